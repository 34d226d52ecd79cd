/*
 * Passes commission data requests to two database handlers built in the constructor.
 * CollectionDbHandler serves period order lists, per-order commission values, order items, product
 * commission lookup and import. DbHandler serves existence checks, counts, deletes, inserts and
 * updates. Most methods forward their arguments unchanged and return the handler's result as is.
 * getCount and getCommissionValue first read the boolean resource isDataBringFromWeb and query the
 * local database only when it is false, otherwise returning 0 or an empty list.
 */
package com.elveren.sales_assistant.Core.Commission.DataModel;

import android.content.Context;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ProductCommission;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.SetGetCommission;
import com.elveren.sales_assistant.Core.Commission.DataModel.FromDb.CollectionDbHandler;
import com.elveren.sales_assistant.Core.Commission.DataModel.FromDb.DbHandler;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * class used to get data and then return data to commission
 * datamanager
 */
public class GetData {
    private Context context;
    public GetData (Context context){
        this.context = context;
        // Both handlers are created once here and reused by every forwarding method; the fields
        // are declared further down but are assigned before any method can run.
        objDBHandler = new DbHandler(context) ;
        objCollectionDBHandler = new CollectionDbHandler(context);
    }
    private DbHandler objDBHandler;
    /**
     * Held here until getCount copies it into DbHandler; it is 0 if setLimit is never called.
     */
    private int limit;

    public void setLimit(int limit) {
        this.limit = limit;
    }

    // used to insert product commission
    public ArrayList<SetGetFailedEntries> addCommissionProductData(ArrayList<ProductCommission> arrproductCommission, ArrayList<SetGetFailedEntries> arrErrorlog) {
        // Returns the caller's own error list with any import failures appended.
        return objCollectionDBHandler.addCommissionProductData(arrproductCommission,arrErrorlog);
    }

    private CollectionDbHandler objCollectionDBHandler;

    public ArrayList<SetGetCommission> getCollection(String item) {
            return objCollectionDBHandler.getCollection(item);
    }


    public  ArrayList<SetGetCommission> getCommValueFromTable(String orderId_Series, int orderIdNumber) {
        return objCollectionDBHandler.getCommValueFromTable(orderId_Series, orderIdNumber);
    }

    public ArrayList<OrderItem>   getCommissionDetailsByOrderId(Integer orderId) {
        return objCollectionDBHandler.getCommissionDetailsByOrderId(orderId);
    }

    public  ArrayList<ProductCommission> getCommissionValueFromTable(String productName, String productCode) {
        return objCollectionDBHandler.getCommissionValueFromTable(productName, productCode);
    }

    public Boolean checkIfProductExistInProductCommissionTable(String productCode, String productName) {
        return objDBHandler.checkIfProductExistInProductCommissionTable(productCode,productName);
    }

    public int getallCommissionCount() {
        return  objDBHandler.getallCommissionCount();
    }

    public int getIdOfProductInProductComissionTable(String productName, String productCode) {
        return  objDBHandler.getIdOfProductInProductComissionTable(productName,productCode);
    }

    public int deleteCommItembyId(String orderIdSeries, Integer orderIdNumber) {
        return   objDBHandler.deleteCommItembyId(orderIdSeries,orderIdNumber);
    }


    public int deleteCommissionbyId(Integer commId) {
        return   objDBHandler.deleteCommissionbyId(commId);
    }

    public long deleteCommissionProduct(int id) {
        return  objDBHandler.deleteProductCommissionValue(id);
    }

    public long addCommissionItem(ArrayList<SetGetCommission> getCommission) {
        return   objDBHandler.addCommissionItem(getCommission);
    }


    public boolean checkIfOrderIdExistInOrderCommissionTable(String paymentName, Integer orderId) {
        return   objDBHandler.checkIfOrderIdExistInOrderCommissionTable(paymentName,orderId);
    }

    public boolean checkIfProductCodeExistInProductCommissionTable(String productId) {
        return   objDBHandler.checkIfProductCodeExistInProductCommissionTable(productId);
    }

    public void updateCommissionById(SetGetCommission setGetCommission, String orderIdSeries, Integer orderIdNumber) {
        objDBHandler.updateCommissionById(setGetCommission,orderIdSeries,orderIdNumber);
    }

    public int getCount() {
        // The limit is pushed to DbHandler before the flag is checked, so it is set even when the
        // count is skipped.
        objDBHandler.setLimit(limit);
        int count = 0;
        // When the flag is true no local query runs and 0 is returned.
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            count = objDBHandler.getCount();
        }
        return count;
    }



    public ArrayList<ProductCommission> getCommissionValue(String productName, String productCode) {
        // Starts as an empty list, so callers get an empty result rather than null when the flag
        // is true.
        ArrayList<ProductCommission> commissionArraylist = new ArrayList<>();
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb)){
            commissionArraylist = objCollectionDBHandler.getCommissionValue(productName,productCode);
        }
        return commissionArraylist;
    }
}
