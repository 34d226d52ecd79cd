/*
 * Selects vendors for export. getVendorsForExport reads all vendors through a new VendorModel and
 * keeps, in their original order, those whose address lookup by code returns a non-null list. Both
 * lookups delegate to a GetVendorData field.
 */
package com.elveren.sales_assistant.Core.Vendor.ViewModel;

import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetAddress;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;

import java.util.ArrayList;

class VendorModel {

    private GetVendorData objVendorData;

    /**
     * The activity argument is ignored.
     */
    public VendorModel(MainActivity instance) {
    }


    public ArrayList<Vendor> getVendorsForExport() {
        ArrayList<Vendor> mCollectionVendorForExport = new ArrayList<>();

        // Vendors come from a separate VendorModel instance, while addresses below come from this
        // one.
        VendorModel objVendorModel = new VendorModel(MainActivity.instance);
        ArrayList<Vendor> allVendors = new ArrayList<>();
        allVendors.addAll(objVendorModel.getVendors());

        for (int count = 0; count < allVendors.size(); count++) {
            // Only a null result drops a vendor; an empty address list still keeps it.
            if ((getAddress(allVendors.get(count).getCode())) != null) {
                mCollectionVendorForExport.add(allVendors.get(count));
            }
        }
        return mCollectionVendorForExport;
    }


    public ArrayList<SetGetAddress> getAddress(String code) {
        return objVendorData.getAddress(code);
    }

    public ArrayList<Vendor> getVendors() {
        return objVendorData.getVendors();
    }


}
