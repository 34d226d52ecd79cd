package com.elveren.sales_assistant.salesorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.AppTestSupport;
import com.elveren.sales_assistant.Core.Catalog.Category.ViewModel.CategoryViewModel;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.ProductModel;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.OrderAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The sales order list (search, filters, columns, delete, PDF, copy) and one order's detail (edit, delete,
 * dispatch, share, delivery memo), reached from the drawer's "Sales Order List".
 */
@RunWith(RobolectricTestRunner.class)
public class SalesOrderListDetailTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        main = AppTestSupport.startApp();
        addCustomer("Acme", "C1");
        addCustomer("Bolt", "C2");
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
        addOrder(1, "Acme", "2026/12/01 00:00:00", "Open", 2);
        addOrder(2, "Bolt", "2026/11/15 00:00:00", "Dispatch", 3);
    }

    @Test
    public void listSearchesAndFiltersByStatusAndOrderDate() throws Exception {
        Fragment list = AppTestSupport.navigate(main, "Sales Order List", null);
        assertEquals("[Bolt, Acme]", customers(list).toString());

        shadowOf(main).clickMenuItem(R.id.overflow_search);
        ((EditText) main.getSupportActionBar().getCustomView().findViewById(R.id.edtSearch)).setText("bol");
        Thread.sleep(300);
        AppTestSupport.idle();
        assertEquals("[Bolt]", customers(list).toString());
        main.getSupportActionBar().getCustomView().findViewById(R.id.cancelbtn).performClick();
        AppTestSupport.idle();

        shadowOf(main).clickMenuItem(R.id.overflow_filter);
        ShadowDialog.getLatestDialog().findViewById(R.id.open_order).performClick();
        assertEquals("[Acme]", customers(list).toString());

        shadowOf(main).clickMenuItem(R.id.overflow_filter2);
        Dialog filter = ShadowDialog.getLatestDialog();
        ((Spinner) filter.findViewById(R.id.date_spinner)).setSelection(6);
        AppTestSupport.idle();
        pickDate(filter.findViewById(R.id.from_date), 2026, 10, 10);
        pickDate(filter.findViewById(R.id.to_date), 2026, 10, 20);
        filter.findViewById(R.id.btn_submit).performClick();
        assertEquals("[Bolt]", customers(list).toString());
    }

    @Test
    public void listColumnSettingsHideTheSwitchedOffColumn() {
        Fragment list = AppTestSupport.navigate(main, "Sales Order List", null);
        assertTrue(texts(row(list, 1)).contains("Open"));
        shadowOf(main).clickMenuItem(R.id.setting);
        AppTestSupport.idle();
        View settings = main.getSupportFragmentManager().findFragmentByTag("Order SalesOrder List Config").getView();
        settings.findViewById(R.id.switch_status).performClick();
        settings.findViewById(R.id.btn_done).performClick();
        AppTestSupport.idle();

        List<String> shown = texts(row(AppTestSupport.current(main), 1));
        assertFalse(shown.toString(), shown.contains("Open"));
        assertTrue(shown.toString(), shown.contains("5550100") && shown.contains("$ 25.00"));
    }

    @Test
    public void listDeletesOneBySwipeAndTheRestBySelection() {
        Fragment list = AppTestSupport.navigate(main, "Sales Order List", null);
        ((OrderAdapter) ((RecyclerView) list.getView().findViewById(R.id.order_list)).getAdapter()).deleteOrder(0);
        confirm();
        assertEquals(main.getString(R.string.order_deleted), ShadowToast.getTextOfLatestToast());
        assertEquals("1", query("SELECT GROUP_CONCAT(orderId_no) FROM orders"));
        assertEquals("1", query("SELECT GROUP_CONCAT(order_id) FROM order_item"));

        addOrder(3, "Bolt", "2026/12/02 00:00:00", "Open", 1);
        list = AppTestSupport.navigate(main, "Sales Order List", null);
        row(list, 0).findViewById(R.id.rl_order_detail_view).performLongClick();
        list.getView().findViewById(R.id.checkbox_selectAll_order).performClick();
        list.getView().findViewById(R.id.deleteImage_order).performClick();
        confirm();
        assertEquals("0|0", query("SELECT (SELECT COUNT(*) FROM orders), (SELECT COUNT(*) FROM order_item)"));
        assertEquals("[]", customers(list).toString());
    }

    @Test
    public void listSharesPdfOfTheSelectedOrder() {
        Fragment list = AppTestSupport.navigate(main, "Sales Order List", null);
        row(list, 0).findViewById(R.id.rl_order_detail_view).performLongClick();
        row(list, 1).findViewById(R.id.checkbox_deleteAll_order).performClick();
        list.getView().findViewById(R.id.pdf_order).performClick();
        AppTestSupport.idle();

        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", share.getType());
        assertTrue(main.getExternalFilesDir("Sales Assist/SalesOrderPdf").listFiles()[0].length() > 0);
    }

    @Test
    public void listCopiesAnOrderOnlyWithTheCopySubscription() {
        Fragment list = AppTestSupport.navigate(main, "Sales Order List", null);
        row(list, 1).findViewById(R.id.sales_order_copy).performClick();
        AppTestSupport.idle();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_goto_subscription).isShown());
        assertEquals("Sales Order List", AppTestSupport.current(main).getTag());

        AppTestSupport.recordPurchase(main, "copyOrderSubscription");
        row(list, 1).findViewById(R.id.sales_order_copy).performClick();
        AppTestSupport.idle();
        Fragment form = AppTestSupport.current(main);
        assertEquals("Standard Order Form", form.getTag());
        form.getView().findViewById(R.id.ll_fab_save_only).performClick();
        confirm();
        assertEquals("3|Acme|2", query("SELECT o.orderId_no, o.order_party_name, i.qty FROM orders o"
                + " JOIN order_item i ON i.order_id = o.orderId_no WHERE o.orderId_no = 3"));
    }

    @Test
    public void detailEditsThenDeletesTheOrder() {
        Fragment detail = openDetail(1);
        assertTrue(texts(detail.getView()).containsAll(List.of("Acme", "#1", "Widget", "Open")));
        detail.getView().findViewById(R.id.ll_fab_edit).performClick();
        AppTestSupport.idle();
        Fragment form = AppTestSupport.current(main);
        assertEquals("Standard Order Form", form.getTag());
        RecyclerView products = form.getView().findViewById(R.id.card_recycler_view);
        layOut(products);
        products.getChildAt(0).findViewById(R.id.plus).performClick();
        form.getView().findViewById(R.id.ll_fab_save_only).performClick();
        confirm();
        assertEquals(main.getString(R.string.order_updated), ShadowToast.getTextOfLatestToast());
        assertEquals("3|3", query("SELECT o.total_qty, i.qty FROM orders o JOIN order_item i ON i.order_id = o.orderId_no"
                + " WHERE o.orderId_no = 1"));

        AppTestSupport.current(main).getView().findViewById(R.id.ll_fab_delete).performClick();
        confirm();
        assertEquals("Sales Order List", AppTestSupport.current(main).getTag());
        assertEquals("2", query("SELECT GROUP_CONCAT(orderId_no) FROM orders"));
    }

    @Test
    public void detailDispatchDeductsStockAndShowsTheOrderDispatched() {
        Stock stock = new Stock();
        stock.setName("Widget");
        stock.setCode("P1");
        stock.setStockValue(10.0);
        stock.setLowStockQty(0.0);
        ArrayList<Stock> stocks = new ArrayList<>();
        stocks.add(stock);
        new DatabaseHandler(main).addStockToDb(stocks, new ArrayList<>(), true);
        SettingViewModel settings = new SettingViewModel(main);
        settings.setKey("manage_inventory");
        settings.setValue(new FragmentHelper(main).getConfigValue(true));
        settings.update();
        openDetail(1);
        shadowOf(main).clickMenuItem(R.id.order_dispatch);
        AppTestSupport.idle();

        assertEquals(main.getString(R.string.order_status_change), ShadowToast.getTextOfLatestToast());
        assertEquals("Dispatch|stock_deduct", query("SELECT order_status, is_stock_deduct FROM orders WHERE orderId_no = 1"));
        assertEquals("8", query("SELECT qty FROM osc_inventory WHERE product_code = 'P1'"));
        assertTrue(texts(AppTestSupport.current(main).getView()).containsAll(List.of("#1", "Acme", "Dispatch")));

        shadowOf(main).clickMenuItem(R.id.order_dispatch);
        assertEquals(main.getString(R.string.order_already_dispatch), ShadowToast.getTextOfLatestToast());
        assertEquals("8", query("SELECT qty FROM osc_inventory WHERE product_code = 'P1'"));
    }

    @Test
    public void detailSharesTextPdfAndXls() {
        Fragment detail = openDetail(0);
        share(detail, R.id.share_as_text);
        Intent text = shadowOf(main).getNextStartedActivity();
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains("Widget-3 Kg@$ 12.50=$ 37.50"));
        share(detail, R.id.share_as_pdf);
        assertEquals("application/pdf", ((Intent) shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        share(detail, R.id.share_as_excel);
        assertEquals("application/vnd.ms-excel", ((Intent) shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        assertEquals(1, main.getExternalFilesDir("Sales Assist/SalesOrderExcel").listFiles().length);
    }

    @Test
    public void detailOpensTheDeliveryMemoForTheOrder() {
        openDetail(1);
        shadowOf(main).clickMenuItem(R.id.order_dispatch_po);
        AppTestSupport.idle();
        Fragment memo = AppTestSupport.current(main);
        assertEquals("delivery_memo", memo.getTag());
        assertEquals(1, memo.getArguments().getInt("order_id_no"));
        assertEquals("Acme", memo.getArguments().getString("order_party_name"));
    }

    private Fragment openDetail(int position) {
        Fragment list = AppTestSupport.navigate(main, "Sales Order List", null);
        row(list, position).findViewById(R.id.rl_order_detail_view).performClick();
        AppTestSupport.idle();
        return AppTestSupport.current(main);
    }

    private void share(Fragment detail, int optionId) {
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

    private View row(Fragment list, int position) {
        RecyclerView orders = list.getView().findViewById(R.id.order_list);
        layOut(orders);
        return orders.getChildAt(position);
    }

    private List<String> customers(Fragment list) {
        AppTestSupport.idle();
        RecyclerView orders = list.getView().findViewById(R.id.order_list);
        List<String> names = new ArrayList<>();
        if (orders.getVisibility() == View.VISIBLE) {
            layOut(orders);
            for (int i = 0; i < orders.getChildCount(); i++) {
                names.add(((TextView) orders.getChildAt(i).findViewById(R.id.party_name_)).getText().toString());
            }
        }
        return names;
    }

    private void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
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

    private void addCustomer(String name, String code) {
        SetGetPartyName customer = new SetGetPartyName();
        customer.setPartyName(name);
        customer.setCustomerCode(code);
        customer.setCity("Pune");
        customer.setContactNo("5550100");
        new CustomerViewModel(main).add(customer, new ArrayList<>(), true);
    }

    /** Stores an order of Widgets as the order forms do: the header, then its items. */
    private void addOrder(int number, String customerName, String date, String status, double quantity) {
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
        order.setOrderStatus(status);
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
