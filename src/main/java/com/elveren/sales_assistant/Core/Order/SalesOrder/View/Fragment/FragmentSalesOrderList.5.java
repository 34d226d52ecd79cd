package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.UserManagement.Model.Entity.SetGetUser;
import com.elveren.sales_assistant.Core.UserManagement.ViewModel.UserManagementViewModel;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Helper;
import com.elveren.sales_assistant.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.subscriptions.CompositeSubscription;

/**
 * Builds WooCommerce order requests by string concatenation, uploads the selected orders one at a
 * time through OrderViewModel, and records server ids or failures from each response before moving
 * on to the next order.
 */
public class FragmentSalesOrderList extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private OrderViewModel objOrderViewModel;
    private DatabaseHandler objDatabseHandler;
    private JSONObject firstObj;
    
    private CompositeSubscription compositeSubscription;

    private CoordinatorLayout coordinatorLayout;
    String fileName = "";
    private String customerCode;
    private String emailId;
    private String phoneNo;
    private String firstName;
    private String note;
    private String deliveryDate;
    private String string;
    private ImageView uploadOrder;
    private SetGetOrderAddress billingAddress, shippingAddress;
    private String message1;
    private ArrayList<SetGetUser> userList = new ArrayList<>();
    private Boolean isOrderUpload = false;

    /**
     * Returns a fragment with no outer braces that ends in a comma. createPostRequest opens the
     * object and createRequestOfProduct closes it. The creator name is the first user from
     * getCustomerDetail, or empty when there is none.
     */
    private String createRequestOfCustomer(int orderId, String orderSeries, String flag, Integer orderAssociationId) {
        String order_created_by = "";
        billingAddress = new SetGetOrderAddress();
        shippingAddress = new SetGetOrderAddress();
        UserManagementViewModel userManagementViewModel = new UserManagementViewModel(MainActivity.instance);
        ArrayList<SetGetUser> userList = userManagementViewModel.getCustomerDetail();
        if (userList != null) {
            if (userList.size() > 0) {
                order_created_by = userList.get(0).getUserName();
            }
        }
        // Later entries overwrite earlier ones of the same type, and "billingShippingSame" fills
        // both addresses from one entry.
        if (objOrderViewModel.getOrderAddresses(orderSeries, orderId) != null) {
            if (objOrderViewModel.getOrderAddresses(orderSeries, orderId).size() > 0) {
                for (int i = 0; i < objOrderViewModel.getOrderAddresses(orderSeries, orderId).size(); i++) {
                    switch (((SetGetOrderAddress) objOrderViewModel.getOrderAddresses(orderSeries, orderId).get(i)).getType()) {
                        case "billing":
                            billingAddress = (SetGetOrderAddress) objOrderViewModel.getOrderAddresses(orderSeries, orderId).get(i);
                            break;
                        case "shipping":
                            shippingAddress = (SetGetOrderAddress) objOrderViewModel.getOrderAddresses(orderSeries, orderId).get(i);
                            break;
                        case "billingShippingSame":
                            billingAddress = (SetGetOrderAddress) objOrderViewModel.getOrderAddresses(orderSeries, orderId).get(i);
                            shippingAddress = (SetGetOrderAddress) objOrderViewModel.getOrderAddresses(orderSeries, orderId).get(i);
                            break;
                    }

                }
            }
        }
        String request;
        if (billingAddress != null) {
            request = "\"billing\":{\"first_name\":\"" + firstName + "\"," +
                    "\"address_1\":\"" + billingAddress.getAddress() + "\"," +
                    "\"city\":\"" + billingAddress.getCity() + "\"," +
                    "\"state\":\"" + billingAddress.getState() + "\"," +
                    "\"postcode\":\"" + billingAddress.getZipCode() + "\"," +
                    "\"country\":\"" + billingAddress.getCountry() + "\"," +
                    "\"email\":\"" + emailId + "\"," +
                    "\"phone\":\"" + phoneNo + "\"" +
                    "},";
        } else {
            request = "\"billing\":{\"first_name\":\"\"," +
                    "\"address_1\":\"\"," +
                    "\"city\":\"\"," +
                    "\"state\":\"\"," +
                    "\"postcode\":\"\"," +
                    "\"country\":\"\"," +
                    "\"email\":\"\"," +
                    "\"phone\":\"\"" +
                    "},";

        }
        if (shippingAddress != null) {
            request += "\"shipping\":{\"first_name\":\"" + firstName + "\"," +
                    "\"address_1\":\"" + shippingAddress.getAddress() + "\"," +
                    "\"city\":\"" + shippingAddress.getCity() + "\"," +
                    "\"state\":\"" + shippingAddress.getState() + "\"," +
                    "\"postcode\":\"" + shippingAddress.getZipCode() + "\"," +
                    "\"country\":\"" + shippingAddress.getCountry() + "\"" +
                    "},";
        } else {
            request += "\"shipping\":{\"first_name\":\"\"," +
                    "\"address_1\":\"\"," +
                    "\"city\":\"\"," +
                    "\"state\":\"\"," +
                    "\"postcode\":\"\"," +
                    "\"country\":\"\"" +
                    "},";
        }
        // An update sends the server id and the values in meta_data. A new order sends
        // order_series, creator and delivery date as top-level fields.
        if (flag.equalsIgnoreCase("update")) {
            request = "\"id\":" + orderAssociationId + "," +
                    "\"customer_note\":\"" + note + "\"," +
                    "\"customer_id\":" + customerCode + "," +
                    request;

            request = createMetaDataReq(request, orderSeries, orderId);
        } else {

            // orderSeries and orderId are joined with no separator, e.g. "SO" and 12 give "SO12".
            request = "\"order_series\":\"" + orderSeries + orderId + "\"," +
                    "\"order_created_by\":\"" + order_created_by + "\"," +
                    "\"delivery_date\":\"" + deliveryDate + "\"," +
                    "\"customer_note\":\"" + note + "\"," +
                    "\"customer_id\":" + customerCode + "," +
                    request;

        }
        return request;
    }

    /**
     * Appends a meta_data array of creator, delivery date and series plus id, followed by a
     * trailing comma, after the shipping block.
     */
    private String createMetaDataReq(String string, String orderSeries, Integer orderId) {
        String order_created_by = "";
        UserManagementViewModel userManagementViewModel = new UserManagementViewModel(MainActivity.instance);
        ArrayList<SetGetUser> userList = userManagementViewModel.getCustomerDetail();
        if (userList != null) {
            if (userList.size() > 0) {
                order_created_by = userList.get(0).getUserName();
            }
        }
        string += "\"meta_data\":[";
        string += "{\"key\":\"_order_created_by\"," +
                "\"value\": \"" + order_created_by + "\"}," +
                "{\"key\":\"delivery_date\"," +
                "\"value\":\"" + deliveryDate + "\"}," +
                "{\"key\":\"order_series\"," +
                "\"value\":\"" + orderSeries + orderId + "\"}],";
        Log.d("Request", "" + string);
        return string;

    }

    private String createPostRequest(int orderId, String orderSeries, ArrayList<OrderItem> orderItems, String isForm, String flag, Integer orderAssociationId) {
        String request = "";
        if (objDatabseHandler.getActiveStore().getStoreUrl().equalsIgnoreCase("http://store.example")) {
            // standard_order "1" is added only when isForm equals "StandardOrder" exactly, case
            // included.
            if (isForm.equals("StandardOrder")) {
                request += "{\"status\":\"pending\",\"standard_order\":\"1\",";
            } else {
                request += "{\"status\":\"pending\",";
            }
        } else {
            if (isForm.equals("StandardOrder")) {
                request += "{\"status\":\"pending\",\"standard_order\":\"1\",";
            } else {
                request += "{\"status\":\"pending\",";
            }
        }

        // Field order matters: status comes first, then the customer fragment, then the line items
        // that close the object.
        request += createRequestOfCustomer(orderId, orderSeries, flag, orderAssociationId);
        request += createRequestOfProduct(orderItems, flag);
        return request;
    }

    private String createRequestOfProduct(ArrayList<OrderItem> orderItems, String flag) {
        String string1 = "";
        string1 += "\"line_items\":[";
        if (orderItems.size() > 0) {
            for (int j = 0; j < orderItems.size(); j++) {
                try {
                    Double orderQty = orderItems.get(j).getOrderQty();
                    Double orderRate = orderItems.get(j).getOrderRate();
                    int wooCommerceOrderItemId = orderItems.get(j).getWooCommerceOrderItemId();
                    String productCode = orderItems.get(j).getProductCode();
                    String uom = orderItems.get(j).getUnitOfMeasurement();
                    String qty1 = "";
                    if (orderQty != null) {
                        // A default DecimalFormat drops a zero fraction, so 2.0 becomes "2" and
                        // 2.5 stays "2.5". A null quantity leaves qty1 empty.
                        DecimalFormat decimalFormat = new DecimalFormat();
                        decimalFormat.setDecimalSeparatorAlwaysShown(false);
                        qty1 = decimalFormat.format(orderQty);

                    }
                    // Double concatenation gives text like "12.5", and a null rate is written as
                    // the JSON literal null.
                    String price = "" + orderRate;
                    if (flag.equalsIgnoreCase("update")) {
                        // Only the last item closes both the line_items array and the whole
                        // request object with "} ]}". Every other item ends with a comma, so the
                        // item order decides where the JSON ends.
                        if (j == orderItems.size() - 1) {
                            // In an update, an item id of zero is sent without an "id" field. A
                            // nonzero id is sent so the request refers to the line the server
                            // already has.
                            if (wooCommerceOrderItemId == 0) {
                                string1 += "{\"sku\":\"" + productCode + "\"," +
                                        "\"quantity\":" + qty1 + "," +
                                        "\"price\":" + price + "," +
                                        "\"meta_data\":[" +
                                        "{\"key\":\"UOM\"," +
                                        "\"value\":\"" + uom + "\" }]" +
                                        "} ]}";
                            } else {
                                string1 += "{\"id\":" + wooCommerceOrderItemId + "," +
                                        "\"sku\":\"" + productCode + "\"," +
                                        "\"quantity\":" + qty1 + "," +
                                        "\"price\":" + price + "," +
                                        "\"meta_data\":[" +
                                        "{\"key\":\"UOM\"," +
                                        "\"value\":\"" + uom + "\" }]" +
                                        "} ]}";
                            }

                        } else {
                            if (wooCommerceOrderItemId == 0) {
                                string1 += "{\"sku\":\"" + productCode + "\"," +
                                        "\"quantity\":" + qty1 + "," +
                                        "\"price\":" + price + "," +
                                        "\"meta_data\":[" +
                                        "{\"key\":\"UOM\"," +
                                        "\"value\":\"" + uom + "\" }]" +
                                        "},";
                            } else {
                                string1 += "{\"id\":" + wooCommerceOrderItemId + "," +
                                        "\"sku\":\"" + productCode + "\"," +
                                        "\"quantity\":" + qty1 + "," +
                                        "\"price\":" + price + "," +
                                        "\"meta_data\":[" +
                                        "{\"key\":\"UOM\"," +
                                        "\"value\":\"" + uom + "\" }]" +
                                        "},";
                            }
                        }
                    } else {
                        if (j == orderItems.size() - 1) {
                            string1 += "{\"sku\":\"" + productCode + "\"," +
                                    "\"quantity\":" + qty1 + "," +
                                    "\"price\":" + price + "," +
                                    "\"meta_data\":[" +
                                    "{\"key\":\"UOM\"," +
                                    "\"value\":\"" + uom + "\" }]" +
                                    "} ]}";
                        } else {
                            string1 += "{\"sku\":\"" + productCode + "\"," +
                                    "\"quantity\":" + qty1 + "," +
                                    "\"price\":" + price + "," +
                                    "\"meta_data\":[" +
                                    "{\"key\":\"UOM\"," +
                                    "\"value\":\"" + uom + "\" }]" +
                                    "},";
                        }
                    }

                } catch (Exception je) {
                    // A failure skips only this item. If it is the last item, the closing "} ]}"
                    // is never appended.
                    Log.d("JSONException", "" + je);
                }
            }
        } else {
            string1 += "]";
        }
        return string1;
    }

    private void uploadOrderApi(int id, final String orderSeries, ArrayList<OrderItem> orderItems, String isFrom, int count, ArrayList<Pair<String, Integer>> selectedOrderList, String flag, Integer orderAssociationId, ArrayList<SetGetFailedEntries> failedEntriesArrayList) {
        // createPostRequest reads the active store from this handler, so it must be assigned
        // before initViewModelForOrders runs.
        this.objDatabseHandler = new DatabaseHandler(MainActivity.instance);

        // Checks run in order: a store is configured, the active store URL is non-empty, then the
        // connectivity flag. Each failure only shows a toast and uploads nothing.
        if (objDatabseHandler.getAllStoreData().size() > 0) {
            String url = objDatabseHandler.getActiveStore().getStoreUrl();
            if (url != null && !url.equals("")) {
                if (FragmentHelper.isConnectedToInternet) {
                    initViewModelForOrders(id, orderSeries, orderItems, isFrom, count, selectedOrderList, flag, orderAssociationId, failedEntriesArrayList);
                } else {
                    Toast.makeText(getActivity(), "Please connect to internet.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), "Something went wrong.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), R.string.store_config_toast, Toast.LENGTH_SHORT).show();
        }
    }

    /*
     Builds the order request and starts uploading the order
  */
    public void initViewModelForOrders(int id, String orderSeries, ArrayList<OrderItem> orderItems, String isFrom, int count, ArrayList<Pair<String, Integer>> selectedOrderList, String flag, Integer orderAssociationId, ArrayList<SetGetFailedEntries> failedEntriesArrayList) {
        // The request is built here, before objOrderViewModel is replaced below, so the address
        // lookup in createRequestOfCustomer reads through whichever view model this field already
        // holds.
        String request = createPostRequest(id, orderSeries, orderItems, isFrom, flag, orderAssociationId);
        Log.d("initViewModelForOrders", "request" + request);
        compositeSubscription = new CompositeSubscription();
        objOrderViewModel = new OrderViewModel(MainActivity.instance, compositeSubscription);
        objOrderViewModel.setView(this);
        objOrderViewModel.setRequest(request);
        objOrderViewModel.setOrderId(id);
        objOrderViewModel.setOrderSeries(orderSeries);
        objOrderViewModel.setFragmentName("fragment_order");
        objOrderViewModel.setKey("");
        objOrderViewModel.setUpdate("");
        objOrderViewModel.setShareText("");
        objOrderViewModel.setOrderAssociationId(orderAssociationId);
        objOrderViewModel.setSelectedOrderList(selectedOrderList);
        objOrderViewModel.setFailedEntries(failedEntriesArrayList);
        objOrderViewModel.setOrderUploadCounter(count);

        objOrderViewModel.uploadOrderIntoWoocommerce(count);

    }

    /*
    Handle the response of Api
  */
    public void handleJsonResponse(Pair<String, Integer> jsonObject, Integer id, String orderSeries, ArrayList<Pair<String, Integer>> selectedOrderList, int orderUploadCounter, ArrayList<SetGetFailedEntries> failedEntriesList) {
        // If parsing fails, firstObj keeps the object from an earlier response, and the status
        // branches below read that object.
        isOrderUpload = false;
        try {
            if (jsonObject.first != null) {
                String response = jsonObject.first;
                Log.d("Response", "" + response);
                firstObj = new JSONObject(response);
                Log.d("firstObj", "" + firstObj);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Status codes are compared as text. Only "201", "200" and "400" advance the counter and
        // start the next upload. Any other status stops the chain here.
        if (jsonObject.second.toString() != null && jsonObject.second.toString().equals("201")) {
            Integer orderAssociationId = null;
            try {
                Order setGetOrder = new Order();
                // With no "id" in the body, a null association id is stored.
                if (firstObj.has("id")) {
                    orderAssociationId = firstObj.getInt("id");
                }
                Log.d("orderAssociationId123", "" + orderAssociationId);

                setGetOrder.setOrderAssociationId(orderAssociationId);

                setGetOrder.setOrderId(id);
                setGetOrder.setOrderIdSeries(orderSeries);
                objOrderViewModel = new OrderViewModel(MainActivity.instance);

                // The order id is saved before line_items is read. A missing line_items throws
                // JSONException after that save, and the counter is not advanced.
                objOrderViewModel.updateWoocommerceOrderById(setGetOrder);
                JSONArray productArray = firstObj.getJSONArray("line_items");
                ArrayList<SetGetOrderProduct> productOrderList = new ArrayList<>();
                if (productArray != null) {
                    if (productArray.length() > 0) {
                        for (int k = 0; k < productArray.length(); k++) {
                            JSONObject productObj = productArray.getJSONObject(k);
                            String orderItemId = productObj.getString("id");
                            String productCode = productObj.getString("sku");
                            SetGetOrderProduct setGetOrderProduct = new SetGetOrderProduct();
                            setGetOrderProduct.setCode(productCode);
                            // A non-numeric "id" throws NumberFormatException, which this
                            // JSONException catch does not handle.
                            setGetOrderProduct.setWooCommerceOrderItemId(Integer.valueOf(orderItemId));
                            setGetOrderProduct.setOrderId(id);
                            setGetOrderProduct.setOrderSeries(orderSeries);
                            productOrderList.add(setGetOrderProduct);
                        }
                    }

                }
                // Stores the server line item ids so that a later update sends each line with its
                // "id".
                objOrderViewModel.updateWoocommerceOrderItemId(productOrderList);
                orderUploadCounter++;
                Log.d("orderUplaodCounter", "" + orderUploadCounter);
                uploadOrder(orderUploadCounter, selectedOrderList, failedEntriesList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A "200" body stores only the order id, and the line item ids are left unchanged.
        if (jsonObject.second.toString() != null && jsonObject.second.toString().equals("200")) {
            Integer orderAssociationId = null;
            try {
                Order setGetOrder = new Order();
                if (firstObj.has("id")) {
                    orderAssociationId = firstObj.getInt("id");
                }
                Log.d("orderAssociationId123", "" + orderAssociationId);
                setGetOrder.setOrderAssociationId(orderAssociationId);
                setGetOrder.setOrderId(id);
                setGetOrder.setOrderIdSeries(orderSeries);
                objOrderViewModel = new OrderViewModel(MainActivity.instance);
                objOrderViewModel.updateWoocommerceOrderById(setGetOrder);

                orderUploadCounter++;
                Log.d("orderUplaodCounter", "" + orderUploadCounter);
                uploadOrder(orderUploadCounter, selectedOrderList, failedEntriesList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (jsonObject.second.toString() != null && jsonObject.second.toString().equals("400")) {
            String message = "";
            try {

                if (firstObj.has("message")) {
                    message = firstObj.getString("message");

                    // message1 is set only for these two known texts. For any other message it
                    // keeps the value from an earlier failure.
                    if (message.contains("JSON body passed")) {
                        message = MainActivity.instance.getString(R.string.web_error_invalid_json_body);
                        message1 = MainActivity.instance.getString(R.string.web_error_invalid_json_body1);
                    } else if (message.contains("product")) {
                        message = MainActivity.instance.getString(R.string.web_error_prod);
                        message1 = MainActivity.instance.getString(R.string.web_error_prod1);
                    }
                }
                SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                setGetFailedEntries.setProductName("");
                // With series "SO" and id 12 this reads "... for Order(#SO12)", followed by
                // message1 on the next line.
                setGetFailedEntries.setErrorMessage(message + " for Order(#" + orderSeries + id + ")\n" + message1);
                failedEntriesList.add(setGetFailedEntries);
                orderUploadCounter++;
                Log.d("orderUplaodCounter", "" + orderUploadCounter);
                // A rejected order is recorded and skipped, so the remaining selected orders still
                // upload.
                uploadOrder(orderUploadCounter, selectedOrderList, failedEntriesList);
            } catch (Exception je) {
                je.printStackTrace();
            }
        }
    }

    /**
     * getActivity() must be non-null here, so this only works while the fragment is attached.
     */
    private void showDialogForPrintSubscription() {

        Helper mHelper = new Helper();
        mHelper.goToSubscriptionDialog(
                getActivity().getString(R.string.no_print_subscirption),
                getActivity().getString(R.string.print_subscription),
                getActivity());
    }

    private void pdfSnackbar() {
        // LENGTH_INDEFINITE keeps the snackbar shown until its action is used or it is dismissed.
        Snackbar snackbar = Snackbar.make(coordinatorLayout, fileName + " is Saved", Snackbar.LENGTH_INDEFINITE)
                .setAction("View", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/SalesOrderPdf");
                        File subDir = new File(String.valueOf(fileSubDirectory));
                        File file = new File(subDir, fileName);
                        // This authority must match a FileProvider declared in the manifest, or
                        // getUriForFile throws.
                        Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", file);

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);

                        // The MIME type is set only for names containing ".pdf". Other files get a
                        // view intent with no type.
                        if (fileName.contains(".pdf")) {
                            intent.setDataAndType(uri, "application/pdf");
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The viewing app can open the content URI only with this read grant.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getActivity(), getString(R.string.noApplicationFound) + " Pdf", Toast.LENGTH_LONG).show();
                        }

                    }
                });
        snackbar.getView().setBackgroundColor(Color.BLACK);
        snackbar.show();
    }
}
