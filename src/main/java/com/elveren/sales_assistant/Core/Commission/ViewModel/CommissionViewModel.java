/*
 * Forwards every call to one CommissionModel built from the constructor's context, and returns the
 * model's result unchanged. No method adds its own logic except getCount. getCount first pushes
 * the value stored by setLimit into the model, so setLimit has to be called before getCount for a
 * limit other than the default 0 to reach the model.
 */
package com.elveren.sales_assistant.Core.Commission.ViewModel;

import android.content.Context;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ProductCommission;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.SetGetCommission;
import com.elveren.sales_assistant.Core.Commission.Model.CommissionModel;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;

import java.util.ArrayList;

public class CommissionViewModel {
    private Context context;
    private CommissionModel objCommissionModel;
    /**
     * Row limit for the model, held here until getCount copies it across; it stays 0 until
     * setLimit is called.
     */
    private int limit;

    public CommissionViewModel(Context context) {
        this.context = context;
        // The model is created once per view model, so every method below works through this same
        // CommissionModel instance.
        objCommissionModel = new CommissionModel(context);
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * The failedEntries list goes to the model, and the list the model returns comes back to the
     * caller without any change at this layer.
     */
    public ArrayList<SetGetFailedEntries> addCommissionProductData(ArrayList<ProductCommission> product_details_array, ArrayList<SetGetFailedEntries> failedEntries) {
        return objCommissionModel.addCommissionProductData(product_details_array, failedEntries);
    }

    public ArrayList<SetGetCommission> getCollection(String commOrderIdSeries) {
        return objCommissionModel.getCollection(commOrderIdSeries);
    }

    /**
     * Unlike getCollection, this narrows the lookup by both the series and the order number.
     */
    public ArrayList<SetGetCommission> getCommValueFromTable(String commOrderIdSeries, int commOrderIdNo) {
        return objCommissionModel.getCommValueFromTable(commOrderIdSeries, commOrderIdNo);
    }

    public ArrayList<OrderItem> getCommissionDetailsByOrderId(Integer commOrderIdNo) {
        return objCommissionModel.getCommissionDetailsByOrderId(commOrderIdNo);
    }

    /**
     * Returns product commission details by searching using name and sku
     */
    public ArrayList<ProductCommission> getCommissionValueFromTable(String name, String sku) {
        return objCommissionModel.getCommissionValueFromTable(name,sku);
    }

    public Boolean checkIfProductExistInProductCommissionTable(String from_product_name, String productName) {
        return objCommissionModel.checkIfProductExistInProductCommissionTable(from_product_name, productName);
    }

    public int getallCommissionCount() {
        return objCommissionModel.getallCommissionCount();
    }

    public int getIdOfProductInProductComissionTable(String share_by, String name) {
        return objCommissionModel.getIdOfProductInProductComissionTable(share_by, name);
    }

    public int deleteCommItembyId(String commOrderIdSeries, Integer commOrderIdNo) {
       return objCommissionModel.deleteCommItembyId(commOrderIdSeries, commOrderIdNo);
    }

    public long deleteCommissionProduct(int table_id) {
       return objCommissionModel.deleteCommissionProduct(table_id);
    }

    public long addCommissionItem(ArrayList<SetGetCommission> dataList) {
       return objCommissionModel.addCommissionItem(dataList);
    }

    public boolean checkIfOrderIdExistInOrderCommissionTable(String commOrderIdSeries, Integer commOrderIdNo) {
        return objCommissionModel.checkIfOrderIdExistInOrderCommissionTable(commOrderIdSeries, commOrderIdNo);
    }

    public boolean checkIfProductCodeExistInProductCommissionTable(String from_product_code) {
        return  objCommissionModel.checkIfProductCodeExistInProductCommissionTable(from_product_code);
    }

    /**
     * Returns nothing, so a caller here cannot tell whether any row matched the given series and
     * number.
     */
    public void updateCommissionById(SetGetCommission setGetCommission, String commOrderIdSeries, Integer commOrderIdNo) {
        objCommissionModel.updateCommissionById(setGetCommission,commOrderIdSeries,commOrderIdNo);
    }

    public int deleteCommissionbyId(Integer id) {
        return objCommissionModel.deleteCommissionbyId(id);
    }

    public int getCount() {
        // The limit is copied into the model on each call, so a setLimit made after this only
        // reaches the model at the next getCount.
        objCommissionModel.setLimit(limit);
        return objCommissionModel.getCount();
    }

    public ArrayList<ProductCommission> getCommissionValue(String name, String sku) {
        return objCommissionModel.getCommissionValue(name,sku);
    }
}
