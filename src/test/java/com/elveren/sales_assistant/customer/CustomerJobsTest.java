package com.elveren.sales_assistant.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.AppTestSupport;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetCustomerAdditionalAttribute;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.FragmentCustomerFilter;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.FragmentPartyName;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Customer jobs as a user reaches them: the list (search, sort, filter, delete, exports), the detail screen, the
 * add/edit form (phone book, auto code, group, addresses, attributes, validation), attribute definitions and the
 * customer picker of the order form.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerJobsTest {

    /** The list keeps sort and filter choices in statics, as a fresh process starts them. */
    @Before
    public void freshListState() {
        FragmentPartyName.selectedSort = "";
        FragmentPartyName.sIsSortApply = false;
        FragmentPartyName.sIsFilterApply = false;
        FragmentPartyName.sIsfilterStored = false;
        FragmentCustomerFilter.mSelectedFilter = new ArrayList<>();
    }

    @Test
    public void addCustomerWithCodeGroupAddressAndAttribute() {
        MainActivity main = AppTestSupport.startApp();
        AppTestSupport.navigate(main, "Customers List", null);
        shadowOf(main).clickMenuItem(R.id.add_payment);
        Fragment add = AppTestSupport.current(main);

        click(add, R.id.add_party);
        assertEquals("Please enter the customer name", ((com.google.android.material.textfield.TextInputLayout) add.getView().findViewById(R.id.input_party_name)).getError());

        check(add.getView().findViewById(R.id.generate_customer_code));
        type(add, R.id.party_name, "Acme Traders");
        assertEquals("Acm1", text(add.getView().findViewById(R.id.customer_Code)));
        ((Spinner) add.getView().findViewById(R.id.customer_group_spinner)).setSelection(1);
        AppTestSupport.idle();
        Dialog group = ShadowDialog.getLatestDialog();
        ((EditText) group.findViewById(R.id.et_customer_group)).setText("Wholesale");
        group.findViewById(R.id.submit_customer_grp).performClick();
        type(add, R.id.city, "Pune");
        type(add, R.id.email, "acme");
        click(add, R.id.add_party);
        assertEquals("Please enter a valid email ID", ((com.google.android.material.textfield.TextInputLayout) add.getView().findViewById(R.id.input_email)).getError());
        type(add, R.id.email, "acme@example.com");
        click(add, R.id.add_billing_address);
        type(add, R.id.billing_address, "1 Main Road");
        type(add, R.id.billing_city, "Pune");
        click(add, R.id.add_shipping_address);
        check(add.getView().findViewById(R.id.cb_same_address));
        assertEquals("Pune", text(add.getView().findViewById(R.id.shipping_city)));
        click(add, R.id.attributes);
        ViewGroup attributes = add.getView().findViewById(R.id.additional_attributes);
        for (int i = 0; i < attributes.getChildCount(); i++) {
            if (text(attributes.getChildAt(i).findViewById(R.id.attributeID)).equals("Tax Id")) {
                ((EditText) attributes.getChildAt(i).findViewById(R.id.attributeValue)).setText("27ABC");
            }
        }
        click(add, R.id.add_party);

        assertEquals("Customer added", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Acme Traders"), texts(list(main), R.id.partyName));
        assertEquals(Arrays.asList("Acme Traders|Acm1|Wholesale|acme@example.com|Pune"), rows(main, "select party_name, code, customer_group, email_id, city from partyName"));
        assertEquals(Arrays.asList("Acm1|billingShippingSame|1 Main Road|Pune"), rows(main, "select code, type, address, city from osc_customer_address"));
        assertEquals(Arrays.asList("Acm1|Tax Id|27ABC"), rows(main, "select code, key, value from osc_customer_additional_attributes"));

        shadowOf(main).clickMenuItem(R.id.add_payment);
        AppTestSupport.idle();
        add = AppTestSupport.current(main);
        type(add, R.id.party_name, "Acme Traders");
        type(add, R.id.customer_Code, "ACM2");
        type(add, R.id.city, "Pune");
        click(add, R.id.add_party);
        assertEquals("A customer with this name already exists", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(main, "select id from partyName").size());
    }

    @Test
    public void phoneBookFillsTheForm() {
        MainActivity main = AppTestSupport.startApp();
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.android.contacts";
        Robolectric.buildContentProvider(PhoneBook.class).create(info);
        Fragment add = AppTestSupport.navigate(main, "Add New Customer", null);
        shadowOf(main).clickMenuItem(R.id.phoneBook);
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
        AppTestSupport.idle();
        List<String> shown = new ArrayList<>();
        for (int id : new int[]{R.id.party_name, R.id.contactNo, R.id.alt_contact, R.id.email, R.id.city, R.id.billing_address, R.id.billing_zip_code}) {
            shown.add(text(add.getView().findViewById(id)));
        }
        assertEquals(Arrays.asList("Ravi Kumar", "919876543210", "020555", "ravi@example.com", "Pune", "MG Road", "411001"), shown);
    }

    @Test
    public void customerListSearchSortFilterDelete() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        seed(main, "Alpha Stores", "ALP1", "Pune");
        seed(main, "Beta Mart", "BET2", "Mumbai");
        seed(main, "Gamma Shop", "GAM3", "Pune");
        main.getSharedPreferences("Cart", 0).edit().putString("cart_item", "[{\"product_code\":\"P1\"}]").commit();
        Fragment list = AppTestSupport.navigate(main, "Customers List", null);
        RecyclerView rows = list.getView().findViewById(R.id.party_name_list);
        assertEquals(3, rows.getAdapter().getItemCount());

        search(list, "pune");
        assertEquals(Arrays.asList("Alpha Stores", "Gamma Shop"), texts(rows, R.id.partyName));
        search(list, "");
        click(list, R.id.ll_sortBy);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_descending).performClick();
        assertEquals(Arrays.asList("Gamma Shop", "Beta Mart", "Alpha Stores"), texts(rows, R.id.partyName));

        click(list, R.id.ll_filterBy);
        Fragment filter = AppTestSupport.current(main);
        click(filter, R.id.tv_city);
        RecyclerView cities = filter.getView().findViewById(R.id.list);
        assertEquals(Arrays.asList("Pune", "Mumbai"), texts(cities, R.id.tv_filterData));
        check(row(cities, 1).findViewById(R.id.checkbox_select));
        click(filter, R.id.btn_apply);
        assertEquals(Arrays.asList("Beta Mart"), texts(list(main), R.id.partyName));
        // Applying a filter clears the stored filter only; the sales cart in the same preferences stays.
        assertEquals("[{\"product_code\":\"P1\"}]", main.getSharedPreferences("Cart", 0).getString("cart_item", null));
        click(AppTestSupport.current(main), R.id.ll_filterBy);
        click(AppTestSupport.current(main), R.id.btn_clear_all);
        click(AppTestSupport.current(main), R.id.btn_apply);
        // The list keeps its sort once the filter is cleared.
        rows = list(main);
        assertEquals(Arrays.asList("Gamma Shop", "Beta Mart", "Alpha Stores"), texts(rows, R.id.partyName));

        row(rows, 0).findViewById(R.id.delete_Party_name).performClick();
        confirm();
        assertEquals("Customer deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Alpha Stores", "Beta Mart"), rows(main, "select party_name from partyName order by party_name"));

        list = AppTestSupport.current(main);
        row(rows, 0).findViewById(R.id.rl_partyname_layout).performLongClick();
        check(list.getView().findViewById(R.id.checkbox_selectall_partyname));
        click(list, R.id.deleteImage_partyname);
        confirm();
        assertEquals(0, rows(main, "select id from partyName").size());
    }

    @Test
    public void exportCustomersToPhoneAndForWebShop() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        seed(main, "Alpha Stores", "ALP1", "Pune");
        Fragment list = AppTestSupport.navigate(main, "Customers List", null);
        click(list, R.id.export_party);
        check(ShadowDialog.getLatestDialog().findViewById(R.id.export_to_mobile));
        shadowOf(main).clickMenuItem(R.id.export_to_web);
        confirm();
        File[] files = main.getExternalFilesDir("Sales Assist/CustomerCSV").listFiles();
        Arrays.sort(files);
        assertEquals(2, files.length);
        List<String> phone = Files.readAllLines(files[0].toPath());
        assertTrue(files[0].getName().matches("Customers[0-9-]+\\.csv"));
        assertTrue(phone.get(0).startsWith("Customer Name,City,Contact No,Customer Code"));
        assertTrue(phone.get(1).startsWith("\"Alpha Stores\",\"Pune\",\"111\",\"ALP1\""));
        List<String> web = Files.readAllLines(files[1].toPath());
        assertTrue(files[1].getName().startsWith("Customers_web"));
        assertEquals("\"\",\"\",\"Alpha Stores\",\"111\",\"\",\"\",\"\",\"\",\"\"", web.get(1));
    }

    @Test
    public void customerDetailSettingsCallEditDelete() {
        MainActivity main = AppTestSupport.startApp();
        seed(main, "Alpha Stores", "ALP1", "Pune");
        AppTestSupport.navigate(main, "Customers List", null);
        row(list(main), 0).findViewById(R.id.partyName).performClick();
        AppTestSupport.idle();
        Fragment detail = AppTestSupport.current(main);
        assertEquals("Pune", text(detail.getView().findViewById(R.id.tv_city)));
        assertEquals(View.VISIBLE, detail.getView().findViewById(R.id.ll_cust_city).getVisibility());

        shadowOf(main).clickMenuItem(R.id.setting);
        Dialog settings = ShadowDialog.getLatestDialog();
        check(settings.findViewById(R.id.switch_customer_City));
        settings.findViewById(R.id.cust_Button_done).performClick();
        AppTestSupport.idle();
        detail = AppTestSupport.current(main);
        assertEquals("Alpha Stores", text(detail.getView().findViewById(R.id.tv_Customer_Name)));
        assertEquals(View.GONE, detail.getView().findViewById(R.id.ll_cust_city).getVisibility());

        click(detail, R.id.call_icon);
        assertEquals("Call permission is needed", ShadowToast.getTextOfLatestToast());
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        click(detail, R.id.call_icon);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:111", call.getDataString());

        click(detail, R.id.btn_edit);
        Fragment edit = AppTestSupport.current(main);
        assertEquals("Pune", text(edit.getView().findViewById(R.id.city)));
        type(edit, R.id.city, "Nashik");
        click(edit, R.id.add_party);
        assertEquals("Customer updated", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Alpha Stores|Nashik|ALP1"), rows(main, "select party_name, city, code from partyName"));

        click(AppTestSupport.current(main), R.id.btn_delete);
        confirm();
        assertEquals("Customer deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(main, "select id from partyName").size());
    }

    @Test
    public void attributeDefinitionsAddRenameDelete() {
        MainActivity main = AppTestSupport.startApp();
        AppTestSupport.navigate(main, "Master Attribute", null);
        shadowOf(main).clickMenuItem(R.id.add_payment);
        Fragment add = AppTestSupport.current(main);
        ((Spinner) add.getView().findViewById(R.id.spinner_group)).setSelection(1);
        AppTestSupport.idle();
        type(add, R.id.group, "Trade");
        type(add, R.id.attribute_name, "GSTIN");
        click(add, R.id.add_new_attribute);
        assertEquals("Attribute added", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("GSTIN|Trade|user"), rows(main, "select key, key_group, define_by from osc_master_attributes where define_by = 'user'"));

        SetGetCustomerAdditionalAttribute value = new SetGetCustomerAdditionalAttribute();
        value.setKey("GSTIN");
        value.setValue("27ABC");
        value.setCustomerCode("ALP1");
        value.setCustomerName("Alpha Stores");
        new CustomerViewModel(main).addAdditionalAttributes(value);
        attributeRow(main, "GSTIN").findViewById(R.id.edit_attribute).performClick();
        AppTestSupport.idle();
        Fragment edit = AppTestSupport.current(main);
        type(edit, R.id.attribute_name, "GST No");
        click(edit, R.id.update_attribute);
        assertEquals("Attribute updated", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("GST No|Trade"), rows(main, "select key, key_group from osc_master_attributes where define_by = 'user'"));
        assertEquals(Arrays.asList("ALP1|GST No|27ABC"), rows(main, "select code, key, value from osc_customer_additional_attributes"));

        attributeRow(main, "GST No").findViewById(R.id.delete_attribute).performClick();
        confirm();
        assertEquals("Attribute deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(main, "select id from osc_master_attributes where define_by = 'user'").size());
        assertEquals(0, rows(main, "select id from osc_customer_additional_attributes").size());
    }

    @Test
    public void pickerAddsNewCustomerToTheOrderForm() {
        MainActivity main = AppTestSupport.startApp();
        seed(main, "Alpha Stores", "ALP1", "Pune");
        Fragment form = AppTestSupport.navigate(main, "Standard Order Form", null);
        form.getView().findViewById(R.id.nameSpinner).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        AppTestSupport.idle();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.party_list);
        assertEquals("Add New Customer", ((SetGetPartyName) choices.getAdapter().getItem(0)).getPartyName());
        shadowOf(choices).performItemClick(0);
        AppTestSupport.idle();
        Fragment add = AppTestSupport.current(main);
        type(add, R.id.party_name, "Delta Traders");
        type(add, R.id.customer_Code, "DEL9");
        type(add, R.id.city, "Goa");
        click(add, R.id.add_party);
        CustomerSearchableSpinner picker = AppTestSupport.current(main).getView().findViewById(R.id.nameSpinner);
        assertEquals("Delta Traders", ((SetGetPartyName) picker.getSelectedItem()).getPartyName());
    }

    /** Stands in for the phone book: one contact with a mobile and a work number, an e-mail and a postal address. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "display_name", "data1", "data4", "data7", "data8", "data9", "data10"});
            String data1 = !uri.getPath().contains("phones") ? "ravi@example.com" : selection.endsWith("= 2") ? "+91 98765-43210" : "020 555";
            cursor.addRow(new Object[]{"7", "Ravi Kumar", data1, "MG Road", "Pune", "MH", "411001", "India"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static View attributeRow(MainActivity main, String name) {
        RecyclerView attributes = AppTestSupport.current(main).getView().findViewById(R.id.attribute);
        for (int i = 0; i < attributes.getAdapter().getItemCount(); i++) {
            TextView key = row(attributes, i).findViewById(R.id.attribute_name);
            if (key != null && text(key).equals(name)) {
                return row(attributes, i);
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private static void seed(MainActivity main, String name, String code, String city) {
        SetGetPartyName customer = new SetGetPartyName();
        customer.setPartyName(name);
        customer.setCustomerCode(code);
        customer.setCity(city);
        customer.setContactNo("111");
        customer.setContactName("");
        new CustomerViewModel(main).add(customer, new ArrayList<>(), true);
    }

    private static RecyclerView list(MainActivity main) {
        return AppTestSupport.current(main).getView().findViewById(R.id.party_name_list);
    }

    /** The list's search filters on a worker thread and posts the change back. */
    private static void search(Fragment list, String query) throws InterruptedException {
        ((SearchView) list.getView().findViewById(R.id.search_customer)).setQuery(query, false);
        Thread.sleep(300);
        AppTestSupport.idle();
    }

    static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(text(row(list, i).findViewById(id)));
        }
        return out;
    }

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 5000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static void check(View box) {
        ((CompoundButton) box).toggle();
        AppTestSupport.idle();
    }

    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
    }

    static void type(Fragment screen, int id, String text) {
        ((EditText) screen.getView().findViewById(id)).setText(text);
    }

    static void click(Fragment screen, int id) {
        screen.getView().findViewById(id).performClick();
        AppTestSupport.idle();
    }

    static List<String> rows(MainActivity main, String sql) {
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
