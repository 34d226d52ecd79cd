/*
 * Pairs a filter key with a JSON array of its values, plus a selection flag.
 */
package com.elveren.sales_assistant.Core.Customer.Model.Entity;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONArray;

public class FilterKeyValue {
    String key;
    JSONArray valueArray;
    private Boolean isSelected;

    /**
     * Returns "" instead of null, since the two-argument constructor stores key without a check
     * and may leave it null.
     */
    public String getKey() {
        if (key == null) {
            return "";
        } else {
            return key;
        }
    }

    public void setKey(String key) {
        if (key == null) {
            this.key = "";
        } else {
            this.key = key;
        }
    }

    public JSONArray getValueArray() {
        return valueArray;
    }

    public void setValueArray(JSONArray valueArray) {
        this.valueArray = valueArray;
    }

    public FilterKeyValue(String key, JSONArray valueArray) {
        this.key = key;
        this.valueArray = valueArray;
    }

    public FilterKeyValue(FragmentActivity activity) {
        this.key = key;
        this.valueArray = valueArray;
    }

    /**
     * isSelected is a boxed Boolean that stays null until setIsSelected runs, so unboxing it
     * before then throws a NullPointerException.
     */
    public Boolean getIsSelected() { return isSelected;  }

    public void setIsSelected(boolean isSelected) { this.isSelected = isSelected; }
}
