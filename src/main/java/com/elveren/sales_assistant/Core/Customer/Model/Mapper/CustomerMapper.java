/*
 * Turns the current row of an Android database Cursor into customer objects by reading columns at
 * fixed indexes, so each method depends on the column order of the query that produced the cursor.
 * The single-row methods read only the row the cursor is on and do not move it, while mapAddress
 * walks the cursor forward to its end. mapCustomerWithAddress takes one row holding customer
 * columns 0–15 and address columns 16–23 (read through getSetGetAddress) and folds it into a
 * growing list, so looping it over a result gathers each customer's addresses under one entry.
 */
package com.elveren.sales_assistant.Core.Customer.Model.Mapper;

import android.content.Context;
import android.database.Cursor;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.GroupName;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetAddress;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetCustomerAdditionalAttribute;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetMasterAttribute;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;

import java.util.ArrayList;

public class CustomerMapper {
    Context context;

    public CustomerMapper(Context context) {
        this.context = context;
    }

    /**
     * Columns 0 and 13 are read as ints and the rest as strings, so the query must return at least
     * 16 columns in this order, with id first and state last.
     */
    public SetGetPartyName mapCustomer(Cursor cursor) {
        SetGetPartyName model = new SetGetPartyName();
        model.setId(cursor.getInt(0));
        model.setPartyName(cursor.getString(1));
        model.setCity(cursor.getString(2));
        model.setContactNo(cursor.getString(3));
        model.setCustomerCode(cursor.getString(4));
        model.setContactName(cursor.getString(5));
        model.setEmailId(cursor.getString(6));
        model.setAltContactNo(cursor.getString(7));
        model.setJobTitle(cursor.getString(8));
        model.setZipCode(cursor.getString(9));
        model.setDescription(cursor.getString(10));
        model.setLocalityName(cursor.getString(11));
        model.setCustomerGroupName(cursor.getString(12));
        model.setGroupNameId(cursor.getInt(13));
        model.setCustAddress(cursor.getString(14));
        model.setCustState(cursor.getString(15));
        return model;
    }

    /**
     * Uses the same column layout as mapCustomer but fills only name (1), code (4) and locality
     * (11); every other field keeps the SetGetPartyName default.
     */
    public SetGetPartyName mapBeatCustomers(Cursor cursor) {
        SetGetPartyName model = new SetGetPartyName();
        model.setPartyName(cursor.getString(1));
        model.setCustomerCode(cursor.getString(4));
        model.setLocalityName(cursor.getString(11));
        return model;
    }

    /**
     * Expects a two-column row with the group id at 0 and the group name at 1.
     */
    public GroupName mapGroupName(Cursor cursor) {
        GroupName model = new GroupName();
        model.setGroupNameId(cursor.getInt(0));
        model.setGroupName(cursor.getString(1));
        return model;
    }

    /**
     * The do-while reads before its first move, so the cursor must already sit on a valid row, for
     * example after moveToFirst returned true. The loop collects that row and every row after it,
     * and leaves the cursor past the last row. Columns are id, code, address, city, state, zip,
     * country, type and default flag, in that order.
     */
    public ArrayList<SetGetAddress> mapAddress(Cursor cursor) {
        ArrayList<SetGetAddress> addresses = new ArrayList<>();
        SetGetAddress model;
        do {
            model = new SetGetAddress();
            model.setId(cursor.getInt(0));
            model.setCode(cursor.getString(1));
            model.setAddress(cursor.getString(2));
            model.setCity(cursor.getString(3));
            model.setState(cursor.getString(4));
            model.setZipCode(cursor.getString(5));
            model.setCountry(cursor.getString(6));
            model.setType(cursor.getString(7));
            model.setIsDefault(cursor.getInt(8));
            addresses.add(model);
        } while (cursor.moveToNext());
        return addresses;
    }

    /**
     * Reads columns 0–4 into id, key, sortOrder, keyGroup and defineBy.
     */
    public SetGetMasterAttribute mapMasterAttributes(Cursor cursor) {
        SetGetMasterAttribute setGetMasterAttribute2 = new SetGetMasterAttribute();
        SetGetMasterAttribute setGetMasterAttribute = new SetGetMasterAttribute();
        setGetMasterAttribute.setId(cursor.getInt(0));
        setGetMasterAttribute.setKey(cursor.getString(1));
        setGetMasterAttribute.setSortOrder(cursor.getInt(2));
        setGetMasterAttribute.setKeyGroup(cursor.getString(3));
        setGetMasterAttribute.setDefineBy(cursor.getString(4));
        return setGetMasterAttribute;
    }

    /**
     * Reads columns 0–4 into the id, customer code, customer name, key and value of one stored
     * attribute.
     */
    public SetGetCustomerAdditionalAttribute mapAdditionalAttributes(Cursor cursor) {
        SetGetCustomerAdditionalAttribute setGetCustomerAdditionalAttribute = new SetGetCustomerAdditionalAttribute();
        setGetCustomerAdditionalAttribute.setId(cursor.getInt(0));
        setGetCustomerAdditionalAttribute.setCustomerCode(cursor.getString(1));
        setGetCustomerAdditionalAttribute.setCustomerName(cursor.getString(2));
        setGetCustomerAdditionalAttribute.setKey(cursor.getString(3));
        setGetCustomerAdditionalAttribute.setValue(cursor.getString(4));
        return setGetCustomerAdditionalAttribute;
    }

    /**
     * The caller's list is changed in place and also returned. Only its last entry is compared, so
     * rows for one customer must be adjacent (for example ordered by customer code) to be merged.
     */
    public ArrayList<SetGetPartyName> mapCustomerWithAddress(Cursor cursor, ArrayList<SetGetPartyName> objALCust) {
        SetGetPartyName model = new SetGetPartyName();
        model.setId(cursor.getInt(0));
        model.setPartyName(cursor.getString(1));
        model.setCity(cursor.getString(2));
        model.setContactNo(cursor.getString(3));
        model.setCustomerCode(cursor.getString(4));
        model.setContactName(cursor.getString(5));
        model.setEmailId(cursor.getString(6));
        model.setAltContactNo(cursor.getString(7));
        model.setJobTitle(cursor.getString(8));
        model.setZipCode(cursor.getString(9));
        model.setDescription(cursor.getString(10));
        model.setLocalityName(cursor.getString(11));
        model.setCustomerGroupName(cursor.getString(12));
        model.setGroupNameId(cursor.getInt(13));
        model.setCustAddress(cursor.getString(14));
        model.setCustState(cursor.getString(15));

        // On the first row the list starts with this customer and a one-address list. Example:
        // rows with codes C1, c1, C2 give two customers, C1 holding two addresses (the match
        // ignores case) and C2 holding one.
        if (objALCust.size() == 0) {
            ArrayList<SetGetAddress> addresList = new ArrayList<>();
            SetGetAddress setGetAddress = getSetGetAddress(cursor);
            addresList.add(setGetAddress);
            model.setAddresses(addresList);
            objALCust.add(model);
        } else if (objALCust.get(objALCust.size() - 1).getCustomerCode().equalsIgnoreCase(model.getCustomerCode())) {
            // Same customer as the previous row: append this row's address to it
            SetGetPartyName setGetPartyName = objALCust.get(objALCust.size() - 1);
            // The customer model built above is dropped in this branch; only the address part of
            // this row is kept.
            SetGetAddress setGetAddress = getSetGetAddress(cursor);
            ArrayList<SetGetAddress> addresses = setGetPartyName.getAddresses();
            addresses.add(setGetAddress);
            setGetPartyName.setAddresses(addresses);
        } else {
            // A code different from the previous row's starts a new customer entry.
            ArrayList<SetGetAddress> addresList = new ArrayList<>();
            SetGetAddress setGetAddress = getSetGetAddress(cursor);
            addresList.add(setGetAddress);
            model.setAddresses(addresList);
            objALCust.add(model);
        }
        return objALCust;
    }

    /**
     * Reads the address part of a joined row from columns 16–23, in an order that differs from
     * mapAddress: address, state, city, country, zip, type, default flag as an int, then code.
     */
    private SetGetAddress getSetGetAddress(Cursor cursor) {
        SetGetAddress setGetAddress = new SetGetAddress();
        setGetAddress.setAddress(cursor.getString(16));
        setGetAddress.setState(cursor.getString(17));
        setGetAddress.setCity(cursor.getString(18));
        setGetAddress.setCountry(cursor.getString(19));
        setGetAddress.setZipCode(cursor.getString(20));
        setGetAddress.setType(cursor.getString(21));
        setGetAddress.setIsDefault(cursor.getInt(22));
        setGetAddress.setCode(cursor.getString(23));
        return setGetAddress;
    }
}
