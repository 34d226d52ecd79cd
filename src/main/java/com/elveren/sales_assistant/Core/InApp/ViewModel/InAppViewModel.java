/*
 * Sits one layer above Model: it builds its own Model from the given Context and passes every
 * in-app response call straight through. Each InAppViewModel therefore owns a separate Model and
 * GetData chain rather than sharing one.
 */
package com.elveren.sales_assistant.Core.InApp.ViewModel;

import android.content.Context;

import com.elveren.sales_assistant.Core.InApp.Model.Entity.SetGetInAppDetail;
import com.elveren.sales_assistant.Core.InApp.Model.Model;

public class InAppViewModel {
    private Model objModel;
    private Context context;

    public InAppViewModel(Context context) {
        this.context = context;
        // Called only after the context field is set, because the Model constructor receives that
        // field.
        initObjects();
    }

    private void initObjects() {
        objModel = new Model(context);
    }

    public long addInAppResponse(SetGetInAppDetail records) {
       return objModel.addInAppResponse(records);
    }

    public int updateInAppResponse(SetGetInAppDetail record) {
       return objModel.updateInAppResponse(record);
    }

    public SetGetInAppDetail getInAppResponse(String orderType) {
      return objModel.getInAppResponse(orderType);
    }

    public SetGetInAppDetail getInAppResponseByOrderId(String orderId) {
        return objModel.getInAppResponseByOrderId(orderId);
    }

    public Boolean checkIfOrderResponseExistInAppTable(String orderIds) {
       return objModel.checkIfOrderResponseExistInAppTable(orderIds);
    }

    public void deleteInapp() {
        objModel.deleteInapp();
    }


}
