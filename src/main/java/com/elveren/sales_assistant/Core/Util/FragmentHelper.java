/*
 * Bundles screen navigation, a background internet check, date and number formatting, and the
 * loading of stored settings for an Android host activity. navigateView maps a text tag to a new
 * fragment and hands it to replaceFragment, which swaps it into the host's container, records the
 * tag on the back stack and may queue a pop when the previous top entry already carries the same
 * tag. ConnectionTask checks reachability off the main thread and publishes the answer in the
 * static isConnectedToInternet flag that all instances share. The date helpers build fresh
 * SimpleDateFormat objects on each call, and getConfigsFromArray folds name/value rows read
 * through DatabaseHandler into one SetGetConfig object.
 */
package com.elveren.sales_assistant.Core.Util;

import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elveren.sales_assistant.Core.Account.View.Fragment.FragmentPaymentFollowup;
import com.elveren.sales_assistant.Core.Account.View.Fragment.FragmentPaymentList;
import com.elveren.sales_assistant.Core.BeatPlan.View.Fragment.FragmentBeatCreatNew;
import com.elveren.sales_assistant.Core.BeatPlan.View.Fragment.FragmentBeatDetails;
import com.elveren.sales_assistant.Core.BeatPlan.View.Fragment.FragmentBeatList;
import com.elveren.sales_assistant.Core.BeatPlan.View.Fragment.FragmentBeatLocalityList;
import com.elveren.sales_assistant.Core.BeatPlan.View.Fragment.FragmentBeatZoneList;
import com.elveren.sales_assistant.Core.Broker.View.Fragment.FragmentBroker;
import com.elveren.sales_assistant.Core.Broker.View.Fragment.FragmentNewBroker;
import com.elveren.sales_assistant.Core.Cart.View.Fragment.FragmentCart;
import com.elveren.sales_assistant.Core.Cart.View.Fragment.FragmentPurchaseCart;
import com.elveren.sales_assistant.Core.Catalog.Category.View.Fragment.FragmentAllCategoryList;
import com.elveren.sales_assistant.Core.Catalog.Category.View.Fragment.FragmentCategoryDetail;
import com.elveren.sales_assistant.Core.Catalog.Category.View.Fragment.FragmentCategoryList;
import com.elveren.sales_assistant.Core.Catalog.Category.View.Fragment.FragmentCategoryProductList;
import com.elveren.sales_assistant.Core.Catalog.Category.View.Fragment.FragmentCategoryProductListFilterBy;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.View.Fragment.FragmentAddNewProductAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.View.Fragment.FragmentProductMasterAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Fragment.FragmentCustomerGroupPrice;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Fragment.FragmentNewProduct;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Fragment.FragmentProductDetail;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Fragment.FragmentProductDetailConfig;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Fragment.FragmentProductFilter;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Fragment.FragmentProductImage;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Fragment.FragmentProducts;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Fragment.FragmentWishList;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Fragment.FragmentWishListNew;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Fragment.DeliveryMemoDetail;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Fragment.DeliveryMemoList;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Fragment.FragmentDeliveryMemo;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Fragment.FragmentGoodsInward;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Fragment.FragmentInventoryFilterBy;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Fragment.FragmentStock;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Fragment.FragmentStockIn;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Fragment.FragmentStockMovement;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Fragment.FragmentStockOut;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Fragment.GoodsInwardDetail;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Fragment.GoodsInwardList;
import com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.View.Fragment.FragmentAddLanguageProduct;
import com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.View.Fragment.FragmentLanguageProduct;
import com.elveren.sales_assistant.Core.Commission.View.Fragment.FragmentAddManualCommission;
import com.elveren.sales_assistant.Core.Commission.View.Fragment.FragmentCommission;
import com.elveren.sales_assistant.Core.Commission.View.Fragment.FragmentCommissionDetail;
import com.elveren.sales_assistant.Core.Commission.View.Fragment.FragmentCommissionManual;
import com.elveren.sales_assistant.Core.Connector.View.Fragment.FragmentOrderUploadGuide;
import com.elveren.sales_assistant.Core.Connector.View.Fragment.FragmentStoreHelpGuide;
import com.elveren.sales_assistant.Core.Connector.View.Fragment.FragmentWebConnector;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.FragmentAddNewAttribute;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.FragmentCustomerDetail;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.FragmentCustomerFilter;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.FragmentMasterAttributes;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.FragmentNewPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.FragmentPartyName;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.SplashScreenActivity;
import com.elveren.sales_assistant.Core.DashBoard.View.Fragment.FragmentHome;
import com.elveren.sales_assistant.Core.DashBoard.View.Fragment.FragmentModuleConfig;
import com.elveren.sales_assistant.Core.DashBoard.View.Fragment.FragmentSubOrderForm;
import com.elveren.sales_assistant.Core.Extra.View.Fragment.FragmentAboutApp;
import com.elveren.sales_assistant.Core.Extra.View.Fragment.FragmentAddCurrency;
import com.elveren.sales_assistant.Core.Extra.View.Fragment.FragmentBankTransactionIdSeries;
import com.elveren.sales_assistant.Core.Extra.View.Fragment.FragmentCashTransactionIdSeries;
import com.elveren.sales_assistant.Core.Extra.View.Fragment.FragmentCleanOut;
import com.elveren.sales_assistant.Core.Extra.View.Fragment.FragmentCurrency;
import com.elveren.sales_assistant.Core.Extra.View.Fragment.FragmentHelpDocument;
import com.elveren.sales_assistant.Core.Extra.View.Fragment.FragmentHelpSupport;
import com.elveren.sales_assistant.Core.Extra.View.Fragment.FragmentHelpVideos;
import com.elveren.sales_assistant.Core.Extra.View.Fragment.FragmentInwardIdSeries;
import com.elveren.sales_assistant.Core.Extra.View.Fragment.FragmentManageShipping;
import com.elveren.sales_assistant.Core.Extra.View.Fragment.FragmentManageTax;
import com.elveren.sales_assistant.Core.Extra.View.Fragment.FragmentOutwardIdSeries;
import com.elveren.sales_assistant.Core.Extra.View.Fragment.FragmentPriceHistory;
import com.elveren.sales_assistant.Core.Extra.View.Fragment.FragmentPrimarySupportLanguage;
import com.elveren.sales_assistant.Core.Extra.View.Fragment.FragmentPurchaseOrderIdSeries;
import com.elveren.sales_assistant.Core.Extra.View.Fragment.FragmentRequestNewFeature;
import com.elveren.sales_assistant.Core.Extra.View.Fragment.FragmentSalesOrderIdSeries;
import com.elveren.sales_assistant.Core.Extra.View.Fragment.FragmentSearchRate;
import com.elveren.sales_assistant.Core.Extra.View.Fragment.FragmentSecondarySupportLanguage;
import com.elveren.sales_assistant.Core.Extra.View.Fragment.FragmentSupportLanguage;
import com.elveren.sales_assistant.Core.Extra.View.Fragment.FragmentTaxClassName;
import com.elveren.sales_assistant.Core.Extra.View.Fragment.FragmentTaxTab;
import com.elveren.sales_assistant.Core.Extra.View.Fragment.FragmentUnitOfMeasurement;
import com.elveren.sales_assistant.Core.Faq.View.Fragment.FragmentFaq;
import com.elveren.sales_assistant.Core.Faq.View.Fragment.FragmentFaqList;
import com.elveren.sales_assistant.Core.Import_Export.View.Fragment.FragmentBackupRestore;
import com.elveren.sales_assistant.Core.Import_Export.View.Fragment.FragmentExportUserDefinedOrder;
import com.elveren.sales_assistant.Core.Import_Export.View.Fragment.FragmentFailedEntries;
import com.elveren.sales_assistant.Core.Import_Export.View.Fragment.FragmentHelpGuide;
import com.elveren.sales_assistant.Core.Import_Export.View.Fragment.FragmentImportExport;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment.FragmentPurchaseOrderDetail;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment.FragmentPurchaseOrderForm;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment.FragmentPurchaseOrderList;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment.FragmentPurchaseOrderListConfig;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment.FragmentPurchaseOrderWithRate;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentCreateMessage;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentCustomerSalesHistory;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentDraftSales;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentInventoryOrder;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentOrderDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentProductHistory;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentQuoteDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentQuoteList;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentSalesOrderList;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentSalesOrderListConfig;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentStandardOrder;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentTaxOrder;
import com.elveren.sales_assistant.Core.Report.View.Fragment.BankTransactionList;
import com.elveren.sales_assistant.Core.Report.View.Fragment.FragmentBank;
import com.elveren.sales_assistant.Core.Report.View.Fragment.FragmentBankBookList;
import com.elveren.sales_assistant.Core.Report.View.Fragment.FragmentBankToBankTransfer;
import com.elveren.sales_assistant.Core.Report.View.Fragment.FragmentBarChart;
import com.elveren.sales_assistant.Core.Report.View.Fragment.FragmentCashList;
import com.elveren.sales_assistant.Core.Report.View.Fragment.FragmentCustomerReport;
import com.elveren.sales_assistant.Core.Report.View.Fragment.FragmentLowStock;
import com.elveren.sales_assistant.Core.Report.View.Fragment.FragmentProductReport;
import com.elveren.sales_assistant.Core.Report.View.Fragment.FragmentPurchaseOrderReport;
import com.elveren.sales_assistant.Core.Report.View.Fragment.FragmentReport;
import com.elveren.sales_assistant.Core.Report.View.Fragment.FragmentSubReport;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.View.Fragment.FragementGuestMode;
import com.elveren.sales_assistant.Core.Setting.View.Fragment.FragmentAddFirmDetail;
import com.elveren.sales_assistant.Core.Setting.View.Fragment.FragmentFirmDetailConfig;
import com.elveren.sales_assistant.Core.Setting.View.Fragment.FragmentIdSeriesConfiguration;
import com.elveren.sales_assistant.Core.Setting.View.Fragment.FragmentOrderShareConfiguration;
import com.elveren.sales_assistant.Core.Setting.View.Fragment.FragmentPrinterConfiguration;
import com.elveren.sales_assistant.Core.Setting.View.Fragment.FragmentSetting;
import com.elveren.sales_assistant.Core.Setting.View.Fragment.FragmentSpreadsheetSampleDataSetting;
import com.elveren.sales_assistant.Core.Setting.View.Fragment.FragmentUserManagementGeneralSetting;
import com.elveren.sales_assistant.Core.UserManagement.View.Activity.LoginActivty;
import com.elveren.sales_assistant.Core.UserManagement.View.Fragment.FragmentChangePassword;
import com.elveren.sales_assistant.Core.UserManagement.View.Fragment.FragmentForgetPassword;
import com.elveren.sales_assistant.Core.Vendor.View.Fragment.FragmentNewVender;
import com.elveren.sales_assistant.Core.Vendor.View.Fragment.FragmentVendor;
import com.elveren.sales_assistant.Core.Vendor.View.Fragment.FragmentVendorDetail;
import com.elveren.sales_assistant.Core.Vendor.View.Fragment.FragmentVendorFilter;
import com.elveren.sales_assistant.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Each instance is bound to the context passed in, and several methods depend on what that context
 * is: navigation needs a MainActivity or LoginActivty, the terms dialog needs an activity window,
 * and getYesterdayDate reads a string resource from it. Instances hold no navigation state of
 * their own, so a new helper can be made per call site without losing anything.
 */
public class FragmentHelper {
    /**
     * Host used as fragment container owner in replaceFragment, as the parent of the terms dialog
     * and as the source of the datetime_1 resource in getYesterdayDate.
     */
    private Context context;
    /**
     * Shared by every instance because it is static; it starts false and is written only in
     * ConnectionTask.onPostExecute, so a reader sees the result of the last finished check, or
     * false if no check has finished yet.
     */
    public static Boolean isConnectedToInternet = false;

    /**
     * The context must be the activity that owns the fragment container for replaceFragment to
     * find a FragmentManager.
     */
    public FragmentHelper(Context context) {
        this.context = context;
        // A DatabaseHandler is created here for this instance, while getConfig and
        // getConfigDataFromDB below build their own handlers from the static activity instances
        // rather than using this one.
        objDatabaseHandler = new DatabaseHandler(context);
    }

    /**
     * Inner, non-static class, so it has to be created from a helper instance, e.g. helper.new
     * ConnectionTask().execute(). AsyncTask runs doInBackground on a worker thread and
     * onPostExecute on the main thread, which keeps the network call off the UI thread and the
     * flag update on it.
     */
    public class ConnectionTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... mApi) {
            // The connectivity service is taken from MainActivity.instance, not from this helper's
            // context, so that static instance must be set when the task runs even if the helper
            // was built with LoginActivty.
            ConnectivityManager connMgr = (ConnectivityManager)MainActivity.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing connectivity service is treated as impossible: the task ends with an
            // AssertionError instead of returning false.
            if (connMgr == null) {
                throw new AssertionError();
            }
            // getActiveNetworkInfo returns null when there is no active network, and in that case,
            // or when the network is not connected, the HTTP probe is skipped and the result stays
            // false.
            NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
            boolean isReachable = false;
            if (netInfo != null && netInfo.isConnected()) {
                // A connected network does not prove the internet is reachable (for example behind
                // a captive portal), so a real request to a fixed well-known site decides the
                // answer.
                try {
                    URL url = new URL("https://www.google.com");
                    HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                    urlc.setRequestProperty("User-Agent", "");
                    // Asks the server to close the connection after this single response instead
                    // of keeping it alive for reuse.
                    urlc.setRequestProperty("Connection", "close");
                    // Connect timeout of 10000 ms, i.e. 10 seconds, before an IOException ends the
                    // attempt and the result stays false.
                    urlc.setConnectTimeout(10000);
                    urlc.connect();
                    // Only status 200 counts as reachable; a 204, a 503 or any other code gives
                    // false. HttpURLConnection follows same-protocol redirects by default, so the
                    // code checked is that of the final response.
                    isReachable = (urlc.getResponseCode() == 200);
                } catch (IOException e) {
                    // Any I/O failure (DNS, timeout, refused connection) is logged and leaves
                    // isReachable false rather than failing the task.
                    Log.e("IsReachable", e.getMessage());
                }
            }

            return isReachable;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            Log.d("result", "" + result);
            // Runs on the main thread after doInBackground returns, so the static flag changes
            // only here; code that reads the flag right after calling execute() still sees the
            // previous result.
            isConnectedToInternet = result;
        }
    }

    /**
     * The tag does double duty: it picks the screen here and, passed on unchanged, becomes both
     * the fragment tag and the back-stack entry name in replaceFragment. Matching is exact,
     * including case and spaces. A tag with no case does nothing, and a null tag throws a
     * NullPointerException when the switch evaluates it. The bundle goes to the new fragment as
     * its arguments.
     */
    public void navigateView(String tag, Bundle bundle) {

        switch (tag) {
            case "Sub Order Form":
                // Every case builds a fresh fragment instance, so no state from an earlier visit
                // to the same screen is carried over except what the bundle supplies.
                replaceFragment(tag, bundle, new FragmentSubOrderForm());
                break;
            case "Standard Order Form":
                // Tags such as this one also appear in the keep list inside replaceFragment;
                // renaming a tag here without renaming it there changes whether a repeated visit
                // leaves the entry on the back stack.
                replaceFragment(tag, bundle, new FragmentStandardOrder());
                break;

            case "Add New Product":
                replaceFragment(tag, bundle, new FragmentNewProduct());
                break;

            case "Add New Customer":
                replaceFragment(tag, bundle, new FragmentNewPartyName());
                break;

            case "Customers List":
                // "Customers List" is one of the tags kept on the back stack by replaceFragment,
                // so opening it on top of itself does not queue a pop.
                replaceFragment(tag, bundle, new FragmentPartyName());
                break;

            case "Products List":
                replaceFragment(tag, bundle, new FragmentProducts());
                break;
           
            case "Order Commission List":
                replaceFragment(tag, bundle, new FragmentCommission());
                break;

            case "Order Commission Details":
                replaceFragment(tag, bundle, new FragmentCommissionDetail());
                break;

            case "Product Commission Manual":
                replaceFragment(tag, bundle, new FragmentCommissionManual());
                break;

            case "Add Product commission":
                replaceFragment(tag, bundle, new FragmentAddManualCommission());
                break;

            case "Sales Order List":
                // List and detail screens are separate tags, so going from "Sales Order List" to
                // "Sales Order Detail" adds a second back-stack entry and Back returns to the
                // list.
                replaceFragment(tag, bundle, new FragmentSalesOrderList());
                break;

            case "Sales Order Detail":
                replaceFragment(tag, bundle, new FragmentOrderDetail());
                break;

            case "About App":
                replaceFragment(tag, bundle, new FragmentAboutApp());
                break;

            case "Terms And Condition":
                // The only case that does not push a fragment: the terms are shown in a dialog,
                // nothing is added to the back stack and the bundle is ignored.
                showDialogForTerms();
                break;

            case "Order History":
                replaceFragment(tag, bundle, new FragmentCreateMessage());
                break;

            case "Import entries":
                replaceFragment(tag, bundle, new FragmentFailedEntries());
                break;

            case "Setting":
                replaceFragment(tag, bundle, new FragmentSetting());
                break;

            case "Forgot Password":
                replaceFragment(tag, bundle, new FragmentForgetPassword());
                break;

            case "Change Password":
                replaceFragment(tag, bundle, new FragmentChangePassword());
                break;

            case "Change UserName":
                replaceFragment(tag, bundle, new Fragment());
                break;

            case "Choose Language":
                replaceFragment(tag, bundle, new FragmentSupportLanguage());
                break;

            case "Import/Export":
                replaceFragment(tag, bundle, new FragmentImportExport());
                break;

            case "Price History":
                replaceFragment(tag, bundle, new FragmentPriceHistory());
                break;

            case "Search Rate":
                replaceFragment(tag, bundle, new FragmentSearchRate());
                break;

            case "Request New Feature":
                replaceFragment(tag, bundle, new FragmentRequestNewFeature());
                break;

            case "Currency List":
                replaceFragment(tag, bundle, new FragmentCurrency());
                break;

            case "Add New Currency":
                replaceFragment(tag, bundle, new FragmentAddCurrency());
                break;

            case "DashBoard":
                // The dashboard is pushed like any other screen, so it gets its own back-stack
                // entry instead of clearing entries below it.
                replaceFragment(tag, bundle, new FragmentHome());
                break;

            case "Inventory Management":
                replaceFragment(tag, bundle, new FragmentStock());
                break;

            case "Tax Order Form":
                replaceFragment(tag, bundle, new FragmentTaxOrder());
                break;

            case "Payment Followup List":
                replaceFragment(tag, bundle, new FragmentPaymentList());
                break;

            case "Payment Followup":
                replaceFragment(tag, bundle, new FragmentPaymentFollowup());
                break;

            case "Vendor List":
                replaceFragment(tag, bundle, new FragmentVendor());
                break;

            case "Add New Vendor":
                replaceFragment(tag, bundle, new FragmentNewVender());
                break;

            case "Broker List":
                replaceFragment(tag, bundle, new FragmentBroker());
                break;

            case "Add New Broker":
                replaceFragment(tag, bundle, new FragmentNewBroker());
                break;

            // The purchase order forms with and without rate are distinct tags and both appear in
            // the keep list in replaceFragment.
            case "Purchase Order (Without Rate)":
                replaceFragment(tag, bundle, new FragmentPurchaseOrderForm());
                break;

            case "Purchase Order List":
                replaceFragment(tag, bundle, new FragmentPurchaseOrderList());
                break;

            case "Purchase Order Details":
                replaceFragment(tag, bundle, new FragmentPurchaseOrderDetail());
                break;

            case "Inventory Order Form":
                replaceFragment(tag, bundle, new FragmentInventoryOrder());
                break;

            case "Choose Primary Language":
                replaceFragment(tag, bundle, new FragmentPrimarySupportLanguage());
                break;

            case "Choose Secondary Language":
                replaceFragment(tag, bundle, new FragmentSecondarySupportLanguage());
                break;

            case "Product Language List":
                replaceFragment(tag, bundle, new FragmentLanguageProduct());
                break;

            case "Add Product Language":
                replaceFragment(tag, bundle, new FragmentAddLanguageProduct());
                break;

            case "Help Guide":
                replaceFragment(tag, bundle, new FragmentHelpGuide());
                break;

            case "Manage UOM":
                replaceFragment(tag, bundle, new FragmentUnitOfMeasurement());
                break;

            case "Manage Tax":
                replaceFragment(tag, bundle, new FragmentManageTax());
                break;

            case "Backup And Restore":
                replaceFragment(tag, bundle, new FragmentBackupRestore());
                break;

            case "Inventory Movement":
                replaceFragment(tag, bundle, new FragmentStockMovement());
                break;

            case "Customer Detail":
                replaceFragment(tag, bundle, new FragmentCustomerDetail());
                break;

            case "Add New Attribute":
                replaceFragment(tag, bundle, new FragmentAddNewAttribute());
                break;

            case "Master Attribute":
                replaceFragment(tag, bundle, new FragmentMasterAttributes());
                break;

            case "Product wise Report":
                replaceFragment(tag, bundle, new FragmentProductReport());
                break;

            case "Customer wise Report":
                replaceFragment(tag, bundle, new FragmentCustomerReport());
                break;

            case "Report":
                replaceFragment(tag, bundle, new FragmentReport());
                break;
            // Tags mix display-style text and snake_case identifiers; callers must pass exactly
            // the same spelling, since nothing normalises case or separators.
            case "sub_report":
                replaceFragment(tag, bundle, new FragmentSubReport());
                break;

            case "graph_report":
                replaceFragment(tag, bundle, new FragmentBarChart());
                break;

            case "Purchase Order Report":
                replaceFragment(tag, bundle, new FragmentPurchaseOrderReport());
                break;
            // Both cart tags are matched in full; "Sales Cart purchase Order Form" with a
            // lower-case "purchase" is a different string from anything else here.
            case "Sales Cart Order Form":
                replaceFragment(tag, bundle, new FragmentCart());
                break;
            case "Sales Cart purchase Order Form":
                replaceFragment(tag, bundle, new FragmentPurchaseCart());
                break;

            case "category_list":
                replaceFragment(tag, bundle, new FragmentCategoryList());
                break;

            case "Sales Order Draft":
                replaceFragment(tag, bundle, new FragmentDraftSales());
                break;

            case "Low Inventory Report":
                replaceFragment(tag, bundle, new FragmentLowStock());
                break;
            case "stock_in":
                replaceFragment(tag, bundle, new FragmentStockIn());
                break;
            case "stock_out":
                replaceFragment(tag, bundle, new FragmentStockOut());
                break;
            case "FAQ List":
                replaceFragment(tag, bundle, new FragmentFaqList());
                break;
            case "Add New FAQ":
                replaceFragment(tag, bundle, new FragmentFaq());
                break;
            case "Help Document":
                replaceFragment(tag, bundle, new FragmentHelpDocument());
                break;
            case "help_video":
                replaceFragment(tag, bundle, new FragmentHelpVideos());
                break;
            case "Sales Order customer History":
                replaceFragment(tag, bundle, new FragmentCustomerSalesHistory());
                break;
            case "Sales Order Product History":
                replaceFragment(tag, bundle, new FragmentProductHistory());
                break;
            case "Purchase Order (With Rate)":
                replaceFragment(tag, bundle, new FragmentPurchaseOrderWithRate());
                break;
            case "export_user_defined_order":
                replaceFragment(tag, bundle, new FragmentExportUserDefinedOrder());
                break;
            case "Vendor Detail":
                replaceFragment(tag, bundle, new FragmentVendorDetail());
                break;
            case "Add New Product Attribute":
                replaceFragment(tag, bundle, new FragmentAddNewProductAttribute());
                break;
            case "Product Master Attribute":
                replaceFragment(tag, bundle, new FragmentProductMasterAttribute());
                break;
            case "Product Detail":
                replaceFragment(tag, bundle, new FragmentProductDetail());
                break;
            case "New Beat Plan":
                replaceFragment(tag, bundle, new FragmentBeatCreatNew());
                break;
            case "Beat List":
                replaceFragment(tag, bundle, new FragmentBeatList());
                break;
            case "Beat Locality List":
                replaceFragment(tag, bundle, new FragmentBeatLocalityList());
                break;
            case "Beat Zone List":
                replaceFragment(tag, bundle, new FragmentBeatZoneList());
                break;
            case "Beat Plan Details":
                replaceFragment(tag, bundle, new FragmentBeatDetails());
                break;
            // The goods inward and delivery memo form tags are kept on the back stack by
            // replaceFragment, while their list and detail tags below are not.
            case "goods_inward":
                replaceFragment(tag, bundle, new FragmentGoodsInward());
                break;
            case "delivery_memo":
                replaceFragment(tag, bundle, new FragmentDeliveryMemo());
                break;
            case "goods_inward_list":
                replaceFragment(tag, bundle, new GoodsInwardList());
                break;
            case "delivery_memo_list":
                replaceFragment(tag, bundle, new DeliveryMemoList());
                break;
            case "goods_inward_detail":
                replaceFragment(tag, bundle, new GoodsInwardDetail());
                break;
            case "delivery_memo_detail":
                replaceFragment(tag, bundle, new DeliveryMemoDetail());
                break;
            // The Id Series screens edit values that getConfigsFromArray later reads back under
            // names such as sales_order_series and sales_order_number.
            case "Set Sales Order Series":
                replaceFragment(tag, bundle, new FragmentSalesOrderIdSeries());
                break;
            case "Set Inward Series":
                replaceFragment(tag, bundle, new FragmentInwardIdSeries());
                break;
            case "Set Outward Series":
                replaceFragment(tag, bundle, new FragmentOutwardIdSeries());
                break;
            case "Manage Shipping":
                replaceFragment(tag, bundle, new FragmentManageShipping());
                break;
            case "Add Tier Price":
                replaceFragment(tag, bundle, new FragmentCustomerGroupPrice());
                break;
            case "help support":
                replaceFragment(tag, bundle, new FragmentHelpSupport());
                break;
            case "Set Purchase Order Series":
                replaceFragment(tag, bundle, new FragmentPurchaseOrderIdSeries());
                break;
            case "tax_tab_fragment":
                replaceFragment(tag, bundle, new FragmentTaxTab());
                break;
            case "tax_class_name":
                replaceFragment(tag, bundle, new FragmentTaxClassName());
                break;
            case "firm_detail_page":
                replaceFragment(tag, bundle, new FragmentAddFirmDetail());
                break;
            case "Module Visibility Config":
                replaceFragment(tag, bundle, new FragmentModuleConfig());
                break;
            case "Customer filter":
                replaceFragment(tag, bundle, new FragmentCustomerFilter());
                break;
            case "Vendor filter":
                replaceFragment(tag, bundle, new FragmentVendorFilter());
                break;
            case "Product filter":
                replaceFragment(tag, bundle, new FragmentProductFilter());
                break;
            case "Product Image":
                replaceFragment(tag, bundle, new FragmentProductImage());
                break;
            case "Product Detail Config":
                replaceFragment(tag, bundle, new FragmentProductDetailConfig());
                break;
            case "Order SalesOrder List Config":
                replaceFragment(tag, bundle, new FragmentSalesOrderListConfig());
                break;
            case "Order PurchaseOrder List Config":
                replaceFragment(tag, bundle, new FragmentPurchaseOrderListConfig());
                break;
            case "Clean Out":
                replaceFragment(tag, bundle, new FragmentCleanOut());
                break;
            case "Id Series Config":
                replaceFragment(tag, bundle, new FragmentIdSeriesConfiguration());
                break;
            case "firm detail config":
                replaceFragment(tag, bundle, new FragmentFirmDetailConfig());
                break;
            case "spreadsheet_sampledata_setting":
                replaceFragment(tag, bundle, new FragmentSpreadsheetSampleDataSetting());
                break;
            case "usermanagement_general_setting":
                replaceFragment(tag, bundle, new FragmentUserManagementGeneralSetting());
                break;
            case "order_share_configuration":
                replaceFragment(tag, bundle, new FragmentOrderShareConfiguration());
                break;
            // Some tags here are class-like names and must be spelled as written, e.g.
            // "FragemntAllCategory", because the match is literal.
            case "FragmentCategoryDetail":
                replaceFragment(tag, bundle, new FragmentCategoryDetail());
                break;
            case "FragemntAllCategory":
                replaceFragment(tag, bundle, new FragmentAllCategoryList());
                break;
            case "PrintConfiguration":
                replaceFragment(tag, bundle, new FragmentPrinterConfiguration());
                break;
            case "Fragment Guest Mode":
                replaceFragment(tag, bundle, new FragementGuestMode());
                break;
            case "inventory filter by":
                replaceFragment(tag, bundle, new FragmentInventoryFilterBy());
                break;
            case "Fragment Cash List":
                replaceFragment(tag, bundle, new FragmentCashList());
                break;
            case "Add Bank":
                replaceFragment(tag, bundle, new FragmentBank());
                break;
            case "Cash Transaction Id Series":
                replaceFragment(tag, bundle, new FragmentCashTransactionIdSeries());
                break;
            case "Fragment Bank Book":
                replaceFragment(tag, bundle, new FragmentBankBookList());
                break;
            case "Fragment Bank Transaction List":
                replaceFragment(tag, bundle, new BankTransactionList());
                break;
            case "Fragment Bank to Bank":
                replaceFragment(tag, bundle, new FragmentBankToBankTransfer());
                break;
            case "Bank Transaction Id Series":
                replaceFragment(tag, bundle, new FragmentBankTransactionIdSeries());
                break;
            case "Web Connector":
                replaceFragment(tag, bundle, new FragmentWebConnector());
                break;
            case "fragment_category_product_list":
                replaceFragment(tag, bundle, new FragmentCategoryProductList());
                break;
            case "Store_help_guide":
                replaceFragment(tag, bundle, new FragmentStoreHelpGuide());
                break;
            case "Order_upload_guide":
                replaceFragment(tag, bundle, new FragmentOrderUploadGuide());
                break;
            case "fragment_category_productList_filter_by":
                replaceFragment(tag, bundle, new FragmentCategoryProductListFilterBy());
                break;

            case "fragment_edit_catrgory":
                break;

            // The two wish list tags are on the keep list in replaceFragment, so a repeated open
            // leaves the entry in place.
            case "fragment_wish_list":
                replaceFragment(tag, bundle, new FragmentWishList());
                break;
            case "fragment_new_wish_list":
                replaceFragment(tag, bundle, new FragmentWishListNew());
                break;
            // The last cases follow the same pattern: one tag, one freshly built fragment, one
            // call to replaceFragment.
            case "quote_list":
                replaceFragment(tag, bundle, new FragmentQuoteList());
                break;
            case "quote_detail":
                replaceFragment(tag, bundle, new FragmentQuoteDetail());
                break;
        }
    }

    public void replaceHamburger(FragmentActivity activity) {
    }

    public void replaceHamburgerIcon(FragmentActivity activity) {
    }

    /**
     * Dialog needs an activity context: with a non-activity context show() has no window token to
     * attach to. The dialog only informs; neither button records an acceptance.
     */
    private void showDialogForTerms() {

        final Dialog dialog = new Dialog(context);
        // requestWindowFeature must be called before setContentView, otherwise the framework
        // refuses it once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_terms_condition);

        // Setting the window layout after the content makes the dialog fill the screen in both
        // directions instead of wrapping its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final ImageView img_close = (ImageView) dialog.findViewById(R.id.btn_close_terms);
        final RelativeLayout rv_button = (RelativeLayout) dialog.findViewById(R.id.layout_button);
        Button bt_ok = (Button) dialog.findViewById(R.id.btn_ok);
        // The button row is forced visible here whatever visibility the layout gives it, so the OK
        // button can always be reached.
        rv_button.setVisibility(View.VISIBLE);
        // The close icon and the OK button do the same thing: dismiss the dialog without storing
        // any result.
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Back and a touch outside the window also close it, so there are four ways to dismiss and
        // all end the same way.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private DatabaseHandler objDatabaseHandler;
    /**
     * Converts a day/month/year string into the request format. Parsing is lenient by default, so
     * a day 32 in month 1 rolls into day 1 of month 2 instead of failing, and trailing text after
     * the date is ignored. On a parse failure the stack trace is printed and an empty string is
     * returned, so callers must treat "" as "no date". Formatters use the device's default locale.
     */
    public String getTimeForRequest(String dateString) {
        String finalDate = "";
        try {
            String format = "dd/MM/yyyy";
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            Date convertedDate = dateFormat.parse(dateString);
            SimpleDateFormat timeFormat = new SimpleDateFormat(Constants.SHOW_DATE_FORMAT_FOR_REQUEST);
            finalDate = timeFormat.format(convertedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return finalDate;
    }

    public void replaceFragment(String tag, Bundle bundle, Fragment fragment) {
        try {
            // Stays null unless the context is one of the two supported host activities; the next
            // numbered step then throws and the catch at the end swallows it.
            FragmentManager fragmentManager = null;
            // The host is the activity this helper was made with. With any other context,
            // fragmentManager stays null and the transaction call below throws.
            if (context instanceof MainActivity) {
                fragmentManager = ((MainActivity) context).getSupportFragmentManager();
            }else if (context instanceof LoginActivty) {
                fragmentManager = ((LoginActivty) context).getSupportFragmentManager();
            }

            // One transaction holds the replace, the back-stack record and the show, so they take
            // effect together.
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Each host has its own container id.
            if (context instanceof MainActivity) {
                fragmentTransaction.replace(R.id.output, fragment, tag);
            }else if (context instanceof LoginActivty) {
                fragmentTransaction.replace(R.id.frame, fragment, tag);
            }
            // Arguments are attached before the transaction is executed, while the fragment is
            // still unattached; a null bundle leaves the fragment with no arguments.
            fragment.setArguments(bundle);
            // Recording the tag as the entry name lets Back undo this replace and lets the check
            // below compare entry names with tags.
            fragmentTransaction.addToBackStack(tag);
            // commit() only schedules the transaction on the main thread. If the host has already
            // saved its state, commit() throws an IllegalStateException, which the catch below
            // absorbs, so the screen does not change.
            fragmentTransaction.show(fragment).commit();


            // Because the commit above is still pending, the count and the top entry read here
            // describe the back stack as it was before this call's transaction runs; with an empty
            // stack nothing more happens.
            if (fragmentManager.getBackStackEntryCount() > 0) {
                int entryCount = fragmentManager.getBackStackEntryCount() - 1;
                Log.d("backstackName", "" + fragmentManager.getBackStackEntryAt(entryCount).getName());
                // The extra handling applies only when the previous top entry has the same name as
                // the tag being opened, i.e. the same screen is being opened on top of itself.
                // Example: opening "Setting" while "Setting" is already on top goes to the pop
                // branch; opening "Customers List" twice goes to the keep branch and only logs.
                if (fragmentManager.getBackStackEntryAt(entryCount).getName().equals(tag)) {
                    // These screens stay on the back stack; any other top entry is popped again
                    if (fragmentManager.getBackStackEntryAt(entryCount).getName().equals("Standard Order Form")
                            || fragmentManager.getBackStackEntryAt(entryCount).getName().equals("Tax Order Form")
                            || fragmentManager.getBackStackEntryAt(entryCount).getName().equals("Inventory Order Form")
                            || fragmentManager.getBackStackEntryAt(entryCount).getName().equals("Product Language List")
                            || fragmentManager.getBackStackEntryAt(entryCount).getName().equals("Sub Order Form")
                            || fragmentManager.getBackStackEntryAt(entryCount).getName().equals("Customers List")
                            || fragmentManager.getBackStackEntryAt(entryCount).getName().equals("Purchase Order (Without Rate)")
                            || fragmentManager.getBackStackEntryAt(entryCount).getName().equals("Vendor List")
                            || fragmentManager.getBackStackEntryAt(entryCount).getName().equals("Broker List")
                            || fragmentManager.getBackStackEntryAt(entryCount).getName().equals("Products List")
                            || fragmentManager.getBackStackEntryAt(entryCount).getName().equals("Inventory Management")
                            || fragmentManager.getBackStackEntryAt(entryCount).getName().equals("Purchase Order (With Rate)")
                            || fragmentManager.getBackStackEntryAt(entryCount).getName().equals("Product Detail")
                            || fragmentManager.getBackStackEntryAt(entryCount).getName().equals("Add New Product")
                            || fragmentManager.getBackStackEntryAt(entryCount).getName().equals("goods_inward")
                            || fragmentManager.getBackStackEntryAt(entryCount).getName().equals("delivery_memo")
                            || fragmentManager.getBackStackEntryAt(entryCount).getName().equals("Sales Cart Order Form")
                            || fragmentManager.getBackStackEntryAt(entryCount).getName().equals("tax_tab_fragment")
                            || fragmentManager.getBackStackEntryAt(entryCount).getName().equals("Fragment Bank Book")
                            || fragmentManager.getBackStackEntryAt(entryCount).getName().equals("fragment_wish_list")
                            || fragmentManager.getBackStackEntryAt(entryCount).getName().equals("fragment_new_wish_list")) {
                        Log.d("FH", "aa_Nameif " + fragmentManager.getBackStackEntryAt(entryCount).getName());

                    } else {
                        Log.d("FH", "aa_NameElse " + fragmentManager.getBackStackEntryAt(entryCount).getName());
                        // popBackStack is also asynchronous: it is queued after the pending commit
                        // and, when it runs, pops whichever entry is on top at that time.
                        fragmentManager.popBackStack();
                    }

                }
            }
        } catch (Exception je) {
            // Every exception in navigation ends here, including the NullPointerException for an
            // unsupported host and a commit after state save; the stack trace is printed and the
            // caller is not told that navigation did not happen.
            je.printStackTrace();
        }

    }


    /**
     * Formats now with Constants.DATE_FORMAT; Locale.US keeps the result independent of the device
     * language. Passing getTime() works because DateFormat.format accepts a Number as milliseconds
     * since the epoch.
     */
    public String getCurrentDate() {

        Date todayDate = new Date();
        SimpleDateFormat dateFormatter = new SimpleDateFormat(Constants.DATE_FORMAT, Locale.US);
        return dateFormatter.format(todayDate.getTime());
    }

    // Return current date in DB Format
    public String getCurrentDateForDb() {

        // Same as getCurrentDate but with Constants.DB_DATE_FORMAT, the pattern that
        // getDeliveryDateInDB, getProperDate and getDateWithNoTime parse back.
        Date todayDate = new Date();
        SimpleDateFormat dateFormatter = new SimpleDateFormat(Constants.DB_DATE_FORMAT, Locale.US);
        return dateFormatter.format(todayDate.getTime());
    }

    // Convert date to Db format
    public String getDateForOrder(String dateString) {
        // Reads the SHOW_DATE_FORMAT_RATE_PAYMENT pattern, the same one isValidDate checks
        // strictly, and rewrites it as DB_DATE_FORMAT. Parsing here is lenient, so validate with
        // isValidDate first if out-of-range parts must be rejected. A failed parse returns "".
        String finalDate = "";
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(Constants.SHOW_DATE_FORMAT_RATE_PAYMENT);
            Date convertedDate = dateFormat.parse(dateString);
            SimpleDateFormat CountryDateFormat = new SimpleDateFormat(Constants.DB_DATE_FORMAT);
            finalDate = CountryDateFormat.format(convertedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return finalDate;
    }

    /**
     * Formats now with Constants.DATE_FORMAT_DRIVE and Locale.US; like the other "current" helpers
     * it reads the clock once, so the result is fixed at call time.
     */
    public String getCurrentDateDrive() {

        Date todayDate = new Date();
        SimpleDateFormat dateFormatter = new SimpleDateFormat(Constants.DATE_FORMAT_DRIVE, Locale.US);
        return dateFormatter.format(todayDate.getTime());
    }

    /**
     * Returns a Date rather than a string, and null when the text does not match DB_DATE_FORMAT,
     * so callers must check for null before using the result.
     */
    public Date getDeliveryDateInDB(String dateString) {
        Date convertedDate = null;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(Constants.DB_DATE_FORMAT);
            convertedDate = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertedDate;
    }

    /**
     * Converts a DB_DATE_FORMAT string to DATE_FORMAT, the display pattern getCurrentDate
     * produces; failure gives "".
     */
    public String getProperDate(String dateString) {
        String finalDate = "";
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(Constants.DB_DATE_FORMAT);
            Date convertedDate = dateFormat.parse(dateString);
            SimpleDateFormat timeFormat = new SimpleDateFormat(Constants.DATE_FORMAT);
            finalDate = timeFormat.format(convertedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return finalDate;
    }

    /**
     * Converts DB_DATE_FORMAT to SHOW_DATE_FORMAT, dropping whatever time fields that pattern
     * leaves out. getImportDateWithNoTime goes the other way, and getDateForDailySalesReport
     * builds on this method.
     */
    public String getDateWithNoTime(String dateString) {
        String finalDate = "";
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(Constants.DB_DATE_FORMAT);
            Date convertedDate = dateFormat.parse(dateString);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(Constants.SHOW_DATE_FORMAT);
            finalDate = simpleDateFormat.format(convertedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return finalDate;
    }

    /**
     * Same output as getDateWithNoTime but starting from the SHOW_DATE_FORMAT_RATE_PAYMENT input
     * pattern; failure gives "".
     */
    public String getCustomDateWithNoTime(String dateString) {
        String finalDate = "";
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(Constants.SHOW_DATE_FORMAT_RATE_PAYMENT);
            Date convertedDate = dateFormat.parse(dateString);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(Constants.SHOW_DATE_FORMAT);
            finalDate = simpleDateFormat.format(convertedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return finalDate;
    }

    /**
     * Only the time of day, with no date part. "hh" is the 12-hour clock (01 to 12) and there is
     * no AM/PM marker, so 15:05:09 and 03:05:09 both give "030509".
     */
    public String getCurrentDateTime() {

        Date todayDate = new Date();
        SimpleDateFormat dateFormatter = new SimpleDateFormat("hhmmss", Locale.US);
        return dateFormatter.format(todayDate.getTime());
    }

    /**
     * Normalises a price string to two decimals. Commas are stripped as thousands separators and
     * the rest is trimmed and parsed, e.g. "1,250.5" becomes "1250.5" and then "1250.50". An empty
     * input is returned unchanged, text that does not parse returns "" after the stack trace is
     * printed, and a null input throws at the first equals call. DecimalFormat takes its separator
     * symbols from the default locale.
     */
    public String getConvertedPrice(String productPrice) {
        String finalPrice = "";
        if (!productPrice.equals("")) {
            String s;
            if (productPrice.contains(",")) {
                s = productPrice.replace(",", "");
            } else {
                s = productPrice;
            }
            try {
                Double dProductPrice = Double.valueOf(s.trim());
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                finalPrice = decimalFormat.format(dProductPrice);
            } catch (Exception e) {
                e.printStackTrace();

            }
            Log.d("finalPrice", "" + finalPrice);
            return finalPrice;
        } else {
            return productPrice;
        }
    }

    /**
     * Formats now with DB_DATE_FORMAT_FOR_PAYMENT and Locale.US, the pattern getDateInDbFormat
     * produces and getDateForPayment parses.
     */
    public String getCurrentDateForDbForPayment() {

        Date todayDate = new Date();
        SimpleDateFormat dateFormatter = new SimpleDateFormat(Constants.DB_DATE_FORMAT_FOR_PAYMENT, Locale.US);
        return dateFormatter.format(todayDate.getTime());
    }

    /**
     * Converts a DATE_PAYMENT string to DB_DATE_FORMAT_FOR_PAYMENT using the default locale for
     * output; getDateInDbFormatForReport does the same conversion but formats with Locale.US.
     * Failure gives "".
     */
    public String getDateInDbFormat(String dateString) {
        String finalDate = "";
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(Constants.DATE_PAYMENT);
            Date convertedDate = dateFormat.parse(dateString);
            SimpleDateFormat CountryDateFormat = new SimpleDateFormat(Constants.DB_DATE_FORMAT_FOR_PAYMENT);
            finalDate = CountryDateFormat.format(convertedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return finalDate;
    }

    /**
     * Strict check against SHOW_DATE_FORMAT_RATE_PAYMENT. setLenient(false) makes out-of-range
     * fields fail, so day 32 or month 13 returns false instead of rolling over; DateFormat.parse
     * still reads only a leading date, so extra text after a valid date is accepted.
     */
    public boolean isValidDate(String date) {
        boolean valid = true;
        DateFormat formatter = new SimpleDateFormat(Constants.SHOW_DATE_FORMAT_RATE_PAYMENT);
        formatter.setLenient(false);
        try {
            formatter.parse(date);
        } catch (ParseException e) {
            valid = false;
        }

        return valid;
    }

    /**
     * Inverse of the payment conversion: DB_DATE_FORMAT_FOR_PAYMENT text back to the
     * SHOW_DATE_FORMAT_RATE_PAYMENT display pattern, "" on failure.
     */
    public String getDateForPayment(String dateString) {
        String finalDate = "";
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(Constants.DB_DATE_FORMAT_FOR_PAYMENT);
            Date convertedDate = dateFormat.parse(dateString);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(Constants.SHOW_DATE_FORMAT_RATE_PAYMENT);
            finalDate = simpleDateFormat.format(convertedDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return finalDate;
    }


    /**
     * Parses the same pattern isValidDate checks, but leniently, so invalid parts roll over
     * instead of failing; null is returned only when the text does not match at all.
     */
    public Date getDateFromStringDate(String date) {
        Date convertedDate = null;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(Constants.SHOW_DATE_FORMAT_RATE_PAYMENT);
            convertedDate = dateFormat.parse(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertedDate;
    }

    /**
     * Counts '.' characters in the field's current text, e.g. "12.5.0" gives 2; an empty field
     * gives 0.
     */
    public int getDotCount(EditText etName) {
        int counter = 0;
        String wt = etName.getText().toString();
        for (int i = 0; i < wt.length(); i++) {
            if (wt.charAt(i) == '.') {
                counter++;
            }
        }
        return counter;
    }

    /**
     * Same count as the EditText overload but for a plain string; a null argument throws when
     * length() is called.
     */
    public int getDotCount(String text) {
        int counter = 0;
        String wt = text;
        for (int i = 0; i < wt.length(); i++) {
            if (wt.charAt(i) == '.') {
                counter++;
            }
        }
        return counter;
    }

    /**
     * Strips every occurrence of the symbol and then trims, so "$ 12.00" with "$" gives "12.00". A
     * null price or null symbol gives "" instead of throwing.
     */
    public String getRemovedPriceSymbol(String price, String currencySymbol) {
        if (price != null && currencySymbol != null) {
            if (price.contains(currencySymbol)) {
                price = price.replace(currencySymbol, "");
            }
            Log.d("price", "" + price);
            return price.trim();
        } else {
            return "";
        }

    }

    /**
     * Reads configuration rows through the caller's open database, so it can run inside an
     * existing transaction or before the default connection is usable. The handler is built from
     * MainActivity.instance, which must be set, regardless of this helper's own context.
     */
    public SetGetConfig getConfig(SQLiteDatabase db) {
        SetGetConfig configurationData;
        DatabaseHandler objDatabaseHandlar = new DatabaseHandler(MainActivity.instance);
        ArrayList<SetGetConfig> configs = objDatabaseHandlar.getConfigDataInDb(db);
        configurationData = getConfigsFromArray(configs);
        return configurationData;
    }

    /**
     * Picks the DatabaseHandler context by availability: MainActivity.instance when set, otherwise
     * the splash screen's static instance, so settings can be read before the main activity
     * exists.
     */
    public SetGetConfig getConfigDataFromDB() {
        SetGetConfig configurationData;
        if (MainActivity.instance != null) {
            DatabaseHandler objDatabaseHandlar = new DatabaseHandler(MainActivity.instance);
            ArrayList<SetGetConfig> configs = objDatabaseHandlar.getConfigData();
            configurationData = getConfigsFromArray(configs);
        } else {
            DatabaseHandler objDatabaseHandlar = new DatabaseHandler(SplashScreenActivity.splashInstances);
            ArrayList<SetGetConfig> configs = objDatabaseHandlar.getConfigData();
            configurationData = getConfigsFromArray(configs);
        }
        return configurationData;
    }

    /**
     * Folds name/value rows into one SetGetConfig. Each row sets at most one field, chosen by its
     * name; names with no case are skipped, and fields whose name never appears keep whatever
     * SetGetConfig starts with. Rows are applied in list order, so when two rows reach the same
     * setter the later one wins.
     */
    public SetGetConfig getConfigsFromArray(ArrayList<SetGetConfig> configs) {
        Boolean configValue;
        String configName;
        SetGetConfig configurationData = new SetGetConfig();
        for (int i = 0; i < configs.size(); i++) {
            // Reset on every row so a row with a null value yields false instead of inheriting the
            // previous row's flag.
            configValue = false;
            if (configs.get(i).getConfigValue() != null) {
                // Only the exact string "1" becomes true; "0", "true" or "yes" all give false.
                configValue = getStatusOfConfiguration(configs.get(i).getConfigValue());
            }
            // A null name throws a NullPointerException when the switch evaluates it, which ends
            // the whole load, since nothing here catches it.
            configName = configs.get(i).getConfigName();

            switch (configName) {
                case "firm_name":
                    // Text-valued settings like this one copy the raw value, which may be null;
                    // only the flag settings further down use the computed boolean.
                    configurationData.setFirmName(configs.get(i).getConfigValue());
                    break;
                case "last_back_up_date":
                    configurationData.setLastBackUpDate(configs.get(i).getConfigValue());
                    break;
                // The spreadsheet id settings are stored as plain strings; nothing here checks
                // their form.
                case "customers_spreadSheet_id":
                    configurationData.setCustomerSpreadsheetId(configs.get(i).getConfigValue());
                    break;
                case "vendors_spreadSheet_id":
                    configurationData.setVendorSpreadsheetId(configs.get(i).getConfigValue());
                    break;
                case "customer_additional_attributes_id":
                    configurationData.setCustomerAdditionalAttributesId(configs.get(i).getConfigValue());
                    break;
                case "product_additional_attributes_id":
                    configurationData.setProductAttributesSpreadSheetId(configs.get(i).getConfigValue());
                    break;
                case "products_spreadSheet_id":
                    configurationData.setProductSpreadsheetId(configs.get(i).getConfigValue());
                    break;
                case "orders_spreadSheet_id":
                    configurationData.setOrderSpreadsheetId(configs.get(i).getConfigValue());
                    break;
                case "orders_productSheet_id":
                    configurationData.setOrderProductSpreadSheetId(configs.get(i).getConfigValue());
                    break;
                case "second_language_spreadsheet_id":
                    configurationData.setSecondaryLanguageProductSpreadSheetId(configs.get(i).getConfigValue());
                    break;
                case "commissions_spreadSheet_id":
                    configurationData.setCommissionSpreadsheetId(configs.get(i).getConfigValue());
                    break;
                case "inventory_spreadSheet_id":
                    configurationData.setInventorySpreadSheetId(configs.get(i).getConfigValue());
                    break;
                case "tier_price_spreadSheet_id":
                    configurationData.setTierPriceSpreadSheetId(configs.get(i).getConfigValue());
                    break;
                // From here the boolean settings take configValue, so a row's value must be "1"
                // for the feature to count as on.
                case "is_login_enable":
                    configurationData.setLoginEnable(configValue);
                    break;
                case "is_pin_enable":
                    configurationData.setPinCodeEnable(configValue);
                    break;
                case "is_commission_module":
                    configurationData.setCommissionEnable(configValue);
                    break;
                case "is_default_rate":
                    configurationData.setDefaultRate(configValue);
                    break;
                case "is_category_visible":
                    configurationData.setCategoryVisible(configValue);
                    break;
                case "Advance_Product_Search":
                    configurationData.setAdvanceSearchVisible(configValue);
                    break;
                case "is_total_weight_visible":
                    configurationData.setTotalWeightVisible(configValue);
                    break;
                case "is_total_amount_visible":
                    configurationData.setTotalAmountVisible(configValue);
                    break;
                case "is_total_qty_visible":
                    configurationData.setTotalQtyVisible(configValue);
                    break;
                case "is_row_amount_visible":
                    configurationData.setRowAmountVisible(configValue);
                    break;
                case "date_format":
                    configurationData.setDateFromat(configs.get(i).getConfigValue());
                    break;
                case "auto_populate_product_code":
                    configurationData.setAutoPopulateProductCode(configValue);
                    break;
                case "is_volume_visible":
                    configurationData.setVolumeVisible(configValue);
                    break;
                case "is_unit_of_measurement":
                    configurationData.setUOMVisible(configValue);
                    break;
                case "is_purchase_total_qty_visible":
                    configurationData.setPurchaseTotalQtyVisible(configValue);
                    break;
                case "is_purchase_volume_visible":
                    configurationData.setPurchaseVolumeVisible(configValue);
                    break;
                case "is_purchase_unit_of_measurement":
                    configurationData.setPurchaseUOMVisible(configValue);
                    break;
                case "Show UOM by Sort Order":
                    configurationData.setUOMSortOrder(configValue);
                    break;
                case "auto_populate_customer_code":
                    configurationData.setAutoPopulateCustomerCode(configValue);
                    break;
                case "show_product_by_sort_order":
                    configurationData.setProductBySortOrder(configValue);
                    break;
                case "show_product_by_sort_order_for_purchase":
                    configurationData.setProductBySortOrderForPurchase(configValue);
                    break;
                case "allow_pre_order":
                    configurationData.setAllowPreOrder(configValue);
                    break;
                case "add_stock_purchase_order":
                    configurationData.setAddStockOnPurchaseOrder(configValue);
                    break;
                case "deduct_stock_order_create":
                    configurationData.setStockDeductOnOrderCreate(configValue);
                    break;
                case "manage_inventory":
                    configurationData.setManageInventory(configValue);
                    break;
                case "is_product_multiplier":
                    configurationData.setMultiplierVisible(configValue);
                    break;
                // Unlike is_product_multiplier just above, which is a flag, the multiplier itself
                // is kept as the raw string.
                case "product_multiplier":
                    configurationData.setProductMultiplier(configs.get(i).getConfigValue());
                    break;
                case "is_order_id":
                    configurationData.setIsOrderIdVisible(configValue);
                    break;
                case "is_sales_orde_id":
                    configurationData.setSalesOrderIdVisible(configValue);
                    break;
                case "isPurchaseTotalWeight":
                    configurationData.setPurchaseTotalWeight(configValue);
                    break;
                case "isPurchaseTotalAmount":
                    configurationData.setPurchaseTotalAmount(configValue);
                    break;
                case "isPurchaseRowAmount":
                    configurationData.setPurchaseRowAmount(configValue);
                    break;
                // Some names are whole phrases rather than keys; they must match the stored name
                // exactly, including case and spaces.
                case "Please Put OrderId":
                    configurationData.setSalesOrderSpreadSheetId(configs.get(i).getConfigValue());
                    break;
                case "Please Put Product Import Id":
                    configurationData.setProductImportSpreadSheetId(configs.get(i).getConfigValue());
                    break;
                case "inward_id_number":
                    configurationData.setInwardSeriesNumber(configs.get(i).getConfigValue());
                    break;
                case "inward_id_series":
                    configurationData.setInwardPrefix(configs.get(i).getConfigValue());
                    break;
                case "outward_id_number":
                    configurationData.setOutwardSeriesNumber(configs.get(i).getConfigValue());
                    break;
                case "outward_id_series":
                    configurationData.setOutwardPrefix(configs.get(i).getConfigValue());
                    break;
                // "sales_order_series" and "sale_order" both write setSalesOrderSeries, so
                // whichever of the two rows comes later in the list decides the value.
                case "sales_order_series":
                    configurationData.setSalesOrderSeries(configs.get(i).getConfigValue());
                    break;
                case "sales_order_number":
                    configurationData.setSalesOrderNumber(configs.get(i).getConfigValue());
                    break;
                case "sale_order":
                    configurationData.setSalesOrderSeries(configs.get(i).getConfigValue());
                    break;
                case "show firm name":
                    configurationData.setFirmNameVisible(configValue);
                    break;
                case "purchase_order_series":
                    configurationData.setPurchaseOrderSeries(configs.get(i).getConfigValue());
                    break;
                case "purchase_order_number":
                    configurationData.setPurchaseOrderNumber(configs.get(i).getConfigValue());
                    break;
                // The pass code is copied as stored; this method does not transform or check it.
                case "Set Pass Code":
                    configurationData.setPassCode(configs.get(i).getConfigValue());
                    break;
                case "show firm signature":
                    configurationData.setFirmSignature(configValue);
                    break;
                case "show product code":
                    configurationData.setProductCode(configValue);
                    break;
                case "show product description":
                    configurationData.setProductDescription(configValue);
                    break;
                case "show barcode":
                    configurationData.setProductBarcode(configValue);
                    break;
                case "is_product_tax_visible":
                    configurationData.setProductTaxVisible(configValue);
                    break;
                case "is config on for 2 inch":
                    configurationData.setIs2InchPrintConfigVisible(configValue);
                    break;
                case "is config on for size":
                    configurationData.setPrintConfigSizeVisible(configValue);
                    break;
                case "print firm name":
                    configurationData.setPrintFirmNameVisible(configValue);
                    break;
                case "print firm logo":
                    configurationData.setPrintFirmLogoVisible(configValue);
                    break;
                case "print comment":
                    configurationData.setPrintCommentVisible(configValue);
                    break;
                case "print Additional info":
                    configurationData.setPrintAddiInfoVisible(configValue);
                    break;
                case "print tax details":
                    configurationData.setPrintTaxDetailVisible(configValue);
                    break;
                // Small, Medium and Large are separate rows setting separate flags; this mapping
                // does not force only one of them to be true.
                case "Small":
                    configurationData.setIsCheckedRadioBtn(configValue);
                    break;
                case "Medium":
                    configurationData.setCheckedForMediumText(configValue);
                    break;
                case "Large":
                    configurationData.setCheckedForLargeText(configValue);
                    break;
                case "is config on for 3 inch":
                    configurationData.setCheckPrintConfigFor3Inch(configValue);
                    break;
                case "printer configuration":
                    configurationData.setPrintConfiguration(configValue);
                    break;
                case "Guest Mode":
                    configurationData.setGuestModeConfiguration(configValue);
                    break;
                case "Cash Transaction Number":
                    configurationData.setCashTransactionNumber(configs.get(i).getConfigValue());
                    break;
                // "Cash Transaction Series" and "Cash Report" share the same setter, so row order
                // decides which value is kept.
                case "Cash Transaction Series":
                    configurationData.setCashTransactionSeries(configs.get(i).getConfigValue());
                    break;
                case "Cash Report":
                    configurationData.setCashTransactionSeries(configs.get(i).getConfigValue());
                    break;
                // "Bank Transaction Series" and "Bank Book" share the same setter in the same way,
                // the later row winning.
                case "Bank Transaction Series":
                    configurationData.setBankTransactionSeries(configs.get(i).getConfigValue());
                    break;
                case "Bank Transaction Number":
                    configurationData.setBankTransactionNumber(configs.get(i).getConfigValue());
                    break;
                case "Bank Book":
                    configurationData.setBankTransactionSeries(configs.get(i).getConfigValue());
                    break;
                // The vendor_* rows switch individual vendor fields on or off for display.
                case "vendor_name":
                    configurationData.setVendorNameVisible(configValue);
                    break;
                case "vendor_code":
                    configurationData.setVendorCodeVisible(configValue);
                    break;
                case "vendor_contact_name":
                    configurationData.setVendorContactNameVisible(configValue);
                    break;
                case "vendor_city":
                    configurationData.setVendorCityVisible(configValue);
                    break;
                case "vendor_phone_no":
                    configurationData.setVendorPhoneNoVisible(configValue);
                    break;
                case "vendor_alt_phone_no":
                    configurationData.setVendorAltPhoneVisible(configValue);
                    break;
                case "vendor_email":
                    configurationData.setVendorEmailVisible(configValue);
                    break;
                case "vendor_address":
                    configurationData.setVendorAddressVisible(configValue);
                    break;
                case "vendor_state_region":
                    configurationData.setVendorStateRegionVisible(configValue);
                    break;
                case "vendor_zip_code":
                    configurationData.setVendorZipCodeVisible(configValue);
                    break;
                case "vendor_country":
                    configurationData.setVendorCountryVisible(configValue);
                    break;
                // The customer_* rows do the same for customer fields.
                case "customer_group":
                    configurationData.setCustomerGroupVisible(configValue);
                    break;
                case "customer_name":
                    configurationData.setCustomerNameVisible(configValue);
                    break;
                case "customer_code":
                    configurationData.setCustomerCodeVisible(configValue);
                    break;
                case "customer_contact_name":
                    configurationData.setCustomerContactNameVisible(configValue);
                    break;
                case "customer_city":
                    configurationData.setCustomerCityVisible(configValue);
                    break;
                case "customer_locality":
                    configurationData.setCustomerLocalityVisible(configValue);
                    break;
                case "customer_phone_no":
                    configurationData.setCustomerPhoneNoVisible(configValue);
                    break;
                case "customer_alt_phone_no":
                    configurationData.setCustomerAltPhoneNoVisible(configValue);
                    break;
                case "customer_job_title":
                    configurationData.setCustomerJobTitleVisible(configValue);
                    break;
                case "customer_email":
                    configurationData.setCustomerEmailVisible(configValue);
                    break;
                case "customer_billing_address":
                    configurationData.setCustomerBillingAddressVisible(configValue);
                    break;
                case "customer_shipping_address":
                    configurationData.setCustomerShippingAddressVisible(configValue);
                    break;
                case "customer_attribute":
                    configurationData.setCustomerAttributeVisible(configValue);
                    break;
                // The catalog_* and stock_* rows below control which product and stock fields are
                // shown.
                case "catalog_name":
                    configurationData.setCatalogNameVisible(configValue);
                    break;
                case "catalog_code":
                    configurationData.setCatalogCodeVisible(configValue);
                    break;
                case "catalog_price":
                    configurationData.setCatalogPriceVisible(configValue);
                    break;
                case "catalog_weight":
                    configurationData.setCatalogWeightVisible(configValue);
                    break;
                case "catalog_inventory":
                    configurationData.setCatalogInventoryVisible(configValue);
                    break;
                case "stock_category_name":
                    configurationData.setStockCategoryNameVisible(configValue);
                    break;
                case "stock_product_code":
                    configurationData.setStockProductCodeVisible(configValue);
                    break;
            }
        }
        // The result is a new object on every call, so changing it does not change the stored
        // configuration.
        return configurationData;
    }

    /**
     * Clears the time of day to 00:00:00.000 in the calendar's own time zone, leaving the date
     * unchanged.
     */
    private static void setTimeToBeginningOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Moves to the last millisecond of the same day, 23:59:59.999, also without changing the date.
     */
    private static void setTimeToEndofDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
    }

    /**
     * Uses the default time zone and locale, so "today" follows the device clock settings.
     */
    private static Calendar getCalendarForNow() {
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(new Date());
        return calendar;
    }

    /**
     * Goes back 30 days, not one calendar month: from the 15th of a month that follows a 31-day
     * month it lands on the 16th of that earlier month. The output pattern has no time fields, so
     * clearing the time only keeps the object consistent and does not show in the string.
     */
    public String getLastMonthDataDate() {
        Calendar calendar = getCalendarForNow();
        calendar.add(Calendar.DAY_OF_MONTH, -30);
        setTimeToBeginningOfDay(calendar);
        Date startMonthdate = calendar.getTime();
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        String startMonthDate = dateFormatter.format(startMonthdate.getTime());
        Log.d("aa_startMonthDate", "" + startMonthDate);
        return startMonthDate;
    }

    public String getStartMonthDate() {
        Calendar calendar = getCalendarForNow();
        // getActualMinimum for the day of month is 1 in the Gregorian calendar, so this moves to
        // the first day of the current month.
        calendar.set(Calendar.DAY_OF_MONTH,
                calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        setTimeToBeginningOfDay(calendar);
        Date startMonthdate = calendar.getTime();
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        String startMonthDate = dateFormatter.format(startMonthdate.getTime());
        Log.d("startMonthDate", "" + startMonthDate);
        return startMonthDate;
    }

    public String getLastMonthDate() {
        Calendar calendar = getCalendarForNow();
        // getActualMaximum gives the real length of the current month, 28 to 31, e.g. 29 in
        // February of a leap year.
        calendar.set(Calendar.DAY_OF_MONTH,
                calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        // The end-of-day time is set on the calendar, but the date-only pattern below leaves it
        // out of the returned string.
        setTimeToEndofDay(calendar);
        Date endMonthdate = calendar.getTime();
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        String endMonthDate = dateFormatter.format(endMonthdate.getTime());
        Log.d("endMonthDate", "" + endMonthDate);
        return endMonthDate;
    }

    /**
     * Seven days before now. In "yyyy/MM/dd 00:00:00" the digits and colons are not pattern
     * letters, so " 00:00:00" is copied as literal text after the date.
     */
    public String getLastWeekDay() {
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy/MM/dd 00:00:00", Locale.US);
        String startWeekDate = dateFormatter.format(calendar.getTime());
        Log.d("startWeekDate", "" + startWeekDate);
        return startWeekDate;
    }

    /**
     * Yesterday's date followed by the literal text " 24:00:00"; the hour is not taken from the
     * calendar, since those digits are not pattern letters.
     */
    public String getYesterday() {
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy/MM/dd 24:00:00", Locale.US);
        String startWeekDate = dateFormatter.format(calendar.getTime());
        Log.d("startWeekDateYesterday", "" + startWeekDate);
        return startWeekDate;
    }


    /**
     * Day, month and year without zero padding, e.g. day 5 of month 3 gives "5/3/" followed by the
     * year. Calendar months start at 0, hence the +1; setting the hour to 11 does not change which
     * day is read.
     */
    public String getDateString() {
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTime(new Date());
        currentDate.set(Calendar.HOUR_OF_DAY, 11);
        int mYear = currentDate.get(Calendar.YEAR);
        int mMonth = currentDate.get(Calendar.MONTH);
        int mDay = currentDate.get(Calendar.DAY_OF_MONTH);
        return mDay + "/" + (mMonth + 1) + "/" + mYear;
    }

    /**
     * Same conversion as getDateInDbFormat, but the output uses Locale.US, so the report string
     * does not depend on the device language.
     */
    public String getDateInDbFormatForReport(String dateString) {
        String finalDate = "";
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(Constants.DATE_PAYMENT);
            Date convertedDate = dateFormat.parse(dateString);
            SimpleDateFormat CountryDateFormat = new SimpleDateFormat(Constants.DB_DATE_FORMAT_FOR_PAYMENT, Locale.US);
            finalDate = CountryDateFormat.format(convertedDate.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return finalDate;
    }

    /**
     * Only an exact "1" counts as on; a null value would throw here, which is why
     * getConfigsFromArray checks for null before calling.
     */
    private Boolean getStatusOfConfiguration(String value) {

        Boolean result = false;

        if (value.equals("1")) {
            result = true;
        }
        return result;
    }

    /**
     * Reverse of getStatusOfConfiguration, giving "1" or "0" so a flag read back through
     * getConfigsFromArray keeps its value. Unboxing a null Boolean in the comparison throws a
     * NullPointerException.
     */
    public String getConfigValue(Boolean value) {
        String result = "0";
        if (value == true) {
            result = "1";
        }
        return result;

    }


    /**
     * Parses day/month/year and rewrites it in the SHOW_DATE_FORMAT_RATE_PAYMENT display pattern;
     * lenient parsing applies, and failure gives "".
     */
    public String getDateForRate(String dateString) {
        String finalDate = "";
        try {
            String format = "dd/MM/yyyy";
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            Date convertedDate = dateFormat.parse(dateString);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(Constants.SHOW_DATE_FORMAT_RATE_PAYMENT);
            finalDate = simpleDateFormat.format(convertedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return finalDate;
    }

    /**
     * Yesterday's date followed by the literal " 00:00:00"; paired with getYesterday, which
     * appends " 24:00:00", the two give the start and end text of the same day.
     */
    public String getYesterdayFromDate() {
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy/MM/dd 00:00:00", Locale.US);
        String startWeekDate = dateFormatter.format(calendar.getTime());
        Log.d("startWeekDateYesterday", "" + startWeekDate);
        return startWeekDate;
    }

    /**
     * Yesterday as a zero-padded string. If the format argument equals the datetime_1 resource the
     * day comes first, otherwise the month comes first; any other argument, not only one specific
     * value, gets the month-first order. Example: day 5 of month 3 gives "05/03/year" or
     * "03/05/year".
     */
    public String getYesterdayDate(String format) {
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTime(new Date());
        currentDate.add(Calendar.DAY_OF_MONTH, -1);
        currentDate.set(Calendar.HOUR_OF_DAY, 11);
        String dateString = "";
        String mMonth = getString(String.valueOf(currentDate.get(Calendar.MONTH) + 1));
        String mDay = getString(String.valueOf(currentDate.get(Calendar.DAY_OF_MONTH)));
        // The resource is read through this helper's context, so the context must be able to
        // resolve app resources.
        if (format.equals(context.getString(R.string.datetime_1))) {
            dateString = mDay + "/" + mMonth + "/" + currentDate.get(Calendar.YEAR);
        } else {
            dateString = mMonth + "/" + mDay + "/" + currentDate.get(Calendar.YEAR);
        }
        return dateString;
    }

    /**
     * Left-pads one-character strings with "0": "7" becomes "07", while "12" and "" pass through
     * unchanged.
     */
    private String getString(String s) {
        String day;
        if (s.length() == 1) {
            day = "0" + s;
        } else {
            day = s;
        }
        return day;
    }

    /**
     * Same result as getDateString: unpadded day/month/year from the current date.
     */
    public String getTodayDate() {
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTime(new Date());
        currentDate.set(Calendar.HOUR_OF_DAY, 11);
        int mYear = currentDate.get(Calendar.YEAR);
        int mMonth = currentDate.get(Calendar.MONTH);
        int mDay = currentDate.get(Calendar.DAY_OF_MONTH);
        return mDay + "/" + (mMonth + 1) + "/" + mYear;
    }

    /**
     * Formats now with DATE_FORMAT_FILE_1 and Locale.US, the pattern getDateForDailySalesReport
     * also produces.
     */
    public String getDateForFile() {
        Date todayDate = new Date();
        SimpleDateFormat dateFormatter = new SimpleDateFormat(Constants.DATE_FORMAT_FILE_1, Locale.US);
        return dateFormatter.format(todayDate.getTime());
    }

    /**
     * Only strings ending in ".0" change, and then every ".0" in them is removed: "12.0" becomes
     * "12", while "12.50" and "12" stay as they are.
     */
    public String removeDecimal(String value) {
        if (value.endsWith(".0")) {
            value = value.replace(".0", "");

        }
        return value;
    }

    /**
     * Inverse of getDateWithNoTime: SHOW_DATE_FORMAT text back to DB_DATE_FORMAT, "" on failure.
     */
    public String getImportDateWithNoTime(String date) {
        String finalDate = "";
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(Constants.SHOW_DATE_FORMAT);
            Date convertedDate = dateFormat.parse(date);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(Constants.DB_DATE_FORMAT);
            finalDate = simpleDateFormat.format(convertedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return finalDate;
    }

    /**
     * Two steps: DB_DATE_FORMAT text goes to SHOW_DATE_FORMAT through getDateWithNoTime, then to
     * DATE_FORMAT_FILE_1. If the first step fails it returns "", parsing "" then throws a
     * ParseException, and the method returns "" as well.
     */
    public String getDateForDailySalesReport(String dateString) {
        String finalDate = "";
        try {
            String dateWithNoTime = getDateWithNoTime(dateString);
            SimpleDateFormat dateFormat = new SimpleDateFormat(Constants.SHOW_DATE_FORMAT);
            Date convertedDate = dateFormat.parse(dateWithNoTime);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(Constants.DATE_FORMAT_FILE_1);
            finalDate = simpleDateFormat.format(convertedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return finalDate;
    }

    /*check whether the text cannot be read as a number*/
    public boolean isNotNumber(String text) {
        try {
            // Double.valueOf trims surrounding whitespace and also accepts forms such as "1e3",
            // "NaN" and "Infinity", all of which count as numbers here; "1,000" fails and gives
            // true. A null argument throws a NullPointerException, which this catch does not
            // cover.
            Double.valueOf(text);
            return false;
        } catch (NumberFormatException e) {
            return true;
        }
    }
}
