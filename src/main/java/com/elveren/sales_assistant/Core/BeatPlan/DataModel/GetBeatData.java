/*
 * Routes beat-plan reads to BeatCollectionDbHandler, and writes, counts and lookups to
 * BeatDbHandler; both are built from one Context. Each method first checks the boolean resource
 * isDataBringFromWeb and touches the database only when it is false. Otherwise it returns a
 * default: an empty list, 0, false, an empty string or a fresh SetGetBeatEntity. Callers stage
 * inputs on this object first: filters via setfilter and setfilterValue before reads, and lists
 * via setValue or setValueLocation before add or update. Each call then copies that staged state
 * onto the handler.
 */
package com.elveren.sales_assistant.Core.BeatPlan.DataModel;

import android.content.Context;

import com.elveren.sales_assistant.Core.BeatPlan.DataModel.DB.BeatCollectionDbHandler;
import com.elveren.sales_assistant.Core.BeatPlan.DataModel.DB.BeatDbHandler;
import com.elveren.sales_assistant.Core.BeatPlan.Model.Entity.SetGetBeatEntity;
import com.elveren.sales_assistant.Core.BeatPlan.Model.Entity.SetGetLocation;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class GetBeatData {
    private BeatDbHandler objBeatDbHandler;
    private BeatCollectionDbHandler objBeatCollectionDbHandler;
    private Context context;
    /**
     * Staged by setValue for add and update with any key other than "beat_location"; getBeatData
     * does not read it, because its local variable of the same name shadows it.
     */
    private ArrayList<SetGetBeatEntity> beatList;
    private ArrayList<SetGetLocation> locationList;
    /**
     * Kept here and copied onto the collection handler at each filtered read, so the handler
     * always sees the latest value set on this object.
     */
    private String filterKey;
    private String filterValue;

    public GetBeatData(Context ctx) {
        this.context = ctx;
        objBeatCollectionDbHandler = new BeatCollectionDbHandler(context);
        objBeatDbHandler = new BeatDbHandler(context);
    }

    public void setValue(ArrayList<SetGetBeatEntity> beatList) {
        this.beatList = beatList;
    }

    public void setValueLocation(ArrayList<SetGetLocation> locationList) {
        this.locationList = locationList;
    }

    public void setfilter(String key) {
        this.filterKey = key;
    }

    public void setfilterValue(String value) {
        this.filterValue = value;
    }

    /**
     * The filters are pushed just before the read, because the collection handler is shared and
     * keeps whatever values it was given last.
     */
    public ArrayList<SetGetBeatEntity> getBeatData(String key) {
        ArrayList<SetGetBeatEntity> beatList = new ArrayList<>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            objBeatCollectionDbHandler.setfilter(filterKey);
            objBeatCollectionDbHandler.setfilterValue(filterValue);
            beatList = objBeatCollectionDbHandler.getBeat(key);
        }
        return beatList;
    }

    public ArrayList<SetGetPartyName> getLocalityCustomers(int beatId) {
        ArrayList<SetGetPartyName> beatCustomers = new ArrayList<>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            objBeatCollectionDbHandler.setfilter(filterKey);
            objBeatCollectionDbHandler.setfilterValue(filterValue);
            beatCustomers = objBeatCollectionDbHandler.getLocalityCustomers(beatId);
        }
        return beatCustomers;
    }

    public ArrayList<SetGetLocation> getLocationData() {
        ArrayList<SetGetLocation> locationList = new ArrayList<>();
        // Unlike the other reads, this one forwards no filter, since location rows are read
        // unfiltered.
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            locationList = objBeatCollectionDbHandler.getLocationData();
        }
        return locationList;
    }

    public long add(String key) {
        long rowId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            // "beat_location" sends locationList and every other key sends beatList, and the same
            // key then tells BeatDbHandler what to write; if nothing was staged, null is passed
            // on.
            if (key.equals("beat_location")) {
                objBeatDbHandler.setValueLocation(locationList);
                rowId = objBeatDbHandler.add(key);
            } else {
                objBeatDbHandler.setValue(beatList);
                rowId = objBeatDbHandler.add(key);
            }
        }
        return rowId;
    }

    public long update(String key) {
        long rowId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            if (key.equals("beat_location")) {
                objBeatDbHandler.setValueLocation(locationList);
                rowId = objBeatDbHandler.update(key);
            } else {
                objBeatDbHandler.setValue(beatList);
                rowId = objBeatDbHandler.update(key);
            }
        }
        return rowId;
    }

    public long delete(String key, int id) {
        long rowId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            // Deletes by key and id directly, without using any staged list.
            rowId = objBeatDbHandler.deletebyId(key, id);
        }
        return rowId;
    }

    public long getCount(String key) {
        long rowId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            rowId = objBeatDbHandler.getCount(key);
        }
        return rowId;
    }

    public boolean ifNameExist(String name, String key) {
        boolean isExist = false;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            isExist = objBeatDbHandler.ifNameExist(name, key);
        }
        return isExist;
    }

    public String getNameById(int id, String key) {
        // Returned as the empty string when the resource flag is set.
        String Id = "";
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            Id = objBeatDbHandler.getNameById(id, key);
        }
        return Id;
    }

    public int getLastInsertedBeatIdInDb() {
        int lastInsertedId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            lastInsertedId = objBeatDbHandler.getLastInsertedBeatIdInDb();
        }
        return lastInsertedId;
    }

    public ArrayList<SetGetPartyName> getBeatToCusatomer(int id) {
        ArrayList<SetGetPartyName> setGetPartyName = new ArrayList<>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            setGetPartyName = objBeatDbHandler.getBeatToCusatomer(id);
        }
        return setGetPartyName;
    }
    public SetGetBeatEntity getBeatDetails(int id) {
        // When the flag is set the caller gets a blank entity rather than null.
        SetGetBeatEntity setGetBeatEntities = new SetGetBeatEntity();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            setGetBeatEntities = objBeatDbHandler.getBeatDetails(id);
        }
        return setGetBeatEntities;
    }
}
