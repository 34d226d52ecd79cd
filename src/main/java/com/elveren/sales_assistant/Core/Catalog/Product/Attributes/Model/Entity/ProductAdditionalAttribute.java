/*
 * Holds one additional attribute of a product as a key/value pair with its group, definer, sort
 * order and ids, and never hands out null for its text fields or sort order: string setters store
 * "" for null and string getters return "" for null, while sort order falls back to 1.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity;

public class ProductAdditionalAttribute {

    private Integer id;

    private String productCode;
    private String value;
    private String key;
    private String keyGroup;
    private String defineBy;
    private Integer sortOrder;
    private Integer webId;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getProductCode() {
        return productCode == null ? "" : productCode;
    }

    public void setProductCode(String productCode) {
        if (productCode == null)
            this.productCode = "";
        else
            this.productCode = productCode;
    }

    public String getValue() {
        return value == null ? "" : value;
    }

    public void setValue(String value) {
        if (value == null)
            this.value = "";
        else
            this.value = value;
    }

    public String getKey() {
        // Unlike the other getters, this one writes the "" default back into the field, so later
        // reads of key see "" even without a setter call.
        if (key == null) {
            key = "";
        }
        return key;
    }

    public void setKey(String key) {
        if (key == null)
            this.key = "";
        else
            this.key = key;
    }

    public String getKeyGroup() {
        return keyGroup == null ? "" : keyGroup;
    }

    public void setKeyGroup(String keyGroup) {
        if (keyGroup == null)
            this.keyGroup = "";
        else
            this.keyGroup = keyGroup;
    }

    public String getDefineBy() {
        return defineBy == null ? "" : defineBy;
    }

    public void setDefineBy(String defineBy) {
        if (defineBy == null)
            this.defineBy = "";
        else
            this.defineBy = defineBy;
    }

    public Integer getSortOrder() {
        return sortOrder == null ? 1 : sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        if (sortOrder == null)
            this.sortOrder = 1;
        else
            this.sortOrder = sortOrder;
    }

    public void setWebId(int webId) {
        this.webId = webId;
    }

    /**
     * The field is an Integer left null until setWebId runs, and unboxing null here throws
     * NullPointerException, so setWebId must be called first.
     */
    public int getWebId() {
        return webId;
    }

}
