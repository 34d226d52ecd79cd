/*
 * Shows the stored sales order id series in a list and lets the user add a new one through a
 * dialog opened from the options menu. onCreateView sets up helpers and the dashboard action bar,
 * binds views in initVariable, then loads the series stored under sale_order through
 * SettingViewModel into an OrderIdSeriesAdapter. The dialog validates the entered value and
 * rejects one already in the series table. It optionally stores the value as the active
 * sales_order_series configuration, then adds it to the series table and reloads the list. The
 * bottom button, relabelled OK, pops the fragment back stack.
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
import com.elveren.sales_assistant.Core.Extra.View.Adapter.OrderIdSeriesAdapter;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.Series;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.Model.SettingModel;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * The fragment itself only handles clicks for its bottom OK button; menu items and dialog buttons
 * get their own handlers.
 */
public class FragmentSalesOrderIdSeries extends Fragment implements View.OnClickListener {
    RecyclerView rvSeriesList;
    View rootView;
    Button btnCancel;
    private TextView tvNoSeries;
    public ArrayList<String> seriesCollection;
    FragmentHelper fragmentHelper;
    DatabaseHandler objDatabaseHandler;
    private SetGetConfig configurationData = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order_series_list, container, false);
        // Required so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
        fragmentHelper = new FragmentHelper(getActivity());
        fragmentHelper.replaceHamburgerIcon(getActivity());
        objDatabaseHandler = new DatabaseHandler(getActivity());
        seriesCollection = new ArrayList<String>();
        configurationData = new SetGetConfig();

        // Unlike the feature request screen, MainActivity.instance is not null-checked here, so
        // this fragment relies on that activity having set its instance before it is shown.
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.choose_series));
        MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.choose_series));
        // initVariable must run before getSeriesFromDb, which uses tvNoSeries and rvSeriesList.
        initVariable();
        getSeriesFromDb();
        return rootView;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Reuses the add_payment item as the add-series action. It is looked up here, not
        // inflated, so it must already be present in the host's menu.
        menu.findItem(R.id.add_payment).setVisible(true);

        // The view lookup is posted so it runs after the current message, when the item's view may
        // exist; if it is still absent, no listener is attached.
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                View v = MainActivity.instance.findViewById(R.id.add_payment);
                if (v != null) {
                    v.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Returning false leaves the long press unconsumed, so the default
                            // long-press handling still runs.
                            return false;
                        }
                    });
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {

            case R.id.add_payment:
                showDialogForSalesSeries();
                break;
        }
        // Returns true for every item, marking all selections as handled here, including ones the
        // switch ignores.
        return true;
    }

    /**
     * loads the sales order series and shows them in the list
     */
    private void getSeriesFromDb() {
        try {
            SettingViewModel objSettingViewModel = new SettingViewModel(getActivity());
            ArrayList<String> objSeriesList = objSettingViewModel.getSeriesData("sale_order");
            // An empty result only shows the no-series text; any adapter already attached is not
            // replaced.
            if (objSeriesList.size() > 0) {
                displayCurrency(objSeriesList);
                tvNoSeries.setVisibility(View.GONE);
            } else {
                tvNoSeries.setVisibility(View.VISIBLE);
            }

        } catch (Exception objExe) {
            // A failure while loading is printed, and the list and empty-state text stay as they
            // were.
            objExe.printStackTrace();
        }
    }

    /**
     * display series list from arraylist
     */
    private void displayCurrency(ArrayList<String> objSeries) {
        try {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            // A new layout manager and adapter are attached on every call, so each reload rebuilds
            // the whole list from the given data.
            rvSeriesList.setLayoutManager(linearLayoutManager);
            // To optimize the recycler view when large amount of entries in the list, so that item will be guaranteed to be of fixed size
            rvSeriesList.setHasFixedSize(true);

            OrderIdSeriesAdapter orderIdSeriesAdapter = new OrderIdSeriesAdapter(getActivity(), objSeries);
            rvSeriesList.setAdapter(orderIdSeriesAdapter);
        } catch (Exception objExe) {
            objExe.printStackTrace();
        }
    }

    /**
     * Builds a title-less dialog that fills the width. Back presses and outside touches cannot
     * dismiss it, so only the cross, Cancel, or a successful OK close it.
     */
    private void showDialogForSalesSeries() {
        final SettingViewModel settingViewModel = new SettingViewModel(getContext());
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sales_order_series);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tvSalesOrderIdSeries = (TextView) dialog.findViewById(R.id.tv_sales_order_id_series);
        tvSalesOrderIdSeries.setText(R.string.sales_order_series);

        final EditText etSalesOrderIdSeries = (EditText) dialog.findViewById(R.id.et_sales_order_series);
        final TextInputLayout tilSalesOrderIdSeries = (TextInputLayout) dialog.findViewById(R.id.til_sales_order_id_series);
        final SwitchCompat scActiveSeries = (SwitchCompat) dialog.findViewById(R.id.switch_active_series);
        ImageButton ibCross = (ImageButton) dialog.findViewById(R.id.ib_cross);
        Button btnCancle = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Validator objValidator = new Validator(getActivity());
                // A true result from either check rejects the input; the field gets focus and the
                // dialog stays open.
                if (objValidator.checkIsEmpty(etSalesOrderIdSeries.getText().toString().trim(), R.string.empty_order_id_series, tilSalesOrderIdSeries)) {
                    requestFocus(etSalesOrderIdSeries);
                } else if (objValidator.checkIsNull(etSalesOrderIdSeries.getText().toString().trim(), R.string.empty_order_id_series, tilSalesOrderIdSeries)) {
                    requestFocus(etSalesOrderIdSeries);
                } else {

                    // A value already in the series table is refused with a toast, and the dialog
                    // stays open so the user can edit it.
                    Boolean isSeriesExist = settingViewModel.checkIfExistInSeriesTable(etSalesOrderIdSeries.getText().toString());
                    if (!isSeriesExist) {
                        // Only when the active switch is on does the value also become the
                        // sales_order_series configuration entry.
                        if (scActiveSeries.isChecked()) {
                            ArrayList<SetGetConfig> configData = new ArrayList<SetGetConfig>();
                            SetGetConfig setGetConfig = new SetGetConfig();

                            setGetConfig.setConfigName("sales_order_series");
                            setGetConfig.setConfigValue(etSalesOrderIdSeries.getText().toString().trim());

                            configData.add(setGetConfig);
                            //for storing data into configuration table
                            SettingModel objSettingViewModel = new SettingModel(getActivity());
                            // Inserts the configuration entry when the key is not found, and
                            // otherwise updates the existing key with the new trimmed value.
                            if (!objSettingViewModel.checkifExist("sales_order_series")) {
                                objSettingViewModel.setValue(configData);
                                objSettingViewModel.add();
                                // The value read back from configuration is only written to the
                                // log.
                                Log.d("FSOIS", "aa_so_series_add: " + objSettingViewModel.get().getSalesOrderSeries());
                            } else {
                                objSettingViewModel.setKey("sales_order_series");
                                objSettingViewModel.setValue(etSalesOrderIdSeries.getText().toString().trim());
                                objSettingViewModel.update();
                                Log.d("FSOIS", "aa_so_series_update: " + objSettingViewModel.get().getSalesOrderSeries());
                            }

                        }
                        // Every accepted value is added to the series table under sale_order,
                        // whether or not it was made active, and the list is then reloaded to show
                        // it.
                        ArrayList<Series> objSeriesList = new ArrayList<Series>();
                        Series objSeries = new Series();
                        objSeries.setSeriesKey("sale_order");
                        objSeries.setSeriesValue(etSalesOrderIdSeries.getText().toString().trim());
                        objSeriesList.add(objSeries);
                        SettingViewModel objSettingViewModel = new SettingViewModel(getActivity());
                        objSettingViewModel.addSeriesData(objSeriesList);
                        getSeriesFromDb();

                        Analytics.getInstance().trackEvent("Sales Order", "UpdateSeries", "Set Sales Order Series", 1);

                        Toast.makeText(getActivity(), getActivity().getString(R.string.order_id_series_update), Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    } else {
                        requestFocus(etSalesOrderIdSeries);
                        Toast.makeText(getActivity(), getActivity().getString(R.string.order_id_series_already_exist), Toast.LENGTH_LONG).show();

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
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * initializing the global views variables
     */
    private void initVariable() {
        // Binds the list, the empty-state text and the bottom button; this must finish before any
        // loading touches these views.
        tvNoSeries = (TextView) rootView.findViewById(R.id.no_series);
        rvSeriesList = (RecyclerView) rootView.findViewById(R.id.rv_currency_list);
        // The layout's cancel button is relabelled OK, and pressing it simply leaves the screen.
        btnCancel = (Button) rootView.findViewById(R.id.btn_cancel);
        btnCancel.setText(getActivity().getString(R.string.ok));
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_cancel:
                // Returns to the previous back-stack entry; nothing is saved on exit, because
                // every change was already stored from the dialog.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
        }
    }

    /**
     * Hides the soft keyboard only when the view actually accepted focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen is logged again.
        Analytics.getInstance().trackScreenView("Set Sales Order Series");
    }
}
