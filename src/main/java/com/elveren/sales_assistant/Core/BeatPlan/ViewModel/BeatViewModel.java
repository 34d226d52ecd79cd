/*
 * Thin layer between beat-plan screens and BeatModel. It holds the values callers set (filter key
 * and value, beat list, location list) and passes them to a new BeatModel built for each call,
 * returning that model's result unchanged. Callers must set the matching state before the call
 * that reads it: setfilter and setfilterValue before getBeatData, and setValue or setValueLocation
 * before add or update. Several lookups return defaults without touching the model when the
 * isDataBringFromWeb resource is true.
 */
package com.elveren.sales_assistant.Core.BeatPlan.ViewModel;

import android.content.Context;

import com.elveren.sales_assistant.Core.BeatPlan.Model.BeatModel;
import com.elveren.sales_assistant.Core.BeatPlan.Model.Entity.SetGetBeatEntity;
import com.elveren.sales_assistant.Core.BeatPlan.Model.Entity.SetGetLocation;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class BeatViewModel {

    private Context context;
    private ArrayList<SetGetBeatEntity> beatList;
    private ArrayList<SetGetLocation> locationList;
    /**
     * Filter pair handed to BeatModel on every getBeatData call; both stay null until their
     * setters run, and after that they keep their values for later calls.
     */
    private String filterValue, filterKey;
    /**
     * Replaced by a fresh BeatModel in each method, so no model state carries over from one call
     * to the next.
     */
    private BeatModel objBeatModel;

    public BeatViewModel(Context context) {
        this.context = context;
    }

    // get beat data using the current filter
    public ArrayList<SetGetBeatEntity> getBeatData(String key) {
        objBeatModel = new BeatModel(context);
        objBeatModel.setfilter(filterKey);
        objBeatModel.setfilterValue(filterValue);
        return objBeatModel.getBeatData(key);
    }

    // get customers of a beat
    public ArrayList<SetGetPartyName> getLocalityCustomers(int beatId) {
        objBeatModel = new BeatModel(context);
        return objBeatModel.getLocalityCustomers(beatId);
    }

    // get location data
    public ArrayList<SetGetLocation> getLocationData() {
        objBeatModel = new BeatModel(context);
        return objBeatModel.getLocationData();
    }

    // set beat value
    public void setValue(ArrayList<SetGetBeatEntity> beatList) {
        this.beatList = beatList;
    }

    // set location value
    public void setValueLocation(ArrayList<SetGetLocation> locationList) {
        this.locationList = locationList;
    }

    // set filter
    public void setfilter(String filterKey) {
        this.filterKey = filterKey;
    }

    // set filter
    public void setfilterValue(String filterValue) {
        this.filterValue = filterValue;
    }

    // Add
    public long add(String key) {
        long rowId;
        // The key "beat_location" sends the location list to the model, and any other key sends
        // the beat list. The key must not be null, since equals is called on it.
        if (key.equals("beat_location")) {
            objBeatModel = new BeatModel(context);
            objBeatModel.setValueLocation(locationList);
            rowId = objBeatModel.add(key);
        } else {
            objBeatModel = new BeatModel(context);
            objBeatModel.setValue(beatList);
            rowId = objBeatModel.add(key);
        }

        return rowId;
    }

    // Update
    public long update(String key) {
        long rowId;
        // Same key rule as add: "beat_location" uses locationList, and anything else uses
        // beatList.
        if (key.equals("beat_location")) {
            objBeatModel = new BeatModel(context);
            objBeatModel.setValueLocation(locationList);
            rowId = objBeatModel.update(key);
        } else {
            objBeatModel = new BeatModel(context);
            objBeatModel.setValue(beatList);
            rowId = objBeatModel.update(key);
        }

        return rowId;
    }

    // Delete entity
    public long delete(String key,int id) {
        objBeatModel = new BeatModel(context);
        return objBeatModel.delete(key,id);
    }

    // Get count
    public long getCount(String key) {
        long rowId = 0;
        // When the isDataBringFromWeb resource flag is true, no query runs and the count stays 0.
        // The same gate returns false, an empty string and 0 in the three lookups below.
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            objBeatModel = new BeatModel(context);
            rowId = objBeatModel.getCount(key);
        }
        return rowId;
    }

    // function to check whether a name exists or not
    public boolean ifNameExist(String beatName, String key) {
        boolean isExist = false;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            objBeatModel = new BeatModel(context);
            isExist = objBeatModel.ifNameExist(beatName, key);
        }
        return isExist;
    }

    // function to get name by id
    public String getNameById(int beatId, String key) {
        String name = "";
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            objBeatModel = new BeatModel(context);
            name = objBeatModel.getNameById(beatId, key);
        }
        return name;
    }

    // function to get last inserted beat id by using beat table
    public int getLastInsertedBeatIdInDb() {
        int lastInsertedId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            objBeatModel = new BeatModel(context);
            lastInsertedId = objBeatModel.getLastInsertedBeatIdInDb();
        }
        return lastInsertedId;
    }

    // function to get beat to customer
    public ArrayList<SetGetPartyName> getBeatToCusatomer(int id) {
        objBeatModel = new BeatModel(context);
        return objBeatModel.getBeatToCusatomer(id);
    }

    // Function to get beat details
    public SetGetBeatEntity getBeatDetails(int Id) {
        objBeatModel = new BeatModel(context);
        return objBeatModel.getBeatDetails(Id);
    }
}
