package com.elveren.sales_assistant.purchase;

import static com.elveren.sales_assistant.AppTestSupport.current;
import static com.elveren.sales_assistant.AppTestSupport.idle;
import static com.elveren.sales_assistant.AppTestSupport.navigate;
import static com.elveren.sales_assistant.AppTestSupport.recordPurchase;
import static com.elveren.sales_assistant.purchase.PurchaseOrderDetailTest.onlyFile;
import static com.elveren.sales_assistant.purchase.PurchaseOrderDetailTest.openDetail;
import static com.elveren.sales_assistant.purchase.PurchaseOrderDetailTest.pdfText;
import static com.elveren.sales_assistant.purchase.PurchaseOrderFormTest.config;
import static com.elveren.sales_assistant.purchase.PurchaseOrderFormTest.confirm;
import static com.elveren.sales_assistant.purchase.PurchaseOrderFormTest.list;
import static com.elveren.sales_assistant.purchase.PurchaseOrderFormTest.one;
import static com.elveren.sales_assistant.purchase.PurchaseOrderFormTest.saveOrder;
import static com.elveren.sales_assistant.purchase.PurchaseOrderFormTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.Core.Vendor.Singleton;
import com.elveren.sales_assistant.Core.Vendor.ViewModel.VendorViewModel;
import com.elveren.sales_assistant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The purchase order list (FragmentPurchaseOrderList, PurchaseOrderAdapter) and its column settings dialog. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseOrderListTest {

    @Test
    public void listsOrdersNewestFirstAndSearchesByVendorName() throws Exception {
        MainActivity main = start();
        saveOrder(main, "12.5x2", "");
        addVendor(main, "Zen Traders");
        navigate(main, "Purchase Order (With Rate)", null);
        saveOrderFor(main, 3, "10x1");
        assertEquals("Purchase Order List", current(main).getTag());
        RecyclerView orders = list(main, R.id.purchase_order_list);
        assertEquals("#2 Zen Traders,#1 Acme Mills", rowTexts(orders));

        shadowOf(main).clickMenuItem(R.id.search);
        idle();
        ((EditText) main.getSupportActionBar().getCustomView().findViewById(R.id.edtSearch)).setText("ACME");
        Thread.sleep(300);
        idle();
        assertEquals("#1 Acme Mills", rowTexts(list(main, R.id.purchase_order_list)));
    }

    @Test
    public void swipeLeftDeletesOneOrderAndCallDialsItsVendor() throws Exception {
        MainActivity main = start();
        saveOrder(main, "12.5x2", "");
        saveOrder(main, "", "20x1");
        RecyclerView orders = list(main, R.id.purchase_order_list);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        orders.getChildAt(0).findViewById(R.id.btn_Call).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:9876543210", call.getAction() + " " + call.getDataString());

        swipeLeft(orders, 0);
        confirm();
        assertEquals("Order deleted", ShadowToast.getTextOfLatestToast());
        assertEquals("1 Rice", one(main, "SELECT group_concat(purchase_order_id_no)||' '||(SELECT group_concat(purchase_item) FROM purchase_order_item) FROM purchase_order"));
        assertEquals("#1 Acme Mills", rowTexts(list(main, R.id.purchase_order_list)));
    }

    @Test
    public void longPressSelectAllThenDeleteRemovesEveryOrder() {
        MainActivity main = start();
        saveOrder(main, "12.5x2", "");
        saveOrder(main, "", "20x1");
        RecyclerView orders = list(main, R.id.purchase_order_list);
        orders.getChildAt(0).findViewById(R.id.rl_delete_layout).performLongClick();
        idle();
        main.findViewById(R.id.checkbox_selectAll_purchase).performClick();
        main.findViewById(R.id.deleteImage_purchase).performClick();
        confirm();
        assertEquals("Order deleted", ShadowToast.getTextOfLatestToast());
        assertEquals("0 0 0", one(main, "SELECT (SELECT count(*) FROM purchase_order)||' '||(SELECT count(*) FROM purchase_order_item)"
                + "||' '||(SELECT count(*) FROM osc_purchase_order_address)"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.purchase_no_order).getVisibility());
    }

    @Test
    public void pdfOfSelectedOrdersShowsEachOrdersNumberAndItems() throws Exception {
        MainActivity main = start();
        config(main, "purchase_order_number", "100");
        saveOrder(main, "12.5x2", "");
        saveOrder(main, "", "20x1");
        RecyclerView orders = list(main, R.id.purchase_order_list);
        orders.getChildAt(0).findViewById(R.id.rl_delete_layout).performLongClick();
        idle();
        main.findViewById(R.id.checkbox_selectAll_purchase).performClick();
        main.findViewById(R.id.pdf_order).performClick();
        idle();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        String text = pdfText(onlyFile(main, "Sales Assist/PurchaseOrderPdf"));
        assertTrue(text, text.contains("#101") && text.contains("#100") && text.contains("Rice") && text.contains("Wheat"));
    }

    @Test
    public void copyNeedsTheCopySubscriptionThenOpensTheFormWithTheOrder() {
        MainActivity main = start();
        saveOrder(main, "12.5x2", "20x1");
        list(main, R.id.purchase_order_list).getChildAt(0).findViewById(R.id.purchase_order_copy).performClick();
        idle();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_text)).getText().length() > 0);
        assertEquals("Purchase Order List", current(main).getTag());

        recordPurchase(main, "copyOrderSubscription");
        list(main, R.id.purchase_order_list).getChildAt(0).findViewById(R.id.purchase_order_copy).performClick();
        idle();
        assertEquals("Purchase Order (With Rate)", current(main).getTag());
        assertEquals("#2", ((TextView) main.findViewById(R.id.purchase_id_value)).getText().toString());
        assertEquals(2, new ShoppingCart(main).getPurchaseCartCount().intValue());
    }

    @Test
    public void columnSettingsHideTheColumnsSwitchedOff() {
        MainActivity main = start();
        saveOrder(main, "12.5x2", "");
        View row = list(main, R.id.purchase_order_list).getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_vendor_ph_no).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_order_address).getVisibility());

        shadowOf(main).clickMenuItem(R.id.setting);
        idle();
        Dialog settings = ShadowDialog.getLatestDialog();
        ((SwitchCompat) settings.findViewById(R.id.switch_contact_no)).setChecked(false);
        ((SwitchCompat) settings.findViewById(R.id.switch_dd)).setChecked(false);
        settings.findViewById(R.id.btn_done).performClick();
        idle();

        assertEquals("[Address, Last Updated Date]", new ShoppingCart(main).getDefaultDataTempForPurchaseOrderList());
        row = list(main, R.id.purchase_order_list).getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.ll_vendor_ph_no).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_order_address).getVisibility());
    }

    @Test
    public void orderSavedBeforeTheDeliveryDateColumnExistedStillShowsAndOpens() {
        MainActivity main = start();
        ContentValues old = new ContentValues();
        old.put("date", "2020/01/02 00:00:00");
        old.put("order_vendor_name", "Acme Mills");
        old.put("note", "");
        old.put("total_weight", "4");
        old.put("total_qty", "2");
        old.put("currency_symbol", "₹");
        old.put("form_template", "only_primary");
        old.put("vendor_contact", "9876543210");
        old.put("purchase_total_amount", "25");
        old.put("purchase_order_series", "");
        old.put("purchase_order_id_no", 1);
        old.putNull("delivery_date");
        ContentValues item = new ContentValues();
        item.put("purchase_order_id", 1);
        item.put("purchase_order_id_series", "");
        item.put("purchase_item", "Rice");
        item.put("purchase_qty", 2);
        item.put("purchase_product_code", "P1");
        item.put("rate", 12.5);
        item.put("amount", 25);
        new DatabaseHandler(main).getWritableDatabase().insert("purchase_order", null, old);
        new DatabaseHandler(main).getWritableDatabase().insert("purchase_order_item", null, item);

        navigate(main, "Purchase Order List", null);
        assertEquals("#1 Acme Mills", rowTexts(list(main, R.id.purchase_order_list)));
        openDetail(main, 0);
        assertEquals(1, list(main, R.id.purchase_order_item_view).getAdapter().getItemCount());
    }

    // ---- helpers ----

    private static void addVendor(MainActivity main, String name) {
        Vendor vendor = new Vendor();
        vendor.setName(name);
        vendor.setCity("Delhi");
        vendor.setContactNo("9000000000");
        vendor.setCode("");
        Singleton.Instance().setVendor(vendor);
        new VendorViewModel(main).add();
    }

    private static void saveOrderFor(MainActivity main, int vendorPosition, String rateQty) {
        RecyclerView rows = list(main, R.id.purchase_rate_recycler_view);
        ((EditText) rows.getChildAt(0).findViewById(R.id.purchase_rate)).setText(rateQty.split("x")[0]);
        ((EditText) rows.getChildAt(0).findViewById(R.id.qty)).setText(rateQty.split("x")[1]);
        ((android.widget.Spinner) main.findViewById(R.id.spinner_vendor)).setSelection(vendorPosition);
        main.findViewById(R.id.ll_fab_save_only).performClick();
        confirm();
    }

    private static String rowTexts(RecyclerView orders) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < orders.getChildCount(); i++) {
            View row = orders.getChildAt(i);
            texts.append(i == 0 ? "" : ",").append(((TextView) row.findViewById(R.id.purchase_order_id)).getText())
                    .append(' ').append(((TextView) row.findViewById(R.id.purchase_party_name_)).getText());
        }
        return texts.toString();
    }

    /** Swipes a row left as ItemTouchHelper reports it to the list's swipe callback. */
    private static void swipeLeft(RecyclerView orders, int position) throws Exception {
        ItemTouchHelper helper = (ItemTouchHelper) orders.getItemDecorationAt(0);
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(helper)).onSwiped(orders.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
        idle();
    }
}
