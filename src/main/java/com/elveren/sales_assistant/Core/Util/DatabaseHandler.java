package com.elveren.sales_assistant.Core.Util;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Constants that name database tables, columns and SQL statements used by the handler.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Column names here are plain strings passed into SQL. A name that differs from the stored
     * column fails only when its statement runs, not at compile time.
     */
    private static final String AMOUNT = "amount";
    /**
     * CODE is public and holds "product_code". ALTER_TABLE_PRODUCT_ADD_PRODUCT_CODE gives
     * productList a column named "code", so CODE does not name that column.
     */
    public static final String CODE = "product_code";
    private static final String ASSOCIATION_CUSTOMER_ID = "customer_association_id";
    private static final String ASSOCIATION_ORDER_ID = "order_association_id";
    private static final String CANCEL_REASON = "cancelReason";
    private static final String ACCOUNT_CODE = "account_code";
    private static final String ACCOUNT_NAME = "account_name";
    private static final String ACCOUNT_NUMBER = "account_number";

    /*Beat Table fields*/
    private static final String BEAT_ID = "beat_id";
    /**
     * BEAT_NAME, BEAT_LOCALITY_NAME and BEAT_ZONE_NAME all hold "name". A query that joins these
     * tables must qualify each column with its table.
     */
    private static final String BEAT_NAME = "name";
    /**
     * BEAT_DATE and CASH_DATE are both "date", and CITY and BEAT_LOCALITY_CITY are both "city".
     * The constant chosen does not pick the table.
     */
    private static final String BEAT_DATE = "date";
    private static final String BEAT_DETAIL_ID = "beat_detail_id";
    private static final String CITY = "city";
    private static final String ADDRESS = "address";
    /**
     * "customer_name" is shared with COMM_CUSTOMER_NAME, and "product_code" is shared by CODE and
     * COMM_PRODUCT_CODE.
     */
    private static final String BEAT_CUSTOMER_NAME = "customer_name";
    private static final String BEAT_CUSTOMER_CODE = "customer_code";
    private static final String BEAT_LOCATION_ID = "beat_location_id";
    private static final String BEAT_LOCATION_TYPE = "type";
    private static final String BEAT_LOCATION_CODE = "code";
    private static final String BEAT_LOCATION_LATITUDE = "latitude";
    private static final String BEAT_LOCATION_LONGITUDE = "longitude";
    private static final String BEAT_LOCALITY_ID = "beat_locality_id";
    private static final String BEAT_LOCALITY_NAME = "name";
    private static final String BEAT_LOCALITY_ZIP = "zipcode";
    private static final String BEAT_LOCALITY_CITY = "city";
    private static final String BEAT_LOCALITY_COUNTRY = "country";
    private static final String BEAT_LOCALITY_REGION = "region_name";
    private static final String BEAT_ZONE_ID = "beat_zone_id";
    private static final String BEAT_ZONE_NAME = "name";
    /**
     * These are protected rather than private, so subclasses and classes in this package can use
     * the beat country and region column names directly.
     */
    protected static final String BEAT_COUNTRY_ID = "beat_country_id";
    protected static final String BEAT_COUNTRY_NAME = "beat_country_name";
    protected static final String BEAT_COUNTRY_CODE = "beat_country_code";
    protected static final String BEAT_REGION_NAME = "beat_region_name";
    protected static final String BEAT_REGION_ID = "beat_region_id";
    protected static final String BEAT_REGION_CODE = "beat_region_code";
    private static final String BEAT_LOCALITY = "locality_name";
    private static final String BEAT_ZONE = "zone_name";
    private static final String BEAT_TO_CUSTOMER_ID = "beat_to_customer_id";

    private static final String COMMENT = "comment";

    private static final String AUTO_RENEWING = "autorenewing";
    /*CATEGORY table data*/
    private static final String CATEGORY = "category";
    private static final String CATEGORY_NAME = "category_name";
    private static final String BEAT_SORT_ORDER = "sort_order";

    private static final String ANS_ID = "answer_id";
    private static final String ANSWER_NAME = "answer";

    /*Data members for bank*/
    private static final String BANK_ID = "bank_id";
    private static final String BANK_NAME = "bank_name";
    private static final String BANK_COMMENT = "bank_comment";
    private static final String BANK_MONEY_IN = "bank_money_in";
    private static final String BANK_MONEY_OUT = "bank_money_out";
    private static final String BANK_ACCOUNT_CODE = "bank_account_code";
    private static final String BANK_AMOUNT_IN_OUT = "bank_amount_in_out";

    /*Data members for bank book*/
    private static final String BANK_BOOK_ID = "bank_book_id";
    private static final String BANK_BOOK_ACCOUNT_CODE = "bank_book_account_code";
    private static final String BANK_BOOK_BANK_NAME = "bank_book_bank_name";
    /**
     * The column name is stored exactly as "bank_book_commnet". Queries must use this spelling.
     * Changing the string does not rename the column in a database that already has it.
     */
    private static final String BANK_BOOK_COMMENT = "bank_book_commnet";
    private static final String BANK_BOOK_DATE = "bank_book_date";
    private static final String BANK_BOOK_NUMBER = "bank_book_number";
    private static final String BANK_BOOK_SERIES = "bank_book_series";
    private static final String BANK_BOOK_TRANSACTION_TYPE = "bank_book_transaction_type";

    /*Data members for cash*/
    private static final String CASH_ID = "cash_id";
    private static final String CASH_COMMENT = "cash_comment";
    private static final String CASH_DATE = "date";
    private static final String CASH_TRANSACTION_TYPE = "cash_transaction_type";
    private static final String CASH_SERIES = "cash_series";

    /*fields for commission*/
    private static final String COMM_ID = "id";
    private static final String COMM_CUSTOMER_NAME = "customer_name";
    private static final String COMM_CUSTOMER_GROUP = "customer_group";
    private static final String COMM_PRODUCT_NAME = "product_name";
    private static final String COMM_PRODUCT_CODE = "product_code";
    private static final String COMM_PRODUCT_ID = "id";
    private static final String COMM_STATUS = "status";
    private static final String COMM_CURRENCY_SYMBOL = "comm_currency_symbol";
    private static final String COMM_TOTAL_AMOUNT = "comm_total_amount";
    private static final String COMM_CAL_TYPE = "comm_cal_type";
    private static final String COMM_AMOUNT = "comm_amount";
    private static final String COMM_DATETIME = "comm_datetime";
    private static final String COMM_ORDER_ID = "comm_order_id";
    private static final String COMM_ORDER_AMOUNT = "comm_order_amount";
    private static final String COMM_ORDER_DATE = "comm_order_date";
    private static final String COMM_ORDERID_SERIES = "comm_order_id_series";

    /*fileds for broker*/
    private static final String BROKER_ID = "broker_id";
    private static final String BROKER_NAME = "broker_name";
    private static final String BROKER_CONTACT = "broker_contact";
    private static final String BROKER_CITY = "broker_city";
    private static final String BROKER_TYPE = "broker_type";
    private static final String BROKER_COMMENT = "broker_comment";
    //cash book fields
    private static final String CASH_VOUCHER_NO = "cash_voucher_no";

    private static final String ALTERNATE_CONTACT_NO = "alternate_contact_no";
    /**
     * partyName gets alternative_contact_no, while orders gets alternate_contact_no through
     * ALTER_TABLE_ORDER_ADD_ALTERNATE_CONTACT_NO. Code that moves a number between these tables
     * must read under one name and write under the other.
     */
    private static final String ALTERNATIVE_CONTACT_NO = "alternative_contact_no";

    /**
     * Each ALTER_TABLE string adds one column with SQLite's ALTER TABLE ... ADD, so each can
     * succeed only once per table. A second run fails with a duplicate column error, and a run
     * before the table exists fails with no such table. Rows already in the table get NULL in the
     * new column, so readers must accept NULL for rows stored before the column existed.
     */
    private static final String ALTER_TABLE_FIRM_DETAIL_ADD_FIRM_SIGNATURE = " ALTER TABLE firm_detail ADD firm_signature TEXT ";
    private static final String ALTER_TABLE_FIRM_DETAIL_ADD_FIRM_IMAGE = " ALTER TABLE firm_detail ADD firm_image TEXT ";
    private static final String ALTER_TABLE_CUSTOMER_ADD_CUSTOMER_ADDRESS = " ALTER TABLE partyName ADD address TEXT";
    private static final String ALTER_TABLE_PAYMENT_LIST_ADD_CONTACT_NO = " ALTER TABLE payment_list ADD payment_contact_no TEXT";
    private static final String ALTER_TABLE_PAYMENT_LIST_ADD_CITY = " ALTER TABLE payment_list ADD payment_city TEXT";
    private static final String ALTER_TABLE_CUSTOMER_ADD_GROUP_NAME_ID = " ALTER TABLE partyName ADD group_name_id INTEGER";
    private static final String ALTER_TABLE_CUSTOMER_ADD_CUSTOMER_GROUP = " ALTER TABLE partyName ADD customer_group TEXT";
    private static final String ALTER_TABLE_CUSTOMER_ADD_CUSTOMER_STATE = " ALTER TABLE partyName ADD state TEXT";
    private static final String ALTER_TABLE_CUSTOMER_ADD_CUSTOMER_CODE = " ALTER TABLE partyName ADD code TEXT ";
    private static final String ALTER_TABLE_CUSTOMER_ADD_ALTERNATIVE_CONTACT_NO = " ALTER TABLE partyName ADD alternative_contact_no TEXT ";
    private static final String ALTER_TABLE_CUSTOMER_ADD_CONTACT_NAME = " ALTER TABLE partyName ADD contact_name TEXT ";
    private static final String ALTER_TABLE_CUSTOMER_ADD_JOB_TITLE = " ALTER TABLE partyName ADD job_title TEXT ";
    private static final String ALTER_TABLE_CUSTOMER_ADD_COMMENT = " ALTER TABLE partyName ADD comment TEXT ";
    private static final String ALTER_TABLE_CUSTOMER_ADD_EMAIL_ID = " ALTER TABLE partyName ADD email_id TEXT ";
    private static final String ALTER_TABLE_CUSTOMER_ADD_ZIP_CODE = " ALTER TABLE partyName ADD zip_code TEXT ";
    private static final String ALTER_TABLE_CUSTOMER_ADD_LOCALITY_NAME = " ALTER TABLE partyName ADD locality_name TEXT";
    private static final String ALTER_TABLE_CUSTOMER_ADD_ASSOCIATION_ID = " ALTER TABLE partyName ADD customer_association_id INTEGER";
    private static final String ALTER_TABLE_CUSTOMER_TABLE_CONTACT = " ALTER TABLE partyName ADD contact TEXT";
    private static final String ALTER_TABLE_CASH_TRANSACTION_CASH_VOUCHER_NO = " ALTER TABLE cash_transaction ADD cash_voucher_no TEXT";
    private static final String ALTER_TABLE_CASH_TRANSACTION_CASH_SERIES = " ALTER TABLE cash_transaction ADD cash_series TEXT";
    private static final String ALTER_TABLE_CATEGORY_IMAGE_CATEGORY = " ALTER TABLE osc_category ADD image_category TEXT";
    private static final String ALTER_TABLE_RATE_ADD_CURRENCY_SYMBOL = " ALTER TABLE rate ADD rate_currency_symbol TEXT";
    /**
     * tax_type is added to firm_detail, the same table that gets firm_signature and firm_image,
     * and not to a tax table.
     */
    private static final String ALTER_TABLE_TAX_TYPE = " ALTER TABLE firm_detail ADD tax_type TEXT";
    private static final String ALTER_TABLE_VENDOR_ADD_VENDOR_CODE = " ALTER TABLE vendor ADD vendor_code TEXT ";
    /**
     * order_comm_total_amount and order_item comm_amount are TEXT, so commission values compare as
     * strings. For example, "9.5" sorts after "10".
     */
    private static final String ALTER_TABLE_ORDER_COMMISSION_TOTAL = " ALTER TABLE orders ADD order_comm_total_amount TEXT ";
    private static final String ALTER_TABLE_ORDER_TOTAL_ITEM_DETAIL_TAX_CLASS_ID = " ALTER TABLE osc_order_total_item_detail ADD order_total_item_tax_class_id TEXT";
    private static final String ALTER_TABLE_ORDER_TOTAL_ITEM_DETAIL_PRODUCT_CODE = " ALTER TABLE osc_order_total_item_detail ADD order_total_item_product_code TEXT";
    private static final String ALTER_TABLE_ORDER_TOTAL_ITEM_DETAIL_PRODUCT_NAME = " ALTER TABLE osc_order_total_item_detail ADD order_total_item_product_name TEXT";
    private static final String ALTER_TABLE_ORDER_TOTAL_DETAIL_WITH_KEY_AMOUNT = " ALTER TABLE osc_order_total_detail ADD key_amount DOUBLE";
    private static final String ALTER_TABLE_ORDER_WITH_ORDER_STATUS = " ALTER TABLE orders ADD order_status TEXT ";
    private static final String ALTER_TABLE_ORDER_ITEM_COMMISSION_AMOUNT = " ALTER TABLE order_item ADD comm_amount TEXT ";
    /**
     * Declared types only set SQLite affinity and are not enforced. In this INTEGER column 12.0 is
     * stored as 12, but 12.5 cannot convert without loss and stays REAL.
     */
    private static final String ALTER_TABLE_PRODUCT_TABLE_ADD_RATE = " ALTER TABLE productList ADD default_rate INTEGER";
    /**
     * VARCHAR contains CHAR, so this column takes TEXT affinity. No length is declared, and SQLite
     * would not enforce one.
     */
    private static final String ALTER_TABLE_ORDER_WITH_DISCOUNT_TYPE = " ALTER TABLE orders ADD discount_type VARCHAR";
    /**
     * DATE is not a SQLite storage class, so the column takes NUMERIC affinity. A date string that
     * does not read as a number stays text, and one that does is stored as a number.
     */
    private static final String ALTER_TABLE_SESSION_ADD_LOGIN_TIME = " ALTER TABLE session ADD login_date_time DATE";
    private static final String ALTER_TABLE_PRODUCT_COST_PRICE = " ALTER TABLE productList ADD cost_price INTEGER ";
    private static final String ALTER_TABLE_PRODUCT_TABLE_ADD_TAX_CLASS = " ALTER TABLE productList ADD tax_class TEXT";
    private static final String ALTER_TABLE_PRODUCT_TABLE_ADD_TAX_STATUS = " ALTER TABLE productList ADD tax_status TEXT";
    private static final String ALTER_TABLE_PRODUCT_TABLE_ADD_TAX_CLASS_ID = " ALTER TABLE productList ADD product_tax_class_id INTEGER";
    private static final String ALTER_TABLE_PRODUCT_ADD_PRODUCT_CODE = " ALTER TABLE productList ADD code TEXT ";
    private static final String ALTER_TABLE_PRODUCT_ADD_PRODUCT_NAME_ALISE = " ALTER TABLE productList ADD product_alise TEXT ";
    private static final String ALTER_TABLE_PRODUCT_ADD_PRODUCT_TYPE = " ALTER TABLE productList ADD product_type TEXT";
    private static final String ALTER_TABLE_PRODUCT_ADD_SPECIAL_PRICE = " ALTER TABLE productList ADD special_price FLOAT";
    private static final String ALTER_TABLE_PRODUCT_ADD_STOCK_QTY = " ALTER TABLE productList ADD stock_qty INTEGER";
    private static final String ALTER_TABLE_BROKER_ADD_BROKER_COMMENT = " ALTER TABLE broker ADD broker_comment TEXT";
    private static final String ALTER_TABLE_VENDOR_ADD_VENDOR_COMPANY_NAME = " ALTER TABLE vendor ADD vendor_comapny_name TEXT";
    private static final String ALTER_TABLE_VENDOR_ADD_VENDOR_ALT_CONTACT = " ALTER TABLE vendor ADD vendor_alt_contact TEXT";
    private static final String ALTER_TABLE_VENDOR_ADD_VENDOR_COMMENT = " ALTER TABLE vendor ADD vendor_comment TEXT";
    private static final String ALTER_TABLE_VENDOR_ADD_VENDOR_EMAIL = " ALTER TABLE vendor ADD vendor_email TEXT";
    private static final String ALTER_TABLE_ORDER_ADD_ALTERNATE_CONTACT_NO = " ALTER TABLE orders ADD alternate_contact_no TEXT";
    private static final String ALTER_TABLE_ORDER_ADD_EMAIL = " ALTER TABLE orders ADD email_id TEXT ";
    private static final String ALTER_TABLE_ORDER_ADD_CURRENCY_SYMBOL = " ALTER TABLE orders ADD currency_symbol TEXT";
    private static final String ALTER_TABLE_ORDER_ADD_ASSOCIATION_ID = " ALTER TABLE orders ADD order_association_id INTEGER";
    private static final String ALTER_TABLE_DRAFT_ORDER_DELIVERY_DATE = " ALTER TABLE osc_draft_order ADD draft_delivery_date DATE ";
    /**
     * delivery_date goes on orders, not order_item. Draft orders keep their own
     * draft_delivery_date in osc_draft_order.
     */
    private static final String ALTER_TABLE_ORDER_ITEM_DELIVERY_DATE = " ALTER TABLE orders ADD delivery_date DATE ";
    private static final String ALTER_TABLE_ORDER_ADD_TOTAL_QTY = " ALTER TABLE orders ADD total_qty INTEGER";
    /**
     * total_amount is INTEGER while the order_item amount column is also INTEGER and purchase
     * amounts are DOUBLE. A fractional sale amount is kept as REAL here, not truncated.
     */
    private static final String ALTER_TABLE_ORDER_ADD_TOTAL_AMOUNT = " ALTER TABLE orders ADD total_amount INTEGER";
    /**
     * grand_total_amount is TEXT, so a number written here is kept as text and compares as text.
     * ORDER BY on it puts "100" before "99", while total_amount, declared INTEGER, sorts 99 before
     * 100.
     */
    private static final String ALTER_TABLE_ORDER_ADD_GRAND_TOTAl_AMOUNT = " ALTER TABLE orders ADD grand_total_amount TEXT";
    /**
     * BOOL gives NUMERIC affinity, and SQLite does not limit the column to 0 and 1. Any value
     * written is kept.
     */
    private static final String ALTER_TABLE_ORDER_ADD_IS_PRODUCT_BASED_TAX = " ALTER TABLE orders ADD is_product_based_tax BOOL";
    private static final String ALTER_TABLE_ORDER_ADD_ORDER_CREATED_BY = " ALTER TABLE orders ADD order_created_by TEXT";
    /**
     * This statement alters orders, not productList, adding update_order_date.
     * ALTER_TABLE_PRODUCT_ADD_REDIRECT_KEY, ALTER_TABLE_PRODUCT_ADD_TAX_VALUE and
     * ALTER_TABLE_PRODUCT_ADD_TAX_AMOUNT also target orders.
     */
    private static final String ALTER_TABLE_PRODUCT_ADD_LAST_UPDATEDATE = " ALTER TABLE orders ADD update_order_date DATE";
    private static final String ALTER_TABLE_ORDER_ADD_CONTACT = " ALTER TABLE orders ADD contact TEXT ";
    private static final String ALTER_TABLE_PRODUCT_ADD_REDIRECT_KEY = " ALTER TABLE orders ADD redirect_key TEXT";
    private static final String ALTER_TABLE_ORDER_ADD_ORDER_STOCK_STATUS = " ALTER TABLE orders ADD is_stock_deduct TEXT ";
    private static final String ALTER_TABLE_ORDER_ORDERID_NO = " ALTER TABLE orders ADD orderId_no INTEGER";
    private static final String ALTER_TABLE_ORDER_ORDER_ID_SERIES = " ALTER TABLE orders ADD orderId_series TEXT";
    private static final String ALTER_TABLE_ORDER_ADD_CUSTOMER_CODE = " ALTER TABLE orders ADD code TEXT";
    private static final String ALTER_TABLE_ORDER_ADD_CITY = " ALTER TABLE orders ADD city TEXT ";
    private static final String ALTER_TABLE_ORDER_ITEM_ADD_PRODUCT_CODE = " ALTER TABLE order_item ADD code TEXT";
    private static final String ALTER_TABLE_ORDER_ITEM_ADD_ORDER_AMOUNT = " ALTER TABLE order_item ADD amount INTEGER";
    private static final String ALTER_TABLE_ORDER_ITEM_ADD_ORDER_WEIGHT = " ALTER TABLE order_item ADD weight DOUBLE";
    private static final String ALTER_TABLE_ORDER_ITEM_ORDERID_SERIES = " ALTER TABLE order_item ADD order_id_series TEXT";
    private static final String ALTER_TABLE_ORDER_ITEM_ADD_ORDER_STOCK_DEDUCT_QTY = " ALTER TABLE order_item ADD stock_deduct_quantity_action TEXT ";
    private static final String ALTER_TABLE_PRODUCT_ADD_TAX_VALUE = " ALTER TABLE orders ADD tax_value TEXT";
    private static final String ALTER_TABLE_PRODUCT_ADD_TAX_AMOUNT = " ALTER TABLE orders ADD tax_amount TEXT";

    private static final String ALTER_TABLE_PURCHASE_ORDER_ADD_VENDOR_CONTACT_NUMBER = " ALTER TABLE purchase_order ADD vendor_contact TEXT ";
    private static final String ALTER_TABLE_PURCHASE_ORDER_ADD_VENDOR_CITY = " ALTER TABLE purchase_order ADD vendor_city TEXT ";
    private static final String ALTER_TABLE_PURCHASE_ORDER_ADD_DELIVERY_DATE = " ALTER TABLE purchase_order ADD delivery_date TEXT";
    private static final String ALTER_TABLE_PURCHASE_ORDER_ADD_BROKER_NAME = " ALTER TABLE purchase_order ADD broker_name TEXT ";
    private static final String ALTER_TABLE_PURCHASE_ORDER_ADD_ORDER_STOCK_STATUS = " ALTER TABLE purchase_order ADD order_stock_status TEXT";
    private static final String ALTER_TABLE_PURCHASE_ORDER_ADD_BROKER_ID = " ALTER TABLE purchase_order ADD broker_id TEXT ";
    private static final String ALTER_TABLE_PURCHASE_ORDER_ADD_FORM_TEMPLATE = " ALTER TABLE purchase_order ADD form_template TEXT ";

    /**
     * The WooCommerce item ids are INTEGER and NULL until set. Rows created locally or before this
     * column existed carry no id.
     */
    private static final String ALTER_TABLE_PRODUCT_ITEM_ADD_PRODUCT_ITEM_WOOCOMMERCE_ID = " ALTER TABLE product_item ADD woo_commerce_product_item_id INTEGER";
    private static final String ALTER_TABLE_ORDER_ITEM_ADD_ORDER_ITEM_WOOCOMMERCE_ID = " ALTER TABLE order_item ADD woo_commerce_order_item_id INTEGER";

    private static final String ALTER_TABLE_PURCHASE_ORDER_ITEM_ADD_PRODUCT_DEFINED = " ALTER TABLE purchase_order_item ADD purchase_product_defined TEXT";
    private static final String ALTER_TABLE_PURCHASE_ORDER_ITEM_ADD_PRODUCT_CODE = " ALTER TABLE purchase_order_item ADD purchase_product_code TEXT";

    /**
     * The series columns on the address, commission and order item tables pair with an id column.
     * A row is matched by id and series together, not by id alone.
     */
    private static final String ALTER_TABLE_PURCHASE_ORDER_ADDRESS_WITH_SERIES = " ALTER TABLE osc_purchase_order_address ADD purchase_order_id_address_series TEXT";
    private static final String ALTER_TABLE_ORDER_COMMISSION_WITH_COMM_ORDERID_SERIES = " ALTER TABLE osc_order_commission ADD comm_order_id_series TEXT";

    private static final String ALTER_TABLE_STOCK_TRANSACTION_WITH_POSERIES = " ALTER TABLE stock_transaction ADD transaction_purchase_order_series TEXT";
    private static final String ALTER_TABLE_STOCK_TRANSACTION_WITH_PO_ID = " ALTER TABLE stock_transaction ADD transaction_purchase_order_id TEXT";

    private static final String ALTER_TABLE_STOCK_MOVEMENT_ADD_STOCK_TRANSACTION_TYPE = " ALTER TABLE osc_stock_movement ADD transaction_type TEXT";
    private static final String ALTER_TABLE_STOCK_MOVEMENT_ADD_STOCK_ID = " ALTER TABLE osc_stock_movement ADD stock_id TEXT";

    private static final String ALTER_TABLE_INVENTORY_LOW_STOCK_QTY = " ALTER TABLE osc_inventory ADD low_stock_qty DOUBLE ";
    private static final String ALTER_TABLE_ORDER_ADDRESS_WITH_SERIES = " ALTER TABLE osc_order_address_details ADD order_id_address_series TEXT";

    /**
     * BOOLEAN takes NUMERIC affinity, like BOOL, and nothing limits the stored values.
     */
    private static final String ALTER_PRODUCT_TABLE_ADD_IS_FAVORITE_PRODUCT = " ALTER TABLE productList ADD is_favorite_product BOOLEAN ";

    private static final String ALTER_TABLE_PURCHASE_AMOUNT = " ALTER TABLE purchase_order_item ADD amount DOUBLE ";
    private static final String ALTER_TABLE_INAPP_ORDER_ADD_SUBSCRIPTION_TYPE =" ALTER TABLE inAppOrder ADD subscriptionType TEXT";
	private static final String ALTER_TABLE_PURCHASE_RATE = " ALTER TABLE purchase_order_item ADD rate DOUBLE ";
    private static final String ALTER_TABLE_PURCHASE_TOTAL_AMOUNT = " ALTER TABLE purchase_order ADD purchase_total_amount DOUBLE ";
    /**
     * LONG contains none of INT, CHAR, CLOB, TEXT, BLOB, REAL, FLOA or DOUB, so SQLite gives this
     * column NUMERIC affinity, not INTEGER. A whole number is still stored as an integer.
     */
    private static final String ALTER_TABLE_PURCHASE_ORDER_ID_NUMBER = " ALTER TABLE purchase_order ADD purchase_order_id_no LONG ";
    private static final String ALTER_TABLE_PURCHASE_ORDER_SERIES = " ALTER TABLE purchase_order ADD purchase_order_series TEXT ";
    private static final String ALTER_TABLE_PURCHASE_ORDER_PURCHASE_RATE = " ALTER TABLE purchase_order ADD rate DOUBLE ";
    private static final String ALTER_TABLE_PURCHASE_ORDER_ITEM_ORDERID_SERIES = " ALTER TABLE purchase_order_item ADD purchase_order_id_series TEXT ";

}
