/*
 * Thin facade over an AttributeModel that is built once from the given Context and then shared by
 * every call. Each public method forwards its arguments to the model method of the same name and
 * returns that result unchanged. These cover the product-id lookup, the existence checks, the
 * deletes and the bulk insert.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.Attributes;

import android.content.Context;

import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.AttributeModel;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;

import java.util.ArrayList;

public class AttributeViewModel {
    private Context context;
    private String key;
    private Integer limit;
    private AttributeModel objAttributeModel;

    public AttributeViewModel(Context context) {
        // The context is kept here, but only the model built on the next line uses it.
        this.context = context;
        objAttributeModel = new AttributeModel(context);

    }

    /**
     * Copies this object's key into the model before the lookup so the model queries with it. No
     * shown method assigns key, so it stays at its initial value unless set elsewhere.
     */
    public ArrayList<Integer> getProductId(String code) {
        objAttributeModel.setKey(key);
        return objAttributeModel.getProductId(code);
    }

    public Boolean checkIfExistAttributeValue(String checkPath, String checkCode) {
        return objAttributeModel.checkIfExistAttributeValue(checkPath, checkCode);
    }

    public Boolean checkIfExist(String keyName, String checkCode) {
        return objAttributeModel.checkIfExist(keyName, checkCode);
    }

    public int deleteAttributeValue(String checkPath, String checkCode) {
        return objAttributeModel.deleteAttributeValue(checkPath, checkCode);
    }

    public ArrayList<String> getAttributesKeyName(String checkCode) {
        return objAttributeModel.getAttributesKeyName(checkCode);
    }

    public Boolean checkIfProductWebIdExistInAttributeTable(int webId) {
        return objAttributeModel.checkIfProductWebIdExistInAttributeTable(webId);
    }

    public long deleteAddAttributeByWebId(int webId) {
        return objAttributeModel.deleteAddAttributeByWebId(webId);
    }

    /**
     * Passes the whole list to the model in one call and returns whatever count or row id the
     * model reports.
     */
    public long addAdditionalAttributes(ArrayList<ProductAdditionalAttribute> productAdditionalAttributes) {
        return objAttributeModel.addAdditionalAttributes(productAdditionalAttributes);
    }
}
