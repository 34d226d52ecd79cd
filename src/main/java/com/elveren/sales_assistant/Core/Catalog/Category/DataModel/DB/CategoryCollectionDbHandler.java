/*
 * Reads category names and the products filed under a category from the local SQLite database and
 * returns them as lists. Each query method opens the database itself, runs one raw SELECT inside a
 * transaction, and maps each cursor row to an object by column position. Its finally block then
 * ends the transaction and closes the database, so no call depends on an earlier one. Errors
 * raised while rows are read are logged and swallowed, and the caller gets whatever rows were
 * collected before the failure, possibly none. getCategories also keeps its latest result in the
 * categoryNameList field.
 */
package com.elveren.sales_assistant.Core.Catalog.Category.DataModel.DB;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.DashBoard.Model.Entity.SetGetCategories;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;

import java.util.ArrayList;

public class CategoryCollectionDbHandler extends DatabaseHandler {

    /**
     * Holds the list from the last getCategories call. Each call assigns a fresh list rather than
     * clearing this one, so a list returned earlier keeps its contents.
     */
    private ArrayList<String> categoryNameList = new ArrayList<>();
    private Context context;


    public CategoryCollectionDbHandler(Context context) {
        super(context);
        this.context = context;
    }

    public void sort() {

    }

    public void page_no() {

    }


    /**
     * Returns every productList row whose category_name equals the argument, ignoring letter case.
     * Single quotes are doubled so the name stays inside the SQL literal: O'Neil becomes O''Neil.
     * A null argument becomes an empty string, which matches only rows whose category name is the
     * empty string. The database is opened and the query run before the try, so failures at those
     * two steps reach the caller.
     */
    public ArrayList<Product> getProductArrayList(String CategoryName) {

        ArrayList<Product> countryList = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        String ProductName = "";
        if (CategoryName == null) {
            ProductName = "";
        } else {
            ProductName = CategoryName.replaceAll("'", "''");

        }
        db.beginTransaction();
        String selectQuery = " SELECT * FROM " + DbConstant.TABLE_PRODUCT_LIST +
                " WHERE (" +
                DbConstant.CATEGORY_NAME + "= '" + ProductName + "' COLLATE NOCASE)";

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {


            // Columns are read by position 0 to 13, so the result depends on the table's column
            // order and not on the names in DbConstant. Inserting a column earlier in the table
            // would shift every setter after it.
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
                    countryList.add(objProduct);

                } while (cursor.moveToNext());
            }

        } catch (Exception ex) {

            Log.d("NullPointerException", "" + ex);
        } finally {

            if (db != null) {

                // This runs whether or not the loop finished. It ends the read transaction and
                // releases the connection and the cursor, so each call leaves nothing open.
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
                cursor.close();

            }

        }

        return countryList;
    }


    /**
     * Collects distinct category names from the category table. COLLATE NOCASE on the selected
     * column makes DISTINCT compare names without regard to case, so rows named Drinks and DRINKS
     * give a single entry. The database is opened inside the try, so a failure to open yields an
     * empty list instead of an exception.
     */
    public ArrayList<String> getCategories() {

        categoryNameList = new ArrayList<>();


        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();

            String selectQuery = " SELECT  DISTINCT " + DbConstant.CATEGORY + " COLLATE NOCASE FROM " + DbConstant.TABLE_CATEGORY;


            db.beginTransaction();
            cursor = db.rawQuery(selectQuery, null);


            if (cursor.moveToFirst()) {
                do {
                    categoryNameList.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }

        } catch (Exception ex) {
            Log.d("CategoryCollection", "getCategories" + ex.getMessage());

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


    /**
     * Runs the same DISTINCT query as getCategories but wraps each name in a SetGetCategories that
     * has only its name set. The field list is left untouched.
     */
    public ArrayList<SetGetCategories> getCategoryList() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList<SetGetCategories> setGetCategories = new ArrayList<>();
        try {
            db = this.getReadableDatabase();

            String selectQuery = "SELECT  DISTINCT " + DbConstant.CATEGORY + " COLLATE NOCASE FROM " + DbConstant.TABLE_CATEGORY;

            db.beginTransaction();
            cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    SetGetCategories setGetCategory = new SetGetCategories();
                    setGetCategory.setCategoryName(cursor.getString(0));
                    setGetCategories.add(setGetCategory);
                } while (cursor.moveToNext());
            }

        } catch (Exception ex) {
            Log.d("CategoryCollection", "getCategories" + ex.getMessage());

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

        Log.d("categoryList", "" + setGetCategories.size());
        return setGetCategories;
    }

    /**
     * Matches products the same way as getProductArrayList: the quotes in the name are doubled,
     * null becomes an empty string, and the comparison ignores case. Here the readable database is
     * opened inside the try, so an error while opening or querying is logged and an empty list is
     * returned.
     */
    public ArrayList<Product> getProductByCategoryName(String param_CatName) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList<Product> productList = new ArrayList<>();
        String categoryName = "";
        if (param_CatName == null) {
            categoryName = "";
        } else {
            categoryName = param_CatName.replaceAll("'", "''");

        }
        try {
            db = this.getReadableDatabase();

            String selectQuery = " SELECT  * FROM " + DbConstant.TABLE_PRODUCT_LIST + " WHERE (" +
                    DbConstant.CATEGORY_NAME + "= '" + categoryName + "' COLLATE NOCASE)";


            db.beginTransaction();
            cursor = db.rawQuery(selectQuery, null);


            if (cursor.moveToFirst()) {
                do {
                    Product product = new Product();
                    product.setId(cursor.getInt(0));
                    product.setCatgoryName(cursor.getString(1));
                    product.setSortOrder(cursor.getInt(2));
                    product.setStatus(cursor.getInt(3));
                    product.setWeight(cursor.getFloat(4));
                    product.setShortName(cursor.getString(5));
                    product.setProductRate(cursor.getFloat(6));
                    product.setStockValue(cursor.getDouble(7));
                    product.setProductAlise(cursor.getString(8));
                    product.setCode(cursor.getString(9));
                    product.setVolume(cursor.getFloat(10));
                    product.setUnitOfMeasurement(cursor.getString(11));
                    product.setOtherUom(cursor.getString(12));
                    product.setCostPrice(cursor.getFloat(13));
                    productList.add(product);
                } while (cursor.moveToNext());
            }

        } catch (Exception ex) {
            Log.d("CategoryCollection", "getCategories" + ex.getMessage());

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

        return productList;
    }

    /**
     * Returns one entry per category value, with columns 0 to 3 mapped to id, name, product code
     * and image. GROUP BY uses the column's own collation, not NOCASE, and SELECT * takes the
     * other columns from one row of each group. When a category has several rows, the id, code and
     * image come from just one of them.
     */
    public ArrayList<SetGetCategories> getAllCategory() {

        ArrayList<SetGetCategories> arrayCategory = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        String selectQuery = " SELECT * FROM " + DbConstant.TABLE_CATEGORY + " GROUP BY " + DbConstant.CATEGORY;
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    SetGetCategories categories = new SetGetCategories();
                    categories.setId(cursor.getString(0));
                    categories.setCategoryName(cursor.getString(1));
                    categories.setProductCode(cursor.getString(2));
                    categories.setCategoryImage(cursor.getString(3));
                    arrayCategory.add(categories);
                } while (cursor.moveToNext());
            }

        } catch (Exception ex) {

            Log.d("CDH", "aa_NullPointerException " + ex);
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
        return arrayCategory;
    }


}
