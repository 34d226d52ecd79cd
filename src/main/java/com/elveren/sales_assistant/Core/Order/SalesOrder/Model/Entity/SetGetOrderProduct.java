/*
 * Holds one order line: product text, amount, quantity, rate, unit, short name, code, tax status
 * and class, a list of tax class rates, and ids linking it to an order. String getters return ""
 * instead of null, and most string setters store "" for null, so display code can join values
 * without checks. Amount, qty and rate stay as the strings given; nothing is parsed or calculated
 * here. The list and Integer getters substitute an empty list or 0 for null, while some setters
 * keep null, so the stored field and the getter's result can differ.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity;

import java.util.ArrayList;

public class SetGetOrderProduct {

    private String productDefined;
    private String amount;
    private String qty;
    private String rate;
    private String unitOfMeasurement;
    private String shortName;

    public String getTaxStatus() {

        if(this.taxStatus==null)
        {
            return "";
        }
        else
        {
            return taxStatus;
        }


    }

    public void setTaxStatus(String taxStatus) {

        if(taxStatus==null)
        {
            this.taxStatus="";
        }
        else
        {
            this.taxStatus = taxStatus;
        }
    }

    public String getTaxClass() {

        if(this.taxClass==null)
        {
            return "";
        }
        else
        {
            return taxClass;
        }


    }

    public void setTaxClass(String taxClass) {
        if(taxClass==null)
        {
            this.taxClass="";
        }
        else
        {
            this.taxClass = taxClass;
        }
    }

    public int getTaxClassId() {

        return 1;
    }

    public void setTaxClassId(int taxClassId) {
        this.taxClassId = taxClassId;
    }

    /**
     * These fields have package access, so classes in the same package can assign null directly.
     * The getters' null checks cover that case as well as the unset one.
     */
    String taxStatus;
    String taxClass;
    int taxClassId;
    String code;

    public String getCode() {

        if(this.code==null)
        {
            return "";
        }
        else
        {
            return code;
        }
    }

    public void setCode(String code) {
        if(code==null)
        {
            this.code="";
        }
        else
        {
            this.code = code;
        }

    }

    private ArrayList<TaxClassRate> rateList;

    public ArrayList<TaxClassRate> getRateList() {

        // The empty list returned here is new on each call and is not stored, so items added to it
        // are lost. Call setRateList first to get a list that keeps its changes.
        if(this.rateList==null)
        {
            return new ArrayList<TaxClassRate>();
        }
        else
        {
            return rateList;
        }


    }

    public void setRateList(ArrayList<TaxClassRate> rateList) {

        if(rateList==null)
        {
            // Storing an empty list means later getRateList calls return this same instance, and
            // additions made through it persist.
            this.rateList = new ArrayList<TaxClassRate>();
        }
        else
        {
            this.rateList = rateList;
        }

    }

    public String getShortName() {

        if (this.shortName == null) {
            return "";
        } else {
            return shortName;
        }
    }

    public void setShortName(String shortName) {
        if (shortName == null) {
            this.shortName = "";
        } else {
            this.shortName = shortName;
        }
    }

    public String getAmount() {
        if (this.amount == null) {
            return "";
        } else {
            return amount;
        }
    }

    public void setAmount(String amount) {
        if (amount == null) {
            // Amounts stay as text: setAmount("12.50") stores "12.50", and setAmount(null) stores
            // "".
            this.amount = "";
        } else {
            this.amount = amount;
        }
    }

    public String getQty() {
        if (this.qty == null) {
            return "";
        } else {
            return qty;
        }
    }

    public void setQty(String qty) {
        if (qty == null) {
            this.qty = "";
        } else {
            this.qty = qty;
        }
    }

    public String getRate() {
        if (this.rate == null) {
            return "";
        } else {
            return rate;
        }
    }

    public void setRate(String rate) {
        if (rate == null) {
            this.rate = "";
        } else {
            this.rate = rate;
        }

    }

    public String getProductDefined() {
        if (this.productDefined == null) {
            return "";
        } else {
            return productDefined;
        }
    }

    public void setProductDefined(String productDefined) {
        if (productDefined == null) {
            this.productDefined = "";
        } else {
            this.productDefined = productDefined;
        }
    }

    public void setUnitOfMeasurement(String unitOfMeasurement) {
        if (unitOfMeasurement == null) {
            this.unitOfMeasurement = "";
        } else {
            this.unitOfMeasurement = unitOfMeasurement;
        }
    }

    public String getUnitOfMeasurement() {
        if (this.unitOfMeasurement == null) {
            return "";
        } else {
            return unitOfMeasurement;
        }

    }

    private Integer wooCommerceOrderItemId;

    public Integer getWooCommerceOrderItemId() {
        // The setter keeps null, so a missing id reads as 0 here, and a real id of 0 can't be told
        // apart from an unset one.
        if(this.wooCommerceOrderItemId==null)
        {
            return 0;
        }
        else
        {
            return wooCommerceOrderItemId;
        }
    }

    public void setWooCommerceOrderItemId(Integer wooCommerceOrderItemId) {
        this.wooCommerceOrderItemId = wooCommerceOrderItemId;
    }

    private String orderSeries;

    public String getOrderSeries() {
        // equalsIgnoreCase("") matches only the empty string, so this returns the stored value
        // unless it is null or empty. Either way the result is not null, even though
        // setOrderSeries stores null as given.
        if(orderSeries != null && !orderSeries.equalsIgnoreCase(""))
        {
            return orderSeries;
        }
        else
        {
            return "";
        }

    }

    public void setOrderSeries(String orderSeries) {
        this.orderSeries = orderSeries;
    }

    private Integer orderId;

    public Integer getOrderId() {

        // Returns 0 when the Integer is null, so getOrderId() after setOrderId(null) gives 0.
        if(this.orderId==null)
        {
            return 0;
        }
        else
        {
            return orderId;
        }
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

}
