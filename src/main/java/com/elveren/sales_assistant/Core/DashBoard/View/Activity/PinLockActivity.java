/*
 * Gates entry to MainActivity behind a stored passcode and offers a recovery path when the user
 * forgets it. The submit button compares the typed text with the passcode read from
 * SettingViewModel at startup, and a match starts MainActivity and closes this screen. The forgot
 * link opens a dialog asking for an email address, which is prefilled from a Google account picker
 * once Play Services and the network check out. Submitting validates the address, ConnectionTask
 * probes internet reachability, and on success SendMailTask mails the passcode. If sending fails,
 * a second dialog lets the user hand an AES-encrypted copy of the passcode to an email app
 * instead.
 */
package com.elveren.sales_assistant.Core.DashBoard.View.Activity;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.textfield.TextInputLayout;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.util.Base64;
import com.google.api.client.util.ExponentialBackOff;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.GmailSender;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class PinLockActivity extends AppCompatActivity {

    /**
     * Static handle to the activity, assigned in onCreate; the AsyncTasks and Play Services
     * helpers use it as their Context, so they rely on onCreate having run first.
     */
    public static PinLockActivity instance = null;
    /**
     * Scope list given to GoogleAccountCredential in initGoogleCredential; the credential is used
     * here only to let the user pick an account name.
     */
    public static String[] FORGET_PASS_SCOPE = new String[]{"https://www.googleapis.com/auth/spreadsheets"};
    Toolbar mActionBarToolbar;
    public FragmentHelper objFragmentHelper;
    /**
     * Replaced by the result of objSettingViewModel.get() in onCreate; the passcode itself is read
     * separately in initVariable.
     */
    private SetGetConfig configurationData = null;
    private SettingViewModel objSettingViewModel;
    private Button btnSubmit;
    private EditText etPassCode;
    /**
     * Text typed into the passcode field, read again on every submit click.
     */
    private String code;
    private TextView tvForgotPass;
    /**
     * Assigned each time the forgot dialog is built; validateData and onActivityResult both read
     * it, so they need that dialog to have been shown at least once.
     */
    private EditText et_email;

    /**
     * Built in initGoogleCredential before chooseAccount can run; it holds the picked account name
     * that onActivityResult copies into et_email.
     */
    public GoogleAccountCredential forgotPassCredential;
    private TextInputLayout tilPinLockNumber;
    /**
     * Shared between SendMailTask's background and UI steps: reset in onPreExecute, set on any
     * exception in doInBackground, read in onPostExecute.
     */
    public Boolean isEmailFailed = false;
    /**
     * Passphrase that generateKey hashes into the AES key for the fallback encrypted passcode.
     */
    private String encryptionKey = "OSC";
    /**
     * Loaded once in initVariable and used for the submit comparison, the mailed body and the
     * encrypted fallback, so a passcode changed after creation is not seen here.
     */
    String passcode;
    /**
     * Transformation name passed to Cipher.getInstance; with only the algorithm name, the provider
     * chooses its default mode and padding.
     */
    String AES = "AES";
    /**
     * Rebuilt in SendMailTask.doInBackground before each send.
     */
    String mailBodyMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_pin_lock);
        mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().setTitle(R.string.about_title);
        configurationData = new SetGetConfig();
        // The view model takes the activity as its context, so instance must already be assigned
        // above.
        objSettingViewModel = new SettingViewModel(instance);
        configurationData = objSettingViewModel.get();
        // initVariable reads the passcode through objSettingViewModel, so it must run after the
        // view model exists.
        initVariable();
    }

    private void initVariable() {
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        etPassCode = (EditText) findViewById(R.id.et_pass_code);
        tvForgotPass = (TextView) findViewById(R.id.tv_forgot_pass);

        passcode = objSettingViewModel.get().getPassCode();
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code = etPassCode.getText().toString();
                // The empty case is checked first so it gets its own message instead of the
                // invalid-passcode one.
                if (!code.equals("")) {
                    // Exact string match, sensitive to case and whitespace: typing "1234 " fails
                    // against a stored "1234".
                    if (code.equals(passcode)) {
                        Intent intent = new Intent(PinLockActivity.this, MainActivity.class);
                        startActivity(intent);
                        // Finishing removes the lock screen, so Back from MainActivity does not
                        // return to it.
                        finish();
                    } else {
                        Toast.makeText(instance, R.string.enter_valid_pass, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(instance, R.string.empty_passcode, Toast.LENGTH_LONG).show();
                }
            }
        });

        tvForgotPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showForgotPassDialog();
            }
        });
    }


    /**
     * Reuses the pin code dialog layout as an email prompt by swapping its title and hint, hiding
     * the cancel button and one input layout, and showing the layout that validateData passes to
     * the Validator.
     */
    private void showForgotPassDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_pin_code);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Button btnSubmit = dialog.findViewById(R.id.btn_submit);
        Button btnClose = dialog.findViewById(R.id.btn_cancel);
        // With Cancel hidden and the dialog not cancelable, only submit or the cross image closes
        // it.
        btnClose.setVisibility(View.INVISIBLE);
        ImageButton imgClose = dialog.findViewById(R.id.ib_cross);
        TextView tvSalesOrderIdSeries = dialog.findViewById(R.id.tv_sales_order_id_series);

        tvSalesOrderIdSeries.setText(R.string.empty_email_id);
        et_email = dialog.findViewById(R.id.etPinLocknormal);
        et_email.setHint(R.string.empty_email_id);

        TextInputLayout tilPinLock = dialog.findViewById(R.id.til_pin_lock_number);
        tilPinLock.setVisibility(View.GONE);
        tilPinLockNumber = dialog.findViewById(R.id.pin_lock_number);
        tilPinLockNumber.setVisibility(View.VISIBLE);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before validation; validateData still reads the text from
                // et_email, which keeps its value after dismissal.
                dialog.dismiss();
                validateData();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The credential must exist before checkPlayService runs, because that path may call
        // chooseAccount, which uses forgotPassCredential.
        initGoogleCredential();
        checkPlayService();
    }

    /**
     * A true result from a Validator check sends the branch to refocus the field, so only input
     * that passes both the empty and the format check reaches ConnectionTask. The empty check sees
     * the untrimmed text, while the address that is sent is trimmed.
     */
    private void validateData() {
        Validator valid = new Validator(PinLockActivity.this);
        if (valid.checkIsEmpty(et_email.getText()
                .toString(), R.string.empty_email_id, tilPinLockNumber)) {

            setVisibility(et_email);

        } else if (valid.checkValidEmail(et_email.getText()
                .toString(), R.string.wrong_email_id, tilPinLockNumber)) {

            setVisibility(et_email);

        } else {
            String userEmailId = et_email.getText().toString().trim();
            // Mail is not sent here; ConnectionTask first confirms reachability and starts the
            // send from its onPostExecute.
            new ConnectionTask(userEmailId).execute();
        }
    }

    /**
     * Moves focus to the given field and, only when focus was granted, asks the window to keep the
     * soft keyboard hidden.
     */
    private void setVisibility(EditText tv_invalid) {
        if (tv_invalid.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }


    private void sendMail(String userEmailId) throws Exception {
        // Called from ConnectionTask.onPostExecute on the UI thread, where AsyncTask.execute must
        // be called.
        new SendMailTask(userEmailId).execute();
    }

    /**
     * Shows a blocking progress dialog, sends the passcode mail off the UI thread, then either
     * confirms success or opens the fallback dialog, depending on isEmailFailed.
     */
    class SendMailTask extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog;
        String userEmail = "";

        SendMailTask(String userEmailId) {
            userEmail = userEmailId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cleared so that a failure from an earlier attempt does not carry into this one.
            isEmailFailed = false;
            progressDialog = new ProgressDialog(instance);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... mApi) {
            try {
                // Plain assignment starts the body afresh, so repeated attempts do not pile up
                // text from earlier sends.
                mailBodyMessage = instance.getString(R.string.hello) + " User,\n \n";
                mailBodyMessage += " \t \t " + instance.getString(R.string.mail_body_pass) + "\n \n";
                mailBodyMessage += " \t \t " + instance.getString(R.string.passcode_is) + passcode + "\n \n";
                mailBodyMessage += instance.getString(R.string.thanks_regards) + ",\n";
                mailBodyMessage += instance.getString(R.string.app_name);

                GmailSender sender = new GmailSender("app.sender@mail.example", "YOUR_MAIL_PASSWORD");
                // Any exception while building or sending the mail is caught and recorded in
                // isEmailFailed; the task itself always returns null.
                sender.sendMail(instance.getString(R.string.mail_subject_pass), mailBodyMessage, "app.sender@mail.example", userEmail);
            } catch (Exception ex) {
                isEmailFailed = true;
                Log.e("SendMaillllkhk", ex.getMessage(), ex);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.hide();

            // On failure the user can still recover by mailing the encrypted passcode through an
            // app of their choosing.
            if (isEmailFailed) {

                Toast.makeText(instance, instance.getString(R.string.email_failed), Toast.LENGTH_LONG).show();

                final Dialog dialog = new Dialog(instance);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_forgot_password);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                TextView btnSubmit = dialog.findViewById(R.id.yes);
                TextView btnClose = dialog.findViewById(R.id.no);
                TextView tvTitle = dialog.findViewById(R.id.title);
                tvTitle.setText(R.string.forgot_passcode);

                final TextView passcodeText1 = dialog.findViewById(R.id.passcode_text_1);
                final TextView passcodeText2 = dialog.findViewById(R.id.passcode_text_2);
                final TextView passcodeText3 = dialog.findViewById(R.id.passcode_text_3);
                final TextView passcodeText4 = dialog.findViewById(R.id.passcode_text_4);


                passcodeText1.setVisibility(View.VISIBLE);
                passcodeText2.setVisibility(View.VISIBLE);
                passcodeText3.setVisibility(View.VISIBLE);
                passcodeText4.setVisibility(View.VISIBLE);

                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        try {
                            // If passcode is null, encrypt throws and the catch below only logs
                            // it; the dialog is already dismissed by then.
                            String encryptPassCode = encrypt(passcode, encryptionKey);
                            // The recipients, subject and body travel as extras, and the chooser
                            // lets the user pick which app sends them; nothing is sent without the
                            // user acting there.
                            Intent objIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                            String subject = instance.getString(R.string.forgot_pass_mail_text);
                            String body = "Encrypted Passcode: " + encryptPassCode + "\n\n";
                            body += instance.getString(R.string.forgot_pass_mail_body);

                            objIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"app.sender@mail.example", "support@mail.example"});
                            objIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                            objIntent.putExtra(Intent.EXTRA_TEXT, body);
                            objIntent.setType(instance.getString(R.string.mail_type));
                            startActivity(Intent.createChooser(objIntent, ""));
                        } catch (Exception ex) {
                            Log.e("Exception", ex.getLocalizedMessage());
                        }
                    }
                });

                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {

                Toast.makeText(instance, instance.getString(R.string.email_sent), Toast.LENGTH_SHORT).show();
                // Only the fragment back stack is popped; this activity stays open so the user can
                // enter the mailed passcode.
                instance.getSupportFragmentManager().popBackStack();

            }
        }
    }

    /**
     * Reports true only when a network is active and an HTTPS request to a public host returns
     * status 200; only that result leads to sendMail.
     */
    class ConnectionTask extends AsyncTask<Void, Void, Boolean> {

        String userEmail = "";

        ConnectionTask(String userEmailId) {
            userEmail = userEmailId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... mApi) {

            ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            boolean stringUrlReachable = false;

            if (networkInfo != null && networkInfo.isConnected()) {
                try {
                    URL url = new URL("https://www.google.com");
                    HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                    urlc.setRequestProperty("User-Agent", "");
                    urlc.setRequestProperty("Connection", "close");
                    // The 10000 ms timeout bounds only the connect phase, not reading the
                    // response.
                    urlc.setConnectTimeout(10000);
                    urlc.connect();
                    // Any other status counts as unreachable, and an IOException leaves the result
                    // false after logging.
                    stringUrlReachable = urlc.getResponseCode() == 200;
                } catch (IOException e) {
                    Log.e("IsReachable", e.getMessage());
                }
            }

            return stringUrlReachable;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            Log.d("result",""+result);

            // A false result only shows a toast; the user must reopen the forgot dialog to try
            // again.
            if (result) {
                try {
                    sendMail(userEmail);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(PinLockActivity.this, getString(R.string.please_connect_mobile), Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * Encrypts the platform-default-charset bytes of value under the derived key and returns the
     * ciphertext as Base64 text, which can be placed in a mail body.
     */
    private String encrypt(String value, String encryptionKey) throws Exception
    {
        SecretKeySpec key = generateKey(encryptionKey);

        Cipher cipher = Cipher.getInstance(AES);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] encVal = cipher.doFinal(value.getBytes());
        return Base64.encodeBase64String(encVal);
    }

    /**
     * SHA-256 always yields 32 bytes, so the key is a 256-bit AES key; the same passphrase always
     * gives the same key.
     */
    private SecretKeySpec generateKey(String encryptionKey) throws Exception
    {
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        byte[] bytes = encryptionKey.getBytes("UTF-8");
        sha.update(bytes, 0, bytes.length);
        byte[] key = sha.digest();
        return new SecretKeySpec(key, "AES");
    }

    /**
     * Picks one of three paths: missing Play Services leads to a resolution dialog, an offline
     * device to a toast, and otherwise the account picker opens. Only the last path can prefill
     * the email field.
     */
    private void checkPlayService() {

        // Google Accounts
        if (!isGooglePlayServicesAvailable()) {
            acquireGooglePlayServices();
        } else if (!isDeviceOnline()) {
            Toast.makeText(instance, "No network connection available.", Toast.LENGTH_LONG).show();
        } else {
            chooseAccount();
        }

    }


    /**
     * Shows the resolution dialog only for errors the user can resolve; otherwise nothing happens
     * and the address must be typed by hand.
     */
    public void acquireGooglePlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int connectionStatusCode = apiAvailability.isGooglePlayServicesAvailable(instance.getApplicationContext());
        if (apiAvailability.isUserResolvableError(connectionStatusCode)) {
            showGooglePlayServicesAvailabilityErrorDialog(connectionStatusCode);
        }
    }

    public void showGooglePlayServicesAvailabilityErrorDialog(final int connectionStatusCode) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        // Request code 1002 routes this dialog's result to the matching case in activityResult.
        Dialog dialog = apiAvailability.getErrorDialog(instance, connectionStatusCode,
                1002);
        dialog.show();
    }

    public boolean isGooglePlayServicesAvailable() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        final int connectionStatusCode = apiAvailability.isGooglePlayServicesAvailable(instance.getApplicationContext());
        return connectionStatusCode == ConnectionResult.SUCCESS;
    }

    /**
     * Checks only for an active, connected network, not real reachability; ConnectionTask makes
     * the stronger check before sending.
     */
    public boolean isDeviceOnline() {
        ConnectivityManager connMgr = (ConnectivityManager) instance.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    @AfterPermissionGranted(1003)
    private void chooseAccount() {
        // Request code 1000 matches the account-picker case in activityResult.
        startActivityForResult(forgotPassCredential.newChooseAccountIntent(), 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // et_email is filled only after a successful account pick; it was set by the forgot dialog
        // that launched the picker.
        if (activityResult(requestCode, resultCode, data)) {
            et_email.setText(forgotPassCredential.getSelectedAccountName());
        }
    }

    /**
     * Returns true only for request 1000 with RESULT_OK and extras present, after storing the
     * chosen account name in the credential. A failed 1002 result shows a toast asking the user to
     * install Play Services, and every other case returns false.
     */
    public boolean activityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // Google Play Services resolution
            case 1002:
                if (resultCode != Activity.RESULT_OK) {
                    Toast.makeText(instance, instance.getString(R.string.install_gps), Toast.LENGTH_LONG).show();
                }
                Log.d("resultCode", "" + resultCode);
                break;
            // account picker
            case 1000:
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                    String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    forgotPassCredential.setSelectedAccountName(accountName);
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Runs each time the forgot dialog opens, so any earlier account selection is replaced by a
     * fresh credential using exponential back-off.
     */
    private void initGoogleCredential() {
        Log.d("resultttttCode", "");
        forgotPassCredential = GoogleAccountCredential.usingOAuth2(getApplicationContext(), Arrays.asList(FORGET_PASS_SCOPE))
                .setBackOff(new ExponentialBackOff());
    }
}
