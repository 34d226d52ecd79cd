/*
 * Gives callers one entry point for tax, shipping, currency and firm detail data, splitting reads
 * and writes between DBHandler and CollectionDBHandler. Every method first reads the
 * isDataBringFromWeb boolean resource and touches the local database only when it is false. When
 * it is true, the method returns its default without doing anything: an empty list, 0, false, a
 * new blank object or an empty string. The flag is read on every call, not cached, and both
 * handlers are created once in the constructor and shared by all calls.
 */
package com.elveren.sales_assistant.Core.Extra.DataModel;

import android.content.Context;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ShippingHandling;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Tax;
import com.elveren.sales_assistant.Core.Extra.DataModel.FromDB.CollectionDBHandler;
import com.elveren.sales_assistant.Core.Extra.DataModel.FromDB.DBHandler;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.FirmDetail;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetCurrency;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class GetData {
    private Context context;
    private DBHandler objDBHandler;
    private CollectionDBHandler objCollectionDBHandler;

    /**
     * The context must be non-null; it is kept for the resource lookups and passed to both
     * handlers.
     */
    public GetData(Context context) {
        this.context = context;
        initObjects();
    }

    private void initObjects() {
        objDBHandler = new DBHandler(context);
        objCollectionDBHandler = new CollectionDBHandler(context);
    }

    /**
     * With local data, returns whatever DBHandler finds, which is a blank SetGetCurrency when no
     * currency is active.
     */
    public SetGetCurrency getActiveCurrency() {
        SetGetCurrency activeCurrency = new SetGetCurrency();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            activeCurrency = objDBHandler.getActiveCurrency();
        }
        return activeCurrency;
    }

    public ArrayList<Tax> getTaxes() {
        ArrayList<Tax> taxList = new ArrayList<Tax>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            taxList = objCollectionDBHandler.getTaxes();
        }
        return taxList;
    }

    /**
     * Returns the last inserted row id from DBHandler.addTax, or 0 when the data comes from the
     * web.
     */
    public long addTax(ArrayList<Tax> taxList) {
        long id = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            id = objDBHandler.addTax(taxList);
        }
        return id;
    }

    public long addFirmDetail(FirmDetail firmDetailList) {
        long id = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            id = objDBHandler.addFirmDetail(firmDetailList);
        }
        return id;
    }


    /**
     * Returns the number of firm rows updated: 0 when nothing matched, on failure, or when the
     * data comes from the web.
     */
    public int updateFirmDetail(FirmDetail firmDetailList) {
        int id = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            id = objDBHandler.updateFirmDetail(firmDetailList);
        }
        return id;
    }

    /**
     * With local data this is never null; an empty table gives a blank FirmDetail.
     */
    public FirmDetail getFirmDetail() {
        FirmDetail firmDetail = new FirmDetail();

        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            firmDetail = objCollectionDBHandler.getFirmDetail();
        }
        return firmDetail;
    }

    public long addShipping(ArrayList<ShippingHandling> shippingHandlingList) {
        long id = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            id = objDBHandler.addShipping(shippingHandlingList);
        }
        return id;
    }

    /**
     * The result can be null when the local existence check throws while reading its cursor.
     */
    public Boolean isTaxExist(String taxDesc) {
        Boolean isTaxExist = false;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            isTaxExist = objDBHandler.isTaxExist(taxDesc);
        }
        return isTaxExist;
    }

    public Boolean isShippingExist(String shippingTitle) {
        Boolean isShippingExist = false;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            isShippingExist = objDBHandler.isShippingExist(shippingTitle);
        }
        return isShippingExist;
    }

    public ArrayList<ShippingHandling> getShippingAmounts() {
        ArrayList<ShippingHandling> shippingHandlingList = new ArrayList<ShippingHandling>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            shippingHandlingList = objCollectionDBHandler.getShippingHandling();
        }
        return shippingHandlingList;
    }

    /**
     * Returns the tax name for the given label: null when no local row has that label, and an
     * empty string when the data comes from the web.
     */
    public String getTaxDesFromTaxTable(String taxDescription) {
        String taxAmount = "";
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            taxAmount = objCollectionDBHandler.getTaxDesFromTaxTable(taxDescription);
        }
        return taxAmount;
    }

}
