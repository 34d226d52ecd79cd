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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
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

import java.util.ArrayList;
import java.util.List;

/** Master product attributes, tier prices, wish lists and second-language names. */
@RunWith(RobolectricTestRunner.class)
public class ProductExtrasTest {

    private static String one(MainActivity main, String sql) {
        try (Cursor c = new DatabaseHandler(main).getReadableDatabase().rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static void select(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (String.valueOf(spinner.getItemAtPosition(i)).equals(text)) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError(text + " is not offered");
    }

    private static void confirm() {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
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

    /** The row of a list whose text view (by id) reads the given text. */
    private static View row(RecyclerView list, int id, String text) {
        for (View row : rows(list)) {
            TextView view = row.findViewById(id);
            if (view != null && view.getText().toString().equals(text)) {
                return row;
            }
        }
        throw new AssertionError(text + " is not listed");
    }

    private static View attributeRow(View form, String key) {
        ViewGroup rows = form.findViewById(R.id.additional_attributes);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.attributeID)).getText().toString().equals(key)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no attribute " + key);
    }

    /** Opens the product form from the product list and fills name, code and rate. */
    private static View productForm(MainActivity main, String name, String code, String rate) {
        navigate(main, "Products List", null);
        main.findViewById(R.id.add_new_product_name).performClick();
        idle();
        View form = current(main).getView();
        type(form, R.id.shortName, name);
        type(form, R.id.product_Code, code);
        type(form, R.id.rate_default, rate);
        return form;
    }

    /** Add an attribute in a new group, give a product a value for it, rename it (the product's value follows), delete it. */
    @Test
    public void masterAttributeAddRenameAndDelete() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        navigate(main, "Product Master Attribute", null);
        shadowOf(main).clickMenuItem(R.id.add_payment);
        idle();
        View add = current(main).getView();
        select(add.findViewById(R.id.spinner_group), "Add New Group");
        type(add, R.id.group, "Specs");
        type(add, R.id.attribute_name, "Origin");
        type(add, R.id.sort_order, "3");
        add.findViewById(R.id.add_new_attribute).performClick();
        idle();
        assertEquals("Product Master Attribute", current(main).getTag());
        assertEquals("Specs|3|user", one(main, "SELECT key_group||'|'||sort_order||'|'||define_by FROM osc_product_master_attributes WHERE key='Origin'"));

        View form = productForm(main, "Tea", "T1", "10");
        form.findViewById(R.id.attributes).performClick();
        idle();
        type(attributeRow(form, "Origin"), R.id.attributeValue, "Assam");
        form.findViewById(R.id.add_product_name).performClick();
        idle();
        assertEquals("Assam", one(main, "SELECT value FROM osc_product_additional_attributes WHERE code='T1' AND key='Origin'"));

        navigate(main, "Product Master Attribute", null);
        row(main.findViewById(R.id.attribute), R.id.attribute_name, "Origin").findViewById(R.id.edit_attribute).performClick();
        idle();
        View edit = current(main).getView();
        type(edit, R.id.attribute_name, "Region");
        edit.findViewById(R.id.update_attribute).performClick();
        idle();
        assertEquals("Specs", one(main, "SELECT key_group FROM osc_product_master_attributes WHERE key='Region'"));
        assertEquals("Assam", one(main, "SELECT value FROM osc_product_additional_attributes WHERE code='T1' AND key='Region'"));

        row(main.findViewById(R.id.attribute), R.id.attribute_name, "Region").findViewById(R.id.delete_attribute).performClick();
        idle();
        confirm();
        assertEquals("0|0", one(main, "SELECT (SELECT count(*) FROM osc_product_master_attributes WHERE key='Region')||'|'||"
                + "(SELECT count(*) FROM osc_product_additional_attributes WHERE key='Region')"));
    }

    private static androidx.fragment.app.DialogFragment tierDialog(MainActivity main) {
        return (androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("Customer Grp Price Fragment");
    }

    private static void addTier(View dialog, int group, String qty, String price) {
        ((Spinner) dialog.findViewById(R.id.customer_group_spinner)).setSelection(group);
        idle();
        type(dialog, R.id.et_tier_qty, qty);
        type(dialog, R.id.et_tier_price, price);
        dialog.findViewById(R.id.btn_add_tier_price).performClick();
        idle();
    }

    /** Tier prices: below the special price, one per group and quantity; saved with the product, then edited and deleted from its form. */
    @Test
    public void tierPricesAddEditAndDelete() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        View form = productForm(main, "Tea", "T1", "100");
        type(form, R.id.special_price, "90");
        form.findViewById(R.id.btn_customer_grp_price).performClick();
        idle();
        View dialog = tierDialog(main).getView();
        addTier(dialog, 2, "5", "95"); // "All Groups"
        assertEquals(main.getString(R.string.tier_price_greater_special_price), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        addTier(dialog, 2, "5", "85");
        addTier(dialog, 2, "5", "80");
        assertEquals(main.getString(R.string.unique_group_qty), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        addTier(dialog, 2, "10", "80");
        assertEquals(2, ((RecyclerView) dialog.findViewById(R.id.rv_tier_price)).getAdapter().getItemCount());
        dialog.findViewById(R.id.btn_ok_tier).performClick();
        idle();
        form.findViewById(R.id.add_product_name).performClick();
        idle();
        assertEquals("All Groups:5:85.0,All Groups:10:80.0", one(main, "SELECT group_concat(customer_group||':'||customer_group_price_qty||':'||customer_group_price) FROM osc_customer_group_price WHERE code='T1'"));

        navigate(main, "Products List", null);
        RecyclerView list = main.findViewById(R.id.product_name_list);
        row(list, R.id.screen_name, "Tea").findViewById(R.id.ll_product_list_main).performClick();
        idle();
        current(main).getView().findViewById(R.id.btn_edit).performClick();
        idle();
        form = current(main).getView();
        form.findViewById(R.id.btn_customer_grp_price).performClick();
        idle();
        RecyclerView tiers = tierDialog(main).getView().findViewById(R.id.rv_tier_price);
        row(tiers, R.id.qty_value, "10").findViewById(R.id.delete_tier_price).performClick();
        idle();
        confirm();
        assertEquals("1", one(main, "SELECT count(*) FROM osc_customer_group_price WHERE code='T1'"));
        row(tiers, R.id.qty_value, "5").findViewById(R.id.edit_tier_price).performClick();
        idle();
        dialog = tierDialog(main).getView();
        assertEquals("85.0", ((EditText) dialog.findViewById(R.id.et_tier_price)).getText().toString());
        type(dialog, R.id.et_tier_price, "82");
        dialog.findViewById(R.id.btn_add_tier_price).performClick();
        dialog.findViewById(R.id.btn_ok_tier).performClick();
        idle();
        form.findViewById(R.id.update_product_name).performClick();
        idle();
        assertEquals("All Groups:5:82.0", one(main, "SELECT group_concat(customer_group||':'||customer_group_price_qty||':'||customer_group_price) FROM osc_customer_group_price WHERE code='T1'"));
    }

    private static void addProduct(MainActivity main, String name, String code, String rate) {
        productForm(main, name, code, rate).findViewById(R.id.add_product_name).performClick();
        idle();
    }

    /** Wish lists: a new list of ticked products, its rename and new selection, loading it into the order form, and its delete. */
    @Test
    public void wishListNewEditLoadAndDelete() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        addProduct(main, "Tea", "T1", "10");
        addProduct(main, "Coffee", "C1", "20");
        addProduct(main, "Milk", "M1", "5");
        navigate(main, "fragment_wish_list", null);
        shadowOf(main).clickMenuItem(R.id.add_payment);
        idle();
        View list = current(main).getView();
        type(list, R.id.et_wishlist_new_name, "Morning");
        row(list.findViewById(R.id.rv_wishlist_products), R.id.tv_wishlist_product_name, "Tea").findViewById(R.id.ib_favorite_wishlist).performClick();
        row(list.findViewById(R.id.rv_wishlist_products), R.id.tv_wishlist_product_name, "Milk").findViewById(R.id.ib_favorite_wishlist).performClick();
        list.findViewById(R.id.btn_submit).performClick();
        idle();
        assertEquals("fragment_wish_list", current(main).getTag());
        assertEquals("Morning:M1,Morning:T1", one(main, "SELECT group_concat(wishlist_name||':'||wishlist_product_code) FROM (SELECT * FROM wishlist ORDER BY wishlist_product_code)"));

        row(main.findViewById(R.id.rv_wishlist_namelist), R.id.tv_wihslist_Name, "Morning").findViewById(R.id.ib_edit_wihslist).performClick();
        idle();
        list = current(main).getView();
        type(list, R.id.et_wishlist_new_name, "Breakfast");
        row(list.findViewById(R.id.rv_wishlist_products), R.id.tv_wishlist_product_name, "Milk").findViewById(R.id.ib_favorite_wishlist).performClick();
        row(list.findViewById(R.id.rv_wishlist_products), R.id.tv_wishlist_product_name, "Coffee").findViewById(R.id.ib_favorite_wishlist).performClick();
        list.findViewById(R.id.btn_submit).performClick();
        idle();
        assertEquals("Breakfast:C1,Breakfast:T1", one(main, "SELECT group_concat(wishlist_name||':'||wishlist_product_code) FROM (SELECT * FROM wishlist ORDER BY wishlist_product_code)"));

        navigate(main, "Standard Order Form", null);
        main.findViewById(R.id.ib_show_wishlist).performClick();
        idle();
        android.app.Dialog pick = ShadowDialog.getLatestDialog();
        ((android.widget.CompoundButton) row(pick.findViewById(R.id.rv_select_wishlist), R.id.cb_select_wihslist, "Breakfast").findViewById(R.id.cb_select_wihslist)).setChecked(true);
        pick.findViewById(R.id.btn_add_wishlist_products).performClick();
        idle();
        List<String> loaded = new ArrayList<>();
        for (View product : rows(main.findViewById(R.id.card_recycler_view))) {
            loaded.add(((TextView) product.findViewById(R.id.tv_name)).getText() + "=" + ((TextView) product.findViewById(R.id.qty)).getText());
        }
        assertEquals(loaded.toString(), 3, loaded.size());
        assertTrue(loaded.toString(), loaded.subList(0, 2).containsAll(java.util.Arrays.asList("Coffee=1", "Tea=1")) && loaded.get(2).startsWith("Milk="));

        navigate(main, "fragment_wish_list", null);
        row(main.findViewById(R.id.rv_wishlist_namelist), R.id.tv_wihslist_Name, "Breakfast").findViewById(R.id.ib_delete_wishlist).performClick();
        idle();
        confirm();
        assertEquals("0", one(main, "SELECT count(*) FROM wishlist"));
    }

    /** Second-language names: open from the utilities tiles, pick Spanish, add a name, filter to defined ones, update it and delete it. */
    @Test
    public void secondLanguageNamesAddUpdateDelete() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        addProduct(main, "Tea", "T1", "10");
        addProduct(main, "Coffee", "C1", "20");
        android.os.Bundle utilities = new android.os.Bundle();
        utilities.putString("key", "utilities");
        navigate(main, "Sub Order Form", utilities);
        row(main.findViewById(R.id.images_id), R.id.sub_category_name_view, "Language").findViewById(R.id.sub_cardView_category).performClick();
        idle();
        assertEquals("Product Language List", current(main).getTag());
        assertEquals(2, rows(main.findViewById(R.id.language_product_recycler)).size());

        main.findViewById(R.id.select_language).performClick();
        idle();
        RecyclerView languages = ShadowDialog.getLatestDialog().findViewById(R.id.language_recycler_view);
        ((android.widget.CompoundButton) row(languages, R.id.language_item, "Español").findViewById(R.id.language_item)).setChecked(true);
        idle();
        assertEquals("Español", ((TextView) main.findViewById(R.id.language_selection)).getText().toString());

        shadowOf(main).clickMenuItem(R.id.add_payment);
        idle();
        View add = current(main).getView();
        View products = add.findViewById(R.id.productSpinner);
        long now = android.os.SystemClock.uptimeMillis();
        products.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
        android.widget.ListView found = ShadowDialog.getLatestDialog().findViewById(R.id.party_list);
        found.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        found.layout(0, 0, 720, 1280);
        for (int i = 0; i < found.getCount(); i++) {
            if (found.getItemAtPosition(i).toString().contains("Tea") || ((com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product) found.getItemAtPosition(i)).getShortName().equals("Tea")) {
                found.performItemClick(found.getChildAt(i), i, i);
            }
        }
        idle();
        assertEquals("T1", ((TextView) add.findViewById(R.id.product_code_value)).getText().toString());
        type(add, R.id.product_defined, "Té");
        add.findViewById(R.id.add_language_product).performClick();
        idle();
        assertEquals("Tea|T1|Español|Té", one(main, "SELECT product_name||'|'||product_code||'|'||language||'|'||defined FROM osc_product_language"));

        assertEquals("Product Language List", current(main).getTag());
        main.findViewById(R.id.filter_by).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.first_filter_selected).performClick(); // defined
        idle();
        RecyclerView names = main.findViewById(R.id.language_product_recycler);
        assertEquals(1, rows(names).size());
        assertEquals("Té", ((TextView) rows(names).get(0).findViewById(R.id.defined)).getText().toString());

        rows(names).get(0).findViewById(R.id.detail_language_product).performClick();
        idle();
        View edit = current(main).getView();
        type(edit, R.id.product_defined, "Té verde");
        edit.findViewById(R.id.update_language_product).performClick();
        idle();
        assertEquals("Té verde", one(main, "SELECT defined FROM osc_product_language WHERE product_code='T1'"));

        rows(main.findViewById(R.id.language_product_recycler)).get(0).findViewById(R.id.detail_language_product).performClick();
        idle();
        current(main).getView().findViewById(R.id.delete_language_product).performClick();
        idle();
        confirm();
        assertEquals("0", one(main, "SELECT count(*) FROM osc_product_language"));
    }
}
