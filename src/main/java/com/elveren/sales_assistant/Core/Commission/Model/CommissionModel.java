/*
 * Exposes the commission operations by forwarding each call to a GetData instance built from the
 * same context in the constructor. The only state of its own is limit. setLimit stores it, and
 * getCount pushes it into GetData right before counting, so setLimit must precede getCount for it
 * to apply.
 */
package com.elveren.sales_assistant.Core.Commission.Model;

import android.content.Context;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ProductCommission;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.SetGetCommission;
import com.elveren.sales_assistant.Core.Commission.DataModel.GetData;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;

import java.util.ArrayList;

public class CommissionModel {
    private Context context;
    /**
     * Created once per model, so every forwarded call and the pushed limit share this one
     * instance.
     */
    private GetData objGetData;
    /**
     * Stays 0 until setLimit is called, and is re-sent to GetData on each getCount.
     */
    private int limit;

    public CommissionModel(Context context) {
        this.context = context;
        objGetData = new GetData(context);
    }

    /**
     * Hands both lists to GetData and returns whatever list it produces, so the caller's
     * failed-entries list is passed through, not copied here.
     */
    public ArrayList<SetGetFailedEntries> addCommissionProductData(ArrayList<ProductCommission> commissionArrayList, ArrayList<SetGetFailedEntries> arrayListFailedEntries) {
        return objGetData.addCommissionProductData(commissionArrayList, arrayListFailedEntries);
    }

    public ArrayList<SetGetCommission> getCollection(String dateValue) {
        return objGetData.getCollection(dateValue);
    }

    public ArrayList<SetGetCommission> getCommValueFromTable(String commOrderIdSeries, int commOrderIdNo) {
        return objGetData.getCommValueFromTable(commOrderIdSeries, commOrderIdNo);
    }

    public ArrayList<OrderItem> getCommissionDetailsByOrderId(Integer commOrderId) {
        return objGetData.getCommissionDetailsByOrderId(commOrderId);
    }

    public ArrayList<ProductCommission> getCommissionValueFromTable(String customerGroup, String productCode) {
        return objGetData.getCommissionValueFromTable(customerGroup, productCode);
    }

    public Boolean checkIfProductExistInProductCommissionTable(String productCode, String productName) {
        return objGetData.checkIfProductExistInProductCommissionTable(productCode, productName);
    }

    public int getallCommissionCount() {
        return objGetData.getallCommissionCount();
    }

    public int getIdOfProductInProductComissionTable(String customerGroup, String productCode) {
        return objGetData.getIdOfProductInProductComissionTable(customerGroup, productCode);
    }

    public int deleteCommItembyId(String commOrderIdSeries, Integer commOrderIdNo) {
        return objGetData.deleteCommItembyId(commOrderIdSeries, commOrderIdNo);
    }

    public int deleteCommissionbyId(Integer commOrderIdNo) {
        return objGetData.deleteCommissionbyId(commOrderIdNo);
    }

    /**
     * Returns a long, unlike the int returned by the other delete methods here.
     */
    public long deleteCommissionProduct(int id) {
        return objGetData.deleteCommissionProduct(id);
    }

    public long addCommissionItem(ArrayList<SetGetCommission> setGetCommissionArrayList) {
        return objGetData.addCommissionItem(setGetCommissionArrayList);
    }

    /**
     * The Integer named selectedOrderPrefix is passed as the second argument, next to the series.
     */
    public boolean checkIfOrderIdExistInOrderCommissionTable(String selectedOrderSeries, Integer selectedOrderPrefix) {
        return objGetData.checkIfOrderIdExistInOrderCommissionTable(selectedOrderSeries, selectedOrderPrefix);
    }

    public boolean checkIfProductCodeExistInProductCommissionTable(String productCode) {
        return objGetData.checkIfProductCodeExistInProductCommissionTable(productCode);
    }

    /**
     * Has no return value, so any result from GetData is discarded.
     */
    public void updateCommissionById(SetGetCommission objSetGetCommission, String order_id_series, Integer order_id_no) {
        objGetData.updateCommissionById(objSetGetCommission, order_id_series, order_id_no);
    }

    /**
     * Stores the value only; GetData does not see it until getCount runs.
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Re-sends the stored limit on each call, so the count always reflects the latest setLimit on
     * this model, or 0 if it was never called.
     */
    public int getCount() {
        objGetData.setLimit(limit);
        return objGetData.getCount();
    }

    public ArrayList<ProductCommission> getCommissionValue(String customerGroup, String productCode) {
        return objGetData.getCommissionValue(customerGroup, productCode);
    }

}
