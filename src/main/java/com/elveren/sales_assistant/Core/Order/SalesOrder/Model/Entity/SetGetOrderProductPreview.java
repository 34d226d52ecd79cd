/*
 * Gathers what an order preview shows: header text such as addresses, contact number, party name,
 * dates and comment; the order id and number; the line items as SetGetOrderProduct objects; and
 * summary strings for totals, tax, discount and shipping, plus total, tax, attribute and item
 * detail lists. Most text accessors swap null for "". Date, delivery date and the total volume
 * setter pass null through. List getters return an empty list for null, and list setters store a
 * new empty list for null. Amounts are carried as the strings given; no totals are computed here.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity;

import java.util.ArrayList;

public class SetGetOrderProductPreview {
    private String billingAddress;
    private String shippingAddress;
    private String contactNo;
    /**
     * orderId and orderIdNo are primitive ints, so they read 0 until set and can't hold null.
     */
    private int orderId;
    private String orderIdSeries;
    private int orderIdNo;
    private String partyName;
    private String date;
    private String totalWeight;
    private String deliveryDate;

    /**
     * Returns the stored value as is, so this can be null, unlike most text getters in this class.
     */
    public String getDeliveryDate() {
        return  deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    private ArrayList<SetGetOrderProduct> orderItemDetails;
    private String totalAmount;
    private String totalQty;
    private String currencySymbol;
    private String orderComment;

    private String taxValue;

    public String getTaxValue() {

        // A field never set is null, so the getter checks again even though the setter already
        // turns null into "".
        if(this.taxValue==null)
        {
            return "";
        }
        else
        {
            return taxValue;
        }
    }

    public void setTaxValue(String taxValue) {
        if(taxValue==null)
        {
            this.taxValue="";
        }
        else
        {
            this.taxValue = taxValue;
        }
    }

    private String taxAmount;

    public String getTaxAmount() {

        if(this.taxAmount==null)
        {
            return "";
        }
        else
        {
            return taxAmount;
        }
    }

    public void setTaxAmount(String taxAmount) {
        if(taxAmount==null)
        {
            this.taxAmount="";
        }
        else
        {
            this.taxAmount = taxAmount;
        }
    }

    private String grandTotalAmount;

    public String getGrandTotalAmount() {
        if(this.grandTotalAmount==null)
        {
            return "";
        }
        else
        {
            return grandTotalAmount;
        }
    }

    public void setGrandTotalAmount(String grandTotalAmount) {
        if(grandTotalAmount==null)
        {
            this.grandTotalAmount="";
        }
        else
        {
            this.grandTotalAmount = grandTotalAmount;
        }
    }

    private String discountAmount;

    /**
     * This Discount pair reads and writes the discountAmount field. discountValue below is a
     * separate field with its own accessors.
     */
    public void setDiscount(String discount) {

        if (discount == null) {
            this.discountAmount = "";
        }
        else
        {
            this.discountAmount = discount;
        }
    }

    public String getDiscount() {

        if(this.discountAmount==null)
        {
            return "";
        }
        else {
            return discountAmount;
        }

    }

    private String discountValue;

    /**
     * Kept apart from discountAmount; nothing in this class keeps the two consistent.
     */
    public void setDiscountValue(String discountValue) {
        if(discountValue==null)
        {
            this.discountValue="";
        }
        else
        {
            this.discountValue = discountValue;
        }
    }

    public String getDiscountValue() {
        if(this.discountValue==null)
        {
            return "";
        }
        else
        {
            return discountValue;
        }
    }

    private String shippingValue;

    /**
     * As with discount, shipping has a value and an amount that are two independent strings.
     */
    public void setShippingValue(String shippingValue) {
        if(shippingValue==null)
        {
            this.shippingValue="";
        }
        else
        {
            this.shippingValue = shippingValue;
        }

    }

    public String getShippingValue() {
        if(this.shippingValue==null)
        {
            return "";
        }
        else
        {
            return shippingValue;
        }
    }

    private String shippingAmount;

    public void setShippingAmount(String shippingAmount) {

        if(shippingAmount==null)
        {
            this.shippingAmount="";
        }
        else
        {
            this.shippingAmount = shippingAmount;
        }
    }

    public String getShippingAmount() {
        if(this.shippingAmount==null)
        {
            return "";
        }
        else
        {
            return shippingAmount;
        }
    }

    private ArrayList<OrderTotalDetail> orderTotalDetailList;

    public ArrayList<OrderTotalDetail> getOrderTotalDetailList() {

        // The empty list is built fresh on each call and is not stored, so adding to it does not
        // change this object. Use setOrderTotalDetailList to attach a list.
        if(this.orderTotalDetailList==null)
        {
            return new ArrayList<OrderTotalDetail>();
        }
        else
        {
            return orderTotalDetailList;
        }

    }

    public void setOrderTotalDetailList(ArrayList<OrderTotalDetail> orderTotalDetailList) {

        if(orderTotalDetailList==null) {

            // After a null argument the field holds an empty list, so later getter calls return
            // that one instance and additions through it are kept.
            this.orderTotalDetailList = new ArrayList<OrderTotalDetail>();
        }
        else
        {
            this.orderTotalDetailList = orderTotalDetailList;
        }
    }

    private ArrayList<OrderAttributeDetail> orderAttributeDetailList;

    public ArrayList<OrderAttributeDetail> getOrderAttributeDetailList() {

        if(this.orderAttributeDetailList==null)
        {
            return new ArrayList<OrderAttributeDetail>();
        }
        else
        {
            return orderAttributeDetailList;
        }

    }

    public void setOrderAttributeDetailList(ArrayList<OrderAttributeDetail> orderAttributeDetailList) {

        if(orderAttributeDetailList==null) {

            this.orderAttributeDetailList = new ArrayList<OrderAttributeDetail>();
        }
        else
        {
            this.orderAttributeDetailList = orderAttributeDetailList;
        }
    }

    /**
     * Exposed through setOrderTaxDetailList and getOrderTaxDetailList. It has the same element
     * type as orderTotalDetailList but is a separate list.
     */
    private ArrayList<OrderTotalDetail> orderTotalTaxList;

    public void setOrderTaxDetailList(ArrayList<OrderTotalDetail> orderTaxDetailList) {

        if(orderTaxDetailList==null) {

            this.orderTotalTaxList = new ArrayList<OrderTotalDetail>();
        }
        else
        {
            this.orderTotalTaxList = orderTaxDetailList;
        }
    }

    public ArrayList<OrderTotalDetail> getOrderTaxDetailList() {



        // Same rule as the other list getters: a fresh, unstored empty list when nothing was
        // attached.
        if(this.orderTotalTaxList==null)
        {
            return new ArrayList<OrderTotalDetail>();
        }
        else
        {
            return orderTotalTaxList;
        }

    }

    private ArrayList<OrderTotalItemDetail> itemDetailList;

    /**
     * Holds OrderTotalItemDetail entries, which are separate from the SetGetOrderProduct line
     * items in orderItemDetails.
     */
    public ArrayList<OrderTotalItemDetail> getItemDetailList() {
        if(this.itemDetailList==null)
        {
            return new ArrayList<OrderTotalItemDetail>();
        }
        else
        {

            return itemDetailList;
        }

    }

    public void setItemDetailList(ArrayList<OrderTotalItemDetail> itemDetailList) {

        if(itemDetailList==null) {
            this.itemDetailList = new ArrayList<OrderTotalItemDetail>();
        }
        else
        {

            this.itemDetailList = itemDetailList;
        }
    }


    public String getBillingAddress() {

        if (this.billingAddress == null) {
            return "";
        } else {
            return billingAddress;
        }
    }

    /**
     * Stored as one string. Unlike the address entity, the literal text "null" is not filtered out
     * here.
     */
    public void setBillingAddress(String billingAddress) {
        if (billingAddress == null) {
            this.billingAddress = "";
        } else {
            this.billingAddress = billingAddress;
        }
    }

    public String getShippingAddress() {
        if (this.shippingAddress == null) {
            return "";
        } else {
            return shippingAddress;
        }
    }

    public void setShippingAddress(String shippingAddress) {
        if (shippingAddress == null) {
            this.shippingAddress = "";
        } else {
            this.shippingAddress = shippingAddress;
        }
    }

    public String getContactNo() {
        if (this.contactNo == null) {
            return "";
        } else {
            return contactNo;
        }
    }

    public void setContactNo(String contactNo) {
        if (contactNo == null) {
            this.contactNo = "";
        } else {
            this.contactNo = contactNo;
        }
    }

    /**
     * Returns 0 when setOrderId was never called, since the field is a primitive int.
     */
    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getOrderIdSeries() {
        if (this.orderIdSeries == null) {
            return "";
        } else {
            return orderIdSeries;
        }
    }

    public void setOrderIdSeries(String orderIdSeries) {
        if (orderIdSeries == null) {
            this.orderIdSeries = "";
        } else {
            this.orderIdSeries = orderIdSeries;
        }
    }

    public int getOrderIdNo() {
        return orderIdNo;
    }

    public void setOrderIdNo(int orderIdNo) {
        this.orderIdNo = orderIdNo;
    }

    public String getPartyName() {
        if (this.partyName == null) {
            return "";
        } else {
            return partyName;
        }
    }

    public String getOrderComment() {
        if (this.orderComment == null) {
            return "";
        }
        else
        {
            return orderComment;
        }
    }

    public void setOrderComment(String orderComment) {
        if (orderComment == null) {
            this.orderComment = "";
        } else {
            this.orderComment = orderComment;
        }
    }

    public void setPartyName(String partyName) {
        if (partyName == null) {
            this.partyName = "";
        } else {
            this.partyName = partyName;
        }

    }

    /**
     * Returns null when no date was set, because setDate stores its argument without replacement.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTotalWeight() {
        if (this.totalWeight == null) {
            return "";
        } else {
            return totalWeight;
        }
    }

    public void setTotalWeight(String totalWeight) {
        if (totalWeight == null) {
            this.totalWeight = "";
        } else {
            this.totalWeight = totalWeight;
        }
    }

    private String totalVolume;
    public void setTotalVolume(String totalVolume)
    {

        // Both branches assign the argument, so setTotalVolume(null) leaves the field null and the
        // getter then supplies "".
        if(totalVolume==null)
        {
            this.totalVolume=totalVolume;
        }
        else
        {
            this.totalVolume = totalVolume;
        }
    }

    public String getTotalVolume()
    {
        // Covers null from the setter above and the unset case: getTotalVolume() returns "" either
        // way.
        if(this.totalVolume==null)
        {
            return "";
        }
        else
        {
            return totalVolume;
        }
    }

    public ArrayList<SetGetOrderProduct> getOrderItemDetails() {
        if(this.orderItemDetails==null)
        {
            // A new empty list on each call, not stored, so line items added to it are not kept.
            return new ArrayList<SetGetOrderProduct>();
        }
        else
        {
            return orderItemDetails;
        }

    }

    public void setOrderItemDetails(ArrayList<SetGetOrderProduct> orderItemDetails) {
        if(orderItemDetails==null)
        {
            // Null becomes a stored empty list, so getOrderItemDetails then returns the same
            // instance each time.
            this.orderItemDetails = new ArrayList<SetGetOrderProduct>();
        }
        else
        {
            this.orderItemDetails = orderItemDetails;
        }

    }

    /**
     * The total is kept as the string it was given; it is not derived from orderItemDetails.
     */
    public String getTotalAmount() {
        if(this.totalAmount==null)
        {
            return "";
        }
        else
        {
            return totalAmount;
        }

    }

    public void setTotalAmount(String totalAmount) {

        if(totalAmount==null)
        {
            this.totalAmount="";
        }
        else
        {
            this.totalAmount = totalAmount;
        }
    }

    public String getTotalQty() {
        if(this.totalQty==null)
        {
            return "";
        }
        else
        {
            return totalQty;
        }
    }

    public void setTotalQty(String totalQty) {
        // Null becomes "", so a quantity that was never supplied shows as blank rather than as
        // zero.
        if(totalQty==null) {
            this.totalQty="";
        }
        else
        {
            this.totalQty = totalQty;
        }

    }

    public String getCurrencySymbol() {
        if(this.currencySymbol==null)
        {
            return "";
        }
        else
        {
            return currencySymbol;
        }
    }

    public void setCurrencySymbol(String currencySymbol) {

        // Replacing null with "" matters for string joins, because Java concatenation turns a null
        // reference into the text "null" next to the total amount.
        if(currencySymbol==null)
        {
            this.currencySymbol="";
        }
        else
        {
            this.currencySymbol = currencySymbol;
        }
    }
}
