/*
 * Stores and reads customer data in the app's SQLite database through the DatabaseHandler
 * superclass: customers in partyName, their addresses in osc_customer_address, per-customer
 * key/value rows in osc_customer_additional_attributes, attribute definitions in
 * osc_master_attributes and group names in osc_customer_group. Each query or write method opens
 * its own database handle, runs one statement and closes it in a finally block, so no connection
 * is shared between calls. Lookups build SQL text with single quotes doubled and compare with
 * COLLATE NOCASE; writes go through ContentValues and bound "id = ?" arguments. The fields key and
 * limit carry state between calls: setKey picks the table or column several methods use, and
 * setLimit caps the two row counts. CustomerMapper turns cursor rows into entity objects, and
 * failures are logged and turned into a default return value.
 */
package com.elveren.sales_assistant.Core.Customer.DataModel.FromDB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetAddress;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetCustomerAdditionalAttribute;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetMasterAttribute;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.Model.Mapper.CustomerMapper;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;

import java.util.ArrayList;

public class CustomerDbHandler extends DatabaseHandler {

    private Context context;
    /**
     * Converts the cursor's current row into SetGetPartyName, SetGetCustomerAdditionalAttribute or
     * SetGetMasterAttribute objects; built once in the constructor and reused by every mapping
     * method.
     */
    private CustomerMapper objCustomerMapper;
    /**
     * Mode selector read by switch statements in getCustomerId, checkIfExist,
     * checkIfExistInAdditionalAttributes, checkIfExistInAdditionalAttributesWithdb and updateCode.
     * The values these switches recognise are "party", "customer_attributes", "customer_code",
     * "customer_name" and "customer_address". It starts null, and a switch on a null String throws
     * NullPointerException, so setKey must be called first.
     */
    private String key;
    /**
     * Row cap used by getSize and getCustomerAttributeCount; the default 0 means no LIMIT clause
     * is added.
     */
    private int limit;

    public CustomerDbHandler(Context context) {
        super(context);
        this.context = context;
        objCustomerMapper = new CustomerMapper(context);
    }

    public void setLimit(Integer limit) {
        // The Integer argument is unboxed here, so passing null throws NullPointerException.
        this.limit = limit;
    }

    // Getting party.
    public SetGetPartyName getCustomerCodeByCustomerName(
            String getCustomerName) {
        // Finds the first partyName row whose party_name equals the argument, ignoring ASCII
        // letter case, and maps the whole row with mapCustomer. The full record is returned, not
        // only its code. The result is null when no row matches or the query fails.
        SetGetPartyName setGetPartyName = null;
        SQLiteDatabase database = this.getReadableDatabase();
        // Null becomes an empty string. Each single quote is doubled so the value stays inside the
        // SQL literal: a'b becomes a''b, giving WHERE party_name = 'a''b' COLLATE NOCASE.
        if (getCustomerName == null)
            getCustomerName = "";
        else
            getCustomerName = getCustomerName.replaceAll("'", "''");
        String selectQuery = " SELECT * FROM "
                + "partyName"
                + " WHERE "
                + "party_name"
                + " = '"
                + getCustomerName
                + "'"
                + " COLLATE NOCASE";
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                // The freshly created object is replaced at once by the mapper's result, so the
                // mapper decides what is returned.
                setGetPartyName = new SetGetPartyName();
                setGetPartyName = objCustomerMapper.mapCustomer(cursor);
            }
        } catch (Exception exception) {
            Log.d("CustomerDbHandler", "getCustomerCodeByCustomerName"
                    + exception);
        } finally {
            // Both the database and the cursor are closed on every path, including after a caught
            // exception.
            if (database != null) {
                database.close();
            }
            if (cursor != null) {
                cursor.close();
            }

        }
        return setGetPartyName;
    }

    /**
     * Returns the id of every osc_customer_address row whose code matches the argument ignoring
     * case, in the order SQLite yields them. The list is empty when nothing matches or the query
     * fails. The parameter shadows the key field, which this method neither reads nor changes.
     */
    public ArrayList<Integer> getId(String key) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Integer> addressIdList =new ArrayList<>();
        if (key == null)
            key = "";
        else
            key = key.replaceAll("'", "''");
        String selectQuery = "SELECT "
                + "id"
                + " FROM "
                + "osc_customer_address"
                + " WHERE " + "code" + "= '" + key
                + "'" + " COLLATE NOCASE";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    // Column 0 is id, because the query selects only that column.
                    Integer id = cursor.getInt(0);
                    addressIdList.add(id);
                } while (cursor.moveToNext());
            }
        } catch (Exception exception) {

            Log.d("CustomerDbHandler", "getId" + exception);
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }

        }
        return addressIdList;
    }

    // Getting last rowId of customer table
    public int getLastCustomerRowId() {
        // Returns the id of the newest partyName row (highest id), or 0 when the table is empty or
        // the query fails. It reads column 0 of SELECT *, so the value is the id only where id is
        // the table's first column.
        int customerId = 0;

        SQLiteDatabase database = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM " + "partyName" + " ORDER BY " + "id" + " DESC LIMIT 1";

        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                customerId = cursor.getInt(0);
            }
        } catch (Exception exception) {
            Log.d("InsertedRowProductTable", " " + exception);
        } finally {
            if (database != null) {
                database.close();
            }
            cursor.close();

        }
        Log.d("customerId", "" + customerId);

        return customerId;
    }

    // Adding customer
    public long add(SetGetPartyName setGetPartyName) {
        // Inserts one partyName row and returns SQLiteDatabase.insert's result: the new row id, or
        // -1 when the insert fails. It returns 0 if an exception is thrown first. For example, a
        // null party name, city, locality or customer code makes trim() throw, and then nothing is
        // inserted. Only those four strings are trimmed; the other fields are stored as given.
        long id = 0;
        SQLiteDatabase db = null;

        try {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("party_name", setGetPartyName.getPartyName().trim());
            values.put("city", setGetPartyName.getCity().trim());
            values.put("locality_name", setGetPartyName.getLocalityName().trim());
            values.put("contact", setGetPartyName.getContactNo());
            values.put("code", setGetPartyName.getCustomerCode().trim());
            values.put("contact_name", setGetPartyName.getContactName());
            values.put("email_id", setGetPartyName.getEmailId());
            values.put("alternative_contact_no", setGetPartyName.getAltContactNo());
            values.put("job_title", setGetPartyName.getJobTitle());
            values.put("zip_code", setGetPartyName.getZipCode());
            values.put("comment", setGetPartyName.getDescription());
            values.put("customer_group", setGetPartyName.getCustomerGroupName());
            values.put("group_name_id", setGetPartyName.getGroupNameId());
            values.put("address", setGetPartyName.getCustAddress());
            values.put("state", setGetPartyName.getCustState());
            values.put("customer_association_id", setGetPartyName.getCustomerAssociationId());
            // A null nullColumnHack is passed, so the row is inserted only if values holds at
            // least one column, which it always does here.
            id = db.insert("partyName", null, values);

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        Log.d("rowId", id + "");

        return id;
    }

    /**
     * Updating customer
     */
    public int update(SetGetPartyName setGetPartyName, int id) {
        // Writes the same sixteen columns as add onto the partyName row with the given id, and
        // returns the number of rows changed. The result is 0 when no row has that id or an
        // exception occurs. More fields are trimmed than in add (contact name, email, job title,
        // zip code, comment, group name), so a null in any of them also aborts the update.
        SQLiteDatabase db = null;
        int i = 0;
        try {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put("party_name", setGetPartyName.getPartyName().trim());
            values.put("city", setGetPartyName.getCity().trim());
            values.put("locality_name", setGetPartyName.getLocalityName().trim());
            values.put("contact", setGetPartyName.getContactNo());
            values.put("code", setGetPartyName.getCustomerCode().trim());
            values.put("contact_name", setGetPartyName.getContactName().trim());
            values.put("email_id", setGetPartyName.getEmailId().trim());
            values.put("alternative_contact_no", setGetPartyName.getAltContactNo());
            values.put("job_title", setGetPartyName.getJobTitle().trim());
            values.put("zip_code", setGetPartyName.getZipCode().trim());
            values.put("comment", setGetPartyName.getDescription().trim());
            values.put("customer_group", setGetPartyName.getCustomerGroupName().trim());
            values.put("group_name_id", setGetPartyName.getGroupNameId());
            values.put("address", setGetPartyName.getCustAddress());
            values.put("state", setGetPartyName.getCustState());
            values.put("customer_association_id", setGetPartyName.getCustomerAssociationId());

            // The id is bound as a string argument rather than concatenated into the SQL.
            i = db.update("partyName", values,
                    "id" + " = ?",
                    new String[]{String.valueOf(id)});


        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return i;
    }

    public ArrayList<Integer> getCustomerId(String key) {
        // The parameter is the code to search for, while the key field picks the table. "party"
        // searches partyName. "customer_attributes" searches osc_customer_additional_attributes,
        // but only after an existence check. Any other key builds no query and returns an empty
        // list.
        ArrayList<Integer> customerIds = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        if (key == null)
            key = "";
        else
            key = key.replaceAll("'", "''");
        String selectQuery = "";

        // This switch runs before the try block, so a null key field throws NullPointerException
        // out of the method.
        switch (this.key) {

            case "party":
                selectQuery = "SELECT "
                        + "id"
                        + " FROM "
                        + "partyName"
                        + " WHERE "
                        + "code"
                        + "= '" + key + "'" + " COLLATE NOCASE";
                break;

            case "customer_attributes":
                // The field is switched to "customer_code" because the helper below switches on
                // the same field. It is not restored, so another "customer_attributes" lookup
                // needs setKey("customer_attributes") again first.
                setKey("customer_code");

                // The helper gets the handle that is already open and closes only its own cursor,
                // so db is still usable for the query that follows. If no row exists, selectQuery
                // stays empty.
                if (checkIfExistInAdditionalAttributesWithdb(key, db)) {
                    selectQuery = "SELECT "
                            + "id"
                            + " FROM "
                            + "osc_customer_additional_attributes"
                            + " WHERE "
                            + "code"
                            + "= '" + key + "'" + " COLLATE NOCASE";


                }

                break;


        }
        // No cursor is opened when no query was built.
        if (!selectQuery.equals("")) {
            Cursor cursor = db.rawQuery(selectQuery, null);
            try {

                // looping through all rows and adding to list
                if (cursor.moveToFirst()) {
                    do {
                        // Column 0 is the selected id; every matching row is added in cursor
                        // order.
                        Integer customerId = cursor.getInt(0);
                        customerIds.add(customerId);
                    } while (cursor.moveToNext());
                }
            } catch (Exception je) {

                Log.d("CustomerDbHandler", "getCustomerId" + je);
            } finally {
                if (db != null) {
                    db.close();
                }
                if (cursor != null) {
                    cursor.close();
                }

            }
        }

        return customerIds;
    }

    public void setKey(String key) {
        // Sets the mode string read by the switch-based methods; it stays in effect until changed,
        // including by getCustomerId.
        this.key = key;
    }

    // checking the customer and customer name used repeatedly
    public Boolean checkIfExist(String value) {
        // Returns true when partyName has a row whose code (key "customer_code") or party_name
        // (key "customer_name") equals the value, ignoring case. Only these two key values build a
        // query.
        if (value == null)
            value = "";
        else
            value = value.replaceAll("'", "''");
        SQLiteDatabase database = this.getReadableDatabase();
        Boolean isAvailable = false;
        String selectQuery = "";
        switch (key) {
            case "customer_code":
                selectQuery = " SELECT "
                        + "code"
                        + " FROM " + "partyName" + " WHERE "
                        + "code"
                        + "= '" + value + "'" + " COLLATE NOCASE ";
                break;

            case "customer_name":
                selectQuery = " SELECT "
                        + "party_name"
                        + " FROM " + "partyName" + " WHERE "
                        + "party_name" + "= '"
                        + value + "'" + " COLLATE NOCASE ";
                break;

        }
        // Any matching row is enough; moveToFirst succeeding means at least one exists.
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                isAvailable = true;
            }
        } catch (Exception je) {
            Log.d("aa_CustDbHandler", "checkIfExist= " + je);
        } finally {
            if (database != null) {
                database.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return isAvailable;
    }

    // check data available at address table or not
    public Boolean isAddressPresent(String code) {
        // Returns true when at least one address row has a code equal to the argument, ignoring
        // case; false when none or on a failed query.
        SQLiteDatabase db = this.getReadableDatabase();
        Boolean isAvailable = false;
        String selectQuery = "SELECT " + "code" + " FROM "
                + "osc_customer_address" + " WHERE "
                + "code" + "= '"
                + ((code == null) ? "" : code.replaceAll("'", "''")) + "'" + " COLLATE NOCASE";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {

            if (cursor.moveToFirst()) {
                isAvailable = true;
            }

        } catch (Exception exception) {

            Log.d("CustomerDbHandler", "isAddressPresent" + exception);

        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }

        }
        return isAvailable;
    }

    public SetGetCustomerAdditionalAttribute getCustomerAttributes(int id) {
        // Returns the additional-attribute row with the given id, mapped by
        // mapAdditionalAttributes. When no row matches, the result is a new empty object, not
        // null. If several rows came back, the loop would keep only the last one mapped.
        SetGetCustomerAdditionalAttribute detailsCustomerAttributes = new SetGetCustomerAdditionalAttribute();

        SQLiteDatabase database = this.getReadableDatabase();
        // The read runs inside a transaction that the finally block always marks successful and
        // ends before closing the database.
        database.beginTransaction();

        String selectQuery = "SELECT  * FROM "
                + "osc_customer_additional_attributes"
                + " WHERE " + "id" + " = '"
                + id + " '";
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    detailsCustomerAttributes = new SetGetCustomerAdditionalAttribute();
                    detailsCustomerAttributes = objCustomerMapper
                            .mapAdditionalAttributes(cursor);

                } while (cursor.moveToNext());

            }
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
            cursor.close();
        }
        return detailsCustomerAttributes;
    }

    // get detail(s) from table
    public SetGetPartyName getDetails(int id) {

        // Returns the partyName row with the given id, mapped by mapCustomer. When no row matches
        // or the query fails, an empty SetGetPartyName is returned instead of null.
        SetGetPartyName detailsCustomerAttributes = new SetGetPartyName();
        SQLiteDatabase database = this.getReadableDatabase();
        database.beginTransaction();
        String selectQuery = " SELECT "
                + "* FROM "
                + "partyName"
                + " WHERE "
                + "id"
                + " = '" + id + "'";
        Cursor cursor = database.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToFirst()) {

                detailsCustomerAttributes = new SetGetPartyName();
                detailsCustomerAttributes = objCustomerMapper
                        .mapCustomer(cursor);
            }
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
            cursor.close();
        }

        return detailsCustomerAttributes;
    }

    // Adding an row in master attribute table
    public long addMasterAttribute(
            SetGetMasterAttribute objSetGetMasterAttribute) {
        // Inserts a master attribute (key, sort_order, key_group, define_by) and returns the new
        // row id, or -1 when the insert fails. It returns 0 when an exception occurs, such as a
        // null key, key group or define_by hitting trim().
        long id = 0;
        SQLiteDatabase db = null;

        try {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put("key",
                    objSetGetMasterAttribute.getKey().trim());

            values.put(
                    "sort_order",
                    objSetGetMasterAttribute.getSortOrder());

            values.put("key_group",
                    objSetGetMasterAttribute.getKeyGroup().trim());

            values.put("define_by",
                    objSetGetMasterAttribute.getDefineBy().trim());

            id = db.insert("osc_master_attributes", null,
                    values);

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return id;
    }

    // change value
    public long updateMasterAttribute(
            SetGetMasterAttribute objSetGetMasterAttribute, int id) {
        // Overwrites the four master-attribute columns on the row with the given id and returns
        // the number of rows changed. The result is 0 when the id is absent or an exception
        // occurs.
        SQLiteDatabase db = null;
        long i = 0;
        try {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put("key",
                    objSetGetMasterAttribute.getKey().trim());

            values.put(
                    "sort_order",
                    objSetGetMasterAttribute.getSortOrder());

            values.put("key_group",
                    objSetGetMasterAttribute.getKeyGroup().trim());

            values.put("define_by",
                    objSetGetMasterAttribute.getDefineBy().trim());

            i = db.update("osc_master_attributes", values,
                    "id" + " = ?",
                    new String[]{String.valueOf(id)});

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }

        return i;
    }

    // Getting Id of a Key
    public int getIdOfMasterAttribute(String key) {
        // Returns the id of the master attribute whose key equals the argument, ignoring case. If
        // several rows match, the loop leaves the id of the last row the cursor yields; the result
        // is 0 when none match. The parameter shadows the key field.
        Integer id = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        if (key == null)
            key = "";
        else
            key = key.replaceAll("'", "''");
        String selectQuery = "SELECT " + "id" + " FROM "
                + "osc_master_attributes" + " WHERE "
                + "key" + "= '" + key + "'"
                + " COLLATE NOCASE";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {

            // looping through all rows
            if (cursor.moveToFirst()) {
                do {
                    id = cursor.getInt(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception je) {

            Log.d("CustomerDbHandler", "getIdOfMasterAttribute" + je);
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

    // Deleting a row by id in master attribute table
    public int deleteMasterAttributeEntry(int id) {
        // Deletes the master attribute rows with the given id and returns how many were removed (0
        // when none).
        SQLiteDatabase db = this.getWritableDatabase();
        int result = 0;
        try {
            db = this.getWritableDatabase();
            result = db.delete("osc_master_attributes",
                    "id" + " = ?",
                    new String[]{String.valueOf(id)});

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return result;
    }

    // call master attribute details from table

    public SetGetMasterAttribute getMasterAttribute(int id) {

        // Returns the master attribute with the given id, mapped by mapMasterAttributes, or a new
        // empty object when no row matches or the query fails.
        SetGetMasterAttribute detailsMasterAttribute = new SetGetMasterAttribute();
        String selectQuery = " SELECT " + "* FROM "
                + "osc_master_attributes" + " WHERE "
                + "id" + " = '" + id + " '";
        SQLiteDatabase database = this.getReadableDatabase();
        database.beginTransaction();
        Cursor cursor = database.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToFirst()) {
                detailsMasterAttribute = new SetGetMasterAttribute();
                detailsMasterAttribute = objCustomerMapper
                        .mapMasterAttributes(cursor);
            }
        } catch (Exception e) {
            Log.d("CustomerDbHandler", "getMasterAttribute" + e);

        } finally {
            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
            cursor.close();
        }
        return detailsMasterAttribute;
    }

    // Adding details to additional attribute.
    public long addAdditionalAttributes(
            SetGetCustomerAdditionalAttribute setGetAdditionalAttributes) {
        // Inserts one key/value row for a customer, trimming the code, customer name, key and
        // value. It returns the new row id, -1 when the insert fails, or 0 after an exception.
        long id = 0;
        SQLiteDatabase db = null;

        try {
            ContentValues values = new ContentValues();
            values.put("code",
                    setGetAdditionalAttributes.getCustomerCode().trim());
            values.put(
                    "customer_name",
                    setGetAdditionalAttributes.getCustomerName().trim());
            values.put(
                    "key",
                    setGetAdditionalAttributes.getKey().trim());
            values.put(
                    "value",
                    setGetAdditionalAttributes.getValue().trim());
            // The database is opened only after all values are built. A null field therefore
            // throws before any handle exists, and the finally block has nothing to close.
            db = this.getWritableDatabase();
            id = db.insert("osc_customer_additional_attributes",
                    null, values);

        } catch (Exception je) {
            Log.d("Exception","addAdditionalAttributes" + je.getMessage());
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return id;
    }

    // updating details of additional attribute.
    public long updateAdditionalAttributes(
            SetGetCustomerAdditionalAttribute setGetAdditionalAttributes, int id) {
        // Overwrites code, customer_name, key and value on the additional-attribute row with the
        // given id, and returns the rows changed. A null in any of the four fields makes trim()
        // throw and the method return 0.
        SQLiteDatabase db = null;
        long i = 0;
        try {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("code",
                    setGetAdditionalAttributes.getCustomerCode().trim());
            values.put(
                    "customer_name",
                    setGetAdditionalAttributes.getCustomerName().trim());
            values.put(
                    "key",
                    setGetAdditionalAttributes.getKey().trim());
            values.put(
                    "value",
                    setGetAdditionalAttributes.getValue().trim());
            i = db.update("osc_customer_additional_attributes",
                    values,
                    "id"
                            + " = ?", new String[]{String.valueOf(id)});
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }

        return i;
    }

    // Deleting a row by id in additional attribute table
    public int deleteAdditionalAttributesEntry(int id) {
        // Deletes the additional-attribute rows with the given id and returns the count removed.
        int result = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db = this.getWritableDatabase();
            result = db
                    .delete("osc_customer_additional_attributes",
                            "id"
                                    + " = ?",
                            new String[]{String.valueOf(id)});
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return result;
    }

    // checking the customer and customer name used repeatedly
    public Boolean checkIfExistInAdditionalAttributes(String value) {
        // Works like checkIfExist but on osc_customer_additional_attributes. Key "customer_code"
        // matches the code column and "customer_name" matches the customer_name column, both
        // ignoring case. This version opens and closes its own database, unlike the Withdb
        // variant.
        if (value == null)
            value = "";
        else
            value = value.replaceAll("'", "''");
        SQLiteDatabase db = this.getReadableDatabase();
        Boolean isAvailable = false;
        String selectQuery = "";
        switch (key) {
            case "customer_code":
                selectQuery = " SELECT "
                        + "code"
                        + " FROM "
                        + "osc_customer_additional_attributes"
                        + " WHERE "
                        + "code"
                        + "= '" + value + "'" + " COLLATE NOCASE";
                break;

            case "customer_name":
                selectQuery = " SELECT "
                        + "party_name"
                        + " FROM "
                        + "osc_customer_additional_attributes"
                        + " WHERE "
                        + "customer_name"
                        + "= " + "'" + value + "'" + " COLLATE NOCASE";
                break;

        }

        Cursor cur = db.rawQuery(selectQuery, null);
        try {
            if (cur.moveToFirst()) {
                isAvailable = true;
            }

        } catch (Exception je) {

            Log.d("CustomerDbHandler", "checkIfExistInAdditionalAttributes"
                    + je);
        } finally {
            if (db != null) {
                db.close();
            }
            if (cur != null) {
                cur.close();
            }

        }
        return isAvailable;
    }

    // Checking whether a master attribute key already exists
    public Boolean checkIfKeyExist(String key) {

        // Returns true when osc_master_attributes already has the given key, ignoring case. The
        // parameter shadows the key field, which is not consulted.
        Boolean isAvailable = false;
        if (key == null)
            key = "";
        else
            key = key.replaceAll("'", "''");
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT " + "key"
                + " FROM " + "osc_master_attributes"
                + " WHERE " + "key"
                + "= '" + key + "'" + " COLLATE NOCASE";
        Cursor cur = db.rawQuery(selectQuery, null);
        try {
            if (cur.moveToFirst()) {
                isAvailable = true;
            }
        } catch (Exception je) {

            Log.d("CustomerDbHandler", "checkIfKeyExist" + je);
        } finally {
            if (db != null) {
                db.close();
            }
            if (cur != null) {
                cur.close();
            }

        }
        return isAvailable;
    }

    // Getting number of customer Attributes in the table
    public int getCustomerAttributeCount() {
        // Counts rows by fetching them and reading the cursor's count. With limit set the result
        // is capped: limit 50 and 120 stored rows gives 50, not the real total.
        int count = 0;
        String query = " SELECT * FROM "
                + "osc_customer_additional_attributes";

        // A limit of 0 means no cap, so the full table is counted.
        if (limit != 0) {
            query = query + " LIMIT " + limit;
        }
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(query, null);
        try {
            cursor.moveToFirst();
            count = cursor.getCount();
        } catch (Exception exception) {

            Log.d("CustomerDbHandler",
                    "Exception" + exception.getMessage());
            exception.printStackTrace();
        } finally {
            db.close();
            cursor.close();
        }
        Log.d("CustomerDbHandler", "getCustomerAttributeCount" + count);
        return count;
    }

    // Deleting an address by id
    public int deleteAddress(Integer id) {
        // The id is an Integer, so String.valueOf resolves to the Object overload. A null id
        // becomes the text "null", matches no row, and 0 is returned.
        int result = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db = this.getWritableDatabase();
            result = db.delete("osc_customer_address",
                    "id" + " = ?",
                    new String[]{String.valueOf(id)});
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return result;
    }

    // Adding an address
    public long addAddress(SetGetAddress setGetAddress) {
        // Inserts one address row with every string field trimmed and default_address stored as
        // given. It returns the new row id, -1 when the insert fails, or 0 after an exception.
        // Here the database is opened before the try.
        long id = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("code",
                    setGetAddress.getCode().trim());
            values.put("address",
                    setGetAddress.getAddress().trim());
            values.put("city",
                    setGetAddress.getCity().trim());
            values.put("state",
                    setGetAddress.getState().trim());
            values.put("zip_code",
                    setGetAddress.getZipCode().trim());
            values.put(
                    "country",
                    setGetAddress.getCountry().trim());
            values.put("type",
                    setGetAddress.getType().trim());
            values.put(
                    "default_address",
                    setGetAddress.getIsDefault());
            id = db.insert("osc_customer_address", null, values);
        } catch (Exception je) {
            Log.d("CustomerDb", "addAddress" + je);
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return id;
    }

    // Updating customer code in additional attribute or address table, chosen by key
    public long updateCode(String updatedCustomerCode, String customerCode) {
        // Renames a customer code: every row whose code equals customerCode gets the trimmed new
        // code, and the number of changed rows is returned. Key "customer_attributes" updates the
        // additional-attribute table and "customer_address" the address table. Any other key
        // changes nothing and returns 0.
        long i = 0;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("code",
                    updatedCustomerCode.trim());
            // Unlike the lookups, the where clause has no COLLATE NOCASE, and the old code is
            // bound as given. A null key field throws inside the try, so it is logged and 0 is
            // returned.
            switch (key) {
                // Updating code to additional attribute
                case "customer_attributes":
                    i = db.update(
                            "osc_customer_additional_attributes",
                            values,
                            "code"
                                    + " = ?", new String[]{customerCode});
                    break;

                case "customer_address":
                    i = db.update("osc_customer_address", values,
                            "code" + " = ?",
                            new String[]{customerCode});
                    break;
            }
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return i;
    }

    // checking the customer and customer name used repeatedly
    @SuppressWarnings("resource")
    private Boolean checkIfExistInAdditionalAttributesWithdb(String value,
                                                             SQLiteDatabase openDb) {
        // Same check as checkIfExistInAdditionalAttributes, but it runs on a handle the caller
        // opened. It closes only its cursor, leaving the connection open for the caller's next
        // query; getCustomerId relies on this.
        if (value == null)
            value = "";
        else
            value = value.replaceAll("'", "''");
        Boolean isAvailable = false;
        String selectQuery = "";

        // Switch condition on the key values
        switch (key) {

            case "customer_code":
                selectQuery = " SELECT "
                        + "code"
                        + " FROM "
                        + "osc_customer_additional_attributes"
                        + " WHERE "
                        + "code"
                        + "= '" + value + "'" + " COLLATE NOCASE";
                break;

            case "customer_name":
                selectQuery = " SELECT "
                        + "party_name"
                        + " FROM "
                        + "osc_customer_additional_attributes"
                        + " WHERE "
                        + "customer_name"
                        + "= " + "'" + value + "'" + " COLLATE NOCASE";
                break;

        }

        // The caller owns openDb and must close it after this returns.
        Cursor cursor = openDb.rawQuery(selectQuery, null);
        try {

            if (cursor.moveToFirst()) {
                isAvailable = true;

            }
        } catch (Exception je) {
            Log.d("CustomerDbHandler", "checkIfExistInAdditionalAttributes"
                    + je);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isAvailable;
    }

    // Getting number of Customer in the table
    public int getSize() {
        // Counts partyName rows the same way as getCustomerAttributeCount, including the cap from
        // limit. The database is opened writable even though only a read is done.
        String query = " SELECT * FROM " + "partyName";
        if (limit != 0) {
            query = query + " LIMIT " + limit;
        }
        int count = 0;
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(query, null);
        try {
            cursor.moveToFirst();
            count = cursor.getCount();
        } catch (Exception exception) {
            Log.d("CustomerDbHandler", "getCount" + exception.getMessage());
        } finally {
            db.close();
            cursor.close();
        }
        Log.d("getSize", "::::" + count);
        return count;
    }

    /**
     * Returns the id of the customer group whose name equals the argument, ignoring case. It keeps
     * the last match if several exist and returns 0 when none match. The read runs in a
     * transaction that is always marked successful before the database closes.
     */
    public int getGroupIdByCustomerGroup(String customer_group) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        if (customer_group == null) {
            customer_group = "";
        } else {
            customer_group = customer_group.replaceAll("'", "''");
        }
        String selectedQuery = " SELECT "
                + "id" + " FROM " + "osc_customer_group" + " WHERE " +
                "customer_group" + "= '" + customer_group + "' COLLATE NOCASE";

        Integer stateId = 0;
        Cursor cursor = db.rawQuery(selectedQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    stateId = cursor.getInt(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception exception) {
            Log.d("CustomerDbHandler", "getGroupIdByCustomerGroup" + exception);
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
        return stateId;
    }

    // Checking whether a customer group name is already existing in the
    // customer group master table or not
    public Boolean checkIfExistInCustomerGroupTable(String customer_group) {

        // The result starts as null and is set to true or false only after the query runs. If
        // moveToFirst throws, the method returns null, and a caller unboxing the result to boolean
        // would get NullPointerException.
        Boolean isExist = null;
        if (customer_group == null) {
            customer_group = "";
        } else {
            customer_group = customer_group.replaceAll("'", "''");
        }
        SQLiteDatabase db = this.getReadableDatabase();
        String selectedQuery = " SELECT "
                + "id" + " FROM "
                + "osc_customer_group" + " WHERE "
                + "customer_group" + "= '"
                + customer_group + "' COLLATE NOCASE";

        Cursor cr = db.rawQuery(selectedQuery, null);
        try {
            if (cr.moveToFirst()) {
                isExist = true;
            } else {
                isExist = false;
            }
        } catch (Exception exception) {
            Log.d("NullPointerException", "" + exception);
        } finally {
            if (db != null) {
                db.close();
            }
            cr.close();

        }
        return isExist;
    }


    // inserting customer group data
    public long addCustomerGroupData(String customerGroupName) {
        // Inserts a customer group name as given, without trimming. The value is bound through
        // ContentValues, so no quote doubling is needed. It returns the new row id, or -1 when the
        // insert fails.
        long rowId = 0;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("customer_group",
                    customerGroupName);
            rowId = db.insert("osc_customer_group", null,
                    values);
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        Log.d("rowIdcus", "customergroup " + rowId);
        return rowId;
    }

    public int getCustomerIdByCode(String code) {
        // Returns the partyName id for a code, ignoring case. It keeps the last match if several
        // rows share the code and returns 0 when none match. Unlike getCustomerId, it does not
        // depend on the key field.
        Integer customerId = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        if (code == null)
            code = "";
        else
            code = code.replaceAll("'", "''");
        String selectQuery = "";

        selectQuery = "SELECT "
                + "id"
                + " FROM "
                + "partyName"
                + " WHERE "
                + "code"
                + "= '" + code + "'" + " COLLATE NOCASE";

        if (!selectQuery.equals("")) {
            Cursor cursor = db.rawQuery(selectQuery, null);
            try {
                if (cursor.moveToFirst()) {
                    do {
                        customerId = cursor.getInt(0);
                    } while (cursor.moveToNext());
                }
            } catch (Exception je) {
                Log.d("CustomerDbHandler", "getCustomerIdByCode" + je);
            } finally {
                if (db != null) {
                    db.close();
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return customerId;
    }
}
