package com.elveren.sales_assistant.Core.Util;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Each add-column method here follows one rule: it runs ALTER TABLE only when the table exists and
 * the column is absent. Running a method on a schema that already has the column, or running it
 * twice, changes nothing. A missing table is skipped and never created here.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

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
}
