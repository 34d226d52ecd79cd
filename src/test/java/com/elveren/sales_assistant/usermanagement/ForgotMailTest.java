/*
 * Drives the pass-code screen's and the login screen's "forgot" flows end to end against a local
 * SMTP server, then checks what actually arrived in the server's inbox. Before each test,
 * startServers starts the Google helper, binds GreenMail to a free loopback port, registers the
 * two sender logins and points the process-wide mail.smtp.host and mail.smtp.port properties at
 * it; stopServers undoes all of that. Sending happens off the main thread, so every check on mail
 * or toasts goes through waitUntil. The first test also stops the server partway through to reach
 * the failure toast and the support-mail fallback.
 */
package com.elveren.sales_assistant.usermanagement;

import static com.elveren.sales_assistant.AppTestSupport.idle;
import static com.elveren.sales_assistant.AppTestSupport.idleFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elveren.sales_assistant.AppTestSupport;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.PinLockActivity;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.SplashScreenActivity;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.UserManagement.View.Activity.LoginActivty;
import com.elveren.sales_assistant.R;
import com.elveren.sales_assistant.stubs.GoogleStandIn;
import com.google.android.material.textfield.TextInputLayout;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

/**
 * "Forgot pass code" (pass-code screen) and "forgot password" (login screen) mail the user's secret through
 * GmailSender; GreenMail on 127.0.0.1 stands in for Gmail's SMTP server and the Google stand-in answers the
 * reachability probe. With the server down, the fallback dialog offers a mail to support.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotMailTest {
    /**
     * Registered as the device's Google account in the pass-code test and typed into the form in
     * the login test; every mail's TO address is compared with it.
     */
    private static final String USER_MAIL = "asha@mail.example";
    /**
     * A new server for each test, created in startServers and stopped in stopServers.
     */
    private GreenMail greenMail;

    @Before
    public void startServers() throws Exception {
        GoogleStandIn.start();
        int port;
        // Port 0 makes the OS pick a free port, and try-with-resources closes the probe socket so
        // GreenMail can bind that port itself instead of a fixed one.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        greenMail = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        // The logins the two screens send.
        greenMail.setUser("app.sender@mail.example", "app.sender@mail.example", "YOUR_MAIL_PASSWORD");
        greenMail.setUser("sender@mail.example", "sender@mail.example", "YOUR_MAIL_PASSWORD");
        greenMail.start();
        // System properties are process-wide, so they are set only after the server is listening
        // and are cleared again in stopServers.
        System.setProperty("mail.smtp.host", "127.0.0.1");
        System.setProperty("mail.smtp.port", String.valueOf(port));
    }

    @After
    public void stopServers() {
        // In the pass-code test the server has already been stopped partway through; this still
        // runs for every test.
        greenMail.stop();
        System.clearProperty("mail.smtp.host");
        System.clearProperty("mail.smtp.port");
    }

    @Test
    public void forgotPassCodeMailsItAndFallsBackToSupportMailWhenServerIsDown() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        // Settings → User management saves the lock and its code so.
        new SettingViewModel(main).updateConfigSetting("is_pin_enable", "1");
        new SettingViewModel(main).updateConfigSetting("Set Pass Code", "4321");
        PinLockActivity pin = startedFromSplash(PinLockActivity.class);
        // The account is added through Robolectric's AccountManager shadow with type com.google,
        // so the device appears to have a Google account.
        shadowOf(AccountManager.get(pin)).addAccount(new Account(USER_MAIL, "com.google"));

        forgotPassCode(pin).performClick();
        // Polls for up to 300 × 50 ms, about 15 s, before failing.
        waitUntil(() -> greenMail.getReceivedMessages().length == 1);
        MimeMessage mail = greenMail.getReceivedMessages()[0];
        assertEquals(pin.getString(R.string.mail_subject_pass), mail.getSubject());
        assertEquals(USER_MAIL, mail.getRecipients(Message.RecipientType.TO)[0].toString());
        // The body must contain the localized prefix immediately followed by the stored code, for
        // example passcode_is + "4321".
        assertTrue(GreenMailUtil.getBody(mail).contains(pin.getString(R.string.passcode_is) + "4321"));
        waitUntil(() -> pin.getString(R.string.email_sent).equals(ShadowToast.getTextOfLatestToast()));

        // With the server down, the second send must fail, which leads to the email_failed toast
        // and the fallback dialog.
        greenMail.stop();
        forgotPassCode(pin).performClick();
        waitUntil(() -> pin.getString(R.string.email_failed).equals(ShadowToast.getTextOfLatestToast()));
        // Pressing "yes" on the newest dialog accepts the offer to mail support instead.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // The started activity's intent carries the real send intent in EXTRA_INTENT, the way a
        // chooser intent does, so the inner intent is read out and checked.
        Intent share = shadowOf(pin).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        // assertArrayEquals compares element by element, so the order of the two recipients
        // matters too.
        assertArrayEquals(new String[]{"app.sender@mail.example", "support@mail.example"}, share.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // Only the prefix is fixed; the encrypted value that follows is not checked.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Encrypted Passcode: "));
    }

    @Test
    public void forgotPasswordRefusesEmptyAndMalformedAddressThenMailsUserDetails() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        // With login enabled, the splash routes to LoginActivty rather than straight to the
        // dashboard.
        new SettingViewModel(main).updateConfigSetting("is_login_enable", "1");
        // The first login (admin/admin) creates the user; then log out from the drawer.
        startedFromSplash(LoginActivty.class).findViewById(R.id.Login_btn).performClick();
        // Lets the click's work and the start of the dashboard finish before the splash is run
        // again.
        idle();
        // The session just created is fresh, so this time the splash has to open MainActivity.
        main = startedFromSplash(MainActivity.class);
        // clickText returns false when no drawer row shows the logout text, which fails here
        // rather than at the dialog step.
        assertTrue(clickText(main.findViewById(R.id.fragment_navigation_drawer), main.getString(R.string.logout)));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Robolectric only records started activities, so the login intent recorded by the
        // confirmed logout is replayed into a newly built LoginActivty.
        LoginActivty login = Robolectric.buildActivity(LoginActivty.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();

        login.findViewById(R.id.forgot_pass).performClick();
        // Idling lets the fragment transaction commit; until then the tag lookup returns null and
        // getView cannot be reached.
        idle();
        View form = login.getSupportFragmentManager().findFragmentByTag("Forgot Password").getView();
        EditText email = form.findViewById(R.id.email_id);
        TextInputLayout emailLayout = form.findViewById(R.id.email_id_layout);
        // Submitting an empty field must set empty_email_id; an address without "@" then gets
        // wrong_email_id, so the empty check comes before the format check.
        form.findViewById(R.id.submit).performClick();
        assertEquals(login.getString(R.string.empty_email_id), String.valueOf(emailLayout.getError()));
        email.setText("asha.mail.example");
        form.findViewById(R.id.submit).performClick();
        assertEquals(login.getString(R.string.wrong_email_id), String.valueOf(emailLayout.getError()));

        email.setText(USER_MAIL);
        form.findViewById(R.id.submit).performClick();
        // The mail is sent to the typed address, which is the address asserted as the recipient
        // below.
        waitUntil(() -> greenMail.getReceivedMessages().length == 1);
        MimeMessage mail = greenMail.getReceivedMessages()[0];
        assertEquals(login.getString(R.string.mail_subject), mail.getSubject());
        assertEquals(USER_MAIL, mail.getRecipients(Message.RecipientType.TO)[0].toString());
        String body = GreenMailUtil.getBody(mail);
        assertTrue(body.contains(login.getString(R.string.username_is) + "admin"));
        // Both values are "admin" because the empty first login created the user with those
        // credentials.
        assertTrue(body.contains(login.getString(R.string.password_is) + "admin"));
    }

    /** Opens "forgot pass code", picks the account as the account chooser's answer does; returns its submit button. */
    private static View forgotPassCode(PinLockActivity pin) {
        // The click opens the dialog, and the idle lets it show before the search below.
        pin.findViewById(R.id.tv_forgot_pass).performClick();
        idle();
        // Keeps the last showing dialog that has the etPinLocknormal field, so a dialog from an
        // earlier call that is no longer showing is skipped; if none matches, dialog stays null
        // and the assert below throws.
        Dialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(R.id.etPinLocknormal) != null) {
                dialog = shown;
            }
        }
        // Delivers request code 1000 with RESULT_OK and the account name under KEY_ACCOUNT_NAME
        // directly to the activity; the next line checks the dialog's field was filled from it.
        pin.onActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, USER_MAIL));
        assertEquals(USER_MAIL, ((TextView) dialog.findViewById(R.id.etPinLocknormal)).getText().toString());
        return dialog.findViewById(R.id.btn_submit);
    }

    private static <T extends Activity> T startedFromSplash(Class<T> type) {
        // A new splash is built on every call, so the route it takes reflects whatever settings
        // and session are stored at that moment.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Idles long enough for the splash to start its next screen; the assert below fails at
        // once if the stored settings sent it somewhere else.
        idleFor(4);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The recorded intent is replayed into a real activity because Robolectric does not launch
        // started activities by itself.
        T activity = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return activity;
    }

    /** The screens' AsyncTasks run on background threads and report on the main looper. */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 50 ms and then idles the main looper, so results that background tasks
        // post back get handled; after 300 rounds the final assert reports the timeout as a test
        // failure.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Depth-first search for a TextView whose text equals the given text; it climbs from that
     * label to the nearest ancestor with a click listener, because the row rather than the label
     * may hold the listener, and it stops at the first click.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            for (View v = view; v != null; v = (View) v.getParent()) {
                if (v.hasOnClickListeners()) {
                    v.performClick();
                    idle();
                    return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
