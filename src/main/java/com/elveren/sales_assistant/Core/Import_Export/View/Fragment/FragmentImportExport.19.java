package com.elveren.sales_assistant.Core.Import_Export.View.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.google.android.gms.common.api.GoogleApiClient;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a downloaded sheet's JSON into rows of String arrays for inventory or customer import.
 * Parse state lives in fields shared by both paths and across rows, so a call overwrites what the
 * last one left.
 */
public class FragmentImportExport extends Fragment implements View.OnClickListener, Serializable, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    JSONArray jsonArray,updatedJsonArray;
    String inventoryProductName, inventoryProductCode, inventoryQty, lowStock, mCustomerName, mCustomerCity, mCustomerContact, mCustomerCode, mCustomerEmail,
            mAlternateContact, mJobTitle, mContactName, mZipCode, mDescription, mIsBillingAddress, mIsShippingAddress, mLocality, mCustomerGroup, mCustomerAddress, mCustomerState;
    private String[] inventoryList;
    private String[] customerList;
    private ArrayList<String[]> inventoryListdata = new ArrayList<>();
    private ArrayList<String[]> customerListdata = new ArrayList<>();
    String mAddress, mAddressCity, mState, mAddressZipcode, mCountry;
    JSONArray cols,columnOrder;
    int rowCount,endResponse;
    String label;

    /**
     * Parses a sheet response into four-column inventory rows and opens the "Import entries"
     * screen with them. A null, empty or "Unable to download the requested page." response only
     * shows the check-id message.
     */
    public void handleImportInventorySheetData(String jsonResponse) {
        if (jsonResponse != null && !jsonResponse.equals("") && !jsonResponse.equals("Unable to download the requested page.")) {
            try {
                Log.d("inventoryresponse", "" + jsonResponse);
                JSONObject jsonObject = new JSONObject();

                //get chiled response from the second {}
                int startResponse = jsonResponse.indexOf("{", jsonResponse.indexOf("{") + 1);
                Log.d("aa_startResponse", "" + startResponse);
                endResponse = jsonResponse.lastIndexOf("}");
                Log.d("aa_end", "" + endResponse);
                String stringResponse = jsonResponse.substring(startResponse, endResponse);

                try {
                    // If parsing fails, jsonObject stays empty, so the checks below find no "rows"
                    // and show the blank sheet message.
                    jsonObject = new JSONObject(stringResponse);
                    Log.d("aa_jsonObject", "" + jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("aa_JSONException12", "" + e);
                } // getting JSON object from second response


                //Check if the col node is not empty
                if (jsonObject.has("cols")) {
                    columnOrder = jsonObject.getJSONArray("cols");
                    Log.d("aa_colomnSize", "" + columnOrder.length());
                }

                //Check if the row node is not empty
                if (jsonObject.has("rows")) {
                    cols = jsonObject.getJSONArray("rows");
                    Log.d("aa_rows__", "" + cols);
                } else {
                    rowCount = 0;
                    Toast.makeText(MainActivity.instance, R.string.blankOrderSheet, Toast.LENGTH_LONG).show();
                    return;
                }

                // A sheet with exactly one row counts as blank too; at least two rows are needed
                // to go on.
                if (cols.length() <= 0) {
                    rowCount = 0;
                    Toast.makeText(MainActivity.instance, R.string.blankOrderSheet, Toast.LENGTH_LONG).show();
                    return;
                } else if (cols.length() > 1) {
                    //Do nothing

                } else {
                    rowCount = 0;
                    Toast.makeText(MainActivity.instance, R.string.blankOrderSheet, Toast.LENGTH_LONG).show();
                    return;
                }
                JSONObject jsonObject1 = new JSONObject();
                if (stringResponse != null && !stringResponse.equals("") && !stringResponse.equals("Unable to download the requested page.")) {
                    int startResponse1 = stringResponse.indexOf("{", jsonResponse.indexOf("{") + 1);
                    int endResponse1 = stringResponse.lastIndexOf("}");
                    String stringResponse1 = stringResponse.substring(startResponse1, endResponse1);
                    Log.d("aa_secondFe", "" + stringResponse1);
                    try {
                        jsonObject1 = new JSONObject(stringResponse1);
                        Log.d("aa_JsonObj", "" + jsonObject1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.d("aa_JSONException12", "" + e);
                    } //get JSONOBJECT from third response
                } else {
                    // getActivity and getString need the fragment to be attached, unlike the
                    // toasts that use MainActivity.instance.
                    Toast.makeText(getActivity(), getString(R.string.please_check_id), Toast.LENGTH_LONG).show();
                }


                //get data from columns array of response

                inventoryListdata = new ArrayList<>();
                for (int i = 0; i < cols.length(); i++) {
                    try {
                        JSONObject jsonObject2 = cols.getJSONObject(i);
                        Log.d("aa_row", "" + jsonObject2);
                        // If this fails, jsonArray still holds whatever the previous row or call
                        // left in it.
                        jsonArray = jsonObject2.getJSONArray("c");
                        Log.d("aa_columns_jsonArray", "" + jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Not inside the try above, so a JSONException here goes to the outer catch
                    // and stops the whole import.
                    getJsonDataForInventory();
                    addDataToList();
                    Log.d("inventoryListdata", "" + inventoryListdata.size());
                }

                //Creating a bundle
                Bundle args = new Bundle();
                // The flag tells the shared "Import entries" screen which kind of list the bundle
                // holds.
                args.putString("flag", "isInventoryImport");
                // Each entry is a String[] in column order: name, code, quantity, low stock.
                // ArrayList is Serializable, so it can be put in the Bundle.
                args.putSerializable("inventoryListdata", inventoryListdata);

                //Calling import entries fragment
                FragmentHelper fragmentHelper = new FragmentHelper(MainActivity.instance);
                fragmentHelper.navigateView("Import entries", args);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.please_check_id), Toast.LENGTH_LONG).show();
        }
    }

    private void addDataToList() {
        // A new array for every row is needed because inventoryListdata keeps references; reusing
        // one array would make every entry show the last row.
        inventoryList = new String[4];

        inventoryList[0] = inventoryProductName;
        inventoryList[1] = inventoryProductCode;
        inventoryList[2] = inventoryQty;
        inventoryList[3] = lowStock;
        Log.d("inventoryList", "" + inventoryList);

        //Clearing the carts
        ShoppingCart mShoppingCart = new ShoppingCart(MainActivity.instance);
        mShoppingCart.clearSalesCart();
        mShoppingCart.clearPurchaseCart();

        //adding the inventoryList to a inventoryListdata arraylist
        inventoryListdata.add(inventoryList);
    }

    /**
     * Cells 0 to 3 give name, code, quantity and low stock. isNull is true for a JSON null or an
     * index past the end, so short rows yield "". A cell that is not an object makes getJSONObject
     * throw, and the exception reaches the caller's outer catch, ending the whole import. A
     * present cell without "v" leaves the field as it was, so it keeps the value from the previous
     * row.
     */
    private void getJsonDataForInventory() throws JSONException {
        if (jsonArray.isNull(0)) {
            inventoryProductName = "";
        } else if (jsonArray.getJSONObject(0).has("v")) {
            inventoryProductName = jsonArray.getJSONObject(0).getString("v");
            Log.d("inventoryProductName", "" + inventoryProductName);
        }
        if (jsonArray.isNull(1)) {
            inventoryProductCode = "";
        } else if (jsonArray.getJSONObject(1).has("v")) {
            inventoryProductCode = jsonArray.getJSONObject(1).getString("v");
            Log.d("inventoryProductCode", "" + inventoryProductCode);
        }
        if (jsonArray.isNull(2)) {
            inventoryQty = "";
        } else if (jsonArray.getJSONObject(2).has("v")) {
            inventoryQty = jsonArray.getJSONObject(2).getString("v");
            Log.d("inventoryQty", "" + inventoryQty);
        }
        if (jsonArray.isNull(3)) {
            lowStock = "";
        } else if (jsonArray.getJSONObject(3).has("v")) {
            lowStock = jsonArray.getJSONObject(3).getString("v");
            Log.d("lowStock", "" + lowStock);
        }
    }



    /**
     * Parses a sheet response into 21-column customer rows and opens the "Import entries" screen
     * with them. Rejection rules match the inventory path, plus a check on the column headers.
     */
    public void handleJsonResponseForCustomerImport(String jsonResponse) {
        if (jsonResponse != null && !jsonResponse.equals("") && !jsonResponse.equals("Unable to download the requested page.")) {
            try {
                Log.d("aa_response", "" + jsonResponse);
                JSONObject jsonObject = new JSONObject();

                //get chiled response from the second {}
                int startResponse = jsonResponse.indexOf("{", jsonResponse.indexOf("{") + 1);
                Log.d("aa_startResponse", "" + startResponse);
                endResponse = jsonResponse.lastIndexOf("}");
                Log.d("aa_end", "" + endResponse);
                String stringResponse = jsonResponse.substring(startResponse, endResponse);
                try {
                    jsonObject = new JSONObject(stringResponse);
                    Log.d("aa_jsonObject", "" + jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("aa_JSONException12", "" + e);
                } // getting JSON object from second response

                //Check if the col node is not empty
                if (jsonObject.has("cols")) {
                    columnOrder = jsonObject.getJSONArray("cols");
                    // Rebuilt only when "cols" is present; it keeps labelled columns among the
                    // first 21.
                    updatedJsonArray = new JSONArray();
                    for (int j = 0; j < columnOrder.length(); j++) {
                        JSONObject jsonObjectForColArray = columnOrder.getJSONObject(j);
                        if(j<21){
                            String label = jsonObjectForColArray.getString("label");
                            if(label!=null && !label.equals("")){
                                updatedJsonArray.put(jsonObjectForColArray);
                            }
                        }
                    }
                    Log.d("aa_colomnSize", "" + updatedJsonArray.length());
                }

                // Only the first 21 columns count, and each must have a non-empty label, so
                // exactly 21 means every one of the first 21 column headers is filled in. A column
                // with no "label" key makes getString throw, and the outer catch then ends the
                // import with no message. The error is reported as row 1.
                if (updatedJsonArray.length() != 21) {
                    String errorMessage = MainActivity.instance.getString(R.string.on_row_valid) + " " + MainActivity.instance.getString(R.string.in_row) + " 1";
                    Toast.makeText(MainActivity.instance, errorMessage, Toast.LENGTH_LONG).show();
                    return;
                }

                //Check if the row node is not empty
                if (jsonObject.has("rows")) {
                    cols = jsonObject.getJSONArray("rows");
                    Log.d("aa_rows__", "" + cols);
                } else {
                    rowCount = 0;
                    Toast.makeText(MainActivity.instance, R.string.blankCustomerSheet, Toast.LENGTH_LONG).show();
                    return;
                }

                if (cols.length() <= 0) {
                    rowCount = 0;
                    Toast.makeText(MainActivity.instance, R.string.blankCustomerSheet, Toast.LENGTH_LONG).show();
                    return;
                } else if (cols.length() > 1) {
                    //Do nothing
                } else {
                    rowCount = 0;
                    Toast.makeText(MainActivity.instance, R.string.blankCustomerSheet, Toast.LENGTH_LONG).show();
                    return;
                }
                JSONObject jsonObject1 = new JSONObject();
                if (stringResponse != null && !stringResponse.equals("") && !stringResponse.equals("Unable to download the requested page.")) {
                    int startResponse1 = stringResponse.indexOf("{", jsonResponse.indexOf("{") + 1);
                    int endResponse1 = stringResponse.lastIndexOf("}");
                    String stringResponse1 = stringResponse.substring(startResponse1, endResponse1);
                    Log.d("aa_secondFe", "" + stringResponse1);
                    try {
                        jsonObject1 = new JSONObject(stringResponse1);
                        Log.d("aa_JsonObj", "" + jsonObject1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.d("aa_JSONException12", "" + e);
                    } //get JSONOBJECT from third response
                } else {
                    Toast.makeText(getActivity(), getString(R.string.please_check_id), Toast.LENGTH_LONG).show();
                }

                //get data from columns array of response
                customerListdata = new ArrayList<>();
                for (int i = 0; i < cols.length(); i++) {
                    try {
                        JSONObject jsonObject2 = cols.getJSONObject(i);
                        Log.d("aa_row", "" + jsonObject2);
                        jsonArray = jsonObject2.getJSONArray("c");
                        Log.d("aa_columns_jsonArray", "" + jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Cell 0, the customer name, is read here rather than in
                    // getJsonDataForCustomers, so it must come before addCustomerDataToList.
                    if (jsonArray.isNull(0)) {
                        mCustomerName = "";
                    } else if (jsonArray.getJSONObject(0).has("v")) {
                        mCustomerName = jsonArray.getJSONObject(0).getString("v");
                        Log.d("mCustomerName", "" + mCustomerName);
                    }
                    getJsonDataForCustomers();
                    addCustomerDataToList();
                    Log.d("customerListdata", "" + customerListdata.size());
                }

                Bundle args = new Bundle();
                args.putString("flag", "isCustomerImport");
                // Each entry is a String[] of 21 values in the order set in addCustomerDataToList.
                args.putSerializable("customerListdata", customerListdata);
                FragmentHelper fragmentHelper = new FragmentHelper(MainActivity.instance);
                fragmentHelper.navigateView("Import entries", args);


            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.please_check_id), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called once per row, after the caller has read cell 0 and getJsonDataForCustomers has filled
     * the other fields. Allocating a new array per row keeps entries distinct.
     */
    private void addCustomerDataToList() {

        // The length is 21 here, because the caller returns earlier unless updatedJsonArray holds
        // exactly 21 columns, so indices 0 to 20 fit.
        customerList = new String[updatedJsonArray.length()];

        customerList[0] = mCustomerName;
        customerList[1] = mCustomerCity;
        customerList[2] = mCustomerContact;
        customerList[3] = mCustomerCode;
        customerList[4] = mContactName;
        customerList[5] = mCustomerEmail;
        customerList[6] = mAlternateContact;
        customerList[7] = mJobTitle;
        customerList[8] = mZipCode;
        customerList[9] = mDescription;
        customerList[10] = mAddress;
        customerList[11] = mAddressCity;
        customerList[12] = mState;
        customerList[13] = mAddressZipcode;
        customerList[14] = mCountry;
        customerList[15] = mIsBillingAddress;
        customerList[16] = mIsShippingAddress;
        customerList[17] = mLocality;
        customerList[18] = mCustomerGroup;
        customerList[19] = mCustomerAddress;
        customerList[20] = mCustomerState;

        Log.d("customerList", "" + customerList);

        //Clearing the carts
        ShoppingCart mShoppingCart = new ShoppingCart(MainActivity.instance);
        mShoppingCart.clearSalesCart();
        mShoppingCart.clearPurchaseCart();

        customerListdata.add(customerList);
    }

    /**
     * Reads cells 1 to 20 into fields, in the order addCustomerDataToList stores them; cell 0 is
     * read by the caller. The same null, short-row and missing-key rules as the inventory reader
     * apply.
     */
    private void getJsonDataForCustomers() throws JSONException {
        if (jsonArray.isNull(1)) {
            mCustomerCity = "";
        } else if (jsonArray.getJSONObject(1).has("v")) {
            mCustomerCity = jsonArray.getJSONObject(1).getString("v");
            Log.d("mCustomerCity", "" + mCustomerCity);
        }
        if (jsonArray.isNull(2)) {
            mCustomerContact = "";
        } else if (jsonArray.getJSONObject(2).has("v")) {
            mCustomerContact = jsonArray.getJSONObject(2).getString("v");
            Log.d("mCustomerContact", "" + mCustomerContact);
        }
        if (jsonArray.isNull(3)) {
            mCustomerCode = "";
        } else if (jsonArray.getJSONObject(3).has("v")) {
            mCustomerCode = jsonArray.getJSONObject(3).getString("v");
            Log.d("mCustomerCode", "" + mCustomerCode);
        }
        if (jsonArray.isNull(4)) {
            mContactName = "";
        } else if (jsonArray.getJSONObject(4).has("v")) {
            mContactName = jsonArray.getJSONObject(4).getString("v");
            Log.d("mContactName", "" + mContactName);
        }
        if (jsonArray.isNull(5)) {
            mCustomerEmail = "";
        } else if (jsonArray.getJSONObject(5).has("v")) {
            mCustomerEmail = jsonArray.getJSONObject(5).getString("v");
            Log.d("mCustomerEmail", "" + mCustomerEmail);
        }
        if (jsonArray.isNull(6)) {
            mAlternateContact = "";
        } else if (jsonArray.getJSONObject(6).has("v")) {
            mAlternateContact = jsonArray.getJSONObject(6).getString("v");
            Log.d("mAlternateContact", "" + mAlternateContact);
        }
        if (jsonArray.isNull(7)) {
            mJobTitle = "";
        } else if (jsonArray.getJSONObject(7).has("v")) {
            mJobTitle = jsonArray.getJSONObject(7).getString("v");
            Log.d("mJobTitle", "" + mJobTitle);
        }

        if (jsonArray.isNull(8)) {
            mZipCode = "";
        } else if (jsonArray.getJSONObject(8).has("f")) {
            mZipCode = jsonArray.getJSONObject(8).getString("f");
            Log.d("mZipCode", "" + mZipCode);
        }
        if (jsonArray.isNull(9)) {
            mDescription = "";
        } else if (jsonArray.getJSONObject(9).has("v")) {
            mDescription = jsonArray.getJSONObject(9).getString("v");
            Log.d("mDescription", "" + mDescription);
        }
        if (jsonArray.isNull(10)) {
            mAddress = "";
        } else if (jsonArray.getJSONObject(10).has("v")) {
            mAddress = jsonArray.getJSONObject(10).getString("v");
            Log.d("mAddress", "" + mAddress);
        }
        if (jsonArray.isNull(11)) {
            mAddressCity = "";
        } else if (jsonArray.getJSONObject(11).has("v")) {
            mAddressCity = jsonArray.getJSONObject(11).getString("v");
            Log.d("mAddressCity", "" + mAddressCity);
        }
        if (jsonArray.isNull(12)) {
            mState = "";
        } else if (jsonArray.getJSONObject(12).has("v")) {
            mState = jsonArray.getJSONObject(12).getString("v");
            Log.d("mState", "" + mState);
        }
        if (jsonArray.isNull(13)) {
            mAddressZipcode = "";
        } else if (jsonArray.getJSONObject(13).has("f")) {
            mAddressZipcode = jsonArray.getJSONObject(13).getString("f");
            Log.d("mZipcode", "" + mAddressZipcode);
        }
        if (jsonArray.isNull(14)) {
            mCountry = "";
        } else if (jsonArray.getJSONObject(14).has("v")) {
            mCountry = jsonArray.getJSONObject(14).getString("v");
            Log.d("mCountry", "" + mCountry);
        }
        if (jsonArray.isNull(15)) {
            mIsBillingAddress = "";
        } else if (jsonArray.getJSONObject(15).has("v")) {
            mIsBillingAddress = jsonArray.getJSONObject(15).getString("v");
            Log.d("mIsBillingAddress", "" + mIsBillingAddress);
        }

        if (jsonArray.isNull(16)) {
            mIsShippingAddress = "";
        } else if (jsonArray.getJSONObject(16).has("v")) {
            mIsShippingAddress = jsonArray.getJSONObject(16).getString("v");
            Log.d("mIsShippingAddress", "" + mIsShippingAddress);
        }

        if (jsonArray.isNull(17)) {
            mLocality = "";
        } else if (jsonArray.getJSONObject(17).has("v")) {
            mLocality = jsonArray.getJSONObject(17).getString("v");
            Log.d("mLocality", "" + mLocality);
        }

        if (jsonArray.isNull(18)) {
            mCustomerGroup = "";
        } else if (jsonArray.getJSONObject(18).has("v")) {
            mCustomerGroup = jsonArray.getJSONObject(18).getString("v");
            Log.d("mCustomerGroup", "" + mCustomerGroup);
        }

        if (jsonArray.isNull(19)) {
            mCustomerAddress = "";
        } else if (jsonArray.getJSONObject(19).has("v")) {
            mCustomerAddress = jsonArray.getJSONObject(19).getString("v");
            Log.d("mCustomerAddress", "" + mCustomerAddress);
        }

        if (jsonArray.isNull(20)) {
            mCustomerState = "";
        } else if (jsonArray.getJSONObject(20).has("v")) {
            mCustomerState = jsonArray.getJSONObject(20).getString("v");
            Log.d("mCustomerState", "" + mCustomerState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records this screen under the name "Import/Export" each time it comes to the foreground.
        Analytics.getInstance().trackScreenView("Import/Export");
    }
}
