/*
 * Holds one total entry tied to an order by order number and series, with key, value, amount, type
 * and sort order all kept as text. The getters and setters for key, keyValue, orderSeries,
 * keyAmount and type map null to the empty string. sortOrder and orderIdNo pass through unchanged.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity;

public class OrderTotalDetail {
    private String      orderIdNo;
    private String      orderSeries;
    private String      key;
    private String      keyValue;
    private String      type;
    private String      keyAmount;
    private String      sortOrder;

    /**
     * No default here, unlike OrderTotal.getSortOrder, which falls back to "1", so this returns
     * null until set.
     */
    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getKey() {
        if(key == null) {
            return "";
        }
        return key;
    }

    public void setKey(String key) {
        if(key == null) {
            this.key = "";
        } else {
            this.key = key;
        }
    }

    public String getKeyValue() {
        if(keyValue == null) {
            return "";
        }
        return keyValue;
    }

    public void setKeyValue(String keyValue) {
        if(keyValue == null) {
            this.keyValue = "";
        } else {
            this.keyValue = keyValue;
        }
    }

    /**
     * The order number is a String here, while OrderTotalItemDetail keeps it as int and
     * OrderAttributeDetail as Integer, so moving values between them needs a conversion.
     */
    public String getOrderIdNo() {
        return orderIdNo;
    }

    public void setOrderIdNo(String orderIdNo) {
        this.orderIdNo = orderIdNo;
    }

    public String getOrderSeries() {
        if(orderSeries == null) {
            return "";
        }
        return orderSeries;
    }

    public void setOrderSeries(String orderSeries) {
        if(orderSeries == null) {
            this.orderSeries = "";
        } else {
            this.orderSeries = orderSeries;
        }
    }

    /**
     * Amount stays text; an unset amount reads as the empty string rather than zero.
     */
    public String getKeyAmount() {
        if(keyAmount == null) {
            return "";
        }
        return keyAmount;
    }

    public void setKeyAmount(String keyAmount) {
        if(keyAmount == null) {
            this.keyAmount = "";
        } else {
            this.keyAmount = keyAmount;
        }
    }

    public String getType() {
        if(type == null) {
            return "";
        }
        return type;
    }

    public void setType(String type) {
        if(type == null) {
            this.type = "";
        } else {
            this.type = type;
        }
    }
}
