/*
 * Shows the stored units of measurement in a list and lets the user add new ones through a dialog.
 * onCreateView sets up the action bar, looks up the views, creates the database and helper
 * objects, and then calls showUomData. showUomData loads the units in an order chosen by a
 * configuration flag and shows either the list or an empty message. The toolbar add item opens
 * showDialog, which validates the label and rejects duplicates. After a successful insert it
 * navigates to "Manage UOM" again, so the list is rebuilt.
 */
package com.elveren.sales_assistant.Core.Extra.View.Fragment;

import android.app.Dialog;
import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.SetGetUnitOfMeasurement;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.View.Adapter.UOMAdapter;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class FragmentUnitOfMeasurement extends Fragment {
    private DatabaseHandler objDatabaseHandler;
    private FragmentHelper objFragmentHelper;
    private LinearLayout llHeaderLayout;
    private ListView llUomListView;
    private TextView tvNoUOM;
    private View rootView;
    /**
     * Replaced with a fresh value from the database on every showUomData call.
     */
    private SetGetConfig configurationData = null;
    /**
     * Column name passed to getAllUOM, either "sort_order" or "name".
     */
    private String sortBy;

    public FragmentUnitOfMeasurement() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_unit_measurement, container, false);
        // Switches the shared action bar from any custom view to a plain title with an up arrow.
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.manage_uom));
        MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.manage_uom));

        // Must run before showUomData, which uses the views found here. Both helper objects below
        // must also exist before that call.
        initVariable();
        // Without this, the fragment receives no onCreateOptionsMenu or onOptionsItemSelected
        // callbacks.
        setHasOptionsMenu(true);
        objDatabaseHandler = new DatabaseHandler(getActivity());
        objFragmentHelper = new FragmentHelper(getActivity());

        objFragmentHelper.replaceHamburgerIcon(getActivity());
        showUomData();
        return rootView;
    }

    private void showUomData() {
        try {
            ArrayList<SetGetUnitOfMeasurement> uomList = new ArrayList<>();
            configurationData = new SetGetConfig();
            configurationData = objFragmentHelper.getConfigDataFromDB();

            // The configuration flag picks the ordering: true sorts by the stored sort order,
            // false sorts alphabetically by name.
            if (configurationData.getUOMSortOrder()) {
                sortBy = "sort_order";
            } else {
                sortBy = "name";
            }

            uomList = objDatabaseHandler.getAllUOM(sortBy);
            // An empty result hides both the header and the list and shows only the no-units text,
            // so the header never appears over an empty list.
            if (uomList.size() > 0) {
                llHeaderLayout.setVisibility(View.VISIBLE);
                llUomListView.setVisibility(View.VISIBLE);
                tvNoUOM.setVisibility(View.GONE);
                UOMAdapter uomAdapter = new UOMAdapter(getActivity(), R.layout.adapter_uom, uomList);
                llUomListView.setAdapter(uomAdapter);
            } else {
                llHeaderLayout.setVisibility(View.GONE);
                llUomListView.setVisibility(View.GONE);
                tvNoUOM.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            // Any exception while loading is only printed, and the views keep the visibility they
            // had when inflated.
            e.printStackTrace();
        }
    }

    /**
     * initVariable  set the global variables
     */
    private void initVariable() {
        llUomListView = (ListView) rootView.findViewById(R.id.uom_list);
        tvNoUOM = (TextView) rootView.findViewById(R.id.no_uom);
        llHeaderLayout = (LinearLayout) rootView.findViewById(R.id.header_uom);
    }

    /**
     * this method is used to show the add UOM item on the toolbar
     *
     * @param menu
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu item with id add_payment is shown on this screen and acts as the add-unit
        // action.
        menu.findItem(R.id.add_payment).setVisible(true);
        /**
         * Setup for long click on tool bar menu item
         */
        new android.os.Handler().post(new Runnable() {
            @Override
            public void run() {
                View view = MainActivity.instance.findViewById(R.id.add_payment);
                if (view != null) {
                    view.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                }
            }
        });
    }

    /**
     * this method is used to define the onoptionitem selected to perform the desired action
     *
     * @param item
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        switch (id) {
            case R.id.add_payment:
                showDialog();
                break;

        }
        // Every item is reported as handled, including ids other than add_payment.
        return true;
    }

    private void showDialog() {
        // The dialog is built on the activity rather than the fragment. It has no title bar and
        // wraps its content.
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.add_uom);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        Button btnSubmit = (Button) dialog.findViewById(R.id.btn_submit_uom);
        Button btnClose = (Button) dialog.findViewById(R.id.btn_close_uom);
        ImageView btnCancel = (ImageView) dialog.findViewById(R.id.btnClose_uom);
        TextView tvHeaderName = (TextView) dialog.findViewById(R.id.header_name);

        EditText etUnitMeasurement = (EditText) dialog.findViewById(R.id.et_unit_measurement);
        EditText etSortOrder = (EditText) dialog.findViewById(R.id.et_sort_order_uom);

        TextInputLayout txtUom = (TextInputLayout) dialog.findViewById(R.id.input_uom);


        etUnitMeasurement.setText("");
        tvHeaderName.setText(MainActivity.instance.getString(R.string.add_unit_measurement));

        // The suggested sort order is one past the last stored value, e.g. last 4 gives 5. On save
        // the typed value is used, or the suggested one when the field holds no number.
        int sortOrder = objDatabaseHandler.getLastInsertedSortOrder();
        etSortOrder.setText(String.valueOf((sortOrder + 1)));

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard using the tapped view's window token before dismissing. The
                // close button below does the same.
                InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                dialog.dismiss();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The trimmed text is used only for the empty check. The untrimmed text read below
                // is what gets checked for duplicates and stored. For example, " kg " passes and
                // is saved with its spaces.
                String uomLable = etUnitMeasurement.getText().toString().trim();
                Validator validator = new Validator(MainActivity.instance);
                // When the validator reports the label empty, focus returns to the label field and
                // the dialog stays open.
                if (validator.checkIsEmpty(uomLable, R.string.add_uom_error_string, txtUom)) {
                    requestFocus(etUnitMeasurement);
                } else {
                    String uom = etUnitMeasurement.getText().toString();

                    int sortOrder = objDatabaseHandler.getLastInsertedSortOrder() + 1;
                    try {
                        sortOrder = Integer.parseInt(etSortOrder.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    // A name that already exists only shows a toast. The dialog stays open so the
                    // user can change the name.
                    if (!objDatabaseHandler.checkifUomExist(uom)) {
                        long rowId = objDatabaseHandler.addUnitOfMeasurement(uom, sortOrder);
                        // Only a row id other than -1 counts as a successful insert. Otherwise
                        // nothing is shown and the dialog stays open.
                        if (rowId != -1) {
                            Analytics.getInstance().trackEvent("Sales Order", "Add", "Manage UOM", 1L);
                            Toast.makeText(MainActivity.instance, R.string.toast_uom_Added, Toast.LENGTH_LONG).show();
                            dialog.dismiss();
                            // Navigating to this same screen again rebuilds the list so the new
                            // unit appears.
                            objFragmentHelper.navigateView("Manage UOM", null);
                        }
                    } else {
                        Toast.makeText(MainActivity.instance, R.string.toast_uom_exist, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // Together with the next line, this means the dialog can only be closed through its
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void requestFocus(View view) {
        // The keyboard state is changed only when the view actually took focus.
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen view on every resume, not only on first creation.
        Analytics.getInstance().trackScreenView("Manage UOM");
    }
}
