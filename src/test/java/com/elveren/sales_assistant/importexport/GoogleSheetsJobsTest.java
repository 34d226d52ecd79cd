/*
 * Drives the app's Import/Export, Settings, order-detail and backup screens through Robolectric.
 * It moves products, commissions, customers, vendors, inventory, tier prices and orders between
 * the local database and Google Sheets or Drive, as served by GoogleStandIn. Each test seeds rows
 * through the app's own models or raw SQL, clicks through the screens, answers the account chooser
 * with pickAccount and, for imports, the Drive picker, then polls with waitUntil for the job's
 * toast. Results are checked two ways: sheet reads a spreadsheet back through its gviz page, and
 * rows queries the database. The sheet ids that exports save land in app_config_data, which config
 * reads to find each sheet.
 */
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.elveren.sales_assistant.AppTestSupport;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ProductCommission;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.ProductModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.View.Fragment.FragmentImportExport;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.Core.Vendor.Singleton;
import com.elveren.sales_assistant.Core.Vendor.ViewModel.VendorViewModel;
import com.elveren.sales_assistant.R;
import com.elveren.sales_assistant.stubs.GoogleStandIn;
import com.elveren.sales_assistant.stubs.ShadowGoogleApiAvailability;
import com.elveren.sales_assistant.stubs.ShadowGoogleAuthUtil;
import com.google.android.gms.drive.DriveId;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Import/Export's Google Sheets and Drive jobs as a user runs them, against the Google stand-in: the account chooser's
 * pick comes back through MainActivity.onActivityResult, Play services' token from ShadowGoogleAuthUtil, and the
 * Drive file picker's pick as its "response_drive_id". Sheets the user makes in Google Sheets are made through the
 * stand-in's Sheets API, and what the app wrote is read back through the sheet's gviz page, as its owner would see it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGoogleAuthUtil.class, ShadowGoogleApiAvailability.class})
public class GoogleSheetsJobsTest {
    // The one Google account placed on the device before each test; pickAccount returns it from
    // the chooser, every token asked of GoogleStandIn is for it, and the sales-order append test
    // expects it written into the appended row.
    private static final String ACCOUNT = "asha.stores@gmail.com";
    // OAuth scope string for Sheets access, used when the test itself creates sheets or reads them
    // back.
    private static final String SHEETS = "oauth2:https://www.googleapis.com/auth/spreadsheets";

    // Runs before every test, so each test starts with GoogleStandIn started and the account
    // present.
    @Before
    public void startGoogle() throws Exception {
        GoogleStandIn.start();
        // Cleared so that a later wait on this flag becoming true can only be met after a screen's
        // reachability probe has answered.
        FragmentHelper.isConnectedToInternet = false;
        // Registers the account under the Google account type in Robolectric's AccountManager, so
        // the device has an account of that name.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account(ACCOUNT, "com.google"));
    }

    // Round trip: one product is exported to a new sheet, the table is emptied, and then that same
    // sheet is named in Settings as the product import sheet and imported back.
    @Test
    public void exportsProductsToNewSheetAndReadsThemBackIntoAnEmptyTable() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        Product tea = new Product();
        tea.setShortName("Green Tea");
        tea.setCode("GT1");
        tea.setCatgoryName("Tea");
        tea.setProductRate(12.5f);
        // Seeding through ProductModel gives the product table its row as the app itself writes
        // it.
        new ProductModel(main).addProductData(new ArrayList<>(Collections.singletonList(tea)), new ArrayList<>(), true);
        exportToDrive(main, R.id.export_product);
        waitUntil(() -> main.getString(R.string.export_product_toast).equals(ShadowToast.getTextOfLatestToast()));
        // The export saves the new sheet's id under products_spreadSheet_id; the test finds the
        // sheet only through that row.
        String id = config(main, "products_spreadSheet_id");
        // The second column read back holds the header and then the one product name, so on this
        // sheet gviz returns the header as a row.
        assertEquals(Arrays.asList("Product Name", "Green Tea"), column(sheet(id), 1));

        // The sheet's id as the product import sheet in Settings, then Import → from Drive.
        sql(main, "DELETE FROM productList");
        // The product table was emptied just above, so any row found after the import came from
        // the sheet.
        View ids = settingsSheetIds(main);
        ((EditText) ids.findViewById(R.id.et_product_import_spreadsheet_id)).setText(id);
        ids.findViewById(R.id.btn_save_spreadsheet).performClick();
        // Reset again after the save, so the wait below is met by the Import/Export screen's own
        // probe and not by an answer left from earlier.
        FragmentHelper.isConnectedToInternet = false;
        AppTestSupport.navigate(main, "Import/Export", null).getView().findViewById(R.id.import_product).performClick();
        waitUntil(() -> FragmentHelper.isConnectedToInternet);
        // This import takes its sheet from the id saved in Settings, so no Drive picker is
        // answered here, unlike in importFromDrive.
        ShadowDialog.getLatestDialog().findViewById(R.id.import_from_drive).performClick();
        idle();
        pickAccount(main);
        waitUntil(() -> main.getString(R.string.product_data_read).equals(ShadowToast.getTextOfLatestToast()));
        // default_rate comes back as 12.5, the rate set before export, showing that the rate
        // column survived both directions.
        assertEquals(Collections.singletonList("Tea|Green Tea|GT1|12.5"),
                rows(main, "SELECT category_name || '|' || short_name || '|' || code || '|' || default_rate FROM productList"));
    }

    // Thirty products are more than one batch, so this checks that no row is lost or misplaced
    // between the sheet's creation and the batch that follows.
    @Test
    public void exportsThirtyProductsInTwoBatchesWithEveryRowUnderTheHeader() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        ArrayList<Product> products = new ArrayList<>();
        // The expected column starts with the header, which gviz returns as the first row here,
        // followed by each name in insertion order.
        List<String> names = new ArrayList<>(Collections.singletonList("Product Name"));
        for (int i = 1; i <= 30; i++) {
            Product product = new Product();
            // %02d pads to two digits, so 1 gives Item 01 and 30 gives Item 30.
            product.setShortName(String.format("Item %02d", i));
            product.setCode("IT" + i);
            product.setCatgoryName("Tea");
            product.setProductRate(10f);
            products.add(product);
            names.add(product.getShortName());
        }
        new ProductModel(main).addProductData(products, new ArrayList<>(), true);
        exportToDrive(main, R.id.export_product);
        waitUntil(() -> main.getString(R.string.export_product_toast).equals(ShadowToast.getTextOfLatestToast()));
        // Equality proves that all 31 rows, the header plus 30 products, came back in order.
        assertEquals(names, column(sheet(config(main, "products_spreadSheet_id")), 1));
    }

    // Commission rules refer to products, so both are stored before the export.
    @Test
    public void exportsCommissionRulesToANewSheetUnderTheHeader() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        ArrayList<Product> products = new ArrayList<>();
        ArrayList<ProductCommission> rules = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // 30 rules: the export makes the sheet and writes a second batch of 25.
        for (int i = 1; i <= 30; i++) {
            Product product = new Product();
            product.setShortName(String.format("Item %02d", i));
            product.setCode("IT" + i);
            product.setCatgoryName("Tea");
            products.add(product);
            ProductCommission rule = new ProductCommission();
            rule.setProductName(product.getShortName());
            rule.setCode("IT" + i);
            rule.setCommType("Fixed");
            rule.setCommValue(12.5f);
            rules.add(rule);
            names.add(product.getShortName());
        }
        // Products are stored before their rules, so each rule's code matches a stored product.
        new ProductModel(main).addProductData(products, new ArrayList<>(), true);
        // As the add-commission screen stores its rule.
        new DatabaseHandler(main).addCommissionProductData(rules, new ArrayList<>());
        exportToDrive(main, R.id.export_commission);
        waitUntil(() -> main.getString(R.string.export_commission_toast).equals(ShadowToast.getTextOfLatestToast()));
        // The export records this sheet under commissions_spreadSheet_id.
        List<List<String>> sheet = sheet(config(main, "commissions_spreadSheet_id"));
        // No header appears in the expected list: the names alone equal the second column, so gviz
        // takes this sheet's first row as labels, unlike the all-text product sheet.
        assertEquals(names, column(sheet, 1));
        // Index 29 is the thirtieth rule: code, name, value, type, then the status the database
        // holds for the thirtieth row, read back rather than assumed.
        assertEquals(Arrays.asList("IT30", "Item 30", "12.5", "Fixed", rows(main, "SELECT status FROM osc_product_commission").get(29)), sheet.get(29));
    }

    // Exports two customers, then empties the table and imports them back from the exported sheet,
    // picked in Drive.
    @Test
    public void exportsCustomersAndImportsThemBackFromTheSheetPickedInDrive() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        addCustomer(main, "Acme Stores", "AC1", "Pune");
        addCustomer(main, "Bharat Traders", "BH1", "Nashik");
        exportToDrive(main, R.id.export_customer);
        waitUntil(() -> main.getString(R.string.export_customer_toast).equals(ShadowToast.getTextOfLatestToast()));
        String id = config(main, "customers_spreadSheet_id");
        List<List<String>> sheet = sheet(id);
        // Each row's first four cells are name, city, contact and code; the contact is the fixed
        // number that addCustomer sets, and no header row precedes the first customer.
        assertEquals(Arrays.asList("Acme Stores", "Pune", "9876543210", "AC1"), sheet.get(0).subList(0, 4));
        assertEquals(Arrays.asList("Bharat Traders", "Nashik", "9876543210", "BH1"), sheet.get(1).subList(0, 4));

        // A paid import: into an empty customer table from that sheet, picked in Drive.
        sql(main, "DELETE FROM partyName");
        // Records the subscription purchase before the import, as the other Drive imports of
        // customers, vendors and inventory here do.
        AppTestSupport.recordPurchase(main, "inventorySubscription");
        // 10 is checked inside importFromDrive against the request code the picker was started
        // with.
        importFromDrive(main, R.id.import_customer, 10, id);
        waitUntil(() -> main.getString(R.string.customer_data_read).equals(ShadowToast.getTextOfLatestToast()));
        // ORDER BY code fixes the order of the result, whatever order the import inserts the rows
        // in.
        assertEquals(Arrays.asList("Acme Stores|Pune|9876543210|AC1", "Bharat Traders|Nashik|9876543210|BH1"),
                rows(main, "SELECT party_name || '|' || city || '|' || contact || '|' || code FROM partyName ORDER BY code"));
    }

    @Test
    public void exportsVendorsToANewSheet() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        // Three vendors, each stored with an address row as addVendor does.
        addVendor("Kiran Traders", "KT1", "Pune");
        addVendor("Mehta Supply", "MS1", "Nashik");
        addVendor("Om Agro", "OA1", "Satara");
        exportToDrive(main, R.id.export_vendor);
        waitUntil(() -> main.getString(R.string.export_vendor_toast).equals(ShadowToast.getTextOfLatestToast()));
        List<List<String>> sheet = sheet(config(main, "vendors_spreadSheet_id"));
        // The first column is the vendor name in insertion order, with no header among the three
        // rows.
        assertEquals(Arrays.asList("Kiran Traders", "Mehta Supply", "Om Agro"), column(sheet, 0));
        // The second vendor's row holds name, code, an empty contact-person cell, city and phone.
        assertEquals(Arrays.asList("Mehta Supply", "MS1", "", "Nashik", "9876543210"), sheet.get(1).subList(0, 5));
    }

    @Test
    public void importsVendorsFromASheetPickedInDriveAndListsTheBadRow() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        // A header plus four rows entered as if typed (USER_ENTERED); the third data row, Om Agro,
        // has no city.
        String id = createSheet("Vendors", true, "name,Vendor Code,Vendor Contact Name,City,Contact No,Alt Contact No,Vendor Email id,"
                        + "Address,State,Zip Code,Vendor Country", "Kiran Traders,KT1,Ravi,Pune,9876543210,,,12 Main Rd,MH,411001,India",
                "Mehta Supply,MS1,,Nashik,9822000000,,,,,,", "Om Agro,OA1,,,9822000001,,,,,,", "Patil Seeds,PS1,,Satara,9822000002,,,,,,");
        AppTestSupport.recordPurchase(main, "inventorySubscription");
        importFromDrive(main, R.id.import_vendor, 10, id);
        // Product_Added is the toast this vendor import waits on.
        waitUntil(() -> main.getString(R.string.Product_Added).equals(ShadowToast.getTextOfLatestToast()));
        // Three of the four vendors arrive. The LEFT JOIN keeps vendors whose address row lacks a
        // zip, and ifnull turns the missing zip into an empty field, as for Mehta Supply and Patil
        // Seeds.
        assertEquals(Arrays.asList("Kiran Traders|KT1|Pune|9876543210|411001", "Mehta Supply|MS1|Nashik|9822000000|", "Patil Seeds|PS1|Satara|9822000002|"),
                rows(main, "SELECT vendor_name || '|' || vendor.vendor_code || '|' || vendor_city || '|' || vendor_contact || '|' || "
                        + "ifnull(vendor_zip_code, '') FROM vendor LEFT JOIN vendor_address USING (vendor_code) ORDER BY vendor_name"));
        // failed_entry lists rejected rows: Om Agro's row is row 4 when the header counts as row
        // 1, and it is rejected for its city.
        TextView failed = AppTestSupport.current(main).getView().findViewById(R.id.failed_entry);
        assertEquals(main.getString(R.string.vendor_city_toast) + " " + main.getString(R.string.in_row) + " 4", failed.getText().toString());
    }

    @Test
    public void exportsInventoryToANewSheet() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        // Two hand-picked rows go in first, so the first two sheet rows have known values.
        sql(main, "INSERT INTO osc_inventory (product_code, product_name, qty, low_stock_qty) VALUES ('GT1', 'Green Tea', 40, 5), ('BT1', 'Black Tea', 12, 2)");
        // 28 more rows, so the export makes the sheet and writes a second batch of 25.
        sql(main, "WITH RECURSIVE n(i) AS (SELECT 3 UNION ALL SELECT i + 1 FROM n WHERE i < 30) INSERT INTO osc_inventory"
                + " (product_code, product_name, qty, low_stock_qty) SELECT 'IT' || i, 'Item ' || i, i, 1 FROM n");
        // The export is started only after all 30 inventory rows exist.
        exportToDrive(main, R.id.export_inventory_table);
        waitUntil(() -> main.getString(R.string.export_inventory_toast).equals(ShadowToast.getTextOfLatestToast()));
        List<List<String>> sheet = sheet(config(main, "inventory_spreadSheet_id"));
        // The first two rows are the seeded ones, numbers shown as gviz formats them, with no
        // header row above them.
        assertEquals(Arrays.asList(Arrays.asList("Green Tea", "GT1", "40", "5"), Arrays.asList("Black Tea", "BT1", "12", "2")), sheet.subList(0, 2));
        // The code column must equal the table's codes in table order: GT1, BT1, then IT3 to IT30,
        // 30 in all.
        assertEquals(rows(main, "SELECT product_code FROM osc_inventory"), column(sheet, 1));
    }

    @Test
    public void inventorySheetIsMadeWhenAccessIsGrantedThoughAnOrderSheetIsSet() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        // One inventory row, whose values the final assertion expects in the new inventory sheet.
        sql(main, "INSERT INTO osc_inventory (product_code, product_name, qty, low_stock_qty) VALUES ('GT1', 'Green Tea', 40, 5)");
        // An earlier order export left its sheet's id, and a product export leaves its sheet loaded.
        sql(main, "UPDATE app_config_data SET config_value = 'orders-sheet' WHERE config_name = 'orders_spreadSheet_id'");
        Product tea = new Product();
        tea.setShortName("Green Tea");
        tea.setCode("GT1");
        // Export of this product sets up the loaded product sheet that the inventory export then
        // follows.
        new ProductModel(main).addProductData(new ArrayList<>(Collections.singletonList(tea)), new ArrayList<>(), true);
        exportToDrive(main, R.id.export_product);
        waitUntil(() -> main.getString(R.string.export_product_toast).equals(ShadowToast.getTextOfLatestToast()));
        // The inventory export asked for access to the account's sheets, and the user allows it.
        AppTestSupport.navigate(main, "Import/Export", null);
        // Points the screen at the inventory export before the access result arrives, so the
        // result resumes that job and not the product export that ran last.
        FragmentImportExport.exportType = "inventory_product";
        // The access result is delivered straight to MainActivity with RESULT_OK; no inventory
        // button is clicked in this test.
        shadowOf(main).callOnActivityResult(1001, Activity.RESULT_OK, new Intent());
        waitUntil(() -> main.getString(R.string.export_inventory_toast).equals(ShadowToast.getTextOfLatestToast()));
        // Reading through inventory_spreadSheet_id shows that the export saved an id of its own
        // and wrote the row into that sheet.
        assertEquals(Arrays.asList("Green Tea", "GT1", "40", "5"), sheet(config(main, "inventory_spreadSheet_id")).get(0));
    }

    @Test
    public void exportsTierPricesToANewSheet() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        // One row with a quantity of 10 and a price of 95.5, checked cell by cell later.
        sql(main, "INSERT INTO osc_customer_group_price (short_name, code, customer_group, customer_group_price_qty, customer_group_price) VALUES ('Green Tea', 'GT1', 'Retail', 10, 95.5)");
        // i runs from 2 to 30, adding 29 rows, 30 with the first, so the export needs a second
        // batch.
        sql(main, "WITH RECURSIVE n(i) AS (SELECT 2 UNION ALL SELECT i + 1 FROM n WHERE i < 30) INSERT INTO osc_customer_group_price"
                + " (short_name, code, customer_group, customer_group_price_qty, customer_group_price) SELECT 'Item ' || i, 'IT' || i, 'Retail', 1, i FROM n");
        exportToDrive(main, R.id.export_tier_table);
        waitUntil(() -> main.getString(R.string.export_tier_price_toast).equals(ShadowToast.getTextOfLatestToast()));
        // The cells are all text, so the sheet's page gives its header as a row too.
        List<List<String>> sheet = sheet(config(main, "tier_price_spreadSheet_id"));
        // Index 1 is the first data row, because index 0 is the header.
        assertEquals(Arrays.asList("Green Tea", "GT1", "Retail", "10", "95.5"), sheet.get(1));
        // subList(1, size) drops the header, so the codes compare one for one with the table's 30
        // codes.
        assertEquals(rows(main, "SELECT code FROM osc_customer_group_price"), column(sheet, 1).subList(1, sheet.size()));
    }

    @Test
    public void exportsThirtyOrdersInTwoBatchesWithEveryRowUnderTheHeader() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        List<String> ids = new ArrayList<>(Collections.singletonList("Order Id"));
        for (int i = 1; i <= 30; i++) {
            // Order i is dated on day i, so a higher number is a later order.
            saveOrder(main, i, String.format("2026/03/%02d 10:00:00", i), "Shop " + i);
            // Inserting at index 1, just after the header, builds the list newest first: after the
            // loop it reads Order Id, #SO30, #SO29 and so on down to #SO1.
            ids.add(1, "#SO" + i);
        }
        exportToDrive(main, R.id.export_order);
        waitUntil(() -> main.getString(R.string.export_order_toast).equals(ShadowToast.getTextOfLatestToast()));
        // Column 0 of the order sheet must list the header then every id with none missing, which
        // shows that the second batch landed under the first.
        assertEquals(ids, column(sheet(config(main, "orders_spreadSheet_id")), 0));
    }

    @Test
    public void exportsThirtyOrdersWithTheirProductsInTwoBatchesOneBlockAfterAnother() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        List<String> ids = new ArrayList<>();
        for (int i = 1; i <= 30; i++) {
            saveOrder(main, i, "2026/03/05 10:00:00", "Shop " + i);
            // Inserting at the front puts #30SO first and #1SO last; block headers in this sheet
            // put the number before the series.
            ids.add(0, "#" + i + "SO");
            // a third of the orders carry two order attributes, a third a typed order total
            if (i % 3 == 1) {
                // Three bind values in order: the order number for the PO row, the PO value, then
                // the order number again for the Route row.
                sql(main, "INSERT INTO osc_order_attribute_DETAIL (orderId_no, orderId_series, key, value, sort_order) VALUES (?, 'SO', 'PO Number', ?, 1), (?, 'SO', 'Route', 'North', 2)", i, "PO" + i, i);
            } else if (i % 3 == 2) {
                sql(main, "INSERT INTO osc_order_total_detail (orderId_no, orderId_series, key, key_value, type, sort_order, key_amount) VALUES (?, 'SO', 'Packing', 15, 'fixed', 1, 15)", i);
            }
        }
        View screen = AppTestSupport.navigate(main, "Import/Export", null).getView();
        // Two runs from one open screen check that a second export still writes the whole product
        // sheet correctly.
        for (int run = 1; run <= 2; run++) {
            // exported twice from the same open screen
            ShadowToast.reset();
            // Toast and flag are both reset, so each run's waits see only that run's probe and
            // toast.
            FragmentHelper.isConnectedToInternet = false;
            screen.findViewById(R.id.export_order).performClick();
            waitUntil(() -> FragmentHelper.isConnectedToInternet);
            ShadowDialog.getLatestDialog().findViewById(R.id.export_order_in_drive).performClick();
            idle();
            // Only the first run picks an account; the second run reuses the one chosen in the
            // first.
            if (run == 1) {
                pickAccount(main);
            }
            waitUntil(() -> main.getString(R.string.export_order_toast).equals(ShadowToast.getTextOfLatestToast()));
            // Column 0 of the product sheet holds each block's header cell along with the
            // attribute and total keys.
            List<String> blocks = column(sheet(config(main, "orders_productSheet_id")), 0);
            // Ten Route cells and ten Packing cells match the ten orders each was added to, so no
            // block is duplicated or dropped.
            assertEquals(10, Collections.frequency(blocks, "Route"));
            assertEquals(10, Collections.frequency(blocks, "Packing"));
            // Keeping only cells that start with # leaves the block ids, which must equal the
            // newest-first list.
            blocks.removeIf(cell -> !cell.startsWith("#"));
            assertEquals(ids, blocks);
        }
    }

    /** An order addressed, noted and detailed with double quotes is exported to the order sheet as typed. */
    @Test
    public void exportsAnOrderWithQuotesInAddressNoteAndDetailToTheOrderSheet() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        saveOrderWithQuotes(main, 7);
        exportToDrive(main, R.id.export_order);
        waitUntil(() -> main.getString(R.string.export_order_toast).equals(ShadowToast.getTextOfLatestToast()));
        // Row 1 is the order itself, since row 0 is the header.
        List<String> order = sheet(config(main, "orders_spreadSheet_id")).get(1);
        // The billing and shipping addresses are at indexes 6 and 7, the order detail at 17 as
        // key:value followed by a comma, and the note at 18; each double quote comes through
        // unescaped.
        assertEquals(Arrays.asList("12 \"Lotus\" Lane Pune 411001 MH IN", "12 \"Lotus\" Lane Pune 411001 MH IN", "Bore:3/4\",", "Use the \"Back\" gate"),
                Arrays.asList(order.get(6), order.get(7), order.get(17), order.get(18)));
    }

    /** An order addressed, noted and detailed with double quotes is exported with its products as typed. */
    @Test
    public void exportsAnOrderWithQuotesInAddressNoteAndDetailWithItsProducts() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        saveOrderWithQuotes(main, 7);
        FragmentHelper.isConnectedToInternet = false;
        AppTestSupport.navigate(main, "Import/Export", null).getView().findViewById(R.id.export_order).performClick();
        waitUntil(() -> FragmentHelper.isConnectedToInternet);
        ShadowDialog.getLatestDialog().findViewById(R.id.export_order_in_drive).performClick();
        idle();
        pickAccount(main);
        waitUntil(() -> main.getString(R.string.export_order_toast).equals(ShadowToast.getTextOfLatestToast()));
        List<String> cells = new ArrayList<>();
        for (List<String> row : sheet(config(main, "orders_productSheet_id"))) {
            // Rows whose first cell is one of these keys carry their value in the second cell; the
            // list gathers them in sheet order.
            if (Arrays.asList("Bore", "Comment", "BillingAddress", "ShippingAddress").contains(row.get(0))) {
                cells.add(row.get(1));
            }
        }
        // Detail, comment and then the two addresses, in the order the sheet lists them.
        assertEquals(Arrays.asList("3/4\"", "Use the \"Back\" gate", "12 \"Lotus\" Lane Pune 411001 MH IN", "12 \"Lotus\" Lane Pune 411001 MH IN"), cells);
    }

    /** An order addressed, noted and detailed with double quotes is exported with user defined columns as typed. */
    @Test
    public void exportsAnOrderWithQuotesInAddressNoteAndDetailWithUserDefinedColumns() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        saveOrderWithQuotes(main, 7);
        // No probe wait comes before this first dialog; the flag is reset and waited on only
        // before the Drive dialog below.
        AppTestSupport.navigate(main, "Import/Export", null).getView().findViewById(R.id.export_order).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.export_order_user_defined).performClick();
        idle();
        View columns = AppTestSupport.current(main).getView();
        // Ticks the four optional columns that carry the quoted values.
        for (int column : new int[]{R.id.cbBillingAddress, R.id.cbShippingAddress, R.id.cbOrderAttribute, R.id.cbComment}) {
            ((CheckBox) columns.findViewById(column)).setChecked(true);
        }
        FragmentHelper.isConnectedToInternet = false;
        columns.findViewById(R.id.export_order).performClick();
        waitUntil(() -> FragmentHelper.isConnectedToInternet);
        ShadowDialog.getLatestDialog().findViewById(R.id.exportOrder_to_drive).performClick();
        idle();
        pickAccount(main);
        waitUntil(() -> main.getString(R.string.export_order_toast).equals(ShadowToast.getTextOfLatestToast()));
        // The sheet is found by a Drive title starting with Orders; driveId fails unless exactly
        // one file matches.
        List<List<String>> sheet = sheet(driveId("Orders"));
        List<String> order = new ArrayList<>();
        // Columns are looked up by their header name in row 0, so the check does not depend on
        // column positions.
        for (String column : Arrays.asList("Billing Address", "Shipping Address", "Additional Information", "Comment")) {
            order.add(sheet.get(1).get(sheet.get(0).indexOf(column)));
        }
        // Here the address parts are joined with a comma and a space, and the detail has no
        // trailing comma, unlike on the fixed order sheet.
        assertEquals(Arrays.asList("12 \"Lotus\" Lane, Pune, 411001, MH, IN", "12 \"Lotus\" Lane, Pune, 411001, MH, IN", "Bore:3/4\"", "Use the \"Back\" gate"), order);
    }

    @Test
    public void exportsAllOrdersThenACustomDateRangeIntoTheSameSheet() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        saveOrder(main, 1, "2026/03/05 10:00:00", "Acme Stores");
        saveOrder(main, 2, "2026/03/20 10:00:00", "Bharat Traders");
        exportToDrive(main, R.id.export_order);
        waitUntil(() -> main.getString(R.string.export_order_toast).equals(ShadowToast.getTextOfLatestToast()));
        String id = config(main, "orders_spreadSheet_id");
        // Newest first: #SO2 sits above #SO1 under the header.
        assertEquals(Arrays.asList("Order Id", "#SO2", "#SO1"), column(sheet(id), 0));
        // Column 3 is the customer, matching the ids row by row.
        assertEquals(Arrays.asList("Customer", "Bharat Traders", "Acme Stores"), column(sheet(id), 3));

        // 1 to 10 March only: written over the same sheet from its second row.
        ShadowToast.reset();
        // Reset so the second export's probe is awaited afresh on the reopened screen.
        FragmentHelper.isConnectedToInternet = false;
        AppTestSupport.navigate(main, "Import/Export", null).getView().findViewById(R.id.export_order).performClick();
        waitUntil(() -> FragmentHelper.isConnectedToInternet);
        Dialog export = ShadowDialog.getLatestDialog();
        ((Spinner) export.findViewById(R.id.spinner_importExport)).setSelection(3);
        idle();
        // Month arguments are zero-based, as DatePickerDialog takes them, so 2 is the orders'
        // month; the range from day 1 to day 10 holds order 1 but not order 2.
        pickDate(export, R.id.from_cusomer_dateimportExport, 2026, 2, 1);
        pickDate(export, R.id.to_customer_dateimportExport, 2026, 2, 10);
        export.findViewById(R.id.export_to_drive).performClick();
        // Waits for the first toast after the reset before waiting for the export's own toast.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        waitUntil(() -> main.getString(R.string.export_order_toast).equals(ShadowToast.getTextOfLatestToast()));
        List<List<String>> sheet = sheet(id);
        // Only order 1 is in the range, and it is written from the second row, just under the
        // header; its delivery-date cell is empty.
        assertEquals(Arrays.asList("#SO1", "2026/03/05 10:00:00", "", "Acme Stores"), sheet.get(1).subList(0, 4));
    }

    @Test
    public void appendsAnOrderToTheSalesOrderSheetSetInSettings() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        // An empty sheet, made with no rows, which Settings then names as the sales-order sheet.
        String id = createSheet("Shop orders", false);
        View ids = settingsSheetIds(main);
        ((EditText) ids.findViewById(R.id.et_order_spreadsheet_id)).setText(id);
        ids.findViewById(R.id.btn_save_spreadsheet).performClick();
        saveOrder(main, 7, "2026/03/05 10:00:00", "Acme Stores");

        // The detail screen opens on the order whose series and number this bundle names.
        Bundle row = new Bundle();
        row.putString("order_id_series", "SO");
        row.putInt("order_id_no", 7);
        FragmentHelper.isConnectedToInternet = false;
        AppTestSupport.navigate(main, "Sales Order Detail", row).getView().findViewById(R.id.ll_fab_share).performClick();
        waitUntil(() -> FragmentHelper.isConnectedToInternet);
        // The upload option appears only after the probe has answered, which the wait above
        // ensures.
        ShadowDialog.getLatestDialog().findViewById(R.id.upload_spreadsheet).performClick();
        idle();
        pickAccount(main);
        waitUntil(() -> main.getString(R.string.order_uploaded).equals(ShadowToast.getTextOfLatestToast()));
        List<List<String>> sheet = sheet(id);
        // The order's first row holds the id, the date as month/day/year without the time, an
        // empty cell, then the customer.
        assertEquals(Arrays.asList("#SO7", "03/05/2026", "", "Acme Stores"), sheet.get(0).subList(0, 4));
        // Cell 14 of that row holds the account the upload was made with.
        assertEquals(ACCOUNT, sheet.get(0).get(14));
        // Row 2 is the item line: name Tea at index 1 and code T1 at index 6, as saveOrder stores
        // them.
        assertEquals(Arrays.asList("Tea", "T1"), Arrays.asList(sheet.get(2).get(1), sheet.get(2).get(6)));
    }

    /** An order of a customer named, addressed and noted, and of a product named and detailed, with double quotes is appended from its detail as typed. */
    @Test
    public void appendsAnOrderWithQuotesInCustomerAndProductToTheSalesOrderSheet() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        String id = createSheet("Shop orders", false);
        View ids = settingsSheetIds(main);
        ((EditText) ids.findViewById(R.id.et_order_spreadsheet_id)).setText(id);
        ids.findViewById(R.id.btn_save_spreadsheet).performClick();
        saveOrder(main, 7, "2026/03/05 10:00:00", "Hotel \"Sagar\"");
        // Writes the quoted note with a literal SQL string; double quotes need no escaping inside
        // a single-quoted SQL literal.
        new DatabaseHandler(main).getWritableDatabase().execSQL("UPDATE orders SET note = 'Use the \"Back\" gate'"
                + " WHERE orderId_series = 'SO' AND orderId_no = 7");
        new DatabaseHandler(main).getWritableDatabase().execSQL("INSERT INTO osc_order_address_details"
                + " (order_id, order_id_address_series, address, city, state, zip_code, country, type)"
                + " VALUES (7, 'SO', '12 \"Lotus\" Lane', 'Pune', 'MH', '411001', 'IN', 'billingShippingSame')");
        // The item is renamed with an inch mark, so product rows are checked as well as order
        // fields.
        sql(main, "UPDATE order_item SET item = '12\" Pipe' WHERE order_id_series = 'SO' AND order_id = 7");
        // Unlike in saveOrderWithQuotes, this attribute row also sets order_attribute_id.
        sql(main, "INSERT INTO osc_order_attribute_DETAIL (orderId_no, orderId_series, key, value, sort_order, order_attribute_id)"
                + " VALUES (7, 'SO', 'Bore', '3/4\"', 1, 1)");

        Bundle row = new Bundle();
        row.putString("order_id_series", "SO");
        row.putInt("order_id_no", 7);
        FragmentHelper.isConnectedToInternet = false;
        AppTestSupport.navigate(main, "Sales Order Detail", row).getView().findViewById(R.id.ll_fab_share).performClick();
        waitUntil(() -> FragmentHelper.isConnectedToInternet);
        ShadowDialog.getLatestDialog().findViewById(R.id.upload_spreadsheet).performClick();
        idle();
        pickAccount(main);
        waitUntil(() -> main.getString(R.string.order_uploaded).equals(ShadowToast.getTextOfLatestToast()));
        List<List<String>> sheet = sheet(id);
        List<String> order = sheet.get(0);
        // Customer at index 3, the two addresses at 6 and 7 and the note at 12; these positions in
        // the appended layout differ from those on the export sheet.
        assertEquals(Arrays.asList("Hotel \"Sagar\"", "12 \"Lotus\" Lane Pune 411001 MH IN", "12 \"Lotus\" Lane Pune 411001 MH IN", "Use the \"Back\" gate"),
                Arrays.asList(order.get(3), order.get(6), order.get(7), order.get(12)));
        // Row 2's item name, unit and code: the renamed pipe, Kg and T1.
        assertEquals(Arrays.asList("12\" Pipe", "Kg", "T1"), Arrays.asList(sheet.get(2).get(1), sheet.get(2).get(4), sheet.get(2).get(6)));
        // Row 6 holds the attribute key and its value.
        assertEquals(Arrays.asList("Bore", "3/4\""), sheet.get(6).subList(0, 2));
    }

    @Test
    public void importsOrdersFromASheetPickedInDrive() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        // Row template for order 7 with five blanks (product name, qty, unit price, amount, code),
        // filled twice for its two products.
        String order7 = "#SO7,7,SO,14/12/2026,,Acme Stores,AC1,9876543210,,%s,%s,%s,Kg,%s,%s,Pune,12 Main Rd,12 Main Rd,2kg,0ltr,3,"
                + ",0.0,0.0,,0,,0,0,,36,36,,first,Open";
        // RAW input keeps every cell as the literal text given.
        String id = createSheet("Orders to import", false, "Order Id,Order Id No,Order Series,Order Date,Delivery Date,Customers,"
                        + "Customer Code,Phone No,Customer Email,Product Name,Product Qty,Price/Unit,Unit,Amount,Product Code,City,"
                        + "Billing Address,Shipping Address,Total Weight,Total Volume,Total Qty,Tax Class,Product Tax Amount,Tax Amount,"
                        + "Shipping Value,Shipping Amount,Discount Type,Discount Value,Discount,Additional Charges,Total Amount,"
                        + "Grand Total Amount,Additional Information,Comment,Order Status",
                String.format(order7, "Green Tea", "2", "12.5", "25", "GT1"), String.format(order7, "Black Tea", "1", "11", "11", "BT1"),
                "#SO8,8,SO,15/12/2026,,Acme Stores,AC1,9876543210,,Green Tea,4,12.5,Kg,50,GT1,Pune,12 Main Rd,12 Main Rd,4kg,0ltr,4,"
                        + ",0.0,0.0,,0,,0,0,,50,50,,second,Open");
        // 9 is checked inside importFromDrive against the picker's request code for this import.
        importFromDrive(main, R.id.import_order, 9, id);
        waitUntil(() -> main.getString(R.string.order_created).equals(ShadowToast.getTextOfLatestToast()));
        // Two lines of #SO7 make one order whose grand total is 36, which is 25 plus 11; #SO8 is a
        // single-line order of 50.
        assertEquals(Arrays.asList("SO|7|Acme Stores|first|36", "SO|8|Acme Stores|second|50"), rows(main,
                "SELECT orderId_series || '|' || orderId_no || '|' || order_party_name || '|' || note || '|' || grand_total_amount FROM orders ORDER BY orderId_no"));
        // Quantities and rates come back as reals, so 2 reads 2.0; ORDER BY order_id, item puts
        // Black Tea before Green Tea within order 7.
        assertEquals(Arrays.asList("7|Black Tea|1.0|11.0|BT1", "7|Green Tea|2.0|12.5|GT1", "8|Green Tea|4.0|12.5|GT1"), rows(main,
                "SELECT order_id || '|' || item || '|' || qty || '|' || rate || '|' || code FROM order_item ORDER BY order_id, item"));
    }

    @Test
    public void importsInventoryFromASheetPickedInDrive() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        // Products are added first, so the stock rows name products that exist.
        for (String[] p : new String[][]{{"Green Tea", "GT1"}, {"Black Tea", "BT1"}}) {
            Product product = new Product();
            product.setShortName(p[0]);
            product.setCode(p[1]);
            product.setCatgoryName("Tea");
            product.setProductRate(10f);
            new ProductModel(main).addProductData(new ArrayList<>(Collections.singletonList(product)), new ArrayList<>(), true);
        }
        // Entered as typed, so the quantities arrive as numbers.
        String id = createSheet("Stock", true, "Product Name,Product Code,Qty,Low Stock", "Green Tea,GT1,40,5", "Black Tea,BT1,12,2");
        AppTestSupport.recordPurchase(main, "inventorySubscription");
        importFromDrive(main, R.id.import_inventory_table, 7, id);
        waitUntil(() -> main.getString(R.string.inventory_added).equals(ShadowToast.getTextOfLatestToast()));
        // Quantities are stored as reals, so 40 reads back as 40.0.
        assertEquals(Arrays.asList("BT1|Black Tea|12.0|2.0", "GT1|Green Tea|40.0|5.0"), rows(main,
                "SELECT product_code || '|' || product_name || '|' || qty || '|' || low_stock_qty FROM osc_inventory ORDER BY product_code"));
    }

    @Test
    public void backsUpToDriveTwiceAndRestoresTheLatestBackup() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        addCustomer(main, "Acme Stores", "AC1", "Pune");
        View screen = AppTestSupport.navigate(main, "Backup And Restore", null).getView();
        // The first backup needs an account chosen; the second click below reuses it without
        // asking again.
        screen.findViewById(R.id.btn_backup_drive).performClick();
        idle();
        pickAccount(main);
        waitUntil(() -> main.getString(R.string.backup_completed).equals(ShadowToast.getTextOfLatestToast()));

        // The second backup replaces the first in Drive.
        addCustomer(main, "Bharat Traders", "BH1", "Nashik");
        ShadowToast.reset();
        screen.findViewById(R.id.btn_backup_drive).performClick();
        waitUntil(() -> main.getString(R.string.backup_completed).equals(ShadowToast.getTextOfLatestToast()));
        // A single file listed under the backup title after two runs shows that the second backup
        // replaced the first.
        assertEquals(Collections.singletonList("GinniAgro"), driveTitles());

        sql(main, "DELETE FROM partyName");
        ShadowToast.reset();
        // The customer table was emptied just above, so the restored rows can only come from the
        // backup.
        screen.findViewById(R.id.btn_restore_drive).performClick();
        waitUntil(() -> main.getString(R.string.restore_completed).equals(ShadowToast.getTextOfLatestToast()));
        // Both customers return, so the restore used the second backup, which was made after BH1
        // was added.
        assertEquals(Arrays.asList("AC1", "BH1"), rows(main, "SELECT code FROM partyName ORDER BY code"));
    }

    /** Import/Export → the section's Export → "to Drive", once the reachability probe has answered; the account picked. */
    private static void exportToDrive(MainActivity main, int button) throws InterruptedException {
        // Reset first, so the wait below is met only by this screen's own probe.
        FragmentHelper.isConnectedToInternet = false;
        AppTestSupport.navigate(main, "Import/Export", null).getView().findViewById(button).performClick();
        waitUntil(() -> FragmentHelper.isConnectedToInternet);
        // The Export dialog's Drive option, shown once the probe has answered.
        ShadowDialog.getLatestDialog().findViewById(R.id.export_to_drive).performClick();
        idle();
        pickAccount(main);
    }

    /** Import/Export → the section's Import → "from Drive", the account picked, then the sheet picked in Drive's picker. */
    private static void importFromDrive(MainActivity main, int button, int pickerRequest, String sheetId) throws InterruptedException {
        AppTestSupport.navigate(main, "Import/Export", null).getView().findViewById(button).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.import_from_drive).performClick();
        idle();
        pickAccount(main);
        // The picker opens once the Drive client has connected.
        waitUntil(() -> shadowOf(main).getLastIntentSenderRequest() != null);
        // The request code shows which import's picker opened; a wrong code fails here rather than
        // later in the import.
        assertEquals(pickerRequest, shadowOf(main).getLastIntentSenderRequest().requestCode);
        // Returns the picked file as a DriveId built from the sheet id, under the extra name that
        // the picker's reply uses.
        shadowOf(main).callOnActivityResult(pickerRequest, Activity.RESULT_OK, new Intent().putExtra("response_drive_id", new DriveId(sheetId)));
        idle();
    }

    /** The user lets the app see their accounts if it asks, then picks the account in the chooser the app opened. */
    private static void pickAccount(MainActivity main) {
        // Null when the app asked for no permission; otherwise it holds the request code and the
        // permissions to answer.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Answers only while GET_ACCOUNTS is still missing, so a later call in the same test does
        // not answer an old request again.
        if (asked != null && main.checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
            shadowOf(main.getApplication()).grantPermissions(asked.requestedPermissions);
            // The grant comes before the callback, so any permission check the app makes inside it
            // passes.
            main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
            idle();
        }
        // Takes the next started-for-result intent from the queue; the assert fails the test if
        // that is not the account chooser.
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.common.account.CHOOSE_ACCOUNT", chooser.getAction());
        // receiveResult hands the chooser's result back to MainActivity carrying the account name.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, ACCOUNT));
        idle();
    }

    // Opens Settings and then its spreadsheet-id screen, returning that screen's view, which holds
    // the id fields and the save button.
    private static View settingsSheetIds(MainActivity main) {
        AppTestSupport.navigate(main, "Setting", null).getView().findViewById(R.id.ll_spreadsheet_config).performClick();
        idle();
        return AppTestSupport.current(main).getView();
    }

    // Clicks a date field of the export dialog, sets the date picker that opens, and confirms it
    // with the positive button; month is zero-based.
    private static void pickDate(Dialog export, int field, int year, int month, int day) {
        export.findViewById(field).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    // Every customer gets the same contact number, which the customer tests expect to find in both
    // the sheet and the table.
    private static void addCustomer(MainActivity main, String name, String code, String city) {
        SetGetPartyName customer = new SetGetPartyName();
        customer.setPartyName(name);
        customer.setCustomerCode(code);
        customer.setCity(city);
        customer.setContactNo("9876543210");
        new CustomerViewModel(main).add(customer, new ArrayList<>(), true);
    }

    /** A vendor with its address row, added as the add-vendor screen adds it. */
    private static void addVendor(String name, String code, String city) {
        Vendor vendor = new Vendor();
        vendor.setName(name);
        vendor.setCode(code);
        vendor.setCity(city);
        vendor.setContactNo("9876543210");
        // VendorViewModel.add takes no vendor argument, so the vendor is put in the Singleton
        // first; this order of calls is required.
        Singleton.Instance().setVendor(vendor);
        // Uses MainActivity.instance, since this helper has no activity parameter.
        new VendorViewModel(MainActivity.instance).add();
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
        // The assert stops the test before an item is stored for an order whose add did not return
        // a positive value.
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
        // Stores the one item under the same series and number as the order; the remaining
        // arguments are empty or null.
        orders.createOrder(new ArrayList<>(Collections.singletonList(item)), new SetGetPartyName(), "SO", number, new ArrayList<>(),
                null, null, null, null, null);
    }

    /** An order of {@link #saveOrder} noted, addressed and given an order detail with double quotes, as typed on the order form. */
    private static void saveOrderWithQuotes(MainActivity main, int number) {
        // The base order comes first, then quotes are added to its note, an address and an
        // attribute.
        saveOrder(main, number, "2026/03/05 10:00:00", "Acme Stores");
        // The number is bound to ? apart from the SQL text; the quotes sit inside single-quoted
        // SQL literals.
        sql(main, "UPDATE orders SET note = 'Use the \"Back\" gate' WHERE orderId_series = 'SO' AND orderId_no = ?", number);
        sql(main, "INSERT INTO osc_order_address_details (order_id, order_id_address_series, address, city, state, zip_code, country, type)"
                + " VALUES (?, 'SO', '12 \"Lotus\" Lane', 'Pune', 'MH', '411001', 'IN', 'billingShippingSame')", number);
        sql(main, "INSERT INTO osc_order_attribute_DETAIL (orderId_no, orderId_series, key, value, sort_order) VALUES (?, 'SO', 'Bore', '3/4\"', 1)", number);
    }

    /** A spreadsheet the account's owner makes in Google Sheets, rows typed in (or kept as plain text); returns its id. */
    private static String createSheet(String title, boolean typed, String... rows) throws Exception {
        // Forty columns, wide enough for the 35 columns of the order import header.
        JSONObject grid = new JSONObject().put("gridProperties", new JSONObject().put("columnCount", 40));
        // Creates the spreadsheet with one tab and returns the id that the create response gives.
        String id = new JSONObject(call("POST", "https://sheets.googleapis.com/v4/spreadsheets", new JSONObject()
                .put("properties", new JSONObject().put("title", title))
                .put("sheets", new JSONArray().put(new JSONObject().put("properties", grid))))).getString("spreadsheetId");
        JSONArray values = new JSONArray();
        for (String row : rows) {
            // split with limit -1 keeps trailing empty cells, so the Mehta Supply row gives 11
            // cells, not the 5 a plain split would leave.
            values.put(new JSONArray(Arrays.asList(row.split(",", -1))));
        }
        // Writes all rows from A1 of the tab named Sheet1; USER_ENTERED parses values as if typed,
        // while RAW stores them as literal text. With no rows, an empty value list is sent.
        call("PUT", "https://sheets.googleapis.com/v4/spreadsheets/" + id + "/values/Sheet1!A1?valueInputOption="
                + (typed ? "USER_ENTERED" : "RAW"), new JSONObject().put("values", values));
        return id;
    }

    // Sends one JSON request with the account's Sheets token and returns the response body;
    // getInputStream throws on an error status, which fails the test.
    private static String call(String method, String url, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        // Must be set before getOutputStream, which writes the body.
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + GoogleStandIn.tokenFor(ACCOUNT, SHEETS));
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The sheet's first tab as its gviz page gives it (numbers as shown), row by row. */
    private static List<List<String>> sheet(String id) throws Exception {
        // The token is passed as access_token in the query string rather than in a header.
        HttpURLConnection c = (HttpURLConnection) new URL("https://docs.google.com/spreadsheets/d/" + id + "/gviz/tq?access_token="
                + GoogleStandIn.tokenFor(ACCOUNT, SHEETS)).openConnection();
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The gviz body wraps its JSON in a function call, so the text between the first ( and the
        // last ) is parsed, and rows lies under table.
        JSONArray rows = new JSONObject(body.substring(body.indexOf('(') + 1, body.lastIndexOf(')'))).getJSONObject("table").getJSONArray("rows");
        List<List<String>> out = new ArrayList<>();
        for (int r = 0; r < rows.length(); r++) {
            JSONArray cells = rows.getJSONObject(r).getJSONArray("c");
            List<String> row = new ArrayList<>();
            for (int k = 0; k < cells.length(); k++) {
                // Null cells become empty strings; otherwise the formatted value f is used when
                // present, such as 12.5 as shown, falling back to the raw value v.
                row.add(cells.isNull(k) ? "" : cells.getJSONObject(k).optString("f", cells.getJSONObject(k).getString("v")));
            }
            out.add(row);
        }
        return out;
    }

    // Cell k of every row; a row with fewer than k+1 cells throws.
    private static List<String> column(List<List<String>> sheet, int k) {
        List<String> out = new ArrayList<>();
        for (List<String> row : sheet) {
            out.add(row.get(k));
        }
        return out;
    }

    /** The titles of the account's Drive backups, as Drive lists them to the app. */
    private static List<String> driveTitles() throws Exception {
        // Lists the non-trashed files with the backup title through the Drive v2 files API.
        HttpURLConnection c = (HttpURLConnection) new URL("https://www.googleapis.com/drive/v2/files?q="
                + URLEncoder.encode("title = 'GinniAgro' and trashed = false", "UTF-8")).openConnection();
        // This request uses a token for the Drive scope, not the Sheets one.
        c.setRequestProperty("Authorization", "Bearer " + GoogleStandIn.tokenFor(ACCOUNT, "oauth2:https://www.googleapis.com/auth/drive"));
        JSONArray items = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("items");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            titles.add(items.getJSONObject(i).getString("title"));
        }
        return titles;
    }

    /** The id of the account's one Drive file whose title starts so, as Drive lists it to the app. */
    private static String driveId(String titleStart) throws Exception {
        // Lists every non-trashed file, then filters them by title prefix below.
        HttpURLConnection c = (HttpURLConnection) new URL("https://www.googleapis.com/drive/v2/files?q="
                + URLEncoder.encode("trashed = false", "UTF-8")).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + GoogleStandIn.tokenFor(ACCOUNT, "oauth2:https://www.googleapis.com/auth/drive"));
        JSONArray items = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("items");
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString("title").startsWith(titleStart)) {
                ids.add(items.getJSONObject(i).getString("id"));
            }
        }
        // Requires exactly one match, so the test fails rather than picking one of several files.
        assertEquals(1, ids.size());
        return ids.get(0);
    }

    private static String config(MainActivity main, String name) {
        // get(0) throws if no row exists under that name; the name is concatenated into the SQL,
        // and callers pass only this class's literals.
        return rows(main, "SELECT config_value FROM app_config_data WHERE config_name = '" + name + "'").get(0);
    }

    private static List<String> rows(MainActivity main, String query) {
        List<String> out = new ArrayList<>();
        // try-with-resources closes the cursor; each row contributes its first column as text.
        try (Cursor c = new DatabaseHandler(main).getReadableDatabase().rawQuery(query, null)) {
            while (c.moveToNext()) {
                out.add(c.getString(0));
            }
        }
        return out;
    }

    private static void sql(MainActivity main, String statement, Object... values) {
        // execSQL binds the values to the ? placeholders in order; no result is read.
        new DatabaseHandler(main).getWritableDatabase().execSQL(statement, values);
    }

    /** The jobs' AsyncTasks run on background threads and report on the main looper; some show progress for seconds. */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 1200 polls 50 ms apart, about a minute, each calling idle so that results posted
        // to the main looper are delivered; the loop stops as soon as done holds.
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        // Fails with the latest toast as its message, showing what the job last reported when it
        // never finished.
        assertTrue(ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }
}
