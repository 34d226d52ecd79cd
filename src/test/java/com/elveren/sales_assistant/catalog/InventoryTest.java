package com.elveren.sales_assistant.catalog;

import static com.elveren.sales_assistant.AppTestSupport.current;
import static com.elveren.sales_assistant.AppTestSupport.idle;
import static com.elveren.sales_assistant.AppTestSupport.navigate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.AppTestSupport;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** Inventory: the stock list, stock in and out, goods inward, delivery memos and their lists and details. */
@RunWith(RobolectricTestRunner.class)
public class InventoryTest {

    private static String one(MainActivity main, String sql) {
        try (Cursor c = new DatabaseHandler(main).getReadableDatabase().rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static void confirm() {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Work the screens hand to background threads ends with a post to the main thread; waits for its result. */
    private static void waitUntil(Supplier<Boolean> done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.get(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue("timed out", done.get());
    }

    private static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    private static View row(RecyclerView list, int id, String text) {
        for (View row : rows(list)) {
            TextView view = row.findViewById(id);
            if (view != null && view.getText().toString().equals(text)) {
                return row;
            }
        }
        throw new AssertionError(text + " is not listed");
    }

    /** Adds a product with its stock through the product form. */
    private static void addProduct(MainActivity main, String name, String code, String rate, String stock) {
        navigate(main, "Products List", null);
        main.findViewById(R.id.add_new_product_name).performClick();
        idle();
        View form = current(main).getView();
        type(form, R.id.shortName, name);
        type(form, R.id.product_Code, code);
        type(form, R.id.rate_default, rate);
        type(form, R.id.low_stock_qty, stock);
        type(form, R.id.barcode_Code, "BC-" + code);
        form.findViewById(R.id.add_product_name).performClick();
        idle();
    }

    /** Inventory Management: quantities typed in the list (or stepped with plus) are saved by Update; Reset drops unsaved edits. */
    @Test
    public void stockListInlineEditAndUpdate() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        addProduct(main, "Tea", "T1", "10", "5");
        addProduct(main, "Coffee", "C1", "20", "8");
        navigate(main, "Inventory Management", null);
        RecyclerView list = main.findViewById(R.id.stock_list_view);
        type(row(list, R.id.product_name_stock, "Tea"), R.id.stock_qty, "12");
        row(list, R.id.product_name_stock, "Coffee").findViewById(R.id.plus_stocks).performClick();
        main.findViewById(R.id.update_stock_button).performClick();
        idle();
        confirm();
        waitUntil(() -> "12.0|9.0".equals(one(main, "SELECT (SELECT qty FROM osc_inventory WHERE product_code='T1')||'|'||(SELECT qty FROM osc_inventory WHERE product_code='C1')")));
        assertEquals(main.getString(R.string.inventory_updated_successfully), ShadowToast.getTextOfLatestToast());

        list = main.findViewById(R.id.stock_list_view);
        type(row(list, R.id.product_name_stock, "Tea"), R.id.stock_qty, "99");
        main.findViewById(R.id.reset_stock).performClick();
        idle();
        confirm();
        list = main.findViewById(R.id.stock_list_view);
        assertEquals("12", ((EditText) row(list, R.id.product_name_stock, "Tea").findViewById(R.id.stock_qty)).getText().toString());
        assertEquals("12.0", one(main, "SELECT qty||'' FROM osc_inventory WHERE product_code='T1'"));
    }

    /** Taps a searchable spinner and picks the entry with the given name in the list its dialog shows. */
    private static void pick(View spinner, String name) {
        long now = android.os.SystemClock.uptimeMillis();
        spinner.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
        android.widget.ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.party_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 2000);
        for (int i = 0; i < list.getCount(); i++) {
            if (label(list.getItemAtPosition(i)).equals(name)) {
                list.performItemClick(list.getChildAt(i), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError(name + " is not offered");
    }

    /** The name a picker row shows: a product's short name, a party's or vendor's name. */
    private static String label(Object item) {
        for (String getter : new String[]{"getShortName", "getPartyName", "getName"}) {
            try {
                return String.valueOf(item.getClass().getMethod(getter).invoke(item));
            } catch (ReflectiveOperationException e) {
                // not this kind of row
            }
        }
        return String.valueOf(item);
    }

    /** Answers the barcode scanner the screen just started. */
    private static void scan(MainActivity main, String barcode) {
        shadowOf(main).clickMenuItem(R.id.scanner);
        idle();
        android.content.Intent scanner = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(scanner, android.app.Activity.RESULT_OK, new android.content.Intent().putExtra("SCAN_RESULT", barcode).putExtra("SCAN_RESULT_FORMAT", "CODE_128"));
        idle();
    }

    /** Stock in and stock out: the product comes from the picker or a scanned barcode; the stock and the movement rows follow. */
    @Test
    public void stockInAndStockOut() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        addProduct(main, "Tea", "T1", "10", "5");
        addProduct(main, "Coffee", "C1", "20", "8");

        navigate(main, "stock_in", null);
        View screen = current(main).getView();
        pick(screen.findViewById(R.id.productSpinner_inventory), "Tea");
        assertEquals("T1", ((EditText) screen.findViewById(R.id.product_code)).getText().toString());
        type(screen, R.id.qty, "3");
        screen.findViewById(R.id.buttonSave).performClick();
        idle();
        assertEquals(main.getString(R.string.stock_updated_successfully), ShadowToast.getTextOfLatestToast());
        scan(main, "BC-C1");
        assertEquals("C1", ((EditText) screen.findViewById(R.id.product_code)).getText().toString());
        type(screen, R.id.qty, "2");
        screen.findViewById(R.id.buttonSave).performClick();
        idle();
        assertEquals("8.0|10.0", one(main, "SELECT (SELECT qty||'' FROM osc_inventory WHERE product_code='T1')||'|'||(SELECT qty||'' FROM osc_inventory WHERE product_code='C1')"));

        navigate(main, "stock_out", null);
        screen = current(main).getView();
        pick(screen.findViewById(R.id.productSpinner_inventory), "Tea");
        type(screen, R.id.qty, "6");
        screen.findViewById(R.id.buttonSave).performClick();
        idle();
        scan(main, "BC-C1");
        type(screen, R.id.qty, "1");
        screen.findViewById(R.id.buttonSave).performClick();
        idle();
        assertEquals("2.0|9.0", one(main, "SELECT (SELECT qty||'' FROM osc_inventory WHERE product_code='T1')||'|'||(SELECT qty||'' FROM osc_inventory WHERE product_code='C1')"));
        assertEquals("T1:+5.0:Stock In C1:+8.0:Stock In T1:+3.0:Stock In C1:+2.0:Stock In T1:-6.0:Stock Out C1:-1.0:Stock Out",
                one(main, "SELECT group_concat(product_code||':'||movement||':'||transaction_type, ' ') FROM osc_stock_movement"));
    }

    private static void addVendor(MainActivity main, String name, String code) {
        com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor vendor = new com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor();
        vendor.setName(name);
        vendor.setCode(code);
        ArrayList<com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor> vendors = new ArrayList<>();
        vendors.add(vendor);
        new com.elveren.sales_assistant.Core.Vendor.ViewModel.VendorViewModel(main).add(vendors);
    }


    /** Goods inward from a vendor: a typed quantity and a scanned one (its product opens in Product Detail); saved, listed, shown, edited, shared and deleted. */
    @Test
    public void goodsInwardFromVendor() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        addProduct(main, "Tea", "T1", "10", "5");
        addProduct(main, "Coffee", "C1", "20", "8");
        addVendor(main, "Acme", "V1");
        navigate(main, "goods_inward", null);
        scan(main, "BC-C1");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_productdetail).performClick();
        idle();
        assertEquals("Coffee", ((TextView) current(main).getView().findViewById(R.id.tv_Name)).getText().toString());
        main.getSupportFragmentManager().popBackStack();
        idle();
        pick(main.findViewById(R.id.vendor_spinner), "Acme");
        type(row(main.findViewById(R.id.goods_recycler_view), R.id.tv_goods_name, "Tea"), R.id.qty_goods, "4");
        scan(main, "BC-C1");
        android.app.Dialog scanned = ShadowDialog.getLatestDialog();
        type(scanned.findViewById(android.R.id.content), R.id.dialog_qty_goods, "2");
        scanned.findViewById(R.id.btn_submit).performClick();
        idle();
        type(main.findViewById(android.R.id.content), R.id.et_document_num, "INV-7");
        main.findViewById(R.id.buttonSave).performClick();
        idle();
        confirm();
        assertEquals(main.getString(R.string.goods_inward_add_toast), ShadowToast.getTextOfLatestToast());
        assertEquals("Inward|Acme|INV-7|1", one(main, "SELECT transaction_type||'|'||transaction_to_name||'|'||document_no||'|'||transaction_series FROM stock_transaction"));
        assertEquals("C1:2.0,T1:4.0", one(main, "SELECT group_concat(code||':'||stock_movement) FROM (SELECT * FROM stock_transaction_detail ORDER BY code)"));
        assertEquals("9.0|10.0", one(main, "SELECT (SELECT qty||'' FROM osc_inventory WHERE product_code='T1')||'|'||(SELECT qty||'' FROM osc_inventory WHERE product_code='C1')"));

        navigate(main, "goods_inward_list", null);
        row(main.findViewById(R.id.goods_inward_list), R.id.vendor_name, "Acme").findViewById(R.id.iv_inward_detail).performClick();
        idle();
        assertEquals("goods_inward_detail", current(main).getTag());
        assertEquals(2, rows(main.findViewById(R.id.goods_received_recycler)).size());
        main.findViewById(R.id.edit_inward).performClick();
        idle();
        assertEquals("goods_inward", current(main).getTag());
        type(row(main.findViewById(R.id.goods_recycler_view), R.id.tv_goods_name, "Tea"), R.id.qty_goods, "6");
        main.findViewById(R.id.buttonSave).performClick();
        idle();
        confirm();
        assertEquals(main.getString(R.string.goods_inward_update_toast), ShadowToast.getTextOfLatestToast());
        assertEquals("C1:2.0,T1:6.0", one(main, "SELECT group_concat(code||':'||stock_movement) FROM (SELECT * FROM stock_transaction_detail ORDER BY code)"));
        assertEquals("11.0", one(main, "SELECT qty||'' FROM osc_inventory WHERE product_code='T1'"));

        navigate(main, "goods_inward_list", null);
        row(main.findViewById(R.id.goods_inward_list), R.id.vendor_name, "Acme").findViewById(R.id.iv_inward_detail).performClick();
        idle();
        main.findViewById(R.id.share_goods_inward).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_as_text).performClick();
        android.content.Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(android.content.Intent.EXTRA_TEXT), share.getStringExtra(android.content.Intent.EXTRA_TEXT).contains("Tea 6 Kg"));

        navigate(main, "goods_inward_list", null);
        row(main.findViewById(R.id.goods_inward_list), R.id.vendor_name, "Acme").findViewById(R.id.delete_inward).performClick();
        idle();
        confirm();
        assertEquals("0|0", one(main, "SELECT (SELECT count(*) FROM stock_transaction)||'|'||(SELECT count(*) FROM stock_transaction_detail)"));
    }

    private static void addCustomer(MainActivity main, String name, String code) {
        com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName customer = new com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName();
        customer.setPartyName(name);
        customer.setCustomerCode(code);
        customer.setCity("Pune");
        customer.setContactNo("111");
        customer.setContactName("");
        new com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel(main).add(customer, new ArrayList<>(), true);
    }

    /** Delivery memo to a customer: a typed and a scanned quantity go out of stock; listed, shown, edited, shared and deleted. */
    @Test
    public void deliveryMemoToCustomer() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        addProduct(main, "Tea", "T1", "10", "5");
        addProduct(main, "Coffee", "C1", "20", "8");
        addCustomer(main, "Bistro", "CU1");
        navigate(main, "delivery_memo", null);
        scan(main, "BC-C1");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_productdetail).performClick();
        idle();
        assertEquals("Coffee", ((TextView) current(main).getView().findViewById(R.id.tv_Name)).getText().toString());
        main.getSupportFragmentManager().popBackStack();
        idle();
        pick(main.findViewById(R.id.nameSpinner), "Bistro");
        type(row(main.findViewById(R.id.delivery_recycler_view), R.id.tv_goods_name, "Tea"), R.id.qty_goods, "4");
        scan(main, "BC-C1");
        android.app.Dialog scanned = ShadowDialog.getLatestDialog();
        type(scanned.findViewById(android.R.id.content), R.id.dialog_qty_goods, "3");
        scanned.findViewById(R.id.btn_submit).performClick();
        idle();
        main.findViewById(R.id.btn_save_delivery).performClick();
        idle();
        confirm();
        assertEquals("Outward|Bistro|1", one(main, "SELECT transaction_type||'|'||transaction_to_name||'|'||transaction_series FROM stock_transaction"));
        assertEquals("C1:3.0,T1:4.0", one(main, "SELECT group_concat(code||':'||stock_movement) FROM (SELECT * FROM stock_transaction_detail ORDER BY code)"));
        assertEquals("1.0|5.0", one(main, "SELECT (SELECT qty||'' FROM osc_inventory WHERE product_code='T1')||'|'||(SELECT qty||'' FROM osc_inventory WHERE product_code='C1')"));

        navigate(main, "delivery_memo_list", null);
        row(main.findViewById(R.id.delivery_memo_list), R.id.customer_name, "Bistro").findViewById(R.id.delivery_memo_detail).performClick();
        idle();
        assertEquals("delivery_memo_detail", current(main).getTag());
        assertEquals(2, rows(main.findViewById(R.id.goods_delivered_recycler)).size());
        main.findViewById(R.id.edit_delivery).performClick();
        idle();
        assertEquals("delivery_memo", current(main).getTag());
        type(row(main.findViewById(R.id.delivery_recycler_view), R.id.tv_goods_name, "Tea"), R.id.qty_goods, "2");
        main.findViewById(R.id.btn_save_delivery).performClick();
        idle();
        confirm();
        assertEquals("C1:3.0,T1:2.0", one(main, "SELECT group_concat(code||':'||stock_movement) FROM (SELECT * FROM stock_transaction_detail ORDER BY code)"));
        assertEquals("3.0", one(main, "SELECT qty||'' FROM osc_inventory WHERE product_code='T1'"));

        navigate(main, "delivery_memo_list", null);
        row(main.findViewById(R.id.delivery_memo_list), R.id.customer_name, "Bistro").findViewById(R.id.delivery_memo_detail).performClick();
        idle();
        main.findViewById(R.id.share_delivery).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_as_text).performClick();
        android.content.Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(android.content.Intent.EXTRA_TEXT), share.getStringExtra(android.content.Intent.EXTRA_TEXT).contains("Tea 2"));

        navigate(main, "delivery_memo_list", null);
        row(main.findViewById(R.id.delivery_memo_list), R.id.customer_name, "Bistro").findViewById(R.id.delete_delivery_memo).performClick();
        idle();
        confirm();
        assertEquals("0|0", one(main, "SELECT (SELECT count(*) FROM stock_transaction)||'|'||(SELECT count(*) FROM stock_transaction_detail)"));
    }

    /** Goods inward from a purchase order: the order's detail creates the inward with the ordered quantities, saved against the order. */
    @Test
    public void goodsInwardFromPurchaseOrder() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        addProduct(main, "Tea", "T1", "10", "5");
        addProduct(main, "Coffee", "C1", "20", "8");
        addVendor(main, "Acme", "V1");
        navigate(main, "Purchase Order (With Rate)", null);
        View teaRow = row(main.findViewById(R.id.purchase_rate_recycler_view), R.id.purchase_tv_name, "Tea");
        type(teaRow, R.id.purchase_rate, "9");
        type(teaRow, R.id.qty, "3");
        ((android.widget.Spinner) main.findViewById(R.id.spinner_vendor)).setSelection(2);
        main.findViewById(R.id.ll_fab_save_only).performClick();
        idle();
        confirm();
        navigate(main, "Purchase Order List", null);
        rows(main.findViewById(R.id.purchase_order_list)).get(0).findViewById(R.id.rl_order_detail_view).performClick();
        idle();
        shadowOf(main).clickMenuItem(R.id.order_dispatch);
        idle();
        assertEquals("goods_inward", current(main).getTag());
        assertEquals("#1", ((TextView) main.findViewById(R.id.InwardId)).getText().toString());
        assertEquals("3", ((EditText) row(main.findViewById(R.id.goods_recycler_view), R.id.tv_goods_name, "Tea").findViewById(R.id.qty_goods)).getText().toString());
        main.findViewById(R.id.buttonSave).performClick();
        idle();
        confirm();
        assertEquals("Inward|Acme|1", one(main, "SELECT transaction_type||'|'||transaction_to_name||'|'||transaction_purchase_order_id FROM stock_transaction"));
        assertEquals("T1:3.0", one(main, "SELECT group_concat(code||':'||stock_movement) FROM stock_transaction_detail"));
        // The order was saved as "stock_added" (its own save books the stock), so the receipt records the quantity without adding it again.
        assertEquals("5.0", one(main, "SELECT qty||'' FROM osc_inventory WHERE product_code='T1'"));
    }

    /** Delivery memo from a sales order: the order's detail creates the memo with the ordered quantities, saved against the order. */
    @Test
    public void deliveryMemoFromSalesOrder() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        addProduct(main, "Tea", "T1", "10", "5");
        addCustomer(main, "Bistro", "CU1");
        com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order order = new com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order();
        order.setOrderIdSeries("SO");
        order.setOrderIdNo(1);
        order.setOrderDate(new com.elveren.sales_assistant.Core.Util.FragmentHelper(main).getCurrentDateForDb());
        order.setOrderPartyName("Bistro");
        order.setNote("");
        order.setCurrencySymbol("$");
        order.setTotalWeight("0");
        order.setTotalVolume("0");
        order.setTotalQty("2");
        order.setTotalAmount("20");
        order.setTaxValue("0");
        order.setTaxAmount("0");
        order.setGrandTotalAmount("0");
        order.setShippingAmount("0");
        order.setShippingValue("0");
        order.setDiscountValue("0");
        order.setDiscountAmount("0");
        order.setRedirectPageKey("");
        order.setOrderStatus("Open");
        order.setOrderCreatedBy("manual");
        order.setOrderStockDeduct("stock_not_deduct");
        order.setTotalCommAmount("0");
        com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel orders = new com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel(main);
        orders.addOrder(order);
        com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem item = new com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem();
        item.setOrderIdSeries("SO");
        item.setOrderIdNo(1);
        item.setOrderItem("Tea");
        item.setProductCode("T1");
        item.setOrderQty(2.0);
        item.setOrderRate(10.0);
        item.setOrderAmount("20");
        item.setOrderWeight(0.0);
        item.setOrderVolume(0.0);
        item.setUnitOfMeasurement("Kg");
        item.setCommAmount(0.0);
        orders.createOrder(new ArrayList<>(java.util.Collections.singletonList(item)), new com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName(),
                "SO", 1, new ArrayList<>(), null, null, null, null, null);

        android.os.Bundle listRow = new android.os.Bundle(); // as a row of the sales order list opens it
        listRow.putString("order_id_series", "SO");
        listRow.putInt("order_id_no", 1);
        navigate(main, "Sales Order Detail", listRow);
        shadowOf(main).clickMenuItem(R.id.order_dispatch_po);
        idle();
        assertEquals("delivery_memo", current(main).getTag());
        assertEquals("2", ((EditText) row(main.findViewById(R.id.delivery_recycler_view), R.id.tv_goods_name, "Tea").findViewById(R.id.qty_goods)).getText().toString());
        main.findViewById(R.id.btn_save_delivery).performClick();
        idle();
        confirm();
        assertEquals("Outward|Bistro|SO|1", one(main, "SELECT transaction_type||'|'||transaction_to_name||'|'||transaction_purchase_order_series||'|'||transaction_purchase_order_id FROM stock_transaction"));
        assertEquals("T1:2.0", one(main, "SELECT group_concat(code||':'||stock_movement) FROM stock_transaction_detail"));
        assertEquals("3.0", one(main, "SELECT qty||'' FROM osc_inventory WHERE product_code='T1'"));
    }
}
