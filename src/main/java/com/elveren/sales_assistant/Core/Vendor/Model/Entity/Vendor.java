/*
 * Holds one vendor's details and turns missing text into empty strings, so callers get "" rather
 * than null from every String getter. Both setters and getters filter values: null always becomes
 * "", the two contact numbers also treat "" and "0" as empty, and the setters for email, company
 * name, comment and code also treat the literal text "null" as empty. The address getter returns a
 * fresh empty VendorAddress when none is stored. The selection flag starts false and lives only in
 * this object.
 */
package com.elveren.sales_assistant.Core.Vendor.Model.Entity;

public class Vendor {
    private String code;
    private String name;
    private String city;
    private String contactNo;
    private String alternateContact;
    private String vendorCompanyName;
    private String vendorEmail;
    private VendorAddress Address;
    private String comment;
    private int id;
    /**
     * Starts false, so a newly built vendor reads as unselected until setIsSelected is called.
     */
    private boolean isSelected = false;

    public String getName() {
        if (name == null) {
            return "";
        } else {
            return name;
        }
    }

    public void setName(String name) {
        if (name == null) {
            this.name = "";
        } else {
            this.name = name;
        }
    }

    public String getCity() {
        if (city == null) {
            return "";
        } else return city;
    }

    public void setCity(String city) {
        if (city == null) {
            this.city = "";
        } else {
            this.city = city;
        }

    }

    /**
     * A contact stored as "0" reads back as empty; for example setContactNo("0") followed by
     * getContactNo() returns "".
     */
    public String getContactNo() {

        if (contactNo == null || contactNo.equals("") || contactNo.equals("0")) {
            return "";
        } else {
            return contactNo;
        }
    }

    public void setContactNo(String vendorContactNo) {

        if (vendorContactNo == null || vendorContactNo.equals("") || vendorContactNo.equals("0")) {
            contactNo = "";
        } else {
            contactNo = vendorContactNo;
        }


    }

    public int getId() {
        return id;
    }

    public void setId(int vendorId) {
        this.id = vendorId;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Boolean getIsSelected() {
        return this.isSelected;
    }

    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }

    public String getalternateContact() {
        if (alternateContact == null || alternateContact.equals("") || alternateContact.equals("0")) {
            return "";
        } else {
            return alternateContact;
        }
    }

    public void setalternateContact(String alternateContact) {

        if (alternateContact == null || alternateContact.equals("") || alternateContact.equals("0")) {
            this.alternateContact = "";
        } else {
            this.alternateContact = alternateContact;
        }
    }


    /**
     * The literal word "null" is treated like a missing value; for example setVendorEmail("null")
     * stores "" and getVendorEmail() then returns "".
     */
    public String getVendorEmail() {

        if (vendorEmail == null || vendorEmail.equals("null")) {
            return "";
        } else {
            return vendorEmail;
        }
    }

    public void setVendorEmail(String vendorEmail) {

        if (vendorEmail == null || vendorEmail.equals("null")) {
            this.vendorEmail = "";
        } else {
            this.vendorEmail = vendorEmail;
        }
    }
    /**
     * The getter only replaces null here; the setter below also maps the text "null" to "".
     */
    public String getComment() {

        if (comment == null) {
            return "";
        } else {
            return comment;
        }
    }
    public void setComment(String comment) {
        if (comment == null || comment.equals("null")) {
            this.comment = "";
        } else {
            this.comment = comment;
        }
    }

    /**
     * With no address stored, each call builds a new empty VendorAddress that is not kept, so
     * edits to it are lost unless it is passed to setAddress.
     */
    public VendorAddress getAddress() {
        if (Address == null) {
            return new VendorAddress();
        } else {
            return Address;
        }

    }

    public void setAddress(VendorAddress address) {
        if (address == null) {
            Address = new VendorAddress();
        } else {
            Address = address;
        }
    }

    public String getVendorCompanyName() {

        if (vendorCompanyName == null || vendorCompanyName.equals("null")) {
            return "";
        } else {
            return vendorCompanyName;
        }
    }

    public void setVendorCompanyName(String vendorCompanyName) {

        if (vendorCompanyName == null || vendorCompanyName.equals("null")) {
            this.vendorCompanyName = "";
        } else {
            this.vendorCompanyName = vendorCompanyName;
        }
    }

    /**
     * Same as getComment: the getter maps only null to "", while setCode also maps "null".
     */
    public String getCode() {
        if (code == null) {
            return "";
        } else {
            return code;
        }
    }

    public void setCode(String code) {
        if (code == null || code.equals("null")) {
            this.code = "";
        } else {
            this.code = code;
        }
    }
}
