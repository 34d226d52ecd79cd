/*
 * Plain holder for one tax rate and its label; the id can be set but is not read back here.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity;

/**
 * Row of table tax: the rate value (column tax_name, e.g. "5") and its description (column
 * tax_lable, e.g. "SGST 5%"). Getters return "" for a value never set.
 */
public class Tax {
    private int id;
    private String value;
    private String description;

    public void setId(int id) {
        this.id = id;
    }

    public String getValue() {
        // The rate is kept as text, so a reader that needs a number must parse it, and "" means no
        // rate was set.
        if (value == null) {
            return "";
        } else {
            return value;
        }
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDescription() {
        if (description == null) {
            return "";
        } else {
            return description;
        }
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
