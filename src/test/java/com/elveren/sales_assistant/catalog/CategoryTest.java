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
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elveren.sales_assistant.AppTestSupport;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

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

    /** Answers the gallery picker the screen just started with the given image. */
    private static void pick(MainActivity main, Uri image) {
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
        idle();
    }

    private static String one(MainActivity main, String sql) {
        try (Cursor c = new DatabaseHandler(main).getReadableDatabase().rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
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

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static View categoryRow(MainActivity main, String name) {
        for (View row : rows(main.findViewById(R.id.category_name_list))) {
            if (((TextView) row.findViewById(R.id.categoryName_adapter)).getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    /** Adds a category from the list's add menu, with an image from the gallery when one is given. */
    private static void addCategory(MainActivity main, String name, Uri image) {
        navigate(main, "category_list", null);
        shadowOf(main).clickMenuItem(R.id.add_payment);
        idle();
        Dialog add = ShadowDialog.getLatestDialog();
        type(add.findViewById(android.R.id.content), R.id.et_category, name);
        if (image != null) {
            add.findViewById(R.id.btnBrowse).performClick();
            idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_from_gallery).performClick();
            idle();
            pick(main, image);
        }
        add.findViewById(R.id.submit_tax).performClick();
        idle();
    }

    /** Adds a product in a category through the product form, with an Image attribute picked from the gallery. */
    private static void addProduct(MainActivity main, String name, String code, String category, String rate, Uri image) {
        navigate(main, "Products List", null);
        main.findViewById(R.id.add_new_product_name).performClick();
        idle();
        View root = current(main).getView();
        type(root, R.id.shortName, name);
        type(root, R.id.product_Code, code);
        Spinner categories = root.findViewById(R.id.categorySpinner);
        for (int i = 0; i < categories.getCount(); i++) {
            if (categories.getItemAtPosition(i).equals(category)) {
                categories.setSelection(i);
            }
        }
        idle();
        type(root, R.id.rate_default, rate);
        type(root, R.id.low_stock_qty, "5");
        root.findViewById(R.id.attributes).performClick();
        idle();
        ViewGroup attributes = root.findViewById(R.id.additional_attributes);
        attributes.getChildAt(0).findViewById(R.id.btnBrowse).performClick(); // the "Image" attribute
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_from_gallery).performClick();
        idle();
        pick(main, image);
        root.findViewById(R.id.add_product_name).performClick();
        idle();
    }

    /** Add: a name with an image from the gallery, or from the camera's answer; the list then shows them. */
    @Test
    public void addCategoryWithGalleryOrCameraImage() throws Exception {
        MainActivity main = start();
        addCategory(main, "Fruits", pickedImage(main, "fruit.jpg"));
        assertEquals("Category added", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(one(main, "SELECT image_category FROM osc_category WHERE category='Fruits'").endsWith("/fruit.jpg"));

        shadowOf(main).clickMenuItem(R.id.add_payment);
        idle();
        Dialog add = ShadowDialog.getLatestDialog();
        type(add.findViewById(android.R.id.content), R.id.et_category, "Vegetables");
        add.findViewById(R.id.btnBrowse).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_takePhoto).performClick();
        idle();
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        idle();
        add.findViewById(R.id.submit_tax).performClick();
        idle();
        File photo = new File(one(main, "SELECT image_category FROM osc_category WHERE category='Vegetables'"));
        assertTrue(photo.getName(), photo.getName().startsWith("Camera_") && photo.length() > 0);
        assertEquals(Arrays.asList("Fruits", "Vegetables"), texts(main.findViewById(R.id.category_name_list), R.id.categoryName_adapter));
    }

    /** The toolbar search narrows the list; the edit dialog renames a category (its products follow) and changes or removes its image. */
    @Test
    public void searchThenRenameAndChangeImage() throws Exception {
        MainActivity main = start();
        addCategory(main, "Fruits", pickedImage(main, "fruit.jpg"));
        addCategory(main, "Vegetables", null);
        addProduct(main, "Mango", "M1", "Fruits", "60", pickedImage(main, "mango.jpg"));
        navigate(main, "category_list", null);

        shadowOf(main).clickMenuItem(R.id.search);
        idle();
        ((EditText) main.getSupportActionBar().getCustomView().findViewById(R.id.edtSearch)).setText("veg");
        Thread.sleep(300);
        idle();
        assertEquals(Arrays.asList("Vegetables"), texts(main.findViewById(R.id.category_name_list), R.id.categoryName_adapter));
        main.getSupportActionBar().getCustomView().findViewById(R.id.cancelbtn).performClick();
        Thread.sleep(300);
        idle();

        categoryRow(main, "Fruits").findViewById(R.id.edit_category_name).performClick();
        idle();
        View edit = main.getSupportFragmentManager().findFragmentByTag("category_edit").getView();
        type(edit, R.id.edit_Category, "Fresh Fruits");
        edit.findViewById(R.id.btnBrowse).performClick();
        idle();
        pick(main, pickedImage(main, "basket.jpg"));
        edit.findViewById(R.id.btn_submit_category).performClick();
        idle();
        assertTrue(one(main, "SELECT image_category FROM osc_category WHERE category='Fresh Fruits'").endsWith("/basket.jpg"));
        assertEquals("Fresh Fruits", one(main, "SELECT category_name FROM productList WHERE code='M1'"));

        categoryRow(main, "Fresh Fruits").findViewById(R.id.edit_category_name).performClick();
        idle();
        edit = main.getSupportFragmentManager().findFragmentByTag("category_edit").getView();
        edit.findViewById(R.id.deleteImage).performClick();
        edit.findViewById(R.id.btn_submit_category).performClick();
        idle();
        assertEquals("", one(main, "SELECT image_category FROM osc_category WHERE category='Fresh Fruits'"));
    }

    /** A row's delete removes the category with its products and their rows; selected categories move their products to the one picked. */
    @Test
    public void deleteWithProductsAndMoveProducts() throws Exception {
        MainActivity main = start();
        addCategory(main, "Fruits", null);
        addCategory(main, "Snacks", null);
        addCategory(main, "Drinks", null);
        addProduct(main, "Mango", "M1", "Fruits", "60", pickedImage(main, "mango.jpg"));
        addProduct(main, "Chips", "S1", "Snacks", "20", pickedImage(main, "chips.jpg"));
        navigate(main, "category_list", null);

        categoryRow(main, "Fruits").findViewById(R.id.delete_category_name).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_category_delete).performClick();
        idle();
        assertEquals("0|0|0|0", one(main, "SELECT (SELECT count(*) FROM osc_category WHERE category='Fruits')||'|'||(SELECT count(*) FROM productList WHERE code='M1')"
                + "||'|'||(SELECT count(*) FROM osc_inventory WHERE product_code='M1')||'|'||(SELECT count(*) FROM osc_product_barcode WHERE product_code='M1')"));
        assertEquals(Arrays.asList("Drinks", "Snacks"), texts(main.findViewById(R.id.category_name_list), R.id.categoryName_adapter));

        categoryRow(main, "Snacks").findViewById(R.id.rl_category_layout).performLongClick();
        idle();
        ((CompoundButton) categoryRow(main, "Snacks").findViewById(R.id.checkbox_delete_category)).setChecked(true);
        main.findViewById(R.id.deleteImage_category).performClick();
        idle();
        Dialog move = ShadowDialog.getLatestDialog();
        Spinner target = move.findViewById(R.id.CategorySpinner);
        target.setSelection(((android.widget.ArrayAdapter<String>) target.getAdapter()).getPosition("Drinks"));
        move.findViewById(R.id.btn_move_category).performClick();
        idle();
        assertEquals("Drinks", one(main, "SELECT category_name FROM productList WHERE code='S1'"));
        assertEquals("0", one(main, "SELECT count(*) FROM osc_category WHERE category='Snacks'"));
        assertEquals(Arrays.asList("Drinks"), texts(main.findViewById(R.id.category_name_list), R.id.categoryName_adapter));
    }

    private static View page(ViewPager pager, int index) {
        pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 720, 1280);
        pager.setCurrentItem(index, false);
        idle();
        pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 720, 1280);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) {
                return child;
            }
        }
        throw new AssertionError("no page " + index);
    }

    /** Tapping a category opens it as a catalogue: a page per product with price and stock, its settings switches and its share. */
    @Test
    public void browseCategoryAsCatalogue() throws Exception {
        MainActivity main = start();
        addCategory(main, "Fruits", null);
        addProduct(main, "Mango", "M1", "Fruits", "60", pickedImage(main, "mango.jpg"));
        addProduct(main, "Apple", "A1", "Fruits", "80", pickedImage(main, "apple.jpg"));
        navigate(main, "category_list", null);
        categoryRow(main, "Fruits").findViewById(R.id.categoryName_adapter).performClick();
        idle();
        assertEquals("FragmentCategoryDetail", current(main).getTag());
        ViewPager pager = current(main).getView().findViewById(R.id.vp_prod_detail);
        assertEquals(2, pager.getAdapter().getCount());
        View apple = page(pager, 0);
        assertEquals("Apple", ((TextView) apple.findViewById(R.id.tv_name_value)).getText().toString());
        assertTrue(((TextView) apple.findViewById(R.id.tv_price_value)).getText().toString().endsWith("80.00"));
        assertEquals(View.VISIBLE, apple.findViewById(R.id.ll_price_layout).getVisibility());

        apple.findViewById(R.id.share_product_by_category).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_as_text).performClick(); // labelled "share image"
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        Uri image = (Uri) share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
        assertEquals("com.elveren.sales_assistant", image.getAuthority());
        assertTrue(image.getPath().endsWith("ProductImages/Image(1).jpg"));

        shadowOf(main).clickMenuItem(R.id.setting);
        idle();
        Dialog settings = ShadowDialog.getLatestDialog();
        ((CompoundButton) settings.findViewById(R.id.switch_price)).setChecked(false);
        assertEquals("0", one(main, "SELECT config_value FROM app_config_data WHERE config_name='catalog_price'"));
        settings.findViewById(R.id.catalog_btn_done).performClick();
        idle();
        pager = current(main).getView().findViewById(R.id.vp_prod_detail);
        assertEquals(View.GONE, page(pager, 0).findViewById(R.id.ll_price_layout).getVisibility());

        page(pager, 1).findViewById(R.id.btn_View_more_Detail).performClick();
        idle();
        assertEquals("Product Detail", current(main).getTag());
        assertEquals("Mango", ((TextView) current(main).getView().findViewById(R.id.tv_Name)).getText().toString());
    }

    /** The catalogue's all-products entry and a category tile open their product grid, which searches, sorts and shares. */
    @Test
    public void catalogueOpensAllProductsAndCategoryGrids() throws Exception {
        MainActivity main = start();
        addCategory(main, "Fruits", null);
        addCategory(main, "Snacks", null);
        addProduct(main, "Mango", "M1", "Fruits", "60", pickedImage(main, "mango.jpg"));
        addProduct(main, "Chips", "S1", "Snacks", "20", pickedImage(main, "chips.jpg"));
        addProduct(main, "Apple", "A1", "Fruits", "80", pickedImage(main, "apple.jpg"));

        navigate(main, "FragemntAllCategory", null);
        RecyclerView tiles = main.findViewById(R.id.rv_list_grid);
        assertEquals(Arrays.asList("All Product (3)", "Fruits (2)", "Snacks (1)"), texts(tiles, R.id.tv_image));
        rows(tiles).get(2).findViewById(R.id.categoryImage).performClick();
        idle();
        assertEquals(Arrays.asList("Chips"), texts(current(main).getView().findViewById(R.id.rv_list_grid), R.id.tv_image));
        main.getSupportFragmentManager().popBackStack();
        idle();

        rows(main.findViewById(R.id.rv_list_grid)).get(0).findViewById(R.id.categoryImage).performClick();
        idle();
        assertEquals("fragment_category_product_list", current(main).getTag());
        View grid = current(main).getView();
        assertEquals(Arrays.asList("Apple", "Mango", "Chips"), texts(grid.findViewById(R.id.rv_list_grid), R.id.tv_image));

        grid.findViewById(R.id.ll_sortBy).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_descending).performClick();
        idle();
        assertEquals(Arrays.asList("Mango", "Chips", "Apple"), texts(grid.findViewById(R.id.rv_list_grid), R.id.tv_image));

        shadowOf(main).clickMenuItem(R.id.search);
        idle();
        ((EditText) main.getSupportActionBar().getCustomView().findViewById(R.id.edtSearch)).setText("chi");
        Thread.sleep(300);
        idle();
        assertEquals(Arrays.asList("Chips"), texts(grid.findViewById(R.id.rv_list_grid), R.id.tv_image));

        rows(grid.findViewById(R.id.rv_list_grid)).get(0).findViewById(R.id.cv_detail).performLongClick();
        idle();
        ((CompoundButton) grid.findViewById(R.id.checkbox_selectAll_category)).setChecked(true);
        grid.findViewById(R.id.share_category).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_as_pdf).performClick(); // labelled "share as text"
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).contains("Chips"));
    }
}
