/*
 * Shows one stored customer, found by the integer "id" argument, and hides each row whose value is
 * empty or whose per-field visibility flag in SetGetConfig is off. Loading runs onCreateView, then
 * the private onCreate, which calls initViews, initObjects, getBundleData and setClickListener in
 * that order. getBundleData fetches the customer, its addresses and its attribute rows through
 * CustomerViewModel and hands them to loadPage. The settings menu opens a dialog of switches that
 * mirror the config flags, and each toggle writes a value through SettingViewModel. The call
 * icons, Edit and Delete all read the customer object that getBundleData stored in
 * setGetPartyName; Delete removes the party row, address rows and attribute rows after a
 * confirmation.
 */
package com.elveren.sales_assistant.Core.Customer.View.Fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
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
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetAddress;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetCustomerAdditionalAttribute;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Adapter.CustomerAttributeDetailAdapter;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * This Fragment displays the details of the selected customer
 * and lets the user call, edit or delete it
 */
public class FragmentCustomerDetail extends Fragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    //Declare view variables
    private View rootView;
    private Button btnEdit, btnDelete;
    /**
     * Call icons: loadPage makes them VISIBLE or INVISIBLE rather than GONE, so they keep their
     * space in the layout when hidden.
     */
    private ImageView ivPhoneCall, ivAltContactNo;
    /**
     * Value views written by loadPage, and for the billing and shipping fields by
     * setBillingAddress and setShippingAddress.
     */
    private TextView tvCustomerGroup, tvCustomerName, tvCustomerCode, tvContactName, tvPhoneNo, tvAddress,
            tvState, tvCity, tvlocalityName, tvZipCode, tvAltPhoneNo, tvEmail, tvComment, tvJobTitle,
            tvAttributeHeader, tvBillingAddress, tvBillingCity, tvBillingState,
            tvBillingZipCode, tvBillingCountry, tvShippingAddress,
            tvShippingCity, tvShippingState, tvShippingZipCode, tvShippingCountry;

    /**
     * Row containers that loadPage and the address methods set to GONE or VISIBLE, so a field with
     * no value or a disabled flag drops out of the layout.
     */
    private LinearLayout llCustName, llCustGroup, llCustCode, llCustAdd, llCustPhoneNo, llCustAtPhoneNo,
            llCustContactName, llLocalityLayout, llCustZipCode, llCustJobTitle, llCustEmail,
            llCustState, llAttributeDetail, llCustCity, llCommentLayout, llBillingLayout, llCustBillAddress, llCustBillCity,
            llCustBillState, llCustBillZipCode, llCustBillCountry, llShippingLayout, llCustShippAddress,
            llCustShippCity, llCustShippState, llCustShippZipCode, llCustShippCountry;

    //variable
    private SetGetPartyName setGetPartyName;
    /**
     * Used only by the delete confirmation to remove the party row by id.
     */
    private DatabaseHandler objDatabaseHandlar;
    /**
     * Snapshot of the visibility flags, read once in initObjects; loadPage and setDefaultConfig
     * read it. The switch handlers write through mObjSettingViewModel and do not modify this
     * object, so it is re-read only when initObjects runs again.
     */
    private SetGetConfig mConfigurationData = null;
    /**
     * Source of the customer details, address list, attribute ids and attribute rows, and performs
     * the address and attribute deletions.
     */
    private CustomerViewModel objCustomerViewModel;
    /**
     * Handles screen navigation and converts a switch's boolean into the stored config value
     * through getConfigValue.
     */
    private FragmentHelper objFragmentHelper;

    //dialogue item view elements
    private Button mBtnDone;
    /**
     * Switches of the settings dialog, one per visibility flag; initSwitchCompact rebinds them
     * each time the dialog is built, so they always refer to the most recently opened dialog.
     */
    private SwitchCompat mCustomerGroup, mName, mCode, mContactName, mCity, mLocality, mPhoneNo, mAltPhoneNo, mJobTitle,
            mEmail, mBillingAddress, mShippingAddress, mCustomerAttribute;

    /**
     * Built on MainActivity.instance; supplies mConfigurationData and receives every
     * updateConfigSetting call from onCheckedChanged.
     */
    private SettingViewModel mObjSettingViewModel;

    /**
     * Requires MainActivity.instance to be set and to have a support action bar; it hides the
     * custom action bar view, shows the up arrow and sets the title before the page content is
     * loaded.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_customer_detail, container,
                false);
        // Without this the fragment never receives onCreateOptionsMenu or onOptionsItemSelected.
        setHasOptionsMenu(true);
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.customer_detail));
        MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.customer_detail));
        // The private helper, not the lifecycle onCreate; it runs only after rootView is assigned
        // because initViews looks every view up in rootView.
        onCreate();
        return rootView;
    }

    /**
     * Expects the menu to already contain add_payment and setting; findItem returns null for a
     * missing id and setVisible would then throw.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        menu.findItem(R.id.add_payment).setVisible(true);
        menu.findItem(R.id.setting).setVisible(true);
        // The item's action view does not exist yet while the menu is being built, so the lookup
        // is posted to the main thread's queue and runs after the menu is attached to the toolbar.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View v = MainActivity.instance.findViewById(R.id.add_payment);
                // The item may be in the overflow menu and then has no view in the activity, hence
                // the null check.
                if (v != null) {
                    v.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Returning false leaves the long click unconsumed, so the default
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
        // Every item, matched or not, is reported as handled because the method always returns
        // true.
        int id = item.getItemId();

        switch (id) {
            case R.id.add_payment:
                // Opens the "Add New Customer" screen with no bundle, so it receives none of the
                // "flag", "id" or other arguments that editCustomer passes.
                objFragmentHelper.navigateView("Add New Customer", null);
                break;

            case R.id.setting:

                MainActivity.instance.getSupportFragmentManager();
                showDialogForConfig();
                break;
        }
        return true;
    }

    /**
     * Set up views, objects and data of the page
     */
    private void onCreate() {
        // Order matters: views must exist before loadPage writes to them, the view models and
        // config must exist before getBundleData uses them, and listeners are attached last, once
        // the data is in place.
        initViews();
        initObjects();
        getBundleData();
        setClickListener();
    }

    /**
     * Initiate object instances
     */
    private void initObjects() {
        // Every helper is built on the hosting activity; the setting view model uses
        // MainActivity.instance instead.
        objCustomerViewModel = new CustomerViewModel(getActivity());
        objFragmentHelper = new FragmentHelper(getActivity());
        objDatabaseHandlar = new DatabaseHandler(getActivity());
        mObjSettingViewModel = new SettingViewModel(MainActivity.instance);
        mConfigurationData = new SetGetConfig();
        // Replaces the empty SetGetConfig with the stored settings; if get() returned null,
        // loadPage would throw, getBundleData's catch would swallow it and the page would stay
        // unfilled.
        mConfigurationData = mObjSettingViewModel.get();

    }

    /**
     * Set listener on view
     */
    private void setClickListener() {
        // Only the call icons and the two buttons are registered here; the dialog switches get
        // this fragment as their listener in applyClickListner.
        ivPhoneCall.setOnClickListener(this);
        ivAltContactNo.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
    }

    /**
     * initialize views
     */
    private void initViews() {
        // Section containers: loadPage hides billing and shipping first and re-shows them per
        // address entry, while llAttributeDetail receives one inflated row per attribute.
        llBillingLayout = (LinearLayout) rootView.findViewById(R.id.billing_layout);
        llShippingLayout = (LinearLayout) rootView.findViewById(R.id.shipping_layout);
        llCommentLayout = (LinearLayout) rootView.findViewById(R.id.comment_layout);
        llAttributeDetail = (LinearLayout) rootView.findViewById(R.id.attribute_detail);

        llCustName = (LinearLayout) rootView.findViewById(R.id.ll_cust_name);
        llCustCode = (LinearLayout) rootView.findViewById(R.id.ll_cust_code);
        llCustContactName = (LinearLayout) rootView.findViewById(R.id.ll_cust_contact_name);
        llCustCity = (LinearLayout) rootView.findViewById(R.id.ll_cust_city);
        llCustAdd = (LinearLayout) rootView.findViewById(R.id.ll_cust_add);
        llCustState = (LinearLayout) rootView.findViewById(R.id.ll_cust_state);
        llCustZipCode = (LinearLayout) rootView.findViewById(R.id.ll_cust_zip_code);
        llCustPhoneNo = (LinearLayout) rootView.findViewById(R.id.ll_cust_phone_no);
        llCustAtPhoneNo = (LinearLayout) rootView.findViewById(R.id.ll_cust_alt_phone_no);
        llCustJobTitle = (LinearLayout) rootView.findViewById(R.id.ll_cust_job_title);
        llCustEmail = (LinearLayout) rootView.findViewById(R.id.ll_cust_email);

        llCustBillAddress = (LinearLayout) rootView.findViewById(R.id.ll_cust_bill_address);
        llCustBillCity = (LinearLayout) rootView.findViewById(R.id.ll_cust_bill_city);
        llCustBillState = (LinearLayout) rootView.findViewById(R.id.ll_cust_bill_state);
        llCustBillZipCode = (LinearLayout) rootView.findViewById(R.id.ll_cust_bill_zip_code);
        llCustBillCountry = (LinearLayout) rootView.findViewById(R.id.ll_cust_bill_country);

        llCustShippAddress = (LinearLayout) rootView.findViewById(R.id.ll_cust_shipp_address);
        llCustShippCity = (LinearLayout) rootView.findViewById(R.id.ll_cust_shipp_city);
        llCustShippState = (LinearLayout) rootView.findViewById(R.id.ll_cust_shipp_state);
        llCustShippZipCode = (LinearLayout) rootView.findViewById(R.id.ll_cust_shipp_zip_code);
        llCustShippCountry = (LinearLayout) rootView.findViewById(R.id.ll_cust_shipp_country);

        llLocalityLayout = (LinearLayout) rootView.findViewById(R.id.ll_cust_locality);
        llCustGroup = (LinearLayout) rootView.findViewById(R.id.ll_cust_group);

        // Header shown only when attribute rows are added below it.
        tvAttributeHeader = (TextView) rootView.findViewById(R.id.attribute_detail_header);
        tvCustomerName = (TextView) rootView.findViewById(R.id.tv_Customer_Name);
        tvCustomerCode = (TextView) rootView.findViewById(R.id.tv_code);
        tvContactName = (TextView) rootView.findViewById(R.id.tv_contact_name);
        tvCity = (TextView) rootView.findViewById(R.id.tv_city);
        tvAddress = (TextView) rootView.findViewById(R.id.tv_address);
        tvState = (TextView) rootView.findViewById(R.id.tv_state);
        tvPhoneNo = (TextView) rootView.findViewById(R.id.tv_phone_no);
        tvAltPhoneNo = (TextView) rootView.findViewById(R.id.alt_Phone_no);
        tvJobTitle = (TextView) rootView.findViewById(R.id.tv_JobTitle);
        tvZipCode = (TextView) rootView.findViewById(R.id.tv_zipCode);
        tvEmail = (TextView) rootView.findViewById(R.id.tv_Email);
        tvComment = (TextView) rootView.findViewById(R.id.tvComment);
        tvlocalityName = (TextView) rootView.findViewById(R.id.tv_locality);

        tvBillingAddress = (TextView) rootView.findViewById(R.id.tv_Billing_Address);
        tvBillingCity = (TextView) rootView.findViewById(R.id.tvcity);
        tvBillingState = (TextView) rootView.findViewById(R.id.tvstate);
        tvBillingZipCode = (TextView) rootView.findViewById(R.id.tvZipcodeBilling);
        tvBillingCountry = (TextView) rootView.findViewById(R.id.tv_Billing_country);
        tvShippingAddress = (TextView) rootView.findViewById(R.id.tvAddressShipping);
        tvShippingCity = (TextView) rootView.findViewById(R.id.tvCityShipping);
        tvShippingState = (TextView) rootView.findViewById(R.id.tvStateShipping);
        tvShippingZipCode = (TextView) rootView.findViewById(R.id.tvZipcodeShipping);
        tvShippingCountry = (TextView) rootView.findViewById(R.id.tvCountryShipping);

        tvCustomerGroup = (TextView) rootView.findViewById(R.id.tv_Customer_Group);
        // These ids are the ones onClick switches on, together with btn_edit and btn_delete.
        ivPhoneCall = (ImageView) rootView.findViewById(R.id.call_icon);
        ivAltContactNo = (ImageView) rootView.findViewById(R.id.call_alt_phone);
        btnEdit = (Button) rootView.findViewById(R.id.btn_edit);
        btnDelete = (Button) rootView.findViewById(R.id.btn_delete);
    }


    /**
     * This method use to receive bundle data and load the selected customer
     */
    private void getBundleData() {
        try {
            // Without arguments nothing is loaded and every view keeps its layout default.
            if (getArguments() != null) {
                // getInt returns 0 when the "id" key is absent, so the lookup below then runs with
                // id 0.
                int id = getArguments().getInt("id");
                setGetPartyName = new SetGetPartyName();
                // The placeholder is replaced by the stored record; if getDetails returns null,
                // the next line throws and the catch below leaves the page unfilled.
                setGetPartyName = objCustomerViewModel.getDetails(id);
                // Addresses are keyed by customer code, so a customer with no code gets no
                // addresses and loadPage hides both address sections.
                if (setGetPartyName.getCustomerCode() != null && !setGetPartyName.getCustomerCode().equals("")) {

                    ArrayList<SetGetAddress> addresses = objCustomerViewModel.getAddress(setGetPartyName.getCustomerCode());

                    // Only a non-null list is stored; otherwise getAddresses() keeps whatever the
                    // loaded record already held.
                    if (addresses != null) {
                        setGetPartyName.setAddresses(objCustomerViewModel.getAddress(setGetPartyName.getCustomerCode()));
                    }

                }
                // Starts empty, so a customer with a code but no attribute ids ends up with an
                // empty list rather than null.
                ArrayList<SetGetCustomerAdditionalAttribute> customerAdditionalAttributes = new ArrayList<>();
                // Unlike the address check above, the code is trimmed here: a code of only spaces
                // still queries addresses with the untrimmed value but skips attributes.
                if (setGetPartyName.getCustomerCode() != null && !setGetPartyName.getCustomerCode().trim().equals("")) {
                    // The view model's key is set to "customer_attributes" before the id and
                    // attribute lookups run on it.
                    objCustomerViewModel.setKey("customer_attributes");
                    // Returns the attribute row ids for this code; one attribute object is fetched
                    // per id, in list order, so ids [4, 9] yield a two-entry list.
                    ArrayList<Integer> ids = objCustomerViewModel.getCustomerId(setGetPartyName.getCustomerCode().trim());
                    if (ids != null && ids.size() != 0) {
                        for (int count = 0; count < ids.size(); count++) {
                            customerAdditionalAttributes.add(objCustomerViewModel.getCustomerAttributes(ids.get(count)));
                        }
                    }
                    setGetPartyName.setCustomerAttributes(customerAdditionalAttributes);
                }
                // Called only after addresses and attributes are attached, because loadPage reads
                // both from the same object.
                loadPage();
            }
        } catch (Exception e) {
            // Any failure here, including one thrown inside loadPage, is only printed; views
            // already filled before the failure stay as they are.
            e.printStackTrace();
        }
    }

    /**
     * This method use to load page element
     */
    private void loadPage() {

        // Group row: hidden when the flag is off or the name is null; a group equal to the
        // customer_group_item1 string is displayed as the customer_group_item3 string instead of
        // its stored value.
        if (mConfigurationData.getCustomerGroupVisible()) {
            if (setGetPartyName.getCustomerGroupName() == null)
                llCustGroup.setVisibility(View.GONE);
            else if (setGetPartyName.getCustomerGroupName().equals(getActivity().getString(R.string.customer_group_item1)))
                tvCustomerGroup.setText(getActivity().getString(R.string.customer_group_item3));

            else
                tvCustomerGroup.setText(setGetPartyName.getCustomerGroupName());
        } else {
            llCustGroup.setVisibility(View.GONE);
        }
        // Name and city are gated only by their flags, so an empty or null value still leaves the
        // row visible with blank text.
        if (mConfigurationData.getCustomerNameVisible()) {
            tvCustomerName.setText(setGetPartyName.getPartyName());
        } else {
            llCustName.setVisibility(View.GONE);
        }
        // The code row needs both a non-empty code and the code flag; either one failing hides it.
        if (setGetPartyName.getCustomerCode() != null && !setGetPartyName.getCustomerCode().equals(""))
            if (mConfigurationData.getCustomerCodeVisible()) {
                tvCustomerCode.setText(setGetPartyName.getCustomerCode());
            } else {
                llCustCode.setVisibility(View.GONE);
            }
        else
            llCustCode.setVisibility(View.GONE);

        if (mConfigurationData.getCustomerCityVisible()) {
            tvCity.setText(setGetPartyName.getCity());
        } else {
            llCustCity.setVisibility(View.GONE);
        }

        // Address, state, locality and comment also treat the literal text "null" as empty, so a
        // stored "null" hides the row instead of printing the word.
        if (setGetPartyName.getCustAddress() != null && !setGetPartyName.getCustAddress().equals("null") && !setGetPartyName.getCustAddress().equals("")) {
            tvAddress.setText(setGetPartyName.getCustAddress());
            llCustAdd.setVisibility(View.VISIBLE);
        } else
            llCustAdd.setVisibility(View.GONE);
        // State has no config flag; it depends only on having a value.
        if (setGetPartyName.getCustState() != null && !setGetPartyName.getCustState().equals("null") && !setGetPartyName.getCustState().equals("")) {
            tvState.setText(setGetPartyName.getCustState());
            llCustState.setVisibility(View.VISIBLE);

        } else
            llCustState.setVisibility(View.GONE);

        // Locality needs a usable value and the locality flag; if either is missing the row is
        // hidden.
        if (setGetPartyName.getLocalityName() != null && !setGetPartyName.getLocalityName().equals("null") && !setGetPartyName.getLocalityName().equals("")) {
            if (mConfigurationData.getCustomerLocalityVisible()) {
                tvlocalityName.setText(setGetPartyName.getLocalityName());
                llLocalityLayout.setVisibility(View.VISIBLE);
            } else {
                llLocalityLayout.setVisibility(View.GONE);
            }
        } else
            llLocalityLayout.setVisibility(View.GONE);

        // Contact name needs a non-empty value and the contact-name flag; either failing hides the
        // row.
        if (setGetPartyName.getContactName() != null && !setGetPartyName.getContactName().equals(""))
            if (mConfigurationData.getCustomerContactNameVisible()) {
                tvContactName.setText(setGetPartyName.getContactName());
                llCustContactName.setVisibility(View.VISIBLE);
            } else {
                llCustContactName.setVisibility(View.GONE);
            }
        else
            llCustContactName.setVisibility(View.GONE);
        // Phone: the row collapses with GONE while the call icon goes INVISIBLE, so the icon can
        // only be tapped when a number exists and the phone flag is on.
        if (setGetPartyName.getContactNo() != null && !setGetPartyName.getContactNo().equals("")) {
            if (mConfigurationData.getCustomerPhoneNoVisible()) {
                ivPhoneCall.setVisibility(View.VISIBLE);
                tvPhoneNo.setText(String.valueOf(setGetPartyName.getContactNo()));
                llCustPhoneNo.setVisibility(View.VISIBLE);
            } else {
                ivPhoneCall.setVisibility(View.INVISIBLE);
                llCustPhoneNo.setVisibility(View.GONE);
            }
        } else {
            ivPhoneCall.setVisibility(View.INVISIBLE);
            llCustPhoneNo.setVisibility(View.GONE);
        }
        // Same rule as the main phone, using the alternate number, its own flag and
        // ivAltContactNo.
        if (setGetPartyName.getAltContactNo() != null && !setGetPartyName.getAltContactNo().equals("")) {
            if (mConfigurationData.getCustomerAltPhoneNoVisible()) {
                ivAltContactNo.setVisibility(View.VISIBLE);
                tvAltPhoneNo.setText(String.valueOf(setGetPartyName.getAltContactNo()));
                llCustAtPhoneNo.setVisibility(View.VISIBLE);
            } else {
                ivAltContactNo.setVisibility(View.INVISIBLE);
                llCustAtPhoneNo.setVisibility(View.GONE);
            }
        } else {
            ivAltContactNo.setVisibility(View.INVISIBLE);
            llCustAtPhoneNo.setVisibility(View.GONE);
        }

        // Zip code has no config flag and is trimmed first, so a value of only spaces hides the
        // row.
        if (setGetPartyName.getZipCode() != null && !setGetPartyName.getZipCode().trim().equals("")) {

            llCustZipCode.setVisibility(View.VISIBLE);
            tvZipCode.setText(setGetPartyName.getZipCode());
        } else {
            llCustZipCode.setVisibility(View.GONE);
        }
        // Job title and email each need a non-empty value and their own flag.
        if (setGetPartyName.getJobTitle() != null && !setGetPartyName.getJobTitle().equals("")) {
            if (mConfigurationData.getCustomerJobTitleVisible()) {
                llCustJobTitle.setVisibility(View.VISIBLE);
                tvJobTitle.setText(setGetPartyName.getJobTitle());
            } else {
                llCustJobTitle.setVisibility(View.GONE);
            }
        } else
            llCustJobTitle.setVisibility(View.GONE);
        if (setGetPartyName.getEmailId() != null && !setGetPartyName.getEmailId().equals("")) {
            if (mConfigurationData.getCustomerEmailVisible()) {
                llCustEmail.setVisibility(View.VISIBLE);
                tvEmail.setText(setGetPartyName.getEmailId());
            } else {
                llCustEmail.setVisibility(View.GONE);
            }
        } else
            llCustEmail.setVisibility(View.GONE);
        // Comment shown from the description only when it is non-blank after trimming and not the
        // text "null"; it has no config flag.
        if (setGetPartyName.getDescription() != null && !setGetPartyName.getDescription().trim().equals("") && !setGetPartyName.getDescription().equals("null")) {
            llCommentLayout.setVisibility(View.VISIBLE);
            tvComment.setText(setGetPartyName.getDescription());
        } else
            llCommentLayout.setVisibility(View.GONE);

        // Both sections start hidden, so a customer with only a "billing" entry never shows the
        // shipping section.
        llBillingLayout.setVisibility(View.GONE);
        llShippingLayout.setVisibility(View.GONE);
        if (setGetPartyName.getAddresses() != null && setGetPartyName.getAddresses().size() > 0) {

            for (int count = 0; count < setGetPartyName.getAddresses().size(); count++) {
                // Switching on a String throws if getType() is null; that exception reaches
                // getBundleData's catch. Unrecognised types are ignored, and a later entry of the
                // same type overwrites an earlier one, so with two "billing" entries the second
                // one's text stays.
                switch (setGetPartyName.getAddresses().get(count).getType()) {
                    case "billing":

                        // This VISIBLE is provisional; setBillingAddress then decides the final
                        // visibility from the address content and the billing flag.
                        llBillingLayout.setVisibility(View.VISIBLE);
                        setBillingAddress(setGetPartyName.getAddresses().get(count));
                        break;
                    case "shipping":

                        llShippingLayout.setVisibility(View.VISIBLE);
                        setShippingAddress(setGetPartyName.getAddresses().get(count));
                        break;
                    // One address fills both sections, each still subject to its own config flag
                    // inside the setter.
                    case "billingShippingSame":

                        llBillingLayout.setVisibility(View.VISIBLE);
                        setBillingAddress(setGetPartyName.getAddresses().get(count));

                        llShippingLayout.setVisibility(View.VISIBLE);
                        setShippingAddress(setGetPartyName.getAddresses().get(count));
                        break;
                }
            }
        } else {
            llBillingLayout.setVisibility(View.GONE);
            llShippingLayout.setVisibility(View.GONE);
        }
        // Attribute rows are built through the adapter's getView and added straight into a
        // LinearLayout, so every row is inflated at once and addView appends; running loadPage
        // again on the same view would add the rows a second time.
        if (mConfigurationData.getCustomerAttributeVisible()) {
            if (setGetPartyName.getCustomerAttribute() != null && setGetPartyName.getCustomerAttribute().size() > 0) {

                CustomerAttributeDetailAdapter objAttributeAdapter = new CustomerAttributeDetailAdapter(getActivity()
                        , R.layout.customer_attribute_detail_adapter, setGetPartyName.getCustomerAttribute());
                for (int count = 0; count < objAttributeAdapter.getCount(); count++) {
                    // A null convertView makes the adapter produce a fresh view for each position.
                    llAttributeDetail.addView(objAttributeAdapter.getView(count, null, llAttributeDetail));
                }
                tvAttributeHeader.setVisibility(View.VISIBLE);
            } else {

                tvAttributeHeader.setVisibility(View.GONE);
            }
        } else
            tvAttributeHeader.setVisibility(View.GONE);
    }

    /**
     * Fills the billing rows from one address; the section is shown only when at least one of
     * address, city, state, zip or country is non-empty and the billing flag is on. For example,
     * an address with only a city set shows just the city row, with the section visible if the
     * flag allows it. Unlike loadPage, the text "null" counts as a value here.
     */
    private void setBillingAddress(SetGetAddress setGetAddress) {
        try {
            if ((setGetAddress.getAddress() != null && !setGetAddress.getAddress().equals("")) ||
                    (setGetAddress.getCity() != null && !setGetAddress.getCity().equals("")) ||
                    (setGetAddress.getState() != null && !setGetAddress.getState().equals("")) ||
                    (setGetAddress.getState() != null && !setGetAddress.getState().equals("")) ||
                    (setGetAddress.getZipCode() != null && !setGetAddress.getZipCode().equals("")) ||
                    (setGetAddress.getCountry() != null && !setGetAddress.getCountry().equals(""))) {
                // Each sub-row is shown or hidden on its own value, independently of the others.
                if (setGetAddress.getAddress() != null && !setGetAddress.getAddress().equals("")) {
                    tvBillingAddress.setText(setGetAddress.getAddress());
                    llCustBillAddress.setVisibility(View.VISIBLE);
                } else
                    llCustBillAddress.setVisibility(View.GONE);
                if (setGetAddress.getCity() != null && !setGetAddress.getCity().equals("")) {
                    tvBillingCity.setText(setGetAddress.getCity());
                    llCustBillCity.setVisibility(View.VISIBLE);
                } else
                    llCustBillCity.setVisibility(View.GONE);
                if (setGetAddress.getState() != null && !setGetAddress.getState().equals("")) {
                    tvBillingState.setText(setGetAddress.getState());
                    llCustBillState.setVisibility(View.VISIBLE);
                } else
                    llCustBillState.setVisibility(View.GONE);
                if (setGetAddress.getZipCode() != null && !setGetAddress.getZipCode().equals("")) {
                    tvBillingZipCode.setText(setGetAddress.getZipCode());
                    llCustBillZipCode.setVisibility(View.VISIBLE);
                } else
                    llCustBillZipCode.setVisibility(View.GONE);
                if (setGetAddress.getCountry() != null && !setGetAddress.getCountry().equals("")) {
                    tvBillingCountry.setText(setGetAddress.getCountry());
                    llCustBillCountry.setVisibility(View.VISIBLE);
                } else
                    llCustBillCountry.setVisibility(View.GONE);

                // Checked last so the flag overrides the VISIBLE that loadPage set before calling
                // this method.
                if (mConfigurationData.getCustomerBillingAddressVisible())
                    llBillingLayout.setVisibility(View.VISIBLE);
                else
                    llBillingLayout.setVisibility(View.GONE);
            } else
                llBillingLayout.setVisibility(View.GONE);

        } catch (Exception e) {
            // A null address, or any other exception, is printed and the billing section keeps its
            // previous visibility.
            e.printStackTrace();
        }
    }

    /**
     * Mirror of setBillingAddress for the shipping views, with the final visibility decided by the
     * shipping flag.
     */
    private void setShippingAddress(SetGetAddress setGetAddress) {
        try {
            if ((setGetAddress.getAddress() != null && !setGetAddress.getAddress().equals("")) ||
                    (setGetAddress.getCity() != null && !setGetAddress.getCity().equals("")) ||
                    (setGetAddress.getState() != null && !setGetAddress.getState().equals("")) ||
                    (setGetAddress.getState() != null && !setGetAddress.getState().equals("")) ||
                    (setGetAddress.getZipCode() != null && !setGetAddress.getZipCode().equals("")) ||
                    (setGetAddress.getCountry() != null && !setGetAddress.getCountry().equals(""))) {
                if (setGetAddress != null && !setGetAddress.equals(""))
                    llShippingLayout.setVisibility(View.VISIBLE);
                else
                    llShippingLayout.setVisibility(View.GONE);
                // Each sub-row is shown or hidden on its own value, independently of the others.
                if (setGetAddress.getAddress() != null && !setGetAddress.getAddress().equals("")) {
                    tvShippingAddress.setText(setGetAddress.getAddress());
                    llCustShippAddress.setVisibility(View.VISIBLE);
                } else
                    llCustShippAddress.setVisibility(View.GONE);
                if (setGetAddress.getCity() != null && !setGetAddress.getCity().equals("")) {
                    tvShippingCity.setText(setGetAddress.getCity());
                    llCustShippCity.setVisibility(View.VISIBLE);
                } else
                    llCustShippCity.setVisibility(View.GONE);
                if (setGetAddress.getState() != null && !setGetAddress.getState().equals("")) {
                    tvShippingState.setText(setGetAddress.getState());
                    llCustShippState.setVisibility(View.VISIBLE);
                } else
                    llCustShippState.setVisibility(View.GONE);
                if (setGetAddress.getZipCode() != null && !setGetAddress.getZipCode().equals("")) {
                    tvShippingZipCode.setText(setGetAddress.getZipCode());
                    llCustShippZipCode.setVisibility(View.VISIBLE);
                } else
                    llCustShippZipCode.setVisibility(View.GONE);
                if (setGetAddress.getCountry() != null && !setGetAddress.getCountry().equals("")) {
                    tvShippingCountry.setText(setGetAddress.getCountry());
                    llCustShippCountry.setVisibility(View.VISIBLE);
                } else
                    llCustShippCountry.setVisibility(View.GONE);

                // Final say on the section, overriding the VISIBLE set earlier in this method and
                // in loadPage.
                if (mConfigurationData.getCustomerShippingAddressVisible())
                    llShippingLayout.setVisibility(View.VISIBLE);
                else
                    llShippingLayout.setVisibility(View.GONE);
            } else
                llShippingLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is Override Method() executes actions based on click event
     *
     * @param v click view
     */
    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view; all four ids were registered in
        // setClickListener.
        switch (v.getId()) {
            case R.id.call_icon:
                // The length check skips an empty number, and the icon is only VISIBLE when
                // loadPage found a non-empty number and the phone flag was on.
                String contact = String.valueOf(setGetPartyName.getContactNo());
                if (contact.length() > 0) {
                    try {
                        // ACTION_CALL dials directly, which needs the CALL_PHONE runtime
                        // permission; the intent is built before the check but started only after
                        // it passes.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + contact));
                        // When the permission is missing, only a toast is shown and the method
                        // returns; no permission request is made here.
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(getActivity(), MainActivity.instance.getString(R.string.permission_call), Toast.LENGTH_LONG).show();
                            return;
                        }
                        getActivity().startActivity(intent);
                    } catch (Exception e) {
                        // Any failure to start the call, such as no activity handling the tel:
                        // URI, becomes a toast instead of a crash.
                        Toast.makeText(getActivity(), getActivity().getString(R.string.call_problem), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.call_alt_phone:
                // Same flow as the main number, using the alternate number.
                String altContactNo = String.valueOf(setGetPartyName.getAltContactNo());
                if (altContactNo.length() > 0) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + altContactNo));
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(getActivity(), MainActivity.instance.getString(R.string.permission_call), Toast.LENGTH_LONG).show();
                            return;
                        }
                        getActivity().startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.call_problem), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.btn_edit:
                // Navigates to the edit form with the loaded customer's fields.
                editCustomer();
                break;
            case R.id.btn_delete:
                // The party id is captured now and passed to the dialog, whose delete handler uses
                // it for the row removal.
                String partyName = setGetPartyName.getPartyName();
                Integer partyId = setGetPartyName.getId();
                AlertDialog deleteConfirmationDialogBox = deleteCustomerConfirmation(partyName, partyId);
                deleteConfirmationDialogBox.show();
                break;
        }
    }

    /**
     * This method builds the confirmation dialog that deletes the selected customer
     *
     * @param partyName party name
     * @param partyId   PartyId
     * @return AlertDialog
     */
    private AlertDialog deleteCustomerConfirmation(String partyName, final Integer partyId) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setMessage(getActivity().getResources().getString(R.string.dialog_delete_text))
                .setIcon(R.drawable.delete_1)
                .setPositiveButton(getActivity().getResources().getString(R.string.dialog_delete_header),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Stays empty when the customer has no code, which sends the flow
                                // to the branch that skips address deletion.
                                ArrayList<Integer> ids = new ArrayList<>();
                                if (setGetPartyName.getCustomerCode() != null && !setGetPartyName.getCustomerCode().equals(""))
                                    ids = objCustomerViewModel.getId(setGetPartyName.getCustomerCode());

                                // Taken from the object loaded in getBundleData rather than
                                // re-queried, so it holds the attributes present when the screen
                                // opened.
                                ArrayList<SetGetCustomerAdditionalAttribute> customerAdditionalAttributes = setGetPartyName.getCustomerAttribute();
                                // deletePartyId returns the count of removed rows; any value other
                                // than 1 is treated as failure and nothing else is deleted.
                                int row = objDatabaseHandlar.deletePartyId(partyId);
                                Log.d("row", "" + row);
                                if (row == 1) {
                                    if (ids != null && ids.size() > 0) {
                                        // Address deletion must report 1 for the flow to continue;
                                        // otherwise the attributes are left untouched and
                                        // failed_msg is shown.
                                        if (objCustomerViewModel.deleteAddress(ids) == 1) {
                                            if (customerAdditionalAttributes != null && customerAdditionalAttributes.size() > 0) {
                                                // The result of the attribute deletion is not
                                                // checked; success is reported either way.
                                                objCustomerViewModel.deleteCustomerAttributes(customerAdditionalAttributes);
                                                Toast.makeText(getActivity(), getActivity().getString(R.string.customer_deleted), Toast.LENGTH_LONG).show();
                                                // Returns to the previous screen, since this
                                                // customer no longer exists.
                                                getActivity().getSupportFragmentManager().popBackStack();
                                            } else {
                                                Toast.makeText(getActivity(), getActivity().getString(R.string.customer_deleted), Toast.LENGTH_LONG).show();
                                                getActivity().getSupportFragmentManager().popBackStack();
                                            }

                                        } else {
                                            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        if (customerAdditionalAttributes != null && customerAdditionalAttributes.size() > 0) {
                                            objCustomerViewModel.deleteCustomerAttributes(customerAdditionalAttributes);
                                            Toast.makeText(getActivity(), getActivity().getString(R.string.customer_deleted), Toast.LENGTH_SHORT).show();
                                            getActivity().getSupportFragmentManager().popBackStack();
                                        } else {
                                            Toast.makeText(getActivity(), getActivity().getString(R.string.customer_deleted), Toast.LENGTH_SHORT).show();
                                            getActivity().getSupportFragmentManager().popBackStack();
                                        }

                                    }
                                } else {
                                    Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_SHORT).show();
                                }
                                // Runs on every branch, so the dialog closes whether the deletion
                                // succeeded or failed.
                                dialog.dismiss();

                            }
                        }
                )
                .setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel only closes the dialog; nothing is deleted.
                                dialog.dismiss();
                            }
                        }
                )
                .create();
        // With both set to false, the back key and outside touches cannot close the dialog; only
        // its two buttons can.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    /**
     * This method call when user interact with edit button
     */
    private void editCustomer() {
        // Any exception, for example unboxing a null id in putInt, is printed and no navigation
        // happens.
        try {
            String partyName = setGetPartyName.getPartyName();
            String city = setGetPartyName.getCity();
            // Supply partyName input as an argument.
            Bundle bundle = new Bundle();
            bundle.putString("party_name", partyName);
            // A missing, empty or literal "null" city is sent as "" so the form always receives a
            // string.
            if (city != null && !city.equals("") && !city.equals("null"))
                bundle.putString("city", city);
            else
                bundle.putString("city", "");
            // Unlike city and code, contact_no is passed as stored, even if it is null.
            bundle.putInt("id", setGetPartyName.getId());
            bundle.putString("contact_no", setGetPartyName.getContactNo());
            if (setGetPartyName.getCustomerCode() != null && !setGetPartyName.getCustomerCode().equals(""))
                bundle.putString("customer_code", setGetPartyName.getCustomerCode());
            else
                bundle.putString("customer_code", "");
            // The "Update" flag, together with "id", is what this screen passes to the shared
            // add-customer form; the add_payment menu item opens the same screen without them.
            bundle.putString("flag", "Update");
            FragmentHelper objFragmentHelper = new FragmentHelper(getActivity());
            objFragmentHelper.navigateView("Add New Customer", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method use to show dialog for item setting
     */
    private void showDialogForConfig() {
        // Built on MainActivity.instance with no title bar; the switches and the Done button are
        // looked up inside this dialog's content view.
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_customer_setting_config);
        TextView mTvHeading = (TextView) dialog.findViewById(R.id.tv_setting);
        mTvHeading.setText(getActivity().getString(R.string.customer_detail) + " " + getActivity().getString(R.string.setting));
        // Order matters: the switches must be bound before setDefaultConfig sets them, and their
        // listeners are attached only afterwards so that setting the initial checked states does
        // not fire onCheckedChanged and rewrite every setting.
        initSwitchCompact(dialog);
        setDefaultConfig();
        initButton(dialog);
        applyClickListner();
        // Done navigates to the "Customer Detail" screen without arguments and then closes the
        // dialog.
        mBtnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the Done button uses this listener, so the single case always matches.
                switch (v.getId()) {

                    case R.id.cust_Button_done:
                        objFragmentHelper.navigateView("Customer Detail", null);
                        dialog.dismiss();
                        break;
                }
            }
        });
        // The dialog cannot be dismissed by back or an outside touch, leaving Done as the only way
        // out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.show();
    }

    /**
     * This method is use to set switch to on or off based on setting status
     */
    private void setDefaultConfig() {

        // Copies each of the 13 flags onto its switch, so each switch opens in the state the
        // stored config holds.
        if (mConfigurationData.getCustomerGroupVisible())
            mCustomerGroup.setChecked(true);
        else
            mCustomerGroup.setChecked(false);
        if (mConfigurationData.getCustomerNameVisible())
            mName.setChecked(true);
        else
            mName.setChecked(false);
        if (mConfigurationData.getCustomerCodeVisible())
            mCode.setChecked(true);
        else
            mCode.setChecked(false);
        if (mConfigurationData.getCustomerContactNameVisible())
            mContactName.setChecked(true);
        else
            mContactName.setChecked(false);
        if (mConfigurationData.getCustomerCityVisible())
            mCity.setChecked(true);
        else
            mCity.setChecked(false);
        if (mConfigurationData.getCustomerLocalityVisible())
            mLocality.setChecked(true);
        else
            mLocality.setChecked(false);
        if (mConfigurationData.getCustomerPhoneNoVisible())
            mPhoneNo.setChecked(true);
        else
            mPhoneNo.setChecked(false);
        if (mConfigurationData.getCustomerAltPhoneNoVisible())
            mAltPhoneNo.setChecked(true);
        else
            mAltPhoneNo.setChecked(false);
        if (mConfigurationData.getCustomerJobTitleVisible())
            mJobTitle.setChecked(true);
        else
            mJobTitle.setChecked(false);
        if (mConfigurationData.getCustomerEmailVisible())
            mEmail.setChecked(true);
        else
            mEmail.setChecked(false);
        if (mConfigurationData.getCustomerBillingAddressVisible())
            mBillingAddress.setChecked(true);
        else
            mBillingAddress.setChecked(false);
        if (mConfigurationData.getCustomerShippingAddressVisible())
            mShippingAddress.setChecked(true);
        else
            mShippingAddress.setChecked(false);
        if (mConfigurationData.getCustomerAttributeVisible())
            mCustomerAttribute.setChecked(true);
        else
            mCustomerAttribute.setChecked(false);
    }

    private void initButton(Dialog dialogCustomerDetailConfig) {
        // Looked up in the dialog's content view, not rootView, because the button belongs to the
        // dialog layout.
        mBtnDone = (Button) dialogCustomerDetailConfig.findViewById(R.id.cust_Button_done);
    }

    /**
     * This method is use to apply click listener on switch view
     */
    private void applyClickListner() {
        // This fragment handles every switch in onCheckedChanged, which tells them apart by view
        // id.
        mCustomerGroup.setOnCheckedChangeListener(this);
        mName.setOnCheckedChangeListener(this);
        mCode.setOnCheckedChangeListener(this);
        mContactName.setOnCheckedChangeListener(this);
        mCity.setOnCheckedChangeListener(this);
        mLocality.setOnCheckedChangeListener(this);
        mPhoneNo.setOnCheckedChangeListener(this);
        mAltPhoneNo.setOnCheckedChangeListener(this);
        mJobTitle.setOnCheckedChangeListener(this);
        mEmail.setOnCheckedChangeListener(this);
        mBillingAddress.setOnCheckedChangeListener(this);
        mShippingAddress.setOnCheckedChangeListener(this);
        mCustomerAttribute.setOnCheckedChangeListener(this);
    }

    private void initSwitchCompact(Dialog dialog) {
        // Rebound on every dialog build, so the fields always point at the current dialog's
        // switches.
        mCustomerGroup = (SwitchCompat) dialog.findViewById(R.id.switch_customer_Group);
        mName = (SwitchCompat) dialog.findViewById(R.id.switch_customer_Name);
        mCode = (SwitchCompat) dialog.findViewById(R.id.switch_customer_code);
        mContactName = (SwitchCompat) dialog.findViewById(R.id.switch_customer_Contact);
        mCity = (SwitchCompat) dialog.findViewById(R.id.switch_customer_City);
        mLocality = (SwitchCompat) dialog.findViewById(R.id.switch_customer_Locality);
        mPhoneNo = (SwitchCompat) dialog.findViewById(R.id.switch_customer_phoneNo);
        mAltPhoneNo = (SwitchCompat) dialog.findViewById(R.id.switch_customer_Alt_phone);
        mJobTitle = (SwitchCompat) dialog.findViewById(R.id.switch_customer_jobTitle);
        mEmail = (SwitchCompat) dialog.findViewById(R.id.switch_customer_email);
        mBillingAddress = (SwitchCompat) dialog.findViewById(R.id.switch_customer_billing);
        mShippingAddress = (SwitchCompat) dialog.findViewById(R.id.switch_customer_shipping);
        mCustomerAttribute = (SwitchCompat) dialog.findViewById(R.id.switch_customer_attribute);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, including a return to this screen from the back stack.
        Analytics.getInstance().trackScreenView("Customer Detail");
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Maps each switch id to its config key and stores getConfigValue(isChecked) under that
        // key. For example, turning the email switch off writes getConfigValue(false) under
        // "customer_email". Only the group switch also changes the visible page at once; the other
        // flags take effect the next time loadPage runs.
        switch (buttonView.getId()) {
            case R.id.switch_customer_Group:
                new SettingViewModel(getActivity()).setKey("customer_group");
                if (isChecked) {
                    mObjSettingViewModel.updateConfigSetting("customer_group", objFragmentHelper.getConfigValue(true));
                    // Only the row's visibility changes here; tvCustomerGroup is not refilled, so
                    // it shows whatever text loadPage set, which is none if the group flag was off
                    // when the page loaded.
                    llCustGroup.setVisibility(View.VISIBLE);
                } else {
                    llCustGroup.setVisibility(View.GONE);
                    mObjSettingViewModel.updateConfigSetting("customer_group", objFragmentHelper.getConfigValue(false));
                }
                break;
            case R.id.switch_customer_Name:
                new SettingViewModel(getActivity()).setKey("customer_name");
                // The customer-name setting is written here, but llCustName is not touched until
                // the page reloads.
                if (isChecked) {
                    mObjSettingViewModel.updateConfigSetting("customer_name", objFragmentHelper.getConfigValue(true));
                } else {
                    mObjSettingViewModel.updateConfigSetting("customer_name", objFragmentHelper.getConfigValue(false));
                }
                break;
            case R.id.switch_customer_code:
                new SettingViewModel(getActivity()).setKey("customer_code");
                if (isChecked) {
                    mObjSettingViewModel.updateConfigSetting("customer_code", objFragmentHelper.getConfigValue(true));
                } else {
                    mObjSettingViewModel.updateConfigSetting("customer_code", objFragmentHelper.getConfigValue(false));

                }
                break;
            case R.id.switch_customer_Contact:
                new SettingViewModel(getActivity()).setKey("customer_contact_name");
                if (isChecked) {
                    mObjSettingViewModel.updateConfigSetting("customer_contact_name", objFragmentHelper.getConfigValue(true));
                } else {
                    mObjSettingViewModel.updateConfigSetting("customer_contact_name", objFragmentHelper.getConfigValue(false));
                }
                break;
            case R.id.switch_customer_City:
                new SettingViewModel(getActivity()).setKey("customer_city");
                if (isChecked) {
                    mObjSettingViewModel.updateConfigSetting("customer_city", objFragmentHelper.getConfigValue(true));
                } else {
                    mObjSettingViewModel.updateConfigSetting("customer_city", objFragmentHelper.getConfigValue(false));
                }
                break;
            case R.id.switch_customer_Locality:
                new SettingViewModel(getActivity()).setKey("customer_locality");
                if (isChecked) {
                    mObjSettingViewModel.updateConfigSetting("customer_locality", objFragmentHelper.getConfigValue(true));
                } else {
                    mObjSettingViewModel.updateConfigSetting("customer_locality", objFragmentHelper.getConfigValue(false));
                }
                break;
            case R.id.switch_customer_phoneNo:
                new SettingViewModel(getActivity()).setKey("customer_phone_no");
                // The phone setting is saved, but ivPhoneCall and llCustPhoneNo keep their current
                // visibility until the next loadPage.
                if (isChecked) {
                    mObjSettingViewModel.updateConfigSetting("customer_phone_no", objFragmentHelper.getConfigValue(true));
                } else {
                    mObjSettingViewModel.updateConfigSetting("customer_phone_no", objFragmentHelper.getConfigValue(false));
                }
                break;
            case R.id.switch_customer_Alt_phone:
                new SettingViewModel(getActivity()).setKey("customer_alt_phone_no");
                if (isChecked) {
                    mObjSettingViewModel.updateConfigSetting("customer_alt_phone_no", objFragmentHelper.getConfigValue(true));
                } else {
                    mObjSettingViewModel.updateConfigSetting("customer_alt_phone_no", objFragmentHelper.getConfigValue(false));
                }
                break;
            case R.id.switch_customer_jobTitle:
                new SettingViewModel(getActivity()).setKey("customer_job_title");
                if (isChecked) {
                    mObjSettingViewModel.updateConfigSetting("customer_job_title", objFragmentHelper.getConfigValue(true));
                } else {
                    mObjSettingViewModel.updateConfigSetting("customer_job_title", objFragmentHelper.getConfigValue(false));
                }
                break;
            case R.id.switch_customer_email:
                new SettingViewModel(getActivity()).setKey("customer_email");
                if (isChecked) {
                    mObjSettingViewModel.updateConfigSetting("customer_email", objFragmentHelper.getConfigValue(true));
                } else {
                    mObjSettingViewModel.updateConfigSetting("customer_email", objFragmentHelper.getConfigValue(false));

                }
                break;
            case R.id.switch_customer_billing:
                new SettingViewModel(getActivity()).setKey("customer_billing_address");
                // The billing flag is read by setBillingAddress, so this change shows only after
                // the addresses are reapplied.
                if (isChecked) {
                    mObjSettingViewModel.updateConfigSetting("customer_billing_address", objFragmentHelper.getConfigValue(true));
                } else {
                    mObjSettingViewModel.updateConfigSetting("customer_billing_address", objFragmentHelper.getConfigValue(false));

                }
                break;
            case R.id.switch_customer_shipping:
                new SettingViewModel(getActivity()).setKey("customer_shipping_address");
                if (isChecked) {
                    mObjSettingViewModel.updateConfigSetting("customer_shipping_address", objFragmentHelper.getConfigValue(true));
                } else {
                    mObjSettingViewModel.updateConfigSetting("customer_shipping_address", objFragmentHelper.getConfigValue(false));
                }
                break;
            case R.id.switch_customer_attribute:
                new SettingViewModel(getActivity()).setKey("customer_attribute");
                // Attribute rows already added to llAttributeDetail stay on screen; the flag is
                // next read in loadPage.
                if (isChecked) {
                    mObjSettingViewModel.updateConfigSetting("customer_attribute", objFragmentHelper.getConfigValue(true));
                } else {
                    mObjSettingViewModel.updateConfigSetting("customer_attribute", objFragmentHelper.getConfigValue(false));
                }
                break;
        }
    }
}
