/*
 * Holds one address record: database id, code, type, two address lines, city, state, zip, country
 * and a default flag, plus name, contact number, email and company values. Setters turn null into
 * "", and getters return "" for a null field. The location fields (address, city, state, zip,
 * country) also turn the literal text "null" into "", so callers never see that text for them.
 */
package com.elveren.sales_assistant.Core.Customer.Model.Entity;

/**
 * Entity representing address data.
 *
 */

public class SetGetAddress {
    //Address Database id
    private int id;
    //Address code
    private String code;
    //Address Type
    private String type;
    //Address line 1
    private String address;
    //Address line 2
    private String address2;
    //Address City
    private String city;
    //Address State
    private String state;
    //Zip Code
    private String zipCode;
    //Address Country
    private String country;
    //Flag indicate default address
    private int isDefault;

    private String contactNo;

    private String email;

    private String company;

    private String firstName;

    private String lastName;

    public SetGetAddress() {
    }

    /**
     * id is a primitive int, so it reads 0 until setId is called.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public void setCode(String code) {
        if (code == null) {
            this.code = "";
        } else {
            this.code = code;
        }
    }

    public String getCode() {
        if (this.code == null) {
            return "";
        } else {
            return this.code;
        }
    }

    public void setAddress(String address) {
        // The literal text "null" is checked as well as a real null. For example,
        // setAddress("null") stores "", and getAddress() then returns "".
        if (address == null || address.equals("null")) {
            this.address = "";
        } else {
            this.address = address;
        }
    }

    public String getAddress() {
        // The getter repeats the check because the field starts as null when the setter is never
        // called.
        if (this.address == null || this.address.equals("null")) {
            return "";
        } else {
            return this.address;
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
            return this.city;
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
            return this.state;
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
            return this.zipCode;
        }
    }

    public void setCountry(String country) {
        if (country == null || country.equals("null")) {
            this.country = "";
        } else {
            this.country = country;
        }
    }

    public String getCountry() {
        if (this.country == null || this.country.equals("null")) {
            return "";
        } else {
            return this.country;
        }
    }

    public void setType(String type) {
        // Type only maps a real null to "", so the text "null" is kept as given, unlike the
        // location fields.
        if (type == null) {
            this.type = "";
        } else {
            this.type = type;
        }
    }

    public String getType() {
        if (this.type == null) {
            return "";
        } else {
            return this.type;
        }
    }

    /**
     * isDefault is a plain int flag with no range check and is 0 on a new object until set.
     */
    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public int getIsDefault() {
        return this.isDefault;
    }

    /**
     * The name, contact number, email and company setters store the value unchanged, null
     * included.
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * address2 only maps a real null to "" and keeps the text "null" as given.
     */
    public void setAddress2(String address2) {
        if (address2 == null) {
            this.address2 = "";
        } else {
            this.address2 = address2;
        }
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCompany(String company) {
        this.company = company;
    }
}
