/*
 * Links Google Play Services checks, the account permission, remembered account names and activity
 * results to the spreadsheet export and import routines of the order, product and customer view
 * models. A caller checks Play Services and the network, then calls isChooseAccount to gain
 * GET_ACCOUNTS and load a stored account name from the activity's private preferences into the
 * matching credential. Results from the account picker (request 1000), the Play Services dialog
 * (1002) and the authorization screen (1001) come back through activityResult. That method stores
 * picked names under per-import keys and, after authorization, uses the static
 * FragmentImportExport.exportType string to choose which spreadsheet to create or read. The view
 * models are created lazily and kept in fields, so later calls on the same helper reuse them and
 * only swap the view and settings before each request.
 */
package com.elveren.sales_assistant.Core.Util;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.DataModel.FromAPI.GetProductSpreadSheetFromCloud;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.DataModel.FromAPI.GetCustomerSpreadSheetFromCloud;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.View.Fragment.FragmentExportUserDefinedOrder;
import com.elveren.sales_assistant.Core.Import_Export.View.Fragment.FragmentFailedEntries;
import com.elveren.sales_assistant.Core.Import_Export.View.Fragment.FragmentImportExport;
import com.elveren.sales_assistant.Core.Order.SalesOrder.DataModel.FromAPI.GetOrderSpreadSheetFromCloud;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentOrderDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;

import java.util.ArrayList;
import java.util.Arrays;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import rx.subscriptions.CompositeSubscription;

/**
 * Most methods cast the held context to MainActivity, and the error dialog casts it to Activity,
 * so instances are meant to be built with the main activity as context.
 */
public class GoogleAccountHelper {


    /**
     * Used for Play Services checks, preferences, the connectivity service and toasts, so it must
     * outlive any work started here.
     */
    private Context context;
    /**
     * Set only by the two-argument constructor; the general account branches of isChooseAccount
     * and of the picker result call setSelectedAccountName on it, so those paths need that
     * constructor.
     */
    private GoogleAccountCredential mCredential;
    /**
     * Created on first use by any order routine and then reused, so its view, key and action are
     * overwritten on each later request.
     */
    private OrderViewModel objOrderViewModel = null;
    /**
     * Shared subscription handed to the order view model, and also to the product or customer view
     * model when an import-data routine is the first to create it.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Given to the product view model when an export or inventory routine creates it first.
     */
    private CompositeSubscription productCompositeSubscription;
    private ProductViewModel objProductViewModel;
    /**
     * Given to the customer view model when an export routine creates it first; the customer
     * import routine uses compositeSubscription instead.
     */
    private CompositeSubscription customerCompositeSubscription;
    private CustomerViewModel objCustomerViewModel;
    private ShoppingCart objShoppingCart;
    /**
     * Read from the database only in the constructors and never reloaded here, so spreadsheet ids
     * saved later are not seen by this instance when it decides whether a sheet still needs
     * creating.
     */
    private SetGetConfig configurationData = null;
    private FragmentHelper objFragmentHelper;
    /**
     * Passed as the "to" date of the user-defined order export; empty unless set elsewhere.
     */
    private String convertedToDate = "";
    /**
     * Passed as the "from" date of the user-defined order export; empty unless set elsewhere.
     */
    private String convertedFromDate = "";
    /**
     * First entry of the user-defined export date filter list, ahead of the from and to dates.
     */
    private String frequency = "All";
    /**
     * Builds FragmentHelper from the static MainActivity.instance, not from the given context, so
     * that activity must exist before this helper is made; the stored configuration is whatever
     * getConfigDataFromDB returns.
     */
    public GoogleAccountHelper(Context context) {
        this.context = context;
        objFragmentHelper = new FragmentHelper(MainActivity.instance);
        configurationData = new SetGetConfig();
        configurationData = objFragmentHelper.getConfigDataFromDB();
    }
    /**
     * Same setup as the one-argument constructor, plus the credential that the general Drive
     * account flow updates.
     */
    public GoogleAccountHelper(Context context, GoogleAccountCredential mCredential) {
        this.context = context;
        this.mCredential = mCredential;
        objFragmentHelper = new FragmentHelper(MainActivity.instance);
        configurationData = new SetGetConfig();
        configurationData = objFragmentHelper.getConfigDataFromDB();
    }

    /**
     * True only for ConnectionResult.SUCCESS; every other status, including ones the user could
     * resolve, yields false.
     */
    public boolean isGooglePlayServicesAvailable() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        final int connectionStatusCode = apiAvailability.isGooglePlayServicesAvailable(context);
        return connectionStatusCode == ConnectionResult.SUCCESS;
    }

    /**
     * Shows the resolution dialog only when the status is user-resolvable; for other failures it
     * returns silently, so callers learn nothing beyond the earlier false check.
     */
    public void acquireGooglePlayServices() {
        GoogleApiAvailability apiAvailability =
                GoogleApiAvailability.getInstance();
        final int connectionStatusCode =
                apiAvailability.isGooglePlayServicesAvailable(context);
        if (apiAvailability.isUserResolvableError(connectionStatusCode)) {
            showGooglePlayServicesAvailabilityErrorDialog(connectionStatusCode);
        }
    }

    /**
     * Uses request code 1002, which activityResult handles to report the outcome; the cast means
     * the context must be an Activity.
     */
    public void showGooglePlayServicesAvailabilityErrorDialog(
            final int connectionStatusCode) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        Dialog dialog = apiAvailability.getErrorDialog(
                (Activity) context,
                connectionStatusCode,
                1002);
        dialog.show();
    }

    /**
     * Returns true when the permission is held and either no account lookup is asked for, or the
     * lookup for the given exportType finds a saved name; returns false when the permission had to
     * be requested or no name is stored. With isAfterPermissionGranted true, exportType must not
     * be null because equals is called on it.
     */
    @AfterPermissionGranted(1003)
    public boolean isChooseAccount(boolean isAfterPermissionGranted, String exportType) {
        if (EasyPermissions.hasPermissions(
                context, Manifest.permission.GET_ACCOUNTS)) {

            // When false, the call only confirms the permission and leaves every credential
            // unchanged.
            if (isAfterPermissionGranted) {
                // Each import flag reads its own preference key: isImportFlag for products,
                // isOrderImport, isCustomerImport and isInventoryImport for their sheets.
                if (exportType.equals("isImportFlag")) {
                    return isProductImport();
                } else if (exportType.equals("isOrderImport")) {
                    return isOrderImport();
                } else if (exportType.equals("isCustomerImport")) {
                    return isCustomerImport();
                } else if (exportType.equals("isInventoryImport")) {
                    return isInventoryImport();
                } else {
                    // Any other exportType uses the shared "accountName" key and sets it on both
                    // mCredential and MainActivity.driveCredential so the two stay on the same
                    // account.
                    String accountName = ((MainActivity) context).getPreferences(Context.MODE_PRIVATE)
                            .getString("accountName", null);
                    if (accountName != null) {
                        mCredential.setSelectedAccountName(accountName);
                        MainActivity.driveCredential.setSelectedAccountName(accountName);
                        return true;
                    } else {
                        return false;
                    }
                }
            } else {
                return true;
            }

        } else {

            // Request the GET_ACCOUNTS permission via a user dialog
            try {
                // Request code 1003 matches the annotation above; false is returned at once
                // because the grant, if any, arrives later through the permission callback.
                EasyPermissions.requestPermissions(MainActivity.instance,
                        "This app needs to access your Google account (via Contacts).",
                        1003, Manifest.permission.GET_ACCOUNTS);
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                // Reached only if EasyPermissions throws; ActivityCompat asks with request code 1,
                // and since that request is asynchronous the lookup below runs before the user
                // answers, so its result depends only on names already stored.
                try {
                    ActivityCompat.requestPermissions(MainActivity.instance,
                            new String[]{Manifest.permission.GET_ACCOUNTS},
                            1);
                    if (exportType.equals("isImportFlag")) {
                        return isProductImport();
                    } else if (exportType.equals("isOrderImport")) {
                        return isOrderImport();
                    } else if (exportType.equals("isCustomerImport")) {
                        return isCustomerImport();
                    } else if (exportType.equals("isInventoryImport")) {
                        return isInventoryImport();
                    } else {
                        String accountName = ((MainActivity) context).getPreferences(Context.MODE_PRIVATE)
                                .getString("accountName", null);
                        if (accountName != null) {
                            mCredential.setSelectedAccountName(accountName);
                            MainActivity.driveCredential.setSelectedAccountName(accountName);
                            return true;
                        } else {
                            return false;
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                // Any exception from the fallback request or lookup ends here with false.
                return false;
            }
        }
    }

    /**
     * Reads "inventorySheetAccountName"; a missing name returns false and leaves the inventory
     * credential as it was.
     */
    private boolean isInventoryImport() {
        String accountName = ((MainActivity) context).getPreferences(Context.MODE_PRIVATE)
                .getString("inventorySheetAccountName", null);
        if (accountName != null) {
            FragmentImportExport.inventoryImportCredential.setSelectedAccountName(accountName);
            return true;

        } else {
            return false;

        }
    }

    /**
     * Reads "customerSheetAccountName" and applies it to the static customer import credential; no
     * saved name returns false.
     */
    private boolean isCustomerImport() {
        String accountName = ((MainActivity) context).getPreferences(Context.MODE_PRIVATE)
                .getString("customerSheetAccountName", null);
        if (accountName != null) {
            FragmentImportExport.customerImportCredential.setSelectedAccountName(accountName);
            return true;
        } else {
            return false;

        }
    }

    /**
     * Reads "orderSheetAccountName" and applies it to the static order import credential; no saved
     * name returns false.
     */
    private boolean isOrderImport() {
        String accountName = ((MainActivity) context).getPreferences(Context.MODE_PRIVATE)
                .getString("orderSheetAccountName", null);
        if (accountName != null) {
            FragmentImportExport.orderImportCredential.setSelectedAccountName(accountName);
            return true;
        } else {
            return false;

        }
    }

    /**
     * Reads "productSheetAccountName", the key the picker stores for importFromDrive, and applies
     * it to the product import credential.
     */
    private boolean isProductImport() {
        String accountName = ((MainActivity) context).getPreferences(Context.MODE_PRIVATE)
                .getString("productSheetAccountName", null);
        if (accountName != null) {
            FragmentImportExport.fragImportExportCredential.setSelectedAccountName(accountName);
            return true;
        } else {
            return false;
        }
    }

    /**
     * False when there is no active network, or one exists but is not connected; the context must
     * be a MainActivity for the cast.
     */
    public boolean isDeviceOnline() {
        ConnectivityManager connMgr =
                (ConnectivityManager) ((MainActivity) context).getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Returns true only when the account picker supplied a non-null name; every other outcome,
     * including a granted authorization that starts spreadsheet work, returns false.
     */
    public boolean activityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Google Play Services resolution
            case 1002:
                MainActivity objMainActivity = (MainActivity) context;
                // A non-OK result shows two toasts; an OK result only logs the code and starts
                // nothing.
                if (resultCode != Activity.RESULT_OK) {
                    Toast.makeText(context, "testing", Toast.LENGTH_LONG).show();
                    Toast.makeText(context,
                            "This app requires Google Play Services. Please install " +
                                    "Google Play Services on your device and relaunch this app.",
                            Toast.LENGTH_LONG).show();
                } else {
                    Log.d("resultCode", "" + resultCode);

                }
                break;
            // Account picker
            case 1000:
                MainActivity objMainActivity1 = (MainActivity) context;
                // Needs RESULT_OK, a non-null intent and non-null extras; the account name is then
                // read from AccountManager.KEY_ACCOUNT_NAME.
                if (resultCode == Activity.RESULT_OK && data != null &&
                        data.getExtras() != null) {
                    String accountName =
                            data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    if (accountName != null) {
                        SharedPreferences settings =
                                ((MainActivity) context).getPreferences(Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        // exportType picks the preference key, and these are the same keys the
                        // isChooseAccount lookups read, so a later call restores this choice;
                        // exportType must be non-null here. Example: "orderImportFromDrive" stores
                        // the name under "orderSheetAccountName" and sets orderImportCredential.
                        if (FragmentImportExport.exportType.equals("importFromDrive")) {
                            editor.putString("productSheetAccountName", accountName);
                            // apply writes to disk in the background, but the in-memory
                            // preferences already hold the new value for reads that follow.
                            editor.apply();
                            FragmentImportExport.fragImportExportCredential.setSelectedAccountName(accountName);
                        } else if (FragmentImportExport.exportType.equals("orderImportFromDrive")) {
                            editor.putString("orderSheetAccountName", accountName);
                            editor.apply();
                            FragmentImportExport.orderImportCredential.setSelectedAccountName(accountName);
                        } else if (FragmentImportExport.exportType.equals("customerImportFromDrive")) {
                            editor.putString("customerSheetAccountName", accountName);
                            editor.apply();
                            FragmentImportExport.customerImportCredential.setSelectedAccountName(accountName);
                        } else if (FragmentImportExport.exportType.equals("inventoryImportFromDrive")) {
                            editor.putString("inventorySheetAccountName", accountName);
                            editor.apply();
                            FragmentImportExport.inventoryImportCredential.setSelectedAccountName(accountName);
                        } else {
                            // Any other exportType saves the general "accountName" and updates
                            // both Drive credentials together.
                            editor.putString("accountName", accountName);
                            editor.apply();
                            mCredential.setSelectedAccountName(accountName);
                            MainActivity.driveCredential.setSelectedAccountName(accountName);
                        }
                        return true;

                    }
                }
                break;
            // Authorization granted
            case 1001:
                MainActivity objMainActivity2 = (MainActivity) context;
                // Only a granted authorization starts work; a refusal falls through with no
                // action.
                if (resultCode == Activity.RESULT_OK) {
                    Log.d("allow", "allow");
                    Log.d("ExportTypeGoogle", "" + FragmentImportExport.exportType);
                    if (FragmentImportExport.exportType != null) {
                        // Export types create new spreadsheets through the callViewModelFor or
                        // initView routines, while the FromDrive types read an existing sheet for
                        // import.
                        if (FragmentImportExport.exportType.equals("order")) {
                            callViewModelForOrder();
                        } else if (FragmentImportExport.exportType.equals("OrderWithProductDrive")) {
                            callViewModelForOrderWithProduct();
                        } else if (FragmentImportExport.exportType.equals("product")) {
                            callViewModelForProduct();
                        } else if (FragmentImportExport.exportType.equals("language_product")) {
                            callViewModelForLanguageProduct();
                        } else if (FragmentImportExport.exportType.equals("commission_product")) {
                            callViewModelForCommissionProduct();
                        } else if (FragmentImportExport.exportType.equals("inventory_product")) {
                            callViewModelForInventoryProduct();
                        } else if (FragmentImportExport.exportType.equals("tier_price")) {
                            callViewModelForTierPrice();
                        } else if (FragmentImportExport.exportType.equals("userDefinedOrder")) {
                            initViewUserDefOrder();
                        } else if (FragmentImportExport.exportType.equals("importFromDrive")) {
                            initViewGetProductImportData();
                        } else if (FragmentImportExport.exportType.equals("product_additional_attributes")) {
                          callViewModelForProductAddAttribute();
                        } else if (FragmentImportExport.exportType.equals("customer_additional_attributes")) {
                            callViewModelForCustAddAttribute();
                        } else if (FragmentImportExport.exportType.equals("orderImportFromDrive")) {
                            initViewGetOrderImportData("import");
                        } else if (FragmentImportExport.exportType.equals("customerImportFromDrive")) {
                            initViewGetCustomerImportData("customerImport");
                        } else if (FragmentImportExport.exportType.equals("inventoryImportFromDrive")) {
                            initViewGetInventoryImportData("inventoryImport");
                        } else {
                            // Any unlisted non-null exportType falls back to creating the customer
                            // spreadsheet, but only when no customer sheet instances exist or the
                            // stored customer id is empty.
                            if (GetCustomerSpreadSheetFromCloud.customerSpreadSheetInstances == null) {
                                initViewCustomerModel();
                            } else {

                                if (configurationData.getCustomerSpreadsheetId().equals("")) {
                                    initViewCustomerModel();
                                }

                            }
                        }

                    } else {

                        if ("orderImportFromDrive".equals(FragmentImportExport.exportType)) {
                            initViewGetOrderImportData("import");
                        } else {
                            // With no export type set, this reads the order spreadsheet for a
                            // total count shown through a FragmentOrderDetail view.
                            initViewGetSpreadSheetModel();
                        }

                    }

                }
                break;
        }
        return false;
    }

    /**
     * Creates the customer attributes sheet when there are no customer sheet instances, or when
     * there are but the configured id is empty; with instances present and an id such as "abc"
     * stored, nothing happens.
     */
    private void callViewModelForCustAddAttribute() {
        if (GetCustomerSpreadSheetFromCloud.customerSpreadSheetInstances == null) {
            initViewCustomertAdditionalAttributesModel();
        } else {

            if (configurationData.getCustomerAtributesSpreadSheetId().equals("")) {
                initViewCustomertAdditionalAttributesModel();
            }

        }
    }

    /**
     * Same rule for product attributes: the product sheet instances decide first, then an empty
     * configured id triggers creation.
     */
    private void callViewModelForProductAddAttribute() {
        if (GetProductSpreadSheetFromCloud.productSpreadSheetInstances == null) {
            initViewProductAdditionalAttributesModel();
        } else {

            if (configurationData.getProductAttributesSpreadSheetId().equals("")) {
               initViewProductAdditionalAttributesModel();
            }

        }
    }

    /**
     * Creates the tier price sheet unless product sheet instances exist and a tier price id is
     * already configured.
     */
    private void callViewModelForTierPrice() {
        if (GetProductSpreadSheetFromCloud.productSpreadSheetInstances == null) {
            initViewTierPriceModel();
        } else {

            if (configurationData.getTierPriceSpreadSheetId().equals("")) {
                initViewTierPriceModel();
            }

        }
    }

    /**
     * Creates the inventory sheet unless product sheet instances exist and an inventory id is
     * already configured.
     */
    private void callViewModelForInventoryProduct() {
        if (GetProductSpreadSheetFromCloud.productSpreadSheetInstances == null) {
            initViewInventoryProductModel();
        } else {

            if (configurationData.getInventorySpreadSheetId().equals("")) {
                initViewInventoryProductModel();
            }

        }
    }

    private void callViewModelForCommissionProduct() {
        if (GetProductSpreadSheetFromCloud.productSpreadSheetInstances == null) {
            initViewCommissionModel();
        } else {

            // A null id counts as missing here, just like an empty one.
            if (configurationData.getCommissionSpreadsheetId() == null ||
                    configurationData.getCommissionSpreadsheetId().equals("")) {
                initViewCommissionModel();
            }

        }
    }

    /**
     * Creates the secondary-language product sheet when no product sheet instances exist or its id
     * is null or empty.
     */
    private void callViewModelForLanguageProduct() {
        if (GetProductSpreadSheetFromCloud.productSpreadSheetInstances == null) {
            initViewLanguageProductModel();
        } else {

            if (configurationData.getSecondaryLanguageProductSpreadSheetId() == null ||
                    configurationData.getSecondaryLanguageProductSpreadSheetId().equals("")) {
                initViewLanguageProductModel();
            }
        }
    }

    /**
     * Creates the product sheet unless product sheet instances exist and a product id is
     * configured.
     */
    private void callViewModelForProduct() {
        if (GetProductSpreadSheetFromCloud.productSpreadSheetInstances == null) {
            initViewProductModel();
        } else {

            if (configurationData.getProductSpreadsheetId().equals("")) {
                initViewProductModel();
            }

        }
    }

    /**
     * Uses the order sheet instances, not the product ones, then the order-with-product id.
     */
    private void callViewModelForOrderWithProduct() {
        if (GetOrderSpreadSheetFromCloud.spreadSheetInstances == null) {
            initViewOrderProductModel();
        } else {

            if (configurationData.getOrderProductSpreadSheetId().equals("")) {
                initViewOrderProductModel();
            }

        }
    }

    /**
     * Creates the order sheet unless order sheet instances exist and an order id is configured.
     */
    private void callViewModelForOrder() {
        if (GetOrderSpreadSheetFromCloud.spreadSheetInstances == null) {
            initViewModel();
        } else {

            if (configurationData.getOrderSpreadsheetId().equals("")) {
                initViewModel();
            }

        }
    }

    /**
     * The view set here is a newly constructed FragmentImportExport, not a fragment already on
     * screen, so the view model's callbacks go to that new object.
     */
    private void initViewTierPriceModel() {
        if (objProductViewModel == null) {
            productCompositeSubscription = new CompositeSubscription();
            objProductViewModel = new ProductViewModel(productCompositeSubscription, MainActivity.instance);
        }
        FragmentImportExport fragmentImportExport = new FragmentImportExport();
        objProductViewModel.setView(fragmentImportExport);
        objProductViewModel.createSpreadSheetForTierPrice();
    }

    /**
     * Creates the product additional attributes sheet through the shared product view model.
     */
    private void initViewProductAdditionalAttributesModel() {
        if (objProductViewModel == null) {
            productCompositeSubscription = new CompositeSubscription();
            objProductViewModel = new ProductViewModel(productCompositeSubscription, MainActivity.instance);
        }
        FragmentImportExport fragmentImportExport = new FragmentImportExport();
        objProductViewModel.setView(fragmentImportExport);
        objProductViewModel.createSpreadsheetForProductAdditionalAttributes();
    }


    /**
     * Customer counterpart of the product attributes routine, using the customer view model and
     * its own subscription.
     */
    private void initViewCustomertAdditionalAttributesModel() {
        if (objCustomerViewModel == null) {
            customerCompositeSubscription = new CompositeSubscription();
            objCustomerViewModel = new CustomerViewModel(customerCompositeSubscription, MainActivity.instance);
        }
        FragmentImportExport fragmentImportExport = new FragmentImportExport();
        objCustomerViewModel.setView(fragmentImportExport);
        objCustomerViewModel.createSpreadsheetForCustomerAdditionalAttributes();
    }

    /**
     * Reads order sheet data with action "order_total_count" and reports to a new
     * FragmentOrderDetail rather than an import fragment.
     */
    private void initViewGetSpreadSheetModel() {
        if (objOrderViewModel == null) {
            compositeSubscription = new CompositeSubscription();
            objOrderViewModel = new OrderViewModel(MainActivity.instance, compositeSubscription);
        }
        FragmentOrderDetail fragmentOrderDetail = new FragmentOrderDetail();
        objOrderViewModel.setView(fragmentOrderDetail);
        objOrderViewModel.setAction("order_total_count");
        objOrderViewModel.getOrderSpreadSheetData();

    }

    /**
     * If this routine creates the product view model, it receives the shared
     * compositeSubscription, and later product routines keep using that instance.
     */
    private void initViewGetProductImportData() {
        if (objProductViewModel == null) {
            compositeSubscription = new CompositeSubscription();
            objProductViewModel = new ProductViewModel(compositeSubscription, MainActivity.instance);
        }
        FragmentImportExport fragmentImportExport = new FragmentImportExport();
        objProductViewModel.setView(fragmentImportExport);
        objProductViewModel.setAction("product_total_count");
        objProductViewModel.getProductSpreadSheetData();
    }

    /**
     * The sheet id comes from the static FragmentImportExport.importOrderSpreadSheetID, so it must
     * be set before authorization returns; the key and action are set before the read starts.
     */
    private void initViewGetOrderImportData(String key) {
        if (objOrderViewModel == null) {
            compositeSubscription = new CompositeSubscription();
            objOrderViewModel = new OrderViewModel(MainActivity.instance, compositeSubscription);
        }
        FragmentImportExport fragmentImportExport = new FragmentImportExport();
        objOrderViewModel.setView(fragmentImportExport);
        objOrderViewModel.setKey(key);
        objOrderViewModel.setSheetId(FragmentImportExport.importOrderSpreadSheetID);
        objOrderViewModel.setAction("import_order_total_count");
        objOrderViewModel.getOrderSpreadSheetData();
    }

    /**
     * Same order creation call as initViewModel, told apart only by the "OrderProductDetail" key.
     */
    private void initViewOrderProductModel() {
        if (objOrderViewModel == null) {
            compositeSubscription = new CompositeSubscription();
            objOrderViewModel = new OrderViewModel(MainActivity.instance, compositeSubscription);
        }
        FragmentImportExport fragmentImportExport = new FragmentImportExport();
        objOrderViewModel.setView(fragmentImportExport);
        objOrderViewModel.setKey("OrderProductDetail");
        objOrderViewModel.createSpreadsheetForOrder();
    }

    /**
     * Turns the stored column text into a list by stripping brackets, splitting on commas and
     * trimming. Example: "[Name, Qty]" becomes "Name, Qty", splits into "Name" and " Qty", and
     * trims to "Name" and "Qty"; an empty string yields one empty entry.
     */
    private void initViewUserDefOrder() {
        objShoppingCart = new ShoppingCart(MainActivity.instance);
        String column = objShoppingCart.getDefaultDataTemp();
        // Every bracket is removed, including any inside a column name.
        String cols = column.replace("[", "").replace("]", "");
        Log.d("columns", "getDefaultData: " + column);
        ArrayList<String> columnsArray = new ArrayList<String>(Arrays.asList(cols.split(",")));
        Log.d("columnsArray", "getDefaultData: " + columnsArray);
        ArrayList<String> columnsArrayList = new ArrayList<>();
        for (int counter = 0; counter < columnsArray.size(); counter++) {
            String c = columnsArray.get(counter).trim();
            columnsArrayList.add(c);
        }
        if (objOrderViewModel == null) {
            compositeSubscription = new CompositeSubscription();
            objOrderViewModel = new OrderViewModel(MainActivity.instance, compositeSubscription);
        }
        FragmentExportUserDefinedOrder fragmentExportUserDefinedOrder = new FragmentExportUserDefinedOrder();
        objOrderViewModel.setView(fragmentExportUserDefinedOrder);
        objOrderViewModel.setKey("UserDefinedOrder");
        // The filter list order is frequency, then from date, then to date.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(frequency);
        arrayList.add(convertedFromDate);
        arrayList.add(convertedToDate);
        objOrderViewModel.setDateFiltersForExport(arrayList);
        // Key, date filters and columns are all set on the view model before the create call
        // starts the export.
        objOrderViewModel.setSelectedValue(columnsArrayList);

        objOrderViewModel.createSpreadsheetForOrder();
    }

    /**
     * Creates the plain order spreadsheet under the key "OrderSpreadsheetId".
     */
    private void initViewModel() {

        if (objOrderViewModel == null) {
            compositeSubscription = new CompositeSubscription();
            objOrderViewModel = new OrderViewModel(MainActivity.instance, compositeSubscription);
        }
        FragmentImportExport fragmentImportExport = new FragmentImportExport();
        objOrderViewModel.setView(fragmentImportExport);
        objOrderViewModel.setKey("OrderSpreadsheetId");
        objOrderViewModel.createSpreadsheetForOrder();

    }

    /**
     * Creates the customer spreadsheet through the lazily built customer view model.
     */
    private void initViewCustomerModel() {
        if (objCustomerViewModel == null) {
            customerCompositeSubscription = new CompositeSubscription();
            objCustomerViewModel = new CustomerViewModel(customerCompositeSubscription, MainActivity.instance);
        }
        FragmentImportExport fragmentImportExport = new FragmentImportExport();
        objCustomerViewModel.setView(fragmentImportExport);
        objCustomerViewModel.createSpreadsheetForCustomer();
    }

    /**
     * Mirrors the order import: the sheet id comes from the static importCustomerSpreadSheetID,
     * and the first-time view model gets the shared compositeSubscription.
     */
    private void initViewGetCustomerImportData(String key) {
        if (objCustomerViewModel == null) {
            compositeSubscription = new CompositeSubscription();
            objCustomerViewModel = new CustomerViewModel(compositeSubscription, MainActivity.instance);
        }
        FragmentImportExport fragmentImportExport = new FragmentImportExport();
        objCustomerViewModel.setView(fragmentImportExport);
        objCustomerViewModel.setKey(key);
        objCustomerViewModel.setSheetId(FragmentImportExport.importCustomerSpreadSheetID);
        objCustomerViewModel.setAction("import_customer_total_count");
        objCustomerViewModel.getCustomerSpreadSheetData();
    }

    /**
     * Inventory import runs on the product view model and reports to a new FragmentFailedEntries;
     * its sheet id comes from the static importInventorySpreadSheetID.
     */
    private void initViewGetInventoryImportData(String key) {
        if (objProductViewModel == null) {
            productCompositeSubscription = new CompositeSubscription();
            objProductViewModel = new ProductViewModel(productCompositeSubscription, MainActivity.instance);
        }
        FragmentFailedEntries fragmentFailedEntries = new FragmentFailedEntries();
        objProductViewModel.setView(fragmentFailedEntries);
        objProductViewModel.setKey(key);
        objProductViewModel.setSheetId(FragmentImportExport.importInventorySpreadSheetID);
        objProductViewModel.setAction("import_inventory_total_count");
        objProductViewModel.getInventorySpreadSheetData();
    }

    /**
     * Same steps as initViewCustomertAdditionalAttributesModel: builds the customer view model if
     * needed and requests the attributes sheet.
     */
    private void initViewCustomerAttributeModel() {
        if (objCustomerViewModel == null) {
            customerCompositeSubscription = new CompositeSubscription();
            objCustomerViewModel = new CustomerViewModel(customerCompositeSubscription, MainActivity.instance);
        }
        FragmentImportExport fragmentImportExport = new FragmentImportExport();
        objCustomerViewModel.setView(fragmentImportExport);
        objCustomerViewModel.createSpreadsheetForCustomerAdditionalAttributes();
    }


    /**
     * Creates the main product spreadsheet through the shared product view model.
     */
    private void initViewProductModel() {
        if (objProductViewModel == null) {
            productCompositeSubscription = new CompositeSubscription();
            objProductViewModel = new ProductViewModel(productCompositeSubscription, MainActivity.instance);
        }
        FragmentImportExport fragmentImportExport = new FragmentImportExport();
        objProductViewModel.setView(fragmentImportExport);
        objProductViewModel.createSpreadsheetForProduct();
    }

    /**
     * Creates the secondary-language product sheet through the shared product view model.
     */
    private void initViewLanguageProductModel() {
        if (objProductViewModel == null) {
            productCompositeSubscription = new CompositeSubscription();
            objProductViewModel = new ProductViewModel(productCompositeSubscription, MainActivity.instance);
        }
        FragmentImportExport fragmentImportExport = new FragmentImportExport();
        objProductViewModel.setView(fragmentImportExport);
        objProductViewModel.createSpreadSheetForLanguageProduct();
    }

    /**
     * Creates the commission sheet through the shared product view model.
     */
    private void initViewCommissionModel() {
        if (objProductViewModel == null) {
            productCompositeSubscription = new CompositeSubscription();
            objProductViewModel = new ProductViewModel(productCompositeSubscription, MainActivity.instance);
        }
        FragmentImportExport fragmentImportExport = new FragmentImportExport();
        objProductViewModel.setView(fragmentImportExport);
        objProductViewModel.createSpreadsheetForCommission();
    }

    /**
     * Creates the inventory product sheet through the shared product view model.
     */
    private void initViewInventoryProductModel() {
        if (objProductViewModel == null) {
            productCompositeSubscription = new CompositeSubscription();
            objProductViewModel = new ProductViewModel(productCompositeSubscription, MainActivity.instance);
        }
        FragmentImportExport fragmentImportExport = new FragmentImportExport();
        objProductViewModel.setView(fragmentImportExport);
        objProductViewModel.createSpreadSheetForInventoryProduct();
    }

}
