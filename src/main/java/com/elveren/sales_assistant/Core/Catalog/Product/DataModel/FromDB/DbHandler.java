/*
 * Reads and writes the product catalogue's SQLite tables. These cover productList, the barcode,
 * additional-attribute, master-attribute and language tables, customer group prices, categories,
 * tax classes, inventory quantities, stock movements and wishlists. Most public methods open a
 * handle with getReadableDatabase or getWritableDatabase, run one query or write, and close the
 * handle in a finally block. Methods that take a SQLiteDatabase argument work on the caller's
 * handle and leave it open, which lets add, addCategoryToDb and addTaxClassToDb chain several
 * steps on one connection. Lookups build SQL text by concatenation, doubling single quotes in
 * string values and mostly comparing with COLLATE NOCASE, while update and delete calls bind their
 * arguments as ? placeholders without COLLATE NOCASE. Some calls depend on state set first: setKey
 * before checkIfExist, setValue before addWishlist or updateWishlist, and setLimit for the count
 * methods.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.DataModel.FromDB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elveren.sales_assistant.Core.Catalog.Category.ViewModel.CategoryViewModel;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.CustomerGroupPrice;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.WishList;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Mapper.Mapper;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.StockMovement;
import com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.Model.Entity.ProductLanguage;
import com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.Model.Mapper.LanguageProductMapper;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetMasterAttribute;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class DbHandler extends DatabaseHandler {
    /**
     * Turns the current cursor row into the entity objects returned by getProductAttributes,
     * getTierPrice, getMasterAttribute and getDetails.
     */
    private Mapper objMapper;
    /**
     * Turns the first matching osc_product_language row into a ProductLanguage in
     * getDefinedProduct.
     */
    private LanguageProductMapper objLanguageProductMapper;
    /**
     * Row cap for the count queries; 0, the default, means no LIMIT clause.
     * getProductAttributeCount and getLanguageProductSize append LIMIT with this number, so 40
     * rows and a limit of 10 report 10, while getCount treats any nonzero value as LIMIT 1.
     */
    private int limit;
    /**
     * Chooses the column that checkIfExist compares against; it has no default, so setKey must run
     * before checkIfExist.
     */
    private String key;
    /**
     * Holds the list passed to setProductList.
     */
    private ArrayList<Product> productList;
    /**
     * Entries that addWishlist inserts and updateWishlist writes back; set through setValue before
     * either call.
     */
    private ArrayList<WishList> wishList;
    /**
     * The Context given to the constructor, which is also handed to DatabaseHandler.
     */
    private Context context;
    /**
     * Supplies the category image path that addCategoryToDb stores when it inserts a new
     * osc_category row.
     */
    private CategoryViewModel mCategoryViewModel;

    /**
     * Passes the context to DatabaseHandler and creates both mappers once, so every query reuses
     * them; the CategoryViewModel is built from the static MainActivity.instance rather than from
     * the context argument.
     */
    public DbHandler(Context context) {
        super(context);
        this.context = context;
        objMapper = new Mapper();
        objLanguageProductMapper = new LanguageProductMapper();
        mCategoryViewModel = new CategoryViewModel(MainActivity.instance);
    }

    /**
     * Renames a product code inside osc_product_additional_attributes: productCode is the new
     * value and code is the old one. Every row whose code equals the old value, bound as a ?
     * argument, gets the trimmed new code, and the number of changed rows is returned. Example:
     * updateCode(" P2 ", "P1") turns each attribute row coded P1 into P2. A null productCode
     * throws at trim, is caught, and 0 comes back.
     */
    public long updateCode(String productCode, String code) {
        long result = 0;
        SQLiteDatabase database = null;
        try {

            database = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("code", productCode.trim());
            result = database.update("osc_product_additional_attributes", values, "code = ?", new String[]{code});

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the handle even when the update throws.
            if (database != null)
                database.close();
        }
        return result;
    }

    /**
     * Shared quoting helper for the concatenated queries. Null becomes an empty string and each
     * single quote is doubled so the value stays inside its '...' literal, e.g. Baker's Loaf
     * becomes Baker''s Loaf. Several methods inline the same ternary instead of calling it.
     */
    private String checkNull(String string) {
        return string == null ? "" : string.replaceAll("'", "''");
    }

    /**
     * Deletes the osc_product_master_attributes row with the given id and returns how many rows
     * went, 0 when none matched or the delete threw.
     */
    public int deleteMasterAttributeEntry(int id) {
        int success = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db = this.getWritableDatabase();
            success = db.delete("osc_product_master_attributes", "id = ?", new String[]{String.valueOf(id)});

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return success;
    }


    /**
     * Sets the column selector read by checkIfExist; the recognised values are "product_code" and
     * "product_ShortName".
     */
    public void setKey(String key) {

        this.key = key;
    }

    /**
     * Reports whether productList holds a row whose code or short_name, picked by the key field,
     * equals the given value ignoring case. It returns true as soon as the cursor has a first row.
     * The value is quote-doubled the same way checkNull does it.
     */
    public Boolean checkIfExist(String CheckName) {

        Boolean Exist = false;
        String name = CheckName == null ? "" : CheckName.replaceAll("'", "''");

        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "";

        // "product_code" compares the code column and "product_ShortName" compares short_name;
        // both use COLLATE NOCASE, so "abc" finds "ABC".
        switch (key) {
            case "product_code":
                selectQuery += " " + "SELECT code" + " " + "FROM " + "productList" + " " + "WHERE " + "code" + "=" + " '" + name + "'" + " " + "COLLATE NOCASE";
                break;
            case "product_ShortName":
                selectQuery += " " + "SELECT code" + " " + "FROM " + "productList" + " " + "WHERE " + "short_name" + "=" + " '" + name + "'" + " " + "COLLATE NOCASE";
                break;
        }

        // rawQuery runs before the try block, so an error while preparing the query reaches the
        // caller instead of being logged here.
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {

            if (cursor.moveToFirst()) {
                Exist = true;
            }
        } catch (Exception e) {
            Log.d("DbHandler", "checkIfExist" + e);
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return Exist;
    }

    /**
     * Looks up low_stock_qty in osc_inventory for the row whose product_code and product_name both
     * match ignoring case, and returns 0.0 when there is none. The read runs inside a transaction
     * that the finally block marks successful and ends before closing the handle.
     */
    @Override
    public Double getLowStockValue(String productCode, String productName) {
        SQLiteDatabase db = this.getWritableDatabase();
        Double lowStockValue = 0.0;

        // Both values get the same null-to-empty and quote-doubling treatment as checkNull before
        // going into the SQL text.
        String code = productCode == null ? "" : productCode.replaceAll("'", "''");
        String name = productName == null ? "" : productName.replaceAll("'", "''");


        db.beginTransaction();

        String selectQuery = " " + "SELECT low_stock_qty,product_code,product_name FROM osc_inventory WHERE " + "(product_code" +
                "=" + " '" + code + "' " + "COLLATE NOCASE AND product_name" + "=" + " '" + name + "' " + "COLLATE NOCASE)";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                // Each row overwrites the previous value, so with several matches the last row in
                // cursor order wins; rows holding 5.0 then 8.0 yield 8.0.
                do {
                    lowStockValue = cursor.getDouble(0);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("Exception", "" + e);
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
        return lowStockValue;
    }


    /**
     * Unboxes into the int field, so a null argument throws; passing 0 removes the cap again.
     */
    public void setLimit(Integer limit) {

        this.limit = limit;
    }


    /**
     * Counts rows of osc_product_additional_attributes by loading the whole SELECT * result and
     * reading cursor.getCount(). With limit set, the count is capped: 40 rows and a limit of 10
     * give 10, while 6 rows and a limit of 10 give 6.
     */
    public int getProductAttributeCount() {
        int count = 0;
        String selectQuery = " " + "SELECT * FROM " + "osc_product_additional_attributes";
        if (limit != 0)
            selectQuery = " " + "SELECT * FROM " + "osc_product_additional_attributes" + " " + "LIMIT" + " " + limit;

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {

            cursor.moveToFirst();

            // getCount reports the size of the whole result set, not just the row that moveToFirst
            // positioned on.
            count = cursor.getCount();

        } catch (Exception e) {
            Log.d("DbHandler", "Exception" + e.getMessage());
            e.printStackTrace();
        } finally {
            db.close();
            cursor.close();
        }
        Log.d("DbHandler", "getProductAttributeCount" + count);
        return count;
    }

    /**
     * Links a product code to a barcode in osc_product_barcode. When the code is already present,
     * matched ignoring case, the stored product name must equal the incoming short name, compared
     * ignoring case after trimming the incoming one. Otherwise -3 comes back and nothing is
     * written. When the names agree, barcode, name and code are overwritten on the rows whose
     * product_code equals the bound code, and a new code is inserted instead. The result is the
     * updated row count, the new row id, or 0 after a caught exception.
     */
    public long add(Product products) {
        long result = 0;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();

            // checkifCodeExist and getNameByCode receive the open handle and leave it open,
            // because the update or insert below still needs it; closing happens only in this
            // method's finally block.
            if (checkifCodeExist(products.getProductCode(), db)) {
                String productName = getNameByCode(products.getProductCode(), db);
                // Example: a stored name "Soap" with incoming "soap " passes this check, while
                // incoming "Shampoo" returns -3. The early return still runs the finally block, so
                // the handle is closed.
                if (!productName.toLowerCase().equalsIgnoreCase(products.getShortName().trim()))
                    return -3;

                values.put("product_barcode_code", products.getProductBarcodeCode().trim());
                values.put("product_name", products.getShortName().trim());
                values.put("product_code", products.getProductCode().trim());
                result = db.update("osc_product_barcode", values, "product_code = ?", new String[]{String.valueOf(products.getProductCode())});

            } else {
                // The insert path writes the same three trimmed columns; insert returns the new
                // row id, or -1 when SQLite rejects the row.
                values.put("product_barcode_code", products.getProductBarcodeCode().trim());  // Add barcode
                values.put("product_name", products.getShortName().trim());  // Add short name
                values.put("product_code", products.getProductCode().trim());  // Add product code
                result = db.insert("osc_product_barcode", null, values);
            }
        } catch (Exception e) {
            Log.d("DbHandler", "add" + e.getMessage());
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }

        Log.d("DbHandler", "addbarcode" + result);
        return result;
    }

    /**
     * Removes the osc_product_language row with this id and returns the number of deleted rows, 0
     * on no match or a caught exception.
     */
    public int deleteLanguageProduct(Integer id) {
        int success = 0;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            success = db.delete("osc_product_language", "id = ?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            Log.d("DBHandler", "deleteLanguageProduct" + e.getMessage());
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        Log.d("deleteLanguageProduct", "::" + success);
        return success;
    }

    /**
     * Returns product_name from osc_product_barcode for a code matched ignoring case, or "" when
     * absent; with several matches the last row read wins. Only the cursor is closed, because add
     * passes in its own handle and keeps using it afterwards.
     */
    private String getNameByCode(String productCode, SQLiteDatabase db) {
        String productname = "";

        String code = productCode == null ? "" : productCode.replaceAll("'", "''");
        String selectQuery = " " + "SELECT product_name,product_code FROM osc_product_barcode WHERE " + "product_code" + " = " +
                "'" + code + "' " + "COLLATE NOCASE";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    productname = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("NameForCode_Exception", "" + e);
        } finally {
            cursor.close();
        }
        return productname;
    }


    /**
     * True when any osc_product_barcode row carries this barcode, compared ignoring case after
     * quote-doubling. It opens its own readable handle and closes it together with the cursor.
     */
    public boolean checkifBarcodeExist(String barcode_code) {

        Boolean barcodeExist = false;
        String barcode = barcode_code == null ? "" : barcode_code.replaceAll("'", "''");
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT " + "product_barcode_code" + " " + "FROM " + "osc_product_barcode" + " " + "WHERE " + "product_barcode_code" + "=" + " '" + barcode + "' " + "COLLATE NOCASE";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {

            if (cursor.moveToFirst()) {
                barcodeExist = true;
            }
        } catch (Exception e) {

            Log.d("DbHandler", "CheckifBarcodeExist" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
                db.close();
            }
        }
        return barcodeExist;
    }


    /**
     * Same code lookup against osc_product_barcode as checkifExist, but on the caller's handle. It
     * closes only its cursor so the caller, such as add, can keep writing on the same connection.
     */
    public boolean checkifCodeExist(String Code, SQLiteDatabase db) {

        Boolean codeExist = false;
        String code = Code == null ? "" : Code.replaceAll("'", "''");
        String selectQuery = "SELECT " + "product_code" + " " + "FROM " + "osc_product_barcode" + " " + "WHERE " + "product_code" + "=" + " '" + code + "' " + "COLLATE NOCASE";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {

            if (cursor.moveToFirst()) {
                codeExist = true;
            }
        } catch (Exception e) {

            Log.d("DbHandler", "CheckifBarcodeExist" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return codeExist;
    }

    /**
     * Maps a barcode to its product_code in osc_product_barcode, matching ignoring case. It
     * returns "" when the barcode is unknown, and the last row read when several rows share the
     * barcode.
     */
    public String getCodeOfBarcodeProduct(String Barcode) {

        String ProductCode = "";
        SQLiteDatabase db = this.getReadableDatabase();
        String barcode = Barcode == null ? "" : Barcode.replaceAll("'", "''");
        String selectQuery = "SELECT " + "product_code" + " " + "FROM " + "osc_product_barcode" + " " +

                "WHERE " + "product_barcode_code" + "=" + " '" + barcode + "' " + "COLLATE NOCASE";

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {

            if (cursor.moveToFirst()) {
                do {
                    ProductCode = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {

            Log.d("DbHandler", "getCodeOfBarcodeProduct" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
                db.close();
            }
        }
        return ProductCode;
    }

    /**
     * Reverse of getCodeOfBarcodeProduct: maps a product code, matched ignoring case, to its
     * barcode. It returns "" when there is none, and the last match wins.
     */
    public String getBarcodeForCode(String productCode) {

        String Barcode = "";
        SQLiteDatabase db = this.getWritableDatabase();
        String code = productCode == null ? "" : productCode.replaceAll("'", "''");
        String selectQuery = " " + "SELECT " + "product_barcode_code" + " " + "FROM " + "osc_product_barcode" + " " +
                "WHERE " + "product_code" + "=" + " '" + code + "' " + "COLLATE NOCASE";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Barcode = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("DbHandler", "" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
                db.close();
            }
        }
        return Barcode;
    }


    /**
     * Returns the osc_product_barcode id for a product code matched ignoring case, or 0 when the
     * code has no barcode row; this id is what deleteProduct takes.
     */
    public int getIdByProductCode(String productCode) {

        int id = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        String code = productCode == null ? "" : productCode.replaceAll("'", "''");
        String selectQuery = " " + "SELECT " + "id" + " " + "FROM " + "osc_product_barcode" + " " +
                "WHERE " + "product_code" + "=" + " '" + code + "' " + "COLLATE NOCASE";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    id = cursor.getInt(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("DbHandler", "getIdByProductCode" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
                db.close();
            }
        }
        return id;
    }

    /**
     * Standalone version of checkifCodeExist: the same case-insensitive product_code test on
     * osc_product_barcode, but it opens and closes its own handle. It is distinct from
     * checkIfExist, which searches productList.
     */
    public boolean checkifExist(String Code) {

        Boolean codeExist = false;
        SQLiteDatabase db = this.getReadableDatabase();
        String code = Code == null ? "" : Code.replaceAll("'", "''");

        String selectQuery = " " + "SELECT " + "product_code" + " " + "FROM " + "osc_product_barcode" + " " +
                "WHERE " + "product_code" + "=" + " '" + code + "' " + "COLLATE NOCASE";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {

            if (cursor.moveToFirst()) {
                codeExist = true;
            }
        } catch (Exception e) {

            Log.d("DbHandler", "CheckifExist" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
                db.close();
            }
        }
        return codeExist;
    }


    /**
     * Deletes the osc_product_barcode row with the given id, such as one returned by
     * getIdByProductCode, and returns the deleted-row count; productList rows are untouched.
     */
    public int deleteProduct(int id) {

        int success = 0;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            success = db.delete("osc_product_barcode", "id = ?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        Log.d("RowDeleteValue", "" + success);
        return success;
    }


    /**
     * Maps a barcode, matched ignoring case, to the product_name stored beside it in
     * osc_product_barcode. It returns "" when the barcode is unknown and the last match when there
     * are several.
     */
    public String getNameOfBarcodeProduct(String Barcode) {

        String ProductName = "";
        SQLiteDatabase db = this.getReadableDatabase();
        String barcode = Barcode == null ? "" : Barcode.replaceAll("'", "''");
        String selectQuery = "SELECT " + "product_name" + " " + "FROM " + "osc_product_barcode" + " " +

                "WHERE " + "product_barcode_code" + "=" + " '" + barcode + "' " + "COLLATE NOCASE";

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {

            if (cursor.moveToFirst()) {
                do {
                    ProductName = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {

            Log.d("DbHandler", "getCodeOfBarcodeProduct" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
                db.close();
            }
        }
        return ProductName;
    }

    /**
     * Returns qty from osc_inventory for the row matching both code and name ignoring case, or 0
     * when none; several matches leave the last one read. As in getLowStockValue, the read runs
     * inside a transaction that is marked successful and ended in finally.
     */
    @Override
    public Double getStockValue(String productCode, String productName) {
        SQLiteDatabase db = this.getReadableDatabase();
        double stockValue = 0;
        // checkNull turns null into "" and doubles quotes, so a null code searches for an empty
        // product_code.
        String code = checkNull(productCode);
        String name = checkNull(productName);

        db.beginTransaction();
        String selectQuery = " " + "SELECT qty FROM " + "osc_inventory" + " " +
                "WHERE " + "(product_code" + "=" + " '" + code + "' " + "COLLATE NOCASE " + "AND " +
                "product_name" + "=" + " '" + name + "' " + "COLLATE NOCASE)";

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    stockValue = cursor.getDouble(0);

                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            Log.d("DBHandler", "getStockValue" + e);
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
        return stockValue;
    }

    /**
     * Counts productList rows through a full SELECT * and cursor.getCount(). When limit is nonzero
     * the query ends in LIMIT 1 whatever the limit is, so the result is then 0 or 1: 300 products
     * with a limit of 25 report 1. The ORDER BY does not change the count.
     */
    public int getCount() {
        int count = 0;
        String selectQuery = " " + "SELECT * FROM " + "productList" + " " + "ORDER BY sort_order" + " " + "ASC";

        if (limit != 0)

            selectQuery = " " + "SELECT * FROM " + "productList" + " " + "ORDER BY sort_order" + " " + "ASC" + " " + "LIMIT 1";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {

            cursor.moveToFirst();
            count = cursor.getCount();

        } catch (Exception e) {
            Log.d("DBHandler", "getCount" + e);

        } finally {
            db.close();
            cursor.close();

        }
        Log.d("getCount", ":::" + count);
        return count;
    }

    /**
     * Public overload that reads short_name from productList for a code matched ignoring case,
     * unlike the private getNameByCode(String, SQLiteDatabase), which reads osc_product_barcode.
     * It returns "" when the code is absent, and the last match wins.
     */
    public String getNameByCode(String code) {
        String procduct_name = "";

        String condition = checkNull(code);
        String selectQuery = " " + "SELECT " + "short_name" + " " + "FROM " + "productList" + " " +
                "WHERE " + "code" + " = " + "'" + condition + "' " + "COLLATE NOCASE";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    procduct_name = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("DBHandler", "getNameByCode" + e);
        } finally {
            if (db != null) {
                db.close();
            }
            cursor.close();
        }
        return procduct_name;
    }

    /**
     * Tells whether osc_product_language already has an entry for this product and language.
     * product_code is compared ignoring case, while product_name and language are compared without
     * COLLATE NOCASE. The language may match either its own spelling or its English name. Returns
     * true or false, or null when reading the cursor throws. Example: language "Français" with
     * English "French" matches a row stored as "French".
     */
    public Boolean isExistLanguageProduct(String productCode, String productName, String language, String languageInEng) {
        Boolean exist = null;
        SQLiteDatabase db = this.getReadableDatabase();
        String code = checkNull(productCode);
        String name = checkNull(productName);
        String languageInEnglish = checkNull(languageInEng);
        String selectQuery = "SELECT product_code,product_name"
                + " FROM " + "osc_product_language" + " WHERE " + "product_code" + "=" + " '" + code + "' " + "COLLATE NOCASE " + " AND " +
                "product_name" + "=" + " '" + name + "'" + " AND " + "(language" + "=" + " '" + checkNull(language) +
                "'" + " OR " + "language" + "=" + " '" + languageInEnglish + "')";

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst())
                exist = true;
            else
                exist = false;
        } catch (Exception e) {
            Log.d("DBHandler", "isExistLanguageProduct" + e);
        } finally {
            if (db != null) {
                db.close();
                cursor.close();
            }
        }
        return exist;
    }

    /**
     * True when osc_product_master_attributes already has this key, compared ignoring case, so
     * "Colour" and "colour" count as the same key.
     */
    public Boolean checkIfKeyExist(String KeyName) {
        Boolean Exist = false;

        String name = KeyName == null ? "" : KeyName.replaceAll("'", "''");
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = " " + "SELECT " + "key" + " " + "FROM " + "osc_product_master_attributes" + " " + "WHERE " + "key" + "=" + " '" + name + "'" + " " + "COLLATE NOCASE";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {

            if (cursor.moveToFirst()) {
                Exist = true;
            }
        } catch (Exception e) {
            Log.d("DbHandler", "checkIfKeyExist" + e);
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return Exist;
    }

    /**
     * Deletes the osc_product_additional_attributes row with this id and returns the deleted-row
     * count, 0 on failure.
     */
    public int deleteAdditionalAttributesEntry(int id) {
        int success = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db = this.getWritableDatabase();
            success = db.delete("osc_product_additional_attributes", "id = ?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return success;
    }

    /**
     * Overwrites code, key and value of the attribute row with the given id using trimmed values,
     * and returns the changed-row count. A null field throws at trim; the exception is caught,
     * nothing is written and 0 is returned.
     */
    public long updateAdditionalAttributes(ProductAdditionalAttribute productAdditionalAttribute, int id) {
        long result = 0;
        SQLiteDatabase database = null;
        try {
            database = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("code", productAdditionalAttribute.getProductCode().trim());
            values.put("key", productAdditionalAttribute.getKey().trim());
            values.put("value", productAdditionalAttribute.getValue().trim());
            result = database.update("osc_product_additional_attributes", values, "id = ?", new String[]{String.valueOf(id)});

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null)
                database.close();
        }
        return result;
    }

    /**
     * Loads the additional-attribute row with this id and maps it through objMapper, returning an
     * empty ProductAdditionalAttribute when no row matches. The read is wrapped in a transaction
     * that finally marks successful and ends.
     */
    public ProductAdditionalAttribute getProductAttributes(int id) {
        ProductAdditionalAttribute productAdditionalAttribute = new ProductAdditionalAttribute();
        SQLiteDatabase db = this.getReadableDatabase();

        db.beginTransaction();
        String selectQuery = " " + "SELECT * FROM " + "osc_product_additional_attributes" + " " +
                "WHERE " + "id" + " = " + "'" + id + " '";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                // Each pass replaces the result, so only the last row read is returned.
                do {
                    productAdditionalAttribute = new ProductAdditionalAttribute();
                    productAdditionalAttribute = objMapper.mapAdditionalAttributes(cursor);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            cursor.close();
        }
        return productAdditionalAttribute;
    }

    /**
     * Fetches the osc_customer_group_price row whose group_name_id, not id, equals the argument
     * and maps it through objMapper. The last match wins, and an empty CustomerGroupPrice comes
     * back when none match.
     */
    public CustomerGroupPrice getTierPrice(int id) {
        CustomerGroupPrice customerGroupPrice = new CustomerGroupPrice();
        SQLiteDatabase db = this.getReadableDatabase();

        db.beginTransaction();
        String selectQuery = " " + "SELECT * FROM " + "osc_customer_group_price" + " " +
                "WHERE " + "group_name_id" + " = " + "'" + id + " '";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    customerGroupPrice = new CustomerGroupPrice();
                    customerGroupPrice = objMapper.mapCustomerGroupPrice(cursor);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            cursor.close();
        }
        return customerGroupPrice;
    }

    /**
     * Inserts one additional attribute, with code, key and value all trimmed, and returns the new
     * row id. The ContentValues are built before the handle opens, so a null field throws first
     * and 0 is returned without opening the database. Unlike the list overload, no webID is
     * written.
     */
    public long addAdditionalAttributes(ProductAdditionalAttribute productAdditionalAttribute) {
        long result = 0;
        SQLiteDatabase database = null;
        try {
            ContentValues values = new ContentValues();
            values.put("code", productAdditionalAttribute.getProductCode().trim());
            values.put("key", productAdditionalAttribute.getKey().trim());
            values.put("value", productAdditionalAttribute.getValue().trim());
            database = this.getWritableDatabase();
            result = database.insert("osc_product_additional_attributes", null, values);

        } catch (Exception e) {
            Log.d("Exception", "addAdditionalAttributes" + e.getMessage());
            e.printStackTrace();
        } finally {
            if (database != null)
                database.close();
        }
        return result;
    }

    /**
     * Inserts a master attribute with key, key_group and define_by trimmed and sort_order as
     * given. It returns the new row id, -1 when SQLite rejects the row, or 0 after a caught
     * exception.
     */
    public long addMasterAttribute(SetGetMasterAttribute setGetMasterAttributes) {
        long result = 0;
        SQLiteDatabase database = null;
        try {
            database = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("key", setGetMasterAttributes.getKey().trim());
            values.put("sort_order", setGetMasterAttributes.getSortOrder());
            values.put("key_group", setGetMasterAttributes.getKeyGroup().trim());
            values.put("define_by", setGetMasterAttributes.getDefineBy().trim());
            result = database.insert("osc_product_master_attributes", null, values);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null)
                database.close();
        }
        return result;
    }

    /**
     * Rewrites the same four columns on the master attribute row with this id and returns the
     * number of rows changed.
     */
    public long updateMasterAttribute(SetGetMasterAttribute setGetMasterAttributes, int id) {
        long result = 0;
        SQLiteDatabase database = null;
        try {
            database = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("key", setGetMasterAttributes.getKey().trim());
            values.put("sort_order", setGetMasterAttributes.getSortOrder());
            values.put("key_group", setGetMasterAttributes.getKeyGroup().trim());
            values.put("define_by", setGetMasterAttributes.getDefineBy().trim());
            result = database.update("osc_product_master_attributes", values, "id = ?", new String[]{String.valueOf(id)});

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null)
                database.close();
        }
        return result;

    }

    /**
     * Maps the first osc_product_master_attributes row for this id. Unlike getProductAttributes
     * there is no loop, so later rows are ignored. It returns an empty SetGetMasterAttribute when
     * nothing matches.
     */
    public SetGetMasterAttribute getMasterAttribute(int id) {
        SetGetMasterAttribute setGetMasterAttribute = new SetGetMasterAttribute();
        String selectQuery = "SELECT * FROM " + "osc_product_master_attributes" + " " + "WHERE " + "id"
                + " = " + "'" + id + " '";
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                setGetMasterAttribute = new SetGetMasterAttribute();
                setGetMasterAttribute = objMapper.mapMasterAttributes(cursor);
            }
        } catch (Exception e) {
            Log.d("DbHandler", "getMasterAttribute" + e);
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            cursor.close();
        }
        return setGetMasterAttribute;
    }

    /**
     * Returns the id of the master attribute whose key matches ignoring case, or 0 when none; with
     * several matches the last one read wins.
     */
    public int getIdOfMasterAttribute(String key) {
        Integer id = 0;

        SQLiteDatabase db = this.getReadableDatabase();
        String keyname = key == null ? "" : key.replaceAll("'", "''");
        String selectQuery = " " + "SELECT id" + " " + "FROM " + "osc_product_master_attributes" + " " +
                "WHERE " + "key" + "=" + " '" + keyname + "' " + "COLLATE NOCASE";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    id = cursor.getInt(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("DbHandler", "getIdOfMasterAttribute" + e);
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return id;
    }

    /**
     * True when any osc_product_additional_attributes row has this product code, compared ignoring
     * case.
     */
    public Boolean checkIfExistInAdditionalAttributes(String CheckValue) {
        Boolean codeExist = false;
        String code = CheckValue == null ? "" : CheckValue.replaceAll("'", "''");
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = " " + "SELECT " + "code" + " " + "FROM " + "osc_product_additional_attributes" + " " + "WHERE " + "code" + "=" + " '" + code + "' " + "COLLATE NOCASE";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {

            if (cursor.moveToFirst()) {
                codeExist = true;
            }
        } catch (Exception e) {
            Log.d("DbHandler", "checkIfExistInAdditionalAttri" + e.getMessage());
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return codeExist;
    }


    /**
     * Loads the productList row with this id and maps it with objMapper.mapProduct; an empty
     * Product comes back when no row matches or the mapping throws.
     */
    public Product getDetails(int id) {
        Product products = new Product();
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        String selectQuery = " " + "SELECT * FROM " + "productList" + " " + "WHERE " + "id" + " = " + "'" + id + " '";

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                products = new Product();
                products = objMapper.mapProduct(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            cursor.close();
        }
        return products;
    }

    /**
     * Collects every productList id whose code matches ignoring case, in cursor order. The list is
     * empty when there is no match, and one code can yield several ids.
     */
    public ArrayList<Integer> getProductId(String productCode) {

        ArrayList<Integer> id = new ArrayList<>();
        Integer idnew;
        SQLiteDatabase db = this.getReadableDatabase();

        String code = productCode == null ? "" : productCode.replaceAll("'", "''");
        String selectQuery = " " + "SELECT id" + " " + "FROM " + "productList" + " " + "WHERE " + "code" + "=" + " '" + code + "' " + "COLLATE NOCASE";
        if (selectQuery.equals(""))
            return id;

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    idnew = cursor.getInt(0);
                    id.add(idnew);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("DbHandler", "getProductId" + e);
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return id;
    }

    /**
     * Uses the same match as isExistLanguageProduct but returns the id of the first matching
     * osc_product_language row, or 0 when there is none.
     */
    public int getIdOfLanguageProduct(String productCode, String productName, String language, String languageInEnglish) {
        int id = 0;
        SQLiteDatabase db = this.getReadableDatabase();

        String code = productCode == null ? "" : productCode.replaceAll("'", "''");
        String name = productName == null ? "" : productName.replaceAll("'", "''");
        String languageEn = languageInEnglish == null ? "" : languageInEnglish.replaceAll("'", "''");
        String languageName = language == null ? "" : language.replaceAll("'", "''");
        String selectQuery = " " + "SELECT " + "id" + " " + "FROM " + "osc_product_language" + " " +
                "WHERE " + "product_code" + "=" + " '" + code + "' " + "COLLATE NOCASE " + " AND " +
                "product_name" + "=" + " '" + name + "'" + " AND " + "(language" + "=" + " '" + languageName
                + "'" + " OR " + "language" + "=" + " '" + languageEn + "')";

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst())
                id = cursor.getInt(0);

        } catch (Exception e) {
            Log.d("DbHandler", "getIdOfLanguageProduct" + e);
        } finally {
            if (db != null) {
                db.close();
                cursor.close();
            }
        }

        return id;

    }

    /**
     * Maps the first osc_product_language row for a product and language into a ProductLanguage.
     * Here name, code and both language spellings are all compared ignoring case.
     * isExistLanguageProduct and getIdOfLanguageProduct instead compare name and language without
     * COLLATE NOCASE. Returns an empty ProductLanguage when nothing matches.
     */
    public ProductLanguage getDefinedProduct(String shortName, String productCode, String language, String languageInEnglish) {

        ProductLanguage productLanguage = new ProductLanguage();
        String name = checkNull(shortName);
        String code = checkNull(productCode);
        String languageEn = checkNull(languageInEnglish);
        String languageName = checkNull(language);
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        String selectQuery = " " + "SELECT * FROM "
                + "osc_product_language" + " " + "WHERE " + "(product_name" + "=" + " '" +
                name + "' " + "COLLATE NOCASE ) AND(" + "product_code" + "=" + "'" + code + "' " + "COLLATE NOCASE ) " +
                "AND " + "(language" + "=" + " '" + languageEn + "' " + "COLLATE NOCASE " + " " + "OR " + "language" + "=" + " '" +
                languageName + "' " + "COLLATE NOCASE " + ")";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                cursor.getCount();
                productLanguage = objLanguageProductMapper.mapLanguageProduct(cursor);
            }

        } catch (Exception e) {
            Log.d("DbHandler", "getDefinedProduct:::" + e.getMessage());
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            if (cursor != null)
                cursor.close();
        }
        return productLanguage;
    }

    /**
     * Counts osc_product_language rows through SELECT * and cursor.getCount(), capped by limit
     * when limit is nonzero. Only NullPointerException is caught; other exceptions still pass
     * through the finally block that closes the handle and cursor.
     */
    public int getLanguageProductSize() {

        int count = 0;

        String selectQuery = " " + "SELECT * FROM " + "osc_product_language";

        if (limit != 0)
            selectQuery = " " + "SELECT * FROM " + "osc_product_language" + " " + "LIMIT" + " " + limit;

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            cursor.moveToFirst();
            count = cursor.getCount();

        } catch (NullPointerException e) {

            Log.d("ExceptionLangProuctsize", " " + e);
        } finally {
            db.close();
            cursor.close();

        }

        Log.d("LanguageProductCount", "" + count);

        return count;
    }


    /**
     * Inserts one osc_stock_movement row per list entry on the caller's handle, which it neither
     * opens nor closes. If an entry throws, the loop stops, the message is stored in the inherited
     * errorMessage field and the caller's transaction is ended here, so the caller must have begun
     * one. The return value is errorMessage, which this method does not clear on success.
     */
    public String addStockMovementData(ArrayList<StockMovement> stockMovement, SQLiteDatabase db) {
        try {

            int counter = 0;

            try {

                for (counter = 0; counter < stockMovement.size(); counter++) {

                    ContentValues values = new ContentValues();

                    values.put("message", stockMovement.get(counter).getMessage());
                    values.put("product_code", stockMovement.get(counter).getCode());
                    values.put("product_name", stockMovement.get(counter).getName());
                    values.put("qty", stockMovement.get(counter).getQty());
                    values.put("movement", stockMovement.get(counter).getMovement());
                    values.put("date", stockMovement.get(counter).getDate());

                    // insert reports a rejected row by returning -1 rather than throwing, so such
                    // rows do not reach the catch block below.
                    db.insert("osc_stock_movement", null, values);
                }


            } catch (Exception exception) {

                exception.printStackTrace();
                errorMessage = exception.getMessage();
                db.endTransaction();
                db.setTransactionSuccessful();

            }


        } finally {

        }
        return errorMessage;
    }

    /**
     * True when stock_transaction has a row with this prefix and series, both compared ignoring
     * case. key narrows the match: "Inward" or "Outward" also requires that transaction_type, and
     * any other key ignores the type. Example: prefix "INV", series "0042" and key "Outward" match
     * only an outward INV/0042 row.
     */
    public Boolean checkIsInwardIdExist(String Prefix, String SeriesNo, String key) {

        Boolean Exist = false;

        String prefix = Prefix == null ? "" : Prefix.replaceAll("'", "''");
        String money_in_out_id = SeriesNo == null ? "" : SeriesNo.replaceAll("'", "''");


        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "";

        switch (key) {
            case "Inward":
                selectQuery += " " + "SELECT " + "transaction_prefix" + "," + "transaction_series" + " " + "FROM " + "stock_transaction" + " " + "WHERE " + "(transaction_prefix" + "=" + " '" + prefix + "' " + "COLLATE NOCASE " + " AND " + "transaction_series" + "=" + " '" + money_in_out_id + "' " + "COLLATE NOCASE " + " AND " + "transaction_type" + "=" + " 'Inward' " + "COLLATE NOCASE " + ")";
                break;
            case "Outward":
                selectQuery += " " + "SELECT " + "transaction_prefix" + "," + "transaction_series" + " " + "FROM " + "stock_transaction" + " " + "WHERE " + "(transaction_prefix" + "=" + " '" + prefix + "' " + "COLLATE NOCASE " + " AND " + "transaction_series" + "=" + " '" + money_in_out_id + "' " + "COLLATE NOCASE " + " AND " + "transaction_type" + "=" + " 'Outward' " + "COLLATE NOCASE " + ")";
                break;
            default:
                selectQuery += " " + "SELECT " + "transaction_prefix" + "," + "transaction_series" + " " + "FROM " + "stock_transaction" + " " + "WHERE " + "(transaction_prefix" + "=" + " '" + prefix + "' " + "COLLATE NOCASE " + " AND " + "transaction_series" + "=" + " '" + money_in_out_id + "' " + "COLLATE NOCASE " + ")";
                break;
        }

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            // moveToNext on a fresh cursor moves to the first row, so this works like moveToFirst.
            if (cursor.moveToNext()) {
                Exist = true;
            } else {
                Exist = false;
            }
        } catch (Exception e) {


        } finally {
            if (db != null) {

                db.close();
            }
        }

        return Exist;
    }

    /**
     * Deletes every osc_customer_group_price row whose code equals the bound argument and returns
     * how many were removed.
     */
    public int deleteTierPrice(String code) {
        int success = 0;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            success = db.delete("osc_customer_group_price", "code = ?", new String[]{code});
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("CustomerDbHandler", "deleteTierPrice" + e);
        } finally {
            if (db != null)
                db.close();
        }
        return success;
    }


    /**
     * Checks for an existing tier with this customer group, compared ignoring case, and this
     * quantity, compared as text without COLLATE NOCASE. Returns true or false, or null when
     * reading the cursor throws.
     */
    public Boolean checkIfExistGroupPriceTable(String groupName, String qty) {
        Boolean Exist = null;

        String name = groupName == null ? "" : groupName.replaceAll("'", "''");
        String customerQty = qty == null ? "" : qty.replaceAll("'", "''");

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = " " + "SELECT id" + " " + "FROM " + "osc_customer_group_price" + " " +
                "WHERE " + "customer_group" + "=" + " '" + name + "' " + "COLLATE NOCASE " +
                " AND " + "customer_group_price_qty" + "=" + " '" + customerQty + "'";

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {


            if (cursor.moveToFirst()) {
                Exist = true;

            } else {
                Exist = false;
            }
        } catch (Exception e) {

            Log.d("NullPointerException", "" + e);

        } finally {

            if (db != null) {
                db.close();
            }
            cursor.close();


        }
        return Exist;
    }

    /**
     * True when productList has this code, ignoring case, and null if reading the cursor throws.
     * It runs the same query as checkIsProductCodeExist, but closes the handle and cursor after
     * the try block rather than in finally.
     */
    public Boolean checkIsProductCode(String productCode) {

        Boolean IsProductExist = null;

        String code = productCode == null ? "" : productCode.replaceAll("'", "''");

        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT " + "code" + " " + "FROM " + "productList" + " " + "WHERE " + "code" + "=" + " '" + code + "' " + "COLLATE NOCASE";

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                IsProductExist = true;
            } else {
                IsProductExist = false;
            }
        } catch (Exception e) {
            Log.d("CodeExist::", " " + e);
        }

        if (db != null) {
            db.close();
        }
        cursor.close();

        return IsProductExist;
    }

    /**
     * Removes the tier rows that match both customer group and quantity, bound as arguments, and
     * returns the count.
     */
    public int deleteTier(String groupName, String qty) {

        int success = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db = this.getWritableDatabase();
            success = db.delete("osc_customer_group_price", "customer_group = ? AND customer_group_price_qty = ?", new String[]{groupName, qty});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return success;
    }

    /**
     * Adds the product's tax class name through addTaxClassData when the name is non-empty and
     * checkIfExistInTaxClassTable finds no existing entry. Both helpers run on the same handle
     * inside one transaction. A null tax class throws at equals and is caught.
     */
    public void addTaxClassToDb(Product product) {
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            if (!product.getTaxClass().equals("")) {
                Boolean IfTaxClassExist = checkIfExistInTaxClassTable(product.getTaxClass(), db);
                if (!IfTaxClassExist) {
                    addTaxClassData(product.getTaxClass(), db);
                }
            }
            // Reached only when no exception occurred, so a failed step leaves the transaction
            // unmarked and endTransaction in finally rolls back any partial write.
            db.setTransactionSuccessful();

        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {


            if (db != null) {
                db.endTransaction();
                    db.close();
            }
        }
    }

    /**
     * Returns the tax_class id whose name matches the product's tax class ignoring case, or null
     * when there is none. The SELECT runs inside a transaction that is ended without
     * setTransactionSuccessful; as nothing is written inside it, ending it changes no data.
     */
    public Integer getTaxClassId(Product product) {

        Integer contactId = null;
        String taxClassName = "";
        taxClassName = product.getTaxClass() == null ? "" : product.getTaxClass().replaceAll("'", "''");

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        String selectQuery = " " + "SELECT " + "id" + " " + "FROM " + "tax_class" + " " +
                "WHERE " + "name" + "=" + " '" + taxClassName + "'" + " " + "COLLATE NOCASE";

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {

                contactId = cursor.getInt(0);

            }
        } catch (Exception e) {

            Log.d("NullPointerException", "" + e);

        } finally {

            if (db != null) {


                db.endTransaction();
                    db.close();
            }
            cursor.close();


        }
        return contactId;
    }


    /**
     * Inserts one osc_category row with category name, product code and image path on the caller's
     * handle, which stays open. It returns the new row id, or -1 when the insert is rejected.
     */
    public long addCategory(String categoryName, String productCode, SQLiteDatabase database, String ImagePath) {
        long result = 0;
        try {

            ContentValues values = new ContentValues();
            values.put("category", categoryName);
            values.put("product_code_category", productCode);
            values.put("image_category", ImagePath);

            result = database.insert("osc_category", null, values);


        } catch (Exception e) {
            e.printStackTrace();
        } finally {

        }
        Log.d("result", "addCategory" + result);
        return result;
    }

    /**
     * Records the product's category in osc_category. A row with an empty product code and this
     * category name is claimed by writing the product's code into it. Otherwise a row for this
     * code and category is inserted unless one exists, with an image path from mCategoryViewModel.
     * Example: a row ("", "Drinks") becomes ("P7", "Drinks") for product P7. A later product P8 in
     * Drinks finds no empty-code row and no ("P8", "Drinks"), so a new row is inserted. A blank
     * category name writes nothing.
     */
    public void addCategoryToDb(Product product) {
        Boolean IsCategoryExist = false;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            if (!product.getCatgoryName().trim().equals("")) {
                // The first check passes the category name untrimmed, while the later check and
                // the insert use trimmed values.
                IsCategoryExist = checkIfCodeAndCategoryExist("", product.getCatgoryName(), db);
                if (IsCategoryExist) {
                    Integer categoryId = getCategoryId("", product.getCatgoryName(), db);
                    int result = updateCategoryById(product.getProductCode().trim(), product.getCatgoryName().trim(), categoryId, db);
                    Log.d("category", "updateCategoryById" + result);
                } else {
                    IsCategoryExist = checkIfCodeAndCategoryExist(product.getProductCode().trim(), product.getCatgoryName().trim(), db);
                    if (!IsCategoryExist) {
                        // The image path is requested with an empty code argument and the trimmed
                        // category name.
                        String categoryPath = mCategoryViewModel.getCategoryImage("", product.getCatgoryName().trim());
                        long result2 = addCategory(product.getCatgoryName().trim(), product.getProductCode().trim(), db, categoryPath);
                        Log.d("category", "addCategory" + result2);
                    }
                }
            }
        } catch (Exception exception) {
            Log.d("NullPointerException", "" + exception);
        } finally {

            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Sets category and product_code_category on the osc_category row with this id, using the
     * caller's handle. The customerCode parameter is the value written into product_code_category.
     * Returns the changed-row count.
     */
    public int updateCategoryById(String customerCode, String categoryName, Integer id, SQLiteDatabase db) {
        int result = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("category", categoryName);
            values.put("product_code_category", customerCode);

            result = db.update("osc_category", values, "id = ?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

        }
        Log.d("updateCategoryById", "" + result);
        return result;
    }

    /**
     * True when osc_category has a row with both this product code and this category name, each
     * compared ignoring case after quote-doubling. An empty productCode finds category rows not
     * yet tied to a product. It runs on the caller's handle, which it leaves open.
     */
    @Override
    public Boolean checkIfCodeAndCategoryExist(String productCode, String categoryName, SQLiteDatabase db) {

        Boolean isExistQuery = false;
        String selectQuery = " " + "SELECT " + "product_code_category" + "," + "category" + " " + "FROM " + "osc_category" + " " + "WHERE " + "(product_code_category" + "=" + " '" + (productCode == null ? "" : productCode.replaceAll("'", "''")) + "' COLLATE NOCASE " + " AND " + "category" + "=" + " '" + (categoryName == null ? "" : categoryName.replaceAll("'", "''")) + "' COLLATE NOCASE " + ")";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToNext()) {
                isExistQuery = true;
            } else {
                isExistQuery = false;
            }
        } catch (Exception e) {

        } finally {

        }
        return isExistQuery;
    }

    /**
     * Returns the id of the first osc_category row matching code and category ignoring case, or 0
     * when none; like the check above, it works on the caller's handle.
     */
    @Override
    public int getCategoryId(String customerCode, String categoryName, SQLiteDatabase db) {

        Integer contactId = 0;

        String selectQuery = " " + "SELECT " + "id" + " " + "FROM " + "osc_category" + " " + "WHERE " + "(product_code_category" + "=" + " '" + (customerCode == null ? "" : customerCode.replaceAll("'", "''")) + "' COLLATE NOCASE " + " AND " + "category" + "=" + " '" + (categoryName == null ? "" : categoryName.replaceAll("'", "''")) + "' COLLATE NOCASE " + ")";

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {

            if (cursor.moveToNext()) {

                contactId = cursor.getInt(0);
            }
        } catch (Exception e) {

        } finally {


        }
        return contactId;
    }

    /**
     * Inserts a new productList row from the product. The tax class id comes from the separate
     * argument, whereas UpdateProductData takes it from the product itself. Only short_name,
     * product_alise and code are trimmed here; category_name is stored as given. The new row id is
     * logged, not returned.
     */
    public void addProductList(Product product, Integer taxClassId) {

        long result = 0;
        SQLiteDatabase database = null;
        try {
            database = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("category_name", product.getCatgoryName());
            values.put("sort_order", product.getSortOrder());
            values.put("status", product.getStatus());
            values.put("weight", product.getWeight());
            values.put("short_name", product.getShortName().trim());
            values.put("default_rate", product.getProductRate());
            values.put("product_alise", product.getProductAlise().trim());
            values.put("code", product.getProductCode().trim());
            values.put("volume", product.getVolume());
            values.put("default_uom", product.getUnitOfMeasurement());
            values.put("other_uom", product.getOtherUom());
            values.put("cost_price", product.getCostPrice());
            values.put("special_price", product.getSpecialPrice());
            values.put("product_type", product.getProductType());
            values.put("tax_class", product.getTaxClass());
            values.put("tax_status", product.getTaxStatus());
            values.put("product_tax_class_id", taxClassId);
            values.put("is_favorite_product", product.getIsFavoriteProduct());
            result = database.insert("productList", null, values);

            Log.d("rowIdaddproduct", String.valueOf(result));
        } catch (Exception e) {

            Log.d("NullPointerException", "" + e.getMessage());
            e.printStackTrace();
        } finally {

            if (database != null)
                database.close();
        }
    }

    /**
     * Overwrites every listed column of the productList row with this id and returns the
     * changed-row count as an int. category_name, short_name, code and product_alise are trimmed.
     */
    public int UpdateProductData(Product products, int id) {
        long result = 0;
        SQLiteDatabase database = null;
        try {
            database = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("category_name", products.getCatgoryName().trim());
            values.put("sort_order", products.getSortOrder());
            values.put("status", products.getStatus());
            values.put("weight", products.getWeight());
            values.put("short_name", products.getShortName().trim());
            values.put("default_rate", products.getProductRate());
            values.put("code", products.getProductCode().trim());
            values.put("product_alise", products.getProductAlise().trim());
            values.put("volume", products.getVolume());
            values.put("default_uom", products.getUnitOfMeasurement());
            values.put("other_uom", products.getOtherUom());
            values.put("cost_price", products.getCostPrice());
            values.put("special_price", products.getSpecialPrice());
            values.put("product_type", products.getProductType());
            values.put("tax_class", products.getTaxClass());
            values.put("tax_status", products.getTaxStatus());
            values.put("product_tax_class_id", products.getTaxClassId());
            values.put("is_favorite_product", products.getIsFavoriteProduct());
            result = database.update("productList", values, "id = ?", new String[]{String.valueOf(id)});

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (database != null)
                database.close();
        }
        return (int) result;
    }

    /**
     * Writes the same column set as the id overload, but targets rows whose code equals
     * productCode as a bound argument. Because code is among the written columns, it can also
     * rename the code: productCode "P1" with a product coded "P1-NEW" moves those rows to
     * "P1-NEW".
     */
    public int UpdateProductData(Product products, String productCode) {
        long result = 0;
        SQLiteDatabase database = null;
        try {
            database = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("category_name", products.getCatgoryName().trim());
            values.put("sort_order", products.getSortOrder());
            values.put("status", products.getStatus());
            values.put("weight", products.getWeight());
            values.put("short_name", products.getShortName().trim());
            values.put("default_rate", products.getProductRate());
            values.put("code", products.getProductCode().trim());
            values.put("product_alise", products.getProductAlise().trim());
            values.put("volume", products.getVolume());
            values.put("default_uom", products.getUnitOfMeasurement());
            values.put("other_uom", products.getOtherUom());
            values.put("cost_price", products.getCostPrice());
            values.put("special_price", products.getSpecialPrice());
            values.put("product_type", products.getProductType());
            values.put("tax_class", products.getTaxClass());
            values.put("tax_status", products.getTaxStatus());
            values.put("product_tax_class_id", products.getTaxClassId());
            values.put("is_favorite_product", products.getIsFavoriteProduct());
            result = database.update("productList", values, "code = ?", new String[]{String.valueOf(productCode)});

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (database != null)
                database.close();
        }
        return (int) result;
    }

    /**
     * Finds the first productList row whose short_name matches ignoring case. It returns a Product
     * with only two fields filled: the id from the first column and the code from column index 9
     * of SELECT *. Returns null when there is no match. The column positions tie this method to
     * the table's column order.
     */
    @Override
    public Product getProductCodeByProductName(String productName) {

        String selectQuery = "SELECT * FROM " + "productList" + " " +
                "WHERE " + "short_name" + " = " + "'" + (productName == null ? "" : productName.replaceAll("'", "''")) + "' " + "COLLATE NOCASE";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        Product product = null;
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
     * True when productList has a product with this short_name, ignoring case, and null if reading
     * the cursor throws.
     */
    @Override
    public Boolean checkIfProductExist(String productName) {

        Boolean isProductExist = null;

        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = " " + "SELECT " + "short_name" + " " + "FROM " + "productList"
                + " " + "WHERE " + "short_name" + "=" + " '" + (productName == null ? "" : productName.replaceAll("'", "''")) + "' COLLATE NOCASE";


        Cursor cursor = db.rawQuery(selectQuery, null);
        try {

            if (cursor.moveToFirst()) {

                isProductExist = true;
            } else
                isProductExist = false;

        } catch (Exception e) {

            Log.d("Exception", "" + e);

        } finally {
            if (db != null) {
                db.close();
            }
            cursor.close();
        }
        return isProductExist;
    }

    /**
     * True when unit_of_measurement already has this name, ignoring case, and null if reading the
     * cursor throws.
     */
    @Override
    public Boolean checkifUomExist(String uomName) {
        Boolean ifexist = null;
        String selectQuery = " " + "SELECT " + "name" + " " + "FROM " + "unit_of_measurement" + " "
                + "WHERE " + "name" + "=" + " '" + (uomName == null ? "" : uomName.replaceAll("'", "''")) + "' COLLATE NOCASE";

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                ifexist = true;
            } else
                ifexist = false;
        } catch (Exception e) {
            Log.d("Exception", "" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }

        }
        return ifexist;
    }

    /**
     * Takes the unit_of_measurement row with the highest sort_order and returns the integer at
     * column index 1 of SELECT *, or 0 when the table is empty. The index ties the result to the
     * table's column order.
     */
    @Override
    public int getLastInsertedSortOrder() {

        String selectQuery = " " + "SELECT * FROM " + "unit_of_measurement" + " " + "ORDER BY sort_order"
                + " " + "DESC LIMIT 1";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        int sortOrder = 0;
        try {

            if (cursor.moveToFirst()) {
                sortOrder = cursor.getInt(1);

            }
        } catch (Exception e) {
            Log.d("Exception", " " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }

        }
        Log.d("sortOrder", "" + sortOrder);
        return sortOrder;
    }

    /**
     * Same productList code check as checkIsProductCode, with closing done in finally. Returns
     * true, false, or null after a cursor error.
     */
    @Override
    public Boolean checkIsProductCodeExist(String productCode) {
        Boolean IsCodeExist = null;

        String code = productCode == null ? "" : productCode.replaceAll("'", "''");

        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT " + "code" + " " + "FROM " + "productList" + " " + "WHERE " + "code" + "=" + " '" + code + "' " + "COLLATE NOCASE";

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                IsCodeExist = true;
            } else {
                IsCodeExist = false;
            }
        } catch (Exception e) {
            Log.d("CodeExist::", " " + e);
        } finally {
            if (db != null) {
                db.close();
            }
            cursor.close();
        }
        return IsCodeExist;
    }

    /**
     * Returns the first column of the productList row with the highest id, or 0 for an empty
     * table.
     */
    @Override
    public int getLastInsertedRowInProductTable() {

        SQLiteDatabase db = this.getWritableDatabase();
        int productId = 0;
        String selectQuery = " " + "SELECT * FROM " + "productList" + " " + "ORDER BY id"
                + " " + "DESC LIMIT 1";

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {

            if (cursor.moveToFirst()) {

                productId = cursor.getInt(0);

            }

        } catch (Exception e) {
            Log.d("InsertedRowProductTable", " " + e);

        } finally {
            if (db != null) {
                db.close();
            }
            cursor.close();
        }


        Log.d("productId", ""+productId);
        return productId;
    }

    /**
     * Returns the productList id whose short_name and code both match ignoring case. It gives 0
     * when none match and the last row read when several do.
     */
    public int getProductIdWithCodeAndName(String shortName, String productCode) {
        Integer id = 0;

        SQLiteDatabase db = this.getReadableDatabase();

        String name = shortName == null ? "" : shortName.replaceAll("'", "''");
        String selectQuery = " " + "SELECT " + "id" + " " + "FROM " + "productList" + " " + "WHERE " + "short_name"
                + "=" + " '" + name + "' " + "COLLATE NOCASE " +
                "AND " + "code" + "=" + " '" + checkNull(productCode) + "' " + "COLLATE NOCASE";

        if (selectQuery.equals(""))
            return id;

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    id = cursor.getInt(0);

                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            Log.d("DbHandler", "getProductIdWithCodeAndName" + e);
        } finally {

            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return id;
    }

    /**
     * Returns the string at column index 3 of the osc_product_additional_attributes row whose code
     * and key both match ignoring case, or "" when absent. With several matches the last row read
     * wins. The index ties the result to the table's column order.
     */
    public String getProductAttributeForCode(String code, String attributeKey) {

        String productCode = "";

        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "SELECT * FROM " + "osc_product_additional_attributes" + " " + "WHERE " + "(code"
                + "=" + " '" + (code == null ? "" : code.replaceAll("'", "''")) + "' COLLATE NOCASE" + ")" + " " + "AND" + " " +
                "(key" + "=" + " '" + checkNull(attributeKey) + "' " + "COLLATE NOCASE)";


        Cursor cursor = db.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    productCode = cursor.getString(3);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("DbHandler", "" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
                db.close();
            }
        }
        return productCode;
    }

    /**
     * Stores the entries that addWishlist and updateWishlist walk through. The list is kept by
     * reference, so changes the caller makes later are seen at write time.
     */
    public void setValue(ArrayList<WishList> wishlist) {

        this.wishList = wishlist;


    }
    /**
     * Stores the list by reference.
     */
    public void setProductList(ArrayList<Product> product) {

        this.productList = product;


    }

    /**
     * Sets is_favorite_product on every productList row whose code equals the bound productCode;
     * the boolean is written to SQLite as 1 or 0.
     */
    public long addIsFavoriteProductToDb(boolean isFavorite, String productCode) {
        long result = 0;
        SQLiteDatabase database = null;
        try {
            database = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("is_favorite_product", isFavorite);
            database.update("productList", values, "code = ?", new String[]{productCode});


        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (database != null)
                database.close();
        }

        Log.d("DbHandler", "aa_addisFavoriteProduct: " + result);
        return result;
    }

    /**
     * Inserts one wishlist row per wishList entry, each under the given wishlist name with that
     * entry's product name and code. The return value is the row id from the last insert: 0 for an
     * empty list, -1 if that last insert was rejected. setValue must be called first; a null list
     * throws and is caught, giving 0. No transaction wraps the loop, so inserts made before a
     * failure stay.
     */
    public long addWishlist(String wishlistName) {

        long result = 0;
        SQLiteDatabase database = null;
        try {
            database = this.getWritableDatabase();

            for (int i = 0; i < wishList.size(); i++) {
                ContentValues values = new ContentValues();

                values.put("wishlist_name", wishlistName);
                values.put("wishlist_product_name", wishList.get(i).getWishlistProductName());
                values.put("wishlist_product_code", wishList.get(i).getWishlistProductCode());

                result = database.insert("wishlist", null, values);
            }


        } catch (Exception e) {

            e.printStackTrace();
        } finally {

            if (database != null)
                database.close();
        }

        Log.d("DbHandler", "aa_addWishlist " + result);
        return result;
    }

    /**
     * True when any wishlist row uses this name, ignoring case; it opens and closes its own handle
     * and logs the query text.
     */
    public boolean ifWishlistNameExist(String wishlistName) {

        Boolean IfExist = false;
        String wishlist_name = wishlistName == null ? "" : wishlistName.replaceAll("'", "''");

        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = " " + "SELECT " + "wishlist_name" + " " + "FROM " + "wishlist" + " "
                + "WHERE " + "wishlist_name" + "=" + " '" + wishlist_name + "' " + "COLLATE NOCASE ";
        Log.d("PDH", "aa_IfNameExist " + selectQuery);


        Cursor cursor = db.rawQuery(selectQuery, null);
        try {

            if (cursor.moveToFirst()) {
                IfExist = true;
            }

        } catch (Exception e) {

            Log.d("PDH", "aa_Exception " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return IfExist;
    }

    /**
     * Private overload that returns the wishlist_id for a name matched ignoring case. It gives 0
     * when none match and the last row when several do. It runs on the caller's handle and closes
     * only its cursor.
     */
    private int ifWishlistNameExist(String wishlistName, SQLiteDatabase db) {
        int wishListId = 0;
        String wishlist_name = wishlistName == null ? "" : wishlistName.replaceAll("'", "''");

        String selectQuery = " " + "SELECT " + "wishlist_id" + " " + "FROM " + "wishlist" + " " +
                "WHERE " + "wishlist_name" + "=" + " '" + wishlist_name + "' " + "COLLATE NOCASE ";
        Log.d("DbHandler", "aa_addWishlist " + selectQuery);
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    wishListId = cursor.getInt(0);

                } while (cursor.moveToNext());
            }

        } catch (Exception e) {

            Log.d("BDH", "aa_Exception "+e);
        } finally {

            cursor.close();
        }

        return wishListId;
    }

    /**
     * Writes each wishList entry back to the row whose wishlist_id equals that entry's id, setting
     * the given wishlist name and the entry's trimmed product name and code. Only the count from
     * the final update is returned, so three entries report 1 or 0 depending on the third. Entries
     * updated before a failure stay updated.
     */
    public long updateWishlist(String wishlistName) {

        long result = 0;
        SQLiteDatabase database = null;
        try {
            database = this.getWritableDatabase();

            for (int i = 0; i < wishList.size(); i++) {
                ContentValues values = new ContentValues();

                values.put("wishlist_name", wishlistName);
                values.put("wishlist_product_name", wishList.get(i).getWishlistProductName().trim());
                values.put("wishlist_product_code", wishList.get(i).getWishlistProductCode());
                result = database.update("wishlist", values, "wishlist_id = ?", new String[]{String.valueOf(wishList.get(i).getId())});
            }


        } catch (Exception e) {

            e.printStackTrace();
        } finally {

            if (database != null)
                database.close();
        }

        Log.d("UpdatedRow", "" + result);
        return result;
    }

    /**
     * True when some osc_product_additional_attributes row has this webID. Returns null when
     * opening the handle, running the query or reading the cursor throws, because each catch
     * leaves the result unset.
     */
    public Boolean checkIfProductWebIdExistInAttributeTable(int id) {

        Boolean productCode = null;

        try {


            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = " " + "SELECT " + "webID" + " " + "FROM "
                    + "osc_product_additional_attributes" + " "
                    + "WHERE " + "webID" + "=" + " '" + id + "'";

            Cursor cursor = db.rawQuery(selectQuery, null);
            try {


                if (cursor.moveToFirst()) {

                    productCode = true;

                } else
                    productCode = false;

            } catch (Exception e) {
                Log.d("DbHandler", "Exception1: " + e);
                e.printStackTrace();
            } finally {
                db.close();
                cursor.close();
            }
        } catch (Exception e) {
            Log.d("DbHandler", "aa_Exception0: " + e);
            e.printStackTrace();
        }
        return productCode;
    }

    /**
     * Deletes all attribute rows carrying this webID and returns the count.
     */
    public long deleteAddAttributeByWebId(int id) {

        long success = 0;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            success = db.delete("osc_product_additional_attributes", "webID = ?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (db != null)
                db.close();
        }

        Log.d("UpdatedRow", "" + success);
        return success;
    }

    /**
     * Deletes every wishlist row with exactly this name, bound as an argument without COLLATE
     * NOCASE, whereas ifWishlistNameExist matches the name ignoring case.
     */
    public long deleteWishlist(String wishlistName) {

        long success = 0;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            success = db.delete("wishlist", "wishlist_name = ?", new String[]{wishlistName});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (db != null)
                db.close();
        }
        return success;
    }

    /**
     * Removes this product code from all wishlists by deleting each row whose
     * wishlist_product_code equals it, and returns the count.
     */
    public long deleteWishlistProduct(String productCode) {

        long success = 0;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            success = db.delete("wishlist", "wishlist_product_code = ?", new String[]{productCode});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (db != null)
                db.close();
        }
        return success;
    }

    /**
     * Inserts each attribute with its webID and trimmed code, key and value. getWritableDatabase
     * is called on every pass, but the handle is closed once after the loop, and the return value
     * is the last insert's row id. No transaction wraps the loop, so an exception keeps the
     * earlier rows and skips the rest.
     */
    public long addAdditionalAttributes(ArrayList<ProductAdditionalAttribute> productAdditionalAttribute) {
        long result = 0;
        SQLiteDatabase database = null;
        try {
            for (int i = 0; i < productAdditionalAttribute.size(); i++) {


                ContentValues values = new ContentValues();
                values.put("code", productAdditionalAttribute.get(i).getProductCode().trim());
                values.put("webID", productAdditionalAttribute.get(i).getWebId());
                values.put("key", productAdditionalAttribute.get(i).getKey().trim());
                values.put("value", productAdditionalAttribute.get(i).getValue().trim());
                database = this.getWritableDatabase();
                result = database.insert("osc_product_additional_attributes", null, values);

            }
        } catch (Exception e) {
            Log.d("Exception", "addAdditionalAttributes" + e.getMessage());
            e.printStackTrace();
        } finally {
            if (database != null)
                database.close();
        }
        return result;
    }

    /**
     * True when a wishlist row holds this product code, compared without COLLATE NOCASE after
     * quote-doubling.
     */
    public Boolean checkIfWishlistProductCodeExist(String productCode) {
        Boolean productCodeExist = false;
        String code = productCode == null ? "" : productCode.replaceAll("'", "''");
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = " " + "SELECT " + "wishlist_product_code" + " " + "FROM " + "wishlist" + " " +
                "WHERE " + "wishlist_product_code" + "=" + " '" + code + "'";


        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                productCodeExist = true;
            }
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        } finally {
            cursor.close();
        }
        return productCodeExist;
    }

}
