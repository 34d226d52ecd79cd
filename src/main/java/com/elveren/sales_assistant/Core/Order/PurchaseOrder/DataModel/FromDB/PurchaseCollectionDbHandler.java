/*
 * Reads purchase orders and their items from the local SQLite database that DatabaseHandler opens.
 * Each query method opens a database, begins a transaction and runs a raw query. It then turns the
 * rows into objects, either by reading column 0 directly or by passing the cursor to
 * PurchaseMapper. In its finally block it marks the transaction successful, ends it, and closes
 * the database and the cursor. The date filters compare date strings against bounds that end in "
 * 00:00:00 " or " 24:00:00 ". An exception while reading rows is logged, and the method returns
 * whatever it had collected, possibly an empty list.
 */
package com.elveren.sales_assistant.Core.Order.PurchaseOrder.DataModel.FromDB;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.Model.Mapper.PurchaseMapper;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PurchaseCollectionDbHandler extends DatabaseHandler {

    private FragmentHelper objFragmentHelper;
    private PurchaseMapper objPurchaseMapper;
    private String date;
    private Context context;

    public PurchaseCollectionDbHandler(Context context) {
        super(context);
        this.context = context;
        objPurchaseMapper =  new PurchaseMapper();
        objFragmentHelper = new FragmentHelper(context);
    }

    public ArrayList<Order> getOrders() {
        ArrayList<Order> purchaseAddress = new ArrayList<>();
        // Lower bound of the window, built by FragmentHelper; the upper bound is the current date.
        String lastMonth = objFragmentHelper.getLastMonthDataDate();
        SQLiteDatabase database = this.getReadableDatabase();
        String date = objFragmentHelper.getCurrentDateForDbForPayment();
        // Dates are compared as text, so an upper bound with " 24:00:00 " sorts after any stored
        // time from "00" to "23" on that day. The equality branch also keeps rows that match a
        // bound exactly. DISTINCT yields one Order per distinct date value, and only its order
        // date is set.
        String selectQuery = " SELECT DISTINCT date FROM purchase_order WHERE (date> '"+lastMonth +" 00:00:00 ' AND date< '"+date +" 24:00:00 ') " +
                "OR (date= '"+lastMonth +" 00:00:00 ' OR date= '"+date +" 24:00:00 ')";
        database.beginTransaction();

        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            // On a fresh cursor, moveToNext lands on the first row; with no rows the list stays
            // empty.
            if (cursor.moveToNext()) {
                purchaseAddress = new ArrayList<>();
                do {
                    Order purchaseOrder= new Order();
                    purchaseOrder.setOrderDate(cursor.getString(0));
                    purchaseAddress.add(purchaseOrder);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("PurchaseCollectionDb", "getPurchaseAddresses" + e);
            e.printStackTrace();
        } finally {
            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
            cursor.close();
        }
        return purchaseAddress;
    }
    public ArrayList<Order> getFilteredPurchaseOrder(String date){
        ArrayList<Order> purchase=new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = " SELECT * FROM purchase_order WHERE (date> ? AND date< ?) " +
                "OR (date= ? OR date= ?)";
        // For a date D the window runs from the bare D up to "D 24:00:00 ". For example, a row
        // stored as "D 10:15:00" is greater than D because it shares that prefix and is longer,
        // and it is smaller than the upper bound because "10" sorts before "24".
        String[] selectionArgs = new String[]{String.valueOf(date), date + " 24:00:00 ", String.valueOf(date), date + " 24:00:00 "};
        db.beginTransaction();

        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
        try {
            // mapPurchaseList reads before it advances, so the cursor must already sit on a valid
            // row; moveToFirst guarantees that and skips mapping when there are no rows.
            if (cursor.moveToFirst()) {
                purchase = new ArrayList<>();
                purchase =objPurchaseMapper.mapPurchaseList(cursor);
            }
        } catch (Exception e) {
            Log.d("OrderCollectionDb", "getFilteredOrder" + e);
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            cursor.close();
        }

        return purchase;
    }

    public ArrayList<Order> getOrderForDelivery(String frequency, String toDate, String fromDate) {

        ArrayList<Order> list=new ArrayList<>();
        String date =new FragmentHelper(MainActivity.instance).getCurrentDateForDbForPayment();
        Calendar currentDate = Calendar.getInstance();
        Date date1 = new Date();
        currentDate.setTime(date1);
        // Setting the hour does not change the year, month or day read below, so the result is
        // still today's date.
        currentDate.set(Calendar.HOUR_OF_DAY, 11);
        int mYear = currentDate.get(Calendar.YEAR);
        int mMonth = currentDate.get(Calendar.MONTH);
        int mDay = currentDate.get(Calendar.DAY_OF_MONTH);

        // Calendar.MONTH is zero-based, so March is stored as 2 and written as "3"; the result is
        // a d/M/yyyy string with no zero padding.
        String dateString=mDay+"/"+(mMonth+1)+"/"+mYear;

             // Converts today's d/M/yyyy string into the database date format, to serve as the
             // lower delivery-date bound.
             String lastDateTime = objFragmentHelper.getDateInDbFormatForReport(dateString);

        SQLiteDatabase db = this.getReadableDatabase();
        String query=null;
        // Only the value "po_delivery_date" produces a query; null, empty or any other frequency
        // leaves query null.
        if((frequency != null) && !frequency.equals("") ){

            switch(frequency) {
                case "po_delivery_date":
                    // Returns all orders whose delivery date falls within today's window, newest
                    // delivery date first.
                    query = " SELECT * FROM purchase_order WHERE" +
                            " ((delivery_date> '" + lastDateTime + "' AND delivery_date< '" + date + " 24:00:00 ') " +
                            "OR (delivery_date= '" + lastDateTime + "' OR delivery_date= '" + date + " 24:00:00 ')) ORDER BY delivery_date DESC";
                    break;
            }
        }
        // Returns an empty list and closes the database before any transaction is started.
        if (query == null) {
            db.close();
            return list;
        }
        db.beginTransaction();

        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                list = new ArrayList<>();
                list = objPurchaseMapper.mapPurchaseList(cursor);
            }
        } catch (Exception e) {
            Log.d("OrderCollectionDb", "getOrderAddresses" + e);
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            cursor.close();
        }
        return list;
    }

    /*
     * function to get items list
     * */
    public ArrayList<OrderItem> getOrderItems(String purchaseOrderIdSeries, Integer orderId) {

        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        // Single quotes in the series are doubled so the value stays inside its SQL literal, and a
        // null series becomes an empty string. COLLATE NOCASE makes the series match
        // case-insensitively, and orderId is compared as quoted text.
        String query = " SELECT * FROM purchase_order_item" +
                " WHERE purchase_order_id_series= '" + (purchaseOrderIdSeries == null ? "" : purchaseOrderIdSeries.replaceAll("'", "''")) + "' COLLATE NOCASE " +
                " AND purchase_order_id= '" + orderId + "'";

        Cursor cursor = db.rawQuery(query, null);
        try {
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    // Each row is mapped on its own, so the cursor is advanced only by this loop.
                    OrderItem objOrderItem = objPurchaseMapper.mapPurchaseOrderItems(cursor);
                    orderItemList.add(objOrderItem);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Only the message is logged; rows collected before the failure are still returned.
            Log.d("OrderCollectjjujHand", "getOrderItems" + e.getMessage());
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            if (cursor != null) cursor.close();
        }

        Log.d("getOrderItems", "" + orderItemList);

        return orderItemList;
    }
}
