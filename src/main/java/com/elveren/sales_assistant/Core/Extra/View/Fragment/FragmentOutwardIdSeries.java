/*
 * Lists the saved outward ID series and lets the user add a new prefix through a dialog opened
 * from the add_payment menu item. onCreateView sets up the action bar, binds the views and loads
 * the "outward_id_series" entries through SettingViewModel into a RecyclerView. The dialog checks
 * the trimmed prefix and rejects one that already exists in the series table. When its switch is
 * on, it also stores the prefix as the "outward_id_series" setting, adding or updating that
 * setting. It always adds a series row and then reloads the list. The OK button pops the fragment
 * off the back stack.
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
import com.elveren.sales_assistant.Core.Extra.View.Adapter.OutwardIdSeriesAdapter;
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

public class FragmentOutwardIdSeries extends Fragment implements View.OnClickListener {
    View rootView;
    RecyclerView rvSeriesList;
    /**
     * Created empty in onCreateView; the list on screen comes from getSeriesFromDb, not from this
     * field.
     */
    public ArrayList<String> seriesCollection;
    DatabaseHandler objDatabaseHandler;
    Button btnCancel;
    FragmentHelper fragmentHelper;
    private TextView tvNoSeries;
    /**
     * Read only by the dialog to prefill the prefix; onCreateView replaces it with a newly built
     * SetGetConfig.
     */
    private SetGetConfig configurationData = null;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_order_series_list, container, false);


        // Needed so the fragment receives onCreateOptionsMenu and onOptionsItemSelected.
        setHasOptionsMenu(true);

        fragmentHelper = new FragmentHelper(getActivity());

        fragmentHelper.replaceHamburgerIcon(getActivity());

        objDatabaseHandler = new DatabaseHandler(getActivity());

        seriesCollection = new ArrayList<>();

        configurationData = new SetGetConfig();

        final ActionBar actionBar = MainActivity.instance.getSupportActionBar();

        // disable the custom view
        actionBar.setDisplayShowCustomEnabled(false);

        //Make ActionBar Home Clickable as UP navigation
        actionBar.setDisplayHomeAsUpEnabled(true);

        //allow title to be displayed
        actionBar.setDisplayShowTitleEnabled(true);

        // Show title
        actionBar.setTitle(getString(R.string.choose_series));
        MainActivity.instance.getSupportActionBar()
                .setTitle(getString(R.string.choose_series));

        // Must run before getSeriesFromDb, which uses tvNoSeries and rvSeriesList.
        initVariable();

        getSeriesFromDb();

        return rootView;
    }

    /**
     * Assumes the menu already holds add_payment; findItem would return null otherwise and
     * setVisible would throw.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        menu.findItem(R.id.add_payment).setVisible(true);

        // Removes long press toast for this item
        final Handler mainHandler = new Handler();
        Runnable showMenuItem = new Runnable() {
            @Override
            public void run() {
                View menuItem = MainActivity.instance.findViewById(R.id.add_payment);
                if (menuItem != null) {
                    menuItem.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                }
            }
        };
        // Posting to a Handler on the current thread runs the lookup on a later pass of the
        // message loop, after this callback returns; if the view is still not found, nothing
        // changes.
        mainHandler.post(showMenuItem);
    }

    /**
     * Returns true for every item, so the event counts as handled even when the id is not
     * add_payment.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {

            case R.id.add_payment:
                showDialogForDeliveryPrefix();
                break;
            default:
                break;
        }

        return true;
    }


    /**
     * Called at creation and after each save. An empty result only shows the message and keeps any
     * adapter set earlier. Any exception is printed and swallowed, so the list stays as it was.
     */
    private void getSeriesFromDb() {

        try {

            SettingViewModel objSettingViewModel = new SettingViewModel(getActivity());

            ArrayList<String> objSeriesList = objSettingViewModel.getSeriesData("outward_id_series");

            if (objSeriesList.size() > 0) {

                displayCurrency(objSeriesList);

                tvNoSeries.setVisibility(View.GONE);

            } else {

                tvNoSeries.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a new layout manager and adapter on each call, replacing the previous ones instead of
     * updating them.
     */
    private void displayCurrency(ArrayList<String> objSeries) {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvSeriesList.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that changes in adapter content do not change its own size.
        rvSeriesList.setHasFixedSize(true);
        OutwardIdSeriesAdapter outwardIdSeriesAdapter = new OutwardIdSeriesAdapter(getActivity(), objSeries);
        rvSeriesList.setAdapter(outwardIdSeriesAdapter);

    }

    private void showDialogForDeliveryPrefix() {

        final SettingViewModel settingViewModel = new SettingViewModel(getContext());

        final Dialog dialog = new Dialog(getContext());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.outward_prefix);

        // Set after setContentView so the dialog spans the full width, while its height follows
        // its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tv_title = (TextView) dialog.findViewById(R.id.sales_order_prefix);
        tv_title.setText(R.string.outward_series);

        Button bt_cancel = (Button) dialog.findViewById(R.id.button_cancel);

        Button bt_ok = (Button) dialog.findViewById(R.id.button_ok);

        ImageView imgClose = (ImageView) dialog.findViewById(R.id.btn_close);

        final EditText etPrefix = (EditText) dialog.findViewById(R.id.prefix_edit_text);

        final TextInputLayout tilSalesOrderIdSeries = (TextInputLayout) dialog.findViewById(R.id.til_sales_order_id_series);

        final SwitchCompat scActiveSeries = (SwitchCompat) dialog.findViewById(R.id.switch_active_outward_series);


        // Prefills the field only when the config holds a non-empty prefix; otherwise the field
        // keeps its layout default.
        if (configurationData.getOutwardPrefix() != null && !configurationData.getOutwardPrefix().equals("")) {
            etPrefix.setText(configurationData.getOutwardPrefix());
        }

        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both checks run on the trimmed text, and a true result counts as a failure: it
                // shows the empty_order_id_series error on the TextInputLayout and keeps the
                // dialog open.
                Validator objValidator = new Validator(getActivity());

                if (objValidator.checkIsEmpty(etPrefix.getText().toString().trim(),
                        R.string.empty_order_id_series, tilSalesOrderIdSeries)) {

                    requestFocus(etPrefix);

                } else if (objValidator.checkIsNull(etPrefix.getText().toString().trim(),
                        R.string.empty_order_id_series, tilSalesOrderIdSeries)) {

                    requestFocus(etPrefix);

                } else {

                    // For example, " INV " is checked and saved as "INV". A match in the series
                    // table shows a toast and leaves the dialog open without saving anything.
                    Boolean isSeriesExist = settingViewModel.checkIfExistInSeriesTable(etPrefix.getText().toString().trim());

                    if (!isSeriesExist) {

                        // When the switch is on, the prefix also becomes the "outward_id_series"
                        // setting. The code adds the setting when no such key exists and updates
                        // the value when it does, so the key keeps a single value.
                        if (scActiveSeries.isChecked()) {

                            ArrayList<SetGetConfig> configData = new ArrayList<>();

                            SetGetConfig setGetConfig = new SetGetConfig();

                            setGetConfig.setConfigName("outward_id_series");


                            setGetConfig.setConfigValue(etPrefix.getText().toString().trim());

                            configData.add(setGetConfig);

                            // A SettingModel, used directly for the config write despite the
                            // variable name.
                            SettingModel objSettingViewModel = new SettingModel(getActivity());

                            if (!objSettingViewModel.checkifExist("outward_id_series")) {

                                objSettingViewModel.setValue(configData);
                                objSettingViewModel.add();

                            } else {

                                objSettingViewModel.setKey("outward_id_series");
                                objSettingViewModel.setValue(etPrefix.getText().toString().trim());
                                objSettingViewModel.update();

                            }

                        }

                        // This series row is added whether or not the switch is checked.
                        ArrayList<Series> objSeriesList = new ArrayList<>();

                        Series objSeries = new Series();

                        objSeries.setSeriesKey("outward_id_series");

                        objSeries.setSeriesValue(etPrefix.getText().toString().trim());

                        objSeriesList.add(objSeries);

                        SettingViewModel objSettingViewModel = new SettingViewModel(getActivity());

                        objSettingViewModel.addSeriesData(objSeriesList);

                        // Reloads so the new prefix shows up, and hides the no-series message now
                        // that the list has an entry.
                        getSeriesFromDb();

                        Toast.makeText(getActivity(), getActivity().getString(R.string.order_id_series_update),
                                Toast.LENGTH_LONG).show();

                        dialog.dismiss();

                    } else {

                        requestFocus(etPrefix);

                        Toast.makeText(getActivity(), getActivity().getString(R.string.outward_id_series_already_exist),
                                Toast.LENGTH_LONG).show();

                    }


                }

            }
        });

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

        // Back and outside touches close the dialog the same way Cancel and the close icon do,
        // without saving.
        dialog.setCancelable(true);

        dialog.setCanceledOnTouchOutside(true);

        dialog.show();

    }

    /**
     * Relabels the layout's cancel button as OK; clicking it pops the back stack through onClick.
     */
    private void initVariable() {
        tvNoSeries = (TextView) rootView.findViewById(R.id.no_series);
        rvSeriesList = (RecyclerView) rootView.findViewById(R.id.rv_currency_list);
        btnCancel = (Button) rootView.findViewById(R.id.btn_cancel);
        btnCancel.setText(getActivity().getString(R.string.ok));
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_cancel:
                getActivity().getSupportFragmentManager().popBackStack();
                break;

        }
    }

    /**
     * When the view takes focus, sets SOFT_INPUT_STATE_HIDDEN on the activity's window, not the
     * dialog's window.
     */
    private void requestFocus(View view) {

        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Records the screen on every resume, not only when the fragment is first created.
        Analytics.getInstance().trackScreenView("Set Outward Series");
    }
}
