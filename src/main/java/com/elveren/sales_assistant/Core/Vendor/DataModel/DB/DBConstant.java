/*
 * Holds the table and column names used in the vendor SQL, grouped in two nested interfaces whose
 * protected access limits them to this package and to subclasses. The values are joined straight
 * into SQL text, so they must match the schema exactly, including the spelling of
 * vendor_comapny_name.
 */
package com.elveren.sales_assistant.Core.Vendor.DataModel.DB;

public class DBConstant {
    protected interface Tables {
        String TABLE_VENDOR ="vendor";
        String TABLE_VENDOR_ADDRESS = "vendor_address";
    }
    protected interface VendorColumns {
        String VENDOR_ID = "vendor_id";
        String VENDOR_NAME = "vendor_name";
        String VENDOR_CITY ="vendor_city";
        String VENDOR_CONTACT = "vendor_contact";
        String VENDOR_CODE = "vendor_code";
        String VENDOR_COMPANY_NAME = "vendor_comapny_name";
        String VENDOR_ALT_CONTACT = "vendor_alt_contact";
        String VENDOR_EMAIL = "vendor_email";
        String VENDOR_COMMENT = "vendor_comment";
        String VENDOR_ZIP_CODE = "vendor_zip_code";
        String VENDOR_COUNTRY = "vendor_country";
        String VENDOR_STATE = "vendor_state";
        String VENDOR_ADDRESS = "vendor_address";

    }
}
