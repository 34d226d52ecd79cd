/*
 * Holds the table and column names that both settings database handlers pull in by static import
 * to build their SQL. The prefix and series tables use the same key and value column names.
 */
package com.elveren.sales_assistant.Core.Setting.DataModel.DB;

public class DbConstant {

    protected static final String TABLE_CONFIGURATION = "app_config_data";
    protected static final String TABLE_PREFIX = "prefix";
    protected static final String TABLE_SERIES = "series";
    protected static final String CONFIG_NAME = "config_name";
    protected static final String CONFIG_VALUE = "config_value";
    protected static final String ID = "id";
    protected static final String PREFIX_KEY = "key";
    protected static final String PREFIX_VALUE = "value";
    protected static final String SERIES_KEY = "key";
    protected static final String SERIES_VALUE = "value";
    protected static final String CONFIG_ID = "id";

}
