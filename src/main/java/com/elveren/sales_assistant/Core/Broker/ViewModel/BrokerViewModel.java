/*
 * Passes broker data between the UI and BrokerModel and holds a broker list that callers set
 * before writing. add, update and getCount first copy that list into the model, so setValue must
 * come before them. delete, deleteById and the read methods go straight to the model.
 */
package com.elveren.sales_assistant.Core.Broker.ViewModel;

import android.content.Context;

import com.elveren.sales_assistant.Core.Broker.Model.BrokerModel;
import com.elveren.sales_assistant.Core.Broker.Model.Entity.Broker;

import java.util.ArrayList;

public class BrokerViewModel {
    private BrokerModel objBrokerModel;
    private ArrayList<Broker> brokerList;
    private Context context;

    public BrokerViewModel(Context context) {
        objBrokerModel = new BrokerModel(context);
        this.context = context;
    }

    public ArrayList<Broker> get() {
        return objBrokerModel.get();
    }

    /**
     * Kept until the next setValue; a null or stale list is passed on unchanged.
     */
    public void setValue(ArrayList<Broker> brokerList) {
        this.brokerList = brokerList;
    }

    public long add() {
        objBrokerModel.setValue(brokerList);
        return objBrokerModel.add();
    }

    public long update() {
        objBrokerModel.setValue(brokerList);
        return objBrokerModel.update();
    }

    public long delete(int brokerId) {
        return objBrokerModel.delete(brokerId);
    }

    public long getCount() {
        objBrokerModel.setValue(brokerList);
        return objBrokerModel.getCount();
    }

    public void deleteById(ArrayList<Integer> ids) {
        objBrokerModel.deleteById(ids);
    }

    public ArrayList<String> getAllCity(){
        return objBrokerModel.getAllCity();
    }

    public int getLastRowId() {
        return objBrokerModel.getLastRowId();
    }
}
