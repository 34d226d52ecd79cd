/*
 * Key/value pair of strings for one prefix; the getters and setters both turn null into an empty
 * string, so callers never see null.
 */
package com.elveren.sales_assistant.Core.Setting.Model.Entity;

public class Prefix {
    private String prefixKey;
    private String prefixValue;

    /**
     * Fields start null until a setter runs, which is why the getter checks too.
     */
    public String getPrefixKey() {
        return this.prefixKey==null?"":prefixKey;
    }

    public void setPrefixKey(String prefixKey) {
        if (prefixKey == null)
            this.prefixKey = "";
        else
            this.prefixKey = prefixKey;
    }

    public String getPrefixValue() {
        return this.prefixValue==null?"":prefixValue;
    }

    public void setPrefixValue(String prefixValue) {
        if (prefixValue == null)
            this.prefixValue = "";
        else
            this.prefixValue = prefixValue;
    }
}
