/*
 * A plain holder with no logic beyond the null-to-empty getters. Nothing is checked or trimmed on
 * the way in, so a stored null and a stored "" read back identically, and any whitespace is left
 * in place.
 */
package com.elveren.sales_assistant.Core.Vendor.Model.Entity;

/**
 * Row of vendor_address, tied to its vendor by code. Text getters never return null: a value never
 * set comes back as "", since callers trim them. The table has no city column; the vendor's city
 * is kept on Vendor, so getCity here gives "".
 */
public class VendorAddress {
    /**
     * Stays 0 until setId is called, so a row built here and not yet given an id reads as 0.
     */
    private int id;
    private String code;
    private String address;
    /**
     * No setter writes this field, so it stays null and getCity always takes its "" branch.
     */
    private String city;
    private String state;
    private String zipcode;
    private String country;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getAddress() {
        if (address == null) {
            return "";
        } else {
            return address;
        }
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        if (city == null) {
            return "";
        } else {
            return city;
        }
    }

    public String getState() {
        if (state == null) {
            return "";
        } else {
            return state;
        }
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZipcode() {
        if (zipcode == null) {
            return "";
        } else {
            return zipcode;
        }
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getCountry() {
        if (country == null) {
            return "";
        } else {
            return country;
        }
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
