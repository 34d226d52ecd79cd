package com.elveren.sales_assistant.Core.Util;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetStore;
import java.util.ArrayList;

/**
 * Creates and migrates the app's SQLite tables, and reads and writes the WooCommerce store rows in
 * osc_woocommerce_store_detail.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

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
    /**
     * Includes tax_type, which the rebuilt firm_detail in ChangeFirmDetailTableColumnChanges
     * leaves out.
     */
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
            addPaymentContactNoInPaymentListTable(db);
            addCityInPaymentListTable(db);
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
     * old copy. The SELECT names firm_image and firm_signature, so the old table must already have
     * them. addFirmImageInFirmDetailTable and addFirmSignatureInFirmDetailTable run earlier in
     * onUpgrade. If firm_detail_old is left behind by an interrupted run, the RENAME fails.
     */
    private void ChangeFirmDetailTableColumnChanges(SQLiteDatabase db) {
        if(isTableExists(db,"firm_detail")) {
            Log.d("aa_ChangeFirmDetailTbl", "if= ");
            String changeFirmDetailTableQuery = " ALTER TABLE firm_detail RENAME TO firm_detail_old";
            db.execSQL(changeFirmDetailTableQuery);
            // This column list has no tax_type, unlike createFirmDetailTable. Once this rebuild
            // has run, any tax_type column is gone until something adds it again.
            // addTaxTypeInFirmDetailTable runs later in onUpgrade.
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
                    "firm_signature TEXT)";
            db.execSQL(CREATE_FIRM_DETAIL_TABLE);
            Log.d("aa_ChangeFirmDetailTbl", "db.exe= ");
            // firm_id is copied explicitly so existing ids keep their values after the rebuild.
            String replaceQuery = " INSERT INTO firm_detail(firm_id,firm_name,contact_no,gst_no,firm_address,firm_state,firm_country,firm_zip_code,firm_city,firm_email,firm_image,firm_signature)" +
                    " SELECT firm_id,firm_name,contact_no,gst_no,firm_address,firm_state,firm_country,firm_zip_code,firm_city,firm_email,firm_image,firm_signature FROM firm_detail_old";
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

}
