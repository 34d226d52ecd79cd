package com.elveren.sales_assistant.Core.UserManagement.Model;

import android.content.Context;

import com.elveren.sales_assistant.Core.UserManagement.DataModel.GetData;
import com.elveren.sales_assistant.Core.UserManagement.Model.Entity.SetGetUser;

import java.util.ArrayList;

public class UserManagementModel {
    // Object for User Management Model.
    private Context context;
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
        long result = objGetData.updateUserPasswordDetails(newpassword, pkid);
        return result;
    }

    /**
     * The method is use for get customer details from session table. 
     * @return is ArrayList<SetGetUser>.
     */	 
    public ArrayList<SetGetUser> getCustomerDetail()
    {
        ArrayList<SetGetUser> result = objGetData.getCustomerDetail();
        return result;
    }

    /**
     * The method is use for updating user time in session table.
     * @return is long.
     */	
    public long updateUserLoginTimeDetails(String currentDateandTime, int pkid)
    {
        long result = objGetData.updateUserLoginTimeDetails(currentDateandTime, pkid);
        return result;
    }	
    
    /**
     * The method is use for add customer details on session table. 
     * @return is long.
     */	 
    public long addCustomerDetail(SetGetUser objSetGetUser)
    {
        long result = objGetData.addCustomerDetail(objSetGetUser);
        return result;
    }	
   
    /**
     * The method is used for update user name details after successfully changes.
     * @return is long.
     */   
    public long updateUserNameDetails(String userName, Integer pkid)
    {
        long result = objGetData.updateUserNameDetails(userName, pkid);
        return result;
    }	
}
