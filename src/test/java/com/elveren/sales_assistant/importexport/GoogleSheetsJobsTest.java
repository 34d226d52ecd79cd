package com.elveren.sales_assistant.importexport;

import static com.elveren.sales_assistant.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;

import com.elveren.sales_assistant.AppTestSupport;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.ProductModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.View.Fragment.FragmentFailedEntries;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import com.elveren.sales_assistant.stubs.GoogleStandIn;
import com.elveren.sales_assistant.stubs.ShadowGoogleApiAvailability;
import com.elveren.sales_assistant.stubs.ShadowGoogleAuthUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Import/Export's Google Sheets and Drive jobs as a user runs them, against the Google stand-in: the account chooser's
 * pick comes back through MainActivity.onActivityResult, Play services' token from ShadowGoogleAuthUtil.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGoogleAuthUtil.class, ShadowGoogleApiAvailability.class})
public class GoogleSheetsJobsTest {
    private static final String ACCOUNT = "asha.stores@gmail.com";

    @Before
    public void startGoogle() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        GoogleStandIn.start();
        FragmentHelper.isConnectedToInternet = false;
        shadowOf(AccountManager.get(org.robolectric.RuntimeEnvironment.getApplication())).addAccount(new Account(ACCOUNT, "com.google"));
    }

    @Test
    public void exportsProductsToNewSheetAndReadsThemBack() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        Product tea = new Product();
        tea.setShortName("Green Tea");
        tea.setCode("GT1");
        tea.setCatgoryName("Tea");
        tea.setProductRate(12.5f);
        new ProductModel(main).addProductData(new ArrayList<>(Arrays.asList(tea)), new ArrayList<>(), true);

        AppTestSupport.navigate(main, "Import/Export", null).getView().findViewById(R.id.export_product).performClick();
        waitUntil(() -> FragmentHelper.isConnectedToInternet);
        ShadowDialog.getLatestDialog().findViewById(R.id.export_to_drive).performClick();
        idle();
        pickAccount(main);
        waitUntil(() -> main.getString(R.string.export_product_toast).equals(ShadowToast.getTextOfLatestToast()));
        String sheet = one(main, "SELECT config_value FROM app_config_data WHERE config_name = 'products_spreadSheet_id'");

        // Into an empty product table: the sheet's id as the product import sheet in Settings, then Import → from Drive.
        sql(main, "DELETE FROM productList");
        AppTestSupport.navigate(main, "Setting", null).getView().findViewById(R.id.ll_spreadsheet_config).performClick();
        idle();
        View ids = AppTestSupport.current(main).getView();
        ((EditText) ids.findViewById(R.id.et_product_import_spreadsheet_id)).setText(sheet);
        ids.findViewById(R.id.btn_save_spreadsheet).performClick();
        FragmentHelper.isConnectedToInternet = false;
        AppTestSupport.navigate(main, "Import/Export", null).getView().findViewById(R.id.import_product).performClick();
        waitUntil(() -> FragmentHelper.isConnectedToInternet);
        ShadowDialog.getLatestDialog().findViewById(R.id.import_from_drive).performClick();
        idle();
        pickAccount(main);
        waitUntil(() -> main.getString(R.string.product_data_read).equals(ShadowToast.getTextOfLatestToast()));
        System.out.println("ROWS " + one(main, "SELECT group_concat(category_name || '|' || short_name || '|' || code || '|' || default_rate, ';') FROM productList")
            + " SCREEN " + AppTestSupport.current(main));
    }

    private static void pickAccount(MainActivity main) {
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, ACCOUNT));
        idle();
    }

    private static String one(MainActivity main, String sql) {
        try (Cursor c = new DatabaseHandler(main).getReadableDatabase().rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private static void sql(MainActivity main, String statement) {
        new DatabaseHandler(main).getWritableDatabase().execSQL(statement);
    }

    /** The jobs' AsyncTasks run on background threads and report on the main looper. */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }
}
