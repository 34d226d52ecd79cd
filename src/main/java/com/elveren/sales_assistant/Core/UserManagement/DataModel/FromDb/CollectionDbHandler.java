/*
 * Reads every row of the session table into SetGetUser objects, overriding the DatabaseHandler
 * method so that GetData receives a list instead of a cursor. Columns are read by position, the
 * database is closed after the read, and errors during the read are logged, not thrown.
 */
package com.elveren.sales_assistant.Core.UserManagement.DataModel.FromDb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elveren.sales_assistant.Core.UserManagement.Model.Entity.SetGetUser;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;

import java.util.ArrayList;

public class CollectionDbHandler extends DatabaseHandler{

	private Context context;
	
	public CollectionDbHandler(Context context) {
		super(context);
		this.context = context;
	}

	
    /**
     * The method is use for get customer details from session table. 
     * @return is ArrayList<SetGetUser>.
     */	 
	@Override
    public ArrayList<SetGetUser> getCustomerDetail() {
        ArrayList<SetGetUser> userList = new ArrayList<SetGetUser>();

        String selectQuery = "SELECT  * FROM "+ DbConstants.TABLE_SESSION;
        SQLiteDatabase db = this.getWritableDatabase();
        // rawQuery sits outside the try, so an error here goes to the caller instead of being
        // logged.
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    SetGetUser objSetGetUser = new SetGetUser();
                    // Positions 0 to 3 assume the table's columns are id, username, password and
                    // login time in that order, because SELECT * follows the table definition.
                    objSetGetUser.setId(cursor.getInt(0));
                    objSetGetUser.setUserName(cursor.getString(1));
                    objSetGetUser.setPassword(cursor.getString(2));
                    objSetGetUser.setLoginDateTime(cursor.getString(3));
                    userList.add(objSetGetUser);
                } while (cursor.moveToNext());
            }
        }  
        catch(Exception ex) {	
        	// Rows added before a failure stay in userList, so a partial list can still be
        	// returned.
        	Log.d("Exception", ""+ex);
    	}
        finally {
            if (db != null) {
                db.close();
            }
            cursor.close();
        }
     
        Log.d("userList", ""+userList);
     
        return userList;
    }	
}
