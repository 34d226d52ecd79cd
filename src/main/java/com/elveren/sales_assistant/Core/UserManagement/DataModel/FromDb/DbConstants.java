/*
 * Names the session table and its columns for the SQLite handlers in this package; KEY_ID and ID
 * hold the same column name.
 */
package com.elveren.sales_assistant.Core.UserManagement.DataModel.FromDb;

public class DbConstants {
	
	/*** All constants declaration of sqlite db ***/
    protected static final String TABLE_SESSION = "session";
    protected static final String KEY_ID = "id";
    protected static final String USERNAME = "username";
    protected static final String PASSWORD = "password";
    protected static final String LOGIN_DATE_TIME = "login_date_time";
    protected static final String ID = "id";

}
