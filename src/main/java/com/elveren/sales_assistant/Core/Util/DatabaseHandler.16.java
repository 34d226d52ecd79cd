package com.elveren.sales_assistant.Core.Util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Shared by all instances and written only by updateStockData's catch block. It keeps the last
     * message until another failure overwrites it.
     */
    public static String errorMessage = "";


    /**
     * Brings each product's inventory row to the new stock value and logs one osc_stock_movement
     * row per entry, all in a single transaction on one handle. The handle is closed before
     * returning. The return value is errorMessage.
     */
    public String updateStockData(ArrayList<Stock> stockList) {


        SQLiteDatabase db = this.getWritableDatabase();
        FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
        // Read once, so every movement row written in this batch carries the same date.
        String date = objFragmentHelper.getCurrentDateForDb();

        try {
            db.beginTransaction();

            for (int i = 0; i < stockList.size(); i++) {
                ContentValues values = new ContentValues();

                String productCode = stockList.get(i).getCode();
                String productName = stockList.get(i).getName();

                // escape single quotes for use inside the SQL string literals
                if(productCode != null) {
                    productCode = productCode.replaceAll("'", "''");
                }else {
                    // A null code becomes an empty string. Concatenating null would put the text
                    // "null" into the query and match a product stored under that name.
                    productCode = "";
                }

                if (productName != null) {
                    productName = productName.replaceAll("'", "''");
                } else {
                    productName = "";
                }

                // Both code and name must match, ignoring ASCII case. A product with the same code
                // but a different name counts as new and gets its own inventory row.
                String SELECT_QUERY = " SELECT product_code,product_name FROM osc_inventory WHERE (product_code= '" + productCode + "'COLLATE NOCASE) AND (product_name= '" + productName + "' COLLATE NOCASE)";
                Boolean isExist = checkIsExistInventoryTable(SELECT_QUERY, db);


                if (isExist == true) {

                    Double previousStockvalue = getStockValue(stockList.get(i).getCode(), stockList.get(i).getName(), db);
                    String movement;
                    ContentValues contentValues = new ContentValues();


                    // Worked numbers: previous 10 and new 7 give movement "-3.0" and "Stock Out".
                    // Previous 7 and new 10 give "+3.0" and "Stock In". An unchanged value gives
                    // "+0.0" and is recorded as "Stock In".
                    if (previousStockvalue > stockList.get(i).getStockValue()) {


                        Double stockValuetoAdd = previousStockvalue - stockList.get(i).getStockValue();
                        movement = "-" + stockValuetoAdd;
                        contentValues.put("transaction_type", "Stock Out");
                    } else {

                        Double stockValuetoAdd = stockList.get(i).getStockValue() - previousStockvalue;
                        movement = "+" + String.valueOf(stockValuetoAdd);
                        contentValues.put("transaction_type", "Stock In");
                    }

                    // qty holds the new absolute count, while movement holds only the change from
                    // the previous count.
                    contentValues.put("qty", stockList.get(i).getStockValue());
                    contentValues.put("product_name", stockList.get(i).getName());
                    contentValues.put("product_code", stockList.get(i).getCode());
                    contentValues.put("stock_id", stockList.get(i).getStockId());
                    contentValues.put("movement", movement);
                    contentValues.put("date", date);
                    contentValues.put("message", "Product Ordered");

                    db.insert("osc_stock_movement", null, contentValues);


                    Integer id = getIdOfInventoryTable(productName, productCode, db);
                    values.put("product_name", stockList.get(i).getName());
                    values.put("product_code", stockList.get(i).getCode());
                    values.put("qty", stockList.get(i).getStockValue());

                    // Overwrites qty with the new value rather than adding to it. The row is found
                    // by the id looked up with the escaped name and code.
                    db.update("osc_inventory", values, "id = ?", new String[]{String.valueOf(id)});


                } else {

                    ContentValues contentValues = new ContentValues();


                    contentValues.put("qty", stockList.get(i).getStockValue());
                    contentValues.put("product_name", stockList.get(i).getName());
                    contentValues.put("product_code", stockList.get(i).getCode());
                    contentValues.put("stock_id", stockList.get(i).getStockId());
                    // A new product has no previous value, so its full stock value is stored as
                    // the movement, as a number without a sign.
                    contentValues.put("movement", stockList.get(i).getStockValue());
                    contentValues.put("date", date);
                    contentValues.put("message", "Product Ordered");

                    db.insert("osc_stock_movement", null, contentValues);

                    values.put("product_name", stockList.get(i).getName());
                    values.put("product_code", stockList.get(i).getCode());
                    values.put("qty", stockList.get(i).getStockValue());

                    db.insert("osc_inventory", null, values);

                }

            }
        } catch (Exception e) {
            // The first exception stops the loop, so later entries in the list are not processed.
            errorMessage = e.getMessage();
            e.printStackTrace();

        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();

            }

        }
        return errorMessage;
    }


    // this method is used to add values in Order table

    public long addOrderData(Order order) {


        // Stays 0 if an exception occurs before the insert. SQLiteDatabase.insert itself returns
        // -1 when the row cannot be written.
        long orderId = 0L;
        SQLiteDatabase db = null;
        try {

            db = this.getWritableDatabase();
            db.beginTransaction();

            ContentValues values = new ContentValues();
            // Every value passed through trim() must be non-null. A null throws, and the method
            // then returns 0.
            values.put("date", order.getOrderDate().trim());
            values.put("order_party_name", order.getOrderPartyName().trim());
            values.put("sales_representative_id", order.getSalesRepresentativeId());
            values.put("note", order.getNote().trim());
            values.put("total_weight", order.getTotalWeight().trim());
            values.put("total_amount", order.getTotalAmount().trim());
            values.put("total_qty", order.getTotalQty().trim());
            values.put("currency_symbol", order.getCurrencySymbol().trim());

            values.put("tax_amount", order.getTaxAmount().trim());
            values.put("tax_value", order.getTaxValue().trim());
            values.put("grand_total_amount", order.getGrandTotalAmount().trim());
            // A new order starts with an empty update date.
            values.put("update_order_date", "");
            values.put("shipping_amount", order.getShippingAmount().trim());
            values.put("shipping_key", order.getShippingValue().trim());
            values.put("dis_amount", order.getDiscountAmount().trim());
            values.put("disc_calc_type", order.getDiscountValue().trim());
            values.put("redirect_key", order.getRedirectPageKey().trim());
            values.put("total_volume", order.getTotalVolume());
            values.put("customer_id", order.getCustomerId());
            values.put("order_comm_total_amount", order.getTotalCommAmount());
            values.put("contact", order.getContactNo());
            values.put("email_id", order.getEmailId().trim());
            values.put("order_status", order.getOrderStatus());
            values.put("is_stock_deduct", order.getOrderStockDeduct());
            values.put("city", order.getCity());
            values.put("delivery_date", order.getDeliveryDate().trim());

            orderId = db.insert("orders", null, values);


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();

            }

        }
        return orderId;
    }


    public Order getLastInsertedRowInOrder() {

        Order orderData = new Order();

        // The order with the largest order_id is taken as the most recent one. With LIMIT 1 the
        // loop below runs at most once. On an empty table a default Order is returned.
        String LAST_RECORD_QUERY = "SELECT * FROM orders ORDER BY order_id DESC  LIMIT 1 ";

        Cursor cursor = null;
        SQLiteDatabase db = null;

        db = this.getWritableDatabase();
        db.beginTransaction();

        cursor = db.rawQuery(LAST_RECORD_QUERY, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    // Indexes are positional in the SELECT * result, so they follow the column
                    // order of the orders table. Adding or reordering columns shifts every later
                    // index.
                    orderData.setOrderIdNo(cursor.getInt(0));
                    orderData.setOrderDate(cursor.getString(1));
                    orderData.setOrderPartyName(cursor.getString(2));
                    orderData.setSalesRepresentativeId(cursor.getInt(3));
                    orderData.setNote(cursor.getString(4));
                    orderData.setTotalWeight(cursor.getString(5));
                    orderData.setTotalAmount(cursor.getString(6));
                    orderData.setTotalQty(cursor.getString(7));
                    orderData.setCurrencySymbol(cursor.getString(8));

                    orderData.setTaxAmount(cursor.getString(10));
                    orderData.setTaxValue(cursor.getString(11));
                    orderData.setGrandTotalAmount(cursor.getString(9));
                    orderData.setUpdateOrderDate(cursor.getString(12));
                    orderData.setShippingAmount(cursor.getString(13));
                    orderData.setShippingValue(cursor.getString(14));
                    orderData.setDiscountAmount(cursor.getString(15));
                    orderData.setDiscountValue(cursor.getString(16));
                    orderData.setRedirectPageKey(cursor.getString(17));
                    orderData.setTotalVolume(cursor.getString(18));
                    orderData.setCustomerId(cursor.getInt(19));
                    orderData.setTotalCommAmount(cursor.getString(20));
                    orderData.setContactNo(cursor.getString(21));
                    orderData.setEmailId(cursor.getString(22));
                    orderData.setOrderStatus(cursor.getString(23));
                    orderData.setOrderStockDeduct(cursor.getString(24));
                    orderData.setCity(cursor.getString(25));

                    orderData.setCity(cursor.getString(25));
                    orderData.setCustomerCode(cursor.getString(26));
                    orderData.setDeliveryDate(cursor.getString(27));
                    orderData.setAlternateContactNo(cursor.getString(28));

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {

            // Any exception is only logged, and the Order is returned with whatever fields were
            // set before it.
            Log.d("NullPointerException", "" + e);
        } finally {

            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }

        }

        Log.d("order", "" + orderData);
        return orderData;
    }


    /********************* DELETE FUNCTION ********************/

    public int deleteOrderItembyId(String orderIdSeries, Integer orderIdNo) {

        // Deletes order_item rows matching both the series and the number. Returns the count
        // removed, or 0 when nothing matched or the delete failed.
        SQLiteDatabase db = null;
        int rowsAffected = 0;

        try {

            db = this.getWritableDatabase();

            String whereClause = "order_id_series = ? AND order_id = ?";

            // A null orderIdNo is passed as the text "null", so it matches only rows storing that
            // text.
            rowsAffected = db.delete("order_item", whereClause, new String[]{orderIdSeries, String.valueOf(orderIdNo)});


        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            if (db != null) {

                db.close();
            }
        }


        return rowsAffected;

    }

    /**
     * Deletes purchase_order rows matching both series and number. Returns the count removed, or 0
     * on no match or failure.
     */
    public int deleteOrderItembyPurchaseOrderId(String purchaseOrderIdSeries, Integer orderId) {


        SQLiteDatabase db = null;
        int rowsAffected = 0;

        try {

            db = this.getWritableDatabase();

            String whereClause = "purchase_order_series = ? AND purchase_order_id_no = ?";


            rowsAffected = db.delete("purchase_order", whereClause,
                    new String[]{purchaseOrderIdSeries, String.valueOf(orderId)});


        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            if (db != null) {

                db.close();
            }
        }


        return rowsAffected;

    }

    /**
     * Matches on the series and number columns, unlike the overload below that matches order_id.
     * Returns 0 on no match or failure.
     */
    public int deleteOrderbyId(String orderIdSeries, Integer orderIdNo) {

        SQLiteDatabase db = null;
        int rowsAffected = 0;

        try {

            db = this.getWritableDatabase();

            String whereClause = "orderId_series = ? AND orderId_no = ? ";


            rowsAffected = db.delete("orders", whereClause, new String[]{orderIdSeries, String.valueOf(orderIdNo)});


        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            if (db != null) {

                db.close();
            }
        }
        return rowsAffected;
    }

    /**
     * Removes one inventory row by id. Movement rows for that product are left in place.
     */
    public int deleteInventorybyId(Integer inventoryId) {

        SQLiteDatabase db = null;
        int rowsAffected = 0;

        try {

            db = this.getWritableDatabase();

            String whereClause = "id = ?";
            rowsAffected = db.delete("osc_inventory", whereClause, new String[]{String.valueOf(inventoryId)});


        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            if (db != null) {
                db.close();
            }
        }
        return rowsAffected;

    }

    /**
     * Deletes the order with the given order id from the orders table,
     * using the given database without closing it.
     */

    public int deleteOrderbyId(Integer orderId, SQLiteDatabase db) {
        int rowsAffected = 0;
        try {

            String whereClause = "order_id = ?";
            rowsAffected = db.delete("orders", whereClause, new String[]{String.valueOf(orderId)});


        } catch (Exception e) {

            e.printStackTrace();

        }
        return rowsAffected;
    }


}
