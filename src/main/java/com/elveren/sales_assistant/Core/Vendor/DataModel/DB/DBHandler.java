/*
 * Reads and writes vendor records and their addresses in the app's SQLite database, taking the
 * data to store from the vendor held by the shared Singleton. The public add, update and delete
 * methods each open a writable database and start a transaction. They then call the insert, update
 * and delete helpers with that handle, and commit and close it in their finally blocks. The lookup
 * methods build a query, read the first or last matching row, and close both database and cursor
 * before returning. Callers must fill the singleton's vendor before calling add or update.
 */
package com.elveren.sales_assistant.Core.Vendor.DataModel.DB;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.VendorAddress;
import com.elveren.sales_assistant.Core.Vendor.Model.Mapper.Mapper;
import com.elveren.sales_assistant.Core.Vendor.Singleton;

public class DBHandler extends DatabaseHandler {

    /**
     * Holds the message of the last exception caught by addAddress, updateAddress, addVendor or
     * updateVendor. Being static, it is shared by every instance, and nothing here resets it, so
     * it can still hold an old message after a later success.
     */
    public static String errorMessage = "";

    /**
     * Used by getAddress to build a VendorAddress from the current cursor row.
     */
    private Mapper objMapper;

    /**
     * Read only by getSize: zero means count all rows, and any other value caps the query at one
     * row.
     */
    private int limit;
    private Context context;

    public DBHandler(Context context) {
        super(context);
        this.context = context;
        objMapper = new Mapper();
    }

    /**
     * Fetched afresh on each call, so the write methods use whatever vendor the Singleton holds at
     * that moment, including its id and address.
     */
    private Vendor vendor() {
        return Singleton.Instance().getVendor();
    }

    @SuppressLint("LongLogTag")
    public Boolean checkifVendorCodeAvailable(String vendorCode) {
        // Stays null if reading the cursor throws, so callers get null rather than false in that
        // case.
        Boolean isExist = null;

        String tempCode = vendorCode == null ? "" : vendorCode;
        // Doubling each single quote keeps the code inside the SQL string literal, e.g. ab'c
        // becomes ab''c; a null code is searched as the empty string.
        tempCode = tempCode.replaceAll("'", "''");

        // COLLATE NOCASE makes the match ignore ASCII letter case, so a stored AB12 is found for
        // ab12.
        String selectQuery = "SELECT vendor_code FROM vendor WHERE vendor_code= '" + tempCode + "' COLLATE NOCASE";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            // Any returned row gives true, so the result is true when the code is already stored
            // and false when it is not.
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

    @SuppressLint("LongLogTag")
    public int getLastVendorRowId() {
        SQLiteDatabase db = this.getReadableDatabase();
        int vendorId = 0;
        // Picks the row with the highest vendor_id and reads column 0 as the id, the same column
        // getVendorById maps to setId. An empty table leaves the result at 0.
        String lastRecordQuery = "SELECT * FROM vendor ORDER BY vendor_id DESC LIMIT 1";
        Cursor cursor = db.rawQuery(lastRecordQuery, null);
        try {
            if (cursor.moveToFirst()) {
                vendorId = cursor.getInt(0);
            }
        } catch (Exception e) {
            Log.d("InsertedRowProductTable", " " + e);
        } finally {
            if (db != null) {
                db.close();
            }
            cursor.close();
        }
        Log.d("vendorId", "" + vendorId);
        return vendorId;
    }


    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    /**
     * Returns true when at least one address row carries the code; an error while reading leaves
     * it false.
     */
    public Boolean checkIfExistAddress(String code) {

        Boolean isExist = false;

        SQLiteDatabase db = this.getReadableDatabase();
        String tempCode = code == null ? "" : code;
        tempCode = tempCode.replaceAll("'", "''");


        String selectQuery = "SELECT vendor_code FROM vendor_address WHERE vendor_code= '" + tempCode + "' COLLATE NOCASE";
        Cursor cursor = db.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToFirst()) {
                isExist = true;
            }
        } catch (Exception je) {
            Log.d("DBHandler", "checkIfExist" + je);
        } finally {
            if (db != null) {
                db.close();
            }
            cursor.close();
        }
        return isExist;
    }

    /**
     * Inserts one address row on the caller's database handle so it joins the caller's
     * transaction. A null field makes trim throw; the catch then records the message and ends the
     * transaction itself, and the result stays 0. If SQLite rejects the row, insert returns -1.
     */
    private long addAddress(VendorAddress addresses, SQLiteDatabase db) {
        long row = 0;
        try {

            ContentValues values = new ContentValues();
            values.put("vendor_code", addresses.getCode().trim());
            values.put("vendor_address", addresses.getAddress().trim());
            values.put("vendor_state", addresses.getState().trim());
            values.put("vendor_zip_code", addresses.getZipcode().trim());
            values.put("vendor_country", addresses.getCountry().trim());
            row = db.insert("vendor_address", null, values);

        } catch (Exception je) {
            errorMessage = je.getMessage();
            db.endTransaction();
            je.printStackTrace();
        }
        Log.d("OrderCollectionDb", "addOrderAddress: " + row);
        return row;
    }

    /**
     * Deletes address rows whose vendor_id equals the given id and returns how many were removed;
     * it works through getWritableDatabase rather than the db argument.
     */
    private int deleteAddress(Integer id, SQLiteDatabase db) {
        this.getWritableDatabase();
        int row = 0;
        try {
            row = getWritableDatabase().delete("vendor_address", "vendor_id = ?",
                    new String[]{String.valueOf(id)});
        } catch (Exception je) {
            je.printStackTrace();
        }
        return row;
    }

    /**
     * Returns an empty VendorAddress when no row matches, otherwise the first matching row as
     * built by objMapper. The read is wrapped in a transaction that the finally block marks
     * successful before the database and cursor close.
     */
    public VendorAddress getAddress(String code) {
        VendorAddress addresses = new VendorAddress();
        String tempCode = code == null ? "" : code;
        tempCode = tempCode.replaceAll("'", "''");

        String selectQuery = "SELECT  * FROM vendor_address WHERE vendor_code= '" + tempCode + "' COLLATE NOCASE";

        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();

        Cursor cursor = db.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToFirst()) {
                addresses = new VendorAddress();
                addresses = objMapper.mapAddress(cursor);
            }
        } catch (Exception e) {
            Log.d("DBHandler", "getAddress" + e);
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            cursor.close();
        }
        return addresses;
    }

    /**
     * Rewrites the address row whose vendor_id equals the id of the Singleton vendor's address,
     * not the id of the passed object. Returns the number of rows changed, which is 0 when nothing
     * matched or an exception occurred.
     */
    private int updateAddress(VendorAddress addresses, SQLiteDatabase db) {

        int row = 0;
        try {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put("vendor_code", addresses.getCode().trim());
            values.put("vendor_address", addresses.getAddress().trim());
            values.put("vendor_state", addresses.getState().trim());
            values.put("vendor_zip_code", addresses.getZipcode().trim());
            values.put("vendor_country", addresses.getCountry().trim());


            row = db.update("vendor_address", values, "vendor_id = ?",
                    new String[]{String.valueOf(vendor().getAddress().getId())});

        } catch (Exception je) {
            errorMessage = je.getMessage();
            db.endTransaction();
            je.printStackTrace();
        }
        Log.d("OrderCollectionDb", "addOrderAddress: " + row);
        return row;
    }


    /**
     * Inserts the Singleton vendor as one new row on the caller's handle. Returns the new row id,
     * -1 if SQLite rejects the row, or 0 if building the values throws, for example when the name
     * or city is null and trim fails.
     */
    public long addVendor(SQLiteDatabase db) {
        long row = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("vendor_name", vendor().getName().trim());
            values.put("vendor_city", vendor().getCity().trim());
            values.put("vendor_contact", vendor().getContactNo());
            values.put("vendor_code", vendor().getCode());
            values.put("vendor_comapny_name", vendor().getVendorCompanyName());
            values.put("vendor_alt_contact", vendor().getalternateContact());
            values.put("vendor_email", vendor().getVendorEmail());
            values.put("vendor_comment", vendor().getComment());

            row = db.insert("vendor", null, values);
        } catch (Exception je) {
            errorMessage = je.getMessage();
            Log.d("ErrorMesage", "" + je.getMessage());
            je.printStackTrace();
        }
        return row;
    }

    @SuppressLint("LongLogTag")
    public int updateVendor(SQLiteDatabase db) {
        int row = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("vendor_name", vendor().getName().trim());
            values.put("vendor_city", vendor().getCity().trim());
            values.put("vendor_contact", vendor().getContactNo());
            values.put("vendor_code", vendor().getCode());
            values.put("vendor_comapny_name", vendor().getVendorCompanyName());
            values.put("vendor_alt_contact", vendor().getalternateContact());
            values.put("vendor_email", vendor().getVendorEmail());
            values.put("vendor_comment", vendor().getComment());

            row = db.update("vendor", values, "vendor_id = ?",
                    new String[]{String.valueOf(vendor().getId())});
        } catch (Exception je) {
            errorMessage = je.getMessage();
            Log.d("ErrorMesage", "" + je.getMessage());
            je.printStackTrace();
        }
        return row;
    }

    /**
     * Runs on the caller's handle so it shares the transaction opened by delete().
     */
    public int deleteVendor(Integer vendorId, SQLiteDatabase db) {
        int row = 0;
        try {
            row = db.delete("vendor", "vendor_id = ?",
                    new String[]{String.valueOf(vendorId)});
        } catch (Exception je) {
            Log.d("DBHandler", "delete" + je.getMessage());

            je.printStackTrace();
        }
        return row;
    }


    @SuppressLint("LongLogTag")
    public long delete(Integer id, Integer addressId) {
        long row = 0;
        SQLiteDatabase db = null;
        db = this.getWritableDatabase();
        try {
            db.beginTransaction();
            row = deleteVendor(id, db);
            if (addressId != null && addressId != 0) {
                row = deleteAddress(addressId, db);
            }

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                // The transaction is marked successful whenever it is still open, so steps that
                // finished before an exception stay committed.
                if (db != null && db.inTransaction()) {
                    db.setTransactionSuccessful();
                    db.endTransaction();
                }
                if (db != null) {
                    db.close();
                }
            }
        }
        return row;
    }

    /**
     * Updates the vendor row, then stores its address only when the vendor has a non-empty code
     * and an address object. The return value reflects the last step: an address insert gives the
     * new row id, and an address update gives the changed-row count.
     */
    public long update() {
        long row = 0;
        SQLiteDatabase db = null;
        db = this.getWritableDatabase();
        try {
            db.beginTransaction();
            row = updateVendor(db);
            if (vendor().getCode() != null && !vendor().getCode().equals("")) {
                if (vendor().getAddress() != null) {
                    // an address id of 0 means the address has not been stored yet
                    if(vendor().getAddress().getId()==0){
                        row = addAddress(vendor().getAddress(), db);
                    }else {
                        row = updateAddress(vendor().getAddress(), db);
                    }

                }
            }
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                // If addAddress or updateAddress caught an exception, they have already ended the
                // transaction, so inTransaction() is false and only the close runs.
                if (db != null && db.inTransaction()) {
                    db.setTransactionSuccessful();
                    db.endTransaction();
                }
                if (db != null) {
                    db.close();
                }
            }

        }
        return row;
    }

    /**
     * Inserts the vendor and, when its code is non-empty and an address exists, that address in
     * one transaction. Returns the address row id in that case, otherwise the vendor row id.
     */
    public long add() {
        long row = 0;
        SQLiteDatabase db = null;
        db = this.getWritableDatabase();
        try {
            db.beginTransaction();
            row = addVendor(db);
            // addVendor catches its own exceptions and returns 0, so the address insert still runs
            // after a failed vendor insert.
            if (vendor().getCode() != null && !vendor().getCode().equals("")) {

                if (vendor().getAddress() != null) {
                    row = addAddress(vendor().getAddress(), db);
                }
            }

        } catch (Exception je) {
            je.printStackTrace();

        } finally {
            if (db != null) {
                if (db != null && db.inTransaction()) {
                    db.setTransactionSuccessful();
                    db.endTransaction();
                }
                if (db != null) {
                    db.close();
                }
            }

        }
        return row;
    }


    /**
     * When several vendors share the code, ignoring case, the loop keeps the name from the last
     * row the cursor returns; no match gives the empty string.
     */
    public String getNameByCode(String code) {
        String nameByCode = "";
        String tempCode = code == null ? "" : code;
        tempCode = tempCode.replaceAll("'", "''");
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT vendor_name FROM vendor WHERE vendor_code= '" + tempCode + "' COLLATE NOCASE";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    nameByCode = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception je) {
            Log.d("DBHandler", "getNameByCode" + je);

        } finally {
            if (db != null) {
                db.close();
            }
            cursor.close();

        }
        return nameByCode;
    }


    /**
     * Same pattern keyed on vendor_name: returns the id of the last matching row, or 0 when none
     * matches or reading fails.
     */
    public int getIdByName(String name) {
        int idByVendorName = 0;

        String tempName = name == null ? "" : name;
        tempName = tempName.replaceAll("'", "''");
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = " SELECT vendor_id FROM vendor WHERE vendor_name= '" + tempName + "' COLLATE NOCASE";


        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    idByVendorName = cursor.getInt(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception je) {
            Log.d("DBHandler", "getIdByName" + je);
        } finally {
            if (db != null) {
                db.close();
            }
            cursor.close();
        }
        return idByVendorName;
    }


    /**
     * Case-insensitive check for an existing vendor name; a null name is looked up as the empty
     * string.
     */
    public Boolean checkIfExist(String name) {

        Boolean isExist = false;

        SQLiteDatabase db = this.getReadableDatabase();

        String tempName = name == null ? "" : name;
        tempName = tempName.replaceAll("'", "''");
        String selectQuery = " SELECT vendor_name FROM vendor WHERE vendor_name= '" + tempName + "' COLLATE NOCASE";

        Cursor cursor = db.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToFirst()) {
                isExist = true;
            }
        } catch (Exception je) {
            Log.d("DBHandler", "checkIfExist" + je);
        } finally {
            if (db != null) {
                db.close();
            }
            cursor.close();
        }

        return isExist;
    }


    /**
     * With limit 0 this counts all vendor rows. With any other limit the query returns at most one
     * row, so the result only tells whether the table is empty, e.g. limit 5 over 10 rows gives 1.
     */
    public int getSize() {
        int countVendor = 0;
        String sizeQuery = " SELECT * FROM vendor";
        if (limit != 0)
            sizeQuery = " SELECT * FROM vendor LIMIT 1";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sizeQuery, null);
        try {
            cursor.moveToFirst();
            countVendor = cursor.getCount();
        } catch (Exception e) {
            Log.d("DBHandler", "getSize" + e);
        } finally {
            if (db != null) {
                db.close();
            }
            cursor.close();
        }

        Log.d("countVendor", "" + countVendor);
        return countVendor;
    }


    @SuppressLint("LongLogTag")
    public Vendor getVendorById(int id) {
        Vendor vendor = new Vendor();
        int vendorIds = id;

        String selectQuery = " SELECT * FROM vendor" + " WHERE vendor_id = '" + vendorIds + "'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {

                    vendor = new Vendor();
                    vendor.setId(cursor.getInt(0));
                    vendor.setName(cursor.getString(1));
                    Log.d("vendor", vendor.getName());
                    vendor.setCity(cursor.getString(2));
                    vendor.setContactNo(cursor.getString(3));
                    vendor.setCode(cursor.getString(4));
                    vendor.setVendorCompanyName(cursor.getString(5));
                    vendor.setalternateContact(cursor.getString(6));
                    vendor.setVendorEmail(cursor.getString(7));
                    vendor.setComment(cursor.getString(8));


                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("NameForCode_Exception", "" + e);
        } finally {
            if (db != null) {
                db.close();
            }
            cursor.close();
        }
        return vendor;
    }

}
