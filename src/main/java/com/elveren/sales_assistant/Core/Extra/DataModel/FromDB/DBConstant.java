/*
 * Names every table and column the FromDB handlers use to build their SQL, grouped by table in
 * nested interfaces whose fields are implicitly static final strings. The interfaces are protected
 * members, so only this package and subclasses of DBConstant can reach them. Changing a value here
 * changes the SQL that every handler sends.
 */
package com.elveren.sales_assistant.Core.Extra.DataModel.FromDB;

public class DBConstant {
    protected interface Tables {
        String TABLE_CURRENCY = "currency";
        String TABLE_TAX = "tax";
        String TABLE_SHIPPING_HANDLING="shipping_handling";
        String  TABLE_FIRM_DETAIL = "firm_detail";
    }

    protected interface CurrencyColumns {
        String CURRENCY_KEY_ID = "currency_id";
        String CURRENCY_KEY_NAME = "currency_name";
        String CURRENCY_KEY_SYMBOL = "currency_symbol";
        String CURRENCY_KEY_STATUS = "currency_status";
    }

    protected interface TaxColumns {
        String TAX_NAME = "tax_name";
        /**
         * The column that the tax lookups match against without regard to case.
         */
        String TAX_DESCRIPTION = "tax_lable";
        String ID = "id";
    }

    protected interface ShippingColumns {
        String SHIPPING_HANDLING_NAME = "shipping_key";
        String SHIPPING_HANDLING_VALUE = "shipping_amount";

    }

    protected interface FirmDetailColumns {
        /**
         * The key updateFirmDetail matches on; addFirmDetail does not fill it in.
         */
        String FIRM_ID = "firm_id";
        String FIRM_NAME = "firm_name";
        String FIRM_ADDRESS = "firm_address";
        String FIRM_CITY = "firm_city";
        String FIRM_STATE = "firm_state";
        String FIRM_COUNTRY = "firm_country";
        String FIRM_ZIP_CODE = "firm_zip_code";
        String FIRM_CONTACT_NO = "contact_no";
        String FIRM_EMAIL = "firm_email";
        String FIRM_IMAGE = "firm_image";
        String FIRM_SIGNATURE = "firm_signature";
        String FIRM_GST_NO = "gst_no";
        String TAX_TYPE = "tax_type";
    }
}
