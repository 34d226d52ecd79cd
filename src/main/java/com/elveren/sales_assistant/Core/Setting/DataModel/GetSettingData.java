/*
 * Gives callers one entry point for reading and writing configuration, document prefixes and
 * series, forwarding each call to one of two settings database handlers. Every data method first
 * reads the boolean resource isDataBringFromWeb and touches the local database only when it is
 * false. When the flag is true, it returns a default instead: 0 for counts, an empty list, an
 * empty SetGetConfig, or null for the Boolean checks. update() reads its key and value from
 * fields, so setKey() and setValue(String) must be called before it. add() likewise needs
 * setValue(ArrayList) called first.
 */
package com.elveren.sales_assistant.Core.Setting.DataModel;

import android.content.Context;

import com.elveren.sales_assistant.Core.Setting.DataModel.DB.SettingsCollectionDbHandler;
import com.elveren.sales_assistant.Core.Setting.DataModel.DB.SettingsDbHandler;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.Prefix;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.Series;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class GetSettingData {

    /**
     * Used on every call to read the isDataBringFromWeb flag, so that flag's resource value
     * decides each operation at the time it runs.
     */
    private Context context;
    private String key;
    private String configValue;
    /**
     * Staged by setValue(ArrayList) and written by add(); it stays null until that setter runs.
     */
    private ArrayList<SetGetConfig> configList;
    private SettingsDbHandler objSettingDbHandler;
    private SettingsCollectionDbHandler objSettingsCollectionDbHandler;

    /**
     * Both handlers are created once here and reused by every method.
     */
    public GetSettingData(Context context) {
        this.context = context;
        objSettingsCollectionDbHandler = new SettingsCollectionDbHandler(context);
        objSettingDbHandler = new SettingsDbHandler(context);
    }

    public SetGetConfig getSettingsConfig() {
        // With the web flag set, the caller gets this empty config, not null.
        SetGetConfig objResult = new SetGetConfig();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            objResult = objSettingsCollectionDbHandler.getSettingsConfig();
        }
        return objResult;
    }

    public void setKey(String Key) {
        this.key = Key;
    }

    public void setValue(String Value) {
        this.configValue = Value;
    }

    public void setValue(ArrayList<SetGetConfig> configData) {
        this.configList = configData;
    }

    /**
     * Passes the staged key and value to the handler and returns its result; with the web flag
     * set, nothing is written and 0 comes back.
     */
    public long update() {
        long result = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            objSettingDbHandler.setkey(key);
            objSettingDbHandler.setValue(configValue);
            result = objSettingDbHandler.update();
        }
        return result;
    }

    public long add() {
        long result = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            objSettingsCollectionDbHandler.setValue(configList);
            result = objSettingsCollectionDbHandler.add();
        }
        return result;
    }

    /**
     * Returns null when the web flag is set, so unboxing the result straight into a boolean would
     * throw a NullPointerException.
     */
    public Boolean checkIfExist(String configKey) {
        Boolean isExist = null;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            isExist = objSettingsCollectionDbHandler.CheckIfExist(configKey);
        }
        return isExist;
    }

    /**
     * Prefixes are written through SettingsDbHandler but read back through
     * SettingsCollectionDbHandler in getPrefixData().
     */
    public long addPrefixData(ArrayList<Prefix> lstPrefix) {
        long result = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            result = objSettingDbHandler.addPrefixData(lstPrefix);
        }
        return result;
    }

    public ArrayList<String> getPrefixData(String docType) {
        // With the web flag set, this empty list is returned, so callers can iterate without a
        // null check.
        ArrayList<String> list = new ArrayList<String>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            list = objSettingsCollectionDbHandler.getPrefixData(docType);
        }
        return list;
    }

    /**
     * Same null result as checkIfExist() when the web flag is set.
     */
    public Boolean checkIfExistInPrefixTable(String prefix) {
        Boolean isExist = null;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            isExist = objSettingDbHandler.checkIfExistInPrefixTable(prefix);
        }
        return isExist;
    }

    /**
     * Series are written through SettingsDbHandler and read through SettingsCollectionDbHandler,
     * the same split as for prefixes.
     */
    public long addSeriesData(ArrayList<Series> lstPrefix) {
        long result = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            result = objSettingDbHandler.addSeriesData(lstPrefix);
        }
        return result;
    }

    public ArrayList<String> getSeriesData(String docType) {
        ArrayList<String> list = new ArrayList<String>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            list = objSettingsCollectionDbHandler.getSeriesData(docType);
        }
        return list;
    }

    public Boolean checkIfExistInSeriesTable(String series) {
        Boolean isExist = null;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            isExist = objSettingDbHandler.checkIfExistInSeriesTable(series);
        }
        return isExist;
    }

    /**
     * Both the series name and the document type are passed to the handler, and its result is
     * returned unchanged, or 0 when the web flag is set.
     */
    public long deleteSeries(String seriesName, String doctype) {
        long result = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            result = objSettingDbHandler.deleteSeries(seriesName, doctype);
        }
        return result;
    }

    public long updateConfigSetting(String name, String value) {
        long result = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            result = objSettingDbHandler.updateConfigSetting(name, value);
        }
        return result;
    }

    /**
     * Boolean counterpart of updateConfigSetting(); it passes the value through to the handler and
     * returns 0 without writing when the web flag is set.
     */
    public long updateBooleanConfigSetting(String name, Boolean value) {
        long result = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            result = objSettingDbHandler.updateBooleanConfigSetting(name, value);
        }
        return result;
    }

}
