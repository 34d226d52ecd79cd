/*
 * Reads the tax, shipping and firm detail tables back into entity objects, and looks up a tax name
 * by its label. Each public method opens its own database, runs one SELECT, walks the cursor from
 * the first row to the last, and closes the database and cursor in a finally block, so calls share
 * no open connection. Errors while reading rows are caught and logged, and the method returns
 * whatever it had built up to that point. Table and column names come from DBConstant, and Mapper
 * turns tax and shipping rows into objects.
 */
package com.elveren.sales_assistant.Core.Extra.DataModel.FromDB;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ShippingHandling;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Tax;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.FirmDetail;
import com.elveren.sales_assistant.Core.Extra.Model.Mapper.Mapper;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;

import java.util.ArrayList;

public class CollectionDBHandler extends DatabaseHandler {

    private Context context;
    /**
     * Turns the cursor's current row into Tax and ShippingHandling objects; it is created once per
     * handler and reused by every read.
     */
    private Mapper objMapper;
    public CollectionDBHandler(Context con) {
        super(con);
        this.context = con;
        objMapper = new Mapper();
    }

    /**
     * Returns every row of the tax table in cursor order. An empty table or a failed query gives
     * an empty list, never null; a failure partway gives the rows mapped before it.
     */
    public ArrayList<Tax> getTaxes() {
        Cursor cursor = null;
        ArrayList<Tax> taxList = new ArrayList<>();
        SQLiteDatabase db = null;
        try {
            String selectQuery = " SELECT * FROM " + DBConstant.Tables.TABLE_TAX;
            db = this.getReadableDatabase();
            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    Tax tax = objMapper.mapTax(cursor);
                    taxList.add(tax);
                } while (cursor.moveToNext());
            }

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null)
                cursor.close();
        }
        return taxList;
    }

    /**
     * Fills one FirmDetail from the firm detail table by column position 0 to 12, so it depends on
     * the table's column order. Each row overwrites the same object, so with several rows the last
     * one wins, and with none the caller gets a blank FirmDetail. Opening the database and running
     * the query happen before the try, so an exception there reaches the caller instead of being
     * logged.
     */
    public FirmDetail getFirmDetail() {
        FirmDetail firmDetail =  new FirmDetail();
        SQLiteDatabase db;
        db = this.getReadableDatabase();
        String selectQuery = " SELECT * FROM " + DBConstant.Tables.TABLE_FIRM_DETAIL;
        Log.d("aa_selectQuery",selectQuery);
        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    firmDetail.setId(cursor.getInt(0));
                    firmDetail.setFirmName(cursor.getString(1));
                    firmDetail.setFirmContactNo(cursor.getString(2));
                    firmDetail.setGstNo(cursor.getString(3));
                    firmDetail.setFirmAddress(cursor.getString(4));
                    firmDetail.setFirmState(cursor.getString(5));
                    firmDetail.setFirmCountry(cursor.getString(6));
                    firmDetail.setFirmZipCode(cursor.getString(7));
                    firmDetail.setFirmCity(cursor.getString(8));
                    firmDetail.setFirmEmail(cursor.getString(9));
                    firmDetail.setFirmLogo(cursor.getString(10));
                    firmDetail.setFirmSignature(cursor.getString(11));
                    firmDetail.setTaxType(cursor.getString(12));
                    Log.d("CDH", "aa_cursor: " + cursor.getString(3));

                } while (cursor.moveToNext());
            }

        } catch(Exception ex) {
            Log.d("CDH", "aa_NullPointerException " + ex);
        }
        finally {
            if (db != null) {
                // Marks the transaction around this read as successful even when reading failed,
                // then ends it before the database is closed.
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            if (cursor != null)
                cursor.close();
        }
        Log.d("CDH", "aa_getFirmDetail " + firmDetail);
        return firmDetail;
    }

    @Override
    public ArrayList<ShippingHandling> getShippingHandling() {
        Cursor cursor = null;
        ArrayList<ShippingHandling> shippingHandlings = new ArrayList<>();
        SQLiteDatabase db = null;
        try {
            String selectQuery = " SELECT * FROM " + DBConstant.Tables.TABLE_SHIPPING_HANDLING;
            db = this.getReadableDatabase();
            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    ShippingHandling shippingHandling = objMapper.mapShipping(cursor);
                    shippingHandlings.add(shippingHandling);
                } while (cursor.moveToNext());
            }

        } catch (Exception Ex) {
            Ex.printStackTrace();
            Log.d("CDH", "aa_NullPointerException " + Ex);
        } finally {
            if (db != null) {
                db.close() ;
            }
            if (cursor != null)
                cursor.close();
        }
        return shippingHandlings;
    }

    /**
     * Returns the tax name of the row whose label matches the argument, ignoring case, or null
     * when nothing matches; with several matches the last row read wins. A null label is searched
     * as an empty string.
     */
    public String getTaxDesFromTaxTable(String tax_lable) {
        SQLiteDatabase db;
        String selectQuery;
        String Tax_name = null;
        // escape single quotes for the SQL string literal
        if (tax_lable == null) {
            tax_lable = "";
        } else {
            // For example O'Neil becomes O''Neil, which SQLite reads back as O'Neil inside the
            // quotes.
            tax_lable = tax_lable.replaceAll("'", "''");
        }

        db = getWritableDatabase();
        selectQuery = "SELECT"
                + " " + DBConstant.TaxColumns.TAX_NAME
                + " FROM " + DBConstant.Tables.TABLE_TAX
                + " WHERE " + DBConstant.TaxColumns.TAX_DESCRIPTION + "= '" + tax_lable + "' COLLATE NOCASE";

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Tax_name = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception je) {
            Log.d("Exception", "" + je);
        } finally {
            if(db!=null){
                db.close();
            }
            cursor.close();
        }
        return Tax_name;
    }

}
