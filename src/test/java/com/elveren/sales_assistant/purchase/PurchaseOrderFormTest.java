/*
 * Tests the purchase order forms with and without rate, a purchase order built from sales orders,
 * and the purchase cart checkout. start() clears FileProvider's cache and launches the app, then
 * seeds a vendor with an address, a broker and two products: Rice (P1, barcode 8901) and Wheat
 * (P2, barcode 8902). The tests drive views directly with small helpers (type, tap, pick,
 * confirm), then read the results with single-value SQL through one(). list() lays a RecyclerView
 * out so its rows exist. drain() reads what a print writes to the shadow Bluetooth socket.
 */
package com.elveren.sales_assistant.purchase;

import static com.elveren.sales_assistant.AppTestSupport.current;
import static com.elveren.sales_assistant.AppTestSupport.idle;
import static com.elveren.sales_assistant.AppTestSupport.navigate;
import static com.elveren.sales_assistant.AppTestSupport.recordPurchase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.AppTestSupport;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.ProductModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment.FragmentPurchaseOrderWithRate;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.ViewModel.PurchaseViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.Model.SettingModel;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.function.Supplier;

/** Purchase order forms with and without rate, a purchase order from sales orders, and the purchase cart checkout. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseOrderFormTest {
    /**
     * Tag of the with-rate form, used both to open it and to check which fragment is current.
     */
    static final String FORM = "Purchase Order (With Rate)";

    @Test
    public void savesOrderWithVendorBrokerDatesAndRatedRows() {
        MainActivity main = start();
        navigate(main, FORM, null);
        // The rows follow the products' sort order from start(): Rice first, then Wheat.
        View rice = list(main, R.id.purchase_rate_recycler_view).getChildAt(0);
        View wheat = list(main, R.id.purchase_rate_recycler_view).getChildAt(1);
        // Rate 12.5 typed, then plus pressed twice, gives Rice a quantity of 2.
        type(rice, R.id.purchase_rate, "12.5");
        rice.findViewById(R.id.plus).performClick();
        rice.findViewById(R.id.plus).performClick();
        type(wheat, R.id.purchase_rate, "20");
        wheat.findViewById(R.id.plus).performClick();
        idle();
        // The +/- buttons refresh this form's totals header.
        assertEquals("₹ 45.00", text(main.findViewById(R.id.purchase_amount_text_value)));
        // Position 2 is the seeded vendor and broker; position 1 opens the add-new forms, as
        // another test shows.
        pick(main, R.id.spinner_vendor, 2);
        pick(main, R.id.spinner_broker, 2);
        tap(main, R.id.date_layout);
        Dialog dates = ShadowDialog.getLatestDialog();
        dates.findViewById(R.id.delivery_img_calender).performClick();
        // updateDate takes a zero-based month, so 4 is read back as month 05 in the stored
        // delivery date.
        setDate(2031, 4, 5);
        dates.findViewById(R.id.ok).performClick();
        type(main.getWindow().getDecorView(), R.id.purchase_rate_comment, "urgent");
        tap(main, R.id.ll_fab_save_only);
        confirm();

        assertEquals("Order saved", ShadowToast.getTextOfLatestToast());
        assertEquals("Purchase Order List 1", current(main).getTag() + " " + list(main, R.id.purchase_order_list).getAdapter().getItemCount());
        // total_qty 3.0 is 2 Rice + 1 Wheat, and the order number is 1.
        assertEquals("Acme Mills|1|Bob|urgent|45.0|1|3.0|2031/05/05 00:00:00", one(main, "SELECT order_vendor_name||'|'||vendor_id||'|'||"
                + "broker_name||'|'||note||'|'||purchase_total_amount||'|'||purchase_order_id_no||'|'||total_qty||'|'||delivery_date FROM purchase_order"));
        // Each line's amount is qty × rate: 2 × 12.5 = 25 and 1 × 20 = 20.
        assertEquals("Rice 2.0 12.5 25.0,Wheat 1.0 20.0 20.0", one(main, "SELECT group_concat(purchase_item||' '||purchase_qty||' '||rate||' '||amount) FROM purchase_order_item"));
        assertEquals("V1 12 Mill Road Pune", one(main, "SELECT purchase_vendor_code||' '||purchase_order_address||' '||purchase_order_city FROM osc_purchase_order_address"));
        // Saving order 1 moved the purchase order counter on to 2.
        assertEquals("2", one(main, "SELECT config_value FROM app_config_data WHERE config_name='purchase_order_number'"));
    }

    @Test
    public void saveDialogOutputsEachSaveTheOrderAndHandItOn() throws Exception {
        MainActivity main = start();
        recordPurchase(main, "printSubscription");
        // The print subscription, these two settings and one paired printer are in place before
        // the print option is used.
        config(main, "is config on for 2 inch", "1");
        config(main, "Small", "1");
        pairedPrinter(main);
        // Each option is used once in this order, and results[i] records what option i started.
        int[] options = {R.id.save_share_text, R.id.save_share_pdf, R.id.save_open_pdf, R.id.save_share_excel,
                R.id.save_open_excel, R.id.save_continue_order, R.id.print_save_order};
        String[] results = new String[options.length];
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        for (int i = 0; i < options.length; i++) {
            // The form is reopened each round, so every round saves a new one-line order and the
            // item count grows by one.
            navigate(main, FORM, null);
            fill(main, "12.5x2");
            pick(main, R.id.spinner_vendor, 2);
            tap(main, R.id.ll_fab_save);
            ShadowDialog.getLatestDialog().findViewById(options[i]).performClick();
            idle();
            Thread reader = null;
            if (options[i] == R.id.print_save_order) {
                // Cleared so that drain waits for the socket this print opens.
                FragmentPurchaseOrderWithRate.mmSocket = null;
                reader = drain(printed, () -> FragmentPurchaseOrderWithRate.mmSocket);
                // Picks the single paired device from the printer list.
                list(ShadowDialog.getLatestDialog().findViewById(R.id.bluetooth_recycler_view)).getChildAt(0).findViewById(R.id.ll_blueTooth).performClick();
            }
            confirm();
            if (reader != null) {
                // Waits up to 5 seconds for the reader to reach the end of what was printed.
                reader.join(5000);
            }
            Intent next = shadowOf(main).getNextStartedActivity();
            // The first 22 characters are "android.intent.action.", so only the action's last part
            // is kept. "-" means no activity was started.
            results[i] = next == null ? "-" : next.getAction().substring(22);
            assertEquals(FORM, current(main).getTag());
            assertEquals(String.valueOf(i + 1), one(main, "SELECT count(*) FROM purchase_order_item"));
        }
        // Text share sends; PDF and Excel share through a chooser and open through VIEW;
        // continuing and printing start nothing.
        assertEquals("[SEND, CHOOSER, VIEW, CHOOSER, VIEW, -, -]", Arrays.toString(results));
        // One PDF each from share and open, and likewise for Excel.
        assertEquals(2, main.getExternalFilesDir("Sales Assist/PurchaseOrderPdf").list().length);
        assertEquals(2, main.getExternalFilesDir("Sales Assist/PurchaseOrderExcel").list().length);
        String receipt = printed.toString("UTF-8");
        // The print is the seventh saved order, so it carries #7 along with its item and vendor.
        assertTrue(receipt, receipt.contains("#7") && receipt.contains("Rice") && receipt.contains("Acme Mills"));
    }

    @Test
    public void takenOrderNumberOpensTheSeriesDialogWhichLeadsToSettings() {
        MainActivity main = start();
        // Saves order number 1.
        saveOrder(main, "12.5x2");
        // Resetting the counter to 1 makes the next form's number clash with the saved order.
        config(main, "purchase_order_number", "1");
        navigate(main, FORM, null);
        Dialog clash = ShadowDialog.getLatestDialog();
        // The clash dialog names the taken number.
        assertTrue(text(clash.findViewById(R.id.tv_text)).contains("#1"));
        clash.findViewById(R.id.btn_goto).performClick();
        idle();
        assertEquals("Setting", current(main).getTag());
    }

    @Test
    public void settingsDialogWritesThePurchaseFormSettings() {
        MainActivity main = start();
        navigate(main, FORM, null);
        // Both settings are joined into one comma-separated string.
        String query = "SELECT group_concat(config_value) FROM app_config_data WHERE config_name IN ('isPurchaseTotalAmount','is_purchase_total_qty_visible')";
        String before = one(main, query);
        shadowOf(main).clickMenuItem(R.id.setting);
        idle();
        Dialog settings = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.Switch_purchase_total_amount).performClick();
        settings.findViewById(R.id.Switch_purchase_quantity).performClick();
        settings.findViewById(R.id.btn_done).performClick();
        // Both switches flip, so every 0 and 1 swap, through x as a placeholder: for example,
        // "1,0" becomes "0,1".
        assertEquals(before.replace('0', 'x').replace('1', '0').replace('x', '1'), one(main, query));
    }

    @Test
    public void scannedBarcodeAddsItsProductToTheCart() {
        MainActivity main = start();
        navigate(main, FORM, null);
        shadowOf(main).clickMenuItem(R.id.scanner);
        idle();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
        // 8902 is the barcode start() gives the second product, Wheat.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "8902"));
        idle();
        assertEquals("Wheat 1", cartLines(main));
    }

    @Test
    public void formWithoutRateSavesQuantitiesAtRateZero() {
        MainActivity main = start();
        navigate(main, "Purchase Order (Without Rate)", null);
        // The without-rate form hides the rate field.
        assertEquals(View.GONE, main.findViewById(R.id.purchase_rate).getVisibility());
        View rice = list(main, R.id.purchase_rate_recycler_view).getChildAt(0);
        for (int i = 0; i < 3; i++) {
            // Three presses give Rice a quantity of 3.
            rice.findViewById(R.id.plus_purchase).performClick();
        }
        pick(main, R.id.spinner_vendor, 2);
        tap(main, R.id.ll_fab_save_only);
        confirm();
        assertEquals("Order saved", ShadowToast.getTextOfLatestToast());
        assertEquals("Purchase Order List", current(main).getTag());
        // With rate 0 the total amount is 0 while the quantity is 3.
        assertEquals("Acme Mills 0.0 3.0", one(main, "SELECT order_vendor_name||' '||purchase_total_amount||' '||total_qty FROM purchase_order"));
        assertEquals("Rice 3.0 0.0 Kg", one(main, "SELECT purchase_item||' '||purchase_qty||' '||rate||' '||purchase_uom FROM purchase_order_item"));
    }

    @Test
    public void addNewVendorAndBrokerOpenTheirFormsFromThePurchaseForm() {
        MainActivity main = start();
        navigate(main, FORM, null);
        // Position 1 opens the add-vendor form, and fromView tells that form it came from the
        // purchase rate form.
        pick(main, R.id.spinner_vendor, 1);
        idle();
        assertEquals("Add New Vendor fromPurRateOrderForm", current(main).getTag() + " " + current(main).getArguments().getString("fromView"));
        navigate(main, FORM, null);
        pick(main, R.id.spinner_broker, 1);
        idle();
        assertEquals("Add New Broker", current(main).getTag());
    }

    @Test
    public void aFailedSaveIsReportedAndDoesNotFailTheNextSave() {
        MainActivity main = start();
        Order withoutDate = new Order();
        withoutDate.setPurchaseOrderIdSeries("");
        withoutDate.setOrderId(1);
        // An order with an empty series and no date fails to update, and the returned text is
        // non-empty.
        assertTrue(new PurchaseViewModel(main).updatePurchaseOrder(withoutDate, new ArrayList<>(), null, null).length() > 0);
        // The failed update does not stop the next ordinary save.
        saveOrder(main, "12.5x2");
        assertEquals("Order saved", ShadowToast.getTextOfLatestToast());
        assertEquals("Rice", one(main, "SELECT group_concat(purchase_item) FROM purchase_order_item"));
    }

    @Test
    public void createsAPurchaseOrderFromTheSelectedSalesOrders() {
        // The form adds the sales orders' quantities on each category selection: select once, on layout, as a device does.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        MainActivity main = start();
        for (int no = 1; no <= 2; no++) {
            // Order no gets quantity no + 1: order 1 has 2 Rice and order 2 has 3 Rice, each as
            // one P1 line.
            sql(main, "INSERT INTO orders(date,order_party_name,note,total_weight,total_amount,total_qty,currency_symbol,update_order_date,"
                    + "total_volume,order_status,delivery_date,orderId_series,orderId_no) VALUES('2026/01/02 00:00:00',?,'','0',0,?,'₹','',0,'','','',?)", "Shop " + no, no + 1, no);
            sql(main, "INSERT INTO order_item(order_id,order_id_series,item,code,qty,uom) VALUES(?,'','Rice','P1',?,'Kg')", no, no + 1);
        }
        navigate(main, "Sales Order List", null);
        // The menu item is used before and after ticking select-all; the second use, with both
        // orders ticked, opens the Sub Order Form.
        shadowOf(main).clickMenuItem(R.id.creat_po);
        idle();
        tap(main, R.id.checkbox_selectAll_order);
        shadowOf(main).clickMenuItem(R.id.creat_po);
        idle();
        assertEquals("Sub Order Form", current(main).getTag());
        list(main, R.id.images_id).getChildAt(1).findViewById(R.id.sub_cardView_category).performClick();
        idle();
        assertEquals(FORM, current(main).getTag());
        // The two sales orders add up: 2 + 3 = 5 Rice.
        assertEquals("Rice 5", cartLines(main));
        pick(main, R.id.spinner_vendor, 2);
        tap(main, R.id.ll_fab_save_only);
        confirm();
        assertEquals("Order saved", ShadowToast.getTextOfLatestToast());
        assertEquals("Rice 5.0", one(main, "SELECT group_concat(purchase_item||' '||purchase_qty) FROM purchase_order_item"));
    }

    @After
    public void spinnersBackToRobolectricSelection() {
        // Cleared after every test, so the real spinner selection set by one test does not carry
        // over.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    // ---- the purchase cart checkout (FragmentPurchaseCart) ----

    @Test
    public void cartPreviewsAndSavesAddingItsQuantityToStock() {
        MainActivity main = start();
        // Inventory management and adding stock on purchase are both switched on.
        config(main, "manage_inventory", "1");
        config(main, "add_stock_purchase_order", "1");
        // Rice starts with 10 in stock and a low-stock level of 3.
        sql(main, "INSERT INTO osc_inventory(product_code,product_name,qty,low_stock_qty) VALUES('P1','Rice',10,3)");
        openCart(main, "12.5x2", "20x1");
        assertEquals(2, list(main, R.id.card_recycler_view).getAdapter().getItemCount());
        tap(main, R.id.ll_fab_preview);
        Dialog preview = ShadowDialog.getLatestDialog();
        assertEquals(2, ((LinearLayout) preview.findViewById(R.id.product_listview)).getChildCount());
        preview.findViewById(R.id.btn_close).performClick();

        // On the cart the vendor spinner's position 1 is the seeded vendor.
        pick(main, R.id.vendor_spinner, 1);
        tap(main, R.id.ll_fab_save);
        confirm();
        assertEquals("Order saved", ShadowToast.getTextOfLatestToast());
        assertEquals("Acme Mills|1|45.0|1", one(main, "SELECT order_vendor_name||'|'||vendor_id||'|'||purchase_total_amount||'|'||purchase_order_id_no FROM purchase_order"));
        assertEquals("Rice 2.0 12.5,Wheat 1.0 20.0", one(main, "SELECT group_concat(purchase_item||' '||purchase_qty||' '||rate) FROM purchase_order_item"));
        // 10 + 2 Rice from the order gives 12; the low-stock level is unchanged.
        assertEquals("12.0 3.0", one(main, "SELECT qty||' '||low_stock_qty FROM osc_inventory WHERE product_code='P1'"));
        assertEquals("+2.0 Stock In", one(main, "SELECT movement||' '||transaction_type FROM osc_stock_movement WHERE product_code='P1'"));
        // The purchase cart is emptied after the save.
        assertEquals("", cartLines(main));
    }

    @Test
    public void cartSaveAndShareSendsTheOrderNumberAndOpensTheList() {
        MainActivity main = start();
        // With the counter at 100, the order saves as number 100 and the shared text shows #100.
        config(main, "purchase_order_number", "100");
        openCart(main, "12.5x2");
        pick(main, R.id.vendor_spinner, 1);
        tap(main, R.id.ll_fab_save_more);
        confirm();
        String text = shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("#100") && text.contains("Rice"));
        assertEquals("Purchase Order List", current(main).getTag());
        assertEquals("100", one(main, "SELECT purchase_order_id_no FROM purchase_order"));
    }

    @Test
    public void cartDeliveryDateCanBeClearedBeforeSaving() {
        MainActivity main = start();
        openCart(main, "12.5x2");
        tap(main, R.id.DD_cart);
        setDate(2031, 4, 5);
        assertEquals("05/05/2031", text(main.findViewById(R.id.delivery_date)));
        // Clearing the date empties the field, and an empty delivery date is saved.
        tap(main, R.id.ib_delete_delivery_date);
        assertEquals("", text(main.findViewById(R.id.delivery_date)));
        pick(main, R.id.vendor_spinner, 1);
        tap(main, R.id.ll_fab_save);
        confirm();
        assertEquals("", one(main, "SELECT delivery_date FROM purchase_order"));
    }

    @Test
    public void cartListButtonKeepsEveryLineInTheTempCart() {
        MainActivity main = start();
        openCart(main, "12.5x2", "20x1");
        tap(main, R.id.list);
        assertEquals("Sub Order Form", current(main).getTag());
        // The temp cart still holds both lines after leaving for the Sub Order Form.
        assertEquals(2, new ShoppingCart(main).getTempCartItems().length());
        assertEquals("Rice 2,Wheat 1", cartLines(main));
    }

    // ---- helpers ----

    static MainActivity start() {
        try {
            // FileProvider keeps the folders of the first test that used it; each test has its own.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A reflection failure fails the test here, at the cache clearing.
            throw new AssertionError(e);
        }
        MainActivity main = AppTestSupport.startApp();
        // The vendor's code V1 ties it to the address row inserted next.
        sql(main, "INSERT INTO vendor(vendor_name,vendor_city,vendor_contact,vendor_code) VALUES('Acme Mills','Pune','9876543210','V1')");
        sql(main, "INSERT INTO vendor_address(vendor_code,vendor_address,vendor_state,vendor_zip_code,vendor_country) VALUES('V1','12 Mill Road','MH','411001','India')");
        sql(main, "INSERT INTO broker(broker_name,broker_city) VALUES('Bob','Pune')");
        ArrayList<Product> products = new ArrayList<>();
        for (String name : new String[]{"Rice", "Wheat"}) {
            Product p = new Product();
            p.setShortName(name);
            // Codes and barcodes follow list position: Rice gets P1 and 8901, Wheat gets P2 and
            // 8902.
            p.setCode("P" + (products.size() + 1));
            p.setProductBarcodeCode("890" + (products.size() + 1));
            p.setProductAlise("");
            p.setCatgoryName("Grains");
            p.setStatus(1);
            p.setSortOrder(products.size() + 1);
            p.setWeight(2f);
            p.setVolume(1f);
            p.setUnitOfMeasurement("Kg");
            p.setProductRate(10f);
            p.setCostPrice(8f);
            products.add(p);
        }
        new ProductModel(main).addProductData(products, new ArrayList<>(), true);
        return main;
    }

    /** Types rate and quantity ("12.5x2") into the form's rows in turn; "" leaves a row out. */
    static void fill(MainActivity main, String... rateQty) {
        RecyclerView rows = list(main, R.id.purchase_rate_recycler_view);
        for (int i = 0; i < rateQty.length; i++) {
            // An empty entry skips that row; for example, ("", "20x1") fills only the second row.
            if (!rateQty[i].isEmpty()) {
                // "12.5x2" splits into rate "12.5" and quantity "2".
                type(rows.getChildAt(i), R.id.purchase_rate, rateQty[i].split("x")[0]);
                type(rows.getChildAt(i), R.id.qty, rateQty[i].split("x")[1]);
            }
        }
    }

    /** Fills the form with rate, picks the vendor and saves. */
    static void saveOrder(MainActivity main, String... rateQty) {
        navigate(main, FORM, null);
        fill(main, rateQty);
        pick(main, R.id.spinner_vendor, 2);
        tap(main, R.id.ll_fab_save_only);
        confirm();
    }

    /** Fills the purchase cart on the form with rate, then opens the cart from the Purchase menu's cart tile. */
    private static void openCart(MainActivity main, String... rateQty) {
        navigate(main, FORM, null);
        fill(main, rateQty);
        Bundle purchase = new Bundle();
        purchase.putString("key", "purchase");
        navigate(main, "Sub Order Form", purchase);
        list(main, R.id.images_id).getChildAt(2).findViewById(R.id.sub_cardView_category).performClick();
        idle();
        assertEquals("Sales Cart purchase Order Form", current(main).getTag());
    }

    static void config(MainActivity main, String key, String value) {
        // When updateConfigSetting returns 0, the setting is added as a new row through
        // SettingModel.
        if (new DatabaseHandler(main).updateConfigSetting(key, value) == 0) {
            SetGetConfig row = new SetGetConfig();
            row.setConfigName(key);
            row.setConfigValue(value);
            SettingModel settings = new SettingModel(main);
            settings.setValue(new ArrayList<>(Collections.singletonList(row)));
            settings.add();
        }
    }

    static void pairedPrinter(MainActivity main) {
        // Grants Bluetooth connect, turns the adapter on and bonds one device, so the printer list
        // shows one row.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = ((BluetoothManager) main.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(Collections.singleton(ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")));
    }

    /** Reads what the app writes to its printer socket once it is connected, until the app closes it. */
    static Thread drain(ByteArrayOutputStream printed, Supplier<BluetoothSocket> appSocket) {
        Thread reader = new Thread(() -> {
            try {
                BluetoothSocket socket;
                // Polls every 5 ms until the app has a socket and it is connected.
                while ((socket = appSocket.get()) == null || !socket.isConnected()) {
                    Thread.sleep(5);
                }
                // The sink yields the bytes the app wrote to its socket.
                InputStream in = shadowOf(socket).getOutputStreamSink();
                for (int b = in.read(); b != -1; b = in.read()) {
                    printed.write(b);
                }
            } catch (Exception closed) {
                // the app closed the socket
            }
        });
        // A daemon thread, so a reader still waiting for a socket does not keep the JVM alive.
        reader.setDaemon(true);
        reader.start();
        return reader;
    }

    static String cartLines(MainActivity main) {
        StringBuilder lines = new StringBuilder();
        // Each cart entry is listed as its short name and quantity, comma-separated, for example
        // "Rice 2,Wheat 1".
        JSONArray cart = new ShoppingCart(main).getPurchaseCartItem();
        for (int i = 0; i < cart.length(); i++) {
            lines.append(i == 0 ? "" : ",").append(cart.optJSONObject(i).optString("product_ShortName")).append(' ')
                    .append(cart.optJSONObject(i).optString("product_qty"));
        }
        return lines.toString();
    }

    static void setDate(int year, int month, int day) {
        idle();
        // The latest dialog must be the date picker the previous tap opened.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void confirm() {
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        idle();
    }

    static void pick(MainActivity main, int id, int position) {
        ((Spinner) main.findViewById(id)).setSelection(position);
    }

    static void type(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static RecyclerView list(MainActivity main, int id) {
        return list(main.findViewById(id));
    }

    static RecyclerView list(RecyclerView view) {
        // Measures the list 720 wide and up to 4000 tall, then lays it out, so its rows are
        // created and getChildAt finds them.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 720, view.getMeasuredHeight());
        return view;
    }

    static void sql(MainActivity main, String sql, Object... args) {
        // The args are bound to the statement's ? placeholders.
        new DatabaseHandler(main).getWritableDatabase().execSQL(sql, args);
    }

    static String one(MainActivity main, String sql) {
        try (Cursor c = new DatabaseHandler(main).getReadableDatabase().rawQuery(sql, null)) {
            // Returns the first column of the first row, or null when the query yields no row.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
