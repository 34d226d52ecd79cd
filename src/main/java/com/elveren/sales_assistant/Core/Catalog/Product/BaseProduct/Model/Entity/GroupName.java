/*
 * Pairs a group name with its id. A null name is stored and returned as "", while the id stays
 * nullable.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity;

public class GroupName
{
	private String groupName;
	private Integer groupNameId ;

	public String getGroupName()
	{
		if (groupName == null)
			return "";
		else
			return groupName;
	}

	public void setGroupName(String groupName)
	{
		if (groupName == null)
			this.groupName = "";
		else
			this.groupName = groupName;
	}

	public Integer getGroupNameId()
	{
		return groupNameId;
	}

	public void setGroupNameId(Integer groupNameId)
	{
		this.groupNameId = groupNameId;
	}
}
