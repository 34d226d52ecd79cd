/*
 * Writes taxes, shipping charges and the firm detail record, and answers lookups for the active
 * currency and for whether a tax or shipping label already exists. Each method opens its own
 * database through the inherited helper, runs one query or a batch of inserts, and closes the
 * database in finally, so nothing stays open between calls. Inserts and updates go through
 * ContentValues, while the existence checks build SQL text by hand after checkNull doubles single
 * quotes. Exceptions in the body are caught and printed, and the method returns its starting value
 * or whatever it reached before the failure.
 */
package com.elveren.sales_assistant.Core.Extra.DataModel.FromDB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ShippingHandling;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Tax;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.FirmDetail;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetCurrency;
import com.elveren.sales_assistant.Core.Extra.Model.Mapper.Mapper;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;

import java.util.ArrayList;

public class DBHandler extends DatabaseHandler {
    private Context context;

    private Mapper objMapper = new Mapper();

    public DBHandler(Context context) {
        super(context);
    }

    @Override
    public SetGetCurrency getActiveCurrency() {
        SetGetCurrency activeCurrency = new SetGetCurrency();
        String selectQuery = " SELECT * FROM " + DBConstant.Tables.TABLE_CURRENCY
                + " WHERE " + DBConstant.CurrencyColumns.CURRENCY_KEY_STATUS + " = 1";
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    activeCurrency = objMapper.map(cursor);
                } while (cursor.moveToNext());
            }

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
            if (cursor != null)
                cursor.close();
        }
        return activeCurrency;
    }

    // escapes single quotes for use inside an SQL string literal
    private String checkNull(String value) {
        if (value == null) {
            value = "";
        } else {
            value = value.replaceAll("'", "''");
        }
        return value;
    }

    /**
     * Inserts one tax row per list element, trimming the value and description, and returns the
     * row id of the last insert. That is 0 for an empty list and -1 if SQLite rejected the last
     * insert. The rows are not wrapped in a transaction, so if an element throws partway, for
     * instance a null value failing on trim, the earlier rows stay inserted and the id of the last
     * successful insert is returned.
     */
    public long addTax(ArrayList<Tax> list) {
        long rowId = 0;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            for (int i = 0; i < list.size(); i++) {
                ContentValues values = new ContentValues();
                values.put(DBConstant.TaxColumns.TAX_NAME, list.get(i).getValue().trim());
                values.put(DBConstant.TaxColumns.TAX_DESCRIPTION, list.get(i).getDescription().trim());
                rowId = db.insert(DBConstant.Tables.TABLE_TAX, null, values);
            }
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return rowId;
    }

    /**
     * Inserts one firm detail row and returns its row id, -1 if SQLite rejects it, or 0 if an
     * exception is thrown first. Name, address, state, country, logo, signature and tax type are
     * trimmed, so a null in any of them throws into the catch and nothing is inserted. Contact
     * number, GST number, zip code, city and email are stored as given.
     */
    public long addFirmDetail(FirmDetail firmDetailList) {
        long rowId = 0;
        SQLiteDatabase db = null;
        try {
            Log.d("aa_fd_addFD", "addFirmDetail ");
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(DBConstant.FirmDetailColumns.FIRM_NAME, firmDetailList.getFirmName().trim());
            values.put(DBConstant.FirmDetailColumns.FIRM_CONTACT_NO, firmDetailList.getFirmContactNo());
            values.put(DBConstant.FirmDetailColumns.FIRM_GST_NO, firmDetailList.getGstNo());
            values.put(DBConstant.FirmDetailColumns.FIRM_ADDRESS, firmDetailList.getFirmAddress().trim());
            values.put(DBConstant.FirmDetailColumns.FIRM_STATE, firmDetailList.getFirmState().trim());

            values.put(DBConstant.FirmDetailColumns.FIRM_COUNTRY, firmDetailList.getFirmCountry().trim());

            values.put(DBConstant.FirmDetailColumns.FIRM_ZIP_CODE, firmDetailList.getFirmZipCode());
            values.put(DBConstant.FirmDetailColumns.FIRM_CITY, firmDetailList.getFirmCity());
            values.put(DBConstant.FirmDetailColumns.FIRM_EMAIL, firmDetailList.getFirmEmail());
            values.put(DBConstant.FirmDetailColumns.FIRM_IMAGE, firmDetailList.getFirmLogo().trim());
            values.put(DBConstant.FirmDetailColumns.FIRM_SIGNATURE, firmDetailList.getFirmSignature().trim());
            values.put(DBConstant.FirmDetailColumns.TAX_TYPE, firmDetailList.getTaxType().trim());

            rowId = db.insert(DBConstant.Tables.TABLE_FIRM_DETAIL, null, values);
            Log.d("aa_fd_contct_No", "add_DBH " + firmDetailList.getFirmContactNo());
            Log.d("aa_fd_Zip", "add_DBH " + firmDetailList.getFirmZipCode());
        } catch (
                Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        Log.d("rowIdd", "" + rowId);
        return rowId;
    }

    /**
     * Rewrites every stored firm detail column on the row whose firm id equals getId(), passed as
     * a bound argument, and returns the number of rows changed. A result of 0 means no row had
     * that id or an exception was caught. Unlike addFirmDetail, this also trims city and email, so
     * those must be non-null as well.
     */
    public int updateFirmDetail(FirmDetail firmDetailList) {
        int rowId = 0;
        SQLiteDatabase db = null;
        try {
            Log.d("aa_fd_updateFD", "updateFirmDetail ");
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(DBConstant.FirmDetailColumns.FIRM_NAME, firmDetailList.getFirmName().trim());
            values.put(DBConstant.FirmDetailColumns.FIRM_CONTACT_NO, firmDetailList.getFirmContactNo());
            values.put(DBConstant.FirmDetailColumns.FIRM_GST_NO, firmDetailList.getGstNo());
            values.put(DBConstant.FirmDetailColumns.FIRM_ADDRESS, firmDetailList.getFirmAddress().trim());
            values.put(DBConstant.FirmDetailColumns.FIRM_STATE, firmDetailList.getFirmState().trim());

            values.put(DBConstant.FirmDetailColumns.FIRM_COUNTRY, firmDetailList.getFirmCountry().trim());

            values.put(DBConstant.FirmDetailColumns.FIRM_ZIP_CODE, firmDetailList.getFirmZipCode());
            values.put(DBConstant.FirmDetailColumns.FIRM_CITY, firmDetailList.getFirmCity().trim());
            values.put(DBConstant.FirmDetailColumns.FIRM_EMAIL, firmDetailList.getFirmEmail().trim());
            values.put(DBConstant.FirmDetailColumns.FIRM_IMAGE, firmDetailList.getFirmLogo().trim());
            values.put(DBConstant.FirmDetailColumns.FIRM_SIGNATURE, firmDetailList.getFirmSignature().trim());
            values.put(DBConstant.FirmDetailColumns.TAX_TYPE, firmDetailList.getTaxType().trim());
            rowId = db.update(DBConstant.Tables.TABLE_FIRM_DETAIL, values, DBConstant.FirmDetailColumns.FIRM_ID + " = ?",
                    new String[]{String.valueOf(firmDetailList.getId())});
            Log.d("aa_fd_contct_No", "update_DBH " + firmDetailList.getFirmContactNo());
            Log.d("aa_fd_Zip", "update_DBH " + firmDetailList.getFirmZipCode());
        } catch (
                Exception je) {
            Log.d("DBHandler", "aa_ErrorMesage " + je.getMessage());
            je.printStackTrace();

        } finally {
            if (db != null)
                db.close();
        }
        Log.d("DBHandler", "aa_update_firm" + rowId);
        return rowId;
    }

    /**
     * Inserts one shipping row per element with a trimmed label and amount, and returns the last
     * insert's row id under the same rules as addTax.
     */
    public long addShipping(ArrayList<ShippingHandling> shippingHandlingList) {
        SQLiteDatabase db = null;
        long id = 0;
        try {
            db = this.getWritableDatabase();
            for (int i = 0; i < shippingHandlingList.size(); i++) {
                ContentValues values = new ContentValues();
                values.put(DBConstant.ShippingColumns.SHIPPING_HANDLING_NAME, shippingHandlingList.get(i).getshippingLabel().trim());

                values.put(DBConstant.ShippingColumns.SHIPPING_HANDLING_VALUE, shippingHandlingList.get(i).getShippingValue().trim());

                id = db.insert(DBConstant.Tables.TABLE_SHIPPING_HANDLING, null, values);
            }
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return id;
    }

    /**
     * Returns true when at least one tax row has this label, ignoring case, and false otherwise.
     * The result stays null only if reading the cursor throws. Opening the database and running
     * the query happen before the try, so failures there reach the caller.
     */
    public Boolean isTaxExist(String tax_lable) {
        SQLiteDatabase db;
        tax_lable = checkNull(tax_lable);
        db = this.getReadableDatabase();
        String selectQuery = " SELECT " + DBConstant.TaxColumns.TAX_DESCRIPTION
                + " FROM " + DBConstant.Tables.TABLE_TAX
                + " WHERE " + DBConstant.TaxColumns.TAX_DESCRIPTION + "= '" + tax_lable + "' COLLATE NOCASE";

        Cursor cursor = db.rawQuery(selectQuery, null);

        Boolean isTaxExist = null;
        try {

            if (cursor.moveToFirst())
                isTaxExist = true;
            else
                isTaxExist = false;
        } catch (Exception je) {
            Log.d("DBHandler", "isTaxExist" + je.getMessage());
        } finally {
            if (db != null)
                db.close();
            cursor.close();
        }
        return isTaxExist;
    }

    /**
     * Runs the same check as isTaxExist against the shipping label column, with the same null
     * result when reading the cursor throws.
     */
    public Boolean isShippingExist(String shipping_key) {

        SQLiteDatabase db;


        shipping_key = checkNull(shipping_key);
        db = this.getReadableDatabase();

        String selectQuery = " SELECT " + DBConstant.ShippingColumns.SHIPPING_HANDLING_NAME + " FROM " + DBConstant.Tables.TABLE_SHIPPING_HANDLING + " WHERE " + DBConstant.ShippingColumns.SHIPPING_HANDLING_NAME + "= '" + shipping_key + "' COLLATE NOCASE";

        Cursor cursor = db.rawQuery(selectQuery, null);
        Boolean isShippingExist = null;

        try {
            if (cursor.moveToFirst())
                isShippingExist = true;
            else
                isShippingExist = false;
        } catch (Exception je) {
            Log.d("DBHandler", "aa_isShippingExist " + je.getMessage());
        } finally {
            if (db != null)
                db.close();
            cursor.close();
        }
        return isShippingExist;
    }

}
