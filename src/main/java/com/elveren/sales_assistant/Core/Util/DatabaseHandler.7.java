package com.elveren.sales_assistant.Core.Util;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Schema upgrade helpers for the app's SQLite database. Each add method does nothing when its
 * table is missing or its column is already listed. Running a version step again on an already
 * upgraded database therefore issues no ALTER.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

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
}
