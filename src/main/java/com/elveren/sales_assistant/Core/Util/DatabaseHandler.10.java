package com.elveren.sales_assistant.Core.Util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ProductCommission;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.SetGetUnitOfMeasurement;
import com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.Model.Entity.ProductLanguage;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.Core.UserManagement.Model.Entity.SetGetUser;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Get all distinct, non-empty city names of parties.
     */
    public ArrayList<String> getAllCity() {
        ArrayList<String> cityList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = " SELECT  DISTINCT city COLLATE NOCASE  FROM partyName";
        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getString(0) != null && !cursor.getString(0).equals("") && !cursor.getString(0).equals("null")) {
                        cityList.add(cursor.getString(0));
                    }
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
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
        Log.d("cityList",""+cityList.size());

        return cityList;
    }

    public int getIdByBrokerName(String brokerName) {
        int id = 0;
        brokerName = brokerName == null ? "" : brokerName.replaceAll("'", "''");
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT broker_id FROM broker WHERE broker_name= '"
                + brokerName + "' COLLATE NOCASE";

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    id = cursor.getInt(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception je) {
            Log.d("Exception", "" + je);
        } finally {
            if (db != null) {
                db.close();
            }
            cursor.close();
        }
        return id;
    }

    /**
     * Insert the customer details into the session table.
     *
     * @param objSetGetUser
     */
    public long addCustomerDetail(SetGetUser objSetGetUser) {
        long row = 0;

        SQLiteDatabase db = null;
        try {
            ContentValues cv = new ContentValues();
            cv.put("username", objSetGetUser.getUserName().trim());
            cv.put("password", objSetGetUser.getPassword().trim());
            cv.put("login_date_time", objSetGetUser.getLoginDateTime().trim());

            db = this.getWritableDatabase();
            row = db.insert("session", null, cv);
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
     * get the all customer details data.
     */
    public ArrayList<SetGetUser> getCustomerDetail() {
        ArrayList<SetGetUser> userList = new ArrayList<>();
        String selectQuery = " SELECT * FROM session";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    SetGetUser setGetUser = new SetGetUser();
                    setGetUser.setId(cursor.getInt(0));
                    setGetUser.setUserName(cursor.getString(1));
                    setGetUser.setPassword(cursor.getString(2));
                    setGetUser.setLoginDateTime(cursor.getString(3));
                    // Adding setGetUserEntity to list
                    userList.add(setGetUser);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("Exception", "" + e);
        } finally {
            if (db != null) {
                db.close();
            }
            cursor.close();
        }
        Log.d("userList",""+userList);
        return userList;
    }

    /**
     * Get all Unit Of Measurement of product.
     */
    public ArrayList<String> getAllUnit() {
        ArrayList<String> unitList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM unit";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Log.d("", "getAllUnit: " + cursor.getString(1));
                    unitList.add(cursor.getString(1));
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            Log.d("Exception", "" + e);

        } finally {
            if (db != null) {
                db.close();
            }
            cursor.close();
        }
        Log.d("unitList",""+unitList);


        return unitList;
    }

    /**
     * Insert a single unit into the unit table.
     *
     * @param unitName
     */
    public long addUnit(String unitName) {
        long row = 0;

        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("unit_name", unitName.trim());
            db = this.getWritableDatabase();
            row = db.insert("unit", null, cv);
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        Log.d("row",""+row);
        return row;
    }

    /**
     * Update the user password.
     *
     * @param password
     * @param rowIndex
     */
    public long updateUserPasswordDetails(String password, int rowIndex) {
        long row = 0;

        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            ContentValues data = new ContentValues();
            data.put("password", password);
            row = db.update("session", data, "id = ?",
                    new String[]{String.valueOf(rowIndex)});

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }

        }
        Log.d("row",""+row);
        return row;
    }

    /**
     * Update the user name.
     *
     * @param userName
     * @param rowId
     */
    public long updateUserNameDetails(String userName, Integer rowId) {
        long row = 0;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            ContentValues data = new ContentValues();
            data.put("username", userName);
            row = db.update("session", data, "id = ?",
                    new String[]{String.valueOf(rowId)});

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }

        }
        Log.d("row",""+row);
        return row;
    }

    /**
     * Insert Multiple UnitOfMeasurement entries into UnitOfMeasurement table.
     *
     * @param setGetUnitOfMeasurement
     */
    public long insertUnitOfMeasurement(ArrayList<SetGetUnitOfMeasurement> setGetUnitOfMeasurement) {
        long row = 0;

        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            for (int i = 0; i < setGetUnitOfMeasurement.size(); i++) {
                ContentValues cv = new ContentValues();
                cv.put("name", setGetUnitOfMeasurement.get(i).getUnitName());
                cv.put("sort_order", setGetUnitOfMeasurement.get(i).getSortOrder());

                row = db.insert("unit_of_measurement", null, cv);
            }

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }

        }
        Log.d("row",""+row);
        return row;
    }

    /**
     * Updates Unit of Measurement
     *
     * @param unitOfMeasurement , SortOrder , previous uom
     */
    public long updateUOM(String unitOfMeasurement, int SortOrder, String previousUOm) {
        long row = 0;

        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            ContentValues data = new ContentValues();
            unitOfMeasurement = unitOfMeasurement == null ? "" : unitOfMeasurement.replaceAll("'", "'\\");
            data.put("name", unitOfMeasurement);
            data.put("sort_order", SortOrder);
            row = db.update("unit_of_measurement", data, "name = ?",
                    new String[]{String.valueOf(previousUOm)});

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }

        }
        Log.d("row",""+row);
        return row;

    }

    /**
     * Add unit of measurement using the given database.
     *
     * @param db
     * @param unitOfMeasurement
     * @param SortOrder
     */
    public long addUnitOfMeasurement(SQLiteDatabase db, String unitOfMeasurement, int SortOrder) {
        long row = 0;

        try {
            ContentValues cv = new ContentValues();
            cv.put("name", unitOfMeasurement);
            cv.put("sort_order", SortOrder);

            row = db.insert("unit_of_measurement", null, cv);

        } catch (Exception je) {
            je.printStackTrace();
        }
        Log.d("row",""+row);
        return row;
    }

    /**
     * Add single UOM
     * @param unitOfMeasurement
     * @param SortOrder
     */
    public long addUnitOfMeasurement(String unitOfMeasurement, int SortOrder) {

        long row = 0;

        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();


            ContentValues cv = new ContentValues();
            cv.put("name", unitOfMeasurement);
            cv.put("sort_order", SortOrder);

            row = db.insert("unit_of_measurement", null, cv);

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        Log.d("row",""+row);
        return row;
    }

    /**
     * Get All Unit of Measurement from Unit Of Measurement table.
     */
    public ArrayList<SetGetUnitOfMeasurement> getAllUOM(String sortKey) {
        ArrayList<SetGetUnitOfMeasurement> unitList = new ArrayList<>();
        String selectQuery;
        if (sortKey.equals("sort_order")) {
            selectQuery = " SELECT * FROM unit_of_measurement ORDER BY sort_order ASC";
        } else {
            selectQuery = " SELECT * FROM unit_of_measurement ORDER BY name ASC";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        db.beginTransaction();
        try {
            if (cursor.moveToFirst()) {
                do {
                    SetGetUnitOfMeasurement setGetUnitOfMeasurement = new SetGetUnitOfMeasurement();
                    setGetUnitOfMeasurement.setUnitName(cursor.getString(0));
                    setGetUnitOfMeasurement.setSortOrder(Integer.valueOf(cursor.getString(1)));
                    Log.d("", "getAllUnit: " + cursor.getString(1));
                    unitList.add(setGetUnitOfMeasurement);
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
        Log.d("unitList",""+unitList);

        return unitList;
    }

    /**
     * Get all Unit of Measurement names from the table.
     *
     * @param sortKey
     */
    public ArrayList<String> getAllUnitOfMeasurement(String sortKey) {
        ArrayList<String> unitList = new ArrayList<>();
        String selectQuery;
        if (sortKey.equals("sort_order")) {
            selectQuery = " SELECT * FROM unit_of_measurement ORDER BY sort_order ASC";
        } else {
            selectQuery = " SELECT * FROM unit_of_measurement ORDER BY name ASC";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        db.beginTransaction();
        try {
            if (cursor.moveToFirst()) {
                do {
                    Log.d("", "getAllUnit: " + cursor.getString(1));
                    unitList.add(cursor.getString(0));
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
        Log.d("unitList",""+unitList);

        return unitList;
    }

    /**
     * Update the users last  date and time in the table.
     *
     * @param dateTime
     * @param rowIndex
     */
    public long updateUserLoginTimeDetails(String dateTime, int rowIndex) {
        long row = 0;

        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            ContentValues data = new ContentValues();
            data.put("login_date_time", dateTime);
            row = db.update("session", data, "id = ?",
                    new String[]{String.valueOf(rowIndex)});

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }

        }
        Log.d("row",""+row);
        return row;
    }

    /**
     * Updated single language product.
     *
     * @param productLanguage
     */
    public int updateLanguageProduct(ProductLanguage productLanguage) {

        int row = 0;
        SQLiteDatabase db = null;


        try {
            db = this.getWritableDatabase();
            ContentValues data = new ContentValues();
            data.put("product_name", productLanguage.getProductName());
            data.put("product_code", productLanguage.getProductCode());
            data.put("language", productLanguage.getLanguage());
            data.put("defined", productLanguage.getDefinedValue());

            row = db.update("osc_product_language", data, "id = ?",
                    new String[]{String.valueOf(productLanguage.getId())});


        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }

        }
        Log.d("UpdatedRow",""+row);
        return row;
    }

    /**
     * Add Single language to osc_product_language table.
     * @param productLang
     * @param failedEntries
     */
    public ArrayList<SetGetFailedEntries> addSingleLanguageProduct(ProductLanguage productLang, ArrayList<SetGetFailedEntries> failedEntries) {
        String codeOfProduct = "", shortName = "";


        SQLiteDatabase db = null;
        shortName = getShortNameForCode(productLang.getProductCode());
        codeOfProduct = productLang.getProductCode();

        String productName = productLang.getProductName();
        String productCode = productLang.getProductCode();
        String language = productLang.getLanguage();

        String selectQueryForCombinationOfProductNameCodeLanguage = getQuery(productName, productCode, language, language);

        String selectQuery = getQueryOfProductCodeAndLanguage(codeOfProduct, productLang.getLanguage(), productLang.getLanguage());

        if (!checkIsProductExistInProductLanguageTable(selectQuery)) {
            if (shortName.trim().toLowerCase().equals(productLang.getProductName().trim().toLowerCase())) {
                if (!checkIsProductExistInProductLanguageTable(selectQueryForCombinationOfProductNameCodeLanguage)) {

                    try {
                        ContentValues cv = new ContentValues();

                        cv.put("product_name", productLang.getProductName().trim());
                        cv.put("product_code", productLang.getProductCode().trim());
                        cv.put("language", productLang.getLanguage().trim());
                        cv.put("defined", productLang.getDefinedValue().trim());
                        db = this.getWritableDatabase();

                        db.insert("osc_product_language", null, cv);

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (db != null) {
                            db.close();
                        }
                    }
                } else {
                    Integer id = getIdOfProductInProductLanguageTable(productName, productCode, language, language);
                    productLang.setId(id);
                    long resultVal = updateLanguageProduct(productLang);
                }
            } else {
                String finalString = MainActivity.instance.getString(R.string.diff_product_code);
                SetGetFailedEntries objSetGetFailedEntries = new SetGetFailedEntries();
                objSetGetFailedEntries.setProductName(productLang.getProductName());
                objSetGetFailedEntries.setErrorMessage(finalString);
                failedEntries.add(objSetGetFailedEntries);
            }
        } else {
            Integer id = getIdOfProductInProductLanguageTable(productName, productCode, language, language);
            productLang.setId(id);
            long result = updateLanguageProduct(productLang);
        }


        return failedEntries;
    }

    public String getQueryOfProductCodeAndCommission(String productCode, String productName) {
        String productNameStr = "";
        String productCodeStr = "";

        productCodeStr = productCode == null ? "" : productCode.replaceAll("'", "''");
        productNameStr = productName == null ? "" : productName.replaceAll("'", "''");
        String selectQuery = " SELECT product_code FROM "
                + "osc_product_commission WHERE ("
                + "product_code= '" + productCodeStr + "') AND ("
                + "product_name= '" + productNameStr
                + "') COLLATE NOCASE";
        return selectQuery;
    }

    /**
     * add/update Single Product commission
     * @param objProductCommission
     * @param failedEntries
     * @param db
     */
    public ArrayList<SetGetFailedEntries> addSingleProductCommission(ProductCommission objProductCommission, ArrayList<SetGetFailedEntries> failedEntries, SQLiteDatabase db) {

        try {
            String shortName;
            String finalString;

            shortName = getShortNameForCode(objProductCommission.getProductCode(), db);
            String productName = objProductCommission.getProductName();
            String productCode = objProductCommission.getProductCode();
            String selectQueryForCombinationOfProductNameCodeCommission = getQueryOfProductCodeAndCommission(productCode, productName);

            if (shortName.trim().toLowerCase().equalsIgnoreCase(objProductCommission.getProductName().trim().toLowerCase())) {
                if (!checkIsProductExistInProductCommissionTable(selectQueryForCombinationOfProductNameCodeCommission, db)) {

                    try {
                        ContentValues cv = new ContentValues();
                        cv.put("product_code", objProductCommission.getProductCode().trim());
                        cv.put("product_name", objProductCommission.getProductName().trim());
                        cv.put("comm_product_value", objProductCommission.getCommValue());
                        cv.put("comm_cal_type", objProductCommission.getCommType().trim());
                        cv.put("status", objProductCommission.getStatus());
                        db.insert("osc_product_commission", null, cv);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Integer id = getIdOfProductInProductComissionTable(productName, productCode, db);
                    objProductCommission.setId(id);
                    long resultVal = updateCommissionProduct(objProductCommission, db);
                }
            } else {
                finalString = MainActivity.instance.getString(R.string.diff_product_code);
                SetGetFailedEntries objSetGetFailedEntries = new SetGetFailedEntries();
                objSetGetFailedEntries.setProductName(objProductCommission.getProductName());
                objSetGetFailedEntries.setErrorMessage(finalString);
                failedEntries.add(objSetGetFailedEntries);
            }

        } catch (Exception je) {
            je.printStackTrace();
            Log.d("Message",""+je.getMessage());
        }

        return failedEntries;
    }

    /**
     * Update Product Commission
     *
     * @param productComission
     * @param db
     */

    public int updateCommissionProduct(ProductCommission productComission, SQLiteDatabase db) {

        int row = 0;

        try {
            ContentValues cv = new ContentValues();
            cv.put("product_name", productComission.getProductName());
            cv.put("product_code", productComission.getProductCode());
            cv.put("comm_product_value", productComission.getCommValue());
            cv.put("comm_cal_type", productComission.getCommType());
            cv.put("status", productComission.getStatus());

            row = db.update("osc_product_commission", cv, "id = ?",
                    new String[]{String.valueOf(productComission.getId())});


        } catch (Exception je) {
            je.printStackTrace();
        }
        Log.d("UpdatedRow",""+row);
        return row;
    }

}
