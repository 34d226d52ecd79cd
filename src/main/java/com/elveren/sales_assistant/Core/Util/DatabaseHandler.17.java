package com.elveren.sales_assistant.Core.Util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Reads orders and order items back into entity objects. Every reader selects with SELECT * and
 * reads columns by position, so the index passed to each cursor getter depends on the table's
 * column order. Adding, removing or reordering a column shifts every index after it.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    public ArrayList<Order> getAllOrder(Boolean useCache) {
        ArrayList<Order> orderList = new ArrayList<Order>();
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        String selectQuery = " SELECT * FROM orders ORDER BY order_id DESC";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Order objOrder = new Order(); // Set Details

                    objOrder.setId(cursor.getInt(0));
                    objOrder.setOrderPartyName(cursor.getString(2));
                    objOrder.setSalesRepresentativeId(cursor.getInt(3));
                    objOrder.setOrderDate(cursor.getString(1));
                    objOrder.setNote(cursor.getString(4));
                    objOrder.setTotalWeight(cursor.getString(5));
                    objOrder.setTotalAmount(cursor.getString(6));
                    objOrder.setTotalQty(cursor.getString(7));
                    objOrder.setCurrencySymbol(cursor.getString(8));
                    objOrder.setTaxAmount(cursor.getString(10));
                    objOrder.setGrandTotalAmount(cursor.getString(9));
                    objOrder.setTaxValue(cursor.getString(11));
                    objOrder.setUpdateOrderDate(cursor.getString(12));
                    objOrder.setShippingAmount(cursor.getString(13));
                    objOrder.setShippingValue(cursor.getString(14));
                    objOrder.setDiscountAmount(cursor.getString(15));
                    objOrder.setDiscountValue(cursor.getString(16));
                    objOrder.setTotalVolume(cursor.getString(18));
                    objOrder.setCustomerId(cursor.getInt(19));
                    objOrder.setRedirectPageKey(cursor.getString(17));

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
                    objOrder.setOrderAssociationId(cursor.getInt(33));
                    objOrder.setAlternateContactNo(cursor.getString(34));

                    // Adding order to list
                    orderList.add(objOrder);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            // A failure partway through the rows is only logged, so the caller gets the orders
            // read before the failure, or an empty list.
            Log.d("NullPointerException", "" + ex);
        } finally {
            if (db != null) {
                // The work is only reading, so the transaction is always marked successful before
                // it ends. That happens even after an exception.
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        Log.d("orderList", "" + orderList);
        return orderList;
    }

    // get order items by order id series and number
    public ArrayList<OrderItem> getOrderItemByIDInDescOrder(String orderIdSeries, Integer orderIdNo) {
        ArrayList<OrderItem> orderItemList = new ArrayList<OrderItem>();

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        // The series is escaped and inlined into the SQL rather than bound. A null series becomes
        // '' and matches only rows whose series is empty. COLLATE NOCASE makes the series match
        // ignore ASCII case.
        String selectQuery = " SELECT * FROM order_item WHERE order_id_series= '"
                + (orderIdSeries == null ? "" : orderIdSeries.replaceAll("'", "''"))
                + "' COLLATE NOCASE "
                + " AND order_id= '" + orderIdNo + "'";

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    OrderItem objOrderItem = new OrderItem(); // Set Details
                    objOrderItem.setOrderItemId(cursor.getInt(0));
                    objOrderItem.setOrderId(cursor.getInt(1));
                    objOrderItem.setOrderItem(cursor.getString(2));
                    objOrderItem.setOrderQty(cursor.getDouble(3));
                    objOrderItem.setOrderRate(cursor.getDouble(4));
                    objOrderItem.setOrderAmount(String.valueOf(cursor.getDouble(5)));
                    objOrderItem.setOrderWeight(cursor.getDouble(6));
                    objOrderItem.setProductCode(cursor.getString(7));
                    objOrderItem.setOrderVolume(cursor.getDouble(8));
                    objOrderItem.setUnitOfMeasurement(cursor.getString(9));
                    objOrderItem.setCommAmount(cursor.getDouble(10));
                    objOrderItem.setOrderStockDeductQty(cursor.getString(11));
                    // This reader stops at index 12. getOrderItemByID also reads index 13 into the
                    // WooCommerce item id.
                    objOrderItem.setOrderIdSeries(cursor.getString(12));
                    // Adding order item to list
                    orderItemList.add(objOrderItem);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            Log.d("NullPointerException", "" + ex);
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
        Log.d("orderItemList", "" + orderItemList);
        return orderItemList;
    }

    // get order items by order id series and number
    public ArrayList<OrderItem> getOrderItemByID(String orderIdSeries, Integer orderIdNo) {
        ArrayList<OrderItem> orderItemList = new ArrayList<OrderItem>();

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        String selectQuery = " SELECT * FROM order_item WHERE order_id_series= '"
                + (orderIdSeries == null ? "" : orderIdSeries.replaceAll("'", "''"))
                + "'COLLATE NOCASE "
                + " AND order_id= '" + orderIdNo + "'";

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    OrderItem objOrderItem = new OrderItem(); // Set Details

                    objOrderItem.setOrderItemId(cursor.getInt(0));
                    objOrderItem.setOrderId(cursor.getInt(1));
                    objOrderItem.setOrderItem(cursor.getString(2));
                    objOrderItem.setOrderQty(cursor.getDouble(3));
                    objOrderItem.setOrderRate(cursor.getDouble(4));
                    objOrderItem.setOrderAmount(String.valueOf(cursor.getDouble(5)));
                    objOrderItem.setOrderWeight(cursor.getDouble(6));
                    objOrderItem.setProductCode(cursor.getString(7));
                    objOrderItem.setOrderVolume(cursor.getDouble(8));
                    objOrderItem.setUnitOfMeasurement(cursor.getString(9));
                    objOrderItem.setCommAmount(cursor.getDouble(10));
                    objOrderItem.setOrderStockDeductQty(cursor.getString(11));
                    objOrderItem.setOrderIdSeries(cursor.getString(12));
                    // Index 13 exists only if order_item has at least fourteen columns. Otherwise
                    // the getter throws, and the catch below logs it and returns the items read so
                    // far.
                    objOrderItem.setWooCommerceOrderItemId(cursor.getInt(13));

                    // Adding order item to list
                    orderItemList.add(objOrderItem);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            Log.d("NullPointerException", "" + ex);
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
        Log.d("orderItemList", "" + orderItemList);
        return orderItemList;
    }

    // get purchase order items by purchase order id series and id
    public ArrayList<OrderItem> getPurchaseOrderItemByID(String purchaseOrderIdSeries, Integer orderId) {
        ArrayList<OrderItem> orderItemList = new ArrayList<OrderItem>();

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        // The same inlining rules as the order_item queries apply here, against the purchase
        // tables' own column names.
        String selectQuery = " SELECT * FROM purchase_order_item WHERE purchase_order_id_series= '"
                + (purchaseOrderIdSeries == null ? "" : purchaseOrderIdSeries.replaceAll("'", "''"))
                + "'COLLATE NOCASE "
                + " AND purchase_order_id= '" + orderId + "'";

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    OrderItem objOrderItem = new OrderItem(); // Set Details
                    // purchase_order_item has its own column layout. Quantity is at index 3,
                    // weight at 4, rate at 9 and amount at 10. It does not share positions with
                    // order_item.
                    objOrderItem.setOrderItemId(cursor.getInt(0));
                    objOrderItem.setOrderId(cursor.getInt(1));
                    objOrderItem.setOrderItem(cursor.getString(2));
                    objOrderItem.setOrderQty(cursor.getDouble(3));
                    objOrderItem.setOrderWeight(cursor.getDouble(4));
                    objOrderItem.setProductCode(cursor.getString(5));
                    objOrderItem.setProductDefined(cursor.getString(6));
                    objOrderItem.setOrderVolume(cursor.getDouble(7));
                    objOrderItem.setUnitOfMeasurement(cursor.getString(8));
                    objOrderItem.setRate(cursor.getDouble(9));
                    objOrderItem.setAmount(cursor.getDouble(10));
                    objOrderItem.setPurchaseOrderIdSeries(cursor.getString(11));

                    // Adding order item to list
                    orderItemList.add(objOrderItem);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            Log.d("NullPointerException", "" + ex);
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
        Log.d("orderItemList", "" + orderItemList);
        return orderItemList;
    }

    // Returns "" for null, otherwise the string with single quotes escaped for SQL
    private String checkNull(String value) {
        // Doubling each single quote keeps a value inside one SQL string literal, so O'Neil
        // becomes O''Neil. Null maps to "", so callers can test for "no value" with equals("").
        return value == null ? "" : value.replaceAll("'", "''");
    }

    // Get orders between the given dates, optionally filtered by customer name
    public ArrayList<Order> getOrderByCustomDate(String customerName, String fromDate, String toDate) {
        try {
            ArrayList<Order> orderList = new ArrayList<Order>();
            SQLiteDatabase db = this.getWritableDatabase();

            String order_party_name = customerName;
            // The escaped copy is used only to choose between the two queries. The query that
            // filters by name binds the raw customerName as a parameter, which needs no escaping.
            // A null or empty name falls through to the date-only query.
            order_party_name = checkNull(order_party_name);
            db.beginTransaction();
            Log.d("ab_custom_date", "from_Date" + fromDate);
            Log.d("ab_custom_date", "to_Date" + toDate);
            String selectQuery = "";
            String[] selectionArgs;
            // String.valueOf turns a null fromDate into the text "null", and that text is compared
            // like any other date string.
            String fromDateValue = String.valueOf(fromDate);
            // Dates are compared as text. For a stored value on day D, "D 23:59:59" sorts below "D
            // 24:00:00 " because '4' follows '3', so every time on toDate falls inside the range.
            String toDateTime = toDate + " 24:00:00 ";

            if (order_party_name.equals("")) {
                // The strict range excludes both endpoints, so the equality branch adds rows
                // stored exactly at fromDate or exactly at the upper bound.
                selectQuery = " SELECT * FROM orders WHERE (date> ? AND date< ?"
                        + ") OR (date= ? OR date= ?"
                        + ") ORDER BY orderId_no DESC";
                // The four values follow the order of the ? placeholders: from, to, from, to.
                selectionArgs = new String[] { fromDateValue, toDateTime, fromDateValue, toDateTime };

                Log.d("ab_custom_date", "With Customer" + selectQuery);
            } else {
                selectQuery = " SELECT * FROM orders WHERE (order_party_name= ?"
                        + " COLLATE NOCASE ) AND (date> ? AND date< ?"
                        + ") OR (date= ? OR date= ?"
                        + ") ORDER BY orderId_no DESC";
                // There are five placeholders here. The name comes first, followed by the same
                // four date values as the date-only query.
                selectionArgs = new String[] { customerName, fromDateValue, toDateTime, fromDateValue, toDateTime };

                Log.d("ab_custom_date", "Without Customer" + selectQuery);
            }
            Cursor cursor = db.rawQuery(selectQuery, selectionArgs);

            try {
                if (cursor.moveToFirst()) {
                    do {
                        Order objOrder = new Order(); // Set Details

                        objOrder.setId(cursor.getInt(0));
                        objOrder.setOrderPartyName(cursor.getString(2));
                        objOrder.setSalesRepresentativeId(cursor.getInt(3));
                        objOrder.setOrderDate(cursor.getString(1));
                        objOrder.setNote(cursor.getString(4));
                        objOrder.setTotalWeight(cursor.getString(5));
                        objOrder.setTotalAmount(cursor.getString(6));
                        objOrder.setTotalQty(cursor.getString(7));
                        objOrder.setCurrencySymbol(cursor.getString(8));
                        objOrder.setTaxAmount(cursor.getString(10));
                        objOrder.setGrandTotalAmount(cursor.getString(9));
                        objOrder.setTaxValue(cursor.getString(11));
                        objOrder.setUpdateOrderDate(cursor.getString(12));
                        objOrder.setShippingAmount(cursor.getString(13));
                        objOrder.setShippingValue(cursor.getString(14));
                        objOrder.setDiscountAmount(cursor.getString(15));
                        objOrder.setDiscountValue(cursor.getString(16));
                        objOrder.setRedirectPageKey(cursor.getString(17));
                        objOrder.setTotalVolume(cursor.getString(18));
                        objOrder.setCustomerId(cursor.getInt(19));
                        objOrder.setRedirectPageKey(cursor.getString(17));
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

                        // Adding order to list
                        orderList.add(objOrder);
                    } while (cursor.moveToNext());
                }
            } catch (Exception ex) {
                Log.d("ab_NullPointerException", "getOrderByCustomDate" + ex);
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
            Log.d("ab_orderList", "Custom_Date" + orderList);
            return orderList;
        } catch (Throwable thrown) {
            // Any Throwable that escapes the inner handling, such as a failure while opening the
            // database, propagates to the caller unchanged.
            throw rethrow$(thrown);
        }
    }

    /**
     * Builds a literal SQL string filtered by customer name and by the period named in frequency.
     * Only "Today" and "Yesterday" produce a query, and any other value returns "". A null
     * frequency throws NullPointerException from the String switch.
     */
    private String getOueryForBothNameDate(String customerName, String frequency) {
        String selectQuery = "";
        // A null customerName stays null and is written into the SQL as the text 'null'.
        String partyName = customerName == null ? null : customerName.replaceAll("'", "''");

        String date = new FragmentHelper(MainActivity.instance)
                .getCurrentDateForDbForPayment();
        String today_LastDateTime;
        FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
        switch (frequency) {

            case "Today":

                Calendar cal = Calendar.getInstance();
                cal.setTime(new Date());
                // Changing the hour does not affect the year, month and day read below.
                cal.set(Calendar.HOUR_OF_DAY, 11);
                int mYear = cal.get(Calendar.YEAR);
                int mMonth = cal.get(Calendar.MONTH);
                int mDay = cal.get(Calendar.DAY_OF_MONTH);
                // Calendar.MONTH is zero-based, so one is added. For example, month index 2
                // becomes 3. Day and month are not zero-padded, so day 5 gives "5/..." rather than
                // "05/...".
                String today = mDay + "/" + (mMonth + 1) + "/" + mYear;
                Log.d("ab_today", "both_NameDate" + today);
                today_LastDateTime = objFragmentHelper
                        .getDateInDbFormatForReport(today);
                Log.d("ab_today", "both_NameDate" + today_LastDateTime);
                // The lower bound comes from today's date and the upper bound is the current date
                // with " 24:00:00 ", which covers the whole day. The equality branch includes rows
                // stored exactly on either bound.
                selectQuery = " SELECT * FROM orders WHERE (order_party_name= '" + partyName
                        + "' COLLATE NOCASE ) AND ((date> '" + today_LastDateTime
                        + "' AND date< '" + date
                        + " 24:00:00 ') OR (date= '" + today_LastDateTime
                        + "' OR date= '" + date + " 24:00:00 ')) ORDER BY orderId_no DESC";

                Log.d("ab_today", "both_NameDate" + selectQuery);

                break;

            case "Yesterday":

                String DateFromYesterday = objFragmentHelper.getYesterdayFromDate();
                Log.d("ab_yesterday_FromDate", "" + DateFromYesterday);
                String DateToYesterday = objFragmentHelper.getYesterday();
                Log.d("ab_yesterday_toDate", "" + DateToYesterday);
                // Both yesterday bounds come from the helper as they are, with no " 24:00:00 "
                // suffix. Rows exactly on either bound are included through the equality branch.
                selectQuery = " SELECT * FROM orders WHERE (order_party_name= '" + partyName
                        + "' COLLATE NOCASE) AND ((date> '" + DateFromYesterday
                        + "' AND date< '" + DateToYesterday
                        + "') OR (date= '" + DateFromYesterday
                        + "' OR date= '" + DateToYesterday + "')) ORDER BY orderId_no DESC";
                Log.d("ab_yesterday", "both_NameDate" + selectQuery);
                break;

            default:
                break;
        }

        return selectQuery;
    }

    /**
     * This has the same period handling as getOueryForBothNameDate but applies no name filter.
     * Unknown periods return "", and a null frequency throws NullPointerException.
     */
    private String getQueryForDateOnly(String frequency) {
        String selectQuery = "";

        String date = new FragmentHelper(MainActivity.instance)
                .getCurrentDateForDbForPayment();
        String today_LastDateTime;
        FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
        switch (frequency) {

            case "Today":

                Calendar cal = Calendar.getInstance();
                cal.setTime(new Date());
                cal.set(Calendar.HOUR_OF_DAY, 11);
                int mYear = cal.get(Calendar.YEAR);
                int mMonth = cal.get(Calendar.MONTH);
                int mDay = cal.get(Calendar.DAY_OF_MONTH);
                String today = mDay + "/" + (mMonth + 1) + "/" + mYear;
                Log.d("ab_today", "Date_only" + today);
                today_LastDateTime = objFragmentHelper
                        .getDateInDbFormatForReport(today);
                Log.d("ab_today", "Date_only" + today_LastDateTime);
                // The bounds are built the same way as in the name-filtered "Today" query. Only
                // the name condition is dropped.
                selectQuery = " SELECT * FROM orders WHERE ((date> '" + today_LastDateTime
                        + "' AND date< '" + date
                        + " 24:00:00 ') OR (date= '" + today_LastDateTime
                        + "' OR date= '" + date + " 24:00:00 ')) ORDER BY orderId_no DESC";
                Log.d("ab_today", "Date_only" + selectQuery);
                break;

            case "Yesterday":

                String DateFromYesterday = objFragmentHelper.getYesterdayFromDate();
                Log.d("ab_yesterday_FromDate", "Date_only" + DateFromYesterday);
                String DateToYesterday = objFragmentHelper.getYesterday();
                Log.d("ab_yesterday_toDate", "Date_only" + DateToYesterday);
                selectQuery = " SELECT * FROM orders WHERE ((date> '" + DateFromYesterday
                        + "' AND date< '" + DateToYesterday
                        + "') OR (date= '" + DateFromYesterday
                        + "' OR date= '" + DateToYesterday + "')) ORDER BY orderId_no DESC";
                Log.d("ab_yesterday", "Date_only" + selectQuery);
                break;

            default:
                break;
        }
        return selectQuery;
    }

}
