/*
 * Reads and deletes rows of the product additional attributes table, where each row holds an id, a
 * product code, a key and a value. Every query builds its SQL text by turning a null input into an
 * empty string and doubling its single quotes. Code, key and value are compared with COLLATE
 * NOCASE, so "ab" matches "AB". The two private helpers take the caller's open database, so
 * getProductId and deleteAttributeValue can run a lookup and then their main statement on one
 * connection before closing it. The public check methods open a database themselves but close only
 * their cursor.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.Attributes.DataModel.FromDB;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.elveren.sales_assistant.Core.Util.DatabaseHandler;

import java.util.ArrayList;

public class AttributeDbHandler extends DatabaseHandler {

    private String key;
    private Context context;

    public AttributeDbHandler(Context context) {
        super(context);
        this.context = context;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Returns the key column of every row whose code matches, in cursor order. An unknown or null
     * code yields an empty list, and an exception while reading is logged and returns the keys
     * collected up to that point.
     */
    public ArrayList<String> getAttributesKeyName(String code) {
        ArrayList<String> data = new ArrayList<String>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Doubling quotes keeps them literal: a code of O'Neil is written as 'O''Neil' in the
        // WHERE clause.
        String selectQuery =" SELECT "+DbConstantAttribute.attributeColumns.KEY+" FROM " + DbConstantAttribute.Tables.TABLE_PRODUCT_ADDITIONAL_ATTRIBUTES +" WHERE "+DbConstantAttribute.attributeColumns.PRODUCT_CODE+"= '"+(code == null ? "" : code.replaceAll("'", "''"))+"' COLLATE NOCASE";

            Cursor cursor;

            if (TextUtils.isEmpty(selectQuery)) {return data;}
            cursor = db.rawQuery(selectQuery, null);
            try {
                if (cursor.moveToFirst()) {
                    do {
                        String keyname = cursor.getString(0);
                        data.add(keyname);
                    } while (cursor.moveToNext());
                }
            } catch (Exception je) {
                Log.d("DbHandler", "getProductId" + je);
            } finally {
                if (db != null) {db.close();}
                if (cursor != null) {cursor.close();}
            }
        return data;
    }

    /**
     * Returns the ids of all rows with the given code. It first asks
     * checkIfExistInAdditionalAttributesWithdb, on the same connection, whether any row has that
     * code. If none does, selectQuery stays empty and the method returns an empty list.
     */
    public ArrayList<Integer> getProductId(String code) {

        ArrayList<Integer> data = new ArrayList<Integer>();
        SQLiteDatabase db = this.getReadableDatabase();
        String new_cat = code == null ? "" : code.replaceAll("'", "''");
        String selectQuery = "";
        // the helper escapes quotes itself, so it gets the raw code
        boolean SearchInAttr = this.checkIfExistInAdditionalAttributesWithdb(code,db);

        if (SearchInAttr) {
            selectQuery =" SELECT "+ DbConstantAttribute.attributeColumns.ID+" FROM " + DbConstantAttribute.Tables.TABLE_PRODUCT_ADDITIONAL_ATTRIBUTES +" WHERE "+ DbConstantAttribute.attributeColumns.PRODUCT_CODE+"= '"+new_cat+"' COLLATE NOCASE";
        }

        Cursor cursor;
        // An empty query means the existence check found no row for this code, so the second query
        // is skipped.
        if (TextUtils.isEmpty(selectQuery)) {return data;}
        cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {Integer p_id = cursor.getInt(0);data.add(p_id);} while (cursor.moveToNext());
            }
        } catch (Exception je) {Log.d("DbHandler", "getProductId" + je);
        } finally {
            if (db != null) {db.close();}
            if (cursor != null) {cursor.close();}
        }
        return data;
    }

    /**
     * True when at least one row has both this code and this key, ignoring case. Only moveToFirst
     * is tested, so the number of matches does not matter.
     */
    public Boolean checkIfExist(String keyName, String checkCode) {
        Boolean exist = false;
        String key_name = keyName == null ? "" : keyName.replaceAll("'", "''");
        String code = checkCode == null ? "" : checkCode.replaceAll("'", "''");
        SQLiteDatabase db = this.getReadableDatabase();
        String query = " SELECT "+ DbConstantAttribute.attributeColumns.ID+" FROM "+DbConstantAttribute.Tables.TABLE_PRODUCT_ADDITIONAL_ATTRIBUTES+" WHERE ("+DbConstantAttribute.attributeColumns.PRODUCT_CODE+"= '"+code+"' COLLATE NOCASE)"+" AND (" + DbConstantAttribute.attributeColumns.KEY+"= '"+key_name+"' COLLATE NOCASE)";
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                exist = true;
            }
        } catch (Exception je) {Log.d("AttributeDbHandler", "checkIfExistAttributeValue" + je);
        } finally {
            if (cursor != null) {cursor.close();}
        }
        return exist;
    }

    /**
     * Performs the same test as checkIfExist, but matches the value column instead of the key
     * column.
     */
    public Boolean checkIfExistAttributeValue(String checkPath, String checkCode) {
        Boolean exist = false;
        String value = checkPath == null ? "" : checkPath.replaceAll("'", "''");
        String code = checkCode == null ? "" : checkCode.replaceAll("'", "''");
        SQLiteDatabase db = this.getReadableDatabase();
        String query = " SELECT "+ DbConstantAttribute.attributeColumns.ID+" FROM "+DbConstantAttribute.Tables.TABLE_PRODUCT_ADDITIONAL_ATTRIBUTES+" WHERE ("+DbConstantAttribute.attributeColumns.PRODUCT_CODE+"= '"+code+"' COLLATE NOCASE)"+" AND (" + DbConstantAttribute.attributeColumns.VALUE+"= '"+value+"' COLLATE NOCASE)";
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                exist = true;
            }
        } catch (Exception je) {Log.d("AttributeDbHandler", "checkIfExistAttributeValue" + je);
        } finally {
            if (cursor != null) {cursor.close();}
        }
        return exist;
    }

    /**
     * Deletes one row chosen by code and value. getAttributeId finds the first matching id on the
     * writable connection, and delete then removes the row with that id by a bound argument.
     * Returns the count reported by delete, or 0 if an exception is thrown before it completes.
     */
    public int deleteAttributeValue(String checkPath, String checkCode) {
        int number = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // the helper escapes quotes itself, so it gets the raw values
            int id = getAttributeId(checkPath, checkCode,db);

            //// Deleting Single Record
            number = db.delete(DbConstantAttribute.Tables.TABLE_PRODUCT_ADDITIONAL_ATTRIBUTES, DbConstantAttribute.attributeColumns.ID + " = ?",
                    new String[] { String.valueOf(id) });

        } catch (Exception je) {je.printStackTrace();
        } finally {
            if (db != null) {db.close();}
        }
        return number;
    }

    /**
     * Returns the id of the first row with this code and value, or 0 when no row matches or the
     * read throws. The caller owns db and closes it.
     */
    private int getAttributeId(String checkPath, String checkCode,SQLiteDatabase db) {
        int id =0;
        String value = checkPath == null ? "" : checkPath.replaceAll("'", "''");
        String code = checkCode == null ? "" : checkCode.replaceAll("'", "''");
        String query = " SELECT "+ DbConstantAttribute.attributeColumns.ID+" FROM "+DbConstantAttribute.Tables.TABLE_PRODUCT_ADDITIONAL_ATTRIBUTES+" WHERE ("+DbConstantAttribute.attributeColumns.PRODUCT_CODE+"= '"+code+"' COLLATE NOCASE)"+" AND (" + DbConstantAttribute.attributeColumns.VALUE+"= '"+value+"' COLLATE NOCASE)";
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                id = cursor.getInt(0);
            }
        } catch (Exception je) {Log.d("AttributeDbHandler", "checkIfExistAttributeValue" + je);
        } finally {
            if (cursor != null) {cursor.close();}
        }
        return id;
    }

    /**
     * Reports whether any row has the given code. It uses the caller's db and leaves it open so
     * that the caller can run its next query on it.
     */
    private Boolean checkIfExistInAdditionalAttributesWithdb(String checkValue,SQLiteDatabase db) {
        Boolean exist = false;
        String code = checkValue == null ? "" : checkValue.replaceAll("'", "''");
        String query = " SELECT "+ DbConstantAttribute.attributeColumns.PRODUCT_CODE+" FROM "+DbConstantAttribute.Tables.TABLE_PRODUCT_ADDITIONAL_ATTRIBUTES+" WHERE "+ DbConstantAttribute.attributeColumns.PRODUCT_CODE+"= '"+code+"' COLLATE NOCASE";
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                exist = true;
            }
        } catch (Exception je) {Log.d("AttributeDbHandler", "checkIfExistInAdditionalAttributes" + je);
        } finally {
            if (cursor != null) {cursor.close();}
        }
        return exist;
    }
}
