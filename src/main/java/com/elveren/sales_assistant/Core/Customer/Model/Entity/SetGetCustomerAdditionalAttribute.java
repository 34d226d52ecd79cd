/*
 * Holds one additional attribute row for a customer: its id, the customer's code and name, and a
 * key/value pair tagged with a key group and a define-by value. Each string setter stores "" for
 * null, and each getter returns "" if the field is still null. Callers can therefore compare or
 * concatenate these strings without null checks.
 */
package com.elveren.sales_assistant.Core.Customer.Model.Entity;

/**
 * Entity representing a customer additional attribute.
 *
 */

public class SetGetCustomerAdditionalAttribute {
    /**
     * Primitive int id, 0 until setId is called.
     */
    private int id;
    private String customerCode;
    private String customerName;
    private String key;
    private String value;
    private String defineBy;
    private String keyGroup;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setCustomerCode(String customerCode) {
        if (customerCode == null) {
            this.customerCode = "";
        } else {
            this.customerCode = customerCode;
        }
    }

    /**
     * The getter checks again because the field is null on a new object that was never given a
     * code.
     */
    public String getCustomerCode() {
        if (this.customerCode == null) {
            return "";
        } else {
            return this.customerCode;
        }
    }

    public void setCustomerName(String customerName) {
        if (customerName == null) {
            this.customerName = "";
        } else {
            this.customerName = customerName;
        }
    }

    public String getCustomerName() {
        if (this.customerName == null) {
            return "";
        } else {
            return this.customerName;
        }
    }

    public void setKey(String key) {
        if (key == null) {
            this.key = "";
        } else {
            this.key = key;
        }
    }

    public String getKey() {
        if (this.key == null) {
            return "";
        } else {
            return this.key;
        }
    }

    /**
     * Only null is replaced. An empty or whitespace-only value is kept, so a "" result cannot tell
     * an unset value from a blank one.
     */
    public void setValue(String value) {
        if (value == null) {
            this.value = "";
        } else {
            this.value = value;
        }
    }

    public String getValue() {
        if (this.value == null) {
            return "";
        } else {
            return this.value;
        }
    }

    public void setKeyGroup(String keyGroup) {
        if (keyGroup == null) {
            this.keyGroup = "";
        } else {
            this.keyGroup = keyGroup;
        }
    }

    public String getKeyGroup() {
        if (this.keyGroup == null) {
            return "";
        } else {
            return this.keyGroup;
        }
    }

    public void setDefineBy(String defineBy) {
        if (defineBy == null) {
            this.defineBy = "";
        } else {
            this.defineBy = defineBy;
        }
    }

    public String getDefineBy() {
        if (this.defineBy == null) {
            return "";
        } else {
            return this.defineBy;
        }
    }
}
