/*
 * Holds one attribute value that belongs to an order, identified by order number and series, with
 * a key and a sort position. The string getters and setters turn null into an empty string, and
 * the sort order turns null into 1. attributeId and orderNo pass through unchanged and can be
 * null.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity;

public class OrderAttributeDetail {
    private Integer     attributeId ;
    private String      orderAttributeValue ;
    private Integer     orderNo ;
    private String      orderSeries ;
    private String      attributeKey ;
    /**
     * Null becomes 1 on both read and write, so an unset attribute reports position 1 and never
     * null.
     */
    private Integer     attributeSortOrder ;

    public String getOrderAttributeValue() {
        if(orderAttributeValue == null){
            return "";
        }
        return orderAttributeValue;
    }

    public void setOrderAttributeValue(String orderAttributeValue) {
        if(orderAttributeValue == null){
            this.orderAttributeValue = "";
        } else {
            this.orderAttributeValue = orderAttributeValue;
        }
    }

    public Integer getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(Integer orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderSeries() {
        if(orderSeries == null){
            return "";
        }
        return orderSeries;
    }

    public void setOrderSeries(String orderSeries) {
        if(orderSeries == null){
            this.orderSeries = "";
        } else {
            this.orderSeries = orderSeries;
        }
    }

    public String getAttributeKey() {
        if(attributeKey == null){
            return "";
        }
        return attributeKey;
    }

    public void setAttributeKey(String attributeKey) {
        if(attributeKey == null){
            this.attributeKey = "";
        } else {
            this.attributeKey = attributeKey;
        }
    }

    public Integer getAttributeSortOrder() {
        if(attributeSortOrder == null){
            return 1;
        }
        return attributeSortOrder;
    }

    public void setAttributeSortOrder(Integer attributeSortOrder) {
        if(attributeSortOrder == null){
            this.attributeSortOrder = 1;
        } else {
            this.attributeSortOrder = attributeSortOrder;
        }
    }

    /**
     * No default here: returns null until set, so unboxing it to int throws NullPointerException.
     */
    public Integer getAttributeId() {
        return attributeId;
    }

    public void setAttributeId(Integer attributeId) {
        this.attributeId = attributeId;
    }
}
