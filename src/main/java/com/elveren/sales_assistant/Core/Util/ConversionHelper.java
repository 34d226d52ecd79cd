/*
 * Rebuilds product-list state from stored orders and the shopping cart, and regroups flat product
 * and attribute lists for display. The copy and update methods load the lines of a sales order,
 * draft, quote or purchase order. They match those lines to catalog products by short name, and
 * usually by code as well, then write quantity and price back onto the same Product objects and
 * push each matched line to the cart as a one-element JSON array string. Other methods go the
 * opposite way: they read the sales or purchase cart and put quantity and rate back onto the
 * products. All collaborators and the configuration object are created once in the constructor and
 * shared by every method. Most list-updating methods catch any Exception, print it and return the
 * list as far as they got; two catch only JSONException.
 */
package com.elveren.sales_assistant.Core.Util;

import android.content.Context;
import android.util.Log;

import androidx.core.util.Pair;

import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.CustomerGroupPrice;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ProductCommission;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetMasterAttribute;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.ViewModel.PurchaseViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper Class to perform different kind of conversion between object type
 */


public class ConversionHelper {
    /**
     * Context handed to every collaborator built in the constructor; it is also used to build a
     * separate OrderViewModel for quote lookups.
     */
    Context context;
    /**
     * Database access for order and purchase order items, products by category, stock and
     * low-stock values, and commission rows.
     */
    DatabaseHandler objDatabaseHandler;
    /**
     * Shared cart that the copy, update and sync methods write to and read from;
     * setSelectedMulProductList and setSelectedProductList each build their own local cart from
     * MainActivity.instance instead.
     */
    ShoppingCart objShoppingCart;
    OrderViewModel objOrderViewModel;
    /**
     * Configuration object whose default-rate, sort-order and commission-enable flags decide
     * whether several methods below do anything and how they do it.
     */
    private SetGetConfig configurationData = null;
    FragmentHelper objFragmentHelper = null;
    private CustomerViewModel objCustomerViewModel;
    private ProductViewModel objProductViewModel;
    private PurchaseViewModel objPurchaseViewModel;

    /**
     * Builds every collaborator from the one context, so all methods of an instance share the same
     * cart, view models and configuration.
     */
    public ConversionHelper(Context context) {
        this.context = context;
        objDatabaseHandler = new DatabaseHandler(context);
        objOrderViewModel = new OrderViewModel(context);
        objShoppingCart = new ShoppingCart(context);
        objFragmentHelper = new FragmentHelper(context);
        configurationData = new SetGetConfig();
        objCustomerViewModel = new CustomerViewModel(context);
        // Replaces the empty SetGetConfig assigned two lines earlier with the configuration read
        // through FragmentHelper, which is why objFragmentHelper has to exist before this call.
        configurationData = objFragmentHelper.getConfigDataFromDB();
        objProductViewModel = new ProductViewModel(context);
        objPurchaseViewModel = new PurchaseViewModel(context);
    }

    /**
     * method to manage state of product in product list
     *
     * @param productArrayList
     * @return
     */
    public ArrayList<Product> setSelectedProductsForPurchaseCopyOrder(ArrayList<Product> productArrayList, String order_id, Integer id, Boolean isOrderUpdated, Boolean isDraftOrder) {
        // Copies a purchase order onto the catalog products and into the purchase cart. Each order
        // line is matched by trimmed, lower-cased short name only, so two products sharing a short
        // name both take the same line. A match sets orderQty and qty and, unless isOrderUpdated,
        // a cost price taken from the line's rate. A cart entry is pushed under
        // purchase_cart_item.
        try {
            ArrayList<Product> listUpdatedList = new ArrayList<>();
            // Order lines come from the purchase view model, keyed by order_id as the series and
            // id as the number; an empty result leaves every product untouched.
            ArrayList<OrderItem> productsArray = objPurchaseViewModel.getPurchaseOrderByItemId(order_id, id);

            Log.d("ab_orderID", "" + id);

            if (productsArray.size() > 0) {

                if (productsArray.size() > 0) {

                    for (int counter = 0; counter < productsArray.size(); counter++) {

                        for (int productCounter = 0; productCounter < productArrayList.size(); productCounter++) {

                            // The flag is checked for every pair but never changes within the
                            // loop, so when it is off no product is matched and the method returns
                            // the list unchanged.
                            if (configurationData.getDefaultRate()) {


                                if (productArrayList.get(productCounter).getShortName().trim().toLowerCase().equals(productsArray.get(counter).getOrderItem().trim().toLowerCase())) {

                                    JSONArray cart_item = new JSONArray();
                                    JSONObject cart = new JSONObject();

                                    productArrayList.get(productCounter).setOrderQty(productsArray.get(counter).getOrderQty());
                                    // Volume and weight scale by the ordered quantity; for example
                                    // a product volume of 0.5 with qty 4 stores total_volume 2.0.
                                    Double totalVolume = productArrayList.get(productCounter).getVolume().floatValue() * productsArray.get(counter).getOrderQty();
                                    cart.put("total_volume", totalVolume);
                                    cart.put("product_qty", productsArray.get(counter).getOrderQty());
                                    cart.put("product_ShortName", productsArray.get(counter).getOrderItem());
                                    cart.put("product_code", productsArray.get(counter).getProductCode());
                                    cart.put("unit_of_measurement", productsArray.get(counter).getUnitOfMeasurement());

                                    // When isOrderUpdated is set, the rate comes from the catalog
                                    // product and the amount is recomputed; otherwise the rate and
                                    // amount stored on the order line are reused. Commission
                                    // always comes from the order line.
                                    if (isOrderUpdated) {

                                        cart.put("product_rate", productArrayList.get(productCounter).getProductRate());
                                        // Example: qty 3 at a product rate of 12.5 gives 37.5,
                                        // stored as the string "37.5".
                                        double productAmount = productsArray.get(counter).getOrderQty() * productArrayList.get(productCounter).getProductRate().floatValue();
                                        cart.put("product_amount", String.valueOf(productAmount));
                                        cart.put("product_comm", productsArray.get(counter).getCommAmount());

                                    } else {

                                        // A null order rate is written as an empty string rather
                                        // than 0; the cart readers in this class turn an empty
                                        // rate back into 0.
                                        if (productsArray.get(counter).getRate() == null)
                                            cart.put("product_rate", "");

                                        else
                                            cart.put("product_rate", productsArray.get(counter).getRate());

                                        cart.put("product_amount", productsArray.get(counter).getAmount());
                                        cart.put("product_comm", productsArray.get(counter).getCommAmount());

                                    }

                                    Double totalWeight = productArrayList.get(productCounter).getWeight().floatValue() * productsArray.get(counter).getOrderQty();
                                    cart.put("total_weight", totalWeight);
                                    // Each entry is wrapped in a one-element array and serialised,
                                    // which is the form addCartItem receives everywhere in this
                                    // class.
                                    cart_item.put(cart);
                                    String cartItem = cart_item.toString();
                                    // qty mirrors the ordered quantity as a float; on the purchase
                                    // side the order rate goes to cost price, not to product rate.
                                    productArrayList.get(productCounter).setQty(productsArray.get(counter).getOrderQty().floatValue());
                                    if (!isOrderUpdated) {

                                        if (productsArray.get(counter).getRate() == null)
                                            productArrayList.get(productCounter).setCostPrice(0.0f);

                                        else
                                            productArrayList.get(productCounter).setCostPrice(productsArray.get(counter).getRate().floatValue());

                                    }
                                    // Called once per matching pair, so an order line that matches
                                    // two products is added to the cart twice.
                                    objShoppingCart.addCartItem(cartItem, "purchase_cart_item");
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception je) {
            // Any failure, for example a null volume, weight or short name, ends processing here;
            // products already updated keep their changes and the same list is returned.
            je.printStackTrace();

        }
        return productArrayList;
    }

    /**
     * method to manage state of product in product list
     *
     * @param productArrayList
     * @param order_id
     * @param id
     * @param isOrderUpdated
     * @param isDraftOrder
     * @return
     */
    public ArrayList<Product> setSelectedProductDetailsForCopyOrder(ArrayList<Product> productArrayList, String order_id, Integer id, Boolean isOrderUpdated, Boolean isDraftOrder, String listType) {
        // Sales-side counterpart of the purchase copy. It loads the lines of a quote, draft or
        // saved order and requires both the trimmed, lower-cased short name and the product code
        // to match. Each matched line goes to the cart chosen by listType. When the order is not
        // being updated, the product's own rate is replaced by the rate the order was placed at.
        try {
            ArrayList<Product> listUpdatedList = new ArrayList<>();
            ArrayList<OrderItem> productsArray;
            // Source choice: an order_id of "quote" (any case) reads quote lines by id alone;
            // otherwise isDraftOrder reads draft lines by id; only after that are saved order
            // lines read by series and id. A null order_id skips the quote check instead of
            // throwing.
            if (order_id != null && order_id.equalsIgnoreCase("quote")) {
                // The quote lookup uses a separately built OrderViewModel rather than the shared
                // one.
                OrderViewModel quoteViewModel = new OrderViewModel(context);
                productsArray = quoteViewModel.getQuotItemBYId(id);
            } else if (isDraftOrder) {

                productsArray = objOrderViewModel.getDraftItem(id);
            } else {

                productsArray = objDatabaseHandler.getOrderItemByID(order_id, id);
            }

            Log.d("ab_orderIDNo", "ab_orderIDSeries" + order_id + id);

            if (productsArray.size() > 0) {

                if (productsArray.size() > 0) {

                    for (int counter = 0; counter < productsArray.size(); counter++) {

                        for (int productCounter = 0; productCounter < productArrayList.size(); productCounter++) {

                            if (configurationData.getDefaultRate()) {


                                if (productArrayList.get(productCounter).getShortName().trim().toLowerCase().equals(productsArray.get(counter).getOrderItem().trim().toLowerCase())) {
                                    // Code is compared as well as name, so products that share a
                                    // short name stay apart here, unlike in the purchase copy.
                                    if (productArrayList.get(productCounter).getProductCode().trim().toLowerCase().equals(productsArray.get(counter).getProductCode().trim().toLowerCase())) {
                                        JSONArray cart_item = new JSONArray();
                                        JSONObject cart = new JSONObject();

                                        productArrayList.get(productCounter).setOrderQty(productsArray.get(counter).getOrderQty());
                                        Double totalVolume = productArrayList.get(productCounter).getVolume().floatValue() * productsArray.get(counter).getOrderQty();
                                        cart.put("total_volume", totalVolume);
                                        cart.put("product_qty", productsArray.get(counter).getOrderQty());
                                        cart.put("product_ShortName", productsArray.get(counter).getOrderItem());
                                        cart.put("product_code", productsArray.get(counter).getProductCode());
                                        cart.put("unit_of_measurement", productsArray.get(counter).getUnitOfMeasurement());

                                        // With isOrderUpdated the current catalog price is used:
                                        // the special price when it is non-null and non-zero, and
                                        // the product rate otherwise.
                                        if (isOrderUpdated) {

                                            if (productArrayList.get(productCounter).getSpecialPrice() == null || productArrayList.get(productCounter).getSpecialPrice() == 0 || productArrayList.get(productCounter).getSpecialPrice().equals("")) {
                                                cart.put("product_rate", productArrayList.get(productCounter).getProductRate());

                                            } else {
                                                cart.put("product_rate", productArrayList.get(productCounter).getSpecialPrice());

                                            }

                                            // Example: qty 3 with a special price of 9.0 gives
                                            // 27.0; with a special price of 0 and a rate of 10.0
                                            // it gives 30.0. The amount is stored as a string.
                                            double productAmount;
                                            if (productArrayList.get(productCounter).getSpecialPrice() == null || productArrayList.get(productCounter).getSpecialPrice() == 0 || productArrayList.get(productCounter).getSpecialPrice().equals("")) {
                                                productAmount = productsArray.get(counter).getOrderQty() * productArrayList.get(productCounter).getProductRate().floatValue();
                                            } else {
                                                productAmount = productsArray.get(counter).getOrderQty() * productArrayList.get(productCounter).getSpecialPrice().floatValue();

                                            }

                                            cart.put("product_amount", String.valueOf(productAmount));
                                            cart.put("product_comm", productsArray.get(counter).getCommAmount());

                                        } else {

                                            // This branch reads the line's orderRate and
                                            // orderAmount, not the rate and amount used by the
                                            // purchase copy; a null orderRate is written as an
                                            // empty string.
                                            if (productsArray.get(counter).getOrderRate() == null)
                                                cart.put("product_rate", "");

                                            else
                                                cart.put("product_rate", productsArray.get(counter).getOrderRate());

                                            cart.put("product_amount", productsArray.get(counter).getOrderAmount());
                                            cart.put("product_comm", productsArray.get(counter).getCommAmount());

                                        }

                                        Double totalWeight = productArrayList.get(productCounter).getWeight().floatValue() * productsArray.get(counter).getOrderQty();
                                        cart.put("total_weight", totalWeight);
                                        cart_item.put(cart);
                                        String cartItem = cart_item.toString();
                                        productArrayList.get(productCounter).setQty(productsArray.get(counter).getOrderQty().floatValue());
                                        // Only when the order is not being updated is the product
                                        // rate overwritten, set to the order rate or to 0 when
                                        // that rate is null.
                                        if (!isOrderUpdated) {

                                            if (productsArray.get(counter).getOrderRate() == null)
                                                productArrayList.get(productCounter).setProductRate(0.0f);

                                            else
                                                productArrayList.get(productCounter).setProductRate(productsArray.get(counter).getOrderRate().floatValue());

                                        }
                                        // Only the exact listType "Purchase Order (Without Rate)",
                                        // compared ignoring case, routes to the purchase cart;
                                        // every other value goes to cart_item. A null listType
                                        // throws, and the catch ends the method.
                                        if (listType.equalsIgnoreCase("Purchase Order (Without Rate)")) {
                                            objShoppingCart.addCartItem(cartItem, "purchase_cart_item");
                                        } else {
                                            objShoppingCart.addCartItem(cartItem, "cart_item");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception je) {
            je.printStackTrace();

        }
        return productArrayList;
    }

    /**
     * method to set the shopping cart item
     */
    public void setSalesShoppingCart() {
        // Rebuilds the temporary cart as a copy of the sales cart. The temporary cart is cleared
        // first, then each sales entry is re-wrapped as a one-element array and added. An entry
        // that cannot be read is printed and skipped while the rest are still copied, and an empty
        // sales cart leaves the temporary cart empty.
        objShoppingCart.clearTempShoppingCart();
        JSONArray objJsONArray = objShoppingCart.getSalesCartItem();
        if (objJsONArray.length() > 0) {

            for (int count = 0; count < objJsONArray.length(); count++) {


                try {
                    JSONArray cart_items = new JSONArray();
                    JSONObject objcart = objJsONArray.getJSONObject(count);

                    cart_items.put(objcart);
                    String cartItem = cart_items.toString();
                    objShoppingCart.addCartItemTemp(cartItem);

                } catch (Exception je) {
                    je.printStackTrace();

                }
            }
        }

    }

    /**
     * method to set the shopping cart item
     */
    public void setPurchaseShoppingCart() {
        // Same copy as setSalesShoppingCart, but taken from the purchase cart. Both methods clear
        // and fill the one temporary cart, so calling either replaces whatever the other left
        // there.
        objShoppingCart.clearTempShoppingCart();
        JSONArray objJsONArray = objShoppingCart.getPurchaseCartItem();


        if (objJsONArray.length() > 0) {

            for (int count = 0; count < objJsONArray.length(); count++) {


                try {
                    JSONArray cart_items = new JSONArray();
                    JSONObject objcart = objJsONArray.getJSONObject(count);

                    cart_items.put(objcart);
                    String cartItem = cart_items.toString();
                    objShoppingCart.addCartItemTemp(cartItem);

                } catch (Exception je) {
                    je.printStackTrace();

                }
            }
        }

    }

    /**
     * method to update the product item
     */
    public ArrayList<Product> updateListWithCartItems(ArrayList<Product> listUpdatedList) {
        // Restores qty and rate on each product from the first sales-cart entry whose short name
        // and code match, ignoring case. The cart is read again for every product, so the cost is
        // one cart read per product. Products with no matching entry keep their current qty and
        // rate.
        for (int count = 0; count < listUpdatedList.size(); count++) {

            String shortName = listUpdatedList.get(count).getShortName();
            String code = listUpdatedList.get(count).getProductCode();
            JSONArray objJsONArray = objShoppingCart.getSalesCartItem();

            for (int cartcount = 0; cartcount < objJsONArray.length(); cartcount++) {

                try {
                    JSONObject objcart = objJsONArray.getJSONObject(cartcount);
                    String productName = objcart.getString("product_ShortName");
                    String productQty = objcart.getString("product_qty");
                    String productRate = objcart.getString("product_rate");
                    String productCode = objcart.getString("product_code");

                    if (shortName.equalsIgnoreCase(productName) && code.equalsIgnoreCase(productCode)) {

                        // An empty or "0" quantity maps to 0; anything else must parse as a float,
                        // so "2.5" gives 2.5, and "0.0" goes through the parse and also gives 0.
                        if (productQty != null && !productQty.equals("") && !productQty.equals("0")) {

                            listUpdatedList.get(count).setQty(Float.parseFloat(productQty));

                        } else {

                            listUpdatedList.get(count).setQty(0.0f);
                        }

                        // The rate follows the same rule. A value that fails to parse throws; the
                        // per-entry catch prints it and the scan moves on to the next cart entry.
                        if (productRate != null && !productRate.equals("") && !productRate.equals("0")) {

                            listUpdatedList.get(count).setProductRate(Float.valueOf(productRate));

                        } else {

                            listUpdatedList.get(count).setProductRate(0.0f);
                        }

                        // Only the first match counts, so later duplicates in the cart are
                        // ignored.
                        break;
                    }
                } catch (Exception je) {
                    je.printStackTrace();

                }
            }
        }
        return listUpdatedList;
    }

    /**
     * method to update the product item
     */
    public ArrayList<Product> getUpdateListForPurchaseOrder(ArrayList<Product> listUpdatedList, String order_id, int id, Boolean isOrderUpdated, Boolean isDraftOrder) {
        // Walks the products rather than the order lines, so each product takes at most one
        // purchase order line: the first whose item name equals its short name exactly,
        // case-sensitive and without a code check. Matched products get qty, a cost price and a
        // purchase cart entry. Unmatched products are reset to qty 0 and cost 0. When the order
        // has no lines, the list is returned untouched.
        try {

            ArrayList<OrderItem> productsArray = new ArrayList<>();
            productsArray = objPurchaseViewModel.getPurchaseOrderByItemId(order_id, id);

            if (productsArray.size() > 0) {

                for (int count = 0; count < listUpdatedList.size(); count++) {

                    String shortName = listUpdatedList.get(count).getShortName();

                    Boolean isExist = false;

                    for (int cartCount = 0; cartCount < productsArray.size(); cartCount++) {

                        String productName = productsArray.get(cartCount).getOrderItem();

                        if (shortName.equals(productName)) {

                            listUpdatedList.get(count).setQty(productsArray.get(cartCount).getOrderQty().floatValue());
                            isExist = true;

                            JSONArray cart_item = new JSONArray();
                            JSONObject cart = new JSONObject();
                            cart.put("product_qty", productsArray.get(cartCount).getOrderQty());
                            cart.put("product_ShortName", productsArray.get(cartCount).getOrderItem());

                            // With isOrderUpdated, the cost price and cart rate are cleared and
                            // the amount is 0.0 times qty, stored as "0.0", so the copied lines
                            // start without prices while commission is still carried over.
                            if (isOrderUpdated) {
                                listUpdatedList.get(count).setCostPrice(0.0f);
                                cart.put("product_rate", "");
                                double productAmount = 0.0 * productsArray.get(cartCount).getOrderQty();
                                cart.put("product_amount", String.valueOf(productAmount));
                                cart.put("product_comm", productsArray.get(cartCount).getCommAmount());
                                Log.d("aa_comm_amount_copied", "" + productsArray.get(cartCount).getCommAmount());

                            } else {
                                // Otherwise the cost and rate come from the line's orderRate. A
                                // null orderRate throws here, and the outer catch stops processing
                                // for all remaining products.
                                listUpdatedList.get(count).setCostPrice(productsArray.get(cartCount).getOrderRate().floatValue());
                                cart.put("product_rate", productsArray.get(cartCount).getOrderRate());
                                cart.put("product_amount", productsArray.get(cartCount).getOrderAmount());
                                cart.put("product_comm", productsArray.get(cartCount).getCommAmount());
                                Log.d("aa_comm_amount_updated", "" + productsArray.get(cartCount).getCommAmount());

                            }

                            Log.d("aa_getOrderAmount", "" + productsArray.get(cartCount).getOrderAmount());
                            cart.put("product_code", productsArray.get(cartCount).getProductCode());
                            // Example: a weight of 2.5 with qty 4 stores total_weight 10.0; volume
                            // is scaled the same way.
                            Double totalWeight = listUpdatedList.get(count).getWeight().floatValue() * productsArray.get(cartCount).getOrderQty();
                            cart.put("total_weight", totalWeight);
                            Double totalVolume = listUpdatedList.get(count).getVolume().floatValue() * productsArray.get(cartCount).getOrderQty();
                            cart.put("total_volume", totalVolume);
                            cart.put("unit_of_measurement", productsArray.get(cartCount).getUnitOfMeasurement());
                            cart_item.put(cart);

                            String cartItem = cart_item.toString();
                            Log.d("aa_cartItem_updated", "" + cartItem);
                            objShoppingCart.addCartItem(cartItem, "purchase_cart_item");

                            // Stops at the first matching line, so each product adds at most one
                            // cart entry per call.
                            break;
                        }
                    }

                    // Products that are not in the order are zeroed, so no quantity or cost price
                    // from an earlier state stays on them.
                    if (!isExist) {

                        listUpdatedList.get(count).setQty(0.0f);
                        listUpdatedList.get(count).setCostPrice(0.0f);
                    }
                }
            }
        } catch (Exception je) {
            je.printStackTrace();

        }
        return listUpdatedList;
    }

    /**
     * Sales-side version of the purchase update. It loads quote, draft or saved order lines, then
     * for each product takes the first line whose item name and code match, ignoring case. Matched
     * products get qty, a product rate and a cart entry routed by listType. Unmatched products are
     * reset to qty 0 and rate 0. Nothing changes when no lines are found.
     */
    public ArrayList<Product> getUpdateList(ArrayList<Product> listUpdatedList, String order_id, int id, Boolean isOrderUpdated, Boolean isDraftOrder, String listType) {
        try {

            ArrayList<OrderItem> productsArray = new ArrayList<>();
            // A null order_id throws here into the catch, so the list comes back unchanged.
            if (order_id.equalsIgnoreCase("quote")){
                productsArray = objOrderViewModel.getQuotItemBYId(id);
            }else if (isDraftOrder) {

                productsArray = objOrderViewModel.getDraftItem(id);

            } else {
                productsArray = objDatabaseHandler.getOrderItemByID(order_id, id);
            }

            if (productsArray.size() > 0) {

                for (int count = 0; count < listUpdatedList.size(); count++) {

                    String shortName = listUpdatedList.get(count).getShortName();
                    String code = listUpdatedList.get(count).getProductCode();

                    Boolean isExist = false;

                    for (int cartCount = 0; cartCount < productsArray.size(); cartCount++) {

                        String productName = productsArray.get(cartCount).getOrderItem();
                        String productCode = productsArray.get(cartCount).getProductCode();
                        if (shortName.equalsIgnoreCase(productName) && code.equalsIgnoreCase(productCode)) {

                            listUpdatedList.get(count).setQty(productsArray.get(cartCount).getOrderQty().floatValue());
                            isExist = true;

                            JSONArray cart_item = new JSONArray();
                            JSONObject cart = new JSONObject();
                            cart.put("product_qty", productsArray.get(cartCount).getOrderQty());
                            cart.put("product_ShortName", productsArray.get(cartCount).getOrderItem());

                            // With isOrderUpdated, the product rate and cart rate are cleared and
                            // the amount is stored as "0.0"; qty and commission are kept.
                            if (isOrderUpdated) {
                                listUpdatedList.get(count).setProductRate(0.0f);
                                cart.put("product_rate", "");
                                double productAmount = 0.0 * productsArray.get(cartCount).getOrderQty();
                                cart.put("product_amount", String.valueOf(productAmount));
                                cart.put("product_comm", productsArray.get(cartCount).getCommAmount());
                                Log.d("aa_comm_amount_copied", "" + productsArray.get(cartCount).getCommAmount());

                            } else {
                                // Otherwise the line's orderRate and orderAmount are reused; a
                                // null orderRate throws, and the outer catch stops the remaining
                                // products.
                                listUpdatedList.get(count).setProductRate(productsArray.get(cartCount).getOrderRate().floatValue());
                                cart.put("product_rate", productsArray.get(cartCount).getOrderRate());
                                cart.put("product_amount", productsArray.get(cartCount).getOrderAmount());
                                cart.put("product_comm", productsArray.get(cartCount).getCommAmount());
                                Log.d("aa_comm_amount_updated", "" + productsArray.get(cartCount).getCommAmount());

                            }

                            Log.d("aa_getOrderAmount", "" + productsArray.get(cartCount).getOrderAmount());
                            cart.put("product_code", productsArray.get(cartCount).getProductCode());
                            Double totalWeight = listUpdatedList.get(count).getWeight().floatValue() * productsArray.get(cartCount).getOrderQty();
                            cart.put("total_weight", totalWeight);
                            Double totalVolume = listUpdatedList.get(count).getVolume().floatValue() * productsArray.get(cartCount).getOrderQty();
                            cart.put("total_volume", totalVolume);
                            cart.put("unit_of_measurement", productsArray.get(cartCount).getUnitOfMeasurement());
                            cart_item.put(cart);

                            String cartItem = cart_item.toString();
                            Log.d("aa_cartItem_updated", "" + cartItem);
                            // Same routing as the copy method: only "Purchase Order (Without
                            // Rate)", ignoring case, goes to purchase_cart_item.
                            if (listType.equalsIgnoreCase("Purchase Order (Without Rate)"))
                                objShoppingCart.addCartItem(cartItem, "purchase_cart_item");
                            else
                                objShoppingCart.addCartItem(cartItem, "cart_item");

                            break;
                        }
                    }

                    // Products absent from the order are reset to zero, like the purchase variant,
                    // but on product rate instead of cost price.
                    if (!isExist) {

                        listUpdatedList.get(count).setQty(0.0f);
                        listUpdatedList.get(count).setProductRate(0.0f);
                    }
                }
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
        return listUpdatedList;
    }

    /**
     * method to update the product item
     *
     * @param listUpdatedList
     * @return
     */
    public ArrayList<Product> getUpdateListForTaxProducts(ArrayList<Product> listUpdatedList, String order_id, int id, Boolean isOrderUpdated) {
        // Restores qty and rate from the sales cart onto every product, matching short name and
        // code while ignoring case. Unlike updateListWithCartItems, it zeroes both values for
        // products that have no entry. The cart is read once, before the loops.
        try {

            JSONArray objJsonArray = objShoppingCart.getSalesCartItem();
            for (int count = 0; count < listUpdatedList.size(); count++) {

                String shortName = listUpdatedList.get(count).getShortName();
                String code = listUpdatedList.get(count).getProductCode();
                Boolean isExist = false;

                for (int cartCount = 0; cartCount < objJsonArray.length(); cartCount++) {

                    // getString throws when a key is missing. Because the only catch sits outside
                    // both loops, one malformed entry ends the whole pass and leaves later
                    // products untouched.
                    JSONObject objcart = objJsonArray.getJSONObject(cartCount);
                    String productName = objcart.getString("product_ShortName");
                    String productCode = objcart.getString("product_code");

                    if (shortName.equalsIgnoreCase(productName) && productCode.equalsIgnoreCase(code)) {
                        // The quantity is parsed as a double and narrowed to float, so "3" gives
                        // 3.0.
                        listUpdatedList.get(count).setQty((float) Double.parseDouble(objcart.getString("product_qty")));
                        isExist = true;
                        JSONArray cart_item = new JSONArray();
                        JSONObject cart = new JSONObject();

                        // An empty rate becomes 0 whether or not the order is updated; any other
                        // rate must parse as a number.
                        if (isOrderUpdated) {

                            if (objcart.getString("product_rate").equals("")) {

                                listUpdatedList.get(count).setProductRate(0.0f);
                            } else {

                                listUpdatedList.get(count).setProductRate(Float.valueOf(objcart.getString("product_rate")));

                            }
                        } else {
                            listUpdatedList.get(count).setProductRate(objcart.getString("product_rate").equals("") ? 0.0f : Float.valueOf(objcart.getString("product_rate")));

                        }
                        break;
                    }
                }

                if (!isExist) {
                    listUpdatedList.get(count).setQty(0.0f);
                    listUpdatedList.get(count).setProductRate(0.0f);
                }
            }
        } catch (Exception je) {
            je.printStackTrace();

        }
        return listUpdatedList;
    }

    /**
     * method to manage state of product in product list for order update
     *
     * @param productArrayList list of product from product table
     * @param seriesList       order id series of each order
     * @param idList           order ids
     * @param isNewOrder
     * @return
     */
    public ArrayList<Product> setSelectedMulProductList(ArrayList<Product> productArrayList, ArrayList<String> seriesList, ArrayList<Integer> idList, Boolean isNewOrder) {
        // Merges several orders into one selection. For each series and id pair, the order's lines
        // are loaded and matched to products by short name and code, ignoring case. Quantities add
        // up across lines and orders instead of being replaced. Each matched line is sent
        // separately to addCartMulItem. seriesList is read at the same index as idList, so it must
        // be at least as long, or an IndexOutOfBoundsException reaches the caller.
        try {
            // A local cart built from MainActivity.instance shadows the shared field inside this
            // method.
            ShoppingCart objShoppingCart = new ShoppingCart(MainActivity.instance);
            ArrayList<Product> listUpdatedList = new ArrayList<>();
            for (int rowCounter = 0; rowCounter < idList.size(); rowCounter++) {

                ArrayList<OrderItem> orderProductsList = objOrderViewModel.getOrderItems(seriesList.get(rowCounter), idList.get(rowCounter));

                if (orderProductsList.size() > 0) {

                    if (orderProductsList.size() > 0) {
                        for (int counter = 0; counter < orderProductsList.size(); counter++) {

                            for (int productCounter = 0; productCounter < productArrayList.size(); productCounter++) {

                                if (productArrayList.get(productCounter).getShortName().equalsIgnoreCase(orderProductsList.get(counter).getOrderItem())) {
                                    if (productArrayList.get(productCounter).getProductCode().equalsIgnoreCase(orderProductsList.get(counter).getProductCode())) {

                                        JSONArray cart_item = new JSONArray();
                                        JSONObject cart = new JSONObject();
                                        cart.put("product_qty", orderProductsList.get(counter).getOrderQty());
                                        cart.put("product_ShortName", orderProductsList.get(counter).getOrderItem());
                                        cart.put("product_code", orderProductsList.get(counter).getProductCode());
                                        Log.d("OrderProductDefined", "" + orderProductsList.get(counter).getProductDefined());
                                        // The defined value is always written empty here, whereas
                                        // setSelectedProductList copies it from the order line.
                                        cart.put("defined", "");
                                        // A null rate or amount is written as the string "0" here,
                                        // unlike the copy methods, which write an empty rate.
                                        if (orderProductsList.get(counter).getRate() == null) {
                                            cart.put("product_rate", "0");
                                        } else {
                                            cart.put("product_rate", orderProductsList.get(counter).getRate());

                                        }

                                        if (orderProductsList.get(counter).getAmount() == null) {
                                            cart.put("product_amount", "0");
                                        } else {
                                            cart.put("product_amount", String.valueOf(orderProductsList.get(counter).getAmount()));
                                        }
                                        // Cost price takes the order rate only when isNewOrder is
                                        // false and a rate exists; across several orders, the last
                                        // matching line processed decides it.
                                        if (!isNewOrder && orderProductsList.get(counter).getRate() != null) {
                                            productArrayList.get(productCounter).setCostPrice(orderProductsList.get(counter).getRate().floatValue());
                                        }
                                        // Example: a product holding qty 0 that appears with 2 in
                                        // the first order and 3 in the second ends at 5. The sum
                                        // starts from whatever qty the product already held.
                                        productArrayList.get(productCounter).setQty(productArrayList.get(productCounter).getQty() + Float.parseFloat(String.valueOf(orderProductsList.get(counter).getOrderQty())));
                                        Double totalWeight = productArrayList.get(productCounter).getWeight().floatValue() * orderProductsList.get(counter).getOrderQty();
                                        cart.put("total_weight", totalWeight);
                                        Double totalVolume = productArrayList.get(productCounter).getVolume().floatValue() * orderProductsList.get(counter).getOrderQty();
                                        cart.put("total_volume", totalVolume);
                                        cart.put("unit_of_measurement", orderProductsList.get(counter).getUnitOfMeasurement());
                                        cart_item.put(cart);
                                        String cartItem = cart_item.toString();

                                        Log.d("cartItem", "" + cartItem);
                                        objShoppingCart.addCartMulItem(cartItem);


                                    }

                                }

                            }
                        }
                    }
                }
            }


        } catch (JSONException je) {
            // Only JSONException is caught here, so a null field on a product or order line throws
            // out to the caller.
            je.printStackTrace();

        }
        return productArrayList;
    }

    /**
     * method to manage state of product in product list for order update
     *
     * @param productArrayList      list of product from product table
     * @param purchaseOrderIdSeries order id series of the purchase order
     * @param orderId               id of the purchase order
     * @param isOrderUpdated
     * @return
     */
    public ArrayList<Product> setSelectedProductList(ArrayList<Product> productArrayList, String purchaseOrderIdSeries, Integer orderId, Boolean isOrderUpdated) {
        // Loads one purchase order's lines through the database handler. For each product whose
        // short name equals a line's item exactly (case-sensitive, code not checked), it pushes an
        // entry under purchase_cart_item. Unlike the other copy methods it does not set the
        // product's qty; only the cost price may change.
        try {
            ShoppingCart objShoppingCart = new ShoppingCart(MainActivity.instance);
            ArrayList<Product> listUpdatedList = new ArrayList<>();
            ArrayList<OrderItem> orderProductsList = objDatabaseHandler.getPurchaseOrderItemByID(purchaseOrderIdSeries, orderId);

            if (orderProductsList.size() > 0) {

                if (orderProductsList.size() > 0) {
                    for (int counter = 0; counter < orderProductsList.size(); counter++) {
                        for (int productCounter = 0; productCounter < productArrayList.size(); productCounter++) {
                            if (productArrayList.get(productCounter).getShortName().equals(orderProductsList.get(counter).getOrderItem())) {
                                JSONArray cart_item = new JSONArray();
                                JSONObject cart = new JSONObject();
                                cart.put("product_qty", orderProductsList.get(counter).getOrderQty());
                                cart.put("product_ShortName", orderProductsList.get(counter).getOrderItem());
                                cart.put("product_code", orderProductsList.get(counter).getProductCode());

                                Log.d("OrderProductDefined", "" + orderProductsList.get(counter).getProductDefined());

                                // The line's defined value is carried into the cart entry as it
                                // is.
                                cart.put("defined", orderProductsList.get(counter).getProductDefined());


                                if (orderProductsList.get(counter).getRate() == null) {
                                    cart.put("product_rate", "0");
                                } else {
                                    cart.put("product_rate", orderProductsList.get(counter).getRate());

                                }
                                if (orderProductsList.get(counter).getAmount() == null) {
                                    cart.put("product_amount", "0");
                                } else {
                                    cart.put("product_amount", String.valueOf(orderProductsList.get(counter).getAmount()));
                                }

                                // Cost price takes the order rate only when the order is not being
                                // updated and the rate is non-null; otherwise the product's cost
                                // price is left as it was.
                                if (!isOrderUpdated && orderProductsList.get(counter).getRate() != null) {

                                    productArrayList.get(productCounter).setCostPrice(orderProductsList.get(counter).getRate().floatValue());
                                }
                                Double totalWeight = productArrayList.get(productCounter).getWeight().floatValue() * orderProductsList.get(counter).getOrderQty();
                                cart.put("total_weight", totalWeight);
                                Double totalVolume = productArrayList.get(productCounter).getVolume().floatValue() * orderProductsList.get(counter).getOrderQty();
                                cart.put("total_volume", totalVolume);
                                cart.put("unit_of_measurement", orderProductsList.get(counter).getUnitOfMeasurement());
                                cart_item.put(cart);
                                String cartItem = cart_item.toString();

                                Log.d("cartItem", "" + cartItem);
                                objShoppingCart.addCartItem(cartItem, "purchase_cart_item");
                            }
                        }
                    }
                }
            }


        } catch (JSONException je) {
            // As in the multi-order version, only JSONException is caught, and other runtime
            // exceptions reach the caller.
            je.printStackTrace();

        }
        return productArrayList;
    }

    /**
     * method to manage state of product in product list for order update
     *
     * @param productArrayList list of product from product table
     * @param shortName        product short name
     * @param code             product code
     * @return
     */
    public ArrayList<Product> setSelectedProductsForSalesProductList(ArrayList<Product> productArrayList, String shortName, String code) {
        // Syncs the product list with the sales cart after one product, named by shortName and
        // code, has changed. When the cart has entries and the default-rate flag is on, every
        // product with a matching entry takes that entry's qty (if non-empty), unit and rate. When
        // the cart is empty, only the named product is touched and its rate is taken from its
        // default rate. A blank shortName or code leaves the named product alone.
        try {
            JSONArray productsArray = objShoppingCart.getSalesCartItem();
            if (productsArray.length() > 0) {
                if (productsArray.length() > 0) {

                    for (int counter = 0; counter < productsArray.length(); counter++) {

                        for (int productCounter = 0; productCounter < productArrayList.size(); productCounter++) {

                            // With the flag off, the whole cart branch changes nothing.
                            if (configurationData.getDefaultRate()) {
                                try {
                                    Boolean isExits = false;
                                    JSONObject cartObj = productsArray.getJSONObject(counter);
                                    if (productArrayList.get(productCounter).getShortName().equalsIgnoreCase(cartObj.getString("product_ShortName"))) {
                                        if (productArrayList.get(productCounter).getProductCode().equalsIgnoreCase(cartObj.getString("product_code"))) {

                                            isExits = true;

                                            // An empty qty leaves the product's qty as it was. A
                                            // non-numeric qty throws NumberFormatException, which
                                            // only the outer catch handles, so the whole pass
                                            // ends.
                                            if (!cartObj.getString("product_qty").equals("")) {
                                                productArrayList.get(productCounter).setQty(Float.parseFloat(cartObj.getString("product_qty")));
                                            }
                                            productArrayList.get(productCounter).setUnitOfMeasurement(cartObj.getString("unit_of_measurement"));
                                            // An empty rate becomes 0; any other value is parsed
                                            // from the cart entry.
                                            if (cartObj.getString("product_rate").equals("")) {
                                                productArrayList.get(productCounter).setProductRate(0.0f);
                                            } else {
                                                productArrayList.get(productCounter).setProductRate(Float.parseFloat(cartObj.getString("product_rate")));
                                            }
                                        }
                                    }

                                    // This branch runs for the given product only when it has no
                                    // entry in the cart at all, and it picks the rate by looking at
                                    // the current entry's rate. The last entry processed decides the
                                    // product's final rate.
                                    if (!isExits) {
                                        if (productArrayList.get(productCounter).getShortName().equalsIgnoreCase(shortName)) {
                                            if (productArrayList.get(productCounter).getProductCode().equalsIgnoreCase(code) && !isInCart(productsArray, productArrayList.get(productCounter))) {
                                                if (!shortName.equals("") && !code.equals(""))
                                                    if (cartObj.getString("product_rate").equals("")) {
                                                        productArrayList.get(productCounter).setProductRate(0.0f);
                                                    } else {
                                                        productArrayList.get(productCounter).setProductRate(productArrayList.get(productCounter).getDefaultRate());
                                                    }
                                            }
                                        }
                                    }


                                } catch (JSONException je) {
                                    je.printStackTrace();

                                }
                            }
                        }


                    }
                }
            } else {

                // Empty cart: only the product whose short name and code match (ignoring case) is
                // considered, and only when both arguments are non-empty.
                if (productArrayList.size() > 0) {

                    for (int count = 0; count < productArrayList.size(); count++) {

                        if (!shortName.equals("") && !code.equals(""))
                            if (productArrayList.get(count).getShortName().equalsIgnoreCase(shortName)) {
                                if (productArrayList.get(count).getProductCode().equalsIgnoreCase(code)) {
                                    if (productArrayList.get(count).getProductRate().equals("")) {
                                        productArrayList.get(count).setProductRate(0.0f);
                                    } else {
                                        productArrayList.get(count).setProductRate(productArrayList.get(count).getDefaultRate());
                                    }
                                }
                            }

                    }

                }

            }

        } catch (Exception je) {
            je.printStackTrace();

        }
        return productArrayList;
    }

    /**
     * method to manage state of product in product list for order update
     *
     * @param productArrayList list of product from product table
     * @param shortName        product short name
     * @param code             product code
     * @return
     */
    public ArrayList<Product> setSelectedProductsForPurchaseProductList(ArrayList<Product> productArrayList, String shortName, String code) {
        // Purchase-cart twin of the sales method above. It has the same flag gate, matching,
        // parsing and reset rules, and differs only in reading the purchase cart.
        try {
            JSONArray productsArray = objShoppingCart.getPurchaseCartItem();
            if (productsArray.length() > 0) {
                if (productsArray.length() > 0) {

                    for (int counter = 0; counter < productsArray.length(); counter++) {

                        for (int productCounter = 0; productCounter < productArrayList.size(); productCounter++) {

                            if (configurationData.getDefaultRate()) {
                                try {
                                    Boolean isExits = false;
                                    JSONObject cartObj = productsArray.getJSONObject(counter);
                                    if (productArrayList.get(productCounter).getShortName().equalsIgnoreCase(cartObj.getString("product_ShortName")))
                                        if (productArrayList.get(productCounter).getProductCode().equalsIgnoreCase(cartObj.getString("product_code"))) {
                                            isExits = true;

                                            // Same parsing rules as the sales version: an empty
                                            // qty is kept, an empty rate becomes 0, and a
                                            // malformed number ends the pass through the outer
                                            // catch.
                                            if (!cartObj.getString("product_qty").equals("")) {
                                                productArrayList.get(productCounter).setQty(Float.parseFloat(cartObj.getString("product_qty")));
                                            }
                                            productArrayList.get(productCounter).setUnitOfMeasurement(cartObj.getString("unit_of_measurement"));
                                            if (cartObj.getString("product_rate").equals("")) {
                                                productArrayList.get(productCounter).setProductRate(0.0f);
                                            } else {
                                                productArrayList.get(productCounter).setProductRate(Float.parseFloat(cartObj.getString("product_rate")));

                                            }
                                        }

                                    // As in the sales version, the named product is reset only
                                    // when it has no entry in the cart at all.
                                    if (!isExits) {
                                        if (productArrayList.get(productCounter).getShortName().equalsIgnoreCase(shortName))
                                            if (productArrayList.get(productCounter).getProductCode().equalsIgnoreCase(code) && !isInCart(productsArray, productArrayList.get(productCounter))) {
                                                if (!shortName.equals("") && !code.equals(""))
                                                    if (cartObj.getString("product_rate").equals("")) {
                                                        productArrayList.get(productCounter).setProductRate(0.0f);
                                                    } else {
                                                        productArrayList.get(productCounter).setProductRate(productArrayList.get(productCounter).getDefaultRate());
                                                    }
                                            }
                                    }


                                } catch (JSONException je) {
                                    je.printStackTrace();

                                }
                            }
                        }


                    }

                }
            } else {

                // Empty purchase cart: the named product's rate is taken from its default rate, as
                // in the sales version.
                if (productArrayList.size() > 0) {

                    for (int count = 0; count < productArrayList.size(); count++) {

                        if (!shortName.equals("") && !code.equals(""))
                            if (productArrayList.get(count).getShortName().equalsIgnoreCase(shortName))
                                if (productArrayList.get(count).getProductCode().equalsIgnoreCase(code)) {
                                    if (productArrayList.get(count).getProductRate().equals("")) {
                                        productArrayList.get(count).setProductRate(0.0f);
                                    } else {
                                        productArrayList.get(count).setProductRate(productArrayList.get(count).getDefaultRate());
                                    }
                                }


                    }

                }

            }

        } catch (Exception je) {
            je.printStackTrace();

        }
        return productArrayList;
    }

    /**
     * method to manage state of product in product list for order update
     *
     * @param productArrayList list of product from product table
     * @return
     */
    public ArrayList<Product> setSelectedProductsForSalesProductList(ArrayList<Product> productArrayList) {
        // Narrower form of the sales sync with no named product to reset: it copies qty, unit and
        // rate from each matching sales-cart entry onto the products. It has the same default-rate
        // gate, so an empty cart or an unset flag leaves the list unchanged. Cart entries drive
        // the outer loop, so when several entries match one product, the last one wins.
        try {
            JSONArray productsArray = objShoppingCart.getSalesCartItem();
            if (productsArray.length() > 0) {
                if (productsArray.length() > 0) {

                    for (int counter = 0; counter < productsArray.length(); counter++) {

                        for (int productCounter = 0; productCounter < productArrayList.size(); productCounter++) {

                            if (configurationData.getDefaultRate()) {
                                try {

                                    JSONObject cartObj = productsArray.getJSONObject(counter);
                                    if (productArrayList.get(productCounter).getShortName().equalsIgnoreCase(cartObj.getString("product_ShortName"))) {
                                        if (productArrayList.get(productCounter).getProductCode().equalsIgnoreCase(cartObj.getString("product_code"))) {

                                            if (!cartObj.getString("product_qty").equals("")) {
                                                productArrayList.get(productCounter).setQty(Float.parseFloat(cartObj.getString("product_qty")));
                                            }
                                            productArrayList.get(productCounter).setUnitOfMeasurement(cartObj.getString("unit_of_measurement"));
                                            if (cartObj.getString("product_rate").equals("")) {
                                                productArrayList.get(productCounter).setProductRate(0.0f);
                                            } else {
                                                productArrayList.get(productCounter).setProductRate(Float.parseFloat(cartObj.getString("product_rate")));
                                            }
                                        }
                                    }

                                } catch (JSONException je) {
                                    je.printStackTrace();

                                }
                            }
                        }


                    }
                }
            }

        } catch (Exception je) {
            je.printStackTrace();

        }
        return productArrayList;
    }

    /**
     * @param listUpdatedList
     * @return
     */
    public ArrayList<Product> getUpdateListForDefaultProduct(ArrayList<Product> listUpdatedList) {
        // Copies qty and rate from the first matching sales-cart entry (short name and code, case
        // ignored) onto each product, turning empty strings into 0. Unlike the flag-gated sync
        // methods, it runs regardless of configuration. Products without an entry keep their
        // values. A missing key or a bad number ends the pass through the single outer catch.
        try {

            JSONArray productsArray = objShoppingCart.getSalesCartItem();
            if (productsArray.length() > 0) {
                for (int count = 0; count < listUpdatedList.size(); count++) {

                    String shortName = listUpdatedList.get(count).getShortName();
                    String code = listUpdatedList.get(count).getProductCode();

                    Boolean isExist = false;
                    for (int cartCount = 0; cartCount < productsArray.length(); cartCount++) {

                        JSONObject cartObj = productsArray.getJSONObject(cartCount);
                        String productName = cartObj.getString("product_ShortName");
                        String productCode = cartObj.getString("product_code");

                        if (shortName.equalsIgnoreCase(productName)) {
                            if (productCode.equalsIgnoreCase(code)) {

                                if (!cartObj.getString("product_qty").equals("")) {
                                    listUpdatedList.get(count).setQty(Float.parseFloat(cartObj.getString("product_qty")));
                                } else {

                                    listUpdatedList.get(count).setQty(0.0f);
                                }

                                if (!cartObj.getString("product_rate").equals("")) {
                                    listUpdatedList.get(count).setProductRate(Float.parseFloat(cartObj.getString("product_rate")));
                                } else {

                                    listUpdatedList.get(count).setProductRate(0.0f);
                                }
                                isExist = true;
                                // First match wins; later duplicate entries are not read.
                                break;
                            }
                        }
                    }

                    if (!isExist) {

                    }
                }
            }
        } catch (Exception je) {
            je.printStackTrace();

        }
        return listUpdatedList;
    }

    /**
     * method to get the formated
     *
     * @return
     */
    public Pair<ArrayList<Product>, ArrayList<Stock>> getFormatedArrayList(ArrayList<Product> productArrayList, Boolean isProductPage) {
        // Builds the display list grouped by category. The passed products only supply distinct
        // category names; the products themselves are fetched again from the database for each
        // category. For the product page, the result is a header row per category followed by that
        // category's products. Otherwise each product gets stock, tier prices and commission, and
        // a parallel Stock list is filled. The Pair holds the product list first and the stock
        // list second.
        ArrayList<Product> productList = new ArrayList<>();
        ArrayList<String> categoryList = new ArrayList<>();
        ArrayList<Stock> stockList = new ArrayList<>();
        for (int count = 0; count < productArrayList.size(); count++) {
            String categoryName = productArrayList.get(count).getCatgoryName().trim();
            // A name is added only when it differs from the previous row's name and is not already
            // listed ignoring case, so the first spelling wins: Tea, Tea, Coffee, tea yields [Tea,
            // Coffee]. The first row is added without checks. A null category name throws, and
            // nothing in this method catches it.
            if (count != 0) {
                if (!categoryName.equals(productArrayList.get(count - 1).getCatgoryName().trim())) {
                    if (!checkIfExist(productArrayList.get(count).getCatgoryName().trim(), categoryList)) {
                        categoryList.add(productArrayList.get(count).getCatgoryName().trim());
                    }
                }
            } else {
                categoryList.add(productArrayList.get(count).getCatgoryName().trim());
            }

        }

        for (int counter = 0; counter < categoryList.size(); counter++) {
            String categoryNames = categoryList.get(counter).trim();
            Boolean isSortOrder = true;
            // The sort-order flag only chooses the second argument of the category query; both
            // branches then build the list the same way.
            if (configurationData.getProductBySortOrder().equals(true)) {
                ArrayList<Product> resultList = objDatabaseHandler.getProductByCategoryName(categoryNames, true);

                if (isProductPage) {
                    getProductwithCategoryList(productList, resultList);
                } else {
                    getProductList(productList, resultList, stockList);
                }

            } else {
                ArrayList<Product> resultList = objDatabaseHandler.getProductByCategoryName(categoryNames, false);

                if (isProductPage) {
                    getProductwithCategoryList(productList, resultList);
                } else {
                    getProductList(productList, resultList, stockList);
                }
            }

        }
        return new Pair(productList, stockList);
    }

    /**
     * method to add the categories
     *
     * @param productList
     * @param resultList
     */
    private void getProductwithCategoryList(ArrayList<Product> productList, ArrayList<Product> resultList) {

        // Adds one synthetic Product flagged as a category header that carries only the category
        // name, then the query results with the header flag cleared. The result objects themselves
        // are added, so the flag change is visible through resultList too. An empty result adds no
        // header.
        for (int counter = 0; counter < resultList.size(); counter++) {
            if (counter == 0) {
                Product objProduct = resultList.get(counter);
                Product objProducts = new Product();
                objProducts.setCategoryHeader(true);
                objProducts.setCatgoryName(objProduct.getCatgoryName());
                productList.add(objProducts);
                objProduct.setCategoryHeader(false);
                productList.add(objProduct);
            } else {
                Product objProduct = resultList.get(counter);
                objProduct.setCategoryHeader(false);
                productList.add(objProduct);
            }
        }

    }

    /**
     * method to check if the list already exists
     *
     * @param catgory
     * @param categoryList
     * @return
     */
    private Boolean checkIfExist(String catgory, ArrayList<String> categoryList) {
        // Linear, case-insensitive membership test. List entries are trimmed and lower-cased, but
        // the argument is only lower-cased, so callers pass names that are already trimmed.
        Boolean isExist = false;
        for (int counter = 0; counter < categoryList.size(); counter++) {
            String categoryName = categoryList.get(counter).toLowerCase().trim();
            if (categoryName.equals(catgory.toLowerCase())) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    /**
     * Tells whether any cart entry carries the product's short name and code, ignoring case. The
     * opt accessors make entries that are not objects, or that lack a key, count as non-matching
     * instead of throwing; a missing key reads as an empty string.
     */
    private boolean isInCart(JSONArray cartArray, Product product) {
        for (int index = 0; index < cartArray.length(); index++) {
            JSONObject cartObj = cartArray.optJSONObject(index);
            if (cartObj != null && product.getShortName().equalsIgnoreCase(cartObj.optString("product_ShortName")) && product.getProductCode().equalsIgnoreCase(cartObj.optString("product_code")))
                return true;
        }
        return false;
    }

    /**
     * method to craete the list
     *
     * @param productList
     * @param resultList
     */
    private void getProductList(ArrayList<Product> productList, ArrayList<Product> resultList, ArrayList<Stock> stockList) {

        // Commission rows are counted once per call; per-product commission lookups happen only
        // when that count is positive and the commission-enable flag is on.
        Integer commissionProductSize = objDatabaseHandler.getallCommissionCount();

        for (int counter = 0; counter < resultList.size(); counter++) {
            // Stock is recorded for every product, and setStockList also writes the value onto the
            // product. Because no header rows are added on this path, the stock list and product
            // list stay aligned by index.
            setStockList(resultList.get(counter), stockList);
            Product objProduct = new Product();
            // objProduct is the query result itself, so every change below lands on the object
            // held in resultList.
            objProduct = resultList.get(counter);
            // Keeps the current product rate as the default rate; the sync methods later take a
            // product's rate from this value when it has no cart entry.
            objProduct.setDefaultRate(resultList.get(counter).getProductRate());
            objProduct.setSpecialPrice(resultList.get(counter).getSpecialPrice());

            ArrayList<CustomerGroupPrice> customerGroupPrices = new ArrayList<>();
            customerGroupPrices = objProductViewModel.getTierPriceList(resultList.get(counter).getProductCode());

            objProduct.setCustomerGroupPrices(customerGroupPrices);

            if (commissionProductSize > 0 && configurationData.getCommissionEnable()) {

                // setProductCommission returns the same object with its commission fields filled
                // from the first matching commission row.
                objProduct = setProductCommission(resultList.get(counter));

            }
            // Only the first product of each category keeps its category name; the rest get an
            // empty name, so the list shows the name once per group.
            if (counter == 0) {

                objProduct.setProductRate(objProduct.getProductRate());
                productList.add(objProduct);
            } else {
                objProduct.setProductRate(objProduct.getProductRate());
                objProduct.setCatgoryName("");
                productList.add(objProduct);
            }

        }
    }

    /**
     * method to set commission value
     *
     * @param product
     * @return
     */
    private Product setProductCommission(Product product) {
        // Skipped when the code is null or empty. Otherwise commission is looked up by short name
        // and code, and only the first row's value, status and type are used. No rows leaves the
        // commission fields unchanged.
        if (product.getProductCode() != null && !product.getProductCode().equals("")) {
            ArrayList<ProductCommission> productCommissionList = objDatabaseHandler.getCommissionValueFromTable(product.getShortName(), product.getProductCode());

            if (productCommissionList.size() > 0) {
                product.setProductComm(productCommissionList.get(0).getCommValue());
                product.setCommStatus(productCommissionList.get(0).getStatus());
                product.setCommType(productCommissionList.get(0).getCommType());
            }
        }

        return product;
    }

    /**
     * method to set stock value
     *
     * @param product
     * @param stockList
     */
    private void setStockList(Product product, ArrayList<Stock> stockList) {
        // Stock and low-stock quantities are both looked up by code and short name. The Stock row
        // copies the product's code and name so the parallel list identifies each entry.
        Stock objStock = new Stock();
        objStock.setCode(product.getProductCode());
        objStock.setName(product.getShortName());
        Double stockValue = objDatabaseHandler.getStockValue(product.getProductCode(), product.getShortName());
        Double lowStockQty = objDatabaseHandler.getLowStockValue(product.getProductCode(), product.getShortName());
        objStock.setLowStockQty(lowStockQty);
        objStock.setStockValue(stockValue);
        product.setStockValue(stockValue);
        stockList.add(objStock);
    }

    /**
     * arrange master attribute list as key group value
     *
     * @param attributeList
     * @param attribute
     * @return
     */
    public ArrayList<SetGetMasterAttribute> formatMasterAttributes(ArrayList<SetGetMasterAttribute> attributeList, String attribute) {
        // Groups master attributes by key group for display. It collects distinct group names the
        // same way as the category grouping, but compares neighbours in lower case. The passed
        // list only supplies the group names; each group's rows are fetched again through
        // getKeysByKeyGroup and emitted as a header row followed by its attributes.
        ArrayList<SetGetMasterAttribute> attributes = new ArrayList<>();
        ArrayList<String> keyGroupList = new ArrayList<>();
        for (int count = 0; count < attributeList.size(); count++) {
            String categoryName = attributeList.get(count).getKeyGroup().trim().toLowerCase();
            if (count != 0) {
                if (!categoryName.equals(attributeList.get(count - 1).getKeyGroup().trim().toLowerCase())) {
                    if (!checkIfExist(attributeList.get(count).getKeyGroup().trim().toLowerCase(), keyGroupList)) {
                        keyGroupList.add(attributeList.get(count).getKeyGroup().trim());
                    }
                }
            } else {
                keyGroupList.add(attributeList.get(count).getKeyGroup().trim());
            }
        }

        // One full master-attribute fetch happens for each key group.
        for (int counter = 0; counter < keyGroupList.size(); counter++) {
            String keyGroup = keyGroupList.get(counter).trim();
            ArrayList<SetGetMasterAttribute> attributeResult = getKeysByKeyGroup(keyGroup, attribute);
            getKeywithKeyGroupList(attributes, attributeResult);
        }
        return attributes;
    }

    /**
     * returns key with key group
     *
     * @param keyGroup
     * @param attribute
     * @return
     */
    private ArrayList<SetGetMasterAttribute> getKeysByKeyGroup(String keyGroup, String attribute) {
        // attribute selects the source, "customerAttribute" or "productAttribute" in exact case.
        // Any other value leaves the list empty, so that group contributes no rows. A null
        // attribute makes the switch throw.
        ArrayList<SetGetMasterAttribute> mastesrAttributes = new ArrayList<>();
        switch (attribute) {
            case "customerAttribute":
                mastesrAttributes = objCustomerViewModel.getMasterAttributes();
                break;
            case "productAttribute":
                mastesrAttributes = objProductViewModel.getMasterAttributes();
                break;

        }
        ArrayList<SetGetMasterAttribute> attributeList = new ArrayList<>();
        for (int count = 0; count < mastesrAttributes.size(); count++) {
            // Both sides are trimmed and lower-cased before comparing, so a group stored as "
            // Sizes" matches "sizes".
            if (mastesrAttributes.get(count).getKeyGroup().trim().toLowerCase().equals(keyGroup.trim().toLowerCase())) {
                SetGetMasterAttribute setGetMasterAttribute = new SetGetMasterAttribute();
                setGetMasterAttribute = mastesrAttributes.get(count);
                attributeList.add(setGetMasterAttribute);
            }
        }
        return attributeList;
    }

    /**
     * method to add the categories
     *
     * @param attributes
     * @param attributeList
     */
    private void getKeywithKeyGroupList(ArrayList<SetGetMasterAttribute> attributes, ArrayList<SetGetMasterAttribute> attributeList) {

        // Same header pattern as the product grouping: a new attribute flagged as a header and
        // carrying only the key group, followed by the fetched attributes themselves with the flag
        // cleared. An empty group adds nothing.
        for (int counter = 0; counter < attributeList.size(); counter++) {
            if (counter == 0) {
                SetGetMasterAttribute objAttribute = attributeList.get(counter);
                SetGetMasterAttribute objAttributes = new SetGetMasterAttribute();
                objAttributes.setAttributeHeader(true);
                objAttributes.setKeyGroup(objAttribute.getKeyGroup());
                attributes.add(objAttributes);
                objAttribute.setAttributeHeader(false);
                attributes.add(objAttribute);
            } else {
                SetGetMasterAttribute objAttribute = attributeList.get(counter);
                objAttribute.setAttributeHeader(false);
                attributes.add(objAttribute);
            }
        }

    }
}
