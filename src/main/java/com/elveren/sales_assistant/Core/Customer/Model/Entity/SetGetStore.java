/*
 * Holds one store's connection settings: id, name, store URL, a key pair and a status. Every
 * setter stores its argument unchanged, so any string or the status may be null, and callers must
 * check before use.
 */
package com.elveren.sales_assistant.Core.Customer.Model.Entity;

public class SetGetStore {


    private int id;
    private String storeName;
    private String consumerKey;
    private String consumerSecretKey;
    private String storeUrl;
    private Integer storeStatus;

    public SetGetStore() {

    }

    public String getStoreUrl() {
        return this.storeUrl;
    }

    public void setStoreUrl(String store_url) {
        this.storeUrl = store_url;
    }

    public String getConsumerKey() {
        return this.consumerKey;
    }

    public void setConsumerKey(String consumer_Key) {
        this.consumerKey = consumer_Key;
    }

    public String getConsumerSecretKey() {
        return this.consumerSecretKey;
    }

    public void setConsumerSecretKey(String consumer_Secret) {
        this.consumerSecretKey = consumer_Secret;
    }

    public String getStoreName() {
        return this.storeName;
    }

    public void setStoreName(String store_name) {
        this.storeName = store_name;
    }

    /**
     * storeStatus is a boxed Integer and null until set, so assigning it to an int throws when it
     * is null.
     */
    public Integer getStoreStatus() {
        return this.storeStatus;
    }

    public void setStoreStatus(Integer store_status) {
        this.storeStatus = store_status;
    }

    /**
     * The store id is a primitive int, so it reads 0 until setStoreID is called.
     */
    public int getStoreID() {
        return id;
    }

    public void setStoreID(int id) {
        this.id = id;
    }
}
