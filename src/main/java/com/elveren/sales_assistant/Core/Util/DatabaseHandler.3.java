package com.elveren.sales_assistant.Core.Util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetStore;
import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {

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
     * No WHERE clause, so every order row gets its orderId_no overwritten with its order_id.
     */
    private static final String UPDATE_TABLE_ORDER_WITH_ORDER_ID_TO_SERIES_NO = " UPDATE orders SET orderId_no = order_id";
    private static final String UPDATE_TABLE_ORDER_ADDRESS_WITH_ORDER_ID_IF_SERIES_IS_EMPTY = " UPDATE order_item SET order_id_series = ''  WHERE order_id_series IS NULL ";

    private static final String UPDATE_TABLE_PURCHASE_ORDER_WITH_ORDER_ID_IF_SERIES_IS_EMPTY = " UPDATE purchase_order SET purchase_order_series = ''  WHERE purchase_order_series IS NULL ";
    /**
     * Runs over every purchase order row, the same way the orders update does.
     */
    private static final String UPDATE_TABLE_PURCHASE_ORDER_WITH_ORDER_ID_TO_SERIES_NO = " UPDATE purchase_order SET purchase_order_id_no = order_id";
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


}
