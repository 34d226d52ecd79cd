/*
 * Fronts the vendor data layer. Each public method checks the R.bool.isDataBringFromWeb resource
 * and, only when it is false, forwards to DBHandler for single-vendor work or to
 * CollectionDBHandler for lists, bulk inserts and filters. When the flag is true no database is
 * touched, and each method returns its default: 0, false, an empty list, an empty string, or a
 * newly constructed Vendor or VendorAddress. The limit field is only passed on to DBHandler by
 * getSize and getVendorById, so setLimit must be called before those.
 */
package com.elveren.sales_assistant.Core.Vendor.DataModel;

import android.content.Context;

import com.elveren.sales_assistant.Core.Customer.Model.Entity.FilterKeyValue;
import com.elveren.sales_assistant.Core.Vendor.DataModel.DB.CollectionDBHandler;
import com.elveren.sales_assistant.Core.Vendor.DataModel.DB.DBHandler;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.VendorAddress;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class GetData {
    private int limit;
    private DBHandler objDBHandler;
    private CollectionDBHandler objCollectionDBHandler;

    private Context context;

    public GetData(Context context) {
        this.context = context;
        objDBHandler = new DBHandler(this.context);
        objCollectionDBHandler = new CollectionDBHandler(this.context);
    }

    /**
     * The Integer argument is unboxed into the int field, so passing null throws
     * NullPointerException.
     */
    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public Boolean checkifVendorCodeAvailable(String vendorCode) {
        Boolean isExist = false;
        // The flag is read from the Context's resources on every call, so it follows whatever
        // resource configuration that Context resolves.
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb)){
            isExist = objDBHandler.checkifVendorCodeAvailable(vendorCode);
        }
        return isExist;
    }

    public int getLastVendorRowId() {
        int result = 0;
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb)){
            result = objDBHandler.getLastVendorRowId();
        }
        return result;
    }

    public long add() {
        long result = 0;
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb)){
            result = objDBHandler.add();
        }
        return result;
    }

    public long update() {
        long result = 0;
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb)){
            result = objDBHandler.update();
        }
        return result;
    }

    public long delete(int itemId, Integer vendorCode) {
        long result = 0;
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb)){
            result = objDBHandler.delete(itemId,vendorCode);
        }
        return result;
    }

    public ArrayList<Vendor> getCollection() {
        ArrayList<Vendor> collection = new ArrayList<>();
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb)){
            collection = objCollectionDBHandler.getCollection();
        }
        return collection;
    }

    public int getIdByName(String getIdByName) {
        int id = 0;
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb)){
            id = objDBHandler.getIdByName(getIdByName);
        }
        return id;
    }

    public String getNameByCode(String getNameByCode) {
        String code = "";
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb)){
            code = objDBHandler.getNameByCode(getNameByCode);
        }
        return code;
    }

    public Boolean checkIfExist(String vendorName) {
        Boolean isExist = false;
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb)){
            isExist = objDBHandler.checkIfExist(vendorName);
        }
        return isExist;
    }

    /**
     * Bulk insert of a vendor list. The result is the last insert's row id as returned by
     * CollectionDBHandler.add, or 0 when the flag is set or the list is empty.
     */
    public long add(ArrayList<Vendor> vendorData) {
        long result = 0;
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb)){
            result = objCollectionDBHandler.add(vendorData);
        }
        return result;
    }

    public int getSize() {
        int result = 0;
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb)){
            objDBHandler.setLimit(limit);
            result = objDBHandler.getSize();
        }
        return result;
    }

    public ArrayList<String> getCities() {
        ArrayList<String> cities = new ArrayList<>();
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb)){
            cities = objCollectionDBHandler.getCities();
        }
        return cities;
    }

    public Vendor getVendorById(int vendorId) {
        Vendor vendor = new Vendor();
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb)){
            objDBHandler.setLimit(limit);
            vendor = objDBHandler.getVendorById(vendorId);
        }
        return  vendor;
    }

    public Boolean checkIfExistAddress(String vendorCode) {
        Boolean isExist = false;
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb)){
            isExist = objDBHandler.checkIfExistAddress(vendorCode);
        }
        return isExist;
    }

    public VendorAddress getAddress(String vendorCode) {
        VendorAddress vendorAddrss = new VendorAddress();
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb)){
            vendorAddrss = objDBHandler.getAddress(vendorCode);
        }
        return vendorAddrss;
    }

    /**
     * Gives the same result as getCities, since both call CollectionDBHandler.getCities.
     */
    public ArrayList<String> getAllVendorCity() {
        ArrayList<String> cityList = new ArrayList<>();
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb)){
            cityList = objCollectionDBHandler.getCities();
        }
        return cityList;
    }

    public ArrayList<String> getAllZipCode() {
        ArrayList<String> zipCodeList = new ArrayList<>();
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb)){
            zipCodeList = objCollectionDBHandler.getAllZipCode();
        }
        return zipCodeList;
    }
    public ArrayList<String> getAllCountry() {
        ArrayList<String> countryList = new ArrayList<>();
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb)){
            countryList = objCollectionDBHandler.getAllCountry();
        }
        return countryList;
    }
    public ArrayList<String> getAllState() {
        ArrayList<String> stateList = new ArrayList<>();
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb)){
            stateList = objCollectionDBHandler.getAllState();
        }
        return stateList;
    }

    /**
     * Returns vendors that match the filters; an empty filter list runs the joined query with no
     * WHERE clause.
     */
    public ArrayList<Vendor> getFilterData(ArrayList<FilterKeyValue> selectedFilter) {
        ArrayList<Vendor> vendorList = new ArrayList<>();
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb)){
            vendorList = objCollectionDBHandler.getFilterData(selectedFilter);
        }
        return vendorList;
    }
}
