/*
 * Fronts the in-app order storage and routes each call to DBHandler for writes, the existence
 * check and deletion, or to CollectionDBHandler for reads. Every method except deleteInApp first
 * reads the isDataBringFromWeb boolean resource. When that resource is true no database is touched
 * and the method returns its starting value: 0, a fresh SetGetInAppDetail, or false. Both handlers
 * are built once in the constructor and reused by every call.
 */
package com.elveren.sales_assistant.Core.InApp.DataModel;

import android.content.Context;

import com.elveren.sales_assistant.Core.InApp.DataModel.FromDb.CollectionDBHandler;
import com.elveren.sales_assistant.Core.InApp.DataModel.FromDb.DBHandler;
import com.elveren.sales_assistant.Core.InApp.Model.Entity.SetGetInAppDetail;
import com.elveren.sales_assistant.R;

public class GetData {

    private CollectionDBHandler objCollectionDBHandler;
    private DBHandler objDBHandler;
    private Context context;

    public GetData(Context context) {
        this.context = context;
        // Handlers must exist before any other method runs, so they are created here rather than
        // on first use.
        initObjects();
    }

    private void initObjects(){
        // Data is managed via the device database
        objDBHandler = new DBHandler(context);
        objCollectionDBHandler = new CollectionDBHandler(context);
    }

    public long addInAppResponse(SetGetInAppDetail objSetGetInAppDetail){
        long rowId = 0;
        // With isDataBringFromWeb set to false the row id comes from the insert; with it true, 0
        // is returned unchanged.
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
            rowId = objDBHandler.addInAppResponse(objSetGetInAppDetail);
        return rowId;
    }

    public int updateInAppResponse(SetGetInAppDetail setGetInAppDetail){
        int rowId = 0;
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
            rowId = objDBHandler.updateSubscriptionResponseById(setGetInAppDetail);
        return rowId;
    }

    public SetGetInAppDetail getInAppResponse(String strSubscription){
        // Returned as is when the resource flag is true, so callers always get a non-null object.
        SetGetInAppDetail objSetGetInAppDetail = new SetGetInAppDetail();
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
            objSetGetInAppDetail = objCollectionDBHandler.getInAppDetail(strSubscription);
        return objSetGetInAppDetail;
    }

    public SetGetInAppDetail getInAppResponseByOrderId(String strOrderId){
        SetGetInAppDetail objSetGetInAppDetail = new SetGetInAppDetail();
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
            objSetGetInAppDetail = objCollectionDBHandler.getInAppResponseByOrderId(strOrderId);
        return objSetGetInAppDetail;
    }


    public Boolean checkIfOrderResponseExistInAppTable(String strOrderId){
        // Starts false, but a null from the handler after a failed cursor read replaces it.
        Boolean isSubscriptionExist = false;
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
            isSubscriptionExist = objDBHandler.checkIfOrderResponseExistInAppTable(strOrderId);
        return isSubscriptionExist;
    }

    public void deleteInApp(){
        // Runs whatever isDataBringFromWeb holds, clearing every stored row.
        objDBHandler.deleteInAppTable();
    }

}
