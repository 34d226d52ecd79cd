/*
 * Gives the vendor screens one entry point to vendor data by passing each call to a single GetData
 * created from the given Context. Every method passes its arguments through unchanged and returns
 * GetData's result as is. The only value this class keeps itself is limit. limit reaches GetData
 * only inside getSize, so setLimit has to run before getSize for the count to use the new limit.
 */
package com.elveren.sales_assistant.Core.Vendor.Model;

import android.content.Context;

import com.elveren.sales_assistant.Core.Customer.Model.Entity.FilterKeyValue;
import com.elveren.sales_assistant.Core.Vendor.DataModel.GetData;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.VendorAddress;

import java.util.ArrayList;

public class Model {
    /**
     * Kept here and pushed to GetData only when getSize runs. It is 0 if setLimit was never
     * called.
     */
    private int limit;
    private GetData objGetData;
    private Context context;
    public Model(Context context) {
        this.context=context;
        objGetData = new GetData(context);
    }
    /**
     * Unboxes the Integer, so passing null throws NullPointerException.
     */
    public void setLimit(Integer limit) {
        this.limit = limit;
    }
    public int getLastVendorRowId() {
        return  objGetData.getLastVendorRowId();
    }

    public Boolean checkifVendorCodeAvailable(String vendorCode){
       return objGetData.checkifVendorCodeAvailable(vendorCode);
    }

    public long add() {
        return objGetData.add();
    }

    public long update() {
        return objGetData.update();
    }

    /**
     * mergeVendorId is boxed and may be null. Both ids go to GetData untouched.
     */
    public long delete(int categoryId, Integer mergeVendorId) {
        return objGetData.delete(categoryId,mergeVendorId);
    }
    public Vendor getVendorById(int vendorId){
        return objGetData.getVendorById(vendorId);
    }
    public ArrayList<Vendor> getCollection(){
        return objGetData.getCollection();
    }

    public int getIdByName(String vendorName) {
        return objGetData.getIdByName(vendorName);
    }
    public String getNameByCode(String vendorCode){
        return objGetData.getNameByCode(vendorCode);
    }
    public Boolean checkIfExist(String vendorName){
        return objGetData.checkIfExist(vendorName);
    }

    /**
     * Sends the whole list in one call and returns GetData's long result. It differs from the
     * no-argument add above only by this parameter.
     */
    public long add(ArrayList<Vendor> vendorCollectionModel){
        return objGetData.add(vendorCollectionModel);
    }
    /**
     * Copies the stored limit into GetData immediately before asking for the size, so each call
     * uses whatever setLimit last stored.
     */
    public int getSize(){
        objGetData.setLimit(limit);
        return objGetData.getSize();
    }

    public ArrayList<String> getCities() {
        return objGetData.getCities();
    }

    public Boolean checkIfExistAddress(String code){
        return objGetData.checkIfExistAddress(code);
    }

    public VendorAddress getAddress(String code) {
       return objGetData.getAddress(code);
    }

    public ArrayList<String> getAllVendorCity() {
        return objGetData.getAllVendorCity();
    }

    public ArrayList<String> getAllZipCode() {
        return objGetData.getAllZipCode();
    }

    public ArrayList<String> getAllCountry() {
        return objGetData.getAllCountry();
    }

    public ArrayList<String> getAllState() {
        return objGetData.getAllState();
    }
    public ArrayList<Vendor> getFilterData(ArrayList<FilterKeyValue> selectedFilter) {
        return  objGetData.getFilterData(selectedFilter);
    }

}
