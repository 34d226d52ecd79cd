/*
 * Runs one ordered scenario through the user lifecycle, where each step relies on state left by
 * the one before: login is turned on, the first sign-in creates admin/admin, a backdated session
 * forces a fresh login, logout sends the user back to the login screen, the password changes, and
 * the pass-code lock then guards the next start. Each "start" is a new splash run through splash,
 * which asserts which activity the stored settings and session lead to. userManagement reopens the
 * settings page, signIn signs in as admin/admin, and type and clickText fill in and tap views the
 * way a user would.
 */
package com.elveren.sales_assistant.usermanagement;

import static com.elveren.sales_assistant.AppTestSupport.current;
import static com.elveren.sales_assistant.AppTestSupport.idle;
import static com.elveren.sales_assistant.AppTestSupport.idleFor;
import static com.elveren.sales_assistant.AppTestSupport.navigate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import com.elveren.sales_assistant.AppTestSupport;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.PinLockActivity;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.SplashScreenActivity;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.UserManagement.View.Activity.LoginActivty;
import com.elveren.sales_assistant.Core.UserManagement.ViewModel.UserManagementViewModel;
import com.elveren.sales_assistant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Users: first login (admin/admin), session expiry, logout, change password and pass-code lock. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginTest {

    @Test
    public void loginExpiryLogoutChangePasswordAndPassCode() {
        MainActivity main = AppTestSupport.startApp();
        ((Checkable) userManagement(main).findViewById(R.id.switch_login)).setChecked(true);
        assertTrue(new SettingViewModel(main).get().getLoginEnable());
        // The first login creates the user; a fresh session then goes straight to the dashboard.
        signIn(splash(LoginActivty.class));
        UserManagementViewModel users = new UserManagementViewModel(main);
        // The user name and password are joined with a space so that one assert covers both stored
        // fields.
        assertEquals("admin admin", users.getCustomerDetail().get(0).getUserName() + " " + users.getCustomerDetail().get(0).getPassword());
        // Right after sign-in the session is fresh, so the splash must go straight to the
        // dashboard.
        splash(MainActivity.class);
        // A session 30 days old ends at the next start; logging in renews it.
        String old = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() - 31L * 86400000));
        users.updateUserLoginTimeDetails(old, users.getCustomerDetail().get(0).getId());
        signIn(splash(LoginActivty.class));
        // Strings in this format sort by date as long as the dates differ, and the renewed time is
        // 31 days later, so compareTo > 0 shows the time was renewed.
        assertTrue(users.getCustomerDetail().get(0).getLoginDateTime().compareTo(old) > 0);
        // Logout from the drawer.
        main = splash(MainActivity.class);
        // The return value is not checked here; if no row is clicked, the dialog lookup on the
        // next line fails instead.
        clickText(main.findViewById(R.id.fragment_navigation_drawer), main.getString(R.string.logout));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the logout must start LoginActivty.
        assertEquals(LoginActivty.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The logout ended the session, so the splash leads to the login screen again.
        signIn(splash(LoginActivty.class));
        // Change password, reached from user management.
        main = splash(MainActivity.class);
        userManagement(main).findViewById(R.id.tv_change_password).performClick();
        idle();
        // current returns the fragment the click just opened.
        View change = current(main).getView();
        type(change, R.id.currentpassword, "admin");
        type(change, R.id.newPassword, "s3cret");
        type(change, R.id.confirmpassword, "s3cret");
        change.findViewById(R.id.submit_change_password).performClick();
        assertEquals(main.getString(R.string.password_changed), ShadowToast.getTextOfLatestToast());
        // The stored password must change along with the toast shown.
        assertEquals("s3cret", users.getCustomerDetail().get(0).getPassword());
        // The pass-code lock, turned on with a code, guards the next start.
        View page = userManagement(main);
        ((Checkable) page.findViewById(R.id.switch_pass_code)).setChecked(true);
        // Order matters: the switch is turned on and the code typed before saving, so both are
        // stored together.
        type(page, R.id.et_pass_code, "4321");
        page.findViewById(R.id.btn_save_pass_code).performClick();
        // With the lock stored, the next start must route to PinLockActivity instead of the login
        // screen.
        PinLockActivity pin = splash(PinLockActivity.class);
        type(pin.getWindow().getDecorView(), R.id.et_pass_code, "1111");
        pin.findViewById(R.id.btn_submit).performClick();
        // A wrong code gives enter_valid_pass and, as the later check shows, the right code is
        // still accepted afterwards.
        assertEquals(main.getString(R.string.enter_valid_pass), ShadowToast.getTextOfLatestToast());
        type(pin.getWindow().getDecorView(), R.id.et_pass_code, "4321");
        pin.findViewById(R.id.btn_submit).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(pin).getNextStartedActivity().getComponent().getClassName());
    }

    private static View userManagement(MainActivity main) {
        // Opens the "Setting" fragment and taps its user-management row, then returns whatever
        // fragment is shown after idling.
        navigate(main, "Setting", null).getView().findViewById(R.id.ll_usermanagement_config).performClick();
        idle();
        return current(main).getView();
    }

    /** Types admin/admin, presses sign-in and checks the dashboard is started. */
    private static void signIn(LoginActivty login) {
        // Looks the fields up from the whole window's decor view.
        type(login.getWindow().getDecorView(), R.id.etUsername, "admin");
        type(login.getWindow().getDecorView(), R.id.etPass, "admin");
        login.findViewById(R.id.Login_btn).performClick();
        idle();
        // Success is judged only by the dashboard being the next started activity.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** Runs the splash screen and opens the activity it starts, which must be of the given type. */
    private static <T extends Activity> T splash(Class<T> type) {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Idles long enough for the splash to start its next screen before the started intent is
        // read.
        idleFor(4);
        android.content.Intent next = shadowOf(splash).getNextStartedActivity();
        // Fails fast when the stored settings or session led the splash to some other screen.
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return activity;
    }

    /**
     * Throws if the id is missing or does not belong to a TextView.
     */
    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Clicks the drawer row showing the text, as a finger does. */
    private static boolean clickText(View view, String text) {
        // Climbs from the matching label to the nearest ancestor with a click listener, clicks it
        // and ends the search.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            for (View v = view; v != null; v = (View) v.getParent()) {
                if (v.hasOnClickListeners()) {
                    v.performClick();
                    idle();
                    return true;
                }
            }
        }
        // The loop condition repeats the instanceof check, so a view that is not a group never
        // enters the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
