package com.elveren.sales_assistant.Core.Util;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database helper. Declares the names of the database tables and of the columns used in them.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * These two are public, so any class can read them. Their strings, like every name in this
     * class, end up as SQL identifiers. Editing a value therefore renames the table or column it
     * is used for, not just the Java constant.
     */
    public static final String LANGUAGE ="language";
    public static final  String DEFINED ="defined";

    /**
     * SQLiteOpenHelper compares this number with the one stored in the database file. A higher
     * value makes it call onUpgrade on existing installs. A lower one calls onDowngrade, which by
     * default throws. onCreate runs only when no database file exists yet. So a changed table or
     * column name below reaches existing users only through onUpgrade, which needs this number
     * raised, e.g. from 53 to 54. The file itself is found by DATABASE_NAME, so changing that name
     * makes the helper start a new, empty database instead of reusing the old one.
     */
    private static final int DATABASE_VERSION = 53;

    /**
     * Database name.
     */
    private static final String DATABASE_NAME = "GinniAgro";

    private static final String TABLE_CONFIGURATION = "app_config_data";

    private static final String TABLE_CURRENCY = "currency";

    private static final String TABLE_FIRM_DETAIL = "firm_detail";

    private static final String TABLE_CUSTOMER_ADDRESS = "osc_customer_address";

    private static final String TABLE_CUSTOMER_GROUP = "osc_customer_group";

    private static final String TABLE_LOCALITY_TO_ZONE = "osc_locality_to_zone";

    private static final String TABLE_BEAT_DETAILS = "osc_beat_details";

    private static final String TABLE_BEAT_TO_CUSTOMER = "osc_beat_to_customer";

    private static final String TABLE_CUSTOMER_GROUP_PRICE = "osc_customer_group_price";

    private static final String TABLE_INVENTORY = "osc_inventory";

    private static final String TABLE_DRAFT_ORDER = "osc_draft_order";

    private static final String TABLE_DRAFT_ORDER_ITEM = "osc_draft_order_item";

    /**
     * SQLite matches table and column names without regard to case. So "inAppOrder" and
     * "inapporder" name the same table. The same holds for the camelCase columns such as
     * "productId", "packageName" and "orderId_no". Two names differing only in case cannot coexist
     * in one table.
     */
    private static final String TABLE_INAPP_ORDER ="inAppOrder";

    public static final String PAYMENT_STATUS="Received";

    /**
     * This name and TABLE_BROKER_OLD differ from "firm_detail" and "broker". So each pair can
     * exist in the same database at the same time. SQLite requires table names to be unique within
     * one database.
     */
    private  static final String TABLE_FIRM_DETAIL_OLD = "firm_detail_old";

    private static final String TABLE_BROKER_OLD = "broker_old";

    private static final String TABLE_BROKER = "broker";

    private static final String TABLE_CUSTOMER_ADDITIONAL_ATTRIBUTES = "osc_customer_additional_attributes";

    private static final String TABLE_MASTER_ATTRIBUTES = "osc_master_attributes";

    private static final String TABLE_CATEGORY = "osc_category";

    private static final String TABLE_CASH_TRANSACTION = "cash_transaction";

    private static final String TABLE_BANK_TRANSACTION = " table_bank_transaction";

    private static final String TABLE_BANK_BOOK = "table_bank_book";

    private static final String TABLE_BEAT_REGION = "osc_beat_region";

    private static final String TABLE_BEAT_COUNTRY = "osc_beat_country";

    private static final String TABLE_BEAT_LOCATION = "osc_beat_location";

    private static final String TABLE_BEAT_LOCALITY = "osc_beat_locality";

    private static final String TABLE_BEAT_ZONE = "osc_beat_zone";

    private static final String TABLE_ANSWER = "osc_faq_answer";



    /**
     * ROW_ID and ID both hold "id", as do QUOTE_ID, KEY_ID, CONFIG_ID, INAPP_ID and several
     * order-total constants below. Column names only need to be unique within one table, so reuse
     * across tables is allowed. The constants are still independent: changing one leaves the
     * others, and every table built with them, unchanged.
     */
    public static final String ROW_ID = "id";

    private static final String ID = "id";

    private static final String SR_ID = "sales_representative_id";

    private static final String CUSTOMER_ID = "customer_id";

    /**
     * This is the same string as DATE and the other date constants below. A single table can hold
     * only one column named "date", since SQLite rejects a CREATE TABLE with duplicate column
     * names.
     */
    private static final String CURRENT_DATE = "date";

    private static final String COUNTRY_CODE="country_code";

    /**
     * QTY, PRODUCT_QTY, ORDER_QTY and STOCKM_QTY all hold "qty". RATE, PRODUCT_RATE, ORDER_RATE
     * and PURCHASE_RATE all hold "rate". Each group can name only one column per table.
     */
    private static final String QTY = "qty";

    private static final String COMM_TYPE="comm_cal_type";

    private static final String COMM_VALUE="comm_product_value";

    private static final String RATE = "rate";

    private static final String STATE = "state";

    private static final String QUESTION_ID="question_id";

    private static final String QUESTION_NAME="question";

    private static final String PRODUCT_ID = "productId";

    private static final String SERIES_ID = "series_id";

    private static final String GRAND_TOTAl_AMOUNT="grand_total_amount";

    private static final String ORDER_ATTRIBUTE_ID = "order_attribute_id";

    private static final String ORDER_ATTRIBUTE_KEY = "key";

    private static final String ORDER_ATTRIBUTE_VALUE = "value";

    private static final String ORDER_ATTRIBUTE_SORT_ORDER = "sort_order";

    private static final String CUSTOMER_NAME = "customer_name";

    private static final String STORE_ID = "store_id";

    private static final String STORE_NAME = "store_name";

    private static final String STORE_STATUS = "store_status";

    private static final String STORE_URL = "store_url";

    private static final String DATE = "date";

    private static final String SERIES = "series";

    private static final String PRODUCT_NAME_ALISE="product_alise";

    private static final String MESSAGE="message";

    private static final String STATUS="status";

    private static final String FIRM_NAME = "firm_name";

    private static final String FIRM_ADDRESS = "firm_address";

    private static final String FIRM_CONTACT_NO = "contact_no";

    private static final String FIRM_EMAIL = "firm_email";

    private static final String FIRM_STATE = "firm_state";

    private static final String FIRM_SIGNATURE = "firm_signature";

    private static final String GROUP_NAME_ID = "group_name_id";

    private static final String NAME = "name";

    private static final String SHORT_NAME = "short_name";

    /**
     * SORT_ORDER, ORDER_ATTRIBUTE_SORT_ORDER, SORT_ORDER_FAQ, ORDER_TOTAL_SORT and
     * ORDER_TOTAL_DETAIL_SORT all hold "sort_order".
     */
    private static final String SORT_ORDER = "sort_order";

    private static final String ORDER_AMOUNT = "amount";

    private static final String RATE_PRICE = "rate_price";

    private static final String PACKAGE_NAME = "packageName";

    private static final String OTHER_UNIT_OF_MEASURMENT = "other_uom";

    private static final String DEFAULT_RATE = "default_rate";

    private static final String DEFINE_BY = "define_by";

    private static final String MOVEMENT = "movement";

    private static final String DEFAULT_UNIT_OF_MEASURMENT = "default_uom";

    private static final String RATE_UNIT = "rate_unit";

    private static final String SUBSCRIPTION_TYPE = "subscriptionType";

    private static final String ORDER_STOCK_DEDUCT_QTY = "stock_deduct_quantity_action";

    private static final String CONSUMER_KEY = "consumer_key";

    private static final String CONSUMER_SECRET_KEY = "consumer_secret";

    private static final String PRODUCT_BARCODE_CODE = "product_barcode_code";

    private static final String PRODUCT_CODE = "code";

    private static final String PRODUCT_NAME = "product_name";

    private static final String PRODUCT_QTY = "qty";

    private static final String PRODUCT_RATE = "rate";

    private static final String PRODUCT_AMOUNT = "amount";

    private static final String PRODUCT_CODE_CATEGORY = "product_code_category";

    private static final String PRODUCT_COMM_AMOUNT = "product_comm_amount";

    private static final String INVENTORY_PRODUCT_CODE = "product_code";

    private static final String INVENTORY_PRODUCT_NAME = "product_name";

    private static final String FIRM_COUNTRY = "firm_country";

    private static final String REDIRECT_KEY = "redirect_key";

    private static final String FIRM_CITY = "firm_city";

    private static final String FIRM_ZIP_CODE = "firm_zip_code";

    private static final String ORDER_UOM="uom";

    private static final String ORDER_WEIGHT="weight";

    private static final String ORDER_VOLUME="volume";

    private static final String QUOTE_PARTY_CITY = "city";

    private static final String QUOTE_PARTY_CODE= "customer_code";

    /**
     * CUSTOMER_NAME, PAYMENT_TO_CUSTOMER_NAME and DRAFT_CUSTOMER_NAME hold this same
     * "customer_name" string. QUOTE_PARTY_CODE and QUOTE_CUSTOMER_CODE share "customer_code".
     */
    private static final String QUOTE_PARTY_NAME = "customer_name";

    private static final String QUOTE_VOLUME = "product_volume";

    private static final String QUOTE_WEIGHT="product_weight";

    private static final String QUOTE_UOM = "product_uom";

    private static final String QUOTE_CUSTOMER_CITY ="city";

    private static final String QUOTE_CUSTOMER_STATE ="state";

    private static final String QUOTE_CUSTOMER_ADDRESS ="address";

    private static final String QUOTE_CUSTOMER_COUNTRY ="country";

    private static final String QUOTE_CUSTOMER_ZIPCODE = "zipcode";

    private static final String QUOTE_CUSTOMER_TYPE ="type";

    private static final String QUOTE_CURRENCY_SYMBOL = "currency_symbol";

    private static final String QUOTE_CUSTOMER_CONTACT = "contact";

    private static final String QUOTE_RATE = "product_rate";

    private static final String QUOTE_QTY = "product_qty";

    private static final String QUOTE_AMOUNT = "product_amount";

    private static final String QUOTE_DELIVERY_DATE = "delivery_date";

    private static final String QUOTE_NOTE = "note";

    private static final String QUOTE_ID = "id";

    private static final String QUOTE_ID_NO = "quote_id";

    private static final String QUOTE_DATE = "date";

    private static final String QUOTE_ITEM_CODE = "product_code";

    private static final String QUOTE_ITEM = "product_name";

    private static final String QUOTE_ITEM_ID = "quote_item_id";

    private static final String QUOTE_CUSTOMER_CODE = "customer_code";

    private static final String QUOTE_CUSTOMER_EMAIL_ID = "email_id";

    private static final String QUOTE_TOTAL_AMOUNT = "total_amount";

    private static final String QUOTE_TOTAL_VOLUME="total_volume";

    private static final String QUOTE_TOTAL_WEIGHT="total_weight";

    private static final String QUOTE_TOTAL_QTY="total_qty";

    /**
     * Both strings are also held by SHIPPING_HANDLING_NAME ("shipping_key") and
     * SHIPPING_HANDLING_VALUE ("shipping_amount"). So SHIPPING_VALUE matches
     * SHIPPING_HANDLING_NAME, not SHIPPING_HANDLING_VALUE. Go by the strings when pairing these
     * up.
     */
    private static final String SHIPPING_VALUE = "shipping_key";

    private static final String SHIPPING_AMOUNT = "shipping_amount";

    /**
     * ORDER_ID_NO holds "order_id", the same string as ORDER_ID and PURCHASE_ORDER_ID. ORDERID_NO
     * holds "orderId_no", a different column.
     */
    private static final String ORDER_ID_NO = "order_id";

    private static final String PRODUCT_WEIGHT = "weight";

    private static final String PRODUCT_VOLUME = "volume";

    private static final String PRODUCT_UOM = "uom";

    private static final String ORDER_ID_SERIES = "order_id_series";

    private static final String ORDER_PARTY_NAME = "order_party_name";

    private static final String ORDER_CREATED_BY = "order_created_by";

    /**
     * The column is "is_stock_deduct". PURCHASE_ORDER_STOCK_STATUS uses a different string,
     * "order_stock_status".
     */
    private static final String ORDER_STOCK_STATUS = "is_stock_deduct";

    private static final String SERIES_KEY = "key";

    private static final String SERIES_VALUE = "value";

    private static final String MONEY_IN="money_in";

    private static final String LOGIN_DATE_TIME = "login_date_time";

    private static final String PASSWORD = "password";

    private static final String ORDER_STATUS = "order_status";

    private static final String CURRENT_BALANCE = "current_balance";

    private static final String IS_PRODUCT_BASED_TAX = "is_product_based_tax";

    private static final String PAYMENT_TO_CUSTOMER_NAME = "customer_name";

    private static final String MONEY_OUT="money_out";

    /**
     * "orderId_series" and ORDER_ID_SERIES's "order_id_series" differ in underscores, not only in
     * case. SQLite ignores case in identifiers but not underscores, so these are two distinct
     * column names.
     */
    private static final String ORDERID_SERIES = "orderId_series";

    private static final String PAYMENT_ID = "payment_id";

    private static final String PAYMENT_PAID_STATUS = "paid_status";

    private static final String PAYMENT_AMT="payment_amt";

    private static final String PAYMENT_CURRENCY_SYMBOL="rate_currency_symbol";

    private static final String ORDERID_NO = "orderId_no";

    private static final String DOCUMENT_TYPE = "document_type";

    private static final String DOCUMENT_NO = "document_no";

    private static final String PAYMENT_DATE = "payment_date";

    private static final String PAYMENT_CITY = "payment_city";

    private static final String PAYMENT_CONTACT_NO = "payment_contact_no";

    private static final String PAYMENT_STATE = "paymentState";

    private static final String PARTY_NAME = "party_name";

    private static final String CUSTOMER_GROUP_PRICE_QTY="customer_group_price_qty";

    private static final String CUSTOMER_GROUP_PRICE="customer_group_price";

    private static final String SORT_ORDER_FAQ = "sort_order";

    private static final String LOCALITY_TO_ZONE_ID = "beat_locality_to_zone_id";

    private static final String LOCALITY_ID="locality_id";

    private static final String LOCALITY_NAME="locality_name";

    /**
     * Protected rather than private, so this constant is visible to subclasses and to other
     * classes in this package. The same goes for FIRM_ID.
     */
    protected static final String COUNTRY_ID="country_id";

    private static final String REGION_ID="region_id";

    private static final String DELIVERY_DATE="delivery_date";

    private static final String EMAIL_ID="email_id";

    private static final String ORDER_COMM_TOTAL_AMOUNT = "order_comm_total_amount";

    private static final String STOCK_TRANSACTION_SERIES = "transaction_series";

    private static final String STOCK_TRANSACTION_TYPE = "transaction_type";

    private static final String STOCK_TRANSACTION_PREFIX ="transaction_prefix";

    private static final String STOCK_TRANSACTION_COMMENT = "comment";

    private static final String STOCK_TRANSACTION_DETAIL_MOVEMENT = "stock_movement";

    private static final String ORDER_TOTAL_DETAIL_ID = "id";

    private static final String ORDER_TOTAL_DETAIL_KEY = "key";

    private static final String ORDER_TOTAL_DETAIL_KEY_VALUE = "key_value";

    private static final String ORDER_TOTAL_DETAIL_KEY_AMOUNT = "key_amount";

    private static final String ORDER_TOTAL_DETAIL_SORT = "sort_order";

    private static final String ORDER_TOTAL_DETAIL_IDSERIES = "orderId_series";

    private static final String ORDER_TOTAL_DETAIL_IDNO = "orderId_no";


    private static final String ORDER_TOTAL_DETAIL_TYPE = "type";

    /**
     * These hold the same strings as SHIPPING_AMOUNT and SHIPPING_VALUE above. Changing either
     * pair alone makes the two sets name different columns.
     */
    private static final String SHIPPING_HANDLING_VALUE = "shipping_amount";

    private static final String SHIPPING_HANDLING_NAME = "shipping_key";


    private static final String STOCK_TRANSACTION_DATE = "date";

    private static final String STOCKM_CODE = "product_code";

    private static final String STOCKM_NAME = "product_name";

    private static final String STOCKM_QTY = "qty";

    private static final String STOCK_ID = "stock_id";

    private static final String STOCK_QTY = "stock_qty";

    private static final String STOCK_UPDATE_DATE ="date";

    private static final String PRODUCT_WEB_ID = "webID";


    private static final String ORDER_ITEM = "item";

    private static final String ORDER_ITEM_CODE = "code";

    private static final String ORDER_QTY = "qty";

    private static final String ORDER_RATE="rate";


    private static final String ODER_ITEM_ID = "oder_item_id";

    private static final String ORDER_TOTAL_ID = "id";

    private static final String ORDER_TOTAL_KEY = "key";

    private static final String ORDER_TOTAL_TYPE = "type";

    private static final String ORDER_TOTAL_SORT = "sort_order";

    private static final String ORDER_TOTAL_ITEM_ID = "order_total_item_id";

    private static final String ORDER_TOTAL_ITEM_DETAIL_TAX_CLASS_ID = "order_total_item_tax_class_id";

    private static final String ORDER_TOTAL_ITEM_DETAIL_ID = "id";

    private static final String ORDER_TOTAL_ITEM_DETAIL_IDSERIES = "orderId_series";

    private static final String ORDER_TOTAL_ITEM_DETAIL_IDNO = "orderId_no";


    private static final String ORDER_TOTAL_ITEM_DETAIL_PRODUCT_CODE = "order_total_item_product_code";

    private static final String ORDER_TOTAL_ITEM_DETAIL_PRODUCT_NAME = "order_total_item_product_name";

    private static final String ORDER_TOTAL_ITEM_DETAIL_KEY_TYPE = "key_type";

    private static final String ORDER_TOTAL_ITEM_DETAIL_KEY_AMOUNT= "key_amount";

    private static final String ORDER_TOTAL_ITEM_DETAIL_KEY_VALUE = "key_value";

    private static final String ORDER_TOTAL_ITEM_DETAIL_KEY = "key";




    private static final String PRODUCT_ITEM="item";

    private static final String PRODUCT_ITEM_CODE="code";


    private static final String PRODUCT_ITEM_ID = "product_item_id";

    private static final String PRODUCT_TYPE = "product_type";



    private static final String INAPP_ID = "id";

    private static final String INAPP_COUNTRY_CODE = "countryCode";

    private static final String PRICE_CURRENCY_CODE = "priceCurrencyCode";

    private static final String EXPIRY_TIME_MILLIS = "expiryTimeMillis";

    private static final String START_TIME_MILLIS = "startTimeMillis";

    private static final String  PURCHASE_TIME = "purchaseTime";

    private static final String PURCHASE_STATE = "purchaseState";

    private static final String  DEVELOPER_PLAYLOAD = "developerPlayload";

    private static final String PURCHASE_TOKEN = "purchaseToken";

    private static final String PRICE_AMOUNT_MICROS = "priceAmountMicros";

    private static final String INAPP_ORDER_ID = "orderId";

    private static final String INAPP_RESPONSE = "response";



    /**
     * KEY, PREFIX_KEY, SERIES_KEY, ORDER_ATTRIBUTE_KEY and the order-total key constants all hold
     * "key". Their "value" counterparts likewise share one string.
     */
    private static final String KEY = "key";

    private static final String KEY_ID = "id";

    private static final String PREFIX_KEY = "key";

    private static final String PREFIX_VALUE= "value";

    private static final String CONFIG_ID = "id";

    private static final String CONFIG_NAME = "config_name";

    private static final String CONFIG_VALUE = "config_value";


    private static final String IS_FAVORITE_PRODUCT = "is_favorite_product";



    /**
     * This is the same string as ORDER_STOCK_DEDUCT_QTY. Both name a column
     * "stock_deduct_quantity_action" wherever they are used.
     */
    private static final String PRODUCT_STOCK_DEDUCT_QTY="stock_deduct_quantity_action";




    private static final String KEY_GROUP = "key_group";

    private static final String PRODUCT_TAX_CLASS_ID = "product_tax_class_id";

    private static final String PRODUCT_ID_NO="product_id";

    private static final String PRODUCT_ID_SERIES="product_id_series";

    private static final String LOW_STOCK_QTY="low_stock_qty";

    private static final String FIRM_IMAGE="firm_image";

    protected static final String FIRM_ID="firm_id";

    private static final String COUNTRY = "country";

    private static final String REGION_CODE="region_code";

    /**
     * The column string is "disc_calc_type", and DISCOUNT_AMOUNT's is "dis_amount". Raw SQL and
     * cursor lookups must use these strings, not words taken from the constant names.
     */
    private static final String DISCOUNT_VALUE="disc_calc_type";

    private static final  String DISCOUNT_AMOUNT="dis_amount";

    private static final String DISCOUNT_TYPE="discount_type";

    private static final String NOTE="note";

    private static final String COST_PRICE="cost_price";

    private static final String SPECIAL_PRICE="special_price";

    private static final String DRAFT_CUSTOMER_ID = "customer_id";

    private static final String DRAFT_CUSTOMER_NAME = "customer_name";

    private static final String DRAFT_ID = "draft_id";

    private static final String DRAFT_DELIVERY_DATE = "draft_delivery_date";

    private static final String DRAFT_CURRENCY = "currency";

    private static final String DRAFT_COMMENT = "comment";

    private static final String DRAFT_AMOUNT = "amount";

    private static final String DRAFT_TEMPLATE = "template";

    private static final String DRAFT_DATE = "date";

    private static final String DRAFT_PRODUCT_NAME = "name";

    private static final String DRAFT_PRODUCT_CODE = "code";

    private static final String DRAFT_PRODUCT_QUANTITY = "qty";

    private static final String DRAFT_PRODUCT_UOM = "uom";

    private static final String DRAFT_PRODUCT_RATE = "rate";

    private static final String DRAFT_PRODUCT_AMOUNT = "amount";

    private static final String DRAFT_PRODUCT_WEIGHT = "weight";

    private static final String DRAFT_PRODUCT_VOLUME = "volume";



    private static final String ORDER_ID_ADDRESS_SERIES = "order_id_address_series";

    private static final String QUOTE_ADDRESS_ID_NO = "quote_id";

    /**
     * This holds "purchase_order_id_no", while PURCHASE_ORDER_ID_NO holds "purchase_order_id". The
     * suffix of the Java name does not follow the column string, so match columns by value.
     */
    public static final String PURCHASE_ORDER_ID_ADDRESS_SERIES = "purchase_order_id_address_series";

    public static final String PURCHASE_ORDER_SERIES = "purchase_order_series";

    /**
     * Public, like PURCHASE_ORDER_SERIES and PURCHASE_ORDER_ID_ADDRESS_SERIES, so other classes
     * can read these names directly, unlike the private purchase constants below.
     */
    public static final String PURCHASE_ORDER_ID_NUMBER = "purchase_order_id_no";




    //purchase order
    private static final String PURCHASE_BROKER_NAME = "broker_name";
    /**
     * PURCHASE_BROKER_ID holds "broker_id", which TABLE_BROKER shares only in part. The string is
     * a column name, not a table name.
     */
    private static final String PURCHASE_BROKER_ID = "broker_id";
    private static final String PURCHASE_CURRENCY_SYMBOL = "currency_symbol";
    private static final String PURCHASE_NOTE = "note";
    private static final String PURCHASE_DATE = "date";




    private static final String PURCHASE_ORDER_ID = "order_id";

    /**
     * PURCHASE_ORDER_ID_SERIES holds "purchase_order_id_series". That differs from
     * PURCHASE_ORDER_SERIES ("purchase_order_series"), so the two name separate columns.
     */
    private static final String PURCHASE_ORDER_ID_NO = "purchase_order_id";

    private static final String PURCHASE_ORDER_ID_SERIES = "purchase_order_id_series";

    private static final String PURCHASE_ORDER_PRODUCT_CODE="purchase_product_code";

    private static final String PURCHASE_ORDER_PRODUCT_DEFINED="purchase_product_defined";

    private static final String PURCHASE_RATE="rate";

    private static final String PURCHASE_ORDER_QTY="purchase_qty";

    private static final String PURCHASE_ORDER_VOLUME="purchase_volume";

    private static final String PURCHASE_ORDER_WEIGHT="purchase_weight";

    private static final String PURCHASE_ORDER_UOM="purchase_uom";

    private static final String PURCHASE_UPDATE_ORDER_DATE = "update_order_date";

    private static final String PURCHASE_ORDER_ITEM = "purchase_item";

    private static final String PURCHASE_ODER_ITEM_ID = "purchase_oder_item_id";

    private static final String PURCHASE_TOTAL_WEIGHT = "total_weight";

    private static final String PURCHASE_TOTAL_QTY = "total_qty";

    private static final String PURCHASE_TOTAL_VOLUME = "total_volume";

    private static final String PURCHASE_TOTAL_AMOUNT = "purchase_total_amount";

    private static final String PURCHASE_VENDOR_ID = "vendor_id";

    private static final String PURCHASE_VENDOR_CITY = "vendor_city";

    private static final String PURCHASE_VENDOR_CONTACT_NUMBER = "vendor_contact";

    private static final String PURCHASE_VENDOR_CODE="purchase_vendor_code";

    private static final String PURCHASE_ORDER_STATE="purchase_order_state";

    private static final String PURCHASE_FORM_TEMPLATE = "form_template";

    private static final String PURCHASE_ORDER_VENDOR_NAME = "order_vendor_name";

    private static final String PURCHASE_ORDER_STOCK_STATUS="order_stock_status";

    private static final String PURCHASE_ORDER_COUNTRY="purchase_order_country";

    private static final String PURCHASE_ORDER_CITY="purchase_order_city";

    private static final String PURCHASE_ORDER_ADDRESS="purchase_order_address";

    private static final String PURCHASE_ORDER_ZIPCODE="purchase_order_zipcode";

    private  static final String PURCHASE_DELIVERY_DATE="delivery_date";

    private static final String RATE_DATE="rate_date";

    private static final String ORDER_ID = "order_id";

    private static final String RATE_ORDER_QTY="order_qty";

    private static final String RATE_CURRENCY_SYMBOL="rate_currency_symbol";

    private static final String RATE_PER_VALUE="per_value";

    private static final String RATE_NOTE="rate_note";

    private static final String CUSTOMER_CODE = "code";

    private static final String CUSTOMER_STATE="state";

    private static final String CUSTOMER_ADDRESS="address";

    private static final String CUSTOMER_COMMENT="comment";

    private static final String CONTACT="contact";

    private static final String CONTACT_NAME="contact_name";

    private static final String CUSTOMER_GROUP="customer_group";

    private static final String CURRENCY_KEY_ID="currency_id";

    private static final String CURRENCY_KEY_NAME="currency_name";

    private static final String CURRENCY_KEY_SYMBOL="currency_symbol";

    private static final String CURRENCY_KEY_STATUS="currency_status";

    private static final String FIRM_GST_NO="gst_no";

    private static final String JOB_TITLE="job_title";

    private static final String IMAGE_CATEGORY="image_category";

    /**
     * CURRENCY_SYMBOL, CURRENCY_KEY_SYMBOL, QUOTE_CURRENCY_SYMBOL and PURCHASE_CURRENCY_SYMBOL all
     * hold "currency_symbol". PAYMENT_CURRENCY_SYMBOL and RATE_CURRENCY_SYMBOL hold the separate
     * string "rate_currency_symbol".
     */
    private static final String CURRENCY_SYMBOL="currency_symbol";

    /**
     * The column string is "default_address", not "default". DEFAULT is an SQL keyword, and a bare
     * column of that name would need quoting in every statement.
     */
    private static final String DEFAULT ="default_address";
}
