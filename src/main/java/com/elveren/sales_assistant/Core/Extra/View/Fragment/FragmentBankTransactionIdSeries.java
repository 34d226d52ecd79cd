/*
 * Lists the numbering series stored under the "Bank Book" key and lets the user add a new one
 * through a dialog opened from the add_payment menu item. onCreateView sets up the action bar,
 * enables the options menu, binds the views and loads the list through
 * SettingViewModel.getSeriesData. In the dialog the entered value must pass an empty check, a null
 * check and a check against the series table. When the active switch is on it is also stored as
 * the "Bank Transaction Series" config value; it is then always added as a "Bank Book" series,
 * after which the list reloads and the dialog closes. The bottom button pops the fragment off the
 * back stack.
 */
package com.elveren.sales_assistant.Core.Extra.View.Fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.View.Adapter.BankTransactionSeriesAdapter;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.Series;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.Model.SettingModel;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class FragmentBankTransactionIdSeries extends Fragment implements View.OnClickListener {

    View rootView;
    RecyclerView rvSeriesList;
    Button btnCancel;
    private TextView tvNoSeries;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_bank_transaction_id_series, container, false);
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        // The title is set twice; bank_transaction_series, set on the next line, is the one shown.
        actionBar.setTitle(getString(R.string.cash_list_series));
        MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.bank_transaction_series));
        // Without this call the options menu callbacks below are not invoked for this fragment.
        setHasOptionsMenu(true);
        initVariable();
        getSeriesFromDb();
        return rootView;
    }

    private void initVariable() {
        tvNoSeries = (TextView) rootView.findViewById(R.id.no_series);
        rvSeriesList = (RecyclerView) rootView.findViewById(R.id.rv_currency_list);
        btnCancel = (Button) rootView.findViewById(R.id.btn_cancel);
        // The btn_cancel button is relabelled OK; clicking it pops this fragment from the back
        // stack.
        btnCancel.setText(getActivity().getString(R.string.ok));
        btnCancel.setOnClickListener(this);
    }

    /**
     * Runs at creation and again after each series is added; each non-empty result builds a fresh
     * layout manager and adapter.
     */
    private void getSeriesFromDb() {

        SettingViewModel objSeriesViewModel = new SettingViewModel(getActivity());
        ArrayList<String> seriesList = objSeriesViewModel.getSeriesData("Bank Book");
        // A non-empty list shows the items and hides the no-series text; an empty list only shows
        // that text.
        if (seriesList.size() > 0) {
            showCashList(seriesList);
            tvNoSeries.setVisibility(View.GONE);

        } else {
            tvNoSeries.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is not inflated here, so add_payment must already be in the activity's menu;
        // otherwise findItem returns null and setVisible throws.
        menu.findItem(R.id.add_payment).setVisible(true);
        // Posting defers the lookup until the menu item's view exists in the activity; the
        // long-click listener returns false, so the long press is not consumed.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View v = MainActivity.instance.findViewById(R.id.add_payment);
                if (v != null) {
                    v.setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View v) {

                            return false;
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int requestUserId = item.getItemId();
        switch (requestUserId) {
            case R.id.add_payment:
                showDialogForBankSeries();
                break;
        }
        // Returns true for every item, so the selection is reported as handled even for ids other
        // than add_payment.
        return true;
    }


    private void showCashList(ArrayList<String> seriesList) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvSeriesList.setLayoutManager(linearLayoutManager);
        rvSeriesList.setHasFixedSize(true);
        BankTransactionSeriesAdapter seriesAdapter  = new BankTransactionSeriesAdapter(getActivity(), seriesList);
        rvSeriesList.setAdapter(seriesAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                getActivity().getSupportFragmentManager().popBackStack();
                break;
        }
    }
    /**
     * Builds the add-series dialog from the cash-series layout and swaps in the bank texts; OK
     * validates and saves, while the cross and Cancel only dismiss.
     */
    private void showDialogForBankSeries() {
        SettingViewModel settingViewModel = new SettingViewModel(getContext());
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_cash_transaction_series);
        // The size is applied after setContentView so the dialog spans the full screen width and
        // wraps its height.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView tvheading = (TextView) dialog.findViewById(R.id.tv_cash_transaction_series);
        tvheading.setText(R.string.cash_transaction_series);
        final EditText etCashTrnsIdSeries = (EditText) dialog.findViewById(R.id.et_cash_transaction_series);
        final TextInputLayout cashTrnsIdSeries = (TextInputLayout) dialog.findViewById(R.id.cash_transaction_series);
        final SwitchCompat scActiveSeries = (SwitchCompat) dialog.findViewById(R.id.switch_active_series_cash);
        final ImageButton ibCross = (ImageButton) dialog.findViewById(R.id.ib_cross);
        final Button btnCancle = (Button) dialog.findViewById(R.id.btn_cancel);
        final Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);

        // This overrides the cash heading set above, so the dialog shows the bank heading.
        tvheading.setText(R.string.bank_transaction_series);
        etCashTrnsIdSeries.setHint(R.string.bank_id_series);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Validator objValidator = new Validator(getActivity());
                // Two checks with different messages run in order; either returning true focuses
                // the field and keeps the dialog open.
                if (objValidator.checkIsEmpty(etCashTrnsIdSeries.getText().toString().trim(), R.string.enter_bank_no, cashTrnsIdSeries)) {
                    requestFocus(etCashTrnsIdSeries);
                    return;
                } else if (objValidator.checkIsNull(etCashTrnsIdSeries.getText().toString().trim(), R.string.enter_cash_no, cashTrnsIdSeries)) {
                    requestFocus(etCashTrnsIdSeries);
                    return;
                } else {
                    // If the value already exists in the series table, nothing is saved and a
                    // toast is shown while the dialog stays open.
                    Boolean isSeriesExist = settingViewModel.checkIfExistInSeriesTable(etCashTrnsIdSeries.getText().toString().trim());
                    if (!isSeriesExist) {


                        // Only with the switch on is the value also written as the "Bank
                        // Transaction Series" config entry.
                        if (scActiveSeries.isChecked()) {
                            ArrayList<SetGetConfig> configData = new ArrayList<SetGetConfig>();
                            SetGetConfig setGetConfig = new SetGetConfig();
                            setGetConfig.setConfigName("Bank Transaction Series");
                            setGetConfig.setConfigValue(etCashTrnsIdSeries.getText().toString().trim());
                            configData.add(setGetConfig);

                            SettingModel objSettingViewModel = new SettingModel(getActivity());
                            // checkifExist picks the path: a new key is inserted from the
                            // SetGetConfig list, an existing one is rewritten through setKey and
                            // setValue.
                            if (!(objSettingViewModel.checkifExist("Bank Transaction Series"))) {
                                objSettingViewModel.setValue(configData);
                                objSettingViewModel.add();
                                Log.d("FS", "series_add: " + objSettingViewModel.get().getBankTransactionSeries());
                            } else {
                                objSettingViewModel.setKey("Bank Transaction Series");
                                objSettingViewModel.setValue(etCashTrnsIdSeries.getText().toString().trim());
                                objSettingViewModel.update();
                                Log.d("FS", "series_update: " + objSettingViewModel.get().getBankTransactionSeries());
                            }

                        }

                        // The series row is added whether or not the switch was on; only the
                        // config write depends on it.
                        ArrayList<Series> objSeriesList = new ArrayList<Series>();
                        Series objSeries = new Series();
                        objSeries.setSeriesKey("Bank Book");
                        objSeries.setSeriesValue(etCashTrnsIdSeries.getText().toString().trim());
                        objSeriesList.add(objSeries);
                        SettingViewModel objSettingViewModel = new SettingViewModel(getActivity());
                        objSettingViewModel.addSeriesData(objSeriesList);
                        // The list is reloaded before the dialog closes, so the new series appears
                        // right away.
                        getSeriesFromDb();
                        Toast.makeText(getActivity(), getActivity().getString(R.string.bank_updated), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();

                    } else {
                        requestFocus(etCashTrnsIdSeries);
                        Toast.makeText(getActivity(), getActivity().getString(R.string.bank_id_exist), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        ibCross.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        btnCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Back and outside taps cannot close the dialog; only the cross, Cancel or a successful OK
        // dismiss it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the screen view each time the fragment resumes.
        Analytics.getInstance().trackScreenView("Bank Transaction Id Series");
    }
}
