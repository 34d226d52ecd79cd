/*
 * Forwards user-account reads and writes to a UserManagementModel built from the given Context.
 * Each method passes its arguments through unchanged and returns the model's result as it is.
 */
package com.elveren.sales_assistant.Core.UserManagement.ViewModel;

import android.content.Context;

import com.elveren.sales_assistant.Core.UserManagement.Model.Entity.SetGetUser;
import com.elveren.sales_assistant.Core.UserManagement.Model.UserManagementModel;

import java.util.ArrayList;

public class UserManagementViewModel {

	private Context context;
	private UserManagementModel objUserManagementModel;

	public UserManagementViewModel(Context activityName) {
		this.context = activityName;
		// One model is created per view model and keeps the same Context, so every call below goes
		// to that single model instance.
		objUserManagementModel=new UserManagementModel(context);
	}

	public long updateUserPasswordDetails(String strPassword, int iUserId) {
		return objUserManagementModel.updateUserPasswordDetails(strPassword,iUserId);
	}

	public ArrayList<SetGetUser> getCustomerDetail() {
		return objUserManagementModel.getCustomerDetail();
	}

	public long updateUserLoginTimeDetails(String strCurrentTimeDate, int iUserId) {
		return objUserManagementModel.updateUserLoginTimeDetails(strCurrentTimeDate,iUserId);
	}

	public long addCustomerDetail(SetGetUser objSetGetUser) {
		return objUserManagementModel.addCustomerDetail(objSetGetUser);
	}

	public long updateUserNameDetails(String strUserName, Integer iUserId) {
		return objUserManagementModel.updateUserNameDetails(strUserName,iUserId);
	}
}
