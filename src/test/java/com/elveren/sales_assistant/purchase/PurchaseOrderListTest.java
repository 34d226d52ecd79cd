/*
 * Drives the purchase order screens of MainActivity under Robolectric, from the list through the
 * detail view. Each test starts a fresh activity and saves orders with the form helpers. It then
 * taps views, menu items and dialogs, calling idle() after each step so queued UI work finishes.
 * Results are checked in three ways: rows read back from the RecyclerView, SQL run through one(),
 * and files written under the app's external files directory. The PDF and Excel files are parsed
 * back with iText and POI.
 */
package com.elveren.sales_assistant.purchase;

import static com.elveren.sales_assistant.AppTestSupport.current;
import static com.elveren.sales_assistant.AppTestSupport.idle;
import static com.elveren.sales_assistant.AppTestSupport.navigate;
import static com.elveren.sales_assistant.AppTestSupport.recordPurchase;
import static com.elveren.sales_assistant.AppTestSupport.typeSearch;
import static com.elveren.sales_assistant.purchase.PurchaseOrderFormTest.FORM;
import static com.elveren.sales_assistant.purchase.PurchaseOrderFormTest.cartLines;
import static com.elveren.sales_assistant.purchase.PurchaseOrderFormTest.config;
import static com.elveren.sales_assistant.purchase.PurchaseOrderFormTest.confirm;
import static com.elveren.sales_assistant.purchase.PurchaseOrderFormTest.drain;
import static com.elveren.sales_assistant.purchase.PurchaseOrderFormTest.fill;
import static com.elveren.sales_assistant.purchase.PurchaseOrderFormTest.list;
import static com.elveren.sales_assistant.purchase.PurchaseOrderFormTest.one;
import static com.elveren.sales_assistant.purchase.PurchaseOrderFormTest.pairedPrinter;
import static com.elveren.sales_assistant.purchase.PurchaseOrderFormTest.pick;
import static com.elveren.sales_assistant.purchase.PurchaseOrderFormTest.saveOrder;
import static com.elveren.sales_assistant.purchase.PurchaseOrderFormTest.sql;
import static com.elveren.sales_assistant.purchase.PurchaseOrderFormTest.start;
import static com.elveren.sales_assistant.purchase.PurchaseOrderFormTest.tap;
import static com.elveren.sales_assistant.purchase.PurchaseOrderFormTest.text;
import static com.elveren.sales_assistant.purchase.PurchaseOrderFormTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment.FragmentPurchaseOrderDetail;
import com.elveren.sales_assistant.R;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.apache.poi.hssf.extractor.ExcelExtractor;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;

/** The purchase order list, its column settings dialog, and the purchase order detail a row opens. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseOrderListTest {
    /**
     * Joins the order, item and address counts into one space-separated string, so a single one()
     * call checks all three tables: "1 1 1" after one saved order, "0 0 0" once deletion has
     * cascaded everywhere.
     */
    static final String COUNTS = "SELECT (SELECT count(*) FROM purchase_order)||' '||(SELECT count(*) FROM purchase_order_item)"
            + "||' '||(SELECT count(*) FROM osc_purchase_order_address)";

    /**
     * The first order goes through saveOrder with the default vendor, and the second through the
     * form with a newly inserted vendor. The list and its search are then checked.
     */
    @Test
    public void listsOrdersNewestFirstAndSearchesByVendorName() throws Exception {
        MainActivity main = start();
        saveOrder(main, "12.5x2");
        sql(main, "INSERT INTO vendor(vendor_name,vendor_city,vendor_code) VALUES('Zen Traders','Delhi','')");
        navigate(main, FORM, null);
        fill(main, "10x1");
        // The spinner position chosen must land on the vendor inserted above, because the row text
        // asserted below expects Zen Traders on the second order.
        pick(main, R.id.spinner_vendor, 3);
        tap(main, R.id.ll_fab_save_only);
        confirm();
        // Rows read top to bottom as #2 then #1, so the most recently saved order is listed first.
        assertEquals("#2 Zen Traders,#1 Acme Mills", rowTexts(main));

        shadowOf(main).clickMenuItem(R.id.search);
        idle();
        // The query is upper case while the vendor is "Acme Mills", so this match shows the search
        // ignores case.
        typeSearch(main.getSupportActionBar().getCustomView().findViewById(R.id.edtSearch), "ACME");
        assertEquals("#1 Acme Mills", rowTexts(main));
    }

    @Test
    public void swipeLeftDeletesOneOrderAndCallDialsItsVendor() throws Exception {
        MainActivity main = start();
        saveOrder(main, "12.5x2");
        // The first spec is empty and the second is "20x1", so this order carries only the second
        // row's item; the later asserts expect it to be Wheat.
        saveOrder(main, "", "20x1");
        RecyclerView orders = list(main, R.id.purchase_order_list);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Child 0 is the newest order, and only CALL_PHONE being granted lets the tap start the
        // call intent instead of asking for permission.
        orders.getChildAt(0).findViewById(R.id.btn_Call).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        // Action and data are joined into one string, so one assertion checks both the call action
        // and the tel: number.
        assertEquals(Intent.ACTION_CALL + " tel:9876543210", call.getAction() + " " + call.getDataString());

        // A left swipe as ItemTouchHelper reports it to the list's swipe callback.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        // ItemTouchHelper attaches itself to the list as an item decoration, so decoration 0 is
        // cast back to it. Its private mCallback is read, and onSwiped is called directly, which
        // skips simulating a drag gesture.
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(orders.getItemDecorationAt(0))).onSwiped(orders.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        confirm();
        assertEquals("Order deleted", ShadowToast.getTextOfLatestToast());
        // After the swipe removes #2 (the Wheat order), only order number 1 and its Rice line
        // remain.
        assertEquals("1 Rice", one(main, "SELECT group_concat(purchase_order_id_no)||' '||(SELECT group_concat(purchase_item) FROM purchase_order_item) FROM purchase_order"));
        assertEquals("#1 Acme Mills", rowTexts(main));
    }

    @Test
    public void longPressSelectAllThenDeleteRemovesEveryOrder() {
        MainActivity main = start();
        saveOrder(main, "12.5x2");
        saveOrder(main, "", "20x1");
        selectAll(main);
        tap(main, R.id.deleteImage_purchase);
        confirm();
        assertEquals("Order deleted", ShadowToast.getTextOfLatestToast());
        assertEquals("0 0 0", one(main, COUNTS));
        // With no orders left, the list swaps to its empty-state view.
        assertEquals(View.VISIBLE, main.findViewById(R.id.purchase_no_order).getVisibility());
    }

    @Test
    public void pdfOfSelectedOrdersShowsEachOrdersNumberAndItems() throws Exception {
        MainActivity main = start();
        // Setting the starting order number makes the two orders come out as #100 and #101 instead
        // of the default #1 and #2 seen in the other tests.
        config(main, "purchase_order_number", "100");
        saveOrder(main, "12.5x2");
        saveOrder(main, "", "20x1");
        selectAll(main);
        tap(main, R.id.pdf_order);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        // onlyFile fails unless the PDF directory holds exactly one file, so the export must
        // bundle both selected orders into one document.
        String text = pdfText(onlyFile(main, "Sales Assist/PurchaseOrderPdf"));
        assertTrue(text, text.contains("#101") && text.contains("#100") && text.contains("Rice") && text.contains("Wheat"));
    }

    @Test
    public void listCopyNeedsTheCopySubscriptionThenOpensTheFormWithTheOrder() {
        MainActivity main = start();
        saveOrder(main, "12.5x2", "20x1");
        list(main, R.id.purchase_order_list).getChildAt(0).findViewById(R.id.purchase_order_copy).performClick();
        idle();
        // Before the subscription is recorded, copy only opens a dialog; the test checks just that
        // its message is not empty.
        assertTrue(text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_text)).length() > 0);
        recordPurchase(main, "copyOrderSubscription");
        list(main, R.id.purchase_order_list).getChildAt(0).findViewById(R.id.purchase_order_copy).performClick();
        idle();
        assertEquals(FORM, current(main).getTag());
        // The copy opens the form with the next free number, #2, and the source order's lines
        // already in the cart.
        assertEquals("#2", text(main.findViewById(R.id.purchase_id_value)));
        assertEquals("Rice 2,Wheat 1", cartLines(main));
    }

    @Test
    public void columnSettingsHideTheColumnsSwitchedOff() {
        MainActivity main = start();
        saveOrder(main, "12.5x2");
        View row = list(main, R.id.purchase_order_list).getChildAt(0);
        // The phone column is visible by default; the same row is checked again after the settings
        // change.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_vendor_ph_no).getVisibility());
        shadowOf(main).clickMenuItem(R.id.setting);
        idle();
        Dialog settings = ShadowDialog.getLatestDialog();
        ((SwitchCompat) settings.findViewById(R.id.switch_contact_no)).setChecked(false);
        ((SwitchCompat) settings.findViewById(R.id.switch_dd)).setChecked(false);
        // Done saves the switches; the contact number and the other switched-off column are
        // removed from the stored column list.
        settings.findViewById(R.id.btn_done).performClick();
        idle();
        // The stored setting lists only the columns still switched on, here the two left enabled.
        assertEquals("[Address, Last Updated Date]", new ShoppingCart(main).getDefaultDataTempForPurchaseOrderList());
        // The row is fetched again because the list rebinds after the settings dialog closes, and
        // the old view may no longer be attached.
        row = list(main, R.id.purchase_order_list).getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.ll_vendor_ph_no).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_order_address).getVisibility());
    }

    // ---- the detail screen ----

    @Test
    public void detailShowsTheOrderAndSharesItAsTextPdfAndExcel() throws Exception {
        MainActivity main = start();
        saveOrder(main, "12.5x2", "20x1");
        openDetail(main);
        assertEquals("#1", text(main.findViewById(R.id.purchase_order_id_text)));
        // The detail's item list holds one entry per saved line: Rice and Wheat.
        assertEquals(2, list(main, R.id.purchase_order_item_view).getAdapter().getItemCount());

        share(main, R.id.purchase_share_as_text);
        Intent text = shadowOf(main).getNextStartedActivity();
        String body = text.getStringExtra(Intent.EXTRA_TEXT);
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertTrue(body, body.contains("#1") && body.contains("Acme Mills") && body.contains("Rice") && body.contains("Wheat"));

        share(main, R.id.purchase_share_as_pdf);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        String pdf = pdfText(onlyFile(main, "Sales Assist/PurchaseOrderPdf"));
        assertTrue(pdf, pdf.contains("Rice") && pdf.contains("Wheat") && pdf.contains("Acme Mills"));

        share(main, R.id.purchase_share_as_excel);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        // The export is read with HSSFWorkbook, so it must be in the binary .xls format.
        String sheet = new ExcelExtractor(new HSSFWorkbook(new FileInputStream(onlyFile(main, "Sales Assist/PurchaseOrderExcel")))).getText();
        assertTrue(sheet, sheet.contains("Rice") && sheet.contains("Wheat") && sheet.contains("Acme Mills"));
    }

    @Test
    public void totalOverAThousandIsStoredAsANumberAndTheDetailSharesItInWords() throws Exception {
        MainActivity main = start();
        saveOrder(main, "1000x3", "20.5x1");
        // Worked total: 1000×3 + 20.5×1 = 3020.5. It is stored without thousands separators, so
        // SQLite returns it as a plain number.
        assertEquals("3020.5", one(main, "SELECT purchase_total_amount FROM purchase_order"));
        openDetail(main);
        share(main, R.id.purchase_share_as_excel);
        String sheet = new ExcelExtractor(new HSSFWorkbook(new FileInputStream(onlyFile(main, "Sales Assist/PurchaseOrderExcel")))).getText();
        // The spelled-out amount includes the fractional part, which the sheet and the PDF express
        // with the word "point".
        assertTrue(sheet, sheet.contains("point"));
        share(main, R.id.purchase_share_as_pdf);
        assertTrue(pdfText(onlyFile(main, "Sales Assist/PurchaseOrderPdf")).contains("point"));
    }

    @Test
    public void detailEditOpensTheFormWithTheOrderAndUpdatesIt() {
        MainActivity main = start();
        saveOrder(main, "12.5x2");
        openDetail(main);
        tap(main, R.id.ll_fab_edit);
        assertEquals(FORM, current(main).getTag());
        RecyclerView rows = list(main, R.id.purchase_rate_recycler_view);
        // Each spec reads as rate x qty, so "12.5x2" shows quantity 2 in the first form row.
        assertEquals("2", text(rows.getChildAt(0).findViewById(R.id.qty)));
        // Worked update: 12.5×5 + 20×1 = 82.5 with quantity 5+1 = 6. The order count stays 1 and
        // the vendor stays 1, so the edit replaced the order's lines instead of adding a new
        // order.
        fill(main, "12.5x5", "20x1");
        tap(main, R.id.ll_fab_save_only);
        confirm();
        assertEquals("Order updated", ShadowToast.getTextOfLatestToast());
        // After saving an edit, the app returns to the detail screen, not the list.
        assertEquals("Purchase Order Details", current(main).getTag());
        assertEquals("1|82.5|6.0|1", one(main, "SELECT count(*)||'|'||purchase_total_amount||'|'||total_qty||'|'||vendor_id FROM purchase_order"));
        // Quantities are stored as real numbers, so they come back as "5.0" and "1.0".
        assertEquals("Rice 5.0,Wheat 1.0", one(main, "SELECT group_concat(purchase_item||' '||purchase_qty) FROM purchase_order_item"));
    }

    @Test
    public void detailCopyNeedsTheCopySubscriptionThenSavesANewOrder() {
        MainActivity main = start();
        saveOrder(main, "12.5x2", "20x1");
        openDetail(main);
        // The first tap only shows the subscription prompt; the copy happens on the second tap
        // after recordPurchase.
        tap(main, R.id.ll_fab_copy);
        assertTrue(text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_text)).length() > 0);
        recordPurchase(main, "copyOrderSubscription");
        tap(main, R.id.ll_fab_copy);
        assertEquals(FORM, current(main).getTag());
        assertEquals("#2", text(main.findViewById(R.id.purchase_id_value)));
        tap(main, R.id.ll_fab_save_only);
        confirm();
        assertEquals("Order saved", ShadowToast.getTextOfLatestToast());
        assertEquals("1,2", one(main, "SELECT group_concat(purchase_order_id_no) FROM purchase_order"));
        // The copied order gets its own id 2, and its lines duplicate those of order 1.
        assertEquals("Rice 2.0,Wheat 1.0", one(main, "SELECT group_concat(purchase_item||' '||purchase_qty) FROM purchase_order_item WHERE purchase_order_id=2"));
    }

    @Test
    public void detailDeleteRemovesTheOrderItsItemsAndAddressAndCallDialsTheVendor() {
        MainActivity main = start();
        saveOrder(main, "12.5x2");
        openDetail(main);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(main, R.id.btn_Call);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:9876543210", call.getAction() + " " + call.getDataString());
        // Before deletion there is exactly one row in each of the three tables, so "0 0 0"
        // afterwards shows all of them were cleared.
        assertEquals("1 1 1", one(main, COUNTS));

        tap(main, R.id.ll_fab_delete);
        confirm();
        assertEquals("Order deleted", ShadowToast.getTextOfLatestToast());
        assertEquals("Purchase Order List", current(main).getTag());
        assertEquals("0 0 0", one(main, COUNTS));
    }

    @Test
    public void detailCreateGoodsInwardOpensTheInwardScreenForTheOrder() {
        MainActivity main = start();
        saveOrder(main, "12.5x2");
        openDetail(main);
        // The goods inward screen receives the order's id as the "order_id" argument; here that id
        // is 1, the only saved order.
        shadowOf(main).clickMenuItem(R.id.order_dispatch);
        idle();
        assertEquals("goods_inward", current(main).getTag());
        assertEquals(1, current(main).getArguments().getInt("order_id"));
    }

    @Test
    public void detailPrintsTheOrderOnAPairedBluetoothPrinter() throws Exception {
        MainActivity main = start();
        saveOrder(main, "12.5x2", "20x1");
        recordPurchase(main, "printSubscription");
        // These config rows and the print subscription are set before the detail opens, so the
        // print option finds printing set up and a paired printer available.
        config(main, "printer configuration", "1");
        config(main, "is config on for 2 inch", "1");
        config(main, "Small", "1");
        pairedPrinter(main);
        openDetail(main);
        share(main, R.id.purchase_share_print);
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The socket is read through a lambda, so drain gets the socket that exists when it reads,
        // not the value at this line, which comes before any device has been chosen.
        Thread reader = drain(printed, () -> FragmentPurchaseOrderDetail.mmSocket);
        list(ShadowDialog.getLatestDialog().findViewById(R.id.bluetooth_recycler_view)).getChildAt(0).findViewById(R.id.ll_blueTooth).performClick();
        idle();
        // join has a time limit, so a print that never arrives fails the assertion below instead
        // of hanging the test.
        reader.join(5000);
        String receipt = printed.toString("UTF-8");
        assertTrue(receipt, receipt.contains("Acme Mills") && receipt.contains("9876543210") && receipt.contains("Rice") && receipt.contains("Wheat"));
    }

    // ---- helpers ----

    private static void openDetail(MainActivity main) {
        // The first row is the newest order, which is always the one these tests mean to open.
        list(main, R.id.purchase_order_list).getChildAt(0).findViewById(R.id.rl_order_detail_view).performClick();
        idle();
        assertEquals("Purchase Order Details", current(main).getTag());
    }

    private static void selectAll(MainActivity main) {
        // A long press enters selection mode, which makes the select-all checkbox available for
        // the tap that follows.
        list(main, R.id.purchase_order_list).getChildAt(0).findViewById(R.id.rl_delete_layout).performLongClick();
        idle();
        tap(main, R.id.checkbox_selectAll_purchase);
    }

    private static void share(MainActivity main, int option) {
        // The share button opens a dialog of options; the chosen option is clicked inside that
        // dialog.
        tap(main, R.id.ll_fab_share);
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        idle();
    }

    /**
     * Builds "#id vendor" for each attached row, separated by commas, in the order the rows are
     * shown. Only rows laid out as children are included.
     */
    private static String rowTexts(MainActivity main) {
        RecyclerView orders = list(main, R.id.purchase_order_list);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < orders.getChildCount(); i++) {
            texts.append(i == 0 ? "" : ",").append(text(orders.getChildAt(i).findViewById(R.id.purchase_order_id)))
                    .append(' ').append(text(orders.getChildAt(i).findViewById(R.id.purchase_party_name_)));
        }
        return texts.toString();
    }

    private static File onlyFile(MainActivity main, String dir) {
        // Exports go to the named subfolder of the app's external files directory.
        File[] files = main.getExternalFilesDir(dir).listFiles();
        // Asserting exactly one file also catches a second export that was left behind.
        assertEquals(1, files.length);
        return files[0];
    }

    private static String pdfText(File file) throws Exception {
        PdfReader reader = new PdfReader(file.getPath());
        StringBuilder text = new StringBuilder();
        // iText numbers pages from 1, so the loop runs from 1 to getNumberOfPages() inclusive.
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(PdfTextExtractor.getTextFromPage(reader, page)).append('\n');
        }
        // The reader is closed once all pages have been read, before the text is returned.
        reader.close();
        return text.toString();
    }
}
