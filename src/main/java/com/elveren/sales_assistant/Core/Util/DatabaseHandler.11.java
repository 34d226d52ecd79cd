package com.elveren.sales_assistant.Core.Util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetRate;
import java.util.ArrayList;

/**
 * Methods that take an SQLiteDatabase argument run on the caller's connection and close only their
 * own cursor. The caller keeps ownership of that connection. Most other methods open a connection
 * themselves and close it in finally.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    // Getting Id Of Product From osc_product_commission Table using the given database

    public Integer getIdOfProductInProductComissionTable(String productName, String productCode, SQLiteDatabase db) {

        Integer row = 0;
        // Single quotes are doubled because values are pasted into the SQL text. For example,
        // Joe's becomes 'Joe''s'. A null name or code becomes '' and so matches only empty values.
        // COLLATE NOCASE makes both comparisons ignore case.
        String selectQuery ="SELECT * FROM osc_product_commission WHERE ("
                + "product_name= '" + (productName == null ? "" : productName.replaceAll("'", "''")) + "' COLLATE NOCASE) AND ("
                + "product_code= '" + (productCode == null ? "" : productCode.replaceAll("'", "''")) + "' COLLATE NOCASE)";

        // This uses the caller's connection, so it is not closed here. Only the cursor is released
        // in finally.
        Cursor cursor = db.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToFirst()) {

                // Column 0 is read as the row id. Only the first match is used. The method returns
                // 0 when nothing matches or when reading fails.
                row = cursor.getInt(0);
            } else {
                row = 0;
            }
            return row;


        } catch (Exception je) {

            Log.d("Exception", "" + je);
            return row;
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

    }


    // Getting Id Of Product From osc_product_commission Table

    public Integer getIdOfProductInProductComissionTable(String productName, String productCode) {
        SQLiteDatabase db;
        Integer row = 0;
        String selectQuery;
        Cursor cursor = null;


        // Null is turned into '' and quotes are doubled before the values go into the query string
        // below.
        productName = (productName == null ? "" : productName.replaceAll("'", "''"));
        productCode = (productCode == null ? "" : productCode.replaceAll("'", "''"));

        db = getWritableDatabase();
        selectQuery = " SELECT * FROM osc_product_commission WHERE ("
                + "product_name= '" + productName + "' COLLATE NOCASE) AND ("
                + "product_code= '" + productCode + "' COLLATE NOCASE)";

        // Only this cursor is closed in finally. The connection from getWritableDatabase is not
        // closed in this method.
        cursor = db.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToFirst()) {

                row = cursor.getInt(0);
            } else {
                row = 0;
            }
            return row;

        } catch (Exception je) {

            Log.d("Exception", "" + je);
            return row;
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

    }

    //Build query for product by product code and language
    public String getQueryOfProductCodeAndLanguage(String productCode, String languageInEnglish,String language) {
        // The OR is wrapped in its own parentheses so it sits inside the AND. A row matches when
        // the code matches and its language equals either the local or the English language name.
        // This only builds the query text; it is not run here.
        String selectQuery = " SELECT product_code FROM osc_product_language" +
                " WHERE (product_code= '" + escapeQuotes(productCode) + "'" +
                " COLLATE NOCASE)" +
                " AND (language= '" + escapeQuotes(language) + "'" +
                " COLLATE NOCASE" +
                " OR language= '" + escapeQuotes(languageInEnglish) + "'" +
                " COLLATE NOCASE)";
        return selectQuery;
    }

    private static String escapeQuotes(String value) {
        // String.valueOf turns null into the text "null", so a null argument is compared against
        // the literal 'null'. For example, it's becomes it''s.
        return String.valueOf(value).replace("'", "''");
    }

    //Add Rate Data to Rate table
    public long addRate(SetGetRate setGetRate) {
        SQLiteDatabase db = null;
        long row = 0; // inserted row ID
        try {

            ContentValues values = new ContentValues();

            // Every getter except the currency symbol must return non-null text, because trim() is
            // called on it. A null reaches the catch before the database is opened, so the method
            // returns 0.
            values.put("customer_name", setGetRate.getCustomerName().trim());
            values.put("product_name", setGetRate.getProductName().trim());
            values.put("rate_date", setGetRate.getDateValue().trim());
            values.put("order_qty", setGetRate.getOrderQty().trim());
            values.put("rate_unit", setGetRate.getUnitValue().trim());
            values.put("rate_price", setGetRate.getRatePrice().trim());
            values.put("per_value", setGetRate.getPerValue().trim());
            values.put("rate_note", setGetRate.getRateNote().trim());
            // The currency symbol is stored without trimming, unlike the other fields.
            values.put("rate_currency_symbol", setGetRate.getCurrencySymbol());

            // The connection is opened only after all values are built. A failure in the getters
            // therefore never opens a connection.
            db = this.getWritableDatabase();

            // inserting row in rate table
            row = db.insert("rate", null, values);

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }

        }
        // The result is 0 when an exception occurred before the insert. SQLiteDatabase.insert
        // returns -1 when the insert itself fails.
        Log.d("row", "" + row);
        return row;

    }

    //ArrayList getting all PartyName along with all details
    public ArrayList<SetGetPartyName> getAllPartyName() {

        SetGetPartyName setGetPartyName = null;
        SQLiteDatabase db = null;
        ArrayList<SetGetPartyName> partyList = new ArrayList<>();
        db = getWritableDatabase();
        // The read runs inside a transaction. The finally block always marks it successful before
        // ending it, even after an exception.
        db.beginTransaction();
        String selectQuery = " SELECT * FROM partyName ORDER BY party_name COLLATE NOCASE ";
        // Columns are read by position, so this mapping depends on the partyName table keeping
        // columns 0–11 in this order.
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    setGetPartyName = new SetGetPartyName();
                    setGetPartyName.setId(cursor.getInt(0));
                    setGetPartyName.setPartyName(cursor.getString(1));
                    setGetPartyName.setCity(cursor.getString(2));
                    setGetPartyName.setContactNo(cursor.getString(3));
                    setGetPartyName.setCustomerCode(cursor.getString(4));
                    setGetPartyName.setContactName(cursor.getString(5));
                    setGetPartyName.setEmailId(cursor.getString(6));
                    setGetPartyName.setAltContactNo(cursor.getString(7));
                    setGetPartyName.setJobTitle(cursor.getString(8));
                    setGetPartyName.setZipCode(cursor.getString(9));
                    setGetPartyName.setDescription(cursor.getString(10));
                    setGetPartyName.setLocalityName(cursor.getString(11));
                    partyList.add(setGetPartyName);

                } while (cursor.moveToNext());
            }


        } catch (Exception e) {

            Log.d("Exception", "" + e);
        } finally {
            if (db != null) {
                // Runs on every exit path, so any partial list built before an exception is still
                // returned.
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
                cursor.close();
            }

        }
        Log.d("partyList", "" + partyList);
        return partyList;

    }


    //ArrayList getting all CustomerName
    public ArrayList<String> getAllCustomerName() {

        String customerName;
        SQLiteDatabase db = null;
        ArrayList<String> partyList = new ArrayList<>();
        db = getWritableDatabase();
        // Only column 1 (party name) is collected. The list is sorted case-insensitively by party
        // name and may hold duplicates.
        db.beginTransaction();
        String selectQuery = " SELECT * FROM partyName ORDER BY party_name COLLATE NOCASE ";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    customerName =cursor.getString(1);
                    partyList.add(customerName);

                } while (cursor.moveToNext());
            }


        } catch (Exception e) {

            Log.d("Exception", "" + e);
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
                cursor.close();
            }

        }
        Log.d("partyList", "" + partyList);
        return partyList;

    }


    //getting low stock products
    public ArrayList<Stock> getLowInventory() {

        Stock objSetGetProduct =null;
        SQLiteDatabase db = null;

        ArrayList<Stock> lowProductList = new ArrayList<>();
        db = getWritableDatabase();
        db.beginTransaction();
        // The test is strictly less-than. A product whose quantity equals low_stock_qty is not
        // reported as low.
        String selectQuery = " SELECT * FROM osc_inventory WHERE qty < low_stock_qty";
        Log.d("Database Query",""+selectQuery);
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    objSetGetProduct = new Stock();
                    // Column 2 is read as the name and column 1 as the code. Columns 3 and 4 are
                    // the current and threshold quantities.
                    objSetGetProduct.setName(cursor.getString(2));
                    objSetGetProduct.setCode(cursor.getString(1));
                    objSetGetProduct.setStockValue(cursor.getDouble(3));
                    objSetGetProduct.setLowStockQty(cursor.getDouble(4));
                    lowProductList.add(objSetGetProduct);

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
        Log.d("LowStockList", "" + lowProductList);
        return lowProductList;

    }



    // Updating Old Product Code in osc_product_language_Table
    public long updateProductCode(String updatedProductCode, String productCode, String productName) {
        SQLiteDatabase db = null;
        long row = 0;

        try {
            productCode = (productCode == null ? "" : productCode.replaceAll("'", "''"));

            db = this.getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            // updatedProductCode must be non-null because it is trimmed. A null goes to the catch
            // and the method returns 0.
            contentValues.put("product_code", updatedProductCode.trim());
            contentValues.put("product_name", productName);

            row = db.update("osc_product_language", contentValues, "product_code = ?",
                    new String[]{productCode});

            // The return inside try still runs finally, so the connection is closed on success
            // too. The result is the number of rows updated.
            return row;

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }

        }

        return row;

    }

    //Updating Old Product Code in OSC_INVENTORY_TABLE
    public long updateProductCodeInInventoryTable(String updatedProductCode, String productCode, String productName) {
        SQLiteDatabase db = null;
        long row = 0;

        try {
            productCode = (productCode == null ? "" : productCode.replaceAll("'", "''"));

            db = this.getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            // Same rule as the language table: a null new code makes the method return 0 without
            // updating.
            contentValues.put("product_code", updatedProductCode.trim());
            contentValues.put("product_name", productName);

            row = db.update("osc_inventory", contentValues, "product_code = ?",
                    new String[]{productCode});

            return row;

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }

        }

        return row;

    }

    //Updating Old Product Code in OSC_PRODUCT_COMMISSION_TABLE
    public long updateProductCodeInCommissionTable(String updatedProductCode, String productCode, String productName) {
        SQLiteDatabase db = null;
        long row = 0;

        try {
            productCode = (productCode == null ? "" : productCode.replaceAll("'", "''"));

            db = this.getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            // Same rule: a null new code makes the method return 0 without updating.
            contentValues.put("product_code", updatedProductCode.trim());
            contentValues.put("product_name", productName);

            row = db.update("osc_product_commission", contentValues, "product_code = ?",
                    new String[]{productCode});

            return row;

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }

        }

        return row;

    }

    //ArrayList for getting all PartyName

    public ArrayList<SetGetPartyName> getAllPartyNameFromDb(SQLiteDatabase db) {

        SetGetPartyName setGetPartyName = null;
        ArrayList<SetGetPartyName> partyList = new ArrayList<>();
        String selectQuery = " SELECT * FROM partyName";
        // The caller owns db. Unlike getAllPartyName, no ORDER BY is used, so row order is not
        // defined here.
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    setGetPartyName = new SetGetPartyName();
                    setGetPartyName.setId(cursor.getInt(0));
                    setGetPartyName.setPartyName(cursor.getString(1));
                    setGetPartyName.setCity(cursor.getString(2));
                    setGetPartyName.setContactNo(cursor.getString(2));
                    setGetPartyName.setCustomerCode(cursor.getString(3));
                    setGetPartyName.setContactName(cursor.getString(5));
                    setGetPartyName.setEmailId(cursor.getString(6));
                    setGetPartyName.setAltContactNo(cursor.getString(7));
                    setGetPartyName.setJobTitle(cursor.getString(8));
                    setGetPartyName.setZipCode(cursor.getString(9));
                    setGetPartyName.setDescription(cursor.getString(10));
                    partyList.add(setGetPartyName);

                } while (cursor.moveToNext());
            }


        } catch (Exception e) {

            Log.d("NullPointerException", "" + e);
        } finally {
            cursor.close();

        }
        Log.d("partyList", "" + partyList);
        return partyList;
    }


    //checking if PartyName Exist or not
    public Boolean checkIfPartyNameExist(String partyName) {
        Boolean isExist = false;
        // Returns false both when no row matches and when the query fails.
        partyName = (partyName == null ? "" : partyName.replaceAll("'", "''"));
        SQLiteDatabase db = getReadableDatabase();
        String selectQuery = " SELECT party_name FROM partyName"
                + " WHERE (party_name= '" + partyName + "' COLLATE NOCASE )";

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {

                isExist = true;
            }
        } catch (Exception Ex) {

            Log.d("aa_Exception", "IfPartyNameExist= " + Ex);
        } finally {
            if (db != null) {
                db.close();
            }
            cursor.close();
        }
        return isExist;
    }

    //checking if PartyName Exist or not
    public Boolean checkIfPartyNameExistForOrder(String partyName, String code) {
        Boolean isExist = false;
        Log.d("partyName", "" + partyName);
        partyName = (partyName == null ? "" : partyName.replaceAll("'", "''"));
        Log.d("partyName", "" + partyName);
        SQLiteDatabase db = getReadableDatabase();

        String selectQuery = " SELECT party_name,code FROM partyName"
                + " WHERE party_name= '" + partyName + "' COLLATE NOCASE "
                + " AND code= '" + ((code == null ? "" : code.replaceAll("'", "''")).toLowerCase()) + "' COLLATE NOCASE ";

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {

                isExist = true;
            }
        } catch (Exception Ex) {

            Log.d("aa_Exception", "IfPartyNameExistForOrder= " + Ex);
        } finally {
            if (db != null) {
                db.close();
            }
            cursor.close();
        }
        return isExist;
    }

    //checking if Product Name Exist or not
    public Boolean checkIfProductExistForOrder(String shortName, String code) {
        // Starts as null, so the result stays null if the query throws. Callers must handle null
        // as well as true or false.
        Boolean isExist = null;

        SQLiteDatabase db = getReadableDatabase();

        String selectQuery = " SELECT short_name,code FROM productList"
                + " WHERE (short_name= '" + (shortName == null ? "" : shortName.replaceAll("'", "''")) + "' COLLATE NOCASE)"
                + " AND (code= '" + (code == null ? "" : code.replaceAll("'", "''")) + "') COLLATE NOCASE";

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                isExist = true;

            } else {
                isExist = false;
            }
        } catch (Exception Ex) {
            Log.d("aa_Exception", "IfProductExistForOrder= " + Ex);
        } finally {
            if (db != null) {
                db.close();
            }
            cursor.close();
        }
        return isExist;
    }

    //checking if Broker Name Exist or not
    public Boolean checkIfBrokerNameExist(String brokerName) {

        Boolean isExist = false;
        SQLiteDatabase db = getReadableDatabase();

        String selectQuery = " SELECT broker_name FROM broker"
                + " WHERE broker_name= '" + ((brokerName == null ? "" : brokerName.replaceAll("'", "''"))) + "' COLLATE NOCASE ";

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {

                isExist = true;
            }
        } catch (Exception je) {

            Log.d("Exception", "" + je);
        } finally {
            if (db != null) {
                db.close();
            }
            cursor.close();
        }
        return isExist;
    }

    //checking if Product is added for comission or not
    public Boolean checkIsProductExistInProductCommissionTable(String selectQuery, SQLiteDatabase db) {
        Boolean isExist = null;
        // The query text is run exactly as given. Any quoting of values must be done by the
        // caller. As with other Boolean methods here, null is returned on error.
        Cursor cursor = db.rawQuery(selectQuery, null);

        try {

            if (cursor.moveToFirst()) {
                isExist = true;

            } else {
                isExist = false;
            }

        } catch (Exception je) {

            Log.d("aa_Exception", "" + je);
        } finally {
            cursor.close();
        }
        return isExist;

    }


    //checking if Product Code Exist or not
    public Boolean checkIsProductCodeExist(String productCode) {


        // Null means the lookup failed. False means no product uses this code. The code is
        // compared without regard to case.
        Boolean isExist = null;
        productCode = (productCode == null ? "" : productCode.replaceAll("'", "''"));
        SQLiteDatabase db = getReadableDatabase();

        String selectQuery = "SELECT code FROM productList"
                + " WHERE code= '" + productCode + "' COLLATE NOCASE";

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {

            if (cursor.moveToFirst()) {
                isExist = true;

            } else {
                isExist = false;
            }

        } catch (Exception je) {

            Log.d("CodeExist::", " " + je);
        } finally {
            if (db != null) {
                db.close();
            }
            cursor.close();
        }
        return isExist;

    }

    //checking if Product Exist in Product commission table or not
    public Boolean checkIfProductExistInProductCommissionTable(String productCode, String productName) {
        Boolean isExist = null;

        SQLiteDatabase db = getReadableDatabase();

        String selectQuery = " SELECT product_code,product_name FROM osc_product_commission"
                + " WHERE product_code= '" + ((productCode == null ? "" : productCode.replaceAll("'", "''"))) + "' COLLATE NOCASE "
                + " AND product_name= '" + ((productName == null ? "" : productName.replaceAll("'", "''"))) + "'";

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {

                isExist = true;
            } else {
                isExist = false;
            }
        } catch (Exception je) {

            Log.d("aa_Exception", "" + je);
        } finally {
            if (db != null) {
                db.close();
            }
            cursor.close();
        }
        return isExist;
    }


    /**
     * Same lookup as getIdOfProductInProductComissionTable, but the parameters are in the opposite
     * order (code first). It also returns 0 on no match or on error.
     */
    public Integer getIdOfProductInCommissionTable(String productCode, String productName) {
        String selectQuery;
        Integer row = 0;
        Cursor cursor = null;


        productCode = (productCode == null ? "" : productCode.replaceAll("'", "''"));
        productName = (productName == null ? "" : productName.replaceAll("'", "''"));

        selectQuery = " SELECT * FROM osc_product_commission WHERE ("
                + "product_name= '" + productName + "' COLLATE NOCASE) AND ("
                + "product_code= '" + productCode + "' COLLATE NOCASE)";

        SQLiteDatabase db = getReadableDatabase();

        cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {

                row = cursor.getInt(0);
            } else {
                row = 0;
            }
        } catch (Exception je) {

            Log.d("ab_Exception", "" + je);
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return row;

    }

    //Delete product from Product Commission Table
    public int deleteCommissionbyId(Integer productId) {
        SQLiteDatabase db = null;
        int row = 0;
        try {
            db = this.getWritableDatabase();
            // A null id becomes the text "null" through String.valueOf. The method returns the
            // number of rows deleted, or 0 on error.
            row = db.delete("osc_product_commission", "id = ?",
                    new String[]{String.valueOf(productId)});
            return row;
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }

        return row;
    }


    //Delete product from Product Commission Table
    public int deleteCommissionProductByCode(String productCode) {
        SQLiteDatabase db = null;
        int row = 0;
        try {
            db = this.getWritableDatabase();
            // Every row with this code is removed, not just one. The return value is how many rows
            // were deleted.
            row = db.delete("osc_product_commission", "product_code = ?",
                    new String[]{String.valueOf(productCode)});
            return row;
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }

        return row;
    }

}
