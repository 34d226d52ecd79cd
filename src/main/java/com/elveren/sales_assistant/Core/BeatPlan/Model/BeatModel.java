/*
 * Gives the beat-plan screens one entry point to beat, location and beat-to-customer data by
 * building a new GetBeatData from the stored Context for every call and passing the request
 * through. Two kinds of state are kept between calls and must be set first. The filter key and
 * value are used only by getBeatData. The staged beat or location list is used by add and update.
 * The count, name and last-id lookups read the boolean resource isDataBringFromWeb; when it is
 * true they skip the data layer and return 0, false or an empty string.
 */
package com.elveren.sales_assistant.Core.BeatPlan.Model;

import android.content.Context;

import com.elveren.sales_assistant.Core.BeatPlan.DataModel.GetBeatData;
import com.elveren.sales_assistant.Core.BeatPlan.Model.Entity.SetGetBeatEntity;
import com.elveren.sales_assistant.Core.BeatPlan.Model.Entity.SetGetLocation;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class BeatModel {

    /**
     * Replaced by a fresh instance on every call, so nothing set on one GetBeatData instance
     * carries over to the next call; only this class's own fields persist.
     */
    private GetBeatData objGetBeatData;
    private ArrayList<SetGetBeatEntity> beatList;
    private ArrayList<SetGetLocation> locationList;
    private Context context;
    /**
     * Both are null until their setters run, and they stay set across calls, so a filter applied
     * once also affects every later getBeatData call until it is overwritten.
     */
    private String filterKey,filterValue;

    public BeatModel(Context context) {
        this.context = context;
    }

    /**
     * Copies the current filter pair into the new data object before querying the given table, so
     * setfilter and setfilterValue must be called first for the filter to take effect.
     */
    public ArrayList<SetGetBeatEntity> getBeatData(String tableName) {
        ArrayList<SetGetBeatEntity> arrListBeat;
        objGetBeatData = new GetBeatData(this.context);
        objGetBeatData.setfilter(filterKey);
        objGetBeatData.setfilterValue(filterValue);
        arrListBeat = objGetBeatData.getBeatData(tableName);
        return arrListBeat;
    }

    /**
     * Like the other list reads here, this call is not gated by the isDataBringFromWeb flag and
     * always goes to the data layer.
     */
    public ArrayList<SetGetPartyName> getLocalityCustomers(int beatId) {
        ArrayList<SetGetPartyName> beatDetails;
        objGetBeatData = new GetBeatData(this.context);
        beatDetails = objGetBeatData.getLocalityCustomers(beatId);
        return beatDetails;
    }

    public ArrayList<SetGetLocation> getLocationData() {
        ArrayList<SetGetLocation> arrListLocation;
        objGetBeatData = new GetBeatData(this.context);
        arrListLocation = objGetBeatData.getLocationData();
        return arrListLocation;
    }

    /**
     * Stages the list that add or update will hand over for any table other than "beat_location";
     * the list is kept by reference, not copied here.
     */
    public void setValue(ArrayList<SetGetBeatEntity> beatData) {
        this.beatList = beatData;
    }

    /**
     * Staged only for add and update on "beat_location"; it is ignored for every other table name.
     */
    public void setValueLocation(ArrayList<SetGetLocation> locationData) {
        this.locationList = locationData;
    }

    public void setfilter(String filterKey) {
        this.filterKey = filterKey;
    }

    public void setfilterValue(String filterValue) {
        this.filterValue = filterValue;
    }

    /**
     * Routes on the table name: "beat_location" sends the staged location list, and any other name
     * sends the staged beat list. tableName must be non-null because equals is called on it. The
     * returned long is whatever the data layer's add returns.
     */
    public long add(String tableName) {
        long res;
        if (tableName.equals("beat_location")) {
            objGetBeatData = new GetBeatData(this.context);
            objGetBeatData.setValueLocation(locationList);
            res = objGetBeatData.add(tableName);
        } else {
            objGetBeatData = new GetBeatData(this.context);
            objGetBeatData.setValue(beatList);
            res = objGetBeatData.add(tableName);
        }
        return res;
    }

    /**
     * Uses the same routing as add: the location list for "beat_location" and the beat list
     * otherwise, so the matching setter must have run beforehand.
     */
    public long update(String tableName) {
        long res;
        if (tableName.equals("beat_location")) {
            objGetBeatData = new GetBeatData(this.context);
            objGetBeatData.setValueLocation(locationList);
            res = objGetBeatData.update(tableName);
        } else {
            objGetBeatData = new GetBeatData(this.context);
            objGetBeatData.setValue(beatList);
            res = objGetBeatData.update(tableName);
        }
        return res;
    }

    /**
     * Passes the table name and the int value straight through and does not use any staged list or
     * filter.
     */
    public long delete(String tableName, int value) {
        long res;
        objGetBeatData = new GetBeatData(this.context);
        res = objGetBeatData.delete(tableName, value);
        return res;
    }

    public long getCount(String tableName) {
        long count = 0;
        // When the resource flag is true, the local data layer is never created and the method
        // returns 0 as its default.
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {

            objGetBeatData = new GetBeatData(this.context);
            count = objGetBeatData.getCount(tableName);
        }
        return count;
    }

    public boolean ifNameExist(String value, String tableName) {
        boolean isExist = false;
        // With the flag true, the answer is always false, so callers cannot tell "not found" from
        // "not checked locally".
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {

            objGetBeatData = new GetBeatData(this.context);
            isExist = objGetBeatData.ifNameExist(value, tableName);
        }
        return isExist;
    }

    public String getNameById(int id, String tableName) {
        String Id = "";
        // Returns an empty string when the flag is true; otherwise it returns whatever getNameById
        // yields for that id and table.
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            objGetBeatData = new GetBeatData(this.context);
            Id = objGetBeatData.getNameById(id, tableName);
        }
        return Id;
    }

    public int getLastInsertedBeatIdInDb() {
        int Id = 0;
        // Returns 0 when the flag is true, the same value a caller would see if no id were found
        // locally.
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            objGetBeatData = new GetBeatData(this.context);
            Id = objGetBeatData.getLastInsertedBeatIdInDb();
        }
        return Id;
    }

    public ArrayList<SetGetPartyName> getBeatToCusatomer(int beatId) {
        ArrayList<SetGetPartyName> arrList;
        objGetBeatData = new GetBeatData(this.context);
        arrList = objGetBeatData.getBeatToCusatomer(beatId);
        return arrList;
    }

    public SetGetBeatEntity getBeatDetails(int beatId) {
        objGetBeatData = new GetBeatData(this.context);
        return objGetBeatData.getBeatDetails(beatId);
    }

}
