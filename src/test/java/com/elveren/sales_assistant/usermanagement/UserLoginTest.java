package com.elveren.sales_assistant.usermanagement;

import static com.elveren.sales_assistant.AppTestSupport.idle;
import static com.elveren.sales_assistant.AppTestSupport.idleFor;
import static com.elveren.sales_assistant.AppTestSupport.navigate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.elveren.sales_assistant.AppTestSupport;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.PinLockActivity;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.SplashScreenActivity;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.UserManagement.Model.Entity.SetGetUser;
import com.elveren.sales_assistant.Core.UserManagement.View.Activity.LoginActivty;
import com.elveren.sales_assistant.Core.UserManagement.View.Fragment.FragmentChangePassword;
import com.elveren.sales_assistant.Core.UserManagement.ViewModel.UserManagementViewModel;
import com.elveren.sales_assistant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Users: log in (first login admin/admin), session expiry, logout, change password and the pass-code lock, as a
 * user reaches them from Settings → User management.
 */
@RunWith(RobolectricTestRunner.class)
public class UserLoginTest {

    @Test
    public void loginExpiryLogoutChangePasswordAndPassCode() {
        MainActivity main = AppTestSupport.startApp();
        navigate(main, "Setting", null).getView().findViewById(R.id.ll_usermanagement_config).performClick();
        idle();
        android.view.View page = AppTestSupport.current(main).getView();
        ((SwitchCompat) page.findViewById(R.id.switch_login)).setChecked(true);
        assertTrue(new SettingViewModel(main).get().getLoginEnable());

        // First login: the form offers admin/admin and creates the user.
        LoginActivty login = startedFromSplash(LoginActivty.class);
        signIn(login);
        ArrayList<SetGetUser> users = new UserManagementViewModel(main).getCustomerDetail();
        assertEquals(1, users.size());
        assertEquals("admin", users.get(0).getPassword());
        // A fresh session goes straight to the dashboard.
        startedFromSplash(MainActivity.class);

        // A session 30 days old ends at the next start; logging in again renews it.
        String old = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() - 31L * 86400000));
        new UserManagementViewModel(main).updateUserLoginTimeDetails(old, users.get(0).getId());
        signIn(startedFromSplash(LoginActivty.class));
        assertTrue(new UserManagementViewModel(main).getCustomerDetail().get(0).getLoginDateTime().compareTo(old) > 0);
        main = startedFromSplash(MainActivity.class);

        // Logout from the drawer.
        clickText(main.findViewById(R.id.fragment_navigation_drawer), main.getString(R.string.logout));
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(LoginActivty.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        signIn(startedFromSplash(LoginActivty.class));

        // Change password through user management.
        main = startedFromSplash(MainActivity.class);
        userManagement(main).findViewById(R.id.tv_change_password).performClick();
        idle();
        FragmentChangePassword change = (FragmentChangePassword) AppTestSupport.current(main);
        setText(change.getView(), R.id.currentpassword, "admin");
        setText(change.getView(), R.id.newPassword, "s3cret");
        setText(change.getView(), R.id.confirmpassword, "s3cret");
        change.getView().findViewById(R.id.submit_change_password).performClick();
        assertEquals(main.getString(R.string.password_changed), ShadowToast.getTextOfLatestToast());
        assertEquals("s3cret", new UserManagementViewModel(main).getCustomerDetail().get(0).getPassword());

        // Pass-code lock: turned on with a code, it guards the next start.
        page = userManagement(main);
        ((SwitchCompat) page.findViewById(R.id.switch_pass_code)).setChecked(true);
        setText(page, R.id.et_pass_code, "4321");
        page.findViewById(R.id.btn_save_pass_code).performClick();
        PinLockActivity pin = startedFromSplash(PinLockActivity.class);
        ((EditText) pin.findViewById(R.id.et_pass_code)).setText("1111");
        pin.findViewById(R.id.btn_submit).performClick();
        assertEquals(main.getString(R.string.enter_valid_pass), ShadowToast.getTextOfLatestToast());
        ((EditText) pin.findViewById(R.id.et_pass_code)).setText("4321");
        pin.findViewById(R.id.btn_submit).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(pin).getNextStartedActivity().getComponent().getClassName());
    }

    private static android.view.View userManagement(MainActivity main) {
        navigate(main, "Setting", null).getView().findViewById(R.id.ll_usermanagement_config).performClick();
        idle();
        return AppTestSupport.current(main).getView();
    }

    private static void signIn(LoginActivty login) {
        ((EditText) login.findViewById(R.id.etUsername)).setText("admin");
        ((EditText) login.findViewById(R.id.etPass)).setText("admin");
        login.findViewById(R.id.Login_btn).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** Runs the splash screen and opens the activity it starts, which must be of the given type. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T startedFromSplash(Class<T> type) {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        idleFor(4);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = (T) Robolectric.buildActivity(type, next).setup().get();
        idle();
        return activity;
    }

    private static void setText(android.view.View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Clicks the row whose text is the given one, as a finger on the drawer does. */
    private static boolean clickText(android.view.View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            for (android.view.View v = view; v != null; v = (android.view.View) v.getParent()) {
                if (v.hasOnClickListeners()) {
                    v.performClick();
                    idle();
                    return true;
                }
            }
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
