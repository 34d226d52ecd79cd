/*
 * Drives the app under Robolectric against a local shop server to check connecting a store,
 * importing products and customers, and uploading products and orders. Each test starts the app
 * and opens Web Connector by clicking its tile text. It then fills the form through connect,
 * starts a job from a menu item or button, and polls with waitUntil until the expected toast
 * shows. Results are checked from both sides: the JSON the server stored, read with shop.list, and
 * the app's SQLite tables, read with one. saveOrder writes orders straight through the order view
 * model rather than through the order form.
 */
package com.elveren.sales_assistant.shop;

import static com.elveren.sales_assistant.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.AppTestSupport;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.ProductModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetStore;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import com.elveren.sales_assistant.stubs.GoogleStandIn;
import com.elveren.sales_assistant.stubs.ShopServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * The web shop jobs against the shop stand-in on 127.0.0.1: its URL, key and secret are entered in Web Connector as a
 * user enters their shop's; the Google stand-in answers the app's reachability probe.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    /**
     * These are the credentials the shop server is built with in startShop; the refused-key test
     * connects with a different key to get the server's refusal.
     */
    private static final String KEY = "ck_4f1e", SECRET = "cs_9a2b";
    /**
     * A new server is built and started before each test and stopped after it; tests seed it with
     * add and read back what the app sent with list.
     */
    private ShopServer shop;

    @Before
    public void startShop() throws Exception {
        // Started before startApp in every test, so the probe is listening before the app runs its
        // reachability check.
        GoogleStandIn.start();
        shop = new ShopServer(KEY, SECRET);
        shop.start();
        // A fresh start: no reachability check has finished yet.
        FragmentHelper.isConnectedToInternet = false;
    }

    /**
     * JUnit runs this even when the test fails, so the server is stopped either way.
     */
    @After
    public void stopShop() {
        shop.stop();
    }

    /**
     * Covers both refusals, an empty URL and a URL without a scheme or host, then a good save with
     * a trailing slash.
     */
    @Test
    public void webConnectorRefusesEmptyAndMalformedUrlThenAddsStore() {
        MainActivity main = AppTestSupport.startApp();
        // clickText finds the exact text in the dashboard tile grid and clicks its nearest
        // clickable ancestor; the assert fails if no such text is found.
        assertTrue(clickText(main.findViewById(R.id.images_id), "Team Connect"));
        View form = AppTestSupport.current(main).getView();
        EditText url = form.findViewById(R.id.etStoreUrl);
        // Saving with an empty URL must put the blank_url error on the URL field.
        form.findViewById(R.id.save).performClick();
        assertEquals(main.getString(R.string.blank_url), String.valueOf(url.getError()));
        url.setText("my shop");
        // Clearing the error first means the next assertion shows that "my shop" raised the error
        // anew, not that the old one stayed.
        url.setError(null);
        form.findViewById(R.id.save).performClick();
        assertEquals(main.getString(R.string.blank_url), String.valueOf(url.getError()));
        // Neither refused save may have written a store row.
        assertEquals(0, new DatabaseHandler(main).getAllStoreData().size());

        // The URL is given with a trailing slash; the stored-URL check below expects shop.getUrl()
        // without it, so the slash is dropped before saving.
        connect(main, shop.getUrl() + "/", KEY, SECRET);
        assertEquals(main.getString(R.string.new_Connection), ShadowToast.getTextOfLatestToast());
        ArrayList<SetGetStore> stores = new DatabaseHandler(main).getAllStoreData();
        assertEquals(1, stores.size());
        assertEquals(shop.getUrl(), stores.get(0).getStoreUrl());
        assertEquals(KEY, stores.get(0).getConsumerKey());
        assertEquals(SECRET, stores.get(0).getConsumerSecretKey());
        // The store just saved becomes the active one.
        assertEquals(shop.getUrl(), new DatabaseHandler(main).getActiveStore().getStoreUrl());
    }

    @Test
    public void picksActiveStoreInStoreList() throws Exception {
        // A second server with its own credentials gives a second store to switch between.
        ShopServer other = new ShopServer("ck_other", "cs_other");
        other.start();
        // The finally block stops the second server even when an assertion fails.
        try {
            MainActivity main = AppTestSupport.startApp();
            assertTrue(clickText(main.findViewById(R.id.images_id), "Team Connect"));
            connect(main, shop.getUrl(), KEY, SECRET);
            // Once a store exists, Team Connect opens a dialog listing stores instead of the form.
            assertTrue(clickText(main.findViewById(R.id.images_id), "Team Connect"));
            // The dialog's add_connection entry leads back to the Web Connector form, which
            // connect then fills.
            assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.add_connection)));
            connect(main, other.getUrl(), "ck_other", "cs_other");
            // The store added last is the active one.
            assertEquals(other.getUrl(), new DatabaseHandler(main).getActiveStore().getStoreUrl());

            assertTrue(clickText(main.findViewById(R.id.images_id), "Team Connect"));
            Dialog stores = ShadowDialog.getLatestDialog();
            // findText locates the first store's URL text in the dialog; that TextView is the row
            // clicked next.
            View row = findText(stores.getWindow().getDecorView(), shop.getUrl());
            row.setPressed(true);
            row.performClick();
            // Choosing the row toasts, closes the dialog and makes the first store active again.
            assertEquals("URL Registered Successfully", ShadowToast.getTextOfLatestToast());
            assertFalse(stores.isShowing());
            assertEquals(shop.getUrl(), new DatabaseHandler(main).getActiveStore().getStoreUrl());
            // Only one row has store_status 1, so switching cleared the flag on the previously
            // active store.
            assertEquals("1", one(main, "SELECT count(*) FROM osc_woocommerce_store_detail WHERE store_status = 1"));
        } finally {
            other.stop();
        }
    }

    @Test
    public void importsProductsPastOnePage() throws Exception {
        // Seeds 105 products; product i gets SKU TEA-i, price 10 + i and stock i, all in category
        // 7, Drinks.
        for (int i = 1; i <= 105; i++) {
            shop.add("products", "{\"name\":\"Tea " + i + "\",\"sku\":\"TEA-" + i + "\",\"regular_price\":\"" + (10 + i)
                    + "\",\"stock_quantity\":" + i + ",\"categories\":[{\"id\":7,\"name\":\"Drinks\"}]}");
        }
        MainActivity main = AppTestSupport.startApp();
        assertTrue(clickText(main.findViewById(R.id.images_id), "Team Connect"));
        connect(main, shop.getUrl(), KEY, SECRET);
        AppTestSupport.navigate(main, "Products List", null);
        // The import action on the Products List screen is the menu item with id import_products.
        shadowOf(main).clickMenuItem(R.id.import_products);
        // The import runs in the background; waitUntil keeps draining the main looper until the
        // product_updated toast appears.
        waitUntil(() -> main.getString(R.string.product_updated).equals(ShadowToast.getTextOfLatestToast()));
        // All 105 seeded products are stored locally.
        assertEquals("105", one(main, "SELECT count(*) FROM productList WHERE code LIKE 'TEA-%'"));
        // Worked example: TEA-105 was seeded with price 10 + 105 = 115, so default_rate is 115.0,
        // with the name in short_name and the category name in category_name.
        assertEquals("Tea 105|Drinks|115.0", one(main, "SELECT short_name || '|' || category_name || '|' || default_rate FROM productList WHERE code = 'TEA-105'"));
    }

    /** Tea has no regular price: only Coffee is imported, and the import does not say the products were imported. */
    @Test
    public void productWithoutPriceIsNotReportedImported() throws Exception {
        // An empty string as regular_price is the case under test; Coffee has a price, 12.
        shop.add("products", "{\"name\":\"Tea\",\"sku\":\"TEA-1\",\"regular_price\":\"\"}");
        shop.add("products", "{\"name\":\"Coffee\",\"sku\":\"COF-1\",\"regular_price\":\"12\"}");
        MainActivity main = AppTestSupport.startApp();
        assertTrue(clickText(main.findViewById(R.id.images_id), "Team Connect"));
        connect(main, shop.getUrl(), KEY, SECRET);
        AppTestSupport.navigate(main, "Products List", null);
        shadowOf(main).clickMenuItem(R.id.import_products);
        waitUntil(() -> main.getString(R.string.product_updated).equals(ShadowToast.getTextOfLatestToast()));
        // group_concat over the whole table gives only COF-1, so TEA-1 was skipped and no other
        // product rows exist.
        assertEquals("COF-1", one(main, "SELECT group_concat(code) FROM productList"));
        // showedToast checks every toast shown during the test, not only the latest.
        assertFalse(ShadowToast.showedToast(main.getString(R.string.product_import)));
    }

    @Test
    public void uploadsProductFromProductDetail() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        assertTrue(clickText(main.findViewById(R.id.images_id), "Team Connect"));
        connect(main, shop.getUrl(), KEY, SECRET);
        // Built in memory and written straight into productList through addProductData, without
        // going through the product form.
        Product coffee = new Product();
        coffee.setShortName("Coffee");
        coffee.setCode("COF-1");
        coffee.setCatgoryName("Drinks");
        coffee.setProductRate(12.5f);
        coffee.setSpecialPrice(11f);
        coffee.setWeight(0.25f);
        new ProductModel(main).addProductData(new ArrayList<>(Collections.singletonList(coffee)), new ArrayList<>(), true);
        // Opened as a product list row opens it.
        Bundle row = new Bundle();
        // flag "update" with the row id from productList opens the detail for that stored product.
        row.putString("flag", "update");
        row.putInt("id", Integer.parseInt(one(main, "SELECT id FROM productList WHERE code = 'COF-1'")));
        AppTestSupport.navigate(main, "Product Detail", row);

        // The detail screen's upload action is the menu item with id upload_icon.
        shadowOf(main).clickMenuItem(R.id.upload_icon);
        waitUntil(() -> main.getString(R.string.product_uploaded_Success).equals(ShadowToast.getTextOfLatestToast()));
        JsonArray products = shop.list("products");
        // The server held no products before, so exactly one means one upload and no duplicate.
        assertEquals(1, products.size());
        JsonObject uploaded = products.get(0).getAsJsonObject();
        assertEquals("COF-1", uploaded.get("sku").getAsString());
        assertEquals("Coffee", uploaded.get("name").getAsString());
        // Rate 12.5f goes up as regular_price "12.5"; the special price of 11 is not what this
        // field carries.
        assertEquals("12.5", uploaded.get("regular_price").getAsString());
        // The local category name becomes the name of the first entry in the product's categories
        // array.
        assertEquals("Drinks", uploaded.getAsJsonArray("categories").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void importsCustomers() throws Exception {
        // The first customer has full billing and shipping addresses.
        shop.add("customers", "{\"username\":\"asha.stores\",\"first_name\":\"Asha\",\"last_name\":\"Rao\",\"email\":\"asha@mail.example\","
                + "\"billing\":{\"address_1\":\"12 Main St\",\"city\":\"Pune\",\"postcode\":\"411001\",\"phone\":\"9800000001\"},"
                + "\"shipping\":{\"address_1\":\"12 Main St\",\"city\":\"Pune\",\"postcode\":\"411001\"}}");
        // The second customer has only a city and a phone, to show sparse addresses still import.
        shop.add("customers", "{\"username\":\"ravi.traders\",\"first_name\":\"Ravi\",\"last_name\":\"K\",\"email\":\"ravi@mail.example\","
                + "\"billing\":{\"city\":\"Nashik\",\"phone\":\"9800000002\"},\"shipping\":{\"city\":\"Nashik\"}}");
        MainActivity main = AppTestSupport.startApp();
        assertTrue(clickText(main.findViewById(R.id.images_id), "Team Connect"));
        connect(main, shop.getUrl(), KEY, SECRET);
        AppTestSupport.navigate(main, "Customers List", null);
        // The Customers List screen reuses the import_products menu id for its import.
        shadowOf(main).clickMenuItem(R.id.import_products);
        waitUntil(() -> main.getString(R.string.customer_added).equals(ShadowToast.getTextOfLatestToast()));
        // The server assigns customer ids; the first listed customer's id is read back to compare
        // with the local code.
        String asha = shop.list("customers").get(0).getAsJsonObject().get("id").getAsString();
        // The local row keeps the username as party_name, the server id as code, the email, the
        // billing city and the billing phone as contact.
        assertEquals("asha.stores|" + asha + "|asha@mail.example|Pune|9800000001",
                one(main, "SELECT party_name || '|' || code || '|' || email_id || '|' || city || '|' || contact FROM partyName WHERE party_name = 'asha.stores'"));
        // The sparse customer was imported as one row.
        assertEquals("1", one(main, "SELECT count(*) FROM partyName WHERE party_name = 'ravi.traders'"));
    }

    @Test
    public void uploadsOrderFromOrderDetail() throws Exception {
        // The seeded SKU matches the item code saveOrder puts on the order.
        shop.add("products", "{\"name\":\"Tea\",\"sku\":\"TEA-1\",\"regular_price\":\"10\"}");
        MainActivity main = AppTestSupport.startApp();
        assertTrue(clickText(main.findViewById(R.id.images_id), "Team Connect"));
        connect(main, shop.getUrl(), KEY, SECRET);
        // Stores order SO/1 with two TEA-1 at 10 each.
        saveOrder(main, 1, "TEA-1", false);
        // Opened as an order list row opens it.
        Bundle row = new Bundle();
        // Series and number in the bundle open the detail for that order.
        row.putString("order_id_series", "SO");
        row.putInt("order_id_no", 1);
        AppTestSupport.navigate(main, "Sales Order Detail", row);

        // The upload control on the detail screen is the view ll_fab_upload.
        AppTestSupport.current(main).getView().findViewById(R.id.ll_fab_upload).performClick();
        waitUntil(() -> main.getString(R.string.order_uploaded_Success).equals(ShadowToast.getTextOfLatestToast()));
        JsonArray orders = shop.list("orders");
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0).getAsJsonObject();
        JsonObject line = order.getAsJsonArray("line_items").get(0).getAsJsonObject();
        // Quantity 2.0 and rate 10.0 from saveOrder appear as the strings "2.0" and "10.0" on the
        // line.
        assertEquals("TEA-1|2.0|10.0", line.get("sku").getAsString() + "|" + line.get("quantity").getAsString() + "|" + line.get("price").getAsString());
        // The order's party name goes up as the billing first_name.
        assertEquals("Asha Stores", order.getAsJsonObject("billing").get("first_name").getAsString());
        // The id the server assigned is saved back on the local order as order_association_id.
        assertEquals(order.get("id").getAsString(), one(main, "SELECT order_association_id FROM orders WHERE orderId_series = 'SO' AND orderId_no = 1"));
    }

    /** An order saved without a note goes up from its detail with an empty customer note. */
    @Test
    public void uploadsOrderWithoutANoteFromOrderDetailWithAnEmptyNote() throws Exception {
        shop.add("products", "{\"name\":\"Tea\",\"sku\":\"TEA-1\",\"regular_price\":\"10\"}");
        MainActivity main = AppTestSupport.startApp();
        assertTrue(clickText(main.findViewById(R.id.images_id), "Team Connect"));
        connect(main, shop.getUrl(), KEY, SECRET);
        saveOrder(main, 1, "TEA-1", false);
        Bundle row = new Bundle();
        row.putString("order_id_series", "SO");
        row.putInt("order_id_no", 1);
        AppTestSupport.navigate(main, "Sales Order Detail", row);

        AppTestSupport.current(main).getView().findViewById(R.id.ll_fab_upload).performClick();
        waitUntil(() -> main.getString(R.string.order_uploaded_Success).equals(ShadowToast.getTextOfLatestToast()));
        // get returns an element here, so customer_note is present as "" rather than left out,
        // since getAsString on a missing field would throw.
        assertEquals("", shop.list("orders").get(0).getAsJsonObject().get("customer_note").getAsString());
    }

    /** A customer named, addressed and noted, and a product coded and measured, with double quotes: the order goes up from its detail with them as typed. */
    @Test
    public void uploadsOrderWithQuotesInCustomerAndProductFromOrderDetail() throws Exception {
        // After Java unescaping, the JSON holds the name 12" Pipe and the SKU PIPE-12", each with
        // a literal double quote.
        shop.add("products", "{\"name\":\"12\\\" Pipe\",\"sku\":\"PIPE-12\\\"\",\"regular_price\":\"10\"}");
        MainActivity main = AppTestSupport.startApp();
        assertTrue(clickText(main.findViewById(R.id.images_id), "Team Connect"));
        connect(main, shop.getUrl(), KEY, SECRET);
        saveOrder(main, 1, "PIPE-12\"", false);
        // Raw SQL puts double quotes into the item name and unit of measure, which saveOrder set
        // to plain values.
        new DatabaseHandler(main).getWritableDatabase().execSQL("UPDATE order_item SET item = '12\" Pipe', uom = 'Length (12\")'"
                + " WHERE order_id_series = 'SO' AND order_id = 1");
        // The party name and note also get double quotes.
        new DatabaseHandler(main).getWritableDatabase().execSQL("UPDATE orders SET order_party_name = 'Hotel \"Sagar\"',"
                + " note = 'Use the \"Back\" gate' WHERE orderId_series = 'SO' AND orderId_no = 1");
        // One address row of type billingShippingSame, so the same quoted address fills both
        // billing and shipping address_1.
        new DatabaseHandler(main).getWritableDatabase().execSQL("INSERT INTO osc_order_address_details"
                + " (order_id, order_id_address_series, address, city, state, zip_code, country, type)"
                + " VALUES (1, 'SO', '12 \"Lotus\" Lane', 'Pune', 'MH', '411001', 'IN', 'billingShippingSame')");
        Bundle row = new Bundle();
        row.putString("order_id_series", "SO");
        row.putInt("order_id_no", 1);
        AppTestSupport.navigate(main, "Sales Order Detail", row);

        AppTestSupport.current(main).getView().findViewById(R.id.ll_fab_upload).performClick();
        waitUntil(() -> main.getString(R.string.order_uploaded_Success).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = shop.list("orders").get(0).getAsJsonObject();
        JsonObject billing = order.getAsJsonObject("billing");
        JsonObject shipping = order.getAsJsonObject("shipping");
        // All four quoted values must arrive unchanged.
        assertEquals("Hotel \"Sagar\"|12 \"Lotus\" Lane|12 \"Lotus\" Lane|Use the \"Back\" gate", billing.get("first_name").getAsString()
                + "|" + billing.get("address_1").getAsString() + "|" + shipping.get("address_1").getAsString() + "|" + order.get("customer_note").getAsString());
        JsonObject line = order.getAsJsonArray("line_items").get(0).getAsJsonObject();
        // The first meta_data entry on the line carries the unit of measure.
        assertEquals("PIPE-12\"|Length (12\")", line.get("sku").getAsString() + "|"
                + line.getAsJsonArray("meta_data").get(0).getAsJsonObject().get("value").getAsString());
    }

    @Test
    public void uploadsSelectedOrdersFromOrderListAndRefusesTaxOrder() throws Exception {
        shop.add("products", "{\"name\":\"Tea\",\"sku\":\"TEA-1\",\"regular_price\":\"10\"}");
        // A second SKU so the two untaxed orders can be told apart on the server.
        shop.add("products", "{\"name\":\"Tea\",\"sku\":\"TEA-2\",\"regular_price\":\"10\"}");
        MainActivity main = AppTestSupport.startApp();
        assertTrue(clickText(main.findViewById(R.id.images_id), "Team Connect"));
        connect(main, shop.getUrl(), KEY, SECRET);
        saveOrder(main, 1, "TEA-1", false);
        saveOrder(main, 2, "TEA-2", false);
        // Order 3 is the taxed one, which the list upload must refuse.
        saveOrder(main, 3, "TEA-1", true);
        View list = AppTestSupport.navigate(main, "Sales Order List", null).getView();
        RecyclerView rows = list.findViewById(R.id.order_list);
        // Measure and layout give the RecyclerView a 720 by 1280 size so it binds and attaches row
        // views; before a layout pass getChildAt(0) is null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1280);
        // Long-clicking the first row starts selection; select-all then marks every order, which
        // the two uploads plus one refusal confirm.
        rows.getChildAt(0).findViewById(R.id.rl_order_detail_view).performLongClick();
        // idle runs the work each click posted to the main looper before the next step.
        idle();
        list.findViewById(R.id.checkbox_selectAll_order).performClick();
        idle();

        list.findViewById(R.id.upload_order).performClick();
        // The list upload reports failures in a dialog holding failed_entry_list, so the wait is
        // for that dialog rather than a toast.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.failed_entry_list) != null);
        ArrayList<String> failed = new ArrayList<>();
        collectTexts(ShadowDialog.getLatestDialog().findViewById(R.id.failed_entry_list), failed);
        // Only the tax order is reported, named by its series and number, SO3.
        assertEquals(Collections.singletonList("Tax Order(#SO3) can not uploaded."), failed);
        JsonArray orders = shop.list("orders");
        // Exactly the two untaxed orders reached the server.
        assertEquals(2, orders.size());
        for (JsonElement sent : orders) {
            JsonObject line = sent.getAsJsonObject().getAsJsonArray("line_items").get(0).getAsJsonObject();
            // substring(4) drops "TEA-", so "TEA-2" yields "2", the local order number, since
            // orders 1 and 2 carry SKUs TEA-1 and TEA-2.
            String number = line.get("sku").getAsString().substring(4);
            // Each uploaded order's server id and its first line's server id are written back on
            // the matching local order and item rows.
            assertEquals(sent.getAsJsonObject().get("id").getAsString() + "|" + line.get("id").getAsString(), one(main,
                    "SELECT o.order_association_id || '|' || i.woo_commerce_order_item_id FROM orders o JOIN order_item i ON i.order_id_series = o.orderId_series"
                            + " AND i.order_id = o.orderId_no WHERE o.orderId_series = 'SO' AND o.orderId_no = " + number));
        }
        // The refused order has no association id; ifnull turns the null into 0.
        assertEquals("0", one(main, "SELECT ifnull(order_association_id, 0) FROM orders WHERE orderId_series = 'SO' AND orderId_no = 3"));
    }

    /** A customer named, addressed and noted, and a product coded and measured, with double quotes: the order goes up from the order list with them as typed. */
    @Test
    public void uploadsOrderWithQuotesInCustomerAndProductFromOrderList() throws Exception {
        shop.add("products", "{\"name\":\"12\\\" Pipe\",\"sku\":\"PIPE-12\\\"\",\"regular_price\":\"10\"}");
        MainActivity main = AppTestSupport.startApp();
        assertTrue(clickText(main.findViewById(R.id.images_id), "Team Connect"));
        connect(main, shop.getUrl(), KEY, SECRET);
        // Same data as the detail-screen quote test, but uploaded through the list's selection and
        // upload button.
        saveOrder(main, 1, "PIPE-12\"", false);
        new DatabaseHandler(main).getWritableDatabase().execSQL("UPDATE order_item SET item = '12\" Pipe', uom = 'Length (12\")'"
                + " WHERE order_id_series = 'SO' AND order_id = 1");
        new DatabaseHandler(main).getWritableDatabase().execSQL("UPDATE orders SET order_party_name = 'Hotel \"Sagar\"',"
                + " note = 'Use the \"Back\" gate' WHERE orderId_series = 'SO' AND orderId_no = 1");
        new DatabaseHandler(main).getWritableDatabase().execSQL("INSERT INTO osc_order_address_details"
                + " (order_id, order_id_address_series, address, city, state, zip_code, country, type)"
                + " VALUES (1, 'SO', '12 \"Lotus\" Lane', 'Pune', 'MH', '411001', 'IN', 'billingShippingSame')");
        View list = AppTestSupport.navigate(main, "Sales Order List", null).getView();
        RecyclerView rows = list.findViewById(R.id.order_list);
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1280);
        rows.getChildAt(0).findViewById(R.id.rl_order_detail_view).performLongClick();
        idle();
        list.findViewById(R.id.checkbox_selectAll_order).performClick();
        idle();

        list.findViewById(R.id.upload_order).performClick();
        // The list upload reports success with order_uploaded, not the order_uploaded_Success used
        // by the detail screen.
        waitUntil(() -> main.getString(R.string.order_uploaded).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = shop.list("orders").get(0).getAsJsonObject();
        JsonObject billing = order.getAsJsonObject("billing");
        JsonObject shipping = order.getAsJsonObject("shipping");
        assertEquals("Hotel \"Sagar\"|12 \"Lotus\" Lane|12 \"Lotus\" Lane|Use the \"Back\" gate", billing.get("first_name").getAsString()
                + "|" + billing.get("address_1").getAsString() + "|" + shipping.get("address_1").getAsString() + "|" + order.get("customer_note").getAsString());
        JsonObject line = order.getAsJsonArray("line_items").get(0).getAsJsonObject();
        assertEquals("PIPE-12\"|Length (12\")", line.get("sku").getAsString() + "|"
                + line.getAsJsonArray("meta_data").get(0).getAsJsonObject().get("value").getAsString());
    }

    /** Two orders uploaded together from the order list: the one saved without a note goes up with an empty note. */
    @Test
    public void uploadsOrdersFromOrderListWithOnlyTheirOwnNotes() throws Exception {
        shop.add("products", "{\"name\":\"Tea\",\"sku\":\"TEA-1\",\"regular_price\":\"10\"}");
        MainActivity main = AppTestSupport.startApp();
        assertTrue(clickText(main.findViewById(R.id.images_id), "Team Connect"));
        connect(main, shop.getUrl(), KEY, SECRET);
        saveOrder(main, 1, "TEA-1", false);
        saveOrder(main, 2, "TEA-1", false);
        // Only order 2 gets a note, so a note leaking between orders would show on order 1.
        new DatabaseHandler(main).getWritableDatabase().execSQL("UPDATE orders SET note = 'Ring first' WHERE orderId_series = 'SO' AND orderId_no = 2");
        View list = AppTestSupport.navigate(main, "Sales Order List", null).getView();
        RecyclerView rows = list.findViewById(R.id.order_list);
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1280);
        rows.getChildAt(0).findViewById(R.id.rl_order_detail_view).performLongClick();
        idle();
        list.findViewById(R.id.checkbox_selectAll_order).performClick();
        idle();

        list.findViewById(R.id.upload_order).performClick();
        waitUntil(() -> main.getString(R.string.order_uploaded).equals(ShadowToast.getTextOfLatestToast()));
        ArrayList<String> notes = new ArrayList<>();
        for (JsonElement sent : shop.list("orders")) {
            // order_series carries series and number, such as SO1, and is paired with that order's
            // note.
            notes.add(sent.getAsJsonObject().get("order_series").getAsString() + ":" + sent.getAsJsonObject().get("customer_note").getAsString());
        }
        // Sorting makes the check independent of the order the server lists orders in.
        Collections.sort(notes);
        assertEquals("[SO1:, SO2:Ring first]", notes.toString());
    }

    /** Stores an order of two of product code at 10 each, as the order form does; a tax order also gets its tax row. */
    private static void saveOrder(MainActivity main, int number, String code, boolean taxed) {
        // Header totals are fixed strings matching the one item: quantity 2 and amount 20 from 2 ×
        // 10.
        Order order = new Order();
        order.setOrderIdSeries("SO");
        order.setOrderIdNo(number);
        order.setOrderDate(new FragmentHelper(main).getCurrentDateForDb());
        order.setOrderPartyName("Asha Stores");
        order.setNote("");
        order.setEmailId("asha@mail.example");
        order.setContactNo("9800000001");
        order.setCity("Pune");
        order.setCurrencySymbol("$");
        order.setTotalWeight("0");
        order.setTotalVolume("0");
        order.setTotalQty("2");
        order.setTotalAmount("20");
        order.setTaxValue("0");
        // Taxed orders get tax 1 and grand total 21, that is 20 + 1; untaxed ones get tax "0" and
        // grand total "0".
        order.setTaxAmount(taxed ? "1" : "0");
        order.setGrandTotalAmount(taxed ? "21" : "0");
        order.setShippingAmount("0");
        order.setShippingValue("0");
        order.setDiscountValue("0");
        order.setDiscountAmount("0");
        order.setRedirectPageKey("");
        order.setOrderStatus("Open");
        order.setOrderCreatedBy("manual");
        order.setOrderStockDeduct("stock_not_deduct");
        order.setTotalCommAmount("0");
        OrderViewModel orders = new OrderViewModel(main);
        // addOrder must return a positive value, so the test stops here if the header row was not
        // written.
        assertTrue(orders.addOrder(order) > 0);
        OrderItem item = new OrderItem();
        item.setOrderIdSeries("SO");
        item.setOrderIdNo(number);
        item.setOrderItem("Tea");
        item.setProductCode(code);
        item.setOrderQty(2.0);
        item.setOrderRate(10.0);
        item.setOrderAmount("20");
        item.setOrderWeight(0.0);
        item.setOrderVolume(0.0);
        item.setUnitOfMeasurement("Kg");
        item.setCommAmount(0.0);
        // Stays null for untaxed orders, so createOrder gets no total-detail rows for them.
        ArrayList<OrderTotalDetail> tax = null;
        if (taxed) {
            // The taxed order gets one total-detail row of type tax, key CGST, value 5 and amount
            // 1; this is the order the list upload reports as a Tax Order.
            OrderTotalDetail detail = new OrderTotalDetail();
            detail.setOrderSeries("SO");
            detail.setOrderIdNo(String.valueOf(number));
            detail.setKey("CGST");
            detail.setType("tax");
            detail.setSortOrder("1");
            detail.setKeyValue("5");
            detail.setKeyAmount("1");
            tax = new ArrayList<>(Collections.singletonList(detail));
        }
        // Items go in through createOrder with a blank SetGetPartyName and an empty list, with the
        // tax list in its ninth argument.
        orders.createOrder(new ArrayList<>(Collections.singletonList(item)), new SetGetPartyName(), "SO", number, new ArrayList<>(),
                null, null, null, tax, null);
    }

    @Test
    public void customerImportWithARefusedKeyShowsTheShopsMessage() throws Exception {
        // A customer the import would store if the key were accepted.
        shop.add("customers", "{\"username\":\"asha.stores\",\"billing\":{},\"shipping\":{}}");
        MainActivity main = AppTestSupport.startApp();
        assertTrue(clickText(main.findViewById(R.id.images_id), "Team Connect"));
        // Connects with a key the server was not built with, so its requests are refused.
        connect(main, shop.getUrl(), "ck_revoked", SECRET);
        AppTestSupport.navigate(main, "Customers List", null);
        shadowOf(main).clickMenuItem(R.id.import_products);
        // The server's refusal message is shown as the toast text unchanged.
        waitUntil(() -> "Consumer key or signature is invalid.".equals(ShadowToast.getTextOfLatestToast()));
        // The refused import stored nothing.
        assertEquals("0", one(main, "SELECT count(*) FROM partyName WHERE party_name = 'asha.stores'"));
    }

    /** Types the store's URL, key and secret into the Web Connector screen on display and saves. */
    private static void connect(MainActivity main, String storeUrl, String key, String secret) {
        // Works on whatever fragment is current, so callers must first bring the Web Connector
        // form on screen.
        View form = AppTestSupport.current(main).getView();
        ((EditText) form.findViewById(R.id.etStoreUrl)).setText(storeUrl);
        ((EditText) form.findViewById(R.id.et_ck)).setText(key);
        ((EditText) form.findViewById(R.id.et_cs)).setText(secret);
        form.findViewById(R.id.save).performClick();
        // idle lets the save's posted work run before the caller checks toasts or the database.
        idle();
    }

    /**
     * Returns the first column of the first row as a string, or null when the query gives no rows;
     * try-with-resources closes the cursor, and each call opens its own DatabaseHandler.
     */
    private static String one(MainActivity main, String sql) {
        try (Cursor c = new DatabaseHandler(main).getReadableDatabase().rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** The screens' AsyncTasks run on background threads and report on the main looper. */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of 50 ms, about 15 seconds; each round sleeps so the background
        // thread can progress, then idle runs what it posted to the main looper.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        // Checked once more after the loop; on a timeout the failure message is the latest toast
        // text, or null if none was shown.
        assertTrue(ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }

    /**
     * Walks the tree depth first in child order and adds every non-empty text; EditText and Button
     * are TextViews, so their text is gathered too.
     */
    private static void collectTexts(View view, ArrayList<String> texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Returns the first TextView, depth first, whose whole text equals text, or null; for a view
     * that is not a ViewGroup the loop condition is false at once, so only the text check applies.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Matches a TextView whose entire text equals text, then walks up from it to the first view
     * with a click listener, clicks that view and idles. If a match has no clickable ancestor, the
     * search goes on through the remaining children. Returns false when nothing was clicked.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            for (View v = view; v != null; v = (View) v.getParent()) {
                if (v.hasOnClickListeners()) {
                    v.performClick();
                    idle();
                    return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
