/*
 * Shows a form for creating, editing or deleting a master product attribute, made of a name, a
 * group and a sort order, and saves it through ProductViewModel. onCreateView runs a fixed setup
 * sequence. It binds the views, then creates the view model and a blank attribute, then reads the
 * fragment arguments to choose add mode or edit mode, loading and filling in the stored record for
 * edit mode. Only after that does it build the group spinner, so the spinner can preselect the
 * loaded group. The add, update and delete buttons lead to validate or to a confirmation dialog,
 * and validate routes to add or update, both of which build a fresh entity from the form. The
 * shared field setGetMasterAttribute carries a defineBy value that decides which buttons show,
 * whether the name and group can be edited, and how the group is read back when saving.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.Attributes.View.Fragment;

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
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetMasterAttribute;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * Fragment that is also the click listener for its three buttons, so a single onClick dispatches
 * on the clicked view's id.
 */
public class FragmentAddNewProductAttribute extends Fragment implements View.OnClickListener {

    /**
     * etGroup sits inside inputGroup and is shown only when the user picks the add-new-group
     * spinner entry.
     */
    EditText etAttributeName, etGroup, etSortOrder;
    TextInputLayout inputGroup, inputAttributeName;
    /**
     * btnAdd is used both for adding and, for a system-defined attribute in edit mode, for
     * updating, because validate rather than the button decides which save path runs.
     */
    Button btnAdd, btnUpdate, btnDelete;
    private View rootView;
    private Spinner spinnerGroup;
    private ProductViewModel objProductViewModel;
    /**
     * In edit mode this is the record loaded by id from the arguments; otherwise it is the blank
     * instance made in initObject. Its defineBy value drives button visibility, field locking and
     * how the group is read back.
     */
    private SetGetMasterAttribute setGetMasterAttribute;
    /**
     * Holds the value of the "flag" argument; only the exact string "update" selects edit
     * behaviour, and null or any other value leads to adding.
     */
    private String isUpdate = null;
    /**
     * groupName is the loaded record's group, used to preselect the spinner; key is the attribute
     * name as it was when loaded, used by update to find product attributes still carrying the old
     * name.
     */
    private String groupName, key;
    /**
     * Spinner entries: a select-group placeholder at index 0, an add-new-group entry at index 1,
     * then the stored groups.
     */
    private ArrayList<String> groupList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_new_product_attribute, container, false);
        //set fragment have option menu
        setHasOptionsMenu(true);
        // Called after rootView is inflated, because every setup step below looks up or uses views
        // from it.
        onCreate();
        return rootView;

    }

    private void onCreate() {
        // The order matters: views must be bound before anything touches them, and the view model
        // must exist before getBundleData loads a record. getBundleData must also run before
        // showGroupDropDown, because it sets groupName and isUpdate, which the spinner uses to
        // preselect an entry and decide whether it is enabled.
        initView();
        initObject();
        getBundleData();
        showGroupDropDown();
        setClickListener();
    }

    private void setClickListener() {
        btnAdd.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
    }

    /**
     * This method is used to bind the group List to spinner.
     */
    private void showGroupDropDown() {
        try {
            groupList = new ArrayList<String>();
            // The list returned by the view model replaces the empty one just created, and the two
            // fixed entries below are inserted into that returned list.
            groupList = objProductViewModel.getAllGroups();
            // The placeholder goes to index 0 and the add-new-group entry to index 1, so stored
            // groups start at index 2.
            groupList.add(0, getActivity().getString(R.string.please_select_group));
            if (groupList.size() > 0) {
                groupList.add(1, getActivity().getString(R.string.add_new_group));
                spinnerGroup.setVisibility(View.VISIBLE);
                spinnerGroup.setEnabled(true);
                inputGroup.setVisibility(View.GONE);
                // The group text field is hidden here and holds the literal text "null"; validate
                // only checks it while inputGroup is visible, and choosing add-new-group clears
                // it.
                etGroup.setText("null");
                setGroupSpinner(groupList);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * This method is used to set value of spinner.
     */
    private void setGroupSpinner(ArrayList<String> groupList) {
        try {
            // Spinner Drop down Click Event.
            spinnerGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String item = parent.getItemAtPosition(position).toString();
                    // Picking the add-new-group entry reveals an empty field for a new group name.
                    // Any other pick hides it again, and while the spinner is enabled
                    // setMasterAtrtibute then takes the selected entry and ignores the typed text.
                    if (item.equals(getActivity().getString(R.string.add_new_group))) {
                        etGroup.setText("");
                        inputGroup.setVisibility(View.VISIBLE);
                    } else {
                        inputGroup.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Creating adapter for spinner.
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                    R.layout.spinner_item, groupList);
            // Drop down layout style
            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            // attaching data adapter to spinner.
            spinnerGroup.setAdapter(dataAdapter);
            if (groupName != null) {
                // Tries an exact match first. If there is none, it compares each entry, lowercased
                // and trimmed, with groupName as stored, so a stored "size" matches an entry "Size
                // " but a stored "Size" does not match an entry "size".
                int spinnerPostion = dataAdapter.getPosition(groupName);
                if (spinnerPostion == -1) {
                    for (int count = 0; count < groupList.size(); count++) {
                        if (groupList.get(count).toLowerCase().trim().equals(groupName)) {
                            spinnerPostion = count;
                            break;
                        }
                    }
                }
                //set the default according to value
                spinnerGroup.setSelection(spinnerPostion);
            }
            // Runs after setDefaultLayout and applies the same rule once the adapter is attached:
            // the spinner is locked only when editing a system-defined attribute.
            if (isUpdate != null && isUpdate.equals("update")) {
                if (setGetMasterAttribute.getDefineBy() != null && setGetMasterAttribute.getDefineBy().equals("system")) {
                    spinnerGroup.setEnabled(false);
                } else {
                    spinnerGroup.setEnabled(true);
                }
            } else {
                spinnerGroup.setEnabled(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * This method is used to get bundle data if update option is selected
     */
    private void getBundleData() {
        try {
            if (getArguments() != null) {
                Bundle b = getArguments();
                // Arguments without the "flag" key skip loading, so isUpdate stays null and the
                // form stays in add mode, while setDefaultLayout still runs against the blank
                // attribute.
                if (b.containsKey("flag")) {
                    isUpdate = b.getString("flag");
                    int id = b.getInt("id");
                    // The record is looked up by the int "id" argument. Its key is saved now,
                    // before the user can edit the name, so update can later rename product
                    // attributes that still use the old key.
                    setGetMasterAttribute = objProductViewModel.getMasterAttribute(id);
                    key = setGetMasterAttribute.getKey();
                    //set custome supportActionBar
                    MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.edit_attribute));
                    // The action bar comes from the static MainActivity.instance and is switched
                    // to a plain edit title with an up arrow.
                    ActionBar actionBar = MainActivity.instance.getSupportActionBar();
                    actionBar.setDisplayShowCustomEnabled(false);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setDisplayShowTitleEnabled(true);
                    actionBar.setTitle(getString(R.string.edit_attribute));
                }
                // Runs for any non-null arguments, both in edit mode and in the flagless case.
                setDefaultLayout();

            } else {
                //for Add New Product Attribute
                MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.add_attribute));
                ActionBar actionBar = MainActivity.instance.getSupportActionBar();
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setTitle(getString(R.string.add_attribute));
                // With no arguments at all, setDefaultLayout is skipped, so only the add button is
                // made visible here.
                btnAdd.setVisibility(View.VISIBLE);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * This method is used to show the layout  default screen  via bundle data
     */

    private void setDefaultLayout() {
        try {
            // Button layout by case: editing a system attribute relabels btnAdd as update and
            // hides update and delete. Editing a user attribute hides btnAdd and shows update and
            // delete. Outside edit mode, a system attribute gets the first layout and any other
            // shows add and delete.
            if (isUpdate != null && isUpdate.equals("update")) {
                if (setGetMasterAttribute.getDefineBy().equals("system")) {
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
                    btnDelete.setVisibility(View.VISIBLE);
                    btnUpdate.setVisibility(View.GONE);
                    btnAdd.setVisibility(View.VISIBLE);
                }

            }
            //for spinner set the layout as  enable/disable
            if (isUpdate != null && isUpdate.equals("update")) {
                // A system attribute in edit mode has its name and group locked, so only the sort
                // order can change; in both edit cases the name field is filled with the stored
                // key.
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
            // groupName is set last here and is read afterwards by setGroupSpinner to preselect
            // the stored group.
            etSortOrder.setText(String.valueOf(setGetMasterAttribute.getSortOrder()));
            groupName = setGetMasterAttribute.getKeyGroup();


        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     * This method is used for database operation
     */
    private void initObject() {
        objProductViewModel = new ProductViewModel(getActivity());
        setGetMasterAttribute = new SetGetMasterAttribute();
    }

    /**
     * This method is used to initialise the UI obhects
     */
    private void initView() {
        spinnerGroup = (Spinner) rootView.findViewById(R.id.spinner_group);
        etAttributeName = (EditText) rootView.findViewById(R.id.attribute_name);
        etGroup = (EditText) rootView.findViewById(R.id.group);
        etSortOrder = (EditText) rootView.findViewById(R.id.sort_order);
        btnAdd = (Button) rootView.findViewById(R.id.add_new_attribute);
        btnUpdate = (Button) rootView.findViewById(R.id.update_attribute);
        btnDelete = (Button) rootView.findViewById(R.id.delete_attribute);
        inputGroup = (TextInputLayout) rootView.findViewById(R.id.input_group);
        inputAttributeName = (TextInputLayout) rootView.findViewById(R.id.input_attribute_name);
    }

    /**
     * This method is used to perform click on UI objects
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Add and update both go through validate, which picks add or update from isUpdate rather
        // than from the button, so a system attribute's relabelled btnAdd still updates.
        switch (id) {
            case R.id.add_new_attribute:
                //add Product attribute
                validate();
                break;
            case R.id.delete_attribute:
                //delete product attribute
                AlertDialog deleteConfirmationDialogBox = deleteAttributeConfirmation(setGetMasterAttribute.getId());
                deleteConfirmationDialogBox.show();
                break;
            case R.id.update_attribute:
                //update product attribute
                validate();
                break;
            default:
                break;
        }
    }

    /**
     * This method is used to build the confirmation dialog for deleting the attribute
     */
    private AlertDialog deleteAttributeConfirmation(final int id) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setMessage(getActivity().getResources().getString(R.string.dialog_delete_text))
                .setIcon(getActivity().getResources().getDrawable(R.drawable.delete_1))
                .setPositiveButton(getActivity().getResources().getString(R.string.dialog_delete_header),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                int result = objProductViewModel.deleteMasterAttributeEntry(id);
                                // Only a result of exactly 1 counts as success, and the fragment
                                // then closes itself; any other count leaves the form open with a
                                // failure message.
                                if (result == 1) {
                                    Toast.makeText(getActivity(), getActivity().getString(R.string.attribute_deleted), Toast.LENGTH_LONG).show();
                                    getActivity().getSupportFragmentManager().popBackStack();
                                } else {
                                    Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();

                                }
                                //dismiss the dialog
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Do nothing but close the dialog
                                dialog.dismiss();
                            }
                        })
                .create();
        // Neither the back key nor an outside tap closes the dialog, so the user must pick delete
        // or cancel.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    /**
     * This method is used to validate the input value
     */
    private void validate() {
        Validator objValidator = new Validator(getActivity());
        // For a defineBy that is set and is not "system", a spinner that is visible but disabled
        // blocks saving with the select-group message.
        if (setGetMasterAttribute.getDefineBy() != null && !setGetMasterAttribute.getDefineBy().equals("system")) {
            if (spinnerGroup.getVisibility() == View.VISIBLE && !spinnerGroup.isEnabled()) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_group_name), Toast.LENGTH_LONG).show();
                return;
            }
        }
        // While the spinner is enabled and still on the placeholder at index 0, whose text differs
        // from the add-new-group entry, saving stops with the same message.
        if (spinnerGroup.isEnabled()) {
            if (spinnerGroup.getItemAtPosition(spinnerGroup.getSelectedItemPosition()).equals(getActivity().getString(R.string.please_select_group))) {

                if (!spinnerGroup.getItemAtPosition(spinnerGroup.getSelectedItemPosition()).equals(getActivity().getString(R.string.add_new_group))) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_group_name), Toast.LENGTH_LONG).show();
                    return;
                }

            }
        }
        // The group field is checked only while visible, that is after add-new-group was picked,
        // and then the attribute name is checked. The first empty field gets focus and nothing is
        // saved.
        if (inputGroup.getVisibility()==View.VISIBLE&&objValidator.checkIsEmpty(etGroup.getText().toString().trim(), R.string.empty_group, inputGroup)) {
            requestFocus(etGroup);
        } else if (objValidator.checkIsEmpty(etAttributeName.getText().toString().trim(), R.string.empty_attribute, inputAttributeName)) {
            requestFocus(etAttributeName);
        } else {
            // Only the flag value "update" leads to update; null or any other flag adds a new
            // record.
            if (isUpdate != null) {
                if (isUpdate.equals("update")) {
                    update();
                } else {
                    //add
                    add();

                }
            } else {
                //add
                add();
            }
        }
    }

    /**
     * This method is used to add the attribute
     */
    private void add() {

        try {
            SetGetMasterAttribute setGetMasterAttribute = new SetGetMasterAttribute();
            setGetMasterAttribute = setMasterAtrtibute();
            // The view model answers with a status and a number. "exist" shows the already-exists
            // message, and "notexist" with a positive number is treated as added. "notexist" with
            // zero or less is a failure, and any other status shows the updated message and closes
            // the form.
            Pair<String, Long> obj = objProductViewModel.addMasterAttribute(setGetMasterAttribute);
            if (obj.first.equals("exist")) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.attribute_already_exist), Toast.LENGTH_LONG).show();
            } else {
                if (obj.first.equals("notexist")) {
                    if (obj.second > 0) {
                        //For GA
                        Analytics.getInstance().trackEvent("Products Attribute", "Add", "Add New Product Attribute", 1L);
                        Toast.makeText(getActivity(), getActivity().getString(R.string.attribute_added), Toast.LENGTH_LONG).show();
                        getActivity().getSupportFragmentManager().popBackStack();
                    } else {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.attribute_data_updated), Toast.LENGTH_LONG).show();
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }


        } catch (Exception ex) {
            // A failing view-model call, or a sort order that cannot be parsed, ends here with
            // only a printed stack trace and no message to the user.
            ex.printStackTrace();
        }
    }

    /**
     * This method is used to set  the value for attribute
     */
    private SetGetMasterAttribute setMasterAtrtibute() {
        // A new entity is built from the form each time instead of editing the loaded record, so
        // the loaded record's id is never copied onto it; update passes that id separately.
        SetGetMasterAttribute setGetMasterAttributes = new SetGetMasterAttribute();
        setGetMasterAttributes.setKey(etAttributeName.getText().toString().trim());
        String group = "";
        // Rule for the user-defined branches: with the spinner enabled, the selected entry is the
        // group unless it is add-new-group, in which case the untrimmed typed text is used. With
        // the spinner disabled the typed text is used. Selecting "Size" gives "Size", and
        // selecting add-new-group and typing "Colour" gives "Colour".
        if (this.setGetMasterAttribute == null) {
            if (spinnerGroup.isEnabled()) {
                if (!spinnerGroup.getItemAtPosition(spinnerGroup.getSelectedItemPosition()).toString().equals(getActivity().getString(R.string.add_new_group))) {
                    group = spinnerGroup.getItemAtPosition(spinnerGroup.getSelectedItemPosition()).toString();
                } else {
                    group = etGroup.getText().toString();
                }
            } else {
                group = etGroup.getText().toString();
            }
            setGetMasterAttributes.setDefineBy("user");
        } else {
            // An empty defineBy is handled like a new user attribute and saved as "user".
            if (this.setGetMasterAttribute.getDefineBy().equals("")) {
                if (spinnerGroup.isEnabled()) {
                    if (!spinnerGroup.getItemAtPosition(spinnerGroup.getSelectedItemPosition()).toString().equals(getActivity().getString(R.string.add_new_group))) {
                        group = spinnerGroup.getItemAtPosition(spinnerGroup.getSelectedItemPosition()).toString();
                    } else {
                        group = etGroup.getText().toString();
                    }
                } else {
                    group = etGroup.getText().toString();
                }
                setGetMasterAttributes.setDefineBy("user");
            } else {
                // A system attribute keeps "system" and takes the selected entry as its group even
                // though the spinner is disabled, so it keeps whatever setGroupSpinner
                // preselected.
                if (this.setGetMasterAttribute.getDefineBy() != null && this.setGetMasterAttribute.getDefineBy().equals("system")) {
                    setGetMasterAttributes.setDefineBy("system");
                    group = spinnerGroup.getItemAtPosition(spinnerGroup.getSelectedItemPosition()).toString();
                } else if (this.setGetMasterAttribute.getDefineBy() != null && this.setGetMasterAttribute.getDefineBy().equals("user")) {
                    setGetMasterAttributes.setDefineBy("user");
                    if (spinnerGroup.isEnabled()) {
                        if (!spinnerGroup.getItemAtPosition(spinnerGroup.getSelectedItemPosition()).toString().equals(getActivity().getString(R.string.add_new_group))) {
                            group = spinnerGroup.getItemAtPosition(spinnerGroup.getSelectedItemPosition()).toString();
                        } else {
                            group = etGroup.getText().toString();
                        }
                    } else {
                        group = etGroup.getText().toString();
                    }
                }
            }
        }
        setGetMasterAttributes.setKeyGroup(group);
        // An empty sort order becomes 0. Otherwise the raw text is parsed, and text that is not a
        // valid int, such as "3a", " 5" or "99999999999", throws NumberFormatException out to the
        // caller's catch block.
        if (etSortOrder.getText().toString().equals("")) {
            //set default value as 0
            setGetMasterAttributes.setSortOrder(0);
        } else {
            setGetMasterAttributes.setSortOrder(Integer.parseInt(etSortOrder.getText().toString()));
        }
        return setGetMasterAttributes;
    }

    /**
     * This method is used to update the attrubute
     */
    private void update() {
        try {
            SetGetMasterAttribute setGetMasterAttribute = new SetGetMasterAttribute();
            setGetMasterAttribute = setMasterAtrtibute();
            // The update is keyed by the id of the loaded record, not by anything on the freshly
            // built entity.
            Pair<String, Long> obj = objProductViewModel.updateMasterAttribute(setGetMasterAttribute, this.setGetMasterAttribute.getId());
            if (obj.first.equals("exist")) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.attribute_already_exist), Toast.LENGTH_LONG).show();
            } else {
                // A positive number counts as success; zero or less shows the failure message.
                if (obj.second > 0) {
                    //update key in product additional attributes
                    //Get data by key
                    ArrayList<ProductAdditionalAttribute> aList = objProductViewModel.getProductAttributesByKey(key);
                    if (aList != null && aList.size() > 0) {
                        // Update key if Attribute  updated
                        for (int count = 0; count < aList.size(); count++) {
                            aList.get(count).setKey(etAttributeName.getText().toString().trim());
                            objProductViewModel.updateAdditionalAttributes(aList.get(count), aList.get(count).getId());
                        }
                    }
                    //For GA
                    Analytics.getInstance().trackEvent("Products Attribute", "Update","Add New Product Attribute", 1L);
                    Toast.makeText(getActivity(), getActivity().getString(R.string.attribute_data_updated), Toast.LENGTH_LONG).show();
                    getActivity().getSupportFragmentManager().popBackStack();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * This method is used to focus on the input field if invalid input occurs
     */
    private void requestFocus(View view) {
        // Focuses the field that failed, and only if focus was granted sets the window's soft
        // input mode to the hidden keyboard state.
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    /**
     * This method is used to track the screen view for GA
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen view on every resume, including returns to this fragment, not only
        // the first display.
        Analytics.getInstance().trackScreenView("Add New Product Attribute");// For GA
    }
}
