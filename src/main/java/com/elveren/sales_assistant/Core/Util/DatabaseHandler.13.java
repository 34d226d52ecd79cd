package com.elveren.sales_assistant.Core.Util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ProductCommission;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.SetGetCommission;

import java.util.ArrayList;

/*
 * Query methods that read stock values, weights, commissions, and product records from the
 * SQLite database, along with lookups that return products by name or code.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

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
                    // status in that order.
                    objProductCommission.setId(cursor.getInt(0));
                    objProductCommission.setCode(cursor.getString(1));
                    objProductCommission.setProductName(cursor.getString(2));
                    objProductCommission.setCommValue(cursor.getFloat(3));
                    objProductCommission.setCommType(cursor.getString(4));
                    objProductCommission.setStatus(cursor.getInt(5));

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


}
