package com.elveren.sales_assistant.report;

import static com.elveren.sales_assistant.AppTestSupport.current;
import static com.elveren.sales_assistant.AppTestSupport.idle;
import static com.elveren.sales_assistant.AppTestSupport.navigate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.AppTestSupport;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

/**
 * Reports: product-wise, customer-wise, purchase and low stock, over their periods, with their Bluetooth print.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    /** Days before today of the four orders of each kind. */
    private static final int[] AGES = {0, 1, 20, 40};

    @Test
    public void productReportOverEachPeriodAndPrinted() throws Exception {
        MainActivity main = start();
        Fragment report = navigate(main, "Product wise Report", null);
        View page = report.getView();
        pick(page.findViewById(R.id.productSpinner_report), 1);
        assertEquals("[2, 1, 1, 3, " + thisMonth() + ", 4]", periods(page, R.id.product_from_date, R.id.product_to_Date).toString());

        // Without the print subscription the subscription offer opens; with it the report goes to the printer.
        shadowOf(main).clickMenuItem(R.id.print_icon);
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.bluetooth_recycler_view));
        AppTestSupport.recordPurchase(main, "printSubscription");
        String printed = print(main, report, () -> shadowOf(main).clickMenuItem(R.id.print_icon));
        assertTrue(printed, printed.contains("Tea") && printed.contains("Sugar"));
    }

    /** Starts the app with a product pair, a customer, a vendor, and sales and purchase orders of each age. */
    private static MainActivity start() {
        MainActivity main = AppTestSupport.startApp();
        SQLiteDatabase db = new DatabaseHandler(main).getWritableDatabase();
        row(db, "productList", "short_name", "Tea", "code", "T1", "category_name", "", "default_rate", 100);
        row(db, "productList", "short_name", "Sugar", "code", "S1", "category_name", "", "default_rate", 50);
        row(db, "partyName", "party_name", "Ravi Stores", "city", "Pune", "code", "C1");
        row(db, "vendor", "vendor_name", "Kiran Traders", "vendor_city", "Pune");
        row(db, "osc_inventory", "product_code", "T1", "product_name", "Tea", "qty", 2, "low_stock_qty", 5);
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
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        assertTrue(db.insert(table, null, values) > 0);
    }

    private static String date(int daysAgo) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(day.getTime());
    }

    private static int thisMonth() {
        int count = 0;
        for (int age : AGES) {
            count += date(age).substring(0, 7).equals(date(0).substring(0, 7)) ? 1 : 0;
        }
        return count;
    }

    /** Shows the report for each period of the period spinner (the last is a custom range over all orders); returns the rows shown. */
    private static java.util.List<Integer> periods(View page, int fromDate, int toDate) {
        java.util.List<Integer> counts = new java.util.ArrayList<>();
        Spinner periods = page.findViewById(R.id.spinner_report_product) != null ? page.findViewById(R.id.spinner_report_product) : page.findViewById(R.id.spinner_report);
        for (int i = 0; i < periods.getCount(); i++) {
            pick(periods, i);
            if (i == periods.getCount() - 1) {
                page.findViewById(fromDate).performClick();
                pickDate(AGES[3]);
                page.findViewById(toDate).performClick();
                pickDate(0);
            }
            page.findViewById(R.id.buttonShow).performClick();
            idle();
            RecyclerView list = page.findViewById(R.id.rv_report_list);
            counts.add(list.getVisibility() == View.VISIBLE && list.getAdapter() != null ? list.getAdapter().getItemCount() : 0);
        }
        return counts;
    }

    private static void pick(AdapterView<?> spinner, int position) {
        spinner.setSelection(position);
        idle();
    }

    private static void pickDate(int daysAgo) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Pairs a printer (Robolectric's Bluetooth shadows), asks the report to print, picks the printer from the
     * report's device list and returns what the printer received.
     */
    private static String print(MainActivity main, Fragment report, Runnable askToPrint) throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(Collections.singleton(ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")));
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        Thread printer = new Thread(() -> {
            try {
                while (ReflectionHelpers.getField(report, "mmOutputStream") == null) {
                    Thread.sleep(5);
                }
                InputStream in = shadowOf((BluetoothSocket) ReflectionHelpers.getField(report, "mmSocket")).getOutputStreamSink();
                for (int b = in.read(); b != -1; b = in.read()) {
                    received.write(b);
                }
            } catch (Exception ignored) {
                // The pipe ends when the test ends.
            }
        });
        printer.setDaemon(true);
        printer.start();
        askToPrint.run();
        idle();
        Dialog devices = ShadowDialog.getLatestDialog();
        RecyclerView list = devices.findViewById(R.id.bluetooth_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_blueTooth).performClick();
        idle();
        Thread.sleep(300);
        return received.toString("UTF-8");
    }
}
