package com.elveren.sales_assistant.Core.Import_Export.View.Fragment;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.DriveId;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.GoogleAccountHelper;
import com.elveren.sales_assistant.Core.Util.Helper;
import com.elveren.sales_assistant.Core.Util.SpreadSheetData;
import com.elveren.sales_assistant.R;
import java.io.Serializable;

import rx.subscriptions.CompositeSubscription;

public class FragmentImportExport extends Fragment implements View.OnClickListener
        , Serializable, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    public static String exportType;
    public static GoogleApiClient gac;
    public static GoogleAccountCredential orderImportCredential, customerImportCredential, inventoryImportCredential;
    public static String importOrderSpreadSheetID, importCustomerSpreadSheetID
            ,importInventorySpreadSheetID;
    /**
     * Attributes
     */

    private Button btnProduct, btnCustomer, btnVendor, btnLanguageProduct;
    private Button btnExportProduct, btnExportProductsToWeb, btnExportCustomersToWeb, btnExportCustomer, btnExportVendor;
    private Button btnImportProduct, btnImportLanguageTable, btnExportLanguageProduct, btnimportProducts, btnImportCustomer, btnImportVendor;
    private ImageView ivHelpProduct, ivLanguageProduct, ivHelpCommProduct, ivProductAttribute;
    private TextView tvSampleProductFile, tvSampleCommProductFile, tvSampleLanguageFile,
            tvSampleCustomerFile, tvSampleVendorFile, tvSampleCustomerAttributeFile;
    private ImageView ivHelpCustomer;
    private SpreadSheetData objSpreadSheetData;
    private ProgressDialog progressDialog;
    private SetGetConfig configurationData = null;
    private Helper mHelper;
    private FragmentHelper objFragmentHelper;
    private DatabaseHandler databaseHandler;
    private CustomerViewModel objCustomerViewModel;
    private ProductViewModel objProductViewModel;
    private SettingViewModel objSettingViewModel;
    private CompositeSubscription productCompositeSubscription;
    String accountName;
    private GoogleAccountHelper objGoogleAccountHelper;
    private Button btnOrder, btnOrderDownload, btnExportOrder, btnImportOrder;
    private ImageView ivHelpOrder;


    private Button btnExportCommission, btnImportCommission, btnCommission,
            btnImportCustomerAttributes, btnExportCustomerAttributes, btnCustomerAttributes,
            btnDownloadAttribute, btnDownloadCommision, btnDownloadLanguage;
    private Button btnImportInventory, btnInventory, btnExportInventory;
    private Button btnImportProductAttribute, btnProductAttributes, btnExportProductAttribute;

    private Button btnImportTierPrice, btnTierPrice, btnExportTierPrice,btnCustomerDownload
                    ,btnInventoryDownload,btnTierPriceDownload,btnProductDownload,btnProductAttributesDownload;

    private ImageView ivCustomerAttributes, ivInventoryProduct,ivTierPrice;
    private TextView tvInventoryProductFile
            ,tvSampleProductAttributeFile,tvTierPriceFile;
    private TextView tvSampleOrderFile;

    private boolean mResolvingError = false;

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
            if (requestCode == 108) {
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
            } else if (requestCode == 9 && data != null) {
                DriveId driveId = data.getParcelableExtra("response_drive_id");
                importOrderSpreadSheetID = driveId.getResourceId();
                Log.d("aa_importOrderId",importOrderSpreadSheetID+"");
                initViewOrderImport("import", importOrderSpreadSheetID);
            }

        } else if (exportType.equals("customerImportFromDrive")) {
            if (activityResult(requestCode, resultCode, data)) {
                pickSpreadSheetId();
            }
            // Same recovery as 108, but for customer import.
            if (requestCode == 109) {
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
            } else if (requestCode == 10 && data != null) {
                DriveId driveId = data.getParcelableExtra("response_drive_id");
                importCustomerSpreadSheetID = driveId.getResourceId();
                Log.d("aa_importcustomerId",importCustomerSpreadSheetID+"");
                initViewGetCustomerImport("customerImport", importCustomerSpreadSheetID);
            }

        }else if (exportType.equals("inventoryImportFromDrive")) {
            if (activityResult(requestCode, resultCode, data)) {
                pickSpreadSheetId();
            }

            // Same recovery as 108, but for inventory import.
            if (requestCode == 106) {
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
            } else if (requestCode == 7 && data != null) {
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
}
