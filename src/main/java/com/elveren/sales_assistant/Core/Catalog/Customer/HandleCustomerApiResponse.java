/*
 * Turns a paged customer list from a shop server's REST response into local party records with
 * addresses, stores them and requests further pages until the reported total is reached.
 * handleCustomerWoocommerceData checks the status code and parses the body into the shared
 * customersArray field. getCustomerDataResponse maps each entry whose role is customer,
 * insertNewDataForCustomer saves the result, and initViewModelForCustomers asks for the next page
 * if more customers remain. The parsing helpers getData, getDataFromMetaData and getFinalString
 * return empty text instead of null. All UI work goes through the static MainActivity.instance.
 */
package com.elveren.sales_assistant.Core.Catalog.Customer;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.elveren.sales_assistant.Core.Customer.Model.Entity.CustomerWoocomerce;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetAddress;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.FragmentPartyName;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.Core.UserManagement.Model.Session.UserManagement;
import com.elveren.sales_assistant.Core.UserManagement.View.Activity.LoginActivty;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.subscriptions.CompositeSubscription;

public class HandleCustomerApiResponse {

    /**
     * Reassigned on each response and each page request; the instance built in
     * initViewModelForCustomers is the one that fetches the next page.
     */
    private CustomerViewModel mCustomerViewModel;
    /**
     * A fresh subscription container is created for every page request and handed to the view
     * model.
     */
    private CompositeSubscription customerCompositeSubscription;
    /**
     * Set for each parsed customer in getCustomerDataResponse and read again for that same
     * customer's address codes and association id, so between calls it holds the last parsed id.
     */
    private String customerId;
    /**
     * Only written by handleCustomerAddedAlertDialog, holding the number of stored customers it
     * last read.
     */
    private Integer customerCount;
    /**
     * Parsed body of the latest response, shared by handleCustomerWoocommerceData,
     * getCustomerDataResponse and getPageWiseCount; it is reset to an empty array before each
     * parse, so a failed parse reads as zero customers.
     */
    private JSONArray customersArray;
    /**
     * Only assigned inside hideProgressDialogForWoocommerce.
     */
    private ProgressDialog dialog;

    /**
     * Handles one page of results. Nothing happens when the status code is null, and codes are
     * compared as text, so only 200 and 201 count as success. pageNo is the page being handled,
     * pageWiseCount the number of customers received before this page, and pageName decides
     * whether the page is saved and paging continues.
     */
    public void handleCustomerWoocommerceData(CustomerWoocomerce data, int pageNo, int pageWiseCount, String pageName) {
        ArrayList<SetGetPartyName> customerList;
        JSONObject shippingObject = null, billingObject = null;
        //check response from server if status code 200 or 201 then perform some operation else show error message
        if (data.getStatusCode() != null) {
            if (data.getStatusCode().toString().equals("201") || data.getStatusCode().toString().equals("200")) {
                // response from server
                String response = data.getResponse();
                Log.d("response", "" + response);
                mCustomerViewModel = new CustomerViewModel(MainActivity.instance);
                //convert string to jsonarray
                convertResponseToJsonArray(data.getResponse());
                // Records the page being handled in a static field of the list fragment, so that
                // screen can see how far paging has gone.
                FragmentPartyName.currentPage = pageNo;
                customerList = new ArrayList<>();

                // billingObject and shippingObject are still null here; getCustomerDataResponse
                // fills them from each customer's own billing and shipping objects.
                getCustomerDataResponse(billingObject, shippingObject, customerList);


                // The raw array length decides this, not the mapped list. A page whose entries all
                // have other roles still reaches insertNewDataForCustomer with an empty list,
                // while an unparsable body gives an empty array and the no-customer toast.
                if(customersArray.length()>0) {
                    // Only the customer page name saves the page and continues paging; any other
                    // name parses the page and stops there.
                    if (pageName.equals("customer")) {

                        // Saving happens before the next page is requested, so each page is stored
                        // even if a later request fails.
                        insertNewDataForCustomer(customerList, pageName);
                        //for initialize or increase the page count to get the related data
                        int pageWiseCount1 = getPageWiseCount(pageWiseCount, customersArray);

                        // Example: with 25 customers in total and 10 per page, the running count
                        // is 10 after page 1 and 20 after page 2, both below 25, so page 3 is
                        // requested. After page 3 it is 25 and paging stops.
                        if (data.getTotalCustomer() > pageWiseCount1) {
                            //update page count to get the related data and call again api for new data
                            initViewModelForCustomers(pageNo + 1, pageWiseCount1, pageName);

                        }
                    }
                }else {
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.no_customer_available), Toast.LENGTH_SHORT).show();
                }

            } else {
                //get error message from json object which send from server and show inside toast
                String errorMessage = getErrorMessage(data.getResponse().toString());
                // The message comes from the message field of the error body; getErrorMessage
                // gives null when that field is missing or the body is not JSON.
                Toast.makeText(MainActivity.instance, errorMessage, Toast.LENGTH_SHORT).show();
            }
        }

    }


    /**
     * Starts the request for one page. The view model gets a new subscription container, this
     * handler as its view, and the key, page number, running count and page name. These setters
     * must stay ahead of getCustomerWoocommerceApiData so the request sees them.
     */
    public void initViewModelForCustomers(int pageNo, int pageWiseCount, String pageName) {
        customerCompositeSubscription = new CompositeSubscription();
        mCustomerViewModel = new CustomerViewModel(customerCompositeSubscription, MainActivity.instance);
        mCustomerViewModel.setView(this);
        mCustomerViewModel.setKey("customer");
        mCustomerViewModel.setPageNo(pageNo);
        mCustomerViewModel.setPageWiseCount(pageWiseCount);
        mCustomerViewModel.setPageName(pageName);
        mCustomerViewModel.getCustomerWoocommerceApiData();
    }

    /**
     * Adds this page's entry count to the running total, with zero meaning the first page.
     * Example: a total of 10 and a page of 10 entries give 20; a total of 0 and 10 entries give
     * 10.
     */
    private int getPageWiseCount(int pageWiseCount, JSONArray customersArray) {
        if (pageWiseCount == 0) {
            return customersArray.length();
        } else
            return pageWiseCount + customersArray.length();
    }


    /**
     * Reads the message field from a JSON object body. Returns null for a null body, for a body
     * that is not a JSON object, or for one with no message field.
     */
    private String getErrorMessage(String data) {
        String errorMessage = null;
        if (data != null) {
            try {
                Log.d("Response", "" + data);
                JSONObject json = new JSONObject(data);
                Log.d("productsArray", "" + customersArray);
                if (json.has("message")) {
                    errorMessage = json.getString("message");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return errorMessage;
    }

    /**
     * Leaves customersArray empty rather than null when the body is null or not a JSON array, so
     * later length checks and loops see zero entries.
     */
    private void convertResponseToJsonArray(String data) {
        customersArray = new JSONArray();
        if (data != null) {
            try {
                Log.d("ResponseProduct", "" + data);
                customersArray = new JSONArray(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the mapped customers through the view model's add method, which returns the entries
     * that failed. A null or non-empty result shows the failure toast. An empty result shows the
     * success toast and, for the customer page, opens the customers list screen. The dialog step
     * runs in all three branches before the toast.
     */
    private void insertNewDataForCustomer(ArrayList<SetGetPartyName> customerListData, String pageName) {
        ArrayList<SetGetFailedEntries> failedEntriesArrayList, failedEntries;

        // A local view model separate from the field, built only for this save.
        CustomerViewModel mCustomerViewModel = new CustomerViewModel(MainActivity.instance);
        failedEntriesArrayList = new ArrayList<>();
        failedEntries = mCustomerViewModel.add(customerListData, failedEntriesArrayList, false);

        if (failedEntries != null) {
            if (failedEntries.size() > 0) {
                hideProgressDialogForWoocommerce();
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.failed_msg), Toast.LENGTH_SHORT).show();
            } else {

                hideProgressDialogForWoocommerce();
                // pageName is always customer when this is reached from
                // handleCustomerWoocommerceData, so on that path the list screen opens after every
                // stored page, not only the last.
                if (pageName.equals("customer")) {
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.customer_added), Toast.LENGTH_SHORT).show();
                    new FragmentHelper(MainActivity.instance).navigateView("Customers List", null);
                }

            }
        } else {
            hideProgressDialogForWoocommerce();
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.failed_msg), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Posts its work to the main thread through runOnUiThread, because dialogs may only be touched
     * there; this lets it be called from any thread.
     */
    private void hideProgressDialogForWoocommerce() {
        MainActivity.instance.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                dialog = new ProgressDialog(MainActivity.instance);
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds a modal alert with one OK button. Neither the back button nor a touch outside closes
     * it, so the button is the only way out. goToLogin is checked before isCustomerAdded, so when
     * both are true only the login page opens.
     */
    private void alertForErrorResponse(final Boolean goToLogin, String messageForAlertDialog, final Boolean isCustomerAdded) {

        AlertDialog.Builder builder1 = new AlertDialog.Builder(MainActivity.instance);
        builder1.setMessage(messageForAlertDialog);
        builder1.setCancelable(false);

        builder1.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The alert closes before either follow-up runs.
                        dialog.cancel();
                        if (goToLogin) {
                            goToLoginPage();
                        } else if (isCustomerAdded) {
                            handleCustomerAddedAlertDialog();
                        }
                    }
                });


        AlertDialog alert11 = builder1.create();

        alert11.setCanceledOnTouchOutside(false);

        alert11.show();
    }

    /**
     * Go to login page
     */
    private void goToLoginPage() {
        UserManagement objUserManagement = new UserManagement(MainActivity.instance);
        // Set true to isLogout field before load login activity
        objUserManagement.addLogoutFlag(true);
        // The login activity is started and the main activity finished before the static reference
        // is cleared, because both calls go through MainActivity.instance.
        Intent loginActivity = new Intent(MainActivity.instance, LoginActivty.class);
        MainActivity.instance.startActivity(loginActivity);
        MainActivity.instance.finish();


        // After this, any code in this class that reads MainActivity.instance gets null until it
        // is set again, so nothing here may touch the UI after this method.
        MainActivity.instance = null;

    }


    /**
     * Opens the customers list with a bundle whose flag value isDialogNotExist is passed to that
     * screen. It then counts all customers the view model returns and shows that count with the
     * added message; a count of zero shows nothing.
     */
    private void handleCustomerAddedAlertDialog() {
        Bundle customerNewData = new Bundle();
        customerNewData.putString("flag", "isDialogNotExist");
        new FragmentHelper(MainActivity.instance).navigateView("Customers List", customerNewData);
        CustomerViewModel mCustomerViewModel = new CustomerViewModel(MainActivity.instance);
        ArrayList<SetGetPartyName> partyList = mCustomerViewModel.getCustomers();
        Integer count = partyList.size();
        customerCount = count;
        if (customerCount != null && customerCount != 0) {
            Toast.makeText(MainActivity.instance, customerCount + " " + MainActivity.instance.getString(R.string.customer_added), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps each entry of customersArray to a SetGetPartyName with its addresses and appends it to
     * customerList. Entries whose role is not exactly customer are skipped, including a missing
     * role, which reads as empty. Any exception for an entry, such as a missing meta_data field or
     * a non-numeric id, is logged and drops only that entry; the loop goes on with the next.
     */
    private void getCustomerDataResponse(JSONObject billingObject, JSONObject shippingObject, ArrayList<SetGetPartyName> customerList) {
        String firstName;
        String lastName;
        String userName;
        String email;
        String city, address, zipCode, country, state;
        String shippingCity, shippingAddress, shippingZipCode, shippingCountry, shippingState;
        String contact;

        for (int i = 0; i < customersArray.length(); i++) {
            try {
                String customerUserRole;

                SetGetPartyName mSetGetPartyName = new SetGetPartyName();
                SetGetAddress objSetGetAddress = new SetGetAddress();
                ArrayList<SetGetAddress> addressArrayList;
                JSONObject customersObj = customersArray.getJSONObject(i);
                customerUserRole = getData("role", customersObj);
                Log.d("customerRole", "" + customerUserRole);
                if (customerUserRole.equals("customer")) {

                    // Kept in the field and reused below as the party code, every address code
                    // and, parsed as an integer, the association id.
                    customerId = getData("id", customersObj);

                    firstName = getData("first_name", customersObj);
                    lastName = getData("last_name", customersObj);
                    getData("orders_count", customersObj);
                    userName = getData("username", customersObj);
                    getData("date_created", customersObj);
                    email = getData("email", customersObj);
                    FragmentHelper mFragmentHelper = new FragmentHelper(MainActivity.instance);
                    // Each customer's updated time is the device's current date from
                    // FragmentHelper, not a value from the response.
                    String responseDateTime = mFragmentHelper.getCurrentDate();

                    // Every meta value starts as empty text, so the equals comparisons below never
                    // meet null.
                    String billingFirstName = "", billingLastName = "", metaLocality = "", billingEmail = "", billingAddress = "", billingAddress2 = "", billingCity = "", billingZipCode = "", billingCountry = "", billingState = "";
                    String billingPhone = "";
                    String billingCompany = "";
                    String shippingFirstName = "", shippingLastName = "", shippingAddress2 = "", metaShippingAddress = "", metaShippingCity = "", metaShippingZipCode = "", metaShippingCountry = "", metaShippingState = "", metaShippingCompany = "";
                    String customerWebId = "";


                    // getString throws when meta_data is absent, which ends this entry in the
                    // catch below. The field holds a JSON array that is read as text and parsed
                    // again.
                    if (customersObj.getString("meta_data") != null && !customersObj.getString("meta_data").equals("")) {

                        String metaDataDetails = customersObj.getString("meta_data");

                        JSONArray meta_dataArray = new JSONArray(metaDataDetails);

                        // Each meta entry is an object with key and value fields. Every variable
                        // is reassigned on each pass and gets empty text when that entry's key
                        // does not contain the searched name.
                        for (int k = 0; k < meta_dataArray.length(); k++) {
                            billingFirstName = getDataFromMetaData(meta_dataArray.getJSONObject(k), "_billing_first_name");
                            billingLastName = getDataFromMetaData(meta_dataArray.getJSONObject(k), "_billing_last_name");
                            billingPhone = getDataFromMetaData(meta_dataArray.getJSONObject(k), "_billing_phone");
                            billingCompany = getDataFromMetaData(meta_dataArray.getJSONObject(k), "_billing_company");
                            billingEmail = getDataFromMetaData(meta_dataArray.getJSONObject(k), "_billing_email");
                            billingAddress = getDataFromMetaData(meta_dataArray.getJSONObject(k), "_billing_address_1");
                            // Trailing commas are cut from the address and city fields; see
                            // getFinalString.
                            billingAddress = getFinalString(billingAddress);
                            billingZipCode = getDataFromMetaData(meta_dataArray.getJSONObject(k), "_billing_postcode");
                            billingState = getDataFromMetaData(meta_dataArray.getJSONObject(k), "_billing_state");
                            metaShippingAddress = getDataFromMetaData(meta_dataArray.getJSONObject(k), "_shipping_address_1");
                            metaShippingAddress = getFinalString(metaShippingAddress);

                            metaShippingCity = getDataFromMetaData(meta_dataArray.getJSONObject(k), "_shipping_city");
                            metaShippingCity = getFinalString(metaShippingCity);
                            metaShippingZipCode = getDataFromMetaData(meta_dataArray.getJSONObject(k), "_shipping_postcode");
                            shippingFirstName = getDataFromMetaData(meta_dataArray.getJSONObject(k), "_shipping_first_name");
                            metaShippingState = getDataFromMetaData(meta_dataArray.getJSONObject(k), "_shipping_state");
                            metaLocality = getDataFromMetaData(meta_dataArray.getJSONObject(k), "customer_locality");
                            getDataFromMetaData(meta_dataArray.getJSONObject(k), "gstno");
                            getDataFromMetaData(meta_dataArray.getJSONObject(k), "shipping_phone");


                        }


                    }

                    // The group is optional and read only when present. With several groups, the
                    // last group_id is kept.
                    if (customersObj.has("customer_group")) {
                        if (customersObj.getString("customer_group") != null && !customersObj.getString("customer_group").equals("")) {
                            String metaDataDetails = customersObj.getString("customer_group");
                            JSONArray meta_dataArray = new JSONArray(metaDataDetails);

                            for (int k = 0; k < meta_dataArray.length(); k++) {
                                customerWebId = meta_dataArray.getJSONObject(k).getString("group_id");
                                meta_dataArray.getJSONObject(k).getString("group_name");

                            }
                        }
                    }

                    Log.d("metaLocality", "" + metaLocality);

                    // The two-letter code IN is replaced by the localized country name from
                    // resources. The same mapping is applied to the meta shipping country, the
                    // billing country and the shipping country.
                    if (billingCountry.equals("IN")) {
                        billingCountry = MainActivity.instance.getString(R.string.india);
                    }

                    if (metaShippingCountry.equals("IN")) {
                        metaShippingCountry = MainActivity.instance.getString(R.string.india);
                    }


                    // billingObject is a parameter reused across entries and is replaced only when
                    // this entry has a billing object. If it is still null, getData throws and the
                    // entry is dropped in the catch.
                    if (customersObj.has("billing")) {
                        billingObject = customersObj.getJSONObject("billing");
                    }

                    // address_1 and address_2 are joined with no separator before the trailing
                    // comma is cut, so only a comma at the end of the joined text is removed.
                    // Example: "12 Main St," and "" give "12 Main St".
                    address = getData("address_1", billingObject) + getData("address_2", billingObject);
                    address = getFinalString(address);
                    city = getData("city", billingObject);
                    city = getFinalString(city);

                    // The city prefers the meta billing city, then the billing object's city, and
                    // otherwise empty text.
                    if (!billingCity.equals("")) {
                        mSetGetPartyName.setCity(billingCity);
                    } else {

                        if (city != null && !city.equals("")) {
                            mSetGetPartyName.setCity(city);
                        } else {
                            mSetGetPartyName.setCity("");
                        }

                    }


                    // The locality comes only from the customer_locality meta entry.
                    if (metaLocality != null && !metaLocality.equals("")) {
                        mSetGetPartyName.setLocality(metaLocality);
                    } else {

                        mSetGetPartyName.setLocality("");


                    }

                    state = getData("state", billingObject);
                    zipCode = getData("postcode", billingObject);
                    country = getData("country", billingObject);

                    if (country.equals("IN")) {
                        country = MainActivity.instance.getString(R.string.india);
                    }

                    getData("company", billingObject);
                    getData("email", billingObject);
                    contact = getData("phone", billingObject);


                    // The contact number is set only when the billing phone is non-empty;
                    // otherwise the model keeps whatever value it already has.
                    if (contact != null && !contact.equals("")) {
                        mSetGetPartyName.setContactNo(contact);
                    }

                    // A fresh address list for each customer, attached to the model at the end.
                    addressArrayList = new ArrayList<>();

                    if (customersObj.has("shipping")) {
                        shippingObject = customersObj.getJSONObject("shipping");
                    }


                    // Shipping fields are read the same way as billing ones, and shippingObject is
                    // likewise kept from an earlier entry when this one has no shipping object.
                    shippingAddress = getData("address_1", shippingObject) + getData("address_2", shippingObject);
                    shippingAddress = getFinalString(shippingAddress);
                    shippingCity = getData("city", shippingObject);
                    shippingCity = getFinalString(shippingCity);
                    shippingState = getData("state", shippingObject);
                    shippingZipCode = getData("postcode", shippingObject);
                    shippingCountry = getData("country", shippingObject);
                    getData("company", shippingObject);


                    if (shippingCountry.equals("IN")) {
                        shippingCountry = MainActivity.instance.getString(R.string.india);
                    }

                    //set data to model
                    mSetGetPartyName.setCustomerCode(customerId);
                    mSetGetPartyName.setPartyName(userName);
                    mSetGetPartyName.setContactName(firstName + "" + lastName);
                    mSetGetPartyName.setEmailId(email);


                    if (customerWebId != null && !customerWebId.equals("")) {
                        // parseInt throws on a non-numeric group id, which drops this entry
                        // through the catch.
                        mSetGetPartyName.setGroupNameWebId(Integer.parseInt(customerWebId));
                    }

                    // The group name is always the same resource string, whatever group the
                    // response gave.
                    mSetGetPartyName.setCustomerGroupName(MainActivity.instance.getString(R.string.customer_group_item3));

                    mSetGetPartyName.setCustomerAssociationFlag(1);
                    // Integer.valueOf throws for an empty or non-numeric id, dropping the entry in
                    // the catch.
                    mSetGetPartyName.setCustomerAssociationId(Integer.valueOf(customerId));
                    mSetGetPartyName.setCustomerUpdatedDateTime(responseDateTime);

                    // the meta data addresses are used only when all of their fields are filled,
                    // otherwise the billing and shipping objects of the response are used
                    if (!billingAddress.equals("") && !billingCity.equals("") && !billingCompany.equals("")
                            && !billingAddress2.equals("") && !billingCountry.equals("") && !billingState.equals("")
                            && !metaShippingAddress.equals("") && !shippingAddress2.equals("") && !metaShippingCity.equals("")
                            && !metaShippingState.equals("") && !metaShippingCountry.equals("") && !metaShippingCompany.equals("")
                            && !metaShippingZipCode.equals("") && !billingZipCode.equals("")) {

                        // Meta billing and shipping addresses that match on city, address, zip
                        // code, country and state collapse into one default entry of type
                        // billingShippingSame. Otherwise a billing entry and a shipping entry are
                        // stored, both marked default.
                        if (billingCity.equals(metaShippingCity) && billingAddress.equals(metaShippingAddress) && billingZipCode.equals(metaShippingZipCode) && billingCountry.equals(metaShippingCountry) && billingState.equals(metaShippingState)) {

                            SetGetAddress objAddresses = new SetGetAddress();
                            objAddresses.setFirstName(billingFirstName);
                            objAddresses.setLastName(billingLastName);
                            objAddresses.setAddress2(billingAddress2);
                            objAddresses.setCode(customerId);
                            objAddresses.setCity(billingCity);
                            objAddresses.setAddress(billingAddress);
                            objAddresses.setZipCode(billingZipCode);
                            objAddresses.setCountry(billingCountry);
                            objAddresses.setState(billingState);
                            if (billingPhone != null) {
                                objAddresses.setContactNo(billingPhone);
                            } else {
                                objAddresses.setContactNo("");
                            }
                            objAddresses.setEmail(billingEmail);
                            objAddresses.setCompany(billingCompany);
                            objAddresses.setType("billingShippingSame");
                            objAddresses.setIsDefault(1);
                            addressArrayList.add(objAddresses);

                        } else {

                            // objSetGetAddress was created at the start of this entry and serves
                            // only as its billing address.
                            objSetGetAddress.setCode(customerId);
                            objSetGetAddress.setFirstName(billingFirstName);
                            objSetGetAddress.setLastName(billingLastName);
                            objSetGetAddress.setAddress2(shippingAddress2);
                            objSetGetAddress.setCity(billingCity);
                            objSetGetAddress.setAddress(billingAddress);
                            objSetGetAddress.setZipCode(billingZipCode);
                            objSetGetAddress.setCountry(billingCountry);
                            objSetGetAddress.setState(billingState);
                            objSetGetAddress.setType("billing");
                            objSetGetAddress.setIsDefault(1);
                            addressArrayList.add(objSetGetAddress);

                            SetGetAddress objAddresses = new SetGetAddress();
                            objAddresses.setFirstName(shippingFirstName);
                            objAddresses.setLastName(shippingLastName);
                            objAddresses.setAddress2(shippingAddress2);
                            objAddresses.setCode(customerId);
                            objAddresses.setCity(metaShippingCity);
                            objAddresses.setAddress(metaShippingAddress);
                            objAddresses.setZipCode(metaShippingZipCode);
                            objAddresses.setCountry(metaShippingCountry);
                            objAddresses.setState(metaShippingState);
                            objAddresses.setCompany(metaShippingCompany);
                            objAddresses.setType("shipping");
                            objAddresses.setIsDefault(1);
                            addressArrayList.add(objAddresses);
                        }
                    } else {

                        // Fallback using the billing and shipping objects. If city, address, zip
                        // code, country and state are all equal, one billingShippingSame entry is
                        // stored. Example: both objects giving Springfield, 12 Main St, 12345, US
                        // and IL give one entry, while a different zip code alone gives a billing
                        // entry and a shipping entry.
                        if (city.equals(shippingCity) && address.equals(shippingAddress) && zipCode.equals(shippingZipCode) && country.equals(shippingCountry) && state.equals(shippingState)) {

                            SetGetAddress objectSetGetAddress = new SetGetAddress();
                            objectSetGetAddress.setCode(customerId);
                            objectSetGetAddress.setCity(city);
                            objectSetGetAddress.setAddress(address);
                            objectSetGetAddress.setZipCode(zipCode);
                            objectSetGetAddress.setCountry(country);
                            objectSetGetAddress.setState(state);
                            objectSetGetAddress.setType("billingShippingSame");
                            objectSetGetAddress.setIsDefault(1);
                            addressArrayList.add(objectSetGetAddress);

                        } else {

                            objSetGetAddress.setCode(customerId);
                            objSetGetAddress.setCity(city);
                            objSetGetAddress.setAddress(address);
                            objSetGetAddress.setZipCode(zipCode);
                            objSetGetAddress.setCountry(country);
                            objSetGetAddress.setState(state);
                            objSetGetAddress.setType("billing");
                            objSetGetAddress.setIsDefault(1);
                            addressArrayList.add(objSetGetAddress);

                            SetGetAddress objAddresses = new SetGetAddress();
                            objAddresses.setCode(customerId);
                            objAddresses.setCity(shippingCity);
                            objAddresses.setAddress(shippingAddress);
                            objAddresses.setZipCode(shippingZipCode);
                            objAddresses.setCountry(shippingCountry);
                            objAddresses.setState(shippingState);
                            objAddresses.setType("shipping");
                            objAddresses.setIsDefault(1);
                            addressArrayList.add(objAddresses);
                        }
                    }


                    // The party is added only after all its fields have been read, so an exception
                    // anywhere above leaves it out of customerList.
                    mSetGetPartyName.setAddresses(addressArrayList);
                    customerList.add(mSetGetPartyName);
                }

            } catch (final Exception e) {
                Log.d("JSONException", "" + e);


            }


        }
    }

    /**
     * Returns the entry's value when its key contains the searched name, and empty text otherwise.
     * Matching by containment rather than equality means a search for shipping_phone also matches
     * the key _shipping_phone. A missing key or value field is caught and also gives empty text.
     */
    private String getDataFromMetaData(JSONObject object, String key) {
        String data = "";
        try {
            if (object.getString("key").contains(key)) {
                data = object.getString("value");

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Removes one trailing comma when the last character is a comma. Example: "Pune," gives "Pune"
     * and "a,," gives "a,", while "a, " is unchanged because it ends with a space. Empty text is
     * returned as it is.
     */
    private String getFinalString(String address) {
        if (!address.equals("")) {
            // remove a trailing comma
            if (address.charAt(address.length() - 1) == ',') {
                return address.substring(0, address.length() - 1);
            }
        }
        return address;
    }

    /**
     * Reads a field as text and turns a missing field, blank text and the text null into empty
     * text, so callers can compare with equals without null checks. Example: a phone of "  " gives
     * "". A null object is not handled here: has throws a NullPointerException, which reaches the
     * caller's catch.
     */
    private String getData(String key, JSONObject object) {
        String data = "";
        try {
            if (object.has(key)) {
                data = object.getString(key);
                if (data != null && !data.trim().equals("") && !data.equals("null")) {

                } else {
                    data = "";
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
