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
        } else if (type.equals("importCustomer")) {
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
        } else if (exportType.equals("customerImportFromDrive")) {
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

}
