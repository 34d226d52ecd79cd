/*
 * Holds a unit-of-measurement name and its sort order; the name setter and getter both turn null
 * into an empty string, so the name never reads back as null, while the sort order may.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity;

public class SetGetUnitOfMeasurement {
    private String unitName;
    private Integer sortOrder;

    public void setUnitName(String unitName) {
        if (unitName == null) {
            this.unitName = "";
        } else {
            this.unitName = unitName;
        }
    }

    public String getUnitName() {
        if (this.unitName == null)
            return "";
        else
            return this.unitName;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }
}
