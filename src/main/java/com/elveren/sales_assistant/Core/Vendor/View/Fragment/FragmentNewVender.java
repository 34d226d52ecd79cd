/*
 * Builds the add/edit vendor screen, checks its input and saves it through VendorViewModel,
 * handing vendor data in and out through Singleton's shared vendor. onCreateView runs a private
 * setup chain: build helpers, find views, attach listeners, then read arguments. A "flag" argument
 * switches to edit mode and fills the form from Singleton's vendor. While the generate switch is
 * on, every change to the name rewrites the vendor code from the name and a row number. The
 * Add/Update button runs validate, which calls add or update; each stores the new Vendor in
 * Singleton before calling the ViewModel, then shows the result and pops the back stack.
 */
package com.elveren.sales_assistant.Core.Vendor.View.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.VendorAddress;
import com.elveren.sales_assistant.Core.Vendor.Singleton;
import com.elveren.sales_assistant.Core.Vendor.ViewModel.VendorViewModel;
import com.elveren.sales_assistant.R;

/**
 * Acts as its own click, switch and name-field listener, so every callback reads the same fields
 * set up in initVariable.
 */
public class FragmentNewVender extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        TextWatcher {
    /**
     * Static, so it outlives this fragment; moveToOtherFragments sets it to the saved name when
     * the screen was opened from an order or goods-inward form, and to "" otherwise.
     */
    public static String sVendorName = "";
    private FragmentHelper objFragmentHelper;
    private VendorViewModel objVendorViewModel;
    private Button btnAdd;
    private EditText etName, etCity, etContact, etEmail, etVendorCode, etVendorCompany, etAltContact, etAddress, etState, etZipCode, etCountry, etComment;
    private Validator objValidator;
    private Vendor vendor;
    private View rootView;
    private TextInputLayout textCity, txtName, txtVendorCode, txtVendorEmail, txtCompanyName;

    //variables for edit
    private int id;
    /**
     * Holds the bundle's "flag" string and stays null in add mode; most checks compare it to
     * "Update", so any other flag value makes validate neither add nor update.
     */
    private String isUpdate = null;
    private SwitchCompat ScVendorCode;
    private String mFromView = "";

    /**
     * setHasOptionsMenu must run so onCreateOptionsMenu and onOptionsItemSelected are called for
     * this fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_new_vendor, container, false);
        setHasOptionsMenu(true);
        onCreate();
        return rootView;
    }

    /**
     * Turning the switch on fills the code from the name; turning it off restores the stored code
     * when editing, or clears the field when adding.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.generate_vendor_code:
                if (isChecked) {
                    // Nothing happens when the name is blank, so the code field keeps its current
                    // text.
                    if (!etName.getText().toString().trim().equals("")) {
                        String subStringShortName = etName.getText().toString().trim();
                        // Names longer than three characters give their first three; shorter ones
                        // drop their last character: "Kumar" gives "Kum", "Jo" gives "J", and "A"
                        // gives "", leaving the code as just the number.
                        if (subStringShortName.trim().length() > 3) {
                            subStringShortName = etName.getText().toString().trim().substring(0, 3);
                        } else {
                            subStringShortName = etName.getText().toString().trim().substring(0, subStringShortName.trim().length() - 1);
                        }
                        Log.d("UpdateValue", "" + isUpdate);
                        if (isUpdate != null && isUpdate.equals("Update")) {
                            Log.d("CustomerCode", subStringShortName + id);
                            etVendorCode.setText(subStringShortName + id);
                        } else {
                            // A new vendor gets the next row number: with last row id 7 and name
                            // "Kumar" the code becomes "Kum8".
                            etVendorCode.setText(subStringShortName + (objVendorViewModel.getLastVendorRowId() + 1));
                        }
                    }
                } else {
                    if (isUpdate != null && isUpdate.equals("Update")) {
                        etVendorCode.setText(Singleton.Instance().getVendor().getCode());
                    } else {
                        etVendorCode.setText("");
                    }
                }
                break;
        }
    }

    /**
     * Called before the name's text changes, so the code built here comes from the old name;
     * onTextChanged and afterTextChanged rebuild it from the new one.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (ScVendorCode.isChecked()) {
            if (!etName.getText().toString().trim().equals("")) {
                String subStringShortName = etName.getText().toString().trim();
                if (subStringShortName.trim().length() > 3) {
                    subStringShortName = etName.getText().toString().trim().substring(0, 3);
                } else {
                    subStringShortName = etName.getText().toString().trim().substring(0, subStringShortName.trim().length() - 1);
                }
                // Compares with lowercase "update", whereas getBundleData's flag is matched
                // elsewhere against "Update".
                if (isUpdate != null && isUpdate.equals("update")) {
                    etVendorCode.setText(subStringShortName + id);
                } else {
                    int lastRow = objVendorViewModel.getLastVendorRowId();
                    etVendorCode.setText(String.valueOf(subStringShortName + (lastRow + 1)));
                }
            } else {
                if (isUpdate != null && isUpdate.equals("update")) {
                    // The stored code is written back only when it is non-null and non-empty.
                    if (Singleton.Instance().getVendor().getCode() != null && !Singleton.Instance().getVendor().getCode().equals("")) {
                        etVendorCode.setText(Singleton.Instance().getVendor().getCode());
                    }
                } else {
                    etVendorCode.setText("");
                }
            }
        }
    }

    /**
     * Runs the same code rule as onCheckedChanged but gated on the switch state; setting
     * etVendorCode's text does not re-enter here, since only etName has this watcher.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (ScVendorCode.isChecked()) {
            if (!etName.getText().toString().trim().equals("")) {
                String subStringShortName = etName.getText().toString().trim();
                if (subStringShortName.trim().length() > 3) {
                    subStringShortName = etName.getText().toString().trim().substring(0, 3);
                } else {
                    subStringShortName = etName.getText().toString().trim().substring(0, subStringShortName.trim().length() - 1);
                }

                if (isUpdate != null && isUpdate.equals("Update")) {
                    etVendorCode.setText(subStringShortName + id);
                } else {
                    // The ViewModel is asked for the last row id on every keystroke while the
                    // switch is on.
                    int lastRow = objVendorViewModel.getLastVendorRowId() + 1;
                    etVendorCode.setText(String.valueOf(subStringShortName + lastRow));
                }
            } else {
                if (isUpdate != null && isUpdate.equals("Update")) {
                    etVendorCode.setText(Singleton.Instance().getVendor().getCode());
                } else {
                    etVendorCode.setText("");
                }
            }

        }
    }

    /**
     * Last of the three watcher calls for one edit, so its result is the code the field finally
     * shows.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (ScVendorCode.isChecked()) {
            if (!etName.getText().toString().trim().equals("")) {
                String subStringShortName = etName.getText().toString().trim();
                if (subStringShortName.trim().length() > 3) {
                    subStringShortName = etName.getText().toString().trim().substring(0, 3);
                } else {
                    subStringShortName = etName.getText().toString().trim().substring(0, subStringShortName.trim().length() - 1);
                }

                if (isUpdate != null && isUpdate.equals("Update")) {
                    etVendorCode.setText(subStringShortName + id);
                } else {
                    int lastRow = objVendorViewModel.getLastVendorRowId() + 1;
                    etVendorCode.setText(String.valueOf(subStringShortName + lastRow));
                }
            } else {
                if (isUpdate != null && isUpdate.equals("Update")) {
                    etVendorCode.setText(Singleton.Instance().getVendor().getCode());
                } else {
                    etVendorCode.setText("");
                }
            }

        }
    }

    /**
     * Hides the help item while editing and shows it when adding; findItem assumes the item is
     * already in the menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (isUpdate != null && isUpdate.equals("Update")) {
            menu.findItem(R.id.help_guide).setVisible(false);
        } else {
            menu.findItem(R.id.help_guide).setVisible(true);
        }

        // Posted to run after the current message, so the menu item's view can be found in the
        // activity's layout; its long-click listener returns false and does not consume the event.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                View view = MainActivity.instance.findViewById(R.id.help_guide);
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
     * The local id shadows the field id, which is why the vendor id is not touched here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Bundle bundle;
        int id = item.getItemId();
        switch (id) {
            case R.id.help_guide:
                bundle = new Bundle();
                bundle.putString("flag", "add_vendor_guide");
                objFragmentHelper.navigateView("Help Document", bundle);
                break;
        }
        // Returns true for whatever item reaches this method, including ones it does not handle.
        return true;
    }

    /**
     * Order matters: views must exist before listeners attach, and getBundleData's setData and
     * switch hiding need the views found in initVariable.
     */
    private void onCreate() {
        initObjects();
        objFragmentHelper.replaceHamburgerIcon(getActivity());
        initVariable();
        setClickListener();
        getBundleData();
    }

    private void initObjects() {
        objFragmentHelper = new FragmentHelper(getActivity());
        objVendorViewModel = new VendorViewModel(getActivity());
        objFragmentHelper.replaceHamburgerIcon(getActivity());
        objValidator = new Validator(getActivity());
        vendor = new Vendor();
    }

    /**
     * Sets up the action bar, then picks the mode; a bundle with neither "flag" nor "fromView"
     * leaves the title unchanged. Any exception, such as from setData, is printed and the rest of
     * setup is skipped.
     */
    private void getBundleData() {
        try {
            ActionBar actionBar = MainActivity.instance.getSupportActionBar();
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            if (getArguments() != null) {
                Bundle bundle = getArguments();
                if (bundle.containsKey("flag")) {
                    isUpdate = bundle.getString("flag");
                    id = bundle.getInt("id");
                    setData();
                    // The switch is hidden in edit mode, so the user cannot turn code generation
                    // on there.
                    ScVendorCode.setVisibility(View.GONE);
                    btnAdd.setText(getActivity().getString(R.string.update));
                    actionBar.setTitle(getString(R.string.edit_vendor_header));
                    MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.edit_vendor_header));
                } else if (bundle.containsKey("fromView")) {
                    // Remembers which screen opened this form so moveToOtherFragments can report
                    // the saved name back.
                    mFromView = bundle.getString("fromView");
                    actionBar.setTitle(getString(R.string.add_vendor_header));
                    MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.add_vendor_header));
                }
            } else {
                actionBar.setTitle(getString(R.string.add_vendor_header));
                MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.add_vendor_header));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initVariable() {
        etName = rootView.findViewById(R.id.vendor_name);
        btnAdd = rootView.findViewById(R.id.add_vendor);
        txtName = rootView.findViewById(R.id.input_vendor_name);
        textCity = rootView.findViewById(R.id.input_vendor_city_name);
        txtCompanyName = rootView.findViewById(R.id.input_vendor_company_name);
        txtVendorCode = rootView.findViewById(R.id.input_vendor_code);
        txtVendorEmail = rootView.findViewById(R.id.input_vendor_email);
        etCity = rootView.findViewById(R.id.vendor_city);
        etContact = rootView.findViewById(R.id.vendor_contactNo);
        etVendorCode = rootView.findViewById(R.id.vendor_code);
        etAltContact = rootView.findViewById(R.id.vendor_alternate_contact_num);
        etEmail = rootView.findViewById(R.id.vendor_email);
        etAddress = rootView.findViewById(R.id.vendor_address);
        etState = rootView.findViewById(R.id.vendor_state);
        etZipCode = rootView.findViewById(R.id.vendor_zipcode);
        etCountry = rootView.findViewById(R.id.vendor_country);
        etVendorCompany = rootView.findViewById(R.id.vendor_company);
        etComment = rootView.findViewById(R.id.comment);
        ScVendorCode = rootView.findViewById(R.id.generate_vendor_code);
        // Only the name field is watched, so editing the code field never triggers regeneration.
        etName.addTextChangedListener(this);
    }

    /**
     * Copies Singleton's vendor into the form; city, email and comment are skipped when null, ""
     * or the literal "null", which is how set stores an empty city.
     */
    private void setData() {
        etName.setText(Singleton.Instance().getVendor().getName());
        if (Singleton.Instance().getVendor().getCity() != null && !Singleton.Instance().getVendor().getCity().equals("null") && !Singleton.Instance().getVendor().getCity().equals("")) {
            etCity.setText(Singleton.Instance().getVendor().getCity());
        }
        if (!Singleton.Instance().getVendor().getContactNo().equals("")) {
            etContact.setText(String.valueOf(Singleton.Instance().getVendor().getContactNo()));
        }
        etVendorCode.setText(Singleton.Instance().getVendor().getCode());
        // Shows an error hint on the code field to warn against changing it.
        etVendorCode.setError("Don't Change/edit vendor code,It should be unique for ech vendor.");
        etVendorCompany.setText(Singleton.Instance().getVendor().getVendorCompanyName());
        etAltContact.setText(String.valueOf(Singleton.Instance().getVendor().getalternateContact()));
        if (Singleton.Instance().getVendor().getVendorEmail() != null && !Singleton.Instance().getVendor().getVendorEmail().equals("null") && !Singleton.Instance().getVendor().getVendorEmail().equals("")) {
            etEmail.setText(Singleton.Instance().getVendor().getVendorEmail());
        }
        if (Singleton.Instance().getVendor().getComment() != null && !Singleton.Instance().getVendor().getComment().equals("null") && !Singleton.Instance().getVendor().getComment().equals("")) {
            etComment.setText(Singleton.Instance().getVendor().getComment());
        }

        etAltContact.setText(String.valueOf(Singleton.Instance().getVendor().getalternateContact()));
        // Address fields are filled only when the vendor has an address object.
        if (Singleton.Instance().getVendor().getAddress() != null) {
            setAddress();
        }

    }

    private void setAddress() {
        etAddress.setText(Singleton.Instance().getVendor().getAddress().getAddress());
        etState.setText(Singleton.Instance().getVendor().getAddress().getState());
        etZipCode.setText(Singleton.Instance().getVendor().getAddress().getZipcode());
        etCountry.setText(Singleton.Instance().getVendor().getAddress().getCountry());
    }


    /**
     * The name watcher is added in initVariable, so only the switch and button are wired here.
     */
    private void setClickListener() {
        ScVendorCode.setOnCheckedChangeListener(this);
        btnAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.add_vendor:
                validate();
                break;
        }

    }


    /**
     * Checks name, code and city in that order and stops at the first that is empty, focusing it;
     * email is checked only when one is entered, and checkValidEmail returning true means the
     * address was rejected.
     */
    private void validate() {
        Validator objValidator = new Validator(getActivity());
        if (objValidator.checkIsEmpty(etName.getText().toString().trim(), R.string.empty_vendor_name, txtName)) {
            requestFocus(etName);
        } else if (objValidator.checkIsEmpty(etVendorCode.getText().toString().trim(), R.string.vendor_code_toast, txtVendorCode)) {
            requestFocus(etVendorCode);
        } else if (objValidator.checkIsEmpty(etCity.getText().toString().trim(), R.string.vendor_city_toast, textCity)) {
            requestFocus(etCity);
        } else if (!etEmail.getText().toString().trim().equals("")) {
            if (objValidator.checkValidEmail(etEmail.getText().toString(), R.string.wrong_email_id, txtVendorEmail)) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.wrong_email_id), Toast.LENGTH_LONG).show();
            } else {
                // A null flag means add mode; "Update" means edit mode.
                if (isUpdate == null) {
                    add();
                } else if (isUpdate.equals("Update")) {
                    update();
                }
            }
        } else {
            if (isUpdate == null) {
                add();
            } else if (isUpdate.equals("Update")) {
                update();
            }
        }


    }

    /**
     * Starts from the Singleton vendor's ids. If another row already has the entered name, the
     * save is refused; otherwise codes are compared. If no row has that name, it updates the
     * vendor that owns the entered code, or the edited vendor when the code is unused.
     */
    private void update() {
        try {
            // set builds a fresh Vendor from the form; the id and address id are then copied from
            // the vendor being edited.
            Vendor vendor = set();
            vendor.setId(Singleton.Instance().getVendor().getId());
            if (Singleton.Instance().getVendor().getAddress() != null) {
                vendor.getAddress().setId(Singleton.Instance().getVendor().getAddress().getId());
            }
            Boolean isExist = objVendorViewModel.checkIfExist(etName.getText().toString().trim());
            if (isExist) {
                Integer id = objVendorViewModel.getIdByName(etName.getText().toString().trim());
                // A name owned by a different id stops the save; a name owned by this vendor falls
                // through to the code checks.
                if (id != null && id.longValue() != vendor.getId()) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.vendor_name_already_exists), Toast.LENGTH_LONG).show();
                    return;
                }
                // Local id is the owner of the entered name, which here is the edited vendor or
                // null; this shadows the field.
                Vendor objVendor = objVendorViewModel.getVendorById(id);
                if (objVendor.getCode() != null && objVendorViewModel.getAddress(objVendor.getCode()) != null) {
                    objVendor.setAddress(objVendorViewModel.getAddress(objVendor.getCode()));
                }
                if (objVendor != null) {
                    // An empty, null or "null" stored code goes to the else branch, where a code
                    // must now be supplied.
                    if (objVendor.getCode() != null && !objVendor.getCode().equals("") && !objVendor.getCode().equals("null")) {
                        if (etVendorCode.getText().toString().equals("")) {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.vendor_code_not_empty) + " " + etName.getText().toString().trim(), Toast.LENGTH_LONG).show();
                        } else if (objVendor.getCode().equals(etVendorCode.getText().toString().trim())) {

                            vendor.setId(objVendor.getId());
                            if (objVendor.getAddress() != null && vendor.getAddress() != null) {
                                vendor.getAddress().setId(objVendor.getAddress().getId());
                            }
                            Singleton.Instance().setVendor(vendor);
                            long result = objVendorViewModel.update();
                            showMsg(result, Operation.UPDATE);
                            moveToOtherFragments(vendor.getName());
                        } else if (!objVendorViewModel.checkifVendorCodeAvailable(etVendorCode.getText().toString().trim())) {
                            vendor.setId(objVendor.getId());
                            if (objVendor.getAddress() != null && vendor.getAddress() != null) {
                                vendor.getAddress().setId(objVendor.getAddress().getId());
                            }
                            Singleton.Instance().setVendor(vendor);
                            long result = objVendorViewModel.update();
                            showMsg(result, Operation.UPDATE);
                            moveToOtherFragments(vendor.getName());
                        } else {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.vendor_code_unique) + " " + etName.getText().toString().trim(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Vendor had no stored code: save only if the entered code is non-empty,
                        // not "null" and not taken.
                        if (etVendorCode != null && !etVendorCode.getText().toString().trim().equals("") && !etVendorCode.getText().toString().trim().equals("null")) {

                            if (!objVendorViewModel.checkifVendorCodeAvailable(etVendorCode.getText().toString().trim())) {
                                vendor.setId(objVendor.getId());
                                if (objVendor.getAddress() != null && vendor.getAddress() != null) {
                                    vendor.getAddress().setId(objVendor.getAddress().getId());
                                }
                                Singleton.Instance().setVendor(vendor);
                                long result = objVendorViewModel.update();
                                showMsg(result, Operation.UPDATE);
                                moveToOtherFragments(vendor.getName());
                            } else {
                                Toast.makeText(getActivity(), getActivity().getString(R.string.vendor_code_unique) + " " + etName.getText().toString().trim(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.vendor_code_insert_toast) + " " + etName.getText().toString().trim(), Toast.LENGTH_LONG).show();
                        }

                    }
                }
            } else {
                // Reached only when no vendor has the entered name. The code decides between
                // renaming the code's owner and updating the edited vendor.
                if (!etVendorCode.getText().toString().trim().equals("") && !etVendorCode.getText().toString().trim().equals("null")) {
                    // True means the entered code already belongs to a vendor; that vendor's id is
                    // looked up via its name and replaces the edited vendor's id.
                    if (objVendorViewModel.checkifVendorCodeAvailable(etVendorCode.getText().toString().trim())) {
                        //update the vendor that already owns this code
                        String name = objVendorViewModel.getNameByCode(etVendorCode.getText().toString().trim());
                        Integer id = objVendorViewModel.getIdByName(name);
                        vendor.setId(id);
                        Singleton.Instance().setVendor(vendor);
                        long result = objVendorViewModel.update();
                        // Reports this update with the ADD message and analytics event.
                        showMsg(result, Operation.ADD);
                        moveToOtherFragments(vendor.getName());

                    } else {
                        //update the edited vendor
                        Singleton.Instance().setVendor(vendor);
                        long result = objVendorViewModel.update();
                        showMsg(result, Operation.UPDATE);
                        moveToOtherFragments(vendor.getName());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pops back to the previous screen either way; only the three order and goods-inward sources
     * get the saved name in sVendorName.
     */
    private void moveToOtherFragments(String name) {
        try {
            if (mFromView != null && (mFromView.equals("fromPurOrderForm") || mFromView.equals("fromPurRateOrderForm") || mFromView.equals("fromGoodsInward"))) {
                sVendorName = name;
                getActivity().getSupportFragmentManager().popBackStack();
            } else {

                sVendorName = "";
                if (getActivity() != null) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A result of -1 from the ViewModel means failure; any other value shows the add or update
     * message and logs an analytics event.
     */
    private void showMsg(long result, Operation operation) {
        if (result != -1) {
            switch (operation) {
                case ADD:
                    Analytics.getInstance().trackEvent("Vendors", "Add", "Add New Vendor", 1L);
                    Toast.makeText(getActivity(), getActivity().getString(R.string.vendor_name_added), Toast.LENGTH_LONG).show();
                    break;
                case UPDATE:
                    Analytics.getInstance().trackEvent("Vendors", "Update", "Add New Vendor", 1L);
                    Toast.makeText(getActivity(), getActivity().getString(R.string.vendor_name_updated), Toast.LENGTH_LONG).show();
                    break;
            }

        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
        }
    }

    private enum Operation {
        ADD,
        UPDATE
    }

    /**
     * Emptiness is tested on the raw text and the trimmed text is stored, so an all-space field
     * saves as "". An empty city is stored as the literal "null", while other empty fields become
     * "".
     */
    private Vendor set() {
        Vendor vendor = new Vendor();
        vendor.setName(etName.getText().toString().trim());
        if (etCity.getText().toString().equals("")) {
            vendor.setCity("null");
        } else {
            vendor.setCity(etCity.getText().toString().trim());
        }
        if (!etContact.getText().toString().equals("")) {
            vendor.setContactNo(etContact.getText().toString());
        } else {
            vendor.setContactNo("");
        }

        if (etEmail.getText().toString().equals("")) {
            vendor.setVendorEmail("");
        } else {
            vendor.setVendorEmail(etEmail.getText().toString().trim());
        }
        if (etVendorCode.getText().toString().equals("")) {
            vendor.setCode("");
        } else {
            vendor.setCode(etVendorCode.getText().toString().trim());
        }
        if (etVendorCompany.getText().toString().equals("")) {
            vendor.setVendorCompanyName("");
        } else {
            vendor.setVendorCompanyName(etVendorCompany.getText().toString().trim());
        }
        if (etAltContact.getText().toString().equals("")) {
            vendor.setalternateContact("");
        } else {
            vendor.setalternateContact(etAltContact.getText().toString().trim());
        }
        if (etComment.getText().toString().equals("")) {
            vendor.setComment("");
        } else {
            vendor.setComment(etComment.getText().toString().trim());
        }
        // The address is always attached, even when every address field is blank.
        VendorAddress address = setVendorAddress();
        vendor.setAddress(address);
        return vendor;
    }

    /**
     * Takes the address id from whatever vendor Singleton holds at that moment, and keys the
     * address to the entered vendor code, the same code update passes to getAddress.
     */
    private VendorAddress setVendorAddress() {
        VendorAddress address = new VendorAddress();
        if (Singleton.Instance().getVendor() != null && Singleton.Instance().getVendor().getAddress() != null) {
            address.setId(Singleton.Instance().getVendor().getAddress().getId());
        }

        address.setCode(etVendorCode.getText().toString().trim());

        if (etAddress.getText().toString().equals("")) {
            address.setAddress("");
        } else {
            address.setAddress(etAddress.getText().toString().trim());
        }
        if (etState.getText().toString().equals("")) {
            address.setState("");
        } else {
            address.setState(etState.getText().toString().trim());
        }
        if (etZipCode.getText().toString().equals("")) {
            address.setZipcode("");
        } else {
            address.setZipcode(etZipCode.getText().toString().trim());
        }
        if (etCountry.getText().toString().equals("")) {
            address.setCountry("");
        } else {
            address.setCountry(etCountry.getText().toString().trim());
        }
        return address;
    }


    /**
     * Refuses a name that already exists, then a code that already exists; only when both are new
     * is the vendor put in Singleton and added.
     */
    private void add() {
        try {
            Vendor vendor = set();
            //  check whether the vendor name already exists
            Boolean isExist = objVendorViewModel.checkIfExist(vendor.getName());
            if (isExist) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.vendor_name_already_exists), Toast.LENGTH_LONG).show();
            } else {
                if (objVendorViewModel.checkifVendorCodeAvailable(vendor.getCode())) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.vendor_code_already_exists), Toast.LENGTH_LONG).show();
                } else {
                    Singleton.Instance().setVendor(vendor);
                    // add takes no argument, so Singleton must hold the new vendor before this
                    // call.
                    long result = objVendorViewModel.add();
                    showMsg(result, Operation.ADD);
                    moveToOtherFragments(vendor.getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides the soft keyboard only when the field actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    /**
     * Logs a screen view every time the fragment resumes, not just on creation.
     */
    @Override
    public void onResume() {
        super.onResume();
        Analytics.getInstance().trackScreenView("Add New Vendor");
    }


}
