/*
 * Holds one master attribute definition: id, sort order, key, key group, define-by value, value
 * and a header flag. Strings fall back to "" and sort order to 1 when null. getDefineBy and getKey
 * also write "" back into the field, so a later read sees the stored empty string.
 */
package com.elveren.sales_assistant.Core.Customer.Model.Entity;

public class SetGetMasterAttribute {

    private Integer id;
    private Integer sortOrder;
    private String key;
    private String keyGroup;
    private String defineBy;
    /**
     * value is package-private, so code in this package can assign it directly and skip the null
     * check in setValue.
     */
    String value;

    /**
     * attributeHeader is a boxed Boolean with no default, so it reads null until set.
     */
    private Boolean attributeHeader;

    public SetGetMasterAttribute() {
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
            this.defineBy = "";
            return "";

        } else {
            return this.defineBy;
        }
    }

    public Boolean getAttributeHeader() {
        return attributeHeader;
    }

    public void setAttributeHeader(Boolean attributeHeader) {
        this.attributeHeader = attributeHeader;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    /**
     * A null sort order becomes 1, so after setSortOrder(null), or with the field never set,
     * getSortOrder() returns 1.
     */
    public void setSortOrder(Integer sortOrder) {
        if (sortOrder == null) {
            this.sortOrder = 1;
        } else {
            this.sortOrder = sortOrder;
        }
    }

    /**
     * Returns a primitive, so the null case is mapped here and no unboxing NullPointerException
     * occurs.
     */
    public int getSortOrder() {
        if (this.sortOrder == null) {
            return 1;
        } else {
            return this.sortOrder;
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
            this.key = "";
            return "";
        } else {
            return this.key;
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
}
