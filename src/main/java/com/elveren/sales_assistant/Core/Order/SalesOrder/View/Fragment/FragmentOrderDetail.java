package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterViewFlipper;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.DataModel.FromDB.CollectionDBHandler;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.DataModel.FromDB.SupportLanguage;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.InApp.ViewModel.InAppViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalItemDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.AdapterOrderAttribute;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.AdapterOrderTotal;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.OrderDetailTaxAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.UserManagement.ViewModel.UserManagementViewModel;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Helper;
import com.elveren.sales_assistant.R;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

import rx.subscriptions.CompositeSubscription;
import android.app.Dialog;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;
import com.google.api.client.util.ExponentialBackOff;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import java.util.Arrays;
import android.app.AlertDialog;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.OrderDetailAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.OrderImageDetailAdapter;
import com.elveren.sales_assistant.Core.Util.Analytics;
import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.animation.AnimationUtils;
import androidx.core.app.ActivityCompat;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import androidx.appcompat.widget.AppCompatRadioButton;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;
import androidx.core.content.FileProvider;
import androidx.core.util.Pair;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.snackbar.Snackbar;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.OrderUploadFailedEntriesAdapter;
import com.elveren.sales_assistant.Core.UserManagement.Model.Entity.SetGetUser;
import java.io.File;
import org.json.JSONException;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.SharedPreferences;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Image;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import java.text.DecimalFormat;
import com.itextpdf.text.pdf.BaseFont;
import android.media.MediaScannerConnection;
import java.io.BufferedWriter;
import java.io.FileWriter;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.AdapterBluetoothList;
import com.elveren.sales_assistant.Core.Util.PrinterCommand;
import java.io.FileInputStream;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.util.IOUtils;
import android.os.AsyncTask;
import java.util.UUID;

/**
 * Order detail screen: shows an order's items, addresses, attributes, totals and taxes.
 *
 * Order detail screen. Its menu dispatches the order, deducting stock according to the inventory
 * settings, and opens the delivery memo for the order.
 *
 * Shows one saved sales order, looked up everywhere by the pair orderIdSeries and orderIdNo, and
 * lets the user copy or delete it.
 *
 * Detail screen for one sales order. Actions sit in two floating button menus: the main menu
 * (fab_1) and, for orders with status "Dispatch", a smaller menu (fab_2) with only copy, share and
 * delete.
 *
 * Fragment that builds a sales order PDF for the order in orderIdNo and orderIdSeries, and offers
 * the saved Excel file for viewing.
 *
 * Builds the order-detail PDF sections with iText. Each helper appends cells to a PdfPTable in row
 * order, so the call sequence decides which column a cell lands in.
 *
 * Order detail screen. It can build a plain-text summary of the order and send it through the
 * system share sheet.
 *
 * Builds the order detail sheet with Apache POI HSSF across nine columns, 0 to 8. Address rows are
 * split into three blocks of three columns: 0–2 on the left, billing at 3–5 and shipping at 6–8.
 *
 * Order detail fragment. The methods here build rows of an XLS sheet for the current order with
 * Apache POI HSSF, each returning the row index the next step continues from.
 *
 * Builds the order-detail .xls sheet. Header rows put firm details in columns 0 to 2 and order
 * details from the given column to 8, and totals rows use columns 5 or 6 to 8. Each row writer
 * takes a row index and returns the index the next writer should use.
 *
 * this fragment will Show orders details and its line items.
 *
 * Shows one sales order and prints it as a 32-column receipt over a Bluetooth RFCOMM connection.
 */
public class FragmentOrderDetail extends Fragment implements View.OnClickListener {
    /**
     * Static members are shared by every instance of this fragment and outlive it. Opening another
     * order detail overwrites them.
     *
     * The upload option reads the selected account name from this shared credential.
     */
    public static GoogleAccountCredential fragOrderDetailCredential;
    public static String[] ORDER_DETAIL_SCOPE = {"https://www.googleapis.com/auth/spreadsheets"};

    //bluetoothAdapter Object
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Static, so all instances share one socket; printView3Inch closes it and clears it after each
     * receipt.
     */
    public static BluetoothSocket mmSocket;
    // BluetoothDevice Object
    /**
     * Static, so the selected device and open socket are shared by every instance of this fragment
     * until onDestroy clears them.
     */
    public static BluetoothDevice mmDevice;
    public static ProgressDialog progressDialog;
    /**
     * orderIdSeries and orderIdNo are set from the loaded order in getBundleData, not from the
     * bundle keys.
     *
     * Static, so every instance shares the last series and number set; all database lookups and
     * the navigation bundle read this pair.
     *
     * These fields are static, so every instance reads rows for the same order series and number.
     *
     * These are static, so every instance shares them. The share text prints them as "#" + series
     * + number, e.g. series "SO" and number 12 give "#SO12".
     *
     * setOrderProduct loads the order's items with orderIdSeries and orderIdNo, so both must be
     * set before the sheet is built.
     *
     * Static, so all instances share one order key; every lookup in the totals block uses
     * orderIdSeries and orderIdNo.
     *
     * Static, so every instance of this fragment shares one order id series and number.
     */
    public static String orderIdSeries;
    /**
     * orderIdSeries and orderIdNo are static, so they are shared by every instance and identify
     * the order the upload and copy code reads.
     *
     * Static, so every instance shares the order selected for export.
     * getValueStringForOrderRequest reads these two fields.
     *
     * Static, so the order number and series are shared by every instance. Both feed the PDF file
     * name and the order lookups in createPdf, so they must be set before it runs.
     *
     * Static, so every instance shares this and orderIdSeries. The total-detail and attribute
     * lookups key on these two rather than on the order field, so they must name the order being
     * printed.
     *
     * Order series and number together form the order reference. Series "SO" and number 12 give
     * "#SO12" in both the file name and the ID cell.
     *
     * Together with orderIdSeries this picks the order whose items are printed; the id line shows
     * series then number, so series "A" and number 7 print as ":#A7".
     *
     * Static order key, series plus number, read by printView to load the items, totals and
     * attributes.
     */
    public static int orderIdNo;

    private View rootView;
    private View shadowView;
    private CoordinatorLayout coordinatorLayout;

    private RecyclerView rvOrderItemView, rvOrderAttribute, rvOrderTax, rvOrderTotalDetail;
    private RelativeLayout rlTouchLayout, rlSalesOrderDetailView, rlQtyLayout;
    private LinearLayout llSalesOrderDetailView, llFabupload,llFabDelete, llFabEdit,
            llFabshare, llFabcopy, llorderTotalDiscount, llorderTotalShipping, llOrderComment,llFab2copy,llFab2delete,llFab2share,
            llFab2Edit,llOrderAttributeDetail, llOrderTotalDetail, llPhoneLayout;
    private Button btnEdit, btnShare;
    private ImageButton btnCall;
    private CardView cvOrderAttribute, cvSalesOrderProductList, cvOrderAmount, cvOrderTotal, cvOrderComment, cvOrderBillAdressDetails, cvOrderShipAdressDetails;
    private FloatingActionButton fabMain, fabUpload, fabDelete, fabEdit, fabShare, fabCopy, fabDispatch, fab2Copy, fab2Delete, fab2Share;
    private ArrayList<OrderAttributeDetail> attributeDetailList;
    private ArrayList<OrderAttributeDetail> attributeImageList;
    private Animation rotateForward, rotateBackward, fabOpen, fabClose;

    /*
     * GoogleSheetData
     */
    private CompositeSubscription compositeSubscription;

    /**
     * These are static, so each initVariable call replaces them for every instance of this
     * fragment, not just the current one.
     */
    private static TextView tvFabCart, tvFabSave,tvFabUpload;

    private OrderViewModel objOrderViewModel;
    private InAppViewModel objInAppViewModel;

    /**
     * Accumulator for convert(). show() prepends to it, and convert() resets it on each call.
     */
    private String orderPartyName, orderNote , customerName, alternateContactNo, contactNo, message1, string, grandTotalWeight,
            orderCurrencySymbol, orderTotalQty, orderTotalAmount, orderTotalVolume, taxAmount, taxDiscountAmt, taxDiscountValue, taxDiscountType, taxValue, taxShippingAmount,
            taxShippingValue, isProductBasedTax, orderCustomerCode, orderTotalWeight, orderDate, firstName;

    String label;
    // Any touch inside the order detail lists toggles the floating action buttons
    RecyclerViewClickListener recyclerViewClickListener = new RecyclerViewClickListener() {
        @Override
        public void onClick(View view, int position) {
            switch (view.getId()) {
                case R.id.item_name:
                    fabHideShowOnTouch();
                    break;
                case R.id.ll_order_detail_product_view:
                    fabHideShowOnTouch();
                    break;
                case R.id.ll_order_product_tax_view:
                    fabHideShowOnTouch();
                    break;
                case R.id.ll_order_total_view:
                    fabHideShowOnTouch();
                    break;
                case R.id.ll_total_detail_view:
                    fabHideShowOnTouch();
                    break;
                case R.id.rl_order_detail_product_view:
                    fabHideShowOnTouch();
                    break;
                case R.id.rl_order_product_tax_view:
                    fabHideShowOnTouch();
                    break;
                case R.id.rl_product_tax_view:
                    fabHideShowOnTouch();
                    break;
                default:
                    break;
            }
        }
    };

    private JSONArray jsonArray;
    private AdapterViewFlipper simpleAdapterViewFlipper;

    private FragmentHelper objFragmentHelper;

    Boolean isColumnExist = false;
    /**
     * Word tables for pass(): st1 is indexed 0-9, st3 by value minus 10 for 10-19, and st4 by tens
     * digit minus 2 for 20-99. st2 holds the group words convert() uses at indexes 0 to 3.
     */
    private String[] st1, st2, st3, st4;
    private JSONArray cols;
    private JSONObject firstObj;

    private ArrayList<OrderTotalDetail> orderTotalDetailList;
    private AdapterOrderTotal adapterOrderTotal;
    private AdapterOrderAttribute adapterOrderAttribute;

    private Helper mHelper;
    private DatabaseHandler objDatabseHandler;

    private CollectionDBHandler objCollectionDBHandler;
    private ProductViewModel objProductViewModel;

    private ArrayList<OrderItem> orderItemList = new ArrayList<>();
    private NestedScrollView nvSalesOrderDetail;

    private CustomerViewModel objCustomerViewModel;

    /**
     * itemSize is shared between productValue and the range calculation in
     * sendRequestForOrderData.
     */
    private int itemSize, endResponse, rowCount;
    /**
     * Set to "yes" by getGstNo when the email has already been written, so getFirmContactNo does
     * not write it a second time. Nothing here clears it.
     */
    private String emailIntialize = "";
    private LinearLayout llCity;
    private DatabaseHandler objDatabaseHandler;
    private ShoppingCart objShoppingCart;
    /**
     * Read without a null check in createPdf, so it must be loaded before a PDF is built.
     */
    private SetGetConfig configurationData = null;
    private ArrayList<ProductAdditionalAttribute> productDescription = new ArrayList<>();

    private ExtraViewModel objExtraViewModel;
    private UserManagementViewModel objUserManagementViewModel;
    private SupportLanguage objSupportLanguage;
    private String billingDetails = "", shippingDetails = "";
    private SetGetOrderAddress billingAddress, shippingAddress;
    private TextView tvDeliveryDateHeader,  tvDeliveryDateValue, tvOrderId, tvOrderDate,  tvOrderNote, tvOrderComment, tvOrderTotalTransportationKey, tvOrderTotalTransportationValue
            , tvOrderStatusValue, tvBillingAddress, tvBillingAddressDetail, tvCustomerName, tvShippingAddress,
            tvShippingAddressDetail, tvPhoneNumber, tvCity, tvTotalPrice,tvGrandTotal, tvTotalQty, tvTotalWeight, tvTotalVolume;
    /**
     * Set to "yes" once the joined address has been written, so later rows skip it. The header
     * writers read this flag, so they have to run in order: getGstNo, then getFirmContactNo, then
     * getFirmEmail.
     */
    private String note, emailId, addressInitialize = "", customerCode, city;

    private String fileNamePdf = "", fileNameExcel = "", deliveryDate;
    private String orderCreatedBy;
    private  String orderStatus, orderStockStatus;
    private  OutputStream mmOutputStream = null;
    private InputStream mmInputStream = null;

    private ArrayList<OrderTotalDetail> totalDetailList;
    private TextView orderTotalDiscountValue, orderTotalDiscountKey, orderTotalShippingKey, orderTotalShippingValue, tvTotal, tvTotalTaxValue;
    private MenuItem menuItemRecordDelivery, menuItemPODelivery;
    private LinearLayout llGrandTotal, llTotalTax, llTotalWeight, llTotalVolume;
    private Boolean isMainFabOn = false;
    private Boolean isDispatchFab = false;

    private String phoneNo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // getBundleData runs after initObjects because it needs the view models and the attribute
        // and item lists created there.
        rootView = inflater.inflate(R.layout.fragment_sales_order_detail, container, false);
        setHasOptionsMenu(true);
        // The static dialog is replaced on every onCreateView, so it always refers to the newest
        // fragment's activity.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getActivity().getString(R.string.please_wait));
        st1 = getActivity().getResources().getStringArray(R.array.STRINGS_ONE);
        st2 = getActivity().getResources().getStringArray(R.array.STRINGS_TWO);
        st3 = getActivity().getResources().getStringArray(R.array.STRINGS_THREE);
        st4 = getActivity().getResources().getStringArray(R.array.STRINGS_FOUR);
        setActionBar();
        initObjects();
        initGoogleCredential();
        initVariable();
        setClickListner();
        getBundleData();
        callTouchEvent();
        fabHideOnScroll();

        return rootView;
    }

    private void initObjects() {
        objDatabaseHandler = new DatabaseHandler(getActivity());
        // This FragmentHelper is used only to swap the hamburger icon. objFragmentHelper below is
        // the instance kept for later use.
        new FragmentHelper(getActivity()).replaceHamburgerIcon(getActivity());

        objShoppingCart = new ShoppingCart(getActivity());
        objFragmentHelper = new FragmentHelper(getActivity());
        objProductViewModel = new ProductViewModel(getActivity());
        objCollectionDBHandler = new CollectionDBHandler(getActivity());
        configurationData = new SetGetConfig();
        objOrderViewModel = new OrderViewModel(getActivity());
        objCustomerViewModel = new CustomerViewModel(getActivity());
        // The config read from the database replaces the empty SetGetConfig assigned above.
        configurationData = objFragmentHelper.getConfigDataFromDB();
        objSupportLanguage = new SupportLanguage(getActivity());
        objExtraViewModel= new ExtraViewModel(getActivity());
        objUserManagementViewModel = new UserManagementViewModel(getActivity());
        orderTotalDetailList = new ArrayList<>();
        totalDetailList = new ArrayList<>();
        attributeDetailList = new ArrayList<>();
        attributeImageList = new ArrayList<>();
        itemDetailList = new ArrayList<>();
        mHelper = new Helper();
    }

    private void setActionBar() {
        // MainActivity.instance must already be set and must have a support action bar. Neither is
        // checked here.
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false); //disable a custom view inside the actionbar
        actionBar.setDisplayHomeAsUpEnabled(true); //show the back button
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.order_detail));
    }

    private Order order;
    private void getBundleData() {
        // Without arguments, or without "order_id_no", nothing is loaded and all order fields stay
        // null.
        if (getArguments() != null) {

            Bundle bundle = getArguments();
            if (bundle.containsKey("order_id_no")) {
                order = new Order();
                // Every lookup is keyed by the pair of series and number. getOrderAttributesDetail
                // takes them in the opposite order, number first.
                order = objOrderViewModel.getOrder(bundle.getString("order_id_series"), bundle.getInt("order_id_no"));
                orderTotalDetailList = objOrderViewModel.getAllOrderTotalDetail(bundle.getString("order_id_series"), bundle.getInt("order_id_no"));
                itemDetailList = objOrderViewModel.getAllOrderTotalItemDetail(bundle.getString("order_id_series"), bundle.getInt("order_id_no"));
                ArrayList<OrderAttributeDetail> orderAttributeDetailList = new ArrayList<>();
                // The "update" argument is passed through to the view model. The list created just
                // above is replaced by its result.
                orderAttributeDetailList =  objOrderViewModel.getOrderAttributesDetail(bundle.getInt("order_id_no"), bundle.getString("order_id_series"),"update");

                // The match is case-sensitive. Keys containing "Image" go to attributeImageList
                // and all others go to attributeDetailList. Both lists are appended to. They start
                // empty because initObjects recreates them on each onCreateView.
                for(int count=0; count<orderAttributeDetailList.size(); count++) {
                    if(!orderAttributeDetailList.get(count).getAttributeKey().contains("Image")) {
                        attributeDetailList.add(orderAttributeDetailList.get(count));
                    }else {
                        attributeImageList.add(orderAttributeDetailList.get(count));
                    }
                }

                // getOrder must return an order here, because a null result would throw on this
                // line.
                orderIdSeries = order.getOrderIdSeries();
                orderIdNo = order.getOrderIdNo();
                Log.d("FOD", "aa_orderSeries:"+orderIdSeries);
                Log.d("FOD", "aa_orderNo:"+orderIdNo);
                orderDate = order.getOrderDate();
                orderPartyName = order.getOrderPartyName();
                orderCustomerCode = order.getCustomerCode();
                orderTotalWeight = order.getTotalWeight();
                orderNote = order.getNote();
                orderCurrencySymbol = order.getCurrencySymbol();
                // customerName and orderPartyName hold the same value.
                customerName = order.getOrderPartyName();
                orderTotalQty = order.getTotalQty();
                orderTotalAmount = order.getTotalAmount();
                taxAmount = order.getTaxAmount();
                taxValue = order.getTaxValue();
                // grandTotalWeight receives the order's grand total amount, not a weight.
                grandTotalWeight = order.getGrandTotalAmount();
                taxShippingAmount = order.getShippingAmount();
                taxShippingValue = order.getShippingValue();
                taxDiscountAmt = order.getDiscountAmount();
                taxDiscountValue = order.getDiscountValue();
                orderTotalVolume = order.getTotalVolume();
                taxDiscountType = order.getDiscountType();
                orderStatus = order.getOrderStatus();
                orderStockStatus = order.getOrderStockDeduct();
                orderCreatedBy = order.getOrderCreatedBy();
                isProductBasedTax = order.getProductBasedTax();
                // The address is attached only when one exists. Otherwise the order keeps whatever
                // address it already had.
                if(objOrderViewModel.getOrderAddresses(orderIdSeries, orderIdNo)!=null) {
                    order.setOrderAddress(objOrderViewModel.getOrderAddresses(orderIdSeries, orderIdNo));
                }
                // The key must be set before getCustomerId, which looks up the customer code under
                // it.
                objCustomerViewModel.setKey("party");
                ArrayList<Integer> ids = objCustomerViewModel.getCustomerId(orderCustomerCode);
                // Only the first matching customer is used. With no match, contactNo and
                // alternateContactNo stay null.
                if (ids!=null && ids.size()>0) {
                    contactNo = objCustomerViewModel.getDetails(ids.get(0)).getContactNo();
                    alternateContactNo = objCustomerViewModel.getDetails(ids.get(0)).getAltContactNo();
                }
                setAddress();
                showOrderItem();
            }
        }
    }

    private ArrayList<OrderTotalItemDetail> itemDetailList;

    /**
     * Rows are sorted by substrings of their key, checked in this order: "Discount", then
     * "SHIPPING AND HANDLING", then "TAX". A key matching more than one is handled only by the
     * first, and all matching is case-sensitive.
     */
    private void setOrderTotalAdapter(ArrayList<OrderTotalDetail> orderTotalDetailList) {
        if (orderTotalDetailList.size() > 0) {
            ArrayList<OrderTotalDetail> tempOrderTotalDetail = new ArrayList<>();

            for (int count = 0; count < orderTotalDetailList.size(); count++) {
                // Only one discount line is shown. A later discount row overwrites the text of an
                // earlier one.
                if (orderTotalDetailList.get(count).getKey().contains("Discount")) {
                    llorderTotalDiscount.setVisibility(View.VISIBLE);
                    orderTotalDiscountKey.setVisibility(View.VISIBLE);
                    orderTotalDiscountValue.setVisibility(View.VISIBLE);
                    String discountAmountKey = orderTotalDetailList.get(count).getKey();
                    String value = orderTotalDetailList.get(count).getKeyValue();

                    if (discountAmountKey.contains("Discount")) {
                        // For example, key "Discount" with value "10%" is shown as "Discount
                        // (10%)".
                        orderTotalDiscountKey.setText(discountAmountKey + " (" + value + ")");
                    } else {
                        orderTotalDiscountKey.setText(orderTotalDetailList.get(count).getKey());
                    }

                    // The amount is formatted by getConvertedPrice and prefixed with the order's
                    // currency symbol and a space.
                    orderTotalDiscountValue.setText(orderCurrencySymbol + " " + objFragmentHelper.getConvertedPrice(orderTotalDetailList.get(count).getKeyAmount()));

                } else if (orderTotalDetailList.get(count).getKey().contains("SHIPPING AND HANDLING")) {
                    llorderTotalShipping.setVisibility(View.VISIBLE);
                    orderTotalShippingKey.setVisibility(View.VISIBLE);
                    orderTotalShippingValue.setVisibility(View.VISIBLE);
                    String key = orderTotalDetailList.get(count).getKey();
                    // The label is the text after the first colon. For "SHIPPING AND
                    // HANDLING:Courier" it is "Courier". With no colon, indexOf gives -1 and the
                    // whole key is kept.
                    int index = orderTotalDetailList.get(count).getKey().indexOf(":");
                    String finalKey = key.substring(index + 1, key.length());
                    orderTotalShippingKey.setText(finalKey);
                    orderTotalShippingValue.setText(orderCurrencySymbol + " " + objFragmentHelper.getConvertedPrice(orderTotalDetailList.get(count).getKeyAmount()));

                } else if (orderTotalDetailList.get(count).getKey().contains("TAX")) {
                    // TAX rows are only collected here. They are displayed by setOrderBasedTax
                    // when the order is not product-based.
                    tempOrderTotalDetail.add(orderTotalDetailList.get(count));
                }
            }

            // isProductBasedTax must be non-null. "1" selects product-based tax, and any other
            // value uses the collected order-level TAX rows.
            if (isProductBasedTax.equals("1")) {
                setProductBasedTax();
            } else {
                setOrderBasedTax(tempOrderTotalDetail);
            }

            if (orderTotalDetailList.size() > 0) {
                cvOrderTotal.setVisibility(View.VISIBLE);
                llOrderTotalDetail.setVisibility(View.VISIBLE);

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                linearLayoutManager.setAutoMeasureEnabled(true);
                rvOrderTotalDetail.setLayoutManager(linearLayoutManager);
                rvOrderTotalDetail.setHasFixedSize(true);
                // The adapter gets the full list, including the discount, shipping and tax rows
                // already shown separately above.
                adapterOrderTotal = new AdapterOrderTotal(getActivity(), orderTotalDetailList, recyclerViewClickListener);
                rvOrderTotalDetail.setAdapter(adapterOrderTotal);
            } else {
                cvOrderTotal.setVisibility(View.GONE);
                llOrderTotalDetail.setVisibility(View.GONE);
            }
        } else {
            // An order with no total rows hides the totals card, the tax list, and the discount
            // and shipping lines.
            cvOrderTotal.setVisibility(View.GONE);
            rvOrderTax.setVisibility(View.GONE);
            llorderTotalDiscount.setVisibility(View.GONE);
            llorderTotalShipping.setVisibility(View.GONE);
            llOrderTotalDetail.setVisibility(View.GONE);
        }
    }

    /**
     * With no TAX rows only the tax list is hidden. llTotalTax keeps its current visibility.
     */
    private void setOrderBasedTax(ArrayList<OrderTotalDetail> tempOrderTotalDetail) {
        if (tempOrderTotalDetail.size() > 0) {
            rvOrderTax.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setAutoMeasureEnabled(true);
            rvOrderTax.setLayoutManager(linearLayoutManager);
            rvOrderTax.setHasFixedSize(true);
            // This local adapter shadows the adapterOrderTotal field, so the field still refers to
            // the totals adapter.
            OrderDetailTaxAdapter adapterOrderTotal = new OrderDetailTaxAdapter(getActivity(), tempOrderTotalDetail, orderCurrencySymbol, recyclerViewClickListener);
            rvOrderTax.setAdapter(adapterOrderTotal);
            // The total tax label shows only the first TAX row's amount. Further rows are not
            // added in.
            String totalTaxAmount= tempOrderTotalDetail.get(0).getKeyAmount();

            // An empty amount hides the total tax line. A null amount would throw here.
            if (!totalTaxAmount.equals("")) {
                llTotalTax.setVisibility(View.VISIBLE);
                // For example, symbol "$" and amount "18" give the tax_total string followed by
                // "($" plus the converted "18" and ")".
                tvTotalTaxValue.setText(getActivity().getString(R.string.tax_total) + "(" + orderCurrencySymbol + objFragmentHelper.getConvertedPrice(totalTaxAmount)+")");
            } else {
                llTotalTax.setVisibility(View.GONE);
            }

        } else {
            rvOrderTax.setVisibility(View.GONE);
        }
    }


    /*show product based tax list and total tax*/
    private void setProductBasedTax() {
        // The tax list shows only when itemDetailList has entries. itemDetailList must be
        // non-null.
        if (itemDetailList.size() > 0) {
            rvOrderTax.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setAutoMeasureEnabled(true);
            rvOrderTax.setLayoutManager(linearLayoutManager);
            rvOrderTax.setHasFixedSize(true);
            OrderDetailTaxAdapter adapterOrderTotal = new OrderDetailTaxAdapter(getActivity(), itemDetailList, orderCurrencySymbol, recyclerViewClickListener);
            rvOrderTax.setAdapter(adapterOrderTotal);
            Double totalTaxAmount = objOrderViewModel.getTotalTaxAmount(orderIdSeries, orderIdNo);
            // Auto-unboxing throws if getTotalTaxAmount returns null. The total row shows only for
            // a non-zero total.
            if (!(totalTaxAmount == 0)) {
                llTotalTax.setVisibility(View.VISIBLE);
                tvTotalTaxValue.setText(getActivity().getString(R.string.tax_total) + "(" + orderCurrencySymbol + objFragmentHelper.getConvertedPrice(String.valueOf(totalTaxAmount)) + ")");
            } else {
                llTotalTax.setVisibility(View.GONE);
            }
        } else {
            rvOrderTax.setVisibility(View.GONE);
        }
    }

    /*initializeGoogle cloud credential.*/
    private void initGoogleCredential() {
        // The credential is stored in a static field, so it is shared by every instance. It
        // requests only the spreadsheets scope and retries with exponential back-off.
        fragOrderDetailCredential = GoogleAccountCredential.usingOAuth2(getContext(), Arrays.asList(ORDER_DETAIL_SCOPE)).setBackOff(new ExponentialBackOff());
    }

    /*To initialize menu items*/
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Each of these ids must exist in the inflated menu, because findItem returns null
        // otherwise and the next call throws.
        menu.findItem(R.id.menu_overflow_order).setVisible(true);
        menuItemRecordDelivery=menu.findItem(R.id.order_dispatch);
        menuItemRecordDelivery.setVisible(true);
        menuItemRecordDelivery.setTitle(R.string.record_order_delivery);
        menuItemPODelivery=menu.findItem(R.id.order_dispatch_po);
        menuItemPODelivery.setVisible(true);
        menuItemPODelivery.setTitle(R.string.Create_Deliver_Memo);
        menu.findItem(R.id.help_guide).setVisible(true);
        // The menu item views do not exist until the toolbar lays out the menu after this method
        // returns, so the lookup is posted to run later; run inline, findViewById would return
        // null for both ids.
        new Handler().post(new Runnable() {
            @Override public void run() {
                // MainActivity.instance must be set by the time this runnable runs.
                View v = MainActivity.instance.findViewById(R.id.menu_overflow_order);
                if (v != null){
                    // This replaces any long-click listener already on the view, and it returns
                    // false so the long press is not reported as consumed.
                    v.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                }
        View view = MainActivity.instance.findViewById(R.id.help_guide);
        if (view != null) {
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });
        }
            }
        });
    }

    /*To handle menu item selection*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.order_dispatch:
                // "manual" dispatches directly, and "auto" dispatches only when
                // checkIsProductavailable() is true. A null creator also dispatches directly, and
                // any other value does nothing.
                if (orderCreatedBy != null) {
                    if (orderCreatedBy.equals("manual")) {
                        updateOrderStatus();
                    }
                    if (orderCreatedBy.equals("auto")) {
                        Boolean isExist = checkIsProductavailable();
                        if (isExist) {
                            updateOrderStatus();
                        }
                    }
                } else {
                    updateOrderStatus();
                }
                break;
            case R.id.order_dispatch_po:
                // If any item still has a balance at least equal to its quantity, the user is
                // asked to check quantities. Otherwise the order is marked and the delivery memo
                // opens.
                Boolean isProductExist = validationForCreateGoods();
                if(isProductExist){
                    showDialogForEditTextQuantity();
                }
                else {
                    showStockStatus();
                    RedirectToDeliveryMemoPage(true);
                }
                break;
            case R.id.menu_overflow_order:
                Log.d("", "menu_purcahse");
                break;
            case R.id.help_guide: {
                Bundle bundle = new Bundle();
                bundle.putString("flag", "order_detail_guide");
                objFragmentHelper.navigateView("Help Document", bundle);
                break;
            }
        }
        // Returns true for every item, so a selection is never passed on to the activity or to
        // other fragments.
        return true;
    }

    /*To redirect DeliveryMemo page*/
    public void RedirectToDeliveryMemoPage(Boolean isProductAvailable) {
        Bundle bundle = new Bundle();
        String commType=objDatabaseHandler.getCommCalTypeByOrderId(orderIdSeries,orderIdNo);
        putDataToRedirectToDM(bundle,commType);
        objFragmentHelper.navigateView("delivery_memo", bundle);
    }

    /*To put data into bundle with order detail*/
    private void putDataToRedirectToDM(Bundle bundle,String commType) {
        // These keys are read by the delivery memo screen, so a renamed key breaks it.
        // "grand_total_weight" carries the grand total amount.
        bundle.putString("comm_type",commType);
        // order must already be loaded, because every getter here is called on it.
        bundle.putString("order_date", order.getOrderDate());
        bundle.putString("order_party_name", order.getOrderPartyName());
        bundle.putString("note", order.getNote());
        bundle.putInt("order_id_no", order.getOrderIdNo());
        bundle.putString("order_id_series", order.getOrderIdSeries());
        bundle.putString("total_weight", order.getTotalWeight());
        bundle.putString("total_amt", order.getTotalAmount());
        bundle.putString("total_qty", order.getTotalQty());
        bundle.putString("currency_symbol", order.getCurrencySymbol());
        bundle.putString("txt_amt", order.getTaxAmount());
        bundle.putString("txt_value", order.getTaxValue());
        bundle.putString("grand_total_weight", order.getGrandTotalAmount());
        bundle.putString("txt_shipping_amt", order.getShippingAmount());
        bundle.putString("txt_shipping_value", order.getShippingValue());
        bundle.putString("txt_discount_amt", order.getDiscountAmount());
        bundle.putString("txt_discount_value", order.getDiscountValue());
        bundle.putString("total_volume", order.getTotalVolume());
        bundle.putInt("customer_id", order.getCustomerId());
        bundle.putString("order_stock_status", order.getOrderStockDeduct());
        bundle.putString("order_delivery_date", order.getDeliveryDate());
        bundle.putString("discount_type", order.getDiscountType());
        bundle.putString("isProductAvailable","productData");
    }

    /*validation for create goods*/
    private Boolean validationForCreateGoods() {
        Boolean isProductExist=false;
        ArrayList<OrderItem> orderItemList=objOrderViewModel.getOrderItems(orderIdSeries,orderIdNo);
        // Stops at the first matching item. An order with no items returns false.
        for(int count=0;count<orderItemList.size();count++) {
            Double balanceQtyList=objCollectionDBHandler.getStockMovementData(orderIdSeries,orderIdNo,orderItemList.get(count).getOrderItem(),orderItemList.get(count).getProductCode());
            // Matches when the order quantity is at most the stock-movement balance. Quantity 5
            // with balance 5 or 8 matches, and 5 with balance 3 does not. The balance must be
            // non-null, because the < comparison unboxes it.
            if (orderItemList.get(count).getOrderQty().equals(balanceQtyList) || orderItemList.get(count).getOrderQty()<balanceQtyList) {
                isProductExist = true;
                break;
            }
        }
        return isProductExist;
    }

    /*To show dialog asking to check the quantity*/
    private void showDialogForEditTextQuantity() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_for_edit_text_quantity);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tvText = dialog.findViewById(R.id.tv_text);
        String gotoText = getString(R.string.check_quantity_PO);
        tvText.setText(gotoText);
        final ImageButton ibCross = dialog.findViewById(R.id.ib_cross);
        final Button btnCancel = dialog.findViewById(R.id.btn_goto);
        ibCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back stack is popped before the dismiss, so the close button also leaves
                // this screen.
                getActivity().getSupportFragmentManager().popBackStack();
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                objFragmentHelper.navigateView("Sales Order Detail", getArguments());
                dialog.dismiss();
            }
        });
        // The dialog can only be closed through its two buttons, not by back or by an outside
        // touch.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /*To mark the order stock as deducted when an item is fully dispatched*/
    private void showStockStatus() {
        Boolean isProductDispatch = updateStockStatusForDM();
        // Only the stock status is set on this fresh Order. The screen is reloaded only when some
        // item matched.
        if (isProductDispatch) {
            Order order = new Order();
            order.setOrderStockDeduct("stock_deduct");
            objOrderViewModel.updateOrderStatusByIdSeries(order, orderIdSeries, orderIdNo);
            objFragmentHelper.navigateView("Sales Order Detail", getArguments());
        }
    }

    /*check whether any item's balance quantity equals its order quantity*/
    private Boolean updateStockStatusForDM() {
        Boolean isProductDispatch=false;
        ArrayList<OrderItem> orderItemList=objOrderViewModel.getOrderItems(orderIdSeries,orderIdNo);
        for(int count=0;count<orderItemList.size();count++) {
            Double balanceQtyList=objCollectionDBHandler.getStockMovementData(orderIdSeries,orderIdNo,orderItemList.get(count).getOrderItem(),orderItemList.get(count).getProductCode());
            // Double.equals needs exact equality, so a balance of 4.999 does not match a quantity
            // of 5.0. A null balance throws.
            if (balanceQtyList.equals(orderItemList.get(count).getOrderQty())) {
                isProductDispatch = true;
                break;
            }
        }
        return isProductDispatch;
    }




    /*UPDATE ORDER STATUS*/
    private void updateOrderStatus() {
        try {
            if (configurationData.getManageInventory()) {
                if (!configurationData.getStockDeductOnOrderCreate()) {
                    Log.d("orderStockStatus", "" + orderStockStatus);
                    // Stock has not been deducted yet, so an Open order must pass checkStockData
                    // before updateStockData runs. The stock is written before the status.
                    // updateStockData reads orderStockStatus, which must still be
                    // "stock_not_deduct" at that point.
                    if (orderStockStatus != null && orderStockStatus.equals("stock_not_deduct")) {
                        Log.d("orderStatus", "" + orderStatus);
                        if (orderStatus != null && orderStatus.equals("Open")) {
                            Boolean isExist = checkStockData();
                            if (isExist) {
                                updateStockData();//updating stock data after stock checking
                                Order order = new Order();
                                order.setOrderStatus("Dispatch");
                                order.setOrderStockDeduct("stock_deduct");
                                objDatabaseHandler.updateOrderStatusById(order, orderIdNo, orderIdSeries);
                                Toast.makeText(getActivity(), R.string.order_status_change, Toast.LENGTH_LONG).show();
                                objFragmentHelper.navigateView("Sales Order Detail", null);
                            } else {
                                Toast.makeText(getActivity(), getString(R.string.order_status_toast), Toast.LENGTH_LONG).show();
                            }
                        } else if (orderStatus != null && orderStatus.equals("Dispatch")) {
                            Toast.makeText(getActivity(), R.string.order_already_dispatch, Toast.LENGTH_LONG).show();
                        } else {
                            // Any status other than Open or Dispatch, including null, goes here.
                            // That call acts only when both statuses are null.
                            Log.d("aa_updatePreviousOrdr", "");
                            updatePreviousOrderStatus();
                        }
                    } else if (orderStockStatus != null && orderStockStatus.equals("stock_deduct")) {
                        if(orderStatus != null && orderStatus.equals("Open")) {
                            Order order = new Order();
                            order.setOrderStatus("Dispatch");
                            order.setOrderStockDeduct("stock_deduct");
                            objDatabaseHandler.updateOrderStatusById(order, orderIdNo, orderIdSeries);
                            Toast.makeText(getActivity(), getString(R.string.order_status_change), Toast.LENGTH_LONG).show();
                            objFragmentHelper.navigateView("Sales Order Detail", null);
                        }
                        else if(orderStatus != null && orderStatus.equals("Dispatch")) {
                            Toast.makeText(getActivity(), R.string.order_already_dispatch, Toast.LENGTH_LONG).show();
                        }
                        else {
                            updatePreviousOrderStatus();
                        }
                    } else {
                        updatePreviousOrderStatus();
                    }
                } else {
                    if (orderStatus != null && orderStatus.equals("Open")){
                        Order order = new Order();
                        order.setOrderStatus("Dispatch");
                        order.setOrderStockDeduct("stock_deduct");
                        objDatabaseHandler.updateOrderStatusById(order, orderIdNo, orderIdSeries);
                        Toast.makeText(getActivity(), R.string.order_status_change, Toast.LENGTH_SHORT).show();
                        objFragmentHelper.navigateView("Sales Order Detail", null);
                    }
                    else if (orderStatus != null && orderStatus.equals("Dispatch")) {
                        Toast.makeText(getActivity(), R.string.order_already_dispatch, Toast.LENGTH_SHORT).show();
                    } else {
                        updatePreviousOrderStatus();
                    }
                }
            } else {
                if (orderStatus != null && orderStatus.equals("Open")) {
                    Order order = new Order();
                    order.setOrderStatus("Dispatch");
                    order.setOrderStockDeduct("stock_deduct");
                    objDatabaseHandler.updateOrderStatusById(order, orderIdNo, orderIdSeries);
                    Toast.makeText(getActivity(), R.string.order_status_change, Toast.LENGTH_LONG).show();
                    objFragmentHelper.navigateView("Sales Order Detail", null);
                }
                else if (orderStatus != null && orderStatus.equals("Dispatch")) {
                    Toast.makeText(getActivity(), R.string.order_already_dispatch, Toast.LENGTH_LONG).show();
                } else {
                    updatePreviousOrderStatus();
                }
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    /*dispatch the order when both order status and stock status are null*/
    private void updatePreviousOrderStatus() {
        Boolean isExist;
        Log.d("isExist", "isexist");
        // Does nothing unless both the order status and the stock status are null and inventory is
        // managed.
        if (orderStatus == null && orderStockStatus == null) {
            if (configurationData.getManageInventory()) {
                if (configurationData.getStockDeductOnOrderCreate()) {
                    Log.d("View", "" + configurationData.getStockDeductOnOrderCreate());
                    Order order = new Order();
                    order.setOrderStatus("Dispatch");
                    order.setOrderStockDeduct("stock_deduct");
                    objDatabaseHandler.updateOrderStatusById(order, orderIdNo, orderIdSeries);
                    Toast.makeText(getActivity(), R.string.order_status_change, Toast.LENGTH_LONG).show();
                    objFragmentHelper.navigateView("Sales Order Detail", null);
                } else {
                    // orderStockStatus is null here, so updateStockData subtracts full order
                    // quantities.
                    isExist = checkStockData();
                    Log.d("isExist", "" + isExist);
                    if (isExist) {
                        updateStockData();
                        Order order = new Order();
                        order.setOrderStatus("Dispatch");
                        order.setOrderStockDeduct("stock_deduct");
                        objDatabaseHandler.updateOrderStatusById(order, orderIdNo, orderIdSeries);
                        Toast.makeText(getActivity(), R.string.order_status_change, Toast.LENGTH_LONG).show();
                        objFragmentHelper.navigateView("Sales Order Detail", null);
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.order_status_toast), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /*Updating stock data after the deduction of quqntity*/
    private void updateStockData() {
        ArrayList<OrderItem> orderItemList = objDatabaseHandler.getOrderItemByIDInDescOrder(orderIdSeries, orderIdNo);
        ArrayList<Stock> stockList = new ArrayList<>();
        // With "stock_not_deduct", each item carries a signed adjustment in
        // getOrderStockDeductQty(). "+2" on stock 10 gives 12, and "-3" on stock 10 gives 7.
        if (orderStockStatus != null && orderStockStatus.equals("stock_not_deduct")) {
            for (int counter = 0; counter < orderItemList.size(); counter++) {
                OrderItem orderItem = orderItemList.get(counter);
                orderItem.getOrderQty();
                // The product code and name together identify the stock row that is read and
                // written.
                String productName = orderItem.getOrderItem();
                String productCode = orderItem.getProductCode();
                String orderID = String.valueOf(orderItem.getOrderId());
                Log.d("orderID","dispatch"+orderID);
                Double stockValue = objDatabaseHandler.getStockValue(productCode, productName);
                Double deductAmount;
                Double updatedStockValue = stockValue;
                String stockAmount = orderItem.getOrderStockDeductQty();
                if (!stockAmount.equals("") && stockAmount.contains("+")) {
                    // substring(1) drops the first character, so the sign must lead the string:
                    // "-3" becomes "3".
                    stockAmount = stockAmount.substring(1, stockAmount.length());
                    deductAmount = Double.valueOf(stockAmount);
                    updatedStockValue = stockValue + deductAmount;
                    Log.d("updatedStockValueIf", "" + updatedStockValue);
                } else if (!stockAmount.equals("") && stockAmount.contains("-")) {
                    stockAmount = stockAmount.substring(1, stockAmount.length());
                    deductAmount = Double.valueOf(stockAmount);
                    updatedStockValue = stockValue - deductAmount;
                    Log.d("updatedStockValueElseIF", "" + updatedStockValue);
                }
                Stock stock = new Stock();
                // The stock entry is keyed by the item's order id as text.
                stock.setStockId(orderID);
                stock.setCode(productCode);
                stock.setName(productName);
                stock.setStockValue(updatedStockValue);
                stockList.add(stock);
            }
        } else {
            // Any other stock status, including null from updatePreviousOrderStatus, subtracts the
            // full order quantity. Stock 10 with quantity 4 gives 6.
            for (int counter = 0; counter < orderItemList.size(); counter++) {
                OrderItem orderItem = orderItemList.get(counter);
                Double quantity = orderItem.getOrderQty();
                String productName = orderItem.getOrderItem();
                String productCode = orderItem.getProductCode();
                String OrderID = String.valueOf(orderItem.getOrderId());
                Double stockValue = objDatabaseHandler.getStockValue(productCode, productName);
                Double updatedStockValue = stockValue - quantity;
                Stock stock = new Stock();
                stock.setStockId(OrderID);
                stock.setCode(productCode);
                stock.setName(productName);
                stock.setStockValue(updatedStockValue);
                stockList.add(stock);
            }
        }
        // All new stock values are computed first and written in one call, so the database
        // receives them together.
        objDatabaseHandler.updateStockData(stockList);
    }

    /*check stock data before quantity deduction with database stock*/
    private Boolean checkStockData() {
        Double deductAmount;
        String stockAmount;
        Boolean isExist = true;
        try {
            ArrayList<OrderItem> orderItemList = objDatabaseHandler.getOrderItemByIDInDescOrder(orderIdSeries, orderIdNo);
            for (int counter = 0; counter < orderItemList.size(); counter++) {
                OrderItem orderItem = orderItemList.get(counter);
                orderItem.getOrderQty();
                String productName = orderItem.getOrderItem();
                String productCode = orderItem.getProductCode();
                double stockValue = objDatabaseHandler.getStockValue(productCode, productName);
                stockAmount = orderItem.getOrderStockDeductQty();
                // Only "-" amounts can fail the check. A "+" amount or an unsigned value always
                // passes.
                if (!stockAmount.equals("") && stockAmount.contains("+")) {
                    stockAmount = stockAmount.substring(1, stockAmount.length());
                    Log.d("aa_stockAmount", "if_plus= " + stockAmount);
                    deductAmount = Double.valueOf(stockAmount);
                    Log.d("aa_deductAmountif", "if_plus= " + deductAmount);
                } else if (stockAmount.contains("-")) {
                    stockAmount = stockAmount.substring(1, stockAmount.length());
                    deductAmount = Double.valueOf(stockAmount);
                    Log.d("aa_deductAmountElseif", "if_minus- " + deductAmount);
                    // Fails on the first item whose deduction exceeds current stock. Stock 2 with
                    // "-3" returns false, while stock 3 with "-3" passes.
                    if (deductAmount > stockValue) {
                        Log.d("aa_deductAmt > stockVal", "if_greater> " + deductAmount);
                        isExist = false;
                        break;
                    }
                }
            }
        } catch (Exception je) {
            Log.d("aa_exception", "isExist= " + je);
            je.printStackTrace();
        }
        Log.d("aa_checkStockData", "" + isExist);
        return isExist;
    }

    /**
     * Fills every view from fields that must already be loaded, and setAddress must run first.
     * orderNote and orderTotalVolume must be non-null, because equals is called on them directly.
     */
    private void showOrderItem() {
        // A null or empty status both show as "Open".
        if (orderStatus != null && orderStatus.equals("")) {
            tvOrderStatusValue.setText("Open");
        } else if (orderStatus == null) {
            tvOrderStatusValue.setText("Open");
        } else {
            tvOrderStatusValue.setText(orderStatus);
        }

        if (order.getCity() != null && !order.getCity().equals("")) {
            tvCity.setText(order.getCity());
            llCity.setVisibility(View.VISIBLE);
        } else {
            llCity.setVisibility(View.GONE);
        }

        if (order.getDeliveryDate() != null && !order.getDeliveryDate().equals("")) {
            tvDeliveryDateHeader.setVisibility(View.VISIBLE);
            // If the helper cannot strip the time and returns null or empty, the raw delivery date
            // string is shown instead.
            String date = objFragmentHelper.getDateWithNoTime(order.getDeliveryDate());
            if (date != null && !date.equals("")) {
                tvDeliveryDateValue.setVisibility(View.VISIBLE);
                tvDeliveryDateValue.setText(date);
            } else {
                tvDeliveryDateValue.setVisibility(View.VISIBLE);
                tvDeliveryDateValue.setText(order.getDeliveryDate());
            }
        } else {
            tvDeliveryDateValue.setVisibility(View.GONE);
            tvDeliveryDateHeader.setVisibility(View.GONE);
        }

        // The key must be set before getCustomerId. When several ids match the customer code, only
        // the first one supplies the contact number.
        objCustomerViewModel.setKey("party");
        ArrayList<Integer> customerIdList = objCustomerViewModel.getCustomerId(orderCustomerCode);
        if (customerIdList != null && customerIdList.size() > 0) {
            contactNo = objCustomerViewModel.getDetails(customerIdList.get(0).intValue()).getContactNo();
        } else {
            contactNo = "";
        }

        // "0" counts as no number, so the phone row stays hidden for it.
        if (contactNo != null && !contactNo.equals("0") && !contactNo.equals("")) {
            tvPhoneNumber.setText(contactNo);
            llPhoneLayout.setVisibility(View.VISIBLE);
        } else {
            llPhoneLayout.setVisibility(View.GONE);
        }

        if (contactNo != null && !contactNo.equals("")) {
            tvPhoneNumber.setText(contactNo);
        }

        // Only the exact status "Dispatch" swaps the two buttons. Any other status, or null, keeps
        // the main one.
        if (orderStatus != null && orderStatus.equals("Dispatch")) {
            fabDispatch.setSystemUiVisibility(View.VISIBLE);
            fabMain.setSystemUiVisibility(View.GONE);
        } else {
            fabMain.setSystemUiVisibility(View.VISIBLE);
            fabDispatch.setSystemUiVisibility(View.GONE);
        }

        // Reset before rebuilding, so a second call does not append to the text from the first.
        billingDetails = "";
        shippingDetails = "";

        // Non-blank parts are joined with " , " in the order address, city, zip, state, country,
        // and blank parts are skipped. For example, "12 Main St", blank city and "40001" give "12
        // Main St , 40001". The card is hidden when every part is blank.
        if (billingAddress != null) {
            if (billingAddress.getAddress() != null && !billingAddress.getAddress().trim().equals("")) {
                billingDetails = billingAddress.getAddress();
            }
            if (billingAddress.getCity() != null && !billingAddress.getCity().trim().equals("")) {
                if (billingDetails.trim().equals("")) {
                    billingDetails = billingAddress.getCity();
                } else {
                    billingDetails = billingDetails + " , " + billingAddress.getCity();
                }
            }
            if (billingAddress.getZipCode() != null && !billingAddress.getZipCode().trim().equals("")) {
                if (billingDetails.trim().equals("")) {
                    billingDetails = billingAddress.getZipCode();
                } else {
                    billingDetails = billingDetails + " , " + billingAddress.getZipCode();
                }
            }
            if (billingAddress.getState() != null && !billingAddress.getState().trim().equals("")) {
                if (billingDetails.trim().equals("")) {
                    billingDetails = billingAddress.getState();
                } else {
                    billingDetails = billingDetails + " , " + billingAddress.getState();
                }
            }
            if (billingAddress.getCountry() != null && !billingAddress.getCountry().trim().equals("")) {
                if (billingDetails.trim().equals("")) {
                    billingDetails = billingAddress.getCountry();
                } else {
                    billingDetails = billingDetails + " , " + billingAddress.getCountry();
                }
            }
            tvBillingAddress.setText(order.getOrderPartyName());
            if (billingDetails.trim().equals("")) {
                cvOrderBillAdressDetails.setVisibility(View.GONE);
            } else {
                cvOrderBillAdressDetails.setVisibility(View.VISIBLE);
                tvBillingAddressDetail.setText(billingDetails);
            }
        } else {
            cvOrderBillAdressDetails.setVisibility(View.GONE);
        }

        // Built the same way as the billing text. With "billingShippingSame" both cards show the
        // same text.
        if (shippingAddress != null) {
            if (shippingAddress.getAddress() != null && !shippingAddress.getAddress().trim().equals("")) {
                shippingDetails = shippingAddress.getAddress();
            }
            if (shippingAddress.getCity() != null && !shippingAddress.getCity().trim().equals("")) {
                if (shippingDetails.trim().equals("")) {
                    shippingDetails = shippingAddress.getCity();
                } else {
                    shippingDetails = shippingDetails + " , " + shippingAddress.getCity();
                }
            }
            if (shippingAddress.getZipCode() != null && !shippingAddress.getZipCode().trim().equals("")) {
                if (shippingDetails.trim().equals("")) {
                    shippingDetails = shippingAddress.getZipCode();
                } else {
                    shippingDetails = shippingDetails + " , " + shippingAddress.getZipCode();
                }
            }
            if (shippingAddress.getState() != null && !shippingAddress.getState().trim().equals("")) {
                if (shippingDetails.trim().equals("")) {
                    shippingDetails = shippingAddress.getState();
                } else {
                    shippingDetails = shippingDetails + " , " + shippingAddress.getState();
                }
            }
            if (shippingAddress.getCountry() != null && !shippingAddress.getCountry().trim().equals("")) {
                if (shippingDetails.trim().equals("")) {
                    shippingDetails = shippingAddress.getCountry();
                } else {
                    shippingDetails = shippingDetails + " , " + shippingAddress.getCountry();
                }
            }
            tvShippingAddress.setText(order.getOrderPartyName());
            if (shippingDetails.trim().equals("")) {
                cvOrderShipAdressDetails.setVisibility(View.GONE);
            } else {
                cvOrderShipAdressDetails.setVisibility(View.VISIBLE);
                tvShippingAddressDetail.setText(shippingDetails);
            }
        } else {
            cvOrderShipAdressDetails.setVisibility(View.GONE);
        }

        // A null or "0" value means there is no grand total, so the first amount is labelled
        // "Total" rather than "Sub total" and the grand total row is hidden.
        if (grandTotalWeight != null && !grandTotalWeight.equals("0")) {
            tvTotal.setText(getActivity().getString(R.string.sub_total));
        } else {
            tvTotal.setText(getActivity().getString(R.string.total));
        }

        if (grandTotalWeight != null && !grandTotalWeight.equals("0")) {
            llGrandTotal.setVisibility(View.VISIBLE);
            tvGrandTotal.setText(orderCurrencySymbol + " " + objFragmentHelper.getConvertedPrice(grandTotalWeight));
        } else {
            llGrandTotal.setVisibility(View.GONE);
        }

        // Weight appears only when the setting allows it and the value is non-null and not "0";
        // the unit "kg" is appended.
        if (configurationData.getTotalWeightVisible() && orderTotalWeight != null && !orderTotalWeight.equals("0")) {
            llTotalWeight.setVisibility(View.VISIBLE);
            tvTotalWeight.setText(orderTotalWeight + "  kg");
        } else {
            llTotalWeight.setVisibility(View.GONE);
        }

        if (configurationData.getVolumeVisible() && !orderTotalVolume.equals(null) && !orderTotalVolume.equals("0")
                &&
                !orderTotalVolume.equals("")) {
            llTotalVolume.setVisibility(View.VISIBLE);
            tvTotalVolume.setText(orderTotalVolume + " Ltr");
        } else {
            llTotalVolume.setVisibility(View.GONE);
        }

        // The amounts card stays visible if the volume row shows. Otherwise it shows when the
        // weight row shows, or when a grand total exists and the volume is non-empty.
        if (!configurationData.getVolumeVisible() || orderTotalVolume.equals(null) || orderTotalVolume.equals("0") ||
                orderTotalVolume.equals("")) {
            if (configurationData.getTotalWeightVisible() && orderTotalWeight != null &&
                    !orderTotalWeight.equals("0")) {
                cvOrderAmount.setVisibility(View.VISIBLE);
            } else if (!orderTotalVolume.equals("") && grandTotalWeight != null && !grandTotalWeight.equals("0")) {
                cvOrderAmount.setVisibility(View.VISIBLE);
            } else {
                cvOrderAmount.setVisibility(View.GONE);
            }
        } else {
            cvOrderAmount.setVisibility(View.VISIBLE);
        }

        // An amount of "0" marks a quantity-only order. The label is hidden and the price text
        // becomes the quantity, for example "Qty 5", so the separate quantity row is hidden too.
        if (orderTotalAmount != null) {
            if (!orderTotalAmount.equals("0")) {
                tvTotal.setVisibility(View.VISIBLE);
                tvTotalPrice.setText(orderCurrencySymbol + " " + objFragmentHelper.getConvertedPrice(orderTotalAmount));
            } else {
                rlQtyLayout.setVisibility(View.INVISIBLE);
                tvTotal.setVisibility(View.INVISIBLE);
                tvTotalPrice.setText(getActivity().getString(R.string.qty) + " " + orderTotalQty);
            }
        } else {
            tvTotal.setText("");
            tvTotalPrice.setText("");
        }

        // The quantity row shows only for orders with a non-"0" amount and only when the setting
        // allows it.
        if (!orderTotalAmount.equals("0")) {
            if (configurationData.getTotalQtyVisible()) {
                rlQtyLayout.setVisibility(View.VISIBLE);
                tvTotalQty.setText(orderTotalQty);
            } else {
                rlQtyLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            rlQtyLayout.setVisibility(View.INVISIBLE);
        }

        tvCustomerName.setText(customerName);

        // An association id of 0 means none. The number is then the series followed by the number,
        // for example series "SO" and number 15 give "#SO15".
        if (order.getOrderAssociationId() == 0) {
            tvOrderId.setText("#" + orderIdSeries + String.valueOf(orderIdNo));
        } else {
            tvOrderId.setText("#" + order.getOrderAssociationId());
        }

        String date = objFragmentHelper.getDateWithNoTime(orderDate);
        if (date != null && !date.equals("")) {
            tvOrderDate.setText(date);
        } else {
            tvOrderDate.setText(orderDate);
        }

        // A non-empty note shows the note label, row and card together, and an empty note hides
        // all three.
        if (!orderNote.equals("")) {
            tvOrderNote.setVisibility(View.VISIBLE);
            tvOrderComment.setText(orderNote);
            llOrderComment.setVisibility(View.VISIBLE);
            cvOrderComment.setVisibility(View.VISIBLE);
        } else {
            tvOrderNote.setVisibility(View.GONE);
            llOrderComment.setVisibility(View.GONE);
            cvOrderComment.setVisibility(View.GONE);
        }

        // This local list, not the field, feeds the adapter. Items come from the database in
        // descending order, and each gets the detail lines for its product code. An item with no
        // detail lines keeps the list it already had.
        ArrayList<OrderItem> orderItemList = objDatabaseHandler.getOrderItemByIDInDescOrder(orderIdSeries, orderIdNo);
        for (int count = 0; count < orderItemList.size(); count++) {
            ArrayList<OrderTotalItemDetail> orderTotalItemDetail = objOrderViewModel.getItemDetailListWithProductCode(
                    orderIdSeries, orderIdNo, orderItemList.get(count).getProductCode());
            if (orderTotalItemDetail.size() > 0) {
                orderItemList.get(count).setItemDetailList(orderTotalItemDetail);
            }
        }

        OrderDetailAdapter objOrderDetailAdapter;
        // With no items, no adapter is set and the list keeps whatever it showed before.
        if (orderItemList.size() > 0) {
            // Vertical scrolling is turned off on this list, so it never scrolls on its own.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            rvOrderItemView.setLayoutManager(linearLayoutManager);
            rvOrderItemView.setHasFixedSize(true);
            objOrderDetailAdapter = new OrderDetailAdapter(getActivity(), orderItemList, orderCurrencySymbol,
                    orderTotalAmount, recyclerViewClickListener);
            rvOrderItemView.setAdapter(objOrderDetailAdapter);
        }

        setOrderTotalAdapter(orderTotalDetailList);

        // An empty attribute list hides both the attribute card and its row.
        if (attributeDetailList.size() > 0) {
            setOrderAttributeAdapter(attributeDetailList);
        } else {
            cvOrderAttribute.setVisibility(View.GONE);
            llOrderAttributeDetail.setVisibility(View.GONE);
        }

        if (attributeImageList.size() > 0) {
            setOrderImageDetail(attributeImageList);
        } else {
            simpleAdapterViewFlipper.setVisibility(View.GONE);
        }
    }

    /**
     * When the list is non-empty, images flip automatically every 3000 ms, which is 3 seconds.
     */
    private void setOrderImageDetail(ArrayList<OrderAttributeDetail> attributeImageList) {
        if (attributeImageList.size() > 0) {
            simpleAdapterViewFlipper.setVisibility(View.VISIBLE);
            OrderImageDetailAdapter imageAdapter = new OrderImageDetailAdapter(getActivity(), attributeImageList);
            simpleAdapterViewFlipper.setAdapter(imageAdapter);
            simpleAdapterViewFlipper.setFlipInterval(3000);
            simpleAdapterViewFlipper.setAutoStart(true);
        } else {
            simpleAdapterViewFlipper.setVisibility(View.GONE);
        }
    }

    /**
     * When the list is non-empty, the card and row are shown and a new adapter replaces any
     * earlier one. When it is empty, both are hidden.
     */
    private void setOrderAttributeAdapter(ArrayList<OrderAttributeDetail> attributeDetailList) {
        if (attributeDetailList.size() > 0) {
            cvOrderAttribute.setVisibility(View.VISIBLE);
            llOrderAttributeDetail.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setAutoMeasureEnabled(true);
            rvOrderAttribute.setLayoutManager(linearLayoutManager);
            rvOrderAttribute.setHasFixedSize(true);
            adapterOrderAttribute = new AdapterOrderAttribute(getActivity(), attributeDetailList, recyclerViewClickListener);
            rvOrderAttribute.setAdapter(adapterOrderAttribute);
        } else {
            cvOrderAttribute.setVisibility(View.GONE);
            llOrderAttributeDetail.setVisibility(View.GONE);
        }
    }

    /**
     * Both addresses start as empty objects, so later code never sees null after this runs. Later
     * entries overwrite earlier ones of the same type, and unknown types are ignored. Each type
     * must be non-null, because a switch on a null String throws.
     */
    private void setAddress() {
        billingAddress = new SetGetOrderAddress();
        shippingAddress = new SetGetOrderAddress();

        if (order.getOrderAddresses() != null && order.getOrderAddresses().size() > 0) {
            for (int count = 0; count < order.getOrderAddresses().size(); count++) {
                switch (order.getOrderAddresses().get(count).getType()) {
                    case "billing":
                        billingAddress = order.getOrderAddresses().get(count);
                        break;
                    case "shipping":
                        shippingAddress = order.getOrderAddresses().get(count);
                        break;
                    // A single entry of this type fills both addresses with the same object.
                    case "billingShippingSame":
                        billingAddress = order.getOrderAddresses().get(count);
                        shippingAddress = order.getOrderAddresses().get(count);
                        break;
                }
            }
        }
    }

    /**
     * Passes the stored order to an order form with flag "update". isNewOrder is passed through as
     * given.
     */
    private void redirectToOrderFormPage(Boolean isNewOrder) {
        Bundle bundle = new Bundle();

        String commType = objDatabaseHandler.getCommCalTypeByOrderId(orderIdSeries, orderIdNo);
        totalDetailList = objOrderViewModel.getAllOrderTotalDetail(orderIdSeries, orderIdNo);

        bundle.putString("comm_type", commType);
        bundle.putString("order_date", order.getOrderDate());
        bundle.putString("order_party_name", order.getOrderPartyName());
        bundle.putString("note", order.getNote());
        bundle.putInt("order_id_no", orderIdNo);
        bundle.putString("order_id_series", orderIdSeries);
        bundle.putString("total_weight", order.getTotalWeight());
        bundle.putString("total_amt", order.getTotalAmount());
        bundle.putString("total_qty", order.getTotalQty());
        bundle.putString("currency_symbol", order.getCurrencySymbol());
        bundle.putString("txt_amt", order.getTaxAmount());
        bundle.putString("txt_value", order.getTaxValue());
        bundle.putString("grand_total_weight", order.getGrandTotalAmount());
        bundle.putString("isProductBasedTax", order.getProductBasedTax());

        // Discount needs an exact key match, while shipping needs the key only to contain
        // "SHIPPING AND HANDLING". If several entries match, the last one wins.
        if (totalDetailList.size() > 0) {
            for (int count = 0; count < totalDetailList.size(); count++) {
                if (totalDetailList.get(count).getKey().equals("Discount")) {
                    bundle.putString("txt_discount_amt", totalDetailList.get(count).getKeyAmount());
                    bundle.putString("txt_discount_value", totalDetailList.get(count).getKeyValue());
                    bundle.putString("discount_type", totalDetailList.get(count).getType());
                } else if (totalDetailList.get(count).getKey().contains("SHIPPING AND HANDLING")) {
                    bundle.putString("txt_shipping_amt", totalDetailList.get(count).getKeyValue());
                    bundle.putString("txt_shipping_value", totalDetailList.get(count).getKey());
                }
            }
        }

        bundle.putString("total_volume", order.getTotalVolume());
        bundle.putInt("customer_id", order.getCustomerId());
        bundle.putString("order_stock_status", order.getOrderStockDeduct());
        bundle.putString("flag", "update");
        bundle.putString("order_delivery_date", order.getDeliveryDate());
        bundle.putBoolean("isNewOrder", isNewOrder);

        // The form is chosen in this order. A redirect key of "sales_order" opens the inventory
        // form. Otherwise a grand total other than "0" opens the tax form, and anything else opens
        // the standard form. Each analytics event names the form it opens.
        if (order.getRedirectPageKey() != null && order.getRedirectPageKey().equals("sales_order")) {
            Analytics.getInstance().trackEvent("Sales Order", "Copy From Detail", "Inventory Order Form", 1L);
            objFragmentHelper.navigateView("Inventory Order Form", bundle);
        } else {
            if (order.getGrandTotalAmount() != null && !order.getGrandTotalAmount().equals("0")) {
                Analytics.getInstance().trackEvent("Sales Order", "Copy From Detail", "Tax Order Form", 1L);
                objFragmentHelper.navigateView("Tax Order Form", bundle);
            } else {
                Analytics.getInstance().trackEvent("Sales Order", "Copy From Detail", "Standard Order Form", 1L);
                objFragmentHelper.navigateView("Standard Order Form", bundle);
            }
        }
    }

    /**
     * Only shows the confirmation dialog for the current series and number. Nothing is deleted by
     * this method itself.
     */
    private void deleteOrder() {
        AlertDialog deleteConfirmationDialogBox = deleteOrderConfirmation(orderIdSeries, orderIdNo);
        deleteConfirmationDialogBox.show();
    }

    /**
     * Builds the delete confirmation for the order identified by its series and number. Both
     * buttons collapse whichever floating menu belongs to the current status, so the menu never
     * stays open after the dialog closes.
     */
    private AlertDialog deleteOrderConfirmation(String orderIdSeries, Integer orderIdNo) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setMessage(getActivity().getResources().getString(R.string.delete_order))
                .setIcon(getActivity().getResources().getDrawable(R.drawable.delete_1))
                .setPositiveButton(getActivity().getResources().getString(R.string.dialog_delete_header), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // remove the order together with its items, addresses, totals and attributes
                        int rowID = objDatabaseHandler.deleteOrderbyId(orderIdSeries, orderIdNo);
                        objDatabaseHandler.deleteOrderItembyId(orderIdSeries, orderIdNo);
                        objOrderViewModel.deleteOrderAddress(orderIdSeries, orderIdNo);
                        objOrderViewModel.deleteOrderTotalDetail(String.valueOf(orderIdNo), orderIdSeries);
                        objOrderViewModel.deleteOrderTotalItemDetail(String.valueOf(orderIdNo), orderIdSeries);
                        objOrderViewModel.deleteOrderTotalDetail(String.valueOf(orderIdNo), orderIdSeries);
                        objOrderViewModel.deleteOrderAttributebyId(orderIdNo, orderIdSeries);
                        // Success means exactly one order row was deleted. A count of 0, or of
                        // more than one, shows the failure message and keeps this screen open.
                        if (rowID == 1) {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.order_deleted), Toast.LENGTH_SHORT).show();
                            // The order no longer exists, so leave the detail screen rather than
                            // show stale data.
                            getActivity().getSupportFragmentManager().popBackStack();
                        } else {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                        }
                        dialog.dismiss();
                        // "Dispatch" orders use the fab_2 menu. Every other status, including
                        // null, uses the main menu.
                        if (orderStatus != null && orderStatus.equals("Dispatch")) {
                            dispatchFabNotVisible();
                        } else {
                            mainFabNotVisible();
                        }
                    }
                })
                .setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (orderStatus != null && orderStatus.equals("Dispatch")) {
                            dispatchFabNotVisible();
                        } else {
                            mainFabNotVisible();
                        }
                    }
                })
                .create();
        // With both flags off, the dialog can only close through its buttons, so the menu collapse
        // in each button handler always runs.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        return alertDialog;
    }

    /**
     * Every listener routes to onClick. The background containers and the item list are registered
     * too, so a tap outside an open menu reaches fabHideShowOnTouch.
     */
    private void setClickListner() {
        llFab2copy.setOnClickListener(this);
        llFab2delete.setOnClickListener(this);
        llFab2share.setOnClickListener(this);
        llFabshare.setOnClickListener(this);
        llFabupload.setOnClickListener(this);
        llFabEdit.setOnClickListener(this);
        llFabDelete.setOnClickListener(this);
        llFabcopy.setOnClickListener(this);
        fabDispatch.setOnClickListener(this);
        fabMain.setOnClickListener(this);
        nvSalesOrderDetail.setOnClickListener(this);
        llSalesOrderDetailView.setOnClickListener(this);
        rlSalesOrderDetailView.setOnClickListener(this);
        cvSalesOrderProductList.setOnClickListener(this);
        rvOrderItemView.setOnClickListener(this);
        coordinatorLayout.setOnClickListener(this);
        btnCall.setOnClickListener(this);
    }

    /**
     * Needs rootView to be inflated first, since every lookup goes through it. The animations are
     * loaded through MainActivity.instance, so that must already be set.
     */
    private void initVariable() {
        objOrderViewModel = new OrderViewModel(getActivity());

        tvDeliveryDateHeader = rootView.findViewById(R.id.dd_date_lable);
        tvDeliveryDateValue = rootView.findViewById(R.id.dd_date_text);
        coordinatorLayout = rootView.findViewById(R.id.cl_sales_order_detail_view);
        tvCity = rootView.findViewById(R.id.sales_customer_city);
        llCity = rootView.findViewById(R.id.ll_sales_customer_city);
        llOrderComment = rootView.findViewById(R.id.sale_order_comment);
        btnCall = rootView.findViewById(R.id.btn_Call);
        tvOrderStatusValue = rootView.findViewById(R.id.order_Status_value);
        rlQtyLayout = rootView.findViewById(R.id.qty_layout);
        tvCustomerName = rootView.findViewById(R.id.customer_name_text);
        tvOrderId = rootView.findViewById(R.id.order_id_text);
        tvOrderDate = rootView.findViewById(R.id.order_date_text);
        rvOrderItemView = rootView.findViewById(R.id.order_item_view);
        tvTotalQty = rootView.findViewById(R.id.order_item_qty);
        tvTotalPrice = rootView.findViewById(R.id.order_item_rate);
        tvOrderComment = rootView.findViewById(R.id.comment_order);
        tvOrderNote = rootView.findViewById(R.id.note);
        btnEdit = rootView.findViewById(R.id.delete_orders);
        btnShare = rootView.findViewById(R.id.share_orders);
        tvTotal = rootView.findViewById(R.id.total);
        llGrandTotal = rootView.findViewById(R.id.grand_total_layout);
        llTotalWeight = rootView.findViewById(R.id.total_wt);
        tvGrandTotal = rootView.findViewById(R.id.grand_total_text);
        tvTotalWeight = rootView.findViewById(R.id.wt_text);
        llTotalVolume = rootView.findViewById(R.id.total_volume);
        tvTotalVolume = rootView.findViewById(R.id.volume_text);
        tvBillingAddress = rootView.findViewById(R.id.billingAddressText);
        tvShippingAddress = rootView.findViewById(R.id.shippingAddressText);
        tvPhoneNumber = rootView.findViewById(R.id.phone_number_text);
        tvBillingAddressDetail = rootView.findViewById(R.id.billing_address);
        tvShippingAddressDetail = rootView.findViewById(R.id.shipping_address);
        llPhoneLayout = rootView.findViewById(R.id.ll_phoneNumberlayout);
        cvOrderBillAdressDetails = rootView.findViewById(R.id.cv_order_bill_adress_details);
        cvOrderShipAdressDetails = rootView.findViewById(R.id.cv_order_ship_adress_details);
        cvOrderTotal = rootView.findViewById(R.id.cv_order_total);
        llOrderTotalDetail = rootView.findViewById(R.id.ll_order_total_detail);
        llorderTotalDiscount = rootView.findViewById(R.id.ll_order_total_discount);
        llorderTotalShipping = rootView.findViewById(R.id.ll_order_total_shipping);
        rvOrderTax = rootView.findViewById(R.id.ll_order_total_tax);
        orderTotalDiscountKey=rootView.findViewById(R.id.order_total_DiscountKey);
        orderTotalDiscountValue=rootView.findViewById(R.id.order_total_Discountvalue);
        llorderTotalShipping = rootView.findViewById(R.id.ll_order_total_shipping);
        orderTotalShippingKey=rootView.findViewById(R.id.order_total_Shipping_key);
        orderTotalShippingValue=rootView.findViewById(R.id.order_total_Shipping_value);
        rvOrderTax = rootView.findViewById(R.id.ll_order_total_tax);
        rvOrderTotalDetail=rootView.findViewById(R.id.rv_order_total);
        cvOrderAttribute = rootView.findViewById(R.id.cv_order_attribute);
        llOrderAttributeDetail = rootView.findViewById(R.id.ll_order_attribute_detail);
        rvOrderAttribute = rootView.findViewById(R.id.rv_order_attribute);
        simpleAdapterViewFlipper = (AdapterViewFlipper) rootView.findViewById(R.id.simpleAdapterViewFlipper);
        fabMain = rootView.findViewById(R.id.fab_1);
        fabEdit = rootView.findViewById(R.id.fab_edit);
        fabShare = rootView.findViewById(R.id.fab_share);
        fabUpload = rootView.findViewById(R.id.fab_upload);
        fabCopy = rootView.findViewById(R.id.fab_copy);
        fabDelete = rootView.findViewById(R.id.fab_delete);
        llFabEdit = rootView.findViewById(R.id.ll_fab_edit);
        llFabshare = rootView.findViewById(R.id.ll_fab_share);
        llFabupload = rootView.findViewById(R.id.ll_fab_upload);
        llFabcopy = rootView.findViewById(R.id.ll_fab_copy);
        llFabDelete = rootView.findViewById(R.id.ll_fab_delete);
        tvFabCart = rootView.findViewById(R.id.tv_fab_cart);
        tvFabSave = rootView.findViewById(R.id.tv_fab_save);
        tvFabUpload = rootView.findViewById(R.id.tv_fab_upload);
        shadowView = rootView.findViewById(R.id.shadowView);
        rlTouchLayout = rootView.findViewById(R.id.rl_touch_layout);
        fabDispatch = rootView.findViewById(R.id.fab_2);
        fab2Copy = rootView.findViewById(R.id.fab_2_copy);
        fab2Share = rootView.findViewById(R.id.fab_2_share);
        fab2Delete = rootView.findViewById(R.id.fab_2_delete);
        llFab2copy = rootView.findViewById(R.id.ll_fab_2_copy);
        llFab2share = rootView.findViewById(R.id.ll_fab_2_share);
        llFab2delete = rootView.findViewById(R.id.ll_fab_2_delete);
        // The open and close animations pair with the forward and backward rotations of the main
        // button when the menu toggles.
        fabOpen = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.fab_open_anim);
        fabClose = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.fab_close_anim);
        rotateForward = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.rotate_forward_anim);
        rotateBackward = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.rotate_backward_anim);
        cvOrderAmount = rootView.findViewById(R.id.cv_order_amounts);
        cvOrderComment = rootView.findViewById(R.id.cv_order_comment);
        nvSalesOrderDetail = rootView.findViewById(R.id.nv_sales_order_detail);
        llSalesOrderDetailView = rootView.findViewById(R.id.ll_sales_order_detail_view);
        rlSalesOrderDetailView = rootView.findViewById(R.id.rl_sales_order_detail_view);
        cvSalesOrderProductList = rootView.findViewById(R.id.cv_sales_order_product_list);
        llTotalTax = rootView.findViewById(R.id.ll_total_tax);
        tvTotalTaxValue = rootView.findViewById(R.id.tv_total_tax_header);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_Call:

                // Several customers can share a code. Only the first id is used, and a null or
                // empty result ends the tap without any message.
                ArrayList<Integer> cust_id = objCustomerViewModel.getCustomerId(orderCustomerCode);
                if (cust_id != null && cust_id.size() > 0) {
                    contactNo = objCustomerViewModel.getDetails(cust_id.get(0).intValue()).getContactNo();
                    // An empty number does nothing. "0" is treated as no number on record and only
                    // shows a toast.
                    if (contactNo.length() > 0) {
                        if (contactNo.equals("0")) {
                            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.contact_no_not_available), Toast.LENGTH_LONG).show();
                        } else {
                            try {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                intent.setData(Uri.parse("tel:" + contactNo));
                                // ACTION_CALL needs the CALL_PHONE runtime permission. Without it
                                // the user only sees a toast; no permission request is made and no
                                // call is started.
                                if (ActivityCompat.checkSelfPermission(MainActivity.instance, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.permission_call), Toast.LENGTH_LONG).show();
                                    return;
                                }
                                MainActivity.instance.startActivity(intent);

                            } catch (Exception e) {
                                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.failed_calling_toast), Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                }
                break;

            // The main menu button toggles the full action menu.
            case R.id.fab_1:
                setMainFab();
                break;

            // The dispatch button toggles the reduced menu used for dispatched orders.
            case R.id.fab_2:
                setDispatchFab();
                break;


            // Taps on the page background go to fabHideShowOnTouch, like the other container cases
            // below.
            case R.id.rl_sales_order_detail_view:
                fabHideShowOnTouch();
                break;

            case R.id.ll_fab_edit:

                // A non-empty cart must be cleared before editing, and only with the user's
                // consent. Cancel leaves both the cart and the order unchanged.
                if (objShoppingCart.getCartCount() > 0) {
                    AlertDialog.Builder DialogResetTempProducts = DialogResetTempProducts();
                    DialogResetTempProducts.show();
                } else {
                    editSalesOrder();
                }
                break;

            // The share, delete and copy entries of both menus lead to the same handler.
            case R.id.ll_fab_share:
            case R.id.ll_fab_2_share:
                showDialogForShare();
                break;

            case R.id.ll_fab_delete:
            case R.id.ll_fab_2_delete:
                deleteOrder();
                break;

            case R.id.ll_fab_copy:
            case R.id.ll_fab_2_copy:
                checkSubscriptionAndCopyOrder();
                break;

            case R.id.ll_fab_upload:
                // Each upload starts with a new, empty list for collecting failed entries, so
                // failures from earlier taps are not carried over. uploadOrder reads
                // FragmentHelper.isConnectedToInternet, so it runs once this check has finished.
                ArrayList<SetGetFailedEntries> failedEntriesList = new ArrayList<>();
                objFragmentHelper.new ConnectionTask() {
                    @Override
                    protected void onPostExecute(Boolean result) {
                        super.onPostExecute(result);
                        uploadOrder(failedEntriesList);
                    }
                }.execute();
                break;

            case R.id.order_item_view:
                fabHideShowOnTouch();
                break;

            case R.id.cl_sales_order_detail_view:
                fabHideShowOnTouch();
                break;

            case R.id.cv_sales_order_product_list:
                fabHideShowOnTouch();
                break;

            case R.id.ll_sales_order_detail_view:
                fabHideShowOnTouch();
                break;
        }

    }

    /**
     * Confirmation shown before editing when the cart already holds products.
     */
    private AlertDialog.Builder DialogResetTempProducts() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setMessage(getActivity().getResources().getString(R.string.reset_temp_products));
        alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.ok_heading), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // All three carts are emptied before editSalesOrder runs, so editing starts from
                // empty carts.
                objShoppingCart.clearTempShoppingCart();
                objShoppingCart.clearSalesCart();
                objShoppingCart.clearZeroShoppingCart();
                editSalesOrder();

                dialog.dismiss();
            }
        });

        alertDialog.setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                })
                .create();
        // The dialog can only be closed with OK or cancel, never by back or an outside tap.
        alertDialog.setCancelable(false);

        return alertDialog;
    }

    /**
     * Opens the order form for an existing order, since isNewOrder is false. "manual" orders and
     * orders with no creator value open directly. "auto" orders open only if
     * checkIsProductavailable returns true. Any other creator value opens nothing. The floating
     * menu is collapsed in every case.
     */
    private void editSalesOrder() {
        if (orderCreatedBy != null) {
            if (orderCreatedBy.equals("manual")) {
                Boolean isNewOrder = false;
                redirectToOrderFormPage(isNewOrder);
            }
            // Auto-created orders are opened for editing only when checkIsProductavailable returns
            // true.
            if (orderCreatedBy.equals("auto")) {
                Boolean isExist = checkIsProductavailable();
                if (isExist) {
                    Boolean isNewOrder = false;
                    redirectToOrderFormPage(isNewOrder);
                }
            }
        } else {
            Boolean isNewOrder = false;
            redirectToOrderFormPage(isNewOrder);
        }
        // Same status rule as the delete dialog: "Dispatch" collapses the fab_2 menu, and anything
        // else collapses the main menu.
        if (orderStatus != null && orderStatus.equals("Dispatch")) {
            dispatchFabNotVisible();
        } else {
            mainFabNotVisible();
        }
    }

    private void checkSubscriptionAndCopyOrder() {
        objInAppViewModel = new InAppViewModel(MainActivity.instance);
        // Copying needs a subscription whose type is exactly "copyOrderSubscription" and that is
        // auto-renewing. Anything else opens the subscription dialog.
        if (objInAppViewModel.getInAppResponse("copyOrderSubscription").getSubscriptionType() != null && objInAppViewModel.getInAppResponse("copyOrderSubscription").getSubscriptionType().equals("copyOrderSubscription") && objInAppViewModel.getInAppResponse("copyOrderSubscription").getAutoRenewing()) {
            // If the cart already holds items, the user must confirm clearing it before the copy
            // starts.
            if (objShoppingCart.getCartCount() > 0) {
                AlertDialog.Builder DialogResetTempProductForCopyOrder = DialogResetTempProductForCopyOrder();
                DialogResetTempProductForCopyOrder.show();
            } else {
                copySalesOrder();
            }
        } else {
            showSubscriptionDialogForCopyOrder();
        }
    }

    private AlertDialog.Builder DialogResetTempProductForCopyOrder() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setMessage(getActivity().getResources().getString(R.string.reset_temp_products));
        alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.ok_heading),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // All three carts are cleared before copySalesOrder runs, so the copied
                        // order starts from empty carts.
                        objShoppingCart.clearTempShoppingCart();
                        objShoppingCart.clearSalesCart();
                        objShoppingCart.clearZeroShoppingCart();
                        copySalesOrder();
                        dialog.dismiss();
                    }
                });
        alertDialog.setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        // Not cancelable: the user has to choose OK or Cancel.
        alertDialog.setCancelable(false);
        return alertDialog;
    }

    private void showSubscriptionDialogForCopyOrder() {
        mHelper.goToSubscriptionDialog(getActivity().getString(R.string.copy_order_subscirption), getActivity().getString(R.string.copy_subscription), getActivity());
    }

    /**
     * Manual orders and orders with no creator always open the order form. Auto orders open it
     * only if the customer and all their products still exist. The FAB menu for the order's status
     * is collapsed in every case.
     */
    private void copySalesOrder() {
        if (orderCreatedBy != null) {
            if (orderCreatedBy.equals("manual")) {
                redirectToOrderFormPage(true);
            }
            if (orderCreatedBy.equals("auto")) {
                Boolean isExist = checkIsProductavailable();
                if (isExist) {
                    redirectToOrderFormPage(true);
                }
            }
        } else {
            redirectToOrderFormPage(true);
        }
        if (orderStatus != null && orderStatus.equals("Dispatch")) {
            dispatchFabNotVisible();
        } else {
            mainFabNotVisible();
        }
    }

    /**
     * If either FAB is showing, both are hidden. Otherwise only the FAB that matches the status is
     * shown: the dispatch FAB for "Dispatch", the main FAB for anything else. orderStatus must be
     * set before this runs.
     */
    private void fabHideShowOnTouch() {
        if (fabMain.getVisibility() == View.VISIBLE || fabDispatch.getVisibility() == View.VISIBLE) {
            fabMain.hide();
            fabDispatch.hide();
        } else {
            if (orderStatus.equals("Dispatch")) {
                fabMain.hide();
                fabDispatch.show();
            } else {
                fabMain.show();
                fabDispatch.hide();
            }
        }
    }

    private void fabHideOnScroll() {
        nvSalesOrderDetail.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scrolling down hides both FABs. Scrolling up, or a change with no vertical
                // movement, shows the FAB that matches the status.
                if (scrollY > oldScrollY) {
                    fabMain.hide();
                    fabDispatch.hide();
                } else {
                    if (orderStatus.equals("Dispatch")) {
                        fabMain.hide();
                        fabDispatch.show();
                    } else {
                        fabMain.show();
                        fabDispatch.hide();
                    }
                }
            }
        });
    }

    /**
     * Tapping the shadow sets both flags to true so that setMainFab and setDispatchFab both take
     * their closing branch. Whichever menu is open collapses, and the other stays hidden.
     */
    private void callTouchEvent() {
        shadowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isMainFabOn = true;
                isDispatchFab = true;
                setMainFab();
                setDispatchFab();
            }
        });
    }

    /**
     * isMainFabOn records whether the main menu is open. Each call flips it and plays the matching
     * open or close animations.
     */
    private void setMainFab() {
        if (isMainFabOn) {
            fabMain.startAnimation(rotateBackward);
            llFabshare.setVisibility(View.GONE);
            llFabupload.setVisibility(View.GONE);
            llFabcopy.setVisibility(View.GONE);
            llFabDelete.setVisibility(View.GONE);
            llFabEdit.setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
            fabEdit.startAnimation(fabClose);
            fabDelete.startAnimation(fabClose);
            fabCopy.startAnimation(fabClose);
            fabShare.startAnimation(fabClose);
            isMainFabOn = false;
        } else {
            fabMain.startAnimation(rotateForward);
            llFabshare.setVisibility(View.VISIBLE);
            llFabupload.setVisibility(View.VISIBLE);
            llFabcopy.setVisibility(View.VISIBLE);
            llFabDelete.setVisibility(View.VISIBLE);
            llFabEdit.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);
            fabEdit.startAnimation(fabOpen);
            fabDelete.startAnimation(fabOpen);
            fabCopy.startAnimation(fabOpen);
            fabShare.startAnimation(fabOpen);
            isMainFabOn = true;
        }
    }

    private void setDispatchFab() {
        if (isDispatchFab) {
            fabDispatch.startAnimation(rotateBackward);
            llFab2share.setVisibility(View.GONE);
            llFab2copy.setVisibility(View.GONE);
            llFab2delete.setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
            fab2Delete.startAnimation(fabClose);
            fab2Copy.startAnimation(fabClose);
            fab2Share.startAnimation(fabClose);
            isDispatchFab = false;
        } else {
            fabDispatch.startAnimation(rotateForward);
            llFab2share.setVisibility(View.VISIBLE);
            llFab2copy.setVisibility(View.VISIBLE);
            llFab2delete.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);
            fab2Delete.startAnimation(fabOpen);
            fab2Copy.startAnimation(fabOpen);
            fab2Share.startAnimation(fabOpen);
            isDispatchFab = true;
        }
    }

    /**
     * Collapses the main menu without animation and marks it closed, so the next setMainFab call
     * opens it.
     */
    public void mainFabNotVisible() {
        llFabcopy.setVisibility(View.GONE);
        llFabshare.setVisibility(View.GONE);
        llFabupload.setVisibility(View.GONE);
        llFabDelete.setVisibility(View.GONE);
        llFabEdit.setVisibility(View.GONE);
        shadowView.setVisibility(View.GONE);
        isMainFabOn = false;
    }

    /**
     * Collapses the dispatch menu without animation and marks it closed, so the next
     * setDispatchFab call opens it.
     */
    public void dispatchFabNotVisible() {
        llFab2copy.setVisibility(View.GONE);
        llFab2share.setVisibility(View.GONE);
        llFab2delete.setVisibility(View.GONE);
        shadowView.setVisibility(View.GONE);
        isDispatchFab = false;
    }

    //    returns true if the customer and every item of the order still exist
    public boolean checkIsProductavailable() {
        int Count = 0;
        if (objDatabaseHandler.checkIfPartyNameExistForOrder(orderPartyName, orderCustomerCode)) {
            // Replaces the orderItemList field with the items read here, so later readers of the
            // field see this list.
            orderItemList = objDatabaseHandler.getOrderItemByIDInDescOrder(orderIdSeries, orderIdNo);

            for (int count = 0; count < orderItemList.size(); count++) {
                String oIdSeries = orderItemList.get(count).getOrderItem();
                String oIdNo = orderItemList.get(count).getProductCode();
                if (objDatabaseHandler.checkIfProductExistForOrder(oIdSeries, oIdNo)) {
                    Count += 1;
                }
            }
            if (orderItemList.size() == Count) {
                return true;
            } else {
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                alert.setMessage(R.string.no_product);
                alert.setPositiveButton("OK", null);
                alert.show();
            }
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setMessage(R.string.no_customer);
            alert.setPositiveButton("OK", null);
            alert.show();
        }
        return false;
    }

    //    to show share dialog
    public void showDialogForShare() {
        FragmentHelper.ConnectionTask connectionTask = objFragmentHelper.new ConnectionTask();
        connectionTask.execute();
        final Dialog exportDialog = new Dialog(MainActivity.instance);
        exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exportDialog.setContentView(R.layout.dialog_share);
        exportDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AppCompatRadioButton tvShareText = (AppCompatRadioButton) exportDialog.findViewById(R.id.share_as_text);
        AppCompatRadioButton tvSharePdf = (AppCompatRadioButton) exportDialog.findViewById(R.id.share_as_pdf);
        AppCompatRadioButton tvShareExcel = (AppCompatRadioButton) exportDialog.findViewById(R.id.share_as_excel);
        AppCompatRadioButton tvUploadSpreadSheet = (AppCompatRadioButton) exportDialog.findViewById(R.id.upload_spreadsheet);
        AppCompatRadioButton tvPrintOrder = (AppCompatRadioButton) exportDialog.findViewById(R.id.PrintOrder);
        Button btnClose = (Button) exportDialog.findViewById(R.id.close_share);
        tvShareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareMessage();
                exportDialog.dismiss();
                if (orderStatus != null && orderStatus.equals("Dispatch")) {
                    dispatchFabNotVisible();
                } else {
                    mainFabNotVisible();
                }
            }
        });
        tvSharePdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileNamePdf = createPdf();
                pdfSnackbar();
                exportDialog.dismiss();
                if (orderStatus != null && orderStatus.equals("Dispatch")) {
                    dispatchFabNotVisible();
                } else {
                    mainFabNotVisible();
                }
            }
        });
        tvShareExcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileNameExcel = createExcel();
                excelSnackbar();
                exportDialog.dismiss();
                if (orderStatus != null && orderStatus.equals("Dispatch")) {
                    dispatchFabNotVisible();
                } else {
                    mainFabNotVisible();
                }
            }
        });
        tvUploadSpreadSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no spreadsheet id set, this only runs checkSpreadsheetIdExist. Otherwise it
                // needs to be online and to have at least one order stored. With no orders, the
                // dialog stays open and nothing runs.
                if (configurationData.getSalesOrderSpreadSheetId() == null
                        ||
                        configurationData.getSalesOrderSpreadSheetId().equals("")) {
                    checkSpreadsheetIdExist();
                    exportDialog.dismiss();
                    if (orderStatus != null && orderStatus.equals("Dispatch")) {
                        dispatchFabNotVisible();
                    } else {
                        mainFabNotVisible();
                    }
                } else if (FragmentHelper.isConnectedToInternet) {
                    if (objDatabaseHandler.getAllOrder(false).size() > 0) {
                        // If an account is already selected, the upload goes straight to
                        // callViewModel. Without one, checkPlayService runs first.
                        if (fragOrderDetailCredential.getSelectedAccountName() != null) {
                            exportDialog.dismiss();
                            callViewModel();
                        } else {
                            exportDialog.dismiss();
                            checkPlayService();
                        }
                        exportDialog.dismiss();
                        if (orderStatus != null && orderStatus.equals("Dispatch")) {
                            dispatchFabNotVisible();
                        } else {
                            mainFabNotVisible();
                        }
                    }
                } else {
                    // When offline, only the toast is shown; the dialog stays open.
                    Toast.makeText(MainActivity.instance, getString(R.string.please_connect_mobile), Toast.LENGTH_LONG).show();
                }
            }
        });
        tvPrintOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                objInAppViewModel = new InAppViewModel(MainActivity.instance);
                // Printing needs a non-null subscription type that is auto-renewing. Unlike
                // copying, the type name is not compared.
                if (objInAppViewModel.getInAppResponse("printSubscription").getSubscriptionType() != null && objInAppViewModel.getInAppResponse("printSubscription").getAutoRenewing()) {
                    if (configurationData.getPrintConfiguration()) {
                        connectToPrinterForPrint("connect_print");
                    } else {
                        mHelper.showDialogForPrintSetting(getActivity());
                    }
                } else {
                    mHelper.goToSubscriptionDialog(getActivity().getString(R.string.no_print_subscirption), getActivity().getString(R.string.print_subscription), getActivity());
                }
                // The dialog closes after every print branch, but the FAB menu is left as it is.
                exportDialog.dismiss();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportDialog.dismiss();
                if (orderStatus != null && orderStatus.equals("Dispatch")) {
                    dispatchFabNotVisible();
                } else {
                    mainFabNotVisible();
                }
            }
        });

        // The dialog can only be closed through one of its options or the Close button.
        exportDialog.setCancelable(false);
        exportDialog.setCanceledOnTouchOutside(false);
        exportDialog.show();
    }

    /**
     * Resets the customer fields to defaults before reading the order: empty strings, and "0" for
     * customerCode.
     */
    private void uploadOrder(ArrayList<SetGetFailedEntries> failedEntriesList) {
        firstName = "";
        emailId = "";
        phoneNo = "";
        customerCode = "0";
        deliveryDate = "";
        note = "";
        String isFrom = "";
        objOrderViewModel = new OrderViewModel(MainActivity.instance);
        Order setGetOrders = objOrderViewModel.getOrder(orderIdSeries, orderIdNo);
        int orderId = setGetOrders.getOrderIdNo();
        String orderSeries = setGetOrders.getOrderIdSeries();
        ArrayList<OrderItem> orderItemList = objOrderViewModel.getOrderItemByID(orderId, orderSeries);
        Boolean isTaxOrder = objOrderViewModel.checkIfIdSeriesExist(orderIdSeries, orderIdNo);
        // Tax orders are never uploaded; they are reported through failedEntriesList instead. For
        // series "SO" and id 12 the message reads "Tax Order(#SO12) can not uploaded."
        if (!isTaxOrder) {
            if (setGetOrders.getOrderPartyName() != null && !setGetOrders.getOrderPartyName().equals("")) {
                firstName = setGetOrders.getOrderPartyName();
            }

            if (setGetOrders.getEmailId() != null && !setGetOrders.getEmailId().equals("")) {
                emailId = setGetOrders.getEmailId();
            }
            // A contact number of "0" means no number was given, so phoneNo stays empty.
            // getContactNo must not return null here.
            if (!setGetOrders.getContactNo().equals("0")) {
                phoneNo = String.valueOf(setGetOrders.getContactNo());
            }
            if (setGetOrders.getCustomerCode() != null && !setGetOrders.getCustomerCode().equals("")) {
                customerCode = String.valueOf(setGetOrders.getCustomerCode());
            }
            // isFrom becomes "StandardOrder" only when the tax amount is the literal text "null".
            // Any other value, or an actual null, leaves it empty.
            if (setGetOrders.getTaxAmount() != null && setGetOrders.getTaxAmount().equals("null")) {
                isFrom = "StandardOrder";
            }
            if (setGetOrders.getDeliveryDate() != null && !setGetOrders.getDeliveryDate().equals("")) {
                deliveryDate = setGetOrders.getDeliveryDate();
                objFragmentHelper = new FragmentHelper(MainActivity.instance);
                deliveryDate = objFragmentHelper.getDateWithNoTime(deliveryDate);
            }
            if (setGetOrders.getNote() != null && !setGetOrders.getNote().equalsIgnoreCase("")) {
                note = setGetOrders.getNote();
            }
            int orderAssociationId = setGetOrders.getOrderAssociationId();
            // An association id of 0 marks an order not yet linked, so it goes up as "new" with a
            // null id. Any other id goes up as "update" with that id.
            if (orderAssociationId == 0) {
                uploadOrderApi(orderId, orderSeries, orderItemList, isFrom, "new", null, failedEntriesList);
            } else {
                uploadOrderApi(orderId, orderSeries, orderItemList, isFrom, "update", orderAssociationId, failedEntriesList);
            }
        } else {
            SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
            setGetFailedEntries.setProductName("");
            setGetFailedEntries.setErrorMessage("Tax Order(#" + orderSeries + orderId + ") can not uploaded.");
            failedEntriesList.add(setGetFailedEntries);
        }
    }

    /**
     * Uploads only if a store exists, the active store has a non-empty URL, and the device is
     * online. Otherwise it shows a toast and leaves failedEntriesArrayList unchanged.
     */
    private void uploadOrderApi(int orderId, String orderSeries, ArrayList<OrderItem> orderItems, String isFrom, String flag, Integer orderAssociationId, ArrayList<SetGetFailedEntries> failedEntriesArrayList) {
        objDatabseHandler = new DatabaseHandler(MainActivity.instance);
        if (objDatabseHandler.getAllStoreData().size() > 0) {
            String storeUrl = objDatabseHandler.getActiveStore().getStoreUrl();
            if (storeUrl != null && !storeUrl.equals("")) {
                if (FragmentHelper.isConnectedToInternet) {
                    initViewModelForOrders(orderId, orderSeries, orderItems, isFrom, flag, orderAssociationId, failedEntriesArrayList);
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

                            request = request + "{\"sku\":" + JSONObject.quote(id) + ",\"quantity\":" + orderQty + "," + "\"" + calType + "\"" + ":" + douDiscount + ",\"price\":" + productPrice + ",\"meta_data\":[{\"key\":\"UOM\",\"value\":" + JSONObject.quote(uom) + " }]}" + " ]}";

                        } else {
                            request = request + "{\"sku\":" + JSONObject.quote(id) + ",\"quantity\":" + orderQty + "," + "\"" + calType + "\"" + ":" + douDiscount + ",\"price\":" + productPrice + ",\"meta_data\":[{\"key\":\"UOM\",\"value\":" + JSONObject.quote(uom) + " }]}" + ",";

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
            // Values are quoted as JSON strings, so quotes in a name or address stay part of the
            // value.
            billingRequest = "\"billing\":{\"first_name\":" + JSONObject.quote(firstName) + ",\"address_1\":" + JSONObject.quote(add) + ",\"city\":" + JSONObject.quote(city) + ",\"state\":" + JSONObject.quote(state) + ",\"postcode\":" + JSONObject.quote(zipCode) + ",\"country\":" + JSONObject.quote(orderCountry) + ",\"email\":" + JSONObject.quote(emailId) + ",\"phone\":" + JSONObject.quote(phoneNo) + "},";
        } else {
            billingRequest = "\"billing\":{\"first_name\":\"\",\"address_1\":\"\",\"city\":\"\",\"state\":\"\",\"postcode\":\"\",\"country\":\"\",\"email\":\"\",\"phone\":\"\"},";
        }

        if (shippingAddress != null) {
            shipAdd = shippingAddress.getAddress();
            shipCity = shippingAddress.getCity();
            shipState = shippingAddress.getState();
            shipZipCode = shippingAddress.getZipCode();
            String orderCountry = shippingAddress.getCountry();
            shippingRequest = "\"shipping\":{\"first_name\":" + JSONObject.quote(firstName) + ",\"address_1\":" + JSONObject.quote(shipAdd) + ",\"city\":" + JSONObject.quote(shipCity) + ",\"state\":" + JSONObject.quote(shipState) + ",\"postcode\":" + JSONObject.quote(shipZipCode) + ",\"country\":" + JSONObject.quote(orderCountry) + "},";
        } else {
            shippingRequest = "\"shipping\":{\"first_name\":\"\",\"address_1\":\"\",\"city\":\"\",\"state\":\"\",\"postcode\":\"\",\"country\":\"\"},";
        }

        // This part ends with a comma, so a product part must always follow it.
        return "\"order_created_by\":" + JSONObject.quote(strOrderCreatedBy) + ",\"delivery_date\":" + JSONObject.quote(deliveryDate) + ",\"customer_note\":" + JSONObject.quote(note) + ",\"customer_id\":" + JSONObject.quote(customerCode) + "," + billingRequest + shippingRequest;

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
            // Navigation happens only when no failures are listed. This runs on a new instance
            // without arguments, so the uploaded order is named again to reload its detail.
            Bundle bundle = new Bundle();
            bundle.putString("order_id_series", orderSeries);
            bundle.putInt("order_id_no", orderId);
            objFragmentHelper.navigateView("Sales Order Detail", bundle);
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

    private void callViewModel() {
        // Each call makes a new subscription container and view model, so earlier ones are not
        // reused.
        compositeSubscription = new CompositeSubscription();
        objOrderViewModel = new OrderViewModel(MainActivity.instance, compositeSubscription);
        objOrderViewModel.setView(this);
        objOrderViewModel.setAction("order_total_count");
        objOrderViewModel.getOrderSpreadSheetData();
    }


    /**
     * This is callback function of api call, to handle response of API.
     *
     */
    public void handleJsonResponse(String response) {
        try {
            // Null, empty, or the download failure text shows the please_check_id message, and
            // nothing is written.
            if (response != null && !response.equals("") && !response.equals("Unable to download the requested page.") ) {
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1, jsonObject2;
                JSONArray colomnSize = new JSONArray();
                Log.d("response", "" + response);
                // Start at the second '{' and stop before the last '}', stripping one outer layer.
                // For example, `cb({"v":1,"t":{"cols":[],"rows":[]}});` yields
                // `{"cols":[],"rows":[]}`.
                int startResponse = response.indexOf("{", response.indexOf("{") + 1);
                Log.d("startResponse", "" + startResponse);
                endResponse = response.lastIndexOf("}");
                Log.d("end", "" + endResponse);
                String second_response = response.substring(startResponse, endResponse);
                try {
                    jsonObject = new JSONObject(second_response);
                    Log.d("jsonObject", "" + jsonObject);
                } catch (JSONException je) {
                    je.printStackTrace();
                    Log.d("JSONException12", "" + je);
                }
                if (jsonObject.has("cols")) {
                    colomnSize = jsonObject.getJSONArray("cols");
                    Log.d("colomnSize", "" + colomnSize);
                }
                // Stops at the first column with a non-empty label. isColumnExist is only ever set
                // to true here, so it is never reset to false between responses.
                for (int i = 0; i < colomnSize.length(); i++) {
                    jsonObject1 = new JSONObject();
                    try {
                        jsonObject2 = colomnSize.getJSONObject(i);
                        Log.d("jsonObject2", "" + jsonObject2);
                        label = jsonObject2.getString("label");
                        if (!label.equals("")) {
                            isColumnExist = true;
                            break;
                        }
                        Log.d("label", "" + label);
                    } catch (JSONException je1) {
                        je1.printStackTrace();

                    }
                }
                if (jsonObject.has("rows")) {
                    cols = jsonObject.getJSONArray("rows");
                    Log.d("cols", "" + cols.length());
                    if (cols.length() > 0) {
                        jsonObject1 = new JSONObject();
                        if (second_response != null && second_response != "" && !second_response.equals("Unable to download the requested page.")) {
                            int startResponse1 = second_response.indexOf("{", response.indexOf("{") + 1);
                            int end = second_response.lastIndexOf("}");
                            String aa_second_response = second_response.substring(startResponse1, end);
                            Log.d("FOD", "aa_second_response " + aa_second_response);
                            try {
                                jsonObject1 = new JSONObject(aa_second_response);
                                Log.d("FOD", "aa_JsonObj " + jsonObject1);
                            } catch (JSONException je) {
                                je.printStackTrace();
                                Log.d("FOD", "aa_JSON_Exc_12 " + je);
                            }
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.please_check_id), Toast.LENGTH_LONG).show();
                        }
                        for (int j = 0; j < cols.length(); j++) {
                            try {
                                JSONObject row = cols.getJSONObject(j);
                                Log.d("row", "" + row);
                                jsonArray = row.getJSONArray("c");
                                Log.d("FOD", "aa_columns_jsonArray " + jsonArray);
                            } catch (JSONException je) {
                                je.printStackTrace();
                            }
                            // rowCount depends only on the number of rows, so every pass gives the
                            // same value; it is one more than the row count when a non-empty
                            // column label was found. jsonArray ends up holding the cells of the
                            // last row.
                            rowCount = cols.length();
                            if (isColumnExist) {
                                rowCount = cols.length() + 1;
                            } else {
                                rowCount = cols.length();
                            }
                        }

                    } else {
                        rowCount = 0;
                    }
                } else {
                    rowCount = 0;
                }
                sendRequestForOrderData(rowCount);
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_check_id), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }


    /**
     * This method builds the product rows of the order for the sheet request.
     */
    private String productValue(String orderIdSeries, int orderIdNo) {
        String productValueString;
        productValueString = "";
        objDatabaseHandler = new DatabaseHandler(MainActivity.instance);
        // This local list shadows the field of the same name; the field is not touched.
        ArrayList<OrderItem> orderItemList = new ArrayList<OrderItem>();
        orderItemList = objDatabaseHandler.getOrderItemByIDInDescOrder(orderIdSeries, orderIdNo);
        // itemSize is only ever increased in this class, so it adds up the items of every order
        // exported while this fragment is alive.
        itemSize = itemSize + orderItemList.size();
        // One row of 7 cells per item, numbered from 1. Each row ends with a comma so the next
        // part can be appended directly. An empty item list gives "".
        for (int i = 0; i < orderItemList.size(); i++) {
            productValueString = productValueString + "[\"" + String.valueOf(i + 1) + "\"," + JSONObject.quote(orderItemList.get(i).getOrderItem()) + ",\"" + orderItemList.get(i).getOrderQty() + "\",\"" + objFragmentHelper.getConvertedPrice(String.valueOf(orderItemList.get(i).getOrderRate())) + "\"," + JSONObject.quote(orderItemList.get(i).getUnitOfMeasurement()) + ",\"" + objFragmentHelper.getConvertedPrice(orderItemList.get(i).getOrderAmount()) + "\"," + JSONObject.quote(orderItemList.get(i).getProductCode()) + "],";
        }
        return productValueString;
    }

    /**
     * This method call request for order data.
     */
    private void sendRequestForOrderData(int rowCount) {
        int lastCount = 2;
        // The values must be built before the range is computed: building them runs productValue,
        // which adds this order's item count to itemSize, and both range formulas below read
        // itemSize.
        String valueFinalOrderData = getValueStringForOrderRequest(rowCount);
        String writeRange = null;
        int countValue = rowCount + 1;
        // With rowCount 0 and 3 items, countValue is 1 and the range is Sheet1!A1:S13 (2 * 5 + 3).
        // With rowCount 5 and 3 items, countValue is 6 and the range is Sheet1!A6:S27 (6 * 4 + 3).
        if (rowCount == 0) {
            writeRange = "Sheet1!A" + countValue + ":S" + ((lastCount * 5) + itemSize);
        } else {
            writeRange = "Sheet1!A" + countValue + ":S" + ((countValue * 4) + itemSize);
        }

        Log.d("writeRange", "" + writeRange);
        String writeValue = "{\"range\":" + "\"" + writeRange + "\",\"majorDimension\":\"ROWS\"," + "\"values\":[" + valueFinalOrderData + "]}";
        // A fresh subscription and view model replace the one made while building the values; the
        // sheet write goes through this new instance.
        compositeSubscription = new CompositeSubscription();
        objOrderViewModel = new OrderViewModel(MainActivity.instance, compositeSubscription);
        objOrderViewModel.setView(FragmentOrderDetail.this);
        objOrderViewModel.setWriteRange(writeRange);
        objOrderViewModel.setWriteValue(writeValue);
        objOrderViewModel.setLastCount(lastCount);
        objOrderViewModel.writeSalesOrderSheet();
    }

    /**
     * This method builds the order total rows (tax, discount, shipping, total) for the sheet request.
     */
    private String orderTotalValue(String orderIdSeries, int orderIdNo, String totalAmount, String grandTotalAmount) {
        String tempOrderTotal = "";
        Double totalTaxOfproductBasedOnTax = 0.0;
        String discountAmount = "", shippingAmount = "";
        String taxKeyValuePair = "";
        Boolean isTax = false;
        ArrayList<OrderTotalDetail> orderTotalDetailList = new ArrayList<OrderTotalDetail>();
        orderTotalDetailList = objOrderViewModel.getAllOrderTotalDetail(orderIdSeries, orderIdNo);
        ArrayList<OrderTotalItemDetail> itemDetailList = objOrderViewModel.getAllOrderTotalItemDetail(orderIdSeries, orderIdNo);
        // "1" selects taxes stored per item; any other value uses taxes stored on the order total
        // details.
        if (order.getProductBasedTax().equals("1")) { //If (product based) tax calculation.
            if (itemDetailList.size() > 0) {
                for (int counter = 0; counter < itemDetailList.size(); counter++) {
                    if (itemDetailList.get(counter).getKey().contains("TAX")) {
                        String taxKey = itemDetailList.get(counter).getKey();
                        // The label is the text after the first ':'. With no ':', indexOf gives -1
                        // and the whole key is kept; for a key "TAX:VAT" the label is "VAT".
                        int index = itemDetailList.get(counter).getKey().indexOf(":");
                        String taxFinalKey = taxKey.substring(index + 1, taxKey.length());
                        taxKeyValuePair = taxKeyValuePair + "[" + JSONObject.quote(taxFinalKey) + "," + "\"" + order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(itemDetailList.get(counter).getKeyAmount()) + "\"]" + ",";
                        isTax = true;
                    }
                }
                Double productBasedTax = objOrderViewModel.getTotalTaxAmount(orderIdSeries, orderIdNo);
                // The total tax row is added only when the summed tax is non-zero. Its amount is
                // placed in the label, and the second cell is left empty.
                if (productBasedTax != 0) {
                    String totalTaxKey = getActivity().getString(R.string.tax_total) + " (" + order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(String.valueOf(productBasedTax)) + ")";
                    taxKeyValuePair = taxKeyValuePair + "[" + "\"" + totalTaxKey + "\"" + "," + "\"" + "\"" + "]" + ",";
                }
            }
        } else { //If tax calculation is based on order.
            if (orderTotalDetailList.size() > 0) {
                for (int counter = 0; counter < orderTotalDetailList.size(); counter++) {
                    if (orderTotalDetailList.get(counter).getKey().contains("TAX")) {
                        String taxKey = orderTotalDetailList.get(counter).getKey();
                        int index = orderTotalDetailList.get(counter).getKey().indexOf(":");
                        String taxFinalKey = taxKey.substring(index + 1, taxKey.length());
                        taxKeyValuePair = taxKeyValuePair + "[" + JSONObject.quote(taxFinalKey) + "," + "\"" + order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(orderTotalDetailList.get(counter).getKeyAmount()) + "\"]" + ",";
                        isTax = true;
                    }
                }
            }
        }
        // Tax rows are added only inside this block. When the order has no total details, no tax
        // rows are written, even ones built from item details in the product based case.
        if (orderTotalDetailList.size() > 0) {
            for (int count = 0; count < orderTotalDetailList.size(); count++) {
                if (!(orderTotalDetailList.get(count).getKey().contains("TAX"))) {
                    // The match is case sensitive: "Discount" must appear exactly as written,
                    // while tax and shipping keys are matched in upper case.
                    if (orderTotalDetailList.get(count).getKey().contains("Discount")) {
                        discountAmount = objFragmentHelper.getConvertedPrice(orderTotalDetailList.get(count).getKeyAmount());
                    } else if (orderTotalDetailList.get(count).getKey().contains("SHIPPING AND HANDLING")) {
                        getSubString(orderTotalDetailList.get(count).getKey());
                        shippingAmount = objFragmentHelper.getConvertedPrice(orderTotalDetailList.get(count).getKeyAmount());
                        // Shipping also sets isTax, so Total Amount then shows the grand total
                        // even when no tax entry exists.
                        isTax = true;
                    }
                }
            }
            if (shippingAmount.equals("") && discountAmount.equals("")) {
                // Each variant starts with a blank separator row, then discount and shipping (if
                // present), then the tax rows.
                tempOrderTotal = tempOrderTotal + "[" + "\"" + " " + "\"" + "," + "\"" + " " + "\"" + "]" + "," + taxKeyValuePair;
            } else if (shippingAmount.equals("") && !discountAmount.equals("")) {
                tempOrderTotal = tempOrderTotal + "[" + "\"" + " " + "\"" + "," + "\"" + " " + "\"" + "]" + "," + "[" + "\"" + "Discount" + "\"" + "," + "\"" + discountAmount + "\"" + "]" + "," + taxKeyValuePair;
            } else if (!shippingAmount.equals("") && discountAmount.equals("")) {
                tempOrderTotal = tempOrderTotal + "[" + "\"" + " " + "\"" + "," + "\"" + " " + "\"" + "]" + "," + "[" + "\"" + "Shipping Amount" + "\"" + "," + "\"" + shippingAmount + "\"" + "]" + "," + taxKeyValuePair;
            } else {
                tempOrderTotal = tempOrderTotal + "[" + "\"" + " " + "\"" + "," + "\"" + " " + "\"" + "]" + "," + "[" + "\"" + "Discount" + "\"" + "," + "\"" + discountAmount + "\"" + "]" + "," + "[" + "\"" + "Shipping Amount" + "\"" + "," + "\"" + shippingAmount + "\"" + "]" + "," + taxKeyValuePair;
            }
        }
        // Remaining entries are written from getKeyValue, not getKeyAmount. An entry is skipped
        // when its key or value is null or empty.
        for (int count = 0; count < orderTotalDetailList.size(); count++) {
            if (!(orderTotalDetailList.get(count).getKey().contains("TAX")) && !(orderTotalDetailList.get(count).getKey().contains("SHIPPING AND HANDLING")) && !(orderTotalDetailList.get(count).getKey().contains("Discount"))) {
                if ((orderTotalDetailList.get(count).getKey() != null && !orderTotalDetailList.get(count).getKey().equals("")) && (orderTotalDetailList.get(count).getKeyValue() != null && !orderTotalDetailList.get(count).getKeyValue().equals(""))) {
                    tempOrderTotal = tempOrderTotal + "[" + JSONObject.quote(orderTotalDetailList.get(count).getKey()) + "," + "\"" + objFragmentHelper.getConvertedPrice(orderTotalDetailList.get(count).getKeyValue()) + "\"]" + ",";
                }
            }
        }

        // The Total Amount row always comes last. It uses the grand total when any tax or shipping
        // row was found, otherwise the plain total.
        if (isTax) {
            tempOrderTotal = tempOrderTotal + "[" + "\"" + "Total Amount" + "\"" + "," + "\"" + grandTotalAmount + "\"" + "]" + ",";
        } else {
            tempOrderTotal = tempOrderTotal + "[" + "\"" + "Total Amount" + "\"" + "," + "\"" + totalAmount + "\"" + "]" + ",";
        }
        return tempOrderTotal;
    }

    /**
     * This method builds the additional information (order attribute) rows for the sheet request.
     */
    private String orderAttributeValue(String orderIdSeries, Integer orderIdNo) {
        String orderAttributeValueFinal = "";
        //getAdditionalInformation
        ArrayList<OrderAttributeDetail> orderAttributeList = new ArrayList<OrderAttributeDetail>();
        orderAttributeList = objOrderViewModel.getOrderAttributesDetail(orderIdNo, orderIdSeries, "update");
        if (orderAttributeList.size() > 0) {
            // A blank row and the heading are added whenever any attribute exists, even if every
            // attribute is later skipped as an image.
            orderAttributeValueFinal = orderAttributeValueFinal + "[" + "\"" + " " + "\"" + "," + "\"" + " " + "\"" + "]" + "," + "[" + "\"" + getActivity().getString(R.string.additional_information) + "\"" + "," + "\"" + " " + "\"" + "]" + ",";
            for (int counter = 0; counter < orderAttributeList.size(); counter++) {
                if (!(orderAttributeList.get(counter).getAttributeKey().trim().contains("Image"))) { //Image attributes are skipped.
                    orderAttributeValueFinal = orderAttributeValueFinal + "[" + JSONObject.quote(orderAttributeList.get(counter).getAttributeKey()) + "," + JSONObject.quote(orderAttributeList.get(counter).getOrderAttributeValue()) + "]" + ",";
                }
            }
        }
        return orderAttributeValueFinal;
    }

    /**
     * This method builds the "values" rows of the order for the sheet request.
     */
    private String getValueStringForOrderRequest(int rowCount) {
        String accountName = "";
        String valueAmount = "";
        String accountLoginName = "";
        if (fragOrderDetailCredential.getSelectedAccountName() != null) {
            accountName = fragOrderDetailCredential.getSelectedAccountName();
        }
        // configurationData starts as null and must be assigned before this runs. When login is
        // enabled, the customer list must have at least one entry, because its first user's name
        // is used.
        if (configurationData.getLoginEnable()) {
            ArrayList<SetGetUser> uList = objUserManagementViewModel.getCustomerDetail();
            accountLoginName = uList.get(0).getUserName();
        }

        //Create order's object
        objOrderViewModel = new OrderViewModel(MainActivity.instance);
        order = objOrderViewModel.getOrder(orderIdSeries, orderIdNo);
        objFragmentHelper = new FragmentHelper(MainActivity.instance);
        String orderDateValue = objFragmentHelper.getDateWithNoTime(order.getOrderDate());
        String productValue = productValue(order.getOrderIdSeries(), order.getOrderIdNo());
        String orderTotalValue = orderTotalValue(order.getOrderIdSeries(), order.getOrderIdNo(), objFragmentHelper.getConvertedPrice(order.getTotalAmount()), objFragmentHelper.getConvertedPrice(order.getGrandTotalAmount()));
        String orderAttributeValue = orderAttributeValue(order.getOrderIdSeries(), order.getOrderIdNo());
        orderTotalDetailList = objOrderViewModel.getAllOrderTotalDetail(order.getOrderIdSeries(), order.getOrderIdNo());
        String delivery_date = "";
        if (order.getDeliveryDate() != null && !order.getDeliveryDate().equals("")) {
            delivery_date = objFragmentHelper.getDateWithNoTime(order.getDeliveryDate());
        }
        String dateTime = new FragmentHelper(MainActivity.instance).getCurrentDate();
        String billing_address = "";
        String shipping_address = "";
        if (objOrderViewModel.getOrderAddresses(orderIdSeries, orderIdNo) != null) {
            order.setOrderAddress(objOrderViewModel.getOrderAddresses(orderIdSeries, orderIdNo));
        }
        // Addresses are applied in list order, so a later entry overwrites an earlier one of the
        // same kind. "billingShippingSame" fills both columns.
        if (order.getOrderAddresses()!= null && order.getOrderAddresses().size() > 0) {
            for (int count = 0; count < order.getOrderAddresses().size(); count++) {
                SetGetOrderAddress setGetAddress = new SetGetOrderAddress();
                setGetAddress = order.getOrderAddresses().get(count);
                switch (setGetAddress.getType()) {
                    case "billingShippingSame":
                        billing_address = setGetAddress.getAddress() + " " + setGetAddress.getCity() + " " + setGetAddress.getZipCode() + " " + setGetAddress.getState() + " " + setGetAddress.getCountry();
                        shipping_address = setGetAddress.getAddress() + " " + setGetAddress.getCity() + " " + setGetAddress.getZipCode() + " " + setGetAddress.getState() + " " + setGetAddress.getCountry();
                        break;
                    case "billing":
                        billing_address = setGetAddress.getAddress() + " " + setGetAddress.getCity() + " " + setGetAddress.getZipCode() + " " + setGetAddress.getState() + " " + setGetAddress.getCountry();
                        break;
                    case "shipping":
                        shipping_address = setGetAddress.getAddress() + " " + setGetAddress.getCity() + " " + setGetAddress.getZipCode() + " " + setGetAddress.getState() + " " + setGetAddress.getCountry();
                        break;
                    default:
                        break;
                }
            }
        }
        // rowCount 0 means the sheet has no rows yet, so a row of 16 column titles comes first.
        // Otherwise only the order row is written, starting below the existing rows.
        if (rowCount == 0) {
            // Create the "values" [JSONArray] part
            valueAmount = valueAmount + valueAmount + "[" + "\"" + "ID" + "\"" + "," + "\"" + "Order Date" + "\"" + "," + "\"" + "Delivery Date" + "\"" + "," + "\"" + "Customer Name" + "\"" + "," + "\"" + "Phone Number" + "\"" + "," + "\"" + "Customer EmailId" + "\"" + "," + "\"" + "Billing Address" + "\"" + "," + "\"" + "Shipping Address" + "\"" + "," + "\"" + "Total Weight" + "\"" + "," + "\"" + "Total Volume" + "\"" + "," + "\"" + "Total Quantity" + "\"" + "," + "\"" + "Tax%" + "\"" + "," + "\"" + "Comment" + "\"" + "," + "\"" + "Account Name" + "\"" + "," + "\"" + "Account Holder EmailId" + "\"" + "," + "\"" + "Order Uploaded Date" + "\"" + "]" + "," + "[" + "\"#" + orderIdSeries + String.valueOf(orderIdNo) + "\"" + "," + "\"" + orderDateValue + "\"" + "," + "\"" + delivery_date + "\"" + "," + JSONObject.quote(order.getOrderPartyName()) + "," + "\"" + contactNo + "\"" + "," + "\"" + order.getEmailId() + "\"" + "," + JSONObject.quote(billing_address) + "," + JSONObject.quote(shipping_address) + "," + "\"" + order.getTotalWeight() + "kg" + "\"" + "," + "\"" + order.getTotalVolume() + "ltr" + "\"" + "," + "\"" + order.getTotalQty() + "\"" + "," + "\"" + order.getTaxValue() + "\"" + "," + JSONObject.quote(order.getNote()) + "," + "\"" + accountLoginName + "\"" + "," + "\"" + accountName + "\"" + "," + "\"" + dateTime + "\"" + "]" + "," + "[" + "\"" + "Sr.No" + "\"" + "," + "\"" + "ProductName" + "\"" + "," + "\"" + "Qty" + "\"" + "," + "\"" + "Price" + "\"" + "," + "\"" + "Unit" + "\"" + "," + "\"" + "Amount" + "\"" + "," + "\"" + "ProductCode" + "\"" + "]" + "," + productValue + orderTotalValue + orderAttributeValue + "[" + "\"" + " .................. " + "\"" + "," + "\"" + " .................. " + "\"" + "," + "\"" + " .................. " + "\"" + "," + "\"" + " .................. " + "\"" + "," + "\"" + " .................. " + "\"" + "," + "\"" + " .................. " + "\"" + "," + "\"" + " .................. " + "\"" + "]";
        } else {
            // Every part before the dotted row ends with a comma. The dotted 7-cell row has none,
            // so the list closes cleanly inside "values":[...] in sendRequestForOrderData.
            valueAmount += "[" + "\"#" + orderIdSeries + String.valueOf(orderIdNo) + "\"" + "," + "\"" + orderDateValue + "\"" + "," + "\"" + delivery_date + "\"" + "," + JSONObject.quote(order.getOrderPartyName()) + "," + "\"" + contactNo + "\"" + "," + "\"" + order.getEmailId() + "\"" + "," + JSONObject.quote(billing_address) + "," + JSONObject.quote(shipping_address) + "," + "\"" + order.getTotalWeight() + "kg" + "\"" + "," + "\"" + order.getTotalVolume() + "ltr" + "\"" + "," + "\"" + order.getTotalQty() + "\"" + "," + "\"" + order.getTaxValue() + "\"" + "," + JSONObject.quote(order.getNote()) + "," + "\"" + accountLoginName + "\"" + "," + "\"" + accountName + "\"" + "," + "\"" + dateTime + "\"" + "]" + "," + "[" + "\"" + "Sr.No" + "\"" + "," + "\"" + "ProductName" + "\"" + "," + "\"" + "Qty" + "\"" + "," + "\"" + "Price" + "\"" + "," + "\"" + "Unit" + "\"" + "," + "\"" + "Amount" + "\"" + "," + "\"" + "ProductCode" + "\"" + "]" + "," + productValue + orderTotalValue + orderAttributeValue + "[" + "\"" + " .................. " + "\"" + "," + "\"" + " .................. " + "\"" + "," + "\"" + " .................. " + "\"" + "," + "\"" + " .................. " + "\"" + "," + "\"" + " .................. " + "\"" + "," + "\"" + " .................. " + "\"" + "," + "\"" + " .................. " + "\"" + "]";
        }
        // This toast is shown while the values are being built, before the write request is sent.
        Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.export_order_toast), Toast.LENGTH_LONG).show();
        Log.d("FOD", "aa_ValueAmount " + valueAmount);
        return valueAmount;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a true result triggers callViewModel here. Request 1001 calls it itself and returns
        // false, so it is not called twice.
        boolean isRefresh = activityResult(requestCode, resultCode, data);
        if (isRefresh) {
            callViewModel();
        }
    }

    public boolean activityResult(final int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case 1000:
                // The chosen account name is saved under "sheetAccountName" and set on the
                // credential. With RESULT_OK and extras, this returns true even when no name was
                // returned.
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                    String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    if (accountName != null) {
                        SharedPreferences settings = MainActivity.instance.getPreferences(Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("sheetAccountName", accountName);
                        editor.apply();
                        fragOrderDetailCredential.setSelectedAccountName(accountName);
                        return true;
                    }
                    return true;
                }
                break;

            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    callViewModel();
                }
                break;
            case 1002:
                // Only a failed result shows a message; nothing is retried.
                if (resultCode != Activity.RESULT_OK) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.install_gps), Toast.LENGTH_LONG).show();
                } else {
                    Log.d("resultCode", "" + resultCode);
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * An existing view model is reused; a subscription is created only together with a new view
     * model. The view is attached again before the spreadsheet is created.
     */
    private void initViewModel() {
        if (objOrderViewModel == null) {
            compositeSubscription = new CompositeSubscription();
            objOrderViewModel = new OrderViewModel(MainActivity.instance, compositeSubscription);
        }
        objOrderViewModel.setView(this);
        objOrderViewModel.createSpreadsheetForOrder();
    }


    /**
     * The directory is resolved relative to the process working directory, not app storage.
     * mkdir() returns false when the folder already exists or cannot be made, and the name is
     * returned either way.
     */
    public String createSubDirSalesOrder()
    {
        String fileSubDirectory = this.getString(R.string.salesOrder);
        File subDir = new File(fileSubDirectory);
        try
        {
            if (subDir.mkdir())
            {
                Log.d("FOD", "aa_Created ");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return fileSubDirectory;
    }

    /**
     * Joins the non-blank parts of each address with newlines, in the order address, city, zip
     * code, state, country. Null or blank parts are skipped, so no empty lines appear, and a null
     * address gives "". Values are tested trimmed but added as stored. The first of the pair is
     * billing, the second shipping.
     */
    private android.util.Pair<String, String> setAddressForPdf()
    {
        String billingDetails = "";
        String shippingDetails = "";

        if (billingAddress != null)
        {
            if (billingAddress.getAddress() != null && !billingAddress.getAddress().trim().equals(""))
            {
                billingDetails = billingAddress.getAddress();
            }

            if (billingAddress.getCity() != null && !billingAddress.getCity().trim().equals(""))
            {
                if (billingDetails.trim().equals(""))
                {
                    billingDetails = billingAddress.getCity();
                }
                else
                {
                    billingDetails += "\n" + billingAddress.getCity();
                }
            }

            if (billingAddress.getZipCode() != null && !billingAddress.getZipCode().trim().equals(""))
            {
                if (billingDetails.trim().equals(""))
                {
                    billingDetails = billingAddress.getZipCode();
                }
                else
                {
                    billingDetails += "\n" + billingAddress.getZipCode();
                }
            }

            if (billingAddress.getState() != null && !billingAddress.getState().trim().equals(""))
            {
                if (billingDetails.trim().equals(""))
                {
                    billingDetails = billingAddress.getState();
                }
                else
                {
                    billingDetails += "\n" + billingAddress.getState();
                }
            }

            if (billingAddress.getCountry() != null && !billingAddress.getCountry().trim().equals(""))
            {
                if (billingDetails.trim().equals(""))
                {
                    billingDetails = billingAddress.getCountry();
                }
                else
                {
                    billingDetails += "\n" + billingAddress.getCountry();
                }
            }
        }

        if (shippingAddress != null)
        {
            if (shippingAddress.getAddress() != null && !shippingAddress.getAddress().trim().equals(""))
            {
                shippingDetails = shippingAddress.getAddress();
            }

            if (shippingAddress.getCity() != null && !shippingAddress.getCity().trim().equals(""))
            {
                if (shippingDetails.trim().equals(""))
                {
                    shippingDetails = shippingAddress.getCity();
                }
                else
                {
                    shippingDetails += "\n" + shippingAddress.getCity();
                }
            }

            if (shippingAddress.getZipCode() != null && !shippingAddress.getZipCode().trim().equals(""))
            {
                if (shippingDetails.trim().equals(""))
                {
                    shippingDetails = shippingAddress.getZipCode();
                }
                else
                {
                    shippingDetails += "\n" + shippingAddress.getZipCode();
                }
            }

            if (shippingAddress.getState() != null && !shippingAddress.getState().trim().equals(""))
            {
                if (shippingDetails.trim().equals(""))
                {
                    shippingDetails = shippingAddress.getState();
                }
                else
                {
                    shippingDetails += "\n" + shippingAddress.getState();
                }
            }

            if (shippingAddress.getCountry() != null && !shippingAddress.getCountry().trim().equals(""))
            {
                if (shippingDetails.trim().equals(""))
                {
                    shippingDetails = shippingAddress.getCountry();
                }
                else
                {
                    shippingDetails += "\n" + shippingAddress.getCountry();
                }
            }

        }
        return new android.util.Pair<String, String>(billingDetails, shippingDetails);
    }

    /**
     * Spells n in words, taking digits from the right: the last two, then one, then three pairs.
     * cnt 1 to 5 covers nine digits. Because show() prepends, each higher group lands in front.
     * For example, 12345 gives [12] " " st2[1] " " [3] " " st2[0] " " and_ [45]. n = 0 returns "".
     */
    public String convert(int n)
    {
        string = "";
        int num = n, dig, cnt = 1;
        while (num != 0)
        {
            switch (cnt)
            {
                case 1:
                    dig = num % 100;
                    pass(dig);
                    // The and_ text is added only when a higher group follows and the last two
                    // digits are not zero. num is still undivided here.
                    if (num > 100 && num % 100 != 0)
                    {
                        show(getString(R.string.and_));
                    }

                    num /= 100;
                    break;
                case 2:
                    dig = num % 10;
                    // A zero group adds nothing. For example, 100005 gives [1] " " st2[2] " " and_
                    // [5].
                    if (dig != 0)
                    {
                        show(" ");
                        show(st2[0]);
                        show(" ");
                        pass(dig);
                    }
                    num /= 10;
                    break;
                case 3:
                    dig = num % 100;
                    if (dig != 0)
                    {
                        show(" ");
                        show(st2[1]);
                        show(" ");
                        pass(dig);
                    }
                    num /= 100;
                    break;
                case 4:
                    dig = num % 100;
                    if (dig != 0)
                    {
                        show(" ");
                        show(st2[2]);
                        show(" ");
                        pass(dig);
                    }
                    num /= 100;
                    break;
                case 5:
                    dig = num % 100;
                    if (dig != 0)
                    {
                        show(" ");
                        show(st2[3]);
                        show(" ");
                        pass(dig);
                    }
                    num /= 100;
                    break;
            }
            cnt++;
        }
        return string;
    }

    /**
     * The indefinite snackbar stays until dismissed. Its View action opens fileNameExcel from the
     * app's external SalesOrderExcel folder.
     */
    private void excelSnackbar()
    {

        Snackbar snackbar = Snackbar
                .make(coordinatorLayout, fileNameExcel + " is Saved", Snackbar.LENGTH_INDEFINITE)
                .setAction("View", new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/SalesOrderExcel");
                        File subDir = new File(String.valueOf(fileSubDirectory));

                        // The file is found by name only, so it has to be in this folder.
                        File file = new File(subDir, fileNameExcel);
                        // The authority must match the FileProvider declared for the app, or
                        // getUriForFile throws IllegalArgumentException.
                        Uri uri = FileProvider.getUriForFile(MainActivity.instance,
                                "com.elveren.sales_assistant", file);

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The MIME type is set only for names containing ".xls". Other names leave
                        // the intent without data.
                        if (fileNameExcel.toString().contains(".xls"))
                        {
                            intent.setDataAndType(uri, "application/vnd.ms-excel");
                        }

                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Without this grant, the receiving app cannot read the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        try
                        {
                            FragmentOrderDetail.this.startActivity(intent);
                        }
                        catch (ActivityNotFoundException ex)
                        {
                            // Shown when no installed app handles the intent.
                            Toast.makeText(getActivity(),
                                    getString(R.string.noApplicationFound) + " ExcelSheet", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
        snackbar.getView().setBackgroundColor(Color.BLACK);
        snackbar.show();
    }

    /**
     * Writes the words for 0-99 through show(). Callers must keep n in that range, or the table
     * lookups go out of bounds.
     */
    public void pass(int n)
    {
        int dig = n;
        if (dig < 10)
        {
            show(st1[dig]);
        }
        if (dig > 9 && dig < 20)
        {
            show(st3[dig - 10]);
        }
        if (dig > 19)
        {
            int p = dig % 10;
            if (p == 0)
            {
                int d = dig / 10;
                show(st4[d - 2]);
            }
            else
            {
                int d = dig / 10;
                // Because show() prepends, the units word is added first and ends up after the
                // tens word. For example, 45 gives st4[2] + " " + st1[5].
                show(st1[p]);
                show(" ");
                show(st4[d - 2]);
            }
        }
    }

    /**
     * Prepends s to string. convert() relies on this to build the text from the lowest group
     * upward.
     */
    public void show(String s)
    {
        String st;
        st = string;
        string = s;
        string = string + st;
    }

    /**
     * Builds the order PDF in the app's external SalesOrderPdf folder, then opens a share chooser
     * for it. Returns the file name even on failure, where it may be "" or a name that was never
     * written.
     */
    private String createPdf()
    {
        String filename = "";
        Document document = new Document();

        String FONT = getFontStyle();
        String FONT1 = "assets/PlayfairDisplay-Regular.ttf";

        // Identity-H with embedding turned on lets these fonts show characters outside the
        // standard single-byte encodings.
        Font font13 = FontFactory.getFont(FONT, "Identity-H", true, 13, Font.NORMAL, BaseColor.DARK_GRAY);
        Font f13 = FontFactory.getFont(FONT1, "Identity-H", true, 13, Font.NORMAL, BaseColor.DARK_GRAY);

        Font font13Bold = FontFactory.getFont(FONT, "Identity-H", true, 13, Font.BOLD, BaseColor.DARK_GRAY);
        Font f13Bold = FontFactory.getFont(FONT1, "Identity-H", true, 13, Font.BOLD, BaseColor.DARK_GRAY);

        Font font14 = FontFactory.getFont(FONT, "Identity-H", true, 14, Font.NORMAL, BaseColor.DARK_GRAY);
        Font f14 = FontFactory.getFont(FONT1, "Identity-H", true, 14, Font.NORMAL, BaseColor.DARK_GRAY);

        Font font14Bold = FontFactory.getFont(FONT, "Identity-H", true, 14, Font.BOLD, BaseColor.DARK_GRAY);

        Font font12 = FontFactory.getFont(FONT, "Identity-H", true, 12, Font.NORMAL, BaseColor.DARK_GRAY);
        Font f12 = FontFactory.getFont(FONT1, "Identity-H", true, 12, Font.NORMAL, BaseColor.DARK_GRAY);

        Font font10 = FontFactory.getFont(FONT, "Identity-H", true, 10, Font.NORMAL, BaseColor.DARK_GRAY);

        Font font12Bold = FontFactory.getFont(FONT, "Identity-H", true, 12, Font.BOLD, BaseColor.DARK_GRAY);
        Font f12bold = FontFactory.getFont(FONT1, "Identity-H", true, 12, Font.BOLD, BaseColor.DARK_GRAY);

        try
        {
            File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/SalesOrderPdf");
            File subDir = new File(String.valueOf(fileSubDirectory));
            FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
            String dateForOrderName = objFragmentHelper.getDateForFile();//using for file name
            filename = "SalesOrder" + dateForOrderName + "#" + orderIdSeries + orderIdNo + ".pdf";
            File saveFile = new File(subDir, filename);
            //checking file available in a folder
            int fileNo = 1;
            // Never overwrites an existing file: a taken name gets a counter, e.g. (1), then (2),
            // until a free name is found.
            while (saveFile.exists())
            {
                filename = "SalesOrder "+ dateForOrderName + "#" + orderIdSeries + orderIdNo + "("+ fileNo +")"+".pdf";//using for file name
                saveFile = new File(subDir, filename);
                fileNo = fileNo + 1;
            }

            Font fTitle = new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.BOLD, BaseColor.BLACK);
            // The writer must be attached before open(), and content can only be added between
            // open() and close().
            PdfWriter.getInstance(document, new FileOutputStream(saveFile));
            document.open();

            PdfPTable headingTable = new PdfPTable(1);
            headingTable.setWidthPercentage(100);
            headingTable.addCell(createCell5(this.getString(R.string.Sales_order),1,1));
            document.add(headingTable);

            ExtraViewModel objExtraViewModel = new ExtraViewModel(this.getActivity());
            //Main table
            getMainTable(document, objExtraViewModel, font14Bold, font14, font13Bold, font13);

            //Customer detail table
            PdfPTable secondTable = new PdfPTable(3);
            PdfPTable tableCustDetail = createCustomerDetailTable(font14Bold, font13Bold);
            document.add(tableCustDetail);

            //Product table
            PdfPTable tablePrd = new PdfPTable(3);
            // Tax columns are used when the order has rows in the item detail table. Code columns
            // are used when product barcode or product code is enabled in settings.
            Boolean isProductTaxAvail = objOrderViewModel.isIdExistInItemDetailTable(orderIdNo, orderIdSeries);

            if (configurationData.getProductBarcode() || configurationData.getProductCode())
            {
                if(isProductTaxAvail)
                    tablePrd = createProductWithTaxDetailTable(f13Bold, font10,"isTax");
                else
                    tablePrd = createProductDetailTable(f13Bold, font10,"isNoTax");
            }
            else
            {
                if(isProductTaxAvail)
                    tablePrd = createProDetlWithTaxNoCodeTable(f13Bold, font10,"isTax");
                else
                    tablePrd = createProDetlNoCodeTable(f13Bold, font10,"isNoTax");
            }

            tablePrd.setSpacingAfter(2);
            document.add(tablePrd);
            Paragraph para = new Paragraph();
            para.setSpacingAfter(2);

            //Amount's table(Amount in words & Subtotal)
            PdfPTable tableTotal = new PdfPTable(2);
            tableTotal.setWidthPercentage(100);
            amountInWordTable(tableTotal, font13Bold, f13Bold, font13);
            //Subtotal Table
            PdfPTable table = new PdfPTable(2);
            table = createFinalTable(font13, f13, font14, f14, font12, f12, font12Bold, f12bold);

            // The subtotal table is nested as the second cell of tableTotal, beside the amount in
            // words, and this removes the border around it.
            tableTotal.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            tableTotal.addCell(table);
            para.add(tableTotal);
            document.add(para);

            //----------------------------------------ORDER ATTRIBUTE
            ArrayList<OrderAttributeDetail> objOrderAttribute = objOrderViewModel.getOrderAttributesDetail(orderIdNo, orderIdSeries, "update");
            // The additional information section is left out when the order has no attributes.
            if (objOrderAttribute.size() > 0)
            {
                PdfPTable tableAttribute = new PdfPTable(2);
                tableAttribute.setWidthPercentage(100);
                tableAttribute.setHorizontalAlignment(Element.ALIGN_LEFT);
                tableAttribute.setWidths(new float[]{3.0f, 8.0f});

                tableAttribute.addCell(createCell(getString(R.string.additional_information_colon), 2, 6, 0, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));

                createCellForOrderAttribute(tableAttribute);
                tableAttribute.setSpacingAfter(10);
                document.add(tableAttribute);
            }
            //----------------------------------------ORDER ATTRIBUTE

            //-----------------------------------------Comment Signature Table
            CommentSignTable(document, FONT, objExtraViewModel, font13Bold, font13);
            Font f1 = FontFactory.getFont(FONT, "Identity-H", true, 13, Font.BOLD, BaseColor.BLACK);
            Paragraph p3 = new Paragraph(this.getString(R.string.thank_you), f1);
            p3.setAlignment(Element.ALIGN_CENTER);
            document.add(p3);
            // The file is complete only after close(), so sharing has to come after it.
            document.close();
            Toast.makeText(getActivity().getApplicationContext(), filename + " " + this.getString(R.string.pdfGenerated), Toast.LENGTH_LONG).show();
            Log.d("document", "document");

            Uri uri = FileProvider.getUriForFile(MainActivity.instance,
                    "com.elveren.sales_assistant", saveFile);

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType(getString(R.string.application_pdf));
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // The chooser lets the user pick the receiving app each time.
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.sharePdfusing_pdf)));

        }
        catch (DocumentException de)
        {
            de.printStackTrace();
            Toast.makeText(this.getActivity(), this.getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
        }
        catch (FileNotFoundException e)
        {
            // FileNotFoundException and IOException are only logged, so the user sees no message
            // for them.
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return filename;
    }















    /**
     * Two-column row with the note on the left and the firm signature block on the right.
     */
    private void CommentSignTable(Document document, String FONT, ExtraViewModel objExtraViewModel,Font font13Bold ,Font font13) throws DocumentException, IOException {
        Paragraph para = new Paragraph();
        para.setSpacingAfter(5.0f);
        PdfPTable tableCommentSign = new PdfPTable(2);
        tableCommentSign.setWidthPercentage(100.0f);
        tableCommentSign.setWidths(new int[]{2, 2});
        if (((order.getNote() == null || !order.getNote().trim().equals(""))) || configurationData.getFirmSignature()) {

            // A note that is blank or the literal text "null" gets an empty cell instead, so the
            // signature still falls in the second column.
            if (!(order.getNote().trim().equals("")) && (!(order.getNote().trim().equals("null")))) {
                Phrase commentphrase = new Phrase();
                commentphrase.add(new Chunk(getString(R.string.comment), font13Bold));
                commentphrase.add(new Chunk(" " + order.getNote().trim(), font13));
                tableCommentSign.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                tableCommentSign.addCell(commentphrase);
            } else {
                tableCommentSign.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                tableCommentSign.addCell("");
            }
            if (configurationData.getFirmSignature()) {
                tableCommentSign = getFirmSignPdf(tableCommentSign, objExtraViewModel,font13Bold );
            } else {
                // Filler cell so the two-column row has both its cells.
                tableCommentSign.addCell("");
            }

            para.add(tableCommentSign);
            document.add(para);
        } else {

            tableCommentSign.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            para.add(tableCommentSign);
            document.add(para);
        }

    }

    /**
     * Three-column header. With the firm name visible the widths are 3:2:3 and the columns are
     * firm details, logo, then id and date. Otherwise the widths are 2:3:3 and the first two
     * helpers are called in swapped order. Each helper adds exactly one cell to mainTable; adding
     * more or fewer shifts every later column.
     */
    private void getMainTable(Document document, ExtraViewModel objExtraViewModel, Font font14Bold ,Font font14,Font font13Bold ,Font font13  ) throws DocumentException, IOException {
        Paragraph paragraphTable = new Paragraph();
        PdfPTable mainTable = new PdfPTable(3);
        mainTable.setWidthPercentage(100.0f);
        mainTable.setSpacingBefore(4.0f);
        mainTable.setSpacingAfter(2.0f);
        if (configurationData.getFirmNameVisible() && (configurationData.getFirmNameVisible() != null)) {
            mainTable.setWidths(new float[]{3f, 2f, 3f});
        } else {
            mainTable.setWidths(new float[]{2f, 3f, 3f});

        }


        if (configurationData.getFirmNameVisible() && (configurationData.getFirmNameVisible() != null)) {
            getFirmDetailTable(mainTable, objExtraViewModel, font14Bold,font13Bold );
        } else {

            getFirmImageNoFirmDetail(mainTable, objExtraViewModel);
        }
        // getFirmImagePdf sets no border before adding its logo table. It relies on
        // getFirmDetailTable, called just before, having set the table-wide default cell to
        // NO_BORDER, which persists.
        if (configurationData.getFirmNameVisible() && (configurationData.getFirmNameVisible() != null)) {
            getFirmImagePdf(mainTable, objExtraViewModel);
        } else {

            getFirmDetailTable(mainTable, objExtraViewModel, font14Bold,font13Bold );
        }

        getIdDateTable(mainTable, font13Bold, font13);

        paragraphTable.add(mainTable);

        document.add(paragraphTable);
    }

    /**
     * Stacks name, GST number, contact number, email and address in one nested cell. Every branch
     * adds exactly one cell to mainTable.
     */
    private void getFirmDetailTable(PdfPTable mainTable, ExtraViewModel objExtraViewModel, Font font14Bold, Font font13Bold ) {
        PdfPTable tableFirm = new PdfPTable(1);


        if (configurationData.getFirmNameVisible() && (configurationData.getFirmNameVisible() != null)) {
            if ((objExtraViewModel.getFirmDetail().getFirmName() != null) && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                tableFirm.setWidthPercentage(50.0f);
                tableFirm.setHorizontalAlignment(Element.ALIGN_LEFT);
                tableFirm.addCell(cellSmallFont(objExtraViewModel.getFirmDetail().getFirmName().trim(), 0, 0, 0, font13Bold));
                if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                    tableFirm.addCell(createCell1(objExtraViewModel.getFirmDetail().getGstNo().trim(), 0));
                }
                if (!objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                    tableFirm.addCell(createCell1(String.valueOf(objExtraViewModel.getFirmDetail().getFirmContactNo()), 0));
                }

                if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                    tableFirm.addCell(createCell1(objExtraViewModel.getFirmDetail().getFirmEmail().trim(), 0));
                }


                String address = getFirmAddress(objExtraViewModel);
                tableFirm.addCell(createCell1(address, 0));
                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.addCell(tableFirm);
            } else {
                tableFirm.addCell(createCell1("", 0));
                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.addCell(tableFirm);
            }
        } else {
            tableFirm.addCell(createCell1("", 0));
            mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            mainTable.addCell(tableFirm);
        }
    }

    /**
     * Joins the non-empty parts with ", " in the order address, city, zip, state, country. Empty
     * parts are skipped, so no leading or doubled separators appear. For example, address "", city
     * "Springfield", zip "12345", state "" and country "X" give "Springfield, 12345, X".
     */
    private String getFirmAddress(ExtraViewModel objExtraViewModel) {
        String firmAddress = objExtraViewModel.getFirmDetail().getFirmAddress().trim();
        String firmCity = objExtraViewModel.getFirmDetail().getFirmCity().trim();
        String firmZip = objExtraViewModel.getFirmDetail().getFirmZipCode().trim();
        String firmState = objExtraViewModel.getFirmDetail().getFirmState().trim();
        String firmCountry = objExtraViewModel.getFirmDetail().getFirmCountry().trim();
        String address = "";
        if ((firmAddress != null && !firmAddress.equals(""))) {

            address = firmAddress;

        }
        if (firmCity != null && !firmCity.equals("")) {
            if (address.trim().equals("")) {
                address = firmCity;
            } else {
                address = address + ", " + firmCity;
            }

        }
        if (firmZip != null && !firmZip.equals("")) {
            if (address.trim().equals("")) {
                address = firmZip;
            } else {
                address = address + ", " + firmZip;
            }
        }
        if (firmState != null && !firmState.equals("")) {

            if (address.trim().equals("")) {
                address = firmState;
            } else {
                address = address + ", " + firmState;
            }

        }
        if (firmCountry != null && !firmCountry.equals("")) {
            if (address.trim().equals("")) {
                address = firmCountry;
            } else {
                address = address + ", " + firmCountry;
            }
        }
        return address;
    }

    /**
     * Nested two-column table at 40% width, right-aligned, widths 2:5: the signature label, then
     * the image.
     */
    private PdfPTable getFirmSignPdf(PdfPTable tableCommentSign, ExtraViewModel objExtraViewModel, Font f13  ) throws DocumentException, IOException {
        PdfPTable TableDateSign = new PdfPTable(2);
        TableDateSign.setWidthPercentage(40);
        TableDateSign.setWidths(new int[]{2, 5});
        TableDateSign.setHorizontalAlignment(Element.ALIGN_RIGHT);
        TableDateSign.addCell(cellSmallFont(getString(R.string.signature), 0, 2, 0, f13));

        if (objExtraViewModel.getFirmDetail().getFirmSignature() != null && !objExtraViewModel.getFirmDetail().getFirmSignature().equals("")) {


            Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmSignature());
            // Both sides are multiplied by their DPI over two. A 400×200 image at 96 dpi in both
            // directions becomes 19200×9600, keeping the ratio when dpiX equals dpiY. The cell is
            // built with fit on, so the image is then scaled to the cell width.
            float width = new Float(img.getWidth() * img.getDpiX() / 2);
            float height = new Float(img.getHeight() * img.getDpiY() / 2);
            img.scaleAbsolute(width, height);


            TableDateSign.addCell(createImageCell(img, 3, 0, 2, 0));

        } else {
            // Empty cell keeps the label row complete when no signature is stored.
            TableDateSign.addCell(cellSmallFont("", 0, 2, 0, f13));
            TableDateSign.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        }
        tableCommentSign.getDefaultCell().setBorder(Rectangle.NO_BORDER);

        tableCommentSign.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        tableCommentSign.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        tableCommentSign.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        tableCommentSign.addCell(TableDateSign);
        return tableCommentSign;
    }

    /**
     * One-column block of label and value rows: id, date, then optional delivery date and status.
     * It is added to mainTable as a single cell.
     */
    private void getIdDateTable(PdfPTable mainTable, Font font13Bold, Font font13) throws DocumentException {
        PdfPTable tableBillDate = new PdfPTable(1);
        tableBillDate.setWidthPercentage(50.0f);
        tableBillDate.setHorizontalAlignment(Element.ALIGN_RIGHT);
        IdDateCell(tableBillDate, getString(R.string.purchase_id), "#" + String.valueOf(order.getOrderIdSeries() + order.getOrderIdNo()), font13Bold, font13);
        // The date comes from the orderDate field, not from order.
        String date = objFragmentHelper.getDateWithNoTime(orderDate);
        if (date != null && !date.equals("")) {
            IdDateCell(tableBillDate, getString(R.string.date), date, font13Bold, font13);
        } else {
            IdDateCell(tableBillDate, getString(R.string.date), date, font13Bold, font13);
        }
        if (order.getDeliveryDate() != null && !order.getDeliveryDate().equals("")) {
            String deliveryDate = objFragmentHelper.getDateWithNoTime(order.getDeliveryDate());
            //Add Date
            IdDateCell(tableBillDate, getString(R.string.delivery_date_collon), deliveryDate, font13Bold, font13);
            Log.d("FOD", "DeliveryDate" + order.getDeliveryDate());
        }
        if (order.getOrderStatus() != null && !order.getOrderStatus().equals("")) {
            IdDateCell(tableBillDate, getString(R.string.status), order.getOrderStatus(), font13Bold, font13);

        }

        mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        mainTable.addCell(tableBillDate);
    }

    /**
     * i is the iText horizontal alignment constant; 0 is Element.ALIGN_LEFT.
     */
    private PdfPCell cellSmallFont(String content, int i, int PadLeft, int PadRight, Font f13 ) {
        PdfPCell cell = new PdfPCell(new Phrase(content, f13));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingLeft(PadLeft);
        cell.setPaddingRight(PadRight);
        cell.setHorizontalAlignment(i);
        return cell;
    }

    /**
     * Logo cell for the layout without the firm name first. Every branch adds exactly one cell to
     * mainTable.
     */
    private void getFirmImageNoFirmDetail(PdfPTable mainTable, ExtraViewModel objExtraViewModel) throws BadElementException, IOException {
        PdfPTable tableFirm = new PdfPTable(1);
        if (objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {
            if (configurationData.getFirmNameVisible() && (configurationData.getFirmNameVisible() != null)) {

                tableFirm.setWidthPercentage(20.0f);
                tableFirm.setHorizontalAlignment(Element.ALIGN_LEFT);
                Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmLogo());
                float width = new Float(img.getWidth() * img.getDpiX() / 2);
                float height = new Float(img.getHeight() * img.getDpiY() / 2);
                img.scaleAbsolute(width, height);

                tableFirm.addCell(createImageCell(img, 0, 3, 3, 3));
                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.addCell(tableFirm);
            } else {

                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.addCell("");
            }
        } else {
            mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            mainTable.addCell("");
        }
    }

    private void getFirmImagePdf(PdfPTable mainTable, ExtraViewModel objExtraViewModel) throws BadElementException, IOException {
        PdfPTable tableFirm = new PdfPTable(1);
        if (objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {
            tableFirm.setWidthPercentage(20.0f);
            tableFirm.setHorizontalAlignment(Element.ALIGN_CENTER);
            Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmLogo());
            float width = new Float(img.getWidth() * img.getDpiX() / 2);
            float height = new Float(img.getHeight() * img.getDpiY() / 2);
            img.scaleAbsolute(width, height);
            img.setAbsolutePosition(200, 200);
            tableFirm.addCell(createImageCell(img, 0, 3, 3, 3));
            mainTable.addCell(tableFirm);
        } else {
            mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            mainTable.addCell("");
        }


    }

    private PdfPCell createImageCell(Image img, int PaddingTop, int PaddingBottom, int PaddingLeft, int paddingRight) {
        // Fit set to true scales the image down to the cell width.
        PdfPCell cell = new PdfPCell(img, true);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingBottom(PaddingBottom);
        cell.setPaddingLeft(PaddingLeft);
        cell.setPaddingTop(PaddingTop);
        cell.setPaddingRight(paddingRight);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        return cell;
    }

    /**
     * Adds the amount in words as one cell. The checks below compare strings, so "0.00" does not
     * count as zero; only the exact text "0" does.
     */
    private void amountInWordTable(PdfPTable mainTable, Font f13Bold, Font f13 , Font f13n) throws DocumentException {
        // Local list, fetched again by the static id fields; it hides the field of the same name.
        ArrayList<OrderTotalDetail> orderTotalDetailList = objOrderViewModel.getAllOrderTotalDetail(orderIdSeries, orderIdNo);
        Phrase amtInWephrase = new Phrase();

        String totalAmount = order.getTotalAmount();
        String grandTotalAmount = order.getGrandTotalAmount();
        String taxSum = order.getTaxAmount();
        Log.d("order.getCurrenc",""+order.getCurrencySymbol());
        String discount = order.getDiscountAmount();
        String shippingHandling = order.getShippingAmount();
        if (orderTotalDetailList.size() > 0) {
            for (int count = 0; count < orderTotalDetailList.size(); count++) {
                String key = orderTotalDetailList.get(count).getKey();
                if (key.contains("TAX")) {
                    taxSum = taxSum + Double.valueOf(orderTotalDetailList.get(count).getKeyAmount());
                } else if (orderTotalDetailList.get(count).getKey().contains("SHIPPING AND HANDLING")) {
                    getSubString(orderTotalDetailList.get(count).getKey());
                    shippingHandling = orderTotalDetailList.get(count).getKeyAmount();

                } else if (orderTotalDetailList.get(count).getKey().contains("Discount")) {
                    discount = orderTotalDetailList.get(count).getKeyAmount();
                }
            }
        }

        // When the grand total is not zero, words are shown only if there is tax (and the grand
        // total has a decimal point), a discount or a shipping amount. If none applies, the phrase
        // stays empty, but the cell is still added so the row keeps its place.
        if (!grandTotalAmount.equals("0")) {

            if (!taxSum.equals("0")) {
                if (grandTotalAmount.contains(".")) {


                    amtInWephrase = showAmountInWords(grandTotalAmount, amtInWephrase, f13Bold, f13, f13n);
                }

            } else if (discount != null && !discount.equals("") && !discount.equals("0")) {
                amtInWephrase = showAmountInWords(grandTotalAmount, amtInWephrase, f13Bold, f13, f13n);

            } else if (shippingHandling != null && !shippingHandling.equals("") && !shippingHandling.equals("0")) {
                amtInWephrase = showAmountInWords(grandTotalAmount, amtInWephrase, f13Bold, f13, f13n);

            }

        } else {
            if (totalAmount.contains(",")) {
                // Commas are stripped because showAmountInWords parses with Integer.parseInt;
                // "1,250" becomes "1250".
                totalAmount = totalAmount.replace(",", "");
            }
            amtInWephrase = showAmountInWords(totalAmount, amtInWephrase, f13Bold, f13, f13n);
        }



        mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);

        mainTable.addCell(amtInWephrase);
    }

    /**
     * Every attribute whose key does not contain "Image" adds exactly two cells, key then value,
     * so key and value stay paired across the table. A null or literal "null" becomes a centred
     * blank placeholder.
     */
    private void createCellForOrderAttribute(PdfPTable attrTable) {
        String attriKey;
        String attriValue;
        ArrayList<OrderAttributeDetail> orderAttributeList = objOrderViewModel.getOrderAttributesDetail(orderIdNo, orderIdSeries, "update");

        if (orderAttributeList.size() > 0) {
            for (int counter = 0; counter < orderAttributeList.size(); counter++) {
                if (!(orderAttributeList.get(counter).getAttributeKey().trim().contains("Image"))) {
                    attriKey = orderAttributeList.get(counter).getAttributeKey();
                    attriValue = orderAttributeList.get(counter).getOrderAttributeValue();
                    if (attriKey != null && !attriKey.equals("null")) {
                        attrTable.addCell(createCell1(attriKey, 0));
                    } else {
                        attrTable.addCell(createCell1("  ", 1));
                    }

                    if (attriValue != null && !attriValue.equals("null")) {
                        attrTable.addCell(createCell1(attriValue, 0));
                    } else {
                        attrTable.addCell(createCell1("  ", 1));
                    }

                }
            }
        }
    }

    /**
     * amount must be digits with at most one dot, each part within int range; anything else throws
     * NumberFormatException. The fraction digits are read as a whole number: "125.50" gives
     * convert(125) + " point " + convert(50), and "125.00" gives only convert(125).
     */
    private Phrase showAmountInWords(String amount, Phrase phrase, Font f13, Font f13Bold, Font f13n) {
        String currencySymbol = order.getCurrencySymbol();
        if (amount.contains(".")) {
            String[] arr = amount.split("\\.");
            int a = Integer.parseInt(arr[0]);
            int b = Integer.parseInt(arr[1]);
            if (b == 0) {
                a = Integer.parseInt(arr[0]);
                String amountInWords = convert(a);
                phrase = amountCurrency(phrase, f13, f13Bold, f13n, currencySymbol, amountInWords);
            } else {
                a = Integer.parseInt(arr[0]);
                b = Integer.parseInt(arr[1]);
                String amountInWords1 = convert(a);
                String amountInWords2 = convert(b);
                String amountInWords = amountInWords1 + " point " + amountInWords2;
                phrase = amountCurrency(phrase, f13, f13Bold, f13n, currencySymbol, amountInWords);
            }

        } else {
            Integer amt = Integer.valueOf(amount);
            String amountInWords = convert(amt);
            phrase = amountCurrency(phrase, f13, f13Bold, f13n, currencySymbol, amountInWords);

        }
        return phrase;
    }

    /**
     * The incoming phrase is not used; a new one is returned, for example label, then "($) :",
     * then the words.
     */
    private Phrase amountCurrency(Phrase amtInWephrase, Font f13, Font f13n, Font f13Bold, String currencySymbol, String amountInWords) {
        Phrase phrase = new Phrase();
        phrase.add(new Chunk(getString(R.string.amount_in_words), f13));
        phrase.add(new Chunk("(" + currencySymbol + ") :", f13n));
        phrase.add(new Chunk(" " + amountInWords, f13Bold));
        return phrase;
    }

    /**
     * Number in bold on the first line, with the description on the next line of the same cell.
     */
    private void productFirstSecLine(PdfPTable tableProduct, String number, String description, Font f13Bold, Font f13, int i) {
        Phrase phrase3 = new Phrase();
        phrase3.add(new Chunk(number, f13Bold));
        phrase3.add(new Chunk("\n" + description, f13));
        tableProduct.addCell(createCell3(phrase3, i, 0));
    }

    private void IdDateCell(PdfPTable tableIdDate, String heading, String value, Font f13Bold, Font f13) {
        Phrase phrase3 = new Phrase();
        phrase3.add(new Chunk(heading, f13Bold));
        phrase3.add(new Chunk(" " + value, f13));
        // The last createCell3 argument is 34 when the order has a delivery date and 80 otherwise,
        // so it changes for every row of the id and date block.
        if (order.getDeliveryDate() != null && !order.getDeliveryDate().equals("")) {
            tableIdDate.addCell(createCell3(phrase3, 0, 34));
        } else {
            tableIdDate.addCell(createCell3(phrase3, 0, 80));
        }

    }

    /**
     * Builds a three-column block of equal width (2:2:2). It has a header row, then the party name
     * repeated in all three columns, then a contact/billing/shipping row and a blank spacer. If a
     * DocumentException is thrown, it is only printed, and the table built so far is returned.
     */
    private PdfPTable createCustomerDetailTable(Font font14Bold, Font font13Bold) {
        PdfPTable customerTable = null;
        try {
            customerTable = new PdfPTable(3);
            customerTable.setWidthPercentage(100);
            customerTable.setWidths(new int[]{2, 2, 2});
            // The three header cells fill exactly one row of the three columns.
            customerTable.addCell(createCell(getString(R.string.customerDetails_table_pdf), 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));
            customerTable.addCell(createCell(getString(R.string.billingDetails_table_pdf), 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));
            customerTable.addCell(createCell(getString(R.string.shippingDetails_table_pdf), 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));
            customerTable.addCell(cellSmallFont(order.getOrderPartyName(), Element.ALIGN_LEFT, 0, 0, font13Bold));

            customerTable.addCell(cellSmallFont(order.getOrderPartyName(), Element.ALIGN_LEFT, 0, 0, font13Bold));
            customerTable.addCell(cellSmallFont(order.getOrderPartyName(), Element.ALIGN_LEFT, 0, 0, font13Bold));

            // Contact, city and email each go on their own line, and empty or null parts are
            // skipped. For example, contact "123" and city "X" give "123\nX".
            String secondLine = "";
            String contactNoWithMasking = contactNo;
            if (contactNoWithMasking != null && !contactNoWithMasking.equals("")) {

                secondLine = String.valueOf(this.contactNo);

                if (order.getCity() != null && !order.getCity().equals("")) {
                    secondLine = secondLine + "\n" + order.getCity();
                }
                if (order.getEmailId() != null && !order.getEmailId().equals("")) {
                    secondLine = secondLine + "\n" + order.getEmailId();
                }
            } else {
                // With no contact number, the city starts the text directly. If the city is also
                // missing, the email still gets a leading newline.
                if (order.getCity() != null && !order.getCity().equals("")) {
                    secondLine = secondLine + order.getCity();
                }
                if (order.getEmailId() != null && !order.getEmailId().equals("")) {
                    secondLine = secondLine + "\n" + order.getEmailId();
                }
            }

            // billing and shipping address of the order
            String billingAddress2 = setAddressForPdf().first;
            String shippingAddress2 = setAddressForPdf().second;
            if(order.getOrderAddresses().size() > 0) {

                addCellContent(customerTable, secondLine, billingAddress2, shippingAddress2);
                // The spacer spans all 3 columns, closing the block with an empty full-width row.
                customerTable.addCell(createCell(" ", 3, 0f, 0f, Element.ALIGN_CENTER, BaseColor.WHITE, 0));

            } else {
                addCellContent(customerTable, secondLine, billingAddress2, shippingAddress2);
                customerTable.addCell(createCell(" ", 3, 0f, 0f, Element.ALIGN_CENTER, BaseColor.WHITE, 0));
            }
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return customerTable;
    }

    // add the customer, billing and shipping cells; a blank cell where content is missing
    private void addCellContent(PdfPTable customerTable, String secondLine, String billingAddress2, String shippingAddress2) {

        if(secondLine != null && !secondLine.equals("null")) {
            customerTable.addCell(createCell1(secondLine, 0));
        } else {
            customerTable.addCell(createCell1(" ", 0));
        }
        if(billingAddress2 != null && !billingAddress2.equals("null")) {
            customerTable.addCell(createCell1(billingAddress2, 0));
        } else {
            customerTable.addCell(createCell1(" ", Element.ALIGN_CENTER));
        }
        if(shippingAddress2 != null && !shippingAddress2.equals("null")) {
            customerTable.addCell(createCell1(shippingAddress2, 0));
        } else {
            customerTable.addCell(createCell1(" ", Element.ALIGN_CENTER));
        }
    }

    // for create product details table with tax when no configure code or barcode
    private PdfPTable createProDetlWithTaxNoCodeTable(Font f13Bold, Font font12, String isTax) {
        PdfPTable tableProducts = null;
        try {
            // Seven columns must match both the seven widths and the seven header cells. With
            // widths summing to 14, the tax column gets 3/14, about 21%, of the page width.
            tableProducts = new PdfPTable(7);
            tableProducts.setWidthPercentage(100);
            tableProducts.setWidths(new int[]{1, 2, 3, 2, 2, 2, 2});
            tableProducts.addCell(createCell("#", 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 5));
            tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.tax), 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));

            tableProducts.addCell(createCell(getString(R.string.price), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.unit), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));

            tableProducts.addCell(createCell(getString(R.string.amount), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));

            createCellForProducts(tableProducts,f13Bold,font12,isTax);
            // add white space
            tableProducts.addCell(createCell(" ", 7, 0f, 0f, Element.ALIGN_CENTER, BaseColor.WHITE, 0));
        } catch (DocumentException e) {
        }
        return tableProducts;
    }

    // for create product details table when no configure code or barcode
    private PdfPTable createProDetlNoCodeTable(Font f13Bold, Font font12, String isNoTax) {
        PdfPTable tableProducts = null;
        try {
            // Six columns: no tax and no code/barcode column. Every width is 2 except the index
            // column, which is 1.
            tableProducts = new PdfPTable(6);
            tableProducts.setWidthPercentage(100);
            tableProducts.setWidths(new int[]{1, 2, 2, 2, 2, 2});
            tableProducts.addCell(createCell("#", 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 5));
            tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));

            tableProducts.addCell(createCell(getString(R.string.price), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.unit), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));

            tableProducts.addCell(createCell(getString(R.string.amount), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));

            // create cell content for product attribute
            createCellForProducts(tableProducts, f13Bold, font12, isNoTax);
            // add white space
            tableProducts.addCell(createCell(" ", 6, 0f, 0f, Element.ALIGN_CENTER, BaseColor.WHITE, 0));
        } catch (DocumentException e) {
        }
        return tableProducts;
    }

    // for create product details table with tax when all configure are on
    private PdfPTable createProductWithTaxDetailTable(Font f13Bold, Font font12, String isTax) {
        PdfPTable tableProducts = null;
        try {
            // Eight columns, the widest layout. The widths sum to 18, so the product name gets
            // 5/18, about 28%, of the width.
            tableProducts = new PdfPTable(8);
            tableProducts.setWidthPercentage(100);
            tableProducts.setWidths(new int[]{1, 5, 3, 3, 1, 2, 1, 2});
            tableProducts.addCell(createCell("#", 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 5));
            tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.tax), 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.code_barcode), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));

            tableProducts.addCell(createCell(getString(R.string.price), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.unit), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));

            tableProducts.addCell(createCell(getString(R.string.amount), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));

            createCellForProducts(tableProducts, f13Bold, font12, isTax);
            // add white space
            tableProducts.addCell(createCell(" ", 8, 0f, 0f, Element.ALIGN_CENTER, BaseColor.WHITE, 0));

        } catch (DocumentException e) {
        }
        return tableProducts;
    }

    // for create product details table when all configure are on
    private PdfPTable createProductDetailTable(Font f13Bold, Font font12, String isNoTax) {

        PdfPTable tableProducts = null;
        try {
            // Seven columns, with the code/barcode column in place of tax; the widths sum to 15.
            tableProducts = new PdfPTable(7);
            tableProducts.setWidthPercentage(100);
            tableProducts.setWidths(new int[]{1, 5, 3, 1, 2, 1, 2});
            tableProducts.addCell(createCell("#", 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 5));
            tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.code_barcode), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));

            tableProducts.addCell(createCell(getString(R.string.price), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.unit), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));

            tableProducts.addCell(createCell(getString(R.string.amount), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));

            createCellForProducts(tableProducts, f13Bold, font12, isNoTax);
            // add white space
            tableProducts.addCell(createCell(" ", 7, 0f, 0f, Element.ALIGN_CENTER, BaseColor.WHITE, 0));
        } catch (DocumentException e) {
        }
        return tableProducts;
    }

    // for create product description and fill into table cell according to order item size
    private void createCellForProducts(PdfPTable tableProducts, Font f13Bold, Font font12, String isTax) {

        Double priceOfPro;

        // order_item list on Descending order
        orderItemList = objDatabaseHandler.getOrderItemByIDInDescOrder(orderIdSeries, orderIdNo);

        // Row numbers start at 1 (count + 1), whatever order the items come back in.
        for (int count = 0; count < orderItemList.size(); count++) {

            String productDescription = "";
            String productBarcode = "";
            String productCode = "";
            // for get product description according to order item
            productDescription = getProductDescription(orderItemList, count, productDescription);
            // add cell for item
            tableProducts.addCell(cellSmallFont(String.valueOf(count + 1), Element.ALIGN_LEFT, 5, 0, font12));

            // A missing item name, either null or "null", still gets a placeholder cell so the row
            // stays aligned.
            if (orderItemList.get(count).getOrderItem() != null && !orderItemList.get(count).getOrderItem().equals("null")) {
                productFirstSecLine(tableProducts, orderItemList.get(count).getOrderItem(), productDescription, f13Bold, font12, Element.ALIGN_LEFT);
            } else {
                tableProducts.addCell(createCell1("  ", 1));
            }

            // isTax must not be null; any other value, including "noTax", leaves out the tax
            // column.
            if (isTax.equals("isTax")) {
                String text = "";
                // tax details of this item by product code
                ArrayList<OrderTotalItemDetail> getItemDetailListWithProductCode = objOrderViewModel.getItemDetailListWithProductCode(orderIdSeries, orderIdNo, orderItemList.get(count).getProductCode());
                if (getItemDetailListWithProductCode != null &&
                        getItemDetailListWithProductCode.size() != 0) {

                    for (int counter = 0; counter < getItemDetailListWithProductCode.size(); counter++) {

                        String keyIs = getItemDetailListWithProductCode.get(counter).getKey();
                        // indexOf returns -1 when the key has no colon, so substring(0) keeps the
                        // whole key. With a colon, only the part after it is shown: "a:b" gives
                        // "b".
                        int index = keyIs.indexOf(":");
                        String changeName = keyIs.substring(index + 1, keyIs.length());
                        String keyValue = getItemDetailListWithProductCode.get(counter).getKeyValue();

                        if (text.equals("")) {
                            // Each tax entry becomes one line such as "@b(9%) : 4.5"; entries
                            // after the first are joined with a newline into a single cell.
                            text = "@" + changeName + "(" + keyValue + "%) : " +getItemDetailListWithProductCode.get(counter).getKeyAmount();
                        } else {
                            text = text  + "\n" + "@" + changeName + "(" + keyValue + "%) : " +getItemDetailListWithProductCode.get(counter).getKeyAmount();
                        }

                    }
                    tableProducts.addCell(cellSmallFont(text, Element.ALIGN_LEFT, 0, 0, font12));
                } else {
                    // A blank cell is still added when no tax detail exists, so the tax column
                    // stays filled for this row.
                    tableProducts.addCell(createCell1("  ", 1));
                }
            }

            // configurationData must be set before this runs, because the field starts as null.
            if (configurationData.getProductCode() && configurationData.getProductBarcode()) {

                productCode = orderItemList.get(count).getProductCode();
                productBarcode = objProductViewModel.getBarcodeForCode(orderItemList.get(count).getProductCode());
                productFirstSecLine(tableProducts, productCode, productBarcode, font12, font12, Element.ALIGN_RIGHT);

            } else if (configurationData.getProductCode()) {

                productCode = orderItemList.get(count).getProductCode();
                // Only the code is shown here; productBarcode stays "" for the second line.
                productFirstSecLine(tableProducts, productCode, productBarcode, font12, font12, Element.ALIGN_RIGHT);

            } else if (configurationData.getProductBarcode()) {

                // Only the barcode is shown here; productCode stays "" for the first line, and the
                // barcode is still looked up by product code.
                productBarcode = objProductViewModel.getBarcodeForCode(orderItemList.get(count).getProductCode());
                productFirstSecLine(tableProducts, productCode, productBarcode, font12, font12, Element.ALIGN_RIGHT);

            }
            // fill qty
            if (orderItemList.get(count).getOrderQty() != null &&
                    !orderItemList.get(count).getOrderQty().equals("null")) {

                // A default DecimalFormat drops a trailing ".0", so 2.0 prints as "2" and 2.5 as
                // "2.5". It uses the locale's grouping and keeps at most three fraction digits, so
                // 1234.5 prints as "1,234.5" in an English locale.
                DecimalFormat df = new DecimalFormat();
                df.setDecimalSeparatorAlwaysShown(false);
                String formatted = df.format(orderItemList.get(count).getOrderQty());

                tableProducts.addCell(cellSmallFont(formatted, Element.ALIGN_RIGHT, 0, 0, font12));
            } else {
                tableProducts.addCell(cellSmallFont("  ", Element.ALIGN_CENTER, 0, 0, font12));
            }
            // fill unit price
            if (orderItemList.get(count).getOrderRate() != null &&
                    !orderItemList.get(count).getOrderRate().equals("null")) {

                priceOfPro = orderItemList.get(count).getOrderRate();
                Log.d("unitRate", orderItemList.get(count).getOrderRate() + "");
                // The rate goes through String.valueOf(Double) before conversion, so 12.5 is
                // passed as "12.5".
                String convertedPrice = objFragmentHelper.getConvertedPrice(String.valueOf(priceOfPro));
                tableProducts.addCell(cellSmallFont(convertedPrice, Element.ALIGN_RIGHT, 0, 0, font12));
            } else {
                tableProducts.addCell(cellSmallFont("  ", Element.ALIGN_CENTER, 0, 0, font12));
            }

            // fill unit of product
            if (orderItemList.get(count).getUnitOfMeasurement() != null &&
                    !orderItemList.get(count).getUnitOfMeasurement().equals("null")) {
                tableProducts.addCell(cellSmallFont(orderItemList.get(count).getUnitOfMeasurement(), Element.ALIGN_RIGHT, 0, 0, font12));
            } else {
                tableProducts.addCell(cellSmallFont(" ", Element.ALIGN_RIGHT, 0, 0, font12));
            }

            // fill amount
            if (orderItemList.get(count).getOrderAmount() != null && !orderItemList.get(count).getOrderAmount().equals("null")) {

                // The amount is already stored as a String and is converted without any tax added.
                String orderAmountWithoutTax =  orderItemList.get(count).getOrderAmount();
                String convertedAmount = objFragmentHelper.getConvertedPrice(orderAmountWithoutTax);
                tableProducts.addCell(cellSmallFont(convertedAmount, Element.ALIGN_RIGHT, 0, 3, font12));
            } else {
                tableProducts.addCell(cellSmallFont("  ", Element.ALIGN_CENTER, 0, 0, font12));
            }

        }
    }

    private PdfPTable createFinalTable(Font font_13_bold, Font currency13, Font font14, Font currency14, Font font12, Font currency12, Font font_12_bold, Font currency_12_bold) {

        // Two columns: a label on the left, an amount on the right. Every row must add exactly two
        // cells, or all later rows fall out of line.
        PdfPTable finalTable = new PdfPTable(2);
        try {
            finalTable.setWidthPercentage(43);
            finalTable.setHorizontalAlignment(Element.ALIGN_RIGHT);
            // Column ratio 5:4, so labels take about 56% of the 43%-wide table. setWidths throws
            // DocumentException if the array length differs from the column count.
            finalTable.setWidths(new int[]{5, 4});

            // These locals shadow the fields of the same name, so the fields are never filled by
            // this method.
            ArrayList<OrderTotalDetail> orderTotalDetailList = objOrderViewModel.getAllOrderTotalDetail(orderIdSeries, orderIdNo);
            ArrayList<OrderTotalItemDetail> itemDetailList = objOrderViewModel.getAllOrderTotalItemDetail(orderIdSeries, orderIdNo);

            String grand_total_amount = order.getTotalAmount();
            // Only the exact string "0" skips the block and returns an empty table. The null check
            // on grand_total_amount below comes after this call.
            if (!grand_total_amount.equals("0")) {
                Double totalTaxAmount = 0.0;
                String shipping_handling_amount = "";
                String discount_amount = "";
                String shipping_handling_name = "";
                if (orderTotalDetailList.size() > 0) {
                    // Keys are matched by case-sensitive substring: "TAX", "SHIPPING AND HANDLING"
                    // and "Discount". If several entries match shipping or discount, the last one
                    // wins.
                    for (int count = 0; count < orderTotalDetailList.size(); count++) {
                        if (orderTotalDetailList.get(count).getKey().contains("TAX")) {
                            totalTaxAmount = totalTaxAmount + Double.valueOf(orderTotalDetailList.get(count).getKeyAmount());
                        } else if (orderTotalDetailList.get(count).getKey().contains("SHIPPING AND HANDLING")) {

                            shipping_handling_name = getSubString(orderTotalDetailList.get(count).getKey());
                            shipping_handling_amount = orderTotalDetailList.get(count).getKeyAmount();
                        } else if (orderTotalDetailList.get(count).getKey().contains("Discount")) {
                            discount_amount = orderTotalDetailList.get(count).getKeyAmount();
                        }

                    }
                }
                // Without a currency symbol, only the total row is printed, and the tax, discount
                // and shipping rows are skipped.
                if (order.getCurrencySymbol() != null && !order.getCurrencySymbol().equals("")) {
                    if (!totalTaxAmount.equals(0.0)) {

                        if (grand_total_amount != null && !grand_total_amount.equals("0")) {
                            // The subtotal row shows order.getTotalAmount(), which is the same
                            // value tested above.
                            finalTable.addCell(createCell2(getString(R.string.sub_total_share), Element.ALIGN_LEFT, 0));
                            getPdfPCell(finalTable, grand_total_amount, font12, currency12);

                        }

                        if (discount_amount != null && !discount_amount.equals("") && !discount_amount.equals("0")) {
                            finalTable.addCell(createCell2(getString(R.string.discount_share), Element.ALIGN_LEFT, 0));
                            getPdfPCell(finalTable, discount_amount, font12, currency12);

                        }

                        if (shipping_handling_amount != null && !shipping_handling_amount.equals("")) {
                            finalTable.addCell(createCell2(shipping_handling_name, Element.ALIGN_LEFT, 0));
                            getPdfPCell(finalTable, shipping_handling_amount, font12, currency12);

                        }

                        String dataListKey = "TAX";
                        // When product-based tax is "1", tax rows come from the per-item list and
                        // end with a bold tax total. Otherwise they come from the order-level
                        // list.
                        if (order.getProductBasedTax().equals("1")) {
                            if (itemDetailList.size() > 0) {
                                for (int counter = 0; counter < itemDetailList.size(); counter++) {
                                    if (itemDetailList.get(counter).getKey().contains("TAX")) {
                                        String key_name = itemDetailList.get(counter).getKey();
                                        // Keeps the text after the first colon. "TAX:GST 5%"
                                        // becomes "GST 5%". With no colon, indexOf gives -1, so
                                        // the whole key is kept.
                                        int value_lio = itemDetailList.get(counter).getKey().indexOf(":");
                                        String final_key = key_name.substring(value_lio + 1, key_name.length());
                                        Log.d("finalKey", "::" + final_key);
                                        finalTable.addCell(createCell2(final_key, Element.ALIGN_LEFT, 0));
                                        getPdfPCell(finalTable, itemDetailList.get(counter).getKeyAmount(), font12, currency12);
                                    }
                                }
                                // This row is added only when the item list is non-empty and the
                                // summed item tax is non-zero. getActivity() requires the fragment
                                // to be attached.
                                Double itemTaxTotal = objOrderViewModel.getTotalTaxAmount(orderIdSeries, orderIdNo);
                                if (itemTaxTotal != 0.0) {
                                    String firstWord = getActivity().getString(R.string.tax_total) + " (";
                                    String secondWord = objFragmentHelper.getConvertedPrice(String.valueOf(itemTaxTotal)) + ")";

                                    getfinaltaxcell(finalTable, firstWord, secondWord, font_12_bold, currency_12_bold);
                                    // getfinaltaxcell adds only one cell, so this empty cell fills
                                    // the amount column. Without it every later label would shift
                                    // into the right-hand column.
                                    Phrase p3 = new Phrase("");
                                    finalTable.addCell(createCell3(p3, Element.ALIGN_LEFT, 0));
                                }

                            }
                        } else if (orderTotalDetailList.size() > 0) {
                            for (int counter = 0; counter < orderTotalDetailList.size(); counter++) {
                                if (orderTotalDetailList.get(counter).getKey().contains(dataListKey)) {
                                    String key_name = orderTotalDetailList.get(counter).getKey();
                                    int value_lio = orderTotalDetailList.get(counter).getKey().indexOf(":");
                                    String final_key = key_name.substring(value_lio + 1, key_name.length());
                                    Log.d("finalKey", "::" + final_key);
                                    finalTable.addCell(createCell2(final_key, Element.ALIGN_LEFT, 0));
                                    getPdfPCell(finalTable, orderTotalDetailList.get(counter).getKeyAmount(), font12, currency12);
                                }
                            }
                        }
                        if (orderTotalDetailList.size() > 0) {
                            for (int counter = 0; counter < orderTotalDetailList.size(); counter++) {

                                // Any entry that is not tax, shipping or discount is shown with
                                // getKeyValue rather than getKeyAmount.
                                if (!orderTotalDetailList.get(counter).getKey().contains(dataListKey) && !orderTotalDetailList.get(counter).getKey().contains("SHIPPING AND HANDLING") && !orderTotalDetailList.get(counter).getKey().contains("Discount")) {
                                    String orderTotalName = orderTotalDetailList.get(counter).getKey();
                                    String orderTotalNameValue = orderTotalDetailList.get(counter).getKeyValue();

                                    finalTable.addCell(createCell2(orderTotalName, Element.ALIGN_LEFT, 0));
                                    getPdfPCell(finalTable, orderTotalNameValue, font12, currency12);
                                }
                            }

                        }


                        // Top and bottom rules of width 1 frame the grand-total row. grandAmount
                        // uses the same widths so both cells line up.
                        finalTable.addCell(createCell7(getString(R.string.grand_amount_share), 1, 1));
                        grandAmount(finalTable, font_13_bold, currency13);
                    } else {
                        // Unlike the tax branch, this no-tax branch has no subtotal row and also
                        // hides a shipping amount of "0".
                        if (discount_amount != null && !discount_amount.equals("") && !discount_amount.equals("0")) {
                            finalTable.addCell(createCell2(getString(R.string.discount_share), Element.ALIGN_LEFT, 0));
                            getPdfPCell(finalTable, discount_amount, font12, currency12);

                        }
                        if (shipping_handling_amount != null && !shipping_handling_amount.equals("") && !shipping_handling_amount.equals("0")) {
                            finalTable.addCell(createCell2(shipping_handling_name, Element.ALIGN_LEFT, 0));
                            getPdfPCell(finalTable, shipping_handling_amount, font12, currency12);

                        }

                        String dataListKey = "TAX";
                        if (orderTotalDetailList.size() > 0) {
                            for (int counter = 0; counter < orderTotalDetailList.size(); counter++) {

                                if (!orderTotalDetailList.get(counter).getKey().contains(dataListKey) && !orderTotalDetailList.get(counter).getKey().contains("SHIPPING AND HANDLING") && !orderTotalDetailList.get(counter).getKey().contains("Discount")) {
                                    String orderTotalName = orderTotalDetailList.get(counter).getKey();
                                    String orderTotalNameValue = orderTotalDetailList.get(counter).getKeyValue();

                                    finalTable.addCell(createCell2(orderTotalName, Element.ALIGN_LEFT, 0));
                                    getPdfPCell(finalTable, orderTotalNameValue, font12, currency12);
                                }
                            }

                        }
                        // With no stored grand total, the order total amount is shown under a
                        // "total" label with no top rule.
                        if (order.getGrandTotalAmount() == null || order.getGrandTotalAmount().equals("0")) {
                            finalTable.addCell(createCell7(getString(R.string.total_amount), 0, 1));
                            totalAmount(finalTable, font_13_bold, currency13, grand_total_amount);
                        } else {
                            finalTable.addCell(createCell7(getString(R.string.grand_amount_share), 1, 1));
                            grandAmount(finalTable, font_13_bold, currency13);
                        }
                    }
                } else {
                    finalTable.addCell(createCell7(getString(R.string.total_amount), 0, 1));
                    totalAmount(finalTable, font_13_bold, currency13, grand_total_amount);
                }
            }
        } catch (DocumentException e) {
        }
        return finalTable;
    }

    private void grandAmount(PdfPTable finalTable, Font font14, Font currency14) {
        Phrase p3 = new Phrase(order.getCurrencySymbol(),currency14);
        // The grand total is printed as stored, while totalAmount and getPdfPCell pass values
        // through getConvertedPrice.
        p3.add(new Chunk(order.getGrandTotalAmount(), font14));
        cell8(finalTable, p3, 1, 1);
    }


    private void totalAmount(PdfPTable finalTable, Font font14, Font currency14, String grand_total_amount) {
        Phrase p3 = new Phrase(order.getCurrencySymbol(),currency14);
        p3.add(new Chunk(objFragmentHelper.getConvertedPrice(grand_total_amount), font14));
        cell8(finalTable, p3, 0, 1);
    }

    /**
     * v is the top border width and v2 the bottom, in points. Right-aligned like every amount
     * cell.
     */
    private void cell8(PdfPTable finalTable, Phrase p3, float v, float v2) {
        PdfPCell cell8 = new PdfPCell(p3);
        cell8.setBorder(PdfPCell.NO_BORDER);
        cell8.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell8.setPaddingBottom(6);
        cell8.setUseVariableBorders(true);
        cell8.setBorderWidthTop(v);
        cell8.setBorderWidthBottom(v2);
        // The same CMYK border colour is used by createCell, createCell5 and createCell7, so all
        // rules match.
        cell8.setBorderColor(new CMYKColor(0, 13, 87, 3));
        finalTable.addCell(cell8);
    }


    /**
     * The cell is already added to finalTable here. Callers must not add the returned cell again,
     * or the row would be duplicated.
     */
    private PdfPCell getPdfPCell(PdfPTable finalTable, String value, Font font14, Font currency14) {
        Phrase p3 = new Phrase(order.getCurrencySymbol(),currency14);
        p3.add(new Chunk(objFragmentHelper.getConvertedPrice(value), font14));
        PdfPCell cell_11 = new PdfPCell(p3);
        cell_11.setPaddingBottom(5);
        cell_11.setBorder(PdfPCell.NO_BORDER);
        cell_11.setHorizontalAlignment(Element.ALIGN_RIGHT);
        finalTable.addCell(cell_11);
        return cell_11;
    }

    /**
     * A left-aligned single cell: the label, then the currency symbol in its own font, then the
     * amount.
     */
    private PdfPCell getfinaltaxcell(PdfPTable finalTable, String firstWord, String secondWord, Font font14, Font currency14) {
        Phrase p3 = new Phrase(firstWord, font14);
        p3.add(new Chunk(order.getCurrencySymbol(), currency14));
        p3.add(new Chunk(secondWord, font14));
        PdfPCell cell_11 = new PdfPCell(p3);
        cell_11.setBorder(PdfPCell.NO_BORDER);
        finalTable.addCell(cell_11);
        return cell_11;
    }


    // Bengali, Hindi and Gujarati need FreeSans, Korean needs a CJK font
    private String getFontStyle(){
        String FONT = ""; 
        // The language must not be null, since equals is called on it. Codes are compared exactly,
        // so "guj" matches but "gu" falls through to Arial.
        String selected_lang = objSupportLanguage.getSelectedLanguage();
        Log.d("selected", "" + selected_lang);
        if (selected_lang.equals("bn") || selected_lang.equals("hi") || selected_lang.equals("guj")) {
            FONT = "assets/FreeSans.ttf";
        } else if(selected_lang.equals("ko")) {
            FONT = "assets/NotoSansCJKsc-Regular.otf";
        } else {
            FONT = "assets/arial.ttf";
        }
        return FONT;
    }

    /**
     * i is the column span, p the bottom padding, r the right padding, left the alignment and z
     * the left padding. A 1pt bottom rule is drawn under a filled background.
     */
    private PdfPCell createCell(String string, int i, float p, float r, int left, BaseColor lightGray, int z) {

        String FONT = getFontStyle();
        // IDENTITY_H with embedding on lets the font draw non-Latin scripts. The font is looked up
        // again on every call.
        Font font = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 13, Font.BOLD, BaseColor.BLACK);

        PdfPCell cell = new PdfPCell(new Phrase(string, font));
        cell.setBorder(PdfPCell.NO_BORDER);
        cell.setColspan(i);
        cell.setHorizontalAlignment(left);
        cell.setPaddingBottom(p);
        cell.setPaddingRight(r);
        cell.setPaddingLeft(z);

        cell.setUseVariableBorders(true);
        cell.setBorderWidthBottom(1);
        cell.setBorderColor(new CMYKColor(0, 13, 87, 3));
        cell.setBackgroundColor(lightGray);
        return cell;
    }

    private PdfPCell createCell1(String string, int right) {

        String FONT = getFontStyle();
        Font font = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 12, Font.NORMAL, BaseColor.DARK_GRAY);

        PdfPCell cell1 = new PdfPCell(new Phrase(string, font));
        cell1.setBorder(PdfPCell.NO_BORDER);
        cell1.setHorizontalAlignment(right);
        return cell1;
    }


    /**
     * A bold 13pt dark-gray label with no border. The last argument is the bottom padding.
     */
    private PdfPCell createCell2(String string, int right, int PaddingBottom) {

        String FONT = getFontStyle();

        Font font = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 13, Font.BOLD, BaseColor.DARK_GRAY);
        PdfPCell cell2 = new PdfPCell(new Phrase(string, font));
        cell2.setPaddingBottom(PaddingBottom);
        cell2.setBorder(PdfPCell.NO_BORDER);
        cell2.setHorizontalAlignment(right);
        return cell2;
    }


    private PdfPCell createCell3(Phrase p3, int right, int po8) {
        PdfPCell cell3 = new PdfPCell(p3);
        cell3.setBorder(PdfPCell.NO_BORDER);
        cell3.setPaddingLeft(po8);
        cell3.setHorizontalAlignment(right);
        return cell3;
    }


    /**
     * A header cell spanning i columns, with 1pt rules above and below.
     */
    private PdfPCell createCell5(String fix, int i, int right) throws IOException, DocumentException {
        String FONT = getFontStyle();
        Font font = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 14, Font.BOLD, BaseColor.BLACK);

        PdfPCell cell5 = new PdfPCell(new Phrase(fix, font));
        cell5.setColspan(i);
        cell5.setHorizontalAlignment(right);
        cell5.setPaddingBottom(6);
        cell5.setBorder(PdfPCell.NO_BORDER);
        cell5.setUseVariableBorders(true);
        cell5.setBorderWidthBottom(1);
        cell5.setBorderWidthTop(1);
        cell5.setBorderColor(new CMYKColor(0, 13, 87, 3));
        return cell5;
    }

    /**
     * A bold 14pt total label. v and v2 set the top and bottom rule widths to pair with cell8.
     */
    private PdfPCell createCell7(String grand_amount, float v, float v2) {
        String FONT = getFontStyle();
        Font font = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 14, Font.BOLD, BaseColor.DARK_GRAY);

        PdfPCell cell7 = new PdfPCell(new Phrase(grand_amount, font));
        cell7.setBorder(PdfPCell.NO_BORDER);
        cell7.setPaddingBottom(6);
        cell7.setUseVariableBorders(true);
        cell7.setBorderWidthTop(v);
        cell7.setBorderWidthBottom(v2);
        cell7.setBorderColor(new CMYKColor(0, 13, 87, 3));
        return cell7;
    }

	// Builds a plain-text summary of the order and hands it to the share sheet.
	private void shareMessage( )  {
		String shareText = "";

		// The firm block appears only when the firm-name setting is on. Each firm field is added
		// only when it is non-null and non-empty. City, zip and state end in ", ", and country
		// ends the block with a blank line.
		if (configurationData.getFirmNameVisible()) {
			ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());
			if (objExtraViewModel.getFirmDetail().getFirmName()!=null &&
					!objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
				String firmNameDetail = objExtraViewModel.getFirmDetail().getFirmName();
				shareText = shareText
						+ getActivity().getString(R.string.firm_name_share_text) + " " + firmNameDetail + "\n";
			}
			if (objExtraViewModel.getFirmDetail().getGstNo()!=null &&!objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
				String gst = objExtraViewModel.getFirmDetail().getGstNo();
				shareText = shareText
						+ getActivity().getString(R.string.firm_gst) + " " + gst + "\n";
			}
			if (objExtraViewModel.getFirmDetail().getFirmContactNo()!=null &&
					!objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
				String contact = objExtraViewModel.getFirmDetail().getFirmContactNo();
				shareText = shareText
						+getActivity().getString(R.string.contact_no) + " " + contact + "\n";
			}
			if (objExtraViewModel.getFirmDetail().getFirmEmail()!=null &&
					!objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
				String email = objExtraViewModel.getFirmDetail().getFirmEmail();
				shareText = shareText
						+ getActivity().getString(R.string.firm_email) + " " + email + "\n";
			}
			if (objExtraViewModel.getFirmDetail().getFirmAddress()!=null &&
					!objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) {
				String Address = objExtraViewModel.getFirmDetail().getFirmAddress();
				shareText = shareText
						+ getActivity().getString(R.string.firm_address) + " " + Address + "\n";
			}
			if (objExtraViewModel.getFirmDetail().getFirmCity()!=null &&
					!objExtraViewModel.getFirmDetail().getFirmCity().equals("")) {
				String city = objExtraViewModel.getFirmDetail().getFirmCity();
				shareText = shareText +city+", ";
			}
			if (objExtraViewModel.getFirmDetail().getFirmZipCode()!=null &&
					!objExtraViewModel.getFirmDetail().getFirmZipCode().equals("")) {
				String zip = objExtraViewModel.getFirmDetail().getFirmZipCode();
				shareText = shareText +zip+", ";
			}
			if (objExtraViewModel.getFirmDetail().getFirmState()!=null &&
					!objExtraViewModel.getFirmDetail().getFirmState().equals("")) {
				String state = objExtraViewModel.getFirmDetail().getFirmState();
				shareText = shareText +state+", ";
			}
			if (objExtraViewModel.getFirmDetail().getFirmCountry()!=null &&
					!objExtraViewModel.getFirmDetail().getFirmCountry().equals("")) {
				String country = objExtraViewModel.getFirmDetail().getFirmCountry();
				shareText = shareText +country+"\n\n";
			}
		}
		// This must run before the item, total and attribute lookups below, because they all key
		// on the (orderIdSeries, orderIdNo) pair.
		orderIdNo=order.getOrderIdNo();


		// The id line appears only when the sales-order-id setting is on.
		if (objFragmentHelper.getConfigDataFromDB().getSalesOrderIdVisible()) {
			if (order.getOrderIdNo()!= null && !order.getOrderIdNo().equals("")) {
				shareText = shareText + "#" + orderIdSeries + orderIdNo;
			}else {
				shareText = shareText + "#" + orderIdSeries + orderIdNo;
			}

		}
		final String cSymbol = order.getCurrencySymbol();
		Log.d("","" + cSymbol);

		String currentDate = order.getOrderDate();
		shareText= shareText + "\n"+
				getActivity().getString(R.string.order_date_export_collon)+	objFragmentHelper
				.getDateWithNoTime(currentDate);
		if (order
				.getDeliveryDate() != null && !order
				.getDeliveryDate().equals("")) {
			shareText= shareText + 		"\n" + getActivity().getString(R.string.delivery_date_collon)+ objFragmentHelper.getDateWithNoTime(order.getDeliveryDate())+"\n";
		}

		String custNameStr = order.getOrderPartyName();
		shareText= shareText + "\n"+ getActivity().getString(R.string.customer_field)+ custNameStr+"\n";

		// The contact number comes from this fragment's contactNo field, not from the order.
		if (contactNo!=null && !
				contactNo.equals("")) {
			String custNumberStr = String.valueOf(contactNo);
			shareText= shareText + getActivity().getString(R.string.contact_no)+ custNumberStr+"\n";
		}

		// billingDetails and shippingDetails start as "", so trim() works unless they are later
		// set to null. Blank addresses are left out.
		if (!billingDetails.trim().equals("")) {
			shareText = shareText + getActivity().getString(R.string.billing_address_order_detail) + " " + billingDetails + "\n";
		}
		if(!shippingDetails.trim().equals("")) {
			shareText = shareText + 	getActivity().getString(R.string.shipping_address_order_detail) + " " + shippingDetails + "\n";
		}
		ArrayList<OrderItem> items = new ArrayList<>();
		items.clear();
		items = objDatabaseHandler
				.getOrderItemByID(orderIdSeries,orderIdNo);

		// The products header is written only when the order has at least one item row.
		if ( items.size()> 0) {

			shareText =  shareText + "\n" +				getString(R.string.order_products) + "\n";

			shareText =  shareText + "\n";
			for (int ItemCounter = 0; ItemCounter < items
					.size(); ItemCounter++) {

				final String itemName ;
				final Double itemQty, itemRate;
				final String itemAmount;

				itemName = items.get(ItemCounter)
						.getOrderItem();
				itemQty = items.get(ItemCounter).getOrderQty();
				itemRate = (items.get(ItemCounter)
						.getOrderRate());
				itemAmount = (items.get(ItemCounter)
						.getOrderAmount());
				String productunit = "";
				if (configurationData.getUOMVisible()) {
					productunit = items.get(ItemCounter).getUnitOfMeasurement();
				}

				// setDecimalSeparatorAlwaysShown(false) prints whole numbers without a trailing
				// separator, so 5.0 becomes "5". Grouping commas are removed below, e.g. "1,234.5"
				// becomes "1234.5".
				DecimalFormat df = new DecimalFormat();
				df.setDecimalSeparatorAlwaysShown(false);


				String rowAmountStr = itemAmount;
				// When no stored row amount exists, it is computed as qty × rate, e.g. 3 × 12.5 =
				// 37.5.
				if (rowAmountStr == null) {

					final Double rowAmountDouble = (itemQty * itemRate);
					rowAmountStr = df
							.format(rowAmountDouble);
				}


				String orderQtyStr = df
						.format(itemQty);
				String orderRateStr = df
						.format(itemRate);
				if (orderQtyStr.contains(",")){
					orderQtyStr=orderQtyStr.replace(",","");
				}
				if (orderRateStr.contains(",")){
					orderRateStr=orderRateStr.replace(",","");
				}

				// A rate that formats as "0" shows only name, quantity and unit, with no price.
				if(!orderRateStr.equals("0")) {
					// With row amounts visible, the line reads "name-qty unit@sym rate=sym
					// amount". Without them, only the bare rate follows "@", with no symbol. When
					// the order has no currency symbol, the R.string.Rs text is used instead.
					if (configurationData.getRowAmountVisible()) {
						String cSymbol1=order.getCurrencySymbol();

						if(cSymbol1 !=null && !cSymbol1.equals("")){

							shareText =  shareText + itemName + "-"
									+ orderQtyStr
									+ " " + productunit
									+ "@" + cSymbol1 + " "
									+ objFragmentHelper
									.getConvertedPrice(
											orderRateStr)
									+ "="
									+ cSymbol1 + " "
									+ objFragmentHelper
									.getConvertedPrice(
											rowAmountStr)
									+ "\n";

						}else {
							shareText =  shareText + itemName + "-"
									+ orderQtyStr
									+ " " + productunit
									+ "@" + getActivity().getString(R.string.Rs) + " "
									+ objFragmentHelper
									.getConvertedPrice(
											orderRateStr)
									+ "="
									+ getActivity().getString(R.string.Rs)  + " "
									+ objFragmentHelper
									.getConvertedPrice(
											rowAmountStr)
									+ "\n";
						}
					} else {
						shareText =  shareText + itemName + "-"
								+ orderQtyStr
								+ " "
								+ productunit
								+ "@"
								+ orderRateStr
								+ "\n";
					}
				}else {

					shareText =  shareText + itemName + "-"
							+ orderQtyStr
							+ " "
							+ productunit
							+ "\n";
				}

			}
		}
		String totalAmountStr;
		totalAmountStr= order.getTotalAmount();

		if (totalAmountStr == null
				|| totalAmountStr.equals("")) {
			items = objDatabaseHandler
				  .getOrderItemByID(orderIdSeries,orderIdNo);
		}
		if (configurationData.getTotalAmountVisible()) {

			shareText =  shareText + "\n";
			if (totalAmountStr != null && !totalAmountStr.equals("0")) {

				String totalVal="";


				String shippingName="";Double taxVal = 0.0;String shippingValAm="";

				// Total-detail rows are sorted by key substring, tested in this order: "Discount",
				// "SHIPPING AND HANDLING", then "TAX". A key matching more than one goes to the
				// first match. For discount and shipping, the last matching row wins.
				ArrayList<OrderTotalDetail>objAmountList=objOrderViewModel.getAllOrderTotalDetail((orderIdSeries),(orderIdNo));

				if (objAmountList.size() > 0) {
					for (int count = 0; count < objAmountList.size(); count++) {
						if (objAmountList.get(count).getKey().contains("Discount")) {
							totalVal = objAmountList.get(count).getKeyAmount();
						} else if (objAmountList.get(count).getKey().contains("SHIPPING AND HANDLING")) {
							// The label keeps only the text after the first ':'. For example,
							// "SHIPPING AND HANDLING:Courier" becomes "Courier".
							shippingName = getSubString(objAmountList.get(count).getKey());
							shippingValAm=objAmountList.get(count).getKeyAmount();
						} else if (objAmountList.get(count).getKey().contains("TAX")) {
							taxVal = taxVal + Double.valueOf(objAmountList.get(count).getKeyAmount());
						}

					}
				}
				// With a currency symbol, the full breakdown is shown. Without one, only the total
				// is shown, prefixed by the R.string.Rs text.
				if (order.getCurrencySymbol() !=null && ! order.getCurrencySymbol().equals("")) {
					if(taxVal == 0){
						String disVal = totalVal;
						if (disVal != null && !disVal.equals("") && !disVal.equals("0")) {
							shareText = shareText + getActivity().getString(R.string.discount_share)
									+ order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(disVal)
									+ "\n";
						}
						if (shippingValAm != null && !shippingValAm.equals("")) {

							shareText =  shareText +shippingName + ":" + order.getCurrencySymbol()+" "
									+ objFragmentHelper
									.getConvertedPrice(
											shippingValAm)
									+ "\n";
						}
						if (order.getGrandTotalAmount() != null && !order.getGrandTotalAmount().equals("0")) {


							shareText =  shareText + getActivity().getString(R.string.grand_amount_share)
									+ order.getCurrencySymbol() +" "
									+ objFragmentHelper.getConvertedPrice(order.getGrandTotalAmount())
									+ "\n";
						} else {

							shareText =  shareText + getActivity().getString(R.string.total_amount)
									+ order.getCurrencySymbol()+" "
									+ objFragmentHelper.getConvertedPrice(totalAmountStr)
									+ "\n";
						}
					}else {
						if (totalAmountStr != null && !totalAmountStr.equals("0")) {
							shareText = shareText + getActivity().getString(R.string.sub_total_share)
									+ order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(totalAmountStr)
									+ "\n";
						}
						String disVal = totalVal;
						if (disVal != null && !disVal.equals("") && !disVal.equals("0")) {
							shareText = shareText + getActivity().getString(R.string.discount_share)
									+ order.getCurrencySymbol() +" "
									+ objFragmentHelper.getConvertedPrice(disVal)
									+ "\n";
						}
						if (shippingValAm != null && !shippingValAm.equals("")) {

							shareText =  shareText +shippingName + ":" + order.getCurrencySymbol()+" "
									+ objFragmentHelper
									.getConvertedPrice(
											shippingValAm)
									+ "\n";
						}

								// isProductBasedTax must be non-null here. "1" lists per-item tax
								// rows from itemDetailList; any other value lists the order-level
								// TAX rows.
								if (isProductBasedTax.equals("1")) {
									if(itemDetailList.size()>0){
										shareText=shareProductBasedTax(shareText);
									}
								}else {

									if(objAmountList.size() >0) {
										shareText = shareOrderBasedTax(shareText,objAmountList);
									}

								}
								if(objAmountList.size()>0){
									for(int counter=0;counter<objAmountList.size();counter++)
									{
										// Rows that are not tax, shipping or discount are listed
										// as extra charges. They print getKeyValue(), not
										// getKeyAmount().
										if (!objAmountList.get(counter).getKey().contains("TAX") && !objAmountList.get(counter).getKey().contains("SHIPPING AND HANDLING")&&!objAmountList.get(counter).getKey().contains("Discount")) {
												shareText = shareText+ objAmountList.get(counter).getKey()
														+ ":" + order.getCurrencySymbol() +" "
														+objFragmentHelper.getConvertedPrice(objAmountList.get(counter).getKeyValue())  + "\n";
										}
									}
								}

						shareText =  shareText + getActivity().getString(R.string.grand_amount_share)
								+ order.getCurrencySymbol() +" "
								+ order.getGrandTotalAmount()
								+ "\n";
					}

				} else {
					shareText =  shareText + getActivity().getString(R.string.total_amount)
							+ getActivity().getString(R.string.Rs) + " "
							+ objFragmentHelper
							.getConvertedPrice(
									totalAmountStr) + "\n";
				}
			}

		}
		String totalqtyStr = order.getTotalQty();
		if (totalqtyStr == null || totalqtyStr.equals("")) {
			items = objDatabaseHandler
    .getOrderItemByID(orderIdSeries,orderIdNo);
		}else {
			// Grouping commas are stripped so the quantity prints as a plain number.
			if (totalqtyStr.contains(",")) {
				totalqtyStr = totalqtyStr.replace(",", "");
			}
		}
		if(configurationData.getTotalQtyVisible()) {

			shareText =  shareText + getActivity().getString(R.string.total_qty)
					+ totalqtyStr ;
		}

		String totalWeight = order.getTotalWeight();
		if (totalWeight != null && totalWeight.contains(",")){
			totalWeight =totalWeight.replace(",","");
		}

		// Weight is shown only when its setting is on and the value is non-empty and not "0". For
		// example, "1,250" prints as "1250Kg".
		if(configurationData.getTotalWeightVisible() && totalWeight!=null && !totalWeight.equals("") && !totalWeight.equals("0") ) {

			shareText =  shareText + "\n" + getActivity().getString(R.string.total_weight)
					+ totalWeight +"Kg";
		}
		String volume=order
				.getTotalVolume();
		if (volume != null && volume.contains(",")){
			volume =volume.replace(",","");
		}

		// Volume follows the same rule, with the "Ltr" suffix.
		if(configurationData.getVolumeVisible() && volume!= null && !volume.equals("") && !volume.equals("0") ) {

			shareText = shareText+ "\n" + getActivity().getString(R.string.total_volume)
					+ volume+"Ltr";
		}


		// Attributes are read in "update" mode. Keys containing "Image" are not written to the
		// text.
		ArrayList<OrderAttributeDetail> list = objOrderViewModel.getOrderAttributesDetail(orderIdNo,orderIdSeries,"update");
		if (list.size() > 0) {
			for (int counter = 0; counter < list.size(); counter++) {
				if (!list.get(counter).getAttributeKey().trim().contains("Image")) {
					final String attributeKey = list.get(counter).getAttributeKey();
					final String attributeValue = list.get(counter).getOrderAttributeValue();
					shareText = shareText + "\n" + attributeKey + ":" + attributeValue + "\n";
				}
			}
		}

		// getNote() must be non-null. A note of "" or the literal "null" counts as empty, and both
		// branches end with a newline.
		if (!order
				.getNote().trim().equals("") && ! order
				.getNote().trim().equals("null")) {
			shareText = shareText +"\n"+  getActivity().getString(R.string.order_comment) + order
					.getNote().trim() + "\n\n";
		} else {
			shareText = shareText +"\n";
		}

		showAlertDialogForOrder(shareText);
	}

	/**
	 * Appends each TAX row, labelled with the text after its first ':'. Rows are added only while
	 * taxAmount is non-null and not "0". The tax-total line uses the key amount of the first row
	 * in the list, whatever its key.
	 */
	private String shareOrderBasedTax(String shareText,ArrayList<OrderTotalDetail> objTaxAmount) {

		if (objTaxAmount.size() > 0) {
			for (int counter = 0; counter < objTaxAmount
					.size(); counter++ ) {

				if (objTaxAmount.get(counter)
						.getKey().contains("TAX")) {

					String key = objTaxAmount.get(counter).getKey();
					int index=objTaxAmount.get(counter).getKey().indexOf(":");
					String finalKey= key.substring(index+1,key.length());
					Log.d("finalKey","::"+finalKey);


					if (taxAmount != null && !taxAmount.equals("0")) {
						taxAmount = taxAmount + Double.valueOf(objTaxAmount.get(counter).getKeyAmount());
						shareText = shareText +finalKey +" :"+order
								.getCurrencySymbol()
								+" "+objFragmentHelper
								.getConvertedPrice(objTaxAmount
										.get(counter)
										.getKeyAmount()) + "\n";

					}
				}
			}
			// get(0) is reached only when the size check above passed, so the list is non-empty
			// here.
			String totalTaxAmount=objTaxAmount.get(0).getKeyAmount();

			if(!totalTaxAmount.equals("")) {

				shareText =  shareText + getActivity().getString(R.string.tax_total)+" :"+order
						.getCurrencySymbol()+" "+objFragmentHelper
						.getConvertedPrice( String.valueOf(totalTaxAmount))+ "\n";
			}
		}
		return shareText;
	}

	/**
	 * Appends each per-item TAX row from itemDetailList under the same taxAmount condition. The
	 * total comes from the view model and is left out when it is exactly 0.0.
	 */
	private String shareProductBasedTax(String shareText) {

		if (itemDetailList.size() > 0) {
			for (int counter = 0; counter < itemDetailList
					.size(); counter++ ) {

				if (itemDetailList.get(counter)
						.getKey().contains("TAX")) {

					String key = itemDetailList.get(counter).getKey();
					int index=itemDetailList.get(counter).getKey().indexOf(":");
					String finalKey= key.substring(index+1,key.length());
					Log.d("finalKey","::"+finalKey);


					if (taxAmount != null && !taxAmount.equals("0")) {
						taxAmount = taxAmount + Double.valueOf(itemDetailList.get(counter).getKeyAmount());
						shareText = shareText +finalKey +" :"+order
								.getCurrencySymbol()
								+" "+objFragmentHelper
								.getConvertedPrice(itemDetailList
										.get(counter)
										.getKeyAmount()) + "\n";

					}
				}
			}
			Double totalTaxAmount = objOrderViewModel.getTotalTaxAmount(orderIdSeries, orderIdNo);
			// totalTaxAmount is unboxed here, so a null result from getTotalTaxAmount would throw.
			if(totalTaxAmount != 0.0) {

				shareText =  shareText + getActivity().getString(R.string.tax_total)+" :"+order
						.getCurrencySymbol()+" "+objFragmentHelper
						.getConvertedPrice( String.valueOf(totalTaxAmount))+ "\n";
			}
		}
		return shareText;

	}

	/**
	 * Returns the text after the first ':'. With no ':', indexOf gives -1, so the whole key is
	 * returned.
	 */
	private String getSubString(String key)
	{ int index=key.indexOf(":");
		return key.substring(index+1,key.length());
	}

	/**
	 * Shows no dialog; it passes the text straight to shareOrder.
	 */
	private void showAlertDialogForOrder(String shareText) {

		shareOrder(shareText);

	}

	/**
	 * Sends the text as a text/plain ACTION_SEND. MainActivity.instance must be non-null, because
	 * it starts the chooser with request code 1.
	 */
	public void shareOrder(String shareText) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);

		MainActivity.instance.startActivityForResult(sharingIntent, 1);

	}
    /*< --To save data in Excel or other file-->*/
    private String createExcel() {
        String fileName="";
        File myFilesDir = null;
        try {
            String path = "Sales Assist/SalesOrderExcel";
            myFilesDir = getContext().getExternalFilesDir(path);
            int no = 1;
            File saveFile = new File(String.valueOf(myFilesDir));
            String dateTime = new FragmentHelper(MainActivity.instance).getDateForFile();
            // Example: with orderIdSeries "SO" and orderIdNo 12 the name is "SalesOrder" +
            // dateTime + "#SO12.xls".
            fileName = "SalesOrder" + dateTime + "#" + orderIdSeries + orderIdNo + ".xls";
            File fileCreated = new File(saveFile, fileName);
            fileCreated.setReadable(true);
            fileCreated.setExecutable(true);
            fileCreated.setWritable(true);
            // A file with this name already exists, so try "(1)", "(2)" and so on until a free
            // name is found. no is raised after each try.
            while (fileCreated.exists()) {
                fileName = "SalesOrder " + dateTime + "#" + orderIdSeries + orderIdNo + "(" + no + ").xls";
                fileCreated = new File(saveFile, fileName);
                no++;
            }
            FileWriter datafile = new FileWriter(fileCreated);
            MediaScannerConnection.scanFile(MainActivity.instance, new String[]{fileCreated.toString()}, null, null);
            BufferedWriter bw = new BufferedWriter(datafile);

            FileOutputStream out = new FileOutputStream(fileCreated);
            HSSFWorkbook workbook = new HSSFWorkbook();
            HSSFSheet spreadsheet = workbook.createSheet("new Sheet");

            HSSFFont font = getHssfFont(workbook);
            HSSFCellStyle style2 = getHssfCellStyle(workbook, font);
            HSSFCellStyle style3 = getHssfCellStyle3(workbook, font);
            HSSFCellStyle style5 = getHssfCellStyle5(workbook);
            HSSFCellStyle style4 = getHssfCellStyle4(workbook, font);
            HSSFCellStyle style6 = getHssfCellStyle6(workbook, font);
            HSSFCellStyle style7 = getHssfCellStyle9(workbook, font);
            HSSFCellStyle style10 = getHssfCellStyle10(workbook, font);
            HSSFCellStyle styleborder = getHssfCellStyle(workbook);
            HSSFCellStyle stylborder = getHssfCellStyleBorder(workbook, (short) 3);

            // Title row
            HSSFRow rowammountPaid = spreadsheet.createRow(0);
            rowammountPaid.setHeight((short) 400);
            int firmNameCounterValue = 0;
            HSSFCell cellammountPaidLable = rowammountPaid.createCell(firmNameCounterValue);
            cellammountPaidLable.setCellValue(getString(R.string.Sales_order));
            cellammountPaidLable.setCellStyle(style2);
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 8));
            firmNameCounterValue++;

            // The ID/date/status block starts in column 6 when the order has a delivery date and
            // in column 7 when it has none. Either way it is merged up to column 8.
            int col_id = 6;
            if ((order.getDeliveryDate() == null || order.getDeliveryDate().equals("")))
                col_id = 7;

            // The firm name header is used only when it is set visible and the name is not empty.
            // Otherwise only the ID, date and status rows are written.
            if (configurationData.getFirmNameVisible() && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                firmNameCounterValue = setFirmName(spreadsheet, style10, styleborder, firmNameCounterValue, col_id);
            } else
                firmNameCounterValue = setIdDate(spreadsheet, firmNameCounterValue, col_id);
            firmNameCounterValue = setLable(spreadsheet, style3, styleborder, firmNameCounterValue);
            firmNameCounterValue = setCustomerDetail(spreadsheet, styleborder, firmNameCounterValue);
            firmNameCounterValue = setShippingBillingCity(spreadsheet, styleborder, firmNameCounterValue);
            firmNameCounterValue = setShippingBillingZipCode(spreadsheet, styleborder, firmNameCounterValue);
            firmNameCounterValue = setShippingBillingState(spreadsheet, styleborder, firmNameCounterValue);
            firmNameCounterValue = setShippingBillingCountry(spreadsheet, styleborder, firmNameCounterValue);

            if (configurationData.getProductBarcode() || configurationData.getProductCode())
                firmNameCounterValue = setOrderItemLable(spreadsheet, style6, styleborder, style7, style4, firmNameCounterValue);
            else
                firmNameCounterValue = setOrderItemNoCodeLable(spreadsheet, style6, styleborder, style7, style4, firmNameCounterValue);
            firmNameCounterValue = setOrderProduct(spreadsheet, style5, styleborder, stylborder, firmNameCounterValue);
            firmNameCounterValue = setOrderTotal(spreadsheet, style3, styleborder, stylborder, firmNameCounterValue, order.getTotalAmount(), style7, false, style6);

            // Skips ahead so a blank row separates the totals from the amount in words.
            firmNameCounterValue += 2;
            firmNameCounterValue = setAmountInWords(spreadsheet, style6, styleborder, stylborder, order.getTotalAmount(), firmNameCounterValue);

            // Leaves a blank row above the additional information section. The counter moves by
            // two even when there are no attributes.
            firmNameCounterValue += 2;
            firmNameCounterValue = setOrderAttribute(spreadsheet, styleborder, style6, stylborder, firmNameCounterValue);

            if (order.getNote().trim().equals("") && order.getNote().trim().equals("null") && configurationData.getFirmSignature()) {
                firmNameCounterValue += 2;
            } else {
                firmNameCounterValue = setComment(spreadsheet, styleborder, style6, stylborder, ++firmNameCounterValue, workbook, style10);
            }

            // The logo is added as a picture, not a row, so the row counter is not changed here.
            if (configurationData.getFirmNameVisible() && objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals(""))
                getFirmImageExcel(workbook, spreadsheet, objExtraViewModel.getFirmDetail().getFirmLogo(), 3, 1, 6, 4);

            firmNameCounterValue += 2;

            setThankYou(spreadsheet, style2, firmNameCounterValue);
            writeToFile(workbook, out, fileName);

            // The authority string must match the FileProvider declared for the app, or
            // getUriForFile throws IllegalArgumentException. The content URI lets the receiving
            // app read the file without a file path.
            Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant",
                    fileCreated);

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType(getString(R.string.application_excel));
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.shareExcelusing_excel)));
        } catch (IOException e) {
            Log.d("file is created", "" + e);
            e.printStackTrace();
        }

        return fileName;
    }

    /**
     * Item header used when neither barcode nor product code is shown. It goes two rows below the
     * previous section, and its index is returned. Columns are 0 for "#", 1 to 3 for product name,
     * 4 for quantity, 5 for price, 6 for unit, and 7 to 8 for amount.
     */
    private int setOrderItemNoCodeLable(HSSFSheet spreadsheet, HSSFCellStyle style6, HSSFCellStyle styleborder, HSSFCellStyle style7, HSSFCellStyle style4, int firmNameCounterValue) {
        firmNameCounterValue+=2;
        HSSFRow row10 = spreadsheet.createRow(firmNameCounterValue);
        row10.setHeight((short) 400);
        HSSFCell cell11 = row10.createCell(0);
        cell11.setCellValue("#");
        cell11.setCellStyle(style4);
        cell11 = row10.createCell(1);
        cell11.setCellValue(getString(R.string.product_name_head));
        cell11.setCellStyle(style6);
        cell11 = row10.createCell(4);
        cell11.setCellValue(getString(R.string.qty_hint));
        cell11.setCellStyle(style7);
        cell11 = row10.createCell(5);
        cell11.setCellValue(getString(R.string.price));
        cell11.setCellStyle(style7);
        cell11 = row10.createCell(6);
        cell11.setCellValue(getString(R.string.unit));
        cell11.setCellStyle(style7);
        cell11 = row10.createCell(7);
        cell11.setCellValue(getString(R.string.amount));
        cell11.setCellStyle(style7);

        // These cells carry only a border style, so the merged name and amount blocks are
        // outlined.
        cell11 = row10.createCell(2);
        cell11.setCellStyle(styleborder);
        cell11 = row10.createCell(3);
        cell11.setCellStyle(styleborder);
        cell11 = row10.createCell(8);
        cell11.setCellStyle(styleborder);

        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 1, 3));
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 7, 8));
        return firmNameCounterValue;
    }

    /**
     * Writes the order ID, the date and, in the third row, the status. When a delivery date
     * exists, the third row holds the delivery date and the status moves to a fourth row. Each
     * line sits in column col_id merged up to column 8. Returns the index of the third row.
     */
    private int setIdDate(HSSFSheet spreadsheet, int firmNameCounterValue, int col_id) {
        HSSFRow row1 = spreadsheet.createRow(firmNameCounterValue);

        HSSFCell cell1 = row1.createCell(col_id);
        cell1.setCellValue(getString(R.string.order_id) + " #" + orderIdSeries + orderIdNo);

        HSSFRow row2 = spreadsheet.createRow(firmNameCounterValue + 1);
        HSSFCell cell2 = row2.createCell(col_id);
        cell2.setCellValue(getString(R.string.date) + " " + objFragmentHelper.getDateWithNoTime(orderDate));

        HSSFRow row3 = spreadsheet.createRow(firmNameCounterValue + 2);
        HSSFCell cell3 = row3.createCell(col_id);
        if ((order.getDeliveryDate() == null || order.getDeliveryDate().equals(""))) {
            cell3.setCellValue(getString(R.string.status) + " " + order.getOrderStatus());
        } else {
            cell3.setCellValue(getString(R.string.delivery_date_collon) + " " + objFragmentHelper.getDateWithNoTime(order.getDeliveryDate()));

            HSSFRow row4 = spreadsheet.createRow(firmNameCounterValue + 3);
            HSSFCell cell4 = row4.createCell(col_id);
            cell4.setCellValue(getString(R.string.status) + " " + order.getOrderStatus());

            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue + 3, firmNameCounterValue + 3, 6, 8));
        }

        mergeRegion(spreadsheet, new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, col_id, 8),
                new CellRangeAddress(firmNameCounterValue + 1, firmNameCounterValue + 1, col_id, 8),
                new CellRangeAddress(firmNameCounterValue + 2, firmNameCounterValue + 2, col_id, 8));
        return firmNameCounterValue + 2;
    }

    /**
     * Writes an additional information heading and one row per order attribute. With no attributes
     * nothing is written and the row index comes back unchanged. Keys containing "Image"
     * (case-sensitive) are skipped and take no row. Example: starting at row 20 with two text
     * attributes, the heading goes to 20, the attributes to 21 and 22, and 23 is returned.
     */
    private int setOrderAttribute(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle style6, HSSFCellStyle stylborder, int rowCounterImage) {
        ArrayList<OrderAttributeDetail> orderAttributeDetailArrayList = objOrderViewModel.getOrderAttributesDetail(orderIdNo, orderIdSeries, "update");
        int size = orderAttributeDetailArrayList.size();
        if (size > 0) {
            HSSFRow rowItemTotalLableMrp = spreadsheet.createRow(rowCounterImage);
            HSSFCell cellCommentLable = rowItemTotalLableMrp.createCell(0);
            cellCommentLable.setCellValue(getActivity().getString(R.string.additional_information));
            cellCommentLable.setCellStyle(style6);

            cellCommentLable = rowItemTotalLableMrp.createCell(3);
            cellCommentLable.setCellStyle(styleborder);

            setBorders(styleborder, stylborder, rowItemTotalLableMrp);
            spreadsheet.addMergedRegion(new CellRangeAddress(rowCounterImage, rowCounterImage, 0, 8));

            for (int counter = 0; counter < size; counter++) {
                if (!orderAttributeDetailArrayList.get(counter).getAttributeKey().trim().contains("Image")) {
                    String name = orderAttributeDetailArrayList.get(counter).getAttributeKey();
                    // Every non-image value goes through getConvertedPrice, whatever the attribute
                    // holds.
                    String value = objFragmentHelper.getConvertedPrice(orderAttributeDetailArrayList.get(counter).getOrderAttributeValue());
                    setAttributeValue(spreadsheet, styleborder, style6, stylborder, rowCounterImage, name, value);
                    rowCounterImage++;
                }
            }
            rowCounterImage++;

        }
        return rowCounterImage;
    }

    /**
     * Writes on the row below rowCounterValue, with the name merged over columns 0 to 2 and the
     * value over 3 to 8. setOrderAttribute ignores the returned index and advances its own
     * counter.
     */
    private Integer setAttributeValue(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle style3, HSSFCellStyle stylborder, int rowCounterValue, String Name, String Value) {
        HSSFRow rowCommentMsg = spreadsheet.createRow(rowCounterValue + 1);
        spreadsheet.addMergedRegion(new CellRangeAddress(rowCounterValue + 1, rowCounterValue + 1, 0, 2));
        spreadsheet.addMergedRegion(new CellRangeAddress(rowCounterValue + 1, rowCounterValue + 1, 3, 8));

        HSSFCell cellCommentMsg = rowCommentMsg.createCell(0);
        cellCommentMsg.setCellStyle(styleborder);
        cellCommentMsg.setCellValue(Name);

        cellCommentMsg = rowCommentMsg.createCell(3);
        cellCommentMsg.setCellValue(Value);
        cellCommentMsg.setCellStyle(styleborder);

        setBorders(styleborder, stylborder, rowCommentMsg);
        rowCounterValue++;
        return rowCounterValue;
    }

    /**
     * Gives cells 1, 2 and 4 to 8 a border style so the merged blocks in this row draw a full
     * outline. Columns 0 and 3 are left out because they hold the text cells the caller already
     * wrote, and creating a cell again at those indexes would replace them.
     */
    private void setBorders(HSSFCellStyle styleborder, HSSFCellStyle stylborder, HSSFRow rowCommentMsg) {
        HSSFCell cellCommentMsg = rowCommentMsg.createCell(1);
        cellCommentMsg.setCellStyle(stylborder);
        cellCommentMsg = rowCommentMsg.createCell(2);
        cellCommentMsg.setCellStyle(stylborder);

        cellCommentMsg = rowCommentMsg.createCell(4);
        cellCommentMsg.setCellStyle(styleborder);
        cellCommentMsg = rowCommentMsg.createCell(5);
        cellCommentMsg.setCellStyle(styleborder);
        cellCommentMsg = rowCommentMsg.createCell(6);
        cellCommentMsg.setCellStyle(stylborder);

        cellCommentMsg = rowCommentMsg.createCell(8);
        cellCommentMsg.setCellStyle(stylborder);
        cellCommentMsg = rowCommentMsg.createCell(7);
        cellCommentMsg.setCellStyle(stylborder);
    }

    /**
     * A single row with the text merged over columns 2 to 6 in the title style.
     */
    private int setThankYou(HSSFSheet spreadsheet, HSSFCellStyle style2, int rowCounter) {
        HSSFRow rowThank = spreadsheet.createRow(rowCounter);

        HSSFCell cellThank = rowThank.createCell(2);
        cellThank.setCellValue(getString(R.string.thank_you));
        cellThank.setCellStyle(style2);
        spreadsheet.addMergedRegion(new CellRangeAddress(rowCounter, rowCounter, 2, 6));

        return rowCounter;
    }

    /**
     * This one font is shared by several cell styles, so changing it changes all of them.
     */
    private HSSFFont getHssfFont(HSSFWorkbook workbook) {
        HSSFFont font = workbook.createFont();
        font.setFontHeightInPoints((short) 10);
        font.setFontName("IMPACT");
        font.setColor((short) 8);
        return font;
    }

    /**
     * One row of three blocks: customer contact in columns 0 to 2, billing address in 3 to 5, and
     * shipping address in 6 to 8. A null or blank value leaves its block empty but still styled.
     */
    private int setCustomerDetail(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        String customerDetails = "";
        if (contactNo != null && !contactNo.equals(""))
            customerDetails = contactNo;

        ++firmNameCounterValue;

        HSSFRow row8 = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell cell = row8.createCell(0);
        cell.setCellValue(customerDetails);
        cell.setCellStyle(styleborder);

        customerBorder(styleborder, row8);

        cell = row8.createCell(6);
        if (shippingAddress != null) {
            if (shippingAddress.getAddress() != null && !shippingAddress.getAddress().trim().equals("")) {
                // shippingDetails and billingDetails are overwritten again by the city and state
                // rows when those have a value.
                shippingDetails = shippingAddress.getAddress();
                cell.setCellValue(shippingAddress.getAddress());
            }
        }
        cell.setCellStyle(styleborder);

        cell = row8.createCell(3);
        if (billingAddress != null) {
            if (billingAddress.getAddress() != null && !billingAddress.getAddress().trim().equals("")) {
                billingDetails = billingAddress.getAddress();
                cell.setCellValue(billingAddress.getAddress());
            }
        }

        cell.setCellStyle(styleborder);
        mergeRegion(spreadsheet, new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2),
                new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 3, 5),
                new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 6, 8));

        return firmNameCounterValue;
    }

    /**
     * Styles the inner cells of the three merged blocks (1, 2, 4, 5, 7, 8) so each block keeps its
     * border. The first cell of each block is styled by the caller.
     */
    private void customerBorder(HSSFCellStyle styleborder, HSSFRow row8) {
        HSSFCell cell;
        cell = row8.createCell(1);
        cell.setCellStyle(styleborder);

        cell = row8.createCell(2);
        cell.setCellStyle(styleborder);

        cell = row8.createCell(4);
        cell.setCellStyle(styleborder);

        cell = row8.createCell(5);
        cell.setCellStyle(styleborder);

        cell = row8.createCell(7);
        cell.setCellStyle(styleborder);

        cell = row8.createCell(8);
        cell.setCellStyle(styleborder);
    }

    /**
     * Same three-block layout as setCustomerDetail, one row lower, with the order's city in the
     * customer block.
     */
    private int setShippingBillingCity(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        String customerDetails = "";
        if (!customerDetails.equals("") && order.getCity() != null && !order.getCity().equals(""))
            customerDetails += "\n" + order.getCity();
        else if (order.getCity() != null && !order.getCity().equals(""))
            customerDetails = order.getCity();

        ++firmNameCounterValue;

        HSSFRow row9 = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell cell = row9.createCell(0);
        cell.setCellValue(customerDetails);
        cell.setCellStyle(styleborder);

        customerBorder(styleborder, row9);

        cell = row9.createCell(6);
        if (shippingAddress != null) {
            if (shippingAddress.getCity() != null && !shippingAddress.getCity().trim().equals("")) {
                shippingDetails = shippingAddress.getCity();
                cell.setCellValue(shippingAddress.getCity());
            }
        }
        cell.setCellStyle(styleborder);

        cell = row9.createCell(3);
        if (billingAddress != null) {
            if (billingAddress.getCity() != null && !billingAddress.getCity().trim().equals("")) {
                billingDetails = billingAddress.getCity();
                cell.setCellValue(billingAddress.getCity());
            }
        }
        cell.setCellStyle(styleborder);

        mergeRegion(spreadsheet, new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2),
                new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 3, 5),
                new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 6, 8));

        return firmNameCounterValue;
    }

    /**
     * State row: the customer block stays empty, and only the billing and shipping states are
     * written.
     */
    private int setShippingBillingState(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        ++firmNameCounterValue;

        HSSFRow row9 = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell cell = row9.createCell(0);
        cell.setCellStyle(styleborder);

        customerBorder(styleborder, row9);

        cell = row9.createCell(6);
        if (shippingAddress != null) {
            if (shippingAddress.getState() != null && !shippingAddress.getState().trim().equals("")) {
                shippingDetails = shippingAddress.getState();
                cell.setCellValue(shippingAddress.getState());
            } else
                shippingDetails += "\n" + shippingAddress.getState();
        }
        cell.setCellStyle(styleborder);

        cell = row9.createCell(3);
        if (billingAddress != null) {

            if (billingAddress.getState() != null && !billingAddress.getState().trim().equals("")) {
                billingDetails = billingAddress.getState();
                cell.setCellValue(billingAddress.getState());
            } else
                billingDetails += "\n" + billingAddress.getState();
        }
        cell.setCellStyle(styleborder);

        mergeRegion(spreadsheet, new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2),
                new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 3, 5),
                new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 6, 8));

        return firmNameCounterValue;
    }

    //-----------------Billing and Shipping Country--------------------------

    private int setShippingBillingCountry(HSSFSheet sheet, HSSFCellStyle styleCenter, int rowCtr) {
        // Each row helper takes the last row index used and returns the index of the row it wrote,
        // so the calls chain one after another.
        rowCtr += 1;
        HSSFRow rowh = sheet.createRow(rowCtr);
        HSSFCell cellHead = rowh.createCell(0);
        cellHead.setCellStyle(styleCenter);
        customerBorder(styleCenter, rowh);

        //------------Shipping---------------
        cellHead = rowh.createCell(6);

        if (shippingAddress != null) {
            if (shippingAddress.getCountry() == null || shippingAddress.getCountry().trim().equals("")) {
                shippingDetails += "\n" + shippingAddress.getCountry();
            } else {
                shippingDetails = shippingAddress.getCountry();
                cellHead.setCellValue(shippingAddress.getCountry());
            }
        }

        cellHead.setCellStyle(styleCenter);

        //------------Billing----------------
        cellHead = rowh.createCell(3);

        if (billingAddress != null) {
            if (billingAddress.getCountry() == null || billingAddress.getCountry().trim().equals("")) {
                billingDetails += "\n" + billingAddress.getCountry();
            } else {
                billingDetails = billingAddress.getCountry();
                cellHead.setCellValue(billingAddress.getCountry());
            }
        }

        cellHead.setCellStyle(styleCenter);

        // These merges match the cells written at 0, 3 and 6 and do not overlap each other.
        CellRangeAddress merge1 = new CellRangeAddress(rowCtr, rowCtr, 0, 2);

        CellRangeAddress merge2 = new CellRangeAddress(rowCtr, rowCtr, 3, 5);

        CellRangeAddress merge3 = new CellRangeAddress(rowCtr, rowCtr, 6, 8);

        mergeRegion(sheet, merge1, merge2, merge3);

        return rowCtr;
    }

    //-----------------Billing and Shipping ZipCode--------------------------

    private int setShippingBillingZipCode(HSSFSheet sheet, HSSFCellStyle styleCenter, int rowCtr) {
        String customeremailNumbers = "";


        // customeremailNumbers starts empty, so cell 0 receives the order's email when it is
        // non-null and non-empty, and "" otherwise.
        if (!customeremailNumbers.equals("") && order.getEmailId() != null && !order.getEmailId().equals("")) {
            customeremailNumbers += "\n" + order.getEmailId();
        } else if (order.getEmailId() != null && !order.getEmailId().equals("")) {
            customeremailNumbers = order.getEmailId();
        }

        // This row holds the email in the left block and the zip codes in the billing and shipping
        // blocks.
        rowCtr += 1;
        HSSFRow rowh = sheet.createRow(rowCtr);

        HSSFCell cellHead = rowh.createCell(0);
        cellHead.setCellValue(customeremailNumbers);
        cellHead.setCellStyle(styleCenter);
        customerBorder(styleCenter, rowh);

        //------------Shipping---------------
        cellHead = rowh.createCell(6);

        if (shippingAddress != null) {
            if (shippingAddress.getZipCode() == null || shippingAddress.getZipCode().trim().equals("")) {
                shippingDetails += "\n" + shippingAddress.getZipCode();
            } else {
                shippingDetails = shippingAddress.getZipCode();
                cellHead.setCellValue(shippingAddress.getZipCode());
            }
        }

        cellHead.setCellStyle(styleCenter);

        //------------Billing----------------
        cellHead = rowh.createCell(3);

        if (billingAddress != null) {
            if (billingAddress.getZipCode() == null || billingAddress.getZipCode().trim().equals("")) {
                billingDetails += "\n" + billingAddress.getZipCode();
            } else {
                billingDetails = billingAddress.getZipCode();
                cellHead.setCellValue(billingAddress.getZipCode());
            }
        }

        cellHead.setCellStyle(styleCenter);

        CellRangeAddress merge1 = new CellRangeAddress(rowCtr, rowCtr, 0, 2);

        CellRangeAddress merge2 = new CellRangeAddress(rowCtr, rowCtr, 3, 5);

        CellRangeAddress merge3 = new CellRangeAddress(rowCtr, rowCtr, 6, 8);

        mergeRegion(sheet, merge1, merge2, merge3);

        return rowCtr;
    }


    //---------------Order Product----------------------------


    private int setOrderProduct(HSSFSheet sheet, HSSFCellStyle style, HSSFCellStyle styleL, HSSFCellStyle styleCenter, int rowCtr) {
        String barcode;

        // This local list hides the orderItemList field. Items are read fresh on every call, and
        // row numbers follow the order of the returned list.
        ArrayList<OrderItem> orderItemList = objDatabaseHandler.getOrderItemByIDInDescOrder(orderIdSeries, orderIdNo);

        String productDescriptions = "";
        for (int i = 0; i < orderItemList.size(); i++) {
            productDescriptions = "";
            Log.d("setOrdervvvvvvProduct", "" + rowCtr);
            // Each item takes the next row. The last item row is returned, so an order with no
            // items returns rowCtr unchanged.
            rowCtr = rowCtr + 1;
            HSSFRow rowh1 = sheet.createRow(rowCtr);

            productDescriptions = getProductDescription(orderItemList, i, productDescriptions);

            barcode = objProductViewModel.getBarcodeForCode(orderItemList.get(i).getProductCode());
            // If product code or barcode is enabled, the layout with a code column at 4 is used.
            // Otherwise quantity, price, unit and amount move one column left, and the amount is
            // merged across 7–8.
            if ((configurationData.getProductBarcode() || configurationData.getProductCode())) {
                getProductValue(sheet, style, styleL, styleCenter, rowCtr, orderItemList, i, rowh1, productDescriptions, barcode);
            } else {
                getNoCodeProductValue(sheet, style, styleL, styleCenter, rowCtr, orderItemList, i, rowh1, productDescriptions);
            }
        }
        return rowCtr;
    }

    /**
     * When descriptions are enabled, returns "(value)" for the attribute keyed "Short
     * Description". If several entries match, the last one wins, and an empty or null value gives
     * "". When descriptions are disabled, the passed-in string comes back unchanged. This call
     * also replaces the productDescription field.
     */
    private String getProductDescription(ArrayList<OrderItem> orderItemList, int i, String productDescriptions) {
        if (configurationData.getProductDescription()) {
            productDescription = objProductViewModel.getProductAttributesByCode(orderItemList.get(i).getProductCode());
            for (int j = 0; j < productDescription.size(); j++) {
                if (productDescription.get(j).getKey().equals("Short Description")) {
                    if (productDescription.get(j).getValue() != null && !productDescription.get(j).getValue().equals("")) {
                        productDescriptions = "(" + productDescription.get(j).getValue() + ")";
                    } else {
                        productDescriptions = "";
                    }
                }
            }
        }
        return productDescriptions;
    }

    private void getNoCodeProductValue(HSSFSheet sheet, HSSFCellStyle style, HSSFCellStyle styleL, HSSFCellStyle styleCenter, int rowCtr, ArrayList<OrderItem> orderItemList, int i, HSSFRow rowh1, String productDescriptions) {
        String unitPrice;
        HSSFCell cellHead3 = rowh1.createCell(0);

        // The serial number starts at 1 and is written as text.
        cellHead3.setCellValue(String.valueOf(i + 1));
        cellHead3.setCellStyle(style);

        cellHead3 = rowh1.createCell(1);
        String nameDes = orderItemList.get(i).getOrderItem();
        if (productDescriptions != null && !productDescriptions.equals("")) {
            cellHead3.setCellValue(nameDes + "\n" + productDescriptions);
        } else {
            cellHead3.setCellValue(orderItemList.get(i).getOrderItem());
        }

        cellHead3.setCellStyle(styleL);

        cellHead3 = rowh1.createCell(4);
        // Quantity is stored as a number through doubleValue. Price and amount pass through
        // getConvertedPrice and are stored as strings.
        cellHead3.setCellValue(orderItemList.get(i).getOrderQty().doubleValue());

        cellHead3.setCellStyle(styleCenter);

        cellHead3 = rowh1.createCell(5);

        String orderRate = String.valueOf(orderItemList.get(i).getOrderRate());
        unitPrice = objFragmentHelper.getConvertedPrice(orderRate);
        cellHead3.setCellValue(unitPrice);

        cellHead3.setCellStyle(styleCenter);

        cellHead3 = rowh1.createCell(6);

        cellHead3.setCellValue(orderItemList.get(i).getUnitOfMeasurement());

        cellHead3.setCellStyle(styleCenter);

        cellHead3 = rowh1.createCell(7);
        String orderAmount = orderItemList.get(i).getOrderAmount();

        String totalPrice = objFragmentHelper.getConvertedPrice(orderAmount);
        cellHead3.setCellValue(totalPrice);
        cellHead3.setCellStyle(styleCenter);

        // Cells 2, 3 and 8 have no value. They are created only to carry styleL inside the merged
        // ranges 1–3 and 7–8.
        cellHead3 = rowh1.createCell(2);
        cellHead3.setCellStyle(styleL);

        cellHead3 = rowh1.createCell(3);
        cellHead3.setCellStyle(styleL);

        cellHead3 = rowh1.createCell(8);
        cellHead3.setCellStyle(styleL);

        // In this layout the name spans 1–3 and the amount spans 7–8. These ranges must not
        // overlap any other merge on the row.
        sheet.addMergedRegion(new CellRangeAddress(rowCtr, rowCtr, 1, 3));
        sheet.addMergedRegion(new CellRangeAddress(rowCtr, rowCtr, 7, 8));
    }

    private void getProductValue(HSSFSheet sheet, HSSFCellStyle style, HSSFCellStyle styleL, HSSFCellStyle styleCenter, int rowCtr, ArrayList<OrderItem> orderItemList, int i, HSSFRow rowh1, String productDescriptions, String barcode) {
        String unitPrice;
        HSSFCell cellHead3 = rowh1.createCell(0);

        cellHead3.setCellValue(String.valueOf(i + 1));
        cellHead3.setCellStyle(style);

        cellHead3 = rowh1.createCell(1);
        String nameDes = orderItemList.get(i).getOrderItem();
        if (productDescriptions != null && !productDescriptions.equals("")) {
            cellHead3.setCellValue(nameDes + "\n" + productDescriptions);
        } else {
            cellHead3.setCellValue(orderItemList.get(i).getOrderItem());
        }

        cellHead3.setCellStyle(styleL);
        cellHead3 = rowh1.createCell(4);

        String code = String.valueOf(orderItemList.get(i).getProductCode());
        // The code cell holds "code\n/barcode" when both are present, so code "A1" with barcode
        // "890" gives "A1\n/890". Otherwise it holds whichever one is non-empty, or "" when
        // neither is.
        if (barcode != null && !barcode.equals("") && orderItemList.get(i).getProductCode() != null && !orderItemList.get(i).getProductCode().equals("")) {
            cellHead3.setCellValue(code + "\n/" + barcode);
        } else if ((barcode.equals("") && !orderItemList.get(i).getProductCode().equals(""))) {
            cellHead3.setCellValue(orderItemList.get(i).getProductCode());
        } else if (!barcode.equals("")) {
            cellHead3.setCellValue(barcode);
        } else {
            cellHead3.setCellValue("");
        }
        cellHead3.setCellStyle(styleCenter);

        cellHead3 = rowh1.createCell(5);
        cellHead3.setCellValue(orderItemList.get(i).getOrderQty().doubleValue());

        cellHead3.setCellStyle(styleCenter);

        cellHead3 = rowh1.createCell(6);

        String orderRate = String.valueOf(orderItemList.get(i).getOrderRate());
        unitPrice = objFragmentHelper.getConvertedPrice(orderRate);
        cellHead3.setCellValue(unitPrice);

        cellHead3.setCellStyle(styleCenter);

        cellHead3 = rowh1.createCell(7);

        cellHead3.setCellValue(orderItemList.get(i).getUnitOfMeasurement());

        cellHead3.setCellStyle(styleCenter);

        cellHead3 = rowh1.createCell(8);
        String orderAmount = orderItemList.get(i).getOrderAmount();

        String totalPrice = objFragmentHelper.getConvertedPrice(orderAmount);
        cellHead3.setCellValue(totalPrice);
        cellHead3.setCellStyle(styleCenter);

        cellHead3 = rowh1.createCell(2);
        cellHead3.setCellStyle(styleL);

        cellHead3 = rowh1.createCell(3);
        cellHead3.setCellStyle(styleL);

        sheet.addMergedRegion(new CellRangeAddress(rowCtr, rowCtr, 1, 3));
    }

    private int setOrderItemLable(HSSFSheet sheet, HSSFCellStyle styles, HSSFCellStyle styleR, HSSFCellStyle styleCenter, HSSFCellStyle style, int rowCtr) {
        // The header goes two rows below the previous content, which leaves one empty row. Row
        // height is in twips (1/20 pt), so 400 gives a 20 pt row.
        rowCtr += 2;

        HSSFRow rowh = sheet.createRow(rowCtr);
        rowh.setHeight((short) 400);


        HSSFCell cellHead = rowh.createCell((short) 0);
        cellHead.setCellValue("#");
        cellHead.setCellStyle(style);

        cellHead = rowh.createCell((short) 1);
        cellHead.setCellValue(getString(R.string.product_name_head));
        cellHead.setCellStyle(styles);

        cellHead = rowh.createCell((short) 4);
        cellHead.setCellValue(getString(R.string.code) + "/" + getString(R.string.product_barcode));
        cellHead.setCellStyle(styleCenter);

        cellHead = rowh.createCell((short) 5);
        cellHead.setCellValue(getString(R.string.qty_hint));
        cellHead.setCellStyle(styleCenter);

        cellHead = rowh.createCell((short) 6);
        cellHead.setCellValue(getString(R.string.price));
        cellHead.setCellStyle(styleCenter);

        cellHead = rowh.createCell((short) 7);
        cellHead.setCellValue(getString(R.string.unit));
        cellHead.setCellStyle(styleCenter);

        cellHead = rowh.createCell((short) 8);
        cellHead.setCellValue(getString(R.string.amount));
        cellHead.setCellStyle(styleCenter);

        // Cells 2 and 3 are created only so that styleR applies across the merged name header 1–3.
        cellHead = rowh.createCell((short) 2);
        cellHead.setCellStyle(styleR);
        cellHead = rowh.createCell((short) 3);
        cellHead.setCellStyle(styleR);

        sheet.addMergedRegion(new CellRangeAddress(rowCtr, rowCtr, 1, 3));
        return rowCtr;
    }


    /**
     * Writes the whole workbook, then flushes and closes the stream it was given, so the caller
     * must not use that stream again. If write throws, the stream is not closed here and no toast
     * appears. getActivity() requires the fragment to be attached.
     */
    private void writeToFile(HSSFWorkbook wb, FileOutputStream fileOut, String excelFileName) throws IOException {
        wb.write(fileOut);
        fileOut.flush();
        fileOut.close();
        String str = excelFileName + " " + getString(R.string.excelGenerated);
        Toast.makeText(getActivity().getApplicationContext(), str, Toast.LENGTH_LONG).show();
    }

    /**
     * this method is used to merge number of cells
     */
    private void mergeRegion(HSSFSheet sheet, CellRangeAddress merge1, CellRangeAddress merge2, CellRangeAddress merge3) {
        // Adds the three ranges in the order they are passed.
        sheet.addMergedRegion(merge1);
        sheet.addMergedRegion(merge2);
        sheet.addMergedRegion(merge3);
    }
    /**
     * Totals are compared as strings, so only the exact text "0" counts as zero; "0.00" or "" does
     * not.
     */
    private static final String NUM_0 = "0";
    /**
     * Labels are matched with a case-sensitive contains() on the total key, so "Tax" or "DISCOUNT"
     * would not match.
     */
    private static final String LBL_TAX = "TAX";
    private static final String LBL_SHIPPING_AND_HANDLING = "SHIPPING AND HANDLING";
    private static final String LBL_DISCOUNT = "Discount";
    private static final String FLAG_YES = "yes";
    /**
     * Writes the totals block and returns the row index to continue from, so the caller can place
     * further rows beneath it. Each row merges columns 5 to 7 for the label and puts the value in
     * column 8.
     */
    private int setOrderTotal(HSSFSheet spreadsheet,
                              HSSFCellStyle style3,
                              HSSFCellStyle styleborder,
                              HSSFCellStyle stylborder,
                              int rowCounterValue,
                              String totalAmount,
                              HSSFCellStyle firmNameStyle,
                              Boolean isOrderTotalPresent,
                              HSSFCellStyle style6)
    {
        // Leaves one blank row between the previous block and the totals. When totalAmount is "0",
        // nothing is written and this advanced index is returned.
        rowCounterValue=rowCounterValue+2;

        Log.d("totalCounter", String.valueOf(rowCounterValue));

        spreadsheet.createRow(rowCounterValue);

        if (!totalAmount.equals(NUM_0)) {

            /* set value of tax,shipping,final amount*/
            String discountAmount = "";
            Double grandTotalValue=0.0d;
            String shippingAmount="";

            Integer counterNumber= 0;

            String orderTotalNameValue="";
            String orderTotalName = "";
            String shippingName = "";

            ArrayList<OrderTotalDetail> orderTotalDetailList=objOrderViewModel.getAllOrderTotalDetail(orderIdSeries,orderIdNo);
            ArrayList<OrderTotalItemDetail> itemDetailList=objOrderViewModel.getAllOrderTotalItemDetail(orderIdSeries,orderIdNo);


            if(orderTotalDetailList.size()>0) {
                for (int count = 0; count < orderTotalDetailList.size(); count++) {

                    // Tax entries are skipped here and written later in their own rows. A key
                    // containing both "TAX" and "Discount" counts only as tax, and one containing
                    // both "Discount" and "SHIPPING AND HANDLING" counts only as discount. When
                    // several keys match, the last one wins.
                    if (!orderTotalDetailList.get(count).getKey().contains(LBL_TAX)) {
                        if (orderTotalDetailList.get(count).getKey().contains(LBL_DISCOUNT)) {
                            discountAmount = orderTotalDetailList.get(count).getKeyAmount();

                        }else if (orderTotalDetailList.get(count).getKey().contains(LBL_SHIPPING_AND_HANDLING)){
                            shippingName =getSubString(orderTotalDetailList.get(count).getKey());
                            shippingAmount = orderTotalDetailList.get(count).getKeyAmount();
                        }
                    }
                }
            }

            String finalKey="";

            // Without a currency symbol only the header variant is written, and without a grand
            // total (null or "0") only the label variant. In those cases no tax, shipping or other
            // total rows are written.
            if (order.getCurrencySymbol() != null && !order.getCurrencySymbol().equals("")) {
                if (order.getGrandTotalAmount() != null && !order.getGrandTotalAmount().equals("0")) {
                    // Both branches write the same rows in the same order, except that this one
                    // has no discount row.
                    if (discountAmount.equals("")) {

                        if (totalAmount != null && !totalAmount.equals(NUM_0)) {
                            // The returned row index is not used, so rowCounterValue stays on the
                            // row created above and the next helper advances from there.
                            setTotalAmount(spreadsheet, styleborder, style3, stylborder, rowCounterValue, totalAmount);
                        }
                        if (shippingAmount != null&&!shippingAmount.equals("")) {
                            rowCounterValue=setShippingAmount(spreadsheet, styleborder, style3, stylborder, rowCounterValue, discountAmount, shippingName, shippingAmount, grandTotalValue);
                        }
                        // When tax is product based ("1"), tax rows come from the item-level
                        // totals and are followed by a tax total row. Otherwise they come from the
                        // order totals and no tax total row is added.
                        if (order.getProductBasedTax().equals("1")){
                            if(itemDetailList.size()>0) {
                                for (int counter = 0; counter < itemDetailList.size(); counter++) {
                                    if (itemDetailList.get(counter).getKey().contains(LBL_TAX)) {

                                        String taxKey = itemDetailList.get(counter).getKey();
                                        String taxValue = "";
                                        int index=itemDetailList.get(counter).getKey().indexOf(":");

                                        // Keeps the text after the first colon as the row label.
                                        // With no colon, indexOf gives -1, so the whole key is
                                        // kept; for example "TAX:VAT" gives "VAT".
                                        finalKey = taxKey.substring(index+1,taxKey.length());
                                        Log.d("finalKey", "::" + finalKey);

                                        // The tax amount is written as stored, not passed through
                                        // getConvertedPrice like the other totals.
                                        taxValue = order.getCurrencySymbol() + " " + itemDetailList.get(counter).getKeyAmount();
                                        rowCounterValue=setTaxValue(spreadsheet, styleborder, style3, stylborder, rowCounterValue, shippingAmount, shippingName, discountAmount, finalKey, taxValue);
                                    }
                                }

                                // Called whenever at least one item detail exists, even if none of
                                // them is a tax entry.
                                rowCounterValue=setTotalTaxAmount(spreadsheet,style3,styleborder,stylborder,rowCounterValue);

                            }
                        }
                        else {
                            if(orderTotalDetailList.size()>0) {

                                for (int counter = 0; counter < orderTotalDetailList.size(); counter++) {
                                    if (orderTotalDetailList.get(counter).getKey().contains(LBL_TAX)) {

                                        String taxKey = orderTotalDetailList.get(counter).getKey();
                                        String taxValue = "";
                                        int index=orderTotalDetailList.get(counter).getKey().indexOf(":");
                                        finalKey = taxKey.substring(index+1,taxKey.length());
                                        Log.d("finalKey", "::" + finalKey);

                                        taxValue = order.getCurrencySymbol() +" "+ orderTotalDetailList.get(counter).getKeyAmount();
                                        rowCounterValue=setTaxValue(spreadsheet, styleborder, style3, stylborder, rowCounterValue, shippingAmount, shippingName, discountAmount, finalKey, taxValue);
                                    }
                                }
                            }
                        }
                        if(orderTotalDetailList.size()>0) {
                            for (int counter = 0; counter < orderTotalDetailList.size(); counter++) {
                                // Any order total that is not tax, shipping or discount gets its
                                // own row; these rows use getKeyValue rather than getKeyAmount.
                                if (!orderTotalDetailList.get(counter).getKey().contains(LBL_TAX)&&!orderTotalDetailList.get(counter).getKey().contains(LBL_SHIPPING_AND_HANDLING)&&!orderTotalDetailList.get(counter).getKey().contains(LBL_DISCOUNT)) {
                                    orderTotalName = orderTotalDetailList.get(counter).getKey();
                                    orderTotalNameValue = orderTotalDetailList.get(counter).getKeyValue();
                                    rowCounterValue=setOrderTotalAmount(spreadsheet, styleborder, style3, stylborder, rowCounterValue, shippingAmount, shippingName, discountAmount, grandTotalValue, orderTotalName, orderTotalNameValue);
                                    // Reassigning the Boolean parameter only affects this call;
                                    // the updated flag reaches setGrandAmount below, not the
                                    // caller.
                                    isOrderTotalPresent = true;
                                }
                            }
                        }
                    } else {                                              /* if discount value is present in order details */

                        if (totalAmount != null && !totalAmount.equals(NUM_0)) {
                            setTotalAmount(spreadsheet, styleborder, style3, stylborder, rowCounterValue, totalAmount);
                        }

                        // A discount of "0" gets no row, although it still selects this branch.
                        if (discountAmount != null && !discountAmount.equals("") && !discountAmount.equals(NUM_0)) {
                            rowCounterValue=setDiscountAmount(spreadsheet, styleborder, stylborder, rowCounterValue, discountAmount, style3);
                        }

                        if (shippingAmount != null&&!shippingAmount.equals("")) {
                            rowCounterValue=setShippingAmount(spreadsheet, styleborder, style3, stylborder, rowCounterValue, discountAmount, shippingName, shippingAmount, grandTotalValue);
                        }
                        if (order.getProductBasedTax().equals("1")){
                            if(itemDetailList.size()>0) {
                                for (int counter = 0; counter < itemDetailList.size(); counter++) {
                                    if (itemDetailList.get(counter).getKey().contains(LBL_TAX)) {

                                        String taxKey = itemDetailList.get(counter).getKey();
                                        String taxValue = "";
                                        int index=itemDetailList.get(counter).getKey().indexOf(":");
                                        finalKey = taxKey.substring(index+1,taxKey.length());
                                        Log.d("finalKey", "::" + finalKey);

                                        taxValue = order.getCurrencySymbol() + " " + itemDetailList.get(counter).getKeyAmount();
                                        rowCounterValue=setTaxValue(spreadsheet, styleborder, style3, stylborder, rowCounterValue, shippingAmount, shippingName, discountAmount, finalKey, taxValue);
                                    }
                                }
                                rowCounterValue=setTotalTaxAmount(spreadsheet,style3,styleborder,stylborder,rowCounterValue);
                            }
                        }
                        else {
                            if(orderTotalDetailList.size()>0) {
                                for (int counter = 0; counter < orderTotalDetailList.size(); counter++) {
                                    if (orderTotalDetailList.get(counter).getKey().contains(LBL_TAX)) {

                                        String taxKey = orderTotalDetailList.get(counter).getKey();
                                        String taxValue = "";
                                        int index=orderTotalDetailList.get(counter).getKey().indexOf(":");
                                        finalKey = taxKey.substring(index+1,taxKey.length());
                                        Log.d("finalKey", "::" + finalKey);

                                        taxValue = order.getCurrencySymbol() + " " + orderTotalDetailList.get(counter).getKeyAmount();
                                        rowCounterValue=setTaxValue(spreadsheet, styleborder, style3, stylborder, rowCounterValue, shippingAmount, shippingName, discountAmount, finalKey, taxValue);
                                    }
                                }
                            }
                        }
                        if(orderTotalDetailList.size()>0) {
                            for (int counter = 0; counter < orderTotalDetailList.size(); counter++) {
                                if (!orderTotalDetailList.get(counter).getKey().contains(LBL_TAX)&&!orderTotalDetailList.get(counter).getKey().contains(LBL_SHIPPING_AND_HANDLING)&&!orderTotalDetailList.get(counter).getKey().contains(LBL_DISCOUNT)) {
                                    orderTotalName = orderTotalDetailList.get(counter).getKey();
                                    orderTotalNameValue = orderTotalDetailList.get(counter).getKeyValue();
                                    rowCounterValue=setOrderTotalAmount(spreadsheet, styleborder, style3, stylborder, rowCounterValue, shippingAmount, shippingName, discountAmount, grandTotalValue, orderTotalName, orderTotalNameValue);
                                    isOrderTotalPresent = true;
                                }
                            }
                        }
                    }
                    if (counterNumber == 0) {
                        rowCounterValue=setGrandAmount(spreadsheet, style3, styleborder, stylborder, rowCounterValue, discountAmount, grandTotalValue, isOrderTotalPresent);
                    }
                    else {
                        rowCounterValue=setGrandAmount(spreadsheet, style3, styleborder, stylborder, rowCounterValue, discountAmount, grandTotalValue, isOrderTotalPresent);
                    }

                } else {
                    rowCounterValue=setTotalAmountLable(spreadsheet, styleborder, stylborder, rowCounterValue, totalAmount, style3);
                }
            } else {
                rowCounterValue=setTotalAmountHeader(spreadsheet, styleborder, stylborder, rowCounterValue, totalAmount, style3);
            }

            Log.d("totalCounter", String.valueOf(rowCounterValue));
        }
        return rowCounterValue;
    }

    private int setTotalTaxAmount(HSSFSheet spreadsheet,
                                  HSSFCellStyle style,
                                  HSSFCellStyle styleBorder, HSSFCellStyle styleBorder12_0, Integer rowCounterValue)
    {
        Double totalTaxAmount=objOrderViewModel.getTotalTaxAmount(orderIdSeries, orderIdNo);
        String finalTax = "";
        CellRangeAddress mergedReg7 = null;
        HSSFRow nRowAccount = null;
        HSSFCell nCellNo;

        // The index advances even when the tax total is zero and no row is created, so a zero
        // total leaves one empty row.
        rowCounterValue=rowCounterValue+1;
        // Exact comparison: only a total of exactly 0.0 suppresses the row.
        if(totalTaxAmount!=0d) {
            nRowAccount = spreadsheet.createRow(rowCounterValue);
            mergedReg7 = new CellRangeAddress(rowCounterValue, rowCounterValue, 5, 7);
            spreadsheet.addMergedRegion(mergedReg7);

            // The label carries the total, converted by getConvertedPrice, while column 8 stays
            // empty.
            finalTax = getActivity().getString(R.string.tax_total)+" (" + order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(String.valueOf(totalTaxAmount)) + ")";
            nCellNo = nRowAccount.createCell(5);
            nCellNo.setCellStyle(style);
            nCellNo.setCellValue(finalTax);

            // Cells 6 and 7 get only a style, so the border shows across the merged label area.
            nCellNo = nRowAccount.createCell(6);
            nCellNo.setCellStyle(styleBorder);

            nCellNo = nRowAccount.createCell(7);
            nCellNo.setCellStyle(styleBorder);

            nCellNo = nRowAccount.createCell(8);
            nCellNo.setCellStyle(styleBorder12_0);
            nCellNo.setCellValue("");
        }

        return rowCounterValue;
    }

    /**
     * Writes one tax row: Name in the merged label area (columns 5 to 7) and Value, as given, in
     * column 8.
     */
    private Integer setTaxValue(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle style6, HSSFCellStyle stylborder, int rowCounterValue, String shippingAmount, String shippingName, String discountAmount, String Name, String Value) {
        HSSFRow nRowAccount;
        HSSFCell nCellNo;
        CellRangeAddress region;

        // Advances first, so the returned index is the row just written; callers carry it into the
        // next helper.
        rowCounterValue=rowCounterValue+1;
        nRowAccount = spreadsheet.createRow(rowCounterValue);

        region = new CellRangeAddress(rowCounterValue, rowCounterValue, 5, 7);
        spreadsheet.addMergedRegion(region);

        nCellNo = nRowAccount.createCell(5);
        nCellNo.setCellStyle(style6);
        nCellNo.setCellValue(Name);

        nCellNo = nRowAccount.createCell(6);
        nCellNo.setCellStyle(styleborder);

        nCellNo = nRowAccount.createCell(7);
        nCellNo.setCellStyle(styleborder);

        nCellNo = nRowAccount.createCell(8);
        nCellNo.setCellStyle(stylborder);
        nCellNo.setCellValue(Value);

        return rowCounterValue;
    }

    private Integer setOrderTotalAmount(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle style6, HSSFCellStyle stylborder, int rowCounterValue, String shippingAmount, String shippingName, String discountAmount, Double grandTotalValue, String orderTotalName, String orderTotalNameValue) {
        HSSFRow nRowAccount;
        HSSFCell nCellNo;
        CellRangeAddress region;


        rowCounterValue=rowCounterValue+1;
        nRowAccount = spreadsheet.createRow(rowCounterValue);

        region = new CellRangeAddress(rowCounterValue, rowCounterValue, 5, 7);
        spreadsheet.addMergedRegion(region);
        int value=rowCounterValue+1;


        nCellNo = nRowAccount.createCell(5);
        nCellNo.setCellStyle(style6);
        nCellNo.setCellValue(orderTotalName);

        nCellNo = nRowAccount.createCell(6);
        nCellNo.setCellStyle(styleborder);

        nCellNo = nRowAccount.createCell(7);
        nCellNo.setCellStyle(styleborder);

        nCellNo = nRowAccount.createCell(8);
        nCellNo.setCellStyle(stylborder);
        // Unlike tax rows, this value is passed through getConvertedPrice before the currency
        // symbol is prefixed.
        nCellNo.setCellValue(order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(orderTotalNameValue));

        return rowCounterValue;
    }

    private int setLable(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle styleborder, int rowCounterValue) {
        // Order matters: the section header row comes first and the party-name row goes directly
        // under it, each helper starting from the index the previous one returned.
        rowCounterValue=setCustomerDetail(spreadsheet,style3,styleborder,rowCounterValue);

        rowCounterValue = setValueAtRow5(spreadsheet, styleborder, rowCounterValue);

        return rowCounterValue;
    }

    /**
     * Always creates the row, even with no delivery date; in that case the cell is empty and
     * unstyled.
     */
    private int setDeliveryDate(HSSFSheet spreadsheet, HSSFCellStyle style10, int rowCounterValue) {
        rowCounterValue=rowCounterValue+1;
        HSSFRow rowDate = spreadsheet.createRow(rowCounterValue);
        HSSFCell cell = rowDate.createCell(6);
        if(order.getDeliveryDate()!=null&&!order.getDeliveryDate().equals("")) {
            cell.setCellValue(getString(R.string.delivery_date_collon) + " " + objFragmentHelper.getDateWithNoTime(order.getDeliveryDate()));
            cell.setCellStyle(style10);
        }else{
            cell.setCellValue("");
        }
        return rowCounterValue;
    }

    /**
     * Fills three blocks of three merged columns (0-2, 3-5, 6-8) with the order party name, lining
     * up under the customer, billing and shipping headers written by setCustomerDetail.
     */
    private int setValueAtRow5(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int rowCounterValue) {
        rowCounterValue++;
        HSSFRow row5 = spreadsheet.createRow(rowCounterValue);
        HSSFCell cell = row5.createCell(0);
        cell.setCellValue(order.getOrderPartyName());
        cell.setCellStyle(styleborder);

        cell = row5.createCell(3);
        cell.setCellValue(order.getOrderPartyName());
        cell.setCellStyle(styleborder);

        cell = row5.createCell(6);
        cell.setCellValue(order.getOrderPartyName());
        cell.setCellStyle(styleborder);

        // Cells without values still get the border style so the border runs across each merged
        // block.
        cell = row5.createCell(1);
        cell.setCellStyle(styleborder);
        cell = row5.createCell(2);
        cell.setCellStyle(styleborder);

        cell = row5.createCell(4);
        cell.setCellStyle(styleborder);
        cell = row5.createCell(5);
        cell.setCellStyle(styleborder);

        cell = row5.createCell(7);
        cell.setCellStyle(styleborder);
        cell = row5.createCell(8);
        cell.setCellStyle(styleborder);
        CellRangeAddress mergedReg5 = new CellRangeAddress(rowCounterValue, rowCounterValue, 0, 2);

        CellRangeAddress mergedReg7 = new CellRangeAddress(rowCounterValue, rowCounterValue, 3, 5);
        CellRangeAddress mergedReg8 = new CellRangeAddress(rowCounterValue, rowCounterValue, 6, 8);
        mergeRegion(spreadsheet, mergedReg5, mergedReg7, mergedReg8);
        return rowCounterValue;
    }

    private int setCustomerDetail(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle styleBorder, int rowCounterValue) {
        // Skips one row so a blank line separates these headers from the rows above.
        rowCounterValue=rowCounterValue+2;
        HSSFRow row4 = spreadsheet.createRow(rowCounterValue);
        // Row height is in twentieths of a point, so 400 gives a 20-point row.
        row4.setHeight((short) 400);
        //CreateCell of 0 row 4
        HSSFCell cell = row4.createCell(0);
        cell.setCellValue(getString(R.string.customerDetails_table_pdf));
        cell.setCellStyle(style3);
        cell = row4.createCell(1);
        cell.setCellStyle(styleBorder);
        cell = row4.createCell(2);
        cell.setCellStyle(styleBorder);

        cell = row4.createCell(3);
        cell.setCellValue(getString(R.string.billingDetails_table_pdf));
        cell.setCellStyle(style3);
        cell = row4.createCell(4);
        cell.setCellStyle(styleBorder);
        cell = row4.createCell(5);
        cell.setCellStyle(styleBorder);

        cell = row4.createCell(6);
        cell.setCellValue(getString(R.string.shippingDetails_table_pdf));
        cell.setCellStyle(style3);
        cell = row4.createCell(7);
        cell.setCellStyle(styleBorder);
        cell = row4.createCell(8);
        cell.setCellStyle(styleBorder);

        CellRangeAddress cellRangeAddress = new CellRangeAddress(rowCounterValue, rowCounterValue, 0, 2);
        CellRangeAddress cellRangeAddress1 = new CellRangeAddress(rowCounterValue, rowCounterValue, 3, 5);
        CellRangeAddress cellRangeAddress2 = new CellRangeAddress(rowCounterValue, rowCounterValue, 6, 8);
        mergeRegion(spreadsheet, cellRangeAddress, cellRangeAddress1, cellRangeAddress2);
        return rowCounterValue;
    }

    private int setHeaderId(HSSFSheet spreadsheet, HSSFCellStyle style10, int rowCounterValue) {
        rowCounterValue=rowCounterValue+1;
        HSSFRow rowId = spreadsheet.createRow(rowCounterValue);
        HSSFCell cell = rowId.createCell(0);
        // The order number is the series followed directly by the number; for example, series "SO"
        // and number 12 give "#SO12".
        cell.setCellValue(getString(R.string.order_id) + " #" + orderIdSeries + orderIdNo);
        cell = rowId.createCell(6);
        cell.setCellValue(getString(R.string.date) +" " + objFragmentHelper.getDateWithNoTime(orderDate));
        cell.setCellStyle(style10);
        return rowCounterValue;
    }

    private int setBillHeader(HSSFSheet spreadsheet, HSSFCellStyle style2, int rowCounterValue) {
        ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());
        if ((objExtraViewModel.getFirmDetail().getFirmName() == null || !objExtraViewModel.getFirmDetail().getFirmName().equals("")) &&
                (objExtraViewModel.getFirmDetail().getGstNo() == null || !objExtraViewModel.getFirmDetail().getGstNo().equals("")) &&
                (objExtraViewModel.getFirmDetail().getFirmContactNo() == null || objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) &&
                objExtraViewModel.getFirmDetail().getFirmEmail() != null) {
            objExtraViewModel.getFirmDetail().getFirmEmail().equals("");
        }

        HSSFCell cell;

        // Starts one row down, and one more when the firm name is configured visible and
        // non-empty, so the title sits lower when the firm name is shown.
        rowCounterValue=rowCounterValue+1;

        if (configurationData.getFirmNameVisible()){
            if (!objExtraViewModel.getFirmDetail().getFirmName().equals("")){
                rowCounterValue=rowCounterValue+1;
            }
        }

        HSSFRow row2 = spreadsheet.createRow(rowCounterValue);
        row2.setHeight((short) 400);
        cell = row2.createCell(0);
        cell.setCellValue(getString(R.string.Sales_order));
        cell.setCellStyle(style2);

        // The title spans columns 0 to 8, the full width used by the detail blocks below.
        CellRangeAddress cellRangeAddress = new CellRangeAddress(rowCounterValue, rowCounterValue, 0, 8);
        spreadsheet.addMergedRegion(cellRangeAddress);

        return rowCounterValue;
    }

    private int setFirmName(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle styleBorder, int rowCounterValue, int colCounterValue) {

        ExtraViewModel objExtraViewModel= new ExtraViewModel(getActivity());

        // The firm name row is written only when a name is present. The GST, contact and email
        // helpers are always called and each passes its row index on.
        if(objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {

            rowCounterValue=getFirmName(spreadsheet,style3,objExtraViewModel,rowCounterValue,colCounterValue);
        }

        rowCounterValue=getGstNo(spreadsheet,styleBorder,rowCounterValue,objExtraViewModel,colCounterValue);

        rowCounterValue=getFirmContactNo(spreadsheet,styleBorder,objExtraViewModel,rowCounterValue,colCounterValue);

        rowCounterValue=getFirmEmail(spreadsheet,styleBorder,objExtraViewModel,rowCounterValue,colCounterValue);


        // The address row is written only when addressInitialize is not "yes" and GST (neither
        // empty nor "0"), contact number, email and address are all present.
        if (!addressInitialize.equals(FLAG_YES)&&
                !objExtraViewModel.getFirmDetail().getGstNo().equals("")&&!objExtraViewModel.getFirmDetail().getGstNo().equals("0")&&
                objExtraViewModel.getFirmDetail().getFirmContactNo()!=null&&
                !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("") &&
                objExtraViewModel.getFirmDetail().getFirmEmail()!=null&&
                !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")&&
                objExtraViewModel.getFirmDetail().getFirmAddress()!=null&&
        !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) {

            rowCounterValue=getFirmAddress(spreadsheet,styleBorder,objExtraViewModel,rowCounterValue);
        }

        return rowCounterValue;
    }

    // _____ write firm name and order id in xls File _____//
    private int getFirmName(HSSFSheet spreadsheet, HSSFCellStyle style3, ExtraViewModel objExtraViewModel, int firmNameCounterValue, int column) {

        // Writes the firm name on the left and the order id on the right, then returns the next
        // row index.
        HSSFRow hssfRow = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell Cell = hssfRow.createCell(0);
        if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
            Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmName());
            // The header style is only applied when a firm name exists. An empty name leaves an
            // unstyled blank cell.
            Cell.setCellStyle(style3);

        } else {
            Cell.setCellValue("");
        }
        Cell = hssfRow.createCell(column);
        // The series and number are joined with no separator. For example, series "INV" and number
        // 42 give "#INV42".
        Cell.setCellValue(getString(R.string.order_id) + " #" + orderIdSeries + orderIdNo);
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));

        // column should be above 2 and at most 8, so this merge neither overlaps the 0 to 2 merge
        // nor runs backwards.
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, column, 8));
        return (++firmNameCounterValue);

    }

    /**
     * Second header row. The left cell gets the first available of GST number, contact number,
     * email and joined address, and the right cell gets the order date.
     */
    private int getGstNo(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int gstNoCounterValue, ExtraViewModel objExtraViewModel, int column) {
        HSSFRow hssfRow = spreadsheet.createRow(gstNoCounterValue);
        HSSFCell Cell = hssfRow.createCell(0);
        //_____ write gstNo in xls file, else the first available of contact no, email and address _____//
        Log.d("eeeeee",""+objExtraViewModel.getFirmDetail().getGstNo());
        Boolean value = false;
        // The GST number is read with no null check, so it must be non-null. Both "" and "0" count
        // as no GST number.
        if (!objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0")) {
            Cell.setCellValue(objExtraViewModel.getFirmDetail().getGstNo());
            value = true;

            spreadsheet.addMergedRegion(new CellRangeAddress(gstNoCounterValue, gstNoCounterValue, 0, 2));
        }
        //_____write contact no in xls file if gstNo is not available _____//
        else if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
            Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmContactNo());
            value = true;

            spreadsheet.addMergedRegion(new CellRangeAddress(gstNoCounterValue, gstNoCounterValue, 0, 2));

        }
        //_____write email in xls file _____//
        else if (value != true && objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
            Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());
            emailIntialize = "yes";
            spreadsheet.addMergedRegion(new CellRangeAddress(gstNoCounterValue, gstNoCounterValue, 0, 2));
        } else if (objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")
                || objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")
                || objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("")
                || objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("")
                || objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals("")) {

            // Every part is joined with commas even when it is empty. For example, address "Main
            // St", city "", state "KA", country "IN", zip "560001" gives "Main St,,KA,IN,560001".
            Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmAddress() + "," + objExtraViewModel.getFirmDetail().getFirmCity() + "," +
                    objExtraViewModel.getFirmDetail().getFirmState() + "," + objExtraViewModel.getFirmDetail().getFirmCountry() + "," +
                    objExtraViewModel.getFirmDetail().getFirmZipCode());
            addressInitialize = "yes";
            spreadsheet.addMergedRegion(new CellRangeAddress(gstNoCounterValue, gstNoCounterValue, 0, 2));
        } else {
            Cell.setCellValue("");
        }
        HSSFCell Cell1 = hssfRow.createCell(column);
        // The right block always holds the order date on this row.
        Cell1.setCellValue(getString(R.string.date) + " " + objFragmentHelper.getDateWithNoTime(orderDate));
        spreadsheet.addMergedRegion(new CellRangeAddress(gstNoCounterValue, gstNoCounterValue, column, 8));
        return (++gstNoCounterValue);

    }

    /**
     * Third header row. Its left cell holds whatever getGstNo left unwritten: the contact number
     * if both it and a GST number exist, otherwise the email if it is not yet used, otherwise the
     * address if it is not yet used.
     */
    private int getFirmContactNo(HSSFSheet spreadsheet, HSSFCellStyle styleborder,  ExtraViewModel objExtraViewModel, int firmContactNoCounterValue, int column) {
        HSSFRow hssfRow = spreadsheet.createRow(firmContactNoCounterValue);
        HSSFCell Cell = hssfRow.createCell(0);
        Log.d("eeeeggfgfee",""+objExtraViewModel.getFirmDetail().getFirmContactNo());
        //_____ write contact no in xls file if gstNo and contact no are available _____//
        if (!objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0")
                && objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
            Cell.setCellValue(String.valueOf(objExtraViewModel.getFirmDetail().getFirmContactNo()));
            spreadsheet.addMergedRegion(new CellRangeAddress(firmContactNoCounterValue, firmContactNoCounterValue, 0, 2));

        }
        //_____write email in xls file if it is not written yet _____//
        else if (!emailIntialize.equals("yes") && objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
            Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());
            spreadsheet.addMergedRegion(new CellRangeAddress(firmContactNoCounterValue, firmContactNoCounterValue, 0, 2));

        } else if (!addressInitialize.equals("yes")) {
            if (objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")
                    || objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")
                    || objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("")
                    || objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("")
                    || objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals("")) {

                Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmAddress() + "," + objExtraViewModel.getFirmDetail().getFirmCity() + "," +
                        objExtraViewModel.getFirmDetail().getFirmState() + "," + objExtraViewModel.getFirmDetail().getFirmCountry() + "," +
                        objExtraViewModel.getFirmDetail().getFirmZipCode());
                // Marks the address as written so getFirmEmail does not write it again.
                addressInitialize = "yes";

                spreadsheet.addMergedRegion(new CellRangeAddress(firmContactNoCounterValue, firmContactNoCounterValue, 0, 2));
            }
        } else {
            Cell.setCellValue("");
        }
        HSSFCell Cell1 = hssfRow.createCell(column);
        // A delivery date, when present, takes this row and pushes the status down to
        // getFirmEmail. Without one, the status is shown here.
        if (order.getDeliveryDate() != null && !order.getDeliveryDate().equals("")) {
            Cell1.setCellValue(getString(R.string.delivery_date_collon) + " " + objFragmentHelper.getDateWithNoTime(order.getDeliveryDate()));
        } else {
            Cell1.setCellValue(getString(R.string.status) + " " + order.getOrderStatus());
        }
        spreadsheet.addMergedRegion(new CellRangeAddress(firmContactNoCounterValue, firmContactNoCounterValue, column, 8));
        return (++firmContactNoCounterValue);

    }

    /**
     * Fourth header row. The email appears here only when both a GST number and a contact number
     * exist, because only then were the two rows above filled by those. Otherwise this row holds
     * the address if it is not yet written.
     */
    private int getFirmEmail(HSSFSheet spreadsheet, HSSFCellStyle styleborder, ExtraViewModel objExtraViewModel, int firmEmailCounterValue, int column) {
        HSSFRow hssfRow = spreadsheet.createRow(firmEmailCounterValue);
        HSSFCell Cell = hssfRow.createCell(0);
        // Set to "yes" when the left cell got a value. The return value uses it to decide whether
        // to advance.
        String increment="";
        Log.d("eeekkkkkkkkk",""+objExtraViewModel.getFirmDetail().getFirmEmail());
        //_____ write email in xls file if gstNo, contact no and email are available _____//
        if (!objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0")
                && objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")
                && objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
            Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());
            spreadsheet.addMergedRegion(new CellRangeAddress(firmEmailCounterValue, firmEmailCounterValue, 0, 2));
            increment="yes";

        } else if (!addressInitialize.equals("yes")) {
            if (objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")
                    || objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")
                    || objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("")
                    || objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("")
                    || objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals("")) {

                Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmAddress() + "," + objExtraViewModel.getFirmDetail().getFirmCity() + "," +
                        objExtraViewModel.getFirmDetail().getFirmState() + "," + objExtraViewModel.getFirmDetail().getFirmCountry() + "," +
                        objExtraViewModel.getFirmDetail().getFirmZipCode());
                // The address written here does not set addressInitialize.
                spreadsheet.addMergedRegion(new CellRangeAddress(firmEmailCounterValue, firmEmailCounterValue, 0, 2));
                increment="yes";
            }
        } else {
            Cell.setCellValue("");
        }
        Log.d("eeegjkhj",""+objExtraViewModel.getFirmDetail().getFirmCity());
        // The status belongs on this row only when getFirmContactNo showed a delivery date
        // instead.
        if (order.getDeliveryDate() != null && !order.getDeliveryDate().equals("")) {
            Cell = hssfRow.createCell(column);
            Cell.setCellValue(getString(R.string.status) + " " + order.getOrderStatus());
            spreadsheet.addMergedRegion(new CellRangeAddress(firmEmailCounterValue, firmEmailCounterValue, column, 8));
        }
        // Advances only when the left or right cell got a value. Otherwise the same index goes to
        // the next writer.
        return (increment.equals("yes") || (order.getDeliveryDate() != null && !order.getDeliveryDate().equals(""))) ? ++firmEmailCounterValue : firmEmailCounterValue;

    }

    /**
     * Writes the joined address on its own row when any part exists. It uses the one-argument
     * getFirmAddress overload for the text.
     */
    private int getFirmAddress(HSSFSheet spreadsheet, HSSFCellStyle styleborder, ExtraViewModel objExtraViewModel, int firmAddressCounterValue) {

        //_____write firm address in xls file if any part of it is available _____//
        HSSFRow hssfRow = spreadsheet.createRow(firmAddressCounterValue);
        HSSFCell Cell = hssfRow.createCell(0);
        Log.d("eeekkkddkkkkkk",""+objExtraViewModel.getFirmDetail().getFirmAddress());
        if (objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")
                || objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")
                || objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("")
                || objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("")
                || objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals("")) {
            String address = getFirmAddress(objExtraViewModel);
            Cell.setCellValue(address);
            spreadsheet.addMergedRegion(new CellRangeAddress(firmAddressCounterValue, firmAddressCounterValue, 0, 2));
            // Advances only when an address was written, so an empty address does not leave a gap
            // row.
            firmAddressCounterValue=firmAddressCounterValue+1;
        } else {
            Cell.setCellValue("");
        }
        return firmAddressCounterValue;

    }

    // _____make bordered hssf cell style with the given alignment _____//
    private HSSFCellStyle getHssfCellStyleBorder(HSSFWorkbook workbook,short alignright) {
        // Each createCellStyle adds a new style to the workbook, and an .xls file allows only a
        // limited number of them. Build these styles once per workbook and reuse them, rather than
        // creating one per cell.
        HSSFCellStyle stylborder = workbook.createCellStyle();
        // All four sides get the same border value. Every bordered style in this class uses that
        // value, so keep them in step when changing it.
        stylborder.setBorderBottom((short) 7);
        stylborder.setBorderLeft((short) 7);
        stylborder.setBorderRight((short) 7);
        stylborder.setBorderTop((short) 7);
        stylborder.setAlignment(alignright);
        return stylborder;

    }

    // ____ make hssf Cell style _____//
    private HSSFCellStyle getHssfCellStyle(HSSFWorkbook workbook) {
        HSSFCellStyle styleborder = workbook.createCellStyle();
        styleborder.setBorderBottom((short) 7);
        styleborder.setBorderLeft((short) 7);
        styleborder.setBorderRight((short) 7);
        styleborder.setBorderTop((short) 7);
        return styleborder;

    }

    // ____ make bordered hssf Cell style with the given font _____//
    private HSSFCellStyle getHssfCellStyle6(HSSFWorkbook workbook,HSSFFont font) {
        HSSFCellStyle style6 = workbook.createCellStyle();
        style6.setBorderBottom((short) 7);
        style6.setBorderLeft((short) 7);
        style6.setBorderRight((short) 7);
        style6.setBorderTop((short) 7);
        style6.setFont(font);
        return style6;

    }

    // _____make bordered, centered hssf cell style _____//
    private HSSFCellStyle getHssfCellStyle5(HSSFWorkbook workbook) {
        // The border setters repeat what getHssfCellStyleBorder already applied. The added part is
        // the centre alignment.
        HSSFCellStyle style5 = getHssfCellStyleBorder(workbook,HSSFCellStyle.ALIGN_CENTER);
        style5.setBorderBottom((short) 7);
        style5.setBorderLeft((short) 7);
        style5.setBorderRight((short) 7);
        style5.setBorderTop((short) 7);
        return style5;

    }

    // _____hssf cell style for header names _____//
    private HSSFCellStyle getHssfCellStyle3(HSSFWorkbook workbook, HSSFFont font) {
        // Same style as getHssfCellStyle6. It is kept under its own name for header cells.
        return getHssfCellStyle6(workbook,font);

    }

    // _____make left aligned hssf cell style _____//
    private HSSFCellStyle getHssfCellStyle10(HSSFWorkbook workbook, HSSFFont defaultFont) {
        // Left alignment only, with no border and no font.
        HSSFCellStyle style10=workbook.createCellStyle();
        style10.setAlignment(HSSFCellStyle.ALIGN_LEFT);
        return style10;
    }

    // _____make centered hssf cell style with the given font _____//
    private HSSFCellStyle getHssfCellStyle(HSSFWorkbook workbook, HSSFFont font) {
        HSSFCellStyle style2 = workbook.createCellStyle();
        style2.setAlignment(HSSFCellStyle.ALIGN_CENTER);
        style2.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
        style2.setFont(font);
        return style2;

    }

    // _____make bordered, right aligned hssf cell style with the given font _____//
    private HSSFCellStyle getHssfCellStyle9( HSSFWorkbook workbook, HSSFFont font) {
        HSSFCellStyle style7 = workbook.createCellStyle();
        style7.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
        style7.setBorderBottom((short) 7);
        style7.setBorderLeft((short) 7);
        style7.setBorderRight((short) 7);
        style7.setBorderTop((short) 7);
        style7.setFont(font);
        return style7;

    }

    // ____ make bordered, centered hssf Cell style with the given font _____//
    private HSSFCellStyle getHssfCellStyle4(HSSFWorkbook workbook, HSSFFont font) {
        HSSFCellStyle style4 = workbook.createCellStyle();
        style4.setAlignment(HSSFCellStyle.ALIGN_CENTER);
        style4.setBorderBottom((short) 7);
        style4.setBorderLeft((short) 7);
        style4.setBorderRight((short) 7);
        style4.setBorderTop((short) 7);
        style4.setFont(font);
        return style4;

    }

    // _____ set total amount with its header _____//
    private int setTotalAmountHeader(HSSFSheet spreadsheet,  HSSFCellStyle styleborder, HSSFCellStyle stylborder, int TotalAmountHeaderCounterValue, String totalAmount, HSSFCellStyle style3) {
        HSSFRow row = spreadsheet.createRow(TotalAmountHeaderCounterValue);
        HSSFCell cell = row.createCell(6);
        cell.setCellValue(getString(R.string.total_amount));
        cell.setCellStyle(style3);
        // Cells under the merge get the border style too, so the border runs along the whole
        // merged label and not only its first cell.
        row.createCell(7).setCellStyle(styleborder);
        cell = row.createCell(8);
        cell.setCellStyle(stylborder);
        cell.setCellValue(order.getCurrencySymbol()+" "+objFragmentHelper.getConvertedPrice(totalAmount));
        // The label spans columns 6 to 7 and the amount sits in column 8, so changing the merge
        // also means moving the value cell.
        spreadsheet.addMergedRegion(new CellRangeAddress(TotalAmountHeaderCounterValue, TotalAmountHeaderCounterValue, 6, 7));
        return TotalAmountHeaderCounterValue;
    }

    // _____ set total amount in excel file _____//
    private int setTotalAmountLable(HSSFSheet spreadsheet,  HSSFCellStyle styleborder, HSSFCellStyle stylborder, int totalAmountLabelCounterValue, String totalAmount,HSSFCellStyle style3) {
        // Advances first, so the caller passes the last row it used.
        totalAmountLabelCounterValue=totalAmountLabelCounterValue+1;
        HSSFRow row = spreadsheet.createRow(totalAmountLabelCounterValue);
        HSSFCell cell = row.createCell(6);
        cell.setCellStyle(style3);
        cell.setCellValue(getString(R.string.total_amount));
        row.createCell(7).setCellStyle(styleborder);
        cell = row.createCell(8);
        cell.setCellStyle(stylborder);
        cell.setCellValue(order.getCurrencySymbol()+" "+objFragmentHelper.getConvertedPrice(totalAmount));
        spreadsheet.addMergedRegion(new CellRangeAddress(totalAmountLabelCounterValue, totalAmountLabelCounterValue, 6, 7));
        return totalAmountLabelCounterValue;
    }

    // _____ set grand total amount in excel file _____//
    private int setGrandAmount(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int GrandAmountCounterValue, String totalAmount, Double taxAmount, Boolean isOrderTotalPresent) {
        // Advances first, so the caller passes the last row it used.
        GrandAmountCounterValue = GrandAmountCounterValue + 1;
        HSSFRow row = spreadsheet.createRow(GrandAmountCounterValue);
        spreadsheet.addMergedRegion(new CellRangeAddress(GrandAmountCounterValue, GrandAmountCounterValue, 5, 7));
        HSSFCell cell = row.createCell(5);
        cell.setCellStyle(style3);
        cell.setCellValue(getString(R.string.grand_amount_share));
        row.createCell(6).setCellStyle(styleborder);
        row.createCell(7).setCellStyle(styleborder);
        cell = row.createCell(8);
        cell.setCellStyle(stylborder);
        // The amount is the order's stored grand total, with the currency symbol in front.
        cell.setCellValue(order.getCurrencySymbol()+" "+order.getGrandTotalAmount());
        return GrandAmountCounterValue;
    }

    // _____ set discount amount in excel file _____//
    private int setDiscountAmount(HSSFSheet spreadsheet,  HSSFCellStyle styleborder, HSSFCellStyle stylborder, int discountAmountCounterValue, String discountAmount, HSSFCellStyle style3) {
        // Advances first. The label is merged over columns 5 to 7, which is wider than the
        // total-amount rows.
        discountAmountCounterValue = discountAmountCounterValue + 1;
        HSSFRow row = spreadsheet.createRow(discountAmountCounterValue);
        HSSFCell cell = row.createCell(5);
        cell.setCellStyle(style3);
        cell.setCellValue(getString(R.string.discount_share));
        row.createCell(6).setCellStyle(styleborder);
        row.createCell(7).setCellStyle(styleborder);
        cell = row.createCell(8);
        cell.setCellStyle(stylborder);
        cell.setCellValue(order.getCurrencySymbol()+" "+objFragmentHelper.getConvertedPrice(discountAmount));
        spreadsheet.addMergedRegion(new CellRangeAddress(discountAmountCounterValue, discountAmountCounterValue, 5, 7));
        return discountAmountCounterValue;
    }

    // ______set shipping detail in excel file _____//
    private int setShippingAmount(HSSFSheet spreadsheet,  HSSFCellStyle styleborder,HSSFCellStyle style3, HSSFCellStyle stylborder, int shippingAmountCounterValue, String totalAmount, String shippingName, String shippingAmount,Double taxAmount) {
        // Advances first and returns the row it wrote, so the next amount row can follow directly.
        shippingAmountCounterValue = shippingAmountCounterValue + 1;
        HSSFRow row = spreadsheet.createRow(shippingAmountCounterValue);
        spreadsheet.addMergedRegion(new CellRangeAddress(shippingAmountCounterValue, shippingAmountCounterValue, 5, 7));
        HSSFCell cell = row.createCell(5);
        cell.setCellStyle(style3);
        cell.setCellValue(shippingName);
        row.createCell(6).setCellStyle(styleborder);
        row.createCell(7).setCellStyle(styleborder);
        row.createCell(8).setCellStyle(stylborder);
        cell = row.createCell(6);
        cell.setCellStyle(style3);
        cell.setCellValue(shippingName);
        row.createCell(7).setCellStyle(styleborder);
        cell = row.createCell(8);
        cell.setCellStyle(stylborder);
        cell.setCellValue(order.getCurrencySymbol()+" "+objFragmentHelper.getConvertedPrice(shippingAmount));
        return shippingAmountCounterValue;
    }

    // _____set subtotal amount in excel file _____//
    private void setTotalAmount(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle style3, HSSFCellStyle stylborder, int TotalAmountCounterValue, String totalAmount) {
        HSSFRow row = spreadsheet.createRow(TotalAmountCounterValue);
        HSSFCell cell = row.createCell(5);
        cell.setCellStyle(style3);
        cell.setCellValue(getString(R.string.sub_total_share));
        row.createCell(6).setCellStyle(styleborder);
        row.createCell(7).setCellStyle(styleborder);
        cell = row.createCell(8);
        cell.setCellStyle(stylborder);
        cell.setCellValue(order.getCurrencySymbol() + " " +objFragmentHelper.getConvertedPrice(totalAmount));
        // The label is merged over columns 5 to 7, with the subtotal in column 8.
        spreadsheet.addMergedRegion(new CellRangeAddress(TotalAmountCounterValue, TotalAmountCounterValue, 5, 7));
    }

    /**
     * Writes the note (columns 1 to 4 merged) and the signature block on row commentCounter. The
     * row is created even when neither is written. The returned counter is unchanged, so the
     * caller moves past this row.
     */
    private int setComment(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle style6, HSSFCellStyle stylborder, int commentCounter, HSSFWorkbook workbook, HSSFCellStyle style10) throws IOException {
        HSSFCell cell = null;
        HSSFRow row = spreadsheet.createRow(commentCounter);
        // Notes stored as the literal text "null" are treated like empty ones.
        if (!order.getNote().trim().equals("") && !order.getNote().trim().equals("null")) {
            cell = row.createCell(0);
            cell.setCellStyle(style6);
            cell.setCellValue(getString(R.string.comment));
            cell = row.createCell(1);
            cell.setCellStyle(styleborder);
            cell.setCellValue(order.getNote());
            row.createCell(2).setCellStyle(styleborder);
            row.createCell(3).setCellStyle(styleborder);
            row.createCell(4).setCellStyle(styleborder);
            row.createCell(2).setCellStyle(styleborder);
            spreadsheet.addMergedRegion(new CellRangeAddress(commentCounter, commentCounter, 1, 4));
        }
        if (configurationData.getFirmSignature()) {
            cell = row.createCell(6);
            cell.setCellStyle(style10);
            cell.setCellValue(getString(R.string.signature));
            if (objExtraViewModel.getFirmDetail().getFirmSignature()!=null && !objExtraViewModel.getFirmDetail().getFirmSignature().equals("")){
                // Anchors the signature image from column 7 to 9 and across this row only, since
                // row2 is commentCounter + 1.
                getFirmImageExcel(workbook, spreadsheet, objExtraViewModel.getFirmDetail().getFirmSignature(), 7, commentCounter, 9, commentCounter + 1);
            }
        }
        return commentCounter;
    }

    /**
     * image is a file path. The bytes are always registered as PNG, whatever the file holds.
     */
    private void getFirmImageExcel(HSSFWorkbook workbook, HSSFSheet spreadsheet, String image, int col1, int row1, int col2, int row2) throws IOException {
        InputStream my_banner_image = new FileInputStream(image);
        byte[] bytes = IOUtils.toByteArray(my_banner_image);
        int my_picture_id = workbook.addPicture(bytes, Workbook.PICTURE_TYPE_PNG);
        my_banner_image.close();
        CreationHelper helper = workbook.getCreationHelper();
        Drawing drawing = spreadsheet.createDrawingPatriarch();
        ClientAnchor anchor = helper.createClientAnchor();
        anchor.setCol1(col1);  // value adjust as per your need
        anchor.setRow1(row1);  // value adjust as per your need
        anchor.setCol2(col2);  // value adjust as per your need
        anchor.setRow2(row2);  // value adjust as per your need
        drawing.createPicture(anchor, my_picture_id);
    }

    private void borderCell(HSSFCellStyle styleborder, HSSFRow row) {
        HSSFCell cell;
        cell = row.createCell(1);
        cell.setCellStyle(styleborder);
        row.createCell(3).setCellStyle(styleborder);
        row.createCell(4).setCellStyle(styleborder);
        row.createCell(5).setCellStyle(styleborder);
        row.createCell(6).setCellStyle(styleborder);
        row.createCell(7).setCellStyle(styleborder);
        row.createCell(8).setCellStyle(styleborder);
    }


    private int setAmountInWords(HSSFSheet spreadsheet, HSSFCellStyle style6, HSSFCellStyle styleborder, HSSFCellStyle stylborder, String totalAmount, int amountInWordsCounter) {
        HSSFCell cell;
        HSSFRow row;
        row = spreadsheet.createRow(amountInWordsCounter);
        cell = row.createCell(0);
        cell.setCellValue(getString(R.string.amount_in_words) + "(" + getString(R.string.Rs) + ") : ");
        cell.setCellStyle(style6);
        row.createCell(1).setCellStyle(stylborder);
        cell = row.createCell(2);
        cell.setCellStyle(styleborder);
        // borderCell skips column 2, so the cell held in `cell` stays in the row and receives the
        // words below.
        borderCell(styleborder, row);
        String grandTotalAmount = order.getGrandTotalAmount();
        Log.d("order.getCurrenc", "" + order.getCurrencySymbol());
        // A grand total of "0" falls back to totalAmount. Only that fallback has its commas
        // stripped, e.g. "1,250" becomes "1250" before parsing.
        if (!grandTotalAmount.equals("0")) {
            getExcelAmountWords(cell, grandTotalAmount);
        } else {
            getExcelAmountWords(cell, totalAmount.contains(",") ? totalAmount.replace(",", "") : totalAmount);
        }
        // The words span columns 2 to 8 of this row, matching the bordered cells.
        spreadsheet.addMergedRegion(new CellRangeAddress(amountInWordsCounter, amountInWordsCounter, 2, 8));
        return amountInWordsCounter;
    }

    /**
     * amount must be plain digits with at most one '.', since each part goes through
     * Integer.parseInt. Example: "12.50" becomes convert(12) + " point " + convert(50). A zero
     * fraction such as "12.00" gives only convert(12).
     */
    private void getExcelAmountWords(HSSFCell cell, String amount) {
        String amountInWords;
        if (amount.contains(".")) {
            String[] arr = amount.split("\\.");
            int[] intArr = new int[2];
            intArr[0] = Integer.parseInt(arr[0]);
            int a = intArr[0];
            intArr[1] = Integer.parseInt(arr[1]);
            int b = intArr[1];
            if (b == 0) {
                amountInWords = convert(a);
                cell.setCellValue(amountInWords);
            } else {
                intArr[0] = Integer.parseInt(arr[0]);
                int a1 = intArr[0];
                intArr[1] = Integer.parseInt(arr[1]);
                int b1 = intArr[1];
                String amountInWords1 = convert(a1);
                String amountInWords2 = convert(b1);
                amountInWords = amountInWords1 + " point " + amountInWords2;
                cell.setCellValue(amountInWords);
            }
        } else {
            Integer amt = Integer.valueOf(amount);
            amountInWords = convert(amt);
            cell.setCellValue(amountInWords);
        }
    }

    /**
     * connecting  Bluetooth device
     */
    private void connectToPrinterForPrint(String key) {
        // Any exception here is only logged, so the user sees no dialog.
        try {
            mBluetoothAdapter = BluetoothAdapter
                    .getDefaultAdapter();
            if (mBluetoothAdapter == null) {
                // Device does not support Bluetooth
                Toast.makeText(getActivity(),getActivity().getString(R.string.blu_Adp_not_ava),Toast.LENGTH_LONG).show();
            } else if (!mBluetoothAdapter.isEnabled()) {
                // The enable request is only launched. The code below runs at once and lists
                // bonded devices even while Bluetooth is still off.
                Intent enableBluetooth = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBluetooth, 0);
            }

            if (mBluetoothAdapter != null) {
                Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
                final ArrayList<BluetoothDevice> pairedDevicesl = new ArrayList<>();
                if (pairedDevices.size() > 0) {
                    for (BluetoothDevice device : pairedDevices) {
                        pairedDevicesl.add(device);
                    }
                }
                showDialogForBluetooth(pairedDevicesl,key);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void showDialogForBluetooth(final ArrayList<BluetoothDevice> pairedDevicesl,String key) {
        // The dialog is built on MainActivity.instance rather than on this fragment's activity.
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_bluetooth_list);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView rvBluetoothList = (RecyclerView) dialog.findViewById(R.id.bluetooth_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rvBluetoothList.setLayoutManager(layoutManager);
        // With no paired devices no adapter is set, and the close button is the only thing the
        // dialog offers.
        if (pairedDevicesl.size() > 0) {
            RecyclerViewClickListener recyclerViewClickListener = new RecyclerViewClickListener() {
                @Override
                public void onClick(View view, int position) {
                    switch (view.getId()) {
                        case R.id.ll_blueTooth:
                            // mmDevice is static, so the chosen printer is shared by every
                            // instance of this fragment.
                            mmDevice = pairedDevicesl.get(position);
                            try {
                                // get() waits for the socket task to finish before printing. Its
                                // result is not checked.
                                Boolean b= new ConnectSocketTask().execute().get();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            }
                            printMessage();
                            dialog.dismiss();
                            break;
                    }
                }
            };
            AdapterBluetoothList BluetoothListAdapter = new AdapterBluetoothList(getActivity(), pairedDevicesl, recyclerViewClickListener);
            rvBluetoothList.setAdapter(BluetoothListAdapter);
        }
        ImageView imgCancelButton = (ImageView) dialog.findViewById(R.id.btn_close);
        imgCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Back and outside touches do not close the dialog; only the close button or a device tap
        // does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void printMessage() {
        if (mBluetoothAdapter == null) {
            Toast.makeText(getActivity(),getActivity().getString(R.string.no_bluetooth_ava),Toast.LENGTH_LONG).show();
        }
        else {
            printBill();
        }
    }


    /**
     * Method to print Bill
     */
    private void printBill() {
        if(mmOutputStream==null || mmInputStream==null) {
            connectToPrinterForPrint("connect_print");
            if(mmOutputStream!=null && mmInputStream!=null)
            printOrder();
        }
        else {
            printOrder();
        }
    }

    /**
     * Each enabled text-size flag triggers its own print. When more than one flag is true, or both
     * the 2-inch and 3-inch options are on, the order prints several times.
     */
    private void printOrder() {
        if (configurationData.getIs2InchPrintConfigVisible()){
            if (configurationData.getIsCheckedRadioBtn().equals(true)) {
                printView();
            }
            if (configurationData.getCheckedForMediumText().equals(true)) {
                printView();
            }
            if (configurationData.getCheckedForLargeText().equals(true)) {
                printView();
            }
        }
        if (configurationData.getCheckPrintConfigFor3Inch()){
            if (configurationData.getIsCheckedRadioBtn().equals(true)) {
                printView3Inch();
            }
            if (configurationData.getCheckedForMediumText().equals(true)) {
                printView3Inch();
            }
            if (configurationData.getCheckedForLargeText().equals(true)) {
                printView3Inch();
            }
        }
    }

    /**
     * Writes a size prefix, then an alignment command, then the text and a line feed (byte 10). A
     * size outside 0 to 3 or an align outside 0 to 2 writes no command, so the printer keeps
     * whatever mode it was last given.
     */
    private void printCustomFor3inch(String msg, int size, int align) {
        byte[] bb = new byte[]{0x1B, 0x21, 0x08};
        byte[] bb2 = new byte[]{0x1B, 0x21, 0x20};
        byte[] bb3 = new byte[]{0x1B, 0x21, 0x10};
        byte[] bs = new byte[]{0x1B, 0x21, 0x03};
        byte[] mFormat = {27, 33, 0};
        // Sets the low bit of the last byte, so size 0 sends {27, 33, 1}.
        mFormat[2] |= 1;
        try {
            switch (size) {
                case 0:
                    mmOutputStream.write(mFormat);
                    break;
                case 1:
                    mmOutputStream.write(bb);
                    break;
                case 2:
                    mmOutputStream.write(bb2);
                    break;
                case 3:
                    mmOutputStream.write(bb3);
                    break;
            }
            switch (align) {
                case 0://left align
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                    break;
                case 1://center align
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_CENTER);
                    break;
                case 2://right align
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_RIGHT);
                    break;
            }
            // getBytes() uses the platform default charset.
            mmOutputStream.write(msg.getBytes());
            // line feed
            mmOutputStream.write(10);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints str1 and pads so that str2 ends at column 64. Only the first 36 characters of str1 go
     * on the first line. The rest goes on a second line, and str2 is aligned after it.
     */
    private void leftRightAlignFor4inchPrinter(String str1, String str2) {
        String ans;
        String str4;
        String ang;
        String str5;
        Log.d("StrVlaue" + str1, "strLength" + str1.length());
        Log.d("Str2Vlaue" + str2, "strLength" + str2.length());
        if (str1.length() > 36) {
            ans = str1.substring(0, 36);
            Log.d("string1", "" + ans);
            printText(ans);
            printNewLine();
            ang = str1.substring(36, str1.length());
            Log.d("string2", "" + ang);
            printText(ang);
            int left;
            int spaceCount = 0;
            int r = ang.length();
            // Example: str1 of 50 chars prints 36, then 14 on the next line; left = 64 - 14 = 50,
            // and a 6-char str2 gets 44 spaces, ending at 14 + 44 + 6 = 64.
            left = (64 - r);
            // When str2 does not fit in the remaining width, spaceCount stays 0 and str2 follows
            // directly.
            if (left > str2.length())
                spaceCount = left - str2.length();
            else str2.isEmpty();
            str4 = new String(new char[spaceCount]).replace("\0", " ") + str2;
            str4.trim();
            printText(str4);
        } else {
            int left;
            printText(str1);
            // Example: str1 of 10 chars and str2 of 6 give 48 spaces, so 10 + 48 + 6 = 64. Clamped
            // at 0, so an overlong pair runs past column 64 instead of throwing.
            left = (64 - str1.length());
            int value = Math.max(0, left - str2.length());
            str5 = new String(new char[value]).replace("\0", " ") + str2;
            printText(str5);
        }


    }

    /**
     * Prints the order as a receipt: firm header if known, order id and date, party details, one
     * two-line block per item, totals, attributes, a thank-you line, then flushes and closes the
     * connection. mmOutputStream, order, orderDate and an attached activity must all be available.
     */
    private void printView3Inch() {
        // This local list hides the field of the same name; items are reloaded from the database
        // for the current static series and number.
        ArrayList<OrderItem> orderItemList = new ArrayList<OrderItem>();
        orderItemList = objDatabaseHandler.getOrderItemByIDInDescOrder(orderIdSeries, orderIdNo);
        String strForLine = "________________________________________________________________";
        // The firm block is printed only when firm details exist; each field inside it is printed
        // only when it is non-null and non-empty.
        if (objExtraViewModel.getFirmDetail() != null) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                String firmName = objExtraViewModel.getFirmDetail().getFirmName();
                printCustomFor3inch(firmName, 2, 1);
            }
            String address = getFirmAddress(objExtraViewModel);
            if (address != null && !address.equals("")) {
                printCustomFor3inch(address, 0, 1);
            }


            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                String contactNo = objExtraViewModel.getFirmDetail().getFirmContactNo();
                printCustomFor3inch(contactNo, 0, 1);
            }
            //check firm Email
            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                String FirmEmail = objExtraViewModel.getFirmDetail().getFirmEmail();
                printCustomFor3inch(FirmEmail, 0, 1);
            }

            //check firm gstNo
            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                String GstNo = getActivity().getString(R.string.gst_no_) + " : " + objExtraViewModel.getFirmDetail().getGstNo();
                printCustomFor3inch(GstNo, 0, 1);
            }
            printCustomFor3inch(strForLine, 0, 1);
        }
        String str = getActivity().getString(R.string.order_header);
        printCustomFor3inch(str, 2, 1);
        String strText = "";
        printCustomFor3inch(strText, 0, 0);
// print order no. and order date
        String orderValue = getActivity().getString(R.string.id) + ":#" + orderIdSeries + orderIdNo;
        String date = order.getOrderDate();
        String orderDateValue = "";
        if (!orderDate.equals("")) {
            orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getDateWithNoTime(date);
            leftRightAlignFor4inchPrinter(orderValue, orderDateValue);
        } else {
            orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getDateWithNoTime(date);
            leftRightAlignFor4inchPrinter(orderValue, orderDateValue);
        }

// print party Name
        String customerName = order.getOrderPartyName();
        printCustomFor3inch(customerName, 0, 0);
/// print party city

        String city = order.getCity();
        printCustomFor3inch(city, 0, 0);

/// print party phone No
        String phoneNo = contactNo;
        // Name and city are always printed; the phone line appears only when a contact number is
        // set.
        if (contactNo != null && !contactNo.equals("")) {
            printCustomFor3inch(phoneNo, 0, 0);
        }

///print party address
        String billingAddHedaer = getActivity().getString(R.string.address) + ":";
        printCustomFor3inch(billingAddHedaer, 0, 0);
        // The address line needs a non-blank street address; city, zip code and state are joined
        // as they are, so a null one appears as the text "null". The result is also stored in
        // billingDetails.
        if (billingAddress != null && billingAddress.getAddress() != null && !billingAddress.getAddress().trim().equals("")) {
            billingDetails = billingAddress.getAddress() + " , " + billingAddress.getCity() + " ," + billingAddress.getZipCode() + " , " + billingAddress.getState();
            printCustomFor3inch(billingDetails, 0, 0);
        }
// print new line
        printNewLine();
// print item header
        String itemName = getActivity().getString(R.string.product_name_head);
        String itemAmountHeader = getActivity().getString(R.string.amount);
        leftRightAlignFor4inchPrinter(itemName, itemAmountHeader);

        String itemInfoQty = getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " " + getString(R.string.price);
        printText(itemInfoQty);
        printNewLine();

        printCustomFor3inch(strForLine, 0, 1);

        if (orderItemList.size() > 0) {
            for (int counter = 0; counter < orderItemList.size(); counter++) {
                // The default pattern with the separator hidden prints whole quantities bare: 3.0
                // prints as "3" and 2.5 as "2.5".
                DecimalFormat df = new DecimalFormat();
                df.setDecimalSeparatorAlwaysShown(false);
                String qty = df.format(orderItemList.get(counter).getOrderQty());
                printNewLine();

                //Check Unit Rate
                if (orderItemList.get(counter).getOrderRate() != null && !orderItemList.get(counter).getOrderRate().equals("") && !orderItemList.get(counter).getOrderRate().equals("0") && !orderItemList.get(counter).getOrderRate().equals("0.0")) {
                    Double unitRate = orderItemList.get(counter).getOrderRate();
                    Log.d("unitRate", "" + orderItemList.get(counter).getOrderRate());
                    String rate = objFragmentHelper.getConvertedPrice(String.valueOf(unitRate));
                    String firstHalfLine = orderItemList.get(counter).getOrderItem().trim();
                    String secondHalfLine = " = " + objFragmentHelper.getConvertedPrice(orderItemList.get(counter).getOrderAmount());
                    Log.d("firstHalfLine", "" + firstHalfLine);
                    // Names shorter than 20 characters get 12 spaces as the right half of their
                    // line; longer names get no padding and one extra blank line after the item.
                    if (firstHalfLine.length() < 20) {
                        // A new char[12] holds twelve '\0' characters, so replace turns it into
                        // twelve spaces; the char[0] form below gives an empty string.
                        String s = new String(new char[12]).replace("\0", " ");
                        leftRightAlignFor4inchPrinter(firstHalfLine, s);

                        String qtyRate = qty + " " + orderItemList.get(counter).getUnitOfMeasurement() + " " + rate;
                        leftRightAlignFor4inchPrinter(qtyRate, secondHalfLine);
                        printNewLine();
                    } else {
                        String s = new String(new char[0]).replace("\0", " ");
                        leftRightAlignFor4inchPrinter(firstHalfLine, s);
                        String qtyRate = qty + " " + orderItemList.get(counter).getUnitOfMeasurement() + " " + rate;
                        leftRightAlignFor4inchPrinter(qtyRate, secondHalfLine);
                        printNewLine();
                        printNewLine();

                    }
                } else {
                    String firstHalfLine = orderItemList.get(counter).getOrderItem().trim();
                    String secondHalfLine = " = " + objFragmentHelper.getConvertedPrice(orderItemList.get(counter).getOrderAmount());
                    Log.d("firstHalfLine", "" + firstHalfLine);
                    if (firstHalfLine.length() < 20) {
                        String s = new String(new char[12]).replace("\0", " ");
                        leftRightAlignFor4inchPrinter(firstHalfLine, s);
                        String qtyRate = qty + " " + orderItemList.get(counter).getUnitOfMeasurement() + " " ;
                        leftRightAlignFor4inchPrinter(qtyRate, secondHalfLine);
                        printNewLine();
                    } else {
                        String s = new String(new char[0]).replace("\0", " ");
                        leftRightAlignFor4inchPrinter(firstHalfLine, s);
                        String qtyRate = qty + " " + orderItemList.get(counter).getUnitOfMeasurement() + " ";
                        leftRightAlignFor4inchPrinter(qtyRate, secondHalfLine);
                        printNewLine();
                        printNewLine();

                    }
                }


            }
        }

        printCustomFor3inch(strForLine, 0, 1);

        // When a grand total is set, the total amount line is skipped and a second separator is
        // printed instead; that case prints the order attributes further down.
        if (order.getGrandTotalAmount() != null && !order.getGrandTotalAmount().equals("") && !order.getGrandTotalAmount().equals("0")) {
            printCustomFor3inch(strForLine, 0, 1);
        } else {

            String totalAmount = objFragmentHelper.getConvertedPrice(order.getTotalAmount());
            String TotalAmountValue = "";
            // The total is printed only when its converted text is non-empty and not "0" or "0.0";
            // the quantity, weight and volume lines below follow the same rule.
            if (totalAmount != null && !totalAmount.equals("") && !totalAmount.equals("0") && !totalAmount.equals("0.0")) {
                TotalAmountValue = totalAmount;
                String totalAmountHeader = getActivity().getString(R.string.total_amount_no_space);
                leftRightAlignFor4inchPrinter(totalAmountHeader, TotalAmountValue);
            }
        }


        // Total quantity is printed exactly as stored, while weight and volume are formatted with
        // getConvertedPrice.
        String totalQtyValue = order.getTotalQty();
        String totalQtyHeader = "";
        if (totalQtyValue != null && !totalQtyValue.equals("") && !totalQtyValue.equals("0") && !totalQtyValue.equals("0.0")) {
            totalQtyHeader = getActivity().getString(R.string.total_qty_no_space);
            leftRightAlignFor4inchPrinter(totalQtyHeader, totalQtyValue);
        }

        String TotalWeightValue = objFragmentHelper.getConvertedPrice(order.getTotalWeight());
        String totalWeightHeader = "";
        if (TotalWeightValue != null && !TotalWeightValue.equals("") && !TotalWeightValue.equals("0") && !TotalWeightValue.equals("0.0")) {
            totalWeightHeader = getActivity().getString(R.string.total_weight_no_space);
            leftRightAlignFor4inchPrinter(totalWeightHeader, TotalWeightValue);
        }

        String TotalVolumeValue = objFragmentHelper.getConvertedPrice(order.getTotalVolume());
        String totalVolumHeader = "";
        if (TotalVolumeValue != null && !TotalVolumeValue.equals("") && !TotalVolumeValue.equals("0") && !TotalVolumeValue.equals("0.0")) {
            totalVolumHeader = getActivity().getString(R.string.total_volume_no_space);
            leftRightAlignFor4inchPrinter(totalVolumHeader, TotalVolumeValue);
        }
        // Attributes are printed only when a grand total is set; keys containing "Image"
        // (case-sensitive, after trim) are skipped, and so is any pair with a null key or value.
        if (order.getGrandTotalAmount() != null && !order.getGrandTotalAmount().equals("") && !order.getGrandTotalAmount().equals("0")) {
            ArrayList<OrderAttributeDetail> orderAttributeList = objOrderViewModel.getOrderAttributesDetail(orderIdNo, orderIdSeries, "update");
            if (orderAttributeList.size() > 0) {
                for (int counter = 0; counter < orderAttributeList.size(); counter++) {

                    if (!orderAttributeList.get(counter).getAttributeKey().trim().contains("Image")) {
                        String orderAttribute = orderAttributeList.get(counter).getAttributeKey();
                        String orderAttributeValue = orderAttributeList.get(counter).getOrderAttributeValue();
                        if (orderAttribute != null && orderAttributeValue != null) {
                            leftRightAlignFor4inchPrinter(orderAttribute, orderAttributeValue);
                        }
                    }
                }
            }
        }


        printCustomFor3inch(strForLine, 0, 1);

        String thanku = getActivity().getString(R.string.thank);
        printCustomFor3inch(thanku, 2, 1);

        printNewLine();
        printNewLine();
        // The streams and socket are closed even when flush fails, and mmSocket is set to null
        // afterwards, so every receipt needs a newly opened connection.
        try {
            mmOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (mmSocket != null) {
                try {
                    mmOutputStream.close();
                    mmInputStream.close();
                    mmSocket.close();
                    mmSocket = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sizes 0 to 3 send one mode command and alignments 0 to 2 send left, center or right; any
     * other value sends no command for that setting. Write errors are logged and swallowed, so the
     * caller keeps printing.
     */
    private void printCustom(String msg, int size, int align) {
        //Print config "mode"
        byte[] cc = new byte[]{0x1B, 0x21, 0x03};
        byte[] bb = new byte[]{0x1B, 0x21, 0x08};  // 1- bold text
        byte[] bb2 = new byte[]{0x1B, 0x21, 0x20}; // 2- double width text
        byte[] bb3 = new byte[]{0x1B, 0x21, 0x10}; // 3- double height text
        byte[] bb4 = new byte[]{0x1B, 0x21, 0x03};
        byte[] mFormat = {(byte) 0x1B, (byte) 0x14, (byte) 0x00};
        // ORing 0x01 into the third byte turns 0x00 into 0x01 before it is sent for size 0.
        mFormat[2] |= 0x01;
        try {
            switch (size) {
                case 0:
                    mmOutputStream.write(mFormat);
                    break;
                case 1:
                    mmOutputStream.write(bb);
                    break;
                case 2:
                    mmOutputStream.write(bb2);
                    break;
                case 3:
                    mmOutputStream.write(bb3);
                    break;
            }

            switch (align) {
                case 0:
                    //left align
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                    break;
                case 1:
                    //center align
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_CENTER);
                    break;
                case 2:
                    //right align
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_RIGHT);
                    break;
            }
            // getBytes uses the platform default charset, so non-ASCII text is sent in that
            // encoding.
            mmOutputStream.write(msg.getBytes());
            // line feed
            mmOutputStream.write(10);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Prints the order receipt to the connected Bluetooth printer, then closes the connection.
    private void printView() {
        ArrayList<OrderItem> list = new ArrayList<>();
        list = objDatabaseHandler.getOrderItemByIDInDescOrder(orderIdSeries, orderIdNo);
        if (objExtraViewModel.getFirmDetail() != null) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                String firmName = objExtraViewModel.getFirmDetail().getFirmName();
                printCustom(firmName, 2, 1);
            }
            String firmAddress = getFirmAddress(objExtraViewModel);
            if (firmAddress != null && !firmAddress.equals("")) {
                printCustom(firmAddress, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                String contactNo = objExtraViewModel.getFirmDetail().getFirmContactNo();
                printCustom(contactNo, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                String FirmEmail = objExtraViewModel.getFirmDetail().getFirmEmail();
                printCustom(FirmEmail, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                String GstNo = getActivity().getString(R.string.gst_no_) + " : " + objExtraViewModel.getFirmDetail().getGstNo();
                printCustom(GstNo, 0, 1);
            }
            // 32 underscores fill one full line of the 32-column layout used by the alignment
            // helpers.
            printCustom("________________________________", 0, 1);
        }
        printCustom(getActivity().getString(R.string.order_header), 2, 1);
        printCustom("", 0, 0);
        // The order id prints as series followed by number with no separator. For example, series
        // "SO" and number 12 print "#SO12".
        String orderValue = getActivity().getString(R.string.id) + ":#" + orderIdSeries + orderIdNo;
        String date = order.getOrderDate();
        // orderDate must be non-null here or equals throws. The line printed is built from
        // order.getOrderDate() either way.
        if (!orderDate.equals("")) {
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getDateWithNoTime(date);
            leftRightAlign(orderValue, orderDateValue);
        } else {
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getDateWithNoTime(date);
            leftRightAlign(orderValue, orderDateValue);
        }
        String customerName = order.getOrderPartyName();
        printCustom(customerName, 0, 0);
        String city = order.getCity();
        printCustom(city, 0, 0);
        String phoneNo = contactNo;
        if (contactNo != null && !contactNo.equals("")) {
            printCustom(phoneNo, 0, 0);
        }
        String billingAddHedaer = getActivity().getString(R.string.address) + ":";
        printCustom(billingAddHedaer, 0, 0);
        if (billingAddress != null) {
            if (billingAddress.getAddress() != null) {
                if (!billingAddress.getAddress().trim().equals("")) {
                    // billingDetails is only overwritten when the address is non-blank. Otherwise
                    // it keeps its previous value and is not printed.
                    billingDetails = billingAddress.getAddress() + " , " + billingAddress.getCity() + " ," + billingAddress.getZipCode() + " , " + billingAddress.getState();
                    printCustom(billingDetails, 0, 0);
                }
            }
        }
        printNewLine();
        leftRightAlign(getActivity().getString(R.string.product_name_head), getActivity().getString(R.string.amount));
        printText(getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " " + getString(R.string.price));
        printNewLine();
        printCustom("________________________________", 0, 1);
        if (list.size() > 0) {
            for (int counter = 0; counter < list.size(); counter++) {
                // The default pattern with the separator not forced prints 2.0 as "2" and 2.5 as
                // "2.5", and groups thousands by the default locale.
                DecimalFormat df = new DecimalFormat();
                df.setDecimalSeparatorAlwaysShown(false);
                String qty = df.format(list.get(counter).getOrderQty());
                printNewLine();
                if (list.get(counter).getOrderRate() != null && !list.get(counter).getOrderRate().equals("") && !list.get(counter).getOrderRate().equals("0") && !list.get(counter).getOrderRate().equals("0.0")) {
                    Double unitRate = list.get(counter).getOrderRate();
                    Log.d("unitRate", "" + list.get(counter).getOrderRate());
                    String rate = objFragmentHelper.getConvertedPrice(String.valueOf(unitRate));
                    String firstHalfLine = list.get(counter).getOrderItem().trim();
                    String secondHalfLine = " = " + objFragmentHelper.getConvertedPrice(list.get(counter).getOrderAmount());
                    Log.d("firstHalfLine", "" + firstHalfLine);
                    // Names under 20 characters fit before the wrap point. The 12 spaces act as
                    // the right-hand text, which leaves the quantity line for the amount.
                    if (firstHalfLine.length() < 20) {
                        // A char array starts as NUL characters, so replacing them gives exactly
                        // 12 spaces.
                        String space = new String(new char[12]).replace("\0", " ");
                        leftRightAlign(firstHalfLine, space);
                        String value = qty + " " + list.get(counter).getUnitOfMeasurement() + " " + rate;
                        leftRightAlign(value, secondHalfLine);
                        printNewLine();
                    } else {
                        // Zero length, so this is an empty right-hand side.
                        String space = new String(new char[0]).replace("\0", " ");
                        leftRight(firstHalfLine, space);
                        String value = qty + " " + list.get(counter).getUnitOfMeasurement() + " " + rate;
                        leftRightValue(value, secondHalfLine);
                        printNewLine();
                        printNewLine();
                    }
                } else {
                    String firstHalfLine = list.get(counter).getOrderItem().trim();
                    String secondHalfLine = " = " + objFragmentHelper.getConvertedPrice(list.get(counter).getOrderAmount());
                    Log.d("firstHalfLine", "" + firstHalfLine);
                    if (firstHalfLine.length() < 20) {
                        String space = new String(new char[12]).replace("\0", " ");
                        leftRightAlign(firstHalfLine, space);
                        String value = qty + " " + list.get(counter).getUnitOfMeasurement() + " ";
                        leftRightAlign(value, secondHalfLine);
                        printNewLine();
                    } else {
                        String space = new String(new char[0]).replace("\0", " ");
                        leftRight(firstHalfLine, space);
                        String value = qty + " " + list.get(counter).getUnitOfMeasurement() + " ";
                        leftRightValue(value, secondHalfLine);
                        printNewLine();
                        printNewLine();
                    }
                }
            }
        }
        printCustom("_______________________________", 0, 1);
        // Only the exact strings "" and "0" count as no grand total here, so "0.0" still takes the
        // detailed branch. The later checks also exclude "0.0".
        if (order.getGrandTotalAmount() != null && !order.getGrandTotalAmount().equals("") && !order.getGrandTotalAmount().equals("0")) {
            // Local list; the field of the same name is not read or changed.
            ArrayList<OrderTotalDetail> orderTotalDetailList = objOrderViewModel.getAllOrderTotalDetail(orderIdSeries, orderIdNo);
            if (order.getTotalAmount() != null && !order.getTotalAmount().equals("") && !order.getTotalAmount().equals("0")) {
                String price = objFragmentHelper.getConvertedPrice(order.getTotalAmount());
                leftRightAlign(getActivity().getString(R.string.sub_total), price);
            }
            if (order.getDiscountType() != null && !order.getDiscountType().equals("") && !order.getDiscountType().equals("0")) {
                if (order.getDiscountAmount() != null && !order.getDiscountAmount().equals("") && !order.getDiscountAmount().equals("0")) {
                    String DiscountAmount = objFragmentHelper.getConvertedPrice(order.getDiscountAmount());
                    leftRightAlign(getActivity().getString(R.string.hint_discount) + "(" + order.getDiscountType() + ")", DiscountAmount);
                }
            }
            if (order.getShippingValue() != null && !order.getShippingValue().equals("") && !order.getShippingValue().equals("0") && !order.getShippingValue().equals("0.0")) {
                String ShippingValue = order.getShippingValue();
                if (order.getShippingAmount() != null && !order.getShippingAmount().equals("") && !order.getShippingAmount().equals("0") && !order.getShippingAmount().equals("0.0")) {
                    String ShippingAmount = objFragmentHelper.getConvertedPrice(order.getShippingAmount());
                    leftRightAlign(ShippingValue, ShippingAmount);
                }
            }
            Double gstAmount = 0.0;
            if (orderTotalDetailList.size() != 0) {
                for (int count = 0; count < orderTotalDetailList.size(); count++) {
                    String key = orderTotalDetailList.get(count).getKey();
                    // Prints only the part after the first ':'. Without a ':', indexOf gives -1
                    // and the whole key is used. For example, "A:B" prints "B".
                    int index = orderTotalDetailList.get(count).getKey().indexOf(":");
                    String finalKey = key.substring(index + 1, key.length());
                    Log.d("finalKey", "::" + finalKey);
                    // The match is case-sensitive. The amount goes through Double.valueOf, so a
                    // non-numeric amount throws NumberFormatException and stops the print.
                    if (orderTotalDetailList.get(count).getKey().contains("TAX")) {
                        gstAmount = gstAmount + Double.valueOf(orderTotalDetailList.get(count).getKeyAmount());
                        leftRightAlign(finalKey, objFragmentHelper.getConvertedPrice(orderTotalDetailList.get(count).getKeyAmount()));
                    }
                }
            }
            // Local total that shadows the taxAmount field; the field keeps its value.
            Double taxAmount = 0.0;
            if (orderTotalDetailList.size() != 0) {
                for (int count = 0; count < orderTotalDetailList.size(); count++) {
                    if (orderTotalDetailList.get(count).getKey().contains("TAX")) {
                        taxAmount = taxAmount + Double.valueOf(orderTotalDetailList.get(count).getKeyAmount());
                    }
                    // Discount and shipping rows are skipped because they were already printed
                    // from the order's own fields above. The matching is case-sensitive substring
                    // matching.
                    if (!orderTotalDetailList.get(count).getKey().contains("TAX") && !orderTotalDetailList.get(count).getKey().contains("SHIPPING AND HANDLING") && !orderTotalDetailList.get(count).getKey().contains("Discount")) {
                        leftRightAlign(orderTotalDetailList.get(count).getKey(), objFragmentHelper.getConvertedPrice(orderTotalDetailList.get(count).getKeyAmount()));
                    }
                }
            }
            if (order.getGrandTotalAmount() != null && !order.getGrandTotalAmount().equals("") && !order.getGrandTotalAmount().equals("0")) {
                String GrandTotalAmount = objFragmentHelper.getConvertedPrice(order.getGrandTotalAmount());
                leftRightAlign(getActivity().getString(R.string.grand_amount), GrandTotalAmount);
            }
            printCustom("_______________________________", 0, 1);
        } else {
            String totalAmount = objFragmentHelper.getConvertedPrice(order.getTotalAmount());
            if (totalAmount != null && !totalAmount.equals("") && !totalAmount.equals("0") && !totalAmount.equals("0.0")) {
                leftRightAlign(getActivity().getString(R.string.total_amount_no_space), totalAmount);
            }
        }

        String totalQty = order.getTotalQty();
        if (totalQty != null && !totalQty.equals("") && !totalQty.equals("0") && !totalQty.equals("0.0")) {
            leftRightAlign(getActivity().getString(R.string.total_qty_no_space), totalQty);
        }
        String weight = objFragmentHelper.getConvertedPrice(order.getTotalWeight());
        if (weight != null && !weight.equals("") && !weight.equals("0") && !weight.equals("0.0")) {
            leftRightAlign(getActivity().getString(R.string.total_weight_no_space), weight);
        }
        String volume = objFragmentHelper.getConvertedPrice(order.getTotalVolume());
        if (volume != null && !volume.equals("") && !volume.equals("0") && !volume.equals("0.0")) {
            leftRightAlign(getActivity().getString(R.string.total_volume_no_space), volume);
        }
        if (order.getGrandTotalAmount() != null && !order.getGrandTotalAmount().equals("") && !order.getGrandTotalAmount().equals("0")) {
            // Attributes are printed only when the order has a grand total, the same condition as
            // the detailed totals.
            ArrayList<OrderAttributeDetail> orderAttributeList = objOrderViewModel.getOrderAttributesDetail(orderIdNo, orderIdSeries, "update");
            if (orderAttributeList.size() > 0) {
                for (int counter = 0; counter < orderAttributeList.size(); counter++) {
                    // Attribute keys containing "Image" are left off the receipt.
                    if (!orderAttributeList.get(counter).getAttributeKey().trim().contains("Image")) {
                        String orderAttribute = orderAttributeList.get(counter).getAttributeKey();
                        String orderAttributeValue = orderAttributeList.get(counter).getOrderAttributeValue();
                        if (orderAttribute != null && orderAttributeValue != null) {
                            leftRightAlign(orderAttribute, orderAttributeValue);
                        }
                    }
                }
            }
        }
        printCustom("_______________________________", 0, 1);
        printCustom(getActivity().getString(R.string.thank), 2, 1);
        printNewLine();
        printNewLine();

        // Flushes, then always closes both streams and the socket and clears mmSocket, even if the
        // flush failed. Each print therefore needs a fresh ConnectSocketTask run. mmDevice is
        // kept.
        try {
            mmOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (mmSocket != null) {
                try {
                    mmOutputStream.close();
                    mmInputStream.close();
                    mmSocket.close();
                    mmSocket = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private void leftRight(String str1, String str2) {
        Log.d("StrVlaue" + str1, "strLength" + str1.length());
        Log.d("Str2Vlaue" + str2, "strLength" + str2.length());
        String ans;
        String ang;
        if (str1.length() > 25) {
            ans = str1;
            ang = ans.substring(25, str1.length());
            // Removes every occurrence of the tail from str1, so this is the first 25 characters
            // only when the tail does not also appear earlier in the string.
            String testData = ans.replace(ang, "");
            try {
                mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                mmOutputStream.write(testData.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
            printNewLine();
            printText(ang);
            str1.length();
            ans = str1.substring(0, str1.length());

            // r is the full length of str1, not the tail's length, so the padding is measured from
            // the whole name. For example, a 28-character name with an empty str2 gets 4 spaces
            // after its 3-character tail.
            int r = ans.length();
            int left = 32 - r;
            int refNum = 0;
            if (left > str2.length()) {
                refNum = left - str2.length();
            } else if (str2.isEmpty()) {

            } else {
            }
            String str4 = new String(new char[refNum]).replace("\0", " ") + str2;
            str4.trim();
            printText(str4);
            printNewLine();
        } else {
            printText(str1);
            // The short branch does not clamp. If str1 and str2 together exceed 32 characters,
            // left goes negative and new char[left] throws NegativeArraySizeException.
            int left = 32 - str1.length();
            left = left - str2.length();
            String str5 = new String(new char[left]).replace("\0", " ") + str2;
            printText(str5);
        }
    }

    private void leftRightValue(String str1, String str2) {
        Log.d("StrVlaue" + str1, "strLength" + str1.length());
        Log.d("Str2Vlaue" + str2, "strLength" + str2.length());
        String ans;
        String ang;
        // Wraps at 16 characters. The tail and str2 are then fitted into 20 columns. For example,
        // an 18-character value and " = 500.00" (9) print 2 characters, 9 spaces, then the amount.
        if (str1.length() > 16) {
            ans = str1.substring(0, 16);
            Log.d("string1", "" + ans);
            printText(ans);
            printNewLine();

            ang = str1.substring(16, str1.length());
            Log.d("string2", "" + ang);
            printText(ang);

            int r = ang.length();
            int left = 20 - r;
            int refNum = 0;
            if (left > str2.length()) {
                refNum = left - str2.length();
            } else if (str2.isEmpty()) {

            } else {
            }
            String str4 = new String(new char[refNum]).replace("\0", " ") + str2;
            printText(str4);
        } else {
            printText(str1);
            // Same rule as leftRight: str1 plus str2 over 32 characters throws
            // NegativeArraySizeException.
            int left = 32 - str1.length();
            left = left - str2.length();
            String str5 = new String(new char[left]).replace("\0", " ") + str2;
            printText(str5);
        }
    }

    // Prints str1 on the left and str2 on the right of a 32-column line, wrapping str1 after 20 characters.
    private void leftRightAlign(String str1, String str2) {
        Log.d("StrVlaue" + str1, "strLength" + str1.length());
        Log.d("Str2Vlaue" + str2, "strLength" + str2.length());
        if (str1.length() > 20) {
            int i = str1.length() - 20;
            String ans = str1.substring(0, 20);
            Log.d("string1", "" + ans);
            printText(ans);
            printNewLine();
            String ang = str1.substring(20, str1.length());
            Log.d("string2", "" + ang);
            printText(ang);

            // The tail is never wrapped again, so a str1 longer than 40 characters prints its tail
            // past 20 columns. If the tail and str2 reach 32 columns, refNum stays 0 and str2
            // follows with no gap.
            int r = ang.length();
            int left = 32 - r;
            int refNum = 0;
            if (left > str2.length()) {
                refNum = left - str2.length();
            } else if (str2.isEmpty()) {

            } else {
            }
            String str4 = new String(new char[refNum]).replace("\0", " ") + str2;
            printText(str4);
        } else {
            printText(str1);
            int left = 32 - str1.length();
            // Clamped at 0, so an overlong pair runs past column 32 instead of throwing. For
            // example, "Sub Total" (9) and "1,250.00" (8) get 15 spaces.
            left = Math.max(0, left - str2.length());
            String str5 = new String(new char[left]).replace("\0", " ") + str2;
            printText(str5);
        }
    }

    private void printText(String msg) {
        try {
            // Encodes with the platform default charset. A failed write is logged and printing
            // continues with the next line.
            mmOutputStream.write(msg.getBytes());

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the String overload, this one appends a line feed after the bytes.
     */
    private void printText(byte[] msg) {
        try {
            mmOutputStream.write(msg);
            printNewLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void printNewLine() {
        try {
            mmOutputStream.write(PrinterCommand.FEED_LINE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each close has its own try, so one failure does not skip the others. Clearing the static
        // device means a printer must be chosen again after this fragment is destroyed.
        try {
            if (mmOutputStream != null) {
                try {
                    mmOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (mmInputStream != null) {
                try {
                    mmInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (mmSocket != null) {
                try {
                    mmSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mmDevice = null;
                mmSocket = null;
            }
        } finally {
            if (mmOutputStream != null) {
                try {
                    mmOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (mmInputStream != null) {
                try {
                    mmInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (mmSocket != null) {
                try {
                    mmSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mmDevice = null;
                mmSocket = null;
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Depends on MainActivity.instance having been set before this fragment resumes.
        MainActivity.instance.queryPurchasedItems();
        Analytics.getInstance().trackScreenView("Sales Order Detail");
    }

    public class ConnectSocketTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... mApi) {
            Boolean result = false;
            try {
                UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"); // Standard SerialPortService ID
                mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);
                if (mmSocket.isConnected()) {
                    result = true;
                    mmInputStream = mmSocket.getInputStream();
                    mmOutputStream = mmSocket.getOutputStream();
                } else {
                    // Set before connect(); if connect() throws, the catch resets the result to
                    // false and the streams stay unassigned.
                    result = true;
                    mmSocket.connect();
                    mmInputStream = mmSocket.getInputStream();
                    mmOutputStream = mmSocket.getOutputStream();
                    Log.d("OutputStream", "" + mmOutputStream);
                    Log.d("InputStream", "" + mmInputStream);
                }
            } catch (Exception e) {
                result = false;
                e.printStackTrace();
                Log.d("ExceptionVAlue", "" + e.getMessage());
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            Log.d("result", "" + result);
        }
    }

}
