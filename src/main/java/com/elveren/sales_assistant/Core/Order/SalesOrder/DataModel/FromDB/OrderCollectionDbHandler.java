/*
 * Reads and writes the app's SQLite tables for sales orders, order items and addresses, tax
 * classes and rates, draft orders, order totals and quotes, and builds the date-range sales
 * reports. Public methods get a database from the inherited DatabaseHandler, then run SQL text
 * built by concatenation (with single quotes doubled) or ContentValues and argument arrays. They
 * turn cursor rows into entities either through OrderMapper or by fixed column positions, and most
 * close the database before returning. Report date ranges come from FragmentHelper date strings
 * and are compared as text. Quote creation and update pass one open database through private
 * helpers.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.DataModel.FromDB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetAddress;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotal;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalItemDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClass;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClassRate;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Mapper.OrderMapper;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Exceptions raised inside the try blocks are logged, and the method returns what it has built so
 * far: often an empty list, a fresh entity, 0 or the last row id. Each public call opens and
 * closes its own database handle, so a handle is never kept between calls.
 */
@SuppressWarnings("Duplicates")
public class OrderCollectionDbHandler extends DatabaseHandler {
    /**
     * Stored from the constructor argument; no method shown here reads it again.
     */
    private Context context;
    /**
     * Shared mapper that turns cursor rows into Order, OrderItem, TaxClassRate, address and total
     * entities; the column layouts it expects must match the SELECT lists used below.
     */
    private OrderMapper objOrderMapper;
    /**
     * Built once from MainActivity.instance and used for the report date strings (yesterday, week
     * start, month start and so on). Some methods build a fresh FragmentHelper instead, so both
     * paths rely on that static instance.
     */
    private FragmentHelper objFragmentHelper;

    /**
     * Passes the context to DatabaseHandler, which supplies getReadableDatabase and
     * getWritableDatabase for every method below.
     */
    public OrderCollectionDbHandler(Context context) {
        super(context);
        this.context = context;
        objOrderMapper = new OrderMapper();
        objFragmentHelper = new FragmentHelper(MainActivity.instance);
    }

    /**
     * Empties tax_rate in a single statement while keeping the table itself. Failures are only
     * printed, so callers cannot tell whether rows were removed.
     */
    public void deleteTaxRateTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String query = " DELETE FROM tax_rate";
            db.execSQL(query);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
    }

    /**
     * Empties tax_class the same way deleteTaxRateTable empties tax_rate; neither method touches
     * the other table.
     */
    public void deleteTaxClassTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String query = " DELETE FROM tax_class";
            db.execSQL(query);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
    }

    /**
     * Returns every tax_rate row whose class_id matches, mapped by OrderMapper.mapTaxRate, or an
     * empty list when none match.
     */
    public ArrayList<TaxClassRate> getTaxCollectionById(int id) {
        ArrayList<TaxClassRate> taxClassRateArrayList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // The int is concatenated straight into the literal; an int cannot carry a quote
        // character, so no escaping is needed here.
        String query = " SELECT * FROM tax_rate WHERE class_id= '" + id + "'";
        db.beginTransaction();
        Cursor cursor = db.rawQuery(query, null);
        try {
            // mapTaxRate receives the cursor already placed on its first row. When the query
            // matches nothing, the empty list created above is returned.
            if (cursor.moveToFirst()) {
                taxClassRateArrayList = new ArrayList<>();
                taxClassRateArrayList = objOrderMapper.mapTaxRate(cursor);
            }
        } catch (Exception e) {
            Log.d("OrderCollectionDb", "getOrderAddresses" + e);
            e.printStackTrace();
        } finally {
            // The read transaction is marked successful and ended here in every case, and then the
            // database and cursor are closed. The same finally pattern repeats in the other read
            // methods of this class.
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            cursor.close();
        }
        return taxClassRateArrayList;
    }

    /**
     * Looks up rates of one class by rate name. The class id is compared exactly, and the name
     * without regard to case.
     */
    public ArrayList<TaxClassRate> getTaxCollectionByIdAndRateName(String taxClassId, String rateName) {
        ArrayList<TaxClassRate> taxClassRateArrayList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Null inputs become empty strings, and quotes are doubled before the name is trimmed. For
        // example, the rate name " a'b " becomes a''b inside the literal.
        String query = " SELECT * FROM tax_rate WHERE ((class_id= '" + (taxClassId == null ? "" : taxClassId.replaceAll("'", "''")) + "') AND " +
                "(name= '" + (rateName == null ? "" : rateName.replaceAll("'", "''")).trim() + "' COLLATE NOCASE))";
        db.beginTransaction();
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                taxClassRateArrayList = new ArrayList<>();
                taxClassRateArrayList = objOrderMapper.mapTaxRate(cursor);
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
        return taxClassRateArrayList;
    }

    /**
     * Passing "distinct" returns one row per name and rate pair; any other value returns every
     * tax_rate row. A null argument would throw before the try block.
     */
    public ArrayList<TaxClassRate> getTaxCollection(String fromView) {
        ArrayList<TaxClassRate> taxClassRateArrayList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor;
        db.beginTransaction();
        if (fromView.equals("distinct")) {
            String[] columns = {"id", "name", "class_name", "class_id", "rate", "country_code", "region_code", "zip_code", "city", "priority",};

            // Uses distinct=true together with GROUP BY name,rate, so SQLite yields one row per
            // pair. The id, class and location columns in each result row are taken from one of
            // the grouped rows.
            cursor =  db.query(true, "tax_rate", columns, null,
                    null, "name,rate", null, null, null);

        } else {
            String query = " SELECT * FROM tax_rate";

            cursor = db.rawQuery(query, null);
        }
        try {
            if (cursor.moveToFirst()) {
                taxClassRateArrayList = new ArrayList<>();
                taxClassRateArrayList = objOrderMapper.mapTaxRate(cursor);
            }
        } catch (Exception e) {
            Log.d("OrderCollectionDb", "getTaxCollection" + e);
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            cursor.close();
        }
        return taxClassRateArrayList;
    }

    /**
     * Inserts one tax_class row per entry, storing only its name. It returns the row id of the
     * last insert, -1 if that insert failed, or 0 for an empty list.
     */
    public long addTaxClass(ArrayList<TaxClass> taxClassArrayList) {
        SQLiteDatabase db = this.getWritableDatabase();
        long rowId = 0;
        try {
            for (int counter = 0; counter < taxClassArrayList.size(); counter++) {
                ContentValues values = new ContentValues();
                values.put("name", taxClassArrayList.get(counter).getName());
                // No transaction wraps the loop, so each insert commits on its own. An exception
                // ends the loop but keeps the rows already inserted.
                rowId = db.insert("tax_class", null, values);
            }

        } catch (Exception ex) {
            Log.d("addTaxClass", "addTaxClass" + ex);
            ex.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        Log.d("addTaxClass", "addTaxClass: " + rowId);
        return rowId;
    }

    /**
     * Inserts tax rates, skipping entries whose name is the empty string. The return value follows
     * the same last-row-id rule as addTaxClass.
     */
    public long addTaxRate(ArrayList<TaxClassRate> taxClassRateArrayList) {
        SQLiteDatabase db = this.getWritableDatabase();
        long rowId = 0;
        try {
            for (int counter = 0; counter < taxClassRateArrayList.size(); counter++) {
                // A null tax name throws here, which ends the loop through the catch block.
                if (!taxClassRateArrayList.get(counter).getTaxName().equals("")) {
                    ContentValues values = new ContentValues();
                    values.put("name", taxClassRateArrayList.get(counter).getTaxName());
                    values.put("class_name", taxClassRateArrayList.get(counter).getTaxClassName());
                    values.put("class_id", taxClassRateArrayList.get(counter).getTaxClassId());
                    values.put("rate", taxClassRateArrayList.get(counter).getTaxRate());
                    values.put("country_code", taxClassRateArrayList.get(counter).getCountryCode());
                    values.put("region_code", taxClassRateArrayList.get(counter).getRegionCode());
                    values.put("zip_code", taxClassRateArrayList.get(counter).getPostCode());
                    values.put("priority", taxClassRateArrayList.get(counter).getPriority());
                    values.put("city", taxClassRateArrayList.get(counter).getCity());


                    rowId = db.insert("tax_rate", null, values);
                }
            }

        } catch (Exception ex) {
            Log.d("addTaxRate", "addTaxRate" + ex);
            ex.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        Log.d("addTaxRate", "addTaxRate: " + rowId);
        return rowId;
    }

    /**
     * Upserts each rate. A rate that matches classId, className and its own name is updated in
     * place; otherwise a new row is inserted.
     */
    public long updateTaxRate(int classId, String className, ArrayList<TaxClassRate> taxClassRateArrayList) {
        SQLiteDatabase db = this.getWritableDatabase();
        long rowId = 0;
        try {

            for (int counter = 0; counter < taxClassRateArrayList.size(); counter++) {
                ContentValues values = new ContentValues();
                values.put("name", taxClassRateArrayList.get(counter).getTaxName());
                values.put("class_name", taxClassRateArrayList.get(counter).getTaxClassName());
                values.put("class_id", taxClassRateArrayList.get(counter).getTaxClassId());
                values.put("rate", taxClassRateArrayList.get(counter).getTaxRate());
                values.put("country_code", taxClassRateArrayList.get(counter).getCountryCode());
                values.put("region_code", taxClassRateArrayList.get(counter).getRegionCode());
                values.put("zip_code", taxClassRateArrayList.get(counter).getPostCode());
                values.put("priority", taxClassRateArrayList.get(counter).getPriority());
                values.put("city", taxClassRateArrayList.get(counter).getCity());

                // The existence check reuses this open handle, so the lookup and the write see the
                // same connection.
                if (checkIsExistInTaxRate(classId, className, taxClassRateArrayList.get(counter).getTaxName(), db)) {
                    // The WHERE clause uses the method's classId and className, while the stored
                    // values take class_id and class_name from the rate object. Here rowId is the
                    // count of updated rows, not a row id.
                    rowId = db.update("tax_rate", values, "class_id = ? AND " +
                                    "class_name = ? AND name = ?",
                            new String[]{String.valueOf(classId),
                                    className, taxClassRateArrayList.get(counter).getTaxName()});
                } else {
                    // After an insert, rowId holds the new row id. The returned value therefore
                    // comes from whichever branch ran last.
                    rowId = db.insert("tax_rate", null, values);
                }
            }
        } catch (Exception ex) {
            Log.d("updateTaxRate", "update" + ex);
            ex.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        Log.d("updateTaxRate", "update: " + rowId);
        return rowId;
    }

    /**
     * The caller owns db, so this method closes only its cursor. It returns true or false, or null
     * if the query or move threw.
     */
    public Boolean checkIsExistInTaxRate(int classId, String className,
                                         String taxRateName, SQLiteDatabase db) {
        Boolean isExist = null;
        // All three conditions use NOCASE. The int classId is quoted as text, and null names
        // become empty strings.
        String Query = "SELECT * FROM tax_rate WHERE (class_id= '" + classId + "' COLLATE NOCASE ) AND (class_name= '" + (className == null ? "" : className.replaceAll("'", "''")) + "' COLLATE NOCASE) AND " +
                "(name= '" + (taxRateName == null ? "" : taxRateName.replaceAll("'", "''")) + "' COLLATE NOCASE)";
        Cursor cursor = db.rawQuery(Query, null);
        try {
            if (cursor.moveToFirst()) {
                isExist = true;
            } else {
                isExist = false;
            }
        } catch (Exception ex) {
            Log.d("CodeExist::", " " + ex);
        } finally {
            cursor.close();
        }
        return isExist;
    }

    /**
     * Chooses the SQL in this order: a non-empty from/to pair first, then a known frequency
     * keyword, and otherwise the default query that returns every order, newest order_id first.
     */
    public ArrayList<Order> getOrders(String frequency, String toDate, String fromDate,String mDateType) {
        ArrayList<Order> orderList = new ArrayList<>();
        String date = new FragmentHelper(MainActivity.instance).getCurrentDateForDbForPayment();
        String mDateCol = "date";
        // Only the exact value "DeliveryDate" switches filtering and sorting to delivery_date; any
        // other value keeps the date column.
        if (mDateType != null && !mDateType.equals("") && mDateType.equals("DeliveryDate")) {
            mDateCol = "delivery_date";
        }

        Calendar c = Calendar.getInstance();
        // time is set to the current system time
        c.setTime(new Date());
        // using modified time (11 am) in the calendar instance
        c.set(Calendar.HOUR_OF_DAY, 11);
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        // Builds day/month/year without zero padding, converting the month to one-based. Day 5
        // with Calendar month 2 gives "5/3/" followed by the year.
        String dateString = mDay + "/" + (mMonth + 1) + "/" + mYear;

        // The helper converts that text into the stored date format. The result is the lower bound
        // for the "Today" and "delivery_date" ranges.
        String lastDateTime = objFragmentHelper.getDateInDbFormatForReport(dateString);


        SQLiteDatabase db = this.getReadableDatabase();
        // By Default
        String query = " SELECT * FROM orders ORDER BY order_id DESC";

        // Both bounds must be non-null and non-empty; if only one is given, the frequency path is
        // used instead.
        if (fromDate != null && toDate != null && !fromDate.equals("") && !toDate.equals("")) {
            fromDate = checkNull(fromDate);
            toDate = checkNull(toDate);
            // Matches rows strictly between fromDate and toDate + " 24:00:00 ", plus rows equal to
            // either bound. Comparison is on text: a stored "D 10:30:00" is greater than "D"
            // because it extends it, and less than "D 24:00:00 " because '1' sorts before '2'.
            query = " SELECT * FROM orders WHERE " +
                    "(" + mDateCol + "> '" + fromDate + "' AND " + mDateCol + "< '" + toDate + " 24:00:00 ') OR " +
                    "(" + mDateCol + "= '" + fromDate + "' OR " + mDateCol + "= '" + toDate + " 24:00:00 ')" +
                    " ORDER BY " + mDateCol + " DESC";
        } else if (frequency != null && !frequency.equals("")) {
            // An unrecognised frequency leaves the default query in place.
            switch (frequency) {
                // Repeats the default query explicitly.
                case "All":
                    query = " SELECT * FROM orders ORDER BY order_id DESC";
                    break;
                case "Today":
                    query = " SELECT * FROM orders WHERE " +
                            "(" + mDateCol + "> '" + lastDateTime + "' AND " + mDateCol + "< '" + date + " 24:00:00 ') OR " +
                            "(" + mDateCol + "= '" + lastDateTime + "' OR " + mDateCol + "= '" + date + " 24:00:00 ')" +
                            " ORDER BY " + mDateCol + " DESC";
                    break;
                // This case ends at the helper's string with no " 24:00:00 " suffix. It and
                // "This Month" sort by order_id rather than by the date column.
                case "Yesterday":
                    String FromDateForYesterday = objFragmentHelper.getYesterdayFromDate();
                    String yesterday = objFragmentHelper.getYesterday();
                    query = " SELECT * FROM orders WHERE " +
                            "(" + mDateCol + "> '" + FromDateForYesterday + "' AND " + mDateCol + "< '" + yesterday
                            + "') OR " +
                            "(" + mDateCol + "= '" + FromDateForYesterday + "' OR " + mDateCol + "= '" + yesterday + "')"
                            + " ORDER BY order_id DESC";
                    break;
                // The range runs from the helper's last-week day up to the end of today, newest
                // date first.
                case "Last 7 Days":
                    String lastSevenDays = objFragmentHelper.getLastWeekDay();
                    query = " SELECT * FROM orders WHERE " +
                            "(" + mDateCol + "> '" + lastSevenDays + "' AND " + mDateCol + "< '" + date + " 24:00:00 ') OR " +
                            "(" + mDateCol + "= '" + lastSevenDays + "' OR " + mDateCol + "= '" + date + " 24:00:00 ')" +
                            " ORDER BY " + mDateCol + " DESC";
                    break;
                // Same shape as "Last 7 Days", with the helper's 30-day start as the lower bound.
                case "Last 30 Days":
                    String lastThirtyDays = objFragmentHelper.getLastMonthDataDate();
                    query = " SELECT * FROM orders WHERE " +
                            "(" + mDateCol + "> '" + lastThirtyDays + "' AND " + mDateCol + "< '" + date + " 24:00:00 ') OR " +
                            "(" + mDateCol + "= '" + lastThirtyDays + "' OR " + mDateCol + "= '" + date + " 24:00:00 ')" +
                            " ORDER BY " + mDateCol + " DESC";
                    break;
                case "This Month":
                    String thisMonth = objFragmentHelper.getStartMonthDate();
                    query = " SELECT * FROM orders WHERE " +
                            "(" + mDateCol + "> '" + thisMonth + "' AND " + mDateCol + "< '" + date + " 24:00:00 ') OR " +
                            "(" + mDateCol + "= '" + thisMonth + "' OR " + mDateCol + "= '" + date + " 24:00:00 ')" + " ORDER BY order_id DESC";
                    break;
                // Ignores mDateType and always filters delivery_date to today's range. It keeps
                // only rows whose order_status is "Open", compared without regard to case.
                case "delivery_date":
                    query = " SELECT * FROM orders WHERE (order_status= 'Open' COLLATE NOCASE ) AND " +
                            "((delivery_date> '" + lastDateTime + "' AND delivery_date< '" + date + " 24:00:00 ') OR " +
                            "(delivery_date= '" + lastDateTime + "' OR delivery_date= '" + date + " 24:00:00 '" +
                            "))" + " ORDER BY delivery_date DESC";
                    break;
            }
        }
        // All branches share this execution, with one mapOrder call per row.
        db.beginTransaction();
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                orderList = new ArrayList<>();
                do {
                    Order objOrder = new Order();
                    objOrder = objOrderMapper.mapOrder(cursor);
                    orderList.add(objOrder);
                } while (cursor.moveToNext());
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
        return orderList;
    }

    /**
     * Returns orders whose date text lies within the day given by date: the bare date, anything
     * starting with it and below " 24:00:00 ", or the closing bound itself.
     */
    public ArrayList<Order> getFilteredOrder(String date) {
        ArrayList<Order> orders = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = " SELECT * FROM orders WHERE " +
                "(date> '" + date + "' AND date< '" + date + " 24:00:00 ') OR " +
                "(date= '" + date + "' OR date= '" + date + " 24:00:00 ')";
        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                orders = new ArrayList<>();
                // mapOrderList receives the cursor on its first row and supplies the whole list.
                orders = objOrderMapper.mapOrderList(cursor);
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
        return orders;
    }

    /**
     * Lists the distinct order date values in the last 30 days. Each returned Order carries only
     * its date.
     */
    public ArrayList<Order> getOrdersDate() {
        String date = new FragmentHelper(MainActivity.instance).getCurrentDateForDbForPayment();
        ArrayList<Order> orderAddresses = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        String lastMonth = objFragmentHelper.getLastMonthDataDate();
        Log.d("aa_comm_last 30 Days", "" + lastMonth);
        // DISTINCT applies to the full date text, so two orders on the same day with different
        // time parts give two entries.
        String selectQuery = " SELECT DISTINCT date FROM orders WHERE " +
                "(date> '" + lastMonth + "' AND date< '" + date + " 24:00:00 ') OR " +
                "(date= '" + lastMonth + "' OR date= '" + date + " 24:00:00 ')";
        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                orderAddresses = new ArrayList<>();
                do {
                    Order order = new Order();
                    order.setOrderDate(cursor.getString(0));
                    orderAddresses.add(order);

                } while (cursor.moveToNext());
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
        return orderAddresses;
    }

    /**
     * Fetches stored addresses for one order by series, compared without regard to case, and by
     * number.
     */
    public ArrayList<SetGetOrderAddress> getOrderAddresses(String orderIdSeries, int orderIdNo) {
        ArrayList<SetGetOrderAddress> orderAddresses = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = " SELECT * FROM osc_order_address_details WHERE order_id_address_series= '" + (orderIdSeries == null ? "" : orderIdSeries.replaceAll("'", "''")) + "' COLLATE NOCASE "
                + " AND order_id= '" + orderIdNo + "'";
        db.beginTransaction();
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                orderAddresses = new ArrayList<>();
                orderAddresses = objOrderMapper.mapOrderAddress(cursor);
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
        return orderAddresses;
    }

    /**
     * Writes one osc_order_address_details row per address of the party. Every row carries the
     * same series, number and customer code.
     */
    public long addOrderAddress(SetGetPartyName details, String orderIdSeries, int orderIdNO) {
        SQLiteDatabase db = this.getWritableDatabase();
        long rowId = 0;
        try {
            for (int counter = 0; counter < details.getAddresses().size(); counter++) {
                ContentValues values = new ContentValues();
                values.put("order_id_address_series", orderIdSeries);
                values.put("order_id", orderIdNO);
                // Every text value is trimmed. A null field throws and ends the loop, and rows
                // already inserted remain.
                values.put("code", details.getCustomerCode().trim());
                values.put("address", details.getAddresses().get(counter).getAddress().trim());
                values.put("city", details.getAddresses().get(counter).getCity().trim());
                values.put("state", details.getAddresses().get(counter).getState().trim());
                values.put("zip_code", details.getAddresses().get(counter).getZipCode().trim());
                values.put("country", details.getAddresses().get(counter).getCountry().trim());
                values.put("type", details.getAddresses().get(counter).getType().trim());

                rowId = db.insert("osc_order_address_details", null, values);

            }
        } catch (Exception ex) {
            Log.d("OrderCollectionDb", "addOrderAddress" + ex);
            ex.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        Log.d("", "addOrderAddress: " + rowId);
        return rowId;
    }

    /**
     * Returns all drafts from osc_draft_order, newest id first, each mapped by mapDraftOrder.
     */
    public ArrayList<Order> getDraft() {
        ArrayList<Order> orderList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        String selectQuery = " SELECT * FROM osc_draft_order ORDER BY id DESC";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Order objOrder = new Order();
                    //Populating order list
                    objOrder = objOrderMapper.mapDraftOrder(cursor);
                    orderList.add(objOrder);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("ab_NullPointerException", "" + e);
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            if (cursor != null)
                cursor.close();
        }
        Log.d("ab_getAllDraft", "" + orderList);
        return orderList;
    }

    /**
     * Reads a draft's items by fixed column positions 0 to 9 of osc_draft_order_item, so those
     * positions must match that table's column order.
     */
    public ArrayList<OrderItem> getDraftItem(Integer id) {
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        String selectQuery = " SELECT * FROM osc_draft_order_item WHERE draft_id= '" + id + "'";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            // Iterates by row count instead of by the result of moveToNext. With zero rows the
            // loop body never runs.
            cursor.moveToFirst();

            for (int i = 0; i < cursor.getCount(); i++) {
                OrderItem orderItem = new OrderItem();
                orderItem.setOrderItemId(cursor.getInt(0));
                orderItem.setOrderId(cursor.getInt(1));
                orderItem.setOrderItem(cursor.getString(2));
                orderItem.setProductCode(cursor.getString(3));
                // Columns 4, 6, 7 and 8 are parsed as text with Double.valueOf. A null or
                // non-numeric value throws, and the items read so far are returned.
                orderItem.setOrderRate(Double.valueOf(cursor.getString(4)));
                orderItem.setOrderAmount(cursor.getString(5));
                orderItem.setOrderQty(Double.valueOf(cursor.getString(6)));
                orderItem.setOrderVolume(Double.valueOf(cursor.getString(7)));
                orderItem.setOrderWeight(Double.valueOf(cursor.getString(8)));
                orderItem.setUnitOfMeasurement(cursor.getString(9));
                orderItemList.add(orderItem);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            if (cursor != null)
                cursor.close();
        }
        Log.d("ab_DraftorderList", "" + orderItemList);
        return orderItemList;
    }

    /**
     * Returns the items of one order, matching the series without regard to case and the order
     * number exactly.
     */
    public ArrayList<OrderItem> getOrderItems(String orderIdSeries, Integer orderIdNo) {
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        String query = " SELECT * FROM order_item WHERE order_id_series= '" + (orderIdSeries == null ? "" : orderIdSeries.replaceAll("'", "''")) + "' COLLATE NOCASE " +
                " AND order_id= '" + orderIdNo + "'";
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    OrderItem objOrderItem = new OrderItem();
                    objOrderItem = objOrderMapper.mapOrderItems(cursor);
                    orderItemList.add(objOrderItem);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            Log.d("OrderCollectionDBHand", "getOrderItems" + e.getMessage());
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            if (cursor != null)
                cursor.close();
        }
        Log.d("getOrderItems", "" + orderItemList);
        return orderItemList;

    }

    /**
     * Maps a report keyword to its SQL builder. An unknown keyword returns an empty string. Only
     * "This Month" ignores customerName, and the history cases ignore the date helpers entirely.
     */
    private String getQuery(String frequency, String product, String customerName) {
        String query = "";
        switch (frequency) {
            case "Today":
                query = getQueryForToday(product, customerName);
                break;

            case "Yesterday":
                query = getQueryForYesterday(product, customerName);

                break;


            case "Last 7 Days":
                query = getQueryForLast7Days(product, customerName);
                break;

            case "Last 30 Days":
                query = getQueryForLast30Days(product, customerName);

                break;
            case "This Month":
                query = getQueryForThisMonth(product);

                break;

            case "Product History":
                query = getQueryForProductHistory(product);
                break;

            case "Customer Sales History":
                query = getQueryForCustomerSalesHistory(customerName);
                break;

        }
        return query;
    }

    /**
     * Produces eleven columns: 0 order series, 1 order number, 2 date, 3 currency, 4 party name, 5
     * and 6 item series and order id, 7 qty, 8 rate, 9 item, 10 uom. getProductReport reads them
     * at these positions.
     */
    private String getQueryForCustomerSalesHistory(String customerName) {
        return " SELECT orders.orderId_series,orders.orderId_no,date,currency_symbol,order_party_name,order_item.order_id_series" +
                ",order_item.order_id" +
                ",qty" +
                ",rate" +
                ",item" +
                ",uom" +
                " FROM order_item LEFT JOIN orders ON orders.orderId_series = order_item.order_id_series AND " +
                "orders.orderId_no = order_item.order_id WHERE  ( orders.order_party_name = '" + (customerName == null ? "" : customerName.replaceAll("'", "''")) + "' COLLATE NOCASE  ) ";
    }

    /**
     * Uses the same eleven-column layout as the customer history query, but selects by item name,
     * compared without regard to case.
     */
    private String getQueryForProductHistory(String product) {
        return " SELECT orders.orderId_series,orders.orderId_no,date,currency_symbol,order_party_name,order_item.order_id_series" +
                ",order_item.order_id" +
                ",qty" +
                ",rate" +
                ",item" +
                ",uom" +
                " FROM order_item LEFT JOIN orders ON orders.orderId_series = order_item.order_id_series AND " +
                "orders.orderId_no = order_item.order_id WHERE  ( order_item.item = '" + (product == null ? "" : product.replaceAll("'", "''")) + "' COLLATE NOCASE  ) ";
    }

    /**
     * Covers the month from getStartMonthDate " 00:00:00 " to getLastMonthDate " 24:00:00 ". The
     * value "All Products" turns the item filter off.
     */
    private String getQueryForThisMonth(String product) {
        String startDate = objFragmentHelper.getStartMonthDate();
        String lastDate = objFragmentHelper.getLastMonthDate();
        String validationQuery = "";
        String s = checkNull(product);
        if (!s.equals("All Products")) {
            validationQuery = " AND item= '" + s + "'";

        }
        // The optional item condition is appended after the join's ON columns and before WHERE, so
        // it becomes part of the join condition. The nine result columns are read by the last
        // branch of getProductReport.
        return " SELECT orders.orderId_series,orders.orderId_no," +
                "date,currency_symbol," +
                "order_item.order_id_series," +
                "order_item.order_id," +
                "qty," +
                "amount,item FROM " +
                "order_item LEFT JOIN orders ON " +
                "orders.orderId_series = order_item.order_id_series AND " +
                "orders.orderId_no = order_item.order_id" + validationQuery
                + " WHERE (date> '" + startDate + " 00:00:00 ' AND date< '" + lastDate + " 24:00:00 ') OR " +
                "(date= '" + lastDate + " 24:00:00 ' OR date= '" + startDate + " 00:00:00 ')";
    }

    /**
     * Runs from the 30-day start at " 00:00:00" to today at " 24:00:00", without the trailing
     * space that other builders use.
     */
    private String getQueryForLast30Days(String product, String customerName) {
        String date = new FragmentHelper(MainActivity.instance).getCurrentDateForDbForPayment();
        String lastMonth = objFragmentHelper.getLastMonthDataDate();
        String validationQuery = "";
        String s = checkNull(product);
        if (!s.equals("All Products")) {
            validationQuery = " AND item= '" + s + "'";

        }
        return " SELECT orders.orderId_series,orders.orderId_no," +
                "date,currency_symbol," +
                "order_item.order_id_series," +
                "order_item.order_id," +
                "qty," +
                "amount,item FROM " +
                "order_item LEFT JOIN orders ON " +
                "orders.orderId_series = order_item.order_id_series AND " +
                "orders.orderId_no = order_item.order_id" + validationQuery
                + " WHERE (date> '" + lastMonth + " 00:00:00' AND date< '" + date + " 24:00:00') OR " +
                "(date= '" + lastMonth + " 00:00:00' OR date= '" + date + " 24:00:00')";
    }

    /**
     * Runs from the last-week day to the end of today, using the same nine-column layout and the
     * same "All Products" rule.
     */
    private String getQueryForLast7Days(String product, String customerName) {

        String date = new FragmentHelper(MainActivity.instance).getCurrentDateForDbForPayment();
        String lastWeek = objFragmentHelper.getLastWeekDay();
        String validationQuery = "";
        String s = checkNull(product);
        if (!s.equals("All Products")) {
            validationQuery = " AND item= '" + s + "'";

        }
        return "SELECT orders.orderId_series,orders.orderId_no,date,currency_symbol" +
                ",order_item.order_id_series,order_item.order_id,qty,amount,item" +
                " FROM order_item LEFT JOIN orders ON orders.orderId_series = order_item.order_id_series AND orders.orderId_no = " +
                "order_item.order_id" + validationQuery + " WHERE (date> '" + lastWeek + "' AND date< '" + date + " 24:00:00 ') OR " +
                "(date= '" + lastWeek + "' OR date= '" + date + " 24:00:00 ')";
    }

    /**
     * Both bounds come straight from the helper's yesterday strings, with no time suffix added.
     * The local date is not used in the SQL.
     */
    private String getQueryForYesterday(String product, String customerName) {
        String date = new FragmentHelper(MainActivity.instance).getCurrentDateForDbForPayment();
        String FromDateForYesterday = objFragmentHelper.getYesterdayFromDate();
        String yesterday = objFragmentHelper.getYesterday();


        String validationQuery = "";
        String s = checkNull(product);
        if (!s.equals("All Products")) {
            validationQuery = " AND item= '" + s + "'";

        }
        return "SELECT orders.orderId_series,orders.orderId_no,date,currency_symbol" +
                ",order_item.order_id_series,order_item.order_id,qty,amount,item" +
                " FROM order_item LEFT JOIN orders ON orders.orderId_series = order_item.order_id_series AND orders.orderId_no = order_item.order_id" + validationQuery + " WHERE (date> '" + FromDateForYesterday + "' AND date< '" + yesterday + "') OR " +
                "(date= '" + FromDateForYesterday + "' OR date= '" + yesterday + "')";
    }

    /**
     * Uses the same today bounds as the "Today" case of getOrders. The lower bound receives "
     * 00:00:00 " appended.
     */
    private String getQueryForToday(String product, String customerName) {
        String date = new FragmentHelper(MainActivity.instance).getCurrentDateForDbForPayment();
        Calendar c = Calendar.getInstance();
        // time is set to the current system time
        c.setTime(new Date());
        // using modified time (11 am) in the calendar instance
        c.set(Calendar.HOUR_OF_DAY, 11);
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        String dateString = mDay + "/" + (mMonth + 1) + "/" + mYear;
        String lastDateTime = objFragmentHelper.getDateInDbFormatForReport(dateString);


        String validationQuery = "";
        String s = checkNull(product);
        if (!s.equals("All Products")) {
            validationQuery = " AND item= '" + s + "'";

        }
        return " SELECT orders.orderId_series,orders.orderId_no," +
                "date,currency_symbol," +
                "order_item.order_id_series," +
                "order_item.order_id," +
                "qty," +
                "amount,item FROM " +
                "order_item LEFT JOIN orders ON " +
                "orders.orderId_series = order_item.order_id_series AND " +
                "orders.orderId_no = order_item.order_id" + validationQuery
                + " WHERE (date> '" + lastDateTime + " 00:00:00 ' AND date< '" + date + " 24:00:00 ') OR " +
                "(date= '" + lastDateTime + " 00:00:00 ' OR date= '" + date + " 24:00:00 ')";
    }

    /**
     * Turns null into "" and doubles single quotes so that the value stays inside its SQL string
     * literal. For example, a'b becomes a''b.
     */
    private String checkNull(String product) {
        return product == null ? "" : product.replaceAll("'", "''");
    }

    /**
     * Builds the query for frequency, then maps each row. Both history modes keep only rows whose
     * party name equals customerName, ignoring case and surrounding spaces; other modes keep every
     * row.
     */
    @Override
    public ArrayList<OrderItem> getProductReport(String frequency, String product, String customerName) {

        customerName = checkNull(customerName);
        product = checkNull(product);
        String query = getQuery(frequency, product, customerName);
        ArrayList<OrderItem> orderListProductReportForAll = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    OrderItem objOrderItem = new OrderItem();
                    if (frequency.equals("Product History")){
                        // Reads column 4, the order party name from the eleven-column layout. A
                        // null there throws on trim, which ends the loop with the rows gathered so
                        // far.
                        if (customerName.trim().equalsIgnoreCase(cursor.getString(4).trim())){
                            objOrderItem.setOrderIdSeries(cursor.getString(0));
                            objOrderItem.setOrderIdNo(cursor.getInt(1));
                            objOrderItem.setOrderDate(cursor.getString(2));
                            objOrderItem.setCurrencySymbol(cursor.getString(3));
                            objOrderItem.setOrderQty(cursor.getDouble(7));
                            objOrderItem.setOrderAmount(String.valueOf(cursor.getDouble(8)));
                            objOrderItem.setOrderItem(cursor.getString(9));
                            objOrderItem.setUnitOfMeasurement(cursor.getString(10));
                            orderListProductReportForAll.add(objOrderItem);
                        }
                    }else if(frequency.equals("Customer Sales History")) {
                        if (customerName.trim().equalsIgnoreCase(cursor.getString(4).trim())) {
                            objOrderItem.setOrderIdSeries(cursor.getString(0));
                            objOrderItem.setOrderIdNo(cursor.getInt(1));
                            objOrderItem.setOrderDate(cursor.getString(2));
                            objOrderItem.setCurrencySymbol(cursor.getString(3));
                            objOrderItem.setOrderQty(cursor.getDouble(7));
                            objOrderItem.setOrderRate(cursor.getDouble(8));
                            objOrderItem.setOrderItem(cursor.getString(9));
                            objOrderItem.setUnitOfMeasurement(cursor.getString(10));
                            orderListProductReportForAll.add(objOrderItem);
                        }
                    }else {
                        // Date-range queries have nine columns: 0 to 3 as in the history layout,
                        // then 4 item series, 5 item order id, 6 qty, 7 amount, 8 item.
                        objOrderItem.setOrderIdSeries(cursor.getString(0));
                        objOrderItem.setOrderIdNo(cursor.getInt(1));
                        objOrderItem.setOrderDate(cursor.getString(2));
                        objOrderItem.setCurrencySymbol(cursor.getString(3));
                        objOrderItem.setOrderItemId(cursor.getInt(5));
                        objOrderItem.setOrderQty(cursor.getDouble(6));
                        objOrderItem.setOrderAmount(String.valueOf(cursor.getDouble(7)));
                        objOrderItem.setOrderItem(cursor.getString(8));
                        orderListProductReportForAll.add(objOrderItem);
                    }
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            Log.d("getPaymentDetails", "" + e);
        } finally {
            if (db != null)
                db.close();
            cursor.close();
        }
        return orderListProductReportForAll;
    }

    /**
     * Writes each element's values to the osc_order_total_detail row with the given id. Every
     * iteration uses that same id condition, and the result is the count from the final update (0
     * for an empty list).
     */
    public long updateOrderTotalDetail(int id, ArrayList<OrderTotalDetail> orderTotalDetail) {
        SQLiteDatabase db = this.getWritableDatabase();
        long rowId = 0;
        try {
            for (int counter = 0; counter < orderTotalDetail.size(); counter++) {
                ContentValues values = new ContentValues();
                values.put("key", orderTotalDetail.get(counter).getKey());
                values.put("orderId_no", orderTotalDetail.get(counter).getOrderIdNo());
                values.put("orderId_series", orderTotalDetail.get(counter).getOrderSeries());
                values.put("type", orderTotalDetail.get(counter).getType());
                values.put("sort_order", orderTotalDetail.get(counter).getSortOrder());
                values.put("key_amount", orderTotalDetail.get(counter).getKeyAmount());
                values.put("key_value", orderTotalDetail.get(counter).getKeyValue());

                rowId = db.update("osc_order_total_detail", values, "id = ?",
                        new String[]{String.valueOf(id)});
            }
        } catch (Exception ex) {
            Log.d("updateOrderTotalDetail", "updateOrderTotalDetail" + ex);
            ex.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        Log.d("updateOrderTotalDetail", "updateOrderTotalDetail: " + rowId);
        return rowId;
    }

    /**
     * Same pattern as updateOrderTotalDetail for osc_order_total_item_detail. The item detail's
     * type is stored in the key_type column.
     */
    public long updateOrderTotalItemDetail(int id, ArrayList<OrderTotalItemDetail> orderTotalDetail) {
        SQLiteDatabase db = this.getWritableDatabase();
        long rowId = 0;
        try {
            for (int counter = 0; counter < orderTotalDetail.size(); counter++) {
                ContentValues values = new ContentValues();
                values.put("key", orderTotalDetail.get(counter).getKey());
                values.put("key_amount", orderTotalDetail.get(counter).getKeyAmount());
                values.put("key_value", orderTotalDetail.get(counter).getKeyValue());
                values.put("key_type", orderTotalDetail.get(counter).getType());
                values.put("orderId_series", orderTotalDetail.get(counter).getOrderIdSeries());
                values.put("orderId_no", orderTotalDetail.get(counter).getOrderIdNo());
                values.put("order_total_item_product_code", orderTotalDetail.get(counter).getProductCode());
                values.put("order_total_item_product_name", orderTotalDetail.get(counter).getProductName());

                rowId = db.update("osc_order_total_item_detail", values, "id = ?",
                        new String[]{String.valueOf(id)});
            }
        } catch (Exception ex) {
            Log.d("OrderTotalItemDetail", "update" + ex);
            ex.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        Log.d("OrderTotalItemDetail", "update: " + rowId);
        return rowId;
    }

    /**
     * Same single-id update pattern for osc_order_total, writing only key, sort_order and type.
     */
    public long updateOrderTotal(int id, ArrayList<OrderTotal> listOrderTotal) {
        SQLiteDatabase db = this.getWritableDatabase();
        long rowId = 0;
        try {
            for (int counter = 0; counter < listOrderTotal.size(); counter++) {
                ContentValues values = new ContentValues();
                values.put("key", listOrderTotal.get(counter).getKey());
                values.put("sort_order", listOrderTotal.get(counter).getSortOrder());
                values.put("type", listOrderTotal.get(counter).getType());

                rowId = db.update("osc_order_total", values, "id = ?",
                        new String[]{String.valueOf(id)});
            }
        } catch (Exception ex) {
            Log.d("updateOrderTotal", "updateOrderTotal" + ex);
            ex.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        Log.d("updateOrderTotal", "updateOrderTotal: " + rowId);
        return rowId;
    }


    /**
     * Deletes every detail row of one order (number and series both bound as arguments) and
     * returns the count, or 0 if the delete threw.
     */
    public int deleteOrderTotalDetail(String orderDetailId, String orderDetailSeries) {
        SQLiteDatabase db = this.getWritableDatabase();
        int numberDeleted = 0;
        try {
            db = this.getWritableDatabase();
            numberDeleted = db.delete("osc_order_total_detail",
                    "orderId_no = ? AND "
                            + "orderId_series = ?", new String[]{
                            orderDetailId, orderDetailSeries});

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return numberDeleted;
    }

    /**
     * Mirrors deleteOrderTotalDetail for the item-level detail table.
     */
    public int deleteOrderTotalItemDetail(String orderItemDetailId, String orderItemDetailSeries) {
        SQLiteDatabase db = this.getWritableDatabase();
        int numberDeleted = 0;
        try {
            db = this.getWritableDatabase();
            numberDeleted = db.delete("osc_order_total_item_detail",
                    "orderId_no = ? AND "
                            + "orderId_series = ?", new String[]{
                            orderItemDetailId, orderItemDetailSeries});

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return numberDeleted;
    }

    /**
     * Returns the tax rates that apply to an address. Each location column of a rate is either
     * empty, acting as a wildcard, or equal to the address value, ignoring case. For example, a
     * rate with a country and blank zip, city and region matches every address in that country.
     */
    public ArrayList<TaxClassRate> getValidTaxCollection(SetGetAddress setGetAddress) {
        ArrayList<TaxClassRate> taxClassRateArrayList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        // All four conditions are joined with AND, so a rate with any one non-blank, non-matching
        // field is excluded.
        String whereCondition = "((country_code= '' OR country_code= '" + checkNull(setGetAddress.getCountry()) + "' COLLATE NOCASE ) AND (zip_code= '' OR zip_code= '" + checkNull(setGetAddress.getZipCode()) + "' COLLATE NOCASE ) " +
                "AND (city= '' OR city= '" + checkNull(setGetAddress.getCity()) + "' COLLATE NOCASE ) AND (region_code= '' OR region_code= '" + checkNull(setGetAddress.getState()) + "' COLLATE NOCASE ))";

        Cursor cursor = db.rawQuery(" SELECT * FROM tax_rate WHERE " + whereCondition, null);
        try {
            if (cursor.moveToFirst()) {
                taxClassRateArrayList = objOrderMapper.mapTaxRate(cursor);
            }
        } catch (Exception e) {
            Log.d("taxClassRateArrayList", "taxClassRateArrayList" + e);
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            cursor.close();
        }
        return taxClassRateArrayList;
    }


    /**
     * Returns the osc_order_total row with the highest id, or a new empty OrderTotal when the
     * table has no rows.
     */
    @SuppressWarnings("Duplicates")
    public OrderTotal getOrderTotalLastRowId() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        OrderTotal orderTotal = new OrderTotal();

        String lastRecordQuery = " SELECT * FROM osc_order_total ORDER BY id DESC LIMIT 1";
        cursor = db.rawQuery(lastRecordQuery, null);
        try {
            if (cursor.moveToFirst()) {
                orderTotal = objOrderMapper.mapOrderTotal(cursor);

            }
        } catch (Exception e) {
            Log.d("CollectionDbHandler", "getOrderTotalLastRowId " + e.getMessage());
        } finally {
            if (db != null) {
                db.close();
            }
            cursor.close();
        }
        Log.d("CollectionDbHandler", "getOrderTotalLastRowId : : " + orderTotal);
        return orderTotal;
    }

    /**
     * Returns every osc_order_total row in table order, each mapped by mapOrderTotal.
     */
    @SuppressWarnings("Duplicates")
    public ArrayList<OrderTotal> getOrderTotalList() {
        ArrayList<OrderTotal> orderTotalList =  new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        String lastRecordQuery = " SELECT * FROM osc_order_total";
        cursor = db.rawQuery(lastRecordQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    OrderTotal orderTotal = new OrderTotal();
                    orderTotal = objOrderMapper.mapOrderTotal(cursor);
                    orderTotalList.add(orderTotal);
                }while (cursor.moveToNext());


            }
        } catch (Exception e) {
            Log.d("CollectionDbHandler", "getOrderTotalList " + e.getMessage());
        } finally {
            if (db != null) {
                db.close();
            }
            cursor.close();
        }
        Log.d("CollectionDbHandler", "getOrderTotalList : : " + orderTotalList);
        return orderTotalList;
    }

    /**
     * Maps orders by fixed positions 0 to 32, which must follow the orders table's column order.
     * Note that 9 is grand total, 10 tax amount, 17 redirect key and 18 total volume, so positions
     * and setter order differ.
     */
    public ArrayList<Order> getAllOrderList() {
        ArrayList<Order> orderList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        String selectQuery = " SELECT * FROM orders ORDER BY order_id DESC";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Order objOrder = new Order();
                    //Populating order list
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
                    objOrder.setAlternateContactNo(cursor.getString(32));


                    orderList.add(objOrder);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            if (cursor != null)
                cursor.close();
        }
        Log.d("orderList", "" + orderList);
        return orderList;
    }

    /**
     * Returns every order_item row through mapOrderItems, in table order.
     */
    public ArrayList<OrderItem> getAllOrderItems() {
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        String query = " SELECT * FROM order_item";
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    OrderItem objOrderItem = new OrderItem();
                    objOrderItem = objOrderMapper.mapOrderItems(cursor);
                    orderItemList.add(objOrderItem);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            Log.d("OrderCollectionDBHand", "getOrderItems" + e.getMessage());
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            if (cursor != null)
                cursor.close();
        }
        Log.d("getOrderItems", "" + orderItemList);
        return orderItemList;

    }


    /**
     * Returns a customer's orders, oldest date first, mapped by mapOrderDate. Only customerID
     * takes part in the query.
     */
    public ArrayList<Order> getOrdersByCustomer(String customer, int customerID) {
        ArrayList<Order> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        String query = " SELECT * FROM orders WHERE " +
                "customer_id= '" + customerID + "' ORDER BY date ASC";

        db.beginTransaction();
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                list = new ArrayList<>();
                do {
                    Order objOrder = new Order();
                    objOrder = objOrderMapper.mapOrderDate(cursor);
                    list.add(objOrder);
                } while (cursor.moveToNext());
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


    /**
     * Optional filters add "?" placeholders, with the argument list filled in the same order. For
     * example, an empty date and product code "P" give " AND order_item.code= ?" with args ["P"].
     * Empty strings disable a filter, and null inputs throw before any query.
     */
    public ArrayList<OrderItem> getOrderItemsByCustomer(String productCode, int customerID, String orderDate) {
        ArrayList<OrderItem> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String andQuery = "";
        ArrayList<String> args = new ArrayList<>();
        if (!orderDate.equals("")) {
            andQuery = " AND orders.date= ?";
            args.add(orderDate);
        }
        if (!productCode.equals("")) {
            andQuery += " AND order_item.code= ?";
            args.add(productCode);
        }

        // Both joins are inner joins, so an item appears only if its order exists and its code is
        // present in productList, which supplies category_name.
        String query = "SELECT orders.order_id,orders.date,orders.order_party_name,orders."
                + "sales_representative_id,orders.customer_id,order_item.oder_item_id,order_item.order_id,order_item."
                + "item,order_item.qty,order_item.rate,order_item."
                + "amount,order_item.weight,order_item.code,order_item.volume,order_item."
                + "uom,order_item.comm_amount,order_item.stock_deduct_quantity_action,"
                + "productList.category_name FROM orders JOIN order_item ON orders.order_id = order_item.order_id JOIN "
                + "productList ON order_item.code = productList.code WHERE orders." +
                "customer_id= '" + customerID + "'" + andQuery;

        db.beginTransaction();
        Cursor cursor = db.rawQuery(query, args.toArray(new String[0]));
        try {
            if (cursor.moveToFirst()) {
                list = new ArrayList<>();
                do {
                    OrderItem objOrder = new OrderItem();
                    objOrder = objOrderMapper.mapOrderItemListByCustomer(cursor);
                    list.add(objOrder);
                } while (cursor.moveToNext());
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


    /**
     * Sums mapOrderItemQtyByCustomer over the customer's joined order items, optionally for one
     * date. It returns 0 when nothing matches.
     */
    public double getOrderItemsQtyByCustomer(int customerID, String orderDate) {
        double qty = 0;

        SQLiteDatabase db = this.getReadableDatabase();
        String andQuery = "";
        ArrayList<String> args = new ArrayList<>();
        if (!orderDate.equals("")) {
            andQuery = " AND orders.date= ?";
            args.add(orderDate);
        }

        String query = "SELECT orders.order_id,orders.date,orders.order_party_name,orders."
                + "sales_representative_id,orders.customer_id,order_item.oder_item_id,order_item.order_id,order_item."
                + "item,order_item.qty,order_item.rate,order_item."
                + "amount,order_item.weight,order_item.code,order_item.volume,order_item."
                + "uom,order_item.comm_amount,order_item.stock_deduct_quantity_action FROM orders JOIN order_item ON orders.order_id = order_item.order_id WHERE orders." +
                "customer_id= '" + customerID + "'" + andQuery;

        db.beginTransaction();
        Cursor cursor = db.rawQuery(query, args.toArray(new String[0]));
        try {
            if (cursor.moveToFirst()) {

                do {
                    qty += objOrderMapper.mapOrderItemQtyByCustomer(cursor);
                } while (cursor.moveToNext());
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
        return qty;
    }

    /**
     * Builds the product-wise report for a frequency keyword. "All Customers" disables the party
     * filter, and every row passes through addDataForReport to merge lines. The query is built by
     * getString and is ordered by product code.
     */
    public ArrayList<OrderItem> getProductWiseReport(String frequency, String customer_selected) {
        String customerReportForAll = "";
        customer_selected = (customer_selected == null ? "" : customer_selected.replaceAll("'", "''"));
        FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
        String date = objFragmentHelper.getCurrentDateForDbForPayment();

        switch (frequency) {
            case "Today":
                // s holds a dot and only serves to assemble "orders.date" in these strings.
                String s = ".";
                Calendar c = Calendar.getInstance();
                // time is set to the current system time
                c.setTime(new Date());
                // using modified time (11 am) in the calendar instance
                c.set(Calendar.HOUR_OF_DAY, 11);
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                String dateString = mDay + "/" + (mMonth + 1) + "/" + mYear;
                // Same day/month/year conversion as in getOrders, giving the lower bound for
                // today's range.
                String lastDateTime = objFragmentHelper.getDateInDbFormatForReport(dateString);

                String whereQuery;
                if (customer_selected.equals("All Customers")) {
                    whereQuery = " WHERE (orders.date> '" + lastDateTime + "' AND orders" + s + "date" +
                            "< '" + date + " 24:00:00 ') OR " +
                            "(orders" + s + "date= '" + lastDateTime + "' OR orders" + s + "date= '" + date + " 24:00:00 ')";

                } else {
                    // The party condition is ANDed with the range part. The trailing endpoint
                    // equality is joined with OR, following SQL's rule that AND binds tighter than
                    // OR.
                    whereQuery = " WHERE (orders.order_party_name= '" + customer_selected + "') AND" +
                            " (orders" + s + "date> '" + lastDateTime + "' AND orders" + s + "date" +
                            "< '" + date + " 24:00:00 ') OR " +
                            "(orders" + s + "date= '" + lastDateTime + "' OR orders" + s + "date= '" + date + " 24:00:00 ')";

                }
                customerReportForAll = getString(whereQuery);

                break;

            case "Yesterday":
                s = ".";
                String FromDateForYesterday = objFragmentHelper.getYesterdayFromDate();
                String yesterday = objFragmentHelper.getYesterday();
                if (customer_selected.equals("All Customers")) {
                    whereQuery = " WHERE (orders.date> '" + FromDateForYesterday +
                            "' AND orders" + s + "date< '" + yesterday + "') OR " +
                            "(orders" + s + "date= '" + FromDateForYesterday + "' OR orders" + s + "date= '" + yesterday + "')";

                } else {
                    whereQuery = " WHERE (orders.order_party_name= '" + customer_selected + "') AND" +
                            " (orders" + s + "date> '" + FromDateForYesterday + "' AND orders" + s + "date" +
                            "< '" + yesterday + "') OR " +
                            "(orders" + s + "date= '" + FromDateForYesterday + "' OR orders" + s + "date= '" + yesterday + "')";

                }
                customerReportForAll = getString(whereQuery);

                break;


            case "Last 7 Days":
                String lastWeek = objFragmentHelper.getLastWeekDay();
                if (customer_selected.equals("All Customers")) {
                    whereQuery = " WHERE (orders.date> '" + lastWeek + "' AND orders.date< '" + date + " 24:00:00 ') OR " +
                            "(orders.date= '" + lastWeek + "' OR orders.date= '" + date + " 24:00:00 ')";

                } else {
                    whereQuery = " WHERE (orders.order_party_name= '" + customer_selected + "') AND" +
                            " (orders.date> '" + lastWeek + "' AND orders.date< '" + date + " 24:00:00 ') " +
                            "OR (orders.date= '" + lastWeek + "' OR orders.date= '" + date + " 24:00:00 ')";

                }

                customerReportForAll = getString(whereQuery);

                break;

            case "Last 30 Days":
                String lastMonth = objFragmentHelper.getLastMonthDataDate();
                if (customer_selected.equals("All Customers")) {
                    whereQuery = " WHERE (orders.date> '" + lastMonth + " 00:00:00' AND orders.date< '" + date + " 24:00:00') OR " +
                            "(orders.date= '" + lastMonth + " 00:00:00' OR orders.date= '" + date + " 24:00:00')";

                } else {
                    whereQuery = " WHERE (orders.order_party_name= '" + customer_selected + "') AND" +
                            " (orders.date> '" + lastMonth + " 00:00:00' AND orders.date< '" + date + " 24:00:00') " +
                            "OR (orders.date= '" + lastMonth + " 00:00:00' OR orders.date= '" + date + " 24:00:00')";

                }
                customerReportForAll = getString(whereQuery);

                break;
            case "This Month":
                // Like the other "This Month" builders, the range uses the helper's month start
                // and last month date, here compared with no time suffix added.
                String startDate = objFragmentHelper.getStartMonthDate();
                String lastDate = objFragmentHelper.getLastMonthDate();
                if (customer_selected.equals("All Customers")) {
                    whereQuery = " WHERE (orders.date> '" + startDate + "' AND orders.date< '" + lastDate + "') OR " +
                            "(orders.date= '" + lastDate + "' OR orders.date= '" + startDate + "')";

                } else {
                    whereQuery = " WHERE (orders.order_party_name= '" + customer_selected + "') AND" +
                            " (orders.date> '" + startDate + "' AND orders.date< '" + lastDate + "') " +
                            "OR (orders.date= '" + lastDate + "' OR orders.date= '" + startDate + "')";

                }
                customerReportForAll = getString(whereQuery);

                break;
        }

        Log.d("customerReportForAll", "" + customerReportForAll);
        ArrayList<OrderItem> orderListCustomerReportForAll = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        // An unrecognised frequency leaves customerReportForAll as an empty string, which is
        // passed on here unchanged.
        Cursor cursor = db.rawQuery(customerReportForAll, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    addDataForReport(orderListCustomerReportForAll, cursor);

                }
                while (cursor.moveToNext());
            }

        } catch (Exception e) {
            Log.d("getPaymentDetails", "" + e);
        } finally {
            if (db != null)
                db.close();
            cursor.close();
        }
        return orderListCustomerReportForAll;
    }

    /**
     * Adds a report row or merges it into the previous entry. Merging happens only when the
     * previous entry has the same code (column 6), item (column 8) and date (column 1). Rows from
     * the getString query arrive sorted by code, but only consecutive matches merge.
     */
    private void addDataForReport(ArrayList<OrderItem> orderListCustomerReportForAll, Cursor cursor) {
        if (orderListCustomerReportForAll.size() == 0) {
            // The first row always goes through the mapper's setReportData.
            objOrderMapper.setReportData(orderListCustomerReportForAll, cursor);

        } else {
            if (orderListCustomerReportForAll.get(orderListCustomerReportForAll.size() - 1).getProductCode().
                    equals(cursor.getString(6)) && orderListCustomerReportForAll.get(orderListCustomerReportForAll.size() - 1).
                    getOrderItem().equals(cursor.getString(8)) && orderListCustomerReportForAll.get(orderListCustomerReportForAll.size() - 1).
                    getOrderDate().equals(cursor.getString(1))) {


                double qty = orderListCustomerReportForAll.get(orderListCustomerReportForAll.size() - 1).getOrderQty();

                // Column 9 is order_item.qty in the getString layout.
                qty += cursor.getDouble(9);
                orderListCustomerReportForAll.get(orderListCustomerReportForAll.size() - 1).setOrderQty(qty);


                // With no grouping and no forced separator, and DecimalFormat's default of at most
                // three fraction digits, 35.0 prints as "35", 1234.5 as "1234.5" and 35.1256 as
                // "35.126".
                DecimalFormat decimalFormat = new DecimalFormat();
                decimalFormat.setDecimalSeparatorAlwaysShown(false);
                decimalFormat.setGroupingUsed(false);

                // Adds qty × rate (column 5). For example, an entry with qty 2 and total "20",
                // merged with a row of qty 3 at rate 5, becomes qty 5 with total "35".
                double price = cursor.getDouble(9) * Double.valueOf(cursor.getString(5));
                double totalAmt = Double.valueOf(orderListCustomerReportForAll.get(orderListCustomerReportForAll.size() - 1).
                        getTotalAmount());
                totalAmt += price;
                String amount = decimalFormat.format(totalAmt);
                orderListCustomerReportForAll.get(orderListCustomerReportForAll.size() - 1).
                        setTotalAmount(amount);

            } else {
                objOrderMapper.setReportData(orderListCustomerReportForAll, cursor);

            }

        }

    }

    /**
     * Builds the ten-column report query: 0 order id, 1 date, 2 party, 3 customer id, 4 currency,
     * 5 rate, 6 code, 7 item order id, 8 item, 9 qty. addDataForReport and setReportData read
     * these positions. Sorting by code keeps rows of the same product adjacent.
     */
    private String getString(String whereQuery) {
        String customerReportForAll;
        customerReportForAll = "SELECT orders.order_id,orders.date,orders.order_party_name,orders."
                + "customer_id," +
                "orders.currency_symbol," +
                "order_item.rate," +
                "order_item.code," +
                "order_item.order_id," +
                "order_item.item," +
                "order_item.qty" +
                " FROM orders JOIN order_item ON " +
                "orders.order_id = order_item.order_id" +
                whereQuery + " ORDER BY order_item.code ASC ";
        return customerReportForAll;
    }

    /**
     * Stores each product's external order-item id on the order_item rows that match its order id,
     * series and code. It returns the count from the last update.
     */
    public long updateWoocommerceOrderItemId(ArrayList<SetGetOrderProduct> orderProductList) {
        SQLiteDatabase db = null;
        long rowId = 0;
        try {
            db = this.getWritableDatabase();
            for (int count = 0; count < orderProductList.size(); count++) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("woo_commerce_order_item_id", orderProductList.get(count).getWooCommerceOrderItemId());

                rowId = db.update("order_item", contentValues, "order_id" +
                                " = ? AND order_id_series = ? AND code"
                                + " = ? ",
                        new String[]{String.valueOf(orderProductList.get(count).getOrderId())
                                ,
                                orderProductList.get(count).getOrderSeries()
                                , orderProductList.get(count).getCode()});
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return rowId;
    }

    /**
     * Custom-range version of getProductWiseReport. It uses the same "All Customers" rule and
     * merging, with fromDate and toDate bounding the date text as in getOrders.
     */
    public ArrayList<OrderItem> getCustomDateProductWiseReport(String toDate, String fromDate, String customer_selected) {
        String whereQuery;
        customer_selected = (customer_selected == null ? "" : customer_selected.replaceAll("'", "''"));
        fromDate = checkNull(fromDate);
        toDate = checkNull(toDate);
        if (customer_selected.equals("All Customers")) {
            whereQuery = " WHERE (orders.date> '" + fromDate + "' AND orders.date< '" + toDate + " 24:00:00 ') OR " +
                    "(orders.date= '" + fromDate + "' OR orders.date= '" + toDate + " 24:00:00 ')";

        } else {

            whereQuery = " WHERE (orders.order_party_name= '" + customer_selected + "') AND" +
                    " (orders.date> '" + fromDate + "' AND orders.date< '" + toDate + " 24:00:00 ') " +
                    "OR (orders.date= '" + fromDate + "' OR orders.date= '" + toDate + " 24:00:00 ')";

        }

        String customerReportQuery = getString(whereQuery);
        ArrayList<OrderItem> orderListCustomerReport = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(customerReportQuery, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    addDataForReport(orderListCustomerReport, cursor);

                }
                while (cursor.moveToNext());
            }

        } catch (Exception e) {
            Log.d("getPaymentDetails", "" + e);
        } finally {
            if (db != null)
                db.close();
            cursor.close();
        }
        return orderListCustomerReport;

    }

    /**
     * Inserts the quote header, then its items and addresses, all on one handle. Nothing wraps the
     * steps in a transaction, so a later failure keeps the earlier rows. It returns the last
     * address row id, or the last item row id if there are no addresses, or 0.
     */
    public long createQuote(Order order, ArrayList<OrderItem> orderItemList, SetGetPartyName setGetPartyName) {

        SQLiteDatabase db = null;
        long rowId = 0;
        try {
            db = this.getWritableDatabase();
            long id = addQuote(order, db);
            // db.insert returns -1 on failure, and addQuote returns 0 after an exception, so
            // children are written only when the header row exists.
            if (id > 0) {
                // The new quote's id is read back as the highest id in quote rather than taken
                // from the insert result.
                int quoteId = getQuoteId(db);
                // rowId is passed in and returned unchanged when the list is empty, which lets the
                // later steps carry it forward.
                rowId = addQuoteItem(quoteId, orderItemList, rowId, db);
                rowId = addQuoteAddress(quoteId, setGetPartyName, rowId, db);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return rowId;
    }

    /**
     * Writes one quote_customer_address row per party address, trimming each field. Unlike
     * addQuoteItem, it has no catch of its own, so an exception propagates to the caller's catch.
     */
    private long addQuoteAddress(int quoteId, SetGetPartyName setGetPartyName, long rowId, SQLiteDatabase db) {
        for (int counter = 0; counter < setGetPartyName.getAddresses().size(); counter++) {
            ContentValues values = new ContentValues();
            values.put("quote_id", quoteId);
            values.put("customer_code", setGetPartyName.getCustomerCode().trim());
            values.put("address", setGetPartyName.getAddresses().get(counter).getAddress().trim());
            values.put("city", setGetPartyName.getAddresses().get(counter).getCity().trim());
            values.put("state", setGetPartyName.getAddresses().get(counter).getState().trim());
            values.put("zipcode", setGetPartyName.getAddresses().get(counter).getZipCode().trim());
            values.put("country", setGetPartyName.getAddresses().get(counter).getCountry().trim());
            values.put("type", setGetPartyName.getAddresses().get(counter).getType().trim());
            rowId = db.insert("quote_customer_address", null, values);
        }
        return rowId;
    }

    /**
     * Inserts one quote_item row per order item under quoteId. A failure stops the loop here and
     * returns the last successful row id, so createQuote still goes on to write addresses.
     */
    private long addQuoteItem(int quoteId, ArrayList<OrderItem> orderItemList, long rowId, SQLiteDatabase db) {
        try {
            for (int counter = 0; counter < orderItemList.size(); counter++) {
                ContentValues values = new ContentValues();
                values.put("quote_id", quoteId);
                values.put("product_name", orderItemList.get(counter).getOrderItem().trim());
                values.put("product_rate", orderItemList.get(counter).getOrderRate());
                values.put("product_qty", orderItemList.get(counter).getOrderQty());
                values.put("product_amount", orderItemList.get(counter).getOrderAmount());
                values.put("product_weight", orderItemList.get(counter).getOrderWeight());
                values.put("product_code", orderItemList.get(counter).getProductCode());
                values.put("product_volume", orderItemList.get(counter).getOrderVolume());
                values.put("product_uom", orderItemList.get(counter).getUnitOfMeasurement());
                rowId = db.insert("quote_item", null, values);
                Log.d("OrderItemRowID", "" + rowId);
            }

        } catch (
                Exception ex) {
            Log.d("ErrorMesage", "" + ex.getMessage());
            ex.printStackTrace();
        }
        return rowId;

    }

    /**
     * Reads column 0 of the quote row with the highest id. The caller must pass an open handle,
     * and only the cursor is closed here.
     */
    private int getQuoteId(SQLiteDatabase db) {

        Cursor cursor;
        Integer quoteId = null;
        String lastRecordQuery = " SELECT * FROM quote ORDER BY id DESC LIMIT 1";
        cursor = db.rawQuery(lastRecordQuery, null);
        try {
            if (cursor.moveToFirst()) {
                quoteId = cursor.getInt(0);

            }
        } catch (Exception e) {
            Log.d("CollectionDbHandler", "getOrderTotalLastRowId " + e.getMessage());
        } finally {
            cursor.close();
        }
        Log.d("QuoteId", "" + quoteId);
        return quoteId;
    }

    /**
     * Builds the quote header from the order. Most text fields are trimmed, but note and city are
     * stored as given. A null on a trimmed field throws and the method returns 0.
     */
    private long addQuote(Order order, SQLiteDatabase db) {
        long rowId = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("date", order.getOrderDate().trim());
            values.put("customer_name", order.getOrderPartyName().trim());
            values.put("note", order.getNote());
            values.put("total_weight", order.getTotalWeight().trim());
            values.put("total_amount", order.getTotalAmount().trim());
            values.put("total_qty", order.getTotalQty().trim());
            values.put("currency_symbol", order.getCurrencySymbol().trim());
            values.put("total_volume", order.getTotalVolume().trim());
            values.put("customer_code", order.getCustomerCode().trim());
            values.put("delivery_date", order.getDeliveryDate().trim());
            values.put("email_id", order.getEmailId().trim());
            values.put("city", order.getCity());
            values.put("contact", order.getContactNo().trim());

            rowId = db.insert("quote", null, values);


        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rowId;
    }

    /**
     * Lists all quotes, newest id first, by fixed positions 0 to 13. Those positions follow the
     * quote table's column order, not the order of the puts in addQuote.
     */
    public ArrayList<Order> getQuote() {
        SQLiteDatabase db = null;
        ArrayList<Order> quoteList = new ArrayList<>();
        Cursor cursor = null;
        try {
            db = this.getWritableDatabase();
            String selectQuery = " SELECT * FROM quote ORDER BY id"
                    + " DESC";

            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    Order objOrder = new Order();
                    objOrder.setQuoteId(cursor.getInt(0));
                    objOrder.setOrderDate(cursor.getString(1));
                    objOrder.setOrderPartyName(cursor.getString(2));
                    objOrder.setNote(cursor.getString(3));
                    objOrder.setTotalWeight(cursor.getString(4));
                    objOrder.setTotalAmount(cursor.getString(5));
                    objOrder.setTotalQty(cursor.getString(6));
                    objOrder.setCurrencySymbol(cursor.getString(7));
                    objOrder.setTotalVolume(cursor.getString(8));
                    objOrder.setCustomerCode(cursor.getString(9));
                    objOrder.setContactNo(cursor.getString(10));
                    objOrder.setEmailId(cursor.getString(11));
                    objOrder.setCity(cursor.getString(12));
                    objOrder.setDeliveryDate(cursor.getString(13));
                    quoteList.add(objOrder);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return quoteList;
    }

    /**
     * Returns the quote with this id as mapped by mapQuoteData, or an empty Order when there is
     * none.
     */
    public Order getQuoteById(Integer quoteId) {
        Order order = new Order();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        String query = " SELECT * FROM quote WHERE id= '" + quoteId + "'";
        cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {

                order = objOrderMapper.mapQuoteData(cursor);
            }
        } catch (Exception e) {
            Log.d("OrderCollectionDb", "getOrderAddresses" + e);
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return order;
    }

    /**
     * mapQuoteItemData receives the empty list together with the cursor on its first row, and its
     * return value becomes the result.
     */
    public ArrayList<OrderItem> getQuoteItemById(Integer quoteId) {
        ArrayList<OrderItem> orderItem = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        String query = " SELECT * FROM quote_item WHERE quote_id= '" + quoteId + "'";
        cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {

                orderItem = objOrderMapper.mapQuoteItemData(cursor, orderItem);
            }
        } catch (Exception e) {
            Log.d("OrderCollectionDb", "getOrderAddresses" + e);
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return orderItem;
    }

    /**
     * Same pattern as getQuoteItemById, reading from quote_customer_address.
     */
    public ArrayList<SetGetOrderAddress> getQuoteAddressById(Integer quoteId) {
        ArrayList<SetGetOrderAddress> addressList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        String query = " SELECT * FROM quote_customer_address WHERE quote_id= '" + quoteId + "'";
        cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {

                addressList = objOrderMapper.mapQuoteAddress(cursor, addressList);
            }
        } catch (Exception e) {
            Log.d("OrderCollectionDb", "getOrderAddresses" + e);
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return addressList;
    }

    /**
     * Removes only the quote header. Items and addresses live in separate tables and have their
     * own delete methods.
     */
    public void deleteQuoteById(Integer quoteId) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db = this.getWritableDatabase();
            db.delete("quote",
                    "id = ? ",
                    new String[]{String.valueOf(quoteId)});

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
    }

    /**
     * Removes every address row attached to the quote id.
     */
    public void deleteQuoteAddressById(Integer quoteId) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db = this.getWritableDatabase();
            db.delete("quote_customer_address",
                    "quote_id = ? ",
                    new String[]{String.valueOf(quoteId)});

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
    }

    /**
     * Removes every item row attached to the quote id.
     */
    public void deleteQuoteItemById(Integer quoteId) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db = this.getWritableDatabase();
            db.delete("quote_item",
                    "quote_id = ? ",
                    new String[]{String.valueOf(quoteId)});

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
    }

    /**
     * Rewrites a quote's header and replaces its items. The quote_customer_address rows are not
     * touched here. It returns 0 when the header update matched nothing. Otherwise it returns the
     * last item insert's row id, or the number of deleted items when the list is empty.
     */
    public long updateQuote(Order order, ArrayList<OrderItem> orderItemList, SetGetPartyName setGetPartyName) {
        SQLiteDatabase db = null;
        long rowId = 0;
        try {
            db = this.getWritableDatabase();
            long id = updateQuote(order, db);
            if (id > 0) {
                // Old items are removed before the new list is inserted, so products dropped from
                // the quote do not remain. The delete returns the number of removed rows.
                rowId = db.delete("quote_item",
                        "quote_id = ? ",
                        new String[]{String.valueOf(order.getQuoteId())});

                if (rowId >= 0) {
                    rowId = addQuoteItem(order.getQuoteId(), orderItemList, rowId, db);
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return rowId;
    }

    /**
     * Writes the same fields as addQuote onto the row whose id is the quote's id. It returns the
     * number of rows updated, which is 0 when no row matches or when building the values threw.
     */
    private long updateQuote(Order order, SQLiteDatabase db) {
        long rowId = 0;
        try {
            ContentValues values = new ContentValues();

            values.put("date", order.getOrderDate().trim());
            values.put("customer_name", order.getOrderPartyName().trim());
            values.put("note", order.getNote());
            values.put("total_weight", order.getTotalWeight().trim());
            values.put("total_amount", order.getTotalAmount().trim());
            values.put("total_qty", order.getTotalQty().trim());
            values.put("currency_symbol", order.getCurrencySymbol().trim());
            values.put("total_volume", order.getTotalVolume().trim());
            values.put("customer_code", order.getCustomerCode().trim());
            values.put("delivery_date", order.getDeliveryDate().trim());
            values.put("email_id", order.getEmailId().trim());
            values.put("city", order.getCity());
            values.put("contact", order.getContactNo().trim());

            rowId = db.update("quote", values, "id = ? ",
                    new String[]{String.valueOf(order.getQuoteId())});

        } catch (Exception ex) {
            Log.d("updateTaxRate", "update" + ex);
            ex.printStackTrace();
        }
        return rowId;
    }
}
