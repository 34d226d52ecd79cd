/*
 * Forwards currency, tax, shipping and firm-detail requests to one GetData instance built from the
 * given Context. Each public method passes its argument straight through and returns GetData's
 * result unchanged, with no checks or caching. Behaviour on empty lists, duplicates or missing
 * rows is therefore whatever GetData does.
 */
package com.elveren.sales_assistant.Core.Extra.Model;

import android.content.Context;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ShippingHandling;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Tax;
import com.elveren.sales_assistant.Core.Extra.DataModel.GetData;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.FirmDetail;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetCurrency;

import java.util.ArrayList;

public class Model {
    private GetData objGetData;
    private Context context;

    public Model(Context context) {
        this.context = context;
        // Must run in the constructor: every public method dereferences objGetData, which stays
        // null until initObjects assigns it.
        initObjects();
    }

    private void initObjects() {
        objGetData = new GetData(context);
    }

    public SetGetCurrency getActiveCurrency() {
        return objGetData.getActiveCurrency();
    }

    public ArrayList<Tax> getTaxes() {
        return objGetData.getTaxes();
    }

    /**
     * The whole list goes to GetData in one call, and the returned long is passed back without
     * interpretation.
     */
    public long addTax(ArrayList<Tax> taxAmounts) {
        return objGetData.addTax(taxAmounts);
    }

    public long addShipping(ArrayList<ShippingHandling> shippingAmounts) {
        return objGetData.addShipping(shippingAmounts);
    }

    public Boolean isTaxExist(String taxamount) {
        return objGetData.isTaxExist(taxamount);
    }

    public Boolean isShippingExist(String value) {
        return objGetData.isShippingExist(value);
    }

    public ArrayList<ShippingHandling> getShippingAmounts() {
        return objGetData.getShippingAmounts();
    }

    public long addFirmDetail(FirmDetail firmDetailList) {
        return objGetData.addFirmDetail(firmDetailList);
    }

    /**
     * The int from GetData is returned as is; its meaning is defined there.
     */
    public int updateFirmDetail(FirmDetail firmDetailList) {
        return objGetData.updateFirmDetail(firmDetailList);
    }

    public FirmDetail getFirmDetail() {
        return objGetData.getFirmDetail();
    }

    public String getTaxDesFromTaxTable(String taxVal) {
        return objGetData.getTaxDesFromTaxTable(taxVal);
    }
}
