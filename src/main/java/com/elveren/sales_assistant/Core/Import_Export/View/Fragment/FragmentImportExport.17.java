package com.elveren.sales_assistant.Core.Import_Export.View.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.google.android.gms.common.api.GoogleApiClient;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.subscriptions.CompositeSubscription;

/**
 * Fragment that runs spreadsheet imports for products, orders, customers and inventory, and builds
 * order rows for export.
 */
public class FragmentImportExport extends Fragment implements View.OnClickListener,
        Serializable, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private CompositeSubscription compositeSubscription;
    private CompositeSubscription inventoryCompositeSubcription;
    private CompositeSubscription productCompositeSubscription;
    private OrderViewModel objOrderViewModel;
    private ProductViewModel objProductViewModel;
    String discountType = "";
    private CustomerViewModel objCustomerViewModel;
    JSONArray jsonArray;
    JSONArray columns;
    int rowCount;
    int endResponse;
    JSONArray cols;
    String categoryName, shortName;
    /**
     * Each imported product row is stored as an 18-element String array in sheet column order.
     */
    ArrayList<String[]> listdata = new ArrayList<>();
    /**
     * These hold the current row's cells while it is parsed; they are overwritten row by row.
     */
    String weight, sortOrder, status, defaultRate, productAlias, productCode,
            volume, defaultUom, otherUom, costPrice, specialPrice, productType, taxStatus,
            taxClass, barcode, image;
    String[] productList;


    /**
     * Builds the row text for the given orders, one bracketed row per order in list order. An
     * empty list gives "".
     */
    private String getValueStringForOrderRequest(List<Order> subOrderList) {
        // This local model is separate from the field of the same name, so building an export
        // never replaces the model an import is using.
        OrderViewModel objOrderViewModel = new OrderViewModel(MainActivity.instance);
        String value = "";
        for (int counter = 0; counter < subOrderList.size(); counter++) {
            // Declared inside the loop so each order starts with empty addresses, zero tax and no
            // discount; values from the previous order never carry over.
            String billingAddress = "", shippingAddress = "";
            Order order = subOrderList.get(counter);
            String orderTotalValue = "";
            Double taxAmount = 0.0;
            String discountType = "", discountAmount = "", shippingAmount = "";
            String orderAttributeValue = orderAttributeValue(order.getOrderIdSeries(), order.getOrderIdNo());
            ArrayList<OrderTotalDetail> orderTotalDetailList = objOrderViewModel.getAllOrderTotalDetail(order.getOrderIdSeries(), order.getOrderIdNo());

            if (orderTotalDetailList.size() > 0) {
                orderTotalValue = getOrderTotalValue(orderTotalDetailList);

                for (int counterS = 0; counterS < orderTotalDetailList.size(); counterS++) {
                    // The "TAX" test runs first, so a key holding both "TAX" and another marker
                    // counts only as tax. All tax lines are summed, e.g. 5.0 and 7.5 give 12.5,
                    // while the shipping and discount lines keep only the last match.
                    if (orderTotalDetailList.get(counterS).getKey().contains("TAX")) {
                        taxAmount = taxAmount + Double.valueOf(orderTotalDetailList.get(counterS).getKeyAmount());
                    } else if (orderTotalDetailList.get(counterS).getKey().contains("SHIPPING AND HANDLING")) {
                        shippingAmount = orderTotalDetailList.get(counterS).getKeyAmount();
                    } else if (orderTotalDetailList.get(counterS).getKey().contains("Discount")) {
                        discountAmount = orderTotalDetailList.get(counterS).getKeyAmount();
                        discountType = orderTotalDetailList.get(counterS).getType();
                    }
                }
            }

            if (order.getOrderAddresses() != null && order.getOrderAddresses().size() > 0) {
                for (int count = 0; count < order.getOrderAddresses().size(); count++) {
                    SetGetOrderAddress address;
                    address = new SetGetOrderAddress();
                    address = order.getOrderAddresses().get(count);

                    // A later address of a given type replaces an earlier one, and
                    // "billingShippingSame" fills both sides. Unknown types are ignored, leaving
                    // that side empty.
                    switch (address.getType()) {
                        case "billingShippingSame":
                            billingAddress = address.getAddress() + " " + address.getCity() +
                                    " " + address.getZipCode() + " " + address.getState() +
                                    " " + address.getCountry();
                            shippingAddress = address.getAddress() + " " + address.getCity() +
                                    " " + address.getZipCode() + " " + address.getState() +
                                    " " + address.getCountry();
                            break;
                        case "billing":
                            billingAddress = address.getAddress() + " " + address.getCity() +
                                    " " + address.getZipCode() + " " + address.getState() +
                                    " " + address.getCountry();
                            break;
                        case "shipping":
                            shippingAddress = address.getAddress() + " " + address.getCity() +
                                    " " + address.getZipCode() + " " + address.getState() +
                                    " " + address.getCountry();
                            break;
                        default:
                            break;
                    }
                }
            }
            String finalAmount;
            // The grand total is used unless it is null, "0" or empty; then the plain total amount
            // is written instead.
            if (order.getGrandTotalAmount() != null && !order.getGrandTotalAmount().equals("0") && !order.getGrandTotalAmount().equals("")) {
                finalAmount = order.getGrandTotalAmount();
            } else {
                finalAmount = order.getTotalAmount();
            }
            // Every row is written as a JSON-style array of quoted strings, and all but the last
            // get a trailing comma, so the caller can wrap the whole value in one outer pair of
            // brackets.
            if (counter == subOrderList.size() - 1) {
                String customer = order.getOrderPartyName();
                // A party name holding a double quote would end its quoted field early, so such
                // names are passed through removeSpecialCharacters first.
                if (customer != null && !customer.equals("") && order.getOrderPartyName().contains("\"")) {
                    customer = removeSpecialCharacters(customer);
                }
                // Series and number are joined as text, so series "SO" with number 12 gives
                // "#SO12". Weight and volume get "kg" and "ltr" appended, so a weight of 2.5 is
                // written as "2.5kg".
                value = value + "[\"#" + String.valueOf(order.getOrderIdSeries() + order.getOrderIdNo()) + "\",\"" + order.getOrderDate() + "\",\"" +
                        order.getDeliveryDate() + "\",\"" + customer + "\",\"" + order.getContactNo() + "\",\"" +
                        order.getEmailId() + "\",\"" + billingAddress + "\",\"" +shippingAddress+
                        "\",\"" + order.getTotalWeight() + "kg\",\"" + order.getTotalVolume() +
                        "ltr\",\"" + order.getTotalQty() + "\",\"" + taxAmount + "\",\"" + shippingAmount + "\",\"" +
                        discountType + "\",\"" + discountAmount + "\",\"" + orderTotalValue + "\",\"" + finalAmount + "\",\"" +
                        orderAttributeValue + "\",\"" + order.getNote() + "\",\"" +order.getOrderStatus() +"\"]";
            } else {
                String customer = order.getOrderPartyName();
                if (customer != null && !customer.equals("") && customer.contains("\"")) {
                    customer = removeSpecialCharacters(customer);
                }
                value = value + "[\"#" + String.valueOf(order.getOrderIdSeries() + order.getOrderIdNo()) + "\",\"" + order.getOrderDate() + "\",\"" +
                        order.getDeliveryDate() + "\",\"" + customer + "\",\"" + order.getContactNo() + "\",\"" +
                        order.getEmailId() + "\",\"" + billingAddress + "\",\"" + shippingAddress+
                        "\",\"" + order.getTotalWeight() + "kg\",\"" + order.getTotalVolume() +
                        "ltr\",\"" + order.getTotalQty() + "\",\"" + taxAmount + "\",\"" + shippingAmount + "\",\"" +
                        discountType + "\",\"" + discountAmount + "\",\"" + orderTotalValue + "\",\"" + finalAmount + "\",\"" +
                        orderAttributeValue + "\",\"" + order.getNote() + "\",\"" +order.getOrderStatus() +  "\"],";
            }
        }
        Log.d("ValueAmount", "" + value);
        return value;
    }

    /**
     * Returns "" when the order has no attributes, so the export cell is empty rather than
     * missing.
     */
    private String orderAttributeValue(String orderIdSeries, Integer orderIdNo) {
        OrderViewModel objOrderViewModel = new OrderViewModel(MainActivity.instance);
        String orderAttributeValue = "";
        final ArrayList<OrderAttributeDetail> orderAttributeList = objOrderViewModel.getOrderAttributesDetail(orderIdNo, orderIdSeries, "update");
        if (orderAttributeList.size() > 0) {
            for (int counter = 0; counter < orderAttributeList.size(); counter++) {
                // Attributes whose trimmed key contains "Image" are left out. Each kept pair is
                // written as "key:value," with a trailing comma, so two attributes give
                // "Color:Red,Size:L,".
                if (!orderAttributeList.get(counter).getAttributeKey().trim().contains("Image")) {
                    orderAttributeValue = orderAttributeValue + orderAttributeList.get(counter).getAttributeKey() + ":" + orderAttributeList.get(counter).getOrderAttributeValue() + ",";
                }
            }
        }
        return orderAttributeValue;
    }

    private String getOrderTotalValue(ArrayList<OrderTotalDetail> orderTotalDetailList) {
        String orderTotalValue = "";
        for (int count = 0; count < orderTotalDetailList.size(); count++) {
            // Only the lines not already written to their own tax, shipping or discount columns
            // are listed, and only when both key and value are non-empty. A "Subtotal" line of 100
            // becomes "Subtotal:100,".
            if (!orderTotalDetailList.get(count).getKey().contains("TAX") && !orderTotalDetailList.get(count).getKey().contains("SHIPPING AND HANDLING")
                    && !orderTotalDetailList.get(count).getKey().contains("Discount") && orderTotalDetailList.get(count).getKey() != null
                    && !orderTotalDetailList.get(count).getKey().equals("") && orderTotalDetailList.get(count).getKeyValue() != null && !orderTotalDetailList.get(count).getKeyValue().equals("")) {
                orderTotalValue = orderTotalValue + orderTotalDetailList.get(count).getKey() + ":" + orderTotalDetailList.get(count).getKeyValue() + ",";
            }
        }
        return orderTotalValue;
    }


    /**
     * Each init method builds a fresh subscription and view model, points the results at a new
     * FragmentFailedEntries, and sets the action before the fetch call so the action is in place
     * when the fetch starts.
     */
    private void initViewProductImport() {
        productCompositeSubscription = new CompositeSubscription();
        objProductViewModel = new ProductViewModel(productCompositeSubscription, MainActivity.instance);
        FragmentFailedEntries fragmentFailedEntries = new FragmentFailedEntries();
        objProductViewModel.setView(fragmentFailedEntries);
        objProductViewModel.setAction("product_total_count");
        objProductViewModel.getProductSpreadSheetData();

    }

    /**
     * The key and sheet id must be set before getOrderSpreadSheetData is called.
     */
    private void initViewOrderImport(String key, String sheetId) {
        compositeSubscription = new CompositeSubscription();
        objOrderViewModel = new OrderViewModel(MainActivity.instance, compositeSubscription);
        FragmentFailedEntries fragmentFailedEntries = new FragmentFailedEntries();
        objOrderViewModel.setView(fragmentFailedEntries);
        objOrderViewModel.setKey(key);
        objOrderViewModel.setSheetId(sheetId);
        objOrderViewModel.setAction("import_order_total_count");
        objOrderViewModel.getOrderSpreadSheetData();
    }

    private void initViewGetCustomerImport(String key, String sheetId) {
        // Unlike the other imports, the customer model is created once and then reused, so each
        // call only overwrites its key, sheet id and action. It shares the compositeSubscription
        // field with order import.
        if (objCustomerViewModel == null) {
            compositeSubscription = new CompositeSubscription();
            objCustomerViewModel = new CustomerViewModel(compositeSubscription, MainActivity.instance);
        }
        FragmentFailedEntries fragmentFailedEntries = new FragmentFailedEntries();
        objCustomerViewModel.setView(fragmentFailedEntries);
        objCustomerViewModel.setKey(key);
        objCustomerViewModel.setSheetId(sheetId);
        objCustomerViewModel.setAction("import_customer_total_count");
        objCustomerViewModel.getCustomerSpreadSheetData();
    }

    private void initViewGetInventoryImportData(String key, String sheetId) {
        // Inventory keeps its own subscription field, separate from product import, though both
        // assign objProductViewModel.
        inventoryCompositeSubcription = new CompositeSubscription();
        objProductViewModel = new ProductViewModel(inventoryCompositeSubcription, MainActivity.instance);
        FragmentFailedEntries fragmentFailedEntries = new FragmentFailedEntries();
        objProductViewModel.setView(fragmentFailedEntries);
        objProductViewModel.setKey(key);
        objProductViewModel.setSheetId(sheetId);
        objProductViewModel.setAction("import_inventory_total_count");
        objProductViewModel.getInventorySpreadSheetData();
    }

    /**
     * Parses the product sheet reply, collects every row into listdata and opens the "Import
     * entries" screen with it.
     */
    public void handleJsonResponse(String response) {
        // An empty reply and the literal download-failure text are both treated as a bad sheet id
        // rather than parsed.
        if (response != null && !response.equals("") && !response.equals("Unable to download the requested page.")) {
            try {
                Log.d("aa_response", "" + response);

                JSONObject jsonObject = new JSONObject();
                // The table object starts at the second '{' and ends before the last '}'
                int start = response.indexOf("{", response.indexOf("{") + 1);
                Log.d("aa_startResponse", "" + start);
                // Kept in a field as well as used here as the cut point.
                endResponse = response.lastIndexOf("}");
                Log.d("aa_end", "" + endResponse);
                String firstResponse = response.substring(start, endResponse);

                try {
                    // On a parse failure the object stays empty, so the "cols" and "rows" lookups
                    // below find nothing from this reply.
                    jsonObject = new JSONObject(firstResponse);
                    Log.d("aa_jsonObject", "" + jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("aa_JSONException12", "" + e);
                }

                if (jsonObject.has("cols")) {
                    columns = jsonObject.getJSONArray("cols");
                    Log.d("aa_colomnSize", "" + columns.length());
                }


                // Only an 18-column sheet is accepted; any other width is reported as a wrong file
                // format, which is what makes the fixed indexes 0 to 17 below valid.
                if (columns.length() == 18) {
                    if (jsonObject.has("rows")) {
                        cols = jsonObject.getJSONArray("rows");
                        Log.d("aa_rows__", "" + cols);

                        if (cols.length() > 0) {
                            // A sheet with a single row is reported as blank, the same as one with
                            // no rows, yet when there are more rows the loop starts at index 0 and
                            // keeps the first row too.
                            if (cols.length()>1) {
                                JSONObject jsonObject1 = new JSONObject();
                                // firstResponse is cut from a non-empty reply, so this branch only
                                // runs when that cut gave a usable string.
                                if (firstResponse != null && !firstResponse.equals("") && !firstResponse.equals("Unable to download the requested page.")) {
                                    // The search start comes from the full response, not from
                                    // firstResponse.
                                    int start1 = firstResponse.indexOf("{", response.indexOf("{") + 1);
                                    int end1 = firstResponse.lastIndexOf("}");
                                    String secondResponse = firstResponse.substring(start1, end1);
                                    Log.d("aa_secondFe", "" + secondResponse);

                                    try {
                                        jsonObject1 = new JSONObject(secondResponse);
                                        Log.d("aa_JsonObj", "" + jsonObject1);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Log.d("aa_JSONException12", "" + e);
                                    }

                                } else {
                                    Toast.makeText(getActivity(), getString(R.string.please_check_id), Toast.LENGTH_LONG).show();
                                }

                                // Each row holds the 18 product columns in sheet order
                                for (int r = 0; r < cols.length(); r++) {

                                    try {
                                        JSONObject row = cols.getJSONObject(r);
                                        Log.d("aa_row", "" + row);
                                        jsonArray = row.getJSONArray("c");
                                        Log.d("aa_columns_jsonArray", "" + jsonArray);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // A null cell gets a default, "" for text columns and "0" for
                                    // numeric ones (weight, sort order, status, rates, volume,
                                    // prices). A cell present without "v" leaves the field as the
                                    // previous row set it, since these are instance fields and not
                                    // per-row locals.
                                    if (jsonArray.isNull(0)) {
                                        categoryName = "";
                                    } else if (jsonArray.getJSONObject(0).has("v")) {
                                        categoryName = jsonArray.getJSONObject(0).getString("v");
                                        Log.d("aa_categoryName", "" + categoryName);
                                    }

                                    if (jsonArray.isNull(1)) {
                                        shortName = "";
                                    } else if (jsonArray.getJSONObject(1).has("v")) {
                                        shortName = jsonArray.getJSONObject(1).getString("v");
                                        Log.d("aa_shortName", "" + shortName);
                                    }

                                    if (jsonArray.isNull(2)) {
                                        weight = "0";
                                    } else if (jsonArray.getJSONObject(2).has("v")) {
                                        weight = jsonArray.getJSONObject(2).getString("v");
                                        Log.d("aa_weight", "" + weight);
                                    }

                                    if (jsonArray.isNull(3)) {
                                        sortOrder = "0";
                                    } else if (jsonArray.getJSONObject(3).has("v")) {
                                        sortOrder = jsonArray.getJSONObject(3).getString("v");
                                        Log.d("aa_sortOrder", "" + sortOrder);
                                    }

                                    if (jsonArray.isNull(4)) {
                                        status = "0";
                                    } else if (jsonArray.getJSONObject(4).has("v")) {
                                        status = jsonArray.getJSONObject(4).getString("v");
                                        Log.d("aa_status", "" + status);
                                    }

                                    if (jsonArray.isNull(5)) {
                                        defaultRate = "0";
                                    } else if (jsonArray.getJSONObject(5).has("v")) {
                                        defaultRate = jsonArray.getJSONObject(5).getString("v");
                                        Log.d("aa_defaultRate", "" + defaultRate);
                                    }

                                    if (jsonArray.isNull(6)) {
                                        productAlias = "";
                                    } else if (jsonArray.getJSONObject(6).has("v")) {
                                        productAlias = jsonArray.getJSONObject(6).getString("v");
                                        Log.d("aa_productAlias", "" + productAlias);
                                    }

                                    if (jsonArray.isNull(7)) {
                                        productCode = "";
                                    } else if (jsonArray.getJSONObject(7).has("v")) {
                                        productCode = jsonArray.getJSONObject(7).getString("v");
                                        Log.d("aa_productCode", "" + productCode);
                                    }

                                    if (jsonArray.isNull(8)) {
                                        volume = "0";
                                    } else if (jsonArray.getJSONObject(8).has("v")) {
                                        volume = jsonArray.getJSONObject(8).getString("v");
                                        Log.d("aa_volume", "" + volume);
                                    }

                                    if (jsonArray.isNull(9)) {
                                        defaultUom = "";
                                    } else if (jsonArray.getJSONObject(9).has("v")) {
                                        defaultUom = jsonArray.getJSONObject(9).getString("v");
                                        Log.d("aa_defaultUom", "" + defaultUom);
                                    }

                                    if (jsonArray.isNull(10)) {
                                        otherUom = "";
                                    } else if (jsonArray.getJSONObject(10).has("v")) {
                                        otherUom = jsonArray.getJSONObject(10).getString("v");
                                        Log.d("aa_otherUom", "" + otherUom);
                                    }

                                    if (jsonArray.isNull(11)) {
                                        costPrice = "0";
                                    } else if (jsonArray.getJSONObject(11).has("v")) {
                                        costPrice = jsonArray.getJSONObject(11).getString("v");
                                        Log.d("aa_costPrice", "" + costPrice);
                                    }

                                    if (jsonArray.isNull(12)) {
                                        specialPrice = "0";
                                    } else if (jsonArray.getJSONObject(12).has("v")) {
                                        specialPrice = jsonArray.getJSONObject(12).getString("v");
                                        Log.d("aa_specialPrice", "" + specialPrice);
                                    }

                                    if (jsonArray.isNull(13)) {
                                        productType = "";
                                    } else if (jsonArray.getJSONObject(13).has("v")) {
                                        productType = jsonArray.getJSONObject(13).getString("v");
                                        Log.d("aa_productType", "" + productType);
                                    }

                                    if (jsonArray.isNull(14)) {
                                        taxStatus = "";
                                    } else if (jsonArray.getJSONObject(14).has("v")) {
                                        taxStatus = jsonArray.getJSONObject(14).getString("v");
                                        Log.d("aa_taxStatus", "" + taxStatus);
                                    }
                                    if (jsonArray.isNull(15)) {
                                        taxClass = "";
                                    } else if (jsonArray.getJSONObject(15).has("v")) {
                                        taxClass = jsonArray.getJSONObject(15).getString("v");
                                        Log.d("aa_taxClass", "" + taxClass);
                                    }
                                    if (jsonArray.isNull(16)) {
                                        barcode = "";
                                    } else if (jsonArray.getJSONObject(16).has("v")) {
                                        barcode = jsonArray.getJSONObject(16).getString("v");
                                        Log.d("aa_taxClass", "" + barcode);
                                    }

                                    if (jsonArray.isNull(17)) {
                                        image = "";
                                    } else if (jsonArray.getJSONObject(17).has("v")) {
                                        image = jsonArray.getJSONObject(17).getString("v");
                                    }

                                    // A new array is needed for every row because listdata stores
                                    // the reference; reusing one array would leave every entry
                                    // showing the last row. Its length is 18 because of the width
                                    // check above.
                                    productList = new String[columns.length()];
                                    productList[0] = categoryName;
                                    productList[1] = shortName;
                                    productList[2] = weight;
                                    productList[3] = sortOrder;
                                    productList[4] = status;
                                    productList[5] = defaultRate;
                                    productList[6] = productAlias;
                                    productList[7] = productCode;
                                    productList[8] = volume;
                                    productList[9] = defaultUom;
                                    productList[10] = otherUom;
                                    productList[11] = costPrice;
                                    productList[12] = specialPrice;
                                    productList[13] = productType;
                                    productList[14] = taxStatus;
                                    productList[15] = taxClass;
                                    productList[16] = barcode;
                                    productList[17] = image;
                                    Log.d("aa_productList", "" + productList);
                                    listdata.add(productList);
                                    Log.d("aa_listdata", "" + listdata);
                                }

                                Bundle bundle = new Bundle();
                                // The flag tells the next screen which import list the bundle
                                // carries. The list goes as a Serializable ArrayList of String
                                // arrays.
                                bundle.putString("flag", "isProductImport");
                                bundle.putSerializable("productImportList", listdata);
                                new FragmentHelper(MainActivity.instance).navigateView("Import entries", bundle);
                            } else {
                                // rowCount is reset to 0 wherever the sheet is treated as blank.
                                rowCount = 0;
                                Toast.makeText(MainActivity.instance, R.string.blankSheet, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            rowCount = 0;
                            Toast.makeText(MainActivity.instance, R.string.blankSheet, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        rowCount = 0;
                        Toast.makeText(MainActivity.instance, R.string.blankSheet, Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Reached when the column count is anything but 18, including a reply without
                    // "cols".
                    Toast.makeText(MainActivity.instance, R.string.file_not_proper_format, Toast.LENGTH_LONG).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.please_check_id), Toast.LENGTH_LONG).show();
        }


    }
}
