/*
 * Holds one sales order in memory: header and party details, customer and vendor contact data,
 * money and quantity totals kept as text, and the lists of items, addresses, attributes and totals
 * attached to it. Most accessors replace null with a default. Text fields read as "", the rate,
 * multiplier, order count and association id read as zero, the product-based-tax flag reads as
 * "0", and lists read as empty ArrayLists, so callers can usually read without null checks. The
 * identifiers, orderDate, updateOrderDate and isSelected have no default and can read back null. A
 * few getters write their default back into the field, while the list getters hand back a fresh
 * empty list that is not kept on the order.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity;

import java.util.ArrayList;

public class Order {
    private Integer id;
    /**
     * orderIdNo, id and orderId are separate fields. Nothing in this class links them or derives
     * one from another.
     */
    private Integer orderIdNo;
    private String orderIdSeries;
    private String purchaseOrderIdSeries;
    /**
     * Dates are held as text in whatever form the caller supplies. deliveryDate reads back "" when
     * unset, while orderDate and updateOrderDate read back null.
     */
    private String deliveryDate;
    private String orderDate;
    private String updateOrderDate;
    private String orderPartyName;
    private String orderBrokerName;
    private String orderCreatedBy;
    private String vendorCity;
    private String vendorContactNumber;
    /**
     * These identifier fields have plain accessors with no default, so each reads back null until
     * it is set.
     */
    private Integer salesRepresentativeId;
    private Integer brokerId;
    private Integer quoteId;
    /**
     * Reads as 0.0f when unset, and its setter stores 0.0f for null.
     */
    private Float orderMultiplierValue;
    /**
     * Boxed, but its setter takes a primitive boolean, so the field can be null only before the
     * first setIsSelected call.
     */
    private Boolean isSelected;
    private String commCalType;
    private String notes;
    private Double rate;
    /**
     * Money, weight, quantity and volume figures are strings, so this class does no arithmetic or
     * rounding. Callers must parse them and must expect "" for unset values.
     */
    private String totalCommAmount;
    private String currencySymbol;
    private String totalAmount;
    private String totalWeight;
    private String totalQty;
    private String discountType;
    private String discountAmount;
    private String shippingAmount;
    private String shippingValue;
    private String taxAmount;
    private String taxValue;
    private String grandTotalAmount;
    private String redirectKey;
    private String orderStatus;
    private String orderStockDeduct;
    private String customerCode;
    private String formTemplate;
    private String discountValue;
    private String totalVolume;
    /**
     * A text flag rather than a Boolean. Unlike the other text fields, its default is "0" instead
     * of "".
     */
    private String isProductBasedTax;
    /**
     * Reached through setOrderAddress and getOrderAddresses rather than through accessors named
     * after the field.
     */
    private ArrayList<SetGetOrderAddress> setGetOrderAddresses;
    private Integer customerId;
    private String contactNo;
    private String alternateContactNo;
    private String emailId;
    private String city;
    private Integer noOfOrderPlaced;
    private Integer orderId;
    /**
     * Its getter maps null to 0, but its setter stores null as given.
     */
    private Integer orderAssociationId;

    private ArrayList<OrderAttribute> orderAttributeList;
    private ArrayList<OrderTotal> orderTotalList;
    private ArrayList<OrderAttributeDetail> orderAttributeDetailList;
    private ArrayList<OrderTotalDetail> orderTotalDetailList;
    /**
     * The order lines, reached through setOrderItemArrayList and getOrderItemArrayList.
     */
    private ArrayList<OrderItem> setGetOrderItem;
    private String draftOrderTemplate;

    /**
     * Returns 0 in place of null but leaves the field null, so a read never changes what is
     * stored.
     */
    public Integer getOrderAssociationId() {
        if(orderAssociationId == null){
            return 0;
        }else {
            return orderAssociationId;
        }
    }
    public void setOrderAssociationId(Integer orderAssociationId) {
        this.orderAssociationId = orderAssociationId;
    }


    /**
     * Leaves every field null. The defaulting getters are what turn that into "", zero or empty
     * lists for readers.
     */
    public Order(){

    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getOrderIdNo() {
        return orderIdNo;
    }

    public void setOrderIdNo(Integer orderIdNo) {
        this.orderIdNo = orderIdNo;
    }

    /**
     * Unlike most getters here, this one writes "" back into the field when it is null, so a read
     * changes the object's state. The value returned is "" either way.
     */
    public String getOrderIdSeries() {
        if(orderIdSeries == null){
            orderIdSeries = "";
        }
        return orderIdSeries;
    }



    /**
     * This is the common pattern for text fields: the getter maps null to "" without touching the
     * field, and the paired setter stores "" for null, so after any set call the field is
     * non-null.
     */
    public String getDiscountType() {
        if(discountType == null){
            return "";
        }else {
            return discountType;
        }
    }

    public void setDiscountType(String discountType) {
        if (discountType == null) {
            this.discountType = "";
        } else {
            this.discountType = discountType;
        }
    }

    public void setOrderIdSeries(String orderIdSeries) {
        if(orderIdSeries == null){
            this.orderIdSeries = "";
        }else {
            this.orderIdSeries = orderIdSeries;
        }

    }

    public String getDeliveryDate() {
        if(deliveryDate == null){
            return "";
        }else {
            return deliveryDate;
        }
    }

    public void setDeliveryDate(String deliveryDate) {
        if(deliveryDate == null){
            this.deliveryDate = "";
        }else {
            this.deliveryDate = deliveryDate;
        }
    }


    public void setCustomerCode(String customerCode) {
        if(customerCode == null){
            this.customerCode = "";
        }else {
            this.customerCode = customerCode;
        }
    }

    public String getCustomerCode(){
        if(customerCode == null){
            return  "";
        }else {
            return customerCode;
        }
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show up on
     * this order. A null argument becomes a new empty list.
     */
    public void setOrderAddress(ArrayList<SetGetOrderAddress> addresses){
        if(addresses == null){
            this.setGetOrderAddresses = new ArrayList<>();
        }else {
            this.setGetOrderAddresses = addresses;
        }
    }

    /**
     * When the field is null, it returns a new empty list without storing it, so entries added to
     * that list do not reach the order. Once the field is set, it returns the live stored list.
     */
    public ArrayList<SetGetOrderAddress> getOrderAddresses(){
        if(setGetOrderAddresses == null){
            return new ArrayList<>();
        }else {
            return setGetOrderAddresses;
        }
    }


    public void setCommCalType(String commCalType) {
        if(commCalType == null){
            this.commCalType = "";
        }else {
            this.commCalType = commCalType;
        }
    }

    public String getCommCalType() {
        if(commCalType == null){
            return "";
        }else {
            return commCalType;
        }
    }

    /**
     * No null handling here, unlike deliveryDate. An order date that was never set comes back
     * null.
     */
    public String getOrderDate() {
        return this.orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderPartyName() {
        if(orderPartyName == null){
            return "";
        }else {
            return orderPartyName;
        }

    }

    public void setOrderPartyName(String orderPartyName) {
        if(orderPartyName== null){
            this.orderPartyName = "";
        }else {
            this.orderPartyName = orderPartyName;
        }
    }

    public String getOrderBrokerName() {
        if (orderBrokerName == null) {
            return "";
        } else {
            return orderBrokerName;
        }
    }

    public void setOrderBrokerName(String brokerName) {
        if (brokerName == null) {
            this.orderBrokerName = "";
        } else {
            this.orderBrokerName = brokerName;
        }
    }

    public Integer getSalesRepresentativeId() {
        return salesRepresentativeId;
    }

    public void setSalesRepresentativeId(Integer salesRepresentativeId) {
        this.salesRepresentativeId = salesRepresentativeId;
    }

    /**
     * Backed by the notes field despite the singular accessor name. It reads "" when unset.
     */
    public String getNote() {
        if(notes == null){
            return "";
        }else {
            return notes;
        }
    }

    public void setNote(String note) {
        if(note == null){
            this.notes = "";
        }else {
            this.notes = note;
        }
    }
    public String getTotalCommAmount() {
        if(totalCommAmount == null){
            return "";
        }else {
            return totalCommAmount;
        }
    }

    public void setTotalCommAmount(String totalCommAmount) {
        if(totalCommAmount == null){
            this.totalCommAmount = "";
        }else {
            this.totalCommAmount = totalCommAmount;
        }
    }

    public String getTotalWeight() {
        if(totalWeight == null){
            return "";
        }else {
            return totalWeight;
        }
    }

    public void setTotalWeight(String totalWeight) {
        if(totalWeight == null){
            this.totalWeight = "";
        }else {
            this.totalWeight = totalWeight;
        }
    }

    public String getTotalAmount() {
        if(totalAmount == null){
            return "";
        }else {
            return totalAmount;
        }
    }

    public void setTotalAmount(String totalAmount) {
        if(totalAmount == null){
            this.totalAmount = "";
        }else {
            this.totalAmount = totalAmount;
        }
    }

    public String getTotalQty() {
        if(totalQty == null){
            return "";
        }else {
            return totalQty;
        }
    }

    public void setTotalQty(String totalQty) {
        if(totalQty == null){
            this.totalQty = "";
        }else {
            this.totalQty = totalQty;
        }
    }

    public String getCurrencySymbol() {
        if(currencySymbol == null){
            return "";
        }else {
            return currencySymbol;
        }
    }

    public void setCurrencySymbol(String currencySymbol) {
        if(currencySymbol == null){
            this.currencySymbol = "";
        }else {
            this.currencySymbol = currencySymbol;
        }
    }

    /**
     * Like getOrderIdSeries, it stores "" in the field on a null read before returning.
     */
    public String getTaxAmount() {
        if(taxAmount == null){
            this.taxAmount = "";
            return "";
        }else {
            return taxAmount;
        }
    }

    public void setTaxAmount(String taxAmount) {
        if(taxAmount == null){
            this.taxAmount = "";
        }else {
            this.taxAmount = taxAmount;
        }
    }

    public String getTaxValue() {
        if(taxValue == null){
            return "";
        }else {
            return taxValue;
        }
    }

    public void setTaxValue(String taxValue) {
        if(taxValue == null){
            this.taxValue = "";
        }else {
            this.taxValue = taxValue;
        }
    }

    public String getGrandTotalAmount() {
        if(grandTotalAmount == null){
            return "";
        }else {
            return grandTotalAmount;
        }
    }

    public void setGrandTotalAmount(String grandTotalAmount) {
        if(grandTotalAmount == null){
            this.grandTotalAmount = "";
        }else {
            this.grandTotalAmount = grandTotalAmount;
        }
    }

    /**
     * No default applies: this returns null until setUpdateOrderDate is called with a value.
     */
    public String getUpdateOrderDate() {
        return updateOrderDate;
    }

    public void setUpdateOrderDate(String updateOrderDate) {
        this.updateOrderDate = updateOrderDate;
    }

    /**
     * Backed by the redirectKey field. Null is stored as "".
     */
    public void setRedirectPageKey(String redirectKey) {
        if (redirectKey == null) {
            this.redirectKey = "";
        } else {
            this.redirectKey = redirectKey;
        }
    }

    public String getRedirectPageKey() {
        if (redirectKey == null) {
            return "";
        } else {
            return redirectKey;
        }
    }

    public void setShippingAmount(String shippingAmount) {
        if (shippingAmount == null) {
            this.shippingAmount = "";
        } else {
            this.shippingAmount = shippingAmount;
        }
    }

    /**
     * Hides a zero at read time. The setter keeps "0" as given, but this getter returns "" for
     * null, "" or "0". For example, after setShippingAmount("0") the field holds "0" and this
     * returns "". "0.00" is not matched and is returned unchanged.
     */
    public String getShippingAmount() {
        if (shippingAmount == null || shippingAmount.equals("") || shippingAmount.equals("0")) {
            return "";
        } else {
            return shippingAmount;
        }
    }

    public void setShippingValue(String shippingValue) {
        if (shippingValue == null) {
            this.shippingValue = "";
        } else {
            this.shippingValue = shippingValue;
        }
    }

    /**
     * Uses the same rule as getShippingAmount: exactly "0" or "" reads as "", and any other text,
     * such as "0.0", passes through.
     */
    public String getShippingValue() {
        if (shippingValue == null || shippingValue.equals("") || shippingValue.equals("0")) {
            return "";
        } else {
            return shippingValue;
        }
    }

    public void setDiscountAmount(String discountAmount) {
        if (discountAmount == null) {
            this.discountAmount = "";
        } else {
            this.discountAmount = discountAmount;
        }
    }

    public String getDiscountAmount() {
        if (discountAmount == null) {
            return "";
        } else {
            return discountAmount;
        }
    }

    public void setDiscountValue(String discountValue) {
        if (discountValue == null) {
            this.discountValue = "";
        } else {
            this.discountValue = discountValue;
        }
    }

    public String getDiscountValue() {
        if (discountValue == null) {
            return "";
        } else {
            return discountValue;
        }
    }

    public String getFormTemplate() {
        if(formTemplate == null){
            return "";
        }else {
            return formTemplate;
        }
    }
    public void setFormTemplate(String formTemplate) {
        if(formTemplate == null){
            this.formTemplate = "";
        }else {
            this.formTemplate = formTemplate;
        }
    }

    public void setTotalVolume(String totalVolume) {
        if(totalVolume == null){
            this.totalVolume = "";
        }else {
            this.totalVolume = totalVolume;
        }
    }

    public String getTotalVolume() {
        if(totalVolume == null){
            return "";
        }else {
            return totalVolume;
        }
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    /**
     * Unlike the shipping fields, the blank-or-zero rule is also applied when setting, so "0" is
     * stored as "". The getter repeats the check so that a field that was never set also reads as
     * "".
     */
    public void setContactNo(String contactNo) {
        if(contactNo == null || contactNo.equals("") || contactNo.equals("0")){
            this.contactNo = "";
        }else {
            this.contactNo = contactNo;
        }
    }

    public String getContactNo() {
        if(contactNo == null || contactNo.equals("") || contactNo.equals("0")){
            return "";
        }else {
            return contactNo;
        }
    }

    /**
     * Same rule as setContactNo: null, "" and "0" are all stored as "".
     */
    public void setAlternateContactNo(String alternateContactNo) {
        if(alternateContactNo == null || alternateContactNo.equals("") || alternateContactNo.equals("0")){
            this.alternateContactNo = "";
        }else {
            this.alternateContactNo = alternateContactNo;
        }
    }

    public String getAlternateContactNo() {
        if(alternateContactNo == null || alternateContactNo.equals("") || alternateContactNo.equals("0")){
            return "";
        }else {
            return alternateContactNo;
        }
    }

    public void setEmailId(String emailId) {
        if(emailId == null){
            this.emailId = "";
        }else {
            this.emailId = emailId;
        }
    }

    public String getEmailId() {
        if(emailId == null){
            return "";
        }else {
            return emailId;
        }
    }

    public void setCity(String city) {
        if(city == null){
            this.city = "";
        }else {
            this.city = city;
        }
    }

    public String getCity() {
        if(city == null){
            return "";
        }else {
            return city;
        }
    }

    /**
     * Null is stored as 0, so after this call the getter's own null branch is no longer reached.
     */
    public void setNoOfOrderPlaced(Integer noOfOrderPlaced) {
        if(noOfOrderPlaced == null){
            this.noOfOrderPlaced = 0;
        }else {
            this.noOfOrderPlaced = noOfOrderPlaced;
        }

    }

    public Integer getNoOfOrderPlaced() {
        if(noOfOrderPlaced == null){
            return 0;
        }else {
            return noOfOrderPlaced;
        }
    }

    public Integer getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(Integer brokerId) {
        this.brokerId = brokerId;
    }

    public String getOrderStatus() {
        if(orderStatus == null){
            return "";
        }else {
            return orderStatus;
        }
    }

    public void setOrderStatus(String orderStatus) {
        if(orderStatus == null){
            this.orderStatus = "";
        }else {
            this.orderStatus = orderStatus;
        }
    }

    public String getOrderStockDeduct() {
        if(orderStockDeduct == null){
            return "";
        }else {
            return orderStockDeduct;
        }
    }

    public void setOrderStockDeduct(String orderStockDeduct) {
        if(orderStockDeduct == null){
            this.orderStockDeduct = "";
        }else {
            this.orderStockDeduct = orderStockDeduct;
        }
    }

    /**
     * Returns 0.0f for an unset multiplier. Code that multiplies by this value therefore gets
     * zero, not an error, when nothing was set.
     */
    public Float getOrderMultiplierValue() {
        if(orderMultiplierValue == null){
            return (float) 0;
        }else {
            return orderMultiplierValue;
        }
    }

    public void setOrderMultiplierValue(Float orderMultiplierValue) {
        if(orderMultiplierValue == null){
            this.orderMultiplierValue = (float) 0;
        }else {
            this.orderMultiplierValue = orderMultiplierValue;
        }
    }

    /**
     * Returns null if setIsSelected was never called. Unboxing that into a boolean throws
     * NullPointerException.
     */
    public Boolean getIsSelected() {
        return isSelected;
    }

    /**
     * The primitive parameter means null cannot be passed; the value is autoboxed into the Boolean
     * field.
     */
    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }

    public String getVendorCity() {
        if(vendorCity == null){
            return "";
        }else {
            return vendorCity;
        }
    }

    public void setVendorCity(String vendorCity) {
        if(vendorCity == null){
            this.vendorCity = "";
        }else {
            this.vendorCity = vendorCity;
        }
    }

    /**
     * Same rule as the customer contact numbers: null, "" and "0" read as "".
     */
    public String getVendorContactNumber() {
        if(vendorContactNumber == null || vendorContactNumber.equals("") || vendorContactNumber.equals("0")){
            return "";
        }else {
            return vendorContactNumber;
        }
    }

    public void setVendorContactNumber(String vendorContactNumber) {
        if(vendorContactNumber == null || vendorContactNumber.equals("") || vendorContactNumber.equals("0")){
            this.vendorContactNumber = "";
        }else {
            this.vendorContactNumber = vendorContactNumber;
        }
    }

    public String getDraftOrderTemplate() {
        if(draftOrderTemplate == null){
            return "";
        }else {
            return draftOrderTemplate;
        }
    }

    public void setDraftOrderTemplate(String draftOrderTemplate) {
        if(draftOrderTemplate == null){
            this.draftOrderTemplate = "";
        }else {
            this.draftOrderTemplate = draftOrderTemplate;
        }
    }

    /**
     * Null is stored as 0.0, so getRate never yields null after a set.
     */
    public void setRate(Double rate) {
        if(rate == null){
            this.rate = 0.0;
        }else {
            this.rate = rate;
        }

    }

    public Double getRate() {
        if(rate == null){
            return 0.0;
        }else {
            return rate;
        }
    }

    /**
     * Keeps the caller's list rather than a copy. Null becomes a new empty list, which is stored.
     */
    public void setOrderItemArrayList(ArrayList<OrderItem> orderItems) {
        if(orderItems == null){
            this.setGetOrderItem = new ArrayList<>();
        }else {
            this.setGetOrderItem = orderItems;
        }
    }

    /**
     * An unset field yields a new, unstored empty list, so items added to it are not kept. Call
     * setOrderItemArrayList first if the list is to be filled in place.
     */
    public ArrayList<OrderItem> getOrderItemArrayList() {
        if(setGetOrderItem == null){
            return new ArrayList<>();
        }else {
            return setGetOrderItem;
        }
    }

    public String getOrderCreatedBy() {
        if(orderCreatedBy == null){
            return "";
        }else {
            return orderCreatedBy;
        }
    }

    public void setOrderCreatedBy(String orderCreatedBy) {
        if(orderCreatedBy == null){
            this.orderCreatedBy = "";
        }else {
            this.orderCreatedBy = orderCreatedBy;
        }
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    /**
     * Writes "" back into the field on a null read, matching getOrderIdSeries.
     */
    public String getPurchaseOrderIdSeries() {
        if(purchaseOrderIdSeries == null)
            purchaseOrderIdSeries = "";
        return purchaseOrderIdSeries;
    }

    public void setPurchaseOrderIdSeries(String purchaseOrderIdSeries) {
        if(purchaseOrderIdSeries == null){
            this.purchaseOrderIdSeries = "";
        }else {
            this.purchaseOrderIdSeries = purchaseOrderIdSeries;
        }

    }

    /**
     * Stores "0" in the field when it is null, so the first read of an unset order both returns
     * "0" and fixes it in place. Any other stored text, such as "1", is returned as is.
     */
    public String getProductBasedTax() {
        if(isProductBasedTax == null){
            isProductBasedTax = "0";
        }
        return isProductBasedTax;
    }
    /**
     * Null becomes "0" here as well, keeping the flag non-null after any set.
     */
    public void setProductBasedTax(String productBasedTax) {
        if(productBasedTax == null){
            isProductBasedTax = "0";
        }else {
            isProductBasedTax = productBasedTax;
        }
    }

    /**
     * An unset list reads as a fresh empty list that is not stored. A set list is returned live.
     */
    public ArrayList<OrderTotalDetail> getOrderTotalDetailList() {
        if(orderTotalDetailList == null){
            return new ArrayList<>();
        }else {
            return orderTotalDetailList;
        }
    }

    /**
     * Null becomes a stored empty list, and any other list is kept by reference. The three list
     * setters below follow the same rule.
     */
    public void setOrderTotalDetailList(ArrayList<OrderTotalDetail> orderTotalDetailList) {
        if(orderTotalDetailList == null){
            this.orderTotalDetailList = new ArrayList<>();
        }else {
            this.orderTotalDetailList = orderTotalDetailList;
        }
    }

    /**
     * Uses the same read rule as getOrderTotalDetailList: changes to a fresh empty list are not
     * kept.
     */
    public ArrayList<OrderAttributeDetail> getOrderAttributeDetailList() {
        if(orderAttributeDetailList == null){
            return new ArrayList<>();
        }else {
            return orderAttributeDetailList;
        }
    }

    public void setOrderAttributeDetailList(ArrayList<OrderAttributeDetail> orderAttributeDetailList) {
        if(orderAttributeDetailList == null){
            this.orderAttributeDetailList = new ArrayList<>();
        }else {
            this.orderAttributeDetailList = orderAttributeDetailList;
        }

    }

    public ArrayList<OrderTotal> getOrderTotalList() {
        if(orderTotalList == null){
            return new ArrayList<>();
        }else {
            return orderTotalList;
        }
    }

    public void setOrderTotalList(ArrayList<OrderTotal> orderTotalList) {
        if(orderTotalList == null){

            this.orderTotalList = new ArrayList<>();
        }else {
            this.orderTotalList = orderTotalList;
        }
    }

    public ArrayList<OrderAttribute> getOrderAttributeList() {
        if(orderAttributeList == null){
            return new ArrayList<>();
        }else {
            return orderAttributeList;
        }
    }

    public void setOrderAttributeList(ArrayList<OrderAttribute> orderAttributeList) {
        if(orderAttributeList == null){
            this.orderAttributeList = new ArrayList<>();
        }else {
            this.orderAttributeList = orderAttributeList;
        }

    }

    /**
     * No default applies, so this reads null until setQuoteId is called with a value.
     */
    public Integer getQuoteId() {
        return quoteId;
    }

    public void setQuoteId(Integer quoteId) {
        this.quoteId = quoteId;
    }
}
