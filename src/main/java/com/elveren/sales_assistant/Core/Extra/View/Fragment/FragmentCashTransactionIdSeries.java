/*
 * Lists the stored cash-report series and lets the user add a new one through a dialog opened from
 * the add_payment menu item. onCreateView sets up the shared action bar of MainActivity.instance
 * and binds the views. getSeriesFromDb then loads every series stored under the key "Cash Report"
 * and either fills the list or shows the empty message. The dialog's OK handler validates the
 * input and rejects a value already in the series table. Otherwise it can record the value as the
 * "Cash Transaction Series" config, then always stores it as a new series row and reloads the
 * list.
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
import android.view.ViewGroup.LayoutParams;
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
import com.elveren.sales_assistant.Core.Extra.View.Adapter.CashTransactionSeriesAdapter;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.Series;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.Model.SettingModel;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * The view fields are bound in initVariable, so they are usable only after onCreateView has
 * inflated rootView.
 */
public class FragmentCashTransactionIdSeries extends Fragment implements View.OnClickListener {
    /**
     * Gets a new adapter on each successful reload through showCashList.
     */
    RecyclerView rvSeriesList;
    /**
     * Shown only when the series query returns an empty list.
     */
    private TextView tvNoSeries;
    /**
     * Relabelled with the "ok" string; its click pops this fragment off the back stack.
     */
    Button btnCancel;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be assigned first, because initVariable looks up every view through it.
        rootView = inflater.inflate(R.layout.fragmnet_cash_trans_series, container, false);
        // Relies on the static MainActivity.instance being set, so this fragment expects to be
        // hosted by MainActivity; a null instance would throw here.
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();

        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);

        actionBar.setTitle(getString(R.string.cash_list_series));
        MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.cash_list_series));
        // Without this flag the fragment would not receive onCreateOptionsMenu or
        // onOptionsItemSelected, so the add dialog could not be opened.
        setHasOptionsMenu(true);
        initVariable();
        // Must run after initVariable, since it uses tvNoSeries and rvSeriesList.
        getSeriesFromDb();
        return rootView;
    }


    private void initVariable() {
        tvNoSeries = rootView.findViewById(R.id.no_series);

        rvSeriesList = rootView.findViewById(R.id.rv_currency_list);
        btnCancel = rootView.findViewById(R.id.btn_cancel);
        btnCancel.setText(getActivity().getString(R.string.ok));
        btnCancel.setOnClickListener(this);
    }

    private void getSeriesFromDb() {
        // Reads with the same "Cash Report" key that the dialog writes with, so a newly added
        // series shows up on the next reload.
        ArrayList<String> cashList = new SettingViewModel(getActivity()).getSeriesData("Cash Report");
        // A non-empty result replaces the adapter and hides the message; an empty result only
        // shows the message.
        if (cashList.size() > 0) {
            showCashList(cashList);
            tvNoSeries.setVisibility(View.GONE);
        } else {
            tvNoSeries.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The add_payment item must already be in the menu; findItem returns null otherwise and
        // setVisible would throw.
        MenuItem item1 = menu.findItem(R.id.add_payment);
        item1.setVisible(true);
        // Posting defers the lookup to a later main-thread message, after the menu has been placed
        // in the toolbar; if the view is still not found, nothing is attached.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View v = MainActivity.instance.findViewById(R.id.add_payment);
                if (v != null) {
                    View.OnLongClickListener toastListener = new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Returning false leaves the long press unconsumed, so the view's
                            // default long-press handling still runs.
                            return false;
                        }
                    };
                    v.setOnLongClickListener(toastListener);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.add_payment:
                showDialogForCashSeries();
                break;
            default:
                break;
        }
        // Returning true for every item, including unmatched ones, reports each selection as
        // handled here.
        return true;
    }

    private void showCashList(ArrayList<String> cashList) {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvSeriesList.setLayoutManager(linearLayoutManager);
        rvSeriesList.setHasFixedSize(true);
        // A new adapter is built over the freshly loaded list, replacing any earlier one.
        CashTransactionSeriesAdapter objCashTransactionSeriesAdapter = new CashTransactionSeriesAdapter(getActivity(), cashList);
        rvSeriesList.setAdapter(objCashTransactionSeriesAdapter);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_cancel:
                // Returns to whatever fragment was on the back stack before this one.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            default:
                break;
        }
    }

    private void showDialogForCashSeries() {
        // Used for the duplicate check; a separate instance performs the insert further down.
        final SettingViewModel settingViewModel = new SettingViewModel(getContext());
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_cash_transaction_series);
        // Set after setContentView so the dialog spans the full width and wraps its height.
        dialog.getWindow().setLayout(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);


        TextView tvPaymentName = dialog
                .findViewById(R.id.tv_cash_transaction_series);
        tvPaymentName.setText(R.string.cash_transaction_series);
        final EditText etCashTrnsIdSeries = dialog
                .findViewById(R.id.et_cash_transaction_series);
        final TextInputLayout cashTrnsIdSeries = dialog
                .findViewById(R.id.cash_transaction_series);
        final SwitchCompat scActiveSeries = dialog.findViewById(R.id.switch_active_series_cash);
        ImageButton ibCross = dialog
                .findViewById(R.id.ib_cross);
        Button btnCancle = dialog.findViewById(R.id.btn_cancel);
        Button btnOk = dialog.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Validator objValidator = new Validator(getActivity());
                // Both checks use the trimmed text and report R.string.enter_cash_no on the
                // TextInputLayout; on failure focus moves to the field and the dialog stays open.
                if (objValidator.checkIsEmpty(etCashTrnsIdSeries.getText().toString().trim(),
                        R.string.enter_cash_no, cashTrnsIdSeries)) {
                    requestFocus(etCashTrnsIdSeries);
                } else if (objValidator.checkIsNull(etCashTrnsIdSeries.getText().toString().trim(),
                        R.string.enter_cash_no, cashTrnsIdSeries)) {
                    requestFocus(etCashTrnsIdSeries);
                } else {
                    // Only a value not yet in the series table proceeds; an existing one leads to
                    // the else branch below.
                    Boolean isSeriesExist = settingViewModel.checkIfExistInSeriesTable
                            (etCashTrnsIdSeries.getText().toString());
                    if (!isSeriesExist) {
                        // With the switch on, the value also becomes the stored "Cash Transaction
                        // Series" config: it is inserted if the key is absent and updated
                        // otherwise, so the key is held once.
                        if (scActiveSeries.isChecked()) {
                            ArrayList<SetGetConfig> configData = new ArrayList<>();
                            SetGetConfig setGetConfig = new SetGetConfig();
                            setGetConfig.setConfigName("Cash Transaction Series");
                            setGetConfig.setConfigValue(etCashTrnsIdSeries.getText().toString().trim());
                            configData.add(setGetConfig);
                            SettingModel objSettingViewModel = new SettingModel(getActivity());
                            if (!objSettingViewModel.checkifExist("Cash Transaction Series")) {

                                objSettingViewModel.setValue(configData);
                                objSettingViewModel.add();
                                // Reads the config back so the log shows the value now stored.
                                Log.d("FS", "series_add: " + objSettingViewModel.get().getCashTransactionSeries());
                            } else {

                                objSettingViewModel.setKey("Cash Transaction Series");
                                objSettingViewModel.setValue(etCashTrnsIdSeries.getText().toString().trim());
                                objSettingViewModel.update();
                                Log.d("FS", "series_update: " + objSettingViewModel.get().getCashTransactionSeries());
                            }
                        }
                        // The series row is added whether or not the switch was on.
                        ArrayList<Series> objSeriesList=new ArrayList<>();
                        Series objSeries=new Series();
                        objSeries.setSeriesKey("Cash Report");
                        objSeries.setSeriesValue(etCashTrnsIdSeries.getText().toString().trim());
                        objSeriesList.add(objSeries);
                        SettingViewModel objSettingViewModel = new SettingViewModel(getActivity());
                        objSettingViewModel.addSeriesData(objSeriesList);
                        // Reloads from the database so the list and empty message reflect the new
                        // row.
                        getSeriesFromDb();
                        Toast.makeText(getActivity(),
                                getActivity().getString(R.string.cash_updated)
                                , Toast.LENGTH_SHORT).show();
                        dialog.dismiss();


                    } else {
                        // On a duplicate the dialog stays open with focus on the field.
                        requestFocus(etCashTrnsIdSeries);
                        Toast.makeText(getActivity(),
                                getActivity().getString(R.string.cash_id_exist)
                                , Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        ibCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // With both flags off, only the cross, Cancel or a successful OK closes the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    private void requestFocus(View view) {
        // Changes the soft input mode to hidden only when the view actually took focus.
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a screen view under this fixed name each time the fragment resumes.
        Analytics.getInstance().trackScreenView("Cash Transaction Id Series");
    }


}
