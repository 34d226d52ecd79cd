/*
 * Builds vendor and vendor-address entities from a database Cursor by fixed column positions.
 * mapVendor reads every row from the cursor's current one to the end. mapAddress reads only the
 * current row.
 */
package com.elveren.sales_assistant.Core.Vendor.Model.Mapper;

import android.database.Cursor;

import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.VendorAddress;

import java.util.ArrayList;

public class Mapper {

    /**
     * The do-while reads the current row before calling moveToNext, so the cursor must already sit
     * on a valid first row. Columns 0 to 8 must be id, name, city, contact, code, company name,
     * alternate contact, email and comment, in that order. The entity setters then clean each
     * value.
     */
    public ArrayList<Vendor> mapVendor(Cursor result) {
        ArrayList<Vendor> dataModel = new ArrayList<Vendor>();
        do {
            Vendor objVendor = new Vendor();
            objVendor.setId(result.getInt(0));
            objVendor.setName(result.getString(1));
            objVendor.setCity(result.getString(2));
            objVendor.setContactNo(result.getString(3));
            objVendor.setCode(result.getString(4));
            objVendor.setVendorCompanyName(result.getString(5));
            objVendor.setalternateContact(result.getString(6));
            objVendor.setVendorEmail(result.getString(7));
            objVendor.setComment(result.getString(8));
            dataModel.add(objVendor);
        } while (result.moveToNext());
        return dataModel;
    }

    /**
     * Reads only the row the cursor is on, with no moveToNext. Columns 0 to 5 must be id, code,
     * address, state, zipcode and country.
     */
    public VendorAddress mapAddress(Cursor result) {
        VendorAddress objVendorAddress = new VendorAddress();
        objVendorAddress.setId(result.getInt(0));
        objVendorAddress.setCode(result.getString(1));
        objVendorAddress.setAddress(result.getString(2));
        objVendorAddress.setState(result.getString(3));
        objVendorAddress.setZipcode(result.getString(4));
        objVendorAddress.setCountry(result.getString(5));
        return objVendorAddress;
    }

}
