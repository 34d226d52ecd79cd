/*
 * Plain bean for a tax class and its rates; getName and getTaxClassRateList never return null, so
 * spinners and loops over the rates need no null checks.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity;

import java.util.ArrayList;

/**
 * A tax class: its id, its name and the tax rates grouped under it. The id is boxed and stays
 * null for the spinner's placeholder entries, which carry only a name.
 */
public class TaxClass {
    private Integer id;
    private String name;
    private ArrayList<TaxClassRate> taxClassRateList;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        // A placeholder without a name shows as blank text.
        if (name == null) {
            return "";
        } else {
            return name;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns an empty list when none was set.
     */
    public ArrayList<TaxClassRate> getTaxClassRateList() {
        if (taxClassRateList == null) {
            // The created list is kept, so rates added to the returned list stay in this tax
            // class.
            taxClassRateList = new ArrayList<>();
        }
        return taxClassRateList;
    }

    public void setTaxClassRateList(ArrayList<TaxClassRate> taxClassRateList) {
        this.taxClassRateList = taxClassRateList;
    }
}
