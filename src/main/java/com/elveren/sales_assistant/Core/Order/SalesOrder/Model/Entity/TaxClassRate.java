/*
 * Holds one tax rule row together with the product line it applies to: location keys (country,
 * region, city, post code), the tax class and rate, and the product's code, name, quantity, prices
 * and tax amounts. String properties are kept null-free on both sides: setters store "" in place
 * of null, and getters return "" for a field never set, with getTaxClassId the one getter that
 * skips this check. No value is validated or parsed, so numbers such as rate, prices and quantity
 * stay text and any arithmetic belongs to callers.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity;

public class TaxClassRate {

    /**
     * A primitive, so it reads 0 rather than null until setId is called.
     */
    private int id;

    private String taxName;

    private String city;

    private String countryCode;

    private String regionCode;

    /**
     * Kept as text exactly as given; "" means no rate was supplied or null was passed, so a caller
     * parsing it must handle "" before converting.
     */
    private String taxRate;

    /**
     * Held as text, so comparing two priorities as strings orders "10" before "2"; parse them
     * first when ranking.
     */
    private String priority;

    private String taxClassName;

    private String taxClassId;

    private String postCode;

    private String productCode;

    private String taxPrice;

    private String productPrice;

    /**
     * Free text with no checks; any value, including "", is accepted and returned unchanged.
     */
    private String flag;

    private String totalTaxPrice;

    private String productName;

    private String productQty;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * A newly built object returns "" here rather than null, because the field starts null and
     * only this getter substitutes the empty string.
     */
    public String getTaxName() {
        if (taxName == null) {
            return "";
        } else return taxName;
    }

    /**
     * Storing "" for null means setTaxName(null) followed by getTaxName() yields "", so an
     * explicit empty value cannot be told apart from a cleared one.
     */
    public void setTaxName(String taxName) {
        if (taxName != null) {
            this.taxName = taxName;
        } else this.taxName = "";
    }

    public String getCity() {
        if (city == null) {
            return "";
        } else return city;
    }

    public void setCity(String city) {
        if (city != null) {
            this.city = city;
        } else this.city = "";
    }

    public String getCountryCode() {
        if (countryCode == null) {
            return "";
        } else return countryCode;
    }

    public void setCountryCode(String countryCode) {
        if (countryCode != null) {
            this.countryCode = countryCode;
        } else this.countryCode = "";
    }

    public String getRegionCode() {
        if (regionCode == null) {
            return "";
        } else return regionCode;
    }

    public void setRegionCode(String regionCode) {
        if (regionCode != null) {
            this.regionCode = regionCode;
        } else this.regionCode = "";
    }

    public String getTaxRate() {
        if (taxRate == null) {
            return "";
        } else return taxRate;
    }

    public void setTaxRate(String taxRate) {
        if (taxRate != null) {
            this.taxRate = taxRate;
        } else this.taxRate = "";
    }

    public String getPriority() {
        if (priority == null) {
            return "";
        } else return priority;
    }

    public void setPriority(String priority) {
        if (priority != null) {
            this.priority = priority;
        } else this.priority = "";
    }

    public String getTaxClassName() {
        if (taxClassName == null) {
            return "";
        } else return taxClassName;
    }

    public void setTaxClassName(String taxClassName) {
        if (taxClassName != null) {
            this.taxClassName = taxClassName;
        } else this.taxClassName = "";
    }

    /**
     * Unlike the other getters, this returns the field as is, so it is null until setTaxClassId
     * has been called at least once.
     */
    public String getTaxClassId() {
        return taxClassId;
    }

    /**
     * Still maps null to "", so after any call to this setter getTaxClassId returns a non-null
     * value.
     */
    public void setTaxClassId(String taxClassId) {
        if (taxClassId != null) {
            this.taxClassId = taxClassId;
        } else this.taxClassId = "";
    }

    public String getPostCode() {
        if (postCode == null) {
            return "";
        } else return postCode;
    }

    public void setPostCode(String postCode) {
        if (postCode != null) {
            this.postCode = postCode;
        } else this.postCode = "";
    }

    public String getProductCode() {
        if (productCode == null) {
            return "";
        }
        return productCode;
    }

    public void setProductCode(String productCode) {
        if (productCode != null) {
            this.productCode = productCode;
        } else this.productCode = "";
    }


    public String getTaxPrice() {
        if (taxPrice == null) {
            return "";
        }
        return taxPrice;
    }

    public void setTaxPrice(String taxPrice) {
        if (taxPrice != null) {
            this.taxPrice = taxPrice;
        } else this.taxPrice = "";
    }


    public String getProductPrice() {
        if (productPrice == null) {
            return "";
        }
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        if (productPrice != null) {
            this.productPrice = productPrice;
        } else this.productPrice = "";
    }


    /**
     * Quantity stays text; "" comes back both when unset and when set to null, so a caller
     * converting it to a number must handle "".
     */
    public String getProductQty() {
        if (productQty == null) {
            return "";
        }
        return productQty;
    }

    public void setProductQty(String productQty) {
        if (productQty != null) {
            this.productQty = productQty;
        } else this.productQty = "";
    }

    public String getFlag() {
        if (flag == null) {
            return "";
        }
        return flag;
    }

    public void setFlag(String flag) {
        if (flag != null) {
            this.flag = flag;
        } else this.flag = "";
    }


    /**
     * Same null-to-empty rule as getTaxPrice; nothing here derives this value from taxPrice or
     * productQty, so callers must set it themselves.
     */
    public String getTotalTaxPrice() {
        if (totalTaxPrice == null) {
            return "";
        }
        return totalTaxPrice;
    }

    public void setTotalTaxPrice(String totalTaxPrice) {
        if (totalTaxPrice != null) {
            this.totalTaxPrice = totalTaxPrice;
        } else this.totalTaxPrice = "";
    }


    public String getProductName() {
        if (productName == null) {
            return "";
        }
        return productName;
    }

    /**
     * The test is written the other way round from the other setters, but the result matches: null
     * becomes "", and anything else is stored unchanged.
     */
    public void setProductName(String productName) {
        if (productName == null) {
            this.productName = "";
        } else this.productName = productName;
    }
}
