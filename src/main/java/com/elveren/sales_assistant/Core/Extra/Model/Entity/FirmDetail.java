/*
 * Holds one firm's profile as a plain bean: name, contact number, address parts, email, logo,
 * signature, GST number and tax type. Every string getter returns "" when its field is null, so
 * callers can display or join values without null checks. Every string setter except
 * setFirmContactNo also stores "" in place of null. The contact number setter stores its value as
 * given, and the contact number getter collapses null, "" and "0" to "". gstNo is public, so a
 * direct write to it skips setGstNo's null check, but getGstNo still returns "" for a stored null.
 */
package com.elveren.sales_assistant.Core.Extra.Model.Entity;

public class FirmDetail {
    /**
     * Primitive int, so it reads 0 until setId is called; nothing else in the class assigns it.
     */
    private int id;
    private String firmName;
    /**
     * Unlike the other strings, this field can hold null, "" or "0", because its setter stores
     * whatever it is given; only the getter filters those out.
     */
    private String firmContactNo;
    private String firmAddress;
    private String firmState;
    private String firmCountry;
    private String firmZipCode;
    private String firmCity;
    private String firmEmail;
    private String firmLogo;
    private String firmSignature;
    /**
     * Public, so code may assign it directly and bypass setGstNo's null check; getGstNo still
     * turns a stored null into "".
     */
    public String gstNo;
    private String taxType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public String getFirmName() {
        // Substitutes "" for null on read; every string getter in the class follows this pattern,
        // so a stored null is never handed back to callers.
        if (firmName == null) {
            return "";
        } else {
            return this.firmName;
        }
    }

    public void setFirmName(String firmName) {
        // Normalises null to "" at write time, so the field stays non-null when set this way; the
        // getter's own check still covers a field that was never set.
        if (firmName == null) {
            this.firmName = "";
        } else {
            this.firmName = firmName;
        }

    }

    public String getFirmContactNo() {
        // Treats "0" as empty, along with null and "": a stored "0" returns "" and a stored
        // "98765" returns "98765". Other values such as " 0" or "00" pass through unchanged.
        if (firmContactNo == null || firmContactNo.equals("") || firmContactNo.equals("0")) {
            return "";
        } else {
            return this.firmContactNo;
        }
    }

    public void setFirmContactNo(String firmContactNo) {
        // No null-to-empty conversion here, so null or "0" is stored as given and is hidden only
        // when the value is read.
        this.firmContactNo = firmContactNo;
    }

    public String getGstNo() {
        if (gstNo == null) {
            return "";
        } else {
            return this.gstNo;
        }
    }

    public void setGstNo(String gstNo) {
        if (gstNo == null) {
            this.gstNo = "";
        } else {
            this.gstNo = gstNo;
        }
    }


    public String getFirmAddress() {
        if (firmAddress == null) {
            return "";
        } else {
            return this.firmAddress;
        }
    }

    public void setFirmAddress(String firmAddress) {
        if (firmAddress == null) {
            this.firmAddress = "";
        } else {
            this.firmAddress = firmAddress;
        }
    }

    public String getFirmState() {
        if (firmState == null) {
            return "";
        } else {
            return this.firmState;
        }
    }

    public void setFirmState(String firmstate) {
        if (firmstate == null) {
            this.firmState = "";
        } else {
            this.firmState = firmstate;
        }

    }


    public String getFirmCountry() {
        if (firmCountry == null) {
            return "";
        } else {
            return this.firmCountry;
        }
    }

    public void setFirmCountry(String firmCountry) {
        if (firmCountry == null) {
            this.firmCountry = "";
        } else {
            this.firmCountry = firmCountry;
        }
    }

    public String getFirmZipCode() {
        if (firmZipCode == null) {
            return "";
        } else {
            return this.firmZipCode;
        }
    }

    public void setFirmZipCode(String firmzip) {
        if (firmzip == null) {
            this.firmZipCode = "";
        } else {
            this.firmZipCode = firmzip;
        }

    }

    public String getFirmCity() {
        if (firmCity == null) {
            return "";
        } else {
            return this.firmCity;
        }
    }

    public void setFirmCity(String firmcity) {
        if (firmcity == null) {
            this.firmCity = "";
        } else {
            this.firmCity = firmcity;
        }
    }

    public String getFirmEmail() {
        if (firmEmail == null) {
            return "";
        } else {
            return this.firmEmail;
        }
    }

    public void setFirmEmail(String firmEmail) {
        if (firmEmail == null) {
            this.firmEmail = "";
        } else {
            this.firmEmail = firmEmail;
        }

    }

    public void setFirmLogo(String firmLogo) {
        if (firmLogo == null) {
            this.firmLogo = "";
        } else {
            this.firmLogo = firmLogo;
        }
    }

    public String getFirmLogo() {
        if (firmLogo == null) {
            return "";
        } else {
            return this.firmLogo;
        }
    }

    public void setFirmSignature(String firmSignature) {
        if (firmSignature == null) {
            this.firmSignature = "";
        } else {
            this.firmSignature = firmSignature;
        }
    }

    public String getFirmSignature() {
        if (firmSignature == null) {
            return "";
        } else {
            return this.firmSignature;
        }
    }

    public String getTaxType() {
        if (taxType == null) {
            return "";
        } else {
            return this.taxType;
        }
    }

    public void setTaxType(String taxType) {
        if (taxType == null) {
            this.taxType = "";
        } else {
            this.taxType = taxType;
        }
    }

}
