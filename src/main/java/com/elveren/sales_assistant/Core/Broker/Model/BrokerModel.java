/*
 * Wraps GetBrokerData as the broker data layer: reads, deletes, city lookups and the last row id
 * are forwarded directly, while add, update and getCount first push the list stored by setValue
 * into GetBrokerData. Callers must therefore call setValue before add or update; otherwise the
 * list passed on is whatever was stored last, or null if nothing was stored.
 */
package com.elveren.sales_assistant.Core.Broker.Model;

import android.content.Context;

import com.elveren.sales_assistant.Core.Broker.DataModel.GetBrokerData;
import com.elveren.sales_assistant.Core.Broker.Model.Entity.Broker;

import java.util.ArrayList;

public class BrokerModel {

    private Context context;
    private GetBrokerData objGetBrokerData;
    private ArrayList<Broker> brokerList;

    public BrokerModel(Context context){
        objGetBrokerData = new GetBrokerData(context);
        this.context = context;
    }

    public ArrayList<Broker> get() {
        return objGetBrokerData.getBrokerData();
    }

    public void setValue(ArrayList<Broker> brokerList){
        this.brokerList = brokerList;
    }

    public long add() {
       objGetBrokerData.setValue(brokerList);
       return objGetBrokerData.add();
    }

    public long update(){
        objGetBrokerData.setValue(brokerList);
        return objGetBrokerData.update();
    }

    public long delete(int id){
       return objGetBrokerData.delete(id);
    }

    public long getCount(){
        objGetBrokerData.setValue(brokerList);
        return objGetBrokerData.getCount();
    }

    /**
     * Deletes each id in turn and discards each call's result, so the caller gets no count of
     * removed rows; an empty list deletes nothing.
     */
    public void deleteById(ArrayList<Integer> selectedBrokerIds){
        for(int i = 0; i < selectedBrokerIds.size(); i++){
            objGetBrokerData.delete(selectedBrokerIds.get(i));
        }
    }

    public ArrayList<String> getAllCity(){
        return objGetBrokerData.getAllCity();
    }

    public int getLastRowId(){
        return objGetBrokerData.getLastRowId();
    }
}
