/*
 * Turns the current row of an Android Cursor into a currency, tax or shipping entity by reading
 * columns by position, not by name. Each method therefore relies on the column order of the query
 * that produced the cursor. The cursor must already be positioned on a valid row.
 */
package com.elveren.sales_assistant.Core.Extra.Model.Mapper;

import android.database.Cursor;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ShippingHandling;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Tax;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetCurrency;

public class Mapper {
    public SetGetCurrency map(Cursor c) {
        SetGetCurrency objCurrency = new SetGetCurrency();
        // Column 0 is read as text and then parsed; null or non-numeric text throws
        // NumberFormatException.
        objCurrency.setID(Integer.parseInt(c.getString(0)));
        objCurrency.setName(c.getString(1));
        // Symbol comes from column 3 and status from column 2, so the expected row layout is id,
        // name, status, symbol.
        objCurrency.setCurrencySymbol(c.getString(3));
        objCurrency.setStatus(c.getInt(2));
        return objCurrency;
    }

    public Tax mapTax(Cursor c) {
        Tax objTax = new Tax();
        objTax.setId(c.getInt(0));
        objTax.setValue(c.getString(1));
        objTax.setDescription(c.getString(2));
        return objTax;
    }

    public ShippingHandling mapShipping(Cursor c) {
        ShippingHandling objShipping = new ShippingHandling();
        objShipping.setId(c.getInt(0));
        objShipping.setshippingLabel(c.getString(1));
        objShipping.setShippingValue(c.getString(2));
        return objShipping;
    }

}
