/*
 * Holds one total entry of an order as key, value, type and sort order; every text getter and
 * setter maps null to a default.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity;

public class OrderTotal {
    private Integer id;
    private String key;
    private String sortOrder;
    private String type;
    private String keyValue;

    /**
     * The field is Integer but the getter returns int, so an unset id reads as 0; setId takes an
     * int, so once set the field is never null again.
     */
    public int getId() {
        if (id == null) {
            return 0;
        } else {
            return id;
        }
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        if (key == null) {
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

    /**
     * Sort order is text and defaults to "1", so comparing two values as strings puts "10" before
     * "2".
     */
    public String getSortOrder() {
        if (sortOrder == null) {
            return "1";
        }
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        if(sortOrder == null) {
            this.sortOrder = "1";
        } else {
            this.sortOrder = sortOrder;
        }
    }

    public String getType() {
        if (type == null) {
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

    public String getKeyValue() {
        if (keyValue == null) {
            return "";
        }
        return keyValue;
    }

    public void setKeyValue(String keyValue) {
        if (keyValue == null) {
            this.keyValue = "";
        } else {
            this.keyValue = keyValue;
        }
    }
}
