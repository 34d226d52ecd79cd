/*
 * Passes settings requests on to SettingModel. Every method builds a new SettingModel from the
 * stored Context, copies in the input it needs and returns that model's result unchanged. The only
 * state kept between calls is the key, the single value and the config list, which the setters
 * fill. update() reads key and value, while add() and deleteSeries() read the config list, so the
 * matching setters must run first or null is handed on. Prefix, series and config-setting calls
 * take their input as arguments and need no setup.
 */
package com.elveren.sales_assistant.Core.Setting.ViewModel;

import android.content.Context;

import com.elveren.sales_assistant.Core.Setting.Model.Entity.Prefix;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.Series;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.Model.SettingModel;

import java.util.ArrayList;

public class SettingViewModel {

   
    // Object for Setting View Model.
    private ArrayList<SetGetConfig> configList;
    /**
     * Kept only so each call can build its own SettingModel; no model instance is held between
     * calls.
     */
    private Context context;

    private String value;
    private String key;

    
    // Implement Constructor.
    public SettingViewModel(Context context) {
        this.context = context;
    }

    
    // Implement Set Key.
    public void setKey(String value) {
        this.key = value;
    }
    
    
    // Implement Set Value.
    public void setValue(String value) {
        this.value = value;
    }

    
    // Implement Update Value.
    public long update() {
        // A fresh model is built for each call, so key and value must already be set; an unset
        // field reaches the model as null.
        SettingModel objSettingModel = new SettingModel(context);
        objSettingModel.setValue(value);
        objSettingModel.setKey(key);
        return objSettingModel.update();
    }
 

    // Implement Set Value.
    public void setValue(ArrayList<SetGetConfig> value) {
        this.configList = value;
    }


    // Implement Add.
    public long add() {
        SettingModel objSettingModel = new SettingModel(context);
        // configList comes from setValue(ArrayList) and is still null here if that setter was
        // never called.
        objSettingModel.setValue(configList);
        return objSettingModel.add();
    }
    

    // Implement Get.
    public SetGetConfig get() {
        SettingModel objSettingModel = new SettingModel(context);
        return objSettingModel.get();
    }


    // Implement Check if config key exist.
    public Boolean checkifExist(String configKey) {
        SettingModel objSettingModel = new SettingModel(context);
        return objSettingModel.checkifExist(configKey);
    }


    // Implement Add Prefix Data.
    public long addPrefixData(ArrayList<Prefix> value) {
        SettingModel objSettingModel = new SettingModel(context);
        return objSettingModel.addPrefixData(value);
    }


    // Implement Check if exist in prefix table.
    public Boolean checkIfExistInPrefixTable(String prefix) {
        SettingModel objSettingModel = new SettingModel(context);
        return objSettingModel.checkIfExistInPrefixTable(prefix);
    }


    // Implement Get Prefix Data from Db.
    public ArrayList<String> getPrefixData(String key) {
        // This empty list is replaced by whatever the model returns, so the caller gets the
        // model's list itself.
        ArrayList<String> prefixList = new ArrayList<String>();
        SettingModel objSettingModel = new SettingModel(context);
        prefixList = objSettingModel.getPrefixData(key);
        return prefixList;
    }


    // Implement Add Series Data.
    public long addSeriesData(ArrayList<Series> value) {
        SettingModel objSettingModel = new SettingModel(context);
        return objSettingModel.addSeriesData(value);
    }


    // Implement Check If Exist in Series Table.
    public Boolean checkIfExistInSeriesTable(String series) {
        SettingModel objSettingModel = new SettingModel(context);
        return objSettingModel.checkIfExistInSeriesTable(series);
    }


    // Implement Get Series Data from Db.
    public ArrayList<String> getSeriesData(String key) {
        ArrayList<String> seriesList = new ArrayList<String>();
        SettingModel objSettingModel = new SettingModel(context);
        seriesList = objSettingModel.getSeriesData(key);
        return seriesList;
    }

  
    // Implement Delete Series.
    public long deleteSeries(String screenName, String seriesName) {
        SettingModel objSettingModel = new SettingModel(context);
        // The stored config list is handed over as in add(), while the screen and series names
        // come in as arguments.
        objSettingModel.setValue(configList);
        return objSettingModel.deleteSeries(screenName, seriesName);
    }
    
    
    // Update Config Setting.
    public long updateConfigSetting(String configName, String configValue) {
        SettingModel objSettingModel = new SettingModel(context);
        return objSettingModel.updateConfigSetting(configName, configValue);
    }


	/**
	 * Same path as updateConfigSetting but with a Boolean value, which goes to the model's own
	 * Boolean variant.
	 */
	public long updateBooleanConfigSetting(String configName, Boolean configValue) {
		SettingModel objSettingModel = new SettingModel(context);
        return objSettingModel.updateBooleanConfigSetting(configName, configValue);
	} 

}
