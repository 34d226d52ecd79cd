/*
 * Collects a feature request (name, email, subject, country, description) from a form, checks the
 * fields in order, and hands the result to whichever mail app the user picks from a system
 * chooser. onCreateView inflates the layout and sets up the action bar of whichever host activity
 * has a live static instance. It then binds the views and wires the submit button. Clicking submit
 * runs validate, which stops at the first failing field. Only a fully valid form reaches
 * saveDetails, which builds the send intent, logs an analytics event and clears the form.
 */
package com.elveren.sales_assistant.Core.Extra.View.Fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.UserManagement.View.Activity.LoginActivty;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;

/**
 * Acts as its own click listener, and the only view it registers with is the submit button.
 */
public class FragmentRequestNewFeature extends Fragment implements View.OnClickListener
{

    /**
     * Kept after inflation so initializeView can look up child views; it is only set once
     * onCreateView has run.
     */
    public View rootView;
    private EditText txtName;
    private EditText txtEmail;
    private EditText txtSubject;
    private EditText txtCountry,txtDescription;
    private Button btnSubmit;
    private TextInputLayout txtLayoutName, txtLayoutEmail, txtLayoutSubject,txtLayoutCountry;
    FragmentHelper objFragmentHelper;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_request_new_feature, container, false);
        objFragmentHelper =new FragmentHelper(getActivity());

        // MainActivity is checked first, so if both static instances are set the dashboard's bar
        // is used, and if neither is set the action bar is left untouched. The two branches differ
        // only in which FragmentHelper method replaces the navigation icon.
        if (MainActivity.instance!=null)
        {
            ActionBar actionBar = MainActivity.instance.getSupportActionBar();
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(getActivity().getString(R.string.request_feature));
            MainActivity.instance.getSupportActionBar().setTitle(getActivity().getString(R.string.request_feature));
            objFragmentHelper.replaceHamburgerIcon(getActivity());
        } else if (LoginActivty.loginInstance != null) {
            final ActionBar actionBar = LoginActivty.loginInstance.getSupportActionBar();
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(getActivity().getString(R.string.request_feature));
            LoginActivty.loginInstance.getSupportActionBar().setTitle(getActivity().getString(R.string.request_feature));
            objFragmentHelper.replaceHamburger(getActivity());


       }
        // Must follow the inflate above, because every lookup in initializeView goes through
        // rootView.
        initializeView();
        return rootView;
    }

    /**
     * Initialisation of the view data
     */
    private void initializeView()
    {
        txtName = (EditText) rootView.findViewById(R.id.etName);
        txtName.setSelected(false);
        txtEmail = (EditText) rootView.findViewById(R.id.etEmail);
        txtSubject = (EditText) rootView.findViewById(R.id.etSubject);
        txtDescription = (EditText) rootView.findViewById(R.id.etDescription);
        btnSubmit = (Button) rootView.findViewById(R.id.btnSubmit);
        txtLayoutName = (TextInputLayout)rootView.findViewById(R.id.input_userName);
        txtLayoutEmail = (TextInputLayout)rootView.findViewById(R.id.input_userEmail);
        txtLayoutSubject = (TextInputLayout)rootView.findViewById(R.id.input_subject);
        txtCountry = (EditText)rootView.findViewById(R.id.etCountry);
        txtLayoutCountry = (TextInputLayout)rootView.findViewById(R.id.input_country);
        // Called last so that btnSubmit has already been found when the listener is attached.
        addListenerToSubmitButton();
    }


    private void addListenerToSubmitButton()
    {
        btnSubmit.setOnClickListener(this);
    }

    /**
     * Checks fields top to bottom and stops at the first problem. A true result from a Validator
     * check counts as a failure, and that field takes focus. Email is checked twice, first for
     * emptiness and then for format. The description has no input layout passed in, so its failure
     * is shown as a long toast instead.
     */
    private void validate()
    {
        Validator objValidate = new Validator(getActivity());
        if(objValidate.checkIsEmpty(txtName.getText().toString().trim(),R.string.name, txtLayoutName))
        {
            requestFocus(txtName);
        }
        else if(objValidate.checkIsEmpty(txtEmail.getText().toString().trim(),R.string.empty_email_id, txtLayoutEmail))
        {
            requestFocus(txtEmail);
        }
        else if(objValidate.checkValidEmail(txtEmail.getText().toString().trim(),R.string.wrong_email_id, txtLayoutEmail))
        {
            requestFocus(txtEmail);
        }
        else if(objValidate.checkIsEmpty(txtSubject.getText().toString().trim(),R.string.subject_validate, txtLayoutSubject))
        {
            requestFocus(txtSubject);
        }
        else if(objValidate.checkIsEmpty(txtCountry.getText().toString().trim(),R.string.country_validate, txtLayoutCountry))
        {
            requestFocus(txtCountry);
        }
        else if(objValidate.isEmpty(txtDescription.getText().toString().trim(),R.string.description_validate))
        {
            Toast.makeText(getActivity(),getActivity().getString(R.string.description_validate),Toast.LENGTH_LONG).show();

        }
        else
        {
            // Reached only when every check above has passed.
            saveDetails();
        }
    }

    /**
     * Reads the app's version name from the package manager; if the lookup throws
     * NameNotFoundException the empty string is returned, so the subject ends with the fixed
     * prefix alone.
     */
    private String getVersionName(){
        String version = "";
        PackageManager manager = getActivity().getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(
                    getActivity().getPackageName(), 0);
               version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * Any exception thrown while building or launching the intent is printed and swallowed.
     * Because resetFormData comes last, a failure before it leaves the typed values in place.
     */
    private void saveDetails()
    {
         try {


            Intent objIntent = new Intent(Intent.ACTION_SEND);
            // The version is appended with no separator; for example, a version name of 2.1 gives
            // the subject_line text followed directly by 2.1.
            String subject = getActivity().getString(R.string.subject_line) + getVersionName();
            objIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@vendor.example","support@vendor.example"});
            objIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            objIntent.putExtra(Intent.EXTRA_TEXT, txtName.getText().toString());
          // The body puts each field on its own labelled line and sends the text as typed, without
          // trimming.
          objIntent.putExtra(Intent.EXTRA_TEXT, "Name: "+txtName.getText().toString()+"\nEmail: "
                    + txtEmail.getText().toString()+"\nSubject: "+txtSubject.getText().toString()
                    +"\nCountry: "+txtCountry.getText().toString()+"\nDescription: "+txtDescription.getText().toString());
            objIntent.setType(getActivity().getString(R.string.mail_type));
            // The form is cleared as soon as the chooser is launched, not after any mail is
            // actually sent.
            startActivity(Intent.createChooser(objIntent, ""));
            Analytics.getInstance().trackEvent("Feature Request", "Submit", "Request New Feature", 1);
            resetFormData();
        }
        catch(Exception objExe)
        {
            objExe.printStackTrace();
        }

    }

    private void resetFormData()
    {
        txtDescription.setText("");
        txtEmail.setText("");
        txtName.setText("");
        txtSubject.setText("");
        txtCountry.setText("");
    }

    /**
     * Hides the soft keyboard only when the field actually accepted focus; if requestFocus returns
     * false, nothing else happens.
     */
    private void requestFocus(View view)
    {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Override
    public void onClick(View v) {

        // Only the submit button id is handled; clicks from any other view do nothing.
        switch (v.getId())
        {
            case R.id.btnSubmit:
                validate();
                break;


        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the mail app logs the screen again.
        Analytics.getInstance().trackScreenView("Request New Feature");
    }
}
