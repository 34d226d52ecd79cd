/*
 * Passes setting reads and writes through to GetSettingData, creating a new one from the stored
 * Context on every call. update and add depend on state set earlier: update sends the key and
 * value given through setKey and setValue(String), and add sends the list given through
 * setValue(ArrayList). The prefix, series and by-name update calls take all their data as
 * arguments.
 */
package com.elveren.sales_assistant.Core.Setting.Model;

import android.content.Context;

import com.elveren.sales_assistant.Core.Setting.DataModel.GetSettingData;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.Prefix;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.Series;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;

import java.util.ArrayList;

public class SettingModel {
    /**
     * key and configValue are read only by update; set both before calling it.
     */
    private String key;
    private String configValue;
    /**
     * Read by add and also handed over in deleteSeries; it is set through setValue(ArrayList).
     */
    private ArrayList<SetGetConfig> configList;
    /**
     * Only the Context is kept, so no data-layer object survives between calls.
     */
    private Context context;


    public SettingModel(Context context){
        this.context=context;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String configValue) {
        this.configValue = configValue;
    }

    /**
     * The overload is chosen by argument type: a String goes to configValue for update, and a list
     * goes to configList for add.
     */
    public void setValue(ArrayList<SetGetConfig> configList) {
        this.configList = configList;
    }

    /**
     * Sends the stored key and value, so if setKey or setValue(String) was not called first, null
     * is passed along. Returns the long reported by GetSettingData.update.
     */
    public long update(){
        GetSettingData objGetSettingData=new GetSettingData(this.context);
        objGetSettingData.setKey(key);
        objGetSettingData.setValue(this.configValue);
        return objGetSettingData.update();
    }

    /**
     * Requires setValue(ArrayList) beforehand; key and configValue play no part here.
     */
    public long add() {
        GetSettingData objGetSettingData = new GetSettingData(this.context);
        objGetSettingData.setValue(this.configList);
        return objGetSettingData.add();
    }

    /**
     * Each call reads the settings again through a new GetSettingData; nothing is cached here.
     */
    public SetGetConfig get()
    {
        GetSettingData objGetSettingData=new GetSettingData(this.context);
        return objGetSettingData.getSettingsConfig();
    }

    public Boolean checkifExist(String configkey){
        GetSettingData objGetSettingData=new GetSettingData(this.context);
        return objGetSettingData.checkIfExist(configkey);
    }

    public long addPrefixData(ArrayList<Prefix> prefix) {
        GetSettingData objGetSettingData=new GetSettingData(this.context);
        return objGetSettingData.addPrefixData(prefix);
    }

    public Boolean checkIfExistInPrefixTable(String prefix){
        GetSettingData objGetSettingData=new GetSettingData(this.context);
        return objGetSettingData.checkIfExistInPrefixTable(prefix);
    }

    /**
     * The result is whatever list GetSettingData returns for the key.
     */
    public ArrayList<String> getPrefixData(String key){
        ArrayList<String> prefixList=new ArrayList<>();
        GetSettingData objGetSettingData=new GetSettingData(this.context);
        prefixList = objGetSettingData.getPrefixData(key);
        return  prefixList;
    }

    public long addSeriesData(ArrayList<Series> series) {
        GetSettingData objGetSettingData=new GetSettingData(this.context);
        return objGetSettingData.addSeriesData(series);
    }

    public Boolean checkIfExistInSeriesTable(String prefix){
        GetSettingData objGetSettingData=new GetSettingData(this.context);
        return objGetSettingData.checkIfExistInSeriesTable(prefix);
    }

    public ArrayList<String> getSeriesData(String key){
        ArrayList<String> seriesList=new ArrayList<>();
        GetSettingData objGetSettingData=new GetSettingData(this.context);
        seriesList = objGetSettingData.getSeriesData(key);
        return  seriesList;
    }

    /**
     * Passes configList along with the series and key, so a list set earlier through setValue also
     * reaches the delete.
     */
    public long deleteSeries(String orderSeries, String key){
        GetSettingData objGetSettingData = new GetSettingData(this.context);
        objGetSettingData.setValue(this.configList);
        return objGetSettingData.deleteSeries(orderSeries,key);
    }

    /**
     * Updates by name without touching the key or configValue fields, so no setter needs to be
     * called first.
     */
    public long updateConfigSetting(String configName,String configValue){
        GetSettingData objGetSettingData = new GetSettingData(this.context);
        return objGetSettingData.updateConfigSetting(configName,configValue);
    }

    /**
     * Hands the Boolean on as given; the conversion to stored text happens in GetSettingData.
     */
    public long updateBooleanConfigSetting(String configName,Boolean configValue){
        GetSettingData objGetSettingData = new GetSettingData(this.context);
        return objGetSettingData.updateBooleanConfigSetting(configName,configValue);
    }

}
