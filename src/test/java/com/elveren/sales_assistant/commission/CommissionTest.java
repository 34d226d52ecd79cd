/*
 * Robolectric tests that drive the commission pages of the running app and check both the screen
 * and the SQLite tables behind them. Each test starts the app, seeds rows straight into the
 * database, navigates to a page and compares what the lists or stored rows show. The helpers at
 * the end fill the add-rule form, submit manual amounts, lay out a list row and confirm the newest
 * dialog, and two of them turn table rows into short strings so a whole outcome fits in one
 * assertEquals.
 */
package com.elveren.sales_assistant.commission;

import static com.elveren.sales_assistant.AppTestSupport.current;
import static com.elveren.sales_assistant.AppTestSupport.idle;
import static com.elveren.sales_assistant.AppTestSupport.navigate;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.AppTestSupport;
import com.elveren.sales_assistant.Core.Commission.View.Fragment.FragmentCommissionProductSearchableSpinner;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Commissions: the order commission list by period, one order's manual commission, and the product commission rules.
 */
@RunWith(RobolectricTestRunner.class)
public class CommissionTest {

    @Test
    public void orderCommissionsByPeriodAndManualCommission() {
        MainActivity main = AppTestSupport.startApp();
        SQLiteDatabase db = new DatabaseHandler(main).getWritableDatabase();
        // Order ages in days back from today; each becomes an SO order numbered i + 1 and dated at
        // 10:00 in the yyyy/MM/dd form.
        int[] ages = {0, 1, 20};
        for (int i = 0; i < ages.length; i++) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, -ages[i]);
            db.execSQL("INSERT INTO orders (orderId_series, orderId_no, date, order_party_name, currency_symbol, total_amount) VALUES ('SO', ?, ?, ?, 'Rs', 1000)",
                    new Object[]{i + 1, new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(day.getTime()) + " 10:00:00", "Ravi Stores"});
        }
        View page = navigate(main, "Order Commission List", null).getView();
        Spinner periods = page.findViewById(R.id.btn_selectdate);
        List<Integer> counts = new ArrayList<>();
        // Every position of the period spinner is tried in turn. A list that has no adapter or is
        // not visible counts as 0 rows, so an empty period still adds an entry.
        for (int i = 0; i < periods.getCount(); i++) {
            periods.setSelection(i);
            idle();
            RecyclerView list = current(main).getView().findViewById(R.id.rv_commission_list);
            counts.add(list.getAdapter() == null || list.getVisibility() != View.VISIBLE ? 0 : list.getAdapter().getItemCount());
        }
        // How many of the three orders fall in the current month depends on today's day of month,
        // e.g. on the 15th the 0 and 1 day old orders do but the 20 day old one does not, giving
        // 2; after the 20th all three do, and on the 1st only today's does.
        int thisMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > 20 ? 3 : Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > 1 ? 2 : 1;
        // The first four counts are fixed whatever the date; only the last depends on the day of
        // the month.
        assertEquals("[2, 1, 1, 3, " + thisMonth + "]", counts.toString());

        // Today's order: a manual commission needs the commission module.
        periods.setSelection(1);
        // Position 1 leaves a single row, the order dated today, which row 0 then opens.
        idle();
        row(current(main).getView().findViewById(R.id.rv_commission_list), 0, R.id.iv_comm_details);
        // With the module setting off, the submission only raises the two-line toast; nothing is
        // stored yet.
        manual(main, "25");
        assertEquals(main.getString(R.string.comm_module_disable) + "\n" + main.getString(R.string.comm_module_enable), ShadowToast.getTextOfLatestToast());
        new SettingViewModel(main).updateConfigSetting("is_commission_module", "1");
        // The details page is opened again with the arguments of the page now shown, so the same
        // order is loaded after the setting is switched on.
        navigate(main, "Order Commission Details", current(main).getArguments());
        manual(main, "25");
        assertEquals("25 Manual", commission(db));
        // commission() reads only the first matching row, so seeing 40 means the new amount took
        // the place of 25 rather than sitting behind it.
        manual(main, "40");
        assertEquals("40 Manual", commission(db));
        current(main).getView().findViewById(R.id.btn_delete_comm).performClick();
        positive();
        assertEquals(main.getString(R.string.order_deleted), ShadowToast.getTextOfLatestToast());
        // An empty string from commission() means no row is left for SO/1.
        assertEquals("", commission(db));
    }

    @Test
    public void commissionDetailListsOnlyTheItemsOfItsOwnSeries() {
        MainActivity main = AppTestSupport.startApp();
        SQLiteDatabase db = new DatabaseHandler(main).getWritableDatabase();
        // Both orders have number 1 and differ only by series, so the details page can tell them
        // apart only by series.
        db.execSQL("INSERT INTO orders (orderId_series, orderId_no, date, order_party_name, currency_symbol, total_amount) VALUES ('SO', 1, '2024/01/05 10:00:00', 'Ravi Stores', 'Rs', 100), ('QT', 1, '2024/01/05 11:00:00', 'Asha Traders', 'Rs', 50)");
        // Both items point at order_id 1; only order_id_series says which order each belongs to.
        db.execSQL("INSERT INTO order_item (order_id, item, qty, rate, amount, order_id_series) VALUES (1, 'Tea', 1, 100, 100, 'SO'), (1, 'Salt', 1, 50, 50, 'QT')");
        android.os.Bundle args = new android.os.Bundle();
        args.putString("orderid_series", "SO");
        args.putInt("orderid_no", 1);
        RecyclerView items = navigate(main, "Order Commission Details", args).getView().findViewById(R.id.rv_comm_product_item_view);
        assertEquals(1, items.getAdapter().getItemCount());
        // A view id of 0 makes row() return the item without clicking anything in it.
        assertEquals("Tea", ((TextView) row(items, 0, 0).findViewById(R.id.comm_product_name)).getText().toString());
    }

    @Test
    public void productCommissionRulesAddedEditedSearchedAndDeleted() throws InterruptedException {
        MainActivity main = AppTestSupport.startApp();
        SQLiteDatabase db = new DatabaseHandler(main).getWritableDatabase();
        db.execSQL("INSERT INTO productList (short_name, code, category_name) VALUES (?, ?, ''), (?, ?, '')", new Object[]{"Tea", "T1", "Sugar", "S1"});
        navigate(main, "Product Commission Manual", null);
        rule(main, "Tea", "Fixed", "12");
        assertEquals(main.getString(R.string.product_comm_data_added), ShadowToast.getTextOfLatestToast());
        rule(main, "Sugar", "Percent", "5");
        // rules() sorts by product name, so Sugar comes before Tea whatever order they were added
        // in.
        assertEquals("Sugar S1 Percent 5, Tea T1 Fixed 12", rules(db));

        // A rule opens for editing from its row.
        RecyclerView list = current(main).getView().findViewById(R.id.rv_commission_list);
        // Row 1 of the list is Tea, as the changed Tea value below shows.
        row(list, 1, R.id.iv_comm_detail_manual);
        ((EditText) current(main).getView().findViewById(R.id.et_comm_value)).setText("15");
        current(main).getView().findViewById(R.id.update_comm_product).performClick();
        idle();
        assertEquals(main.getString(R.string.product_data_updated), ShadowToast.getTextOfLatestToast());
        assertEquals("Sugar S1 Percent 5, Tea T1 Fixed 15", rules(db));

        // Search narrows the list; a long press on a row starts selection, and the ticked row is deleted.
        shadowOf(main).clickMenuItem(R.id.search);
        AppTestSupport.typeSearch(main.getSupportActionBar().getCustomView().findViewById(R.id.edtSearch), "sug");
        list = current(main).getView().findViewById(R.id.rv_commission_list);
        assertEquals(1, list.getAdapter().getItemCount());
        // Opening the page again gives a list without the search filter, so row 0 is Sugar again.
        list = navigate(main, "Product Commission Manual", null).getView().findViewById(R.id.rv_commission_list);
        row(list, 0, 0).findViewById(R.id.ll_commission_layout).performLongClick();
        idle();
        ((android.widget.CheckBox) row(list, 0, 0).findViewById(R.id.checkbox_delete_commissionList)).setChecked(true);
        current(main).getView().findViewById(R.id.deleteImage_commissionList).performClick();
        positive();
        assertEquals(main.getString(R.string.product_deleted), ShadowToast.getTextOfLatestToast());
        // Only the ticked Sugar rule is removed; Tea keeps the value it was edited to.
        assertEquals("Tea T1 Fixed 15", rules(db));
    }

    @Test
    public void productCommissionRuleNeedsAType() {
        MainActivity main = AppTestSupport.startApp();
        SQLiteDatabase db = new DatabaseHandler(main).getWritableDatabase();
        db.execSQL("INSERT INTO productList (short_name, code, category_name) VALUES ('Green Tea', 'G1', '')");
        navigate(main, "Product Commission Manual", null);
        // The type text matches neither Fixed nor Percent, so rule() leaves the type spinner at
        // position 0.
        rule(main, "Green Tea", main.getString(R.string.select_comm_type), "7");
        assertEquals(main.getString(R.string.select_comm_type), ShadowToast.getTextOfLatestToast());
        // The rule is refused and the table stays empty.
        assertEquals("", rules(db));
    }

    @Test
    public void ruleUntickedAfterSelectAllKeptWhenAProductWithoutARuleSharesItsId() {
        MainActivity main = AppTestSupport.startApp();
        SQLiteDatabase db = new DatabaseHandler(main).getWritableDatabase();
        db.execSQL("INSERT INTO productList (short_name, code, category_name) VALUES (?, ?, ''), (?, ?, '')", new Object[]{"Tea", "T1", "Sugar", "S1"});
        // Sugar's rule gets the row id Tea has in the product list; Tea has no rule.
        db.execSQL("INSERT INTO osc_product_commission (id, product_name, product_code, comm_cal_type, comm_product_value, status) "
                + "SELECT id, 'Sugar', 'S1', 'Percent', 5, 1 FROM productList WHERE code = 'T1'");
        // The list may also hold Tea, whose product id is the same as Sugar's rule id.
        RecyclerView list = navigate(main, "Product Commission Manual", null).getView().findViewById(R.id.rv_commission_list);
        row(list, 0, 0).findViewById(R.id.ll_commission_layout).performLongClick();
        idle();
        ((CheckBox) current(main).getView().findViewById(R.id.checkbox_selectAll_commissionList)).setChecked(true);
        // Every row is checked by its shown name, so Sugar is unticked wherever it appears in the
        // list.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if ("Sugar".equals(((TextView) row(list, i, 0).findViewById(R.id.name)).getText().toString())) {
                ((CheckBox) row(list, i, 0).findViewById(R.id.checkbox_delete_commissionList)).setChecked(false);
            }
        }
        current(main).getView().findViewById(R.id.deleteImage_commissionList).performClick();
        positive();
        // Sugar's rule survives even though its id matches a product that was left ticked by
        // select-all.
        assertEquals("Sugar S1 Percent 5", rules(db));
    }

    /** Adds a product commission rule from the list's add menu: product from the search dialog, type, value. */
    private static void rule(MainActivity main, String product, String type, String value) {
        shadowOf(main).clickMenuItem(R.id.add_payment);
        idle();
        View form = current(main).getView();
        FragmentCommissionProductSearchableSpinner products = form.findViewById(R.id.spinner_comm_product);
        // The search starts at position 1, so position 0 is never matched; the click handler gets
        // the position less one. If two products share a name, each of them is picked in turn and
        // the last one stays chosen.
        for (int i = 1; i < products.getCount(); i++) {
            if (product.equals(((com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product) products.getItemAtPosition(i)).getShortName())) {
                products.onSearchableItemClicked(products.getItemAtPosition(i), i - 1, null);
            }
        }
        Spinner types = form.findViewById(R.id.spinner_comm_type);
        // "Fixed" maps to position 1, "Percent" to 2, and any other text to 0, e.g. "Percent"
        // selects 2.
        types.setSelection(type.equals("Fixed") ? 1 : type.equals("Percent") ? 2 : 0);
        ((EditText) form.findViewById(R.id.et_comm_value)).setText(value);
        form.findViewById(R.id.add_comm_product).performClick();
        idle();
    }

    private static String rules(SQLiteDatabase db) {
        List<String> rows = new ArrayList<>();
        // Each row becomes "name code type value", e.g. "Tea T1 Fixed 12"; an empty table gives
        // "".
        try (Cursor c = db.rawQuery("SELECT product_name, product_code, comm_cal_type, comm_product_value FROM osc_product_commission ORDER BY product_name", null)) {
            while (c.moveToNext()) {
                rows.add(c.getString(0) + " " + c.getString(1) + " " + c.getString(2) + " " + c.getString(3));
            }
        }
        return String.join(", ", rows);
    }

    private static String commission(SQLiteDatabase db) {
        // Only the commission of order SO number 1 is read, which is the order the tests open.
        try (Cursor c = db.rawQuery("SELECT comm_total_amount, comm_cal_type FROM osc_order_commission WHERE comm_order_id_series = ? AND comm_order_id = ?",
                new String[]{"SO", "1"})) {
            // Gives amount and type of the first matching row, e.g. "25 Manual", or "" when there
            // is none.
            return c.moveToFirst() ? c.getString(0) + " " + c.getString(1) : "";
        }
    }

    private static void manual(MainActivity main, String amount) {
        // The amount goes into the page now shown, so the caller must have the order details open.
        View detail = current(main).getView();
        ((EditText) detail.findViewById(R.id.et_comm_add_manual)).setText(amount);
        detail.findViewById(R.id.ib_submit_manual_comm).performClick();
        idle();
    }

    /** Lays the list out and returns the row; a view id given is clicked, as a finger on the shown row does. */
    private static View row(RecyclerView list, int row, int viewId) {
        // A fixed 720 px width and at most 2000 px height give the list a real size, so its rows
        // are bound; a row that does not fit in that height gets no view holder, and itemView then
        // fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        if (viewId != 0) {
            // Clicking a child of the bound row goes through the same listener a tap on the screen
            // would reach.
            item.findViewById(viewId).performClick();
            idle();
        }
        return item;
    }

    private static void positive() {
        // The newest dialog must be either an AndroidX or a framework AlertDialog; any other kind
        // fails the cast.
        Dialog dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        // Lets the work started by the confirm button finish before the caller checks the toast or
        // the tables.
        idle();
    }
}
