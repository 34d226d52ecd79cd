/*
 * Facade over the two broker handlers: reads go to BrokerCollectionDbHandler, while writes, the
 * count and the last id go to BrokerDbHandler, and both handlers are created once in the
 * constructor and reused. Every method first checks the isDataBringFromWeb resource flag and, when
 * it is true, skips the database and returns an empty list or 0. The broker list set through
 * setValue is forwarded to the handler just before add and update, so it must be set first.
 */
package com.elveren.sales_assistant.Core.Broker.DataModel;

import android.content.Context;

import com.elveren.sales_assistant.Core.Broker.DataModel.DB.BrokerCollectionDbHandler;
import com.elveren.sales_assistant.Core.Broker.DataModel.DB.BrokerDbHandler;
import com.elveren.sales_assistant.Core.Broker.Model.Entity.Broker;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class GetBrokerData {

    private Context context;
    private BrokerCollectionDbHandler objBrokerCollectionDbHandler;
    private BrokerDbHandler objBrokerDbHandler;
    /**
     * Held until add or update forwards it. The handler keeps this same list object, so ids that
     * its add fills in show up in the caller's Broker objects.
     */
    private ArrayList<Broker> brokerList;


    public GetBrokerData(Context context) {
        this.context = context;
        objBrokerCollectionDbHandler = new BrokerCollectionDbHandler(context);
        objBrokerDbHandler = new BrokerDbHandler(context);
    }

    // Get broker data
    public ArrayList<Broker> getBrokerData() {
        ArrayList<Broker> brokerList = new ArrayList<Broker>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            brokerList = objBrokerCollectionDbHandler.get();
        }
        return brokerList;
    }

    // set value
    public void setValue(ArrayList<Broker> brokerList) {
        this.brokerList = brokerList;
    }

    // function to add value
    public long add() {
        long rowId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
        objBrokerDbHandler.setValue(brokerList);
        rowId = objBrokerDbHandler.add();
        }
        return rowId;
    }

    // function to update broker
    public long update() {
        long rowId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {

        objBrokerDbHandler.setValue(brokerList);
        rowId = objBrokerDbHandler.update();
        }
        return rowId;
    }

    // function to delete broker
    public long delete(int brokerId) {
        long rowId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {

        rowId = objBrokerDbHandler.deletebyId(brokerId);
        }
        return rowId;
    }

    // function to get count
    public long getCount() {
        long rowId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {

        objBrokerDbHandler.setValue(brokerList);
        rowId = objBrokerDbHandler.getCount();
        }
        return rowId;
    }

    // funtion to get all city from DB
    public ArrayList<String> getAllCity() {
        ArrayList<String> cities = new ArrayList<String>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {

            cities = objBrokerCollectionDbHandler.getAllCity();
        }
        return cities;

    }

    // function to get last id by using broker table
    public int getLastRowId() {
        // A result of 0 means either that the flag is set or that the table has no brokers.
        int id = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {

        id = objBrokerDbHandler.getLastRowId();
        }
        return id;
    }
}
