/*
 * Stores and looks up commission data in two SQLite tables: order commission rows, keyed by an
 * order id series plus an order number, and product commission rows, keyed by id. Each method gets
 * a database from the inherited helper and runs one delete, insert, update or query. Most methods
 * close that database in a finally block. Lookups build raw SQL with single quotes doubled, while
 * deletes and updates bind their arguments as ? placeholders. Exceptions are caught and logged, so
 * callers get 0, false or null instead of an error. The limit that getCount reads is set
 * beforehand through setLimit.
 */
package com.elveren.sales_assistant.Core.Commission.DataModel.FromDb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.SetGetCommission;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;

import java.util.ArrayList;

public class DbHandler extends DatabaseHandler {
    /**
     * Defaults to 0. Any non-zero value makes getCount stop after one row.
     */
    private int limit;
    /**
     * Some constants share a column string: PRODUCT_NAME and COMM_PRODUCT_NAME are both
     * product_name, ID and COMM_PRODUCT_ID are both id, and COMM_CAL_TYPE and COMM_TYPE are both
     * comm_cal_type, so either name of a pair addresses the same column.
     */
    private static final String PRODUCT_NAME = "product_name";
    private static final String COMM_PRODUCT_NAME = "product_name";
    private static final String COMM_ORDERID_SERIES = "comm_orderid_series";
    private static final String COMM_ORDER_ID = "comm_order_id";
    private static final String COMM_ORDER_AMOUNT = "comm_order_amount";
    private static final String COMM_DATETIME = "comm_datetime";
    private static final String COMM_ORDER_DATE = "comm_order_date";
    private static final String CUSTOMER_NAME = "customer_name";
    private static final String COMM_CAL_TYPE = "comm_cal_type";
    private static final String COMM_TOTAL_AMOUNT = "comm_total_amount";
    private static final String COMM_CURRENCY_SYMBOL = "comm_currency_symbol";
    private static final String ID = "id";
    private static final String COMM_PRODUCT_ID = "id";
    private static final String COMM_PRODUCT_CODE = "product_code";
    /**
     * Order-level rows (series, number, amounts, dates, customer) live here, while per-product
     * commission values live in the product table below.
     */
    private static final String TABLE_ORDER_COMMISSION = "osc_order_commission";
    private static final String TABLE_PRODUCT_COMMISSION = "osc_product_commission";
    private static final String COMM_STATUS = "status";
    private static final String COMM_VALUE = "comm_product_value";
    private static final String COMM_CUSTOMER_GROUP = "customer_group";
    private static final String COMM_TYPE = "comm_cal_type";

    private Context context;

    public DbHandler(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Deletes from the product commission table, not the order table, where id matches. Returns
     * the number of rows removed, which is 0 when nothing matches or the delete throws.
     */
    @Override
    public int deleteCommissionbyId(Integer id) {

        SQLiteDatabase db = null;
        int row = 0;
        try {
            db = this.getWritableDatabase();
            row = db.delete(TABLE_PRODUCT_COMMISSION, ID + " = ?",
                    new String[]{String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return row;
    }

    /**
     * Removes order commission rows only when both the series and the number match. The log line
     * prints the number even when no row was deleted.
     */
    @Override
    public int deleteCommItembyId(String orderIdSeries, Integer orderIdNo) {

        SQLiteDatabase db = null;
        int row = 0;
        try {
            db = this.getWritableDatabase();
            row = db.delete(TABLE_ORDER_COMMISSION, COMM_ORDERID_SERIES + " = ? AND "
                    + COMM_ORDER_ID + " = ?", new String[]{orderIdSeries, String.valueOf(orderIdNo)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();

        }
        Log.d("aa_deleted_Comm", "" + orderIdNo);
        return row;

    }

    /**
     * Uses the same table and the same id column as deleteCommissionbyId, so for a given id both
     * remove the same row.
     */
    public int deleteProductCommissionValue(Integer id) {
        SQLiteDatabase db = null;
        int row = 0;
        try {
            db = this.getWritableDatabase();
            row = db.delete(TABLE_PRODUCT_COMMISSION, COMM_PRODUCT_ID + " = ?",
                    new String[]{String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return row;
    }

    /**
     * Returns true when at least one product commission row matches, false when none does, and
     * null if an exception is caught before the flag is set. A null code or name is searched as an
     * empty string.
     */
    @Override
    public Boolean checkIfProductExistInProductCommissionTable(String productCode, String productName) {
        Boolean rowExists = null;
        String selectQuery;
        if (productName == null) {
            productName = "";
        } else {
            // Doubling quotes keeps the value inside the SQL literal, so Men's Shirt is sent as
            // Men''s Shirt.
            productName = productName.replaceAll("'", "''");
        }

        // Only the code comparison carries COLLATE NOCASE; the name comparison has no collation
        // clause.
        selectQuery = " SELECT " + COMM_PRODUCT_CODE + "," + COMM_PRODUCT_NAME

                + " FROM " + TABLE_PRODUCT_COMMISSION

                + " WHERE " +
                COMM_PRODUCT_CODE + "= '"
                + (productCode == null ? "" : productCode.replaceAll("'", "''"))
                + "' COLLATE NOCASE  AND " +
                COMM_PRODUCT_NAME + "= '" +
                productName + "'";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {

                // The loop only sets the flag, so a single matching row is enough for true.
                do {

                    rowExists = true;

                } while (cursor.moveToNext());
            } else {
                rowExists = false;
            }
        } catch (Exception e) {
            Log.d("aa_Exception", "" + e);
        } finally {
            if (db != null)
                db.close();
            cursor.close();
        }

        return rowExists;

    }

    /**
     * Compares both name and code case-insensitively. Returns the first column of the first
     * matching row, or 0 when no row matches or reading it throws.
     */
    @Override
    public Integer getIdOfProductInProductComissionTable(String productName, String productCode) {

        String selectQuery;

        if (productName == null) {
            productName = "";
        } else {
            productName = productName.replaceAll("'", "''");
        }
        if (productCode == null) {
            productCode = "";
        } else {
            productCode = productCode.replaceAll("'", "''");
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Integer row = 0;

        selectQuery = "SELECT " +

                "*" +

                " FROM " + TABLE_PRODUCT_COMMISSION +

                " WHERE (" +
                COMM_PRODUCT_NAME + "= '" +
                productName + "' COLLATE NOCASE" + ")" + " AND " + "(" +
                COMM_PRODUCT_CODE + "= '"
                + productCode + "' COLLATE NOCASE" + ")";

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                row = cursor.getInt(0);
            }
        } catch (Exception e) {
            Log.d("Exception", "" + e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return row;

    }

    /**
     * Compares the series case-insensitively and writes the number as quoted text. For example,
     * series AB with number 12 yields comm_order_id= '12', and a null number becomes the text
     * null. The result is true, false or null, following the same pattern as the product check.
     */
    @Override
    public Boolean checkIfOrderIdExistInOrderCommissionTable(String orderIdSeries, Integer orderIdNo) {
        Boolean rowExists = null;
        String selectQuery;

        selectQuery = "SELECT " + COMM_ORDERID_SERIES + "," + COMM_ORDER_ID + " FROM "
                + TABLE_ORDER_COMMISSION + " WHERE " +
                COMM_ORDERID_SERIES + "= '"
                + (orderIdSeries == null ? "" : (orderIdSeries.replaceAll("'", "''")))
                + "' COLLATE NOCASE" + " AND " + COMM_ORDER_ID + "= '" +
                orderIdNo + "'";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    rowExists = true;
                } while (cursor.moveToNext());
            } else
                rowExists = false;
        } catch (Exception e) {
            Log.d("aa_Exception", "" + e);
        } finally {
            db.close();
            cursor.close();
        }
        return rowExists;
    }

    /**
     * Changes only the total amount and calculation type of rows matching the series and number,
     * leaving all other columns as they were. Returns the count of rows changed, or 0 on no match
     * or an exception.
     */
    public int update(SetGetCommission setGetCommission, String orderIdSeries, int id) {
        SQLiteDatabase db = null;
        int rowId = 0;
        try {
            /**
             * All Database operation should be inside the try block
             * To get writable database instance
             * User may get SQLException
             **/
            db = getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(COMM_TOTAL_AMOUNT, setGetCommission.getTotalCommAmount());
            values.put(COMM_CAL_TYPE, setGetCommission.getCommCalType());

            // Mention the table name to whose single row is required to update
            // Mention the row name to be updated and whose value is to be updated
            // Mention the value to be updated in the row
            rowId = db.update(TABLE_ORDER_COMMISSION, values, COMM_ORDERID_SERIES + " = ? AND "
                    + COMM_ORDER_ID + " = ?", new String[]{
                    orderIdSeries, String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }

        Log.d("aa_rowId", "" + rowId);
        return rowId;
    }

    /**
     * Inserts one order commission row per list item and returns the id of the last insert. For
     * three items that is the third row's id, and it is -1 if that insert failed. An empty list
     * returns 0 without opening the database. No transaction wraps the loop, so an exception on
     * the third item keeps the first two rows and returns the second row's id.
     */
    @Override
    public long addCommissionItem(ArrayList<SetGetCommission> item) {
        SQLiteDatabase db = null;
        long rowId = 0;
        try {
            for (int i = 0; i < item.size(); i++) {

                ContentValues values = new ContentValues();
                values.put(COMM_ORDERID_SERIES, item.get(i).getCommOrderIdSeries());
                values.put(COMM_ORDER_ID, item.get(i).getCommOrderIdNo());
                values.put(COMM_ORDER_AMOUNT, item.get(i).getCommOrderAmount());
                values.put(COMM_DATETIME, item.get(i).getCommDateTime());
                values.put(COMM_ORDER_DATE, item.get(i).getCommOrderDate());
                values.put(CUSTOMER_NAME, item.get(i).getCustomerName());
                values.put(COMM_CAL_TYPE, item.get(i).getCommCalType());
                values.put(COMM_TOTAL_AMOUNT, item.get(i).getTotalCommAmount());
                values.put(COMM_CURRENCY_SYMBOL, item.get(i).getCurrencySymbol());
                /**
                 * All Database operation should be inside the try block
                 * To get writable database instance
                 * User may get SQLException
                 **/
                db = getWritableDatabase();

                // Mention the table name to which new row is required to insert

                rowId = db.insert(TABLE_ORDER_COMMISSION, null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }

        Log.d("CommrowId", "" + rowId);
        return rowId;
    }

    /**
     * Only stores the value; it takes effect at the next getCount.
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Counts product commission rows. With a non-zero limit the query stops at one row, so the
     * result is 0 or 1. For example, limit 5 on a 40-row table still returns 1.
     */
    public int getCount() {
        String selectQuery;
        selectQuery = " SELECT * FROM " + TABLE_PRODUCT_COMMISSION;
        if (limit != 0) {
            selectQuery = " SELECT * FROM " + TABLE_PRODUCT_COMMISSION + " LIMIT 1 ";
        }
        int commCount = 0;
        // Get reference of readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            // The result of moveToFirst is ignored, because getCount reports the row total
            // regardless of cursor position.
            cursor.moveToFirst();
            commCount = cursor.getCount();
        } catch (NullPointerException e) {
            Log.d("DbHandler", "getCount" + e);
        } finally {

            db.close();
            cursor.close();
        }
        Log.d("aa_Allcomm_count", "" + commCount);
        return commCount;
    }

}
