package com.elveren.sales_assistant.Core.Import_Export.View.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.elveren.sales_assistant.R;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import rx.subscriptions.CompositeSubscription;

/**
 * Screen that runs one CSV import chosen by the "flag" argument. It either opens a file picker and
 * parses the chosen file, or checks rows that were already read and passed in the arguments. Each
 * picker branch in FetchData uses its own request code, and onActivityResult maps that code back
 * to an import type, so the two methods must be changed together.
 */
public class FragmentFailedEntries extends Fragment {
    View rootView;
    LinearLayout llErrorLayout , llduplicateDataView;
    TextView tvHeading;
    String idNext;
    String idPrev;
    private CompositeSubscription compositeSubscription;
    private CompositeSubscription customerCompositeSubscription;
    ShoppingCart objShoppingCart;
    private String languageType;
    String isProduct;
    DatabaseHandler objDatabaseHandler;
    String productImportKey;
    OrderItem orderItem;
    String orderImportKey;
    private ArrayList<SetGetFailedEntries> failedEntriesList;
    ArrayList<String[]> listdata = new ArrayList<>();
    ArrayList<String[]> orderListdata = new ArrayList<>();
    ArrayList<String[]> inventoryListdata = new ArrayList<>();
    ArrayList<String[]> customerListdata = new ArrayList<>();
    Boolean isOrderNoExist = true;
    private VendorViewModel objVendorViewModel;
    private Product setgetBarcode;
    private OrderViewModel objOrderViewModel;
    ProductViewModel objProductViewModel;
    CustomerViewModel objCustomerViewModel;
    FragmentHelper objFragmentHelper;
    String productImportList;
    ArrayList<OrderItem> orderItemArrayList;
    String[] strArray;
    Integer orderNo;
    String orderDateValue = "";
    String orderDeliveryDate = "";
    String orderSeries = "";
    Double productRate;
    Order order;
    Integer orderId;
    String taxClassName;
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
    int listCount;
    int mYear, mMonth, mDay;
    public static ProgressDialog progressDialog;
    public static String deliveryDate = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        setHasOptionsMenu(true);
        // Starts empty for each new view.
        failedEntriesList = new ArrayList<>();
        objShoppingCart = new ShoppingCart(getActivity());
        objDatabaseHandler = new DatabaseHandler(getActivity());
        objVendorViewModel = new VendorViewModel(getActivity());
        objFragmentHelper = new FragmentHelper(getActivity());
        objCategoryViewModel = new CategoryViewModel(getActivity());
        initProgressDialog();
        // Views and the progress dialog are set up before getBundleData, because that call starts
        // the import straight away.
        initView();
        getBundleData();
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Assumes the inflated menu contains action_search; this screen hides it.
        menu.findItem(R.id.action_search).setVisible(false);
    }

    /**
     * read the import keys, flag and import lists from the arguments, then start the import
     */
    private void getBundleData() {
        // Without arguments nothing is imported and the screen stays empty.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            productImportKey = bundle.getString("key");
            orderImportKey = bundle.getString("orderKey");
            // FetchData calls equals on this value, so the "flag" argument must be present. A
            // missing flag throws.
            isProduct = bundle.getString("flag");
            Log.d("isProduct", "" + isProduct);
            Log.d("isProductImport", "" + productImportKey);
            Log.d("orderImportKey", "" + orderImportKey);
            // getSerializable returns null for a missing key, which replaces the empty default
            // list. A verify branch in FetchData therefore needs its matching list key in the
            // arguments.
            listdata = (ArrayList<String[]>) getArguments().getSerializable("productImportList");
            inventoryListdata = (ArrayList<String[]>) getArguments().getSerializable("inventoryListdata");
            customerListdata = (ArrayList<String[]>) getArguments().getSerializable("customerListdata");
            orderListdata = (ArrayList<String[]>) getArguments().getSerializable("orderListdata");
            Log.d("listdata", "" + listdata);
            Log.d("aa_orderListdata", "getBundleData= " + orderListdata);
            // The language type is kept only when the key is present; otherwise it stays null.
            if (bundle.containsKey("language_type")) {
                languageType = bundle.getString("language_type");
            }
            FetchData();
        }
    }

    public void initProgressDialog() {
        // The dialog is static, so it is built once against MainActivity.instance and shared by
        // every instance of this fragment. Its message and cancel settings are applied again on
        // each call.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(MainActivity.instance);
        }
        progressDialog.setMessage(MainActivity.instance.getString(R.string.please_wait));
        // The dialog cannot be dismissed by touch or back, so the import code must hide it itself.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
    }

    /**
     * depending on the flag, open a file picker for the import type or verify the already loaded list
     */
    private void FetchData() {
        // Picker flags open the system chooser with any MIME type, and the CSV check happens only
        // after a file is picked. The "is...Import" flags skip the picker and verify lists that
        // were passed in.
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
                intent.setType("*/*");
                // Request code 1 returns to onActivityResult as "base_product".
                startActivityForResult(intent, 1);
            } catch (Exception je) {
                je.printStackTrace();
            }
        } else if (isProduct.equals("customerProduct")) {
            // This flag loads sample data directly, with no picker and no action bar change.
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
                // Request code 3 returns as "language_product".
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
                // Request code 5 returns as "inventory_product".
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
                // Request code 8 returns as "tier_price".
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
                // Request code 4 returns as "commission_product".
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
                // Request code 6 returns to the customer import.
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
                // Request code 7 returns as "product_additional_attributes".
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
                // Request code 9 is the only one routed to the order import.
                startActivityForResult(intent, 9);
            } catch (Exception je) {
                je.printStackTrace();
            }
        } else if (isProduct.equals("isProductImport")) {
            Log.d("aa_listdatanew", "" + listdata);
            // "fromDrive" marks rows that were read before this screen opened, not taken from the
            // picker.
            verifyProductFile(listdata, "fromDrive");
        } else if (isProduct.equals("isOrderImport")) {
            Log.d("aa_orderListdatanew", "FetchData= " + orderListdata);
            verifyOrderFile(orderListdata, "fromDrive");
        } else if (isProduct.equals("isCustomerImport")) {
            Log.d("customerListdata", "FetchData= " + customerListdata);
            verifyPartyNameCSV(customerListdata, "fromDrive");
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
                // Request code 2 returns to the customer import as "party".
                startActivityForResult(intent, 2);
            } catch (Exception je) {
                je.printStackTrace();
            }
        }
    }

    private void initView() {
        objOrderViewModel = new OrderViewModel(getActivity());
        llErrorLayout = (LinearLayout) rootView.findViewById(R.id.header_layout_error);
        llduplicateDataView = (LinearLayout) rootView.findViewById(R.id.llduplicate);
        tvHeading = (TextView) rootView.findViewById(R.id.duplicateView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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
        } else {
            if (getActivity() != null) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    }

    private void initCustomerViewModel(Intent data, String importFile) {
        // This path is used only to check the file name and extension. The rows themselves are
        // read through the content resolver from the Uri.
        String filepath = data.getData().getPath();
        InputStream is;
        try {
            // Keeps only the text between the first and second colon. For example
            // "/document/primary:Download/items.csv" becomes "Download/items.csv", and "a:b:c"
            // becomes "b".
            if (filepath.contains(":")) {
                filepath = filepath.split(":")[1];
            }
            File file = new File(filepath);
            String extension = MimeTypeMap.getFileExtensionFromUrl(file.getPath());
            String fileName = file.getName();
            Log.d("fileName", "" + fileName);
            // This check runs before the extension check so a name with a space gets its own
            // message. In that case the screen stays open, unlike the non-CSV case below, which
            // pops it.
            if (fileName.contains(" ")) {
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.file_contain_space), Toast.LENGTH_LONG).show();
            } else if (!extension.equals("csv")) {
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.file_csv_format), Toast.LENGTH_LONG).show();
                getActivity().getSupportFragmentManager().popBackStack();
            } else {
                Uri uriFile = data.getData();
                is = MainActivity.instance.getContentResolver().openInputStream(uriFile);
                Log.d("is:::", "" + is);
                callCustomerViewModel(is, importFile);
            }
        } catch (Exception je) {
            je.printStackTrace();
            Toast.makeText(MainActivity.instance, getActivity().getString(R.string.file_csv_format), Toast.LENGTH_LONG).show();
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Same file checks as initCustomerViewModel, but a valid file goes to the order import.
     */
    private void initOrderViewModel(Intent data, String importFile) {
        String filepath = data.getData().getPath();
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

    /**
     * Same file checks as initCustomerViewModel. isBaseProduct chooses which product parser
     * callProductViewModel runs.
     */
    private void initProductViewModel(Intent data, String isBaseProduct) {
        String filepath = data.getData().getPath();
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

    /**
     * The view model and its subscription are created on the first call and reused afterwards.
     * Only the input stream and view are set again on each call. Any type not listed below falls
     * through to the commission import.
     */
    public void callProductViewModel(InputStream fileInputStream, String isBaseProduct) {
        if (objProductViewModel == null) {
            compositeSubscription = new CompositeSubscription();
            objProductViewModel = new ProductViewModel(compositeSubscription, getActivity());
        }
        objProductViewModel.setInputStream(fileInputStream);
        objProductViewModel.setView(this);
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

}
