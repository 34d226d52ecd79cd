package com.elveren.sales_assistant.Core.Util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.media.MediaScannerConnection;
import android.util.Log;
import android.widget.Toast;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ShippingHandling;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.util.ArrayList;

/**
 * Reads in this class take columns by position, so each mapping depends on the table's column
 * order. Every method that opens its own database also closes it before returning.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Returns one entry per shipping_handling row. The list is empty when the table is empty or
     * the query fails.
     */
    public ArrayList<ShippingHandling> getShippingHandling() {

        ArrayList<ShippingHandling> shippingHandlingArrayList = new ArrayList<>();

        String selectShipping = " SELECT * FROM shipping_handling";

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {

            db = this.getWritableDatabase();

            cursor = db.rawQuery(selectShipping, null);
            if (cursor.moveToFirst()) {
                do {
                    ShippingHandling shippingHandling = new ShippingHandling();

                    // Column 0 is the id, 1 the label and 2 the value. Reordering the table's
                    // columns changes what lands in each field.
                    shippingHandling.setId(cursor.getInt(0));
                    shippingHandling.setshippingLabel(cursor.getString(1));
                    shippingHandling.setShippingValue(cursor.getString(2));

                    shippingHandlingArrayList.add(shippingHandling);


                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // A failure is swallowed, and the rows read before it are still returned.
            e.printStackTrace();
        } finally {

            // The database is closed before the cursor that was read from it.
            if (    db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return shippingHandlingArrayList;
    }

    /**
     * Inserts every entry. Returns the row id of the last insert, or 0 when the list is empty or
     * an exception stops the loop.
     */
    public long addDefaultShipping(ArrayList<ShippingHandling> shippingHandlingArrayList) {

        long idRow = 0;
        SQLiteDatabase db = null;

        try {
            db = this.getWritableDatabase();

            for (int i = 0; i < shippingHandlingArrayList.size(); i++) {
                ContentValues values = new ContentValues();
                // Label and value must be non-null, since trim() on null throws and ends the loop
                // early.
                values.put("shipping_key", shippingHandlingArrayList.get(i).getshippingLabel().trim());
                values.put("shipping_amount", shippingHandlingArrayList.get(i).getShippingValue().trim());

                // Inserting Row
                idRow = db.insert("shipping_handling", null, values);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }

        return idRow; // id of the last inserted row
    }

    // empties the shipping handling table
    public void deleteShippingTable() {
        // Only the rows are removed; the table and its schema stay.
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "DELETE  FROM shipping_handling";
        db.execSQL(query);
    }


    /**
     * Fills one Order from the purchase_order rows matching both keys. Each matching row
     * overwrites the previous one, so the last row wins. With no match the returned Order is the
     * freshly constructed one, never null.
     */
    public Order getLastUpdatedRowByOrderFromPurchaseOrder(String purchaseOrderseries, int orderNumberId) {

        Order order = new Order();
        String selectQueryDate = " SELECT * FROM purchase_order WHERE order_id= ? AND purchase_order_series= ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQueryDate,
                new String[]{String.valueOf(orderNumberId), String.valueOf(purchaseOrderseries)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    order.setId(cursor.getInt(0));
                    order.setOrderDate(cursor.getString(1));
                    order.setOrderPartyName(cursor.getString(2));
                    order.setNote(cursor.getString(3));
                    order.setTotalWeight(cursor.getString(4));
                    order.setTotalQty(cursor.getString(5));
                    order.setCurrencySymbol(cursor.getString(6));
                    order.setUpdateOrderDate(cursor.getString(7));
                    order.setFormTemplate(cursor.getString(8));
                    // A NULL volume reads as 0.0 and is stored as "0.0".
                    order.setTotalVolume(String.valueOf(cursor.getDouble(9)));
                    order.setCustomerId(cursor.getInt(10));
                    order.setBrokerId(cursor.getInt(11));
                    order.setOrderBrokerName(cursor.getString(12));
                    order.setOrderStockDeduct(cursor.getString(13));
                    order.setVendorCity(cursor.getString(14));
                    order.setVendorContactNumber(cursor.getString(15));
                    order.setRate(cursor.getDouble(16));
                    order.setTotalAmount(cursor.getString(17));
                    order.setPurchaseOrderIdSeries(cursor.getString(18));
                    // Column 19 is the order number, and column 20 the delivery date.
                    order.setOrderId(cursor.getInt(19));
                    order.setDeliveryDate(cursor.getString(20));


                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        Log.d("order", "" + order);
        return order;
    }

    /**
     * Returns the new row id. SQLiteDatabase.insert gives -1 when the insert fails, and 0 is
     * returned when an exception comes before the insert.
     */
    public long addPurchaseOrder(Order order) {

        long rowId = 0;
        SQLiteDatabase db = null;

        try {
            db = this.getWritableDatabase();
            db.beginTransaction();

            ContentValues values = new ContentValues();
            // Date, party name, note, weight, quantity, currency, template and city are trimmed
            // and so must be non-null. A null one skips the insert.
            values.put("date", order.getOrderDate().trim());
            values.put("order_vendor_name", order.getOrderPartyName().trim());
            values.put("note", order.getNote().trim());
            values.put("total_weight", order.getTotalWeight().trim());
            values.put("total_qty", order.getTotalQty().trim());
            values.put("currency_symbol", order.getCurrencySymbol().trim());
            // A new order starts with an empty update date.
            values.put("update_order_date", "");
            values.put("form_template", order.getFormTemplate().trim());
            values.put("total_volume", order.getTotalVolume());
            values.put("vendor_id", order.getCustomerId());
            values.put("broker_id", order.getBrokerId());
            values.put("broker_name", order.getOrderBrokerName());
            values.put("order_stock_status", order.getOrderStockDeduct());
            Log.d("aa_city", "" + order.getVendorCity());
            values.put("vendor_city", order.getVendorCity().trim());
            Log.d("aa_contactNumber", "" + order.getVendorContactNumber());
            values.put("vendor_contact", order.getVendorContactNumber());
            values.put("rate", order.getRate());
            Log.d("aa_PURCHASE_RATE", "" + order.getRate());
            values.put("purchase_total_amount", order.getTotalAmount());
            Log.d("aa_TOTAL_AMOUNT", "" + order.getTotalAmount());
            values.put("purchase_order_series", order.getPurchaseOrderIdSeries());
            Log.d("aa_TOTAL_AMOUNT", "" + order.getPurchaseOrderIdSeries());
            values.put("purchase_order_id_no", order.getOrderId());
            Log.d("aa_getOrderId", "" + order.getOrderId());
            values.put("delivery_date", order.getDeliveryDate());

            // Inserting Row
            rowId = db.insert("purchase_order", null, values);

        } catch (
                Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                // The transaction is marked successful whether or not the insert ran, so it is
                // always committed before the close.
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
        }
        Log.d("rowId", "" + rowId);
        return rowId;
    }

    /**
     * Deletes by the pair of series and number. Returns the count of deleted rows, which is 0 when
     * nothing matched or the delete failed.
     */
    public int deletePurchaseOrderbyId(String purchaseOrderSeries, Integer purchaseOrderIdNo) {

        SQLiteDatabase db = null;
        int validationData = 0;
        try {
            db = this.getWritableDatabase();

            validationData = db.delete("purchase_order", "purchase_order_series" + " = ?" + " AND " +
                            "purchase_order_id_no" + " = ?",
                    new String[]{purchaseOrderSeries, String.valueOf(purchaseOrderIdNo)});

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (db != null) {
                db.close();

            }
        }

        return validationData;
    }

    /**
     * Works on a database the caller opened and owns, so it can run inside the caller's
     * transaction. Only the cursor is closed here.
     */
    public int getLastInsertedRowInProductTableInDb(SQLiteDatabase sqldb) {
        int productId = 0;
        // The highest id counts as the last insert. For ids 1, 2 and 7 this returns 7, and it
        // returns 0 for an empty table.
        String selectLastRecord = " SELECT * FROM productList ORDER BY id DESC LIMIT 1";
        Cursor cursor = sqldb.rawQuery(selectLastRecord, null);
        try {
            if (cursor.moveToFirst()) {
                productId = cursor.getInt(0);
            }
        } catch (Exception e) {
            Log.d("InsertedRowProductTable", " " + e);
        } finally {
            cursor.close();

        }
        Log.d("productId", "" + productId);
        return productId;
    }

    /**
     * Same lookup as the variant taking a database, but this one opens and closes its own.
     */
    public int getLastInsertedRowInProductTable() {

        SQLiteDatabase db = this.getWritableDatabase();
        int productId = 0;
        String selectLastRecord = " SELECT * FROM productList ORDER BY id DESC LIMIT 1";
        Cursor cursor = db.rawQuery(selectLastRecord, null);
        try {
            if (cursor.moveToFirst()) {
                productId = cursor.getInt(0);
            }
        } catch (Exception e) {
            Log.d("InsertedRowProductTable", " " + e);
        } finally {
            if (db != null) {
                db.close();
            }
            cursor.close();

        }
        Log.d("productId", "" + productId);
        return productId;
    }

    /**
     * LIMIT 1 makes the loop run at most once. Only columns 0 to 17 are read, so series, order
     * number and delivery date stay unset.
     */
    public Order getLastInsertedRowInPurchaseOrder() {

        Order order = new Order();
        String selectQueryDate = " SELECT * FROM purchase_order ORDER BY order_id DESC  LIMIT  1";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQueryDate, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    order.setId(cursor.getInt(0));
                    order.setOrderDate(cursor.getString(1));
                    order.setOrderPartyName(cursor.getString(2));
                    order.setNote(cursor.getString(3));
                    order.setTotalWeight(cursor.getString(4));
                    order.setTotalQty(cursor.getString(5));
                    order.setCurrencySymbol(cursor.getString(6));
                    order.setUpdateOrderDate(cursor.getString(7));
                    order.setFormTemplate(cursor.getString(8));
                    order.setTotalVolume(String.valueOf(cursor.getDouble(9)));
                    order.setCustomerId(cursor.getInt(10));
                    order.setBrokerId(cursor.getInt(11));
                    order.setOrderBrokerName(cursor.getString(12));
                    order.setOrderStockDeduct(cursor.getString(13));
                    order.setVendorCity(cursor.getString(14));
                    order.setVendorContactNumber(cursor.getString(15));
                    order.setRate(cursor.getDouble(16));
                    order.setTotalAmount(cursor.getString(17));


                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        } finally {
            if (db != null) {
                db.close();
            }
            cursor.close();

        }
        Log.d("order", "" + order);
        return order;
    }

    /**
     * LEFT JOIN keeps orders that have no address row, and their address fields come back null. An
     * order with several matching address rows appears once per row.
     */
    public ArrayList<Order> getAllPurchaseOrder() {

        ArrayList<Order> orderList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        // Orders are listed by purchase_order_id_no, highest first.
        String selectQuery = " SELECT * FROM purchase_order LEFT JOIN osc_purchase_order_address ON purchase_order.purchase_order_series = osc_purchase_order_address.purchase_order_id_address_series" +
                " AND purchase_order.purchase_order_id_no = osc_purchase_order_address.order_id ORDER BY purchase_order.purchase_order_id_no DESC";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Order objOrder = new Order();
                    objOrder.setId(cursor.getInt(0));
                    objOrder.setOrderPartyName(cursor.getString(2));
                    objOrder.setOrderDate(cursor.getString(1));
                    objOrder.setNote(cursor.getString(3));
                    objOrder.setTotalWeight(cursor.getString(4));
                    objOrder.setTotalQty(cursor.getString(5));
                    objOrder.setCurrencySymbol(cursor.getString(6));
                    objOrder.setUpdateOrderDate(cursor.getString(7));
                    objOrder.setFormTemplate(cursor.getString(8));
                    objOrder.setTotalVolume(String.valueOf(cursor.getDouble(9)));
                    objOrder.setCustomerId(cursor.getInt(10));
                    objOrder.setBrokerId(cursor.getInt(11));
                    objOrder.setOrderBrokerName(cursor.getString(12));
                    objOrder.setOrderStockDeduct(cursor.getString(13));
                    objOrder.setVendorCity(cursor.getString(14));
                    objOrder.setVendorContactNumber(cursor.getString(15));
                    objOrder.setRate(cursor.getDouble(16));
                    objOrder.setTotalAmount(cursor.getString(17));
                    objOrder.setPurchaseOrderIdSeries(cursor.getString(18));
                    objOrder.setOrderId(cursor.getInt(19));
                    objOrder.setDeliveryDate(cursor.getString(20));


                    // SELECT * puts the 21 purchase_order columns (0 to 20) ahead of the address
                    // table's columns. Street, city, state, zip and country are read at 24, 25,
                    // 26, 27 and 28, so state comes before zip.
                    ArrayList<SetGetOrderAddress> orderAddresList = new ArrayList<>();
                    SetGetOrderAddress setGetOrderAddress = new SetGetOrderAddress();
                    setGetOrderAddress.setAddress(cursor.getString(24));
                    setGetOrderAddress.setCity(cursor.getString(25));
                    setGetOrderAddress.setZipCode(cursor.getString(27));
                    setGetOrderAddress.setState(cursor.getString(26));
                    setGetOrderAddress.setCountry(cursor.getString(28));
                    orderAddresList.add(setGetOrderAddress);
                    objOrder.setOrderAddress(orderAddresList);
                    orderList.add(objOrder);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                // The read transaction is committed and the database closed only after the cursor
                // is closed.
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
        }
        Log.d("orderList", "" + orderList);
        return orderList;
    }


    /**
     * Writes osc_product_language to a new CSV in the language subdirectory and returns the file
     * name without its directory. The return stays " " if a failure comes before a name is chosen.
     * It shows Toasts through MainActivity.instance, so it must run on a thread with a Looper.
     */
    public String exportLanguageProductToCSV(Context context) {

        SQLiteDatabase db = null;
        Cursor cursor = null;
        String path = " ";
        try {
            String selectQuery = "SELECT * FROM osc_product_language";
            db = this.getWritableDatabase();
            cursor = db.rawQuery(selectQuery, null);

            int rowcount = cursor.getCount();

            // with rows the data is written below the header, otherwise only the header is written
            if (rowcount > 0) {
                File fileSubDirectory = createSubDirLanguage(context);
                File f = new File(String.valueOf(fileSubDirectory));

                // the date and time keep the file name distinct
                String dateInFile = new FragmentHelper(MainActivity.instance).getDateForFile();
                // With rows the name has no space before the date; the empty-table branch below
                // puts one there.
                path = "ProductNameInOtherLanguage" + dateInFile + ".csv";
                File file = new File(f, path);


                file.setReadable(true);
                file.setExecutable(true);
                file.setWritable(true);

                // pick a file name that does not exist yet
                int i = 1;
                while (file.exists()) {
                    // An existing name gains a counter: "...<date>.csv" becomes
                    // "...<date>(1).csv", then "(2)", until the name is free.
                    path = "ProductNameInOtherLanguage" + dateInFile + "(" + i + ").csv";
                    file = new File(f, path);
                    i++;
                }
                MediaScannerConnection.scanFile(MainActivity.instance, new String[]{file.toString()}, null, null);
                FileWriter fw = new FileWriter(file);
                BufferedWriter bufferedWriter = new BufferedWriter(fw);

                cursor.moveToFirst();
                // The header uses the database's own column names:
                // product_name,product_code,language,defined.
                String productNameColumnName = cursor.getColumnName(cursor.getColumnIndex("product_name"));
                String productCodeColumnName = cursor.getColumnName(cursor.getColumnIndex("product_code"));
                String productLanguageColumnName = cursor.getColumnName(cursor.getColumnIndex("language"));
                String isProductLanguageDefined = cursor.getColumnName(cursor.getColumnIndex("defined"));

                bufferedWriter.write(productNameColumnName + ",");
                bufferedWriter.write(productCodeColumnName + ",");
                bufferedWriter.write(productLanguageColumnName + ",");
                bufferedWriter.write(isProductLanguageDefined);
                bufferedWriter.newLine();

                for (int i1 = 0; i1 < rowcount; i1++) {
                    // Each row is positioned by index, so exactly rowcount records follow the
                    // header.
                    cursor.moveToPosition(i1);

                    String productNameFromDb = cursor.getString(cursor.getColumnIndex("product_name"));
                    String productCodeFromDb = cursor.getString(cursor.getColumnIndex("product_code"));
                    String productLanguageFromDb = cursor.getString(cursor.getColumnIndex("language"));
                    String isLanguadeDefinedFromDb = cursor.getString(cursor.getColumnIndex("defined"));


                    // commas are replaced with spaces so they do not split the CSV columns
                    if (productNameFromDb == null || productNameFromDb.contains(",")) {
                        // A null field becomes empty. For example "Red, large" becomes "Red
                        // large" with two spaces, keeping four fields per line.
                        productNameFromDb = productNameFromDb == null ? "" : productNameFromDb.replaceAll(",", " ");
                    }
                    if (productCodeFromDb == null || productCodeFromDb.contains(",")) {
                        productCodeFromDb = productCodeFromDb == null ? "" : productCodeFromDb.replaceAll(",", " ");
                    }
                    if (productLanguageFromDb == null || productLanguageFromDb.contains(",")) {
                        productLanguageFromDb = productLanguageFromDb == null ? "" : productLanguageFromDb.replaceAll(",", " ");
                    }
                    if (isLanguadeDefinedFromDb == null || isLanguadeDefinedFromDb.contains(",")) {
                        isLanguadeDefinedFromDb = isLanguadeDefinedFromDb == null ? "" : isLanguadeDefinedFromDb.replaceAll(",", " ");
                    }

                    String record = productNameFromDb + "," + productCodeFromDb + "," + productLanguageFromDb + "," + isLanguadeDefinedFromDb;
                    bufferedWriter.write(record);
                    bufferedWriter.newLine();
                }


                // Flushing pushes the buffered lines into the file before the Toast reports it as
                // created.
                bufferedWriter.flush();

                Toast.makeText(MainActivity.instance, path + " " + MainActivity.instance.getString(R.string.file_created), Toast.LENGTH_LONG).show();

            } else {


                File fileSubDirectory = createSubDirLanguage(context);
                File f = new File(String.valueOf(fileSubDirectory));

                // the date and time keep the file name distinct
                String dateInFile = new FragmentHelper(MainActivity.instance).getDateForFile();
                path = "ProductNameInOtherLanguage" + " " + dateInFile + ".csv";
                File file = new File(f, path);


                file.setReadable(true);
                file.setExecutable(true);
                file.setWritable(true);

                // pick a file name that does not exist yet
                int i = 1;
                while (file.exists()) {
                    path = "ProductNameInOtherLanguage" + " " + dateInFile + " (" + i + ").csv";
                    file = new File(f, path);
                    i++;
                }
                // scan the file so the user can find it
                MediaScannerConnection.scanFile(MainActivity.instance, new String[]{file.toString()}, null, null);
                FileWriter fw = new FileWriter(file);
                BufferedWriter bufferedWriter = new BufferedWriter(fw);



                // Column names come from the cursor's metadata, which is there even with zero
                // rows. The header can be written even though moveToFirst finds nothing.
                cursor.moveToFirst();
                String productNameColumnName = cursor.getColumnName(cursor.getColumnIndex("product_name"));
                String productCodeColumnName = cursor.getColumnName(cursor.getColumnIndex("product_code"));
                String productLanguageColumnName = cursor.getColumnName(cursor.getColumnIndex("language"));
                String isProductLanguageDefined = cursor.getColumnName(cursor.getColumnIndex("defined"));

                bufferedWriter.write(productNameColumnName + ",");
                bufferedWriter.write(productCodeColumnName + ",");
                bufferedWriter.write(productLanguageColumnName + ",");
                bufferedWriter.write(isProductLanguageDefined);
                bufferedWriter.newLine();

                bufferedWriter.flush();

                Toast.makeText(MainActivity.instance, path + " " + MainActivity.instance.getString(R.string.file_created), Toast.LENGTH_LONG).show();

            }

        } catch (Exception e) {
            // FileNotFoundException is the case taken to mean storage access is missing. Other
            // failures are only printed.
            if (e instanceof FileNotFoundException) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.need_Acess_storage), Toast.LENGTH_LONG).show();
            }
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        return path;
    }



}
