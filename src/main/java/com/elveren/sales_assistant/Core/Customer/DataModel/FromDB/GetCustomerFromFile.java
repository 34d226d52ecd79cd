package com.elveren.sales_assistant.Core.Customer.DataModel.FromDB;

import com.elveren.sales_assistant.Core.Catalog.Product.DataModel.FromDB.GetProductFromFile;
import com.elveren.sales_assistant.Core.Customer.Model.CustomerModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetCustomerAdditionalAttribute;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads customer CSV files from the phone and saves the checked rows. The add methods are used
 * when the table is empty and the insert methods otherwise; both go through the customer model's
 * insert-or-update, which appends rejected rows to the failed-entries list and returns it.
 */
public class GetCustomerFromFile {
    private ArrayList<SetGetFailedEntries> failedEntriesList = new ArrayList<>();

    public void setFailedEntriesList(ArrayList<SetGetFailedEntries> failedEntriesList) {
        this.failedEntriesList = failedEntriesList;
    }

    /**
     * Same CSV reading as the product files: every line, header included, as its cells.
     */
    public ArrayList<String[]> getCustomer(InputStream inputStream) throws IOException {
        return new GetProductFromFile().getProduct(inputStream);
    }

    public ArrayList<SetGetFailedEntries> addAllCustomer(ArrayList<SetGetPartyName> customerList) {
        // false: this is an import, so missing codes may be generated when the setting allows it.
        return new CustomerModel(MainActivity.instance).add(customerList, failedEntriesList, false);
    }

    public ArrayList<SetGetFailedEntries> insertCustomerData(ArrayList<SetGetPartyName> customerList) {
        return addAllCustomer(customerList);
    }

    public ArrayList<SetGetFailedEntries> addAllCustomerAdditionalAttributes(ArrayList<SetGetCustomerAdditionalAttribute> attributeList) {
        return new CustomerModel(MainActivity.instance).addCustomerAdditionalAttributes(attributeList, failedEntriesList);
    }

    public ArrayList<SetGetFailedEntries> insertCustomerAdditionalAttributes(ArrayList<SetGetCustomerAdditionalAttribute> attributeList) {
        return addAllCustomerAdditionalAttributes(attributeList);
    }
}
