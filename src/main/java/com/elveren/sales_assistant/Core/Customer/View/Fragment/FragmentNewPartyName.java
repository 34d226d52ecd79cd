/*
 * Runs the add-or-edit customer form. onCreateView binds the views, fills the customer-group
 * spinner, then reads the arguments, which put the screen in edit mode (prefilled from
 * CustomerViewModel) or leave it in add mode. The phone-book menu item copies a picked device
 * contact's name, numbers, email and postal address into the form. Saving runs validate, then
 * setCustomer turns the fields into a SetGetPartyName with address records, and addPartyToDB or
 * updateDataTodb stores it. A switch derives the customer code from the party name on every name
 * edit, and a finished add can fill the static sPartyName and sCustomerId.
 */
package com.elveren.sales_assistant.Core.Customer.View.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.GroupName;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter.GroupSpinnerAdapter;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetAddress;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetCustomerAdditionalAttribute;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetMasterAttribute;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Adapter.CustomerAttributesAdapter;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.CustomAnimation;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * One instance listens for its own buttons, for both the same-address checkbox and the auto-code
 * switch, and for text changes of the party-name field only. For that reason onClick and
 * onCheckedChanged both dispatch on the view id.
 */
public class FragmentNewPartyName extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, TextWatcher {

    /**
     * Used in add mode for the duplicate-name and duplicate-code checks; every other read and
     * write in this class goes through objCustomerViewModel.
     */
    DatabaseHandler objDatabaseHandler;
    FragmentHelper fragmentHelper;
    Button btnAdd, btnAdditinalAttributes;
    ImageButton btnAddBillingAddress, btnAddShippingAddress;
    EditText etCustomerCode, etBillingAddress, etBillingCity, etBillingState, etBillingZipCode, etBillingCountry, etCustomerAdd, etCustomerState;
    EditText etShippingAddress, etShippingCity, etShippingState, etShippingZipCode, etShippingCountry, etPartyName, etCity, etContact, etEmail, etContactName, etJobTitle, etZipCode, etLocalityName, etAltContactNo, etDescription;
    TextInputLayout txtCustomerCode, txtPartyName, txtCityName, txtLocalityName, txtContact, txtEmail, txtContactName, txtAltConatctNo, txtJobTitle, txtZipCode;
    SwitchCompat scCustomerCode;
    /**
     * isUpdate stays null in add mode and holds the "flag" argument in edit mode; save, menu and
     * auto-code logic branch on it equalling "Update". partyName, city, contactNo and customerCode
     * keep the values passed in for editing. customerCode is the original code: unticking the
     * auto-code switch restores it, and updateDataTodb passes it to updateCode beside the form's
     * code.
     */
    String city, partyName, contactNo, customerCode, isUpdate = null, localityName;
    private CheckBox cbBillingShipping;
    private String mFromView;
    /**
     * Row id of the customer being edited, taken from the "id" argument. It loads the stored
     * record and is the numeric suffix of generated codes in edit mode; in add mode it stays 0.
     */
    int id;
    View rootView;
    private LinearLayout lvAdditionalAttributes;
    /**
     * Once setAdditionalAttributes runs, this field refers to the adapter's own list and not a
     * copy, so stamping customer name and code on its entries changes the adapter's items too. An
     * empty list means no attribute rows are written on save.
     */
    private ArrayList<SetGetCustomerAdditionalAttribute> selectedAttributes = new ArrayList<>();
    /**
     * Null until the attributes panel is first expanded, and while null, setAdditionalAttributes
     * reports success without checking anything. Each expansion replaces it with a new adapter.
     */
    private CustomerAttributesAdapter objAttributeAdapter;
    private CustomerViewModel objCustomerViewModel;
    private LinearLayout llSameAddress, llBillingAddress, llShippingAddress;
    /**
     * Static, so these outlive this fragment and are shared by every instance.
     * moveToOtherFragments writes them just before popping the back stack when the form was opened
     * from an order or delivery-memo screen.
     */
    public static String sPartyName = "";
    public static Integer sCustomerId;
    /**
     * Stored record loaded in edit mode; setData reads from it the fields that are not passed as
     * separate arguments.
     */
    private SetGetPartyName setGetPartyName;
    private Spinner customerGroupSpinner;
    private ArrayList<GroupName> customerGroupList;
    /**
     * Set by the spinner listener from the selected GroupName. setCustomer and addPartyToDB call
     * equals on customerGroupName, so it has to be assigned before a save.
     */
    private String customerGroupName;
    private Integer groupNameId;
    private GroupSpinnerAdapter groupAdapter;

    /**
     * The call order matters. initVariable must find the views before setClickListner and
     * bindCustomerGroupData touch them. The spinner is filled before getBundleData because edit
     * mode's setData selects a group by its index in that list. setClickListner also runs before
     * setData, so setData's programmatic setChecked on the same-address checkbox already reaches
     * onCheckedChanged.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_new_party_name, container, false);
        // Uses the static MainActivity.instance as context instead of getActivity(), as do the
        // group dialog, the animations and the action-bar calls below.
        objDatabaseHandler = new DatabaseHandler(MainActivity.instance);
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
        fragmentHelper = new FragmentHelper(getActivity());
        // Created once per view; every customer, group, address and attribute query below goes
        // through it.
        objCustomerViewModel = new CustomerViewModel(getActivity());
        fragmentHelper.replaceHamburgerIcon(getActivity());
        customerGroupList = new ArrayList<>();
        initVariable();
        setClickListner();
        bindCustomerGroupData();
        getBundleData();
        return rootView;

    }

    /**
     * Method defined to bind customer group values in Spinner.
     */
    private void bindCustomerGroupData() {
        // Builds the spinner list from the stored groups plus two fixed entries placed in front,
        // so stored groups start at position 2. Position 0 is the default choice, and position 1
        // is the entry whose selection opens the add-group dialog. It runs again after a new group
        // is saved, which replaces the list, the adapter and the selection listener.
        try {
            customerGroupList = new ArrayList<>();
            customerGroupList = objCustomerViewModel.getAllCustomerGroup();

            GroupName groupName = new GroupName();
            groupName.setGroupName(getActivity().getString(R.string.customer_group_item1));
            // Inserted at 0 after the query so that it is the default selection. setCustomer
            // stores this choice under the customer_group_item3 string, not under its own text.
            customerGroupList.add(0, groupName);

            GroupName groupName1 = new GroupName();
            groupName1.setGroupName(getActivity().getString(R.string.customer_group_item2));
            // Choosing this entry does not pick a group; the listener in setCustomerGroupSpinner
            // opens the add-group dialog for it.
            customerGroupList.add(1, groupName1);

            //creating adapter for spinner
            groupAdapter = new GroupSpinnerAdapter(MainActivity.instance, R.layout.shipping_list, customerGroupList);

            //attaching adapter to spinner
            customerGroupSpinner.setAdapter(groupAdapter);

            setCustomerGroupSpinner();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the whole list and keeps the last position that either holds the fixed default entry
     * or matches groupName ignoring case. A match after position 0 therefore wins, and no match
     * returns 0. Example: for [default, add-new, "Retail", "Wholesale"] and "wholesale", position
     * 0 sets 0, position 3 sets 3, and 3 is returned. A null groupName never matches, since
     * equalsIgnoreCase(null) is false, so it yields 0.
     */
    public int getIndex(String groupName) {
        int index = 0;
        for (int counter = 0; counter < customerGroupList.size(); counter++) {
            if (customerGroupList.get(counter).getGroupName().equals(getActivity().getString(R.string
                    .customer_group_item1)))
                index = counter;
            else if (customerGroupList.get(counter).getGroupName().equalsIgnoreCase(groupName)) {
                index = counter;
            }
        }
        return index;
    }

    /**
     * Method defined to bind the event on Spinner.
     */
    private void setCustomerGroupSpinner() {
        try {
            // The selected item is read from the spinner's current position, and its name and id
            // are copied into the fields that setCustomer saves. Picking the add-new entry still
            // records that entry's name; the dialog's buttons then move the selection back to
            // position 0 or to the newly added group.
            customerGroupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    //Getting the selected item from spinner
                    GroupName selectedValue = (GroupName) customerGroupSpinner.getItemAtPosition(customerGroupSpinner.getSelectedItemPosition());
                    customerGroupName = selectedValue.getGroupName();
                    groupNameId = selectedValue.getGroupNameId();

                    if (customerGroupName.equals(getActivity().getString(R.string.customer_group_item2))) {
                        showCustomerGroupDialog();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method defined to show dialog for add Customer Group.
     */
    private void showCustomerGroupDialog() {
        // The dialog can't be cancelled and ignores outside touches, so it closes only through its
        // close text, its close icon or submit. Each of these moves the spinner off the add-new
        // entry at position 1. Without that reset the add-new text would stay in customerGroupName
        // and setCustomer would save it as the customer's group.
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_new_customer_group);

        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ImageView btnCancel = (ImageView) dialog.findViewById(R.id.btnClose_tax);
        TextView tvSubmit = (TextView) dialog.findViewById(R.id.submit_customer_grp);
        TextView tvClose = (TextView) dialog.findViewById(R.id.close_customer_grp);
        EditText etCustomerGroup = (EditText) dialog.findViewById(R.id.et_customer_group);

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving the selection back to 0 fires the spinner listener again, which records
                // the default entry in customerGroupName and groupNameId.
                customerGroupSpinner.setSelection(0);
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customerGroupSpinner.setSelection(0);
                dialog.dismiss();
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String customerGroup = etCustomerGroup.getText().toString().trim();
                addCustomerGroup(customerGroup);
                // addCustomerGroup may already have rebuilt the list and selected the new group.
                // This check resets to 0 only when the selection is still on add-new, as after an
                // empty name, a duplicate or an insert that returned no row id.
                if (customerGroupSpinner.getSelectedItemPosition() == 1) {
                    customerGroupSpinner.setSelection(0);
                }
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Method Defined to Add Customer Group
     */
    private void addCustomerGroup(String customerGroup) {
        // An empty name is ignored without a message. A name already in the group table shows a
        // toast and leaves rowID at 0, so nothing is rebuilt. Only a positive row id from the
        // insert rebuilds the spinner and selects the new entry by name through getIndex.
        try {
            if (!customerGroup.equals("")) {
                long rowID = 0;
                Boolean isExist = objCustomerViewModel.checkIfExistInCustomerGroupTable(customerGroup);
                if (!isExist) {
                    rowID = objCustomerViewModel.addCustomerGroupData(customerGroup);
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.customer_group_exists), Toast.LENGTH_LONG).show();
                }

                if (rowID > 0) {
                    bindCustomerGroupData();
                    customerGroupSpinner.setSelection(getIndex(customerGroup));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The phone-book item is always shown, and the help-guide item only outside edit mode. The
     * posted runnable runs later on the current thread's looper, after this callback returns, and
     * looks up the help item's view in the activity. Its long-click listener returns false, so a
     * long press is not consumed.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.findItem(R.id.phoneBook).setVisible(true);
        if (isUpdate != null && isUpdate.equals("Update")) {
            menu.findItem(R.id.help_guide).setVisible(false);
        } else {
            menu.findItem(R.id.help_guide).setVisible(true);
        }
        new Handler().post(new Runnable() {
            public void run() {
                View menuItemView = MainActivity.instance.findViewById(R.id.help_guide);
                if (menuItemView != null) {
                    menuItemView.setOnLongClickListener(new View.OnLongClickListener() {
                        public boolean onLongClick(View arg0) {
                            return false;
                        }
                    });
                }
            }
        });

    }

    /**
     * Request code 1 is the value onActivityResult checks for the contact pick. true is returned
     * for every item, including ids not handled here, so each one counts as handled by this
     * fragment.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.phoneBook:
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 1);
                break;
            case R.id.help_guide:
                Bundle bundle = new Bundle();
                bundle.putString("flag", "add_customer_guide");
                fragmentHelper.navigateView("Help Document", bundle);
                break;

        }
        return true;
    }

    /**
     * Method defines to get data from get argument.
     */
    private void getBundleData() {
        // Chooses among three modes. A "party_name" argument means edit. A "fromView" argument
        // means add launched from another screen, whose name is kept for moveToOtherFragments. No
        // arguments means a plain add. Arguments with neither key leave the action bar as it was.
        // Each branch sets its own title, and the edit branch also loads the record and relabels
        // the save button.
        try {
            if (getArguments() != null) {
                Bundle bundle = getArguments();
                if (bundle.containsKey("party_name")) {
                    partyName = bundle.getString("party_name");
                    city = bundle.getString("city");
                    isUpdate = bundle.getString("flag");
                    customerCode = bundle.getString("customer_code");
                    id = bundle.getInt("id");
                    Log.d("IDvalue", id + "");
                    contactNo = bundle.getString("contact_no");
                    setGetPartyName = new SetGetPartyName();
                    // Replaces the blank object with the stored record for this id; setData then
                    // reads description, locality, group and the other non-argument fields from
                    // it.
                    setGetPartyName = objCustomerViewModel.getDetails(id);
                    // Addresses are looked up by customer code, so a customer without a code keeps
                    // whatever addresses getDetails returned. getAddress is queried twice, once
                    // for the null check and once for the value.
                    if (customerCode != null && !customerCode.equals("")) {
                        if (objCustomerViewModel.getAddress(customerCode) != null) {
                            setGetPartyName.setAddresses(objCustomerViewModel.getAddress(customerCode));
                        }
                    }
                    setData();
                    btnAdd.setText(getActivity().getString(R.string.update));

                    ActionBar actionBar = MainActivity.instance.getSupportActionBar();
                    actionBar.setDisplayShowCustomEnabled(false);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setDisplayShowTitleEnabled(true);
                    actionBar.setTitle(getString(R.string.edit_party));
                    MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.edit_party));
                } else if (bundle.containsKey("fromView")) {
                    ActionBar actionBar = MainActivity.instance.getSupportActionBar();
                    actionBar.setDisplayShowCustomEnabled(false);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setDisplayShowTitleEnabled(true);
                    actionBar.setTitle(getString(R.string.add_new_customer));
                    mFromView = bundle.getString("fromView");
                }
            } else {
                ActionBar actionBar = MainActivity.instance.getSupportActionBar();
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setTitle(getString(R.string.add_party));
                MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.add_party));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method defined to bind the customer data to the views for editing.
     */
    private void setData() {
        // Fills the form from the edit-mode arguments and the loaded record. The view fields are
        // set in order, and any exception stops the remaining assignments and is only printed.
        try {
            // Selects the customer's stored group by name; an unknown or null name leaves position
            // 0 selected.
            customerGroupSpinner.setSelection(getIndex(setGetPartyName.getCustomerGroupName()));
            if (setGetPartyName.getDescription() != null && !setGetPartyName.getDescription().trim().equals(""))
                etDescription.setText(setGetPartyName.getDescription());
            // A code that is neither empty nor the text "null" hides the auto-code switch, so the
            // code can't be regenerated from the name. An empty or "null" code shows the switch.
            if (customerCode != null) {
                if (!customerCode.equals("null") && !customerCode.equals("")) {
                    scCustomerCode.setVisibility(View.GONE);
                    etCustomerCode.setText(customerCode);
                    // setError only shows a warning icon and message on the field. validate never
                    // reads it, so the code can still be edited and saved.
                    etCustomerCode.setError("Don't change/edit customer code,It should be unique for each customer.");
                } else {
                    scCustomerCode.setVisibility(View.VISIBLE);
                }
            }
            etPartyName.setText(partyName);
            etCity.setText(city);
            // Locality, address and state treat null, the literal text "null" and "" alike as
            // absent, and clear the field in each of those cases.
            if (setGetPartyName.getLocalityName() != null && !setGetPartyName.getLocalityName().equals("null") && !setGetPartyName.getLocalityName().equals("")) {
                etLocalityName.setText(setGetPartyName.getLocalityName());
            } else {
                etLocalityName.setText("");
            }
            if (setGetPartyName.getCustAddress() != null && !setGetPartyName.getCustAddress().equals("null") && !setGetPartyName.getCustAddress().equals("")) {
                etCustomerAdd.setText(setGetPartyName.getCustAddress());
            } else {
                etCustomerAdd.setText("");
            }
            if (setGetPartyName.getCustState() != null && !setGetPartyName.getCustState().equals("null") && !setGetPartyName.getCustState().equals("")) {
                etCustomerState.setText(setGetPartyName.getCustState());
            } else {
                etCustomerState.setText("");
            }
            etContactName.setText(setGetPartyName.getContactName());
            if (setGetPartyName.getEmailId() != null && !setGetPartyName.getEmailId().equals("")) {
                etEmail.setText(setGetPartyName.getEmailId());
            }
            // "0" stands for no contact number, the value setCustomer stores when the field is
            // left empty.
            if (!contactNo.equals("0")) {
                etContact.setText(String.valueOf(contactNo));
            }
            if (setGetPartyName.getAltContactNo() != null && !setGetPartyName.getAltContactNo().equals("")) {
                etAltContactNo.setText(String.valueOf(setGetPartyName.getAltContactNo()));
            }
            etJobTitle.setText(setGetPartyName.getJobTitle());
            etZipCode.setText(setGetPartyName.getZipCode());
            // Each address record opens its panel by setting the minus tag and icon, which onClick
            // reads as the expanded state. A "billingShippingSame" record fills both panels from
            // one record and shows the same-address row.
            if (setGetPartyName.getAddresses() != null && setGetPartyName.getAddresses().size() > 0) {
                for (int count = 0; count < setGetPartyName.getAddresses().size(); count++) {
                    switch (setGetPartyName.getAddresses().get(count).getType()) {
                        case "billing":
                            btnAddBillingAddress.setTag(R.drawable.minus_rounded);
                            llBillingAddress.setVisibility(View.VISIBLE);
                            btnAddBillingAddress.setImageResource(R.drawable.minus_rounded);
                            setBillingAddress(setGetPartyName.getAddresses().get(count));
                            break;
                        case "shipping":
                            btnAddShippingAddress.setTag(R.drawable.minus_rounded);
                            llShippingAddress.setVisibility(View.VISIBLE);
                            btnAddShippingAddress.setImageResource(R.drawable.minus_rounded);
                            btnAddShippingAddress.setImageResource(R.drawable.minus_rounded);
                            setShippingAddress(setGetPartyName.getAddresses().get(count));
                            break;
                        case "billingShippingSame":
                            // Ticking the box fires onCheckedChanged, which copies the billing
                            // fields present at that moment into shipping. The two setter calls
                            // below then overwrite both panels from the record, so the final
                            // values come from the record.
                            cbBillingShipping.setChecked(true);
                            btnAddBillingAddress.setTag(R.drawable.minus_rounded);
                            llBillingAddress.setVisibility(View.VISIBLE);
                            btnAddBillingAddress.setImageResource(R.drawable.minus_rounded);
                            btnAddShippingAddress.setTag(R.drawable.minus_rounded);
                            llSameAddress.setVisibility(View.VISIBLE);
                            llShippingAddress.setVisibility(View.VISIBLE);
                            btnAddShippingAddress.setImageResource(R.drawable.minus_rounded);
                            setBillingAddress(setGetPartyName.getAddresses().get(count));
                            setShippingAddress(setGetPartyName.getAddresses().get(count));
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method defined for bind billing address.
     *
     * @param setGetAddress
     */
    private void setBillingAddress(SetGetAddress setGetAddress) {
        // After filling the five billing fields, the same-address checkbox is hidden when all of
        // them are blank after trimming, since there would be nothing to copy to shipping.
        try {
            etBillingAddress.setText(setGetAddress.getAddress());
            etBillingCity.setText(setGetAddress.getCity());
            etBillingState.setText(setGetAddress.getState());
            etBillingZipCode.setText(setGetAddress.getZipCode());
            etBillingCountry.setText(setGetAddress.getCountry());
            if (etBillingAddress.getText().toString().trim().equals("") && etBillingCity.getText().toString().trim().equals("") && etBillingState.getText().toString().trim().equals("")
                    && etBillingZipCode.getText().toString().trim().equals("") && etBillingCountry.getText().toString().trim().equals("")) {
                cbBillingShipping.setVisibility(View.GONE);
            } else {
                cbBillingShipping.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method defined for bind shipping address.
     *
     * @param setGetAddress
     */
    private void setShippingAddress(SetGetAddress setGetAddress) {
        // Fills the five shipping fields; unlike setBillingAddress it leaves the checkbox
        // visibility alone.
        try {
            etShippingAddress.setText(setGetAddress.getAddress());
            etShippingCity.setText(setGetAddress.getCity());
            etShippingState.setText(setGetAddress.getState());
            etShippingZipCode.setText(setGetAddress.getZipCode());
            etShippingCountry.setText(setGetAddress.getCountry());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Method defines to set on click listener on views
     */
    private void setClickListner() {
        // Both address buttons start tagged with the plus drawable, meaning collapsed. onClick
        // compares these tags to decide whether to expand or collapse, so they must be set before
        // the first tap.
        btnAdd.setOnClickListener(this);
        btnAddBillingAddress.setTag(R.drawable.plus_icon_tax);
        btnAddShippingAddress.setTag(R.drawable.plus_icon_tax);
        btnAddBillingAddress.setOnClickListener(this);
        btnAddShippingAddress.setOnClickListener(this);
        scCustomerCode.setOnCheckedChangeListener(this);
        cbBillingShipping.setOnCheckedChangeListener(this);
        btnAdditinalAttributes.setOnClickListener(this);
    }

    /**
     * initializes the views
     */
    private void initVariable() {
        lvAdditionalAttributes = rootView.findViewById(R.id.additional_attributes);
        llSameAddress = rootView.findViewById(R.id.same_address);
        llShippingAddress = rootView.findViewById(R.id.shipping);
        llBillingAddress = rootView.findViewById(R.id.billing);
        etCustomerCode = rootView.findViewById(R.id.customer_Code);
        txtCustomerCode = rootView.findViewById(R.id.input_customer_code);
        scCustomerCode = rootView.findViewById(R.id.generate_customer_code);
        etPartyName = rootView.findViewById(R.id.party_name);
        etCustomerAdd = rootView.findViewById(R.id.customerAddress);
        etCustomerState = rootView.findViewById(R.id.customerState);
        etDescription = rootView.findViewById(R.id.etDescription);
        btnAdd = rootView.findViewById(R.id.add_party);
        btnAddBillingAddress = rootView.findViewById(R.id.add_billing_address);
        btnAddShippingAddress = rootView.findViewById(R.id.add_shipping_address);
        btnAdditinalAttributes = rootView.findViewById(R.id.attributes);
        txtPartyName = rootView.findViewById(R.id.input_party_name);
        txtCityName = rootView.findViewById(R.id.input_city_name);
        etCity = rootView.findViewById(R.id.city);
        txtLocalityName = rootView.findViewById(R.id.input_locality_name);
        etLocalityName = rootView.findViewById(R.id.et_locality);
        etContact = rootView.findViewById(R.id.contactNo);
        txtContact = rootView.findViewById(R.id.input_phone_number);
        txtEmail = rootView.findViewById(R.id.input_email);
        txtContactName = rootView.findViewById(R.id.input_company_name);
        cbBillingShipping = rootView.findViewById(R.id.cb_same_address);
        etContactName = rootView.findViewById(R.id.company_name);
        etEmail = rootView.findViewById(R.id.email);
        etAltContactNo = rootView.findViewById(R.id.alt_contact);
        etJobTitle = rootView.findViewById(R.id.job_title);
        etZipCode = rootView.findViewById(R.id.zip_code);
        etBillingAddress = rootView.findViewById(R.id.billing_address);
        etBillingCity = rootView.findViewById(R.id.billing_city);
        etBillingState = rootView.findViewById(R.id.billing_state);
        etBillingZipCode = rootView.findViewById(R.id.billing_zip_code);
        etBillingCountry = rootView.findViewById(R.id.billing_country);
        etShippingAddress = rootView.findViewById(R.id.shiping_address);
        etShippingCity = rootView.findViewById(R.id.shipping_city);
        etShippingState = rootView.findViewById(R.id.shipping_state);
        etShippingZipCode = rootView.findViewById(R.id.shipping_zip_code);
        etShippingCountry = rootView.findViewById(R.id.shipping_country);
        customerGroupSpinner = rootView.findViewById(R.id.customer_group_spinner);

        // Only the party-name field is watched. Every change to it, whether typed or set by
        // setData or a contact pick, runs the three TextWatcher callbacks, which regenerate the
        // code while the auto-code switch is on.
        etPartyName.addTextChangedListener(this);
    }

    /**
     * Method defined to get the attribute values from Object.
     */
    private Boolean setAdditionalAttributes() {
        // Stamps the current party name and code onto each attribute chosen in the panel and
        // reports whether all of them have a value. An entry whose value is null or the text
        // "null" makes the result false, but the loop still stamps the remaining entries. If the
        // panel was never opened, the result is true and selectedAttributes keeps its previous
        // contents.
        Boolean isAttributeValid = true;
        if (objAttributeAdapter != null) {
            selectedAttributes = new ArrayList<>();
            selectedAttributes = objAttributeAdapter.selectedAttributes;
            for (int count = 0; count < selectedAttributes.size(); count++) {
                selectedAttributes.get(count).setCustomerName(etPartyName.getText().toString().trim());
                selectedAttributes.get(count).setCustomerCode(etCustomerCode.getText().toString().trim());
                if (selectedAttributes.get(count).getValue() == null || selectedAttributes.get(count).getValue().equals("null")) {
                    isAttributeValid = false;
                }
            }
        }
        return isAttributeValid;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_party:
                validate();
                break;
            case R.id.add_billing_address:
                // Toggles the billing panel. The tag records the state, not the visibility, and
                // the icon follows the tag.
                if (btnAddBillingAddress.getTag().equals(R.drawable.plus_icon_tax)) {
                    btnAddBillingAddress.setTag(R.drawable.minus_rounded);
                    llBillingAddress.setVisibility(View.VISIBLE);
                    btnAddBillingAddress.setImageResource(R.drawable.minus_rounded);
                } else {
                    btnAddBillingAddress.setTag(R.drawable.plus_icon_tax);
                    llBillingAddress.setVisibility(View.GONE);
                    btnAddBillingAddress.setImageResource(R.drawable.plus_icon_tax);
                }
                break;
            case R.id.add_shipping_address:
                // The same-address checkbox is shown only when some billing field has text, and
                // this is recomputed at each tap on the shipping button, not while typing.
                if (etBillingAddress.getText().toString().trim().equals("") && etBillingCity.getText().toString().trim().equals("") && etBillingState.getText().toString().trim().equals("")
                        && etBillingZipCode.getText().toString().trim().equals("") && etBillingCountry.getText().toString().trim().equals("")) {
                    cbBillingShipping.setVisibility(View.GONE);
                } else {
                    cbBillingShipping.setVisibility(View.VISIBLE);
                }
                if (btnAddShippingAddress.getTag().equals(R.drawable.plus_icon_tax)) {
                    btnAddShippingAddress.setTag(R.drawable.minus_rounded);
                    // The same-address row appears only when billing is already expanded.
                    // Collapsing shipping hides that row again but neither unticks the checkbox
                    // nor clears the shipping fields, so their text is still read by setCustomer.
                    if (btnAddBillingAddress.getTag().equals(R.drawable.minus_rounded)) {
                        llSameAddress.setVisibility(View.VISIBLE);
                    }
                    llShippingAddress.setVisibility(View.VISIBLE);
                    btnAddShippingAddress.setImageResource(R.drawable.minus_rounded);
                } else {
                    llSameAddress.setVisibility(View.GONE);
                    btnAddShippingAddress.setTag(R.drawable.plus_icon_tax);
                    llShippingAddress.setVisibility(View.GONE);
                    btnAddShippingAddress.setImageResource(R.drawable.plus_icon_tax);
                }
                break;
            case R.id.attributes:
                // This toggle tests the container's visibility. Each expansion rebuilds the rows
                // through showAdditionalAttributes with a new adapter, while collapsing keeps the
                // current objAttributeAdapter.
                if (lvAdditionalAttributes.getVisibility() == View.VISIBLE) {
                    collapsibleView(btnAdditinalAttributes, lvAdditionalAttributes);
                } else {
                    expandableView(btnAdditinalAttributes, lvAdditionalAttributes);
                    showAdditionalAttributes();
                }
                break;
        }

    }

    /**
     * Method defined to bind attribute values in List
     */
    private void showAdditionalAttributes() {
        // Clears the container first so repeated expansions don't stack rows. Existing values are
        // loaded only when a code is entered: the key is set on the view model, the customer's
        // attribute row ids are fetched by code, and each id yields one stored attribute. The
        // master attribute list then drives the rows, each inflated by the adapter's getView and
        // added directly to the LinearLayout.
        try {
            lvAdditionalAttributes.removeAllViews();
            ArrayList<SetGetCustomerAdditionalAttribute> customerAdditionalAttributes = new ArrayList<>();

            if (!etCustomerCode.getText().toString().trim().equals("")) {
                objCustomerViewModel.setKey("customer_attributes");
                ArrayList<Integer> ids = objCustomerViewModel.getCustomerId(etCustomerCode.getText().toString().trim());
                if (ids != null && ids.size() != 0) {
                    for (int count = 0; count < ids.size(); count++) {
                        customerAdditionalAttributes.add(objCustomerViewModel.getCustomerAttributes(ids.get(count)));
                    }
                }
            }

            ArrayList<SetGetMasterAttribute> attributeList = objCustomerViewModel.getMasterAttributes();
            if (attributeList.size() > 0) {
                objAttributeAdapter = new CustomerAttributesAdapter(getActivity(), R.layout.adapter_additional_attributes, attributeList, customerAdditionalAttributes);
                for (int count = 0; count < objAttributeAdapter.getCount(); count++) {
                    lvAdditionalAttributes.addView(objAttributeAdapter.getView(count, null, lvAdditionalAttributes));
                }
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.no_attribute_available), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Animation defined to expandable layout.
     *
     * @param btnLayout
     * @param llContentLayout
     */
    private void expandableView(Button btnLayout, final LinearLayout llContentLayout) {
        // The layout is made visible before the slide-down starts. The button switches to the
        // yellow border and minus icon to mark the open state.
        llContentLayout.setVisibility(View.VISIBLE);
        CustomAnimation.slide_down(MainActivity.instance, llContentLayout);
        btnLayout.setBackgroundResource(R.drawable.text_border_yellow);
        btnLayout.setTextColor(getResources().getColor(R.color.c_white));
        btnLayout.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.minus, 0);

    }

    /**
     * Animation defined to while collapsible layout.
     *
     * @param btnLayout
     * @param llContentLayout
     */
    private void collapsibleView(Button btnLayout, final LinearLayout llContentLayout) {
        // The slide-up is started and the layout is set to GONE right after, without waiting for
        // the animation. The button returns to the grey border and plus icon.
        CustomAnimation.slide_up(MainActivity.instance, llContentLayout);
        llContentLayout.setVisibility(View.GONE);
        btnLayout.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.plus, 0);
        btnLayout.setBackgroundResource(R.drawable.text_border_grey);
        btnLayout.setTextColor(getResources().getColor(R.color.c_white));
    }

    /**
     * Handles only the contact pick started with request code 1 and a RESULT_OK result. The picked
     * contact's URI gives the display name and _ID. The id then selects the mobile number, the
     * work number as the alternate, the emails and the postal addresses from the contacts
     * provider. Setting the party name fires the TextWatcher, so a ticked auto-code switch
     * regenerates the code.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        if (reqCode == 1 && resultCode == Activity.RESULT_OK) {
            String contactID = "";
            String email = null;
            String altContactNo = null;
            // These locals shadow the city field, so the picked contact's city never replaces the
            // value passed in for editing.
            String zipCode = null, state = null, city = null, locality = null, country = null;
            Uri uriContact = data.getData();
            String contactNumber = null, contactName = null;

            // querying contact data store
            Cursor cursor = getActivity().getContentResolver().query(uriContact, null, null, null, null);
            if (cursor.moveToFirst()) {

                // DISPLAY_NAME = The display name for the contact.

                contactName = cursor.getString(cursor.getColumnIndex(
                        ContactsContract.Contacts.DISPLAY_NAME));
                etPartyName.setText(contactName);
            }
            cursor.close();
            Log.d("", "Contact Name: " + contactName);
            // The same URI is queried a second time, projected to the _ID column, to get the id
            // that the phone, email and address queries filter on.
            Cursor cursorID = getActivity().getContentResolver().query(uriContact,
                    new String[]{ContactsContract.Contacts._ID}, null, null, null);

            if (cursorID.moveToFirst()) {
                contactID = cursorID.getString(cursorID.getColumnIndex(ContactsContract.Contacts._ID));
            }

            cursorID.close();
            Log.d("", "Contact ID: " + contactID);

            // Using the contact ID now we will get contact phone number
            Cursor cursorPhone = getActivity().getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND " +
                    ContactsContract.CommonDataKinds.Phone.TYPE + " = " +
                    ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,
                    new String[]{
                            contactID
                    },
                    null);
            if (cursorPhone.moveToFirst()) {
                contactNumber = cursorPhone.getString(cursorPhone.getColumnIndex(
                        ContactsContract.CommonDataKinds.Phone.NUMBER));
                // Keeps digits only, so "+91 98765-43210" becomes "919876543210". If no mobile
                // entry is found, the contact field keeps its current text.
                contactNumber = contactNumber.replaceAll("[\\D]", "");// extract only numeric value from string.
                etContact.setText(contactNumber);
            }
            cursorPhone.close();
            Log.d("", "Contact Phone Number: " + contactNumber);
            Cursor cursorAltPhone = getActivity().getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND " +
                    ContactsContract.CommonDataKinds.Phone.TYPE + " = " +
                    ContactsContract.CommonDataKinds.Phone.TYPE_WORK,
                    new String[]{
                            contactID
                    },
                    null);
            if (cursorAltPhone.moveToFirst()) {
                altContactNo = cursorAltPhone.getString(cursorAltPhone.getColumnIndex(
                        ContactsContract.CommonDataKinds.Phone.NUMBER));
                altContactNo = altContactNo.replaceAll("[\\D]", "");// extract only numeric value from string.

            }
            // Unlike the main number, the alternate field is cleared when no work number is found,
            // so text from an earlier pick or edit does not stay.
            if (altContactNo != null && !altContactNo.equals("")) {
                etAltContactNo.setText(altContactNo);
            } else {
                etAltContactNo.setText("");
            }
            cursorAltPhone.close();

            // Get Email Detail from cursor
            Cursor emails = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + contactID, null, null);
            // This loop is for getting multiple emails.
            while (emails.moveToNext()) {
                // Only the value from the last row survives the loop, so one email is shown even
                // when the contact has several; none clears the field.
                email = emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
            }
            if (email != null && !email.equals("")) {
                etEmail.setText(email);
            } else {
                etEmail.setText("");
            }
            emails.close();

            Cursor addrs = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI, null, ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + " = " + contactID, null, null);
            // This loop reads the postal address fields; the last address wins.

            while (addrs.moveToNext()) {
                city = addrs.getString(
                        addrs.getColumnIndex(
                                ContactsContract.CommonDataKinds.StructuredPostal.CITY));
                locality = addrs.getString(
                        addrs.getColumnIndex(
                                ContactsContract.CommonDataKinds.StructuredPostal.STREET));
                country = addrs.getString(
                        addrs.getColumnIndex(
                                ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY));
                zipCode = addrs.getString(
                        addrs.getColumnIndex(
                                ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE));
                state = addrs.getString(addrs.getColumnIndex(
                        ContactsContract.CommonDataKinds.StructuredPostal.REGION));
            }

            addrs.close();
            // When city, country and postcode are all null, as when the contact has no postal
            // rows, only the street goes into the billing address and the other location fields
            // are cleared. Otherwise city and postcode fill both the top-level and the billing
            // fields, and the street replaces the billing address only when present.
            if (city == null && country == null && zipCode == null) {
                etBillingAddress.setText(locality);
                etCity.setText("");
                etBillingCountry.setText("");
                etBillingCity.setText("");
                etBillingZipCode.setText("");
                etZipCode.setText("");
                etBillingState.setText("");
            } else {
                etCity.setText(city);
                etBillingCountry.setText(country);
                etBillingCity.setText(city);
                etBillingZipCode.setText(zipCode);
                if (locality != null) {
                    etBillingAddress.setText(locality);
                }
                etZipCode.setText(zipCode);
                etBillingState.setText(state);
            }

            Cursor emailCursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + contactID, null, null);

            while (emailCursor.moveToNext()) {
                emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
            }
            emailCursor.close();
        }
    }

    /**
     * Validates all the views in Party Name Form
     */
    private void validate() {
        // Checks run in order and stop at the first failure, which focuses that field: party name,
        // empty customer code, Validator.checkIsNull on the code, then city. A true result from a
        // Validator check is treated as a failure. Email is checked only when something was typed.
        // After all of these pass, the attributes must be valid before addPartyToDB runs in add
        // mode or updateDataTodb runs when the flag is "Update". Any other flag saves nothing.
        try {
            Validator objValidator = new Validator(getActivity());

            if (objValidator.checkIsEmpty(etPartyName.getText().toString().trim(), R.string.empty_party_name, txtPartyName)) {
                requestFocus(etPartyName);
            } else if (objValidator.checkIsEmpty(etCustomerCode.getText().toString().trim(), R.string.empty_customer_code, txtCustomerCode)) {
                requestFocus(etCustomerCode);
            } else if (objValidator.checkIsNull(etCustomerCode.getText().toString().trim(), R.string.customer_code_null, txtCustomerCode)) {
                requestFocus(etCustomerCode);
            } else if (objValidator.checkIsEmpty(etCity.getText().toString().trim(), R.string.empty_city, txtCityName)) {
                requestFocus(etCity);
            } else if (!etEmail.getText().toString().trim().equals("")) {
                if (objValidator.checkValidEmail(etEmail.getText().toString().trim(), R.string.wrong_email_id, txtEmail)) {
                    requestFocus(etEmail);
                } else {
                    Boolean isAttributeValid = setAdditionalAttributes();
                    if (isAttributeValid) {
                        if (isUpdate == null) {
                            addPartyToDB();
                        } else if (isUpdate.equals("Update")) {
                            updateDataTodb();
                        }

                    } else {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.attribute_not_valid), Toast.LENGTH_LONG).show();
                    }
                }

            } else {
                Boolean isAttributeValid = setAdditionalAttributes();
                if (isAttributeValid) {
                    if (isUpdate == null) {
                        addPartyToDB();
                    } else if (isUpdate.equals("Update")) {
                        updateDataTodb();
                    }
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.attribute_not_valid), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method defined for Update Customer along with addresses.
     */
    private void updateDataTodb() {
        // Rebuilds the entity from the form and hands it to CustomerViewModel.add with the flag
        // true; an empty returned list counts as success. When attributes were chosen, updateCode
        // receives the form's code and the original one before the attributes are written. A null
        // or non-empty result from that step shows the failure toast, and success pops this
        // fragment. If the first step fails, the first entry's own error message is shown.
        try {
            SetGetPartyName setGetPartyName = new SetGetPartyName();
            setGetPartyName = setCustomer();
            ArrayList<SetGetFailedEntries> failedEntries = new ArrayList<>();
            failedEntries = objCustomerViewModel.add(setGetPartyName, failedEntries, true);

            if (failedEntries.size() == 0) {
                // to update additional attribute table.
                if (selectedAttributes != null && selectedAttributes.size() > 0) {
                    objCustomerViewModel.setKey("customer_attributes");
                    objCustomerViewModel.updateCode(setGetPartyName.getCustomerCode(), customerCode);
                    failedEntries = objCustomerViewModel.addCustomerAdditionalAttributes(selectedAttributes, failedEntries);
                    if (failedEntries != null) {
                        if (failedEntries.size() > 0) {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.customer_name_updated), Toast.LENGTH_SHORT).show();
                            if (getActivity() != null)
                                getActivity().getSupportFragmentManager().popBackStack();
                        }
                    } else {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.customer_name_updated), Toast.LENGTH_SHORT).show();
                    if (getActivity() != null)
                        getActivity().getSupportFragmentManager().popBackStack();
                }
            } else {
                String errorMsg = failedEntries.get(0).getErrorMessage();
                Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    /**
     * Method defined to set the PartyName object with edittext
     */
    private SetGetPartyName setCustomer() {
        // Copies the form into a new SetGetPartyName, reading only the views and the spinner
        // fields and writing nothing to storage. Empty text fields become "", an empty contact
        // number becomes "0", and the default group entry is stored under the customer_group_item3
        // string. The group id is copied only when the selected item has one.
        ArrayList<SetGetPartyName> setCustomer = new ArrayList<>();
        SetGetAddress setGetAddress = new SetGetAddress();
        SetGetPartyName setGetPartyName = new SetGetPartyName();

        setGetPartyName.setPartyName(etPartyName.getText().toString().trim());
        setGetPartyName.setCustomerCode(etCustomerCode.getText().toString());
        if (!customerGroupName.equals("")) {
            if (customerGroupName.equals(getActivity().getString(R.string.customer_group_item1))) {
                setGetPartyName.setCustomerGroupName(getActivity().getString(R.string
                        .customer_group_item3));
            } else
                setGetPartyName.setCustomerGroupName(customerGroupName);
        }
        if (groupNameId != null)
            setGetPartyName.setGroupNameId(groupNameId);

        if (etCity.getText().toString().equals(""))
            setGetPartyName.setCity("");
        else
            setGetPartyName.setCity(etCity.getText().toString().trim());
        if (etLocalityName.getText().toString().equals(""))
            setGetPartyName.setLocalityName("");
        else
            setGetPartyName.setLocalityName(etLocalityName.getText().toString().trim());
        if (etCustomerAdd.getText().toString().equals(""))
            setGetPartyName.setCustAddress("");
        else
            setGetPartyName.setCustAddress(etCustomerAdd.getText().toString().trim());
        if (etCustomerState.getText().toString().equals(""))
            setGetPartyName.setCustState("");
        else
            setGetPartyName.setCustState(etCustomerState.getText().toString().trim());

        if (!etContact.getText().toString().equals("")) {
            setGetPartyName.setContactNo(etContact.getText().toString());
        } else {
            setGetPartyName.setContactNo("0");
        }
        setGetPartyName.setContactName(etContactName.getText().toString().trim());
        if (etEmail.getText().toString().trim().equals("")) {
            setGetPartyName.setEmailId("");
        } else {
            setGetPartyName.setEmailId(etEmail.getText().toString().trim());
        }

        if (!etAltContactNo.getText().toString().equals("")) {
            setGetPartyName.setAltContactNo(etAltContactNo.getText().toString());
        } else {
            setGetPartyName.setAltContactNo("");
        }
        setGetPartyName.setJobTitle(etJobTitle.getText().toString().trim());
        setGetPartyName.setZipCode(etZipCode.getText().toString().trim());
        ArrayList<SetGetAddress> addresses = new ArrayList<>();
        setGetAddress = new SetGetAddress();
        setGetAddress.setCode(etCustomerCode.getText().toString().trim());
        setGetAddress.setAddress(etBillingAddress.getText().toString().trim());
        setGetAddress.setCity(etBillingCity.getText().toString().trim());
        setGetAddress.setState(etBillingState.getText().toString().trim());
        setGetAddress.setZipCode(etBillingZipCode.getText().toString().trim());
        setGetAddress.setCountry(etBillingCountry.getText().toString().trim());
        setGetAddress.setIsDefault(1);
        setGetPartyName.setDescription(etDescription.getText().toString().trim());
        // Address records depend on which panels have text. Both blank gives one blank
        // "billingShippingSame" record in edit mode and none in add mode. Blank billing with
        // shipping text gives that blank record in edit mode when the box is ticked, otherwise a
        // "shipping" record. Filled billing gives one "billingShippingSame" record from the
        // billing fields when ticked, otherwise a "billing" record plus a "shipping" record if any
        // shipping field has text.
        if (etBillingAddress.getText().toString().trim().equals("") && etBillingCity.getText().toString().trim().equals("") && etBillingState.getText().toString().trim().equals("")
                && etBillingZipCode.getText().toString().trim().equals("") && etBillingCountry.getText().toString().trim().equals("")) {
            if (etShippingAddress.getText().toString().trim().equals("") && etShippingCity.getText().toString().trim().equals("") && etShippingState.getText().toString().trim().equals("")
                    && etShippingZipCode.getText().toString().trim().equals("") && etShippingCountry.getText().toString().trim().equals("")) {
                if (isUpdate != null && isUpdate.equals("Update")) {
                    setGetAddress.setType("billingShippingSame");
                    addresses.add(setGetAddress);
                }
            } else {
                if (isUpdate != null && isUpdate.equals("Update") && cbBillingShipping.isChecked()) {
                    setGetAddress.setType("billingShippingSame");
                    addresses.add(setGetAddress);
                } else {
                    setGetAddress = new SetGetAddress();
                    setGetAddress.setCode(etCustomerCode.getText().toString().trim());
                    setGetAddress.setAddress(etShippingAddress.getText().toString().trim());
                    setGetAddress.setCity(etShippingCity.getText().toString().trim());
                    setGetAddress.setState(etShippingState.getText().toString().trim());
                    setGetAddress.setZipCode(etShippingZipCode.getText().toString().trim());
                    setGetAddress.setCountry(etShippingCountry.getText().toString().trim());
                    setGetAddress.setIsDefault(1);
                    setGetAddress.setType("shipping");
                    addresses.add(setGetAddress);
                }
            }
        } else {
            if (cbBillingShipping.isChecked()) {
                setGetAddress.setType("billingShippingSame");
                addresses.add(setGetAddress);
            } else {
                setGetAddress.setType("billing");
                addresses.add(setGetAddress);
                if (etShippingAddress.getText().toString().trim().equals("") && etShippingCity.getText().toString().trim().equals("")
                        && etShippingState.getText().toString().trim().equals("") && etShippingZipCode.getText().toString().trim().equals("") && etShippingCountry.getText().toString().trim().equals("")) {
                } else {
                    setGetAddress = new SetGetAddress();
                    setGetAddress.setCode(etCustomerCode.getText().toString().trim());
                    setGetAddress.setAddress(etShippingAddress.getText().toString().trim());
                    setGetAddress.setCity(etShippingCity.getText().toString().trim());
                    setGetAddress.setState(etShippingState.getText().toString().trim());
                    setGetAddress.setZipCode(etShippingZipCode.getText().toString().trim());
                    setGetAddress.setCountry(etShippingCountry.getText().toString().trim());
                    setGetAddress.setType("shipping");
                    addresses.add(setGetAddress);
                }
            }
        }
        setGetPartyName.setAddresses(addresses);

        return setGetPartyName;
    }

    /**
     * Method defined to add PartyName into DataBase.
     */
    private void addPartyToDB() {
        // Wraps the entity in a one-element list for CustomerViewModel.add. Before inserting, it
        // rejects a party name already stored and then a code already stored, each with its own
        // toast and nothing written. The return value of add is not used: success is judged from
        // the failedEntries list passed in, which must still be empty. Each successful path
        // records an analytics event, shows a toast and leaves through moveToOtherFragments.
        try {
            ArrayList<SetGetPartyName> setCustomer = new ArrayList<>();
            SetGetPartyName setGetPartyName = new SetGetPartyName();
            setGetPartyName = setCustomer();
            setCustomer.add(setGetPartyName);
            Log.d("groupname", ":" + customerGroupName);
            // Repeats the group mapping already done in setCustomer; the outcome is unchanged
            // because customerGroupName has not changed in between.
            if (!customerGroupName.equals("")) {
                if (customerGroupName.equals(getActivity().getString(R.string.customer_group_item1))) {
                    setGetPartyName.setCustomerGroupName(getActivity().getString(R.string.customer_group_item3));
                } else
                    setGetPartyName.setCustomerGroupName(customerGroupName);
            }
            // The name check uses the trimmed name stored in the entity, and the code check uses
            // the trimmed text of the code field.
            Boolean isExist = objDatabaseHandler.checkIfPartyNameExist(setGetPartyName.getPartyName());
            if (isExist) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.customer_Name_already_Available), Toast.LENGTH_LONG).show();
            } else {
                Boolean isCodeExist = objDatabaseHandler.checkifCustomerCodeAvailable(etCustomerCode.getText().toString().trim());
                if (isCodeExist) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.customer_code_available), Toast.LENGTH_LONG).show();
                } else {
                    ArrayList<SetGetFailedEntries> failedEntries = new ArrayList<>();
                    objCustomerViewModel.add(setCustomer, failedEntries, true);
                    if (failedEntries.size() > 0) {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                    } else {
                        // to add additional attribute into DB.
                        if (selectedAttributes != null && selectedAttributes.size() > 0) {
                            // Attributes are written with the name and code that
                            // setAdditionalAttributes stamped on them during validate.
                            failedEntries = objCustomerViewModel.addCustomerAdditionalAttributes(selectedAttributes, failedEntries);
                            if (failedEntries != null) {
                                if (failedEntries.size() > 0) {
                                    Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                                } else {
                                    Analytics.getInstance().trackEvent("Customer", "Add", "Add New Customer", 1L);
                                    Toast.makeText(getActivity(), getActivity().getString(R.string.customer_name_added), Toast.LENGTH_LONG).show();

                                    moveToOtherFragments(setGetPartyName.getPartyName(), setGetPartyName.getCustomerCode());
                                }
                            } else {
                                Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Analytics.getInstance().trackEvent("Customer", "Add", "Add New Customer", 1L);
                            Toast.makeText(getActivity(), getActivity().getString(R.string.customer_name_added), Toast.LENGTH_SHORT).show();

                            moveToOtherFragments(setGetPartyName.getPartyName(), setGetPartyName.getCustomerCode());
                        }
                    }
                }
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    /**
     * Method defined to back to OtherFragment.
     */
    private void moveToOtherFragments(String partyName, String customerCode) {
        // Looks up the new customer's id by code, then pops this fragment. For the four order and
        // delivery-memo sources, the name and id are published in the static fields. Any other
        // source clears sPartyName and leaves sCustomerId as it was.
        try {
            Integer customerId = objCustomerViewModel.getCustomerIdByCode(customerCode);
            if (mFromView != null && (mFromView.equals("fromStdOrderForm") || mFromView.equals("fromTaxOrderForm")
                    || mFromView.equals("fromInventoryOrderForm") || mFromView.equals("fromDeliveryMemo"))) {
                sPartyName = partyName;
                sCustomerId = customerId;
                getActivity().getSupportFragmentManager().popBackStack();
            } else {
                sPartyName = "";
                if (getActivity() != null)
                    getActivity().getSupportFragmentManager().popBackStack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method defined to focus the view and keep the soft keyboard hidden.
     *
     * @param view
     */
    private void requestFocus(View view) {
        // Only when the view accepts focus is the window's soft input mode set to hidden, so
        // validate's failing field gets focus without the keyboard opening.
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ticking the same-address box copies the trimmed billing fields into shipping once; later
        // billing edits are not mirrored. Unticking clears all five shipping fields, including any
        // text typed there by hand.
        switch (buttonView.getId()) {
            case R.id.cb_same_address:
                if (isChecked) {
                    etShippingAddress.setText(etBillingAddress.getText().toString().trim());
                    etShippingCity.setText(etBillingCity.getText().toString().trim());
                    etShippingCountry.setText(etBillingCountry.getText().toString().trim());
                    etShippingState.setText(etBillingState.getText().toString().trim());
                    etShippingZipCode.setText(etBillingZipCode.getText().toString().trim());
                } else {
                    etShippingAddress.setText("");
                    etShippingCity.setText("");
                    etShippingCountry.setText("");
                    etShippingState.setText("");
                    etShippingZipCode.setText("");
                }
                break;
            case R.id.generate_customer_code:
                // The generated code is a prefix plus a number. The prefix is the first three
                // characters when the trimmed name is longer than three, otherwise all but the
                // last character: "Acme Traders" gives "Acm", "Bob" gives "Bo", "X" gives "". Edit
                // mode appends the row id, so id 42 gives "Acm42". Add mode appends the last
                // customer row id plus one, so 17 gives "Acm18". An empty name leaves the code as
                // it is.
                if (isChecked) {
                    if (!etPartyName.getText().toString().trim().equals("")) {

                        String subStringShortName = etPartyName.getText().toString().trim();
                        if (subStringShortName.trim().length() > 3) {
                            subStringShortName = etPartyName.getText().toString().trim().substring(0, 3);
                        } else {
                            subStringShortName = etPartyName.getText().toString().trim().substring(0, subStringShortName.trim().length() - 1);
                        }
                        Log.d("UpdateValue", isUpdate + "");
                        if (isUpdate != null && isUpdate.equals("Update")) {
                            Log.d("CustomerCode", subStringShortName + id);
                            etCustomerCode.setText(subStringShortName + id);
                        } else {
                            etCustomerCode.setText(subStringShortName + (objCustomerViewModel.getLastCustomerRowId() + 1));
                        }
                    }

                } else {
                    // Unticking restores the original code in edit mode and clears the field in
                    // add mode.
                    if (isUpdate != null && isUpdate.equals("Update")) {
                        etCustomerCode.setText(customerCode);
                    } else {
                        etCustomerCode.setText("");

                    }
                }
                break;
        }
    }

    /**
     * The three TextWatcher callbacks repeat the code generation from onCheckedChanged while the
     * switch is on, and are called in order for each change. afterTextChanged therefore writes
     * last, and its result is what remains. Here the field still holds the text before the change.
     * In add mode every callback queries the last row id again.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (scCustomerCode.isChecked()) {
            if (!etPartyName.getText().toString().trim().equals("")) {
                String subStringShortName = etPartyName.getText().toString().trim();
                if (subStringShortName.trim().length() > 3) {
                    subStringShortName = etPartyName.getText().toString().trim().substring(0, 3);
                } else {
                    subStringShortName = etPartyName.getText().toString().trim().substring(0, subStringShortName.trim().length() - 1);
                }
                if (isUpdate != null && isUpdate.equals("update")) {
                    etCustomerCode.setText(subStringShortName + id);
                } else {
                    int lastRow = objCustomerViewModel.getLastCustomerRowId();
                    int txtLenth = lastRow + 1;
                    etCustomerCode.setText(String.valueOf(subStringShortName + txtLenth));
                }
            } else {
                if (isUpdate != null && isUpdate.equals("update")) {
                    if (customerCode != null && !customerCode.equals("")) {
                        etCustomerCode.setText(customerCode);
                    }
                } else {
                    etCustomerCode.setText("");
                }
            }
        }
    }

    /**
     * Same rule as afterTextChanged, applied to the text after the change. With an empty name it
     * restores the original code in edit mode and clears it in add mode.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (scCustomerCode.isChecked()) {
            if (!etPartyName.getText().toString().trim().equals("")) {
                String subStringShortName = etPartyName.getText().toString().trim();
                if (subStringShortName.trim().length() > 3) {
                    subStringShortName = etPartyName.getText().toString().trim().substring(0, 3);
                } else {
                    subStringShortName = etPartyName.getText().toString().trim().substring(0, subStringShortName.trim().length() - 1);
                }
                if (isUpdate != null && isUpdate.equals("Update")) {
                    etCustomerCode.setText(subStringShortName + id);
                } else {
                    int lastRow = objCustomerViewModel.getLastCustomerRowId();
                    int txtLenth = lastRow + 1;
                    etCustomerCode.setText(String.valueOf(subStringShortName + txtLenth));
                }
            } else {
                if (isUpdate != null && isUpdate.equals("Update")) {
                    etCustomerCode.setText(customerCode);
                } else {
                    etCustomerCode.setText("");
                }
            }
        }
    }

    /**
     * Final writer of the generated code for each name change. Setting etCustomerCode does not
     * re-enter these callbacks, since only etPartyName carries this watcher.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (scCustomerCode.isChecked()) {
            if (!etPartyName.getText().toString().trim().equals("")) {
                String subStringShortName = etPartyName.getText().toString().trim();
                if (subStringShortName.trim().length() > 3) {
                    subStringShortName = etPartyName.getText().toString().trim().substring(0, 3);
                } else {
                    subStringShortName = etPartyName.getText().toString().trim().substring(0, subStringShortName.trim().length() - 1);
                }
                if (isUpdate != null && isUpdate.equals("Update")) {
                    etCustomerCode.setText(subStringShortName + id);
                } else {
                    int lastRow = objCustomerViewModel.getLastCustomerRowId();
                    int txtLenth = lastRow + 1;
                    etCustomerCode.setText(String.valueOf(subStringShortName + txtLenth));
                }
            } else {
                if (isUpdate != null && isUpdate.equals("Update")) {
                    etCustomerCode.setText(customerCode);
                } else {
                    etCustomerCode.setText("");
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records the screen view each time the fragment resumes, including returns from the
        // contact picker.
        Analytics.getInstance().trackScreenView("Add New Customer");
    }
}
