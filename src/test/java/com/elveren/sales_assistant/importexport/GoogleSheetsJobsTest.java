package com.elveren.sales_assistant.importexport;

import static com.elveren.sales_assistant.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.elveren.sales_assistant.AppTestSupport;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.ProductModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Import_Export.View.Fragment.FragmentFailedEntries;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import com.elveren.sales_assistant.stubs.GoogleStandIn;
import com.google.android.gms.drive.DriveId;
import com.elveren.sales_assistant.stubs.ShadowGoogleApiAvailability;
import com.elveren.sales_assistant.stubs.ShadowGoogleAuthUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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

    @Test
    public void exportsCustomersToNewSheet() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        for (String[] c : new String[][]{{"Acme Stores", "AC1", "Pune"}, {"Bharat Traders", "BH1", "Nashik"}}) {
            SetGetPartyName customer = new SetGetPartyName();
            customer.setPartyName(c[0]);
            customer.setCustomerCode(c[1]);
            customer.setCity(c[2]);
            customer.setContactNo("111");
            new CustomerViewModel(main).add(customer, new ArrayList<>(), true);
        }
        exportToDrive(main, R.id.export_customer);
        waitUntil(() -> main.getString(R.string.export_customer_toast).equals(ShadowToast.getTextOfLatestToast()));
        String id = one(main, "SELECT config_value FROM app_config_data WHERE config_name = 'customers_spreadSheet_id'");
        List<List<String>> rows = sheet(id);
        System.out.println("SHEET " + rows);

        // Back from that sheet, picked in Drive, into an empty customer table (a paid import).
        sql(main, "DELETE FROM partyName");
        AppTestSupport.recordPurchase(main, "inventorySubscription");
        AppTestSupport.navigate(main, "Import/Export", null).getView().findViewById(R.id.import_customer).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.import_from_drive).performClick();
        idle();
        pickAccount(main);
        pickInDrive(main, 10, id);
        for (int i = 0; i < 100; i++) { Thread.sleep(50); idle(); }
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " " + AppTestSupport.current(main));
        System.out.println("CUSTOMERS " + one(main, "SELECT group_concat(party_name || '|' || city || '|' || contact || '|' || code, ';') FROM partyName"));
    }

    @Test
    public void exportsAllOrdersThenACustomDateRange() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        saveOrder(main, 1, "2026/03/05 10:00:00", "Acme Stores");
        saveOrder(main, 2, "2026/03/20 10:00:00", "Bharat Traders");
        exportToDrive(main, R.id.export_order);
        waitUntil(() -> main.getString(R.string.export_order_toast).equals(ShadowToast.getTextOfLatestToast()));
        String id = one(main, "SELECT config_value FROM app_config_data WHERE config_name = 'orders_spreadSheet_id'");
        System.out.println("SHEET1 " + sheet(id));

        // Again, for 1-10 March only: written over the same sheet from its second row.
        ShadowToast.reset();
        FragmentHelper.isConnectedToInternet = false;
        AppTestSupport.navigate(main, "Import/Export", null).getView().findViewById(R.id.export_order).performClick();
        waitUntil(() -> FragmentHelper.isConnectedToInternet);
        Dialog export = ShadowDialog.getLatestDialog();
        ((Spinner) export.findViewById(R.id.spinner_importExport)).setSelection(3);
        idle();
        pickDate(export, R.id.from_cusomer_dateimportExport, 2026, 2, 1);
        pickDate(export, R.id.to_customer_dateimportExport, 2026, 2, 10);
        export.findViewById(R.id.export_to_drive).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        waitUntil(() -> main.getString(R.string.export_order_toast).equals(ShadowToast.getTextOfLatestToast()));
        System.out.println("SHEET2 " + sheet(id));
    }

    @Test
    public void appendsAnOrderToTheConfiguredSalesOrderSheet() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        // The user's own sheet, made in Google Sheets, and its id entered in Settings.
        String id = createSheet("Shop orders", false);
        AppTestSupport.navigate(main, "Setting", null).getView().findViewById(R.id.ll_spreadsheet_config).performClick();
        idle();
        View ids = AppTestSupport.current(main).getView();
        ((EditText) ids.findViewById(R.id.et_order_spreadsheet_id)).setText(id);
        ids.findViewById(R.id.btn_save_spreadsheet).performClick();
        saveOrder(main, 7, "2026/03/05 10:00:00", "Acme Stores");

        Bundle row = new Bundle();
        row.putString("order_id_series", "SO");
        row.putInt("order_id_no", 7);
        FragmentHelper.isConnectedToInternet = false;
        AppTestSupport.navigate(main, "Sales Order Detail", row).getView().findViewById(R.id.ll_fab_share).performClick();
        waitUntil(() -> FragmentHelper.isConnectedToInternet);
        ShadowDialog.getLatestDialog().findViewById(R.id.upload_spreadsheet).performClick();
        idle();
        pickAccount(main);
        ShadowToast.reset();
        waitUntil(() -> main.getString(R.string.order_uploaded).equals(ShadowToast.getTextOfLatestToast()));
        System.out.println("TOASTS " + ShadowToast.getTextOfLatestToast());
        System.out.println("SHEET " + sheet(id));
    }

    @Test
    public void importsOrdersFromASheetPickedInDrive() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        String header = "Order Id,Order Id No,Order Series,Order Date,Delivery Date,Customers,Customer Code,Phone No,Customer Email,"
                + "Product Name,Product Qty,Price/Unit,Unit,Amount,Product Code,City,Billing Address,Shipping Address,Total Weight,"
                + "Total Volume,Total Qty,Tax Class,Product Tax Amount,Tax Amount,Shipping Value,Shipping Amount,Discount Type,"
                + "Discount Value,Discount,Additional Charges,Total Amount,Grand Total Amount,Additional Information,Comment,Order Status";
        String order7 = "#SO7,7,SO,14/12/2026,,Acme Stores,AC1,9876543210,,%s,%s,%s,Kg,%s,%s,Pune,12 Main Rd,12 Main Rd,2kg,0ltr,3,"
                + ",0.0,0.0,,0,,0,0,,36,36,,first,Open";
        String id = createSheet("Orders to import", false, header, String.format(order7, "Green Tea", "2", "12.5", "25", "GT1"),
                String.format(order7, "Black Tea", "1", "11", "11", "BT1"),
                "#SO8,8,SO,15/12/2026,,Acme Stores,AC1,9876543210,,Green Tea,4,12.5,Kg,50,GT1,Pune,12 Main Rd,12 Main Rd,4kg,0ltr,4,"
                        + ",0.0,0.0,,0,,0,0,,50,50,,second,Open");

        AppTestSupport.navigate(main, "Import/Export", null).getView().findViewById(R.id.import_order).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.import_from_drive).performClick();
        idle();
        pickAccount(main);
        pickInDrive(main, 9, id);
        waitUntil(() -> main.getString(R.string.order_created).equals(ShadowToast.getTextOfLatestToast()));
        System.out.println("ORDERS " + one(main, "SELECT group_concat(orderId_series || '|' || orderId_no || '|' || order_party_name || '|' || note || '|' || grand_total_amount, ';') FROM orders"));
        System.out.println("ITEMS " + one(main, "SELECT group_concat(order_id || '|' || item || '|' || qty || '|' || rate || '|' || code, ';') FROM order_item"));
    }

    @Test
    public void importsInventoryFromASheetPickedInDrive() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        for (String[] p : new String[][]{{"Green Tea", "GT1"}, {"Black Tea", "BT1"}}) {
            Product product = new Product();
            product.setShortName(p[0]);
            product.setCode(p[1]);
            product.setCatgoryName("Tea");
            product.setProductRate(10f);
            new ProductModel(main).addProductData(new ArrayList<>(Arrays.asList(product)), new ArrayList<>(), true);
        }
        String id = createSheet("Stock", true, "Product Name,Product Code,Qty,Low Stock", "Green Tea,GT1,40,5", "Black Tea,BT1,12,2");
        AppTestSupport.recordPurchase(main, "inventorySubscription");

        AppTestSupport.navigate(main, "Import/Export", null).getView().findViewById(R.id.import_inventory_table).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.import_from_drive).performClick();
        idle();
        pickAccount(main);
        pickInDrive(main, 7, id);
        for (int i = 0; i < 100; i++) { Thread.sleep(50); idle(); }
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " " + AppTestSupport.current(main));
        System.out.println("STOCK " + one(main, "SELECT group_concat(product_code || '|' || product_name || '|' || qty || '|' || low_stock_qty, ';') FROM osc_inventory"));
    }

    @Test
    public void backsUpToDriveTwiceAndRestoresTheLatest() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        addCustomer(main, "Acme Stores", "AC1", "Pune");
        View screen = AppTestSupport.navigate(main, "Backup And Restore", null).getView();
        screen.findViewById(R.id.btn_backup_drive).performClick();
        idle();
        pickAccount(main);
        waitUntil(() -> main.getString(R.string.backup_completed).equals(ShadowToast.getTextOfLatestToast()));

        addCustomer(main, "Bharat Traders", "BH1", "Nashik");
        ShadowToast.reset();
        screen.findViewById(R.id.btn_backup_drive).performClick();
        waitUntil(() -> main.getString(R.string.backup_completed).equals(ShadowToast.getTextOfLatestToast()));
        System.out.println("DRIVE " + drive("title = 'GinniAgro' and trashed = false"));

        sql(main, "DELETE FROM partyName");
        ShadowToast.reset();
        screen.findViewById(R.id.btn_restore_drive).performClick();
        waitUntil(() -> main.getString(R.string.restore_completed).equals(ShadowToast.getTextOfLatestToast()));
        System.out.println("CUSTOMERS " + one(main, "SELECT group_concat(party_name || '|' || code, ';') FROM partyName"));
    }

    private static void addCustomer(MainActivity main, String name, String code, String city) {
        SetGetPartyName customer = new SetGetPartyName();
        customer.setPartyName(name);
        customer.setCustomerCode(code);
        customer.setCity(city);
        customer.setContactNo("9876543210");
        new CustomerViewModel(main).add(customer, new ArrayList<>(), true);
    }

    /** The titles of the account's Drive files that match the search, as Drive lists them. */
    private static List<String> drive(String search) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://www.googleapis.com/drive/v2/files?q="
                + java.net.URLEncoder.encode(search, "UTF-8")).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + GoogleStandIn.tokenFor(ACCOUNT, "oauth2:https://www.googleapis.com/auth/drive"));
        JSONArray items = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("items");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            titles.add(items.getJSONObject(i).getString("title") + " " + items.getJSONObject(i).optString("fileSize"));
        }
        return titles;
    }

    /** The Drive file picker the app opened (an intent sender for the request code) answers with the picked sheet. */
    private static void pickInDrive(MainActivity main, int requestCode, String sheetId) throws InterruptedException {
        waitUntil(() -> shadowOf(main).getLastIntentSenderRequest() != null);
        System.out.println("PICKER " + shadowOf(main).getLastIntentSenderRequest().requestCode);
        shadowOf(main).callOnActivityResult(requestCode, Activity.RESULT_OK, new Intent().putExtra("response_drive_id", new DriveId(sheetId)));
        idle();
    }

    /** A new spreadsheet made by the account's owner in Google Sheets, its rows typed in as plain text (as the app's own sheets keep them); returns its id. */
    private static String createSheet(String title, boolean typed, String... rows) throws Exception {
        JSONObject sheet = new JSONObject(call("POST", "https://sheets.googleapis.com/v4/spreadsheets",
                new JSONObject().put("properties", new JSONObject().put("title", title)).put("sheets", new JSONArray().put(new JSONObject()
                        .put("properties", new JSONObject().put("gridProperties", new JSONObject().put("columnCount", 40)))))));
        String id = sheet.getString("spreadsheetId");
        JSONArray values = new JSONArray();
        for (String row : rows) {
            values.put(new JSONArray(Arrays.asList(row.split(",", -1))));
        }
        call("PUT", "https://sheets.googleapis.com/v4/spreadsheets/" + id + "/values/Sheet1!A1?valueInputOption=" + (typed ? "USER_ENTERED" : "RAW"),
                new JSONObject().put("values", values));
        return id;
    }

    private static String call(String method, String url, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + GoogleStandIn.tokenFor(ACCOUNT, "oauth2:https://www.googleapis.com/auth/spreadsheets"));
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void pickDate(Dialog export, int field, int year, int month, int day) {
        export.findViewById(field).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** An order of two Tea at 10 each, stored as the order form stores it. */
    private static void saveOrder(MainActivity main, int number, String date, String customer) {
        Order order = new Order();
        order.setOrderIdSeries("SO");
        order.setOrderIdNo(number);
        order.setOrderDate(date);
        order.setOrderPartyName(customer);
        order.setNote("");
        order.setCity("Pune");
        order.setCurrencySymbol("$");
        order.setTotalWeight("0");
        order.setTotalVolume("0");
        order.setTotalQty("2");
        order.setTotalAmount("20");
        order.setTaxValue("0");
        order.setTaxAmount("0");
        order.setGrandTotalAmount("20");
        order.setShippingAmount("0");
        order.setShippingValue("0");
        order.setDiscountValue("0");
        order.setDiscountAmount("0");
        order.setRedirectPageKey("");
        order.setOrderStatus("Open");
        order.setOrderCreatedBy("manual");
        order.setOrderStockDeduct("stock_not_deduct");
        order.setTotalCommAmount("0");
        OrderViewModel orders = new OrderViewModel(main);
        assertTrue(orders.addOrder(order) > 0);
        OrderItem item = new OrderItem();
        item.setOrderIdSeries("SO");
        item.setOrderIdNo(number);
        item.setOrderItem("Tea");
        item.setProductCode("T1");
        item.setOrderQty(2.0);
        item.setOrderRate(10.0);
        item.setOrderAmount("20");
        item.setOrderWeight(0.0);
        item.setOrderVolume(0.0);
        item.setUnitOfMeasurement("Kg");
        item.setCommAmount(0.0);
        orders.createOrder(new ArrayList<>(Collections.singletonList(item)), new SetGetPartyName(), "SO", number, new ArrayList<>(),
                null, null, null, null, null);
    }

    /** Import/Export → the section's Export → "to Drive", once the reachability probe has answered; the account picked. */
    private static void exportToDrive(MainActivity main, int button) throws InterruptedException {
        FragmentHelper.isConnectedToInternet = false;
        AppTestSupport.navigate(main, "Import/Export", null).getView().findViewById(button).performClick();
        waitUntil(() -> FragmentHelper.isConnectedToInternet);
        ShadowDialog.getLatestDialog().findViewById(R.id.export_to_drive).performClick();
        idle();
        pickAccount(main);
    }

    /** The sheet's first tab as its owner sees it (the gviz page, all cells as text), row by row. */
    private static List<List<String>> sheet(String id) throws Exception {
        String token = GoogleStandIn.tokenFor(ACCOUNT, "oauth2:https://www.googleapis.com/auth/spreadsheets");
        HttpURLConnection c = (HttpURLConnection) new URL("https://docs.google.com/spreadsheets/d/" + id + "/gviz/tq?access_token=" + token).openConnection();
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        JSONArray rows = new JSONObject(body.substring(body.indexOf('(') + 1, body.lastIndexOf(')'))).getJSONObject("table").getJSONArray("rows");
        List<List<String>> out = new ArrayList<>();
        for (int r = 0; r < rows.length(); r++) {
            JSONArray cells = rows.getJSONObject(r).getJSONArray("c");
            List<String> row = new ArrayList<>();
            for (int k = 0; k < cells.length(); k++) {
                row.add(cells.isNull(k) ? "" : cells.getJSONObject(k).optString("f", cells.getJSONObject(k).getString("v")));
            }
            out.add(row);
        }
        return out;
    }

    /** The user lets the app see their accounts if it asks, then picks the account in the chooser the app opened. */
    private static void pickAccount(MainActivity main) {
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        if (asked != null && main.checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
            shadowOf(main.getApplication()).grantPermissions(asked.requestedPermissions);
            main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
            idle();
        }
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        System.out.println("CHOOSER " + chooser + " " + asked);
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
