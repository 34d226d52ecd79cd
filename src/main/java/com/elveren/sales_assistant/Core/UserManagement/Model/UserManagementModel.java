/*
 * Gives callers one entry point for user and session operations. It creates a single GetData in
 * the constructor, forwards each call to it with the same arguments and returns its result
 * unchanged. Whether a call reaches the local session table, or returns the default 0 or empty
 * list, is decided inside GetData by the isDataBringFromWeb flag.
 */
package com.elveren.sales_assistant.Core.UserManagement.Model;

import android.content.Context;

import com.elveren.sales_assistant.Core.UserManagement.DataModel.GetData;
import com.elveren.sales_assistant.Core.UserManagement.Model.Entity.SetGetUser;

import java.util.ArrayList;

public class UserManagementModel {
    // Object for User Management Model.
    private Context context;
    /**
     * Created once per model, so its database handlers are shared by every call made through this
     * instance.
     */
    private GetData objGetData;

    public UserManagementModel(Context context) {
        this.context = context;
        objGetData = new GetData(context);
    }

    /**
     * The method is used for update user password detail after success fully changes.  
     * @return is long.
     */	       	             
    public long updateUserPasswordDetails(String newpassword, int pkid)
    {
        return objGetData.updateUserPasswordDetails(newpassword, pkid);
    }

    /**
     * The method is use for get customer details from session table. 
     * @return is ArrayList<SetGetUser>.
     */	 
    public ArrayList<SetGetUser> getCustomerDetail()
    {
        return objGetData.getCustomerDetail();
    }

    /**
     * The method is use for updating user time in session table.
     * @return is long.
     */	
    public long updateUserLoginTimeDetails(String currentDateandTime, int pkid)
    {
        return objGetData.updateUserLoginTimeDetails(currentDateandTime, pkid);
    }	
    
    /**
     * The method is use for add customer details on session table. 
     * @return is long.
     */	 
    public long addCustomerDetail(SetGetUser objSetGetUser)
    {
        return objGetData.addCustomerDetail(objSetGetUser);
    }	
   
    /**
     * The method is used for update user name details after successfully changes.
     * @return is long.
     */   
    public long updateUserNameDetails(String userName, Integer pkid)
    {
        // The Integer pkid is forwarded as it is, unlike the int ids that the other update methods
        // take.
        return objGetData.updateUserNameDetails(userName, pkid);
    }	
}
