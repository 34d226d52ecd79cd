/*
 * Updates configuration values and adds, checks and deletes rows in the prefix and series tables.
 * Updating is staged: setkey and setValue fill fields that update then reads. Both should be set
 * before calling update, and they stay set for later calls. Each method opens a connection,
 * performs one operation or one loop of inserts, and closes it. Exceptions are caught and logged,
 * leaving the default return value.
 */
package com.elveren.sales_assistant.Core.Setting.DataModel.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elveren.sales_assistant.Core.Setting.Model.Entity.Prefix;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.Series;
import com.elveren.sales_assistant.Core.Setting.Model.Mapper.SettingsMapper;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;

import java.util.ArrayList;

import static com.elveren.sales_assistant.Core.Setting.DataModel.DB.DbConstant.*;

public class SettingsDbHandler extends DatabaseHandler {
    private Context context;
    /**
     * Staged by setkey and setValue and read by update; they persist across calls.
     */
    private String value, key;
    private SettingsMapper objSettingsMapper;


    public SettingsDbHandler(Context context) {
        super(context);
        this.context = context;
        objSettingsMapper = new SettingsMapper(context);
    }

    public void setkey(String key) {
        this.key = key;
    }

    public void setValue(String configValue) {
        this.value = configValue;
    }

    /**
     * Sets the value of every configuration row whose name equals the key exactly, since no NOCASE
     * is used here, and returns the number of rows changed. An unset key is bound as the text
     * "null" by String.valueOf, and an unset value writes SQL NULL. Returns 0 when nothing matched
     * or the update threw.
     */
    public long update() {
        SQLiteDatabase db = null;
        long rowId = 0;
        ContentValues values;
        try {
            db = this.getWritableDatabase();
            values = new ContentValues();
            values.put(CONFIG_VALUE, value);
            rowId = db.update(TABLE_CONFIGURATION, values, CONFIG_NAME  + " = ?", new String[]{
                    String.valueOf(key)
            });

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        Log.d("SDH", "aa_rowId" + rowId);
        return rowId;
    }

    /**
     * Inserts each prefix with key and value trimmed and returns the row id of the last insert, or
     * 0 for an empty list. With no transaction, a failing entry stops the loop but keeps the rows
     * already inserted.
     */
    public long addPrefixData(ArrayList<Prefix> prefix) {
        SQLiteDatabase db = null;
        long rowId = 0;
        ContentValues values;
        try {
            db = this.getWritableDatabase();
            for (int count = 0; count < prefix.size(); count++) {
                values = new ContentValues();
                values.put(PREFIX_KEY, prefix.get(count).getPrefixKey().trim());
                values.put(PREFIX_VALUE, prefix.get(count).getPrefixValue().trim());
                rowId = db.insert(TABLE_PREFIX, null, values);
            }
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        Log.d("SDH", "aa_rowId " + rowId);
        return rowId;
    }

    /**
     * Matches the value column, not the key, ignoring case, and returns null if reading the cursor
     * throws. The value is spliced into the SQL after doubling single quotes, and null is searched
     * as the empty string.
     */
    public Boolean checkIfExistInPrefixTable(String prefix) {
        Boolean isExist = null;
        prefix = (prefix == null) ? "" : prefix.replaceAll("'", "''");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        db = this.getReadableDatabase();
        String selectedQuery = " SELECT id FROM " + TABLE_PREFIX + " WHERE " + PREFIX_VALUE + "= '" + prefix + "' COLLATE NOCASE";
        cursor = db.rawQuery(selectedQuery, null);
        try {
            if (cursor.moveToFirst()) {
                isExist = true;
            } else {
                isExist = false;
            }
        } catch (Exception e) {
            Log.d("SDH", "aa_NullPointerException " + e);
        } finally {
            if (db != null) {
                db.close();
            }
            cursor.close();
        }
        return isExist;
    }

    /**
     * Mirrors addPrefixData for the series table: trimmed key and value per row, with the last row
     * id returned.
     */
    public long addSeriesData(ArrayList<Series> orderSeries) {
        SQLiteDatabase db = null;
        long rowId = 0;
        ContentValues values;
        try {
            db = this.getWritableDatabase();
            for (int count = 0; count < orderSeries.size(); count++) {
                values = new ContentValues();
                values.put(SERIES_KEY, orderSeries.get(count).getSeriesKey().trim());
                values.put(SERIES_VALUE, orderSeries.get(count).getSeriesValue().trim());
                rowId = db.insert(TABLE_SERIES, null, values);
            }
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        Log.d("aa_rowId", " " + rowId);
        return rowId;
    }

    /**
     * Like checkIfExistInPrefixTable, this matches the series value column ignoring case and
     * returns null on a read failure.
     */
    public Boolean checkIfExistInSeriesTable(String orderSeries) {
        Boolean isExist = null;
        // Double single quotes so they don't break the query
        orderSeries = (orderSeries == null) ? "" : orderSeries.replaceAll("'", "''");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        db = this.getReadableDatabase();
        String selectedQuery = " SELECT id FROM " + TABLE_SERIES + " WHERE " + SERIES_VALUE + "= '" + orderSeries + "' COLLATE NOCASE ";
        cursor = db.rawQuery(selectedQuery, null);
        try {
            if (cursor.moveToFirst()) {
                isExist = true;
            } else {
                isExist = false;
            }
        } catch (Exception Ex) {
            Log.d("SDH", "aa_NullPointerException " + Ex);
        } finally {
            if (db != null) {
                db.close();
            }
            cursor.close();
        }
        return isExist;
    }

    /**
     * Deletes series rows where both value and key match exactly, with case mattering, and returns
     * how many were removed. Returns 0 when none matched or the delete threw. For example, value
     * A1 with key order removes every row holding that pair, so duplicates are deleted together.
     */
    public int deleteSeries(String orderSeries, String key) {
        SQLiteDatabase db = null;
        int row = 0;
        try {
            db = this.getWritableDatabase();
            row = db.delete(TABLE_SERIES, SERIES_VALUE + " = ? AND " + SERIES_KEY + " = ?", new String[]{
                    orderSeries,
                    key
            });
        } catch (Exception Ex) {
            Ex.printStackTrace();
            Log.d("SDH", "aa_NullPointerException " + Ex);
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return row;
    }

}
