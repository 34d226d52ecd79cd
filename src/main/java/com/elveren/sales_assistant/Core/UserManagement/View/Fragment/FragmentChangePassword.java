/*
 * Collects the current, new and confirmation passwords, validates them in order, and writes the
 * new password through UserManagementViewModel when the current one matches a stored user.
 * onCreateView inflates the layout and then runs onCreate, which sets the action bar title,
 * creates the view model, binds the fields and attaches the submit listener, in that order. A
 * submit click runs validateData, which either focuses the first failing field or moves on to
 * checkCurrentPassword and then requestForChangePassword. A successful update shows a toast and
 * pops this fragment off the back stack.
 */
package com.elveren.sales_assistant.Core.UserManagement.View.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.UserManagement.Model.Entity.SetGetUser;
import com.elveren.sales_assistant.Core.UserManagement.ViewModel.UserManagementViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.ToastMessage;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class FragmentChangePassword extends Fragment implements View.OnClickListener {

    private View rootView;
    private Button btnSubmit;
    private EditText etConfirmPassword, etCurrentPassword, etNewPassword;
    private TextInputLayout txtConfirmPassword, txtCurrentPassword, txtNewPassword;
    private UserManagementViewModel objUserManagementViewModel;

    public FragmentChangePassword() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_change_password, container, false);
        // Must run after inflation, since initVariable looks up every field in rootView; the
        // listener is attached only after initVariable, otherwise btnSubmit would still be null.
        onCreate();
        return rootView;
    }

    /**
     * This method is used for setting all initialisation on create
     */
    private void onCreate() {
        setActionBar();
        objUserManagementViewModel = new UserManagementViewModel(getActivity());
        initVariable();
        setOnClickListner();
    }

    /**
     * This method is used to set up action bar configuration
     */
    private void setActionBar() {

        // Reads the action bar through the static MainActivity.instance, so this fragment needs
        // that activity to have been created and to have a support action bar.
        final androidx.appcompat.app.ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getActivity().getString(R.string.change_password));
        MainActivity.instance.getSupportActionBar().setTitle(getActivity().getString(R.string.change_password));

    }

    /**
     * This method set click listner
     */
    private void setOnClickListner() {
        btnSubmit.setOnClickListener(this);
    }

    /**
     * This method is used for Variable Initialisation
     */
    private void initVariable() {
        btnSubmit = rootView.findViewById(R.id.submit_change_password);
        etConfirmPassword = rootView.findViewById(R.id.confirmpassword);
        etCurrentPassword = rootView.findViewById(R.id.currentpassword);
        etNewPassword = rootView.findViewById(R.id.newPassword);

        txtCurrentPassword = rootView.findViewById(R.id.current_pass_layout);
        txtConfirmPassword = rootView.findViewById(R.id.confirm_pass_layout);
        txtNewPassword = rootView.findViewById(R.id.new_pass_layout);
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is registered, so any other id falls through the switch with no
        // effect.
        int id = v.getId();
        switch (id) {
            case R.id.submit_change_password:
                validateData();
                break;
        }
    }

    /**
     * This method is used for validating data
     */
    private void validateData() {
        try {
            Validator objValidator = new Validator(getActivity());
            // Checks run in field order and stop at the first failure; checkIsEmpty is given that
            // field's message id and layout, and the failing field receives focus. For example,
            // with the current password filled and the new one empty, only the new-password field
            // is flagged.
            if (objValidator.checkIsEmpty(etCurrentPassword.getText().toString(), R.string.empty_current_password, txtCurrentPassword)) {
                setVisibility(etCurrentPassword);
            } else if (objValidator.checkIsEmpty(etNewPassword.getText().toString(), R.string.empty_new_password, txtNewPassword)) {
                setVisibility(etNewPassword);
            } else if (objValidator.checkIsEmpty(etConfirmPassword.getText().toString(), R.string.empty_confirm_password, txtConfirmPassword)) {
                setVisibility(etConfirmPassword);
            } else if (!(etNewPassword.getText().toString().equals(etConfirmPassword.getText().toString()))) {
                ToastMessage.toastMsgShort(getActivity(), getActivity().getString(R.string.password_mismatch));
                setVisibility(etConfirmPassword);
            } else {
                checkCurrentPassword();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is used for checking current password
     */
    private void checkCurrentPassword() {
        try {
            String currentPass = etCurrentPassword.getText().toString();
            if (!currentPass.equals("")) {
                ArrayList<SetGetUser> getUserArrayList = objUserManagementViewModel.getCustomerDetail();
                // Every returned user is compared with the typed current password, and each record
                // whose stored password equals it has its own id passed to
                // requestForChangePassword.
                for (int i = 0; i < getUserArrayList.size(); i++) {
                    SetGetUser setGetUser = getUserArrayList.get(i);
                    int userId = setGetUser.getId();
                    if (currentPass.equals(setGetUser.getPassword())) {
                        requestForChangePassword(userId);
                    } else {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.please_correct_current_password), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is used for changing password
     */
    private void requestForChangePassword(int userId) {
        try {
            // The new password is read from the field again here, after validateData has confirmed
            // it equals the confirmation text.
            long passwordUpdatCheck = objUserManagementViewModel.updateUserPasswordDetails(etNewPassword.getText().toString(), userId);
            // Only a result of exactly 1 counts as success; any other value leaves the fragment
            // open with no message.
            if (passwordUpdatCheck == 1) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.password_changed), Toast.LENGTH_LONG).show();
                // Leaves this screen by popping the back stack, which returns to whatever fragment
                // was below it.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method show cursor on the Edit text fields if error lies
     *
     * @param etEditText
     */
    private void setVisibility(EditText etEditText) {
        // Focus plus a visible cursor puts the user directly into the field that failed.
        etEditText.requestFocus();
        etEditText.setCursorVisible(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view is reported under this fixed screen name each time the fragment becomes visible
        // again, not only on first display.
        Analytics.getInstance().trackScreenView("Change Password");
    }

}
