/*
 * Reads and writes rows of the app configuration table and reads entries from the prefix and
 * series tables. Each method opens its own database connection and closes it before returning.
 * Writes are staged: a caller passes a list to setValue, then calls add, which inserts one row per
 * entry. The list-returning reads bind the key as a query argument and match it regardless of
 * case. CheckIfExist instead builds its SQL text by hand after doubling single quotes. Errors are
 * caught and logged, so callers get empty, default or null results rather than exceptions.
 */
package com.elveren.sales_assistant.Core.Setting.DataModel.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.Model.Mapper.SettingsMapper;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;

import java.util.ArrayList;

import static com.elveren.sales_assistant.Core.Setting.DataModel.DB.DbConstant.*;

public class SettingsCollectionDbHandler extends DatabaseHandler {
    private Context context;
    /**
     * The list staged by setValue and consumed by add; it stays null until setValue is called.
     */
    private ArrayList<SetGetConfig> configList;
    private SettingsMapper objSettingsMapper;

    public SettingsCollectionDbHandler(Context context) {
        super(context);
        this.context = context;

        objSettingsMapper = new SettingsMapper(context);
    }

    /**
     * Returns a SetGetConfig built from the first row of the configuration table only. It returns
     * a fresh empty SetGetConfig when the table has no rows or mapping throws. The cursor is
     * already positioned on that first row when it is handed to the mapper.
     */
    public SetGetConfig getSettingsConfig() {
        SQLiteDatabase db = null;
        SetGetConfig configurationData = null;
        Cursor cursor = null;
        String selectQuery = " SELECT * FROM " + TABLE_CONFIGURATION;
        db = this.getWritableDatabase();
        // The read runs inside a transaction that the finally block always marks successful and
        // ends before the connection is closed.
        db.beginTransaction();
        configurationData = new SetGetConfig();
        cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                configurationData = new SetGetConfig();
                configurationData = objSettingsMapper.mapSettings(cursor);
            }
        } catch (Exception Ex) {
            Log.d("SCDH", "aa_getSettingsConfig " + Ex);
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
        return configurationData;
    }

    public void setValue(ArrayList<SetGetConfig> configList) {
        this.configList = configList;
    }

    /**
     * Inserts every staged entry with its name and value trimmed and returns the row id of the
     * last insert only, so three entries yield the id given to the third. An empty list returns 0.
     * No transaction wraps the loop, so if an entry throws, for example on a null name, rows
     * already inserted stay and the last successful id is returned.
     */
    public long add() {
        SQLiteDatabase db = null;
        long rowId = 0;
        ContentValues values;
        try {
            db = this.getWritableDatabase();
            for (int counter = 0; counter < configList.size(); counter++) {
                values = new ContentValues();
                values.put(CONFIG_NAME, configList.get(counter).getConfigName().trim());
                values.put(CONFIG_VALUE, configList.get(counter).getConfigValue().trim());
                rowId = db.insert(TABLE_CONFIGURATION, null, values);
            }
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return rowId;
    }

    /**
     * Reports whether any configuration row has this name, ignoring case, so "tax" matches "TAX".
     * Returns null rather than true or false when moving the cursor throws.
     */
    public Boolean CheckIfExist(String configKey) {
        Boolean isExist = null;
        // Single quotes are doubled because the key is pasted into the SQL string, so O'Neil
        // becomes 'O''Neil'. A null key is searched as the empty string.
        configKey = (configKey == null) ? "" : configKey.replaceAll("'", "''");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        String selectedQuery = " SELECT " + CONFIG_NAME + " FROM " +
                TABLE_CONFIGURATION +
                " WHERE " +
                CONFIG_NAME +
                "= '" + configKey +
                "' COLLATE NOCASE ";

        db = this.getWritableDatabase();
        cursor = db.rawQuery(selectedQuery, null);
        try {
            if (cursor.moveToFirst()) {
                isExist = true;
            } else {
                isExist = false;
            }

        } catch (Exception Ex) {
            Log.d("SCDH", "aa_CheckIfExist " + Ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return isExist;
    }

    /**
     * Returns every configuration row whose name equals the key, ignoring case, as name and value
     * pairs. The list is empty when nothing matches or reading fails.
     */
    public ArrayList<SetGetConfig> getPrefixDataInConfig(String key) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        SetGetConfig configurationData;
        String selectQuery = "SELECT * FROM " + TABLE_CONFIGURATION + " WHERE (" + CONFIG_NAME + "= ? COLLATE NOCASE )";
        db = this.getWritableDatabase();
        db.beginTransaction();
        ArrayList<SetGetConfig> prefixList = new ArrayList<SetGetConfig>();
        // String.valueOf turns a null key into the text "null", which is then searched as an
        // ordinary name.
        cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(key)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    configurationData = new SetGetConfig();
                    // Adding prefix to list
                    configurationData.setConfigName(cursor.getString(1));
                    configurationData.setConfigValue(cursor.getString(2));
                    prefixList.add(configurationData);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("SCDH", "aa_getPrefixData" + e);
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

        return prefixList;
    }

    /**
     * Returns the text at column position 2 of every prefix row whose key matches ignoring case,
     * in cursor order. The list is empty when nothing matches or reading fails.
     */
    public ArrayList<String> getPrefixData(String key) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        String selectQuery = " SELECT * FROM " + TABLE_PREFIX + " WHERE (" + PREFIX_KEY + "= ? COLLATE NOCASE )";
        db = this.getWritableDatabase();
        db.beginTransaction();
        ArrayList<String> prefixList = new ArrayList<String>();
        cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(key)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    // Adding prefix to list
                    prefixList.add(cursor.getString(2));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("SCDH", "aa_getPrefixData" + e);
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

        return prefixList;
    }

    /**
     * Same lookup as getPrefixData but against the series table, collecting column position 2 of
     * each matching row.
     */
    public ArrayList<String> getSeriesData(String key) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        String selectQuery = " SELECT * FROM " + TABLE_SERIES + " WHERE (" + SERIES_KEY + "= ? COLLATE NOCASE )";
        db = this.getWritableDatabase();
        db.beginTransaction();
        ArrayList<String> seriesList = new ArrayList<String>();
        cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(key)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    // Adding series to list
                    seriesList.add(cursor.getString(2));
                } while (cursor.moveToNext());
            }
        } catch (Exception Ex) {
            Log.d("SCDH", "aa_getSeriesData" + Ex);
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

        return seriesList;
    }

}
