/*
 * Carries one line of a sales order along with order-level display values such as party name,
 * date, grand total and currency symbol, and can nest further lines through subOrder. Most getters
 * and setters map null to a neutral value: empty string for text, 0.00 for doubles and an empty
 * list for lists. orderItemId, orderId, orderIdNo, orderDate, categoryHeader, quoteId and
 * quoteItemId have no such default and may be null. Amounts appear both as Double (rate, amount,
 * commission) and as String (orderAmount, totalAmount, grandTotalAmount), and the string ones are
 * stored as given, not computed here.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity;

import java.util.ArrayList;

public class OrderItem {
    private String          orderItem;
    private Double          orderRate;
    private Double          orderQty;
    private Integer         orderItemId;
    private Integer         orderId;
    private Integer         orderIdNo;
    private String          orderIdSeries;
    private String          orderAmount;
    private Boolean         categoryHeader;
    /**
     * Child lines of this same type, so lines can form a tree; getSubOrder hands back a new empty
     * list while this is null.
     */
    private ArrayList<OrderItem> subOrder;
    /**
     * rate, amount and unitOfMeasurement are package-private, so code in this package can read or
     * write them directly and bypass the null defaults in their accessors.
     */
    Double                  rate;
    Double                  amount;
    private String          orderStockDeductQty;
    String                  unitOfMeasurement;
    private Double          orderWeight;
    private Double          orderVolume;
    private Double          commAmount;
    private Double          totalCommAmount;
    private String          commCalType;
    private String          currencySymbol;
    private String          productDefined;
    /**
     * Starts as the empty string, unlike the other text fields, which start null and rely on their
     * getters for the default.
     */
    private String          productCode = "";
    private String          orderDate;
    private String          grandTotalAmount;
    private String          partyName;
    private String          totalAmount;
    private String          purchaseOrderIdSeries;
    /**
     * Two separate lists of the same detail type; each getter returns a new empty list when its
     * field is null.
     */
    private ArrayList<OrderTotalItemDetail> itemDetailList;
    private ArrayList<OrderTotalItemDetail> orderTotalItemDetailList;
    private String          categoryName;
    /**
     * The getter reports 0 for null, but the setter stores null as given, so the field itself can
     * still hold null.
     */
    private Integer         wooCommerceOrderItemId;
    private Integer         quoteId ;
    private Integer         quoteItemId ;

    public String getOrderItem() {
        if (orderItem == null) {
            return "";
        }
        return orderItem;
    }

    public void setOrderItem(String orderItem) {
        if(orderItem == null) {
            this.orderItem = "";
        } else {
            this.orderItem = orderItem;
        }
    }

    public Double getOrderRate() {
        if(orderRate == null){
            return 0.00d;
        }
        return orderRate;
    }

    public void setOrderRate(Double orderRate) {
        if(orderRate == null) {
            this.orderRate = 0.00d;
        } else {
            this.orderRate = orderRate;
        }
    }

    /**
     * An unset quantity reads as 0.00, so it cannot be told apart from an explicit zero quantity.
     */
    public Double getOrderQty() {
        if(orderQty == null){
            return 0.00d;
        } else {
            return orderQty;
        }
    }

    public void setOrderQty(Double orderQty) {
        if(orderQty == null) {
            this.orderQty = 0.00d;
        } else {
            this.orderQty = orderQty;
        }
    }

    public Integer getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(Integer orderItemId) {
        this.orderItemId = orderItemId;
    }

    /**
     * Text, not a number: stored exactly as passed, so any formatting or rounding belongs to the
     * caller.
     */
    public String getOrderAmount() {
        if(orderAmount == null){
            return "";
        }
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount)  {
        if(orderAmount == null) {
            this.orderAmount = "";
        } else {
            this.orderAmount = orderAmount;
        }
    }

    /**
     * Weight and volume default to 0.00 like quantity, so sums over many lines can add them
     * without null checks.
     */
    public Double getOrderWeight() {
        if(orderWeight == null) {
            return 0.00d;
        }
        return orderWeight;
    }

    public void setOrderWeight(Double orderWeight) {
        if(orderWeight == null) {
            this.orderWeight = 0.00d;
        } else {
            this.orderWeight = orderWeight;
        }
    }

    public void setOrderVolume(Double orderVolume) {
        if(orderVolume == null) {
            this.orderVolume = 0.00d;
        } else {
            this.orderVolume = orderVolume;
        }
    }
    public Double getOrderVolume() {
        if(orderVolume == null) {
            return 0.00d;
        }
        return orderVolume;
    }

    public String getProductCode() {
        if(productCode == null) {
            return "";
        }
        return productCode;
    }

    public void setUnitOfMeasurement(String unitOfMeasurement) {
        if(unitOfMeasurement == null) {
            this.unitOfMeasurement = "";
        } else {
            this.unitOfMeasurement = unitOfMeasurement;
        }
    }
    public String getUnitOfMeasurement() {
        if(unitOfMeasurement == null) {
            return "";
        }
        return unitOfMeasurement;
    }

    /**
     * Commission values default to 0.00 on both read and write, so adding them never unboxes a
     * null.
     */
    public Double getTotalCommAmount() {
        if(totalCommAmount == null) {
            return 0.00;
        }
        return totalCommAmount;
    }

    public void setTotalCommAmount(Double totalCommAmount) {
        if(totalCommAmount == null) {
            this.totalCommAmount = 0.00;
        } else {
            this.totalCommAmount = totalCommAmount;
        }
    }

    public Double getCommAmount() {
        if(commAmount == null) {
            return 0.00;
        }
        return commAmount;
    }

    public void setCommAmount(Double commAmount) {
        if(commAmount == null) {
            this.commAmount = 0.00;
        } else {
            this.commAmount = commAmount;
        }
    }

    public void setProductCode(String productCode) {
        if(productCode == null) {
            this.productCode = "";
        } else {
            this.productCode = productCode;
        }
    }

    public String getProductDefined() {
        if(productDefined == null) {
            return "";
        }
        return productDefined;
    }

    public void setProductDefined(String productDefined) {
        if(productDefined == null) {
            this.productDefined = "";
        } else {
            this.productDefined = productDefined;
        }
    }

    public String getCommCalType() {
        if(commCalType == null) {
            return "";
        }
        return commCalType;
    }

    public void setCommCalType(String commCalType) {
        if(commCalType == null) {
            this.commCalType = "";
        } else {
            this.commCalType = commCalType;
        }
    }

    public String getCurrencySymbol() {
        if(currencySymbol == null) {
            return "";
        }
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        if(currencySymbol == null) {
            this.currencySymbol = "";
        } else {
            this.currencySymbol = currencySymbol;
        }
    }

    /**
     * Kept as raw text with no null default, so this can return null, unlike most string fields
     * here.
     */
    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getGrandTotalAmount() {
        if(grandTotalAmount == null) {
            return "";
        }
        return grandTotalAmount;
    }

    public void setGrandTotalAmount(String grandTotalAmount) {
        if(grandTotalAmount == null) {
            this.grandTotalAmount = "";
        } else {
            this.grandTotalAmount = grandTotalAmount;
        }
    }

    public String getPartyName() {
        if(partyName == null) {
            return "";
        }
        return partyName;
    }

    public void setPartyName(String partyName) {
        if(partyName == null) {
            this.partyName = "";
        } else {
            this.partyName = partyName;
        }
    }

    public String getTotalAmount() {
        if(totalAmount == null) {
            return "";
        }
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        if(totalAmount == null) {
            this.totalAmount = "";
        } else {
            this.totalAmount = totalAmount;
        }
    }

    /**
     * Kept as text, unlike orderQty, which is a Double; the empty-string default makes
     * Double.parseDouble throw NumberFormatException if it is parsed unchecked.
     */
    public String getOrderStockDeductQty() {
        if(orderStockDeductQty == null) {
            return "";
        }
        return orderStockDeductQty;
    }

    public void setOrderStockDeductQty(String orderStockDeductQty) {
        if(orderStockDeductQty == null) {
            this.orderStockDeductQty = "";
        } else {
            this.orderStockDeductQty = orderStockDeductQty;
        }
    }

    /**
     * Boolean with no default: returns null until set, and using the result directly in an if
     * throws NullPointerException on unboxing.
     */
    public Boolean getCategoryHeader() {
        return categoryHeader;
    }

    public void setCategoryHeader(Boolean categoryHeader) {
        this.categoryHeader = categoryHeader;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up here;
     * null becomes a new empty list.
     */
    public void setSubOrder(ArrayList<OrderItem> orderDetails) {
        if(orderDetails == null) {
            this.subOrder = new ArrayList<>();
        } else {
            this.subOrder = orderDetails;
        }
    }

    /**
     * When the field is null, the new empty list returned is not saved, so items added to it are
     * not kept on this object; call setSubOrder first to attach a list that persists.
     */
    public ArrayList<OrderItem> getSubOrder(){
        if(subOrder == null) {
            return new ArrayList<>();
        }
        return subOrder;
    }

    /**
     * Setter and getter both map null to 0.00, but package code writing the field directly can
     * still leave it null, which the getter covers.
     */
    public void setRate(Double rate) {
        if(rate == null) {
            this.rate = 0.00;
        } else {
            this.rate = rate;
        }
    }

    public Double getRate() {
        if(rate == null) {
            return 0.00;
        }
        return rate;
    }

    public void setAmount(Double amount) {
        if(amount == null) {
            this.amount = 0.00;
        } else {
            this.amount = amount;
        }
    }

    public Double getAmount() {
        if(amount == null) {
            return 0.00;
        }
        return amount;
    }
    /**
     * orderIdSeries defaults to the empty string while orderIdNo has no default, so a line can
     * report an empty series alongside a null number.
     */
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

    public Integer getOrderIdNo() {
        return orderIdNo;
    }

    public void setOrderIdNo(Integer orderIdNo) {
        this.orderIdNo = orderIdNo;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    /**
     * Unlike most getters here, this one writes the empty string back into the field when it finds
     * null, so reading it changes the object's state.
     */
    public String getPurchaseOrderIdSeries(){
        if(purchaseOrderIdSeries == null){
            purchaseOrderIdSeries = "";
        }
        return purchaseOrderIdSeries;
    }

    public void setPurchaseOrderIdSeries(String purchaseOrderIdSeries) {
        if(purchaseOrderIdSeries == null){
            this.purchaseOrderIdSeries = "";
        } else {
            this.purchaseOrderIdSeries = purchaseOrderIdSeries;
        }
    }

    /**
     * Behaves like getSubOrder: a null field yields a fresh list on each call, and that list is
     * not stored.
     */
    public ArrayList<OrderTotalItemDetail> getItemDetailList() {
        if(itemDetailList == null){
            return new ArrayList<>();
        }
        return itemDetailList;
    }

    /**
     * Keeps the passed list by reference; null is replaced by a new empty list.
     */
    public void setItemDetailList(ArrayList<OrderTotalItemDetail> itemDetailList) {
        if(itemDetailList == null){
            this.itemDetailList = new ArrayList<>();
        } else {
            this.itemDetailList = itemDetailList;
        }
    }

    public ArrayList<OrderTotalItemDetail> getOrderTotalItemDetailList(){
        if(orderTotalItemDetailList == null){
            return new ArrayList<>();
        }
        return orderTotalItemDetailList;
    }

    public void setOrderTotalItemDetailList(ArrayList<OrderTotalItemDetail> orderTotalItemDetailList){
        if(orderTotalItemDetailList == null){
            this.orderTotalItemDetailList = new ArrayList<>();
        } else {
            this.orderTotalItemDetailList = orderTotalItemDetailList;
        }
    }

    /**
     * Like getPurchaseOrderIdSeries, this replaces a null field with the empty string in place
     * before returning it.
     */
    public String getCategoryName(){
        if(categoryName == null){
            categoryName = "";
            return categoryName;
        }
        return categoryName;
    }

    public void setCategoryName(String categoryName){
        if(categoryName == null){
            this.categoryName = "";
        } else {
            this.categoryName = categoryName;
        }
    }

    /**
     * Example: after setWooCommerceOrderItemId(null), this returns 0 while the field still holds
     * null.
     */
    public Integer getWooCommerceOrderItemId(){
        if(wooCommerceOrderItemId == null){
            return 0;
        }
        return wooCommerceOrderItemId;
    }

    public void setWooCommerceOrderItemId(Integer wooCommerceOrderItemId) {
        this.wooCommerceOrderItemId = wooCommerceOrderItemId;
    }

    /**
     * quoteId and quoteItemId pass through with no default and can be null.
     */
    public Integer getQuoteId() {
        return quoteId;
    }

    public void setQuoteId(Integer quoteId) {
        this.quoteId = quoteId;
    }

    public Integer getQuoteItemId() {
        return quoteItemId;
    }

    public void setQuoteItemId(Integer quoteItemId) {
        this.quoteItemId = quoteItemId;
    }
}
