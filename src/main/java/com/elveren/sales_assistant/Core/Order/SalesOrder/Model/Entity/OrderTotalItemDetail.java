/*
 * Holds one total line linked to an order by number and series and to a product by code and name,
 * with key, value, amount, type and tax class held as text. id and orderIdNo are primitive ints,
 * so they read as 0 until set and can never be null. The text getters and setters map null to the
 * empty string, except for orderTotalItemId and taxClassId, which are stored and returned as
 * given.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity;

public class OrderTotalItemDetail {
    /**
     * An id of 0 means either unset or an actual 0; the type cannot tell them apart.
     */
    private  int             id;
    private  int             orderIdNo;
    private  String          orderIdSeries;
    /**
     * Held as a String although it names an id, with no null default.
     */
    private  String          orderTotalItemId;
    private  String          key;
    private  String          keyValue;
    private  String          keyAmount;
    private  String          type;
    private  String          productCode;
    private  String          productName;
    private  String          taxClassId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrderIdNo() {
        return orderIdNo;
    }

    public void setOrderIdNo(int orderIdNo) {
        this.orderIdNo = orderIdNo;
    }

    public String getOrderIdSeries() {
        if(orderIdSeries == null){
            return "";
        }
        return orderIdSeries;
    }

    public void setOrderIdSeries(String orderIdSeries) {
        if(orderIdSeries == null){
            this.orderIdSeries = "";
        } else {
            this.orderIdSeries = orderIdSeries;
        }
    }

    public String getOrderTotalItemId() {
        return orderTotalItemId;
    }

    public void setOrderTotalItemId(String orderTotalItemId) {
        this.orderTotalItemId = orderTotalItemId;
    }

    /**
     * Getter and setter both turn null into the empty string, so a key stored as null and one
     * stored as empty read the same.
     */
    public String getKey() {
        if(key == null){
            return "";
        }
        return key;
    }

    public void setKey(String key) {
        if(key == null){
            this.key = "";
        } else {
            this.key = key;
        }
    }

    public String getKeyValue() {
        if(keyValue == null){
            return "";
        }
        return keyValue;
    }

    public void setKeyValue(String keyValue) {
        if(keyValue == null){
            this.keyValue = "";
        } else {
            this.keyValue = keyValue;
        }
    }

    public String getType() {
        if(type == null){
            return "";
        }
        return type;
    }

    public void setType(String type) {
        if(type == null){
            this.type = "";
        } else {
            this.type = type;
        }
    }

    /**
     * Amount is text and falls back to the empty string, so reading an unset amount as a number
     * needs a check for the empty string first.
     */
    public String getKeyAmount() {
        if(keyAmount == null){
            return "";
        }
        return keyAmount;
    }

    public void setKeyAmount(String keyAmount) {
        if(keyAmount == null){
            this.keyAmount = "";
        } else {
            this.keyAmount = keyAmount;
        }
    }

    public String getProductCode(){
        if(productCode == null){
            return "";
        }
        return productCode;
    }

    public void setProductCode(String productCode) {
        if(productCode == null){
            this.productCode = "";
        } else {
            this.productCode = productCode;
        }
    }

    public String getProductName(){
        if(productName == null){
            return "";
        }
        return productName;
    }

    public void setProductName(String productName) {
        if(productName == null){
            this.productName = "";
        } else {
            this.productName = productName;
        }
    }


    /**
     * Returns null until set, unlike the product code and name, which fall back to the empty
     * string.
     */
    public String getTaxClassId(){
        return  taxClassId;
    }


    public void setTaxClassId(String taxClassId) {
        this.taxClassId = taxClassId;
    }
}
