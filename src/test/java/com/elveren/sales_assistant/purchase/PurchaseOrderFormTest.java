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
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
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

import static com.elveren.sales_assistant.AppTestSupport.recordPurchase;
import android.app.Activity;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment.FragmentPurchaseOrderWithRate;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.ViewModel.PurchaseViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import org.json.JSONArray;
import org.robolectric.shadows.ShadowActivity;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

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
        idle();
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

    @Test
    public void saveDialogOutputsEachSaveTheOrderAndHandItOn() throws Exception {
        MainActivity main = start();
        recordPurchase(main, "printSubscription");
        config(main, "is config on for 2 inch", "1");
        config(main, "Small", "1");
        PurchaseOrderDetailTest.pairedPrinter(main);
        int[] options = {R.id.save_share_text, R.id.save_share_pdf, R.id.save_open_pdf, R.id.save_share_excel,
                R.id.save_open_excel, R.id.save_continue_order, R.id.print_save_order};
        String[] results = new String[options.length];
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        for (int i = 0; i < options.length; i++) {
            navigate(main, "Purchase Order (With Rate)", null);
            ((EditText) list(main, R.id.purchase_rate_recycler_view).getChildAt(0).findViewById(R.id.purchase_rate)).setText("12.5");
            ((EditText) list(main, R.id.purchase_rate_recycler_view).getChildAt(0).findViewById(R.id.qty)).setText("2");
            ((Spinner) main.findViewById(R.id.spinner_vendor)).setSelection(2);
            main.findViewById(R.id.ll_fab_save).performClick();
            idle();
            ShadowDialog.getLatestDialog().findViewById(options[i]).performClick();
            idle();
            if (options[i] == R.id.print_save_order) {
                RecyclerView devices = ShadowDialog.getLatestDialog().findViewById(R.id.bluetooth_recycler_view);
                devices.measure(0, 0);
                devices.layout(0, 0, 720, 400);
                FragmentPurchaseOrderWithRate.mmSocket = null;
                Thread reader = PurchaseOrderDetailTest.drain(printed, () -> FragmentPurchaseOrderWithRate.mmSocket);
                devices.getChildAt(0).findViewById(R.id.ll_blueTooth).performClick();
                confirm();
                reader.join(5000);
            } else {
                confirm();
            }
            Intent next = shadowOf(main).getNextStartedActivity();
            results[i] = (next == null ? "-" : next.getAction()) + " " + current(main).getTag();
            assertEquals(String.valueOf(i + 1), one(main, "SELECT count(*) FROM purchase_order_item WHERE purchase_item='Rice'"));
        }
        assertEquals("[android.intent.action.SEND Purchase Order (With Rate), android.intent.action.CHOOSER Purchase Order (With Rate), "
                + "android.intent.action.VIEW Purchase Order (With Rate), android.intent.action.CHOOSER Purchase Order (With Rate), "
                + "android.intent.action.VIEW Purchase Order (With Rate), - Purchase Order (With Rate), - Purchase Order (With Rate)]",
                java.util.Arrays.toString(results));
        assertEquals(2, main.getExternalFilesDir("Sales Assist/PurchaseOrderPdf").list().length);
        assertEquals(2, main.getExternalFilesDir("Sales Assist/PurchaseOrderExcel").list().length);
        String receipt = new String(printed.toByteArray(), StandardCharsets.UTF_8);
        assertTrue(receipt, receipt.contains("#7") && receipt.contains("Rice") && receipt.contains("Acme Mills"));
    }

    @Test
    public void takenOrderNumberOpensTheSeriesDialogWhichLeadsToSettings() {
        MainActivity main = start();
        saveOrder(main, "12.5x2", "");
        config(main, "purchase_order_number", "1");
        navigate(main, "Purchase Order (With Rate)", null);
        Dialog clash = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) clash.findViewById(R.id.tv_text)).getText().toString().contains("#1"));
        clash.findViewById(R.id.btn_goto).performClick();
        idle();
        assertEquals("Setting", current(main).getTag());
    }

    @Test
    public void settingsDialogWritesThePurchaseFormSettings() {
        MainActivity main = start();
        navigate(main, "Purchase Order (With Rate)", null);
        String before = one(main, "SELECT group_concat(config_value) FROM app_config_data WHERE config_name IN ('isPurchaseTotalAmount','is_purchase_total_qty_visible') ORDER BY config_name");
        shadowOf(main).clickMenuItem(R.id.setting);
        idle();
        Dialog settings = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.Switch_purchase_total_amount).performClick();
        settings.findViewById(R.id.Switch_purchase_quantity).performClick();
        settings.findViewById(R.id.btn_done).performClick();
        String after = one(main, "SELECT group_concat(config_value) FROM app_config_data WHERE config_name IN ('isPurchaseTotalAmount','is_purchase_total_qty_visible') ORDER BY config_name");
        assertEquals(before.replace('0', 'x').replace('1', '0').replace('x', '1'), after);
    }

    @Test
    public void scannedBarcodeAddsItsProductToTheCart() {
        MainActivity main = start();
        navigate(main, "Purchase Order (With Rate)", null);
        shadowOf(main).clickMenuItem(R.id.scanner);
        idle();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "8902"));
        idle();
        assertEquals("Wheat 1", cartLines(main));
    }

    @Test
    public void formWithoutRateSavesQuantitiesAtRateZero() {
        MainActivity main = start();
        navigate(main, "Purchase Order (Without Rate)", null);
        assertEquals(View.GONE, main.findViewById(R.id.purchase_rate).getVisibility());
        View rice = list(main, R.id.purchase_rate_recycler_view).getChildAt(0);
        rice.findViewById(R.id.plus_purchase).performClick();
        rice.findViewById(R.id.plus_purchase).performClick();
        rice.findViewById(R.id.plus_purchase).performClick();
        ((Spinner) main.findViewById(R.id.spinner_vendor)).setSelection(2);
        main.findViewById(R.id.ll_fab_save_only).performClick();
        confirm();

        assertEquals("Order saved", ShadowToast.getTextOfLatestToast());
        assertEquals("Purchase Order List", current(main).getTag());
        assertEquals("Acme Mills 0.0 3.0", one(main, "SELECT order_vendor_name||' '||purchase_total_amount||' '||total_qty FROM purchase_order"));
        assertEquals("Rice 3.0 0.0 Kg", one(main, "SELECT purchase_item||' '||purchase_qty||' '||rate||' '||purchase_uom FROM purchase_order_item"));
    }

    @Test
    public void addNewVendorAndBrokerOpenTheirFormsFromThePurchaseForm() {
        MainActivity main = start();
        navigate(main, "Purchase Order (With Rate)", null);
        ((Spinner) main.findViewById(R.id.spinner_vendor)).setSelection(1);
        idle();
        assertEquals("Add New Vendor", current(main).getTag());
        assertEquals("fromPurRateOrderForm", current(main).getArguments().getString("fromView"));
        navigate(main, "Purchase Order (With Rate)", null);
        ((Spinner) main.findViewById(R.id.spinner_broker)).setSelection(1);
        idle();
        assertEquals("Add New Broker", current(main).getTag());
    }

    @Test
    public void aFailedSaveIsReportedAndDoesNotFailTheNextSave() {
        MainActivity main = start();
        PurchaseViewModel purchases = new PurchaseViewModel(main);
        Order withoutDate = new Order();
        withoutDate.setPurchaseOrderIdSeries("");
        withoutDate.setOrderId(1);
        assertTrue(purchases.updatePurchaseOrder(withoutDate, new ArrayList<OrderItem>(), null, null).length() > 0);

        saveOrder(main, "12.5x2", "");
        assertEquals("Order saved", ShadowToast.getTextOfLatestToast());
        assertEquals("Rice", one(main, "SELECT group_concat(purchase_item) FROM purchase_order_item"));
    }

    @Test
    public void createsAPurchaseOrderFromTheSelectedSalesOrders() {
        // The form adds each selected sales order's quantities once per category selection; a
        // spinner reports a selection once, on layout, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        MainActivity main = start();
        salesOrder(main, 1, "Rice", "P1", 2);
        salesOrder(main, 2, "Rice", "P1", 3);
        navigate(main, "Sales Order List", null);
        shadowOf(main).clickMenuItem(R.id.creat_po);
        idle();
        main.findViewById(R.id.checkbox_selectAll_order).performClick();
        shadowOf(main).clickMenuItem(R.id.creat_po);
        idle();
        assertEquals("Sub Order Form", current(main).getTag());
        list(main, R.id.images_id).getChildAt(1).findViewById(R.id.sub_cardView_category).performClick();
        idle();
        assertEquals("Purchase Order (With Rate)", current(main).getTag());
        assertEquals("Rice 5", cartLines(main));

        ((Spinner) main.findViewById(R.id.spinner_vendor)).setSelection(2);
        main.findViewById(R.id.ll_fab_save_only).performClick();
        confirm();
        assertEquals("Order saved", ShadowToast.getTextOfLatestToast());
        assertEquals("Rice 5.0", one(main, "SELECT group_concat(purchase_item||' '||purchase_qty) FROM purchase_order_item"));
    }

    @After
    public void spinnersBackToRobolectricSelection() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    // ---- helpers ----

    private static void salesOrder(MainActivity main, int number, String item, String code, int qty) {
        ContentValues order = new ContentValues();
        order.put("date", "2026/01/0" + number + " 00:00:00");
        order.put("order_party_name", "Shop " + number);
        order.put("note", "");
        order.put("total_weight", "0");
        order.put("total_amount", 0);
        order.put("total_qty", qty);
        order.put("currency_symbol", "₹");
        order.put("update_order_date", "");
        order.put("total_volume", 0);
        order.put("order_status", "");
        order.put("delivery_date", "");
        order.put("orderId_series", "");
        order.put("orderId_no", number);
        ContentValues line = new ContentValues();
        line.put("order_id", number);
        line.put("order_id_series", "");
        line.put("item", item);
        line.put("code", code);
        line.put("qty", qty);
        line.put("uom", "Kg");
        new DatabaseHandler(main).getWritableDatabase().insert("orders", null, order);
        new DatabaseHandler(main).getWritableDatabase().insert("order_item", null, line);
    }

    static String cartLines(MainActivity main) {
        StringBuilder lines = new StringBuilder();
        JSONArray cart = new ShoppingCart(main).getPurchaseCartItem();
        for (int i = 0; i < cart.length(); i++) {
            lines.append(i == 0 ? "" : ",").append(cart.optJSONObject(i).optString("product_ShortName")).append(' ')
                    .append(cart.optJSONObject(i).optString("product_qty"));
        }
        return lines.toString();
    }

    static MainActivity start() {
        try {
            // FileProvider keeps the folders of the first test that used it; each test has its own.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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
