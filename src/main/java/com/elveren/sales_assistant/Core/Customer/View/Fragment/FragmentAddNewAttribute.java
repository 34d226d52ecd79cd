/*
 * Shows a form for creating, editing or deleting one master attribute, which has a key name, a
 * group and a sort order, and stores it through CustomerViewModel. onCreateView inflates the
 * layout and then sets up views, the view model, bundle data, the group spinner and the click
 * listeners, in that order. With a "flag" argument, the stored attribute is loaded by "id" and
 * drives which buttons and fields are enabled. Each button runs validate, which builds a fresh
 * entity with setMasterAtrtibute and calls add or update. Attributes whose define-by value is
 * "system" keep their name and group locked.
 */
package com.elveren.sales_assistant.Core.Customer.View.Fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetCustomerAdditionalAttribute;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetMasterAttribute;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * This class is used to add the new additional attribute for customers
 * It provide the add , update and delete functionality
 */

public class FragmentAddNewAttribute extends Fragment implements View.OnClickListener {

    private EditText etAttributeName, etGroup, etSortOrder;
    private Spinner spinnerGroup;
    private TextInputLayout txtGroup, txtAttributeName;
    private Button btnAdd, btnUpdate, btnDelete;
    private View rootView;
    private CustomerViewModel objCustomerViewModel;
    /**
     * The attribute loaded from the "id" argument in edit mode; it stays null when the fragment
     * opens without arguments.
     */
    private SetGetMasterAttribute setGetMasterAttribute;
    /**
     * groupName is the loaded attribute's group, used to preselect the spinner; isUpdate holds the
     * raw "flag" argument, and edit behaviour is chosen only when it equals "update".
     */
    private String groupName = null, isUpdate = null;
    /**
     * The attribute key as it was when loaded, kept so update can find customer rows still stored
     * under the old name after a rename.
     */
    private String key;
    /**
     * Spinner entries: a placeholder at index 0, the "add new group" entry at index 1, then the
     * groups from the view model.
     */
    private ArrayList<String> groupList;

    public FragmentAddNewAttribute() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_new_attribute, container, false);
        setHasOptionsMenu(true);
        // This runs here, after inflation, because every init step looks views up on rootView.
        onCreate();
        return rootView;
    }

    /**
     * onCreate method calls the initViews(), initObjects(), getBundleData(), showGroupDropDown() and setClickListener() for initialization
     */
    private void onCreate() {
        // The order matters: the view model must exist before getBundleData loads the attribute,
        // and getBundleData must set groupName before showGroupDropDown picks the spinner
        // selection.
        initViews();
        initObjects();
        getBundleData();
        showGroupDropDown();
        setClickListener();
    }

    /**
     * initObjects method creates the object for CustomerViewModel class
     */
    private void initObjects() {
        this.objCustomerViewModel = new CustomerViewModel(getActivity());
    }

    /**
     * initViews method initialize the views
     */
    private void initViews() {
        etAttributeName = (EditText) rootView.findViewById(R.id.attribute_name);
        etGroup = (EditText) rootView.findViewById(R.id.group);
        etSortOrder = (EditText) rootView.findViewById(R.id.sort_order);
        spinnerGroup = (Spinner) rootView.findViewById(R.id.spinner_group);
        txtGroup = (TextInputLayout) rootView.findViewById(R.id.input_group);
        txtAttributeName = (TextInputLayout) rootView.findViewById(R.id.input_attribute_name);
        btnAdd = (Button) rootView.findViewById(R.id.add_new_attribute);
        btnUpdate = (Button) rootView.findViewById(R.id.update_attribute);
        btnDelete = (Button) rootView.findViewById(R.id.delete_attribute);
    }

    /**
     * setClickListener method registers the listener to the views
     */
    private void setClickListener() {
        btnAdd.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
    }

    /**
     * getBundleData method retrieves the data from bundle and sets the titles of the app bar according to the condition
     * It sets the default layout according to the views
     */
    private void getBundleData() {
        try {
            // No arguments means add mode: the bar title becomes "add attribute" and only the add
            // button is forced visible.
            if (getArguments() != null) {
                Bundle bundle = getArguments();
                // Only a "flag" argument switches on edit mode; with a bundle that lacks it,
                // setDefaultLayout still runs but setGetMasterAttribute stays null.
                if (bundle.containsKey("flag")) {
                    isUpdate = bundle.getString("flag");
                    int id = bundle.getInt("id");
                    // Reads the attribute with the given id from storage; getKey on the next line
                    // throws if nothing comes back, and the catch below then skips the title and
                    // layout setup.
                    setGetMasterAttribute = objCustomerViewModel.getMasterAttribute(id);
                    key = setGetMasterAttribute.getKey();
                    MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.edit_attribute));
                    ActionBar actionBar = MainActivity.instance.getSupportActionBar();
                    actionBar.setDisplayShowCustomEnabled(false);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setDisplayShowTitleEnabled(true);
                    actionBar.setTitle(getString(R.string.edit_attribute));
                }
                // Runs for any non-null bundle, so button visibility and field state come from the
                // loaded attribute.
                setDefaultLayout();
            } else {
                MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.add_attribute));
                ActionBar actionBar = MainActivity.instance.getSupportActionBar();
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setTitle(getString(R.string.add_attribute));
                btnAdd.setVisibility(View.VISIBLE);
            }


        } catch (Exception e) {
            // Any failure while loading or setting the title is only logged, and the form stays in
            // its XML default state.
            e.printStackTrace();
        }
    }

    /**
     * setDefaultLayout method sets the visibility of the views i.e. buttons , Spinner, and EditText
     */
    private void setDefaultLayout() {
        try {
            // In edit mode a system attribute reuses the add button, relabelled "update", as its
            // only button; a user attribute gets separate update and delete buttons instead.
            if (isUpdate != null && isUpdate.equals("update")) {
                // The constant comes first here so a null define-by value takes the user-attribute
                // branch instead of throwing.
                if ("system".equals(setGetMasterAttribute.getDefineBy())) {
                    btnAdd.setText(getActivity().getString(R.string.update));
                    btnUpdate.setVisibility(View.GONE);
                    btnDelete.setVisibility(View.GONE);
                } else {
                    btnAdd.setVisibility(View.GONE);
                    btnUpdate.setVisibility(View.VISIBLE);
                    btnDelete.setVisibility(View.VISIBLE);
                }

            } else {
                if (setGetMasterAttribute.getDefineBy().equals("system")) {
                    btnAdd.setText(getActivity().getString(R.string.update));
                    btnUpdate.setVisibility(View.GONE);
                    btnDelete.setVisibility(View.GONE);
                } else {
                    btnUpdate.setVisibility(View.GONE);
                    btnDelete.setVisibility(View.GONE);
                    btnAdd.setVisibility(View.VISIBLE);
                }
            }
            // The second pass sets editability: a system attribute in edit mode shows its key but
            // locks both the name field and the group spinner.
            if (isUpdate != null && isUpdate.equals("update")) {
                if (setGetMasterAttribute != null && setGetMasterAttribute.getDefineBy() != null && setGetMasterAttribute.getDefineBy().equals("system")) {
                    etAttributeName.setEnabled(false);
                    spinnerGroup.setEnabled(false);
                    etAttributeName.setText(setGetMasterAttribute.getKey());
                } else {
                    spinnerGroup.setEnabled(true);
                    etAttributeName.setEnabled(true);
                    etAttributeName.setText(setGetMasterAttribute.getKey());
                }
            } else {
                spinnerGroup.setEnabled(true);
                etAttributeName.setEnabled(true);
            }

            // Copies the stored sort order and group into the form; groupName is read later by
            // setAttributeSpinner to preselect the matching entry.
            etSortOrder.setText(String.valueOf(setGetMasterAttribute.getSortOrder()));
            groupName =  setGetMasterAttribute.getKeyGroup();
        } catch (Exception e) {
            // A null attribute in any branch above lands here, leaving the remaining fields as
            // they were.
            e.printStackTrace();
        }
    }


    /**
     * showGroupDropDown method shows the spinner dropdown list for all the groups
     */
    private void showGroupDropDown() {
        try {
            groupList = new ArrayList<>();
            groupList = objCustomerViewModel.getAllGroups();
            // Inserting at 0 and then at 1 puts the placeholder first and "add new group" second,
            // ahead of all stored groups, for example [placeholder, add new group, Billing,
            // Contact].
            groupList.add(0,getActivity().getString(R.string.please_select_group));
            if (groupList.size() > 0) {
                groupList.add(1, getActivity().getString(R.string.add_new_group));
                spinnerGroup.setVisibility(View.VISIBLE);
                spinnerGroup.setEnabled(true);
                txtGroup.setVisibility(View.GONE);
                etGroup.setText("null");
                // This runs after getBundleData, so groupName is already filled in edit mode and
                // the spinner can select it.
                setAttributeSpinner(groupList);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setAttributeSpinner method sets the given groups to the spinner and selects the group matching the group name
     *
     * @param groupList : list of groups which is to be added to the spinner
     */
    private void setAttributeSpinner(ArrayList<String> groupList) {
        // Choosing "add new group" clears and shows the free-text group field; any other entry
        // hides it again, so validate and setMasterAtrtibute can use the field's visibility to
        // tell which source holds the group.
        spinnerGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = parent.getItemAtPosition(position).toString();

                if (item.equals(getActivity().getString(R.string.add_new_group))) {
                    etGroup.setText("");
                    txtGroup.setVisibility(View.VISIBLE);
                } else {
                    txtGroup.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The adapter is backed by the same list, so adapter positions match groupList indexes.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, groupList);
        // Drop down layout style
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        // attaching data adapter to spinner
        spinnerGroup.setAdapter(dataAdapter);
        if (groupName != null){
            // Exact match first; getPosition returns -1 when no entry equals groupName.
            int position = dataAdapter.getPosition(groupName);
            if (position == -1){
                // Fallback match that lowercases and trims each entry but not groupName, so
                // "contact" matches an entry "Contact " while "Contact" matches nothing more than
                // the exact lookup already did.
                for (int count = 0 ; count <groupList.size() ; count++){
                    if (groupList.get(count).toLowerCase().trim().equals(groupName)){
                        position = count;
                        break;
                    }
                }
            }
            // When neither lookup finds the group, position is still -1 here.
            spinnerGroup.setSelection(position);
        }
        // Applied after the selection so a system attribute in edit mode ends with a locked
        // spinner, even though showGroupDropDown enabled it earlier.
        if (isUpdate != null && isUpdate.equals("update")) {
            if (setGetMasterAttribute.getDefineBy() != null && setGetMasterAttribute.getDefineBy().equals("system")) {
                spinnerGroup.setEnabled(false);
            } else {
                spinnerGroup.setEnabled(true);
            }
        } else {
            spinnerGroup.setEnabled(true);

        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            // Add and update share validate, which decides between add() and update() from
            // isUpdate, not from the button that was clicked.
            case R.id.add_new_attribute:
                validate();
                break;
            case R.id.update_attribute:
                validate();
                break;
            case R.id.delete_attribute:
                // The delete button is only made visible in edit mode for a user attribute, so
                // setGetMasterAttribute is loaded when this runs.
                AlertDialog deleteConfirmationDialogBox = deleteAttributeConfirmation(setGetMasterAttribute.getId());
                deleteConfirmationDialogBox.show();
                break;
        }
    }
    /**
     * deleteAttributeConfirmation method creates a confirmation dialog box to confirm if user wants to delete the attribute
     *  It deletes the attribute after the confirmation
     *
     * @param id : id of the attribute which is to be deleted
     * @return AlertDialog confirmation dialog box
     *
     */
    private AlertDialog deleteAttributeConfirmation(final Integer id) {
        // The dialog only deletes on the positive button; the negative button just dismisses it.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setMessage(getActivity().getResources().getString(R.string.dialog_delete_text))
                .setIcon(getActivity().getResources().getDrawable(R.drawable.delete_1))
                .setPositiveButton(getActivity().getResources().getString(R.string.dialog_delete_header),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // A return of 1 is treated as one row removed; the form then
                                // closes by popping the back stack, and any other count shows the
                                // failure message.
                                if (objCustomerViewModel.deleteMasterAttributeEntry(id)==1) {
                                    Toast.makeText(getActivity(),getActivity().getString(R.string.attribute_deleted),Toast.LENGTH_LONG).show();
                                    getActivity().getSupportFragmentManager().popBackStack();
                                } else
                                    Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        // Back presses and taps outside cannot close the dialog, so the user must pick one of the
        // two buttons.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        return alertDialog;
    }

    /**
     * validate method validates all the views
     */
    private void validate() {
        Validator objValidator = new Validator(getActivity());
        // The checks run in order and stop at the first failure, so only one message or field
        // error shows per click. This one catches a user attribute whose group spinner is visible
        // but disabled.
        if (setGetMasterAttribute!=null && !"system".equals(setGetMasterAttribute.getDefineBy()) && spinnerGroup.getVisibility()==View.VISIBLE && !spinnerGroup.isEnabled()) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_group_name), Toast.LENGTH_LONG).show();
        }else if (spinnerGroup.isEnabled() && (spinnerGroup.getItemAtPosition(spinnerGroup.getSelectedItemPosition()).equals(getActivity().getString(R.string.please_select_group)) && !spinnerGroup.getItemAtPosition(spinnerGroup.getSelectedItemPosition()).equals(getActivity().getString(R.string.add_new_group)))) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_group_name), Toast.LENGTH_LONG).show();
        } else if (txtGroup.getVisibility() == View.VISIBLE && objValidator.checkIsEmpty(etGroup.getText().toString().trim(), R.string.empty_group, txtGroup)) {
            requestFocus(etGroup);
        } else if (objValidator.checkIsEmpty(etAttributeName.getText().toString().trim(), R.string.empty_attribute, txtAttributeName)) {
            requestFocus(etAttributeName);
        } else {
            // Reached only when all checks pass; "update" mode stores over the loaded id, and any
            // other mode inserts a new row.
            if (isUpdate != null && isUpdate.equals("update")) {
                update();
            } else {
                add();
            }
        }

    }

    /**
     * requestFocus method gets the focus of the view
     *
     * @param view : which view will get the focus
     */
    private void requestFocus(View view) {
        // The soft keyboard is hidden only when the view actually accepted focus.
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    /**
     * setMasterAtrtibute method sets the attribute data to the object of SetGetMasterAttribute class
     *
     * @return SetGetMasterAttribute class object
     */
    private SetGetMasterAttribute setMasterAtrtibute() {
        // Builds a new entity from the form each time instead of changing the loaded one, so the
        // loaded attribute keeps its original values until storage is updated.
        SetGetMasterAttribute setGetMasterAttributes = new SetGetMasterAttribute();
        setGetMasterAttributes.setKey(etAttributeName.getText().toString().trim());
        String group = "";
        // For a new attribute or a user/null define-by one, the group comes from the spinner
        // unless it is disabled or "add new group" is selected, in which case the typed text is
        // used, and define-by becomes "user".
        if (setGetMasterAttribute == null) {
            if (spinnerGroup.isEnabled() && !spinnerGroup.getItemAtPosition(spinnerGroup.getSelectedItemPosition()).toString().equals(getActivity().getString(R.string.add_new_group))) {
                group = spinnerGroup.getItemAtPosition(spinnerGroup.getSelectedItemPosition()).toString();
            } else
                group = etGroup.getText().toString();
            setGetMasterAttributes.setDefineBy("user");
        } else {
            if (setGetMasterAttribute.getDefineBy() == null) {
                if (spinnerGroup.isEnabled() && !spinnerGroup.getItemAtPosition(spinnerGroup.getSelectedItemPosition()).toString().equals(getActivity().getString(R.string.add_new_group))) {
                    group = spinnerGroup.getItemAtPosition(spinnerGroup.getSelectedItemPosition()).toString();
                } else
                    group = etGroup.getText().toString();
                setGetMasterAttributes.setDefineBy("user");
            } else if (setGetMasterAttribute.getDefineBy() != null && setGetMasterAttribute.getDefineBy().equals("system")) {
                setGetMasterAttributes.setDefineBy("system");
                group = spinnerGroup.getItemAtPosition(spinnerGroup.getSelectedItemPosition()).toString();
            } else if (setGetMasterAttribute.getDefineBy() != null && setGetMasterAttribute.getDefineBy().equals("user")) {
                if (spinnerGroup.isEnabled() && !spinnerGroup.getItemAtPosition(spinnerGroup.getSelectedItemPosition()).toString().equals(getActivity().getString(R.string.add_new_group))) {
                    group = spinnerGroup.getItemAtPosition(spinnerGroup.getSelectedItemPosition()).toString();
                } else
                    group = etGroup.getText().toString();
                setGetMasterAttributes.setDefineBy("user");
            }
        }
        setGetMasterAttributes.setKeyGroup(group);
        // An empty sort order defaults to 1; otherwise Integer.parseInt is used, which throws
        // NumberFormatException for text that is not a whole number.
        if (etSortOrder.getText().toString().equals("")) {
            setGetMasterAttributes.setSortOrder(1);
        } else
            setGetMasterAttributes.setSortOrder(Integer.parseInt(etSortOrder.getText().toString()));

        return setGetMasterAttributes;
    }

    /**
     * add method adds the attribute
     */
    private void add() {
        SetGetMasterAttribute setGetMasterAttributes = new SetGetMasterAttribute();
        // The entity built on the line above is replaced by the one setMasterAtrtibute returns.
        setGetMasterAttributes = setMasterAtrtibute();
        Pair<String, Long> pair = objCustomerViewModel.addMasterAttribute(setGetMasterAttributes);
        // The first value of the pair tells how the insert went: "exist" means the key is taken,
        // "notexist" means an insert was tried, and any other value is reported as an update.
        if (pair.first.equals("exist")) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.attribute_already_exist), Toast.LENGTH_LONG).show();
        } else if (pair.first.equals("notexist")) {
            // A positive second value counts as a new row; for example 12 logs the analytics
            // event, shows the success message and closes the form, while 0 or a negative value
            // shows the failure message.
            if (pair.second > 0) {
                Analytics.getInstance().trackEvent("Customers Attribute","Add","Add New Attribute",1L);
                Toast.makeText(getActivity(), getActivity().getString(R.string.attribute_added), Toast.LENGTH_LONG).show();
                getActivity().getSupportFragmentManager().popBackStack();
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
            }
        } else {
            // Any result besides "exist" and "notexist" is also treated as success and closes the
            // form.
            Toast.makeText(getActivity(), getActivity().getString(R.string.attribute_data_updated), Toast.LENGTH_LONG).show();
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * update method updates the attribute
     */
    private void update() {
        SetGetMasterAttribute setGetMasterAttributes = new SetGetMasterAttribute();
        setGetMasterAttributes = setMasterAtrtibute();
        // Writes the new values over the row with the loaded attribute's id.
        Pair<String, Long> pair = objCustomerViewModel.updateMasterAttribute(setGetMasterAttributes, setGetMasterAttribute.getId());

        if (pair.first.equals("exist")) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.attribute_already_exist), Toast.LENGTH_LONG).show();
        } else {
            // A positive second value counts as success; only then are customer values moved to
            // the new key.
            if (pair.second > 0) {
                ArrayList<SetGetCustomerAdditionalAttribute> attributes;
                // Looks up customer values by the old key saved at load time, because the master
                // row already holds the new name.
                attributes = objCustomerViewModel.getCustomerAttributesByKey(key);
                if (attributes != null && attributes.size() > 0) {
                    // Each customer row gets the typed name as its key and is saved by its own id,
                    // so for example all rows stored as "Birthday" become "DOB" once the attribute
                    // is renamed; their individual update results are not checked.
                    for (int count = 0; count < attributes.size(); count++) {
                        attributes.get(count).setKey(etAttributeName.getText().toString().trim());
                        objCustomerViewModel.updateAdditionalAttributes(attributes.get(count), attributes.get(count).getId());
                    }
                }
                // Recorded only after the master row updated successfully, with the same label
                // that add uses.
                Analytics.getInstance().trackEvent("Customers Attribute","Update","Add New Attribute",1L);
                Toast.makeText(getActivity(), getActivity().getString(R.string.attribute_data_updated), Toast.LENGTH_LONG).show();
                getActivity().getSupportFragmentManager().popBackStack();
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
            }

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, including when the user comes back to this screen, not only the
        // first time it opens.
        Analytics.getInstance().trackScreenView("Add New Attribute");
    }
}
