package com.elveren.sales_assistant.purchase;

import static com.elveren.sales_assistant.AppTestSupport.current;
import static com.elveren.sales_assistant.AppTestSupport.idle;
import static com.elveren.sales_assistant.AppTestSupport.navigate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.AppTestSupport;
import com.elveren.sales_assistant.Core.Broker.Model.Entity.Broker;
import com.elveren.sales_assistant.Core.Broker.ViewModel.BrokerViewModel;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.ProductModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.Model.SettingModel;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.VendorAddress;
import com.elveren.sales_assistant.Core.Vendor.Singleton;
import com.elveren.sales_assistant.Core.Vendor.ViewModel.VendorViewModel;
import com.elveren.sales_assistant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The purchase order form with rate (FragmentPurchaseOrderWithRate) and without (FragmentPurchaseOrderForm). */
@RunWith(RobolectricTestRunner.class)
public class PurchaseOrderFormTest {

    @Test
    public void savesOrderWithVendorBrokerDatesAndRatedRows() {
        MainActivity main = start();
        navigate(main, "Purchase Order (With Rate)", null);
        RecyclerView rows = list(main, R.id.purchase_rate_recycler_view);
        View rice = rows.getChildAt(0);
        ((EditText) rice.findViewById(R.id.purchase_rate)).setText("12.5");
        rice.findViewById(R.id.plus).performClick();
        rice.findViewById(R.id.plus).performClick();
        View wheat = rows.getChildAt(1);
        ((EditText) wheat.findViewById(R.id.purchase_rate)).setText("20");
        wheat.findViewById(R.id.plus).performClick();
        idle();
        // The +/- buttons refresh this form's totals header.
        assertEquals("₹ 45.00", ((TextView) main.findViewById(R.id.purchase_amount_text_value)).getText().toString());

        ((Spinner) main.findViewById(R.id.spinner_vendor)).setSelection(2);
        ((Spinner) main.findViewById(R.id.spinner_broker)).setSelection(2);
        main.findViewById(R.id.date_layout).performClick();
        idle();
        Dialog dates = ShadowDialog.getLatestDialog();
        dates.findViewById(R.id.delivery_img_calender).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2031, 4, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        dates.findViewById(R.id.ok).performClick();
        ((EditText) main.findViewById(R.id.purchase_rate_comment)).setText("urgent");
        main.findViewById(R.id.ll_fab_save_only).performClick();
        confirm();

        assertEquals("Order saved", ShadowToast.getTextOfLatestToast());
        assertEquals("Purchase Order List", current(main).getTag());
        assertEquals(1, list(main, R.id.purchase_order_list).getAdapter().getItemCount());
        assertEquals("Acme Mills|1|Bob|urgent|45.0|1|3.0|2031/05/05 00:00:00", one(main,
                "SELECT order_vendor_name||'|'||vendor_id||'|'||broker_name||'|'||note||'|'||purchase_total_amount||'|'"
                        + "||purchase_order_id_no||'|'||total_qty||'|'||delivery_date FROM purchase_order"));
        assertEquals("Rice 2.0 12.5 25.0,Wheat 1.0 20.0 20.0", one(main,
                "SELECT group_concat(purchase_item||' '||purchase_qty||' '||rate||' '||amount) FROM purchase_order_item WHERE purchase_order_id=1"));
        assertEquals("V1 12 Mill Road Pune", one(main,
                "SELECT purchase_vendor_code||' '||purchase_order_address||' '||purchase_order_city FROM osc_purchase_order_address WHERE order_id=1"));
        assertEquals("2", one(main, "SELECT config_value FROM app_config_data WHERE config_name='purchase_order_number'"));
    }

    // ---- helpers ----

    static MainActivity start() {
        MainActivity main = AppTestSupport.startApp();
        Vendor vendor = new Vendor();
        vendor.setName("Acme Mills");
        vendor.setCity("Pune");
        vendor.setContactNo("9876543210");
        vendor.setCode("V1");
        VendorAddress address = new VendorAddress();
        address.setCode("V1");
        address.setAddress("12 Mill Road");
        address.setState("MH");
        address.setZipcode("411001");
        address.setCountry("India");
        vendor.setAddress(address);
        Singleton.Instance().setVendor(vendor);
        new VendorViewModel(main).add();
        Broker broker = new Broker();
        broker.setBrokerName("Bob");
        broker.setBrokerCity("Pune");
        ArrayList<Broker> brokers = new ArrayList<>();
        brokers.add(broker);
        BrokerViewModel brokerViewModel = new BrokerViewModel(main);
        brokerViewModel.setValue(brokers);
        brokerViewModel.add();
        ArrayList<Product> products = new ArrayList<>();
        String[] names = {"Rice", "Wheat"};
        for (int i = 0; i < names.length; i++) {
            Product p = new Product();
            p.setShortName(names[i]);
            p.setCode("P" + (i + 1));
            p.setProductAlise("");
            p.setCatgoryName("Grains");
            p.setStatus(1);
            p.setSortOrder(i + 1);
            p.setWeight(2f);
            p.setVolume(1f);
            p.setUnitOfMeasurement("Kg");
            p.setProductRate(10f);
            p.setCostPrice(8f);
            p.setProductBarcodeCode("890" + (i + 1));
            products.add(p);
        }
        new ProductModel(main).addProductData(products, new ArrayList<>(), true);
        return main;
    }

    /** Fills the form with rate (rate and quantity per row, "" leaves a row out), picks the vendor and saves. */
    static void saveOrder(MainActivity main, String... rateQty) {
        navigate(main, "Purchase Order (With Rate)", null);
        RecyclerView rows = list(main, R.id.purchase_rate_recycler_view);
        for (int i = 0; i < rateQty.length; i++) {
            if (!rateQty[i].isEmpty()) {
                String[] parts = rateQty[i].split("x");
                ((EditText) rows.getChildAt(i).findViewById(R.id.purchase_rate)).setText(parts[0]);
                ((EditText) rows.getChildAt(i).findViewById(R.id.qty)).setText(parts[1]);
            }
        }
        ((Spinner) main.findViewById(R.id.spinner_vendor)).setSelection(2);
        main.findViewById(R.id.ll_fab_save_only).performClick();
        confirm();
    }

    static void config(MainActivity main, String key, String value) {
        if (new DatabaseHandler(main).updateConfigSetting(key, value) == 0) {
            SetGetConfig row = new SetGetConfig();
            row.setConfigName(key);
            row.setConfigValue(value);
            ArrayList<SetGetConfig> rows = new ArrayList<>();
            rows.add(row);
            SettingModel settings = new SettingModel(main);
            settings.setValue(rows);
            settings.add();
        }
    }

    static RecyclerView list(MainActivity main, int id) {
        RecyclerView view = main.findViewById(id);
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 720, view.getMeasuredHeight());
        return view;
    }

    static void confirm() {
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static String one(MainActivity main, String sql, String... args) {
        try (Cursor c = new DatabaseHandler(main).getReadableDatabase().rawQuery(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
