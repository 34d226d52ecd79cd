package com.elveren.sales_assistant.Core.Util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.SetGetCommission;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetRate;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import java.util.ArrayList;

/**
 * Local SQLite store for products, orders, commissions, rates and lookup tables. Most methods open
 * the database themselves and close it in finally. The two UpdateProductData overloads use the
 * caller's database and leave it open.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Updates the productList rows whose code equals product_code and returns how many rows
     * changed. It returns 0 when nothing matches or when any step throws. The new "code" value
     * comes from the product object, so a product can be renamed by passing its old code here.
     */
    public int UpdateProductData(Product objUpdatedProduct, SQLiteDatabase db, String product_code)
    {
        int affected = 0;
        try
        {
            String newProductCode = "";
            if (product_code == null) {
                newProductCode = "";
            } else {
                newProductCode = product_code.replaceAll("'", "''");//apostrophe value (')
            }

            int rowId = 0;
            String where = "code = ?";
            String[] selectionArgs = { newProductCode };// where arguments

            ContentValues values = new ContentValues();
            // trim() on a null getter result throws before update is called, so nothing is written
            // and 0 is returned.
            values.put("category_name", objUpdatedProduct.getCatgoryName().trim());
            values.put("sort_order", objUpdatedProduct.getSortOrder());
            values.put("status", objUpdatedProduct.getStatus());
            values.put("weight", objUpdatedProduct.getWeight());
            values.put("short_name", objUpdatedProduct.getShortName().trim());
            values.put("default_rate", objUpdatedProduct.getProductRate());
            values.put("code", objUpdatedProduct.getProductCode().trim());
            values.put("product_alise", objUpdatedProduct.getProductAlise().trim());
            values.put("volume", objUpdatedProduct.getVolume());
            values.put("default_uom", objUpdatedProduct.getUnitOfMeasurement().trim());
            values.put("other_uom", objUpdatedProduct.getOtherUom().trim());
            values.put("cost_price", objUpdatedProduct.getCostPrice());
            values.put("special_price", objUpdatedProduct.getSpecialPrice());
            values.put("product_type", objUpdatedProduct.getProductType());
            values.put("tax_class", objUpdatedProduct.getTaxClass());
            values.put("tax_status", objUpdatedProduct.getTaxStatus());

            rowId = db.update("productList", values, where, selectionArgs);
            affected = (int) rowId;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return affected;
    }

    //*************************** Start Update product by id in local database **************************

    public int UpdateProductData(Product objUpdatedProduct, SQLiteDatabase db, int productId)
    {
        int affected = 0;
        try
        {
            int rowId = 0;
            String where = "id = ?";
            String[] selectionArgs = { String.valueOf(productId) };// where arguments

            ContentValues values = new ContentValues();
            values.put("category_name", objUpdatedProduct.getCatgoryName().trim());
            values.put("sort_order", objUpdatedProduct.getSortOrder());
            values.put("status", objUpdatedProduct.getStatus());
            values.put("weight", objUpdatedProduct.getWeight());
            values.put("short_name", objUpdatedProduct.getShortName().trim());
            values.put("default_rate", objUpdatedProduct.getProductRate());
            values.put("code", objUpdatedProduct.getProductCode().trim());
            values.put("product_alise", objUpdatedProduct.getProductAlise().trim());
            values.put("volume", objUpdatedProduct.getVolume());
            values.put("default_uom", objUpdatedProduct.getUnitOfMeasurement());
            values.put("other_uom", objUpdatedProduct.getOtherUom());
            values.put("cost_price", objUpdatedProduct.getCostPrice());
            values.put("special_price", objUpdatedProduct.getSpecialPrice());
            values.put("product_type", objUpdatedProduct.getProductType());
            values.put("tax_class", objUpdatedProduct.getTaxClass());
            values.put("tax_status", objUpdatedProduct.getTaxStatus());
            values.put("product_tax_class_id", Integer.valueOf(objUpdatedProduct.getTaxClassId()));


            rowId = db.update("productList", values, where, selectionArgs);
            affected = (int) rowId;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return affected;
    }
    //*************************** End Update product by id in local database **************************

    //*********** Start Add order commission in local database **************************************************
    public long addCommissionItem(ArrayList<SetGetCommission> object) {

        SQLiteDatabase db = null;

        long rowId = 0;
        try {
            for (int commissionIndex = 0; commissionIndex < object.size(); commissionIndex++) {
                ContentValues values = new ContentValues();
                values.put("comm_order_id_series", object.get(commissionIndex).getCommOrderIdSeries());
                values.put("comm_order_id", object.get(commissionIndex).getCommOrderIdNo());
                values.put("comm_order_amount", object.get(commissionIndex).getCommOrderAmount());
                values.put("comm_datetime", object.get(commissionIndex).getCommDateTime());
                values.put("comm_order_date", object.get(commissionIndex).getCommOrderDate());
                values.put("customer_name", object.get(commissionIndex).getCustomerName());
                values.put("comm_cal_type", object.get(commissionIndex).getCommCalType());
                values.put("comm_total_amount", object.get(commissionIndex).getTotalCommAmount());
                values.put("comm_currency_symbol", object.get(commissionIndex).getCurrencySymbol());

                // The helper hands back its cached open database, so calling this on every pass
                // does not open a new connection each time.
                db = this.getWritableDatabase(); // Write Data

                // Insert a single row into the commission table; returns the id of the new row
                rowId = db.insert("osc_order_commission", null, values);
            }

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }

        Log.d("CommrowId", "" + rowId);
        return rowId;
    }
    //*********** End Add order commission in local database **************************************************

    //*********** Start Delete commission item data from local database **************************************
    public int deleteCommItembyId(String comm_order_series, Integer comm_order_id) {

        SQLiteDatabase db = null;

        int affected = 0;
        try {
            db = this.getWritableDatabase(); // Write Data

            int rowId = 0;
            String where = "comm_order_id_series = ? AND comm_order_id = ?";

            String[] selectionArgs = {comm_order_series, String.valueOf(comm_order_id)};
            rowId = db.delete("osc_order_commission", where, selectionArgs);
            affected = (int) rowId;

        } catch (Exception je) {
            je.printStackTrace();
        } finally {

            if (db != null)
                db.close();
        }
        // Logs the requested id even when no row was deleted.
        Log.d("aa_deleted_Comm", "" + comm_order_id);

        return affected;
    }
    //*********** End Delete commission item data from local database **************************************

    //=========================== Start Get order items by order id ===================================
    public ArrayList<OrderItem> getCommissionDetailsByOrderId(Integer object_order_id) {
        ArrayList<OrderItem> commItemList = new ArrayList<>();
        // Select all the columns from the first column to last column
        String selectQuery = "SELECT  * FROM order_item WHERE order_id= " + object_order_id;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {

                    OrderItem objOrderItem = new OrderItem();
                    // Columns are read by position, so this mapping must follow the column order
                    // of order_item. Adding or reordering columns shifts every index.
                    objOrderItem.setOrderItemId(cursor.getInt(0));
                    objOrderItem.setOrderId(cursor.getInt(1));
                    objOrderItem.setOrderItem(cursor.getString(2));
                    objOrderItem.setOrderQty(cursor.getDouble(3));
                    objOrderItem.setOrderRate(cursor.getDouble(4));
                    // The amount is read as a number and handed on as text, e.g. 12.5 becomes
                    // "12.5".
                    objOrderItem.setOrderAmount(String.valueOf(cursor.getDouble(5)));
                    objOrderItem.setOrderWeight(cursor.getDouble(6));
                    objOrderItem.setProductCode(cursor.getString(7));
                    objOrderItem.setOrderVolume(cursor.getDouble(8));
                    objOrderItem.setUnitOfMeasurement(cursor.getString(9));
                    objOrderItem.setCommAmount(cursor.getDouble(10));

                    commItemList.add(objOrderItem);
                }
                while (cursor.moveToNext());
            }

        } catch (Exception e) {
            Log.d("aa_NullPointerException", ""+e);
        }finally {
            db.close();
            cursor.close();
        }
        Log.d("aa_commItemList", ""+commItemList);
        return commItemList;
    }
    //=========================== End Get order items by order id ==============================



    public int deleteProductbyId(Integer product_id) {

        SQLiteDatabase db = null;

        int affected = 0;
        try {
            db = this.getWritableDatabase(); // Write Data

            int rowId = 0;
            String where = "id = ?";

            String[] selectionArgs = { String.valueOf(product_id) };
            rowId = db.delete("productList", where, selectionArgs);
            affected = (int) rowId;

        } catch (Exception je) {
            je.printStackTrace();
        } finally {

            if (db != null)
                db.close();
        }

        return affected;
    }
    //*********************** Start Delete UOM name from local database ***************************************
    public int deleteUOMbyName(String uom_name)
    {
        SQLiteDatabase db = null;

        int affected = 0;
        try
        {
            String newuom_name = "";
            if (uom_name == null)
            {
                newuom_name = "";
            }
            else
            {
                newuom_name = uom_name.replaceAll("'", "''");//apostrophe value (')
            }

            db = this.getWritableDatabase(); // Write Data

            int rowId = 0;
            String where = "name = ?";

            String[] selectionArgs = { newuom_name };
            rowId = db.delete("unit_of_measurement", where, selectionArgs);
            affected = (int) rowId;

        }
        catch (Exception je)
        {
            je.printStackTrace();
        }
        finally
        {
            if (db != null)
                db.close();
        }

        return affected;
    }
    //*********************** End Delete UOM name from local database ***************************************

    //*********************** Start Delete language product by code from local database ***************************************
    public int deleteLanguageProductByCode(String product_code) {

        SQLiteDatabase db = null;

        int affected = 0;
        try {
            String newProductCode = "";
            if (product_code == null) {
                newProductCode = "";
            } else {
                newProductCode = product_code.replaceAll("'", "''");//apostrophe value (')
            }

            db = this.getWritableDatabase(); // Write Data

            int rowId = 0;
            String where = "product_code = ?";

            String[] selectionArgs = { String.valueOf(newProductCode) };
            rowId = db.delete("osc_product_language", where, selectionArgs);
            affected = (int) rowId;

        } catch (Exception je) {
            je.printStackTrace();
        } finally {

            if (db != null)
                db.close();
        }

        return affected;
    }
    //*********************** End Delete language product by code from local database ***************************************


    //*********************** Start Delete customer party id from local database ***************************************
    public int deletePartyId(Integer party_id) {

        SQLiteDatabase db = null;

        int affected = 0;
        try {
            db = this.getWritableDatabase(); // Write Data

            int rowId = 0;
            String where = "id = ?";

            String[] selectionArgs = { String.valueOf(party_id) };
            rowId = db.delete("partyName", where, selectionArgs);
            affected = (int) rowId;

        } catch (Exception je) {
            je.printStackTrace();
        } finally {

            if (db != null)
                db.close();
        }

        return affected;
    }
    //*********************** End Delete customer party id from local database ***************************************


    //*********************** Start Delete tax by id id from local database ***************************************
    public int deleteTaxById(int id) {

        SQLiteDatabase db = null;

        int affected = 0;
        try {
            db = this.getWritableDatabase(); // Write Data

            int rowId = 0;
            String where = "id = ?";

            String[] selectionArgs = { String.valueOf(id) };
            rowId = db.delete("tax", where, selectionArgs);
            affected = (int) rowId;

        } catch (Exception je) {
            je.printStackTrace();
        } finally {

            if (db != null)
                db.close();
        }

        return affected;
    }
    //*********************** End Delete tax by id id from local database ***************************************


    //*********************** Start Delete shipping by id id from local database ***************************************
    public int deleteShippingById(int id) {

        SQLiteDatabase db = null;

        int affected = 0;
        try {
            db = this.getWritableDatabase(); // Write Data

            int rowId = 0;
            String where = "id = ?";

            String[] selectionArgs = { String.valueOf(id) };
            rowId = db.delete("shipping_handling", where, selectionArgs);
            affected = (int) rowId;

        } catch (Exception je) {
            je.printStackTrace();
        } finally {

            if (db != null)
                db.close();
        }

        return affected;
    }
    //*********************** End Delete shipping by id id from local database ***************************************

    //*********** Start get product list by category name from local database ***********************************************
    public ArrayList<Product> getProductByCategoryName(String name, Boolean sort_order) {
        ArrayList<Product> productListByCategory = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();//Write Data

        String strName = "";
        if (name == null) {
            strName = "";
        } else {
            // The name is placed inside a quoted SQL literal, so each apostrophe is doubled to
            // keep it inside the string, e.g. Men's becomes 'Men''s'.
            strName = name.replaceAll("'", "''");//apostrophe value (')
        }

        String selectQuery = "";// Select all the columns from the first column to last column

        if (sort_order != null && sort_order.equals(true)) {
            selectQuery = " SELECT * FROM productList WHERE category_name= '" + strName + "' COLLATE NOCASE ORDER BY sort_order";
        } else {
            selectQuery = " SELECT * FROM productList WHERE category_name= '" + strName + "' COLLATE NOCASE ORDER BY short_name";
        }


        // Opening db transaction
        db.beginTransaction();

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Product objProduct = new Product();
                    // Indices follow the productList column order, and column 7 is not read.
                    objProduct.setId(cursor.getInt(0));
                    objProduct.setCatgoryName(cursor.getString(1));
                    objProduct.setSortOrder(cursor.getInt(2));
                    objProduct.setStatus(cursor.getInt(3));
                    objProduct.setWeight(cursor.getFloat(4));
                    objProduct.setShortName(cursor.getString(5));
                    objProduct.setProductRate(cursor.getFloat(6));
                    objProduct.setProductAlise(cursor.getString(8));
                    objProduct.setCode(cursor.getString(9));
                    objProduct.setVolume(cursor.getFloat(10));
                    objProduct.setUnitOfMeasurement(cursor.getString(11));
                    objProduct.setOtherUom(cursor.getString(12));
                    objProduct.setCostPrice(cursor.getFloat(13));
                    objProduct.setSpecialPrice(cursor.getFloat(14));
                    objProduct.setProductType(cursor.getString(15));
                    objProduct.setTaxClass(cursor.getString(16));
                    objProduct.setTaxStatus(cursor.getString(17));

                    productListByCategory.add(objProduct);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        }finally {
            //Closing db transaction
            if (db != null) {
                // The read runs inside a transaction that is always marked successful before it
                // ends, so it ends the same way whether or not reading failed.
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            if (cursor != null)
                cursor.close();
        }
        Log.d("productListByCategory", ""+productListByCategory.size());
        return productListByCategory;
    }
    //*********** End get product list by category name from local database ************************************************





    //*********** Start Get order object  by order series and order id from local database ************************************************
    public Order getLastUpdatedRowByOrder(String order_id_series, int order_id_no) {

        Order objOrder = new Order();//Create a new order object

        String strOrderIdSeries = "";
        if (order_id_series == null) {
            strOrderIdSeries = "";
        } else {
            strOrderIdSeries = order_id_series.replaceAll("'", "''");//apostrophe value (')
        }

        // The series goes into a quoted literal, hence the doubled apostrophes above. The number
        // is inserted as a quoted literal.
        String selectQuery = " SELECT * FROM orders WHERE orderId_series= '" + strOrderIdSeries + "'COLLATE NOCASE AND orderId_no= '" + order_id_no + "'";

        SQLiteDatabase db = this.getWritableDatabase();//Write Data
        // Go over each row and fill the order object
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {

                    // Positions follow the orders column order. The grand total is read from
                    // column 9, after the tax columns 10 and 11, only in statement order; the
                    // setters do not depend on each other.
                    objOrder.setId(cursor.getInt(0));
                    objOrder.setOrderDate(cursor.getString(1));
                    objOrder.setOrderPartyName(cursor.getString(2));
                    objOrder.setSalesRepresentativeId(cursor.getInt(3));
                    objOrder.setNote(cursor.getString(4));
                    objOrder.setTotalWeight(cursor.getString(5));
                    objOrder.setTotalAmount(cursor.getString(6));
                    objOrder.setTotalQty(cursor.getString(7));
                    objOrder.setCurrencySymbol(cursor.getString(8));
                    objOrder.setTaxAmount(cursor.getString(10));
                    objOrder.setTaxValue(cursor.getString(11));

                    objOrder.setGrandTotalAmount(cursor.getString(9));
                    objOrder.setUpdateOrderDate(cursor.getString(12));
                    objOrder.setShippingAmount(cursor.getString(13));
                    objOrder.setShippingValue(cursor.getString(14));
                    objOrder.setDiscountAmount(cursor.getString(15));
                    objOrder.setDiscountValue(cursor.getString(16));
                    objOrder.setRedirectPageKey(cursor.getString(17));
                    objOrder.setTotalVolume(cursor.getString(18));
                    objOrder.setCustomerId(cursor.getInt(19));
                    objOrder.setTotalCommAmount(cursor.getString(20));
                    objOrder.setContactNo(cursor.getString(21));
                    objOrder.setEmailId(cursor.getString(22));

                    objOrder.setOrderStatus(cursor.getString(23));
                    objOrder.setOrderStockDeduct(cursor.getString(24));

                    objOrder.setCity(cursor.getString(25));
                    objOrder.setCustomerCode(cursor.getString(26));

                    objOrder.setDeliveryDate(cursor.getString(27));
                    objOrder.setOrderIdSeries(cursor.getString(28));
                    objOrder.setOrderIdNo(cursor.getInt(29));

                    objOrder.setDiscountType(cursor.getString(30));

                    objOrder.setOrderCreatedBy(cursor.getString(31));
                    objOrder.setProductBasedTax(cursor.getString(32));
                    objOrder.setAlternateContactNo(cursor.getString(33));


                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        }finally {
            if (db != null)
                db.close();
            if (cursor != null)
                cursor.close();
        }
        Log.d("order", "" + objOrder);
        return objOrder;
    }
    //*********** End Get order object by order series and order id from local database ************************************************


    //*********** Start get rate list by customer name from local database ***********************************************
    public ArrayList<SetGetRate> getRateListByCustomerName(String customer_name) {
        ArrayList<SetGetRate> rateList = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();//Write Data

        String strCustomerName = "";
        if (customer_name == null) {
            strCustomerName = "";
        } else {
            strCustomerName = customer_name.replaceAll("'", "''");//apostrophe value (')
        }

        // Opening db transaction
        db.beginTransaction();

        String selectQuery = "";// Select all the columns from the first column to last column
        // The name is embedded as a quoted literal, so apostrophes are doubled first, e.g. O'Neil
        // becomes 'O''Neil'.
        selectQuery = "SELECT  * FROM rate WHERE customer_name= '" + strCustomerName + "' COLLATE NOCASE ORDER BY rate_date DESC";

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {

            if (cursor.moveToFirst()) {
                do {
                    SetGetRate objSetGetRate = new SetGetRate();
                    // Positions follow the rate table's column order. The quantity, unit, price
                    // and per value are all handed on as text.
                    objSetGetRate.setId(cursor.getInt(0));
                    objSetGetRate.setCustomerName(cursor.getString(1));
                    objSetGetRate.setProductName(cursor.getString(2));

                    objSetGetRate.setDateValue(cursor.getString(3));
                    objSetGetRate.setOrderQty(cursor.getString(4));

                    objSetGetRate.setUnitValue(cursor.getString(5));
                    objSetGetRate.setRatePrice(cursor.getString(6));

                    objSetGetRate.setPerValue(cursor.getString(7));

                    objSetGetRate.setRateNote(cursor.getString(8));

                    objSetGetRate.setCurrencySymbol(cursor.getString(9));
                    rateList.add(objSetGetRate);
                }
                while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        }finally {
            //Closing db transaction
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            cursor.close();
        }
        Log.d("rateList", ""+rateList);
        return rateList;
    }
    //*********** End get rate list by customer name from local database ************************************************

    //*************************** Start update order status and stock deduct by orderid ************************************************
    public long updateOrderStatusById(Order order, int orderId, String orderIdSeries) {
        SQLiteDatabase db = null;
        long rowId = 0;
        try {
            db = this.getWritableDatabase();

            ContentValues cv= new ContentValues();
            // Both values are trimmed before storing, so stored status text has no surrounding
            // spaces.
            cv.put("order_status",order.getOrderStatus().trim());
            cv.put("is_stock_deduct", order.getOrderStockDeduct().trim());
            rowId = db.update("orders", cv, "orderId_series = ? AND orderId_no = ? ", new String[]{orderIdSeries, String.valueOf(orderId)});
        } catch (Exception je) {
            je.printStackTrace();
            Log.d("Exception", ""+je.getMessage());
        } finally {
            if (db != null)
                db.close();
        }
        return rowId;
    }
    //*************************** End update order status and stock deduct by orderid ************************************************

    //*********** Start get rate list by product name from local database ***********************************************
    public ArrayList<SetGetRate> getRateListByProductName(String product_name) {
        ArrayList<SetGetRate> rateList = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();//Write Data

        String strProductName = "";
        if (product_name == null) {
            strProductName = "";
        } else {
            strProductName = product_name.replaceAll("'", "''");//apostrophe value (')
        }

        // Opening db transaction
        db.beginTransaction();

        String selectQuery = "";// Select all the columns from the first column to last column
        // Apostrophes were doubled above because the product name sits inside a quoted SQL
        // literal.
        selectQuery = "SELECT  * FROM rate WHERE product_name= '" + strProductName + "' COLLATE NOCASE ORDER BY rate_date DESC";

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {

            if (cursor.moveToFirst()) {
                do {
                    SetGetRate objSetGetRate = new SetGetRate();
                    objSetGetRate.setId(cursor.getInt(0));
                    objSetGetRate.setCustomerName(cursor.getString(1));
                    objSetGetRate.setProductName(cursor.getString(2));

                    objSetGetRate.setDateValue(cursor.getString(3));
                    objSetGetRate.setOrderQty(cursor.getString(4));

                    objSetGetRate.setUnitValue(cursor.getString(5));
                    objSetGetRate.setRatePrice(cursor.getString(6));

                    objSetGetRate.setPerValue(cursor.getString(7));
                    objSetGetRate.setRateNote(cursor.getString(8));

                    objSetGetRate.setCurrencySymbol(cursor.getString(9));
                    rateList.add(objSetGetRate);


                }
                while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        }finally {

            //Closing db transaction
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }

            if (cursor != null)
                cursor.close();
        }
        Log.d("rateList", ""+rateList);
        return rateList;
    }
    //*********** End get rate list by product name from local database ************************************************

}
