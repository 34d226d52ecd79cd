/*
 * Robolectric tests for the app's shared utilities: Validator verdicts, how a picked date is
 * stored, the database upgrade from version 52, cart rates and the order form's customer picker.
 * The three upgrade tests follow one order of calls. Open a DatabaseHandler to create the current
 * schema, reshape or seed it as a version-52 file, set version 52 and close it. Then open a second
 * handler, whose getWritableDatabase runs the upgrade. The tests share no fields; schema() serves
 * only the first upgrade test.
 */
package com.elveren.sales_assistant.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.elveren.sales_assistant.AppTestSupport;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.ConversionHelper;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentSearchDialog;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Rules the forms and the stored data rest on: Validator's verdicts and the database upgrade. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void validatorTellsInvalidInputAndShowsWhy() {
        // The validator reports errors through toasts and TextInputLayout, so it needs an activity
        // context; the app theme is set before the layout is built because TextInputLayout reads
        // its styling from theme attributes.
        Context context = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        context.setTheme(R.style.AppTheme);
        Validator validator = new Validator(context);
        TextInputLayout layout = new TextInputLayout(context);

        // A true result means the input is rejected: whitespace-only text fails and the given
        // string becomes the layout's error.
        assertTrue(validator.checkIsEmpty("  ", R.string.app_name, layout));
        assertEquals(context.getString(R.string.app_name), layout.getError());
        // Accepted input clears the error back to null, which the next assertion checks.
        assertFalse(validator.checkIsEmpty("Acme", R.string.app_name, layout));
        assertNull(layout.getError());
        // The literal text "null" is rejected like a missing value.
        assertTrue(validator.checkIsNull("null", R.string.app_name, layout));
        assertTrue(validator.checkValidEmail("someone@", R.string.app_name, layout));
        assertFalse(validator.checkValidEmail(" someone@example.com ", R.string.app_name, layout));

        // This variant has no layout to mark, so its message goes out as a toast, read back
        // through ShadowToast.
        assertTrue(validator.isEmpty("", R.string.app_name));
        assertEquals(context.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
        assertTrue(validator.checkValidEmailId("no-at-sign", R.string.app_name));
        assertFalse(validator.checkValidEmailId("a@b.co", R.string.app_name));

        EditText url = new EditText(context);
        // A blank URL is rejected, while an IP address with a port counts as a valid URL pattern.
        assertTrue(validator.checkIsUrlValid(" ", R.string.app_name, url));
        assertTrue(validator.checkIsUrlPatternsValid("not a url", R.string.app_name, url));
        assertFalse(validator.checkIsUrlPatternsValid("http://127.0.0.1:8080", R.string.app_name, url));
    }

    @Test
    public void pickedDateIsStoredAsPicked() {
        // A fresh install leaves date_format empty, so the date pickers write month first.
        String stored = new FragmentHelper(RuntimeEnvironment.getApplication()).getDateForOrder("5/20/2031");
        // "5/20/2031" is read month first and stored as year/month/day; startsWith allows whatever
        // follows the date, and the stored text is the failure message.
        assertTrue(stored, stored.startsWith("2031/05/20"));
    }

    @Test
    public void upgradeFromVersion52EndsWithTheFreshSchema() {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseHandler fresh = new DatabaseHandler(context);
        SQLiteDatabase db = fresh.getWritableDatabase();
        // The untouched schema is captured first, as the target the upgrade must reproduce.
        Map<String, List<String>> freshSchema = schema(db);
        // A version-52 database lacks the columns the later steps add.
        db.execSQL("ALTER TABLE inAppOrder DROP COLUMN subscriptionType");
        db.execSQL("ALTER TABLE firm_detail DROP COLUMN firm_signature");
        db.execSQL("ALTER TABLE payment_list DROP COLUMN payment_contact_no");
        db.execSQL("ALTER TABLE payment_list DROP COLUMN payment_city");
        // Marking version 52 and closing makes the next handler see an older file and run its
        // upgrade path.
        db.setVersion(52);
        fresh.close();

        SQLiteDatabase upgraded = new DatabaseHandler(context).getWritableDatabase();
        // The upgrade must leave the file at version 53 with exactly the table and column list
        // captured earlier.
        assertEquals(53, upgraded.getVersion());
        assertEquals(freshSchema, schema(upgraded));
    }

    /** An upgrade numbers the orders that have no number and keeps the numbers of the rest. */
    @Test
    public void upgradeKeepsTheNumbersOfNumberedOrders() {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseHandler fresh = new DatabaseHandler(context);
        SQLiteDatabase db = fresh.getWritableDatabase();
        // One numbered row (7) and one with neither series nor number; after the upgrade the
        // expected list is "7,2", so 7 is kept and the empty row gets 2.
        db.execSQL("INSERT INTO orders (orderId_series, orderId_no) VALUES ('SO', 7), (NULL, NULL)");
        db.execSQL("INSERT INTO purchase_order (purchase_order_series, purchase_order_id_no) VALUES ('PO', 9), (NULL, NULL)");
        db.setVersion(52);
        fresh.close();

        SQLiteDatabase upgraded = new DatabaseHandler(context).getWritableDatabase();
        try (Cursor c = upgraded.rawQuery("SELECT (SELECT GROUP_CONCAT(orderId_no) FROM orders),"
                + " (SELECT GROUP_CONCAT(purchase_order_id_no) FROM purchase_order)", null)) {
            c.moveToFirst();
            // Both tables are joined into one string, so a failure shows both results at once.
            assertEquals("7,2 9,2", c.getString(0) + " " + c.getString(1));
        }
    }

    /** An upgrade keeps the firm's tax type. */
    @Test
    public void upgradeKeepsTheFirmsTaxType() {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseHandler fresh = new DatabaseHandler(context);
        SQLiteDatabase db = fresh.getWritableDatabase();
        // A firm row with tax type GST; the upgrade must carry it through unchanged.
        db.execSQL("INSERT INTO firm_detail (firm_name, tax_type) VALUES ('Acme', 'GST')");
        db.setVersion(52);
        fresh.close();

        SQLiteDatabase upgraded = new DatabaseHandler(context).getWritableDatabase();
        try (Cursor c = upgraded.rawQuery("SELECT firm_name || '|' || tax_type FROM firm_detail", null)) {
            c.moveToFirst();
            assertEquals("Acme|GST", c.getString(0));
        }
    }

    /** With default rates on (a fresh install), the product just changed keeps its own cart line's rate. */
    @Test
    public void changedProductKeepsTheRateOfItsCartLine() {
        MainActivity main = AppTestSupport.startApp();
        ShoppingCart cart = new ShoppingCart(main);
        // Tea is in the cart at rate 120 and Sugar at 50, while both products below default to
        // 100, so a Tea rate of 120 shows the cart line won over the default.
        cart.addCartItem("[{\"product_ShortName\":\"Tea\",\"product_code\":\"T1\",\"product_qty\":\"2\",\"product_rate\":\"120\",\"unit_of_measurement\":\"\"}]", "cart_item");
        cart.addCartItem("[{\"product_ShortName\":\"Sugar\",\"product_code\":\"S1\",\"product_qty\":\"1\",\"product_rate\":\"50\",\"unit_of_measurement\":\"\"}]", "cart_item");
        ArrayList<Product> products = new ArrayList<>();
        for (String name : new String[]{"Tea", "Sugar"}) {
            Product product = new Product();
            product.setShortName(name);
            // Codes are built as first letter plus "1", giving T1 and S1 to match the cart lines.
            product.setCode(name.substring(0, 1) + "1");
            product.setDefaultRate(100f);
            products.add(product);
        }
        // Only Tea/T1 is named as the product just changed.
        new ConversionHelper(main).setSelectedProductsForSalesProductList(products, "Tea", "T1");
        assertEquals(120f, products.get(0).getProductRate(), 0);
    }

    /** The order form's customer picker, open while the screen turns, takes a tap afterwards and closes. */
    @Test
    public void customerPickerOpenAcrossAScreenTurnTakesATap() {
        MainActivity main = AppTestSupport.startApp();
        SetGetPartyName customer = new SetGetPartyName();
        customer.setPartyName("Acme");
        customer.setCustomerCode("A");
        new CustomerViewModel(main).add(customer, new ArrayList<>(), true);
        View spinner = AppTestSupport.navigate(main, "Standard Order Form", null).getView().findViewById(R.id.nameSpinner);
        long now = SystemClock.uptimeMillis();
        // The tap is delivered as a single ACTION_UP event at the origin, which opens the picker
        // dialog.
        spinner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        AppTestSupport.idle();
        // The idle beforehand lets the dialog show before the activity is recreated; the idle
        // afterwards lets the recreation finish.
        main.recreate();
        AppTestSupport.idle();
        // The picker is found by the tag built from the first activity object's text, and through
        // MainActivity.instance rather than main.
        FragmentSearchDialog picker = (FragmentSearchDialog) MainActivity.instance.getFragmentManager().findFragmentByTag(String.valueOf(main));
        // Clicking the row at position 1 is the tap taken after the turn.
        picker.llPartyName.performItemClick(picker.llPartyName, 1, 1);
        AppTestSupport.idle();
        // No fragment under the tag means the picker closed after the tap.
        assertNull(MainActivity.instance.getFragmentManager().findFragmentByTag(String.valueOf(main)));
    }

    /**
     * Builds a map from table name to "column type" entries for comparing schemas. The TreeMap
     * sorts the tables, so their order in sqlite_master does not matter, but columns stay in
     * declared order, so moving a column counts as a difference.
     */
    private static Map<String, List<String>> schema(SQLiteDatabase db) {
        Map<String, List<String>> tables = new TreeMap<>();
        // SQLite's internal tables and Android's android_metadata table are left out, so the map
        // holds only the app's own tables.
        try (Cursor names = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%' AND name <> 'android_metadata'", null)) {
            while (names.moveToNext()) {
                List<String> columns = new ArrayList<>();
                try (Cursor info = db.rawQuery("PRAGMA table_info(" + names.getString(0) + ")", null)) {
                    while (info.moveToNext()) {
                        columns.add(info.getString(1) + " " + info.getString(2));
                    }
                }
                tables.put(names.getString(0), columns);
            }
        }
        return tables;
    }
}
