/*
 * Forwards each in-app response operation unchanged to a GetData instance built from the supplied
 * Context, returning its result as is. The model adds no logic, caching or validation of its own,
 * so behaviour on null or missing records is whatever GetData does.
 */
package com.elveren.sales_assistant.Core.InApp.Model;

import android.content.Context;

import com.elveren.sales_assistant.Core.InApp.DataModel.GetData;
import com.elveren.sales_assistant.Core.InApp.Model.Entity.SetGetInAppDetail;

public class Model {
    private GetData objGetData;
    private Context context;

    public Model(Context context) {
        this.context = context;
        // initObjects must run after context is assigned, since GetData is built from that field.
        initObjects();
    }

    private void initObjects() {
        objGetData = new GetData(context);
    }

    public long addInAppResponse(SetGetInAppDetail records) {
        return objGetData.addInAppResponse(records);
    }

    public int updateInAppResponse(SetGetInAppDetail record) {
        return objGetData.updateInAppResponse(record);
    }

    public SetGetInAppDetail getInAppResponse(String orderType) {
        return objGetData.getInAppResponse(orderType);
    }

    public SetGetInAppDetail getInAppResponseByOrderId(String orderId) {
        return objGetData.getInAppResponseByOrderId(orderId);
    }

    public Boolean checkIfOrderResponseExistInAppTable(String orderIds) {
        return objGetData.checkIfOrderResponseExistInAppTable(orderIds);
    }

    public void deleteInapp() {
        objGetData.deleteInApp();
    }



}
