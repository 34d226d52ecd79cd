/*
 * Writes to the session table through the shared DatabaseHandler connection: it inserts a user row
 * and updates the password or login time of the row whose id matches. Each method opens a writable
 * database, runs one statement and closes the database in finally. Any exception becomes a printed
 * stack trace, and the method returns its default value.
 */
package com.elveren.sales_assistant.Core.UserManagement.DataModel.FromDb;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elveren.sales_assistant.Core.UserManagement.Model.Entity.SetGetUser;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;

public class DbHandler extends DatabaseHandler{
	private Context context;

	public DbHandler(Context context) {
		super(context);
		this.context = context;
	}
 

	/**
     * The method is used for update user password detail after success fully changes.  
     * @return is long.
     */	       	             
	@Override
	public long updateUserPasswordDetails(String newPassword, int userId) {
	    SQLiteDatabase db = null;
	    // Stays 0 if the update throws; otherwise it holds the number of rows changed, so 0 also
	    // means no row had that id.
	    long res = 0;
	    try {
	        db = this.getWritableDatabase();
	        ContentValues values = new ContentValues(); 
	        values.put(DbConstants.PASSWORD, newPassword);
	        // Updating row
	        res = db.update(DbConstants.TABLE_SESSION, values, DbConstants.ID + " = ?",new String[] { String.valueOf(userId) });
	    } catch (Exception je) {
	        je.printStackTrace();
	    } finally {
	        if (db != null) {
	            db.close();
	        }
	    }
	    Log.d("row", ""+res);
	    return res;
	}
	
	
    /**
     * The method is use for updating user time in session table.
     * @return is long.
     */	
	@Override
	public long updateUserLoginTimeDetails(String currentDateandTime, int userId) {
	    SQLiteDatabase db = null;
	    long res = 0;
	    try {
	    	db = this.getWritableDatabase();
	        ContentValues values = new ContentValues(); 
	        values.put(DbConstants.LOGIN_DATE_TIME, currentDateandTime);
	        // Updating row
	        res = db.update(DbConstants.TABLE_SESSION, values, DbConstants.ID + " = ?",new String[] { String.valueOf(userId) });
	    } catch (Exception je) {
	        je.printStackTrace();
	    } finally {
	        if (db != null) {
	            db.close();
	        }
	    }
	    // Logs the affected-row count, for example 1 when the id matched a single row.
	    Log.d("row", ""+res);
	    return res;
	}

	
	 /**
     * The method is use for add customer details on session table. 
     * @return is long.
     */	 
	@Override  
	public long addCustomerDetail(SetGetUser objSetGetUser) { 

        SQLiteDatabase db = null;
    	long add = 0;
    	
        try {
        	ContentValues contentValues = new ContentValues();
	        // trim() runs before the database is opened, so a null user name, password or login
	        // time throws here. The exception is caught, add stays 0 and the database is never
	        // touched.
	        contentValues.put(DbConstants.USERNAME, objSetGetUser.getUserName().trim());
	        contentValues.put(DbConstants.PASSWORD, objSetGetUser.getPassword().trim());
	        contentValues.put(DbConstants.LOGIN_DATE_TIME, objSetGetUser.getLoginDateTime().trim());
	        db = this.getWritableDatabase();
	        // insert returns the new row's id, or -1 if SQLite rejects the row, and that value is
	        // what the caller receives.
	        add = db.insert(DbConstants.TABLE_SESSION, null, contentValues);
	    }catch (Exception e) {
	        e.printStackTrace();
	    } finally {
	        if (db != null) {
	            db.close();
	        }
	    }
		return add;
    }	
}
