/*
 * Persists spreadsheet ids and row counts as strings in one private SharedPreferences file, one
 * fixed key per value. The constructor opens the file and creates a single editor that every add
 * method reuses. Each add writes one key and commits at once; each get returns the stored string,
 * or an empty string when the key was never written.
 */
package com.elveren.sales_assistant.Core.Util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpreadSheetData {

    private Context context;
    private SharedPreferences prefSpreadSheet;
    /**
     * Reused by all add methods; commit writes the pending edit and clears it, so one editor
     * serves any number of calls.
     */
    private SharedPreferences.Editor spreadSheetEditor;
    /**
     * Changing this name points every method at a different file, so values saved under the old
     * name would no longer be read.
     */
    private static final String PREF_NAME = "spredsheet";

    public SpreadSheetData(Context context) {
        this.context = context;
        prefSpreadSheet = this.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        spreadSheetEditor = prefSpreadSheet.edit();
    }

    /**
     * Add Order spreadSheetId
     *
     * @param spreadSheetId: spreadSheet Id
     */
    public void addOrderSpreadSheetId(String spreadSheetId) {
        // commit writes synchronously on the calling thread, and its boolean success result is
        // ignored here.
        spreadSheetEditor.putString("orders_spreadSheet_id", spreadSheetId);
        spreadSheetEditor.commit();
    }

    /**
     * get Order spreadSheetId
     *
     * @return: orders_spreadSheet_id
     */
    public String getOrderSpreadSheetId() {
        String orderSpreadSheetId = "";
        // An absent key and a stored empty string both give an empty string; the contains check
        // only skips the lookup.
        if (prefSpreadSheet.contains("orders_spreadSheet_id")) {
            orderSpreadSheetId = prefSpreadSheet.getString("orders_spreadSheet_id", "");

        }
        return orderSpreadSheetId;
    }

    /**
     * Add OrderProduct order spreadSheetId
     *
     * @param spreadSheetId: spreadSheet Id
     */
    public void addOrderProductSpreadSheetId(String spreadSheetId) {
        // This key says productSheet where the others say spreadSheet;
        // getOrderProductSpreadSheetId must read the same literal.
        spreadSheetEditor.putString("orders_productSheet_id", spreadSheetId);
        spreadSheetEditor.commit();
    }

    /**
     * get OrderProduct spreadSheetId
     *
     * @return: orders_productSheet_id
     */
    public String getOrderProductSpreadSheetId() {
        String orderProductSheetId = "";
        if (prefSpreadSheet.contains("orders_productSheet_id")) {
            orderProductSheetId = prefSpreadSheet.getString("orders_productSheet_id", "");

        }
        return orderProductSheetId;
    }


    /**
     * Add product spreadSheetId
     *
     * @param spreadSheetId: spreadSheet Id
     */
    public void addProductSpreadSheetId(String spreadSheetId) {
        spreadSheetEditor.putString("products_spreadSheet_id", spreadSheetId);
        spreadSheetEditor.commit();
    }

    /**
     * get product spreadSheetId
     *
     * @return: products_spreadSheet_id
     */
    public String getProductSpreadSheetId() {
        String productSpreadSheetId = "";
        if (prefSpreadSheet.contains("products_spreadSheet_id")) {
            productSpreadSheetId = prefSpreadSheet.getString("products_spreadSheet_id", "");
        }
        return productSpreadSheetId;
    }

    public void addCustomerSpreadSheetId(String spreadSheetId) {
        spreadSheetEditor.putString("customers_spreadSheet_id", spreadSheetId);
        spreadSheetEditor.commit();
    }

    public String getCustomerSpreadSheetId() {
        String customerSpreadSheetId = "";
        if (prefSpreadSheet.contains("customers_spreadSheet_id")) {
            customerSpreadSheetId = prefSpreadSheet.getString("customers_spreadSheet_id", "");

        }
        return customerSpreadSheetId;
    }


    public String getVendorSpreadSheetId() {
        String productSpreadSheetId = "";
        // Same pattern as the other getters: an empty string until the vendors key exists in the
        // file.
        if (prefSpreadSheet.contains("vendors_spreadSheet_id")) {
            productSpreadSheetId = prefSpreadSheet.getString("vendors_spreadSheet_id", "");
        }
        return productSpreadSheetId;
    }

    /**
     * Counts are kept as the text given, with no numeric check; e.g. "25" is stored and later read
     * back as the string "25".
     */
    public void addSheetProductCount(String productCount) {
        spreadSheetEditor.putString("product_spreadSheet_count", productCount);
        spreadSheetEditor.commit();
    }

    public void addSheetCustomerCount(String customerCount) {
        spreadSheetEditor.putString("customer_spreadSheet_count", customerCount);
        spreadSheetEditor.commit();
    }

    public void addSheetOrderCount(String orderCount) {
        spreadSheetEditor.putString("order_spreadSheet_count", orderCount);
        spreadSheetEditor.commit();
    }
}
