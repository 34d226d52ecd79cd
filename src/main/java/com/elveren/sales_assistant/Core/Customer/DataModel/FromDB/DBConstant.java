package com.elveren.sales_assistant.Core.Customer.DataModel.FromDB;

/**
 * Table and column names used by the customer database code.
 */
public class DBConstant {
    //Customer Table Name
    protected static final String TABLE_PARTY_NAME = "partyName";
    //Customer Address Table Name
    protected static final String TABLE_CUSTOMER_ADDRESS = "osc_customer_address";
    //Customer Key Fields
    protected static final String ID = "id";
    /**
     * Every constant here is protected static final, so only subclasses and classes in this
     * package can read them. Changing a value changes the name used in SQL, and existing tables
     * would then no longer match.
     */
    protected static final String KEY = "key";
    //Customer Table Fields
    protected static final String PARTY_NAME = "party_name";
    //Customer Field
    protected static final String CONTACT_NAME = "contact_name";
    protected static final String JOB_TITLE = "job_title";
    protected static final String STATE = "state";
    protected static final String CITY = "city";
    protected static final String ADDRESS = "address";
    protected static final String EMAIL_ID = "email_id";
    protected static final String ZIP_CODE = "zip_code";
    protected static final String ALTERNATIVE_CONTACT_NO = "alternative_contact_no";
    protected static final String CONTACT = "contact";
    protected static final String CUSTOMER_GROUP = "customer_group";
    protected static final String GROUP_NAME_ID = "group_name_id";
    protected static final String LOCALITY_NAME = "locality_name";
    protected static final String COMMENT = "comment";
    //Customer Address Field
    protected static final String COUNTRY = "country";
    protected static final String TYPE = "type";
    /**
     * The column is named "default_address", not "default", even though the constant is DEFAULT.
     */
    protected static final String DEFAULT = "default_address";
    /**
     * CUSTOMER_ADDRESS holds the same text as ADDRESS, and CUSTOMER_STATE the same as STATE.
     * Changing only one of a pair makes the customer and address code use different column names.
     */
    protected static final String CUSTOMER_ADDRESS = "address";
    protected static final String CUSTOMER_STATE = "state";

    //Customer Group Price Table Name
    protected static final String TABLE_CUSTOMER_GROUP_PRICE = "osc_customer_group_price";

    //Customer Additional Attribute Table Name
    protected static final String TABLE_CUSTOMER_ADDITIONAL_ATTRIBUTES = "osc_customer_additional_attributes";

    //Table Key fields
    protected static final String CUSTOMER_CODE = "code";
    /**
     * CUSTOMER_CODE and PRODUCT_CODE are both "code", so the table each refers to depends only on
     * the query using it.
     */
    protected static final String CUSTOMER_NAME = "customer_name";
    protected static final String KEY_GROUP = "key_group";
    protected static final String DEFINE_BY = "define_by";
    protected static final String VALUE = "value";

    //Customer Group Table Name
    protected static final String TABLE_CUSTOMER_GROUP = "osc_customer_group";
    //Customer Group Price Table Fields
    protected static final String CUSTOMER_GROUP_PRICE = "customer_group_price";
    protected static final String CUSTOMER_GROUP_PRICE_QTY = "customer_group_price_qty";

    //Master Attribute Table Name
    protected static final String TABLE_MASTER_ATTRIBUTES = "osc_master_attributes";
    //Table Key fields
    protected static final String SORT_ORDER = "sort_order";

    //Product Table Fields
    protected static final String PRODUCT_CODE = "code";

    //Woocommerce Customer Association Table Field
    protected static final String ASSOCIATION_CUSTOMER_ID = "customer_association_id";

}
