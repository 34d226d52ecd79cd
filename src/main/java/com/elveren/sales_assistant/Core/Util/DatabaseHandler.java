package com.elveren.sales_assistant.Core.Util;
import android.database.sqlite.SQLiteOpenHelper;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetStore;
import java.util.ArrayList;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ProductCommission;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.R;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.Model.Entity.ProductLanguage;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.SetGetUnitOfMeasurement;
import com.elveren.sales_assistant.Core.UserManagement.Model.Entity.SetGetUser;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetRate;
import com.elveren.sales_assistant.Core.Account.Model.Entity.Payment;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.SetGetCommission;
import java.util.Calendar;
import java.util.Date;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Tax;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetCurrency;
import android.media.MediaScannerConnection;
import android.widget.Toast;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ShippingHandling;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import java.io.IOException;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.CustomerGroupPrice;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetAddress;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import android.os.Environment;
import com.elveren.sales_assistant.Core.Faq.Model.Entity.SetGetFaqList;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.WishList;
import android.database.DatabaseUtils;
import java.util.Arrays;
import java.util.List;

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

    /**
     * This is a field, not a local. Each product report call overwrites it, so it holds only the
     * most recently built query.
     */
    String productReportQuery = "";

    /**
     * Static, so one value is shared by every DatabaseHandler instance and survives between calls.
     */
    public static String errorMessage = "";


  
    /**
     * These strings are the table names stored on disk. Changing one here makes the code look for
     * a new, empty table while existing installs keep their data under the old name.
     */
    private static final String TABLE_PRODUCT_LIST = "productList";
    private static final String TABLE_ORDER_ITEM = "order_item";
    private static final String TABLE_PARTY_NAME = "partyName";
    private static final String TABLE_PREFIX = "prefix";
    private static final String TABLE_PAYMENT_LIST = "payment_list";
    private static final String TABLE_SESSION = "session";
    private static final String TABLE_UNIT = "unit";
    private static final String TABLE_VENDOR_OLD = "vendor_old";
    private static final String TABLE_PRODUCT_LIST_OLD = "productList_old";
    private static final String TABLE_PRODUCT_ITEM = "product_item";
    private static final String TABLE_SERIES = "series";
    private static final String TABLE_RATE = "rate";
    private static final String TABLE_PARTY_NAME_OLD = "partyName_old";
    private static final String TABLE_ORDER = "orders";
    private static final String TABLE_PURCHASE_ORDER_ITEM = "purchase_order_item";
    private static final String TABLE_PURCHASE_ORDER = "purchase_order";
    private static final String TABLE_SHIPPING_HANDLING = "shipping_handling";
    private static final String TABLE_TAX = "tax";
    private static final String TABLE_VENDOR = "vendor";
    private static final String TABLE_VENDOR_ADDRESS = "vendor_address";
    private static final String TABLE_STOCK_TRANSACTION = "stock_transaction";
    private static final String TABLE_STOCK_TRANSACTION_DETAIL = "stock_transaction_detail";
    private static final String TABLE_STOCK_MOVEMENT = "osc_stock_movement";
    private static final String TABLE_PRODUCT_BARCODE = "osc_product_barcode";
    private static final String TABLE_PRODUCT_LANGUAGE = "osc_product_language";
    private static final String TABLE_PRODUCT_COMMISSION = "osc_product_commission";
    private static final String TABLE_ORDER_COMMISSION = "osc_order_commission";
    private static final String TABLE_UNIT_OF_MEASUREMENT = "unit_of_measurement";
    private static final String TABLE_PRODUCT_ADDITIONAL_ATTRIBUTES = "osc_product_additional_attributes";
    private static final String TABLE_PRODUCT_MASTER_ATTRIBUTES = "osc_product_master_attributes";
    private static final String TABLE_PURCHASE_ORDER_ADDRESS = "osc_purchase_order_address";
    private static final String TABLE_ORDER_ADDRESS_DETAILS = "osc_order_address_details";
    private static final String TABLE_QUESTION = "osc_faq_question";
    private static final String TABLE_ORDER_ATTRIBUTE = "osc_order_attribute";
    private static final String TABLE_ORDER_ATTRIBUTE_DETAIL = "osc_order_attribute_DETAIL";
    private static final String TABLE_ORDER_TOTAL = "osc_order_total";
    private static final String TABLE_ORDER_TOTAL_DETAIL = "osc_order_total_detail";
    private static final String TABLE_ORDER_TOTAL_ITEM_DETAIL = "osc_order_total_item_detail";
    private static final String TABLE_WOOCOMMERCE_STORE = "osc_woocommerce_store_detail";
    private static final String TABLE_TAX_CLASS = "tax_class";
    private static final String TABLE_TAX_RATE = "tax_rate";
    private static final String TABLE_QUOTE = "quote";
    private static final String TABLE_QUOTE_ITEM = "quote_item";
    private static final String TABLE_QUOTE_ADDRESS = "quote_customer_address";
    private static final String TABLE_WISHLIST = "wishlist";

    //wishlist

    private static final String WISHLIST_ID = "wishlist_id";
    private static final String WISHLIST_NAME = "wishlist_name";
    private static final String WISHLIST_PRODUCT_NAME = "wishlist_product_name";
    private static final String WISHLIST_PRODUCT_CODE = "wishlist_product_code";

    private static final String _ID = "id";

    //login session
    private static final String TYPE = "type";
    private static final String USERNAME = "username";
    private static final String ZONE_ID = "zone_id";

    private static final String TOTAL_AMOUNT = "total_amount";
    private static final String TOTAL_WEIGHT = "total_weight";
    private static final String TOTAL_VOLUME = "total_volume";
    private static final String TOTAL_QTY = "total_qty";
    private static final String ZIP_CODE = "zip_code";

    //unit
    private static final String UNIT_NAME = "unit_name";
    /**
     * Several constants resolve to "name". Each belongs to a different table, so they do not
     * clash.
     */
    private static final String UNIT_OF_MEASURE_NAME = "name";

    //vendor
    private static final String VENDOR_ID = "vendor_id";
    private static final String VENDOR_NAME = "vendor_name";
    private static final String VENDOR_CODE = "vendor_code";
    /**
     * The value is the column name in existing databases, spelling included. Changing it would
     * stop vendor rows from being read on upgraded installs.
     */
    private static final String VENDOR_COMPANY_NAME = "vendor_comapny_name";
    private static final String VENDOR_CITY = "vendor_city";
    private static final String VENDOR_STATE = "vendor_state";
    private static final String VENDOR_COUNTRY = "vendor_country";
    private static final String VENDOR_ZIP_CODE = "vendor_zip_code";
    private static final String VENDOR_CONTACT = "vendor_contact";
    private static final String VENDOR_ALT_CONTACT = "vendor_alt_contact";
    private static final String VENDOR_EMAIL = "vendor_email";
    private static final String VENDOR_ADDRESS = "vendor_address";
    private static final String VENDOR_COMMENT = "vendor_comment";

    private static final String TRANSACTION_DETAIL_PRODUCT_NAME = "name";
    private static final String TRANSACTION_DETAIL_PRODUCT_CODE = "code";
    private static final String TRANSACTION_DETAIL_PRODUCT_UOM = "uom";

    private static final String TRANSACTION_SERIES = "transaction_series";
    private static final String TRANSACTION_TYPE = "transaction_type";
    /**
     * Same column name as TRANSACTION_TYPE, used for the detail table.
     */
    private static final String TRANSACTION_TYPE_DETAIL = "transaction_type";
    private static final String TRANSACTION_PREFIX = "transaction_prefix";
    private static final String TRANSACTION_PURCHASE_ORDER_ID = "transaction_purchase_order_id";
    private static final String TRANSACTION_PURCHASE_ORDER_SERIES = "transaction_purchase_order_series";

    private static final String TRANSACTION_FLAG = "transaction_flag";
    private static final String TRANSACTION_TO_CODE = "transaction_to_code";
    private static final String TRANSACTION_TO_NAME = "transaction_to_name";

    private static final String TAX_NAME = "tax_name";
    private static final String TAX_TYPE = "tax_type";
    private static final String TAX_VALUE = "tax_value";
    private static final String TAX_AMOUNT = "tax_amount";
    private static final String TAX_STATUS = "tax_status";
    /**
     * This stored column name differs from the constant name. Keep the string exactly as it is.
     */
    private static final String TAX_DESCRIPTION = "tax_lable";

    //tax class and tax rate
    private static final String TAX_CLASS = "tax_class";
    private static final String TAX_CLASS_ID = "class_id";
    private static final String TAX_CLASS_NAME = "class_name";
    private static final String TAX_RATE_NAME = "name";
    private static final String TAX_RATE = "rate";
    private static final String TAX_ZIP_CODE = "zip_code";
    private static final String TAX_CITY = "city";
    private static final String TAX_PRIORITY = "priority";


    private static final String VOLUME = "volume";
    private static final String WEIGHT = "weight";
    private static final String UNIT_SORT_ORDER = "sort_order";
    private static final String VALUE = "value";


    private static final String WOO_COMMERCE_PRODUCT_ITEM_ID = "woo_commerce_product_item_id";
    private static final String WOO_COMMERCE_ORDER_ITEM_ID = "woo_commerce_order_item_id";
    private static final String UPDATE_ORDER_DATE = "update_order_date";
    /**
     * Turns NULL series into ''. In SQL, NULL = '' is never true, so a later query filtering on
     * series = '' would skip the rows that were never updated.
     */
    private static final String UPDATE_TABLE_ORDER_WITH_ORDER_ID_IF_SERIES_IS_EMPTY = " UPDATE orders SET orderId_series = ''  WHERE orderId_series IS NULL ";
    private static final String UPDATE_TABLE_ORDER_COMMISSION_WITH_ORDER_ID_IF_SERIES_IS_EMPTY = " UPDATE osc_order_commission SET comm_order_id_series = ''  WHERE comm_order_id_series IS NULL ";

    /**
     * Only rows with no orderId_no get their order_id; rows already numbered keep their number.
     */
    private static final String UPDATE_TABLE_ORDER_WITH_ORDER_ID_TO_SERIES_NO = " UPDATE orders SET orderId_no = order_id WHERE orderId_no IS NULL";
    private static final String UPDATE_TABLE_ORDER_ADDRESS_WITH_ORDER_ID_IF_SERIES_IS_EMPTY = " UPDATE order_item SET order_id_series = ''  WHERE order_id_series IS NULL ";

    private static final String UPDATE_TABLE_PURCHASE_ORDER_WITH_ORDER_ID_IF_SERIES_IS_EMPTY = " UPDATE purchase_order SET purchase_order_series = ''  WHERE purchase_order_series IS NULL ";
    /**
     * Runs over the purchase order rows with no number, the same way the orders update does.
     */
    private static final String UPDATE_TABLE_PURCHASE_ORDER_WITH_ORDER_ID_TO_SERIES_NO = " UPDATE purchase_order SET purchase_order_id_no = order_id WHERE purchase_order_id_no IS NULL";
    private static final String UPDATE_TABLE_PURCHASE_ORDER_ADDRESS_WITH_ORDER_ID_IF_SERIES_IS_EMPTY = " UPDATE purchase_order_item SET purchase_order_id_series = ''  WHERE purchase_order_id_series IS NULL ";

    private static final String USER_CANCEL_MILLIS = "userCancellationTimeMillis";


    public DatabaseHandler(Context context) {
        // Database file name and schema version. Raising the version makes SQLiteOpenHelper call
        // onUpgrade on devices that already have the file; onCreate runs only when no file exists
        // yet.
        super(context, "GinniAgro", null, 53);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        createSessionTable(db);
        createProductTable(db);
        createCustomerTable(db);
        createOrderTable(db);
        createOrderItemTable(db);
        //create product item table
        createProductItemTable(db);
        createUnitTable(db);
        createPriceHistoryTable(db);
        createShippingHandling(db);
        //tax
        createTaxTable(db);
        //payment list table
        createPaymentList(db);
        //vendor table
         createVendorTable(db);
        //purchase order table
         createPurchaseOrder(db);
        //purchase order item table
         createPurchaseOrderItem(db);
        createCurrencyTable(db);
        createConfigTable(db);
        createLangaugeProduct(db);
        //create table unit_of_measurement
        createUomTable(db);

        //create table commission
        createProductCommission(db);
        //create table order commission
        createOrderCommission(db);

        //create table inventory
        createTableInventory(db);
        //create table stock movement
        createStockMovementTable(db);
        //create customer address
        createCustomerAddress(db);
        //create master attribute table
        createMasterAttribute(db);
        createCustomerAdditionalAttributes(db);
        //create order address
        createOrderAddress(db);

        //create Broker Table
        createBrokerTable(db);
        createProductBarcode(db);
        //create draft order
        createDraftOrder(db);
        //create draft order item
        createDraftOrderItem(db);

        createTableVendorAddress(db);
        //create FAQ question table
        createQuestionTableFaq(db);
        //create FAQ answer table
        createAnswerTableFaq(db);

        createProductAdditionalAttributes(db);

        createProductMasterAttribute(db);

          createPurchaseOrderAddress(db);
        //beat
        createTableBeatDetails(db);
        createTableBeatToCustomer(db);
          createTableBeatLoaction(db);
           createTableBeatZone(db);
          createTableBeatLocality(db);
          createTableBeatLocalityToZone(db);
          //add table stock tranasction
          createStockTransactionTable(db);
         //add table stock transction detail
          createStockTransactionDetailTable(db);
          createPrefixTable(db);
          createSeriesTable(db);

          createCustomerGroupTable(db);
          createCustomerGroupPriceTable(db);
          createFirmDetailTable(db);
            createCashTransactionTable(db);
          createBankTransactionTable(db);
          createBankBookTable(db);
          Log.d("aa_createTable","new app");
            createCategoryTable(db);
          createTaxClassTable(db);
          createTaxRate(db);

        createOrderAttribute(db);
          createOrderAttributeDetail(db);
          createTableOrderTotal(db);
        createTableOrderTotalDetail(db);
          createTableOrderItemDetail(db);
          createInAppOrder(db);
          createWoocommerceStore(db);
          createQuoateTable(db);
          createQuoteItemTable(db);
          createQuoteAddressTable(db);
        createTableWishList(db);

    }


    private void createTableWishList(SQLiteDatabase db) {
        // This table's key is wishlist_id, not the shared "id" column the other tables use.
        String CREATE_TABLE_WISHLIST = "CREATE TABLE IF NOT EXISTS " + TABLE_WISHLIST + "("
                + WISHLIST_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + WISHLIST_NAME + " TEXT,"
                + WISHLIST_PRODUCT_NAME + " TEXT,"
                + WISHLIST_PRODUCT_CODE + " TEXT)";

        // Logs the full CREATE statement on every call.
        Log.d("wishlisttable",""+CREATE_TABLE_WISHLIST);
        db.execSQL(CREATE_TABLE_WISHLIST);
    }

    private void createQuoteAddressTable(SQLiteDatabase db) {
        // quote_id links each address row to a row in the quote table. TYPE holds the address kind
        // as free text.
        String CREATE_QUOTE_ADDRESS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_QUOTE_ADDRESS + "("
                + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + "quote_id" + " INTEGER,"
                + "customer_code" + " TEXT,"
                + "address" + " TEXT,"
                + "city" + " TEXT,"
                + "state" + " TEXT,"
                + "zipcode" + " TEXT,"
                + "country" + " TEXT,"
                + TYPE + " TEXT"
                + ")";
        db.execSQL(CREATE_QUOTE_ADDRESS_TABLE);

    }

    private void createQuoteItemTable(SQLiteDatabase db) {
        // Items join to their quote through quote_id. No foreign key is declared, so deleting a
        // quote leaves its items in place.
        String CREATE_QUOTE_ITEM_TABLE   = " CREATE TABLE IF NOT EXISTS " + TABLE_QUOTE_ITEM + "("
                + "quote_item_id" + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + "quote_id" + " DATE,"
                + "product_name" + " TEXT,"
                + "product_qty" + " FLOAT,"
                + "product_rate" + " FLOAT,"
                + "product_amount" + " FLOAT,"
                + "product_weight" + " DOUBLE,"
                + "product_code" + " TEXT,"
                + "product_volume" + " DOUBLE,"
                + "product_uom" + " TEXT"
                + ")";

        db.execSQL(CREATE_QUOTE_ITEM_TABLE);

    }

    private void createQuoateTable(SQLiteDatabase db) {
        // TOTAL_WEIGHT is TEXT here while TOTAL_VOLUME is DOUBLE. Sorting or summing weight
        // compares text, not numbers.
        String CREATE_QUOTE_TABLE  = " CREATE TABLE IF NOT EXISTS " + TABLE_QUOTE + "("
                + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + "date" + " DATE,"
                + "customer_name" + " TEXT,"
                + "note" + " TEXT,"
                + TOTAL_WEIGHT + " TEXT,"
                + TOTAL_AMOUNT + " FLOAT,"
                + TOTAL_QTY + " FLOAT,"
                + "currency_symbol" + " TEXT,"
                + TOTAL_VOLUME + " DOUBLE,"
                + "customer_code" + " TEXT,"
                + "contact" + " TEXT,"
                + "email_id" + " TEXT,"
                + "city" + " TEXT,"
                + "delivery_date" + " TEXT"
                + ")";

        db.execSQL(CREATE_QUOTE_TABLE);
    }

    /**
     * SQLite rejects ALTER TABLE ADD for a column that already exists, so the current column list
     * is checked first. This keeps the step repeatable on databases that already have the column.
     */
    private void addOrderAssociationId(SQLiteDatabase db) {
        Boolean isAliseColumnExist = false;

        Boolean isProductTableExist = isTableExists(db, TABLE_ORDER);
        // Does nothing when the orders table is absent.
        if (isProductTableExist) {
            String[] columnArray = checkIfColumnExistOrNot(db, TABLE_ORDER);
            for (int count = 0; count < columnArray.length; count++) {
                if (columnArray[count].equals("order_association_id")) {
                    isAliseColumnExist = true;
                }
            }
            if (!isAliseColumnExist) {
                db.execSQL(" ALTER TABLE " + TABLE_ORDER + " ADD order_association_id INTEGER");
            }
        }

    }

    /**
     * Returns every stored store, or an empty list when the table has no rows or the read throws.
     */
    public ArrayList<SetGetStore> getAllStoreData() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList<SetGetStore> storeList = new ArrayList<>();
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            String selectQuery = "SELECT  * FROM " + TABLE_WOOCOMMERCE_STORE;
            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    SetGetStore setGetStore=new SetGetStore();
                    // Reads columns by position, following the order in createWoocommerceStore:
                    // store_id, consumer_key, consumer_secret, store_name, store_status,
                    // store_url. Reordering or inserting columns there shifts every index here.
                    setGetStore.setStoreID(cursor.getInt(0));
                    setGetStore.setConsumerKey(cursor.getString(1));
                    setGetStore.setConsumerSecretKey(cursor.getString(2));
                    setGetStore.setStoreName(cursor.getString(3));
                    setGetStore.setStoreStatus(cursor.getInt(4));
                    setGetStore.setStoreUrl(cursor.getString(5));

                    storeList.add(setGetStore);
                } while (cursor.moveToNext());
            }
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            // Runs even after an exception, so the transaction is always marked successful before
            // it ends.
            db.setTransactionSuccessful();
            db.endTransaction();
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return storeList;
    }


    /**
     * Returns the store whose store_status is 1. When none matches, the caller gets a SetGetStore
     * that no setter has touched.
     */
    public SetGetStore getActiveStore() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        SetGetStore activeStatus=new SetGetStore();

        activeStatus.getStoreStatus();

        // Only the exact value 1 counts as active; inActiveAllStore writes 0.
        String selectQuery = "SELECT * FROM " + TABLE_WOOCOMMERCE_STORE + " WHERE store_status = 1";
        try {
            db = this.getWritableDatabase();
            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                // Each matching row overwrites the same object. If several stores are flagged 1,
                // the last row the cursor returns wins.
                do {
                    activeStatus.setStoreID(cursor.getInt(0));
                    activeStatus.setConsumerKey(cursor.getString(1));
                    activeStatus.setConsumerSecretKey(cursor.getString(2));
                    activeStatus.setStoreName(cursor.getString(3));
                    activeStatus.setStoreStatus(cursor.getInt(4));
                    activeStatus.setStoreUrl(cursor.getString(5));
                } while (cursor.moveToNext());
            }
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return activeStatus;
    }

    /**
     * Flags one store as active without clearing the others. Call inActiveAllStore first to keep a
     * single active row, otherwise getActiveStore picks whichever flagged row comes last.
     */
    public long setStatusOfStore(int id) {
        long rowID = 0;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("store_status", 1);
            // db.update returns the number of rows changed. That is 1 for an existing store_id, 0
            // for an unknown id, and the result stays 0 if the update throws.
            rowID = db.update(TABLE_WOOCOMMERCE_STORE, contentValues, "store_id = ?", new String[]{String.valueOf(id)});
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }

        Log.d("setStatusOf",""+rowID);
        return rowID;
    }

    /**
     * Resets every store to inactive (0).
     */
    public long inActiveAllStore() {
        long rowID = 0;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // The status is a fixed literal, so nothing caller-supplied is concatenated into the
            // SQL.
            String updateQuery="UPDATE "+ TABLE_WOOCOMMERCE_STORE +" SET store_status = "+0;
            db.execSQL(updateQuery);
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        // Always 0. execSQL reports no row count, so the return value says nothing about how many
        // stores changed.
        return rowID;
    }

    private void createInAppOrder(SQLiteDatabase db) {
        // SQLite has no LONG or BOOLEAN type. Those columns get NUMERIC affinity, so millisecond
        // timestamps and true/false values are stored as integers.
        String CREATE_INAPP_ORDER_TABLE = " CREATE TABLE IF NOT EXISTS " + "inAppOrder" + "("
                + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + "orderId" + " TEXT,"
                + "packageName" + " TEXT,"
                + "productId" + " TEXT,"
                + "purchaseTime" + " LONG,"
                + "purchaseState" + " INTEGER,"
                + "developerPlayload" + " TEXT,"
                + "purchaseToken" + " TEXT,"
                + "autorenewing" + " BOOLEAN,"
                + "response" + " INTEGER,"
                + "startTimeMillis" + " LONG,"
                + "expiryTimeMillis" + " LONG,"
                + "priceCurrencyCode" + " TEXT,"
                + "priceAmountMicros" + " INTEGER,"
                + "countryCode" + " TEXT,"
                + "paymentState" + " INTEGER,"
                + "cancelReason" + " INTEGER,"
                + USER_CANCEL_MILLIS + " LONG,"
                + "subscriptionType" + " TEXT"
                + ")";

        db.execSQL(CREATE_INAPP_ORDER_TABLE);
    }

    /**
     * Column order here fixes the cursor indexes used in getAllStoreData and getActiveStore.
     */
    private void createWoocommerceStore(SQLiteDatabase db) {
        String CREATE_TABLE_WOOCOMMERCE_STORE_DETAILS = " CREATE TABLE IF NOT EXISTS " + TABLE_WOOCOMMERCE_STORE + "("
                + "store_id" + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + "consumer_key" + " TEXT,"
                + "consumer_secret" + " TEXT,"
                + "store_name" + " TEXT,"
                + "store_status" + " INTEGER,"
                + "store_url" + " TEXT UNIQUE NOT NULL"
                + ")";

        db.execSQL(CREATE_TABLE_WOOCOMMERCE_STORE_DETAILS);
    }

    private void createTaxRate(SQLiteDatabase db) {
        // Rate rows point to their tax class through class_id and class_name. TAX_ZIP_CODE and
        // ZIP_CODE are the same column name, "zip_code".
        String CREATE_TABLE_TAX_CLASS = " CREATE TABLE IF NOT EXISTS " + TABLE_TAX_RATE + "("
                + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + TAX_RATE_NAME + " TEXT,"
                + TAX_CLASS_NAME + " TEXT,"
                + TAX_CLASS_ID + " TEXT,"
                + TAX_RATE + " DOUBLE,"
                + "country_code" + " VARCHAR,"
                + "region_code" + " VARCHAR,"
                + ZIP_CODE + " TEXT,"
                + TAX_CITY + " TEXT,"
                + TAX_PRIORITY + " INTEGER"
                + ")";
        // Logs the generated statement each time the table is created.
        Log.d("aa_TaxRateTable",""+CREATE_TABLE_TAX_CLASS);
        db.execSQL(CREATE_TABLE_TAX_CLASS);
    }
    private void createTaxClassTable(SQLiteDatabase db) {
        String CREATE_TABLE_TAX_CLASS = " CREATE TABLE IF NOT EXISTS " + TABLE_TAX_CLASS + "("
                + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + "name" + " TEXT"
                + ")";
        Log.d("aa_TaxClassTable",""+CREATE_TABLE_TAX_CLASS);
        db.execSQL(CREATE_TABLE_TAX_CLASS);
    }
    private void createBankBookTable(SQLiteDatabase db) {
        // Money in and out are kept as separate DOUBLE columns. A balance is the sum of
        // bank_money_in minus the sum of bank_money_out, for example 500.0 in and 120.0 out gives
        // 380.0.
        String CREATE_TABLE_BANK_BOOK_TABLE = " CREATE TABLE IF NOT EXISTS " + "table_bank_book" + "("
                + "bank_book_id" + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + "bank_book_date" + " DATE,"
                + "bank_account_code" + " TEXT,"
                + "bank_book_transaction_type" + " TEXT,"
                + "bank_book_account_code" + " TEXT,"
                + "bank_book_series" + " TEXT,"
                + "bank_book_number" + " INTEGER,"
                + "bank_amount_in_out" + " TEXT,"
                + "bank_book_commnet" + " TEXT,"
                + "bank_book_bank_name" + " TEXT,"
                + "bank_money_in" + " DOUBLE,"
                + "bank_money_out" + " DOUBLE "
                + ")";

        db.execSQL(CREATE_TABLE_BANK_BOOK_TABLE);
    }


    /**
    * Create table Cash_Transaction
    **/
    private void createCashTransactionTable(SQLiteDatabase db)
    {
        String CREATE_TABLE_CASH_TRANSACTION = " CREATE TABLE IF NOT EXISTS cash_transaction(cash_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "date DATE," +
                "cash_transaction_type TEXT," +
                "account_code TEXT," +
                "transaction_flag TEXT," +
                "money_out DOUBLE," +
                "money_in DOUBLE," +
                "cash_comment TEXT," +
                "cash_series TEXT," +
                "cash_voucher_no TEXT)";

        // execSQL throws an SQLException if the statement fails, and nothing here catches it, so
        // the error reaches the caller.
        db.execSQL(CREATE_TABLE_CASH_TRANSACTION);


    }

    /**
     * Create table Bank_transaction*
     **/
    private void createBankTransactionTable(SQLiteDatabase db)
    {
        // LONG has NUMERIC affinity, so a text value that looks like a whole number is stored as
        // an integer. For example, "00123" is read back as 123 and loses its leading zeros.
        String CREATE_TABLE_BANK_TRANSACTION = " CREATE TABLE IF NOT EXISTS  table_bank_transaction(bank_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "account_name TEXT," +
                "bank_name TEXT," +
                "account_number LONG," +
                "current_balance DOUBLE," +
                "date DATE," +
                "bank_comment TEXT)";

        db.execSQL(CREATE_TABLE_BANK_TRANSACTION);
    }

    /**
    * Create table Answer of FAQ
    **/
    private void createAnswerTableFaq(SQLiteDatabase db)
    {
        // question_id holds the matching osc_faq_question id by value only. Deleting a question
        // does not remove its answers.
        String CREATE_TABLE_ANSWER_FAQ = " CREATE TABLE IF NOT EXISTS osc_faq_answer(answer_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "question_id INTEGER,"+
                "answer TEXT" +

                " )";
        db.execSQL(CREATE_TABLE_ANSWER_FAQ);
    }


    /**
     * Create table purchase order address*
     **/
    private void createPurchaseOrderAddress(SQLiteDatabase db)
    {
        // order_id and purchase_order_id_address_series carry the link to the purchase order.
        // SQLite enforces no relation between them.
        String CREATE_TABLE_PURCHASE_ORDER_ADDRESS = " CREATE TABLE IF NOT EXISTS osc_purchase_order_address(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "order_id INTEGER," +
                "purchase_vendor_code TEXT," +
                "purchase_order_address TEXT ," +
                "purchase_order_city TEXT," +
                "purchase_order_state TEXT," +
                "purchase_order_zipcode TEXT," +
                "purchase_order_country TEXT," +
                "purchase_order_id_address_series TEXT" +
                ")";

        db.execSQL(CREATE_TABLE_PURCHASE_ORDER_ADDRESS);
    }

    /**
    * Create table Question of FAQ
    **/
    private void createQuestionTableFaq(SQLiteDatabase db)
    {
        String CREATE_TABLE_QUESTION_FAQ = " CREATE TABLE IF NOT EXISTS osc_faq_question(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "question TEXT,"+
                "sort_order INTEGER" +
                " )";
        db.execSQL(CREATE_TABLE_QUESTION_FAQ);
    }

    /**
     * Create table product barcode
    **/
    private void createProductBarcode(SQLiteDatabase db)
    {
        String CREATE_TABLE_PRODUCT_BARCODE = " CREATE TABLE IF NOT EXISTS osc_product_barcode(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "product_barcode_code TEXT,"+
                "product_name TEXT,"+
                "product_code TEXT"+
                ")";

        db.execSQL(CREATE_TABLE_PRODUCT_BARCODE);
    }

    /**
    * Create table Broker list
     **/

    private void createBrokerTable(SQLiteDatabase db)
    {
        String CREATE_TABLE_BROKER = " CREATE TABLE IF NOT EXISTS broker(broker_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "broker_name TEXT,"+
                "broker_city TEXT,"+
                "broker_contact TEXT,"+
                "broker_type INTEGER,"+
                "broker_comment TEXT"+
                ")";

        db.execSQL(CREATE_TABLE_BROKER);
    }
    /**
     * Create table Session table
    **/
    private void createSessionTable(SQLiteDatabase db)
    {
        String CREATE_SESSION_TABLE = " CREATE TABLE IF NOT EXISTS session(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                                 "username TEXT,"+
                                 "password TEXT,"+
                                 "login_date_time DATE"+")";

        db.execSQL(CREATE_SESSION_TABLE);
    }


    /**
    * Create table product  table
    **/
    private void createProductTable(SQLiteDatabase db)
    {
        // SQLite has no boolean type. is_favorite_product has NUMERIC affinity and is normally
        // written as 1 or 0. The DOUBLE columns hold 8-byte floating-point values, so prices and
        // quantities may not be exact.
        String CREATE_PRODUCT_TABLE = " CREATE TABLE IF NOT EXISTS productList(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," +
                "category_name TEXT,"+
                "sort_order INTEGER," +
                "status INTEGER,"+
                "weight DOUBLE," +
                "short_name TEXT," +
                "default_rate DOUBLE," +
                "stock_qty DOUBLE," +
                "product_alise TEXT,"+
                "code TEXT,"+
                "volume DOUBLE,"+
                "default_uom TEXT,"+
                "other_uom TEXT," +
                "cost_price DOUBLE," +
                "special_price DOUBLE," +
                "product_type TEXT," +
                "tax_class TEXT," +
                "tax_status TEXT," +
                "product_tax_class_id INTEGER," +
                "is_favorite_product BOOLEAN" +")";

        db.execSQL(CREATE_PRODUCT_TABLE);
    }
    /**
     * Create table customer
    **/
    private void createCustomerTable(SQLiteDatabase db)
    {
        String CREATE_PARTY_TABLE = " CREATE TABLE IF NOT EXISTS partyName(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "party_name TEXT,"+
                "city TEXT,"+
                "contact TEXT,"+
                "code TEXT,"+
                "contact_name TEXT,"+
                "email_id TEXT,"+
                "alternative_contact_no TEXT,"+
                "job_title TEXT,"+
                "zip_code TEXT,"+
                "comment TEXT,"+
                "locality_name TEXT,"+
                "customer_group TEXT,"+
                "group_name_id INTEGER,"+
                "address TEXT,"+
                "state TEXT,"+
                "customer_association_id INTEGER"+")";

        db.execSQL(CREATE_PARTY_TABLE);
    }

    /**
    * Create table Order
    **/
    private void createOrderTable(SQLiteDatabase db)
    {
        // grand_total_amount, tax_amount, shipping_amount, dis_amount and other amount columns
        // declared TEXT compare as strings in WHERE and ORDER BY. For example, "10" sorts before
        // "9" unless the value is CAST to a number. SUM() still converts them to numbers.
        // total_amount and total_qty are REAL, is_product_based_tax is NUMERIC, and discount_type
        // is TEXT.
        String CREATE_ORDER_TABLE  = " CREATE TABLE IF NOT EXISTS orders(order_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "date DATE,"+
                "order_party_name TEXT,"+
                "sales_representative_id INTEGER," +
                "note TEXT,"+
                "total_weight TEXT,"+
                "total_amount FLOAT," +
                "total_qty FLOAT,"+
                "currency_symbol TEXT,"+
                "grand_total_amount TEXT,"+
                "tax_amount TEXT,"+
                "tax_value TEXT,"+
                "update_order_date DATE,"+
                "shipping_amount TEXT,"+
                "shipping_key TEXT,"+
                "dis_amount TEXT,"+
                "disc_calc_type TEXT,"+
                "redirect_key TEXT,"+
                "total_volume DOUBLE,"+
                "customer_id INTEGER," +
                "order_comm_total_amount TEXT," +
                "contact TEXT," +
                "email_id TEXT," +
                "order_status TEXT," +
                "is_stock_deduct TEXT," +
                "city TEXT," +
                "code TEXT," +
                "delivery_date TEXT," +
                "orderId_series TEXT," +
                "orderId_no INTEGER," +
                "discount_type VARCHAR," +
                "order_created_by TEXT," +
                "is_product_based_tax BOOL," +
                "order_association_id INTEGER," +
                "alternate_contact_no TEXT" +
                ")";

        db.execSQL(CREATE_ORDER_TABLE);
    }


    /**
    * Create table order item
    **/
    private void createOrderItemTable(SQLiteDatabase db)
    {
        // The key column is spelled oder_item_id, and queries must use that exact name. Items
        // belong to an order only through order_id and order_id_series.
        String CREATE_ORDER_ITEM_TABLE  = " CREATE TABLE IF NOT EXISTS order_item(oder_item_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "order_id INTEGER,"+
                "item TEXT,"+
                "qty FLOAT,"+
                "rate FLOAT," +
                "amount FLOAT,"+
                "weight DOUBLE," +
                "code TEXT,"+
                "volume DOUBLE,"+
                "uom TEXT,"+

                "comm_amount TEXT,"+
                "stock_deduct_quantity_action TEXT," +
                "order_id_series TEXT," +
                "woo_commerce_order_item_id INTEGER" +
                ")";

        db.execSQL(CREATE_ORDER_ITEM_TABLE);
    }

    /**
     * Create table product item
     **/
    private void createProductItemTable(SQLiteDatabase db)
    {
        // product_id links an item to its product by value only. The FLOAT and DOUBLE columns are
        // all REAL.
        String CREATE_PRODUCT_ITEM_TABLE  = " CREATE TABLE IF NOT EXISTS product_item(product_item_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "product_id INTEGER,"+
                "item TEXT,"+
                "qty FLOAT,"+
                "rate FLOAT," +
                "amount FLOAT,"+
                "weight DOUBLE," +
                "code TEXT,"+
                "volume DOUBLE,"+
                "uom TEXT,"+

                "product_comm_amount TEXT,"+
                "stock_deduct_quantity_action TEXT," +
                "product_id_series TEXT," +
                "woo_commerce_product_item_id INTEGER" +
                ")";

        db.execSQL(CREATE_PRODUCT_ITEM_TABLE);
    }
    /**
    * Create table unit
    **/
    private void createUnitTable(SQLiteDatabase db)
    {
        String CREATE_UNIT_TABLE  = " CREATE TABLE IF NOT EXISTS unit(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "unit_name TEXT"+")";
        db.execSQL(CREATE_UNIT_TABLE);

    }
    /**
    * Create table Rate History table
    */
    private void createPriceHistoryTable(SQLiteDatabase db)
    {
        // rate_price, order_qty and per_value are TEXT, so comparing or sorting them is done as
        // strings, the same as the text amount columns on orders.
        String CREATE_TABLE_RATE  = " CREATE TABLE IF NOT EXISTS rate(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "customer_name TEXT,"+
                "product_name TEXT,"+
                "rate_date DATE,"+
                "order_qty TEXT,"+
                "rate_unit TEXT,"+
                "rate_price TEXT," +
                "per_value TEXT,"+
                "rate_note TEXT,"+
                "rate_currency_symbol TEXT"+
                ")";

        db.execSQL(CREATE_TABLE_RATE);

    }

    /**
     * Create table shipping handling
     **/
    private void createShippingHandling(SQLiteDatabase db)
    {

        String CREATE_TABLE_SHIPPING = "CREATE TABLE IF NOT EXISTS shipping_handling(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "shipping_key TEXT," +
                "shipping_amount TEXT" +
                ")";
        db.execSQL(CREATE_TABLE_SHIPPING);
    }

    /**
    * Create table tax
    **/
    private void createTaxTable(SQLiteDatabase db)
    {
        String CREATE_TABLE_TAX  = " CREATE TABLE IF NOT EXISTS tax(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "tax_name TEXT,"+
                "tax_lable TEXT"+
                ")";

        db.execSQL(CREATE_TABLE_TAX);
    }


    /**
     * Create table payment list*
     */
    private void createPaymentList(SQLiteDatabase db)
    {
        // payment_amt is TEXT. Totals need SUM() or a CAST, and ordering by this column is done as
        // strings.
        String CREATE_TABLE_PAYMENT_LIST  = " CREATE TABLE IF NOT EXISTS payment_list(payment_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "customer_name TEXT,"+
                "payment_date DATE,"+
                "comment TEXT,"+
                "payment_amt TEXT,"+
                "rate_currency_symbol TEXT,"+
                "paid_status TEXT,"+
                "payment_city TEXT,"+
                "payment_contact_no TEXT"+
                ")";

        db.execSQL(CREATE_TABLE_PAYMENT_LIST);
    }

    /**
     * Create table vendor table*
     */
     private void createVendorTable(SQLiteDatabase db)
    {
        String  CREATE_TABLE_VENDOR = " CREATE TABLE IF NOT EXISTS vendor(vendor_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "vendor_name TEXT,"+
                "vendor_city TEXT,"+
                "vendor_contact TEXT,"+
                "vendor_code TEXT,"+
                "vendor_comapny_name TEXT,"+
                "vendor_alt_contact TEXT,"+
                "vendor_email TEXT,"+
                "vendor_comment TEXT"+
                ")";
        db.execSQL(CREATE_TABLE_VENDOR);
    }

    /**
    * Create table vendor address list*
    **/
    private void createTableVendorAddress(SQLiteDatabase db)
    {
         // vendor_id is this table's own AUTOINCREMENT key. An insert without a value gets a new
         // id. An explicit vendor_id must not already be in this table, or the insert fails with a
         // constraint error. vendor_code is the column shared with the vendor table.
         String  CREATE_TABLE_VENDOR_ADDRESS = " CREATE TABLE IF NOT EXISTS vendor_address(vendor_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                                                  "vendor_code TEXT,"+
                                                  "vendor_address TEXT,"+
                                                  "vendor_state TEXT,"+
                                                  "vendor_zip_code TEXT,"+
                                                  "vendor_country TEXT"+
                                                  ")";
         db.execSQL(CREATE_TABLE_VENDOR_ADDRESS);
    }

    /**
    * Create table purchase order
    **/
    private void createPurchaseOrder(SQLiteDatabase db)
    {
        // purchase_order_id_no is declared LONG, so it has NUMERIC affinity. Numeric text stored
        // there comes back as an integer.
        String  CREATE_PURCHASE_ORDER_TABLE  = " CREATE TABLE IF NOT EXISTS purchase_order(order_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "date DATE,"+
                "order_vendor_name TEXT,"+
                "note TEXT,"+
                "total_weight TEXT,"+
                "total_qty FLOAT," +
                "currency_symbol TEXT,"+
                "update_order_date DATE,"+
                "form_template TEXT,"+
                "total_volume DOUBLE,"+
                "vendor_id INTEGER,"+
                "broker_id INTEGER,"+
                "broker_name TEXT,"+
                "order_stock_status TEXT,"+
                "vendor_city TEXT,"+
                "vendor_contact TEXT,"+
                "rate DOUBLE,"+
                "purchase_total_amount DOUBLE,"+
                "purchase_order_series TEXT,"+
                "purchase_order_id_no LONG,"+
                "delivery_date TEXT"+
                ")";

         db.execSQL(CREATE_PURCHASE_ORDER_TABLE);
    }

    /**
    * Create table purchase order item
    **/
    private void createPurchaseOrderItem(SQLiteDatabase db)
    {
        // Rows link to purchase_order through purchase_order_id and purchase_order_id_series.
        // Nothing enforces that the order exists.
        String CREATE_PURCHASE_ORDER_ITEM_TABLE   = " CREATE TABLE IF NOT EXISTS purchase_order_item(purchase_oder_item_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "purchase_order_id INTEGER,"+
                "purchase_item TEXT,"+
                "purchase_qty FLOAT,"+
                "purchase_weight DOUBLE,"+
                "purchase_product_code TEXT,"+
                "purchase_product_defined TEXT,"+
                "purchase_volume DOUBLE,"+
                "purchase_uom TEXT," +
                "rate DOUBLE,"+
                "amount DOUBLE," +
                "purchase_order_id_series TEXT" +
                " )";

         db.execSQL(CREATE_PURCHASE_ORDER_ITEM_TABLE);
    }


    /*
    * Create table Config
    * */

    private void createConfigTable(SQLiteDatabase db) {
        // config_name is UNIQUE, so a second insert of the same name fails unless it uses INSERT
        // OR REPLACE or an update. The replace form deletes the old row and inserts a new one with
        // a new id. SQLite treats each NULL as distinct, so several rows with a NULL config_name
        // are allowed.
        String CREATE_CONFIG_TABLE = "CREATE TABLE IF NOT EXISTS app_config_data(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                " config_name VARCHAR UNIQUE," +
                " config_value TEXT" +
                " )";
        db.execSQL(CREATE_CONFIG_TABLE);
    }


    /**
    * Create table product commission*
    **/
    private void createProductCommission(SQLiteDatabase db) {
        String CREATE_TABLE_PRODUCT_COMMISSION = " CREATE TABLE IF NOT EXISTS osc_product_commission(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "product_code TEXT," +
                "product_name TEXT," +
                "comm_product_value FLOAT," +
                "comm_cal_type VARCHAR," +
                "customer_group TEXT," +
                "status INTEGER" +
                ")";

        db.execSQL(CREATE_TABLE_PRODUCT_COMMISSION);
    }

    /**
    * Create table order commission*
    **/
    private void createOrderCommission(SQLiteDatabase db) {
        // comm_order_id and comm_order_id_series tie a commission to an order by value only.
        // Amounts are TEXT and compare as strings.
        String CREATE_TABLE_ORDER_COMMISSION = " CREATE TABLE IF NOT EXISTS osc_order_commission(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "comm_order_id INTEGER," +
                "comm_total_amount TEXT," +
                "comm_datetime DATE," +
                "comm_order_amount TEXT," +
                "comm_order_date DATE," +
                "customer_name TEXT," +
                "comm_cal_type TEXT," +
                "comm_currency_symbol TEXT," +
                "comm_order_id_series TEXT" +
                ")";

        db.execSQL(CREATE_TABLE_ORDER_COMMISSION);
    }


    /**
    * Create table Draft order*
    **/
    private void createDraftOrder(SQLiteDatabase db) {
        // comment is declared DATE, so it has NUMERIC affinity. Text that looks like a number is
        // converted, so "12" is stored as integer 12. Other text stays as text.
        String CREATE_TABLE_DRAFT_ORDER = " CREATE TABLE IF NOT EXISTS osc_draft_order(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "date DATE," +
                "customer_id INTEGER," +
                "customer_name TEXT," +
                "amount FLOAT," +
                "currency TEXT," +
                "comment DATE," +
                "template TEXT," +
                "draft_delivery_date DATE" +

                ")";
        db.execSQL(CREATE_TABLE_DRAFT_ORDER);
    }

    /**
     * Create table draft order item *
     */
    private void createDraftOrderItem(SQLiteDatabase db) {
        // draft_id links each item to osc_draft_order.id. Removing a draft leaves its items unless
        // they are deleted separately.
        String CREATE_TABLE_DRAFT_ORDER_ITEM = " CREATE TABLE IF NOT EXISTS osc_draft_order_item(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "draft_id INTEGER," +
                "name TEXT," +
                "code TEXT," +
                "rate FLOAT," +
                "amount FLOAT," +
                "qty FLOAT," +
                "volume DOUBLE," +
                "weight DOUBLE," +
                "uom TEXT" +
                ")";
        db.execSQL(CREATE_TABLE_DRAFT_ORDER_ITEM);


    }

    /**
     * Create table stock_movement*
     */
    private void createStockMovementTable(SQLiteDatabase db)
    {
        // qty is TEXT, so stock arithmetic needs a CAST. date, declared Datetime, has NUMERIC
        // affinity, so date strings that do not parse as numbers are kept as text.
        String CREATE_STOCK_MOVEMENT_TABLE = " CREATE TABLE IF NOT EXISTS osc_stock_movement(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "product_code TEXT," +
                "product_name TEXT," +
                "qty TEXT," +
                "message TEXT," +
                "movement TEXT," +
                "date Datetime," +
                "transaction_type TEXT," +
                "stock_id TEXT" +
                ")";

        db.execSQL(CREATE_STOCK_MOVEMENT_TABLE);
    }

    /**
     * Create table stock_transaction
     */
    private void createStockTransactionTable(SQLiteDatabase db)
    {
        // A transaction's detail rows are found by matching transaction_series and
        // transaction_prefix in stock_transaction_detail. Both values must be kept in step when
        // either side changes.
        String CREATE_STOCK_TRANSACTION_TABLE = " CREATE TABLE IF NOT EXISTS stock_transaction(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "transaction_series INTEGER," +
                "transaction_prefix TEXT," +
                "transaction_type TEXT," +
                "transaction_to_name TEXT," +
                "transaction_to_code TEXT," +
                "document_no TEXT," +
                "document_type TEXT," +
                "date Datetime," +
                "comment TEXT," +
                "transaction_purchase_order_series TEXT," +
                "transaction_purchase_order_id INTEGER" +
                ")";

        db.execSQL(CREATE_STOCK_TRANSACTION_TABLE);
    }

    /**
     * Create table stock_transaction_detail
     */
    private void createStockTransactionDetailTable(SQLiteDatabase db)
    {
        // stock_movement is REAL. transaction_series together with transaction_prefix identifies
        // the parent row in stock_transaction.
        String CREATE_STOCK_TRANSACTION_DETAIL_TABLE = " CREATE TABLE IF NOT EXISTS stock_transaction_detail(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "transaction_series INTEGER," +
                "transaction_prefix TEXT," +
                "name TEXT," +
                "code TEXT," +
                "uom TEXT," +
                "stock_movement DOUBLE," +
                "transaction_type TEXT" +
                ")";

        db.execSQL(CREATE_STOCK_TRANSACTION_DETAIL_TABLE);
    }


    /**
    *Category table create
    */

    private void createCategoryTable(SQLiteDatabase db) {


        String CREATE_CATEGORY_TABLE = " CREATE TABLE IF NOT EXISTS osc_category(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +

                "category TEXT," +
                "product_code_category TEXT," +
                "image_category TEXT" +
                " )";
        // Writes the full CREATE statement to logcat at debug level each time this runs, including
        // when the table already exists.
        Log.d("aa_CreateCtgryTbl_Qry", "" + CREATE_CATEGORY_TABLE);
        db.execSQL(CREATE_CATEGORY_TABLE);
    }

    /**
     * Create table prefix
     */
    private void createPrefixTable(SQLiteDatabase db) {
        // key is an SQLite keyword, but SQLite also accepts it as an unquoted column name here and
        // in the attribute tables.
        String CREATE_PREFIX_TABLE = "CREATE TABLE IF NOT EXISTS prefix(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,key TEXT,value TEXT)";

        db.execSQL(CREATE_PREFIX_TABLE);
    }


    /**
     * Create table customer_group
     */

    private void createCustomerGroupTable(SQLiteDatabase db) {
        String CREATE_CUSTOMER_GROUP_TABLE  = "CREATE TABLE IF NOT EXISTS osc_customer_group("+
                "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"+
                "customer_group TEXT"+")";
        db.execSQL(CREATE_CUSTOMER_GROUP_TABLE);
    }

    /**
     * Create table customer_group_price*
     */
    private void createCustomerGroupPriceTable(SQLiteDatabase db) {
        // customer_group_price_qty is LONG and has NUMERIC affinity. group_name_id matches
        // partyName.group_name_id by value.
        String CREATE_CUSTOMER_GROUP_PRICE_TABLE = "CREATE TABLE IF NOT EXISTS osc_customer_group_price(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"+
                "short_name TEXT,"+
                "code TEXT,"+
                "customer_group TEXT,"+
                "customer_group_price_qty LONG,"+
                "customer_group_price DOUBLE,"+
                "group_name_id INTEGER"+
                ")";
        db.execSQL(CREATE_CUSTOMER_GROUP_PRICE_TABLE);
    }



    /**
     * Create table order_attribute*
     */
    private void createOrderAttribute(SQLiteDatabase db) {
        String CREATE_ORDER_ATTRIBUTE_TABLE  = "CREATE TABLE IF NOT EXISTS osc_order_attribute("+
                "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"+
                "key TEXT,"+
                "sort_order INTEGER"+")";
        Log.d("aa_OrderAttribute", ""+CREATE_ORDER_ATTRIBUTE_TABLE);
        db.execSQL(CREATE_ORDER_ATTRIBUTE_TABLE);
    }

    /**
     * Create order_attribute_detail table*
     */
    private void createOrderAttributeDetail(SQLiteDatabase db) {
        // SQLite table names are case-insensitive, so queries may refer to this table as
        // osc_order_attribute_detail. Rows link to an order through orderId_no and orderId_series,
        // and to an attribute through order_attribute_id.
        String CREATE_ORDER_ATTRIBUTE_DETAIL_TABLE  = "CREATE TABLE IF NOT EXISTS osc_order_attribute_DETAIL("+
                "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"+
                "orderId_no INTEGER,"+
                "orderId_series TEXT,"+
                "key TEXT,"+
                "value TEXT,"+
                "sort_order INTEGER,"+
                "order_attribute_id INTEGER"+")";
        Log.d("aa_OrderAttributeDetail", ""+CREATE_ORDER_ATTRIBUTE_DETAIL_TABLE);
        db.execSQL(CREATE_ORDER_ATTRIBUTE_DETAIL_TABLE);
    }

    /**
    * Create table for manage inventory
    **/
    private void createTableInventory(SQLiteDatabase db)
    {
         String CREATE_TABLE_INVENTORY = " CREATE TABLE IF NOT EXISTS osc_inventory(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                  "product_code TEXT,"+
                  "product_name TEXT,"+
                  "qty DOUBLE,"+
                  "low_stock_qty DOUBLE"+
                  ")";
         db.execSQL(CREATE_TABLE_INVENTORY);

    }


    /**
    * Create table unit_of_measurement
    **/

    private void createUomTable(SQLiteDatabase db)
    {

        // name is the primary key, so inserting a name that is already present fails with a
        // constraint error. Because it is not an INTEGER PRIMARY KEY, the table keeps a separate
        // rowid, and SQLite still lets this column hold NULL.
        String CREATE_TABLE_UNIT_OF_MEASUREMENT = " CREATE TABLE IF NOT EXISTS unit_of_measurement(name TEXT PRIMARY KEY UNIQUE, sort_order INTEGER)";
        db.execSQL(CREATE_TABLE_UNIT_OF_MEASUREMENT);

    }
    /**
    * Create Table currency
    **/
    private void createCurrencyTable(SQLiteDatabase db)
    {
        String CREATE_CURRENCY_TABLE  = " CREATE TABLE IF NOT EXISTS currency(currency_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "currency_name TEXT,"+
                "currency_status INTEGER,"+
                "currency_symbol TEXT"+")";
        db.execSQL( CREATE_CURRENCY_TABLE);
    }


    //Customer_address
    private void createCustomerAddress(SQLiteDatabase db) {
        // default_address has NUMERIC affinity and is normally 1 or 0. Nothing in the schema
        // limits a code to a single default address.
        String CREATE_CUSTOMER_ADDRESS_TABLE = "CREATE TABLE IF NOT EXISTS osc_customer_address("+
                "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"+
                "code TEXT,"+
                "address TEXT,"+
                "city TEXT,"+
                "state TEXT,"+
                "zip_code TEXT,"+
                "country TEXT,"+
                "type TEXT,"+
                "default_address BOOL" +
                ")";
        db.execSQL(CREATE_CUSTOMER_ADDRESS_TABLE);
    }

    /**
     * Create table order address
     */
    private void createOrderAddress(SQLiteDatabase db) {
        // Addresses tie to an order through order_id and order_id_address_series. type tells apart
        // several addresses for one order.
        String CREATE_ORDER_ADDRESS_TABLE = "CREATE TABLE IF NOT EXISTS osc_order_address_details(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"+
                "order_id INTEGER,"+
                "code TEXT,"+
                "address TEXT,"+
                "city TEXT,"+
                "state TEXT,"+
                "zip_code TEXT,"+
                "country TEXT,"+
                "type TEXT,"+
                "order_id_address_series TEXT"+
                " )";
        db.execSQL(CREATE_ORDER_ADDRESS_TABLE);
    }

    /**
    * Create table Master Attributes
    **/
    private void createMasterAttribute(SQLiteDatabase db)
    {
        String CREATE_TABLE_MASTER_ATTRIBUTES = " CREATE TABLE IF NOT EXISTS osc_master_attributes(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                                                "key TEXT,"+
                                                "sort_order INTEGER,"+
                                                "key_group TEXT,"+
                                                "define_by TEXT"+" )";
        db.execSQL(CREATE_TABLE_MASTER_ATTRIBUTES);
    }

    /**
     * IF NOT EXISTS lets this run from both onCreate and onUpgrade without failing on an existing
     * table.
     */
    private void createCustomerAdditionalAttributes(SQLiteDatabase db) {
        String CREATE_TABLE_CUSTOMER_ADDITIONAL_ATTRIBUTES = " CREATE TABLE IF NOT EXISTS osc_customer_additional_attributes(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "code TEXT," +
                "customer_name TEXT," +
                "key TEXT," +
                "value TEXT )";
        db.execSQL(CREATE_TABLE_CUSTOMER_ADDITIONAL_ATTRIBUTES);
    }

    //Create product's additional attribute
    private void createProductAdditionalAttributes(SQLiteDatabase db) {
        String CREATE_TABLE_PRODUCT_ADDITIONAL_ATTRIBUTES = " CREATE TABLE IF NOT EXISTS osc_product_additional_attributes(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "code TEXT," +
                "key TEXT," +
                "value TEXT," +
                "webID INTEGER)";
        db.execSQL(CREATE_TABLE_PRODUCT_ADDITIONAL_ATTRIBUTES);
    }

    //Create product's master attributes
    private void createProductMasterAttribute(SQLiteDatabase db) {
        String CREATE_TABLE_PRODUCT_MASTER_ATTRIBUTES = " CREATE TABLE IF NOT EXISTS osc_product_master_attributes(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "key TEXT," +
                "sort_order INTEGER," +
                "key_group TEXT," +
                "define_by TEXT )";
        db.execSQL(CREATE_TABLE_PRODUCT_MASTER_ATTRIBUTES);
    }

    private void createSeriesTable(SQLiteDatabase db) {
        String CREATE_SERIES_TABLE = "CREATE TABLE IF NOT EXISTS series(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "key TEXT," +
                "value TEXT)";
        db.execSQL(CREATE_SERIES_TABLE);
    }

    private void createTableBeatZone(SQLiteDatabase db) {
        String CREATE_TABLE_BEAT_ZONE = " CREATE TABLE IF NOT EXISTS osc_beat_zone(beat_zone_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,name TEXT)";
        db.execSQL(CREATE_TABLE_BEAT_ZONE);
    }

    private void createTableBeatLocality(SQLiteDatabase db) {
        String CREATE_TABLE_BEAT_LOCALITY = " CREATE TABLE IF NOT EXISTS osc_beat_locality(beat_locality_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,name TEXT,city TEXT," +
                "region_name TEXT,country TEXT,zipcode TEXT)";
        db.execSQL(CREATE_TABLE_BEAT_LOCALITY);
    }

    private void createTableBeatLocalityToZone(SQLiteDatabase db) {
        String CREATE_TABLE_BEAT_LOCALITY_TO_ZONE = " CREATE TABLE IF NOT EXISTS osc_locality_to_zone(beat_locality_to_zone_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "zone_id INTEGER,locality_id INTEGER)";
        db.execSQL(CREATE_TABLE_BEAT_LOCALITY_TO_ZONE);
    }

    /**
     * SQLite has no Datetime type, so the date column gets NUMERIC affinity and takes whatever
     * value is stored.
     */
    private void createTableBeatDetails(SQLiteDatabase db) {
        String CREATE_TABLE_BEAT_DETAILS = " CREATE TABLE IF NOT EXISTS osc_beat_details(beat_detail_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "date Datetime," +
                "name TEXT," +
                "sort_order INTEGER," +
                "zone_name TEXT," +
                "locality_name TEXT)";
        db.execSQL(CREATE_TABLE_BEAT_DETAILS);
    }

    private void createTableBeatToCustomer(SQLiteDatabase db) {
        String CREATE_TABLE_BEAT_TO_CUSTOMER = " CREATE TABLE IF NOT EXISTS osc_beat_to_customer(beat_to_customer_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "beat_id INTEGER," +
                "customer_code INTEGER," +
                "customer_name TEXT)";
        db.execSQL(CREATE_TABLE_BEAT_TO_CUSTOMER);
    }

    private void createTableBeatLoaction(SQLiteDatabase db) {
        // SQLite gives DOUBLE columns REAL affinity, so longitude and latitude are stored as
        // floating point.
        String CREATE_TABLE_BEAT_LOCATION = " CREATE TABLE IF NOT EXISTS osc_beat_location(beat_location_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "code INTEGER," +
                "type TEXT," +
                "longitude DOUBLE," +
                "latitude DOUBLE)";
        db.execSQL(CREATE_TABLE_BEAT_LOCATION);
    }
    private void createFirmDetailTable(SQLiteDatabase db) {
        String CREATE_FIRM_DETAIL_TABLE = "CREATE TABLE IF NOT EXISTS firm_detail(firm_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "firm_name TEXT," +
                "contact_no TEXT," +
                "gst_no TEXT," +
                "firm_address TEXT," +
                "firm_state TEXT," +
                "firm_country TEXT," +
                "firm_zip_code TEXT," +
                "firm_city TEXT," +
                "firm_email TEXT," +
                "firm_image TEXT," +
                "firm_signature TEXT," +
                "tax_type TEXT)";
        db.execSQL(CREATE_FIRM_DETAIL_TABLE);
    }
    private void createTableOrderTotal(SQLiteDatabase db) {
        String CREATE_TABLE_ORDER_TOTAL = " CREATE TABLE IF NOT EXISTS osc_order_total(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "key TEXT," +
                "type TEXT," +
                "sort_order INTEGER)";
        Log.d("orderTotal", "" + CREATE_TABLE_ORDER_TOTAL);
        db.execSQL(CREATE_TABLE_ORDER_TOTAL);
    }

    private void createTableOrderTotalDetail(SQLiteDatabase db) {
        String CREATE_TABLE_ORDER_TOTAL_DETAIL = " CREATE TABLE IF NOT EXISTS osc_order_total_detail(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "orderId_no INTEGER," +
                "orderId_series TEXT," +
                "key TEXT," +
                "key_value DOUBLE," +
                "type TEXT," +
                "sort_order INTEGER," +
                "key_amount DOUBLE)";
        Log.d("orderTotalDeatil", "" + CREATE_TABLE_ORDER_TOTAL_DETAIL);
        db.execSQL(CREATE_TABLE_ORDER_TOTAL_DETAIL);
    }

    private void createTableOrderItemDetail(SQLiteDatabase db) {
        // key_value is declared FLOAT here but DOUBLE in osc_order_total_detail. SQLite gives both
        // REAL affinity, so both store the same way.
        String CREATE_TABLE_ORDER_ITEM_DETAIL = " CREATE TABLE IF NOT EXISTS osc_order_total_item_detail(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "orderId_no INTEGER," +
                "orderId_series TEXT," +
                "order_total_item_id INTEGER," +
                "key TEXT," +
                "key_value FLOAT," +
                "key_type TEXT," +
                "key_amount DOUBLE," +
                "order_total_item_product_code TEXT," +
                "order_total_item_product_name TEXT," +
                "order_total_item_tax_class_id TEXT)";
        Log.d("orderTotalItemDetail", "" + CREATE_TABLE_ORDER_ITEM_DETAIL);
        db.execSQL(CREATE_TABLE_ORDER_ITEM_DETAIL);

    }

    /**
     * Every step runs on any version bump, whatever oldVersion is, so each one has to be safe to
     * repeat. The column helpers check for the column before ALTER TABLE, and the create helpers
     * use CREATE TABLE IF NOT EXISTS. A new step that skips such a check will fail on the next
     * upgrade after the one that added it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("oldVersion", "" + oldVersion);
        Log.d("newVersion", "" + newVersion);
        if (oldVersion < newVersion) {
            addLoginDateTimeColumn(db);
            addDefaultRateColumn(db);
            addContactNoColumn(db);
            addOrderTableColumn(db);
            addAlternateContactColumn(db);
            addOrderItemColumn(db);
            addOrderItemWeightColumn(db);
            addCurrencySymbol(db);
            addCurrencySymbolToRate(db);
            addStockColumnToProduct(db);
            addTaxFieldInOrderTable(db);
            addUpdateOrderDateFieldInOrderTable(db);
            deleteCustomerHintFromdb(db);
            // Passes the column names to add to the order table as one array.
            addColumnsToOrderTable(db,new String[]{"shipping_amount","shipping_key","dis_amount","disc_calc_type"});
            addRedirectPageKeyFieldInOrderTable(db);
            addConfigTable(db);
            dbVersion9Changes(db);
            dbVersion10Changes(db);
            dbVersion11Changes(db);
            dbVersion12Changes(db);
            addVendorCityInPurchaseOrderTable(db);
            addVendorContactNumberInPurchaseOrderTable(db);
            addLowStockQtyInInventoryTable(db);
            purchaseRateInPurchaseOrderTable(db);
            addCostPriceInTableProductList(db);
            addAmountInPurchaseOrderTable(db);
            addAmountInPurchaseOrderItemTable(db);
            addRateInPurchaseOrderItemTable(db);
            addVendorCodeInVendorTable(db);
            addVendorCompanyNameInVendorTable(db);
            addVendorAltContactInVendorTable(db);
            addVendorEmailInVendorTable(db);
            addVendorCommentInVendorTable(db);
            addCustomerCodeInOrderTable(db);
            addDeliveryDateinTableOrder(db);
            addDeliveryDateTableDraft(db);
            // These beat table creates use IF NOT EXISTS, so repeating them on later upgrades
            // leaves existing data alone.
            createTableBeatDetails(db);
            createTableBeatToCustomer(db);
            createTableBeatLoaction(db);
            createTableBeatZone(db);
            createTableBeatLocality(db);
            createTableBeatLocalityToZone(db);
            // The column name is passed with the ALTER statement, presumably so the statement runs
            // only when that column is absent.
            alterLocalityNameInCustomerTable(db,"locality_name"," ALTER TABLE partyName ADD locality_name TEXT");
            addSpecialPriceInProductTable(db);
            addProductTypeInProductTable(db);
            addTransactionTypeInStockTable(db);
            addStockIdInStockTable(db);
            addSeriesInOrderAddress(db);
            addOrderIdNoColumn(db);
            addOrderIdSeriesColumn(db);
            addOrderSeriesInTableOrderCommission(db);
            updateColumnsOldOrderIdToSeriesNo(db);
            alterDiscountTypeInTableOrder(db);
            addCityInPaymentListTable(db);
            addPaymentContactNoInPaymentListTable(db);
            addBrokerCommentInBrokerTable(db);
            addCashSeriesInTransactionTable(db);
            addCashVoucherNumerInTransactionTable(db);
            addOrderCreatedByInOrderTable(db);
            addPurchaseSeriesColumn(db);
            addPurchaseOrderIdNoColumn(db);
            addPurchaseOrderIdSeriesColumn(db);
            addPurchaseOrderAddressSeries(db);
            updateColumnsPurchaseOrder(db);
            addDeliveryDateInPurchaseOrderTable(db);
            alterTaxClassInTableProduct(db);
            alterTaxStatusInTableProduct(db);
            alterProductTaxClassIDInTableProduct(db);
            alterKeyAmountInTableOrderTotalDetail(db);
            alterProductCodeInTableOrderTotalItemDetail(db);
            alterProductNameInTableOrderTotalItemDetail(db);
            alterTaxClassIdInTableOrderTotalItemDetail(db);
            addIsProductBasedTaxInOrderTable(db);
            addFirmImageInFirmDetailTable(db);
            addFirmSignatureInFirmDetailTable(db);
            addTaxTypeInFirmDetailTable(db);
            addSubscriptionTypeInInAppOrderTable(db);
            Log.d("aa_Change_createTable", "upgrade app");
            ChangeFirmDetailTableColumnChanges(db);
            ChangeProductTableColumnChanges(db);
            ChangeBrokerTableColumnChanges(db);
            ChangeVendorTableColumnChanges(db);
            ChangePartyNameTableColumnChanges(db);
            addPurchaseOrderSeriesInTransaction(db);
            addPurchaseOrderIdInTransaction(db);
            // Column name and the matching ALTER statement are passed together; address and state
            // go to partyName after ChangePartyNameTableColumnChanges has run.
            addAdditionalFieldsToCustomer(db,"address"," ALTER TABLE partyName ADD address TEXT");
            addAdditionalFieldsToCustomer(db,"state"," ALTER TABLE partyName ADD state TEXT");
            alterCategoryImageInTableCategory(db);
            addOrderAssociationId(db);
            addTaxTypeInFirmDetailTable(db);
            addWooCommerceOrderItemId(db);
            addWooCommerceProductItemId(db);
            addCustomerListAssociationId(db);
            alterIsFavoriteProductInTableProduct(db);
            alterAppConfigData(db);
        }
        // onCreate runs after the upgrade steps, so tables that are still missing get created
        // here. The upgrade steps must therefore cope with tables that don't exist yet, which is
        // why each helper checks isTableExists first.
        onCreate(db);
    }

    /**
     * Inserts one Advance_Product_Search row with config_value false, only when app_config_data
     * exists. addConfigTable runs before this step in onUpgrade.
     */
    private void alterAppConfigData(SQLiteDatabase db) {
        boolean isConfigTableExist = isTableExists(db, "app_config_data");
        if(isConfigTableExist){
            try {
                ContentValues values = new ContentValues();
                values.put("config_name", "Advance_Product_Search");
                values.put("config_value", false);
                db.insert("app_config_data", null, values);
            }catch (Exception je){
                je.printStackTrace();
            }
        }
    }

    /**
     * SQLite rejects ADD for a column that already exists, so the column is added only when the
     * names from checkIfColumnExistOrNot lack it. The match is exact and case-sensitive.
     */
    private void addWooCommerceOrderItemId(SQLiteDatabase db) {
        Boolean isTableOrderItemExist = isTableExists(db,"order_item");
        Boolean isWooCommerceOrderItemId = false;
        if(isTableOrderItemExist) {
            String[] columnArray = checkIfColumnExistOrNot(db,"order_item");
            for (int count = 0; count < columnArray.length; count++) {
                if (columnArray[count].equals("woo_commerce_order_item_id")) {
                    isWooCommerceOrderItemId = true;
                }
            }
            if (!isWooCommerceOrderItemId) {
                String addColumnQuery = " ALTER TABLE order_item ADD woo_commerce_order_item_id INTEGER";
                db.execSQL(addColumnQuery);
            }
        }
    }

    /**
     * Adds is_favorite_product to productList only when the table exists and the column is
     * missing. SQLite stores a BOOLEAN column with NUMERIC affinity.
     */
    private void alterIsFavoriteProductInTableProduct(SQLiteDatabase db) {
        Boolean isProductTableExist = isTableExists(db,"productList");
        boolean isFavoriteProductColumnExist = false;
        if(isProductTableExist) {
            String[] columnArray = checkIfColumnExistOrNot(db,"productList");
            for (int count = 0; count < columnArray.length; count++) {
                if (columnArray[count].equals("is_favorite_product")) {
                    isFavoriteProductColumnExist = true;
                }
            }
            if (!isFavoriteProductColumnExist) {
                Log.d("FavAlter", "FavAlter");
                String addColumnQuery = " ALTER TABLE productList ADD is_favorite_product BOOLEAN ";
                db.execSQL(addColumnQuery);
            }
        }
    }

    /**
     * Same existence check as the order_item column, here for product_item.
     */
    private void addWooCommerceProductItemId(SQLiteDatabase db) {
        Boolean isTableOrderItemExist = isTableExists(db,"product_item");
        Boolean isWooCommerceProductItemId = false;
        if(isTableOrderItemExist) {
            String[] columnArray = checkIfColumnExistOrNot(db,"product_item");
            for (int count = 0; count < columnArray.length; count++) {
                if (columnArray[count].equals("woo_commerce_product_item_id")) {
                    isWooCommerceProductItemId = true;
                }
            }
            if (!isWooCommerceProductItemId) {
                String addColumnQuery = " ALTER TABLE product_item ADD woo_commerce_product_item_id INTEGER";
                db.execSQL(addColumnQuery);
            }
        }
    }

    /**
     * Adds transaction_purchase_order_series to stock_transaction only if the table exists and
     * lacks the column.
     */
    private void addPurchaseOrderSeriesInTransaction(SQLiteDatabase db) {
        Boolean isStockTransactionSeriesColumnExist = isTableExists(db,"stock_transaction");
        Boolean isPurchaseOrderSeriesStockTransactionColumnExist = false;
        if(isStockTransactionSeriesColumnExist) {
            String[] columnArray = checkIfColumnExistOrNot(db,"stock_transaction");
            for (int count = 0; count < columnArray.length; count++) {
                if (columnArray[count].equals("transaction_purchase_order_series")) {
                    isPurchaseOrderSeriesStockTransactionColumnExist = true;
                }
            }
            if (!isPurchaseOrderSeriesStockTransactionColumnExist) {
                String addColumnQuery = " ALTER TABLE stock_transaction ADD transaction_purchase_order_series TEXT";
                db.execSQL(addColumnQuery);
            }
        }
    }

    /*  Inserts the given WooCommerce stores and returns the row id of the last insert */
    public long addStoreItem(ArrayList<SetGetStore> storeItemList) {

        // Stays 0 for an empty list. Otherwise it holds the id from the last insert only, which is
        // -1 if that insert failed.
        long rowId = 0;
        SQLiteDatabase db = null;
        try {

            ContentValues values = null;
            // The inserts are not wrapped in a transaction. If a null key, secret or url throws on
            // trim(), rows inserted before it stay stored and the rest of the list is skipped.
            for (int counter = 0; counter < storeItemList.size(); counter++) {
                values = new ContentValues();
                values.put("consumer_key", storeItemList.get(counter).getConsumerKey().trim());
                values.put("consumer_secret", storeItemList.get(counter).getConsumerSecretKey().trim());
                values.put("store_url", storeItemList.get(counter).getStoreUrl().trim());
                values.put("store_name", storeItemList.get(counter).getStoreName());
                values.put("store_status", storeItemList.get(counter).getStoreStatus());
                // Fetched on every pass of the loop. Only the handle from the last pass is closed
                // in finally.
                db = this.getWritableDatabase();
                rowId = db.insert("osc_woocommerce_store_detail", null, values);
            }

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }

        Log.d("CommrowId", rowId + "");
        return rowId;
    }

    /*  Updates url and keys of the given WooCommerce stores and returns the last update count */
    public long updateStore(ArrayList<SetGetStore> storeItemList) {

        // Holds the row count from the last update only. It is 0 for an empty list or when no row
        // has that store_id.
        int row = 0;
        SQLiteDatabase db = null;
        try {

            db = this.getWritableDatabase();
            // Rows updated before an exception stay updated, because no transaction surrounds the
            // loop.
            for (int count = 0; count < storeItemList.size(); count++) {
                ContentValues values = new ContentValues();
                values.put("store_url", storeItemList.get(count).getStoreUrl().trim());
                values.put("consumer_key", storeItemList.get(count).getConsumerKey().trim());
                values.put("consumer_secret", storeItemList.get(count).getConsumerSecretKey());
                row = db.update("osc_woocommerce_store_detail", values, "store_id = ?", new String[]{String.valueOf(storeItemList.get(count).getStoreID())});
            }

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }

        Log.d("UpdatedRow", "" + row);
        return row;
    }

    /*  Deletes the WooCommerce store with the given id */
    public long deleteStoreUrlbyId(Integer storeId) {

        // Number of rows deleted, 0 when nothing matched or an exception was caught.
        int row = 0;
        SQLiteDatabase db = null;
        try {

            db = this.getWritableDatabase();
            // A null storeId goes through String.valueOf as the text "null".
            row = db.delete("osc_woocommerce_store_detail", "store_id = ?", new String[]{String.valueOf(storeId)});

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }

        return row;
    }

    /**
     * Adds transaction_purchase_order_id to stock_transaction only if the table exists and lacks
     * the column.
     */
    private void addPurchaseOrderIdInTransaction(SQLiteDatabase db) {

        Boolean isStockTransactionIdColumnExist = isTableExists(db,"stock_transaction");
        Boolean isPurchaseOrderIdStockTransactionColumnExist = false;
        if(isStockTransactionIdColumnExist) {
            String[] columnArray = checkIfColumnExistOrNot(db,"stock_transaction");
            for (int count = 0; count < columnArray.length; count++) {
                if (columnArray[count].equals("transaction_purchase_order_id")) {
                    isPurchaseOrderIdStockTransactionColumnExist = true;
                }
            }
            if (!isPurchaseOrderIdStockTransactionColumnExist) {
                String addColumnQuery = " ALTER TABLE stock_transaction ADD transaction_purchase_order_id TEXT";
                db.execSQL(addColumnQuery);
            }
        }
    }

    /**
     * Rebuilds firm_detail by renaming it, creating it again, copying the rows and dropping the
     * old copy. The SELECT names firm_image, firm_signature and tax_type, so the old table must
     * already have them. addFirmImageInFirmDetailTable, addFirmSignatureInFirmDetailTable and
     * addTaxTypeInFirmDetailTable run earlier in onUpgrade. If firm_detail_old is left behind by an
     * interrupted run, the RENAME fails.
     */
    private void ChangeFirmDetailTableColumnChanges(SQLiteDatabase db) {
        if(isTableExists(db,"firm_detail")) {
            Log.d("aa_ChangeFirmDetailTbl", "if= ");
            String changeFirmDetailTableQuery = " ALTER TABLE firm_detail RENAME TO firm_detail_old";
            db.execSQL(changeFirmDetailTableQuery);
            String CREATE_FIRM_DETAIL_TABLE = "CREATE TABLE IF NOT EXISTS firm_detail(firm_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    "firm_name TEXT," +
                    "contact_no TEXT," +
                    "gst_no TEXT," +
                    "firm_address TEXT," +
                    "firm_state TEXT," +
                    "firm_country TEXT," +
                    "firm_zip_code TEXT," +
                    "firm_city TEXT," +
                    "firm_email TEXT," +
                    "firm_image TEXT," +
                    "firm_signature TEXT," +
                    "tax_type TEXT)";
            db.execSQL(CREATE_FIRM_DETAIL_TABLE);
            Log.d("aa_ChangeFirmDetailTbl", "db.exe= ");
            // firm_id is copied explicitly so existing ids keep their values after the rebuild.
            String replaceQuery = " INSERT INTO firm_detail(firm_id,firm_name,contact_no,gst_no,firm_address,firm_state,firm_country,firm_zip_code,firm_city,firm_email,firm_image,firm_signature,tax_type)" +
                    " SELECT firm_id,firm_name,contact_no,gst_no,firm_address,firm_state,firm_country,firm_zip_code,firm_city,firm_email,firm_image,firm_signature,tax_type FROM firm_detail_old";
            db.execSQL(replaceQuery);
            Log.d("aa_ChangeFirmDetailTbl", "repleceQry= ");
            String queryFirmDetailTableDrop = " DROP TABLE firm_detail_old";
            db.execSQL(queryFirmDetailTableDrop);
        }else{
            Log.d("aa_Change_Else_Firm", "Changes");
        }
    }

    /**
     * Same rename, recreate, copy and drop sequence as the firm_detail rebuild. The SELECT needs
     * broker_comment in the old table, and addBrokerCommentInBrokerTable runs earlier in
     * onUpgrade. broker_id is copied so ids are kept.
     */
    private void ChangeBrokerTableColumnChanges(SQLiteDatabase db) {

        if(isTableExists(db,"broker")) {
            Log.d("aa_ChangeBrokerTable", "Changes");
            String changeBrokerTableQuery = " ALTER TABLE broker RENAME TO broker_old";
            db.execSQL(changeBrokerTableQuery);
            String CREATE_TABLE_BROKER = " CREATE TABLE IF NOT EXISTS broker(broker_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    "broker_name TEXT," +
                    "broker_city TEXT," +
                    "broker_contact TEXT," +
                    "broker_type INTEGER," +
                    "broker_comment TEXT)";
            db.execSQL(CREATE_TABLE_BROKER);

            String replaceQuery = " INSERT INTO broker(broker_id,broker_name,broker_city,broker_contact,broker_type,broker_comment)" +
                    " SELECT broker_id,broker_name,broker_city,broker_contact,broker_type,broker_comment FROM broker_old";
            db.execSQL(replaceQuery);
            String queryBrokerTableDrop = " DROP TABLE broker_old";
            db.execSQL(queryBrokerTableDrop);
        }else{
            Log.d("aa_Change_Else_Broker", "Changes");
        }
    }

    /**
     * Same rename, recreate, copy and drop sequence as the broker rebuild. The new table is the one
     * a fresh install makes, so its columns come in the fresh order and with the fresh types; the
     * rows keep every column the old table already had.
     */
    private void ChangeProductTableColumnChanges(SQLiteDatabase db) {
        if(isTableExists(db,"productList")) {
            Log.d("aa_ChangeProductTable", "Changes");
            db.execSQL(" ALTER TABLE productList RENAME TO productList_old");
            createProductTable(db);
            copyTableColumns(db, "productList_old", "productList");
            db.execSQL(" DROP TABLE productList_old");
        }else{
            Log.d("aa_Change_Else_Product", "Changes");
        }
    }

    private void ChangeVendorTableColumnChanges(SQLiteDatabase db) {
        if(isTableExists(db,"vendor")) {
            Log.d("aa_ChangeVendorTable", "Changes");
            db.execSQL(" ALTER TABLE vendor RENAME TO vendor_old");
            createVendorTable(db);
            copyTableColumns(db, "vendor_old", "vendor");
            db.execSQL(" DROP TABLE vendor_old");
        }else{
            Log.d("aa_Change_Else_Vendor", "Changes");
        }
    }

    private void ChangePartyNameTableColumnChanges(SQLiteDatabase db) {
        if(isTableExists(db,"partyName")) {
            Log.d("aa_ChangePartyNameTable", "Changes");
            db.execSQL(" ALTER TABLE partyName RENAME TO partyName_old");
            createCustomerTable(db);
            copyTableColumns(db, "partyName_old", "partyName");
            db.execSQL(" DROP TABLE partyName_old");
        }else{
            Log.d("aa_Change_Else_PartyName", "Changes");
        }
    }

    /**
     * Copies the rows of oldTableName into newTableName through the columns both tables have, ids
     * included.
     */
    private void copyTableColumns(SQLiteDatabase db, String oldTableName, String newTableName) {
        List<String> newColumns = Arrays.asList(checkIfColumnExistOrNot(db, newTableName));
        String columns = "";
        for (String column : checkIfColumnExistOrNot(db, oldTableName)) {
            if (newColumns.contains(column)) {
                columns = columns.equals("") ? column : columns + "," + column;
            }
        }
        db.execSQL(" INSERT INTO " + newTableName + "(" + columns + ") SELECT " + columns + " FROM " + oldTableName);
    }

    /**
     * Runs alterQuery, which adds columnName to tableName, only when the table exists and lacks
     * that column, so the step can run on every upgrade.
     */
    private void addColumnIfNotExist(SQLiteDatabase db, String tableName, String columnName, String alterQuery) {
        Boolean isColumnExist = false;
        if(isTableExists(db, tableName)) {
            String[] columnArray = checkIfColumnExistOrNot(db, tableName);
            for (int count = 0; count < columnArray.length; count++) {
                if (columnArray[count].equals(columnName)) {
                    isColumnExist = true;
                }
            }
            if (!isColumnExist) {
                db.execSQL(alterQuery);
            }
        }
    }

    private void addCityInPaymentListTable(SQLiteDatabase db) {
        addColumnIfNotExist(db, "payment_list", "payment_city", ALTER_TABLE_PAYMENT_LIST_ADD_CITY);
    }

    private void addPaymentContactNoInPaymentListTable(SQLiteDatabase db) {
        addColumnIfNotExist(db, "payment_list", "payment_contact_no", ALTER_TABLE_PAYMENT_LIST_ADD_CONTACT_NO);
    }

    private void addDeliveryDateInPurchaseOrderTable(SQLiteDatabase db) {
        addColumnIfNotExist(db, "purchase_order", "delivery_date", ALTER_TABLE_PURCHASE_ORDER_ADD_DELIVERY_DATE);
    }

    private void addDeliveryDateTableDraft(SQLiteDatabase db) {
        addColumnIfNotExist(db, "osc_draft_order", "draft_delivery_date", ALTER_TABLE_DRAFT_ORDER_DELIVERY_DATE);
    }

    private void addFirmImageInFirmDetailTable(SQLiteDatabase db) {
        addColumnIfNotExist(db, "firm_detail", "firm_image", ALTER_TABLE_FIRM_DETAIL_ADD_FIRM_IMAGE);
    }

    private void addFirmSignatureInFirmDetailTable(SQLiteDatabase db) {
        addColumnIfNotExist(db, "firm_detail", "firm_signature", ALTER_TABLE_FIRM_DETAIL_ADD_FIRM_SIGNATURE);
    }

    private void addIsProductBasedTaxInOrderTable(SQLiteDatabase db) {
        addColumnIfNotExist(db, "orders", "is_product_based_tax", ALTER_TABLE_ORDER_ADD_IS_PRODUCT_BASED_TAX);
    }

    private void addOrderCreatedByInOrderTable(SQLiteDatabase db) {
        addColumnIfNotExist(db, "orders", "order_created_by", ALTER_TABLE_ORDER_ADD_ORDER_CREATED_BY);
    }

    private void alterDiscountTypeInTableOrder(SQLiteDatabase db) {
        addColumnIfNotExist(db, "orders", "discount_type", ALTER_TABLE_ORDER_WITH_DISCOUNT_TYPE);
    }

    private void addOrderSeriesInTableOrderCommission(SQLiteDatabase db) {
        addColumnIfNotExist(db, "osc_order_commission", "comm_order_id_series", ALTER_TABLE_ORDER_COMMISSION_WITH_COMM_ORDERID_SERIES);
    }

    private void addPurchaseOrderAddressSeries(SQLiteDatabase db) {
        addColumnIfNotExist(db, "osc_purchase_order_address", "purchase_order_id_address_series", ALTER_TABLE_PURCHASE_ORDER_ADDRESS_WITH_SERIES);
    }

    private void addSeriesInOrderAddress(SQLiteDatabase db) {
        addColumnIfNotExist(db, "osc_order_address_details", "order_id_address_series", ALTER_TABLE_ORDER_ADDRESS_WITH_SERIES);
    }

    private void addSubscriptionTypeInInAppOrderTable(SQLiteDatabase db) {
        addColumnIfNotExist(db, "inAppOrder", "subscriptionType", ALTER_TABLE_INAPP_ORDER_ADD_SUBSCRIPTION_TYPE);
    }

    private void alterKeyAmountInTableOrderTotalDetail(SQLiteDatabase db) {
        addColumnIfNotExist(db, "osc_order_total_detail", "key_amount", ALTER_TABLE_ORDER_TOTAL_DETAIL_WITH_KEY_AMOUNT);
    }

    private void alterProductCodeInTableOrderTotalItemDetail(SQLiteDatabase db) {
        addColumnIfNotExist(db, "osc_order_total_item_detail", "order_total_item_product_code", ALTER_TABLE_ORDER_TOTAL_ITEM_DETAIL_PRODUCT_CODE);
    }

    private void alterProductNameInTableOrderTotalItemDetail(SQLiteDatabase db) {
        addColumnIfNotExist(db, "osc_order_total_item_detail", "order_total_item_product_name", ALTER_TABLE_ORDER_TOTAL_ITEM_DETAIL_PRODUCT_NAME);
    }

    private void alterTaxClassIdInTableOrderTotalItemDetail(SQLiteDatabase db) {
        addColumnIfNotExist(db, "osc_order_total_item_detail", "order_total_item_tax_class_id", ALTER_TABLE_ORDER_TOTAL_ITEM_DETAIL_TAX_CLASS_ID);
    }

    private void alterTaxClassInTableProduct(SQLiteDatabase db) {
        addColumnIfNotExist(db, "productList", "tax_class", ALTER_TABLE_PRODUCT_TABLE_ADD_TAX_CLASS);
    }

    private void alterTaxStatusInTableProduct(SQLiteDatabase db) {
        addColumnIfNotExist(db, "productList", "tax_status", ALTER_TABLE_PRODUCT_TABLE_ADD_TAX_STATUS);
    }

    private void alterProductTaxClassIDInTableProduct(SQLiteDatabase db) {
        addColumnIfNotExist(db, "productList", "product_tax_class_id", ALTER_TABLE_PRODUCT_TABLE_ADD_TAX_CLASS_ID);
    }

    /**
     * Orders saved before the series columns existed get an empty series, and their order_id as
     * orderId_no. Orders numbered since then keep their number: the number is copied only to the
     * rows that still have none.
     */
    private void updateColumnsOldOrderIdToSeriesNo(SQLiteDatabase db) {
        if(isTableExists(db, "orders")) {
            if (DatabaseUtils.queryNumEntries(db, "orders", "orderId_no IS NULL") > 0) {
                db.execSQL(UPDATE_TABLE_ORDER_WITH_ORDER_ID_TO_SERIES_NO);
            }
            db.execSQL(UPDATE_TABLE_ORDER_WITH_ORDER_ID_IF_SERIES_IS_EMPTY);
        }
        if(isTableExists(db, "osc_order_commission")) {
            db.execSQL(UPDATE_TABLE_ORDER_COMMISSION_WITH_ORDER_ID_IF_SERIES_IS_EMPTY);
        }
        if(isTableExists(db, "order_item")) {
            db.execSQL(UPDATE_TABLE_ORDER_ADDRESS_WITH_ORDER_ID_IF_SERIES_IS_EMPTY);
        }
    }

    /**
     * The purchase order counterpart of updateColumnsOldOrderIdToSeriesNo.
     */
    private void updateColumnsPurchaseOrder(SQLiteDatabase db) {
        if(isTableExists(db, "purchase_order")) {
            if (DatabaseUtils.queryNumEntries(db, "purchase_order", "purchase_order_id_no IS NULL") > 0) {
                db.execSQL(UPDATE_TABLE_PURCHASE_ORDER_WITH_ORDER_ID_TO_SERIES_NO);
            }
            db.execSQL(UPDATE_TABLE_PURCHASE_ORDER_WITH_ORDER_ID_IF_SERIES_IS_EMPTY);
        }
        if(isTableExists(db, "purchase_order_item")) {
            db.execSQL(UPDATE_TABLE_PURCHASE_ORDER_ADDRESS_WITH_ORDER_ID_IF_SERIES_IS_EMPTY);
        }
    }

    /**
     * Adds image_category to osc_category. The column name in the check and the one in the ALTER
     * must stay the same.
     */
    private void alterCategoryImageInTableCategory(SQLiteDatabase db) {
        Boolean isCategoryImageColumnExist = false;
        Boolean isCategoryTableExist = isTableExists(db , "osc_category");
        if(isCategoryTableExist){
            // The new name is compared against the names returned for the table. The match uses
            // equals, so it is exact and case-sensitive.
            String [] columnArray = checkIfColumnExistOrNot(db,"osc_category");
            // The loop does not stop early. The flag can only move from false to true, so a late
            // match still counts.
            for (int count = 0;count<columnArray.length;count++){
                if(columnArray[count].equals("image_category")){
                    isCategoryImageColumnExist = true;
                }
            }
            if(!isCategoryImageColumnExist){
                String alterQuery = " ALTER TABLE "+"osc_category" + " ADD " + "image_category TEXT";
                // SQLite appends the column with no default, so rows written before this step read
                // NULL here. Readers of image_category must accept null.
                db.execSQL(alterQuery);
            }
        }
    }

    /**
     * Adds special_price to productList using the same guarded pattern.
     */
    private void addSpecialPriceInProductTable(SQLiteDatabase db) {
        Boolean isSpecialPriceColumnExist = false;
        Boolean isProductTableExist = isTableExists(db , "productList");
        if(isProductTableExist){
            String [] columnArray = checkIfColumnExistOrNot(db,"productList");
            for (int count = 0;count<columnArray.length;count++){
                if(columnArray[count].equals("special_price")){
                    isSpecialPriceColumnExist = true;
                }
            }
            if(!isSpecialPriceColumnExist){
                // FLOAT gives the column REAL affinity in SQLite.
                String alterQuery = " ALTER TABLE "+"productList" + " ADD " + "special_price FLOAT";
                db.execSQL(alterQuery);
            }
        }
    }

    private void addProductTypeInProductTable(SQLiteDatabase db) {
        Boolean isProductTypeColumnExist = false;
        Boolean isProductTableExist = isTableExists(db , "productList");
        if(isProductTableExist){
            String [] columnArray = checkIfColumnExistOrNot(db,"productList");
            for (int count = 0;count<columnArray.length;count++){
                if(columnArray[count].equals("product_type")){
                    isProductTypeColumnExist = true;
                }
            }
            if(!isProductTypeColumnExist){
                String alterQuery = " ALTER TABLE "+"productList" + " ADD " + "product_type TEXT";
                db.execSQL(alterQuery);
            }
        }
    }

    /**
     * Every call here checks the column before altering. If an execSQL throws partway through, the
     * later steps do not run. Running the method again only adds the columns still missing.
     */
    private void dbVersion12Changes(SQLiteDatabase db) {
        // Added total commission amount field in order table
        addOrderCommissionTotal(db);
        // Added commission amount field in order_item table
        addOrderItemCommissionAmount(db);
        // Added broker id field in purchase order table
        addBrokerIdInPurchaseOrderTable(db);
        // Added broker name field in purchase order table
        addBrokerNameInPurchaseOrderTable(db);

        // Added 'contact_name' field in customer table
        addAdditionalFieldsToCustomer(db, "contact_name", " ALTER TABLE " + "partyName" + " ADD " + "contact_name TEXT ");
        // Added 'email_id' field in customer table
        addAdditionalFieldsToCustomer(db, "email_id", " ALTER TABLE " + "partyName" + " ADD " + "email_id TEXT ");
        // Added 'alternative_contact_no' field in customer table
        addAdditionalFieldsToCustomer(db, "alternative_contact_no", " ALTER TABLE " + "partyName" + " ADD " + "alternative_contact_no TEXT ");
        // Added 'job_title' field in customer table
        addAdditionalFieldsToCustomer(db, "job_title", " ALTER TABLE " + "partyName" + " ADD " + "job_title TEXT ");
        // Added 'zip_code' field in customer table
        addAdditionalFieldsToCustomer(db, "zip_code", " ALTER TABLE " + "partyName" + " ADD " + "zip_code TEXT ");
        // Added 'comment' field in customer table
        addAdditionalFieldsToCustomer(db, "comment", " ALTER TABLE " + "partyName" + " ADD " + "comment TEXT ");
        // Added 'customer_group' field in customer table
        addAdditionalFieldsToCustomer(db, "customer_group", " ALTER TABLE " + "partyName" + " ADD " + "customer_group TEXT");
        // Added 'group_name_id' field in customer table
        addAdditionalFieldsToCustomer(db, "group_name_id", " ALTER TABLE " + "partyName" + " ADD " + "group_name_id INTEGER");

        // Added 'contact' field in order table
        addAdditionalFieldsToOrder(db, "contact", " ALTER TABLE " + "orders" + " ADD " + "contact TEXT ");
        // email_id is also added to partyName above. Each helper checks only its own table, so the
        // same name on two tables causes no clash.
        addAdditionalFieldsToOrder(db, "email_id", " ALTER TABLE " + "orders" + " ADD " + "email_id TEXT ");


        // Added 'order_status' field in sales order table
        alterOrderTableColumns(db, "order_status", " ALTER TABLE " + "orders" + " ADD " + "order_status TEXT ");
        // Added 'is_stock_deduct' field in sales order table
        alterOrderTableColumns(db, "is_stock_deduct", " ALTER TABLE " + "orders" + " ADD " + "is_stock_deduct TEXT ");

        // Added 'order_stock_status' field in purchase order table
        alterPurchaseOrderTableColumns(db, "order_stock_status", " ALTER TABLE " + "purchase_order" + " ADD " + "order_stock_status TEXT");

        // Added 'stock_deduct_quantity_action' field in 'order_item' item table
        alterOrderItemTable(
                db,
                "stock_deduct_quantity_action",
                " ALTER TABLE " + "order_item" + " ADD " + "stock_deduct_quantity_action TEXT ");

        // This step touches only orders and does not depend on anything earlier in this method.
        // Its position in the list does not matter.
        addAdditionalFieldsToOrder(db, "city", " ALTER TABLE " + "orders" + " ADD " + "city TEXT ");
    }

    private void addCashSeriesInTransactionTable(SQLiteDatabase db) {
        Boolean isCashSeriesColumnExist = false;
        // This flag holds whether cash_transaction exists, not whether the column does.
        Boolean isCashSeriessColumnExist = isTableExists(db , "cash_transaction");
        if(isCashSeriessColumnExist){
            String [] columnArray = checkIfColumnExistOrNot(db,"cash_transaction");
            for (int count = 0;count<columnArray.length;count++){
                if(columnArray[count].equals("cash_series")){
                    isCashSeriesColumnExist = true;
                }
            }
            if(!isCashSeriesColumnExist){
                String alterQuery = " ALTER TABLE "+"cash_transaction" + " ADD " + "cash_series TEXT";
                db.execSQL(alterQuery);
            }
        }
    }

    private void addCashVoucherNumerInTransactionTable(SQLiteDatabase db) {
        Boolean isCashVoucherNoColumnExist = false;
        Boolean isCashNumberExist = isTableExists(db , "cash_transaction");
        if(isCashNumberExist){
            String [] columnArray = checkIfColumnExistOrNot(db,"cash_transaction");
            for (int count = 0;count<columnArray.length;count++){
                if(columnArray[count].equals("cash_voucher_no")){
                    isCashVoucherNoColumnExist = true;
                }
            }
            if(!isCashVoucherNoColumnExist){
                String alterQuery = " ALTER TABLE "+"cash_transaction" + " ADD " + "cash_voucher_no TEXT";
                db.execSQL(alterQuery);
            }
        }
    }

    private void addTaxTypeInFirmDetailTable(SQLiteDatabase db) {
        Boolean isTaxTypeExist = false;
        // This flag holds whether firm_detail exists.
        Boolean isGstNoExist = isTableExists(db , "firm_detail");
        if(isGstNoExist){
            String [] columnArray = checkIfColumnExistOrNot(db,"firm_detail");
            for (int count = 0;count<columnArray.length;count++){
                if(columnArray[count].equals("tax_type")){
                    isTaxTypeExist = true;
                }
            }
            if(!isTaxTypeExist){
                String alterQuery = " ALTER TABLE "+"firm_detail" + " ADD " + "tax_type TEXT";
                db.execSQL(alterQuery);
            }
        }
    }
    /**
     * Adds low_stock_qty to osc_inventory using the same guarded pattern.
     */
    private void addLowStockQtyInInventoryTable(SQLiteDatabase db)
    {
        Boolean isLowStockQtyColumnExist = false;
        Boolean isInventoryTableExist = isTableExists(db , "osc_inventory");
        if(isInventoryTableExist){
            String [] columnArray = checkIfColumnExistOrNot(db,"osc_inventory");
            for (int count = 0;count<columnArray.length;count++){
                if(columnArray[count].equals("low_stock_qty")){
                    isLowStockQtyColumnExist = true;
                }
            }
            if(!isLowStockQtyColumnExist){
                // DOUBLE gets REAL affinity in SQLite, so fractional quantities are kept as they
                // are.
                String alterQuery = " ALTER TABLE "+"osc_inventory" + " ADD " + "low_stock_qty DOUBLE ";
                db.execSQL(alterQuery);
            }
        }
    }

    /**
     * Adds code to orders. partyName gets its own code column in addCustomerCodeColumnToCustomer,
     * and each table is checked on its own.
     */
    private void addCustomerCodeInOrderTable(SQLiteDatabase db) {
        Boolean isCustomerCodeColumnExist = false;
        Boolean isOrderTableExist = isTableExists(db , "orders");
        if(isOrderTableExist){
            String [] columnArray = checkIfColumnExistOrNot(db,"orders");
            for (int count = 0;count<columnArray.length;count++){
                if(columnArray[count].equals("code")){
                    isCustomerCodeColumnExist = true;
                }
            }
            if(!isCustomerCodeColumnExist){
                String alterQuery = " ALTER TABLE "+"orders" + " ADD " + "code TEXT";
                db.execSQL(alterQuery);
            }
        }
    }

    private void addVendorCodeInVendorTable(SQLiteDatabase db) {
        Boolean isVendorCodeColumnExist = false;
        Boolean isVendorTableExist = isTableExists(db , "vendor");
        if(isVendorTableExist){
            String [] columnArray = checkIfColumnExistOrNot(db,"vendor");
            for (int count = 0;count<columnArray.length;count++){
                if(columnArray[count].equals("vendor_code")){
                    isVendorCodeColumnExist = true;
                }
            }
            if(!isVendorCodeColumnExist){
                String alterQuery = " ALTER TABLE "+"vendor" + " ADD " + "vendor_code TEXT ";
                db.execSQL(alterQuery);
            }
        }
    }

    /**
     * vendor_comapny_name is used as written in both the check and the ALTER. Queries that read
     * the column must use the same spelling.
     */
    private void addVendorCompanyNameInVendorTable(SQLiteDatabase db) {
        Boolean isVendorCodeColumnExist = false;
        Boolean isVendorTableExist = isTableExists(db , "vendor");
        if(isVendorTableExist){
            String [] columnArray = checkIfColumnExistOrNot(db,"vendor");
            for (int count = 0;count<columnArray.length;count++){
                // If this literal and the column in the ALTER ever differ, the check never
                // matches. The ALTER then runs again and SQLite rejects it as a duplicate column.
                if(columnArray[count].equals("vendor_comapny_name")){
                    isVendorCodeColumnExist = true;
                }
            }
            if(!isVendorCodeColumnExist){
                String alterQuery = " ALTER TABLE "+"vendor" + " ADD " + "vendor_comapny_name TEXT";
                db.execSQL(alterQuery);
            }
        }
    }

    private void addVendorAltContactInVendorTable(SQLiteDatabase db) {
        Boolean isVendorCodeColumnExist = false;
        Boolean isVendorTableExist = isTableExists(db , "vendor");
        if(isVendorTableExist){
            String [] columnArray = checkIfColumnExistOrNot(db,"vendor");
            for (int count = 0;count<columnArray.length;count++){
                if(columnArray[count].equals("vendor_alt_contact")){
                    isVendorCodeColumnExist = true;
                }
            }
            if(!isVendorCodeColumnExist){
                String alterQuery = " ALTER TABLE "+"vendor" + " ADD " + "vendor_alt_contact TEXT";
                db.execSQL(alterQuery);
            }
        }
    }

    private void addVendorEmailInVendorTable(SQLiteDatabase db) {
        Boolean isVendorCodeColumnExist = false;
        Boolean isVendorTableExist = isTableExists(db , "vendor");
        if(isVendorTableExist){
            String [] columnArray = checkIfColumnExistOrNot(db,"vendor");
            for (int count = 0;count<columnArray.length;count++){
                if(columnArray[count].equals("vendor_email")){
                    isVendorCodeColumnExist = true;
                }
            }
            if(!isVendorCodeColumnExist){
                String alterQuery = " ALTER TABLE "+"vendor" + " ADD " + "vendor_email TEXT";
                db.execSQL(alterQuery);
            }
        }
    }

    private void addVendorCommentInVendorTable(SQLiteDatabase db) {
        Boolean isVendorCodeColumnExist = false;
        Boolean isVendorTableExist = isTableExists(db , "vendor");
        if(isVendorTableExist){
            String [] columnArray = checkIfColumnExistOrNot(db,"vendor");
            for (int count = 0;count<columnArray.length;count++){
                if(columnArray[count].equals("vendor_comment")){
                    isVendorCodeColumnExist = true;
                }
            }
            if(!isVendorCodeColumnExist){
                String alterQuery = " ALTER TABLE "+"vendor" + " ADD " + "vendor_comment TEXT";
                db.execSQL(alterQuery);
            }
        }
    }

    private void addBrokerCommentInBrokerTable(SQLiteDatabase db) {
        Boolean isBrokerCodeCommentColumnExist = false;
        // This flag holds whether the broker table exists.
        Boolean isBrokerCommentColumnExist = isTableExists(db , "broker");
        if(isBrokerCommentColumnExist){
            String [] columnArray = checkIfColumnExistOrNot(db,"broker");
            for (int count = 0;count<columnArray.length;count++){
                if(columnArray[count].equals("broker_comment")){
                    isBrokerCodeCommentColumnExist = true;
                }
            }
            if(!isBrokerCodeCommentColumnExist){
                String alterQuery = " ALTER TABLE "+"broker" + " ADD " + "broker_comment TEXT";
                db.execSQL(alterQuery);
            }
        }
    }

    /**
     * osc_stock_movement gains transaction_type here and stock_id in the next method. The two
     * checks are independent.
     */
    private void addTransactionTypeInStockTable(SQLiteDatabase db) {
        Boolean isTransactionTypeColumnExist = false;
        Boolean isStockTableExist = isTableExists(db , "osc_stock_movement");
        if(isStockTableExist){
            String [] columnArray = checkIfColumnExistOrNot(db,"osc_stock_movement");
            for (int count = 0;count<columnArray.length;count++){
                if(columnArray[count].equals("transaction_type")){
                    isTransactionTypeColumnExist = true;
                }
            }
            if(!isTransactionTypeColumnExist){
                String alterQuery = " ALTER TABLE "+"osc_stock_movement" + " ADD " + "transaction_type TEXT";
                db.execSQL(alterQuery);
            }
        }
    }

    private void addStockIdInStockTable(SQLiteDatabase db) {
        Boolean isTransactionTypeColumnExist = false;
        Boolean isStockTableExist = isTableExists(db , "osc_stock_movement");
        if(isStockTableExist){
            String [] columnArray = checkIfColumnExistOrNot(db,"osc_stock_movement");
            for (int count = 0;count<columnArray.length;count++){
                if(columnArray[count].equals("stock_id")){
                    isTransactionTypeColumnExist = true;
                }
            }
            if(!isTransactionTypeColumnExist){
                String alterQuery = " ALTER TABLE "+"osc_stock_movement" + " ADD " + "stock_id TEXT";
                db.execSQL(alterQuery);
            }
        }
    }

    /**
     * cost_price is added with INTEGER affinity.
     */
    private void addCostPriceInTableProductList(SQLiteDatabase db) {
        Boolean isCosetPriceColumnExist = false;
        Boolean isProductTableExist = isTableExists(db , "productList");
        if(isProductTableExist){
            String [] columnArray = checkIfColumnExistOrNot(db,"productList");
            for (int count = 0;count<columnArray.length;count++){
                if(columnArray[count].equals("cost_price")){
                    isCosetPriceColumnExist = true;
                }
            }
            if(!isCosetPriceColumnExist){
                // With INTEGER affinity, SQLite stores a value of 12.0 as the integer 12, while
                // 12.5 stays a real.
                String alterQuery = " ALTER TABLE "+"productList" + " ADD " + "cost_price INTEGER ";
                db.execSQL(alterQuery);
            }
        }
    }

    private void addAmountInPurchaseOrderTable(SQLiteDatabase db) {
        Boolean isTotalAmountColumnExist = false;
        Boolean isPurchaseOrderTableExist = isTableExists(db , "purchase_order");
        if(isPurchaseOrderTableExist){
            String [] columnArray = checkIfColumnExistOrNot(db,"purchase_order");
            for (int count = 0;count<columnArray.length;count++){
                if(columnArray[count].equals("purchase_total_amount")){
                    isTotalAmountColumnExist = true;
                }
            }
            if(!isTotalAmountColumnExist){
                String alterQuery = " ALTER TABLE "+"purchase_order" + " ADD " + "purchase_total_amount DOUBLE ";
                db.execSQL(alterQuery);
            }
        }
    }

    /**
     * The amount column is added to purchase_order_item and not to purchase_order.
     */
    private void addAmountInPurchaseOrderItemTable(SQLiteDatabase db) {
        Boolean isAmountColumnExist = false;
        Boolean isPurchaseOrderItemTableExist = isTableExists(db , "purchase_order_item");
        if(isPurchaseOrderItemTableExist){
            String [] columnArray = checkIfColumnExistOrNot(db,"purchase_order_item");
            for (int count = 0;count<columnArray.length;count++){
                if(columnArray[count].equals("amount")){
                    isAmountColumnExist = true;
                }
            }
            if(!isAmountColumnExist){
                Log.d("isAmountColumnExist","isAmountColumnExist");
                String alterQuery = " ALTER TABLE "+"purchase_order_item" + " ADD " + "amount DOUBLE ";
                db.execSQL(alterQuery);
            }
        }
    }

    /**
     * purchase_order_item.rate is separate from purchase_order.rate, which is added below. Both
     * can exist because each check looks at one table only.
     */
    private void addRateInPurchaseOrderItemTable(SQLiteDatabase db) {
        Boolean isRateColumnExist = false;
        Boolean isPurchaseOrderItemTableExist = isTableExists(db , "purchase_order_item");
        if(isPurchaseOrderItemTableExist){
            String [] columnArray = checkIfColumnExistOrNot(db,"purchase_order_item");
            for (int count = 0;count<columnArray.length;count++){
                if(columnArray[count].equals("rate")){
                    isRateColumnExist = true;
                }
            }
            if(!isRateColumnExist){
                Log.d("isRateColumnExist","isRateColumnExist");
                String alterQuery = " ALTER TABLE "+"purchase_order_item" + " ADD " + "rate DOUBLE ";
                db.execSQL(alterQuery);
            }
        }
    }

    /**
     * This adds rate to purchase_order itself, even though the local flag names mention the item
     * table.
     */
    private void purchaseRateInPurchaseOrderTable(SQLiteDatabase db) {
        Boolean isPurchaseRateColumnExist = false;
        Boolean isPurchaseOrderItemTableExist = isTableExists(db , "purchase_order");
        if(isPurchaseOrderItemTableExist){
            String [] columnArray = checkIfColumnExistOrNot(db,"purchase_order");
            for (int count = 0;count<columnArray.length;count++){
                if(columnArray[count].equals("rate")){
                    isPurchaseRateColumnExist = true;
                }
            }
            if(!isPurchaseRateColumnExist){
                String alterQuery = " ALTER TABLE "+"purchase_order" + " ADD " + "rate DOUBLE ";
                db.execSQL(alterQuery);
            }
        }
    }

    /**
     * localityName is the column looked for in partyName. The query string runs exactly as given,
     * so it must add that same column to partyName.
     */
    private void alterLocalityNameInCustomerTable(SQLiteDatabase db, String localityName, String alterTableCustomerAddLocalityName) {
        Boolean isCustomerCodeColumnExist = false;
        Boolean isCustomerTableExist = isTableExists(db , "partyName");
        if(isCustomerTableExist){
            String [] columnArray = checkIfColumnExistOrNot(db,"partyName");
            for (int count = 0;count<columnArray.length;count++){
                if(columnArray[count].equals(localityName)){
                    isCustomerCodeColumnExist = true;
                }
            }
            if(!isCustomerCodeColumnExist){
                // The full query is logged before it runs.
                Log.d("aa_alertQuery:", "" + alterTableCustomerAddLocalityName);
                db.execSQL(alterTableCustomerAddLocalityName);
            }
        }
    }

    /**
     * vendor_city and vendor_contact on purchase_order are each added by their own guarded method.
     */
    private void addVendorCityInPurchaseOrderTable(SQLiteDatabase db) {
        Boolean isVendorCityColumnExist = false;
        Boolean isPurchaseOrderItemTableExist = isTableExists(db , "purchase_order");
        if(isPurchaseOrderItemTableExist){
            String [] columnArray = checkIfColumnExistOrNot(db,"purchase_order");
            for (int count = 0;count<columnArray.length;count++){
                if(columnArray[count].equals("vendor_city")){
                    isVendorCityColumnExist = true;
                }
            }
            if(!isVendorCityColumnExist){
                String alterQuery = " ALTER TABLE "+"purchase_order" + " ADD " + "vendor_city TEXT ";
                db.execSQL(alterQuery);
            }
        }
    }

    private void addVendorContactNumberInPurchaseOrderTable(SQLiteDatabase db) {
        Boolean isVendorContactNumberColumnExist = false;
        Boolean isPurchaseOrderItemTableExist = isTableExists(db , "purchase_order");
        if(isPurchaseOrderItemTableExist){
            String [] columnArray = checkIfColumnExistOrNot(db,"purchase_order");
            for (int count = 0;count<columnArray.length;count++){
                if(columnArray[count].equals("vendor_contact")){
                    isVendorContactNumberColumnExist = true;
                }
            }
            if(!isVendorContactNumberColumnExist){
                String alterQuery = " ALTER TABLE "+"purchase_order" + " ADD " + "vendor_contact TEXT ";
                db.execSQL(alterQuery);
            }
        }
    }

    /**
     * This is the generic form for order_item. newColumnName must be exactly the column the query
     * adds. Otherwise the query runs on every call and fails the second time.
     */
    private void alterOrderItemTable(SQLiteDatabase db, String newColumnName, String alertQuery) {
        Boolean isCustomerCodeColumnExist = false;
        Boolean isCustomerTableExist = isTableExists(db , "order_item");
        if(isCustomerTableExist){
            String [] columnArray = checkIfColumnExistOrNot(db,"order_item");
            for (int count = 0;count<columnArray.length;count++){
                if(columnArray[count].equals(newColumnName)){
                    isCustomerCodeColumnExist = true;
                }
            }
            if(!isCustomerCodeColumnExist){
                // The query is logged under an empty tag just before it runs.
                Log.d("", "alertQuery: " + alertQuery);
                db.execSQL(alertQuery);
            }
        }
    }

    /**
     * This is the generic form for orders, with the same contract: the checked name and the added
     * column must match.
     */
    private void addAdditionalFieldsToOrder(SQLiteDatabase db, String newColumnName, String alterQuery) {
        Boolean isCustomerCodeColumnExist = false;
        Boolean isCustomerTableExist = isTableExists(db , "orders");
        if(isCustomerTableExist){
            String [] columnArray = checkIfColumnExistOrNot(db,"orders");
            for (int count = 0;count<columnArray.length;count++){
                if(columnArray[count].equals(newColumnName)){
                    isCustomerCodeColumnExist = true;
                }
            }
            if(!isCustomerCodeColumnExist){
                Log.d("", "addAdditionalFieldsToOrder: " + alterQuery);
                db.execSQL(alterQuery);
            }
        }
    }

    /**
     * This does the same job for orders as addAdditionalFieldsToOrder but without logging. Both
     * check the live column list, so calling either for one column adds it once.
     */
    private void alterOrderTableColumns(SQLiteDatabase db, String newColumnName, String alterQuery) {
        Boolean isOrderStatusColumnExist = false;
        Boolean isOrderTableExist = isTableExists(db , "orders");
        if(isOrderTableExist){
            String [] columnArray = checkIfColumnExistOrNot(db,"orders");
            for (int count = 0;count<columnArray.length;count++){
                if(columnArray[count].equals(newColumnName)){
                    isOrderStatusColumnExist = true;
                }
            }
            if(!isOrderStatusColumnExist){
                db.execSQL(alterQuery);
            }
        }
    }
    /**
     * This is the generic form for purchase_order. The alter query must target purchase_order and
     * add newColumnName.
     */
    private void alterPurchaseOrderTableColumns(SQLiteDatabase db, String newColumnName, String alterQuery) {
        Boolean isOrderStockStatusColumnExist  = false;
        Boolean isPurchaseOrderTableExist = isTableExists(db , "purchase_order");
        if(isPurchaseOrderTableExist){
            String [] columnArray = checkIfColumnExistOrNot(db,"purchase_order");
            for (int count = 0;count<columnArray.length;count++){
                if(columnArray[count].equals(newColumnName)){
                    isOrderStockStatusColumnExist = true;
                }
            }
            if(!isOrderStockStatusColumnExist){
                db.execSQL(alterQuery);
            }
        }
    }

    /**
     * This is the generic form for partyName. Each call in dbVersion12Changes passes a name
     * matching the column in its query.
     */
    private void addAdditionalFieldsToCustomer(SQLiteDatabase db, String newColumnName, String alterQuery) {
        Boolean isCustomerCodeColumnExist = false;
        Boolean isCustomerTableExist = isTableExists(db , "partyName");
        if(isCustomerTableExist){
            String [] columnArray = checkIfColumnExistOrNot(db,"partyName");
            for (int count = 0;count<columnArray.length;count++){
                if(columnArray[count].equals(newColumnName)){
                    isCustomerCodeColumnExist = true;
                }
            }
            if(!isCustomerCodeColumnExist){
                // An exception from execSQL leaves this column missing and propagates to the
                // caller.
                db.execSQL(alterQuery);
            }
        }
    }

    /**
     * Both steps are guarded by the column check, so this method can run again without error once
     * it has run.
     */
    private void dbVersion11Changes(SQLiteDatabase db) {
        // Added code field in customer table
        addCustomerCodeColumnToCustomer(db);
        // Added order series field in order table
        addOrderSeriesColumn(db);
    }

    /**
     * The name code is checked against the customer table only. The same name on orders has no
     * effect here.
     */
    private void addCustomerCodeColumnToCustomer(SQLiteDatabase db) {
        Boolean isCustomerCodeColumnExist = false;
        Boolean isCustomerTableExist = isTableExists(db , "partyName");
        if(isCustomerTableExist){
            String [] columnArray = checkIfColumnExistOrNot(db,"partyName");
            for (int count = 0;count<columnArray.length;count++){
                if(columnArray[count].equals("code")){
                    isCustomerCodeColumnExist = true;
                }
            }
            if(!isCustomerCodeColumnExist){
                String alterQuery = " ALTER TABLE "+"partyName" + " ADD " + "code TEXT ";
                db.execSQL(alterQuery);
            }
        }
    }

    private void addOrderSeriesColumn(SQLiteDatabase db)
    {
        /* Check order Table  */
        Boolean isOrderStatusColumnExist = Boolean.valueOf(false);
        Boolean isOrderTableExist = Boolean.valueOf(isTableExists(db, "orders"));
        // A missing table is skipped silently, not created. This step only widens an orders table
        // that is already there.
        if (isOrderTableExist.booleanValue())
        {
            String[] columnArray = checkIfColumnExistOrNot(db, "orders");
            for (int count = 0; count < columnArray.length; count++) {
                // The match is an exact, case-sensitive String.equals on each listed name. The
                // loop keeps scanning after a match, and the flag only ever turns true.
                if (columnArray[count].equals("orderId_series")) {
                    isOrderStatusColumnExist = Boolean.valueOf(true);
                }
            }
            if (!isOrderStatusColumnExist.booleanValue())
            {
                db.execSQL(" ALTER TABLE orders ADD orderId_series TEXT");
            }
        }
    }

    private void addOrderIdNoColumn(SQLiteDatabase db)
    {
        Boolean isOrderIdNoColumnExist = Boolean.valueOf(false);
        Boolean isOrderTableExist = Boolean.valueOf(isTableExists(db, "orders"));
        if (isOrderTableExist.booleanValue())
        {
            String[] columnArray = checkIfColumnExistOrNot(db, "orders");
            for (int count = 0; count < columnArray.length; count++) {
                if (columnArray[count].equals("orderId_no")) {
                    isOrderIdNoColumnExist = Boolean.valueOf(true);
                }
            }
            if (!isOrderIdNoColumnExist.booleanValue()) {
                // Logs the string form of the SQLiteDatabase object just before the column is
                // added.
                Log.d("aa_isIdNoColumnExist", " " + db);
                db.execSQL(" ALTER TABLE orders ADD orderId_no INTEGER");
            }
        }
    }
    private void addPurchaseSeriesColumn(SQLiteDatabase db)
    {
        /* Check PurchaseOrder Table  */
        Boolean isPurchaseOrderStatusColumnExist = Boolean.valueOf(false);
        Boolean isPurchaseOrderTableExist = Boolean.valueOf(isTableExists(db, "purchase_order"));
        if (isPurchaseOrderTableExist.booleanValue())
        {
            String[] columnArray = checkIfColumnExistOrNot(db, "purchase_order");
            for (int count = 0; count < columnArray.length; count++) {
                if (columnArray[count].equals("purchase_order_series")) {
                    isPurchaseOrderStatusColumnExist = Boolean.valueOf(true);
                }
            }
            if (!isPurchaseOrderStatusColumnExist.booleanValue())
            {
                db.execSQL(" ALTER TABLE purchase_order ADD purchase_order_series TEXT ");
            }
        }
    }

    private void addPurchaseOrderIdNoColumn(SQLiteDatabase db)
    {
        Boolean isPurchaseOrderIdNoColumnExist = Boolean.valueOf(false);
        Boolean isPurchaseOrderNumberTableExist = Boolean.valueOf(isTableExists(db, "purchase_order"));
        if (isPurchaseOrderNumberTableExist.booleanValue())
        {
            String[] columnArray = checkIfColumnExistOrNot(db, "purchase_order");
            for (int count = 0; count < columnArray.length; count++) {
                if (columnArray[count].equals("purchase_order_id_no")) {
                    isPurchaseOrderIdNoColumnExist = Boolean.valueOf(true);
                }
            }
            if (!isPurchaseOrderIdNoColumnExist.booleanValue())
            {
                Log.d("aa_isIdNoColumnExist", " " + db);
                // Under SQLite's type-affinity rules the declared type LONG contains none of the
                // recognised substrings such as INT. The column therefore gets NUMERIC affinity,
                // not INTEGER.
                db.execSQL(" ALTER TABLE purchase_order ADD purchase_order_id_no LONG ");
            }
        }
    }

    private void addPurchaseOrderIdSeriesColumn(SQLiteDatabase db)
    {
            /* Check PurchaseOrder Item Table  */
        Boolean isPurchaseOrderIdSeriesColumnExist = Boolean.valueOf(false);

        Boolean isPurchaseOrderItemTableExist = Boolean.valueOf(isTableExists(db, "purchase_order_item"));
        if (isPurchaseOrderItemTableExist.booleanValue())
        {
            String[] columnArray = checkIfColumnExistOrNot(db, "purchase_order_item");
            for (int count = 0; count < columnArray.length; count++) {
                if (columnArray[count].equals("purchase_order_id_series")) {
                    isPurchaseOrderIdSeriesColumnExist = Boolean.valueOf(true);
                }
            }
            if (!isPurchaseOrderIdSeriesColumnExist.booleanValue())
            {
                db.execSQL(" ALTER TABLE purchase_order_item ADD purchase_order_id_series TEXT ");
            }
        }
    }

    private void addOrderIdSeriesColumn(SQLiteDatabase db)
    {
              /* Check Order Item Table  */
        Boolean isOrderIdSeriesColumnExist = Boolean.valueOf(false);

        Boolean isOrderItemTableExist = Boolean.valueOf(isTableExists(db, "order_item"));
        if (isOrderItemTableExist.booleanValue())
        {
            String[] columnArray = checkIfColumnExistOrNot(db, "order_item");
            for (int count = 0; count < columnArray.length; count++) {
                if (columnArray[count].equals("order_id_series")) {
                    isOrderIdSeriesColumnExist = Boolean.valueOf(true);
                }
            }
            if (!isOrderIdSeriesColumnExist.booleanValue())
            {
                db.execSQL(" ALTER TABLE order_item ADD order_id_series TEXT");
            }
        }
    }

    /**
     * Version 10 schema step. Each call is guarded on its own, so a partly upgraded database is
     * completed without re-adding columns already present. Tables that do not exist are skipped.
     */
    private void dbVersion10Changes(SQLiteDatabase db)
    {
        String[] productColumnList = {"volume"};
        String productTableName = "productList";
        addVolumeColumnsToTable(db,productColumnList,productTableName);

        //Add Volume to order_item table
        String[] orderItemColumnList = {"volume"};
        String orderItemTableName = "order_item";
        addVolumeColumnsToTable(db,orderItemColumnList,orderItemTableName);

        //Add total volume to orders table
        String[] orderColumnList = {"total_volume"};
        String ordersTableName = "orders";
        addVolumeColumnsToTable(db,orderColumnList,ordersTableName);

        //Add total volume to purchaseorder table
        String[] purchaseOrderColumnList = {"total_volume"};
        String purchaseOrderTableName = "purchase_order";
        addVolumeColumnsToTable(db,purchaseOrderColumnList,purchaseOrderTableName);

        //Add purchase volume to purchaseorder_item table
        String[] purchaseOrderItemColumnList = {"purchase_volume"};
        String purchaseOrderItemTableName = "purchase_order_item";
        addVolumeColumnsToTable(db,purchaseOrderItemColumnList,purchaseOrderItemTableName);

        //Add Default UOM columns

            // 1.For product table
        String[] uomProductColumnList = {"default_uom"};
        // productTableName, orderItemTableName and purchaseOrderItemTableName are reused from the
        // volume steps above. Renaming one there also moves where the UOM columns go.
        addUOMColumnsToTable(db,uomProductColumnList,productTableName);

        // 2.For order_item
        String[] orderItemUomColumnList = {"uom"};
        addUOMColumnsToTable(db,orderItemUomColumnList,orderItemTableName);

        // 3.For purchase_order_item
        String[] purchaseOrderItemUomColumnList = {"purchase_uom"};
        addUOMColumnsToTable(db,purchaseOrderItemUomColumnList,purchaseOrderItemTableName);

        //Add Other UOMs to product table
        String[] uomOtherProductColumnList = {"other_uom"};
        addOtherUOMColumnsToTable(db,uomOtherProductColumnList,productTableName);

        //Add Customer_id to order table
        addCustomerIdColumeToOrderTable(db,"orders", "customer_id");

        //Add Vendor_id to Purchase order table
        addCustomerIdColumeToOrderTable(db,"purchase_order", "vendor_id");

        //Add Table For UOM
        createUomTable(db);
    }

    /**
     * Version 9 schema step. No call here reads a column that another call adds, so the order of
     * the calls does not change the result.
     */
    private void dbVersion9Changes(SQLiteDatabase db) {
        //Create product language table
        createLangaugeProduct(db);
        //Add Product Alise Column
        addAliseForProductName(db);

        addProductCodeColumnToProduct(db);

        addProductCodeColumnToOrder(db);
        addProductCodeColumnToPurchaseOrder(db);

        addDefinedFieldInOrderItemTable(db);

        addFormTemplateInPurchaseOrderTable(db);
    }
    /**
     * Generic helper that adds customerIdField as an Integer column to orderTableName. It is also
     * used with purchase_order and vendor_id. Both names are concatenated into the SQL, so they
     * must be plain identifiers written in code.
     */
    private void addCustomerIdColumeToOrderTable(SQLiteDatabase db, String orderTableName, String customerIdField) {
        Boolean isTableExist = isTableExists(db,orderTableName);
        if(isTableExist){
            String[] columnArray = checkIfColumnExistOrNot(db, orderTableName);
            Boolean isColumnExist = false;
            // Unlike the single-column helpers, this loop stops at the first match.
            for(int tableColumn = 0; tableColumn < columnArray.length; tableColumn++){
                if(columnArray[tableColumn].equals(customerIdField)){
                    isColumnExist = true;
                    break;
                }
            }
            if (!isColumnExist){
                // SQLite matches the declared type case-insensitively, so Integer gives INTEGER
                // affinity.
                String ALTER_TABLE_ORDER_CUSTOMER_ID = " ALTER TABLE "+orderTableName+ " ADD " + customerIdField + " Integer";
                db.execSQL(ALTER_TABLE_ORDER_CUSTOMER_ID);
            }
        }
    }

    private void addVolumeColumnsToTable(SQLiteDatabase db, String[] columnList, String tableName) {
        Boolean isTableExist = isTableExists(db,tableName);
        if(isTableExist){
            String[] columnArray = checkIfColumnExistOrNot(db, tableName);
            // columnArray is read once before this loop, so a column added in an earlier pass is
            // not in it. columnList must therefore hold distinct names, or the second ALTER for a
            // repeated name fails as a duplicate column.
            for(int columnCount = 0; columnCount<columnList.length; columnCount++) {
                Boolean isColumnExist = false;
                for(int tableColumnCount = 0; tableColumnCount<columnArray.length; tableColumnCount++){
                    if(columnArray[tableColumnCount].equals(columnList[columnCount])){
                        isColumnExist = true;
                        break;
                    }
                }
                if (!isColumnExist){
                    // With DEFAULT 0, rows already in the table read 0 for the new column rather
                    // than NULL, and so do later inserts that omit it.
                    String ALTER_TABLE_ORDER_QUERY = " ALTER TABLE "+tableName+ " ADD " + columnList[columnCount] + " DOUBLE DEFAULT 0";
                    db.execSQL(ALTER_TABLE_ORDER_QUERY);
                }
            }
        }
    }

    private void addUOMColumnsToTable(SQLiteDatabase db, String[] columnList, String tableName) {
        Boolean isTableExist = isTableExists(db,tableName);
        if(isTableExist){
            String[] columnArray = checkIfColumnExistOrNot(db, tableName);
            for(int columnCount = 0; columnCount<columnList.length; columnCount++) {
                Boolean isColumnExist = false;
                for(int tableColumnCount = 0; tableColumnCount<columnArray.length; tableColumnCount++){
                    if(columnArray[tableColumnCount].equals(columnList[columnCount])){
                        isColumnExist = true;
                        break;
                    }
                }
                if (!isColumnExist){
                    // Rows already in the table, and later inserts that omit this column, get the
                    // default written here instead of NULL.
                    String ALTER_TABLE_ORDER_QUERY = " ALTER TABLE "+tableName+ " ADD " + columnList[columnCount] + " TEXT DEFAULT Kg";
                    db.execSQL(ALTER_TABLE_ORDER_QUERY);
                }
            }
        }
    }

    private void addOtherUOMColumnsToTable(SQLiteDatabase db, String[] columnList, String tableName) {
        Boolean isTableExist = isTableExists(db,tableName);
        if(isTableExist){
            String[] columnArray = checkIfColumnExistOrNot(db, tableName);
            for(int columnCount = 0; columnCount<columnList.length; columnCount++) {
                Boolean isColumnExist = false;
                for(int tableColumnCount = 0; tableColumnCount<columnArray.length; tableColumnCount++){
                    if(columnArray[tableColumnCount].equals(columnList[columnCount])){
                        isColumnExist = true;
                        break;
                    }
                }
                if (!isColumnExist){
                    // Unlike the volume and UOM helpers, this adds the column with no default, so
                    // existing rows hold NULL.
                    String ALTER_TABLE_ORDER_QUERY = " ALTER TABLE "+tableName+ " ADD " + columnList[columnCount] + " TEXT";
                    db.execSQL(ALTER_TABLE_ORDER_QUERY);
                }
            }
        }
    }

    /**
     * Targets the purchase_order table, even though the local variable name mentions the item
     * table.
     */
    private void addFormTemplateInPurchaseOrderTable(SQLiteDatabase db) {
        Boolean isFormTemplateColumnExist = false;
        Boolean isPurchaseOrderItemTableExist = Boolean.valueOf(isTableExists(db, "purchase_order"));
        if (isPurchaseOrderItemTableExist.booleanValue()) {
            String[] columnArray = checkIfColumnExistOrNot(db, "purchase_order");
            for (int count = 0; count < columnArray.length; count++) {
                if (columnArray[count].equals("form_template")) {
                    isFormTemplateColumnExist = true;
                }
            }
            if (!isFormTemplateColumnExist) {
                db.execSQL(" ALTER TABLE purchase_order ADD form_template TEXT ");
            }
        }
    }
    private void addBrokerIdInPurchaseOrderTable(SQLiteDatabase db) {
        Boolean isBarokerIdColumnExist = false;
        Boolean isPurchaseOrderItemTableExist = Boolean.valueOf(isTableExists(db, "purchase_order"));
        if (isPurchaseOrderItemTableExist.booleanValue()) {
            String[] columnArray = checkIfColumnExistOrNot(db, "purchase_order");
            for (int count = 0; count < columnArray.length; count++) {
                if (columnArray[count].equals("broker_id")) {
                    isBarokerIdColumnExist = true;
                }

            }
            if (!isBarokerIdColumnExist) {
                db.execSQL(" ALTER TABLE purchase_order ADD broker_id TEXT ");
            }
        }
    }

    private void addBrokerNameInPurchaseOrderTable(SQLiteDatabase db) {
        Boolean isBarokerNameColumnExist = false;
        Boolean isPurchaseOrderItemTableExist = Boolean.valueOf(isTableExists(db, "purchase_order"));
        if (isPurchaseOrderItemTableExist.booleanValue()) {
            String[] columnArray = checkIfColumnExistOrNot(db, "purchase_order");
            for (int count = 0; count < columnArray.length; count++) {
                if (columnArray[count].equals("broker_name")) {
                    isBarokerNameColumnExist = true;
                }

            }
            if (!isBarokerNameColumnExist) {
                db.execSQL(" ALTER TABLE purchase_order ADD broker_name TEXT ");
            }
        }
    }

    /**
     * Adds purchase_product_defined to purchase_order_item, not to order_item.
     */
    private void addDefinedFieldInOrderItemTable(SQLiteDatabase db) {
        Boolean isProductDefinedColumnExist = false;
        Boolean isPurchaseOrderItemTableExist = Boolean.valueOf(isTableExists(db, "purchase_order_item"));
        if (isPurchaseOrderItemTableExist.booleanValue()) {
            String[] columnArray = checkIfColumnExistOrNot(db, "purchase_order_item");
            for (int count = 0; count < columnArray.length; count++) {
                if (columnArray[count].equals("purchase_product_defined")) {
                    isProductDefinedColumnExist = true;
                }
            }
            if (!isProductDefinedColumnExist) {
                db.execSQL(" ALTER TABLE purchase_order_item ADD purchase_product_defined TEXT");
            }
        }
    }

    private void createLangaugeProduct(SQLiteDatabase db) {
        // IF NOT EXISTS makes this repeatable. An existing osc_product_language table keeps its
        // current columns, even if they differ from this list.
        String CREATE_TABLE_PRODUCT_LANGUAGE = " CREATE TABLE IF NOT EXISTS osc_product_language"
               + " (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + "product_name TEXT,"
                + "product_code TEXT,"
                + "language TEXT,"
                + "defined TEXT)";
        db.execSQL(CREATE_TABLE_PRODUCT_LANGUAGE);
    }

    /**
     * Adds purchase_product_code to purchase_order_item, not to purchase_order.
     */
    private void addProductCodeColumnToPurchaseOrder(SQLiteDatabase db) {
        Boolean isProductCodeColumnExist = false;
        Boolean isPurchaseOrderItemTableExist = Boolean.valueOf(isTableExists(db, "purchase_order_item"));
        if (isPurchaseOrderItemTableExist.booleanValue()) {
            String[] columnArray = checkIfColumnExistOrNot(db, "purchase_order_item");
            for (int count = 0; count < columnArray.length; count++) {
                if (columnArray[count].equals("purchase_product_code")) {
                    isProductCodeColumnExist = true;
                }
            }
            if (!isProductCodeColumnExist) {
                db.execSQL(" ALTER TABLE purchase_order_item ADD purchase_product_code TEXT");
            }
        }
    }

    private void addOrderItemCommissionAmount(SQLiteDatabase db) {
        Boolean isCommAmountColumnExist = false;
        Boolean isOrderTableExist = Boolean.valueOf(isTableExists(db, "order_item"));
        if (isOrderTableExist.booleanValue()) {
            String[] columnArray = checkIfColumnExistOrNot(db, "order_item");
            for (int count = 0; count < columnArray.length; count++) {
                if (columnArray[count].equals("comm_amount")) {
                    isCommAmountColumnExist = true;
                }
            }
            if (!isCommAmountColumnExist) {
                // The amount is stored as TEXT, so ordering by it compares strings: '9' sorts
                // after '10'.
                db.execSQL(" ALTER TABLE order_item ADD comm_amount TEXT ");
            }
        }
    }

    private void addOrderCommissionTotal(SQLiteDatabase db) {
        Boolean isCommTotalColumnExist = false;
        Boolean isOrderTableExist = Boolean.valueOf(isTableExists(db, "orders"));
        if (isOrderTableExist.booleanValue()) {
            String[] columnArray = checkIfColumnExistOrNot(db, "orders");
            for (int count = 0; count < columnArray.length; count++) {
                if (columnArray[count].equals("order_comm_total_amount")) {
                    isCommTotalColumnExist = true;
                }
            }
            if (!isCommTotalColumnExist) {
                db.execSQL(" ALTER TABLE orders ADD order_comm_total_amount TEXT ");
            }
        }
    }

    /**
     * Adds code to order_item. productList gets its own code column through
     * addProductCodeColumnToProduct.
     */
    private void addProductCodeColumnToOrder(SQLiteDatabase db) {
        Boolean isProductCodeColumnExist = false;
        Boolean isOrderItemTableExist = Boolean.valueOf(isTableExists(db, "order_item"));
        if (isOrderItemTableExist.booleanValue()) {
            String[] columnArray = checkIfColumnExistOrNot(db, "order_item");
            for (int count = 0; count < columnArray.length; count++) {
                if (columnArray[count].equals("code")) {
                    isProductCodeColumnExist = true;
                }
            }
            if (!isProductCodeColumnExist) {
                db.execSQL(" ALTER TABLE order_item ADD code TEXT");
            }
        }
    }

    private void addAliseForProductName(SQLiteDatabase db) {
        Boolean isAliseColumnExist = false;
        Boolean isProductTableExist = Boolean.valueOf(isTableExists(db, "productList"));
        if (isProductTableExist.booleanValue()) {
            String[] columnArray = checkIfColumnExistOrNot(db, "productList");
            for (int count = 0; count < columnArray.length; count++) {
                if (columnArray[count].equals("product_alise")) {
                    isAliseColumnExist = true;
                }
            }
            if (!isAliseColumnExist) {
                db.execSQL(" ALTER TABLE productList ADD product_alise TEXT ");
            }
        }
    }

    private void addTaxFieldInOrderTable(SQLiteDatabase db) {
        Boolean isTaxColumnExist = false;
        Boolean isOrderTableExist = Boolean.valueOf(isTableExists(db, "orders"));
        if (isOrderTableExist.booleanValue()) {
            String[] columnArray = checkIfColumnExistOrNot(db, "orders");
            for (int count = 0; count < columnArray.length; count++) {
                if (columnArray[count].equals("grand_total_amount")) {
                    isTaxColumnExist = true;
                }
            }
            if (!isTaxColumnExist) {
                // Only grand_total_amount is checked. tax_value and tax_amount are added with it
                // on the assumption that the three columns are always present or absent together.
                db.execSQL(" ALTER TABLE orders ADD grand_total_amount TEXT");
                db.execSQL(" ALTER TABLE orders ADD tax_value TEXT");
                db.execSQL(" ALTER TABLE orders ADD tax_amount TEXT");
            }
        }
    }

    private void addUpdateOrderDateFieldInOrderTable(SQLiteDatabase db) {
        Boolean isUpdateOrderDateColumnExist = false;
        Boolean isOrderTableExist = Boolean.valueOf(isTableExists(db, "orders"));
        if (isOrderTableExist.booleanValue()) {
            String[] columnArray = checkIfColumnExistOrNot(db, "orders");
            for (int count = 0; count < columnArray.length; count++) {
                if (columnArray[count].equals("update_order_date")) {
                    isUpdateOrderDateColumnExist = true;
                }
            }
            if (!isUpdateOrderDateColumnExist) {
                // DATE is not a SQLite storage class and gets NUMERIC affinity. Date text such as
                // 2024-01-31 stays text, because it does not parse as a number.
                db.execSQL(" ALTER TABLE orders ADD update_order_date DATE");
            }
        }
    }

    private void addRedirectPageKeyFieldInOrderTable(SQLiteDatabase db) {
        Boolean isUpdateRedirectPageKeyColumnExist = false;
        Boolean isOrderTableExist = isTableExists(db,"orders");
        if (isOrderTableExist) {
            String[] columnArray = checkIfColumnExistOrNot(db, "orders");
            for (int count = 0; count < columnArray.length; count++) {
                if (columnArray[count].equals("redirect_key")) {
                    isUpdateRedirectPageKeyColumnExist = true;
                }
            }
            if (!isUpdateRedirectPageKeyColumnExist){
                db.execSQL(" ALTER TABLE orders ADD redirect_key TEXT");;
            }
        }
    }

    private void addStockColumnToProduct(SQLiteDatabase db) {
        Boolean isStockColumnExist = false;
        Boolean isProductTableExist = isTableExists(db, "productList");
        if (isProductTableExist) {
            String[] columnArray = checkIfColumnExistOrNot(db,"productList");
            for (int count = 0; count < columnArray.length; count++) {
                if (columnArray[count].equals("stock_qty")) {
                    isStockColumnExist = true;
                }
            }
            if (!isStockColumnExist) {
                db.execSQL(" ALTER TABLE productList ADD stock_qty INTEGER");
            }
        }
    }

    private void addProductCodeColumnToProduct(SQLiteDatabase db) {
        Boolean isProductCodeColumnExist = false;
        Boolean isProductTableExist = isTableExists(db, "productList");
        if (isProductTableExist) {
            String[] columnArray = checkIfColumnExistOrNot(db,"productList");
            for (int count = 0; count < columnArray.length; count++) {
                if (columnArray[count].equals("code")) {
                    isProductCodeColumnExist = true;
                }
            }
            if (!isProductCodeColumnExist) {
                db.execSQL(" ALTER TABLE productList ADD code TEXT ");
            }
        }
    }

    private void addCurrencySymbolToRate(SQLiteDatabase db) {
        Boolean isCurrencyColumnExist = false;
        // Despite the variable name, this checks the rate table, not orders.
        Boolean isOrderTableExist = isTableExists(db, "rate");
        if (isOrderTableExist) {
            String[] columnArray = checkIfColumnExistOrNot(db, "rate");
            for (int count = 0; count < columnArray.length; count++) {
                if (columnArray[count].equals("rate_currency_symbol")) {
                    isCurrencyColumnExist = true;
                }
            }
            if (!isCurrencyColumnExist) {
                db.execSQL(" ALTER TABLE rate ADD rate_currency_symbol TEXT");
            }
        }
    }

    private void addCurrencySymbol(SQLiteDatabase db) {
        Boolean isCurrencyColumnExist = false;
        Boolean isOrderTableExist = isTableExists(db,"orders");
        if (isOrderTableExist) {
            String[] columnArray = checkIfColumnExistOrNot(db, "orders");
            for (int count = 0; count < columnArray.length; count++) {
                if (columnArray[count].equals("currency_symbol")) {
                    isCurrencyColumnExist = true;
                }
            }
            if (!isCurrencyColumnExist){
                db.execSQL(" ALTER TABLE orders ADD currency_symbol TEXT");;
            }
        }
    }

    private void addOrderItemColumn(SQLiteDatabase db) {
        Boolean isAmountColumnExist = false;
        Boolean isOrderItemTableExist = isTableExists(db,"order_item");
        if(isOrderItemTableExist){
            String[] columnArray = checkIfColumnExistOrNot(db,"order_item");
            for(int count = 0; count < columnArray.length; count++){
                if(columnArray[count].equals("amount")){
                    isAmountColumnExist = true;
                }
            }
            if (!isAmountColumnExist){
                db.execSQL(" ALTER TABLE order_item ADD amount INTEGER");
            }
        }
    }
    private void addOrderItemWeightColumn(SQLiteDatabase db) {
        Boolean isWeightColumnExist = false;
        Boolean isOrderItemTableExist = isTableExists(db, "order_item");
        if (isOrderItemTableExist) {
            String[] columnArray = checkIfColumnExistOrNot(db, "order_item");
            for (int count = 0; count < columnArray.length; count++) {
                if (columnArray[count].equals("weight")) {
                    isWeightColumnExist = true;
                }
            }
            if (!isWeightColumnExist) {
                // DOUBLE gives REAL affinity. There is no default here, so existing rows read
                // NULL.
                db.execSQL(" ALTER TABLE order_item ADD weight DOUBLE");
            }
        }
    }

    private void addOrderTableColumn(SQLiteDatabase db) {
        Boolean isOrderAmountColumnExist = false;
        Boolean isOrderTableExist = isTableExists(db,"orders");
        if(isOrderTableExist){
            String[] columnArray = checkIfColumnExistOrNot(db, "orders");
            for(int count = 0; count < columnArray.length; count++){
                if(columnArray[count].equals("total_amount")){
                    isOrderAmountColumnExist = true;
                }
            }
            if(!isOrderAmountColumnExist){
                // As with the tax columns, only total_amount is checked and total_qty is added
                // with it, so the pair is treated as one unit.
                db.execSQL(" ALTER TABLE orders ADD total_amount INTEGER");
                db.execSQL(" ALTER TABLE orders ADD total_qty INTEGER");
            }

        }
    }

    private void addAlternateContactColumn(SQLiteDatabase db) {
        Boolean isAlternateContactColumnExist = false;
        Boolean isOrderTableExist = isTableExists(db, "orders");
        // The column is added only when the table exists and lacks it, so running this on every
        // upgrade is harmless.
        if (isOrderTableExist) {
            String[] columnArray = checkIfColumnExistOrNot(db, "orders");
            for (int count = 0; count < columnArray.length; count++) {
                if (columnArray[count].equals("alternate_contact_no")) {
                    isAlternateContactColumnExist = true;
                }
            }
            if (isAlternateContactColumnExist == false) {
                // SQLite accepts ADD without the COLUMN keyword. Rows that already exist get NULL
                // in the new column.
                String ALTER_TABLE_ORDER_QUERY = " ALTER TABLE orders ADD alternate_contact_no TEXT";
                db.execSQL(ALTER_TABLE_ORDER_QUERY);
            }
        }
    }

    private void addLoginDateTimeColumn(SQLiteDatabase db) {
        Boolean isColumnExist = false;
        Boolean isTableExist = isTableExists(db, "session");
        if (isTableExist) {
            String[] columnArray = checkIfColumnExistOrNot(db, "session");
            for (int count = 0; count < columnArray.length; count++) {
                if (columnArray[count].equals("login_date_time")) {
                    isColumnExist = true;
                }
            }
            if (isColumnExist == false) {
                String ALTER_TABLE_PRODUCT_QUERY = " ALTER TABLE session ADD login_date_time DATE";
                db.execSQL(ALTER_TABLE_PRODUCT_QUERY);
            }
        }
    }

    private void addDefaultRateColumn(SQLiteDatabase db) {
        Boolean isProductColumnExist = false;
        Boolean isTableProductExist = isTableExists(db, "productList");
        if (isTableProductExist) {
            String[] columnArray = checkIfColumnExistOrNot(db, "productList");
            for (int count = 0; count < columnArray.length; count++) {
                if (columnArray[count].equals("default_rate")) {
                    isProductColumnExist = true;
                }
            }
            if (isProductColumnExist == false) {
                String ALTER_TABLE_PRODUCT_QUERY = " ALTER TABLE productList ADD default_rate INTEGER";
                db.execSQL(ALTER_TABLE_PRODUCT_QUERY);
            }
        }
    }

    private void addContactNoColumn(SQLiteDatabase db) {
        Boolean isTableCustomerContactExist = false;
        Boolean isTableCustomerExist = isTableExists(db, "partyName");
        if (isTableCustomerExist) {
            String[] columnArray = checkIfColumnExistOrNot(db, "partyName");
            for (int count = 0; count < columnArray.length; count++) {
                if (columnArray[count].equals("contact")) {
                    isTableCustomerContactExist = true;
                }
            }
            if (isTableCustomerContactExist == false) {
                String ALTER_TABLE_CUSTOMER_QUERY = " ALTER TABLE partyName ADD contact TEXT";
                db.execSQL(ALTER_TABLE_CUSTOMER_QUERY);
            }
        }
    }

    /**
     * This deletes placeholder rows whose name exactly matches one of the two prompt texts. The
     * match is case-sensitive.
     */
    private void deleteCustomerHintFromdb(SQLiteDatabase db) {
        ArrayList<SetGetPartyName> partyList = new ArrayList<SetGetPartyName>();
        partyList = getAllPartyNameFromDb(db);
        if (partyList.size() > 0) {
            for (int counter = 0; counter < partyList.size(); counter++) {
                if (partyList.get(counter).getPartyName().equals("Please Select Party Name") || partyList.get(counter).getPartyName().equals("Please Select Customer Name")) {
                    int id = partyList.get(counter).getId();
                    // The delete is keyed by id, so only the placeholder rows go, even if other
                    // rows share text.
                    int row = db.delete("partyName", "id = ?",
                            new String[]{String.valueOf(id)});
                    Log.d("RowId", "" + row);
                }
            }
        }
    }

    private void addDeliveryDateinTableOrder(SQLiteDatabase db) {
        Boolean isDeliveryDateColumnExist = false;
        Boolean isInventoryTableExist = isTableExists(db, "orders");
        if (isInventoryTableExist) {
            String[] columnArray = checkIfColumnExistOrNot(db, "orders");
            for (int count = 0; count < columnArray.length; count++) {
                if (columnArray[count].equals("delivery_date")) {
                    isDeliveryDateColumnExist = true;
                }
            }
            if (isDeliveryDateColumnExist == false) {
                String ALTER_TABLE_INVENTORY_QUERY = " ALTER TABLE orders ADD delivery_date DATE ";
                db.execSQL(ALTER_TABLE_INVENTORY_QUERY);
            }
        }
    }

    /**
     * Every name missing from orders is added as a TEXT column. Existing columns are read once
     * before the loop, so columnList must not repeat a name.
     */
    private void addColumnsToOrderTable(SQLiteDatabase db, String[] columnList) {
        Boolean isOrderTableExist = isTableExists(db, "orders");
        if (isOrderTableExist) {
            String[] columnArray = checkIfColumnExistOrNot(db, "orders");
            for (int columnCount = 0; columnCount < columnList.length; columnCount++) {
                Boolean isColumnExist = false;
                for (int tableColumn = 0; tableColumn < columnArray.length; tableColumn++) {
                    if (columnArray[tableColumn].equals(columnList[columnCount])) {
                        isColumnExist = true;
                        break;
                    }
                }
                if (isColumnExist == false) {
                    String ALTER_TABLE_ORDER_QUERY = " ALTER TABLE orders ADD " + columnList[columnCount] + " TEXT";
                    db.execSQL(ALTER_TABLE_ORDER_QUERY);
                }
            }
        }
    }

    /**
     * Despite the name, this returns every column name of the table. The names come from the
     * statement itself, so an empty table still reports its columns. It returns null if reading
     * them throws.
     */
    private String[] checkIfColumnExistOrNot(SQLiteDatabase db, String tableName) {
        String[] arrayColumn = null;
        String selectQuery = " SELECT * FROM " + tableName;
        Cursor cursor = null;
        cursor = db.rawQuery(selectQuery, null);
        try {
            arrayColumn = (cursor.getColumnNames());
        } catch (Exception e) {
            Log.d("Exception", "" + e);
        } finally {
            cursor.close();
        }
        Log.d("arrayColumn", "" + arrayColumn);
        return arrayColumn;
    }

    //Checks whether the given table exists in db.
    public boolean isTableExists(SQLiteDatabase db, String tableName) {
        Cursor cursor = null;
        try {
            // A null name, a null database or a closed database gives false instead of an error.
            // Any exception also ends in false.
            if (tableName == null || db == null || !db.isOpen()) {
                return false;
            }
            // The table name is bound as a parameter. Only entries of type 'table' count, so a
            // view with the same name returns false.
            cursor = db.rawQuery(" SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?", new String[]{"table",
                    tableName});
            if (!cursor.moveToFirst()) {
                return false;
            }
            int count = cursor.getInt(0);
            return count > 0;
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * this function add all commission product data in database
     *
     * @param commissionArrayList
     * @param failedEntries
     */
    public ArrayList<SetGetFailedEntries> addCommissionProductData(ArrayList<ProductCommission> commissionArrayList, ArrayList<SetGetFailedEntries> failedEntries) {
        // All commission rows are written inside one transaction on this handle. The handle is
        // closed afterwards, so it must not be reused.
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            // Rows whose product code is unknown are added to the caller's failedEntries with
            // comm_products_not_availble. The same list is returned.
            for (int counter = 0; counter < commissionArrayList.size(); counter++) {
                ContentValues values = new ContentValues();
                String productCode = commissionArrayList.get(counter).getProductCode();
                Boolean isProductCodeExist = checkIsProductCodeExist(productCode, db);
                if (isProductCodeExist == false) {
                    // Error texts are read through MainActivity.instance, which must be set before
                    // any import runs.
                    String finalString = MainActivity.instance.getString(R.string.comm_products_not_availble);
                    SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                    setGetFailedEntries.setProductName(commissionArrayList.get(counter).getProductName());
                    setGetFailedEntries.setErrorMessage(finalString);
                    failedEntries.add(setGetFailedEntries);
                } else {
                    addSingleProductCommission(commissionArrayList.get(counter), failedEntries, db);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return failedEntries;
    }

    /**
     * this function add all Stock data in database
     *
     * @param stockList
     * @param failedEntries
     */
    public ArrayList<SetGetFailedEntries> addStockToDbByName(ArrayList<Stock> stockList, ArrayList<SetGetFailedEntries> failedEntries) {
        // There is no transaction here, so each insert or update is committed on its own. A
        // failure midway keeps the rows written before it.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            for (int counter = 0; counter < stockList.size(); counter++) {
                String productName = stockList.get(counter).getName();
                // Rows are matched to products by name here, unlike addStockToDb, which matches by
                // code.
                Boolean isProductExist = checkIfProductExist(productName, db);
                if (isProductExist == false) {
                    String finalString = MainActivity.instance.getString(R.string.product_not_availble);
                    SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                    setGetFailedEntries.setProductName(stockList.get(counter).getName());
                    setGetFailedEntries.setErrorMessage(finalString);
                    failedEntries.add(setGetFailedEntries);
                } else {
                    addSingleStockProductByName(stockList.get(counter), failedEntries, db);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("exception", "" + e.getMessage());
        } finally {
            if (db != null) {
                // This closes the handle passed to the helpers, so they must not keep it.
                db.close();
            }
        }
        return failedEntries;
    }

    /**
     * @param stock
     * @param failedEntries
     * @param db
     */
    public ArrayList<SetGetFailedEntries> addSingleStockProductByName(Stock stock, ArrayList<SetGetFailedEntries> failedEntries, SQLiteDatabase db) {
        try {
            int id = 0;
            String subStringShortName = "";
            String productName = stock.getName();
            if (productName == null) {
                productName = "";
            } else {
                productName = productName.replaceAll("'", "''");
            }
            // Quotes are doubled before the name is pasted into the SQL literal, so O'Neil becomes
            // O''Neil; the match ignores case, so "SUGAR" finds "Sugar".
            String selectQueryForCombinationOfProductName = " SELECT product_name FROM osc_inventory WHERE (product_name= '" + productName + "' COLLATE NOCASE)";
            // The code prefix is cut from the quote-doubled name, so D'Souza yields "D''" rather
            // than "D'S".
            subStringShortName = productName;
            // Names longer than three characters once trimmed keep their first three; shorter ones
            // lose their last character. For example, "Sugar" gives "Sug" and "Tea" gives "Te".
            // The length is measured on the trimmed name, but the cut is taken from the untrimmed
            // one.
            if (subStringShortName.trim().length() > 3) {
                subStringShortName = productName.substring(0, 3);
            } else {
                int x = subStringShortName.trim().length() - 1;
                subStringShortName = productName.substring(0, x);
            }
            // the lookup escapes quotes itself, so it gets the raw name
            id = getIdByName(stock.getName(), db);
            // The code joins the prefix and the productList id. For example, "Sugar" with id 12
            // gives "Sug12". If no productList row matches, id is 0 and the code ends in 0.
            String code = subStringShortName + id;
            Log.d("code123", "" + code);
            // The productList code is written before the inventory row, so both tables carry the
            // same generated code.
            updateProductCodeByName(code, id, db);
            if (checkIsExistInventoryTable(selectQueryForCombinationOfProductName, db) == false) {
                ContentValues values = new ContentValues();
                values.put("product_name", stock.getName());
                values.put("product_code", code);
                values.put("qty", stock.getStockValue());
                values.put("low_stock_qty", stock.getLowStockQty());
                db.insert("osc_inventory", null, values);
            } else {
                Integer inventoryId = getInventoryIdByName(stock.getName(), db);
                stock.setId(inventoryId);
                stock.setCode(code);
                updateInventory(stock, db);
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
        return failedEntries;
    }

    /**
     * This returns column 0 of the first row whose product_name matches, ignoring case. It gives 0
     * when nothing matches or the query fails, so 0 means not found.
     */
    public int getInventoryIdByName(String productName, SQLiteDatabase db) {
        Integer row;
        String productNameForDb;
        if (productName == null) {
            productNameForDb = "";
        } else {
            productNameForDb = productName.replaceAll("'", "''");
        }
        String selectQuery = " SELECT * FROM osc_inventory WHERE (product_name= '" + productNameForDb + "' COLLATE NOCASE)";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                row = cursor.getInt(0);
            } else {
                row = 0;
            }
        } catch (Exception je) {
            Log.d("Exception", "" + je);
            row = 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return row;
    }

    /**
     * This function save newly created product code on the basis of product name
     *
     * @param code
     * @param id
     * @param db
     */
    private void updateProductCodeByName(String code, int id, SQLiteDatabase db) {
        try {
            ContentValues values = new ContentValues();
            values.put("code", code);
            db.update("productList", values, "id = ?",
                    new String[]{String.valueOf(id)});
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    /**
     * This function return id on the basis of product name
     *
     * @param productName
     * @param db
     * @return
     */
    private int getIdByName(String productName, SQLiteDatabase db) {
        Integer row;
        String productNameForDb;
        if (productName == null) {
            productNameForDb = "";
        } else {
            productNameForDb = productName.replaceAll("'", "''");
        }
        String selectQuery = " SELECT * FROM productList WHERE (short_name= '" + productNameForDb + "' COLLATE NOCASE)";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                row = cursor.getInt(0);
            } else {
                row = 0;
            }
        } catch (Exception je) {
            Log.d("Exception", "" + je);
            row = 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return row;
    }

    /**
     * This method return wishlist id on the basis of wishlist name
     *
     * @param wishlistName
     * @param db
     * @return
     */
    public int getWishlistIdByName(String wishlistName, SQLiteDatabase db) {
        Integer row;
        String wishlistNameForDb;
        if (wishlistName == null) {
            wishlistNameForDb = "";
        } else {
            wishlistNameForDb = wishlistName.replaceAll("'", "''");
        }
        String selectQuery = " SELECT * FROM wishlist WHERE (wishlist_name= '" + wishlistNameForDb + "' COLLATE NOCASE)";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                row = cursor.getInt(0);
            } else {
                row = 0;
            }
        } catch (Exception je) {
            Log.d("Exception", "" + je);
            row = 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return row;
    }

    /**
     * this function add all Stock data in database
     *
     * @param stockList
     * @param failedEntries
     */
    public ArrayList<SetGetFailedEntries> addStockToDb(ArrayList<Stock> stockList, ArrayList<SetGetFailedEntries> failedEntries, Boolean isStockMovement) {
        // Rows whose code is not in the product table are reported with product_not_availble and
        // skipped.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            for (int counter = 0; counter < stockList.size(); counter++) {
                String productCode = stockList.get(counter).getCode();
                Boolean isProductCodeExist = checkIsProductCodeExist(productCode, db);
                if (isProductCodeExist == false) {
                    String finalString = MainActivity.instance.getString(R.string.product_not_availble);
                    SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                    setGetFailedEntries.setProductName(stockList.get(counter).getName());
                    setGetFailedEntries.setErrorMessage(finalString);
                    failedEntries.add(setGetFailedEntries);
                } else {
                    addSingleStockProduct(stockList.get(counter), failedEntries, db, isStockMovement);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("exception", "" + e.getMessage());
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return failedEntries;
    }

    /**
     * this is helper function add single stock product data in database
     *
     * @param stock
     * @param failedEntries
     * @param db
     */
    public ArrayList<SetGetFailedEntries> addSingleStockProduct(Stock stock, ArrayList<SetGetFailedEntries> failedEntries, SQLiteDatabase db, Boolean isStockMovement) {
        try {
            ContentValues contentValues = null;
            String movement = null;
            Double previousStockValue;
            Double updatedStockValue = 0.0;
            // The date is taken once per row, so the movement rows for one stock row share it.
            FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
            String date = objFragmentHelper.getCurrentDateForDb();
            String productNameCode;
            String productName;
            String shortName;
            String productCode;
            productName = stock.getName();
            productCode = stock.getCode();
            Double stockValue = stock.getStockValue();
            Double lowStockQty = stock.getLowStockQty();
            if (productName == null) {
                productName = "";
            } else {
                productName = productName.replaceAll("'", "''");
            }
            if (productCode == null) {
                productCode = "";
            } else {
                productCode = productCode.replaceAll("'", "''");
            }
            // Both code and name must match, ignoring case, for the row to count as existing
            // inventory. The same code under another name is treated as a new row.
            productNameCode = "SELECT product_code,product_name FROM osc_inventory" +
                    " WHERE (product_code= '" + productCode + "'COLLATE NOCASE) AND (product_name= '" + productName + "' COLLATE NOCASE)";
            shortName = getShortNameForCode(stock.getCode(), db);
            // Stock is accepted only when the name on the row matches the productList short name
            // for its code, ignoring case and surrounding spaces. Otherwise the row is reported
            // with diff_product_code and nothing is written.
            if (shortName.trim().toLowerCase().equals(stock.getName().trim().toLowerCase())) {
                if (checkIsExistInventoryTable(productNameCode, db) == false) {
                    ContentValues values = new ContentValues();
                    values.put("product_name", stock.getName());
                    values.put("product_code", stock.getCode());
                    values.put("qty", stockValue);
                    values.put("low_stock_qty", lowStockQty);
                    db.insert("osc_inventory", null, values);
                    if (isStockMovement == true) {
                        contentValues = new ContentValues();
                        contentValues.put("message", "Stock Added Sucessfully");
                        contentValues.put("product_code", stock.getCode());
                        contentValues.put("product_name", stock.getName());
                        contentValues.put("qty", stockValue);
                        // On first insert, the whole imported quantity is logged as incoming. For
                        // example, 25.0 gives "+25.0".
                        movement = "+" + stockValue;
                        contentValues.put("movement", movement);
                        contentValues.put("date", date);
                        contentValues.put("transaction_type", "Stock In");
                        db.insert("osc_stock_movement", null, contentValues);
                    }
                } else {
                    if (isStockMovement == true) {
                        contentValues = new ContentValues();
                        contentValues.put("message", "Stock Updated Sucessfully");
                        contentValues.put("product_code", stock.getCode());
                        contentValues.put("product_name", stock.getName());
                        // This reads the quantity stored before this import. It must run before
                        // updateInventory below, or the movement would always be zero.
                        previousStockValue = getStockValue(stock.getCode(), stock.getName(), db);
                        // The movement holds the difference, and qty holds the new absolute value.
                        // For example, 10 stored and 4 imported logs "-6.0" as Stock Out; 4 stored
                        // and 10 imported logs "+6.0" as Stock In. Equal values log no movement
                        // row.
                        if (previousStockValue > stockValue) {
                            contentValues.put("transaction_type", "Stock Out");
                            updatedStockValue = previousStockValue - stockValue;
                            movement = "-" + updatedStockValue;
                            contentValues.put("movement", movement);
                            contentValues.put("qty", stockValue);
                            contentValues.put("date", date);
                            contentValues.put("message", "Stock Updated Sucessfully");
                            db.insert("osc_stock_movement", null, contentValues);
                        } else if (!previousStockValue.equals(stockValue)) {
                            contentValues.put("transaction_type", "Stock In");
                            updatedStockValue = stockValue - previousStockValue;
                            movement = "+" + updatedStockValue;
                            contentValues.put("movement", movement);
                            contentValues.put("qty", stockValue);
                            contentValues.put("date", date);
                            contentValues.put("message", "Stock Updated Sucessfully");
                            db.insert("osc_stock_movement", null, contentValues);
                        }
                    }
                    Integer inventoryId = getIdOfInventoryTable(stock.getName(), stock.getCode(), db);
                    stock.setId(inventoryId);
                    long l = updateInventory(stock, db);
                }
            } else {
                String finalString = MainActivity.instance.getString(R.string.diff_product_code);
                SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                setGetFailedEntries.setProductName(stock.getName());
                setGetFailedEntries.setErrorMessage(finalString);
                failedEntries.add(setGetFailedEntries);
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
        return failedEntries;
    }

    /**
     * The query must already carry its own escaping, because it runs as given with no bound
     * arguments. Only whether a first row exists is checked.
     */
    public Boolean checkIsExistInventoryTable(String selectQuery, SQLiteDatabase db) {
        Boolean isExist = null;
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                isExist = true;
            } else {
                isExist = false;
            }
        } catch (Exception je) {
            Log.d("Exception", "" + je);
        } finally {
            cursor.close();
        }
        return isExist;
    }


    /**
     * Looks up the tax class id by name on the caller's open database and leaves it open. Returns
     * null when no row matches; a null name is searched as the empty string.
     */
    private Integer getTaxClassId(Product product, SQLiteDatabase database) {
        Integer taxClassId = null;
        String taxClassName = product.getTaxClass();
        if (taxClassName == null) {
            taxClassName = "";
        } else {
            // Doubling each single quote keeps the name one SQL string literal, so "Men's" becomes
            // 'Men''s' in the query; the other string-built queries here do the same.
            taxClassName = taxClassName.replaceAll("'", "''");
        }
        // COLLATE NOCASE makes the match ignore ASCII case, so "GST" finds a row stored as "gst".
        String taxClassQuery = " SELECT id FROM tax_class WHERE name= '" + taxClassName + "' COLLATE NOCASE";
        Cursor cursor = database.rawQuery(taxClassQuery, null);
        try {
            if (cursor.moveToFirst()) {
                taxClassId = cursor.getInt(0);
            }
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        } finally {
            cursor.close();
        }
        return taxClassId;
    }

    /**
     * Inserts the product's tax class only when it is non-empty and not already stored under any
     * letter case, so repeated imports add no duplicate names. Unlike the category check, the name
     * is not trimmed first.
     */
    private void addTaxClassToDb(Product product, SQLiteDatabase database) {
        if (!product.getTaxClass().equals("")) {
            Boolean isTaxClassExist =
                checkIfExistInTaxClassTable(product.getTaxClass(), database);
            if (!isTaxClassExist) {
                this.addTaxClassData(product.getTaxClass(), database);
            }
        }
    }

    /**
     * Returns null rather than false if reading the cursor throws, because the flag is only set
     * inside the try.
     */
    public Boolean checkIfExistInTaxClassTable(String taxClassName,
                                               SQLiteDatabase database) {
        Boolean isTaxClassExist = null;
        String taxClassQuery
            = " SELECT id FROM tax_class WHERE name= '"
            + ((taxClassName == null) ? "" : taxClassName.replaceAll("'", "''"))
            + "' COLLATE NOCASE";
        Cursor cursor = database.rawQuery(taxClassQuery, null);
        try {
            if (cursor.moveToFirst()) {
                isTaxClassExist =  true;
            } else {
                isTaxClassExist = false;
            }
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        } finally {
            cursor.close();
        }
        return isTaxClassExist;
    }

    /**
     * Returns -1 when insert reports a failure and 0 when an exception is thrown before it
     * returns.
     */
    public long addTaxClassData(String taxClassName, SQLiteDatabase database) {
        long rowId = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("name", taxClassName);
            rowId = database.insert("tax_class", null, values);
        } catch (Exception je) {
            je.printStackTrace();
        }
        Log.d("rowId", "taxClassName " + rowId);
        return rowId;
    }

    /**
     * A category row stored with an empty product code is claimed first. It is overwritten with
     * this product's code and its image_category is set to "". Only when no such row exists is a
     * row with this exact code and category inserted, if it is absent.
     */
    private void addCategoryToDb(Product product, SQLiteDatabase database) {
        if (!product.getCatgoryName().trim().equals("")) {
            Boolean isProductCodeAndCategoryAlreadyExist =
                checkIfCodeAndCategoryExist(
                    "", product.getCatgoryName(), database);
            if (isProductCodeAndCategoryAlreadyExist) {
                Integer categoryId = getCategoryId("", product.getCatgoryName(), database);
                int row =
                    updateCategoryById(product.getProductCode().trim(), product.getCatgoryName().trim(), categoryId, database, "");
                Log.d("category", "updateCategoryById" + row);
            } else {
                Boolean isCategoryAlreadyExist =
                    checkIfCodeAndCategoryExist(
                        product.getProductCode().trim(), product.getCatgoryName().trim(), database);
                if (!isCategoryAlreadyExist) {
                    long rowId = addCategory(product.getCatgoryName().trim(), product.getProductCode().trim(), database);
                    Log.d("category", "addCategory" + rowId);
                }
            }
        }
    }

    /**
     * Overwrites all three columns of the row with this id, so passing "" clears image_category.
     * Returns the count of rows changed, which is 0 when no id matches or an exception is thrown.
     */
    public int updateCategoryById(String productCode, String productCategory, Integer categoryId, SQLiteDatabase database, String localImage) {
        int row = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("category", productCategory);
            values.put("product_code_category", productCode);
            values.put("image_category", localImage);
            row = database.update("osc_category",
                values,
                "id = ?",
                new String[]{String.valueOf(categoryId)});

        } catch (Exception je) {
            je.printStackTrace();
        }
        Log.d("updateCategoryById", "" + row);
        return row;
    }

    /**
     * Both code and category must match, each ignoring case. The flag starts as false, so a cursor
     * error yields false, not null.
     */
    public Boolean checkIfCodeAndCategoryExist(String productCode, String productCategory, SQLiteDatabase database) {
        Boolean isCategoryExist = false;
        String categoryQuery
            = " SELECT product_code_category,category FROM osc_category WHERE (product_code_category= '"
            + ((productCode == null) ? "" : productCode.replaceAll("'", "''")) + "' COLLATE NOCASE  AND category= '"
            + ((productCategory == null) ? "" : productCategory.replaceAll("'", "''")) + "' COLLATE NOCASE )";
        Cursor cursor = database.rawQuery(categoryQuery, null);
        try {
            if (cursor.moveToNext()) {
                isCategoryExist =  true;
            } else {
                isCategoryExist = false;
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
        }
        return isCategoryExist;
    }

    /**
     * Returns 0 when no row matches. With several matches, the first row returned is used.
     */
    public int getCategoryId(String productCode, String productCategory, SQLiteDatabase database) {
        Integer categoryId = 0;
        String categoryQuery
            = " SELECT id FROM osc_category WHERE (product_code_category= '"
            + ((productCode == null) ? "" : productCode.replaceAll("'", "''")) + "' COLLATE NOCASE  AND category= '"
            + ((productCategory == null) ? "" : productCategory.replaceAll("'", "''")) + "' COLLATE NOCASE )";
        Cursor cursor = database.rawQuery(categoryQuery, null);
        try {
            if (cursor.moveToNext()) {
                categoryId =  cursor.getInt(0);
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
        }
        return categoryId;
    }

    public long addCategory(String productCategory, String productCode, SQLiteDatabase database) {
        long rowId = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("category", productCategory);
            values.put("product_code_category", productCode);
            rowId = database.insert("osc_category", null, values);
        } catch (Exception je) {
            je.printStackTrace();
        }
        Log.d("result", "addCategory" + rowId);
        return rowId;
    }

    /**
     * This overload uses the caller's open database and leaves it open. The overload without a
     * database opens its own and closes it before returning.
     */
    public Boolean checkifUomExist(String uom, SQLiteDatabase database) {
        Boolean isUOMExist = null;
        String uomQuery
            = "SELECT name FROM unit_of_measurement WHERE name= '"
            + ((uom == null) ? "" : uom.replaceAll("'", "''"))
            + "' COLLATE NOCASE";
        Cursor cursor = database.rawQuery(uomQuery, null);
        try {
            if (cursor.moveToFirst()) {
                isUOMExist =  true;
            } else {
                isUOMExist = false;
            }
        } catch (Exception je) {
            Log.d("Exception", "" + je);
        } finally {
            cursor.close();
        }
        return isUOMExist;
    }

    public Boolean checkifUomExist(String uom) {
        Boolean isUOMExist = null;
        String uomQuery
            = "SELECT name FROM unit_of_measurement WHERE name= '"
            + ((uom == null) ? "" : uom.replaceAll("'", "''"))
            + "' COLLATE NOCASE";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(uomQuery, null);
        try {
            if (cursor.moveToFirst()) {
                isUOMExist =  true;
            } else {
                isUOMExist = false;
            }
        } catch (Exception je) {
            Log.d("Exception", "" + je);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return isUOMExist;
    }

    /**
     * Reads column 1 of SELECT *, so the value depends on the table's column order. Returns 0 when
     * the table is empty.
     */
    private int getLastInsertedSortOrder(SQLiteDatabase database) {
        final String rowValuesQuery = "SELECT * FROM unit_of_measurement ORDER BY sort_order DESC LIMIT 1";
        Cursor cursor = database.rawQuery(rowValuesQuery, null);
        int insertedRowId = 0;
        try {
            if (cursor.moveToFirst()) {
                insertedRowId = cursor.getInt(1);
            }
        } catch (Exception e) {
            Log.d("InsertedRowProductTable", " " + e);
        } finally {
            cursor.close();
        }
        Log.d("sortOrder", "" + insertedRowId);
        return insertedRowId;
    }

    /**
     * Same query as the private overload, but it opens and closes its own database, so callers
     * holding a handle from this helper should use the other form.
     */
    public int getLastInsertedSortOrder() {
        final String rowValuesQuery = "SELECT * FROM unit_of_measurement ORDER BY sort_order DESC LIMIT 1";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(rowValuesQuery, null);
        int insertedRowId = 0;
        try {
            if (cursor.moveToFirst()) {
                insertedRowId = cursor.getInt(1);
            }
        } catch (Exception e) {
            Log.d("Exception", " " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        Log.d("sortOrder", "" + insertedRowId);
        return insertedRowId;
    }

    public Boolean checkifCustomerCodeAvailable(String customerCode) {
        Boolean codeExists = null;
        String customerCodeQuery = "SELECT code FROM partyName WHERE code= '"
            + ((customerCode == null) ? "" : customerCode.replaceAll("'", "''"))
            + "' COLLATE NOCASE ";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(customerCodeQuery, null);
        try {
            if (cursor.moveToFirst()) {
                codeExists =  true;
            } else {
                codeExists = false;
            }
        } catch (Exception je) {
            Log.d("CodeExist::", " " + je);
        } finally {
            cursor.close();
            if (database != null) {
                database.close();
            }
        }
        return codeExists;
    }

    /**
     * Returns column 0 of the row with the highest id, or 0 when partyName is empty.
     */
    public int getLastInsertedRowInCustomerTableInDb() {
        int maxId = 0;
        SQLiteDatabase database = this.getWritableDatabase();
        final String rowValuesQuery = " SELECT * FROM partyName ORDER BY id DESC LIMIT 1";
        Cursor cursor = database.rawQuery(rowValuesQuery, null);
        try {
            if (cursor.moveToFirst()) {
                maxId = cursor.getInt(0);
            }
        } catch (Exception e) {
            Log.d("InsertedRowProductTable", " " + e);
        } finally {
            cursor.close();
            if (database != null) {
                database.close();
            }
        }
        Log.d("customerId", "" + maxId);
        return maxId;
    }

    /**
     * A row counts as existing only when both code and name match, each ignoring case.
     */
    public Boolean checkIsExistInventoryTable(String productName, String productCode) {
        Boolean isExist = null;
        if (productName == null) {
            productName = "";
        } else {
            productName = productName.replaceAll("'", "''");
        }
        if (productCode == null) {
            productCode = "";
        } else {
            productCode = productCode.replaceAll("'", "''");
        }
        String customerCodeQuery = "SELECT product_code,product_name FROM osc_inventory WHERE (product_code= '"
            + productCode
            + "'COLLATE NOCASE) AND (product_name= '"
            + productName + "' COLLATE NOCASE)";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(customerCodeQuery, null);
        try {
            if (cursor.moveToFirst()) {
                isExist =  true;
            } else {
                isExist = false;
            }
        } catch (Exception je) {
            Log.d("Exception", "" + je);
        } finally {
            if (database != null) {
                database.close();
            }
            cursor.close();
        }
        return isExist;
    }

    /**
     * Matches the row by stock.getId() and overwrites name, code, qty and low_stock_qty together.
     * Returns the number of rows changed, 0 if none.
     */
    public int updateInventory(Stock stock, SQLiteDatabase database) {
        int rowId = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("product_name", stock.getName());
            values.put("product_code", stock.getCode());
            values.put("qty", stock.getStockValue());
            values.put("low_stock_qty", stock.getLowStockQty());
            rowId = database.update("osc_inventory",
                values,
                "id = ?",
                new String[]{String.valueOf(stock.getId())});

        } catch (Exception je) {
            je.printStackTrace();
        }
        Log.d("updateInventory", "" + rowId);
        return rowId;
    }

    /**
     * When several rows match, the loop keeps the last row's value. Returns 0.0 when none match.
     */
    public Double getLowStockValue(String productCode, String productName) {
        SQLiteDatabase database = this.getWritableDatabase();
        if (productCode == null) {
            productCode = "";
        } else {
            productCode = productCode.replaceAll("'", "''");
        }
        if (productName == null) {
            productName = "";
        } else {
            productName = productName.replaceAll("'", "''");
        }
        // The read runs inside a transaction that is always marked successful in the finally
        // block, even when the cursor throws.
        database.beginTransaction();
        Double lowStockQty = 0.0;
        String taxClassQuery = " SELECT low_stock_qty,product_code,product_name FROM osc_inventory WHERE (product_code= '"
            + productCode + "' COLLATE NOCASE"
            + " AND product_name= '" + productName + "' COLLATE NOCASE)";
        Cursor cursor = database.rawQuery(taxClassQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    lowStockQty = cursor.getDouble(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("Exception", "" + e);
        } finally {
            if (database != null) {
                database.setTransactionSuccessful();
                database.endTransaction();
                database.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return lowStockQty;
    }

    /**
     * Uses bound arguments, so quotes need no doubling here. String.valueOf turns a null argument
     * into the text "null", which is then matched literally. Returns 0 when nothing matches. The
     * caller's database stays open.
     */
    public Integer getIdOfInventoryTable(String productName, String productCode, SQLiteDatabase database) {
        String selectQuery = "SELECT * FROM osc_inventory WHERE (product_name= ? COLLATE NOCASE)"
            + " AND (product_code= ? COLLATE NOCASE)";
        Cursor cursor = database.rawQuery(selectQuery,
            new String[]{String.valueOf(productName), String.valueOf(productCode)});
        Integer productId = 0;
        try {
            if (cursor.moveToFirst()) {
                productId = cursor.getInt(0);
            }
        } catch (Exception je) {
            Log.d("Exception", "" + je);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return productId;
    }

    /**
     * Same lookup as above with string-built SQL. A null argument becomes the empty string here,
     * not "null", and this overload closes the database it opens.
     */
    public Integer getIdOfInventoryTable(String productName, String productCode) {
        String selectQuery = "SELECT * FROM osc_inventory WHERE (product_name= '"
            + ((productName == null) ? "" : productName.replaceAll("'", "''"))
            + "' COLLATE NOCASE) AND (product_code= '"
            + ((productCode == null) ? "" : productCode.replaceAll("'", "''"))
            + "' COLLATE NOCASE)";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        Integer productId = 0;
        try {
            if (cursor.moveToFirst()) {
                productId = cursor.getInt(0);
            }
        } catch (Exception je) {
            Log.d("Exception", "" + je);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return productId;
    }

    /**
     * Appends to and returns the same list that was passed in. An entry whose product code is not
     * found gets a localized failure message and is not added. An exception stops the loop but
     * keeps the failures recorded so far.
     */
    public ArrayList<SetGetFailedEntries> addLanguageProducts(ArrayList<ProductLanguage> productLanguageList, ArrayList<SetGetFailedEntries> failedEntryList) {
        try {
            for (int i = 0; i < productLanguageList.size(); i++) {
                String productCode = productLanguageList.get(i).getProductCode();
                Boolean isProductAvailable
                    = checkIsProductCodeExist(productCode);
                if (!isProductAvailable) {
                    // The message text comes from the running MainActivity instance, so this needs
                    // that activity to exist.
                    String finalString = MainActivity.instance.getString(R.string.product_not_availble);
                    SetGetFailedEntries failedEntry = new SetGetFailedEntries();
                    failedEntry.setProductName(productLanguageList.get(i).getProductName());
                    failedEntry.setErrorMessage(finalString);
                    failedEntryList.add(failedEntry);
                } else {
                    addSingleLanguageProduct(productLanguageList.get(i), failedEntryList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return failedEntryList;
    }

    /**
     * Returns "" when the code is unknown. With several matching rows, the last one read wins. The
     * caller's database stays open.
     */
    public String getShortNameForCode(String code, SQLiteDatabase database) {
        String productName = "";
        String query
            = " SELECT short_name,code FROM productList WHERE code = '"
            + ((code == null) ? "" : code.replaceAll("'", "''"))
            + "' COLLATE NOCASE";

        Cursor cursor = database.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    productName = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("NameForCode_Exception", "" + e);
        } finally {
            cursor.close();
        }

        return productName;
    }

    /**
     * Same lookup as above, but this overload opens and closes its own database.
     */
    public String getShortNameForCode(String code) {
        String productName = "";
        String query
            = " SELECT short_name FROM productList WHERE code = '"
            + ((code == null) ? "" : code.replaceAll("'", "''"))
            + "' COLLATE NOCASE";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    productName = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("NameForCode_Exception", "" + e);
        } finally {
            cursor.close();
            if (database != null) {
                database.close();
            }
        }

        return productName;
    }

    /**
     * Returns "" when no customer has this code. With several matches, the last row read wins.
     */
    public String getCustomerNameForCode(String code) {
        String partyName = "";
        String query
            = " SELECT party_name FROM partyName WHERE code = '"
            + ((code == null) ? "" : code.replaceAll("'", "''"))
            + "' COLLATE NOCASE ";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    partyName = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("NameForCode_Exception", "" + e);
        } finally {
            cursor.close();
            if (database != null) {
                database.close();
            }
        }
        return partyName;
    }

    /**
     * Maps columns by position: 0 id, 1 name, 2 code, 3 language, 4 defined value. Reordering the
     * table's columns changes what each field receives. Returns an empty list when the table is
     * empty.
     */
    public ArrayList<ProductLanguage> getAllLanguageProduct() {
        ArrayList<ProductLanguage> productArrayList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM osc_product_language";
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    ProductLanguage productLanguage = new ProductLanguage();
                    productLanguage.setId(cursor.getInt(0));
                    productLanguage.setProductName(cursor.getString(1));
                    productLanguage.setProductCode(cursor.getString(2));
                    productLanguage.setLanguage(cursor.getString(3));
                    productLanguage.setDefinedValue(cursor.getString(4));
                    Log.d("productLanguage", "" + productLanguage.getDefinedValue());
                    productArrayList.add(productLanguage);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        } finally {
            if (database != null) {
                database.setTransactionSuccessful();
                database.endTransaction();
                database.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        Log.d("productList", "" + productArrayList);
        return productArrayList;
    }

    /**
     * Get all distinct, non-empty city names of parties.
     */
    public ArrayList<String> getAllCity() {
        ArrayList<String> cityList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = " SELECT  DISTINCT city COLLATE NOCASE  FROM partyName";
        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getString(0) != null && !cursor.getString(0).equals("") && !cursor.getString(0).equals("null")) {
                        cityList.add(cursor.getString(0));
                    }
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }

            if (cursor != null) {
                cursor.close();
            }
        }
        Log.d("cityList",""+cityList.size());

        return cityList;
    }

    public int getIdByBrokerName(String brokerName) {
        int id = 0;
        brokerName = brokerName == null ? "" : brokerName.replaceAll("'", "''");
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT broker_id FROM broker WHERE broker_name= '"
                + brokerName + "' COLLATE NOCASE";

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    id = cursor.getInt(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception je) {
            Log.d("Exception", "" + je);
        } finally {
            if (db != null) {
                db.close();
            }
            cursor.close();
        }
        return id;
    }

    /**
     * Insert the customer details into the session table.
     *
     * @param objSetGetUser
     */
    public long addCustomerDetail(SetGetUser objSetGetUser) {
        long row = 0;

        SQLiteDatabase db = null;
        try {
            ContentValues cv = new ContentValues();
            cv.put("username", objSetGetUser.getUserName().trim());
            cv.put("password", objSetGetUser.getPassword().trim());
            cv.put("login_date_time", objSetGetUser.getLoginDateTime().trim());

            db = this.getWritableDatabase();
            row = db.insert("session", null, cv);
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }

        }

        return row;
    }

    /**
     * get the all customer details data.
     */
    public ArrayList<SetGetUser> getCustomerDetail() {
        ArrayList<SetGetUser> userList = new ArrayList<>();
        String selectQuery = " SELECT * FROM session";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    SetGetUser setGetUser = new SetGetUser();
                    setGetUser.setId(cursor.getInt(0));
                    setGetUser.setUserName(cursor.getString(1));
                    setGetUser.setPassword(cursor.getString(2));
                    setGetUser.setLoginDateTime(cursor.getString(3));
                    // Adding setGetUserEntity to list
                    userList.add(setGetUser);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("Exception", "" + e);
        } finally {
            if (db != null) {
                db.close();
            }
            cursor.close();
        }
        Log.d("userList",""+userList);
        return userList;
    }

    /**
     * Get all Unit Of Measurement of product.
     */
    public ArrayList<String> getAllUnit() {
        ArrayList<String> unitList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM unit";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Log.d("", "getAllUnit: " + cursor.getString(1));
                    unitList.add(cursor.getString(1));
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            Log.d("Exception", "" + e);

        } finally {
            if (db != null) {
                db.close();
            }
            cursor.close();
        }
        Log.d("unitList",""+unitList);


        return unitList;
    }

    /**
     * Insert a single unit into the unit table.
     *
     * @param unitName
     */
    public long addUnit(String unitName) {
        long row = 0;

        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("unit_name", unitName.trim());
            db = this.getWritableDatabase();
            row = db.insert("unit", null, cv);
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        Log.d("row",""+row);
        return row;
    }

    /**
     * Update the user password.
     *
     * @param password
     * @param rowIndex
     */
    public long updateUserPasswordDetails(String password, int rowIndex) {
        long row = 0;

        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            ContentValues data = new ContentValues();
            data.put("password", password);
            row = db.update("session", data, "id = ?",
                    new String[]{String.valueOf(rowIndex)});

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }

        }
        Log.d("row",""+row);
        return row;
    }

    /**
     * Update the user name.
     *
     * @param userName
     * @param rowId
     */
    public long updateUserNameDetails(String userName, Integer rowId) {
        long row = 0;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            ContentValues data = new ContentValues();
            data.put("username", userName);
            row = db.update("session", data, "id = ?",
                    new String[]{String.valueOf(rowId)});

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }

        }
        Log.d("row",""+row);
        return row;
    }

    /**
     * Insert Multiple UnitOfMeasurement entries into UnitOfMeasurement table.
     *
     * @param setGetUnitOfMeasurement
     */
    public long insertUnitOfMeasurement(ArrayList<SetGetUnitOfMeasurement> setGetUnitOfMeasurement) {
        long row = 0;

        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            for (int i = 0; i < setGetUnitOfMeasurement.size(); i++) {
                ContentValues cv = new ContentValues();
                cv.put("name", setGetUnitOfMeasurement.get(i).getUnitName());
                cv.put("sort_order", setGetUnitOfMeasurement.get(i).getSortOrder());

                row = db.insert("unit_of_measurement", null, cv);
            }

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }

        }
        Log.d("row",""+row);
        return row;
    }

    /**
     * Updates Unit of Measurement
     *
     * @param unitOfMeasurement , SortOrder , previous uom
     */
    public long updateUOM(String unitOfMeasurement, int SortOrder, String previousUOm) {
        long row = 0;

        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            ContentValues data = new ContentValues();
            unitOfMeasurement = unitOfMeasurement == null ? "" : unitOfMeasurement.replaceAll("'", "'\\");
            data.put("name", unitOfMeasurement);
            data.put("sort_order", SortOrder);
            row = db.update("unit_of_measurement", data, "name = ?",
                    new String[]{String.valueOf(previousUOm)});

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }

        }
        Log.d("row",""+row);
        return row;

    }

    /**
     * Add unit of measurement using the given database.
     *
     * @param db
     * @param unitOfMeasurement
     * @param SortOrder
     */
    public long addUnitOfMeasurement(SQLiteDatabase db, String unitOfMeasurement, int SortOrder) {
        long row = 0;

        try {
            ContentValues cv = new ContentValues();
            cv.put("name", unitOfMeasurement);
            cv.put("sort_order", SortOrder);

            row = db.insert("unit_of_measurement", null, cv);

        } catch (Exception je) {
            je.printStackTrace();
        }
        Log.d("row",""+row);
        return row;
    }

    /**
     * Add single UOM
     * @param unitOfMeasurement
     * @param SortOrder
     */
    public long addUnitOfMeasurement(String unitOfMeasurement, int SortOrder) {

        long row = 0;

        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();


            ContentValues cv = new ContentValues();
            cv.put("name", unitOfMeasurement);
            cv.put("sort_order", SortOrder);

            row = db.insert("unit_of_measurement", null, cv);

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        Log.d("row",""+row);
        return row;
    }

    /**
     * Get All Unit of Measurement from Unit Of Measurement table.
     */
    public ArrayList<SetGetUnitOfMeasurement> getAllUOM(String sortKey) {
        ArrayList<SetGetUnitOfMeasurement> unitList = new ArrayList<>();
        String selectQuery;
        if (sortKey.equals("sort_order")) {
            selectQuery = " SELECT * FROM unit_of_measurement ORDER BY sort_order ASC";
        } else {
            selectQuery = " SELECT * FROM unit_of_measurement ORDER BY name ASC";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        db.beginTransaction();
        try {
            if (cursor.moveToFirst()) {
                do {
                    SetGetUnitOfMeasurement setGetUnitOfMeasurement = new SetGetUnitOfMeasurement();
                    setGetUnitOfMeasurement.setUnitName(cursor.getString(0));
                    setGetUnitOfMeasurement.setSortOrder(Integer.valueOf(cursor.getString(1)));
                    Log.d("", "getAllUnit: " + cursor.getString(1));
                    unitList.add(setGetUnitOfMeasurement);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("Exception", "" + e);
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            cursor.close();
        }
        Log.d("unitList",""+unitList);

        return unitList;
    }

    /**
     * Get all Unit of Measurement names from the table.
     *
     * @param sortKey
     */
    public ArrayList<String> getAllUnitOfMeasurement(String sortKey) {
        ArrayList<String> unitList = new ArrayList<>();
        String selectQuery;
        if (sortKey.equals("sort_order")) {
            selectQuery = " SELECT * FROM unit_of_measurement ORDER BY sort_order ASC";
        } else {
            selectQuery = " SELECT * FROM unit_of_measurement ORDER BY name ASC";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        db.beginTransaction();
        try {
            if (cursor.moveToFirst()) {
                do {
                    Log.d("", "getAllUnit: " + cursor.getString(1));
                    unitList.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            Log.d("Exception", "" + e);

        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
                cursor.close();
            }
        }
        Log.d("unitList",""+unitList);

        return unitList;
    }

    /**
     * Update the users last  date and time in the table.
     *
     * @param dateTime
     * @param rowIndex
     */
    public long updateUserLoginTimeDetails(String dateTime, int rowIndex) {
        long row = 0;

        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            ContentValues data = new ContentValues();
            data.put("login_date_time", dateTime);
            row = db.update("session", data, "id = ?",
                    new String[]{String.valueOf(rowIndex)});

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }

        }
        Log.d("row",""+row);
        return row;
    }

    /**
     * Updated single language product.
     *
     * @param productLanguage
     */
    public int updateLanguageProduct(ProductLanguage productLanguage) {

        int row = 0;
        SQLiteDatabase db = null;


        try {
            db = this.getWritableDatabase();
            ContentValues data = new ContentValues();
            data.put("product_name", productLanguage.getProductName());
            data.put("product_code", productLanguage.getProductCode());
            data.put("language", productLanguage.getLanguage());
            data.put("defined", productLanguage.getDefinedValue());

            row = db.update("osc_product_language", data, "id = ?",
                    new String[]{String.valueOf(productLanguage.getId())});


        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }

        }
        Log.d("UpdatedRow",""+row);
        return row;
    }

    /**
     * Add Single language to osc_product_language table.
     * @param productLang
     * @param failedEntries
     */
    public ArrayList<SetGetFailedEntries> addSingleLanguageProduct(ProductLanguage productLang, ArrayList<SetGetFailedEntries> failedEntries) {
        String codeOfProduct = "", shortName = "";


        SQLiteDatabase db = null;
        shortName = getShortNameForCode(productLang.getProductCode());
        codeOfProduct = productLang.getProductCode();

        String productName = productLang.getProductName();
        String productCode = productLang.getProductCode();
        String language = productLang.getLanguage();

        String selectQueryForCombinationOfProductNameCodeLanguage = getQuery(productName, productCode, language, language);

        String selectQuery = getQueryOfProductCodeAndLanguage(codeOfProduct, productLang.getLanguage(), productLang.getLanguage());

        if (!checkIsProductExistInProductLanguageTable(selectQuery)) {
            if (shortName.trim().toLowerCase().equals(productLang.getProductName().trim().toLowerCase())) {
                if (!checkIsProductExistInProductLanguageTable(selectQueryForCombinationOfProductNameCodeLanguage)) {

                    try {
                        ContentValues cv = new ContentValues();

                        cv.put("product_name", productLang.getProductName().trim());
                        cv.put("product_code", productLang.getProductCode().trim());
                        cv.put("language", productLang.getLanguage().trim());
                        cv.put("defined", productLang.getDefinedValue().trim());
                        db = this.getWritableDatabase();

                        db.insert("osc_product_language", null, cv);

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (db != null) {
                            db.close();
                        }
                    }
                } else {
                    Integer id = getIdOfProductInProductLanguageTable(productName, productCode, language, language);
                    productLang.setId(id);
                    long resultVal = updateLanguageProduct(productLang);
                }
            } else {
                String finalString = MainActivity.instance.getString(R.string.diff_product_code);
                SetGetFailedEntries objSetGetFailedEntries = new SetGetFailedEntries();
                objSetGetFailedEntries.setProductName(productLang.getProductName());
                objSetGetFailedEntries.setErrorMessage(finalString);
                failedEntries.add(objSetGetFailedEntries);
            }
        } else {
            Integer id = getIdOfProductInProductLanguageTable(productName, productCode, language, language);
            productLang.setId(id);
            long result = updateLanguageProduct(productLang);
        }


        return failedEntries;
    }

    public String getQueryOfProductCodeAndCommission(String productCode, String productName) {
        String productNameStr = "";
        String productCodeStr = "";

        productCodeStr = productCode == null ? "" : productCode.replaceAll("'", "''");
        productNameStr = productName == null ? "" : productName.replaceAll("'", "''");
        return " SELECT product_code FROM "
                + "osc_product_commission WHERE ("
                + "product_code= '" + productCodeStr + "') AND ("
                + "product_name= '" + productNameStr
                + "') COLLATE NOCASE";
    }

    /**
     * add/update Single Product commission
     * @param objProductCommission
     * @param failedEntries
     * @param db
     */
    public ArrayList<SetGetFailedEntries> addSingleProductCommission(ProductCommission objProductCommission, ArrayList<SetGetFailedEntries> failedEntries, SQLiteDatabase db) {

        try {
            String shortName;
            String finalString;

            shortName = getShortNameForCode(objProductCommission.getProductCode(), db);
            String productName = objProductCommission.getProductName();
            String productCode = objProductCommission.getProductCode();
            String selectQueryForCombinationOfProductNameCodeCommission = getQueryOfProductCodeAndCommission(productCode, productName);

            if (shortName.trim().toLowerCase().equalsIgnoreCase(objProductCommission.getProductName().trim().toLowerCase())) {
                if (!checkIsProductExistInProductCommissionTable(selectQueryForCombinationOfProductNameCodeCommission, db)) {

                    try {
                        ContentValues cv = new ContentValues();
                        cv.put("product_code", objProductCommission.getProductCode().trim());
                        cv.put("product_name", objProductCommission.getProductName().trim());
                        cv.put("comm_product_value", objProductCommission.getCommValue());
                        cv.put("comm_cal_type", objProductCommission.getCommType().trim());
                        cv.put("status", objProductCommission.getStatus());
                        db.insert("osc_product_commission", null, cv);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Integer id = getIdOfProductInProductComissionTable(productName, productCode, db);
                    objProductCommission.setId(id);
                    long resultVal = updateCommissionProduct(objProductCommission, db);
                }
            } else {
                finalString = MainActivity.instance.getString(R.string.diff_product_code);
                SetGetFailedEntries objSetGetFailedEntries = new SetGetFailedEntries();
                objSetGetFailedEntries.setProductName(objProductCommission.getProductName());
                objSetGetFailedEntries.setErrorMessage(finalString);
                failedEntries.add(objSetGetFailedEntries);
            }

        } catch (Exception je) {
            je.printStackTrace();
            Log.d("Message",""+je.getMessage());
        }

        return failedEntries;
    }

    /**
     * Update Product Commission
     *
     * @param productComission
     * @param db
     */

    public int updateCommissionProduct(ProductCommission productComission, SQLiteDatabase db) {

        int row = 0;

        try {
            ContentValues cv = new ContentValues();
            cv.put("product_name", productComission.getProductName());
            cv.put("product_code", productComission.getProductCode());
            cv.put("comm_product_value", productComission.getCommValue());
            cv.put("comm_cal_type", productComission.getCommType());
            cv.put("status", productComission.getStatus());

            row = db.update("osc_product_commission", cv, "id = ?",
                    new String[]{String.valueOf(productComission.getId())});


        } catch (Exception je) {
            je.printStackTrace();
        }
        Log.d("UpdatedRow",""+row);
        return row;
    }

    // Getting Id Of Product From osc_product_commission Table using the given database

    public Integer getIdOfProductInProductComissionTable(String productName, String productCode, SQLiteDatabase db) {

        Integer row = 0;
        // Single quotes are doubled because values are pasted into the SQL text. For example,
        // Joe's becomes 'Joe''s'. A null name or code becomes '' and so matches only empty values.
        // COLLATE NOCASE makes both comparisons ignore case.
        String selectQuery ="SELECT * FROM osc_product_commission WHERE ("
                + "product_name= '" + (productName == null ? "" : productName.replaceAll("'", "''")) + "' COLLATE NOCASE) AND ("
                + "product_code= '" + (productCode == null ? "" : productCode.replaceAll("'", "''")) + "' COLLATE NOCASE)";

        // This uses the caller's connection, so it is not closed here. Only the cursor is released
        // in finally.
        Cursor cursor = db.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToFirst()) {

                // Column 0 is read as the row id. Only the first match is used. The method returns
                // 0 when nothing matches or when reading fails.
                row = cursor.getInt(0);
            } else {
                row = 0;
            }
            return row;


        } catch (Exception je) {

            Log.d("Exception", "" + je);
            return row;
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

    }


    // Getting Id Of Product From osc_product_commission Table

    public Integer getIdOfProductInProductComissionTable(String productName, String productCode) {
        SQLiteDatabase db;
        Integer row = 0;
        String selectQuery;
        Cursor cursor = null;


        // Null is turned into '' and quotes are doubled before the values go into the query string
        // below.
        productName = (productName == null ? "" : productName.replaceAll("'", "''"));
        productCode = (productCode == null ? "" : productCode.replaceAll("'", "''"));

        db = getWritableDatabase();
        selectQuery = " SELECT * FROM osc_product_commission WHERE ("
                + "product_name= '" + productName + "' COLLATE NOCASE) AND ("
                + "product_code= '" + productCode + "' COLLATE NOCASE)";

        // Only this cursor is closed in finally. The connection from getWritableDatabase is not
        // closed in this method.
        cursor = db.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToFirst()) {

                row = cursor.getInt(0);
            } else {
                row = 0;
            }
            return row;

        } catch (Exception je) {

            Log.d("Exception", "" + je);
            return row;
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

    }

    //Build query for product by product code and language
    public String getQueryOfProductCodeAndLanguage(String productCode, String languageInEnglish,String language) {
        // The OR is wrapped in its own parentheses so it sits inside the AND. A row matches when
        // the code matches and its language equals either the local or the English language name.
        // This only builds the query text; it is not run here.
        return " SELECT product_code FROM osc_product_language" +
                " WHERE (product_code= '" + escapeQuotes(productCode) + "'" +
                " COLLATE NOCASE)" +
                " AND (language= '" + escapeQuotes(language) + "'" +
                " COLLATE NOCASE" +
                " OR language= '" + escapeQuotes(languageInEnglish) + "'" +
                " COLLATE NOCASE)";
    }

    private static String escapeQuotes(String value) {
        // String.valueOf turns null into the text "null", so a null argument is compared against
        // the literal 'null'. For example, it's becomes it''s.
        return String.valueOf(value).replace("'", "''");
    }

    //Add Rate Data to Rate table
    public long addRate(SetGetRate setGetRate) {
        SQLiteDatabase db = null;
        long row = 0; // inserted row ID
        try {

            ContentValues values = new ContentValues();

            // Every getter except the currency symbol must return non-null text, because trim() is
            // called on it. A null reaches the catch before the database is opened, so the method
            // returns 0.
            values.put("customer_name", setGetRate.getCustomerName().trim());
            values.put("product_name", setGetRate.getProductName().trim());
            values.put("rate_date", setGetRate.getDateValue().trim());
            values.put("order_qty", setGetRate.getOrderQty().trim());
            values.put("rate_unit", setGetRate.getUnitValue().trim());
            values.put("rate_price", setGetRate.getRatePrice().trim());
            values.put("per_value", setGetRate.getPerValue().trim());
            values.put("rate_note", setGetRate.getRateNote().trim());
            // The currency symbol is stored without trimming, unlike the other fields.
            values.put("rate_currency_symbol", setGetRate.getCurrencySymbol());

            // The connection is opened only after all values are built. A failure in the getters
            // therefore never opens a connection.
            db = this.getWritableDatabase();

            // inserting row in rate table
            row = db.insert("rate", null, values);

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }

        }
        // The result is 0 when an exception occurred before the insert. SQLiteDatabase.insert
        // returns -1 when the insert itself fails.
        Log.d("row", "" + row);
        return row;

    }

    //ArrayList getting all PartyName along with all details
    public ArrayList<SetGetPartyName> getAllPartyName() {

        SetGetPartyName setGetPartyName = null;
        SQLiteDatabase db = null;
        ArrayList<SetGetPartyName> partyList = new ArrayList<>();
        db = getWritableDatabase();
        // The read runs inside a transaction. The finally block always marks it successful before
        // ending it, even after an exception.
        db.beginTransaction();
        String selectQuery = " SELECT * FROM partyName ORDER BY party_name COLLATE NOCASE ";
        // Columns are read by position, so this mapping depends on the partyName table keeping
        // columns 0–11 in this order.
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    setGetPartyName = new SetGetPartyName();
                    setGetPartyName.setId(cursor.getInt(0));
                    setGetPartyName.setPartyName(cursor.getString(1));
                    setGetPartyName.setCity(cursor.getString(2));
                    setGetPartyName.setContactNo(cursor.getString(3));
                    setGetPartyName.setCustomerCode(cursor.getString(4));
                    setGetPartyName.setContactName(cursor.getString(5));
                    setGetPartyName.setEmailId(cursor.getString(6));
                    setGetPartyName.setAltContactNo(cursor.getString(7));
                    setGetPartyName.setJobTitle(cursor.getString(8));
                    setGetPartyName.setZipCode(cursor.getString(9));
                    setGetPartyName.setDescription(cursor.getString(10));
                    setGetPartyName.setLocalityName(cursor.getString(11));
                    partyList.add(setGetPartyName);

                } while (cursor.moveToNext());
            }


        } catch (Exception e) {

            Log.d("Exception", "" + e);
        } finally {
            if (db != null) {
                // Runs on every exit path, so any partial list built before an exception is still
                // returned.
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
                cursor.close();
            }

        }
        Log.d("partyList", "" + partyList);
        return partyList;

    }


    //ArrayList getting all CustomerName
    public ArrayList<String> getAllCustomerName() {

        String customerName;
        SQLiteDatabase db = null;
        ArrayList<String> partyList = new ArrayList<>();
        db = getWritableDatabase();
        // Only column 1 (party name) is collected. The list is sorted case-insensitively by party
        // name and may hold duplicates.
        db.beginTransaction();
        String selectQuery = " SELECT * FROM partyName ORDER BY party_name COLLATE NOCASE ";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    customerName =cursor.getString(1);
                    partyList.add(customerName);

                } while (cursor.moveToNext());
            }


        } catch (Exception e) {

            Log.d("Exception", "" + e);
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
                cursor.close();
            }

        }
        Log.d("partyList", "" + partyList);
        return partyList;

    }


    //getting low stock products
    public ArrayList<Stock> getLowInventory() {

        Stock objSetGetProduct =null;
        SQLiteDatabase db = null;

        ArrayList<Stock> lowProductList = new ArrayList<>();
        db = getWritableDatabase();
        db.beginTransaction();
        // The test is strictly less-than. A product whose quantity equals low_stock_qty is not
        // reported as low.
        String selectQuery = " SELECT * FROM osc_inventory WHERE qty < low_stock_qty";
        Log.d("Database Query",""+selectQuery);
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    objSetGetProduct = new Stock();
                    // Column 2 is read as the name and column 1 as the code. Columns 3 and 4 are
                    // the current and threshold quantities.
                    objSetGetProduct.setName(cursor.getString(2));
                    objSetGetProduct.setCode(cursor.getString(1));
                    objSetGetProduct.setStockValue(cursor.getDouble(3));
                    objSetGetProduct.setLowStockQty(cursor.getDouble(4));
                    lowProductList.add(objSetGetProduct);

                } while (cursor.moveToNext());
            }


        } catch (Exception e) {

            Log.d("Exception", "" + e);
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }

        }
        Log.d("LowStockList", "" + lowProductList);
        return lowProductList;

    }



    // Updating Old Product Code in osc_product_language_Table
    public long updateProductCode(String updatedProductCode, String productCode, String productName) {
        SQLiteDatabase db = null;
        long row = 0;

        try {
            productCode = (productCode == null ? "" : productCode.replaceAll("'", "''"));

            db = this.getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            // updatedProductCode must be non-null because it is trimmed. A null goes to the catch
            // and the method returns 0.
            contentValues.put("product_code", updatedProductCode.trim());
            contentValues.put("product_name", productName);

            row = db.update("osc_product_language", contentValues, "product_code = ?",
                    new String[]{productCode});

            // The return inside try still runs finally, so the connection is closed on success
            // too. The result is the number of rows updated.
            return row;

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }

        }

        return row;

    }

    //Updating Old Product Code in OSC_INVENTORY_TABLE
    public long updateProductCodeInInventoryTable(String updatedProductCode, String productCode, String productName) {
        SQLiteDatabase db = null;
        long row = 0;

        try {
            productCode = (productCode == null ? "" : productCode.replaceAll("'", "''"));

            db = this.getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            // Same rule as the language table: a null new code makes the method return 0 without
            // updating.
            contentValues.put("product_code", updatedProductCode.trim());
            contentValues.put("product_name", productName);

            row = db.update("osc_inventory", contentValues, "product_code = ?",
                    new String[]{productCode});

            return row;

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }

        }

        return row;

    }

    //Updating Old Product Code in OSC_PRODUCT_COMMISSION_TABLE
    public long updateProductCodeInCommissionTable(String updatedProductCode, String productCode, String productName) {
        SQLiteDatabase db = null;
        long row = 0;

        try {
            productCode = (productCode == null ? "" : productCode.replaceAll("'", "''"));

            db = this.getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            // Same rule: a null new code makes the method return 0 without updating.
            contentValues.put("product_code", updatedProductCode.trim());
            contentValues.put("product_name", productName);

            row = db.update("osc_product_commission", contentValues, "product_code = ?",
                    new String[]{productCode});

            return row;

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }

        }

        return row;

    }

    //ArrayList for getting all PartyName

    public ArrayList<SetGetPartyName> getAllPartyNameFromDb(SQLiteDatabase db) {

        SetGetPartyName setGetPartyName = null;
        ArrayList<SetGetPartyName> partyList = new ArrayList<>();
        String selectQuery = " SELECT * FROM partyName";
        // The caller owns db. Unlike getAllPartyName, no ORDER BY is used, so row order is not
        // defined here.
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    setGetPartyName = new SetGetPartyName();
                    setGetPartyName.setId(cursor.getInt(0));
                    setGetPartyName.setPartyName(cursor.getString(1));
                    setGetPartyName.setCity(cursor.getString(2));
                    setGetPartyName.setContactNo(cursor.getString(2));
                    setGetPartyName.setCustomerCode(cursor.getString(3));
                    setGetPartyName.setContactName(cursor.getString(5));
                    setGetPartyName.setEmailId(cursor.getString(6));
                    setGetPartyName.setAltContactNo(cursor.getString(7));
                    setGetPartyName.setJobTitle(cursor.getString(8));
                    setGetPartyName.setZipCode(cursor.getString(9));
                    setGetPartyName.setDescription(cursor.getString(10));
                    partyList.add(setGetPartyName);

                } while (cursor.moveToNext());
            }


        } catch (Exception e) {

            Log.d("NullPointerException", "" + e);
        } finally {
            cursor.close();

        }
        Log.d("partyList", "" + partyList);
        return partyList;
    }


    //checking if PartyName Exist or not
    public Boolean checkIfPartyNameExist(String partyName) {
        Boolean isExist = false;
        // Returns false both when no row matches and when the query fails.
        partyName = (partyName == null ? "" : partyName.replaceAll("'", "''"));
        SQLiteDatabase db = getReadableDatabase();
        String selectQuery = " SELECT party_name FROM partyName"
                + " WHERE (party_name= '" + partyName + "' COLLATE NOCASE )";

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {

                isExist = true;
            }
        } catch (Exception Ex) {

            Log.d("aa_Exception", "IfPartyNameExist= " + Ex);
        } finally {
            if (db != null) {
                db.close();
            }
            cursor.close();
        }
        return isExist;
    }

    //checking if PartyName Exist or not
    public Boolean checkIfPartyNameExistForOrder(String partyName, String code) {
        Boolean isExist = false;
        Log.d("partyName", "" + partyName);
        partyName = (partyName == null ? "" : partyName.replaceAll("'", "''"));
        Log.d("partyName", "" + partyName);
        SQLiteDatabase db = getReadableDatabase();

        String selectQuery = " SELECT party_name,code FROM partyName"
                + " WHERE party_name= '" + partyName + "' COLLATE NOCASE "
                + " AND code= '" + ((code == null ? "" : code.replaceAll("'", "''")).toLowerCase()) + "' COLLATE NOCASE ";

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {

                isExist = true;
            }
        } catch (Exception Ex) {

            Log.d("aa_Exception", "IfPartyNameExistForOrder= " + Ex);
        } finally {
            if (db != null) {
                db.close();
            }
            cursor.close();
        }
        return isExist;
    }

    //checking if Product Name Exist or not
    public Boolean checkIfProductExistForOrder(String shortName, String code) {
        // Starts as null, so the result stays null if the query throws. Callers must handle null
        // as well as true or false.
        Boolean isExist = null;

        SQLiteDatabase db = getReadableDatabase();

        String selectQuery = " SELECT short_name,code FROM productList"
                + " WHERE (short_name= '" + (shortName == null ? "" : shortName.replaceAll("'", "''")) + "' COLLATE NOCASE)"
                + " AND (code= '" + (code == null ? "" : code.replaceAll("'", "''")) + "') COLLATE NOCASE";

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                isExist = true;

            } else {
                isExist = false;
            }
        } catch (Exception Ex) {
            Log.d("aa_Exception", "IfProductExistForOrder= " + Ex);
        } finally {
            if (db != null) {
                db.close();
            }
            cursor.close();
        }
        return isExist;
    }

    //checking if Broker Name Exist or not
    public Boolean checkIfBrokerNameExist(String brokerName) {

        Boolean isExist = false;
        SQLiteDatabase db = getReadableDatabase();

        String selectQuery = " SELECT broker_name FROM broker"
                + " WHERE broker_name= '" + ((brokerName == null ? "" : brokerName.replaceAll("'", "''"))) + "' COLLATE NOCASE ";

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {

                isExist = true;
            }
        } catch (Exception je) {

            Log.d("Exception", "" + je);
        } finally {
            if (db != null) {
                db.close();
            }
            cursor.close();
        }
        return isExist;
    }

    //checking if Product is added for comission or not
    public Boolean checkIsProductExistInProductCommissionTable(String selectQuery, SQLiteDatabase db) {
        Boolean isExist = null;
        // The query text is run exactly as given. Any quoting of values must be done by the
        // caller. As with other Boolean methods here, null is returned on error.
        Cursor cursor = db.rawQuery(selectQuery, null);

        try {

            if (cursor.moveToFirst()) {
                isExist = true;

            } else {
                isExist = false;
            }

        } catch (Exception je) {

            Log.d("aa_Exception", "" + je);
        } finally {
            cursor.close();
        }
        return isExist;

    }


    //checking if Product Code Exist or not
    public Boolean checkIsProductCodeExist(String productCode) {


        // Null means the lookup failed. False means no product uses this code. The code is
        // compared without regard to case.
        Boolean isExist = null;
        productCode = (productCode == null ? "" : productCode.replaceAll("'", "''"));
        SQLiteDatabase db = getReadableDatabase();

        String selectQuery = "SELECT code FROM productList"
                + " WHERE code= '" + productCode + "' COLLATE NOCASE";

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {

            if (cursor.moveToFirst()) {
                isExist = true;

            } else {
                isExist = false;
            }

        } catch (Exception je) {

            Log.d("CodeExist::", " " + je);
        } finally {
            if (db != null) {
                db.close();
            }
            cursor.close();
        }
        return isExist;

    }

    //checking if Product Exist in Product commission table or not
    public Boolean checkIfProductExistInProductCommissionTable(String productCode, String productName) {
        Boolean isExist = null;

        SQLiteDatabase db = getReadableDatabase();

        String selectQuery = " SELECT product_code,product_name FROM osc_product_commission"
                + " WHERE product_code= '" + ((productCode == null ? "" : productCode.replaceAll("'", "''"))) + "' COLLATE NOCASE "
                + " AND product_name= '" + ((productName == null ? "" : productName.replaceAll("'", "''"))) + "'";

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {

                isExist = true;
            } else {
                isExist = false;
            }
        } catch (Exception je) {

            Log.d("aa_Exception", "" + je);
        } finally {
            if (db != null) {
                db.close();
            }
            cursor.close();
        }
        return isExist;
    }


    /**
     * Same lookup as getIdOfProductInProductComissionTable, but the parameters are in the opposite
     * order (code first). It also returns 0 on no match or on error.
     */
    public Integer getIdOfProductInCommissionTable(String productCode, String productName) {
        String selectQuery;
        Integer row = 0;
        Cursor cursor = null;


        productCode = (productCode == null ? "" : productCode.replaceAll("'", "''"));
        productName = (productName == null ? "" : productName.replaceAll("'", "''"));

        selectQuery = " SELECT * FROM osc_product_commission WHERE ("
                + "product_name= '" + productName + "' COLLATE NOCASE) AND ("
                + "product_code= '" + productCode + "' COLLATE NOCASE)";

        SQLiteDatabase db = getReadableDatabase();

        cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {

                row = cursor.getInt(0);
            } else {
                row = 0;
            }
        } catch (Exception je) {

            Log.d("ab_Exception", "" + je);
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return row;

    }

    //Delete product from Product Commission Table
    public int deleteCommissionbyId(Integer productId) {
        SQLiteDatabase db = null;
        int row = 0;
        try {
            db = this.getWritableDatabase();
            // A null id becomes the text "null" through String.valueOf. The method returns the
            // number of rows deleted, or 0 on error.
            row = db.delete("osc_product_commission", "id = ?",
                    new String[]{String.valueOf(productId)});
            return row;
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }

        return row;
    }


    //Delete product from Product Commission Table
    public int deleteCommissionProductByCode(String productCode) {
        SQLiteDatabase db = null;
        int row = 0;
        try {
            db = this.getWritableDatabase();
            // Every row with this code is removed, not just one. The return value is how many rows
            // were deleted.
            row = db.delete("osc_product_commission", "product_code = ?",
                    new String[]{String.valueOf(productCode)});
            return row;
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }

        return row;
    }

    // Delete product from product commission table
    public int deleteCommissionProduct(Integer productId)
    {
        SQLiteDatabase db = null;
        int deletedRows = 0;
        try {
            db = this.getWritableDatabase();
            deletedRows = db.delete("osc_product_commission", "id = ?",
                    new String[]{String.valueOf(productId)});
        }
        catch(Exception je ) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return deletedRows;
    }

    // Check if product code exist in osc stock table or not
    public  Boolean checkIfProductCodeExistInInventoryTable(String productCode)
    {
        Boolean isExist = null;
        SQLiteDatabase db = this.getReadableDatabase();
        if(productCode == null)
            productCode = "";
        else
            productCode = productCode.replaceAll("'","''");
        String selectQuery = "SELECT product_code FROM osc_inventory WHERE product_code= '"+ productCode +"'" ;
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                isExist = true;
            }else
            {
                isExist = false;
            }
        } catch (Exception je)
        {
            Log.d("aa_Exception",""+je);
        }
        finally {
            if (db != null) {
                db.close();
            }
            cursor.close();
        }
        return isExist;
    }

    // Check if any product code exist in osc product commission table or not
    public  Boolean checkIfProductCodeExistInProductCommissionTable(String productCode)
    {
        Boolean isExist = null;
        SQLiteDatabase db = this.getReadableDatabase();
        if(productCode == null)
            productCode = "";
        else
            productCode = productCode.replaceAll("'","''");
        String selectQuery = " SELECT product_code FROM osc_product_commission WHERE product_code= '"+ productCode +"'";

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                isExist = true;
            }
            else {
                isExist = false;
            }
        } catch (Exception je)
        {
            Log.d("aa_Exception",""+je);
        }
        finally {
            if (db != null) {
                db.close();
            }
            cursor.close();
        }

        return isExist;
    }

    // Check if any product code exist in product list table or not
    public  Boolean checkIsProductCodeExist(String productCode, SQLiteDatabase db)
    {
        Boolean isExist = null;
        if(productCode == null)
            productCode = "";
        else
            productCode = productCode.replaceAll("'","''");
        String selectQuery = "SELECT code FROM productList WHERE code= '"+ productCode +"' COLLATE NOCASE";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                isExist = true;
            }
            else {
                isExist = false;
            }
        } catch (Exception je)
        {
            Log.d("CodeExist::"," "+je);
        }
        finally {
            cursor.close();
        }

        return isExist;
    }

    public  Boolean checkIsProductCodeExistIndb(String productCode, SQLiteDatabase db)
    {
        Boolean isExist = null;
        if(productCode == null)
            productCode = "";
        else
            productCode = productCode.replaceAll("'","''");
        String selectQuery = "SELECT code FROM productList WHERE code= '"+ productCode +"' COLLATE NOCASE";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                isExist = true;
            }else
            {
                isExist = false;
            }
        } catch (Exception je)
        {
            Log.d("CodeExist::"," "+je);
        }

        return isExist;
    }


    // Check if any product name exist in product table or not
    public  Boolean checkIfProductExist(String productName,SQLiteDatabase db)
    {
        Boolean isExist = null;

        if(productName == null)
            productName = "";
        else
            productName = productName.replaceAll("'","''");
        String selectQuery = "SELECT short_name FROM productList WHERE short_name= '"+ productName +"'" +
                " COLLATE NOCASE";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                isExist = true;
            } else {
                isExist = false;
            }
        } catch (Exception je)
        {
            Log.d("Exception",""+je);
        }
        finally {
            cursor.close();
        }
        return isExist;
    }

    public  Boolean checkIfProductExist(String productName)
    {
        Boolean isExist = null;
        SQLiteDatabase db = this.getReadableDatabase();
        if(productName == null)
            productName = "";
        else
            productName = productName.replaceAll("'","''");
        String selectQuery = "SELECT short_name FROM productList WHERE short_name= '"+ productName +"'" +
                " COLLATE NOCASE";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                isExist = true;
            }
            else
            {
                isExist = false;
            }
        } catch (Exception je)
        {
            Log.d("Exception",""+je);
        }
        finally {
            if (db != null) {
                db.close();
            }
            cursor.close();
        }
        return isExist;
    }

    public String getQuery(String productName,String productCode,String languageInEnglish, String language)
    {
        if(productName == null)
            productName = "";
        else
            productName = productName.replaceAll("'","''");

        if(productCode == null)
            productCode = "";
        else
            productCode = productCode.replaceAll("'","''");

        if(languageInEnglish == null)
            languageInEnglish = "";
        else
            languageInEnglish = languageInEnglish.replaceAll("'", "''");

        if(language == null)
            language = "";
        else
            language = language.replaceAll("'", "''");

        return "SELECT product_name FROM osc_product_language WHERE (product_name= '"+ productName +"'" +
                " COLLATE NOCASE) AND (product_code= '"+ productCode +"' COLLATE NOCASE) " +
                "AND (language= '"+ language +"' COLLATE NOCASE OR language= '"+ languageInEnglish +"' COLLATE NOCASE)";
    }

    // Get id of product from product language table
    public Integer getIdOfProductInProductLanguageTable(String productName,String productCode,String languageInEnglish, String language)
    {
        Integer productId = 0;
        if(productName == null)
            productName = "";
        else
            productName = productName.replaceAll("'","''");

        if(productCode == null)
            productCode = "";
        else
            productCode = productCode.replaceAll("'","''");

        if(languageInEnglish == null)
            languageInEnglish = "";
        else
            languageInEnglish = languageInEnglish.replaceAll("'", "''");

        if(language == null)
            language = "";
        else
            language = language.replaceAll("'", "''");

        String selectQuery = "SELECT * FROM osc_product_language WHERE (product_name= '"
                + productName +"' COLLATE NOCASE) AND (product_code= '"+ productCode +"' " +
                "COLLATE NOCASE) AND (language= '"+ language +"' COLLATE NOCASE OR language= '"+ languageInEnglish +"' COLLATE NOCASE )";

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToFirst()) {
                productId = cursor.getInt(0);
            }
            else
            {
                productId = 0;
            }


        }catch (Exception je)
        {
            Log.d("Exception",""+je);
        } finally {
            if (db != null) {
                db.close();
            }
            if(cursor != null)
                cursor.close();
        }
        return productId;
    }

    // Run the given query on product language table and check if it returns any row
    public  Boolean checkIsProductExistInProductLanguageTable(String selectQuery)
    {
        Boolean isExist = null;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {

            if (cursor.moveToFirst()) {
                isExist = true;
            }
            else {
                isExist = false;
            }
        } catch (Exception je)
        {
            Log.d("Exception",""+je);
        } finally {
            if (db != null) {
                db.close();
                cursor.close();
            }
        }
        return isExist;
    }

    // Check if particular product code and name exist in product language table
    public  Boolean checkIfProductExistInProductLanguageTable(String productCode,String productName,String language,
                                                              String languageInEnglish)
    {
        Boolean isExist = null;
        SQLiteDatabase db = this.getReadableDatabase();
        if(productCode == null)
            productCode = "";
        else
            productCode = productCode.replaceAll("'","''");

        if(productName == null)
            productName = "";
        else
            productName = productName.replaceAll("'","''");

        if(languageInEnglish == null)
            languageInEnglish = "";
        else
            languageInEnglish = languageInEnglish.replaceAll("'","''");

        if(language == null)
            language = "";
        else
            language = language.replaceAll("'","''");

        String selectQuery = " SELECT product_code,product_name FROM" +
                " osc_product_language WHERE product_code"
                +"= '"+ productCode +"' COLLATE NOCASE " +
                " AND product_name= '"+ productName + "' AND (language= '"+ language + "' OR language= '"+ languageInEnglish + "')";

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {

            if (cursor.moveToFirst()) {
                isExist = true;
            }
            else {
                isExist = false;
            }
        } catch (Exception je)
        {
            Log.d("Exception",""+je);
        } finally {
            if (db != null) {
                db.close();
                cursor.close();
            }
        }
        return isExist;
    }

    // Check if product code exist or not
    public  Boolean checkIfProductCodeExistInProductLanguageTable(String productCode)
    {
        Boolean isExist = null;
        SQLiteDatabase db = this.getReadableDatabase();
        if(productCode == null)
            productCode = "";
        else
            productCode = productCode.replaceAll("'","''");

        String selectQuery = "SELECT product_code FROM osc_product_language " +
                "WHERE product_code= '"+ productCode +"' COLLATE NOCASE ";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {

            if (cursor.moveToFirst()) {
                isExist = true;
            }
            else {
                isExist = false;
            }
        } catch (Exception je)
        {
            Log.d("Exception",""+je);
        } finally {
            if (db != null) {
                db.close();
                cursor.close();
            }
        }
        return isExist;
    }

    // Check if any product name exist in product table or not
    public  Boolean checkIfProductExistWithDb(String productName,SQLiteDatabase db)
    {
        Boolean isExist = null;

        if(productName == null)
            productName = "";
        else
            productName = productName.replaceAll("'","''");
        String selectQuery = "SELECT short_name FROM productList WHERE short_name= '"+ productName +"'" +
                " COLLATE NOCASE";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                isExist = true;
            } else {
                isExist = false;
            }
        } catch (Exception je)
        {
            Log.d("Exception",""+je);
        }
        finally {
            cursor.close();
        }
        return isExist;
    }

    // Get payment details data from payment table
    public ArrayList<Payment> getPaymentDetailsArrayListBySortOrder(String sortBy)
    {
        FragmentHelper fragmentHelper = new FragmentHelper(MainActivity.instance);
        String date = fragmentHelper.getCurrentDateForDbForPayment();
        Log.d("date",""+date);
        ArrayList<Payment> paymentList = new ArrayList<Payment>();
        String selectQuery = "SELECT * FROM payment_list WHERE "+
                "payment_date" +sortBy+date+
                "' AND paid_status" +
                "= ''";
        Log.d("","selectQuery: "+selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {

            if (cursor.moveToFirst()) {
                do {
                    Payment objPayment = new Payment();
                    objPayment.setId(cursor.getInt(0));
                    objPayment.setCustomerName(cursor.getString(1));
                    objPayment.setPaymentDate(cursor.getString(2));
                    objPayment.setCustomerComment(cursor.getString(3));
                    objPayment.setPaymentAmount(cursor.getFloat(4));
                    objPayment.setCurrencySymbol(cursor.getString(5));
                    objPayment.setPaymentStatus(cursor.getString(6));
                    objPayment.setCity(cursor.getString(7));
                    objPayment.setpaymentContactNo(cursor.getString(8));

                    paymentList.add(objPayment);

                } while (cursor.moveToNext());

            }
        } catch (Exception e) {
            Log.d("getPaymentDetails",""+e);
        } finally {
            if (db != null) {
                db.close();
                cursor.close();
            }
        }
        Log.d("","paymentList: "+paymentList);
        Log.d("","paymentList.sixe: "+paymentList.size());
        return paymentList;
    }

    // Get payment details data from payment table
    public ArrayList<Payment> getPaymentDetailsArrayList()
    {
        FragmentHelper fragmentHelper = new FragmentHelper(MainActivity.instance);
        fragmentHelper.getCurrentDateForDbForPayment();
        ArrayList<Payment> paymentList = new ArrayList<Payment>();
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        String selectQuery = "SELECT * FROM payment_list WHERE paid_status" +
                "= ''";
        Log.d("","selectQuery: "+selectQuery);
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Payment objPayment = new Payment();
                    objPayment.setId(cursor.getInt(0));
                    objPayment.setCustomerName(cursor.getString(1));
                    objPayment.setPaymentDate(cursor.getString(2));
                    objPayment.setCustomerComment(cursor.getString(3));
                    objPayment.setPaymentAmount(cursor.getFloat(4));
                    objPayment.setCurrencySymbol(cursor.getString(5));
                    objPayment.setPaymentStatus(cursor.getString(6));
                    objPayment.setCity(cursor.getString(7));
                    objPayment.setpaymentContactNo(cursor.getString(8));

                    paymentList.add(objPayment);

                } while (cursor.moveToNext());

            }
        } catch (Exception e) {
            Log.d("getPaymentDetails",""+e);
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        Log.d("","paymentList: "+paymentList);
        Log.d("","paymentList.sixe: "+paymentList.size());
        return paymentList;
    }
    // Get all stock entries from inventory table
    public ArrayList<Stock> getAllInventory()
    {
        ArrayList<Stock> productList = new ArrayList<Stock>();
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        String selectQuery = " SELECT * FROM osc_inventory";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Stock objSetGetProduct = new Stock();
                    objSetGetProduct.setName(cursor.getString(2));
                    objSetGetProduct.setCode(cursor.getString(1));
                    objSetGetProduct.setStockValue(cursor.getDouble(3));
                    objSetGetProduct.setLowStockQty(cursor.getDouble(4));
                    productList.add(objSetGetProduct);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("Exception",""+e);
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        Log.d("inventoryList",""+productList);
        return productList;
    }


    // Check whether any product has a product code (count is 0 or 1)
    public Integer getProductArrayListContainsProductCodeCount()
    {
        int ProductCount = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM productList WHERE code!= ''" +
                " ORDER BY sort_order ASC LIMIT 1";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            //Move to first row
            cursor.moveToFirst();
            ProductCount = cursor.getCount();

        }catch (NullPointerException e)
        {
            Log.d("ExceptionLangProuctsize"," "+e);
        }
        finally {
            db.close();
            cursor.close();
        }
        return ProductCount;
    }

    // Get all data of all product from product list & these product contains productcode
    public ArrayList<Product> getProductArrayListContainsProductCode()
    {
        ArrayList<Product> productArrayList = new ArrayList<Product>();

        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        String selectQuery = "SELECT * FROM productList WHERE code!= ''" +
                " ORDER BY sort_order ASC";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {

            if (cursor.moveToFirst()) {
                do {
                    Product objProduct = new Product();
                    objProduct.setId(cursor.getInt(0));
                    objProduct.setCatgoryName(cursor.getString(1));
                    objProduct.setSortOrder(cursor.getInt(2));

                    objProduct.setStatus(cursor.getInt(3));
                    objProduct.setWeight(cursor.getFloat(4));
                    objProduct.setShortName(cursor.getString(5));
                    objProduct.setProductRate(cursor.getFloat(6));
                    objProduct.setStockValue(cursor.getDouble(7));
                    objProduct.setProductAlise(cursor.getString(8));
                    objProduct.setCode(cursor.getString(9));
                    objProduct.setVolume(cursor.getFloat(10));
                    objProduct.setUnitOfMeasurement(cursor.getString(11));
                    objProduct.setOtherUom(cursor.getString(12));
                    objProduct.setCostPrice(cursor.getFloat(13));
                    objProduct.setSpecialPrice(cursor.getFloat(14));
                    objProduct.setProductType(cursor.getString(15));
                    objProduct.setTaxClass(cursor.getString(16));
                    objProduct.setTaxStatus(cursor.getString(17));

                    productArrayList.add(objProduct);
                } while (cursor.moveToNext());
            }
        } catch (Exception e)
        {
            Log.d("NullPointerException",""+e);
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
                cursor.close();
            }

        }
        return productArrayList;
    }


    public Double getStockValue(String productCode,String productName)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        Double stockValue = 0.0;
        if(productCode == null)
            productCode = "";
        else
            productCode = productCode.replaceAll("'","''");
        if(productName == null)
            productName = "";
        else
            productName = productName.replaceAll("'","''");

        db.beginTransaction();

        String selectQuery = " SELECT qty,product_code,product_name FROM osc_inventory WHERE " +
                "(product_code= '"+ productCode +"' COLLATE NOCASE AND product_name= '"+ productName +"' COLLATE NOCASE)";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    stockValue = cursor.getDouble(0);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("Exception",""+e);
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return stockValue;
    }

    /**
     * Uses the caller's database and never closes it; only the cursor is closed. Returns 0.0 when
     * no row matches or the read throws.
     */
    public Double getStockValue(String productCode, String productName, SQLiteDatabase db) {


        Double stockValue = 0.0;

        String selectQuery = " SELECT qty,product_code,product_name FROM osc_inventory" +
                " WHERE (product_code= '" + (productCode == null ? "" : productCode.replaceAll("'", "''")) + "' COLLATE NOCASE" +
                " AND product_name= '" + (productName == null ? "" : productName.replaceAll("'", "''")) + "' COLLATE NOCASE)";

        Cursor cursor = db.rawQuery(selectQuery, null);

        // the last matching row wins
        try {

            if (cursor.moveToFirst()) {
                do {
                    stockValue = cursor.getDouble(0);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            Log.d("Exception", "" + e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return stockValue;
    }

    /**
     * Opens and closes its own database, so it must not be called while a caller is still using a
     * database handle from this helper. Returns 0.0f when no short_name matches.
     */
    public Float getWeightByName(String shortName) {


        Float weight = 0.0f;

        String selectQuery = "SELECT  * FROM productList"
                + " WHERE short_name"
                + "= '" + (shortName == null ? "" : shortName.replaceAll("'", "''")) + "'";
        SQLiteDatabase db;
        db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        // the last matching row wins
        try {

            if (cursor.moveToFirst()) {
                do {
                    // Column 4 of productList holds the weight, the same position the product list
                    // readers use.
                    weight = cursor.getFloat(4);
                } while (cursor.moveToNext());
            }

        } catch (NullPointerException e) {
            Log.d("NullPointerException", "" + e);
        } finally {
            if (db != null) {

                db.close();
                cursor.close();
            }
        }
        Log.d("weight", "" + weight);
        return weight;
    }

    public ArrayList<ProductCommission> getCommissionValueFromTable(String productName, String productCode) {
        SQLiteDatabase db;
        ArrayList<ProductCommission> commissionArrayList = new ArrayList<>();
        Log.d("getCommissionValueFrom", "" + productName);
        String selectQuery = "";


        if (productName == null) {
            Log.d("if", "conidion");
            productName = "";
        } else {
            Log.d("else", "conidion");
            productName = productName.replaceAll("'", "''");
        }

        if (productCode == null) {
            productCode = "";
        } else {
            productCode = productCode.replaceAll("'", "''");
        }
        db = this.getWritableDatabase();
        // The read runs inside a transaction that the finally block always marks successful and
        // ends, even when the cursor read threw.
        db.beginTransaction();

        selectQuery = " SELECT comm_product_value,comm_cal_type,status,id FROM osc_product_commission WHERE product_name = '" + productName + "' COLLATE NOCASE " + "AND product_code = '" + productCode + "' COLLATE NOCASE";

        Cursor cursor = db.rawQuery(selectQuery, null);

        // only the first row is read; an empty result throws and leaves the list empty
        try {

            // Only one ProductCommission is built, so the returned list holds at most one entry.
            cursor.moveToFirst();
            ProductCommission listObject = new ProductCommission();

            listObject.setCommValue(cursor.getFloat(0));
            listObject.setCommType(cursor.getString(1));
            listObject.setStatus(cursor.getInt(2));
            listObject.setId(cursor.getInt(3));
            commissionArrayList.add(listObject);


            // The count is logged after the first row is taken, so a value above 1 means extra
            // matches were ignored.
            Log.d("CountValue", "" + cursor.getCount());


        } catch (Exception e) {
            Log.d("ExceptionLangProuctsize", " " + e);
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }

            if (cursor != null)
                cursor.close();
        }
        return commissionArrayList;
    }


    public ArrayList<SetGetCommission> getCommValueFromTable(String orderIdSeries, int orderIdNo) {
        ArrayList<SetGetCommission> commissionList = new ArrayList<>();

        if (orderIdSeries == null) {
            orderIdSeries = "";
        } else {
            orderIdSeries = orderIdSeries.replaceAll("'", "''");
        }
        Cursor cursor;
        SQLiteDatabase db;


        // orderIdNo is written into the query as quoted text, e.g. 42 becomes '42'. The series is
        // matched case-insensitively.
        String selectQuery = " SELECT * FROM osc_order_commission WHERE " + "comm_order_id_series" + "= '" + orderIdSeries + "' COLLATE NOCASE  AND " + "comm_order_id" + "= '" + orderIdNo + "'";


        db = this.getWritableDatabase();
        cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        try {

            if (cursor.moveToFirst()) {
                do {
                    SetGetCommission listObject = new SetGetCommission();

                    // Columns 2 and 7 are taken by position from SELECT *, so this depends on the
                    // column order of osc_order_commission.
                    listObject.setTotalCommAmount(cursor.getString(2));
                    listObject.setCommCalType(cursor.getString(7));
                    commissionList.add(listObject);
                } while (cursor.moveToNext());
            }

        } catch (NullPointerException e) {
            Log.d("aa_NullPointerException", "" + e);
        } finally {
            db.close();
            cursor.close();
        }
        Log.d("commissionList ", "" + commissionList.size());
        return commissionList;
    }


    public ArrayList<ProductCommission> getAllCommissionArrayList() {

        SQLiteDatabase db;
        ArrayList<ProductCommission> commissionList = new ArrayList<>();
        String selectQuery = " SELECT * FROM osc_product_commission";
        db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        try {

            if (cursor.moveToFirst()) {
                do {
                    ProductCommission objProductCommission = new ProductCommission();

                    // Columns are read by position from SELECT *: id, code, name, value, type,
                    // customer group, status in that order.
                    objProductCommission.setId(cursor.getInt(0));
                    objProductCommission.setCode(cursor.getString(1));
                    objProductCommission.setProductName(cursor.getString(2));
                    objProductCommission.setCommValue(cursor.getFloat(3));
                    objProductCommission.setCommType(cursor.getString(4));
                    objProductCommission.setStatus(cursor.getInt(6));

                    commissionList.add(objProductCommission);
                } while (cursor.moveToNext());
            }

        } catch (NullPointerException e) {
            Log.d("aa_NullPointerException", "" + e);
        } finally {
            db.close();
            cursor.close();
        }
        Log.d("aa_productList", "" + commissionList);
        return commissionList;
    }

    public ArrayList<Product> getAllProductArrayList() {
        SQLiteDatabase db;
        ArrayList<Product> productList = new ArrayList<>();
        db = this.getWritableDatabase();
        db.beginTransaction();
        String selectQuery = "SELECT  * FROM productList ORDER BY sort_order ASC";


        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        try {

            if (cursor.moveToFirst()) {
                do {
                    Product objProduct = new Product();

                    objProduct.setId(cursor.getInt(0));
                    objProduct.setCatgoryName(cursor.getString(1));
                    objProduct.setSortOrder(cursor.getInt(2));
                    objProduct.setStatus(cursor.getInt(3));
                    objProduct.setWeight(cursor.getFloat(4));
                    objProduct.setShortName(cursor.getString(5));
                    objProduct.setProductRate(cursor.getFloat(6));
                    // Column 7 is read only in this list; the other product readers skip it.
                    objProduct.setStockValue(cursor.getDouble(7));
                    objProduct.setProductAlise(cursor.getString(8));
                    objProduct.setCode(cursor.getString(9));
                    objProduct.setVolume(cursor.getFloat(10));
                    objProduct.setUnitOfMeasurement(cursor.getString(11));
                    objProduct.setOtherUom(cursor.getString(12));
                    objProduct.setCostPrice(cursor.getFloat(13));
                    objProduct.setSpecialPrice(cursor.getFloat(14));
                    objProduct.setProductType(cursor.getString(15));

                    objProduct.setTaxClass(cursor.getString(16));
                    objProduct.setTaxStatus(cursor.getString(17));
                    productList.add(objProduct);
                } while (cursor.moveToNext());


            }

        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        } finally {
            // Always ends the transaction as successful, whether or not the loop threw, and then
            // closes the database.
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            cursor.close();
        }

        Log.d("productList", "" + productList);
        return productList;
    }

    public ArrayList<Product> getAllProductWithInventory(String key) {
        SQLiteDatabase db;
        ArrayList<Product> productList = new ArrayList<>();
        db = this.getWritableDatabase();
        db.beginTransaction();
        String selectQuery;
        // key must not be null. Any value other than "sort_order" sorts by short_name.
        if (key.equals("sort_order")) {
            selectQuery = "SELECT  * FROM productList ORDER BY sort_order ASC";
        } else {
            selectQuery = "SELECT  * FROM productList ORDER BY short_name ASC";
        }


        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        try {

            if (cursor.moveToFirst()) {
                do {
                    Product objProduct = new Product();
                    objProduct.setId(cursor.getInt(0));
                    objProduct.setCatgoryName(cursor.getString(1));
                    objProduct.setSortOrder(cursor.getInt(2));
                    objProduct.setStatus(cursor.getInt(3));
                    objProduct.setWeight(cursor.getFloat(4));
                    objProduct.setShortName(cursor.getString(5));
                    objProduct.setProductRate(cursor.getFloat(6));
                    // Column 7 is not read here, so stock value keeps the Product default.
                    objProduct.setProductAlise(cursor.getString(8));
                    objProduct.setCode(cursor.getString(9));
                    objProduct.setVolume(cursor.getFloat(10));
                    objProduct.setUnitOfMeasurement(cursor.getString(11));
                    objProduct.setOtherUom(cursor.getString(12));
                    objProduct.setCostPrice(cursor.getFloat(13));
                    objProduct.setSpecialPrice(cursor.getFloat(14));
                    objProduct.setProductType(cursor.getString(15));

                    objProduct.setTaxClass(cursor.getString(16));
                    objProduct.setTaxStatus(cursor.getString(17));
                    productList.add(objProduct);
                } while (cursor.moveToNext());


            }

        } catch (Exception e) {
            Log.d("Exception", "" + e);
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            cursor.close();
        }

        Log.d("productList", "" + productList);
        return productList;
    }

    public ArrayList<Product> getAllProductSortByOrder() {
        SQLiteDatabase db;
        ArrayList<Product> productList = new ArrayList<>();
        db = this.getWritableDatabase();
        db.beginTransaction();
        String selectQuery;
        // Sorts by short_name, ascending by default, not by sort_order.
        selectQuery = "SELECT  * FROM productList ORDER BY short_name";


        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        try {

            if (cursor.moveToFirst()) {
                do {
                    Product objProduct = new Product();
                    objProduct.setId(cursor.getInt(0));
                    objProduct.setCatgoryName(cursor.getString(1));
                    objProduct.setSortOrder(cursor.getInt(2));
                    objProduct.setStatus(cursor.getInt(3));
                    objProduct.setWeight(cursor.getFloat(4));
                    objProduct.setShortName(cursor.getString(5));
                    objProduct.setProductRate(cursor.getFloat(6));
                    objProduct.setProductAlise(cursor.getString(8));
                    objProduct.setCode(cursor.getString(9));
                    objProduct.setVolume(cursor.getFloat(10));
                    objProduct.setUnitOfMeasurement(cursor.getString(11));
                    objProduct.setOtherUom(cursor.getString(12));
                    objProduct.setCostPrice(cursor.getFloat(13));
                    objProduct.setSpecialPrice(cursor.getFloat(14));
                    objProduct.setProductType(cursor.getString(15));

                    objProduct.setTaxClass(cursor.getString(16));
                    objProduct.setTaxStatus(cursor.getString(17));
                    productList.add(objProduct);
                } while (cursor.moveToNext());


            }

        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            cursor.close();
        }


        Log.d("productList", "" + productList);
        return productList;
    }

    /**
     * Returns an empty Product, never null, when no row matches name and code. Only this reader
     * also fills the tax class id from column 18.
     */
    public Product getProductByCodeandName(String productCode, String productName) {
        String selectQuery;
        Product product = new Product();

        productName = (productName == null ? "" : productName.replaceAll("'", "''"));
        productCode = (productCode == null ? "" : productCode.replaceAll("'", "''"));
        selectQuery = "SELECT * FROM productList WHERE (short_name = '" + productName + "' COLLATE NOCASE AND code = '" + productCode + "' COLLATE NOCASE)";

        SQLiteDatabase db;

        db = this.getWritableDatabase();


        Cursor cursor = db.rawQuery(selectQuery, null);

        // only the first matching row is read
        try {

            if (cursor.moveToFirst()) {
                product = new Product();
                product.setId(cursor.getInt(0));
                product.setCatgoryName(cursor.getString(1));
                product.setSortOrder(cursor.getInt(2));
                product.setStatus(cursor.getInt(3));
                product.setWeight(cursor.getFloat(4));
                product.setShortName(cursor.getString(5));
                product.setProductRate(cursor.getFloat(6));
                product.setProductAlise(cursor.getString(8));
                product.setCode(cursor.getString(9));
                product.setVolume(cursor.getFloat(10));
                product.setUnitOfMeasurement(cursor.getString(11));
                product.setOtherUom(cursor.getString(12));
                product.setCostPrice(cursor.getFloat(13));
                product.setSpecialPrice(cursor.getFloat(14));
                product.setProductType(cursor.getString(15));

                product.setTaxClass(cursor.getString(16));
                product.setTaxStatus(cursor.getString(17));
                product.setTaxClassId(cursor.getInt(18));

            }

        } catch (Exception e) {
            Log.d("ProductCodeByName", "" + e);
        } finally {
            db.close();
            cursor.close();
        }


        return product;
    }


    /**
     * Returns null when no short_name matches. Only id and code are filled in.
     */
    public Product getProductCodeByProductName(String productName) {
        String selectQuery;
        Product product = null;


        productName = (productName == null ? "" : productName.replaceAll("'", "''"));
        selectQuery = "SELECT * FROM productList WHERE short_name = '" + productName + "' COLLATE NOCASE";

        SQLiteDatabase db;

        db = this.getWritableDatabase();


        Cursor cursor = db.rawQuery(selectQuery, null);

        // only the first matching row is read
        try {

            if (cursor.moveToFirst()) {
                product = new Product();
                product.setId(cursor.getInt(0));
                product.setCode(cursor.getString(9));

            }

        } catch (Exception e) {
            Log.d("ProductCodeByName", "" + e);
        } finally {
            db.close();
            cursor.close();
        }

        return product;
    }

    /**
     * Returns null when no short_name matches. Only id and code are filled in.
     */
    public Product getProductCodeByProductNameWithDb(String productName, SQLiteDatabase db) {
        String selectQuery;
        Product product = null;

        productName = (productName == null ? "" : productName.replaceAll("'", "''"));
        selectQuery = "SELECT * FROM productList WHERE short_name = '" + productName + "' COLLATE NOCASE";

        Cursor cursor = db.rawQuery(selectQuery, null);

        // only the first matching row is read; the caller's database stays open
        try {

            if (cursor.moveToFirst()) {
                product = new Product();
                product.setId(cursor.getInt(0));
                product.setCode(cursor.getString(9));

            }

        } catch (Exception e) {
            Log.d("ProductCodeByName", "" + e);
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return product;
    }


    /**
     * Loads every commission row just to count it. Returns 0 for an empty table.
     */
    public int getallCommissionCount() {
        SQLiteDatabase db;
        int count = 0;
        String selectQuery = " SELECT * FROM osc_product_commission";

        db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        try {

            cursor.moveToFirst();
            count = cursor.getCount();
        } catch (NullPointerException e) {
            Log.d("aa_NullPointerException", "" + e);
        } finally {
            db.close();
            cursor.close();
        }
        Log.d("aa_Allcomm_count", "" + count);
        return count;
    }

    public String getDefinedValueFromLanguageTable(String shortName, String productCode, String language, String languageInEnglish) {
        SQLiteDatabase db;
        String definedValue = "";
        String selectQuery;

        shortName = (shortName == null ? "" : shortName.replaceAll("'", "''"));
        productCode = (productCode == null ? "" : productCode.replaceAll("'", "''"));

        languageInEnglish = (languageInEnglish == null ? "" : languageInEnglish.replaceAll("'", "''"));

        language = (language == null ? "" : language.replaceAll("'", "''"));
        db = this.getWritableDatabase();
        db.beginTransaction();

        // Name and code are trimmed after their quotes are doubled, but the two language values
        // are not. A row matches if its language equals either the English name or the other given
        // form, so with several matches the first row the cursor returns decides the result.
        selectQuery = "SELECT defined FROM osc_product_language " +
                "WHERE (product_name= '" + shortName.trim() + "' COLLATE NOCASE ) AND(product_code='" + productCode.trim() + "' COLLATE NOCASE ) " +
                "AND " +
                "(language= '" + languageInEnglish + "' COLLATE NOCASE  OR " +
                "language= '" + language + "' COLLATE NOCASE " +
                ")";


        Cursor cursor = db.rawQuery(selectQuery, null);

        // only the first row is read; an empty result throws and keeps the empty value
        try {

            cursor.moveToFirst();
            cursor.getCount();
            // A NULL defined column gives back null rather than the empty default. An empty result
            // throws here and the method returns "".
            definedValue = cursor.getString(0);


        } catch (Exception e) {
            Log.d("ExceptionLangProuctsize", " " + e);
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }

            if (cursor != null)
                cursor.close();
        }
        return definedValue;
    }


    /**
     * The ORDER BY has no effect on the count. Returns 0 for an empty table or when the query
     * throws.
     */
    public int getAllProductsSize() {
        SQLiteDatabase db;
        int count = 0;
        String selectQuery = " SELECT * FROM productList ORDER BY sort_order" +
                " ASC ";

        db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        try {

            cursor.moveToFirst();
            count = cursor.getCount();

        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        } finally {
            db.close();
            cursor.close();
        }
        Log.d("count", "" + count);
        return count;
    }

//region PaymentPart
    public ArrayList<SetGetCommission> getAllCommissionsArrayList(String timeDuration) {
        ArrayList<SetGetCommission> commissionlist = new ArrayList<>();
        String selectQuery = "";
        String date = new FragmentHelper(MainActivity.instance).getCurrentDateForDbForPayment();
        FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
        // Only these five exact, case-sensitive labels build a query. Any other label leaves
        // selectQuery empty. A null label throws NullPointerException here, before any database
        // work.
        switch (timeDuration) {
            case "Today":
                //today payment

                Calendar currentDate = Calendar.getInstance(); //Get the current date
                currentDate.setTime(new Date());//assign it
                currentDate.set(Calendar.HOUR_OF_DAY, 11); //set the hour to 11
                int mYear = currentDate.get(Calendar.YEAR);
                int mMonth = currentDate.get(Calendar.MONTH);
                int mDay = currentDate.get(Calendar.DAY_OF_MONTH);
                // Only day, month and year are read, so the hour set above does not reach
                // dateString. Calendar months are zero-based, hence +1. For example, 5 March gives
                // "5/3/" plus the year, with no zero padding.
                String dateString = mDay + "/" + (mMonth + 1) + "/" + mYear;
                String lastDateTime = objFragmentHelper.getDateInDbFormatForReport(dateString);
                Log.d("aa_from Date", "" + lastDateTime);
                Log.d("aa_to Date", "" + date);

                // Bounds are compared as text, so the range holds only while the stored date
                // format sorts in date order. The upper bound " 24:00:00 " sorts after any
                // HH:MM:SS time of the same day, since hours stop at 23. A row at 23:59:59 still
                // falls inside, because "23" < "24". The OR arm also keeps rows equal to either
                // bound.
                selectQuery = " SELECT * FROM orders WHERE (date> '" + lastDateTime + "' AND date< '" + date + " 24:00:00 ') OR (date= '" + lastDateTime + "' OR date= '" + date + " 24:00:00 ')";

                break;
            case "Yesterday":
                //yesterday payment
                String FromDateForYesterday = objFragmentHelper.getYesterdayFromDate();
                Log.d("yestureday_FromDate", "" + FromDateForYesterday);
                String yesterday = objFragmentHelper.getYesterday();
                Log.d("yestureday_toDate", "" + yesterday);

                // Uses the helper's bounds as they are, without the " 24:00:00" suffix, so the end
                // bound is whatever getYesterday returns.
                selectQuery = " SELECT * FROM orders WHERE (date> '" + FromDateForYesterday + "' AND date< '" + yesterday + "') OR (date= '" + FromDateForYesterday + "' OR date= '" + yesterday + "')";
                break;
            case "Last 7 Days":
                //last week 7 days payment
                String lastWeek = objFragmentHelper.getLastWeekDay();
                Log.d("aa_7D_FromDate", "" + lastWeek);
                // The lower bound comes from the helper, and the upper bound is the end of the
                // current day, as in "Today".
                selectQuery = " SELECT * FROM orders WHERE (date> '" + lastWeek + "' AND date< '" + date + " 24:00:00 ') OR (date= '" + lastWeek + "' OR date= '" + date + " 24:00:00 ')";
                break;
            case "Last 30 Days":
                //last month payment
                String lastMonth = objFragmentHelper.getLastMonthDataDate();
                Log.d("aa_comm_last 30 Days", "" + lastMonth);
                selectQuery = " SELECT * FROM orders WHERE (date> '" + lastMonth + "' AND date< '" + date + " 24:00:00 ') OR (date= '" + lastMonth + "' OR date= '" + date + " 24:00:00 ')";
                break;
            case "This Month":
                //this month payment
                String startDate = objFragmentHelper.getStartMonthDate();
                Log.d("startDate", "" + startDate);
                String lastDate = objFragmentHelper.getLastMonthDate();
                Log.d("lastDate", "" + lastDate);
                // Both bounds come from the helper with no time suffix. Rows equal to either bound
                // are also kept.
                selectQuery = " SELECT * FROM orders WHERE (date> '" + startDate + "' AND date< '" + lastDate + "') OR (date= '" + lastDate + "' OR date= '" + startDate + "')";
                break;
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    SetGetCommission setGetCommission = new SetGetCommission();
                    // Indexes are positions in SELECT * on orders, so adding or reordering columns
                    // in that table shifts every value read here.
                    setGetCommission.setCommOrderIdSeries(cursor.getString(28));
                    setGetCommission.setCommOrderIdNo(cursor.getInt(29));
                    setGetCommission.setCommOrderDate(cursor.getString(1));
                    setGetCommission.setCustomerName(cursor.getString(2));
                    setGetCommission.setCurrencySymbol(cursor.getString(8));
                    setGetCommission.setCommOrderAmount(cursor.getString(6));
                    commissionlist.add(setGetCommission);
                } while (cursor.moveToNext());
            }
        } catch (NullPointerException e) {
            Log.d("aa_NullPointerException", "" + e);
        } finally {
            db.close();
            cursor.close();
        }
        Log.d("aa_commissionList_size", "" + commissionlist.size());
        return commissionlist;
    }

//endregion

    //region Get Details ById Section
    public SetGetPartyName getCustomerById(int CustomerId) {
        // Never returns null. With no matching row the caller gets an empty SetGetPartyName. With
        // several matches, the last row read wins.
        SetGetPartyName partyName = new SetGetPartyName();
        String selectQuery = " SELECT party_name,code FROM partyName WHERE id = '" + CustomerId + "'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    partyName = new SetGetPartyName();
                    partyName.setPartyName(cursor.getString(0));
                    partyName.setCustomerCode(cursor.getString(1));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("NameForCode_Exception", "" + e);
        } finally {
            if (db != null) {
                db.close();
            }
            cursor.close();
        }
        return partyName;
    }

    public Product getProductById(int ProductId) {

        // Never returns null. With no matching row the caller gets an empty Product. With several
        // matches, the last row read wins.
        Product product = new Product();

        String selectQuery = " SELECT short_name,code,category_name FROM productList WHERE id = '" + ProductId + "'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    product = new Product();
                    product.setShortName(cursor.getString(0));
                    product.setCode(cursor.getString(1));
                    product.setCatgoryName(cursor.getString(2));

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("NameForCode_Exception", "" + e);
        } finally {
            if (db != null) {

                db.close();
            }
            cursor.close();
        }
        return product;
    }
    //endregion

    public String getDefinedValueForProductName(String productName, String languageProduct, String langAbreviation) {
        String mainLang = "";
        if (productName == null) {
            productName = "";
        }
        // Single quotes are doubled so the value fits inside the quoted SQL literal, e.g. Men's
        // Shirt becomes Men''s Shirt. Null is treated as "".
        productName = productName.replaceAll("'", "''");

        if (langAbreviation == null) {
            langAbreviation = "";
        }
        langAbreviation = langAbreviation.replaceAll("'", "''");
        if (languageProduct == null) {
            languageProduct = "";
        }
        languageProduct = languageProduct.replaceAll("'", "''");

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        // Matches the product name case-insensitively against either language code. With no ORDER
        // BY, when both languages have a row, which one comes first is not fixed.
        String Q_GetDefinedValueForName = " SELECT defined FROM osc_product_language WHERE (product_name= '" + productName + "' COLLATE NOCASE ) AND (language= '" + langAbreviation + "' COLLATE NOCASE  OR language= '" + languageProduct + "' COLLATE NOCASE )";
        Cursor cursor = db.rawQuery(Q_GetDefinedValueForName, null);
        try {
            // an empty result makes getString throw, which is logged below
            cursor.moveToFirst();

            cursor.getCount();

            mainLang = cursor.getString(0);
        } catch (Exception e) {
            Log.d("ExceptionLangProuctsize", " " + e);
        } finally {
            if (db != null) {
                // The transaction is marked successful even after an exception. The block only
                // reads, so nothing is committed either way.
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }

        }
        // Returns "" when no row matches, when the stored value is absent, or when the query
        // throws.
        return mainLang;
    }

    public int getAllSecondaryLanguageProductCount() {
        int mcount = 0;
        // LIMIT 1 caps the count at 0 or 1, so this answers "is the table empty" rather than
        // giving a total. With 500 rows this returns 1, while getAllSecondaryLanguageProductSize
        // returns 500.
        String selectQuery = "SELECT * FROM osc_product_language LIMIT 1";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        try {
            cursor.moveToFirst();
            mcount = cursor.getCount();
        } catch (NullPointerException e) {
            Log.d("ExceptionLangProuctsize", " " + e);
        } finally {
            db.close();
            cursor.close();
        }
        Log.d("LanguageProductCount", "" + mcount);
        return mcount;
    }

    public int getAllInventoryCount() {
        int mcount = 0;
        // Counts every row by reading the full result, so the cost grows with table size.
        String selectQuery = "SELECT * FROM osc_inventory";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        try {
            cursor.moveToFirst();
            mcount = cursor.getCount();
        } catch (NullPointerException e) {
            Log.d("ExceptionLangProuctsize", " " + e);
        } finally {
            db.close();
            cursor.close();
        }
        Log.d("LanguageProductCount", "" + mcount);
        return mcount;
    }

    public int getAllCategoryCount() {
        int count = 0;
        String selectQuery = " SELECT * FROM osc_category";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        try {
            cursor.moveToFirst();
            count = cursor.getCount();
        } catch (NullPointerException e) {
            Log.d("ExceptionLangProuctsize", " " + e);
        } finally {
            db.close();
            cursor.close();
        }
        Log.d("getAllCategoryCount", "" + count);
        return count;
    }

    public int getAllSecondaryLanguageProductSize() {
        int mcount = 0;
        // A full count, unlike getAllSecondaryLanguageProductCount, which stops at one row.
        String selectQuery = " SELECT * FROM osc_product_language";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            cursor.moveToFirst();
            mcount = cursor.getCount();
        } catch (Exception e) {
            Log.d("ExceptionLangProuctsize", " " + e);
        } finally {
            db.close();
            cursor.close();
        }
        Log.d("LanguageProductCount", "" + mcount);
        return mcount;
    }

    public int getAllProductCount() {
        int mcount = 0;
        // LIMIT 1 makes this 0 or 1, an emptiness check. The ORDER BY does not change the count.
        String selectQuery = " SELECT * FROM productList ORDER BY sort_order ASC LIMIT 1";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            cursor.moveToFirst();
            mcount = cursor.getCount();
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        } finally {
            db.close();
            cursor.close();
        }
        Log.d("count", "" + mcount);
        return mcount;
    }

    //region OrderCommission
    public Boolean checkIfOrderIdExistInOrderCommissionTable(String commissionOrderIdSeries, Integer commissionOrderId) {

        // Stays null only when the query throws, so a caller unboxing the result into boolean
        // would get a NullPointerException in that case.
        Boolean mBoolean = null;
        SQLiteDatabase db = this.getReadableDatabase();
        if (commissionOrderIdSeries == null) {
            commissionOrderIdSeries = "";
        }
        commissionOrderIdSeries = commissionOrderIdSeries.replaceAll("'", "''");
        String searchQuery = " SELECT comm_order_id_series,comm_order_id FROM osc_order_commission WHERE comm_order_id_series= '" + commissionOrderIdSeries + "' COLLATE NOCASE  AND comm_order_id= '" + commissionOrderId + "'";
        Cursor cursor = db.rawQuery(searchQuery, null);
        try {
            if (cursor.moveToFirst()) {
                mBoolean = true;
            } else {
                mBoolean = false;
            }
        } catch (Exception je) {
            Log.d("aa_Exception", "" + je);
        } finally {
            db.close();
            cursor.close();
        }

        return mBoolean;
    }

    public String getCommCalTypeByOrderId(String commissionOrderIdSeries, int commissionOrderId) {
        String commType = "";
        if (commissionOrderIdSeries == null) {
            commissionOrderIdSeries = "";
        }
        commissionOrderIdSeries = commissionOrderIdSeries.replaceAll("'", "''");
        String selectQuery = " SELECT comm_cal_type FROM osc_order_commission WHERE comm_order_id_series= '" + commissionOrderIdSeries + "' COLLATE NOCASE  AND comm_order_id= '" + commissionOrderId + "'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    // Keeps the last row's value. Returns "" when nothing matches.
                    commType = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } catch (NullPointerException e) {
            Log.d("aa_NullPointerException", "" + e);
        } finally {
            db.close();
            cursor.close();
        }
        Log.d("aa_commType", "" + commType);
        return commType;
    }

    public String getCommCalTypeByPurchaseOrderId(String commissionPurchaseOrderIdSeries, int purchaseOrderId) {
        String commType = "";
        if (commissionPurchaseOrderIdSeries == null) {
            commissionPurchaseOrderIdSeries = "";
        }
        commissionPurchaseOrderIdSeries = commissionPurchaseOrderIdSeries.replaceAll("'", "''");
        // Purchase orders are looked up in the same comm_order_id_series and comm_order_id columns
        // as sales orders, so both share one key space in osc_order_commission.
        String selectQuery = " SELECT comm_cal_type FROM osc_order_commission WHERE comm_order_id_series= '" + commissionPurchaseOrderIdSeries + "' COLLATE NOCASE  AND comm_order_id= '" + purchaseOrderId + "'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    commType = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } catch (NullPointerException e) {
            Log.d("aa_NullPointerException", "" + e);
        } finally {
            db.close();
            cursor.close();
        }
        Log.d("aa_commType", "" + commType);
        return commType;
    }

    public int updateCommissionById(SetGetCommission setGetCommission, String commissionSOrderIdSeries, int commissionSOrderId) {

        int mrowId = 0;
        SQLiteDatabase db = null;
        if (commissionSOrderIdSeries == null) {
            commissionSOrderIdSeries = "";
        }
        commissionSOrderIdSeries = commissionSOrderIdSeries.replaceAll("'", "''");
        try {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("comm_total_amount", setGetCommission.getTotalCommAmount());
            values.put("comm_cal_type", setGetCommission.getCommCalType());
            // The series and id are passed as bound arguments. Returns the number of rows changed,
            // 0 when none match or the update throws.
            mrowId = db.update("osc_order_commission", values, "comm_order_id_series = ? AND comm_order_id = ?", new String[]{commissionSOrderIdSeries, String.valueOf(commissionSOrderId)});
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        Log.d("aa_rowId", "" + mrowId);
        return mrowId;
    }

    /**
     * Uses the caller's open database and never closes it, so the caller owns the handle and any
     * transaction around it. Every list item updates the same rows, because the WHERE clause
     * ignores the item, so the last item's amounts are what remain. The return value is the row
     * count of the last update only. An empty list returns 0 and writes nothing.
     */
    public int updateOrderCommission(ArrayList<SetGetCommission> updateCommissionList, SQLiteDatabase db, String updateCommissionOrderIdSeries, int updateCommissionOrderId) {
        int rowId = 0;

        try {
            for (int i = 0; i < updateCommissionList.size(); i++) {
                ContentValues mContentValue2 = new ContentValues();
                mContentValue2.put("comm_total_amount", updateCommissionList.get(i).getTotalCommAmount());
                mContentValue2.put("comm_order_amount", updateCommissionList.get(i).getCommOrderAmount());

                rowId = db.update("osc_order_commission", mContentValue2, "comm_order_id_series = ? AND comm_order_id = ? ", new String[]{updateCommissionOrderIdSeries, String.valueOf(updateCommissionOrderId)});
            }
        } catch (Exception je) {
            // errorMessage is static and shared by every instance. It is set only on failure and
            // never cleared here, so after a later success it still holds the older message.
            // getMessage may also be null.
            errorMessage = je.getMessage();
            je.printStackTrace();
        }
        Log.d("aa_rowId", "" + rowId);
        return rowId;
    }
    //endregion


    public int getAllCustomerSize() {
        int mcount = 0;
        String selectQuery = " SELECT * FROM partyName";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            cursor.moveToFirst();
            mcount = cursor.getCount();
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        } finally {
            db.close();
            cursor.close();
        }
        Log.d("count", "" + mcount);
        return mcount;
    }

    public int getAllCustomerCount() {
        int mcount = 0;
        // LIMIT 1 makes this 0 or 1, unlike getAllCustomerSize, which counts every row.
        String selectQuery = " SELECT * FROM partyName LIMIT 1";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            cursor.moveToFirst();
            mcount = cursor.getCount();
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        } finally {
            db.close();
            cursor.close();
        }
        Log.d("count", "" + mcount);
        return mcount;
    }

    public int getAllVendorCount() {
        int count = 0;
        // LIMIT 1 makes this 0 or 1, an emptiness check on vendor.
        String qry = " SELECT * FROM vendor LIMIT 1";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(qry, null);

        try {
            cursor.moveToFirst();
            count = cursor.getCount();
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        } finally {
            db.close();
            cursor.close();
        }
        Log.d("count", "" + count);
        return count;
    }

    public ArrayList<String> getAllProductName() {
        ArrayList<String> productList = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        String Q_GetAllProductName = " SELECT * FROM productList ORDER BY sort_order ASC";
        Cursor cursor = db.rawQuery(Q_GetAllProductName, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    // Index 5 is a position in SELECT * on productList and depends on that table's
                    // column order.
                    productList.add(cursor.getString(5));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        Log.d("productList", "" + productList);
        return productList;
    }

    public ArrayList<String> getAllCategoryName() {
        ArrayList<String> categoryNameList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        // DISTINCT with COLLATE NOCASE folds names that differ only in case. For example, "Tea"
        // and "tea" give one entry, in one of the two spellings.
        String Q_GetALLCategories = " SELECT DISTINCT category COLLATE NOCASE FROM osc_category";
        db.beginTransaction();
        Cursor cursor = db.rawQuery(Q_GetALLCategories, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    categoryNameList.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }

        }
        Log.d("categoryNameList", "" + categoryNameList.size());
        return categoryNameList;
    }

    public int getAllCategoryList() {
        int count = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        String Q_GETAllCategories = " SELECT * FROM osc_category";
        db.beginTransaction();
        Cursor cursor = db.rawQuery(Q_GETAllCategories, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    // getCount is the same on every pass, so the loop just ends with the row
                    // count. An empty table returns 0.
                    count = cursor.getCount();
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }

        }
        return count;
    }

    /**
     * Updates the productList rows whose code equals product_code and returns how many rows
     * changed. It returns 0 when nothing matches or when any step throws. The new "code" value
     * comes from the product object, so a product can be renamed by passing its old code here.
     */
    public int UpdateProductData(Product objUpdatedProduct, SQLiteDatabase db, String product_code)
    {
        int affected = 0;
        try
        {
            String newProductCode = "";
            if (product_code == null) {
                newProductCode = "";
            } else {
                newProductCode = product_code.replaceAll("'", "''");//apostrophe value (')
            }

            int rowId = 0;
            String where = "code = ?";
            String[] selectionArgs = { newProductCode };// where arguments

            ContentValues values = new ContentValues();
            // trim() on a null getter result throws before update is called, so nothing is written
            // and 0 is returned.
            values.put("category_name", objUpdatedProduct.getCatgoryName().trim());
            values.put("sort_order", objUpdatedProduct.getSortOrder());
            values.put("status", objUpdatedProduct.getStatus());
            values.put("weight", objUpdatedProduct.getWeight());
            values.put("short_name", objUpdatedProduct.getShortName().trim());
            values.put("default_rate", objUpdatedProduct.getProductRate());
            values.put("code", objUpdatedProduct.getProductCode().trim());
            values.put("product_alise", objUpdatedProduct.getProductAlise().trim());
            values.put("volume", objUpdatedProduct.getVolume());
            values.put("default_uom", objUpdatedProduct.getUnitOfMeasurement().trim());
            values.put("other_uom", objUpdatedProduct.getOtherUom().trim());
            values.put("cost_price", objUpdatedProduct.getCostPrice());
            values.put("special_price", objUpdatedProduct.getSpecialPrice());
            values.put("product_type", objUpdatedProduct.getProductType());
            values.put("tax_class", objUpdatedProduct.getTaxClass());
            values.put("tax_status", objUpdatedProduct.getTaxStatus());

            rowId = db.update("productList", values, where, selectionArgs);
            affected = rowId;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return affected;
    }

    //*************************** Start Update product by id in local database **************************

    public int UpdateProductData(Product objUpdatedProduct, SQLiteDatabase db, int productId)
    {
        int affected = 0;
        try
        {
            int rowId = 0;
            String where = "id = ?";
            String[] selectionArgs = { String.valueOf(productId) };// where arguments

            ContentValues values = new ContentValues();
            values.put("category_name", objUpdatedProduct.getCatgoryName().trim());
            values.put("sort_order", objUpdatedProduct.getSortOrder());
            values.put("status", objUpdatedProduct.getStatus());
            values.put("weight", objUpdatedProduct.getWeight());
            values.put("short_name", objUpdatedProduct.getShortName().trim());
            values.put("default_rate", objUpdatedProduct.getProductRate());
            values.put("code", objUpdatedProduct.getProductCode().trim());
            values.put("product_alise", objUpdatedProduct.getProductAlise().trim());
            values.put("volume", objUpdatedProduct.getVolume());
            values.put("default_uom", objUpdatedProduct.getUnitOfMeasurement());
            values.put("other_uom", objUpdatedProduct.getOtherUom());
            values.put("cost_price", objUpdatedProduct.getCostPrice());
            values.put("special_price", objUpdatedProduct.getSpecialPrice());
            values.put("product_type", objUpdatedProduct.getProductType());
            values.put("tax_class", objUpdatedProduct.getTaxClass());
            values.put("tax_status", objUpdatedProduct.getTaxStatus());
            values.put("product_tax_class_id", Integer.valueOf(objUpdatedProduct.getTaxClassId()));


            rowId = db.update("productList", values, where, selectionArgs);
            affected = rowId;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return affected;
    }
    //*************************** End Update product by id in local database **************************

    //*********** Start Add order commission in local database **************************************************
    public long addCommissionItem(ArrayList<SetGetCommission> object) {

        SQLiteDatabase db = null;

        long rowId = 0;
        try {
            for (int commissionIndex = 0; commissionIndex < object.size(); commissionIndex++) {
                ContentValues values = new ContentValues();
                values.put("comm_order_id_series", object.get(commissionIndex).getCommOrderIdSeries());
                values.put("comm_order_id", object.get(commissionIndex).getCommOrderIdNo());
                values.put("comm_order_amount", object.get(commissionIndex).getCommOrderAmount());
                values.put("comm_datetime", object.get(commissionIndex).getCommDateTime());
                values.put("comm_order_date", object.get(commissionIndex).getCommOrderDate());
                values.put("customer_name", object.get(commissionIndex).getCustomerName());
                values.put("comm_cal_type", object.get(commissionIndex).getCommCalType());
                values.put("comm_total_amount", object.get(commissionIndex).getTotalCommAmount());
                values.put("comm_currency_symbol", object.get(commissionIndex).getCurrencySymbol());

                // The helper hands back its cached open database, so calling this on every pass
                // does not open a new connection each time.
                db = this.getWritableDatabase(); // Write Data

                // Insert a single row into the commission table; returns the id of the new row
                rowId = db.insert("osc_order_commission", null, values);
            }

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }

        Log.d("CommrowId", "" + rowId);
        return rowId;
    }
    //*********** End Add order commission in local database **************************************************

    //*********** Start Delete commission item data from local database **************************************
    public int deleteCommItembyId(String comm_order_series, Integer comm_order_id) {

        SQLiteDatabase db = null;

        int affected = 0;
        try {
            db = this.getWritableDatabase(); // Write Data

            int rowId = 0;
            String where = "comm_order_id_series = ? AND comm_order_id = ?";

            String[] selectionArgs = {comm_order_series, String.valueOf(comm_order_id)};
            rowId = db.delete("osc_order_commission", where, selectionArgs);
            affected = rowId;

        } catch (Exception je) {
            je.printStackTrace();
        } finally {

            if (db != null)
                db.close();
        }
        // Logs the requested id even when no row was deleted.
        Log.d("aa_deleted_Comm", "" + comm_order_id);

        return affected;
    }
    //*********** End Delete commission item data from local database **************************************

    //=========================== Start Get order items by order id ===================================
    public ArrayList<OrderItem> getCommissionDetailsByOrderId(Integer object_order_id) {
        ArrayList<OrderItem> commItemList = new ArrayList<>();
        // Select all the columns from the first column to last column
        String selectQuery = "SELECT  * FROM order_item WHERE order_id= " + object_order_id;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {

                    OrderItem objOrderItem = new OrderItem();
                    // Columns are read by position, so this mapping must follow the column order
                    // of order_item. Adding or reordering columns shifts every index.
                    objOrderItem.setOrderItemId(cursor.getInt(0));
                    objOrderItem.setOrderId(cursor.getInt(1));
                    objOrderItem.setOrderItem(cursor.getString(2));
                    objOrderItem.setOrderQty(cursor.getDouble(3));
                    objOrderItem.setOrderRate(cursor.getDouble(4));
                    // The amount is read as a number and handed on as text, e.g. 12.5 becomes
                    // "12.5".
                    objOrderItem.setOrderAmount(String.valueOf(cursor.getDouble(5)));
                    objOrderItem.setOrderWeight(cursor.getDouble(6));
                    objOrderItem.setProductCode(cursor.getString(7));
                    objOrderItem.setOrderVolume(cursor.getDouble(8));
                    objOrderItem.setUnitOfMeasurement(cursor.getString(9));
                    objOrderItem.setCommAmount(cursor.getDouble(10));

                    commItemList.add(objOrderItem);
                }
                while (cursor.moveToNext());
            }

        } catch (Exception e) {
            Log.d("aa_NullPointerException", ""+e);
        }finally {
            db.close();
            cursor.close();
        }
        Log.d("aa_commItemList", ""+commItemList);
        return commItemList;
    }
    //=========================== End Get order items by order id ==============================



    public int deleteProductbyId(Integer product_id) {

        SQLiteDatabase db = null;

        int affected = 0;
        try {
            db = this.getWritableDatabase(); // Write Data

            int rowId = 0;
            String where = "id = ?";

            String[] selectionArgs = { String.valueOf(product_id) };
            rowId = db.delete("productList", where, selectionArgs);
            affected = rowId;

        } catch (Exception je) {
            je.printStackTrace();
        } finally {

            if (db != null)
                db.close();
        }

        return affected;
    }
    //*********************** Start Delete UOM name from local database ***************************************
    public int deleteUOMbyName(String uom_name)
    {
        SQLiteDatabase db = null;

        int affected = 0;
        try
        {
            String newuom_name = "";
            if (uom_name == null)
            {
                newuom_name = "";
            }
            else
            {
                newuom_name = uom_name.replaceAll("'", "''");//apostrophe value (')
            }

            db = this.getWritableDatabase(); // Write Data

            int rowId = 0;
            String where = "name = ?";

            String[] selectionArgs = { newuom_name };
            rowId = db.delete("unit_of_measurement", where, selectionArgs);
            affected = rowId;

        }
        catch (Exception je)
        {
            je.printStackTrace();
        }
        finally
        {
            if (db != null)
                db.close();
        }

        return affected;
    }
    //*********************** End Delete UOM name from local database ***************************************

    //*********************** Start Delete language product by code from local database ***************************************
    public int deleteLanguageProductByCode(String product_code) {

        SQLiteDatabase db = null;

        int affected = 0;
        try {
            String newProductCode = "";
            if (product_code == null) {
                newProductCode = "";
            } else {
                newProductCode = product_code.replaceAll("'", "''");//apostrophe value (')
            }

            db = this.getWritableDatabase(); // Write Data

            int rowId = 0;
            String where = "product_code = ?";

            String[] selectionArgs = { String.valueOf(newProductCode) };
            rowId = db.delete("osc_product_language", where, selectionArgs);
            affected = rowId;

        } catch (Exception je) {
            je.printStackTrace();
        } finally {

            if (db != null)
                db.close();
        }

        return affected;
    }
    //*********************** End Delete language product by code from local database ***************************************


    //*********************** Start Delete customer party id from local database ***************************************
    public int deletePartyId(Integer party_id) {

        SQLiteDatabase db = null;

        int affected = 0;
        try {
            db = this.getWritableDatabase(); // Write Data

            int rowId = 0;
            String where = "id = ?";

            String[] selectionArgs = { String.valueOf(party_id) };
            rowId = db.delete("partyName", where, selectionArgs);
            affected = rowId;

        } catch (Exception je) {
            je.printStackTrace();
        } finally {

            if (db != null)
                db.close();
        }

        return affected;
    }
    //*********************** End Delete customer party id from local database ***************************************


    //*********************** Start Delete tax by id id from local database ***************************************
    public int deleteTaxById(int id) {

        SQLiteDatabase db = null;

        int affected = 0;
        try {
            db = this.getWritableDatabase(); // Write Data

            int rowId = 0;
            String where = "id = ?";

            String[] selectionArgs = { String.valueOf(id) };
            rowId = db.delete("tax", where, selectionArgs);
            affected = rowId;

        } catch (Exception je) {
            je.printStackTrace();
        } finally {

            if (db != null)
                db.close();
        }

        return affected;
    }
    //*********************** End Delete tax by id id from local database ***************************************


    //*********************** Start Delete shipping by id id from local database ***************************************
    public int deleteShippingById(int id) {

        SQLiteDatabase db = null;

        int affected = 0;
        try {
            db = this.getWritableDatabase(); // Write Data

            int rowId = 0;
            String where = "id = ?";

            String[] selectionArgs = { String.valueOf(id) };
            rowId = db.delete("shipping_handling", where, selectionArgs);
            affected = rowId;

        } catch (Exception je) {
            je.printStackTrace();
        } finally {

            if (db != null)
                db.close();
        }

        return affected;
    }
    //*********************** End Delete shipping by id id from local database ***************************************

    //*********** Start get product list by category name from local database ***********************************************
    public ArrayList<Product> getProductByCategoryName(String name, Boolean sort_order) {
        ArrayList<Product> productListByCategory = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();//Write Data

        String strName = "";
        if (name == null) {
            strName = "";
        } else {
            // The name is placed inside a quoted SQL literal, so each apostrophe is doubled to
            // keep it inside the string, e.g. Men's becomes 'Men''s'.
            strName = name.replaceAll("'", "''");//apostrophe value (')
        }

        String selectQuery = "";// Select all the columns from the first column to last column

        if (sort_order != null && sort_order.equals(true)) {
            selectQuery = " SELECT * FROM productList WHERE category_name= '" + strName + "' COLLATE NOCASE ORDER BY sort_order";
        } else {
            selectQuery = " SELECT * FROM productList WHERE category_name= '" + strName + "' COLLATE NOCASE ORDER BY short_name";
        }


        // Opening db transaction
        db.beginTransaction();

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Product objProduct = new Product();
                    // Indices follow the productList column order, and column 7 is not read.
                    objProduct.setId(cursor.getInt(0));
                    objProduct.setCatgoryName(cursor.getString(1));
                    objProduct.setSortOrder(cursor.getInt(2));
                    objProduct.setStatus(cursor.getInt(3));
                    objProduct.setWeight(cursor.getFloat(4));
                    objProduct.setShortName(cursor.getString(5));
                    objProduct.setProductRate(cursor.getFloat(6));
                    objProduct.setProductAlise(cursor.getString(8));
                    objProduct.setCode(cursor.getString(9));
                    objProduct.setVolume(cursor.getFloat(10));
                    objProduct.setUnitOfMeasurement(cursor.getString(11));
                    objProduct.setOtherUom(cursor.getString(12));
                    objProduct.setCostPrice(cursor.getFloat(13));
                    objProduct.setSpecialPrice(cursor.getFloat(14));
                    objProduct.setProductType(cursor.getString(15));
                    objProduct.setTaxClass(cursor.getString(16));
                    objProduct.setTaxStatus(cursor.getString(17));

                    productListByCategory.add(objProduct);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        }finally {
            //Closing db transaction
            if (db != null) {
                // The read runs inside a transaction that is always marked successful before it
                // ends, so it ends the same way whether or not reading failed.
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            if (cursor != null)
                cursor.close();
        }
        Log.d("productListByCategory", ""+productListByCategory.size());
        return productListByCategory;
    }
    //*********** End get product list by category name from local database ************************************************





    //*********** Start Get order object  by order series and order id from local database ************************************************
    public Order getLastUpdatedRowByOrder(String order_id_series, int order_id_no) {

        Order objOrder = new Order();//Create a new order object

        String strOrderIdSeries = "";
        if (order_id_series == null) {
            strOrderIdSeries = "";
        } else {
            strOrderIdSeries = order_id_series.replaceAll("'", "''");//apostrophe value (')
        }

        // The series goes into a quoted literal, hence the doubled apostrophes above. The number
        // is inserted as a quoted literal.
        String selectQuery = " SELECT * FROM orders WHERE orderId_series= '" + strOrderIdSeries + "'COLLATE NOCASE AND orderId_no= '" + order_id_no + "'";

        SQLiteDatabase db = this.getWritableDatabase();//Write Data
        // Go over each row and fill the order object
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {

                    // Positions follow the orders column order. The grand total is read from
                    // column 9, after the tax columns 10 and 11, only in statement order; the
                    // setters do not depend on each other.
                    objOrder.setId(cursor.getInt(0));
                    objOrder.setOrderDate(cursor.getString(1));
                    objOrder.setOrderPartyName(cursor.getString(2));
                    objOrder.setSalesRepresentativeId(cursor.getInt(3));
                    objOrder.setNote(cursor.getString(4));
                    objOrder.setTotalWeight(cursor.getString(5));
                    objOrder.setTotalAmount(cursor.getString(6));
                    objOrder.setTotalQty(cursor.getString(7));
                    objOrder.setCurrencySymbol(cursor.getString(8));
                    objOrder.setTaxAmount(cursor.getString(10));
                    objOrder.setTaxValue(cursor.getString(11));

                    objOrder.setGrandTotalAmount(cursor.getString(9));
                    objOrder.setUpdateOrderDate(cursor.getString(12));
                    objOrder.setShippingAmount(cursor.getString(13));
                    objOrder.setShippingValue(cursor.getString(14));
                    objOrder.setDiscountAmount(cursor.getString(15));
                    objOrder.setDiscountValue(cursor.getString(16));
                    objOrder.setRedirectPageKey(cursor.getString(17));
                    objOrder.setTotalVolume(cursor.getString(18));
                    objOrder.setCustomerId(cursor.getInt(19));
                    objOrder.setTotalCommAmount(cursor.getString(20));
                    objOrder.setContactNo(cursor.getString(21));
                    objOrder.setEmailId(cursor.getString(22));

                    objOrder.setOrderStatus(cursor.getString(23));
                    objOrder.setOrderStockDeduct(cursor.getString(24));

                    objOrder.setCity(cursor.getString(25));
                    objOrder.setCustomerCode(cursor.getString(26));

                    objOrder.setDeliveryDate(cursor.getString(27));
                    objOrder.setOrderIdSeries(cursor.getString(28));
                    objOrder.setOrderIdNo(cursor.getInt(29));

                    objOrder.setDiscountType(cursor.getString(30));

                    objOrder.setOrderCreatedBy(cursor.getString(31));
                    objOrder.setProductBasedTax(cursor.getString(32));
                    objOrder.setAlternateContactNo(cursor.getString(34));


                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        }finally {
            if (db != null)
                db.close();
            if (cursor != null)
                cursor.close();
        }
        Log.d("order", "" + objOrder);
        return objOrder;
    }
    //*********** End Get order object by order series and order id from local database ************************************************


    //*********** Start get rate list by customer name from local database ***********************************************
    public ArrayList<SetGetRate> getRateListByCustomerName(String customer_name) {
        ArrayList<SetGetRate> rateList = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();//Write Data

        String strCustomerName = "";
        if (customer_name == null) {
            strCustomerName = "";
        } else {
            strCustomerName = customer_name.replaceAll("'", "''");//apostrophe value (')
        }

        // Opening db transaction
        db.beginTransaction();

        String selectQuery = "";// Select all the columns from the first column to last column
        // The name is embedded as a quoted literal, so apostrophes are doubled first, e.g. O'Neil
        // becomes 'O''Neil'.
        selectQuery = "SELECT  * FROM rate WHERE customer_name= '" + strCustomerName + "' COLLATE NOCASE ORDER BY rate_date DESC";

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {

            if (cursor.moveToFirst()) {
                do {
                    SetGetRate objSetGetRate = new SetGetRate();
                    // Positions follow the rate table's column order. The quantity, unit, price
                    // and per value are all handed on as text.
                    objSetGetRate.setId(cursor.getInt(0));
                    objSetGetRate.setCustomerName(cursor.getString(1));
                    objSetGetRate.setProductName(cursor.getString(2));

                    objSetGetRate.setDateValue(cursor.getString(3));
                    objSetGetRate.setOrderQty(cursor.getString(4));

                    objSetGetRate.setUnitValue(cursor.getString(5));
                    objSetGetRate.setRatePrice(cursor.getString(6));

                    objSetGetRate.setPerValue(cursor.getString(7));

                    objSetGetRate.setRateNote(cursor.getString(8));

                    objSetGetRate.setCurrencySymbol(cursor.getString(9));
                    rateList.add(objSetGetRate);
                }
                while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        }finally {
            //Closing db transaction
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            cursor.close();
        }
        Log.d("rateList", ""+rateList);
        return rateList;
    }
    //*********** End get rate list by customer name from local database ************************************************

    //*************************** Start update order status and stock deduct by orderid ************************************************
    public long updateOrderStatusById(Order order, int orderId, String orderIdSeries) {
        SQLiteDatabase db = null;
        long rowId = 0;
        try {
            db = this.getWritableDatabase();

            ContentValues cv= new ContentValues();
            // Both values are trimmed before storing, so stored status text has no surrounding
            // spaces.
            cv.put("order_status",order.getOrderStatus().trim());
            cv.put("is_stock_deduct", order.getOrderStockDeduct().trim());
            rowId = db.update("orders", cv, "orderId_series = ? AND orderId_no = ? ", new String[]{orderIdSeries, String.valueOf(orderId)});
        } catch (Exception je) {
            je.printStackTrace();
            Log.d("Exception", ""+je.getMessage());
        } finally {
            if (db != null)
                db.close();
        }
        return rowId;
    }
    //*************************** End update order status and stock deduct by orderid ************************************************

    //*********** Start get rate list by product name from local database ***********************************************
    public ArrayList<SetGetRate> getRateListByProductName(String product_name) {
        ArrayList<SetGetRate> rateList = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();//Write Data

        String strProductName = "";
        if (product_name == null) {
            strProductName = "";
        } else {
            strProductName = product_name.replaceAll("'", "''");//apostrophe value (')
        }

        // Opening db transaction
        db.beginTransaction();

        String selectQuery = "";// Select all the columns from the first column to last column
        // Apostrophes were doubled above because the product name sits inside a quoted SQL
        // literal.
        selectQuery = "SELECT  * FROM rate WHERE product_name= '" + strProductName + "' COLLATE NOCASE ORDER BY rate_date DESC";

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {

            if (cursor.moveToFirst()) {
                do {
                    SetGetRate objSetGetRate = new SetGetRate();
                    objSetGetRate.setId(cursor.getInt(0));
                    objSetGetRate.setCustomerName(cursor.getString(1));
                    objSetGetRate.setProductName(cursor.getString(2));

                    objSetGetRate.setDateValue(cursor.getString(3));
                    objSetGetRate.setOrderQty(cursor.getString(4));

                    objSetGetRate.setUnitValue(cursor.getString(5));
                    objSetGetRate.setRatePrice(cursor.getString(6));

                    objSetGetRate.setPerValue(cursor.getString(7));
                    objSetGetRate.setRateNote(cursor.getString(8));

                    objSetGetRate.setCurrencySymbol(cursor.getString(9));
                    rateList.add(objSetGetRate);


                }
                while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        }finally {

            //Closing db transaction
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }

            if (cursor != null)
                cursor.close();
        }
        Log.d("rateList", ""+rateList);
        return rateList;
    }
    //*********** End get rate list by product name from local database ************************************************



    /**
     * Brings each product's inventory row to the new stock value and logs one osc_stock_movement
     * row per entry, all in a single transaction on one handle. The handle is closed before
     * returning. The return value is errorMessage.
     */
    public String updateStockData(ArrayList<Stock> stockList) {


        SQLiteDatabase db = this.getWritableDatabase();
        FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
        // Read once, so every movement row written in this batch carries the same date.
        String date = objFragmentHelper.getCurrentDateForDb();

        try {
            db.beginTransaction();

            for (int i = 0; i < stockList.size(); i++) {
                ContentValues values = new ContentValues();

                String productCode = stockList.get(i).getCode();
                String productName = stockList.get(i).getName();

                // escape single quotes for use inside the SQL string literals
                if(productCode != null) {
                    productCode = productCode.replaceAll("'", "''");
                }else {
                    // A null code becomes an empty string. Concatenating null would put the text
                    // "null" into the query and match a product stored under that name.
                    productCode = "";
                }

                if (productName != null) {
                    productName = productName.replaceAll("'", "''");
                } else {
                    productName = "";
                }

                // Both code and name must match, ignoring ASCII case. A product with the same code
                // but a different name counts as new and gets its own inventory row.
                String SELECT_QUERY = " SELECT product_code,product_name FROM osc_inventory WHERE (product_code= '" + productCode + "'COLLATE NOCASE) AND (product_name= '" + productName + "' COLLATE NOCASE)";
                Boolean isExist = checkIsExistInventoryTable(SELECT_QUERY, db);


                if (isExist == true) {

                    Double previousStockvalue = getStockValue(stockList.get(i).getCode(), stockList.get(i).getName(), db);
                    String movement;
                    ContentValues contentValues = new ContentValues();


                    // Worked numbers: previous 10 and new 7 give movement "-3.0" and "Stock Out".
                    // Previous 7 and new 10 give "+3.0" and "Stock In". An unchanged value gives
                    // "+0.0" and is recorded as "Stock In".
                    if (previousStockvalue > stockList.get(i).getStockValue()) {


                        Double stockValuetoAdd = previousStockvalue - stockList.get(i).getStockValue();
                        movement = "-" + stockValuetoAdd;
                        contentValues.put("transaction_type", "Stock Out");
                    } else {

                        Double stockValuetoAdd = stockList.get(i).getStockValue() - previousStockvalue;
                        movement = "+" + String.valueOf(stockValuetoAdd);
                        contentValues.put("transaction_type", "Stock In");
                    }

                    // qty holds the new absolute count, while movement holds only the change from
                    // the previous count.
                    contentValues.put("qty", stockList.get(i).getStockValue());
                    contentValues.put("product_name", stockList.get(i).getName());
                    contentValues.put("product_code", stockList.get(i).getCode());
                    contentValues.put("stock_id", stockList.get(i).getStockId());
                    contentValues.put("movement", movement);
                    contentValues.put("date", date);
                    contentValues.put("message", "Product Ordered");

                    db.insert("osc_stock_movement", null, contentValues);


                    Integer id = getIdOfInventoryTable(stockList.get(i).getName(), stockList.get(i).getCode(), db);
                    values.put("product_name", stockList.get(i).getName());
                    values.put("product_code", stockList.get(i).getCode());
                    values.put("qty", stockList.get(i).getStockValue());

                    // Overwrites qty with the new value rather than adding to it. The row is found
                    // by the id looked up with the name and code as given.
                    db.update("osc_inventory", values, "id = ?", new String[]{String.valueOf(id)});


                } else {

                    ContentValues contentValues = new ContentValues();


                    contentValues.put("qty", stockList.get(i).getStockValue());
                    contentValues.put("product_name", stockList.get(i).getName());
                    contentValues.put("product_code", stockList.get(i).getCode());
                    contentValues.put("stock_id", stockList.get(i).getStockId());
                    // A new product has no previous value, so its full stock value is stored as
                    // the movement, as a number without a sign.
                    contentValues.put("movement", stockList.get(i).getStockValue());
                    contentValues.put("date", date);
                    contentValues.put("message", "Product Ordered");

                    db.insert("osc_stock_movement", null, contentValues);

                    values.put("product_name", stockList.get(i).getName());
                    values.put("product_code", stockList.get(i).getCode());
                    values.put("qty", stockList.get(i).getStockValue());

                    db.insert("osc_inventory", null, values);

                }

            }
        } catch (Exception e) {
            // The first exception stops the loop, so later entries in the list are not processed.
            errorMessage = e.getMessage();
            e.printStackTrace();

        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();

            }

        }
        return errorMessage;
    }


    // this method is used to add values in Order table

    public long addOrderData(Order order) {


        // Stays 0 if an exception occurs before the insert. SQLiteDatabase.insert itself returns
        // -1 when the row cannot be written.
        long orderId = 0L;
        SQLiteDatabase db = null;
        try {

            db = this.getWritableDatabase();
            db.beginTransaction();

            ContentValues values = new ContentValues();
            // Every value passed through trim() must be non-null. A null throws, and the method
            // then returns 0.
            values.put("date", order.getOrderDate().trim());
            values.put("order_party_name", order.getOrderPartyName().trim());
            values.put("sales_representative_id", order.getSalesRepresentativeId());
            values.put("note", order.getNote().trim());
            values.put("total_weight", order.getTotalWeight().trim());
            values.put("total_amount", order.getTotalAmount().trim());
            values.put("total_qty", order.getTotalQty().trim());
            values.put("currency_symbol", order.getCurrencySymbol().trim());

            values.put("tax_amount", order.getTaxAmount().trim());
            values.put("tax_value", order.getTaxValue().trim());
            values.put("grand_total_amount", order.getGrandTotalAmount().trim());
            // A new order starts with an empty update date.
            values.put("update_order_date", "");
            values.put("shipping_amount", order.getShippingAmount().trim());
            values.put("shipping_key", order.getShippingValue().trim());
            values.put("dis_amount", order.getDiscountAmount().trim());
            values.put("disc_calc_type", order.getDiscountValue().trim());
            values.put("redirect_key", order.getRedirectPageKey().trim());
            values.put("total_volume", order.getTotalVolume());
            values.put("customer_id", order.getCustomerId());
            values.put("order_comm_total_amount", order.getTotalCommAmount());
            values.put("contact", order.getContactNo());
            values.put("email_id", order.getEmailId().trim());
            values.put("order_status", order.getOrderStatus());
            values.put("is_stock_deduct", order.getOrderStockDeduct());
            values.put("city", order.getCity());
            values.put("delivery_date", order.getDeliveryDate().trim());

            orderId = db.insert("orders", null, values);


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();

            }

        }
        return orderId;
    }


    public Order getLastInsertedRowInOrder() {

        Order orderData = new Order();

        // The order with the largest order_id is taken as the most recent one. With LIMIT 1 the
        // loop below runs at most once. On an empty table a default Order is returned.
        String LAST_RECORD_QUERY = "SELECT * FROM orders ORDER BY order_id DESC  LIMIT 1 ";

        Cursor cursor = null;
        SQLiteDatabase db = null;

        db = this.getWritableDatabase();
        db.beginTransaction();

        cursor = db.rawQuery(LAST_RECORD_QUERY, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    // Indexes are positional in the SELECT * result, so they follow the column
                    // order of the orders table. Adding or reordering columns shifts every later
                    // index.
                    orderData.setOrderIdNo(cursor.getInt(0));
                    orderData.setOrderDate(cursor.getString(1));
                    orderData.setOrderPartyName(cursor.getString(2));
                    orderData.setSalesRepresentativeId(cursor.getInt(3));
                    orderData.setNote(cursor.getString(4));
                    orderData.setTotalWeight(cursor.getString(5));
                    orderData.setTotalAmount(cursor.getString(6));
                    orderData.setTotalQty(cursor.getString(7));
                    orderData.setCurrencySymbol(cursor.getString(8));

                    orderData.setTaxAmount(cursor.getString(10));
                    orderData.setTaxValue(cursor.getString(11));
                    orderData.setGrandTotalAmount(cursor.getString(9));
                    orderData.setUpdateOrderDate(cursor.getString(12));
                    orderData.setShippingAmount(cursor.getString(13));
                    orderData.setShippingValue(cursor.getString(14));
                    orderData.setDiscountAmount(cursor.getString(15));
                    orderData.setDiscountValue(cursor.getString(16));
                    orderData.setRedirectPageKey(cursor.getString(17));
                    orderData.setTotalVolume(cursor.getString(18));
                    orderData.setCustomerId(cursor.getInt(19));
                    orderData.setTotalCommAmount(cursor.getString(20));
                    orderData.setContactNo(cursor.getString(21));
                    orderData.setEmailId(cursor.getString(22));
                    orderData.setOrderStatus(cursor.getString(23));
                    orderData.setOrderStockDeduct(cursor.getString(24));
                    orderData.setCity(cursor.getString(25));

                    orderData.setCity(cursor.getString(25));
                    orderData.setCustomerCode(cursor.getString(26));
                    orderData.setDeliveryDate(cursor.getString(27));
                    orderData.setAlternateContactNo(cursor.getString(28));

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {

            // Any exception is only logged, and the Order is returned with whatever fields were
            // set before it.
            Log.d("NullPointerException", "" + e);
        } finally {

            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }

        }

        Log.d("order", "" + orderData);
        return orderData;
    }


    /********************* DELETE FUNCTION ********************/

    public int deleteOrderItembyId(String orderIdSeries, Integer orderIdNo) {

        // Deletes order_item rows matching both the series and the number. Returns the count
        // removed, or 0 when nothing matched or the delete failed.
        SQLiteDatabase db = null;
        int rowsAffected = 0;

        try {

            db = this.getWritableDatabase();

            String whereClause = "order_id_series = ? AND order_id = ?";

            // A null orderIdNo is passed as the text "null", so it matches only rows storing that
            // text.
            rowsAffected = db.delete("order_item", whereClause, new String[]{orderIdSeries, String.valueOf(orderIdNo)});


        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            if (db != null) {

                db.close();
            }
        }


        return rowsAffected;

    }

    /**
     * Deletes the purchase_order_item rows of the order with this series and number. Returns the
     * count removed, or 0 on no match or failure.
     */
    public int deleteOrderItembyPurchaseOrderId(String purchaseOrderIdSeries, Integer orderId) {


        SQLiteDatabase db = null;
        int rowsAffected = 0;

        try {

            db = this.getWritableDatabase();

            String whereClause = "purchase_order_id_series = ? AND purchase_order_id = ?";


            rowsAffected = db.delete("purchase_order_item", whereClause,
                    new String[]{purchaseOrderIdSeries, String.valueOf(orderId)});


        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            if (db != null) {

                db.close();
            }
        }


        return rowsAffected;

    }

    /**
     * Matches on the series and number columns, unlike the overload below that matches order_id.
     * Returns 0 on no match or failure.
     */
    public int deleteOrderbyId(String orderIdSeries, Integer orderIdNo) {

        SQLiteDatabase db = null;
        int rowsAffected = 0;

        try {

            db = this.getWritableDatabase();

            String whereClause = "orderId_series = ? AND orderId_no = ? ";


            rowsAffected = db.delete("orders", whereClause, new String[]{orderIdSeries, String.valueOf(orderIdNo)});


        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            if (db != null) {

                db.close();
            }
        }
        return rowsAffected;
    }

    /**
     * Removes one inventory row by id. Movement rows for that product are left in place.
     */
    public int deleteInventorybyId(Integer inventoryId) {

        SQLiteDatabase db = null;
        int rowsAffected = 0;

        try {

            db = this.getWritableDatabase();

            String whereClause = "id = ?";
            rowsAffected = db.delete("osc_inventory", whereClause, new String[]{String.valueOf(inventoryId)});


        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            if (db != null) {
                db.close();
            }
        }
        return rowsAffected;

    }

    /**
     * Deletes the order with the given order id from the orders table,
     * using the given database without closing it.
     */

    public int deleteOrderbyId(Integer orderId, SQLiteDatabase db) {
        int rowsAffected = 0;
        try {

            String whereClause = "order_id = ?";
            rowsAffected = db.delete("orders", whereClause, new String[]{String.valueOf(orderId)});


        } catch (Exception e) {

            e.printStackTrace();

        }
        return rowsAffected;
    }

    public ArrayList<Order> getAllOrder(Boolean useCache) {
        ArrayList<Order> orderList = new ArrayList<Order>();
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        String selectQuery = " SELECT * FROM orders ORDER BY order_id DESC";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Order objOrder = new Order(); // Set Details

                    objOrder.setId(cursor.getInt(0));
                    objOrder.setOrderPartyName(cursor.getString(2));
                    objOrder.setSalesRepresentativeId(cursor.getInt(3));
                    objOrder.setOrderDate(cursor.getString(1));
                    objOrder.setNote(cursor.getString(4));
                    objOrder.setTotalWeight(cursor.getString(5));
                    objOrder.setTotalAmount(cursor.getString(6));
                    objOrder.setTotalQty(cursor.getString(7));
                    objOrder.setCurrencySymbol(cursor.getString(8));
                    objOrder.setTaxAmount(cursor.getString(10));
                    objOrder.setGrandTotalAmount(cursor.getString(9));
                    objOrder.setTaxValue(cursor.getString(11));
                    objOrder.setUpdateOrderDate(cursor.getString(12));
                    objOrder.setShippingAmount(cursor.getString(13));
                    objOrder.setShippingValue(cursor.getString(14));
                    objOrder.setDiscountAmount(cursor.getString(15));
                    objOrder.setDiscountValue(cursor.getString(16));
                    objOrder.setTotalVolume(cursor.getString(18));
                    objOrder.setCustomerId(cursor.getInt(19));
                    objOrder.setRedirectPageKey(cursor.getString(17));

                    objOrder.setTotalCommAmount(cursor.getString(20));
                    objOrder.setContactNo(cursor.getString(21));
                    objOrder.setEmailId(cursor.getString(22));
                    objOrder.setOrderStatus(cursor.getString(23));
                    objOrder.setOrderStockDeduct(cursor.getString(24));
                    objOrder.setCity(cursor.getString(25));
                    objOrder.setCustomerCode(cursor.getString(26));
                    objOrder.setDeliveryDate(cursor.getString(27));
                    objOrder.setOrderIdSeries(cursor.getString(28));
                    objOrder.setOrderIdNo(cursor.getInt(29));
                    objOrder.setDiscountType(cursor.getString(30));
                    objOrder.setOrderCreatedBy(cursor.getString(31));
                    objOrder.setProductBasedTax(cursor.getString(32));
                    objOrder.setOrderAssociationId(cursor.getInt(33));
                    objOrder.setAlternateContactNo(cursor.getString(34));

                    // Adding order to list
                    orderList.add(objOrder);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            // A failure partway through the rows is only logged, so the caller gets the orders
            // read before the failure, or an empty list.
            Log.d("NullPointerException", "" + ex);
        } finally {
            if (db != null) {
                // The work is only reading, so the transaction is always marked successful before
                // it ends. That happens even after an exception.
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        Log.d("orderList", "" + orderList);
        return orderList;
    }

    // get order items by order id series and number
    public ArrayList<OrderItem> getOrderItemByIDInDescOrder(String orderIdSeries, Integer orderIdNo) {
        ArrayList<OrderItem> orderItemList = new ArrayList<OrderItem>();

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        // The series is escaped and inlined into the SQL rather than bound. A null series becomes
        // '' and matches only rows whose series is empty. COLLATE NOCASE makes the series match
        // ignore ASCII case.
        String selectQuery = " SELECT * FROM order_item WHERE order_id_series= '"
                + (orderIdSeries == null ? "" : orderIdSeries.replaceAll("'", "''"))
                + "' COLLATE NOCASE "
                + " AND order_id= '" + orderIdNo + "'";

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    OrderItem objOrderItem = new OrderItem(); // Set Details
                    objOrderItem.setOrderItemId(cursor.getInt(0));
                    objOrderItem.setOrderId(cursor.getInt(1));
                    objOrderItem.setOrderItem(cursor.getString(2));
                    objOrderItem.setOrderQty(cursor.getDouble(3));
                    objOrderItem.setOrderRate(cursor.getDouble(4));
                    objOrderItem.setOrderAmount(String.valueOf(cursor.getDouble(5)));
                    objOrderItem.setOrderWeight(cursor.getDouble(6));
                    objOrderItem.setProductCode(cursor.getString(7));
                    objOrderItem.setOrderVolume(cursor.getDouble(8));
                    objOrderItem.setUnitOfMeasurement(cursor.getString(9));
                    objOrderItem.setCommAmount(cursor.getDouble(10));
                    objOrderItem.setOrderStockDeductQty(cursor.getString(11));
                    // This reader stops at index 12. getOrderItemByID also reads index 13 into the
                    // WooCommerce item id.
                    objOrderItem.setOrderIdSeries(cursor.getString(12));
                    // Adding order item to list
                    orderItemList.add(objOrderItem);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            Log.d("NullPointerException", "" + ex);
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        Log.d("orderItemList", "" + orderItemList);
        return orderItemList;
    }

    // get order items by order id series and number
    public ArrayList<OrderItem> getOrderItemByID(String orderIdSeries, Integer orderIdNo) {
        ArrayList<OrderItem> orderItemList = new ArrayList<OrderItem>();

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        String selectQuery = " SELECT * FROM order_item WHERE order_id_series= '"
                + (orderIdSeries == null ? "" : orderIdSeries.replaceAll("'", "''"))
                + "'COLLATE NOCASE "
                + " AND order_id= '" + orderIdNo + "'";

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    OrderItem objOrderItem = new OrderItem(); // Set Details

                    objOrderItem.setOrderItemId(cursor.getInt(0));
                    objOrderItem.setOrderId(cursor.getInt(1));
                    objOrderItem.setOrderItem(cursor.getString(2));
                    objOrderItem.setOrderQty(cursor.getDouble(3));
                    objOrderItem.setOrderRate(cursor.getDouble(4));
                    objOrderItem.setOrderAmount(String.valueOf(cursor.getDouble(5)));
                    objOrderItem.setOrderWeight(cursor.getDouble(6));
                    objOrderItem.setProductCode(cursor.getString(7));
                    objOrderItem.setOrderVolume(cursor.getDouble(8));
                    objOrderItem.setUnitOfMeasurement(cursor.getString(9));
                    objOrderItem.setCommAmount(cursor.getDouble(10));
                    objOrderItem.setOrderStockDeductQty(cursor.getString(11));
                    objOrderItem.setOrderIdSeries(cursor.getString(12));
                    // Index 13 exists only if order_item has at least fourteen columns. Otherwise
                    // the getter throws, and the catch below logs it and returns the items read so
                    // far.
                    objOrderItem.setWooCommerceOrderItemId(cursor.getInt(13));

                    // Adding order item to list
                    orderItemList.add(objOrderItem);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            Log.d("NullPointerException", "" + ex);
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        Log.d("orderItemList", "" + orderItemList);
        return orderItemList;
    }

    // get purchase order items by purchase order id series and id
    public ArrayList<OrderItem> getPurchaseOrderItemByID(String purchaseOrderIdSeries, Integer orderId) {
        ArrayList<OrderItem> orderItemList = new ArrayList<OrderItem>();

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        // The same inlining rules as the order_item queries apply here, against the purchase
        // tables' own column names.
        String selectQuery = " SELECT * FROM purchase_order_item WHERE purchase_order_id_series= '"
                + (purchaseOrderIdSeries == null ? "" : purchaseOrderIdSeries.replaceAll("'", "''"))
                + "'COLLATE NOCASE "
                + " AND purchase_order_id= '" + orderId + "'";

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    OrderItem objOrderItem = new OrderItem(); // Set Details
                    // purchase_order_item has its own column layout. Quantity is at index 3,
                    // weight at 4, rate at 9 and amount at 10. It does not share positions with
                    // order_item.
                    objOrderItem.setOrderItemId(cursor.getInt(0));
                    objOrderItem.setOrderId(cursor.getInt(1));
                    objOrderItem.setOrderItem(cursor.getString(2));
                    objOrderItem.setOrderQty(cursor.getDouble(3));
                    objOrderItem.setOrderWeight(cursor.getDouble(4));
                    objOrderItem.setProductCode(cursor.getString(5));
                    objOrderItem.setProductDefined(cursor.getString(6));
                    objOrderItem.setOrderVolume(cursor.getDouble(7));
                    objOrderItem.setUnitOfMeasurement(cursor.getString(8));
                    objOrderItem.setRate(cursor.getDouble(9));
                    objOrderItem.setAmount(cursor.getDouble(10));
                    objOrderItem.setPurchaseOrderIdSeries(cursor.getString(11));

                    // Adding order item to list
                    orderItemList.add(objOrderItem);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            Log.d("NullPointerException", "" + ex);
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        Log.d("orderItemList", "" + orderItemList);
        return orderItemList;
    }

    // Returns "" for null, otherwise the string with single quotes escaped for SQL
    private String checkNull(String value) {
        // Doubling each single quote keeps a value inside one SQL string literal, so O'Neil
        // becomes O''Neil. Null maps to "", so callers can test for "no value" with equals("").
        return value == null ? "" : value.replaceAll("'", "''");
    }

    // Get orders between the given dates, optionally filtered by customer name
    public ArrayList<Order> getOrderByCustomDate(String customerName, String fromDate, String toDate) {
        try {
            ArrayList<Order> orderList = new ArrayList<Order>();
            SQLiteDatabase db = this.getWritableDatabase();

            String order_party_name = customerName;
            // The escaped copy is used only to choose between the two queries. The query that
            // filters by name binds the raw customerName as a parameter, which needs no escaping.
            // A null or empty name falls through to the date-only query.
            order_party_name = checkNull(order_party_name);
            db.beginTransaction();
            Log.d("ab_custom_date", "from_Date" + fromDate);
            Log.d("ab_custom_date", "to_Date" + toDate);
            String selectQuery = "";
            String[] selectionArgs;
            // String.valueOf turns a null fromDate into the text "null", and that text is compared
            // like any other date string.
            String fromDateValue = String.valueOf(fromDate);
            // Dates are compared as text. For a stored value on day D, "D 23:59:59" sorts below "D
            // 24:00:00 " because '4' follows '3', so every time on toDate falls inside the range.
            String toDateTime = toDate + " 24:00:00 ";

            if (order_party_name.equals("")) {
                // The strict range excludes both endpoints, so the equality branch adds rows
                // stored exactly at fromDate or exactly at the upper bound.
                selectQuery = " SELECT * FROM orders WHERE (date> ? AND date< ?"
                        + ") OR (date= ? OR date= ?"
                        + ") ORDER BY orderId_no DESC";
                // The four values follow the order of the ? placeholders: from, to, from, to.
                selectionArgs = new String[] { fromDateValue, toDateTime, fromDateValue, toDateTime };

                Log.d("ab_custom_date", "With Customer" + selectQuery);
            } else {
                selectQuery = " SELECT * FROM orders WHERE (order_party_name= ?"
                        + " COLLATE NOCASE ) AND (date> ? AND date< ?"
                        + ") OR (date= ? OR date= ?"
                        + ") ORDER BY orderId_no DESC";
                // There are five placeholders here. The name comes first, followed by the same
                // four date values as the date-only query.
                selectionArgs = new String[] { customerName, fromDateValue, toDateTime, fromDateValue, toDateTime };

                Log.d("ab_custom_date", "Without Customer" + selectQuery);
            }
            Cursor cursor = db.rawQuery(selectQuery, selectionArgs);

            try {
                if (cursor.moveToFirst()) {
                    do {
                        Order objOrder = new Order(); // Set Details

                        objOrder.setId(cursor.getInt(0));
                        objOrder.setOrderPartyName(cursor.getString(2));
                        objOrder.setSalesRepresentativeId(cursor.getInt(3));
                        objOrder.setOrderDate(cursor.getString(1));
                        objOrder.setNote(cursor.getString(4));
                        objOrder.setTotalWeight(cursor.getString(5));
                        objOrder.setTotalAmount(cursor.getString(6));
                        objOrder.setTotalQty(cursor.getString(7));
                        objOrder.setCurrencySymbol(cursor.getString(8));
                        objOrder.setTaxAmount(cursor.getString(10));
                        objOrder.setGrandTotalAmount(cursor.getString(9));
                        objOrder.setTaxValue(cursor.getString(11));
                        objOrder.setUpdateOrderDate(cursor.getString(12));
                        objOrder.setShippingAmount(cursor.getString(13));
                        objOrder.setShippingValue(cursor.getString(14));
                        objOrder.setDiscountAmount(cursor.getString(15));
                        objOrder.setDiscountValue(cursor.getString(16));
                        objOrder.setRedirectPageKey(cursor.getString(17));
                        objOrder.setTotalVolume(cursor.getString(18));
                        objOrder.setCustomerId(cursor.getInt(19));
                        objOrder.setRedirectPageKey(cursor.getString(17));
                        objOrder.setTotalCommAmount(cursor.getString(20));
                        objOrder.setContactNo(cursor.getString(21));
                        objOrder.setEmailId(cursor.getString(22));
                        objOrder.setOrderStatus(cursor.getString(23));
                        objOrder.setOrderStockDeduct(cursor.getString(24));
                        objOrder.setCity(cursor.getString(25));
                        objOrder.setCustomerCode(cursor.getString(26));
                        objOrder.setDeliveryDate(cursor.getString(27));
                        objOrder.setOrderIdSeries(cursor.getString(28));
                        objOrder.setOrderIdNo(cursor.getInt(29));
                        objOrder.setDiscountType(cursor.getString(30));
                        objOrder.setOrderCreatedBy(cursor.getString(31));
                        objOrder.setProductBasedTax(cursor.getString(32));
                        objOrder.setAlternateContactNo(cursor.getString(34));

                        // Adding order to list
                        orderList.add(objOrder);
                    } while (cursor.moveToNext());
                }
            } catch (Exception ex) {
                Log.d("ab_NullPointerException", "getOrderByCustomDate" + ex);
            } finally {
                if (db != null) {
                    db.setTransactionSuccessful();
                    db.endTransaction();
                    db.close();
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
            Log.d("ab_orderList", "Custom_Date" + orderList);
            return orderList;
        } catch (Throwable thrown) {
            // Any Throwable that escapes the inner handling, such as a failure while opening the
            // database, propagates to the caller unchanged.
            throw thrown;
        }
    }

    /**
     * Builds a literal SQL string filtered by customer name and by the period named in frequency.
     * Only "Today" and "Yesterday" produce a query, and any other value returns "". A null
     * frequency throws NullPointerException from the String switch.
     */
    private String getOueryForBothNameDate(String customerName, String frequency) {
        String selectQuery = "";
        // getOrderByName has already doubled the apostrophes, so the name goes into the SQL as it
        // comes. A null customerName is written into the SQL as the text 'null'.
        String partyName = customerName;

        String date = new FragmentHelper(MainActivity.instance)
                .getCurrentDateForDbForPayment();
        String today_LastDateTime;
        FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
        switch (frequency) {

            case "Today":

                Calendar cal = Calendar.getInstance();
                cal.setTime(new Date());
                // Changing the hour does not affect the year, month and day read below.
                cal.set(Calendar.HOUR_OF_DAY, 11);
                int mYear = cal.get(Calendar.YEAR);
                int mMonth = cal.get(Calendar.MONTH);
                int mDay = cal.get(Calendar.DAY_OF_MONTH);
                // Calendar.MONTH is zero-based, so one is added. For example, month index 2
                // becomes 3. Day and month are not zero-padded, so day 5 gives "5/..." rather than
                // "05/...".
                String today = mDay + "/" + (mMonth + 1) + "/" + mYear;
                Log.d("ab_today", "both_NameDate" + today);
                today_LastDateTime = objFragmentHelper
                        .getDateInDbFormatForReport(today);
                Log.d("ab_today", "both_NameDate" + today_LastDateTime);
                // The lower bound comes from today's date and the upper bound is the current date
                // with " 24:00:00 ", which covers the whole day. The equality branch includes rows
                // stored exactly on either bound.
                selectQuery = " SELECT * FROM orders WHERE (order_party_name= '" + partyName
                        + "' COLLATE NOCASE ) AND ((date> '" + today_LastDateTime
                        + "' AND date< '" + date
                        + " 24:00:00 ') OR (date= '" + today_LastDateTime
                        + "' OR date= '" + date + " 24:00:00 ')) ORDER BY orderId_no DESC";

                Log.d("ab_today", "both_NameDate" + selectQuery);

                break;

            case "Yesterday":

                String DateFromYesterday = objFragmentHelper.getYesterdayFromDate();
                Log.d("ab_yesterday_FromDate", "" + DateFromYesterday);
                String DateToYesterday = objFragmentHelper.getYesterday();
                Log.d("ab_yesterday_toDate", "" + DateToYesterday);
                // Both yesterday bounds come from the helper as they are, with no " 24:00:00 "
                // suffix. Rows exactly on either bound are included through the equality branch.
                selectQuery = " SELECT * FROM orders WHERE (order_party_name= '" + partyName
                        + "' COLLATE NOCASE) AND ((date> '" + DateFromYesterday
                        + "' AND date< '" + DateToYesterday
                        + "') OR (date= '" + DateFromYesterday
                        + "' OR date= '" + DateToYesterday + "')) ORDER BY orderId_no DESC";
                Log.d("ab_yesterday", "both_NameDate" + selectQuery);
                break;

            default:
                break;
        }

        return selectQuery;
    }

    /**
     * This has the same period handling as getOueryForBothNameDate but applies no name filter.
     * Unknown periods return "", and a null frequency throws NullPointerException.
     */
    private String getQueryForDateOnly(String frequency) {
        String selectQuery = "";

        String date = new FragmentHelper(MainActivity.instance)
                .getCurrentDateForDbForPayment();
        String today_LastDateTime;
        FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
        switch (frequency) {

            case "Today":

                Calendar cal = Calendar.getInstance();
                cal.setTime(new Date());
                cal.set(Calendar.HOUR_OF_DAY, 11);
                int mYear = cal.get(Calendar.YEAR);
                int mMonth = cal.get(Calendar.MONTH);
                int mDay = cal.get(Calendar.DAY_OF_MONTH);
                String today = mDay + "/" + (mMonth + 1) + "/" + mYear;
                Log.d("ab_today", "Date_only" + today);
                today_LastDateTime = objFragmentHelper
                        .getDateInDbFormatForReport(today);
                Log.d("ab_today", "Date_only" + today_LastDateTime);
                // The bounds are built the same way as in the name-filtered "Today" query. Only
                // the name condition is dropped.
                selectQuery = " SELECT * FROM orders WHERE ((date> '" + today_LastDateTime
                        + "' AND date< '" + date
                        + " 24:00:00 ') OR (date= '" + today_LastDateTime
                        + "' OR date= '" + date + " 24:00:00 ')) ORDER BY orderId_no DESC";
                Log.d("ab_today", "Date_only" + selectQuery);
                break;

            case "Yesterday":

                String DateFromYesterday = objFragmentHelper.getYesterdayFromDate();
                Log.d("ab_yesterday_FromDate", "Date_only" + DateFromYesterday);
                String DateToYesterday = objFragmentHelper.getYesterday();
                Log.d("ab_yesterday_toDate", "Date_only" + DateToYesterday);
                selectQuery = " SELECT * FROM orders WHERE ((date> '" + DateFromYesterday
                        + "' AND date< '" + DateToYesterday
                        + "') OR (date= '" + DateFromYesterday
                        + "' OR date= '" + DateToYesterday + "')) ORDER BY orderId_no DESC";
                Log.d("ab_yesterday", "Date_only" + selectQuery);
                break;

            default:
                break;
        }
        return selectQuery;
    }

	/**
	 * Builds the query from key: "both_name_date" filters on customer name and frequency, and
	 * "only_frequency" filters on frequency alone. Any other key leaves selectQuery empty.
	 */
	public ArrayList<Order> getOrderByName(String key, String customerName, String frequency) {
		ArrayList<Order> orderList = new ArrayList<Order>();
		SQLiteDatabase db = this.getWritableDatabase();
		// A null customer name becomes "", which matches only rows with an empty name rather than
		// all rows.
		if (customerName == null) {
			customerName = "";
		} else {
			// Doubling each apostrophe keeps a name such as O'Neil inside the quoted SQL literal
			// instead of ending it.
			customerName = customerName.replaceAll("'", "''");
		}
		String selectQuery = "";
		// The transaction opens before the query and always ends in finally, even when reading a
		// row throws.
		db.beginTransaction();
		Log.d("ab_getOrderby",""+key);
		switch (key) {
			case "both_name_date":
				selectQuery = getOueryForBothNameDate(customerName, frequency);
				break;
			case "only_frequency":
				selectQuery = getQueryForDateOnly(frequency);
				break;
			default:
				break;
		}
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			if (cursor.moveToFirst()) {
				do {
					Order objOrder = new Order();
					// Columns are read by position, so these indexes depend on the exact column
					// order of the order table. Columns 21 and 22 are never read.
					objOrder.setId(cursor.getInt(0));
					objOrder.setOrderPartyName(cursor.getString(2));
					objOrder.setSalesRepresentativeId(cursor.getInt(3));
					objOrder.setOrderDate(cursor.getString(1));
					objOrder.setNote(cursor.getString(4));
					objOrder.setTotalWeight(cursor.getString(5));
					objOrder.setTotalAmount(cursor.getString(6));
					objOrder.setTotalQty(cursor.getString(7));
					objOrder.setCurrencySymbol(cursor.getString(8));
					objOrder.setTaxAmount(cursor.getString(10));
					objOrder.setGrandTotalAmount(cursor.getString(9));
					objOrder.setTaxValue(cursor.getString(11));
					objOrder.setUpdateOrderDate(cursor.getString(12));
					objOrder.setShippingAmount(cursor.getString(13));
					objOrder.setShippingValue(cursor.getString(14));
					objOrder.setDiscountAmount(cursor.getString(15));
					objOrder.setDiscountValue(cursor.getString(16));
					objOrder.setRedirectPageKey(cursor.getString(17));
					objOrder.setTotalVolume(cursor.getString(18));
					objOrder.setCustomerId(cursor.getInt(19));
					objOrder.setTotalCommAmount(cursor.getString(20));
					objOrder.setOrderStatus(cursor.getString(23));
					objOrder.setOrderStockDeduct(cursor.getString(24));
					objOrder.setCity(cursor.getString(25));
					objOrder.setCustomerCode(cursor.getString(26));
					objOrder.setDeliveryDate(cursor.getString(27));
					objOrder.setOrderIdSeries(cursor.getString(28));
					objOrder.setOrderIdNo(cursor.getInt(29));
					objOrder.setDiscountType(cursor.getString(30));
					objOrder.setOrderCreatedBy(cursor.getString(31));
					objOrder.setProductBasedTax(cursor.getString(32));
					orderList.add(objOrder);
				} while (cursor.moveToNext());
			}
		} catch(Exception e){
			// Any failure while reading stops the loop, and the rows read so far are still
			// returned.
			Log.d("ab_NullPointerException", "getOrderbyName"+e);
		} finally {
			if (null != db) {
				db.setTransactionSuccessful();
				db.endTransaction();
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		Log.d("ab_orderList",""+orderList);
		return orderList;
	}

	/*
	 * Rates
	 */public ArrayList<SetGetRate> getRateList(String productName, String customerName) {
		// Returns the rates for one product and customer pair, newest rate_date first. Both names
		// match case-insensitively, and a null name is matched as "".
		ArrayList<SetGetRate> rateList = new ArrayList<SetGetRate>();
		SQLiteDatabase db = this.getWritableDatabase();
		if (productName == null) {
			productName = "";
		} else {
			productName = productName.replaceAll("'", "''");
		}
		if (customerName == null) {
			customerName = "";
		} else {
			customerName = customerName.replaceAll("'", "''");
		}
		db.beginTransaction();
		// COLLATE NOCASE folds only ASCII letters, so names that differ in case outside ASCII do
		// not match.
		String selectQuery = " SELECT * FROM rate WHERE product_name= '"
				+ productName + "' COLLATE NOCASE" + " AND customer_name= '"
				+ customerName + "' COLLATE NOCASE ORDER BY rate_date DESC";
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			if (cursor.moveToFirst()) {
				do {
					SetGetRate objSetGetRate = new SetGetRate();
					objSetGetRate.setId(cursor.getInt(0));
					objSetGetRate.setCustomerName(cursor.getString(1));
					objSetGetRate.setProductName(cursor.getString(2));
					objSetGetRate.setDateValue(cursor.getString(3));
					objSetGetRate.setOrderQty(cursor.getString(4));
					objSetGetRate.setUnitValue(cursor.getString(5));
					objSetGetRate.setRatePrice(cursor.getString(6));
					objSetGetRate.setPerValue(cursor.getString(7));
					objSetGetRate.setRateNote(cursor.getString(8));
					objSetGetRate.setCurrencySymbol(cursor.getString(9));
					rateList.add(objSetGetRate);
				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
			Log.d("NullPointerException", "" + ex);
		} finally {
			if (null != db) {
				db.setTransactionSuccessful();
				db.endTransaction();
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		Log.d("rateList","" + rateList);
		return rateList;
	}

	/*
	 * Currency
	 */

	public long addCurrency(SetGetCurrency contact) {
		// Returns the new row id, -1 if SQLite rejects the insert, or 0 if an exception such as a
		// null name or symbol is thrown first.
		SQLiteDatabase db = null;
		long rowId = 0;
		try {
			db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("currency_name", contact.getName().trim());
			values.put("currency_symbol", contact.getCurrencySymbol().trim());
			values.put("currency_status", contact.getStatus());
			// Inserting Row
			rowId = db.insert("currency", null, values);

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (null != db) {
				db.close(); // Closing database connection
			}
		}
		return rowId;
	}

	/**
	 * If no row has status 1, an empty SetGetCurrency is returned instead of null.
	 */
	public SetGetCurrency getActiveCurrency() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		SetGetCurrency activeCurrency = new SetGetCurrency();
		String selectQuery = " SELECT * FROM currency WHERE currency_status = 1";

		try {
			db = this.getWritableDatabase();
			cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				// Each matching row overwrites the same object, so with several active rows the
				// last one read wins.
				do {
					activeCurrency.setID(Integer.parseInt(cursor.getString(0)));
					activeCurrency.setName(cursor.getString(1));
					// The symbol is column 3 and the status is column 2, which is not the order of
					// the setter calls.
					activeCurrency.setCurrencySymbol(cursor.getString(3));
					activeCurrency.setStatus(cursor.getInt(2));
				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (null != db) {
				db.close();
			}
			if (null != cursor) {
				cursor.close();
			}
		}
		return activeCurrency;
	}


	/**
	 * Only the first case-insensitive match is used. With no match, an empty SetGetCurrency is
	 * returned.
	 */
	public SetGetCurrency getIdByCurrencyName(String currencyName) {
		if (currencyName == null) {
			currencyName = "";
		} else {
			currencyName = currencyName.replaceAll("'", "''");
		}
		SetGetCurrency activeCurrency = new SetGetCurrency();
		String selectQuery = "SELECT * FROM currency WHERE currency_name= '"
				+ currencyName + "' COLLATE NOCASE";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			if (cursor.moveToFirst()) {
				activeCurrency.setID(Integer.parseInt(cursor.getString(0)));
				activeCurrency.setName(cursor.getString(1));
				activeCurrency.setCurrencySymbol(cursor.getString(3));
				activeCurrency.setStatus(cursor.getInt(2));
			}
		} catch (Exception ex) {
			Log.d("Exception", "" + ex);
		} finally {
			if (null != cursor) {
				cursor.close();
			}
			if (null != db) {
				db.close();
			}
		}
		return activeCurrency;
	}

	/**
	 * The result has three states: true, false, or null when the query throws. Unboxing it
	 * straight to boolean throws on the null case.
	 */
	public Boolean isCurrencySymbolExist(String currencySymbol) {
		Boolean isExist;
		if (currencySymbol == null) {
			currencySymbol = "";
		} else {
			currencySymbol = currencySymbol.replaceAll("'", "''");
		}
		String selectQuery = "SELECT currency_symbol FROM currency WHERE currency_symbol= '"
				+ currencySymbol + "' COLLATE NOCASE";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			if (cursor.moveToFirst()) {
				isExist = true;
			} else {
				isExist = false;
			}
		} catch (Exception ex) {
			Log.d("Exception", "" + ex);
			isExist = null;
		} finally {
			if (null != cursor) {
				cursor.close();
			}
			if (null != db) {
				db.close();
			}
		}
		return isExist;
	}

	/**
	 * The same three-state result as isCurrencySymbolExist, here matching on currency_name.
	 */
	public Boolean isCurrencyNameExist(String currencyName) {
		Boolean isExist;
		if (currencyName == null) {
			currencyName = "";
		} else {
			currencyName = currencyName.replaceAll("'", "''");
		}
		String selectQuery = "SELECT currency_name FROM currency WHERE currency_name= '"
				+ currencyName + "' COLLATE NOCASE";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			if (cursor.moveToFirst()) {
				isExist = true;
			} else {
				isExist = false;
			}
		} catch (Exception ex) {
			Log.d("Exception", "" + ex);
			isExist = null;
		} finally {
			if (null != cursor) {
				cursor.close();
			}
			if (null != db) {
				db.close();
			}
		}

		return isExist;
	}

	/**
	 * Returns currencies sorted by name. If a row fails to parse, the rows before it are still
	 * returned.
	 */
	public ArrayList<SetGetCurrency> getAllCurrencies() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		ArrayList<SetGetCurrency> currencyList = new ArrayList<SetGetCurrency>();
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			String selectQuery = "SELECT  * FROM " + "currency"
					+ " ORDER BY currency_name ASC";
			cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				do {
					SetGetCurrency currency = new SetGetCurrency();
					currency.setID(Integer.parseInt(cursor.getString(0)));
					currency.setName(cursor.getString(1));
					currency.setCurrencySymbol(cursor.getString(3));
					currency.setStatus(cursor.getInt(2));
					currencyList.add(currency);
				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (null != db) {
				db.setTransactionSuccessful();
				db.endTransaction();
				db.close();
			}
			if (null != cursor) {
				cursor.close();
			}
		}
		return currencyList;
	}

	/**
	 * Always returns 0 whether or not a row was updated. It sets status 1 without clearing other
	 * rows, so inActiveAllCurrency must run first to keep a single active currency.
	 */
	public int setStatusOfCurrency(int id) {
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			String updateQuery = "UPDATE " + "currency"
					+ " SET currency_status = 1 WHERE currency_id = " + id;
			db.execSQL(updateQuery);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (null != db) {
				db.close();
			}
		}

		return 0;
	}

	/**
	 * Sets every currency to inactive. Until setStatusOfCurrency runs, getActiveCurrency returns
	 * an empty object.
	 */
	public void inActiveAllCurrency() {
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			String updateQuery = "UPDATE " + "currency"
					+ " SET currency_status = 0";
			db.execSQL(updateQuery);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (null != db) {
				db.close();
			}
		}
	}

	/**
	 * Returns the number of rows updated. This is 0 when no row has the id or when an exception is
	 * thrown.
	 */
	public int updateCurrency(SetGetCurrency currency) {
		SQLiteDatabase db = null;
		int row = 0;
		try {
			db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("currency_name", currency.getName().trim());
			values.put("currency_symbol", currency.getCurrencySymbol().trim());
			values.put("currency_status", currency.getStatus());
			row = db.update("currency", values, "currency_id" + " = ?",
					new String[] { String.valueOf(currency.getID()) });
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (null != db) {
				db.close();
			}
		}
		return row;
	}

	public int deleteCurrency(Integer currencyId) {
		SQLiteDatabase db = null;
		int row = 0;
		try {
			db = this.getWritableDatabase();
			// A null currencyId becomes the string "null" here, which matches no row, so 0 is
			// returned.
			row = db.delete("currency", "currency_id" + " = ?",
					new String[] { String.valueOf(currencyId) });
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (null != db) {
				db.close();
			}
		}
		return row;
	}

	/*
	 * Tax
	 */

	public long addDefaultTax(ArrayList<Tax> taxList) {
		// Inserts each tax without a transaction. If one fails partway, the earlier rows stay.
		// Only the last insert's row id is returned, and an empty list gives 0.
		SQLiteDatabase db = null;
		long row = 0;
		try {
			db = this.getWritableDatabase();
			for (int count = 0; count < taxList.size(); count++) {
				ContentValues values = new ContentValues();
				// The tax value goes into tax_name and the description into tax_lable. getAllTax
				// reads them back in that order.
				values.put("tax_name", taxList.get(count).getValue().trim());
				values.put("tax_lable", taxList.get(count).getDescription()
						.trim());
				row = db.insert("tax", null, values);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (null != db) {
				db.close();
			}
		}
		return row;
	}

	public long updateTaxValue(int id, String taxDescription, String taxValue) {
		SQLiteDatabase db = null;
		long rowId = 0;
		try {
			db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			// The value and description are stored untrimmed here, unlike addDefaultTax. A
			// trailing space therefore changes what getIdByTaxValue and checkIfTaxExist match.
			values.put("tax_name", taxValue);
			values.put("tax_lable", taxDescription);
			rowId = db.update("tax", values, "id" + " = ?",
					new String[] { String.valueOf(id) });

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (null != db) {
				db.close();
			}
		}
		Log.d("TaxrowId", "" + rowId);
		return rowId;
	}

	/**
	 * Returns 0 when no tax_name matches or when the query throws.
	 */
	public int getIdByTaxValue(String taxValue) {
		if (taxValue == null) {
			taxValue = "";
		} else {
			taxValue = taxValue.replaceAll("'", "''");
		}
		SQLiteDatabase db = this.getWritableDatabase();
		int taxId = 0;
		String selectQuery = "SELECT id FROM tax WHERE tax_name= '" + taxValue
				+ "' COLLATE NOCASE";
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			if (cursor.moveToFirst()) {
				taxId = cursor.getInt(0);
			}
		} catch (Exception ex) {
			Log.d("Exception", "" + ex);
		} finally {
			cursor.close();
			db.close();
		}
		return taxId;
	}

	/**
	 * The description is stored in shipping_key and the value in shipping_amount.
	 */
	public long updateShippingValue(int id, String shippingDescription,
									String shippingValue) {
		SQLiteDatabase db = null;
		long rowId = 0;
		try {
			db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("shipping_key", shippingDescription);
			values.put("shipping_amount", shippingValue);
			rowId = db.update("shipping_handling", values, "id"
					+ " = ?", new String[] { String.valueOf(id) });

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (null != db) {
				db.close();
			}
		}
		Log.d("TaxrowId", "" + rowId);
		return rowId;
	}

	public int getIdByShippingValue(String shippingValue) {
		if (shippingValue == null) {
			shippingValue = "";
		} else {
			shippingValue = shippingValue.replaceAll("'", "''");
		}
		SQLiteDatabase db = this.getWritableDatabase();
		int taxId = 0;
		// The lookup matches shipping_key, the column that updateShippingValue fills from the
		// description, not shipping_amount.
		String selectQuery = " SELECT id FROM shipping_handling WHERE shipping_key= '"
				+ shippingValue + "' COLLATE NOCASE";
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			if (cursor.moveToFirst()) {
				taxId = cursor.getInt(0);
			}
		} catch (Exception ex) {
			Log.d("Exception", "" + ex);
		} finally {
			cursor.close();
			db.close();
		}
		return taxId;
	}

	/**
	 * Returns true, false, or null when the query throws, and matches tax_name case-insensitively.
	 */
	public Boolean checkIfTaxExist(String taxValue) {
		Boolean isExist;
		if (taxValue == null) {
			taxValue = "";
		} else {
			taxValue = taxValue.replaceAll("'", "''");
		}
		SQLiteDatabase db = this.getWritableDatabase();
		String selectQuery = "SELECT tax_name FROM tax WHERE tax_name= '"
				+ taxValue + "' COLLATE NOCASE";
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			if (cursor.moveToFirst()) {
				isExist = true;
			} else {
				isExist = false;
			}
		} catch (Exception ex) {
			Log.d("Exception", "" + ex);
			isExist = null;
		} finally {
			if (null != db) {
				db.close();
			}
			cursor.close();
		}
		return isExist;
	}

	/**
	 * Returns every tax row in table order, with column 1 as the value and column 2 as the
	 * description.
	 */
	public ArrayList<Tax> getAllTax() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		ArrayList<Tax> taxList = new ArrayList<Tax>();
		try {
			String selectQuery = "SELECT  * FROM " + "tax";
			db = this.getWritableDatabase();
			cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				do {
					Tax tax = new Tax();
					tax.setId(cursor.getInt(0));
					tax.setValue(cursor.getString(1));
					tax.setDescription(cursor.getString(2));
					taxList.add(tax);
				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (null != db) {
				db.close();
			}
			if (null != cursor) {
				cursor.close();
			}
		}

		return taxList;
	}

    /**
     * Returns one entry per shipping_handling row. The list is empty when the table is empty or
     * the query fails.
     */
    public ArrayList<ShippingHandling> getShippingHandling() {

        ArrayList<ShippingHandling> shippingHandlingArrayList = new ArrayList<>();

        String selectShipping = " SELECT * FROM shipping_handling";

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {

            db = this.getWritableDatabase();

            cursor = db.rawQuery(selectShipping, null);
            if (cursor.moveToFirst()) {
                do {
                    ShippingHandling shippingHandling = new ShippingHandling();

                    // Column 0 is the id, 1 the label and 2 the value. Reordering the table's
                    // columns changes what lands in each field.
                    shippingHandling.setId(cursor.getInt(0));
                    shippingHandling.setshippingLabel(cursor.getString(1));
                    shippingHandling.setShippingValue(cursor.getString(2));

                    shippingHandlingArrayList.add(shippingHandling);


                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // A failure is swallowed, and the rows read before it are still returned.
            e.printStackTrace();
        } finally {

            // The database is closed before the cursor that was read from it.
            if (    db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return shippingHandlingArrayList;
    }

    /**
     * Inserts every entry. Returns the row id of the last insert, or 0 when the list is empty or
     * an exception stops the loop.
     */
    public long addDefaultShipping(ArrayList<ShippingHandling> shippingHandlingArrayList) {

        long idRow = 0;
        SQLiteDatabase db = null;

        try {
            db = this.getWritableDatabase();

            for (int i = 0; i < shippingHandlingArrayList.size(); i++) {
                ContentValues values = new ContentValues();
                // Label and value must be non-null, since trim() on null throws and ends the loop
                // early.
                values.put("shipping_key", shippingHandlingArrayList.get(i).getshippingLabel().trim());
                values.put("shipping_amount", shippingHandlingArrayList.get(i).getShippingValue().trim());

                // Inserting Row
                idRow = db.insert("shipping_handling", null, values);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }

        return idRow; // id of the last inserted row
    }

    // empties the shipping handling table
    public void deleteShippingTable() {
        // Only the rows are removed; the table and its schema stay.
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "DELETE  FROM shipping_handling";
        db.execSQL(query);
    }


    /**
     * Fills one Order from the purchase_order rows matching both keys. Each matching row
     * overwrites the previous one, so the last row wins. With no match the returned Order is the
     * freshly constructed one, never null.
     */
    public Order getLastUpdatedRowByOrderFromPurchaseOrder(String purchaseOrderseries, int orderNumberId) {

        Order order = new Order();
        String selectQueryDate = " SELECT * FROM purchase_order WHERE order_id= ? AND purchase_order_series= ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQueryDate,
                new String[]{String.valueOf(orderNumberId), String.valueOf(purchaseOrderseries)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    order.setId(cursor.getInt(0));
                    order.setOrderDate(cursor.getString(1));
                    order.setOrderPartyName(cursor.getString(2));
                    order.setNote(cursor.getString(3));
                    order.setTotalWeight(cursor.getString(4));
                    order.setTotalQty(cursor.getString(5));
                    order.setCurrencySymbol(cursor.getString(6));
                    order.setUpdateOrderDate(cursor.getString(7));
                    order.setFormTemplate(cursor.getString(8));
                    // A NULL volume reads as 0.0 and is stored as "0.0".
                    order.setTotalVolume(String.valueOf(cursor.getDouble(9)));
                    order.setCustomerId(cursor.getInt(10));
                    order.setBrokerId(cursor.getInt(11));
                    order.setOrderBrokerName(cursor.getString(12));
                    order.setOrderStockDeduct(cursor.getString(13));
                    order.setVendorCity(cursor.getString(14));
                    order.setVendorContactNumber(cursor.getString(15));
                    order.setRate(cursor.getDouble(16));
                    order.setTotalAmount(cursor.getString(17));
                    order.setPurchaseOrderIdSeries(cursor.getString(18));
                    // Column 19 is the order number, and column 20 the delivery date.
                    order.setOrderId(cursor.getInt(19));
                    order.setDeliveryDate(cursor.getString(20));


                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        Log.d("order", "" + order);
        return order;
    }

    /**
     * Returns the new row id. SQLiteDatabase.insert gives -1 when the insert fails, and 0 is
     * returned when an exception comes before the insert.
     */
    public long addPurchaseOrder(Order order) {

        long rowId = 0;
        SQLiteDatabase db = null;

        try {
            db = this.getWritableDatabase();
            db.beginTransaction();

            ContentValues values = new ContentValues();
            // Date, party name, note, weight, quantity, currency, template and city are trimmed
            // and so must be non-null. A null one skips the insert.
            values.put("date", order.getOrderDate().trim());
            values.put("order_vendor_name", order.getOrderPartyName().trim());
            values.put("note", order.getNote().trim());
            values.put("total_weight", order.getTotalWeight().trim());
            values.put("total_qty", order.getTotalQty().trim());
            values.put("currency_symbol", order.getCurrencySymbol().trim());
            // A new order starts with an empty update date.
            values.put("update_order_date", "");
            values.put("form_template", order.getFormTemplate().trim());
            values.put("total_volume", order.getTotalVolume());
            values.put("vendor_id", order.getCustomerId());
            values.put("broker_id", order.getBrokerId());
            values.put("broker_name", order.getOrderBrokerName());
            values.put("order_stock_status", order.getOrderStockDeduct());
            Log.d("aa_city", "" + order.getVendorCity());
            values.put("vendor_city", order.getVendorCity().trim());
            Log.d("aa_contactNumber", "" + order.getVendorContactNumber());
            values.put("vendor_contact", order.getVendorContactNumber());
            values.put("rate", order.getRate());
            Log.d("aa_PURCHASE_RATE", "" + order.getRate());
            values.put("purchase_total_amount", order.getTotalAmount());
            Log.d("aa_TOTAL_AMOUNT", "" + order.getTotalAmount());
            values.put("purchase_order_series", order.getPurchaseOrderIdSeries());
            Log.d("aa_TOTAL_AMOUNT", "" + order.getPurchaseOrderIdSeries());
            values.put("purchase_order_id_no", order.getOrderId());
            Log.d("aa_getOrderId", "" + order.getOrderId());
            values.put("delivery_date", order.getDeliveryDate());

            // Inserting Row
            rowId = db.insert("purchase_order", null, values);

        } catch (
                Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                // The transaction is marked successful whether or not the insert ran, so it is
                // always committed before the close.
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
        }
        Log.d("rowId", "" + rowId);
        return rowId;
    }

    /**
     * Deletes by the pair of series and number. Returns the count of deleted rows, which is 0 when
     * nothing matched or the delete failed.
     */
    public int deletePurchaseOrderbyId(String purchaseOrderSeries, Integer purchaseOrderIdNo) {

        SQLiteDatabase db = null;
        int deletedRows = 0;
        try {
            db = this.getWritableDatabase();

            deletedRows = db.delete("purchase_order", "purchase_order_series" + " = ?" + " AND " +
                            "purchase_order_id_no" + " = ?",
                    new String[]{purchaseOrderSeries, String.valueOf(purchaseOrderIdNo)});

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (db != null) {
                db.close();

            }
        }

        return deletedRows;
    }

    /**
     * Works on a database the caller opened and owns, so it can run inside the caller's
     * transaction. Only the cursor is closed here.
     */
    public int getLastInsertedRowInProductTableInDb(SQLiteDatabase sqldb) {
        int productId = 0;
        // The highest id counts as the last insert. For ids 1, 2 and 7 this returns 7, and it
        // returns 0 for an empty table.
        String selectLastRecord = " SELECT * FROM productList ORDER BY id DESC LIMIT 1";
        Cursor cursor = sqldb.rawQuery(selectLastRecord, null);
        try {
            if (cursor.moveToFirst()) {
                productId = cursor.getInt(0);
            }
        } catch (Exception e) {
            Log.d("InsertedRowProductTable", " " + e);
        } finally {
            cursor.close();

        }
        Log.d("productId", "" + productId);
        return productId;
    }

    /**
     * Same lookup as the variant taking a database, but this one opens and closes its own.
     */
    public int getLastInsertedRowInProductTable() {

        SQLiteDatabase db = this.getWritableDatabase();
        int productId = 0;
        String selectLastRecord = " SELECT * FROM productList ORDER BY id DESC LIMIT 1";
        Cursor cursor = db.rawQuery(selectLastRecord, null);
        try {
            if (cursor.moveToFirst()) {
                productId = cursor.getInt(0);
            }
        } catch (Exception e) {
            Log.d("InsertedRowProductTable", " " + e);
        } finally {
            if (db != null) {
                db.close();
            }
            cursor.close();

        }
        Log.d("productId", "" + productId);
        return productId;
    }

    /**
     * LIMIT 1 makes the loop run at most once. Only columns 0 to 17 are read, so series, order
     * number and delivery date stay unset.
     */
    public Order getLastInsertedRowInPurchaseOrder() {

        Order order = new Order();
        String selectQueryDate = " SELECT * FROM purchase_order ORDER BY order_id DESC  LIMIT  1";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQueryDate, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    order.setId(cursor.getInt(0));
                    order.setOrderDate(cursor.getString(1));
                    order.setOrderPartyName(cursor.getString(2));
                    order.setNote(cursor.getString(3));
                    order.setTotalWeight(cursor.getString(4));
                    order.setTotalQty(cursor.getString(5));
                    order.setCurrencySymbol(cursor.getString(6));
                    order.setUpdateOrderDate(cursor.getString(7));
                    order.setFormTemplate(cursor.getString(8));
                    order.setTotalVolume(String.valueOf(cursor.getDouble(9)));
                    order.setCustomerId(cursor.getInt(10));
                    order.setBrokerId(cursor.getInt(11));
                    order.setOrderBrokerName(cursor.getString(12));
                    order.setOrderStockDeduct(cursor.getString(13));
                    order.setVendorCity(cursor.getString(14));
                    order.setVendorContactNumber(cursor.getString(15));
                    order.setRate(cursor.getDouble(16));
                    order.setTotalAmount(cursor.getString(17));


                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        } finally {
            if (db != null) {
                db.close();
            }
            cursor.close();

        }
        Log.d("order", "" + order);
        return order;
    }

    /**
     * LEFT JOIN keeps orders that have no address row, and their address fields come back null. An
     * order with several matching address rows appears once per row.
     */
    public ArrayList<Order> getAllPurchaseOrder() {

        ArrayList<Order> orderList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        // Orders are listed by purchase_order_id_no, highest first.
        String selectQuery = " SELECT * FROM purchase_order LEFT JOIN osc_purchase_order_address ON purchase_order.purchase_order_series = osc_purchase_order_address.purchase_order_id_address_series" +
                " AND purchase_order.purchase_order_id_no = osc_purchase_order_address.order_id ORDER BY purchase_order.purchase_order_id_no DESC";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Order objOrder = new Order();
                    objOrder.setId(cursor.getInt(0));
                    objOrder.setOrderPartyName(cursor.getString(2));
                    objOrder.setOrderDate(cursor.getString(1));
                    objOrder.setNote(cursor.getString(3));
                    objOrder.setTotalWeight(cursor.getString(4));
                    objOrder.setTotalQty(cursor.getString(5));
                    objOrder.setCurrencySymbol(cursor.getString(6));
                    objOrder.setUpdateOrderDate(cursor.getString(7));
                    objOrder.setFormTemplate(cursor.getString(8));
                    objOrder.setTotalVolume(String.valueOf(cursor.getDouble(9)));
                    objOrder.setCustomerId(cursor.getInt(10));
                    objOrder.setBrokerId(cursor.getInt(11));
                    objOrder.setOrderBrokerName(cursor.getString(12));
                    objOrder.setOrderStockDeduct(cursor.getString(13));
                    objOrder.setVendorCity(cursor.getString(14));
                    objOrder.setVendorContactNumber(cursor.getString(15));
                    objOrder.setRate(cursor.getDouble(16));
                    objOrder.setTotalAmount(cursor.getString(17));
                    objOrder.setPurchaseOrderIdSeries(cursor.getString(18));
                    objOrder.setOrderId(cursor.getInt(19));
                    objOrder.setDeliveryDate(cursor.getString(20));


                    // SELECT * puts the 21 purchase_order columns (0 to 20) ahead of the address
                    // table's columns. Street, city, state, zip and country are read at 24, 25,
                    // 26, 27 and 28, so state comes before zip.
                    ArrayList<SetGetOrderAddress> orderAddresList = new ArrayList<>();
                    SetGetOrderAddress setGetOrderAddress = new SetGetOrderAddress();
                    setGetOrderAddress.setAddress(cursor.getString(24));
                    setGetOrderAddress.setCity(cursor.getString(25));
                    setGetOrderAddress.setZipCode(cursor.getString(27));
                    setGetOrderAddress.setState(cursor.getString(26));
                    setGetOrderAddress.setCountry(cursor.getString(28));
                    orderAddresList.add(setGetOrderAddress);
                    objOrder.setOrderAddress(orderAddresList);
                    orderList.add(objOrder);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                // The read transaction is committed and the database closed only after the cursor
                // is closed.
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
        }
        Log.d("orderList", "" + orderList);
        return orderList;
    }


    /**
     * Writes osc_product_language to a new CSV in the language subdirectory and returns the file
     * name without its directory. The return stays " " if a failure comes before a name is chosen.
     * It shows Toasts through MainActivity.instance, so it must run on a thread with a Looper.
     */
    public String exportLanguageProductToCSV(Context context) {

        SQLiteDatabase db = null;
        Cursor cursor = null;
        String path = " ";
        try {
            String selectQuery = "SELECT * FROM osc_product_language";
            db = this.getWritableDatabase();
            cursor = db.rawQuery(selectQuery, null);

            int rowcount = cursor.getCount();

            // with rows the data is written below the header, otherwise only the header is written
            if (rowcount > 0) {
                File fileSubDirectory = createSubDirLanguage(context);
                File f = new File(String.valueOf(fileSubDirectory));

                // the date and time keep the file name distinct
                String dateInFile = new FragmentHelper(MainActivity.instance).getDateForFile();
                // With rows the name has no space before the date; the empty-table branch below
                // puts one there.
                path = "ProductNameInOtherLanguage" + dateInFile + ".csv";
                File file = new File(f, path);


                file.setReadable(true);
                file.setExecutable(true);
                file.setWritable(true);

                // pick a file name that does not exist yet
                int i = 1;
                while (file.exists()) {
                    // An existing name gains a counter: "...<date>.csv" becomes
                    // "...<date>(1).csv", then "(2)", until the name is free.
                    path = "ProductNameInOtherLanguage" + dateInFile + "(" + i + ").csv";
                    file = new File(f, path);
                    i++;
                }
                MediaScannerConnection.scanFile(MainActivity.instance, new String[]{file.toString()}, null, null);
                FileWriter fw = new FileWriter(file);
                BufferedWriter bufferedWriter = new BufferedWriter(fw);

                cursor.moveToFirst();
                // The header uses the database's own column names:
                // product_name,product_code,language,defined.
                String productNameColumnName = cursor.getColumnName(cursor.getColumnIndex("product_name"));
                String productCodeColumnName = cursor.getColumnName(cursor.getColumnIndex("product_code"));
                String productLanguageColumnName = cursor.getColumnName(cursor.getColumnIndex("language"));
                String isProductLanguageDefined = cursor.getColumnName(cursor.getColumnIndex("defined"));

                bufferedWriter.write(productNameColumnName + ",");
                bufferedWriter.write(productCodeColumnName + ",");
                bufferedWriter.write(productLanguageColumnName + ",");
                bufferedWriter.write(isProductLanguageDefined);
                bufferedWriter.newLine();

                for (int i1 = 0; i1 < rowcount; i1++) {
                    // Each row is positioned by index, so exactly rowcount records follow the
                    // header.
                    cursor.moveToPosition(i1);

                    String productNameFromDb = cursor.getString(cursor.getColumnIndex("product_name"));
                    String productCodeFromDb = cursor.getString(cursor.getColumnIndex("product_code"));
                    String productLanguageFromDb = cursor.getString(cursor.getColumnIndex("language"));
                    String isLanguadeDefinedFromDb = cursor.getString(cursor.getColumnIndex("defined"));


                    // commas are replaced with spaces so they do not split the CSV columns
                    if (productNameFromDb == null || productNameFromDb.contains(",")) {
                        // A null field becomes empty. For example "Red, large" becomes "Red
                        // large" with two spaces, keeping four fields per line.
                        productNameFromDb = productNameFromDb == null ? "" : productNameFromDb.replaceAll(",", " ");
                    }
                    if (productCodeFromDb == null || productCodeFromDb.contains(",")) {
                        productCodeFromDb = productCodeFromDb == null ? "" : productCodeFromDb.replaceAll(",", " ");
                    }
                    if (productLanguageFromDb == null || productLanguageFromDb.contains(",")) {
                        productLanguageFromDb = productLanguageFromDb == null ? "" : productLanguageFromDb.replaceAll(",", " ");
                    }
                    if (isLanguadeDefinedFromDb == null || isLanguadeDefinedFromDb.contains(",")) {
                        isLanguadeDefinedFromDb = isLanguadeDefinedFromDb == null ? "" : isLanguadeDefinedFromDb.replaceAll(",", " ");
                    }

                    String record = productNameFromDb + "," + productCodeFromDb + "," + productLanguageFromDb + "," + isLanguadeDefinedFromDb;
                    bufferedWriter.write(record);
                    bufferedWriter.newLine();
                }


                // Flushing pushes the buffered lines into the file before the Toast reports it as
                // created.
                bufferedWriter.flush();

                Toast.makeText(MainActivity.instance, path + " " + MainActivity.instance.getString(R.string.file_created), Toast.LENGTH_LONG).show();

            } else {


                File fileSubDirectory = createSubDirLanguage(context);
                File f = new File(String.valueOf(fileSubDirectory));

                // the date and time keep the file name distinct
                String dateInFile = new FragmentHelper(MainActivity.instance).getDateForFile();
                path = "ProductNameInOtherLanguage" + " " + dateInFile + ".csv";
                File file = new File(f, path);


                file.setReadable(true);
                file.setExecutable(true);
                file.setWritable(true);

                // pick a file name that does not exist yet
                int i = 1;
                while (file.exists()) {
                    path = "ProductNameInOtherLanguage" + " " + dateInFile + " (" + i + ").csv";
                    file = new File(f, path);
                    i++;
                }
                // scan the file so the user can find it
                MediaScannerConnection.scanFile(MainActivity.instance, new String[]{file.toString()}, null, null);
                FileWriter fw = new FileWriter(file);
                BufferedWriter bufferedWriter = new BufferedWriter(fw);



                // Column names come from the cursor's metadata, which is there even with zero
                // rows. The header can be written even though moveToFirst finds nothing.
                cursor.moveToFirst();
                String productNameColumnName = cursor.getColumnName(cursor.getColumnIndex("product_name"));
                String productCodeColumnName = cursor.getColumnName(cursor.getColumnIndex("product_code"));
                String productLanguageColumnName = cursor.getColumnName(cursor.getColumnIndex("language"));
                String isProductLanguageDefined = cursor.getColumnName(cursor.getColumnIndex("defined"));

                bufferedWriter.write(productNameColumnName + ",");
                bufferedWriter.write(productCodeColumnName + ",");
                bufferedWriter.write(productLanguageColumnName + ",");
                bufferedWriter.write(isProductLanguageDefined);
                bufferedWriter.newLine();

                bufferedWriter.flush();

                Toast.makeText(MainActivity.instance, path + " " + MainActivity.instance.getString(R.string.file_created), Toast.LENGTH_LONG).show();

            }

        } catch (Exception e) {
            // FileNotFoundException is the case taken to mean storage access is missing. Other
            // failures are only printed.
            if (e instanceof FileNotFoundException) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.need_Acess_storage), Toast.LENGTH_LONG).show();
            }
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        return path;
    }

    /**********************************************************/
    /*This method(exportProductsToCSV) exports all the products which are in productList to a Products<date>.csv file
     * */
    public String exportProductsToCSV(Context context) {
        // Returns the name of the chosen file, or "" if a failure happens before a name is set.
        // Toasts, the media scanner and the date helper use MainActivity.instance. The passed
        // context is used only to create the subdirectory.
        File products1;
        FileWriter fileWriter;
        String filename = "";
        /*Step 1: Initialize the cursor and SQLiteDatabase.
         * Step 2: Create the query and fire it and fetch all the products which are  present in  productList.
         * Step 3: Check the row count and if the row count is greater than 0 export all the products in the csv file.
         * Step 4: If the row count is not greater than 0 then create the csv file in the storage and write only the header.
         */
        String selectQuery = "SELECT  * FROM productList";
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            //Step 1: Initialize the cursor and SQLiteDatabase.
            db = getWritableDatabase();
            //Step 2: Create the query and fire it and fetch all the products which are  present in  productList.
            cursor = db.rawQuery(selectQuery, null);
            //Step 3: Check the row count and if the row count is greater than 0 export all the products in the csv file.
            int rowcount = cursor.getCount();
            // Both branches create a new file. Only this one writes data rows, and it uses
            // readable labels in the header.
            if (rowcount > 0) {
                File fileSubDirectory = createSubDirProduct(context);
                // Builds a new File from the subdirectory's path string. The export file is
                // created inside it.
                File directory = new File("" + fileSubDirectory);
                String date = new FragmentHelper(MainActivity.instance).getDateForFile();

                String categoryName = "Category Name";
                String shortName = "Product Name";
                String weight = "Weight";
                String sortOrder = "Sort Order";
                String status = "Status";
                String rate = "Default Rate";
                String alias = "Alias";
                String code = "Product Code";
                String volume = "Volume";
                String unitOfmeasurement = "Default Unit of Measurement";
                String otherOfmeasurement = "Other Unit of Measurement";
                String costPrice = "Cost Price";
                String specialPrice = "Special Price";
                String productType = "Product Type";
                String taxStatus = "Tax Status";
                String taxClass = "Tax Class";
                String barcode = "Barcode/QR-Code";
                String imageUrl = "Image Url";

                //*********file naming******************************
                filename = "Products" + date + ".csv";
                products1 = new File(directory, filename);
                products1.setReadable(true);
                products1.setExecutable(true);
                products1.setWritable(true);
                //************end of file naming**********************
                //************append a counter (1,2,3...) until the file name is unused*************************
                int num = 1;
                // The first free name wins. If Products<date>.csv and Products<date>(1).csv both
                // exist, the file is Products<date>(2).csv. num starts at 1, so the plain name is
                // never followed by (0).
                while (products1.exists()) {
                    filename = "Products" + date + "(" + num + ").csv";
                    products1 = new File(directory, filename);
                    num++;
                }
                // The final path is handed to the media scanner so the exported file can be found
                // outside the app.
                MediaScannerConnection.scanFile(MainActivity.instance, new String[]{products1.toString()}, null, null);
                //Step 18: Initialize the file AND  FileWriter, BufferedWriter.

                fileWriter = new FileWriter(products1);
                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                cursor.getColumnCount();
                cursor.moveToFirst();
                //Step 19: Define the column headers for CSV.
                bufferedWriter.write(categoryName + ",");
                bufferedWriter.write(shortName + ",");
                bufferedWriter.write(weight + ",");
                bufferedWriter.write(sortOrder + ",");
                bufferedWriter.write(status + ",");
                bufferedWriter.write(rate + ",");
                bufferedWriter.write(alias + ",");
                bufferedWriter.write(code + ",");
                bufferedWriter.write(volume + ",");
                bufferedWriter.write(unitOfmeasurement + ",");
                bufferedWriter.write(otherOfmeasurement + ",");
                bufferedWriter.write(costPrice + ",");
                bufferedWriter.write(specialPrice + ",");
                bufferedWriter.write(productType + ",");
                bufferedWriter.write(taxStatus + ",");
                bufferedWriter.write(taxClass + ",");
                bufferedWriter.write(barcode + ",");
                bufferedWriter.write(imageUrl);
                bufferedWriter.newLine();

                //Step 20: Take a loop and fetch all the products.
                /*Step 1: Read all the column values of the current product row.
                 * Step 2: Set an empty default value for the optional columns that are null.
                 * Step 3: Concatinate all the row details.
                 * Step 4: Write the details into the exported file
                 * Step 5: Move to next position and fetch the product and repeat all the step from step 1
                 */
                for (int i = 0; i < rowcount; i++) {
                    // Rows are read by position from 0 to rowcount - 1, in the order the query
                    // returned them.
                    cursor.moveToPosition(i);
                    //Step 1: Read all the column values of the current product row.
                    String product_name = "";
                    // Quotes are removed, not doubled, so a name like 12" Pipe is exported as "12
                    // Pipe". Only the name gets this treatment.
                    product_name = cursor.getString(cursor.getColumnIndex("short_name"));
                    // double quotes in the name would break the quoted CSV field
                    if (product_name != null)
                        if ((!product_name.equals("")))
                            if (product_name.contains("\""))
                                product_name = product_name.replace("\"", "");

                    // These five columns get no empty default. A null value turns into the text
                    // null through string concatenation, so a missing weight is written as "null".
                    String category_name = cursor.getString(cursor.getColumnIndex("category_name"));
                    String product_weight = cursor.getString(cursor.getColumnIndex("weight"));
                    String product_sort_order = cursor.getString(cursor.getColumnIndex("sort_order"));
                    String product_status = cursor.getString(cursor.getColumnIndex("status"));
                    String product_rate = cursor.getString(cursor.getColumnIndex("default_rate"));
                    //Step 2: Set an empty default value for the optional columns that are null.
                    String product_cost_price = cursor.getString(cursor.getColumnIndex("cost_price"));
                    // Optional columns default to an empty string, so a missing cost price is
                    // exported as "" rather than "null".
                    if (product_cost_price == null) {
                        product_cost_price = "";
                    }
                    String product_alias = cursor.getString(cursor.getColumnIndex("product_alise"));
                    if (product_alias == null) {
                        product_alias = "";
                    }
                    String product_uom_default = cursor.getString(cursor.getColumnIndex("default_uom"));
                    if (product_uom_default == null) {
                        product_uom_default = "";
                    }
                    String product_uom_other = cursor.getString(cursor.getColumnIndex("other_uom"));
                    if (product_uom_other == null) {
                        product_uom_other = "";
                    }
                    String product_code = cursor.getString(cursor.getColumnIndex("code"));
                    if (product_code == null) {
                        product_code = "";
                    }
                    String product_volume = cursor.getString(cursor.getColumnIndex("volume"));
                    String product_special_price = cursor.getString(cursor.getColumnIndex("special_price"));
                    if (product_special_price == null) {
                        product_special_price = "";
                    }
                    String product_type = cursor.getString(cursor.getColumnIndex("product_type"));
                    if (product_type == null) {
                        product_type = "";
                    }
                    String product_tax_status = cursor.getString(cursor.getColumnIndex("tax_status"));
                    if (product_tax_status == null) {
                        product_tax_status = "";
                    }
                    String product_tax_class = cursor.getString(cursor.getColumnIndex("tax_class"));
                    if (product_tax_class == null) {
                        product_tax_class = "";
                    }
                    // barcode and image url are looked up with the unquoted product code
                    String product_Barcode = "";
                    // The barcode and image lookups run once per row and use the raw product code,
                    // before quotes are added at 185. product_code cannot be null here because of
                    // the default at 150.
                    ProductViewModel objProductViewModel = new ProductViewModel(MainActivity.instance);
                    if(product_code!=null)
                    product_Barcode = objProductViewModel.getBarcodeForCode(product_code);
                    ProductViewModel objProductViewModel1 = new ProductViewModel(MainActivity.instance);
                    // The image url is looked up as the product attribute keyed "Image URL". The
                    // result is quoted at 195 whatever it holds.
                    String ImageUrlToExport = objProductViewModel1.getProductAttributeForCode(product_code, "Image URL");

                    // Every field except the rate and the image url is quoted and given its
                    // trailing comma here. The concatenation at 197 relies on that.
                    product_uom_other = "\"" + product_uom_other + "\"" + ",";
                    category_name = "\"" + category_name + "\"" + ",";
                    product_name = "\"" + product_name + "\"" + ",";
                    product_weight = "\"" + product_weight + "\"" + ",";
                    product_sort_order = "\"" + product_sort_order + "\"" + ",";
                    product_status = "\"" + product_status + "\"" + ",";
                    product_alias = "\"" + product_alias + "\"" + ",";
                    product_code = "\"" + product_code + "\"" + ",";
                    product_volume = "\"" + product_volume + "\"" + ",";
                    product_uom_default = "\"" + product_uom_default + "\"" + ",";
                    product_cost_price = "\"" + product_cost_price + "\"" + ",";
                    product_special_price = "\"" + product_special_price + "\"" + ",";
                    product_type = "\"" + product_type + "\"" + ",";
                    product_tax_status = "\"" + product_tax_status + "\"" + ",";
                    product_tax_class = "\"" + product_tax_class + "\"" + ",";
                    product_Barcode = "\"" + product_Barcode + "\"" + ",";

                    // The image url is the last column, so it has no trailing comma.
                    ImageUrlToExport = "\"" + ImageUrlToExport + "\"";
                    //Step 3: Concatinate all the row details.
                    String fileData = category_name + product_name + product_weight + product_sort_order + product_status + product_rate + "," + product_alias + product_code + product_volume + product_uom_default + product_uom_other + product_cost_price + product_special_price + product_type + product_tax_status + product_tax_class + product_Barcode + ImageUrlToExport;
                    //Step 4: Write the details into the exported file
                    bufferedWriter.write(fileData);
                    bufferedWriter.newLine();
                }
                // Flushing pushes the buffered header and rows into the file before success is
                // reported.
                bufferedWriter.flush();
                Toast.makeText(MainActivity.instance, filename + " " + MainActivity.instance.getString(R.string.file_created), Toast.LENGTH_LONG).show();
            } else {
                // With no rows the header is built from the cursor's raw column names such as
                // category_name and short_name, not the labels used at 48 to 65. The file name
                // also has a space before the date and before the counter, e.g. "Products <date>
                // (1).csv".
                File fileSubDirectory = createSubDirProduct(context);
                File directory = new File("" + fileSubDirectory);
                String date = new FragmentHelper(MainActivity.instance).getDateForFile();
                filename = "Products " + date + ".csv";
                products1 = new File(directory, filename);
                products1.setReadable(true);
                products1.setExecutable(true);
                products1.setWritable(true);
                int num = 1;
                while (products1.exists()) {
                    filename = "Products " + date + " (" + num + ").csv";
                    products1 = new File(directory, filename);
                    num++;
                }
                MediaScannerConnection.scanFile(MainActivity.instance, new String[]{products1.toString()}, null, null);

                fileWriter = new FileWriter(products1);
                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                cursor.getColumnCount();
                cursor.moveToFirst();
                //Step 19: Define the column headers for CSV (raw column names when there are no products).
                String categoryName = cursor.getColumnName(cursor.getColumnIndex("category_name"));
                String shortName = cursor.getColumnName(cursor.getColumnIndex("short_name"));
                String weight = cursor.getColumnName(cursor.getColumnIndex("weight"));
                String sortOrder = cursor.getColumnName(cursor.getColumnIndex("sort_order"));
                String status = cursor.getColumnName(cursor.getColumnIndex("status"));
                String rate = cursor.getColumnName(cursor.getColumnIndex("default_rate"));
                String alias = cursor.getColumnName(cursor.getColumnIndex("product_alise"));
                String code = cursor.getColumnName(cursor.getColumnIndex("code"));
                String defaultUom = cursor.getColumnName(cursor.getColumnIndex("default_uom"));
                String otherUom = cursor.getColumnName(cursor.getColumnIndex("other_uom"));
                String costPrice = cursor.getColumnName(cursor.getColumnIndex("cost_price"));
                String specialPrice = cursor.getColumnName(cursor.getColumnIndex("special_price"));
                String productType = cursor.getColumnName(cursor.getColumnIndex("product_type"));
                String taxStatus = cursor.getColumnName(cursor.getColumnIndex("tax_status"));
                String taxClass = cursor.getColumnName(cursor.getColumnIndex("tax_class"));
                // The empty-table header expects columns named product_barcode_code and value in
                // the productList result, which the row loop above never reads.
                String barcode = cursor.getColumnName(cursor.getColumnIndex("product_barcode_code"));
                String image = cursor.getColumnName(cursor.getColumnIndex("value"));

                bufferedWriter.write(categoryName + ",");
                bufferedWriter.write(shortName + ",");
                bufferedWriter.write(weight + ",");
                bufferedWriter.write(sortOrder + ",");
                bufferedWriter.write(status + ",");
                bufferedWriter.write(rate + ",");
                bufferedWriter.write(alias + ",");
                bufferedWriter.write(code + ",");
                bufferedWriter.write(defaultUom + ",");
                bufferedWriter.write(otherUom + ",");
                bufferedWriter.write(costPrice + ",");
                bufferedWriter.write(specialPrice + ",");
                bufferedWriter.write(productType + ",");
                bufferedWriter.write(taxStatus + ",");
                bufferedWriter.write(taxClass + ",");
                bufferedWriter.write(barcode + ",");
                bufferedWriter.write(image);
                bufferedWriter.newLine();
                bufferedWriter.flush();
                Toast.makeText(MainActivity.instance, filename + " " + MainActivity.instance.getString(R.string.file_created), Toast.LENGTH_LONG).show();
            }
        } catch (Exception exp) {
            // Only a missing or unwritable file path gets a message asking for storage access. Any
            // other failure is only printed, and the method still returns whatever name had been
            // chosen.
            if (exp instanceof FileNotFoundException) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.need_Acess_storage), Toast.LENGTH_LONG).show();
            }
            exp.printStackTrace();
        } finally {
            /*Step 1: Close the database connection.
             * Step 2: Close the cursor if it is not null
             */
            //Step 1: Close the database connection.
            if (db != null) {
                // The database is closed before the cursor. Both are released whether or not the
                // export succeeded.
                db.close();
            }
            if (cursor != null) {
                //Step 2: Close the cursor if it is not null
                cursor.close();
            }
        }
        return filename;
    }

    /**
     * Exports osc_product_commission to a CommissionProduct<date>.csv file and returns its name.
     * The name is a single space if a failure happens before a name is set. An empty table still
     * produces a file holding only the header.
     */
    public String exportCommissionProductToCSV(Context context) {
        File products1;
        FileWriter fileWriter;
        String filename = " ";
        /*Step 1: Initialize the cursor and SQLiteDatabase.
         * Step 2: Create the query and fire it and fetch all the product commissions which are present in osc_product_commission.
         * Step 3: Check the row count and if the row count is greater than 0 export all the product commissions in the csv file.
         * Step 4: If the row count is not greater than 0 then create the csv file in the storage and write only the header.
         */
        String selectQuery = "SELECT * FROM osc_product_commission";
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            //Step 1: Initialize the cursor and SQLiteDatabase.
            db = getWritableDatabase();
            //Step 2: Create the query and fire it and fetch all the product commissions which are present in osc_product_commission.
            cursor = db.rawQuery(selectQuery, null);
            //Step 3: Check the row count and if the row count is greater than 0 export all the product commissions in the csv file.
            int rowcount = cursor.getCount();

            // A table with rows gives CommissionProduct<date>.csv. An empty table gives
            // CommissionProduct <date>.csv, with a space before the date and before any counter.
            if (rowcount > 0) {

                File fileSubDirectory = createSubDirCommission(context);
                File directory = new File("" + fileSubDirectory);
                String date = new FragmentHelper(MainActivity.instance).getDateForFile();
                filename = "CommissionProduct" + date + ".csv";
                products1 = new File(directory, filename);
                products1.setReadable(true);
                products1.setExecutable(true);
                products1.setWritable(true);
                int num = 1;

                // Same naming rule as the product export. Existing CommissionProduct<date>.csv and
                // (1) lead to (2).
                while (products1.exists()) {
                    filename = "CommissionProduct" + date + "(" + num + ").csv";
                    products1 = new File(directory, filename);
                    num++;
                }
                MediaScannerConnection.scanFile(MainActivity.instance, new String[]{products1.toString()}, null, null);

                fileWriter = new FileWriter(products1);
                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);

                //Step 19: Define the column headers for CSV.
                String commProductCode = "Product Code";
                String commProductName = "Product Name";
                String commAmount = "Commission Amount";
                String commType = "Commission Type";
                String commstatus = "Status";


                cursor.moveToFirst();
                // Header cells are separated by a comma and a space, so every label after the
                // first starts with a space. Data rows at 359 use a bare comma.
                bufferedWriter.write(commProductCode + ", ");
                bufferedWriter.write(commProductName + ", ");
                bufferedWriter.write(commAmount + ", ");
                bufferedWriter.write(commType + ", ");
                bufferedWriter.write(commstatus);
                bufferedWriter.newLine();


                // Each row is written as five quoted fields in the same order as the header: code,
                // name, amount, type, status.
                for (int i = 0; i < rowcount; i++) {
                    cursor.moveToPosition(i);
                    String commproductCode = cursor.getString(cursor.getColumnIndex("product_code"));
                    String commproductName = cursor.getString(cursor.getColumnIndex("product_name"));
                    String commAmt = cursor.getString(cursor.getColumnIndex("comm_product_value"));
                    String commCalcType = cursor.getString(cursor.getColumnIndex("comm_cal_type"));
                    String status = cursor.getString(cursor.getColumnIndex("status"));

                    // Null commission columns are written as "null" inside quotes, since none of
                    // them get an empty default.
                    commproductCode = "\"" + commproductCode + "\"";
                    commproductName = "\"" + commproductName + "\"";
                    commAmt = "\"" + commAmt + "\"";
                    commCalcType = "\"" + commCalcType + "\"";
                    status = "\"" + status + "\"";

                    String csvCommProduct = commproductCode + "," + commproductName + "," + commAmt + "," + commCalcType + "," + status;
                    bufferedWriter.write(csvCommProduct);
                    bufferedWriter.newLine();
                }
                bufferedWriter.flush();
                Toast.makeText(MainActivity.instance, filename + " " + MainActivity.instance.getString(R.string.file_created), Toast.LENGTH_LONG).show();
            } else {
                File fileSubDirectory = createSubDirCommission(context);
                File directory = new File("" + fileSubDirectory);
                String date = new FragmentHelper(MainActivity.instance).getDateForFile();
                filename = "CommissionProduct " + date + ".csv";
                products1 = new File(directory, filename);
                products1.setReadable(true);
                products1.setExecutable(true);
                products1.setWritable(true);


                int num = 1;
                while (products1.exists()) {
                    filename = "CommissionProduct " + date + " (" + num + ").csv";
                    products1 = new File(directory, filename);
                    num++;
                }
                MediaScannerConnection.scanFile(MainActivity.instance, new String[]{products1.toString()}, null, null);


                fileWriter = new FileWriter(products1);
                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);

                // Unlike the product export, the empty-table header here uses the same labels as
                // the filled case.
                String commProductCode = "Product Code";
                String commProductName = "Product Name";
                String commAmount = "Commission Amount";
                String commType = "Commission Type";
                String commstatus = "Status";

                cursor.getColumnCount();

                cursor.moveToFirst();
                bufferedWriter.write(commProductCode + ", ");
                bufferedWriter.write(commProductName + ", ");
                bufferedWriter.write(commAmount + ", ");
                bufferedWriter.write(commType + ", ");
                bufferedWriter.write(commstatus);
                bufferedWriter.newLine();
                bufferedWriter.flush();
                Toast.makeText(MainActivity.instance, filename + " " + MainActivity.instance.getString(R.string.file_created), Toast.LENGTH_LONG).show();
            }
        } catch (Exception exp) {
            if (exp instanceof FileNotFoundException) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.need_Acess_storage), Toast.LENGTH_LONG).show();
            }
            exp.printStackTrace();
        } finally {
            /*Step 1: Close the database connection.
             * Step 2: Close the cursor if it is not null
             */
            //Step 1: Close the database connection.
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                //Step 2: Close the cursor if it is not null
                cursor.close();
            }
        }

        return filename;
    }

    /**
     * Writes one row per inventory record and returns the file name. Returns "" if an error
     * happens before the name is chosen, and the name even if a later write fails. When the table
     * is empty, the header has only three columns, without Low Stock.
     */
    public String exportInventoryProductCSV(Context context) {
        String csvValues;
        String csv = "";
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {


            String selectQuery = "SELECT * FROM osc_inventory";

            database = this.getWritableDatabase();
            cursor = database.rawQuery(selectQuery, null);
            int rowcount = cursor.getCount();
            if (rowcount > 0) {
                File fileOrDirectory = createSubDirInventory(context);

                File file = new File(String.valueOf(fileOrDirectory));
                FragmentHelper obj = new FragmentHelper(MainActivity.instance);
                final String dateTime = obj.getDateForFile();
                csv = "Inventory" + dateTime + ".csv";


                File actualFile = new File(file, csv);
                actualFile.setReadable(true);
                actualFile.setExecutable(true);
                actualFile.setWritable(true);
                int count = 1;
                // Picks the first free name by adding a counter, for example
                // Inventory<date>(1).csv, then (2), and so on, so an earlier export is not
                // overwritten.
                while (actualFile.exists()) {
                    csv = "Inventory" + dateTime + "(" + count + ")" + ".csv";
                    actualFile = new File(file, csv);
                    count++;
                }

                MediaScannerConnection.scanFile(MainActivity.instance, new String[]{actualFile.toString()}, null, null);

                FileWriter fw = new FileWriter(actualFile);

                BufferedWriter bw = new BufferedWriter(fw);
                cursor.moveToFirst();

                String lowStockHeader = "Low Stock";


                bw.write("Product Name" + ",");
                bw.write("Product Code" + ",");
                bw.write("Qty" + ",");
                bw.write(lowStockHeader);
                bw.newLine();
                // commas inside values are replaced by spaces so the columns stay intact
                for (int i = 0; i < rowcount; i++) {

                    cursor.moveToPosition(i);
                    String product_name = cursor.getString(cursor.getColumnIndex("product_name"));
                    String product_code = cursor.getString(cursor.getColumnIndex("product_code"));
                    String qty = cursor.getString(cursor.getColumnIndex("qty"));
                    String low_stock_qty = cursor.getString(cursor.getColumnIndex("low_stock_qty"));

                    if (product_name == null) {
                        product_name = "";
                    } else if (product_name.contains(",")) {
                        product_name = product_name.replaceAll(",", " ");
                    }
                    if (product_code == null) {
                        product_code = "";
                    } else if (product_code.contains(",")) {
                        product_code = product_code.replaceAll(",", " ");
                    }
                    if (qty == null) {
                        qty = "";
                    } else if (qty.contains(",")) {
                        qty = qty.replaceAll(",", " ");
                    }
                    if (low_stock_qty == null) {
                        low_stock_qty = "";
                    } else if (low_stock_qty.contains(",")) {
                        low_stock_qty = low_stock_qty.replaceAll(",", " ");
                    }


                    csvValues = product_name + "," + product_code + "," + qty + "," + low_stock_qty;
                    bw.write(csvValues);
                    bw.newLine();
                }
                // Flushing pushes the buffered rows into the file before the toast reports it as
                // created.
                bw.flush();
                Toast.makeText(MainActivity.instance, csv + " " + MainActivity.instance.getString(R.string.file_created), Toast.LENGTH_LONG).show();
            } else {
                File fileOrDirectory = createSubDirInventory(context);

                File file = new File(String.valueOf(fileOrDirectory));
                FragmentHelper obj = new FragmentHelper(MainActivity.instance);
                final String dateTime = obj.getDateForFile();
                // This branch puts a space before the date and before the counter, e.g. "Inventory
                // <date> (1).csv".
                csv = "Inventory " + dateTime + ".csv";


                File actualFile = new File(file, csv);
                actualFile.setReadable(true);
                actualFile.setExecutable(true);
                actualFile.setWritable(true);
                int count = 1;
                while (actualFile.exists()) {
                    csv = "Inventory " + dateTime + " (" + count + ")" + ".csv";
                    actualFile = new File(file, csv);
                    count++;
                }

                MediaScannerConnection.scanFile(MainActivity.instance, new String[]{actualFile.toString()}, null, null);

                FileWriter fw = new FileWriter(actualFile);

                BufferedWriter bw = new BufferedWriter(fw);

                cursor.moveToFirst();


                bw.write("Product Name" + ",");
                bw.write("Product Code" + ",");
                bw.write("Qty");
                bw.newLine();
                bw.flush();
                Toast.makeText(MainActivity.instance, csv + " " + MainActivity.instance.getString(R.string.file_created), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {

            // A FileNotFoundException is reported to the user as missing storage access. Any other
            // failure is only logged.
            if (e instanceof FileNotFoundException) {

                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.need_Acess_storage), Toast.LENGTH_LONG).show();

            }
            e.printStackTrace();
        } finally {
            if (database != null)
                database.close();
            if (cursor != null)
                cursor.close();
        }

        return csv;
    }


    /**
     * Exports every product, with its inventory stock and additional attributes, to a CSV in the
     * product directory and returns the file name. With no products the file holds only the
     * header. Returns "" if an error happens before the name is chosen. After that point the name
     * is returned even if writing fails.
     */
    public String exportProductsToCSVForWeb(Context context) {

        SQLiteDatabase database = null;
        String fileName = "";
        Cursor cursor = null;
        String query = getQueryForExport();

        try {

            database = this.getWritableDatabase();
            cursor = database.rawQuery(query, null);
            int rowcount = cursor.getCount();
            if (rowcount > 0) {

                File fileOrDirectory = createSubDirProduct(context);
                File file = new File(String.valueOf(fileOrDirectory));
                FragmentHelper obj = new FragmentHelper(MainActivity.instance);
                final String dateTime = obj.getDateForFile();
                fileName = "Products_web" + dateTime + ".csv";

                File actualFile = new File(file, fileName);
                actualFile.setReadable(true);
                actualFile.setExecutable(true);
                actualFile.setWritable(true);
                int count = 1;
                while (actualFile.exists()) {

                    fileName = "Products_web" + dateTime + "(" + count + ")" + ".csv";

                    actualFile = new File(file, fileName);
                    count++;
                }

                MediaScannerConnection.scanFile(MainActivity.instance, new String[]{actualFile.toString()}, null, null);

                FileWriter fw = new FileWriter(actualFile);

                BufferedWriter bw = new BufferedWriter(fw);
                int columns = cursor.getColumnCount();
                cursor.moveToFirst();


                setProductCsvHeaderOfWoo(bw, database);

                bw.newLine();
                String product_type = "";
                String short_name = "";
                String code = "";
                String tax_class = "";
                String qty = "";
                String low_stock_qty = "";
                String weight = "";
                String cost_price = "";
                String default_rate = "";
                String special_price = "";
                String category_name = "";
                String imageURL = "";
                String sort_order = "";
                String status = "";
                String product_alise = "";
                String volume = "";

                for (int i = 0; i < rowcount; i++) {

                    cursor.moveToPosition(i);
                    short_name = cursor.getString(cursor.getColumnIndex("short_name"));

                    // Double quotes are removed from the name because every field is later wrapped
                    // in double quotes. No other field gets this treatment, and a null name is
                    // left as it is.
                    if (short_name != null) {
                        if (!short_name.equals("")) {
                            if (short_name.contains("\"")) {
                                short_name = short_name.replace("\"", "");
                            }

                        }
                    }
                    product_type = cursor.getString(cursor.getColumnIndex("product_type"));
                    if (cursor.getString(cursor.getColumnIndex("product_type")) == null) {
                        product_type = "";
                    }
                    // A null or empty type is exported as Simple. Configurable and any other value
                    // pass through unchanged.
                    if (product_type.equals("Configurable")) {

                    } else if (product_type.equals("")) {
                        product_type = "Simple";

                    }

                    code = cursor.getString(cursor.getColumnIndex("code"));
                    if (cursor.getString(cursor.getColumnIndex("code")) == null) {
                        code = "";
                    }
                    tax_class = cursor.getString(cursor.getColumnIndex("tax_class"));
                    if (cursor.getString(cursor.getColumnIndex("tax_class")) == null) {
                        tax_class = "";
                    }
                    qty = cursor.getString(cursor.getColumnIndex("qty"));
                    if (cursor.getString(cursor.getColumnIndex("qty")) == null) {
                        qty = "";
                    }
                    low_stock_qty = cursor.getString(cursor.getColumnIndex("low_stock_qty"));
                    if (cursor.getString(cursor.getColumnIndex("low_stock_qty")) == null) {
                        low_stock_qty = "";
                    }
                    weight = cursor.getString(cursor.getColumnIndex("weight"));
                    default_rate = cursor.getString(cursor.getColumnIndex("default_rate"));
                    cost_price = cursor.getString(cursor.getColumnIndex("cost_price"));
                    if (cursor.getString(cursor.getColumnIndex("cost_price")) == null) {
                        cost_price = "";
                    }
                    special_price = cursor.getString(cursor.getColumnIndex("special_price"));
                    if (cursor.getString(cursor.getColumnIndex("special_price")) == null) {
                        special_price = "";
                    }
                    category_name = cursor.getString(cursor.getColumnIndex("category_name"));

                    // A view model is created for each row. The image lookup uses the bare code,
                    // which is "" when the product has no code.
                    ProductViewModel objProductViewModel = new ProductViewModel(MainActivity.instance);
                    imageURL = objProductViewModel.getProductAttributeForCode(code, "Image URL");
                    sort_order = cursor.getString(cursor.getColumnIndex("sort_order"));
                    status = cursor.getString(cursor.getColumnIndex("status"));
                    product_alise = cursor.getString(cursor.getColumnIndex("product_alise"));
                    if (cursor.getString(cursor.getColumnIndex("product_alise")) == null) {
                        product_alise = "";
                    }
                    volume = cursor.getString(cursor.getColumnIndex("volume"));


                    //product attribute

                    ProductViewModel productViewModel = new ProductViewModel(MainActivity.instance);
                    ArrayList<ProductAdditionalAttribute> listAdd = productViewModel.getProductAttributesByCode(code);
                    // Each attribute adds four cells, matching the Name, Value, Visible and Global
                    // header columns. Visible and Global are left as a single space. For Color=Red
                    // and Size=L this builds `,"Color","Red", , ,"Size","L", , ` with no comma
                    // after the last cell. With no attributes it stays ",", so the row ends in a
                    // trailing comma, as the header does when there are no keys.
                    String multiValues = ",";
                    if (listAdd != null && listAdd.size() > 0) {
                        // A product's attributes fill slots 1, 2, ... in the order the list
                        // returns them, so slot k is not tied to the same key across rows.
                        for (int j = 0; j < listAdd.size(); j++) {

                            String key = listAdd.get(j).getKey();


                            key = "\"" + key + "\"";
                            multiValues = multiValues + key + ",";


                            String value = listAdd.get(j).getValue();


                            value = "\"" + value + "\"";
                            if (j == listAdd.size() - 1) {
                                multiValues = multiValues + value + ",";
                                multiValues = multiValues + " ,";

                                multiValues = multiValues + " ";

                            } else {
                                multiValues = multiValues + value + ",";
                                multiValues = multiValues + " ,";
                                multiValues = multiValues + " ,";
                            }

                        }

                    }

                    //created for csv file
                    product_type = "\"" + product_type + "\"";
                    // Quoting must stay after the image and attribute lookups above, because they
                    // need the bare code. A field still null at this point becomes the text null
                    // inside the quotes, since that is how Java string concatenation treats null.
                    code = "\"" + code + "\"";
                    short_name = "\"" + short_name + "\"";
                    tax_class = "\"" + tax_class + "\"";
                    qty = "\"" + qty + "\"";
                    low_stock_qty = "\"" + low_stock_qty + "\"";

                    weight = "\"" + weight + "\"";
                    cost_price = "\"" + cost_price + "\"";
                    default_rate = "\"" + default_rate + "\"";
                    special_price = "\"" + special_price + "\"";
                    category_name = "\"" + category_name + "\"";
                    imageURL = "\"" + imageURL + "\"";
                    sort_order = "\"" + sort_order + "\"";
                    status = "\"" + status + "\"";
                    product_alise = "\"" + product_alise + "\"";
                    volume = "\"" + volume + "\"";


                    // The field order here must match the header order written by
                    // setProductCsvHeaderOfWoo. Volume has no comma after it because multiValues
                    // always begins with its own comma.
                    String csvValues = product_type + "," + code + "," + short_name + "," + tax_class + "," + qty + "," + low_stock_qty + "," + weight + "," + cost_price + "," + default_rate + "," + special_price + "," + category_name + "," + imageURL + "," + sort_order + "," + status + "," + product_alise + "," + volume + multiValues;
                    bw.write(csvValues);
                    bw.newLine();
                }
                bw.flush();
                Toast.makeText(MainActivity.instance, fileName+ " "+ MainActivity.instance.getString(R.string.file_created), Toast.LENGTH_LONG).show();

            } else {

                File fileOrDirectory = createSubDirProduct(context);
                File file = new File(String.valueOf(fileOrDirectory));
                FragmentHelper obj = new FragmentHelper(MainActivity.instance);
                final String dateTime = obj.getDateForFile();
                fileName = "Products_web" + dateTime + ".csv";

                File actualFile = new File(file, fileName);
                actualFile.setReadable(true);
                actualFile.setExecutable(true);
                actualFile.setWritable(true);
                int count = 1;
                while (actualFile.exists()) {

                    fileName = "Products_web" + dateTime + "(" + count + ")" + ".csv";

                    actualFile = new File(file, fileName);
                    count++;
                }

                MediaScannerConnection.scanFile(MainActivity.instance, new String[]{actualFile.toString()}, null, null);

                FileWriter fw = new FileWriter(actualFile);

                BufferedWriter bw = new BufferedWriter(fw);
                int columns = cursor.getColumnCount();
                cursor.moveToFirst();


                setProductCsvHeaderOfWoo(bw, database);

                bw.newLine();
                bw.flush();
                Toast.makeText(MainActivity.instance, fileName + " " + MainActivity.instance.getString(R.string.file_created), Toast.LENGTH_LONG).show();

            }

        } catch (Exception e) {
            if (e instanceof FileNotFoundException) {

                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.need_Acess_storage), Toast.LENGTH_LONG).show();

            }

            e.printStackTrace();
        } finally {
            if (database != null)
                database.close();
            if (cursor != null)
                cursor.close();
        }
        return fileName;

    }

    private void setProductCsvHeaderOfWoo(BufferedWriter bw, SQLiteDatabase database) throws IOException {


        String woo_type = "Type";
        String woo_sku = "SKU";
        String woo_name = "Name";
        String woo_tax_class = "Tax Class";
        String woo_stock = "Stock";
        String woo_low_stock_amount = "Low stock amount";
        String woo_weight_kg = "Weight (kg)";
        String woo_regular_price = "Regular price";
        String woo_default_rate = "Default Rate";
        String woo_sale_price = "Sale price";
        String woo_categories = "Categories";
        String woo_image = "Images";
        String woo_position = "Position";
        String woo_status = "Status";
        String woo_alias = "Alias";
        String woo_volume = "Volume";


        bw.write(woo_type + ",");
        bw.write(woo_sku + ",");
        bw.write(woo_name + ",");
        bw.write(woo_tax_class + ",");
        bw.write(woo_stock + ",");
        bw.write(woo_low_stock_amount + ",");
        bw.write(woo_weight_kg + ",");
        bw.write(woo_regular_price + ",");
        bw.write(woo_default_rate + ",");
        bw.write(woo_sale_price + ",");
        bw.write(woo_categories + ",");
        bw.write(woo_image + ",");
        bw.write(woo_position + ",");
        bw.write(woo_status + ",");
        bw.write(woo_alias + ",");
        bw.write(woo_volume + ",");
        //attribute dynamic creation

        ArrayList<String> attrLis = getProductAttributesKey(database);


        // The header gets one Name/Value/Visible/Global group for each distinct key across all
        // products, numbered from 1. The last Global has no comma, so the line ends there. With no
        // keys the header ends on the comma after Volume.
        if (attrLis != null && attrLis.size() > 0) {
            int k = 0;
            for (int j = 0; j < attrLis.size(); j++) {
                k = k + 1;
                bw.write("Attribute " + k + " Name" + ",");
                bw.write("Attribute " + k + " Value" + ",");
                bw.write("Attribute " + k + " Visible" + ",");
                if (j == attrLis.size() - 1) {
                    bw.write("Attribute " + k + " Global");
                } else {
                    bw.write("Attribute " + k + " Global,");
                }


            }

        }

        //end  attribute dynamic creation
    }

    /**
     * Returns the distinct attribute keys, or an empty list when there are none. It reads from the
     * caller's open database and leaves closing it to the caller. If the query fails partway, the
     * keys gathered so far are returned.
     */
    private ArrayList<String> getProductAttributesKey(SQLiteDatabase database) {
        ArrayList<String> productAttributeKeyList = new ArrayList<>();
        Cursor cursor = null;
        String selectQuery;

        // COLLATE NOCASE counts keys that differ only in letter case as one, and that count sets
        // how many attribute groups the header gets.
        selectQuery = " SELECT DISTINCT key COLLATE NOCASE  FROM osc_product_additional_attributes";


        try {
            cursor = database.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    String key = cursor.getString(0);

                    productAttributeKeyList.add(key);

                } while (cursor.moveToNext());
            }
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            cursor.close();
        }

        return productAttributeKeyList;
    }

    /**
     * The LEFT JOIN keeps products that have no matching inventory row. For those rows qty and
     * low_stock_qty come back null, and the export writes them as empty. A row joins only when
     * both code and name match, each compared without regard to case.
     */
    public String getQueryForExport() {
        String query;
        query = " SELECT productList.id,productList.category_name,productList.sort_order,productList.status,productList.weight,productList.short_name," +
                "productList.default_rate,productList.product_alise,productList.code,productList.volume,productList.default_uom,productList.other_uom,productList.cost_price," +
                "productList.special_price,productList.product_type,productList.tax_class,productList.tax_status,productList.product_tax_class_id,productList.is_favorite_product," +
                "osc_inventory.qty,osc_inventory.low_stock_qty FROM productList LEFT JOIN osc_inventory ON productList.code = osc_inventory.product_code " +
                "COLLATE NOCASE  AND productList.short_name = osc_inventory.product_name COLLATE NOCASE ";
        return query;


    }

    /**
     * Returns the chosen file name. It stays "" if the failure comes before a name is picked. If
     * writing fails after that, it is still the name of the unfinished file.
     */
    public String exportTierPriceCSV(Context context) {
        File fileSubDirectory, subdir;
        FileWriter fileWriter;
        BufferedWriter bufferedWriter;
        File saveFile;
        ArrayList<CustomerGroupPrice> groupPriceList;
        ProductViewModel model = new ProductViewModel(MainActivity.instance);
        String filename = "";
        try {
            groupPriceList = model.getTierPriceForExport();
            int rowcount = groupPriceList.size();
            if (rowcount > 0) {
                fileSubDirectory = createSubDirTierPrices(context);
                subdir = new File(String.valueOf(fileSubDirectory));
                String dateTime = new FragmentHelper(MainActivity.instance).getDateForFile();
                // The first name tried is TierPrice<dateTime>.csv. A clash renames it to
                // AdvancePrice<dateTime>(n).csv, with n counting up from 1 until no file has that
                // name.
                filename = "TierPrice" + dateTime + ".csv";
                saveFile = new File(subdir, filename);
                saveFile.setReadable(true);
                saveFile.setExecutable(true);
                saveFile.setWritable(true);
                int num = 1;
                while (saveFile.exists()) {
                    filename = "AdvancePrice" + dateTime + "(" + num + ")" + ".csv";
                    saveFile = new File(subdir, filename);
                    num++;
                }
                MediaScannerConnection.scanFile(MainActivity.instance, new String[]{saveFile.toString()}, null, null);
                fileWriter = new FileWriter(saveFile);
                bufferedWriter = new BufferedWriter(fileWriter);
                bufferedWriter.write("Product Name" + ",");
                bufferedWriter.write("Product Code" + ",");
                bufferedWriter.write("Customer Group" + ",");
                bufferedWriter.write("Product Qty" + ",");
                bufferedWriter.write("Tier Price");
                bufferedWriter.newLine();
                for (int rowCounter = 0; rowCounter < rowcount; rowCounter++) {
                    String productName = "";
                    String productCode = "";
                    String CustomerGroup = "";
                    String productQty = "";
                    String TierPrice = "";
                    if (groupPriceList.get(rowCounter).getShortName() != null && !groupPriceList.get(rowCounter).getShortName().equals(""))
                        productName = groupPriceList.get(rowCounter).getShortName();
                    if (groupPriceList.get(rowCounter).getProductCode() != null && !groupPriceList.get(rowCounter).getProductCode().equals(""))
                        productCode = groupPriceList.get(rowCounter).getProductCode();
                    if (groupPriceList.get(rowCounter).getCustomerGroup() != null && !groupPriceList.get(rowCounter).getCustomerGroup().equals(""))
                        CustomerGroup = groupPriceList.get(rowCounter).getCustomerGroup();
                    // A zero quantity or price is written as an empty quoted field, not as 0.
                    if (groupPriceList.get(rowCounter).getProductQty().longValue() != 0.0)
                        productQty = String.valueOf(groupPriceList.get(rowCounter).getProductQty());
                    if (groupPriceList.get(rowCounter).getTierPrice().doubleValue() != 0.0)
                        TierPrice = String.valueOf(groupPriceList.get(rowCounter).getTierPrice());
                    // Every field is wrapped in double quotes so commas inside names stay within
                    // one CSV column.
                    productName = "\"" + productName + "\"";
                    productCode = "\"" + productCode + "\"";
                    CustomerGroup = "\"" + CustomerGroup + "\"";
                    productQty = "\"" + productQty + "\"";
                    TierPrice = "\"" + TierPrice + "\"";
                    String row = productName + "," + productCode + "," + CustomerGroup + "," + productQty + "," + TierPrice;
                    bufferedWriter.write(row);
                    bufferedWriter.newLine();
                }
                bufferedWriter.flush();

                Toast.makeText(MainActivity.instance, filename + " " + MainActivity.instance.getString(R.string.file_created), Toast.LENGTH_SHORT).show();
            } else {
                fileSubDirectory = createSubDirTierPrices(context);
                subdir = new File(String.valueOf(fileSubDirectory));
                String dateTime = new FragmentHelper(MainActivity.instance).getDateForFile();
                // Here even the first name tried uses the AdvancePrice prefix.
                filename = "AdvancePrice" + dateTime + ".csv";
                saveFile = new File(subdir, filename);
                saveFile.setReadable(true);
                saveFile.setExecutable(true);
                saveFile.setWritable(true);
                int num = 1;
                while (saveFile.exists()) {
                    filename = "AdvancePrice" + dateTime + "(" + num + ")" + ".csv";
                    saveFile = new File(subdir, filename);
                    num++;
                }
                MediaScannerConnection.scanFile(MainActivity.instance, new String[]{saveFile.toString()}, null, null);
                fileWriter = new FileWriter(saveFile);
                bufferedWriter = new BufferedWriter(fileWriter);
                bufferedWriter.write("Product Name" + ",");
                bufferedWriter.write("Product Code" + ",");
                bufferedWriter.write("Customer Group" + ",");
                bufferedWriter.write("Product Qty" + ",");
                bufferedWriter.write("Tier Price");
                bufferedWriter.newLine();
                bufferedWriter.flush();
                Toast.makeText(MainActivity.instance, filename + " " + MainActivity.instance.getString(R.string.file_created), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Only a FileNotFoundException, such as one caused by missing storage access, gets a
            // user message. Other errors are just printed, and filename is returned as is.
            if (e instanceof FileNotFoundException) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.need_Acess_storage), Toast.LENGTH_SHORT).show();
            }
            e.printStackTrace();
        }

        return filename;

    }

    // Config data functions

    private void addConfigTable(SQLiteDatabase db) {

        // config_name is UNIQUE, so inserting a name that already exists fails. Change an existing
        // entry with updateConfigSetting instead. IF NOT EXISTS makes repeat calls harmless.
        String CREATE_CONFIG_TABLE = "CREATE TABLE IF NOT EXISTS app_config_data(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, config_name VARCHAR UNIQUE, config_value TEXT )";
        db.execSQL(CREATE_CONFIG_TABLE);
    }

    public long insertConfigBackup(ArrayList<SetGetConfig> list) {
        SQLiteDatabase db = null;
        long rowId = 0;
        try {
            db = this.getWritableDatabase();

            for (int counter = 0; counter < list.size(); counter++) {
                ContentValues values = new ContentValues();

                values.put("config_name", list.get(counter).getConfigName().trim());
                values.put("config_value", list.get(counter).getConfigValue().trim());

                // With no wrapping transaction, each row commits on its own. A duplicate name
                // makes insert return -1 and the loop goes on. A null name or value throws, which
                // ends the loop but keeps the rows already inserted.
                rowId = db.insert("app_config_data", null, values);
            }
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }

        Log.d("rowId", "" + rowId);
        // Only the last insert's row id is returned, or 0 for an empty list.
        return rowId;
    }

    public long insertConfigData(SetGetConfig setGetConfig) {
        SQLiteDatabase db = null;
        long rowId = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("config_name", setGetConfig.getConfigName().trim());
            values.put("config_value", setGetConfig.getConfigValue().trim());
            db = this.getWritableDatabase();
            rowId = db.insert("app_config_data", null, values);

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }

        Log.d("DH", "aa_rowId " + rowId);
        return rowId;
    }

    public ArrayList<SetGetConfig> getConfigData() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        String selectQuery = " SELECT * FROM app_config_data";

        ArrayList<SetGetConfig> configList = new ArrayList<SetGetConfig>();
        Cursor cursor = db.rawQuery(selectQuery, null);

        try {
            Integer i = 0;
            if (cursor.moveToFirst()) {
                do {
                    Log.d("CONFIG DATA == > ", cursor.getString(1) + " " + cursor.getString(2) + ",INDEX" + i);
                    i++;
                    SetGetConfig config = new SetGetConfig();
                    // Index 1 is config_name and 2 is config_value, following the column order id,
                    // config_name, config_value that addConfigTable creates.
                    config.setConfigName(cursor.getString(1));
                    config.setConfigValue(cursor.getString(2));
                    configList.add(config);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        } finally {
            if (db != null) {
                // The transaction is always marked successful here, even after an exception while
                // reading, so it always commits.
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            if (cursor != null)
                cursor.close();
        }
        return configList;
    }

    /**
     * Uses the caller's open db and never closes it. Only the cursor is released here, so the
     * caller keeps ownership of the connection.
     */
    public ArrayList<SetGetConfig> getConfigDataInDb(SQLiteDatabase db) {
        String selectQuery = "SELECT  * FROM app_config_data";

        ArrayList<SetGetConfig> configList = new ArrayList<SetGetConfig>();

        Cursor cursor = db.rawQuery(selectQuery, null);

        try {
            Integer i = 0;
            if (cursor.moveToFirst()) {
                do {
                    Log.d("CONFIG DATA == > ", cursor.getString(1) + " " + cursor.getString(2) + ",INDEX" + i);
                    i++;
                    SetGetConfig config = new SetGetConfig();
                    config.setConfigName(cursor.getString(1));
                    config.setConfigValue(cursor.getString(2));
                    configList.add(config);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return configList;
    }

    public long updateBooleanConfigSetting(String configName, Boolean configValue) {
        SQLiteDatabase db = null;
        int rowId = 0;
        try {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("config_value", configValue);

            // Returns how many rows changed. An unknown config_name gives 0, and no row is
            // inserted.
            rowId = db.update("app_config_data", values, "config_name = ?",
                    new String[]{String.valueOf(configName)});

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        Log.d("rowId", "" + rowId);
        return rowId;
    }

    public long updateConfigSetting(String configName, String configValue) {
        SQLiteDatabase db = null;
        int rowId = 0;
        try {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("config_value", configValue.trim());

            // String.valueOf on a null configName yields the text "null", so it matches only a row
            // with that literal name. A null configValue throws at trim and the method returns 0.
            rowId = db.update("app_config_data", values, "config_name = ?",
                    new String[]{String.valueOf(configName)});
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        Log.d("rowId", "" + rowId);
        return rowId;
    }

    /**
     * Inserts one osc_order_address_details row per address of the party, all tagged with the same
     * order series and number. The caller owns db and its transaction, and this method never
     * closes it.
     */
    private String addOrderAddress(SetGetPartyName objPartyDetails, String orderIdAddressSeries, int orderIdNo, SQLiteDatabase db) {
        long row = 0;
        int counter;
        try {
            for (counter = 0; counter < objPartyDetails.getAddresses().size(); counter++) {
                ContentValues values = new ContentValues();
                values.put("order_id_address_series", orderIdAddressSeries);
                values.put("order_id", orderIdNo);
                values.put("code", objPartyDetails.getCustomerCode().trim());
                values.put("address", objPartyDetails.getAddresses().get(counter).getAddress().trim());
                values.put("city", objPartyDetails.getAddresses().get(counter).getCity().trim());
                values.put("state", objPartyDetails.getAddresses().get(counter).getState().trim());
                values.put("zip_code", objPartyDetails.getAddresses().get(counter).getZipCode().trim());
                values.put("country", objPartyDetails.getAddresses().get(counter).getCountry().trim());
                values.put("type", objPartyDetails.getAddresses().get(counter).getType().trim());
                // A constraint failure makes insert return -1 rather than throw, so it leaves
                // errorMessage unchanged and the loop goes on.
                db.insert("osc_order_address_details", null, values);
            }
        } catch (Exception je) {
            errorMessage = je.getMessage();
            db.endTransaction();
            // On failure the loop stops, so addresses inserted before the failing one stay in the
            // caller's transaction.
            db.setTransactionSuccessful();
            je.printStackTrace();
        }

        Log.d("OrderCollectionDb", "addOrderAddress: " + row);
        // Returns the shared static errorMessage. This method sets it only on an exception, so
        // after a clean run it still holds whatever an earlier call left there.
        return errorMessage;
    }


    public ArrayList<OrderItem> getCustomerReportForAll(String frequency, String customer_selected) {

        String customerReportForAll = "";
        // Escape single quotes for use inside the SQL string literal
        if (customer_selected == null) {
            customer_selected = "";
        } else {
            // Doubling each single quote keeps a name such as O'Brien inside the quoted SQL
            // literal. A null selection becomes "" and is then filtered as an empty party name,
            // not as all customers.
            customer_selected = customer_selected.replaceAll("'", "''");
        }
        FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
        String date = objFragmentHelper.getCurrentDateForDbForPayment();

        switch (frequency) {
            case "Today": {
                Calendar currentDate = Calendar.getInstance();
                Date today = new Date();
                currentDate.setTime(today);
                // Only year, month and day are read below, so the hour set here does not change
                // dateString.
                currentDate.set(Calendar.HOUR_OF_DAY, 11);
                int mYear = currentDate.get(Calendar.YEAR);
                int mMonth = currentDate.get(Calendar.MONTH);
                int mDay = currentDate.get(Calendar.DAY_OF_MONTH);
                // Builds d/m/yyyy with no zero padding and Calendar's 0-based month plus 1. For
                // example, day 5 of month index 2 gives "5/3/" followed by the year.
                String dateString = mDay + "/" + (mMonth + 1) + "/" + mYear;
                String lastDateTime = objFragmentHelper.getDateInDbFormatForReport(dateString);
                // "All Customers" is a sentinel that drops the party-name filter entirely.
                if (customer_selected.equals("All Customers"))
                    customerReportForAll = " SELECT orderId_series,orderId_no,date,currency_symbol,order_party_name,total_amount,grand_total_amount FROM orders WHERE (date> '"
                            + lastDateTime + "' AND date< '" + date + " 24:00:00 ') OR (date= '" + lastDateTime
                            + "' OR date= '" + date + " 24:00:00 ')";
                else
                    customerReportForAll = " SELECT orderId_series,orderId_no,date,currency_symbol,order_party_name,total_amount,grand_total_amount FROM orders WHERE (order_party_name= '"
                            + customer_selected + "') AND (date> '" + lastDateTime + "' AND date< '" + date
                            + " 24:00:00 ') OR (date= '" + lastDateTime + "' OR date= '" + date + " 24:00:00 ')";
            }
            break;

            case "Yesterday": {

                String FromDateForYesterday = objFragmentHelper.getYesterdayFromDate();
                String yesterday = objFragmentHelper.getYesterday();

                if (customer_selected.equals("All Customers"))
                    customerReportForAll = " SELECT orderId_series,orderId_no,date,currency_symbol,order_party_name,total_amount,grand_total_amount FROM orders WHERE (date> '"
                            + FromDateForYesterday + "' AND date< '" + yesterday + "') OR (date= '"
                            + FromDateForYesterday + "' OR date= '" + yesterday + "')";
                else
                    customerReportForAll = " SELECT orderId_series,orderId_no,date,currency_symbol,order_party_name,total_amount,grand_total_amount FROM orders WHERE (order_party_name= '"
                            + customer_selected + "') AND (date> '" + FromDateForYesterday + "' AND date< '"
                            + yesterday + "') OR (date= '" + FromDateForYesterday + "' OR date= '" + yesterday + "')";
            }
            break;

            case "Last 7 Days": {
                String lastWeek = objFragmentHelper.getLastWeekDay();
                if (customer_selected.equals("All Customers"))
                    customerReportForAll = " SELECT orderId_series,orderId_no,date,currency_symbol,order_party_name,total_amount,grand_total_amount FROM orders WHERE (date> '"
                            + lastWeek + "' AND date< '" + date + " 24:00:00 ') OR (date= '" + lastWeek
                            + "' OR date= '" + date + " 24:00:00 ')";
                else
                    customerReportForAll = " SELECT orderId_series,orderId_no,date,currency_symbol,order_party_name,total_amount,grand_total_amount FROM orders WHERE (order_party_name= '"
                            + customer_selected + "') AND (date> '" + lastWeek + "' AND date< '" + date
                            + " 24:00:00 ') OR (date= '" + lastWeek + "' OR date= '" + date + " 24:00:00 ')";
            }
            break;

            case "Last 30 Days": {
                String lastMonth = objFragmentHelper.getLastMonthDataDate();
                if (customer_selected.equals("All Customers"))
                    customerReportForAll = " SELECT orderId_series,orderId_no,date,currency_symbol,order_party_name,total_amount,grand_total_amount FROM orders WHERE (date> '"
                            + lastMonth + " 00:00:00' AND date< '" + date + " 24:00:00') OR (date= '" + lastMonth
                            + " 00:00:00' OR date= '" + date + " 24:00:00')";
                else
                    customerReportForAll = " SELECT orderId_series,orderId_no,date,currency_symbol,order_party_name,total_amount,grand_total_amount FROM orders WHERE (order_party_name= '"
                            + customer_selected + "') AND (date> '" + lastMonth + " 00:00:00' AND date< '" + date
                            + " 24:00:00') OR (date= '" + lastMonth + " 00:00:00' OR date= '" + date + " 24:00:00')";
            }
            break;

            case "This Month": {
                String startDate = objFragmentHelper.getStartMonthDate();
                String lastDate = objFragmentHelper.getLastMonthDate();
                if (customer_selected.equals("All Customers"))
                    customerReportForAll = " SELECT orderId_series,orderId_no,date,currency_symbol,order_party_name,total_amount,grand_total_amount FROM orders WHERE (date> '"
                            + startDate + "' AND date< '" + lastDate + "') OR (date= '" + lastDate + "' OR date= '"
                            + startDate + "')";
                else
                    customerReportForAll = " SELECT orderId_series,orderId_no,date,currency_symbol,order_party_name,total_amount,grand_total_amount FROM orders WHERE (order_party_name= '"
                            + customer_selected + "') AND (date> '" + startDate + "' AND date< '" + lastDate
                            + "') OR (date= '" + lastDate + "' OR date= '" + startDate + "')";
            }
            break;

            // An unrecognised frequency leaves the query as an empty string.
            default:
                break;
        }
        Log.d("customerReportForAll", "" + customerReportForAll);

        OrderItem objOrderItem;

        ArrayList<OrderItem> orderListCustomerReportForAll = new ArrayList<OrderItem>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(customerReportForAll, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    objOrderItem = new OrderItem();
                    // Columns are read by position, so they must keep the order of the SELECT list
                    // above.
                    objOrderItem.setOrderIdSeries(cursor.getString(0));
                    objOrderItem.setOrderIdNo(cursor.getInt(1));
                    objOrderItem.setOrderDate(cursor.getString(2));
                    objOrderItem.setCurrencySymbol(cursor.getString(3));
                    objOrderItem.setPartyName(cursor.getString(4));
                    objOrderItem.setTotalAmount(cursor.getString(5));
                    objOrderItem.setGrandTotalAmount(cursor.getString(6));
                    orderListCustomerReportForAll.add(objOrderItem);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("getPaymentDetails", "" + e);
        } finally {
            if (db != null)
                db.close();
            cursor.close();
        }
        return orderListCustomerReportForAll;
    }

    //region sales report
    public ArrayList<OrderItem> getCustomerReport(String to_date, String frm_date,String customer_selected){

        String customerReportQuery = "";
        // A null name becomes an empty string. Single quotes are doubled because the name is
        // placed inside a quoted SQL literal, so O'Neil becomes O''Neil.
        String customer = customer_selected == null ? "" : customer_selected.replaceAll("'", "''");

        //Select query for customer report
        if (customer.equals("All Customers")){
            // Dates are compared as text. Adding " 24:00:00 " to to_date makes the bound sort
            // after every HH:MM:SS time stored on that day, as long as stored dates begin with the
            // same to_date text.
            customerReportQuery =
                " SELECT orderId_series,orderId_no,date,currency_symbol,order_party_name,total_amount,grand_total_amount FROM orders " +
                        "WHERE (date> '"+frm_date+"' AND date< '"+to_date+" 24:00:00 ') OR (date= '"+frm_date+"' OR date= '"+to_date+" 24:00:00 ')";
        }else {
            customerReportQuery =
                    " SELECT orderId_series,orderId_no,date,currency_symbol,order_party_name,total_amount,grand_total_amount FROM orders " +
                            "WHERE (order_party_name= '" + customer + "') AND (date> '" + frm_date + "' AND date< '" + to_date + " 24:00:00 ') " +
                            "OR (date= '" + frm_date + "' OR date= '" + to_date + " 24:00:00 ')";
        }
        Log.d("customerReportQuery", customerReportQuery + "");

        ArrayList<OrderItem> orderListCustomerReport = new ArrayList<OrderItem>();
        SQLiteDatabase db = this.getWritableDatabase();
        // The index-based reads below depend on the column order of the SELECT above.
        Cursor cursor = db.rawQuery(customerReportQuery, null);

        try{
            if (cursor.moveToFirst()) {
                do {
                    OrderItem objOrderItem = new OrderItem();

                    objOrderItem.setOrderIdSeries(cursor.getString(0));
                    // orderId_no is read as an int. A NULL in that column reads as 0.
                    objOrderItem.setOrderIdNo(cursor.getInt(1));
                    objOrderItem.setOrderDate(cursor.getString(2));
                    objOrderItem.setCurrencySymbol(cursor.getString(3));
                    objOrderItem.setPartyName(cursor.getString(4));
                    // Amounts are kept as strings exactly as the cursor returns them, with no
                    // numeric formatting.
                    objOrderItem.setTotalAmount(cursor.getString(5));
                    objOrderItem.setGrandTotalAmount(cursor.getString(6));

                    orderListCustomerReport.add(objOrderItem);

                } while (cursor.moveToNext());
            }
        }catch (Exception e){
            Log.d("getPaymentDetails",""+e);
        }finally {
            if (db != null){
                db.close();
            }
            cursor.close();

        }
        return orderListCustomerReport;
    }

    public ArrayList<OrderItem> getVendorReportForAll(String frequency,String vendor_selected){

        String vendorReportForAll = "";
        // A null vendor becomes an empty string. Doubling single quotes lets the name sit inside a
        // quoted SQL literal.
        String vendor_name = vendor_selected == null ? "" : vendor_selected.replaceAll("'", "''");

        FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
        String date = objFragmentHelper.getCurrentDateForDbForPayment();


        // Switching on a null frequency throws NullPointerException. Any label not listed leaves
        // the query as an empty string.
        switch (frequency) {
            case "Today":
                //Calendar Today date
                final Calendar currentDate = Calendar.getInstance();
                currentDate.setTime(new Date());
                //set time to 11 am
                currentDate.set(Calendar.HOUR_OF_DAY, 11);

                int mYear = currentDate.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based. March comes back as 2 and is written as 3 below.
                int mMonth = currentDate.get(Calendar.MONTH);
                int mDay = currentDate.get(Calendar.DAY_OF_MONTH);

                //Today's date as day/month/year
                String dateString = mDay + "/" + (mMonth + 1) + "/" + mYear;
                // Today's day/month/year is converted to the stored date format and used as the
                // lower bound. The upper bound is date from getCurrentDateForDbForPayment with "
                // 24:00:00 " appended.
                String lastDateTime = objFragmentHelper.getDateInDbFormatForReport(dateString);

                // The match is exact and case-sensitive. "All Vendor" skips the name filter.
                if (vendor_name.equals("All Vendor")){
                    vendorReportForAll =
                            " SELECT order_id,purchase_order_series,date,currency_symbol,order_vendor_name,purchase_total_amount FROM purchase_order " +
                                    "WHERE (date> '"+lastDateTime+"' AND date< '"+date+" 24:00:00 ') OR (date= '"+lastDateTime+"' OR date= '"+date+" 24:00:00 ')";
                }else {
                    vendorReportForAll =
                            " SELECT order_id,purchase_order_series,date,currency_symbol,order_vendor_name,purchase_total_amount FROM purchase_order " +
                                    "WHERE (order_vendor_name= '"+vendor_name+"') AND (date> '"+lastDateTime+"' AND date< '"+date+" 24:00:00 ') " +
                                        "OR (date= '"+lastDateTime+"' OR date= '"+date+" 24:00:00 ')";
                }
                break;
            case "Yesterday":
                // The Yesterday bounds come from the helper and are used as returned, with no time
                // suffix added.
                String FromDateForYesterday = objFragmentHelper.getYesterdayFromDate();
                String yesterday = objFragmentHelper.getYesterday();

                if (vendor_name.equals("All Vendor")){
                    vendorReportForAll =
                             " SELECT order_id,purchase_order_series,date,currency_symbol,order_vendor_name,purchase_total_amount FROM purchase_order " +
                                     "WHERE (date> '"+FromDateForYesterday+"' AND date< '"+yesterday+"') " +
                                     "OR (date= '"+FromDateForYesterday+"' OR date= '"+yesterday+"')";
                }else {
                    vendorReportForAll =
                            " SELECT order_id,purchase_order_series,date,currency_symbol,order_vendor_name,purchase_total_amount FROM purchase_order " +
                                    "WHERE (order_vendor_name= '"+vendor_name+"') AND (date> '"+FromDateForYesterday+"' AND date< '"+yesterday+"') " +
                                        "OR (date= '"+FromDateForYesterday+"' OR date= '"+yesterday+"')";
                }
                break;
            case "Last 7 Days":
                String lastWeek = objFragmentHelper.getLastWeekDay();

                if (vendor_name.equals("All Vendor")){
                    vendorReportForAll =
                            " SELECT order_id,purchase_order_series,date,currency_symbol,order_vendor_name,purchase_total_amount FROM purchase_order " +
                                    "WHERE (date> '"+lastWeek+"' AND date< '"+date+" 24:00:00 ') OR (date= '"+lastWeek+"' OR date= '"+date+" 24:00:00 ')";
                }else {
                    vendorReportForAll =
                            " SELECT order_id,purchase_order_series,date,currency_symbol,order_vendor_name,purchase_total_amount FROM purchase_order " +
                                    "WHERE (order_vendor_name= '" + vendor_name + "') AND (date> '" + lastWeek + "' AND date< '" + date + " 24:00:00 ') " +
                                        "OR (date= '" + lastWeek + "' OR date= '" + date + " 24:00:00 ')";
                }
                break;
            case "Last 30 Days":

                // Here the time text is appended directly to the helper's value with no space in
                // between.
                String lastMonth = objFragmentHelper.getLastMonthDataDate();

                if (vendor_name.equals("All Vendor")){
                    vendorReportForAll =
                            " SELECT order_id,purchase_order_series,date,currency_symbol,order_vendor_name,purchase_total_amount FROM purchase_order " +
                                    "WHERE (date> '"+lastMonth+" 00:00:00' AND date< '"+date+" 24:00:00') " +
                                    "OR (date= '"+lastMonth+" 00:00:00' OR date= '"+date+" 24:00:00')";
                }else {
                    vendorReportForAll =
                            " SELECT order_id,purchase_order_series,date,currency_symbol,order_vendor_name,purchase_total_amount FROM purchase_order " +
                                    "WHERE (order_vendor_name= '"+vendor_name+"') AND (date> '"+lastMonth+" 00:00:00' AND date< '"+date+" 24:00:00') " +
                                    "OR (date= '"+lastMonth+" 00:00:00' OR date= '"+date+" 24:00:00')";
                }
                break;
            case "This Month":

                // The This Month bounds are used as returned. Both endpoints are also matched by
                // equality.
                String startDate = objFragmentHelper.getStartMonthDate();
                String lastDate = objFragmentHelper.getLastMonthDate();

                if (vendor_name.equals("All Vendor")){
                    vendorReportForAll =
                        " SELECT order_id,purchase_order_series,date,currency_symbol,order_vendor_name,purchase_total_amount FROM purchase_order " +
                                "WHERE (date> '"+startDate+"' AND date< '"+lastDate+"') OR (date= '"+lastDate+"' OR date= '"+startDate+"')";
                }else {
                    vendorReportForAll =
                        " SELECT order_id,purchase_order_series,date,currency_symbol,order_vendor_name,purchase_total_amount FROM purchase_order " +
                                "WHERE (order_vendor_name= '"+vendor_name+"') AND (date> '"+startDate+"' AND date< '"+lastDate+"') " +
                                    "OR (date= '"+lastDate+"' OR date= '"+startDate+"')";
                }
                break;
            default:
                break;
        }

        Log.d("vendorReportForAll", vendorReportForAll + "");

        ArrayList<OrderItem> orderListVendorReportForAll = new ArrayList<OrderItem>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(vendorReportForAll, null);

        try{
            if (cursor.moveToFirst()) {
                do {
                    OrderItem objOrderItem = new OrderItem();
                    // In purchase_order, column 0 is order_id and is stored as the order number.
                    // Column 1 is the series.
                    objOrderItem.setOrderIdNo(cursor.getInt(0));
                    objOrderItem.setPurchaseOrderIdSeries(cursor.getString(1));
                    objOrderItem.setOrderDate(cursor.getString(2));
                    objOrderItem.setCurrencySymbol(cursor.getString(3));
                    objOrderItem.setPartyName(cursor.getString(4));
                    // Only purchase_total_amount is read into TotalAmount. This query has no grand
                    // total column.
                    objOrderItem.setTotalAmount(cursor.getString(5));

                    orderListVendorReportForAll.add(objOrderItem);

                } while (cursor.moveToNext());
            }
        }catch (Exception e){
            Log.d("getPaymentDetails",""+e);
        }finally {
            if (db != null){
                db.close();
            }
            cursor.close();

        }
        return orderListVendorReportForAll;
    }

    public ArrayList<OrderItem> getVendorReport(String to_date, String frm_date,String vendor_selected){

        String vendorReportQuery = "";
        String vendor_name = vendor_selected == null ? "" : vendor_selected.replaceAll("'", "''");


        // "All Vendor" must match exactly, the same sentinel used in getVendorReportForAll.
        if (vendor_name.equals("All Vendor")){
            vendorReportQuery =
                " SELECT order_id,purchase_order_series,date,currency_symbol,order_vendor_name,purchase_total_amount FROM purchase_order " +
                        "WHERE (date> '"+frm_date+"' AND date< '"+to_date+" 24:00:00 ') OR (date= '"+frm_date+"' OR date= '"+to_date+" 24:00:00 ')";
        }else {
            vendorReportQuery =
                " SELECT order_id,purchase_order_series,date,currency_symbol,order_vendor_name,purchase_total_amount FROM purchase_order " +
                        "WHERE (order_vendor_name= '" + vendor_name + "') AND (date> '" + frm_date + "' AND date< '" + to_date + " 24:00:00 ') " +
                            "OR (date= '" + frm_date + "' OR date= '" + to_date + " 24:00:00 ')";
        }
        Log.d("vendorReportQuery", vendorReportQuery + "");

        ArrayList<OrderItem> orderListVendorReport = new ArrayList<OrderItem>();
        // This is a writable handle even though it only reads. It is closed in finally after each
        // call.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(vendorReportQuery, null);

        try{
            if (cursor.moveToFirst()) {
                do {
                    OrderItem objOrderItem = new OrderItem();
                    objOrderItem.setOrderIdNo(cursor.getInt(0));
                    objOrderItem.setPurchaseOrderIdSeries(cursor.getString(1));
                    objOrderItem.setOrderDate(cursor.getString(2));
                    objOrderItem.setCurrencySymbol(cursor.getString(3));
                    objOrderItem.setPartyName(cursor.getString(4));
                    objOrderItem.setTotalAmount(cursor.getString(5));

                    orderListVendorReport.add(objOrderItem);

                } while (cursor.moveToNext());
            }
        }catch (Exception e){
            Log.d("getPaymentDetails",""+e);
        }finally {
            if (db != null){
                db.close();
            }
            cursor.close();

        }
        return orderListVendorReport;
    }

    public ArrayList<OrderItem> getProductReport(String to_date, String frm_date,String product){

        String product_name = product == null ? "" : product.replaceAll("'", "''");

        //Select query for product report
        if (product_name.equals("All Products")){
            productReportQuery =
                " SELECT orders.orderId_series,orders.orderId_no,date,currency_symbol,order_item.order_id_series,order_item.order_id," +
                        "qty,amount,item FROM order_item LEFT JOIN orders ON orders.orderId_series = order_item.order_id_series AND " +
                            "orders.orderId_no = order_item.order_id WHERE (date> '"+frm_date+"' AND date< '"+to_date+" 24:00:00 ') " +
                                "OR (date= '"+frm_date+"' OR date= '"+to_date+" 24:00:00 ')";
        }else {
            // The item condition sits in the LEFT JOIN's ON clause, not in WHERE. It limits which
            // orders rows are joined, not which order_item rows are read.
            productReportQuery =
                " SELECT orders.orderId_series,orders.orderId_no,date,currency_symbol,order_item.order_id_series,order_item.order_id," +
                        "qty,amount,item FROM order_item LEFT JOIN orders ON orders.orderId_series = order_item.order_id_series AND " +
                            "orders.orderId_no = order_item.order_id AND item= '" + product_name + "' " +
                                "WHERE (date> '" + frm_date + "' AND date< '" + to_date + " 24:00:00 ') " +
                                    "OR (date= '" + frm_date + "' OR date= '" + to_date + " 24:00:00 ')";
        }

        Log.d("productReportQuery", productReportQuery + "");

        ArrayList<OrderItem> orderListProductReport = new ArrayList<OrderItem>();
        SQLiteDatabase db = this.getWritableDatabase();
        // Column indexes follow the SELECT list. Index 4 (order_item.order_id_series) is never
        // read.
        Cursor cursor = db.rawQuery(productReportQuery, null);

        try{
            if (cursor.moveToFirst()) {
                do {
                    OrderItem objOrderItem = new OrderItem();

                    objOrderItem.setOrderIdSeries(cursor.getString(0));
                    objOrderItem.setOrderIdNo(cursor.getInt(1));
                    objOrderItem.setOrderDate(cursor.getString(2));
                    objOrderItem.setCurrencySymbol(cursor.getString(3));
                    // Index 5 is order_item.order_id. Index 1 is the joined orders.orderId_no,
                    // which stays NULL when no order matches, and getInt returns 0 for it.
                    objOrderItem.setOrderItemId(cursor.getInt(5));
                    objOrderItem.setOrderQty(cursor.getDouble(6));
                    // A NULL amount reads as 0.0 and is stored as the string "0.0". A stored 12
                    // becomes "12.0".
                    objOrderItem.setOrderAmount(String.valueOf(cursor.getDouble(7)));
                    objOrderItem.setOrderItem(cursor.getString(8));

                    orderListProductReport.add(objOrderItem);

                } while (cursor.moveToNext());
            }
        }catch (Exception e){
            Log.d("getPaymentDetails",""+e);
        }finally {
            if (db != null){
                db.close();
            }
            cursor.close();

        }
        return orderListProductReport;
    }

    //endregion

	// product report by frequency, for one product or "All Products"
    public ArrayList<OrderItem> getProductReportForAll(String productFrequency, String productName)
    {
        String productreportquery = "";
        String productnamevalue = "";
        if (productName == null) {
            productnamevalue = "";
        } else {
            // Single quotes are doubled so the name can sit inside a quoted SQL literal, e.g.
            // Joe's becomes Joe''s. The value "All Products" has no quote, so the escaped text can
            // still be compared against it.
            productnamevalue = productName.replaceAll("'", "''");
        }


        // Both FragmentHelper instances depend on MainActivity.instance, so the activity must have
        // been created before this runs.
        String todayDte = new FragmentHelper(MainActivity.instance).getCurrentDateForDbForPayment();
        FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
        // A null productFrequency throws here. Any value other than the five cases leaves
        // productreportquery as "", and that empty string is what gets run.
        switch (productFrequency) {
            case "Today":
                Calendar c = Calendar.getInstance();
                c.setTime(new Date());
                c.set(Calendar.HOUR_OF_DAY, 11);

                final int mYear = c.get(Calendar.YEAR); // current year
                final int mMonth = c.get(Calendar.MONTH); // current month
                final int mDay = c.get(Calendar.DAY_OF_MONTH);
                // Calendar months are zero-based, hence the +1, so March gives 3. Day and month
                // are not zero-padded, giving d/M/yyyy, which getDateInDbFormatForReport converts.
                // Setting the hour above leaves these date fields unchanged.
                String FromDateForYesterday = mDay + "/" + (mMonth + 1) + "/" + mYear;
                String fromDateTodayByProduct = objFragmentHelper.getDateInDbFormatForReport(FromDateForYesterday);
                // The item filter below sits in the JOIN's ON clause rather than in WHERE, so an
                // order_item row whose item differs still comes back from the LEFT JOIN, but with
                // its orders columns empty. Whether it is then kept depends on how the date tests
                // treat that row.
                if (productnamevalue.equals("All Products")) {
                    productreportquery = " SELECT orders.orderId_series,orders.orderId_no,date,currency_symbol,order_item.order_id_series,order_item.order_id,qty,amount,item FROM order_item LEFT JOIN orders ON orders.orderId_series = order_item.order_id_series AND orders.orderId_no = order_item.order_id WHERE " +
                            "(date> '" + fromDateTodayByProduct + "' AND date< '" + todayDte + " 24:00:00 ')" + " OR " +
                            "(date= '" + fromDateTodayByProduct + " 00:00:00 '" + " OR " + "date= '" + todayDte + " 24:00:00 ')";
                } else {
                    productreportquery = " SELECT orders.orderId_series,orders.orderId_no,date,currency_symbol,order_item.order_id_series,order_item.order_id,qty,amount,item FROM order_item LEFT JOIN orders ON orders.orderId_series = order_item.order_id_series AND orders.orderId_no = order_item.order_id " +
                            "AND item= '" + productnamevalue + "' " +
                            "WHERE " +
                            "(date> '" + fromDateTodayByProduct + "' AND date< '" + todayDte + " 24:00:00 ')" + " OR " +
                            "(date= '" + fromDateTodayByProduct + " 00:00:00 '" + " OR " + "date= '" + todayDte + " 24:00:00 ')";
                }
                break;

            case "Yesterday":
                String FromDateForYesterday1 = objFragmentHelper.getYesterdayFromDate();
                String ToDateForYesterday = objFragmentHelper.getYesterday();
                if (productnamevalue.equals("All Products")) {
                    productreportquery = " SELECT orders.orderId_series,orders.orderId_no,date,currency_symbol,order_item.order_id_series,order_item.order_id,qty,amount,item FROM order_item LEFT JOIN orders ON orders.orderId_series = order_item.order_id_series AND orders.orderId_no = order_item.order_id WHERE " +
                            "(date> '" + FromDateForYesterday1 + "' AND date< '" + ToDateForYesterday + "')" + " OR " +
                            "(date= '" + FromDateForYesterday1 + "'" + " OR " + "date= '" + ToDateForYesterday + "')";
                } else {
                    productreportquery = " SELECT orders.orderId_series,orders.orderId_no,date,currency_symbol,order_item.order_id_series,order_item.order_id,qty,amount,item FROM order_item LEFT JOIN orders ON orders.orderId_series = order_item.order_id_series AND orders.orderId_no = order_item.order_id " +
                            "AND item= '" + productnamevalue + "' " +
                            "WHERE " +
                            "(date> '" + FromDateForYesterday1 + "' AND date< '" + ToDateForYesterday + "')" + " OR " +
                            "(date= '" + FromDateForYesterday1 + "'" + " OR " + "date= '" + ToDateForYesterday + "')";
                }
                break;

            case "Last 7 Days":
                String YesterdayDate = objFragmentHelper.getLastWeekDay();
                if (productnamevalue.equals("All Products")) {

                    productreportquery = " SELECT orders.orderId_series,orders.orderId_no,date,currency_symbol,order_item.order_id_series,order_item.order_id,qty,amount,item FROM order_item LEFT JOIN orders ON orders.orderId_series = order_item.order_id_series AND orders.orderId_no = order_item.order_id WHERE " +
                            "(date> '" + YesterdayDate + "' AND date< '" + todayDte + " 24:00:00 ')" + " OR " +
                            "(date= '" + YesterdayDate + "'" + " OR " + "date= '" + todayDte + " 24:00:00 ')";
                } else {
                    productreportquery = " SELECT orders.orderId_series,orders.orderId_no,date,currency_symbol,order_item.order_id_series,order_item.order_id,qty,amount,item FROM order_item LEFT JOIN orders ON orders.orderId_series = order_item.order_id_series AND orders.orderId_no = order_item.order_id " +
                            "AND item= '" + productnamevalue + "' " +
                            "WHERE " +
                            "(date> '" + YesterdayDate + "' AND date< '" + todayDte + " 24:00:00 ')" + " OR " +
                            "(date= '" + YesterdayDate + "'" + " OR " + "date= '" + todayDte + " 24:00:00 ')";
                }
                break;

            case "Last 30 Days":
                String LastMonthDate = objFragmentHelper.getLastMonthDataDate();
                if (productnamevalue.equals("All Products")) {
                    productreportquery = " SELECT orders.orderId_series,orders.orderId_no,date,currency_symbol,order_item.order_id_series,order_item.order_id,qty,amount,item FROM order_item LEFT JOIN orders ON orders.orderId_series = order_item.order_id_series AND orders.orderId_no = order_item.order_id WHERE " +
                            "(date> '" + LastMonthDate + " 00:00:00' AND date< '" + todayDte + " 24:00:00')" + " OR " +
                            "(date= '" + LastMonthDate + " 00:00:00'" + " OR " + "date= '" + todayDte + " 24:00:00')";
                } else {
                    productreportquery = " SELECT orders.orderId_series,orders.orderId_no,date,currency_symbol,order_item.order_id_series,order_item.order_id,qty,amount,item FROM order_item LEFT JOIN orders ON orders.orderId_series = order_item.order_id_series AND orders.orderId_no = order_item.order_id " +
                            "AND item= '" + productnamevalue + "' " +
                            "WHERE " +
                            "(date> '" + LastMonthDate + " 00:00:00' AND date< '" + todayDte + " 24:00:00')" + " OR " +
                            "(date= '" + LastMonthDate + " 00:00:00'" + " OR " + "date= '" + todayDte + " 24:00:00')";
                }
                break;

            case "This Month":
                String StartMonthDate = objFragmentHelper.getStartMonthDate();
                String lastMonthDate = objFragmentHelper.getLastMonthDate();
                if (productnamevalue.equals("All Products")) {
                    productreportquery = " SELECT orders.orderId_series,orders.orderId_no,date,currency_symbol,order_item.order_id_series,order_item.order_id,qty,amount,item FROM order_item LEFT JOIN orders ON orders.orderId_series = order_item.order_id_series AND orders.orderId_no = order_item.order_id WHERE " +
                            "(date> '" + StartMonthDate + "' AND date< '" + lastMonthDate + "')" + " OR " +
                            "(date= '" + lastMonthDate + "'" + " OR " + "date= '" + StartMonthDate + "')";
                } else {
                    productreportquery = " SELECT orders.orderId_series,orders.orderId_no,date,currency_symbol,order_item.order_id_series,order_item.order_id,qty,amount,item FROM order_item LEFT JOIN orders ON orders.orderId_series = order_item.order_id_series AND orders.orderId_no = order_item.order_id " +
                            "AND item= '" + productnamevalue + "' " +
                            "WHERE " +
                            "(date> '" + StartMonthDate + "' AND date< '" + lastMonthDate + "')" + " OR " +
                            "(date= '" + lastMonthDate + "'" + " OR " + "date= '" + StartMonthDate + "')";
                }
                break;

        }
        Log.d("ProductReportForAll", "" + productreportquery);
        ArrayList<OrderItem> orderListProductReportForAll = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(productreportquery, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    OrderItem objOrderItem = new OrderItem();
                    objOrderItem.setOrderIdSeries(cursor.getString(0));
                    objOrderItem.setOrderIdNo(cursor.getInt(1));
                    objOrderItem.setOrderDate(cursor.getString(2));
                    objOrderItem.setCurrencySymbol(cursor.getString(3));
                    // Column 4 (order_item.order_id_series) is skipped. Index 5 is
                    // order_item.order_id, which becomes the item id here.
                    objOrderItem.setOrderItemId(cursor.getInt(5));
                    objOrderItem.setOrderQty(cursor.getDouble(6));
                    // The amount is read as a double and then turned into text, so a stored 150
                    // becomes "150.0".
                    objOrderItem.setOrderAmount(String.valueOf(cursor.getDouble(7)));
                    objOrderItem.setOrderItem(cursor.getString(8));

                    orderListProductReportForAll.add(objOrderItem);
                }
                while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            Log.d("getPaymentDetails", "" + ex);
        } finally {
            // The database is closed before the cursor. Both closes run whether or not reading
            // failed.
            if (db != null)
                db.close();
            cursor.close();
        }
        return orderListProductReportForAll;
    }    // product report by frequency - End

    // to check if a customer with the same code and customer name exists
    public Boolean checkIfCustomerExistInCustomerTable(String customerCode, String customerName)
    {
        // COLLATE NOCASE makes both the code and the name match regardless of ASCII letter case.
        // Null arguments are compared as empty strings.
        String CHECK_CUSTOMER = " SELECT code,party_name FROM partyName WHERE code= '" + (customerCode == null ? "" : customerCode.replaceAll("'", "''")) + "' "
				+ "COLLATE NOCASE"
                + "  AND (party_name= '" + (customerName == null ? "" : customerName.replaceAll("'", "''")) + "' "
				+ "COLLATE NOCASE"
				+ " )";
        // This stays null if reading the cursor throws, so callers unboxing the result must handle
        // null as well as true and false.
        Boolean customerExist = null;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(CHECK_CUSTOMER, null);
        try
		{
            if (cursor.moveToFirst()) customerExist = true;
			else customerExist = false;
        }
		catch (Exception je)
		{
            Log.d("Exception", "" + je);
        }
		finally
		{
            if (db != null) {
                db.close();
            }
            cursor.close();
        }
        return customerExist;
    }
    // to check if a customer with the same code and customer name exists - End

    // to get ID of Customer by code and customer name of customer from customer table
    public Integer getIdOfCustomerInCustomerTable(String customerCode, String customerName)
    {
        Integer retailerId = 0;

        String CHECK_CUSTOMER = " SELECT * FROM partyName WHERE (party_name= '" + (customerName == null ? "" : customerName.replaceAll("'", "''")) + "' "
				+ "COLLATE NOCASE"
				+ " ) AND (code= '" + (customerCode == null ? "" : customerCode.replaceAll("'", "''")) + "' "
				+ "COLLATE NOCASE"
				+ " )";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(CHECK_CUSTOMER, null);
        try
		{
            if (cursor.moveToFirst())
			{
                // SELECT * means column 0 is the table's first column. If several rows match
                // case-insensitively, only the first is used. A return of 0 means no match or a
                // read error.
                retailerId = cursor.getInt(0);
            }
			else retailerId = 0;
        }
		catch (Exception je)
		{
            Log.d("Exception", "" + je);
        }
		finally
		{
            if (db != null) {
                db.close();
            }
            if (cursor != null)
			{
                cursor.close();
            }
        }
        return retailerId;
    }
    // to get ID of Customer by code and customer name of customer from customer table

    // to check if a product with the same code and product name exists
    public Boolean checkIfProductExistInProductTable(String productCode, String productName)
    {
        Boolean productExist = null;
        String productCodeStr = productCode == null ? "" : productCode.replaceAll("'", "''");
        String productNameStr = productName == null ? "" : productName.replaceAll("'", "''");

        SQLiteDatabase db = this.getReadableDatabase();
        // Only rows matching both code and short_name count. The same code under another name
        // reports false.
        String CHECK_PRODUCT = " SELECT code,short_name FROM productList WHERE code= '" + productCodeStr + "' "
				+ "COLLATE NOCASE"
				+ "  AND short_name= '" + productNameStr + "' "
				+ "COLLATE NOCASE"
				+ " ";
        Cursor cursor = db.rawQuery(CHECK_PRODUCT, null);
        try
		{
            if (cursor.moveToFirst())
			{
                productExist = true;
            }
			else
			{
                productExist = false;
            }
        }
		catch (Exception je)
		{
            Log.d("Exception", "" + je);
        }
		finally
		{
            if (db != null) {
                db.close();
            }
            cursor.close();
        }
        return productExist;
    }
    // to check if a product with the same code and product name exists - End

    // to get ID of product by code and product name of product from product table

    public Integer getIdOfProductInProductTable(String productCode, String productName)
    {
        Integer productRowId = 0;
        String CHECK_CUSTOMER = "SELECT * FROM productList WHERE (short_name= '" + (productName == null ? "" : productName.replaceAll("'", "''")) + "' "
				+ "COLLATE NOCASE"
				+ ") AND (code= '" + (productCode == null ? "" : productCode.replaceAll("'", "''")) + "' "
				+ "COLLATE NOCASE"
				+ ")";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(CHECK_CUSTOMER, null);
        try
		{
            if (cursor.moveToFirst())
			{
                // As with customers, column 0 of the first matching row is returned, and 0 stands
                // for no match or an error.
                productRowId = cursor.getInt(0);
            }
			else productRowId = 0;
        }
		catch (Exception je)
		{
            Log.d("Exception", "" + je);
        }
		finally
		{
            if (db != null) {
                db.close();
            }
            if (cursor != null)
			{
                cursor.close();
            }
        }
        return productRowId;
    }

    public Integer getDraftCount()
	{
        int smsSettingCount = 0;
        // LIMIT 1 caps the result at one row, so this returns 0 or 1. It shows whether any draft
        // exists, not how many there are.
        String last_record = "SELECT * FROM osc_draft_order ORDER BY id ASC  LIMIT 1 ";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(last_record, null);
		try
		{
            cursor.moveToFirst();

            int cursorSize = cursor.getCount();
            smsSettingCount = cursorSize;
        }
		catch (NullPointerException npe)
		{
            Log.d("ExceptionLangProuctsize", " " + npe);
        }
		finally
		{
            db.close();
            cursor.close();
        }
        return smsSettingCount;
    }

    public String createDirectory()
    {
        File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        String fileDirectory = "SalesAssist";
        File dir = new File(path, fileDirectory);
        try
		{
            dir.mkdir();
        }
		catch (Exception e)
		{
            e.printStackTrace();
        }
        // Only the folder name is returned, not its full path. The result of mkdir is ignored, so
        // the name comes back even when the folder was not created.
        return fileDirectory;
    }

	public File createSubDirProduct(Context context)
	{
		// getExternalFilesDir can return null when shared storage is unavailable, and that null is
		// what the caller receives. mkdir returns false when the folder already exists, so
		// "Created" is logged only on a fresh create.
		File fileSubDirectory = context.getExternalFilesDir("Sales Assist/ProductCSV");
		File subDir = new File(String.valueOf(fileSubDirectory));
		try
		{
			if (subDir.mkdir())
			{
				Log.d("Created", " ");
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return fileSubDirectory;
	}

	public File createSubDirCustomer(Context context)
	{
		File fileSubDirectory = context.getExternalFilesDir("Sales Assist/CustomerCSV");
		File subDir = new File(String.valueOf(fileSubDirectory));
		try
		{
			if (subDir.mkdir())
			{
				Log.d("Created", " ");
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return fileSubDirectory;
	}

	public File createSubDirVendor(Context context)
	{
		File fileSubDirectory = context.getExternalFilesDir("Sales Assist/VendorCSV");
		File subDir = new File(String.valueOf(fileSubDirectory));
		try
		{
			if (subDir.mkdir())
			{
				Log.d("Created", " ");
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return fileSubDirectory;
	}


	public File createDatabaseDirectory(Context context)
	{
		// The path ends in SalesDatabase.db, but it is made and returned as a directory, not a
		// file.
		File fileSubDirectory = context.getExternalFilesDir("Sales Assist/SalesDatabase.db");
		File subDir = new File(String.valueOf(fileSubDirectory));
		try
		{
			if (subDir.mkdir())
			{
				Log.d("Created", " ");
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return fileSubDirectory;
	}


    public File createSubDirInventory(Context context)
    {
        File fileSubDirectory = context.getExternalFilesDir("Sales Assist/InventoryCSV");
        File subDir = new File(String.valueOf(fileSubDirectory));
        try
		{
            if (subDir.mkdir())
			{
                Log.d("Created", " ");
            }
        }
		catch(Exception e)
		{
            e.printStackTrace();
        }
        return fileSubDirectory;
    }

    public File createSubDirLanguage(Context context)
    {
        File fileSubDirectory = context.getExternalFilesDir("Sales Assist/LanguageProductCSV");
        File subDir = new File(String.valueOf(fileSubDirectory));
        try
		{
            if (subDir.mkdir())
			{
                Log.d("Created", " ");
            }
        }
		catch(Exception e)
		{
            e.printStackTrace();
        }
        return fileSubDirectory;
    }

    public File createSubDirCommission(Context context)
    {
        File fileSubDirectory = context.getExternalFilesDir("Sales Assist/CommissionCSV");
        File subDir = new File(String.valueOf(fileSubDirectory));
        try
		{
            if (subDir.mkdir())
			{
                Log.d("Created", " ");
            }
        }
		catch(Exception e)
		{
            e.printStackTrace();
        }
        return fileSubDirectory;
    }

    public File createSubDirCustomerAttributes(Context context)
    {
        File fileSubDirectory = context.getExternalFilesDir("Sales Assist/CustomerAdditionalAttributesCSV");
        File subDir = new File(String.valueOf(fileSubDirectory));
        try
		{
            if (subDir.mkdir())
			{
                Log.d("Created", " ");
            }
        }
		catch(Exception e)
		{
            e.printStackTrace();
        }
        return fileSubDirectory;
    }

	public File createSubDirOrders(Context context)
	{
		File fileSubDirectory = context.getExternalFilesDir("Sales Assist/OrdersCSV");
		File subDir = new File(String.valueOf(fileSubDirectory));
		try
		{
			if (subDir.mkdir())
			{
				Log.d("Created", " ");
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return fileSubDirectory;
	}


	// add faq questions from a list
	public long addQueToFaq(ArrayList<SetGetFaqList> listQueToFaq)
	{
		long id = 0;
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			for (int i = 0; i < listQueToFaq.size(); i++) {
				ContentValues cv = new ContentValues();
				// A null question makes trim throw. The catch stops the loop, and the id of the
				// last successful insert is returned.
				cv.put("question", listQueToFaq.get(i).getQuestion().trim());
				// insert returns -1 when the row could not be added rather than throwing, so -1
				// can reach the caller.
				id = db.insert("osc_faq_question", null, cv);
				Log.d("row_addFaq", "" + id);
			}
		} catch (Exception je) {
			je.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
		return id;
	}
	// add faq questions from a list - End

	// add faq question
	public long addQueToFaq(SetGetFaqList listQueToFaq)
	{
		long id = 0;
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			// A null question throws before any insert, so 0 is returned.
			cv.put("question", listQueToFaq.getQuestion().trim());
			id = db.insert("osc_faq_question", null, cv);
			Log.d("row_addFaq", "" + id);
		} catch (Exception je) {
			je.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
		return id;
	}
	// add faq question - End

	// add answer to faq
	public long addAnsToFaq(SetGetFaqList listAnsToFaq)
	{
		long id = 0;
		SQLiteDatabase db = null;
		try
		{
			db = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("answer", listAnsToFaq.getAnswer().trim());
			cv.put("question_id", Integer.valueOf(listAnsToFaq.getQuestionId()));
			id = db.insert("osc_faq_answer", null, cv);
		}
		catch (Exception je)
		{
			je.printStackTrace();
		}
		finally
		{
			if (db != null)
				db.close();
		}
		return id;
	}
	// add answer to faq - End


	// add answers to faq from a list
	public long addAnsToFaq(ArrayList<SetGetFaqList> listAnsToFaq)
	{
		long id = 0;
		SQLiteDatabase db = null;
		try
		{
			db = this.getWritableDatabase();
			for (int i = 0; i < listAnsToFaq.size(); i++)
			{
				ContentValues cv = new ContentValues();
				cv.put("answer", listAnsToFaq.get(i).getAnswer().trim());
				cv.put("question_id", Integer.valueOf(listAnsToFaq.get(i).getQuestionId()));
				id = db.insert("osc_faq_answer", null, cv);
			}
		}
		catch (Exception je)
		{
			je.printStackTrace();
		}
		finally
		{
			if (db != null)
				db.close();
		}
		return id;
	}
	// add answers to faq from a list - End


    /**
     * The join starts from osc_faq_answer. An answer whose question row was deleted still appears,
     * with no question text, and a question with no answer does not appear at all.
     */
    public ArrayList<SetGetFaqList> getFaqList() {
        SQLiteDatabase db = null;
        Cursor c = null;
        ArrayList<SetGetFaqList> arrayPaymentDetails = new ArrayList<>();

        String faqReportQuery;

        // The cursor reads these four columns by position 0 to 3, so reordering the select list
        // means changing the getters below to match.
        faqReportQuery = "SELECT osc_faq_question.question,id , sort_order , osc_faq_answer.answer"
                + " FROM osc_faq_answer LEFT JOIN osc_faq_question"
                + " ON osc_faq_question.id = osc_faq_answer.question_id";
        Log.d("faqReportQuery", "" + faqReportQuery);

        db = this.getWritableDatabase();
        c = db.rawQuery(faqReportQuery, null);
        try {
            if (c.moveToFirst()) {
                do {
                    SetGetFaqList setGetNotificationDetails = new SetGetFaqList();
                    setGetNotificationDetails.setQuestion(c.getString(0));
                    setGetNotificationDetails.setQuestionId(c.getInt(1));
                    setGetNotificationDetails.setSortOrder(c.getInt(2));
                    setGetNotificationDetails.setAnswer(c.getString(3));

                    arrayPaymentDetails.add(setGetNotificationDetails);

                } while (c.moveToNext());
            }
        } catch (Exception e) {
            Log.d("getPaymentDetails", "" + e);
        } finally {
            if (db != null)
                db.close();
            c.close();
        }
        return arrayPaymentDetails;
    }


    /* update FAQ question text */
    public int updateFaqQue(SetGetFaqList setGetFaqList) {
        // Rows are matched on getId(). The return is the number of rows changed, which is 0 when
        // no id matches. A null question text throws inside the try and is caught, so that also
        // returns 0.
        SQLiteDatabase db = null;

        int s_value = 0;
        try {
            db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("question", setGetFaqList.getQuestion().trim());

            // updating row of particular question id
            s_value = db.update("osc_faq_question", values, "id = ?",
                    new String[]{String.valueOf(setGetFaqList.getId())});

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        Log.d("UpdatedRow", "" + s_value);
        return s_value;
    }
    /* update FAQ question text */


    /* update FAQ answer text */
    public int updateFaqAns(SetGetFaqList setGetFaqList) {
        // Answers are keyed by getQuestionId(), not by an answer id, so every answer row linked to
        // that question receives the same text.
        SQLiteDatabase db = null;

        int s_value = 0;
        try {
            db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("answer", setGetFaqList.getAnswer().trim());

            // updating row of particular question id
            s_value = db.update("osc_faq_answer", values, "question_id = ?",
                    new String[]{String.valueOf(setGetFaqList.getQuestionId())});

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        Log.d("UpdatedRow", "" + s_value);
        return s_value;
    }
    /* update FAQ answer text */

    /* delete FAQ question on the basis of Id  */
    public int deleteFaqQuestionById(Integer pro_id) {
        // Removes only the question row. Its answers stay in osc_faq_answer until
        // deleteFaqAnswerById is called with the same id, and until then getFaqList still lists
        // them.
        SQLiteDatabase db = null;
        int s_value = 0;
        try {
            db = getWritableDatabase();
            s_value = db.delete("osc_faq_question", "id = ?",
                    new String[]{String.valueOf(pro_id)});
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return s_value;
    }
    /* delete FAQ question on the basis of Id  */

    /* delete FAQ answer on the basis of question Id  */
    public int deleteFaqAnswerById(Integer ans_id) {
        // The argument is a question id matched against question_id, so all answers of that
        // question are removed at once.
        SQLiteDatabase db = null;
        int s_value = 0;
        try {
            db = getWritableDatabase();
            s_value = db.delete("osc_faq_answer", "question_id = ?",
                    new String[]{String.valueOf(ans_id)});
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return s_value;
    }
    /* delete FAQ answer on the basis of question Id  */


    // checking whether a FAQ question already exists
    public Boolean checkIfQuestionExist(String checkQuestion) {
        String selectQuery = "";
        SQLiteDatabase db = null;
        Cursor c = null;

        // Doubling each single quote keeps the text inside one quoted SQL literal, for example
        // O'Neil becomes O''Neil. A null argument is searched as an empty question.
        if (checkQuestion == null) {
            checkQuestion = "";
        } else {
            checkQuestion = checkQuestion.replaceAll("'", "''");
        }

        Boolean isPresent = null;
        // COLLATE NOCASE folds only ASCII letters, so "Price?" matches "price?" but accented
        // letters must match exactly.
        selectQuery = " SELECT question" +
                " FROM osc_faq_question" +
                " WHERE question= '" + checkQuestion + "' COLLATE NOCASE";

        db = this.getWritableDatabase();
        c = db.rawQuery(selectQuery, null);
        try {
            if (c.moveToFirst()) {
                isPresent = true;
            } else {
                isPresent = false;
            }

        } catch (Exception je) {
            Log.d("Exception", "" + je);
        } finally {
            if (c != null)
                c.close();
            if (db != null)
                db.close();
        }
        return isPresent;
    }
    // checking whether a FAQ question already exists


    // getting FAQ question id by its text
    public int getIdByQuestionName(String checkQuestion) {
        String selectQuery = "";
        SQLiteDatabase db = null;
        Cursor c = null;

        // Stays 0 when no question matches.
        int faqId = 0;

        if (checkQuestion == null) {
            checkQuestion = "";
        } else {
            checkQuestion = checkQuestion.replaceAll("'", "''");
        }

        db = getReadableDatabase();

        selectQuery = " SELECT id" +
                " FROM osc_faq_question" +
                " WHERE question= '" + checkQuestion + "' COLLATE NOCASE";
        c = db.rawQuery(selectQuery, null);
        try {
            if (c.moveToFirst()) {
                // If several questions differ only in letter case, all of them match and the id of
                // the last row read is kept.
                do {
                    faqId = c.getInt(0);
                } while (c.moveToNext() == true);
            }
        } catch (Exception je) {
            Log.d("Exception", "" + je);
        } finally {
            if (db != null)
                db.close();
            c.close();
        }
        return faqId;
    }
    // getting FAQ question id by its text


    /* getting all product ids As per product code */
    public ArrayList<Integer> getAttributes(String code) {
        ArrayList<Integer> ids = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;

        // Column 0 of productList is taken as the id of each row whose code matches
        // case-insensitively. Adding a column before it would change what is returned.
        db = getReadableDatabase();
        String
                query = " SELECT * FROM productList" +
                " WHERE code= '" + checkNull(code) + "' COLLATE NOCASE";
        if (query.equals("")) {
            return ids;
        }
        cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Integer id = cursor.getInt(0);
                    ids.add(id);
                } while (cursor.moveToNext() == true);
            }
        } catch (Exception je) {
            Log.d("DbHandler", "getProductId" + je);
        } finally {
            if (db != null)
                db.close();
            if (cursor != null)
                cursor.close();
        }
        return ids;
    }
    /* getting all product ids As per product code */


    public Boolean checkIfAnswerExist(String checkAnswer) {
        String selectQuery = "";
        SQLiteDatabase db = null;
        Cursor c = null;

        // Same quoting rule as for questions: each ' becomes '' so the text stays one SQL literal.
        if (checkAnswer == null) {
            checkAnswer = "";
        } else {
            checkAnswer = checkAnswer.replaceAll("'", "''");
        }
        Boolean isPresent = null;
        selectQuery = "SELECT answer" +
                " FROM osc_faq_answer" +
                " WHERE answer= '" + checkAnswer + "' COLLATE NOCASE";
        db = this.getWritableDatabase();
        c = db.rawQuery(selectQuery, null);
        try {
            if (c.moveToFirst()) {
                isPresent = true;
            } else {
                isPresent = false;
            }
        } catch (Exception je) {
            Log.d("Exception", "" + je);
        } finally {
            if (c != null)
                c.close();
            if (db != null)
                db.close();
        }
        return isPresent;
    }

    // getting FAQ question count
    public int getAllFaqQue() {
        // Counts every row of osc_faq_question. An empty table gives 0.
        int s_value = 0;
        SQLiteDatabase db = null;
        Cursor c = null;
        String selectQuery = "";
        selectQuery = " SELECT * FROM osc_faq_question";
        db = this.getWritableDatabase();
        c = db.rawQuery(selectQuery, null);
        try {
            c.moveToFirst();
            s_value = c.getCount();


        } catch (NullPointerException e) {
            Log.d("ExceptionLangProuctsize", " " + e);
        } finally {
            db.close();
            c.close();
        }

        Log.d("LanguageProductCount", "" + s_value);

        return s_value;
    }



    /*crate directory in device for sales order pdf */
    public String createSubDirSalesOrder() {

        // mkdir creates only the last folder, so the folder named by createDirectory() must
        // already exist under the storage root. mkdir returns false when the folder exists, so the
        // log line fires only on first creation.
        String fileSubDirectory = null;
        File dir = null;

        File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath());

        String fileDirectory = createDirectory(); //1. check and create the directory to create the folder
        dir = new File(path, fileDirectory);

        fileSubDirectory = "SalesOrderPdf";
        File subDir = new File(dir, fileSubDirectory);
        try {
            if (subDir.mkdir()) {
                Log.d("Created", " " + dir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the folder name is returned, not its full path. The full path must be rebuilt from
        // the storage root and createDirectory()'s folder.
        return fileSubDirectory;
    }
    /*crate directory in device for sales order pdf */


    /*crate directory in device for purchase order pdf */
    public String createSubDirectoryPurchase() {
        // Same steps as createSubDirSalesOrder, for PurchaseOrderPdf. Only the name is returned.
        String fileSubDirectory = null;
        File dir = null;

        File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath());

        String fileDirectory = createDirectory(); //1. check and create the directory to create the folder
        dir = new File(path, fileDirectory);

        fileSubDirectory = "PurchaseOrderPdf";
        File subDir = new File(dir, fileSubDirectory);
        try {
            if (subDir.mkdir()) {
                Log.d("Created", " " + dir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileSubDirectory;
    }
    /*crate directory in device for purchase order pdf */


    /*crate directory in device for Sales order Excel  */
    public String createSubDirSalesExcel() {
        // Same steps as createSubDirSalesOrder, for SalesOrderExcel. Only the name is returned.
        String fileSubDirectory = null;
        File dir = null;

        File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath());

        String fileDirectory = createDirectory(); //1. check and create the directory to create the folder
        dir = new File(path, fileDirectory);

        fileSubDirectory = "SalesOrderExcel";
        File subDir = new File(dir, fileSubDirectory);
        try {
            if (subDir.mkdir()) {
                Log.d("Created", " " + dir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileSubDirectory;
    }
    /*crate directory in device for Sales order Excel  */


    /*crate directory in device for Sales order report Excel  */
    public String createSubDirSalesReportExcel() {
        // Same steps as createSubDirSalesOrder, for SalesOrderReportExcel. Only the name is
        // returned.
        String fileSubDirectory = null;
        File dir = null;

        File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath());

        String fileDirectory = createDirectory(); //1. check and create the directory to create the folder
        dir = new File(path, fileDirectory);

        fileSubDirectory = "SalesOrderReportExcel";
        File subDir = new File(dir, fileSubDirectory);
        try {
            if (subDir.mkdir()) {
                Log.d("Created", " " + dir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileSubDirectory;
    }
    /*crate directory in device for Sales order report Excel  */


    /*crate directory in device for Purchase order Excel  */
    public String createSubDirPurchaseExcel() {
        // Same steps as createSubDirSalesOrder, for PurchaseOrderExcel. Only the name is returned.
        String fileSubDirectory = null;
        File dir = null;

        File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath());

        String fileDirectory = createDirectory(); //1. check and create the directory to create the folder
        dir = new File(path, fileDirectory);

        fileSubDirectory = "PurchaseOrderExcel";
        File subDir = new File(dir, fileSubDirectory);
        try {
            if (subDir.mkdir()) {
                Log.d("Created", " " + dir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileSubDirectory;
    }
    /*crate directory in device for Purchase order Excel  */


    /*crate directory in device for ProductAttributes CSV */
    public File createSubDirProductAttributes(Context context) {
        // getExternalFilesDir creates the app-specific folder when needed, so mkdir normally finds
        // it present and logs nothing. Unlike the helpers above, this returns the File itself.
        File fileSubDirectory = context.getExternalFilesDir("Sales Assist/ProductAdditionalAttributesCSV");

        File dir = new File(String.valueOf(fileSubDirectory));
        try {
            if (dir.mkdir()) {
                Log.d("Created", " ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileSubDirectory;
    }
    /*crate directory in device for ProductAttributes CSV */

    /*crate directory in device for TierPrices CSV */
    public File createSubDirTierPrices(Context context) {
        // Same as createSubDirProductAttributes, for the TierPricesCSV folder.
        File fileSubDirectory = context.getExternalFilesDir("Sales Assist/TierPricesCSV");

        File dir = new File(String.valueOf(fileSubDirectory));
        try {
            if (dir.mkdir()) {
                Log.d("Created", " ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileSubDirectory;
    }
    /*crate directory in device for TierPrices CSV */

    public ArrayList<WishList> getAllWishList() {
        ArrayList<WishList> wishList = new ArrayList<>();
        SQLiteDatabase db = null;
        db = this.getWritableDatabase();
        db.beginTransaction();

        // GROUP BY wishlist_name yields one row per wishlist name. The id, product name and code
        // read with it come from one row of that group, and SQLite does not fix which one.
        String selectQuery = "SELECT * FROM wishlist GROUP BY wishlist_name";
        Cursor cursor = db.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    WishList objWishList = new WishList();
                    objWishList.setId(cursor.getInt(0));
                    objWishList.setWishlistName(cursor.getString(1));
                    objWishList.setWishlistProductName(cursor.getString(2));
                    objWishList.setWishlistProductCode(cursor.getString(3));
                    wishList.add(objWishList);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        } finally {
            // The transaction wraps only a read, so marking it successful here commits nothing,
            // even after a caught exception.
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            cursor.close();
        }

        Log.d("DbH", "wishList: " + wishList);
        return wishList;
    }

    /**
     * Clears every partyName row and returns how many were removed.
     */
    public int deleteWoocommerceCustomerbyId() {
        SQLiteDatabase db = null;
        int s_value = 0;
        try {
            db = getWritableDatabase();

            // deleting all rows and resetting the id sequence
            s_value = db.delete("partyName", null, null);
            // The reset must follow the delete. With AUTOINCREMENT the next id is the larger of
            // seq and the highest remaining id, plus 1, so only after both steps does the next
            // insert get id 1. Without AUTOINCREMENT there is no sqlite_sequence row and this
            // UPDATE changes nothing.
            db.execSQL("UPDATE SQLITE_SEQUENCE SET seq = 0 WHERE NAME = 'partyName'");
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return s_value;
    }

    public int deleteWoocommerceCustomerAdd() {
        SQLiteDatabase db = null;
        int s_value = 0;
        try {
            db = getWritableDatabase();

            // deleting all rows and resetting the id sequence
            s_value = db.delete("osc_customer_address", null, null);
            // Same ordering as for partyName: rows first, then the sequence, so the next address
            // id is 1.
            db.execSQL("UPDATE SQLITE_SEQUENCE SET seq = 0 WHERE NAME = 'osc_customer_address'");
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return s_value;
    }

    /**
     * Adds customer_association_id to partyName only when the table exists and lacks that column,
     * so running it again does nothing. ALTER TABLE ADD on a column that already exists would fail
     * with a duplicate column error.
     */
    private void addCustomerListAssociationId(SQLiteDatabase db) {
        Boolean isProductTableExist;
        Boolean isAliseColumnExist = false;

        isProductTableExist = isTableExists(db, "partyName");
        String[] columnArray;
        if (isProductTableExist) {
            columnArray = checkIfColumnExistOrNot(db, "partyName");
            for (int count = 0; count < columnArray.length; count++) {
                if (columnArray[count].equals("customer_association_id")) {
                    isAliseColumnExist = true;
                }
            }


            if (isAliseColumnExist == false) {
                // Rows already in partyName get NULL in the new column.
                db.execSQL(" ALTER TABLE partyName ADD " + "customer_association_id INTEGER");
            }

        }
    }
}
