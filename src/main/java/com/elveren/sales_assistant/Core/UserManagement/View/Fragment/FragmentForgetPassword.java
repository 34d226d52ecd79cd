/*
 * Runs the forgot-password screen, which emails the stored user name and password to an address
 * the user enters. On creation it styles the action bar of whichever host activity is live, then
 * checks Play Services and connectivity and opens a Google account picker; the chosen account
 * fills the email field. On submit the address is validated and the first stored user is read from
 * the view model. ConnectionTask then confirms the internet is reachable and hands off to
 * SendMailTask, which sends the credentials through GmailSender. If sending fails, a dialog offers
 * to compose a mail through the system chooser carrying the password AES-encrypted; the shared
 * isEmailFailed flag carries that outcome from the background thread to the UI thread.
 */
package com.elveren.sales_assistant.Core.UserManagement.View.Fragment;

import android.accounts.AccountManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.textfield.TextInputLayout;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.util.Base64;
import com.google.api.client.util.ExponentialBackOff;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.UserManagement.Model.Entity.SetGetUser;
import com.elveren.sales_assistant.Core.UserManagement.View.Activity.LoginActivty;
import com.elveren.sales_assistant.Core.UserManagement.ViewModel.UserManagementViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.GmailSender;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * Registers itself as the click listener for the submit button and the email field, so every tap
 * arrives in onClick.
 */
public class FragmentForgetPassword extends Fragment implements View.OnClickListener {

    View rootView;
    /**
     * Built in initGoogleCredential before chooseAccount can use it; it stores the picked account
     * name, which onActivityResult copies into the email field.
     */
    public GoogleAccountCredential forgotPassCredential;

    private EditText etEmailId;
    /**
     * Rebuilt from scratch on the background thread on every SendMailTask run, so a previous body
     * is never reused.
     */
    String mailBodyMessage;
    Button btnSubmit;
    TextInputLayout txtEmailIdLayout;
    FragmentHelper objFragmentHelper;
    private UserManagementViewModel objUserManagementViewModel;
    /**
     * Cleared in SendMailTask.onPreExecute, set on any exception in doInBackground and read in
     * onPostExecute to choose between success and the fallback dialog.
     */
    private boolean isEmailFailed=false;

    /**
     * Never used directly as key material: generateKey hashes it, and only the fallback dialog's
     * encrypt call uses it.
     */
    private String encryptionKey="YOUR_ENCRYPTION_KEY";

    /**
     * Used both as the Cipher transformation, with no mode or padding given so provider defaults
     * apply, and as the SecretKeySpec algorithm name.
     */
    String AES="AES";

    /**
     * OAuth scope list handed to GoogleAccountCredential.usingOAuth2 when the credential is built.
     */
    public static String[] FORGET_PASS_SCOPE = {"https://www.googleapis.com/auth/spreadsheets"};


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_forget_layout, container, false);
        objFragmentHelper = new FragmentHelper(getActivity());

        // MainActivity's static instance takes priority; the login activity is used only when it
        // is null, and if both are null the action bar is left unchanged.
        if (MainActivity.instance != null) {
            ActionBar actionBar = MainActivity.instance.getSupportActionBar();
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(getActivity().getString(R.string.forgot_password));
            (MainActivity.instance.getSupportActionBar()).setTitle(getActivity().getString(R.string.forgot_password));
                // Each host calls a different FragmentHelper method here, replaceHamburgerIcon
                // here versus replaceHamburger for the login host.
                objFragmentHelper.replaceHamburgerIcon(getActivity());
        } else if (LoginActivty.loginInstance != null) {
            ActionBar actionBar = LoginActivty.loginInstance.getSupportActionBar();
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(getActivity().getString(R.string.forgot_password));
            LoginActivty.loginInstance.getSupportActionBar().setTitle(getString(R.string.forgot_password));
            objFragmentHelper.replaceHamburger(getActivity());
        }


        // Supplies getCustomerDetail, whose first entry provides the credentials that get mailed.
        objUserManagementViewModel=new UserManagementViewModel(getActivity());

        // Order matters: the credential must exist before checkPlayService may call chooseAccount,
        // and the views must be bound before setOnClickListner dereferences them.
        initGoogleCredential();

        initializeVariable();

        setOnClickListner();

        checkPlayService();

        return rootView;
    }


    /**
     * The email field is registered too, but onClick has no case for it, so tapping it does
     * nothing extra.
     */
    private void setOnClickListner() {
        btnSubmit.setOnClickListener(this);
        etEmailId.setOnClickListener(this);
    }

    private void initializeVariable() {
        etEmailId = (EditText) rootView.findViewById(R.id.email_id);
        btnSubmit = (Button) rootView.findViewById(R.id.submit);
        txtEmailIdLayout=(TextInputLayout)rootView.findViewById(R.id.email_id_layout);
    }

    @Override
    public void onClick(View v) {
        // Only the submit id is handled; any other clicked view falls through the switch
        // untouched.
        switch (v.getId()) {
            case R.id.submit:
                        validateData();
                    break;

        }
    }

    /**
     * A true return from either Validator check stops the flow and refocuses the field; only when
     * both return false is a mail attempted.
     */
    private void validateData() {
        try {
            Validator validator = new Validator(getActivity());
            if (validator.checkIsEmpty(etEmailId.getText().toString().trim(), R.string.empty_email_id, txtEmailIdLayout)) {
                setVisibility(etEmailId);
            } else if (validator.checkValidEmail(etEmailId.getText().toString().trim(), R.string.wrong_email_id, txtEmailIdLayout)) {
                setVisibility(etEmailId);
            } else {
                // Only the first stored user is used; if the list is empty nothing happens and the
                // user sees no message.
                ArrayList<SetGetUser> userList = objUserManagementViewModel.getCustomerDetail();
                if (userList.size() > 0) {
                    String password = userList.get(0).getPassword();
                    String userName = userList.get(0).getUserName();
                    String userEmailId = etEmailId.getText().toString().trim();

                    // Reachability is tested off the main thread first; the mail is sent only from
                    // ConnectionTask.onPostExecute when that test returns true.
                    new ConnectionTask(password, userName, userEmailId).execute();
                }

            }
        }catch (Exception e){
            // Any exception during validation or lookup is only printed, so the screen gives no
            // feedback.
            e.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread from ConnectionTask.onPostExecute; a failure to start the task is
     * shown to the user as the exception text in a toast.
     */
    private void sendMail(String password, String userName,String userEmailId){
        try {
            new SendMailTask(password, userName,userEmailId).execute();
        }
        catch (Exception ex){
            ex.printStackTrace();
            Toast.makeText(getActivity(),ex.toString().trim(),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The plaintext uses the platform default charset while the key uses UTF-8. With block
     * padding, a 5-byte password fills one 16-byte block, which Base64 turns into 24 characters.
     */
    private String encrypt(String data, String encryptionKey) throws Exception {
        SecretKeySpec key = generateKey(encryptionKey);
        Cipher cipher = Cipher.getInstance(AES);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] encVal = cipher.doFinal(data.getBytes());
        return Base64.encodeBase64String(encVal);
    }

    /**
     * SHA-256 always yields 32 bytes, so any key string, short or long, becomes a 256-bit AES key.
     */
    private SecretKeySpec generateKey(String encryptionKey) throws Exception {
        final MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] bytes = encryptionKey.getBytes("UTF-8");
        digest.update(bytes, 0, bytes.length);
        byte[] key = digest.digest();
        return new SecretKeySpec(key,AES);
    }

    /**
     * Despite the name, this only requests focus and, when focus is taken, asks the window to keep
     * the soft keyboard hidden.
     */
    private void setVisibility(EditText view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    /**
     * Checks run in a fixed order: Play Services first, then connectivity, and only when both pass
     * is the account picker opened.
     */
    private void checkPlayService() {

        if (!isGooglePlayServicesAvailable()) {
            acquireGooglePlayServices();
        } else if (!isDeviceOnline()) {
            Toast.makeText(getActivity(),getResources().getString(R.string.network_not_available),Toast.LENGTH_LONG).show();

        } else {
            chooseAccount();
        }
    }


    /**
     * Shows a dialog only when Play Services reports an error the user can resolve; otherwise it
     * silently does nothing.
     */
    public void acquireGooglePlayServices() {
        GoogleApiAvailability apiAvailability =
                GoogleApiAvailability.getInstance();
        int connectionStatusCode =
                apiAvailability.isGooglePlayServicesAvailable(getActivity().getApplicationContext());
        if (apiAvailability.isUserResolvableError(connectionStatusCode)) {
            showGooglePlayServicesAvailabilityErrorDialog(connectionStatusCode);
        }
    }
    /**
     * The dialog is tagged with request code 1002, which activityResult handles by warning when
     * the result is not OK.
     */
    public void showGooglePlayServicesAvailabilityErrorDialog(int connectionStatusCode) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        // 1002: request code for the Play Services resolution
        Dialog dialog = apiAvailability.getErrorDialog(
                getActivity(),
                connectionStatusCode,
                1002);
        dialog.show();
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS; any other status, such as an update being
     * required, counts as unavailable.
     */
    public boolean isGooglePlayServicesAvailable() {
        GoogleApiAvailability apiAvailability =
                GoogleApiAvailability.getInstance();
        int connectionStatusCode =
                apiAvailability.isGooglePlayServicesAvailable(getActivity().getApplicationContext());
        return connectionStatusCode == ConnectionResult.SUCCESS;
    }

    /**
     * Checks only that an active network reports itself connected; real internet reachability is
     * probed separately by ConnectionTask.
     */
    public boolean isDeviceOnline() {
        ConnectivityManager connMgr =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }


    // 1003: permission request code, 1000: account picker request code
    @AfterPermissionGranted(1003)
    private void chooseAccount() {
        startActivityForResult(forgotPassCredential.newChooseAccountIntent(),
                1000);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (activityResult(requestCode, resultCode, data)) {
            etEmailId.setText(forgotPassCredential.getSelectedAccountName());
        }
    }

    /**
     * Returns true only for code 1000 with RESULT_OK and extras present; code 1002 and unknown
     * codes always return false.
     */
    public boolean activityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1000:
                if (resultCode == getActivity().RESULT_OK && data != null &&
                        data.getExtras() != null) {
                    String accountName =
                            data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);

                    // Storing the name on the credential is what lets onActivityResult read it
                    // back through getSelectedAccountName.
                    forgotPassCredential.setSelectedAccountName(accountName);
                    return true;
                }
                break;
            case 1002:
                if (resultCode != getActivity().RESULT_OK) {
                    Toast.makeText(getActivity(),getResources().getString(R.string.install_gps),Toast.LENGTH_LONG).show();
                } else {
                    Log.d("resultCode", "" + resultCode);
                }
                break;
        }
        return false;
    }


    private void initGoogleCredential() {
        // ExponentialBackOff makes the credential wait progressively longer between retried token
        // requests.
        forgotPassCredential =
                GoogleAccountCredential.usingOAuth2(getContext(), Arrays.asList(FORGET_PASS_SCOPE))
                        .setBackOff(new ExponentialBackOff());

    }


    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, so returning to this screen counts as another view.
        Analytics.getInstance().trackScreenView("Forgot Password");
    }

                /**
                 * Only carries the credentials through to sendMail; its own work is the
                 * reachability test.
                 */
                class ConnectionTask extends AsyncTask<Void, Void, Boolean> {

                String userName="";
                String password="";
               String userEmail="";

                ConnectionTask(String password, String userName,String userEmailId){
                    this.userName=userName;
                    this.password=password;
                    this.userEmail=userEmailId;
                }


                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected Boolean doInBackground(Void... mApi) {
                    ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
                    boolean isReachable = false;
                    if (netInfo != null && netInfo.isConnected()) {
                        try {
                            URL url = new URL("https://www.google.com");
                            HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                            if (urlc != null) {
                                urlc.setRequestProperty("User-Agent", "");
                                urlc.setRequestProperty("Connection", "close");
                                urlc.setConnectTimeout(10 * 1000); // 10 s.
                                urlc.connect();
                                isReachable = (urlc.getResponseCode() == 200); // 200 = "OK" code (http connection is fine).
                            }
                        } catch (IOException e) {
                            Log.e("IsReachable", e.getMessage());
                        }
                    }
                    return isReachable;
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    super.onPostExecute(result);
                    Log.d("result", "" + result);
                    if (result) {
                        sendMail(password, userName,userEmail);
                    } else {
                        Toast.makeText(getActivity(),getResources().getString(R.string.please_connect_mobile),Toast.LENGTH_LONG).show();
                    }
                }
            }

                /**
                 * Sends the credential mail on a background thread while a progress dialog blocks
                 * the screen.
                 */
                class SendMailTask extends AsyncTask<Void, Void, Void>{
                ProgressDialog progressDialog;
                String userName="";
                String password="";
                String userEmail="";

                SendMailTask(String password, String userName,String userEmailId){
                    this.userName=userName;
                    this.password=password;
                    this.userEmail=userEmailId;
                }


                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    isEmailFailed=false;
                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setMessage(getActivity().getString(R.string.please_wait));
                    progressDialog.show();

                }

                @Override
                protected Void doInBackground(Void... mApi) {

                    try {
                    mailBodyMessage = getActivity().getString(R.string.hello)+" User,\n"+" \n";
                    mailBodyMessage =mailBodyMessage + " \t \t "+ getActivity().getString(R.string.mail_body) + "\n"+" \n";
                    mailBodyMessage =mailBodyMessage +" \t \t "+ getActivity().getString(R.string.username_is) +userName+"\n"+" \n";
                    mailBodyMessage =mailBodyMessage +" \t \t "+ getActivity().getString(R.string.password_is) +password +"\n"+" \n";
                    mailBodyMessage =mailBodyMessage + getActivity().getString(R.string.thanks_regards)+",\n";
                    mailBodyMessage =mailBodyMessage + getActivity().getString(R.string.app_name);
                        // The subject, body, sending address and typed recipient address are
                        // passed to sendMail in that order.
                        GmailSender sender=new GmailSender("sender@mail.example","YOUR_MAIL_PASSWORD");
                        sender.sendMail(getActivity().getString(R.string.mail_subject),
                                mailBodyMessage,"sender@mail.example",userEmail);

                    }catch (Exception e){
                        isEmailFailed=true;
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    progressDialog.hide();
                    progressDialog.cancel();
                    try {
                        if (isEmailFailed) {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.email_failed), Toast.LENGTH_LONG).show();
                            final Dialog dialog = new Dialog(getActivity());
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_forgot_password);
                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // This local btnSubmit shadows the fragment's field and refers to the
                            // dialog's yes view.
                            final TextView btnSubmit = (TextView) dialog.findViewById(R.id.yes);
                            final TextView btnClose = (TextView) dialog.findViewById(R.id.no);
                            TextView title = (TextView) dialog.findViewById(R.id.title);
                            title.setText(R.string.forgot_password);
                            final TextView passwordText1 = (TextView) dialog.findViewById(R.id.password_text_1);
                            final TextView passwordText2 = (TextView) dialog.findViewById(R.id.password_text_2);
                            final TextView passwordText3 = (TextView) dialog.findViewById(R.id.password_text_3);
                            final TextView passwordText4 = (TextView) dialog.findViewById(R.id.password_text_4);
                            // All four explanatory text lines of the shared dialog layout are made
                            // visible for this use.
                            passwordText1.setVisibility(View.VISIBLE);
                            passwordText2.setVisibility(View.VISIBLE);
                            passwordText3.setVisibility(View.VISIBLE);
                            passwordText4.setVisibility(View.VISIBLE);
                            btnSubmit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    try {
                                        // The yes button encrypts the stored password and opens a
                                        // chooser for a multi-recipient mail to two fixed
                                        // addresses with the Base64 ciphertext in the body;
                                        // failures are only logged.
                                        String encrypted = encrypt(password, encryptionKey);
                                        Intent objIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                                        String subject = getActivity().getString(R.string.user_desk_mail_subject);
                                        String body = "Encrypted PassWord: " + encrypted + "\n\n" + getActivity().getString(R.string.forgot_password_mail_body);
                                        objIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"sender@mail.example", "support@mail.example"});
                                        objIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                                        objIntent.putExtra(Intent.EXTRA_TEXT, body);
                                        // The MIME type from resources determines which apps the
                                        // chooser offers.
                                        objIntent.setType(getActivity().getString(R.string.mail_type));
                                        startActivity(Intent.createChooser(objIntent, ""));
                                    } catch (Exception e) {
                                        Log.e("Exception", e.getLocalizedMessage());
                                    }
                                }
                            });

                            btnClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            // Leaving both cancel paths off means the dialog closes only through
                            // its yes or no buttons.
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        } else {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.email_sent), Toast.LENGTH_LONG).show();
                            // Popping the back stack happens only after a successful send,
                            // returning to the previous fragment.
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    }catch (Exception e){
                        // Any exception while showing the result is logged and printed, leaving
                        // the screen as it is.
                        Log.d("onPostExecute",e.getMessage());
                        e.printStackTrace();
                    }
                }
            }


}
