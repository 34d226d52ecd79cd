/*
 * Reads broker rows for list screens: get maps the whole broker table through BrokerMapper into
 * Broker objects, and getAllCity collects the distinct city names. Each method opens its own
 * database, wraps the read in a transaction, and closes the database and cursor before returning.
 */
package com.elveren.sales_assistant.Core.Broker.DataModel.DB;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elveren.sales_assistant.Core.Broker.Model.Entity.Broker;
import com.elveren.sales_assistant.Core.Broker.Model.Mapper.BrokerMapper;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;

import java.util.ArrayList;

public class BrokerCollectionDbHandler extends DatabaseHandler {
    private BrokerMapper objBrokerMapper;
    private Context context;

    public BrokerCollectionDbHandler(Context context) {
        super(context);
        this.context = context;
        objBrokerMapper = new BrokerMapper(context);
    }

    // get broker data
    public ArrayList<Broker> get() {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<Broker> brokerList = new ArrayList<>();
        db.beginTransaction();
        String selectQuery = " SELECT * FROM "+DbConstant.TABLE_BROKER;
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            // On an empty table, or if mapping throws, the empty list created above is returned;
            // mapData receives the cursor already on its first row.
            if (cursor.moveToFirst()) {
                brokerList = objBrokerMapper.mapData(cursor);
            }
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return brokerList;
    }


    // get all city for Broker
    @Override
    public ArrayList<String> getAllCity() {
        ArrayList<String> brokerCityList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // COLLATE NOCASE makes DISTINCT compare cities without regard to case, so "Delhi" and
        // "DELHI" come back once.
        String selectQuery = "SELECT DISTINCT "+DbConstant.BROKER_CITY+" COLLATE NOCASE FROM " + DbConstant.TABLE_BROKER;
        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    // Empty strings and the literal text "null" are dropped, so blank or
                    // placeholder cities never reach the list.
                    if (!cursor.getString(0).equals("") && !cursor.getString(0).equals("null")) {
                        brokerCityList.add(cursor.getString(0));
                    }
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("NullPointerException", "" + e);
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
        return brokerCityList;
    }
}
