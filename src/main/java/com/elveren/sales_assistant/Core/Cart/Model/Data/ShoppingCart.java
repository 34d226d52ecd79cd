/*
 * Keeps sales, purchase and temporary carts, filters and order-level lists as JSON array strings
 * in one private SharedPreferences file, each under its own key, next to plain string settings
 * such as column selections and order details. An add call passes an incoming JSON array to a
 * merge method. The merge reads the stored array back and runs a matching isXExistInCart lookup,
 * which updates a matching stored entry in place and sets the shared flag field. If flag is still
 * true, the merge appends the incoming objects, and the result is committed under the key. Getters
 * parse stored strings back into JSONArray and return an empty array when the key is absent or
 * unparsable. The total methods sum numeric fields from those arrays into formatted strings. The
 * flag and product* fields are scratch state shared by a lookup and the append step that follows
 * it, so one instance should not run two merges at once.
 */
package com.elveren.sales_assistant.Core.Cart.Model.Data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCart {

    private Context context;
    /**
     * One editor, taken in the constructor, serves every write; each write ends with commit, so
     * the change is stored synchronously before the method returns.
     */
    private SharedPreferences.Editor shoppingcartEditor;
    private static final String PREF_NAME = "Cart";
    /**
     * Raw string last read by getSalesCartItem, getPurchaseCartItem, getTempCartItems or
     * getCartItemZero; each of these reads overwrites it.
     */
    private String cartItem;
    private SharedPreferences prefShoppingCart;
    /**
     * These product fields are scratch copies of an incoming item's values, filled by
     * isItemExistInCart or isMulItemExistInCart and then written into the matched stored entry;
     * they carry no meaning between calls.
     */
    private String productTotalPrice;
    private String productVolume;
    private String productWeight;
    private String productCommissionAmount;
    private String productPrice;
    private String productAmount;
    private String productQty;
    /**
     * Raw string last read by getFilterItem from the "filter" key.
     */
    private String filter;
    // false when the last lookup updated an existing entry instead of needing a new one
    private boolean flag = true;
    private String productShortName;
    private String productUnit;
    private String productColorKey;

    private String orderImage;

    /**
     * Both branches open the same preference file in private mode, so a null context still reaches
     * the same stored data.
     */
    public ShoppingCart(Context mContext) {
        this.context = mContext;
        if (mContext != null) {
            this.prefShoppingCart = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        } else {
            // With a null context this depends on MainActivity.instance already being set;
            // otherwise it throws NullPointerException.
            this.prefShoppingCart = MainActivity.instance.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        this.shoppingcartEditor = prefShoppingCart.edit();
    }

    /**
     * mCartItem is a JSON array string; key picks both the stored list that appendData reads and
     * the lookup it uses, and the merged string replaces the old value under the same key. For
     * example, with "cart_item" holding A with qty 2 and an incoming A with qty 5, A is updated to
     * 5 and nothing is appended; an incoming B is appended instead, giving two entries.
     */
    public void addCartItem(String mCartItem, String key) {
        String s = appendData(mCartItem, key);

        Log.d("addCartItem", "" + s);

        shoppingcartEditor.putString(key, s);
        shoppingcartEditor.commit();
    }


    /**
     * Uses its own merge, appendDataZero, which matches entries by product_ShortName through
     * isItemExistInCart, replacing values rather than summing them.
     */
    public void addCartItemZero(String mCartItem) {
        final String key = "cart_item_zero";
        String i = appendDataZero(mCartItem, key);
        Log.d("addCartItemZero", "" + i);
        shoppingcartEditor.putString(key, i);

        shoppingcartEditor.commit();
    }


    /**
     * Returns the merged array as a string; when nothing is stored yet it returns cartItem
     * unchanged, so the first add stores the raw input as given.
     */
    private String appendDataZero(String cartItem, String key) {

        JSONArray cartItemList = getCartItemZero();
        if (key.equals("cart_item_zero")) {
            cartItemList = getCartItemZero();
        }

        JSONArray itemArray = new JSONArray();
        JSONArray tempCartArray = new JSONArray();

        if (cartItemList.length() != 0) {

            // Copies every stored object into tempCartArray so the lookup can edit those copies;
            // the incoming string is parsed inside the loop, so it is parsed only when at least
            // one entry is stored.
            for (int counter = 0; counter < cartItemList.length(); counter++) {
                try {

                    JSONObject jsonObject = cartItemList.getJSONObject(counter);
                    tempCartArray.put(counter, jsonObject);
                    // If cartItem is not a valid JSON array the exception is logged and itemArray
                    // stays empty, so nothing from it is appended.
                    itemArray = new JSONArray(cartItem);

                } catch (JSONException je) {
                    Log.d("JSONException", "" + je);
                }
            }

            //--check Item already Exist  in Cart
            JSONArray tempArray = isItemExistInCart(tempCartArray, itemArray);
            // flag is true when the lookup found no stored entry with the incoming
            // product_ShortName, so the incoming objects are added at the end.
            if (flag) {
                try {

                    for (int counter = 0; counter < itemArray.length(); counter++) {
                        JSONObject jsonObject = itemArray.getJSONObject(counter);
                        tempArray.put(jsonObject);
                    }
                } catch (JSONException je) {
                    Log.d("JSONException", "" + je);
                }
            }

            cartItem = tempArray.toString();
        }
        return cartItem;
    }

    /**
     * Returns an empty array when "cart_item_zero" is absent or holds text that is not a JSON
     * array; the raw text is also left in cartItem.
     */
    public JSONArray getCartItemZero() {

        JSONArray cartItemArray = new JSONArray();

        if (prefShoppingCart.contains("cart_item_zero")) {
            cartItem = prefShoppingCart.getString("cart_item_zero", null);
            try {
                cartItemArray = new JSONArray(cartItem);
            } catch (JSONException je) {
                Log.d("JSONException2344", "" + je);
            }
            return cartItemArray;
        }
        return cartItemArray;
    }


    /**
     * Removes only the "cart_item_zero" key and leaves the other carts and settings in place.
     */
    public void clearZeroShoppingCart() {
        shoppingcartEditor.remove("cart_item_zero");
        shoppingcartEditor.commit();
    }


    /**
     * The "filter_item" name only selects the branch in appendData, which reads the list through
     * getFilterItem from the "filter" key; the merge is written back to that same "filter" key.
     */
    public void addFilters(String mCartItem) {
        final String keyFilter = "filter_item";
        String i = appendData(mCartItem, keyFilter);
        Log.d("addCartItem", "" + i);
        shoppingcartEditor.putString("filter", i);
        shoppingcartEditor.commit();
    }


    /**
     * Merges into "purchase_cart_item" through appendMulData, so a product already in the purchase
     * cart has its quantity increased rather than replaced.
     */
    public void addCartMulItem(String mCartItem) {
        String i = appendMulData(mCartItem);
        Log.d("addCartItem", "" + i);
        shoppingcartEditor.putString("purchase_cart_item", i);
        shoppingcartEditor.commit();
    }


    /**
     * Follows the same steps as appendData, but its lookup is isMulItemExistInCart; an empty
     * stored list returns the input string unchanged.
     */
    private String appendMulData(String cartItem) {

        JSONArray cartItemList = getPurchaseCartItem();

        JSONArray itemArray = new JSONArray();
        JSONArray tempCartArray = new JSONArray();

        if (cartItemList.length() != 0) {

            for (int counter = 0; counter < cartItemList.length(); counter++) {
                try {

                    JSONObject jsonObject = cartItemList.getJSONObject(counter);
                    Log.d("jsonObject", "" + jsonObject);
                    tempCartArray.put(counter, jsonObject);
                    Log.d("cartItemArray", "" + tempCartArray);
                    itemArray = new JSONArray(cartItem);

                } catch (JSONException je) {Log.d("JSONException", "" + je);
                }
            }


            //--check Item already Exist  in Cart
            JSONArray tempArray = isMulItemExistInCart(tempCartArray,itemArray);
            // flag stays true only when the lookup found no entry with the same product_ShortName,
            // and then every incoming object is appended.
            if(flag){
                try {

            for (int counter = 0; counter < itemArray.length(); counter++) {
                JSONObject jsonObject = itemArray.getJSONObject(counter);
                tempArray.put(jsonObject);
            }
                } catch (JSONException je) {Log.d("JSONException", "" + je);}
            }
            cartItem = tempArray.toString();

        }
        return cartItem;
    }


    /**
     * Merges into the temporary cart under "cart_items"; appendData matches and updates its
     * entries by product_ShortName.
     */
    public void addCartItemTemp(String mCartItem) {

        final String key = "cart_items";
        String i = appendData(mCartItem, key);
        Log.d("addCartItemTemp", "" + i);
        shoppingcartEditor.putString("cart_items", i);
        shoppingcartEditor.commit();
    }


    // ---add--- DashBoard Defined Option Storage
    public void addDefaultDataTempForDashBoard(String selectedColumnNames) {
        // Stored exactly as given, replacing any earlier value; it is not parsed or merged.
        shoppingcartEditor.putString("dashboard", selectedColumnNames);
        shoppingcartEditor.commit();
    }

    // ---get--- DashBoard Defined Option Storage
    public String getDefaultDataTempDashBoard() {
        // Returns an empty string when nothing has been stored under "dashboard".
        String columns = "";
        if (prefShoppingCart.contains("dashboard")) {
            columns = prefShoppingCart.getString("dashboard", "");
        }
        return columns;
    }

    // ---add--- drawer Defined Option Storage
    public void addDefaultDataTempForDrawer(String selectedColumnNames) {
        // Stored as given, replacing any earlier drawer selection.
        shoppingcartEditor.putString("drawer", selectedColumnNames);
        shoppingcartEditor.commit();

    }

    // ---get--- drawer Defined Option Storage
    public String getDefaultDataTempDrawer() {
        // Returns an empty string when no drawer selection is stored.
        String columns = "";
        if (prefShoppingCart.contains("drawer")) {
            columns = prefShoppingCart.getString("drawer", "");
        }
        return columns;
    }


    /**
     * Column selection text is stored as given under "column_Names", with no merging.
     */
    public void addDefaultDataTemp(String selectedColumnNames) {
        shoppingcartEditor.putString("column_Names", selectedColumnNames);
        shoppingcartEditor.commit();
    }


    /**
     * Returns an empty string when "column_Names" has not been set.
     */
    public String getDefaultDataTemp() {
        String columns = "";
        if (prefShoppingCart.contains("column_Names")) {
            columns = prefShoppingCart.getString("column_Names", "");
        }
        return columns;
    }

    /**
     * Parses "cart_items" into an array; missing or unparsable data yields an empty array, and the
     * raw text is left in cartItem.
     */
    public JSONArray getTempCartItems() {

        JSONArray cartItemArray = new JSONArray();

        if (prefShoppingCart.contains("cart_items")) {
            cartItem = prefShoppingCart.getString("cart_items", null);

            Log.d("stringcartItem",""+cartItem);

            try {
                cartItemArray = new JSONArray(cartItem);
            } catch (JSONException je) {
                Log.d("JSONException2344", "" + je);
            }
            Log.d("jsonArray",""+cartItemArray);
            return cartItemArray;
        }
        return cartItemArray;
    }


    /**
     * Returns the merged JSON text for key, or cartItem unchanged when the stored list is empty,
     * so a first add stores the raw input.
     */
    private String appendData(String cartItem, String key) {

        // Sales cart is the default list; the chain below replaces it for each other recognized
        // key.
        JSONArray cartItemList = getSalesCartItem();

        if (key.equals("cart_item")) {
            cartItemList = getSalesCartItem();

        } else if (key.equals("purchase_cart_item")) {
            cartItemList = getPurchaseCartItem();

        } else if (key.equals("cart_items")) {
            cartItemList = getTempCartItems();

        } else if (key.equals("filter_item")) {
            cartItemList = getFilterItem();

        } else if (key.equals("order_image")) {
            // Order-level lists are each read through getTaxOrder using the same key they are
            // stored under.
            cartItemList = getTaxOrder("order_image");

        } else if (key.equals("order_shipping")) {
            cartItemList = getTaxOrder("order_shipping");

        } else if (key.equals("order_tax")) {
            cartItemList = getTaxOrder("order_tax");

        } else if (key.equals("additional_charges")) {
            cartItemList = getTaxOrder("additional_charges");

        } else if (key.equals("additional_information")) {
            cartItemList = getTaxOrder("additional_information");

        } else if (key.equals("order_product_tax")) {
            cartItemList = getTaxOrder("order_product_tax");
        }

        JSONArray itemArray = new JSONArray();
        JSONArray tempCartArray = new JSONArray();

        // When nothing is stored, no lookup runs and the incoming text is returned as is.
        if (cartItemList.length() != 0) {

            for (int counter = 0; counter < cartItemList.length(); counter++) {
                try {

                    JSONObject jsonObject = cartItemList.getJSONObject(counter);
                    Log.d("jsonObject", "" + jsonObject);
                    // Stored objects are copied into a fresh array, and the lookup edits those
                    // copies before the result is serialized.
                    tempCartArray.put(counter, jsonObject);
                    Log.d("cartItemArray", "" + tempCartArray);
                    itemArray = new JSONArray(cartItem);

                } catch (JSONException je) {
                    Log.d("JSONException", "" + je);
                }
            }

            // Stays null unless key matches one of the branches below, so the key must be one of
            // those recognized names.
            JSONArray tempArray = null;

            // Sales, filter and temporary cart entries are matched by product_ShortName, and their
            // quantity, rate, amount, weight, volume, unit and commission values are replaced.
            if (key.equals("cart_item") || key.equals("filter_item") || key.equals("cart_items")) {
                tempArray = isItemExistInCart(tempCartArray, itemArray);

            } else if (key.equals("purchase_cart_item")) {
                // Here the purchase cart also uses replacing matches; only addCartMulItem sums
                // quantities.
                tempArray = isItemExistInCart(tempCartArray, itemArray);

            } else if (key.equals("order_image")) {
                // Each order-level key has its own lookup that decides which fields identify an
                // existing entry.
                tempArray = isImageExistInCart(tempCartArray, itemArray);

            } else if (key.equals("order_product_tax")) {
                tempArray = isProductTaxExistInCart(tempCartArray, itemArray);

            } else if (key.equals("order_tax")) {
                tempArray = isTaxExistInCart(tempCartArray, itemArray);

            } else if (key.equals("order_shipping")) {
                tempArray = isShippingExistInCart(tempCartArray, itemArray);

            } else if (key.equals("additional_information")) {
                tempArray = isAdditionalInfoExistInCart(tempCartArray, itemArray);

            } else if (key.equals("additional_charges")) {
                tempArray = isAdditionalChargeExistInCart(tempCartArray, itemArray);
            }


            // flag was just set by the lookup above; true means no stored entry matched, so the
            // incoming objects are appended.
            if (flag) {
                try {

                    for (int counter = 0; counter < itemArray.length(); counter++) {
                        JSONObject jsonObject = itemArray.getJSONObject(counter);
                        tempArray.put(jsonObject);
                    }
                } catch (JSONException je) {
                    Log.d("JSONException", "" + je);
                }
            }

            // Serialized result becomes the return value that the caller commits under its key.
            cartItem = tempArray.toString();

        }
        return cartItem;
    }

    /**
     * Reads the "filter" key and returns an empty array if it is absent or not a JSON array.
     */
    public JSONArray getFilterItem() {

        JSONArray cartItemArray = new JSONArray();

        if (prefShoppingCart.contains("filter")) {
            filter = prefShoppingCart.getString("filter", null);
            Log.d("stringfilterItem", "" + filter);
            try {
                cartItemArray = new JSONArray(filter);
            } catch (JSONException je) {
                Log.d("JSONException2344", "" + je);
            }
            Log.d("jsonArray", "" + cartItemArray);
            return cartItemArray;
        }
        return cartItemArray;
    }


    /**
     * For each incoming item, reads its fields and scans the stored array for the same
     * product_ShortName. On the first match it adds the quantities as integers, overwrites the
     * other fields, sets flag false and returns at once, so later incoming items are not examined.
     * For example, stored qty "3" plus incoming "2" gives "5".
     */
    public JSONArray isMulItemExistInCart(JSONArray tempArray, JSONArray item) {

        for (int counter = 0; counter < item.length(); counter++) {
            try {

                JSONObject cartItemObj = item.getJSONObject(counter);
                productShortName = cartItemObj.getString("product_ShortName");
                productQty = cartItemObj.getString("product_qty");
                productPrice = cartItemObj.getString("product_rate");
                productAmount = cartItemObj.getString("product_amount");
                productWeight = cartItemObj.getString("total_weight");
                productVolume = cartItemObj.getString("total_volume");
                productUnit = cartItemObj.getString("unit_of_measurement");


            } catch (JSONException je) {
                Log.d("JSONException", "" + je);
            }

            try {

                for (int counters = 0; counters < tempArray.length(); counters++) {

                    JSONObject cartObj = tempArray.getJSONObject(counters);
                    if (cartObj.getString("product_ShortName").equals(productShortName)) {

                        // Both quantities must be integer strings; a value like "2.5" throws
                        // NumberFormatException, which the JSONException handler does not catch.
                        productQty = String.valueOf(Integer.parseInt(productQty) + Integer.parseInt(cartObj.getString("product_qty")));

                        cartObj.put("product_qty", productQty);
                        cartObj.put("product_rate", productPrice);
                        cartObj.put("total_weight", productWeight);
                        cartObj.put("product_amount", productAmount);
                        cartObj.put("total_volume", productVolume);
                        cartObj.put("unit_of_measurement", productUnit);

                        flag = false;
                        return tempArray;

                    } else {
                        // Each non-matching entry sets flag true, and a match returns before
                        // reaching here, so when no entry matches the method ends with flag true.
                        flag = true;
                    }
                }

            } catch (JSONException je) {
                Log.d("JSONException", "" + je);
            }
        }
        return tempArray;
    }


    /**
     * Matches by product_ShortName and replaces the stored values without summing them. Every
     * incoming item is read in the first loop, but each one overwrites the same fields, so only
     * the last item's values are used for the match and the update.
     */
    public JSONArray isItemExistInCart(JSONArray tempArray, JSONArray item) {

        for (int counter = 0; counter < item.length(); counter++) {
            try {

                JSONObject cartItemObj = item.getJSONObject(counter);
                productShortName = cartItemObj.getString("product_ShortName");
                productQty = cartItemObj.getString("product_qty");
                productPrice = cartItemObj.getString("product_rate");
                productAmount = cartItemObj.getString("product_amount");
                productWeight = cartItemObj.getString("total_weight");
                productVolume = cartItemObj.getString("total_volume");
                productUnit = cartItemObj.getString("unit_of_measurement");
                // product_comm must be present in incoming items; without it getString throws, the
                // exception is logged, and that field keeps its earlier value.
                productCommissionAmount = cartItemObj.getString("product_comm");

            } catch (JSONException je) {
                Log.d("JSONException", "" + je);
            }
        }

            try {

                // Updates the first stored entry with the same product_ShortName in place, sets
                // flag false and stops; entries that don't match set flag true.
                for (int counters = 0; counters < tempArray.length(); counters++) {

                    JSONObject cartObj = tempArray.getJSONObject(counters);
                    if (cartObj.getString("product_ShortName").equals(productShortName)) {

                        cartObj.put("product_qty", productQty);
                        cartObj.put("product_rate", productPrice);
                        cartObj.put("total_weight", productWeight);
                        cartObj.put("product_amount", productAmount);
                        cartObj.put("total_volume", productVolume);
                        cartObj.put("unit_of_measurement", productUnit);
                        cartObj.put("product_comm", productCommissionAmount);

                        flag = false;
                        break;

                    } else {
                        flag = true;
                    }
                }
            } catch (JSONException je) {
                Log.d("JSONException", "" + je);
            }

        return tempArray;
    }


    /**
     * Counts entries in the sales cart; 0 when "cart_item" is absent or unparsable.
     */
    public Integer getCartCount() {
         int  cartCount = 0;
        JSONArray cartArray = getSalesCartItem();
        if (cartArray != null) {
            cartCount = cartArray.length();
        }
        Log.d("cartCount", "" + cartCount);
        return cartCount;
    }

    /**
     * Counts entries in the purchase cart; 0 when "purchase_cart_item" is absent or unparsable.
     */
    public Integer getPurchaseCartCount() {
        int  cartCount = 0;
        JSONArray cartArray = getPurchaseCartItem();
        if (cartArray != null) {
            cartCount = cartArray.length();
        }
        Log.d("cartCount", "" + cartCount);
        return cartCount;

    }


    /**
     * Parses "cart_item"; missing or unparsable data yields an empty array, and the raw text is
     * left in cartItem.
     */
    public JSONArray getSalesCartItem() {
        JSONArray cartItemArray = new JSONArray();
        if (prefShoppingCart.contains("cart_item")) {
            cartItem = prefShoppingCart.getString("cart_item", null);
            Log.d("stringcartItem", "" + cartItem);
            try {
                cartItemArray = new JSONArray(cartItem);
            } catch (JSONException je) {
                Log.d("JSONException2344", "" + je);
            }
            Log.d("jsonArray", "" + cartItemArray);
            return cartItemArray;
        }
        return cartItemArray;
    }


    /**
     * Parses "purchase_cart_item" with the same empty-array rule as the sales getter.
     */
    public JSONArray getPurchaseCartItem() {

        JSONArray cartItemArray = new JSONArray();

        if (prefShoppingCart.contains("purchase_cart_item")) {

            cartItem = prefShoppingCart.getString("purchase_cart_item", null);
            Log.d("stringcartItem", "" + cartItem);
            try {
                cartItemArray = new JSONArray(cartItem);
            } catch (JSONException je) {
                Log.d("JSONException2344", "" + je);
            }
            Log.d("jsonArray", "" + cartItemArray);
            return cartItemArray;
        }
        return cartItemArray;
    }


    /**
     * Sets the "defined" field on each sales cart entry whose product_ShortName equals
     * productName, then serializes and commits the whole array.
     */
    public void updateProduct(String productName, String mValue) {

        JSONArray cartItemArray;
        JSONObject singleProductObj = new JSONObject();
        String updateCartItem;
        try {

            cartItemArray = getSalesCartItem();
            for (int counter = 0; counter < cartItemArray.length(); counter++) {
                singleProductObj = cartItemArray.getJSONObject(counter);
                if (singleProductObj.getString("product_ShortName").equals(productName)) {

                    singleProductObj.put("defined", mValue);
                }
            }

            updateCartItem = cartItemArray.toString();
            shoppingcartEditor.putString("purchase_cart_item", updateCartItem);
            shoppingcartEditor.commit();

        } catch (JSONException e) {
            Log.d("JSONException", "" + e);
        }
    }


    /**
     * Looks for entries named productName in the sales cart and commits the remaining array under
     * key. removeProduct returns a new array without that index, and the loop goes on over the new
     * array.
     */
    public void deleteSalesProduct(String productName, String key) {

        JSONArray updatedCartItemArray = new JSONArray();

        String updateCartItem;
        try {
            JSONArray arrayCartItem = getSalesCartItem();

            // With an empty sales cart nothing is written under key.
            if (arrayCartItem.length() > 0) {

                for (int counter = 0; counter < arrayCartItem.length(); counter++) {
                    JSONObject singleProductObj = arrayCartItem.getJSONObject(counter);
                    if (singleProductObj.getString("product_ShortName").equals(productName)) {
                        arrayCartItem = removeProduct(counter, arrayCartItem);
                        Log.d("updatedCartItemArray", "" + updatedCartItemArray);
                    }
                }

                updateCartItem = arrayCartItem.toString();

                shoppingcartEditor.putString(key, updateCartItem);
                shoppingcartEditor.commit();
            }

        } catch (JSONException e) {
            Log.d("JSONException", "" + e);
        }
    }

    /**
     * Same removal as deleteSalesProduct, but reads from the purchase cart before committing the
     * result under key.
     */
    public void deletePurchaseProduct(String productName, String key) {

        JSONArray updatedCartItemArray = new JSONArray();
        String updateCartItem;

        try {
            JSONArray arrayCartItem = getPurchaseCartItem();

            if (arrayCartItem.length() > 0) {
                for (int counter = 0; counter < arrayCartItem.length(); counter++) {
                    JSONObject singleProductObj = arrayCartItem.getJSONObject(counter);
                    if (singleProductObj.getString("product_ShortName").equals(productName)) {

                        arrayCartItem = removeProduct(counter, arrayCartItem);
                        Log.d("updatedCartItemArray", "" + updatedCartItemArray);
                    }
                }

                updateCartItem = arrayCartItem.toString();

                shoppingcartEditor.putString(key, updateCartItem);
                shoppingcartEditor.commit();
            }

        } catch (JSONException e) {
            Log.d("JSONException", "" + e);
        }
    }


    /**
     * Builds a new array holding every element except the one at position; the array passed in is
     * not changed. For example, length 3 and position 1 keeps elements 0 and 2, and an
     * out-of-range position copies all of them.
     */
    public JSONArray removeProduct(Integer position, JSONArray cartArray) {

        JSONArray updatedCartArray = new JSONArray();
        int len = cartArray.length();
        if (cartArray != null) {
            for (int counter = 0; counter < len; counter++) {
                if (counter != position) {
                    try {
                        updatedCartArray.put(cartArray.get(counter));
                    } catch (JSONException e) {
                        Log.d("JSONException", "" + e);
                    }
                }
            }
        }
        return updatedCartArray;
    }


    /**
     * Clears every key in this preference file, including column selections, dashboard and drawer
     * choices and order details, not only the carts.
     */
    public void clearShoppingCart() {
        shoppingcartEditor.clear();
        shoppingcartEditor.commit();
    }

    /**
     * Removes only the temporary cart under "cart_items".
     */
    public void clearTempShoppingCart() {
        shoppingcartEditor.remove("cart_items");
        shoppingcartEditor.commit();
    }

    public void clearSalesCart() {
        shoppingcartEditor.remove("cart_item");
        shoppingcartEditor.commit();
    }

    public void clearPurchaseCart() {
        shoppingcartEditor.remove("purchase_cart_item");
        shoppingcartEditor.commit();
    }

    /**
     * Sums total_weight over the sales cart. An entry that can't be read is logged and skipped,
     * and an empty cart gives "". The default DecimalFormat pattern groups digits and keeps at
     * most three decimals, so 1234.5 + 10.25 formats as "1,244.75" in a comma-grouping locale and
     * is returned as "1244.75".
     */
    public String getSalesTotalWeight() {

        Double totalWeight = 0.0;
        String finalPrice = "";
        JSONObject cartObj;
        JSONArray cartItemArray = getSalesCartItem();

        if (cartItemArray.length() > 0) {

            for (int count = 0; count < cartItemArray.length(); count++) {
                try {
                    cartObj = cartItemArray.getJSONObject(count);
                    Double weight = cartObj.getDouble("total_weight");
                    totalWeight = totalWeight + weight;

                    // Formatting runs after each entry, so the result reflects the running total
                    // after the last readable entry.
                    DecimalFormat df = new DecimalFormat();
                    df.setDecimalSeparatorAlwaysShown(false);
                    finalPrice = df.format(totalWeight);
                } catch (JSONException je) {
                    Log.d("JSONException", "" + je.getMessage());
                }
            }
        }
        // Strips the comma grouping separators so the text can be parsed back as a number.
        if (finalPrice.contains(",")) {
            finalPrice = finalPrice.replace(",", "");
        }
        Log.d("totalWeight", "" + finalPrice);
        return finalPrice;
    }

    /**
     * Same summing and formatting as getSalesTotalWeight, over the purchase cart.
     */
    public String getPurchaseTotalWeight() {
        Double totalWeight = 0.0;
        String finalPrice = "";
        JSONObject cartObj;

        JSONArray cartItemArray = getPurchaseCartItem();

        if (cartItemArray.length() > 0) {

            for (int count = 0; count < cartItemArray.length(); count++) {
                try {
                    cartObj = cartItemArray.getJSONObject(count);
                    Double weight = cartObj.getDouble("total_weight");
                    totalWeight = totalWeight + weight;

                    DecimalFormat df = new DecimalFormat();
                    df.setDecimalSeparatorAlwaysShown(false);
                    finalPrice = df.format(totalWeight);
                } catch (JSONException je) {
                    Log.d("JSONException", "" + je.getMessage());
                }
            }
        }
        if (finalPrice.contains(",")) {
            finalPrice = finalPrice.replace(",", "");
        }
        Log.d("totalWeight", "" + finalPrice);
        return finalPrice;
    }


    /**
     * Sums total_volume with the same per-entry skipping, rounding to three decimals and comma
     * removal as the weight totals; an empty cart gives "".
     */
    public String getSalesTotalVolume() {

        String finalVolume = "";
        Double totalVolume = 0.0;
        JSONObject cartObj;
        JSONArray cartItemArray = getSalesCartItem();

        if (cartItemArray.length() > 0) {

            for (int count = 0; count < cartItemArray.length(); count++) {
                try {
                    cartObj = cartItemArray.getJSONObject(count);
                    Double volume = cartObj.getDouble("total_volume");
                    totalVolume = totalVolume + volume;

                    DecimalFormat df = new DecimalFormat();
                    df.setDecimalSeparatorAlwaysShown(false);
                    finalVolume = df.format(totalVolume);
                } catch (JSONException je) {
                    Log.d("JSONException", "" + je.getMessage());
                }
            }
        }
        if (finalVolume.contains(",")) {
            finalVolume = finalVolume.replace(",", "");
        }
        Log.d("finalVolume", "" + finalVolume);
        return finalVolume;
    }


    /**
     * Same volume total as getSalesTotalVolume, over the purchase cart.
     */
    public String getPurchaseTotalVolume() {

        String finalVolume = "";
        Double totalVolume = 0.0;
        JSONObject cartObj;
        JSONArray cartItemArray = getPurchaseCartItem();

        if (cartItemArray.length() > 0) {

            for (int count = 0; count < cartItemArray.length(); count++) {
                try {
                    cartObj = cartItemArray.getJSONObject(count);
                    Double volume = cartObj.getDouble("total_volume");
                    totalVolume = totalVolume + volume;

                    DecimalFormat df = new DecimalFormat();
                    df.setDecimalSeparatorAlwaysShown(false);
                    finalVolume = df.format(totalVolume);
                } catch (JSONException je) {
                    Log.d("JSONException", "" + je.getMessage());
                }
            }
        }
        if (finalVolume.contains(",")) {
            finalVolume = finalVolume.replace(",", "");
        }
        Log.d("finalVolume", "" + finalVolume);
        return finalVolume;
    }


    /**
     * Sums product_amount over the sales cart. The try surrounds the whole loop, so the first
     * unreadable entry ends the sum and the amount formatted so far is returned. Grouping
     * separators are kept, so 1500 may come back as "1,500".
     */
    public String getSalesTotalAmount() {
        String amount = "";
        Double productAmount = 0.0;
        JSONObject cartObj;
        JSONArray cartArray = getSalesCartItem();
        try {

            if (cartArray.length() > 0) {
                for (int count = 0; count < cartArray.length(); count++) {
                    cartObj = cartArray.getJSONObject(count);
                    Double amountValue = cartObj.getDouble("product_amount");
                    productAmount = productAmount + amountValue;

                    DecimalFormat df = new DecimalFormat();
                    df.setDecimalSeparatorAlwaysShown(false);
                    amount = df.format(productAmount);
                }
            }
        } catch (Exception je) {
            je.printStackTrace();
            Log.d("Message", "" + je.getMessage());
        }
        Log.d("amount", "" + amount);
        return amount;
    }

    /**
     * Same as getSalesTotalAmount, over the purchase cart, but without grouping commas.
     */
    public String getPurchaseTotalAmount() {
        // A single try covers the loop, so an unreadable entry stops the sum at the amount
        // formatted so far.
        String amount = "";
        Double productAmount = 0.0;
        JSONObject cartObj;
        JSONArray cartArray = getPurchaseCartItem();
        try {
            if (cartArray.length() > 0) {
                for (int count = 0; count < cartArray.length(); count++) {
                    cartObj = cartArray.getJSONObject(count);
                    Double amountValue = cartObj.getDouble("product_amount");
                    productAmount = productAmount + amountValue;

                    DecimalFormat df = new DecimalFormat();
                    df.setDecimalSeparatorAlwaysShown(false);
                    df.setGroupingUsed(false);
                    amount = df.format(productAmount);
                }
            }
        } catch (Exception je) {
            je.printStackTrace();
            Log.d("Message", "" + je.getMessage());
        }
        Log.d("amount", "" + amount);
        return amount;
    }


    /**
     * Sums product_comm over the sales cart and skips entries whose value is empty. For example,
     * "10", "" and "5.5" give "15.5". A non-numeric value makes Double.valueOf throw, and the
     * outer catch then ends the sum with the amount formatted so far.
     */
    public String getTotalCommAmount() {
        String amount = "";

        Double commAmount = 0.0;

        JSONObject cartObj;
        JSONArray cartArray = getSalesCartItem();
        try {

            if (cartArray.length() > 0) {
                for (int count = 0; count < cartArray.length(); count++) {
                    cartObj = cartArray.getJSONObject(count);
                    Log.d("cartObjValue", "" + cartObj);
                    String amt = cartObj.getString("product_comm");
                    Log.d("amtount", "" + amt);

                    if (amt != null && !amt.equals("")
                            ) {
                        Double amountValue = Double.valueOf(cartObj.getString("product_comm"));

                        commAmount = commAmount + amountValue;

                        DecimalFormat df = new DecimalFormat();
                        df.setDecimalSeparatorAlwaysShown(false);
                        amount = df.format(commAmount);
                    }
                }
            }
        } catch (Exception je) {
            je.printStackTrace();
            Log.d("Message", "" + je.getMessage());
        }
        Log.d("amount", "" + amount);
        return amount;
    }

    /**
     * Sums product_qty without an emptiness check; an empty cart skips the loop and returns "".
     * Grouping separators are kept, and an unreadable entry stops the sum at the total so far.
     */
    public String getSalesTotalQty() {
        String totalQty = "";
        Double productQty = 0.0;
        JSONObject cartObj;
        JSONArray cartItemArray = getSalesCartItem();
        try {

            for (int count = 0; count < cartItemArray.length(); count++) {
                cartObj = cartItemArray.getJSONObject(count);
                Double qty = cartObj.getDouble("product_qty");
                productQty = productQty + qty;

                DecimalFormat df = new DecimalFormat();
                df.setDecimalSeparatorAlwaysShown(false);
                totalQty = df.format(productQty);
            }

        } catch (Exception je) {
            je.printStackTrace();
            Log.d("ErrorMessage", "" + je.getMessage());
        }
        return totalQty;
    }

    /**
     * Same quantity total as getSalesTotalQty, over the purchase cart.
     */
    public String getPurchaseTotalQty() {
        String totalQty = "";
        Double productQty = 0.0;
        JSONObject cartObj;
        JSONArray cartItemArray = getPurchaseCartItem();

        try {

            for (int count = 0; count < cartItemArray.length(); count++) {
                cartObj = cartItemArray.getJSONObject(count);
                Double qty = cartObj.getDouble("product_qty");
                productQty = productQty + qty;

                DecimalFormat df = new DecimalFormat();
                df.setDecimalSeparatorAlwaysShown(false);
                totalQty = df.format(productQty);
            }

        } catch (Exception je) {
            je.printStackTrace();
            Log.d("ErrorMessage", "" + je.getMessage());
        }
        return totalQty;
    }

    /**
     * Sums quantity times rate over the given order items rather than stored cart data. For
     * example, 2 × 10.5 plus 1 × 3 formats as "24". An empty list yields "0", not "".
     */
    public String getOrderTotalAmount(ArrayList<OrderItem> orderItemArrayList) {
        Double amount = 0.0;
        for (int count = 0; count < orderItemArrayList.size(); count++) {
            Double qty = orderItemArrayList.get(count).getOrderQty();
            Double price = orderItemArrayList.get(count).getOrderRate();
            amount = amount + (qty * price);
        }

        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setDecimalSeparatorAlwaysShown(false);
        String totalAmount = decimalFormat.format(amount);
        if (totalAmount.contains(",")) {
            totalAmount = totalAmount.replace(",", "");
        }
        return totalAmount;
    }

    /**
     * Adds the order quantities and strips grouping commas; an empty list yields "0".
     */
    public String getOrderTotalQty(ArrayList<OrderItem> orderItemArrayList) {
        Double qty = 0.0;
        for (int count = 0; count < orderItemArrayList.size(); count++) {
            Double qtyValue = orderItemArrayList.get(count).getOrderQty();
            qty = qty + qtyValue;
        }

        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setDecimalSeparatorAlwaysShown(false);
        String totalQty = decimalFormat.format(qty);
        if (totalQty.contains(",")) {
            totalQty = totalQty.replace(",", "");
        }
        return totalQty;
    }

    /**
     * Stored as given under "productDetail", replacing any earlier value.
     */
    public void addDefaultDataTempForProductDetail(String selectedColumnNames) {
        shoppingcartEditor.putString("productDetail", selectedColumnNames);
        shoppingcartEditor.commit();

    }

    /**
     * Returns an empty string when "productDetail" has not been set.
     */
    public String getDefaultDataTempForProductDetail() {
        String columns = "";
        if (prefShoppingCart.contains("productDetail")) {
            columns = prefShoppingCart.getString("productDetail", "");
        }
        return columns;
    }

    /**
     * Stored as given under "salesOrderList", replacing any earlier value.
     */
    public void addDefaultDataTempForSalesOrderList(String selectedColumnNames) {
        shoppingcartEditor.putString("salesOrderList", selectedColumnNames);
        shoppingcartEditor.commit();
    }

    /**
     * Returns an empty string when "salesOrderList" has not been set.
     */
    public String getDefaultDataTempForSalesOrderList() {
        String columns = "";
        if (prefShoppingCart.contains("salesOrderList")) {
            columns = prefShoppingCart.getString("salesOrderList", "");
        }
        return columns;
    }

    /**
     * Stored as given under "purchaseOrderList", replacing any earlier value.
     */
    public void addDefaultDataTempForPurchaseOrderList(String selectedColumnNames) {
        shoppingcartEditor.putString("purchaseOrderList", selectedColumnNames);
        shoppingcartEditor.commit();
    }

    /**
     * Returns an empty string when "purchaseOrderList" has not been set.
     */
    public String getDefaultDataTempForPurchaseOrderList() {
        String columns = "";
        if (prefShoppingCart.contains("purchaseOrderList")) {
            columns = prefShoppingCart.getString("purchaseOrderList", "");
        }
        return columns;
    }

    /**
     * typeOfDetail is used directly as the preference key, and the stored value replaces any
     * earlier one without merging.
     */
    public void addOrderDetails(String orderDetail, String typeOfDetail) {
        shoppingcartEditor.putString(typeOfDetail, orderDetail);
        shoppingcartEditor.commit();
    }

    /**
     * Returns an empty string when nothing is stored under that key.
     */
    public String getOrderDetails(String typeOfDetaiil) {
        String orderDetail = "";
        if (prefShoppingCart.contains(typeOfDetaiil)) {
            orderDetail = prefShoppingCart.getString(typeOfDetaiil, "");
        }
        return orderDetail;
    }

    /**
     * Removes just that one key; clearShoppingCart, by contrast, removes all of them.
     */
    public void removeOrderDetails(String typeOfDetaiil) {
        shoppingcartEditor.remove(typeOfDetaiil);
        shoppingcartEditor.commit();
    }

    /**
     * Returns an empty string when "purchase_template" is absent.
     */
    public String getPurchaseOrderTemplate() {
        String template = "";
        if (prefShoppingCart.contains("purchase_template")) {
            template = prefShoppingCart.getString("purchase_template", null);
        }
        return template;
    }

    /**
     * Same merge as addCartItem; key selects the stored list and its lookup in appendData, such as
     * "order_tax" with isTaxExistInCart or "order_shipping" with isShippingExistInCart.
     */
    public void addTaxOrder(String mOrderImage, String key) {
        String s = appendData(mOrderImage, key);
        shoppingcartEditor.putString(key, s);
        shoppingcartEditor.commit();
    }


    /**
     * For "order_image", entries are matched on order_attribute_value alone and taxName is
     * ignored. For other lists an entry must match both product_code and tax_name, so their
     * entries need both fields, or getString throws and nothing is written.
     */
    public void deleteTaxOrder(String getValue, String taxName, String order) {
        String updateCartItem;
        try {
            JSONArray arrayCartItem = getTaxOrder(order);

            // An empty list leaves the stored value untouched.
            if (arrayCartItem.length() > 0) {
                for (int counter = 0; counter < arrayCartItem.length(); counter++) {

                    JSONObject jsonObject = arrayCartItem.getJSONObject(counter);
                    if (order.equals("order_image")) {
                        if (jsonObject.getString("order_attribute_value").equals(getValue)) {
                            arrayCartItem = removeProduct(counter, arrayCartItem);
                        }
                    } else {
                        if (jsonObject.getString("product_code").equals(getValue) && jsonObject.getString("tax_name").equals(taxName)) {
                            arrayCartItem = removeProduct(counter, arrayCartItem);
                        }
                    }

                }

                updateCartItem = arrayCartItem.toString();

                shoppingcartEditor.putString(order, updateCartItem);
                shoppingcartEditor.commit();
            }

        } catch (JSONException e) {
            Log.d("JSONException", "" + e);
        }
    }

    /**
     * Generic reader for any key holding a JSON array; returns an empty array when the key is
     * absent or its text can't be parsed.
     */
    public JSONArray getTaxOrder(String key) {

        JSONArray cartItemArray = new JSONArray();
        if (prefShoppingCart.contains(key)) {
            String orderImage = prefShoppingCart.getString(key, null);
            try {
                cartItemArray = new JSONArray(orderImage);
            } catch (JSONException je) {
                Log.d("JSONException2344", "" + je);
            }
            Log.d("jsonArray", "" + cartItemArray);
            return cartItemArray;
        }
        return cartItemArray;
    }


    /**
     * An image entry is identified by order_attribute_value, order_attribute_no and
     * order_attribute_series together; on a match only its key and sort order are replaced. As in
     * the other lookups, only the last incoming item's values are used.
     */
    public JSONArray isImageExistInCart(JSONArray tempArray, JSONArray item) {

        String key = "";
        String value = "";
        String sortOrder = "";
        String no = "";
        String series = "";
        for (int counter = 0; counter < item.length(); counter++) {
            try {

                JSONObject cartItemObj = item.getJSONObject(counter);
                key = cartItemObj.getString("order_attribute_key");
                sortOrder = cartItemObj.getString("order_attribute_sort_order");
                value = cartItemObj.getString("order_attribute_value");
                no = cartItemObj.getString("order_attribute_no");
                series = cartItemObj.getString("order_attribute_series");
            } catch (JSONException je) {
                Log.d("JSONException", "" + je);
            }
        }

        try {

            for (int counters = 0; counters < tempArray.length(); counters++) {

                JSONObject cartObj = tempArray.getJSONObject(counters);
                if (cartObj.getString("order_attribute_value").equals(value) && cartObj.getString("order_attribute_no").equals(no) && cartObj.getString("order_attribute_series").equals(series)
                        ) {

                    cartObj.put("order_attribute_key", key);
                    cartObj.put("order_attribute_sort_order", sortOrder);
                    flag = false;
                    break;
                } else {
                    flag = true;
                }
            }
        } catch (JSONException je) {
            Log.d("JSONException", "" + je);
        }

        return tempArray;
    }


    /**
     * An additional charge is identified by additional_charge_type alone; a match gets the new
     * value and sort order, and flag false stops the append.
     */
    public JSONArray isAdditionalChargeExistInCart(JSONArray tempArray, JSONArray item) {
        String type = "";
        String value = "";
        String sortOrder = "";
        for (int counter = 0; counter < item.length(); counter++) {
            try {

                JSONObject cartItemObj = item.getJSONObject(counter);
                type = cartItemObj.getString("additional_charge_type");
                sortOrder = cartItemObj.getString("additional_charge_sort_order");
                value = cartItemObj.getString("additional_charge_value");
            } catch (JSONException je) {
                Log.d("JSONException", "" + je);
            }
        }

        try {
            for (int counters = 0; counters < tempArray.length(); counters++) {

                JSONObject cartObj = tempArray.getJSONObject(counters);
                if (cartObj.getString("additional_charge_type").equals(type)
                        ) {

                    cartObj.put("additional_charge_value", value);
                    cartObj.put("additional_charge_sort_order", sortOrder);
                    flag = false;
                    break;
                } else {
                    flag = true;
                }
            }
        } catch (JSONException je) {
            Log.d("JSONException", "" + je);
        }
        return tempArray;
    }

    /**
     * Additional information entries are identified by additional_information_key; a match has its
     * value and sort order replaced.
     */
    public JSONArray isAdditionalInfoExistInCart(JSONArray tempArray, JSONArray item) {
        String key = "";
        String value = "";
        String sortOrder = "";
        for (int counter = 0; counter < item.length(); counter++) {
            try {

                JSONObject cartItemObj = item.getJSONObject(counter);
                key = cartItemObj.getString("additional_information_key");
                sortOrder = cartItemObj.getString("additional_information_sort_order");
                value = cartItemObj.getString("additional_information_value");
            } catch (JSONException je) {
                Log.d("JSONException", "" + je);
            }
        }

        try {

            for (int counters = 0; counters < tempArray.length(); counters++) {

                JSONObject cartObj = tempArray.getJSONObject(counters);
                if (cartObj.getString("additional_information_key").equals(key)
                        ) {

                    cartObj.put("additional_information_value", value);
                    cartObj.put("additional_information_sort_order", sortOrder);
                    flag = false;
                    break;
                } else {
                    flag = true;
                }
            }
        } catch (JSONException je) {
            Log.d("JSONException", "" + je);
        }

        return tempArray;
    }

    /**
     * A product tax entry is identified by tax_name, product_code and product_ShortName together.
     * A match has its tax class, value, price, class id, rate and quantity replaced.
     */
    public JSONArray isProductTaxExistInCart(JSONArray tempArray, JSONArray item) {
        String taxName = "";
        String taxClass = "";
        String taxValue = "";
        String taxPrice = "";
        String taxClassId = "";

        String salesCode = "";
        String name = "";
        String rate = "";
        String qty = "";
        for (int counter = 0; counter < item.length(); counter++) {
            try {

                JSONObject cartItemObj = item.getJSONObject(counter);
                taxName = cartItemObj.getString("tax_name");
                taxClass = cartItemObj.getString("tax_class");
                taxValue = cartItemObj.getString("tax_value");
                taxPrice = cartItemObj.getString("tax_price");
                taxClassId = cartItemObj.getString("tax_class_id");

                salesCode = cartItemObj.getString("product_code");
                name = cartItemObj.getString("product_ShortName");
                rate = cartItemObj.getString("product_rate");
                qty = cartItemObj.getString("product_qty");
            } catch (JSONException je) {
                Log.d("JSONException", "" + je);
            }
        }

        try {

            for (int counters = 0; counters < tempArray.length(); counters++) {

                JSONObject cartObj = tempArray.getJSONObject(counters);
                if (cartObj.getString("tax_name").equals(taxName)
                        && cartObj.getString("product_code").equals(salesCode) && cartObj.getString("product_ShortName").equals(name)) {

                    cartObj.put("tax_class", taxClass);
                    cartObj.put("tax_value", taxValue);
                    cartObj.put("tax_price", taxPrice);
                    cartObj.put("tax_class_id", taxClassId);
                    cartObj.put("product_rate", rate);
                    cartObj.put("product_qty", qty);
                    flag = false;
                    break;

                } else {
                    flag = true;
                }
            }
        } catch (JSONException je) {
            Log.d("JSONException", "" + je);
        }
        return tempArray;
    }

    /**
     * A tax entry is identified by tax_name and tax_class together, and only tax_value is
     * replaced. For example, a stored entry with the same name and class gets the new value, while
     * a different class is appended as a new entry.
     */
    public JSONArray isTaxExistInCart(JSONArray tempArray, JSONArray item) {
        String taxName = "";
        String taxClass = "";
        String taxValue = "";
        for (int counter = 0; counter < item.length(); counter++) {
            try {

                JSONObject cartItemObj = item.getJSONObject(counter);
                taxName = cartItemObj.getString("tax_name");
                taxClass = cartItemObj.getString("tax_class");
                taxValue = cartItemObj.getString("tax_value");
            } catch (JSONException je) {
                Log.d("JSONException", "" + je);
            }
        }

        try {

            for (int counters = 0; counters < tempArray.length(); counters++) {

                JSONObject cartObj = tempArray.getJSONObject(counters);
                if (cartObj.getString("tax_name").equals(taxName) && cartObj.getString("tax_class").equals(taxClass)) {

                    cartObj.put("tax_value", taxValue);
                    flag = false;
                    break;
                } else {
                    flag = true;
                }
            }
        } catch (JSONException je) {
            Log.d("JSONException", "" + je);
        }

        return tempArray;
    }

    /**
     * Shipping entries are identified by shipping_lable, and a match has only shipping_value
     * replaced.
     */
    public JSONArray isShippingExistInCart(JSONArray tempArray, JSONArray item) {
        String shippingName = "";
        String shippingValue = "";
        for (int counter = 0; counter < item.length(); counter++) {
            try {

                JSONObject cartItemObj = item.getJSONObject(counter);
                shippingName = cartItemObj.getString("shipping_lable");
                shippingValue = cartItemObj.getString("shipping_value");
            } catch (JSONException je) {
                Log.d("JSONException", "" + je);
            }
        }

        try {

            for (int counters = 0; counters < tempArray.length(); counters++) {

                JSONObject cartObj = tempArray.getJSONObject(counters);
                if (cartObj.getString("shipping_lable").equals(shippingName)) {

                    cartObj.put("shipping_value", shippingValue);
                    flag = false;
                    break;
                } else {
                    flag = true;
                }
            }
        } catch (JSONException je) {
            Log.d("JSONException", "" + je);
        }
        return tempArray;
    }

}
