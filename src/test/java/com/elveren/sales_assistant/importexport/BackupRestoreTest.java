/*
 * Runs the Backup and Restore screen end to end. It seeds one tax row, backs the database up to
 * the phone, empties the tax table and restores it. It then does the same through Drive, where
 * only the first backup goes through the account chooser. Every button press goes through
 * waitForToast, which polls the main looper until the job's completion toast shows. The table's
 * state is then read straight from SQLite.
 */
package com.elveren.sales_assistant.importexport;

import static com.elveren.sales_assistant.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.elveren.sales_assistant.AppTestSupport;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;
import com.elveren.sales_assistant.stubs.GoogleStandIn;
import com.elveren.sales_assistant.stubs.ShadowGoogleApiAvailability;
import com.elveren.sales_assistant.stubs.ShadowGoogleAuthUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Backup and Restore (More → Backup and Restore): the database backed up to the phone and to Drive (the Google
 * stand-in), then restored from each after rows were deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGoogleAuthUtil.class, ShadowGoogleApiAvailability.class})
public class BackupRestoreTest {
    private static final String ACCOUNT = "asha.stores@gmail.com";

    @Test
    public void backsUpToPhoneAndDriveAndRestores() throws Exception {
        GoogleStandIn.start();
        // With a Google account on the device, the account chooser that the first Drive backup
        // opens can be answered with it.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account(ACCOUNT, "com.google"));
        MainActivity main = AppTestSupport.startApp();
        // The 'GST' label marks rows this test owns, so taxes() counts only what the test
        // inserted.
        sql(main, "INSERT INTO tax(tax_name, tax_lable) VALUES ('5', 'GST 5%')");
        View screen = AppTestSupport.navigate(main, "Backup And Restore", null).getView();

        click(main, screen, R.id.btn_backup_mobile, R.string.backup_completed);
        sql(main, "DELETE FROM tax");
        // The phone restore must bring back the row deleted just before, or the next assertion
        // fails.
        click(main, screen, R.id.btn_restore_mobile, R.string.restore_completed);
        assertEquals("GST 5%", taxes(main));

        // The first Drive backup asks for the account; the second replaces the backup Drive holds.
        ShadowToast.reset();
        screen.findViewById(R.id.btn_backup_drive).performClick();
        idle();
        // The first Drive backup starts the account chooser for a result. Answering it with the
        // account name is what lets the upload go ahead.
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, ACCOUNT));
        waitForToast(main, R.string.backup_completed);
        sql(main, "INSERT INTO tax(tax_name, tax_lable) VALUES ('12', 'GST 12%')");
        // No chooser this time: the account picked above is reused, and this backup holds both GST
        // rows.
        click(main, screen, R.id.btn_backup_drive, R.string.backup_completed);
        sql(main, "DELETE FROM tax");
        click(main, screen, R.id.btn_restore_drive, R.string.restore_completed);
        // The restore brings back the second Drive backup, so both labels return, joined by
        // group_concat's comma.
        assertEquals("GST 5%,GST 12%", taxes(main));
    }

    private static void click(MainActivity main, View screen, int button, int toast) throws InterruptedException {
        // The reset matters: the latest toast stays null until this button's job reports, so a
        // toast left over from an earlier step cannot pass the check.
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        waitForToast(main, toast);
    }

    /** The backup runs in an AsyncTask and reports with a toast. */
    private static void waitForToast(MainActivity main, int toast) throws InterruptedException {
        // At most 200 polls of 50 ms, about 10 seconds; each idle() lets the main looper run the
        // task's result and show its toast.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        // If the job never reported, the latest toast is still null and this comparison fails.
        assertEquals(main.getString(toast), ShadowToast.getTextOfLatestToast());
    }

    private static String taxes(MainActivity main) {
        // An aggregate always returns one row, and group_concat over no matching rows yields NULL,
        // so an empty table reads back as null.
        try (Cursor c = new DatabaseHandler(main).getReadableDatabase().rawQuery("SELECT group_concat(tax_lable) FROM tax WHERE tax_lable LIKE 'GST%'", null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private static void sql(MainActivity main, String statement) {
        new DatabaseHandler(main).getWritableDatabase().execSQL(statement);
    }
}
