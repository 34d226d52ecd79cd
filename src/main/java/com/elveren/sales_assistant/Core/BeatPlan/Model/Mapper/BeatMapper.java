/*
 * Turns database cursor rows into beat-plan entity objects by reading columns by position, so each
 * method depends on the column order of the query that produced the cursor. map picks one of the
 * private row mappers from the table name. mapLocation, mapBeatToCustomers and mapBeatDetails are
 * called directly and produce location, party-name and single-beat objects. Each list mapper reads
 * the current row before calling moveToNext, so the caller must first place the cursor on a valid
 * row. Each mapper that builds a result logs it under the tag "bm".
 */
package com.elveren.sales_assistant.Core.BeatPlan.Model.Mapper;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.elveren.sales_assistant.Core.BeatPlan.Model.Entity.SetGetBeatEntity;
import com.elveren.sales_assistant.Core.BeatPlan.Model.Entity.SetGetLocation;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;

import java.util.ArrayList;

public class BeatMapper {
    private Context context;
    public BeatMapper(Context context) {
        this.context = context;
    }

    /**
     * Picks the row mapper from the exact table name; the match is case-sensitive and a null name
     * throws, because switch on a String calls hashCode.
     */
    public ArrayList<SetGetBeatEntity> map(Cursor cursor, String tableName) {
        ArrayList<SetGetBeatEntity> list = new ArrayList<>();
        switch (tableName) {
            case "beat_zone":
                list = mapZone(cursor);
                break;
            case "beat_locality":
                list = mapLocality(cursor);
                break;
            case "beat_locality_to_zone":
                list = mapLocalityToZone(cursor);
                break;
            case "beat_details":
                list = mapBeatDetail(cursor);
                break;
            case "beat_to_customer":
                list = mapBeatToCustomer(cursor);
                break;
            default:
                // An unknown table name returns the empty list at once and skips the log line
                // below, so nothing is logged for it.
                return list;
        }
        Log.d("bm","aa_map "+list);
        return list;
    }

    private ArrayList<SetGetBeatEntity> mapZone(Cursor res) {
        ArrayList<SetGetBeatEntity> arr = new ArrayList<>();
        // Reads the current row before advancing, so an empty cursor, or one not yet moved to its
        // first row, fails on the first getInt; a positioned cursor with N rows gives N entities.
        do {
            SetGetBeatEntity setGetBeatEntity = new SetGetBeatEntity();
            // Zone rows are read as column 0 for the zone id and column 1 for the zone name.
            setGetBeatEntity.setZoneId(res.getInt(0));
            setGetBeatEntity.setZoneName(res.getString(1));
            arr.add(setGetBeatEntity);
        }
        while (res.moveToNext());
        Log.d("bm","aa_mapZone "+arr);
        return arr;
    }

    private ArrayList<SetGetBeatEntity> mapLocality(Cursor res) {
        ArrayList<SetGetBeatEntity> arr = new ArrayList<>();
        do {
            SetGetBeatEntity setGetBeatEntity = new SetGetBeatEntity();
            // Locality rows use columns 0 to 7 in this order: id, name, city, region, country,
            // zip, locality-to-zone id and zone id.
            setGetBeatEntity.setLocalityId(res.getInt(0));
            setGetBeatEntity.setLocalityName(res.getString(1));
            setGetBeatEntity.setLocalityCity(res.getString(2));
            setGetBeatEntity.setLocalityRegion(res.getString(3));
            setGetBeatEntity.setLocalityCountry(res.getString(4));
            setGetBeatEntity.setLocalityZipCode(res.getString(5));
            setGetBeatEntity.setLocalityToZoneId(res.getInt(6));
            setGetBeatEntity.setZoneId(res.getInt(7));
            arr.add(setGetBeatEntity);
        }
        while (res.moveToNext());
        Log.d("bm","aa_mapLocality "+arr);
        return arr;
    }

    private ArrayList<SetGetBeatEntity> mapLocalityToZone(Cursor res) {
        ArrayList<SetGetBeatEntity> arr = new ArrayList<>();
        do {
            SetGetBeatEntity setGetBeatEntity = new SetGetBeatEntity();
            // Link rows are read as column 0 for the link id, column 1 for the locality id and
            // column 2 for the zone id.
            setGetBeatEntity.setLocalityToZoneId(res.getInt(0));
            setGetBeatEntity.setLocalityId(res.getInt(1));
            setGetBeatEntity.setZoneId(res.getInt(2));
            arr.add(setGetBeatEntity);
        }
        while (res.moveToNext());
        Log.d("bm","aa_mapLocality2Zone "+arr);
        return arr;
    }

    private ArrayList<SetGetBeatEntity> mapBeatDetail(Cursor res) {
        ArrayList<SetGetBeatEntity> arrBeat = new ArrayList<>();
        do {
            SetGetBeatEntity setGetBeatEntity = new SetGetBeatEntity();
            // Beat-detail rows are read as column 0 for id, 1 for date, 2 for name, 3 for sort
            // order, 4 for zone name and 5 for locality name; mapBeatDetails reads the same
            // layout.
            setGetBeatEntity.setBeatId(res.getInt(0));
            setGetBeatEntity.setBeatDate(res.getString(1));
            setGetBeatEntity.setBeatName(res.getString(2));
            setGetBeatEntity.setBeatSortOrder(res.getInt(3));
            setGetBeatEntity.setBeatZoneName(res.getString(4));
            setGetBeatEntity.setBeatLocalityName(res.getString(5));
            arrBeat.add(setGetBeatEntity);
        }
        while (res.moveToNext());
        Log.d("bm","aa_mapBeatDetails "+arrBeat);
        return arrBeat;
    }

    private ArrayList<SetGetBeatEntity> mapBeatToCustomer(Cursor res) {
        ArrayList<SetGetBeatEntity> arr = new ArrayList<>();
        do{
            SetGetBeatEntity setGetBeatEntity = new SetGetBeatEntity();
            // Beat-to-customer rows are read as column 0 for the link id, 1 for the beat id, 2 for
            // the customer code and 3 for the customer name.
            setGetBeatEntity.setBeatTOCustomerId(res.getInt(0));
            setGetBeatEntity.setBeatId(res.getInt(1));
            setGetBeatEntity.setBeatCustomerCode(res.getString(2));
            setGetBeatEntity.setBeatCustomerName(res.getString(3));
            arr.add(setGetBeatEntity);
        }while(res.moveToNext());
        Log.d("bm","aa_mapBeat2Customer "+arr);
        return arr;
    }

    /**
     * Column 1 is read as the code and column 2 as the type, so the setter order does not follow
     * the column order. Column 3 is longitude and column 4 is latitude, so swapping the query's
     * coordinate columns would silently swap the two values.
     */
    public ArrayList<SetGetLocation> mapLocation(Cursor res) {
        ArrayList<SetGetLocation> arr = new ArrayList<>();
        do {
            SetGetLocation setGetLocation = new SetGetLocation();
            setGetLocation.setLocationId(res.getInt(0));
            setGetLocation.setLocationType(res.getString(2));
            setGetLocation.setLocationCode(res.getString(1));
            setGetLocation.setLongitude(res.getDouble(3));
            setGetLocation.setLatitude(res.getDouble(4));
            arr.add(setGetLocation);
        }
        while (res.moveToNext());
        Log.d("bm","aa_mapLocation "+arr);
        return arr;
    }

    /**
     * Uses the same four-column layout as mapBeatToCustomer but builds SetGetPartyName objects,
     * with column 3 stored as the party name instead of a customer-name field.
     */
    public ArrayList<SetGetPartyName> mapBeatToCustomers(Cursor res) {
        ArrayList<SetGetPartyName> arr = new ArrayList<>();

        do {
            SetGetPartyName objSetGetPartyName = new SetGetPartyName();
            objSetGetPartyName.setBeatTOCustomerId(res.getInt(0));
            objSetGetPartyName.setBeatId(res.getInt(1));
            objSetGetPartyName.setBeatCustomerCode(res.getString(2));
            objSetGetPartyName.setPartyName(res.getString(3));
            arr.add(objSetGetPartyName);
        }
        while (res.moveToNext());
        Log.d("bm","aa_mapBeat2Customers "+arr);
        return arr;
    }

    /**
     * Maps only the row the cursor is on now and never calls moveToNext, so the caller must
     * position the cursor first; any rows after it are ignored.
     */
    public SetGetBeatEntity mapBeatDetails(Cursor res) {
        SetGetBeatEntity setGetBeatEntity = new SetGetBeatEntity();
        setGetBeatEntity.setBeatId(res.getInt(0));
        setGetBeatEntity.setBeatDate(res.getString(1));
        setGetBeatEntity.setBeatName(res.getString(2));
        setGetBeatEntity.setBeatSortOrder(res.getInt(3));
        setGetBeatEntity.setBeatZoneName(res.getString(4));
        setGetBeatEntity.setBeatLocalityName(res.getString(5));
        Log.d("bm","aa_mapBeatDetails "+setGetBeatEntity);
        return setGetBeatEntity;
    }
}
