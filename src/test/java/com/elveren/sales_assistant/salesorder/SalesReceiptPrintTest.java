package com.elveren.sales_assistant.salesorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.AppTestSupport;
import com.elveren.sales_assistant.Core.Catalog.Category.ViewModel.CategoryViewModel;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.ProductModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

/**
 * Bluetooth receipts from the order forms, the order list and the order detail. Robolectric's Bluetooth shadows
 * stand in for a paired printer; the test reads the ESC/POS bytes the app writes to the socket.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SalesReceiptPrintTest.PrinterDevice.class)
public class SalesReceiptPrintTest {
    private static final String ESC_ALIGN_CENTER = "\u001ba\u0001";
    private MainActivity main;

    @Before
    public void setUp() {
        main = AppTestSupport.startApp();
        SetGetPartyName customer = new SetGetPartyName();
        customer.setPartyName("Acme");
        customer.setCustomerCode("C1");
        customer.setCity("Pune");
        customer.setContactNo("5550100");
        new CustomerViewModel(main).add(customer, new ArrayList<>(), true);
        new CategoryViewModel(main).addCategory("Tools", "P1", "");
        Product product = new Product();
        product.setShortName("Widget");
        product.setProductAlise("Widget");
        product.setCode("P1");
        product.setStatus(1);
        product.setUnitOfMeasurement("Kg");
        product.setCatgoryName("Tools");
        product.setProductRate(12.5f);
        product.setSortOrder(1);
        product.setWeight(0f);
        product.setVolume(0f);
        product.setProductBarcodeCode("");
        ArrayList<Product> products = new ArrayList<>();
        products.add(product);
        new ProductModel(main).addProductData(products, new ArrayList<>(), true);

        ShadowBluetoothAdapter adapter = Shadow.extract(BluetoothAdapter.getDefaultAdapter());
        adapter.setEnabled(true);
        PrinterDevice.received = null;
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        adapter.setBondedDevices(Collections.singleton(printer));
        // The print settings a user makes once: printing on, a 2-inch printer, small text.
        for (String key : new String[]{"printer configuration", "is config on for 2 inch", "Small"}) {
            SettingViewModel settings = new SettingViewModel(main);
            settings.setKey(key);
            settings.setValue(new FragmentHelper(main).getConfigValue(true));
            settings.update();
        }
    }

    @Test
    public void printingFromTheStandardFormNeedsThePrintSubscription() {
        standardForm().getView().findViewById(R.id.ll_fab_print_save).performClick();
        AppTestSupport.idle();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_goto_subscription).isShown());
        assertEquals("0", query("SELECT COUNT(*) FROM orders"));
    }

    @Test
    public void standardFormSavesAndPrintsTheReceipt() {
        AppTestSupport.recordPurchase(main, "printSubscription");
        standardForm().getView().findViewById(R.id.ll_fab_print_save).performClick();
        pickPrinter();
        confirm();

        assertEquals("1", query("SELECT COUNT(*) FROM orders"));
        String receipt = receipt();
        assertTrue(receipt, receipt.contains("ID:#1") && receipt.contains("Acme") && receipt.contains("Widget"));
        assertTrue(receipt, receipt.contains("Total Amount") && receipt.contains("25.00") && receipt.contains(ESC_ALIGN_CENTER + "Thank You"));
    }

    @Test
    public void taxAndInventoryFormsPrintTheirReceipts() {
        AppTestSupport.recordPurchase(main, "printSubscription");
        Fragment tax = AppTestSupport.navigate(main, "Tax Order Form", null);
        pickCustomer(tax, R.id.customer_name_spinner);
        tax.getView().findViewById(R.id.plus_image).performClick();
        AppTestSupport.idle();
        Dialog products = ShadowDialog.getLatestDialog();
        firstRow(products.findViewById(R.id.add_products)).findViewById(R.id.plus).performClick();
        products.findViewById(R.id.btn_submit).performClick();
        ((Spinner) tax.getView().findViewById(R.id.spinner_shipping)).setSelection(2);
        ((Spinner) tax.getView().findViewById(R.id.spinner_tax)).setSelection(3);
        AppTestSupport.idle();
        tax.getView().findViewById(R.id.ll_fab_print_save).performClick();
        pickPrinter();
        confirm();
        String receipt = receipt();
        assertTrue(receipt, receipt.contains("Widget") && receipt.contains("Sub Total") && receipt.contains("Grand Amount                         13.00"));

        Fragment inventory = AppTestSupport.navigate(main, "Inventory Order Form", null);
        pickCustomer(inventory, R.id.nameSpinner_sales);
        firstRow(inventory.getView().findViewById(R.id.sales_card_recycler_view)).findViewById(R.id.sales_plus).performClick();
        inventory.getView().findViewById(R.id.ll_fab_print_save).performClick();
        pickPrinter();
        confirm();
        receipt = receipt();
        assertTrue(receipt, receipt.contains("ID:#2") && receipt.contains("Widget") && receipt.contains("12.50"));
        assertEquals("2", query("SELECT COUNT(*) FROM orders"));
    }

    @Test
    public void orderListPrintsEverySelectedOrder() {
        for (int quantity = 1; quantity <= 3; quantity++) {
            standardForm(quantity).getView().findViewById(R.id.ll_fab_save_only).performClick();
            confirm();
        }
        AppTestSupport.recordPurchase(main, "printSubscription");
        Fragment list = AppTestSupport.current(main);
        assertEquals("Sales Order List", list.getTag());
        firstRow(list.getView().findViewById(R.id.order_list)).findViewById(R.id.rl_order_detail_view).performLongClick();
        list.getView().findViewById(R.id.checkbox_selectAll_order).performClick();
        list.getView().findViewById(R.id.printImage_order).performClick();
        pickPrinter();

        String receipt = receipt();
        assertTrue(receipt, receipt.contains("ID:#1") && receipt.contains("ID:#2") && receipt.contains("ID:#3"));
        assertTrue(receipt, receipt.contains("= 12.5") && receipt.contains("= 37.5"));
    }

    @Test
    public void orderDetailPrintsTheOrder() {
        standardForm().getView().findViewById(R.id.ll_fab_save_only).performClick();
        confirm();
        AppTestSupport.recordPurchase(main, "printSubscription");
        firstRow(AppTestSupport.current(main).getView().findViewById(R.id.order_list)).findViewById(R.id.rl_order_detail_view).performClick();
        AppTestSupport.idle();
        AppTestSupport.current(main).getView().findViewById(R.id.ll_fab_share).performClick();
        AppTestSupport.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.PrintOrder).performClick();
        pickPrinter();

        String receipt = receipt();
        assertTrue(receipt, receipt.contains("ID:#1") && receipt.contains("Acme") && receipt.contains("Widget"));
        assertTrue(receipt, receipt.contains("25.00") && receipt.contains(ESC_ALIGN_CENTER + "Thank You"));
    }

    private Fragment standardForm() {
        return standardForm(2);
    }

    private Fragment standardForm(int quantity) {
        Fragment form = AppTestSupport.navigate(main, "Standard Order Form", null);
        pickCustomer(form, R.id.nameSpinner);
        for (int i = 0; i < quantity; i++) {
            firstRow(form.getView().findViewById(R.id.card_recycler_view)).findViewById(R.id.plus).performClick();
        }
        return form;
    }

    /** Taps the paired printer in the app's device list. */
    private void pickPrinter() {
        AppTestSupport.idle();
        Dialog devices = ShadowDialog.getLatestDialog();
        firstRow(devices.findViewById(R.id.bluetooth_recycler_view)).findViewById(R.id.ll_blueTooth).performClick();
        AppTestSupport.idle();
    }

    /** The bytes written to the last printer socket the app opened. */
    private static String receipt() {
        try {
            byte[] bytes = new byte[PrinterDevice.received.available()];
            PrinterDevice.received.read(bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The paired printer. Each socket the screens open to it (by service UUID, or by the hidden channel-1 call the
     * stock shadow leaves to the framework) is a shadow socket whose output the test keeps; the last one opened is
     * the one the screens write to.
     */
    @Implements(BluetoothDevice.class)
    public static class PrinterDevice extends ShadowBluetoothDevice {
        static PipedInputStream received;

        @Implementation
        protected BluetoothSocket createRfcommSocket(int channel) throws IOException {
            BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
            received = new PipedInputStream(1 << 16);
            ((ShadowBluetoothSocket) Shadow.extract(socket)).setOutputStream(new PipedOutputStream(received));
            return socket;
        }

        @Override
        @Implementation
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            return createRfcommSocket(1);
        }
    }

    private void pickCustomer(Fragment form, int spinnerId) {
        ((CustomerSearchableSpinner) form.getView().findViewById(spinnerId)).onSearchableItemClicked(null, 1, null);
        AppTestSupport.idle();
    }

    private View firstRow(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.getChildAt(0);
    }

    private void confirm() {
        AppTestSupport.idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
    }

    private String query(String sql) {
        try (Cursor cursor = new DatabaseHandler(main).getReadableDatabase().rawQuery(sql, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }
}
