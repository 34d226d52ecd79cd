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
        SettingModel objSettingModel = new SettingModel(context);
        objSettingModel.setValue(value);
        objSettingModel.setKey(key);
        long res = objSettingModel.update();
        return res;
    }
 

    // Implement Set Value.
    public void setValue(ArrayList<SetGetConfig> value) {
        this.configList = value;
    }


    // Implement Add.
    public long add() {
        SettingModel objSettingModel = new SettingModel(context);
        objSettingModel.setValue(configList);
        long res = objSettingModel.add();
        return res;
    }
    

    // Implement Get.
    public SetGetConfig get() {
        SettingModel objSettingModel = new SettingModel(context);
        SetGetConfig config = objSettingModel.get();
        return config;
    }


    // Implement Check if config key exist.
    public Boolean checkifExist(String configKey) {
        SettingModel objSettingModel = new SettingModel(context);
        Boolean valueExists = objSettingModel.checkifExist(configKey);
        return valueExists;
    }


    // Implement Add Prefix Data.
    public long addPrefixData(ArrayList<Prefix> value) {
        SettingModel objSettingModel = new SettingModel(context);
        long res = objSettingModel.addPrefixData(value);
        return res;
    }


    // Implement Check if exist in prefix table.
    public Boolean checkIfExistInPrefixTable(String prefix) {
        SettingModel objSettingModel = new SettingModel(context);
        Boolean valueExists = objSettingModel.checkIfExistInPrefixTable(prefix);
        return valueExists;
    }


    // Implement Get Prefix Data from Db.
    public ArrayList<String> getPrefixData(String key) {
        ArrayList<String> prefixList = new ArrayList<String>();
        SettingModel objSettingModel = new SettingModel(context);
        prefixList = objSettingModel.getPrefixData(key);
        return prefixList;
    }


    // Implement Add Series Data.
    public long addSeriesData(ArrayList<Series> value) {
        SettingModel objSettingModel = new SettingModel(context);
        long res = objSettingModel.addSeriesData(value);
        return res;
    }


    // Implement Check If Exist in Series Table.
    public Boolean checkIfExistInSeriesTable(String series) {
        SettingModel objSettingModel = new SettingModel(context);
        Boolean valueExists = objSettingModel.checkIfExistInSeriesTable(series);
        return valueExists;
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
        objSettingModel.setValue(configList);
        long res = objSettingModel.deleteSeries(screenName, seriesName);
        return res;
    }
    
    
    // Update Config Setting.
    public long updateConfigSetting(String configName, String configValue) {
        SettingModel objSettingModel = new SettingModel(context);
        long res = objSettingModel.updateConfigSetting(configName, configValue);
        return res;
    }


	public long updateBooleanConfigSetting(String configName, Boolean configValue) {
		SettingModel objSettingModel = new SettingModel(context);
        long res = objSettingModel.updateBooleanConfigSetting(configName, configValue);
        return res;
	} 

}
