/*
 * Reads and writes vendor rows in the local SQLite database through the DatabaseHandler base
 * class: getCollection and add work on the vendor table alone, the getCities, getAllZipCode,
 * getAllCountry and getAllState lookups return the distinct non-empty values of one column, and
 * getFilterData turns a list of key/value filters into a WHERE clause over vendor_address joined
 * to vendor. On the filter path, getFilterQuery calls one builder per key. Each builder appends
 * its OR group to the shared whereCondition field, which getFinalQueryForFilter then reads, so the
 * private methods only give a correct query in that order, after whereCondition has been reset.
 * Each public method opens its own database handle and closes it before returning.
 */
package com.elveren.sales_assistant.Core.Vendor.DataModel.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elveren.sales_assistant.Core.Customer.Model.Entity.FilterKeyValue;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.Core.Vendor.Model.Mapper.Mapper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CollectionDBHandler extends DatabaseHandler {

    /**
     * Turns a positioned cursor into Vendor objects for getCollection and getFilterData.
     */
    private Mapper objMapper;
    private Context context;
    /**
     * Built up by the getQueryFor...Filter methods during one getFilterData call and read by
     * getFinalQueryForFilter; an empty string means the query gets no WHERE clause.
     */
    private String whereCondition = "";

    public CollectionDBHandler(Context oContext) {
        super(oContext);
        context = oContext;
        objMapper = new Mapper();
    }

    /**
     * Returns the vendor table as mapped by Mapper.mapVendor. An empty table skips the mapper and
     * returns the empty list, as does any exception, which is only printed.
     */
    public ArrayList<Vendor> getCollection() {
        String selectQuery = "";
        ArrayList<Vendor> returnList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {

            db = this.getWritableDatabase();
            db.beginTransaction();
            selectQuery = "SELECT  * FROM " + DBConstant.Tables.TABLE_VENDOR;

            cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                returnList = new ArrayList<Vendor>();
                returnList = objMapper.mapVendor(cursor);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The read runs inside a transaction that is marked successful and ended here whether
            // or not the query threw, before the handle is closed.
            db.setTransactionSuccessful();
            db.endTransaction();
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }

        }
        return returnList;
    }

    /**
     * Inserts one vendor row per list entry, with name and city trimmed and the contact stored as
     * given. It returns the value db.insert gave for the last entry: the new row id, or -1 if that
     * insert failed. An empty list returns 0. The inserts are not in a transaction, so if one
     * entry throws (for instance on a null name or city), the rows already inserted stay and the
     * rest are skipped.
     */
    public long add(ArrayList<Vendor> vendorList) {
        SQLiteDatabase db = null;
        long result = 0;
        try {
            db = this.getWritableDatabase();

            for (int i = 0; i < vendorList.size(); i++) {
                ContentValues values = new ContentValues();
                values.put(DBConstant.VendorColumns.VENDOR_NAME, vendorList.get(i).getName().trim());
                values.put(DBConstant.VendorColumns.VENDOR_CITY, vendorList.get(i).getCity().trim());
                values.put(DBConstant.VendorColumns.VENDOR_CONTACT, vendorList.get(i).getContactNo());

                result = db.insert(DBConstant.Tables.TABLE_VENDOR, null, values);
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (db != null) {
                db.close();
            }
        }
        return result;
    }

    /**
     * Lists each distinct non-empty vendor city. COLLATE NOCASE makes DISTINCT ignore case, so
     * "Paris" and "PARIS" come back as one entry. The order is whatever SQLite returns, since
     * there is no ORDER BY.
     */
    public ArrayList<String> getCities() {
        ArrayList<String> city = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = " SELECT  DISTINCT " + DBConstant.VendorColumns.VENDOR_CITY + " COLLATE NOCASE" + "  FROM " + DBConstant.Tables.TABLE_VENDOR;

            db.beginTransaction();
            Cursor cursor = db.rawQuery(selectQuery, null);
            try {
                if (cursor.moveToFirst()) {
                    do {
                        // Empty values, SQL NULLs and the literal text "null" are left out.
                        if(cursor.getString(0) != null && !cursor.getString(0).equals("") && !cursor.getString(0).equals("null")) {
                            city.add(cursor.getString(0));
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                // A failure while reading is only logged; the cities gathered so far are still
                // returned.
                Log.d("NullPointerException","" +e);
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
        Log.d("Cities","" + city.size());
        return city;
    }

    /**
     * Follows the same steps as getCities, but reads distinct zip codes from vendor_address, so
     * every address row counts whether or not a vendor row shares its code.
     */
    public ArrayList<String> getAllZipCode() {
        ArrayList<String> zipCodeList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = " SELECT  DISTINCT " + DBConstant.VendorColumns.VENDOR_ZIP_CODE + " COLLATE NOCASE" + " FROM " + DBConstant.Tables.TABLE_VENDOR_ADDRESS;

        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getString(0) != null && !cursor.getString(0).equals("") && !cursor.getString(0).equals("null")) {
                        zipCodeList.add(cursor.getString(0));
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
        Log.d("cityList", "" + zipCodeList.size());
        return zipCodeList;
    }
     /**
      * Returns the distinct non-empty countries from vendor_address, compared without regard to
      * case and built the same way as getAllZipCode.
      */
     public ArrayList<String> getAllCountry() {
        ArrayList<String> countryList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = " SELECT  DISTINCT " + DBConstant.VendorColumns.VENDOR_COUNTRY + " COLLATE NOCASE" + " FROM " + DBConstant.Tables.TABLE_VENDOR_ADDRESS;

        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getString(0) != null && !cursor.getString(0).equals("") && !cursor.getString(0).equals("null")) {
                        countryList.add(cursor.getString(0));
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
        Log.d("cityList", "" + countryList.size());
        return countryList;
    }
    /**
     * Returns the distinct non-empty states from vendor_address, following the same steps as
     * getAllZipCode.
     */
    public ArrayList<String> getAllState() {
        ArrayList<String> stateList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = " SELECT  DISTINCT " + DBConstant.VendorColumns.VENDOR_STATE + " COLLATE NOCASE" + " FROM " + DBConstant.Tables.TABLE_VENDOR_ADDRESS;

        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getString(0) != null && !cursor.getString(0).equals("") && !cursor.getString(0).equals("null")) {
                        stateList.add(cursor.getString(0));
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
        Log.d("cityList", "" + stateList.size());
        return stateList;
    }

    /**
     * Runs the filtered vendor query in three steps. getFilterQuery fills whereCondition from
     * selectedFilter, getFinalQueryForFilter wraps that into the joined SELECT, and the cursor
     * goes to Mapper.mapVendor. With an empty filter list, or only unknown keys, whereCondition
     * stays empty and the query has no WHERE clause. The four local strings are passed in empty
     * and stay empty, because Java passes the references by value.
     */
    public ArrayList getFilterData(ArrayList<FilterKeyValue> selectedFilter) {
        String cityWhereQuery = "";
        String zipCodeWhereQuery = "";
        String countryWhereQuery = "";
        String stateWhereQuery = "";
        Log.d("CustomerCollectionDb","selectrdFilter" + selectedFilter);
        // start each filter run with a fresh condition
        whereCondition = "";
        getFilterQuery(selectedFilter,cityWhereQuery,zipCodeWhereQuery,countryWhereQuery,stateWhereQuery);
        ArrayList<Vendor> vendorList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        String selectQuery = getFinalQueryForFilter();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    vendorList = objMapper.mapVendor(cursor);
                } while (cursor.moveToNext());
            }

        } catch (Exception ex) {
            Log.d("CustomerCollectionDb","getCustomers" + ex);
        } finally {
            db.endTransaction();
            db.close();
            cursor.close();
        }
        return vendorList;
    }

    /**
     * Sends each filter entry to the builder for its key and skips keys other than city, zipCode,
     * state and country. Each builder ANDs its own group onto whereCondition, so the final clause
     * keeps the order of selectedFilter: city then state gives "(city group) AND (state group)".
     * The strings the builders return are only kept inside this loop.
     */
    private void getFilterQuery(ArrayList<FilterKeyValue> selectedFilter, String cityWhereQuery, String zipCodeWhereQuery, String countryWhereQuery, String stateWhereQuery) {
        for (int count = 0; count < selectedFilter.size(); count++) {
            String key = selectedFilter.get(count).getKey();
            switch (key) {
                case "city":
                    cityWhereQuery = getQueryForCityFilter(selectedFilter, cityWhereQuery, count);
                    break;
                case "zipCode":
                    zipCodeWhereQuery = getQueryForZipCodeFilter(selectedFilter, zipCodeWhereQuery, count);
                    break;
                case "state":
                    stateWhereQuery = getQueryForStateFilter(selectedFilter, stateWhereQuery, count);
                    break;
                case "country":
                    countryWhereQuery = getQueryForCountryFilter(selectedFilter, countryWhereQuery, count);
                    break;

            }
        }
    }

    /**
     * Builds the SELECT over vendor_address LEFT JOIN vendor, matching vendor_code without regard
     * to case. Each address row appears at least once, and its vendor columns are NULL when no
     * vendor has that code. Table and column names are written out here rather than taken from
     * DBConstant, so a renamed column must be changed in both places.
     */
    private String getFinalQueryForFilter() {
        return " SELECT vendor.vendor_id,vendor.vendor_name,vendor.vendor_city," +
                "vendor.vendor_contact,vendor.vendor_code,vendor.vendor_comapny_name," +
                "vendor.vendor_alt_contact,vendor.vendor_email,vendor.vendor_comment," +
                "vendor_address.vendor_country," +
                "vendor_address.vendor_state,vendor_address.vendor_zip_code," +
                "vendor_address.vendor_address" +
                " FROM vendor_address " +
                "LEFT JOIN vendor ON vendor.vendor_code =" + " vendor_address.vendor_code COLLATE NOCASE" +
                (whereCondition.equals("") ? "" : " WHERE (" + whereCondition + ")");
    }

    /**
     * Builds an OR group of matches on vendor_address.vendor_country and ANDs it onto
     * whereCondition. Every value but the last goes in front of the string so far, and the last is
     * appended. For ["A","B","C"] the group reads "vendor_country= 'B' OR vendor_country= 'A' OR
     * vendor_country= 'C'"; the order does not change the result. An empty array leaves
     * whereCondition untouched.
     */
    private String getQueryForCountryFilter(ArrayList<FilterKeyValue> selectedFilter, String countryWhereQuery, int count) {
        JSONArray jarray = selectedFilter.get(count).getValueArray();

        for (int countFilterdValue = 0; countFilterdValue < jarray.length(); countFilterdValue++) {
            int j = countFilterdValue + 1;

            try {
                // quotes are doubled so the value stays inside the SQL literal
                String value = jarray.get(countFilterdValue).toString().replace("'", "''");
                // j is the 1-based position, so this branch holds for every value except the last,
                // and no trailing " OR " is left at the end of the group.
                if (j != jarray.length()) {
                    countryWhereQuery = "vendor_address.vendor_country" + "= '" + value + "' OR " + countryWhereQuery;
                } else {
                    countryWhereQuery = countryWhereQuery + "vendor_address.vendor_country" + "= '" + value + "'";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (jarray.length() > 0) {
            if (whereCondition.equals("")) {
                whereCondition = "(" + countryWhereQuery + ")";
            } else {
                whereCondition = whereCondition + " AND (" + countryWhereQuery + ")";
            }
        }
        return countryWhereQuery;
    }

    /**
     * Uses the same construction as the country builder, on vendor_address.vendor_state. No
     * COLLATE is given here, unlike the city filter, so the column's own collation decides how
     * case is handled.
     */
    private String getQueryForStateFilter(ArrayList<FilterKeyValue> selectedFilter, String stateWhereQuery, int count) {
        JSONArray jarray = selectedFilter.get(count).getValueArray();

        for (int countFilterdValue = 0; countFilterdValue < jarray.length(); countFilterdValue++) {
            int j = countFilterdValue + 1;

            try {
                // As in the country builder, a value such as O'Neil becomes O''Neil before it is
                // quoted.
                String value = jarray.get(countFilterdValue).toString().replace("'", "''");
                if (j != jarray.length()) {
                    stateWhereQuery = "vendor_address.vendor_state" + "= '" + value + "' OR " + stateWhereQuery;
                } else {
                    stateWhereQuery = stateWhereQuery + "vendor_address.vendor_state" + "= '" + value + "'";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (jarray.length() > 0) {
            if (whereCondition.equals("")) {
                whereCondition = "(" + stateWhereQuery + ")";
            } else {
                whereCondition = whereCondition + " AND (" + stateWhereQuery + ")";
            }
        }
        return stateWhereQuery;
    }

    /**
     * Uses the same construction as the country builder, on vendor_address.vendor_zip_code, with
     * no COLLATE on the comparison.
     */
    private String getQueryForZipCodeFilter(ArrayList<FilterKeyValue> selectedFilter, String zipCodeWhereQuery, int count) {
        JSONArray jarray = selectedFilter.get(count).getValueArray();

        for (int countFilterdValue = 0; countFilterdValue < jarray.length(); countFilterdValue++) {
            int j = countFilterdValue + 1;

            try {
                String value = jarray.get(countFilterdValue).toString().replace("'", "''");
                if (j != jarray.length()) {
                    zipCodeWhereQuery = "vendor_address.vendor_zip_code" + "= '" + value + "' OR " + zipCodeWhereQuery;
                } else {
                    zipCodeWhereQuery = zipCodeWhereQuery + "vendor_address.vendor_zip_code" + "= '" + value + "'";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (jarray.length() > 0) {
            if (whereCondition.equals("")) {
                whereCondition = "(" + zipCodeWhereQuery + ")";
            } else {
                whereCondition = whereCondition + " AND (" + zipCodeWhereQuery + ")";
            }
        }
        return zipCodeWhereQuery;
    }

    /**
     * Builds the city group like the other builders, but against the vendor table's city column
     * rather than vendor_address, and adds COLLATE NOCASE to each comparison, so "paris" matches a
     * stored "Paris". Because of the LEFT JOIN, an address with no matching vendor has NULL there
     * and never matches a city filter.
     */
    private String getQueryForCityFilter(ArrayList<FilterKeyValue> selectedFilter, String cityWhereQuery, int count) {
        JSONArray jarray = selectedFilter.get(count).getValueArray();
        for (int countFilterdValue = 0; countFilterdValue < jarray.length(); countFilterdValue++) {
            int j = countFilterdValue + 1;

            try {
                String strCityName = jarray.get(countFilterdValue).toString().replace("'", "''");

                if (j != jarray.length()) {
                    cityWhereQuery = DBConstant.Tables.TABLE_VENDOR + "." + DBConstant.VendorColumns.VENDOR_CITY + " = '"
                            + strCityName + "'" + " COLLATE NOCASE OR "
                            + cityWhereQuery;
                } else {
                    cityWhereQuery = cityWhereQuery + DBConstant.Tables.TABLE_VENDOR + "." + DBConstant.VendorColumns.VENDOR_CITY + " = '"
                            + strCityName + "'" + " COLLATE NOCASE";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (jarray.length() > 0) {
            if (whereCondition.equals("")) {
                whereCondition = "(" + cityWhereQuery + ")";
            } else {
                whereCondition = whereCondition + " AND (" + cityWhereQuery + ")";
            }
        }
        return cityWhereQuery;
    }
}
