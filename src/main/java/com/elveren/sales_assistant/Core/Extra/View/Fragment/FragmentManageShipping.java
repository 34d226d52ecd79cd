/*
 * Shows the stored shipping and handling charges as a list and lets the user add a new one through
 * a dialog. onCreateView binds the views in initVariable and creates the DatabaseHandler,
 * FragmentHelper and ExtraViewModel. Only then does it call showTaxData, which needs both the
 * bound views and the database handler. The action-bar add item opens showDialog; a valid entry
 * with a new label is inserted through addDefaultShipping, and the FragmentHelper is then asked to
 * navigate to "Manage Shipping". The screen and dialog layouts and view ids are the tax ones,
 * filled with shipping labels.
 */
package com.elveren.sales_assistant.Core.Extra.View.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ShippingHandling;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.View.Adapter.ManageShippingAdapter;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FragmentManageShipping extends Fragment {

    private View rootView;
    private TextView tvDescHeader;
    private TextView tvShippingValue;
    private ListView llShippingListView;
    private LinearLayout llHeaderShippingView;
    private DatabaseHandler objDatabaseHandler;
    private FragmentHelper objFragmentHelper;
    private ExtraViewModel objExtraViewModel;
    private TextView tvNoShippingTag;

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // The tax screen layout is used here; its header texts are set at runtime in showTaxData.
        this.rootView = layoutInflater.inflate(R.layout.fragment_tax, viewGroup, false);

        final ActionBar supportActionBar = MainActivity.instance.getSupportActionBar();
        supportActionBar.setDisplayShowCustomEnabled(false);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setDisplayShowTitleEnabled(true);
        supportActionBar.setTitle(this.getString(R.string.manage_shipping));
        MainActivity.instance.getSupportActionBar().setTitle(this.getString(R.string.manage_shipping));

        // Views are bound before showTaxData, which sets their text and visibility.
        this.initVariable();

        this.setHasOptionsMenu(true);
        this.objDatabaseHandler = new DatabaseHandler(this.getActivity());
        this.objFragmentHelper = new FragmentHelper(this.getActivity());
        this.objExtraViewModel = new ExtraViewModel(this.getActivity());
        this.objFragmentHelper.replaceHamburgerIcon(this.getActivity());
        // Must come after objDatabaseHandler is created, since the shipping rows are read through
        // it.
        this.showTaxData();
        return this.rootView;
    }

    private void showTaxData() {
       // With one or more rows, the header and list are shown with their labels and the
       // no-shipping message is hidden; with zero rows only that message is shown.
       final ArrayList<ShippingHandling> shippingList = this.objDatabaseHandler.getShippingHandling();
        if (shippingList.size() > 0) {
            this.tvDescHeader.setText(this.getResources().getText(R.string.description));
            this.tvShippingValue.setText(this.getResources().getText(R.string.value));
            this.llShippingListView.setVisibility(View.VISIBLE);
            this.llHeaderShippingView.setVisibility(View.VISIBLE);
            this.tvNoShippingTag.setVisibility(View.GONE);
            // Each row is drawn with the tax row layout.
            final ManageShippingAdapter manageShippingAdapter = new ManageShippingAdapter(this.getActivity(), R.layout.adapter_manage_tax, shippingList);
            this.llShippingListView.setAdapter(manageShippingAdapter);
        } else {
            this.tvNoShippingTag.setVisibility(View.VISIBLE);
            this.llHeaderShippingView.setVisibility(View.GONE);
            this.llShippingListView.setVisibility(View.GONE);
        }
    }

    private void initVariable() {
        this.tvDescHeader = (TextView) this.rootView.findViewById(R.id.tax_descrip);
        this.tvShippingValue = (TextView) this.rootView.findViewById(R.id.tax_value);
        this.llShippingListView = (ListView) this.rootView.findViewById(R.id.tax_list);
        this.llHeaderShippingView = (LinearLayout) this.rootView.findViewById(R.id.header_tax);
        this.tvNoShippingTag = (TextView) this.rootView.findViewById(R.id.no_tax);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menu.findItem(R.id.add_payment).setVisible(true);
        // Posted so the lookup runs once the menu view exists; if it still is not found, nothing
        // is attached. The listener returns false, leaving long presses unconsumed.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                final View menuItemView = MainActivity.instance.findViewById(R.id.add_payment);
                if (menuItemView != null) {
                    menuItemView.setOnLongClickListener(new View.OnLongClickListener() {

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
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        switch (id) {
            case R.id.add_payment:
                this.showDialog();
                break;
            default:
                break;
        }
        // True is returned for every item id, so any selection counts as handled here.
        return true;
    }

    private void showDialog() {
        final Dialog dialog = new Dialog(MainActivity.instance);
        // 1 is the value of Window.FEATURE_NO_TITLE, so the dialog has no title bar; Android
        // requires this call before setContentView.
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_add_new_tax);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the dialog sizes to its content in both
        // directions.
        dialog.getWindow().setLayout(-2, -2);
        final TextView tvShippingHeader = (TextView) dialog.findViewById(R.id.header_name);
        tvShippingHeader.setText(this.getResources().getString(R.string.add_new_shipping));
        final Button btnSubmit = (Button) dialog.findViewById(R.id.submit_tax);
        final Button btnClose = (Button) dialog.findViewById(R.id.close_tax);
        final ImageView btnCancel = (ImageView) dialog.findViewById(R.id.btnClose_tax);
        // The description field holds the shipping label and the percentage field holds the
        // shipping value.
        final EditText etShippingName = (EditText) dialog.findViewById(R.id.et_unit_desc);
        final EditText etShippingValue = (EditText) dialog.findViewById(R.id.et_percentage_value);
        final TextInputLayout txtShippingName = (TextInputLayout) dialog.findViewById(R.id.input_tax_desc);
        final TextInputLayout txtshippingValue = (TextInputLayout) dialog.findViewById(R.id.input_percentage);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before dismissing so it does not stay open over the
                // fragment; the other close button does the same.
                InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                dialog.dismiss();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Validator validator = new Validator(getActivity());
                // The label is checked first and then the value; the first empty field gets focus
                // and the dialog stays open.
                if (validator.checkIsEmpty(etShippingName.getText().toString().trim(), R.string.please_enter_shipping_hint, txtShippingName)) {
                    requestFocus(etShippingName);
                } else if (validator.checkIsEmpty(etShippingValue.getText().toString().trim(), R.string.please_enter_shipping, txtshippingValue)) {
                    requestFocus(etShippingValue);
                } else {
                    final ArrayList<ShippingHandling> shippingList = new ArrayList<>();
                    final ShippingHandling shippingHandling = new ShippingHandling();
                    shippingHandling.setshippingLabel(etShippingName.getText().toString().trim());
                    String shippingValue = etShippingValue.getText().toString().trim();
                    // Only values containing a dot are reformatted; other values are stored
                    // exactly as typed after trimming. The default DecimalFormat follows the
                    // locale's pattern, so in an English locale 12.50 becomes 12.5, 12.0 becomes
                    // 12 and 2.34567 becomes 2.346.
                    if (!shippingValue.equals("")) {
                        if (shippingValue.contains(".")) {
                            DecimalFormat decimalFormat = new DecimalFormat();
                            decimalFormat.setDecimalSeparatorAlwaysShown(false);
                            try {
                                shippingValue = decimalFormat.format(Double.parseDouble(shippingValue));
                            } catch (NumberFormatException e) {
                                txtshippingValue.setError(getString(R.string.please_enter_shipping));
                                requestFocus(etShippingValue);
                                return;
                            }
                            Log.d("aa_shipping_Value", shippingValue + "");
                        }
                    }
                    shippingHandling.setShippingValue(shippingValue);
                    shippingList.add(shippingHandling);
                    // The duplicate check uses the label only; an existing label shows a toast and
                    // keeps the dialog open.
                    final Boolean isExist = objExtraViewModel.isShippingExist(shippingList.get(0).getshippingLabel());
                    if (!isExist) {
                        long i = objDatabaseHandler.addDefaultShipping(shippingList);
                        // Only a result other than -1 is taken as success; for -1 no message is
                        // shown and the dialog stays open.
                        if (i != -1L) {
                            Analytics.getInstance().trackEvent("Sales Order", "Add", "Manage Shipping", 1L);
                            Toast.makeText(getActivity(), getActivity().getString(R.string.shipping_added), Toast.LENGTH_LONG).show();
                            dialog.dismiss();
                            // The list is not refreshed directly here; showing the screen is
                            // handed to the FragmentHelper.
                            objFragmentHelper.navigateView("Manage Shipping", null);
                        }
                    } else {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.shipping_value_exist), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // The dialog cannot be cancelled by a back press or an outside tap, so it closes only
        // through the close button, the close icon or a successful save.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Here is the method for request focus..
     *
     * @param etField view to focus
     */
    private void requestFocus(View etField) {
        // The activity window's soft input is set to hidden only when the field actually took
        // focus.
        if (etField.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, not only when the fragment is created.
        Analytics.getInstance().trackScreenView("Manage Shipping");
    }
}
