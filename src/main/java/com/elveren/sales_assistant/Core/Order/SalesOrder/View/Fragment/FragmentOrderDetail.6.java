package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.snackbar.Snackbar;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.OrderUploadFailedEntriesAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.UserManagement.Model.Entity.SetGetUser;
import com.elveren.sales_assistant.Core.UserManagement.ViewModel.UserManagementViewModel;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.File;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import rx.subscriptions.CompositeSubscription;

public class FragmentOrderDetail extends Fragment implements View.OnClickListener {
    private String fileNamePdf="";
    public static GoogleAccountCredential fragOrderDetailCredential;
    public static ProgressDialog progressDialog;
    private OrderViewModel objOrderViewModel;
    private String firstName;
    private String emailId;
    private String phoneNo;
    private JSONObject firstObj;
    private String string;
    private String customerCode;
    private String deliveryDate;
    private String note;
    private SetGetOrderAddress billingAddress, shippingAddress;
    private String message1;
    private CoordinatorLayout coordinatorLayout;
    private DatabaseHandler objDatabseHandler;
    private FragmentHelper objFragmentHelper;


    /*
     * Network API
     * Web API(WooCommerce)
     * */
    public void initViewModelForOrders(final int orderId, String orderSeries, final ArrayList<OrderItem> setGetOrderItems, String isFrom,
                                       String strThoughCash, Integer strOrderAssociationId, ArrayList<SetGetFailedEntries> setGetFailEntry) {

        // createPostRequest reads addresses through objOrderViewModel before it is replaced below,
        // so a view model must already exist here; objDatabseHandler must also be set.
        String request = createPostRequest(orderId, orderSeries, setGetOrderItems, isFrom, strThoughCash);
        Log.d("initViewModelForOrders", "request" + request);
        compositeSubscription = new CompositeSubscription();
        objOrderViewModel = new OrderViewModel(MainActivity.instance, compositeSubscription);
        objOrderViewModel.setView(this);
        objOrderViewModel.setRequest(request);
        objOrderViewModel.setOrderId(orderId);
        objOrderViewModel.setOrderSeries(orderSeries);
        objOrderViewModel.setFragmentName("fragment_order_detail");
        objOrderViewModel.setKey("");
        objOrderViewModel.setUpdate("");
        objOrderViewModel.setShareText("");
        objOrderViewModel.setOrderAssociationId(strOrderAssociationId);
        objOrderViewModel.setFailedEntries(setGetFailEntry);
        objOrderViewModel.uploadOrderIntoWoocommerce(1);
    }

    //create request json for posting order data
    private String createPostRequest(int orderId, String orderSeries, ArrayList<OrderItem> setGetOrderItems, String isFrom, String strThoughCash) {

        String request = "";
        if (objDatabseHandler.getActiveStore().getStoreUrl().equalsIgnoreCase("http://shop.example")) {
            if (isFrom.equals("StandardOrder")) {
                request = "{\"status\":\"pending\"," + "\"standard_order\":\"1\",";
            } else
                request = "{\"status\":\"pending\",";

        } else {
            if (isFrom.equals("StandardOrder")) {
                request = "{\"status\":\"pending\"," + "\"standard_order\":\"1\",";
            } else
                request = "{\"status\":\"pending\",";
        }

        String customerRequest = createRequestOfCustomer(orderId, orderSeries);
        String productRequest = createRequestOfProduct(setGetOrderItems);
        // The parts are joined with no separators added: the status prefix ends with a comma, the
        // customer part ends with a comma after shipping, and the product part closes the
        // line_items array and, when items exist, the whole object.
        request = request + customerRequest + productRequest;
        return request;
    }

    //create request json of product detail
    private String createRequestOfProduct(ArrayList<OrderItem> setGetOrderItems) {

        // Example with two items: "line_items":[{item1},{item2} ]} where the final "]}" closes
        // both the array and the outer order object. An empty list gives "line_items":[] only.
        String request = "\"line_items\":[";

        if (setGetOrderItems.size() > 0) {

            for (int counter = 0; counter < setGetOrderItems.size(); counter++) {

                try {

                    Double orderQty = setGetOrderItems.get(counter).getOrderQty();
                    Double productPrice = setGetOrderItems.get(counter).getOrderRate();
                    String id = setGetOrderItems.get(counter).getProductCode();
                    String uom = setGetOrderItems.get(counter).getUnitOfMeasurement();
                    Double douDiscount = setGetOrderItems.get(counter).getCommAmount();
                    String calType = setGetOrderItems.get(counter).getCommCalType();
                    // Only the exact value "Percent" maps to percentage; null or any other value
                    // maps to fixed, so calType is never empty after this.
                    if (calType != null && calType.equals("Percent")) {
                        calType = "percentage";
                    } else {
                        calType = "fixed";
                    }
                    if (!calType.equals("")) {
                        // The last item carries the closing brackets; every earlier item is
                        // followed by a comma.
                        if (counter == setGetOrderItems.size() - 1) {

                            request = request + "{\"sku\":" + "\"" + id + "\"" + ",\"quantity\":" + orderQty + "," + "\"" + calType + "\"" + ":" + douDiscount + ",\"price\":" + productPrice + ",\"meta_data\":[{\"key\":\"UOM\",\"value\":\"" + uom + "\" }]}" + " ]}";

                        } else {
                            request = request + "{\"sku\":" + "\"" + id + "\"" + ",\"quantity\":" + orderQty + "," + "\"" + calType + "\"" + ":" + douDiscount + ",\"price\":" + productPrice + ",\"meta_data\":[{\"key\":\"UOM\",\"value\":\"" + uom + "\" }]}" + ",";

                        }

                    } else {
                        if (counter == setGetOrderItems.size() - 1) {
                            request = request + "{\"sku\":" + "\"\"" + id + "\"" + ",\"price\":" + productPrice + ",\"quantity\":" + orderQty + ",\"meta_data\":[{\"key\":\"UOM\",\"value\":\"" + uom + "\" }]}]" + "}";
                        } else {
                            request = request + "{\"sku\":" + "\"\"" + id + "\"" + ",\"price\":" + productPrice + ",\"quantity\":" + orderQty + ",\"meta_data\":[{\"key\":\"UOM\",\"value\":\"" + uom + "\" }]}" + ",";
                        }
                    }
                } catch (Exception ex) {
                    Log.d("JSONException", "" + ex);
                }
            }
        } else {
            request = request + "]";
        }
        return request;
    }

    //create request json of customer detail
    private String createRequestOfCustomer(int orderId, String orderSeries) {

        String strOrderCreatedBy = "";
        String billingRequest = "";
        String shippingRequest = "";
        String add = "";
        String city = "";
        String state = "";
        String zipCode = "";
        String shipAdd = "";
        String shipCity = "";
        String shipState = "";
        String shipZipCode = "";

        // Both start as fresh empty objects, so the blank fallbacks further down only run if a
        // stored address assigned in the loop is null.
        billingAddress = new SetGetOrderAddress();
        shippingAddress = new SetGetOrderAddress();
        UserManagementViewModel objUserManagementViewModel = new UserManagementViewModel(MainActivity.instance);
        ArrayList<SetGetUser> activeUser = objUserManagementViewModel.getCustomerDetail();
        if (activeUser != null && activeUser.size() > 0) {
            strOrderCreatedBy = activeUser.get(0).getUserName();
        }


        if (objOrderViewModel.getOrderAddresses(orderSeries, orderId) != null && objOrderViewModel.getOrderAddresses(orderSeries, orderId).size() > 0) {
            for (int count = 0; count < objOrderViewModel.getOrderAddresses(orderSeries, orderId).size(); count++) {
                String strAddressType = objOrderViewModel.getOrderAddresses(orderSeries, orderId).get(count).getType();
                // Entries are taken in list order and a later entry of the same type overwrites an
                // earlier one; billingShippingSame fills both slots with the same address.
                switch (strAddressType) {
                    case "billing":
                        billingAddress = objOrderViewModel.getOrderAddresses(orderSeries, orderId).get(count);
                        break;
                    case "shipping":
                        shippingAddress = objOrderViewModel.getOrderAddresses(orderSeries, orderId).get(count);
                        break;
                    case "billingShippingSame":
                        billingAddress = objOrderViewModel.getOrderAddresses(orderSeries, orderId).get(count);
                        shippingAddress = objOrderViewModel.getOrderAddresses(orderSeries, orderId).get(count);
                        break;
                    default:
                        break;
                }
            }
        }
        if (billingAddress != null) {
            add = billingAddress.getAddress();
            city = billingAddress.getCity();
            state = billingAddress.getState();
            zipCode = billingAddress.getZipCode();
            String orderCountry = billingAddress.getCountry();
            // Values are concatenated as they stand, so a null field such as firstName, emailId or
            // phoneNo becomes the text null in the JSON.
            billingRequest = "\"billing\":{\"first_name\":\"" + firstName+ "\",\"address_1\":\"" + add + "\",\"city\":\"" + city + "\",\"state\":\"" + state + "\",\"postcode\":\"" + zipCode + "\",\"country\":\"" + orderCountry + "\",\"email\":\"" + emailId + "\",\"phone\":\"" + phoneNo + "\"},";
        } else {
            billingRequest = "\"billing\":{\"first_name\":\"\",\"address_1\":\"\",\"city\":\"\",\"state\":\"\",\"postcode\":\"\",\"country\":\"\",\"email\":\"\",\"phone\":\"\"},";
        }

        if (shippingAddress != null) {
            shipAdd = shippingAddress.getAddress();
            shipCity = shippingAddress.getCity();
            shipState = shippingAddress.getState();
            shipZipCode = shippingAddress.getZipCode();
            String orderCountry = shippingAddress.getCountry();
            shippingRequest = "\"shipping\":{\"first_name\":\"" + firstName + "\",\"address_1\":\"" + shipAdd + "\",\"city\":\"" + shipCity + "\",\"state\":\"" + shipState + "\",\"postcode\":\"" + shipZipCode + "\",\"country\":\"" + orderCountry + "\"},";
        } else {
            shippingRequest = "\"shipping\":{\"first_name\":\"\",\"address_1\":\"\",\"city\":\"\",\"state\":\"\",\"postcode\":\"\",\"country\":\"\"},";
        }

        // This part ends with a comma, so a product part must always follow it.
        String customerRequest = "\"order_created_by\":\"" + strOrderCreatedBy + "\",\"delivery_date\":\"" + deliveryDate + "\",\"customer_note\":\"" + note + "\",\"customer_id\":\"" + customerCode + "\"," + billingRequest + shippingRequest;
        return customerRequest;

    }

    public void handleJsonResponseWeb(Pair<String, Integer> result, Integer orderId, String orderSeries, ArrayList<SetGetFailedEntries> failedList) {

        try {
            // firstObj is only replaced when a body is present and parses; otherwise it keeps the
            // object from an earlier response.
            if (result.first != null) {
                String response = result.first;
                Log.d("Response", "" + response);
                firstObj = new JSONObject(response);
                Log.d("firstObj", "" + firstObj);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 201 and 200 both record the server's id against the local order; a response without "id"
        // stores a null association id.
        if (result.second != null && result.second.toString().equals("201")) {

            Integer orderAssociationId = null;
            try {
                Order setGetOrder = new Order();

                if (firstObj.has("id")) {
                    // A non-integer id throws JSONException, which skips the update for this
                    // order.
                    orderAssociationId = firstObj.getInt("id");
                }
                Log.d("orderAssociationId123", "" + orderAssociationId);
                setGetOrder.setOrderAssociationId(orderAssociationId);
                setGetOrder.setOrderId(orderId);
                setGetOrder.setOrderIdSeries(orderSeries);

                objOrderViewModel = new OrderViewModel(MainActivity.instance);
                objOrderViewModel.updateWoocommerceOrderById(setGetOrder);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // This is a separate check, so after a 201 the chain below is still tested but matches
        // neither 200 nor 400.
        if (result.second != null && result.second.toString().equals("200")) {

            Integer orderAssociationId = null;
            try {
                Order setGetOrder = new Order();

                if (firstObj.has("id")) {
                    orderAssociationId = firstObj.getInt("id");
                }
                Log.d("orderAssociationId123", "" + orderAssociationId);
                setGetOrder.setOrderAssociationId(orderAssociationId);
                setGetOrder.setOrderId(orderId);
                setGetOrder.setOrderIdSeries(orderSeries);

                objOrderViewModel = new OrderViewModel(MainActivity.instance);
                objOrderViewModel.updateWoocommerceOrderById(setGetOrder);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (result.second != null && result.second.toString().equals("400")) {

            String errorMessage = "";
            try {

                if (firstObj.has("message")) {
                    errorMessage = firstObj.getString("message");

                    Log.i("FOD", "errorMessage: " + errorMessage);

                    // The server text is matched by substring; a message mentioning neither
                    // customer nor product is shown as is, and message1 keeps whatever it held
                    // before.
                    if (errorMessage.contains("customer")) {

                        errorMessage = MainActivity.instance.getString(R.string.web_error_cust);
                        message1 = MainActivity.instance.getString(R.string.web_error_cust1);

                    } else if (errorMessage.contains("product")) {

                        errorMessage = MainActivity.instance.getString(R.string.web_error_prod);
                        message1 = MainActivity.instance.getString(R.string.web_error_prod1);
                    }
                }


                SetGetFailedEntries objEntries = new SetGetFailedEntries();
                objEntries.setProductName("");
                // Example: orderSeries "SO" and orderId 12 give "... for Order(#SO12)" followed by
                // the second line.
                objEntries.setErrorMessage(errorMessage + " for Order(#" + orderSeries + orderId + ")\n" + message1);

                // failedList belongs to the caller and may already hold entries from earlier
                // orders; they are all listed together in the dialog.
                failedList.add(objEntries);


            } catch (Exception ex) {
                ex.printStackTrace();
            }


        }

        // progressDialog is static and must be created before a response arrives.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Any failure, new or carried in, shows the dialog instead of the success toast and
        // navigation.
        if (failedList != null && failedList.size() > 0) {
            final Dialog dialog = new Dialog(MainActivity.instance);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_order_upload_failed_entries);
            LinearLayout llFailedList = (LinearLayout) dialog.findViewById(R.id.failed_entry_list);
            ImageView ivCross = (ImageView) dialog.findViewById(R.id.btn_cross);

            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            OrderUploadFailedEntriesAdapter failedImportEntriesAdapter = new OrderUploadFailedEntriesAdapter(
                    MainActivity.instance, R.layout.order_upload_failed_entiries, failedList);
            // Rows are inflated one by one into a plain LinearLayout, so every entry is built at
            // once.
            for (int counter = 0; counter < failedImportEntriesAdapter.getCount(); counter++) {
                llFailedList.addView(failedImportEntriesAdapter.getView(counter, null, llFailedList));
            }
            ivCross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Only the cross button closes this dialog; back and outside touches are ignored.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

        } else {
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.order_uploaded_Success), Toast.LENGTH_SHORT).show();
            FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
            // Navigation happens only when no failures are listed.
            objFragmentHelper.navigateView("Order Detail", null);
        }
    }

    //Check SpreadSheet Id exist
    private void checkSpreadsheetIdExist() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_purchase_series);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView tvSpreadSheetTitle = dialog.findViewById(R.id.tv_text);
        String strMessage = getString(R.string.spreadSheet_id) + " " + getString(R.string.is_empty_) + "\n" + getString(R.string.goto_setting_set) + " " + getString(R.string.export_so_spreadsheet);
        tvSpreadSheetTitle.setText(strMessage);
        ImageButton ibCross = dialog.findViewById(R.id.ib_cross);
        Button btnGoToSetting = dialog.findViewById(R.id.btn_goto);
        ibCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnGoToSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // objFragmentHelper must be set before this dialog is shown.
                objFragmentHelper.navigateView("Setting", null);
                dialog.dismiss();
            }
        });
        // Unlike the failure dialog, this one can be dismissed by back or an outside touch.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }


    /**
     * <p>Snackbar for Pdf created</p>
     **/
    private void pdfSnackbar() {

        // LENGTH_INDEFINITE keeps the message until the user acts on it or it is replaced.
        Snackbar snackbar = Snackbar
                .make(coordinatorLayout, fileNamePdf + " is " + "Saved", Snackbar.LENGTH_INDEFINITE)
                .setAction("View", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The path must match the one the PDF was written to, and the authority
                        // below must match the FileProvider declared for the app.
                        File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/SalesOrderPdf");
                        File myDir = new File(String.valueOf(fileSubDirectory));
                        File file = new File(myDir, fileNamePdf);
                        Uri fileUri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", file);
                        Intent sendIntent = new Intent(Intent.ACTION_VIEW, fileUri);
                        sendIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // Only names containing .pdf get an explicit MIME type; other names go out
                        // with the URI alone.
                        if (fileNamePdf.toString().contains(".pdf")) {
                            // PDF file
                            sendIntent.setDataAndType(fileUri, "application/pdf");
                        }
                        // The viewer app needs this grant to read the content URI.
                        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(sendIntent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getActivity(), getString(R.string.noApplicationFound) + " Pdf", Toast.LENGTH_LONG).show();
                        }

                    }
                });
        snackbar.getView().setBackgroundColor(Color.BLACK);
        snackbar.show();
    }


    /*
     * Google SpreadSheet API
     * */
    private void checkPlayService() {
        // Checks run in order: Play services, then a chosen account, then network; when all pass
        // nothing happens here.
        if (!isGooglePlayServicesAvailable()) {
            acquireGooglePlayServices();
        } else if (fragOrderDetailCredential.getSelectedAccountName() == null) {
            // Reaching callViewModel depends on this path.
            chooseAccount();
        } else if (!isDeviceOnline()) {
            Toast.makeText(MainActivity.instance, "No network connection available.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Checks whether the device currently has a network connection.
     *
     * @return true if the device has a network connection, false otherwise.
     */
    public boolean isDeviceOnline() {
        ConnectivityManager connMgr =
                (ConnectivityManager) getActivity().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which counts as offline.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Check that Google Play services APK is installed and up to date.
     *
     * @return true if Google Play Services is available and up to
     * date on this device; false otherwise.
     */
    private boolean isGooglePlayServicesAvailable() {
        GoogleApiAvailability apiAvailability =
                GoogleApiAvailability.getInstance();
        final int connectionStatusCode =
                apiAvailability.isGooglePlayServicesAvailable(getActivity().getApplicationContext());
        // Any status other than SUCCESS, including out of date or disabled, counts as unavailable.
        return connectionStatusCode == ConnectionResult.SUCCESS;
    }

    /**
     * Attempt to resolve a missing, out-of-date, invalid or disabled Google
     * Play Services installation via a user dialog, if possible.
     */
    public void acquireGooglePlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        final int connectionStatusCode =
                apiAvailability.isGooglePlayServicesAvailable(getActivity().getApplicationContext());
        // Errors the user cannot resolve show nothing.
        if (apiAvailability.isUserResolvableError(connectionStatusCode)) {
            showGooglePlayServicesAvailabilityErrorDialog(connectionStatusCode);
        }
    }

    /**
     * Display an error dialog showing that Google Play Services is missing
     * or out of date.
     *
     * @param connectionStatusCode code describing the presence (or lack of)
     *                             Google Play Services on this device.
     */
    public void showGooglePlayServicesAvailabilityErrorDialog(
            final int connectionStatusCode) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        Dialog dialog = apiAvailability.getErrorDialog(
                getActivity(),
                connectionStatusCode,
                1002);
        dialog.show();
    }

    /**
     * Attempts to set the account used with the API credentials. If an account
     * name was previously saved it will use that one; otherwise an account
     * picker dialog will be shown to the user. Note that the setting the
     * account to use with the credentials object requires the app to have the
     * GET_ACCOUNTS permission, which is requested here if it is not already
     * present. The AfterPermissionGranted annotation indicates that this
     * function will be rerun automatically whenever the GET_ACCOUNTS permission
     * is granted.
     */
    @AfterPermissionGranted(1003)
    private void chooseAccount() {
        // A saved account name skips the picker and goes straight to loading sheet data.
        if (isChooseAccount(true)) {
            callViewModel();
        } else {
            // Start a dialog from which the user can choose an account
            startActivityForResult(fragOrderDetailCredential.newChooseAccountIntent(), 1000);
        }
    }

    @AfterPermissionGranted(1003)
    public boolean isChooseAccount(boolean isFrom) {
        if (EasyPermissions.hasPermissions(
                getContext(), android.Manifest.permission.GET_ACCOUNTS)) {
            // With isFrom false, holding the permission is enough and no account is set.
            if (isFrom) {
                String accountName = MainActivity.instance.getPreferences(Context.MODE_PRIVATE).getString("sheetAccountName", null);
                if (accountName != null) {
                    fragOrderDetailCredential.setSelectedAccountName(accountName);
                    return true;
                } else {
                    return false;
                }
            } else return true;
        } else {
            // Request the GET_ACCOUNTS permission via a user dialog
            try {
                EasyPermissions.requestPermissions(
                        this,
                        "This app needs to access your Google account (via Contacts).",
                        1003,
                        android.Manifest.permission.GET_ACCOUNTS);
                // The permission request is asynchronous, so false is returned now and the grant
                // is handled later.
                return false;
            } catch (Exception ex) {
                ex.printStackTrace();
                try {
                    int REQUEST = 1;
                    String[] PERMISSIONS = {android.Manifest.permission.GET_ACCOUNTS};
                    // This request is also asynchronous; the saved name read next does not wait
                    // for the user's answer.
                    ActivityCompat.requestPermissions(MainActivity.instance, PERMISSIONS, REQUEST);
                    String accountName = MainActivity.instance.getPreferences(Context.MODE_PRIVATE).getString("sheetAccountName", null);
                    if (accountName != null) {
                        fragOrderDetailCredential.setSelectedAccountName(accountName);
                        return true;
                    } else {
                        return false;
                    }

                } catch (Exception ex1) {
                    ex1.printStackTrace();
                    return false;
                }

            }

        }

    }

    /*
     * GoogleSheetData
     */
    private CompositeSubscription compositeSubscription;

    private void callViewModel() {
        // Each call makes a new subscription container and view model, so earlier ones are not
        // reused.
        compositeSubscription = new CompositeSubscription();
        objOrderViewModel = new OrderViewModel(MainActivity.instance, compositeSubscription);
        objOrderViewModel.setView(this);
        objOrderViewModel.setAction("order_total_count");
        objOrderViewModel.getOrderSpreadSheetData();
    }


}
