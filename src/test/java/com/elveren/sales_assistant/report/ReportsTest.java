/*
 * Robolectric tests of the report screens, driven through MainActivity navigation over a database
 * seeded by start. start adds two products, a customer, a vendor, one low-stock row, and one sales
 * and one purchase order for each age in AGES. periods shows the report once for every position of
 * the period spinner and collects the row counts. print builds the Bluetooth path that the report
 * screens print over. The Printer shadow hands each report the socket that print stored in
 * Printer.socket, and print reads whatever the report writes into that socket.
 */
package com.elveren.sales_assistant.report;

import static com.elveren.sales_assistant.AppTestSupport.current;
import static com.elveren.sales_assistant.AppTestSupport.idle;
import static com.elveren.sales_assistant.AppTestSupport.navigate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.AppTestSupport;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Report.View.Fragment.CustomerSearchDialog;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

/**
 * Reports: product-wise, customer-wise, purchase and low stock, over their periods, with their Bluetooth print.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReportsTest.Printer.class)
public class ReportsTest {
    /** Days before today of the four orders of each kind. */
    private static final int[] AGES = {0, 1, 20, 40};

    @Test
    public void productReportOverEachPeriodAndPrinted() throws Exception {
        MainActivity main = start();
        Fragment report = navigate(main, "Product wise Report", null);
        View page = report.getView();
        pick(page.findViewById(R.id.productSpinner_report), 1);
        // With four orders aged 0, 1, 20 and 40 days, position 1 (Today) lists one order and
        // position 2 (Yesterday) lists one. Position 3 (last 30 days) lists three, from ages 0, 1
        // and 20. The custom range at the end runs from 40 days ago to today, so it lists all
        // four.
        assertEquals("[2, 1, 1, 3, " + thisMonth() + ", 4]", periods(page, R.id.product_from_date, R.id.product_to_Date).toString());

        // Without the print subscription the subscription offer opens; with it the report goes to the printer.
        shadowOf(main).clickMenuItem(R.id.print_icon);
        // Before the purchase is recorded, the dialog that opens has no Bluetooth device list, so
        // nothing reaches a printer.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.bluetooth_recycler_view));
        AppTestSupport.recordPurchase(main, "printSubscription");
        // The print tap is passed in as a lambda so that it runs only after print has set up the
        // socket and its reader thread.
        String printed = print(main, report, () -> shadowOf(main).clickMenuItem(R.id.print_icon));
        assertTrue(printed, printed.contains("Tea") && printed.contains("Sugar"));
    }

    @Test
    public void customerReportExportedAndPrintedAndPurchaseReport() throws Exception {
        MainActivity main = start();
        AppTestSupport.recordPurchase(main, "printSubscription");
        Fragment report = navigate(main, "Customer wise Report", null);
        View page = report.getView();
        pick(page.findViewById(R.id.nameSpinner_sales_report), 2);
        assertEquals("[2, 1, 1, 3, " + thisMonth() + ", 4]", periods(page, R.id.from_customer_date, R.id.to_customer_date).toString());
        // The share icon writes the .xls file and offers it to other apps.
        shadowOf(main).clickMenuItem(R.id.share_icon);
        idle();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Exactly one file may exist here, so this directory must start empty for each test.
        File[] files = main.getExternalFilesDir("Sales Assist/SalesOrderReportExcel").listFiles();
        assertTrue(files.length == 1 && files[0].getName().endsWith(".xls") && files[0].length() > 0);
        assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).toString().endsWith(files[0].getName()));
        String printed = print(main, report, () -> shadowOf(main).clickMenuItem(R.id.print_icon));
        // periods ended on the custom range, so the printout covers all four orders, including #4,
        // the 40-day-old one.
        assertTrue(printed, printed.contains("Ravi Store") && printed.contains("#4"));
        // A row opens its order.
        RecyclerView rows = page.findViewById(R.id.rv_report_list);
        // The rows need an explicit measure and layout; otherwise the RecyclerView has no children
        // and findViewHolderForAdapterPosition returns null.
        layout(rows).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_qty).performClick();
        idle();
        assertEquals("Sales Order Detail", current(main).getTag());

        report = navigate(main, "Purchase Order Report", null);
        page = report.getView();
        pick(page.findViewById(R.id.nameSpinner_purchase_report), 2);
        assertEquals("[2, 1, 1, 3, " + thisMonth() + ", 4]", periods(page, R.id.from_po_date, R.id.to_po_date).toString());
        printed = print(main, report, () -> shadowOf(main).clickMenuItem(R.id.print_icon));
        assertTrue(printed, printed.contains("Kiran Tra") && printed.contains("300.00"));
    }

    @Test
    public void purchaseReportTotalGoesWithItsRows() {
        MainActivity main = start();
        // Purchase order 2 is the one aged one day. Deleting it leaves Yesterday empty while Today
        // keeps order 1.
        new DatabaseHandler(main).getWritableDatabase().delete("purchase_order", "purchase_order_id_no = 2", null);
        View page = navigate(main, "Purchase Order Report", null).getView();
        pick(page.findViewById(R.id.nameSpinner_purchase_report), 2);
        // Today has one order and its total; Yesterday has none, and no total either.
        for (int period = 1; period <= 2; period++) {
            pick(page.findViewById(R.id.spinner_report), period);
            page.findViewById(R.id.buttonShow).performClick();
            idle();
            assertEquals(period == 1 ? View.VISIBLE : View.GONE, page.findViewById(R.id.ll_total_amt).getVisibility());
        }
    }

    /** An order made on the first day of the last 30 is listed and counted in the total. */
    @Test
    public void productReportOfLast30DaysTakesItsFirstDay() {
        MainActivity main = start();
        SQLiteDatabase db = new DatabaseHandler(main).getWritableDatabase();
        // Order 5 falls exactly 30 days back. With the seeded orders aged 0, 1 and 20, the
        // last-30-days period should list 4 rows at 100 each, for a total of 400.
        row(db, "orders", "orderId_series", "SO", "orderId_no", 5, "date", date(30) + " 10:00:00", "order_party_name", "Ravi Stores",
                "currency_symbol", "Rs", "total_amount", "100", "grand_total_amount", "100", "total_qty", "1", "code", "C1");
        row(db, "order_item", "order_id_series", "SO", "order_id", 5, "item", "Tea", "qty", 1, "amount", 100, "code", "T1", "rate", 100);
        View page = navigate(main, "Product wise Report", null).getView();
        pick(page.findViewById(R.id.productSpinner_report), 1);
        pick(page.findViewById(R.id.spinner_report_product), 3);
        page.findViewById(R.id.buttonShow).performClick();
        idle();
        String total = ((android.widget.TextView) page.findViewById(R.id.tv_total_amt)).getText().toString();
        // The total text is reduced to digits and dots, then a trailing ".00" is dropped. For
        // example, "Rs 400.00" becomes "400.00" and then "400".
        assertEquals("4|400", ((RecyclerView) page.findViewById(R.id.rv_report_list)).getAdapter().getItemCount() + "|" + total.replaceAll("[^0-9.]", "").replaceAll("\\.0+$", ""));
    }

    @Test
    public void purchaseReportPrintedForAllVendors() throws Exception {
        MainActivity main = start();
        AppTestSupport.recordPurchase(main, "printSubscription");
        Fragment report = navigate(main, "Purchase Order Report", null);
        pick(report.getView().findViewById(R.id.nameSpinner_purchase_report), 1);
        String printed = print(main, report, () -> shadowOf(main).clickMenuItem(R.id.print_icon));
        assertTrue(printed, printed.contains("Kiran Tra") && printed.contains("300.00"));
        assertEquals(2, ((RecyclerView) report.getView().findViewById(R.id.rv_report_list)).getAdapter().getItemCount());
    }

    @Test
    public void lowStockSearchedEditedAndPrintedAndReportMenus() throws Exception {
        MainActivity main = start();
        AppTestSupport.recordPurchase(main, "printSubscription");
        Fragment lowStock = navigate(main, "Low Inventory Report", null);
        RecyclerView rows = lowStock.getView().findViewById(R.id.low_stock_list_view);
        // Only Tea has an inventory row, and its qty of 2 is under its low_stock_qty of 5, so it
        // is the only low-stock row.
        assertEquals(1, rows.getAdapter().getItemCount());
        shadowOf(main).clickMenuItem(R.id.search);
        AppTestSupport.typeSearch(main.getSupportActionBar().getCustomView().findViewById(R.id.edtSearch), "Sugar");
        assertEquals(0, rows.getAdapter().getItemCount());
        // The search has just emptied the list, yet the printout is still expected to contain Tea.
        String printed = print(main, lowStock, () -> lowStock.getView().findViewById(R.id.print_icon_image).performClick());
        assertTrue(printed, printed.contains("Tea") && printed.contains(main.getString(R.string.lowStockReport)));
        // Navigating again builds a fresh, unsearched list, so its first row is Tea again. Its
        // arrow opens the product form with the code T1.
        layout(navigate(main, "Low Inventory Report", null).getView().findViewById(R.id.low_stock_list_view)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.arrow_right_adapter).performClick();
        idle();
        assertEquals("Add New Product", current(main).getTag());
        assertEquals("T1", current(main).getArguments().getString("product_code"));

        // The Reports tile: groups, their reports, and the month graphs.
        ((android.widget.ListView) navigate(main, "Report", null).getView()).performItemClick(null, 0, 0);
        idle();
        ((android.widget.ListView) current(main).getView()).performItemClick(null, 3, 3);
        idle();
        assertEquals("Purchase Order Report", current(main).getTag());
        ((android.widget.ListView) navigate(main, "Report", null).getView()).performItemClick(null, 1, 1);
        idle();
        ((android.widget.ListView) current(main).getView()).performItemClick(null, 0, 0);
        idle();
        // The graph view's private "totals" field is read by reflection and indexed by the
        // zero-based Calendar month.
        double[] sales = ReflectionHelpers.getField(current(main).getView(), "totals");
        int month = Calendar.getInstance().get(Calendar.MONTH);
        // Every seeded sales order is worth 100, so this month's total is 100 times the number of
        // seeded orders dated in the current month.
        assertEquals(100.0 * thisMonth(), sales[month], 0);
    }

    /** The customer picker, open while the screen turns, takes a tap afterwards and closes. */
    @Test
    public void customerPickerOpenAcrossAScreenTurnTakesATap() {
        MainActivity main = start();
        View spinner = navigate(main, "Customer wise Report", null).getView().findViewById(R.id.nameSpinner_sales_report);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP on the spinner opens the customer picker as a dialog fragment.
        spinner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
        main.recreate();
        idle();
        // The picker is tagged with the string form of the first activity. After recreate, the
        // test looks it up through MainActivity.instance, not through main.
        CustomerSearchDialog picker = (CustomerSearchDialog) MainActivity.instance.getFragmentManager().findFragmentByTag(String.valueOf(main));
        picker.llPartyName.performItemClick(picker.llPartyName, 1, 1);
        idle();
        // The lookup returns null once the tap at position 1 has closed the picker.
        assertNull(MainActivity.instance.getFragmentManager().findFragmentByTag(String.valueOf(main)));
    }

    private static RecyclerView layout(RecyclerView list) {
        // The width is fixed at 720 and the height may grow up to 2000, so that every row of these
        // small lists gets laid out and bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list;
    }

    /** Starts the app with a product pair, a customer, a vendor, and sales and purchase orders of each age. */
    private static MainActivity start() {
        // Each call starts a new app and seeds it, so row ids and order numbers always begin at 1.
        MainActivity main = AppTestSupport.startApp();
        SQLiteDatabase db = new DatabaseHandler(main).getWritableDatabase();
        row(db, "productList", "short_name", "Tea", "code", "T1", "category_name", "", "default_rate", 100);
        row(db, "productList", "short_name", "Sugar", "code", "S1", "category_name", "", "default_rate", 50);
        row(db, "partyName", "party_name", "Ravi Stores", "city", "Pune", "code", "C1");
        row(db, "vendor", "vendor_name", "Kiran Traders", "vendor_city", "Pune");
        row(db, "osc_inventory", "product_code", "T1", "product_name", "Tea", "qty", 2, "low_stock_qty", 5);
        // Orders 1 and 3 are for Tea and orders 2 and 4 are for Sugar. Each sales order is worth
        // 100 and each purchase order 300. The sales and purchase orders of the same number share
        // the same date.
        for (int i = 0; i < AGES.length; i++) {
            String date = date(AGES[i]) + " 10:00:00";
            row(db, "orders", "orderId_series", "SO", "orderId_no", i + 1, "date", date, "order_party_name", "Ravi Stores", "currency_symbol", "Rs",
                    "total_amount", "100", "grand_total_amount", "100", "total_qty", "1", "code", "C1");
            row(db, "order_item", "order_id_series", "SO", "order_id", i + 1, "item", i % 2 == 0 ? "Tea" : "Sugar", "qty", 1, "amount", 100,
                    "code", i % 2 == 0 ? "T1" : "S1", "rate", 100);
            row(db, "purchase_order", "purchase_order_series", "PO", "purchase_order_id_no", i + 1, "date", date, "order_vendor_name", "Kiran Traders",
                    "currency_symbol", "Rs", "purchase_total_amount", "300", "total_qty", "3");
            row(db, "purchase_order_item", "purchase_order_id_series", "PO", "purchase_order_id", i + 1, "purchase_item", "Tea", "purchase_qty", 3,
                    "amount", 300, "rate", 100);
        }
        return main;
    }

    private static void row(SQLiteDatabase db, String table, Object... pairs) {
        ContentValues values = new ContentValues();
        // pairs alternates column name and value, so it must have even length. An odd length
        // throws on the missing value.
        for (int i = 0; i < pairs.length; i += 2) {
            // Every value is stored as its String.valueOf text, numbers included.
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        // insert returns -1 when it fails, so a rejected row fails the test right away, not later
        // in a report.
        assertTrue(db.insert(table, null, values) > 0);
    }

    private static String date(int daysAgo) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        // The yyyy/MM/dd form matches the dates stored in start, which add " 10:00:00". Locale.US
        // keeps the digits ASCII.
        return new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(day.getTime());
    }

    private static int thisMonth() {
        int count = 0;
        for (int age : AGES) {
            // Only the "yyyy/MM" prefix is compared. On the 15th, ages 0 and 1 fall in this month
            // and ages 20 and 40 do not, giving 2. On the 25th, age 20 lands on the 5th, giving 3.
            count += date(age).substring(0, 7).equals(date(0).substring(0, 7)) ? 1 : 0;
        }
        return count;
    }

    /** Shows the report for each period of the period spinner (the last is a custom range over all orders); returns the rows shown. */
    private static java.util.List<Integer> periods(View page, int fromDate, int toDate) {
        java.util.List<Integer> counts = new java.util.ArrayList<>();
        // The product report has its own period spinner; the customer and purchase reports use
        // spinner_report.
        Spinner periods = page.findViewById(R.id.spinner_report_product) != null ? page.findViewById(R.id.spinner_report_product) : page.findViewById(R.id.spinner_report);
        for (int i = 0; i < periods.getCount(); i++) {
            pick(periods, i);
            // The last position is a custom range. Its From and To fields each open a date picker,
            // set here to 40 days ago and today.
            if (i == periods.getCount() - 1) {
                page.findViewById(fromDate).performClick();
                pickDate(AGES[3]);
                page.findViewById(toDate).performClick();
                pickDate(0);
            }
            page.findViewById(R.id.buttonShow).performClick();
            idle();
            RecyclerView list = page.findViewById(R.id.rv_report_list);
            // A hidden list or a missing adapter counts as 0 rows, so an empty period shows up as
            // 0 and does not throw.
            counts.add(list.getVisibility() == View.VISIBLE && list.getAdapter() != null ? list.getAdapter().getItemCount() : 0);
        }
        return counts;
    }

    private static void pick(AdapterView<?> spinner, int position) {
        // idle lets the spinner's selection listener run before the next step reads the page.
        spinner.setSelection(position);
        idle();
    }

    private static void pickDate(int daysAgo) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        // The field's click has just opened this picker, so it is the latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The printer's side of the Bluetooth link: every report connects through createRfcommSocket. */
    @Implements(BluetoothDevice.class)
    public static class Printer extends ShadowBluetoothDevice {
        /**
         * print sets this before each print. Every device shares it, because the shadow class is
         * registered for the whole test class.
         */
        static BluetoothSocket socket;

        @Implementation
        protected BluetoothSocket createRfcommSocket(int channel) {
            // The channel is ignored, so every connection the app opens gets the same socket.
            return socket;
        }
    }

    /**
     * Pairs a printer (Robolectric's Bluetooth shadows), asks the report to print, picks the printer from the
     * report's device list and returns what the printer received.
     */
    private static String print(MainActivity main, Fragment report, Runnable askToPrint) throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // A single bonded device means the app's device list has exactly one row, position 0.
        shadowOf(adapter).setBondedDevices(Collections.singleton(ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")));
        Printer.socket = Shadow.newInstanceOf(BluetoothSocket.class);
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        // The sink yields the bytes the app writes to the socket's output stream.
        InputStream in = shadowOf(Printer.socket).getOutputStreamSink();
        // A separate thread drains the sink while the app writes on the test thread, and keeps
        // doing so until the stream ends or a read fails.
        Thread printer = new Thread(() -> {
            try {
                for (int b = in.read(); b != -1; b = in.read()) {
                    received.write(b);
                }
            } catch (Exception ignored) {
                // Nothing more arrives.
            }
        });
        // As a daemon, a reader that never sees the end of the stream cannot keep the JVM running.
        printer.setDaemon(true);
        printer.start();
        askToPrint.run();
        idle();
        layout(ShadowDialog.getLatestDialog().findViewById(R.id.bluetooth_recycler_view)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.ll_blueTooth).performClick();
        idle();
        // The join waits at most five seconds. After that, the text returned is whatever has
        // arrived so far, decoded as UTF-8.
        printer.join(5000);
        return received.toString("UTF-8");
    }
}
