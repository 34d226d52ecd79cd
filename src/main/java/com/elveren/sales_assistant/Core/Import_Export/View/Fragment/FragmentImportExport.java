package com.elveren.sales_assistant.Core.Import_Export.View.Fragment;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.services.sheets.v4.SheetsScopes;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.InApp.ViewModel.InAppViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.GoogleAccountHelper;
import com.elveren.sales_assistant.Core.Util.Helper;
import com.elveren.sales_assistant.Core.Util.SpreadSheetData;
import com.elveren.sales_assistant.Core.Vendor.ViewModel.VendorViewModel;
import com.elveren.sales_assistant.R;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import pub.devrel.easypermissions.AfterPermissionGranted;

import rx.subscriptions.CompositeSubscription;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import com.google.android.gms.drive.DriveId;
import android.Manifest;
import android.content.pm.PackageManager;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import com.elveren.sales_assistant.Core.Util.Analytics;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.Spinner;
import androidx.appcompat.widget.AppCompatRadioButton;
import java.util.Arrays;
import android.content.IntentSender;
import android.graphics.Color;
import android.net.Uri;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.material.snackbar.Snackbar;
import android.content.ActivityNotFoundException;
import android.content.Context;
import androidx.core.content.FileProvider;
import com.elveren.sales_assistant.Core.Util.TouchImageView;
import android.media.MediaScannerConnection;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.CustomerGroupPrice;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.util.Calendar;
import java.util.Date;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetCustomerAdditionalAttribute;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.VendorAddress;
import com.google.api.services.sheets.v4.model.Spreadsheet;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ProductCommission;
import com.elveren.sales_assistant.Core.Catalog.Product.DataModel.FromAPI.GetProductSpreadSheetFromCloud;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Util.CustomAnimation;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalItemDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.Model.Entity.ProductLanguage;
import android.text.Html;
import android.text.TextUtils;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.android.gms.common.ConnectionResult;
import com.google.api.client.util.ExponentialBackOff;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;

/**
 * Request codes and dialog error codes share one integer space for this fragment. Keep each value
 * distinct from the others and from the 1000 and 1003 codes used for the account flow.
 */
public class FragmentImportExport extends Fragment implements View.OnClickListener, Serializable, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    public static final int REQUEST_CODE_SELECT_ORDER_IMPORT = 9;
    public static final int REQUEST_CODE_SELECT_CUSTOMER_IMPORT = 10;
    public static final int DIALOG_ERROR_CODE_ORDER_IMPORT = 108;
    public static final int DIALOG_ERROR_CODE_CUSTOMER_IMPORT = 109;
    public static final int REQUEST_CODE_SELECT_INVENTORY_IMPORT = 7;
    public static final int DIALOG_ERROR_CODE_INVENTORY_IMPORT = 106;
    public static String orderPublishedLink;
    public static String exportType;
    public static String productPublishLink;

    public static String customerPublishLink;
    public static String importOrderSpreadSheetID;
    public static String importCustomerSpreadSheetID;
    public static String importInventorySpreadSheetID;

    /**
     * These static fields outlive any one fragment instance. Each new instance overwrites them, so
     * code reading them sees the most recently created objects.
     */
    public static GoogleApiClient gac;
    /**
     * Each Drive import kind keeps its own credential, so choosing an account for one import does
     * not change the account used by the others. Exports and other actions use
     * MainActivity.mCredential instead.
     */
    public static GoogleAccountCredential fragImportExportCredential, orderImportCredential, customerImportCredential, driveSheetcredential, inventoryImportCredential;
    public static Dialog exportDialog;
    public static TextView tvProgressBarCircle, tvProgressBarDialog;
    /**
     * Grants read and write access to Google Sheets through the Sheets API.
     */
    public static String[] IMPORT_EXPORT_SCOPE = {SheetsScopes.SPREADSHEETS};
    public static ProgressBar objProgressBar;
    String accountName;
    String productCode;
    String proCode;
    String orderId;
    String orderNo;
    String orderSeries;
    String customerCode;
    String orderStatus;
    String customerName;
    String customerEmail;
    String defaultRate;
    String orderDate;
    String totalAmnt;
    String otherUom;
    String productAlias;
    String shippingAmnt;
    String grandTotalAmt;
    String categoryName;
    String mAddress;
    String mAddressCity;
    String mAddressZipcode;
    String defaultUom;
    String inventoryProductName;
    String inventoryProductCode;
    String inventoryQty;
    String costPrice;
    String amount;
    String image;
    String billingAdd;
    String shippingAdd;
    int rowCount;
    String mCountry;
    String mLocality;
    String mState;
    String mZipCode;
    String mCustomerName;
    String mContactName;
    String mJobTitle;
    String mAlternateContact;
    String mIsShippingAddress;
    String mCustomerCode;
    String label;
    String mCustomerContact;
    String mCustomerEmail;
    String mCustomerCity;
    String mCustomerState;
    String mCustomerGroup;
    String mCustomerAddress;
    String mIsBillingAddress;
    String orderUploadDate;
    String volume;
    String weight;
    String status;
    String deliveryDate;
    String specialPrice;
    String comment;
    String shortName;
    public static ProgressDialog objProgressDialog;
    String mDescription;
    String productName;
    String barcode;
    String productType;
    String productPrice;
    String productQty;
    String lowStock;
    String unit;
    String totalQty;
    String totalVolume;
    String totalWght;
    String sortOrder;
    String taxClass;
    String phoneNo;
    String discount;
    int endResponse;
    String taxStatus;
    String city;
    private CompositeSubscription compositeSubscription;

    JSONArray jsonArray;
    private SetGetConfig configurationData = null;
    private int orderTotalSize = 0;
    private int orderAttributeSize = 0;
    private File productFileName = new File("SA");
    private String languageFileName = "";
    private String orderProductFileName = "";
    private String commissionFileName = "";
    private String orderFileName = "";
    private String inventoryFileName = "";
    private String customerFileName = "";
    private String customerAttributeFileName = "";
    private String productAttributeFileName = "";
    private String tierPriceFileName = "";
    private SpreadSheetData objSpreadSheetData;
    ArrayList<String[]> listdata = new ArrayList<String[]>();
    List<String> wordList = new ArrayList<String>();
    private InAppViewModel objInAppViewModel;
    private ProductViewModel objProductViewModel;
    private ArrayList<String[]> orderListdata = new ArrayList<String[]>();
    private ArrayList<String[]> inventoryListdata = new ArrayList<String[]>();
    private ArrayList<String[]> customerListdata = new ArrayList<String[]>();
    JSONArray updatedJsonArray;
    private SettingViewModel objSettingViewModel;
    JSONArray columns;
    private boolean mResolvingError = false;
    Boolean isColumnExist = false;
    private OrderViewModel objOrderViewModel;
    private CustomerViewModel objCustomerViewModel;
    private FragmentHelper objFragmentHelper;
    private GoogleAccountHelper objGoogleAccountHelper;
    private int mYear, mMonth, mDay;
    JSONArray finalArray;
    JSONArray cols;
    JSONArray columnOrder;
    private int itemSize;
    private String convertedFromDate, convertedToDate;
    private String frequency;
    private String key;
    private String customerList[];
    private String orderList[];
    private String inventoryList[];
    String[] productList;
    private View customerHeader;
    private Button btnImportInventory;
    private Button btnExportInventory;
    private LinearLayout llInventoryLayout;
    private Button btnImportCustomer;
    private Button btnExportCustomer;
    private LinearLayout llCustomerLayout;
    private LinearLayout llOrderLayout;

    private ProgressDialog progressDialog;
    private LinearLayout llProductLayout;
    private LinearLayout llLanguageLayout;
    private LinearLayout llCommissionLayout;
    private Button btnExportOrder;
    private Button btnImportOrder;
    private Helper mHelper;
    private View mRootView;
    private Button btnExportCommission;
    private Button btnImportCommission;
    private Button btnExportLanguageProduct;
    private Button btnImportLanguageTable;
    private Button btnExportProductsToWeb;
    private Button btnExportCustomersToWeb;
    private Button btnOrder;
    private Button btnInventory;
    private Button btnCustomer;
    private Button btnProduct;
    private Button btnLanguageProduct;
    private Button btnCommission;
    private Button btnProductAttributes;
    private Button btnCustomerAttributes;
    private ImageView ivProductAttribute;
    private ImageView ivCustomerAttributes;
    private LinearLayout llProductAttributes, llCustomerAttributes;
    private Button btnImportProductAttribute;
    private Button btnExportProductAttribute;
    private CompositeSubscription productCompositeSubscription;
    private Button btnImportCustomerAttributes;
    private Button btnExportCustomerAttributes;
    private CompositeSubscription customerCompositeSubcription;
    private CompositeSubscription inventoryCompositeSubcription;
    private Button btnVendor;
    private Button btnTierPrice;
    private LinearLayout llVendorLayout;
    private LinearLayout llTierLayout;
    private Button btnExportVendor;
    private Button btnExportTierPrice;
    private Button btnImportVendor;
    private Button btnImportTierPrice;
    private VendorViewModel objVendorViewModel;
    private CompositeSubscription vendorCompositeSubcription;
    private DatabaseHandler databaseHandler;
    private Button btnimportProducts;
    private Button btnProductDownload;
    private Button btnOrderDownload;
    private Button btnInventoryDownload;
    private Button btnProductAttributesDownload;
    private Button btnCustomerDownload;
    private Button btnTierPriceDownload;
    private Button btnFileManager;
    private TextView tvSampleProductFile;
    private TextView tvSampleOrderFile;
    private TextView tvInventoryProductFile;
    private TextView tvSampleProductAttributeFile;
    private TextView tvSampleCustomerFile;
    private TextView tvSampleLanguageFile;
    private TextView tvSampleCommProductFile;
    private TextView tvTierPriceFile;
    private TextView tvSampleCustomerAttributeFile;
    private TextView tvSampleVendorFile;
    private ImageView ivHelpProduct;
    private ImageView ivHelpOrder;
    private ImageView ivInventoryProduct;
    private ImageView ivHelpCustomer;
    private ImageView ivLanguageProduct;
    private ImageView ivHelpCommProduct;
    private ImageView ivTierPrice;
    private Button btnImportProduct;
    private Button btnExportProduct,btnDownloadLanguage,btnDownloadCommision,btnDownloadAttribute;
    private CoordinatorLayout coordinatorLayout;
    String taxClassName = "";
    String productTaxAmount = "";
    String orderTaxAmount = "";
    String additionalCharges = "";
    String additionalInformation = "";
    String discountType = "";
    String shippingValue = "";
    String discountKeyValue = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // MainActivity.instance must already be set here, because the progress dialogs and action
        // bar setup below all take it as their context.
        mRootView = inflater.inflate(R.layout.fragment_import_export, container, false);

        setHasOptionsMenu(true);
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        // This instance dialog is separate from the static objProgressDialog built in
        // initProgressDialog. Both show the same please-wait text.
        progressDialog = new ProgressDialog(MainActivity.instance);
        progressDialog.setMessage(getString(R.string.please_wait));

        setActionBar(actionBar);

        initGoogleCredential();
        initObject();
        initVariable();
        initProgressDialog();
        setClickListner();

        return mRootView;
    }

    private void setActionBar(ActionBar actionBar) {

        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getActivity().getString(R.string.import_export));
        MainActivity.instance.getSupportActionBar().setTitle(MainActivity.instance.getString(R.string.import_export));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Assumes the host activity has already inflated a menu containing help_guide and
        // user_desk; findItem returns null for either id otherwise.
        menu.findItem(R.id.help_guide).setVisible(true);
        menu.findItem(R.id.user_desk).setVisible(true);

        // Posting defers the lookup until the action bar has created views for the menu items.
        // Called straight away, findViewById may still return null.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View v = MainActivity.instance.findViewById(R.id.help_guide);

                if (v != null) {
                    v.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Returning false leaves the long click unconsumed, so the default
                            // long-press behaviour still runs.
                            return false;
                        }


                    });

                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.help_guide:
                showHelpGuideDialog();
                break;
            case R.id.user_desk:
                objFragmentHelper.navigateView("help support", null);
                break;
        }
        // Returns true for every item, including ids not handled above, so a selection reaching
        // this fragment is always treated as consumed.
        return true;
    }

    private void showHelpGuideDialog() {
        objFragmentHelper.navigateView("Help Guide", null);
    }

    /**
     * The dialog is static and can't be dismissed by back or outside touch. Whichever flow shows
     * it must also dismiss it.
     */
    public void initProgressDialog() {
        objProgressDialog = new ProgressDialog(MainActivity.instance);
        objProgressDialog.setMessage(MainActivity.instance.getString(R.string.please_wait));
        objProgressDialog.setCancelable(false);
        objProgressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Maps the public action name to the mode string that chooseAccount expects. For example,
     * "importOrder" becomes "importOrderFromDrive". Any type not listed falls through to the
     * shared MainActivity credential and is passed on unchanged. Each listed import checks its own
     * credential, so an account chosen for one kind does not satisfy another.
     */
    private void checkPlayService(String type, String exportType) {
        if (!objGoogleAccountHelper.isGooglePlayServicesAvailable()) {
            objGoogleAccountHelper.acquireGooglePlayServices();
        } else if (type.equals("importProducts")) {
            if (fragImportExportCredential.getSelectedAccountName() == null) {
                chooseAccount("importFromDrive", exportType);
            } else {
                // When an account is already selected, this branch only checks connectivity. The
                // account chooser is not shown again.
                checkDeviceOnline();
            }
        } else if (type.equals("importOrder")) {
            if (orderImportCredential.getSelectedAccountName() == null) {
                chooseAccount("importOrderFromDrive", exportType);
            } else {
                checkDeviceOnline();
            }
        } else if (type.equals("importCustomer") || type.equals("importVendor")) {
            // Vendor import signs in with the customer import's credential.
            if (customerImportCredential.getSelectedAccountName() == null) {
                chooseAccount("importCustomerFromDrive", exportType);
            } else {
                checkDeviceOnline();
            }
        } else if (type.equals("importInventory")) {
            if (inventoryImportCredential.getSelectedAccountName() == null) {
                chooseAccount("importInventoryFromDrive", exportType);
            } else {
                checkDeviceOnline();
            }
        } else {
            if (MainActivity.mCredential.getSelectedAccountName() == null) {
                chooseAccount(type, exportType);
            } else {
                checkDeviceOnline();
            }
        }
    }

    private void checkDeviceOnline() {
        // Only reports the offline state with a long toast. Nothing is returned for a caller to
        // branch on.
        if (!objGoogleAccountHelper.isDeviceOnline()) {
            Toast.makeText(MainActivity.instance, "" + getActivity().getString(R.string.network_not_available), Toast.LENGTH_LONG)
                    .show();
        }
    }

    // 1003: accounts permission request, 1000: account picker request
    @AfterPermissionGranted(1003)
    private void chooseAccount(String type, String exportType) {
        // Routing depends on exportType, but the helpers called here then test type. A Drive
        // import reaches its picker only when both strings carry their expected values. For orders
        // that means exportType "orderImportFromDrive" together with type "importOrderFromDrive".
        // Note that the two names are spelled differently.
        if (exportType.equals("importFromDrive")) {
            isProductImportFromDrive(type, exportType);
        } else if (exportType.equals("orderImportFromDrive")) {
            isOrderImportFromDrive(type, exportType);
        } else if (exportType.equals("customerImportFromDrive") || exportType.equals("vendorImportFromDrive")) {
            isCustomerImportFromDrive(type, exportType);
        } else if (exportType.equals("inventoryImportFromDrive")) {
            isInventoryImportFromDrive(type, exportType);
        } else {
            // A false result from isChooseAccount leads to the account picker. A true result lets
            // the action go straight to the view model.
            if (!objGoogleAccountHelper.isChooseAccount(true, "")) {
                startActivityForResult(MainActivity.mCredential.newChooseAccountIntent(), 1000);
            } else {
                Log.d("aa_chooseAccount", "" + type);
                callViewModel(type, exportType);
            }
        }
    }

    /**
     * Same shape as the other import helpers. The "isInventoryImport" flag and
     * inventoryImportCredential keep inventory account selection apart from the other imports. Any
     * other type is handled like a normal export through MainActivity.mCredential.
     */
    private void isInventoryImportFromDrive(String type, String exportType) {
        if (type.equals("importInventoryFromDrive")) {
            if (!objGoogleAccountHelper.isChooseAccount(true, "isInventoryImport")) {
                startActivityForResult(inventoryImportCredential.newChooseAccountIntent(), 1000);
            } else {
                pickSpreadSheetId();
            }
        } else {
            if (!objGoogleAccountHelper.isChooseAccount(true, "")) {
                startActivityForResult(MainActivity.mCredential.newChooseAccountIntent(), 1000);
            } else {
                Log.d("aa_chooseAccount", "" + type);
                callViewModel(type, exportType);
            }
        }
    }

    /**
     * Each call builds a new dialog and replaces the static exportDialog and progress views. Other
     * code updates tvProgressBarCircle and objProgressBar through those statics, so only the
     * latest dialog receives updates. Progress starts at 0.
     */
    public void showProgressDialogCircle(String msg) {
        exportDialog = new Dialog(MainActivity.instance);
        exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exportDialog.setContentView(R.layout.progress_dialog_cicle);
        exportDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        // The circle drawable supplies the circular look. It is applied after the progress value
        // is reset.
        Drawable drawable = MainActivity.instance.getResources().getDrawable(R.drawable.circle);

        objProgressBar = exportDialog.findViewById(R.id.circularProgressbar);
        tvProgressBarCircle = exportDialog.findViewById(R.id.tvProgressCircle);
        tvProgressBarDialog = exportDialog.findViewById(R.id.tvProgressBarDialogMessage);
        tvProgressBarDialog.setText(msg);
        objProgressBar.setProgress(0);
        objProgressBar.setProgressDrawable(drawable);
        exportDialog.setCancelable(false);
        // In Android, enabling cancel-on-touch-outside also makes the dialog cancelable. The
        // combined result of these two calls therefore depends on their order.
        exportDialog.setCanceledOnTouchOutside(true);
        exportDialog.show();

    }

    /**
     * Customer variant of the Drive import helper. It uses the "isCustomerImport" flag and
     * customerImportCredential, and continues to pickSpreadSheetId once an account is available.
     */
    private void isCustomerImportFromDrive(String type, String exportType) {
        if (type.equals("importCustomerFromDrive")) {
            if (!objGoogleAccountHelper.isChooseAccount(true, "isCustomerImport")) {
                startActivityForResult(customerImportCredential.newChooseAccountIntent(), 1000);
            } else {
                pickSpreadSheetId();
            }
        } else {
            if (!objGoogleAccountHelper.isChooseAccount(true, "")) {
                startActivityForResult(MainActivity.mCredential.newChooseAccountIntent(), 1000);
            } else {
                Log.d("aa_chooseAccount", "" + type);
                callViewModel(type, exportType);
            }
        }
    }

    /**
     * Order variant of the Drive import helper. It uses the "isOrderImport" flag and
     * orderImportCredential, and continues to pickSpreadSheetId once an account is available.
     */
    private void isOrderImportFromDrive(String type, String exportType) {
        if (type.equals("importOrderFromDrive")) {
            if (!objGoogleAccountHelper.isChooseAccount(true, "isOrderImport")) {
                startActivityForResult(orderImportCredential.newChooseAccountIntent(), 1000);
            } else {
                pickSpreadSheetId();
            }
        } else {
            if (!objGoogleAccountHelper.isChooseAccount(true, "")) {
                startActivityForResult(MainActivity.mCredential.newChooseAccountIntent(), 1000);
            } else {
                Log.d("aa_chooseAccount", "" + type);
                callViewModel(type, exportType);
            }
        }
    }

    /**
     * Product variant of the Drive import helper. Unlike the other imports, it continues to
     * initViewProductImport rather than pickSpreadSheetId once an account is available. Its flag
     * is "isImportFlag" and its credential is fragImportExportCredential.
     */
    private void isProductImportFromDrive(String type, String exportType) {
        if (type.equals("importFromDrive")) {
            if (!objGoogleAccountHelper.isChooseAccount(true, "isImportFlag")) {
                startActivityForResult(fragImportExportCredential.newChooseAccountIntent(), 1000);
            } else {
                initViewProductImport();
            }
        } else {
            if (!objGoogleAccountHelper.isChooseAccount(true, "")) {
                startActivityForResult(MainActivity.mCredential.newChooseAccountIntent(), 1000);
            } else {
                Log.d("aa_chooseAccount", "" + type);
                callViewModel(type, exportType);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // exportType is static and is read without a null check, so it must be set before any
        // activity result reaches this fragment. The three drive-import branches below follow the
        // same steps: picking an account, recovering the connection, then taking the picked file.
        if (exportType.equals("orderImportFromDrive")) {
            // A successful account pick (request 1000) has already stored the account on the
            // matching import credential, so the spreadsheet choice can go ahead.
            if (activityResult(requestCode, resultCode, data)) {
                pickSpreadSheetId();
            }
            // 108 marks the return from a connection-error resolution for order import. The error
            // flag is cleared whatever the result. gac reconnects only on RESULT_OK and only when
            // it is neither connecting nor connected, so a second connect is never issued.
            if (requestCode == DIALOG_ERROR_CODE_ORDER_IMPORT) {
                mResolvingError = false;
                if (resultCode == Activity.RESULT_OK) {
                    Log.d("aa_resultcode", gac.isConnecting()+"");
                    Log.d("aa_codeCheck", gac.isConnected()+"");
                    if (!gac.isConnecting() && !gac.isConnected())
                    {
                        progressDialog.show();
                        gac.connect();
                    }
                }
            } else if (requestCode == REQUEST_CODE_SELECT_ORDER_IMPORT && data != null) {
                DriveId driveId = data.getParcelableExtra("response_drive_id");
                importOrderSpreadSheetID = driveId.getResourceId();
                Log.d("aa_importOrderId",importOrderSpreadSheetID+"");
                initViewOrderImport("import", importOrderSpreadSheetID);
            }

        } else if (exportType.equals("customerImportFromDrive") || exportType.equals("vendorImportFromDrive")) {
            if (activityResult(requestCode, resultCode, data)) {
                pickSpreadSheetId();
            }
            // Same recovery as 108, but for customer import.
            if (requestCode == DIALOG_ERROR_CODE_CUSTOMER_IMPORT) {
                mResolvingError = false;
                if (resultCode == Activity.RESULT_OK) {
                    Log.d("aa_resultcode", gac.isConnecting()+"");
                    Log.d("aa_codeCheck", gac.isConnected()+"");
                    if (!gac.isConnecting() && !gac.isConnected())
                    {
                        progressDialog.show();
                        gac.connect();
                    }
                }
            } else if (requestCode == REQUEST_CODE_SELECT_CUSTOMER_IMPORT && data != null) {
                DriveId driveId = data.getParcelableExtra("response_drive_id");
                importCustomerSpreadSheetID = driveId.getResourceId();
                Log.d("aa_importcustomerId",importCustomerSpreadSheetID+"");
                initViewGetCustomerImport(exportType.equals("vendorImportFromDrive") ? "vendorImport" : "customerImport", importCustomerSpreadSheetID);
            }

        }else if (exportType.equals("inventoryImportFromDrive")) {
            if (activityResult(requestCode, resultCode, data)) {
                pickSpreadSheetId();
            }

            // Same recovery as 108, but for inventory import.
            if (requestCode == DIALOG_ERROR_CODE_INVENTORY_IMPORT) {
                mResolvingError = false;
                if (resultCode == Activity.RESULT_OK) {
                    Log.d("aa_resultcode", gac.isConnecting()+"");
                    Log.d("aa_codeCheck", gac.isConnected()+"");
                    if (!gac.isConnecting() && !gac.isConnected())
                    {
                        progressDialog.show();
                        gac.connect();
                    }
                }
            } else if (requestCode == REQUEST_CODE_SELECT_INVENTORY_IMPORT && data != null) {
                DriveId driveId = data.getParcelableExtra("response_drive_id");
                importInventorySpreadSheetID = driveId.getResourceId();
                Log.d("aa_importcustomerId",importInventorySpreadSheetID+"");
                initViewGetInventoryImportData("inventoryImport", importInventorySpreadSheetID);
            }

        }
        // This runs for every request, the drive-import ones included. The drive export types
        // match none of the branches below, so for them nothing more happens here.
        // objGoogleAccountHelper comes from initObject, which must have run first.
        if (objGoogleAccountHelper.activityResult(requestCode, resultCode, data)) {
            if (exportType.equals("order")) {
                // The first-time flag is cleared before the order export starts, and there is no
                // count check for orders.
                MainActivity.instance.getSharedPreferences("PREFERENCE", MainActivity.instance.MODE_PRIVATE).edit().putBoolean("isOrderExportFirstTime", false).apply();
                initViewModel();
            } else if (exportType.equals("OrderWithProductDrive")) {
                initViewOrderProductModel();
            } else if (exportType.equals("product")) {
                ProductViewModel productViewModel = new ProductViewModel(MainActivity.instance);
                // Only whether any product exists matters here. With none, a toast is shown and
                // neither the first-time flag nor the export is touched.
                productViewModel.setLimit(1);
                if (productViewModel.getCount() > 0) {
                    MainActivity.instance.getSharedPreferences("PREFERENCE", MainActivity.instance.MODE_PRIVATE).edit().putBoolean("isExportFirstTime", false).apply();
                    initViewProductModel();
                } else
                    Toast.makeText(MainActivity.instance, getActivity().getString(R.string.product_not_available), Toast.LENGTH_LONG).show();
            } else if (exportType.equals("language_product")) {
                ProductViewModel productViewModel = new ProductViewModel(MainActivity.instance);
                productViewModel.setLimit(1);
                if (productViewModel.getLanguageProductSize() > 0) {
                    initViewSecondaryLanguageProductModel();
                } else
                    Toast.makeText(MainActivity.instance, getActivity().getString(R.string.language_product_not_ava), Toast.LENGTH_LONG).show();
            } else if (exportType.equals("commission_product")) {
                // Commission and inventory counts come from a fresh DatabaseHandler rather than a
                // view model, and the export needs a count above zero.
                DatabaseHandler databaseHandler = new DatabaseHandler(MainActivity.instance);
                if (databaseHandler.getallCommissionCount() > 0) {
                    initViewCommissionModel();
                } else
                    Toast.makeText(MainActivity.instance, getActivity().getString(R.string.commission_product_not_ava), Toast.LENGTH_LONG).show();

            }else if (exportType.equals("inventory_product")) {
                DatabaseHandler databaseHandler = new DatabaseHandler(MainActivity.instance);
                int count = databaseHandler.getAllInventoryCount();
                if ( count > 0) {
                    initViewInventoryProductModel();
                } else
                    Toast.makeText(MainActivity.instance, getActivity().getString(R.string.inventory_product_not_ava), Toast.LENGTH_LONG).show();

            }
            else if (exportType.equals("customer_additional_attributes")) {
                CustomerViewModel customerViewModel = new CustomerViewModel(MainActivity.instance);
                customerViewModel.setLimit(1);
                if (customerViewModel.getCustomerAttributeCount() > 0) {
                    initViewCustomerAdditionalAttributesModel();
                } else
                    Toast.makeText(MainActivity.instance, getActivity().getString(R.string.customer_attribute_not_ava), Toast.LENGTH_LONG).show();
            } else if (exportType.equals("product_additional_attributes")) {
                ProductViewModel productViewModel = new ProductViewModel(MainActivity.instance);
                productViewModel.setLimit(1);
                if (productViewModel.getProductAttributeCount() > 0) {
                    initViewProductAdditionalAttributesModel();
                } else
                    Toast.makeText(MainActivity.instance, getActivity().getString(R.string.product_attribute_not_ava), Toast.LENGTH_LONG).show();
            }
            else if (exportType.equals("importFromDrive")) {
                initViewProductImport();
            }
            else if (exportType.equals("tier_price")) {

                // Unlike the other branches, this one uses the shared objProductViewModel field,
                // which initViewCommissionModel may have replaced.
                int count = objProductViewModel.getAllTierPriceCount();
                if (count >0) {
                    initViewTierPriceModel();
                } else
                    Toast.makeText(MainActivity.instance, getActivity().getString(R.string.tier_price_not_ava), Toast.LENGTH_SHORT).show();
            }
            else {
                // Customer and vendor are checked separately. Any exportType not named above ends
                // here with no action.
                if (exportType.equals("customer")) {
                    initViewCustomerModel();
                }
                if (exportType.equals("vendor")) {
                    initViewVendorModel();
                }
            }
        }
    }//onActivityResult over.

    /**
     * This returns true only when the account picker (1000) came back OK with extras; every other
     * case returns false. The request code is checked first, so exportType is read only for 1000.
     */
    public boolean activityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // account picker result
            case 1000:
                if (resultCode == Activity.RESULT_OK && data != null &&
                        data.getExtras() != null) {
                    // This local variable hides the accountName field, so the field is not
                    // updated.
                    String accountName =
                            data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    // The account goes to the credential for the current import. Any exportType
                    // other than order or inventory import, customer import included, falls
                    // through to customerImportCredential.
                    if (exportType.equals("orderImportFromDrive")) {
                        orderImportCredential.setSelectedAccountName(accountName);
                    }else if(exportType.equals("inventoryImportFromDrive")){
                        inventoryImportCredential.setSelectedAccountName(accountName);
                    } else
                        customerImportCredential.setSelectedAccountName(accountName);
                    return true;
                }
                break;
            // Google Play services result
            case 1002:
                // 1002 is the Google Play services result. A non-OK result only shows a toast, and
                // an OK result only logs, so neither starts anything.
                if (resultCode != Activity.RESULT_OK) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.install_gps), Toast.LENGTH_LONG).show();
                } else {
                    Log.d("aa_resultCode",resultCode+"");
                }
                break;
        }
        return false;
    }

    /**
     * Each call makes a new CompositeSubscription and a new ProductViewModel. This replaces the
     * ones built in initObject and any earlier call.
     */
    private void initViewCommissionModel() {
        productCompositeSubscription = new CompositeSubscription();
        objProductViewModel = new ProductViewModel(productCompositeSubscription,
                MainActivity.instance);
        // The view is attached before the spreadsheet is created, so results from that call can
        // reach this fragment.
        objProductViewModel.setView(this);
        objProductViewModel.createSpreadsheetForCommission();
    }

    /**
     * Method to initialize object
     */
    public void initObject() {
        // objFragmentHelper has to exist before getConfigDataFromDB below. The SetGetConfig made
        // just before that call is overwritten by the value it returns.
        objFragmentHelper = new FragmentHelper(MainActivity.instance);
        objFragmentHelper.replaceHamburgerIcon(MainActivity.instance);
        objSpreadSheetData = new SpreadSheetData(MainActivity.instance);
        databaseHandler = new DatabaseHandler(MainActivity.instance);
        objCustomerViewModel = new CustomerViewModel(MainActivity.instance);
        objSettingViewModel = new SettingViewModel(MainActivity.instance);
        // The helper is built on the credential held statically by MainActivity, so account state
        // is shared with the rest of the app.
        objGoogleAccountHelper = new GoogleAccountHelper(MainActivity.instance
                , MainActivity.mCredential);
        configurationData = new SetGetConfig();
        objProductViewModel = new ProductViewModel(MainActivity.instance);
        configurationData = objFragmentHelper.getConfigDataFromDB();
        mHelper = new Helper();
    }

    /**
     * Method to set click listner on views
     */
    private void setClickListner() {
        // Every view sends its clicks to this fragment's onClick. All of them, including the
        // download buttons, must be bound before this runs, or a NullPointerException follows.
        tvSampleProductFile.setOnClickListener(this);
        tvSampleCommProductFile.setOnClickListener(this);
        tvSampleLanguageFile.setOnClickListener(this);
        tvSampleProductAttributeFile.setOnClickListener(this);
        btnExportProduct.setOnClickListener(this);
        btnExportProductsToWeb.setOnClickListener(this);
        btnExportCustomersToWeb.setOnClickListener(this);
        btnImportProduct.setOnClickListener(this);
        btnProductAttributes.setOnClickListener(this);
        btnProduct.setOnClickListener(this);
        btnLanguageProduct.setOnClickListener(this);
        btnImportLanguageTable.setOnClickListener(this);
        btnExportLanguageProduct.setOnClickListener(this);
        ivHelpProduct.setOnClickListener(this);
        ivLanguageProduct.setOnClickListener(this);
        ivHelpCommProduct.setOnClickListener(this);
        ivProductAttribute.setOnClickListener(this);
        btnimportProducts.setOnClickListener(this);
        btnCustomer.setOnClickListener(this);
        btnVendor.setOnClickListener(this);
        btnExportCustomer.setOnClickListener(this);
        btnImportCustomer.setOnClickListener(this);
        btnExportVendor.setOnClickListener(this);
        btnImportVendor.setOnClickListener(this);
        tvSampleCustomerFile.setOnClickListener(this);
        tvSampleVendorFile.setOnClickListener(this);
        tvSampleCustomerAttributeFile.setOnClickListener(this);
        ivHelpCustomer.setOnClickListener(this);
        ivCustomerAttributes.setOnClickListener(this);
        btnExportOrder.setOnClickListener(this);
        btnImportOrder.setOnClickListener(this);
        btnOrder.setOnClickListener(this);
        tvSampleOrderFile.setOnClickListener(this);
        ivHelpOrder.setOnClickListener(this);
        btnExportCommission.setOnClickListener(this);
        btnImportCommission.setOnClickListener(this);
        btnCommission.setOnClickListener(this);
        btnImportCustomerAttributes.setOnClickListener(this);
        btnExportCustomerAttributes.setOnClickListener(this);
        btnCustomerAttributes.setOnClickListener(this);
        btnImportInventory.setOnClickListener(this);
        ivInventoryProduct.setOnClickListener(this);
        tvInventoryProductFile.setOnClickListener(this);
        btnInventory.setOnClickListener(this);
        btnExportInventory.setOnClickListener(this);
        btnImportProductAttribute.setOnClickListener(this);
        btnExportProductAttribute.setOnClickListener(this);
        btnImportTierPrice.setOnClickListener(this);
        btnExportTierPrice.setOnClickListener(this);
        btnTierPrice.setOnClickListener(this);
        tvTierPriceFile.setOnClickListener(this);
        ivTierPrice.setOnClickListener(this);
        applyClickListenerForDownload();
    }

    /**
     * The download buttons share the same onClick, so each must be told apart there by view.
     */
    private void applyClickListenerForDownload() {
        btnProductDownload.setOnClickListener(this);
        btnCustomerDownload.setOnClickListener(this);
        btnInventoryDownload.setOnClickListener(this);
        btnTierPriceDownload.setOnClickListener(this);
        btnDownloadLanguage.setOnClickListener(this);
        btnDownloadCommision.setOnClickListener(this);
        btnDownloadAttribute.setOnClickListener(this);
        btnProductAttributesDownload.setOnClickListener(this);
        btnOrderDownload.setOnClickListener(this);
    }
    /*
    * Variable Initialization
    * */
    private void initVariable() {
        // Every lookup here reads mRootView, so the root layout must already be inflated and
        // assigned before this method runs. Any id missing from that layout leaves its field null.
        coordinatorLayout = mRootView.findViewById(R.id.coordinator_layout);

        //Set guide help on guide_help
        ivHelpProduct = mRootView.findViewById(R.id.guide_help_product);
        ivHelpCustomer = mRootView.findViewById(R.id.guide_help_customer);
        ivLanguageProduct = mRootView.findViewById(R.id.guide_help_language);
        ivHelpCommProduct = mRootView.findViewById(R.id.guide_help_commission);

        //Export row of product
        btnExportLanguageProduct = mRootView.findViewById(R.id.export_language_table);
        btnExportCustomer = mRootView.findViewById(R.id.export_customer);
        btnImportCustomer = mRootView.findViewById(R.id.import_customer);

        btnExportVendor = mRootView.findViewById(R.id.export_vendor);
        btnImportVendor = mRootView.findViewById(R.id.import_vendor);

        btnExportProduct = mRootView.findViewById(R.id.export_product);
        btnExportProductsToWeb = mRootView.findViewById(R.id.btn_export_prod_web);
        btnExportCustomersToWeb = mRootView.findViewById(R.id.btn_export_cust_web);

        btnImportProduct = mRootView.findViewById(R.id.import_product);
        btnExportOrder = mRootView.findViewById(R.id.export_order);
        btnImportOrder = mRootView.findViewById(R.id.import_order);

        //Collapsible row
        llCustomerLayout = mRootView.findViewById(R.id.ll_customers);
        llVendorLayout = mRootView.findViewById(R.id.ll_vendors);
        llOrderLayout = mRootView.findViewById(R.id.ll_order_attributes);
        llProductLayout = mRootView.findViewById(R.id.ll_products);
        llLanguageLayout = mRootView.findViewById(R.id.ll_language);

        btnProduct = mRootView.findViewById(R.id.product_layout);
        btnCustomer = mRootView.findViewById(R.id.customer_layout);
        // btnVendor is declared among the download buttons but is bound to the vendor section
        // header. It is the button passed to the collapse and expand calls for llVendorLayout.
        btnVendor = mRootView.findViewById(R.id.vendor_layout);
        btnOrder = mRootView.findViewById(R.id.order_layout);
        btnLanguageProduct = mRootView.findViewById(R.id.language_layout);

        //Import language table
        btnImportLanguageTable = mRootView.findViewById(R.id.import_language_table);

        //sample view of file
        tvSampleCustomerFile = mRootView.findViewById(R.id.sample_customer_file);
        tvSampleVendorFile = mRootView.findViewById(R.id.sample_vendor_file);
        tvSampleLanguageFile = mRootView.findViewById(R.id.sample_language_file);
        tvSampleProductFile = mRootView.findViewById(R.id.sample_product_file);

        tvSampleCommProductFile = mRootView.findViewById(R.id.sample_commission_file);
        btnImportCommission = mRootView.findViewById(R.id.import_commission);
        btnExportCommission = mRootView.findViewById(R.id.export_commission);

        llCommissionLayout = mRootView.findViewById(R.id.ll_comm);
        btnCommission = mRootView.findViewById(R.id.commission_layout);

        btnImportInventory = mRootView.findViewById(R.id.import_inventory_table);
        btnExportInventory = mRootView.findViewById(R.id.export_inventory_table);
        llInventoryLayout = mRootView.findViewById(R.id.ll_inventory);
        btnInventory = mRootView.findViewById(R.id.inventory_layout);
        ivInventoryProduct = mRootView.findViewById(R.id.guide_help_inventory);
        tvInventoryProductFile = mRootView.findViewById(R.id.sample_inventory_file);
        //Customer Attributes
        btnImportCustomerAttributes = mRootView.findViewById(R.id.import_attributes);
        btnExportCustomerAttributes = mRootView.findViewById(R.id.export_attributes);
        llCustomerAttributes = mRootView.findViewById(R.id.ll_additional_attributes);
        btnCustomerAttributes = mRootView.findViewById(R.id.attributes_layout);
        ivCustomerAttributes = mRootView.findViewById(R.id.guide_help_attributes);
        tvSampleCustomerAttributeFile = mRootView.findViewById(R.id.sample_attributes_file);
        ivHelpOrder = mRootView.findViewById(R.id.guide_help_order);

        //Product Attributes
        btnImportProductAttribute = mRootView.findViewById(R.id.import_product_attributes);
        btnExportProductAttribute = mRootView.findViewById(R.id.export_product_attributes);
        btnProductAttributes = mRootView.findViewById(R.id.product_attributes_layout);
        llProductAttributes = mRootView.findViewById(R.id.ll_product_additional_attributes);
        ivProductAttribute = mRootView.findViewById(R.id.guide_help_product_attributes);
        tvSampleProductAttributeFile = mRootView.findViewById(R.id.sample_product_attributes_file);
        tvSampleOrderFile = mRootView.findViewById(R.id.sample_order_file);

        btnimportProducts = mRootView.findViewById(R.id.importProducts);

        btnImportTierPrice = mRootView.findViewById(R.id.import_tier_table);
        btnExportTierPrice = mRootView.findViewById(R.id.export_tier_table);
        llTierLayout = mRootView.findViewById(R.id.ll_tier_price);
        btnTierPrice = mRootView.findViewById(R.id.tier_price_layout);
        ivTierPrice = mRootView.findViewById(R.id.guide_help_tier);
        tvTierPriceFile = mRootView.findViewById(R.id.sample_tier_file);
        // The download buttons are looked up last. initButtonDownloadCsv reads mRootView in the
        // same way, so it has the same precondition as this method.
        initButtonDownloadCsv();

    }
    /**
     * Binds the CSV download button for each table. The vendor download id is handled in onClick,
     * but no field is bound to it here.
     */
    private void initButtonDownloadCsv(){
        btnProductDownload = mRootView.findViewById(R.id.download_product);
        btnCustomerDownload = mRootView.findViewById(R.id.download_customer);
        btnInventoryDownload = mRootView.findViewById(R.id.download_inventory_table);
        btnTierPriceDownload = mRootView.findViewById(R.id.download_tier_table);
        btnDownloadLanguage = mRootView.findViewById(R.id.download_language_table);
        btnDownloadCommision = mRootView.findViewById(R.id.download_commission);
        btnDownloadAttribute = mRootView.findViewById(R.id.download_attributes);
        btnProductAttributesDownload=mRootView.findViewById(R.id.download_product_attributes);
        btnOrderDownload = mRootView.findViewById(R.id.download_order);

    }

    @Override
    public void onClick(View v) {
        /*
         * The Click event call on import export button
         * */
        Bundle bundle;
        // Holds the result of the storage permission check. It is compared only against
        // PERMISSION_GRANTED.
        int iStorage;
        // There is no default branch, so a click on any id not listed here does nothing. Each
        // table key, such as "inventory_product", is repeated across its export, sample and
        // download cases, so a rename has to change every one of them.
        switch (v.getId()) {

            /*
                 * Guide Help for all field
                 * */
            case R.id.guide_help_product:
                // Each help case builds a fresh Bundle whose "flag" is the table key followed by
                // "_guide" and opens the "Help Guide" screen. Apart from the ordering of the
                // language key, the pattern is the same for every table.
                Bundle bundleProduct = new Bundle();
                bundleProduct.putString("flag", "product_guide");
                objFragmentHelper.navigateView("Help Guide", bundleProduct);
                break;
            case R.id.guide_help_customer:
                Bundle bundleCustomer = new Bundle();
                bundleCustomer.putString("flag", "customer_guide");
                objFragmentHelper.navigateView("Help Guide", bundleCustomer);
                break;
            case R.id.guide_help_language:
                Bundle bundleLN = new Bundle();
                bundleLN.putString("flag", "language_product_guide");
                objFragmentHelper.navigateView("Help Guide", bundleLN);
                break;
            case R.id.guide_help_commission:
                Bundle bundleCo = new Bundle();
                bundleCo.putString("flag", "commission_product_guide");
                objFragmentHelper.navigateView("Help Guide", bundleCo);
                break;
            case R.id.guide_help_inventory:
                Bundle bundleInventory = new Bundle();
                bundleInventory.putString("flag", "inventory_product_guide");
                objFragmentHelper.navigateView("Help Guide", bundleInventory);
                break;
            /*
             * Export data for product, customer, language table and vendor
             * */

            case R.id.btn_export_prod_web:
                // Export to web for both products and customers goes through
                // showDialogForExportProducts. The type string picks the flow and also ends up in
                // the analytics label, for example "Export For Web (web products)".
                String typeProdExport = "web products";
                AlertDialog.Builder builderProd = showDialogForExportProducts(typeProdExport);
                builderProd.show();
                //Track Export Products Event.
                Analytics.getInstance().trackEvent("Import And Export", "Export For Web (" + typeProdExport + ")", "Import/Export", 1L);

                break;
            case R.id.btn_export_cust_web:
                String typeCustExport = "web customers";
                AlertDialog.Builder builderCust = showDialogForExportProducts(typeCustExport);
                builderCust.show();
                //Track Export Customer Event.
                Analytics.getInstance().trackEvent("Import And Export", "Export For Web (" + typeCustExport + ")", "Import/Export", 1L);

                break;
            // An export only opens a dialog for the given table key. Nothing is exported until the
            // user acts on that dialog.
            case R.id.export_language_table:
                showDialog("language_product");
                break;

            case R.id.export_product:
                showDialog("product");
                break;

            case R.id.export_customer:
                showDialog("customer");
                break;

            case R.id.export_order:
                showDialog("order");
                break;
            /*
             * Import Data For Product, Customer, language table and vendor
             * */
            case R.id.import_customer:
                // Customer import has its own dialog. Unlike the attribute imports, it does no
                // permission check in this method.
                showDialogForCustomerShare();

                break;

            case R.id.import_product:
                // Products are imported through the general showDialogForShare with
                // "importProducts". Customers, vendors, orders and inventory each use their own
                // dialog method.
                showDialogForShare("importProducts");

                break;

            case R.id.import_language_table:
                // The permission is only checked here, never requested. If it is not granted, the
                // user gets a toast and stays on this screen. The check uses MainActivity.instance
                // as its context, so that static must be set whenever this fragment handles
                // clicks.
                iStorage = ActivityCompat.checkSelfPermission(MainActivity.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (iStorage == PackageManager.PERMISSION_GRANTED) {
                    bundle = new Bundle();
                    // The import flag here is "languageProduct", while export, sample and download
                    // for this table use "language_product". Keep each spelling as it is at each
                    // call.
                    bundle.putString("flag", "languageProduct");
                    objFragmentHelper.navigateView("Import entries", bundle);

                } else {
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.permission_storage), Toast.LENGTH_LONG).show();

                }
                break;

            case R.id.vendor_layout:
                // Toggle rule used by every section header. Only VISIBLE counts as open, so a
                // section that is INVISIBLE or GONE is expanded on the next click. The header
                // button is passed along with its body layout.
                if (llVendorLayout.getVisibility() == LinearLayout.VISIBLE) {
                    collapsibleView(btnVendor, llVendorLayout);
                } else {
                    expandableView(btnVendor, llVendorLayout);
                }
                break;

            case R.id.product_layout:
                if (llProductLayout.getVisibility() == LinearLayout.VISIBLE) {
                    collapsibleView(btnProduct, llProductLayout);
                } else {
                    expandableView(btnProduct, llProductLayout);
                }
                break;
            case R.id.commission_layout:
                if (llCommissionLayout.getVisibility() == LinearLayout.VISIBLE) {
                    collapsibleView(btnCommission, llCommissionLayout);
                } else {
                    expandableView(btnCommission, llCommissionLayout);
                }
                break;
            case R.id.order_layout:
                if (llOrderLayout.getVisibility() == LinearLayout.VISIBLE) {
                    collapsibleView(btnOrder, llOrderLayout);
                } else {
                    expandableView(btnOrder, llOrderLayout);
                }
                break;
            case R.id.customer_layout:
                if (llCustomerLayout.getVisibility() == LinearLayout.VISIBLE) {
                    collapsibleView(btnCustomer, llCustomerLayout);
                } else {
                    expandableView(btnCustomer, llCustomerLayout);
                }
                break;
            case R.id.language_layout:
                if (llLanguageLayout.getVisibility() == LinearLayout.VISIBLE) {
                    collapsibleView(btnLanguageProduct, llLanguageLayout);
                } else {
                    expandableView(btnLanguageProduct, llLanguageLayout);
                }
                break;
            case R.id.import_commission:
                // A Bundle is created here before either check, so it is built even when neither
                // check passes and nothing is navigated.
                bundle = new Bundle();
                // configurationData starts as null and is only read here, so it must be assigned
                // before this button can be clicked, or this line throws. The commission-module
                // check comes before the storage check, so a disabled module shows its own message
                // even when storage permission is also missing.
                if (configurationData.getCommissionEnable()) {
                    iStorage = ActivityCompat.checkSelfPermission(MainActivity.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (iStorage == PackageManager.PERMISSION_GRANTED) {
                        bundle.putString("flag", "commission");
                        objFragmentHelper.navigateView("Import entries", bundle);
                    } else {
                        Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.permission_storage), Toast.LENGTH_LONG).show();

                    }
                } else {
                    // This toast takes its context from getActivity(), while the other toasts in
                    // this switch use MainActivity.instance.
                    Toast.makeText(getActivity(), MainActivity.instance.getString(R.string.enable_commission_module), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.inventory_layout:
                if (llInventoryLayout.getVisibility() == LinearLayout.VISIBLE) {
                    collapsibleView(btnInventory, llInventoryLayout);
                } else {
                    expandableView(btnInventory, llInventoryLayout);
                }
                break;
            case R.id.attributes_layout:
                if (llCustomerAttributes.getVisibility() == LinearLayout.VISIBLE) {
                    collapsibleView(btnCustomerAttributes, llCustomerAttributes);
                } else {
                    expandableView(btnCustomerAttributes, llCustomerAttributes);
                }
                break;
            /*
             * Sample of document file
             * */
            case R.id.sample_product_file:
                showSampleFileDialog("product");
                break;

            case R.id.import_inventory_table:
                // Inventory import goes through its own dialog and does no permission check in
                // this method.
                showDialogForInventoryShare();
                break;
            case R.id.export_inventory_table:
                showDialog("inventory_product");
                break;

            case R.id.sample_inventory_file:
                showSampleFileDialog("inventory_product");
                break;
            case R.id.sample_attributes_file:
                showSampleFileDialog("customer_additional_attributes");
                break;
            case R.id.guide_help_attributes:
                Bundle bundleAttributes = new Bundle();
                bundleAttributes.putString("flag", "customer_additional_attributes_guide");
                objFragmentHelper.navigateView("Help Guide", bundleAttributes);
                break;
            case R.id.guide_help_order:
                Bundle bundleOrder = new Bundle();
                bundleOrder.putString("flag", "order_guide");
                objFragmentHelper.navigateView("Help Guide", bundleOrder);
                break;
            case R.id.import_attributes:
                iStorage = ActivityCompat.checkSelfPermission(MainActivity.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (iStorage == PackageManager.PERMISSION_GRANTED) {
                    bundle = new Bundle();
                    bundle.putString("flag", "customer_additional_attributes");
                    //Track import customer Event.
                    Analytics.getInstance().trackEvent("Import And Export", "Import From Mobile (Customer Additional Attributes)", "Import/Export", 1L);

                    objFragmentHelper.navigateView("Import entries", bundle);
                } else {
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.permission_storage), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.export_attributes:
                showDialog("customer_additional_attributes");
                break;
            case R.id.sample_language_file:
                showSampleFileDialog("language_product");
                break;
            case R.id.import_vendor:
                // Vendor import likewise uses its own dialog method.
                showDialogForVendorShare();
                break;
            case R.id.export_vendor:
                showDialog("vendor");
                break;

            case R.id.sample_vendor_file:
                showSampleFileDialog("vendor");
                break;
            case R.id.export_commission:
                showDialog("commission_product");
                break;
            case R.id.sample_commission_file:
                showSampleFileDialog("commission_product");
                break;
            case R.id.sample_customer_file:
                showSampleFileDialog("customer");
                break;
            case R.id.import_order:
                // Order import uses a dedicated dialog method as well.
                showDialogForOrderShare();
                break;
            case R.id.sample_order_file:
                // The order sample uses the key "order_import_export", while order export and
                // download use "order".
                showSampleFileDialog("order_import_export");
                break;
            /*
             * Product Attributes Click Action for All
             * */
            case R.id.product_attributes_layout:
                if (llProductAttributes.getVisibility() == LinearLayout.VISIBLE) {
                    collapsibleView(btnProductAttributes, llProductAttributes);
                } else {
                    expandableView(btnProductAttributes, llProductAttributes);
                }
                break;
            case R.id.sample_product_attributes_file:
                showSampleFileDialog("product_additional_attributes");
                break;
            case R.id.export_product_attributes:
                showDialog("product_additional_attributes");
                break;
            case R.id.import_product_attributes:
                iStorage = ActivityCompat.checkSelfPermission(MainActivity.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (iStorage == PackageManager.PERMISSION_GRANTED) {
                    bundle = new Bundle();
                    // This follows the same pattern as the customer attribute import: check the
                    // permission, set the flag, send the event, then navigate.
                    bundle.putString("flag", "product_additional_attributes");
                    //Track import product attributes Event.
                    Analytics.getInstance().trackEvent("Import And Export", "Import From Mobile (Product Additional Attributes)", "Import/Export", 1L);

                    objFragmentHelper.navigateView("Import entries", bundle);
                } else {
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.permission_storage), Toast.LENGTH_LONG).show();

                }
                break;
            case R.id.guide_help_product_attributes:
                Bundle bundleAttributeHelp = new Bundle();
                bundleAttributeHelp.putString("flag", "product_additional_attributes_guide");
                objFragmentHelper.navigateView("Help Guide", bundleAttributeHelp);
                break;
            case R.id.tier_price_layout:
                if (llTierLayout.getVisibility() == LinearLayout.VISIBLE) {
                    collapsibleView(btnTierPrice, llTierLayout);
                } else {
                    expandableView(btnTierPrice, llTierLayout);
                }
                break;
            case R.id.export_tier_table:
                showDialog("tier_price");
                break;
            case R.id.import_tier_table:
                // The tier price import needs the storage permission too, but it sends no
                // analytics event.
                iStorage = ActivityCompat.checkSelfPermission(MainActivity.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (iStorage == PackageManager.PERMISSION_GRANTED) {
                    bundle = new Bundle();
                    bundle.putString("flag", "tier_price");
                    objFragmentHelper.navigateView("Import entries", bundle);
                } else {
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.permission_storage), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.sample_tier_file:
                showSampleFileDialog("tier_price");
                break;
            case R.id.guide_help_tier:
                Bundle bundleAttrHelp = new Bundle();
                bundleAttrHelp.putString("flag", "tier_price_guide");
                objFragmentHelper.navigateView("Help Guide", bundleAttrHelp);
                break;
            /*
             * All CSV Download For Customer,Product,etc
             */
            case R.id.download_attributes:
                // Download cases pass the same table key that the matching export and sample cases
                // use.
                showDialogForDownload("customer_additional_attributes");
                break;
            case R.id.download_commission:
                showDialogForDownload("commission_product");
                break;
            case R.id.download_customer:
                showDialogForDownload("customer");
                break;
            case R.id.download_inventory_table:
                showDialogForDownload("inventory_product");
                break;
            case R.id.download_language_table:
                showDialogForDownload("language_product");
                break;
            case R.id.download_order:
                // Orders are downloaded through showDialogForDownloadOrder rather than the shared
                // showDialogForDownload used by the other tables.
                showDialogForDownloadOrder("order");
                break;
            case R.id.download_product:
                showDialogForDownload("product");
                break;
            case R.id.download_product_attributes:
                showDialogForDownload("product_additional_attributes");
                break;
            case R.id.download_tier_table:
                showDialogForDownload("tier_price");
                break;
            case R.id.download_vendor:
                showDialogForDownload("vendor");
                break;

        }
    }

    /**
     * Returns the builder, not a shown dialog, so the caller must still show it. A csvType other
     * than the two web types only logs and dismisses.
     */
    private AlertDialog.Builder showDialogForExportProducts(final String csvType) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.instance);
        alertDialog.setMessage(MainActivity.instance.getResources().getString(R.string.export_woo_csv_dialog));
        alertDialog.setPositiveButton(MainActivity.instance.getResources().getString(R.string.ok_heading), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                if (csvType.equalsIgnoreCase("web products")) {
                    productFileName = new File(databaseHandler.exportProductsToCSVForWeb(getContext()));
                    createProductSnacker(getContext());
                } else if (csvType.equalsIgnoreCase("web customers")) {
                    customerFileName = objCustomerViewModel.exportCustomerToCSVForWeb();
                    createCustomerSnacker();
                }
                Log.d("FIE", "csv_type : " + csvType);
                dialog.dismiss();
            }
        });
        alertDialog.setNegativeButton(MainActivity.instance.getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
            @Override

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        // Only OK or Cancel can close the dialog; back and outside taps are ignored.
        alertDialog.setCancelable(false);
        return alertDialog;
    }

    /**
     * Clears the previous frequency and custom range first. Otherwise dates picked in an earlier
     * dialog would pass the both-dates check on export.
     */
    private void showDialogForDownloadOrder(final String type) {
        frequency = "";
        convertedFromDate = "";
        convertedToDate = "";
        setCurrentDate();
        objFragmentHelper.new ConnectionTask().execute();

        final Dialog exportDialog = new Dialog(MainActivity.instance);
        // This must come before setContentView; Android rejects window features requested after
        // content is set.
        exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exportDialog.setContentView(R.layout.dialog_download);
        // Run after setContentView so the dialog spans the full width and only as tall as its
        // content.
        exportDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        dialogForDownloadOrder(type, exportDialog);
    }

    private void dialogForDownloadOrder(String type, final Dialog exportDialog) {
        final AppCompatRadioButton tvExportOrderWithUserDefinedColumns = (AppCompatRadioButton) exportDialog.findViewById(R.id.export_order_user_defined);
        final AppCompatRadioButton tvExportOrderProductDrive = (AppCompatRadioButton) exportDialog.findViewById(R.id.export_order_in_drive);
        Button btnClose = (Button) exportDialog.findViewById(R.id.close_export);
        ImageView btnCancel = (ImageView) exportDialog.findViewById(R.id.btn_close_import_export);

        final Spinner spinnerExport = exportDialog.findViewById(R.id.spinner_importExport);
        final LinearLayout llDateImportExport = exportDialog.findViewById(R.id.ll_spinner_importExport);
        llDateImportExport.setVisibility(View.VISIBLE);
        final LinearLayout llCustomDateExport = exportDialog.findViewById(R.id.custom_Date);

        final TextView tvFromDate = exportDialog.findViewById(R.id.from_cusomer_dateimportExport);
        final TextView tvToDate = exportDialog.findViewById(R.id.to_customer_dateimportExport);
        // Only "order" gets the date-range spinner and user-defined-columns export. Any other type
        // hides them along with the drive option.
        if (type.equals("order")) {
            tvExportOrderWithUserDefinedColumns.setVisibility(View.VISIBLE);
            llDateImportExport.setVisibility(View.VISIBLE);
            // The order of these labels is the spinner order. frequency later holds the chosen
            // localized label, not its position.
            ArrayList<String> exportList = new ArrayList<>(Arrays.asList(MainActivity.instance.getString(R.string.all_days), MainActivity.instance.getString(R.string.today_date), MainActivity.instance.getString(R.string.yesterday), MainActivity.instance.getString(R.string.custom_date)));
            spinnerExport.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String items = spinnerExport.getSelectedItem().toString();
                    // The spinner holds localized strings, so the custom choice is found by
                    // comparing against the same resource.
                    if (items.equals(getActivity().getString(R.string.custom_date))) {
                        llCustomDateExport.setVisibility(View.VISIBLE);
                    } else {
                        llCustomDateExport.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });


            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, exportList);
            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            spinnerExport.setAdapter(dataAdapter);
        } else {
            tvExportOrderProductDrive.setVisibility(View.GONE);
            tvExportOrderWithUserDefinedColumns.setVisibility(View.GONE);
            llDateImportExport.setVisibility(View.GONE);
        }

        tvFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // The picker's monthOfYear is zero-based, hence the +1. The stored value
                        // is always built day/month/year; only the displayed text switches to
                        // month/day/year when the configured format is not datetime_1. For
                        // example, day 5 with monthOfYear 2 stores "5/3/" plus the year, but shows
                        // "3/5/" plus the year in the other format.
                        if (configurationData.getDateFromat().equals(getActivity().getString(R.string.datetime_1))) {
                            tvFromDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                            String dateString = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                            dateString = objFragmentHelper.getDateInDbFormatForReport(dateString);
                            convertedFromDate = dateString;
                            Log.d("aa_convertedFromDate", "" + convertedFromDate);
                        } else {
                            tvFromDate.setText((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                            String dateString = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                            dateString = objFragmentHelper.getDateInDbFormatForReport(dateString);
                            convertedFromDate = dateString;
                            Log.d("aa_convertedFromDate", "" + convertedFromDate);
                        }
                        // Both pickers share mYear, mMonth and mDay. Whichever picker opens next
                        // starts on the date last chosen in either.
                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;
                    }
                }, mYear, mMonth, mDay).show();
            }
        });

        tvToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // Same rule as the from date: the stored string is always day/month/year,
                        // and only the displayed text follows the configured format.
                        if (configurationData.getDateFromat().equals(getActivity().getString(R.string.datetime_1))) {
                            tvToDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                            String dateString = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                            dateString = objFragmentHelper.getDateInDbFormatForReport(dateString);
                            convertedToDate = dateString;
                            Log.d("aa_convertedToDate", "" + convertedToDate);
                        } else {
                            tvToDate.setText((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                            String dateString = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                            dateString = objFragmentHelper.getDateInDbFormatForReport(dateString);
                            convertedToDate = dateString;
                            Log.d("aa_convertedToDate", "" + convertedToDate);
                        }
                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;
                    }
                }, mYear, mMonth, mDay).show();
            }
        });


        tvExportOrderWithUserDefinedColumns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // frequency becomes the displayed label of the current selection.
                frequency = String.valueOf(spinnerExport.getItemAtPosition(spinnerExport.getSelectedItemPosition()));
                if (frequency.equals(getActivity().getString(R.string.custom_date))) {
                    // A custom range exports only when both dates hold a non-empty converted
                    // value. Every other choice exports without dates.
                    if (convertedFromDate != null && convertedToDate != null && !convertedFromDate.equals("") && !convertedToDate.equals("")) {
                        exportOrders(true, "", exportDialog, "");
                    } else {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.select_both_dates), Toast.LENGTH_LONG).show();
                    }
                } else {
                    exportOrders(true, "", exportDialog, "");
                }
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportDialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportDialog.dismiss();
            }
        });
        // show dialog on screen
        exportDialog.setCancelable(false);
        exportDialog.setCanceledOnTouchOutside(false);
        exportDialog.show();
    }

    public void showDialogForShare(String type) {
        // The drive option below relies on FragmentHelper.isConnectedToInternet rather than
        // checking the network itself.
        objFragmentHelper.new ConnectionTask().execute();

        final Dialog exportDialog = new Dialog(MainActivity.instance);
        exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exportDialog.setContentView(R.layout.dialog_import_products);
        exportDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        final AppCompatRadioButton tvImportMob = (AppCompatRadioButton) exportDialog.findViewById(R.id.import_from_mobile);
        final AppCompatRadioButton tvImportDrive = (AppCompatRadioButton) exportDialog.findViewById(R.id.import_from_drive);
        ImageView btnCancel = (ImageView) exportDialog.findViewById(R.id.btn_close_import_export);

        Button btnClose = (Button) exportDialog.findViewById(R.id.close_share);

        tvImportMob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without storage permission this only shows a toast; no permission request is
                // made here.
                int permission = ActivityCompat.checkSelfPermission(MainActivity.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    Bundle bundle = new Bundle();
                    bundle.putString("flag", "product");
                    Analytics.getInstance().trackEvent("Import And Export", "Import From Mobile (Products)", "Import/Export", 1L);
                    objFragmentHelper.navigateView("Import entries", bundle);
                    exportDialog.dismiss();
                } else
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.permission_storage), Toast.LENGTH_LONG).show();
            }
        });
        tvImportDrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty product import spreadsheet id sends the user to the settings
                // prompt instead of any drive work.
                if (configurationData.getProductImportSpreadSheetId() != null && !configurationData.getProductImportSpreadSheetId().equals("")) {
                    if (FragmentHelper.isConnectedToInternet) {
                        exportType = "importFromDrive";
                        // With no selected account, the Play services check runs with
                        // "importProducts" instead of importing directly.
                        if (fragImportExportCredential.getSelectedAccountName() != null) {
                            exportDialog.dismiss();
                            Analytics.getInstance().trackEvent("Import And Export", "Import From Drive (Products)", "Import/Export", 1L);
                            initViewProductImport();
                        } else {
                            exportDialog.dismiss();
                            checkPlayService("importProducts", exportType);
                        }
                        // Both branches above have already dismissed the dialog, so this call
                        // repeats that dismissal.
                        exportDialog.dismiss();
                    } else {
                        Toast.makeText(MainActivity.instance, getString(R.string.please_connect_mobile), Toast.LENGTH_LONG).show();
                    }
                } else {
                    checkSpreadsheetIdExist();
                    exportDialog.dismiss();
                }
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportDialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportDialog.dismiss();
            }
        });
        // show dialog on screen
        exportDialog.setCancelable(false);
        exportDialog.setCanceledOnTouchOutside(false);
        exportDialog.show();
    }

    /**
     * Prompt shown when no product import spreadsheet id is configured. Unlike the other dialogs
     * here, it can be closed by back or an outside tap.
     */
    private void checkSpreadsheetIdExist() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_purchase_series);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        TextView tvText = dialog.findViewById(R.id.tv_text);
        // Builds the message as "<spreadsheet id> <is empty>" on one line and "<go to settings>
        // <product import spreadsheet>" on the next.
        String gotoText = getString(R.string.spreadSheet_id) + " " + getString(R.string.is_empty_) + "\n" +
                getString(R.string.goto_setting_set) + " " + getString(R.string.product_import_spreadsheet);
        tvText.setText(gotoText);

        ImageButton ibCross = (ImageButton) dialog.findViewById(R.id.ib_cross);
        Button btnGoToSetting = (Button) dialog.findViewById(R.id.btn_goto);

        ibCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnGoToSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigates before dismissing, so the prompt stays open until the settings view
                // has been requested.
                objFragmentHelper.navigateView("Setting", null);
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Reuses the product import layout; the mobile and drive choices are wired separately for
     * customers.
     */
    public void showDialogForCustomerShare() {
        final Dialog exportDialog = new Dialog(MainActivity.instance);
        exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exportDialog.setContentView(R.layout.dialog_import_products);
        exportDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        final AppCompatRadioButton tvImportMob = (AppCompatRadioButton) exportDialog.findViewById(R.id.import_from_mobile);
        final AppCompatRadioButton tvImportDrive = (AppCompatRadioButton) exportDialog.findViewById(R.id.import_from_drive);
        ImageView btnCancel = (ImageView) exportDialog.findViewById(R.id.btn_close_import_export);
        Button btnClose = (Button) exportDialog.findViewById(R.id.close_share);

        handleClickListenersForCustomer(exportDialog, tvImportMob, tvImportDrive);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportDialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportDialog.dismiss();
            }
        });
        // show dialog on screen
        exportDialog.setCancelable(false);
        exportDialog.setCanceledOnTouchOutside(false);
        exportDialog.show();
    }

    /**
     * Same layout and close behaviour as the customer dialog; only the mobile and drive handlers
     * differ.
     */
    public void showDialogForVendorShare() {
        final Dialog exportDialog = new Dialog(MainActivity.instance);
        exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exportDialog.setContentView(R.layout.dialog_import_products);
        exportDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        final AppCompatRadioButton tvImportMob = (AppCompatRadioButton) exportDialog.findViewById(R.id.import_from_mobile);
        final AppCompatRadioButton tvImportDrive = (AppCompatRadioButton) exportDialog.findViewById(R.id.import_from_drive);
        ImageView btnCancel = (ImageView) exportDialog.findViewById(R.id.btn_close_import_export);
        Button btnClose = (Button) exportDialog.findViewById(R.id.close_share);

        handleClickListenersForVendor(exportDialog, tvImportMob, tvImportDrive);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportDialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportDialog.dismiss();
            }
        });
        // show dialog on screen
        exportDialog.setCancelable(false);
        exportDialog.setCanceledOnTouchOutside(false);
        exportDialog.show();
    }

    /**
     * Wires the two import choices for customers. The Drive option is gated by subscription and
     * then by account selection.
     */
    private void handleClickListenersForCustomer(final Dialog exportDialog, AppCompatRadioButton tvImportMob, AppCompatRadioButton tvImportDrive) {
        tvImportMob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The storage permission is only checked here, never requested. When it is denied,
                // the user gets a toast and the dialog closes.
                int permission = ActivityCompat.checkSelfPermission(MainActivity.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    Bundle bundle = new Bundle();
                    bundle.putString("flag", "party");
                    Analytics.getInstance()
                            .trackEvent("Import And Export", "Import From Mobile (Customers)", "Import/Export", 1L);
                    // The "flag" value tells the shared "Import entries" screen which entity to
                    // import: "party", "vendor", "inventory_product" or "order".
                    objFragmentHelper.navigateView("Import entries", bundle);
                } else {
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.permission_storage), Toast.LENGTH_LONG).show();
                }
                exportDialog.dismiss();
            }
        });

        tvImportDrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                objInAppViewModel = new InAppViewModel(MainActivity.instance);
                // Drive import needs an auto-renewing subscription. The && means getAutoRenewing
                // is read only when a subscription type is present. Customer, vendor and inventory
                // all check the same "inventorySubscription" record.
                if ((objInAppViewModel.getInAppResponse("inventorySubscription").getSubscriptionType()!= null &&
                        objInAppViewModel.getInAppResponse("inventorySubscription").getAutoRenewing())) {
                    exportType = "customerImportFromDrive";
                    // A selected account name means the user already chose a Google account, so
                    // the picker can open. Without one, checkPlayService handles setup, tagged
                    // with the entity and exportType. The credential fields must be assigned
                    // before these buttons are clicked.
                    if (customerImportCredential.getSelectedAccountName() != null) {
                        exportDialog.dismiss();
                        Analytics.getInstance()
                                .trackEvent("Import And Export", "Import From Drive (Customers)", "Import/Export", 1L);
                        pickSpreadSheetId();
                    } else {
                        exportDialog.dismiss();
                        checkPlayService("importCustomer", exportType);
                    }
                    // Every path dismisses the dialog. Calling dismiss again on a closed dialog
                    // has no further effect.
                    exportDialog.dismiss();
                } else
                    showSubscriptionDialogForCustomer();
                exportDialog.dismiss();
            }

            private void showSubscriptionDialogForCustomer() {
                mHelper.goToSubscriptionDialog(FragmentImportExport.this.getString(R.string.no_customer_subscirption),
                        FragmentImportExport.this.getString(R.string.customer_subscription),getActivity());
            }
        });
    }

    /**
     * Same as the customer wiring, but without the subscription dialog: a vendor without a
     * subscription just sees the dialog close.
     */
    private void handleClickListenersForVendor(final Dialog exportDialog, AppCompatRadioButton tvImportMob, AppCompatRadioButton tvImportDrive) {
        tvImportMob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int permission = ActivityCompat.checkSelfPermission(
                        MainActivity.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    Bundle bundle = new Bundle();
                    bundle.putString("flag", "vendor");
                    Analytics.getInstance()
                            .trackEvent("Import And Export", "Import From Mobile (Vendors)", "Import/Export", 1L);
                    objFragmentHelper.navigateView("Import entries", bundle);
                } else {
                    Toast.makeText(MainActivity.instance,
                            MainActivity.instance.getString(R.string.permission_storage),
                            Toast.LENGTH_LONG).show();
                }
                exportDialog.dismiss();
            }
        });
        tvImportDrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                objInAppViewModel = new InAppViewModel(MainActivity.instance);
                if ((objInAppViewModel.getInAppResponse("inventorySubscription").getSubscriptionType()!= null &&
                objInAppViewModel.getInAppResponse("inventorySubscription").getAutoRenewing())) {
                    exportType = "vendorImportFromDrive";
                    // Vendor import checks the customer credential, so signing in for customers
                    // also enables this path.
                    if (customerImportCredential.getSelectedAccountName() != null) {
                        exportDialog.dismiss();
                        Analytics.getInstance()
                                .trackEvent("Import And Export", "Import From Drive (Vendors)", "Import/Export", 1L);
                        pickSpreadSheetId();
                    } else {
                        exportDialog.dismiss();
                        checkPlayService("importVendor", exportType);
                    }
                    exportDialog.dismiss();
                }
                exportDialog.dismiss();
            }
        });
    }

    /**
     * Builds the inventory import dialog. The same layout is reused for orders, and only the
     * listeners differ.
     */
    public void showDialogForInventoryShare() {
        final Dialog exportDialog = new Dialog(MainActivity.instance);
        exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exportDialog.setContentView(R.layout.dialog_import_products);
        exportDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AppCompatRadioButton tvImportMob = (AppCompatRadioButton) exportDialog.findViewById(R.id.import_from_mobile);
        AppCompatRadioButton tvImportDrive = (AppCompatRadioButton) exportDialog.findViewById(R.id.import_from_drive);
        Button btnClose = (Button) exportDialog.findViewById(R.id.close_share);
        ImageView btnCancel = (ImageView) exportDialog.findViewById(R.id.btn_close_import_export);

        handleClickListenerForInventory(exportDialog,tvImportMob,tvImportDrive);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportDialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportDialog.dismiss();
            }
        });
        // Back presses and taps outside are ignored. The dialog closes only through the close
        // button, the cancel icon or one of the import choices.
        exportDialog.setCancelable(false);
        exportDialog.setCanceledOnTouchOutside(false);
        exportDialog.show();

    }

    /**
     * Inventory mobile import sends no analytics event, unlike the other entities.
     */
    private void handleClickListenerForInventory(final Dialog exportDialog, AppCompatRadioButton tvImportMob, AppCompatRadioButton tvImportDrive) {
        tvImportMob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int permission = ActivityCompat.checkSelfPermission(MainActivity.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    Bundle bundle = new Bundle();
                    bundle.putString("flag", "inventory_product");
                    objFragmentHelper.navigateView("Import entries", bundle);
                } else {
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.permission_storage), Toast.LENGTH_LONG).show();
                }
                exportDialog.dismiss();
            }
        });

        tvImportDrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                objInAppViewModel = new InAppViewModel(MainActivity.instance);
                if ((objInAppViewModel.getInAppResponse("inventorySubscription").getSubscriptionType()!= null &&
                        objInAppViewModel.getInAppResponse("inventorySubscription").getAutoRenewing())) {
                    exportType = "inventoryImportFromDrive";
                    if (inventoryImportCredential.getSelectedAccountName() != null) {
                        exportDialog.dismiss();
                        Analytics.getInstance()
                                .trackEvent("Import And Export", "Import From Drive (Customers)", "Import/Export", 1L);
                        pickSpreadSheetId();
                    } else {
                        exportDialog.dismiss();
                        checkPlayService("importInventory", exportType);
                    }
                    exportDialog.dismiss();
                } else
                    showSubscriptionDialogForInventory();
                exportDialog.dismiss();
            }

            private void showSubscriptionDialogForInventory() {
                mHelper.goToSubscriptionDialog(FragmentImportExport.this.getString(R.string.no_inventory_subscirption),
                        FragmentImportExport.this.getString(R.string.inventory_subscription),getActivity());
            }
        });
    }

    /**
     * The order dialog wires its listeners inline. Choosing the mobile import with storage
     * permission denied closes the dialog without a message.
     */
    public void showDialogForOrderShare() {
        final Dialog exportDialog = new Dialog(MainActivity.instance);
        exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exportDialog.setContentView(R.layout.dialog_import_products);
        exportDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AppCompatRadioButton tvImportMob = (AppCompatRadioButton) exportDialog.findViewById(R.id.import_from_mobile);
        AppCompatRadioButton tvImportDrive = (AppCompatRadioButton) exportDialog.findViewById(R.id.import_from_drive);
        ImageView btnCancel = (ImageView) exportDialog.findViewById(R.id.btn_close_import_export);
        Button btnClose = (Button) exportDialog.findViewById(R.id.close_share);

        tvImportMob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int permission = ActivityCompat.checkSelfPermission(MainActivity.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    Bundle bundle = new Bundle();
                    bundle.putString("flag", "order");
                    Analytics.getInstance()
                            .trackEvent("Import And Export", "Import From Mobile (order)", "Import/Export", 1L);
                    objFragmentHelper.navigateView("Import entries", bundle);
                }
                exportDialog.dismiss();
            }
        });
        tvImportDrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Order Drive import has no subscription check, unlike the other three entities.
                exportType = "orderImportFromDrive";
                if (orderImportCredential.getSelectedAccountName() != null) {
                    exportDialog.dismiss();
                    Analytics.getInstance()
                            .trackEvent("Import And Export", "Import From Drive (order)", "Import/Export", 1L);
                    pickSpreadSheetId();
                } else {
                    exportDialog.dismiss();
                    checkPlayService("importOrder", exportType);
                }
                exportDialog.dismiss();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportDialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportDialog.dismiss();
            }
        });
        exportDialog.setCancelable(false);
        exportDialog.setCanceledOnTouchOutside(false);
        exportDialog.show();
    }

    /**
     * Opens the Drive picker right away only when the shared client is already connected.
     * Otherwise it connects, and the picker must then be opened from the connection callback that
     * this fragment registered on the client.
     */
    public void pickSpreadSheetId() {
        // The client is static and built once, so the callbacks stay registered to the fragment
        // instance that first built it.
        if (gac != null) {
            if (gac.isConnected()) {
                openSpreadSheetFilePicker();
            } else {
                gac.connect();
            }
        }
        else {
            showProgressDialogCircle(getActivity().getString(R.string.please_wait));
            gac = new GoogleApiClient.Builder(MainActivity.instance)
                    .addApi(Drive.API)
                    .addScope(Drive.SCOPE_FILE)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
            // The progress dialog is created only on this first-build path. A later call that
            // reuses the client relies on a dialog left by an earlier call.
            gac.connect();
        }
    }

    private void openSpreadSheetFilePicker() {
        progressDialog.show();
        // Folders are allowed alongside Google Sheets so the user can browse into them. Only
        // spreadsheets are meant to be picked.
        IntentSender intentSender = Drive.DriveApi.newOpenFileActivityBuilder()
                .setMimeType(new String[]{DriveFolder.MIME_TYPE, "application/vnd.google-apps.spreadsheet"})
                .build(getGoogleApiClient());
        Log.d("aa_idDrive", "idDrive");
        try {
            // Picker results come back to MainActivity with this request code: 9 for orders, 7 for
            // inventory, and 10 for every other exportType. Customer and vendor imports both use
            // 10, so anything telling them apart has to read exportType.
            if (exportType.equals("orderImportFromDrive")) {
                // Launched through the activity, not this fragment, so the result goes to
                // MainActivity's result handling.
                MainActivity.instance.startIntentSenderForResult(intentSender, REQUEST_CODE_SELECT_ORDER_IMPORT, null, 0, 0, 0);
            }
            else if (exportType.equals("inventoryImportFromDrive")) {
                MainActivity.instance.startIntentSenderForResult(intentSender, REQUEST_CODE_SELECT_INVENTORY_IMPORT, null, 0, 0, 0);
            }
            else {
                MainActivity.instance.startIntentSenderForResult(intentSender, REQUEST_CODE_SELECT_CUSTOMER_IMPORT, null, 0, 0, 0);
            }
            // hide() keeps the dialog so it can be shown again. If sending the intent fails, this
            // line is skipped and the dialog stays visible.
            progressDialog.hide();
            Log.d("aa_idNotDrive", "idNotDrive");
        } catch (IntentSender.SendIntentException e) {
            Log.e(Analytics.TAG, "Unable to send intent", e);
        }
    }

    /**
     * Returns the static client. It is only used after pickSpreadSheetId has confirmed the client
     * is connected.
     */
    private GoogleApiClient getGoogleApiClient() {
        Log.i(Analytics.TAG, "aa in GAC!");
        return gac;
    }

    /**
     * Each snacker reloads the config from the database, so the sheet id reflects the latest save.
     * Nothing is shown if coordinatorLayout is null.
     */
    private void createProductSheetSnacker() {
        configurationData = new SetGetConfig();
        objFragmentHelper = new FragmentHelper(MainActivity.instance);
        configurationData = objFragmentHelper.getConfigDataFromDB();
        if (coordinatorLayout != null) {
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, getString(R.string.salesAssistProduct), Snackbar.LENGTH_INDEFINITE)
                    .setAction("View", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String FileID = configurationData.getProductSpreadsheetId();
                            // Appends the file id to the Sheets document path. For example, id
                            // "abc" produces a path ending in "/d/abc", and a null id produces one
                            // ending in "/d/null".
                            String url = "https://docs.google.com/spreadsheets/d/" + FileID;
                            Intent i = new Intent();
                            i.setAction(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        }
                    });
            snackbar.getView().setBackgroundColor(Color.BLACK);
            snackbar.show();
        }
    }

    private void createCustomerSheetSnacker() {
        objFragmentHelper = new FragmentHelper(MainActivity.instance);
        configurationData = new SetGetConfig();
        configurationData = objFragmentHelper.getConfigDataFromDB();
        if (coordinatorLayout != null) {
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "salesAssistCustomer is Saved", Snackbar.LENGTH_INDEFINITE)
                    .setAction("View", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String FileID = configurationData.getCustomerSpreadsheetId();
                            String url = "https://docs.google.com/spreadsheets/d/" + FileID;
                            Intent i = new Intent();
                            i.setAction(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        }
                    });
            snackbar.getView().setBackgroundColor(Color.BLACK);
            snackbar.show();
        }
    }

    private void createOrderSheetSnacker() {
        configurationData = new SetGetConfig();
        objFragmentHelper = new FragmentHelper(MainActivity.instance);
        configurationData = objFragmentHelper.getConfigDataFromDB();
        if (coordinatorLayout != null) {
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "salesAssistOrder is Saved", Snackbar.LENGTH_INDEFINITE)
                    .setAction("View", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String FileID = configurationData.getOrderSpreadsheetId();
                            String url = "https://docs.google.com/spreadsheets/d/" + FileID;
                            Intent i = new Intent();
                            i.setAction(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        }
                    });
            snackbar.getView().setBackgroundColor(Color.BLACK);
            snackbar.show();
        }
    }

    private void createOrderProductSheetSnacker() {
        configurationData = new SetGetConfig();
        objFragmentHelper = new FragmentHelper(MainActivity.instance);
        configurationData = objFragmentHelper.getConfigDataFromDB();
        if (coordinatorLayout != null) {
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "salesOrderProductDetail is Saved", Snackbar.LENGTH_INDEFINITE)
                    .setAction("View", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String FileID = configurationData.getOrderProductSpreadSheetId();
                            String url = "https://docs.google.com/spreadsheets/d/" + FileID;
                            Intent i = new Intent();
                            i.setAction(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        }
                    });
            snackbar.getView().setBackgroundColor(Color.BLACK);
            snackbar.show();
        }
    }

    private void createInventoryProductSheetSnacker() {
        configurationData = new SetGetConfig();
        objFragmentHelper = new FragmentHelper(MainActivity.instance);
        configurationData = objFragmentHelper.getConfigDataFromDB();
        if (coordinatorLayout != null) {
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "salesAssistInventoryProduct", Snackbar.LENGTH_INDEFINITE)
                    .setAction("View", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            String FileID = configurationData.getInventorySpreadSheetId();
                            String url = "https://docs.google.com/spreadsheets/d/" + FileID;
                            Intent i = new Intent();
                            i.setAction(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        }
                    });
            snackbar.getView().setBackgroundColor(Color.BLACK);
            snackbar.show();
        }
    }

    private void createTierPriceSheetSnacker() {
        configurationData = new SetGetConfig();
        objFragmentHelper = new FragmentHelper(MainActivity.instance);
        configurationData = objFragmentHelper.getConfigDataFromDB();
        if (coordinatorLayout != null) {
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "salesAssistTierPrice", Snackbar.LENGTH_INDEFINITE)
                    .setAction("View", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            String FileID = configurationData.getTierPriceSpreadSheetId();
                            String url = "https://docs.google.com/spreadsheets/d/" + FileID;
                            Intent i = new Intent();
                            i.setAction(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        }
                    });
            snackbar.getView().setBackgroundColor(Color.BLACK);
            snackbar.show();
        }

    }

    private void createCommissionSheetSnacker() {
        configurationData = new SetGetConfig();
        objFragmentHelper = new FragmentHelper(MainActivity.instance);
        configurationData = objFragmentHelper.getConfigDataFromDB();
        if (coordinatorLayout != null) {
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "salesAssistCommission", Snackbar.LENGTH_INDEFINITE)
                    .setAction("View", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String FileID = configurationData.getCommissionSpreadsheetId();
                            String url = "https://docs.google.com/spreadsheets/d/" + FileID;
                            Intent i = new Intent();
                            i.setAction(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        }
                    });
            snackbar.getView().setBackgroundColor(Color.BLACK);
            snackbar.show();
        }
    }

    /**
     * Reloads the configuration on every call. The "View" listener reads the configurationData
     * field when tapped, so it sees whatever the latest reload stored.
     */
    private void createCustomerAttributesSheetSnacker() {
        configurationData = new SetGetConfig();
        objFragmentHelper = new FragmentHelper(MainActivity.instance);
        configurationData = objFragmentHelper.getConfigDataFromDB();
        // Without a coordinator there is nowhere to anchor the snackbar, so nothing is shown.
        if (coordinatorLayout != null) {
            // LENGTH_INDEFINITE keeps the bar up until it is dismissed or its action is tapped.
            Snackbar snackbar = Snackbar.make(coordinatorLayout, "salesAssistCustomerAddditionalAttributes", Snackbar.LENGTH_INDEFINITE)
                    .setAction("View", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String FileID = configurationData.getCustomerAtributesSpreadSheetId();
                            // The spreadsheet id becomes the last path segment of the Sheets URL.
                            // For example, id "abc" gives ".../spreadsheets/d/abc".
                            String url = "https://docs.google.com/spreadsheets/d/" + FileID;
                            Intent i = new Intent();
                            i.setAction(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);

                        }
                    });
            snackbar.getView().setBackgroundColor(Color.BLACK);
            snackbar.show();
        }
    }

    /**
     * Same flow as createCustomerAttributesSheetSnacker, but it opens the product-attributes
     * spreadsheet id.
     */
    private void createProductAttributesSheetSnacker() {
        configurationData = new SetGetConfig();
        objFragmentHelper = new FragmentHelper(MainActivity.instance);
        configurationData = objFragmentHelper.getConfigDataFromDB();
        if (coordinatorLayout != null) {
            Snackbar snackbar = Snackbar.make(coordinatorLayout, "salesAssistProductAddditionalAttributes", Snackbar.LENGTH_INDEFINITE)
                    .setAction("View", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String FileID = configurationData.getProductAttributesSpreadSheetId();
                            String url = "https://docs.google.com/spreadsheets/d/" + FileID;
                            Intent i = new Intent();
                            i.setAction(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        }
                    });
            snackbar.getView().setBackgroundColor(Color.BLACK);
            snackbar.show();
        }
    }

    /**
     * Same flow as createCustomerAttributesSheetSnacker, but it opens the secondary-language
     * spreadsheet id.
     */
    private void createSecondaryLanguageSheetSnacker() {
        configurationData = new SetGetConfig();
        objFragmentHelper = new FragmentHelper(MainActivity.instance);
        configurationData = objFragmentHelper.getConfigDataFromDB();
        if (coordinatorLayout != null) {
            Snackbar snackbar = Snackbar.make(coordinatorLayout, "salesAssistSecondaryLanguageProduct", Snackbar.LENGTH_INDEFINITE)
                    .setAction("View", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String FileID = configurationData.getSecondaryLanguageProductSpreadSheetId();
                            String url = "https://docs.google.com/spreadsheets/d/" + FileID;
                            Intent i = new Intent();
                            i.setAction(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        }
                    });
            snackbar.getView().setBackgroundColor(Color.BLACK);
            snackbar.show();
        }
    }

    /**
     * Needs coordinatorLayout to be set. Snackbar.make needs a view to find a parent in.
     */
    private void createSnacker(final String fileName) {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, fileName + " is Saved", Snackbar.LENGTH_INDEFINITE)
                .setAction("View", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The file is rebuilt from productFileName, not from the fileName
                        // argument. The argument only sets the snackbar text.
                        File file = new File(String.valueOf(productFileName));
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri fileUri = Uri.fromFile(file);
                        // If the name lacks ".csv", the intent carries no data at all, so no
                        // viewer may match. The catch below turns that case into a toast.
                        if (productFileName.toString().contains(".csv")) {
                            intent.setDataAndType(fileUri, "text/csv");
                        }
                        try {
                            startActivity(intent);
                        } catch (android.content.ActivityNotFoundException anfe) {
                            Toast.makeText(getActivity(), R.string.no_applicationInstalled, Toast.LENGTH_LONG).show();
                        }

                    }
                });
        snackbar.getView().setBackgroundColor(Color.BLACK);
        snackbar.show();
    }

    /**
     * Builds a content URI through FileProvider so the viewer app can read a file in app-specific
     * storage.
     */
    private void createProductSnacker(final Context context) {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, productFileName + " is Saved", Snackbar.LENGTH_INDEFINITE).setAction("View", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resolved at tap time, so the fragment must still be attached for getContext() to
                // return a context.
                File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/ProductCSV");
                File file1 = new File(String.valueOf(fileSubDirectory));
                // productFileName is used as a child name under ProductCSV. The default "SA" gives
                // ".../ProductCSV/SA".
                File file = new File(file1, String.valueOf(productFileName));

                // The authority must match a provider declared in the manifest, and the file must
                // lie under one of its configured paths. Otherwise getUriForFile throws
                // IllegalArgumentException.
                Uri fileUri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", file);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                // Without this grant the receiving app cannot open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // setDataAndType is used because setData clears the type and setType clears the
                // data. Calling them separately would lose one.
                if (productFileName.toString().contains(".csv")) {
                    intent.setDataAndType(fileUri, "text/csv");
                }
                try {
                    startActivity(intent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(getActivity(),R.string.no_applicationInstalled, Toast.LENGTH_LONG).show();
                }

            }
        });
        snackbar.getView().setBackgroundColor(Color.BLACK);
        snackbar.show();
    }


    /**
     * Opens customerFileName from the VendorCSV folder.
     */
    private void createCustomerSnacker() {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, customerFileName + " is Saved", Snackbar.LENGTH_INDEFINITE)
                .setAction("View", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/VendorCSV");
                        File file1 = new File(String.valueOf(fileSubDirectory));
                        File file = new File(file1, customerFileName);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri fileUri = FileProvider.getUriForFile(MainActivity.instance,
                                "com.elveren.sales_assistant",
                                file);
                        // With no ".csv" in the name, only EXTRA_STREAM is set and the intent has
                        // no data URI.
                        if (customerFileName.toString().contains(".csv")) {
                            intent.setDataAndType(fileUri, "text/csv");
                        }
                        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        try {
                            startActivity(intent);
                        } catch (android.content.ActivityNotFoundException anfe) {
                            Toast.makeText(getActivity(), R.string.no_applicationInstalled, Toast.LENGTH_LONG).show();
                        }
                    }
                });
        snackbar.getView().setBackgroundColor(Color.BLACK);
        snackbar.show();
    }

    /**
     * Shares customerFileName and the VendorCSV folder with createCustomerSnacker, so both open
     * the same file.
     */
    private void createVendorSnacker() {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, customerFileName + " is Saved", Snackbar.LENGTH_INDEFINITE)
                .setAction("View", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/VendorCSV");
                        File file1 = new File(String.valueOf(fileSubDirectory));
                        File file = new File(file1, customerFileName);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri fileUri = FileProvider.getUriForFile(MainActivity.instance,
                                "com.elveren.sales_assistant",
                                file);
                        if (customerFileName.toString().contains(".csv")) {
                            intent.setDataAndType(fileUri, "text/csv");
                        }
                        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        try {
                            startActivity(intent);
                        } catch (android.content.ActivityNotFoundException anfe) {
                            Toast.makeText(getActivity(), R.string.no_applicationInstalled, Toast.LENGTH_LONG).show();
                        }
                    }
                });
        snackbar.getView().setBackgroundColor(Color.BLACK);
        snackbar.show();
    }

    //    customer additional attributes
    private void createCustomerAttributeSnacker() {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, customerAttributeFileName + " is Saved", Snackbar.LENGTH_INDEFINITE)
                .setAction("View", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/CustomerAdditionalAttributesCSV");
                        File file1 = new File(String.valueOf(fileSubDirectory));
                        File file = new File(file1, customerAttributeFileName);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri fileUri = FileProvider.getUriForFile(MainActivity.instance,
                                "com.elveren.sales_assistant",
                                file);
                        if (customerAttributeFileName.toString().contains(".csv")) {
                            intent.setDataAndType(fileUri, "text/csv");
                        }
                        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        try {
                            startActivity(intent);
                        } catch (android.content.ActivityNotFoundException anfe) {
                            Toast.makeText(getActivity(), R.string.no_applicationInstalled, Toast.LENGTH_LONG).show();
                        }
                    }
                });
        snackbar.getView().setBackgroundColor(Color.BLACK);
        snackbar.show();
    }

    /**
     * Opens productAttributeFileName from the ProductAdditionalAttributesCSV folder.
     */
    private void createProductAttributeSnacker() {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, productAttributeFileName + " is Saved", Snackbar.LENGTH_INDEFINITE)
                .setAction("View", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/ProductAdditionalAttributesCSV");
                        File file1 = new File(String.valueOf(fileSubDirectory));
                        File file = new File(file1, productAttributeFileName);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri fileUri = FileProvider.getUriForFile(MainActivity.instance,
                                "com.elveren.sales_assistant",
                                file);
                        if (productAttributeFileName.toString().contains(".csv")) {
                            intent.setDataAndType(fileUri, "text/csv");
                        }
                        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        try {
                            startActivity(intent);
                        } catch (android.content.ActivityNotFoundException anfe) {
                            Toast.makeText(getActivity(), R.string.no_applicationInstalled, Toast.LENGTH_LONG).show();
                        }
                    }
                });
        snackbar.getView().setBackgroundColor(Color.BLACK);
        snackbar.show();
    }

    /**
     * Opens languageFileName from the LanguageProductCSV folder.
     */
    private void createLanguageProductSnacker() {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, languageFileName + " is Saved", Snackbar.LENGTH_INDEFINITE)
                .setAction("View", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/LanguageProductCSV");
                        File file1 = new File(String.valueOf(fileSubDirectory));
                        File file = new File(file1, languageFileName);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri fileUri = FileProvider.getUriForFile(MainActivity.instance,
                                "com.elveren.sales_assistant",
                                file);
                        if (languageFileName.toString().contains(".csv")) {
                            intent.setDataAndType(fileUri, "text/csv");
                        }
                        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        try {
                            startActivity(intent);
                        } catch (android.content.ActivityNotFoundException anfe) {
                            Toast.makeText(getActivity(), R.string.no_applicationInstalled, Toast.LENGTH_LONG).show();
                        }
                    }
                });
        snackbar.getView().setBackgroundColor(Color.BLACK);
        snackbar.show();
    }

    /**
     * Opens commissionFileName from the CommissionCSV folder.
     */
    private void createCommissionSnacker() {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, commissionFileName + " is Saved", Snackbar.LENGTH_INDEFINITE)
                .setAction("View", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/CommissionCSV");
                        File file1 = new File(String.valueOf(fileSubDirectory));
                        File file = new File(file1, commissionFileName);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri fileUri = FileProvider.getUriForFile(MainActivity.instance,
                                "com.elveren.sales_assistant",
                                file);
                        if (commissionFileName.toString().contains(".csv")) {
                            intent.setDataAndType(fileUri, "text/csv");
                        }
                        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            Toast.makeText(getActivity(), R.string.no_applicationInstalled, Toast.LENGTH_LONG).show();
                        }
                    }
                });
        snackbar.getView().setBackgroundColor(Color.BLACK);
        snackbar.show();
    }

    /**
     * Opens inventoryFileName from the InventoryCSV folder.
     */
    private void createInventorySnacker() {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, inventoryFileName + " is Saved", Snackbar.LENGTH_INDEFINITE)
                .setAction("View", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/InventoryCSV");
                        File file1 = new File(String.valueOf(fileSubDirectory));
                        File file = new File(file1, inventoryFileName);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri fileUri = FileProvider.getUriForFile(MainActivity.instance,
                                "com.elveren.sales_assistant",
                                file);
                        if (inventoryFileName.toString().contains(".csv")) {
                            intent.setDataAndType(fileUri, "text/csv");
                        }
                        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            Toast.makeText(getActivity(), R.string.no_applicationInstalled, Toast.LENGTH_LONG).show();
                        }
                    }
                });
        snackbar.getView().setBackgroundColor(Color.BLACK);
        snackbar.show();
    }

    /**
     * Re-runs the export query with the current frequency and dates. The snackbar appears only
     * when that query returns at least one order.
     */
    private void createOrderSnacker() {
        List<?> completeDataSet = new ArrayList<>();
        OrderViewModel orderViewModel = new OrderViewModel(MainActivity.instance);
        // The to-date is passed before the from-date. Keep this order in step with
        // getOrdersForExport's parameters.
        completeDataSet = orderViewModel.getOrdersForExport(frequency, convertedToDate, convertedFromDate);
        // An empty result shows no snackbar, so no "is Saved" message appears for an export with
        // no orders.
        if (completeDataSet.size() > 0) {
            Snackbar snackbar = Snackbar.make(coordinatorLayout, orderFileName + " is Saved", Snackbar.LENGTH_INDEFINITE)
                    .setAction("View", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/OrdersCSV");
                            File file1 = new File(String.valueOf(fileSubDirectory));
                            File file = new File(file1, orderFileName);
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri fileUri = FileProvider.getUriForFile(MainActivity.instance,
                                    "com.elveren.sales_assistant",
                                    file);
                            if (orderFileName.toString().contains(".csv")) {
                                intent.setDataAndType(fileUri, "text/csv");
                            }
                            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException anfe) {
                                // Uses the activity instance rather than getActivity(), so the
                                // toast does not depend on the fragment still being attached.
                                Toast.makeText(MainActivity.instance, R.string.no_applicationInstalled, Toast.LENGTH_LONG).show();
                            }
                        }
                    });
            snackbar.getView().setBackgroundColor(Color.BLACK);
            snackbar.show();
        }
    }

    /**
     * Shows a sample image for the given file type in a title-less, full-width dialog. A null flag
     * throws NullPointerException in the string switch.
     */
    private void showSampleFileDialog(String flag) {
        Dialog imageGallery = new Dialog(MainActivity.instance);
        imageGallery.requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageGallery.setContentView(R.layout.adapter_product_gallery);
        imageGallery.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TouchImageView imageView = (TouchImageView) imageGallery.findViewById(R.id.imageView);
        // index of the sample image for the given file type; -1 shows none
        int index = -1;

        // Maps the type flag to an image index. An unknown flag leaves the index at -1, so the
        // dialog opens with no image set. Adding a type means adding a case to both switches.
        switch (flag) {
            case "customer":
                index = 0;
                break;
            case "product":
                index = 2;
                break;
            case "language_product":
                index = 3;
                break;
            case "commission_product":
                index = 4;
                break;
            case "customer_additional_attributes":
                index = 5;
                break;
            case "product_additional_attributes":
                index = 6;
                break;
            case "inventory_product":
                index = 7;
                break;
            case "order_import_export":
                index = 8;
                break;
            case "tier_price":
                index = 9;
                break;
            // "vendor" maps to index 1 and shows barcode_guide_img.
            case "vendor":
                index = 1;
                break;
        }
        // Each index selects one drawable. Index -1 matches no case.
        switch (index) {
            case 0:
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.sample_customer_data));
                break;
            case 1:
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.barcode_guide_img));
                break;

            case 2:
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.product_new));
                break;
            case 3:
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.sample_language_product));
                break;
            case 4:
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.sample_commission));
                break;
            case 5:
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.sample_customer_attributes));
                break;
            case 6:
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.sample_product_attributes));
                break;
            case 7:
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.sample_file_inventory));
                break;
            case 8:
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.order_import_sample_file));
                break;
            case 9:
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.sample_file_tier));
                break;
        }

        // show the dialog
        imageGallery.show();
    }

    /**
     * Opens the download dialog. It shares dialogForExportAndDownload with showDialog and differs
     * only in the dialog_download layout.
     */
    public void showDialogForDownload(String type) {

        // Clears the filter left by any previous dialog before setCurrentDate runs, so an order
        // export starts without stale values.
        frequency = "";
        convertedFromDate = "";
        convertedToDate = "";
        setCurrentDate();
        // objFragmentHelper must already be set here, because this method does not create it.
        // ConnectionTask is an inner class bound to that helper instance.
        objFragmentHelper.new ConnectionTask().execute();
        Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_download);
        // The width must be set after setContentView, once the window has content, for the dialog
        // to span the screen width.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialogForExportAndDownload(type, dialog);

    }

    /**
     * Opens the export dialog with the dialog_export layout, after the same filter reset and
     * helper task as showDialogForDownload.
     */
    public void showDialog(String type) {

        // Resets the filter so createOrderSnacker does not reuse the previous export's frequency
        // or dates.
        frequency = "";
        convertedFromDate = "";
        convertedToDate = "";
        setCurrentDate();
        // Needs objFragmentHelper to be non-null before this call.
        objFragmentHelper.new ConnectionTask().execute();
        Dialog dialog  = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_export);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialogForExportAndDownload(type, dialog);
    }

    // Binds the export dialog's controls and attaches the handlers for each export target.
    private void dialogForExportAndDownload(String type, Dialog dialog) {
        AppCompatRadioButton tvExportDrive = (AppCompatRadioButton) dialog.findViewById(R.id.export_to_drive);
        AppCompatRadioButton tvExportMobile = (AppCompatRadioButton) dialog.findViewById(R.id.export_to_mobile);
        AppCompatRadioButton tvExportOrderProduct = (AppCompatRadioButton) dialog.findViewById(R.id.export_order);
        AppCompatRadioButton tvExportOrderWithUserDefinedColumns = (AppCompatRadioButton) dialog.findViewById(R.id.export_order_user_defined);
        AppCompatRadioButton tvExportOrderProductDrive = (AppCompatRadioButton) dialog.findViewById(R.id.export_order_in_drive);



        Button btnClose = (Button) dialog.findViewById(R.id.close_export);
        ImageView btnCancel = (ImageView) dialog.findViewById(R.id.btn_close_import_export);
        final Spinner spinnerExport = (Spinner) dialog.findViewById(R.id.spinner_importExport);
        LinearLayout llDateImportExport = (LinearLayout) dialog.findViewById(R.id.ll_spinner_importExport);

        llDateImportExport.setVisibility(View.VISIBLE);
        final LinearLayout llCustomDateExport = (LinearLayout) dialog.findViewById(R.id.custom_Date);
        final TextView tvFromDate = (TextView) dialog.findViewById(R.id.from_cusomer_dateimportExport);
        final TextView tvToDate = (TextView) dialog.findViewById(R.id.to_customer_dateimportExport);

        // Only orders get the three order-specific radios and the date-range row. Every other type
        // hides them and exports without any date filter.
        if (type.equals("order")) {

            tvExportOrderProduct.setVisibility(View.VISIBLE);
            tvExportOrderProductDrive.setVisibility(View.VISIBLE);
            tvExportOrderWithUserDefinedColumns.setVisibility(View.VISIBLE);

            llDateImportExport.setVisibility(View.VISIBLE);
            // The row order here is the spinner order. The custom-date entry is matched by its
            // label text, not its position.
            ArrayList<String> export = new ArrayList<String>(Arrays.asList(MainActivity.instance.getString(R.string.all_days), MainActivity.instance.getString(R.string.today_date),
                    MainActivity.instance.getString(R.string.yesterday), MainActivity.instance.getString(R.string.custom_date)));

            spinnerExport.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    String items = spinnerExport.getSelectedItem().toString();
                    // The date row shows only while the custom-date label is selected. Spinners
                    // also report their initial selection, so the row starts hidden.
                    if (items.equals(getActivity().getString(R.string.custom_date)))
                        llCustomDateExport.setVisibility(View.VISIBLE);
                    else
                        llCustomDateExport.setVisibility(View.GONE);

                }

                @Override
                public void onNothingSelected(AdapterView parentView) {
                }

            });
            // The listener is attached before the adapter, so the first selection made when the
            // adapter is set is also handled.
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, export);
            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            spinnerExport.setAdapter(dataAdapter);
        } else {
            tvExportOrderProductDrive.setVisibility(View.GONE);
            tvExportOrderProduct.setVisibility(View.GONE);
            tvExportOrderWithUserDefinedColumns.setVisibility(View.GONE);
            llDateImportExport.setVisibility(View.GONE);
        }

        tvFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog picker = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The displayed text follows the configured format (day first or month
                        // first). The text passed to the converter is always built day first.
                        // DatePicker months are zero-based, so monthOfYear 0 is shown and
                        // converted as month 1.
                        if (configurationData.getDateFromat().equals(getActivity().getString(R.string.datetime_1))) {
                            tvFromDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                            String dateToCompare = (dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                            dateToCompare = objFragmentHelper.getDateInDbFormatForReport(dateToCompare);
                            convertedFromDate = dateToCompare;
                            Log.d("aa_convertedFromDate", convertedFromDate + "");
                            // Clicking the radio that is already checked runs its export handler
                            // again, so the export picks up the new date right away. If neither
                            // radio is checked, only the date is stored.
                            if (tvExportDrive.isChecked())
                                tvExportDrive.performClick();
                            else if (tvExportMobile.isChecked())
                                tvExportMobile.performClick();
                        } else {
                            tvFromDate.setText(monthOfYear + 1 + "/" + dayOfMonth + "/" + year);
                            String dateToCompare = (dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                            dateToCompare = objFragmentHelper.getDateInDbFormatForReport(dateToCompare);
                            convertedFromDate = dateToCompare;
                            Log.d("aa_convertedFromDate", convertedFromDate + "");
                            if (tvExportDrive.isChecked())
                                tvExportDrive.performClick();
                            else if (tvExportMobile.isChecked())
                                tvExportMobile.performClick();
                        }

                        // Stored so the next picker opens on this date.
                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;

                    }
                }, mYear, mMonth, mDay);
                picker.show();

            }


        });

        tvToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog picker = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Same rules as the from date: the display order depends on the configured
                        // format, while the conversion input is always day/month/year.
                        if (configurationData.getDateFromat().equals(getActivity().getString(R.string.datetime_1))) {
                            tvToDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                            String dateToCompare = (dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                            dateToCompare = objFragmentHelper.getDateInDbFormatForReport(dateToCompare);
                            convertedToDate = dateToCompare;
                            Log.d("aa_convertedToDate", convertedToDate + "");
                            // Repeats the checked export with the new end date, the same way the
                            // from-date callback does.
                            if (tvExportDrive.isChecked())
                                tvExportDrive.performClick();
                            else if (tvExportMobile.isChecked())
                                tvExportMobile.performClick();
                        } else {
                            tvToDate.setText(monthOfYear + 1 + "/" + dayOfMonth + "/" + year);
                            String dateToCompare = (dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                            dateToCompare = objFragmentHelper.getDateInDbFormatForReport(dateToCompare);
                            convertedToDate = dateToCompare;
                            Log.d("aa_convertedToDate", convertedToDate + "");
                            if (tvExportDrive.isChecked())
                                tvExportDrive.performClick();
                            else if (tvExportMobile.isChecked())
                                tvExportMobile.performClick();
                        }

                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;

                    }
                }, mYear, mMonth, mDay);
                picker.show();

            }


        });

        tvExportOrderProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (tvExportDrive.isChecked()) {
                    // Unchecks Drive so that a later date pick does not replay a Drive export on
                    // top of this one.
                    tvExportDrive.setChecked(false);
                }

                // Frequency is read when the radio is clicked, so changing the spinner afterwards
                // has no effect until the next click.
                frequency = String.valueOf(spinnerExport.getItemAtPosition(spinnerExport.getSelectedItemPosition()));
                if (frequency.equals(getActivity().getString(R.string.custom_date)) == true) {
                    // A custom range exports only when both converted dates have been set.
                    // Otherwise the user is asked to pick both.
                    if (convertedFromDate != null && convertedToDate != null && convertedFromDate != "" && convertedToDate != null) {
                        exportOrders(true, "", dialog, "OrderWithProduct");
                    } else
                        Toast.makeText(getActivity(), getActivity().getString(R.string.select_both_dates), Toast.LENGTH_LONG).show();
                } else {
                    exportOrders(true, "", dialog, "OrderWithProduct");
                }

            }
        });
        tvExportOrderProductDrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frequency = String.valueOf(spinnerExport.getItemAtPosition(spinnerExport.getSelectedItemPosition()));
                // Set before any branch runs, so checkPlayService below always receives this Drive
                // order label.
                exportType = "OrderWithProductDrive";

                // With no orders at all, the dialog closes with a message and nothing is exported.
                if (databaseHandler.getAllOrder(false).size() > 0) {
                    // With an account already selected, the export runs straight away. Without
                    // one, the dialog closes and checkPlayService takes over. When getFrequecy()
                    // is empty, that happens only if isExport() returns true; otherwise nothing
                    // happens.
                    if (MainActivity.mCredential.getSelectedAccountName() != null) {
                        if (frequency.equals(getActivity().getString(R.string.custom_date)) == true) {
                            if (convertedFromDate != null && convertedToDate != null && convertedFromDate != "" && convertedToDate != null) {
                                exportOrders(false, type, dialog, "OrderWithProductDrive");
                            } else {
                                Toast.makeText(getActivity(), getActivity().getString(R.string.select_both_dates), Toast.LENGTH_LONG).show();
                            }
                        } else
                            exportOrders(false, type, dialog, "OrderWithProductDrive");

                    } else if (getFrequecy().equals("")) {
                        if (isExport() == true) {
                            dialog.dismiss();
                            checkPlayService(type, exportType);
                        }
                    } else {
                        dialog.dismiss();
                        checkPlayService(type, exportType);
                    }

                } else {
                    dialog.dismiss();
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.no_order_available), Toast.LENGTH_SHORT).show();
                }
            }
        });
        tvExportOrderWithUserDefinedColumns.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                frequency = String.valueOf(spinnerExport.getItemAtPosition(spinnerExport.getSelectedItemPosition()));

                // Same date-range check as the other order exports, but with an empty label as the
                // last argument.
                if (frequency.equals(getActivity().getString(R.string.custom_date)) == true) {
                    if (convertedFromDate != null && convertedToDate != null && !convertedFromDate.equals("") && convertedToDate != null) {
                        exportOrders(true, "", dialog, "");
                    } else
                        Toast.makeText(getActivity(), getActivity().getString(R.string.select_both_dates), Toast.LENGTH_LONG).show();
                } else {
                    exportOrders(true, "", dialog, "");
                }
            }
        });
        final Spinner spinnerExport1 = spinnerExport;
        tvExportDrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drive and mobile are separate radio views, so each handler clears the other to
                // keep only one checked.
                if (tvExportMobile.isChecked()) {
                    tvExportMobile.setChecked(false);
                }
                // Drive export requires the connectivity flag. Without it the dialog closes with a
                // message and nothing is attempted.
                if (FragmentHelper.isConnectedToInternet) {
                    // Only orders take a frequency from the spinner. Other types keep whatever
                    // value the field already holds.
                    if (type.equals("order")) {
                        frequency = String.valueOf(spinnerExport.getItemAtPosition(spinnerExport.getSelectedItemPosition()));
                    }

                    checkExportType(dialog, type);
                } else {
                    dialog.dismiss();
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.please_connect_mobile), Toast.LENGTH_SHORT).show();
                }
            }
        });

        tvExportMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Orders are exported through exportOrders with the "order" label. Every other
                // type branch closes the dialog first and then writes its CSV.
                if (type.equals("order")) {
                    if (tvExportDrive.isChecked()) {
                        tvExportDrive.setChecked(false);
                    }

                    // Reads through the same spinner via its second final reference.
                    frequency = String.valueOf(spinnerExport1.getItemAtPosition(spinnerExport1.getSelectedItemPosition()));

                    if (frequency.equals(getActivity().getString(R.string.custom_date)) == true) {
                        if (convertedFromDate != null && convertedToDate != null && convertedFromDate != "" && convertedToDate != null) {
                            exportOrders(true, "", dialog, "order");
                        } else
                            Toast.makeText(getActivity(), getActivity().getString(R.string.select_both_dates), Toast.LENGTH_LONG).show();
                    } else {
                        exportOrders(true, "", dialog, "order");
                    }

                } else if (type.equals("product")) {
                    Analytics.getInstance().trackEvent("Import And Export", "Export To Mobile (" + type + ")", "Import/Export", 1);
                    dialog.dismiss();
                    // The database handler returns a path string, which is wrapped as a File for
                    // the snackbar that follows.
                    productFileName = new File(databaseHandler.exportProductsToCSV(getContext()));

                    createProductSnacker(getContext());
                } else if (type.equals("language_product")) {
                    Analytics.getInstance().trackEvent("Import And Export", "Export To Mobile (" + type + ")", "Import/Export", 1);
                    dialog.dismiss();
                    languageFileName = databaseHandler.exportLanguageProductToCSV(getContext());
                    createLanguageProductSnacker();
                } else if (type.equals("commission_product")) {
                    Analytics.getInstance().trackEvent("Import And Export", "Export To Mobile (" + type + ")", "Import/Export", 1);
                    dialog.dismiss();
                    commissionFileName = databaseHandler.exportCommissionProductToCSV(getContext());
                    createCommissionSnacker();
                } else if (type.equals("inventory_product")) {
                    Analytics.getInstance().trackEvent("Import And Export", "Export To Mobile (" + type + ")", "Import/Export", 1);
                    dialog.dismiss();
                    inventoryFileName = databaseHandler.exportInventoryProductCSV(getContext());
                    createInventorySnacker();
                } else if (type.equals("tier_price")) {
                    Analytics.getInstance().trackEvent("Import And Export", "Export To Mobile (" + type + ")", "Import/Export", 1);
                    dialog.dismiss();
                    tierPriceFileName = databaseHandler.exportTierPriceCSV(getContext());
                    createTierPriceSnacker();
                } else if (type.equals("customer_additional_attributes")) {
                    Analytics.getInstance().trackEvent("Import And Export", "Export To Mobile (" + type + ")", "Import/Export", 1);
                    dialog.dismiss();
                    customerAttributeFileName = exportCustomerAttributesToCSV(getContext());
                    createCustomerAttributeSnacker();
                } else if (type.equals("product_additional_attributes")) {
                    Analytics.getInstance().trackEvent("Import And Export", "Export To Mobile (" + type + ")", "Import/Export", 1);
                    dialog.dismiss();
                    productAttributeFileName = exportProductAttributesToCSV(getContext());
                    createProductAttributeSnacker();
                } else if (type.equals("vendor")) {
                    Analytics.getInstance().trackEvent("Import And Export", "Export To Mobile (Customers)", "Import/Export", 1);
                    dialog.dismiss();
                    VendorViewModel vendorViewModel = new VendorViewModel(MainActivity.instance);
                    customerFileName = vendorViewModel.exportVendorToCSV(getContext());
                    createVendorSnacker();

                } else {
                    Analytics.getInstance().trackEvent("Import And Export", "Export To Mobile (Customers)", "Import/Export", 1);
                    dialog.dismiss();
                    CustomerViewModel customerViewModel = new CustomerViewModel(MainActivity.instance);
                    customerFileName = customerViewModel.exportCustomerToCSV(getContext());
                    createCustomerSnacker();

                }

            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Back and outside taps cannot close the dialog. Only the close button, the cancel icon or
        // an export branch dismisses it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    private void createTierPriceSnacker() {
        // An indefinite snackbar stays until dismissed or replaced, so the View action stays
        // available after the export finishes.
        Snackbar snackBar = Snackbar.make(this.coordinatorLayout, tierPriceFileName + " is Saved",
                Snackbar.LENGTH_INDEFINITE).setAction("View",
                new View.OnClickListener() {
                    public void onClick(View view) {
                        File FileSubDirectory = getContext()
                                .getExternalFilesDir("Sales Assist/TierPricesCSV");
                        File subDir = new File(String.valueOf(FileSubDirectory));
                        File file = new File(subDir, tierPriceFileName);
                        Uri uri;
                        Intent intent = new Intent();
                        intent.setAction(android.content.Intent.ACTION_VIEW);
                        // The authority must match the FileProvider declared for the app, or
                        // getUriForFile throws; the file is looked up by its saved name in the
                        // same subdirectory the export wrote into.
                        uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", file);


                        // Only names containing .csv get a data URI and text/csv type; the URI is
                        // always also sent as EXTRA_STREAM.
                        if (tierPriceFileName.toString().contains(".csv")) {
                            // CSV file
                            intent.setDataAndType(uri, "text/csv");

                        }

                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        // The receiving viewer has no access to the content URI without this read
                        // grant.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getActivity(),
                                    R.string.no_applicationInstalled,
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                });
        snackBar.getView().setBackgroundColor(Color.BLACK);
        snackBar.show();


    }

    /**
     * Writes every tier price to a new CSV under the tier-price subdirectory and returns its file
     * name, the same five columns in the same order for header and rows.
     */
    private String exportTierPriceCSV(Context context) {

        String filename = "";
        ProductViewModel productViewModel = new ProductViewModel(MainActivity.instance);

        try {

            /*All tier price details*/
           ArrayList<CustomerGroupPrice> groupPriceList = productViewModel.getTierPriceForExport();


            int rowcount = groupPriceList.size();
            if (rowcount > 0) {

                /*Directory Create*/
                File FileSubDirectory = databaseHandler.createSubDirTierPrices(context);
                File subDir = new File(String.valueOf(FileSubDirectory));

                FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
                String dateTime = objFragmentHelper.getDateForFile();
                filename = "AdvancePrice" + dateTime
                        + ".csv";
                File saveFile = new File(subDir, filename);
                saveFile.setReadable(true);
                saveFile.setExecutable(true);
                saveFile.setWritable(true);
                // Suffix numbering starts at (1) for the first clash.
                int num = 1;
                // On a name clash the counter is spliced in before the extension until a free name
                // is found, e.g. with AdvancePrice<d>.csv and AdvancePrice<d>(1).csv present, num
                // runs 1, 2 and the file becomes AdvancePrice<d>(2).csv. The returned name is this
                // final one.
                while (saveFile.exists()) {

                    filename = "AdvancePrice" + dateTime
                            + "(" + num
                            + ").csv";
                    saveFile = new File(subDir, filename);
                    num++;

                }
                // Registers the final, non-clashing path with the media scanner so the export can
                // be seen by other apps.
                MediaScannerConnection.scanFile(MainActivity.instance, new String[]{saveFile.toString()}, null, null);

                FileWriter fileWriter = new FileWriter(saveFile);
                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                //Add Coloumn
                String productNameHeader = "Product Name";
                String productCodeHeader = "Product Code";
                String customerGroup = "Customer Group";
                String productQty = "Product Qty";
                String tierPrice = "Tier Price";
                bufferedWriter.write(productNameHeader + ",");
                bufferedWriter.write(productCodeHeader + ",");
                bufferedWriter.write(customerGroup + ",");
                bufferedWriter.write(productQty + ",");
                bufferedWriter.write(tierPrice);

                bufferedWriter.newLine();
                for (int i = 0; i < rowcount; i++) {

                    String productNameValue = "", productCodeValue = "", customerGroupValue = "", productQtyValue = "", tierPriceValue = "";

                    // A null or empty short name, code or group leaves its column as an empty
                    // quoted field.
                    if (groupPriceList.get(i).getShortName() != null
                            && !groupPriceList.get(i).getShortName().equals("")) {

                        productNameValue = groupPriceList.get(i).getShortName();

                    }
                    if (groupPriceList.get(i).getProductCode() != null
                            && !groupPriceList.get(i).getProductCode().equals("")) {

                        productCodeValue = groupPriceList.get(i).getProductCode();

                    }
                    if (groupPriceList.get(i).getCustomerGroup() != null
                            && !groupPriceList.get(i).getCustomerGroup().equals("")) {

                        customerGroupValue = groupPriceList.get(i).getCustomerGroup();

                    }
                    // Quantity is tested by its long value, so any quantity whose whole part is
                    // zero is written as an empty field; price is tested as a double, so only an
                    // exact 0.0 is blanked.
                    if (groupPriceList.get(i).getProductQty().longValue() != 0.0) {

                        productQtyValue = String.valueOf(groupPriceList.get(i).getProductQty());

                    }
                    if (groupPriceList.get(i).getTierPrice().doubleValue() != 0.0) {

                        tierPriceValue = String.valueOf(groupPriceList.get(i).getTierPrice());

                    }


                    // Every field, empty ones included, is wrapped in double quotes so a comma
                    // inside a name, code or group stays in one column; an empty value becomes ""
                    // in the file.
                    productNameValue = "\"" + productNameValue + "\"";
                    productCodeValue = "\"" + productCodeValue + "\"";
                    customerGroupValue = "\"" + customerGroupValue + "\"";
                    productQtyValue = "\"" + productQtyValue + "\"";
                    tierPriceValue = "\"" + tierPriceValue + "\"";


                    //Add Value
                    String row = productNameValue + "," + productCodeValue + "," + customerGroupValue + "," + productQtyValue + "," + tierPriceValue;
                    bufferedWriter.write(row);

                    bufferedWriter.newLine();


                }

                // Buffered rows reach the file here, before the toast reports it as created.
                bufferedWriter.flush();

                Toast.makeText(
                        MainActivity.instance,
                        ""
                                + filename
                                + " "
                                + MainActivity.instance.getString(R.string.file_created),
                        Toast.LENGTH_SHORT).show();


            } else {

                /*Directory Create*/
                File FileSubDirectory = databaseHandler.createSubDirTierPrices(context);
                File subDir = new File(String.valueOf(FileSubDirectory));

                FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
                String dateTime = objFragmentHelper.getDateForFile();
                filename = "AdvancePrice" + dateTime
                        + ".csv";
                File saveFile = new File(subDir, filename);
                saveFile.setReadable(true);
                saveFile.setExecutable(true);
                saveFile.setWritable(true);
                int num = 1;
                while (saveFile.exists()) {

                    filename = "AdvancePrice" + dateTime
                            + "(" + num
                            + ").csv";
                    saveFile = new File(subDir, filename);
                    num++;

                }
                MediaScannerConnection.scanFile(MainActivity.instance, new String[]{saveFile.toString()}, null, null);

                FileWriter fileWriter = new FileWriter(saveFile);
                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                //Add Coloumn
                String productNameHeader = "Product Name";
                String productCodeHeader = "Product Code";
                String customerGroup = "Customer Group";
                String productQty = "Product Qty";
                String tierPrice = "Tier Price";
                bufferedWriter.write(productNameHeader + ",");
                bufferedWriter.write(productCodeHeader + ",");
                bufferedWriter.write(customerGroup + ",");
                bufferedWriter.write(productQty + ",");
                bufferedWriter.write(tierPrice);

                bufferedWriter.newLine();
                bufferedWriter.flush();

                Toast.makeText(
                        MainActivity.instance,
                        ""
                                + filename
                                + " "
                                + MainActivity.instance.getString(R.string.file_created),
                        Toast.LENGTH_SHORT).show();

            }


        } catch (Exception e) {
            // Only a missing or unopenable file gets the storage-access toast; any other failure
            // just prints the trace. The name is set before the writer opens, so on a failed write
            // the caller still gets the intended file name, and "" only if the failure came
            // earlier.
            if (e instanceof FileNotFoundException) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.need_Acess_storage),
                        Toast.LENGTH_SHORT).show();
            }
            e.printStackTrace();
        }

        return filename;
    }

    /**
     * Returns "" when frequency is null or is the localized custom-date label; otherwise rewrites
     * the frequency field itself to its English value and returns it, so later calls see the
     * English form.
     */
    private String getFrequecy() {
        /*Map the localized frequency to its English value*/
        if ((frequency != null) && (!frequency.equals(getActivity().getString(R.string.custom_date)))) {


            ArrayList<String> Englist = new ArrayList<>(Arrays.asList("All",
                    "Today",
                    "Yesterday",
                    "Custom Date"));
            // The localized label is matched by position in days_array and replaced by the English
            // entry at the same index, so days_array must keep the order All, Today, Yesterday,
            // Custom Date; e.g. a match at index 2 sets frequency to "Yesterday". A label with no
            // match is left as it was.
            ArrayList<String> list = new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.days_array)));


            for (int counter = 0; counter < list.size(); counter++) {

                String selectedValue = list.get(counter);
                if (selectedValue.equals(frequency)) {

                    frequency = Englist.get(counter);

                }
            }
            return frequency;
        } else return "";
    }

    /**
     * Returns false only for a custom date with a missing from or to date, showing a toast; any
     * other frequency passes. frequency must not be null here.
     */
    private Boolean isExport() {

        boolean isExport = true;

        /*User selected custom date*/
        if (frequency.equals(getActivity().getString(R.string.custom_date))) {


            /*User selected convertedToDate and convertedFromDate*/
            if (convertedFromDate != null
                    && convertedToDate != null && convertedFromDate != "" && convertedToDate != "") {
                isExport = true;
            } else {
                isExport = false;
                Toast.makeText(getActivity(), getActivity().getString(R.string.select_both_dates), Toast.LENGTH_LONG).show();

            }


        }
        return isExport;
    }

    private void createOrderProductSnacker() {
        OrderViewModel orderViewModel = new OrderViewModel(MainActivity.instance);
        // The order query is run again here; the snackbar only appears when the chosen range holds
        // at least one order.
        if (orderViewModel.getOrdersForExport(frequency, convertedToDate, convertedFromDate).size() > 0) {
            Snackbar snackBar = Snackbar.make(this.coordinatorLayout, orderProductFileName + " is Saved",
                    Snackbar.LENGTH_INDEFINITE).setAction("View",
                    new View.OnClickListener() {
                        public void onClick(View view) {
                            File FileSubDirectory = getContext()
                                    .getExternalFilesDir("Sales Assist/OrdersCSV");
                            File subDir = new File(String.valueOf(FileSubDirectory));
                            File file = new File(subDir, orderProductFileName);
                            Uri uri;
                            Intent intent = new Intent();
                            intent.setAction(android.content.Intent.ACTION_VIEW);
                            uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", file);


                            if (orderProductFileName.contains(".csv")) {
                                // CSV file
                                intent.setDataAndType(uri, "text/csv");

                            }
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(MainActivity.instance,
                                        R.string.no_applicationInstalled,
                                        Toast.LENGTH_LONG).show();
                            }
                        }

                    });
            snackBar.getView().setBackgroundColor(Color.BLACK);
            snackBar.show();
        }
    }

    /**
     * isProductOrder selects the export: "order" for orders, "OrderWithProduct" for order lines,
     * anything else for a user-defined order layout. isExportToMobile false sends the export to
     * Google Drive through callViewModel with the current exportType.
     */
    private void exportOrders(Boolean isExportToMobile, String type, Dialog exportDialog, String isProductOrder) {

        // Same localized-to-English mapping as getFrequecy, repeated here because this path does
        // not call it.
        if ((frequency != null) && (!frequency.equals(getActivity().getString(R.string.custom_date)))) {
            ArrayList<String> Englist = new ArrayList<>(Arrays.asList("All",
                    "Today",
                    "Yesterday",
                    "Custom Date"));
            ArrayList<String> list = new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.days_array)));
            for (int counter = 0; counter < list.size(); counter++) {

                String selectedValue = list.get(counter);
                if (selectedValue.equals(frequency)) {

                    frequency = Englist.get(counter);

                }
            }
            /*Export to Mobile*/
            if (isExportToMobile) {
                exportDialog.dismiss();
                if (isProductOrder.equals("order")) {
                    Analytics.getInstance().trackEvent("Import And Export", "Export To Mobile (order)", "Import/Export",1l);
                    orderFileName = exportOrdersToCSV();
                    createOrderSnacker();
                } else if(isProductOrder.equals("OrderWithProduct")){
                    Analytics.getInstance().trackEvent("Import And Export", "Export To Mobile (OrderWithProduct)", "Import/Export",1l);
                    /* Order Product*/
                    orderProductFileName = exportOrderProductCSV();
                    createOrderProductSnacker();
                }else{
                    /*  User defined order  */

                    if (databaseHandler.getAllOrder(false).size() > 0) {
                        // exportType is static and so shared by every instance of this fragment.
                        exportType = "userDefinedOrder";
                        Bundle bundle = new Bundle();
                        bundle.putString("flag", "userDefinedOrder");
                        bundle.putString("frequency", frequency);
                        bundle.putString("convertedToDate", convertedToDate);
                        bundle.putString("convertedFromDate", convertedFromDate);
                        // The dialog is only dismissed once navigation starts; with no orders it
                        // stays open behind the toast.
                        objFragmentHelper.navigateView("export_user_defined_order", bundle);
                        exportDialog.dismiss();
                    } else {
                        Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.no_order_available), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            /*Export to Google Drive*/
            else {
                exportDialog.dismiss();
                callViewModel(type, exportType);
            }
        } else if (frequency.equals(getActivity().getString(R.string.custom_date))) {

            /*User selected convertedToDate and convertedFromDate*/
            if (convertedFromDate != null
                    && convertedToDate != null && convertedFromDate != "" && convertedToDate != "") {

                if (isExportToMobile) {
                    exportDialog.dismiss();
                    if (isProductOrder.equals("order")) {
                        orderFileName = exportOrdersToCSV();
                        createOrderSnacker();
                    } else if(isProductOrder.equals("OrderWithProduct")) {
                        /* Order Product*/
                        orderProductFileName = exportOrderProductCSV();
                        createOrderProductSnacker();
                    }
                    else{

                        /*  User defined order  */

                        if (databaseHandler.getAllOrder(false).size() > 0) {
                            exportType = "userDefinedOrder";
                            Bundle bundle = new Bundle();
                            bundle.putString("flag", "userDefinedOrder");
                            bundle.putString("frequency", frequency);
                            bundle.putString("convertedToDate", convertedToDate);
                            bundle.putString("convertedFromDate", convertedFromDate);
                            objFragmentHelper.navigateView("export_user_defined_order", bundle);
                            exportDialog.dismiss();
                        } else {
                            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.no_order_available), Toast.LENGTH_SHORT).show();
                        }


                    }
                }
                /*Export to Google Drive*/
                else {
                    exportDialog.dismiss();
                    callViewModel(type, exportType);
                }

            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.select_both_dates), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Sets the static exportType from type, then uploads directly when a Google account is already
     * selected, or goes through checkPlayService to obtain one first.
     */
    private void checkExportType(Dialog exportDialog, String type) {
        Log.d("aa_ExportType", "" + type);

        if (type.equals("order")) {
            exportType = "order";
            // Orders are only exported when at least one exists; otherwise the dialog closes with
            // a toast.
            if (databaseHandler.getAllOrder(false).size() > 0) {

                // A non-null account name means a Drive account is already chosen, so the upload
                // can start without the Play services check.
                if (MainActivity.mCredential.getSelectedAccountName() != null) {

                    /*Export Order to Google Drive*/
                    if (frequency.equals(getActivity().getString(R.string.custom_date))) {

                        /*User selected convertedToDate and convertedFromDate*/
                        if (convertedFromDate != null
                                && convertedToDate != null && convertedFromDate != "" && convertedToDate != null) {


                            exportOrders(false, type, exportDialog, "order");

                        } else {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.select_both_dates), Toast.LENGTH_LONG).show();
                        }
                    } else {


                        exportOrders(false, type, exportDialog, "order");
                    }
                } else {
                    // An empty result means custom date (or no frequency), so both dates are
                    // checked through isExport before Play services are checked. getFrequecy has
                    // already rewritten frequency to English on the other path.
                    if (getFrequecy().equals("")) {
                        if (isExport()) {
                            exportDialog.dismiss();
                            checkPlayService(type, exportType);
                        }
                    } else {
                        exportDialog.dismiss();
                        checkPlayService(type, exportType);
                    }
                }

            } else {
                exportDialog.dismiss();
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.no_order_available), Toast.LENGTH_SHORT).show();
            }
        } else if (type.equals("product")) {
            exportType = "product";
            exportDialog.dismiss();
            Analytics.getInstance().trackEvent("Import And Export", "Export To Drive (" + exportType + ")", "Import/Export",1l);
            if (MainActivity.mCredential.getSelectedAccountName() != null) {
                callViewModel(type, exportType);
            } else {
                checkPlayService(type, exportType);
            }
        } else if (type.equals("language_product")) {
            exportType = "language_product";
            exportDialog.dismiss();
            Analytics.getInstance().trackEvent("Import And Export", "Export To Drive (" + exportType + ")", "Import/Export",1l);
            if (MainActivity.mCredential.getSelectedAccountName() != null) {
                callViewModel(type, exportType);
            } else {
                checkPlayService(type, exportType);
            }
        }  else if (type.equals("commission_product")) {
            exportType = "commission_product";
            exportDialog.dismiss();
            Analytics.getInstance().trackEvent("Import And Export", "Export To Drive (" + exportType + ")", "Import/Export",1l);
            if (MainActivity.mCredential.getSelectedAccountName() != null) {
                callViewModel(type, exportType);
            } else {
                checkPlayService(type, exportType);
            }
        }  else if (type.equals("inventory_product")) {
            exportType = "inventory_product";
            exportDialog.dismiss();
            Analytics.getInstance().trackEvent("Import And Export", "Export To Drive (" + exportType + ")", "Import/Export",1l);
            if (MainActivity.mCredential.getSelectedAccountName() != null) {
                callViewModel(type, exportType);
            } else {
                checkPlayService(type, exportType);
            }
        }  else if (type.equals("customer_additional_attributes")) {
            exportType = "customer_additional_attributes";
            exportDialog.dismiss();
            Analytics.getInstance().trackEvent("Import And Export", "Export To Drive (" + exportType + ")", "Import/Export",1l);
            if (MainActivity.mCredential.getSelectedAccountName() != null) {
                callViewModel(type, exportType);
            } else {
                checkPlayService(type, exportType);
            }
        }  else if (type.equals("product_additional_attributes")) {
            exportType = "product_additional_attributes";
            exportDialog.dismiss();
            Analytics.getInstance().trackEvent("Import And Export", "Export To Drive (" + exportType + ")", "Import/Export",1l);
            if (MainActivity.mCredential.getSelectedAccountName() != null) {
                callViewModel(type, exportType);
            } else {
                checkPlayService(type, exportType);
            }
        } else if (type.equals("tier_price")) {
            exportType = "tier_price";
            exportDialog.dismiss();
            Analytics.getInstance().trackEvent("Import And Export", "Export To Drive (" + exportType + ")", "Import/Export",1l);

            if (MainActivity.mCredential.getSelectedAccountName() != null) {
                callViewModel(type, exportType);
            } else {
                checkPlayService(type, exportType);
            }
        } else if (type.equals("vendor")) {
            exportType = "vendor";
            exportDialog.dismiss();
            Analytics.getInstance().trackEvent("Import And Export", "Export To Drive (" + exportType + ")", "Import/Export",1l);
            if (MainActivity.mCredential.getSelectedAccountName() != null) {
                callViewModel(type, exportType);
            } else {
                checkPlayService(type, exportType);
            }
        } else {
            // Any type not matched above is exported as customers.
            exportType = "customer";
            exportDialog.dismiss();
            Analytics.getInstance().trackEvent("Import And Export", "Export To Drive (" + exportType + ")", "Import/Export",1l);
            if (MainActivity.mCredential.getSelectedAccountName() != null) {
                callViewModel(type, exportType);
            } else {
                checkPlayService(type, exportType);
            }
        }
    }

    /**
     * Sends an export request to sheet setup or to a write into an existing sheet, based on the
     * type, the stored spreadsheet id, a per-type first-run flag and connectivity. type must not
     * be null. exportType is only read when type is "order", so it must be non-null in that case.
     */
    public void callViewModel(String type, String exportType) {
        // A null databaseHandler field marks the first call on this instance. Setup and the
        // progress dialog run only then. The branches below declare their own local
        // databaseHandler and never assign this field, so they do not affect this check.
        if (databaseHandler == null) {
            databaseHandler = new DatabaseHandler(MainActivity.instance);
            initObject();
            initProgressDialog();
            showProgressDialogCircle(MainActivity.instance.getString(R.string.please_wait));

        }
        // The configuration is re-read on every call, so a spreadsheet id stored after an earlier
        // export is picked up here.
        configurationData = objFragmentHelper.getConfigDataFromDB();
        if (type.equals("order") && exportType.equals("OrderWithProductDrive")) {
            Analytics.getInstance().trackEvent("Import And Export", "Export To Drive (" + exportType + ")", "Import/Export", 1L);

            // Both null and "" mean no order-with-product sheet exists yet. Only a non-empty id
            // leads to the first-run check or a write.
            if ((configurationData.getOrderProductSpreadSheetId() != null) && (!configurationData.getOrderProductSpreadSheetId().equals(""))) {
                // The flag defaults to false, so a key that was never stored counts as "not first
                // run" and leads to a write into the existing sheet. When the flag is true it is
                // cleared first, so only this one call re-runs setup and later calls write.
                Boolean isFirstRun = MainActivity.instance.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
                        .getBoolean("isOrderExportFirstTime", false);
                if (isFirstRun) {
                    MainActivity.instance.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit()
                            .putBoolean("isOrderExportFirstTime", false).apply();
                    initViewOrderProductModel();
                } else if (configurationData.getOrderProductSpreadSheetId() != null && !configurationData.getOrderProductSpreadSheetId().equals("")) {
                    if (configurationData.getOrderProductSpreadSheetId() != null && !configurationData.getOrderProductSpreadSheetId().equals("")) {
                        key = "OrderProductDetail";
                        // The write call reads these filters by position: index 0 is the
                        // frequency, index 1 the from-date and index 2 the to-date, as
                        // initViewModel builds them.
                        ArrayList<String> dateFiltersForExport = new ArrayList<>();
                        dateFiltersForExport.add(frequency);
                        dateFiltersForExport.add(convertedFromDate);
                        dateFiltersForExport.add(convertedToDate);
                        initViewModelForWrite(dateFiltersForExport, key);
                    } else {
                        initViewOrderProductModel();
                    }
                } else {
                    initViewOrderProductModel();
                }
            } else {
                // With no sheet yet, a new one has to be created, which needs a connection. When
                // offline the user only sees a message, and neither the flag nor any sheet
                // changes.
                if (FragmentHelper.isConnectedToInternet) {
                    MainActivity.instance.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit()
                            .putBoolean("isOrderExportFirstTime", false).apply();
                    initViewOrderProductModel();
                } else {
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.please_connect_mobile), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (type.equals("order") && exportType.equals("order")) {
            Analytics.getInstance().trackEvent("Import And Export", "Export To Drive (" + exportType + ")", "Import/Export", 1L);

            // Unlike the other branches, this id is compared with "" directly, so
            // getOrderSpreadsheetId() must not be null here. A null id cannot reach the "not set"
            // path.
            if ((configurationData.getOrderSpreadsheetId().equals(""))) {
                if (FragmentHelper.isConnectedToInternet) {
                    MainActivity.instance.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit()
                            .putBoolean("isOrderExportFirstTime", false).apply();
                    initViewModel();
                } else {
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.please_connect_mobile), Toast.LENGTH_LONG).show();
                }
            } else {
                Boolean isFirstRun = MainActivity.instance.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
                        .getBoolean("isOrderExportFirstTime", false);
                if (isFirstRun) {
                    MainActivity.instance.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit()
                            .putBoolean("isOrderExportFirstTime", false).apply();
                    initViewModel();
                } else if (configurationData.getOrderSpreadsheetId().equals("")) {
                    initViewModel();
                } else {
                    key = "OrderSpreadsheetId";
                    // Same positional layout as the order-with-product export: frequency, then
                    // from-date, then to-date.
                    ArrayList<String> dateFiltersForExport = new ArrayList<>();
                    dateFiltersForExport.add(frequency);
                    dateFiltersForExport.add(convertedFromDate);
                    dateFiltersForExport.add(convertedToDate);
                    initViewModelForWrite(dateFiltersForExport, key);
                }
            }
        } else if (type.equals("product")) {
            ProductViewModel productViewModel = new ProductViewModel(MainActivity.instance);
            // Only a positive product count continues. With no products the user is told none are
            // available and nothing is exported.
            productViewModel.setLimit(1);
            if (productViewModel.getCount() > 0) {
                if (configurationData.getProductSpreadsheetId().equals("")) {
                    if (FragmentHelper.isConnectedToInternet) {
                        MainActivity.instance.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit()
                                .putBoolean("isProductExportFirstTime", false).apply();
                        initViewProductModel();
                    } else {
                        Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.please_connect_mobile), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Boolean isFirstRun = MainActivity.instance.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
                            .getBoolean("isProductExportFirstTime", false);
                    Log.d("aa_isFirstRun", "" + isFirstRun);
                    if (isFirstRun) {
                        MainActivity.instance.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit()
                                .putBoolean("isProductExportFirstTime", false).apply();
                        initViewProductModel();
                    } else if (configurationData.getProductSpreadsheetId().equals("")) {
                        initViewProductModel();
                    } else {
                        initViewModelForProductWrite();
                    }
                }
            } else {
                // getActivity() is used for the message, so the fragment must be attached when
                // this runs, or the lookup has no activity to use.
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.product_not_available), Toast.LENGTH_LONG).show();
            }

        } else if (type.equals("language_product")) {
            ProductViewModel productViewModel = new ProductViewModel(MainActivity.instance);
            productViewModel.setLimit(1);
            // This branch and the customer-attribute, product-attribute and commission branches
            // keep no first-run flag. A non-empty id always goes straight to a write, and only a
            // missing id creates a sheet.
            if (productViewModel.getLanguageProductSize() > 0) {
                // Check Spreadsheet Id created or not.
                if (configurationData.getSecondaryLanguageProductSpreadSheetId() != null && !configurationData.getSecondaryLanguageProductSpreadSheetId().equals("")) {
                    if (configurationData.getSecondaryLanguageProductSpreadSheetId() != null && !configurationData.getSecondaryLanguageProductSpreadSheetId().equals("")) {
                        if (configurationData.getSecondaryLanguageProductSpreadSheetId() != null && !configurationData.getSecondaryLanguageProductSpreadSheetId().equals("")) {
                            initViewModelForSecondaryLanguageProductWrite();
                        } else {
                            initViewSecondaryLanguageProductModel();
                        }
                    } else if (FragmentHelper.isConnectedToInternet) {
                        initViewSecondaryLanguageProductModel();
                    } else {
                        Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.please_connect_mobile), Toast.LENGTH_LONG).show();
                    }
                } else if (FragmentHelper.isConnectedToInternet) {
                    initViewSecondaryLanguageProductModel();
                } else {
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.please_connect_mobile), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.language_product_not_ava), Toast.LENGTH_LONG).show();
            }
        } else if (type.equals("inventory_product")) {
            DatabaseHandler databaseHandler = new DatabaseHandler(MainActivity.instance);
            int count = databaseHandler.getAllInventoryCount();
            if (count > 0) {
                // Check Spreadsheet Id created or not.
                if (configurationData.getInventorySpreadSheetId() != null && !configurationData.getInventorySpreadSheetId().equals("")) {
                    if (configurationData.getInventorySpreadSheetId() != null && !configurationData.getInventorySpreadSheetId().equals("")) {
                        Boolean isFirstRun = MainActivity.instance.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
                                .getBoolean("isStockExportFirstTime", false);
                        Log.d("aa_isFirstRun", "" + isFirstRun);
                        // A true flag forces a new inventory sheet even when an id is already
                        // stored. The flag is reset first, so the next export writes into that
                        // sheet.
                        if (isFirstRun) {
                            MainActivity.instance.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit()
                                    .putBoolean("isStockExportFirstTime", false).apply();
                            initViewInventoryProductModel();
                        } else if (configurationData.getInventorySpreadSheetId() != null && !configurationData.getInventorySpreadSheetId().equals("")) {
                            initViewModelForInventoryWrite();
                        } else {
                            initViewInventoryProductModel();
                        }
                    } else if (FragmentHelper.isConnectedToInternet) {
                        initViewInventoryProductModel();
                    } else {
                        Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.please_connect_mobile), Toast.LENGTH_LONG).show();
                    }
                } else if (FragmentHelper.isConnectedToInternet) {
                    MainActivity.instance.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit()
                            .putBoolean("isStockExportFirstTime", false).apply();
                    initViewInventoryProductModel();
                } else {
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.please_connect_mobile), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.inventory_product_not_ava), Toast.LENGTH_LONG).show();
            }


        } else if (type.equals("customer_additional_attributes")) {
            CustomerViewModel customerViewModel = new CustomerViewModel(MainActivity.instance);
            customerViewModel.setLimit(1);
            if (customerViewModel.getCustomerAttributeCount() > 0) {
                if (configurationData.getCustomerAtributesSpreadSheetId() != null && !configurationData.getCustomerAtributesSpreadSheetId().equals("")) {
                    if (configurationData.getCustomerAtributesSpreadSheetId() != null && !configurationData.getCustomerAtributesSpreadSheetId().equals("")) {
                        if (configurationData.getCustomerAtributesSpreadSheetId() != null && !configurationData.getCustomerAtributesSpreadSheetId().equals("")) {
                            initViewModelForCustomerAdditionalAttributeWrite();
                        } else {
                            initViewCustomerAdditionalAttributesModel();
                        }
                    } else if (FragmentHelper.isConnectedToInternet) {
                        initViewCustomerAdditionalAttributesModel();
                    } else {
                        Toast.makeText(MainActivity.instance, getActivity().getString(R.string.please_connect_mobile), Toast.LENGTH_LONG).show();
                    }
                } else if (FragmentHelper.isConnectedToInternet) {
                    initViewCustomerAdditionalAttributesModel();
                } else {
                    Toast.makeText(MainActivity.instance, getActivity().getString(R.string.please_connect_mobile), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.customer_attribute_not_ava), Toast.LENGTH_LONG).show();
            }
        } else if (type.equals("product_additional_attributes")) {
            ProductViewModel productViewModel = new ProductViewModel(MainActivity.instance);
            productViewModel.setLimit(1);
            if (productViewModel.getProductAttributeCount() > 0) {
                if (configurationData.getProductAttributesSpreadSheetId() != null && !configurationData.getProductAttributesSpreadSheetId().equals("")) {
                    if (configurationData.getProductAttributesSpreadSheetId() != null && !configurationData.getProductAttributesSpreadSheetId().equals("")) {
                        if (configurationData.getProductAttributesSpreadSheetId() != null && !configurationData.getProductAttributesSpreadSheetId().equals("")) {
                            initViewModelForProductAdditionalAttributeWrite();
                        } else {
                            initViewProductAdditionalAttributesModel();
                        }
                    } else if (FragmentHelper.isConnectedToInternet) {
                        initViewProductAdditionalAttributesModel();
                    } else {
                        Toast.makeText(MainActivity.instance, getActivity().getString(R.string.please_connect_mobile), Toast.LENGTH_LONG).show();
                    }
                } else if (FragmentHelper.isConnectedToInternet) {
                    initViewProductAdditionalAttributesModel();
                } else {
                    Toast.makeText(MainActivity.instance, getActivity().getString(R.string.please_connect_mobile), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.product_attribute_not_ava), Toast.LENGTH_LONG).show();
            }
        } else if (type.equals("tier_price")) {
            // This branch uses the objProductViewModel field instead of creating a fresh view
            // model, so the field must already have been assigned by an earlier init on this
            // instance.
            int count = objProductViewModel.getAllTierPriceCount();
            if (count > 0) {
                // Check Spreadsheet Id created or not.
                if (configurationData.getTierPriceSpreadSheetId() != null && !configurationData.getTierPriceSpreadSheetId().equals("")) {
                    if (configurationData.getTierPriceSpreadSheetId() != null && !configurationData.getTierPriceSpreadSheetId().equals("")) {
                        Boolean isFirstRun = MainActivity.instance.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
                                .getBoolean("isTierPriceExportFirstTime", false);
                        Log.d("aa_isFirstRun", "" + isFirstRun);
                        // Same one-shot rule as inventory, using isTierPriceExportFirstTime: a
                        // true flag makes this call set up a new sheet, and later calls write.
                        if (isFirstRun) {
                            MainActivity.instance.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit()
                                    .putBoolean("isTierPriceExportFirstTime", false).apply();
                            initViewTierPriceModel();
                        } else if (configurationData.getTierPriceSpreadSheetId() != null && !configurationData.getTierPriceSpreadSheetId().equals("")) {
                            initViewModelForTierPriceWrite();
                        } else {
                            initViewTierPriceModel();
                        }
                    } else if (FragmentHelper.isConnectedToInternet) {
                        initViewTierPriceModel();
                    } else {
                        Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.please_connect_mobile), Toast.LENGTH_LONG).show();
                    }
                } else if (FragmentHelper.isConnectedToInternet) {
                    MainActivity.instance.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit()
                            .putBoolean("isTierPriceExportFirstTime", false).apply();
                    initViewTierPriceModel();
                } else {
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.please_connect_mobile), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.tier_price_not_ava), Toast.LENGTH_LONG).show();
            }
        } else if (type.equals("commission_product")) {
            DatabaseHandler databaseHandler = new DatabaseHandler(MainActivity.instance);
            int count = databaseHandler.getallCommissionCount();
            if (count > 0) {
                // Check Spreadsheet Id created or not.
                Log.d("aa_ConfigCommId", "" + configurationData.getCommissionSpreadsheetId());
                if (configurationData.getCommissionSpreadsheetId() != null && !configurationData.getCommissionSpreadsheetId().equals("")) {
                    if (configurationData.getCommissionSpreadsheetId() != null && !configurationData.getCommissionSpreadsheetId().equals("")) {
                        if (configurationData.getCommissionSpreadsheetId() != null && !configurationData.getCommissionSpreadsheetId().equals("")) {
                            initViewModelForCommissionWrite();
                        } else {
                            initViewCommissionModel();
                        }
                    } else if (FragmentHelper.isConnectedToInternet) {
                        initViewCommissionModel();
                    } else {
                        Toast.makeText(MainActivity.instance, getActivity().getString(R.string.please_connect_mobile), Toast.LENGTH_LONG).show();
                    }
                } else if (FragmentHelper.isConnectedToInternet) {
                    initViewCommissionModel();
                } else {
                    Toast.makeText(MainActivity.instance, getActivity().getString(R.string.please_connect_mobile), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.commission_product_not_ava), Toast.LENGTH_LONG).show();
            }

        } else if (type.equals("vendor")) {
            DatabaseHandler databaseHandler = new DatabaseHandler(MainActivity.instance);
            int count = databaseHandler.getAllVendorCount();
            if (count > 0) {
                // Check Spreadsheet Id created or not.
                if (configurationData.getVendorSpreadsheetId() != null && !configurationData.getVendorSpreadsheetId().equals("")) {
                    if (configurationData.getVendorSpreadsheetId() != null && !configurationData.getVendorSpreadsheetId().equals("")) {
                        if (configurationData.getVendorSpreadsheetId() != null && !configurationData.getVendorSpreadsheetId().equals("")) {
                            initViewModelForVendorWrite();
                        } else {
                            initViewVendorModel();
                        }
                    } else if (FragmentHelper.isConnectedToInternet) {
                        initViewVendorModel();
                    } else {
                        Toast.makeText(MainActivity.instance, getActivity().getString(R.string.please_connect_mobile), Toast.LENGTH_LONG).show();
                    }
                } else if (FragmentHelper.isConnectedToInternet) {
                    initViewVendorModel();
                } else {
                    Toast.makeText(MainActivity.instance, getActivity().getString(R.string.please_connect_mobile), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.commission_product_not_ava), Toast.LENGTH_LONG).show();
            }

        } else {
            // Any type not matched above, including an unknown value, is handled as a customer
            // export. Only a positive customer count continues.
            DatabaseHandler databaseHandler = new DatabaseHandler(MainActivity.instance);
            int count = databaseHandler.getAllCustomerCount();
            if (count > 0) {
                // getCustomerSpreadsheetId() must not be null here, because it is compared with ""
                // without a null check.
                if (configurationData.getCustomerSpreadsheetId().equals("")) {
                    if (FragmentHelper.isConnectedToInternet) {
                        MainActivity.instance.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("isCustomerExportPreviously", false).apply();
                        initViewCustomerModel();

                    } else {
                        Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.please_connect_mobile), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Boolean isFirstRun = MainActivity.instance.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
                            .getBoolean("isCustomerExportPreviously", false);
                    // The customer export uses its own key, isCustomerExportPreviously. A true
                    // value is cleared and triggers sheet setup once, the same as the other
                    // first-run flags.
                    if (isFirstRun) {
                        MainActivity.instance.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("isCustomerExportPreviously", false).apply();
                        initViewCustomerModel();
                    } else if (configurationData.getCustomerSpreadsheetId().equals("")) {
                        initViewCustomerModel();
                    } else {
                        initViewModelForCustomerWrite();

                    }
                }
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.customer_not_available), Toast.LENGTH_LONG).show();
            }


        }
    }

    /**
     * Stores today's date in mYear, mMonth and mDay. The hour is fixed at 11 on the calendar, but
     * only year, month and day are kept. mMonth follows Calendar and is 0-based, so 15 March gives
     * mYear 2024-style values with mMonth = 2 and mDay = 15.
     */
    private void setCurrentDate() {
        // Set the date.
        Calendar currentDate = Calendar.getInstance();
        Date date = new Date();
        currentDate.setTime(date);
        currentDate.set(Calendar.HOUR_OF_DAY, 11);
        // Current Year
        mYear = currentDate.get(Calendar.YEAR);
        // Current Month
        mMonth = currentDate.get(Calendar.MONTH);
        // Current Day
        mDay = currentDate.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Each call replaces the subscription holder and the product view model. Later code that reads
     * objProductViewModel sees this new instance. The view is set before the create call, so the
     * create call already has this fragment as its view.
     */
    private void initViewInventoryProductModel() {
        productCompositeSubscription = new CompositeSubscription();
        objProductViewModel = new ProductViewModel(productCompositeSubscription, MainActivity.instance);
        objProductViewModel.setView(this);
        objProductViewModel.createSpreadSheetForInventoryProduct();
    }

    /**
     * The same replacement as the inventory setup. Any earlier objProductViewModel and its
     * subscription holder are no longer referenced by this fragment once this runs.
     */
    private void initViewTierPriceModel() {
        productCompositeSubscription = new CompositeSubscription();
        objProductViewModel = new ProductViewModel(productCompositeSubscription, MainActivity.instance);
        objProductViewModel.setView(this);
        objProductViewModel.createSpreadSheetForTierPrice();
    }

    /**
     * Writes customer additional attributes as five-column rows (A to E), starting at sheet row 2
     * so row 1 is never overwritten. The list is re-read on every call, and each call writes one
     * batch ending at initialCount + 25.
     */
    private void getCustomerAdditionalAttributesRequestData(final int initialCount) {
        int uploadFixedRows = 1;
        int startCount = 0;
        ArrayList<SetGetCustomerAdditionalAttribute> listAttributes = new ArrayList<>();
        List<SetGetCustomerAdditionalAttribute> attributesList1 = new ArrayList<>();

        // The view model made in the else branch is local, so the field stays null until a write
        // is started below.
        if (objCustomerViewModel != null) {
            listAttributes = objCustomerViewModel.getCustomerAttributeForExport();
        } else {
            CustomerViewModel objCustomerViewModel = new CustomerViewModel(MainActivity.instance);
            listAttributes = objCustomerViewModel.getCustomerAttributeForExport();
        }
        // When initialCount has reached the list size there is nothing left, and nothing is
        // written.
        if (listAttributes.size() > initialCount) {
            // Worked numbers for 60 attributes: initialCount 0 gives an end of 25, 25 gives 50,
            // and 50 gives 60, because 75 would pass the list size.
            if (startCount < listAttributes.size() && (initialCount + 25) <= listAttributes.size()) {
                startCount = startCount + (initialCount + 25);
            } else {
                startCount = startCount + listAttributes.size();
            }
            int counter1 = 0;

            // The slice always starts at index 0, so each batch rewrites every row from the first
            // up to the new end. The range below starts at row 2 to match.
            attributesList1 = listAttributes.subList(counter1, startCount);

            String stringValue = getValueStringForAttributeRequest(attributesList1);
            String writeRange = "";
            if (counter1 == 0) {
                // uploadFixedRows shifts the end row by one to skip row 1: an end of 25 gives
                // Sheet1!A2:E26, and 60 gives Sheet1!A2:E61.
                writeRange = "Sheet1!A2:E" + (startCount + uploadFixedRows);
            } else {
                writeRange = "Sheet1!A" + counter1 + ":E" + (startCount + uploadFixedRows);
            }
            Log.d("aa_writeRange", "" + writeRange);
            // Request body in the Sheets values layout. Its range must equal the range set on the
            // view model, and the rows must arrive already joined by commas, with no trailing
            // comma.
            String json = "{\"range\":\"" + writeRange + "\",\"majorDimension\":\"ROWS\",\"values\":[" + stringValue + "]}";
            if (startCount <= listAttributes.size()) {
                // Once the last row is written, the count becomes size + 1. If that count comes
                // back as initialCount, the size check above fails and no further batch is
                // written.
                if (startCount == listAttributes.size()) {
                    startCount = listAttributes.size() + 1;
                }
                // A new subscription and view model are made for every batch, so only the latest
                // batch's view model stays in the field.
                customerCompositeSubcription = new CompositeSubscription();
                objCustomerViewModel = new CustomerViewModel(customerCompositeSubcription, MainActivity.instance);
                objCustomerViewModel.setView(this);
                objCustomerViewModel.setWriteRange(writeRange);
                objCustomerViewModel.setWriteValue(json);
                objCustomerViewModel.setLastCount(startCount);
                objCustomerViewModel.writeCustomerAdditionalAttributeSheet();
            }
        }
    }

    /**
     * Same batching as the customer attribute export, but for product attributes, whose rows have
     * four values (code, key, value, group). Worked numbers for 30 attributes: initialCount 0
     * writes Sheet1!A2:E26, and initialCount 25 writes all 30 rows to Sheet1!A2:E31.
     */
    private void getProductAdditionalAttributesRequestData(final int initialCount) {
        int uploadFixedRows = 1;
        int startCount = 0;
        ArrayList<ProductAdditionalAttribute> listAttributes = new ArrayList<>();
        List<ProductAdditionalAttribute> attributesList1 = new ArrayList<>();

        if (objProductViewModel != null) {
            listAttributes = objProductViewModel.getProductAttributeForExport();
        } else {
            ProductViewModel objProductViewModel = new ProductViewModel(MainActivity.instance);
            listAttributes = objProductViewModel.getProductAttributeForExport();
        }
        if (listAttributes.size() > initialCount) {
            if (startCount < listAttributes.size() && (initialCount + 25) <= listAttributes.size()) {
                startCount = startCount + (initialCount + 25);
            } else {
                startCount = startCount + listAttributes.size();
            }
            int counter1 = 0;

            // As with customer attributes, every batch starts from index 0 and rewrites the
            // earlier rows.
            attributesList1 = listAttributes.subList(counter1, startCount);

            String stringValue = getValueStringForProductAttributeRequest(attributesList1);
            String writeRange = "";
            if (counter1 == 0) {
                writeRange = "Sheet1!A2:E" + (startCount + uploadFixedRows);
            } else {
                writeRange = "Sheet1!A" + counter1 + ":E" + (startCount + uploadFixedRows);
            }
            Log.d("aa_writeRange", "" + writeRange);
            String json = "{\"range\":\"" + writeRange + "\",\"majorDimension\":\"ROWS\",\"values\":[" + stringValue + "]}";
            if (startCount <= listAttributes.size()) {
                // Setting the count past the size marks the export as finished for a follow-up
                // call.
                if (startCount == listAttributes.size()) {
                    startCount = listAttributes.size() + 1;
                }
                productCompositeSubscription = new CompositeSubscription();
                objProductViewModel = new ProductViewModel(productCompositeSubscription, MainActivity.instance);
                objProductViewModel.setView(this);
                objProductViewModel.setWriteRange(writeRange);
                objProductViewModel.setWriteValue(json);
                objProductViewModel.setLastCount(startCount);
                objProductViewModel.writeProductAdditionalAttributeSheet();
            }
        }
    }

    /*Escapes double quotes in the string*/
    public String removeSpecialCharacters(String value) {
        // Turns each double quote into a backslash followed by a quote, so a"b becomes a\"b inside
        // the JSON string. Null and empty values come back unchanged.
        String convertedVal = value;
        if (value != null && !value.equals("")) {
            if (value.contains("\"")) {
                // In the replacement string, a doubled backslash stands for one literal backslash,
                // so the quote comes out preceded by exactly one backslash.
                convertedVal = value.replaceAll("\"", "\\\\\"");
                Log.d("aa_convertedVal_ImpExp", "" + convertedVal);
            }
        }
        return convertedVal;
    }

    /**
     * Writes customers as 21-column rows (A to U), taking the slice from initialCount up to at
     * most initialCount + 25.
     */
    private void getCustomerRequestData(final int initialCount) {
        int uploadFixedRows = 1;
        int startCount = 0;
        CustomerViewModel objCustomerViewModel = new CustomerViewModel(MainActivity.instance);
        ArrayList<SetGetPartyName> listParty = new ArrayList<>();
        List<SetGetPartyName> partyList1 = new ArrayList<>();

        if (databaseHandler != null) {
            listParty = objCustomerViewModel.getCustomersForExport();
        } else {
            new DatabaseHandler(MainActivity.instance);
            listParty = objCustomerViewModel.getCustomersForExport();
        }

        if (listParty.size() > initialCount) {
            // Unlike the attribute exports, this slice starts at initialCount, so each batch holds
            // only the new customers.
            int counter1 = initialCount;
            if (counter1 < listParty.size() && (initialCount + 25) <= listParty.size()) {
                startCount = startCount + (initialCount + 25);
            } else {
                startCount = startCount + listParty.size();
            }

            // For the first batch of 60 customers, this takes indices 0 to 24 and writes them to
            // Sheet1!A2:U26.
            partyList1 = listParty.subList(counter1, startCount);

            String stringValue = getValueStringForRequest(partyList1);
            String writeRange = "";
            if (counter1 == 0) {
                writeRange = "Sheet1!A2:U" + (startCount + uploadFixedRows);
            } else {
                writeRange = "Sheet1!A" + (counter1 + 2) + ":U" + (startCount + uploadFixedRows);
            }
            Log.d("aa_writeRange", "" + writeRange);
            String json = "{\"range\":\"" + writeRange + "\",\"majorDimension\":\"ROWS\",\"values\":[" + stringValue + "]}";
            if (startCount <= listParty.size()) {
                // Setting the count to size + 1 after the final batch stops the next call at the
                // size check.
                if (startCount == listParty.size()) {
                    startCount = listParty.size() + 1;
                }

                customerCompositeSubcription = new CompositeSubscription();
                objCustomerViewModel = new CustomerViewModel(customerCompositeSubcription, MainActivity.instance);
                objCustomerViewModel.setView(this);
                objCustomerViewModel.setWriteRange(writeRange);
                objCustomerViewModel.setWriteValue(json);
                objCustomerViewModel.setLastCount(startCount);
                objCustomerViewModel.writeCustomerSheet();
            }
        }
    }

    /**
     * Uses the same batch bounds and range as the customer export; the rows are built by
     * getValueStringForVendorRequest.
     */
    private void getVendorRequestData(final int initialCount) {
        int uploadFixedRows = 1;
        int startCount = 0;
        VendorViewModel objVendorViewModel = new VendorViewModel(MainActivity.instance);
        ArrayList<Vendor> listVendor = new ArrayList<>();
        List<Vendor> vendorList1 = new ArrayList<>();

        if (databaseHandler != null) {
            listVendor = objVendorViewModel.getVendorsForExport();
        } else {
            new DatabaseHandler(MainActivity.instance);
            listVendor = objVendorViewModel.getVendorsForExport();
        }

        if (listVendor.size() > initialCount) {
            int counter1 = initialCount;
            if (counter1 < listVendor.size() && (initialCount + 25) <= listVendor.size()) {
                startCount = startCount + (initialCount + 25);
            } else {
                startCount = startCount + listVendor.size();
            }

            vendorList1 = listVendor.subList(counter1, startCount);

            String stringValue = getValueStringForVendorRequest(vendorList1);
            String writeRange = "";
            if (counter1 == 0) {
                writeRange = "Sheet1!A2:U" + (startCount + uploadFixedRows);
            } else {
                writeRange = "Sheet1!A" + (counter1 + 2) + ":U" + (startCount + uploadFixedRows);
            }
            Log.d("aa_writeRange", "" + writeRange);
            String json = "{\"range\":\"" + writeRange + "\",\"majorDimension\":\"ROWS\",\"values\":[" + stringValue + "]}";
            if (startCount <= listVendor.size()) {
                if (startCount == listVendor.size()) {
                    startCount = listVendor.size() + 1;
                }

                vendorCompositeSubcription = new CompositeSubscription();
                objVendorViewModel = new VendorViewModel(vendorCompositeSubcription, MainActivity.instance);
                objVendorViewModel.setView(this);
                objVendorViewModel.writeVendorSheet(writeRange, json, startCount);
            }
        }
    }

    /*Builds the sheet rows for the given vendors, in the columns of the vendor CSV export*/
    private String getValueStringForVendorRequest(List<Vendor> vendorList) {
        ArrayList<String> rows = new ArrayList<>();
        for (Vendor vendor : vendorList) {
            VendorAddress address = vendor.getAddress();
            rows.add(new JSONArray(Arrays.asList(vendor.getName(), vendor.getCode(), vendor.getVendorCompanyName(), vendor.getCity(),
                    vendor.getContactNo(), vendor.getalternateContact(), vendor.getVendorEmail(), address.getAddress(),
                    address.getState(), address.getZipcode(), address.getCountry())).toString());
        }
        return TextUtils.join(",", rows);
    }

    /*Builds the sheet rows for the given customers, with the first address when one exists*/
    private String getValueStringForRequest(List<SetGetPartyName> partyList1) {

        // Builds comma-joined JSON row arrays with no trailing comma after the last row. Only the
        // party name is escaped here; the other fields go in as returned.
        String stringValue = "";
        for (int counter1 = 0; counter1 < partyList1.size(); counter1++) {
            SetGetPartyName setGetPartyName = partyList1.get(counter1);
            // Customers with at least one address take the 21-column layout that includes mailing
            // fields from the first address only. The others get blank mailing cells and 0 for
            // both default flags.
            if (setGetPartyName.getAddresses() != null && setGetPartyName.getAddresses().size() > 0) {
                String mailingAddress = "";
                String mailingCity = "";
                String mailingState = "";
                String mailingZipCode = "";
                String mailingCountry = "";
                String defaultBillingAddress = "";
                String defaultShippingAddress = "";

                // Each mailing part starts as an empty string, so a null or blank value gives an
                // empty cell rather than the text null.
                if (setGetPartyName.getAddresses().get(0).getAddress() != null && !setGetPartyName.getAddresses().get(0).getAddress().equals("")) {
                    mailingAddress = setGetPartyName.getAddresses().get(0).getAddress();
                }
                if (setGetPartyName.getAddresses().get(0).getCity() != null && !setGetPartyName.getAddresses().get(0).getCity().equals("")) {
                    mailingCity = setGetPartyName.getAddresses().get(0).getCity();
                }
                if (setGetPartyName.getAddresses().get(0).getState() != null && !setGetPartyName.getAddresses().get(0).getState().equals("")) {
                    mailingState = setGetPartyName.getAddresses().get(0).getState();
                }
                if (setGetPartyName.getAddresses().get(0).getZipCode() != null && !setGetPartyName.getAddresses().get(0).getZipCode().equals("")) {
                    mailingZipCode = setGetPartyName.getAddresses().get(0).getZipCode();
                }
                if (setGetPartyName.getAddresses().get(0).getCountry() != null && !setGetPartyName.getAddresses().get(0).getCountry().equals("")) {
                    mailingCountry = setGetPartyName.getAddresses().get(0).getCountry();
                }
                // The address type sets the two default flags. billingShippingSame gives 1 and 1,
                // billing gives 1 and 0, and shipping gives 0 and 1; any other type leaves both
                // empty.
                if (setGetPartyName.getAddresses().get(0).getType().equals("billingShippingSame")) {
                    defaultBillingAddress = "1";
                    defaultShippingAddress = "1";
                }
                if (setGetPartyName.getAddresses().get(0).getType().equals("billing")) {
                    defaultBillingAddress = "1";
                    defaultShippingAddress = "0";
                }
                if (setGetPartyName.getAddresses().get(0).getType().equals("shipping")) {
                    defaultBillingAddress = "0";
                    defaultShippingAddress = "1";
                }
                // The last row closes with "]" alone, and earlier rows close with "]," so the
                // joined rows form a valid values array.
                if (counter1 == (partyList1.size() - 1)) {
                    String partyName = setGetPartyName.getPartyName();
                    if (partyName != null && !partyName.equals("")) {
                        if (partyName.contains("\"")) {
                            partyName = removeSpecialCharacters(partyName);
                        }
                    }
                    stringValue = getValueStringForcustomerBillingRequest(stringValue, setGetPartyName, mailingAddress, mailingCity, mailingState, mailingZipCode, mailingCountry, defaultBillingAddress, defaultShippingAddress, partyName) + "]";
                } else {
                    String partyName = setGetPartyName.getPartyName();
                    if (partyName != null && !partyName.equals("")) {
                        if (partyName.contains("\"")) {
                            partyName = removeSpecialCharacters(partyName);
                        }
                    }
                    stringValue = getValueStringForcustomerBillingRequest(stringValue, setGetPartyName, mailingAddress, mailingCity, mailingState, mailingZipCode, mailingCountry, defaultBillingAddress, defaultShippingAddress, partyName) + "],";
                }
            } else {
                if (counter1 == (partyList1.size() - 1)) {
                    String partyName = setGetPartyName.getPartyName();
                    if (partyName != null && !partyName.equals("")) {
                        if (partyName.contains("\"")) {
                            partyName = removeSpecialCharacters(partyName);
                        }
                    }
                    stringValue = getValueStringForcustomerRequest(stringValue, setGetPartyName, partyName) + "]";
                } else {
                    String partyName = setGetPartyName.getPartyName();
                    if (partyName != null && !partyName.equals("")) {
                        if (partyName.contains("\"")) {
                            partyName = removeSpecialCharacters(partyName);
                        }
                    }
                    stringValue = getValueStringForcustomerRequest(stringValue, setGetPartyName, partyName) + "],";
                }
            }
        }
        return stringValue;
    }

    private String getValueStringForcustomerRequest(String stringValue, SetGetPartyName setGetPartyName, String partyName) {
        // Column order must match the sheet header: name, city, contact, code, contact name,
        // email, alternate contact, job title, zip and description. Then come five empty mailing
        // cells and two "0" flags, followed by locality, group, address and state, for 21 columns.
        stringValue += "[\"" + partyName + "\",\"" + setGetPartyName.getCity() + "\",\"" + setGetPartyName.getContactNo() + "\",\"" + setGetPartyName.getCustomerCode() + "\",\"" + setGetPartyName.getContactName() + "\",\"" + setGetPartyName.getEmailId() +
                "\",\"" + setGetPartyName.getAltContactNo() + "\",\"" + setGetPartyName.getJobTitle() + "\",\"" + setGetPartyName.getZipCode() + "\",\"" + setGetPartyName.getDescription() + "\",\"\",\"\",\"\",\"\",\"\",\"0\",\"0\",\"" + setGetPartyName.getLocalityName() +
                "\",\"" + setGetPartyName.getCustomerGroupName() + "\",\"" + setGetPartyName.getCustAddress() + "\",\"" + setGetPartyName.getCustState() + "\"";
        return stringValue;
    }

    private String getValueStringForcustomerBillingRequest(String stringValue, SetGetPartyName setGetPartyName, String mailingAddress, String mailingCity, String mailingState, String mailingZipCode, String mailingCountry, String defaultBillingAddress, String defaultShippingAddress, String partyName) {
        // Same 21 columns as the plain customer row, with the first address's mailing parts and
        // default flags in columns K to Q.
        stringValue += "[\"" + partyName + "\",\"" + setGetPartyName.getCity() + "\",\"" + setGetPartyName.getContactNo() + "\",\"" + setGetPartyName.getCustomerCode() + "\",\"" + setGetPartyName.getContactName() + "\",\"" + setGetPartyName.getEmailId() +
                "\",\"" + setGetPartyName.getAltContactNo() + "\",\"" + setGetPartyName.getJobTitle() + "\",\"" + setGetPartyName.getZipCode() + "\",\"" + setGetPartyName.getDescription() + "\",\"" + mailingAddress + "\",\"" + mailingCity
                + "\",\"" + mailingState + "\",\"" + mailingZipCode + "\",\"" + mailingCountry + "\",\"" + defaultBillingAddress + "\",\"" + defaultShippingAddress + "\",\"" + setGetPartyName.getLocalityName() +
                "\",\"" + setGetPartyName.getCustomerGroupName() + "\",\"" + setGetPartyName.getCustAddress() + "\",\"" + setGetPartyName.getCustState() + "\"";
        return stringValue;
    }


    /*Builds the sheet rows for the given customer additional attributes*/
    private String getValueStringForAttributeRequest(List<SetGetCustomerAdditionalAttribute> listAttributes) {

        String stringValue = "";
        // Customer code and name are escaped before use. Key, value and group are inserted as
        // returned, and a null from any getter becomes the text null.
        for (int counter1 = 0; counter1 < listAttributes.size(); counter1++) {
            SetGetCustomerAdditionalAttribute setGetCustomerAdditionalAttribute = new SetGetCustomerAdditionalAttribute();
            setGetCustomerAdditionalAttribute = listAttributes.get(counter1);
            if (counter1 == (listAttributes.size() - 1)) {
                String customerCode = setGetCustomerAdditionalAttribute.getCustomerCode();
                if (customerCode != null && !customerCode.equals("")) {
                    if (customerCode.contains("\"")) {
                        customerCode = removeSpecialCharacters(customerCode);
                    }
                }
                String customerName = setGetCustomerAdditionalAttribute.getCustomerName();
                if (customerName != null && !customerName.equals("")) {
                    if (customerName.contains("\"")) {
                        customerName = removeSpecialCharacters(customerName);
                    }
                }
                stringValue += "[\"" + customerCode + "\",\"" + customerName + "\",\"" + setGetCustomerAdditionalAttribute.getKey() + "\",\"" + setGetCustomerAdditionalAttribute.getValue() + "\",\"" + setGetCustomerAdditionalAttribute.getKeyGroup() + "\"]";
            } else {
                String customerCode = setGetCustomerAdditionalAttribute.getCustomerCode();
                if (customerCode != null && !customerCode.equals("")) {
                    if (customerCode.contains("\"")) {
                        customerCode = removeSpecialCharacters(customerCode);
                    }
                }
                String customerName = setGetCustomerAdditionalAttribute.getCustomerName();
                if (customerName != null && !customerName.equals("")) {
                    if (customerName.contains("\"")) {
                        customerName = removeSpecialCharacters(customerName);
                    }
                }
                stringValue += "[\"" + customerCode + "\",\"" + customerName + "\",\"" + setGetCustomerAdditionalAttribute.getKey() + "\",\"" + setGetCustomerAdditionalAttribute.getValue() + "\",\"" + setGetCustomerAdditionalAttribute.getKeyGroup() + "\"],";
            }
        }

        return stringValue;
    }

    private String getValueStringForProductAttributeRequest(List<ProductAdditionalAttribute> listAttributes) {

        String stringValue = "";
        // Only the product code is escaped. The last row gets no trailing comma, so the result can
        // sit inside the values array.
        for (int counter1 = 0; counter1 < listAttributes.size(); counter1++) {
            ProductAdditionalAttribute productAdditionalAttribute = new ProductAdditionalAttribute();
            productAdditionalAttribute = listAttributes.get(counter1);
            if (counter1 == (listAttributes.size() - 1)) {
                String productCode = productAdditionalAttribute.getProductCode();
                if (productCode != null && !productCode.equals("")) {
                    if (productCode.contains("\"")) {
                        productCode = removeSpecialCharacters(productCode);
                    }
                }
                stringValue += "[\"" + productCode + "\",\"" + productAdditionalAttribute.getKey() + "\",\"" + productAdditionalAttribute.getValue() + "\",\"" + productAdditionalAttribute.getKeyGroup() + "\"]";
            } else {
                String productCode = productAdditionalAttribute.getProductCode();
                if (productCode != null && !productCode.equals("")) {
                    if (productCode.contains("\"")) {
                        productCode = removeSpecialCharacters(productCode);
                    }
                }
                stringValue += "[\"" + productCode + "\",\"" + productAdditionalAttribute.getKey() + "\",\"" + productAdditionalAttribute.getValue() + "\",\"" + productAdditionalAttribute.getKeyGroup() + "\"],";
            }
        }

        return stringValue;
    }

    /*Used to initialize the view model for customer*/
    private void initViewCustomerModel() {

        // Each init method replaces the shared subscription and view-model field for its entity
        // before asking it to create the spreadsheet, so results go to the view model made last.
        customerCompositeSubcription = new CompositeSubscription();
        objCustomerViewModel = new CustomerViewModel(customerCompositeSubcription, MainActivity.instance);
        objCustomerViewModel.setView(this);
        objCustomerViewModel.createSpreadsheetForCustomer();
    }

    /*Used to initialize the view model for vendor*/
    private void initViewVendorModel() {

        vendorCompositeSubcription = new CompositeSubscription();
        objVendorViewModel = new VendorViewModel(vendorCompositeSubcription, MainActivity.instance);
        objVendorViewModel.setView(this);
        objVendorViewModel.createSpreadsheetForVendor();
    }

    /*Used to initialize the view model for product*/
    private void initViewProductModel() {

        productCompositeSubscription = new CompositeSubscription();
        objProductViewModel = new ProductViewModel(productCompositeSubscription, MainActivity.instance);
        objProductViewModel.setView(this);
        objProductViewModel.createSpreadsheetForProduct();
    }

    private void initViewSecondaryLanguageProductModel() {

        productCompositeSubscription = new CompositeSubscription();
        objProductViewModel = new ProductViewModel(productCompositeSubscription, MainActivity.instance);
        objProductViewModel.setView(this);
        objProductViewModel.createSpreadSheetForLanguageProduct();
    }

    private void initViewCustomerAdditionalAttributesModel() {

        customerCompositeSubcription = new CompositeSubscription();
        objCustomerViewModel = new CustomerViewModel(customerCompositeSubcription, MainActivity.instance);
        objCustomerViewModel.setView(this);
        objCustomerViewModel.createSpreadsheetForCustomerAdditionalAttributes();
    }

    private void initViewProductAdditionalAttributesModel() {

        productCompositeSubscription = new CompositeSubscription();
        objProductViewModel = new ProductViewModel(productCompositeSubscription, MainActivity.instance);
        objProductViewModel.setView(this);
        objProductViewModel.createSpreadsheetForProductAdditionalAttributes();
    }

    private void initViewModel() {
        compositeSubscription = new CompositeSubscription();
        objOrderViewModel = new OrderViewModel(MainActivity.instance, compositeSubscription);
        objOrderViewModel.setView(this);
        // The export filters are read by position in the order frequency, from date, to date, so
        // the order of these adds must be kept.
        ArrayList<String> dateFiltersList = new ArrayList<>();
        dateFiltersList.add(frequency);
        dateFiltersList.add(convertedFromDate);
        dateFiltersList.add(convertedToDate);
        objOrderViewModel.setDateFiltersForExport(dateFiltersList);
        // This key picks the order sheet; initViewOrderProductModel makes the same call with
        // OrderProductDetail for order product rows.
        objOrderViewModel.setKey("OrderSpreadsheetId");
        objOrderViewModel.createSpreadsheetForOrder();
    }

    /*Initiates the view model for order product spreadsheet creation*/
    private void initViewOrderProductModel() {
        compositeSubscription = new CompositeSubscription();
        objOrderViewModel = new OrderViewModel(MainActivity.instance, compositeSubscription);
        objOrderViewModel.setView(this);
        ArrayList<String> dateFiltersList = new ArrayList<>();
        dateFiltersList.add(frequency);
        dateFiltersList.add(convertedFromDate);
        dateFiltersList.add(convertedToDate);
        objOrderViewModel.setDateFiltersForExport(dateFiltersList);
        objOrderViewModel.setKey("OrderProductDetail");
        objOrderViewModel.createSpreadsheetForOrder();
    }

    /**
     * Stores the id with insertConfigData. The product, customer and vendor handlers instead use
     * updateConfigSetting, which changes an existing setting.
     */
    public void handleCommissionPublishSheetData(Spreadsheet spreadsheet) {
        SetGetConfig config = new SetGetConfig();
        config.setConfigName("commissions_spreadSheet_id");
        config.setConfigValue(spreadsheet.getSpreadsheetId());
        if (databaseHandler != null) {
            databaseHandler.insertConfigData(config);
        } else {
            // This handler is local only. The databaseHandler field stays null until a
            // send*RequestData method assigns it.
            DatabaseHandler db = new com.elveren.sales_assistant.Core.Util.DatabaseHandler(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance);
            db.insertConfigData(config);
            Log.d("aa_ConfigData", "" + configurationData);
        }
        // Requires GetProductSpreadSheetFromCloud.productSpreadSheetInstances to be set. If it is
        // null, this line throws before the toast and the export start.
        Log.d("aa_CommissionId", "" + GetProductSpreadSheetFromCloud.productSpreadSheetInstances.getSpreadsheetId());
        Toast.makeText(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance, com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance.getString(R.string.spreadsheet_toast_commission), Toast.LENGTH_LONG).show();
        initViewModelForCommissionWrite();

    }

    public void handleInventorySheetData(Spreadsheet spreadsheet) {
        SetGetConfig config = new SetGetConfig();
        config.setConfigName("inventory_spreadSheet_id");
        config.setConfigValue(spreadsheet.getSpreadsheetId());

        if (databaseHandler != null) {
            databaseHandler.insertConfigData(config);
        } else {
            DatabaseHandler db = new com.elveren.sales_assistant.Core.Util.DatabaseHandler(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance);
            db.insertConfigData(config);
        }
        Toast.makeText(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance, com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance.getString(R.string.inventory_spredhsheet_create), Toast.LENGTH_LONG).show();
        initViewModelForInventoryWrite();
    }

    public void handleTierPriceSheetData(Spreadsheet spreadsheet) {
        SetGetConfig config = new SetGetConfig();
        config.setConfigName("tier_price_spreadSheet_id");
        config.setConfigValue(spreadsheet.getSpreadsheetId());

        if (databaseHandler != null) {
            databaseHandler.insertConfigData(config);
        } else {
            DatabaseHandler db = new com.elveren.sales_assistant.Core.Util.DatabaseHandler(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance);
            db.insertConfigData(config);
        }
        Toast.makeText(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance, com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance.getString(R.string.tier_spredhsheet_create), Toast.LENGTH_LONG).show();
        initViewModelForTierPriceWrite();
    }

    private void expandableView(Button btnLayout, LinearLayout llContentLayout) {
        // The layout is made visible before slide_down runs, so the animation plays on a shown
        // view.
        llContentLayout.setVisibility(View.VISIBLE);
        CustomAnimation.slide_down(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance, llContentLayout);
        btnLayout.setBackgroundResource(R.drawable.text_border_yellow);
        btnLayout.setTextColor(getResources().getColor(R.color.c_white));
        btnLayout.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.minus, 0);
    }

    private void collapsibleView(Button btnLayout, LinearLayout llContentLayout) {
        // slide_up is started and the layout is set to GONE right after, in the same call.
        CustomAnimation.slide_up(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance, llContentLayout);
        llContentLayout.setVisibility(View.GONE);
        btnLayout.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.plus, 0);
        btnLayout.setBackgroundResource(R.drawable.text_border_grey);
        btnLayout.setTextColor(getResources().getColor(R.color.c_white));
    }

    public void handleOrderPublishSheetData(Spreadsheet spreadsheet, ArrayList<String> dateFiltersForExport, String key, String sheetName) {

        SpreadSheetData objSpreadSheetHelper = new SpreadSheetData(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance);
        // A new subscription, order view model and fragment helper are created on every call,
        // replacing any from an earlier export.
        compositeSubscription = new CompositeSubscription();
        objOrderViewModel = new OrderViewModel(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance, compositeSubscription);
        objFragmentHelper = new FragmentHelper(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance);

        if (databaseHandler != null) {
            // "OrderSpreadsheetId" updates the existing orders_spreadSheet_id setting. Any other
            // key is treated as the order product detail export and inserts a new
            // orders_productSheet_id row.
            if (key.equals("OrderSpreadsheetId")) {
                databaseHandler.updateConfigSetting("orders_spreadSheet_id", spreadsheet.getSpreadsheetId());
            } else {
                SetGetConfig config = new SetGetConfig();
                config.setConfigName("orders_productSheet_id");
                config.setConfigValue(spreadsheet.getSpreadsheetId());
                databaseHandler.insertConfigData(config);
            }
        } else {
            DatabaseHandler db = new com.elveren.sales_assistant.Core.Util.DatabaseHandler(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance);
            if (key.equals("OrderSpreadsheetId")) {
                db.updateConfigSetting("orders_spreadSheet_id", spreadsheet.getSpreadsheetId());
            } else {
                SetGetConfig config = new SetGetConfig();
                config.setConfigName("orders_productSheet_id");
                config.setConfigValue(spreadsheet.getSpreadsheetId());
                db.insertConfigData(config);
                Log.d("aa_ConfigData", "" + configurationData);
            }
        }

        if (key.equals("OrderSpreadsheetId")) {
            Toast.makeText(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance, com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance.getString(R.string.spreadsheet_toast_order), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance, com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance.getString(R.string.product_detail_msg), Toast.LENGTH_LONG).show();
        }
        initViewModelForWrite(dateFiltersForExport, key);

    }

    private void initViewModelForCommissionWrite() {
        // Every export starts at item 0, which is written to sheet row 2.
        sendCommissionRequestData(0);
    }
    private void initViewModelForInventoryWrite() {
        sendInventoryRequestData(0);
    }
    private void initViewModelForTierPriceWrite() {
        sendTierPriceRequestData(0);
    }

    /**
     * The id is written with updateConfigSetting, so the products_spreadSheet_id setting is
     * expected to exist already.
     */
    public void handleProductPublishSheetData(Spreadsheet spreadsheet) {
        if (databaseHandler != null) {
            databaseHandler.updateConfigSetting("products_spreadSheet_id", spreadsheet.getSpreadsheetId());
        } else {
            DatabaseHandler db = new com.elveren.sales_assistant.Core.Util.DatabaseHandler(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance);
            Log.d("aa_SpredSheetId",""+spreadsheet.getSpreadsheetId());
            db.updateConfigSetting("products_spreadSheet_id", spreadsheet.getSpreadsheetId());
        }
        // Like the commission handler, this reads the static product spreadsheet instance and
        // needs it to be set.
        Log.d("aa_ProductId", "" + GetProductSpreadSheetFromCloud.productSpreadSheetInstances.getSpreadsheetId());
        Toast.makeText(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance, com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance.getString(R.string.spreadsheet_toast_product), Toast.LENGTH_LONG).show();
        initViewModelForProductWrite();
    }

    public void handleSecondaryLanguageProductSheetData(Spreadsheet spreadsheet) {
        SetGetConfig config = new SetGetConfig();
        config.setConfigName("second_language_spreadsheet_id");
        config.setConfigValue(spreadsheet.getSpreadsheetId());
        if (databaseHandler != null) {
            databaseHandler.insertConfigData(config);
        } else {
            DatabaseHandler db = new com.elveren.sales_assistant.Core.Util.DatabaseHandler(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance);
            db.insertConfigData(config);
        }
        // This also needs productSpreadSheetInstances to be set, even though this handler is for
        // the secondary language sheet.
        Log.d("aa_ProductId", "" + GetProductSpreadSheetFromCloud.productSpreadSheetInstances.getSpreadsheetId());
        Toast.makeText(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance, com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance.getString(R.string.spreadsheet_toast_language_product), Toast.LENGTH_LONG).show();
        initViewModelForSecondaryLanguageProductWrite();
    }

    public void handleCustomerPublishSheetData(Spreadsheet spreadsheet) {
        if (databaseHandler != null) {
            databaseHandler.updateConfigSetting("customers_spreadSheet_id", spreadsheet.getSpreadsheetId());
        } else {
            DatabaseHandler db = new com.elveren.sales_assistant.Core.Util.DatabaseHandler(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance);
            db.updateConfigSetting("customers_spreadSheet_id", spreadsheet.getSpreadsheetId());
        }
        Toast.makeText(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance, com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance.getString(R.string.spreadsheet_toast_customer), Toast.LENGTH_LONG).show();
        initViewModelForCustomerWrite();
    }
    public void handleVendorPublishSheetData(Spreadsheet spreadsheet) {
        if (databaseHandler != null) {
            databaseHandler.updateConfigSetting("vendors_spreadSheet_id", spreadsheet.getSpreadsheetId());
        } else {
            DatabaseHandler db = new com.elveren.sales_assistant.Core.Util.DatabaseHandler(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance);
            db.updateConfigSetting("vendors_spreadSheet_id", spreadsheet.getSpreadsheetId());
        }
        Toast.makeText(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance, com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance.getString(R.string.spreadsheet_toast_customer), Toast.LENGTH_LONG).show();
        initViewModelForVendorWrite();
    }

    public void handleCustomerAttributePublishSheetData(Spreadsheet spreadsheet) {
        // The attribute sheet id is saved through the settings view model rather than the database
        // handler.
        if (objSettingViewModel != null) {
            ArrayList<SetGetConfig> configsettings = new ArrayList<>();
            SetGetConfig settings = new SetGetConfig();
            settings.setConfigName("customer_additional_attributes_id");
            settings.setConfigValue(spreadsheet.getSpreadsheetId());
            configsettings.add(settings);
            objSettingViewModel.setValue(configsettings);
            objSettingViewModel.add();
        } else {
            // This local variable shadows the field, so the field stays null and later calls
            // create another SettingViewModel.
            SettingViewModel objSettingViewModel = new SettingViewModel(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance);
            ArrayList<SetGetConfig> configsettings = new ArrayList<>();
            SetGetConfig settings = new SetGetConfig();
            settings.setConfigName("customer_additional_attributes_id");
            settings.setConfigValue(spreadsheet.getSpreadsheetId());
            configsettings.add(settings);
            objSettingViewModel.setValue(configsettings);
            objSettingViewModel.add();

        }
        Toast.makeText(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance, com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance.getString(R.string.spreadsheet_toast_customer_additional_attribute), Toast.LENGTH_LONG).show();
        initViewModelForCustomerAdditionalAttributeWrite();
    }

    public void handleProductAttributePublishSheetData(Spreadsheet spreadsheet) {
        if (objSettingViewModel != null) {
            ArrayList<SetGetConfig> configsettings = new ArrayList<>();
            SetGetConfig settings = new SetGetConfig();
            settings.setConfigName("product_additional_attributes_id");
            settings.setConfigValue(spreadsheet.getSpreadsheetId());
            configsettings.add(settings);
            objSettingViewModel.setValue(configsettings);
            objSettingViewModel.add();
        } else {
            // This local variable shadows the field, so the field stays null for later calls as
            // well.
            SettingViewModel objSettingViewModel = new SettingViewModel(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance);
            ArrayList<SetGetConfig> configsettings = new ArrayList<>();
            SetGetConfig settings = new SetGetConfig();
            settings.setConfigName("product_additional_attributes_id");
            settings.setConfigValue(spreadsheet.getSpreadsheetId());
            configsettings.add(settings);
            objSettingViewModel.setValue(configsettings);
            objSettingViewModel.add();
        }
        Toast.makeText(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance, com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance.getString(R.string.spreadsheet_toast_product_additional_attribute), Toast.LENGTH_LONG).show();
        initViewModelForProductAdditionalAttributeWrite();
    }

    private void initViewModelForCustomerAdditionalAttributeWrite() {
        getCustomerAdditionalAttributesRequestData(0);
    }

    private void initViewModelForProductAdditionalAttributeWrite() {
        getProductAdditionalAttributesRequestData(0);
    }

    private void initViewModelForCustomerWrite() {
        getCustomerRequestData(0);
    }

    private void initViewModelForVendorWrite() {
        getVendorRequestData(0);
    }

    private void initViewModelForProductWrite() {
        sendProductRequestData(0);
    }

    private void initViewModelForSecondaryLanguageProductWrite() {
        sendSecondaryLanguageProductRequestData(0);
    }

    /**
     * The key decides which export continues. Anything other than "OrderSpreadsheetId" goes to the
     * order product detail export.
     */
    private void initViewModelForWrite(ArrayList<String> dateFiltersForExport, String key) {
        if (key.equals("OrderSpreadsheetId")) {
            sendRequestForOrderData(0, dateFiltersForExport);
        } else {
            sendRequestForOrderProductDetail(0, dateFiltersForExport);
        }
    }

    public void handleCommissionSheetResponse(Integer updatedRow, int count) {
        DatabaseHandler databaseHandler = new DatabaseHandler(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance);

        int commissionProductCount = databaseHandler.getallCommissionCount();
        // count is the last count stored by the previous batch. Only the last batch stores
        // commissionProductCount + 1, so this fires once per export. The commission count is
        // re-read from a new DatabaseHandler on every response.
        if (count == commissionProductCount + 1) {
            Toast.makeText(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance, com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance.getString(R.string.export_commission_toast), Toast.LENGTH_LONG).show();
            createCommissionSheetSnacker();
        }
        // This is called even after the completion toast. With count equal to size + 1, the size
        // check in sendCommissionRequestData makes that call do nothing.
        sendCommissionRequestData(count);
    }

    private void sendCommissionRequestData(int count) {
        String values = "";
        List<ProductCommission> subCommProductList = new ArrayList<>();
        ArrayList<ProductCommission> commProductList = new ArrayList<>();
        // If the field is null, the handler created here is kept in the field. Later handle*Data
        // calls then take the databaseHandler branch instead of making a temporary one.
        if(databaseHandler!=null){
            commProductList = databaseHandler.getAllCommissionArrayList();
        }else {
            databaseHandler=new DatabaseHandler(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance);
            commProductList= databaseHandler.getAllCommissionArrayList();
        }
        // count is the index of the first row not yet written. An empty list, or a count of size +
        // 1 after the last batch, writes nothing, so the chain of calls ends here. With an empty
        // list no completion toast is ever shown.
        if (commProductList.size() > count) {
            // Writes the next batch of at most 25 rows
            int start = count;
            int end;
            // Each batch is at most 25 items. Example with 60 items: count 0 gives end 25, count
            // 25 gives end 50, and count 50 falls to the else branch with end 60.
            if (start < commProductList.size() && (count + 25) <= commProductList.size()) {
                end = count + 25;
            } else {
                end = commProductList.size();
            }
            subCommProductList = commProductList.subList(start, end);
            // If building the value string throws, the exception is only printed. values stays "",
            // and the request is still sent with an empty values array for this range.
            try {
                values = getValueStringForCommissionRequest(subCommProductList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String range;
            // The first batch starts at sheet row 2, so row 1 is never written. Example with count
            // 0 and 25 items: range is Sheet1!A2:E26. Later batches start at sheet row start + 2
            // and end at row end + 1.
            if (start == 0) {
                range = "Sheet1!A" + "2" + ':' + "E" + (end + 1);
            } else {
                range = "Sheet1!A" + (start + 2) + ':' + "E" + (end + 1);
            }
            Log.d("aa_writeRange", "" + range);
            String requestBody = "{\"range\":\""+range+"\",\"majorDimension\":\"ROWS\",\"values\":[" + values + "]}";

            // When this batch reaches the end of the list, end is raised to size + 1 before being
            // stored as the last count. That extra 1 marks the export as finished.
            // handleCommissionSheetResponse compares against commissionProductCount + 1, so
            // removing the bump means the completion toast never shows. Example with 50
            // commissions: the first batch stores 25, and the second batch has end 50, which is
            // stored as 51.
            if (end <= commProductList.size()) {
                if (end == commProductList.size()) {
                    end = commProductList.size() + 1;
                }
                // Each batch creates a new subscription and view model and replaces the fields, so
                // only the latest batch's instances stay referenced from this fragment.
                productCompositeSubscription = new CompositeSubscription();
                objProductViewModel = new ProductViewModel(productCompositeSubscription, com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance);
                objProductViewModel.setView(this);
                objProductViewModel.setWriteRange(range);
                objProductViewModel.setWriteValue(requestBody);
                objProductViewModel.setLastCount(end);
                objProductViewModel.writeCommissionProductSheet();
            }
        }
    }

    public void handleResponseData(int count, ArrayList<String> dateFiltersForExport, String key, int orderSize) {
        DatabaseHandler databaseHandler = new DatabaseHandler(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance);
        if (key.equals("OrderSpreadsheetId"))
        {
            int saleOrders = orderSize;
            // orderSize comes from the caller. count reaches orderSize + 1 only after the last
            // batch, so the toast and snackbar appear once. The next request call receives the
            // same count.
            if (count == saleOrders + 1) {
                Toast.makeText(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance, com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance.getString(R.string.export_order_toast), Toast.LENGTH_LONG).show();
                createOrderSheetSnacker();
            }
            sendRequestForOrderData(count, dateFiltersForExport);
        } else {
            int saleOrders = orderSize;
            if (count == saleOrders + 1) {
                Toast.makeText(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance, com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance.getString(R.string.export_order_toast), Toast.LENGTH_LONG).show();
                createOrderProductSheetSnacker();
            }
            sendRequestForOrderProductDetail(count, dateFiltersForExport);

        }
    }

    public void sendInventoryRequestData(int count) {
        String values = "";
        List<Stock> subInventoryProductList = new ArrayList<>();
        ArrayList<Stock> inventoryProductList = new ArrayList<>();
        if(databaseHandler!=null){
            inventoryProductList = databaseHandler.getAllInventory();
        }else {
            databaseHandler=new DatabaseHandler(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance);
            inventoryProductList= databaseHandler.getAllInventory();
        }
        if (inventoryProductList.size() > count) {
            int start = count;
            int end;
            if (start < inventoryProductList.size() && (count + 25) <= inventoryProductList.size()) {
                end = count + 25;
            } else {
                end = inventoryProductList.size();
            }
            subInventoryProductList = inventoryProductList.subList(start, end);
            try {
                values = getValueStringForInventoryRequest(subInventoryProductList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String range;
            if (start == 0) {
                range = "Sheet1!A" + "2" + ':' + "H" + (end + 1);
            } else {
                range = "Sheet1!A" + (start + 2) + ':' + "H" + (end + 1);
            }
            Log.d("aa_writeRange", "" + range);
            String requestBody = "{\"range\":\""+range+"\",\"majorDimension\":\"ROWS\",\"values\":[" + values + "]}";

            // Same batching, range and size + 1 completion rule as the commission export, applied
            // to the inventory list.
            if (end <= inventoryProductList.size()) {
                if (end == inventoryProductList.size()) {
                    end = inventoryProductList.size() + 1;
                }
                productCompositeSubscription = new CompositeSubscription();
                objProductViewModel = new ProductViewModel(productCompositeSubscription, com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance);
                objProductViewModel.setView(this);
                objProductViewModel.setWriteRange(range);
                objProductViewModel.setWriteValue(requestBody);
                objProductViewModel.setLastCount(end);
                objProductViewModel.writeInventoryProductSheet();
            }
        }
    }
    public void sendTierPriceRequestData(int count) {
        String values = "";
        List<CustomerGroupPrice> subGroupPriceList = new ArrayList<>();
        ArrayList<CustomerGroupPrice> groupPriceList = new ArrayList<>();
        // Tier prices come only from an existing objProductViewModel. If it is null, the list
        // stays empty and nothing is written. Each batch below replaces objProductViewModel, so
        // the next call reads tier prices from the instance created by the previous batch.
        if(objProductViewModel!=null){
            groupPriceList = objProductViewModel.getTierPriceForExport();
        }
        if (groupPriceList.size() > count) {
            int start = count;
            int end;
            if (start < groupPriceList.size() && (count + 25) <= groupPriceList.size()) {
                end = count + 25;
            } else {
                end = groupPriceList.size();
            }
            subGroupPriceList = groupPriceList.subList(start, end);
            try {
                values = getValueStringForTierPriceRequest(subGroupPriceList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String range;
            if (start == 0) {
                range = "Sheet1!A" + "2" + ':' + "H" + (end + 1);
            } else {
                range = "Sheet1!A" + (start + 2) + ':' + "H" + (end + 1);
            }
            Log.d("aa_writeRange", "" + range);
            String requestBody = "{\"range\":\""+range+"\",\"majorDimension\":\"ROWS\",\"values\":[" + values + "]}";

            // Same batching, range and size + 1 completion rule as the commission export, applied
            // to tier prices.
            if (end <= groupPriceList.size()) {
                if (end == groupPriceList.size()) {
                    end = groupPriceList.size() + 1;
                }
                productCompositeSubscription = new CompositeSubscription();
                objProductViewModel = new ProductViewModel(productCompositeSubscription, com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance);
                objProductViewModel.setView(this);
                objProductViewModel.setWriteRange(range);
                objProductViewModel.setWriteValue(requestBody);
                objProductViewModel.setLastCount(end);
                objProductViewModel.writeTierPriceSheet();
            }
        }
    }



    private void sendRequestForOrderProductDetail(int currentCount,ArrayList<String> dateFilters){
        ArrayList<Order> modifiedOrderList = new ArrayList<>();
        OrderViewModel orderViewModel = new OrderViewModel(MainActivity.instance);
        ArrayList<Order> orderList = new ArrayList<>();
        if(dateFilters!=null){
            // The filters are passed in index order 0, 2, 1, so that mapping must stay in step
            // with how the list is filled. The full order list is queried again on every batch.
            orderList = orderViewModel.getOrdersForExport(dateFilters.get(0),dateFilters.get(2),dateFilters.get(1));
        }else{
            orderList = orderViewModel.getOrdersForExport("","","");
        }

        if(orderList.size() > currentCount) {
            int startCount = currentCount;
            int lastCount ;
            // a new export counts its rows from zero
            if(currentCount == 0){
                itemSize = orderTotalSize = orderAttributeSize = 0;
            }
            // Batches hold 25 orders. With 60 orders, currentCount 25 gives lastCount 50, and
            // currentCount 50 gives lastCount 60 because 75 exceeds the list size.
            if(startCount < orderList.size() && currentCount + 25 <= orderList.size()) {
                lastCount = currentCount + 25;
            }else{
                lastCount = orderList.size();
            }

            // subList is a view of orderList covering orders startCount up to but not including
            // lastCount.
            List<Order> subdemoArray = orderList.subList(startCount,lastCount);
            // the row after the previous batch's last row, reckoned before this batch adds its items
            int firstRow = startCount * 22 + itemSize + orderTotalSize + orderAttributeSize + 1;
            String valueAmount = getValueStringForOrderProductRequest(subdemoArray);
            String writeRange ;
            // each order block takes 22 fixed rows plus its item, total and attribute rows
            if(startCount == 0){
                // The end row is lastCount * 22 plus itemSize, orderTotalSize and
                // orderAttributeSize, the item, total and extra attribute rows of every order
                // built so far in this export. For example, 25 orders with itemSize 40,
                // orderTotalSize 2 and orderAttributeSize 3 gives "Sheet1!A1:H595".
                writeRange = "Sheet1!A1:H"+ (lastCount * 22 + itemSize+orderTotalSize+orderAttributeSize);
            }else{
                int orderCountStartVal = (lastCount * 22 + itemSize+orderTotalSize+orderAttributeSize);
                writeRange = "Sheet1!A"+ firstRow+":H"+orderCountStartVal;
            }

            Log.d("writeRange",""+writeRange);


            // This request body has the Sheets ValueRange shape. Cell text is pasted into it as
            // raw JSON, so a double quote inside a value would break the body; that is why names,
            // codes, addresses, notes and attributes pass through removeSpecialCharacters first.
            String writeValue =  "{" +
                    "\"range\":\""+writeRange+"\"," +
                    "\"majorDimension\":\"ROWS\"," +
                    "\"values\":["+valueAmount+"]" +
                    "}";

            if(lastCount <= orderList.size()){
                // Setting lastCount to size + 1 marks the final batch. The same size + 1
                // convention is what handleProductSheetResponse tests for the product export.
                if(lastCount == orderList.size()){
                    lastCount = orderList.size() + 1;
                }

                // Each batch gets a fresh subscription and view model. The view model holds the
                // range, body, next start count and key for this write, and calls back this
                // fragment through setView.
                compositeSubscription = new CompositeSubscription();
                objOrderViewModel  = new OrderViewModel(MainActivity.instance,compositeSubscription);
                objOrderViewModel.setView(this);
                objOrderViewModel.setWriteRange(writeRange);
                objOrderViewModel.setWriteValue(writeValue);
                objOrderViewModel.setLastCount(lastCount);
                objOrderViewModel.setDateFiltersForExport(dateFilters);
                objOrderViewModel.setKey("OrderProductDetail");
                objOrderViewModel.setOrderSize(orderList.size());
                objOrderViewModel.writeOrderSheet();



            }
        }else if(currentCount == 0 && orderList.size() == 0){
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.no_order_available), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Builds the "values" rows for one batch as a comma-joined list of JSON arrays, 7 or 8 cells
     * each, one block per order.
     */
    private String getValueStringForOrderProductRequest(List<Order> orderList){
        OrderViewModel objOrderViewModel = new OrderViewModel(MainActivity.instance);
        String orderStringValue = "";
        for(int s =0;s< orderList.size();s++){
            String shippingAddress = "";
            String billingAddress = "";

            Order order = orderList.get(s);

            String productDetailValue = productValue(order.getOrderIdSeries(), order.getOrderIdNo());

            objFragmentHelper = new FragmentHelper(MainActivity.instance);

            String orderDate = objFragmentHelper.getDateWithNoTime(order.getOrderDate());
            String deliveryDateValue = "";
            // getDeliveryDate() must not be null. An empty value leaves the DeliveryDate cell
            // blank.
            if(!order.getDeliveryDate().equals("")){
                deliveryDateValue = objFragmentHelper.getDateWithNoTime(order.getDeliveryDate());
            }

            Double taxAmount =0.0;
            String taxValue = "";
            String discountAmount = "";
            String discountTypeValue = "";
            String shpmgValue = "";
            String orderAttribute = "";

            // Attributes and totals are read only for orders with a non-zero id number and a
            // series. Otherwise taxAmount stays 0.0 and the related cells stay empty.
            if(order.getOrderIdNo()!=null && order.getOrderIdNo()!= 0 && order.getOrderIdSeries() != null) {
                ArrayList<OrderAttributeDetail> orderAttributesList = objOrderViewModel.getOrderAttributesDetail(order.getOrderIdNo(), order.getOrderIdSeries(), "update");

                if (orderAttributesList.size() > 0) {
                    // The 22 fixed rows hold one attribute row; each attribute but Image ones takes a row.
                    orderAttributeSize--;
                    for (int a = 0; a < orderAttributesList.size(); a++) {


                        String key = orderAttributesList.get(a).getAttributeKey();
                        String attributeKey = key.trim();
                        // Attributes whose trimmed key contains "Image" get no row.
                        if (!attributeKey.contains("Image")) {
                            orderAttributeSize++;
                            if (a == 0) {
                                orderAttribute = "[\"" + removeSpecialCharacters(orderAttributesList.get(a).getAttributeKey()) + "\",\"" + removeSpecialCharacters(orderAttributesList.get(a).getOrderAttributeValue()) + "\",\"\",\"\",\"\",\"\",\"\",\"\"]";
                            } else {

                                if (a == orderAttributesList.size() - 1) {
                                    orderAttribute = orderAttribute + ",[\"" + removeSpecialCharacters(orderAttributesList.get(a).getAttributeKey()) + "\",\"" + removeSpecialCharacters(orderAttributesList.get(a).getOrderAttributeValue()) + "\",\"\",\"\",\"\",\"\",\"\",\"\"]";
                                } else {
                                    orderAttribute = orderAttribute + ",[\"" + removeSpecialCharacters(orderAttributesList.get(a).getAttributeKey()) + "\",\"" + removeSpecialCharacters(orderAttributesList.get(a).getOrderAttributeValue()) + "\",\"\",\"\",\"\",\"\",\"\",\"\"]";
                                }

                            }
                        }

                    }
                } else {
                    orderAttribute = orderAttribute + ",[\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\"]";
                }

                ArrayList<OrderTotalDetail> orderTotalDetails = objOrderViewModel.getAllOrderTotalDetail(order.getOrderIdSeries(), order.getOrderIdNo());


                ArrayList<OrderTotalDetail> orderOtherTotalDetails = new ArrayList<>();
                if (orderTotalDetails.size() > 0) {
                    for (int t = 0; t < orderTotalDetails.size(); t++) {
                        // Totals are sorted by case-sensitive substring of the key. Every TAX
                        // amount is summed, so "5.0" and "2.5" give 7.5. Shipping and discount
                        // keep the last match. Double.valueOf throws NumberFormatException on a
                        // non-numeric amount.
                        if (orderTotalDetails.get(t).getKey().contains("TAX")) {
                            taxAmount = taxAmount + Double.valueOf(orderTotalDetails.get(t).getKeyAmount());
                        } else if (orderTotalDetails.get(t).getKey().contains("SHIPPING AND HANDLING")) {
                            shpmgValue = orderTotalDetails.get(t).getKeyAmount();
                        } else if (orderTotalDetails.get(t).getKey().contains("Discount")) {
                            discountAmount = orderTotalDetails.get(t).getKeyAmount();
                            discountTypeValue = orderTotalDetails.get(t).getType();
                        } else {
                            orderOtherTotalDetails.add(orderTotalDetails.get(t));
                        }
                    }
                }

                for (int total = 0; total < orderOtherTotalDetails.size(); total++) {
                    if (!orderOtherTotalDetails.get(total).getKey().contains("TAX") && !orderOtherTotalDetails.get(total).getKey().contains("SHIPPING AND HANDLING") && !orderOtherTotalDetails.get(total).getKey().contains("Discount")) {
                        if (orderOtherTotalDetails.get(total).getKey() == null || orderOtherTotalDetails.get(total).getKey().equals("") || orderOtherTotalDetails.get(total).getKeyValue() == null || orderOtherTotalDetails.get(total).getKeyValue().equals("")) {

                        } else {

                            // each total written takes a row
                            orderTotalSize++;

                            if (total == 0) {
                                taxValue = "[\"" + orderOtherTotalDetails.get(total).getKey() + "\",\"" + orderOtherTotalDetails.get(total).getKeyValue() + "\",\"\",\"\",\"\",\"\",\"\",\"\"]";
                            } else {

                                if (total == orderOtherTotalDetails.size() - 1) {
                                    taxValue = taxValue + ",[\"" + orderOtherTotalDetails.get(total).getKey() + "\",\"" + orderOtherTotalDetails.get(total).getKeyValue() + "\",\"\",\"\",\"\",\"\",\"\",\"\"]";
                                } else {
                                    taxValue = taxValue + ",[\"" + orderOtherTotalDetails.get(total).getKey() + "\",\"" + orderOtherTotalDetails.get(total).getKeyValue() + "\",\"\",\"\",\"\",\"\",\"\",\"\"]";
                                }
                            }
                        }

                    }
                }

            }

            if(order.getOrderAddresses() != null && order.getOrderAddresses().size() > 0) {
                for(int a= 0 ;a < order.getOrderAddresses().size();a++){
                    SetGetOrderAddress objSetGetOrderAddress = new SetGetOrderAddress();
                    objSetGetOrderAddress = order.getOrderAddresses().get(a);

                    // A switch on a null String throws NullPointerException, so getType() must not
                    // be null. Unknown types are ignored, and a later address of the same type
                    // overwrites an earlier one.
                    switch(objSetGetOrderAddress.getType())
                    {
                        case "billingShippingSame":
                            billingAddress = objSetGetOrderAddress.getAddress()+" "+objSetGetOrderAddress.getCity()+" "+objSetGetOrderAddress.getZipCode()+" "+objSetGetOrderAddress.getState()+" "+objSetGetOrderAddress.getCountry();
                            shippingAddress = objSetGetOrderAddress.getAddress()+" "+objSetGetOrderAddress.getCity()+" "+objSetGetOrderAddress.getZipCode()+" "+objSetGetOrderAddress.getState()+" "+objSetGetOrderAddress.getCountry();
                            break;
                        case "billing":
                            billingAddress = objSetGetOrderAddress.getAddress()+" "+objSetGetOrderAddress.getCity()+" "+objSetGetOrderAddress.getZipCode()+" "+objSetGetOrderAddress.getState()+" "+objSetGetOrderAddress.getCountry();
                            break;
                        case "shipping":
                            shippingAddress = objSetGetOrderAddress.getAddress()+" "+objSetGetOrderAddress.getCity()+" "+objSetGetOrderAddress.getZipCode()+" "+objSetGetOrderAddress.getState()+" "+objSetGetOrderAddress.getCountry();
                            break;
                    }
                }
            }

            String orderGrandValue = "";

            // The total amount is used when the grand total is null, empty or exactly "0". A value
            // of "0.0" is still taken as the grand total.
            if(order.getGrandTotalAmount()!=null&& !order.getGrandTotalAmount().equals("0") && !order.getGrandTotalAmount().equals("")){
                orderGrandValue = order.getGrandTotalAmount();
            }else {
                orderGrandValue = order.getTotalAmount();
            }


            // The last order of a batch is emitted without a trailing comma so the string closes
            // cleanly inside "values":[...]. The two branches differ only in that final comma.
            if(s == orderList.size()-1) {

                String partyNameValue = order.getOrderPartyName();
                if(partyNameValue != null && !partyNameValue.equals("") && partyNameValue.contains("\"")){
                    partyNameValue = removeSpecialCharacters(partyNameValue);

                }

                // Per-order block order: header row, data row, blank row, product header, item
                // rows, tax, shipping and discount rows, other totals, TotalAmount, weight and
                // volume rows, attributes, Comment, then billing and shipping addresses and a
                // dotted separator row. The Id cell is "#" followed by the number and the series.
                orderStringValue = orderStringValue + "[\"Id\",\"Date\",\"DeliveryDate\",\"Customer\",\"Phone No.\",\"Customer Email\",\"Status\"]," +
                        "[\"#" + order.getOrderIdNo() + order.getOrderIdSeries() + "\",\"" + orderDate + "\",\"" + deliveryDateValue + "\",\"" + partyNameValue + "\",\"" + order.getContactNo() + "\",\"" + order.getEmailId() + "\",\"" + order.getOrderStatus() + "\"]," +
                        "[\"\",\"\",\"\",\"\",\"\",\"\",\"\"]," +
                        "[\"Sr.No\",\"ProductName\",\"Qty\",\"Price/Unit\",\"Unit\",\"Total Tax\",\"Amount\",\"ProductCode\"]," +
                        productDetailValue +
                        "[\"\",\"\",\"\",\"\",\"\",\"\",\"\"],[\"TaxAmount\",\"" + taxAmount + "\",\"\",\"\",\"\",\"\",\"\",\"\"],[\"Shipping\",\"" + shpmgValue + "\",\"\",\"\",\"\",\"\",\"\",\"\"]," +
                        "[\"Discount\",\"" + discountAmount + "\",\"\",\"\",\"\",\"\",\"\",\"\"],[\"Discount Type\",\"" + discountTypeValue + "\",\"\",\"\",\"\",\"\",\"\",\"\"],"+taxValue+",[\"TotalAmount\",\"" + orderGrandValue + "\",\"\",\"\",\"\",\"\",\"\",\"\"]," +
                        "[\"\",\"\",\"\",\"\",\"\",\"\",\"\"],[\"TotalWeight\",\"TotalVolume\",\"TotalWeight\",\"\",\"\",\"\",\"\"],[\"" + order.getTotalWeight() + "\",\"" + order.getTotalVolume() + "\",\"" + order.getTotalQty() + "\",\"\",\"\",\"\",\"\"],[\"\",\"\",\"\",\"\",\"\",\"\",\"\"]," + orderAttribute + ",[\"\",\"\",\"\",\"\",\"\",\"\",\"\"],[\"Comment\",\"" + removeSpecialCharacters(order.getNote()) + "\",\"\",\"\",\"\",\"\",\"\"],[\"\",\"\",\"\",\"\",\"\",\"\",\"\"]," +
                        "[\"BillingAddress\",\"" + removeSpecialCharacters(billingAddress) + "\",\"\",\"\",\"\",\"\",\"\"],[\"\",\"\",\"\",\"\",\"\",\"\",\"\"]," +
                        "[\"ShippingAddress\",\"" + removeSpecialCharacters(shippingAddress) + "\",\"\",\"\",\"\",\"\",\"\"]," +
                        "[\" .................. \",\" .................. \",\" .................. \",\" .................. \",\" .................. \",\" .................. \",\" .................. \"]";


            }else{

                String partyNameValue = order.getOrderPartyName();
                if(partyNameValue != null && !partyNameValue.equals("") && partyNameValue.contains("\"")){
                    partyNameValue = removeSpecialCharacters(partyNameValue);

                }

                orderStringValue = orderStringValue + "[\"Id\",\"Date\",\"DeliveryDate\",\"Customer\",\"Phone No.\",\"Customer Email\",\"Status\"]," +
                        "[\"#" + order.getOrderIdNo() + order.getOrderIdSeries() + "\",\"" + orderDate + "\",\"" + deliveryDateValue + "\",\"" + partyNameValue + "\",\"" + order.getContactNo() + "\",\"" + order.getEmailId() + "\",\"" + order.getOrderStatus() + "\"]," +
                        "[\"\",\"\",\"\",\"\",\"\",\"\",\"\"]," +
                        "[\"Sr.No\",\"ProductName\",\"Qty\",\"Price/Unit\",\"Unit\",\"Total Tax\",\"Amount\",\"ProductCode\"]," +
                        productDetailValue +
                        "[\"\",\"\",\"\",\"\",\"\",\"\",\"\"],[\"TaxAmount\",\"" + taxAmount + "\",\"\",\"\",\"\",\"\",\"\",\"\"],[\"Shipping\",\"" + shpmgValue + "\",\"\",\"\",\"\",\"\",\"\",\"\"]," +
                        "[\"Discount\",\"" + discountAmount + "\",\"\",\"\",\"\",\"\",\"\",\"\"],[\"Discount Type\",\"" + discountTypeValue + "\",\"\",\"\",\"\",\"\",\"\",\"\"],"+taxValue+",[\"TotalAmount\",\"" + orderGrandValue + "\",\"\",\"\",\"\",\"\",\"\",\"\"]," +
                        "[\"\",\"\",\"\",\"\",\"\",\"\",\"\"],[\"TotalWeight\",\"TotalVolume\",\"TotalWeight\",\"\",\"\",\"\",\"\"],[\"" + order.getTotalWeight() + "\",\"" + order.getTotalVolume() + "\",\"" + order.getTotalQty() + "\",\"\",\"\",\"\",\"\"],[\"\",\"\",\"\",\"\",\"\",\"\",\"\"]," + orderAttribute + ",[\"\",\"\",\"\",\"\",\"\",\"\",\"\"],[\"Comment\",\"" + removeSpecialCharacters(order.getNote()) + "\",\"\",\"\",\"\",\"\",\"\"],[\"\",\"\",\"\",\"\",\"\",\"\",\"\"]," +
                        "[\"BillingAddress\",\"" + removeSpecialCharacters(billingAddress) + "\",\"\",\"\",\"\",\"\",\"\"],[\"\",\"\",\"\",\"\",\"\",\"\",\"\"]," +
                        "[\"ShippingAddress\",\"" + removeSpecialCharacters(shippingAddress) + "\",\"\",\"\",\"\",\"\",\"\"]," +
                        "[\" .................. \",\" .................. \",\" .................. \",\" .................. \",\" .................. \",\" .................. \",\" .................. \"]," ;


            }
        }

        Log.d("ValueAmount",""+orderStringValue);
        return orderStringValue;
    }

    /**
     * Builds one 8-cell row per item, each ending in a comma, so the result sits directly before
     * the blank row that follows it. Sr.No counts from 1. itemSize grows by the item count on
     * every call, across the batches of one export.
     */
    private String productValue(String orderIdSeries, int orderId) {
        String productValue = "" ;
        String taxValue = "";

        OrderViewModel objOrderViewModel = new OrderViewModel(MainActivity.instance);
        productValue = "" ;
        databaseHandler = new DatabaseHandler(MainActivity.instance);
        ArrayList<OrderItem> orderItems = new ArrayList<>();
        orderItems = databaseHandler.getOrderItemByIDInDescOrder(orderIdSeries,orderId);
        itemSize += orderItems.size();
        for (int o = 0; o < orderItems.size(); o++) {
            // tax text is collected per item
            taxValue = "";

            String productName = orderItems.get(o).getOrderItem();
            if(productName != null && !productName.equals("") && productName.contains("\"")){
                productName = removeSpecialCharacters(productName);

            }
            String productCode = orderItems.get(o).getProductCode();
            if(productCode != null && !productCode.equals("") && productCode.contains("\"")){
                productCode = removeSpecialCharacters(productCode);

            }

            // The tax detail lookup uses the raw product code, not the quote-stripped one.
            ArrayList<OrderTotalItemDetail>  itemDetailslist = objOrderViewModel.getItemDetailListWithProductCode(orderIdSeries,orderId, orderItems.get(o).getProductCode());
            if(itemDetailslist.size() > 0) {
                for (int v = 0; v < itemDetailslist.size(); v++) {
                    if(itemDetailslist.get(v).getKey() == null || itemDetailslist.get(v).getKey().equals("") || itemDetailslist.get(v).getKeyValue() == null || itemDetailslist.get(v).getKeyValue().equals("")){

                    }else {
                        String modifiedValue = getSubString(itemDetailslist.get(v).getKey());
                        // Each tax entry becomes "name:amount(value%),". For example, key
                        // "GST:CGST" with amount "4.5" and value "9" gives "CGST:4.5(9%),".
                        taxValue = taxValue + modifiedValue + ":" + itemDetailslist.get(v).getKeyAmount() + "(" + itemDetailslist.get(v).getKeyValue() + "%)" + ",";
                    }
                }
            }

            productValue = productValue + "[\"" + String.valueOf(o + 1) + "\",\"" + productName + "\",\"" + orderItems.get(o).getOrderQty() + "\",\"" + orderItems.get(o).getOrderRate() + "\",\"" + orderItems.get(o).getUnitOfMeasurement() + "\",\"" + taxValue + "\",\"" + orderItems.get(o).getOrderAmount() +"\",\"" + productCode + "\"]," ;

        }

        return productValue;
    }

    /**
     * Returns the text after the first colon; "a:b:c" gives "b:c". With no colon, indexOf returns
     * -1 and the whole string comes back.
     */
    private String  getSubString(String value){
        int startIndex = value.indexOf(":");
        int endIndex = value.length();
        return value.substring(startIndex + 1, endIndex);
    }

    /**
     * Writes one row per order across columns A to T, in batches of 25. The first batch starts at
     * row 2, so 25 orders give "Sheet1!A2:T26". Later batches start at row startCount + 2, so a
     * start of 25 gives "Sheet1!A27:T51".
     */
    private void sendRequestForOrderData(int currentCount,ArrayList<String> dateFilters){
        ArrayList<Order> modifiedOrderList = new ArrayList<>();
        OrderViewModel orderViewModel = new OrderViewModel(MainActivity.instance);
        ArrayList<Order> orderList = new ArrayList<>();
        if(dateFilters!=null){
            // The filter arguments are passed in index order 0, 2, 1, the same as in the
            // product-detail export.
            orderList = orderViewModel.getOrdersForExport(dateFilters.get(0),dateFilters.get(2),dateFilters.get(1));
        }else{
            orderList = orderViewModel.getOrdersForExport("","","");
        }

        if(orderList.size() > currentCount) {
            int startCount = currentCount;
            int lastCount ;
            if(startCount < orderList.size() && currentCount + 25 <= orderList.size()) {
                lastCount = currentCount + 25;
            }else{
                lastCount = orderList.size();
            }

            List<Order> subdemoArray = orderList.subList(startCount,lastCount);
            String valueAmount = getValueStringForOrderRequest(subdemoArray);
            String writeRange ;
            if(startCount == 0){
                writeRange = "Sheet1!A2:T"+ (lastCount + 1);
            }else{
                int orderCountStartVal = (lastCount + 1);
                writeRange = "Sheet1!A"+ (startCount + 2)+":T"+orderCountStartVal;
            }

            Log.d("aa_writeRange",""+writeRange);


            String writeValue =  "{" +
                    "\"range\":\""+writeRange+"\"," +
                    "\"majorDimension\":\"ROWS\"," +
                    "\"values\":["+valueAmount+"]" +
                    "}";

            if(lastCount <= orderList.size()){
                if(lastCount == orderList.size()){
                    lastCount = orderList.size() + 1;
                }

                compositeSubscription = new CompositeSubscription();
                objOrderViewModel  = new OrderViewModel(MainActivity.instance,compositeSubscription);
                objOrderViewModel.setView(this);
                objOrderViewModel.setWriteRange(writeRange);
                objOrderViewModel.setWriteValue(writeValue);
                objOrderViewModel.setLastCount(lastCount);
                objOrderViewModel.setDateFiltersForExport(dateFilters);
                objOrderViewModel.setKey("OrderSpreadsheetId");
                objOrderViewModel.setOrderSize(orderList.size());
                objOrderViewModel.writeOrderSheet();



            }
        }else if(currentCount == 0 && orderList.size() == 0){
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.no_order_available), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * When count equals the product count + 1, the final product batch has been written, so the
     * toast and snackbar are shown. sendProductRequestData(count) is still called after that.
     */
    public void handleProductSheetResponse(Integer updatedRow, int count) {

        DatabaseHandler databaseHandler = new DatabaseHandler(MainActivity.instance);
        int productList = databaseHandler.getAllProductsSize();
        if(count == productList + 1){
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.export_product_toast), Toast.LENGTH_LONG).show();
            createProductSheetSnacker();

        }
        sendProductRequestData(count);

    }

    /**
     * Called with the offset of the next inventory row to export. A count equal to the stored
     * inventory rows plus one marks the end of the export, so the toast and snackbar appear once.
     * The count is still handed on to sendInventoryRequestData.
     */
    public void handleInventorySheetResponse(Integer updatedCells, final int count) {
        DatabaseHandler databaseHandler = new DatabaseHandler(MainActivity.instance);
        int inventoryCount = databaseHandler.getAllInventoryCount() + 1;
        if (count == inventoryCount) {
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.export_inventory_toast), Toast.LENGTH_LONG).show();
            createInventoryProductSheetSnacker();
        }
        sendInventoryRequestData(count);
    }

    /**
     * Tier prices use the same end check: a count equal to the tier price total plus one means the
     * last batch has been written.
     */
    public void handleTierPriceResponse(Integer updatedCells, final int count) {
        ProductViewModel objProductViewModel = new ProductViewModel(MainActivity.instance);
        int TierPricesCount = objProductViewModel.getAllTierPriceCount() + 1;
        if (count == TierPricesCount) {
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.export_tier_price_toast), Toast.LENGTH_LONG).show();
            createTierPriceSheetSnacker();
        }
        sendTierPriceRequestData(count);
    }

    /**
     * Writes one batch of products to columns A to R of Sheet1, starting at index paramCount, and
     * gives the view model the next offset. Nothing is sent when paramCount is at or past the end
     * of the list, so an empty product table or a finished export stops here.
     */
    private void sendProductRequestData(int paramCount) {
        String valueString = "";
        ArrayList<Product> productArrayList = new ArrayList<>();
        List<Product> subProductList = new ArrayList<>();
        // Uses the field handler when one is set, and otherwise opens a new one for this call.
        if (this.databaseHandler != null) {
            productArrayList = this.databaseHandler.getAllProductArrayList();
        } else {
            DatabaseHandler databaseHandlerNew = new DatabaseHandler(MainActivity.instance);
            productArrayList = databaseHandlerNew.getAllProductArrayList();
        }
        int count = paramCount;
        int tempLastCount = 0;
        if (productArrayList.size() > count) {
            // rows are written to the sheet in batches of 25
            final int firstCount;
            final int lastCount;
            // A full batch ends 25 past count, and a shorter tail ends at the list size. For 60
            // products the subList bounds are 0–25, 25–50 and 50–60, with the end exclusive.
            if (count < productArrayList.size() && count + 25 <= productArrayList.size()) {
                firstCount = count;
                lastCount = count + 25;
            } else {
                firstCount = count;
                lastCount = productArrayList.size();
            }
            // subList is a view over productArrayList, so the rows passed on are the same Product
            // objects.
            subProductList = productArrayList.subList(firstCount, lastCount);

            // If building the rows throws, valueString stays empty and the batch is still sent
            // with an empty values array.
            try {
                valueString = getValueStringForProductRequest(subProductList);
            } catch (final Exception exception) {
                exception.printStackTrace();
            }

            String writeRange;

            // The first batch starts at row 2 and leaves row 1 untouched. With 25 products the
            // range is Sheet1!A2:R26.
            if (firstCount == 0) {
                writeRange = "Sheet1!A2:R" + (lastCount + 1);
            } else {
                writeRange = "Sheet1!A" + (firstCount + 2) + ":R" + (lastCount + 1);
            }

            Log.d("aa_writeRange", "" + writeRange);

            // The request body holds the range, row-major order, and the rows built above wrapped
            // in one outer array.
            final String valueString1 = "{\"range\":\""
                    + writeRange + "\",\"majorDimension\":\"ROWS\",\"values\":[" + valueString + "]}";

            if (lastCount <= productArrayList.size()) {
                // After the final batch the stored last count is the list size plus one, the value
                // the response handlers compare against to detect the end. For 60 products the
                // last counts are 25, 50 and 61.
                if (lastCount == productArrayList.size()) {
                    tempLastCount = productArrayList.size() + 1;
                } else {
                    tempLastCount = lastCount;
                }
                // Each batch gets a new subscription and view model. objProductViewModel keeps the
                // latest one, and getValueStringForProductRequest reads it.
                productCompositeSubscription = new CompositeSubscription();
                objProductViewModel = new ProductViewModel
                        (productCompositeSubscription,
                                MainActivity.instance);
                objProductViewModel.setView(FragmentImportExport.this);
                objProductViewModel.setWriteRange(writeRange);
                objProductViewModel.setWriteValue(valueString1);
                objProductViewModel.setLastCount(tempLastCount);
                objProductViewModel.writeProductSheet();
            }
        }
    }

    /**
     * The secondary language export ends when count equals the language product total plus one.
     * The send call after that writes nothing once count is past the end of its list.
     */
    public void handleLanguageProductSheetResponse(Integer updatedCells, final int count) {
        DatabaseHandler databaseHandler = new DatabaseHandler(MainActivity.instance);
        int languageProductCount = databaseHandler.getAllSecondaryLanguageProductSize() + 1;
        if (count == languageProductCount) {
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.export_second_product_toast), Toast.LENGTH_LONG).show();
            createSecondaryLanguageSheetSnacker();
        }
        sendSecondaryLanguageProductRequestData(count);
    }

    /**
     * The customer export ends when count equals the export list size plus one.
     */
    public void handleCustomerSheetResponse(Integer updatedCells, final int count) {
        CustomerViewModel objCustomerViewModel = new CustomerViewModel(MainActivity.instance);
        int customerCount = objCustomerViewModel.getCustomersForExport().size() + 1;

        if (count == customerCount) {
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.export_customer_toast), Toast.LENGTH_LONG).show();
            createCustomerSheetSnacker();
        }
        getCustomerRequestData(count);
    }

    public void handleVendorSheetResponse(Integer updatedCells, final int count) {
        VendorViewModel objVendorViewModel = new VendorViewModel(MainActivity.instance);
        int customerCount = objVendorViewModel.getVendorsForExport().size() + 1;

        if (count == customerCount) {
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.export_vendor_toast), Toast.LENGTH_LONG).show();
            createCustomerSheetSnacker();
        }
        getVendorRequestData(count);
    }

    public void handleCustomerAdditionalAttributesSheetResponse(final int count) {
        CustomerViewModel objCustomerViewModel = new CustomerViewModel(MainActivity.instance);
        objCustomerViewModel.setLimit(0);
        int customerAdditionalCount = objCustomerViewModel.getCustomerAttributeCount() + 1;
        if (count == customerAdditionalCount) {
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.export_customer_attribute_toast), Toast.LENGTH_LONG).show();
            createCustomerAttributesSheetSnacker();
        }
        getCustomerAdditionalAttributesRequestData(count);
    }

    public void handleProductAdditionalAttributesSheetResponse(final int count) {
         ProductViewModel objProductViewModel = new ProductViewModel(MainActivity.instance);
        objProductViewModel.setLimit(0);
        int customerAdditionalCount = objProductViewModel.getProductAttributeCount() + 1;
        if (count == customerAdditionalCount) {
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.export_product_attribute_toast), Toast.LENGTH_LONG).show();
            createProductAttributesSheetSnacker();
        }
        getProductAdditionalAttributesRequestData(count);
    }

    /**
     * Batches work as in sendProductRequestData, but these are language rows in columns A to D.
     * There is no catch around building the rows, so an exception there ends the call. paramCount
     * is reused as the next offset handed to the view model.
     */
    private void sendSecondaryLanguageProductRequestData(int paramCount) {
        ArrayList<ProductLanguage> productLanguageArrayList = new ArrayList<>();
        List<ProductLanguage> subProductLanguage = new ArrayList<>();
        if (this.databaseHandler != null) {
            productLanguageArrayList = this.databaseHandler.getAllLanguageProduct();
        } else {
            DatabaseHandler databaseHandlerNew = new DatabaseHandler(MainActivity.instance);
            productLanguageArrayList = databaseHandlerNew.getAllLanguageProduct();
        }
        if (productLanguageArrayList.size() > paramCount) {
            // rows are written to the sheet in batches of 25
            final int firstCount;
            final int lastCount;
            if (paramCount < productLanguageArrayList.size() && paramCount + 25 <= productLanguageArrayList.size()) {
                firstCount = paramCount;
                lastCount = paramCount + 25;
            } else {
                firstCount = paramCount;
                lastCount = productLanguageArrayList.size();
            }
            subProductLanguage = productLanguageArrayList.subList(firstCount, lastCount);

            String valueString = getValueStringForSecondLanguageProductRequest(subProductLanguage);

            String writeRange;

            if (firstCount == 0) {
                writeRange = "Sheet1!A2:D" + (lastCount + 1);
            } else {
                writeRange = "Sheet1!A" + (firstCount + 2) + ":D" + (lastCount + 1);
            }

            Log.d("aa_writeRange", "" + writeRange);

            final String valueString1 = "{\"range\":\""
                    + writeRange + "\",\"majorDimension\":\"ROWS\",\"values\":[" + valueString + "]}";

            if (lastCount <= productLanguageArrayList.size()) {
                // A final batch stores the size plus one. For example, 30 rows give last counts of
                // 25 and 31.
                if (lastCount == productLanguageArrayList.size()) {
                    paramCount = productLanguageArrayList.size() + 1;
                } else {
                    paramCount = lastCount;
                }
                productCompositeSubscription = new CompositeSubscription();
                objProductViewModel = new ProductViewModel
                        (productCompositeSubscription,
                                MainActivity.instance);
                objProductViewModel.setView(FragmentImportExport.this);
                objProductViewModel.setWriteRange(writeRange);
                objProductViewModel.setWriteValue(valueString1);
                objProductViewModel.setLastCount(paramCount);
                objProductViewModel.writeLanguageProductSheet();
            }
        }
    }


    /**
     * Builds the inventory rows as comma-separated JSON arrays of name, code, stock value and low
     * stock quantity. Only the last row has no trailing comma, so the result drops straight into a
     * values array. An empty list gives an empty string.
     */
    private String getValueStringForInventoryRequest(final List<Stock> subInventoryProductList) {
        String valueString = "";
        Log.d("aa_ValueStringForComm", "");
        for (int counter = 0; counter < subInventoryProductList.size(); counter++) {
            Stock objStock = subInventoryProductList.get(counter);
            if (counter == subInventoryProductList.size() - 1) {
                // Here code and name always pass through removeSpecialCharacters. The other
                // builders do this only when a double quote is present.
                String productCode = objStock.getCode().trim();
                productCode = removeSpecialCharacters(productCode);
                String productName = objStock.getName().trim();
                productName = removeSpecialCharacters(productName);
                valueString = valueString + "[\"" + productName + "\",\"" + productCode + "\",\"" + objStock.getStockValue().toString() + "\",\"" + objStock.getLowStockQty() + "\"]";
                Log.d("aa_ifvalue", "" + valueString);
            } else {
                String productCode = objStock.getCode().trim();
                productCode = removeSpecialCharacters(productCode);
                String productName = objStock.getName().trim();
                productName = removeSpecialCharacters(productName);
                valueString = valueString + "[\"" + productName + "\",\"" + productCode + "\",\"" + objStock.getStockValue().toString() + "\",\"" + objStock.getLowStockQty() + "\"],";
                Log.d("aa_elsevalue", "" + valueString);
            }
        }
        return valueString;
    }


    /**
     * Each row has five columns: name, code, customer group, quantity and tier price. The same
     * trailing-comma rule applies as for inventory rows.
     */
    private String getValueStringForTierPriceRequest(final List<CustomerGroupPrice>
                                                             subTierPriceList) {
        String valueString = "";
        Log.d("aa_ValueStringForComm", "");
        for (int counter = 0; counter < subTierPriceList.size(); counter++) {
            CustomerGroupPrice objCustomerGroupPrice = subTierPriceList.get(counter);
            if (counter == subTierPriceList.size() - 1) {
                String productCode = objCustomerGroupPrice.getProductCode().trim();
                // Cleaning runs only when the value contains a double quote, which would otherwise
                // end the JSON string early.
                if (productCode != null && !productCode.equals("") && productCode.contains("\"")) {
                    productCode = removeSpecialCharacters(productCode);
                }
                String productName = objCustomerGroupPrice.getShortName().trim();
                if (productName != null && !productName.equals("") && productName.contains("\"")) {
                    productName = removeSpecialCharacters(productName);
                }
                valueString = valueString + "[\"" + productName
                        + "\",\"" + productCode + "\",\"" +
                        objCustomerGroupPrice.getCustomerGroup().trim() + "\",\"" +
                        objCustomerGroupPrice.getProductQty() + "\",\"" +
                        objCustomerGroupPrice.getTierPrice() + "\"]";
                Log.d("aa_ifvalue", "" + valueString);
            } else {
                String productCode = objCustomerGroupPrice.getProductCode().trim();
                if (productCode != null && !productCode.equals("") && productCode.contains("\"")) {
                    productCode = removeSpecialCharacters(productCode);
                }
                String productName = objCustomerGroupPrice.getShortName().trim();
                if (productName != null && !productName.equals("") && productName.contains("\"")) {
                    productName = removeSpecialCharacters(productName);
                }
                valueString = valueString + "[\"" + productName +
                        "\",\"" + productCode +
                        "\",\"" + objCustomerGroupPrice.getCustomerGroup().trim() +
                        "\",\"" + objCustomerGroupPrice.getProductQty() + "\",\"" +
                        objCustomerGroupPrice.getTierPrice() + "\"],";
                Log.d("aa_elsevalue", "" + valueString);
            }
        }
        return valueString;
    }


    /**
     * Commission rows put code before name, the reverse of the other sheets. Changing this order
     * moves data between sheet columns.
     */
    private String getValueStringForCommissionRequest(final List<ProductCommission> subCommProductList) {
        String valueString = "";
        Log.d("aa_ValueStringForComm", "");
        for (int counter = 0; counter < subCommProductList.size(); counter++) {
            ProductCommission objProductCommission = subCommProductList.get(counter);
            if (counter == subCommProductList.size() - 1) {
                String productCode = objProductCommission.getProductCode().trim();
                if (productCode != null && !productCode.equals("") && productCode.contains("\"")) {
                    productCode = removeSpecialCharacters(productCode);
                }
                String productName = objProductCommission.getProductName().trim();
                if (productName != null && !productName.equals("") && productName.contains("\"")) {
                    productName = removeSpecialCharacters(productName);
                }
                valueString = valueString + "[\"" + productCode +
                        "\",\"" + productName +
                        "\",\"" + objProductCommission.getCommValue().toString() +
                        "\",\"" + objProductCommission.getCommType() +
                        "\",\"" + objProductCommission.getStatus() + "\"]";
                Log.d("aa_ifvalue", "" + valueString);
            } else {
                String productCode = objProductCommission.getProductCode().trim();
                if (productCode != null && !productCode.equals("") && productCode.contains("\"")) {
                    productCode = removeSpecialCharacters(productCode);
                }
                String productName = objProductCommission.getProductName().trim();
                if (productName != null && !productName.equals("") && productName.contains("\"")) {
                    productName = removeSpecialCharacters(productName);
                }

                valueString = valueString + "[\"" + productCode +
                        "\",\"" + productName +
                        "\",\"" + objProductCommission.getCommValue().toString() +
                        "\",\"" + objProductCommission.getCommType() +
                        "\",\"" + objProductCommission.getStatus()
                        + "\"],";
                Log.d("aa_elsevalue", "" + valueString);
            }
        }
        return valueString;
    }


    /**
     * Each row has four values to match columns A to D: name, code, language and defined value.
     */
    private String getValueStringForSecondLanguageProductRequest
            (final List<ProductLanguage> subProductLanguage) {
        String valueString = "";
        for (int counter = 0; counter < subProductLanguage.size(); counter++) {
            ProductLanguage objProductLanguage = subProductLanguage.get(counter);
            if (counter == subProductLanguage.size() - 1) {
                String productCode = objProductLanguage.getProductCode().trim();
                if (productCode != null && !productCode.equals("") && productCode.contains("\"")) {
                    productCode = removeSpecialCharacters(productCode);
                }
                String productName = objProductLanguage.getProductName().trim();
                if (productName != null && !productName.equals("") && productName.contains("\"")) {
                    productName = removeSpecialCharacters(productName);
                }

                valueString = valueString + "[\"" + productName + "\",\"" + productCode + "\",\"" + objProductLanguage.getLanguage().trim() + "\",\"" + objProductLanguage.getDefinedValue().trim() + "\"]";
            } else {
                String productCode = objProductLanguage.getProductCode().trim();
                if (productCode != null && !productCode.equals("") && productCode.contains("\"")) {
                    productCode = removeSpecialCharacters(productCode);
                }
                String productName = objProductLanguage.getProductName().trim();
                if (productName != null && !productName.equals("") && productName.contains("\"")) {
                    productName = removeSpecialCharacters(productName);
                }
                valueString = valueString + "[\"" + productName + "\",\"" + productCode + "\",\"" + objProductLanguage.getLanguage().trim() + "\",\"" + objProductLanguage.getDefinedValue() + "\"],";
            }
        }
        return valueString;
    }

    /**
     * Each row has 18 values, one for each column from A to R. The barcode and the "Image URL"
     * attribute are read through the objProductViewModel field, so that field must be set before
     * this runs.
     */
    private String getValueStringForProductRequest(final List<Product> subProductList) {
        String valueString = "";
        Log.d("aa_ValueString4Product", "");

        for (int counter = 0; counter < subProductList.size(); counter++) {
            String barCode = objProductViewModel.getBarcodeForCode(subProductList.get(counter).getProductCode());
            String imageUrl = objProductViewModel.getProductAttributeForCode(subProductList.get(counter).getProductCode(), "Image URL");

            Product objProduct = subProductList.get(counter);
            // The looked-up barcode is stored on the Product itself, so the entity in the caller's
            // list is changed.
            objProduct.setProductBarcodeCode(barCode);

            if (counter == subProductList.size() - 1) {
                String productCode = objProduct.getProductCode().trim();
                if (productCode != null && !productCode.equals("") && productCode.contains("\"")) {
                    productCode = removeSpecialCharacters(productCode);
                }

                String productName = objProduct.getShortName().trim();
                if (productName != null && !productName.equals("") && productName.contains("\"")) {
                    productName = removeSpecialCharacters(productName);
                }

                valueString = valueString + "[\"" +
                        objProduct.getCatgoryName().trim() + "\",\"" +
                        productName + "\",\"" + objProduct.getWeight().toString() + "\",\"" +
                        objProduct.getSortOrder().toString() + "\",\"" + objProduct.getStatus() +
                        "\",\"" + objProduct.getProductRate().toString() + "\",\"" +
                        objProduct.getProductAlise().trim() + "\",\"" + productCode +
                        "\",\"" + objProduct.getVolume().toString() + "\",\"" +
                        objProduct.getUnitOfMeasurement() + "\",\"" + objProduct.getOtherUom() +
                        "\",\"" + objProduct.getCostPrice().toString() + "\",\"" +
                        objProduct.getSpecialPrice() + "\",\"" +
                        objProduct.getProductType() + "\",\"" +
                        objProduct.getTaxStatus() + "\",\"" + objProduct.getTaxClass() +
                        "\",\"" + objProduct.getProductBarcodeCode() + "\",\"" +
                        imageUrl + "\"]";
                Log.d("aa_ifvalue", "" + valueString);
            } else {
                String productCode = objProduct.getProductCode().trim();
                if (productCode != null && !productCode.equals("") && productCode.contains("\"")) {
                    productCode = removeSpecialCharacters(productCode);
                }

                String productName = objProduct.getShortName().trim();
                if (productName != null && !productName.equals("") && productName.contains("\"")) {
                    productName = removeSpecialCharacters(productName);
                }

                valueString = valueString + "[\"" +
                        objProduct.getCatgoryName().trim() + "\",\"" +
                        productName + "\",\"" +
                        objProduct.getWeight().toString() + "\",\"" +
                        objProduct.getSortOrder().toString() + "\",\"" +
                        objProduct.getStatus() + "\",\"" +
                        objProduct.getProductRate().toString() + "\",\"" +
                        objProduct.getProductAlise().trim() + "\",\"" + productCode +
                        "\",\"" + objProduct.getVolume().toString() + "\",\"" +
                        objProduct.getUnitOfMeasurement() + "\",\"" + objProduct.getOtherUom() +
                        "\",\"" + objProduct.getCostPrice()
                        + "\",\"" + objProduct.getSpecialPrice() + "\",\"" +
                        objProduct.getProductType() +
                        "\",\"" + objProduct.getTaxStatus() +
                        "\",\"" + objProduct.getTaxClass() +
                        "\",\"" + objProduct.getProductBarcodeCode() + "\",\"" +
                        imageUrl
                        + "\"],";
                Log.d("aa_elsevalue", "" + valueString);
            }


        }
        return valueString;
    }

    /**
     * Writes every customer additional attribute to a new CSV file and returns its file name. The
     * return is "" if it fails before the name is built, or the last name tried if writing fails.
     * Failures are not thrown: a FileNotFoundException shows a storage-access toast, and any other
     * exception is only logged.
     */
    public String exportCustomerAttributesToCSV(Context context) {
        String filename = "";
        CustomerViewModel customerViewModel = new CustomerViewModel(MainActivity.instance);
        try {
            File fileSubDirectory;
            ArrayList<SetGetCustomerAdditionalAttribute> customerExportList = customerViewModel.getCustomerAttributeForExport();
            int rowcount = customerExportList.size();
            // The databaseHandler helper is used only when there are rows to export, so it must be
            // set before a non-empty export. An empty export goes to the app's external files
            // directory instead.
            if (rowcount > 0) {
                fileSubDirectory = databaseHandler.createSubDirCustomerAttributes(context);
            } else {
                File fileDirectory = getContext().getExternalFilesDir("Sales Assist/CustomerAdditionalAttributesCSV");
                fileSubDirectory = fileDirectory;
            }
            File subDir = new File(String.valueOf(fileSubDirectory));
            String dateTime = new FragmentHelper(MainActivity.instance).getDateForFile();
            filename = "CustomerAttributes" + dateTime + ".csv";
            File saveFile = new File(subDir, filename);
            saveFile.setReadable(true);
            saveFile.setExecutable(true);
            saveFile.setWritable(true);
            // this is done to avoid creation of same filenames
            int num = 1;
            // Never overwrites an earlier export. If the base name is taken it tries
            // "CustomersAttributes<dateTime>(1).csv", then (2), and so on until a free name is
            // found.
            while (saveFile.exists()) {
                filename = "CustomersAttributes" + dateTime + "(" + num + ").csv";
                saveFile = new File(subDir, filename);
                num++;
            }
            MediaScannerConnection.scanFile(MainActivity.instance, new String[]{saveFile.toString()}, null, null);
            FileWriter fileWriter = new FileWriter(saveFile);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            String customerCode = "Customer Code";
            // Header column order must match the row order built below, or an import reading by
            // position will map fields to the wrong columns.
            bufferedWriter.write(customerCode + ",");
            bufferedWriter.write("Customer Name" + ",");
            bufferedWriter.write("Attribute Key" + ",");
            bufferedWriter.write("Attribute Value" + ",");
            bufferedWriter.write("Attribute Key Group");
            bufferedWriter.newLine();
            if (rowcount > 0) {
                for (int rowCounter = 0; rowCounter < rowcount; rowCounter++) {
                    String customerCodeValue = "";
                    String customerNameValue = "";
                    String keyValue = "";
                    String valueValue = "";
                    String keyGroupValue = "";

                    // Null and empty values both become "", so every row always has exactly five
                    // fields in header order.
                    if (customerExportList.get(rowCounter).getCustomerCode() != null && !customerExportList.get(rowCounter).getCustomerCode().equals("")) {
                        customerCodeValue = customerExportList.get(rowCounter).getCustomerCode();
                    }

                    if (customerExportList.get(rowCounter).getCustomerName() != null && !customerExportList.get(rowCounter).getCustomerName().equals("")) {
                        customerNameValue = customerExportList.get(rowCounter).getCustomerName();
                    }

                    if (customerExportList.get(rowCounter).getKey() != null && !customerExportList.get(rowCounter).getKey().equals("")) {
                        keyValue = customerExportList.get(rowCounter).getKey();
                    }

                    if (customerExportList.get(rowCounter).getValue() != null && !customerExportList.get(rowCounter).getValue().equals("")) {
                        valueValue = customerExportList.get(rowCounter).getValue();
                    }

                    if (customerExportList.get(rowCounter).getKeyGroup() != null && !customerExportList.get(rowCounter).getKeyGroup().equals("")) {
                        keyGroupValue = customerExportList.get(rowCounter).getKeyGroup();
                    }

                    // Quoting each value keeps a comma inside a name or value within one CSV
                    // field.
                    customerCodeValue = "\"" + customerCodeValue + "\"";
                    customerNameValue = "\"" + customerNameValue + "\"";
                    keyValue = "\"" + keyValue + "\"";
                    valueValue = "\"" + valueValue + "\"";
                    keyGroupValue = "\"" + keyGroupValue + "\"";

                    String row = customerCodeValue + "," + customerNameValue + "," + keyValue + "," + valueValue + "," + keyGroupValue;
                    bufferedWriter.write(row);
                    bufferedWriter.newLine();
                }
                bufferedWriter.flush();
                Toast.makeText(MainActivity.instance, filename + " " + MainActivity.instance.getString(R.string.file_created), Toast.LENGTH_LONG).show();
            } else {
                bufferedWriter.flush();
                Toast.makeText(MainActivity.instance, filename + " " + MainActivity.instance.getString(R.string.file_created), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // FileNotFoundException is what FileWriter throws when the file cannot be opened, so
            // it is reported as a storage-access problem.
            if (e instanceof FileNotFoundException) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.need_Acess_storage), Toast.LENGTH_LONG).show();
            }
            e.printStackTrace();
        }
        return filename;
    }


    /**
     * Same contract as the customer export, but with four columns (product code, key, value, key
     * group) and the product attribute directory.
     */
    public String exportProductAttributesToCSV(Context context) {
        String filename = "";
        ProductViewModel productViewModel = new ProductViewModel(MainActivity.instance);
        try {
            File fileSubDirectory;
            ArrayList<ProductAdditionalAttribute> producatAttributeExportList = productViewModel.getProductAttributeForExport();
            int rowcount = producatAttributeExportList.size();
            if (rowcount > 0) {
                fileSubDirectory = databaseHandler.createSubDirProductAttributes(context);
            } else {
                File fileDirectory = getContext().getExternalFilesDir("Sales Assist/ProductAdditionalAttributesCSV");
                fileSubDirectory = fileDirectory;
            }
            File subDir = new File(String.valueOf(fileSubDirectory));
            String dateTime = new FragmentHelper(MainActivity.instance).getDateForFile();
            filename = "ProductAttributes" + dateTime + ".csv";
            File saveFile = new File(subDir, filename);
            saveFile.setReadable(true);
            saveFile.setExecutable(true);
            saveFile.setWritable(true);
            // this is done to avoid creation of same filenames
            int num = 1;
            while (saveFile.exists()) {
                // The retry prefix depends on whether rows exist. For example, a taken base name
                // gives "ProductAttributes<dateTime>(1).csv" for a non-empty export and
                // "ProductsAttributes<dateTime>(1).csv" for an empty one.
                filename = (rowcount > 0 ? "ProductAttributes" : "ProductsAttributes") + dateTime + "(" + num + ").csv";
                saveFile = new File(subDir, filename);
                num++;
            }
            MediaScannerConnection.scanFile(MainActivity.instance, new String[]{saveFile.toString()}, null, null);
            FileWriter fileWriter = new FileWriter(saveFile);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write("Product Code" + ",");
            bufferedWriter.write("Attribute Key" + ",");
            bufferedWriter.write("Attribute Value" + ",");
            bufferedWriter.write("Attribute Key Group");
            bufferedWriter.newLine();
            if (rowcount > 0) {
                for (int rowCounter = 0; rowCounter < rowcount; rowCounter++) {
                    String productCodeValue = "";
                    String keyValue = "";
                    String valueValue = "";
                    String keyGroupValue = "";

                    // Null and empty values both become "", keeping four fields per row.
                    if (producatAttributeExportList.get(rowCounter).getProductCode() != null && !producatAttributeExportList.get(rowCounter).getProductCode().equals("")) {
                        productCodeValue = producatAttributeExportList.get(rowCounter).getProductCode();
                    }

                    if (producatAttributeExportList.get(rowCounter).getKey() != null && !producatAttributeExportList.get(rowCounter).getKey().equals("")) {
                        keyValue = producatAttributeExportList.get(rowCounter).getKey();
                    }

                    if (producatAttributeExportList.get(rowCounter).getValue() != null && !producatAttributeExportList.get(rowCounter).getValue().equals("")) {
                        valueValue = producatAttributeExportList.get(rowCounter).getValue();
                    }

                    if (producatAttributeExportList.get(rowCounter).getKeyGroup() != null && !producatAttributeExportList.get(rowCounter).getKeyGroup().equals("")) {
                        keyGroupValue = producatAttributeExportList.get(rowCounter).getKeyGroup();
                    }

                    // Quoting keeps commas within a value in a single field.
                    productCodeValue = "\"" + productCodeValue + "\"";
                    keyValue = "\"" + keyValue + "\"";
                    valueValue = "\"" + valueValue + "\"";
                    keyGroupValue = "\"" + keyGroupValue + "\"";

                    String row = productCodeValue + "," + keyValue + "," + valueValue + "," + keyGroupValue;
                    bufferedWriter.write(row);
                    bufferedWriter.newLine();
                }
                bufferedWriter.flush();
                Toast.makeText(MainActivity.instance, filename + " " + MainActivity.instance.getString(R.string.file_created), Toast.LENGTH_LONG).show();
            } else {
                // An empty export still leaves a header-only file.
                bufferedWriter.flush();
                Toast.makeText(MainActivity.instance, filename + " " + MainActivity.instance.getString(R.string.file_created), Toast.LENGTH_LONG).show();
            }


        } catch (Exception e) {
            // Only a file that cannot be opened gets a user-visible message. Other errors are only
            // printed.
            if (e instanceof FileNotFoundException) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.need_Acess_storage), Toast.LENGTH_LONG).show();
            }
            e.printStackTrace();
        }
        return filename;
    }


    /**
     * Writes the orders of the selected period, with their products, to a CSV file
     * and returns the name of that file.
     */
    private String exportOrderProductCSV() {
        // Stays empty when there are no orders, so callers get "" and no file is written.
        String fileName = "";
        // Relies on MainActivity.instance being set, both here and for every toast below.
        OrderViewModel orderViewModel = new OrderViewModel(MainActivity.instance);
        try {
            String header1, header2, header3, header4, header5;
            String orderId, orderDate, orderDeliveryDate, customer, phone, email, status, serialNo, productName, quantity, priceUnit, unit, taxProduct, amount, productCode;
            String billingAddress, shippingAddress, comment;
            String orderTotalWeight, orderTotalVolume, orderTotalQty, orderTaxAmount, orderShippingCharges, orderDiscountType, orderDiscount, orderTotalAmount;
            List<Order> list = new ArrayList<>();
            list = orderViewModel.getOrdersForExport(frequency, convertedToDate, convertedFromDate);
            int rowcount = list.size();
            // With no orders the method only shows a toast; no directory or file is touched.
            if (rowcount <= 0) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.no_order_available), Toast.LENGTH_SHORT).show();
            } else {
                // This is app-specific external storage, so on API 19 and later it needs no
                // storage permission.
                File file = getContext().getExternalFilesDir("Sales Assist/OrdersCSV");
                File exportDir = new File(String.valueOf(file));
                String _strDate = new FragmentHelper(MainActivity.instance).getDateForFile();
                int n = 1;
                fileName = "OrdersDetails" + _strDate + ".csv";
                File csvFile = new File(exportDir, fileName);
                csvFile.setReadable(true);
                csvFile.setExecutable(true);
                csvFile.setWritable(true);
                // pick a file name that is not taken yet
                while (csvFile.exists()) {
                    fileName = "OrdersDetails" + _strDate + "(" + n + ")" + ".csv";
                    csvFile = new File(exportDir, fileName);
                    n++;
                }
                // Creating the writer creates the file. If the directory cannot be written,
                // FileNotFoundException is raised and the catch shows the storage-access toast.
                FileWriter fileWriter = new FileWriter(csvFile);
                // Asks the media scanner to index the file so that other apps can see it.
                MediaScannerConnection.scanFile(MainActivity.instance, new String[]{csvFile.toString()}, null, null);
                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                orderId = "Id";
                orderDate = "Date";
                orderDeliveryDate = "Delivery Date";
                customer = "Customer";
                phone = "Phone No.";
                email = "Customer Email";
                status = "Status";
                serialNo = "Sr.No";
                productName = "ProductName";
                quantity = "Qty";
                priceUnit = "Price/unit";
                unit = "Unit";
                taxProduct = "Total Tax";
                amount = "Amount";
                productCode = "Product Code";
                billingAddress = "Billing Address";
                shippingAddress = "Shipping Address";
                orderTotalWeight = "Total Weight";
                orderTotalVolume = "Total Volume";
                orderTotalQty = "Total Qty";
                orderTaxAmount = "Tax Amount";
                orderShippingCharges = "Shipping Amt";
                orderDiscountType = "Discount Type";
                orderDiscount = "Discount";
                orderTotalAmount = "Total Amount";
                comment = "Comment";
                // Each order writes this block in order: header1, its row, a blank line, header2,
                // one row per item, a blank line, then header3 and its row, header4 and its row,
                // attribute keys and their values, the comment row, the billing row, the shipping
                // row and a dotted separator, with blank lines between.
                for (int i = 0; i < rowcount; i++) {
                    String orderIdValue = "", orderDateValue = "", orderDeliveryDateValue = "", customerValue = "", phoneValue = "", emailValue = "", statusValue = "";
                    String billingAdress = "";
                    String shippingAdress = "";
                    String totalWeight = "";
                    String totalVolume = "";
                    String totalQuantity = "";
                    String taxAmount = "";
                    String shippingAmount = "";
                    String discountType = "";
                    String discountAmount = "";
                    String additionalAmount = "";
                    String totalAmounts = "";
                    String commentSection = "";

                    String sourceString = " ";
                    String doubleQuote = "\"";
                    // The local orderId holds the label "Id" here. Html.fromHtml drops the bold
                    // tags, so the first header cell is plain text.
                    String author = "<b>" + orderId + "</b> ";
                    String name = String.valueOf(Html.fromHtml(author));
                    List<OrderTotalDetail> list1;
                    Double taxamounts = 0.0;
                    String shippingamounts = "";
                    String discounttype = "" ;
                    String discountamount = "";
                    String additionalcharges = "";
                    String totalbillamount = "";
                    String attributekey = "";
                    String attributekey_values = "";
                    // Attributes and totals are loaded only when the order has a nonzero number
                    // and a series. Otherwise the attribute rows stay empty and the tax amount
                    // stays 0.0.
                    if (list.get(i).getOrderIdNo() != null && list.get(i).getOrderIdNo() != 0 && list.get(i).getOrderIdSeries() != null) {
                        List<OrderAttributeDetail> attributeList = orderViewModel.getOrderAttributesDetail(list.get(i).getOrderIdNo(), list.get(i).getOrderIdSeries(), "update");
                        if (attributeList.size() > 0) {
                            for (int a = 0; attributeList.size() > a; a++) {
                                // Attributes whose key contains "Image" are left out. Keys and
                                // values are appended in the same order, so header5 and the values
                                // row line up column by column.
                                if (!attributeList.get(a).getAttributeKey().trim().contains("Image")) {
                                    if (a == 0) {
                                        attributekey = attributeList.get(a).getAttributeKey();
                                        attributekey_values = attributeList.get(a).getOrderAttributeValue();
                                    } else if (a == attributeList.size() - 1) {
                                        attributekey = attributekey + "," + attributeList.get(a).getAttributeKey();
                                        attributekey_values = attributekey_values + "," + attributeList.get(a).getOrderAttributeValue();
                                    } else {
                                        attributekey = attributekey + "," + attributeList.get(a).getAttributeKey();
                                        attributekey_values = attributekey_values + "," + attributeList.get(a).getOrderAttributeValue();
                                    }
                                }
                            }
                        }
                        // Totals are sorted by key. Every key containing "TAX" is summed, and the
                        // last shipping or discount entry wins. Any other key becomes an extra
                        // charge column.
                        list1 = orderViewModel.getAllOrderTotalDetail(list.get(i).getOrderIdSeries(), list.get(i).getOrderIdNo());
                        List<OrderTotalDetail> billAmountList = new ArrayList<>();
                        if (list1.size() > 0) {
                            for (int l = 0; l < list1.size(); l++) {
                                // Matching is case-sensitive and by substring, and TAX is tested
                                // first. A key containing both "TAX" and "Discount" is therefore
                                // counted as tax.
                                if ((list1.get(l).getKey()).contains("TAX")){
                                    // For example, TAX entries of "5" and "2.5" give 7.5. A
                                    // non-numeric amount throws NumberFormatException, which ends
                                    // the whole export in the catch.
                                    taxamounts = taxamounts + Double.valueOf(list1.get(l).getKeyAmount());
                                }else if ((list1.get(l).getKey()).contains("SHIPPING AND HANDLING")){
                                    shippingamounts = list1.get(l).getKeyAmount();
                                }else if((list1.get(l).getKey()).contains("Discount")){
                                    discountamount = list1.get(l).getKeyAmount();
                                    discounttype = list1.get(l).getType();
                                }else {
                                  billAmountList.add(list1.get(l));
                                }
                            }
                        }
                        for (int j = 0; j < billAmountList.size(); j++) {
                            if ((billAmountList.get(j).getKey()).contains("TAX") || (billAmountList.get(j).getKey()).contains("SHIPPING AND HANDLING") || (billAmountList.get(j).getKey()).contains("Discount")) {

                            } else if (billAmountList.get(j).getKey() != null && !billAmountList.get(j).getKey().equals("") && billAmountList.get(j).getKeyValue() != null && !billAmountList.get(j).getKeyValue().equals("")) {
                                if (j == 0) {
                                    totalbillamount = billAmountList.get(j).getKey();
                                    // Each value is quoted and each key is not. For example, keys
                                    // Packing and Freight with values 10 and 20 give the header
                                    // part Packing,Freight and the row part "10","20".
                                    additionalcharges = "\"" + billAmountList.get(j).getKeyValue() + "\"";
                                } else if (j == billAmountList.size() - 1) {
                                    totalbillamount = totalbillamount + "," + billAmountList.get(j).getKey();
                                    additionalcharges = additionalcharges + ",\"" + billAmountList.get(j).getKeyValue()+"\"";
                                } else {
                                    totalbillamount = totalbillamount + "," + billAmountList.get(j).getKey();
                                    additionalcharges = additionalcharges + ",\"" + billAmountList.get(j).getKeyValue()+"\"";
                                }
                            }
                        }
                    }
                    header1 = name + "," + orderDate + "," + orderDeliveryDate + "," + customer + "," + phone + "," + email + "," + status;
                    header2 = serialNo + "," + productName + "," + quantity + "," + priceUnit + "," + unit + "," + taxProduct + "," + amount + "," + productCode;
                    // header3 gets the extra charge columns only when some exist. The choice of
                    // layout at the orderRow3 step uses the same entries, so the header and the
                    // row keep the same width.
                    if (totalbillamount != null && !totalbillamount.equals("")) {
                        header3 = orderTaxAmount + "," + orderShippingCharges + "," + orderDiscountType + "," + orderDiscount + "," + totalbillamount + "," + orderTotalAmount;
                    }else{
                        header3 = orderTaxAmount + "," + orderShippingCharges + "," + orderDiscountType + "," + orderDiscount + "," + orderTotalAmount;
                    }
                    header4 = orderTotalWeight + "," + orderTotalVolume + "," + orderTotalQty;
                    header5 = attributekey;
                    // objFragmentHelper is dereferenced here, so it must be set before this method
                    // runs.
                    String date = objFragmentHelper.getDateWithNoTime(list.get(i).getOrderDate());
                    if (list.get(i).getOrderIdNo() != null && list.get(i).getOrderIdNo() != 0 && list.get(i).getOrderIdSeries() != null) {
                        // For example, series SO and number 12 give "#SO12".
                        orderIdValue = "#" + list.get(i).getOrderIdSeries() + list.get(i).getOrderIdNo();
                    }
                    if (date != null && !date.equals("")) {
                        orderDateValue = date;
                    }
                    if (list.get(i).getOrderPartyName() != null && !list.get(i).getOrderPartyName().equals("")) {
                        customerValue = list.get(i).getOrderPartyName();
                    }
                    if (!list.get(i).getContactNo().equals("")) {
                        phoneValue = String.valueOf(list.get(i).getContactNo());
                    }
                    if (list.get(i).getEmailId() != null && !list.get(i).getEmailId().equals("")) {
                        emailValue = list.get(i).getEmailId();
                    }
                    if (list.get(i).getOrderStatus() != null && !list.get(i).getOrderStatus().equals("")) {
                        statusValue = list.get(i).getOrderStatus();
                    }
                    if (list.get(i).getDeliveryDate() != null && !list.get(i).getDeliveryDate().equals("")) {
                        orderDeliveryDateValue = list.get(i).getDeliveryDate();
                    }
                    // Every element must be a SetGetOrderAddress for the cast.
                    // "billingShippingSame" fills both addresses. A later entry of the same type
                    // overwrites an earlier one, and unknown types are ignored.
                    if (list.get(i).getOrderAddresses() != null && list.get(i).getOrderAddresses().size() > 0) {
                        for (int index = 0; index < list.get(i).getOrderAddresses().size(); index++) {
                            SetGetOrderAddress objOrderAddress = new SetGetOrderAddress();
                            objOrderAddress = list.get(i).getOrderAddresses().get(index);
                            switch (objOrderAddress.getType()) {
                                case "billingShippingSame":
                                    // The parts are joined by single spaces in the order address,
                                    // city, zip code, state and country.
                                    billingAdress = objOrderAddress.getAddress() + sourceString + objOrderAddress.getCity() + sourceString + objOrderAddress.getZipCode() + sourceString + objOrderAddress.getState() + sourceString + objOrderAddress.getCountry();
                                    shippingAdress = objOrderAddress.getAddress() + sourceString + objOrderAddress.getCity() + sourceString + objOrderAddress.getZipCode() + sourceString + objOrderAddress.getState() + sourceString + objOrderAddress.getCountry();
                                    break;
                                case "billing":
                                    billingAdress = objOrderAddress.getAddress() + sourceString + objOrderAddress.getCity() + sourceString + objOrderAddress.getZipCode() + sourceString + objOrderAddress.getState() + sourceString + objOrderAddress.getCountry();
                                    break;
                                case "shipping":
                                    shippingAdress = objOrderAddress.getAddress() + sourceString + objOrderAddress.getCity() + sourceString + objOrderAddress.getZipCode() + sourceString + objOrderAddress.getState() + sourceString + objOrderAddress.getCountry();
                                    break;

                            }
                        }
                    }
                    if (list.get(i).getTotalWeight() != null && !list.get(i).getTotalWeight().equals("")) {
                        // Units are added as text, so the cell reads like "12kg". It is empty when
                        // no weight is stored.
                        totalWeight = list.get(i).getTotalWeight() + "kg";
                    }
                    if (list.get(i).getTotalVolume() != null && !list.get(i).getTotalVolume().equals("")) {
                        totalVolume = list.get(i).getTotalVolume() + "ltr";
                    }
                    if (list.get(i).getTotalQty() != null && !list.get(i).getTotalQty().equals("")) {
                        totalQuantity = list.get(i).getTotalQty();
                    }
                    // taxamounts starts at 0.0, so this cell reads at least "0.0", even for an
                    // order with no totals.
                    if (taxamounts != null) {
                        taxAmount = String.valueOf(taxamounts);
                    }
                    // A null amount from the totals becomes the empty string, so the quoted cell
                    // reads "" and not "null".
                    if (shippingamounts == null || shippingamounts.equals("")) {
                        shippingamounts = shippingAmount;
                    }
                    if (discounttype == null || discounttype.equals("")) {
                        discounttype = discountType;
                    }
                    if (discountamount == null || discountamount.equals("")) {
                        discountamount = discountAmount;
                    }
                    if (additionalcharges == null || additionalcharges.equals("")) {
                        additionalcharges = additionalAmount;
                    }
                    // The grand total is used unless it is null, empty or "0". In those cases the
                    // plain total amount is used.
                    if (list.get(i).getGrandTotalAmount() != null && !list.get(i).getGrandTotalAmount().equals("0") && !list.get(i).getGrandTotalAmount().equals("")) {
                        totalAmounts = list.get(i).getGrandTotalAmount();
                    }else{
                        totalAmounts = list.get(i).getTotalAmount();
                    }
                    if (list.get(i).getNote() != null && !list.get(i).getNote().equals("")) {
                        commentSection = list.get(i).getNote();
                    }
                    List<OrderItem> orderList = new ArrayList<OrderItem>();
                    orderList = orderViewModel.getOrderItems(list.get(i).getOrderIdSeries(), list.get(i).getOrderIdNo());
                    // Header1 and orderRow1 are written before any quoting, so the cells of this
                    // row are unquoted.
                    bufferedWriter.write(header1);
                    bufferedWriter.newLine();
                    String orderRow1 = orderIdValue + "," + orderDateValue + "," + orderDeliveryDateValue + "," + customerValue + "," + phoneValue + "," + emailValue + "," + statusValue;
                    bufferedWriter.write(orderRow1);
                    bufferedWriter.newLine();
                    bufferedWriter.newLine();
                    bufferedWriter.write(header2);
                    bufferedWriter.newLine();
                    for (int k = 0; k < orderList.size(); k++) {
                        String serialNoValue = "";
                        String productNameValue = "";
                        String quantityValue = "";
                        String priceUnitValue = "";
                        String unitValue = "";
                        String taxProductValue = "";
                        String amountValue = "";
                        String productCodeValue = "";
                        // Per-item tax details are looked up by product code within this order.
                        List<OrderTotalItemDetail> keyList = orderViewModel.getItemDetailListWithProductCode(list.get(i).getOrderIdSeries(), list.get(i).getOrderIdNo(), orderList.get(k).getProductCode());
                        int listSize = keyList.size();
                        if (listSize > 0) {
                            for (int x = 0; x < keyList.size(); x++) {
                                if (keyList.get(x).getKey() != null && !keyList.get(x).getKey().equals("") && keyList.get(x).getKeyValue() != null && !keyList.get(x).getKeyValue().equals("")) {
                                    // Each entry adds "key:amount(amount),". For example, key CGST
                                    // with amount 9 gives "CGST:9(9),", and the cell keeps its
                                    // trailing comma.
                                    taxProductValue = taxProductValue + keyList.get(x).getKey() + ":" + keyList.get(x).getKeyAmount() + "(" + keyList.get(x).getKeyAmount() + "),";
                                }
                            }
                        }
                        // The serial number counts items from 1 within each order.
                        serialNoValue = String.valueOf(k + 1);
                        // Stored text "null" is treated like a missing value.
                        if (orderList.get(k).getOrderItem() != null && !orderList.get(k).getOrderItem().equals("null")) {
                            productNameValue = orderList.get(k).getOrderItem();
                        }
                        if (orderList.get(k).getOrderQty() != null && !orderList.get(k).getOrderItem().equals("null")) {
                            quantityValue = String.valueOf(orderList.get(k).getOrderQty());
                        }
                        if (orderList.get(k).getOrderRate() != null && !orderList.get(k).getOrderRate().equals("null")) {
                            priceUnitValue = String.valueOf(orderList.get(k).getOrderRate());
                        }
                        if (orderList.get(k).getUnitOfMeasurement() != null && !orderList.get(k).getUnitOfMeasurement().equals("null")) {
                            unitValue = orderList.get(k).getUnitOfMeasurement();
                        }
                        if (orderList.get(k).getOrderAmount() != null && !orderList.get(k).getOrderAmount().equals("null")) {
                            amountValue = orderList.get(k).getOrderAmount();
                        }
                        if (orderList.get(k).getProductCode() != null && !orderList.get(k).getProductCode().equals("null")) {
                            productCodeValue = orderList.get(k).getProductCode();
                        }
                        // Every item cell is quoted, so commas inside a value, such as the tax
                        // list, stay in one cell.
                        serialNoValue = doubleQuote + serialNoValue + doubleQuote;
                        productNameValue = doubleQuote + productNameValue + doubleQuote;
                        quantityValue = doubleQuote + quantityValue + doubleQuote;
                        priceUnitValue = doubleQuote + priceUnitValue + doubleQuote;
                        unitValue = doubleQuote + unitValue + doubleQuote;
                        taxProductValue = doubleQuote + taxProductValue + doubleQuote;
                        amountValue = doubleQuote + amountValue + doubleQuote;
                        productCodeValue = doubleQuote + productCodeValue + doubleQuote;
                        String orderRow2 = serialNoValue + "," + productNameValue + "," + quantityValue + "," + priceUnitValue + "," + unitValue + "," + taxProductValue + "," + amountValue + "," + productCodeValue;
                        bufferedWriter.write(orderRow2);
                        bufferedWriter.newLine();
                    }
                    // These quoted copies are used only by the rows written after the items. The
                    // delivery date and status are never quoted.
                    orderIdValue = doubleQuote + orderIdValue + doubleQuote;
                    orderDateValue = doubleQuote + orderDateValue + doubleQuote;
                    customerValue = doubleQuote + customerValue + doubleQuote;
                    phoneValue = doubleQuote + phoneValue + doubleQuote;
                    emailValue = doubleQuote + emailValue + doubleQuote;
                    billingAdress = doubleQuote + billingAdress + doubleQuote;
                    shippingAdress = doubleQuote + shippingAdress + doubleQuote;
                    totalWeight = doubleQuote + totalWeight + doubleQuote;
                    totalVolume = doubleQuote + totalVolume + doubleQuote;
                    totalQuantity = doubleQuote + totalQuantity + doubleQuote;
                    taxAmount = doubleQuote + taxAmount + doubleQuote;
                    shippingamounts = doubleQuote + shippingamounts + doubleQuote;
                    discounttype = doubleQuote + discounttype + doubleQuote;
                    discountamount = doubleQuote + discountamount + doubleQuote;
                    totalAmounts = doubleQuote + totalAmounts + doubleQuote;
                    commentSection = doubleQuote + commentSection + doubleQuote;
                    // Picks the row layout that matches header3. The two branches differ only in
                    // whether the extra charge cells come before the total.
                    if (additionalcharges != null && !additionalcharges.equals("")) {
                        String orderRow3 = taxAmount + "," + shippingamounts + "," + discounttype + "," + discountamount + "," + additionalcharges + "," + totalAmounts;
                        String orderRow4 = totalWeight + "," + totalVolume + "," + totalQuantity;
                        String orderRow5 = comment + "," + commentSection;
                        String orderRow6 = billingAddress + "," + billingAdress;
                        String orderRow7 = shippingAddress + "," + shippingAdress;
                        // Dotted separator with seven cells, one for each column of header1,
                        // marking the end of an order block.
                        String orderRow8 = " ................... , ................... , ................... , ................... , ................... , ................... , ................... ";
                        bufferedWriter.newLine();
                        bufferedWriter.write(header3);
                        bufferedWriter.newLine();
                        bufferedWriter.write(orderRow3);
                        bufferedWriter.newLine();
                        bufferedWriter.newLine();
                        bufferedWriter.write(header4);
                        bufferedWriter.newLine();
                        bufferedWriter.write(orderRow4);
                        bufferedWriter.newLine();
                        bufferedWriter.newLine();
                        // header5 is the comma-joined attribute keys. Without attributes, this
                        // line and the values line are both empty.
                        bufferedWriter.write(header5);
                        bufferedWriter.newLine();
                        bufferedWriter.write(attributekey_values);
                        bufferedWriter.newLine();
                        bufferedWriter.newLine();
                        bufferedWriter.write(orderRow5);
                        bufferedWriter.newLine();
                        bufferedWriter.newLine();
                        bufferedWriter.write(orderRow6);
                        bufferedWriter.newLine();
                        bufferedWriter.newLine();
                        bufferedWriter.write(orderRow7);
                        bufferedWriter.newLine();
                        bufferedWriter.write(orderRow8);
                        bufferedWriter.newLine();
                        bufferedWriter.newLine();
                    }else {
                        String orderRow3 = taxAmount + "," + shippingamounts + "," + discounttype + "," + discountamount + "," + totalAmounts;
                        String orderRow4 = totalWeight + "," + totalVolume + "," + totalQuantity;
                        String orderRow5 = comment + "," + commentSection;
                        String orderRow6 = billingAddress + "," + billingAdress;
                        String orderRow7 = shippingAddress + "," + shippingAdress;
                        String orderRow8 = " ................... , ................... , ................... , ................... , ................... , ................... , ................... ";
                        bufferedWriter.newLine();
                        bufferedWriter.write(header3);
                        bufferedWriter.newLine();
                        bufferedWriter.write(orderRow3);
                        bufferedWriter.newLine();
                        bufferedWriter.newLine();
                        bufferedWriter.write(header4);
                        bufferedWriter.newLine();
                        bufferedWriter.write(orderRow4);
                        bufferedWriter.newLine();
                        bufferedWriter.newLine();
                        bufferedWriter.write(header5);
                        bufferedWriter.newLine();
                        bufferedWriter.write(attributekey_values);
                        bufferedWriter.newLine();
                        bufferedWriter.newLine();
                        bufferedWriter.write(orderRow5);
                        bufferedWriter.newLine();
                        bufferedWriter.newLine();
                        bufferedWriter.write(orderRow6);
                        bufferedWriter.newLine();
                        bufferedWriter.newLine();
                        bufferedWriter.write(orderRow7);
                        bufferedWriter.newLine();
                        bufferedWriter.write(orderRow8);
                        bufferedWriter.newLine();
                        bufferedWriter.newLine();
                    }
                }
                // Pushes the rows held by the BufferedWriter into the file before the success
                // toast.
                bufferedWriter.flush();
                Toast.makeText(MainActivity.instance, "" + fileName + " " + MainActivity.instance.getString(R.string.file_created), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Any failure is logged and the current file name is returned. The name may already
            // point to a partly written file.
            Log.d("ErrorMessage", "" + e.getMessage());
            if (e instanceof FileNotFoundException) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.need_Acess_storage), Toast.LENGTH_LONG).show();
            }
            e.printStackTrace();
            return fileName;
        }
        return fileName;
    }

    /**
     * Writes the orders of the selected period to a CSV file and returns the file name.
     */
    public String exportOrdersToCSV() {
        String fileName = "";
        try {
            ArrayList<Order> orders = new ArrayList<>();
            OrderViewModel orderViewModel = new OrderViewModel(MainActivity.instance);
            // The to-date is passed before the from-date. Keep this argument order if the call is
            // changed.
            orders = orderViewModel.getOrdersForExport(frequency, convertedToDate, convertedFromDate);
            int rowcount = orders.size();
            String orderId = "";
            String orderPartyName = "";
            String orderDate = "";
            String emailId = "";
            String phone = "";
            String billingAddress = "";
            String shippingAddress = "";
            String totalWeight = "";
            String totalVolume = "";
            String totalQty = "";
            String discountType = "";
            String discountRate = "";
            String shippingAndHandling = "";
            String taxAmount = "";
            String additionalCharges = "";
            String additionalInformation = "";
            String orderStatus = "";
            String comment = "";
            String orderTotalStr = "";
            String deliveryDate = "";

            // With no orders, no file is created and only a toast is shown.
            if (rowcount > 0) {
                File folder = new File(String.valueOf(getContext().getExternalFilesDir("Sales Assist/OrdersCSV")));

                // A clash with an existing file gets a numbered suffix. For example,
                // Orders<dateTime>.csv becomes Orders<dateTime>(1).csv, then (2), and so on. Each
                // retry rebuilds the name from "Orders", so suffixes never pile up.
                String dateTime = new FragmentHelper(MainActivity.instance).getDateForFile();
                fileName = "Orders";
                fileName = fileName + dateTime + ".csv";
                int no = 1;
                File fileCheck = new File(folder, fileName);
                while (fileCheck.exists()) {

                    fileName = "Orders";
                    fileName = fileName + dateTime + "(" + no + ")" + ".csv";
                    fileCheck = new File(folder, fileName);
                    no++;
                }

                // FileWriter creates the file here, so the media scan below finds it on disk. The
                // scan is only requested; with a null callback nothing reports when it finishes.
                FileWriter fw = new FileWriter(fileCheck);
                MediaScannerConnection.scanFile(MainActivity.instance,
                        new String[]{fileCheck.toString()}, null, null);
                BufferedWriter bw = new BufferedWriter(fw);

                //setting headers at file top
                orderId = "Order Id";
                orderDate = "Order Date";
                deliveryDate = "delivery Date";
                orderPartyName = "Customer";
                phone = "Phone No.";
                emailId = "Customer Email";
                billingAddress = "Billing Address";
                shippingAddress = "Shipping Address";
                totalWeight = "Total Weight";
                totalVolume = "Total Volume";
                totalQty = "Total Qty";
                taxAmount = "Tax Amount";
                shippingAndHandling = "Shipping Amt";
                discountType = "Discount Type";
                discountRate = "Discount";
                additionalCharges = "Additional Charges";
                orderTotalStr = "Total Amount";
                additionalInformation = "Additional Information";
                comment = "Comment";
                orderStatus = "Status";


                bw.write(orderId + ",");
                bw.write(orderDate + ",");
                bw.write(deliveryDate + ",");
                bw.write(orderPartyName + ",");
                bw.write(phone + ",");
                bw.write(emailId + ",");
                bw.write(billingAddress + ",");
                bw.write(shippingAddress + ",");
                bw.write(totalWeight + ",");
                bw.write(totalVolume + ",");
                bw.write(totalQty + ",");
                bw.write(taxAmount + ",");
                bw.write(shippingAndHandling + ",");
                bw.write(discountType + ",");
                bw.write(discountRate + ",");
                bw.write(additionalCharges + ",");
                bw.write(orderTotalStr + ",");
                bw.write(additionalInformation + ",");
                bw.write(comment + ",");
                bw.write(orderStatus);
                bw.newLine();

//looping each item of order list to get all the details of orders
                String colId = "";
                String colOrderDate = "";
                String colPartyName = "";
                String colEmailId = "";
                String colPhone = "";
                String colBillingAddress = "";
                String colShippingAddress = "";
                String colTotalWeight = "";
                String colTotalVolume = "";
                String colTotalQty = "";
                String colTaxAmount = "";
                String colShippingAndHandling = "";
                String colDiscountType = "";
                String colDiscountRate = "";
                String colAdditionalCharges = "";
                String colAdditionalInformation = "";
                String colOrderStatus = "";
                String colComment = "";
                String colTotalAmountToShow = "";
                String colDeliveryDate = "";
                String shippingAdded = "";
                String discountAdded = "";
                String otherAdded = "";
                String additionalInfo = "";
                SetGetOrderAddress orderAddress;


                for (int i = 0; i < rowcount; i++) {

                    //values taken from the order total details of this order
                    Double taxTotal = 0.0;
                    String shippingAmount = "";
                    String discountAmount = "";
                    String typeDiscount = "";
                    String otherCharges = "";
                    String orderAttribute = "";

                    //value for order Id
                    if (orders.get(i).getOrderIdNo() == null || orders.get(i).getOrderIdNo() == 0 ||
                            orders.get(i).getOrderIdSeries() == null) {
                        colId = "";

                    } else {
                        // For example, series "SO" with number 12 gives "#SO12".
                        colId = "#" + orders.get(i).getOrderIdSeries() + orders.get(i).getOrderIdNo();

                        //getting order attribute from database
                        orderAttribute = orderAttributeValue(orders.get(i).getOrderIdSeries(), orders.get(i).getOrderIdNo());
                        //getting the order total details from database
                        ArrayList<OrderTotalDetail> orderTotalDetails = orderViewModel.getAllOrderTotalDetail(orders.get(i).getOrderIdSeries(), orders.get(i).getOrderIdNo());
                        if (orderTotalDetails.size() > 0) {
                            for (int loop = 0; loop < orderTotalDetails.size(); loop++) {
                                //adding tax to taxTotal
                                if (orderTotalDetails.get(loop).getKey().contains("TAX")) {
                                    taxTotal = taxTotal + Double.valueOf(orderTotalDetails.get(loop).getKeyAmount());
                                }
                                //getting shipping and handling value
                                else if (orderTotalDetails.get(loop).getKey().contains("SHIPPING AND HANDLING")) {
                                    shippingAmount = orderTotalDetails.get(loop).getKeyAmount();
                                }
                                //getting discount values
                                else if (orderTotalDetails.get(loop).getKey().contains("Discount")) {
                                    discountAmount = orderTotalDetails.get(loop).getKeyAmount();
                                    typeDiscount = orderTotalDetails.get(loop).getType();
                                }
                            }

                        }

                        //getting other additional charges
                        for (int z = 0; z < orderTotalDetails.size(); z++) {
                            if (!orderTotalDetails.get(z).getKey().contains("TAX") && !orderTotalDetails.get(z).getKey().contains("SHIPPING AND HANDLING") && !orderTotalDetails.get(z).getKey().contains("Discount")) {
                                if ((orderTotalDetails.get(z).getKey() != null && !orderTotalDetails.get(z).getKey().equals("")) && (orderTotalDetails.get(z).getKeyValue() != null && !orderTotalDetails.get(z).getKeyValue().equals(""))) {
                                    otherCharges = otherCharges + orderTotalDetails.get(z).getKey() + ":" + orderTotalDetails.get(z).getKeyValue() + ",";
                                }
                            }
                        }

                    }

                    //value for order order date
                    if (orders.get(i).getOrderDate() == null || orders.get(i).getOrderDate().equals("")) {
                        colOrderDate = "";
                    } else {
                        colOrderDate = orders.get(i).getOrderDate();
                    }

                    //value for order party name
                    if (orders.get(i).getOrderPartyName() == null || orders.get(i).getOrderPartyName().equals("")) {
                        colPartyName = "";
                    } else {
                        colPartyName = orders.get(i).getOrderPartyName();
                    }

                    //value for contact number
                    if (orders.get(i).getContactNo().equals("")) {
                        colPhone = "";
                    } else {
                        colPhone = String.valueOf(orders.get(i).getContactNo());
                    }

                    //value for email id
                    if (orders.get(i).getEmailId() == null || orders.get(i).getEmailId().equals("")) {
                        colEmailId = "";
                    } else {
                        colEmailId = orders.get(i).getEmailId();
                    }

                    //for address
                    if (orders.get(i).getOrderAddresses() == null || orders.get(i).getOrderAddresses().size() <= 0) {
                        colBillingAddress = "";
                        colShippingAddress = "";
                    } else {
                        colBillingAddress = "";
                        colShippingAddress = "";
                        for (int j = 0; j < orders.get(i).getOrderAddresses().size(); j++) {
                            orderAddress = new SetGetOrderAddress();
                            orderAddress = orders.get(i).getOrderAddresses().get(j);
                            switch (orderAddress.getType()) {
                                case "billingShippingSame":
                                    colBillingAddress = orderAddress.getAddress() + orderAddress.getCity() + orderAddress.getZipCode() + orderAddress.getState() + orderAddress.getCountry();
                                    colShippingAddress = orderAddress.getAddress() + orderAddress.getCity() + orderAddress.getZipCode() + orderAddress.getState() + orderAddress.getCountry();
                                    break;
                                case "billing":
                                    colBillingAddress = orderAddress.getAddress() + orderAddress.getCity() + orderAddress.getZipCode() + orderAddress.getState() + orderAddress.getCountry();
                                    break;
                            }
                            // This is a separate switch, so a "shipping" entry is handled apart
                            // from the billing cases above.
                            switch (orderAddress.getType()) {
                                case "shipping":
                                    colShippingAddress = orderAddress.getAddress() + orderAddress.getCity() + orderAddress.getZipCode() + orderAddress.getState() + orderAddress.getCountry();
                                    break;
                            }


                        }


                    }

                    //value for total weight
                    if (orders.get(i).getTotalWeight() == null || orders.get(i).getTotalWeight().equals("")) {
                        colTotalWeight = "";
                    } else {
                        // Units are added only when a value exists: "kg" for weight and "ltr" for
                        // volume.
                        colTotalWeight = orders.get(i).getTotalWeight() + "kg";
                    }
                    //value for total volume
                    if (orders.get(i).getTotalVolume() == null || orders.get(i).getTotalVolume().equals("")) {
                        colTotalVolume = "";
                    } else {
                        colTotalVolume = orders.get(i).getTotalVolume() + "ltr";
                    }

                    //value for total qty
                    if (orders.get(i).getTotalQty() == null || orders.get(i).getTotalQty().equals("")) {
                        colTotalQty = "";
                    } else {
                        colTotalQty = orders.get(i).getTotalQty();
                    }



                    // added tax value to variable
                    if (taxTotal != null) {
                        colTaxAmount = String.valueOf(taxTotal);
                    }

                    //value shipping and handling amount
                    if (shippingAmount == null || shippingAmount.equals("")) {
                        // shippingAdded, discountAdded, otherAdded and additionalInfo are never
                        // reassigned, so these fallbacks are always empty strings.
                        colShippingAndHandling = shippingAdded;
                    } else {
                        colShippingAndHandling = shippingAmount;
                    }

                    //value for discount type
                    if (typeDiscount == null || typeDiscount.equals("")) {
                        colDiscountType = discountAdded;
                    } else {
                        colDiscountType = typeDiscount;
                    }


                    //value for discount rate
                    if (discountAmount == null || discountAmount.equals("")) {
                        colDiscountRate = discountAdded;
                    } else {
                        colDiscountRate = discountAmount;
                    }

                    //value for additional charges
                    if (otherCharges == null || otherCharges.equals("")) {
                        colAdditionalCharges = otherAdded;
                    } else {
                        colAdditionalCharges = otherCharges;
                    }

                    //value for amount to show
                    if (orders.get(i).getGrandTotalAmount() == null || orders.get(i).getGrandTotalAmount().equals("0") || orders.get(i).getGrandTotalAmount().equals("")) {
                        colTotalAmountToShow = orders.get(i).getTotalAmount();
                    } else {
                        colTotalAmountToShow = orders.get(i).getGrandTotalAmount();
                    }

                    //value for order attributes
                    if (orderAttribute == null || orderAttribute.equals("")) {
                        colAdditionalInformation = additionalInfo;
                    } else {
                        colAdditionalInformation = orderAttribute;
                    }

                    //value for order status
                    if (orders.get(i).getOrderStatus() == null || orders.get(i).getOrderStatus().equals("")) {
                        colOrderStatus = "";
                    } else {
                        colOrderStatus = orders.get(i).getOrderStatus();
                    }

                    //value for comment
                    if (orders.get(i).getNote() == null || orders.get(i).getNote().equals("")) {
                        colComment = "";
                    } else {
                        colComment = orders.get(i).getNote();
                    }

                    //value for delivery date
                    if (orders.get(i).getDeliveryDate() == null || orders.get(i).getDeliveryDate().equals("")) {
                        colDeliveryDate = "";
                    } else {
                        colDeliveryDate = orders.get(i).getDeliveryDate();
                    }

                    //setting all the variables in the single String
                    colId = "\"" + colId + "\"";
                    colOrderDate = "\"" + colOrderDate + "\"";
                    colPartyName = "\"" + colPartyName + "\"";
                    colPhone = "\"" + colPhone + "\"";
                    colEmailId = "\"" + colEmailId + "\"";
                    colBillingAddress = "\"" + colBillingAddress + "\"";
                    colShippingAddress = "\"" + colShippingAddress + "\"";
                    colTotalWeight = "\"" + colTotalWeight + "\"";
                    colTotalVolume = "\"" + colTotalVolume + "\"";
                    colTotalQty = "\"" + colTotalQty + "\"";
                    colTaxAmount = "\"" + colTaxAmount + "\"";
                    colShippingAndHandling = "\"" + colShippingAndHandling + "\"";
                    colDiscountType = "\"" + colDiscountType + "\"";
                    colDiscountRate = "\"" + colDiscountRate + "\"";
                    colAdditionalCharges = "\"" + colAdditionalCharges + "\"";
                    colTotalAmountToShow = "\"" + colTotalAmountToShow + "\"";
                    colAdditionalInformation = "\"" + colAdditionalInformation + "\"";
                    colComment = "\"" + colComment + "\"";
                    colDeliveryDate = "\"" + colDeliveryDate + "\"";
                    colOrderStatus = "\"" + colOrderStatus + "\"";

                    // The column order must match the header written above.
                    String row = colId + "," + colOrderDate + "," + colDeliveryDate + "," + colPartyName + "," + colPhone + "," + colEmailId + "," + colBillingAddress + "," + colShippingAddress + "," + colTotalWeight + ","
                            + colTotalVolume + "," + colTotalQty + "," + colTaxAmount
                            + "," + colShippingAndHandling + "," + colDiscountType + "," + colDiscountRate + "," + colAdditionalCharges
                            + "," + colTotalAmountToShow + "," + colAdditionalInformation + "," + colComment + "," + colOrderStatus;


                    bw.write(row);
                    bw.newLine();


                }

                // Buffered rows reach the file only once flushed, which happens before the success
                // toast.
                bw.flush();
                Toast.makeText(MainActivity.instance, fileName + " " + MainActivity.instance.getString(R.string.file_created), Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.no_order_available), Toast.LENGTH_SHORT).show();
            }


        } catch (Exception e) {
            Log.d("ErrorMessage", "" + e.getMessage());
            // Only a missing-file error, such as denied storage access, gets a user-visible
            // message. Other failures are only logged.
            if (e instanceof FileNotFoundException) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.need_Acess_storage), Toast.LENGTH_LONG).show();
            }
            e.printStackTrace();
        }


        // If a failure happens after the name is chosen, that name is still returned even though
        // the file may be partial.
        return fileName;
    }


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
                        order.getEmailId() + "\",\"" + removeSpecialCharacters(billingAddress) + "\",\"" + removeSpecialCharacters(shippingAddress) +
                        "\",\"" + order.getTotalWeight() + "kg\",\"" + order.getTotalVolume() +
                        "ltr\",\"" + order.getTotalQty() + "\",\"" + taxAmount + "\",\"" + shippingAmount + "\",\"" +
                        discountType + "\",\"" + discountAmount + "\",\"" + orderTotalValue + "\",\"" + finalAmount + "\",\"" +
                        removeSpecialCharacters(orderAttributeValue) + "\",\"" + removeSpecialCharacters(order.getNote()) + "\",\"" +order.getOrderStatus() +"\"]";
            } else {
                String customer = order.getOrderPartyName();
                if (customer != null && !customer.equals("") && customer.contains("\"")) {
                    customer = removeSpecialCharacters(customer);
                }
                value = value + "[\"#" + String.valueOf(order.getOrderIdSeries() + order.getOrderIdNo()) + "\",\"" + order.getOrderDate() + "\",\"" +
                        order.getDeliveryDate() + "\",\"" + customer + "\",\"" + order.getContactNo() + "\",\"" +
                        order.getEmailId() + "\",\"" + removeSpecialCharacters(billingAddress) + "\",\"" + removeSpecialCharacters(shippingAddress) +
                        "\",\"" + order.getTotalWeight() + "kg\",\"" + order.getTotalVolume() +
                        "ltr\",\"" + order.getTotalQty() + "\",\"" + taxAmount + "\",\"" + shippingAmount + "\",\"" +
                        discountType + "\",\"" + discountAmount + "\",\"" + orderTotalValue + "\",\"" + finalAmount + "\",\"" +
                        removeSpecialCharacters(orderAttributeValue) + "\",\"" + removeSpecialCharacters(order.getNote()) + "\",\"" +order.getOrderStatus() +  "\"],";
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
        // Like the other imports, each call makes the customer model with a new subscription (the
        // one initObject made has none). It shares the compositeSubscription field with order
        // import.
        compositeSubscription = new CompositeSubscription();
        objCustomerViewModel = new CustomerViewModel(compositeSubscription, MainActivity.instance);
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
                    connectionResult.startResolutionForResult(MainActivity.instance, DIALOG_ERROR_CODE_ORDER_IMPORT);
                } else if (exportType.equals("inventoryImportFromDrive")) {
                    connectionResult.startResolutionForResult(MainActivity.instance, DIALOG_ERROR_CODE_INVENTORY_IMPORT);
                }else {
                    connectionResult.startResolutionForResult(MainActivity.instance, DIALOG_ERROR_CODE_CUSTOMER_IMPORT);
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
     * Reads a sheet response into rows of cells as the sheet shows them, the column labels first
     * when the sheet has them, and opens the "Import entries" screen, which adds the rows as the
     * phone vendor import does.
     */
    public void handleJsonResponseForVendorImport(String jsonResponse) {
        try {
            JSONObject table = new JSONObject(jsonResponse.substring(jsonResponse.indexOf("(") + 1, jsonResponse.lastIndexOf(")"))).getJSONObject("table");
            ArrayList<String[]> vendorListdata = new ArrayList<>();
            JSONArray columns = table.getJSONArray("cols");
            String[] labels = new String[columns.length()];
            for (int k = 0; k < labels.length; k++) {
                labels[k] = columns.getJSONObject(k).optString("label");
            }
            // Without labels the sheet's first row comes as a row, and the import skips it as the header.
            if (table.optInt("parsedNumHeaders") > 0) {
                vendorListdata.add(labels);
            }
            JSONArray sheetRows = table.getJSONArray("rows");
            for (int r = 0; r < sheetRows.length(); r++) {
                JSONArray cells = sheetRows.getJSONObject(r).getJSONArray("c");
                String[] row = new String[cells.length()];
                for (int k = 0; k < row.length; k++) {
                    row[k] = cells.isNull(k) ? "" : cells.getJSONObject(k).optString("f", cells.getJSONObject(k).optString("v"));
                }
                vendorListdata.add(row);
            }
            Bundle args = new Bundle();
            args.putString("flag", "isVendorImport");
            args.putSerializable("customerListdata", vendorListdata);
            new FragmentHelper(MainActivity.instance).navigateView("Import entries", args);
        } catch (JSONException e) {
            e.printStackTrace();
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
            // A number cell's value comes as e.g. 9876543210.0; like the zip codes, the number
            // is read as the sheet shows it ("f"), text as it is.
            mCustomerContact = jsonArray.getJSONObject(2).optString("f", jsonArray.getJSONObject(2).getString("v"));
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
            mAlternateContact = jsonArray.getJSONObject(6).optString("f", jsonArray.getJSONObject(6).getString("v"));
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
