/*
 * Drives the app's catalogue, product, wish-list, language and stock screens end to end under
 * Robolectric. Each test taps through fragments, dialogs and menus as a user would, then reads the
 * app's SQLite tables with raw SQL to check what was saved. Private helpers wrap the UI steps:
 * finding and tapping views, laying out lists so their rows exist, picking from spinners and party
 * pickers, and answering activities the app starts for a result. Most helpers act on the fragment
 * currently shown, so what they touch depends on the navigation step just before. The shared field
 * m is set by start(), which every test calls first and every helper relies on.
 */
package com.elveren.sales_assistant.catalog;

import static com.elveren.sales_assistant.AppTestSupport.current;
import static com.elveren.sales_assistant.AppTestSupport.idle;
import static com.elveren.sales_assistant.AppTestSupport.navigate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.elveren.sales_assistant.R.id.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elveren.sales_assistant.AppTestSupport;
import com.elveren.sales_assistant.Core.Catalog.Category.View.Adapter.AdapterAllCategory;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter.ProductListAdapter;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.Model.Entity.SetGetCategories;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.Core.Vendor.ViewModel.VendorViewModel;
import com.elveren.sales_assistant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** Categories, the catalogue, products, master attributes, tier prices, wish lists and second-language names. */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {
    /**
     * The activity of the running test. start() assigns it, and every helper reads it for views,
     * the fragment manager, shadows and database access, so it must be set before any helper runs.
     */
    private MainActivity m;


    /** Stands for the media store: a picked content Uri names the file it holds in its _data column. */
    public static class PickedImages extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the projection, selection and sort order and returns a one-row cursor whose
         * _data column is the Uri's path. Because image() builds each Uri as this provider's
         * authority followed by a file's absolute path, the value handed back is that file on
         * disk.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{uri.getPath()});
            return cursor;
        }
        /**
         * Reports every Uri as image/jpeg, so any Uri the tests pick reads as an image, whatever
         * its file holds.
         */
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * The write operations change nothing and report no rows; the tests only read from this
         * provider.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Registers PickedImages under the authority catalog.test.images, which image() puts into its
     * Uris. It then empties FileProvider's static cache and launches the app, storing the activity
     * in m. Calling it twice in one test would register the provider again and start a second app.
     */
    private MainActivity start() throws Exception {
        Robolectric.setupContentProvider(PickedImages.class, "catalog.test.images");
        // FileProvider keeps the folders of the first test that used it; each test has its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        return m = AppTestSupport.startApp();
    }

    private Uri image(String name) throws Exception {
        File file = new File(m.getExternalFilesDir("Sales Assist"), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 0});
        }
        // The absolute path starts with a slash, so appending it straight to the authority yields
        // the authority and then the path with no separator to add.
        return Uri.parse("content://catalog.test.images" + file.getAbsolutePath());
    }

    /**
     * Runs the SQL on a fresh DatabaseHandler's readable database and returns the first column of
     * the first row as a string, or null when there is no row. An aggregate query such as count(*)
     * returns one row even on an empty table, so it gives "0" rather than null. Many assertions
     * join several values with || into one pipe-separated string, so a single call checks them
     * all.
     */
    private String q(String sql) {
        try (Cursor c = new DatabaseHandler(m).getReadableDatabase().rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * Root view of the fragment that AppTestSupport.current reports for m. Helpers with no root
     * argument work on it, so they follow whatever fragment the last step opened.
     */
    private View v() {
        return current(m).getView();
    }

    /**
     * Opens a screen by its fragment tag with no arguments.
     */
    private void go(String tag) {
        navigate(m, tag, null);
    }

    /**
     * Clicks an options-menu item through the activity's shadow, then idles so the work that the
     * item's handler posts has run before the next check.
     */
    private void menu(int item) {
        shadowOf(m).clickMenuItem(item);
        idle();
    }

    /**
     * View of the fragment added under this tag. It fails with a NullPointerException when no
     * fragment has the tag.
     */
    private View frag(String tag) {
        return m.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /**
     * Pops the top back-stack entry and idles, so the previous screen is shown again before the
     * next lookup.
     */
    private void back() {
        m.getSupportFragmentManager().popBackStack();
        idle();
    }

    /**
     * Content view of the latest dialog ShadowDialog recorded. A dialog opened later takes its
     * place, so callers fetch dlg() again after any step that may open one.
     */
    private View dlg() {
        return ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
    }

    /**
     * Works for any TextView subclass, including EditText and CheckBox. That is why the wish-list
     * test can match a row by its checkbox label.
     */
    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text without idling. Any text watcher runs inside setText itself, and the next tap
     * idles the looper.
     */
    private void set(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * This overload and the ones after it, up to row(int, int, String), pass v() as the root to
     * the matching root-taking helper.
     */
    private void tap(int id) {
        tap(v(), id);
    }

    private void set(int id, String text) {
        set(v(), id, text);
    }

    private void check(int id, boolean on) {
        check(v(), id, on);
    }

    private String text(int id) {
        return text(v(), id);
    }

    private List<View> rows(int listId) {
        return rows(v(), listId);
    }

    private List<String> texts(int listId, int textId) {
        return texts(v(), listId, textId);
    }

    private View row(int listId, int textId, String text) {
        return row(v(), listId, textId, text);
    }

    /**
     * Clicks the view, then idles so that fragments, dialogs and database writes started by the
     * click are done before the next lookup.
     */
    private void tap(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /**
     * setChecked calls the change listener only when the state actually changes, so checking an
     * already checked box does nothing. Idling afterwards lets the listener's posted work finish.
     */
    private void check(View root, int id, boolean on) {
        ((CompoundButton) root.findViewById(id)).setChecked(on);
        idle();
    }

    /**
     * Presses the positive button of the latest dialog. It must be an androidx AlertDialog, or the
     * cast fails.
     */
    private void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * The entry may be an Integer position or a label. For each position i, an Integer entry
     * matches when it equals i, and a String entry matches when it equals String.valueOf of the
     * item there. So choose(form, tax_class_spinner, 1) selects position 1, while choose(form,
     * product_type_spinner, "Simple") selects the item that prints as Simple. A label such as "1"
     * never matches a position. The idle after setSelection lets the selection listener run.
     */
    private void choose(View root, int id, Object entry) {
        Spinner spinner = root.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (entry.equals(i) || entry.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError(entry + " is not offered");
    }

    /**
     * Lays the RecyclerView out 720 px wide, then collects the item view of every adapter position
     * in order.
     */
    private List<View> rows(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        // The unspecified height lets the list grow to fit every item. Otherwise positions below
        // the visible area would have no view holder, and findViewHolderForAdapterPosition would
        // return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    /**
     * Rows without the text view are skipped, such as category header rows. The result can
     * therefore be shorter than the adapter's item count.
     */
    private List<String> texts(View root, int listId, int textId) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(root, listId)) {
            if (row.findViewById(textId) != null) {
                texts.add(text(row, textId));
            }
        }
        return texts;
    }

    /**
     * Returns the first row whose text view holds exactly this text, and fails with an
     * AssertionError when none does.
     */
    private View row(View root, int listId, int textId, String text) {
        for (View row : rows(root, listId)) {
            if (row.findViewById(textId) != null && text(row, textId).equals(text)) {
                return row;
            }
        }
        throw new AssertionError(text + " is not listed");
    }

    /**
     * Takes the next activity m started for a result and delivers RESULT_OK with the given data
     * back to m, as if that activity had returned. It then idles so the app's result handling
     * finishes. It fails when nothing was started for a result.
     */
    private void answer(Intent data) {
        shadowOf(m).receiveResult(shadowOf(m).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
        idle();
    }

    /**
     * Chooses the gallery option in the open picker dialog and returns the image Uri as the
     * result's data. The app then resolves the file through PickedImages.
     */
    private void gallery(Uri image) {
        tap(dlg(), tv_select_from_gallery);
        answer(new Intent().setData(image));
    }

    /**
     * Chooses the camera option and returns an 8 by 8 bitmap under the "data" extra.
     */
    private void camera() {
        tap(dlg(), tv_takePhoto);
        answer(new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    }

    /**
     * Opens the scanner from the options menu and returns the barcode under SCAN_RESULT, with
     * EAN_13 as SCAN_RESULT_FORMAT.
     */
    private void scan(String barcode) {
        menu(scanner);
        answer(new Intent().putExtra("SCAN_RESULT", barcode).putExtra("SCAN_RESULT_FORMAT", "EAN_13"));
    }

    /**
     * Types into the edtSearch field of the action bar's custom view, which must already be
     * present. The category test clicks the search menu item first to get it.
     */
    private void search(String text) throws InterruptedException {
        AppTestSupport.typeSearch(m.getSupportActionBar().getCustomView().findViewById(edtSearch), text);
    }

    /**
     * Opens a searchable picker by sending the view a touch event, then clicks the list entry
     * whose name matches. The name is read as a Product's short name, a Vendor's name or, for any
     * other item, a SetGetPartyName's party name. An item of another type fails that last cast.
     */
    private void pick(View spinner, String name) {
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP at the view's origin, with its down time and event time both set to
        // now.
        spinner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(party_list);
        // The list is laid out 720 by 2000 px so it creates child views. The loop then uses child
        // i for position i, starting from the first item.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 2000);
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (name.equals(item instanceof Product ? ((Product) item).getShortName() : item instanceof Vendor ? ((Vendor) item).getName() : ((SetGetPartyName) item).getPartyName())) {
                list.performItemClick(list.getChildAt(i), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError(name + " is not offered");
    }

    /**
     * Finds the attribute row, under additional_attributes, whose attributeID text equals the key.
     * It fails when no row matches.
     */
    private View attribute(View form, String key) {
        ViewGroup rows = form.findViewById(additional_attributes);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i), attributeID).equals(key)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no attribute " + key);
    }

    /**
     * Opens the Products List and taps its add button, which is looked up from the activity's
     * content rather than from v(). It fills name, code and rate, then picks the category if the
     * spinner already offers it, or picks "Add New Category" and types the name. The form is
     * returned unsaved, so the caller must tap add_product_name.
     */
    private View form(String name, String code, String category, String rate) {
        go("Products List");
        tap(m.findViewById(android.R.id.content), add_new_product_name);
        View form = v();
        set(form, shortName, name);
        set(form, product_Code, code);
        set(form, rate_default, rate);
        Spinner categories = form.findViewById(categorySpinner);
        boolean known = false;
        for (int i = 0; i < categories.getCount(); i++) {
            // Once any spinner item equals the category name, known stays true for the rest of the
            // loop.
            known |= categories.getItemAtPosition(i).equals(category);
        }
        choose(form, categorySpinner, known ? category : "Add New Category");
        if (!known) {
            set(form, categoryName, category);
        }
        return form;
    }

    /**
     * Fills the form and puts 5 in low_stock_qty, which the Green Tea checks show is saved as the
     * inventory quantity. With an image, it opens the attribute rows and picks the file for the
     * Image attribute through the gallery. Tapping add_product_name saves the product.
     */
    private void addProduct(String name, String code, String category, String rate, Uri image) {
        View form = form(name, code, category, rate);
        set(form, low_stock_qty, "5");
        if (image != null) {
            tap(form, attributes);
            tap(attribute(form, "Image"), btnBrowse);
            gallery(image);
        }
        tap(form, add_product_name);
    }

    /**
     * On the category list, the add_payment menu item opens the add dialog. The optional image
     * comes from the gallery, and submit_tax saves the category.
     */
    private void addCategory(String name, Uri image) {
        go("category_list");
        menu(add_payment);
        View add = dlg();
        set(add, et_category, name);
        if (image != null) {
            tap(add, btnBrowse);
            gallery(image);
        }
        tap(add, submit_tax);
    }

    /** Category list: add with a gallery or a camera image, toolbar search, rename (products follow), change and remove the image. */
    @Test
    public void categoriesAddSearchAndEdit() throws Exception {
        m = start();
        addCategory("Fruits", image("fruit.jpg"));
        // The stored image path ends with the picked file's name, so the category keeps a file
        // named after the original.
        assertTrue(q("SELECT image_category FROM osc_category WHERE category='Fruits'").endsWith("/fruit.jpg"));
        menu(add_payment);
        View add = dlg();
        set(add, et_category, "Vegetables");
        tap(add, btnBrowse);
        // The camera result is saved to a new non-empty file whose name starts with Camera_, and
        // its path is stored as the category image.
        camera();
        tap(add, submit_tax);
        File photo = new File(q("SELECT image_category FROM osc_category WHERE category='Vegetables'"));
        assertTrue(photo.getName(), photo.getName().startsWith("Camera_") && photo.length() > 0);
        assertEquals(Arrays.asList("Fruits", "Vegetables"), texts(category_name_list, categoryName_adapter));

        // Mango gives Fruits a product, so the rename below can be seen carried to productList.
        addProduct("Mango", "M1", "Fruits", "60", null);
        go("category_list");
        // Clicking search shows the action bar's custom view, which search() types into.
        shadowOf(m).clickMenuItem(search);
        search("veg");
        // the search filters on three threads at once, so a name may be listed twice
        assertEquals(Collections.singleton("Vegetables"), new HashSet<>(texts(category_name_list, categoryName_adapter)));
        // Cancel, then an empty search, brings the full list back before the rows are looked up by
        // name.
        m.getSupportActionBar().getCustomView().findViewById(cancelbtn).performClick();
        search("");

        tap(row(category_name_list, categoryName_adapter, "Fruits"), edit_category_name);
        View edit = frag("category_edit");
        set(edit, edit_Category, "Fresh Fruits");
        tap(edit, btnBrowse);
        // No chooser is tapped here: browse on the edit screen starts the pick directly, and
        // answer() replies to it.
        answer(new Intent().setData(image("basket.jpg")));
        tap(edit, btn_submit_category);
        assertTrue(q("SELECT image_category FROM osc_category WHERE category='Fresh Fruits'").endsWith("/basket.jpg"));
        // The product's category_name follows the rename from Fruits to Fresh Fruits.
        assertEquals("Fresh Fruits", q("SELECT category_name FROM productList WHERE code='M1'"));
        tap(row(category_name_list, categoryName_adapter, "Fresh Fruits"), edit_category_name);
        edit = frag("category_edit");
        tap(edit, deleteImage);
        tap(edit, btn_submit_category);
        // After deleteImage and submit, the image column holds an empty string, not NULL.
        assertEquals("", q("SELECT image_category FROM osc_category WHERE category='Fresh Fruits'"));
    }

    /** A row's delete removes the category with its products and their rows; selected categories move their products to the one picked. */
    @Test
    public void categoriesDeleteWithProductsAndMoveProducts() throws Exception {
        m = start();
        addProduct("Mango", "M1", "Fruits", "60", null);
        addProduct("Chips", "S1", "Snacks", "20", null);
        addCategory("Drinks", null);
        // Delete on a row asks for confirmation in a dialog, and btn_category_delete confirms it.
        tap(row(category_name_list, categoryName_adapter, "Fruits"), delete_category_name);
        tap(dlg(), btn_category_delete);
        // Four counts joined by pipes: the Fruits category, and Mango's rows in productList,
        // osc_inventory and osc_product_barcode. "0|0|0|0" means all four are gone.
        assertEquals("0|0|0|0", q("SELECT (SELECT count(*) FROM osc_category WHERE category='Fruits')||'|'||(SELECT count(*) FROM productList WHERE code='M1')"
                + "||'|'||(SELECT count(*) FROM osc_inventory WHERE product_code='M1')||'|'||(SELECT count(*) FROM osc_product_barcode WHERE product_code='M1')"));
        assertEquals(Arrays.asList("Drinks", "Snacks"), texts(category_name_list, categoryName_adapter));

        // A long press starts selection mode on the category list. Ticking Snacks and tapping
        // deleteImage_category then opens the dialog that moves the products of the selected
        // categories.
        row(category_name_list, categoryName_adapter, "Snacks").findViewById(rl_category_layout).performLongClick();
        idle();
        check(row(category_name_list, categoryName_adapter, "Snacks"), checkbox_delete_category, true);
        tap(deleteImage_category);
        choose(dlg(), CategorySpinner, "Drinks");
        tap(dlg(), btn_move_category);
        // Chips now belongs to Drinks, and the Snacks category row is gone.
        assertEquals("Drinks|0", q("SELECT category_name||'|'||(SELECT count(*) FROM osc_category WHERE category='Snacks') FROM productList WHERE code='S1'"));
        assertEquals(Arrays.asList("Drinks"), texts(category_name_list, categoryName_adapter));
    }

    /** With no categories yet, the toolbar search leaves the empty list as it is. */
    @Test
    public void emptyCategoryListSearch() throws Exception {
        m = start();
        go("category_list");
        menu(search);
        // The noCategory view stays visible after the search menu item is clicked on an empty
        // list.
        assertEquals(View.VISIBLE, v().findViewById(noCategory).getVisibility());
    }

    /**
     * Switches the pager to the index without animation, lays it out at 720 by 1280, and returns
     * the child whose left edge equals the pager's scroll offset, that is, the page on screen. For
     * index 1 the scroll offset is 720, so the child laid out at 720 is returned.
     */
    private View page(ViewPager pager, int index) {
        pager.setCurrentItem(index, false);
        idle();
        pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 720, 1280);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + index);
    }

    /** A category opens as a catalogue: a page per product, its settings switches, share, View more; the catalogue screen's tiles open their products. */
    @Test
    public void catalogueBrowsing() throws Exception {
        m = start();
        // Three products with images. Fruits holds two of them, so its catalogue should have two
        // pages.
        addProduct("Mango", "M1", "Fruits", "60", image("mango.jpg"));
        addProduct("Apple", "A1", "Fruits", "80", image("apple.jpg"));
        addProduct("Chips", "S1", "Snacks", "20", image("chips.jpg"));
        go("category_list");
        tap(row(category_name_list, categoryName_adapter, "Fruits"), categoryName_adapter);
        ViewPager pager = v().findViewById(vp_prod_detail);
        assertEquals(2, pager.getAdapter().getCount());
        // The first page is Apple, although Mango was added first.
        View apple = page(pager, 0);
        assertEquals("Apple", text(apple, tv_name_value));
        assertTrue(text(apple, tv_price_value).endsWith("80.00"));
        tap(apple, share_product_by_category);
        tap(dlg(), share_as_text); // labelled "share image"
        // The shared intent arrives wrapped in a chooser, so the send intent is read from its
        // EXTRA_INTENT.
        Intent share = shadowOf(m).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        Uri picture = (Uri) share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
        // Mango's image was copied as Image.jpg and Apple's as Image(1).jpg, the same numbering
        // the Green Tea images show. The share therefore points at Apple's copy through the app's
        // own FileProvider authority.
        assertTrue(picture.toString(), picture.getAuthority().equals("com.elveren.sales_assistant") && picture.getPath().endsWith("ProductImages/Image(1).jpg"));

        menu(setting);
        Dialog settings = ShadowDialog.getLatestDialog();
        check(settings.findViewById(android.R.id.content), switch_price, false);
        // Turning the price switch off writes catalog_price 0 at once, before Done is tapped.
        assertEquals("0", q("SELECT config_value FROM app_config_data WHERE config_name='catalog_price'"));
        tap(settings.findViewById(android.R.id.content), catalog_btn_done);
        // The pager is looked up again because Done rebuilds the catalogue screen.
        pager = v().findViewById(vp_prod_detail);
        assertEquals(View.GONE, page(pager, 0).findViewById(ll_price_layout).getVisibility());
        tap(page(pager, 1), btn_View_more_Detail); // Done reopens the catalogue with every product
        assertEquals("Mango", text(tv_Name));

        go("FragemntAllCategory");
        // Each tile shows a name with its product count, with the all-products tile first: 3
        // products in all, 2 in Fruits, 1 in Snacks.
        assertEquals(Arrays.asList(m.getString(R.string.all_products) + " (3)", "Fruits (2)", "Snacks (1)"), texts(rv_list_grid, tv_image));
        // Tile 2 is Snacks, so only Chips is listed. After back, tile 0 lists all three products.
        tap(rows(rv_list_grid).get(2), categoryImage);
        assertEquals(Arrays.asList("Chips"), texts(rv_list_grid, tv_image));
        back();
        tap(rows(rv_list_grid).get(0), categoryImage);
        assertEquals(Arrays.asList("Apple", "Mango", "Chips"), texts(rv_list_grid, tv_image));
    }

    /** The all-category adapter shows a category's row with its product count. */
    @Test
    public void allCategoryAdapterShowsRow() throws Exception {
        m = start();
        addProduct("Mango", "M1", "Fruits", "60", image("mango.jpg"));
        SetGetCategories fruits = new SetGetCategories();
        fruits.setCategoryName("Fruits");
        // The adapter gets a category that carries only its name. The count of 1 in the checked
        // label comes from Mango, saved in the database above.
        AdapterAllCategory adapter = new AdapterAllCategory(m, new ArrayList<>(Collections.singletonList(fruits)));
        RecyclerView list = new RecyclerView(m);
        // The RecyclerView serves only as a parent with a layout manager for inflating and binding
        // one row outside any screen.
        list.setLayoutManager(new LinearLayoutManager(m));
        AdapterAllCategory.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        assertEquals("Fruits (1)", text(row.itemView, tv_image));
    }

    private void addGreenTea() throws Exception {
        // The code is left empty so that generate_code fills it. For the name Green Tea the
        // generated code is Gre1, as the next line checks.
        View form = form("Green Tea", "", "Beverages", "120");
        check(form, generate_code, true);
        assertEquals("Gre1", text(form, product_Code));
        // values and ids run in parallel, so index i of values goes into ids[i]. For example,
        // "Box" goes into product_other_uom, "50" into low_stock_qty and "5" into lowStockAlter.
        String[] values = {"GT", "Box", "0.25", "1", "2", "80", "110", "50", "5"};
        int[] ids = {product_alise, product_other_uom, weight_product, volume_product, sort_order, cost_price, special_price, low_stock_qty, lowStockAlter};
        for (int i = 0; i < ids.length; i++) {
            set(form, ids[i], values[i]);
        }
        choose(form, product_type_spinner, "Simple");
        choose(form, tax_status_spinner, "Taxable");
        choose(form, tax_class_spinner, 1); // "Add New Tax Class"
        set(dlg(), et_tax_class, "GST 5");
        tap(dlg(), submit_tax_class);
        // The scanned barcode lands in the open form's barcode field.
        scan("8901234567890");
        assertEquals("8901234567890", text(form, barcode_Code));
        tap(form, attributes);
        set(attribute(form, "Description"), attributeValue, "Fine leaf");
        // The first pick fills the Image attribute and the camera pick after it is saved as
        // Image1, as addProductWithAllFields reads them.
        tap(attribute(form, "Image"), btnBrowse);
        gallery(image("tea.jpg"));
        tap(attribute(form, "Image"), btnBrowse);
        camera();
        tap(form, btn_customer_grp_price);
        View tier = frag("Customer Grp Price Fragment");
        // A new customer group, Retail, gets one tier: 100 at quantity 10. OK closes the tier
        // screen and returns to the form.
        choose(tier, customer_group_spinner, 1); // "Add New Group"
        set(dlg(), et_customer_group, "Retail");
        tap(dlg(), submit_customer_grp);
        set(tier, et_tier_qty, "10");
        set(tier, et_tier_price, "100");
        tap(tier, btn_add_tier_price);
        tap(tier, btn_ok_tier);
        // Marking the product favourite puts it in a wish list, which addProductWithAllFields
        // finds named Default.
        tap(form, ib_favorite_new_prod);
        tap(form, add_product_name);
    }

    @Test
    public void addProductWithAllFields() throws Exception {
        m = start();
        addGreenTea();
        // The pipe-joined columns in order: default_uom is Kg although the form never set it, so
        // that is the form's default unit. product_tax_class_id is 2 for the class added in the
        // dialog, while the fresh-install GST has id 1 in the product list test.
        // is_favorite_product is 1 from the favourite tap.
        assertEquals("Beverages|2|0.25|Green Tea|120.0|GT|Gre1|1.0|Kg|Box|80.0|110.0|Simple|GST 5|Taxable|2|1", q(
                "SELECT category_name||'|'||sort_order||'|'||weight||'|'||short_name||'|'||default_rate||'|'||product_alise||'|'||code||'|'||volume"
                        + "||'|'||default_uom||'|'||other_uom||'|'||cost_price||'|'||special_price||'|'||product_type||'|'||tax_class||'|'||tax_status"
                        + "||'|'||product_tax_class_id||'|'||is_favorite_product FROM productList"));
        // The category records Gre1 as its product code. Inventory holds qty 50 from low_stock_qty
        // and low_stock_qty 5 from lowStockAlter. The scanned barcode, the Default wish list and
        // sort_order 6 of the new Box unit are checked as well.
        assertEquals("Gre1|50.0|5.0|8901234567890|Default|6", q("SELECT (SELECT product_code_category FROM osc_category WHERE category='Beverages')"
                + "||'|'||(SELECT qty||'|'||low_stock_qty FROM osc_inventory)||'|'||(SELECT product_barcode_code FROM osc_product_barcode)"
                + "||'|'||(SELECT wishlist_name FROM wishlist WHERE wishlist_product_code='Gre1')||'|'||(SELECT sort_order FROM unit_of_measurement WHERE name='Box')"));
        assertEquals("Retail|10|100.0", q("SELECT customer_group||'|'||customer_group_price_qty||'|'||customer_group_price FROM osc_customer_group_price"));
        assertEquals("Fine leaf", q("SELECT value FROM osc_product_additional_attributes WHERE key='Description'"));
        String gallery = q("SELECT value FROM osc_product_additional_attributes WHERE key='Image'");
        String camera = q("SELECT value FROM osc_product_additional_attributes WHERE key='Image1'");
        // The gallery copy keeps the four bytes image() wrote, and the camera copy is non-empty.
        // The two are numbered Image.jpg and Image(1).jpg in ProductImages.
        assertTrue(gallery, gallery.endsWith("Sales Assist/ProductImages/Image.jpg") && new File(gallery).length() == 4);
        assertTrue(camera, camera.endsWith("Sales Assist/ProductImages/Image(1).jpg") && new File(camera).length() > 0);
    }

    /**
     * Finds the ItemTouchHelper among the list's item decorations, reads its private mCallback by
     * reflection and calls onSwiped with the row's view holder. This runs the app's swipe handling
     * without a touch gesture. It fails when no ItemTouchHelper is attached.
     */
    private void swipe(String name, int direction) throws Exception {
        RecyclerView list = m.findViewById(product_name_list);
        View row = row(product_name_list, screen_name, name);
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                callback.setAccessible(true);
                ((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i))).onSwiped(list.getChildViewHolder(row), direction);
                idle();
                return;
            }
        }
        throw new AssertionError("rows cannot be swiped");
    }

    /**
     * Only rows held by a ProductListAdapter.ViewHolder count as products, so the category header
     * rows are left out.
     */
    private List<String> shownProducts() {
        List<String> names = new ArrayList<>();
        for (View row : rows(product_name_list)) {
            if (((RecyclerView) m.findViewById(product_name_list)).getChildViewHolder(row) instanceof ProductListAdapter.ViewHolder) {
                names.add(text(row, screen_name));
            }
        }
        return names;
    }

    /** Product list: search, sort, filter; a right swipe edits (the tax class stays); long-press, tick and delete; a left swipe deletes. */
    @Test
    public void productListSearchSortFilterEditDelete() throws Exception {
        m = start();
        // Cola is built by hand so it can carry a stock of 7 and a tax class, which the later edit
        // must keep.
        View form = form("Cola", "C1", "Drinks", "40");
        set(form, low_stock_qty, "7");
        choose(form, tax_status_spinner, "Taxable");
        choose(form, tax_class_spinner, 2); // "GST", the class a fresh install has
        tap(form, add_product_name);
        addProduct("Apple Juice", "A1", "Drinks", "50", null);
        addProduct("Banana Chips", "B1", "Snacks", "30", null);
        go("Products List");
        assertEquals(Arrays.asList("Apple Juice", "Cola", "Banana Chips"), shownProducts());
        SearchView search = m.findViewById(search_product);
        // The query is set without submitting, and settle waits for the filtered list to come
        // back.
        search.setQuery("chips", false);
        AppTestSupport.settle();
        assertEquals(Arrays.asList("Banana Chips"), shownProducts());
        search.setQuery("", false);
        AppTestSupport.settle();
        tap(ll_sortBy);
        tap(dlg(), tv_price_low_high);
        // sorted by price within each category, as the list groups products under category headers
        assertEquals(Arrays.asList("Cola", "Apple Juice", "Banana Chips"), shownProducts());
        // The filter screen's category tab lists the categories. Ticking Drinks and applying hides
        // Banana Chips.
        tap(ll_filterBy);
        tap(tv_category);
        check(row(list, tv_filterData, "Drinks"), checkbox_select, true);
        tap(btn_apply);
        assertEquals(Arrays.asList("Apple Juice", "Cola"), shownProducts());
        tap(add_new_product_name); // as the app does, drops the sort and filter

        go("Products List");
        // The right swipe opens the edit form, which v() now returns.
        swipe("Cola", ItemTouchHelper.RIGHT);
        set(shortName, "Cola Zero");
        set(rate_default, "45");
        tap(update_product_name);
        // The inventory row is looked up by the new name, so its qty of 7.0 shows the row followed
        // the rename. The tax class stays GST with id 1.
        assertEquals("Cola Zero|45.0|Taxable|GST|1|7.0", q("SELECT short_name||'|'||default_rate||'|'||tax_status||'|'||tax_class||'|'||product_tax_class_id"
                + "||'|'||(SELECT qty FROM osc_inventory WHERE product_name='Cola Zero') FROM productList WHERE code='C1'"));

        // A long press starts selection mode. Both ticked rows are then deleted by deleteImage
        // after confirmation.
        row(product_name_list, screen_name, "Cola Zero").findViewById(ll_product_list_main).performLongClick();
        idle();
        check(row(product_name_list, screen_name, "Cola Zero"), checkbox_delete, true);
        check(row(product_name_list, screen_name, "Banana Chips"), checkbox_delete, true);
        tap(deleteImage);
        ok();
        assertEquals(Arrays.asList("Apple Juice"), shownProducts());
        // Only A1 is left in productList, in osc_inventory and among the product codes held by
        // osc_category.
        assertEquals("A1|A1|A1", q("SELECT group_concat(code)||'|'||(SELECT group_concat(product_code) FROM osc_inventory)||'|'||"
                + "(SELECT group_concat(product_code_category) FROM osc_category) FROM productList"));
        // A left swipe asks for confirmation before deleting, and ok() gives it.
        swipe("Apple Juice", ItemTouchHelper.LEFT);
        ok();
        assertEquals("0|0", q("SELECT (SELECT count(*) FROM productList)||'|'||(SELECT count(*) FROM osc_inventory)"));
    }

    /** A category's product filter refuses a rate that is no number, such as a lone decimal point, with a message. */
    @Test
    public void categoryProductFilterRefusesRateThatIsNoNumber() throws Exception {
        m = start();
        Bundle bundle = new Bundle();
        // The filter fragment is opened straight from a bundle that carries the category name, as
        // the category screen would pass it.
        bundle.putString("categoryName", "Fruits");
        navigate(m, "fragment_category_productList_filter_by", bundle);
        set(et_max_default_rate, ".");
        tap(btn_apply);
        assertEquals(m.getString(R.string.valid_default_rate), ShadowToast.getTextOfLatestToast());
    }

    /** Product Detail from the list: attributes, tier prices, images and their gallery, share, favourite, settings, edit and delete. */
    @Test
    public void productDetailImagesShareFavouriteSettingsEditDelete() throws Exception {
        m = start();
        addGreenTea();
        // Tapping the row's main layout opens Product Detail for Green Tea.
        tap(row(product_name_list, screen_name, "Green Tea"), ll_product_list_main);
        View detail = v();
        assertEquals("Green Tea|Fine leaf", text(detail, tv_Name) + "|" + text(detail, tv_prod_description));
        assertTrue(((ViewGroup) detail.findViewById(attribute_detail)).getChildCount() > 0);
        // One tier price row (Retail, 10 at 100) and two images (gallery and camera) come from
        // addGreenTea.
        assertEquals(1, rows(detail, rv_tier_price_group).size());
        ViewPager images = detail.findViewById(vp_prod_image);
        assertEquals(2, images.getAdapter().getCount());

        tap(detail, btn_Share);
        // Unlike the catalogue's share, this one starts ACTION_SEND_MULTIPLE directly, not inside
        // a chooser, and carries the name in its text.
        Intent share = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("com.elveren.sales_assistant", ((Uri) share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0)).getAuthority());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Green Tea"));

        tap(detail, ib_favorite_prod_detail); // favoured when added: asks to take it out of its wish list
        ok();
        // The wish list is empty and the product's favourite flag is back to 0.
        assertEquals("0|0", q("SELECT (SELECT count(*) FROM wishlist)||'|'||is_favorite_product FROM productList"));

        menu(setting);
        View settings = frag("Product Detail Config");
        // All eleven switches are turned off. Afterwards the code layout stays visible, while the
        // category and tier price sections are hidden.
        for (int id : new int[]{switch_barcode, switch_category, switch_alias, switch_sort_order, switch_weight, switch_volume,
                switch_unit, switch_other_uom, switch_min_qty, switch_rate, switch_tier_price}) {
            check(settings, id, false);
        }
        tap(settings, btn_done);
        detail = v();
        assertEquals(View.VISIBLE, detail.findViewById(llCodeLayout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(llCategoryLayout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(cv_tier_price_group).getVisibility());

        images = detail.findViewById(vp_prod_image);
        // Tapping the first image opens the Product Image screen with a zoomable pager holding
        // both images.
        tap(page(images, 0), imageView);
        assertEquals("Product Image", current(m).getTag());
        assertEquals(2, ((ViewPager) v().findViewById(vp_zoomed_image)).getAdapter().getCount());
        back();

        tap(btn_edit);
        set(rate_default, "125");
        tap(update_product_name);
        // Saving only a new rate keeps the tax class and tax status, and Product Detail stays the
        // current screen.
        assertEquals("125.0|GST 5|Taxable", q("SELECT default_rate||'|'||tax_class||'|'||tax_status FROM productList"));
        assertEquals("Product Detail", current(m).getTag());
        tap(btn_delete);
        ok();
        // Deleting the product removes its rows from all five tables: products, inventory,
        // attributes, tier prices and barcodes.
        assertEquals("0|0|0|0|0", q("SELECT (SELECT count(*) FROM productList)||'|'||(SELECT count(*) FROM osc_inventory)||'|'||"
                + "(SELECT count(*) FROM osc_product_additional_attributes)||'|'||(SELECT count(*) FROM osc_customer_group_price)||'|'||(SELECT count(*) FROM osc_product_barcode)"));
    }

    /** Export: to the phone as a product CSV, and for the web shop as a CSV the snackbar's View opens. */
    @Test
    public void exportProductsToPhoneAndWebCsv() throws Exception {
        m = start();
        addProduct("Cola", "C1", "Drinks", "40", null);
        go("Products List");
        File folder = m.getExternalFilesDir("Sales Assist/ProductCSV");
        tap(export_product);
        // Checking the phone option writes the CSV at once into ProductCSV. Files whose names
        // start with Products_web are web exports and are left out here.
        check(dlg(), export_to_mobile, true);
        File[] phone = folder.listFiles((dir, name) -> !name.startsWith("Products_web"));
        String csv = new String(Files.readAllBytes(phone[0].toPath()));
        assertTrue(csv, phone.length == 1 && csv.contains("Product Name") && csv.contains("Cola") && csv.contains("C1"));
        // The web export writes a file whose name starts with Products_web. Its snackbar action
        // opens that file as text/csv.
        menu(export_to_web);
        ok();
        File[] web = folder.listFiles((dir, name) -> name.startsWith("Products_web"));
        csv = new String(Files.readAllBytes(web[0].toPath()));
        assertTrue(csv, web.length == 1 && csv.contains("Cola") && csv.contains("C1"));
        m.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Intent view = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " text/csv", view.getAction() + " " + view.getType());
        assertTrue(view.getData().toString(), view.getData().toString().endsWith(web[0].getName()));
    }

    /** Master attributes: add one in a new group, give a product a value for it, rename it (the value follows), delete it. */
    @Test
    public void masterAttributeAddRenameAndDelete() throws Exception {
        m = start();
        go("Product Master Attribute");
        menu(add_payment);
        // The add_payment menu item opens the add form as a fragment, so v() returns it.
        View add = v();
        choose(add, spinner_group, "Add New Group");
        set(add, group, "Specs");
        set(add, attribute_name, "Origin");
        set(add, sort_order, "3");
        tap(add, add_new_attribute);
        assertEquals("Product Master Attribute", current(m).getTag());
        // The new attribute is stored in the new group Specs with sort order 3, and define_by is
        // "user".
        assertEquals("Specs|3|user", q("SELECT key_group||'|'||sort_order||'|'||define_by FROM osc_product_master_attributes WHERE key='Origin'"));
        View form = form("Tea", "T1", "Default", "10");
        tap(form, attributes);
        set(attribute(form, "Origin"), attributeValue, "Assam");
        tap(form, add_product_name);
        assertEquals("Assam", q("SELECT value FROM osc_product_additional_attributes WHERE key='Origin'"));

        go("Product Master Attribute");
        tap(row(attribute, attribute_name, "Origin"), edit_attribute);
        set(attribute_name, "Region");
        tap(update_attribute);
        // After the rename, both the master row and the product's value are stored under the key
        // Region.
        assertEquals("Specs|Assam", q("SELECT key_group||'|'||(SELECT value FROM osc_product_additional_attributes WHERE key='Region') FROM osc_product_master_attributes WHERE key='Region'"));
        tap(row(attribute, attribute_name, "Region"), delete_attribute);
        ok();
        // Deleting the master attribute also removes the product's values for it.
        assertEquals("0|0", q("SELECT (SELECT count(*) FROM osc_product_master_attributes WHERE key='Region')||'|'||(SELECT count(*) FROM osc_product_additional_attributes)"));
    }

    private View tierDialog() {
        return frag("Customer Grp Price Fragment");
    }

    /**
     * Adds one tier for All Groups with the given quantity and price. Whether it is accepted shows
     * in the toast or the saved rows.
     */
    private void addTier(View dialog, String qty, String price) {
        choose(dialog, customer_group_spinner, 2); // "All Groups"
        set(dialog, et_tier_qty, qty);
        set(dialog, et_tier_price, price);
        tap(dialog, btn_add_tier_price);
    }

    /**
     * One string of tier rows, each as group:quantity:price and joined by commas.
     */
    private static final String TIERS = "SELECT group_concat(customer_group||':'||customer_group_price_qty||':'||customer_group_price) FROM osc_customer_group_price";

    /** Tier prices: below the special price, one per group and quantity; saved with the product, then deleted and edited from its form. */
    @Test
    public void tierPricesAddEditAndDelete() throws Exception {
        m = start();
        View form = form("Tea", "T1", "Default", "100");
        set(form, special_price, "90");
        tap(form, btn_customer_grp_price);
        View dialog = tierDialog();
        // The special price is 90, so a tier price of 95 is refused with a toast.
        addTier(dialog, "5", "95");
        assertEquals(m.getString(R.string.tier_price_greater_special_price), ShadowToast.getTextOfLatestToast());
        addTier(dialog, "5", "85");
        // A second All Groups tier at quantity 5 is refused, because each group and quantity pair
        // may have only one tier.
        addTier(dialog, "5", "80");
        assertEquals(m.getString(R.string.unique_group_qty), ShadowToast.getTextOfLatestToast());
        addTier(dialog, "10", "80");
        tap(dialog, btn_ok_tier);
        tap(form, add_product_name);
        // Only the two accepted tiers are saved, once the product itself is saved.
        assertEquals("All Groups:5:85.0,All Groups:10:80.0", q(TIERS));

        tap(row(product_name_list, screen_name, "Tea"), ll_product_list_main);
        tap(btn_edit);
        form = v();
        tap(form, btn_customer_grp_price);
        tap(row(tierDialog(), rv_tier_price, qty_value, "10"), delete_tier_price);
        // The tier deleted from the edit form is gone from the table right after confirmation,
        // before the product is updated.
        ok();
        assertEquals("All Groups:5:85.0", q(TIERS));
        tap(row(tierDialog(), rv_tier_price, qty_value, "5"), edit_tier_price);
        dialog = tierDialog();
        // Edit fills the price field with the saved 85.0. Adding again with 82 replaces that tier,
        // and the update stores it.
        assertEquals("85.0", text(dialog, et_tier_price));
        set(dialog, et_tier_price, "82");
        tap(dialog, btn_add_tier_price);
        tap(dialog, btn_ok_tier);
        tap(form, update_product_name);
        assertEquals("All Groups:5:82.0", q(TIERS));
    }

    /** Tapping a product row's favourite button, and the rate that two All Groups tiers give beside a group's own tier. */
    @Test
    public void favouriteTapAndGroupTierRate() throws Exception {
        m = start();
        View form = form("Tea", "T1", "Default", "100");
        tap(form, btn_customer_grp_price);
        addTier(tierDialog(), "5", "85");
        addTier(tierDialog(), "10", "80");
        tap(tierDialog(), btn_ok_tier);
        tap(form, add_product_name);
        tap(row(product_name_list, screen_name, "Tea"), ib_favorite_prod_list);
        // Tapping the row's favourite button leaves the Products List on screen.
        assertEquals("Products List", current(m).getTag());

        long retail = new CustomerViewModel(m).addCustomerGroupData("Retail");
        new DatabaseHandler(m).getWritableDatabase().execSQL("INSERT INTO osc_customer_group_price(short_name, code, customer_group, customer_group_price_qty,"
                + " customer_group_price, group_name_id) VALUES ('Tea', 'T1', 'Retail', 5, 82, ?)", new Object[]{retail});
        // Asking for Retail at quantity 10 with a rate of 100 gives 82.0, Retail's own tier, not
        // the 80 that All Groups gives at 10.
        assertEquals("82.0", new ProductViewModel(m).setTierPrice("Retail", "10", "T1", "100", (int) retail, 0f));
    }

    /** Sort with no products shown; an edit opened from the low-stock report keeps the prices and type it does not show. */
    @Test
    public void emptyListSortAndLowStockEdit() throws Exception {
        m = start();
        go("Products List");
        tap(ll_sortBy); // no products: picking a sort, if one is offered, must not crash
        Dialog sort = ShadowDialog.getLatestDialog();
        // The sort dialog may be missing, or may not offer price sorting, when no product is
        // listed. The tap runs only when the option exists.
        if (sort != null && sort.findViewById(tv_price_low_high) != null) {
            tap(sort.findViewById(android.R.id.content), tv_price_low_high);
        }
        View form = form("Tea", "T1", "Default", "100");
        set(form, cost_price, "70");
        set(form, special_price, "90");
        choose(form, product_type_spinner, "Simple");
        tap(form, add_product_name);
        // These keys open the product form the way the low-stock report does, in update mode for
        // T1.
        Bundle lowStock = new Bundle();
        lowStock.putString("flag", "update");
        lowStock.putString("product_code", "T1");
        lowStock.putString("product_name", "Tea");
        lowStock.putString("key_low_stock", "lowStock");
        lowStock.putString("from_page", "edit_product");
        navigate(m, "Add New Product", lowStock);
        tap(update_product_name);
        // An update with nothing changed keeps the cost price, special price and product type that
        // this form does not show.
        assertEquals("70.0|90.0|Simple", q("SELECT cost_price||'|'||special_price||'|'||product_type FROM productList"));
    }

    /**
     * Rows are sorted by product code in a subquery, so the joined string lists M1 before T1.
     */
    private static final String WISHES = "SELECT group_concat(wishlist_name||':'||wishlist_product_code) FROM (SELECT * FROM wishlist ORDER BY wishlist_product_code)";

    /** Wish lists: a new list of ticked products, its rename and new selection, loading it into the order form, and its delete. */
    @Test
    public void wishListNewEditLoadAndDelete() throws Exception {
        m = start();
        addProduct("Tea", "T1", "Default", "10", null);
        addProduct("Coffee", "C1", "Default", "20", null);
        addProduct("Milk", "M1", "Default", "5", null);
        go("fragment_wish_list");
        menu(add_payment);
        set(et_wishlist_new_name, "Morning");
        // In the new-list form, each favourite tap toggles whether a product is in the list.
        tap(row(rv_wishlist_products, tv_wishlist_product_name, "Tea"), ib_favorite_wishlist);
        tap(row(rv_wishlist_products, tv_wishlist_product_name, "Milk"), ib_favorite_wishlist);
        tap(btn_submit);
        assertEquals("fragment_wish_list", current(m).getTag());
        assertEquals("Morning:M1,Morning:T1", q(WISHES));
        tap(row(rv_wishlist_namelist, tv_wihslist_Name, "Morning"), ib_edit_wihslist);
        set(et_wishlist_new_name, "Breakfast");
        tap(row(rv_wishlist_products, tv_wishlist_product_name, "Milk"), ib_favorite_wishlist);
        // Untagging Milk and tagging Coffee, together with the rename, leaves Breakfast with C1
        // and T1.
        tap(row(rv_wishlist_products, tv_wishlist_product_name, "Coffee"), ib_favorite_wishlist);
        tap(btn_submit);
        assertEquals("Breakfast:C1,Breakfast:T1", q(WISHES));

        go("Standard Order Form");
        tap(ib_show_wishlist);
        View pick = dlg();
        // The pick dialog's rows are found by the checkbox's own label, which is the list name.
        check(row(pick, rv_select_wishlist, cb_select_wihslist, "Breakfast"), cb_select_wihslist, true);
        tap(pick, btn_add_wishlist_products);
        List<String> loaded = new ArrayList<>();
        for (View product : rows(card_recycler_view)) {
            loaded.add(text(product, tv_name) + "=" + text(product, qty));
        }
        // Coffee and Tea come first with quantity 1, in either order. Milk follows third with
        // whatever quantity it shows.
        assertTrue(loaded.toString(), loaded.size() == 3 && loaded.subList(0, 2).containsAll(Arrays.asList("Coffee=1", "Tea=1")) && loaded.get(2).startsWith("Milk="));

        go("fragment_wish_list");
        tap(row(rv_wishlist_namelist, tv_wihslist_Name, "Breakfast"), ib_delete_wishlist);
        ok();
        assertEquals("0", q("SELECT count(*) FROM wishlist"));
    }

    /** Second-language names: open from the utilities tiles, pick Spanish, add a name, filter to defined ones, update and delete it. */
    @Test
    public void secondLanguageNamesAddUpdateDelete() throws Exception {
        m = start();
        addProduct("Tea", "T1", "Default", "10", null);
        addProduct("Coffee", "C1", "Default", "20", null);
        Bundle utilities = new Bundle();
        utilities.putString("key", "utilities");
        // The utilities key makes Sub Order Form show the utilities tiles, among them Language.
        navigate(m, "Sub Order Form", utilities);
        tap(row(images_id, sub_category_name_view, "Language"), sub_cardView_category);
        // The language screen lists one row for each product, so two rows here.
        assertEquals(2, rows(language_product_recycler).size());
        tap(select_language);
        check(row(dlg(), language_recycler_view, language_item, "Español"), language_item, true);
        assertEquals("Español", text(language_selection));

        // add_payment opens the add form as a fragment. Picking Tea there fills its code, T1.
        menu(add_payment);
        View add = v();
        pick(add.findViewById(productSpinner), "Tea");
        assertEquals("T1", text(add, product_code_value));
        set(add, product_defined, "Té");
        tap(add, add_language_product);
        assertEquals("Tea|T1|Español|Té", q("SELECT product_name||'|'||product_code||'|'||language||'|'||defined FROM osc_product_language"));
        tap(filter_by);
        // The first filter choice keeps only products that have a name in the chosen language.
        tap(dlg(), first_filter_selected); // defined
        assertEquals(Arrays.asList("Té"), texts(language_product_recycler, defined));

        // The row's detail button opens its form for update or delete.
        tap(rows(language_product_recycler).get(0), detail_language_product);
        set(product_defined, "Té verde");
        tap(update_language_product);
        assertEquals("Té verde", q("SELECT defined FROM osc_product_language"));
        tap(rows(language_product_recycler).get(0), detail_language_product);
        tap(delete_language_product);
        ok();
        assertEquals("0", q("SELECT count(*) FROM osc_product_language"));
    }

    /**
     * Every inventory row as code:quantity, separated by spaces.
     */
    private static final String STOCK = "SELECT group_concat(product_code||':'||qty, ' ') FROM osc_inventory";
    /**
     * The detail rows of stock transactions as code:movement, sorted by code and joined by commas.
     */
    private static final String LINES = "SELECT group_concat(code||':'||stock_movement) FROM (SELECT * FROM stock_transaction_detail ORDER BY code)";

    /** Tea (T1, stock 5) and Coffee (C1, stock 8), each with a barcode. */
    private void teaAndCoffee() {
        // The barcode of each product is "BC-" followed by its code, so scan("BC-C1") finds
        // Coffee.
        for (String[] p : new String[][]{{"Tea", "T1", "5"}, {"Coffee", "C1", "8"}}) {
            View form = form(p[0], p[1], "Default", "10");
            set(form, low_stock_qty, p[2]);
            set(form, barcode_Code, "BC-" + p[1]);
            tap(form, add_product_name);
        }
    }

    /** Baker's Tea added with 5 in stock and edited to 9: 9 are in stock. */
    @Test
    public void productEditSavesTheStockOfANameWithAnApostrophe() throws Exception {
        m = start();
        View form = form("Baker's Tea", "T1", "Drinks", "10");
        set(form, low_stock_qty, "5");
        tap(form, add_product_name);
        go("Products List");
        // The right swipe opens the edit form, as in the product list test. The check expects the
        // single inventory row for T1 to hold the new 9.
        swipe("Baker's Tea", ItemTouchHelper.RIGHT);
        set(low_stock_qty, "9");
        tap(update_product_name);
        assertEquals("T1:9.0", q(STOCK));
    }

    /** Inventory Management: quantities typed in the list or stepped with plus are saved by Update; Reset drops unsaved edits. */
    @Test
    public void stockListInlineEditAndUpdate() throws Exception {
        start();
        teaAndCoffee();
        go("Inventory Management");
        set(row(stock_list_view, product_name_stock, "Tea"), stock_qty, "12");
        tap(row(stock_list_view, product_name_stock, "Coffee"), plus_stocks);
        tap(update_stock_button);
        ok();
        AppTestSupport.settle(() -> "T1:12.0 C1:9.0".equals(q(STOCK))); // the update runs on a background thread
        assertEquals("T1:12.0 C1:9.0|" + m.getString(R.string.inventory_updated_successfully), q(STOCK) + "|" + ShadowToast.getTextOfLatestToast());
        set(row(stock_list_view, product_name_stock, "Tea"), stock_qty, "99");
        tap(reset_stock);
        ok();
        // Reset, after confirmation, shows the saved 12 again in place of the unsaved 99, and the
        // stored quantities stay as they were.
        assertEquals("12|T1:12.0 C1:9.0", text(row(stock_list_view, product_name_stock, "Tea"), stock_qty) + "|" + q(STOCK));
    }

    /** Stock in and stock out: the product comes from the picker or a scanned barcode; stock and movement rows follow, and Stock Movement lists them for Today on the date the forms showed. */
    @Test
    public void stockInAndStockOut() throws Exception {
        start();
        teaAndCoffee();
        // The first pass adds 3 Tea and 2 Coffee, the second removes 6 Tea and 1 Coffee. Tea ends
        // at 5 + 3 - 6 = 2 and Coffee at 8 + 2 - 1 = 9.
        for (String[] step : new String[][]{{"stock_in", "3", "2"}, {"stock_out", "6", "1"}}) {
            navigate(m, step[0], null);
            // The product comes from the picker here and from a scanned barcode below. Either way
            // the form shows the product's code.
            pick(v().findViewById(productSpinner_inventory), "Tea");
            assertEquals("T1", text(product_code));
            set(qty, step[1]);
            tap(buttonSave);
            assertEquals(m.getString(R.string.stock_updated_successfully), ShadowToast.getTextOfLatestToast());
            scan("BC-C1");
            assertEquals("C1", text(product_code));
            set(qty, step[2]);
            tap(buttonSave);
        }
        assertEquals("T1:2.0 C1:9.0", q(STOCK));
        assertEquals("T1:+3.0:Stock In C1:+2.0:Stock In T1:-6.0:Stock Out C1:-1.0:Stock Out",
                q("SELECT group_concat(product_code||':'||movement||':'||transaction_type, ' ') FROM osc_stock_movement WHERE id > 2"));
        // The date shown on the stock out form is kept, because the report must show that same
        // date.
        String shown = text(date);
        go("Inventory Movement");
        pick(v().findViewById(productSpinner_report), "Tea");
        choose(v(), spinner_report_product, "Today");
        tap(buttonShow);
        // The types are sorted so the check does not depend on the report's row order. All three
        // Tea rows must carry the kept date.
        List<String> types = texts(rv_report_list, tvTransaction_value);
        Collections.sort(types);
        assertEquals(Collections.nCopies(3, shown) + "|[Stock In, Stock In, Stock Out]", texts(rv_report_list, date_stock) + "|" + types);
    }

    /** Goods inward or delivery memo: a scanned product opens in Product Detail; a typed and a scanned quantity are saved, listed, shown, edited, shared, deleted. */
    private void stockTransaction(String tag, int party, String partyName, int goods, int save, String type, String[] stock, int... ids) throws Exception {
        // Scanning before a party is picked opens a dialog whose Product Detail button shows the
        // scanned product. Back then returns to the form.
        navigate(m, tag, null);
        scan("BC-C1");
        tap(dlg(), btn_productdetail);
        assertEquals("Coffee", text(tv_Name));
        back();
        pick(v().findViewById(party), partyName);
        set(row(goods, tv_goods_name, "Tea"), qty_goods, "4");
        // Scanning Coffee with a party picked opens a quantity dialog, and 3 is typed into it.
        scan("BC-C1");
        set(dlg(), dialog_qty_goods, "3");
        tap(dlg(), btn_submit);
        tap(save);
        ok();
        // For goods inward, Tea goes 5 + 4 = 9 and Coffee 8 + 3 = 11. For a delivery memo, Tea
        // goes 5 - 4 = 1 and Coffee 8 - 3 = 5. Either way the first transaction has series 1.
        assertEquals(type + "|" + partyName + "|1|C1:3.0,T1:4.0|" + stock[0], q("SELECT transaction_type||'|'||transaction_to_name||'|'||transaction_series FROM stock_transaction")
                + "|" + q(LINES) + "|" + q(STOCK));
        // The varargs hold, in this order: the list, the party-name view, the detail button, the
        // detail's lines list, edit, share and delete.
        int list = ids[0], name = ids[1], detail = ids[2], lines = ids[3], edit = ids[4], share = ids[5], delete = ids[6];
        navigate(m, tag + "_list", null);
        tap(row(list, name, partyName), detail);
        assertEquals(2, rows(lines).size());
        tap(edit);
        set(row(goods, tv_goods_name, "Tea"), qty_goods, "2");
        tap(save);
        ok();
        // Editing Tea from 4 to 2 swaps one quantity for the other. For goods inward, 9 - 4 + 2 =
        // 7. For a delivery memo, 1 + 4 - 2 = 3.
        assertEquals("C1:3.0,T1:2.0|" + stock[1], q(LINES) + "|" + q(STOCK));
        navigate(m, tag + "_list", null);
        tap(row(list, name, partyName), detail);
        tap(share);
        tap(dlg(), share_as_text);
        String text = shadowOf(m).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        // The shared text names the party and lists Tea with its edited quantity of 2.
        assertTrue(text, text.contains(partyName) && text.contains("Tea 2"));
        navigate(m, tag + "_list", null);
        tap(row(list, name, partyName), delete);
        ok();
        // Deleting from the list removes the transaction together with its detail rows.
        assertEquals("0|0", q("SELECT (SELECT count(*) FROM stock_transaction)||'|'||(SELECT count(*) FROM stock_transaction_detail)"));
    }

    @Test
    public void goodsInwardFromVendor() throws Exception {
        start();
        teaAndCoffee();
        Vendor vendor = new Vendor();
        vendor.setName("Acme");
        // The vendor is added through the view model, so the inward form's vendor picker can offer
        // Acme.
        new VendorViewModel(m).add(new ArrayList<>(Collections.singletonList(vendor)));
        stockTransaction("goods_inward", vendor_spinner, "Acme", goods_recycler_view, buttonSave, "Inward", new String[]{"T1:9.0 C1:11.0", "T1:7.0 C1:11.0"},
                goods_inward_list, vendor_name, iv_inward_detail, goods_received_recycler, edit_inward, share_goods_inward, delete_inward);
    }

    @Test
    public void deliveryMemoToCustomer() throws Exception {
        start();
        teaAndCoffee();
        bistro();
        stockTransaction("delivery_memo", nameSpinner, "Bistro", delivery_recycler_view, btn_save_delivery, "Outward", new String[]{"T1:1.0 C1:5.0", "T1:3.0 C1:5.0"},
                delivery_memo_list, customer_name, delivery_memo_detail, goods_delivered_recycler, edit_delivery, share_delivery, delete_delivery_memo);
    }

    /** Delivery memo rows take fractional quantities: plus adds one, and scanning the picked product offers one more. */
    @Test
    public void deliveryMemoFractionalQuantity() throws Exception {
        start();
        teaAndCoffee();
        navigate(m, "delivery_memo", null);
        set(row(delivery_recycler_view, tv_goods_name, "Tea"), qty_goods, "2.5");
        // Plus adds one to the typed fractional quantity: 2.5 becomes 3.5.
        tap(row(delivery_recycler_view, tv_goods_name, "Tea"), plus_goods);
        assertEquals("3.5", text(row(delivery_recycler_view, tv_goods_name, "Tea"), qty_goods));
        scan("BC-T1");
        // Scanning Tea, which already shows 3.5, offers 4.5 in the quantity dialog.
        assertEquals("4.5", text(dlg(), dialog_qty_goods));
    }

    /** Sharing a goods inward as text leaves its vendor for Edit. */
    @Test
    public void goodsInwardEditAfterShareKeepsVendor() throws Exception {
        start();
        teaAndCoffee();
        Vendor vendor = new Vendor();
        vendor.setName("Acme");
        new VendorViewModel(m).add(new ArrayList<>(Collections.singletonList(vendor)));
        navigate(m, "goods_inward", null);
        pick(v().findViewById(vendor_spinner), "Acme");
        set(row(goods_recycler_view, tv_goods_name, "Tea"), qty_goods, "4");
        tap(buttonSave);
        ok();
        navigate(m, "goods_inward_list", null);
        tap(row(goods_inward_list, vendor_name, "Acme"), iv_inward_detail);
        tap(share_goods_inward);
        tap(dlg(), share_as_text);
        tap(edit_inward);
        // After sharing the saved inward as text, Edit opens it with Acme still selected in the
        // vendor spinner.
        assertEquals("Acme", ((Vendor) ((Spinner) v().findViewById(vendor_spinner)).getSelectedItem()).getName());
    }

    private void bistro() {
        SetGetPartyName customer = new SetGetPartyName();
        customer.setPartyName("Bistro");
        customer.setCustomerCode("CU1");
        customer.setCity("Pune");
        customer.setContactNo("111");
        customer.setContactName("");
        // Adds the customer Bistro through the view model, with no further entries in the list
        // argument, so the party pickers can offer it.
        new CustomerViewModel(m).add(customer, new ArrayList<>(), true);
    }

    /** Goods inward from a purchase order: the order's detail opens the inward with the ordered quantity, saved against the order. */
    @Test
    public void goodsInwardFromPurchaseOrder() throws Exception {
        start();
        teaAndCoffee();
        Vendor vendor = new Vendor();
        vendor.setName("Acme");
        new VendorViewModel(m).add(new ArrayList<>(Collections.singletonList(vendor)));
        go("Purchase Order (With Rate)");
        set(row(purchase_rate_recycler_view, purchase_tv_name, "Tea"), purchase_rate, "9");
        set(row(purchase_rate_recycler_view, purchase_tv_name, "Tea"), qty, "3");
        // Picks the vendor at position 2 of the purchase order's vendor spinner.
        choose(v(), spinner_vendor, 2);
        tap(ll_fab_save_only);
        ok();
        go("Purchase Order List");
        tap(rows(purchase_order_list).get(0), rl_order_detail_view);
        menu(order_dispatch);
        // Dispatching the order opens goods inward with the inward number #1 and the ordered
        // quantity, 3, in Tea's row.
        assertEquals("#1|3", text(InwardId) + "|" + text(row(goods_recycler_view, tv_goods_name, "Tea"), qty_goods));
        tap(buttonSave);
        ok();
        // The order was saved "stock_added" (its own save books the stock): the receipt records the quantity without adding it again.
        assertEquals("Inward|Acme|1|T1:3.0|T1:5.0 C1:8.0", q("SELECT transaction_type||'|'||transaction_to_name||'|'||transaction_purchase_order_id FROM stock_transaction")
                + "|" + q(LINES) + "|" + q(STOCK));
    }

    /** Delivery memo from a sales order: the order's detail opens the memo with the ordered quantity, saved against the order. */
    @Test
    public void deliveryMemoFromSalesOrder() throws Exception {
        start();
        teaAndCoffee();
        bistro();
        Order order = new Order();
        order.setOrderIdSeries("SO");
        order.setOrderIdNo(1);
        order.setOrderDate(new FragmentHelper(m).getCurrentDateForDb());
        order.setOrderPartyName("Bistro");
        order.setOrderCreatedBy("manual");
        // The order is marked stock_not_deduct, so only the memo below changes the stock: Tea goes
        // 5 - 2 = 3 and Coffee stays at 8.
        order.setOrderStockDeduct("stock_not_deduct");
        for (String field : new String[]{"Note", "TotalWeight", "TotalVolume", "TotalQty", "TotalAmount", "TaxValue", "TaxAmount", "GrandTotalAmount", "ShippingAmount",
                "ShippingValue", "DiscountValue", "DiscountAmount", "RedirectPageKey", "OrderStatus", "TotalCommAmount", "CurrencySymbol"}) {
            // Each name in the list is called as a setter that takes a String and is given "0". A
            // setter that takes another type throws NoSuchMethodException.
            Order.class.getMethod("set" + field, String.class).invoke(order, "0");
        }
        OrderViewModel orders = new OrderViewModel(m);
        orders.addOrder(order);
        OrderItem item = new OrderItem();
        item.setOrderIdSeries("SO");
        item.setOrderIdNo(1);
        item.setOrderItem("Tea");
        item.setProductCode("T1");
        item.setUnitOfMeasurement("Kg");
        item.setOrderAmount("20");
        item.setOrderQty(2.0);
        item.setOrderRate(10.0);
        for (String field : new String[]{"OrderWeight", "OrderVolume", "CommAmount"}) {
            // These setters take a boxed Double, so the lookup names Double.class, and 0.0 is
            // boxed to match.
            OrderItem.class.getMethod("set" + field, Double.class).invoke(item, 0.0);
        }
        // Saves the item under series SO and number 1, the same as the order header, so the detail
        // screen below finds both.
        orders.createOrder(new ArrayList<>(Collections.singletonList(item)), new SetGetPartyName(), "SO", 1, new ArrayList<>(), null, null, null, null, null);
        Bundle listRow = new Bundle(); // as a row of the sales order list opens it
        listRow.putString("order_id_series", "SO");
        listRow.putInt("order_id_no", 1);
        navigate(m, "Sales Order Detail", listRow);
        // Dispatching from the sales order detail opens the delivery memo with the ordered
        // quantity, 2, in Tea's row.
        menu(order_dispatch_po);
        assertEquals("2", text(row(delivery_recycler_view, tv_goods_name, "Tea"), qty_goods));
        tap(btn_save_delivery);
        ok();
        // The memo records the customer Bistro and the order's series and number. It deducts 2
        // from Tea and leaves Coffee at 8.
        assertEquals("Outward|Bistro|SO|1|T1:2.0|T1:3.0 C1:8.0", q("SELECT transaction_type||'|'||transaction_to_name||'|'||transaction_purchase_order_series||'|'||"
                + "transaction_purchase_order_id FROM stock_transaction") + "|" + q(LINES) + "|" + q(STOCK));
    }
}
