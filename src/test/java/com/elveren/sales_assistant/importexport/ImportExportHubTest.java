/*
 * Robolectric tests drive the Import/Export hub of a freshly started app. The first test opens
 * each section and clicks every one of its actions, turning what each opened into a short token
 * and comparing all of them with one expected string. The second test imports three dated orders
 * from a CSV file, then exports them by period and by ticked columns and reads each written file
 * back. Every helper works on the shared static main and calls AppTestSupport.idle() after each
 * click, so posted work, dialogs and fragment changes settle before anything is read.
 */
package com.elveren.sales_assistant.importexport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.elveren.sales_assistant.AppTestSupport;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The Import/Export hub: its sections' actions, the help guide, order exports by period and by chosen columns. */
@RunWith(RobolectricTestRunner.class)
public class ImportExportHubTest {
    /**
     * Reassigned by start() before every test; static so the static helpers can reach the running
     * activity.
     */
    private static MainActivity main;

    /** Per section: its button, its content, then import, export, download, sample, help (0: the section has none). */
    private static final int[][] SECTIONS = {
            {R.id.product_layout, R.id.ll_products, R.id.import_product, R.id.export_product, R.id.download_product, R.id.sample_product_file, R.id.guide_help_product},
            {R.id.customer_layout, R.id.ll_customers, R.id.import_customer, R.id.export_customer, R.id.download_customer, R.id.sample_customer_file, R.id.guide_help_customer},
            {R.id.vendor_layout, R.id.ll_vendors, R.id.import_vendor, R.id.export_vendor, 0, R.id.sample_vendor_file, 0},
            {R.id.language_layout, R.id.ll_language, R.id.import_language_table, R.id.export_language_table, R.id.download_language_table, R.id.sample_language_file, R.id.guide_help_language},
            {R.id.commission_layout, R.id.ll_comm, R.id.import_commission, R.id.export_commission, R.id.download_commission, R.id.sample_commission_file, R.id.guide_help_commission},
            {R.id.inventory_layout, R.id.ll_inventory, R.id.import_inventory_table, R.id.export_inventory_table, R.id.download_inventory_table, R.id.sample_inventory_file, R.id.guide_help_inventory},
            {R.id.order_layout, R.id.ll_order_attributes, R.id.import_order, R.id.export_order, R.id.download_order, R.id.sample_order_file, R.id.guide_help_order},
            {R.id.attributes_layout, R.id.ll_additional_attributes, R.id.import_attributes, R.id.export_attributes, R.id.download_attributes, R.id.sample_attributes_file, R.id.guide_help_attributes},
            {R.id.product_attributes_layout, R.id.ll_product_additional_attributes, R.id.import_product_attributes, R.id.export_product_attributes, R.id.download_product_attributes, R.id.sample_product_attributes_file, R.id.guide_help_product_attributes},
            {R.id.tier_price_layout, R.id.ll_tier_price, R.id.import_tier_table, R.id.export_tier_table, R.id.download_tier_table, R.id.sample_tier_file, R.id.guide_help_tier},
    };

    /** What each action opened, in the order of SECTIONS (dialogs: i import, e export, d download, s sample image). */
    private static final String OPENED = "[product: i e d s Help Guide product_guide, customer: i e d s Help Guide customer_guide, vendor: i e s, "
            + "language: Import entries languageProduct e d s Help Guide language_product_guide, "
            + "commission: Please switch on the commission module in Settings e d s Help Guide commission_product_guide, "
            + "inventory: i e d s Help Guide inventory_product_guide, order: i e d s Help Guide order_guide, "
            + "attributes: Import entries customer_additional_attributes e d s Help Guide customer_additional_attributes_guide, "
            + "product_attributes: Import entries product_additional_attributes e d s Help Guide product_additional_attributes_guide, "
            + "tier_price: Import entries tier_price e d s Help Guide tier_price_guide]";

    @Before
    public void start() {
        main = AppTestSupport.startApp();
        // Granted up front so that actions which check this permission go on to write their files.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void everySectionOpensItsActionsAndTheHelpGuideScrollsToIt() {
        List<String> opened = new ArrayList<>();
        for (int[] section : SECTIONS) {
            // The content view is looked up before the click so its visibility can be compared
            // across the toggle.
            View content = hub().findViewById(section[1]);
            int shown = content.getVisibility();
            click(section[0]);
            // Only a change is required, so the check passes whether the click expands or
            // collapses the section.
            assertNotEquals(shown, content.getVisibility());
            // The label comes from the button's resource entry name, e.g. product_layout gives
            // "product:".
            StringBuilder actions = new StringBuilder(main.getResources().getResourceEntryName(section[0]).replace("_layout", "") + ":");
            // Starts at index 2 to skip the button and content ids; zero entries are skipped, so
            // vendor yields only "i e s".
            for (int i = 2; i < section.length; i++) {
                if (section[i] != 0) {
                    actions.append(' ').append(open(section[i]));
                }
            }
            opened.add(actions.toString());
        }
        assertEquals(OPENED, opened.toString());

        // The hub is opened again because open() may have left another screen current.
        hub().findViewById(R.id.guide_help_tier).performClick();
        AppTestSupport.idle();
        View guide = AppTestSupport.current(main).getView();
        int top = guide.findViewById(R.id.header_guide_tier_price).getTop();
        // A positive top keeps the next check from passing trivially as 0 equals 0.
        assertTrue(top > 0);
        // The guide must have scrolled its scroll_view exactly to the tier price header.
        assertEquals(top, guide.findViewById(R.id.scroll_view).getScrollY());
    }

    @Test
    public void ordersExportForEachPeriodAndWithTheColumnsTicked() throws Exception {
        // Kept in a variable so the custom range below can start on the same day.
        Calendar old = day(-10);
        // Rows for ten days ago, yesterday and today, numbered 1 to 3.
        importOrders(order(1, old) + order(2, day(-1)) + order(3, day(0)));
        assertEquals("Order created", ShadowToast.getTextOfLatestToast());
        // Export lists the newest order first, and each id is written in quotes.
        assertEquals(Arrays.asList("\"#SO3\"", "\"#SO2\"", "\"#SO1\""), exportOrders("All", null, null));
        assertEquals(Arrays.asList("\"#SO3\""), exportOrders("Today", null, null));
        assertEquals(Arrays.asList("\"#SO2\""), exportOrders("Yesterday", null, null));
        // The range from ten days ago to yesterday takes SO2 and SO1 and leaves out today's SO3.
        assertEquals(Arrays.asList("\"#SO2\"", "\"#SO1\""), exportOrders("Custom Date", old, day(-1)));

        File dir = main.getExternalFilesDir("Sales Assist/OrdersCSV");
        // A snapshot of the folder, so newFile() can find the file this export adds.
        List<File> before = Arrays.asList(dir.listFiles());
        hub().findViewById(R.id.export_order).performClick();
        AppTestSupport.idle();
        // Opens the screen where the user ticks the columns to export.
        ShadowDialog.getLatestDialog().findViewById(R.id.export_order_user_defined).performClick();
        AppTestSupport.idle();
        for (int column : new int[]{R.id.cbOrderIdNo, R.id.cbCustomerName, R.id.cbProducts, R.id.cbProductQty}) {
            ((CompoundButton) AppTestSupport.current(main).getView().findViewById(column)).setChecked(true);
        }
        // click() searches the current fragment, so this is the export button on the column
        // screen, not the hub's.
        click(R.id.export_order);
        ShadowDialog.getLatestDialog().findViewById(R.id.exportOrder_to_mobile).performClick();
        AppTestSupport.idle();
        // Only the four ticked columns appear, with headers unquoted and values quoted, newest
        // order first.
        assertEquals(Arrays.asList("Order Id No,Customers,Product Name,Product Qty", "\"3\",\"Acme Stores\",\"Green Tea\",\"2\"",
                "\"2\",\"Acme Stores\",\"Green Tea\",\"2\"", "\"1\",\"Acme Stores\",\"Green Tea\",\"2\""), Files.readAllLines(newFile(dir, before).toPath()));
        // The chosen headers are also saved under column_Names in the Cart preferences, as a
        // list's toString form.
        assertEquals("[Order Id No, Customers, Product Name, Product Qty]", main.getSharedPreferences("Cart", Context.MODE_PRIVATE).getString("column_Names", null));
    }

    /** Clicks a hub action and tells what it opened: a dialog's kind, the screen and its flag, or the toast. */
    private static String open(int action) {
        // The fragment and the latest dialog are captured before the click so that any change can
        // be detected afterwards.
        Fragment hub = AppTestSupport.current(main);
        Dialog last = ShadowDialog.getLatestDialog();
        click(action);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Fragment now = AppTestSupport.current(main);
        // A new screen is reported by its tag and flag argument, e.g. "Help Guide product_guide",
        // and hub() goes back to the hub for the next action.
        if (now != hub) {
            hub();
            return now.getTag() + " " + now.getArguments().getString("flag");
        } else if (dialog != last) {
            // Dismissed so the next action starts from the hub with no dialog on top.
            dialog.dismiss();
            // Import dialogs carry import_from_mobile and sample dialogs an imageView. Dialogs
            // with export_to_mobile take the first letter of the action's name, so export_order
            // gives "e" and download_order gives "d". Any other dialog gives "?".
            return dialog.findViewById(R.id.import_from_mobile) != null ? "i" : dialog.findViewById(R.id.imageView) != null ? "s"
                    : dialog.findViewById(R.id.export_to_mobile) == null ? "?" : main.getResources().getResourceEntryName(action).substring(0, 1);
        }
        // Neither a new screen nor a new dialog: the latest toast text is returned, e.g. the
        // commission module prompt.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Export → order, the period picked (and its dates), "to mobile": the order ids of the file written. */
    private static List<String> exportOrders(String period, Calendar from, Calendar to) throws Exception {
        File dir = main.getExternalFilesDir("Sales Assist/OrdersCSV");
        List<File> before = Arrays.asList(dir.listFiles());
        hub().findViewById(R.id.export_order).performClick();
        AppTestSupport.idle();
        Dialog export = ShadowDialog.getLatestDialog();
        Spinner periods = export.findViewById(R.id.spinner_importExport);
        // Selects the entry whose text equals period; with no match the spinner keeps its current
        // selection.
        for (int i = 0; i < periods.getCount(); i++) {
            if (periods.getItemAtPosition(i).equals(period)) {
                periods.setSelection(i);
            }
        }
        // Lets the selection listener run before the date fields are used.
        AppTestSupport.idle();
        // Dates are set only when a start day is given, which the tests do only for "Custom Date".
        if (from != null) {
            pickDate(export.findViewById(R.id.from_cusomer_dateimportExport), from);
            pickDate(export.findViewById(R.id.to_customer_dateimportExport), to);
        }
        export.findViewById(R.id.export_to_mobile).performClick();
        AppTestSupport.idle();
        List<String> lines = Files.readAllLines(newFile(dir, before).toPath());
        // Checks that the file is the full order export before reading its first column.
        assertTrue(lines.get(0).startsWith("Order Id,Order Date"));
        List<String> ids = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            // Splits naively on commas; this works because the id is the first field.
            ids.add(line.split(",")[0]);
        }
        return ids;
    }

    private static void pickDate(View field, Calendar date) {
        // The field opens a DatePickerDialog, which then becomes the latest dialog.
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        // Pressing the positive button applies the date, as a user confirming the picker would.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
    }

    private static File newFile(File dir, List<File> before) {
        // Returns the first file missing from the earlier listing; File equality compares paths.
        for (File file : dir.listFiles()) {
            if (!before.contains(file)) {
                return file;
            }
        }
        // Fails the test when the export wrote nothing new.
        throw new AssertionError("no new file in " + dir);
    }

    /** Orders come in as a user brings them: Import/Export → order import → from the phone. */
    private static void importOrders(String rows) throws Exception {
        File file = new File(main.getCacheDir(), "orders.csv");
        // The import reads the columns the order export writes.
        Files.write(file.toPath(), (String.join(",", main.getResources().getStringArray(R.array.export_order_columns)) + "\n" + rows).getBytes());
        hub().findViewById(R.id.import_order).performClick();
        AppTestSupport.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.import_from_mobile).performClick();
        AppTestSupport.idle();
        // The import opened a file picker; answering it with the cache file stands in for the user
        // choosing that file.
        Intent pick = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The rows are read on a worker thread.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(25);
            AppTestSupport.idle();
        }
    }

    private static String order(int no, Calendar day) {
        // Builds one CSV row: "#SO" plus no, then no and "SO", then the day as MM/dd/yyyy in the
        // US locale, so order(3, day(0)) starts "#SO3,3,SO,". Every row has the same customer and
        // product, so rows differ only in number and date.
        return "#SO" + no + "," + no + ",SO," + new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(day.getTime())
                + ",,Acme Stores,AC1,9876543210,,Green Tea,2,12.5,Kg,25,GT1,Pune,12 Main Rd,12 Main Rd,2kg,0ltr,2,,0.0,0.0,,0,,0,0,,25,25,,,Open\n";
    }

    private static Calendar day(int offset) {
        // Calendar.add rolls the month and year over, so an offset of -10 works across a month
        // boundary; the current time of day is kept.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, offset);
        return day;
    }

    /**
     * Navigates to the hub on every call and returns its view, so callers always act on a fresh
     * hub screen.
     */
    private static View hub() { return AppTestSupport.navigate(main, "Import/Export", null).getView(); }

    private static void click(int id) {
        // The id must exist in the current fragment's view, otherwise findViewById returns null.
        AppTestSupport.current(main).getView().findViewById(id).performClick();
        AppTestSupport.idle();
    }
}
