/*
 * Lets the user pick which app modules are enabled for either the dashboard or the drawer, then
 * saves that choice as text. onCreateView inflates the layout and runs the private onCreate. That
 * method looks up the views, builds the helpers, reads the "flag" argument and loads the saved
 * list through ShoppingCart. It then ticks each stored module, or every module if nothing is
 * stored, and only after that attaches the listeners. Checkbox changes keep mSelectedIds up to
 * date and switch the bold label and sub-module row of each module. The button asks for
 * confirmation, saves mSelectedIds.toString() for the chosen target and closes the dialog.
 */
package com.elveren.sales_assistant.Core.DashBoard.View.Fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Acts as its own click listener for the confirm button and its own checked-change listener for
 * all 17 module checkboxes, so every UI event ends up in onClick or onCheckedChanged below.
 */
public class FragmentModuleConfig extends DialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Inflated dialog layout; every findViewById in the init methods reads from it, so it must be
     * assigned before initializeVariables runs.
     */
    private View rootView;

    /**
     * Target chosen by the "flag" argument: "fromDashboard" reads and writes the dashboard
     * setting, and any other value uses the drawer setting.
     */
    private String mIsFromView;
    /**
     * Names of the modules that are currently checked, in the order they were added; it holds no
     * duplicates because addSelectedId checks contains before adding, and its toString() form is
     * what gets saved.
     */
    private ArrayList<String> mSelectedIds;
    /**
     * Holds the two stored module-list strings, one for the dashboard and one for the drawer,
     * which are read in getDefaultData and written in showDialog.
     */
    private ShoppingCart mShoppingCart;
    /**
     * Used only to move to the "DashBoard" view after a dashboard selection is confirmed.
     */
    private FragmentHelper mFragmentHelper;

    /**
     * Only delegates; the view setup happens in onCreateView because it needs the inflated layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Keeps the default dialog; onCreateView removes its title bar and onStart sizes its window.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because DialogFragment places the returned view into the dialog
        // itself.
        rootView = inflater.inflate(R.layout.dialog_module_config, container, false);
        // Remove the dialog title space
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Runs after rootView is assigned, because every view lookup in the setup chain depends on
        // it.
        onCreate();
        return rootView;
    }

    /**
     * The order matters: views first, then objects, then arguments, then the saved data, and
     * listeners last. getDefaultData needs the views, mSelectedIds, mShoppingCart and mIsFromView
     * all in place.
     */
    private void onCreate() {

        initializeVariables();
        // Must come before getDefaultData, which fills mSelectedIds through addSelectedId and
        // reads from mShoppingCart.
        initObjects();
        // Must come before getDefaultData, which uses mIsFromView to choose which stored string to
        // load.
        getBundleData();
        getDefaultData();
        // Listeners are attached after the initial ticks, so the setChecked calls in setCheckBox
        // do not reach onCheckedChanged; those selections are recorded only through the direct
        // addSelectedId call in setCheckBox.
        onClick();
    }

    /**
     * Restores the saved selection for the current target and sets the matching header text. A
     * non-empty stored string is split into names, and an empty one ticks all modules.
     */
    private void getDefaultData() {

        try {

            String columns;
            // Header and stored string are chosen together, so the dialog always shows and edits
            // the same target that showDialog later writes to.
            if (mIsFromView.equals("fromDashboard")) {

                columns = mShoppingCart.getDefaultDataTempDashBoard();
                mTvModuleConfigHeader.setText(R.string.dashboard_visibility_config);

            } else {

                columns = mShoppingCart.getDefaultDataTempDrawer();
                mTvModuleConfigHeader.setText(R.string.drawer_visibility_config);

            }

            // Only the exact empty string counts as nothing saved; a saved empty selection is
            // stored as "[]" and takes the parsing branch instead.
            if (!columns.equals("")) {

                // Reverses ArrayList.toString(): "[Sales, Purchase]" becomes "Sales, Purchase",
                // which splits into "Sales" and " Purchase". For "[]" the result is a single ""
                // entry, which setCheckBox ignores, so no boxes are ticked.
                String replace = columns.replace("[", "").replace("]", "");
                ArrayList<String> columnsArray = new ArrayList<>(Arrays.asList(replace.split(",")));

                if (columnsArray.size() > 0) {

                    for (int count = 0; count < columnsArray.size(); count++) {

                        // trim removes the space that toString() puts after each comma; without it
                        // " Purchase" would match no case in setCheckBox.
                        setCheckBox(columnsArray.get(count).trim());

                    }
                }

            } else {

                // Nothing saved yet: select all modules
                ArrayList<String> columnList = new ArrayList<>(Arrays.asList("Sales", "Purchase", "Products", "Catalog", "Team Connect", "Inventory", "Customers", "Vendors", "Broker", "Commission", "Accounts", "Utilities", "Import/Export", "Reports", "Beat Plan", "Business FAQ", "More"));
                // Each of these 17 names goes through setCheckBox in this order, so mSelectedIds
                // ends up in this same order, and that order is saved if the user confirms without
                // changes.
                for (int counter = 0; counter < columnList.size(); counter++) {

                    setCheckBox(columnList.get(counter).trim());

                }
            }
        } catch (Exception e) {
            // Any exception stops the restore at that point; boxes ticked before the failure stay
            // ticked and stay recorded.
            Log.d("getDefaultData", "" + e);
        }
    }

    // Set Check Box
    private void setCheckBox(String value) {
        // Maps a stored module name to its checkbox, ticks it and records the name. Names that
        // match no case, including "", are silently ignored. These literal names must equal each
        // checkbox's text, because onCheckedChanged later adds and removes entries using that
        // text.
        switch (value) {
            case "Sales":
                mCbSales.setChecked(true);
                addSelectedId(true, value);
                break;
            case "Purchase":
                mCbPurchase.setChecked(true);
                addSelectedId(true, value);
                break;
            case "Products":
                mCbProducts.setChecked(true);
                addSelectedId(true, value);
                break;
            case "Catalog":
                mCbCatalog.setChecked(true);
                addSelectedId(true, value);
                break;
            case "Team Connect":
                // "Team Connect" is the only name whose checkbox field is named differently
                // (mCbWebConnect); setSubModulesVisiblity has no case for it, so only its list
                // entry changes.
                mCbWebConnect.setChecked(true);
                addSelectedId(true, value);
                break;
            case "Inventory":
                mCbInventory.setChecked(true);
                addSelectedId(true, value);
                break;
            case "Customers":
                mCbCustomer.setChecked(true);
                addSelectedId(true, value);
                break;
            case "Vendors":
                mCbVendors.setChecked(true);
                addSelectedId(true, value);
                break;
            case "Broker":
                mCbBrokers.setChecked(true);
                addSelectedId(true, value);
                break;
            case "Commission":
                mCbCommission.setChecked(true);
                addSelectedId(true, value);
                break;
            case "Accounts":
                mCbAccounts.setChecked(true);
                addSelectedId(true, value);
                break;
            case "Utilities":
                mCbUtilities.setChecked(true);
                addSelectedId(true, value);
                break;
            case "Import/Export":
                mCbImportExport.setChecked(true);
                addSelectedId(true, value);
                break;
            case "Reports":
                mCbReports.setChecked(true);
                addSelectedId(true, value);
                break;
            case "Beat Plan":
                mCbBeatPlan.setChecked(true);
                addSelectedId(true, value);
                break;
            case "Business FAQ":
                mCbBusinessFAQ.setChecked(true);
                addSelectedId(true, value);
                break;
            case "More":
                mCbMore.setChecked(true);
                addSelectedId(true, value);
                break;
        }
    }

    // Initialize Objects
    private void initObjects() {

        // A fresh list each time the view is created; the earlier selection comes back only
        // through the stored string read in getDefaultData.
        mSelectedIds = new ArrayList<>();
        // Both helpers take the static MainActivity.instance rather than this fragment's own
        // context.
        mShoppingCart = new ShoppingCart(MainActivity.instance);
        mFragmentHelper = new FragmentHelper(MainActivity.instance);
    }

    // Get Bundle Data
    private void getBundleData() {
        // With no arguments, mIsFromView keeps its previous value and the "flag" key is never
        // read.
        Bundle bundle = getArguments();

        if (bundle != null) {
            mIsFromView = bundle.getString("flag");
        }
    }

    // Click Event Handler
    private void onClick() {
        // The button is the only view wired to onClick(View), so any call to that method opens the
        // confirmation.
        mBtnModuleConfig.setOnClickListener(this);
        mCbSales.setOnCheckedChangeListener(this);
        mCbPurchase.setOnCheckedChangeListener(this);
        mCbProducts.setOnCheckedChangeListener(this);
        mCbCatalog.setOnCheckedChangeListener(this);
        mCbCustomer.setOnCheckedChangeListener(this);
        mCbVendors.setOnCheckedChangeListener(this);
        mCbBrokers.setOnCheckedChangeListener(this);
        mCbCommission.setOnCheckedChangeListener(this);
        mCbAccounts.setOnCheckedChangeListener(this);
        mCbUtilities.setOnCheckedChangeListener(this);
        mCbImportExport.setOnCheckedChangeListener(this);
        mCbReports.setOnCheckedChangeListener(this);
        mCbBeatPlan.setOnCheckedChangeListener(this);
        mCbBusinessFAQ.setOnCheckedChangeListener(this);
        mCbInventory.setOnCheckedChangeListener(this);
        mCbWebConnect.setOnCheckedChangeListener(this);
        mCbMore.setOnCheckedChangeListener(this);
    }

    // Initialize Variables
    private void initializeVariables() {
        // Pure lookups against rootView; the same objects are used by every later step.
        initTextView();
        initButton();
        initCheckBox();
        initLinearLayout();
    }

    // Initialize TextViews
    private void initTextView() {
        mTvModuleConfigHeader = rootView.findViewById(R.id.tv_module_config_header);
    }

    // Initialize Button
    private void initButton() {
        mBtnModuleConfig = rootView.findViewById(R.id.btn_module_config);
    }

    // Initialize Linear Layouts
    private void initLinearLayout() {
        // Sub-module rows that are shown or hidden per module; Catalog, Reports, Import/Export and
        // Team Connect have no row and only get typeface changes.
        mLlSubModuleOrder = rootView.findViewById(R.id.ll_sub_modules_order);
        mLlSubModulePurchase = rootView.findViewById(R.id.ll_sub_modules_purchase);
        mLlSubModuleProduct = rootView.findViewById(R.id.ll_sub_modules_product);
        mLlSubModuleCustomer = rootView.findViewById(R.id.ll_sub_modules_customer);
        mLlSubModuleVendor = rootView.findViewById(R.id.ll_sub_modules_vendor);
        mLlSubModuleBroker = rootView.findViewById(R.id.ll_sub_modules_broker);
        mLlSubModuleCommission = rootView.findViewById(R.id.ll_sub_modules_commission);
        mLlSubModuleAccount = rootView.findViewById(R.id.ll_sub_modules_account);
        mLlSubModuleUtilities = rootView.findViewById(R.id.ll_sub_modules_utilities);
        mLlSubModuleBeatPlan = rootView.findViewById(R.id.ll_sub_modules_beat);
        mLlSubModuleBusinessFAQ = rootView.findViewById(R.id.ll_sub_modules_FAQ);
        mLlSubModuleInventory = rootView.findViewById(R.id.ll_sub_modules_inv);
        mLlSubModuleMore = rootView.findViewById(R.id.ll_sub_modules_more);
    }

    // Initialize Check Boxes
    private void initCheckBox() {
        // Each checkbox id here must also appear in the onCheckedChanged switch, or changes to
        // that box will not update mSelectedIds.
        mCbSales = rootView.findViewById(R.id.cbSales);
        mCbPurchase = rootView.findViewById(R.id.cbPurchase);
        mCbProducts = rootView.findViewById(R.id.cbProducts);
        mCbCatalog = rootView.findViewById(R.id.cbCatalog);
        mCbCustomer = rootView.findViewById(R.id.cbCustomers);
        mCbVendors = rootView.findViewById(R.id.cbVendors);
        mCbBrokers = rootView.findViewById(R.id.cbBroker);
        mCbCommission = rootView.findViewById(R.id.cbCommission);
        mCbAccounts = rootView.findViewById(R.id.cbAccounts);
        mCbUtilities = rootView.findViewById(R.id.cbUtility);
        mCbImportExport = rootView.findViewById(R.id.cbImportExport);
        mCbReports = rootView.findViewById(R.id.cbReport);
        mCbBeatPlan = rootView.findViewById(R.id.cbBeatPlan);
        mCbBusinessFAQ = rootView.findViewById(R.id.cbFAQ);
        mCbInventory = rootView.findViewById(R.id.cbInventory);
        mCbWebConnect = rootView.findViewById(R.id.cb_webconnect);
        mCbMore = rootView.findViewById(R.id.cbMore);
    }

    @Override
    public void onStart() {

        // Runs after the dialog has been created, so its window can be resized here.
        super.onStart();

        Dialog dialog = getDialog();

        if (dialog != null) {

            int width = ViewGroup.LayoutParams.WRAP_CONTENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;

            // The window wraps the layout. Because the dialog can be cancelled by an outside tap,
            // that tap closes it without saving, since only the positive button writes to
            // mShoppingCart.
            dialog.getWindow().setLayout(width, height);

            // Set to false if you don't want to close the Fragment when user taps outside of it.
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public void onResume() {
        // Logs a screen view each time the dialog resumes, not only on first display.
        super.onResume();
        // Track Screen View
        Analytics.getInstance().trackScreenView("Module Visibility Config");
    }

    // Click Event Handler
    @Override
    public void onClick(View v) {
        // Saving always goes through an explicit confirmation; a button press never writes
        // directly.
        showDialog();
    }

    // Show Dialog
    private void showDialog() {

        // Builds a modal Yes/No dialog on MainActivity.instance. Yes saves mSelectedIds for the
        // current target, and both buttons close the alert and this fragment.
        String confirmMsg = getResources().getString(R.string.Confirmation_msg_config);
        // Initialize and set Alert Dialog
        AlertDialog myQuittingDialogBox = new AlertDialog.Builder(MainActivity.instance).setTitle(getResources().getString(R.string.Confirmation))
                .setMessage(confirmMsg).setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {

                        try {

                            // Same flag test as getDefaultData, so the value is written to the
                            // same target it was read from.
                            if (mIsFromView.equals("fromDashboard")) {

                                mFragmentHelper.navigateView("DashBoard", null);
                                // toString() gives text such as "[Sales, Purchase]" or "[]" for
                                // nothing selected, and getDefaultData parses exactly this form
                                // back.
                                mShoppingCart.addDefaultDataTempForDashBoard(mSelectedIds.toString());

                            } else {

                                // The drawer branch only saves and does not navigate.
                                mShoppingCart.addDefaultDataTempForDrawer(mSelectedIds.toString());

                            }

                        } catch (Exception e) {
                            Log.d("mIsFromView", "" + e);
                        }
                        // Dismissing this fragment as well removes the module dialog, whether or
                        // not the save above threw.
                        dialog.dismiss();
                        FragmentModuleConfig.this.dismiss();
                    }
                }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The No button discards the changes; nothing is written, and the stored
                        // string stays as it was loaded.
                        dialog.dismiss();
                        FragmentModuleConfig.this.dismiss();
                    }
                }).create();
        // Show Alert Dialog
        myQuittingDialogBox.setCancelable(false);
        // With both cancel paths off, the alert can close only through Yes or No, so each exit
        // from it also closes the module dialog.
        myQuittingDialogBox.setCanceledOnTouchOutside(false);
        myQuittingDialogBox.show();
    }

    // Check Box Change Event Handler
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // The id picks the case, but the label text is what gets stored, so changing a checkbox's
        // text changes the saved name and breaks matching in setCheckBox.
        int id = buttonView.getId();
        String selectedValue = buttonView.getText().toString();

        // Each of the 17 registered checkboxes has a case here, and every case does the same
        // thing; an id without a case is ignored.
        switch (id) {

            case R.id.cbAccounts:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbBeatPlan:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbBroker:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbCatalog:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbCommission:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbCustomers:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbFAQ:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbImportExport:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbInventory:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbMore:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbProducts:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbPurchase:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbReport:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbSales:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbUtility:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbVendors:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cb_webconnect:
                addSelectedId(isChecked, selectedValue);
                break;

        }

    }

    // Add Selected Ids to Selected ArrayList
    private void addSelectedId(boolean isChecked, String selectedValue) {
        // Four cases by (in list, checked): (yes, false) removes the name and sets "visible"; (no,
        // true) adds a non-empty name and sets "gone"; (no, false) tries a removal that finds
        // nothing and sets "visible"; (yes, true) does nothing. So a checked module is shown in
        // normal type with its row hidden, and an unchecked one is shown in bold with its row
        // visible.
        try {

            // If ArrayList is not null
            if (mSelectedIds != null) {

                // If already contains the ID in the list
                if (mSelectedIds.contains(selectedValue)) {

                    // if checkBox is unChecked then remove selected order
                    if (!isChecked) {
                        // Remove Selected Order
                        removeOrderSelection(selectedValue);

                        // Set Submodules visibility to visible
                        setSubModulesVisiblity(selectedValue, "visible");
                    }

                } else {

                    // if checkBox is Checked then add selected order
                    if (isChecked) {

                        // If selectedValue is not empty and not available on list then add the user selected ID in the list
                        if (!selectedValue.equals("") && !mSelectedIds.contains(selectedValue)) {

                            // Add Selected Order
                            mSelectedIds.add(selectedValue);

                            // Set Submodules visibility to gone
                            setSubModulesVisiblity(selectedValue, "gone");
                        }
                    } else {

                        // if checkBox is unChecked then remove selected order
                        removeOrderSelection(selectedValue);

                        // Set Submodules visibility to visible
                        setSubModulesVisiblity(selectedValue, "visible");
                    }

                }
            }
        } catch (Exception e) {
            // Failures are only logged; the checkbox keeps its new state even if the list was not
            // updated.
            Log.d("addSelectedId", "" + e);
        }
    }

    // Set module check box typeface and sub module visibility
    private void setSubModulesVisiblity(String selectedValue, String visibility) {

        // "visible" makes the label bold and shows the module's row; any other value sets normal
        // type and hides the row. Names with no case, such as "Team Connect", change nothing.
        switch (selectedValue) {

            // Sales Module
            case "Sales":
                if (visibility.equals("visible")) {
                    // Passing the current typeface keeps the font family and only adds bold.
                    mCbSales.setTypeface(mCbSales.getTypeface(), Typeface.BOLD);
                    mLlSubModuleOrder.setVisibility(View.VISIBLE);
                } else {
                    // A null family with NORMAL falls back to the default typeface, which also
                    // clears an earlier bold.
                    mCbSales.setTypeface(null, Typeface.NORMAL);
                    mLlSubModuleOrder.setVisibility(View.GONE);
                }
                break;

            //Purchase Module
            case "Purchase":
                if (visibility.equals("visible")) {
                    mCbPurchase.setTypeface(mCbPurchase.getTypeface(), Typeface.BOLD);
                    mLlSubModulePurchase.setVisibility(View.VISIBLE);
                } else {
                    mCbPurchase.setTypeface(null, Typeface.NORMAL);
                    mLlSubModulePurchase.setVisibility(View.GONE);
                }
                break;

            // Product Module
            case "Products":
                if (visibility.equals("visible")) {
                    mCbProducts.setTypeface(mCbProducts.getTypeface(), Typeface.BOLD);
                    mLlSubModuleProduct.setVisibility(View.VISIBLE);
                } else {
                    mCbProducts.setTypeface(null, Typeface.NORMAL);
                    mLlSubModuleProduct.setVisibility(View.GONE);
                }
                break;

            // Catalog Module
            case "Catalog":
                if (visibility.equals("visible")) {
                    // Catalog has no sub-module row, so only the label style changes.
                    mCbCatalog.setTypeface(mCbProducts.getTypeface(), Typeface.BOLD);
                } else {
                    mCbCatalog.setTypeface(null, Typeface.NORMAL);
                }
                break;

            // Inventory Module
            case "Inventory":
                if (visibility.equals("visible")) {
                    mCbInventory.setTypeface(mCbInventory.getTypeface(), Typeface.BOLD);
                    mLlSubModuleInventory.setVisibility(View.VISIBLE);

                } else {
                    mCbInventory.setTypeface(null, Typeface.NORMAL);
                    mLlSubModuleInventory.setVisibility(View.GONE);
                }
                break;

            // Customers Module
            case "Customers":
                if (visibility.equals("visible")) {
                    mCbCustomer.setTypeface(mCbCustomer.getTypeface(), Typeface.BOLD);
                    mLlSubModuleCustomer.setVisibility(View.VISIBLE);
                } else {
                    mCbCustomer.setTypeface(null, Typeface.NORMAL);
                    mLlSubModuleCustomer.setVisibility(View.GONE);
                }
                break;

            // Vendor Module
            case "Vendors":
                if (visibility.equals("visible")) {
                    mCbVendors.setTypeface(mCbVendors.getTypeface(), Typeface.BOLD);
                    mLlSubModuleVendor.setVisibility(View.VISIBLE);
                } else {
                    mCbVendors.setTypeface(null, Typeface.NORMAL);
                    mLlSubModuleVendor.setVisibility(View.GONE);
                }
                break;

            // Broker Module
            case "Broker":
                if (visibility.equals("visible")) {
                    mCbBrokers.setTypeface(mCbBrokers.getTypeface(), Typeface.BOLD);
                    mLlSubModuleBroker.setVisibility(View.VISIBLE);
                } else {
                    mCbBrokers.setTypeface(null, Typeface.NORMAL);
                    mLlSubModuleBroker.setVisibility(View.GONE);
                }
                break;

            // Commission Module
            case "Commission":
                if (visibility.equals("visible")) {
                    mCbCommission.setTypeface(mCbCommission.getTypeface(), Typeface.BOLD);
                    mLlSubModuleCommission.setVisibility(View.VISIBLE);
                } else {
                    mCbCommission.setTypeface(null, Typeface.NORMAL);
                    mLlSubModuleCommission.setVisibility(View.GONE);
                }
                break;

            // Account Module
            case "Accounts":
                if (visibility.equals("visible")) {
                    mCbAccounts.setTypeface(mCbAccounts.getTypeface(), Typeface.BOLD);
                    mLlSubModuleAccount.setVisibility(View.VISIBLE);
                } else {
                    mCbAccounts.setTypeface(null, Typeface.NORMAL);
                    mLlSubModuleAccount.setVisibility(View.GONE);
                }
                break;

            // reports module
            case "Reports":
                // Reports has no sub-module row, so only the label style changes.
                if (visibility.equals("visible")) {
                    mCbReports.setTypeface(mCbReports.getTypeface(), Typeface.BOLD);
                } else {
                    mCbReports.setTypeface(null, Typeface.NORMAL);
                }
                break;

            // Utilities Module
            case "Utilities":
                if (visibility.equals("visible")) {
                    mCbUtilities.setTypeface(mCbUtilities.getTypeface(), Typeface.BOLD);
                    mLlSubModuleUtilities.setVisibility(View.VISIBLE);
                } else {
                    mCbUtilities.setTypeface(null, Typeface.NORMAL);
                    mLlSubModuleUtilities.setVisibility(View.GONE);
                }
                break;

            // Import/Export Module
            case "Import/Export":
                if (visibility.equals("visible")) {
                    // Import/Export has no sub-module row, so only the label style changes.
                    mCbImportExport.setTypeface(mCbImportExport.getTypeface(), Typeface.BOLD);
                } else {
                    mCbImportExport.setTypeface(null, Typeface.NORMAL);
                }
                break;

            // Beat Plan Module
            case "Beat Plan":
                if (visibility.equals("visible")) {
                    mCbBeatPlan.setTypeface(mCbBeatPlan.getTypeface(), Typeface.BOLD);
                    mLlSubModuleBeatPlan.setVisibility(View.VISIBLE);
                } else {
                    mCbBeatPlan.setTypeface(null, Typeface.NORMAL);
                    mLlSubModuleBeatPlan.setVisibility(View.GONE);
                }
                break;

            // Business FAQ Module
            case "Business FAQ":
                if (visibility.equals("visible")) {
                    mCbBusinessFAQ.setTypeface(mCbBusinessFAQ.getTypeface(), Typeface.BOLD);
                    mLlSubModuleBusinessFAQ.setVisibility(View.VISIBLE);
                } else {
                    mCbBusinessFAQ.setTypeface(null, Typeface.NORMAL);
                    mLlSubModuleBusinessFAQ.setVisibility(View.GONE);
                }
                break;

            // More Module
            case "More":
                if (visibility.equals("visible")) {
                    mCbMore.setTypeface(mCbMore.getTypeface(), Typeface.BOLD);
                    mLlSubModuleMore.setVisibility(View.VISIBLE);
                } else {
                    mCbMore.setTypeface(null, Typeface.NORMAL);
                    mLlSubModuleMore.setVisibility(View.GONE);
                }
                break;

        }
    }

    // Remove Order Selection
    private void removeOrderSelection(String columnName) {
        // Removes the entry equal to columnName from mSelectedIds. Since addSelectedId never adds
        // duplicates, there is at most one match; an empty list or a missing name leaves it
        // unchanged.
        try {

            // If Selected ArrayList size is greater than zero and column found then remove the value from array
            if (mSelectedIds.size() > 0) {

                // Scans forward by index; after a removal the next element moves into the freed
                // slot, which is fine here because at most one match exists.
                for (int count = 0; count < mSelectedIds.size(); count++) {

                    if (columnName.equals(mSelectedIds.get(count))) {
                        // count is an int, so this removes by position rather than by value; for
                        // example, with ["Sales", "Purchase"] and "Purchase" it removes index 1.
                        mSelectedIds.remove(count);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is logged and the list is left as it was at the point of the error.
            Log.d("removeOrderSelection", "" + e);
        }
    }

    // CheckBox Initialize variables
    private CheckBox mCbSales, mCbPurchase, mCbProducts, mCbCatalog, mCbCommission, mCbCustomer, mCbAccounts, mCbVendors, mCbBrokers, mCbInventory, mCbReports, mCbBusinessFAQ, mCbBeatPlan, mCbUtilities, mCbWebConnect, mCbMore, mCbImportExport;

    // Button
    private Button mBtnModuleConfig;

    // LinearLayout
    private LinearLayout mLlSubModuleOrder, mLlSubModulePurchase, mLlSubModuleProduct, mLlSubModuleCustomer, mLlSubModuleVendor,
            mLlSubModuleInventory, mLlSubModuleBroker, mLlSubModuleCommission, mLlSubModuleAccount, mLlSubModuleBeatPlan, mLlSubModuleUtilities, mLlSubModuleBusinessFAQ, mLlSubModuleMore;

    // TextView
    private TextView mTvModuleConfigHeader;
}
