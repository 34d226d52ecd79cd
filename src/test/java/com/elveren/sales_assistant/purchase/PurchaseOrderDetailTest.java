package com.elveren.sales_assistant.purchase;

import static com.elveren.sales_assistant.AppTestSupport.current;
import static com.elveren.sales_assistant.AppTestSupport.idle;
import static com.elveren.sales_assistant.AppTestSupport.recordPurchase;
import static com.elveren.sales_assistant.purchase.PurchaseOrderFormTest.config;
import static com.elveren.sales_assistant.purchase.PurchaseOrderFormTest.list;
import static com.elveren.sales_assistant.purchase.PurchaseOrderFormTest.one;
import static com.elveren.sales_assistant.purchase.PurchaseOrderFormTest.saveOrder;
import static com.elveren.sales_assistant.purchase.PurchaseOrderFormTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment.FragmentPurchaseOrderDetail;
import com.elveren.sales_assistant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.function.Supplier;

/** Purchase order detail (FragmentPurchaseOrderDetail), reached by tapping a row of the purchase order list. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseOrderDetailTest {

    @Test
    public void showsTheOrderAndSharesItAsTextPdfAndExcel() throws Exception {
        MainActivity main = start();
        saveOrder(main, "12.5x2", "20x1");
        openDetail(main, 0);
        assertEquals("#1", ((TextView) main.findViewById(R.id.purchase_order_id_text)).getText().toString());
        assertEquals(2, list(main, R.id.purchase_order_item_view).getAdapter().getItemCount());

        share(main, R.id.purchase_share_as_text);
        Intent text = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, text.getAction());
        String body = text.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("#1") && body.contains("Acme Mills") && body.contains("Rice") && body.contains("Wheat"));

        share(main, R.id.purchase_share_as_pdf);
        Intent pdf = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, pdf.getAction());
        File pdfFile = onlyFile(main, "Sales Assist/PurchaseOrderPdf");
        String pdfText = pdfText(pdfFile);
        assertTrue(pdfText, pdfText.contains("Rice") && pdfText.contains("Wheat") && pdfText.contains("Acme Mills"));

        share(main, R.id.purchase_share_as_excel);
        Intent xls = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, xls.getAction());
        String sheet = sheetText(onlyFile(main, "Sales Assist/PurchaseOrderExcel"));
        assertTrue(sheet, sheet.contains("Rice") && sheet.contains("Wheat") && sheet.contains("Acme Mills"));
    }

    @Test
    public void editOpensTheFormWithTheOrderAndUpdatesIt() {
        MainActivity main = start();
        saveOrder(main, "12.5x2", "");
        openDetail(main, 0);
        main.findViewById(R.id.ll_fab_edit).performClick();
        idle();
        assertEquals("Purchase Order (With Rate)", current(main).getTag());
        RecyclerView rows = list(main, R.id.purchase_rate_recycler_view);
        assertEquals("2", ((EditText) rows.getChildAt(0).findViewById(R.id.qty)).getText().toString());
        ((EditText) rows.getChildAt(0).findViewById(R.id.qty)).setText("5");
        ((EditText) rows.getChildAt(1).findViewById(R.id.purchase_rate)).setText("20");
        ((EditText) rows.getChildAt(1).findViewById(R.id.qty)).setText("1");
        main.findViewById(R.id.ll_fab_save_only).performClick();
        PurchaseOrderFormTest.confirm();

        assertEquals("Order updated", ShadowToast.getTextOfLatestToast());
        assertEquals("Purchase Order Details", current(main).getTag());
        assertEquals("1|82.5|6.0|1", one(main, "SELECT count(*)||'|'||purchase_total_amount||'|'||total_qty||'|'||vendor_id FROM purchase_order"));
        assertEquals("Rice 5.0,Wheat 1.0", one(main, "SELECT group_concat(purchase_item||' '||purchase_qty) FROM purchase_order_item"));
    }

    @Test
    public void copyNeedsTheCopySubscriptionThenSavesANewOrder() {
        MainActivity main = start();
        saveOrder(main, "12.5x2", "20x1");
        openDetail(main, 0);
        main.findViewById(R.id.ll_fab_copy).performClick();
        idle();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_text)).getText().toString().length() > 0);
        assertEquals("Purchase Order Details", current(main).getTag());

        recordPurchase(main, "copyOrderSubscription");
        main.findViewById(R.id.ll_fab_copy).performClick();
        idle();
        assertEquals("Purchase Order (With Rate)", current(main).getTag());
        assertEquals("#2", ((TextView) main.findViewById(R.id.purchase_id_value)).getText().toString());
        main.findViewById(R.id.ll_fab_save_only).performClick();
        PurchaseOrderFormTest.confirm();

        assertEquals("Order saved", ShadowToast.getTextOfLatestToast());
        assertEquals("1,2", one(main, "SELECT group_concat(purchase_order_id_no) FROM purchase_order"));
        assertEquals("Rice 2.0,Wheat 1.0", one(main, "SELECT group_concat(purchase_item||' '||purchase_qty) FROM purchase_order_item WHERE purchase_order_id=2"));
    }

    @Test
    public void deleteRemovesTheOrderItsItemsAndAddressAndCallDialsTheVendor() {
        MainActivity main = start();
        saveOrder(main, "12.5x2", "");
        openDetail(main, 0);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        main.findViewById(R.id.btn_Call).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9876543210", call.getDataString());

        main.findViewById(R.id.ll_fab_delete).performClick();
        PurchaseOrderFormTest.confirm();
        assertEquals("Order deleted", ShadowToast.getTextOfLatestToast());
        assertEquals("Purchase Order List", current(main).getTag());
        assertEquals("0 0 0", one(main, "SELECT (SELECT count(*) FROM purchase_order)||' '||(SELECT count(*) FROM purchase_order_item)"
                + "||' '||(SELECT count(*) FROM osc_purchase_order_address)"));
    }

    @Test
    public void createGoodsInwardOpensTheInwardScreenForTheOrder() {
        MainActivity main = start();
        saveOrder(main, "12.5x2", "");
        openDetail(main, 0);
        shadowOf(main).clickMenuItem(R.id.order_dispatch);
        idle();
        assertEquals("goods_inward", current(main).getTag());
        assertEquals(1, current(main).getArguments().getInt("order_id"));
    }

    @Test
    public void printsTheOrderOnAPairedBluetoothPrinter() throws Exception {
        MainActivity main = start();
        saveOrder(main, "12.5x2", "20x1");
        recordPurchase(main, "printSubscription");
        config(main, "printer configuration", "1");
        config(main, "is config on for 2 inch", "1");
        config(main, "Small", "1");
        BluetoothDevice printer = pairedPrinter(main);
        openDetail(main, 0);

        main.findViewById(R.id.ll_fab_share).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.purchase_share_print).performClick();
        idle();
        RecyclerView devices = ShadowDialog.getLatestDialog().findViewById(R.id.bluetooth_recycler_view);
        devices.measure(0, 0);
        devices.layout(0, 0, 720, 400);
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        Thread reader = drain(printed, () -> FragmentPurchaseOrderDetail.mmSocket);
        devices.getChildAt(0).findViewById(R.id.ll_blueTooth).performClick();
        idle();
        reader.join(5000);
        String receipt = new String(printed.toByteArray(), StandardCharsets.UTF_8);
        assertTrue(receipt, receipt.contains("Acme Mills") && receipt.contains("9876543210") && receipt.contains("Rice") && receipt.contains("Wheat"));
    }

    // ---- helpers ----

    static void openDetail(MainActivity main, int row) {
        list(main, R.id.purchase_order_list).getChildAt(row).findViewById(R.id.rl_order_detail_view).performClick();
        idle();
        assertEquals("Purchase Order Details", current(main).getTag());
    }

    static void share(MainActivity main, int option) {
        main.findViewById(R.id.ll_fab_share).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        idle();
    }

    static File onlyFile(MainActivity main, String dir) {
        File[] files = main.getExternalFilesDir(dir).listFiles();
        assertEquals(1, files.length);
        return files[0];
    }

    static String pdfText(File file) throws Exception {
        PdfReader reader = new PdfReader(file.getPath());
        StringBuilder text = new StringBuilder();
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(PdfTextExtractor.getTextFromPage(reader, page)).append('\n');
        }
        reader.close();
        return text.toString();
    }

    static String sheetText(File file) throws Exception {
        StringBuilder text = new StringBuilder();
        try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(file))) {
            for (Row row : book.getSheetAt(0)) {
                for (Cell cell : row) {
                    text.append(cell.toString()).append('|');
                }
                text.append('\n');
            }
        }
        return text.toString();
    }

    static BluetoothDevice pairedPrinter(MainActivity main) {
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = ((BluetoothManager) main.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        return printer;
    }

    /** Reads what the app writes to the printer socket once it is connected, until the app closes it. */
    static Thread drain(ByteArrayOutputStream printed, Supplier<BluetoothSocket> appSocket) {
        Thread reader = new Thread(() -> {
            try {
                BluetoothSocket socket;
                while ((socket = appSocket.get()) == null || !socket.isConnected()) {
                    Thread.sleep(5);
                }
                InputStream in = shadowOf(socket).getOutputStreamSink();
                int b;
                while ((b = in.read()) != -1) {
                    printed.write(b);
                }
            } catch (Exception ignored) {
                // the app closed the socket
            }
        });
        reader.setDaemon(true);
        reader.start();
        return reader;
    }
}
