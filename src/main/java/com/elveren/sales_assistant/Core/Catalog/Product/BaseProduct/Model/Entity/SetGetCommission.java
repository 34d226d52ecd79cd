/*
 * Holds one order's commission summary: order id, id number and series, order amount, total
 * commission amount, calculation type, currency symbol, customer name, and order date and time.
 * String fields other than the two dates map null to "" in both setter and getter. Amounts stay
 * text, so nothing here does arithmetic on them. id and commOrderId are primitives defaulting to
 * 0, while commOrderIdNo is an Integer with no null handling.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity;

public class SetGetCommission {

    private int id;
    private String commOrderAmount;
    private String commOrderDate;
    private String commDateTime;
    private int commOrderId;
    /**
     * May hold null, so getCommOrderIdNo can return null, and unboxing that to int throws
     * NullPointerException.
     */
    private Integer commOrderIdNo;
    private String commOrderIdSeries;
    private String totalCommAmount;
    private String commCalType;
    private String currencySymbol;
    private String customerName;



    // ID
    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }

    /**
     * Null recovery code
     */
    public String getCurrencySymbol() {
        if(currencySymbol == null) {
            return "";
        }
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {

        if(currencySymbol == null){
            this.currencySymbol = "";
        }else{
            this.currencySymbol = currencySymbol;
        }
    }

    /**
     * Null recovery code
     */
    public String getCustomerName() {
        if(customerName == null) {
            return "";
        }
        return customerName;
    }

    public void setCustomerName(String customerName) {

        if(customerName == null){
            this.customerName = "";
        }else{
            this.customerName = customerName;
        }
    }



// Commission Calculation Type

    public String getCommCalType() {
        // Stores "" into the field on a null read, as getCommOrderIdSeries does; getCurrencySymbol
        // and getCustomerName only return the default.
        if(commCalType == null){
            this.commCalType = "";
            return this.commCalType;
        }
        return commCalType;
    }

    public void setCommCalType(String commCalType) {
        if(commCalType == null){
            this.commCalType = "";
        }else{
            this.commCalType = commCalType;
        }
    }

    public int getCommOrderId() {
        return commOrderId;
    }

    public void setCommOrderId(int commOrderId) {
        this.commOrderId = commOrderId;
    }

    public String getCommOrderIdSeries() {
        if(commOrderIdSeries == null){
            this.commOrderIdSeries = "";
            return this.commOrderIdSeries;
        }
        return commOrderIdSeries;
    }

    public void setCommOrderIdSeries(String commOrderIdSeries) {
        if(commOrderIdSeries == null){
            this.commOrderIdSeries = "";
        }
        else {
            this.commOrderIdSeries =  commOrderIdSeries;
        }

    }

    public Integer getCommOrderIdNo() {
        return commOrderIdNo;
    }

    public void setCommOrderIdNo(Integer commOrderIdNo) {
        this.commOrderIdNo = commOrderIdNo;
    }

    /**
     * Commission
     */


    public String getCommOrderDate() {
        // No null guard: commOrderDate and commDateTime return null until set.
        return commOrderDate;
    }

    public void setCommOrderDate(String commOrderDate) {
        this.commOrderDate = commOrderDate;
    }
    public String getCommDateTime() {
        return commDateTime;
    }

    public void setCommDateTime(String commDateTime) {
        this.commDateTime = commDateTime;
    }



    /**
     * Null recovery code
     */

    public void setCommOrderAmount(String commOrderAmount) {
        if(commOrderAmount == null){
            this.commOrderAmount = "";
        }else{
            this.commOrderAmount = commOrderAmount;
        }
    }

    /**
     * Returns the stored text, or "" when unset, so a caller parsing it as a number must handle
     * the empty string, which Float.parseFloat rejects.
     */
    public String getCommOrderAmount() {
        if(commOrderAmount == null){
            return "";
        }
        return  commOrderAmount;
    }
    // order commission Amount

    public String getTotalCommAmount() {
        if(totalCommAmount == null){
            return  "";
        }
        return  totalCommAmount;
    }

    public void setTotalCommAmount(String totalCommAmount) {
        if(totalCommAmount == null){
            this.totalCommAmount = "";
        }else{
            this.totalCommAmount = totalCommAmount;
        }
    }

}
