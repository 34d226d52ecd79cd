/*
 * Stores beat-planning data (zones, localities, zone-to-locality links, beat details,
 * beat-to-customer links and geo locations) in SQLite tables, with string-keyed dispatchers for
 * add, count, update and delete. Callers first hand a batch over with setValue or
 * setValueLocation. add and update then walk that stored list on one writable connection and close
 * it before returning. Zone, locality and beat-detail adds first look the name up without regard
 * to case. On a match they update that row and write its id back into the caller's entity;
 * otherwise they insert. Name and id lookups, counts, deletes and the two readers at the end each
 * open their own connection per call, and the readers pass their cursors to BeatMapper. Write
 * failures are caught and printed, so those methods return the last row value reached instead of
 * throwing.
 */
package com.elveren.sales_assistant.Core.BeatPlan.DataModel.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elveren.sales_assistant.Core.BeatPlan.Model.Entity.SetGetBeatEntity;
import com.elveren.sales_assistant.Core.BeatPlan.Model.Entity.SetGetLocation;
import com.elveren.sales_assistant.Core.BeatPlan.Model.Mapper.BeatMapper;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.Model.Mapper.CustomerMapper;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;

import java.util.ArrayList;

public class BeatDbHandler extends DatabaseHandler
{
    /**
     * Kept from the constructor; the shown methods reach the database only through the inherited
     * helper.
     */
    private Context context;
    /**
     * Batch set by setValue and read by every add and update except the location ones. The list is
     * held by reference, so ids written into its entities during an add are visible to the caller
     * afterwards.
     */
    private ArrayList<SetGetBeatEntity> beatList;
    /**
     * Batch set by setValueLocation; only addLocation and updateLocation read it.
     */
    private ArrayList<SetGetLocation> locationList;
    /**
     * Built once in the constructor and used by getBeatToCusatomer and getBeatDetails to turn
     * cursor rows into entities.
     */
    private BeatMapper objBeatMapper;
    private CustomerMapper objCustomerMapper;

    public BeatDbHandler(Context context){
        super(context);
        this.context = context;
        // The mapper is created with the same context so the readers can use it without extra
        // setup.
        this.objBeatMapper = new BeatMapper(context);
    }

    /**
     * Must be called before add or update with any key except "beat_location", or the loops
     * dereference a null list. No copy is made, so the list's contents at call time are what gets
     * written.
     */
    public void setValue(ArrayList<SetGetBeatEntity> beatList) {
        this.beatList = beatList;
    }

    /**
     * Must be called before add or update with "beat_location". Like setValue, it stores the
     * caller's list itself.
     */
    public void setValueLocation(ArrayList<SetGetLocation> locationList) {
        this.locationList = locationList;
    }

    /******************* Inserting Methods Start ***************************/

     public long add(String key){
         // Holds the result of the chosen add method: for a pure insert loop, the row id SQLite
         // returned for the last element (-1 if that insert failed); for the name-checked adds,
         // either that or the update count, whichever the last element produced. With an empty
         // list it is 0.
         long rowId;
         switch (key) {
             case "beat_zone": {
                 rowId = addZone();
                 break;
             }
             case "beat_locality": {
                 rowId = addLocality();
                 break;
             }
             case "beat_locality_to_zone": {
                 rowId = addLocalityToZone();
                 break;
             }
             case "beat_details": {
                 rowId = addBeatDetail();
                 break;
             }
             case "beat_to_customer": {
                 rowId = addBeatToCustomer();
                 break;
             }
             case "beat_location": {
                 rowId = addLocation();
                 break;
             }
             default:{
                 // An unknown key returns 0 without touching the database and without the log line
                 // below.
                 return 0L;
             }
         }
         Log.d("BDH", "aa_add() " + rowId);
         return rowId;
     }

    /**
     * Each zone name is trimmed and checked against existing zones without regard to case. A match
     * is updated in place and its id copied into the entity; anything else is inserted. For
     * example, with existing zone "North" (id 4), the input " north " updates row 4 to "north" and
     * sets the entity's zone id to 4.
     */
    private long addZone(){
        long row = 0L;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // Inserting Row
            for (int count = 0; count < beatList.size(); count++) {
                ContentValues values = new ContentValues();
                values.put("name", beatList.get(count).getZoneName().trim());

                // The connection-sharing overload is used, so the lookup does not close db while
                // the loop still needs it.
                Boolean isExist = ifNameExist(beatList.get(count).getZoneName().trim(), "beat_zone", db);

                if (isExist) {
                    int id = getIdByName(beatList.get(count).getZoneName().trim(), "beat_zone", db);

                    // The id is copied into the caller's entity before the update, because the
                    // update's where-clause reads it back from there.
                    beatList.get(count).setZoneId(id);

                    row = db.update("osc_beat_zone", values, "beat_zone_id = ?", new String[]{String.valueOf(beatList.get(count).getZoneId())});

                } else {
                    // On insert, the new row id goes only into row. The entity's zone id is left
                    // as it was.
                    row = db.insert("osc_beat_zone", null, values);
                }
            }
        }
        catch (Exception je){
            // An exception ends the loop at the failing element. Rows written for earlier elements
            // stay, because no transaction wraps the loop.
            je.printStackTrace();
        }
        finally {
            // Closed only here, after the loop, because the helpers called inside it reuse this
            // same db.
            if (db != null)
                db.close(); // Close the database connection
        }
        Log.d("BDH", "aa_addZone " + row);
        return row;
    }

    /**
     * Same find-or-insert scheme as addZone, keyed on the locality name. A newly inserted locality
     * also gets a link row in osc_locality_to_zone for the entity's current zone id, so set that
     * id first. An existing locality is updated but its link rows are left alone.
     */
    private long addLocality(){
        SQLiteDatabase db = null;
        long row = 0L;
        try {
            db = this.getWritableDatabase();
            // Inserting Row
            for (int count = 0; count < beatList.size(); count++) {
                ContentValues values = new ContentValues();
                // All five text fields are trimmed, so any of them being null throws and stops the
                // batch at that element.
                values.put("name", beatList.get(count).getLocalityName().trim());
                values.put("city", beatList.get(count).getLocalityCity().trim());
                values.put("region_name", beatList.get(count).getLocalityRegion().trim());
                values.put("country", beatList.get(count).getLocalityCountry().trim());
                values.put("zipcode", beatList.get(count).getLocalityZipCode().trim());

                Boolean isExist = ifNameExist(beatList.get(count).getLocalityName().trim(), "beat_locality", db);

                if (isExist) {

                    int id = getIdByName(beatList.get(count).getLocalityName().trim(), "beat_locality", db);

                    beatList.get(count).setLocalityId(id);

                    row = db.update("osc_beat_locality", values, "beat_locality_id = ?", new String[]{String.valueOf(beatList.get(count).getLocalityId())});

                } else {

                    // row receives this insert's row id, not the id of the link row written below.
                    row = db.insert("osc_beat_locality", null, values);

                    // The new id is looked up again by name rather than taken from the insert
                    // result. The lookup is case-insensitive, so it returns the id of the last
                    // matching row the cursor reaches.
                    int id = getIdByName(String.valueOf(beatList.get(count).getLocalityName()), "beat_locality", db);

                    // A throwaway entity carries just the zone and locality ids to the link
                    // writer.
                    SetGetBeatEntity setGetBeatEntity = new SetGetBeatEntity();
                    setGetBeatEntity.setZoneId(beatList.get(count).getZoneId());
                    setGetBeatEntity.setLocalityId(id);

                    // Passes the open connection so the link insert runs on the loop's db without
                    // closing it.
                    addZoneInLocality(setGetBeatEntity, db);
                }
            }
        }
        catch (Exception je){
            je.printStackTrace();
        }
        finally {
            if (db != null)
                db.close(); // Close the database connection
        }
        Log.d("BDH", "aa_addLocality_row " + row);
        return row;
    }

    /**
     * Writes one zone-locality link on a connection owned by the caller and does not close it. It
     * returns the new row id, -1 on insert failure, or 0 if an exception was caught.
     */
    private long addZoneInLocality(SetGetBeatEntity setGetBeatEntity, SQLiteDatabase db){
        long row = 0L;
        try{
            // Inserting Row
            ContentValues values = new ContentValues();
            values.put("zone_id", setGetBeatEntity.getZoneId());
            values.put("locality_id", setGetBeatEntity.getLocalityId());
            row = db.insert("osc_locality_to_zone", null, values);
        }
        catch (Exception je){
            je.printStackTrace();
        }
        Log.d("BDH", "aa_addZoneinLocality " + row);
        return row;
    }

    /**
     * Inserts a link row for each entity with no duplicate check, so adding the same zone-locality
     * pair twice leaves two rows.
     */
    private long addLocalityToZone(){
        SQLiteDatabase db = null;
        long row = 0L;
        try {
            db = this.getWritableDatabase();
            // Inserting Row
            for (int count = 0; count < beatList.size(); count++) {
                ContentValues values = new ContentValues();
                values.put("zone_id", beatList.get(count).getZoneId());
                values.put("locality_id", beatList.get(count).getLocalityId());
                row = db.insert("osc_locality_to_zone", null, values);
            }
        }
        catch (Exception je){
            je.printStackTrace();
        }
        finally {
            if (db != null)
                db.close(); // Close the database connection
        }
        Log.d("BDH", "aa_addZone2Locality_row " + row);
        return row;
    }

    /**
     * Find-or-insert on the trimmed beat name, like addZone. The zone and locality names are
     * stored untrimmed, exactly as the entity holds them.
     */
    private long addBeatDetail(){
        SQLiteDatabase db = null;
        long row = 0L;
        try{
            db = this.getWritableDatabase();

            // Inserting Row
            for (int count = 0; count < beatList.size(); count++) {
                ContentValues values = new ContentValues();
                values.put("name", beatList.get(count).getBeatName().trim());
                // Date and sort order are stored as the entity returns them; no conversion is done
                // here.
                values.put("date", beatList.get(count).getBeatDate());
                values.put("sort_order", beatList.get(count).getBeatSortOrder());
                values.put("zone_name", beatList.get(count).getZoneName());
                values.put("locality_name", beatList.get(count).getLocalityName());

                // The match ignores case, so "Route A" and "route a" are treated as the same beat
                // and share one row.
                Boolean isExist = ifNameExist(beatList.get(count).getBeatName().trim(), "beat_details", db);

                if (isExist) {
                    int id = getIdByName(beatList.get(count).getBeatName().trim(), "beat_details", db);

                    // Writes the found id into the caller's entity, which can then be used, for
                    // example, as the beat id for customer links.
                    beatList.get(count).setBeatId(id);

                    row = db.update("osc_beat_details", values, "beat_detail_id = ?", new String[]{String.valueOf(beatList.get(count).getBeatId())});

                } else {
                    row = db.insert("osc_beat_details", null, values); // Inserting Row
                }
            }
        }
        catch (Exception je){
            je.printStackTrace();
        }
        finally {
            if (db != null)
                db.close(); // Close the database connection
        }
        Log.d("BDH", "aa_addBeatDetails_row " + row);
        return row;
    }

    /**
     * Inserts a customer link per entity with no existence check, so rerunning the same batch
     * duplicates the links.
     */
    private long addBeatToCustomer(){
        SQLiteDatabase db = null;
        long row = 0L;
        try {
            db = this.getWritableDatabase();
            // Inserting Row
            for (int count = 0; count < beatList.size(); count++) {
                ContentValues values = new ContentValues();
                // Relies on each entity already carrying the beat's id, for example one set by
                // addBeatDetail's lookup or read back afterwards.
                values.put("beat_id", beatList.get(count).getBeatId());
                values.put("customer_code", beatList.get(count).getBeatCustomerCode());
                values.put("customer_name", beatList.get(count).getBeatCustomerName());

                row = db.insert("osc_beat_to_customer", null, values);
            }
        }
        catch (Exception je){
            je.printStackTrace();
        }
        finally {
            if (db != null)
                db.close(); // Close the database connection
        }
        Log.d("BDH", "aa_addBeat2Customer " + row);
        return row;
    }

    /**
     * Inserts one location row per element of locationList, not beatList, with no duplicate check.
     */
    private long addLocation(){
        SQLiteDatabase db = null;
        long row = 0L;
        try{
            db = this.getWritableDatabase();
            // Inserting Row
            for (int count = 0; count < locationList.size(); count++) {
                ContentValues values = new ContentValues();
                values.put("type", locationList.get(count).getLocationType());
                values.put("code", locationList.get(count).getLocationCode());
                values.put("longitude", locationList.get(count).getLongitude());
                values.put("latitude", locationList.get(count).getLatitude());

                row = db.insert("osc_beat_location", null, values);
            }
        }
        catch (Exception je){
            je.printStackTrace();
        }
        finally {
            if (db != null)
                db.close(); // Close the database connection
        }
        Log.d("BDH", "aa_addLocation_row " + row);
        return row;
    }

    /**
     * Works on a connection the caller owns and leaves it open, which the add loops depend on. A
     * null name is treated as empty. Single quotes are doubled so the name can sit inside a SQL
     * string literal: O'Hara becomes O''Hara. COLLATE NOCASE makes the match ignore case.
     */
    private Boolean ifNameExist(String beatName, String key, SQLiteDatabase db) {

        Boolean isExist = false;
        String query = "";

        if (beatName == null)
            beatName = "";

        beatName = beatName.replaceAll("'", "''");

        // Only the three named keys build a query; any other key leaves query empty.
        switch (key) {
            case "beat_zone":

                query = " SELECT name FROM osc_beat_zone WHERE name= '" + beatName + "' COLLATE NOCASE ";
            break;

            case "beat_locality":

                query = " SELECT name FROM osc_beat_locality WHERE name= '" + beatName + "' COLLATE NOCASE ";
            break;

            case "beat_details":

                query = " SELECT name FROM osc_beat_details WHERE name= '" + beatName + "' COLLATE NOCASE ";
            break;
        }

        Log.d("aa_ifNameExist", "with_DB" + query);

        // The query runs outside the try, so an error here propagates to the calling add method's
        // catch.
        Cursor cursor = db.rawQuery(query, null);
        try {
            // Any row at all means the name exists; no column is read.
            if (cursor.moveToFirst())
                isExist = true;
        } catch (Exception je) {
            Log.d("BDH", "aa_Exception " + je);
        } finally {
            cursor.close();
        }
        return isExist;
    }

    /**
     * Connection-sharing lookup with the same escaping and case rules as ifNameExist. It returns 0
     * when nothing matches.
     */
    private int getIdByName(String beatName, String key, SQLiteDatabase db){

        String query = "";
        int id = 0;

        if(beatName == null)
            beatName="";

        beatName = beatName.replaceAll("'", "''");

        switch (key){
            case "beat_zone" :

                query = " SELECT beat_zone_id FROM osc_beat_zone WHERE name= '" + beatName + "' COLLATE NOCASE ";
            break;

            case "beat_locality" :

                query = " SELECT beat_locality_id FROM osc_beat_locality WHERE name= '" + beatName + "' COLLATE NOCASE ";
            break;

            case "beat_details" :

                query = " SELECT beat_detail_id FROM osc_beat_details WHERE name= '" + beatName + "' COLLATE NOCASE ";
            break;
        }

        Log.d("BDH", "aa_IdByName "+query);

        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                // Every matching row is visited and each overwrites id, so with several
                // case-variant matches the id of the last row the cursor reaches is returned.
                do {
                    id = cursor.getInt(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception je) {
            Log.d("BDH", "aa_Exception " + je);
        } finally {
            cursor.close();
        }
        return id;
    }

    /**
     * Standalone version for callers outside a write loop. It opens a connection and closes it in
     * the finally block along with the cursor. The null, quote and case handling match the private
     * overload.
     */
    public Boolean ifNameExist(String beatName , String key) {

        Boolean isExist = false;
        String query = "";
        // getWritableDatabase and rawQuery run outside the try, so failures there reach the caller
        // instead of being logged.
        SQLiteDatabase db = this.getWritableDatabase();

        if (beatName == null)
            beatName = "";

        beatName = beatName.replaceAll("'", "''");

        switch (key) {
            case "beat_zone":

                query = " SELECT name FROM osc_beat_zone WHERE name= '" + beatName + "' COLLATE NOCASE ";
            break;

            case "beat_locality":

                query = " SELECT name FROM osc_beat_locality WHERE name= '" + beatName + "' COLLATE NOCASE ";
            break;

            case "beat_details":

                query = " SELECT name FROM osc_beat_details WHERE name= '" + beatName + "' COLLATE NOCASE ";
            break;
        }

        Log.d("BDH", "aa_IfNameExist "+query);

        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst())
                isExist = true;
        } catch (Exception je) {
            Log.d("BDH", "aa_Exception " + je);
        } finally {
            if(cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }

        return isExist;
    }

    /**
     * Standalone name-to-id lookup that opens and closes its own connection. It returns 0 when no
     * row matches, and the last visited row's id when several do.
     */
    public int getIdByName(String beatName , String key){

        String query = "";
        SQLiteDatabase db = this.getWritableDatabase();
        int id = 0;

        if (beatName == null)
            beatName = "";

        beatName = beatName.replaceAll("'", "''");

        switch (key) {
            case "beat_zone":

                query = " SELECT beat_zone_id FROM osc_beat_zone WHERE name= '" + beatName + "' COLLATE NOCASE ";
            break;

            case "beat_locality":

                query = " SELECT beat_locality_id FROM osc_beat_locality WHERE name= '" + beatName + "' COLLATE NOCASE ";
            break;

            case "beat_details":

                query = " SELECT beat_detail_id FROM osc_beat_details WHERE name= '" + beatName + "' COLLATE NOCASE ";
            break;
        }

        Log.d("BDH", "aa_IdByName " + query);

        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    id = cursor.getInt(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception je) {
            Log.d("BDH", "aa_Exception " + je);
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return id;
    }

    /**
     * Reverse lookup from id to name for the three named keys. It returns an empty string when no
     * row has that id; an unknown key leaves the query empty.
     */
    public String getNameById(int beatId , String key){

        String query = "";
        SQLiteDatabase db = this.getWritableDatabase();
        String beatname = "";

        switch (key) {
            case "beat_zone":

                // The int id is put into the query as a quoted literal; being an int, it needs no
                // escaping.
                query = " SELECT name FROM osc_beat_zone WHERE beat_zone_id= '" + beatId + "'";
            break;

            case "beat_locality":

                query = " SELECT name FROM osc_beat_locality WHERE beat_locality_id= '" + beatId + "'";
            break;

            case "beat_details":

                query = " SELECT name FROM osc_beat_details WHERE beat_detail_id= '" + beatId + "'";
            break;
        }

        Log.d("BDH", "aa_NamebyId " + query);

        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    // As in getIdByName, the value from the last visited row wins if several rows
                    // match.
                    beatname = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception je) {
            Log.d("BDH", "aa_Exception " + je);
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return beatname;
    }



    /****************** Inserting Methods End ******************************/

    /****************** Get Count Methods Start *****************************/

    public long getCount(String key){
        // Each count method selects with LIMIT 1, so the value is 1 if the table has any row and 0
        // if it is empty, never the real row total. An unknown key returns 0 without logging.
        long rowId;
        switch (key){
            case "beat_zone":{
                rowId = getZoneCount();
            break;
            }
            case "beat_locality":{
                rowId = getLocalityCount();
            break;
            }
            case "beat_locality_to_zone":{
                rowId = getLocalityToZoneCount();
            break;
            }
            case "beat_details":{
                rowId = getBeatDetailCount();
            break;
            }
            case "beat_to_customer":{
                rowId = getBeatToCustomerCount();
            break;
            }
            case "beat_location":{
                rowId = getLocationCount();
            break;
            }
            default: return 0L;
        }
        Log.d("BDH", "aa_getCount_rowId " + rowId);
        return rowId;
    }

    /**
     * Table has 0 rows: cursor count 0. Table has 25 rows: LIMIT 1 yields one row, so 1.
     */
    private int getZoneCount(){
        int count = 0;
        String selectQuery = " SELECT * FROM osc_beat_zone LIMIT 1 ";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            cursor.moveToFirst();
            // getCount is the number of rows in the result set and does not depend on the
            // moveToFirst result.
            count = cursor.getCount();
        }
        catch (Exception e){
            Log.d("BDH", "aa_NullPointerException " + e);
        }
        finally {
            db.close();
            cursor.close();
        }
        Log.d("BDH", "ab_beat_zone " + count);
        return count;
    }

    private int getLocalityCount(){
        int count = 0;
        String selectQuery = " SELECT * FROM osc_beat_locality LIMIT 1 ";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            cursor.moveToFirst();
            count = cursor.getCount();
        }
        catch (Exception e)
        {
            Log.d("BDH", "aa_NullPointerException " + e);
        }
        finally {
            db.close();
            cursor.close();
        }
        Log.d("BDH", "ab_beat_locality " + count);
        return count;
    }

    private int getLocalityToZoneCount(){
        int count = 0;
        String selectQuery = " SELECT * FROM osc_locality_to_zone LIMIT 1 ";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            cursor.moveToFirst();
            count = cursor.getCount();
        }
        catch (Exception e)
        {
            Log.d("BDH", "aa_NullPointerException " + e);
        }
        finally {
            db.close();
            cursor.close();
        }
        Log.d("BDH", "ab_locality_to_zone " + count);
        return count;
    }

    private int getBeatDetailCount(){
        int count = 0;
        String selectQuery = " SELECT * FROM osc_beat_details LIMIT 1 ";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            cursor.moveToFirst();
            count = cursor.getCount();
        }
        catch (Exception e)
        {
            Log.d("BDH", "aa_NullPointerException " + e);
        }
        finally {
            db.close();
            cursor.close();
        }
        Log.d("BDH", "ab_beat_details " + count);
        return count;
    }

    private int getBeatToCustomerCount(){
        int count = 0;
        String selectQuery = " SELECT * FROM osc_beat_to_customer LIMIT 1 ";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            cursor.moveToFirst();
            count = cursor.getCount();
        }
        catch (Exception e)
        {
            Log.d("BDH", "aa_NullPointerException " + e);
        }
        finally {
            db.close();
            cursor.close();
        }
        Log.d("BDH", "ab_beat_to_customer " + count);
        return count;
    }

    private int getLocationCount(){
        int count = 0;
        String selectQuery = " SELECT * FROM osc_beat_location LIMIT 1 ";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            cursor.moveToFirst();
            count = cursor.getCount();
        }
        catch (Exception e)
        {
            Log.d("BDH", "aa_NullPointerException " + e);
        }
        finally {
            db.close();
            cursor.close();
        }
        Log.d("BDH", "ab_beat_location " + count);
        return count;
    }

    /****************** Get Count Methods End *****************************/

    /****************** update Methods Start *******************************/

    public long update(String key){
        // Holds the result of the last element's update: the number of rows matched by its id, so
        // 1 when that id exists and 0 when it does not. An unknown key returns 0 without logging.
        long rowId;
        switch (key){
            case "beat_zone":{
                rowId = updateZone();
            break;
            }
            case "beat_locality":{
                rowId = updateLocality();
            break;
            }
            case "beat_locality_to_zone":{
                rowId = updateLocalityToZone();
            break;
            }
            case "beat_details":{
                rowId = updateBeatDetail();
            break;
            }
            case "beat_to_customer":{
                rowId = updateBeatToCustomer();
            break;
            }
            case "beat_location":{
                rowId = updateLocation();
            break;
            }
            default: return 0L;
        }
        Log.d("BDH", "aa_update " + rowId);
        return rowId;
    }

    /**
     * Renames zones by id. Each entity's zone id must already be set, for example by addZone's
     * lookup or getIdByName. An entity whose id matches no row changes nothing.
     */
    private long updateZone(){
        SQLiteDatabase db = null;
        int row = 0;
        try {
            db = this.getWritableDatabase();
            // Updating Row
            for (int count = 0; count < beatList.size(); count++) {
                ContentValues values = new ContentValues();

                values.put("name", beatList.get(count).getZoneName().trim());

                // updating row
                row = db.update("osc_beat_zone", values, "beat_zone_id = ?", new String[]{String.valueOf(beatList.get(count).getZoneId())});
            }
        }
        catch (Exception je){
            je.printStackTrace();
        }
        finally {
            if (db != null)
                db.close(); // Close the database connection
        }
        Log.d("BDH", "aa_UpdateZone " + row);
        return row;
    }

    /**
     * Rewrites each locality row by its id, then points every link row of that locality at the
     * entity's zone id, on the same connection.
     */
    private long updateLocality(){
        SQLiteDatabase db = null;
        int row = 0;
        try{
            db = this.getWritableDatabase();
            // Updating Row
            for (int count = 0; count < beatList.size(); count++) {
                ContentValues values = new ContentValues();

                values.put("name", beatList.get(count).getLocalityName().trim());
                values.put("city", beatList.get(count).getLocalityCity().trim());
                values.put("region_name", beatList.get(count).getLocalityRegion().trim());
                values.put("country", beatList.get(count).getLocalityCountry().trim());
                // As in addLocality, the five text fields are trimmed, so a null one throws and
                // stops the batch there.
                values.put("zipcode", beatList.get(count).getLocalityZipCode().trim());
                // updating row
                row = db.update("osc_beat_locality", values, "beat_locality_id = ?",  new String[]{ String.valueOf(beatList.get(count).getLocalityId()) });

                SetGetBeatEntity setGetBeatEntity = new SetGetBeatEntity();
                setGetBeatEntity.setZoneId(beatList.get(count).getZoneId());
                setGetBeatEntity.setLocalityId(beatList.get(count).getLocalityId());

                // Shares db so the link update runs before the finally block closes the
                // connection.
                updateZoneInLocality(setGetBeatEntity, db);
            }
        }
        catch (Exception je){
            je.printStackTrace();
        }
        finally {
            if (db != null)
                db.close(); // Close the database connection
        }
        Log.d("BDH", "aa_UpdateLocality_Row " + row);
        return row;
    }

    /**
     * Updates by locality_id, not by link id, so every link row for the locality receives the same
     * zone_id. A locality linked to zones 2 and 5 ends up with both rows at the new zone. It uses
     * and leaves open the caller's connection.
     */
    private long updateZoneInLocality(SetGetBeatEntity setGetBeatEntity, SQLiteDatabase db){
        int row = 0;
        try{
            ContentValues values = new ContentValues();
            values.put("zone_id", setGetBeatEntity.getZoneId());

            row = db.update("osc_locality_to_zone", values, "locality_id = ?",  new String[]{ String.valueOf(setGetBeatEntity.getLocalityId()) });

        }
        catch (Exception je){
            je.printStackTrace();
        }
        Log.d("BDH", "aa_UpdateZoneinLocality " + row);
        return row;
    }

    /**
     * Rewrites both ids of each link row, found by the entity's own link id (getLocalityToZoneId),
     * so that id must be set beforehand.
     */
    private long updateLocalityToZone(){
        SQLiteDatabase db = null;
        int row = 0;
        try {
            db = this.getWritableDatabase();
            // Updating Row
            for (int count = 0; count < beatList.size(); count++) {
                ContentValues values = new ContentValues();

                values.put("zone_id", beatList.get(count).getZoneId());
                values.put("locality_id", beatList.get(count).getLocalityId());

                // updating row
                row = db.update("osc_locality_to_zone", values, "beat_locality_to_zone_id = ?", new String[]{String.valueOf(beatList.get(count).getLocalityToZoneId())});

            }
        }
        catch (Exception je){
            je.printStackTrace();
        }
        finally {
            if (db != null)
                db.close(); // Close the database connection
        }
        Log.d("BDH", "aa_UpdateLocality2Zone " + row);
        return row;
    }

    /**
     * Rewrites beat detail rows found by getBeatId. There is no name lookup here, so a renamed
     * beat keeps its id and any customer links keyed on it.
     */
    private long updateBeatDetail(){
        SQLiteDatabase db = null;
        int row = 0;
        try{
            db = this.getWritableDatabase();
            // Updating Row
            for (int count = 0; count < beatList.size(); count++) {
                ContentValues values = new ContentValues();

                values.put("name", beatList.get(count).getBeatName());
                values.put("date", beatList.get(count).getBeatDate());
                values.put("sort_order", beatList.get(count).getBeatSortOrder());
                values.put("zone_name", beatList.get(count).getZoneName());
                values.put("locality_name", beatList.get(count).getLocalityName());

                // updating row
                row = db.update("osc_beat_details", values, "beat_detail_id = ?", new String[]{ String.valueOf(beatList.get(count).getBeatId())});

            }
        }
        catch (Exception je){
            je.printStackTrace();
        }
        finally {
            if (db != null)
                db.close(); // Close the database connection
        }
        Log.d("BDH", "aa_UpdateBeatdetail " + row);
        return row;
    }

    /**
     * Rewrites customer link rows one entity at a time on a single connection; the result is the
     * affected-row count for the last entity.
     */
    private long updateBeatToCustomer(){
        SQLiteDatabase db = null;
        int row = 0;
        try{
            db = this.getWritableDatabase();
            // Updating Row
            for (int count = 0; count < beatList.size(); count++) {
                ContentValues values = new ContentValues();

                // Rows are found by the link's own id, so getBeatTOCustomerId must be set. The
                // beat id, customer code and name are all rewritten.
                values.put("beat_id", beatList.get(count).getBeatId());
                values.put("customer_code", beatList.get(count).getBeatCustomerCode());
                values.put("customer_name", beatList.get(count).getBeatCustomerName());

                // updating row
                row = db.update("osc_beat_to_customer", values, "beat_to_customer_id = ?", new String[]{String.valueOf(beatList.get(count).getBeatTOCustomerId())});

            }
        }
        catch (Exception je){
            je.printStackTrace();
        }
        finally {
            if (db != null)
                db.close(); // Close the database connection
        }
        Log.d("BDH", "aa_UpdateBeat2Customer " + row);
        return row;
    }

    /**
     * Rewrites location rows found by each element's getLocationId, taken from locationList.
     */
    private long updateLocation(){
        SQLiteDatabase db = null;
        int row = 0;
        try{
            db = this.getWritableDatabase();
            // Updating Row
            for (int count = 0; count < locationList.size(); count++) {
                ContentValues values = new ContentValues();
                values.put("type", locationList.get(count).getLocationType());
                values.put("code", locationList.get(count).getLocationCode());
                values.put("longitude", locationList.get(count).getLongitude());
                values.put("latitude", locationList.get(count).getLatitude());

                row = db.update("osc_beat_location", values, "beat_location_id = ?", new String[]{String.valueOf(locationList.get(count).getLocationId())});
            }
        }
        catch (Exception je) {
            je.printStackTrace();
        }
        finally {
            if (db != null)
                db.close(); // Close the database connection
        }
        Log.d("BDH", "aa_Updatelocation " + row);
        return row;
    }

    /****************** Update Methods End *******************************/

    /****************** Delete Methods Start *****************************/

    public long deletebyId(String key, int id){
        // The id means something different per key: a row id for most tables, but for
        // "beat_to_customer" it is matched against beat_id, so every customer link of that beat is
        // removed. An unknown key returns 0.
        long rowId;
        switch (key){
            case "beat_zone":{
                rowId = deleteZone(id);
            break;
            }
            case "beat_locality":{
                rowId = deleteLocality(id);
            break;
            }
            case "beat_locality_to_zone":{
                rowId = deleteLocalityToZone(id);
            break;
            }
            case "beat_details":{
                rowId = deleteBeatDetail(id);
            break;
            }
            case "beat_to_customer":{
                rowId = deleteBeatToCustomer(id);
            break;
            }
            case "beat_location":{
                rowId = deleteLocation(id);
            break;
            }
            default: return 0L;
        }
        Log.d("BDH", "aa_delete " + rowId);
        return rowId;
    }

    /**
     * Deletes only the zone row. Link rows in osc_locality_to_zone that reference this zone are
     * not touched here.
     */
    public long deleteZone(Integer zoneId){
        SQLiteDatabase db = null;
        int row = 0;
        try {
            db = this.getWritableDatabase();
            // Deleting Row
            row = db.delete("osc_beat_zone", "beat_zone_id = ?", new String[]{String.valueOf(zoneId)});

        }
        catch (Exception je){
            je.printStackTrace();
        }
        finally {
            if (db != null)
                db.close(); // Close the database connection
        }
        Log.d("BDH", "aa_deleteZone " + row);
        return row;
    }

    /**
     * Deletes the locality and then all of its zone links on the same connection before closing
     * it. The returned count is for the locality row only.
     */
    public long deleteLocality(Integer localityId){
        SQLiteDatabase db = null;
        int row = 0;
        try{
            db = this.getWritableDatabase();
            // Deleting Row
            row = db.delete("osc_beat_locality", "beat_locality_id = ?", new String[]{String.valueOf(localityId)});

            // Must run before the finally block closes db, which is why it takes the connection
            // instead of opening one.
            deleteLocalityFromLocality(localityId,db);

        }
        catch (Exception je){
            je.printStackTrace();
        }
        finally {
            if (db != null)
                db.close(); // Close the database connection
        }
        Log.d("BDH", "aa_deleteLocality " + row);
        return row;
    }

    /**
     * Removes every link row for the locality on a connection the caller owns and leaves it open.
     * Callers outside this class must close it themselves.
     */
    public long deleteLocalityFromLocality(Integer localityId, SQLiteDatabase db){
        int row = 0;
        try{
            // Deleting Row
            row = db.delete("osc_locality_to_zone", "locality_id = ?",  new String[]{String.valueOf(localityId)});

        }
        catch (Exception je){
            je.printStackTrace();
        }
        Log.d("BDH", "aa_deleteZoneinLocality " + row);
        return row;
    }

    /**
     * Deletes a single link row by its own id, leaving the zone and locality rows in place.
     */
    public long deleteLocalityToZone(Integer localityToZoneId){
        SQLiteDatabase db = null;
        int row = 0;
        try {
            db = this.getWritableDatabase();
            // Deleting Row
            row = db.delete("osc_locality_to_zone", "beat_locality_to_zone_id = ?",  new String[]{String.valueOf(localityToZoneId)});

        }
        catch (Exception je){
            je.printStackTrace();
        }
        finally {
            if (db != null)
                db.close(); // Close the database connection
        }
        Log.d("BDH", "aa_deleteLocality2Zone " + row);
        return row;
    }

    /**
     * Removes only the beat detail row. Its customer links in osc_beat_to_customer stay unless
     * they are deleted separately with the same beat id.
     */
    public long deleteBeatDetail(Integer beatId){
        SQLiteDatabase db = null;
        int row = 0;
        try {
            db = this.getWritableDatabase();
            // Deleting Row
            row = db.delete("osc_beat_details", "beat_detail_id = ?", new String[]{String.valueOf(beatId)});

        }
        catch (Exception je){
            je.printStackTrace();
        }
        finally {
            if (db != null)
                db.close(); // Close the database connection
        }
        Log.d("BDH", "aa_deleteBeatDetail " + row);
        return row;
    }

    /**
     * The parameter is compared with beat_id, not with beat_to_customer_id, so one call removes
     * all customer links of a beat and returns how many there were.
     */
    public long deleteBeatToCustomer(Integer beatToCustomerId){
        SQLiteDatabase db = null;
        int row = 0;
        try{
            db = this.getWritableDatabase();
            // Deleting Row
            row = db.delete("osc_beat_to_customer", "beat_id = ?", new String[]{String.valueOf(beatToCustomerId)});

        }
        catch (Exception je){
            je.printStackTrace();
        }
        finally {
            if (db != null)
                db.close(); // Close the database connection
        }
        Log.d("BDH", "aa_deleteBeat2Customer " + row);
        return row;
    }

    public long deleteLocation(Integer locationId){
        SQLiteDatabase db = null;
        int row = 0;
        try{
            db = this.getWritableDatabase();
            // Deleting Row
            row = db.delete("osc_beat_location", "beat_location_id = ?",  new String[]{ String.valueOf(locationId)});

        }
        catch (Exception je){
            je.printStackTrace();
        }
        finally {
            if (db != null)
                db.close(); // Close the database connection
        }
        Log.d("BDH", "aa_deleteLocation " + row);
        return row;
    }

    /****************** Delete Methods End *******************************/

    public int getLastInsertedBeatIdInDb(){
        // Returns the first column of the osc_beat_details row with the highest beat_detail_id, or
        // 0 when the table is empty. It suits reading back the id of a beat just inserted by
        // addBeatDetail, whose insert result is not written into the entity.
        int BeatId = 0;

        SQLiteDatabase db = this.getWritableDatabase();

        String lastRecordQuery =  " SELECT * FROM osc_beat_details ORDER BY beat_detail_id DESC LIMIT 1";

        // The query runs outside the try, so an error here reaches the caller.
        Cursor cursor = db.rawQuery(lastRecordQuery,null);
        try{
            if(cursor.moveToFirst()){
                BeatId = cursor.getInt(0);
            }
        }
        catch (Exception e){
            Log.d("BDH","aa_InsertedRow " + e);
        }
        finally{
            cursor.close();
        }
        Log.d("BDH", "aa_beatId " + BeatId);
        return BeatId;
    }

    /**
     * Reads every customer link whose beat_id matches and returns them as party-name entities. It
     * returns an empty list when there are none.
     */
    public ArrayList<SetGetPartyName> getBeatToCusatomer(int id) {

        ArrayList<SetGetPartyName> beatCustomers = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        // The read is wrapped in a transaction that the finally block always ends.
        db.beginTransaction();

        String query = " SELECT * FROM osc_beat_to_customer WHERE beat_id = '" + id + " '";

        Cursor cursor = db.rawQuery(query, null);
        try{
            if(cursor.moveToFirst()){

                beatCustomers = new ArrayList<>();
                // The mapper receives the cursor already positioned on the first row and builds
                // the list that replaces the one created just above.
                beatCustomers = objBeatMapper.mapBeatToCustomers(cursor);
             }

        }catch(Exception je){
            je.printStackTrace();
        }
        finally{

            // The transaction is marked successful, then ended, then the connection closed, in
            // that order; ending it after close would fail.
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            cursor.close();
        }

        Log.d("BDH" , "aa_getbeat2customers "+beatCustomers);
        return beatCustomers;
    }

    /**
     * Reads one beat detail row by id through the mapper. When no row matches it returns a freshly
     * constructed, unfilled entity rather than null.
     */
    public SetGetBeatEntity getBeatDetails(int id) {

        SetGetBeatEntity beatCustomers =new SetGetBeatEntity();
        SQLiteDatabase db = this.getReadableDatabase();

        db.beginTransaction();

        // The id is quoted as a text literal, with a trailing space inside the quotes.
        String query = " SELECT * FROM osc_beat_details WHERE beat_detail_id = '" + id + " '";

        Cursor cursor = db.rawQuery(query, null);
        try{
            if(cursor.moveToFirst()){

                // Called only when a row exists, so the mapper always gets a cursor on a valid
                // first row.
                beatCustomers = objBeatMapper.mapBeatDetails(cursor);
            }

        }catch(Exception je){
            je.printStackTrace();
        }
        finally{

            // Same teardown order as getBeatToCusatomer: mark the transaction successful, end it,
            // close the connection, then close the cursor.
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            cursor.close();
        }

        Log.d("BDH" , "aa_getbeatDetails "+beatCustomers);
        return beatCustomers;
    }
}
