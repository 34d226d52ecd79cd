/*
 * Names of the broker table and its columns, shared through protected access by the broker
 * database handlers in this package to build their SQL and ContentValues.
 */
package com.elveren.sales_assistant.Core.Broker.DataModel.DB;

/**
 * This is broker database constant
 */

public class DbConstant {

    protected static final String TABLE_BROKER = "broker";
    protected static final String KEY_ID = "id ";

    // Broker Table Columns
    protected static final String BROKER_ID = "broker_id";
    protected static final String BROKER_NAME = "broker_name";
    protected static final String BROKER_CITY= "broker_city";
    protected static final String BROKER_CONTACT = "broker_contact";
    protected static final String BROKER_TYPE = "broker_type";
    protected static final String BROKER_COMMENT = "broker_comment";


}
