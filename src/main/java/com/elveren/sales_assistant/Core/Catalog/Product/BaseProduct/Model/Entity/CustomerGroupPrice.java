/*
 * Holds one customer group's tier price for a product code. Most String and Double setters store
 * "" or 0.0 in place of null, and their getters return those defaults when the field is null.
 * getProductCode, getShortName and getPriority also write the "" back into the field. productQty
 * and groupNameId are plain nullable wrappers with no defaulting.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity;

public class CustomerGroupPrice
{

	private Integer groupNameId;
	private String productCode;
	private String customerGroup;
	private Double tierPrice;
	private Long productQty;
	private String shortName;
	private String priority;
	/**
	 * Package-private and primitive, so it reads 0 until it is set.
	 */
	int groupNameWebId;

	public String getProductCode()
	{
		// A null code is replaced in the field itself, so later direct reads of the field also see
		// "".
		if (productCode == null)
		{
			this.productCode = "";
			return "";
		}
		else
			return productCode;
	}

	public void setProductCode(String productCode)
	{
		if (productCode == null)
			this.productCode = "";
		else
			this.productCode = productCode;
	}

	public String getCustomerGroup()
	{
		// Unlike getProductCode, this returns "" without changing the field, which stays null.
		if (customerGroup == null)
			return "";
		else
			return customerGroup;
	}

	public void setCustomerGroup(String customerGroup)
	{
		if (customerGroup == null)
			this.customerGroup = "";
		else
			this.customerGroup = customerGroup;
	}

	public Double getTierPrice()
	{
		// A null price reads as 0.0, but the field itself stays null.
		if (tierPrice == null)
			return 0.0;
		else
			return tierPrice;
	}

	public void setTierPrice(Double tierPrice)
	{
		if (tierPrice == null)
			this.tierPrice = 0.0;
		else
			this.tierPrice = tierPrice;
	}

	public Long getProductQty()
	{
		// There is no null guard here, so this can return null, and unboxing that result would
		// throw.
		return productQty;
	}

	public void setProductQty(Long productQty)
	{
		this.productQty = productQty;
	}

	public String getShortName()
	{
		if(shortName == null)
		{
			this.shortName = "";
			return "";
		}
		else
			return shortName;
	}

	public void setShortName(String shortName) {
		if(shortName == null)
			this.shortName = "";
		else
			this.shortName = shortName;
	}

	public Integer getGroupNameId()
	{
		return groupNameId;
	}

	public void setGroupNameId(Integer groupNameId)
	{
		this.groupNameId = groupNameId;
	}

	public String getPriority()
	{
		if(priority == null)
		{
			this.priority = "";
			return "";
		}
		else
			return priority;
	}

	public int getGroupNameWebId() {
		return groupNameWebId;
	}

	public void setGroupNameWebId(int groupNameWebId) {
		this.groupNameWebId = groupNameWebId;
	}

	public void setPriority(String priority) {
		if(priority == null)
			this.priority = "";
		else
			this.priority = priority;
	}
}
