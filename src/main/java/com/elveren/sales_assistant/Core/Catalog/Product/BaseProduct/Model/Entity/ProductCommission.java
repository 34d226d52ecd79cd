/*
 * Holds commission data for one product: its name, code, price text, commission type and value,
 * status, order date and time, total commission amount, currency symbol and a defined value. Most
 * setters replace null with "" or 0f, and the getters repeat that check. The two date fields pass
 * null through, and setStatus stores null, which getStatus then reports as 1. commValue and
 * commissionValue are separate fields with their own accessors; setting one does not change the
 * other.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity;

public class ProductCommission {

    private int id;
    private String productName;
    private String commType;
    /**
     * Written by setCommValue, whose parameter is named commissionvalue but which assigns only
     * this field, not the commissionValue field declared further down.
     */
    private Float commValue;
    private String productCode;
    private Integer status;
    private String productPrice;
    private String commOrderDate;
    private String commDateTime;
    private String totalCommAmount;
    private String currencySymbol;

    private boolean isSelected;

    /**
     * Package-private, and reached through setDefinedValue and getDefinedValue, whose names differ
     * from the field's.
     */
    String definedcommValue;

    /**
     * Null recovery code
     */
    public String getCurrencySymbol() {
        // Writes "" back into the field on a null read, while the other getters in this class only
        // return their default.
        if(currencySymbol == null){
            currencySymbol = "";
            return currencySymbol;
        }
        return  currencySymbol;
    }
    public void setCurrencySymbol(String currencySymbol) {
        if(currencySymbol == null){
            this.currencySymbol = "";
        }else{
            this.currencySymbol = currencySymbol;
        }
    }

    Float commissionValue;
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

    public void setProductName(String productName) {
        if(productName == null){
            this.productName = "" ;
        }else {
            this.productName = productName;
        }
    }

    public String getProductName() {
        if(productName == null){
            return "";
        }
        return  productName;
    }

    public String getCommType() {
            if(commType == null){
                return  "";
           }
            return commType;
    }

    public void setCommType(String commType) {
        if(commType == null){
            this.commType = "";
        }else{
            this.commType = commType;
        }
    }

    public Integer getStatus() {
        if(status == null){
            // A status never set, or set to null, reads as 1 here, unlike Product.getStatus, which
            // reads 0.
            return  1;
        }
        return  status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Float getCommValue() {
        if(commValue == null){
            return  0f;
        }
        return commValue;
    }

    public void setCommValue(Float commissionvalue) {
        if(commissionvalue == null){
            this.commValue = 0f;
        }else{
            this.commValue = commissionvalue;
        }
    }

    public String getProductCode() {
        if(productCode == null){
            return "";
        }
        return  productCode;
    }

    /**
     * Named setCode, but fills productCode, which getProductCode returns.
     */
    public void setCode(String productCode) {
        if(productCode == null){
            this.productCode = "";
        }else{
            this.productCode = productCode;
        }
    }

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
    /**
     * Null recovery code
     */
    public String getProductPrice() {
        if(productPrice == null){
            return  "";
        }
        return  productPrice;
    }

    public void setProductPrice(String productPrice) {
        if(productPrice == null){
            this.productPrice = "";
        }else{
            this.productPrice = productPrice;
        }

    }

    public void setDefinedValue(String definedValue) {
        if(definedValue == null){
            this.definedcommValue = "";
        }else{
            this.definedcommValue = definedValue;
        }
    }

    /**
     * Null recovery code
     */
    public String getDefinedValue() {
        if(definedcommValue == null){
            return  "";
        }else{
            return definedcommValue;
        }
    }

    public Float getCommissionValue() {
        if(commissionValue == null){
            return  0f;
        }
        return  commissionValue;
    }

    public void setCommissionValue(Float commissionValue) {
        if(commissionValue == null){
            this.commissionValue = 0f;
        }else{
            this.commissionValue = commissionValue;
        }
    }

}
