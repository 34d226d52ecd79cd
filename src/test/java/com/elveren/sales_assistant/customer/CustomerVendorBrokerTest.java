/*
 * Robolectric tests for adding, listing, searching, sorting, filtering, exporting, editing and
 * deleting customers, vendors and brokers, each reached from the screen a user would use. Before
 * each test, start clears the static sort and filter state and starts a fresh MainActivity held in
 * main. Every small helper works on main's current fragment. The action helpers (click, menu,
 * toggle, confirm) wait for idle after acting, so the next line sees the result. Outcomes are
 * checked through toasts, laid-out list rows, and SQL read back through rows(). PhoneBook stands
 * in for the contacts provider in the phone-book test.
 */
package com.elveren.sales_assistant.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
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
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.AppTestSupport;
import com.elveren.sales_assistant.Core.Broker.View.Fragment.FragmentBroker;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.ProductModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetCustomerAdditionalAttribute;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.FragmentCustomerFilter;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.FragmentPartyName;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.Core.Vendor.View.Fragment.FragmentVendor;
import com.elveren.sales_assistant.Core.Vendor.View.Fragment.FragmentVendorFilter;
import com.elveren.sales_assistant.R;
import com.google.android.material.textfield.TextInputLayout;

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

/** Customer, vendor and broker jobs, each from the screen a user reaches it on. */
@RunWith(RobolectricTestRunner.class)
public class CustomerVendorBrokerTest {
    /**
     * Shared by all helpers and set only in start, so helpers must not run before start has run.
     */
    private static MainActivity main;

    /** The lists keep sort and filter choices in statics; a fresh process starts without them. */
    @Before
    public void start() {
        FragmentPartyName.selectedSort = "";
        FragmentPartyName.sIsSortApply = false;
        FragmentPartyName.sIsFilterApply = false;
        FragmentPartyName.sIsfilterStored = false;
        FragmentCustomerFilter.mSelectedFilter = new ArrayList<>();
        FragmentVendor.selectedSort = "";
        FragmentVendor.sIsSortApply = false;
        FragmentVendor.sIsFilterApply = false;
        FragmentVendor.sIsfilterStored = false;
        FragmentVendorFilter.sSelectedFilter = new ArrayList<>();
        FragmentBroker.selectedSort = "";
        FragmentBroker.selectedCity = "";
        FragmentBroker.sIsSortApply = false;
        // The app starts last, so no screen it builds can read sort or filter statics left by an
        // earlier test.
        main = AppTestSupport.startApp();
    }

    @Test
    public void addCustomerWithCodeGroupAddressAndAttribute() {
        AppTestSupport.navigate(main, "Customers List", null);
        menu(R.id.add_payment);
        // Saving an empty form must stop at the name check and show its error on the input layout.
        click(R.id.add_party);
        assertEquals("Please enter the customer name", ((TextInputLayout) v(R.id.input_party_name)).getError());
        // With code generation on, typing "Acme Traders" fills the code with "Acm1", the name's
        // first three letters followed by 1.
        toggle(v(R.id.generate_customer_code));
        type(R.id.party_name, "Acme Traders");
        assertEquals("Acm1", text(v(R.id.customer_Code)));
        ((Spinner) v(R.id.customer_group_spinner)).setSelection(1);
        AppTestSupport.idle();
        ((TextView) dialog().findViewById(R.id.et_customer_group)).setText("Wholesale");
        dialog().findViewById(R.id.submit_customer_grp).performClick();
        type(R.id.city, "Pune");
        type(R.id.email, "acme");
        click(R.id.add_party);
        // "acme" has no address part, so saving stops with the e-mail error until a full address
        // is typed.
        assertEquals("Please enter a valid email ID", ((TextInputLayout) v(R.id.input_email)).getError());
        type(R.id.email, "acme@example.com");
        click(R.id.add_billing_address);
        type(R.id.billing_address, "1 Main Road");
        type(R.id.billing_city, "Pune");
        click(R.id.add_shipping_address);
        // Ticking the same-address box copies the billing city into shipping. The stored address
        // is then a single row of type billingShippingSame.
        toggle(v(R.id.cb_same_address));
        assertEquals("Pune", text(v(R.id.shipping_city)));
        click(R.id.attributes);
        ViewGroup attributes = (ViewGroup) v(R.id.additional_attributes);
        // Only the attribute row labelled "Tax Id" gets a value, so only one attribute row is
        // stored.
        for (int i = 0; i < attributes.getChildCount(); i++) {
            if (text(attributes.getChildAt(i).findViewById(R.id.attributeID)).equals("Tax Id")) {
                ((TextView) attributes.getChildAt(i).findViewById(R.id.attributeValue)).setText("27ABC");
            }
        }
        click(R.id.add_party);
        assertEquals("Customer added", toast());
        assertEquals(list("Acme Traders"), texts(R.id.party_name_list, R.id.partyName));
        assertEquals(list("Acme Traders|Acm1|Wholesale|acme@example.com|Pune"), rows("select party_name, code, customer_group, email_id, city from partyName"));
        assertEquals(list("Acm1|billingShippingSame|1 Main Road|Pune"), rows("select code, type, address, city from osc_customer_address"));
        assertEquals(list("Acm1|Tax Id|27ABC"), rows("select code, key, value from osc_customer_additional_attributes"));

        menu(R.id.add_payment);
        // A second customer with the same name but a new code is refused, and the table still
        // holds one row.
        type(R.id.party_name, "Acme Traders");
        type(R.id.customer_Code, "ACM2");
        type(R.id.city, "Pune");
        click(R.id.add_party);
        assertEquals("A customer with this name already exists", toast());
        assertEquals(1, rows("select id from partyName").size());
    }

    @Test
    public void phoneBookFillsTheForm() {
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.android.contacts";
        // Registers PhoneBook under the com.android.contacts authority, so contact queries made
        // during the test reach it.
        Robolectric.buildContentProvider(PhoneBook.class).create(info);
        AppTestSupport.navigate(main, "Add New Customer", null);
        menu(R.id.phoneBook);
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick result points at contact 7, the _id PhoneBook returns.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
        AppTestSupport.idle();
        List<String> shown = new ArrayList<>();
        for (int id : new int[]{R.id.party_name, R.id.contactNo, R.id.alt_contact, R.id.email, R.id.city, R.id.billing_address, R.id.billing_zip_code}) {
            shown.add(text(v(id)));
        }
        // The phone numbers come back as digits only: "+91 98765-43210" becomes "919876543210" in
        // the contact field, and "020 555" becomes "020555" in the alternate field. Address, city
        // and zip come from PhoneBook's data4, data7 and data9 columns.
        assertEquals(list("Ravi Kumar", "919876543210", "020555", "ravi@example.com", "Pune", "MG Road", "411001"), shown);
    }

    @Test
    public void customerListSearchSortFilterExportDelete() throws Exception {
        seed("Alpha Stores", "ALP1", "Pune");
        seed("Beta Mart", "BET2", "Mumbai");
        seed("Gamma Shop", "GAM3", "Pune");
        // A cart entry is stored in the same "Cart" preferences before filtering, so the test can
        // later check that the filter leaves it alone.
        main.getSharedPreferences("Cart", Context.MODE_PRIVATE).edit().putString("cart_item", "[{\"product_code\":\"P1\"}]").commit();
        AppTestSupport.navigate(main, "Customers List", null);
        // The search matches the city case-insensitively: "pune" shows Alpha Stores and Gamma
        // Shop.
        search(R.id.search_customer, "pune");
        assertEquals(list("Alpha Stores", "Gamma Shop"), texts(R.id.party_name_list, R.id.partyName));
        search(R.id.search_customer, "");
        click(R.id.ll_sortBy);
        dialog().findViewById(R.id.tv_descending).performClick();
        assertEquals(list("Gamma Shop", "Beta Mart", "Alpha Stores"), texts(R.id.party_name_list, R.id.partyName));

        click(R.id.ll_filterBy);
        click(R.id.tv_city);
        assertEquals(list("Pune", "Mumbai"), texts(R.id.list, R.id.tv_filterData));
        // The city options are listed as Pune then Mumbai; ticking row 1 keeps only Mumbai's
        // customer.
        toggle(row(R.id.list, 1).findViewById(R.id.checkbox_select));
        click(R.id.btn_apply);
        assertEquals(list("Beta Mart"), texts(R.id.party_name_list, R.id.partyName));
        // Applying the filter clears the stored filter only; the sales cart in the same preferences stays.
        assertEquals("[{\"product_code\":\"P1\"}]", main.getSharedPreferences("Cart", Context.MODE_PRIVATE).getString("cart_item", null));
        click(R.id.ll_filterBy);
        click(R.id.btn_clear_all);
        click(R.id.btn_apply);
        // Clearing the filter shows the sorted list again.
        assertEquals(list("Gamma Shop", "Beta Mart", "Alpha Stores"), texts(R.id.party_name_list, R.id.partyName));

        click(R.id.export_party);
        toggle(dialog().findViewById(R.id.export_to_mobile));
        // With the phone box ticked and the web option chosen, confirming writes two files into
        // CustomerCSV.
        menu(R.id.export_to_web);
        confirm();
        File[] files = main.getExternalFilesDir("Sales Assist/CustomerCSV").listFiles();
        // After sorting by file name, files[0] is the phone layout and files[1] the web layout.
        // The phone file has a header plus the three customers, 4 lines in all, and the web file
        // puts the name in its third column.
        Arrays.sort(files);
        List<String> phone = Files.readAllLines(files[0].toPath());
        assertTrue(phone.get(0).startsWith("Customer Name,City,Contact No,Customer Code"));
        assertEquals(4, phone.size());
        assertTrue(phone.get(1).startsWith("\"Alpha Stores\",\"Pune\",\"111\",\"ALP1\""));
        assertEquals("\"\",\"\",\"Gamma Shop\",\"111\",\"\",\"\",\"\",\"\",\"\"", Files.readAllLines(files[1].toPath()).get(3));

        // The list is back in descending order, so row 0 is Gamma Shop; deleting it leaves Alpha
        // and Beta.
        row(R.id.party_name_list, 0).findViewById(R.id.delete_Party_name).performClick();
        confirm();
        assertEquals("Customer deleted", toast());
        assertEquals(list("Alpha Stores", "Beta Mart"), rows("select party_name from partyName order by party_name"));
        // A long press starts selection mode; select-all then deletes every customer.
        row(R.id.party_name_list, 0).findViewById(R.id.rl_partyname_layout).performLongClick();
        toggle(v(R.id.checkbox_selectall_partyname));
        click(R.id.deleteImage_partyname);
        confirm();
        assertEquals(0, rows("select id from partyName").size());
    }

    @Test
    public void sortedListForgetsDeletedCustomers() {
        seed("Alpha Stores", "ALP1", "Pune");
        seed("Beta Mart", "BET2", "Mumbai");
        seed("Gamma Shop", "GAM3", "Pune");
        AppTestSupport.navigate(main, "Customers List", null);
        click(R.id.ll_sortBy);
        dialog().findViewById(R.id.tv_descending).performClick();
        // Row 0 of the descending list is Gamma Shop, which is deleted here.
        row(R.id.party_name_list, 0).findViewById(R.id.delete_Party_name).performClick();
        confirm();
        AppTestSupport.navigate(main, "Customers List", null);
        // On the next visit the list is still descending and no longer shows the deleted customer.
        assertEquals(list("Beta Mart", "Alpha Stores"), texts(R.id.party_name_list, R.id.partyName));
        row(R.id.party_name_list, 0).findViewById(R.id.rl_partyname_layout).performLongClick();
        // Only Beta Mart is ticked, so Alpha Stores remains and the empty-list view stays hidden.
        toggle(row(R.id.party_name_list, 0).findViewById(R.id.checkbox_delete_partyname));
        click(R.id.deleteImage_partyname);
        confirm();
        assertEquals(View.GONE, v(R.id.no_party_name).getVisibility());
        AppTestSupport.navigate(main, "Customers List", null);
        assertEquals(list("Alpha Stores"), texts(R.id.party_name_list, R.id.partyName));
    }

    @Test
    public void customerDetailSettingsCallEditDelete() {
        seed("Alpha Stores", "ALP1", "Pune");
        AppTestSupport.navigate(main, "Customers List", null);
        // Tapping the name opens the customer detail, where the city row is shown until the
        // setting switch turns it off.
        row(R.id.party_name_list, 0).findViewById(R.id.partyName).performClick();
        AppTestSupport.idle();
        assertEquals(View.VISIBLE, v(R.id.ll_cust_city).getVisibility());
        menu(R.id.setting);
        toggle(dialog().findViewById(R.id.switch_customer_City));
        dialog().findViewById(R.id.cust_Button_done).performClick();
        AppTestSupport.idle();
        assertEquals("Alpha Stores", text(v(R.id.tv_Customer_Name)));
        assertEquals(View.GONE, v(R.id.ll_cust_city).getVisibility());

        click(R.id.call_icon);
        // Without CALL_PHONE the call icon only shows a toast. After the permission is granted, it
        // starts a tel: intent with the seeded number 111.
        assertEquals("Call permission is needed", toast());
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(R.id.call_icon);
        assertEquals("tel:111", shadowOf(main).getNextStartedActivity().getDataString());

        click(R.id.btn_edit);
        assertEquals("Pune", text(v(R.id.city)));
        type(R.id.city, "Nashik");
        click(R.id.add_party);
        assertEquals("Customer updated", toast());
        // The edit changes only the city; the name and code ALP1 are kept.
        assertEquals(list("Alpha Stores|Nashik|ALP1"), rows("select party_name, city, code from partyName"));
        click(R.id.btn_delete);
        confirm();
        assertEquals("Customer deleted", toast());
        assertEquals(0, rows("select id from partyName").size());
    }

    @Test
    public void attributeDefinitionsAddRenameDelete() {
        AppTestSupport.navigate(main, "Master Attribute", null);
        menu(R.id.add_payment);
        ((Spinner) v(R.id.spinner_group)).setSelection(1);
        AppTestSupport.idle();
        type(R.id.group, "Trade");
        type(R.id.attribute_name, "GSTIN");
        click(R.id.add_new_attribute);
        assertEquals(list("GSTIN|Trade|user"), rows("select key, key_group, define_by from osc_master_attributes where define_by = 'user'"));

        SetGetCustomerAdditionalAttribute value = new SetGetCustomerAdditionalAttribute();
        value.setKey("GSTIN");
        value.setValue("27ABC");
        value.setCustomerCode("ALP1");
        // A value for GSTIN is attached to code ALP1 directly through the view model, with no
        // customer row for ALP1. Renaming the key must carry over to this value, and deleting the
        // key must remove it.
        new CustomerViewModel(main).addAdditionalAttributes(value);
        attributeRow("GSTIN").findViewById(R.id.edit_attribute).performClick();
        AppTestSupport.idle();
        type(R.id.attribute_name, "GST No");
        click(R.id.update_attribute);
        assertEquals(list("GST No|Trade"), rows("select key, key_group from osc_master_attributes where define_by = 'user'"));
        assertEquals(list("ALP1|GST No|27ABC"), rows("select code, key, value from osc_customer_additional_attributes"));

        attributeRow("GST No").findViewById(R.id.delete_attribute).performClick();
        confirm();
        assertEquals("Attribute deleted", toast());
        assertEquals(0, rows("select id from osc_master_attributes where define_by = 'user'").size());
        assertEquals(0, rows("select id from osc_customer_additional_attributes").size());
    }

    @Test
    public void pickerAddsNewCustomerToTheOrderForm() {
        seed("Alpha Stores", "ALP1", "Pune");
        AppTestSupport.navigate(main, "Standard Order Form", null);
        // A touch-up event at (1, 1) on the customer spinner opens its picker dialog, whose entry
        // 0 is "Add New Customer".
        v(R.id.nameSpinner).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        AppTestSupport.idle();
        ListView choices = dialog().findViewById(R.id.party_list);
        assertEquals("Add New Customer", ((SetGetPartyName) choices.getAdapter().getItem(0)).getPartyName());
        shadowOf(choices).performItemClick(0);
        AppTestSupport.idle();
        type(R.id.party_name, "Delta Traders");
        type(R.id.customer_Code, "DEL9");
        type(R.id.city, "Goa");
        click(R.id.add_party);
        // After saving, the order form's spinner has the new customer selected.
        assertEquals("Delta Traders", ((SetGetPartyName) ((Spinner) v(R.id.nameSpinner)).getSelectedItem()).getPartyName());
    }

    @Test
    public void addVendorsThenListSearchSortFilterDelete() throws Exception {
        AppTestSupport.navigate(main, "Vendor List", null);
        menu(R.id.add_payment);
        click(R.id.add_vendor);
        // The vendor form checks the name first, then the city; each error appears on its own
        // input layout.
        assertEquals("Please enter the vendor name", ((TextInputLayout) v(R.id.input_vendor_name)).getError());
        toggle(v(R.id.generate_vendor_code));
        type(R.id.vendor_name, "Kumar Traders");
        // "Kumar Traders" generates "Kum1", the same three-letters-plus-1 pattern as for
        // customers.
        assertEquals("Kum1", text(v(R.id.vendor_code)));
        click(R.id.add_vendor);
        assertEquals("Please enter the vendor city", ((TextInputLayout) v(R.id.input_vendor_city_name)).getError());
        type(R.id.vendor_city, "Pune");
        type(R.id.vendor_zipcode, "411001");
        click(R.id.add_vendor);
        assertEquals("Vendor added", toast());
        // The zip code is stored in vendor_address, linked to the vendor by vendor_code.
        assertEquals(list("Kumar Traders|Kum1|Pune|411001"), rows("select vendor_name, vendor.vendor_code, vendor_city, vendor_zip_code from vendor join vendor_address using (vendor_code)"));
        // The form stays open after this refusal, so the next lines edit the same form.
        addVendor("Kumar Traders", "KT2", "Pune", "");
        assertEquals("A vendor with this name already exists", toast());
        type(R.id.vendor_name, "Alpha Supply");
        // Kum1 is already taken, so the save is refused on the code even though the name is new.
        type(R.id.vendor_code, "Kum1");
        click(R.id.add_vendor);
        assertEquals("This vendor code already exists", toast());
        addVendor("Alpha Supply", "ALS", "Mumbai", "400001");
        addVendor("Zeta Goods", "ZET", "Pune", "411002");
        // "pun" matches the city Pune for Kumar Traders and Zeta Goods.
        search(R.id.search_vendor, "pun");
        assertEquals(list("Kumar Traders", "Zeta Goods"), texts(R.id.vendor_name_list, R.id.vendorName));
        search(R.id.search_vendor, "");
        click(R.id.ll_sortBy);
        dialog().findViewById(R.id.tv_ascending).performClick();
        assertEquals(list("Alpha Supply", "Kumar Traders", "Zeta Goods"), texts(R.id.vendor_name_list, R.id.vendorName));

        main.getSharedPreferences("Cart", Context.MODE_PRIVATE).edit().putString("purchase_cart_item", "[{\"product_code\":\"P1\"}]").commit();
        click(R.id.ll_filterBy);
        click(R.id.tv_zipCode);
        // The zip options are listed as 411001, 400001, 411002. Ticking row 0 keeps Kumar Traders
        // only.
        assertEquals(list("411001", "400001", "411002"), texts(R.id.list, R.id.tv_filterData));
        toggle(row(R.id.list, 0).findViewById(R.id.checkbox_select));
        click(R.id.btn_apply);
        assertEquals(list("Kumar Traders"), texts(R.id.vendor_name_list, R.id.vendorName));
        // Applying the filter clears the stored filter only; the purchase cart in the same preferences stays.
        assertEquals("[{\"product_code\":\"P1\"}]", main.getSharedPreferences("Cart", Context.MODE_PRIVATE).getString("purchase_cart_item", null));
        click(R.id.ll_filterBy);
        click(R.id.btn_clear_all);
        click(R.id.btn_apply);
        // Clearing the filter shows the sorted list again.
        assertEquals(list("Alpha Supply", "Kumar Traders", "Zeta Goods"), texts(R.id.vendor_name_list, R.id.vendorName));

        // The list is sorted ascending, so row 0 is Alpha Supply; its address row goes away along
        // with it.
        row(R.id.vendor_name_list, 0).findViewById(R.id.delete_vendor_name).performClick();
        confirm();
        assertEquals("Vendor deleted", toast());
        assertEquals(list("Kum1", "ZET"), rows("select vendor_code from vendor_address order by vendor_code"));
        row(R.id.vendor_name_list, 0).findViewById(R.id.rl_vendor_layout).performLongClick();
        toggle(v(R.id.checkbox_selectAll_vendor));
        click(R.id.deleteImage_vendor);
        confirm();
        // The union counts rows in both tables, so 0 means vendor and vendor_address are both
        // empty.
        assertEquals(0, rows("select vendor_id from vendor union all select vendor_id from vendor_address").size());
    }

    @Test
    public void goodsInwardPickerAddsVendorThenDetailSettingsCallEditDelete() {
        AppTestSupport.navigate(main, "goods_inward", null);
        // The same touch-up event opens the vendor picker, whose entry 0 is "Add New Vendor".
        v(R.id.vendor_spinner).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        AppTestSupport.idle();
        ListView choices = dialog().findViewById(R.id.party_list);
        assertEquals("Add New Vendor", ((Vendor) choices.getAdapter().getItem(0)).getName());
        shadowOf(choices).performItemClick(0);
        AppTestSupport.idle();
        // Typed before addVendor, which does not touch the alternate number; the call check below
        // dials this 888.
        type(R.id.vendor_alternate_contact_num, "888");
        addVendor("Kumar Traders", "KUM", "Pune", "");
        assertEquals("Kumar Traders", ((Vendor) ((Spinner) v(R.id.vendor_spinner)).getSelectedItem()).getName());

        AppTestSupport.navigate(main, "Vendor List", null);
        row(R.id.vendor_name_list, 0).findViewById(R.id.vendorName).performClick();
        AppTestSupport.idle();
        assertEquals("Pune", text(v(R.id.tv_city)));
        menu(R.id.setting);
        toggle(dialog().findViewById(R.id.switch_vendor_City));
        dialog().findViewById(R.id.vendor_Button_Done).performClick();
        AppTestSupport.idle();
        assertEquals(View.GONE, v(R.id.cityLayout).getVisibility());
        // Turning the city switch off stores "0" under vendor_city in app_config_data.
        assertEquals(list("0"), rows("select config_value from app_config_data where config_name = 'vendor_city'"));
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(R.id.call_alt_phone);
        assertEquals("tel:888", shadowOf(main).getNextStartedActivity().getDataString());

        click(R.id.btn_edit);
        type(R.id.vendor_name, "Kumar Trading Co");
        // Editing keeps the vendor's code.
        assertEquals("KUM", text(v(R.id.vendor_code)));
        type(R.id.vendor_city, "Nashik");
        click(R.id.add_vendor);
        // Still one vendor row, now with the new name and city under the same code KUM.
        assertEquals(list("Kumar Trading Co|KUM|Nashik"), rows("select vendor_name, vendor_code, vendor_city from vendor"));
        assertEquals("Kumar Trading Co", text(v(R.id.tv_Vendor_Name)));
        click(R.id.btn_delete);
        confirm();
        assertEquals("Vendor deleted", toast());
        assertEquals(0, rows("select vendor_id from vendor").size());
    }

    @Test
    public void editingVendorChangesOnlyItsOwnRow() {
        AppTestSupport.navigate(main, "Vendor List", null);
        addVendor("Kumar Traders", "KUM", "Pune", "");
        addVendor("Alpha Supply", "ALS", "Mumbai", "");
        // Row 0 is Kumar Traders, the vendor edited below.
        row(R.id.vendor_name_list, 0).findViewById(R.id.edit_vendor_name).performClick();
        AppTestSupport.idle();
        type(R.id.vendor_name, "Alpha Supply");
        type(R.id.vendor_code, "NEW1");
        click(R.id.add_vendor);
        // Renaming to another vendor's name is refused, and neither row changes.
        assertEquals("A vendor with this name already exists", toast());
        assertEquals(list("Kumar Traders|KUM|Pune", "Alpha Supply|ALS|Mumbai"), rows("select vendor_name, vendor_code, vendor_city from vendor order by vendor_id"));
        type(R.id.vendor_name, "Kumar Trading Co");
        type(R.id.vendor_code, "KTC");
        click(R.id.add_vendor);
        assertEquals("Vendor updated", toast());
        assertEquals(list("Kumar Trading Co|KTC|Pune", "Alpha Supply|ALS|Mumbai"), rows("select vendor_name, vendor_code, vendor_city from vendor order by vendor_id"));
        // The code change reaches vendor_address too, so KUM is replaced by KTC there.
        assertEquals(list("ALS", "KTC"), rows("select vendor_code from vendor_address order by vendor_code"));
    }

    @Test
    public void vendorCsvExportImportsBackFromThePhone() throws Exception {
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppTestSupport.navigate(main, "Vendor List", null);
        addVendor("Kumar Traders", "KUM", "Pune", "411001");
        AppTestSupport.navigate(main, "Import/Export", null);
        click(R.id.export_vendor);
        dialog().findViewById(R.id.export_to_mobile).performClick();
        AppTestSupport.idle();
        File[] files = main.getExternalFilesDir("Sales Assist/VendorCSV").listFiles();
        assertEquals(1, files.length);
        List<String> lines = Files.readAllLines(files[0].toPath());
        // The phone CSV header ends with a trailing comma. Each value is quoted, and the contact
        // number is the 999 that addVendor types.
        assertEquals("name,Vendor Code,Vendor Contact Name,City,Contact No,Alt Contact No,Vendor Email id,Address,State,Zip Code,Vendor Country,", lines.get(0));
        assertEquals("\"Kumar Traders\",\"KUM\",\"\",\"Pune\",\"999\",\"\",\"\",\"\",\"\",\"411001\",\"\"", lines.get(1));

        // The same file after the vendor is gone, with one more vendor and a row without a city.
        new DatabaseHandler(main).getWritableDatabase().execSQL("delete from vendor");
        new DatabaseHandler(main).getWritableDatabase().execSQL("delete from vendor_address");
        Files.write(files[0].toPath(), Arrays.asList(lines.get(0), lines.get(1),
                "\"Alpha Supply\",\"ALS\",\"Ravi\",\"Mumbai\",\"111\",\"222\",\"a@example.com\",\"Dock 4\",\"MH\",\"400001\",\"India\"",
                "\"No City\",\"NOC\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\""));
        click(R.id.import_vendor);
        dialog().findViewById(R.id.import_from_mobile).performClick();
        AppTestSupport.idle();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The import reads the file that was rewritten after both tables were cleared.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(files[0])));
        AppTestSupport.idle();
        // The CSV's contact-name column lands in vendor_comapny_name ("Ravi"). The two good rows
        // are imported in file order.
        assertEquals(list("Kumar Traders|KUM||Pune|999|411001|", "Alpha Supply|ALS|Ravi|Mumbai|111|400001|India"), rows("select vendor_name, vendor.vendor_code, "
                + "vendor_comapny_name, vendor_city, vendor_contact, vendor_zip_code, vendor_country from vendor join vendor_address using (vendor_code) order by vendor.vendor_id"));
        // The row without a city is reported, counting the header as row 1, so the third vendor is
        // "row 4".
        assertEquals("Please enter the vendor city in row 4", text(v(R.id.llduplicate).findViewById(R.id.failed_entry)));
    }

    @Test
    public void brokerListAddSearchSortCityPreviewCallEditDelete() throws Exception {
        AppTestSupport.navigate(main, "Broker List", null);
        menu(R.id.add_payment);
        click(R.id.add_broker);
        assertEquals("Please enter the broker name", ((TextInputLayout) v(R.id.input_broker_name)).getError());
        addBroker("Ravi Agents", "Pune", "333");
        menu(R.id.add_payment);
        addBroker("Mehta Brokers", "Mumbai", "111");
        menu(R.id.add_payment);
        addBroker("Shah & Co", "Pune", "222");
        // Brokers added from this list are stored with broker_type 2.
        assertEquals(list("Ravi Agents|Pune|333|2", "Mehta Brokers|Mumbai|111|2", "Shah & Co|Pune|222|2"), rows("select broker_name, broker_city, broker_contact, broker_type from broker"));

        search(R.id.search_broker, "pune");
        assertEquals(list("Ravi Agents", "Shah & Co"), texts(R.id.broker_name_list, R.id.brokerName));
        search(R.id.search_broker, "");
        click(R.id.ll_sortBy);
        dialog().findViewById(R.id.tv_sort_contact).performClick();
        // Contact sort gives 333, 222, 111 here, so the order is Ravi, Shah, Mehta.
        assertEquals(list("Ravi Agents", "Shah & Co", "Mehta Brokers"), texts(R.id.broker_name_list, R.id.brokerName));
        click(R.id.ll_filterBy);
        RecyclerView cities = dialog().findViewById(R.id.brokercity_recycler_view);
        // The city filter applies as soon as an entry is toggled, with no apply step. Entry 1 is
        // Mumbai, so only Mehta Brokers is left.
        toggle(layOut(cities).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.brokerCity_item));
        assertEquals(list("Mehta Brokers"), texts(R.id.broker_name_list, R.id.brokerName));

        // With the filter on, row 0 is Mehta Brokers, whose preview shows and dials 111.
        row(R.id.broker_name_list, 0).findViewById(R.id.brokerName).performClick();
        AppTestSupport.idle();
        Dialog preview = dialog();
        assertEquals("111", text(preview.findViewById(R.id.broker_contact)));
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        preview.findViewById(R.id.contact_layout).performClick();
        assertEquals("tel:111", shadowOf(main).getNextStartedActivity().getDataString());
        preview.findViewById(R.id.btn_close_broker).performClick();

        row(R.id.broker_name_list, 0).findViewById(R.id.edit_broker_name).performClick();
        AppTestSupport.idle();
        assertEquals("Mehta Brokers", text(v(R.id.broker_name)));
        type(R.id.broker_city, "Thane");
        click(R.id.add_broker);
        assertEquals("Broker updated", toast());
        // Mehta Brokers was the second broker added and has broker_id 2; only its city changes.
        assertEquals(list("Mehta Brokers|Thane"), rows("select broker_name, broker_city from broker where broker_id = 2"));
        row(R.id.broker_name_list, 0).findViewById(R.id.delete_broker_name).performClick();
        confirm();
        assertEquals("Broker deleted", toast());
        // One delete leaves two of the three brokers.
        assertEquals(2, rows("select broker_id from broker").size());
        row(R.id.broker_name_list, 0).findViewById(R.id.rl_broker_layout).performLongClick();
        toggle(v(R.id.checkbox_selectAll_broker));
        click(R.id.deleteImage_broker);
        confirm();
        assertEquals(0, rows("select broker_id from broker").size());
    }

    /** With no brokers stored, the sort and filter bar is hidden: there is no list to sort. */
    @Test
    public void emptyBrokerListHidesSortBar() {
        AppTestSupport.navigate(main, "Broker List", null);
        // isShown needs the view and all its parents to be visible.
        assertTrue(v(R.id.no_broker_name).isShown());
        assertFalse(v(R.id.ll_sortBy).isShown());
    }

    @Test
    public void purchaseFormAddsNewBrokerAndGetsItsName() {
        Product rice = new Product();
        rice.setShortName("Rice");
        rice.setCode("P1");
        rice.setProductAlise("");
        rice.setCatgoryName("Grains");
        rice.setStatus(1);
        rice.setUnitOfMeasurement("Kg");
        new ProductModel(main).addProductData(new ArrayList<>(Arrays.asList(rice)), new ArrayList<>(), true);
        AppTestSupport.navigate(main, "Purchase Order (With Rate)", null);
        // Spinner entry 1 is the "Add New Broker" item, and selecting it opens the broker form.
        assertEquals("Add New Broker", ((Spinner) v(R.id.spinner_broker)).getItemAtPosition(1));
        ((Spinner) v(R.id.spinner_broker)).setSelection(1);
        AppTestSupport.idle();
        type(R.id.broker_name, "Ravi Agents");
        click(R.id.add_broker);
        // After saving, the spinner's selected item is the new broker's name as a string.
        assertEquals("Ravi Agents", ((Spinner) v(R.id.spinner_broker)).getSelectedItem());
        assertEquals(list("Ravi Agents"), rows("select broker_name from broker"));
    }

    /** Fills the add-vendor screen (opened from the list's menu when the list is shown) and saves. */
    private static void addVendor(String name, String code, String city, String zipCode) {
        // v() returns null when the form is not on screen; the list's add menu then opens it. The
        // current screen must be either the vendor list or the vendor form.
        if (v(R.id.add_vendor) == null) {
            menu(R.id.add_payment);
        }
        type(R.id.vendor_name, name);
        type(R.id.vendor_code, code);
        type(R.id.vendor_city, city);
        type(R.id.vendor_zipcode, zipCode);
        type(R.id.vendor_contactNo, "999");
        click(R.id.add_vendor);
    }

    /**
     * The broker form must already be open; nothing here opens it.
     */
    private static void addBroker(String name, String city, String contact) {
        type(R.id.broker_name, name);
        type(R.id.broker_city, city);
        type(R.id.broker_contactNo, contact);
        click(R.id.add_broker);
    }

    /** Stands in for the phone book: one contact with a mobile and a work number, an e-mail and a postal address. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "display_name", "data1", "data4", "data7", "data8", "data9", "data10"});
            // Paths without "phones" get the e-mail. Phone queries get "+91 98765-43210" when the
            // selection ends in "= 2", and "020 555" otherwise. The selection is read only on
            // phone paths.
            String data1 = !uri.getPath().contains("phones") ? "ravi@example.com" : selection.endsWith("= 2") ? "+91 98765-43210" : "020 555";
            cursor.addRow(new Object[]{"7", "Ravi Kumar", data1, "MG Road", "Pune", "MH", "411001", "India"});
            return cursor;
        }

        /**
         * The provider reports itself created; the other operations do nothing and return null or
         * 0.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Scans rows upward from 0 with no upper bound, so the name must be present in the list. Rows
     * without an attribute_name view, or with another name, are skipped.
     */
    private static View attributeRow(String name) {
        for (int i = 0; ; i++) {
            TextView key = row(R.id.attribute, i).findViewById(R.id.attribute_name);
            if (key != null && text(key).equals(name)) {
                return row(R.id.attribute, i);
            }
        }
    }

    private static void seed(String name, String code, String city) {
        SetGetPartyName customer = new SetGetPartyName();
        customer.setPartyName(name);
        customer.setCustomerCode(code);
        customer.setCity(city);
        // Every seeded customer has contact number 111, which the export and call checks expect.
        customer.setContactNo("111");
        customer.setContactName("");
        new CustomerViewModel(main).add(customer, new ArrayList<>(), true);
    }

    /** The lists' search filters on a worker thread and posts the change back. */
    private static void search(int box, String query) throws InterruptedException {
        ((SearchView) v(box)).setQuery(query, false);
        AppTestSupport.settle();
    }

    private static View v(int id) { return AppTestSupport.current(main).getView().findViewById(id); }

    private static Dialog dialog() { return ShadowDialog.getLatestDialog(); }

    private static String toast() { return ShadowToast.getTextOfLatestToast(); }

    private static List<String> list(String... items) { return Arrays.asList(items); }

    /**
     * Reads the given child's text from each adapter position. Every row must fall inside layOut's
     * 5000-pixel height to get a view holder.
     */
    private static List<String> texts(int list, int item) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < ((RecyclerView) v(list)).getAdapter().getItemCount(); i++) {
            out.add(text(row(list, i).findViewById(item)));
        }
        return out;
    }

    /**
     * Lays the list out again on each call, so rows changed by the last action are current.
     */
    private static View row(int list, int position) { return layOut((RecyclerView) v(list)).findViewHolderForAdapterPosition(position).itemView; }

    private static RecyclerView layOut(RecyclerView rows) {
        // Both sizes are exact, so the list lays out 720 by 5000 pixels and creates holders for
        // every row that fits in that space.
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 5000);
        return rows;
    }

    private static String text(View view) { return ((TextView) view).getText().toString(); }

    private static void toggle(View box) {
        ((CompoundButton) box).toggle();
        AppTestSupport.idle();
    }

    private static void menu(int item) {
        shadowOf(main).clickMenuItem(item);
        AppTestSupport.idle();
    }

    private static void confirm() {
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
    }

    /**
     * Only sets the text and does not wait for idle; the next click or menu step does.
     */
    private static void type(int id, String text) { ((TextView) v(id)).setText(text); }

    private static void click(int id) {
        v(id).performClick();
        AppTestSupport.idle();
    }

    /**
     * Joins each row's columns with '|'. A NULL column shows as "null", whether it is the first
     * column (through String.valueOf) or a later one (through append). A query with no rows gives
     * an empty list.
     */
    private static List<String> rows(String sql) {
        List<String> out = new ArrayList<>();
        try (Cursor cursor = new DatabaseHandler(main).getReadableDatabase().rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder(String.valueOf(cursor.getString(0)));
                for (int i = 1; i < cursor.getColumnCount(); i++) {
                    row.append('|').append(cursor.getString(i));
                }
                out.add(row.toString());
            }
        }
        return out;
    }
}
