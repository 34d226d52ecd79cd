/*
 * Lists the purchase order id series stored under the key "purchase_order" and lets the user add
 * one through a dialog opened from the add_payment toolbar item. onCreateView sets up
 * MainActivity's action bar, looks up the views and loads the list, so it needs
 * MainActivity.instance to be set. The dialog's OK button validates the text, rejects a value
 * already in the series table, optionally saves it as the active "purchase_order_series" setting,
 * adds the series row, and reloads the list.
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
import com.elveren.sales_assistant.Core.Extra.View.Adapter.PurchaseOrderIdSeriesAdapter;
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

/***
 *
 * This fragment is showing the purchase order series data
 *
 * */
public class FragmentPurchaseOrderIdSeries extends Fragment implements View.OnClickListener {
    View rootView;
    Button btnCancel;
    FragmentHelper fragmentHelper;
    DatabaseHandler objDatabaseHandler;
    RecyclerView rvSeriesList;
    public ArrayList<String> seriesCollection;
    private SetGetConfig configurationData = null;
    private TextView tvNoSeries;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_purchase_order_series_list, container,
                false);
        // Needed for onCreateOptionsMenu and onOptionsItemSelected of this fragment to be called.
        this.setHasOptionsMenu(true);
        fragmentHelper = new FragmentHelper(getActivity());
        fragmentHelper.replaceHamburgerIcon(getActivity());
        // initialise database
        objDatabaseHandler = new DatabaseHandler(getActivity());
        seriesCollection = new ArrayList<>();
        configurationData = new SetGetConfig();
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false); // disable a custom
        // view inside the
        // actionbar
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true); // show the title in
        // the action bar
        actionBar.setTitle(getString(R.string.choose_series));
        MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.choose_series));
        // Must run before getSeriesFromDb, which uses tvNoSeries and rvSeriesList set in
        // initVariable.
        initVariable();
        getSeriesFromDb();
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // This method inflates no menu, so add_payment must already be in the host's menu; here it
        // serves as the add button.
        menu.findItem(R.id.add_payment).setVisible(true);
        // Posting defers the view lookup until after this call returns; the long-click listener
        // returns false, so a long press is not consumed.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View v = MainActivity.instance
                        .findViewById(R.id.add_payment);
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
        // Handle item selection
        int id = item.getItemId();
        // Returns true for every item, so the menu event is reported as handled even when no case
        // matches.
        switch (id) {
            case R.id.add_payment:
                showDialogForPurchaseSeries();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * A Dialog to add a purchase order series.
     *
     * @return void
     */
    private void showDialogForPurchaseSeries() {
        final SettingViewModel settingViewModel = new SettingViewModel(getContext());
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_purchase_order_series);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final TextView dialogRole = (TextView) dialog.findViewById(R.id.tv_purchase_order_id_series);
        dialogRole.setText(R.string.purchase_order_series_dialog);
        // init the view
        final EditText etPurchaseOrderIdSeries = (EditText) dialog.findViewById(R.id.et_purchase_order_series);
        final TextInputLayout tilPurchaseOrderIdSeries = (TextInputLayout) dialog.findViewById(R.id.til_purchase_order_id_series);
        final SwitchCompat scActiveSeriesPurchase = (SwitchCompat) dialog.findViewById(R.id.switch_active_series_purchase);
        final ImageButton ibCross = (ImageButton) dialog.findViewById(R.id.ib_cross);
        final Button btnCanclePurchase = (Button) dialog.findViewById(R.id.btn_cancel_purchase);
        final Button btnOkPurchase = (Button) dialog.findViewById(R.id.btn_ok_purchase);
        // Handling button-click event of OK button.
        btnOkPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Validator objValidator = new Validator(getActivity());
                // Both checks run on the trimmed text; when either returns true the field gets
                // focus and the dialog stays open.
                if(objValidator.checkIsEmpty(etPurchaseOrderIdSeries.getText().toString().trim(),R.string.empty_order_id_series,tilPurchaseOrderIdSeries)) {
                    requestFocus(etPurchaseOrderIdSeries);
                } else if (objValidator.checkIsNull(etPurchaseOrderIdSeries.getText().toString().trim(),R.string.empty_order_id_series,tilPurchaseOrderIdSeries)) {
                    requestFocus(etPurchaseOrderIdSeries);
                } else {
                    // Duplicate check against the series table; a match shows a toast and saves
                    // nothing.
                    Boolean isSeriesExist = settingViewModel.checkIfExistInSeriesTable(etPurchaseOrderIdSeries.getText().toString());
                    if(isSeriesExist == false) {
                        // With the switch on, the value also becomes the "purchase_order_series"
                        // setting: inserted through setValue(list) and add when the key is absent,
                        // otherwise overwritten through setKey, setValue and update, so a second
                        // active series replaces the first.
                        if(scActiveSeriesPurchase.isChecked()) {
                            ArrayList<SetGetConfig> configData = new ArrayList<>();
                            SetGetConfig setGetConfig = new SetGetConfig();
                            setGetConfig.setConfigName("purchase_order_series");
                            setGetConfig.setConfigValue(etPurchaseOrderIdSeries.getText().toString().trim());
                            configData.add(setGetConfig);
                            // savedata to database
                            SettingModel objSettingViewModel = new SettingModel(getActivity());
                            if(objSettingViewModel.checkifExist("purchase_order_series") == false) {
                                objSettingViewModel.setValue(configData);
                                objSettingViewModel.add();
                                Log.d("FSOIS","aa_so_series_add: "+objSettingViewModel.get().getSalesOrderSeries());
                            } else {
                                objSettingViewModel.setKey("purchase_order_series");
                                objSettingViewModel.setValue(etPurchaseOrderIdSeries.getText().toString().trim());
                                objSettingViewModel.update();
                                Log.d("FSOIS","aa_so_series_update: "+objSettingViewModel.get().getPurchaseOrderSeries());
                            }
                        }
                        // The series row is saved whether or not the switch is on, then the list
                        // is reloaded so the new entry shows.
                        ArrayList<Series> objSeriesList = new ArrayList<>();
                        Series objSeries = new Series();
                        objSeries.setSeriesKey("purchase_order");
                        objSeries.setSeriesValue(etPurchaseOrderIdSeries.getText().toString().trim());
                        objSeriesList.add(objSeries);
                        SettingViewModel objSettingViewModel = new SettingViewModel(getActivity());
                        objSettingViewModel.addSeriesData(objSeriesList);
                        getSeriesFromDb();
                        Analytics.getInstance().trackEvent("Purchase Order", "UpdateSeries", "Set Purchase Order Series", 1L);
                        Toast.makeText(getActivity(),getActivity().getString(R.string.order_id_series_update),Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    } else {
                        requestFocus(etPurchaseOrderIdSeries);
                        Toast.makeText(getActivity(),getActivity().getString(R.string.order_id_series_already_exist),Toast.LENGTH_LONG).show();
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
        btnCanclePurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void requestFocus(View view) {
        // Only when focus is granted is the activity window's soft keyboard state set to hidden.
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    /**
     * This Method is used to get the purchase order series list.
     *
     * @return void
     */
    private void getSeriesFromDb() {
        try{
            // A non-empty result builds a new adapter and hides the empty text; an empty one only
            // shows the empty text, leaving any earlier adapter in place. Errors are logged.
            ArrayList<String> objSeriesList= new SettingViewModel(getActivity()).getSeriesData("purchase_order");
            if(objSeriesList.size() > 0 ) {
                displayCurrency(objSeriesList);
                tvNoSeries.setVisibility(View.GONE);
            }
            else{
                tvNoSeries.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e){ e.printStackTrace();}
    }

    private void displayCurrency(ArrayList<String> objSeries ) {
        try {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            // A new layout manager and adapter are set on every reload instead of updating the
            // existing adapter.
            rvSeriesList.setLayoutManager(linearLayoutManager);
            rvSeriesList.setHasFixedSize(true);
            PurchaseOrderIdSeriesAdapter purchaseOrderIdSeriesAdapter = new PurchaseOrderIdSeriesAdapter(getActivity(),objSeries);
            rvSeriesList.setAdapter(purchaseOrderIdSeriesAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * This Method is used to initialise the view.
     *
     * @return void
     */
    private void initVariable() {
        tvNoSeries = (TextView) rootView.findViewById(R.id.no_series);
        rvSeriesList = (RecyclerView) rootView.findViewById(R.id.rv_currency_list);
        btnCancel = (Button) rootView.findViewById(R.id.btn_cancel);
        // The button is labelled "ok" and pops this fragment off the back stack.
        btnCancel.setText(getActivity().getString(R.string.ok));
        btnCancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only btn_cancel is registered with this listener, so other ids fall through to the
        // default case.
        switch (id) {

            case R.id.btn_cancel:
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to analytics each time it resumes.
        Analytics.getInstance().trackScreenView("Set Purchase Order Series");
    }

}
