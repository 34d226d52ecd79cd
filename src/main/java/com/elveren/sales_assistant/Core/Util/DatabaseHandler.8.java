package com.elveren.sales_assistant.Core.Util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ProductCommission;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {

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
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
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
                    // This lookup uses the quote-doubled name and code built above.
                    Integer inventoryId = getIdOfInventoryTable(productName, productCode, db);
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

}
