/*
 * Reads and writes commission data in the app's SQLite database through the DatabaseHandler base
 * class. It covers several jobs: order lists for a named period, the stored commission values of
 * one order, the item rows of one order, bulk import of product commissions, and one product's
 * commission settings. Queries are built by string concatenation, so names, codes and order series
 * go through checkNull first, and most result rows are read by column position rather than by
 * name. Each query method opens its own database handle and closes it before returning, so no
 * connection is held between calls. The import path runs all product inserts in one transaction
 * and appends per-product failures to the caller's error list.
 */
package com.elveren.sales_assistant.Core.Commission.DataModel.FromDb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ProductCommission;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.SetGetCommission;
import com.elveren.sales_assistant.Core.Commission.Model.Mapper.Mapper;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CollectionDbHandler extends DatabaseHandler {
    //order table
    private static final String TABLE_ORDER = "orders";
    /**
     * Column of the orders table that getCollection compares, as text, against start and end date
     * strings.
     */
    private static final String DATE = "date";
    /**
     * Used as the filter column on the order_item table in getCommissionDetailsByOrderId, not on
     * orders.
     */
    private static final String ORDER_ID_NO = "order_id";

    //comm product table
    private static final String TABLE_PRODUCT_COMMISSION = "osc_product_commission";
    private static final String COMM_PRODUCT_ID = "id";
    private static final String COMM_PRODUCT_NAME = "product_name";
    private static final String COMM_PRODUCT_CODE = "product_code";
    /**
     * Same column name as COMM_CAL_TYPE below, but this constant belongs to the product commission
     * table.
     */
    private static final String COMM_TYPE = "comm_cal_type";
    private static final String COMM_VALUE = "comm_product_value";
    private static final String COMM_STATUS = "status";

    //order comm table
    private static final String TABLE_ORDER_COMMISSION = "osc_order_commission";
    private static final String COMM_ORDERID_SERIES = "comm_orderid_series";
    private static final String COMM_ID = "id";
    private static final String COMM_ORDER_ID = "comm_order_id";
    private static final String COMM_TOTAL_AMOUNT = "comm_total_amount";
    private static final String COMM_DATETIME = "comm_datetime";
    private static final String COMM_ORDER_DATE = "comm_order_date";
    private static final String COMM_CUSTOMER_NAME = "customer_name";
    private static final String COMM_CUSTOMER_GROUP = "customer_group";
    private static final String COMM_CAL_TYPE = "comm_cal_type";
    private static final String COMM_ORDER_AMOUNT = "comm_order_amount";
    private static final String COMM_CURRENCY_SYMBOL = "comm_currency_symbol";

    //order item table
    private static final String TABLE_ORDER_ITEM = "order_item";

    /**
     * Turns a product-commission cursor into a ProductCommission; getCommissionValue is its only
     * user here.
     */
    private Mapper objMapper;
    private Context context;

    public CollectionDbHandler(Context context) {
        super(context);
        this.context = context;
        objMapper=new Mapper();
    }

    /**
     * Returns an empty string for null, and otherwise doubles every single quote so the value can
     * sit inside a quoted SQL literal; for example a'b becomes a''b.
     */
    private String checkNull(String name) {
        String validData;
        if (name == null) {
            validData = "";
        } else {
            validData=name.replaceAll("'", "''");
        }
        return validData;
    }


    // Returns the orders placed in the selected period
    public ArrayList<SetGetCommission> getCollection(String item) {
        // Matches the period label exactly and builds a SELECT over orders whose date lies
        // strictly between a start and an end string or equals either bound. A label outside the
        // five cases leaves selectQuery empty.
        ArrayList<SetGetCommission> commissionlist = new ArrayList<>();
        String selectQuery = "";
        FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
        // Today's date in database form; Today, Last 7 Days and Last 30 Days append ' 24:00:00 '
        // to it to form their upper bound.
        String date = objFragmentHelper.getCurrentDateForDbForPayment();
        switch (item) {
            case "Today":
                Calendar cales = Calendar.getInstance();
                cales.setTime(new Date());
                // Setting the hour changes only the time of day; the year, month and day read next
                // are still today's.
                cales.set(Calendar.HOUR_OF_DAY, 11);
                int mYear = cales.get(Calendar.YEAR);
                int mMonth = cales.get(Calendar.MONTH);
                int mDay = cales.get(Calendar.DAY_OF_MONTH);
                // Calendar.MONTH is zero-based, hence the +1: a month index of 2 gives 3 in the
                // middle part. The d/m/yyyy text is then converted to database form by
                // getDateInDbFormatForReport.
                String todayDate = (mDay + "/" + (mMonth + 1) + "/" + mYear);
                String todayFromDate = objFragmentHelper.getDateInDbFormatForReport(todayDate);
                Log.d("aa_from Date", "" + todayFromDate);
                Log.d("aa_to Date", "" + date);
                // These are text comparisons, so dates order correctly only when the stored values
                // and the helper's strings share one format that sorts as text.
                selectQuery = " SELECT * FROM " + TABLE_ORDER +
                        " WHERE (" + DATE + "> '" + todayFromDate + "' AND " + DATE + "< '" + date + " 24:00:00 ') " + "OR (" + DATE + "= '" + todayFromDate + "' OR " + DATE + "= '" + date + " 24:00:00 ')";
                break;

            case "Yesterday":
                // Yesterday takes both bounds from FragmentHelper instead of ending at today's
                // date.
                String FromDateForYesterday = objFragmentHelper.getYesterdayFromDate();
                Log.d("yestureday_FromDate", "" + FromDateForYesterday);
                String yesterday = objFragmentHelper.getYesterday();
                Log.d("yestureday_toDate", "" + yesterday);
                selectQuery = " SELECT * FROM " + TABLE_ORDER +
                        " WHERE (" + DATE + "> '" + FromDateForYesterday + "' AND " + DATE + "< '" + yesterday + "') " + "OR (" + DATE + "= '" + FromDateForYesterday + "' OR " + DATE + "= '" + yesterday + "')";
                break;

            case "Last 7 Days":
                String startDate7Days = objFragmentHelper.getLastWeekDay();
                Log.d("aa_7D_FromDate", "" + startDate7Days);
                selectQuery = " SELECT * FROM " + TABLE_ORDER +
                        " WHERE (" + DATE + "> '" + startDate7Days + "' AND " + DATE + "< '" + date + " 24:00:00 ') " + "OR (" + DATE + "= '" + startDate7Days + "' OR " + DATE + "= '" + date + " 24:00:00 ')";
                break;

            case "Last 30 Days":
                String startDate30Days = objFragmentHelper.getLastMonthDataDate();
                Log.d("aa_comm_last 30 Days", "" + startDate30Days);
                selectQuery = " SELECT * FROM " + TABLE_ORDER +
                        " WHERE (" + DATE + "> '" + startDate30Days + "' AND " + DATE + "< '" + date + " 24:00:00 ') " + "OR (" + DATE + "= '" + startDate30Days + "' OR " + DATE + "= '" + date + " 24:00:00 ')";
                break;

            case "This Month":
                // This Month also takes both bounds from FragmentHelper, from the month's start
                // date to its last date.
                String startDate = objFragmentHelper.getStartMonthDate();
                Log.d("startDate", "" + startDate);
                String lastDate = objFragmentHelper.getLastMonthDate();
                Log.d("lastDate", "" + lastDate);
                selectQuery = " SELECT * FROM " + TABLE_ORDER + " WHERE (" + DATE + "> '" + startDate + "' AND " + DATE + "< '" + lastDate + "') " + "OR (" + DATE + "= '" + lastDate + "' OR " + DATE + "= '" + startDate + "')";
                break;
        }
        // Opens a writable handle even for this read; finally closes it before the cursor.
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    SetGetCommission objSetGetCommission = new SetGetCommission();
                    // Values are taken by position from SELECT *: indexes 28 and 29 for the series
                    // and number, and 1, 2, 8 and 6 for the others. These indexes must match the
                    // column order of the orders table, and adding or reordering columns there
                    // shifts them.
                    objSetGetCommission.setCommOrderIdSeries(cursor.getString(28));
                    objSetGetCommission.setCommOrderIdNo(cursor.getInt(29));
                    objSetGetCommission.setCommOrderDate(cursor.getString(1));
                    objSetGetCommission.setCustomerName(cursor.getString(2));
                    objSetGetCommission.setCurrencySymbol(cursor.getString(8));
                    objSetGetCommission.setCommOrderAmount(cursor.getString(6));
                    commissionlist.add(objSetGetCommission);
                } while (cursor.moveToNext());
            }
        } catch (NullPointerException e) {
            // Only a NullPointerException is caught here, and the rows mapped before it are still
            // returned.
            Log.d("aa_NullPointerException", "" + e);
        }
        finally {
            db.close();
            cursor.close();
        }
        Log.d("aa_commissionList_size", "" + commissionlist.size());
        return commissionlist;
    }






    @Override
    public  ArrayList<SetGetCommission> getCommValueFromTable(String orderId_Series, int orderIdNumber) {
        // Looks up the stored commission rows for one order, matching the series
        // case-insensitively and the order number exactly. It returns an empty list when nothing
        // matches.
        ArrayList<SetGetCommission> commissionList = new ArrayList<>();
        String lastRecordQuery = " SELECT * FROM " + TABLE_ORDER_COMMISSION +
                " WHERE " + COMM_ORDERID_SERIES + "= '" + checkNull(orderId_Series) + "' COLLATE NOCASE" + " AND " + COMM_ORDER_ID + "= '" + orderIdNumber + "'";
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(lastRecordQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    SetGetCommission objSetGetCommission = new SetGetCommission();
                    // By position in osc_order_commission, column 7 is the calculation type and
                    // column 2 the total commission amount.
                    objSetGetCommission.setCommCalType(cursor.getString(7));
                    objSetGetCommission.setTotalCommAmount(cursor.getString(2));
                    commissionList.add(objSetGetCommission);
                } while (cursor.moveToNext());
            }
        } catch (NullPointerException e) {
            Log.d("aa_NullPointerException", "" + e);
        } finally {
            db.close();
            cursor.close();
        }
        Log.d("commissionList ", "" + commissionList.size());
        return commissionList;
    }


    @Override
    public ArrayList<OrderItem>   getCommissionDetailsByOrderId(Integer orderId) {
        // Reads every order_item row whose order_id equals orderId and maps columns 0 to 10 by
        // position into an OrderItem. The amount at index 5 is read as a double and stored as its
        // String form.
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        String selectQuery = " SELECT * FROM " + TABLE_ORDER_ITEM +
                " WHERE " + ORDER_ID_NO + "= " + orderId;
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    OrderItem objOrderItem=new OrderItem();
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
                    orderItemList.add(objOrderItem);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            // Any exception ends the read, and the items mapped so far are returned.
            Log.d("aa_NullPointerException", "" + e);
        } finally {
            db.close();
            cursor.close();
        }
        Log.d("aa_commItemList", "" + orderItemList);
        return orderItemList;
    }

    @Override
    public  ArrayList<SetGetFailedEntries> addCommissionProductData(ArrayList<ProductCommission> arrProductCommission, ArrayList<SetGetFailedEntries> arrErrorLogs) {
        // Declared outside try so that finally can end the transaction and close the handle; it
        // stays null if opening fails, which the null check covers.
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            // All inserts for the batch share one transaction. If an exception escapes the loop,
            // setTransactionSuccessful is skipped and endTransaction rolls back every insert made
            // so far, while the entries already added to arrErrorLogs remain.
            db.beginTransaction();
            for (int i = 0; i < arrProductCommission.size(); i++) {
                ContentValues values = new ContentValues();
                String productCode = arrProductCommission.get(i).getProductCode();
                String finalStoreErrorString = "";
                //Check if product exist with same code or not.
                boolean isProductExist = checkIsProductCodeExist(productCode,db);
                // A product whose code is not found is logged as a failure with its name and a
                // localized message, and is not inserted. Found products go to
                // addSingleProductCommission, which receives the same error list and handle.
                if (!isProductExist) {
                    // The message comes from the resources of the static MainActivity.instance,
                    // not from this handler's context.
                    finalStoreErrorString = MainActivity.instance.getString(R.string.comm_products_not_availble);
                    SetGetFailedEntries objErrorLog = new SetGetFailedEntries();
                    objErrorLog.setProductName(arrProductCommission.get(i).getProductName());
                    objErrorLog.setErrorMessage(finalStoreErrorString);
                    arrErrorLogs.add(objErrorLog);
                } else {
                    // Adding single product commission.
                    addSingleProductCommission(arrProductCommission.get(i), arrErrorLogs,db);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        // Returns the same list object the caller passed in, with the new failures appended.
        return arrErrorLogs;
    }


    public  ArrayList<ProductCommission> getCommissionValue(String name, String productCode) {
        // Escapes both arguments, then selects value, type, status and id for the row whose name
        // and code match case-insensitively. The list holds at most one mapped entry.
        ArrayList<ProductCommission> commissionList = new ArrayList<>();
        Log.d("getCommissionValueFrom", "" + name);
        name = checkNull(name);
        productCode = checkNull(productCode);
        SQLiteDatabase db = getReadableDatabase();
        db.beginTransaction();
        String countQuery = " SELECT " +
                COMM_VALUE + "," + COMM_TYPE + "," + COMM_STATUS + "," +COMM_ID+
                " FROM " + TABLE_PRODUCT_COMMISSION +
                " WHERE "+COMM_PRODUCT_NAME+" = '" + name + "' COLLATE NOCASE AND "
                + COMM_PRODUCT_CODE + " = '" + productCode + "' COLLATE NOCASE";

        Cursor cursor = db.rawQuery(countQuery, null);
        try {
            // The mapper receives the cursor after moveToFirst whether or not a row was found. Any
            // exception it throws is logged and leaves the list empty.
            cursor.moveToFirst();
            ProductCommission objSetCommission = objMapper.mapCommissionProducts(cursor);
            commissionList.add(objSetCommission);


        } catch (Exception e) {
            Log.d("ExceptionLangProuctsize", " " + e);
        } finally {
            if (db != null) {
                // The transaction is marked successful in finally, so it ends the same way whether
                // or not mapping threw.
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            if (cursor != null) {
                cursor.close();;
            }
        }
        return commissionList;
    }

}
