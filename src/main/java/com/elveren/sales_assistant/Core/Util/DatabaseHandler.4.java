package com.elveren.sales_assistant.Core.Util;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Each private method runs one CREATE TABLE IF NOT EXISTS statement on the given database. Calling
 * one again when its table already exists changes nothing, so columns added to a statement here
 * never reach a table that already exists on a device. SQLite maps the declared types to type
 * affinities: DOUBLE and FLOAT become REAL, VARCHAR becomes TEXT, and DATE, Datetime, BOOL,
 * BOOLEAN and LONG become NUMERIC. No table declares a foreign key, so rows are linked only by
 * matching values, and deleting a parent row leaves its child rows in place.
 */
public class DatabaseHandler extends SQLiteOpenHelper {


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
}
