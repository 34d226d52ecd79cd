/*
 * Holds one order address as plain fields. Text setters replace null with "" on the way in, and
 * getters check again, because a field that was never set is still null. The address fields
 * (address, city, state, zip code, country and type) also treat the literal text "null" as empty.
 * Order id, order id series, customer code and vendor code only replace null. The id, order number
 * and quote id get no such handling.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity;

public class SetGetOrderAddress {

    /**
     * Primitive int, so it reads 0 until setId is called.
     */
    private int id;
    private String orderId;
    private String orderIdSeries;
    private Integer orderIdNo;
    private String customerCode;
    private String address;
    private String city;
    private String state;
    private String zipCode;
    private String country;
    private String type;
    private String vendorCode;
    private Integer quoteId;

    public SetGetOrderAddress() {

    }
    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Null becomes "", but the literal text "null" is kept, unlike in the address fields below:
     * setOrderId("null") stores "null".
     */
    public void setOrderId(String orderId) {
        if (orderId == null) {
            this.orderId = "";
        } else {
            this.orderId = orderId;
        }
    }

    public String getOrderId() {
        if (this.orderId == null) {
            return "";
        } else {
            return orderId;
        }
    }

    public String getOrderIdSeries() {
        if (this.orderIdSeries == null) {
            return "";
        } else {
            return orderIdSeries;
        }
    }

    public void setOrderIdSeries(String orderIdSeries) {
        if (orderIdSeries == null) {
            this.orderIdSeries = "";
        } else {
            this.orderIdSeries = orderIdSeries;
        }
    }

    /**
     * Unlike the text fields, this returns null when nothing was set, so unboxing it to int throws
     * NullPointerException.
     */
    public Integer getOrderIdNo() {
        return orderIdNo;
    }

    public void setOrderIdNo(Integer orderIdNo) {
        this.orderIdNo = orderIdNo;
    }

    public void setCustomerCode(String customerCode) {
        if (customerCode == null) {
            this.customerCode = "";
        } else {
            this.customerCode = customerCode;
        }
    }


    public String getCustomerCode() {
        if (this.customerCode == null) {
            return "";
        } else {
            return customerCode;
        }
    }

    /**
     * The comparison is case-sensitive: setAddress("null") stores "", while setAddress("NULL") or
     * " null" is stored unchanged.
     */
    public void setAddress(String address) {
        if (address == null || address.equals("null")) {
            this.address = "";
        } else {
            this.address = address;
        }
    }

    public String getAddress() {
        // Repeats the setter's check because a field never set is still null, so getAddress() on a
        // new object returns "".
        if (this.address == null || this.address.equals("null")) {
            return "";
        } else {
            return address;
        }
    }

    public void setCity(String city) {
        if (city == null || city.equals("null")) {
            this.city = "";
        } else {
            this.city = city;
        }
    }

    public String getCity() {
        if (this.city == null || this.city.equals("null")) {
            return "";
        } else {
            return city;
        }
    }

    public void setState(String state) {
        if (state == null || state.equals("null")) {
            this.state = "";
        } else {
            this.state = state;
        }
    }

    public String getState() {
        if (this.state == null || this.state.equals("null")) {
            return "";
        } else {
            return state;
        }
    }

    public void setZipCode(String zipCode) {
        if (zipCode == null || zipCode.equals("null")) {
            this.zipCode = "";
        } else {
            this.zipCode = zipCode;
        }
    }

    public String getZipCode() {
        if (this.zipCode == null || this.zipCode.equals("null")) {
            return "";
        } else {
            return zipCode;
        }
    }

    public void setCountry(String country) {
        if (country == null || country.equals("null")) {
            this.country = "";
        } else {
            this.country = country;
        }
    }

    /**
     * Same rule as the other address getters: a stored "null" or an unset field both read as "".
     */
    public String getCountry() {
        if (this.country == null || this.country.equals("null")) {
            return "";
        } else {
            return country;
        }
    }

    public void setType(String type) {
        if (type == null || type.equals("null")) {
            this.type = "";
        } else {
            this.type = type;
        }
    }

    public String getType() {
        if (this.type == null || this.type.equals("null")) {
            return "";
        } else {
            return type;
        }
    }

    public String getVendorCode() {
        if (this.vendorCode == null) {
            return "";
        } else {
            return vendorCode;
        }
    }

    /**
     * Only null is replaced here; the text "null" passes through, as with the customer code.
     */
    public void setVendorCode(String vendorCode) {
        if (vendorCode == null) {
            this.vendorCode = "";
        } else {
            this.vendorCode = vendorCode;
        }
    }

    /**
     * May return null, because setQuoteId stores its argument without replacement.
     */
    public Integer getQuoteId() {
        return quoteId;
    }

    public void setQuoteId(Integer quoteId) {
        this.quoteId = quoteId;
    }
}
