package com.elveren.sales_assistant.Core.Import_Export.View.Fragment;
import android.app.ProgressDialog;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.util.ExponentialBackOff;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * Fragment for importing and exporting through Google Sheets. It also receives Google API client
 * connection callbacks. For order import, a sheet is turned into a list of 35-string rows that is
 * passed on to the import screen.
 */
public class FragmentImportExport extends Fragment implements View.OnClickListener, Serializable,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * These are static so other screens can reach the signed-in credentials without holding this
     * fragment.
     */
    public static GoogleAccountCredential fragImportExportCredential,orderImportCredential,inventoryImportCredential,customerImportCredential;
    public static String exportType;
    /**
     * The single OAuth scope requested by every credential in this class. It grants access to
     * Google Sheets.
     */
    public static String[] IMPORT_EXPORT_SCOPE = {"https://www.googleapis.com/auth/spreadsheets"};
    private boolean mResolvingError = false;
    /**
     * These cell values start as "" and are also filled per row during order import.
     */
    String taxClassName = "",productTaxAmount = "",orderTaxAmount = "",additionalCharges = "",additionalInformation = "",discountType = "",shippingValue = "",discountKeyValue="";
    private ProgressDialog progressDialog;

    /**
     * EasyPermissions calls this method again once the permission request with code 1003 is
     * granted, so the credentials are only built after that.
     */
    @AfterPermissionGranted(1003)
    private void initGoogleCredential() {
        // Four separate credentials are kept for the general, order, customer and inventory flows.
        // Each has the same spreadsheets scope and an exponential back-off for retries.
        fragImportExportCredential = GoogleAccountCredential.usingOAuth2(
                getContext(),
                Arrays.asList(IMPORT_EXPORT_SCOPE))
                .setBackOff(new ExponentialBackOff());
        orderImportCredential = GoogleAccountCredential.usingOAuth2(
                getContext(),
                Arrays.asList(IMPORT_EXPORT_SCOPE))
                .setBackOff(new ExponentialBackOff());
        customerImportCredential = GoogleAccountCredential.usingOAuth2(
                getContext(),
                Arrays.asList(IMPORT_EXPORT_SCOPE))
                .setBackOff(new ExponentialBackOff());
        inventoryImportCredential = GoogleAccountCredential.usingOAuth2(
                getContext(),
                Arrays.asList(IMPORT_EXPORT_SCOPE))
                .setBackOff(new ExponentialBackOff());
    }

    /**
     * Once connected, hides the progress dialog and lets the user pick a spreadsheet.
     */
    @Override
    public void onConnected(Bundle bundle) {
        // Assumes progressDialog was created before the client connected. The spreadsheet picker
        // opens only after a successful connection.
        progressDialog.hide();
        openSpreadSheetFilePicker();
    }

    /**
     * Called when the client connection is suspended; hides the progress dialog.
     *
     * @param i The reason why the client connection was suspended.
     */
    @Override
    public void onConnectionSuspended(int i) {
        // A suspended connection only hides the dialog. No picker is opened and no retry is made
        // here.
        progressDialog.hide();
        Log.d("aa_onConnectnSuspendd","");
    }

    /**
     * Called when the connection attempt failed. Starts the resolution
     * if one is available.
     *
     * @param connectionResult the result of the failed connection attempt
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.v(Analytics.TAG, "Connection failed");

        // While a resolution is pending, later failures are not acted on.
        if (mResolvingError) {
            // A resolution is already in progress
            progressDialog.hide();
            return;
        }

        // Try to automatically resolve the problem
        if (connectionResult.hasResolution()) {
            // Set before starting the resolution so that any further failure callbacks only hide
            // the dialog instead of launching a second resolution.
            mResolvingError = true;
            try {
                progressDialog.hide();
                // exportType must be set before a connection failure can arrive, or equals()
                // throws. Each import type uses its own request code, so MainActivity receives the
                // resolution result under that code. The codes must stay distinct.
                if (exportType.equals("orderImportFromDrive")) {
                    connectionResult.startResolutionForResult(MainActivity.instance, 108);
                } else if (exportType.equals("inventoryImportFromDrive")) {
                    connectionResult.startResolutionForResult(MainActivity.instance, 106);
                }else {
                    connectionResult.startResolutionForResult(MainActivity.instance, 109);
                }
            } catch (IntentSender.SendIntentException e) {
                // A failed resolution intent is only logged. mResolvingError stays true
                // afterwards.
                e.printStackTrace();
            }
        } else {
            // not resolvable, only log it
            Log.d(Analytics.TAG,"Error");
        }
    }

    int rowCount;
    int endResponse;

    /**
     * These hold the cells of the row currently being parsed. They are overwritten for each row
     * and copied into orderList.
     */
    String orderId,orderNo,orderSeries,orderDate,deliveryDate,customerName,customerCode,phoneNo,customerEmail,productName,productQty,productPrice,unit,amount;
    String proCode,city,billingAdd,shippingAdd,totalWght,totalVolume,totalQty,shippingAmnt,discount,totalAmnt,grandTotalAmt,comment,orderStatus;
    JSONArray columnOrder,jsonArray,cols;
    private String[] orderList;
    private ArrayList<String[]> orderListdata = new ArrayList<>();

    /**
     * Parses a Sheets query response for order import. Each sheet row becomes one String[] in
     * fixed column order, and the rows are passed to the "Import entries" screen. Empty or failed
     * downloads, and sheets with fewer than two rows, only show a message.
     */
    public void handleJsonResponseForOrderImport(String response) {
        // Empty input and this literal download failure text are handled the same way: the user is
        // asked to check the sheet id and nothing is parsed.
        if (response == null || response.isEmpty() || response.equals("Unable to download the requested page.")) {
            Toast.makeText(getActivity(), getString(R.string.please_check_id), Toast.LENGTH_LONG).show();
        } else {
            try {
                Log.d("response",""+response);
                // Starts as an empty object so that, if parsing below fails, the has("cols") and
                // has("rows") checks are false and the user gets the blank-sheet message instead
                // of a crash.
                JSONObject jsonObject = new JSONObject();

                // The payload is taken from the second "{" up to, but not including, the last "}".
                // For f({"t":{"cols":[]}}); the second brace is at index 7 and the last one closes
                // the outer object, so the parsed text is {"cols":[]}. The response must contain
                // at least two "{" characters, or substring gets a start of -1 and throws.
                int startResponse = response.indexOf("{",response.indexOf("{")+1);
                Log.d("startResponse",""+startResponse);
                // The index of the final "}", which closes the outer wrapper object, so it is left
                // out of the substring.
                endResponse = response.lastIndexOf("}");
                Log.d("end",""+endResponse);
                String firstResponse = response.substring(startResponse,endResponse);
                try {
                    jsonObject = new JSONObject(firstResponse);
                    Log.d("jsonObject",""+jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("JSONException12",""+e);
                }

                // The column count read here sizes each orderList array further down.
                if (jsonObject.has("cols")) {
                    columnOrder = jsonObject.getJSONArray("cols");
                    Log.d("colomnSize",""+columnOrder.length());
                }

                if (jsonObject.has("rows")) {
                    cols = jsonObject.getJSONArray("rows");
                    Log.d("rows__",""+cols);
                    if(cols.length() >0 ) {
                        // A sheet with only one row is treated as blank, the same as a sheet with
                        // no rows. With two or more rows, every row from index 0 is read.
                        if (cols.length() > 1) {
                                    if(firstResponse == null || firstResponse == "" || firstResponse.equals("Unable to download the requested page.")){
                                        Toast.makeText(getActivity(),getString(R.string.please_check_id),Toast.LENGTH_LONG).show();
                                    }
                                    else{
                                        int startResponse1 = firstResponse.indexOf("{",response.indexOf("{")+1);
                                        int endResponse1 = firstResponse.lastIndexOf("}");
                                        String firstResponse1 = firstResponse.substring(startResponse1,endResponse1);
                                        Log.d("secondFe",""+firstResponse1);
                                        try {
                                            JSONObject jsonObj1 = new JSONObject(firstResponse1);
                                            Log.d("JsonObj",""+jsonObj1);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            Log.d("JSONException12",""+e);
                                        }
                                    }

                            // A fresh list is used on each import so rows from an earlier import
                            // are not carried over.
                            orderListdata = new ArrayList<>();
                            //retrive rows values from sheet
                            for (int r = 0; r < cols.length(); r++) {
                                try {
                                    JSONObject row = cols.getJSONObject(r);
                                    Log.d("row",""+row);
                                    // "c" holds the row's cells in column order. Each cell is an
                                    // object whose "v" key holds the value.
                                    jsonArray = row.getJSONArray("c");
                                    Log.d("columns_jsonArray",""+jsonArray);
                                }catch (JSONException e){
                                    e.printStackTrace();
                                }

                                // isNull is true both for a JSON null cell and for an index past
                                // the end of a short row, so missing trailing cells become "".
                                // Every column from 0 to 34 follows this pattern, and each index
                                // must match the orderList slot it fills below.
                                if(jsonArray.isNull(0)){
                                    orderId = "";
                                }else if(jsonArray.getJSONObject(0).has("v")){
                                    orderId  = jsonArray.getJSONObject(0).getString("v");
                                    Log.d("orderId",""+orderId);
                                }
                                if(jsonArray.isNull(1)){
                                    orderNo = "";
                                }else if(jsonArray.getJSONObject(1).has("v")){
                                    orderNo  = jsonArray.getJSONObject(1).getString("v");
                                    Log.d("aa_orderNo",""+orderNo);
                                }
                                if(!jsonArray.isNull(2)) {
                                    if (jsonArray.getJSONObject(2).has("v")) {
                                        orderSeries = jsonArray.getJSONObject(2).getString("v");
                                        Log.d("aa_orderSeries", "" + orderSeries);
                                    }
                                }else{
                                    orderSeries = "";
                                }
                                if(jsonArray.isNull(3)){
                                    orderDate = "";
                                }else if(jsonArray.getJSONObject(3).has("v")){
                                    orderDate = jsonArray.getJSONObject(3).getString("v");
                                    Log.d("aa_orderDate",""+orderDate);
                                }
                                if(jsonArray.isNull(4)){
                                    deliveryDate = "";
                                }else if(jsonArray.getJSONObject(4).has("v")){
                                    deliveryDate = jsonArray.getJSONObject(4).getString("v");
                                    Log.d("aa_deliveryDate",""+deliveryDate);
                                }
                                if(jsonArray.isNull(5)){
                                    customerName = "";
                                }else if(jsonArray.getJSONObject(5).has("v")){
                                    customerName = jsonArray.getJSONObject(5).getString("v");
                                    Log.d("aa_customerName",""+customerName);
                                }
                                if(jsonArray.isNull(6)){
                                    customerCode = "";
                                }else if(jsonArray.getJSONObject(6).has("v")){
                                    customerCode = jsonArray.getJSONObject(6).getString("v");
                                    Log.d("aa_customerCode",""+customerCode);
                                }
                                if(jsonArray.isNull(7)){
                                    phoneNo = "";
                                }else if(jsonArray.getJSONObject(7).has("v")){
                                    phoneNo = jsonArray.getJSONObject(7).getString("v");
                                    Log.d("aa_phoneNo",""+phoneNo);
                                }
                                if(jsonArray.isNull(8)){
                                    customerEmail = "";
                                }else if(jsonArray.getJSONObject(8).has("v")){
                                    customerEmail = jsonArray.getJSONObject(8).getString("v");
                                    Log.d("aa_customerEmail",""+customerEmail);
                                }
                                if(jsonArray.isNull(9)){
                                    productName = "";
                                }else if(jsonArray.getJSONObject(9).has("v")){
                                    productName = jsonArray.getJSONObject(9).getString("v");
                                    Log.d("aa_productName",""+productName);
                                }
                                if(jsonArray.isNull(10)){
                                    productQty = "";
                                }else if(jsonArray.getJSONObject(10).has("v")){
                                    productQty = jsonArray.getJSONObject(10).getString("v");
                                    Log.d("aa_productQty",""+productQty);
                                }
                                if(jsonArray.isNull(11)){
                                    productPrice = "";
                                }else if(jsonArray.getJSONObject(11).has("v")){
                                    productPrice = jsonArray.getJSONObject(11).getString("v");
                                    Log.d("aa_productPrice",""+productPrice);
                                }
                                if(jsonArray.isNull(12)){
                                    unit = "";
                                }else if(jsonArray.getJSONObject(12).has("v")){
                                    unit = jsonArray.getJSONObject(12).getString("v");
                                    Log.d("aa_unit",""+unit);
                                }
                                if(jsonArray.isNull(13)){
                                    amount = "";
                                }else if(jsonArray.getJSONObject(13).has("v")){
                                    amount = jsonArray.getJSONObject(13).getString("v");
                                    Log.d("aa_amount",""+amount);
                                }
                                if(jsonArray.isNull(14)){
                                    proCode = "";
                                }else if(jsonArray.getJSONObject(14).has("v")){
                                    proCode = jsonArray.getJSONObject(14).getString("v");
                                    Log.d("aa_proCode",""+proCode);
                                }
                                if(jsonArray.isNull(15)){
                                    city = "";
                                }else if(jsonArray.getJSONObject(15).has("v")){
                                    city = jsonArray.getJSONObject(15).getString("v");
                                    Log.d("aa_city",""+city);
                                }
                                if(jsonArray.isNull(16)){
                                    billingAdd = "";
                                }else if(jsonArray.getJSONObject(16).has("v")){
                                    billingAdd = jsonArray.getJSONObject(16).getString("v");
                                    Log.d("aa_billingAdd",""+billingAdd);
                                }
                                if(jsonArray.isNull(17)){
                                    shippingAdd = "";
                                }else if(jsonArray.getJSONObject(17).has("v")){
                                    shippingAdd = jsonArray.getJSONObject(17).getString("v");
                                    Log.d("aa_shippingAdd",""+shippingAdd);
                                }
                                if(jsonArray.isNull(18)){
                                    totalWght = "";
                                }else if(jsonArray.getJSONObject(18).has("v")){
                                    totalWght = jsonArray.getJSONObject(18).getString("v");
                                    Log.d("aa_totalWght",""+totalWght);
                                }
                                if(jsonArray.isNull(19)){
                                    totalVolume = "";
                                }else if(jsonArray.getJSONObject(19).has("v")){
                                    totalVolume = jsonArray.getJSONObject(19).getString("v");
                                    Log.d("aa_totalVolume",""+totalVolume);
                                }
                                if(jsonArray.isNull(20)){
                                    totalQty = "";
                                }else if(jsonArray.getJSONObject(20).has("v")){
                                    totalQty = jsonArray.getJSONObject(20).getString("v");
                                    Log.d("aa_totalQty",""+totalQty);
                                }
                                if(!jsonArray.isNull(21)) {
                                    if (jsonArray.getJSONObject(21).has("v")) {
                                        taxClassName = jsonArray.getJSONObject(21).getString("v");
                                        Log.d("aa_taxClassName", "" + taxClassName);
                                    }
                                }else{
                                    taxClassName = "";
                                }
                                if(!jsonArray.isNull(22)) {
                                    if (jsonArray.getJSONObject(22).has("v")) {
                                        productTaxAmount = jsonArray.getJSONObject(22).getString("v");
                                        Log.d("aa_productTaxAmount", "" + productTaxAmount);
                                    }
                                }else{
                                    productTaxAmount = "";
                                }
                                if(!jsonArray.isNull(23)) {
                                    if (jsonArray.getJSONObject(23).has("v")) {
                                        orderTaxAmount = jsonArray.getJSONObject(23).getString("v");
                                        Log.d("aa_orderTaxAmount", "" + orderTaxAmount);
                                    }
                                }else{
                                    orderTaxAmount = "";
                                }
                                if(jsonArray.isNull(24)){
                                    shippingValue = "";
                                }else if(jsonArray.getJSONObject(24).has("v")){
                                    shippingValue = jsonArray.getJSONObject(24).getString("v");
                                    Log.d("aa_shippingValue",""+shippingValue);
                                }
                                if(jsonArray.isNull(25)){
                                    shippingAmnt = "";
                                }else if(jsonArray.getJSONObject(25).has("v")){
                                    shippingAmnt = jsonArray.getJSONObject(25).getString("v");
                                    Log.d("aa_shippingAmnt",""+shippingAmnt);
                                }
                                if(jsonArray.isNull(26)){
                                    discountType = "";
                                }else if(jsonArray.getJSONObject(26).has("v")){
                                    discountType = jsonArray.getJSONObject(26).getString("v");
                                    Log.d("aa_discountType",""+discountType);
                                }
                                if(jsonArray.isNull(27)){
                                    discountKeyValue = "";
                                }else if(jsonArray.getJSONObject(27).has("v")){
                                    discountKeyValue = jsonArray.getJSONObject(27).getString("v");
                                    Log.d("aa_discountKeyValue",""+discountKeyValue);
                                }
                                if(jsonArray.isNull(28)){
                                    discount = "";
                                }else if(jsonArray.getJSONObject(28).has("v")){
                                    discount = jsonArray.getJSONObject(28).getString("v");
                                    Log.d("aa_discount",""+discount);
                                }
                                if(jsonArray.isNull(29)){
                                    additionalCharges = "";
                                }else if(jsonArray.getJSONObject(29).has("v")){
                                    additionalCharges = jsonArray.getJSONObject(29).getString("v");
                                    Log.d("aa_additionalCharges",""+additionalCharges);
                                }
                                if(jsonArray.isNull(30)){
                                    totalAmnt = "";
                                }else if(jsonArray.getJSONObject(30).has("v")){
                                    totalAmnt = jsonArray.getJSONObject(30).getString("v");
                                    Log.d("aa_totalAmnt",""+totalAmnt);
                                }
                                if(jsonArray.isNull(31)){
                                    grandTotalAmt = "";
                                }else if(jsonArray.getJSONObject(31).has("v")){
                                    grandTotalAmt = jsonArray.getJSONObject(31).getString("v");
                                    Log.d("aa_grandTotalAmt",""+grandTotalAmt);
                                }
                                if(jsonArray.isNull(32)){
                                    additionalInformation = "";
                                }else if(jsonArray.getJSONObject(32).has("v")){
                                    additionalInformation = jsonArray.getJSONObject(32).getString("v");
                                    Log.d("aa_additionalInfortn",""+additionalInformation);
                                }
                                if(jsonArray.isNull(33)){
                                    comment = "";
                                }else if(jsonArray.getJSONObject(33).has("v")){
                                    comment = jsonArray.getJSONObject(33).getString("v");
                                    Log.d("aa_comment",""+comment);
                                }
                                if(jsonArray.isNull(34)){
                                    orderStatus = "";
                                }else if(jsonArray.getJSONObject(34).has("v")){
                                    orderStatus = jsonArray.getJSONObject(34).getString("v");
                                    Log.d("aa_orderStatus",""+orderStatus);
                                }

                                // A new array is made for every row because orderListdata keeps
                                // references. Reusing one array would leave every list entry
                                // showing the last row. The writes below use fixed indices 0 to
                                // 34, so the sheet must report at least 35 columns.
                                orderList = new String[columnOrder.length()];
                                orderList[0] = orderId;
                                orderList[1] = String.valueOf(orderNo);
                                orderList[2] = orderSeries;
                                orderList[3] = orderDate;
                                orderList[4] = deliveryDate;
                                orderList[5] = customerName;
                                orderList[6] = customerCode;
                                orderList[7] = phoneNo;
                                orderList[8] = customerEmail;
                                orderList[9] = productName;
                                orderList[10] = String.valueOf(productQty);
                                orderList[11] = String.valueOf(productPrice);
                                orderList[12] = unit;
                                orderList[13] = String.valueOf(amount);
                                orderList[14] = String.valueOf(proCode);
                                orderList[15] = city;
                                orderList[16] = billingAdd;
                                orderList[17] = shippingAdd;
                                orderList[18] = totalWght;
                                orderList[19] = totalVolume;
                                orderList[20] = String.valueOf(totalQty);
                                orderList[21] = taxClassName;
                                orderList[22] = productTaxAmount;
                                orderList[23] = orderTaxAmount;
                                orderList[24] = shippingValue;
                                orderList[25] = String.valueOf(shippingAmnt);
                                orderList[26] = discountType;
                                orderList[27] = discountKeyValue;
                                orderList[28] = String.valueOf(discount);
                                orderList[29] = additionalCharges;
                                orderList[30] = String.valueOf(totalAmnt);
                                orderList[31] = String.valueOf(grandTotalAmt);
                                orderList[32] = additionalInformation;
                                orderList[33] = comment;
                                orderList[34] = orderStatus;

                                Log.d("aa_orderListF",""+orderList);

                                // Both the sales cart and the purchase cart are emptied before the
                                // imported order rows are shown.
                                ShoppingCart shoppingCart = new ShoppingCart(MainActivity.instance);
                                shoppingCart.clearSalesCart();
                                shoppingCart.clearPurchaseCart();
                                orderListdata.add(orderList);
                                Log.d("aa_orderListdata",""+orderListdata.size());
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("flag", "isOrderImport");
                            // ArrayList and String[] are both Serializable, so the list can go
                            // into the Bundle as is. The receiving screen must read it under this
                            // same key.
                            bundle.putSerializable("orderListdata", orderListdata);
                            // The "flag" value and the "orderListdata" key must match the names
                            // the "Import entries" screen reads.
                            new FragmentHelper(MainActivity.instance).navigateView("Import entries", bundle);
                        } else {
                            // rowCount is reset in each of the three blank-sheet cases, and each
                            // shows the same message.
                            rowCount = 0;

                            Toast.makeText(MainActivity.instance, R.string.blankOrderSheet, Toast.LENGTH_LONG).show();
                        }
                    }else{
                        rowCount = 0;

                        Toast.makeText(MainActivity.instance, R.string.blankOrderSheet, Toast.LENGTH_LONG).show();
                    }
                } else {
                    rowCount = 0;

                    Toast.makeText(MainActivity.instance, R.string.blankOrderSheet, Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
