package com.elveren.sales_assistant.broker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.AppTestSupport;
import com.elveren.sales_assistant.Core.Broker.View.Fragment.FragmentBroker;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.ProductModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Broker jobs as a user reaches them: add (name required) and edit, the list (search, sort, city filter, delete one
 * and several), the preview with its call, and the purchase form's "add new broker" that hands the name back.
 */
@RunWith(RobolectricTestRunner.class)
public class BrokerJobsTest {

    /** The list keeps sort and city choices in statics, as a fresh process starts them. */
    @Before
    public void freshListState() {
        FragmentBroker.selectedSort = "";
        FragmentBroker.selectedCity = "";
        FragmentBroker.sIsSortApply = false;
    }

    @Test
    public void brokerListAddSearchSortCityPreviewCallEditDelete() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        AppTestSupport.navigate(main, "Broker List", null);
        Fragment add = openAdd(main);
        click(add, R.id.add_broker);
        assertEquals("Please enter the broker name", ((com.google.android.material.textfield.TextInputLayout) add.getView().findViewById(R.id.input_broker_name)).getError());
        addBroker(add, "Ravi Agents", "Pune", "333");
        assertEquals("Broker added", ShadowToast.getTextOfLatestToast());
        addBroker(openAdd(main), "Mehta Brokers", "Mumbai", "111");
        addBroker(openAdd(main), "Shah & Co", "Pune", "222");
        assertEquals(Arrays.asList("Ravi Agents|Pune|333|2", "Mehta Brokers|Mumbai|111|2", "Shah & Co|Pune|222|2"),
                rows(main, "select broker_name, broker_city, broker_contact, broker_type from broker"));

        Fragment list = AppTestSupport.current(main);
        search(list, "pune");
        assertEquals(Arrays.asList("Ravi Agents", "Shah & Co"), texts(list(main), R.id.brokerName));
        search(list, "");
        click(list, R.id.ll_sortBy);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sort_contact).performClick();
        AppTestSupport.idle();
        assertEquals(Arrays.asList("Ravi Agents", "Shah & Co", "Mehta Brokers"), texts(list(main), R.id.brokerName));
        click(list, R.id.ll_filterBy);
        RecyclerView cities = ShadowDialog.getLatestDialog().findViewById(R.id.brokercity_recycler_view);
        assertEquals(Arrays.asList("Pune", "Mumbai"), texts(cities, R.id.brokerCity_item));
        ((CompoundButton) row(cities, 1).findViewById(R.id.brokerCity_item)).setChecked(true);
        AppTestSupport.idle();
        assertEquals(Arrays.asList("Mehta Brokers"), texts(list(main), R.id.brokerName));

        row(list(main), 0).findViewById(R.id.brokerName).performClick();
        AppTestSupport.idle();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertEquals("111", text(preview.findViewById(R.id.broker_contact)));
        preview.findViewById(R.id.contact_layout).performClick();
        assertEquals("Call permission is needed", ShadowToast.getTextOfLatestToast());
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        preview.findViewById(R.id.contact_layout).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:111", call.getDataString());
        preview.findViewById(R.id.btn_close_broker).performClick();

        row(list(main), 0).findViewById(R.id.edit_broker_name).performClick();
        AppTestSupport.idle();
        Fragment edit = AppTestSupport.current(main);
        assertEquals("Mehta Brokers", text(edit.getView().findViewById(R.id.broker_name)));
        type(edit, R.id.broker_city, "Thane");
        click(edit, R.id.add_broker);
        assertEquals("Broker updated", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Mehta Brokers|Thane"), rows(main, "select broker_name, broker_city from broker where broker_id = 2"));

        row(list(main), 0).findViewById(R.id.delete_broker_name).performClick();
        confirm();
        assertEquals("Broker deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows(main, "select broker_id from broker").size());
        list = AppTestSupport.current(main);
        row(list(main), 0).findViewById(R.id.rl_broker_layout).performLongClick();
        ((CompoundButton) list.getView().findViewById(R.id.checkbox_selectAll_broker)).toggle();
        click(list, R.id.deleteImage_broker);
        confirm();
        assertEquals(0, rows(main, "select broker_id from broker").size());
    }

    @Test
    public void purchaseFormAddsNewBrokerAndGetsItsName() {
        MainActivity main = AppTestSupport.startApp();
        Product rice = new Product();
        rice.setShortName("Rice");
        rice.setCode("P1");
        rice.setProductAlise("");
        rice.setCatgoryName("Grains");
        rice.setStatus(1);
        rice.setUnitOfMeasurement("Kg");
        new ProductModel(main).addProductData(new ArrayList<>(Arrays.asList(rice)), new ArrayList<>(), true);
        Fragment form = AppTestSupport.navigate(main, "Purchase Order (With Rate)", null);
        Spinner brokers = form.getView().findViewById(R.id.spinner_broker);
        assertEquals("Add New Broker", brokers.getItemAtPosition(1));
        brokers.setSelection(1);
        AppTestSupport.idle();
        Fragment add = AppTestSupport.current(main);
        type(add, R.id.broker_name, "Ravi Agents");
        click(add, R.id.add_broker);
        brokers = AppTestSupport.current(main).getView().findViewById(R.id.spinner_broker);
        assertEquals("Ravi Agents", brokers.getSelectedItem());
        assertEquals(Arrays.asList("Ravi Agents"), rows(main, "select broker_name from broker"));
    }

    private static Fragment openAdd(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.add_payment);
        AppTestSupport.idle();
        return AppTestSupport.current(main);
    }

    private static void addBroker(Fragment add, String name, String city, String contact) {
        type(add, R.id.broker_name, name);
        type(add, R.id.broker_city, city);
        type(add, R.id.broker_contactNo, contact);
        click(add, R.id.add_broker);
    }

    private static RecyclerView list(MainActivity main) {
        return AppTestSupport.current(main).getView().findViewById(R.id.broker_name_list);
    }

    /** The list's search filters on a worker thread and posts the change back. */
    private static void search(Fragment list, String query) throws InterruptedException {
        ((SearchView) list.getView().findViewById(R.id.search_broker)).setQuery(query, false);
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
