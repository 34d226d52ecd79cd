/*
 * Adds, renames, deletes and looks up rows in the category table, and renames or deletes
 * product-list rows by category name. Every method opens the database, runs one statement, and
 * closes the database in finally, with no shared connection or transaction. Renaming a category
 * everywhere therefore takes two independent calls, updateCategory and updateCategoryWithProducts,
 * and each commits on its own. Updates and deletes bind their values as ? arguments and compare
 * with the column's own collation. The lookup methods build literal SQL with doubled quotes and
 * COLLATE NOCASE, so lookups ignore case where writes may not. Write methods return 0 when an
 * exception is caught.
 */
package com.elveren.sales_assistant.Core.Catalog.Category.DataModel.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elveren.sales_assistant.Core.Util.DatabaseHandler;

import java.util.ArrayList;

public class CategoryDbHandler extends DatabaseHandler {


    private Context context;
    private ArrayList<String> CategoryList;

    public CategoryDbHandler(Context context) {
        super(context);
        this.context = context;
    }


    /**
     * Renames every category row whose name matches oldCatName and sets their image. It returns
     * the number of rows changed. Product rows keep the old category_name until
     * updateCategoryWithProducts runs with the same pair of names.
     */
    public int updateCategory(String oldCatName, String newCatName, String Image) {
        SQLiteDatabase db = null;
        int resultOfUpdatedRow = 0;
        try {
            db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(DbConstant.CATEGORY, newCatName);
            values.put(DbConstant.IMAGE_CATEGORY, Image);
            resultOfUpdatedRow = db.update(DbConstant.TABLE_CATEGORY, values, DbConstant.CATEGORY + " = ?", new String[]{oldCatName});

        } catch (Exception ex) {
            ex.printStackTrace();

        } finally {
            if (db != null) {
                db.close();
            }

        }
        Log.d("row", "updateCategory" + resultOfUpdatedRow);
        return resultOfUpdatedRow;
    }


    /**
     * Moves every product from oldName to newName and returns how many rows changed. Nothing on
     * the category table changes.
     */
    public int updateCategoryWithProducts(String oldName, String newName) {

        SQLiteDatabase db = null;
        int resultOfUpdatedRow = 0;
        try {
            db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(DbConstant.CATEGORY_NAME, newName);
            resultOfUpdatedRow = db.update(DbConstant.TABLE_PRODUCT_LIST, values, DbConstant.CATEGORY_NAME + " = ?", new String[]{oldName});
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        Log.d("row", "updateCategoryWithProducts" + resultOfUpdatedRow);
        return resultOfUpdatedRow;
    }

    /**
     * Deletes the products of a category from the product list only. The category rows stay until
     * deleteCategory is called.
     */
    public int deleteProductByCategory(String categoryName) {

        SQLiteDatabase db = null;
        int resultOfDeletedRow = 0;
        try {
            db = getWritableDatabase();
            resultOfDeletedRow = db.delete(DbConstant.TABLE_PRODUCT_LIST, DbConstant.CATEGORY_NAME + " = ?", new String[]{categoryName});
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        Log.d("row", "deleteProductByCategory" + resultOfDeletedRow);
        return resultOfDeletedRow;
    }

    /**
     * Removes all category-table rows with this name, whatever their product code, and returns how
     * many were deleted.
     */
    public int deleteCategory(String categoryName) {

        SQLiteDatabase db = null;
        int resultOfDeletedRow = 0;
        try {
            db = getWritableDatabase();
            resultOfDeletedRow = db.delete(DbConstant.TABLE_CATEGORY, DbConstant.CATEGORY + " = ?", new String[]{categoryName});
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        Log.d("row", "deleteCategory" + resultOfDeletedRow);
        return resultOfDeletedRow;
    }


    /**
     * Despite taking a product code, this deletes from the category table, not the product list.
     * It removes only rows that match both the code and the category name.
     */
    public int deleteProductWithCategory(String product_Code, String category) {
        SQLiteDatabase db = null;
        int resultOfDeletedRow = 0;
        try {
            db = getWritableDatabase();
            resultOfDeletedRow = db.delete(DbConstant.TABLE_CATEGORY, DbConstant.PRODUCT_CODE_CATEGORY + " = ? AND " + DbConstant.CATEGORY + " = ?", new String[]{product_Code, category});
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }

        Log.d("deleteProductCategory", "" + resultOfDeletedRow);
        return resultOfDeletedRow;
    }


    /**
     * Inserts one category row linking a name, a product code and an image. SQLiteDatabase.insert
     * returns the new row id, or -1 when the insert fails without throwing. The result stays 0
     * only if an exception is caught before the insert completes.
     */
    public long addCategory(String categoryName, String product_code, String image) {
        SQLiteDatabase db = null;
        long result = 0;

        try {
            db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(DbConstant.CATEGORY, categoryName);
            values.put(DbConstant.PRODUCT_CODE_CATEGORY, product_code);
            values.put(DbConstant.IMAGE_CATEGORY, image);
            result = db.insert(DbConstant.TABLE_CATEGORY, null, values);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        Log.d("result", "addCategory" + result);

        return result;
    }

    /**
     * Reports whether any category row matches both the product code and the category, ignoring
     * case. For example, ("p1", "Drinks") finds a row stored as ("P1", "drinks"). Null arguments
     * become empty strings.
     */
    public Boolean checkIfCodeAndCategoryExist(String p_code, String category) {
        Boolean isAvailable = false;
        String Code = "";
        if (p_code == null) {
            Code = "";
        } else {
            Code = p_code.replaceAll("'", "''");

        }
        String cat = "";

        if (category == null) {
            cat = "";
        } else {
            cat = category.replaceAll("'", "''");

        }

        SQLiteDatabase db = this.getReadableDatabase();
        String selectedQuery = " SELECT "
                + DbConstant.PRODUCT_CODE_CATEGORY + "," + DbConstant.CATEGORY +
                " FROM " + DbConstant.TABLE_CATEGORY
                + " WHERE (" +
                DbConstant.PRODUCT_CODE_CATEGORY + "= '" + Code + "' COLLATE NOCASE " +
                " AND " + DbConstant.CATEGORY + "= '" + cat + "' COLLATE NOCASE " + ")";
        Cursor cursor = db.rawQuery(selectedQuery, null);

        try {
            // A new cursor sits before the first row, so this first moveToNext lands on row one.
            // The method returns true exactly when at least one row matched.
            if (cursor.moveToNext()) {
                isAvailable = true;
            } else {
                isAvailable = false;
            }
        } catch (Exception ex) {
            isAvailable = false;
        } finally {
            cursor.close();
            if (db != null) {

                db.close();
            }
        }
        return isAvailable;
    }


    /**
     * Returns the id of the first row matching the code and the category, ignoring case. It
     * returns 0 when nothing matches or the query fails, so callers cannot tell a missing row from
     * a row whose id is 0.
     */
    public int getCategoryId(String p_code, String category) {
        Integer category_id = 0;
        String Code = "";
        if (p_code == null) {
            Code = "";
        } else {
            Code = p_code.replaceAll("'", "''");

        }
        String cat = "";

        if (category == null) {
            cat = "";
        } else {
            cat = category.replaceAll("'", "''");

        }

        SQLiteDatabase db = this.getReadableDatabase();
        String selectedQuery = " SELECT " + DbConstant._ID + " FROM " + DbConstant.TABLE_CATEGORY
                + " WHERE ("
                + DbConstant.PRODUCT_CODE_CATEGORY + "= '" + Code + "' COLLATE NOCASE " +
                " AND " + DbConstant.CATEGORY + "= '" + cat + "' COLLATE NOCASE " + ")";
        Cursor cursor = db.rawQuery(selectedQuery, null);

        try {
            if (cursor.moveToNext()) {
                category_id = cursor.getInt(0);

            }
        } catch (Exception e) {

            e.printStackTrace();

        } finally {
            cursor.close();
            if (db != null) {
                db.close();
            }
        }
        return category_id;
    }


    /**
     * Looks up the row by category name alone, ignoring case, and returns column 3. getAllCategory
     * reads that same column as the category image. It returns an empty string when no row
     * matches.
     */
    public String getCategoryImage(String pCode, String category) {

        String Code = "";
        String icarry_image = "";
        if (pCode == null) {
            Code = "";
        } else {
            Code = pCode.replaceAll("'", "''");

        }


        String cat = "";

        if (category == null) {
            cat = "";
        } else {
            cat = category.replaceAll("'", "''");

        }

        SQLiteDatabase db = this.getReadableDatabase();
        String selectedQuery = " SELECT * FROM " + DbConstant.TABLE_CATEGORY +
                " WHERE ("
                + DbConstant.CATEGORY + "= '" + cat + "' COLLATE NOCASE " + ")";
        Cursor cursor = db.rawQuery(selectedQuery, null);

        try {
            if (cursor.moveToNext()) {
                icarry_image = cursor.getString(3);
            }
        } catch (Exception e) {

            e.printStackTrace();

        } finally {
            cursor.close();
            if (db != null) {
                db.close();
            }
        }
        return icarry_image;
    }


    /**
     * Overwrites the name, product code and image of the row with this id. The id is bound as text
     * through String.valueOf. It returns the number of rows changed, which is 0 when no row has
     * the id or an exception is caught.
     */
    public int updateCategoryById(String code, String category, Integer category_id, String image) {

        SQLiteDatabase db = null;
        int resultOfUpdatedRow = 0;
        try {
            db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(DbConstant.CATEGORY, category);
            values.put(DbConstant.PRODUCT_CODE_CATEGORY, code);
            values.put(DbConstant.IMAGE_CATEGORY, image);
            resultOfUpdatedRow = db.update(DbConstant.TABLE_CATEGORY, values, DbConstant._ID + " = ?", new String[]{String.valueOf(category_id)});

        } catch (Exception ex) {
            ex.printStackTrace();

        } finally {
            if (db != null) {
                db.close();
            }


        }

        Log.d("updateCategoryById", "" + resultOfUpdatedRow);
        return resultOfUpdatedRow;


    }


}
