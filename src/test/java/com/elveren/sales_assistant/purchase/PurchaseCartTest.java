package com.elveren.sales_assistant.purchase;

import static com.elveren.sales_assistant.AppTestSupport.current;
import static com.elveren.sales_assistant.AppTestSupport.idle;
import static com.elveren.sales_assistant.AppTestSupport.navigate;
import static com.elveren.sales_assistant.purchase.PurchaseOrderFormTest.config;
import static com.elveren.sales_assistant.purchase.PurchaseOrderFormTest.confirm;
import static com.elveren.sales_assistant.purchase.PurchaseOrderFormTest.list;
import static com.elveren.sales_assistant.purchase.PurchaseOrderFormTest.one;
import static com.elveren.sales_assistant.purchase.PurchaseOrderFormTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;

import android.content.ContentValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The purchase cart checkout (FragmentPurchaseCart), reached from the Purchase menu's cart tile. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseCartTest {

    @Test
    public void previewsAndSavesTheCartAddingItsQuantityToStock() {
        MainActivity main = start();
        config(main, "manage_inventory", "1");
        config(main, "add_stock_purchase_order", "1");
        ContentValues stock = new ContentValues();
        stock.put("product_code", "P1");
        stock.put("product_name", "Rice");
        stock.put("qty", 10);
        stock.put("low_stock_qty", 3);
        new DatabaseHandler(main).getWritableDatabase().insert("osc_inventory", null, stock);
        openCart(main, "12.5x2", "20x1");
        assertEquals(2, list(main, R.id.card_recycler_view).getAdapter().getItemCount());

        main.findViewById(R.id.ll_fab_preview).performClick();
        idle();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertEquals(2, ((LinearLayout) preview.findViewById(R.id.product_listview)).getChildCount());
        preview.findViewById(R.id.btn_close).performClick();

        ((Spinner) main.findViewById(R.id.vendor_spinner)).setSelection(1);
        main.findViewById(R.id.ll_fab_save).performClick();
        confirm();
        assertEquals("Order saved", ShadowToast.getTextOfLatestToast());
        assertEquals("Acme Mills|1|45.0|1", one(main, "SELECT order_vendor_name||'|'||vendor_id||'|'||purchase_total_amount||'|'||purchase_order_id_no FROM purchase_order"));
        assertEquals("Rice 2.0 12.5,Wheat 1.0 20.0", one(main, "SELECT group_concat(purchase_item||' '||purchase_qty||' '||rate) FROM purchase_order_item"));
        assertEquals("12.0 3.0", one(main, "SELECT qty||' '||low_stock_qty FROM osc_inventory WHERE product_code='P1'"));
        assertEquals("+2.0 Stock In", one(main, "SELECT movement||' '||transaction_type FROM osc_stock_movement WHERE product_code='P1'"));
        assertEquals(0, new ShoppingCart(main).getPurchaseCartCount().intValue());
    }

    @Test
    public void saveAndShareSendsTheOrderNumberAndOpensTheList() {
        MainActivity main = start();
        config(main, "purchase_order_number", "100");
        openCart(main, "12.5x2", "");
        ((Spinner) main.findViewById(R.id.vendor_spinner)).setSelection(1);
        main.findViewById(R.id.ll_fab_save_more).performClick();
        confirm();
        Intent share = shadowOf(main).getNextStartedActivity();
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("#100") && text.contains("Rice"));
        assertEquals("Purchase Order List", current(main).getTag());
        assertEquals("100", one(main, "SELECT purchase_order_id_no FROM purchase_order"));
    }

    @Test
    public void deliveryDateCanBeClearedBeforeSaving() {
        MainActivity main = start();
        openCart(main, "12.5x2", "");
        main.findViewById(R.id.DD_cart).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2031, 4, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("05/05/2031", ((TextView) main.findViewById(R.id.delivery_date)).getText().toString());
        main.findViewById(R.id.ib_delete_delivery_date).performClick();
        assertEquals("", ((TextView) main.findViewById(R.id.delivery_date)).getText().toString());

        ((Spinner) main.findViewById(R.id.vendor_spinner)).setSelection(1);
        main.findViewById(R.id.ll_fab_save).performClick();
        confirm();
        assertEquals("", one(main, "SELECT delivery_date FROM purchase_order"));
    }

    @Test
    public void listButtonKeepsEveryCartLineInTheTempCart() {
        MainActivity main = start();
        openCart(main, "12.5x2", "20x1");
        main.findViewById(R.id.list).performClick();
        idle();
        assertEquals("Sub Order Form", current(main).getTag());
        assertEquals(2, new ShoppingCart(main).getTempCartItems().length());
        assertEquals(2, new ShoppingCart(main).getPurchaseCartCount().intValue());
    }

    @Test
    public void cartTileWithAnEmptyCartStaysOnThePurchaseMenu() {
        MainActivity main = start();
        purchaseMenuTile(main, 2);
        assertEquals("Sub Order Form", current(main).getTag());
        assertEquals(main.getString(R.string.product_validation), ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    /** Fills the purchase cart on the form with rate, then opens the cart from the Purchase menu's cart tile. */
    private static void openCart(MainActivity main, String... rateQty) {
        navigate(main, "Purchase Order (With Rate)", null);
        RecyclerView rows = list(main, R.id.purchase_rate_recycler_view);
        for (int i = 0; i < rateQty.length; i++) {
            if (!rateQty[i].isEmpty()) {
                ((EditText) rows.getChildAt(i).findViewById(R.id.purchase_rate)).setText(rateQty[i].split("x")[0]);
                ((EditText) rows.getChildAt(i).findViewById(R.id.qty)).setText(rateQty[i].split("x")[1]);
            }
        }
        purchaseMenuTile(main, 2);
        assertEquals("Sales Cart purchase Order Form", current(main).getTag());
    }

    private static void purchaseMenuTile(MainActivity main, int tile) {
        Bundle purchase = new Bundle();
        purchase.putString("key", "purchase");
        navigate(main, "Sub Order Form", purchase);
        list(main, R.id.images_id).getChildAt(tile).findViewById(R.id.sub_cardView_category).performClick();
        idle();
    }
}
