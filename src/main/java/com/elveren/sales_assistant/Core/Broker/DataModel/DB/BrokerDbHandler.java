/*
 * Writes broker rows. Callers hand in a list through setValue; add then inserts or updates each
 * entry by name, update rewrites entries by their broker id, and deletebyId removes one row. Name
 * matching in add goes through the private ifNameExist and getIdByName helpers, which run on the
 * handle add already holds and do not open or close their own. Each public method opens its own
 * database and closes it before returning.
 */
package com.elveren.sales_assistant.Core.Broker.DataModel.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elveren.sales_assistant.Core.Broker.Model.Entity.Broker;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;

import java.util.ArrayList;

/*
This is broker Database Handler
 */
public class BrokerDbHandler extends DatabaseHandler {
    private Context context;
    /**
     * Set by setValue and read by add and update. A null list makes the loop throw, which is
     * caught, so 0 is returned. add writes the ids it finds back into these entries.
     */
    private ArrayList<Broker> brokerList;


    public BrokerDbHandler(Context context) {
        super(context);
        this.context = context;
    }

    //function to set value
    public void setValue(ArrayList<Broker> brokerList) {
        this.brokerList = brokerList;
    }

    // function  to add values
    public long add() {
        long row = 0;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            for (int count=0;count < brokerList.size();count++) {
                ContentValues values = new ContentValues();
                values.put(DbConstant.BROKER_NAME, brokerList.get(count).getBrokerName().trim());
                values.put(DbConstant.BROKER_CITY, brokerList.get(count).getBrokerCity().trim());
                values.put(DbConstant.BROKER_CONTACT, brokerList.get(count).getBrokerContactNo());
                values.put(DbConstant.BROKER_TYPE, brokerList.get(count).getBrokerType());
                values.put(DbConstant.BROKER_COMMENT, brokerList.get(count).getBrokerComment());

                // Names are trimmed before the check, and the lookup ignores case, so " alpha"
                // matches a stored "Alpha".
                Boolean isExist = ifNameExist(brokerList.get(count).getBrokerName().trim(), db);
                if (isExist) {
                    int id = getIdByName(brokerList.get(count).getBrokerName().trim(), db);
                    // The found id is written back to the caller's Broker so that the update below
                    // targets that row.
                    brokerList.get(count).setBrokerId(id);

                    row = db.update(DbConstant.TABLE_BROKER, values, DbConstant.BROKER_ID + " = ?",
                            new String[]{String.valueOf(brokerList.get(count).getBrokerId())});
                } else {
                    row = db.insert(DbConstant.TABLE_BROKER, null, values);
                }
            }
        } catch (Exception je) {
            je.printStackTrace();
        }  finally {
            if (db != null) {
                db.close();
            }
        }
        return row;
    }

    // update
    public long update() {

        SQLiteDatabase db = null;
        int row = 0;
        try {
            db = this.getWritableDatabase();
            for(int count =0;count<brokerList.size();count++) {
                ContentValues values = new ContentValues();
                values.put(DbConstant.BROKER_NAME, brokerList.get(count).getBrokerName().trim());
                values.put(DbConstant.BROKER_CITY, brokerList.get(count).getBrokerCity().trim());
                values.put(DbConstant.BROKER_CONTACT, brokerList.get(count).getBrokerContactNo());
                values.put(DbConstant.BROKER_TYPE, brokerList.get(count).getBrokerType());
                values.put(DbConstant.BROKER_COMMENT, brokerList.get(count).getBrokerComment());

                row = db.update(DbConstant.TABLE_BROKER, values, DbConstant.BROKER_ID + " = ?",
                        new String[]{String.valueOf(brokerList.get(count).getBrokerId())});
            }
        } catch (Exception je) {
            je.printStackTrace();
        }  finally {
            if (db != null) {
                db.close();
            }
        }
        Log.d("UpdatedRow", row + "");
        return row;
    }

    // Delete by Id
    public long deletebyId(Integer brokerId) {
        SQLiteDatabase db = null;
        int row = 0;
        try {
            db = this.getWritableDatabase();
            row = db.delete(DbConstant.TABLE_BROKER, DbConstant.BROKER_ID + " = ?", new String[]{String.valueOf(brokerId)});
        } catch (Exception je) {
            je.printStackTrace();
        }  finally {
            if (db != null) {
                db.close();
            }
        }
        return row;
    }

    //function to get id by name
    private int getIdByName(String brokerName, SQLiteDatabase db) {
        int id = 0;
        // Each single quote is doubled so that it stays inside the SQL string literal, and a null
        // name is looked up as an empty string. If several rows match, the last one read gives the
        // id; if none match, the result is 0.
        String selectQuery = " SELECT "+DbConstant.BROKER_ID+" FROM "+DbConstant.TABLE_BROKER+" WHERE "+DbConstant.BROKER_NAME+"= '" + (brokerName == null ? "" : brokerName.replaceAll("'", "''")) + "' COLLATE NOCASE";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    id = cursor.getInt(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception je) {
            Log.d("Exception", "" + je);
        } finally {
            cursor.close();
        }
        return id;
    }

    //function to check name exist or not
    private Boolean ifNameExist(String brokerName, SQLiteDatabase db) {
        Boolean isExist = false;
        // Same quoting and case rules as getIdByName; the result is true as soon as one row
        // matches.
        String selectQuery = " SELECT "+DbConstant.BROKER_NAME+" FROM "+DbConstant.TABLE_BROKER+" WHERE "+DbConstant.BROKER_NAME+"= '" + (brokerName == null ? "" : brokerName.replaceAll("'", "''")) + "' COLLATE NOCASE";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                isExist = true;
            }
        } catch (Exception je) {
            Log.d("Exception", "" + je);
        } finally {
            cursor.close();
        }
        return isExist;
    }

    // function to get count
    public int getCount() {
        int count = 0;
        // LIMIT 1 caps the cursor at one row, so the result is 1 when the table holds any broker
        // and 0 when it is empty.
        String selectQuery = " SELECT * FROM "+DbConstant.TABLE_BROKER+" LIMIT 1";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            cursor.moveToFirst();
            count = cursor.getCount();

        } catch (Exception e) {
            Log.d("aa_NullPointerException", "" + e);
        } finally {
            db.close();
            cursor.close();
        }
        Log.d("ab_countBroker", count + "");
        return count;
    }

    // function to get last primary key
    public int getLastRowId() {
        int id = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        // Takes column 0 of the row with the highest broker id; an empty table leaves 0.
        String lastRecordQuery = "SELECT * FROM "+DbConstant.TABLE_BROKER+" ORDER BY "+DbConstant.BROKER_ID+" DESC LIMIT 1";
        Cursor cursor = db.rawQuery(lastRecordQuery, null);
        try {
            if (cursor.moveToFirst()) {
                id = cursor.getInt(0);
            }

        } catch (Exception e) {

            Log.d("LastId", " " + e);

        } finally {
            cursor.close();
            if (db != null) {
                db.close();
            }
        }
        Log.d("brokerId", id + "");
        return id;
    }
}
