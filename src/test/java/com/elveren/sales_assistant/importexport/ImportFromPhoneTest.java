/*
 * Runs the app's import-from-phone flow under Robolectric, one test per import type, plus a stock
 * edit and the first-run sample data. Each test starts MainActivity, writes CSV text into the
 * cache directory and clicks through Import/Export. It then hands the file back as the picker's
 * result and checks the stored rows with raw SQL. For the round trip, the export's new file is
 * found by comparing file listings before and after the export; a row is then deleted and the file
 * re-imported. The helpers share only the activity and the database, which they reach through a
 * new DatabaseHandler on each call.
 */
package com.elveren.sales_assistant.importexport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.AppTestSupport;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.View.Fragment.FragmentFailedEntries;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Import/Export's "import from phone" as a user does it: the section's Import button (and "from mobile" where a
 * dialog asks), the file picker's answer coming back through MainActivity.onActivityResult, the rows checked on
 * FragmentFailedEntries and saved on the io thread. Each import job also exports its table to the phone, removes a
 * row and imports the exported file back into the non-empty table.
 */
@RunWith(RobolectricTestRunner.class)
public class ImportFromPhoneTest {
    /**
     * Header row of the product CSV, ending in a newline. Tests that need their own product rows
     * append them to it: a bad rate, a blank name, or a name with an apostrophe.
     */
    private static final String PRODUCT_HEADER = "Category Name,Product Name,Weight,Sort Order,Status,Default Rate,Alias,Product Code,"
            + "Volume,Default Unit of Measurement,Other Unit of Measurement,Cost Price,Special Price,Product Type,Tax Status,Tax Class,"
            + "Barcode/QR-Code,Image Url\n";
    /**
     * Two valid products, GT1 and BT1. Later tests rely on these codes when importing inventory,
     * tier prices, commissions, languages and product attributes.
     */
    private static final String PRODUCTS = PRODUCT_HEADER
            + "Tea,Green Tea,1,1,1,12.5,,GT1,0,Kg,,10,0,simple,,,,\n"
            + "Tea,Black Tea,1,2,1,11,,BT1,0,Kg,,9,0,simple,,,,\n";
    /**
     * Acme Stores has a contact number with a space, a quoted address that contains a comma, both
     * billing and shipping flags set to 1, and the group Retail. Bharat Traders leaves the group
     * and the address blank and has both flags set to 0.
     */
    private static final String CUSTOMERS = "Customer Name,City,Contact No,Customer Code,Contact Name,Email id,Alternative Contact No,"
            + "Job Title,Zip Code,Description,Billing/Shipping Address,Billing/Shipping City,Billing/Shipping State,Billing/Shipping ZipCode,"
            + "Billing/Shipping Country,Is Billing Address,Is Shipping Address,Locality,Customer Group,Address,State\n"
            + "Acme Stores,Pune,98765 43210,AC1,Ravi,ravi@example.com,,,411001,,\"12 Main Rd, Camp\",Pune,MH,411001,India,1,1,,Retail,12 Main Rd,MH\n"
            + "Bharat Traders,Nashik,9822000000,BH1,,,,,,,,,,,,0,0,,,,\n";

    /**
     * A three-row product import followed by an export round trip.
     */
    @Test
    public void importsProductsAndTheirExportImportsBack() throws Exception {
        MainActivity main = start();
        // The third row's name is quoted and contains a comma, so the expected "Chai, masala"
        // shows the quotes were honoured and the columns after it did not shift.
        importFile(main, R.id.import_product, true, "products.csv", PRODUCTS + "Spices,\"Chai, masala\",0.5,3,1,20,,MC1,0,Kg,,15,0,simple,,,,\n");
        // Ordered by code, so MC1 comes last even though its category, Spices, sorts before Tea.
        String query = "SELECT category_name, short_name, code, default_rate, weight, sort_order FROM productList ORDER BY code";
        assertEquals(Arrays.asList("Tea|Black Tea|BT1|11|1|2", "Tea|Green Tea|GT1|12.5|1|1", "Spices|Chai, masala|MC1|20|0.5|3"),
                rows(main, query));
        // The success toast, and the Import/Export tag on top, show the failed-entries screen
        // closed itself because no row failed.
        assertEquals(main.getString(R.string.product_data_read), ShadowToast.getTextOfLatestToast());
        assertEquals("Import/Export", AppTestSupport.current(main).getTag());

        // MC1 is deleted, so the re-import must add back exactly that row while the other two are
        // still stored.
        reimportsExport(main, R.id.export_product, R.id.import_product, true, query, "DELETE FROM productList WHERE code = 'MC1'");
    }

    /** A spreadsheet writes whole numbers as "3.0"; such a sort order and status still import. */
    @Test
    public void importsProductsWithSortOrderAndStatusWrittenAsDecimals() throws Exception {
        MainActivity main = start();
        // The MC1 row writes sort order as 3.0 and status as 1.0.
        importFile(main, R.id.import_product, true, "products.csv", PRODUCTS + "Spices,Masala,0.5,3.0,1.0,20,,MC1,0,Kg,,15,0,simple,,,,\n");
        // The decimals come back as whole numbers: MC1's sort order is 3 and its status is 1.
        assertEquals(Arrays.asList("BT1|2|1", "GT1|1|1", "MC1|3|1"), rows(main, "SELECT code, sort_order, status FROM productList ORDER BY code"));
    }

    @Test
    public void importsCustomersAndTheirExportImportsBack() throws Exception {
        MainActivity main = start();
        importFile(main, R.id.import_customer, true, "customers.csv", CUSTOMERS);
        String query = "SELECT party_name, city, contact, code, customer_group FROM partyName ORDER BY party_name";
        // Acme's "98765 43210" is expected without the space. Bharat's empty group is expected as
        // General.
        assertEquals(Arrays.asList("Acme Stores|Pune|9876543210|AC1|Retail", "Bharat Traders|Nashik|9822000000|BH1|General"), rows(main, query));
        // Only Acme, whose flags are 1 and 1, is expected to have an address row, with type
        // billingShippingSame. Bharat, with flags 0 and 0 and no address, has none.
        assertEquals(Collections.singletonList("AC1|12 Main Rd, Camp|billingShippingSame"),
                rows(main, "SELECT code, address, type FROM osc_customer_address"));

        // Deletes BH1, so the re-import restores one customer while AC1 stays stored.
        reimportsExport(main, R.id.export_customer, R.id.import_customer, true, query, "DELETE FROM partyName WHERE code = 'BH1'");
    }

    @Test
    public void customerWithoutCodeGetsItsAddressUnderTheGeneratedCode() throws Exception {
        MainActivity main = start();
        // Keeps only the header of CUSTOMERS by cutting just after the first newline, then adds
        // one row with an empty customer code.
        importFile(main, R.id.import_customer, true, "customers.csv", CUSTOMERS.substring(0, CUSTOMERS.indexOf('\n') + 1)
                + "Carol Mart,Pune,9800000000,,,,,,,,5 Hill Rd,Pune,MH,411002,India,1,1,,,,\n");
        // The join succeeds only if the address row was stored under the same generated code as
        // the customer row, Car1.
        assertEquals(Collections.singletonList("Car1|5 Hill Rd"),
                rows(main, "SELECT p.code, a.address FROM partyName p JOIN osc_customer_address a ON a.code = p.code"));
    }

    @Test
    public void importsOrdersAndTheirUserDefinedExportImportsBack() throws Exception {
        MainActivity main = start();
        // Column header of the order CSV. Each order line carries both the order fields and one
        // item.
        String header = "Order Id,Order Id No,Order Series,Order Date,Delivery Date,Customers,Customer Code,Phone No,Customer Email,"
                + "Product Name,Product Qty,Price/Unit,Unit,Amount,Product Code,City,Billing Address,Shipping Address,Total Weight,"
                + "Total Volume,Total Qty,Tax Class,Product Tax Amount,Tax Amount,Shipping Value,Shipping Amount,Discount Type,"
                + "Discount Value,Discount,Additional Charges,Total Amount,Grand Total Amount,Additional Information,Comment,Order Status\n";
        // Template for order 7 with five placeholders: product name, quantity, rate, amount and
        // product code. Two lines sharing #SO7 make one order with two items, whose grand total is
        // 36 (25 + 11).
        String order7 = "#SO7,7,SO,14/12/2026,,Acme Stores,AC1,9876543210,,%s,%s,%s,Kg,%s,%s,Pune,12 Main Rd,12 Main Rd,2kg,0ltr,3,"
                + ",0.0,0.0,,0,,0,0,,36,36,,first,Open\n";
        importFile(main, R.id.import_order, true, "orders.csv", header
                + String.format(order7, "Green Tea", "2", "12.5", "25", "GT1")
                + String.format(order7, "Black Tea", "1", "11", "11", "BT1")
                + "#SO8,8,SO,15/12/2026,,Acme Stores,AC1,9876543210,,Green Tea,4,12.5,Kg,50,GT1,Pune,12 Main Rd,12 Main Rd,4kg,0ltr,4,"
                + ",0.0,0.0,,0,,0,0,,50,50,,second,Open\n");
        // The order toast is checked before the queries.
        assertEquals(main.getString(R.string.order_created), ShadowToast.getTextOfLatestToast());
        // The lists are kept so they can be compared after the delete and re-import.
        List<String> orders = rows(main, "SELECT orderId_series, orderId_no, order_party_name, note, grand_total_amount FROM orders ORDER BY orderId_no");
        assertEquals(Arrays.asList("SO|7|Acme Stores|first|36", "SO|8|Acme Stores|second|50"), orders);
        List<String> items = rows(main, "SELECT order_id, item, qty, rate, code FROM order_item ORDER BY order_id, item");
        // Items join their orders by order_id, which holds the number 7 or 8, not the "#SO" id.
        assertEquals(Arrays.asList("7|Black Tea|1|11|BT1", "7|Green Tea|2|12.5|GT1", "8|Green Tea|4|12.5|GT1"), items);

        // Export → order → "with user defined columns", every column ticked, to the phone.
        List<File> before = csvFiles(main);
        // The order export goes through an extra choice: the export dialog's user-defined option
        // opens a column chooser.
        AppTestSupport.navigate(main, "Import/Export", null).getView().findViewById(R.id.export_order).performClick();
        AppTestSupport.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.export_order_user_defined).performClick();
        AppTestSupport.idle();
        // The column chooser is now the current fragment.
        View columns = AppTestSupport.current(main).getView();
        ((CheckBox) columns.findViewById(R.id.cbSelectAll)).setChecked(true);
        // The chooser's own export button uses the same id, export_order, as the section's button.
        columns.findViewById(R.id.export_order).performClick();
        AppTestSupport.idle();
        // The order export dialog uses exportOrder_to_mobile, not the export_to_mobile id that
        // reimportsExport clicks.
        ShadowDialog.getLatestDialog().findViewById(R.id.exportOrder_to_mobile).performClick();
        AppTestSupport.idle();
        File exported = newFile(main, before);

        // Order 8's items are deleted before the order itself.
        sql(main, "DELETE FROM order_item WHERE order_id = 8");
        sql(main, "DELETE FROM orders WHERE orderId_no = 8");
        // The screen is kept so its failed list can be read after the import.
        Fragment screen = importFile(main, R.id.import_order, true, exported);
        assertEquals(orders, rows(main, "SELECT orderId_series, orderId_no, order_party_name, note, grand_total_amount FROM orders ORDER BY orderId_no"));
        assertEquals(items, rows(main, "SELECT order_id, item, qty, rate, code FROM order_item ORDER BY order_id, item"));
        // The order still on the phone is listed as already there.
        assertEquals(Collections.singletonList(main.getString(R.string.order_id_no) + " #SO7 " + main.getString(R.string.is_already_exist)),
                failedRows(screen));
    }

    @Test
    public void importsLanguageProductsAndTheirExportImportsBack() throws Exception {
        MainActivity main = start();
        importFile(main, R.id.import_product, true, "products.csv", PRODUCTS);
        // fromDialog is false, because the language import opens the failed-entries screen
        // directly, with no import dialog.
        importFile(main, R.id.import_language_table, false, "language.csv",
                "Product Name,Product Code,Language,Value\nGreen Tea,GT1,Hindi,Hari chai\nBlack Tea,BT1,Hindi,Kali chai\n");
        String query = "SELECT product_name, product_code, language, defined FROM osc_product_language ORDER BY product_name";
        assertEquals(Arrays.asList("Black Tea|BT1|Hindi|Kali chai", "Green Tea|GT1|Hindi|Hari chai"), rows(main, query));

        // Deletes BT1's translation, leaving GT1's in place for the re-import.
        reimportsExport(main, R.id.export_language_table, R.id.import_language_table, false, query, "DELETE FROM osc_product_language WHERE product_code = 'BT1'");
    }

    @Test
    public void importsCommissionsAndTheirExportImportsBack() throws Exception {
        MainActivity main = start();
        // Sets is_commission_module to "1" before any import, so the commission import runs with
        // the module switched on.
        new DatabaseHandler(main).updateConfigSetting("is_commission_module", "1");
        importFile(main, R.id.import_product, true, "products.csv", PRODUCTS);
        // BT1's status column is empty. The expected rows read it back as 1, the same as GT1's
        // explicit 1.
        importFile(main, R.id.import_commission, false, "commission.csv",
                "Product Code,Product Name,Commission Amount,Commission Type,Status\nGT1,Green Tea,5,Percent,1\nBT1,Black Tea,2.5,Fixed,\n");
        String query = "SELECT product_code, product_name, comm_product_value, status FROM osc_product_commission ORDER BY product_code";
        assertEquals(Arrays.asList("BT1|Black Tea|2.5|1", "GT1|Green Tea|5|1"), rows(main, query));

        // Deletes BT1's commission, so the round trip must restore that one row.
        reimportsExport(main, R.id.export_commission, R.id.import_commission, false, query, "DELETE FROM osc_product_commission WHERE product_code = 'BT1'");
    }

    @Test
    public void importsInventoryListsABadQuantityAndTheExportImportsBack() throws Exception {
        MainActivity main = start();
        importFile(main, R.id.import_product, true, "products.csv", PRODUCTS);
        // BT1's quantity "lots" is not a number, so that row should fail while GT1's row is saved.
        Fragment screen = importFile(main, R.id.import_inventory_table, true, "inventory.csv",
                "Product Name,Product Code,Qty,Low Stock\nGreen Tea,GT1,40,5\nBlack Tea,BT1,lots,2\n");
        String query = "SELECT product_code, product_name, qty, low_stock_qty FROM osc_inventory";
        assertEquals(Collections.singletonList("GT1|Green Tea|40|5"), rows(main, query));
        // The row number counts the header as row 1: GT1 is row 2 and BT1 is row 3.
        assertEquals(Collections.singletonList(main.getString(R.string.stock_valid) + " " + main.getString(R.string.in_row) + " 3"), failedRows(screen));
        // With a failed row, the failed-entries screen stays on top instead of closing.
        assertEquals("Import entries", AppTestSupport.current(main).getTag());

        // GT1 is the only inventory row, so this delete empties the table and the size check
        // expects 0.
        reimportsExport(main, R.id.export_inventory_table, R.id.import_inventory_table, true, query, "DELETE FROM osc_inventory");
    }

    /** Baker's Tea's stock imported as 40 and then as 25: 25 are in stock. */
    @Test
    public void inventoryImportUpdatesTheStockOfANameWithAnApostrophe() throws Exception {
        MainActivity main = start();
        // The name contains an apostrophe, so it is saved and then looked up with the quote inside
        // the text.
        importFile(main, R.id.import_product, true, "products.csv", PRODUCT_HEADER + "Tea,Baker's Tea,1,1,1,12.5,,BK1,0,Kg,,10,0,simple,,,,\n");
        // The same file name is written twice. FileWriter truncates it, so the second import sees
        // only the quantity 25.
        for (String qty : new String[]{"40", "25"}) {
            importFile(main, R.id.import_inventory_table, true, "inventory.csv", "Product Name,Product Code,Qty,Low Stock\nBaker's Tea,BK1," + qty + ",5\n");
        }
        // One row remains, holding 25, so the second import updated the stored row instead of
        // adding a new one.
        assertEquals(Collections.singletonList("BK1|Baker's Tea|25|5"), rows(main, "SELECT product_code, product_name, qty, low_stock_qty FROM osc_inventory"));
    }

    @Test
    public void importsTierPricesAndTheirExportImportsBack() throws Exception {
        MainActivity main = start();
        importFile(main, R.id.import_product, true, "products.csv", PRODUCTS);
        // BT1 leaves the customer group and quantity empty. The expected rows read them back as
        // General and 1.
        importFile(main, R.id.import_tier_table, false, "tier.csv",
                "Product Name,Product Code,Customer Group,Product Qty,Tier Price\nGreen Tea,GT1,Retail,10,11.5\nBlack Tea,BT1,,,10\n");
        String query = "SELECT short_name, code, customer_group, customer_group_price_qty, customer_group_price FROM osc_customer_group_price ORDER BY code";
        assertEquals(Arrays.asList("Black Tea|BT1|General|1|10", "Green Tea|GT1|Retail|10|11.5"), rows(main, query));

        reimportsExport(main, R.id.export_tier_table, R.id.import_tier_table, false, query, "DELETE FROM osc_customer_group_price WHERE code = 'BT1'");
    }

    @Test
    public void importsCustomerAttributesAndTheirExportImportsBack() throws Exception {
        MainActivity main = start();
        importFile(main, R.id.import_customer, true, "customers.csv", CUSTOMERS);
        importFile(main, R.id.import_attributes, false, "customer_attributes.csv", "Customer Code,Customer Name,Attribute Key,"
                + "Attribute Value,Attribute Key Group\nAC1,Acme Stores,GSTIN,27AAA,Tax\nBH1,Bharat Traders,Visit Day,Monday,Route\n");
        // The query reads the key and value columns, not the key group.
        String query = "SELECT code, customer_name, key, value FROM osc_customer_additional_attributes ORDER BY code";
        assertEquals(Arrays.asList("AC1|Acme Stores|GSTIN|27AAA", "BH1|Bharat Traders|Visit Day|Monday"), rows(main, query));

        reimportsExport(main, R.id.export_attributes, R.id.import_attributes, false, query, "DELETE FROM osc_customer_additional_attributes WHERE code = 'BH1'");
    }

    /** Customer attributes imported next to stored ones are reported as customer attributes, not as customers. */
    @Test
    public void customerAttributesAddedToStoredOnesAreReportedAsAttributes() throws Exception {
        MainActivity main = start();
        // Customers come first, so the attributes refer to stored codes AC1 and BH1.
        importFile(main, R.id.import_customer, true, "customers.csv", CUSTOMERS);
        String header = "Customer Code,Customer Name,Attribute Key,Attribute Value,Attribute Key Group\n";
        // The first attribute file stores AC1's row. The second then adds BH1's row next to it,
        // which is the case under test.
        importFile(main, R.id.import_attributes, false, "gstin.csv", header + "AC1,Acme Stores,GSTIN,27AAA,Tax\n");
        importFile(main, R.id.import_attributes, false, "visits.csv", header + "BH1,Bharat Traders,Visit Day,Monday,Route\n");
        // Only the latest toast is checked, the one from the second import.
        assertEquals(main.getString(R.string.customer_attributes_added), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void importsProductAttributesAndTheirExportImportsBack() throws Exception {
        MainActivity main = start();
        importFile(main, R.id.import_product, true, "products.csv", PRODUCTS);
        // Product attribute rows refer to codes GT1 and BT1, which were imported just before.
        importFile(main, R.id.import_product_attributes, false, "product_attributes.csv",
                "Product Code,Attribute Key,Attribute Value,Attribute Key Group\nGT1,Origin,Assam,Details\nBT1,Origin,Darjeeling,Details\n");
        String query = "SELECT code, key, value FROM osc_product_additional_attributes ORDER BY code";
        assertEquals(Arrays.asList("BT1|Origin|Darjeeling", "GT1|Origin|Assam"), rows(main, query));

        reimportsExport(main, R.id.export_product_attributes, R.id.import_product_attributes, false, query, "DELETE FROM osc_product_additional_attributes WHERE code = 'BT1'");
    }

    @Test
    public void aFileWithABadRowListsThatRowAsFailed() throws Exception {
        MainActivity main = start();
        // BT1's rate "cheap" is not a number. Green Tea is still expected to be saved.
        Fragment screen = importFile(main, R.id.import_product, true, "products.csv", PRODUCT_HEADER
                + "Tea,Green Tea,1,1,1,12.5,,GT1,0,Kg,,10,0,simple,,,,\n"
                + "Tea,Black Tea,1,2,1,cheap,,BT1,0,Kg,,9,0,simple,,,,\n");
        assertEquals(Collections.singletonList("Green Tea"), rows(main, "SELECT short_name FROM productList"));
        // The same screen is still current, because the failed row keeps it open.
        assertEquals(screen, AppTestSupport.current(main));
        // The error header is shown as well as the list.
        assertEquals(View.VISIBLE, screen.getView().findViewById(R.id.header_layout_error).getVisibility());
        // As with inventory, row 3 is BT1's line, counting the header as row 1.
        assertEquals(Collections.singletonList(main.getString(R.string.rate_valid) + " " + main.getString(R.string.in_row) + " 3"), failedRows(screen));
    }

    /** A row whose name is a blank and has no code stops the import: that row and the one after it are listed as failed. */
    @Test
    public void productsLeftByAFailingRowAreListedAsFailed() throws Exception {
        MainActivity main = start();
        // The first row's name is a single space and its code is empty.
        Fragment screen = importFile(main, R.id.import_product, true, "products.csv", PRODUCT_HEADER
                + "Tea, ,1,1,1,12.5,,,0,Kg,,10,0,simple,,,,\n"
                + "Tea,Black Tea,1,2,1,11,,BT1,0,Kg,,9,0,simple,,,,\n");
        assertEquals(screen, AppTestSupport.current(main));
        // Both rows are listed with the plain error text: the blank-name row and the valid BT1 row
        // after it.
        assertEquals(Collections.nCopies(2, main.getString(R.string.error)), failedRows(screen));
    }

    @Test
    public void inventoryUpdateSavesTheEditedQuantity() throws Exception {
        MainActivity main = start();
        importFile(main, R.id.import_product, true, "products.csv", PRODUCTS);
        // Products are imported first, so the stock list has rows to edit.
        Fragment stock = AppTestSupport.navigate(main, "Inventory Management", null);
        RecyclerView list = stock.getView().findViewById(R.id.stock_list_view);
        String edited = null;
        // Stops at the first child that holds a product name view; children without one are
        // skipped by the null check.
        for (int i = 0; i < list.getChildCount() && edited == null; i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.product_name_stock);
            if (name != null) {
                edited = name.getText().toString();
                ((EditText) list.getChildAt(i).findViewById(R.id.stock_qty)).setText("55");
            }
        }
        // Fails here if no child held a product name, so the rest of the test never clicks update
        // with nothing edited.
        assertNotNull(edited);
        stock.getView().findViewById(R.id.update_stock_button).performClick();
        AppTestSupport.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls until an inventory row appears, instead of reading the table once right after the
        // click.
        waitFor(() -> !rows(main, "SELECT qty FROM osc_inventory").isEmpty());

        // Only the edited product has a row, with quantity 55.
        assertEquals(Collections.singletonList(edited + "|55"), rows(main, "SELECT product_name, qty FROM osc_inventory"));
        assertEquals(main.getString(R.string.inventory_updated_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstRunDialogLoadsTheSampleData() throws Exception {
        // A fresh start shows the first-run dialogs.
        MainActivity main = start();
        // The dashboard's first-run terms dialog, then "load sample data?" → Yes.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        AppTestSupport.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        AppTestSupport.idle();
        // Loading the sample data goes through the same failed-entries screen as a file import.
        assertTrue(AppTestSupport.current(main) instanceof FragmentFailedEntries);
        // The test waits for 4 inventory rows, since inventory is the last table listed in the
        // checks below.
        waitFor(() -> rows(main, "SELECT * FROM osc_inventory").size() == 4);

        String[] tables = {"productList", "partyName", "osc_customer_additional_attributes", "osc_product_additional_attributes",
                "osc_product_language", "osc_product_commission", "osc_inventory"};
        List<String> counts = new ArrayList<>();
        for (String table : tables) {
            // count(*) yields one row with one column, so get(0) is the count as text.
            counts.add(table + " " + rows(main, "SELECT count(*) FROM " + table).get(0));
        }
        assertEquals(Arrays.asList("productList 4", "partyName 3", "osc_customer_additional_attributes 4", "osc_product_additional_attributes 4",
                "osc_product_language 4", "osc_product_commission 3", "osc_inventory 4"), counts);
    }

    /**
     * Starts the app and grants WRITE_EXTERNAL_STORAGE, so exports to the phone run with that
     * permission held.
     */
    private static MainActivity start() {
        MainActivity main = AppTestSupport.startApp();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return main;
    }

    /** Exports the table to the phone, removes a row and imports the exported file: the rows are as before. */
    private static void reimportsExport(MainActivity main, int exportButton, int importButton, boolean fromDialog, String query, String delete)
            throws Exception {
        // Snapshot of the rows, compared against the rows after the re-import.
        List<String> before = rows(main, query);
        // File listing before the export. newFile compares against it to find the single file the
        // export added.
        List<File> files = csvFiles(main);
        AppTestSupport.navigate(main, "Import/Export", null).getView().findViewById(exportButton).performClick();
        AppTestSupport.idle();
        // Every export except the order export uses this dialog id.
        ShadowDialog.getLatestDialog().findViewById(R.id.export_to_mobile).performClick();
        AppTestSupport.idle();
        File exported = newFile(main, files);
        sql(main, delete);
        // Checks that the delete removed exactly one row, so the re-import has something to
        // restore.
        assertEquals(before.size() - 1, rows(main, query).size());
        // Re-imports the exported file itself, through the overload that takes a File.
        importFile(main, importButton, fromDialog, exported);
        assertEquals(before, rows(main, query));
    }

    private static Fragment importFile(MainActivity main, int button, boolean fromDialog, String name, String content) throws Exception {
        // Writes into the cache directory. Reusing a name overwrites the earlier content.
        File file = new File(main.getCacheDir(), name);
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(content);
        }
        // Delegates to the File overload, which drives the UI.
        return importFile(main, button, fromDialog, file);
    }

    /** Import/Export → the section's Import (→ "from mobile") → the picked file, handed back as the picker does. */
    private static Fragment importFile(MainActivity main, int button, boolean fromDialog, File file) throws Exception {
        // navigate returns the Import/Export fragment, whose view holds every section's buttons.
        AppTestSupport.navigate(main, "Import/Export", null).getView().findViewById(button).performClick();
        AppTestSupport.idle();
        // Some imports first ask whether to import from the phone; fromDialog says whether that
        // dialog appears.
        if (fromDialog) {
            ShadowDialog.getLatestDialog().findViewById(R.id.import_from_mobile).performClick();
            AppTestSupport.idle();
        }
        // Captured before the result is delivered, since the screen may close itself once the
        // import ends.
        Fragment screen = AppTestSupport.current(main);
        // On failure the message is the current screen's toString.
        assertTrue(String.valueOf(screen), screen instanceof FragmentFailedEntries);
        // The screen has asked for a file with ACTION_GET_CONTENT. Taking the request from the
        // shadow lets the test answer it.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Done when the screen closes itself or lists failed rows.
        waitFor(() -> AppTestSupport.current(main) != screen || ((ViewGroup) screen.getView().findViewById(R.id.llduplicate)).getChildCount() > 0);
        // Returned even after the screen has closed, so callers can compare it with the current
        // fragment or read its failed list.
        return screen;
    }

    /**
     * Each child of llduplicate holds one failed_entry text. They are returned in the order shown.
     */
    private static List<String> failedRows(Fragment screen) {
        List<String> texts = new ArrayList<>();
        ViewGroup list = screen.getView().findViewById(R.id.llduplicate);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView message = list.getChildAt(i).findViewById(R.id.failed_entry);
            texts.add(message.getText().toString());
        }
        return texts;
    }

    /**
     * Polls up to 200 times with a 25 ms sleep and a looper idle each time, about 5 seconds in
     * all. A condition that is already true returns without sleeping. If it is still false, the
     * final assert fails with "timed out".
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            AppTestSupport.idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Walks the app's external files directory breadth-first and returns every non-directory file,
     * whatever its extension.
     */
    private static List<File> csvFiles(MainActivity main) {
        List<File> out = new ArrayList<>();
        List<File> dirs = new ArrayList<>(Collections.singletonList(main.getExternalFilesDir(null)));
        while (!dirs.isEmpty()) {
            // listFiles returns null for a missing or unreadable directory; that is treated as
            // empty.
            File[] children = dirs.remove(0).listFiles();
            for (File f : children == null ? new File[0] : children) {
                (f.isDirectory() ? dirs : out).add(f);
            }
        }
        return out;
    }

    /**
     * File.equals compares paths, so removeAll leaves only the paths absent from the earlier
     * listing.
     */
    private static File newFile(MainActivity main, List<File> before) {
        List<File> files = csvFiles(main);
        files.removeAll(before);
        // Requires exactly one new file, and prints the list when there are more or none.
        assertEquals(String.valueOf(files), 1, files.size());
        return files.get(0);
    }

    /** The rows in order, columns joined by "|", without the table's own row id. */
    private static List<String> rows(MainActivity main, String query) {
        List<String> out = new ArrayList<>();
        // Opens a new DatabaseHandler and cursor. Try-with-resources closes the cursor first, then
        // the handler.
        try (DatabaseHandler db = new DatabaseHandler(main); Cursor c = db.getReadableDatabase().rawQuery(query, null)) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    // Skips any column named id, so rows compare equal whatever row ids the
                    // inserts assigned.
                    if (!c.getColumnName(i).equals("id")) {
                        // Null values are appended as the text null by StringBuilder.
                        row.append(row.length() == 0 ? "" : "|").append(c.getString(i));
                    }
                }
                out.add(row.toString());
            }
        }
        // Queries without ORDER BY are sorted as strings, so their order does not depend on how
        // rows are stored.
        if (!query.contains("ORDER BY")) {
            Collections.sort(out);
        }
        return out;
    }

    /**
     * Runs one write statement, such as a test's DELETE, on a database handle that is closed
     * afterwards.
     */
    private static void sql(MainActivity main, String statement) {
        try (DatabaseHandler db = new DatabaseHandler(main)) {
            db.getWritableDatabase().execSQL(statement);
        }
    }
}
