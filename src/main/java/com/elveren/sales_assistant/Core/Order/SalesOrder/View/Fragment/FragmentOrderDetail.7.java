package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalItemDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.UserManagement.Model.Entity.SetGetUser;
import com.elveren.sales_assistant.Core.UserManagement.ViewModel.UserManagementViewModel;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.subscriptions.CompositeSubscription;

public class FragmentOrderDetail extends Fragment implements View.OnClickListener {

    //region "Variable Declaration"
    Boolean isColumnExist;
    String label;
    /**
     * Static, so every instance shares the order selected for export.
     * getValueStringForOrderRequest reads these two fields.
     */
    public static int orderIdNo;
    public static String orderIdSeries;
    private JSONArray jsonArray, cols;
    private Order order;
    private FragmentHelper objFragmentHelper;
    private SetGetConfig configurationData = null;
    private CompositeSubscription compositeSubscription;
    private OrderViewModel objOrderViewModel;
    private DatabaseHandler objDatabaseHandler;
    /**
     * itemSize is shared between productValue and the range calculation in
     * sendRequestForOrderData.
     */
    private int endResponse, rowCount, itemSize;
    private String contactNo;
    public static GoogleAccountCredential fragOrderDetailCredential;
    private ArrayList<OrderItem> orderItemList = new ArrayList<>();
    private ArrayList<OrderTotalItemDetail> itemDetailList;
    private ArrayList<OrderTotalDetail> orderTotalDetailList;
    private UserManagementViewModel objUserManagementViewModel;
    //endregion


    /**
     * This is callback function of api call, to handle response of API.
     *
     */
    public void handleJsonResponse(String response) {
        try {
            // Null, empty, or the download failure text shows the please_check_id message, and
            // nothing is written.
            if (response != null && !response.equals("") && !response.equals("Unable to download the requested page.") ) {
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1, jsonObject2;
                JSONArray colomnSize = new JSONArray();
                Log.d("response", "" + response);
                // Start at the second '{' and stop before the last '}', stripping one outer layer.
                // For example, `cb({"v":1,"t":{"cols":[],"rows":[]}});` yields
                // `{"cols":[],"rows":[]}`.
                int startResponse = response.indexOf("{", response.indexOf("{") + 1);
                Log.d("startResponse", "" + startResponse);
                endResponse = response.lastIndexOf("}");
                Log.d("end", "" + endResponse);
                String second_response = response.substring(startResponse, endResponse);
                try {
                    jsonObject = new JSONObject(second_response);
                    Log.d("jsonObject", "" + jsonObject);
                } catch (JSONException je) {
                    je.printStackTrace();
                    Log.d("JSONException12", "" + je);
                }
                if (jsonObject.has("cols")) {
                    colomnSize = jsonObject.getJSONArray("cols");
                    Log.d("colomnSize", "" + colomnSize);
                }
                // Stops at the first column with a non-empty label. isColumnExist is only ever set
                // to true here, so it is never reset to false between responses.
                for (int i = 0; i < colomnSize.length(); i++) {
                    jsonObject1 = new JSONObject();
                    try {
                        jsonObject2 = colomnSize.getJSONObject(i);
                        Log.d("jsonObject2", "" + jsonObject2);
                        label = jsonObject2.getString("label");
                        if (!label.equals("")) {
                            isColumnExist = true;
                            break;
                        }
                        Log.d("label", "" + label);
                    } catch (JSONException je1) {
                        je1.printStackTrace();

                    }
                }
                if (jsonObject.has("rows")) {
                    cols = jsonObject.getJSONArray("rows");
                    Log.d("cols", "" + cols.length());
                    if (cols.length() > 0) {
                        jsonObject1 = new JSONObject();
                        if (second_response != null && second_response != "" && !second_response.equals("Unable to download the requested page.")) {
                            int startResponse1 = second_response.indexOf("{", response.indexOf("{") + 1);
                            int end = second_response.lastIndexOf("}");
                            String aa_second_response = second_response.substring(startResponse1, end);
                            Log.d("FOD", "aa_second_response " + aa_second_response);
                            try {
                                jsonObject1 = new JSONObject(aa_second_response);
                                Log.d("FOD", "aa_JsonObj " + jsonObject1);
                            } catch (JSONException je) {
                                je.printStackTrace();
                                Log.d("FOD", "aa_JSON_Exc_12 " + je);
                            }
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.please_check_id), Toast.LENGTH_LONG).show();
                        }
                        for (int j = 0; j < cols.length(); j++) {
                            try {
                                JSONObject row = cols.getJSONObject(j);
                                Log.d("row", "" + row);
                                jsonArray = row.getJSONArray("c");
                                Log.d("FOD", "aa_columns_jsonArray " + jsonArray);
                            } catch (JSONException je) {
                                je.printStackTrace();
                            }
                            // rowCount depends only on the number of rows, so every pass gives the
                            // same value; it is one more than the row count when a non-empty
                            // column label was found. jsonArray ends up holding the cells of the
                            // last row.
                            rowCount = cols.length();
                            if (isColumnExist) {
                                rowCount = cols.length() + 1;
                            } else {
                                rowCount = cols.length();
                            }
                        }

                    } else {
                        rowCount = 0;
                    }
                } else {
                    rowCount = 0;
                }
                sendRequestForOrderData(rowCount);
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_check_id), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }


    /**
     * This method builds the product rows of the order for the sheet request.
     */
    private String productValue(String orderIdSeries, int orderIdNo) {
        String productValueString;
        productValueString = "";
        objDatabaseHandler = new DatabaseHandler(MainActivity.instance);
        // This local list shadows the field of the same name; the field is not touched.
        ArrayList<OrderItem> orderItemList = new ArrayList<OrderItem>();
        orderItemList = objDatabaseHandler.getOrderItemByIDInDescOrder(orderIdSeries, orderIdNo);
        // itemSize is only ever increased in this class, so it adds up the items of every order
        // exported while this fragment is alive.
        itemSize = itemSize + orderItemList.size();
        // One row of 7 cells per item, numbered from 1. Each row ends with a comma so the next
        // part can be appended directly. An empty item list gives "".
        for (int i = 0; i < orderItemList.size(); i++) {
            productValueString = productValueString + "[\"" + String.valueOf(i + 1) + "\",\"" + orderItemList.get(i).getOrderItem() + "\",\"" + orderItemList.get(i).getOrderQty() + "\",\"" + objFragmentHelper.getConvertedPrice(String.valueOf(orderItemList.get(i).getOrderRate())) + "\",\"" + orderItemList.get(i).getUnitOfMeasurement() + "\",\"" + objFragmentHelper.getConvertedPrice(orderItemList.get(i).getOrderAmount()) + "\",\"" + orderItemList.get(i).getProductCode() + "\"],";
        }
        return productValueString;
    }

    /**
     * This method call request for order data.
     */
    private void sendRequestForOrderData(int rowCount) {
        int lastCount = 2;
        // The values must be built before the range is computed: building them runs productValue,
        // which adds this order's item count to itemSize, and both range formulas below read
        // itemSize.
        String valueFinalOrderData = getValueStringForOrderRequest(rowCount);
        String writeRange = null;
        int countValue = rowCount + 1;
        // With rowCount 0 and 3 items, countValue is 1 and the range is Sheet1!A1:S13 (2 * 5 + 3).
        // With rowCount 5 and 3 items, countValue is 6 and the range is Sheet1!A6:S27 (6 * 4 + 3).
        if (rowCount == 0) {
            writeRange = "Sheet1!A" + countValue + ":S" + ((lastCount * 5) + itemSize);
        } else {
            writeRange = "Sheet1!A" + countValue + ":S" + ((countValue * 4) + itemSize);
        }

        Log.d("writeRange", "" + writeRange);
        String writeValue = "{\"range\":" + "\"" + writeRange + "\",\"majorDimension\":\"ROWS\"," + "\"values\":[" + valueFinalOrderData + "]}";
        // A fresh subscription and view model replace the one made while building the values; the
        // sheet write goes through this new instance.
        compositeSubscription = new CompositeSubscription();
        objOrderViewModel = new OrderViewModel(MainActivity.instance, compositeSubscription);
        objOrderViewModel.setView(FragmentOrderDetail.this);
        objOrderViewModel.setWriteRange(writeRange);
        objOrderViewModel.setWriteValue(writeValue);
        objOrderViewModel.setLastCount(lastCount);
        objOrderViewModel.writeSalesOrderSheet();
    }

    /**
     * This method builds the order total rows (tax, discount, shipping, total) for the sheet request.
     */
    private String orderTotalValue(String orderIdSeries, int orderIdNo, String totalAmount, String grandTotalAmount) {
        String tempOrderTotal = "";
        Double totalTaxOfproductBasedOnTax = 0.0;
        String discountAmount = "", shippingAmount = "";
        String taxKeyValuePair = "";
        Boolean isTax = false;
        ArrayList<OrderTotalDetail> orderTotalDetailList = new ArrayList<OrderTotalDetail>();
        orderTotalDetailList = objOrderViewModel.getAllOrderTotalDetail(orderIdSeries, orderIdNo);
        ArrayList<OrderTotalItemDetail> itemDetailList = objOrderViewModel.getAllOrderTotalItemDetail(orderIdSeries, orderIdNo);
        // "1" selects taxes stored per item; any other value uses taxes stored on the order total
        // details.
        if (order.getProductBasedTax().equals("1")) { //If (product based) tax calculation.
            if (itemDetailList.size() > 0) {
                for (int counter = 0; counter < itemDetailList.size(); counter++) {
                    if (itemDetailList.get(counter).getKey().contains("TAX")) {
                        String taxKey = itemDetailList.get(counter).getKey();
                        // The label is the text after the first ':'. With no ':', indexOf gives -1
                        // and the whole key is kept; for a key "TAX:VAT" the label is "VAT".
                        int index = itemDetailList.get(counter).getKey().indexOf(":");
                        String taxFinalKey = taxKey.substring(index + 1, taxKey.length());
                        taxKeyValuePair = taxKeyValuePair + "[" + "\"" + taxFinalKey + "\"" + "," + "\"" + order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(itemDetailList.get(counter).getKeyAmount()) + "\"]" + ",";
                        isTax = true;
                    }
                }
                Double productBasedTax = objOrderViewModel.getTotalTaxAmount(orderIdSeries, orderIdNo);
                // The total tax row is added only when the summed tax is non-zero. Its amount is
                // placed in the label, and the second cell is left empty.
                if (productBasedTax != 0) {
                    String totalTaxKey = getActivity().getString(R.string.tax_total) + " (" + order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(String.valueOf(productBasedTax)) + ")";
                    taxKeyValuePair = taxKeyValuePair + "[" + "\"" + totalTaxKey + "\"" + "," + "\"" + "\"" + "]" + ",";
                }
            }
        } else { //If tax calculation is based on order.
            if (orderTotalDetailList.size() > 0) {
                for (int counter = 0; counter < orderTotalDetailList.size(); counter++) {
                    if (orderTotalDetailList.get(counter).getKey().contains("TAX")) {
                        String taxKey = orderTotalDetailList.get(counter).getKey();
                        int index = orderTotalDetailList.get(counter).getKey().indexOf(":");
                        String taxFinalKey = taxKey.substring(index + 1, taxKey.length());
                        taxKeyValuePair = taxKeyValuePair + "[" + "\"" + taxFinalKey + "\"" + "," + "\"" + order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(orderTotalDetailList.get(counter).getKeyAmount()) + "\"]" + ",";
                        isTax = true;
                    }
                }
            }
        }
        // Tax rows are added only inside this block. When the order has no total details, no tax
        // rows are written, even ones built from item details in the product based case.
        if (orderTotalDetailList.size() > 0) {
            for (int count = 0; count < orderTotalDetailList.size(); count++) {
                if (!(orderTotalDetailList.get(count).getKey().contains("TAX"))) {
                    // The match is case sensitive: "Discount" must appear exactly as written,
                    // while tax and shipping keys are matched in upper case.
                    if (orderTotalDetailList.get(count).getKey().contains("Discount")) {
                        discountAmount = objFragmentHelper.getConvertedPrice(orderTotalDetailList.get(count).getKeyAmount());
                    } else if (orderTotalDetailList.get(count).getKey().contains("SHIPPING AND HANDLING")) {
                        getSubString(orderTotalDetailList.get(count).getKey());
                        shippingAmount = objFragmentHelper.getConvertedPrice(orderTotalDetailList.get(count).getKeyAmount());
                        // Shipping also sets isTax, so Total Amount then shows the grand total
                        // even when no tax entry exists.
                        isTax = true;
                    }
                }
            }
            if (shippingAmount.equals("") && discountAmount.equals("")) {
                // Each variant starts with a blank separator row, then discount and shipping (if
                // present), then the tax rows.
                tempOrderTotal = tempOrderTotal + "[" + "\"" + " " + "\"" + "," + "\"" + " " + "\"" + "]" + "," + taxKeyValuePair;
            } else if (shippingAmount.equals("") && !discountAmount.equals("")) {
                tempOrderTotal = tempOrderTotal + "[" + "\"" + " " + "\"" + "," + "\"" + " " + "\"" + "]" + "," + "[" + "\"" + "Discount" + "\"" + "," + "\"" + discountAmount + "\"" + "]" + "," + taxKeyValuePair;
            } else if (!shippingAmount.equals("") && discountAmount.equals("")) {
                tempOrderTotal = tempOrderTotal + "[" + "\"" + " " + "\"" + "," + "\"" + " " + "\"" + "]" + "," + "[" + "\"" + "Shipping Amount" + "\"" + "," + "\"" + shippingAmount + "\"" + "]" + "," + taxKeyValuePair;
            } else {
                tempOrderTotal = tempOrderTotal + "[" + "\"" + " " + "\"" + "," + "\"" + " " + "\"" + "]" + "," + "[" + "\"" + "Discount" + "\"" + "," + "\"" + discountAmount + "\"" + "]" + "," + "[" + "\"" + "Shipping Amount" + "\"" + "," + "\"" + shippingAmount + "\"" + "]" + "," + taxKeyValuePair;
            }
        }
        // Remaining entries are written from getKeyValue, not getKeyAmount. An entry is skipped
        // when its key or value is null or empty.
        for (int count = 0; count < orderTotalDetailList.size(); count++) {
            if (!(orderTotalDetailList.get(count).getKey().contains("TAX")) && !(orderTotalDetailList.get(count).getKey().contains("SHIPPING AND HANDLING")) && !(orderTotalDetailList.get(count).getKey().contains("Discount"))) {
                if ((orderTotalDetailList.get(count).getKey() != null && !orderTotalDetailList.get(count).getKey().equals("")) && (orderTotalDetailList.get(count).getKeyValue() != null && !orderTotalDetailList.get(count).getKeyValue().equals(""))) {
                    tempOrderTotal = tempOrderTotal + "[" + "\"" + orderTotalDetailList.get(count).getKey() + "\"" + "," + "\"" + objFragmentHelper.getConvertedPrice(orderTotalDetailList.get(count).getKeyValue()) + "\"]" + ",";
                }
            }
        }

        // The Total Amount row always comes last. It uses the grand total when any tax or shipping
        // row was found, otherwise the plain total.
        if (isTax) {
            tempOrderTotal = tempOrderTotal + "[" + "\"" + "Total Amount" + "\"" + "," + "\"" + grandTotalAmount + "\"" + "]" + ",";
        } else {
            tempOrderTotal = tempOrderTotal + "[" + "\"" + "Total Amount" + "\"" + "," + "\"" + totalAmount + "\"" + "]" + ",";
        }
        return tempOrderTotal;
    }

    /**
     * This method builds the additional information (order attribute) rows for the sheet request.
     */
    private String orderAttributeValue(String orderIdSeries, Integer orderIdNo) {
        String orderAttributeValueFinal = "";
        //getAdditionalInformation
        ArrayList<OrderAttributeDetail> orderAttributeList = new ArrayList<OrderAttributeDetail>();
        orderAttributeList = objOrderViewModel.getOrderAttributesDetail(orderIdNo, orderIdSeries, "update");
        if (orderAttributeList.size() > 0) {
            // A blank row and the heading are added whenever any attribute exists, even if every
            // attribute is later skipped as an image.
            orderAttributeValueFinal = orderAttributeValueFinal + "[" + "\"" + " " + "\"" + "," + "\"" + " " + "\"" + "]" + "," + "[" + "\"" + getActivity().getString(R.string.additional_information) + "\"" + "," + "\"" + " " + "\"" + "]" + ",";
            for (int counter = 0; counter < orderAttributeList.size(); counter++) {
                if (!(orderAttributeList.get(counter).getAttributeKey().trim().contains("Image"))) { //Image attributes are skipped.
                    orderAttributeValueFinal = orderAttributeValueFinal + "[" + "\"" + orderAttributeList.get(counter).getAttributeKey() + "\"" + "," + "\"" + orderAttributeList.get(counter).getOrderAttributeValue() + "\"" + "]" + ",";
                }
            }
        }
        return orderAttributeValueFinal;
    }

    /**
     * This method builds the "values" rows of the order for the sheet request.
     */
    private String getValueStringForOrderRequest(int rowCount) {
        String accountName = "";
        String valueAmount = "";
        String accountLoginName = "";
        if (fragOrderDetailCredential.getSelectedAccountName() != null) {
            accountName = fragOrderDetailCredential.getSelectedAccountName();
        }
        // configurationData starts as null and must be assigned before this runs. When login is
        // enabled, the customer list must have at least one entry, because its first user's name
        // is used.
        if (configurationData.getLoginEnable()) {
            ArrayList<SetGetUser> uList = objUserManagementViewModel.getCustomerDetail();
            accountLoginName = uList.get(0).getUserName();
        }

        //Create order's object
        objOrderViewModel = new OrderViewModel(MainActivity.instance);
        order = objOrderViewModel.getOrder(orderIdSeries, orderIdNo);
        objFragmentHelper = new FragmentHelper(MainActivity.instance);
        String orderDateValue = objFragmentHelper.getDateWithNoTime(order.getOrderDate());
        String productValue = productValue(order.getOrderIdSeries(), order.getOrderIdNo());
        String orderTotalValue = orderTotalValue(order.getOrderIdSeries(), order.getOrderIdNo(), objFragmentHelper.getConvertedPrice(order.getTotalAmount()), objFragmentHelper.getConvertedPrice(order.getGrandTotalAmount()));
        String orderAttributeValue = orderAttributeValue(order.getOrderIdSeries(), order.getOrderIdNo());
        orderTotalDetailList = objOrderViewModel.getAllOrderTotalDetail(order.getOrderIdSeries(), order.getOrderIdNo());
        String delivery_date = "";
        if (order.getDeliveryDate() != null && !order.getDeliveryDate().equals("")) {
            delivery_date = objFragmentHelper.getDateWithNoTime(order.getDeliveryDate());
        }
        String dateTime = new FragmentHelper(MainActivity.instance).getCurrentDate();
        String create_address = "";
        String shipping_address = "";
        if (objOrderViewModel.getOrderAddresses(orderIdSeries, orderIdNo) != null) {
            order.setOrderAddress(objOrderViewModel.getOrderAddresses(orderIdSeries, orderIdNo));
        }
        // Addresses are applied in list order, so a later entry overwrites an earlier one of the
        // same kind. "billingShippingSame" fills both columns.
        if (order.getOrderAddresses()!= null && order.getOrderAddresses().size() > 0) {
            for (int count = 0; count < order.getOrderAddresses().size(); count++) {
                SetGetOrderAddress setGetAddress = new SetGetOrderAddress();
                setGetAddress = (SetGetOrderAddress) order.getOrderAddresses().get(count);
                switch (setGetAddress.getType()) {
                    case "billingShippingSame":
                        create_address = setGetAddress.getAddress() + " " + setGetAddress.getCity() + " " + setGetAddress.getZipCode() + " " + setGetAddress.getState() + " " + setGetAddress.getCountry();
                        shipping_address = setGetAddress.getAddress() + " " + setGetAddress.getCity() + " " + setGetAddress.getZipCode() + " " + setGetAddress.getState() + " " + setGetAddress.getCountry();
                        break;
                    case "billing":
                        create_address = setGetAddress.getAddress() + " " + setGetAddress.getCity() + " " + setGetAddress.getZipCode() + " " + setGetAddress.getState() + " " + setGetAddress.getCountry();
                        break;
                    case "shipping":
                        shipping_address = setGetAddress.getAddress() + " " + setGetAddress.getCity() + " " + setGetAddress.getZipCode() + " " + setGetAddress.getState() + " " + setGetAddress.getCountry();
                        break;
                    default:
                        break;
                }
            }
        }
        // rowCount 0 means the sheet has no rows yet, so a row of 16 column titles comes first.
        // Otherwise only the order row is written, starting below the existing rows.
        if (rowCount == 0) {
            // Create the "values" [JSONArray] part
            valueAmount = valueAmount + valueAmount + "[" + "\"" + "ID" + "\"" + "," + "\"" + "Order Date" + "\"" + "," + "\"" + "Delivery Date" + "\"" + "," + "\"" + "Customer Name" + "\"" + "," + "\"" + "Phone Number" + "\"" + "," + "\"" + "Customer EmailId" + "\"" + "," + "\"" + "Billing Address" + "\"" + "," + "\"" + "Shipping Address" + "\"" + "," + "\"" + "Total Weight" + "\"" + "," + "\"" + "Total Volume" + "\"" + "," + "\"" + "Total Quantity" + "\"" + "," + "\"" + "Tax%" + "\"" + "," + "\"" + "Comment" + "\"" + "," + "\"" + "Account Name" + "\"" + "," + "\"" + "Account Holder EmailId" + "\"" + "," + "\"" + "Order Uploaded Date" + "\"" + "]" + "," + "[" + "\"#" + orderIdSeries + String.valueOf(orderIdNo) + "\"" + "," + "\"" + orderDateValue + "\"" + "," + "\"" + delivery_date + "\"" + "," + "\"" + order.getOrderPartyName() + "\"" + "," + "\"" + contactNo + "\"" + "," + "\"" + order.getEmailId() + "\"" + "," + "\"" + create_address + "\"" + "," + "\"" + shipping_address + "\"" + "," + "\"" + order.getTotalWeight() + "kg" + "\"" + "," + "\"" + order.getTotalVolume() + "ltr" + "\"" + "," + "\"" + order.getTotalQty() + "\"" + "," + "\"" + order.getTaxValue() + "\"" + "," + "\"" + order.getNote() + "\"" + "," + "\"" + accountLoginName + "\"" + "," + "\"" + accountName + "\"" + "," + "\"" + dateTime + "\"" + "]" + "," + "[" + "\"" + "Sr.No" + "\"" + "," + "\"" + "ProductName" + "\"" + "," + "\"" + "Qty" + "\"" + "," + "\"" + "Price" + "\"" + "," + "\"" + "Unit" + "\"" + "," + "\"" + "Amount" + "\"" + "," + "\"" + "ProductCode" + "\"" + "]" + "," + productValue + orderTotalValue + orderAttributeValue + "[" + "\"" + " .................. " + "\"" + "," + "\"" + " .................. " + "\"" + "," + "\"" + " .................. " + "\"" + "," + "\"" + " .................. " + "\"" + "," + "\"" + " .................. " + "\"" + "," + "\"" + " .................. " + "\"" + "," + "\"" + " .................. " + "\"" + "]";
        } else {
            // Every part before the dotted row ends with a comma. The dotted 7-cell row has none,
            // so the list closes cleanly inside "values":[...] in sendRequestForOrderData.
            valueAmount += "[" + "\"#" + orderIdSeries + String.valueOf(orderIdNo) + "\"" + "," + "\"" + orderDateValue + "\"" + "," + "\"" + delivery_date + "\"" + "," + "\"" + order.getOrderPartyName() + "\"" + "," + "\"" + contactNo + "\"" + "," + "\"" + order.getEmailId() + "\"" + "," + "\"" + create_address + "\"" + "," + "\"" + shipping_address + "\"" + "," + "\"" + order.getTotalWeight() + "kg" + "\"" + "," + "\"" + order.getTotalVolume() + "ltr" + "\"" + "," + "\"" + order.getTotalQty() + "\"" + "," + "\"" + order.getTaxValue() + "\"" + "," + "\"" + order.getNote() + "\"" + "," + "\"" + accountLoginName + "\"" + "," + "\"" + accountName + "\"" + "," + "\"" + dateTime + "\"" + "]" + "," + "[" + "\"" + "Sr.No" + "\"" + "," + "\"" + "ProductName" + "\"" + "," + "\"" + "Qty" + "\"" + "," + "\"" + "Price" + "\"" + "," + "\"" + "Unit" + "\"" + "," + "\"" + "Amount" + "\"" + "," + "\"" + "ProductCode" + "\"" + "]" + "," + productValue + orderTotalValue + orderAttributeValue + "[" + "\"" + " .................. " + "\"" + "," + "\"" + " .................. " + "\"" + "," + "\"" + " .................. " + "\"" + "," + "\"" + " .................. " + "\"" + "," + "\"" + " .................. " + "\"" + "," + "\"" + " .................. " + "\"" + "," + "\"" + " .................. " + "\"" + "]";
        }
        // This toast is shown while the values are being built, before the write request is sent.
        Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.export_order_toast), Toast.LENGTH_LONG).show();
        Log.d("FOD", "aa_ValueAmount " + valueAmount);
        return valueAmount;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a true result triggers callViewModel here. Request 1001 calls it itself and returns
        // false, so it is not called twice.
        boolean isRefresh = activityResult(requestCode, resultCode, data);
        if (isRefresh) {
            callViewModel();
        }
    }

    public boolean activityResult(final int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case 1000:
                // The chosen account name is saved under "sheetAccountName" and set on the
                // credential. With RESULT_OK and extras, this returns true even when no name was
                // returned.
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                    String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    if (accountName != null) {
                        SharedPreferences settings = MainActivity.instance.getPreferences(Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("sheetAccountName", accountName);
                        editor.apply();
                        fragOrderDetailCredential.setSelectedAccountName(accountName);
                        return true;
                    }
                    return true;
                }
                break;

            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    callViewModel();
                }
                break;
            case 1002:
                // Only a failed result shows a message; nothing is retried.
                if (resultCode != Activity.RESULT_OK) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.install_gps), Toast.LENGTH_LONG).show();
                } else {
                    Log.d("resultCode", "" + resultCode);
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * An existing view model is reused; a subscription is created only together with a new view
     * model. The view is attached again before the spreadsheet is created.
     */
    private void initViewModel() {
        if (objOrderViewModel == null) {
            compositeSubscription = new CompositeSubscription();
            objOrderViewModel = new OrderViewModel(MainActivity.instance, compositeSubscription);
        }
        objOrderViewModel.setView(this);
        objOrderViewModel.createSpreadsheetForOrder();
    }
}
