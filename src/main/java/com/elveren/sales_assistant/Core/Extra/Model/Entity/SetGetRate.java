/*
 * Carries one rate entry: customer, product, quantity, per value, price, date, unit, note,
 * currency symbol and id, with every value except id held as text. Most getters return "" for
 * null, and their setters store "" for null. Quantities and prices therefore come back as strings
 * that may be empty, and callers must check them before parsing. Two fields break the pattern:
 * dateValue is stored and returned exactly as given, and id is a boxed Integer that stays null
 * until setId is called.
 */
package com.elveren.sales_assistant.Core.Extra.Model.Entity;

public class SetGetRate {
    private String customerName;
    private String productName;
    /**
     * Quantity is kept as a String; getOrderQty returns "" when unset, and Integer.parseInt or
     * Double.parseDouble would reject that.
     */
    private String orderQty;
    private String perValue;
    private String ratePrice;
    private String dateValue;
    private String unitValue;
    private String rateNote;
    /**
     * Boxed, so an unset id stays null; unboxing getId() into an int before setId has run throws
     * NullPointerException.
     */
    private Integer id;
    private String currencySymbol;

    public String getCustomerName() {
        if (customerName == null) {
            return "";
        } else {
            return this.customerName;
        }
    }

    public void setCustomerName(String customerName) {
        if (customerName == null) {
            this.customerName = "";
        } else {
            this.customerName = customerName;
        }
    }


    public String getProductName() {
        if (productName == null) {
            return "";
        } else {
            return this.productName;
        }
    }

    public void setProductName(String productName) {
        if (productName == null) {
            this.productName = "";
        } else {
            this.productName = productName;
        }
    }

    public String getOrderQty() {
        if (orderQty == null) {
            return "";
        } else {
            return this.orderQty;
        }
    }

    public void setOrderQty(String orderQty) {
        if (orderQty == null) {
            this.orderQty = "";
        } else {
            this.orderQty = orderQty;
        }

    }

    public String getPerValue() {
        if (perValue == null) {
            return "";
        } else {
            return this.perValue;
        }
    }

    public void setPerValue(String perValue) {
        if (perValue == null) {
            this.perValue = "";
        } else {
            this.perValue = perValue;
        }
    }

    public String getRatePrice() {
        if (ratePrice == null) {
            return "";
        } else {
            return this.ratePrice;
        }
    }

    public void setRatePrice(String ratePrice) {
        if (ratePrice == null) {
            this.ratePrice = "";
        } else {
            this.ratePrice = ratePrice;
        }
    }

    public String getDateValue() {
        // No null check, unlike the other getters: a date that was never set, or was set to null,
        // is returned as null.
        return this.dateValue;
    }

    public void setDateValue(String dateValue) {
        // Stores null as null; callers that read the date must handle that case themselves.
        this.dateValue = dateValue;
    }

    public String getUnitValue() {
        if (unitValue == null) {
            return "";
        } else {
            return this.unitValue;
        }
    }

    public void setUnitValue(String unitValue) {
        if (unitValue == null) {
            this.unitValue = "";
        } else {
            this.unitValue = unitValue;
        }
    }

    public String getRateNote() {
        if (rateNote == null) {
            return "";
        } else {
            return this.rateNote;
        }
    }

    public void setRateNote(String rateNote) {
        if (rateNote == null) {
            this.rateNote = "";
        } else {
            this.rateNote = rateNote;
        }
    }

    public Integer getId() {
        return this.id;
    }

    /**
     * Accepts null, which puts the id back into its unset state.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public String getCurrencySymbol() {
        if (currencySymbol == null) {
            return "";
        } else {
            return this.currencySymbol;
        }
    }

    public void setCurrencySymbol(String currencySymbol) {
        if (currencySymbol == null) {
            this.currencySymbol = "";
        } else {
            this.currencySymbol = currencySymbol;
        }

    }
}
