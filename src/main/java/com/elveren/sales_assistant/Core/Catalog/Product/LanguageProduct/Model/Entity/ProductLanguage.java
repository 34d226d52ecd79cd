/*
 * Plain holder linking a product to its name in one language; setters store values as given, and
 * the text getters never return null.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.Model.Entity;

/**
 * Row of osc_product_language: a product (name, code) and the name defined for it in another
 * language. The id is boxed because it is looked up and may be null when no row matched. Text
 * getters return "" for a value never set.
 */
public class ProductLanguage {
    private Integer id;
    private String productName;
    /**
     * shortName can be set but has no getter in this class.
     */
    private String shortName;
    private String productCode;
    private String language;
    private String definedValue;

    /**
     * Returns null until setId is called, so assigning the result to an int before then throws a
     * NullPointerException.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getProductName() {
        // A name set to "" reads the same as one never set, so emptiness is the only missing-value
        // signal.
        if (productName == null) {
            return "";
        } else {
            return productName;
        }
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getProductCode() {
        if (productCode == null) {
            return "";
        } else {
            return productCode;
        }
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getLanguage() {
        if (language == null) {
            return "";
        } else {
            return language;
        }
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getDefinedValue() {
        if (definedValue == null) {
            return "";
        } else {
            return definedValue;
        }
    }

    public void setDefinedValue(String definedValue) {
        this.definedValue = definedValue;
    }
}
