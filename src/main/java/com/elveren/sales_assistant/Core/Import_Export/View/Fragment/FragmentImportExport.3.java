package com.elveren.sales_assistant.Core.Import_Export.View.Fragment;
import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import com.google.android.gms.common.api.GoogleApiClient;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.Serializable;

/**
 * import Export Fragment
 */
public class FragmentImportExport extends Fragment implements View.OnClickListener, Serializable,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Used for all navigation from this screen. It must be set before the first click reaches
     * onClick.
     */
    private FragmentHelper objFragmentHelper;//helper function class

    //UI component
    private View mRootView;
    private Button btnProduct, btnCustomer, btnLanguageProduct, btnOrder, btnimportProducts, btnProductAttributes;
    private LinearLayout llProductLayout, llCustomerLayout, llLanguageLayout, llOrderLayout, llProductAttributes;
    private Button btnExportLanguageProduct, btnExportProduct, btnExportCustomer, btnExportVendor, btnExportOrder, btnExportProductAttribute;
    private Button btnImportLanguageTable;
    private Button btnImportCustomer, btnImportVendor, btnImportProduct, btnImportProductAttribute, btnImportOrder;
    private ImageView ivHelpProduct, ivHelpCustomer, ivLanguageProduct, ivProductAttribute;
    private TextView tvSampleCustomerFile, tvSampleVendorFile, tvSampleLanguageFile, tvSampleProductFile, tvSampleOrderFile, tvSampleProductAttributeFile;
    private Button btnCommission, btnImportCommission, btnExportCommission;
    private LinearLayout llCommissionLayout;
    private ImageView ivHelpCommProduct;
    private TextView tvSampleCommProductFile;
    private Button btnInventory, btnImportInventory, btnExportInventory;
    private LinearLayout llInventoryLayout;
    private ImageView ivInventoryProduct;
    private TextView tvInventoryProductFile;
    private LinearLayout llCustomerAttributes;
    private Button btnCustomerAttributes, btnImportCustomerAttributes, btnExportCustomerAttributes;
    private ImageView ivCustomerAttributes, ivHelpOrder;
    private TextView tvSampleCustomerAttributeFile;
    /**
     * btnVendor is listed here, but it serves as the vendor section header, not as a download
     * button.
     */
    private Button btnDownloadAttribute, btnDownloadCommision,
            btnOrderDownload, btnProductDownload, btnCustomerDownload,
            btnVendor, btnDownloadLanguage;
    private Button btnProductAttributesDownload;
    private Button btnTierPrice, btnImportTierPrice, btnExportTierPrice, btnTierPriceDownload, btnInventoryDownload;
    private LinearLayout llTierLayout, llVendorLayout;
    private ImageView ivTierPrice;
    private TextView tvTierPriceFile;
    /**
     * These two buttons share one dialog method and differ only in the type string they pass.
     */
    private Button btnExportProductsToWeb, btnExportCustomersToWeb;

    /**
     * Stays null until it is assigned. Only the commission import reads it.
     */
    private SetGetConfig configurationData = null;//setget config class object
    private CoordinatorLayout coordinatorLayout;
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


}
