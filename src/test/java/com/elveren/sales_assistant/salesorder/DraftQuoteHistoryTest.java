package com.elveren.sales_assistant.salesorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.AppTestSupport;
import com.elveren.sales_assistant.Core.Catalog.Category.ViewModel.CategoryViewModel;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.ProductModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Drafts and quotes made on the Standard form, the order history message builder with its Daily Sales Report,
 * and the customer and product sales history opened from the form.
 */
@RunWith(RobolectricTestRunner.class)
public class DraftQuoteHistoryTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        main = AppTestSupport.startApp();
        for (String[] customer : new String[][]{{"Acme", "C1"}, {"Bolt", "C2"}}) {
            SetGetPartyName party = new SetGetPartyName();
            party.setPartyName(customer[0]);
            party.setCustomerCode(customer[1]);
            party.setCity("Pune");
            party.setContactNo("5550100");
            new CustomerViewModel(main).add(party, new ArrayList<>(), true);
        }
        new CategoryViewModel(main).addCategory("Tools", "P1", "");
        Product product = new Product();
        product.setShortName("Widget");
        product.setProductAlise("Widget");
        product.setCode("P1");
        product.setStatus(1);
        product.setUnitOfMeasurement("Kg");
        product.setCatgoryName("Tools");
        product.setProductRate(12.5f);
        product.setSortOrder(1);
        product.setWeight(0f);
        product.setVolume(0f);
        product.setProductBarcodeCode("");
        ArrayList<Product> products = new ArrayList<>();
        products.add(product);
        new ProductModel(main).addProductData(products, new ArrayList<>(), true);
    }

    @Test
    public void draftOpensIntoTheFormAndBecomesAnOrderAndDeleteRemovesIt() {
        for (int quantity = 1; quantity <= 2; quantity++) {
            standardForm(quantity).getView().findViewById(R.id.ll_fab_draft).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
            AppTestSupport.idle();
        }
        Fragment drafts = AppTestSupport.navigate(main, "Sales Order Draft", null);
        row(drafts, R.id.rv_draft_sales_order_list, 0).findViewById(R.id.iv_draft_detail).performClick();
        AppTestSupport.idle();
        Fragment form = AppTestSupport.current(main);
        assertEquals("Standard Order Form", form.getTag());
        form.getView().findViewById(R.id.ll_fab_save_only).performClick();
        confirm();
        assertEquals("Acme|2", query("SELECT o.order_party_name, i.qty FROM orders o JOIN order_item i ON i.order_id = o.orderId_no"));
        assertEquals("12.5|1", query("SELECT d.amount, i.qty FROM osc_draft_order d JOIN osc_draft_order_item i ON i.draft_id = d.id"));

        drafts = AppTestSupport.navigate(main, "Sales Order Draft", null);
        row(drafts, R.id.rv_draft_sales_order_list, 0).findViewById(R.id.iv_draft_delete).performClick();
        confirm();
        assertEquals(main.getString(R.string.draft_deleted), ShadowToast.getTextOfLatestToast());
        assertEquals("0|0", query("SELECT (SELECT COUNT(*) FROM osc_draft_order), (SELECT COUNT(*) FROM osc_draft_order_item)"));
    }

    @Test
    public void quoteDetailSharesTextPdfAndXls() {
        Fragment detail = quoteDetail();
        assertTrue(texts(detail.getView()).containsAll(List.of("Acme", "#1", "Widget")));
        shareQuote(detail, R.id.share_as_text);
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).contains("Widget-2 Kg@₹ 12.50=₹ 25.00"));
        shareQuote(detail, R.id.share_as_pdf);
        assertEquals("application/pdf", ((Intent) shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        shareQuote(detail, R.id.share_as_excel);
        assertEquals("application/vnd.ms-excel", ((Intent) shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        assertEquals(1, main.getExternalFilesDir("Sales Assist/SalesOrderExcel").listFiles().length);
    }

    @Test
    public void quoteEditUpdatesItAndDeleteRemovesIt() {
        quoteDetail().getView().findViewById(R.id.ll_fab_2_edit).performClick();
        AppTestSupport.idle();
        Fragment form = AppTestSupport.current(main);
        assertEquals("Standard Order Form", form.getTag());
        row(form, R.id.card_recycler_view, 0).findViewById(R.id.plus).performClick();
        form.getView().findViewById(R.id.ll_fab_quote_only).performClick();
        confirm();
        assertEquals(main.getString(R.string.quote_updated), ShadowToast.getTextOfLatestToast());
        assertEquals("1|Acme|37.5|3", query("SELECT q.id, q.customer_name, q.total_amount, i.product_qty FROM quote q"
                + " JOIN quote_item i ON i.quote_id = q.id"));

        Fragment detail = AppTestSupport.current(main);
        assertEquals("quote_detail", detail.getTag());
        detail.getView().findViewById(R.id.ll_fab_2_delete).performClick();
        confirm();
        assertEquals("0|0", query("SELECT (SELECT COUNT(*) FROM quote), (SELECT COUNT(*) FROM quote_item)"));
    }

    @Test
    public void orderHistoryBuildsMessageAndPreviewOfTodaysOrders() {
        addOrder(1, "Acme", new SimpleDateFormat("yyyy/MM/dd").format(new Date()) + " 00:00:00", 2);
        addOrder(2, "Bolt", "2026/11/15 00:00:00", 3);
        Fragment history = AppTestSupport.navigate(main, "Order History", null);
        history.getView().findViewById(R.id.btn_search).performClick();
        AppTestSupport.idle();
        row(history, R.id.orderlistView, 0).findViewById(R.id.order_checkbox).performClick();
        assertEquals(1, ((RecyclerView) history.getView().findViewById(R.id.orderlistView)).getAdapter().getItemCount());

        history.getView().findViewById(R.id.create).performClick();
        AppTestSupport.idle();
        String message = shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(message, message.contains("Name: Acme") && message.contains("Widget-2Kg@$12.50=$25.00"));
        history.getView().findViewById(R.id.preview_msg).performClick();
        AppTestSupport.idle();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.preview_message_dialog));
    }

    @Test
    public void orderHistoryFindsOrdersOfACustomDateRange() {
        addOrder(1, "Acme", "2026/12/01 00:00:00", 2);
        addOrder(2, "Bolt", "2026/11/15 00:00:00", 3);
        Fragment history = AppTestSupport.navigate(main, "Order History", null);
        ((Spinner) history.getView().findViewById(R.id.spinner_ordersSelect_byDate)).setSelection(2);
        AppTestSupport.idle();
        pickDate(history.getView().findViewById(R.id.tv_from_date), 2026, 10, 10);
        pickDate(history.getView().findViewById(R.id.tv_to_date), 2026, 10, 20);
        history.getView().findViewById(R.id.btn_search).performClick();
        AppTestSupport.idle();

        RecyclerView orders = history.getView().findViewById(R.id.orderlistView);
        assertEquals(1, orders.getAdapter().getItemCount());
        assertTrue(texts(row(history, R.id.orderlistView, 0)).contains("#2"));
    }

    @Test
    public void dailySalesReportWritesTheCustomersCsvOnlyWithItsSubscription() throws Exception {
        addOrder(1, "Acme", "2026/12/01 00:00:00", 2);
        Fragment history = AppTestSupport.navigate(main, "Order History", null);
        ((CustomerSearchableSpinner) history.getView().findViewById(R.id.spinner_customer_names)).onSearchableItemClicked(null, 0, null);
        history.getView().findViewById(R.id.btn_export_report).performClick();
        AppTestSupport.idle();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_goto_subscription).isShown());
        assertEquals(0, main.getExternalFilesDir("Sales Assist/OrdersCSV").listFiles().length);

        AppTestSupport.recordPurchase(main, "DailySalesReport");
        history.getView().findViewById(R.id.btn_export_report).performClick();
        AppTestSupport.idle();
        File[] files = main.getExternalFilesDir("Sales Assist/OrdersCSV").listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().startsWith("DailySalesReport"));
        String csv = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(csv, csv.contains("\"01-12-2026\"") && csv.contains("\"Widget\",\"2\""));
    }

    @Test
    public void customerAndProductHistoryOpenFromTheForm() {
        addOrder(1, "Acme", "2026/11/15 00:00:00", 2);
        addOrder(2, "Acme", "2026/11/20 00:00:00", 4);
        Fragment form = standardForm(0);
        form.getView().findViewById(R.id.iv_order_history).performClick();
        AppTestSupport.idle();
        Fragment customerHistory = AppTestSupport.current(main);
        assertEquals("Sales Order customer History", customerHistory.getTag());
        assertEquals(2, ((RecyclerView) customerHistory.getView().findViewById(R.id.rv_customer_sales_history)).getAdapter().getItemCount());
        TextView expand = customerHistory.getView().findViewById(R.id.buttonExpandAll);
        expand.performClick();
        assertEquals(main.getString(R.string.Collapse_All), expand.getText().toString());

        main.getSupportFragmentManager().popBackStackImmediate();
        row(AppTestSupport.current(main), R.id.card_recycler_view, 0).findViewById(R.id.tv_name).performClick();
        AppTestSupport.idle();
        Fragment productHistory = AppTestSupport.current(main);
        assertEquals("Sales Order Product History", productHistory.getTag());
        List<String> second = texts(row(productHistory, R.id.product_name_list, 1));
        assertTrue(second.toString(), second.containsAll(List.of("2", "20/11/2026", "$12.50", "4")));
    }

    private Fragment standardForm(int quantity) {
        Fragment form = AppTestSupport.navigate(main, "Standard Order Form", null);
        ((CustomerSearchableSpinner) form.getView().findViewById(R.id.nameSpinner)).onSearchableItemClicked(null, 1, null);
        AppTestSupport.idle();
        for (int i = 0; i < quantity; i++) {
            row(form, R.id.card_recycler_view, 0).findViewById(R.id.plus).performClick();
        }
        return form;
    }

    /** A quote of two Widgets saved on the Standard form, opened from the quote list it lands on. */
    private Fragment quoteDetail() {
        standardForm(2).getView().findViewById(R.id.ll_fab_quote_only).performClick();
        confirm();
        row(AppTestSupport.current(main), R.id.quote_list, 0).findViewById(R.id.rl_order_detail_view).performClick();
        AppTestSupport.idle();
        return AppTestSupport.current(main);
    }

    private void shareQuote(Fragment detail, int optionId) {
        detail.getView().findViewById(R.id.ll_fab_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(optionId).performClick();
        AppTestSupport.idle();
    }

    private void pickDate(View field, int year, int month, int day) {
        field.performClick();
        AppTestSupport.idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
    }

    private void confirm() {
        AppTestSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        AppTestSupport.idle();
    }

    private View row(Fragment screen, int recyclerId, int position) {
        RecyclerView list = screen.getView().findViewById(recyclerId);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2560);
        return list.getChildAt(position);
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }

    /** Stores an order of Widgets as the order forms do: the header, then its items. */
    private void addOrder(int number, String customerName, String date, double quantity) {
        SetGetPartyName customer = null;
        for (SetGetPartyName each : new CustomerViewModel(main).getCustomers()) {
            if (each.getPartyName().equals(customerName)) {
                customer = each;
            }
        }
        String amount = String.valueOf(quantity * 12.5);
        Order order = new Order();
        order.setOrderIdSeries("");
        order.setOrderIdNo(number);
        order.setOrderPartyName(customerName);
        order.setCustomerId(customer.getId());
        order.setCustomerCode(customer.getCustomerCode());
        order.setContactNo(customer.getContactNo());
        order.setCity(customer.getCity());
        order.setOrderDate(date);
        order.setOrderStatus("Open");
        order.setOrderStockDeduct("stock_not_deduct");
        order.setOrderCreatedBy("manual");
        order.setTotalAmount(amount);
        order.setTotalQty(String.valueOf((int) quantity));
        order.setCurrencySymbol("$");
        order.setNote("");
        order.setDeliveryDate("");
        order.setRedirectPageKey("");
        order.setGrandTotalAmount("0");
        order.setTotalWeight("0");
        order.setTotalVolume("0");
        order.setTaxAmount("0");
        order.setTaxValue("0");
        order.setDiscountAmount("0");
        order.setDiscountValue("0");
        order.setTotalCommAmount("0");
        OrderItem item = new OrderItem();
        item.setOrderIdSeries("");
        item.setOrderIdNo(number);
        item.setOrderItem("Widget");
        item.setProductCode("P1");
        item.setOrderQty(quantity);
        item.setOrderRate(12.5);
        item.setOrderAmount(amount);
        item.setOrderWeight(0.0);
        item.setOrderVolume(0.0);
        item.setUnitOfMeasurement("Kg");
        item.setCommAmount(0.0);
        item.setOrderStockDeductQty("-" + quantity);
        ArrayList<OrderItem> items = new ArrayList<>();
        items.add(item);
        OrderViewModel orders = new OrderViewModel(main);
        orders.addOrder(order);
        assertEquals("", orders.createOrder(items, customer, "", number, new ArrayList<>(), null, null, null, null, null));
    }

    private String query(String sql) {
        try (Cursor cursor = new DatabaseHandler(main).getReadableDatabase().rawQuery(sql, null)) {
            cursor.moveToFirst();
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                row.append(i == 0 ? "" : "|").append(cursor.getString(i));
            }
            return row.toString();
        }
    }
}
