/*
 * Reads beat-planning data from the local SQLite database and turns the cursors into entity lists
 * through BeatMapper. getBeat maps a key to a table and calls getBeatData. For the locality key,
 * getBeatData joins locality-to-zone rows with locality rows, using the filter key and value
 * stored beforehand with setfilter and setfilterValue. For every other key it selects the whole
 * table. getLocalityCustomers and getLocationData follow the same open, transact, query, map and
 * close sequence. Each returns an empty list when the query has no rows or the mapping throws.
 */
package com.elveren.sales_assistant.Core.BeatPlan.DataModel.DB;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elveren.sales_assistant.Core.BeatPlan.Model.Entity.SetGetBeatEntity;
import com.elveren.sales_assistant.Core.BeatPlan.Model.Entity.SetGetLocation;
import com.elveren.sales_assistant.Core.BeatPlan.Model.Mapper.BeatMapper;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;

import java.util.ArrayList;

public class BeatCollectionDbHandler extends DatabaseHandler {

    /**
     * Set by setfilter and switched on by getBeatData for the locality key, so it must be set
     * before that call; a switch on a null String throws NullPointerException.
     */
    private String filterKey;
    /**
     * Zone id compared with the zone column of the locality-to-zone table when the filter key is
     * "zone".
     */
    private String filterValue;
    private String zoneId = "";
    private Context context;
    private BeatMapper objBeatMapper;

    public BeatCollectionDbHandler(Context context) {
        super(context);
        this.context = context;
        objBeatMapper = new BeatMapper(context);
    }

    public void setfilter(String key) {
        this.filterKey = key;
    }

    public void setfilterValue(String value) {
        this.filterValue = value;
    }

    //Get data from db for list
    public ArrayList<SetGetBeatEntity> getBeat(String key) {
        // Starts empty, so an unrecognised key falls through the switch and returns an empty list;
        // each known key names one table and is passed on as the mapper key.
        ArrayList<SetGetBeatEntity> rowId = new ArrayList<>();
        switch (key) {
            case "beat_zone":
                rowId = getBeatData(BeatDBConstant.TABLE_BEAT_ZONE, "beat_zone");
                break;
            case "beat_locality":
                rowId = getBeatData(BeatDBConstant.TABLE_BEAT_LOCALITY, "beat_locality");
                break;
            case "beat_locality_to_zone":
                rowId = getBeatData(BeatDBConstant.TABLE_LOCALITY_TO_ZONE, "beat_locality_to_zone");
                break;
            case "beat_details":
                rowId = getBeatData(BeatDBConstant.TABLE_BEAT_DETAILS, "beat_details");
                break;
             case "beat_to_customer":
                rowId = getBeatData(BeatDBConstant.TABLE_BEAT_TO_CUSTOMER, "beat_to_customer");
                break;


        }
        return rowId;


    }

    /**
     * The key both chooses the query shape and tells BeatMapper how to read the columns; only
     * "beat_locality" consults the filter fields.
     */
    public ArrayList<SetGetBeatEntity> getBeatData(String tableName, String key) {
        String selectQuery = "";
        String[] selectionArgs = null;
        // A writable handle is opened and wrapped in a transaction even though only reads follow;
        // the finally block marks it successful, ends it and closes the database.
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<SetGetBeatEntity> beatList = new ArrayList<>();
        db.beginTransaction();
        // Only the filter keys "all" and "zone" assign a query; any other value leaves selectQuery
        // as the empty string.
        if (key.equals("beat_locality")) {
            switch (filterKey) {
                case "all":
                    // Starts from the link table and left-joins localities, so every zone link
                    // yields a row; when no locality row matches, the locality columns come back
                    // null.
                    selectQuery = " SELECT " + BeatDBConstant.TABLE_BEAT_LOCALITY + "." + BeatDBConstant.BEAT_LOCALITY_ID
                            + "," + BeatDBConstant.BEAT_LOCALITY_NAME + "," + BeatDBConstant.BEAT_LOCALITY_CITY + "," + BeatDBConstant.BEAT_LOCALITY_REGION + ","
                            + BeatDBConstant.BEAT_LOCALITY_COUNTRY + "," + BeatDBConstant.BEAT_LOCALITY_ZIP +
                            "," + BeatDBConstant.TABLE_LOCALITY_TO_ZONE + "." + BeatDBConstant.LOCALITY_TO_ZONE_ID + "," + BeatDBConstant.ZONE_ID +
                            " FROM " + BeatDBConstant.TABLE_LOCALITY_TO_ZONE + " LEFT JOIN " + BeatDBConstant.TABLE_BEAT_LOCALITY +
                            " ON " + BeatDBConstant.TABLE_BEAT_LOCALITY + "." + BeatDBConstant.BEAT_LOCALITY_ID +
                            " = " + BeatDBConstant.TABLE_LOCALITY_TO_ZONE + "." + BeatDBConstant.LOCALITY_ID;
                    break;
                // Same join as "all", restricted to one zone through a bound parameter.
                case "zone":
                    selectQuery = " SELECT " + BeatDBConstant.TABLE_BEAT_LOCALITY + "." + BeatDBConstant.BEAT_LOCALITY_ID
                            + "," + BeatDBConstant.BEAT_LOCALITY_NAME + "," + BeatDBConstant.BEAT_LOCALITY_CITY + "," + BeatDBConstant.BEAT_LOCALITY_REGION + ","
                            + BeatDBConstant.BEAT_LOCALITY_COUNTRY + "," + BeatDBConstant.BEAT_LOCALITY_ZIP +
                            "," + BeatDBConstant.TABLE_LOCALITY_TO_ZONE + "." + BeatDBConstant.LOCALITY_TO_ZONE_ID + "," + BeatDBConstant.ZONE_ID +
                            " FROM " + BeatDBConstant.TABLE_LOCALITY_TO_ZONE + " LEFT JOIN " + BeatDBConstant.TABLE_BEAT_LOCALITY +
                            " ON " + BeatDBConstant.TABLE_BEAT_LOCALITY + "." + BeatDBConstant.BEAT_LOCALITY_ID +
                            " = " + BeatDBConstant.TABLE_LOCALITY_TO_ZONE + "." + BeatDBConstant.LOCALITY_ID +
                            " WHERE " + BeatDBConstant.TABLE_LOCALITY_TO_ZONE + "." + BeatDBConstant.ZONE_ID + "= ?";
                    // Bound as text, so a null filter value still matches the literal 'null'
                    selectionArgs = new String[]{String.valueOf(filterValue)};
                    break;

            }
        } else {
            selectQuery = " SELECT * FROM " + tableName;
        }
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
        try {
            // The mapper runs only when there is at least one row; an empty result keeps the
            // initial empty list.
            if (cursor.moveToFirst()) {
                beatList = objBeatMapper.map(cursor, key);
            }
        } catch (Exception je) {
            // Mapping errors are printed and swallowed, so the caller receives the list as it
            // stood, which is empty if the mapping threw.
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
        } Log.d("bcdh","aa_getbeatData "+beatList);
        return beatList;
    }





    //Get customer name for beat

    public ArrayList<SetGetPartyName> getLocalityCustomers(int beatId) {

        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<SetGetPartyName> beatList = new ArrayList<>();
        db.beginTransaction();

        // beatId is an int, so the spliced text is always digits inside quotes; for beat 12 the
        // condition reads beat_id= '12'.
        String selectQuery = " SELECT * FROM " + BeatDBConstant.TABLE_BEAT_TO_CUSTOMER + " WHERE " + BeatDBConstant.BEAT_ID + "= '" + beatId + "'";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                // Beat-to-customer rows are mapped into party-name entries rather than beat
                // entities.
                beatList = objBeatMapper.mapBeatToCustomers(cursor);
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
        Log.d("bcdh", "aa_getLocalityCustomers " + beatList);
        return beatList;
    }


    //Location Data

    public ArrayList<SetGetLocation> getLocationData() {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<SetGetLocation> locationList = new ArrayList<>();
        db.beginTransaction();
        // Reads the whole location table and ignores the filter fields.
        String selectQuery = " SELECT * FROM " + BeatDBConstant.TABLE_BEAT_LOCATION;
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                locationList = objBeatMapper.mapLocation(cursor);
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
        Log.d("bcdh", "aa_getLocationData " + locationList);
        return locationList;
    }
}
