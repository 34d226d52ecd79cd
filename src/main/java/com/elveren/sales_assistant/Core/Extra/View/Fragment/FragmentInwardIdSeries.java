/*
 * Lists the saved inward id series and lets the user add a new one through a dialog. onCreateView
 * sets up the action bar, binds views in initVariable and then fills the RecyclerView through
 * getSeriesFromDb. getSeriesFromDb must run after the views are bound, because it toggles the
 * empty-message TextView. The action-bar add item opens showDialogForPrefix; a successful save
 * writes a Series row under the key "inward_id_series", can also make it the active setting, and
 * reloads the list by calling getSeriesFromDb again. The OK button pops this fragment off the back
 * stack.
 */
package com.elveren.sales_assistant.Core.Extra.View.Fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.View.Adapter.InwardIdSeriesAdapter;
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

public class FragmentInwardIdSeries extends Fragment implements View.OnClickListener {

    public ArrayList<String> seriesCollection;
    View rootView;
    RecyclerView rvSeriesList;
    Button btnCancel;
    FragmentHelper fragmentHelper;
    DatabaseHandler objDatabaseHandler;
    /*Var to set empty message when no series*/
    private TextView tvNoSeries;
    /**
     * Holds the configuration whose inward prefix, when non-empty, prefills the dialog;
     * onCreateView assigns a new SetGetConfig to it each time the view is created.
     */
    private SetGetConfig configurationData = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order_series_list, container, false);
        // Enables onCreateOptionsMenu and onOptionsItemSelected for this fragment, which is how
        // the add item is shown and opens the dialog.
        setHasOptionsMenu(true);
        fragmentHelper = new FragmentHelper(getActivity());
        fragmentHelper.replaceHamburgerIcon(getActivity());
        objDatabaseHandler = new DatabaseHandler(getActivity());
        seriesCollection = new ArrayList<>();
        configurationData = new SetGetConfig();
        // The action bar comes from the static MainActivity.instance, so this fragment relies on
        // being hosted there; the custom view is turned off and the up arrow and a plain title are
        // shown instead.
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.choose_series));
        MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.choose_series));
        // Order matters: initVariable binds tvNoSeries and rvSeriesList, which getSeriesFromDb
        // uses right after.
        initVariable();
        getSeriesFromDb();
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The add_payment menu item serves as the add-series action on this screen and is made
        // visible here.
        menu.findItem(R.id.add_payment).setVisible(true);
        // Posted to the handler's queue so the lookup runs after the menu has been laid out; the
        // item's view may not exist yet, hence the null check before attaching a listener.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                final View menuItemView = MainActivity.instance.findViewById(R.id.add_payment);
                if (menuItemView != null) {
                    menuItemView.setOnLongClickListener(new View.OnLongClickListener() {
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
                showDialogForPrefix();
                break;
        }
        // True is returned for every item id, so any selection counts as handled here.
        return true;
    }

    /**
     * Function to get series data from Database
     */
    private void getSeriesFromDb() {
        try {
            SettingViewModel settingViewModel = new SettingViewModel(getActivity());
            // Reads the stored values under the series key "inward_id_series"; with one or more
            // rows the list is bound and the empty message hidden.
            ArrayList<String> objSeriesList = settingViewModel.getSeriesData("inward_id_series");
            if (objSeriesList.size() > 0) {
                displayCurrency(objSeriesList);
                tvNoSeries.setVisibility(View.GONE);
            } else {
                // With zero rows only the empty message is made visible and no adapter is set.
                tvNoSeries.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // A failure while reading or binding is only printed, and the screen keeps its
            // previous state.
            e.printStackTrace();
        }
    }


    /**
     * Function to display series list
     */
    private void displayCurrency(ArrayList<String> objSeries) {
        //Create LinearLayout manager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        //Set recycler view at layout
        rvSeriesList.setLayoutManager(linearLayoutManager);

        //Make fix size ..
        rvSeriesList.setHasFixedSize(true);
        // A new adapter is built on each call, so reloading after an addition replaces the whole
        // list rather than inserting one item.
        InwardIdSeriesAdapter inwardIdSeriesAdapter = new InwardIdSeriesAdapter(getActivity(), objSeries);
        rvSeriesList.setAdapter(inwardIdSeriesAdapter);
    }

    private void showDialogForPrefix() {
        final SettingViewModel settingViewModel = new SettingViewModel(getContext());
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title view of this layout is relabelled for inward series just below.
        dialog.setContentView(R.layout.inward_prefix);
        // Width matches the parent and height wraps the dialog content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) dialog.findViewById(R.id.sales_order_prefix)).setText(R.string.inward_series);
        final EditText etPrefix = (EditText) dialog.findViewById(R.id.prefix_edit_text);
        Button bt_cancel = (Button) dialog.findViewById(R.id.button_cancel);
        Button bt_ok = (Button) dialog.findViewById(R.id.button_ok);
        ImageView imgClose = (ImageView) dialog.findViewById(R.id.btn_close);
        final TextInputLayout tilSalesOrderIdSeries = (TextInputLayout) dialog.findViewById(R.id.til_sales_order_id_series);
        final SwitchCompat scActiveSeries = (SwitchCompat) dialog.findViewById(R.id.switch_active_inward_series);

        // Prefills only a non-null, non-empty prefix; otherwise the field is left blank.
        if (configurationData.getInwardPrefix() != null && !configurationData.getInwardPrefix().equals("")) {
            etPrefix.setText(configurationData.getInwardPrefix());
        }

        bt_ok.setOnClickListener(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View view) {
                                         Validator objValidator = new Validator(getActivity());
                                         // The trimmed input goes through two checks that share
                                         // the same message and layout; on either failure the
                                         // field gets focus and the dialog stays open.
                                         if (objValidator.checkIsEmpty(etPrefix.getText().toString().trim(), R.string.empty_order_id_series, tilSalesOrderIdSeries)) {
                                             requestFocus(etPrefix);
                                         } else if (objValidator.checkIsNull(etPrefix.getText().toString().trim(), R.string.empty_order_id_series, tilSalesOrderIdSeries)) {
                                             requestFocus(etPrefix);
                                         } else {
                                             // A match in the series table keeps the dialog open
                                             // with a toast instead of saving.
                                             Boolean isSeriesExist = settingViewModel.checkIfExistInSeriesTable(etPrefix.getText().toString());
                                             if (!isSeriesExist) {
                                                 // Store as the active series when the switch is checked
                                                 if (scActiveSeries.isChecked()) {
                                                     ArrayList<SetGetConfig> configData = new ArrayList<>();
                                                     SetGetConfig setGetConfig = new SetGetConfig();
                                                     setGetConfig.setConfigName("inward_id_series");
                                                     setGetConfig.setConfigValue(etPrefix.getText().toString().trim());
                                                     configData.add(setGetConfig);
                                                     SettingModel objSettingViewModel = new SettingModel(getActivity());
                                                     // The first time, the config row is inserted through
                                                     // setValue with a list and add(); on later saves the
                                                     // existing "inward_id_series" row is changed through
                                                     // setKey, setValue with a String and update().
                                                     if (!objSettingViewModel.checkifExist("inward_id_series")) {
                                                         objSettingViewModel.setValue(configData);
                                                         objSettingViewModel.add();
                                                     } else {
                                                         objSettingViewModel.setKey("inward_id_series");
                                                         objSettingViewModel.setValue(etPrefix.getText().toString().trim());
                                                         objSettingViewModel.update();
                                                     }
                                                 }

                                                 // Whether or not the switch is on, the trimmed
                                                 // prefix is added to the series table under
                                                 // "inward_id_series", so it appears in the list.
                                                 ArrayList<Series> objSeriesList = new ArrayList<>();
                                                 Series objSeries = new Series();
                                                 objSeries.setSeriesKey("inward_id_series");
                                                 objSeries.setSeriesValue(etPrefix.getText().toString().trim());
                                                 objSeriesList.add(objSeries);
                                                 SettingViewModel objSettingViewModel = new SettingViewModel(getActivity());
                                                 objSettingViewModel.addSeriesData(objSeriesList);
                                                 // Reloads from the database so the new entry shows
                                                 // and the empty message is hidden.
                                                 getSeriesFromDb();
                                                 Toast.makeText(getActivity(),
                                                         getActivity().getString(R.string.order_id_series_update),
                                                         Toast.LENGTH_LONG).show();
                                                 // The dialog is dismissed only after a save;
                                                 // validation failures and duplicates leave it open.
                                                 dialog.dismiss();
                                             } else {
                                                 requestFocus(etPrefix);
                                                 Toast.makeText(getActivity(),
                                                         getActivity().getString(R.string.inward_id_series_already_exist),
                                                         Toast.LENGTH_LONG).show();
                                             }
                                         }
                                     }
                                 }
        );

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The dialog can also be closed by a back press or a tap outside, which discards the
        // input.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Function to Initialize all views
     */
    private void initVariable() {
        tvNoSeries = (TextView) rootView.findViewById(R.id.no_series);
        rvSeriesList = (RecyclerView) rootView.findViewById(R.id.rv_currency_list);
        btnCancel = (Button) rootView.findViewById(R.id.btn_cancel);
        // The layout's cancel button is relabelled OK; tapping it pops this fragment from the back
        // stack through onClick.
        btnCancel.setText(getActivity().getString(R.string.ok));
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                getActivity().getSupportFragmentManager().popBackStack();
                break;
        }
    }

    /**
     * Here is the method for request focus..
     *
     * @param view view to focus
     */
    private void requestFocus(View view) {
        // The activity window's soft input is set to hidden only when the view actually took
        // focus.
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported each time the fragment resumes, not only when it is created.
        Analytics.getInstance().trackScreenView("Set Inward Series");
    }
}
