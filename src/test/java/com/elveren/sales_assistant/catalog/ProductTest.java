package com.elveren.sales_assistant.catalog;

import static com.elveren.sales_assistant.AppTestSupport.current;
import static com.elveren.sales_assistant.AppTestSupport.idle;
import static com.elveren.sales_assistant.AppTestSupport.navigate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter.ProductListAdapter;

import com.elveren.sales_assistant.AppTestSupport;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;
import com.google.zxing.integration.android.IntentIntegrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ProductTest {

    /** Stands for the media store: a picked content Uri names the file it holds in its _data column. */
    public static class PickedImages extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{uri.getPath()});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static MainActivity start() throws Exception {
        Robolectric.setupContentProvider(PickedImages.class, "catalog.test.images");
        // FileProvider keeps the folders of the first test that used it; each test has its own.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        return AppTestSupport.startApp();
    }

    private static Uri pickedImage(MainActivity main, String name) throws Exception {
        File file = new File(main.getExternalFilesDir("Sales Assist"), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 0});
        }
        return Uri.parse("content://catalog.test.images" + file.getAbsolutePath());
    }

    private static String one(MainActivity main, String sql, String... args) {
        try (Cursor c = new DatabaseHandler(main).getReadableDatabase().rawQuery(sql, args)) {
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

    private static void selectAt(Spinner spinner, int position) {
        spinner.setSelection(position);
        idle();
    }

    private static View attributeRow(View root, String key) {
        ViewGroup rows = root.findViewById(R.id.additional_attributes);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.attributeID)).getText().toString().equals(key)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no attribute " + key);
    }

    /** Adds a product the way a user does: Products List, Add, fill the form, Save. */
    private static void addProduct(MainActivity main, String name, String code, String category, String rate, String stock) {
        navigate(main, "Products List", null);
        main.findViewById(R.id.add_new_product_name).performClick();
        idle();
        View root = current(main).getView();
        type(root, R.id.shortName, name);
        type(root, R.id.product_Code, code);
        Spinner categories = root.findViewById(R.id.categorySpinner);
        boolean known = false;
        for (int i = 0; i < categories.getCount(); i++) {
            known |= categories.getItemAtPosition(i).equals(category);
        }
        if (known) {
            select(categories, category);
        } else {
            select(categories, "Add New Category");
            type(root, R.id.categoryName, category);
        }
        type(root, R.id.rate_default, rate);
        type(root, R.id.low_stock_qty, stock);
        root.findViewById(R.id.add_product_name).performClick();
        idle();
    }

    /** Lays the list out and returns the product names it shows, in order. */
    private static java.util.List<String> shownProducts(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.product_name_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder instanceof ProductListAdapter.ViewHolder) {
                names.add(((TextView) holder.itemView.findViewById(R.id.screen_name)).getText().toString());
            }
        }
        return names;
    }

    private static RecyclerView.ViewHolder shownRow(MainActivity main, String name) {
        shownProducts(main);
        RecyclerView list = main.findViewById(R.id.product_name_list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder instanceof ProductListAdapter.ViewHolder && ((TextView) holder.itemView.findViewById(R.id.screen_name)).getText().toString().equals(name)) {
                return holder;
            }
        }
        throw new AssertionError(name + " is not shown");
    }

    /** Swipes a row as ItemTouchHelper reports a finished swipe to the list's callback. */
    private static void swipe(MainActivity main, String name, int direction) throws Exception {
        RecyclerView list = main.findViewById(R.id.product_name_list);
        RecyclerView.ViewHolder row = shownRow(main, name);
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                java.lang.reflect.Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                callback.setAccessible(true);
                ((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i))).onSwiped(row, direction);
                idle();
                return;
            }
        }
        throw new AssertionError("rows cannot be swiped");
    }

    /** Presses the positive button of the confirmation on screen. */
    private static void confirm() {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void waitForFilter() throws InterruptedException {
        Thread.sleep(300);
        idle();
    }

    /** The list's search box, sort dialog and filter screen narrow and order the products shown. */
    @Test
    public void productListSearchSortAndFilter() throws Exception {
        MainActivity main = start();
        addProduct(main, "Cola", "C1", "Drinks", "40", "1");
        addProduct(main, "Apple Juice", "A1", "Drinks", "50", "1");
        addProduct(main, "Banana Chips", "B1", "Snacks", "30", "1");
        navigate(main, "Products List", null);
        assertEquals(3, shownProducts(main).size());

        SearchView search = main.findViewById(R.id.search_product);
        search.setQuery("chips", false);
        waitForFilter();
        assertEquals(Arrays.asList("Banana Chips"), shownProducts(main));
        search.setQuery("", false);
        waitForFilter();

        main.findViewById(R.id.ll_sortBy).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_price_low_high).performClick();
        idle();
        // sorted by price within each category, as the list groups products under category headers
        assertEquals(Arrays.asList("Cola", "Apple Juice", "Banana Chips"), shownProducts(main));

        main.findViewById(R.id.ll_filterBy).performClick();
        idle();
        View filter = current(main).getView();
        filter.findViewById(R.id.tv_category).performClick();
        idle();
        RecyclerView values = filter.findViewById(R.id.list);
        values.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        values.layout(0, 0, 720, values.getMeasuredHeight());
        for (int i = 0; i < values.getAdapter().getItemCount(); i++) {
            View row = values.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.tv_filterData)).getText().toString().equals("Drinks")) {
                ((CompoundButton) row.findViewById(R.id.checkbox_select)).setChecked(true);
            }
        }
        filter.findViewById(R.id.btn_apply).performClick();
        idle();
        assertEquals("Products List", current(main).getTag());
        assertEquals(Arrays.asList("Apple Juice", "Cola"), shownProducts(main));
        main.findViewById(R.id.add_new_product_name).performClick(); // as the app does, drops the sort and filter
        idle();
    }

    /** A right swipe opens the product in the form; saving keeps its tax status and class and renames its stock row. */
    @Test
    public void editProductFromListKeepsItsTaxClass() throws Exception {
        MainActivity main = start();
        navigate(main, "Products List", null);
        main.findViewById(R.id.add_new_product_name).performClick();
        idle();
        View root = current(main).getView();
        type(root, R.id.shortName, "Cola");
        type(root, R.id.product_Code, "C1");
        type(root, R.id.rate_default, "40");
        type(root, R.id.low_stock_qty, "7");
        select(root.findViewById(R.id.tax_status_spinner), "Taxable");
        selectAt(root.findViewById(R.id.tax_class_spinner), 2); // "GST", the class a fresh install has
        root.findViewById(R.id.add_product_name).performClick();
        idle();
        assertEquals("Taxable|GST", one(main, "SELECT tax_status||'|'||tax_class FROM productList"));

        swipe(main, "Cola", ItemTouchHelper.RIGHT);
        root = current(main).getView();
        assertEquals("Add New Product", current(main).getTag());
        type(root, R.id.shortName, "Cola Zero");
        type(root, R.id.rate_default, "45");
        root.findViewById(R.id.update_product_name).performClick();
        idle();
        assertEquals("Cola Zero|45.0|Taxable|GST|1", one(main, "SELECT short_name||'|'||default_rate||'|'||tax_status||'|'||tax_class||'|'||product_tax_class_id FROM productList"));
        assertEquals("Cola Zero|7.0", one(main, "SELECT product_name||'|'||qty FROM osc_inventory WHERE product_code='C1'"));
    }

    /** Long-press, tick and delete; a left swipe deletes one row; both take the product's stock, barcode and category rows. */
    @Test
    public void productListDeletesSelectedAndSwipedRows() throws Exception {
        MainActivity main = start();
        addProduct(main, "Cola", "C1", "Drinks", "40", "1");
        addProduct(main, "Apple Juice", "A1", "Drinks", "50", "1");
        addProduct(main, "Banana Chips", "B1", "Snacks", "30", "1");
        navigate(main, "Products List", null);

        shownRow(main, "Cola").itemView.findViewById(R.id.ll_product_list_main).performLongClick();
        idle();
        ((CompoundButton) shownRow(main, "Cola").itemView.findViewById(R.id.checkbox_delete)).setChecked(true);
        ((CompoundButton) shownRow(main, "Banana Chips").itemView.findViewById(R.id.checkbox_delete)).setChecked(true);
        main.findViewById(R.id.deleteImage).performClick();
        idle();
        confirm();
        assertEquals(Arrays.asList("Apple Juice"), shownProducts(main));
        assertEquals("1", one(main, "SELECT count(*) FROM productList"));
        assertEquals("A1", one(main, "SELECT group_concat(product_code) FROM osc_inventory"));
        assertEquals("A1", one(main, "SELECT group_concat(product_code_category) FROM osc_category"));

        swipe(main, "Apple Juice", ItemTouchHelper.LEFT);
        confirm();
        assertEquals("0", one(main, "SELECT count(*) FROM productList"));
        assertEquals("0", one(main, "SELECT count(*) FROM osc_inventory"));
    }

    /** Add New Product from the product list with every field, a scanned barcode, an image attribute and a tier price. */
    private static void addGreenTea(MainActivity main) throws Exception {
        navigate(main, "Products List", null);
        main.findViewById(R.id.add_new_product_name).performClick();
        idle();
        View root = current(main).getView();
        type(root, R.id.shortName, "Green Tea");
        ((CompoundButton) root.findViewById(R.id.generate_code)).setChecked(true);
        assertEquals("Gre1", ((EditText) root.findViewById(R.id.product_Code)).getText().toString());
        type(root, R.id.product_alise, "GT");
        select(root.findViewById(R.id.categorySpinner), "Add New Category");
        type(root, R.id.categoryName, "Beverages");
        type(root, R.id.product_other_uom, "Box");
        type(root, R.id.weight_product, "0.25");
        type(root, R.id.volume_product, "1");
        type(root, R.id.sort_order, "2");
        type(root, R.id.rate_default, "120");
        type(root, R.id.cost_price, "80");
        type(root, R.id.special_price, "110");
        type(root, R.id.low_stock_qty, "50");
        type(root, R.id.lowStockAlter, "5");
        select(root.findViewById(R.id.product_type_spinner), "Simple");
        select(root.findViewById(R.id.tax_status_spinner), "Taxable");
        selectAt(root.findViewById(R.id.tax_class_spinner), 1); // "Add New Tax Class"
        Dialog taxDialog = ShadowDialog.getLatestDialog();
        type(taxDialog.findViewById(android.R.id.content), R.id.et_tax_class, "GST 5");
        taxDialog.findViewById(R.id.submit_tax_class).performClick();
        idle();

        // barcode: the scanner's answer comes back to the form
        shadowOf(main).clickMenuItem(R.id.scanner);
        idle();
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "8901234567890").putExtra("SCAN_RESULT_FORMAT", "EAN_13"));
        idle();
        assertEquals("8901234567890", ((EditText) root.findViewById(R.id.barcode_Code)).getText().toString());

        // attributes: a text value and an image from the gallery
        root.findViewById(R.id.attributes).performClick();
        idle();
        type(attributeRow(root, "Description"), R.id.attributeValue, "Fine leaf");
        attributeRow(root, "Image").findViewById(R.id.btnBrowse).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_from_gallery).performClick();
        idle();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(pickedImage(main, "tea.jpg")));
        idle();
        attributeRow(root, "Image").findViewById(R.id.btnBrowse).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_takePhoto).performClick();
        idle();
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)));
        idle();

        // tier price for all groups
        root.findViewById(R.id.btn_customer_grp_price).performClick();
        idle();
        DialogFragment tier = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("Customer Grp Price Fragment");
        View tierRoot = tier.getView();
        selectAt(tierRoot.findViewById(R.id.customer_group_spinner), 1); // "Add New Group"
        Dialog groupDialog = ShadowDialog.getLatestDialog();
        type(groupDialog.findViewById(android.R.id.content), R.id.et_customer_group, "Retail");
        groupDialog.findViewById(R.id.submit_customer_grp).performClick();
        idle();
        type(tierRoot, R.id.et_tier_qty, "10");
        type(tierRoot, R.id.et_tier_price, "100");
        tierRoot.findViewById(R.id.btn_add_tier_price).performClick();
        tierRoot.findViewById(R.id.btn_ok_tier).performClick();
        idle();

        root.findViewById(R.id.ib_favorite_new_prod).performClick();
        root.findViewById(R.id.add_product_name).performClick();
        idle();

    }

    @Test
    public void addProductWithAllFields() throws Exception {
        MainActivity main = start();
        addGreenTea(main);
        assertEquals("Products List", current(main).getTag());
        assertEquals("Beverages|2|0.25|Green Tea|120.0|GT|Gre1|1.0|Kg|Box|80.0|110.0|Simple|GST 5|Taxable|2|1", one(main,
                "SELECT category_name||'|'||sort_order||'|'||weight||'|'||short_name||'|'||default_rate||'|'||product_alise||'|'||code||'|'||volume"
                        + "||'|'||default_uom||'|'||other_uom||'|'||cost_price||'|'||special_price||'|'||product_type||'|'||tax_class||'|'||tax_status"
                        + "||'|'||product_tax_class_id||'|'||is_favorite_product FROM productList"));
        assertEquals("Gre1", one(main, "SELECT product_code_category FROM osc_category WHERE category='Beverages'"));
        assertEquals("50.0|5.0", one(main, "SELECT qty||'|'||low_stock_qty FROM osc_inventory WHERE product_code='Gre1'"));
        assertEquals("8901234567890", one(main, "SELECT product_barcode_code FROM osc_product_barcode WHERE product_code='Gre1'"));
        assertEquals("Fine leaf", one(main, "SELECT value FROM osc_product_additional_attributes WHERE code='Gre1' AND key='Description'"));
        String image = one(main, "SELECT value FROM osc_product_additional_attributes WHERE code='Gre1' AND key='Image'");
        assertTrue(image, image.endsWith("Sales Assist/ProductImages/Image.jpg") && new File(image).length() == 4);
        String photo = one(main, "SELECT value FROM osc_product_additional_attributes WHERE code='Gre1' AND key='Image1'");
        assertTrue(photo, photo.endsWith("Sales Assist/ProductImages/Image(1).jpg") && new File(photo).length() > 0);
        assertEquals("Retail|10|100.0", one(main, "SELECT customer_group||'|'||customer_group_price_qty||'|'||customer_group_price FROM osc_customer_group_price WHERE code='Gre1'"));
        assertEquals("Default", one(main, "SELECT wishlist_name FROM wishlist WHERE wishlist_product_code='Gre1'"));
        assertEquals("6", one(main, "SELECT sort_order FROM unit_of_measurement WHERE name='Box'"));
    }

    private static String textOf(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Product Detail from the list: its attributes, tier prices and images, the gallery, favourite, share, settings, edit and delete. */
    @Test
    public void productDetailShowsAndActsOnTheProduct() throws Exception {
        MainActivity main = start();
        addGreenTea(main);
        shownRow(main, "Green Tea").itemView.findViewById(R.id.ll_product_list_main).performClick();
        idle();
        assertEquals("Product Detail", current(main).getTag());
        View detail = current(main).getView();
        assertEquals("Green Tea", textOf(detail, R.id.tv_Name));
        assertEquals("Fine leaf", textOf(detail, R.id.tv_prod_description));
        ViewGroup attributes = detail.findViewById(R.id.attribute_detail);
        assertTrue(attributes.getChildCount() > 0);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cv_tier_price_group).getVisibility());
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv_tier_price_group)).getAdapter().getItemCount());
        ViewPager images = detail.findViewById(R.id.vp_prod_image);
        assertEquals(2, images.getAdapter().getCount());

        // share: the image goes out through the app's FileProvider with the product's text
        detail.findViewById(R.id.btn_Share).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("com.elveren.sales_assistant", ((Uri) share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0)).getAuthority());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).contains("Green Tea"));

        // favourite: the product came in favoured; tapping takes it out of the wish list
        detail.findViewById(R.id.ib_favorite_prod_detail).performClick();
        idle();
        confirm();
        assertEquals("0|0", one(main, "SELECT (SELECT count(*) FROM wishlist)||'|'||is_favorite_product FROM productList"));

        // settings: only the code row stays on
        shadowOf(main).clickMenuItem(R.id.setting);
        idle();
        DialogFragment settings = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("Product Detail Config");
        View settingsRoot = settings.getView();
        for (int id : new int[]{R.id.switch_barcode, R.id.switch_category, R.id.switch_alias, R.id.switch_sort_order, R.id.switch_weight, R.id.switch_volume,
                R.id.switch_unit, R.id.switch_other_uom, R.id.switch_min_qty, R.id.switch_rate, R.id.switch_tier_price}) {
            ((CompoundButton) settingsRoot.findViewById(id)).setChecked(false);
        }
        settingsRoot.findViewById(R.id.btn_done).performClick();
        idle();
        detail = current(main).getView();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llCodeLayout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.llCategoryLayout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.cv_tier_price_group).getVisibility());

        // the image pager opens the full-screen gallery
        images = detail.findViewById(R.id.vp_prod_image);
        images.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        images.layout(0, 0, 720, 720);
        images.getChildAt(0).findViewById(R.id.imageView).performClick();
        idle();
        assertEquals("Product Image", current(main).getTag());
        assertEquals(2, ((ViewPager) current(main).getView().findViewById(R.id.vp_zoomed_image)).getAdapter().getCount());
        main.getSupportFragmentManager().popBackStack();
        idle();

        // edit from detail and save
        current(main).getView().findViewById(R.id.btn_edit).performClick();
        idle();
        View form = current(main).getView();
        type(form, R.id.rate_default, "125");
        form.findViewById(R.id.update_product_name).performClick();
        idle();
        assertEquals("125.0|GST 5|Taxable", one(main, "SELECT default_rate||'|'||tax_class||'|'||tax_status FROM productList"));
        assertEquals("Product Detail", current(main).getTag());

        // delete
        current(main).getView().findViewById(R.id.btn_delete).performClick();
        idle();
        confirm();
        assertEquals("0|0|0|0|0", one(main, "SELECT (SELECT count(*) FROM productList)||'|'||(SELECT count(*) FROM osc_inventory)||'|'||"
                + "(SELECT count(*) FROM osc_product_additional_attributes)||'|'||(SELECT count(*) FROM osc_customer_group_price)||'|'||(SELECT count(*) FROM osc_product_barcode)"));
    }

    /** Export: to the phone as a product CSV, and for the web shop as a CSV the snackbar's View opens. */
    @Test
    public void exportProductsToPhoneAndWebCsv() throws Exception {
        MainActivity main = start();
        addProduct(main, "Cola", "C1", "Drinks", "40", "3");
        navigate(main, "Products List", null);
        File folder = main.getExternalFilesDir("Sales Assist/ProductCSV");

        main.findViewById(R.id.export_product).performClick();
        idle();
        ((CompoundButton) ShadowDialog.getLatestDialog().findViewById(R.id.export_to_mobile)).setChecked(true);
        idle();
        File[] phone = folder.listFiles((dir, name) -> name.startsWith("Products") && !name.startsWith("Products_web"));
        assertEquals(1, phone.length);
        String csv = new String(java.nio.file.Files.readAllBytes(phone[0].toPath()));
        assertTrue(csv, csv.contains("Product Name") && csv.contains("Cola") && csv.contains("C1"));

        shadowOf(main).clickMenuItem(R.id.export_to_web);
        idle();
        confirm();
        File[] web = folder.listFiles((dir, name) -> name.startsWith("Products_web"));
        assertEquals(1, web.length);
        csv = new String(java.nio.file.Files.readAllBytes(web[0].toPath()));
        assertTrue(csv, csv.contains("Cola") && csv.contains("C1"));
        main.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/csv", view.getType());
        assertTrue(view.getData().toString(), view.getData().toString().endsWith(web[0].getName()));
    }
}
