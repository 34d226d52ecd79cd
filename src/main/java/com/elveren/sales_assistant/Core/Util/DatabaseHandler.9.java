package com.elveren.sales_assistant.Core.Util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.Model.Entity.ProductLanguage;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;

// Database helper methods that check for existing rows, read and update inventory, category,
// tax class, unit of measurement and customer records, and add product language entries.
public class DatabaseHandler extends SQLiteOpenHelper {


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
}
