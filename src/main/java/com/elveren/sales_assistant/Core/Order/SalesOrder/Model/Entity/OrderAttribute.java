/*
 * Holds one order attribute: its text key, its id and its sort position. The key reads and is
 * stored as "" instead of null, the sort order reads and is stored as 1 instead of null, and the
 * id is kept as given, so it can be null.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity;

public class OrderAttribute {

    private String orderAttributeKey;
    private Integer orderAttributeId;
    private Integer orderAttributeSortOrder;


    public String getOrderAttributeKey() {
        if(this.orderAttributeKey == null){
            return "";
        }else {
            return this.orderAttributeKey;
        }
    }

    public void setOrderAttributeKey(String orderAttributeKey) {
        if(orderAttributeKey == null){
            this.orderAttributeKey = "";
        }else {
            this.orderAttributeKey = orderAttributeKey;
        }
    }

    public Integer getOrderAttributeId() {
        return orderAttributeId;
    }

    public void setOrderAttributeId(Integer orderAttributeId) {
        this.orderAttributeId = orderAttributeId;
    }

    /**
     * Unset reads as 1, not 0, so an attribute with no sort order compares equal to one explicitly
     * given 1. This getter does not store that default.
     */
    public Integer getOrderAttributeSortOrder() {
        if(orderAttributeSortOrder == null){
            return 1;
        }else {
            return orderAttributeSortOrder;
        }
    }
    public void setOrderAttributeSortOrder(Integer orderAttributeSortOrder) {
        if(orderAttributeSortOrder == null){
            this.orderAttributeSortOrder = 1;
        }else {
            this.orderAttributeSortOrder = orderAttributeSortOrder;
        }
    }
}
