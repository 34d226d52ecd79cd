/*
 * Chooses where user data comes from. Each method checks the isDataBringFromWeb boolean resource
 * and, only when it is false, delegates to the local SQLite handlers: DbHandler does the writes
 * and CollectionDbHandler does the session read. Both handlers are created once in the constructor
 * and reused for every call. When the flag is true, no handler is called and the method returns
 * its starting value, 0 or an empty list.
 */
package com.elveren.sales_assistant.Core.UserManagement.DataModel;

import android.content.Context;

import com.elveren.sales_assistant.Core.UserManagement.DataModel.FromDb.CollectionDbHandler;
import com.elveren.sales_assistant.Core.UserManagement.DataModel.FromDb.DbHandler;
import com.elveren.sales_assistant.Core.UserManagement.Model.Entity.SetGetUser;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * GetData is the class use for interaction with database.
 * 
 */ 

public class GetData {

    // Member Object declaration.
	private Context context;
    /**
     * Handles inserts and updates on the session table, including the user name update reached
     * through updateUserNameDetails.
     */
    private DbHandler objDBHandler;
    /**
     * Handles the read that returns all session rows.
     */
    private CollectionDbHandler objCollectionDBHandler;


    // Member Object Constructor.
    public GetData(Context context){
        this.context = context;
        objDBHandler = new DbHandler(context);
        objCollectionDBHandler = new CollectionDbHandler(context);
    }
    
    /**
     * The method is used for update user password detail after success fully changes.
     * @return is long.
     */    
    public long updateUserPasswordDetails(String newPassword, int userId){
        long res=0;
        // The resource is read again on every call, so a change in its value takes effect at once.
        if(context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {

        }
        else {
        	res = objDBHandler.updateUserPasswordDetails(newPassword, userId);
        }
    	return res;
     }
    

    /**
     * The method is used for get customer details from session table.
     * @return is ArrayList<SetGetUser>.
     */    
    public ArrayList<SetGetUser> getCustomerDetail(){
        // Returned as it is, empty, when the web flag is true; otherwise replaced by the handler's
        // list.
        ArrayList<SetGetUser> objList = new ArrayList<SetGetUser>();
        if(context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {

        }
        else {
            objList = objCollectionDBHandler.getCustomerDetail();
        }
        return objList;
    }	

    
    /**
     * The Method is used for updating user login time in user table.
     * @return is long.
     */ 
    public long updateUserLoginTimeDetails(String currentDateandTime, int userId){
        long res=0;
        if(context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {

        }
        else {
        	res = objDBHandler.updateUserLoginTimeDetails(currentDateandTime, userId);
        }
    	return res;
    }	
    
   
    /**
     * The method is used for add customer details on session table.
     * @return is long.
     */ 
    public long addCustomerDetail(SetGetUser objSetGetUser){
        long res=0;
        if(context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {

        }
        else {
        	res = objDBHandler.addCustomerDetail(objSetGetUser);
        }
    	return res;
     }	
    
    
    /**
     * The method is used for update user name details after successfully changes.
     * @return is long.
     */   
    public long updateUserNameDetails(String newUserName, Integer id){
        long res=0;
        if(context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {

        }
        else {
        	// This reaches updateUserNameDetails through DatabaseHandler, since DbHandler declares
        	// no such method of its own.
        	res = objDBHandler.updateUserNameDetails(newUserName, id);
        }
    	return res;
     }
}
