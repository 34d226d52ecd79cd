package com.elveren.sales_assistant.vendor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.AppTestSupport;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.Core.Vendor.View.Fragment.FragmentVendor;
import com.elveren.sales_assistant.Core.Vendor.View.Fragment.FragmentVendorFilter;
import com.elveren.sales_assistant.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Vendor jobs as a user reaches them: add (auto code, validation, unique name and code), the list (search, sort,
 * filters, delete), the detail screen (settings, call, edit, delete), the picker of goods inward with "add new
 * vendor", and the Import/Export hub's vendor CSV export and phone import.
 */
@RunWith(RobolectricTestRunner.class)
public class VendorJobsTest {

    /** The list keeps sort and filter choices in statics, as a fresh process starts them. */
    @Before
    public void freshListState() {
        FragmentVendor.selectedSort = "";
        FragmentVendor.sIsSortApply = false;
        FragmentVendor.sIsFilterApply = false;
        FragmentVendor.sIsfilterStored = false;
        FragmentVendorFilter.sSelectedFilter = new ArrayList<>();
    }

    @Test
    public void addVendorWithCodeValidationAndUniqueNameAndCode() {
        MainActivity main = AppTestSupport.startApp();
        AppTestSupport.navigate(main, "Vendor List", null);
        Fragment add = openAdd(main);
        click(add, R.id.add_vendor);
        assertEquals("Please enter the vendor name", ((com.google.android.material.textfield.TextInputLayout) add.getView().findViewById(R.id.input_vendor_name)).getError());
        ((CompoundButton) add.getView().findViewById(R.id.generate_vendor_code)).toggle();
        type(add, R.id.vendor_name, "Kumar Traders");
        assertEquals("Kum1", text(add.getView().findViewById(R.id.vendor_code)));
        click(add, R.id.add_vendor);
        assertEquals("Please enter the vendor city", ((com.google.android.material.textfield.TextInputLayout) add.getView().findViewById(R.id.input_vendor_city_name)).getError());
        type(add, R.id.vendor_city, "Pune");
        type(add, R.id.vendor_zipcode, "411001");
        click(add, R.id.add_vendor);
        assertEquals("Vendor added", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Kumar Traders"), texts(list(main), R.id.vendorName));
        assertEquals(Arrays.asList("Kumar Traders|Kum1|Pune|411001"), rows(main, "select vendor_name, vendor.vendor_code, vendor_city, vendor_zip_code from vendor join vendor_address using (vendor_code)"));

        add = openAdd(main);
        type(add, R.id.vendor_name, "Kumar Traders");
        type(add, R.id.vendor_code, "KT2");
        type(add, R.id.vendor_city, "Pune");
        click(add, R.id.add_vendor);
        assertEquals("A vendor with this name already exists", ShadowToast.getTextOfLatestToast());
        type(add, R.id.vendor_name, "Kumar Bros");
        type(add, R.id.vendor_code, "Kum1");
        click(add, R.id.add_vendor);
        assertEquals("This vendor code already exists", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(main, "select vendor_id from vendor").size());
    }

    @Test
    public void vendorListSearchSortFilterDelete() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        AppTestSupport.navigate(main, "Vendor List", null);
        addVendor(main, "Kumar Traders", "KUM", "Pune", "411001");
        addVendor(main, "Alpha Supply", "ALS", "Mumbai", "400001");
        addVendor(main, "Zeta Goods", "ZET", "Pune", "411002");
        Fragment list = AppTestSupport.current(main);
        RecyclerView rows = list(main);
        assertEquals(Arrays.asList("Kumar Traders", "Alpha Supply", "Zeta Goods"), texts(rows, R.id.vendorName));
        search(list, "pun");
        assertEquals(Arrays.asList("Kumar Traders", "Zeta Goods"), texts(rows, R.id.vendorName));
        search(list, "");
        click(list, R.id.ll_sortBy);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ascending).performClick();
        assertEquals(Arrays.asList("Alpha Supply", "Kumar Traders", "Zeta Goods"), texts(rows, R.id.vendorName));

        main.getSharedPreferences("Cart", 0).edit().putString("purchase_cart_item", "[{\"product_code\":\"P1\"}]").commit();
        click(list, R.id.ll_filterBy);
        Fragment filter = AppTestSupport.current(main);
        click(filter, R.id.tv_zipCode);
        RecyclerView zipCodes = filter.getView().findViewById(R.id.list);
        assertEquals(Arrays.asList("411001", "400001", "411002"), texts(zipCodes, R.id.tv_filterData));
        ((CompoundButton) row(zipCodes, 0).findViewById(R.id.checkbox_select)).toggle();
        click(filter, R.id.btn_apply);
        assertEquals(Arrays.asList("Kumar Traders"), texts(list(main), R.id.vendorName));
        // Applying a filter clears the stored filter only; the purchase cart in the same preferences stays.
        assertEquals("[{\"product_code\":\"P1\"}]", main.getSharedPreferences("Cart", 0).getString("purchase_cart_item", null));
        click(AppTestSupport.current(main), R.id.ll_filterBy);
        click(AppTestSupport.current(main), R.id.btn_clear_all);
        click(AppTestSupport.current(main), R.id.btn_apply);
        // The list keeps its sort once the filter is cleared.
        assertEquals(Arrays.asList("Alpha Supply", "Kumar Traders", "Zeta Goods"), texts(list(main), R.id.vendorName));

        row(list(main), 0).findViewById(R.id.delete_vendor_name).performClick();
        confirm();
        assertEquals("Vendor deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Kumar Traders", "Zeta Goods"), texts(list(main), R.id.vendorName));
        assertEquals(Arrays.asList("KUM", "ZET"), rows(main, "select vendor_code from vendor_address order by vendor_code"));
        list = AppTestSupport.current(main);
        row(list(main), 0).findViewById(R.id.rl_vendor_layout).performLongClick();
        ((CompoundButton) list.getView().findViewById(R.id.checkbox_selectAll_vendor)).toggle();
        click(list, R.id.deleteImage_vendor);
        confirm();
        assertEquals(0, rows(main, "select vendor_id from vendor").size());
        assertEquals(0, rows(main, "select vendor_id from vendor_address").size());
    }

    @Test
    public void goodsInwardPickerAddsVendorThenDetailSettingsCallEditDelete() {
        MainActivity main = AppTestSupport.startApp();
        Fragment inward = AppTestSupport.navigate(main, "goods_inward", null);
        inward.getView().findViewById(R.id.vendor_spinner).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        AppTestSupport.idle();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.party_list);
        assertEquals("Add New Vendor", ((Vendor) choices.getAdapter().getItem(0)).getName());
        shadowOf(choices).performItemClick(0);
        AppTestSupport.idle();
        Fragment add = AppTestSupport.current(main);
        type(add, R.id.vendor_name, "Kumar Traders");
        type(add, R.id.vendor_code, "KUM");
        type(add, R.id.vendor_city, "Pune");
        type(add, R.id.vendor_alternate_contact_num, "888");
        click(add, R.id.add_vendor);
        Spinner picker = AppTestSupport.current(main).getView().findViewById(R.id.vendor_spinner);
        assertEquals("Kumar Traders", ((Vendor) picker.getSelectedItem()).getName());

        AppTestSupport.navigate(main, "Vendor List", null);
        row(list(main), 0).findViewById(R.id.vendorName).performClick();
        AppTestSupport.idle();
        Fragment detail = AppTestSupport.current(main);
        assertEquals("Pune", text(detail.getView().findViewById(R.id.tv_city)));
        shadowOf(main).clickMenuItem(R.id.setting);
        ((CompoundButton) ShadowDialog.getLatestDialog().findViewById(R.id.switch_vendor_City)).toggle();
        ShadowDialog.getLatestDialog().findViewById(R.id.vendor_Button_Done).performClick();
        AppTestSupport.idle();
        detail = AppTestSupport.current(main);
        assertEquals(View.GONE, detail.getView().findViewById(R.id.cityLayout).getVisibility());
        assertEquals(Arrays.asList("vendor_city|0"), rows(main, "select config_name, config_value from app_config_data where config_name = 'vendor_city'"));

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(detail, R.id.call_alt_phone);
        assertEquals("tel:888", shadowOf(main).getNextStartedActivity().getDataString());

        click(detail, R.id.btn_edit);
        Fragment edit = AppTestSupport.current(main);
        type(edit, R.id.vendor_name, "Kumar Trading Co");
        assertEquals("KUM", text(edit.getView().findViewById(R.id.vendor_code)));
        type(edit, R.id.vendor_city, "Nashik");
        click(edit, R.id.add_vendor);
        assertEquals(Arrays.asList("Kumar Trading Co|KUM|Nashik"), rows(main, "select vendor_name, vendor_code, vendor_city from vendor"));
        detail = AppTestSupport.current(main);
        assertEquals("Kumar Trading Co", text(detail.getView().findViewById(R.id.tv_Vendor_Name)));
        click(detail, R.id.btn_delete);
        confirm();
        assertEquals("Vendor deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(main, "select vendor_id from vendor").size());
    }

    @Test
    public void vendorCsvExportImportsBackFromThePhone() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppTestSupport.navigate(main, "Vendor List", null);
        addVendor(main, "Kumar Traders", "KUM", "Pune", "411001");
        Fragment hub = AppTestSupport.navigate(main, "Import/Export", null);
        click(hub, R.id.export_vendor);
        ShadowDialog.getLatestDialog().findViewById(R.id.export_to_mobile).performClick();
        AppTestSupport.idle();
        File[] files = main.getExternalFilesDir("Sales Assist/VendorCSV").listFiles();
        assertEquals(1, files.length);
        List<String> lines = Files.readAllLines(files[0].toPath());
        assertEquals("name,Vendor Code,Vendor Contact Name,City,Contact No,Alt Contact No,Vendor Email id,Address,State,Zip Code,Vendor Country,", lines.get(0));
        assertEquals("\"Kumar Traders\",\"KUM\",\"\",\"Pune\",\"999\",\"\",\"\",\"\",\"\",\"411001\",\"\"", lines.get(1));

        // The same file with the vendor gone, one new vendor and one row without a city.
        new DatabaseHandler(main).getWritableDatabase().execSQL("delete from vendor");
        new DatabaseHandler(main).getWritableDatabase().execSQL("delete from vendor_address");
        Files.write(files[0].toPath(), Arrays.asList(lines.get(0), lines.get(1),
                "\"Alpha Supply\",\"ALS\",\"Ravi\",\"Mumbai\",\"111\",\"222\",\"a@example.com\",\"Dock 4\",\"MH\",\"400001\",\"India\"",
                "\"No City\",\"NOC\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\""));
        click(hub, R.id.import_vendor);
        ShadowDialog.getLatestDialog().findViewById(R.id.import_from_mobile).performClick();
        AppTestSupport.idle();
        Fragment imports = AppTestSupport.current(main);
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(files[0])));
        AppTestSupport.idle();
        assertEquals(Arrays.asList("Kumar Traders|KUM||Pune|999|411001|", "Alpha Supply|ALS|Ravi|Mumbai|111|400001|India"),
                rows(main, "select vendor_name, vendor.vendor_code, vendor_comapny_name, vendor_city, vendor_contact, vendor_zip_code, vendor_country from vendor join vendor_address using (vendor_code) order by vendor.vendor_id"));
        TextView failed = imports.getView().findViewById(R.id.llduplicate).findViewById(R.id.failed_entry);
        assertNotNull(failed);
        assertEquals("Please enter the vendor city in row 4", text(failed));
    }

    private static Fragment openAdd(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.add_payment);
        AppTestSupport.idle();
        return AppTestSupport.current(main);
    }

    /** Adds a vendor through the list's add screen and comes back to the list. */
    private static void addVendor(MainActivity main, String name, String code, String city, String zipCode) {
        Fragment add = openAdd(main);
        type(add, R.id.vendor_name, name);
        type(add, R.id.vendor_code, code);
        type(add, R.id.vendor_city, city);
        type(add, R.id.vendor_zipcode, zipCode);
        type(add, R.id.vendor_contactNo, "999");
        click(add, R.id.add_vendor);
    }

    private static RecyclerView list(MainActivity main) {
        return AppTestSupport.current(main).getView().findViewById(R.id.vendor_name_list);
    }

    /** The list's search filters on a worker thread and posts the change back. */
    private static void search(Fragment list, String query) throws InterruptedException {
        ((SearchView) list.getView().findViewById(R.id.search_vendor)).setQuery(query, false);
        Thread.sleep(300);
        AppTestSupport.idle();
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(text(row(list, i).findViewById(id)));
        }
        return out;
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
    }

    private static void type(Fragment screen, int id, String text) {
        ((EditText) screen.getView().findViewById(id)).setText(text);
    }

    private static void click(Fragment screen, int id) {
        screen.getView().findViewById(id).performClick();
        AppTestSupport.idle();
    }

    private static List<String> rows(MainActivity main, String sql) {
        List<String> out = new ArrayList<>();
        try (Cursor cursor = new DatabaseHandler(main).getReadableDatabase().rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.append(i == 0 ? "" : "|").append(cursor.getString(i));
                }
                out.add(row.toString());
            }
        }
        return out;
    }
}
