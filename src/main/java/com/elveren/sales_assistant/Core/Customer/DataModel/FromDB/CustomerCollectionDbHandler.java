/*
 * Reads and writes the app's local SQLite customer data: customer records in partyName, their
 * addresses in osc_customer_address, master and additional attribute tables, and customer groups.
 * Each public method opens its own database handle, runs one query or a loop of inserts or
 * deletes, turns cursor rows into entity objects through the shared CustomerMapper, and closes the
 * handle before returning. Filtering is the one multi-step path: getFilterData resets the
 * whereCondition and isExist fields, the per-key helpers append OR groups joined by AND, and
 * getFinalQueryForFilter picks the base query from isExist. The getAll… methods return distinct
 * non-empty column values that can be offered as filter choices.
 */
package com.elveren.sales_assistant.Core.Customer.DataModel.FromDB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.GroupName;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.FilterKeyValue;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetAddress;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetCustomerAdditionalAttribute;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetMasterAttribute;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.Model.Mapper.CustomerMapper;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * <p>
 *     This class contains database query part for customer
 *
 *
 */
public class CustomerCollectionDbHandler extends DatabaseHandler
{
    private Context context;
    /**
     * Turns cursor rows into entity objects for every read method; built once per handler from the
     * same Context.
     */
    private CustomerMapper objCustomerMapper;
    /**
     * WHERE clause being assembled for getFilterData. The filter helpers read and extend it, and
     * getFilterData clears it at the start of each call.
     */
    private String whereCondition="";
    /**
     * Set during filter building when a country or state filter is present. getFinalQueryForFilter
     * then queries the address table joined to partyName instead of partyName alone.
     */
    private Boolean isExist=false;
    public CustomerCollectionDbHandler(Context context)
    {
        super(context);
        this.context=context;
        objCustomerMapper = new CustomerMapper(context);
    }
    /**
     * Deletes address rows by id, one delete per id. Failures are printed and swallowed, and the
     * handle is closed in finally.
     */
    public int deleteAddress(ArrayList<Integer> addressIds)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        int int_deletedRowCount = 0;
        try {
            db = this.getWritableDatabase();
            for (int i = 0; i < addressIds.size(); i++)
            {
                // The count is overwritten on each pass, so the value returned is the count from
                // the last id's delete. An empty list returns 0.
                int_deletedRowCount  = db.delete("osc_customer_address","id = ?",new String[] { String.valueOf(addressIds.get(i)) });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally
        {
            if (db != null)
            db.close();
        }
        return int_deletedRowCount;
    }
    /**
     * Inserts one osc_customer_address row per SetGetAddress, each as its own insert with no
     * surrounding transaction. An exception stops the loop, and rows already inserted stay.
     */
    public long addAddress(ArrayList<SetGetAddress> addresses)
    {
        SQLiteDatabase db=this.getWritableDatabase();
        long rowInserted=0;
        try
        {
            for(int i=0;i<addresses.size();i++)
            {
                ContentValues values = new ContentValues();
                // Each text field is trimmed before storing, so a value with leading or trailing
                // spaces is saved without them.
                values.put("code",addresses.get(i).getCode().trim());
                values.put("address",addresses.get(i).getAddress().trim());
                values.put("city",addresses.get(i).getCity().trim());
                values.put("state",addresses.get(i).getState().trim());
                values.put("zip_code",addresses.get(i).getZipCode().trim());
                values.put("country",addresses.get(i).getCountry().trim());
                values.put("type", addresses.get(i).getType().trim());
                values.put("default_address", addresses.get(i).getIsDefault());
                // SQLiteDatabase.insert returns the new row id, or -1 on failure. Only the last
                // insert's result is kept and returned, and an empty list returns 0.
                rowInserted=db.insert("osc_customer_address", null, values);
            }
        }
        catch (Exception e) {
            Log.d("CustomerCollectionDb", "addAddress" + e);
            e.printStackTrace();
        }
        finally
        {
            if (db != null)
            db.close();
        }
return rowInserted;
    }
    /**
     * Fetches every address stored for one customer code. A null code is replaced by an empty
     * string, so it matches only rows whose code is empty.
     */
    public ArrayList<SetGetAddress> getAddress(String code)
    {
        ArrayList<SetGetAddress> addressList = new ArrayList<>();
        if (code == null) {
            code = "";
        } else {
            // Doubling each single quote keeps the value inside the quoted SQL literal. For
            // example, O'Neil becomes O''Neil.
            code = code.replaceAll("'", "''");
        }
        // COLLATE NOCASE makes the code comparison case-insensitive, so abc and ABC find the same
        // rows.
        String selectQuery = "SELECT * FROM osc_customer_address WHERE code= '" + code + "' COLLATE NOCASE";
        SQLiteDatabase db = this.getReadableDatabase();

        // The read runs inside a transaction, which the finally block marks successful and ends
        // before closing the database and the cursor.
        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try
        {
            if (cursor.moveToFirst())
            {
               addressList = new ArrayList<>();
                // The mapper gets the cursor already placed on the first row, and its returned
                // list replaces the empty one. With no matching rows, the empty list is returned.
                addressList= objCustomerMapper.mapAddress(cursor);
            }

        }
        catch (Exception e)
        {
            Log.d("CustomerCollectionDb","getAddress"+e);
        }
        finally
        {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            cursor.close();

        }

        return addressList;

    }
    /**
     * <p>
     *     getMasterAttributes() get all master attributes from master attributes table in database.
     *     @return ArrayList which contain all master attributes.
     *
     */
    public ArrayList<SetGetMasterAttribute> getMasterAttributes()
    {
        ArrayList<SetGetMasterAttribute> list = new ArrayList<>();
        String selectQuery = "SELECT * FROM osc_master_attributes";
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try
        {
            if (cursor.moveToFirst())
            {
                list = new ArrayList<>();
                // The mapper is called once per row, with the cursor on that row, and each result
                // is appended in query order.
                do
                {
                    new SetGetMasterAttribute();
                    SetGetMasterAttribute mas=objCustomerMapper.mapMasterAttributes(cursor);
                    list.add(mas);
                }while(cursor.moveToNext());
            }

        }
        catch (Exception e)
        {
            Log.d("CustomerCollectionDb","getMasterAttributes"+e);
        }
        finally
        {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            cursor.close();

        }

        return list;
    }
    /**
     * <p>
     *     getAdditionalAttributes() get all additional attributes from additional  table in database.
     *     @return ArrayList which contain all additional attributes.
     *     @see SetGetCustomerAdditionalAttribute
     *
     */
    public ArrayList<SetGetCustomerAdditionalAttribute> getAdditionalAttributes()
    {
        ArrayList<SetGetCustomerAdditionalAttribute> list = new ArrayList<>();
        String selectQuery = "SELECT * FROM osc_customer_additional_attributes";
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try
        {
            if (cursor.moveToFirst())
            {
                list = new ArrayList<>();
                do
                {
                    new SetGetCustomerAdditionalAttribute();
                    SetGetCustomerAdditionalAttribute mas=objCustomerMapper.mapAdditionalAttributes(cursor);
                    list.add(mas);
                }while(cursor.moveToNext());
            }

        }
        catch (Exception e)
        {
            Log.d("CustomerCollectionDb","getAdditionalAttributes"+e);
        }
        finally
        {
            // The cursor is closed before the transaction is ended and the database closed.
            if (cursor != null)
                cursor.close();

            if (db != null)
            {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
        }

        return list;
    }
    /**
     * <p>
     *     getCustomerAttributesByKey get the additional attributes whose key matches the given key.
     *
     */
    public ArrayList<SetGetCustomerAdditionalAttribute> getCustomerAttributesByKey(String key)
    {
        ArrayList<SetGetCustomerAdditionalAttribute> list = new ArrayList<>();
        if (key == null) {
            key = "";
        } else {
            // Quotes are doubled as in getAddress, and a null key becomes an empty string.
            key = key.replaceAll("'", "''");
        }
        // The key match ignores case because of COLLATE NOCASE.
        String selectQuery = " SELECT * FROM osc_customer_additional_attributes WHERE key= '" + key + "' COLLATE NOCASE";
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try
        {
            if (cursor.moveToFirst())
            {
                list = new ArrayList<>();
                do
                {
                    new SetGetCustomerAdditionalAttribute();
                    SetGetCustomerAdditionalAttribute mas=objCustomerMapper.mapAdditionalAttributes(cursor);
                    list.add(mas);
                }while(cursor.moveToNext());
            }

        }
        catch (Exception e)
        {
            Log.d("CustomerCollectionDb","getCustomerAttributesByKey"+e);
        }
        finally
        {
            if (cursor != null)
            cursor.close();
            if (db != null)
            {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
        }

        return list;
    }

    /**
     * Loads every customer together with its address columns, sorted by party name ignoring case.
     */
    public ArrayList<SetGetPartyName> getCustomers()
    {
        ArrayList<SetGetPartyName> list = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        // With LEFT JOIN, a customer with several addresses yields one row per address, and a
        // customer with none still yields one row with null address columns.
        String selectQuery = " SELECT partyName.id,partyName.party_name,partyName.city,partyName.contact,partyName.code,partyName.contact_name,partyName.email_id,partyName.alternative_contact_no,partyName.job_title,partyName.zip_code,partyName.comment,partyName.locality_name,partyName.customer_group,partyName.group_name_id,partyName.address,partyName.state,osc_customer_address.address,osc_customer_address.state,osc_customer_address.city,osc_customer_address.country,osc_customer_address.zip_code,osc_customer_address.type,osc_customer_address.default_address,osc_customer_address.code FROM partyName LEFT JOIN osc_customer_address ON partyName.code = osc_customer_address.code ORDER BY party_name COLLATE NOCASE ";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    // Every joined row is passed to the mapper together with the list built so
                    // far, and the mapper's return becomes the list. How rows for the same
                    // customer are combined is decided in mapCustomerWithAddress.
                    list=objCustomerMapper.mapCustomerWithAddress(cursor,list);
                }
                while(cursor.moveToNext());
            }

        }
        catch (Exception e)
        {
            Log.d("CustomerCollectionDb","getCustomers"+e);
        }
        finally
        {
            if (cursor != null)
            cursor.close();
            if (db != null)
            {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
        }
        return list;
    }

    /**
     * Returns the customers whose locality_name equals beatName. There is no COLLATE clause, so
     * the match is case-sensitive, and a null beatName matches only an empty locality.
     */
    public ArrayList<SetGetPartyName> getBeatCustomers(String beatName)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<SetGetPartyName> list = new ArrayList<>();
        db.beginTransaction();
        if (beatName == null)
            beatName = "";
        else
            beatName = beatName.replaceAll("'", "''");
        String selectQuery = " SELECT * FROM partyName WHERE locality_name= '" + beatName + "'";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    new SetGetPartyName();
                    // Each row is mapped separately and added in query order.
                    SetGetPartyName part=objCustomerMapper.mapBeatCustomers(cursor);
                    list.add(part);

                }while(cursor.moveToNext());
            }

        }
        catch (Exception e)
        {
            Log.d("CustomerCollectionDb","getCustomers"+e);
        }
        finally
        {
            if (cursor != null)
            cursor.close();
            if (db != null)
            {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
        }
        return list;
    }
    /**
     * Collects the distinct key_group values of the master attributes.
     */
    public ArrayList<String> getAllGroups()
    {
        ArrayList<String> filterList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        // Because of COLLATE NOCASE, values that differ only in case count as one entry. Which
        // spelling is kept is up to SQLite.
        String selectQuery = "SELECT  DISTINCT key_group COLLATE NOCASE FROM osc_master_attributes";
        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    filterList.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }

        } catch (Exception e)
        {
            Log.d("CustomerCollectionDb","getAllGroups"+e);
        }
        finally
        {
            if (cursor!=null)
            cursor.close();

            if (db!=null)
            {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
        }
        return filterList;
    }
    /**
     * Builds a WHERE clause from the selected filters and returns the matching customers. Each
     * FilterKeyValue holds a key and a JSON array of accepted values: values within a key are
     * ORed, and different keys are ANDed.
     */
    public ArrayList<SetGetPartyName> getFilterData(ArrayList<FilterKeyValue> selectrdFilter)
    {
        Log.d("CustomerCollectionDb","selectrdFilter"+selectrdFilter);
        String cityQuery="";
        String localityQuery="";
        String zipCodeQuery="";
        String countryQuery="";
        String stateQuery="";
        String customerGroupQuery="";
        // The shared fields must be reset here, or the clause and join flag from a previous call
        // would carry over.
        whereCondition="";
        isExist=false;
        // getFilterQuery has to run before getFinalQueryForFilter, because the final query reads
        // the whereCondition and isExist values it sets. The String arguments start empty, and
        // Java passes them by value, so the helpers' results reach this method only through
        // whereCondition.
        getFilterQuery(selectrdFilter, cityQuery, localityQuery, zipCodeQuery, countryQuery, stateQuery, customerGroupQuery);
        // With no filter values, WHERE (1) is always true, so every customer is returned.
        if (whereCondition.equals(""))
            whereCondition = "1";
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<SetGetPartyName> list = new ArrayList<>();
        db.beginTransaction();

        String selectQuery = getFinalQueryForFilter();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    new SetGetPartyName();
                    SetGetPartyName customerData=objCustomerMapper.mapCustomer(cursor);
                    list.add(customerData);
                }
                while(cursor.moveToNext());
            }

        }
        catch (Exception e)
        {
            Log.d("CustomerCollectionDb","getCustomers"+e);

        }
        finally {
            db.endTransaction();
            db.close();
            cursor.close();
        }

        return list;
    }
    // Appends each selected filter to whereCondition; country and state filters need the address join (isExist).
    private void getFilterQuery(ArrayList<FilterKeyValue> selectedFilter,String cityQuery,String localityQuery,String zipCodeQuery,String countryQuery,String stateQuery,String customerGroupQuery)
    {
        for(int i=0;i<selectedFilter.size();i++) {
            String key = selectedFilter.get(i).getKey();
            // A key that matches no case is skipped, leaving the clause unchanged.
            switch (key) {
                case "city":
                    cityQuery=getFilterQueryForCity(selectedFilter, cityQuery, i);
                    break;
                case "locality":
                    localityQuery=getFilterQueryForLocality(selectedFilter, localityQuery, i);
                    break;
                case "zipCode":
                    zipCodeQuery=getFilterQueryForZipCode(selectedFilter, zipCodeQuery, i);
                    break;
                case "country":
                    isExist=true;
                    countryQuery=getFilterQueryForCountry(selectedFilter, countryQuery, i);
                    break;
                case "state":
                    isExist=true;
                    stateQuery=getFilterQueryForState(selectedFilter, stateQuery, i);
                    break;
                case "customerGroup":
                    customerGroupQuery=getFilterQueryForCustomerGroup(selectedFilter, customerGroupQuery, i);
                    break;
            }
        }
    }
    /**
     * Chooses the base query from isExist and wraps whereCondition in parentheses after WHERE.
     */
    private String getFinalQueryForFilter()
    {
        String selectQuery;
        if(isExist)
        {
            // Country and state filters name osc_customer_address columns, so the address table
            // drives this query. DISTINCT folds repeated address rows for one customer into one
            // row when the selected columns match. COLLATE NOCASE makes the code join ignore case.
            selectQuery = " SELECT DISTINCT partyName.id,partyName.party_name,partyName.city,partyName.contact,partyName.code,partyName.contact_name,partyName.email_id,partyName.alternative_contact_no,partyName.job_title,partyName.zip_code,partyName.comment,partyName.locality_name,partyName.customer_group,partyName.group_name_id," +
                    "osc_customer_address.state,osc_customer_address.country,osc_customer_address.zip_code,osc_customer_address.code " +
                    "FROM osc_customer_address LEFT JOIN partyName ON partyName.code = osc_customer_address.code " +
                    "COLLATE NOCASE WHERE (" + whereCondition + ")";
        }
        else
        {
            // Without the join, only partyName columns are available. The partyName.city and
            // partyName.zip_code qualifiers still resolve, because the query reads from that
            // table.
            selectQuery = " SELECT  * FROM partyName WHERE (" + whereCondition + ")";
        }
        return selectQuery;
    }

    /**
     * Builds the OR group for customer_group values and appends it to whereCondition. It has the
     * same shape as the other per-key helpers.
     */
    private String getFilterQueryForCustomerGroup(ArrayList<FilterKeyValue> selectedFilter, String customerGroupQuery, int i)
    {
        JSONArray valueArray = selectedFilter.get(i).getValueArray();
        for (int j = 0; j < valueArray.length(); j++)
        {
            try
            {
                // Every value except the last is put in front of the accumulated string followed
                // by OR, and the last is appended. For values [A,B,C] this gives customer_group=
                // 'B' OR customer_group= 'A' OR customer_group= 'C'.
                if (j + 1 != valueArray.length())
                    customerGroupQuery = ("customer_group= "+"'"+String.valueOf(valueArray.get(j)).replace("'", "''")+"'"+" OR " + customerGroupQuery);
                 else
                    customerGroupQuery += "customer_group= "+"'"+ String.valueOf(valueArray.get(j)).replace("'", "''")+"'";
             } catch (JSONException e) {
                // A value that cannot be read from the array is skipped after printing the
                // exception.
                e.printStackTrace();
            }

        }
        // An empty value array adds nothing, so that key places no restriction.
        if (valueArray.length() > 0)
        {
            // The first group starts the clause, and later groups are joined with AND, which gives
            // a shape like (city group) AND (state group).
            if (whereCondition.equals(""))
                whereCondition = "(" + customerGroupQuery + ")";
            else
                whereCondition += " AND (" + customerGroupQuery + ")";
        }
        return customerGroupQuery;
    }

    /**
     * Builds the OR group over osc_customer_address.country. It is used only when isExist is true,
     * since the column exists only in the joined query.
     */
    private String getFilterQueryForCountry(ArrayList<FilterKeyValue> selectedFilter, String countryQuery, int i)
    {
        JSONArray valueArray = selectedFilter.get(i).getValueArray();
        for (int j = 0; j < valueArray.length(); j++)
        {
            try
            {
                if (j + 1 != valueArray.length())
                    countryQuery = ("osc_customer_address.country= "+"'"+String.valueOf(valueArray.get(j)).replace("'", "''")+"'"+" OR " + countryQuery);
                 else
                    countryQuery += "osc_customer_address.country= "+"'"+String.valueOf(valueArray.get(j)).replace("'", "''")+"'";
             } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (valueArray.length() > 0)
        {
            if (whereCondition.equals(""))
                whereCondition = "(" + countryQuery + ")";
            else
                whereCondition += " AND (" + countryQuery + ")";
        }
        return countryQuery;
    }

    /**
     * Same construction over osc_customer_address.state, which also depends on the address-table
     * query.
     */
    private String getFilterQueryForState(ArrayList<FilterKeyValue> selectedFilter, String stateQuery, int i)
    {
        JSONArray valueArray = selectedFilter.get(i).getValueArray();
        for (int j = 0; j < valueArray.length(); j++)
        {
            try
            {
                if (j + 1 != valueArray.length())
                    stateQuery = ("osc_customer_address.state= "+"'"+String.valueOf(valueArray.get(j)).replace("'", "''")+"'"+" OR " + stateQuery);
                else
                    stateQuery += "osc_customer_address.state= "+"'"+String.valueOf(valueArray.get(j)).replace("'", "''")+"'";
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (valueArray.length() > 0)
        {
            if (whereCondition.equals(""))
                whereCondition = "(" + stateQuery + ")";
            else
                whereCondition += " AND (" + stateQuery + ")";
        }
        return stateQuery;
    }

    /**
     * Builds the OR group on partyName.zip_code, which exists in both base queries, so zip filters
     * alone do not switch to the join.
     */
    private String getFilterQueryForZipCode(ArrayList<FilterKeyValue> selectedFilter, String zipCodeQuery, int i)
    {
        JSONArray valueArray = selectedFilter.get(i).getValueArray();
        for (int j = 0; j < valueArray.length(); j++)
        {
            try
            {
                if (j + 1 != valueArray.length())
                    zipCodeQuery = ("partyName.zip_code= "+"'"+String.valueOf(valueArray.get(j)).replace("'", "''")+"'"+" OR " + zipCodeQuery);
                 else
                    zipCodeQuery += "partyName.zip_code= "+"'"+String.valueOf(valueArray.get(j)).replace("'", "''")+"'";
             } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (valueArray.length() > 0)
        {
            if (whereCondition.equals(""))
                whereCondition = "(" + zipCodeQuery + ")";
            else
                whereCondition += " AND (" + zipCodeQuery + ")";
        }
        return zipCodeQuery;
    }

    /**
     * Builds the OR group on locality_name. The match is exact and case-sensitive because no
     * COLLATE is added.
     */
    private String getFilterQueryForLocality(ArrayList<FilterKeyValue> selectedFilter, String localityQuery, int i)
    {
        JSONArray valueArray = selectedFilter.get(i).getValueArray();
        for (int j = 0; j < valueArray.length(); j++)
        {
            try
            {
                if (j + 1 != valueArray.length())
                    localityQuery = ("locality_name= "+"'"+String.valueOf(valueArray.get(j)).replace("'", "''")+"'"+" OR " + localityQuery);
                else
                    localityQuery += "locality_name= "+"'"+String.valueOf(valueArray.get(j)).replace("'", "''")+"'";
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (valueArray.length() > 0)
        {
            if (whereCondition.equals(""))
                whereCondition = "(" + localityQuery + ")";
            else
                whereCondition += " AND (" + localityQuery + ")";
            }
        return localityQuery;
    }

    /**
     * Builds the OR group on partyName.city, adding COLLATE NOCASE to each comparison so case is
     * ignored.
     */
    private String getFilterQueryForCity(ArrayList<FilterKeyValue> selectedFilter, String cityQuery, int i)
    {
        JSONArray valueArray = selectedFilter.get(i).getValueArray();
        for (int j = 0; j < valueArray.length(); j++)
        {
            try
            {
                // Quotes are doubled once here and the value is reused in both branches.
                String value = valueArray.get(j).toString().replace("'", "''");
                // For cities [Pune,Goa]: at j=0 the string becomes partyName.city = 'Pune' COLLATE
                // NOCASE OR, and at j=1 Goa's comparison is appended, giving two ORed comparisons.
                if (j + 1 != valueArray.length())
                    cityQuery = ("partyName.city = " + "'"+value+"'"+" COLLATE NOCASE"+" OR " + cityQuery);
                 else
                    cityQuery += "partyName.city = " + "'"+value+"'"+" COLLATE NOCASE";
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        if (valueArray.length() > 0)
        {
            if (whereCondition.equals(""))
                whereCondition = "(" + cityQuery + ")";
            else
                whereCondition += " AND (" + cityQuery + ")";
            }
        return cityQuery;
    }

    /**
     * Loads every row of osc_customer_group through the mapper, in table order.
     */
    public ArrayList<GroupName> getAllCustomerGroup()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<GroupName> list = new ArrayList<>();
        db.beginTransaction();
        String selectQuery = "SELECT * FROM osc_customer_group";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try
        {

            if (cursor.moveToFirst())
            {
                do
                {
                    new GroupName();
                    GroupName group=objCustomerMapper.mapGroupName(cursor);
                    list.add(group);
                }
                while(cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            Log.d("CustomerCollectionDb","getAllCustomerGroup"+e);
        }
        finally
        {
            if (cursor != null)
            cursor.close();
            if (db != null)
            {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
        }

        return list;
    }
   /**
    * Collects the distinct locality names from partyName, ignoring case when removing duplicates.
    */
   public ArrayList<String> getAllLocality()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        String selectQuery = " SELECT  DISTINCT locality_name COLLATE NOCASE FROM partyName";
        ArrayList<String> filterList = new ArrayList<>();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst())
            {
                do
                {
                    // Empty strings and the literal text null are dropped, so they never appear as
                    // filter choices.
                    if(!cursor.getString(0).equals("") && !cursor.getString(0).equals("null"))
                        filterList.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            Log.d("CustomerCollectionDb","getAllTaxClass"+e);
        }
        finally
        {
            if (cursor != null)
            cursor.close();
            if (db != null)
            {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
        }
        return filterList;
    }
    /**
     * Distinct zip codes from the address table, with the same empty and null-text exclusion.
     */
    public ArrayList<String> getAllZipCode()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        String selectQuery = " SELECT  DISTINCT zip_code COLLATE NOCASE FROM osc_customer_address";
        ArrayList<String> filterList = new ArrayList<>();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst())
            {
                do
                {
                    if(!cursor.getString(0).equals("") && !cursor.getString(0).equals("null"))
                        filterList.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            Log.d("CustomerCollectionDb","getAllTaxClass"+e);
        }
        finally
        {
            if (cursor != null)
            cursor.close();
            if (db != null)
            {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }

        }
        return filterList;
    }
    /**
     * Distinct countries from the address table, which feed the country filter that switches
     * getFilterData to the joined query.
     */
    public ArrayList<String> getAllCountry()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        String selectQuery = " SELECT  DISTINCT country COLLATE NOCASE FROM osc_customer_address";
        ArrayList<String> filterList = new ArrayList<>();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst())
            {
                do
                {
                    if(!cursor.getString(0).equals("") && !cursor.getString(0).equals("null"))
                        filterList.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            Log.d("CustomerCollectionDb","getAllTaxClass"+e);
        }
        finally
        {
            if (cursor != null)
            cursor.close();
            if (db != null)
            {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
        }
        return filterList;
    }
    /**
     * Distinct states from the address table, with the same exclusion rule as the other value
     * lists.
     */
    public ArrayList<String> getAllState()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        String selectQuery = " SELECT  DISTINCT state COLLATE NOCASE FROM osc_customer_address";
        ArrayList<String> filterList = new ArrayList<>();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst())
            {
                do
                {
                    if(!cursor.getString(0).equals("") && !cursor.getString(0).equals("null"))
                        filterList.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            Log.d("CustomerCollectionDb","getAllTaxClass"+e);
        }
        finally
        {
            if (cursor != null)
                cursor.close();
            if (db != null)
            {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
        }
        return filterList;
    }
    /**
     * Distinct customer_group values found in partyName rows, unlike getAllCustomerGroup, which
     * reads the group table.
     */
    public ArrayList<String> getCustomerGroup()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        String selectQuery = " SELECT  DISTINCT customer_group COLLATE NOCASE FROM partyName";
        ArrayList<String> filterList = new ArrayList<>();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    if(!cursor.getString(0).equals("") && !cursor.getString(0).equals("null"))
                        filterList.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }

        }
        catch (Exception e) {
            Log.d("CustomerCollectionDb","getAllTaxClass"+e);
        }
        finally
        {
            if (cursor != null)
                cursor.close();
            if (db != null)
            {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
        }
        return filterList;
    }
}
