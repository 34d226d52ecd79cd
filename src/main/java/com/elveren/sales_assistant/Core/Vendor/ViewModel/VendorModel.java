package com.elveren.sales_assistant.Core.Vendor.ViewModel;

import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetAddress;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;

import java.util.ArrayList;

/**
 * Thin layer over GetVendorData.
 */
class VendorModel {

    private GetVendorData objVendorData;

    public VendorModel(MainActivity instance) {
    }


    public ArrayList<Vendor> getVendorsForExport() {
        ArrayList<Vendor> mCollectionCustomerForExport = new ArrayList<>();

        // Vendors are read through a second VendorModel, not through this instance's
        // objVendorData.
        VendorModel objVendorModel = new VendorModel(MainActivity.instance);
        ArrayList<Vendor> getAllCustomer = new ArrayList<>();
        getAllCustomer.addAll(objVendorModel.getVendors());

        for (int count = 0; count < getAllCustomer.size(); count++) {
            if ((getAddress(getAllCustomer.get(count).getCode())) != null) {
                mCollectionCustomerForExport.add(getAllCustomer.get(count));
            }
        }
        return mCollectionCustomerForExport;
    }


    /**
     * Delegates directly to objVendorData, so objVendorData must be set before this is called.
     */
    public ArrayList<SetGetAddress> getAddress(String desktopCode) {
        return objVendorData.getAddress(desktopCode);
    }

    public ArrayList<Vendor> getVendors() {
        return objVendorData.getVendors();
    }


}
