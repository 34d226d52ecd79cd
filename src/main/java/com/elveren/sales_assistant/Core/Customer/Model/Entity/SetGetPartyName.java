/*
 * Holds one customer record: identity and code, party and contact names, address parts, contact
 * numbers, group data, beat values, association values, a last-updated text, and lists of
 * additional attributes and addresses. Most string setters turn null into "", and the matching
 * getters return "" for a null field. Contact numbers also treat "" and "0" as empty. Some members
 * are returned raw and can still be null: locality, group name id, association id, update time and
 * the selection flag.
 */
package com.elveren.sales_assistant.Core.Customer.Model.Entity;

import java.util.ArrayList;

/**
 * Data model class for a customer.
 *
 */

public class SetGetPartyName {
    /**
     * Primitive ids, including the beat ids below, are 0 until set.
     */
    private int id;
    private String customerCode;
    private String partyName;
    private String customerGroupName;
    private String contactName;
    private String locality;
    private String jobTitle;
    private String emailId;
    private String zipCode;
    private String city;
    private String localityName;
    private String description;
    private String contactNo;
    private String altContactNo;
    private String updatedDateTime;
    /**
     * custAddress and custState are package-private, so code in this package can assign them
     * directly and skip the null mapping in their setters.
     */
    String custAddress;
    String custState;

    //Beat related attributes
    private int beatTOCustomerId;
    /**
     * The beat ids are stored as given, while beatCustomerCode gets the null-to-"" mapping.
     */
    private int beatId;
    private String beatCustomerCode;
    /**
     * customerChecked is a primitive boolean and false until set, unlike the boxed isSelected
     * below, which starts as null.
     */
    private boolean customerChecked;

    private int groupNameWebId;
    private Integer groupNameId;
    /**
     * Both association values are boxed. Their setters map null to 0, but a field that was never
     * set is still null.
     */
    private Integer customerAssociationId;
    private Integer customerAssociationFlag;

    /**
     * The two lists are held by reference, so once a list is set, changes made through the
     * returned list change this object.
     */
    private ArrayList<SetGetCustomerAdditionalAttribute> customerAttributes;
    private ArrayList<SetGetAddress> addresses;

    private Boolean isSelected;

    public boolean getCustomerChecked() {
        return customerChecked;
    }

    public void setCustomerChecked(boolean customerChecked) {
        this.customerChecked = customerChecked;
    }

    public SetGetPartyName() {
    }

    /**
     * A null argument is replaced with a new empty list, so after this call getCustomerAttribute()
     * returns the same stored list each time.
     */
    public void setCustomerAttributes(ArrayList<SetGetCustomerAdditionalAttribute> arrayList) {
        if (arrayList == null) {
            this.customerAttributes = new ArrayList<>();
        } else {
            this.customerAttributes = arrayList;
        }
    }

    /**
     * When no list was ever set, a fresh empty list is returned and not stored, so items added to
     * it are lost. Call setCustomerAttributes first to get a list that persists.
     */
    public ArrayList<SetGetCustomerAdditionalAttribute> getCustomerAttribute() {
        if (this.customerAttributes == null) {
            return new ArrayList<>();
        } else {
            return this.customerAttributes;
        }
    }

    public void setAddresses(ArrayList<SetGetAddress> arrayList) {
        if (arrayList == null) {
            this.addresses = new ArrayList<>();
        } else {
            this.addresses = arrayList;
        }
    }

    /**
     * Same rule as getCustomerAttribute: while the field is unset, each call yields a new,
     * unstored empty list.
     */
    public ArrayList<SetGetAddress> getAddresses() {
        if (this.addresses == null) {
            return new ArrayList<>();
        } else {
            return this.addresses;
        }
    }

    /**
     * Unlike most getters here, this one also writes "" into the field when it is null, so the
     * object changes on first read.
     */
    public String getCustomerCode() {
        if (this.customerCode == null) {
            this.customerCode = "";
            return "";
        } else {
            return this.customerCode;
        }
    }

    public void setCustomerCode(String customerCode) {
        if (customerCode == null) {
            this.customerCode = "";
        } else {
            this.customerCode = customerCode;
        }
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * "0" counts as no number: setContactNo("0") stores "", and getContactNo() returns "". Other
     * values, such as "00" or " ", are kept as given.
     */
    public void setContactNo(String contactNo) {
        if (contactNo == null || contactNo.equals("") || contactNo.equals("0")) {
            this.contactNo = "";
        } else {
            this.contactNo = contactNo;
        }
    }

    /**
     * The getter repeats the test so that an unset field also reads as "".
     */
    public String getContactNo() {
        if (this.contactNo == null || this.contactNo.equals("") || this.contactNo.equals("0")) {
            return "";
        } else {
            return this.contactNo;
        }
    }

    public String getCity() {
        if (this.city == null) {
            return "";
        } else {
            return this.city;
        }
    }

    public void setCity(String city) {
        if (city == null) {
            this.city = "";
        } else {
            this.city = city;
        }
    }

    public String getPartyName() {
        if (this.partyName == null) {
            return "";
        } else {
            return this.partyName;
        }
    }

    public void setPartyName(String partyName) {
        if (partyName == null) {
            this.partyName = "";
        } else {
            this.partyName = partyName;
        }
    }

    /**
     * Returns null until setIsSelected is called, and unboxing it before then throws.
     */
    public Boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setContactName(String contactName) {
        if (contactName == null) {
            this.contactName = "";
        } else {
            this.contactName = contactName;
        }
    }

    public String getContactName() {
        if (this.contactName == null) {
            return "";
        } else {
            return this.contactName;
        }
    }

    public void setEmailId(String emailId) {
        if (emailId == null) {
            this.emailId = "";
        } else {
            this.emailId = emailId;
        }
    }

    public String getEmailId() {
        if (this.emailId == null) {
            return "";
        } else {
            return this.emailId;
        }
    }

    /**
     * Same "", "0" and null handling as the main contact number.
     */
    public void setAltContactNo(String altContactNo) {
        if (altContactNo == null || altContactNo.equals("") || altContactNo.equals("0")) {
            this.altContactNo = "";
        } else {
            this.altContactNo = altContactNo;
        }
    }

    public String getAltContactNo() {
        if (this.altContactNo == null || this.altContactNo.equals("") || this.altContactNo.equals("0")) {
            return "";
        } else {
            return this.altContactNo;
        }
    }

    public void setJobTitle(String jobTitle) {

        if (jobTitle == null) {
            this.jobTitle = "";
        } else {
            this.jobTitle = jobTitle;
        }
    }

    public String getJobTitle() {
        if (this.jobTitle == null) {
            return "";
        } else {
            return this.jobTitle;
        }
    }

    public void setZipCode(String zipCode) {
        if (zipCode == null) {
            this.zipCode = "";
        } else {
            this.zipCode = zipCode;
        }
    }

    public String getZipCode() {
        if (this.zipCode == null) {
            return "";
        } else {
            return this.zipCode;
        }
    }

    public void setDescription(String description) {
        if (description == null) {
            this.description = "";
        } else {
            this.description = description;
        }
    }

    public String getDescription() {
        if (this.description == null) {
            return "";
        } else {
            return this.description;
        }
    }

    public String getLocalityName() {
        if (this.localityName == null) {
            return "";
        }
        return this.localityName;
    }

    public void setLocalityName(String localityName) {
        if (localityName == null) {
            this.localityName = "";
        } else {
            this.localityName = localityName;
        }
    }

    public void setCustAddress(String custAddress) {
        if (custAddress == null) {
            this.custAddress = "";
        } else {
            this.custAddress = custAddress;
        }
    }

    public String getCustAddress() {
        if (this.custAddress == null) {
            return "";
        } else {
            return this.custAddress;
        }
    }

    public void setCustState(String custState) {
        if (custState == null) {
            this.custState = "";
        } else {
            this.custState = custState;
        }
    }

    public String getCustState() {
        if (this.custState == null) {
            return "";
        } else {
            return this.custState;
        }
    }

    public void setBeatTOCustomerId(int beatTOCustomerId) {
        this.beatTOCustomerId = beatTOCustomerId;
    }

    public int getBeatTOCustomerId() {
        return this.beatTOCustomerId;
    }

    public void setBeatId(int beatId) {
        this.beatId = beatId;
    }

    public int getBeatId() {
        return this.beatId;
    }

    public void setBeatCustomerCode(String beatCustomerCode) {
        if (beatCustomerCode == null) {
            this.beatCustomerCode = "";
        } else {
            this.beatCustomerCode = beatCustomerCode;
        }
    }

    public String getBeatCustomerCode() {
        if (this.beatCustomerCode == null) {
            return "";
        } else {
            return this.beatCustomerCode;
        }
    }

    public String getCustomerGroupName() {
        if (this.customerGroupName == null) {
            return "";
        } else {
            return this.customerGroupName;
        }
    }

    public void setCustomerGroupName(String customerGroupName) {
        if (customerGroupName == null) {
            this.customerGroupName = "";
        } else {
            this.customerGroupName = customerGroupName;
        }
    }
    /**
     * Returned raw: null until a value is set, and the setter also accepts null.
     */
    public Integer getGroupNameId() {
        return groupNameId;
    }
    public void setGroupNameId(Integer groupname_id) {
        this.groupNameId = groupname_id;
    }
    public void setLocality(String locality) {
        if (locality == null) {
            this.locality = "";
        } else {
            this.locality = locality;
        }
    }
    /**
     * Unlike setLocality, this getter does not map null, so it returns null when the setter was
     * never called.
     */
    public String getLocality() {
        return locality;
    }
    /**
     * The web group id is a primitive int stored as given.
     */
    public void setGroupNameWebId(int groupNameWebId) {
        this.groupNameWebId = groupNameWebId;
    }

    /**
     * A null flag is stored as 0.
     */
    public void setCustomerAssociationFlag(Integer customerAssociationFlag) {
        if(customerAssociationFlag == null) {
            this.customerAssociationFlag = 0;
        } else {
            this.customerAssociationFlag = customerAssociationFlag;
        }
    }
    public Integer getCustomerAssociationId() { return customerAssociationId; }
    public void setCustomerAssociationId(Integer customerAssociationId) {
        if(customerAssociationId == null) {
            this.customerAssociationId = 0;
        } else {
            this.customerAssociationId = customerAssociationId;
        }
    }

    /**
     * Returns null if the setter was never called, while setCustomerUpdatedDateTime(null) stores
     * "", so null and "" are distinct states here.
     */
    public String getCustomerUpdatedDateTime() {
        return updatedDateTime;
    }
    public void setCustomerUpdatedDateTime(String updatedDateTime) {
        if (updatedDateTime == null) {
            this.updatedDateTime = "";
        } else {
            this.updatedDateTime = updatedDateTime;
        }
    }
}
