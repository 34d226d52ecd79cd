/*
 * Runs one import chosen by the flag argument and reports how it went. FetchData either opens a
 * content picker or validates rows passed in the arguments. A picked file comes back through
 * onActivityResult, which maps the request code to a product, customer, order or vendor reader.
 * The verify methods skip the header row, append one localized message per bad field to the shared
 * failedEntriesList, and pass accepted rows to a view model given this fragment through setView.
 * The handle and show callbacks then list failures in llduplicateDataView or pop the screen; in
 * customerProduct mode they call loadSampleData again, which seeds one empty table per call.
 */
package com.elveren.sales_assistant.Core.Import_Export.View.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Category.ViewModel.CategoryViewModel;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttribute;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotal;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalItemDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Vendor.ViewModel.VendorViewModel;
import com.elveren.sales_assistant.Core.Catalog.Product.DataModel.FromDB.GetProductFromFile;
import com.elveren.sales_assistant.R;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import rx.subscriptions.CompositeSubscription;
import androidx.core.util.Pair;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.Model.Entity.ProductLanguage;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetCustomerAdditionalAttribute;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Import_Export.View.Adapter.FailedImportEntriesAdapter;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.Model.SettingModel;
import java.util.Collections;
import java.util.Comparator;
import com.elveren.sales_assistant.Core.Util.Constants;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ProductCommission;
import java.math.BigDecimal;
import com.elveren.sales_assistant.Core.Broker.Model.Entity.Broker;
import com.elveren.sales_assistant.Core.Broker.ViewModel.BrokerViewModel;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.DashBoard.Model.Entity.SetGetCategories;
import com.elveren.sales_assistant.Core.Faq.Model.Entity.SetGetFaqList;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.VendorAddress;
import com.elveren.sales_assistant.Core.Vendor.Singleton;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import java.io.IOException;
import org.xmlpull.v1.XmlPullParserException;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.CustomerGroupPrice;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetAddress;

// Shows failed import entries and reports the results of tier price, stock, product attribute and
// customer attribute imports; the helpers push those entries into the view models.
/**
 * Screen that runs one CSV import chosen by the "flag" argument. It either opens a file picker and
 * parses the chosen file, or checks rows that were already read and passed in the arguments. Each
 * picker branch in FetchData uses its own request code, and onActivityResult maps that code back
 * to an import type, so the two methods must be changed together.
 *
 * Screen that validates imported CSV rows, saves the valid ones through the view models, and lists
 * the rows that failed. The view models call back into it through setView(this).
 *
 * Screen that checks imported order rows, keeps the per-row failures in failedEntriesList and
 * shows them in llduplicateDataView. The working order objects and lists are fields: they are
 * reset on the header row and keep their state from one row to the next.
 *
 * Screen-side holder for a sheet import of orders. It keeps an order being built across calls to
 * updateAllOrderSheetData, one call per sheet row, and collects every invalid field into
 * failedEntriesList.
 *
 * Lists the rows an import could not insert, and seeds sample data into empty tables when a
 * customer import finds no customers. isProduct, objDatabaseHandler, progressDialog and both
 * layouts must be set before handleResponseData runs.
 *
 * Parses imported customers and checks imported tier-price and inventory rows, collecting each
 * rejected row as a failed entry with a localized message.
 */
public class FragmentFailedEntries extends Fragment {
    View rootView;
    /**
     * llErrorLayout is the failure header, made visible whenever entries are listed.
     * llduplicateDataView receives one inflated row per failed entry through addView. Nothing in
     * this class removes those rows, so each report made while this fragment lives appends below
     * the earlier ones.
     */
    LinearLayout llErrorLayout , llduplicateDataView;
    /**
     * Heading that the add-to-db helpers hide when the target table is still empty, just before
     * they choose the bulk insert path.
     */
    TextView tvHeading;
    /**
     * idNext holds the order id of the following sheet row and idPrev that of the current row.
     * updateAllOrderSheetData closes the order being built when the two differ. They are fields so
     * that the pair set on the second-to-last row carries into the last row, where verifyOrderFile
     * does not set them.
     */
    String idNext;
    String idPrev;
    /**
     * Subscriptions handed to the product or order view model and to the customer view model. Each
     * is replaced whenever a matching view model is created afresh.
     */
    private CompositeSubscription compositeSubscription;
    private CompositeSubscription customerCompositeSubscription;
    /**
     * Used only to read the cart count when an imported order row has no order date.
     */
    ShoppingCart objShoppingCart;
    private String languageType;
    /**
     * Holds the import mode. Every response handler calls equals on it, so it must be set before
     * any of them runs. The value "customerProduct" switches those handlers to the sample-loading
     * chain instead of showing results.
     *
     * Compared against "customerProduct" to pick the sample-data path over the import result
     * report.
     */
    String isProduct;
    /**
     * Source of the table counts that decide between a bulk first insert and per-row inserts. It
     * also supplies the counts that drive the sample-data chain.
     */
    DatabaseHandler objDatabaseHandler;
    String productImportKey;
    /**
     * Last order line built by updateAllOrderSheetData; a new one is made for each data row.
     */
    OrderItem orderItem;
    String orderImportKey;
    /**
     * One list per fragment, created in onCreateView. Every verify method appends to it, many
     * helpers hand it to the view models, and the report callbacks compare its size with the row
     * count minus the header. Entries from all steps of one import therefore add up here.
     */
    private ArrayList<SetGetFailedEntries> failedEntriesList;
    /**
     * Row lists that getBundleData replaces with the serializable arguments. When an argument key
     * is missing, getSerializable returns null and the empty default is lost.
     */
    ArrayList<String[]> listdata = new ArrayList<>();
    ArrayList<String[]> orderListdata = new ArrayList<>();
    ArrayList<String[]> inventoryListdata = new ArrayList<>();
    ArrayList<String[]> customerListdata = new ArrayList<>();
    /**
     * Result of the duplicate check for the order currently being saved in verifyOrderFile.
     */
    Boolean isOrderNoExist = true;
    private VendorViewModel objVendorViewModel;
    private Product setgetBarcode;
    private OrderViewModel objOrderViewModel;
    ProductViewModel objProductViewModel;
    CustomerViewModel objCustomerViewModel;
    //class
    FragmentHelper objFragmentHelper;
    String productImportList;
    /**
     * Lines of the order under construction. The list is reset on the header row and after each
     * order is closed.
     */
    ArrayList<OrderItem> orderItemArrayList;
    String[] strArray;
    /**
     * Number of the order being saved; with orderSeries it forms the duplicate key and the text of
     * a duplicate message, e.g. series "A" and number 12 are shown as "#A12".
     */
    Integer orderNo;
    //Declare Variable
    String orderDateValue = "";
    String orderDeliveryDate = "";
    String orderSeries = "";
    Double productRate;
    //Order
    Order order;
    Integer orderId;
    String taxClassName;
    /**
     * Pieces of the order being assembled across rows. updateAllOrderSheetData replaces the total,
     * tax and attribute lists at the start of every call, and the remaining objects and lists when
     * an order is closed.
     */
    OrderAttribute objOrderAttribute;
    OrderTotal objOrderTotal;
    ArrayList<OrderAttribute> orderAttributeList;
    ArrayList<OrderTotal> orderTotalList;
    ArrayList<OrderTotalDetail> orderTotalDetailList;
    ArrayList<OrderTotalItemDetail> orderTotalItemDetailList;
    ArrayList<OrderAttributeDetail> orderAttributeDetailList;
    ArrayList<SetGetOrderAddress> orderAddressArrayList;
    SetGetOrderAddress setGetOrderAddress;
    OrderAttributeDetail objOrderAttributeDetail;
    OrderTotalDetail ordertotaldetail;
    OrderTotalDetail orderTotalTaxDetail;
    private CategoryViewModel objCategoryViewModel;
    Boolean isExist;
    /**
     * Index of the last row, size minus one. updateAllOrderSheetData closes the final order when
     * count reaches it; for a header plus three data rows it is 3.
     */
    int listCount;
    /**
     * Filled from today's date when a sheet order has no date and the cart is empty.
     */
    int mYear, mMonth, mDay;
    /**
     * Static, so every instance of this fragment shares one dialog. The handlers only call hide(),
     * which leaves the dialog undismissed.
     *
     * Static, so one dialog is shared by every instance. It must be created before
     * handleResponseData or loadSampleData, which call hide, isShowing and show on it unchecked.
     *
     * Static, so one dialog is shared by every instance of this fragment.
     */
    public static ProgressDialog progressDialog;
    public static String deliveryDate = "";

    /**
     * Order matters here. failedEntriesList, the database handler, the vendor and category view
     * models, the dialog and the views must all exist before getBundleData runs. FetchData can
     * validate argument rows straight away, and those paths touch tvHeading, both layouts and
     * progressDialog. In customerProduct mode it calls loadSampleData, which also uses the vendor
     * and category view models.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must supply header_layout_error, llduplicate and duplicateView, which
        // initView looks up.
        rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        // Opts in to menu callbacks so that onCreateOptionsMenu can hide the search action.
        setHasOptionsMenu(true);
        failedEntriesList = new ArrayList<>();
        objShoppingCart = new ShoppingCart(getActivity());
        objDatabaseHandler = new DatabaseHandler(getActivity());
        objVendorViewModel = new VendorViewModel(getActivity());
        objFragmentHelper = new FragmentHelper(getActivity());
        objCategoryViewModel = new CategoryViewModel(getActivity());
        initProgressDialog();
        initView();
        getBundleData();
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Hides the search item that the activity adds. findItem returns null when the merged menu
        // has no action_search, and setVisible would then throw.
        menu.findItem(R.id.action_search).setVisible(false);
    }

    /**
     * read the import keys, flag and import lists from the arguments, then start the import
     */
    private void getBundleData() {
        // Without arguments nothing is read and FetchData does not run, so the screen stays empty
        // and isProduct stays null.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            productImportKey = bundle.getString("key");
            orderImportKey = bundle.getString("orderKey");
            // The flag picks the branch in FetchData. It is also the mode that the response
            // handlers test for customerProduct.
            isProduct = bundle.getString("flag");
            Log.d("isProduct", "" + isProduct);
            Log.d("isProductImport", "" + productImportKey);
            Log.d("orderImportKey", "" + orderImportKey);
            // Unchecked casts of the row lists. The caller must put in the list that matches the
            // flag, since the verify method for that flag calls size() on it.
            listdata = (ArrayList<String[]>) getArguments().getSerializable("productImportList");
            inventoryListdata = (ArrayList<String[]>) getArguments().getSerializable("inventoryListdata");
            customerListdata = (ArrayList<String[]>) getArguments().getSerializable("customerListdata");
            orderListdata = (ArrayList<String[]>) getArguments().getSerializable("orderListdata");
            Log.d("listdata", "" + listdata);
            Log.d("aa_orderListdata", "getBundleData= " + orderListdata);
            // Optional; read only when present, so languageType otherwise stays null.
            if (bundle.containsKey("language_type")) {
                languageType = bundle.getString("language_type");
            }
            // Runs inside onCreateView. Imports that use argument rows are therefore validated,
            // and may pop the fragment, before the view is returned.
            FetchData();
        }
    }

    /**
     * Creates the shared dialog once from MainActivity.instance and reapplies the message and the
     * non-cancelable settings on each call. MainActivity.instance must already be set.
     */
    public void initProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(MainActivity.instance);
        }
        progressDialog.setMessage(MainActivity.instance.getString(R.string.please_wait));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
    }

    /**
     * depending on the flag, open a file picker for the import type or verify the already loaded list
     */
    private void FetchData() {
        // Each flag is compared by calling equals on isProduct, so a missing flag argument leaves
        // it null and the first comparison throws. The picker branches only set the title and
        // start ACTION_GET_CONTENT; a flag matching no branch does nothing.
        if (isProduct.equals("product")) {
            ActionBar actionBar = MainActivity.instance.getSupportActionBar();
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(getString(R.string.import_product_name));
            MainActivity.instance.getSupportActionBar().setTitle(getActivity().getString(R.string.import_product_name));
            //FILE PICKER START
            try {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // The picker shows every MIME type. The csv check happens in the init method once
                // a file comes back, using its display name.
                intent.setType("*/*");
                // Request code 1 comes back to onActivityResult as the base product import.
                startActivityForResult(intent, 1);
            } catch (Exception je) {
                je.printStackTrace();
            }
        } else if (isProduct.equals("customerProduct")) {
            // Starts the sample-data chain directly; no picker is shown.
            loadSampleData();
        } else if (isProduct.equals("languageProduct")) {
            ActionBar actionBar = MainActivity.instance.getSupportActionBar();
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(getString(R.string.import_product_name));
            MainActivity.instance.getSupportActionBar().setTitle(getActivity().getString(R.string.import_product_name));
            //FILE PICKER START
            try {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                // Request code 3 maps to the language product import.
                startActivityForResult(intent, 3);
            } catch (Exception je) {
                je.printStackTrace();
            }
        } else if (isProduct.equals("inventory_product")) {
            ActionBar actionBar = MainActivity.instance.getSupportActionBar();
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(getString(R.string.import_product_name));
            MainActivity.instance.getSupportActionBar().setTitle(getActivity().getString(R.string.import_product_name));
            //FILE PICKER START
            try {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                // Request code 5 maps to the inventory import.
                startActivityForResult(intent, 5);
            } catch (Exception je) {
                je.printStackTrace();
            }
        } else if (isProduct.equals("tier_price")) {
            ActionBar actionBar = MainActivity.instance.getSupportActionBar();
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(getString(R.string.import_tier_price));
            MainActivity.instance.getSupportActionBar().setTitle(getActivity().getString(R.string.import_tier_price));
            //FILE PICKER START
            try {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                // Request code 8 maps to the tier price import.
                startActivityForResult(intent, 8);
            } catch (Exception je) {
                je.printStackTrace();
            }
        } else if (isProduct.equals("commission")) {
            ActionBar actionBar = MainActivity.instance.getSupportActionBar();
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(getString(R.string.import_product_name));
            MainActivity.instance.getSupportActionBar().setTitle(getActivity().getString(R.string.import_product_name));
            //FILE PICKER START
            try {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                // Request code 4 maps to commission_product, which callProductViewModel handles in
                // its final catch-all branch as a commission import.
                startActivityForResult(intent, 4);
            } catch (Exception je) {
                je.printStackTrace();
            }
        } else if (isProduct.equals("customer_additional_attributes")) {
            ActionBar actionBar = MainActivity.instance.getSupportActionBar();
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(getString(R.string.import_customer_names));
            MainActivity.instance.getSupportActionBar().setTitle(getActivity().getString(R.string.import_customer_names));
            //FILE PICKER START
            try {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                // Request code 6 maps to the customer additional-attributes import.
                startActivityForResult(intent, 6);
            } catch (Exception je) {
                je.printStackTrace();
            }
        } else if (isProduct.equals("product_additional_attributes")) {
            ActionBar actionBar = MainActivity.instance.getSupportActionBar();
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(getString(R.string.import_product_name));
            MainActivity.instance.getSupportActionBar().setTitle(getActivity().getString(R.string.import_product_name));
            //FILE PICKER START
            try {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                // Request code 7 maps to the product additional-attributes import.
                startActivityForResult(intent, 7);
            } catch (Exception je) {
                je.printStackTrace();
            }
        } else if (isProduct.equals("order")) {
            ActionBar actionBar = MainActivity.instance.getSupportActionBar();
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(getString(R.string.import_order_name));
            MainActivity.instance.getSupportActionBar().setTitle(getActivity().getString(R.string.import_order_name));
            //FILE PICKER START
            try {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                // Request code 9 maps to the order import, which goes to OrderViewModel rather
                // than to the product view model.
                startActivityForResult(intent, 9);
            } catch (Exception je) {
                je.printStackTrace();
            }
        } else if (isProduct.equals("isProductImport")) {
            Log.d("aa_listdatanew", "" + listdata);
            // Flags ending in Import skip the picker. Their rows were read elsewhere and arrive in
            // the arguments, and each list is verified with the key fromDrive.
            verifyProductFile(listdata, "fromDrive");
        } else if (isProduct.equals("isOrderImport")) {
            Log.d("aa_orderListdatanew", "FetchData= " + orderListdata);
            verifyOrderFile(orderListdata, "fromDrive");
        } else if (isProduct.equals("isCustomerImport")) {
            Log.d("customerListdata", "FetchData= " + customerListdata);
            verifyPartyNameCSV(customerListdata, "fromDrive");
        } else if (isProduct.equals("isVendorImport")) {
            // Vendor rows arrive under the customerListdata argument and go straight to
            // addVendors, which treats their first row as the header.
            addVendors(customerListdata);
        } else if (isProduct.equals("isInventoryImport")) {
            Log.d("inventoryListdata", "FetchData= " + inventoryListdata);
            verifyInventoryProduct(inventoryListdata, "fromDrive");
        } else if (isProduct.equals("party")) {
            ActionBar actionBar = MainActivity.instance.getSupportActionBar();
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(getString(R.string.import_customer_names));
            MainActivity.instance.getSupportActionBar().setTitle(getActivity().getString(R.string.import_customer_names));
            //FILE PICKER START
            try {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                // Request code 2 maps to the customer (party) import.
                startActivityForResult(intent, 2);
            } catch (Exception je) {
                je.printStackTrace();
            }
        } else if (isProduct.equals("vendor")) {
            // Unlike the other picker branches, this one leaves the action bar title unchanged.
            try {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                // Request code 10 returns to the vendor import.
                startActivityForResult(intent, 10);
            } catch (Exception je) {
                je.printStackTrace();
            }
        }
    }

    private void initView() {
        // The order view model is created here so that verifyOrderFile can use it when order rows
        // come from the arguments. A picked order file replaces it in initViewOrderImport.
        objOrderViewModel = new OrderViewModel(getActivity());
        llErrorLayout = (LinearLayout) rootView.findViewById(R.id.header_layout_error);
        llduplicateDataView = (LinearLayout) rootView.findViewById(R.id.llduplicate);
        tvHeading = (TextView) rootView.findViewById(R.id.duplicateView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns null data. Like an unknown request code, it falls to the last
        // branch, which pops the screen.
        if (requestCode == 1 && data != null) {
            initProductViewModel(data, "base_product");
        } else if (requestCode == 2 && data != null) {
            initCustomerViewModel(data, "party");
        } else if (requestCode == 3 && data != null) {
            initProductViewModel(data, "language_product");
        } else if (requestCode == 4 && data != null) {
            initProductViewModel(data, "commission_product");
        } else if (requestCode == 5 && data != null) {
            initProductViewModel(data, "inventory_product");
        } else if (requestCode == 6 && data != null) {
            initCustomerViewModel(data, "customer_additional_attributes");
        } else if (requestCode == 7 && data != null) {
            initProductViewModel(data, "product_additional_attributes");
        } else if (requestCode == 8 && data != null) {
            initProductViewModel(data, "tier_price");
        } else if (requestCode == 9 && data != null) {
            initOrderViewModel(data, "order");
        } else if (requestCode == 10 && data != null) {
            initCustomerViewModel(data, "vendor");
        } else {
            // getActivity is null once the fragment is detached; nothing is popped then.
            if (getActivity() != null) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    }

    private void initCustomerViewModel(Intent data, String importFile) {
        // getPath of a content Uri is only a fallback. The provider's display name is preferred as
        // the file name to check.
        String filepath = data.getData().getPath();
        String displayName = getDisplayName(data.getData());
        if (displayName != null) {
            filepath = displayName;
        }
        InputStream is;
        try {
            // Keeps the text after the first colon, so "primary:Download/list.csv" becomes
            // "Download/list.csv". With more colons only the second piece is kept: "a:b:c" gives
            // "b".
            if (filepath.contains(":")) {
                filepath = filepath.split(":")[1];
            }
            File file = new File(filepath);
            // getFileExtensionFromUrl yields the part after the last dot of the name, e.g. "csv"
            // for "list.csv"; only exactly "csv" passes.
            String extension = MimeTypeMap.getFileExtensionFromUrl(file.getPath());
            String fileName = file.getName();
            Log.d("fileName", "" + fileName);
            // A name containing a space only shows a toast. Unlike the csv failure, the screen
            // stays open with nothing imported.
            if (fileName.contains(" ")) {
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.file_contain_space), Toast.LENGTH_LONG).show();
            } else if (!extension.equals("csv")) {
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.file_csv_format), Toast.LENGTH_LONG).show();
                getActivity().getSupportFragmentManager().popBackStack();
            } else {
                // The stream is opened from the Uri itself; the path text above serves only the
                // name and extension checks.
                Uri uriFile = data.getData();
                is = MainActivity.instance.getContentResolver().openInputStream(uriFile);
                Log.d("is:::", "" + is);
                // party, vendor or customer_additional_attributes selects the reader in
                // callCustomerViewModel.
                callCustomerViewModel(is, importFile);
            }
        } catch (Exception je) {
            // Any failure shows the csv-format toast and pops the screen, including a provider
            // that cannot open the stream and a name without an extension.
            je.printStackTrace();
            Toast.makeText(MainActivity.instance, getActivity().getString(R.string.file_csv_format), Toast.LENGTH_LONG).show();
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Returns the display name the content provider gives for the Uri, or null when it has none.
     */
    private String getDisplayName(Uri uri) {
        // The cursor is closed in finally, even on the early return. A failing query is printed
        // and yields null, so callers fall back to the Uri path.
        Cursor cursor = null;
        try {
            cursor = MainActivity.instance.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private void initOrderViewModel(Intent data, String importFile) {
        // Same name and extension checks as initCustomerViewModel; an accepted stream goes to
        // initViewOrderImport instead.
        String filepath = data.getData().getPath();
        String displayName = getDisplayName(data.getData());
        if (displayName != null) {
            filepath = displayName;
        }
        InputStream is;
        try {
            if (filepath.contains(":")) {
                filepath = filepath.split(":")[1];
            }
            File file = new File(filepath);
            String extension = MimeTypeMap.getFileExtensionFromUrl(file.getPath());
            String fileName = file.getName();
            Log.d("fileName", "" + fileName);
            if (fileName.contains(" ")) {
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.file_contain_space), Toast.LENGTH_LONG).show();
            } else if (!extension.equals("csv")) {
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.file_csv_format), Toast.LENGTH_LONG).show();
                getActivity().getSupportFragmentManager().popBackStack();
            } else {
                Uri uriFile = data.getData();
                is = MainActivity.instance.getContentResolver().openInputStream(uriFile);
                Log.d("is:::", "" + is);
                initViewOrderImport(is, importFile);
            }
        } catch (Exception je) {
            je.printStackTrace();
            Toast.makeText(MainActivity.instance, getActivity().getString(R.string.file_csv_format), Toast.LENGTH_LONG).show();
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    private void initProductViewModel(Intent data, String isBaseProduct) {
        // isBaseProduct names the product import kind, e.g. tier_price, and passes unchanged to
        // callProductViewModel.
        String filepath = data.getData().getPath();
        String displayName = getDisplayName(data.getData());
        if (displayName != null) {
            filepath = displayName;
        }
        InputStream is;
        try {
            if (filepath.contains(":")) {
                filepath = filepath.split(":")[1];
            }
            File file = new File(filepath);
            String fileName = file.getName();
            Log.d("fileName", "" + fileName);
            String extension = MimeTypeMap.getFileExtensionFromUrl(file.getPath());
            Log.d("extension", "" + extension);
            if (fileName.contains(" ")) {
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.file_contain_space), Toast.LENGTH_LONG).show();
            } else if (!extension.equals("csv")) {
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.file_csv_format), Toast.LENGTH_LONG).show();
                getActivity().getSupportFragmentManager().popBackStack();
            } else {
                Uri uriFile = data.getData();
                is = MainActivity.instance.getContentResolver().openInputStream(uriFile);
                Log.d("is:::", "" + is);
                callProductViewModel(is, isBaseProduct);
            }
        } catch (Exception je) {
            je.printStackTrace();
            Toast.makeText(MainActivity.instance, getActivity().getString(R.string.file_csv_format), Toast.LENGTH_LONG).show();
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    public void callProductViewModel(InputStream fileInputStream, String isBaseProduct) {
        // The view model and its subscription are made once and then reused. Each call gives it
        // the new stream and sets this fragment as its view again.
        if (objProductViewModel == null) {
            compositeSubscription = new CompositeSubscription();
            objProductViewModel = new ProductViewModel(compositeSubscription, getActivity());
        }
        objProductViewModel.setInputStream(fileInputStream);
        objProductViewModel.setView(this);
        // base_product, language_product, inventory_product, product_additional_attributes and
        // tier_price each start their own reader. Any other key reads commissions.
        if (isBaseProduct.equals("base_product")) {
            objProductViewModel.getAllProductFromCSV();
        }else if (isBaseProduct.equals("language_product")){
            objProductViewModel.getAllLangaugeProductFromCSV();
        }else if (isBaseProduct.equals("inventory_product")){
            objProductViewModel.getAllInventoryProductFromCSV();
        }else if (isBaseProduct.equals("product_additional_attributes")){
            objProductViewModel.getAllProductAdditionalAttributesFromCSV();
        }else if (isBaseProduct.equals("tier_price")){
            objProductViewModel.getAllTierPriceFromCSV();
        }else{
            objProductViewModel.getAllCommissionProductFromCSV();
        }
    }

    /**
     * Creates the customer view model and its subscription only once; later calls reuse them with
     * a new stream. "vendor" reads vendors; any other key than "party" reads the customer
     * additional-attributes CSV.
     */
    public void callCustomerViewModel(InputStream inputStream,String key) {
        if (objCustomerViewModel == null) {
            customerCompositeSubscription = new CompositeSubscription();
            objCustomerViewModel = new CustomerViewModel(customerCompositeSubscription,getActivity());
        }
        // The stream is set even for vendor, although addVendorsFromCSV reads the same stream
        // itself.
        objCustomerViewModel.setInputStream(inputStream);
        objCustomerViewModel.setView(this);
        if(key.equals("party"))
            objCustomerViewModel.getAllCustomerFromCSV();
        else if (key.equals("vendor"))
            addVendorsFromCSV(inputStream);
        else
            objCustomerViewModel.getAllCustomerAdditionalAttributesFromCSV();
    }

    /**
     * Reads vendors in the columns VendorViewModel.exportVendorToCSV writes: name, code, contact
     * name, city, contact no, alt contact no, e-mail, address, state, zip code, country, after a
     * header line. Each row is checked and added as the add-vendor screen does it (name, code and
     * city given, name and code not yet used); a rejected row is listed with its reason.
     */
    private void addVendorsFromCSV(InputStream inputStream) {
        // Rows come from GetProductFromFile, header first. An IOException leaves the list empty;
        // addVendors then reports with no rows and only the failures already collected.
        ArrayList<String[]> rows = new ArrayList<>();
        try {
            rows = new GetProductFromFile().getProduct(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        addVendors(rows);
    }

    /**
     * Checks and adds vendor rows, the first being the header, as read from a CSV file or from a
     * sheet picked in Drive.
     */
    private void addVendors(ArrayList<String[]> rows) {
        // One view model checks and saves every row. The loop starts at 1 to skip the header, so a
        // file holding only a header adds nothing and goes straight to the report.
        VendorViewModel vendorViewModel = new VendorViewModel(MainActivity.instance);
        for (int count = 1; count < rows.size(); count++) {
            String[] data = rows.get(count);
            // Holds the string resource of the first failed check, with 0 meaning the row passed.
            // The else-if chain records at most one message per row, testing length, name, code,
            // city, name taken and code taken in that order.
            int error = 0;
            // The length test comes first so the indexing below cannot run past a short row.
            // Columns beyond the eleventh are ignored.
            if (data.length < 11) {
                error = R.string.on_row_valid;
            } else if (data[0].trim().equals("")) {
                error = R.string.empty_vendor_name;
            } else if (data[1].trim().equals("")) {
                error = R.string.vendor_code_toast;
            } else if (data[3].trim().equals("")) {
                error = R.string.vendor_city_toast;
            } else if (vendorViewModel.checkIfExist(data[0].trim())) {
                error = R.string.vendor_name_already_exists;
            } else if (vendorViewModel.checkifVendorCodeAvailable(data[1].trim())) {
                error = R.string.vendor_code_already_exists;
            }
            if (error != 0) {
                SetGetFailedEntries failedEntry = new SetGetFailedEntries();
                failedEntry.setProductName(data[0]);
                // Row numbers are 1-based and count the header, so the third line of the file
                // (count 2) is reported as row 3.
                failedEntry.setErrorMessage(getString(error) + " " + getString(R.string.in_row) + " " + (count + 1));
                failedEntriesList.add(failedEntry);
            } else {
                // Columns map in order: 0 name, 1 code, 2 company name, 3 city, 4 contact, 5
                // alternate contact, 6 e-mail, 7 address, 8 state, 9 zip code, 10 country. Each
                // value is trimmed.
                Vendor vendor = new Vendor();
                vendor.setName(data[0].trim());
                vendor.setCode(data[1].trim());
                vendor.setVendorCompanyName(data[2].trim());
                vendor.setCity(data[3].trim());
                vendor.setContactNo(data[4].trim());
                vendor.setalternateContact(data[5].trim());
                vendor.setVendorEmail(data[6].trim());
                VendorAddress address = new VendorAddress();
                // The address carries the vendor code, which links it to its vendor.
                address.setCode(data[1].trim());
                address.setAddress(data[7].trim());
                address.setState(data[8].trim());
                address.setZipcode(data[9].trim());
                address.setCountry(data[10].trim());
                vendor.setAddress(address);
                // add() takes the vendor from the Singleton.
                Singleton.Instance().setVendor(vendor);
                vendorViewModel.add();
            }
        }
        // All rows, header included, are passed so the handler's all-failed test can compare the
        // failure count with the row count minus one.
        handleResponseData(failedEntriesList, rows);
    }

    private void initViewOrderImport(InputStream inputStream,String key){
        // A new subscription and view model replace the ones made in initView, so each picked file
        // starts from a fresh reader. A key other than order sets the stream but starts nothing.
        compositeSubscription = new CompositeSubscription();
        objOrderViewModel = new OrderViewModel(MainActivity.instance, compositeSubscription);
        objOrderViewModel.setInputStream(inputStream);
        objOrderViewModel.setView(this);
        if(key.equals("order"))
            objOrderViewModel.getAllOrdersFromCSV();
    }



    public void verifyPartyNameCSV(ArrayList<String[]> customerList,String key) {
        // For fromDrive, any list goes to the view model, even an empty one. Other keys need at
        // least one row; otherwise the empty-file toast shows and the screen pops.
        if(key.equals("fromDrive")) {
            if (customerList.size()>= 0) {
                objCustomerViewModel = new CustomerViewModel(getActivity());
                // The view model gets the shared failure list and returns a pair, accepted parties
                // first and failures second. Both go to addPartyNameTodb along with the raw rows.
                Pair<ArrayList<SetGetPartyName>, ArrayList<SetGetFailedEntries>> customerPair = objCustomerViewModel.verifyPartyNameCSV(customerList, failedEntriesList,key);
                addPartyNameTodb(customerPair.first, customerPair.second, customerList,key);
            } else {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.file_empty), Toast.LENGTH_SHORT).show();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }else {
            if (customerList.size()> 0) {
                objCustomerViewModel = new CustomerViewModel(getActivity());
                Pair<ArrayList<SetGetPartyName>, ArrayList<SetGetFailedEntries>> customerPair = objCustomerViewModel.verifyPartyNameCSV(customerList, failedEntriesList,key);
                addPartyNameTodb(customerPair.first, customerPair.second, customerList,key);
            } else {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.file_empty), Toast.LENGTH_SHORT).show();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    }

    /**
     * Entry point for customer additional-attribute rows. An empty list shows the empty-file toast
     * and pops; otherwise a fresh view model replaces objCustomerViewModel for the check.
     */
    public void verifyCustomerAdditionalAttributesCSV(ArrayList<String[]> partyList) {
        if (partyList.size() > 0) {
            objCustomerViewModel = new CustomerViewModel(getActivity());
            Pair<ArrayList<SetGetCustomerAdditionalAttribute>, ArrayList<SetGetFailedEntries>> customerPair = objCustomerViewModel.verifyCustomerAdditionaAttributesCSV(partyList, failedEntriesList);
            addCustomerAdditionalAttributesToDb(customerPair.first, customerPair.second, partyList);
        } else {
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.file_empty), Toast.LENGTH_SHORT).show();
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    public void verifyProductAdditionalAttributesCSV(ArrayList<String[]> productAdditionalAttributesList) {
        // Same flow for product additional attributes. A fresh ProductViewModel checks the rows
        // against the shared failure list, and the results go to
        // addProductAdditionalAttributesToDb.
        if (productAdditionalAttributesList.size() > 0) {
            objProductViewModel = new ProductViewModel(getActivity());
            Pair<ArrayList<ProductAdditionalAttribute>, ArrayList<SetGetFailedEntries>> productPair = objProductViewModel.verifyProductAdditionaAttributesCSV(productAdditionalAttributesList, failedEntriesList);
            addProductAdditionalAttributesToDb(productPair.first, productPair.second, productAdditionalAttributesList);
        } else {
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.file_empty), Toast.LENGTH_SHORT).show();
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    private void addProductAdditionalAttributesToDb(ArrayList<ProductAdditionalAttribute> productAdditionalAttributesList,ArrayList<SetGetFailedEntries> failedEntriesList,ArrayList<String[]>nonFilteredProducts) {
        // With accepted rows, an empty attribute table selects the bulk path and hides the
        // heading; a null table result or existing rows select per-row insertion. With no accepted
        // row, the failures are listed; if there are none, the empty-file toast shows and the
        // screen pops.
        if (productAdditionalAttributesList.size() > 0) {
            try {
                ArrayList<ProductAdditionalAttribute> dbProducAdditionalAttributesList = objProductViewModel.getAdditionalAttributes();
                if (dbProducAdditionalAttributesList != null && dbProducAdditionalAttributesList.size() == 0) {
                    tvHeading.setVisibility(View.GONE);
                    initProductAdditionalAttributesModel(productAdditionalAttributesList, true,failedEntriesList,nonFilteredProducts);
                } else
                    initProductAdditionalAttributesModel(productAdditionalAttributesList, false,failedEntriesList,nonFilteredProducts);
            } catch (Exception je) {
                je.printStackTrace();
            }
        } else if(failedEntriesList.size()>0){
            showFailedEnteries();
        }else{
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.file_empty), Toast.LENGTH_SHORT).show();
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }


    private void initProductAdditionalAttributesModel(ArrayList<ProductAdditionalAttribute> partyList, Boolean key,
                                                      ArrayList<SetGetFailedEntries> failedList, ArrayList<String[]> nonFilteredproducts) {
        // Builds a new view model on every call, replacing objProductViewModel. It receives the
        // accepted rows, the raw rows and the failures before starting; key true runs the bulk add
        // and false inserts row by row.
        compositeSubscription = new CompositeSubscription();
        objProductViewModel = new ProductViewModel(compositeSubscription,getActivity());
        objProductViewModel.setView(this);
        objProductViewModel.setProductAdditionalAttributes(partyList);
        objProductViewModel.setNonFilteredProductAdditionalAttributes(nonFilteredproducts);
        objProductViewModel.setFailedEntriesList(failedList);
        if(key)
            objProductViewModel.addAllProductAdditionalAttributesToDB();
        else
            objProductViewModel.insertProductAdditionalAttributeData();
    }


    private void addCustomerAdditionalAttributesToDb(ArrayList<SetGetCustomerAdditionalAttribute> additionalAttributesList,ArrayList<SetGetFailedEntries> failedEntriesList,ArrayList<String[]>nonFiltereadCustomerAdditionalAttributes) {
        try{
            // Same decision as for product attributes, made on the customer attribute table. The
            // outer catch keeps a view error from escaping the method.
            if (additionalAttributesList.size() > 0) {
                try{
                    ArrayList<SetGetCustomerAdditionalAttribute> dbAdditionalAttributesList = objCustomerViewModel.getAdditionalAttributes();
                    if(dbAdditionalAttributesList != null && dbAdditionalAttributesList.size() == 0) {
                        tvHeading.setVisibility(View.GONE);
                        initCustomerAdditionalAttributesModel(additionalAttributesList,true,failedEntriesList,nonFiltereadCustomerAdditionalAttributes);
                    }
                    else
                        initCustomerAdditionalAttributesModel(additionalAttributesList,false,failedEntriesList,nonFiltereadCustomerAdditionalAttributes);

                }catch (Exception je){
                    je.printStackTrace();
                }
            } else if(failedEntriesList.size()>0) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.all_failed_entries), Toast.LENGTH_LONG).show();
                llErrorLayout.setVisibility(View.VISIBLE);
                // Lists the fragment's failedEntriesList, not the parameter of the same name,
                // which may be a different object returned by the view model.
                FailedImportEntriesAdapter failedImportEntriesAdapter = new FailedImportEntriesAdapter(MainActivity.instance, R.layout.failed_entries_list, this.failedEntriesList);
                for (int counter = 0; counter < failedImportEntriesAdapter.getCount(); counter++) {
                    llduplicateDataView.addView(failedImportEntriesAdapter.getView(counter, null, llduplicateDataView));
                }
            }else{
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.file_empty), Toast.LENGTH_SHORT).show();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    private void addPartyNameTodb(ArrayList<SetGetPartyName> customerList,ArrayList<SetGetFailedEntries> failedEntriesList,ArrayList<String[]> nonFilteredCustomers, String key) {
        // For fromDrive the size test passes for any list, so the rows go on to callApi whatever
        // their count. Other keys need at least one accepted party; otherwise failures are listed
        // or the empty-file toast shows.
        if(key.equals("fromDrive")) {
            if (nonFilteredCustomers.size()>= 0) {
                try {
                    // All stored parties are loaded here only so that callApi can test whether the
                    // table is empty.
                    ArrayList<SetGetPartyName> dbCustomerList = objDatabaseHandler.getAllPartyName();
                    callApi(customerList, failedEntriesList, nonFilteredCustomers, dbCustomerList);

                } catch (Exception je) {
                    je.printStackTrace();
                }
            } else if (failedEntriesList.size()>0) {
                showFailedEnteries();
            }else{
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.file_empty), Toast.LENGTH_SHORT).show();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }else {
                if (customerList.size()>0) {
                    try {
                        ArrayList<SetGetPartyName> dbCustomerList = objDatabaseHandler.getAllPartyName();
                        callApi(customerList, failedEntriesList, nonFilteredCustomers, dbCustomerList);

                    } catch (Exception je) {
                        je.printStackTrace();
                    }
                } else if (failedEntriesList.size()>0) {
                    showFailedEnteries();
                } else {
                    Toast.makeText(MainActivity.instance, getActivity().getString(R.string.file_empty), Toast.LENGTH_SHORT).show();
                    getActivity().getSupportFragmentManager().popBackStack();
                }
        }
    }

    private void callApi(ArrayList<SetGetPartyName> customerList, ArrayList<SetGetFailedEntries> failedEntriesList, ArrayList<String[]> nonFilteredCustomers, ArrayList<SetGetPartyName> dbCustomerList) {
        // An empty party table selects addAllCustomerToDB and hides the heading; otherwise
        // insertCustomerData adds the parties row by row.
        if(dbCustomerList.size() == 0) {
            tvHeading.setVisibility(View.GONE);
            initCustomerModel(customerList, true,failedEntriesList,nonFilteredCustomers);
        }
        else
            initCustomerModel(customerList, false,failedEntriesList,nonFilteredCustomers);
    }

    private void showFailedEnteries() {
        // Shows the all-failed toast, reveals the header and inflates one row per entry of
        // failedEntriesList, passing no view to reuse. A view error is printed, and any rows
        // already added stay.
        try {
            Toast.makeText(MainActivity.instance, getActivity().getString(R.string.all_failed_entries), Toast.LENGTH_LONG).show();
            llErrorLayout.setVisibility(View.VISIBLE);
            FailedImportEntriesAdapter failedImportEntriesAdapter = new FailedImportEntriesAdapter(MainActivity.instance, R.layout.failed_entries_list, failedEntriesList);
            for (int counter = 0; counter < failedImportEntriesAdapter.getCount(); counter++) {
                llduplicateDataView.addView(failedImportEntriesAdapter.getView(counter, null, llduplicateDataView));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initCustomerAdditionalAttributesModel(ArrayList<SetGetCustomerAdditionalAttribute> partyList, Boolean key,
                                                       ArrayList<SetGetFailedEntries> failedList, ArrayList<String[]> nonFilteredCustomers) {
        try {
            // A fresh subscription and view model on each call. key true runs the bulk add and
            // false the per-row insert; errors are printed and the import stops quietly.
            customerCompositeSubscription = new CompositeSubscription();
            objCustomerViewModel = new CustomerViewModel(customerCompositeSubscription, getActivity());
            objCustomerViewModel.setView(this);
            objCustomerViewModel.setCustomerAdditionalAttributes(partyList);
            objCustomerViewModel.setNonFilteredCustomerAdditionalAttributes(nonFilteredCustomers);
            objCustomerViewModel.setFailedEntriesList(failedList);
            if (key)
                objCustomerViewModel.addAllCustomerAdditionalAttributesToDB();
            else
                objCustomerViewModel.insertCustomerAdditionalAttributeData();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void initCustomerModel(ArrayList<SetGetPartyName> partyList, Boolean key,
                                   ArrayList<SetGetFailedEntries> failedList, ArrayList<String[]> nonFilteredCustomers) {
        // Same setup for parties. loadSampleData also calls it, with empty failure and raw lists.
        customerCompositeSubscription = new CompositeSubscription();
        objCustomerViewModel = new CustomerViewModel(customerCompositeSubscription,getActivity());
        objCustomerViewModel.setView(this);
        objCustomerViewModel.setCustomerList(partyList);
        objCustomerViewModel.setNonFilteredCustomers(nonFilteredCustomers);
        objCustomerViewModel.setFailedEntriesList(failedList);
        if(key)
            objCustomerViewModel.addAllCustomerToDB();
        else
            objCustomerViewModel.insertCustomerData();
    }

    public void showCustomerDuplicateEntry(final ArrayList<SetGetFailedEntries> failedEntiesList){
        // With failures the list is shown and the screen stays open; without failures the header
        // is hidden and the screen pops. The customer_added toast appears in both cases.
        if(failedEntiesList.size() > 0) {
            llErrorLayout.setVisibility(View.VISIBLE);
            FailedImportEntriesAdapter failedImportEntriesAdapter = new FailedImportEntriesAdapter(MainActivity.instance, R.layout.failed_entries_list, failedEntiesList);
            for (int counter = 0; counter < failedImportEntriesAdapter.getCount(); counter++) {
                llduplicateDataView.addView(failedImportEntriesAdapter.getView(counter, null, llduplicateDataView));
            }
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.customer_added), Toast.LENGTH_LONG).show();
        }else{
            llErrorLayout.setVisibility(View.GONE);
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.customer_added), Toast.LENGTH_LONG).show();
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    private void showConfirmImportDialog(final ArrayList<String[]> productList) {
        // No dialog is shown; the rows go straight to verifyLanguageProduct.
        verifyLanguageProduct(productList);
    }


    public void verifyLanguageProductCSV(ArrayList<String[]> productList) {
        // An empty list shows the empty-file toast and pops; otherwise validation starts.
        if (productList.size() > 0) {
            showConfirmImportDialog(productList);
        } else {
            Toast.makeText(MainActivity.instance, getActivity().getString(R.string.file_empty), Toast.LENGTH_LONG).show();
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }


    public void verifyLanguageProduct(ArrayList<String[]> productList) {
        // Rows must have exactly four columns: product name, product code, language and defined
        // value. Each empty cell among the first three adds its own message, so one row can add up
        // to three entries.
        try {
            ArrayList<ProductLanguage> filteredProductList = new ArrayList<>();
            // The loop starts at 0, so the header row goes through the column count and empty-cell
            // checks too; only its conversion is skipped below.
            for (int count = 0; count < productList.size(); count++) {
                String[] productNames = productList.get(count);
                if (productNames.length == 4) {
                    if (productNames[0].equals(""))  {
                        String finalString = getActivity().getString(R.string.short_name) + " " + getActivity().getString(R.string.in_row) + "  " + (count + 1);
                        SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                        setGetFailedEntries.setProductName("Product Name");
                        setGetFailedEntries.setErrorMessage(finalString);
                        failedEntriesList.add(setGetFailedEntries);
                    }
                    if (productNames[1].equals(""))  {
                        String finalString = getActivity().getString(R.string.empty_product_code) + " " + getActivity().getString(R.string.in_row) + "  " + (count + 1);
                        SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                        setGetFailedEntries.setProductName("Product Code");
                        setGetFailedEntries.setErrorMessage(finalString);
                        failedEntriesList.add(setGetFailedEntries);
                    }

                    if (productNames[2].equals("")) {
                        String finalString = getActivity().getString(R.string.language_field_empty) + " " + getActivity().getString(R.string.in_row) + "  " + (count + 1);
                        SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                        setGetFailedEntries.setProductName("Language");
                        setGetFailedEntries.setErrorMessage(finalString);
                        failedEntriesList.add(setGetFailedEntries);
                    }
                    if(productNames[3].equals("")){
                        productNames[3] = "";
                    }
                    // A row with any empty required cell is left out; the entries added above
                    // explain why.
                    if (productNames[1].equals("") || productNames[2].equals("")|| productNames[0].equals(""))
                        continue;

                    // Row 0 is the header and is not converted.
                    if (count != 0) {
                        ProductLanguage productLanguage = new ProductLanguage();
                        productLanguage.setProductName(productNames[0]);
                        productLanguage.setProductCode(productNames[1]);
                        productLanguage.setLanguage(productNames[2]);
                        productLanguage.setDefinedValue(productNames[3]);
                        Log.d("","data[3]: "+productNames[3]);
                        Log.d("","productLanguage[3]: "+productLanguage.getDefinedValue());
                        filteredProductList.add(productLanguage);
                    }

                } else {
                    // A wrong column count, e.g. a row of three cells, adds one Required Column
                    // entry with the 1-based row number.
                    String finalString = getActivity().getString(R.string.on_row_valid) + " " + getActivity().getString(R.string.in_row) + " " + String.valueOf(count + 1);
                    SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                    setGetFailedEntries.setProductName("Required Column");
                    setGetFailedEntries.setErrorMessage(finalString);
                    failedEntriesList.add(setGetFailedEntries);
                }
            }
            // Accepted rows, the shared failures and all raw rows go on. The raw count lets the
            // handler tell when every data row failed.
            addSecondaryLanguageTodb(filteredProductList, failedEntriesList, productList);
        } catch (Exception e) {
            // A failure while building messages is printed; nothing is stored and nothing is
            // reported.
            e.printStackTrace();
        }
    }

    // Validates the imported order rows, then creates the orders when no row failed.
    public void verifyOrderFile(ArrayList<String[]> orderListData, String key) {
        // Collects the finished orders that updateAllOrderSheetData closes while the rows are
        // read.
        ArrayList<Order> orderArrayList = new ArrayList<>();
        // Declared outside the try so that the catch can name the row being read.
        int count = 0;
        try {
            Log.d("orderArrayList", "" + orderArrayList);
            if (orderListData.size() > 0) {
                for (count = 0; count < orderListData.size(); count++) {
                    // The key picks one of two near-identical branches; a key other than
                    // fromMobile or fromDrive reads no rows. Both branches skip conversion of row
                    // 0 and reset the working order objects there instead.
                    if (key.equals("fromMobile")) {
                        if (count != 0) {
                            // listCount is the index of the last row; for a header plus three rows
                            // it is 3.
                            listCount = orderListData.size() - 1;
                            String[] data = orderListData.get(count);
                            // With a single data row, the next id is the literal "1" and the
                            // previous id is the order number from column 1. Whether or not they
                            // differ, that row is also the last, so its order is closed.
                            if (orderListData != null && orderListData.size() == 2) {
                                idPrev = orderListData.get(count)[1];
                                idNext = "1";
                            } else if (count <= listCount - 1) {
                                idPrev = orderListData.get(count)[0];
                                idNext = orderListData.get(count + 1)[0];
                            }
                            Log.d("idPrev", "" + idPrev);
                            Log.d("idNext", "" + idNext);
                            Log.d("Datalength", "" + data.length);
                            // Exactly 35 columns are required. Any other count adds one Required
                            // Column entry for the row and skips it.
                            if (data.length == 35) {
                                String finalString;
                                SetGetFailedEntries setGetFailedEntries;
                                // A missing id, order number, customer name or code, product name,
                                // quantity, unit, product code or city (column 15) each adds its
                                // own entry. The row still goes on to updateAllOrderSheetData
                                // below.
                                if (data[0].equals("")) {
                                    finalString = getActivity().getString(R.string.orderId) + " " + getActivity().getString(R.string.in_row) + "  " +
                                            (count + 1);
                                    setGetFailedEntries = new SetGetFailedEntries();
                                    setGetFailedEntries.setProductName("Id");
                                    setGetFailedEntries.setErrorMessage(finalString);
                                    failedEntriesList.add(setGetFailedEntries);
                                }
                                if (data[2].equals("")) {
                                }
                                if (data[1].equals("")) {
                                    finalString = getActivity().getString(R.string.Enter_orderNo) + " " + getActivity().getString(R.string.in_row) + "  " +
                                            (count + 1);
                                    setGetFailedEntries = new SetGetFailedEntries();
                                    setGetFailedEntries.setProductName("Order No");
                                    setGetFailedEntries.setErrorMessage(finalString);
                                    failedEntriesList.add(setGetFailedEntries);
                                }
                                if (data[5].equals("")) {
                                    finalString = getActivity().getString(R.string.customer_name) + " " + getActivity().getString(R.string.in_row) + "  " +
                                            (count + 1);
                                    setGetFailedEntries = new SetGetFailedEntries();
                                    setGetFailedEntries.setProductName("Customer Name");
                                    setGetFailedEntries.setErrorMessage(finalString);
                                    failedEntriesList.add(setGetFailedEntries);
                                }
                                if (data[6].equals("")) {
                                    finalString = getActivity().getString(R.string.empty_customer_code) + " " + getActivity().getString(R.string.in_row) + "  " +
                                            (count + 1);
                                    setGetFailedEntries = new SetGetFailedEntries();
                                    setGetFailedEntries.setProductName("Customer Code");
                                    setGetFailedEntries.setErrorMessage(finalString);
                                    failedEntriesList.add(setGetFailedEntries);
                                }
                                if (data[9].equals("")) {
                                    finalString = getActivity().getString(R.string.empty_product_name) + " " + getActivity().getString(R.string.in_row) + "  " +
                                            (count + 1);
                                    setGetFailedEntries = new SetGetFailedEntries();
                                    setGetFailedEntries.setProductName("Product Name");
                                    setGetFailedEntries.setErrorMessage(finalString);
                                    failedEntriesList.add(setGetFailedEntries);
                                }
                                if (data[10].equals("")) {
                                    finalString = getActivity().getString(R.string.empty_product_qty) + " " + getActivity().getString(R.string.in_row) + "  " +
                                            (count + 1);
                                    setGetFailedEntries = new SetGetFailedEntries();
                                    setGetFailedEntries.setProductName("Product Quantity");
                                    setGetFailedEntries.setErrorMessage(finalString);
                                    failedEntriesList.add(setGetFailedEntries);
                                }
                                if (data[15].equals("")) {
                                    finalString = getActivity().getString(R.string.empty_city) + " " + getActivity().getString(R.string.in_row) + "  " +
                                            (count + 1);
                                    setGetFailedEntries = new SetGetFailedEntries();
                                    setGetFailedEntries.setProductName("City");
                                    setGetFailedEntries.setErrorMessage(finalString);
                                    failedEntriesList.add(setGetFailedEntries);
                                }
                                if (data[12].equals("")) {
                                    finalString = getActivity().getString(R.string.empty_product_unit) + " " + getActivity().getString(R.string.in_row) + "  " +
                                            (count + 1);
                                    setGetFailedEntries = new SetGetFailedEntries();
                                    setGetFailedEntries.setProductName("Unit");
                                    setGetFailedEntries.setErrorMessage(finalString);
                                    failedEntriesList.add(setGetFailedEntries);
                                }
                                if (data[14].equals("")) {
                                    finalString = getActivity().getString(R.string.empty_product_code) + " " + getActivity().getString(R.string.in_row) + "  " +
                                            (count + 1);
                                    setGetFailedEntries = new SetGetFailedEntries();
                                    setGetFailedEntries.setProductName("Product Code");
                                    setGetFailedEntries.setErrorMessage(finalString);
                                    failedEntriesList.add(setGetFailedEntries);
                                }
                                // Fills empty optional cells so that the checks in
                                // updateAllOrderSheetData see numbers. Total quantity 20, taxes 22
                                // and 23, shipping price 25, discount 27 and order discount 28
                                // become "0.0", column 13 becomes "0", and the rest stay empty. A
                                // product tax of "0.0" also tells updateAllOrderSheetData to skip
                                // tax parsing.
                                if (data[1].equals("")) {
                                    data[1] = String.valueOf("");
                                }
                                if (data[4].equals("")) {
                                    data[4] = String.valueOf("");
                                }
                                if (data[7].equals("")) {
                                    data[7] = String.valueOf("");
                                }
                                if (data[8].equals("")) {
                                    data[8] = String.valueOf("");
                                }
                                if (data[13].equals("")) {
                                    data[13] = String.valueOf(0);
                                }
                                if (data[15].equals("")) {
                                    data[15] = String.valueOf("");
                                }
                                if (data[17].equals("")) {
                                    data[17] = String.valueOf("");
                                }
                                if (data[18].equals("")) {
                                    data[18] = String.valueOf("");
                                }
                                if (data[19].equals("")) {
                                    data[19] = String.valueOf("");
                                }
                                if (data[11].equals("")) {
                                    data[11] = String.valueOf("");
                                }
                                if (data[20].equals("")) {
                                    data[20] = String.valueOf(0.0);
                                }
                                if (data[21].equals("")) {
                                    data[21] = "";
                                }
                                if (data[22].equals("")) {
                                    data[22] = String.valueOf(0.0);
                                }
                                if (data[23].equals("")) {
                                    data[23] = String.valueOf(0.0);
                                }
                                if (data[24].equals("")) {
                                    data[24] = String.valueOf("");
                                }
                                if (data[25].equals("")) {
                                    data[25] = String.valueOf(0.0);
                                }
                                if (data[26].equals("")) {
                                    data[26] = String.valueOf("");
                                }
                                if (data[27].equals("")) {
                                    data[27] = String.valueOf(0.0);
                                }
                                if (data[28].equals("")) {
                                    data[28] = String.valueOf(0.0);
                                }
                                // Both keys pass this test inside the branch, so every 35-column
                                // data row is converted, even one that added entries above.
                                if (key.equals("fromDrive") || key.equals("fromMobile")) {
                                    updateAllOrderSheetData(orderArrayList, count, data);
                                }
                            } else {
                                String finalString = MainActivity.instance.getString(R.string.on_row_valid) + " " + MainActivity.instance.getString(R.string.in_row) + " " + (count + 1);
                                SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                                setGetFailedEntries.setProductName("Required Column");
                                setGetFailedEntries.setErrorMessage(finalString);
                                failedEntriesList.add(setGetFailedEntries);
                            }
                        } else if (count == 0) {
                            // The header row resets every working object and list, so nothing from
                            // an earlier import in this fragment carries into the first order.
                            order = new Order();
                            setGetOrderAddress = new SetGetOrderAddress();
                            objOrderAttribute = new OrderAttribute();
                            objOrderTotal = new OrderTotal();
                            objOrderAttributeDetail = new OrderAttributeDetail();
                            ordertotaldetail = new OrderTotalDetail();
                            orderTotalTaxDetail = new OrderTotalDetail();
                            orderItemArrayList = new ArrayList<>();
                            orderAddressArrayList = new ArrayList<>();
                            orderTotalList = new ArrayList<>();
                            orderTotalDetailList = new ArrayList<>();
                            orderTotalItemDetailList = new ArrayList<>();
                            orderAttributeList = new ArrayList<>();
                            orderAttributeDetailList = new ArrayList<>();
                        }
                    } else if (key.equals("fromDrive")) {
                        // Same as the fromMobile branch, with three differences: an empty order
                        // number uses the order_id_no message, column 16 rather than 15 gets an
                        // empty default, and a single data row gets no special case.
                        if (count != 0) {
                            listCount = orderListData.size() - 1;
                            String[] data = orderListData.get(count);
                            if (count <= listCount - 1) {
                                idPrev = orderListData.get(count)[0];
                                idNext = orderListData.get(count + 1)[0];
                            }
                            Log.d("idPrev", "" + idPrev);
                            Log.d("idNext", "" + idNext);
                            Log.d("Datalength", "" + data.length);
                            if (data.length == 35) {
                                String finalString;
                                SetGetFailedEntries setGetFailedEntries;
                                if (data[0].equals("")) {
                                    finalString = getActivity().getString(R.string.orderId) + " " + getActivity().getString(R.string.in_row) + "  " +
                                            (count + 1);
                                    setGetFailedEntries = new SetGetFailedEntries();
                                    setGetFailedEntries.setProductName("Id");
                                    setGetFailedEntries.setErrorMessage(finalString);
                                    failedEntriesList.add(setGetFailedEntries);
                                }
                                if (data[1].equals("")) {
                                    finalString = getActivity().getString(R.string.order_id_no) + " " + getActivity().getString(R.string.in_row) + "  " +
                                            (count + 1);
                                    setGetFailedEntries = new SetGetFailedEntries();
                                    setGetFailedEntries.setProductName("No");
                                    setGetFailedEntries.setErrorMessage(finalString);
                                    failedEntriesList.add(setGetFailedEntries);
                                }
                                if (data[5].equals("")) {
                                    finalString = getActivity().getString(R.string.customer_name) + " " + getActivity().getString(R.string.in_row) + "  " +
                                            (count + 1);
                                    setGetFailedEntries = new SetGetFailedEntries();
                                    setGetFailedEntries.setProductName("Customer Name");
                                    setGetFailedEntries.setErrorMessage(finalString);
                                    failedEntriesList.add(setGetFailedEntries);
                                }
                                if (data[6].equals("")) {
                                    finalString = getActivity().getString(R.string.empty_customer_code) + " " + getActivity().getString(R.string.in_row) + "  " +
                                            (count + 1);
                                    setGetFailedEntries = new SetGetFailedEntries();
                                    setGetFailedEntries.setProductName("Customer Code");
                                    setGetFailedEntries.setErrorMessage(finalString);
                                    failedEntriesList.add(setGetFailedEntries);
                                }
                                if (data[9].equals("")) {
                                    finalString = getActivity().getString(R.string.empty_product_name) + " " + getActivity().getString(R.string.in_row) + "  " +
                                            (count + 1);
                                    setGetFailedEntries = new SetGetFailedEntries();
                                    setGetFailedEntries.setProductName("Product Name");
                                    setGetFailedEntries.setErrorMessage(finalString);
                                    failedEntriesList.add(setGetFailedEntries);
                                }
                                if (data[10].equals("")) {
                                    finalString = getActivity().getString(R.string.empty_product_qty) + " " + getActivity().getString(R.string.in_row) + "  " +
                                            (count + 1);
                                    setGetFailedEntries = new SetGetFailedEntries();
                                    setGetFailedEntries.setProductName("Product Quantity");
                                    setGetFailedEntries.setErrorMessage(finalString);
                                    failedEntriesList.add(setGetFailedEntries);
                                }
                                if (data[15].equals("")) {
                                    finalString = getActivity().getString(R.string.empty_city) + " " + getActivity().getString(R.string.in_row) + "  " +
                                            (count + 1);
                                    setGetFailedEntries = new SetGetFailedEntries();
                                    setGetFailedEntries.setProductName("City");
                                    setGetFailedEntries.setErrorMessage(finalString);
                                    failedEntriesList.add(setGetFailedEntries);
                                }
                                if (data[12].equals("")) {
                                    finalString = getActivity().getString(R.string.empty_product_unit) + " " + getActivity().getString(R.string.in_row) + "  " +
                                            (count + 1);
                                    setGetFailedEntries = new SetGetFailedEntries();
                                    setGetFailedEntries.setProductName("Unit");
                                    setGetFailedEntries.setErrorMessage(finalString);
                                    failedEntriesList.add(setGetFailedEntries);
                                }
                                if (data[14].equals("")) {
                                    finalString = getActivity().getString(R.string.empty_product_code) + " " + getActivity().getString(R.string.in_row) + "  " +
                                            (count + 1);
                                    setGetFailedEntries = new SetGetFailedEntries();
                                    setGetFailedEntries.setProductName("Product Code");
                                    setGetFailedEntries.setErrorMessage(finalString);
                                    failedEntriesList.add(setGetFailedEntries);
                                }
                                if (data[1].equals("")) {
                                    data[1] = String.valueOf("");
                                }
                                if (data[4].equals("")) {
                                    data[4] = String.valueOf("");
                                }
                                if (data[7].equals("")) {
                                    data[7] = String.valueOf("");
                                }
                                if (data[8].equals("")) {
                                    data[8] = String.valueOf("");
                                }
                                if (data[13].equals("")) {
                                    data[13] = String.valueOf(0);
                                }
                                if (data[16].equals("")) {
                                    data[16] = String.valueOf("");
                                }
                                if (data[17].equals("")) {
                                    data[17] = String.valueOf("");
                                }
                                if (data[18].equals("")) {
                                    data[18] = String.valueOf("");
                                }
                                if (data[19].equals("")) {
                                    data[19] = String.valueOf("");
                                }
                                if (data[11].equals("")) {
                                    data[11] = String.valueOf("");
                                }
                                if (data[20].equals("")) {
                                    data[20] = String.valueOf(0.0);
                                }
                                if (data[21].equals("")) {
                                    data[21] = "";
                                }
                                if (data[22].equals("")) {
                                    data[22] = String.valueOf(0.0);
                                }
                                if (data[23].equals("")) {
                                    data[23] = String.valueOf(0.0);
                                }
                                if (data[24].equals("")) {
                                    data[24] = String.valueOf("");
                                }
                                if (data[25].equals("")) {
                                    data[25] = String.valueOf(0.0);
                                }
                                if (data[26].equals("")) {
                                    data[26] = String.valueOf("");
                                }
                                if (data[27].equals("")) {
                                    data[27] = String.valueOf(0.0);
                                }
                                if (data[28].equals("")) {
                                    data[28] = String.valueOf(0.0);
                                }
                                if (key.equals("fromDrive") || key.equals("fromMobile")) {
                                    updateAllOrderSheetData(orderArrayList, count, data);
                                }
                            } else {
                                String finalString = MainActivity.instance.getString(R.string.on_row_valid) + " " + MainActivity.instance.getString(R.string.in_row) + " " + (count + 1);
                                SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                                setGetFailedEntries.setProductName("Required Column");
                                setGetFailedEntries.setErrorMessage(finalString);
                                failedEntriesList.add(setGetFailedEntries);
                            }
                        } else if (count == 0) {
                            order = new Order();
                            setGetOrderAddress = new SetGetOrderAddress();
                            objOrderAttribute = new OrderAttribute();
                            objOrderTotal = new OrderTotal();
                            objOrderAttributeDetail = new OrderAttributeDetail();
                            ordertotaldetail = new OrderTotalDetail();
                            orderTotalTaxDetail = new OrderTotalDetail();
                            orderItemArrayList = new ArrayList<>();
                            orderAddressArrayList = new ArrayList<>();
                            orderTotalList = new ArrayList<>();
                            orderTotalDetailList = new ArrayList<>();
                            orderTotalItemDetailList = new ArrayList<>();
                            orderAttributeList = new ArrayList<>();
                            orderAttributeDetailList = new ArrayList<>();
                        }
                    }
                }
            } else {
                // An empty list shows the empty-file toast and pops the screen; the report code
                // below still runs, with no orders.
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.file_empty), Toast.LENGTH_LONG).show();
                MainActivity.instance.getSupportFragmentManager().popBackStack();
            }

        } catch (Exception e) {
            // Any exception ends the loop and adds a single Required Column entry for the row
            // being read. One example is a NumberFormatException for a non-numeric order number in
            // updateAllOrderSheetData. Orders closed before that stay in orderArrayList but are
            // not saved, because a failure now exists.
            Log.d("ErrorMesage", "" + e.getMessage());
            e.printStackTrace();
            SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
            setGetFailedEntries.setProductName("Required Column");
            setGetFailedEntries.setErrorMessage(MainActivity.instance.getString(R.string.on_row_valid) + " " + MainActivity.instance.getString(R.string.in_row) + " " + (count + 1));
            failedEntriesList.add(setGetFailedEntries);
        }
        ArrayList<Integer> idNoList = new ArrayList<>();
        // Orders are saved only when no row produced any entry. A single failure anywhere skips
        // saving, and all failures are listed instead.
        if (orderArrayList.size() > 0 && failedEntriesList.size() == 0) {

            for (int i = 0; i < orderArrayList.size(); i++) {
                orderNo = orderArrayList.get(i).getOrderIdNo();
                orderSeries = orderArrayList.get(i).getOrderIdSeries();

                order = orderArrayList.get(i);
                Log.d("order", "" + order);
                Log.d("orderId", "" + orderId);
                isOrderNoExist = objOrderViewModel.checkIsOrderExsist(orderSeries, orderNo);

                // An order is marked with product-based tax "1" when any of its lines carries tax
                // details, and "0" otherwise.
                Boolean isProductTax = false;
                for (int countV = 0; countV < order.getOrderItemArrayList().size(); countV++) {
                    ArrayList<OrderTotalItemDetail> templist = order.getOrderItemArrayList().get(countV).getOrderTotalItemDetailList();
                    if (templist.size() > 0){
                        isProductTax = true;
                        break;
                    }
                }
                if (isProductTax){
                    order.setProductBasedTax("1");
                } else {
                    order.setProductBasedTax("0");
                }

                // New orders are created at once, one by one. An order whose series and number
                // already exist adds an entry and is skipped. createOrderFromSheet also receives
                // the list and can add to it.
                if (!isOrderNoExist) {
                    Log.d("AddedOrderIdNo", "" + orderNo);
                    idNoList.add(orderNo);
                    objOrderViewModel.createOrderFromSheet(order, failedEntriesList);
                } else {
                    SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                    setGetFailedEntries.setProductName("Order No");
                    setGetFailedEntries.setErrorMessage(MainActivity.instance.getString(R.string.order_id_no) + " #" + orderSeries + orderNo + " " + MainActivity.instance
                            .getString(R.string.is_already_exist));
                    failedEntriesList.add(setGetFailedEntries);
                }
            }
            // hide keeps the shared dialog for later use; it is not dismissed.
            progressDialog.hide();
            // Compares the entry count with the order count. Three orders that are all duplicates
            // give three entries and the all-failed message. One duplicate among three shows
            // order_created along with the list, and no duplicate pops the screen.
            if (orderArrayList.size() == failedEntriesList.size()) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.all_failed_entries), Toast.LENGTH_LONG).show();
                llErrorLayout.setVisibility(View.VISIBLE);
                FailedImportEntriesAdapter failedImportEntriesAdapter = new FailedImportEntriesAdapter(MainActivity.instance, R.layout.failed_entries_list,
                        failedEntriesList);
                for (int counter = 0; counter < failedImportEntriesAdapter.getCount(); counter++) {
                    llduplicateDataView.addView(failedImportEntriesAdapter.getView(counter, null, llduplicateDataView));
                }
            } else if (failedEntriesList.size() < orderArrayList.size() && failedEntriesList.size() != 0) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.order_created), Toast.LENGTH_SHORT).show();
                llErrorLayout.setVisibility(View.VISIBLE);
                FailedImportEntriesAdapter failedImportEntriesAdapter = new FailedImportEntriesAdapter(MainActivity.instance, R.layout.failed_entries_list,
                        failedEntriesList);
                for (int counter = 0; counter < failedImportEntriesAdapter.getCount(); counter++) {
                    llduplicateDataView.addView(failedImportEntriesAdapter.getView(counter, null, llduplicateDataView));
                }
            } else if (failedEntriesList.size() == 0) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.order_created), Toast.LENGTH_SHORT).show();
                MainActivity.instance.getSupportFragmentManager().popBackStack();
            }
            // Stored orders are sorted by number, highest first, so element 0 holds the maximum.
            // For stored numbers 3, 57 and 12, the value saved is 58.
            ArrayList<Order> orderList = objOrderViewModel.getAllOrderList();
            if (orderList != null && orderList.size() > 0) {
                Collections.sort(orderList, Collections.reverseOrder(new Comparator<Order>() {
                    @Override
                    public int compare(Order self, Order other) {
                        return self.getOrderIdNo().compareTo(other.getOrderIdNo());
                    }
                }));
                Integer maxId = orderList.get(0).getOrderIdNo();
                // Store the number after the highest existing order number as the next sales order number

                ArrayList<SetGetConfig> configData = new ArrayList<>();
                SetGetConfig setGetConfig = new SetGetConfig();
                setGetConfig.setConfigName("sales_order_number");
                setGetConfig.setConfigValue(String.valueOf(maxId + 1));
                configData.add(setGetConfig);
                SettingModel objSettingViewModel = new SettingModel(getActivity());
                // Adds the config row on the first import; later imports update the same key.
                if (!objSettingViewModel.checkifExist("sales_order_number")) {
                    objSettingViewModel.setValue(configData);
                    objSettingViewModel.add();
                } else {
                    objSettingViewModel.setKey("sales_order_number");
                    objSettingViewModel.setValue(String.valueOf(maxId + 1));
                    objSettingViewModel.update();
                }

            }
        } else {
            // No order was saved here. Either some row failed, and the failures are listed, or no
            // order was closed, and the empty-file toast shows before the screen pops.
            Log.d("failedEntriesList", "" + failedEntriesList);
            if (failedEntriesList.size() > 0) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.all_failed_entries), Toast.LENGTH_LONG).show();
                llErrorLayout.setVisibility(View.VISIBLE);
                FailedImportEntriesAdapter failedImportEntriesAdapter = new FailedImportEntriesAdapter(MainActivity.instance, R.layout.failed_entries_list,
                        failedEntriesList);
                for (int counter = 0; counter < failedImportEntriesAdapter.getCount(); counter++) {
                    llduplicateDataView.addView(failedImportEntriesAdapter.getView(counter, null, llduplicateDataView));
                }
            } else {
                Log.d("importOrderDataTodb", "");
                llErrorLayout.setVisibility(View.GONE);
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.file_empty), Toast.LENGTH_LONG).show();
                MainActivity.instance.getSupportFragmentManager().popBackStack();
            }
        }
    }

    private String getSubString(String str) {
        // Returns the text after the first colon, so "TAX:VAT" gives "VAT". With no colon, indexOf
        // gives -1 and the whole string comes back.
        int index = str.indexOf(":");
        return str.substring(index + 1, str.length());

    }

   //Converts one imported sheet row into order data and records invalid fields as failed entries
   public void updateAllOrderSheetData(ArrayList<Order> orderArrayList, int count, String data[])
   {
       // Every call starts fresh total, tax and attribute lists. An order that spans several rows
       // therefore carries the lists built from the row that closes it, while the line list and
       // the address persist until then.
       orderTotalDetailList = new ArrayList<OrderTotalDetail>();
       orderTotalList=new ArrayList<OrderTotal>();
       orderTotalItemDetailList=new ArrayList<OrderTotalItemDetail>();
       orderAttributeList=new ArrayList<OrderAttribute>();
       orderAttributeDetailList=new ArrayList<OrderAttributeDetail>();
       //Creating Object of Product View Model
       objProductViewModel = new ProductViewModel(getActivity());
       //Initializing String Values with Data From Array
       String Weight = data[18];
       // Column map: 11 rate, 18 weight, 19 volume, 20 total quantity, 21 tax class, 22 product
       // tax, 23 order tax, 24 shipping name, 25 shipping price, 26 discount type, 27 discount, 28
       // order discount, 29 order totals, 30 order grand total, 31 grand total, 32 order
       // attributes, 34 status.
       String Volume = data[19];
       String Status = data[34];
       String Rate = data[11];
       String TotalQty = data[20];
       String TaxClass = data[21];
       String ProductTax = data[22];
       String OrderTotalTax = data[23];
       String ShippingName = data[24];
       String ShippingPrice = data[25];
       String DiscountType = data[26];
       String Discount = data[27];
       String OrderDiscount = data[28];
       String OrderTotal = data[29];
       String OrderGrandTotal = data[30];
       String GrandTotal = data[31];
       String OrderAttribute = data[32];

       // Hold the amount and rate parsed last for product and order tax entries.
       String productTaxRateValue = "";
       String TotalProductTax = "";
       String orderTaxRateValue = "";
       String TotalOrderTax = "";
       //Initially Giving Empty Values
       String strVal = "";
       String strKey = "";
       String strOrderAttributeVal = "";
       String strOrderAttributeKey = "";
       //Replacing , with Empty Values in String
       if (OrderGrandTotal.contains(",")) {
           // Thousands separators are removed, so "1,250.50" becomes "1250.50" and can pass the
           // numeric check below. Only this copy is checked; the stored total is read from column
           // 30 again later.
           OrderGrandTotal = OrderGrandTotal.replace(",", "");
       }
       if (GrandTotal.contains(",")) {
           GrandTotal = GrandTotal.replace(",", "");
       }
       Log.d("totalAmnt12", "" + OrderGrandTotal);
       Log.d("grandTotalAmt12", "" + GrandTotal);
       //Creating Variable
       String BillingAddress = data[16];
       // 16 is the billing address, 17 the shipping address and 13 the original price.
       String ShippingAddress = data[17];
       String OriginalPrice = data[13];
       String WeightValue = "";
       String SkinVal = "";
       String WeightVolumeVal = "";
       String WeightVolumeKey = "";
       Log.d("billingAddress", "" + BillingAddress);
       //If Weight is Empty or is null Giving Default Values 0kg
       if (Weight.equals("") || Weight.equals("null")) {
           // Empty cells and the text "null" get defaults: weight "0kg", volume "0ltr", status
           // "open", and rate and original price "0.0".
           Weight = "0kg";
       }
       //If Volume is Empty or is null Giving Default Values 0ltr
       if (Volume.equals("") || Volume.equals("null")) {
           Volume = "0ltr";
       }
       //If Status is Empty or is null Giving Default Values Open
       if (Status.equals("") || Status.equals("null")) {
           Status = String.valueOf("open");
       }
       //If Rate is Empty or is null Giving Default Values 0
       if (Rate.equals("") || Rate.equals("null")) {
           Rate = String.valueOf(0.0f);
       }
       //If Original Price is Empty or is null Giving Default Values 0
       if (OriginalPrice.equals("") || OriginalPrice.equals("null")) {
           OriginalPrice = String.valueOf(0.0f);
       }
       //Follwoing code is Used for Getting Only Number from Weight
       for (int i = 0; i < Weight.length(); i++) {
           // Splits the weight into its digits and everything else, so "25kg" gives "25" and "kg".
           // A decimal point goes to the second part: "2.5kg" gives "25" and ".kg".
           char c = Weight.charAt(i);
           if (Character.isDigit(c)) {
               WeightValue = WeightValue + c;
           } else {
               WeightVolumeVal = WeightVolumeVal + c;
           }
       }
       Log.d("number", "" + WeightValue);
       Log.d("letter", "" + WeightVolumeVal);
       //Follwoing code is Used for Getting Only Number from Volume
       for (int i = 0; i < Volume.length(); i++) {
           // Same split for the volume: "0ltr" gives "0" and "ltr".
           char c = Volume.charAt(i);
           if (Character.isDigit(c)) {
               SkinVal = SkinVal + c;
           } else {
               WeightVolumeKey = WeightVolumeKey + c;
           }
       }
       Log.d("number", "" + WeightValue);
       Log.d("letter", "" + WeightVolumeVal);
       //If Tax Class is Empty or is null while Product Tax is Given, Recording a Failed Entry
       if ((TaxClass.equals("") || TaxClass.equals("null")) && !ProductTax.equals("0.0")) {
           {
               // A missing tax class is an error only when a product tax is given. An empty
               // product tax became "0.0" in verifyOrderFile and passes.
               String message = MainActivity.instance.getString(R.string.insert_tax_class) + " " + MainActivity.instance.getString(R.string.in_row)
                       + " " + (count + 1);
               SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
               setGetFailedEntries.setProductName("Tax Class Name");
               setGetFailedEntries.setErrorMessage(message);
               failedEntriesList.add(setGetFailedEntries);
           }
       }


       if (count == 0) {
           order = new Order();
           setGetOrderAddress = new SetGetOrderAddress();
           objOrderAttribute = new OrderAttribute();
           objOrderTotal = new OrderTotal();
           objOrderAttributeDetail = new OrderAttributeDetail();
           ordertotaldetail = new OrderTotalDetail();
           orderTotalTaxDetail = new OrderTotalDetail();


           orderItemArrayList = new ArrayList<>();
           orderAddressArrayList = new ArrayList<>();
           orderAttributeDetailList = new ArrayList<>();
           orderTotalDetailList = new ArrayList<>();
           orderTotalList = new ArrayList<>();
           orderAttributeList = new ArrayList<>();
       }
       //Inserting Taxes to product level
       if (!ProductTax.equals("0.0")) {
           // Product tax is a comma-separated list of "name:amount(rate%)" entries;
           // "VAT:18.00(18%)" gives key "TAX:VAT", amount "18.00" and rate "18". Entries without a
           // colon are ignored. Each entry becomes a Percent detail on the line, tied to the order
           // number and series.
           orderTotalItemDetailList = new ArrayList<OrderTotalItemDetail>();
           ArrayList<String> stringArraylist;

           stringArraylist = new ArrayList<String>(Arrays.asList(ProductTax.split(",")));
           for (int countP = 0; countP < stringArraylist.size(); countP++) {
               if (stringArraylist.get(countP).contains(":")) {
                   String[] result = stringArraylist.get(countP).split("\\:");
                   strKey = result[0];
                   strVal = result[1];
                   if (strVal.contains("(")) {
                       String[] result1 = strVal.split("\\(");
                       TotalProductTax = result1[0];
                       productTaxRateValue = result1[1];
                   }
                   if (productTaxRateValue.contains(")")) {
                       productTaxRateValue = productTaxRateValue.replace(")", "");
                   }
                   if (productTaxRateValue.contains("%")) {
                       productTaxRateValue = productTaxRateValue.replace("%", "");
                       Log.d("productTaxRateValue", "::" + productTaxRateValue);
                   }
                   // The tax class is created when missing and its id is looked up afterwards, so
                   // each line detail refers to a stored class.
                   Boolean isExist = objProductViewModel.checkIfExistInTaxClassTable(TaxClass);
                   if (!isExist) {
                       objProductViewModel.addTaxClassData(TaxClass);
                   }
                   Integer taxclassid = objProductViewModel.getIdByTaxClassName(TaxClass);
                   OrderTotalItemDetail orderTotalItemDetail = new OrderTotalItemDetail();
                   // Integer.parseInt throws for a non-numeric order number, which ends the whole
                   // import in verifyOrderFile's catch.
                   orderTotalItemDetail.setOrderIdNo(Integer.parseInt(data[1]));
                   orderTotalItemDetail.setOrderIdSeries(data[2]);
                   orderTotalItemDetail.setType("Percent");
                   orderTotalItemDetail.setKey("TAX:" + strKey);
                   orderTotalItemDetail.setKeyValue(productTaxRateValue);
                   orderTotalItemDetail.setKeyAmount(TotalProductTax);
                   orderTotalItemDetail.setProductCode(data[14]);
                   orderTotalItemDetail.setProductName(data[9]);
                   orderTotalItemDetail.setTaxClassId(String.valueOf(taxclassid));
                   orderTotalItemDetailList.add(orderTotalItemDetail);
               }
           }
       } else {
           // No product tax: the line gets an empty detail list, which leaves productBasedTax at
           // "0" unless another line is taxed.
           orderTotalItemDetailList = new ArrayList<OrderTotalItemDetail>();
       }
       if (!OrderTotalTax.equals("0.0")) {
           // Order tax uses the same "name:amount(rate%)" form. It becomes order-level Percent
           // details with sort order 1 and the order number kept as text.
           orderTotalDetailList = new ArrayList<OrderTotalDetail>();
           ArrayList<String> stringArraylist;

           stringArraylist = new ArrayList<String>(Arrays.asList(OrderTotalTax.split(",")));
           for (int countP = 0; countP < stringArraylist.size(); countP++) {
               if (stringArraylist.get(countP).contains(":")) {
                   String[] result = stringArraylist.get(countP).split("\\:");
                   strKey = result[0];
                   strVal = result[1];
                   if (strVal.contains("(")) {
                       String[] result1 = strVal.split("\\(");
                       TotalOrderTax = result1[0];
                       orderTaxRateValue = result1[1];

                       if (orderTaxRateValue.contains(")")) {
                           orderTaxRateValue = orderTaxRateValue.replace(")", "");
                       }
                       if (orderTaxRateValue.contains("%")) {
                           orderTaxRateValue = orderTaxRateValue.replace("%", "");
                       }
                   }
                   String type = "Percent";
                   orderTotalTaxDetail = new OrderTotalDetail();
                   orderTotalTaxDetail.setKey("TAX:" + strKey);
                   orderTotalTaxDetail.setKeyValue(orderTaxRateValue);
                   orderTotalTaxDetail.setType(type);
                   orderTotalTaxDetail.setSortOrder("1");
                   orderTotalTaxDetail.setKeyAmount(TotalOrderTax);
                   orderTotalTaxDetail.setOrderIdNo(data[1]);
                   orderTotalTaxDetail.setOrderSeries(data[2]);

                   orderTotalDetailList.add(orderTotalTaxDetail);
               }
           }
       }
       if (!OrderTotal.equals("")) {
           // Order totals are "key:amount" pairs. "Subtotal:100" makes a Fixed detail with key
           // "Subtotal" and both value and amount "100".
           orderTotalList = new ArrayList<OrderTotal>();
           ArrayList<String> stringArraylist;
           String OrderTotalDetail = "";
           String PriceValue = "";

           stringArraylist = new ArrayList<String>(Arrays.asList(OrderTotal.split(",")));

           for (int countP = 0; countP < stringArraylist.size(); countP++) {
               //If String ArrayList CountPosition contains :
               if (stringArraylist.get(countP).contains(":")) {
                   //Getting String Value at CountPosition Split based on : and storing in Result
                   String[] result = stringArraylist.get(countP).split("\\:");
                   //Getting Result key at 0 position and assigining to order total detail variable
                   OrderTotalDetail = result[0];
                   //Getting Result at 1 position and assigining to PriceValue variable
                   PriceValue = result[1];
               }
               //Setting Key Value in objOrderTotal.setKey
               objOrderTotal.setKey(OrderTotalDetail);
               //Assiging Value Fixed to objOrderTotal.setType variable
               objOrderTotal.setType("Fixed");
               //Giving objOrderTotal.setSortOrder variable Value 1
               objOrderTotal.setSortOrder("1");
               orderTotalList.add(objOrderTotal);

               ordertotaldetail = new OrderTotalDetail();
               ordertotaldetail.setKey(OrderTotalDetail);
               ordertotaldetail.setKeyValue(PriceValue);
               ordertotaldetail.setKeyAmount(PriceValue);
               ordertotaldetail.setType("Fixed");
               ordertotaldetail.setSortOrder("1");
               ordertotaldetail.setOrderIdNo(data[1]);
               ordertotaldetail.setOrderSeries(data[2]);
               orderTotalDetailList.add(ordertotaldetail);
           }
       }
       if (!OrderAttribute.equals("")) {
           // Order attributes are "key:value" pairs. Both the attribute and its detail take the
           // last stored attribute id plus one as sort order, or 1 when the table gives no id. A
           // last id of 7 gives 8 to every pair in this row, since nothing is stored inside the
           // loop.
           orderAttributeDetailList = new ArrayList<>();
           orderAttributeList = new ArrayList<OrderAttribute>();
           ArrayList<String> stringArraylist;

           stringArraylist = new ArrayList<String>(Arrays.asList(OrderAttribute.split(",")));
           for (int countP = 0; countP < stringArraylist.size(); countP++) {
               if (stringArraylist.get(countP).contains(":")) {
                   String[] result = stringArraylist.get(countP).split("\\:");
                   strOrderAttributeKey = result[0];
                   strOrderAttributeVal = result[1];
               }
               objOrderAttribute = new OrderAttribute();
               objOrderAttribute.setOrderAttributeKey(strOrderAttributeKey);
               OrderAttribute orderAttribute = objOrderViewModel.getOrderAttributeLastRowId();

               if (orderAttribute.getOrderAttributeId() == null) {
                   objOrderAttribute.setOrderAttributeSortOrder(1);
               } else {
                   objOrderAttribute.setOrderAttributeSortOrder(orderAttribute.getOrderAttributeId() + 1);
               }
               orderAttributeList.add(objOrderAttribute);

               objOrderAttributeDetail = new OrderAttributeDetail();
               objOrderAttributeDetail.setOrderAttributeValue(strOrderAttributeVal);
               objOrderAttributeDetail.setAttributeKey(strOrderAttributeKey);
               OrderAttribute attribute = objOrderViewModel.getOrderAttributeLastRowId();
               if (attribute.getOrderAttributeId() == null) {
                   objOrderAttributeDetail.setAttributeSortOrder(1);
               } else {
                   objOrderAttributeDetail.setAttributeSortOrder(attribute.getOrderAttributeId() + 1);
               }
               objOrderAttributeDetail.setOrderNo(Integer.valueOf(data[1]));
               objOrderAttributeDetail.setOrderSeries(data[2]);
               orderAttributeDetailList.add(objOrderAttributeDetail);
           }
       }
       if (!(WeightValue).matches("[0-9]+(\\.[0-9]+?)?")) {
           // The pattern accepts digits with an optional fraction, such as "12" and "12.50", and
           // rejects "", "-1", ".5" and "1e3". Weight is tested on its digit part, so a cell
           // holding only "kg" gives "" and fails.
           String message = MainActivity.instance.getString(R.string.net_wt_valid) + " " + MainActivity.instance.getString(R.string.in_row)
                   + " " + (count + 1);
           SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
           setGetFailedEntries.setProductName("Weight");
           setGetFailedEntries.setErrorMessage(message);
           failedEntriesList.add(setGetFailedEntries);
       }
       if (!(SkinVal).matches("[0-9]+(\\.[0-9]+?)?")) {
           String message = MainActivity.instance.getString(R.string.net_wt_valid) + " " + MainActivity.instance.getString(R.string.in_row)
                   + " " + (count + 1);
           SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
           setGetFailedEntries.setProductName("Volume");
           setGetFailedEntries.setErrorMessage(message);
           failedEntriesList.add(setGetFailedEntries);
       }
       if (!(TotalQty).matches("[0-9]+(\\.[0-9]+?)?")) {
           String message = MainActivity.instance.getString(R.string.total_qty_valid) + " " + MainActivity.instance.getString(R.string.in_row)
                   + " " + (count + 1);
           SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
           setGetFailedEntries.setProductName("Total Quantity");
           setGetFailedEntries.setErrorMessage(message);
           failedEntriesList.add(setGetFailedEntries);
       }

       if (!(ShippingPrice).matches("[0-9]+(\\.[0-9]+?)?")) {
           String message = MainActivity.instance.getString(R.string.shipping_amt_valid) + " " + MainActivity.instance.getString(R.string.in_row)
                   + " " + (count + 1);
           SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
           setGetFailedEntries.setProductName("Shipping Amount");
           setGetFailedEntries.setErrorMessage(message);
           failedEntriesList.add(setGetFailedEntries);
       }


       if (!(OrderDiscount).matches("[0-9]+(\\.[0-9]+?)?")) {
           // Only the order discount amount is checked; the discount rate in column 27 is not.
           String message = MainActivity.instance.getString(R.string.discount_valid) + " " + MainActivity.instance.getString(R.string.in_row)
                   + " " + (count + 1);
           SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
           setGetFailedEntries.setProductName("Discount");
           setGetFailedEntries.setErrorMessage(message);
           failedEntriesList.add(setGetFailedEntries);
       }

       if (!(OrderGrandTotal).matches("[0-9]+(\\.[0-9]+?)?")) {
           // Checked on the comma-free copy made above.
           String message = MainActivity.instance.getString(R.string.total_amt_valid) + " " + MainActivity.instance.getString(R.string.in_row)
                   + " " + (count + 1);
           SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
           setGetFailedEntries.setProductName("Total Amount");
           setGetFailedEntries.setErrorMessage(message);
           failedEntriesList.add(setGetFailedEntries);
       }
       Log.d("rate", "" + Rate);
       if (!(Rate).matches("[0-9]+(\\.[0-9]+?)?")) {
           Log.d("ValidateRate", "" + Rate);
           String message = MainActivity.instance.getString(R.string.rate_valid) + " " + MainActivity.instance.getString(R.string.in_row)
                   + " " + (count + 1);
           SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
           setGetFailedEntries.setProductName("Default Rate");
           setGetFailedEntries.setErrorMessage(message);
           failedEntriesList.add(setGetFailedEntries);
       }

       if (!(OriginalPrice).matches("[0-9]+(\\.[0-9]+?)?")) {
           // A bad cost price adds an entry but is not part of the condition that decides whether
           // the row is built below.
           String message = MainActivity.instance.getString(R.string.cost_price_valid) + " " + MainActivity.instance.getString(R.string.in_row)
                   + " " + (count + 1);
           SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
           setGetFailedEntries.setProductName("Cost Price");
           setGetFailedEntries.setErrorMessage(message);
           failedEntriesList.add(setGetFailedEntries);
       }
       if (count == 0) {
           order = new Order();
           setGetOrderAddress = new SetGetOrderAddress();
           orderItemArrayList = new ArrayList<>();
           orderAddressArrayList = new ArrayList<>();

       }
       //If Weight, Volume, Quantity, Shipping, Discount, Total and Rate Values Are Valid Numbers
       if ((WeightValue).matches("[0-9]+(\\.[0-9]+?)?") &&
               (SkinVal).matches("[0-9]+(\\.[0-9]+?)?") &&
               (TotalQty).matches("[0-9]+(\\.[0-9]+?)?") &&
               (ShippingPrice).matches("[0-9]+(\\.[0-9]+?)?") &&
               (OrderDiscount).matches("[0-9]+(\\.[0-9]+?)?") &&
               (OrderGrandTotal).matches("[0-9]+(\\.[0-9]+?)?") &&
               (Rate).matches("[0-9]+(\\.[0-9]+?)?")) {
           // The row is built only if weight, volume, total quantity, shipping, order discount,
           // grand total and rate all passed; the tax class and cost price checks do not gate it.
           // Identical billing and shipping text makes one billingShippingSame address; otherwise
           // billing wins over shipping. When both are empty, the address object keeps whatever it
           // already held. City, state, zip and country are left empty.
           if (BillingAddress.equals(ShippingAddress)) {
               setGetOrderAddress.setType("billingShippingSame");
               setGetOrderAddress.setOrderIdSeries(data[2]);
               setGetOrderAddress.setAddress(String.valueOf(BillingAddress));
               setGetOrderAddress.setCity("");
               setGetOrderAddress.setCustomerCode(String.valueOf(data[6].trim()));
               setGetOrderAddress.setState("");
               setGetOrderAddress.setZipCode("");
               setGetOrderAddress.setCountry("");
           }

           else if (!BillingAddress.equals("")
           ) {
               setGetOrderAddress.setOrderIdSeries(data[2]);
               setGetOrderAddress.setAddress(String.valueOf(BillingAddress));
               setGetOrderAddress.setCity("");
               setGetOrderAddress.setCustomerCode(String.valueOf(data[6].trim()));
               setGetOrderAddress.setState("");
               setGetOrderAddress.setZipCode("");
               setGetOrderAddress.setCountry("");
               setGetOrderAddress.setType("billing");

           } else if (!ShippingAddress.equals("")
           ) {
               setGetOrderAddress.setOrderIdSeries(data[2]);
               setGetOrderAddress.setAddress(String.valueOf(ShippingAddress));
               setGetOrderAddress.setCity("");
               setGetOrderAddress.setCustomerCode(String.valueOf(data[6].trim()));
               setGetOrderAddress.setState("");
               setGetOrderAddress.setZipCode("");
               setGetOrderAddress.setCountry("");
               setGetOrderAddress.setType("shipping");

           }


           // Number and series from columns 1 and 2 form the order key.
           order.setOrderIdNo(Integer.valueOf(data[1]));
           order.setOrderIdSeries(data[2]);

           //Getting Order Date value From Array
           if (!data[3].equals("")
           ) {
               //Getting Value OrderDateValue
               orderDateValue = objFragmentHelper.getImportDateWithNoTime(data[3]);
               //Setting Order Date
               order.setOrderDate(orderDateValue);
               Log.d("date123", "" + orderDateValue);
           } else {
               //If Cart Is Empty
               if (objShoppingCart.getCartCount() == 0) {
                   // With no order date and an empty cart, today's date formatted with
                   // SHOW_DATE_FORMAT_RATE_PAYMENT is stored as it is; the converted value is kept
                   // only in orderDateValue. With items in the cart the date stays unset.
                   Calendar DateNow = Calendar.getInstance();
                   DateNow.setTime(new Date());
                   DateNow.set(Calendar.HOUR_OF_DAY, 11);
                   mYear = DateNow.get(Calendar.YEAR);
                   mMonth = DateNow.get(Calendar.MONTH);
                   mDay = DateNow.get(Calendar.DAY_OF_MONTH); // current day
                   //Getting Current Date
                   final Date currentTime = new Date();
                   //Creating date Format Object
                   SimpleDateFormat sdf = new SimpleDateFormat(Constants.SHOW_DATE_FORMAT_RATE_PAYMENT);
                   //Formatting Current Date according to given pattern
                   String curDate = sdf.format(currentTime);
                   //Getting OrderDateValue
                   orderDateValue = objFragmentHelper.getImportDateWithNoTime(curDate);
                   //Assigning value to order.setOrderDate
                   order.setOrderDate(curDate);
               }
           }

           //Setting Order Total Weight
           if (!Weight.equals("")
           ) {
               // Only the digit part is stored, e.g. "25" for "25kg".
               order.setTotalWeight(WeightValue);
           } else {
               order.setTotalWeight("");
           }
           //Getting Order Delivery Date value From Array
           if (!data[4].equals("")

           ) {
               // Dates in columns 3 and 4 are converted by getImportDateWithNoTime; an empty
               // delivery date is stored as empty text.
               orderDeliveryDate = objFragmentHelper.getImportDateWithNoTime(data[4]);
               order.setDeliveryDate(orderDeliveryDate);
           }
           //If Delivery Date is Empty You Give Default Value
           else {
               order.setDeliveryDate("");
           }
           //Getting Order Contact No value From Array
           if (!data[7].equals("")
           ) {
               //Setting Contact NO
               order.setContactNo(String.valueOf(data[7]).trim());
           }
           //If Contact No is Empty You Give Default Value
           else {
               // An empty contact number is stored as "0".
               order.setContactNo("0");
           }
           //Getting Order Contact Email Value From Array
           if (!data[8].equals("")
           ) {
               order.setEmailId(String.valueOf(data[8].trim()));
           } else {
               order.setEmailId("");
           }

           //If Volume Is Empty You Give Default Value
           if (!Volume.equals("")
           ) {
               order.setTotalVolume(SkinVal);
           } else {
               order.setTotalVolume("");
           }

           //If TotalQty is Empty You Give Default Value
           if (!TotalQty.equals("")
           ) {
               order.setTotalQty(String.valueOf(TotalQty));
           } else {
               order.setTotalQty("");
           }

           Log.d("shippingValue    ", "" + ShippingName);
           //If ShippingValue and ShippingPrice is Empty Not Add to Order Total Tax and If it is Not Empty Add to Order Total Detail
           if (ShippingName != null && !ShippingName.equals("") &&
                   ShippingPrice != null && !ShippingPrice.equals("")) {
               // Shipping is added as a Fixed detail keyed "SHIPPING AND HANDLING:" plus the name.
               // An empty price became "0.0", so a named carrier with no price still adds a zero
               // detail.
               ordertotaldetail = new OrderTotalDetail();
               ordertotaldetail.setKey("SHIPPING AND HANDLING:" + ShippingName);
               ordertotaldetail.setKeyValue(String.valueOf(ShippingPrice));
               ordertotaldetail.setType("Fixed");
               ordertotaldetail.setSortOrder("1");
               ordertotaldetail.setKeyAmount(String.valueOf(ShippingPrice));
               ordertotaldetail.setOrderIdNo(data[1]);
               ordertotaldetail.setOrderSeries(data[2]);
               orderTotalDetailList.add(ordertotaldetail);
           }

           //If Discount Is Given, Add to Order Total Detail
           if (OrderDiscount != null && !OrderDiscount.equals("") &&
                   !OrderDiscount.equals("null") && !OrderDiscount.equals("0") && !OrderDiscount.equals("0.0")) {
               // Added only for a non-zero order discount, with "%" stripped from the rate.
               // Discount "10%" with amount "25.0" gives value "10", amount "25.0" and the type
               // from column 26.
               ordertotaldetail = new OrderTotalDetail();
               ordertotaldetail.setKey("Discount");
               if (Discount.contains("%")) {
                   Discount = Discount.replace("%", "");
               }
               ordertotaldetail.setKeyValue(Discount);
               ordertotaldetail.setType(DiscountType);
               ordertotaldetail.setKeyAmount(String.valueOf(OrderDiscount));
               ordertotaldetail.setSortOrder("1");
               ordertotaldetail.setOrderIdNo(data[1]);
               ordertotaldetail.setOrderSeries(data[2]);
               orderTotalDetailList.add(ordertotaldetail);
           }

           if (!data[30].equals("")
           ) {
               // The total amount is stored from column 30 as written, commas included; the
               // comma-free copy served only for validation.
               order.setTotalAmount(data[30].trim());
           } else {
               order.setTotalAmount("");
           }

           if (!Status.equals("") && !Status.equals(
                   null)
           ) {
               // Set here from the status column, but overwritten with "Open" further down.
               order.setOrderStatus(String.valueOf(Status));
           } else {
               order.setOrderStatus("");
           }
           if (data[33] != null && !data[33].equals("")) {
               Log.d("commentA", "" + data[33]);

               String comment = data[33].trim();
               Log.d("commentB", "" + comment);
               order.setNote(String.valueOf(data[33].trim()));
           } else {
               order.setNote("");
           }
           if (!data[31].equals("") &&
                   !data[31].equals(null)
           ) {
               // An empty grand total is stored as "0".
               order.setGrandTotalAmount(data[31].trim());
           } else {
               order.setGrandTotalAmount("0");
           }
           // Fixed values for imported orders: no sales representative or customer id, no currency
           // symbol, stock not deducted, created by "auto", and commission "0".
           order.setOrderPartyName(String.valueOf(data[5].trim()));
           order.setCustomerCode(String.valueOf(data[6].trim()));
           order.setCity(String.valueOf(data[15].trim()));
           order.setSalesRepresentativeId(0);
           order.setCurrencySymbol("");
           order.setRedirectPageKey("");
           order.setOrderStockDeduct("stock_not_deduct");
           order.setOrderStatus("Open");
           order.setCustomerId(0);
           order.setOrderCreatedBy("auto");
           order.setTotalCommAmount("0");

           Log.d("count", "" + count);
           Log.d("listCount", "" + listCount);
           // One line per row. Quantity from column 10 and rate from column 11 are parsed from the
           // raw cells, so a non-numeric value throws and ends the import. Line weight, volume and
           // commission are 0.
           orderItem = new OrderItem();
           orderItem.setOrderIdNo(Integer.valueOf(data[1]));
           if (data[2] == null) {
               data[2] = "";
           }
           orderItem.setOrderIdSeries(data[2]);
           orderItem.setOrderItem(String.valueOf(data[9].trim()));
           orderItem.setUnitOfMeasurement(String.valueOf(data[12].trim()));
           orderItem.setOrderAmount(data[13]);
           orderItem.setProductCode(String.valueOf(data[14].trim()));
           orderItem.setOrderQty(Double.valueOf(data[10]));
           orderItem.setOrderWeight(0.0);
           orderItem.setOrderVolume(0.0);
           orderItem.setCommAmount(0.0);
           // The stock deduction text is the negated quantity, e.g. 3 becomes "-3.0".
           orderItem.setOrderStockDeductQty("-" + Double.valueOf(data[10]));
           orderItem.setOrderRate(Double.parseDouble(data[11]));
           orderItem.setOrderTotalItemDetailList(orderTotalItemDetailList);
           orderItemArrayList.add(orderItem);
           order.setOrderItemArrayList(orderItemArrayList);
           Log.d("orderItemArrayList", "" + orderItemArrayList);
           Log.d("orderItemArrayListsize", "" + orderItemArrayList.size());
           //Checking previous Id and next Id
           if (idPrev != null && idNext != null && !idPrev.equals(idNext)) {
               // The current and next ids differ, so this row ends its order. The address is
               // appended, the lists attached, the order added to orderArrayList, and every
               // working object and list replaced for the next order.
               if (orderAddressArrayList == null) {
                   orderAddressArrayList = new ArrayList<SetGetOrderAddress>();
               }
               orderAddressArrayList.add(setGetOrderAddress);
               order.setOrderAddress(orderAddressArrayList);
               order.setOrderTotalDetailList(orderTotalDetailList);
               order.setOrderTotalList(orderTotalList);
               order.setOrderAttributeList(orderAttributeList);
               order.setOrderAttributeDetailList(orderAttributeDetailList);
               orderArrayList.add(order);
               order = new Order();
               setGetOrderAddress = new SetGetOrderAddress();
               objOrderAttribute = new OrderAttribute();
               objOrderTotal = new OrderTotal();
               objOrderAttributeDetail = new OrderAttributeDetail();
               ordertotaldetail = new OrderTotalDetail();
               orderTotalTaxDetail = new OrderTotalDetail();


               orderAddressArrayList = new ArrayList<>();
               orderItemArrayList = new ArrayList<>();
               orderTotalDetailList = new ArrayList<>();
               orderTotalList = new ArrayList<>();
               orderTotalItemDetailList=new ArrayList<OrderTotalItemDetail>();
               orderAttributeList = new ArrayList<>();
               orderAttributeDetailList = new ArrayList<>();
           } else {
               // Same ids, but this is the last row: the order is closed without a reset, since no
               // rows follow.
               if (count == listCount) {
                   orderAddressArrayList.add(setGetOrderAddress);
                   order.setOrderAddress(orderAddressArrayList);
                   order.setOrderTotalDetailList(orderTotalDetailList);
                   order.setOrderTotalList(orderTotalList);
                   order.setOrderAttributeList(orderAttributeList);
                   order.setOrderAttributeDetailList(orderAttributeDetailList);
                   orderArrayList.add(order);
                   Log.d("AddresListSize", "" + orderAddressArrayList.size());
               }
           }

           Log.d("orderArrayList", "" + orderArrayList.size());
       }


   }

    public void verifyProductFile(ArrayList<String[]> productListData, String key) {
        String finalString;
        int i;
        // Rows need exactly 18 columns: 0 category, 1 name, 2 weight, 3 sort order, 4 status, 5
        // rate, 6 alias, 7 code, 8 volume, 9 unit, 10 other unit, 11 cost price, 12 special price,
        // 13 type, 14 tax status, 15 tax class, 16 barcode, 17 image.
        ArrayList<Product> productArrayList = new ArrayList<>();
        try {

            Log.d("productArrayList", "" + productArrayList);
            if (productListData.size() > 0) {
                // The header row also goes through the column count and empty-name checks; only
                // its conversion is skipped.
                for (i = 0; i < productListData.size(); i++) {

                    String[] data = productListData.get(i);

                    Log.d("Datalength", "" + data.length);
                    if (data.length == 18) {
                        if (data[1].equals("")) {

                            finalString = getActivity().getString(R.string.short_name) + " " + getActivity().getString(R.string.in_row) + "  " +
                                    (i + 1);

                            SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                            setGetFailedEntries.setProductName("Product Name");
                            setGetFailedEntries.setErrorMessage(finalString);
                            failedEntriesList.add(setGetFailedEntries);
                        }
                        // Empty cells get defaults before any check. Weight, rate, volume, cost
                        // price and special price become "0.0", sort order and status become "1",
                        // and the unit becomes "Kg".
                        if (data[2].equals("")) {
                            data[2] = String.valueOf(0.00f);
                        }

                        if (data[3].equals("")) {
                            data[3] = String.valueOf(1);
                        }
                        if (data[4].equals("")) {
                            data[4] = String.valueOf(1);
                        }
                        if (data[5].equals("")) {
                            data[5] = String.valueOf(0.00f);
                        }
                        if (data[11].equals("")) {
                            data[11] = String.valueOf(0.00f);
                        }

                if (data[8].equals("")) {
                    data[8] = String.valueOf(0.00f);
                }
                if (data[9].equals("")) {
                    data[9] = "Kg";
                }
                if (data[11].equals("")) {
                    data[11] = String.valueOf(0.00f);
                }
                if (data[12].equals("")) {
                    data[12] = String.valueOf(0.00f);
                }
                        /** Store a default value if product type is empty*/
                        if (data[13].equals("")) {
                            data[13] = "simple";
                        }
                        // After the defaults only the name can still be empty. An empty name
                        // therefore adds two entries: Product Name above and Required Column here.
                        if ((data[1].equals("")) || (data[2].equals("")) || (data[3].equals("")) || (data[4].equals("")) ||
                                (data[5].equals("")) || (data[11].equals(""))) {
                            finalString = getActivity().getString(R.string.on_row_valid) + " " + getActivity().getString(R.string.in_row) + "  " +
                                    (i + 1);

                            SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                            setGetFailedEntries.setProductName("Required Column");
                            setGetFailedEntries.setErrorMessage(finalString);
                            failedEntriesList.add(setGetFailedEntries);

                        } else {
                            /** Skip the header row*/
                            if (key.equals("fromDrive")) {
                                // Both keys skip row 0 and convert the remaining rows the same
                                // way.
                                if (i != 0) {
                                    updateAllSheetData(productArrayList, i, data, key);
                                }
                            } else {
                                if (i != 0) {
                                    updateAllSheetData(productArrayList, i, data, key);
                                }
                            }
                        }
                    } else {
                        // A wrong column count adds one Required Column entry and the row is
                        // skipped.
                        finalString = getActivity().getString(R.string.on_row_valid) + " " + getActivity().getString(R.string.in_row) + (" ") +
                                (i + 1);

                        SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                        setGetFailedEntries.setProductName("Required Column");
                        setGetFailedEntries.setErrorMessage(finalString);
                        failedEntriesList.add(setGetFailedEntries);
                    }


                }

                // Runs after all rows, with the accepted products, the shared failures and the raw
                // rows.
                addProductDataTodb(productArrayList, failedEntriesList, productListData);
            } else {
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.file_empty), Toast.LENGTH_SHORT).show();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        } catch (Exception je) {
            // Any exception is logged; no product is stored and nothing is reported.
            Log.d("ErrorMesage", "" + je.getMessage());

            je.printStackTrace();
        }
    }

    /**
     * Validates one product sheet row, records the failed fields and
     * adds the row as a product to the list when its numeric fields are valid.
     */


    public void updateAllSheetData(ArrayList<Product> productArrayList, int i, String[] data, String key) {

        // Callers pass only rows after the header, so each of them passes the test below.
        String rate, defaultUOM, volume, barcode, image, specialPrice, productType;
        String finalString, Weight, costPrice, SortOrder, status;

        if (i != 0 || key.equals("fromDrive")) {


            Weight = data[2];
            SortOrder = data[3];
            status = data[4];
            rate = data[5];
            defaultUOM = data[9];
            volume = data[8];
            costPrice = data[11];
            specialPrice = data[12];
            productType = data[13];
            barcode = data[16];
            image = data[17];
            // Defaults are applied again because the text "null" also counts as empty here; a
            // weight of "null" becomes "0.0".
            if (Weight.equals("") || Weight.equals("null")) {
                Weight = String.valueOf(0.00f);
            }
            if (SortOrder.equals("") || SortOrder.equals("null")) {
                SortOrder = String.valueOf(1);
            }
            if (status.equals("") || status.equals("null")) {
                status = String.valueOf(1);
            }
            if (rate.equals("") || rate.equals("null")) {
                rate = String.valueOf(0.00f);
            }
            if (defaultUOM.equals("") || defaultUOM.equals("null")) {
                defaultUOM = "Kg";
            }
            if (costPrice.equals("")||costPrice.equals("null")) {
                costPrice = String.valueOf(0.00f);
            }
            if (!barcode.equals("") && barcode.equals("null")) {
            }
            if (!image.equals("") && image.equals("null")) {
            }
            if (volume.equals("")||volume.equals("null")) {
                volume = String.valueOf(0.00f);
            }
            if (specialPrice.equals("")||specialPrice.equals("null")) {
                specialPrice = String.valueOf(0.00f);
            }
            if (productType.equals("")||productType.equals("null")) {
                productType = "simple";
            }


            // Each failed numeric field adds its own entry, so one row can add several; every
            // field is still checked.
            if (!Weight.matches("[0-9]+(\\.[0-9]+?)?")) {
                finalString = getActivity().getString(R.string.net_wt_valid) + " " + getActivity().getString(R.string.in_row) + (" ") +
                        (i + 1);

                SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                setGetFailedEntries.setProductName("Weight");
                setGetFailedEntries.setErrorMessage(finalString);
                failedEntriesList.add(setGetFailedEntries);
            }


            if (!SortOrder.matches("[0-9]+(\\.[0-9]+?)?")) {
                finalString = getActivity().getString(R.string.sort_order_valid) + " " + getActivity().getString(R.string.in_row) + " " +
                        (i + 1);

                SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                setGetFailedEntries.setProductName("Sort Order");
                setGetFailedEntries.setErrorMessage(finalString);
                failedEntriesList.add(setGetFailedEntries);
            }
            // Status and sort order may carry a fraction. They are cut to int later, so "2.7"
            // stores 2.
            if (!status.matches("[0-9]+(\\.[0-9]+?)?")) {
                finalString = getActivity().getString(R.string.status_valid) + " " + getActivity().getString(R.string.in_row) + " " +
                        (i + 1);

                SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                setGetFailedEntries.setProductName("Status");
                setGetFailedEntries.setErrorMessage(finalString);
                failedEntriesList.add(setGetFailedEntries);
            }
            Log.d("rate", "" + rate);
            if (!rate.matches("[0-9]+(\\.[0-9]+?)?")) {
                Log.d("ValidateRate", "" + rate);
                finalString = getActivity().getString(R.string.rate_valid) + " " + getActivity().getString(R.string.in_row) + " " +
                        (i + 1);

                SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                setGetFailedEntries.setProductName("Default Rate");
                setGetFailedEntries.setErrorMessage(finalString);
                failedEntriesList.add(setGetFailedEntries);
            }
            if (!volume.matches("[0-9]+(\\.[0-9]+?)?")) {
                Log.d("ValidateRate", "" + rate);
                finalString = getActivity().getString(R.string.volume_valid) + " " + getActivity().getString(R.string.in_row) + " " +
                        (i + 1);

                SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                setGetFailedEntries.setProductName("Default Rate");
                setGetFailedEntries.setErrorMessage(finalString);
                failedEntriesList.add(setGetFailedEntries);
            }

            if (!costPrice.matches("[0-9]+(\\.[0-9]+?)?")) {
                finalString = getActivity().getString(R.string.cost_price_valid) + " " + getActivity().getString(R.string.in_row) + (" ") +
                        (i + 1);

                SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                setGetFailedEntries.setProductName("Cost Price");
                setGetFailedEntries.setErrorMessage(finalString);
                failedEntriesList.add(setGetFailedEntries);
            }

            if (!specialPrice.matches("[0-9]+(\\.[0-9]+?)?")) {
                finalString = getActivity().getString(R.string.special_price_valid) + " " + getActivity().getString(R.string.in_row) + (" ") +
                        (i + 1);

                SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                setGetFailedEntries.setProductName("Special Price");
                setGetFailedEntries.setErrorMessage(finalString);
                failedEntriesList.add(setGetFailedEntries);
            }

            /** Check if tax status is Taxable then tax class field should be required*/
            if ((String.valueOf(data[14].trim()).equals("Taxable")) && (String.valueOf(data[15].trim()).equals(""))) {
                // A Taxable product without a tax class adds an entry, but the product is still
                // added when its numbers pass.
                finalString = getActivity().getString(R.string.tax_class_valid) + " " + getActivity().getString(R.string.in_row) + (" ") +
                        (i + 1);
                SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                setGetFailedEntries.setProductName("Tax Class");
                setGetFailedEntries.setErrorMessage(finalString);
                failedEntriesList.add(setGetFailedEntries);
            }

            Product product = new Product();
            // An empty category falls back to the default_category_name string.
            if ((!String.valueOf(data[0].trim()).equals("")) && (String.valueOf(data[0].trim()) != null)) {
                product.setCatgoryName(String.valueOf(data[0].trim()));
            } else {
                product.setCatgoryName(getContext().getString(R.string.default_category_name));
            }

            // Only "Taxable" and "Non Taxable" are kept as tax status; any other text is stored as
            // empty.
            if ((!data[14].trim().equals("")) && (data[14].trim() != null)) {
                if ((data[14].trim().equals("Taxable")) || (String.valueOf(data[14].trim()).equals("Non Taxable"))) {

                    product.setTaxStatus(data[14].trim());
                } else {
                    product.setTaxStatus("");
                }
            } else {
                product.setTaxStatus("");
            }

            // An empty tax class also sets the class id to 0.
            if ((!data[15].trim().equals("")) && (data[15].trim() != null)) {
                product.setTaxClass(data[15].trim());
            } else {
                product.setTaxClass("");
                product.setTaxClassId(0);
            }


            if ((!data[16].trim().equals("")) && (data[16].trim() != null) && (!data[16].trim().equals("null"))) {
                String val = data[16];
                // A barcode containing an upper-case E that parses as a number is treated as
                // scientific notation, as spreadsheets export long numbers. It is parsed with
                // BigDecimal and cut to a whole number, so "1.2345E5" becomes "123450". Other
                // barcodes with an E are kept as given.
                if (data[16].contains("E")) {
                    try {
                        BigDecimal bd = new BigDecimal(data[16]);
                        val = String.valueOf(bd.longValue());
                    } catch (NumberFormatException e) {
                        val = data[16];
                    }

                }else {
                    val =data[16] ;
                }
                // Separators are removed after the number handling, so "1,234,567" is stored as
                // "1234567".
                if (val.contains(",")){

                    val=val.replaceAll(",","");
                }
                product.setProductBarcodeCode(String.valueOf(val));

                } else {
                product.setProductBarcodeCode("");
            }


            // The image text is stored unless it is empty or "null".
            if ((!data[17].trim().equals("")) && (data[17].trim() != null) && (!data[17].trim().equals("null"))) {
                String  val = data[17];

                product.setImage(String.valueOf(val));
            } else {
                product.setImage("");
            }

            // The product is added only when all seven numeric fields match. Rate, weight, volume
            // and the prices are parsed as float.
            if ((Weight.matches("[0-9]+(\\.[0-9]+?)?")) && (SortOrder.matches("[0-9]+(\\.[0-9]+?)?")) &&
                    (status.matches("[0-9]+(\\.[0-9]+?)?") && (rate.matches("[0-9]+(\\.[0-9]+?)?")&& (volume.matches("[0-9]+(\\.[0-9]+?)?"))
                            && (costPrice.matches("[0-9]+(\\.[0-9]+?)?")) && (specialPrice.matches("[0-9]+(\\.[0-9]+?)?"))))) {


                product.setShortName(String.valueOf(data[1]).trim());
                product.setWeight(Float.parseFloat(Weight));
                product.setSortOrder((int) Double.parseDouble(SortOrder));
                product.setStatus((int) Double.parseDouble(status));
                product.setProductRate(Float.parseFloat(rate));
                product.setProductAlise(String.valueOf(data[6].trim()));
                product.setCode(String.valueOf(data[7].trim()));
                product.setVolume(Float.parseFloat(volume));
                product.setUnitOfMeasurement(String.valueOf(defaultUOM.trim()));
                product.setOtherUom(String.valueOf(data[10].trim()));
                product.setCostPrice(Float.parseFloat(costPrice));
                product.setSpecialPrice(Float.parseFloat(specialPrice));
                product.setProductType(productType);
                productArrayList.add(product);
            }
        }

    }

    private void initCommissionDataViewModel(ArrayList<ProductCommission> commissionArrayList, boolean isEmpty, ArrayList<SetGetFailedEntries> failedEntries, ArrayList<String[]> nonFilteredProducts) {

        // Reuses objProductViewModel when one exists, keeping the subscription of whichever import
        // created it. isEmpty true runs the bulk add; false runs the per-row insert.
        if (objProductViewModel == null) {
            compositeSubscription = new CompositeSubscription();
            objProductViewModel = new ProductViewModel(compositeSubscription, getActivity());

        }
        objProductViewModel.setCommissionList(commissionArrayList);

        objProductViewModel.setFailedEntriesList(failedEntries);
        objProductViewModel.setNonFilteredProductList(nonFilteredProducts);
        objProductViewModel.setView(this);
        if (isEmpty) {
            objProductViewModel.addCommissionToDb();

        } else {

            objProductViewModel.insertSingalCommissionProductDb();
        }
    }

    /**
     * This method will check product code, product name and commission value of each commission row*/
    public void verifyCommProductFile(ArrayList<String[]> commissionlistData) {
        // Rows need exactly five columns: code, name, commission value, commission type and
        // status.
        int i;
        String finalString;
        ArrayList<ProductCommission> commissionArrayList = new ArrayList<>();

        Log.d("aa_ListCommission_verif", "" + commissionlistData);

        if (commissionlistData.size() > 0) {

            for (i = 0; i < commissionlistData.size(); i++) {

                String[] data = commissionlistData.get(i);

                if (data.length == 5) {
                    // An empty code, name or value each adds an entry; these tests also run on the
                    // header row.
                    if (data[0].equals("")) {
                        finalString = getActivity().getString(R.string.empty_product_code) + getActivity().getString(R.string.in_row) + (" ") +
                                (i + 1);

                        SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                        setGetFailedEntries.setProductName("Product Code");
                        setGetFailedEntries.setErrorMessage(finalString);
                        failedEntriesList.add(setGetFailedEntries);
                    }


                    if (data[1].equals("")) {
                        finalString = getActivity().getString(R.string.empty_product_name) + getActivity().getString(R.string.in_row) + (" ") +
                                (i + 1);

                        SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                        setGetFailedEntries.setProductName("Product Name");
                        setGetFailedEntries.setErrorMessage(finalString);
                        failedEntriesList.add(setGetFailedEntries);
                    }

                    if (data[2].equals("")) {
                        finalString = getActivity().getString(R.string.comm_value_empty) + " " + getActivity().getString(R.string.in_row) + "  " +
                                (i + 1);

                        SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                        setGetFailedEntries.setProductName("Commission Value");
                        setGetFailedEntries.setErrorMessage(finalString);
                        failedEntriesList.add(setGetFailedEntries);
                    }

                    String commValue = data[2];
                    String commType = data[3];
                    String commType1;
                    // An empty type or the text "null" becomes "not defined".
                    if (!commType.equals("") && (!commType.equals("null"))) {
                        commType1 = data[3];
                    } else {
                        commType1 = "not defined";
                    }

                    // An empty status becomes "1".
                    if (data[4] != null) {
                        if (data[4].equals("")) {
                            data[4] = String.valueOf(1);
                        }

                    }

                    // A non-numeric value is reported on every row except row 0, the header.
                    if (!commValue.matches("[0-9]+(\\.[0-9]+?)?")) {
                        if (i == 0) {

                        } else {
                            Log.d("commValue", "" + commValue);
                            finalString = getActivity().getString(R.string.comm_value_empty) + " " + getActivity().getString(R.string.in_row) + " " +
                                    (i + 1);

                            SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                            setGetFailedEntries.setProductName("Commission Value");
                            setGetFailedEntries.setErrorMessage(finalString);
                            failedEntriesList.add(setGetFailedEntries);
                        }
                    }
                    // An accepted row needs a code, a name and a numeric value, and must not be
                    // the header. Status is parsed with Integer.valueOf, so it must be a whole
                    // number.
                    if (!data[0].equals("") && (!data[1].equals("")) && (!commValue.equals("")) &&
                            (commValue.matches("[0-9]+(\\.[0-9]+?)?")) && (!(i == 0))) {
                        ProductCommission productCommission = new ProductCommission();
                        productCommission.setCode(data[0].trim());
                        productCommission.setProductName(data[1].trim());
                        productCommission.setCommValue(Float.valueOf(commValue));
                        productCommission.setCommType(commType1.trim());
                        productCommission.setStatus(Integer.valueOf(data[4].trim()));
                        commissionArrayList.add(productCommission);
                    }
                } else {
                    finalString = getActivity().getString(R.string.on_row_valid) + " " + getActivity().getString(R.string.in_row) + " " +
                            (i + 1);
                    SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                    setGetFailedEntries.setProductName("Required Column");
                    setGetFailedEntries.setErrorMessage(finalString);
                    failedEntriesList.add(setGetFailedEntries);
                }
            }
            Log.d("aa_commissionArrayList", "" + commissionArrayList);
            addCommissionproductTodb(commissionArrayList, failedEntriesList, commissionlistData);

        } else {
            Toast.makeText(MainActivity.instance, getActivity().getString(R.string.file_empty), Toast.LENGTH_SHORT).show();
            getActivity().getSupportFragmentManager().popBackStack();
        }

    }

    /**
     * This method will call when product db check
     * @param productArrayList
     */
    private void addProductDataTodb(ArrayList<Product> productArrayList, ArrayList<SetGetFailedEntries> failedList, ArrayList<String[]> nonFilteredProductList) {
        // An empty product table selects the bulk addProductToDb and hides the heading; otherwise
        // products are inserted one by one. With no accepted product, the failures are listed; if
        // there are none, the empty-file toast shows and the screen pops.
        if (productArrayList.size() > 0) {
            try {
                if (objDatabaseHandler.getAllProductCount() == 0) {
                    tvHeading.setVisibility(View.GONE);
                    initDataViewModel(productArrayList, true, failedList, nonFilteredProductList);
                } else {
                    initDataViewModel(productArrayList, false, failedList, nonFilteredProductList);
                }
            } catch (Exception je) {
                je.printStackTrace();
            }
        } else if (failedList.size() > 0) {
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.all_failed_entries), Toast.LENGTH_LONG).show();
            llErrorLayout.setVisibility(View.VISIBLE);

            FailedImportEntriesAdapter failedImportEntriesAdapter = new FailedImportEntriesAdapter(MainActivity.instance, R.layout.failed_entries_list, failedEntriesList);
            for (int counter = 0; counter < failedImportEntriesAdapter.getCount(); counter++) {

                llduplicateDataView.addView(failedImportEntriesAdapter.getView(counter, null, llduplicateDataView));
            }
        } else {
            Log.d("addProductDataTodb", "");
            llErrorLayout.setVisibility(View.GONE);
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.file_empty), Toast.LENGTH_SHORT).show();
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }
    /**
     *  function to Add Product after  confirmation, it wil check if Database have any record exist or not
     *  if not then it wil replace old data else it wil insert it to Database
     *
     * @param productArrayList : product data after filteration
     */
    private void initDataViewModel(ArrayList<Product> productArrayList, Boolean isEmpty, ArrayList<SetGetFailedEntries> failedList,ArrayList<String[]> nonFilteredProductList) {
        // Creates the view model only if none exists. This fragment is set as its view again so
        // the result reaches the product handlers.
        if (objProductViewModel == null) {
            compositeSubscription=new CompositeSubscription();
            objProductViewModel = new ProductViewModel(compositeSubscription,getActivity());//Initialize the viewmodel
        }
        objProductViewModel.setProductList(productArrayList);
        objProductViewModel.setView(this);
        objProductViewModel.setNonFilteredProductList(nonFilteredProductList);
        objProductViewModel.setFailedEntriesList(failedList);
        if (isEmpty)
            objProductViewModel.addProductToDb();
        else
            objProductViewModel.insertSingalProductDb();

    }
    private void initSecondaryLanguageProductDataViewModel(ArrayList<ProductLanguage> productLanguageArrayList, Boolean isEmpty, ArrayList<SetGetFailedEntries> failedEntries,ArrayList<String[]> nonFilteredProductList) {
        // Same reuse rule for language products: isEmpty true runs addLanguageProductToDb, and
        // false inserts them one at a time.
        if (objProductViewModel == null) {
            compositeSubscription=new CompositeSubscription();
            objProductViewModel = new ProductViewModel(compositeSubscription,getActivity());//Initialize the viewmodel
        }
            objProductViewModel.setFailedEntriesList(failedEntries);
            objProductViewModel.setNonFilteredProductList(nonFilteredProductList);
            objProductViewModel.setLanguageProductList(productLanguageArrayList);
            objProductViewModel.setView(this);
            if (isEmpty)
                objProductViewModel.addLanguageProductToDb();
            else
                objProductViewModel.insertSingleProductLanguageInDb();

    }

    private void addCommissionproductTodb(ArrayList<ProductCommission> commproductList, ArrayList<SetGetFailedEntries> failedEntries, ArrayList<String[]> nonFilteredProductList) {
        // Recreates the handler if it is missing. An empty commission table hides the heading and
        // selects the bulk path.
        if (commproductList.size() > 0) {
            if (objDatabaseHandler == null)
                objDatabaseHandler = new DatabaseHandler(MainActivity.instance);
            if (objDatabaseHandler.getallCommissionCount() == 0) {
                tvHeading.setVisibility(View.GONE);
                initCommissionDataViewModel(commproductList, true, failedEntries,nonFilteredProductList);
            } else {
               initCommissionDataViewModel(commproductList, false, failedEntries,nonFilteredProductList);
            }
        } else {
            if (failedEntries.size() > 0) {
                Toast.makeText(MainActivity.instance,MainActivity.instance.getString(R.string.all_failed_entries),Toast.LENGTH_LONG).show();
                llErrorLayout.setVisibility(View.VISIBLE);
                FailedImportEntriesAdapter failedImportEntriesAdapter=new FailedImportEntriesAdapter(MainActivity.instance,R.layout.failed_entries_list,failedEntriesList);

                for(int counter=0;counter<failedImportEntriesAdapter.getCount();counter++){
                    llduplicateDataView.addView(failedImportEntriesAdapter.getView(counter,null,llduplicateDataView));
                }
            }
            else {
                llErrorLayout.setVisibility(View.GONE);
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.file_empty), Toast.LENGTH_SHORT).show();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    }


    private void addSecondaryLanguageTodb(ArrayList<ProductLanguage> productList, ArrayList<SetGetFailedEntries> failedEntries, ArrayList<String[]> nonFilteredProductList) {
        // Same decision on the language product table.
        if (productList.size() > 0) {
            if (objDatabaseHandler == null)
                objDatabaseHandler = new DatabaseHandler(MainActivity.instance);
            if (objDatabaseHandler.getAllSecondaryLanguageProductCount() == 0) {
                tvHeading.setVisibility(View.GONE);
                initSecondaryLanguageProductDataViewModel(productList, true, failedEntries,nonFilteredProductList);
            } else {
                initSecondaryLanguageProductDataViewModel(productList, false, failedEntries,nonFilteredProductList);
            }
        } else {
            if (failedEntries.size() > 0) {
                Toast.makeText(MainActivity.instance,MainActivity.instance.getString(R.string.all_failed_entries),Toast.LENGTH_LONG).show();
                llErrorLayout.setVisibility(View.VISIBLE);
                FailedImportEntriesAdapter failedImportEntriesAdapter=new FailedImportEntriesAdapter(MainActivity.instance,R.layout.failed_entries_list,failedEntriesList);

                for(int counter=0;counter<failedImportEntriesAdapter.getCount();counter++){
                    llduplicateDataView.addView(failedImportEntriesAdapter.getView(counter,null,llduplicateDataView));
                }
            }
            else {
                llErrorLayout.setVisibility(View.GONE);
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.file_empty), Toast.LENGTH_SHORT).show();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    }


    public void handleLanguageProductResponseData(ArrayList<SetGetFailedEntries> failedEntries, ArrayList<String[]> nonFilteredProductList) {

        // In customerProduct mode this moves the sample chain on. While no commission is stored,
        // loadSampleData runs again and seeds the first table that is still empty. Otherwise the
        // import result is reported.
        if(isProduct.equals("customerProduct")){
            if (objDatabaseHandler.getallCommissionCount() == 0) {
                loadSampleData();
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.secondary_language_product_data), Toast.LENGTH_LONG).show();
            }
        }else {
            if (failedEntriesList.size() == 0) {
                progressDialog.hide();
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.secondary_language_product_data), Toast.LENGTH_LONG).show();
                MainActivity.instance.getSupportFragmentManager().popBackStack();
            } else {
                llErrorLayout.setVisibility(View.VISIBLE);
                // All rows failed when the entries equal the raw rows minus the header, e.g. 10
                // entries for an 11-line file. This test uses the field list; the partial branch
                // below lists the parameter.
                if (failedEntriesList.size() == nonFilteredProductList.size() - 1) {
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.all_failed_entries), Toast.LENGTH_LONG).show();

                    progressDialog.hide();
                    FailedImportEntriesAdapter failedImportEntriesAdapter = new FailedImportEntriesAdapter(getActivity(), R.layout.failed_entries_list, failedEntriesList);

                    for (int counter = 0; counter < failedImportEntriesAdapter.getCount(); counter++) {
                        llduplicateDataView.addView(failedImportEntriesAdapter.getView(counter, null, llduplicateDataView));
                    }
                } else {
                    if (failedEntries.size() > 0) {
                        FailedImportEntriesAdapter failedImportEntriesAdapter = new FailedImportEntriesAdapter(getActivity(), R.layout.failed_entries_list, failedEntries);
                        for (int counter = 0; counter < failedImportEntriesAdapter.getCount(); counter++) {
                            llduplicateDataView.addView(failedImportEntriesAdapter.getView(counter, null, llduplicateDataView));
                        }
                    } else {
                        if(isProduct.equals("customerProduct")){
                            loadSampleData();
                        }
                        Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.secondary_language_product_data), Toast.LENGTH_LONG).show();
                        llErrorLayout.setVisibility(View.GONE);
                        MainActivity.instance.getSupportFragmentManager().popBackStack();
                    }
                }
            }
        }
    }

    public void handleCommissonResponseData(ArrayList<SetGetFailedEntries> failedEntries, ArrayList<String[]> nonFilteredProductList) {

        // Moves the chain on while the inventory table is empty by calling loadSampleData again.
        if(isProduct.equals("customerProduct")){
            if (objDatabaseHandler.getAllInventoryCount() == 0) {
                loadSampleData();
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.commission_product_data), Toast.LENGTH_SHORT).show();
            }
        }else {
            if (failedEntries != null && failedEntries.size() == 0) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.commission_product_data), Toast.LENGTH_SHORT).show();
                MainActivity.instance.getSupportFragmentManager().popBackStack();
            } else {
                llErrorLayout.setVisibility(View.VISIBLE);
                Log.d("laodSample_comm", "laodSample_comm");
                // All failed when the field list matches the data rows; a smaller count shows the
                // parameter list and keeps the screen open.
                if (failedEntriesList.size() == nonFilteredProductList.size() - 1) {
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.all_failed_entries), Toast.LENGTH_LONG).show();

                    progressDialog.hide();
                    FailedImportEntriesAdapter failedImportEntriesAdapter = new FailedImportEntriesAdapter(getActivity(), R.layout.failed_entries_list, failedEntriesList);

                    for (int counter = 0; counter < failedImportEntriesAdapter.getCount(); counter++) {
                        llduplicateDataView.addView(failedImportEntriesAdapter.getView(counter, null, llduplicateDataView));
                    }
                } else {
                    Log.d("laodSample_comm", "laodSample_comm");
                    if (failedEntries.size() > 0) {
                        FailedImportEntriesAdapter failedImportEntriesAdapter = new FailedImportEntriesAdapter(getActivity(), R.layout.failed_entries_list, failedEntries);

                        for (int counter = 0; counter < failedImportEntriesAdapter.getCount(); counter++) {
                            llduplicateDataView.addView(failedImportEntriesAdapter.getView(counter, null, llduplicateDataView));
                        }
                    } else {
                        Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.commission_product_data), Toast.LENGTH_LONG).show();
                        llErrorLayout.setVisibility(View.GONE);
                        MainActivity.instance.getSupportFragmentManager().popBackStack();
                    }
                }
            }
        }
    }

    public void handleCustomerResponse(ArrayList<SetGetFailedEntries> failedEntriesList, ArrayList<SetGetPartyName> arrayList, ArrayList<String[]> nonFilteredProductList) {
        // After the customer write in customerProduct mode, an empty customer-attribute table
        // sends the chain on to loadSampleData.
        if(isProduct.equals("customerProduct")){
            CustomerViewModel customerViewModel = new CustomerViewModel(getActivity());//Initialize the viewmodel
            customerViewModel.setLimit(0);
            if (customerViewModel.getCustomerAttributeCount() == 0) {
                loadSampleData();
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.customer_data_read), Toast.LENGTH_LONG).show();
            }
        }else {
            // No failures pops the screen. A failure count equal to the data rows is all failed; a
            // smaller count is partial and is shown without a toast.
            if (failedEntriesList.size() == 0) {
                progressDialog.hide();
                MainActivity.instance.getSupportFragmentManager().popBackStack();
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.customer_data_read), Toast.LENGTH_LONG).show();
            } else {
                llErrorLayout.setVisibility(View.VISIBLE);
                if (failedEntriesList.size() == nonFilteredProductList.size() - 1) {
                    progressDialog.hide();
                    FailedImportEntriesAdapter failedImportEntriesAdapter = new FailedImportEntriesAdapter(getActivity(), R.layout.failed_entries_list, failedEntriesList);

                    for (int counter = 0; counter < failedImportEntriesAdapter.getCount(); counter++) {
                        llduplicateDataView.addView(failedImportEntriesAdapter.getView(counter, null, llduplicateDataView));
                    }
                    Toast.makeText(MainActivity.instance, getActivity().getString(R.string.all_failed_entries), Toast.LENGTH_LONG).show();
                } else {
                    if (failedEntriesList.size() > 0) {
                        FailedImportEntriesAdapter failedImportEntriesAdapter = new FailedImportEntriesAdapter(getActivity(), R.layout.failed_entries_list, failedEntriesList);

                        for (int counter = 0; counter < failedImportEntriesAdapter.getCount(); counter++) {
                            llduplicateDataView.addView(failedImportEntriesAdapter.getView(counter, null, llduplicateDataView));
                        }
                    } else {
                        llErrorLayout.setVisibility(View.GONE);
                        MainActivity.instance.getSupportFragmentManager().popBackStack();
                    }
                }
            }
        }
    }
    public void showDuplicateProductData(ArrayList<SetGetFailedEntries> failedEntriesList, ArrayList<String[]> nonFilteredProductList) {

        // Report for a product write. No failures pops the screen; failures equal to the data rows
        // show the all-failed message; fewer show the list with Product_Added and keep the screen
        // open.
        if (failedEntriesList.size() == 0) {
            Toast.makeText(MainActivity.instance,MainActivity.instance.getString(R.string.product_data_read), Toast.LENGTH_LONG).show();
            progressDialog.hide();
            MainActivity.instance.getSupportFragmentManager().popBackStack();
        }
        else {
            llErrorLayout.setVisibility(View.VISIBLE);
            if (failedEntriesList.size() == nonFilteredProductList.size()-1){
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.all_failed_entries), Toast.LENGTH_LONG).show();
                progressDialog.hide();
                FailedImportEntriesAdapter failedImportEntriesAdapter=new FailedImportEntriesAdapter(getActivity(),R.layout.failed_entries_list,failedEntriesList);

                for(int counter=0;counter<failedImportEntriesAdapter.getCount();counter++){
                    llduplicateDataView.addView(failedImportEntriesAdapter.getView(counter,null,llduplicateDataView));
                }
            }else {
                if(failedEntriesList.size()>0){
                    progressDialog.hide();
                    llErrorLayout.setVisibility(View.VISIBLE);
                    FailedImportEntriesAdapter failedImportEntriesAdapter=new FailedImportEntriesAdapter(MainActivity.instance,R.layout.failed_entries_list,failedEntriesList);

                    for(int counter=0;counter<failedImportEntriesAdapter.getCount();counter++){
                        llduplicateDataView.addView(failedImportEntriesAdapter.getView(counter,null,llduplicateDataView));
                    }
                    Toast.makeText(MainActivity.instance,MainActivity.instance.getString(R.string.Product_Added),Toast.LENGTH_LONG).show();
                }
                else {
                    progressDialog.hide();
                    llErrorLayout.setVisibility(View.GONE);
                    Toast.makeText(MainActivity.instance,MainActivity.instance.getString(R.string.Product_Added),Toast.LENGTH_LONG).show();
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        }
    }

    public void showCustomerDuplicateEntry(ArrayList<SetGetFailedEntries> failedEntriesList, ArrayList<String[]> nonFilteredCustomers) {
        // Same three outcomes for a customer write, with the customer_data_read and customer_added
        // messages.
        if (failedEntriesList.size() == 0) {
            Toast.makeText(MainActivity.instance,MainActivity.instance.getString(R.string.customer_data_read), Toast.LENGTH_LONG).show();
            progressDialog.hide();
            MainActivity.instance.getSupportFragmentManager().popBackStack();
        }
        else {
            llErrorLayout.setVisibility(View.VISIBLE);
            if (failedEntriesList.size() == nonFilteredCustomers.size()-1){
                progressDialog.hide();
                FailedImportEntriesAdapter failedImportEntriesAdapter=new FailedImportEntriesAdapter(MainActivity.instance,R.layout.failed_entries_list,failedEntriesList);

                for(int counter=0;counter<failedImportEntriesAdapter.getCount();counter++){
                    llduplicateDataView.addView(failedImportEntriesAdapter.getView(counter,null,llduplicateDataView));
                }
                Toast.makeText(MainActivity.instance,MainActivity.instance.getString(R.string.all_failed_entries),Toast.LENGTH_LONG).show();
            }else {
                if(failedEntriesList.size()>0){
                    progressDialog.hide();
                    FailedImportEntriesAdapter failedImportEntriesAdapter=new FailedImportEntriesAdapter(MainActivity.instance,R.layout.failed_entries_list,failedEntriesList);

                    for(int counter=0;counter<failedImportEntriesAdapter.getCount();counter++){
                        llduplicateDataView.addView(failedImportEntriesAdapter.getView(counter,null,llduplicateDataView));
                    }
                    Toast.makeText(MainActivity.instance,MainActivity.instance.getString(R.string.customer_added),Toast.LENGTH_LONG).show();
                }
                else {
                    progressDialog.hide();
                    llErrorLayout.setVisibility(View.GONE);
                    Toast.makeText(MainActivity.instance,MainActivity.instance.getString(R.string.customer_added),Toast.LENGTH_LONG).show();
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        }
    }
    public void showLanguageProductDuplicateEntry(ArrayList<SetGetFailedEntries> failedEntriesList, ArrayList<String[]> nonFilteredCustomers) {
        // Same three outcomes for a language product write, with the
        // secondary_language_product_data message.
        if (failedEntriesList.size() == 0) {
            Toast.makeText(MainActivity.instance,MainActivity.instance.getString(R.string.secondary_language_product_data), Toast.LENGTH_LONG).show();
            progressDialog.hide();
            MainActivity.instance.getSupportFragmentManager().popBackStack();
        }
        else {
            llErrorLayout.setVisibility(View.VISIBLE);
            if (failedEntriesList.size() == nonFilteredCustomers.size()-1){
                progressDialog.hide();
                FailedImportEntriesAdapter failedImportEntriesAdapter=new FailedImportEntriesAdapter(MainActivity.instance,R.layout.failed_entries_list,failedEntriesList);

                for(int counter=0;counter<failedImportEntriesAdapter.getCount();counter++){
                    llduplicateDataView.addView(failedImportEntriesAdapter.getView(counter,null,llduplicateDataView));
                }
                Toast.makeText(MainActivity.instance,MainActivity.instance.getString(R.string.all_failed_entries),Toast.LENGTH_LONG).show();
            }else {
                if(failedEntriesList.size()>0){
                    progressDialog.hide();
                    FailedImportEntriesAdapter failedImportEntriesAdapter=new FailedImportEntriesAdapter(MainActivity.instance,R.layout.failed_entries_list,failedEntriesList);

                    for(int counter=0;counter<failedImportEntriesAdapter.getCount();counter++){
                        llduplicateDataView.addView(failedImportEntriesAdapter.getView(counter,null,llduplicateDataView));
                    }
                    Toast.makeText(MainActivity.instance,MainActivity.instance.getString(R.string.secondary_language_product_data),Toast.LENGTH_LONG).show();
                }
                else {
                    progressDialog.hide();
                    llErrorLayout.setVisibility(View.GONE);
                    Toast.makeText(MainActivity.instance,MainActivity.instance.getString(R.string.secondary_language_product_data),Toast.LENGTH_LONG).show();
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        }
    }


    public void handleResponseData(ArrayList<SetGetFailedEntries> failedEntriesList, ArrayList<String[]> nonFilteredProductList) {

        // Shared report used by product writes and by addVendors. In customerProduct mode it only
        // moves the chain on, and only while the customer table is empty.
        if(isProduct.equals("customerProduct")){
            if (objDatabaseHandler.getAllCustomerCount() == 0) {
                loadSampleData();
            }
        }else if(failedEntriesList.size()==0){
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.product_data_read),Toast.LENGTH_LONG).show();
            progressDialog.hide();
            MainActivity.instance.getSupportFragmentManager().popBackStack();
        }else{
            // A 6-line file with 5 entries is all failed; 2 entries keep the screen open with the
            // list and Product_Added.
            if(failedEntriesList.size()==nonFilteredProductList.size()-1) {

                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.all_failed_entries),Toast.LENGTH_LONG).show();
                progressDialog.hide();
                FailedImportEntriesAdapter failedImportEntriesAdapter = new FailedImportEntriesAdapter(getActivity(),R.layout.failed_entries_list,failedEntriesList);
                for (int counter = 0; counter < failedImportEntriesAdapter.getCount(); counter++) {
                    View v = failedImportEntriesAdapter.getView(counter, null, llduplicateDataView);
                    llduplicateDataView.addView(v);
                }
            }
            else if(failedEntriesList.size()>0){
                progressDialog.hide();
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.Product_Added), Toast.LENGTH_SHORT).show();
                FailedImportEntriesAdapter failedImportEntriesAdapter = new FailedImportEntriesAdapter(getActivity(),R.layout.failed_entries_list,failedEntriesList);
                for (int counter = 0; counter < failedImportEntriesAdapter.getCount(); counter++) {
                    View v = failedImportEntriesAdapter.getView(counter, null, llduplicateDataView);
                    llduplicateDataView.addView(v);
                }
            }
            else {
                progressDialog.hide();
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.Product_Added), Toast.LENGTH_LONG).show();
                llErrorLayout.setVisibility(View.GONE);
                MainActivity.instance.getSupportFragmentManager().popBackStack();
            }
            // Shows the header for every failure report.
            llErrorLayout.setVisibility(View.VISIBLE);
        }

    }

    // Seeds the first empty table from the bundled raw XML samples, then vendors, brokers, FAQs and categories.
    private void loadSampleData() {
        // Tables are seeded in this order: products, customers, customer attributes, product
        // attributes, language products, commissions, inventory. Only the first empty table is
        // filled per call. The write's callback, seeing customerProduct, calls this method again
        // for the next one.
        CustomerViewModel customerViewModel=new CustomerViewModel(MainActivity.instance);
        customerViewModel.setLimit(1);
        // A local ProductViewModel shadows the field here; initDataViewModel below still uses the
        // field.
        ProductViewModel objProductViewModel=new ProductViewModel(MainActivity.instance);
        objProductViewModel.setLimit(1);
        try {
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();
            // Shows the shared dialog for the chain. The handlers shown hide it only outside
            // customerProduct mode.
            if(!progressDialog.isShowing()) {
                progressDialog.show();
            }
            if(objDatabaseHandler.getAllProductCount() == 0) {

                ArrayList<Product> productArrayList = new ArrayList<Product>();
                InputStream product_input_stream = getResources().openRawResource(R.raw.product_sample);
                // Namespace processing is off, so tags are matched by their plain names.
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                parser.setInput(product_input_stream, null);
                productArrayList = parseProductXML(parser);
                ArrayList<SetGetFailedEntries> failedList=new ArrayList<>();
                // Sample rows skip validation and go with empty failure and raw lists.
                initDataViewModel(productArrayList, true,failedList,new ArrayList<>());
            }

            else if (objDatabaseHandler.getAllCustomerCount() == 0) {
                ArrayList<SetGetPartyName> partyNameArrayList = new ArrayList<>();
                InputStream customer_input_Stream = getResources().openRawResource(R.raw.sample_customer);
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                parser.setInput(customer_input_Stream, null);
                partyNameArrayList = parseCustomerXML(parser);
                ArrayList<SetGetFailedEntries> failedList=new ArrayList<>();
                initCustomerModel(partyNameArrayList, true,failedList,new ArrayList<>());
            }
            else if(customerViewModel.getCustomerAttributeCount()==0)
            {
                ArrayList<SetGetCustomerAdditionalAttribute> setGetList = new ArrayList<>();
                InputStream customer_attribute_Stream = getResources().openRawResource(R.raw.sample_customer_attributes);
                parser.setFeature(org.xmlpull.v1.XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                parser.setInput(customer_attribute_Stream, null);
                setGetList = parseCustomerAttributeXML(parser);
                ArrayList<SetGetFailedEntries> nonInsertedList=new ArrayList<>();
                initCustomerAdditionalAttributesModel(setGetList,true,nonInsertedList,new ArrayList<>());
            }
            else if(objProductViewModel.getProductAttributeCount()==0)
            {
                ArrayList<ProductAdditionalAttribute> setGetList = new ArrayList<>();
                InputStream product_attribute_Stream = getResources().openRawResource(R.raw.sample_product_attributes);
                parser.setFeature(org.xmlpull.v1.XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                parser.setInput(product_attribute_Stream, null);
                setGetList = parseProductAttributeXML(parser);
                ArrayList<SetGetFailedEntries> nonInsertedList=new ArrayList<>();
                initProductAdditionalAttributesModel(setGetList,true,nonInsertedList,new ArrayList<>());
            }
            else if(objDatabaseHandler.getAllSecondaryLanguageProductCount() == 0) {
                ArrayList<ProductLanguage> productArrayList = new ArrayList<ProductLanguage>();
                InputStream product_arabic_input_stream = getResources().openRawResource(R.raw.sample_language_product);
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                parser.setInput(product_arabic_input_stream, null);
                productArrayList = parseSecondaryLanguageProduct(parser);
                // Language, commission and inventory samples share the fragment's
                // failedEntriesList instead of a fresh list.
                initSecondaryLanguageProductDataViewModel(productArrayList, true,failedEntriesList,new ArrayList<>());

            }

            else if(objDatabaseHandler.getallCommissionCount()==0){
                ArrayList<ProductCommission> productArrayList= new ArrayList<ProductCommission>();
                InputStream commission_input_stream = getResources().openRawResource(R.raw.sample_commission);
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                parser.setInput(commission_input_stream, null);
                productArrayList = parseCommissionProduct(parser);
                initCommissionDataViewModel(productArrayList, true,failedEntriesList,new ArrayList<>());

            }
            else if (objDatabaseHandler.getAllInventoryCount() == 0) {
                ArrayList<Stock> stockList = new ArrayList<Stock>();
                InputStream inventory_input_stream = getResources().openRawResource(R.raw.sample_inventory);
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                parser.setInput(inventory_input_stream, null);
                stockList = parseInventoryProduct(parser);
                initInventoryViewModel(stockList, true,failedEntriesList,new ArrayList<>());
            }

            // Vendors, brokers, FAQs and categories are checked on every call. Each is seeded by
            // the first call that finds it empty, alongside whichever table that call fills.
            objVendorViewModel.setLimit(1);
            boolean size = objVendorViewModel.getSize() == 0;
            if (size)
                loadVendorsData();

            BrokerViewModel objBrokerViewModel = new BrokerViewModel(getContext());
            if (objBrokerViewModel.getCount() == 0)
                loadSampleBrokersData();

            if (objDatabaseHandler.getAllFaqQue() == 0) {
                addFaq();
            }
            if (objDatabaseHandler.getAllCategoryList() == 0) {
                addCategory();

            }

        }

        catch (Exception e) {
            // A parse or resource error is printed; the dialog stays shown.
            e.printStackTrace();
        }
    }



    private void addCategory() {
        // Each category is added with the image that the category view model finds for its name.
        ArrayList<SetGetCategories> categorylist = getCategoryLists();
        for (int count = 0; count < categorylist.size(); count++) {
            String image = objCategoryViewModel.getCategoryImage("", categorylist.get(count).getCategoryName());
            objCategoryViewModel.addCategory(categorylist.get(count).getCategoryName().trim(), categorylist.get(count)
                    .getProductCode(), image);
        }
    }

    private ArrayList<SetGetCategories> getCategoryLists() {
        // Three fixed categories, each paired with the product code passed on to addCategory.
        ArrayList<SetGetCategories> categoriesList = new ArrayList<>();
        SetGetCategories setgetCategories = new SetGetCategories();
        setgetCategories.setCategoryName("Vegetable");
        setgetCategories.setProductCode("BRO362");
        categoriesList.add(setgetCategories);
        setgetCategories = new SetGetCategories();
        setgetCategories.setCategoryName("Grains");
        setgetCategories.setProductCode("RIC084");
        categoriesList.add(setgetCategories);
        setgetCategories = new SetGetCategories();
        setgetCategories.setCategoryName("Oil");
        setgetCategories.setProductCode("SOY10");
        categoriesList.add(setgetCategories);
        return categoriesList;
    }

    private void addFAqData1() {
        // Inserts the question list from getSetFaq1, then one answer whose question id is the
        // returned row id cast to int.
        ArrayList<SetGetFaqList> faqLists = getSetFaq1();

        long rowId1=  objDatabaseHandler.addQueToFaq(faqLists);

        ArrayList<SetGetFaqList> ansList1 = new ArrayList<>();
        SetGetFaqList setGetFaqlist1 = new SetGetFaqList();
        setGetFaqlist1.setAnswer("fvdfdfgdg");
        Log.d("rowId1",""+rowId1);
        setGetFaqlist1.setQuestionId((int) rowId1);
        ansList1.add(setGetFaqlist1);

        long ans=   objDatabaseHandler.addAnsToFaq(ansList1);
        Log.d("ans",""+ans);

    }

    private void addFaq() {
        // Each question is inserted first so its new row id can be set on the same object before
        // the answer is added.
        ArrayList<SetGetFaqList> faqLists = getFaqLists();
        for (int count = 0; count < faqLists.size(); count++) {
            long id = objDatabaseHandler.addQueToFaq(faqLists.get(count));
            faqLists.get(count).setQuestionId((int) id);
            objDatabaseHandler.addAnsToFaq(faqLists.get(count));
        }
    }

    private ArrayList<SetGetFaqList> getFaqLists() {
        // Five questions with their answers, taken from string resources.
        ArrayList<SetGetFaqList> faqs = new ArrayList<>();
        SetGetFaqList faq = new SetGetFaqList();
        faq.setQuestion(MainActivity.instance.getString(R.string.faq_que1));
        faq.setAnswer(MainActivity.instance.getString(R.string.faq_ans1));
        faqs.add(faq);

        faq = new SetGetFaqList();
        faq.setQuestion(MainActivity.instance.getString(R.string.faq_que2));
        faq.setAnswer(MainActivity.instance.getString(R.string.faq_ans2));
        faqs.add(faq);


        faq = new SetGetFaqList();
        faq.setQuestion(MainActivity.instance.getString(R.string.faq_que4));
        faq.setAnswer(MainActivity.instance.getString(R.string.faq_ans4));
        faqs.add(faq);

        faq = new SetGetFaqList();
        faq.setQuestion(MainActivity.instance.getString(R.string.faq_que5));
        faq.setAnswer(MainActivity.instance.getString(R.string.faq_ans5));
        faqs.add(faq);

        faq = new SetGetFaqList();
        faq.setQuestion(MainActivity.instance.getString(R.string.faq_que6));
        faq.setAnswer(MainActivity.instance.getString(R.string.faq_ans6));
        faqs.add(faq);


        return faqs;
    }

    private ArrayList<SetGetFaqList> getSetFaq() {
        // A one-question list with no answer set.
        ArrayList<SetGetFaqList>faqLists=new ArrayList<>() ;
        SetGetFaqList setGetFaqlist=new SetGetFaqList();
        setGetFaqlist.setQuestion("What is the Terms and Conditions for Sale of Products?");
        faqLists.add(setGetFaqlist);
        return faqLists;
    }

    private ArrayList<SetGetFaqList> getSetFaq1() {
        ArrayList<SetGetFaqList>faqLists=new ArrayList<>() ;
        SetGetFaqList setGetFaqlist1=new SetGetFaqList();
        setGetFaqlist1.setQuestion("jffggjfjj");
        faqLists.add(setGetFaqlist1);
        return faqLists;
    }

    private void loadVendorsData() {
        // Each vendor goes through the Singleton, because add() takes the vendor from there; a new
        // view model is made for each vendor.
        ArrayList<Vendor> list = getSetGetVendors();
        for (int count = 0; count < list.size(); count++) {
            Singleton.Instance().setVendor(list.get(count));
            VendorViewModel objVendorViewModel = new VendorViewModel(MainActivity.instance);
            objVendorViewModel.add();
        }
        Toast.makeText(MainActivity.instance, getActivity().getString(R.string.sample_vendor_name_added), Toast.LENGTH_SHORT).show();
    }
    public ArrayList<Vendor> getSetGetVendors() {
        // Five sample vendors; each address carries the same code as its vendor.
        ArrayList<Vendor> vendorList = new ArrayList<>();

        Vendor vendor = new Vendor();
        VendorAddress vendorAddress = new VendorAddress();
        vendor.setName("Nagpur Paramount");
        vendor.setCity("Nagpur");
        vendor.setContactNo("09998887654");
        vendor.setCode("code1");
        vendor.setVendorCompanyName("Rohan K");
        vendor.setalternateContact("09998887654");

        vendor.setVendorEmail("rohan@example.com");
        vendor.setComment("");

        vendorAddress.setAddress("542 W.30th street, 5th floor");
        vendorAddress.setCode("code1");
        vendorAddress.setState("Maharashtra");
        vendorAddress.setZipcode("10001");
        vendorAddress.setCountry("India");
        vendor.setAddress(vendorAddress);
        vendorList.add(vendor);

        vendor = new Vendor();

        vendorAddress = new VendorAddress();
        vendor.setName("Mantri Traders");
        vendor.setCity("Mumbai");
        vendor.setContactNo("09998887654");
        vendor.setCode("code2");
        vendor.setVendorCompanyName("Vikram S");
        vendor.setalternateContact("09998887654");

        vendor.setVendorEmail("smith@example.com");
        vendor.setComment("");

        vendorAddress.setAddress("5th floor, 540 Street, Blackberry town");
        vendorAddress.setCode("code2");
        vendorAddress.setState("Maharashtra");
        vendorAddress.setZipcode("606540");
        vendorAddress.setCountry("India");
        vendor.setAddress(vendorAddress);
        vendorList.add(vendor);

        vendor = new Vendor();

        vendorAddress = new VendorAddress();

        vendor.setName("Ginni Agro Pvt Ltd");
        vendor.setCity("Chennai");
        vendor.setContactNo("09998887654");
        vendor.setCode("code3");
        vendor.setVendorCompanyName("Deepak T");
        vendor.setalternateContact("09998887654");

        vendor.setVendorEmail("deepak@example.com");
        vendor.setComment("");

        vendorAddress.setAddress("142 58th Street Lake View Avenue.");
        vendorAddress.setCode("code3");
        vendorAddress.setState("Tamil Nadu");
        vendorAddress.setZipcode("102456");
        vendorAddress.setCountry("India");
        vendor.setAddress(vendorAddress);
        vendorList.add(vendor);

        vendor = new Vendor();

        vendorAddress = new VendorAddress();

        vendor.setName("Paramount Pulses");
        vendor.setCity("Raipur");
        vendor.setContactNo("09998887654");
        vendor.setCode("code4");
        vendor.setVendorCompanyName("Karan V");
        vendor.setalternateContact("09998887654");

        vendor.setVendorEmail("karan@example.com");
        vendor.setComment("");

        vendorAddress.setAddress("3rd Floor, Lambeth Palace Road.");
        vendorAddress.setCode("code4");
        vendorAddress.setState("Chattisgarh");
        vendorAddress.setZipcode("431305");
        vendorAddress.setCountry("India");
        vendor.setAddress(vendorAddress);
        vendorList.add(vendor);

        vendor = new Vendor();

        vendorAddress = new VendorAddress();

        vendor.setName("Nikhil Foods");
        vendor.setCity("Pune");
        vendor.setContactNo("09998887654");
        vendor.setCode("code5");
        vendor.setVendorCompanyName("Nikhil D");
        vendor.setalternateContact("09998887654");

        vendor.setVendorEmail("nikhil@example.com");
        vendor.setComment("");

        vendorAddress.setAddress("Unit 14, 3 Edgar Buildings.");
        vendorAddress.setCode("code5");
        vendorAddress.setState("Maharashtra");
        vendorAddress.setZipcode("744011");
        vendorAddress.setCountry("India");
        vendor.setAddress(vendorAddress);
        vendorList.add(vendor);


        return vendorList;
    }

    private void loadSampleBrokersData() {
        // All sample brokers go in through one setValue and one add call; the returned row id is
        // only logged.
        ArrayList<Broker> brokerList=getSetGetBroker();
        BrokerViewModel objBrokerViewModel=new BrokerViewModel(getContext());
        objBrokerViewModel.setValue(brokerList);
        long  rowId=   objBrokerViewModel.add();
        Log.d("ab_rowId",""+rowId);
        Toast.makeText(MainActivity.instance, getActivity().getString(R.string.sample_broker_name_added), Toast.LENGTH_LONG).show();
    }

    public ArrayList<Broker> getSetGetBroker()
    {
        // Four sample brokers, each with broker type 2.
        ArrayList<Broker> getDefaultBroker = new ArrayList<>();
        Broker bro1 = new Broker();
        bro1.setBrokerName("Brian Dennehy");
        bro1.setBrokerCity("Los Angeles");
        bro1.setBrokerContactNo("7418529630");
        bro1.setBrokerType(2);
        getDefaultBroker.add(bro1);

        Broker bro2 = new Broker();
        bro2.setBrokerName("Joseph Parnes");
        bro2.setBrokerCity("Shiraz");
        bro2.setBrokerContactNo("9876543210");
        bro2.setBrokerType(2);
        getDefaultBroker.add(bro2);

        Broker bro3 = new Broker();
        bro3.setBrokerName("Rene Rivkin");
        bro3.setBrokerCity("Hong Kong");
        bro3.setBrokerContactNo("9638527410");
        bro3.setBrokerType(2);
        getDefaultBroker.add(bro3);

        Broker bro4 = new Broker();
        bro4.setBrokerName("Robert Peston");
        bro4.setBrokerCity("London");
        bro4.setBrokerContactNo("78945612630");
        bro4.setBrokerType(2);
        getDefaultBroker.add(bro4);

        return getDefaultBroker;
    }

    public ArrayList<SetGetCustomerAdditionalAttribute> parseCustomerAttributeXML(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Pull-parser loop. A customer_attribute start tag opens a record, child tags fill it
        // through nextText, and the matching end tag adds it when key and key group are not a
        // single space. Added records are marked as defined by system; tags outside a record are
        // ignored.
        ArrayList<SetGetCustomerAdditionalAttribute> cusAddAttList = new ArrayList<>();
        int eventType = parser.getEventType();
        SetGetCustomerAdditionalAttribute cAA = null;

        while (eventType != XmlPullParser.END_DOCUMENT) {

            String name = null;

            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    // A fresh parser starts on START_DOCUMENT, so the list is replaced once,
                    // before any record is read.
                    cusAddAttList = new ArrayList();
                    break;
                case XmlPullParser.START_TAG:
                    name = parser.getName();
                    if (name.equals("customer_attribute")) {
                        cAA = new SetGetCustomerAdditionalAttribute();
                    } else if (cAA != null) {
                        switch (name) {
                            case "customer_code":
                                cAA.setCustomerCode(parser.nextText());
                                break;
                            case "customer_name":
                                cAA.setCustomerName(parser.nextText());
                                break;
                            case "key":
                                cAA.setKey(parser.nextText());
                                break;
                            case "value":
                                cAA.setValue(parser.nextText());
                                break;
                            case "key_group":
                                cAA.setKeyGroup(parser.nextText());
                                break;
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    name = parser.getName();
                    if (name.equalsIgnoreCase("customer_attribute") && cAA != null
                            && !cAA.getKey().equals(" ") && !cAA.getKeyGroup().equals(" ")) {
                        cAA.setDefineBy("system");
                        cusAddAttList.add(cAA);
                    }
                    break;
            }

            eventType = parser.next();
        }

        return cusAddAttList;
    }

    public ArrayList<ProductAdditionalAttribute> parseProductAttributeXML(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Same loop for product_attribute records carrying product code, key, value and key group.
        ArrayList<ProductAdditionalAttribute> proAddAttList = new ArrayList<>();
        int eventType = parser.getEventType();
        ProductAdditionalAttribute pAA = null;

        while (eventType != XmlPullParser.END_DOCUMENT) {

            String name = null;

            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    proAddAttList = new ArrayList();
                    break;
                case XmlPullParser.START_TAG:
                    name = parser.getName();
                    if (name.equals("product_attribute")) {
                        pAA = new ProductAdditionalAttribute();
                    } else if (pAA != null) {
                        switch (name) {
                            case "product_code":
                                pAA.setProductCode(parser.nextText());
                                break;
                            case "key":
                                pAA.setKey(parser.nextText());
                                break;
                            case "value":
                                pAA.setValue(parser.nextText());
                                break;
                            case "key_group":
                                pAA.setKeyGroup(parser.nextText());
                                break;
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    name = parser.getName();
                    if (name.equalsIgnoreCase("product_attribute") && pAA != null
                            && !pAA.getKey().equals(" ") && !pAA.getKeyGroup().equals(" ")) {
                        pAA.setDefineBy("system");
                        proAddAttList.add(pAA);
                    }
                    break;
            }

            eventType = parser.next();
        }

        return proAddAttList;
    }

    public ArrayList<ProductLanguage> parseSecondaryLanguageProduct(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Records are product elements with code, name, language and defined value; each closed
        // record is added.
        ArrayList<ProductLanguage> lanProductList = new ArrayList<>();
        int eventType = parser.getEventType();
        ProductLanguage lPro = null;

        while (eventType != XmlPullParser.END_DOCUMENT) {

            String name = null;

            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    lanProductList = new ArrayList();
                    break;
                case XmlPullParser.START_TAG:
                    name = parser.getName();
                    if (name.equals("product")) {
                        lPro = new ProductLanguage();
                    } else if (lPro != null) {
                        switch (name) {
                            case "product_code":
                                lPro.setProductCode(parser.nextText());
                                break;
                            case "product_name":
                                lPro.setProductName(parser.nextText());
                                break;
                            case "language":
                                lPro.setLanguage(parser.nextText());
                                break;
                            case "defined":
                                lPro.setDefinedValue(parser.nextText());
                                break;
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    name = parser.getName();
                    if (name.equalsIgnoreCase("product") && lPro != null) {
                        lanProductList.add(lPro);
                    }
                    break;
            }

            eventType = parser.next();
        }

        Log.d("lanProductListSize", lanProductList.size() + "");
        return lanProductList;
    }

    public ArrayList<ProductCommission> parseCommissionProduct(XmlPullParser parser) throws XmlPullParserException, IOException {
        // comm_value and status are parsed as numbers. A bad value throws to loadSampleData's
        // catch, and nothing from this table is stored.
        ArrayList<ProductCommission> commProductList = new ArrayList<>();
        int eventType = parser.getEventType();
        ProductCommission cPro = null;

        while (eventType != XmlPullParser.END_DOCUMENT) {

            String name = null;

            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    commProductList = new ArrayList();
                    break;
                case XmlPullParser.START_TAG:
                    name = parser.getName();
                    if (name.equals("product_commission")) {
                        cPro = new ProductCommission();
                    } else if (cPro != null) {
                        switch (name) {
                            case "comm_code":
                                cPro.setCode(parser.nextText());
                                break;
                            case "product_name":
                                cPro.setProductName(parser.nextText());
                                break;
                            case "comm_type":
                                cPro.setCommType(parser.nextText());
                                break;
                            case "comm_value":
                                cPro.setCommValue(Float.valueOf(parser.nextText()));
                                break;
                            case "status":
                                cPro.setStatus(Integer.parseInt(parser.nextText()));
                                break;
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    name = parser.getName();
                    if (name.equalsIgnoreCase("product_commission") && cPro != null) {
                        commProductList.add(cPro);
                    }
                    break;
            }

            eventType = parser.next();
        }

        Log.d("commProductListSize", commProductList.size() + "");
        return commProductList;
    }

    public ArrayList<Stock> parseInventoryProduct(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Inventory records are product elements; qty and low_stock are parsed as doubles.
        ArrayList<Stock> stockList = new ArrayList<>();
        int eventType = parser.getEventType();
        Stock stk = null;

        while (eventType != XmlPullParser.END_DOCUMENT) {

            String name = null;

            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    stockList = new ArrayList();
                    break;
                case XmlPullParser.START_TAG:
                    name = parser.getName();
                    if (name.equals("product")) {
                        stk = new Stock();
                    } else if (stk != null) {
                        switch (name) {
                            case "code":
                                stk.setCode(parser.nextText());
                                break;
                            case "productName":
                                stk.setName(parser.nextText());
                                break;
                            case "qty":
                                stk.setStockValue(Double.valueOf(parser.nextText()));
                                break;
                            case "low_stock":
                                stk.setLowStockQty(Double.valueOf(parser.nextText()));
                                break;
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    name = parser.getName();
                    if (name.equalsIgnoreCase("product") && stk != null) {
                        stockList.add(stk);
                    }
                    break;
            }

            eventType = parser.next();
        }

        Log.d("stockList", stockList.size() + "");
        return stockList;
    }

    public ArrayList<Product> parseProductXML(XmlPullParser parser) throws org.xmlpull.v1.XmlPullParserException, java.io.IOException {
        // Maps the product child tags to Product fields. Numeric tags are parsed as float or int,
        // so a malformed sample value throws to the caller. Tag names must match the resource
        // exactly.
        ArrayList<Product> productsList = new ArrayList<>();
        int eventType = parser.getEventType();
        Product pro = null;

        while (eventType != XmlPullParser.END_DOCUMENT) {

            String name = null;

            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    productsList = new ArrayList();
                    break;
                case XmlPullParser.START_TAG:
                    name = parser.getName();
                    if (name.equals("product")) {
                        pro = new Product();
                    } else if (pro != null) {
                        switch (name) {
                            case "catgeory":
                                pro.setCatgoryName(parser.nextText());
                                break;
                            case "productName":
                                pro.setShortName(parser.nextText());
                                break;
                            case "Netwt":
                                pro.setWeight(Float.valueOf(parser.nextText()));
                                break;
                            case "Sort_order":
                                pro.setSortOrder(Integer.valueOf(parser.nextText()));
                                break;
                            case "status":
                                pro.setStatus(Integer.valueOf(parser.nextText()));
                                break;
                            case "Rate":
                                pro.setProductRate((Float.valueOf(parser.nextText())));
                                break;
                            case "alise":
                                pro.setProductAlise(parser.nextText());
                                break;
                            case "code":
                                pro.setCode(parser.nextText());
                                break;
                            case "volume":
                                pro.setVolume(Float.valueOf(parser.nextText()));
                                break;
                            case "default_uom":
                                pro.setUnitOfMeasurement(parser.nextText());
                                break;
                            case "other_uom":
                                pro.setOtherUom(parser.nextText());
                                break;
                            case "cost_price":
                                pro.setCostPrice(Float.valueOf(parser.nextText()));
                                break;
                            case "special_price":
                                pro.setSpecialPrice(Float.valueOf(parser.nextText()));
                                break;
                            case "product_type":
                                pro.setProductType(parser.nextText());
                                break;
                            case "tax_status":
                                pro.setTaxStatus(parser.nextText());
                                break;
                            case "tax_class":
                                pro.setTaxClass(parser.nextText());
                                break;
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    name = parser.getName();
                    if (name.equalsIgnoreCase("product") && pro != null) {
                        productsList.add(pro);
                    }
                    break;
            }

            eventType = parser.next();
        }

        Log.d("ProductListSize", productsList.size() + "");
        return productsList;
    }


    public ArrayList<SetGetPartyName> parseCustomerXML(XmlPullParser myParser)
            throws XmlPullParserException, IOException {

        // A customer start tag begins a fresh party, address and address list. Customer tags fill
        // the party, address tags fill the address, and customer_code is also copied to the
        // address code.
        ArrayList<SetGetPartyName> objcustomerList = new ArrayList<>();
        ArrayList<SetGetAddress> setGetAddresses;
        String isBillingAddress = "", isShippingAddress = "";

        int event = myParser.getEventType();
        SetGetPartyName setGetPartyName = null;
        SetGetAddress setGetAddress = null;
        setGetAddresses = new ArrayList<>();

        while (event != XmlPullParser.END_DOCUMENT) {
            String name = null;
            switch (event) {
                case XmlPullParser.START_DOCUMENT:
                    objcustomerList = new ArrayList<>();
                    break;

                case XmlPullParser.START_TAG:
                    name = myParser.getName();
                    if (name.equals("customer")) {
                        setGetAddresses = new ArrayList<>();
                        setGetPartyName = new SetGetPartyName();
                        setGetAddress = new SetGetAddress();
                    } else if (setGetPartyName != null) {
                        switch (name) {

                            case "city":
                                setGetPartyName.setCity(myParser.nextText());
                                break;
                            case "customer_code":
                                setGetPartyName.setCustomerCode(myParser.nextText());
                                setGetAddress.setCode(setGetPartyName.getCustomerCode());
                                break;
                            case "customer_name":
                                setGetPartyName.setPartyName(myParser.nextText());
                                break;
                            case "contact_name":
                                setGetPartyName.setContactName(myParser.nextText());
                                break;
                            case "customer_address":
                                setGetPartyName.setCustAddress(myParser.nextText());
                                break;
                            case "locality":
                                setGetPartyName.setLocalityName(myParser.nextText());
                                break;
                            case "customer_state":
                                setGetPartyName.setCustState(myParser.nextText());
                                break;
                            case "contact_no":
                                setGetPartyName.setContactNo(myParser.nextText());
                                break;
                            case "alt_phone_number":
                                setGetPartyName.setAltContactNo(myParser.nextText());
                                break;
                            case "email":
                                setGetPartyName.setEmailId(myParser.nextText());
                                break;
                            case "zipcode":
                                setGetPartyName.setZipCode(myParser.nextText());
                                break;
                            case "comment":
                                setGetPartyName.setDescription(myParser.nextText());
                                break;
                            case "address":
                                setGetAddress.setAddress(myParser.nextText());
                                break;
                            case "address_city":
                                setGetAddress.setCity(myParser.nextText());
                                break;
                            case "address_state":
                                setGetAddress.setState(myParser.nextText());
                                break;
                            case "address_zipcode":
                                setGetAddress.setZipCode(myParser.nextText());
                                break;
                            case "address_country":
                                setGetAddress.setCountry(myParser.nextText());
                                break;
                            case "group_name_id":
                                setGetPartyName.setGroupNameId(Integer.valueOf(myParser.nextText()));
                                break;
                            case "job_title":
                                setGetPartyName.setJobTitle(myParser.nextText());
                                break;
                            case "is_billing_address":
                                // The billing and shipping flags are kept in locals declared
                                // before the loop and are read at the customer end tag.
                                isBillingAddress = myParser.nextText();
                                break;
                            case "is_shipping_address":
                                isShippingAddress = myParser.nextText();
                                break;
                            case "customer_group":
                                setGetPartyName.setCustomerGroupName(myParser.nextText());
                                break;

                        }
                    }
                    break;

                case XmlPullParser.END_TAG:
                    name = myParser.getName();
                    if (name.equalsIgnoreCase("customer") && setGetPartyName != null) {
                        // An address with all five fields empty is dropped, and the party gets the
                        // empty list. Otherwise both flags set to "1" give one billingShippingSame
                        // address, a single flag gives a billing or a shipping address, and no
                        // flag leaves the list empty.
                        if (setGetAddress.getAddress().equals("") && setGetAddress.getCity().equals("") &&
                                setGetAddress.getState().equals("") && setGetAddress.getZipCode().equals("") &&
                                setGetAddress.getCountry().equals("")) {
                            setGetPartyName.setAddresses(setGetAddresses);
                            objcustomerList.add(setGetPartyName);
                        } else {
                            if (isBillingAddress.equals("1") && isShippingAddress.equals("1")) {
                                setGetAddress.setType("billingShippingSame");
                                setGetAddresses.add(setGetAddress);
                            } else {
                                if (isBillingAddress.equals("1")) {
                                    setGetAddress.setType("billing");
                                    setGetAddresses.add(setGetAddress);
                                }

                                if (isShippingAddress.equals("1")) {
                                    setGetAddress.setType("shipping");
                                    setGetAddresses.add(setGetAddress);
                                }
                            }
                            setGetPartyName.setAddresses(setGetAddresses);
                            objcustomerList.add(setGetPartyName);
                        }
                    }
                    break;
            }
            event = myParser.next();
        }
        return objcustomerList;
    }

    public void verifyTierPrice(ArrayList<String[]> tierPriceList) {

        try {

            // Rows need exactly five columns: product name, product code, customer group, quantity
            // and tier price. Row 0 is skipped, but a wrong column count adds an entry, header
            // included. An empty list does nothing at all.
            ArrayList<CustomerGroupPrice> groupPriceList = new ArrayList<>();

            if (tierPriceList.size() > 0) {

                for (int count = 0; count < tierPriceList.size(); count++) {

                    String[] data = tierPriceList.get(count);

                    String finalString;
                    SetGetFailedEntries objSetGetFailedEntries;

                    if (data.length == 5) {

                        if (count != 0) {

                            // A fresh customer view model for each row.
                            objCustomerViewModel = new CustomerViewModel(getActivity());
                            CustomerGroupPrice customerGroupPrice;
                            Boolean isValidate = true;
                            Integer groupId = null;


                            //for setting default data
                            String customerGroup = data[2];
                            // An empty group means "General", and an empty quantity means "1".
                            if (customerGroup.equals(""))
                                customerGroup = "General";
                            String qty = data[3];
                            if (qty.equals(""))
                                qty = "1";
                            // A group not yet stored is added before validation, even if the row
                            // then fails. groupId stays null when the insert returns no row id.
                            Boolean isExist = objCustomerViewModel.checkIfExistInCustomerGroupTable(customerGroup);
                            if (isExist) {
                                groupId = objCustomerViewModel.getGroupIdByCustomerGroup(customerGroup);
                            } else {
                                long groupid = objCustomerViewModel.addCustomerGroupData(customerGroup);
                                if (groupid > 0)
                                    groupId = objCustomerViewModel.getGroupIdByCustomerGroup(customerGroup);
                            }

                            // Every check runs and each adds its own entry; the row is kept only
                            // if none of them failed.
                            isValidate = validateGroupData(count, data, isValidate, customerGroup, qty);


                            if (isValidate) {
                                customerGroupPrice = new CustomerGroupPrice();
                                customerGroupPrice.setShortName(data[0].trim());
                                customerGroupPrice.setProductCode(data[1].trim());
                                customerGroupPrice.setCustomerGroup(customerGroup);
                                customerGroupPrice.setGroupNameId(groupId);
                                // The quantity is parsed as a double and cut to a long, so "2.9"
                                // stores 2.
                                customerGroupPrice.setProductQty((long) Double.parseDouble(qty));
                                customerGroupPrice.setTierPrice(Double.parseDouble(data[4]));
                                groupPriceList.add(customerGroupPrice);
                            }
                        }
                    } else {
                        finalString = getActivity().getString(R.string.on_row_valid) + " "
                                + getActivity().getString(R.string.in_row) + " " + (count + 1);
                        objSetGetFailedEntries = new SetGetFailedEntries();
                        objSetGetFailedEntries.setProductName("Required Column");
                        objSetGetFailedEntries.setErrorMessage(finalString);
                        failedEntriesList.add(objSetGetFailedEntries);
                    }


                }
                addTierDataTodb(groupPriceList, failedEntriesList, tierPriceList);
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    private Boolean validateGroupData(int count, String[] data, Boolean isValidate, String customerGroup, String qty) {
        String finalString;
        SetGetFailedEntries objSetGetFailedEntries;

        // Uses objProductViewModel, which must already be set; callProductViewModel creates it for
        // tier_price.
        if (data[0].equals("")) {

            //short_name is empty
            finalString = getActivity().getString(R.string.short_name) + " "
                    + getActivity().getString(R.string.in_row) + "  " + (count + 1);
            objSetGetFailedEntries = new SetGetFailedEntries();
            objSetGetFailedEntries.setProductName("Product Name");
            objSetGetFailedEntries.setErrorMessage(finalString);
            failedEntriesList.add(objSetGetFailedEntries);
            isValidate = false;
        }
        if (data[1].equals("")) {

            //product_code is empty
            finalString = getActivity().getString(R.string.empty_product_code) + " "
                    + getActivity().getString(R.string.in_row) + "  " + (count + 1);
            objSetGetFailedEntries = new SetGetFailedEntries();
            objSetGetFailedEntries.setProductName("Product Code");
            objSetGetFailedEntries.setErrorMessage(finalString);
            failedEntriesList.add(objSetGetFailedEntries);
            isValidate = false;

        }

        new Product();

        String productCode = data[1];
        Float defaultRate = 0.0f, specialPrice = 0.0f;
        // Rate and special price come from the stored product. For an unknown code both stay 0.0,
        // so a given price also adds the rate-not-available entry.
        Boolean isProductCodeExist = objProductViewModel.checkIsProductCode(productCode);

        if (isProductCodeExist) {

            Product productList = objProductViewModel.getProductByProductCode(productCode);
            if (productList != null) {
                defaultRate = productList.getProductRate();
                specialPrice = productList.getSpecialPrice();
                Log.d("defaultRate", "import :" + defaultRate);
                Log.d("specialPrice", "import :" + specialPrice);
            }


        } else {
            //product_code is not available
            finalString = getActivity().getString(R.string.product_not_availble) + " "
                    + getActivity().getString(R.string.in_row) + " " + (count + 1);
            objSetGetFailedEntries = new SetGetFailedEntries();
            objSetGetFailedEntries.setProductName("Product Code");
            objSetGetFailedEntries.setErrorMessage(finalString);
            failedEntriesList.add(objSetGetFailedEntries);
            isValidate = false;
        }

        // The tier price must not exceed the product rate or a non-zero special price. With rate
        // 100 and special price 90, a tier of 95 is rejected only for the special price.
        if (!data[4].equals("")) {
            if (defaultRate.equals(0.0f)) {
                //price is not available error
                finalString = getActivity().getString(R.string.product_rate_not_available_for_product) + " "
                        + getActivity().getString(R.string.in_row) + " " + (count + 1);
                objSetGetFailedEntries = new SetGetFailedEntries();
                objSetGetFailedEntries.setProductName("Tier Price");
                objSetGetFailedEntries.setErrorMessage(finalString);
                failedEntriesList.add(objSetGetFailedEntries);
                isValidate = false;
            }
            if (!defaultRate.equals(0.0f)) {
                if (Float.parseFloat(data[4]) > defaultRate) {
                    //tier price greater than product rate error
                    finalString = getActivity().getString(R.string.tier_price_greater) + " "
                            + getActivity().getString(R.string.in_row) + " " + (count + 1);
                    objSetGetFailedEntries = new SetGetFailedEntries();
                    objSetGetFailedEntries.setProductName("Tier Price");
                    objSetGetFailedEntries.setErrorMessage(finalString);
                    failedEntriesList.add(objSetGetFailedEntries);
                    isValidate = false;
                }

            }
            if (!specialPrice.equals(0.0f)) {
                if (Float.parseFloat(data[4]) > specialPrice) {
                    //tier price greater than special price error
                    finalString = getActivity().getString(R.string.tier_price_greater_special_price) + " "
                            + getActivity().getString(R.string.in_row) + " " + (count + 1);
                    objSetGetFailedEntries = new SetGetFailedEntries();
                    objSetGetFailedEntries.setProductName("Tier Price");
                    objSetGetFailedEntries.setErrorMessage(finalString);
                    failedEntriesList.add(objSetGetFailedEntries);
                    isValidate = false;
                }

            }

        } else {
            //tier_price is empty
            finalString = getActivity().getString(R.string.empty_tier_price) + " "
                    + getActivity().getString(R.string.in_row) + "  " + (count + 1);
            objSetGetFailedEntries = new SetGetFailedEntries();
            objSetGetFailedEntries.setProductName("Tier Price");
            objSetGetFailedEntries.setErrorMessage(finalString);
            failedEntriesList.add(objSetGetFailedEntries);
            isValidate = false;

        }
        //check if combination of qty and customer group is available
        if (isGroupExist(data[1], customerGroup, qty)) {
            //combination error
            finalString = getActivity().getString(R.string.unique_combination) + " " + data[1] + " "
                    + getActivity().getString(R.string.in_row) + " " + (count + 1);
            // isGroupExist finds a stored tier with the same code, group and quantity. A stored
            // General tier at 5 rejects a row of General and "5.0".
            objSetGetFailedEntries = new SetGetFailedEntries();
            objSetGetFailedEntries.setProductName("Product Qty and Customer Group");
            objSetGetFailedEntries.setErrorMessage(finalString);
            failedEntriesList.add(objSetGetFailedEntries);
            isValidate = false;
        }
        // The quantity must match the pattern and must not be "0"; "0.0" still passes this test.
        if (!qty.matches("[0-9]+(\\.[0-9]+?)?") || qty.equals("0")) {

//if qty is a text instead of number error
            if (count != 0) {
                Log.d("qty", "" + qty);
                finalString = getActivity().getString(R.string.product_qty_valid) + " "
                        + getActivity().getString(R.string.in_row) + " " + (count + 1);
                objSetGetFailedEntries = new SetGetFailedEntries();
                objSetGetFailedEntries.setProductName("Product Qty");
                objSetGetFailedEntries.setErrorMessage(finalString);
                failedEntriesList.add(objSetGetFailedEntries);
                isValidate = false;
            }
        }

        // The price must be numeric, non-empty and not "0".
        if (!data[4].matches("[0-9]+(\\.[0-9]+?)?") || data[4].equals("") || data[4].equals("0")) {

//if tier price is a text instead of number error
            if (count != 0) {
                Log.d("tierPrice", "" + data[4]);
                finalString = getActivity().getString(R.string.valid_tier_price) + " "
                        + getActivity().getString(R.string.in_row) + " " + (count + 1);
                objSetGetFailedEntries = new SetGetFailedEntries();
                objSetGetFailedEntries.setProductName("Tier Price");
                objSetGetFailedEntries.setErrorMessage(finalString);
                failedEntriesList.add(objSetGetFailedEntries);
                isValidate = false;
            }
        }


        return isValidate;
    }

    private Boolean isGroupExist(String productCode, String customerGroup, String qty) {
        // Scans the stored tiers of the product. Groups are compared as exact text and quantities
        // as numbers; any match returns true.
        Boolean isExist = false;
        ArrayList<CustomerGroupPrice> customerGroupPriceList = objProductViewModel.getTierPriceList(productCode);
        Log.d("priceList", "failed :" + customerGroupPriceList);
        for (int count = 0; count < customerGroupPriceList.size(); count++) {
            if (customerGroupPriceList.get(count).getCustomerGroup().equals(customerGroup) &&
                    customerGroupPriceList.get(count).getProductQty() == Double.parseDouble(qty)) {
                isExist = true;
            }
        }

        return isExist;
    }

    public void verifyInventoryProduct(ArrayList<String[]> inventoryList, String key) {

        try {

            ArrayList<Stock> stockList = new ArrayList<>();

            if (inventoryList.size() > 0) {

                for (int count = 0; count < inventoryList.size(); count++) {

                    String[] data = inventoryList.get(count);

                    String finalString;
                    SetGetFailedEntries objSetGetFailedEntries;

                    if (data.length == 4) {

                        // An empty name or code is reported on every row, header included.
                        if (data[0].equals("")) {
                            //short_name is empty
                            finalString = getActivity().getString(R.string.short_name) + " "
                                    + getActivity().getString(R.string.in_row) + "  " + (count + 1);
                            objSetGetFailedEntries = new SetGetFailedEntries();
                            objSetGetFailedEntries.setProductName("Product Name");
                            objSetGetFailedEntries.setErrorMessage(finalString);
                            failedEntriesList.add(objSetGetFailedEntries);

                        }
                        if (data[1].equals("")) {
                            //product_code is empty
                            finalString = getActivity().getString(R.string.empty_product_code) + " "
                                    + getActivity().getString(R.string.in_row) + "  " + (count + 1);
                            objSetGetFailedEntries = new SetGetFailedEntries();
                            objSetGetFailedEntries.setProductName("Product Code");
                            objSetGetFailedEntries.setErrorMessage(finalString);
                            failedEntriesList.add(objSetGetFailedEntries);

                        }

                        String stockValue = data[2];
                        if (stockValue.equals(""))
                            stockValue = "0";
                        String lowStockValue = data[3];
                        if (lowStockValue.equals(""))
                            lowStockValue = "0";

                        // The numeric checks skip row 0.
                        if (!stockValue.matches("[0-9]+(\\.[0-9]+?)?") && count != 0) {       //if qty is a text instead of number error
                            Log.d("stockValue", "" + stockValue);
                            //stock value is not number
                            finalString = getActivity().getString(R.string.stock_valid) + " "
                                    + getActivity().getString(R.string.in_row) + " " + (count + 1);
                            objSetGetFailedEntries = new SetGetFailedEntries();
                            objSetGetFailedEntries.setProductName("Qty");
                            objSetGetFailedEntries.setErrorMessage(finalString);
                            failedEntriesList.add(objSetGetFailedEntries);
                        }

                        if (!lowStockValue.matches("[0-9]+(\\.[0-9]+?)?") && count != 0) {
                            Log.d("lowStockValue", "" + lowStockValue);
                            //Low stock value  is not number
                            finalString = getActivity().getString(R.string.low_stock_valid) + " "
                                    + getActivity().getString(R.string.in_row) + " " + (count + 1);
                            objSetGetFailedEntries = new SetGetFailedEntries();
                            objSetGetFailedEntries.setProductName("Low Stock Value");
                            objSetGetFailedEntries.setErrorMessage(finalString);
                            failedEntriesList.add(objSetGetFailedEntries);
                        }


                        // The fromDrive branch has no row test of its own, so the header row is
                        // kept out only if its cells fail these tests. The other branch excludes
                        // row 0 explicitly.
                        if (key.equals("fromDrive")) {
                            if (!data[0].equals("") && !data[1].equals("")
                                    && stockValue.matches("[0-9]+(\\.[0-9]+?)?")
                                    && lowStockValue.matches("[0-9]+(\\.[0-9]+?)?")) {
                                Stock objStock = new Stock();
                                objStock.setName(data[0].trim());
                                objStock.setCode(data[1].trim());
                                objStock.setStockValue(Double.parseDouble(stockValue));
                                objStock.setLowStockQty(Double.parseDouble(lowStockValue));
                                stockList.add(objStock);

                            }
                        } else {
                            if (!data[0].equals("") && !data[1].equals("") && stockValue.matches("[0-9]+(\\.[0-9]+?)?") && lowStockValue.matches("[0-9]+(\\.[0-9]+?)?") && count != 0) {
                                Stock objStock = new Stock();
                                objStock.setName(data[0].trim());
                                objStock.setCode(data[1].trim());
                                objStock.setStockValue(Double.parseDouble(stockValue));
                                objStock.setLowStockQty(Double.parseDouble(lowStockValue));
                                stockList.add(objStock);
                            }
                        }


                    } else {
                        finalString = getActivity().getString(R.string.on_row_valid) + " "
                                + getActivity().getString(R.string.in_row) + " " + (count + 1);
                        objSetGetFailedEntries = new SetGetFailedEntries();
                        objSetGetFailedEntries.setProductName("Required Column");
                        objSetGetFailedEntries.setErrorMessage(finalString);
                        failedEntriesList.add(objSetGetFailedEntries);
                    }
                }
                // Reached only when the list has rows; an empty list does nothing.
                addStockDataTodb(stockList, failedEntriesList, inventoryList);

            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    private void addTierDataTodb(ArrayList<CustomerGroupPrice> tierResponse, ArrayList<SetGetFailedEntries> failedEntriesResponse, ArrayList<String[]> nonFilteredProductList) {
        // Both branches pass true, so addTierPriceData runs whatever the inventory count; the
        // count only decides whether the heading is hidden.
        if (tierResponse.size() > 0) {
            if (objDatabaseHandler == null)
                objDatabaseHandler = new DatabaseHandler(MainActivity.instance);
            if (objDatabaseHandler.getAllInventoryCount() == 0) {
                tvHeading.setVisibility(View.GONE);
                initTierPriceViewModel(tierResponse, true, failedEntriesResponse, nonFilteredProductList);
            } else {
                //Call to Populate Tier Data
                initTierPriceViewModel(tierResponse, true, failedEntriesResponse, nonFilteredProductList);
            }
        } else {
            if (failedEntriesResponse.size() > 0) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.all_failed_entries), Toast.LENGTH_LONG).show();
                llErrorLayout.setVisibility(View.VISIBLE);
                FailedImportEntriesAdapter adapter = new FailedImportEntriesAdapter(MainActivity.instance, R.layout.failed_entries_list, failedEntriesResponse);
                for (int counter = 0; counter < adapter.getCount(); counter++) {
                    llduplicateDataView.addView(adapter.getView(counter, null, llduplicateDataView));
                }
            } else {
                llErrorLayout.setVisibility(View.GONE);
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.file_empty), Toast.LENGTH_LONG).show();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    }

    private void addStockDataTodb(ArrayList<Stock> stockResponse, ArrayList<SetGetFailedEntries> failedEntriesResponse, ArrayList<String[]> nonFilteredInventoryList) {
        // Both branches pass true here too, so addInventoryStock runs either way; the heading is
        // hidden only for an empty inventory table.
        if (stockResponse.size() > 0) {
            if (objDatabaseHandler == null)
                objDatabaseHandler = new DatabaseHandler(MainActivity.instance);
            if (objDatabaseHandler.getAllInventoryCount() == 0) {
                tvHeading.setVisibility(View.GONE);
                initInventoryViewModel(stockResponse, true, failedEntriesResponse, nonFilteredInventoryList);
            } else {
                //Call to Populate Stock Data
                initInventoryViewModel(stockResponse, true, failedEntriesResponse, nonFilteredInventoryList);
            }
        } else {
            if (failedEntriesResponse.size() > 0) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.all_failed_entries), Toast.LENGTH_LONG).show();
                llErrorLayout.setVisibility(View.VISIBLE);
                FailedImportEntriesAdapter adapter = new FailedImportEntriesAdapter(MainActivity.instance, R.layout.failed_entries_list, failedEntriesResponse);
                for (int counter = 0; counter < adapter.getCount(); counter++) {
                    llduplicateDataView.addView(adapter.getView(counter, null, llduplicateDataView));
                }
            } else {
                llErrorLayout.setVisibility(View.GONE);
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.file_empty), Toast.LENGTH_LONG).show();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    }

    private void initTierPriceViewModel(ArrayList<CustomerGroupPrice> tierPriceList, boolean isUpdate, ArrayList<SetGetFailedEntries> failedEntriesList, ArrayList<String[]> nonFilteredTierList) {
        // Reuses objProductViewModel when present. isUpdate true runs addTierPriceData, false the
        // single insert.
        if (objProductViewModel == null) {
            compositeSubscription = new CompositeSubscription();
            objProductViewModel = new ProductViewModel(compositeSubscription, getActivity());
        }
        objProductViewModel.setTierPrice(tierPriceList);
        objProductViewModel.setFailedEntriesList(failedEntriesList);
        objProductViewModel.setNonFilteredProductList(nonFilteredTierList);
        objProductViewModel.setView(this);
        if (isUpdate) {
            objProductViewModel.addTierPriceData();
        } else {
            objProductViewModel.insertSingleTierPriceDb();
        }
    }

    private void initInventoryViewModel(ArrayList<Stock> inventoryList, boolean isUpdate, ArrayList<SetGetFailedEntries> failedEntriesList, ArrayList<String[]> nonFilteredInventoryList) {
        // Same reuse rule for stock: isUpdate true runs addInventoryStock, false the single
        // insert.
        if (objProductViewModel == null) {
            compositeSubscription = new CompositeSubscription();
            objProductViewModel = new ProductViewModel(compositeSubscription, getActivity());
        }
        objProductViewModel.setInventory(inventoryList);
        objProductViewModel.setFailedEntriesList(failedEntriesList);
        objProductViewModel.setNonFilteredProductList(nonFilteredInventoryList);
        objProductViewModel.setView(this);
        if (isUpdate) {
            objProductViewModel.addInventoryStock();
        } else {
            objProductViewModel.insertSingleStockProductDb();
        }
    }

    /* handle Stock Data */
    public void handleStockData(ArrayList<SetGetFailedEntries> failedEntriesResponse, ArrayList<String[]> nonFilteredProductList) {
        // In customerProduct mode an empty vendor or broker table sends the chain back to
        // loadSampleData; otherwise the chain ends and the screen pops.
        if(isProduct.equals("customerProduct")){
            objVendorViewModel.setLimit(1);
            if (objVendorViewModel.getSize() == 0) {
                loadSampleData();
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.inventory_added), Toast.LENGTH_SHORT).show();
            }else {
                BrokerViewModel objBrokerViewModel = new BrokerViewModel(getContext());
                if (objBrokerViewModel.getCount()==0){
                    loadSampleData();
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.inventory_added), Toast.LENGTH_LONG).show();
                }else {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }

        }else {
            if (failedEntriesResponse.size() == 0) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.inventory_added), Toast.LENGTH_LONG).show();
                progressDialog.hide();
                MainActivity.instance.getSupportFragmentManager().popBackStack();
            } else {
                llErrorLayout.setVisibility(View.VISIBLE);
                // 10 entries for an 11-line file means all rows failed. The lists shown are the
                // fragment's failedEntriesList, not the response.
                if (failedEntriesResponse.size() == (nonFilteredProductList.size() - 1)) {
                    Log.d("laodSample_int", "laodSample_int");
                    progressDialog.hide();
                    FailedImportEntriesAdapter adapter = new FailedImportEntriesAdapter(getActivity(), R.layout.failed_entries_list, failedEntriesList);
                    for (int counter = 0; counter < adapter.getCount(); counter++) {
                        llduplicateDataView.addView(adapter.getView(counter, null, llduplicateDataView));
                    }
                    Toast.makeText(MainActivity.instance, getActivity().getString(R.string.all_failed_entries), Toast.LENGTH_LONG).show();
                } else if (failedEntriesResponse.size() > 0) {
                    Log.d("laodSample_int", "laodSample_int");

                    progressDialog.hide();
                    FailedImportEntriesAdapter adapter = new FailedImportEntriesAdapter(getActivity(), R.layout.failed_entries_list, failedEntriesList);
                    for (int counter = 0; counter < adapter.getCount(); counter++) {
                        llduplicateDataView.addView(adapter.getView(counter, null, llduplicateDataView));
                    }
                    Toast.makeText(MainActivity.instance, getActivity().getString(R.string.inventory_added), Toast.LENGTH_LONG).show();
                } else {
                    progressDialog.hide();
                    llErrorLayout.setVisibility(View.GONE);
                    Toast.makeText(MainActivity.instance, getActivity().getString(R.string.inventory_added), Toast.LENGTH_SHORT).show();
                    getActivity().getSupportFragmentManager().popBackStack();
                }

            }
        }
    }

    /* handle Tier Price Data */
    public void handleTierData(ArrayList<SetGetFailedEntries> failedEntriesResponse, ArrayList<String[]> nonFilteredProductList) {
        if(isProduct.equals("customerProduct")){
            // Counts tier prices with a local view model set to limit 0; if none are stored, the
            // chain continues.
            ProductViewModel objProductViewModel=new ProductViewModel(getActivity());
            objProductViewModel.setLimit(0);
                if (objProductViewModel.getAllTierPriceCount()==0){
                    Log.d("getAllTierPriceCount", ":"+objProductViewModel.getAllTierPriceCount());

                    loadSampleData();
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.tier_price_data_read), Toast.LENGTH_LONG).show();
                }


        }else if (failedEntriesResponse.size() == 0) {
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.tier_added), Toast.LENGTH_LONG).show();
            progressDialog.hide();
            MainActivity.instance.getSupportFragmentManager().popBackStack();
        } else {
            llErrorLayout.setVisibility(View.VISIBLE);
            if (failedEntriesResponse.size() == (nonFilteredProductList.size() - 1)) {
                Log.d("laodSample_int", "laodSample_int");
                progressDialog.hide();
                FailedImportEntriesAdapter adapter = new FailedImportEntriesAdapter(getActivity(), R.layout.failed_entries_list, failedEntriesList);
                for (int counter = 0; counter < adapter.getCount(); counter++) {
                    llduplicateDataView.addView(adapter.getView(counter, null, llduplicateDataView));
                }
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.all_failed_entries), Toast.LENGTH_LONG).show();
            } else if (failedEntriesResponse.size() > 0) {
                Log.d("laodSample_int", "laodSample_int");

                progressDialog.hide();
                FailedImportEntriesAdapter adapter = new FailedImportEntriesAdapter(getActivity(), R.layout.failed_entries_list, failedEntriesList);
                for (int counter = 0; counter < adapter.getCount(); counter++) {
                    llduplicateDataView.addView(adapter.getView(counter, null, llduplicateDataView));
                }
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.tier_added), Toast.LENGTH_LONG).show();
            } else {
                progressDialog.hide();
                llErrorLayout.setVisibility(View.GONE);
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.tier_added), Toast.LENGTH_LONG).show();
                getActivity().getSupportFragmentManager().popBackStack();
            }

        }
    }

    public void handleProductAdditionalData(ArrayList<SetGetFailedEntries> failedEntriesResponse, ArrayList<String[]> nonFilteredProductAdditionalAttributes) {
        // Moves the chain on while no language product is stored.
        if (isProduct.equals("customerProduct")) {
            if (objDatabaseHandler.getAllSecondaryLanguageProductCount() == 0) {
                loadSampleData();
            }
        }else {
            if (failedEntriesResponse.size() == 0) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.product_attributes_added), Toast.LENGTH_LONG).show();
                progressDialog.hide();
                MainActivity.instance.getSupportFragmentManager().popBackStack();


            } else {
                llErrorLayout.setVisibility(View.VISIBLE);
                if (failedEntriesResponse.size() == (nonFilteredProductAdditionalAttributes.size() - 1)) {
                    progressDialog.hide();
                    FailedImportEntriesAdapter adapter = new FailedImportEntriesAdapter(getActivity(), R.layout.failed_entries_list, failedEntriesList);
                    for (int counter = 0; counter < adapter.getCount(); counter++) {
                        llduplicateDataView.addView(adapter.getView(counter, null, llduplicateDataView));
                    }

                    Toast.makeText(MainActivity.instance, getActivity().getString(R.string.all_failed_entries), Toast.LENGTH_LONG).show();
                } else if (failedEntriesResponse.size() > 0) {
                    progressDialog.hide();
                    FailedImportEntriesAdapter adapter = new FailedImportEntriesAdapter(getActivity(), R.layout.failed_entries_list, failedEntriesList);
                    for (int counter = 0; counter < adapter.getCount(); counter++) {
                        llduplicateDataView.addView(adapter.getView(counter, null, llduplicateDataView));
                    }
                    Toast.makeText(MainActivity.instance, getActivity().getString(R.string.product_attributes_added), Toast.LENGTH_LONG).show();

                } else {
                    progressDialog.hide();
                    llErrorLayout.setVisibility(View.GONE);

                    Toast.makeText(MainActivity.instance, getActivity().getString(R.string.product_attributes_added), Toast.LENGTH_LONG).show();
                    getActivity().getSupportFragmentManager().popBackStack();
                }

            }
        }
    }

    public void handleCustomerAdditionalData(ArrayList<SetGetFailedEntries> failedEntriesResponse, ArrayList<String[]> nonFilteredCustomerAdditionalAttributes) {


        // Same chain step after a customer attribute write: loadSampleData runs again while no
        // language product is stored.
        if (isProduct.equals("customerProduct")) {
            if (objDatabaseHandler.getAllSecondaryLanguageProductCount() == 0) {
                loadSampleData();
            }
        } else if (failedEntriesResponse.size() == 0) {
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.customer_attributes_added), Toast.LENGTH_LONG).show();
            progressDialog.hide();

            MainActivity.instance.getSupportFragmentManager().popBackStack();
        } else {
            llErrorLayout.setVisibility(View.VISIBLE);
            if (failedEntriesResponse.size() == (nonFilteredCustomerAdditionalAttributes.size() - 1)) {
                progressDialog.hide();
                FailedImportEntriesAdapter adapter = new FailedImportEntriesAdapter(getActivity(), R.layout.failed_entries_list, failedEntriesList);
                for (int counter = 0; counter < adapter.getCount(); counter++) {
                    llduplicateDataView.addView(adapter.getView(counter, null, llduplicateDataView));
                }
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.all_failed_entries), Toast.LENGTH_LONG).show();
            } else if (failedEntriesResponse.size() > 0) {
                progressDialog.hide();
                FailedImportEntriesAdapter adapter = new FailedImportEntriesAdapter(getActivity(), R.layout.failed_entries_list, failedEntriesList);
                for (int counter = 0; counter < adapter.getCount(); counter++) {
                    llduplicateDataView.addView(adapter.getView(counter, null, llduplicateDataView));
                }
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.customer_attributes_added), Toast.LENGTH_SHORT).show();

            } else {
                progressDialog.hide();
                llErrorLayout.setVisibility(View.GONE);
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.customer_attributes_added), Toast.LENGTH_LONG).show();
                getActivity().getSupportFragmentManager().popBackStack();
            }

        }
    }

}
