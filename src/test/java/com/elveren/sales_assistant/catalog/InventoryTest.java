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
            Object item = list.getItemAtPosition(i);
            String label = item instanceof com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product
                    ? ((com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product) item).getShortName() : String.valueOf(item);
            if (label.equals(name)) {
                list.performItemClick(list.getChildAt(i), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError(name + " is not offered");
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
}
