package com.elveren.sales_assistant.Core.Util;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * This is a field, not a local. Each product report call overwrites it, so it holds only the
     * most recently built query.
     */
    String productReportQuery = "";

    //region sales report
    public ArrayList<OrderItem> getCustomerReport(String to_date, String frm_date,String customer_selected){

        String customerReportQuery = "";
        // A null name becomes an empty string. Single quotes are doubled because the name is
        // placed inside a quoted SQL literal, so O'Neil becomes O''Neil.
        String customer = customer_selected == null ? "" : customer_selected.replaceAll("'", "''");

        //Select query for customer report
        if (customer.equals("All Customers")){
            // Dates are compared as text. Adding " 24:00:00 " to to_date makes the bound sort
            // after every HH:MM:SS time stored on that day, as long as stored dates begin with the
            // same to_date text.
            customerReportQuery =
                " SELECT orderId_series,orderId_no,date,currency_symbol,order_party_name,total_amount,grand_total_amount FROM orders " +
                        "WHERE (date> '"+frm_date+"' AND date< '"+to_date+" 24:00:00 ') OR (date= '"+frm_date+"' OR date= '"+to_date+" 24:00:00 ')";
        }else {
            customerReportQuery =
                    " SELECT orderId_series,orderId_no,date,currency_symbol,order_party_name,total_amount,grand_total_amount FROM orders " +
                            "WHERE (order_party_name= '" + customer + "') AND (date> '" + frm_date + "' AND date< '" + to_date + " 24:00:00 ') " +
                            "OR (date= '" + frm_date + "' OR date= '" + to_date + " 24:00:00 ')";
        }
        Log.d("customerReportQuery", customerReportQuery + "");

        ArrayList<OrderItem> orderListCustomerReport = new ArrayList<OrderItem>();
        SQLiteDatabase db = this.getWritableDatabase();
        // The index-based reads below depend on the column order of the SELECT above.
        Cursor cursor = db.rawQuery(customerReportQuery, null);

        try{
            if (cursor.moveToFirst()) {
                do {
                    OrderItem objOrderItem = new OrderItem();

                    objOrderItem.setOrderIdSeries(cursor.getString(0));
                    // orderId_no is read as an int. A NULL in that column reads as 0.
                    objOrderItem.setOrderIdNo(cursor.getInt(1));
                    objOrderItem.setOrderDate(cursor.getString(2));
                    objOrderItem.setCurrencySymbol(cursor.getString(3));
                    objOrderItem.setPartyName(cursor.getString(4));
                    // Amounts are kept as strings exactly as the cursor returns them, with no
                    // numeric formatting.
                    objOrderItem.setTotalAmount(cursor.getString(5));
                    objOrderItem.setGrandTotalAmount(cursor.getString(6));

                    orderListCustomerReport.add(objOrderItem);

                } while (cursor.moveToNext());
            }
        }catch (Exception e){
            Log.d("getPaymentDetails",""+e);
        }finally {
            if (db != null){
                db.close();
            }
            cursor.close();

        }
        return orderListCustomerReport;
    }

    public ArrayList<OrderItem> getVendorReportForAll(String frequency,String vendor_selected){

        String vendorReportForAll = "";
        // A null vendor becomes an empty string. Doubling single quotes lets the name sit inside a
        // quoted SQL literal.
        String vendor_name = vendor_selected == null ? "" : vendor_selected.replaceAll("'", "''");

        FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
        String date = objFragmentHelper.getCurrentDateForDbForPayment();


        // Switching on a null frequency throws NullPointerException. Any label not listed leaves
        // the query as an empty string.
        switch (frequency) {
            case "Today":
                //Calendar Today date
                final Calendar currentDate = Calendar.getInstance();
                currentDate.setTime(new Date());
                //set time to 11 am
                currentDate.set(Calendar.HOUR_OF_DAY, 11);

                int mYear = currentDate.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based. March comes back as 2 and is written as 3 below.
                int mMonth = currentDate.get(Calendar.MONTH);
                int mDay = currentDate.get(Calendar.DAY_OF_MONTH);

                //Today's date as day/month/year
                String dateString = mDay + "/" + (mMonth + 1) + "/" + mYear;
                // Today's day/month/year is converted to the stored date format and used as the
                // lower bound. The upper bound is date from getCurrentDateForDbForPayment with "
                // 24:00:00 " appended.
                String lastDateTime = objFragmentHelper.getDateInDbFormatForReport(dateString);

                // The match is exact and case-sensitive. "All Vendor" skips the name filter.
                if (vendor_name.equals("All Vendor")){
                    vendorReportForAll =
                            " SELECT order_id,purchase_order_series,date,currency_symbol,order_vendor_name,purchase_total_amount FROM purchase_order " +
                                    "WHERE (date> '"+lastDateTime+"' AND date< '"+date+" 24:00:00 ') OR (date= '"+lastDateTime+"' OR date= '"+date+" 24:00:00 ')";
                }else {
                    vendorReportForAll =
                            " SELECT order_id,purchase_order_series,date,currency_symbol,order_vendor_name,purchase_total_amount FROM purchase_order " +
                                    "WHERE (order_vendor_name= '"+vendor_name+"') AND (date> '"+lastDateTime+"' AND date< '"+date+" 24:00:00 ') " +
                                        "OR (date= '"+lastDateTime+"' OR date= '"+date+" 24:00:00 ')";
                }
                break;
            case "Yesterday":
                // The Yesterday bounds come from the helper and are used as returned, with no time
                // suffix added.
                String FromDateForYesterday = objFragmentHelper.getYesterdayFromDate();
                String yesterday = objFragmentHelper.getYesterday();

                if (vendor_name.equals("All Vendor")){
                    vendorReportForAll =
                             " SELECT order_id,purchase_order_series,date,currency_symbol,order_vendor_name,purchase_total_amount FROM purchase_order " +
                                     "WHERE (date> '"+FromDateForYesterday+"' AND date< '"+yesterday+"') " +
                                     "OR (date= '"+FromDateForYesterday+"' OR date= '"+yesterday+"')";
                }else {
                    vendorReportForAll =
                            " SELECT order_id,purchase_order_series,date,currency_symbol,order_vendor_name,purchase_total_amount FROM purchase_order " +
                                    "WHERE (order_vendor_name= '"+vendor_name+"') AND (date> '"+FromDateForYesterday+"' AND date< '"+yesterday+"') " +
                                        "OR (date= '"+FromDateForYesterday+"' OR date= '"+yesterday+"')";
                }
                break;
            case "Last 7 Days":
                String lastWeek = objFragmentHelper.getLastWeekDay();

                if (vendor_name.equals("All Vendor")){
                    vendorReportForAll =
                            " SELECT order_id,purchase_order_series,date,currency_symbol,order_vendor_name,purchase_total_amount FROM purchase_order " +
                                    "WHERE (date> '"+lastWeek+"' AND date< '"+date+" 24:00:00 ') OR (date= '"+lastWeek+"' OR date= '"+date+" 24:00:00 ')";
                }else {
                    vendorReportForAll =
                            " SELECT order_id,purchase_order_series,date,currency_symbol,order_vendor_name,purchase_total_amount FROM purchase_order " +
                                    "WHERE (order_vendor_name= '" + vendor_name + "') AND (date> '" + lastWeek + "' AND date< '" + date + " 24:00:00 ') " +
                                        "OR (date= '" + lastWeek + "' OR date= '" + date + " 24:00:00 ')";
                }
                break;
            case "Last 30 Days":

                // Here the time text is appended directly to the helper's value with no space in
                // between.
                String lastMonth = objFragmentHelper.getLastMonthDataDate();

                if (vendor_name.equals("All Vendor")){
                    vendorReportForAll =
                            " SELECT order_id,purchase_order_series,date,currency_symbol,order_vendor_name,purchase_total_amount FROM purchase_order " +
                                    "WHERE (date> '"+lastMonth+"00:00:00' AND date< '"+date+"24:00:00') " +
                                    "OR (date= '"+lastMonth+"00:00:00' OR date= '"+date+"24:00:00')";
                }else {
                    vendorReportForAll =
                            " SELECT order_id,purchase_order_series,date,currency_symbol,order_vendor_name,purchase_total_amount FROM purchase_order " +
                                    "WHERE (order_vendor_name= '"+vendor_name+"') AND (date> '"+lastMonth+"00:00:00' AND date< '"+date+"24:00:00') " +
                                    "OR (date= '"+lastMonth+"00:00:00' OR date= '"+date+"24:00:00')";
                }
                break;
            case "This Month":

                // The This Month bounds are used as returned. Both endpoints are also matched by
                // equality.
                String startDate = objFragmentHelper.getStartMonthDate();
                String lastDate = objFragmentHelper.getLastMonthDate();

                if (vendor_name.equals("All Vendor")){
                    vendorReportForAll =
                        " SELECT order_id,purchase_order_series,date,currency_symbol,order_vendor_name,purchase_total_amount FROM purchase_order " +
                                "WHERE (date> '"+startDate+"' AND date< '"+lastDate+"') OR (date= '"+lastDate+"' OR date= '"+startDate+"')";
                }else {
                    vendorReportForAll =
                        " SELECT order_id,purchase_order_series,date,currency_symbol,order_vendor_name,purchase_total_amount FROM purchase_order " +
                                "WHERE (order_vendor_name= '"+vendor_name+"') AND (date> '"+startDate+"' AND date< '"+lastDate+"') " +
                                    "OR (date= '"+lastDate+"' OR date= '"+startDate+"')";
                }
                break;
            default:
                break;
        }

        Log.d("vendorReportForAll", vendorReportForAll + "");

        ArrayList<OrderItem> orderListVendorReportForAll = new ArrayList<OrderItem>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(vendorReportForAll, null);

        try{
            if (cursor.moveToFirst()) {
                do {
                    OrderItem objOrderItem = new OrderItem();
                    // In purchase_order, column 0 is order_id and is stored as the order number.
                    // Column 1 is the series.
                    objOrderItem.setOrderIdNo(cursor.getInt(0));
                    objOrderItem.setPurchaseOrderIdSeries(cursor.getString(1));
                    objOrderItem.setOrderDate(cursor.getString(2));
                    objOrderItem.setCurrencySymbol(cursor.getString(3));
                    objOrderItem.setPartyName(cursor.getString(4));
                    // Only purchase_total_amount is read into TotalAmount. This query has no grand
                    // total column.
                    objOrderItem.setTotalAmount(cursor.getString(5));

                    orderListVendorReportForAll.add(objOrderItem);

                } while (cursor.moveToNext());
            }
        }catch (Exception e){
            Log.d("getPaymentDetails",""+e);
        }finally {
            if (db != null){
                db.close();
            }
            cursor.close();

        }
        return orderListVendorReportForAll;
    }

    public ArrayList<OrderItem> getVendorReport(String to_date, String frm_date,String vendor_selected){

        String vendorReportQuery = "";
        String vendor_name = vendor_selected == null ? "" : vendor_selected.replaceAll("'", "''");


        // "All Vendor" must match exactly, the same sentinel used in getVendorReportForAll.
        if (vendor_name.equals("All Vendor")){
            vendorReportQuery =
                " SELECT order_id,purchase_order_series,date,currency_symbol,order_vendor_name,purchase_total_amount FROM purchase_order " +
                        "WHERE (date> '"+frm_date+"' AND date< '"+to_date+" 24:00:00 ') OR (date= '"+frm_date+"' OR date= '"+to_date+" 24:00:00 ')";
        }else {
            vendorReportQuery =
                " SELECT order_id,purchase_order_series,date,currency_symbol,order_vendor_name,purchase_total_amount FROM purchase_order " +
                        "WHERE (order_vendor_name= '" + vendor_name + "') AND (date> '" + frm_date + "' AND date< '" + to_date + " 24:00:00 ') " +
                            "OR (date= '" + frm_date + "' OR date= '" + to_date + " 24:00:00 ')";
        }
        Log.d("vendorReportQuery", vendorReportQuery + "");

        ArrayList<OrderItem> orderListVendorReport = new ArrayList<OrderItem>();
        // This is a writable handle even though it only reads. It is closed in finally after each
        // call.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(vendorReportQuery, null);

        try{
            if (cursor.moveToFirst()) {
                do {
                    OrderItem objOrderItem = new OrderItem();
                    objOrderItem.setOrderIdNo(cursor.getInt(0));
                    objOrderItem.setPurchaseOrderIdSeries(cursor.getString(1));
                    objOrderItem.setOrderDate(cursor.getString(2));
                    objOrderItem.setCurrencySymbol(cursor.getString(3));
                    objOrderItem.setPartyName(cursor.getString(4));
                    objOrderItem.setTotalAmount(cursor.getString(5));

                    orderListVendorReport.add(objOrderItem);

                } while (cursor.moveToNext());
            }
        }catch (Exception e){
            Log.d("getPaymentDetails",""+e);
        }finally {
            if (db != null){
                db.close();
            }
            cursor.close();

        }
        return orderListVendorReport;
    }

    public ArrayList<OrderItem> getProductReport(String to_date, String frm_date,String product){

        String product_name = product == null ? "" : product.replaceAll("'", "''");

        //Select query for product report
        if (product_name.equals("All Products")){
            productReportQuery =
                " SELECT orders.orderId_series,orders.orderId_no,date,currency_symbol,order_item.order_id_series,order_item.order_id," +
                        "qty,amount,item FROM order_item LEFT JOIN orders ON orders.orderId_series = order_item.order_id_series AND " +
                            "orders.orderId_no = order_item.order_id WHERE (date> '"+frm_date+"' AND date< '"+to_date+" 24:00:00 ') " +
                                "OR (date= '"+frm_date+"' OR date= '"+to_date+" 24:00:00 ')";
        }else {
            // The item condition sits in the LEFT JOIN's ON clause, not in WHERE. It limits which
            // orders rows are joined, not which order_item rows are read.
            productReportQuery =
                " SELECT orders.orderId_series,orders.orderId_no,date,currency_symbol,order_item.order_id_series,order_item.order_id," +
                        "qty,amount,item FROM order_item LEFT JOIN orders ON orders.orderId_series = order_item.order_id_series AND " +
                            "orders.orderId_no = order_item.order_id AND item= '" + product_name + "' " +
                                "WHERE (date> '" + frm_date + "' AND date< '" + to_date + " 24:00:00 ') " +
                                    "OR (date= '" + frm_date + "' OR date= '" + to_date + " 24:00:00 ')";
        }

        Log.d("productReportQuery", productReportQuery + "");

        ArrayList<OrderItem> orderListProductReport = new ArrayList<OrderItem>();
        SQLiteDatabase db = this.getWritableDatabase();
        // Column indexes follow the SELECT list. Index 4 (order_item.order_id_series) is never
        // read.
        Cursor cursor = db.rawQuery(productReportQuery, null);

        try{
            if (cursor.moveToFirst()) {
                do {
                    OrderItem objOrderItem = new OrderItem();

                    objOrderItem.setOrderIdSeries(cursor.getString(0));
                    objOrderItem.setOrderIdNo(cursor.getInt(1));
                    objOrderItem.setOrderDate(cursor.getString(2));
                    objOrderItem.setCurrencySymbol(cursor.getString(3));
                    // Index 5 is order_item.order_id. Index 1 is the joined orders.orderId_no,
                    // which stays NULL when no order matches, and getInt returns 0 for it.
                    objOrderItem.setOrderItemId(cursor.getInt(5));
                    objOrderItem.setOrderQty(cursor.getDouble(6));
                    // A NULL amount reads as 0.0 and is stored as the string "0.0". A stored 12
                    // becomes "12.0".
                    objOrderItem.setOrderAmount(String.valueOf(cursor.getDouble(7)));
                    objOrderItem.setOrderItem(cursor.getString(8));

                    orderListProductReport.add(objOrderItem);

                } while (cursor.moveToNext());
            }
        }catch (Exception e){
            Log.d("getPaymentDetails",""+e);
        }finally {
            if (db != null){
                db.close();
            }
            cursor.close();

        }
        return orderListProductReport;
    }

    //endregion
}
