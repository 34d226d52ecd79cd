package com.elveren.sales_assistant.salesorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.AppTestSupport;
import com.elveren.sales_assistant.Core.Catalog.Category.ViewModel.CategoryViewModel;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.ProductModel;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

/**
 * Taking orders on the Standard, Tax and Inventory forms and checking out the sales cart, each opened as the
 * drawer and tiles open it, down to the rows saved, the files written and the intents shared.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesOrderFormsTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the roots of the first run in a static cache; each test has its own files dir.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        main = AppTestSupport.startApp();
        SetGetPartyName customer = new SetGetPartyName();
        customer.setPartyName("Acme");
        customer.setCustomerCode("C1");
        customer.setCity("Pune");
        customer.setContactNo("5550100");
        new CustomerViewModel(main).add(customer, new ArrayList<>(), true);
        addProduct("Widget", "P1", "Tools", 12.5f, "8901");
        addProduct("Bread", "P2", "Food", 3f, "");
    }

    @Test
    public void standardFormSavesProductPickedByCategoryAndSearchWithRateAndComment() throws Exception {
        Fragment form = AppTestSupport.navigate(main, "Standard Order Form", null);
        pickCustomer(form, R.id.nameSpinner);
        Spinner category = form.getView().findViewById(R.id.category_spinner);
        category.setSelection(2);
        AppTestSupport.idle();
        assertEquals("Tools", category.getSelectedItem());
        ((SearchView) form.getView().findViewById(R.id.search_product)).setQuery("wid", false);
        Thread.sleep(300);
        AppTestSupport.idle();
        View row = row(form.getView(), R.id.card_recycler_view);
        ((EditText) row.findViewById(R.id.rate)).setText("15");
        row.findViewById(R.id.plus).performClick();
        row.findViewById(R.id.plus).performClick();
        ((EditText) form.getView().findViewById(R.id.comment)).setText("Rush");
        form.getView().findViewById(R.id.ll_fab_save_only).performClick();
        confirm();

        assertEquals(main.getString(R.string.order_saved), ShadowToast.getTextOfLatestToast());
        assertEquals("Sales Order List", AppTestSupport.current(main).getTag());
        assertEquals("Acme|Rush|30|Widget|2|15", query("SELECT o.order_party_name, o.note, o.total_amount, i.item, i.qty, i.rate"
                + " FROM orders o JOIN order_item i ON i.order_id = o.orderId_no"));
    }

    @Test
    public void standardFormTakesProductFromBarcodeScanResult() {
        Fragment form = AppTestSupport.navigate(main, "Standard Order Form", null);
        pickCustomer(form, R.id.nameSpinner);
        shadowOf(main).clickMenuItem(R.id.scanner);
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "8901"));
        AppTestSupport.idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.plus).performClick();
        popup.findViewById(R.id.btn_close).performClick();
        form.getView().findViewById(R.id.ll_fab_save_only).performClick();
        confirm();

        assertEquals("Widget|2", query("SELECT item, qty FROM order_item"));
    }

    @Test
    public void standardFormSavesAndContinuesThenKeepsDraftAndQuote() {
        Fragment form = standardFormWithWidgets(2);
        form.getView().findViewById(R.id.submit).performClick();
        choose(R.id.save_continue_order);
        confirm();
        assertEquals("Standard Order Form", AppTestSupport.current(main).getTag());
        assertEquals("1|Acme|25", query("SELECT orderId_no, order_party_name, total_amount FROM orders"));

        form = AppTestSupport.current(main);
        pickCustomer(form, R.id.nameSpinner);
        row(form.getView(), R.id.card_recycler_view).findViewById(R.id.plus).performClick();
        form.getView().findViewById(R.id.ll_fab_draft).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        AppTestSupport.idle();
        assertEquals("Acme|12.5|Widget|1", query("SELECT d.customer_name, d.amount, i.name, i.qty FROM osc_draft_order d"
                + " JOIN osc_draft_order_item i ON i.draft_id = d.id"));

        form = standardFormWithWidgets(3);
        form.getView().findViewById(R.id.ll_fab_quote_only).performClick();
        confirm();
        assertEquals("quote_list", AppTestSupport.current(main).getTag());
        assertEquals("Acme|37.5|Widget|3", query("SELECT q.customer_name, q.total_amount, i.product_name, i.product_qty FROM quote q"
                + " JOIN quote_item i ON i.quote_id = q.id"));
    }

    @Test
    public void standardFormSharesOrderAsTextPdfAndXls() {
        standardFormWithWidgets(2).getView().findViewById(R.id.submit).performClick();
        choose(R.id.save_share_text);
        confirm();
        Intent text = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains("Widget - 2 - Kg@12.50"));

        standardFormOpened(1).getView().findViewById(R.id.submit).performClick();
        choose(R.id.save_share_pdf);
        confirm();
        assertSharedFile("SalesOrderPdf", "application/pdf");

        standardFormOpened(1).getView().findViewById(R.id.submit).performClick();
        choose(R.id.save_share_excel);
        confirm();
        assertSharedFile("SalesOrderExcel", "application/vnd.ms-excel");
        assertEquals("3", query("SELECT COUNT(*) FROM orders"));
    }

    @Test
    public void salesCartChecksOutTheStandardFormOrder() {
        standardFormWithWidgets(3).getView().findViewById(R.id.ll_fab_cart).performClick();
        AppTestSupport.idle();
        Fragment cart = AppTestSupport.current(main);
        assertEquals("Sales Cart Order Form", cart.getTag());
        cart.getView().findViewById(R.id.ll_fab_save).performClick();
        confirm();

        assertEquals(main.getString(R.string.order_saved), ShadowToast.getTextOfLatestToast());
        assertEquals("Acme|37.5|Widget|3", query("SELECT o.order_party_name, o.total_amount, i.item, i.qty FROM orders o"
                + " JOIN order_item i ON i.order_id = o.orderId_no"));
    }

    @Test
    public void taxFormSavesOrderWithOrderTaxAndSharesIt() {
        Fragment form = taxFormWithWidgets();
        form.getView().findViewById(R.id.ll_fab_save_only).performClick();
        confirm();
        assertEquals("Sales Order List", AppTestSupport.current(main).getTag());
        assertEquals("Acme|25|26.00|Widget|2", query("SELECT o.order_party_name, o.total_amount, o.grand_total_amount, i.item, i.qty"
                + " FROM orders o JOIN order_item i ON i.order_id = o.orderId_no"));

        taxFormWithWidgets().getView().findViewById(R.id.ll_fab_save).performClick();
        choose(R.id.save_share_text);
        confirm();
        String text = shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("CGST 4% :₹ 1.00") && text.contains("Grand Total:  ₹ 26.00"));

        taxFormWithWidgets().getView().findViewById(R.id.ll_fab_save).performClick();
        choose(R.id.save_share_pdf);
        confirm();
        assertSharedFile("SalesOrderPdf", "application/pdf");

        taxFormWithWidgets().getView().findViewById(R.id.ll_fab_save).performClick();
        choose(R.id.save_share_excel);
        confirm();
        assertSharedFile("SalesOrderExcel", "application/vnd.ms-excel");
    }

    @Test
    public void inventoryFormDeductsStockAndRefusesShortStock() {
        addStock("Widget", "P1", 10);
        setConfig("manage_inventory", true);
        setConfig("deduct_stock_order_create", true);
        setConfig("allow_pre_order", false);
        inventoryFormWithWidgets(3).getView().findViewById(R.id.ll_fab_save_only).performClick();
        confirm();
        assertEquals("Acme|sales_order|stock_deduct|3", query("SELECT o.order_party_name, o.redirect_key, o.is_stock_deduct, i.qty"
                + " FROM orders o JOIN order_item i ON i.order_id = o.orderId_no"));
        assertEquals("7", query("SELECT qty FROM osc_inventory WHERE product_code = 'P1'"));
        assertEquals("7.0|-3.0", query("SELECT qty, movement FROM osc_stock_movement WHERE message = 'Product Ordered'"));

        inventoryFormWithWidgets(8).getView().findViewById(R.id.ll_fab_save_only).performClick();
        confirm();
        assertEquals(main.getString(R.string.order_valid_toast), ShadowToast.getTextOfLatestToast());
        assertEquals("1", query("SELECT COUNT(*) FROM orders"));
    }

    @Test
    public void inventoryFormKeepsDraftAndSharesXls() {
        inventoryFormWithWidgets(2).getView().findViewById(R.id.ll_fab_draft).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        AppTestSupport.idle();
        assertEquals("Acme|sales_order|Widget|2", query("SELECT d.customer_name, d.template, i.name, i.qty FROM osc_draft_order d"
                + " JOIN osc_draft_order_item i ON i.draft_id = d.id"));

        inventoryFormWithWidgets(1).getView().findViewById(R.id.sales_submit).performClick();
        choose(R.id.save_share_excel);
        confirm();
        assertSharedFile("SalesOrderExcel", "application/vnd.ms-excel");
        assertEquals("Acme|12.5", query("SELECT order_party_name, total_amount FROM orders"));
    }

    private Fragment standardFormWithWidgets(int quantity) {
        AppTestSupport.navigate(main, "Standard Order Form", null);
        return standardFormOpened(quantity);
    }

    private Fragment standardFormOpened(int quantity) {
        Fragment form = AppTestSupport.current(main);
        pickCustomer(form, R.id.nameSpinner);
        View row = row(form.getView(), R.id.card_recycler_view);
        for (int i = 0; i < quantity; i++) {
            row.findViewById(R.id.plus).performClick();
        }
        return form;
    }

    private Fragment inventoryFormWithWidgets(int quantity) {
        Fragment form = AppTestSupport.navigate(main, "Inventory Order Form", null);
        pickCustomer(form, R.id.nameSpinner_sales);
        View row = row(form.getView(), R.id.sales_card_recycler_view);
        for (int i = 0; i < quantity; i++) {
            row.findViewById(R.id.sales_plus).performClick();
        }
        return form;
    }

    /** Two Widgets from the add-product list, no shipping and the order tax "CGST 4%". */
    private Fragment taxFormWithWidgets() {
        Fragment form = AppTestSupport.navigate(main, "Tax Order Form", null);
        pickCustomer(form, R.id.customer_name_spinner);
        form.getView().findViewById(R.id.plus_image).performClick();
        AppTestSupport.idle();
        Dialog products = ShadowDialog.getLatestDialog();
        View row = row(products.findViewById(R.id.add_products), R.id.add_products);
        row.findViewById(R.id.plus).performClick();
        row.findViewById(R.id.plus).performClick();
        products.findViewById(R.id.btn_submit).performClick();
        ((Spinner) form.getView().findViewById(R.id.spinner_shipping)).setSelection(2);
        ((Spinner) form.getView().findViewById(R.id.spinner_tax)).setSelection(3);
        AppTestSupport.idle();
        return form;
    }

    private void pickCustomer(Fragment form, int spinnerId) {
        // As the customer search dialog does: its first row is the first customer after "Add New Customer".
        ((CustomerSearchableSpinner) form.getView().findViewById(spinnerId)).onSearchableItemClicked(null, 1, null);
        AppTestSupport.idle();
    }

    /** The list row of the Widget product. */
    private View row(View parent, int recyclerId) {
        RecyclerView list = parent.getId() == recyclerId ? (RecyclerView) parent : parent.findViewById(recyclerId);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(recyclerId == R.id.sales_card_recycler_view ? R.id.sales_tv_name : R.id.tv_name);
            if (name.getText().toString().startsWith("Widget")) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no Widget row");
    }

    private void choose(int optionId) {
        AppTestSupport.idle();
        ShadowDialog.getLatestDialog().findViewById(optionId).performClick();
        AppTestSupport.idle();
    }

    private void confirm() {
        AppTestSupport.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
    }

    private void assertSharedFile(String folder, String type) {
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(type, share.getType());
        File[] files = main.getExternalFilesDir("Sales Assist/" + folder).listFiles();
        assertNotNull(files);
        assertTrue(files.length > 0 && files[files.length - 1].length() > 0);
    }

    private void addProduct(String name, String code, String category, float rate, String barcode) {
        new CategoryViewModel(main).addCategory(category, code, "");
        Product product = new Product();
        product.setShortName(name);
        product.setProductAlise(name);
        product.setCode(code);
        product.setStatus(1);
        product.setUnitOfMeasurement("Kg");
        product.setCatgoryName(category);
        product.setProductRate(rate);
        product.setSortOrder(1);
        product.setWeight(0f);
        product.setVolume(0f);
        product.setProductBarcodeCode(barcode);
        ArrayList<Product> products = new ArrayList<>();
        products.add(product);
        new ProductModel(main).addProductData(products, new ArrayList<>(), true);
    }

    private void addStock(String name, String code, double quantity) {
        Stock stock = new Stock();
        stock.setName(name);
        stock.setCode(code);
        stock.setStockValue(quantity);
        stock.setLowStockQty(0.0);
        ArrayList<Stock> stocks = new ArrayList<>();
        stocks.add(stock);
        new DatabaseHandler(main).addStockToDb(stocks, new ArrayList<>(), true);
    }

    /** Switches a setting as the settings screen does. */
    private void setConfig(String key, boolean on) {
        SettingViewModel settings = new SettingViewModel(main);
        settings.setKey(key);
        settings.setValue(new FragmentHelper(main).getConfigValue(on));
        settings.update();
    }

    private String query(String sql) {
        StringBuilder rows = new StringBuilder();
        try (Cursor cursor = new DatabaseHandler(main).getReadableDatabase().rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    rows.append(i == 0 ? (rows.length() == 0 ? "" : "\n") : "|").append(cursor.getString(i));
                }
            }
        }
        return rows.toString();
    }
}
