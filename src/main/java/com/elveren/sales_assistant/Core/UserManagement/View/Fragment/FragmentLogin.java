/*
 * Runs a login screen backed by locally stored user records. It binds the views, prefills or seeds
 * the credential fields, and checks the typed user name and password against the stored records
 * before opening the main activity. A sign-in tap runs validate, then checkCustomerDetail. From
 * there it goes either to validateLoginDetails and updateTimeTodb, or to addDataTodb when no
 * record exists, and ends in showHomePage. The save-password and logout flags live in
 * UserManagement, so the checkbox state at sign-in decides whether the next visit prefills the
 * fields. The forgot-password link swaps in another fragment on the host activity's back stack.
 */
package com.elveren.sales_assistant.Core.UserManagement.View.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.UserManagement.Model.Entity.SetGetUser;
import com.elveren.sales_assistant.Core.UserManagement.Model.Session.UserManagement;
import com.elveren.sales_assistant.Core.UserManagement.View.Activity.LoginActivty;
import com.elveren.sales_assistant.Core.UserManagement.View.Adapter.UserAdapter;
import com.elveren.sales_assistant.Core.UserManagement.ViewModel.UserManagementViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements both listener interfaces, so this fragment itself handles taps on the sign-in button
 * and the forgot-password link, and receives the checkbox change callback.
 */
public class FragmentLogin extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    View rootView;
    LinearLayout llNoteLayout, llUserNameNote, llPasswordNote;
    TextInputLayout inputLayoutusername, inputLayoutpass;
    TextView tvForgotPass, tvLoginNote;
    Button btnSignIn;
    EditText etPassword;
    List<SetGetUser> uList;
    AutoCompleteTextView etUserName;
    FragmentHelper objFragmentHelper;
    private UserManagement objUserManagement;
    private CheckBox cbSavePassword;
    /**
     * Starts as null and is replaced by whatever SettingViewModel.get() returns when initObjects
     * runs.
     */
    private SetGetConfig mConfigurationData = null;
    private SettingViewModel mObjSettingViewModel;
    private UserManagementViewModel objUserManagementViewModel;
    /**
     * Built in initProgressDialog so that neither the back key nor a touch outside can dismiss it.
     */
    ProgressDialog progressDialog;
    /**
     * Supplies the user name suggestions for the auto-complete field, built from the stored user
     * records.
     */
    UserAdapter adapter;

    public FragmentLogin() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates without attaching, because the fragment manager attaches the returned view
        // itself.
        rootView = inflater.inflate(R.layout.fragment_login, container, false);
        // Calls a private setup helper, not the Fragment lifecycle method of the same name, so
        // every view is bound and filled before the view is returned.
        onCreate();
        return rootView;
    }

    /**
     * The order matters. initVariable must run before setSavePasswordLayout, showNoteLayout and
     * setClickListner, because they all use the bound views. setActionBar and the drawer toggle
     * read static members of LoginActivty, so this fragment needs that activity as its host.
     */
    private void onCreate() {

        setActionBar();
        initObjects();
        LoginActivty.mLoginDrawerToggle.setDrawerIndicatorEnabled(true);
        initProgressDialog();
        initVariable();
        setSavePasswordLayout();
        showNoteLayout();
        setClickListner();
        // This local list shadows the uList field. A threshold of 1 makes suggestions appear after
        // the first typed character.
        ArrayList<SetGetUser> uList = objUserManagementViewModel.getCustomerDetail();
        etUserName.setThreshold(1);
        adapter=new UserAdapter(getContext(),R.layout.fragment_login,R.id.lbl_name,uList);
        etUserName.setAdapter(adapter);
    }


    /**
     * Every object is built from getActivity(), so this must run while the fragment is attached.
     * The fresh SetGetConfig is replaced at once by the stored configuration.
     */
    private void initObjects() {
        objFragmentHelper = new FragmentHelper(getActivity());
        objUserManagement = new UserManagement(getActivity());
        objUserManagementViewModel = new UserManagementViewModel(getActivity());
        this.mObjSettingViewModel = new SettingViewModel(getActivity());
        this.mConfigurationData = new SetGetConfig();
        this.mConfigurationData = mObjSettingViewModel.get();
    }

    /**
     * Works on the support action bar of the static LoginActivty instance: it turns on the up
     * arrow and shows the app name as the title.
     */
    private void setActionBar() {
        ActionBar actionBar = LoginActivty.loginInstance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getActivity().getString(R.string.app_name));
        LoginActivty.loginInstance.getSupportActionBar().setTitle(getActivity().getResources().getString(R.string.app_name));

    }


    /**
     * Chooses the prefilled text and which hint notes show, based on the first stored user. If
     * there is no record, both fields get "admin", the forgot link is hidden and all notes show.
     * For example, a stored user name "admin" with password "secret1" shows the user name note,
     * hides the password note and keeps the login note visible.
     */
    private void showNoteLayout() {
        if (objUserManagementViewModel.getCustomerDetail().size() > 0) {
            // checkCustomerDetail always writes these two flags together, so prefill happens only
            // when the box was checked at the last sign-in.
            if (objUserManagement.getPasswordSaveFlag() && objUserManagement.getUserNameSaveFlag()) {
                ArrayList<SetGetUser> objSetGetUser = objUserManagementViewModel.getCustomerDetail();
                etPassword.setText(objSetGetUser.get(0).getPassword());
                etUserName.setText(objSetGetUser.get(0).getUserName());
                cbSavePassword.setChecked(true);
            }
            // Made visible here first; its final state is settled by the combined check further
            // down.
            llNoteLayout.setVisibility(View.VISIBLE);
            tvLoginNote.setVisibility(View.VISIBLE);

            ArrayList<SetGetUser> uList = objUserManagementViewModel.getCustomerDetail();
            if (uList.get(0).getPassword().equals("admin")) {
                tvLoginNote.setVisibility(View.VISIBLE);
                llPasswordNote.setVisibility(View.VISIBLE);
            } else {
                llPasswordNote.setVisibility(View.GONE);
            }
            if (uList.get(0).getUserName().equals("admin")) {
                tvLoginNote.setVisibility(View.VISIBLE);
                llUserNameNote.setVisibility(View.VISIBLE);
            } else {
                llUserNameNote.setVisibility(View.GONE);
            }
            // The general note stays visible while either stored field still equals "admin", and
            // is hidden once both have been changed.
            if (uList.get(0).getPassword().equals("admin") || uList.get(0).getUserName().equals("admin")) {
                tvLoginNote.setVisibility(View.VISIBLE);
            } else {
                tvLoginNote.setVisibility(View.GONE);
            }
            // The forgot-password link is offered only when a stored user exists to recover.
            tvForgotPass.setVisibility(View.VISIBLE);
        } else {
            etUserName.setText("admin");
            etPassword.setText("admin");
            tvForgotPass.setVisibility(View.GONE);
            llNoteLayout.setVisibility(View.VISIBLE);
            tvLoginNote.setVisibility(View.VISIBLE);
            llUserNameNote.setVisibility(View.VISIBLE);
            llPasswordNote.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The listener is registered, but onCheckedChanged does nothing. The checkbox state is read
     * only when sign-in is tapped.
     */
    private void setSavePasswordLayout() {
        cbSavePassword.setText(getActivity().getString(R.string.save_password));
        cbSavePassword.setTypeface(Typeface.DEFAULT_BOLD);
        cbSavePassword.setTextColor(getActivity().getResources().getColor(R.color.c_black));
        cbSavePassword.setOnCheckedChangeListener(this);

    }

    private void setClickListner() {
        tvForgotPass.setOnClickListener(this);
        btnSignIn.setOnClickListener(this);
    }

    /**
     * Every view field is looked up in rootView, so this must follow inflation in onCreateView.
     */
    private void initVariable() {
        cbSavePassword = rootView.findViewById(R.id.save_password);
        btnSignIn = rootView.findViewById(R.id.Login_btn);
        etUserName = rootView.findViewById(R.id.etUsername);
        etPassword = rootView.findViewById(R.id.etPass);

        inputLayoutusername = rootView.findViewById(R.id.input_username);
        inputLayoutpass = rootView.findViewById(R.id.input_pass);

        llNoteLayout = rootView.findViewById(R.id.note_layout);
        llUserNameNote = rootView.findViewById(R.id.ll_username_layout);
        llPasswordNote = rootView.findViewById(R.id.ll_password_layout);

        tvLoginNote = rootView.findViewById(R.id.note_login);
        tvForgotPass = rootView.findViewById(R.id.forgot_pass);
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }


    /**
     * Walks every stored record and compares both trimmed inputs against it. A full match records
     * the login time and opens the main activity. Each record that does not match shows the
     * invalid-credential toast, so with two records and a match on the first, the toast still
     * appears once. Any exception is printed and swallowed.
     */
    private void validateLoginDetails() {
        try {

            ArrayList<SetGetUser> uList = objUserManagementViewModel.getCustomerDetail();
            for (int counter = 0; counter < uList.size(); counter++) {
                String userName = uList.get(counter).getUserName();
                String password = uList.get(counter).getPassword();
                if (userName.equals(etUserName.getText().toString().trim()) && password.equals(etPassword.getText().toString().trim())) {
                    updateTimeTodb();
                    showHomePage();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.enter_valid_credential), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The "hh" pattern gives a 12-hour clock with no AM/PM marker, so 14:05:09 is stored as
     * 02:05:09. The time is written against the id of the first stored record. Any result other
     * than -1 counts as success.
     */
    private void updateTimeTodb() {

        try {
            Date todayDate = new Date();
            String dateFormat = "yyyy/MM/dd hh:mm:ss";
            SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat, Locale.US);
            String currentDate = dateFormatter.format(todayDate.getTime());
            int id = objUserManagementViewModel.getCustomerDetail().get(0).getId();
            long row = objUserManagementViewModel.updateUserLoginTimeDetails(currentDate, id);
            if (row != -1) {
                // This local UserManagement shadows the field but is built the same way from the
                // activity.
                UserManagement objUserManagement = new UserManagement(getActivity());
                objUserManagement.addLogoutFlag(false);
                Analytics.getInstance().trackEvent("LogIn/Logout", "User LogIn", "Login", 1L);

                Toast.makeText(getActivity(), getActivity().getString(R.string.login_sucess), Toast.LENGTH_LONG).show();
                Analytics.getInstance().trackScreenView("Login");
                Log.d("FL","aa_login Login");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Finishing the host activity after starting MainActivity takes the login screen out of the
     * task, so Back from the main screen does not return here.
     */
    private void showHomePage() {
        Intent myIntent = new Intent(LoginActivty.loginInstance, MainActivity.class);
        startActivity(myIntent);
        getActivity().finish();
    }


    /**
     * A true result from checkIsEmpty counts as a failed field. The user name is checked first, so
     * at most one field is flagged per tap, and only non-empty input reaches checkCustomerDetail.
     */
    private void validate() {
        try {
            Validator objValidator = new Validator(getActivity());
            if (objValidator.checkIsEmpty(etUserName.getText().toString(), R.string.empty_username, inputLayoutusername)) {
                requestFocus(etUserName);
            } else if (objValidator.checkIsEmpty(etPassword.getText().toString(), R.string.empty_password, inputLayoutpass)) {
                requestFocus(etPassword);
            } else {
                checkCustomerDetail();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkCustomerDetail() {
        try {
            // The save flags are written from the checkbox before any credential check, so even a
            // rejected attempt updates them.
            if (cbSavePassword.isChecked()) {
                objUserManagement.addPasswordSaveFlag(true);
                objUserManagement.addUserNameSaveFlag(true);
            } else {
                objUserManagement.addPasswordSaveFlag(false);
                objUserManagement.addUserNameSaveFlag(false);
            }

            ArrayList<SetGetUser> uList = objUserManagementViewModel.getCustomerDetail();
            // Compares the untrimmed input with the first record only, reporting a wrong user name
            // before a wrong password. A match goes on to validateLoginDetails, which checks again
            // with trimmed input across all records.
            if (uList.size() > 0) {
                String userName = uList.get(0).getUserName();
                String password = uList.get(0).getPassword();
                if (!etUserName.getText().toString().equals(userName)) {
                    inputLayoutusername.setError(getString(R.string.wrong_username));
                    requestFocus(etUserName);
                } else if (!etPassword.getText().toString().equals(password)) {
                    inputLayoutpass.setError(getString(R.string.wrong_password));
                    requestFocus(etPassword);
                } else {

                    validateLoginDetails();
                }

            } else {
                // With no stored user, the notes are shown and both fields are set to "admin", so
                // the comparisons below see "admin" and go on to the insert.
                llPasswordNote.setVisibility(View.VISIBLE);
                llUserNameNote.setVisibility(View.VISIBLE);
                llNoteLayout.setVisibility(View.VISIBLE);
                etPassword.setText("admin");
                etUserName.setText("admin");
                if (!etUserName.getText().toString().equals("admin")) {
                    inputLayoutusername.setError(getString(R.string.wrong_username));
                    requestFocus(etUserName);
                } else if (!etPassword.getText().toString().equals("admin")) {
                    inputLayoutpass.setError(getString(R.string.wrong_password));
                    requestFocus(etPassword);
                } else {
                    // Counts the records again just before the insert, so a record is added only
                    // while the table is still empty.
                    if (objUserManagementViewModel.getCustomerDetail().size() <= 0) {
                        addDataTodb();
                        showHomePage();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new user from the current field text and a timestamp formatted as in
     * updateTimeTodb, with no id set. A result of -1 skips the logout-flag reset, analytics and
     * toast, but the caller still opens the home page.
     */
    private void addDataTodb() {

        try {
            Date todayDate = new Date();
            String dateFormat = "yyyy/MM/dd hh:mm:ss";
            SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat, Locale.US);
            String currentDate = dateFormatter.format(todayDate.getTime());
            SetGetUser objSetGetUser = new SetGetUser();
            objSetGetUser.setUserName(etUserName.getText().toString());
            objSetGetUser.setPassword(etPassword.getText().toString());
            objSetGetUser.setLoginDateTime(currentDate);
            long row = objUserManagementViewModel.addCustomerDetail(objSetGetUser);
            if (row != -1) {
                objUserManagement.addLogoutFlag(false);
                Analytics.getInstance().trackEvent("LogIn/Logout", "User LogIn", "Login", 1L);
                Toast.makeText(getActivity(), getActivity().getString(R.string.login_sucess), Toast.LENGTH_LONG).show();
                Analytics.getInstance().trackScreenView("Login");
                Log.d("FL","aa_login Login");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The soft input mode is changed only when the view actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view. Only the forgot-password link and the sign-in
        // button are registered in setClickListner.
        switch (v.getId()) {

            case R.id.forgot_pass:
                FragmentForgetPassword fragment = new FragmentForgetPassword();
                FragmentManager fragmentManager = LoginActivty.loginInstance.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Replaces the contents of R.id.frame in LoginActivty's fragment manager and adds
                // the change to the back stack under "Forgot Password", so Back returns to this
                // login screen.
                fragmentTransaction.replace(R.id.frame, fragment, "Forgot Password");
                fragmentTransaction.addToBackStack("Forgot Password");
                fragmentTransaction.show(fragment).commit();
                break;

            case R.id.Login_btn:
                validate();
                break;
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }


    @Override
    public void onResume() {
        super.onResume();

    }


}
