/*
 * Carries one failed row as a plain bean, its name and its error text set separately; both getters
 * turn an unset value into an empty string.
 */
package com.elveren.sales_assistant.Core.Import_Export.Model.Entity;

/**
 * One row that could not be imported or saved: the name of the row (product, customer, vendor
 * and so on) and the reason it failed. Getters return "" for a value never set.
 */
public class SetGetFailedEntries {
    private String productName;
    private String errorMessage;

    public String getProductName() {
        // A null name reads as "", so callers can display or join it without a null check.
        if (productName == null) {
            return "";
        } else {
            return productName;
        }
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getErrorMessage() {
        if (errorMessage == null) {
            return "";
        } else {
            return errorMessage;
        }
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
