package com.elveren.sales_assistant.Core.Extra.ViewModel;

import android.content.Context;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ShippingHandling;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Tax;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.FirmDetail;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetCurrency;
import com.elveren.sales_assistant.Core.Extra.Model.Model;

import java.util.ArrayList;

/**
 * Pass-through from the views to Model for currency, tax, firm detail and shipping data. Every
 * method returns Model's result unchanged.
 */
public class ExtraViewModel {
    private Model objModel;
    private Context context;

    public ExtraViewModel(Context context) {
        this.context = context;
        initObjects();
    }

    /**
     * Model is built with the same context that was passed to the constructor.
     */
    private void initObjects() {
        objModel = new Model(context);
    }

    public SetGetCurrency getActiveCurrency() {
        return objModel.getActiveCurrency();
    }


    /**
     * get all taxes from DB
     *
     * @return
     */
    public ArrayList<Tax> getTaxes() {
        return objModel.getTaxes();
    }

    /**
     * added taxes to DB
     *
     * @param entityList
     * @return
     */
    public long addTax(ArrayList<Tax> entityList) {
        // The returned long comes straight from Model. This class does not interpret it.
        return objModel.addTax(entityList);
    }

    /**
     * added firm details to db
     *
     * @param firmDetailList
     * @return
     */
    public long addFirmDetail(FirmDetail firmDetailList) {
        return objModel.addFirmDetail(firmDetailList);
    }

    /**
     * update firm details to DB
     *
     * @param obj
     * @return
     */
    public int updateFirmDetail(FirmDetail obj) {
        // The returned int comes straight from Model. Checking it is left to the caller.
        return objModel.updateFirmDetail(obj);
    }

    /**
     * get firm detail
     *
     * @return
     */
    public FirmDetail getFirmDetail() {
        return objModel.getFirmDetail();
    }

    /**
     * insert shipping to db
     *
     * @param shipping
     * @return
     */
    public long addShipping(ArrayList<ShippingHandling> shipping) {
        return objModel.addShipping(shipping);
    }

    /**
     * check if tax exist
     *
     * @return
     */
    public Boolean isTaxExist(String selectedTaxName) {
        return objModel.isTaxExist(selectedTaxName);
    }

    /**
     * check if shipping exist
     *
     * @param selectedShipping
     * @return
     */
    public Boolean isShippingExist(String selectedShipping) {
        return objModel.isShippingExist(selectedShipping);
    }

    /**
     * get all shipping from DB
     *
     * @return
     */
    public ArrayList<ShippingHandling> getShippingAmounts() {
        return objModel.getShippingAmounts();
    }

    /**
     * get the tax description from the tax table
     *
     * @return
     */
    public String getTaxDesFromTaxTable(String taxDesc) {
        return objModel.getTaxDesFromTaxTable(taxDesc);
    }


}
