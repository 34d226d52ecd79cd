/*
 * Plain holder for one product image entry, whose text getters substitute "" for null.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity;

import java.io.Serializable;

/**
 * One product image: where it is (path, a file path or a URL), what kind of entry it is (key,
 * e.g. "Image" or "Image URL"), the product it belongs to (code) and its title. Serializable
 * because image lists are passed between screens in a Bundle. Getters return "" for a value
 * never set.
 */
public class ImageDetail implements Serializable {
    /**
     * With no serialVersionUID declared, Java derives one from the class shape, so adding or
     * removing a field makes copies serialized before the change fail to deserialize.
     */
    private String path;
    private String key;
    private String code;
    private String title;

    public String getPath() {
        // A path set to "" and one never set read the same, so "" is the only no-image signal
        // callers get.
        if (path == null) {
            return "";
        } else {
            return path;
        }
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getKey() {
        if (key == null) {
            return "";
        } else {
            return key;
        }
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCode() {
        if (code == null) {
            return "";
        } else {
            return code;
        }
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
