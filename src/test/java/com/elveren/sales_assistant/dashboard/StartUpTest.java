/*
 * Covers what happens from launch to the first screen: the database the app seeds, the splash
 * screen's routing to the login or pass-code screen, and the first-run dialogs. Settings are
 * changed through the running app; launch then builds a fresh SplashScreenActivity and reports
 * which activity it starts, so the routing depends only on what was stored. The public static
 * helpers settle, layOut, bundle and count are also used by DashboardTest and ExtraScreensTest.
 */
package com.elveren.sales_assistant.dashboard;

import static com.elveren.sales_assistant.AppTestSupport.idle;
import static com.elveren.sales_assistant.AppTestSupport.idleFor;
import static com.elveren.sales_assistant.AppTestSupport.navigate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.elveren.sales_assistant.AppTestSupport;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.PinLockActivity;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.SplashScreenActivity;
import com.elveren.sales_assistant.Core.DashBoard.View.Fragment.FragmentHome;
import com.elveren.sales_assistant.Core.Extra.DataModel.FromDB.SupportLanguage;
import com.elveren.sales_assistant.Core.Extra.View.Fragment.FragmentAboutApp;
import com.elveren.sales_assistant.Core.UserManagement.View.Activity.LoginActivty;
import com.elveren.sales_assistant.Core.UserManagement.View.Fragment.FragmentLogin;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start-up: the splash screen's seeding and routing, the pass-code screen and the first-run dialogs. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void freshInstallSeedsItsDataAndOpensTheDashboard() {
        MainActivity main = AppTestSupport.startApp();
        // The dashboard fragment must be the first screen shown after start-up.
        assertTrue(AppTestSupport.current(main) instanceof FragmentHome);
        // A lower bound, not an exact count, so the seeded currency list may grow.
        assertTrue(count(main, "currency") >= 77);
        // Exactly one seeded currency is active, and it is India Rupee.
        assertEquals(1, count(main, "currency WHERE currency_status=1 AND currency_name='India Rupee'"));
        assertEquals(4, count(main, "tax"));
        assertEquals(4, count(main, "tax_rate"));
        assertEquals(1, count(main, "tax_class WHERE name='GST'"));
        assertEquals(1, count(main, "shipping_handling"));
        assertTrue(count(main, "unit_of_measurement") > 0);
        // All three start-up switches (login, pin and guest mode) must have a stored row.
        assertEquals(3, count(main, "app_config_data WHERE config_name IN ('is_login_enable','is_pin_enable','Guest Mode')"));
        assertEquals(5, count(main, "osc_master_attributes"));
        assertEquals(9, count(main, "osc_product_master_attributes"));
        assertEquals(3, count(main, "osc_order_attribute"));
    }

    @Test
    public void loginOnOpensTheLoginScreen() {
        MainActivity main = AppTestSupport.startApp();
        // The bundle selects the user-management page of the general settings.
        View page = navigate(main, "usermanagement_general_setting", bundle("usermanagement_config", "userManagement")).getView();
        // Turning login on is what sends the next launch to LoginActivty.
        page.findViewById(R.id.switch_login).performClick();
        // launch fails unless the splash starts an activity.
        Intent next = launch();
        assertEquals(LoginActivty.class.getName(), next.getComponent().getClassName());
        // The dashboard's activity is still alive in this process: the login screen's own links must open in it all the same.
        LoginActivty login = Robolectric.buildActivity(LoginActivty.class, next).setup().get();
        // The login activity shows FragmentLogin in its frame before any navigation.
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof FragmentLogin);
        ((NavigationView) login.findViewById(R.id.nav_view_login)).getMenu().performIdentifierAction(R.id.about_app_login, 0);
        idle();
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof FragmentAboutApp);
    }

    @Test
    public void passCodeScreenLetsOnlyTheRightCodeIn() {
        MainActivity main = AppTestSupport.startApp();
        View page = navigate(main, "usermanagement_general_setting", bundle("usermanagement_config", "userManagement")).getView();
        // The pass-code switch must be on before the code field and save button take effect.
        page.findViewById(R.id.switch_pass_code).performClick();
        ((EditText) page.findViewById(R.id.et_pass_code)).setText("4711");
        // After saving, the next launch is expected to route to PinLockActivity.
        page.findViewById(R.id.btn_save_pass_code).performClick();

        Intent next = launch();
        assertEquals(PinLockActivity.class.getName(), next.getComponent().getClassName());
        PinLockActivity lock = Robolectric.buildActivity(PinLockActivity.class, next).setup().get();
        EditText code = lock.findViewById(R.id.et_pass_code);
        // Submitting an empty field shows the empty_passcode toast.
        lock.findViewById(R.id.btn_submit).performClick();
        assertEquals(main.getString(R.string.empty_passcode), ShadowToast.getTextOfLatestToast());
        code.setText("1234");
        lock.findViewById(R.id.btn_submit).performClick();
        // A wrong code shows enter_valid_pass.
        assertEquals(main.getString(R.string.enter_valid_pass), ShadowToast.getTextOfLatestToast());
        // The next assert shows that a wrong code opens nothing.
        assertNull(shadowOf(lock).getNextStartedActivity());
        code.setText("4711");
        lock.findViewById(R.id.btn_submit).performClick();
        // Only the stored code opens MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstRunShowsTermsThenLoadsSampleData() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        // The terms dialog is the first one shown on a fresh install.
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        terms.findViewById(R.id.btn_ok).performClick();
        Dialog sample = ShadowDialog.getLatestDialog();
        // Accepting the terms opens a second, distinct dialog that offers sample data.
        assertTrue(sample != terms && sample.isShowing());
        sample.findViewById(R.id.yes).performClick();
        // Sample data loads in the background, so settle lets the import and its callbacks finish
        // before the tables are counted.
        settle();
        assertTrue(count(main, "productList") > 0);
        assertTrue(count(main, "partyName") > 0);
        // Loading sample data also stores "hi" as the secondary language and enables the
        // commission module.
        assertEquals("hi", new SupportLanguage(main).getSecondaryLanguage());
        assertEquals(1, count(main, "app_config_data WHERE config_name='is_commission_module' AND config_value='1'"));

        // A second MainActivity must show no dialog, so the first-run dialogs appear only once.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    /** Starts the app again from its launcher screen and returns the screen the splash opens. */
    private static Intent launch() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Idles long enough for the splash to start its next activity. A splash that starts
        // nothing fails the assertNotNull below.
        idleFor(4);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** Lets the background imports finish and their results reach the main thread. */
    public static void settle() throws InterruptedException {
        // Thirty rounds that alternate background work and main-thread idling. This lets results
        // posted back to the main thread run, along with any further background work they start.
        for (int i = 0; i < 30; i++) {
            AppTestSupport.settle();
            idleFor(1);
        }
    }

    /** Lays the activity's window out, so its lists bind their rows. */
    public static void layOut(MainActivity main) {
        View root = main.getWindow().getDecorView();
        // At xhdpi, 720 px is 360 dp, the width DashboardTest's qualifier sets. The 4000 px height
        // leaves room for lists to bind many rows at once.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 4000);
    }

    public static Bundle bundle(String... keysAndValues) {
        Bundle bundle = new Bundle();
        // Arguments come in key-value pairs; for example, bundle("key", "help") holds one string.
        // An odd number of arguments throws on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return bundle;
    }

    /** The number of rows of a table ("table" or "table WHERE ..."). */
    public static int count(MainActivity main, String tableAndCondition) {
        // The argument is pasted into the SQL as is, so it must be valid SQL text. A new handler
        // per call reads what the app has committed, and try-with-resources closes both the cursor
        // and the handler.
        try (DatabaseHandler db = new DatabaseHandler(main);
             Cursor cursor = db.getReadableDatabase().rawQuery("SELECT count(*) FROM " + tableAndCondition, null)) {
            // count(*) always yields exactly one row, even for an empty table.
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}
