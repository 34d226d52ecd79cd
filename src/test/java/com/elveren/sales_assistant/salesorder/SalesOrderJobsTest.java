package com.elveren.sales_assistant.salesorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.AppTestSupport;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Category.ViewModel.CategoryViewModel;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ShippingHandling;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.ProductModel;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.OrderAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every sales job as a user reaches it from the dashboard or drawer: orders taken on the Standard, Tax and Inventory
 * forms and the sales cart; the order list and detail; drafts and quotes; the order history message builder with its
 * Daily Sales Report; customer and product sales history; and Bluetooth receipts, read from a shadow printer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SalesOrderJobsTest.PrinterDevice.class)
public class SalesOrderJobsTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the roots of the first run in a static cache; each test has its own files dir.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        main = AppTestSupport.startApp();
        for (String name : new String[]{"Acme", "Bolt"}) {
            SetGetPartyName customer = new SetGetPartyName();
            customer.setPartyName(name);
            customer.setCustomerCode(name.substring(0, 1));
            customer.setCity("Pune");
            customer.setContactNo("5550100");
            new CustomerViewModel(main).add(customer, new ArrayList<>(), true);
        }
        addProduct("Widget", "P1", "Tools", 12.5f, "8901");
        addProduct("Bread", "P2", "Food", 3f, "");
    }

    @Test
    public void standardFormSavesProductPickedByCategoryAndSearchWithRateAndComment() throws Exception {
        Fragment form = standardForm(0);
        Spinner category = form.getView().findViewById(R.id.category_spinner);
        category.setSelection(2);
        AppTestSupport.idle();
        assertEquals("Tools", category.getSelectedItem());
        ((SearchView) form.getView().findViewById(R.id.search_product)).setQuery("wid", false);
        AppTestSupport.settle();
        View row = widgetRow(form.getView().findViewById(R.id.card_recycler_view));
        ((EditText) row.findViewById(R.id.rate)).setText("15");
        row.findViewById(R.id.plus).performClick();
        row.findViewById(R.id.plus).performClick();
        ((EditText) form.getView().findViewById(R.id.comment)).setText("Rush");
        save(form, R.id.ll_fab_save_only);

        assertEquals(main.getString(R.string.order_saved), ShadowToast.getTextOfLatestToast());
        assertEquals("Sales Order List", AppTestSupport.current(main).getTag());
        assertEquals("Acme|Rush|30|Widget|2|15", query("SELECT o.order_party_name, o.note, o.total_amount, i.item, i.qty, i.rate"
                + " FROM orders o JOIN order_item i ON i.order_id = o.orderId_no"));
    }

    /** Commission on, 10 Widgets in stock at a fixed commission of 2.5 each: two Widgets ordered earn 5. */
    @Test
    public void standardFormSavesTheProductsCommission() {
        setConfig("is_commission_module", true);
        addWidgetStock(10.0);
        new DatabaseHandler(main).getWritableDatabase().execSQL("INSERT INTO osc_product_commission"
                + " (product_code, product_name, comm_product_value, comm_cal_type, status) VALUES ('P1', 'Widget', 2.5, 'Fixed', 1)");
        save(standardForm(2), R.id.ll_fab_save_only);
        assertEquals("Widget|2|5.0", query("SELECT item, qty, comm_amount FROM order_item"));
    }

    /** A rate typed with a decimal comma cannot be read: saving the order fails and keeps none of it, and saving the quote stores nothing. */
    @Test
    public void standardFormWithAnUnreadableRateSavesNoOrderWithoutItsItems() {
        Fragment form = standardForm(0);
        View row = widgetRow(form.getView().findViewById(R.id.card_recycler_view));
        ((EditText) row.findViewById(R.id.rate)).setText("12,50");
        row.findViewById(R.id.plus).performClick();
        save(form, R.id.ll_fab_save_only);
        assertEquals(main.getString(R.string.failed_msg), ShadowToast.getTextOfLatestToast());
        assertEquals("0", query("SELECT COUNT(*) FROM orders"));
        save(form, R.id.ll_fab_quote_only);
        assertEquals("0", query("SELECT COUNT(*) FROM quote"));
    }

    /** A fresh install: the 28th picked on the form is shown, stored and listed as the 28th. */
    @Test
    public void standardFormKeepsThePickedDate() {
        Fragment form = standardForm(1);
        pickDate(form.getView().findViewById(R.id.ll_date_layout), 28);
        String shown = ((TextView) form.getView().findViewById(R.id.date_value)).getText().toString();
        save(form, R.id.ll_fab_save_only);
        Fragment list = AppTestSupport.current(main);
        String listed = ((TextView) row(list, R.id.order_list, 0).findViewById(R.id.date)).getText().toString();
        assertEquals("11/28/2026|2026/11/28|11/28/2026", shown + "|" + query("SELECT substr(date, 1, 10) FROM orders") + "|" + listed);
    }

    @Test
    public void standardFormTakesProductFromBarcodeScanResult() {
        Fragment form = standardForm(0);
        Dialog popup = scanWidget();
        popup.findViewById(R.id.plus).performClick();
        popup.findViewById(R.id.btn_close).performClick();
        save(form, R.id.ll_fab_save_only);
        assertEquals("Widget|2", query("SELECT item, qty FROM order_item"));
    }

    /** Scans the Widget's barcode on the form shown and returns the pop-up it opens. */
    private Dialog scanWidget() {
        shadowOf(main).clickMenuItem(R.id.scanner);
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "8901"));
        AppTestSupport.idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Widgets picked, then a scan of a Widget with quantity 0 takes it off the order. */
    @Test
    public void standardFormScanOfQuantityZeroTakesTheProductOff() {
        Fragment form = standardForm(2);
        Dialog popup = scanWidget();
        ((EditText) popup.findViewById(R.id.qty)).setText("0");
        popup.findViewById(R.id.btn_close).performClick();
        widgetRow(form.getView().findViewById(R.id.card_recycler_view));
        save(form, R.id.ll_fab_save_only);
        assertEquals(main.getString(R.string.please_add_product), ShadowToast.getTextOfLatestToast());
        assertEquals("0", query("SELECT COUNT(*) FROM order_item"));
    }

    /** 2.5 Widgets typed on the form: a scan of a Widget offers 3.5, and the order keeps it. */
    @Test
    public void standardFormScanOfAFractionalQuantityOffersOneMore() {
        Fragment form = standardForm(0);
        ((EditText) widgetRow(form.getView().findViewById(R.id.card_recycler_view)).findViewById(R.id.qty)).setText("2.5");
        ((Spinner) form.getView().findViewById(R.id.category_spinner)).setSelection(2);
        AppTestSupport.idle();
        Dialog popup = scanWidget();
        assertEquals("3.5", ((EditText) popup.findViewById(R.id.qty)).getText().toString());
        popup.findViewById(R.id.btn_close).performClick();
        save(form, R.id.ll_fab_save_only);
        assertEquals("Widget|3.5", query("SELECT item, qty FROM order_item"));
    }

    @Test
    public void standardFormSavesAndContinuesThenKeepsDraftAndQuote() {
        standardForm(2).getView().findViewById(R.id.submit).performClick();
        choose(R.id.save_continue_order);
        assertEquals("Standard Order Form", AppTestSupport.current(main).getTag());
        assertEquals("1|Acme|25", query("SELECT orderId_no, order_party_name, total_amount FROM orders"));

        standardForm(1).getView().findViewById(R.id.ll_fab_draft).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        AppTestSupport.idle();
        assertEquals("Acme|12.5|Widget|1", query("SELECT d.customer_name, d.amount, i.name, i.qty FROM osc_draft_order d"
                + " JOIN osc_draft_order_item i ON i.draft_id = d.id"));

        save(standardForm(3), R.id.ll_fab_quote_only);
        assertEquals("quote_list", AppTestSupport.current(main).getTag());
        assertEquals("Acme|37.5|Widget|3", query("SELECT q.customer_name, q.total_amount, i.product_name, i.product_qty FROM quote q"
                + " JOIN quote_item i ON i.quote_id = q.id"));
    }

    @Test
    public void standardFormSharesOrderAsTextPdfAndXls() {
        standardForm(2).getView().findViewById(R.id.submit).performClick();
        choose(R.id.save_share_text);
        Intent text = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains("Widget - 2 - Kg@12.50"));
        standardForm(1).getView().findViewById(R.id.submit).performClick();
        choose(R.id.save_share_pdf);
        assertShared("application/pdf", "SalesOrderPdf");
        standardForm(1).getView().findViewById(R.id.submit).performClick();
        choose(R.id.save_share_excel);
        assertShared("application/vnd.ms-excel", "SalesOrderExcel");
        assertEquals("3", query("SELECT COUNT(*) FROM orders"));
    }

    @Test
    public void salesCartChecksOutTheStandardFormOrder() {
        standardForm(3).getView().findViewById(R.id.ll_fab_cart).performClick();
        AppTestSupport.idle();
        Fragment cart = AppTestSupport.current(main);
        assertEquals("Sales Cart Order Form", cart.getTag());
        save(cart, R.id.ll_fab_save);
        assertEquals(main.getString(R.string.order_saved), ShadowToast.getTextOfLatestToast());
        assertEquals("Acme|37.5|Widget|3", query("SELECT o.order_party_name, o.total_amount, i.item, i.qty FROM orders o"
                + " JOIN order_item i ON i.order_id = o.orderId_no"));
    }

    /** A slip printed from the sales cart for a product named past 40 characters prints the whole name, and the cart is emptied after the save. */
    @Test
    public void salesCartPrintsAProductNamedPastTwoLines() throws Exception {
        pairPrinter();
        AppTestSupport.recordPurchase(main, "printSubscription");
        addProduct("Stainless steel kitchen knife set with wooden block", "P3", "Tools", 40f, "");
        Fragment form = standardForm(0);
        ((SearchView) form.getView().findViewById(R.id.search_product)).setQuery("stainless", false);
        AppTestSupport.settle();
        firstRow(form.getView().findViewById(R.id.card_recycler_view)).findViewById(R.id.plus).performClick();
        form.getView().findViewById(R.id.ll_fab_cart).performClick();
        AppTestSupport.idle();
        AppTestSupport.current(main).getView().findViewById(R.id.ll_fab_print_save).performClick();
        pickPrinterAndConfirm();
        String receipt = receipt();
        assertTrue(receipt, receipt.contains("Stainless steel kitc") && receipt.contains("hen knife set with wooden block") && receipt.contains(main.getString(R.string.thank_you)));
        assertEquals("1|0", query("SELECT COUNT(*) FROM orders") + "|" + new ShoppingCart(main).getCartCount());
    }

    /** A slip printed from the sales cart for an order of a long series prints its ID and date on one line. */
    @Test
    public void salesCartPrintsTheIdOfALongSeries() {
        pairPrinter();
        AppTestSupport.recordPurchase(main, "printSubscription");
        // As the series settings store an active series.
        new DatabaseHandler(main).getWritableDatabase().execSQL("INSERT INTO app_config_data (config_name, config_value) VALUES ('sales_order_series', 'SO-NORTH-2026-')");
        standardForm(1).getView().findViewById(R.id.ll_fab_cart).performClick();
        AppTestSupport.idle();
        AppTestSupport.current(main).getView().findViewById(R.id.ll_fab_print_save).performClick();
        pickPrinterAndConfirm();
        String receipt = receipt();
        assertTrue(receipt, receipt.contains("ID:#SO-NORTH-2026-1Date: ") && receipt.contains(main.getString(R.string.thank_you)));
    }

    /** Today's order: the cart takes a delivery date seven weeks on, keeps it on the saved order, and refuses yesterday. */
    @Test
    public void salesCartTakesALaterDeliveryDateAndRefusesAnEarlierOne() {
        standardForm(3).getView().findViewById(R.id.ll_fab_cart).performClick();
        AppTestSupport.idle();
        Fragment cart = AppTestSupport.current(main);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        pickCartDate(cart, day);
        assertEquals(main.getString(R.string.delivery_date_msg), ShadowToast.getTextOfLatestToast());
        day.add(Calendar.DAY_OF_MONTH, 50);
        pickCartDate(cart, day);
        String shown = ((TextView) cart.getView().findViewById(R.id.delivery_date)).getText().toString();
        assertEquals(new SimpleDateFormat("MM/dd/yyyy").format(day.getTime()), shown);
        save(cart, R.id.ll_fab_save);
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(day.getTime()), query("SELECT substr(delivery_date, 1, 10) FROM orders"));
    }

    /** Order #1 of two, updated with a PDF from the sales cart and from the Standard form (share and open): each PDF shows #1. */
    @Test
    public void editedOrderPdfsShowTheEditedOrder() throws Exception {
        addTwoOrders();
        editOrderOne().getView().findViewById(R.id.ll_fab_cart).performClick();
        AppTestSupport.idle();
        AppTestSupport.current(main).getView().findViewById(R.id.ll_fab_save_more).performClick();
        choose(R.id.save_share_pdf);
        assertEquals("[#1]", pdfOrderIds().toString());
        for (int option : new int[]{R.id.save_share_pdf, R.id.save_open_pdf}) {
            editOrderOne().getView().findViewById(R.id.submit).performClick();
            choose(option);
            assertEquals("[#1]", pdfOrderIds().toString());
        }
    }

    private Fragment editOrderOne() {
        openDetail(1).getView().findViewById(R.id.ll_fab_edit).performClick();
        AppTestSupport.idle();
        return AppTestSupport.current(main);
    }

    /** The order numbers ("#" and digits) the PDFs written so far show; the files are removed. */
    private List<String> pdfOrderIds() throws IOException {
        List<String> ids = new ArrayList<>();
        for (File pdf : main.getExternalFilesDir("Sales Assist/SalesOrderPdf").listFiles()) {
            Matcher id = Pattern.compile("#\\d+").matcher(PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getPath()), 1));
            while (id.find()) {
                ids.add(id.group());
            }
            pdf.delete();
        }
        return ids;
    }

    private void pickCartDate(Fragment cart, Calendar day) {
        cart.getView().findViewById(R.id.calender_cart).performClick();
        AppTestSupport.idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
    }

    @Test
    public void taxFormSavesOrderWithOrderTaxAndSharesIt() {
        save(taxForm(2), R.id.ll_fab_save_only);
        assertEquals("Sales Order List", AppTestSupport.current(main).getTag());
        assertEquals("Acme|25|26.00|Widget|2", query("SELECT o.order_party_name, o.total_amount, o.grand_total_amount, i.item, i.qty"
                + " FROM orders o JOIN order_item i ON i.order_id = o.orderId_no"));
        taxForm(2).getView().findViewById(R.id.ll_fab_save).performClick();
        choose(R.id.save_share_text);
        String text = shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("CGST 4% :₹ 1.00") && text.contains("Grand Total:  ₹ 26.00"));
        taxForm(2).getView().findViewById(R.id.ll_fab_save).performClick();
        choose(R.id.save_share_pdf);
        assertShared("application/pdf", "SalesOrderPdf");
        taxForm(2).getView().findViewById(R.id.ll_fab_save).performClick();
        choose(R.id.save_share_excel);
        assertShared("application/vnd.ms-excel", "SalesOrderExcel");
    }

    /** An order image picked from the phone and then deleted there before the tax order is saved: the order still saves. */
    @Test
    public void taxFormSavesAnOrderWhosePickedImageWasDeleted() throws Exception {
        Fragment form = taxForm(1);
        File photo = new File(main.getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        form.getView().findViewById(R.id.ll_fab_order_image).performClick();
        AppTestSupport.idle();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppTestSupport.idle();
        assertTrue(photo.delete());
        save(form, R.id.ll_fab_save_only);
        assertEquals("Sales Order List", AppTestSupport.current(main).getTag());
        assertEquals("Acme|13.00|Widget", query("SELECT o.order_party_name, o.grand_total_amount, i.item"
                + " FROM orders o JOIN order_item i ON i.order_id = o.orderId_no"));
    }

    @Test
    public void inventoryFormDeductsStockAndRefusesShortStock() {
        addWidgetStock(10.0);
        setConfig("manage_inventory", true);
        setConfig("deduct_stock_order_create", true);
        setConfig("allow_pre_order", false);
        save(inventoryForm(3), R.id.ll_fab_save_only);
        assertEquals("Acme|sales_order|stock_deduct|3", query("SELECT o.order_party_name, o.redirect_key, o.is_stock_deduct, i.qty"
                + " FROM orders o JOIN order_item i ON i.order_id = o.orderId_no"));
        assertEquals("7", query("SELECT qty FROM osc_inventory WHERE product_code = 'P1'"));
        assertEquals("7.0|-3.0", query("SELECT qty, movement FROM osc_stock_movement WHERE message = 'Product Ordered'"));

        save(inventoryForm(8), R.id.ll_fab_save_only);
        assertEquals(main.getString(R.string.order_valid_toast), ShadowToast.getTextOfLatestToast());
        assertEquals("1", query("SELECT COUNT(*) FROM orders"));
    }

    /** 2.5 Widgets typed on the inventory form: a scan of a Widget offers 3.5, and the order keeps it. */
    @Test
    public void inventoryFormScanOfAFractionalQuantityOffersOneMore() {
        Fragment form = inventoryForm(0);
        ((EditText) widgetRow(form.getView().findViewById(R.id.sales_card_recycler_view)).findViewById(R.id.sales_qty)).setText("2.5");
        AppTestSupport.idle();
        Dialog popup = scanWidget();
        assertEquals("3.5", ((EditText) popup.findViewById(R.id.qty)).getText().toString());
        popup.findViewById(R.id.btn_close).performClick();
        save(form, R.id.ll_fab_save_only);
        assertEquals("Widget|3.5", query("SELECT item, qty FROM order_item"));
    }

    @Test
    public void inventoryFormKeepsDraftAndSharesXls() {
        inventoryForm(2).getView().findViewById(R.id.ll_fab_draft).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        AppTestSupport.idle();
        assertEquals("Acme|sales_order|Widget|2", query("SELECT d.customer_name, d.template, i.name, i.qty FROM osc_draft_order d"
                + " JOIN osc_draft_order_item i ON i.draft_id = d.id"));
        inventoryForm(1).getView().findViewById(R.id.sales_submit).performClick();
        choose(R.id.save_share_excel);
        assertShared("application/vnd.ms-excel", "SalesOrderExcel");
        assertEquals("Acme|12.5", query("SELECT order_party_name, total_amount FROM orders"));
    }

    @Test
    public void printingNeedsThePrintSubscription() {
        pairPrinter();
        standardForm(2).getView().findViewById(R.id.ll_fab_print_save).performClick();
        AppTestSupport.idle();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_goto_subscription).isShown());
        assertEquals("0", query("SELECT COUNT(*) FROM orders"));
    }

    @Test
    public void formsSaveAndPrintTheirReceipts() {
        pairPrinter();
        AppTestSupport.recordPurchase(main, "printSubscription");
        standardForm(2).getView().findViewById(R.id.ll_fab_print_save).performClick();
        pickPrinterAndConfirm();
        String receipt = receipt();
        assertTrue(receipt, receipt.contains("ID:#1") && receipt.contains("Acme") && receipt.contains("Widget"));
        assertTrue(receipt, receipt.contains("Total Amount") && receipt.contains("25.00") && receipt.contains("\u001ba\u0001Thank You"));

        taxForm(1).getView().findViewById(R.id.ll_fab_print_save).performClick();
        pickPrinterAndConfirm();
        receipt = receipt();
        assertTrue(receipt, receipt.contains("ID:#2") && receipt.contains("Sub Total") && receipt.contains("Grand Amount                         13.00"));

        inventoryForm(1).getView().findViewById(R.id.ll_fab_print_save).performClick();
        pickPrinterAndConfirm();
        receipt = receipt();
        assertTrue(receipt, receipt.contains("ID:#3") && receipt.contains("Widget") && receipt.contains("12.50"));
        assertEquals("3", query("SELECT COUNT(*) FROM orders"));
    }

    /** A tax order of a Widget and a Bread with the order tax, printed with tax details in each 2-inch text size: each receipt lists both. */
    @Test
    public void taxFormReceiptsWithTaxDetailsListEveryProduct() {
        pairPrinter();
        AppTestSupport.recordPurchase(main, "printSubscription");
        setConfig("print tax details", true);
        setConfig("Small", false);
        for (String size : new String[]{"Small", "Medium", "Large"}) {
            setConfig(size, true);
            Fragment form = taxForm(1);
            form.getView().findViewById(R.id.plus_image).performClick();
            AppTestSupport.idle();
            Dialog products = ShadowDialog.getLatestDialog();
            firstRow(products.findViewById(R.id.add_products)).findViewById(R.id.plus).performClick();
            products.findViewById(R.id.btn_submit).performClick();
            form.getView().findViewById(R.id.ll_fab_print_save).performClick();
            pickPrinterAndConfirm();
            String receipt = receipt();
            assertTrue(size + ": " + receipt, receipt.contains("Widget") && receipt.contains("Bread") && receipt.contains("@CGST"));
            setConfig(size, false);
        }
    }

    /** A tax order with a courier charge and a product named past one line, printed with tax details in small and large 2-inch text: only the tax is listed under each product. */
    @Test
    public void taxFormReceiptsListOnlyTaxesUnderALongProductName() {
        pairPrinter();
        AppTestSupport.recordPurchase(main, "printSubscription");
        setConfig("print tax details", true);
        addProduct("Cordless drill and driver kit with two batteries", "P3", "Tools", 40f, "");
        ShippingHandling courier = new ShippingHandling();
        courier.setshippingLabel("Courier");
        courier.setShippingValue("5");
        new ExtraViewModel(main).addShipping(new ArrayList<>(Collections.singletonList(courier)));
        setConfig("Small", false);
        for (String size : new String[]{"Small", "Large"}) {
            setConfig(size, true);
            Fragment form = taxForm(1);
            form.getView().findViewById(R.id.plus_image).performClick();
            AppTestSupport.idle();
            Dialog products = ShadowDialog.getLatestDialog();
            RecyclerView list = products.findViewById(R.id.add_products);
            firstRow(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString().startsWith("Cordless")) {
                    list.getChildAt(i).findViewById(R.id.plus).performClick();
                }
            }
            products.findViewById(R.id.btn_submit).performClick();
            Spinner shipping = form.getView().findViewById(R.id.spinner_shipping);
            for (int i = 0; i < shipping.getCount(); i++) {
                if ("Courier".equals(((ShippingHandling) shipping.getItemAtPosition(i)).getshippingLabel())) {
                    shipping.setSelection(i);
                }
            }
            AppTestSupport.idle();
            form.getView().findViewById(R.id.ll_fab_print_save).performClick();
            pickPrinterAndConfirm();
            String receipt = receipt();
            assertTrue(size + ": " + receipt, receipt.contains("Cordless") && receipt.contains("@CGST") && !receipt.contains("@Courier"));
            setConfig(size, false);
        }
    }

    /** A 2-inch receipt in small and in medium text prints the first 25 characters of a long name whole, even where its tail recurs in them. */
    @Test
    public void standardFormReceiptsKeepTheHeadOfALongProductName() throws Exception {
        pairPrinter();
        AppTestSupport.recordPurchase(main, "printSubscription");
        addProduct("Olive Oil Extra Virgin 1L Oil", "P3", "Food", 5f, "");
        setConfig("Small", false);
        for (String size : new String[]{"Small", "Medium"}) {
            setConfig(size, true);
            Fragment form = standardForm(0);
            ((SearchView) form.getView().findViewById(R.id.search_product)).setQuery("olive", false);
            AppTestSupport.settle();
            firstRow(form.getView().findViewById(R.id.card_recycler_view)).findViewById(R.id.plus).performClick();
            form.getView().findViewById(R.id.ll_fab_print_save).performClick();
            pickPrinterAndConfirm();
            String receipt = receipt();
            assertTrue(size + ": " + receipt, receipt.contains("Olive Oil Extra Virgin 1L"));
            setConfig(size, false);
        }
    }

    /** The discount dialog saved with a type and no amount: the tax form opens again with the cart it keeps. */
    @Test
    public void taxFormOpensAgainAfterADiscountWithoutAmount() {
        Fragment form = taxForm(1);
        form.getView().findViewById(R.id.ll_fab_discount).performClick();
        AppTestSupport.idle();
        Dialog discount = ShadowDialog.getLatestDialog();
        ((Spinner) discount.findViewById(R.id.spinner_discount_type)).setSelection(1);
        discount.findViewById(R.id.btn_save_discount).performClick();
        AppTestSupport.idle();
        form = AppTestSupport.navigate(main, "Tax Order Form", null);
        assertEquals("Tax Order Form", AppTestSupport.current(main).getTag());
        assertTrue(form.getView().isShown());
    }

    /** 2.5 Widgets on the tax form, then the Widget scanned: the pop-up offers 3.5 and the order takes them. */
    @Test
    public void taxFormScanOfAFractionalQuantityOffersOneMore() {
        Fragment form = form("Tax Order Form", R.id.customer_name_spinner, 0, 0, 0);
        form.getView().findViewById(R.id.plus_image).performClick();
        AppTestSupport.idle();
        Dialog products = ShadowDialog.getLatestDialog();
        ((EditText) widgetRow(products.findViewById(R.id.add_products)).findViewById(R.id.qty)).setText("2.5");
        products.findViewById(R.id.btn_submit).performClick();
        AppTestSupport.idle();
        Dialog popup = scanWidget();
        assertEquals("3.5", ((EditText) popup.findViewById(R.id.qty)).getText().toString());
        popup.findViewById(R.id.btn_close).performClick();
        ((Spinner) form.getView().findViewById(R.id.spinner_shipping)).setSelection(2);
        ((Spinner) form.getView().findViewById(R.id.spinner_tax)).setSelection(3);
        AppTestSupport.idle();
        save(form, R.id.ll_fab_save_only);
        assertEquals("Widget|3.5", query("SELECT item, qty FROM order_item"));
    }

    /** A Widget taken from a scan, then deleted from the tax form that never opened its discount dialog. */
    @Test
    public void taxFormDeletesTheLastProductAfterAScan() {
        Fragment form = taxForm(1);
        Dialog popup = scanWidget();
        popup.findViewById(R.id.btn_close).performClick();
        AppTestSupport.idle();
        firstRow(form.getView().findViewById(R.id.order_products)).findViewById(R.id.ib_delete_tax_product).performClick();
        AppTestSupport.idle();
        assertEquals(main.getString(R.string.product_deleted_from_list), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) form.getView().findViewById(R.id.order_products)).getAdapter().getItemCount());
    }

    /** Widget taxed CGST 4% and SGST 5%, Bread UGST 18% (the taxes list in rate order, Widget's two first); the Widget deleted: the order keeps only Bread's tax. */
    @Test
    public void taxFormDeletedProductTakesAllItsTaxes() {
        Fragment form = taxedWidgetAndBread();
        deleteWidgetAndSave(form);
        assertEquals("Bread|3.54", query("SELECT i.item, o.grand_total_amount FROM orders o JOIN order_item i ON i.order_id = o.orderId_no"));
    }

    /** The taxed Widget scanned, its pop-up submitted, then deleted: the order keeps only Bread's tax. */
    @Test
    public void taxFormProductDeletedAfterAScanTakesItsTaxes() {
        Fragment form = taxedWidgetAndBread();
        scanWidget().findViewById(R.id.btn_close).performClick();
        AppTestSupport.idle();
        deleteWidgetAndSave(form);
        assertEquals("Bread|3.54", query("SELECT i.item, o.grand_total_amount FROM orders o JOIN order_item i ON i.order_id = o.orderId_no"));
    }

    /** The taxed Widget scanned to 2: its CGST 4% and SGST 5% are taken on 25, so the order totals 25 + 3 + 1 + 1.25 + 0.54. */
    @Test
    public void taxFormScanRetakesTheProductsTaxesOnItsNewQuantity() {
        Fragment form = taxedWidgetAndBread();
        scanWidget().findViewById(R.id.btn_close).performClick();
        ((Spinner) form.getView().findViewById(R.id.spinner_shipping)).setSelection(2);
        AppTestSupport.idle();
        save(form, R.id.ll_fab_save_only);
        assertEquals("30.79", query("SELECT grand_total_amount FROM orders"));
    }

    /** A Widget and a Bread, both taxable in class GST, on the tax form: Widget taxed CGST 4% and SGST 5%, Bread UGST 18%. */
    private Fragment taxedWidgetAndBread() {
        new DatabaseHandler(main).getWritableDatabase().execSQL("UPDATE productList SET tax_class = 'GST', tax_status = 'Taxable'");
        Fragment form = form("Tax Order Form", R.id.customer_name_spinner, 0, 0, 0);
        form.getView().findViewById(R.id.plus_image).performClick();
        AppTestSupport.idle();
        Dialog products = ShadowDialog.getLatestDialog();
        RecyclerView list = products.findViewById(R.id.add_products);
        firstRow(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).findViewById(R.id.plus).performClick();
        }
        products.findViewById(R.id.btn_submit).performClick();
        AppTestSupport.idle();
        checkTaxes(form, "Widget", "CGST 4%", "SGST 5%");
        checkTaxes(form, "Bread", "UGST 18%");
        return form;
    }

    /** Deletes the Widget's row of the tax form, picks no shipping and saves the order. */
    private void deleteWidgetAndSave(Fragment form) {
        RecyclerView rows = form.getView().findViewById(R.id.order_products);
        firstRow(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.product_name)).getText().toString().equals("Widget")) {
                rows.getChildAt(i).findViewById(R.id.ib_delete_tax_product).performClick();
            }
        }
        ((Spinner) form.getView().findViewById(R.id.spinner_shipping)).setSelection(2);
        AppTestSupport.idle();
        save(form, R.id.ll_fab_save_only);
    }

    /** Ticks the named taxes in the add-tax dialog of the product's row on the tax form and confirms it. */
    private void checkTaxes(Fragment form, String product, String... taxes) {
        RecyclerView rows = form.getView().findViewById(R.id.order_products);
        firstRow(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.product_name)).getText().toString().equals(product)) {
                rows.getChildAt(i).findViewById(R.id.add_tax).performClick();
            }
        }
        AppTestSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rates = dialog.findViewById(R.id.tax_recycler);
        firstRow(rates);
        for (String tax : taxes) {
            for (int i = 0; i < rates.getChildCount(); i++) {
                if (((TextView) rates.getChildAt(i).findViewById(R.id.tax_lable)).getText().toString().startsWith(tax + "(")) {
                    ((CheckBox) rates.getChildAt(i).findViewById(R.id.cb_tax)).setChecked(true);
                }
            }
        }
        dialog.findViewById(R.id.btn_OK).performClick();
        AppTestSupport.idle();
    }

    /** A medium-text 2-inch receipt prints a comment longer than the room beside its label. */
    @Test
    public void standardFormMediumReceiptPrintsALongComment() {
        pairPrinter();
        AppTestSupport.recordPurchase(main, "printSubscription");
        setConfig("print comment", true);
        setConfig("Small", false);
        setConfig("Medium", true);
        Fragment form = standardForm(1);
        ((EditText) form.getView().findViewById(R.id.comment)).setText("Leave at the back gate after noon");
        form.getView().findViewById(R.id.ll_fab_print_save).performClick();
        pickPrinterAndConfirm();
        String receipt = receipt();
        assertTrue(receipt, receipt.contains("Leave at the back gate after noon") && receipt.contains("Thank You"));
    }

    /** A tax order with a comment longer than a receipt line, printed 2-inch in medium and large text and 3-inch in small and large text: each receipt prints it whole. */
    @Test
    public void taxFormReceiptsPrintACommentLongerThanTheLine() {
        pairPrinter();
        AppTestSupport.recordPurchase(main, "printSubscription");
        String comment = "Leave at the back gate after noon and ring the shop before coming by";
        setConfig("print comment", true);
        setConfig("Small", false);
        for (String printer : new String[]{"2 inch Medium", "2 inch Large", "3 inch Small", "3 inch Large"}) {
            String[] widthAndSize = printer.split(" inch ");
            setConfig("is config on for 2 inch", widthAndSize[0].equals("2"));
            setConfig("is config on for 3 inch", widthAndSize[0].equals("3"));
            setConfig(widthAndSize[1], true);
            Fragment form = taxForm(1);
            ((EditText) form.getView().findViewById(R.id.comment_tax)).setText(comment);
            form.getView().findViewById(R.id.ll_fab_print_save).performClick();
            pickPrinterAndConfirm();
            String receipt = receipt();
            assertTrue(printer + ": " + receipt, receipt.contains(comment) && receipt.contains("Thank You"));
            setConfig(widthAndSize[1], false);
        }
    }

    /** A standard order with a comment, printed 2-inch and 3-inch in each text size while printing comments is off: no receipt carries the comment. */
    @Test
    public void standardFormReceiptsLeaveOutTheCommentWhenPrintingCommentsIsOff() {
        pairPrinter();
        AppTestSupport.recordPurchase(main, "printSubscription");
        setConfig("Small", false);
        for (String printer : new String[]{"2 inch Small", "2 inch Medium", "2 inch Large", "3 inch Small", "3 inch Large"}) {
            String[] widthAndSize = printer.split(" inch ");
            setConfig("is config on for 2 inch", widthAndSize[0].equals("2"));
            setConfig("is config on for 3 inch", widthAndSize[0].equals("3"));
            setConfig(widthAndSize[1], true);
            Fragment form = standardForm(1);
            ((EditText) form.getView().findViewById(R.id.comment)).setText("Ring the bell");
            form.getView().findViewById(R.id.ll_fab_print_save).performClick();
            pickPrinterAndConfirm();
            String receipt = receipt();
            assertTrue(printer + ": " + receipt, !receipt.contains("Ring the bell") && receipt.contains("Thank You"));
            setConfig(widthAndSize[1], false);
        }
    }

    @Test
    public void orderListAndDetailPrintTheirOrders() {
        pairPrinter();
        for (int quantity = 1; quantity <= 3; quantity++) {
            save(standardForm(quantity), R.id.ll_fab_save_only);
        }
        AppTestSupport.recordPurchase(main, "printSubscription");
        Fragment list = AppTestSupport.current(main);
        RecyclerView orders = list.getView().findViewById(R.id.order_list);
        firstRow(orders).findViewById(R.id.rl_order_detail_view).performLongClick();
        list.getView().findViewById(R.id.checkbox_selectAll_order).performClick();
        list.getView().findViewById(R.id.printImage_order).performClick();
        pickPrinterAndConfirm();
        String receipt = receipt();
        assertTrue(receipt, receipt.contains("ID:#1") && receipt.contains("ID:#2") && receipt.contains("ID:#3"));
        assertTrue(receipt, receipt.contains("= 12.5") && receipt.contains("= 37.5"));

        firstRow(orders).findViewById(R.id.rl_order_detail_view).performClick();
        AppTestSupport.idle();
        AppTestSupport.current(main).getView().findViewById(R.id.ll_fab_share).performClick();
        AppTestSupport.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.PrintOrder).performClick();
        pickPrinterAndConfirm();
        receipt = receipt();
        assertTrue(receipt, receipt.contains("ID:#3") && receipt.contains("37.50") && receipt.contains("\u001ba\u0001Thank You"));
    }

    /** A 3-inch receipt of an order with a grand total prints an attribute whose key and value pass one line. */
    @Test
    public void detailPrintsALongAttributeOnA3InchReceipt() {
        pairPrinter();
        setConfig("is config on for 2 inch", false);
        setConfig("is config on for 3 inch", true);
        addTwoOrders();
        new DatabaseHandler(main).getWritableDatabase().execSQL("UPDATE orders SET grand_total_amount = '25.00' WHERE orderId_no = 1");
        new DatabaseHandler(main).getWritableDatabase().execSQL("INSERT INTO osc_order_attribute_DETAIL (orderId_no, orderId_series, key, value, sort_order)"
                + " VALUES (1, '', 'Delivery Instructions', 'Ring the bell twice and leave the boxes by the back door', 1)");
        AppTestSupport.recordPurchase(main, "printSubscription");
        openDetail(1).getView().findViewById(R.id.ll_fab_share).performClick();
        AppTestSupport.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.PrintOrder).performClick();
        pickPrinterAndConfirm();
        String receipt = receipt();
        assertTrue(receipt, receipt.contains("Delivery InstructionsRing the bell twice and leave the boxes by the back door")
                && receipt.contains("Thank You"));
    }

    @Test
    public void listSearchesAndFiltersByStatusAndOrderDate() throws Exception {
        addTwoOrders();
        Fragment list = AppTestSupport.navigate(main, "Sales Order List", null);
        assertEquals("[Bolt, Acme]", customers(list));
        shadowOf(main).clickMenuItem(R.id.overflow_search);
        AppTestSupport.typeSearch(main.getSupportActionBar().getCustomView().findViewById(R.id.edtSearch), "bol");
        assertEquals("[Bolt]", customers(list));
        main.getSupportActionBar().getCustomView().findViewById(R.id.cancelbtn).performClick();

        shadowOf(main).clickMenuItem(R.id.overflow_filter);
        ShadowDialog.getLatestDialog().findViewById(R.id.open_order).performClick();
        assertEquals("[Acme]", customers(list));

        shadowOf(main).clickMenuItem(R.id.overflow_filter2);
        Dialog filter = ShadowDialog.getLatestDialog();
        ((Spinner) filter.findViewById(R.id.date_spinner)).setSelection(6);
        pickDate(filter.findViewById(R.id.from_date), 10);
        pickDate(filter.findViewById(R.id.to_date), 20);
        filter.findViewById(R.id.btn_submit).performClick();
        assertEquals("[Bolt]", customers(list));
    }

    @Test
    public void listColumnSettingsHideTheSwitchedOffColumn() {
        addTwoOrders();
        Fragment list = AppTestSupport.navigate(main, "Sales Order List", null);
        assertTrue(texts(row(list, R.id.order_list, 1)).contains("Open"));
        shadowOf(main).clickMenuItem(R.id.setting);
        AppTestSupport.idle();
        View settings = main.getSupportFragmentManager().findFragmentByTag("Order SalesOrder List Config").getView();
        settings.findViewById(R.id.switch_status).performClick();
        settings.findViewById(R.id.btn_done).performClick();
        AppTestSupport.idle();
        List<String> shown = texts(row(AppTestSupport.current(main), R.id.order_list, 1));
        assertFalse(shown.toString(), shown.contains("Open"));
        assertTrue(shown.toString(), shown.contains("5550100") && shown.contains("$ 25.00"));
    }

    @Test
    public void listDeletesOneBySwipeAndTheRestBySelection() {
        addTwoOrders();
        Fragment list = AppTestSupport.navigate(main, "Sales Order List", null);
        ((OrderAdapter) ((RecyclerView) list.getView().findViewById(R.id.order_list)).getAdapter()).deleteOrder(0);
        confirm();
        assertEquals(main.getString(R.string.order_deleted), ShadowToast.getTextOfLatestToast());
        assertEquals("1|1", query("SELECT GROUP_CONCAT(orderId_no), (SELECT GROUP_CONCAT(order_id) FROM order_item) FROM orders"));

        addOrder(3, "Bolt", "2026/12/02", "Open", 1);
        list = AppTestSupport.navigate(main, "Sales Order List", null);
        row(list, R.id.order_list, 0).findViewById(R.id.rl_order_detail_view).performLongClick();
        list.getView().findViewById(R.id.checkbox_selectAll_order).performClick();
        save(list, R.id.deleteImage_order);
        assertEquals("0|0", query("SELECT COUNT(*), (SELECT COUNT(*) FROM order_item) FROM orders"));
        assertEquals("[]", customers(list));
    }

    @Test
    public void listSharesPdfOfSelectionAndCopiesOnlyWithTheCopySubscription() {
        addTwoOrders();
        Fragment list = AppTestSupport.navigate(main, "Sales Order List", null);
        row(list, R.id.order_list, 0).findViewById(R.id.rl_order_detail_view).performLongClick();
        row(list, R.id.order_list, 1).findViewById(R.id.checkbox_deleteAll_order).performClick();
        list.getView().findViewById(R.id.pdf_order).performClick();
        assertShared("application/pdf", "SalesOrderPdf");

        row(list, R.id.order_list, 1).findViewById(R.id.sales_order_copy).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_goto_subscription).isShown());
        AppTestSupport.recordPurchase(main, "copyOrderSubscription");
        row(list, R.id.order_list, 1).findViewById(R.id.sales_order_copy).performClick();
        AppTestSupport.idle();
        Fragment form = AppTestSupport.current(main);
        assertEquals("Standard Order Form", form.getTag());
        save(form, R.id.ll_fab_save_only);
        assertEquals("Acme|2", query("SELECT o.order_party_name, i.qty FROM orders o JOIN order_item i ON i.order_id = o.orderId_no"
                + " WHERE o.orderId_no = 3"));
    }

    @Test
    public void detailEditsThenDeletesTheOrder() {
        addTwoOrders();
        Fragment detail = openDetail(1);
        assertTrue(texts(detail.getView()).containsAll(List.of("Acme", "#1", "Widget", "Open")));
        detail.getView().findViewById(R.id.ll_fab_edit).performClick();
        AppTestSupport.idle();
        Fragment form = AppTestSupport.current(main);
        assertEquals("Standard Order Form", form.getTag());
        widgetRow(form.getView().findViewById(R.id.card_recycler_view)).findViewById(R.id.plus).performClick();
        save(form, R.id.ll_fab_save_only);
        assertEquals(main.getString(R.string.order_updated), ShadowToast.getTextOfLatestToast());
        assertEquals("3|3", query("SELECT o.total_qty, i.qty FROM orders o JOIN order_item i ON i.order_id = o.orderId_no"
                + " WHERE o.orderId_no = 1"));

        save(AppTestSupport.current(main), R.id.ll_fab_delete);
        assertEquals("Sales Order List", AppTestSupport.current(main).getTag());
        assertEquals("2", query("SELECT GROUP_CONCAT(orderId_no) FROM orders"));
    }

    /** Order #1 of two, edited on the Standard and on the Inventory form: Done in the form's settings keeps the edit on #1. */
    @Test
    public void detailEditKeepsItsOrderThroughTheFormSettings() {
        addTwoOrders();
        editThroughSettings(R.id.card_recycler_view, R.id.plus);
        assertEquals("1|3\n2|3", query("SELECT orderId_no, total_qty FROM orders ORDER BY orderId_no"));

        new DatabaseHandler(main).getWritableDatabase().execSQL("UPDATE orders SET redirect_key = 'sales_order'");
        editThroughSettings(R.id.sales_card_recycler_view, R.id.sales_plus);
        assertEquals("1|4\n2|3", query("SELECT orderId_no, total_qty FROM orders ORDER BY orderId_no"));
    }

    /** Opens order #1's form from its detail, presses Done in the form's settings, adds a Widget and saves. */
    private void editThroughSettings(int products, int plus) {
        openDetail(1).getView().findViewById(R.id.ll_fab_edit).performClick();
        AppTestSupport.idle();
        Fragment form = AppTestSupport.current(main);
        shadowOf(main).clickMenuItem(R.id.setting);
        AppTestSupport.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_done).performClick();
        AppTestSupport.idle();
        widgetRow(form.getView().findViewById(products)).findViewById(plus).performClick();
        save(form, R.id.ll_fab_save_only);
    }

    @Test
    public void detailDispatchDeductsStockAndShowsTheOrderDispatched() {
        addTwoOrders();
        addWidgetStock(10.0);
        setConfig("manage_inventory", true);
        openDetail(1);
        shadowOf(main).clickMenuItem(R.id.order_dispatch);
        AppTestSupport.idle();
        assertEquals(main.getString(R.string.order_status_change), ShadowToast.getTextOfLatestToast());
        assertEquals("Dispatch|stock_deduct|8", query("SELECT order_status, is_stock_deduct,"
                + " (SELECT qty FROM osc_inventory WHERE product_code = 'P1') FROM orders WHERE orderId_no = 1"));
        assertTrue(texts(AppTestSupport.current(main).getView()).containsAll(List.of("#1", "Acme", "Dispatch")));

        shadowOf(main).clickMenuItem(R.id.order_dispatch);
        assertEquals(main.getString(R.string.order_already_dispatch), ShadowToast.getTextOfLatestToast());
        assertEquals("8", query("SELECT qty FROM osc_inventory WHERE product_code = 'P1'"));
    }

    /** The Widget renamed Bob's Widget, 10 in stock: dispatching order #1 of 2 leaves 8. */
    @Test
    public void detailDispatchDeductsTheStockOfANameWithAnApostrophe() {
        addTwoOrders();
        addWidgetStock(10.0);
        for (String table : new String[]{"productList SET short_name", "osc_inventory SET product_name", "order_item SET item"}) {
            new DatabaseHandler(main).getWritableDatabase().execSQL("UPDATE " + table + " = 'Bob''s Widget'");
        }
        setConfig("manage_inventory", true);
        openDetail(1);
        shadowOf(main).clickMenuItem(R.id.order_dispatch);
        AppTestSupport.idle();
        assertEquals("Dispatch|8", query("SELECT order_status, (SELECT qty FROM osc_inventory) FROM orders WHERE orderId_no = 1"));
    }

    /**
     * Acme's open order #1 kept from before the app stored each item's stock change (the column came by ALTER TABLE):
     * its dispatch keeps the 10 Widgets in stock.
     */
    @Test
    public void detailDispatchOfAnItemWithoutStockChangeKeepsTheStock() {
        addTwoOrders();
        new DatabaseHandler(main).getWritableDatabase().execSQL("UPDATE order_item SET stock_deduct_quantity_action = NULL");
        addWidgetStock(10.0);
        setConfig("manage_inventory", true);
        openDetail(1);
        shadowOf(main).clickMenuItem(R.id.order_dispatch);
        AppTestSupport.idle();
        assertEquals("Dispatch|10", query("SELECT order_status, (SELECT qty FROM osc_inventory WHERE product_code = 'P1')"
                + " FROM orders WHERE orderId_no = 1"));
    }

    @Test
    public void detailSharesTextPdfAndXlsAndOpensTheDeliveryMemo() {
        addTwoOrders();
        Fragment detail = openDetail(0);
        share(detail, R.id.share_as_text);
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).contains("Widget-3 Kg@$ 12.50=$ 37.50"));
        share(detail, R.id.share_as_pdf);
        assertShared("application/pdf", "SalesOrderPdf");
        share(detail, R.id.share_as_excel);
        assertShared("application/vnd.ms-excel", "SalesOrderExcel");

        shadowOf(main).clickMenuItem(R.id.order_dispatch_po);
        AppTestSupport.idle();
        Fragment memo = AppTestSupport.current(main);
        assertEquals("delivery_memo", memo.getTag());
        assertEquals(2, memo.getArguments().getInt("order_id_no"));
        assertEquals("Bolt", memo.getArguments().getString("order_party_name"));
    }

    @Test
    public void detailSharesTheStandardOrdersTotalAsText() {
        save(standardForm(2), R.id.ll_fab_save_only);
        share(openDetail(0), R.id.share_as_text);
        String text = shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Total Amount: ₹ 25.00") && !text.contains("Grand Total"));
    }

    @Test
    public void draftOpensIntoTheFormAndBecomesAnOrderAndDeleteRemovesIt() {
        for (int quantity = 1; quantity <= 2; quantity++) {
            standardForm(quantity).getView().findViewById(R.id.ll_fab_draft).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        }
        Fragment drafts = AppTestSupport.navigate(main, "Sales Order Draft", null);
        row(drafts, R.id.rv_draft_sales_order_list, 0).findViewById(R.id.iv_draft_detail).performClick();
        AppTestSupport.idle();
        Fragment form = AppTestSupport.current(main);
        assertEquals("Standard Order Form", form.getTag());
        save(form, R.id.ll_fab_save_only);
        assertEquals("Acme|2", query("SELECT o.order_party_name, i.qty FROM orders o JOIN order_item i ON i.order_id = o.orderId_no"));
        assertEquals("12.5|1", query("SELECT d.amount, i.qty FROM osc_draft_order d JOIN osc_draft_order_item i ON i.draft_id = d.id"));

        drafts = AppTestSupport.navigate(main, "Sales Order Draft", null);
        row(drafts, R.id.rv_draft_sales_order_list, 0).findViewById(R.id.iv_draft_delete).performClick();
        confirm();
        assertEquals(main.getString(R.string.draft_deleted), ShadowToast.getTextOfLatestToast());
        assertEquals("0|0", query("SELECT COUNT(*), (SELECT COUNT(*) FROM osc_draft_order_item) FROM osc_draft_order"));
    }

    @Test
    public void quoteDetailSharesEditsAndDeletesTheQuote() {
        save(standardForm(2), R.id.ll_fab_quote_only);
        row(AppTestSupport.current(main), R.id.quote_list, 0).findViewById(R.id.rl_order_detail_view).performClick();
        AppTestSupport.idle();
        Fragment detail = AppTestSupport.current(main);
        assertTrue(texts(detail.getView()).containsAll(List.of("Acme", "#1", "Widget")));
        share(detail, R.id.share_as_text);
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).contains("Widget-2 Kg@₹ 12.50=₹ 25.00"));
        share(detail, R.id.share_as_pdf);
        assertShared("application/pdf", "SalesOrderPdf");
        share(detail, R.id.share_as_excel);
        assertShared("application/vnd.ms-excel", "SalesOrderExcel");

        detail.getView().findViewById(R.id.ll_fab_2_edit).performClick();
        AppTestSupport.idle();
        Fragment form = AppTestSupport.current(main);
        widgetRow(form.getView().findViewById(R.id.card_recycler_view)).findViewById(R.id.plus).performClick();
        save(form, R.id.ll_fab_quote_only);
        assertEquals(main.getString(R.string.quote_updated), ShadowToast.getTextOfLatestToast());
        assertEquals("1|Acme|37.5|3", query("SELECT q.id, q.customer_name, q.total_amount, i.product_qty FROM quote q"
                + " JOIN quote_item i ON i.quote_id = q.id"));

        save(AppTestSupport.current(main), R.id.ll_fab_2_delete);
        assertEquals("0|0", query("SELECT COUNT(*), (SELECT COUNT(*) FROM quote_item) FROM quote"));
    }

    @Test
    public void quoteKeepsTheCustomersStateAndZipCode() {
        new DatabaseHandler(main).getWritableDatabase().execSQL("INSERT INTO osc_customer_address (code, address, city, state, zip_code, country, type)"
                + " VALUES ('A', '1 Main Rd', 'Pune', 'MH', '411001', 'IN', 'billing')");
        save(standardForm(2), R.id.ll_fab_quote_only);
        assertEquals("MH|411001", query("SELECT state, zipcode FROM quote_customer_address LIMIT 1"));
    }

    @Test
    public void orderHistoryBuildsMessageOfTodaysOrdersAndFindsACustomDateRange() {
        addOrder(1, "Acme", new SimpleDateFormat("yyyy/MM/dd").format(new Date()), "Open", 2);
        addOrder(2, "Bolt", "2026/11/15", "Open", 3);
        Fragment history = AppTestSupport.navigate(main, "Order History", null);
        history.getView().findViewById(R.id.btn_search).performClick();
        AppTestSupport.idle();
        row(history, R.id.orderlistView, 0).findViewById(R.id.order_checkbox).performClick();
        assertEquals(1, ((RecyclerView) history.getView().findViewById(R.id.orderlistView)).getAdapter().getItemCount());
        history.getView().findViewById(R.id.create).performClick();
        String message = shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(message, message.contains("Name: Acme") && message.contains("Widget-2Kg@$12.50=$25.00"));
        history.getView().findViewById(R.id.preview_msg).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.preview_message_dialog).isShown());

        ((Spinner) history.getView().findViewById(R.id.spinner_ordersSelect_byDate)).setSelection(2);
        pickDate(history.getView().findViewById(R.id.tv_from_date), 10);
        pickDate(history.getView().findViewById(R.id.tv_to_date), 20);
        history.getView().findViewById(R.id.btn_search).performClick();
        AppTestSupport.idle();
        assertEquals(1, ((RecyclerView) history.getView().findViewById(R.id.orderlistView)).getAdapter().getItemCount());
        assertTrue(texts(row(history, R.id.orderlistView, 0)).contains("#2"));
    }

    /** O'Neil's order of today: the order history finds it by the customer's name. */
    @Test
    public void orderHistoryFindsTheOrdersOfACustomerWithAnApostropheInTheName() {
        SetGetPartyName customer = new SetGetPartyName();
        customer.setPartyName("O'Neil");
        customer.setCustomerCode("O");
        new CustomerViewModel(main).add(customer, new ArrayList<>(), true);
        addOrder(1, "O'Neil", new SimpleDateFormat("yyyy/MM/dd").format(new Date()), "Open", 2);
        Fragment history = AppTestSupport.navigate(main, "Order History", null);
        ((CustomerSearchableSpinner) history.getView().findViewById(R.id.spinner_customer_names)).onSearchableItemClicked(null, 2, null);
        history.getView().findViewById(R.id.btn_search).performClick();
        AppTestSupport.idle();
        assertEquals(1, ((RecyclerView) history.getView().findViewById(R.id.orderlistView)).getAdapter().getItemCount());
    }

    @Test
    public void dailySalesReportWritesTheCustomersCsvOnlyWithItsSubscription() throws Exception {
        addOrder(1, "Acme", "2026/12/01", "Open", 2);
        Fragment history = AppTestSupport.navigate(main, "Order History", null);
        ((CustomerSearchableSpinner) history.getView().findViewById(R.id.spinner_customer_names)).onSearchableItemClicked(null, 0, null);
        history.getView().findViewById(R.id.btn_export_report).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_goto_subscription).isShown());
        assertEquals(0, main.getExternalFilesDir("Sales Assist/OrdersCSV").listFiles().length);

        AppTestSupport.recordPurchase(main, "DailySalesReport");
        history.getView().findViewById(R.id.btn_export_report).performClick();
        File[] files = main.getExternalFilesDir("Sales Assist/OrdersCSV").listFiles();
        assertTrue(files.length == 1 && files[0].getName().startsWith("DailySalesReport"));
        String csv = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(csv, csv.contains("\"01-12-2026\"") && csv.contains("\"Widget\",\"2\""));
    }

    @Test
    public void customerAndProductHistoryOpenFromTheForm() {
        addOrder(1, "Acme", "2026/11/15", "Open", 2);
        addOrder(2, "Acme", "2026/11/20", "Open", 4);
        standardForm(0).getView().findViewById(R.id.iv_order_history).performClick();
        AppTestSupport.idle();
        Fragment customerHistory = AppTestSupport.current(main);
        assertEquals("Sales Order customer History", customerHistory.getTag());
        assertEquals(2, ((RecyclerView) customerHistory.getView().findViewById(R.id.rv_customer_sales_history)).getAdapter().getItemCount());
        TextView expand = customerHistory.getView().findViewById(R.id.buttonExpandAll);
        expand.performClick();
        assertEquals(main.getString(R.string.Collapse_All), expand.getText().toString());

        main.getSupportFragmentManager().popBackStackImmediate();
        widgetRow(AppTestSupport.current(main).getView().findViewById(R.id.card_recycler_view)).findViewById(R.id.tv_name).performClick();
        AppTestSupport.idle();
        Fragment productHistory = AppTestSupport.current(main);
        assertEquals("Sales Order Product History", productHistory.getTag());
        List<String> second = texts(row(productHistory, R.id.product_name_list, 1));
        assertTrue(second.toString(), second.containsAll(List.of("2", "11/20/2026", "$12.50", "4")));
    }

    /** Acme's orders #SO1 and #1 share a number in two series; the customer's history lists both. */
    @Test
    public void customerHistoryKeepsBothOrdersOfOneNumberInTwoSeries() {
        addOrder(1, "Acme", "2026/11/15", "Open", 2);
        new DatabaseHandler(main).getWritableDatabase().execSQL("UPDATE orders SET orderId_series = 'SO'");
        new DatabaseHandler(main).getWritableDatabase().execSQL("UPDATE order_item SET order_id_series = 'SO'");
        addOrder(1, "Acme", "2026/11/20", "Open", 4);
        standardForm(0).getView().findViewById(R.id.iv_order_history).performClick();
        AppTestSupport.idle();
        Fragment customerHistory = AppTestSupport.current(main);
        assertEquals(2, ((RecyclerView) customerHistory.getView().findViewById(R.id.rv_customer_sales_history)).getAdapter().getItemCount());
    }

    /** Acme's alternate number goes on the order saved from the form; loading it by number or by dates reads it back. */
    @Test
    public void orderLoadedByNumberOrByDatesKeepsTheAlternateContact() {
        new DatabaseHandler(main).getWritableDatabase().execSQL("UPDATE partyName SET alternative_contact_no = '5550199' WHERE party_name = 'Acme'");
        save(standardForm(2), R.id.ll_fab_save_only);
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        DatabaseHandler orders = new DatabaseHandler(main);
        assertEquals("5550199|5550199|5550199", query("SELECT alternate_contact_no FROM orders") + "|"
                + orders.getLastUpdatedRowByOrder("", 1).getAlternateContactNo() + "|"
                + orders.getOrderByCustomDate("Acme", today, today).get(0).getAlternateContactNo());
    }

    private Fragment standardForm(int widgets) {
        return form("Standard Order Form", R.id.nameSpinner, R.id.card_recycler_view, R.id.plus, widgets);
    }

    private Fragment inventoryForm(int widgets) {
        return form("Inventory Order Form", R.id.nameSpinner_sales, R.id.sales_card_recycler_view, R.id.sales_plus, widgets);
    }

    /** Opens the form, picks Acme as the customer search dialog does and taps "+" on the Widget row. */
    private Fragment form(String tag, int customerSpinner, int products, int plus, int widgets) {
        Fragment form = AppTestSupport.navigate(main, tag, null);
        ((CustomerSearchableSpinner) form.getView().findViewById(customerSpinner)).onSearchableItemClicked(null, 1, null);
        AppTestSupport.idle();
        for (int i = 0; i < widgets; i++) {
            widgetRow(form.getView().findViewById(products)).findViewById(plus).performClick();
        }
        return form;
    }

    /** Widgets from the add-product list, no shipping and the order tax "CGST 4%". */
    private Fragment taxForm(int widgets) {
        Fragment form = form("Tax Order Form", R.id.customer_name_spinner, 0, 0, 0);
        form.getView().findViewById(R.id.plus_image).performClick();
        AppTestSupport.idle();
        Dialog products = ShadowDialog.getLatestDialog();
        for (int i = 0; i < widgets; i++) {
            widgetRow(products.findViewById(R.id.add_products)).findViewById(R.id.plus).performClick();
        }
        products.findViewById(R.id.btn_submit).performClick();
        ((Spinner) form.getView().findViewById(R.id.spinner_shipping)).setSelection(2);
        ((Spinner) form.getView().findViewById(R.id.spinner_tax)).setSelection(3);
        AppTestSupport.idle();
        return form;
    }

    private View widgetRow(RecyclerView list) {
        firstRow(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(list.getId() == R.id.sales_card_recycler_view ? R.id.sales_tv_name : R.id.tv_name);
            if (name.getText().toString().startsWith("Widget")) {
                return row;
            }
        }
        throw new AssertionError("no Widget row");
    }

    private View firstRow(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.getChildAt(0);
    }

    private void save(Fragment screen, int buttonId) {
        screen.getView().findViewById(buttonId).performClick();
        confirm();
    }

    /** Picks an option of the save dialog and answers its confirmation. */
    private void choose(int optionId) {
        AppTestSupport.idle();
        ShadowDialog.getLatestDialog().findViewById(optionId).performClick();
        confirm();
    }



    /** A paired printer and the print settings a user makes once: printing on, a 2-inch printer, small text. */
    private void pairPrinter() {
        ShadowBluetoothAdapter adapter = Shadow.extract(BluetoothAdapter.getDefaultAdapter());
        adapter.setEnabled(true);
        adapter.setBondedDevices(Collections.singleton(ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")));
        PrinterDevice.received = null;
        for (String key : new String[]{"printer configuration", "is config on for 2 inch", "Small"}) {
            setConfig(key, true);
        }
    }

    /** Taps the paired printer in the app's device list, then answers the save confirmation if one follows. */
    private void pickPrinterAndConfirm() {
        AppTestSupport.idle();
        firstRow(ShadowDialog.getLatestDialog().findViewById(R.id.bluetooth_recycler_view)).findViewById(R.id.ll_blueTooth).performClick();
        confirm();
    }

    /** The bytes written to the last printer socket the app opened. */
    private static String receipt() {
        try {
            byte[] bytes = new byte[PrinterDevice.received.available()];
            PrinterDevice.received.read(bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The paired printer. Each socket the screens open to it (by service UUID, or by the hidden channel-1 call the
     * stock shadow leaves to the framework) is a shadow socket whose output the test keeps; the screens write to the
     * last one opened.
     */
    @Implements(BluetoothDevice.class)
    public static class PrinterDevice extends ShadowBluetoothDevice {
        static PipedInputStream received;

        @Implementation
        protected BluetoothSocket createRfcommSocket(int channel) throws IOException {
            BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
            received = new PipedInputStream(1 << 16);
            ((ShadowBluetoothSocket) Shadow.extract(socket)).setOutputStream(new PipedOutputStream(received));
            return socket;
        }

        @Override
        @Implementation
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            return createRfcommSocket(1);
        }
    }

    private void addProduct(String name, String code, String category, float rate, String barcode) {
        new CategoryViewModel(main).addCategory(category, code, "");
        Product product = new Product();
        product.setShortName(name);
        product.setProductAlise(name);
        product.setCode(code);
        product.setStatus(1);
        product.setUnitOfMeasurement("Kg");
        product.setCatgoryName(category);
        product.setProductRate(rate);
        product.setSortOrder(1);
        product.setWeight(0f);
        product.setVolume(0f);
        product.setProductBarcodeCode(barcode);
        ArrayList<Product> products = new ArrayList<>();
        products.add(product);
        new ProductModel(main).addProductData(products, new ArrayList<>(), true);
    }

    private void addWidgetStock(double quantity) {
        Stock stock = new Stock();
        stock.setName("Widget");
        stock.setCode("P1");
        stock.setStockValue(quantity);
        stock.setLowStockQty(0.0);
        ArrayList<Stock> stocks = new ArrayList<>();
        stocks.add(stock);
        new DatabaseHandler(main).addStockToDb(stocks, new ArrayList<>(), true);
    }

    /** Switches a setting as the settings screen does. */
    private void setConfig(String key, boolean on) {
        SettingViewModel settings = new SettingViewModel(main);
        settings.setKey(key);
        settings.setValue(new FragmentHelper(main).getConfigValue(on));
        settings.update();
    }

    private String query(String sql) {
        StringBuilder rows = new StringBuilder();
        try (Cursor cursor = new DatabaseHandler(main).getReadableDatabase().rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    rows.append(i == 0 ? (rows.length() == 0 ? "" : "\n") : "|").append(cursor.getString(i));
                }
            }
        }
        return rows.toString();
    }

    private void confirm() {
        AppTestSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else if (dialog instanceof android.app.AlertDialog && dialog.isShowing()) {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        AppTestSupport.idle();
    }


    private Fragment openDetail(int position) {
        Fragment list = AppTestSupport.navigate(main, "Sales Order List", null);
        row(list, R.id.order_list, position).findViewById(R.id.rl_order_detail_view).performClick();
        AppTestSupport.idle();
        return AppTestSupport.current(main);
    }

    private void share(Fragment detail, int optionId) {
        detail.getView().findViewById(R.id.ll_fab_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(optionId).performClick();
        AppTestSupport.idle();
    }

    private void assertShared(String type, String folder) {
        AppTestSupport.idle();
        assertEquals(type, ((Intent) shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        assertTrue(main.getExternalFilesDir("Sales Assist/" + folder).listFiles()[0].length() > 0);
    }

    /** Picks a day of November 2026 in the date picker the field opens. */
    private void pickDate(View field, int day) {
        AppTestSupport.idle();
        field.performClick();
        AppTestSupport.idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, 10, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
    }


    private View row(Fragment screen, int listId, int position) {
        RecyclerView list = screen.getView().findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2560);
        return list.getChildAt(position);
    }

    private String customers(Fragment list) {
        AppTestSupport.idle();
        List<String> names = new ArrayList<>();
        RecyclerView orders = list.getView().findViewById(R.id.order_list);
        for (int i = 0; orders.isShown() && i < orders.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(list, R.id.order_list, i).findViewById(R.id.party_name_)).getText().toString());
        }
        return names.toString();
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Acme's open order #1 of 2 Widgets on 1 Dec 2026 and Bolt's dispatched order #2 of 3 on 15 Nov 2026. */
    private void addTwoOrders() {
        addOrder(1, "Acme", "2026/12/01", "Open", 2);
        addOrder(2, "Bolt", "2026/11/15", "Dispatch", 3);
    }

    /** Stores an order of Widgets as the order forms do: the header, then its items. */
    private void addOrder(int number, String customerName, String day, String status, int quantity) {
        SetGetPartyName customer = null;
        for (SetGetPartyName each : new CustomerViewModel(main).getCustomers()) {
            customer = each.getPartyName().equals(customerName) ? each : customer;
        }
        String amount = String.valueOf(quantity * 12.5);
        Order order = new Order();
        order.setOrderIdSeries("");
        order.setOrderIdNo(number);
        order.setOrderPartyName(customerName);
        order.setCustomerId(customer.getId());
        order.setCustomerCode(customer.getCustomerCode());
        order.setContactNo(customer.getContactNo());
        order.setOrderDate(day + " 00:00:00");
        order.setOrderStatus(status);
        order.setOrderStockDeduct("stock_not_deduct");
        order.setOrderCreatedBy("manual");
        order.setTotalAmount(amount);
        order.setTotalQty(String.valueOf(quantity));
        order.setCurrencySymbol("$");
        order.setGrandTotalAmount("0");
        OrderItem item = new OrderItem();
        item.setOrderIdSeries("");
        item.setOrderIdNo(number);
        item.setOrderItem("Widget");
        item.setProductCode("P1");
        item.setOrderQty((double) quantity);
        item.setOrderRate(12.5);
        item.setOrderAmount(amount);
        item.setUnitOfMeasurement("Kg");
        item.setOrderStockDeductQty("-" + quantity);
        ArrayList<OrderItem> items = new ArrayList<>();
        items.add(item);
        OrderViewModel orders = new OrderViewModel(main);
        orders.addOrder(order);
        assertEquals("", orders.createOrder(items, customer, "", number, new ArrayList<>(), null, null, null, null, null));
    }
}
