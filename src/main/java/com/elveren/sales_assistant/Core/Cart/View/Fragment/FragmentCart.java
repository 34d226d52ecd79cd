package com.elveren.sales_assistant.Core.Cart.View.Fragment;

import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetAddress;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.DataModel.FromDB.SupportLanguage;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.InApp.ViewModel.InAppViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.ProductAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentStandardOrder;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.RecyclerViewClickListener;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.Constants;
import com.elveren.sales_assistant.Core.Util.ConversionHelper;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import org.json.JSONArray;
import org.json.JSONObject;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;
import android.content.Intent;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.SetGetCommission;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.StockMovement;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.Helper;
import java.text.DecimalFormat;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.ss.util.CellRangeAddress;
import android.content.ActivityNotFoundException;
import android.net.Uri;
import androidx.core.content.FileProvider;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import android.util.Pair;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Element;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.CMYKColor;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Image;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Setting.Model.SettingModel;
import androidx.fragment.app.FragmentActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.ProductDialogAdapter;
import androidx.fragment.app.FragmentManager;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.FragmentNewPartyName;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetCurrency;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.AdapterBluetoothList;
import com.elveren.sales_assistant.Core.Util.PrinterCommand;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import android.media.MediaScannerConnection;
import java.io.BufferedWriter;
import java.io.FileWriter;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import java.io.FileInputStream;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.util.IOUtils;
import android.bluetooth.BluetoothSocket;
import android.os.AsyncTask;
import java.util.UUID;

/**
 * Cart screen. It lists products from the bundle's product list that are also in the shopping
 * cart, lets the user set a delivery date, and offers save, update and print actions through
 * floating buttons.
 */
public class FragmentCart extends Fragment implements View.OnClickListener, Serializable, AdapterView.OnItemSelectedListener {
    private View rootView;
    FragmentHelper objFragmentHelper;
    LinearLayout llAdditionalEdittexts, llBtnLayout;
    private LinearLayout llComment, llCartCustView, llCartDdView;
    EditText etComment;
    Button btnAdditional, btnList, btnSubmit, btnPreview;
    TextView tvDeliveryDate;
    private SetGetConfig configurationData = null;
    FragmentStandardOrder objFragmentStandardOrder;
    RecyclerView recyclerView;
    ProductAdapter productAdapter;
    private ArrayList<Product> cartList;
    ImageButton ibDeleteDeliveryDate, ImgBtncalender;
    private String isUpdate = "";
    private Boolean isNewOrder = true;
    private String addressInitialize = "", city, dateString, commType, alternateContactNo;
    private String customerName, customerGroup, customerCode, emailId, comment, orderDate, currencySymbol;
    private String emailIntialize = "", contactNo, orderStockStatus;
    private String billingAddresForUpdateOrder, shippingAddresForUpdateOrder, billingAddresForNewOrder, shippingAddresForNewOrder;
    private String billingDetails = "", shippingDetails = "";
    private Integer groupNameId;
    private int customerId;
    private CustomerViewModel objCustomerViewModel;
    private InAppViewModel objInAppViewModel;
    private ProductViewModel objProductViewModel;
    private ExtraViewModel objExtraViewModel;
    private OrderViewModel objOrderViewModel;
    private SupportLanguage objSupportLanguage;
    private SettingViewModel objSettingViewModel;
    private Integer orderIdNo;
    private Integer draftId;
    private String orderIdSeries;
    /**
     * we integrate here search functionality in spinner
     */
    public CustomerSearchableSpinner nameSpinner;
    private SetGetPartyName setGetPartyName;
    private Bundle bundle;
    private String string;
    private ConversionHelper objConversionHelper;
    private Order order;
    private SetGetAddress shippingAddress, billingAddress;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothDevice mmDevice;
    Spinner PaymentMethodSpinner;
    private ArrayList<Stock> stockList = null;
    public RelativeLayout rlProductListView, rlTouchLayout, rlcartQtyAmountView;
    public OutputStream mmOutputStream = null;
    public InputStream mmInputStream = null;
    DatabaseHandler objDatabaseHandler;
    ShoppingCart objShoppingCart;
    /**
     * These static views are shared by all instances and keep referring to the most recently
     * assigned views after this fragment is destroyed.
     */
    public static LinearLayout llAmountLayout;
    static TextView tvQtyValue, tvAmountValue, tvFabCart, tvFabSave, tvFabPrintSave, tvFabSaveMore;
    private ProductAdapter mProductAdapter;
    public static Boolean isCartBackPressed = false;
    Boolean isMainFabOn = false;
    Animation fabOpen, fabClose, rotateForward, rotateBackward;
    private String fileNamePdf = "", fileNameExcel = "";
    private LinearLayout llFabCart, llFabSave, llFabPreview, llFabSaveMore, llFabPrintSave;
    FloatingActionButton fabMain, fabCart, fabSave, fabPreview, fabSaveMore, fabPrintSave;
    private LinearLayout llNestedTouchView;
    private View shadowView;
    CoordinatorLayout mainLayout;
    RelativeLayout rlCartQtyAmount, rlAdditional;
    String[] st1, st2, st3, st4;

    TextView tvAmount, tvQty;
    ArrayList<Product> productList;
    NestedScrollView objNestedScrollView;
    /**
     * Taps on the category view, the row and the product name all go to fabHideShowOnTouch; other
     * view ids are ignored.
     */
    RecyclerViewClickListener recyclerViewClickListener = new RecyclerViewClickListener() {
        @Override
        public void onClick(View view, int position) {
            switch (view.getId()) {
                case R.id.category_view:
                    fabHideShowOnTouch();
                    break;

                case R.id.main_view:
                    fabHideShowOnTouch();
                    break;
                case R.id.tv_name:
                    fabHideShowOnTouch();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cart_order_form,
                container, false);

        st1 = getActivity().getResources().getStringArray(
                R.array.STRINGS_ONE);
        st2 = getActivity().getResources().getStringArray(
                R.array.STRINGS_TWO);
        st3 = getActivity().getResources().getStringArray(
                R.array.STRINGS_THREE);
        st4 = getActivity().getResources().getStringArray(
                R.array.STRINGS_FOUR);
        // The soft input mode is set on the activity's window, so panning instead of resizing
        // stays in effect after this fragment is gone.
        getActivity().getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // MainActivity.instance must already be set when this view is created, or this throws.
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.cart));
        onCreateView();
        return rootView;
    }

    /**
     * The order matters. getBundleData fills productList, currencySymbol, customerGroup and
     * groupNameId, which setList and loadAdapter read. setList must fill cartList before the
     * adapter is built. setCurrentDate must run before the date dialog can open.
     */
    private void onCreateView() {
        initializeVariable();
        initVariable();
        initObjects();
        setCurrentDate();
        setData();
        setClickListner();
        getBundleData();
        setList();
        loadAdapter();
        bindPaymentData();
        callTouchEvent();
        fabHideOnScroll();
    }

    private void fabHideOnScroll() {
        objNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scrolling down hides the main FAB; scrolling up or a change without vertical
                // movement shows it again.
                if (scrollY > oldScrollY) {
                    fabMain.hide();
                } else {
                    fabMain.show();
                }
            }
        });
    }

    /**
     * Setting the hour does not change the year, month and day read back from the calendar.
     * dateString is formatted from a separate new Date().
     */
    private void setCurrentDate() {
        try {
            Calendar mCurrentDate;
            mCurrentDate = Calendar.getInstance();
            mCurrentDate.setTime(new Date());
            mCurrentDate.set(Calendar.HOUR_OF_DAY, 11);
            mYear = mCurrentDate.get(Calendar.YEAR);
            mMonth = mCurrentDate.get(Calendar.MONTH);
            mDay = mCurrentDate.get(Calendar.DAY_OF_MONTH);
            Date date = new Date();

            SimpleDateFormat sdf = new SimpleDateFormat(Constants.SHOW_DATE_FORMAT_RATE_PAYMENT);
            dateString = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * set payment spinner
     */
    private void bindPaymentData() {
        try {
            // Index 0 is a prompt entry, and indices 1 to 3 are the payment methods in fixed
            // order.
            ArrayList<String> list = new ArrayList<String>();
            list.add(0, getActivity().getString(R.string.please_select_payment_method));
            list.add(1, getActivity().getString(R.string.cash));
            list.add(2, getActivity().getString(R.string.credit));
            list.add(3, getActivity().getString(R.string.cheque));
            setPaymentSpinner(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * set payment method spinner
     */
    private void setPaymentSpinner(ArrayList<String> PaymentList) {
        try {
            PaymentMethodSpinner
                    .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent,
                                                   View view, int position, long id) {
                            String item = parent.getItemAtPosition(position)
                                    .toString();

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                    getActivity(), R.layout.spinner_item, PaymentList);
            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            PaymentMethodSpinner.setAdapter(dataAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Year, month and day used as the date picker's initial selection. setCurrentDate sets them to
     * today and each pick replaces them.
     */
    int mYear;
    /**
     * variable for storing the current month  *
     */
    int mMonth;

    /**
     * variable for storing the current day                 *
     */
    int mDay;

    /**
     * show standard date picker dialog
     **/
    private void showStandardDateDialog() throws ParseException {
        DatePickerDialog dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                Boolean isValid;
                // monthOfYear is zero-based, hence the +1. The configured date format decides the
                // field order: day 5 and monthOfYear 2 give "5/3/<year>" for datetime_1 and
                // "3/5/<year>" otherwise.
                if (configurationData.getDateFromat()
                        .equals(getActivity().getString(R.string.datetime_1))) {
                    String dateValue = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                    isValid = checkIfDeliveryDataValid(dateValue);
                    if (isValid) {
                        ibDeleteDeliveryDate.setVisibility(View.VISIBLE);
                        tvDeliveryDate.setText(objFragmentHelper.getCustomDateWithNoTime(dateValue));
                        // The chosen date is kept in two places: in the cart under
                        // "std_order_delivery_date", and in the static
                        // FragmentStandardOrder.deliveryDate, which getBundleData reads back when
                        // this view is recreated.
                        objShoppingCart.addOrderDetails(tvDeliveryDate.getText().toString(), "std_order_delivery_date");
                        FragmentStandardOrder.deliveryDate = tvDeliveryDate.getText().toString();

                    } else {
                        ibDeleteDeliveryDate.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), R.string.delivery_date_msg, Toast.LENGTH_LONG).show();
                    }
                } else {
                    String dateValue = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;
                    isValid = checkIfDeliveryDataValid(dateValue);
                    if (isValid) {
                        ibDeleteDeliveryDate.setVisibility(View.VISIBLE);
                        tvDeliveryDate.setText(objFragmentHelper.getCustomDateWithNoTime(dateValue));
                        objShoppingCart.addOrderDetails(tvDeliveryDate.getText().toString(), "std_order_delivery_date");
                        FragmentStandardOrder.deliveryDate = tvDeliveryDate.getText().toString();
                    } else {
                        ibDeleteDeliveryDate.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), R.string.delivery_date_msg, Toast.LENGTH_LONG).show();
                    }
                }
                ibDeleteDeliveryDate.setVisibility(View.VISIBLE);
                // The picker's start values are updated even when the date was rejected, so the
                // dialog reopens on the last picked date.
                mYear = year;
                mMonth = monthOfYear;
                mDay = dayOfMonth;
            }
        }, mYear, mMonth, mDay);
        dialog.show();
    }

    /**
     * check that the delivery date is not before the order date
     */
    private Boolean checkIfDeliveryDataValid(String dateToCheck) {
        try {
            String deliveryDate = dateToCheck;
            Date d1, d2;
            d1 = new SimpleDateFormat(Constants.SHOW_DATE_FORMAT_RATE_PAYMENT)
                    .parse(deliveryDate);
            d2 = new SimpleDateFormat(Constants.SHOW_DATE_FORMAT_RATE_PAYMENT).parse(orderDate);
            if (d1.before(d2)) {
                return false;
            } else {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * here manage bundle data which we get from other fragment
     */
    private void getBundleData() {
        try {
            if (getArguments() != null) {
                bundle = getArguments();
                if (bundle.containsKey("flag")) {
                    isUpdate = bundle.getString("flag");
                    isNewOrder = bundle.getBoolean("isNewOrder");
                    orderIdNo = bundle.getInt("order_id_no");
                    if (bundle.containsKey("draft_id")) {
                        draftId = bundle.getInt("draft_id");
                    }
                    orderIdSeries = bundle.getString("order_id_series");
                    customerName = bundle.getString("customerName");
                    customerCode = bundle.getString("customerCode");
                    customerId = bundle.getInt("customer_id");
                    setGetPartyName = objCustomerViewModel.getDetails(customerId);
                    customerGroup = setGetPartyName.getCustomerGroupName();
                    groupNameId = setGetPartyName.getGroupNameId();
                    ArrayList<SetGetAddress> arrayList =
                            objCustomerViewModel.getAddress(customerCode);
                    setGetPartyName.setAddresses(arrayList);
                    comment = bundle.getString("comment");
                    currencySymbol = bundle.getString("currencySymbol");
                    orderDate = bundle.getString("orderDate");
                    city = bundle.getString("city");
                    contactNo = bundle.getString("contact_no");
                    emailId = bundle.getString("email_id");
                    orderStockStatus = bundle.getString("order_stock_status");
                    commType = bundle.getString("comm_type");
                    stockList = (ArrayList<Stock>) bundle.getSerializable("stock_list");
                    productList = (ArrayList<Product>) bundle.getSerializable("product_list");
                    alternateContactNo = bundle.getString("alternate_contact_no");
                }
                setTotalAmount();
                if (customerName != null && !customerName.equals("")) {
                    setSelectedCustomerInSpinner(customerCode, customerId, customerName);
                }
                if (comment != null && !comment.equals("")) {
                    etComment.setText(comment);
                }
                // An empty string means no delivery date has been chosen.
                if (!FragmentStandardOrder.deliveryDate.equals("")) {
                    tvDeliveryDate.setText(objFragmentHelper.getCustomDateWithNoTime(FragmentStandardOrder.deliveryDate));
                }
                // New orders flagged "" or "update" show save labels. Other orders show save
                // labels only for drafts, and update labels otherwise. tvFabSaveMore is relabelled
                // only in the update case.
                if ((isUpdate.equals("") || isUpdate.equals("update")) && isNewOrder) {
                    btnSubmit.setText(getActivity().getString(R.string.save_rate));
                    tvFabSave.setText(getActivity().getString(R.string.save_rate));
                    tvFabPrintSave.setText(getActivity().getString(R.string.print_and_save));
                } else {
                    if (FragmentStandardOrder.isDraft) {
                        btnSubmit.setText(getActivity().getString(R.string.save_rate));
                        tvFabSave.setText(getActivity().getString(R.string.save_rate));
                        tvFabPrintSave.setText(getActivity().getString(R.string.print_and_save));
                    } else {
                        btnSubmit.setText(getActivity().getString(R.string.update));
                        tvFabSave.setText(getActivity().getString(R.string.Update));
                        tvFabSaveMore.setText(getActivity().getString(R.string.update_more));
                        tvFabPrintSave.setText(getActivity().getString(R.string.print_and_update));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only name, id and code are set on this customer object; the spinner receives no address or
     * group data from it.
     */
    private void setSelectedCustomerInSpinner(String customerCode, int customerId, String customerName) {
        SetGetPartyName customer = new SetGetPartyName();
        customer.setPartyName(customerName);
        customer.setId(customerId);
        customer.setCustomerCode(customerCode);
        nameSpinner.setSelectedCustomer(customer); // Method to set selected Customer
    }

    private void loadAdapter() {
        // Vertical scrolling is disabled so the surrounding NestedScrollView scrolls the whole
        // form. Its scroll listener then drives the FAB hiding in fabHideOnScroll.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        productAdapter = new ProductAdapter(getContext(), cartList, false, currencySymbol, "cart", customerGroup, groupNameId, recyclerViewClickListener);
        recyclerView.setAdapter(productAdapter);
    }

    /**
     * Builds cartList from the Product objects in productList that also appear in the shopping
     * cart JSON. An item matches when both short name and product code are equal, ignoring case. A
     * null productList throws here, outside any try block, which aborts the rest of onCreateView.
     */
    private void setList() {
        for (int l = 0; l < productList.size(); l++) {
            String name = productList.get(l).getShortName();
            String code = productList.get(l).getProductCode();
            JSONObject cartItemObj;
            JSONArray productArray;
            String productQty, productRate;
            String productShortName, productCode;
            productArray = objShoppingCart.getSalesCartItem();
            if (productArray.length() > 0) {
                for (int i = 0; i < productArray.length(); i++) {
                    try {
                        cartItemObj = productArray
                                .getJSONObject(i);
                        productShortName = cartItemObj.getString("product_ShortName");
                        productCode = cartItemObj.getString("product_code");
                        if (name.equalsIgnoreCase(productShortName)
                                &&
                                productCode.equalsIgnoreCase(code)) {
                            productQty = cartItemObj.getString("product_qty");
                            Float qty = Float.valueOf(productQty);
                            Product setGetProduct = new Product();
                            // This is the same object held in productList, not a copy, so setQty
                            // and setProductRate change the bundle's product too. The Product
                            // created on the line above is discarded.
                            setGetProduct = productList.get(l);
                            setGetProduct.setQty(qty);
                            Float rate = 0.0f;
                            productRate = cartItemObj.getString("product_rate");
                            // The rate is overwritten only when it is non-empty and not exactly
                            // "0". A value such as "0.0" still replaces the product's rate with
                            // zero.
                            if (cartItemObj.getString("product_rate") != null && !cartItemObj.getString("product_rate").equals("") && !cartItemObj.getString("product_rate").equals("0")) {
                                rate = Float.valueOf(productRate);
                                setGetProduct.setProductRate(rate);
                            }
                            // If two cart entries match one product, the same object is added
                            // twice and both rows show the quantity of the later entry.
                            cartList.add(setGetProduct);
                        }
                    } catch (Exception je) {
                        Log.d("JSONException", "" + je);
                    }
                }

            }
        }
    }

    /**
     * rootView must already be inflated. Every lookup here goes through it, and the static fields
     * are reassigned on each call.
     */
    private void initVariable() {
        nameSpinner = (CustomerSearchableSpinner) rootView.findViewById(R.id.nameSpinner);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.card_recycler_view);
        mainLayout = (CoordinatorLayout) rootView.findViewById(R.id.cl_main_cart_view);
        rlAdditional = (RelativeLayout) rootView.findViewById(R.id.rl_additional_layout);
        llBtnLayout = (LinearLayout) rootView.findViewById(R.id.btnLayout);
        llAdditionalEdittexts = (LinearLayout) rootView.findViewById(R.id.ll_additional_edittexts);
        btnSubmit = (Button) rootView.findViewById(R.id.submit);
        btnList = (Button) rootView.findViewById(R.id.list);
        btnPreview = (Button) rootView.findViewById(R.id.preview);
        btnAdditional = (Button) rootView.findViewById(R.id.btn_additional);

        tvQty = (TextView) rootView.findViewById(R.id.tv_qty);
        tvAmount = (TextView) rootView.findViewById(R.id.tv_amount);
        tvQtyValue = (TextView) rootView.findViewById(R.id.tv_qty_value);
        tvAmountValue = (TextView) rootView.findViewById(R.id.tv_amount_value);
        tvDeliveryDate = (TextView) rootView.findViewById(R.id.delivery_date);
        etComment = (EditText) rootView.findViewById(R.id.comment);
        ImgBtncalender = (ImageButton) rootView.findViewById(R.id.calender_cart);
        ibDeleteDeliveryDate = (ImageButton) rootView.findViewById(R.id.ib_delete_delivery_date);
        PaymentMethodSpinner = (Spinner) rootView.findViewById(R.id.payment_method_spinner);
        objNestedScrollView = (NestedScrollView) rootView.findViewById(R.id.scrollView_cart);
        fabMain = (FloatingActionButton) rootView.findViewById(R.id.fab_1);
        fabSave = (FloatingActionButton) rootView.findViewById(R.id.std_order_submit);
        fabPrintSave = (FloatingActionButton) rootView.findViewById(R.id.fab_print_save);
        fabCart = (FloatingActionButton) rootView.findViewById(R.id.std_order_cart);
        fabPreview = (FloatingActionButton) rootView.findViewById(R.id.std_order_preview);
        llFabSave = (LinearLayout) rootView.findViewById(R.id.ll_fab_save);
        llFabPrintSave = (LinearLayout) rootView.findViewById(R.id.ll_fab_print_save);
        llFabCart = (LinearLayout) rootView.findViewById(R.id.ll_fab_cart);
        llFabPreview = (LinearLayout) rootView.findViewById(R.id.ll_fab_preview);
        tvFabCart = (TextView) rootView.findViewById(R.id.tv_fab_cart);
        // The label is set in code here, so it replaces whatever text the layout gives this view.
        tvFabCart.setText("List");
        tvFabSave = (TextView) rootView.findViewById(R.id.tv_fab_save);
        tvFabPrintSave = (TextView) rootView.findViewById(R.id.tv_fab_print_save);
        shadowView = rootView.findViewById(R.id.shadowView);
        // The animations are loaded with MainActivity.instance as their context, not this
        // fragment's activity.
        fabOpen = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.fab_open_anim);
        fabClose = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.fab_close_anim);
        rotateForward = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.rotate_forward_anim);
        rotateBackward = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.rotate_backward_anim);
        rlTouchLayout = (RelativeLayout) rootView.findViewById(R.id.rl_touch_layout);
        rlProductListView = (RelativeLayout) rootView.findViewById(R.id.rl_product_list_view);
        rlcartQtyAmountView = (RelativeLayout) rootView.findViewById(R.id.cart_qty_amount_layout);
        llCartDdView = (LinearLayout) rootView.findViewById(R.id.ll_cart_dd_view);
        llNestedTouchView = (LinearLayout) rootView.findViewById(R.id.ll_nested_touch_view);
        llCartCustView = (LinearLayout) rootView.findViewById(R.id.ll_cart_cust_view);
        llFabSaveMore = (LinearLayout) rootView.findViewById(R.id.ll_fab_save_more);
        fabSaveMore = (FloatingActionButton) rootView.findViewById(R.id.cart_submit);
        tvFabSaveMore = (TextView) rootView.findViewById(R.id.tv_fab_save_more);
        llAmountLayout = (LinearLayout) rootView.findViewById(R.id.sales_amount_layout);
    }

    /**
     * One listener, this fragment, handles every click. onClick tells the views apart by id. The
     * spinner's item selection also comes back to this class.
     */
    private void setClickListner() {
        btnSubmit.setOnClickListener(this);
        btnList.setOnClickListener(this);
        btnPreview.setOnClickListener(this);
        btnAdditional.setOnClickListener(this);
        ImgBtncalender.setOnClickListener(this);
        ibDeleteDeliveryDate.setOnClickListener(this);
        fabMain.setOnClickListener(this);
        llFabCart.setOnClickListener(this);
        llFabSave.setOnClickListener(this);
        llFabPrintSave.setOnClickListener(this);
        llFabPreview.setOnClickListener(this);
        rlTouchLayout.setOnClickListener(this);
        rlProductListView.setOnClickListener(this);
        rlcartQtyAmountView.setOnClickListener(this);
        llCartDdView.setOnClickListener(this);
        llNestedTouchView.setOnClickListener(this);
        llCartCustView.setOnClickListener(this);
        nameSpinner.setOnItemSelectedListener(this);
        llFabSaveMore.setOnClickListener(this);
    }

    /**
     * Every helper is built from getActivity(), so this must run while the fragment is attached.
     */
    private void initObjects() {
        cartList = new ArrayList<Product>();
        objShoppingCart = new ShoppingCart(getActivity());
        objDatabaseHandler = new DatabaseHandler(getActivity());
        configurationData = new SetGetConfig();
        objFragmentHelper = new FragmentHelper(getActivity());
        objFragmentStandardOrder = new FragmentStandardOrder();
        setGetPartyName = new SetGetPartyName();
        objCustomerViewModel = new CustomerViewModel(getActivity());
        order = new Order();
        objOrderViewModel = new OrderViewModel(getActivity());
        objConversionHelper = new ConversionHelper(getActivity());
        objProductViewModel = new ProductViewModel(getActivity());
        objSupportLanguage = new SupportLanguage(getActivity());
    }

    private void setData() {
        // This local shadows the objSettingViewModel field. The field keeps the instance made in
        // initializeVariable.
        SettingViewModel objSettingViewModel = new SettingViewModel(getActivity());
        configurationData = objSettingViewModel.get();
    }

    private void initializeVariable() {
        objExtraViewModel = new ExtraViewModel(getActivity());
        productList = new ArrayList<Product>();
        stockList = new ArrayList<Stock>();
        objSettingViewModel = new SettingViewModel(getActivity());
    }


    @Override
    public void onClick(View v) {
        // Clicks are dispatched by view id. All the background touch areas share one handler.
        switch (v.getId()) {
            case R.id.btn_additional:
                if (llAdditionalEdittexts.getVisibility() == View.VISIBLE) {
                    collapsibleView(btnAdditional, llAdditionalEdittexts);
                } else {
                    expandableView(btnAdditional, llAdditionalEdittexts);
                }
                break;

            case R.id.calender_cart:
                try {
                    showStandardDateDialog();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.ib_delete_delivery_date:
                // deliveryDate is a static field on FragmentStandardOrder. Clearing it here also
                // clears it for every reader of that field, not just this view.
                FragmentStandardOrder.deliveryDate = "";
                tvDeliveryDate.setText(FragmentStandardOrder.deliveryDate);
                ibDeleteDeliveryDate.setVisibility(View.GONE);
                break;

            case R.id.fab_1:
                setMainFab();
                break;

            case R.id.rl_touch_layout:
                fabHideShowOnTouch();

                break;
            case R.id.cl_main_cart_view:
                fabHideShowOnTouch();
                break;
            case R.id.rl_product_list_view:
                fabHideShowOnTouch();
                break;
            case R.id.cart_qty_amount_layout:
                fabHideShowOnTouch();
                break;
            case R.id.ll_cart_dd_view:
                fabHideShowOnTouch();
                break;
            case R.id.ll_nested_touch_view:
                fabHideShowOnTouch();
                break;
            case R.id.ll_cart_cust_view:
                fabHideShowOnTouch();
                break;
            // The FAB entry and the list button run the same two steps, in the same order: the
            // cart is set before onListClick.
            case R.id.ll_fab_cart:
                setShoppingCart();
                onListClick();
                break;

            case R.id.list:
                setShoppingCart();
                onListClick();
                break;

            case R.id.ll_fab_save:
                String str = this.setGetPartyName.getPartyName();
                // A null party name or one equal to the spinner hint means no customer is chosen.
                // In that case nothing is saved and only the toast is shown.
                if ((str != null) && (!str.equals(getActivity().getString(R.string.hint_customer_spinner)))) {
                    shareData("save");
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.ll_fab_print_save:
                String pName1 = this.setGetPartyName.getPartyName();
                if ((pName1 != null) && (!pName1.equals(getActivity().getString(R.string.hint_customer_spinner)))) {
                    DialogPrintSave();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.ll_fab_save_more:
                // Reads the customer from the spinner's current selection, unlike the other save
                // paths, which read the stored setGetPartyName. A null name or the spinner's hint
                // text both count as no customer chosen.
                SetGetPartyName selectedItem = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
                String partyName = selectedItem.getPartyName();
                if (partyName != null && !partyName.equals(getActivity().getString(R.string.hint_customer_spinner))) {
                    showDialogForSaveAndMore();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                }
                break;

            // The FAB preview also collapses the FAB menu. The plain preview button below does
            // not.
            case R.id.ll_fab_preview:
                previewData();
                // Sets isMainFabOn to true before setMainFab, so that call always sees the menu as
                // open, whatever its state was before the preview.
                isMainFabOn = true;
                setMainFab();
                break;

            case R.id.preview:
                previewData();
                break;

            case R.id.submit:
                String cName = this.setGetPartyName.getPartyName();
                if ((cName != null) && (!cName.equals(getActivity().getString(R.string.hint_customer_spinner)))) {
                    showDialogForPrintAndSave();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Builds the full-width save options dialog. Its labels switch to update wording for an
     * existing order.
     */
    public void showDialogForSaveAndMore() {
        // The task starts as soon as the dialog opens, before any option is picked or the close
        // button is pressed.
        objFragmentHelper.new ConnectionTask().execute();
        final Dialog exportDialog = new Dialog(MainActivity.instance);
        exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exportDialog.setContentView(R.layout.dialog_for_print_save);
        exportDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        AppCompatRadioButton tvSaveOrder = exportDialog.findViewById(R.id.save_order);
        // The plain save option is hidden here, so this dialog only offers
        // save-plus-another-action choices. It is still relabelled and wired below.
        tvSaveOrder.setVisibility(View.GONE);
        AppCompatRadioButton tvPrintSave = exportDialog.findViewById(R.id.print_save_order);
        AppCompatRadioButton tvSaveContinue = exportDialog.findViewById(R.id.save_continue_order);
        AppCompatRadioButton tvSaveShareText = exportDialog.findViewById(R.id.save_share_text);
        AppCompatRadioButton tvSaveSharePdf = exportDialog.findViewById(R.id.save_share_pdf);
        AppCompatRadioButton tvSaveShareExcel = exportDialog.findViewById(R.id.save_share_excel);
        AppCompatRadioButton tvSaveOpenExcel = exportDialog.findViewById(R.id.save_open_excel);
        AppCompatRadioButton tvSaveOpenpdf = exportDialog.findViewById(R.id.save_open_pdf);

        // Update wording needs both isUpdate equal to "update" and isNewOrder false. Any other
        // isUpdate value, including the initial "", keeps the save wording.
        if (isUpdate.equals("update") && !isNewOrder) {
            tvSaveOrder.setText(getActivity().getString(R.string.update_));
            tvPrintSave.setText(getActivity().getString(R.string.print_and_update));
            tvSaveContinue.setText(getActivity().getString(R.string.update_continue));
            tvSaveShareText.setText(getActivity().getString(R.string.update_share_text));
            tvSaveSharePdf.setText(getActivity().getString(R.string.update_share_pdf));
            tvSaveShareExcel.setText(getActivity().getString(R.string.update_share_excel));
            tvSaveOpenExcel.setText(getActivity().getString(R.string.update_open_excel));
            tvSaveOpenpdf.setText(getActivity().getString(R.string.update_open_pdf));
        }

        ImageView btnClose = exportDialog.findViewById(R.id.btnClose_print);

        tvSaveOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareData("save");
                exportDialog.dismiss();
            }
        });

        tvPrintSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                connectToPrinterForPrint("connect_print");
                exportDialog.dismiss();
            }
        });

        tvSaveContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDataContinue("save_continue");
                exportDialog.dismiss();
            }
        });

        tvSaveShareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveShareDataAsText("share_text");
                exportDialog.dismiss();
            }
        });

        tvSaveSharePdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveSharePdfData("save_share");
                exportDialog.dismiss();
            }
        });

        tvSaveOpenpdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPdf("open_pdf");
                exportDialog.dismiss();
            }
        });

        tvSaveShareExcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareExcel("share_excel");
                exportDialog.dismiss();
            }
        });

        tvSaveOpenExcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveOpenExcelData("saveOpen_excel");
                exportDialog.dismiss();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportDialog.dismiss();
            }
        });

        // Back and outside taps are ignored. Only an option or the close image dismisses the
        // dialog.
        exportDialog.setCancelable(false);
        exportDialog.setCanceledOnTouchOutside(false);
        exportDialog.show();
    }

    /**
     * Each wrapper only forwards its key to shareData. The key string alone decides which action
     * shareData takes.
     */
    private void saveOpenExcelData(String key) {
        shareData(key);
    }

    private void shareExcel(String key) {
        shareData(key);
    }

    private void openPdf(String key) {
        shareData(key);
    }

    private void saveSharePdfData(String key) {
        shareData(key);
    }

    /**
     * Unlike the other save-and-share wrappers, this one confirms first. It checks for a non-empty
     * cart and a chosen customer, then calls sharingProduct instead of shareData.
     */
    private void saveShareDataAsText(String key) {
        String confirmMsg = getActivity().getString(R.string.Confirmation_msg);

        // Same rule as the save dialog: only an existing order being updated gets the update
        // confirmation text.
        if (isUpdate.equals("update") && !isNewOrder) {
            confirmMsg = getActivity().getString(R.string.Confirmation_order_update);
        }

        // The cart is checked before the customer. With an empty cart the "add product" toast
        // wins, even when no customer is chosen.
        if (objShoppingCart.getCartCount() > 0) {
            SetGetPartyName selectedItem = (SetGetPartyName) nameSpinner.getItemAtPosition(this.nameSpinner.getSelectedItemPosition());
            String partyName = selectedItem.getPartyName();
            if ((partyName != null) && (!partyName.equals(getActivity().getString(R.string.hint_customer_spinner)))) {
                AlertDialog myQuittingDialogBox =
                        new AlertDialog.Builder(getActivity())
                                .setTitle(getActivity().getString(R.string.Confirmation))
                                .setMessage(confirmMsg)
                                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // key is captured by the anonymous listener, so it must
                                        // stay effectively final.
                                        sharingProduct(key);
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create();
                // Only Yes or No closes the confirmation. On Yes the share runs first and the
                // dialog is dismissed after it.
                myQuittingDialogBox.setCancelable(false);
                myQuittingDialogBox.setCanceledOnTouchOutside(false);
                myQuittingDialogBox.show();
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks for confirmation before saving. It needs at least one cart item and a selected customer
     * other than the hint entry. The dialog cannot be dismissed by back or an outside tap, so the
     * user must answer yes or no.
     */
    private void saveDataContinue(String key) {
        String confirmMsg = getActivity().getString(R.string.Confirmation_msg);
        if (isUpdate.equals("update") && !isNewOrder) {
            confirmMsg = getActivity().getString(R.string.Confirmation_order_update);
        }
        if (objShoppingCart.getCartCount() > 0) {
            SetGetPartyName set_partyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
            if (set_partyName.getPartyName() != null && !set_partyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
                //Create Dialog Box and Perform Yes Operation
                final AlertDialog myQuittingDialogBox =
                        new AlertDialog.Builder(getActivity())
                                //set title and message
                                .setTitle(getActivity().getString(R.string.Confirmation))
                                .setMessage(confirmMsg)
                                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        sharingProduct(key);
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create();
                myQuittingDialogBox.setCancelable(false);
                myQuittingDialogBox.setCanceledOnTouchOutside(false);
                myQuittingDialogBox.show();
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Printing is offered only when the print subscription has a type and is auto-renewing;
     * otherwise the subscription dialog is shown.
     */
    public void DialogPrintSave() {
        objInAppViewModel = new InAppViewModel(MainActivity.instance);
        if (objInAppViewModel.getInAppResponse("printSubscription").getSubscriptionType() != null && objInAppViewModel.getInAppResponse("printSubscription").getAutoRenewing()) {
            connectToPrinterForPrint("connect_print");
        } else {
            Helper mHelper = new Helper();
            mHelper.goToSubscriptionDialog(getActivity().getString(R.string.no_print_subscirption), getActivity().getString(R.string.print_subscription), getActivity());
        }
    }

    /**
     * Toggles the main FAB. It is shown only when at least one customer exists and the cart is not
     * empty; only whether the count is zero is used.
     */
    private void fabHideShowOnTouch() {
        if (fabMain.getVisibility() == View.VISIBLE) {
            fabMain.hide();
        } else {
            objCustomerViewModel.setLimit(1);
            int count = objCustomerViewModel.getSize();
            if (count == 0 || cartList.size() == 0) {
                fabMain.hide();
            } else {
                fabMain.show();
            }
        }
    }

    /**
     * Tapping the dimmed overlay sets the flag to true so that setMainFab takes its closing
     * branch.
     */
    private void callTouchEvent() {
        shadowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isMainFabOn = true;
                setMainFab();
            }
        });
    }

    /**
     * isMainFabOn true means the menu is open. Each call flips it, switching visibility and
     * running the matching animations on the main and child buttons.
     */
    private void setMainFab() {
        if (isMainFabOn) {
            fabMain.startAnimation(rotateBackward);
            llFabSave.setVisibility(View.GONE);
            llFabSaveMore.setVisibility(View.GONE);
            llFabPrintSave.setVisibility(View.GONE);
            llFabCart.setVisibility(View.GONE);
            llFabPreview.setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
            fabSave.startAnimation(fabClose);
            fabSaveMore.startAnimation(fabClose);
            fabPrintSave.startAnimation(fabClose);
            fabPreview.startAnimation(fabClose);
            fabCart.startAnimation(fabClose);
            isMainFabOn = false;
        } else {
            fabMain.startAnimation(rotateForward);
            llFabSave.setVisibility(View.VISIBLE);
            llFabSaveMore.setVisibility(View.VISIBLE);
            llFabPrintSave.setVisibility(View.VISIBLE);
            llFabCart.setVisibility(View.VISIBLE);
            llFabPreview.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);
            fabSave.startAnimation(fabOpen);
            fabSaveMore.startAnimation(fabOpen);
            fabPrintSave.startAnimation(fabOpen);
            fabPreview.startAnimation(fabOpen);
            fabCart.startAnimation(fabOpen);
            isMainFabOn = true;
        }
    }

    /**
     * Hides the menu without animation and resets the flag, so the next tap on the main FAB opens
     * it again.
     */
    public void fabNotVisible() {
        llFabSave.setVisibility(View.GONE);
        llFabSaveMore.setVisibility(View.GONE);
        llFabPrintSave.setVisibility(View.GONE);
        llFabCart.setVisibility(View.GONE);
        llFabPreview.setVisibility(View.GONE);
        shadowView.setVisibility(View.GONE);
        isMainFabOn = false;
    }

    /**
     * Moves the temp cart into the sales cart, which is cleared first. Each item is added as a
     * one-element JSON array string; an item that fails is skipped, and the temp cart is cleared
     * afterwards.
     */
    public void getShoppingCartDetails() {
        try {
            objShoppingCart.clearSalesCart();
            JSONArray objJsonArray = objShoppingCart.getTempCartItems();
            if (objJsonArray.length() > 0)
            {
                for (int count = 0; count < objJsonArray.length(); count++)
                {
                    try
                    {
                        JSONArray cart_items = new JSONArray();
                        JSONObject objCart = objJsonArray.getJSONObject(count);
                        cart_items.put(objCart);
                        String cartItem = cart_items.toString();
                        objShoppingCart.addCartItem(cartItem, "cart_item");
                    }
                    catch (Exception je)
                    {
                    je.printStackTrace();
                    }
                }
            }
            objShoppingCart.clearTempShoppingCart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the sales cart into the temp cart, which is cleared first, one single-item array at a
     * time. The sales cart itself is left as is, and a failing item is skipped.
     */
    public void setShoppingCart() {
        try {
            objShoppingCart.clearTempShoppingCart();
            JSONArray objJsONArray = objShoppingCart.getSalesCartItem();
            if (objJsONArray.length() > 0)
            {
                for (int count = 0; count < objJsONArray.length(); count++)
                {
                    try
                    {
                        JSONArray cart_items = new JSONArray();
                        JSONObject objCart = objJsONArray.getJSONObject(count);
                        cart_items.put(objCart);
                        String cartItem = cart_items.toString();
                        objShoppingCart.addCartItemTemp(cartItem);
                    }
                    catch (Exception je)
                    {
                        je.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the arrow drawable and the content visibility differ between expanding and collapsing;
     * the text colour is set to black in both.
     */
    private void expandableView(Button btnLayout, LinearLayout llContentLayout) {
        llContentLayout.setVisibility(View.VISIBLE);
        btnLayout.setTextColor(getResources().getColor(R.color.c_black));
        btnLayout.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.uparrow_20x11, 0);
    }

    private void collapsibleView(Button btnLayout, LinearLayout llContentLayout) {
        llContentLayout.setVisibility(View.GONE);
        btnLayout.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.downarrow_20x11, 0);
        btnLayout.setTextColor(getResources().getColor(R.color.c_black));
    }

    /**
     * Same confirmation as saveDataContinue, but without the customer check, and the FAB menu is
     * closed after either answer.
     */
    private void shareData(String key) {
        String confirmMsg = getActivity().getString(R.string.Confirmation_msg);
        if (isUpdate.equals("update") && !isNewOrder) {
            confirmMsg = getActivity().getString(R.string.Confirmation_order_update);
        }
        if (objShoppingCart.getCartCount() > 0) {

            //Create Dialog Box and Perform Yes Operation
            final AlertDialog myQuittingDialogBox =
                    new AlertDialog.Builder(getActivity())
                            //set title and message
                            .setTitle(getActivity().getString(R.string.Confirmation))
                            .setMessage(confirmMsg)
                            .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, final int whichButton) {
                                    //Share data in any app
                                    sharingProduct(key);
                                    dialog.dismiss();
                                    fabNotVisible();
                                }
                            })
                            .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    fabNotVisible();
                                }
                            })
                            .create();
            myQuittingDialogBox.setCancelable(false);
            myQuittingDialogBox.setCanceledOnTouchOutside(false);
            myQuittingDialogBox.show();
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the plain-text order summary from the sales cart and config flags, then stores the
     * order. Existing non-draft orders are updated; drafts and new orders are inserted as new
     * rows.
     */
    private void sharingProduct(String key) {
        String shareText = "";
        String firmName = objExtraViewModel.getFirmDetail().getFirmName();
        // With the order id shown, the header is the firm block (only if it is shown and the firm
        // name is not empty) followed by "#" + series + number, e.g. series "SO" and number 12
        // give "#SO12".
        if (configurationData.getSalesOrderIdVisible()) {
            if (configurationData.getFirmNameVisible()) {
                if (!firmName.equals("")) {
                    shareText = getFirmData(shareText) + "\n";
                    shareText = shareText + "#" + orderIdSeries + orderIdNo + "\n";
                } else {
                    shareText = "#" + orderIdSeries + orderIdNo + "\n";
                }
            } else {
                shareText = "#" + orderIdSeries + orderIdNo + "\n";
            }
        } else {
            if (configurationData.getFirmNameVisible() && !firmName.equals("")) {
                shareText = "\n" + getFirmData(shareText) + "\n";
            }
        }
        // The delivery date line is added only when a delivery date was set on the order form.
        if (!FragmentStandardOrder.deliveryDate.equals("")) {
            shareText = shareText + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                    + getActivity().getString(R.string.delivery_date_collon) + " " + FragmentStandardOrder.deliveryDate + "\n"
                    + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName() + "\n";

        } else {
            shareText = shareText + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                    + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName() + "\n";
        }
        shareText = setAddressForShare(shareText, setGetPartyName);
        JSONArray productsArray = objShoppingCart.getSalesCartItem();
        if (productsArray.length() > 0) {
            shareText = shareText + "\n" + getActivity().getString(R.string.order_products);
            for (int counter = 0; counter < productsArray.length(); counter++) {
                try {
                    JSONObject cartObj = productsArray.getJSONObject(counter);
                    String productQty = cartObj.getString("product_qty");
                    String productName = cartObj.getString("product_ShortName");
                    String productUnit = "";
                    if (configurationData.getUOMVisible()) {
                        productUnit = cartObj.getString("unit_of_measurement");
                    }
                    if (cartObj.getString("product_rate").equals("")) {
                        shareText = shareText + "\n" + productName + "-" + productQty + productUnit;
                    } else {
                        String productPrice = cartObj.getString("product_rate");
                        String productAmount = cartObj.getString("product_amount");
                        Double price = Double.parseDouble(productPrice);
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        String finalPrice = decimalFormat.format(price);
                        if (configurationData.getRowAmountVisible()) {
                            shareText = shareText + "\n" + productName + "-" + productQty + productUnit + "@" + finalPrice
                                    + "=" + currencySymbol + " " + productAmount + "\n";
                        } else {
                            shareText = shareText + "\n" + productName + "-" + productQty + productUnit + "@" + finalPrice + "\n";
                        }
                    }
                } catch (Exception je) {
                    Log.d("JSONException", "" + je);
                }
            }
        }
        if (configurationData.getTotalAmountVisible()) {
            String totalAmount = objShoppingCart.getSalesTotalAmount();
            if (totalAmount != null) {
                // A total amount of "" or "0" is left out; the total quantity below is left out
                // only when empty, so "0" is still shown.
                if (!totalAmount.equals("") && !totalAmount.equals("0")) {
                    shareText = shareText + "\n" + getActivity().getString(R.string.total_amount);
                    shareText = shareText + currencySymbol + " " + objFragmentHelper.getConvertedPrice(totalAmount);
                }
            }
        }
        if (configurationData.getTotalQtyVisible()) {
            String totalQty = objShoppingCart.getSalesTotalQty();
            if (totalQty != null) {
                if (!totalQty.equals("")) {
                    shareText = shareText + "\n" + getActivity().getString(R.string.total_qty);
                    shareText = shareText + " " + totalQty;
                }
            }
        }
        if (configurationData.getTotalWeightVisible()) {
            String totalWeight = objShoppingCart.getSalesTotalWeight();
            if (totalWeight != null) {
                if (!totalWeight.equals("") && !totalWeight.equals("0")) {
                    // The weight and volume units are appended right after the value, with no
                    // space.
                    shareText = shareText + "\n" + getActivity().getString(R.string.total_weight) + totalWeight + "Kg";
                }
            }
        } else {
            Log.d("TotalWeight", "" + configurationData.getTotalWeightVisible());
        }
        if (configurationData.getVolumeVisible()) {
            String totalVolume = objShoppingCart.getSalesTotalVolume();
            if (totalVolume != null) {
                if (!totalVolume.equals("") && !totalVolume.equals("0")) {
                    shareText = shareText + "\n" + getActivity().getString(R.string.total_volume) + totalVolume + "Ltr";
                }
            }
        }
        // The comment field must not be null here, or equals throws. The line is added if either
        // the comment or the text box has text, but the text written is always the text box
        // content.
        if (!comment.equals("") || !etComment.getText().toString().trim().equals("")) {
            shareText = shareText + "\n" + getActivity().getString(R.string.comment);
            shareText = shareText + " " + etComment.getText().toString().trim();
        }

        //Share data in any app
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
        // Only an update of an order that already exists and is not a draft goes to updateOrder.
        if (isUpdate.equals("update") && !isNewOrder) {
            if (FragmentStandardOrder.isDraft) {
                addOrderTodb(sharingIntent, key);
            } else {
                updateOrder(sharingIntent, key);
            }
        } else {
            addOrderTodb(sharingIntent, key);
        }

    }

    /**
     * With inventory managed, an order that fails the stock check is created only if pre-orders
     * are allowed; otherwise a toast is shown and nothing is stored.
     */
    private void addOrderTodb(Intent openInChooser, String key) {
        try {
            if (configurationData.getManageInventory()) {
                Boolean isAvailable = checkStockData(true);
                if (isAvailable) {
                    createOrder(openInChooser, key);
                } else {
                    if (configurationData.getAllowPreOrder()) {
                        createOrder(openInChooser, key);
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.order_valid_toast), Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                createOrder(openInChooser, key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the order header first, then its items, commissions and optional stock changes. An
     * empty result string from createOrder means success; anything else deletes the header again
     * so no order is left without items.
     */
    private void createOrder(Intent openInChooser, String key) {
        try {
            Order order = getNewSetGetOrder();
            long orderId = objOrderViewModel.addOrder(order);
            // addOrder returns -1 when the header could not be stored; nothing else is written in
            // that case.
            if (orderId != -1) {
                // The order number is read back from the last stored row, and the items and
                // commissions are keyed by that number, not by the orderIdNo field.
                Order objOrder = objOrderViewModel.getLastRowId();
                int orderIdNo = objOrder.getOrderIdNo();
                ArrayList<OrderItem> orderItemArrayList = getOrderItemList(objOrder.getOrderIdSeries(), orderIdNo, false);
                ArrayList<SetGetCommission> commissionArrayList = getCommissionList(objOrder.getOrderIdSeries(), orderIdNo);
                String orderResult;
                // Stock lists are built and passed only when inventory is managed and stock is set
                // to drop on order creation; otherwise createOrder gets nulls for them.
                if (configurationData.getManageInventory() && configurationData.getStockDeductOnOrderCreate()) {
                    ArrayList<Stock> updatedStockArraylist = getUpdatedStockList(false);
                    ArrayList<StockMovement> stockMovementArraylist = getMovementList(false);
                    orderResult = objOrderViewModel.createOrder(orderItemArrayList, setGetPartyName, orderIdSeries, orderIdNo, commissionArrayList,
                            updatedStockArraylist, stockMovementArraylist, null, null, null);
                } else {
                    orderResult = objOrderViewModel.createOrder(orderItemArrayList, setGetPartyName, orderIdSeries, orderIdNo, commissionArrayList,
                            null, null, null, null, null);
                }
                if (orderResult.equals("")) {
                    // Printing needs both a Bluetooth adapter and open printer streams; without
                    // them the order is still saved and only a toast is shown.
                    if (key.equals("connect_print")) {
                        if (mBluetoothAdapter == null) {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.no_bluetooth_ava), Toast.LENGTH_SHORT).show();
                        } else {
                            if (mmOutputStream != null && mmInputStream != null) {
                                printBill();
                            } else {
                                Toast.makeText(getActivity(), getActivity().getString(R.string.print_device), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    addOrderSeries(order);
                    // A draft that became a real order is removed, header and items, by draftId,
                    // so it no longer shows as a draft.
                    if (FragmentStandardOrder.isDraft) {
                        OrderViewModel objOrderViewModel1 = new OrderViewModel(getActivity());
                        objOrderViewModel1.delete(draftId);
                        objOrderViewModel1.deleteDraftItem(draftId);
                    }
                    //Share data in any app
                    if (key.equals("save_share")) {
                        fileNamePdf = saveSharePdf();
                    }
                    if (key.equals("share_text")) {
                        shareMessage();
                    }
                    if (key.equals("open_pdf")) {
                        fileNamePdf = saveOpenPdf();
                    }
                    if (key.equals("share_excel")) {
                        fileNameExcel = saveShareExcel();
                    }
                    if (key.equals("saveOpen_excel")) {
                        fileNameExcel = saveOpenExcel();
                    }
                    // The carts, form fields, shared dates and saved preferences are reset only
                    // after the order and its items are stored and the chosen output has run.
                    objShoppingCart.clearSalesCart();
                    objShoppingCart.clearTempShoppingCart();
                    tvDeliveryDate.setText("");
                    etComment.setText("");
                    FragmentStandardOrder.deliveryDate = "";
                    FragmentStandardOrder.orderDate = "";
                    nameSpinner.setSelection(0);
                    removeSharedPreferenceData();
                    Analytics.getInstance().trackEvent("Sales Order", "Save", "Sales Cart Order Form", 1L);
                    Toast.makeText(getActivity(), getActivity().getString(R.string.order_saved), Toast.LENGTH_SHORT).show();
                    // One pop always happens; "save" pops a second time, while every other key
                    // lands on the sales order list.
                    getActivity().getSupportFragmentManager().popBackStack();
                    if (key.equals("save")) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    } else {
                        objFragmentHelper.navigateView("Sales Order List", null);
                    }
                } else {
                    // Deletes the stored header by the number just read back, so a failed item
                    // write leaves no order behind.
                    objOrderViewModel.deleteOrder(orderIdNo);
                    Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the saved standard-order customer, date, comment and delivery date, so the next
     * order form starts empty.
     */
    private void removeSharedPreferenceData() {
        objShoppingCart.removeOrderDetails("std_customer_name");
        objShoppingCart.removeOrderDetails("std_order_date");
        objShoppingCart.removeOrderDetails("std_order_comment");
        objShoppingCart.removeOrderDetails("std_order_delivery_date");
    }

    /**
     * All three ranges are always merged, so each must be a valid range that does not overlap the
     * others.
     */
    private void mergeRegion(HSSFSheet spreadsheet, CellRangeAddress totalAmountCell, CellRangeAddress totalQtyCell, CellRangeAddress totalWeightCell) {
        spreadsheet.addMergedRegion(totalAmountCell);
        spreadsheet.addMergedRegion(totalQtyCell);
        spreadsheet.addMergedRegion(totalWeightCell);
    }

    /**
     * Both addresses start as new empty objects, so callers get non-null values even when the
     * party has no addresses. Entries are read in list order, and a later entry of the same type
     * replaces an earlier one. A "billingShippingSame" entry fills both slots. Unknown types are
     * ignored.
     */
    private void setAddress(SetGetPartyName setGetPartyName) {
        billingAddress = new SetGetAddress();
        shippingAddress = new SetGetAddress();
        if (setGetPartyName.getAddresses() != null && setGetPartyName.getAddresses().size() > 0) {
            for (int s = 0; s < setGetPartyName.getAddresses().size(); s++) {
                switch (setGetPartyName.getAddresses().get(s).getType()) {
                    case "billing":
                        billingAddress = setGetPartyName.getAddresses().get(s);
                        break;
                    case "shipping":
                        shippingAddress = setGetPartyName.getAddresses().get(s);

                        break;
                    case "billingShippingSame":
                        billingAddress = setGetPartyName.getAddresses().get(s);
                        shippingAddress = setGetPartyName.getAddresses().get(s);

                        break;
                }

            }

        }
    }


    /**
     * Writes the order PDF under an unused file name in the app's external files directory, then
     * asks another app to display it. Returns the name that was written, including any "(n)"
     * suffix.
     */
    private String saveOpenPdf() {


        String filename = "";
        try {
            Document document = new Document();


            // getExternalFilesDir creates the directory when it is missing. Only that side effect
            // is needed here, so the result is not kept.
            getContext().getExternalFilesDir("Sales Assist");
            final String fontSource = getFontStyle();

            // IDENTITY_H with embedding turned on puts the glyphs into the PDF. This lets Bengali,
            // Hindi or Korean text render on devices that lack the font.
            Font bodyBig13 = FontFactory.getFont(fontSource, BaseFont.IDENTITY_H, true, 13, Font.NORMAL, BaseColor.DARK_GRAY);
            Font rifficBigPlain13 = FontFactory.getFont("assets/PlayfairDisplay-Regular.ttf", BaseFont.IDENTITY_H, true, 13, Font.NORMAL, BaseColor.DARK_GRAY);
            Font bodyBig13Bold = FontFactory.getFont(fontSource, BaseFont.IDENTITY_H, true, 13, Font.BOLD, BaseColor.DARK_GRAY);
            Font rifficBigBold13 = FontFactory.getFont("assets/PlayfairDisplay-Regular.ttf", BaseFont.IDENTITY_H, true, 13, Font.BOLD, BaseColor.DARK_GRAY);


            Font bodyBig14 = FontFactory.getFont(fontSource, BaseFont.IDENTITY_H, true, 14, Font.NORMAL, BaseColor.DARK_GRAY);
            Font rifficBigPlain14 = FontFactory.getFont("assets/PlayfairDisplay-Regular.ttf", BaseFont.IDENTITY_H, true, 14, Font.NORMAL, BaseColor.DARK_GRAY);
            Font bodyBig14Bold = FontFactory.getFont(fontSource, BaseFont.IDENTITY_H, true, 14, Font.BOLD, BaseColor.DARK_GRAY);

            Font bodyBig12 = FontFactory.getFont(fontSource, BaseFont.IDENTITY_H, true, 12, Font.NORMAL, BaseColor.DARK_GRAY);
            Font rifficBigPlain12 = FontFactory.getFont("assets/PlayfairDisplay-Regular.ttf", BaseFont.IDENTITY_H, true, 12, Font.NORMAL, BaseColor.DARK_GRAY);
            Font bodyBig10 = FontFactory.getFont(fontSource, BaseFont.IDENTITY_H, true, 10, Font.NORMAL, BaseColor.DARK_GRAY);


            Font bodyBig12Bold = FontFactory.getFont(fontSource, BaseFont.IDENTITY_H, true, 12, Font.BOLD, BaseColor.DARK_GRAY);
            Font rifficBigBold12 = FontFactory.getFont("assets/PlayfairDisplay-Regular.ttf", BaseFont.IDENTITY_H, true, 12, Font.BOLD, BaseColor.DARK_GRAY);

            File folderSales = getContext().getExternalFilesDir("Sales Assist/SalesOrderPdf");

            File subDir = new File(String.valueOf(folderSales));

            FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
            String dateFile = objFragmentHelper.getDateForFile();
            // Example: with dateFile D, series "SO" and number 12, the first choice is
            // "SalesOrderD#SO12.pdf".
            filename = "SalesOrder" + dateFile + "#" + orderIdSeries + orderIdNo + ".pdf";

            File file = new File(subDir, filename);

            // pick a numbered file name while the current one is taken
            boolean filefound = false;
            // Numbering starts at 1, so the first alternative is "SalesOrder D#SO12(1).pdf". Later
            // numbered names have a space after "SalesOrder". The loop exits only once a name with
            // no existing file is reached.
            int i = 1;
            while (!filefound) {
                if (!file.exists()) {
                    filefound = true;
                    break;
                }
                filename = "SalesOrder " + dateFile + "#" + orderIdSeries + orderIdNo + "(" + i + ")" + ".pdf";
                file = new File(subDir, filename);

                i++;
            }

            new Font(Font.FontFamily.TIMES_ROMAN, 14,
                    Font.BOLD, BaseColor.BLACK);
            //Save to specific location
            PdfWriter.getInstance(document, new FileOutputStream(file));

            //open the PDF document
            document.open();
            // The writer is attached before open(), so everything createTablesOfPdf adds goes into
            // the file. close() must run afterwards to finish the file; without it the PDF is
            // incomplete.
            createTablesOfPdf(document, fontSource,
                    bodyBig13, rifficBigPlain13, bodyBig13Bold, rifficBigBold13,
                    bodyBig14, rifficBigPlain14, bodyBig14Bold,
                    bodyBig12, rifficBigPlain12, bodyBig10,
                    bodyBig12Bold, rifficBigBold12
            );
            document.close();
            //Notify user, pdf successfully created

            Toast.makeText(getActivity().getApplicationContext(), filename + " " + getString(R.string.pdfGenerated), Toast.LENGTH_LONG).show();
            Log.d("document", "document");
            new Intent(Intent.ACTION_SEND);

            // Other apps cannot be handed a plain file path, so the file is exposed through a
            // content URI. The authority string must match the FileProvider declared by the app,
            // or this call throws.
            Uri uri = FileProvider.getUriForFile(MainActivity.instance,
                    "com.elveren.sales_assistant", file);

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The PDF MIME type is set only when fileNamePdf contains ".pdf". Otherwise the intent
            // carries the URI without an explicit type.
            if (fileNamePdf.toString().contains(".pdf")) {
                // PDF file
                intent.setDataAndType(uri, "application/pdf");
            }
            // Gives the receiving viewer temporary read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // When no installed app can open the intent, a toast is shown instead of the exception
            // ending the method.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), getString(R.string.noApplicationFound) + " Pdf", Toast.LENGTH_SHORT).show();
            }
            return filename;
        } catch (
                DocumentException de) {
            // Only a DocumentException shows a failure toast. File and I/O errors just print the
            // stack trace. Every failure path returns the name chosen so far, so a non-empty
            // result does not show that the file was written.
            de.printStackTrace();
            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
        } catch (
                FileNotFoundException e) {
            e.printStackTrace();
        } catch (
                IOException e) {
            e.printStackTrace();
        }
        return filename;
    }


    /**
     * Picks a font with glyphs for the selected language: FreeSans for "bn" and "hi", Noto Sans
     * CJK for "ko", Arial for everything else.
     */
    private String getFontStyle() {
        String selectedLangauge = objSupportLanguage.getSelectedLanguage();
        String fontSource;
        Log.d("selected", "" + selectedLangauge);
        if (selectedLangauge.equals("bn") || selectedLangauge.equals("hi")) {
            fontSource = "assets/FreeSans.ttf";
        } else if (selectedLangauge.equals("ko")) {
            fontSource = "assets/NotoSansCJKsc-Regular.otf";
        } else {
            fontSource = "assets/arial.ttf";
        }


        return fontSource;
    }

    /**
     * Builds a plain-text order summary and sends it with ACTION_SEND. Each block is included
     * according to the configuration flags.
     */
    private void shareMessage() {
        String salesOrderText = "";
        String textMsg = "";
        String firmName = objExtraViewModel.getFirmDetail().getFirmName();
        textMsg = salesOrderText;
        // The customer is whatever item the spinner currently has selected.
        setGetPartyName = (SetGetPartyName) nameSpinner
                .getItemAtPosition(nameSpinner
                        .getSelectedItemPosition());
        // The order id line appears only when its flag is on. Firm details come first only when
        // the firm name is both visible and non-empty.
        if (configurationData.getSalesOrderIdVisible()) {
            if (configurationData.getFirmNameVisible()) {
                if (!firmName.equals("")) {
                    textMsg = getFirmData(salesOrderText);
                    textMsg = textMsg + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n";
                } else {
                    textMsg = getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n";
                }
            } else {
                textMsg = getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n";
            }

        } else {
            if (configurationData.getFirmNameVisible() && !firmName.equals("")) {
                // Without the id line, the firm block starts with a newline.
                textMsg = "\n" + getFirmData(salesOrderText);
            }

        }
        // The delivery date line is added only when FragmentStandardOrder.deliveryDate is
        // non-empty.
        if (!FragmentStandardOrder.deliveryDate.equals("")) {
            textMsg = textMsg +
                    getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                    + getActivity().getString(R.string.delivery_date_collon) + " " + FragmentStandardOrder.deliveryDate + "\n"
                    + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
        } else {
            textMsg = textMsg +
                    getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                    + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
        }
        textMsg = setAddressForShare(textMsg, setGetPartyName);

        JSONArray salesCartData = objShoppingCart.getSalesCartItem();

        if (salesCartData.length() > 0) {

            textMsg = textMsg + "\n" + getActivity().getString(R.string.order_products);


            for (int i = 0; i < salesCartData.length(); i++) {
                // A missing key or an unparsable rate throws before anything is appended. That
                // item is logged and left out, and the remaining items are still listed.
                try {
                    JSONObject jsonObject = salesCartData
                            .getJSONObject(i);
                    String qtyEnter = jsonObject.getString("product_qty");
                    String shortName = jsonObject.getString("product_ShortName");
                    String unitMeasurement = "";
                    if (configurationData.getUOMVisible()) {
                        unitMeasurement = jsonObject
                                .getString("unit_of_measurement");
                    }

                    if (jsonObject.getString("product_rate").equals("")) {
                        textMsg = textMsg + "\n" + shortName + "-" + qtyEnter + unitMeasurement;
                    } else {
                        String ratevalue = jsonObject.getString("product_rate");
                        String amount = jsonObject
                                .getString("product_amount");
                        Double price = Double.parseDouble(ratevalue);
                        // Only the rate is reformatted to two decimals, e.g. "12.5" becomes
                        // "12.50". The amount is printed as stored.
                        DecimalFormat df = new DecimalFormat("0.00");
                        String formateRate = df.format(price);
                        if (configurationData.getRowAmountVisible()) {
                            textMsg = textMsg + "\n" + shortName + "-" + qtyEnter + unitMeasurement + "@" + formateRate + "=" + currencySymbol + " " + amount;
                        } else {
                            textMsg = textMsg + "\n" + shortName + "-" + qtyEnter + unitMeasurement + "@" + formateRate;

                        }
                    }

                } catch (Exception e) {
                    Log.d("JSONException", "" + e);
                }
            }
        }
        if (configurationData.getTotalAmountVisible()) {
            String totalamt = objShoppingCart.getSalesTotalAmount();
            if (totalamt != null) {
                // The total amount is skipped when it is null, empty or exactly "0".
                if (!totalamt.equals("") && !totalamt.equals("0")) {
                    textMsg = textMsg + "\n" + getActivity().getString(R.string.total_amount);

                    textMsg = textMsg + currencySymbol + " " + objFragmentHelper.getConvertedPrice(totalamt);
                }
            }


        }

        if (configurationData.getTotalQtyVisible()) {
            String totalqty = objShoppingCart.getSalesTotalQty();
            if (totalqty != null) {
                // Quantity is skipped only when null or empty, so a total of "0" is still printed.
                if (!totalqty.equals("")) {
                    textMsg = textMsg + "\n" + getActivity().getString(R.string.total_qty);

                    textMsg = textMsg + " " + totalqty;
                }
            }
        }
        if (configurationData.getTotalWeightVisible()) {
            String totalWeight = objShoppingCart.getSalesTotalWeight();
            if (totalWeight != null) {
                // Weight and volume are skipped when null, empty or exactly "0". A value like
                // "0.0" would still be printed.
                if (!totalWeight.equals("") && !totalWeight.equals("0")) {
                    textMsg = textMsg + "\n" + getActivity().getString(R.string.total_weight) +
                            totalWeight + "Kg";
                }
            }
        }else {
            Log.d("TotalWeight",""+configurationData.getTotalWeightVisible());
        }

        if (configurationData.getVolumeVisible()) {

            String totalVolume = objShoppingCart.getSalesTotalVolume();
            if (totalVolume != null) {
                if (!totalVolume.equals("") && !totalVolume.equals("0")) {
                    textMsg = textMsg + "\n" + getActivity().getString(R.string.total_volume) +
                            totalVolume + "Ltr";
                }
            }
        }
        if (!etComment.getText().toString().equals("")) {
            String comment = etComment.getText().toString().trim();
            textMsg = textMsg + "\n" + getActivity().getString(R.string.comment);

            textMsg = textMsg + " " + comment;

        }

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        sharingIntent.putExtra(Intent.EXTRA_TEXT, textMsg);
        // Started through MainActivity.instance with request code 1, so any result is delivered to
        // that activity, not to this fragment.
        MainActivity.instance.startActivityForResult(sharingIntent, 1);

    }


    /**
     * Writes the order PDF with the same naming rules as saveOpenPdf. Instead of opening it,
     * offers it through a share chooser. Returns the name that was written.
     */
    private String saveSharePdf() {

        String filename = "";
        try {
            Document document = new Document();

            final String fontSource = getFontStyle();
            Font bodyBig13 = FontFactory.getFont(fontSource, BaseFont.IDENTITY_H, true, 13, Font.NORMAL, BaseColor.DARK_GRAY);
            Font rifficBigPlain13 = FontFactory.getFont("assets/PlayfairDisplay-Regular.ttf", BaseFont.IDENTITY_H, true, 13, Font.NORMAL, BaseColor.DARK_GRAY);
            Font bodyBig13Bold = FontFactory.getFont(fontSource, BaseFont.IDENTITY_H, true, 13, Font.BOLD, BaseColor.DARK_GRAY);
            Font rifficBigBold13 = FontFactory.getFont("assets/PlayfairDisplay-Regular.ttf", BaseFont.IDENTITY_H, true, 13, Font.BOLD, BaseColor.DARK_GRAY);

            Font bodyBig14 = FontFactory.getFont(fontSource, BaseFont.IDENTITY_H, true, 14, Font.NORMAL, BaseColor.DARK_GRAY);
            Font rifficBigPlain14 = FontFactory.getFont("assets/PlayfairDisplay-Regular.ttf", BaseFont.IDENTITY_H, true, 14, Font.NORMAL, BaseColor.DARK_GRAY);
            Font bodyBig14Bold = FontFactory.getFont(fontSource, BaseFont.IDENTITY_H, true, 14, Font.BOLD, BaseColor.DARK_GRAY);

            Font bodyBig12 = FontFactory.getFont(fontSource, BaseFont.IDENTITY_H, true, 12, Font.NORMAL, BaseColor.DARK_GRAY);
            Font rifficBigPlain12 = FontFactory.getFont("assets/PlayfairDisplay-Regular.ttf", BaseFont.IDENTITY_H, true, 12, Font.NORMAL, BaseColor.DARK_GRAY);
            Font bodyBig10 = FontFactory.getFont(fontSource, BaseFont.IDENTITY_H, true, 10, Font.NORMAL, BaseColor.DARK_GRAY);

            Font bodyBig12Bold = FontFactory.getFont(fontSource, BaseFont.IDENTITY_H, true, 12, Font.BOLD, BaseColor.DARK_GRAY);
            Font rifficBigBold12 = FontFactory.getFont("assets/PlayfairDisplay-Regular.ttf", BaseFont.IDENTITY_H, true, 12, Font.BOLD, BaseColor.DARK_GRAY);

            File folderSales = getContext().getExternalFilesDir("Sales Assist/SalesOrderPdf");

            File subDir = new File(String.valueOf(folderSales));

            FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
            String dateFile = objFragmentHelper.getDateForFile();

            filename = "SalesOrder" + dateFile + "#" + orderIdSeries + orderIdNo + ".pdf";
            File file = new File(subDir, filename);
            // pick a numbered file name while the current one is taken
            boolean filefound = false;
            int i = 1;
            while (!filefound) {
                if (!file.exists()) {
                    filefound = true;
                    break;
                }
                filename = "SalesOrder " + dateFile + "#" + orderIdSeries + orderIdNo + "(" + i + ")" + ".pdf";
                file = new File(subDir, filename);

                i++;
            }

            new Font(Font.FontFamily.TIMES_ROMAN, 14,
                    Font.BOLD, BaseColor.BLACK);
            //Save to specific location
            PdfWriter.getInstance(document, new FileOutputStream(file));

            //open the PDF document
            document.open();
            createTablesOfPdf(document, fontSource,
                    bodyBig13, rifficBigPlain13, bodyBig13Bold, rifficBigBold13,
                    bodyBig14, rifficBigPlain14, bodyBig14Bold,
                    bodyBig12, rifficBigPlain12, bodyBig10,
                    bodyBig12Bold, rifficBigBold12
            );
            document.close();

            //Notify user, pdf successfully created

            Toast.makeText(getActivity().getApplicationContext(), filename + " " + getString(R.string.pdfGenerated), Toast.LENGTH_LONG).show();
            Log.d("document", "document");
            // Sharing needs a content URI from the FileProvider. The authority must match the one
            // declared by the app.
            Uri uri = FileProvider.getUriForFile(MainActivity.instance,
                    "com.elveren.sales_assistant", file);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType(getString(R.string.application_pdf));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // The chooser makes the user pick a target app each time, rather than reusing a
            // default.
            startActivity(Intent.createChooser(shareIntent, getString(R.string.sharePdfusing_pdf)));
            return filename;
        } catch (
                DocumentException de) {
            // As in saveOpenPdf, only a DocumentException shows a toast. Every failure path
            // returns the name chosen so far.
            de.printStackTrace();

            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
        } catch (
                FileNotFoundException e) {
            e.printStackTrace();
        } catch (
                IOException e) {
            e.printStackTrace();
        }
        return filename;
    }

    private PdfPTable createCustomerDetailTable(Font font14Bold, Font font13Bold) {
        PdfPTable table = new PdfPTable(3);

        try {
            table.setWidthPercentage(100);
            // setWidths throws DocumentException when the array length differs from the column
            // count; that is caught below and the table is returned as built so far.
            table.setWidths(new int[]{2, 2, 2});

            //Row 1
            /** Heading 1 of second table */
            PdfPCell cell = createCell(getString(R.string.customerDetails_table_pdf),Element.ALIGN_CENTER,6,0,Element.ALIGN_LEFT, new CMYKColor(0,13,87,3),0);
            table.addCell(cell);
            /** Heading 2 of second table */
            PdfPCell cell1 = createCell(getString(R.string.billingDetails_table_pdf),Element.ALIGN_CENTER,6,0, Element.ALIGN_LEFT, new CMYKColor(0,13,87,3),0);
            table.addCell(cell1);
            /** Heading 3 of second table */
            PdfPCell cell2 = createCell(getString(R.string.shippingDetails_table_pdf),Element.ALIGN_CENTER,6,0,Element.ALIGN_LEFT, new CMYKColor(0,13,87,3),0);
            table.addCell(cell2);

            String cityAndContactNo = "";
            /** Party Name of the selected customer into these cells */
            setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
            // The party name goes in each of the three columns, under the customer, billing and
            // shipping headings.
            table.addCell(cellSmallFont(setGetPartyName.getPartyName(),0,0,0,font13Bold));
            table.addCell(cellSmallFont(setGetPartyName.getPartyName(),0,0,0,font13Bold));
            table.addCell(cellSmallFont(setGetPartyName.getPartyName(),0,0,0,font13Bold));


            /** ContactNo, city and Email id of the customer */
            if (setGetPartyName.getContactNo() != null && !setGetPartyName.getContactNo().equals("")) {

                cityAndContactNo = String.valueOf(setGetPartyName.getContactNo());

                if (setGetPartyName.getCity() != null && !setGetPartyName.getCity().equals("")) {
                    cityAndContactNo = cityAndContactNo + "\n" + setGetPartyName.getCity();
                }
                if (setGetPartyName.getEmailId() != null && !setGetPartyName.getEmailId().equals("")) {
                    cityAndContactNo = cityAndContactNo + "\n" + setGetPartyName.getEmailId();
                }
            } else {
                if (setGetPartyName.getCity() != null && !setGetPartyName.getCity().equals("")) {
                    cityAndContactNo = cityAndContactNo + setGetPartyName.getCity();
                }

                if (setGetPartyName.getEmailId() != null && !setGetPartyName.getEmailId().equals("")) {
                    cityAndContactNo = cityAndContactNo + "\n" + setGetPartyName.getEmailId();
                }

            }

            // setAddressForPdf reads the billingAddress and shippingAddress fields directly, so
            // both must be non-null by the time it runs.
            setAddress(setGetPartyName);
            order = new Order();
            // Each call to setAddressForPdf resets both strings to empty and rebuilds them, so
            // calling it twice gives the same pair. These locals shadow the fields of the same
            // name.
            String billingAddress = setAddressForPdf().first;
            String shippingAddress = setAddressForPdf().second;
            if(objOrderViewModel.getOrderAddresses(orderIdSeries,orderIdNo)!=null){
                order.setOrderAddress(objOrderViewModel.getOrderAddresses(orderIdSeries,orderIdNo));
            }

            if(order.getOrderAddresses().size()>0) {

                addCellContent(table, cityAndContactNo, billingAddress, shippingAddress);
                table.addCell(createCell(" ", 3, 0, 0, Element.ALIGN_CENTER, BaseColor.WHITE, 0));

            }else{

                addCellContent(table, cityAndContactNo, billingAddress, shippingAddress);
                table.addCell(createCell(" ", 3, 0, 0, Element.ALIGN_CENTER, BaseColor.WHITE, 0));
            }

        } catch (DocumentException e) {
            e.printStackTrace();
        }

        return table;
    }

    private void addCellContent(PdfPTable table, String cityAndContactNo, String billingAddress, String shippingAddress) {
        // The literal "null" is checked so that text produced by stringifying a null value prints
        // as a blank cell. The three cells fill one row of the three-column table, in heading
        // order.
        if (cityAndContactNo != null && !cityAndContactNo.equals("null")) {
            table.addCell(createCell1(cityAndContactNo,0));
        } else {
            table.addCell(createCell1(" ",0));
        }

        if (billingAddress != null && !billingAddress.equals("null")) {
            table.addCell(createCell1(billingAddress,0));
        } else {
            table.addCell(createCell1(" ",1));
        }
        if (shippingAddress != null && !shippingAddress.equals("null")) {
            table.addCell(createCell1(shippingAddress,0));
        } else {
            table.addCell(createCell1(" ",1));
        }
    }

    /**
     * Joins address, city, zip code, state and country with newlines, skipping any part that is
     * null or blank after trimming. A part only gets a newline in front when text already precedes
     * it. For example, a blank address, city "Springfield" and zip "12345" give
     * "Springfield\n12345". If every part is blank the result is "". The results are also stored
     * in the ...ForNewOrder fields.
     */
    private Pair<String,String> setAddressForPdf(){
        billingAddresForNewOrder = "";
        shippingAddresForNewOrder = "";


        if (billingAddress.getAddress() != null && !billingAddress.getAddress().trim().equals("")) {
            billingAddresForNewOrder = billingAddress.getAddress();
        }
        if (billingAddress.getCity() != null && !billingAddress.getCity().trim().equals("")) {
            if (billingAddresForNewOrder.trim().equals(""))
                billingAddresForNewOrder = billingAddress.getCity();
            else
                billingAddresForNewOrder = billingAddresForNewOrder + "\n" + billingAddress.getCity();
        }
        if (billingAddress.getZipCode() != null && !billingAddress.getZipCode().trim().equals("")) {
            if (billingAddresForNewOrder.trim().equals(""))
                billingAddresForNewOrder = billingAddress.getZipCode();
            else
                billingAddresForNewOrder = billingAddresForNewOrder + "\n" + billingAddress.getZipCode();
        }
        if (billingAddress.getState() != null && !billingAddress.getState().trim().equals("")) {
            if (billingAddresForNewOrder.trim().equals(""))
                billingAddresForNewOrder = billingAddress.getState();
            else
                billingAddresForNewOrder = billingAddresForNewOrder + "\n" + billingAddress.getState();
        }
        if (billingAddress.getCountry() != null && !billingAddress.getCountry().trim().equals("")) {
            if (billingAddresForNewOrder.trim().equals(""))
                billingAddresForNewOrder = billingAddress.getCountry();
            else
                billingAddresForNewOrder = billingAddresForNewOrder + "\n" + billingAddress.getCountry();
        }
        if (shippingAddress.getAddress() != null && !shippingAddress.getAddress().trim().equals("")) {
            shippingAddresForNewOrder = shippingAddress.getAddress();
        }
        if (shippingAddress.getCity() != null && !shippingAddress.getCity().trim().equals("")) {
            if (shippingAddresForNewOrder.trim().equals(""))
                shippingAddresForNewOrder = shippingAddress.getCity();
            else
                shippingAddresForNewOrder = shippingAddresForNewOrder + "\n" + shippingAddress.getCity();
        }
        if (shippingAddress.getZipCode() != null && !shippingAddress.getZipCode().trim().equals("")) {
            if (shippingAddresForNewOrder.trim().equals(""))
                shippingAddresForNewOrder = shippingAddress.getZipCode();
            else
                shippingAddresForNewOrder = shippingAddresForNewOrder + "\n" + shippingAddress.getZipCode();
        }
        if (shippingAddress.getState() != null && !shippingAddress.getState().trim().equals("")) {
            if (shippingAddresForNewOrder.trim().equals(""))
                shippingAddresForNewOrder = shippingAddress.getState();
            else
                shippingAddresForNewOrder = shippingAddresForNewOrder + "\n" + shippingAddress.getState();
        }
        if (shippingAddress.getCountry() != null && !shippingAddress.getCountry().trim().equals("")) {
            if (shippingAddresForNewOrder.trim().equals(""))
                shippingAddresForNewOrder = shippingAddress.getCountry();
            else
                shippingAddresForNewOrder = shippingAddresForNewOrder + "\n" + shippingAddress.getCountry();
        }
        return new Pair<>(billingAddresForNewOrder,shippingAddresForNewOrder);
    }

    private PdfPTable createProductDetailTable(Font f13Bold, Font font12, String isNoTax) {
        // Seven columns weighted 1:5:3:1:2:1:2 (15 parts), so the product name gets a third of the
        // width. The row cells added afterwards must follow the same header order.
        PdfPTable tableProducts = new PdfPTable(7);

        try {
            tableProducts.setWidthPercentage(100f);
            tableProducts.setWidths(new int[]{1, 5, 3, 1, 2, 1, 2});


            PdfPCell cell = createCell("#",Element.ALIGN_CENTER,6,0,Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3),5);
            tableProducts.addCell(cell);
            PdfPCell cell1 = createCell(getString(R.string.product_name_head), Element.ALIGN_CENTER,6,0,Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3),0);
            tableProducts.addCell(cell1);
            PdfPCell cell3 = createCell(getString(R.string.code_barcode), Element.ALIGN_CENTER,6,0,Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3),0);
            tableProducts.addCell(cell3);
            PdfPCell cell4 = createCell(getString(R.string.qty_hint), Element.ALIGN_CENTER,6,0,Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3),0);
            tableProducts.addCell(cell4);
            PdfPCell cell6 = createCell(getString(R.string.price), Element.ALIGN_CENTER,6,0,Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3),0);
            tableProducts.addCell(cell6);
            PdfPCell cell7 = createCell(getString(R.string.unit), Element.ALIGN_CENTER,6,0,Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3),0);
            tableProducts.addCell(cell7);
            PdfPCell cell8 = createCell(getString(R.string.amount), Element.ALIGN_CENTER,6,0,Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3),0);
            tableProducts.addCell(cell8);

            createCellForProducts(tableProducts,f13Bold,font12,isNoTax);

            // The blank closing cell's second argument equals the column count.
            tableProducts.addCell(createCell(" ", 7, 0, 0, Element.ALIGN_CENTER, BaseColor.WHITE, 0));

        } catch (DocumentException ignored) { }

        return tableProducts;
    }

    private PdfPTable createProductDetailTableWithNoUnit(Font f13Bold, Font font12, String isNoTax) {
        // This is the same layout minus the unit column: six columns, 14 parts.
        PdfPTable tableProducts = new PdfPTable(6);

        try {
            tableProducts.setWidthPercentage(100f);
            tableProducts.setWidths(new int[]{1, 5, 3, 1, 2, 2});

            PdfPCell cell = createCell("#",Element.ALIGN_CENTER,6,0,Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3),5);
            tableProducts.addCell(cell);
            PdfPCell cell1 = createCell(getString(R.string.product_name_head), Element.ALIGN_CENTER,6,0,Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3),0);
            tableProducts.addCell(cell1);
            PdfPCell cell3 = createCell(getString(R.string.code_barcode), Element.ALIGN_CENTER,6,0,Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3),0);
            tableProducts.addCell(cell3);
            PdfPCell cell4 = createCell(getString(R.string.qty_hint), Element.ALIGN_CENTER,6,0,Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3),0);
            tableProducts.addCell(cell4);
            PdfPCell cell6 = createCell(getString(R.string.price), Element.ALIGN_CENTER,6,0,Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3),0);
            tableProducts.addCell(cell6);
            PdfPCell cell8 = createCell(getString(R.string.amount), Element.ALIGN_CENTER,6,0,Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3),0);
            tableProducts.addCell(cell8);

            createCellForProducts(tableProducts,f13Bold,font12,isNoTax);

            tableProducts.addCell(createCell(" ", 6, 0, 0, Element.ALIGN_CENTER, BaseColor.WHITE, 0));

        } catch (DocumentException ignored) { }

        return tableProducts;
    }

    private PdfPCell createCell5(String content, int spanSize, int horAli) throws IOException, DocumentException {
        PdfPCell cell;
        String FONT = getFontStyle();


        // "Identity-H" with embedding on lets the chosen font render any Unicode glyph it
        // contains.
        Font font1 = FontFactory.getFont(FONT, "Identity-H", true, 14, Font.BOLD, BaseColor.BLACK);
        cell = new PdfPCell(new Phrase(content, font1));

        cell.setColspan(spanSize);
        cell.setHorizontalAlignment(horAli);
        cell.setPaddingBottom(6);
        // All sides are cleared first; variable borders then let only the top and bottom rules be
        // set, so the title sits between two horizontal lines.
        cell.setBorder(0);
        cell.setUseVariableBorders(true);
        cell.setBorderWidthBottom(1.0f);
        cell.setBorderWidthTop(1.0f);
        cell.setBorderColor(new CMYKColor(0, 13, 87, 3));
        return cell;
    }

    private void createTablesOfPdf(Document document, String FONT, Font font13, Font f13, Font font13Bold, Font f13Bold, Font font14, Font f14, Font font14Bold, Font font12, Font f12, Font font10, Font font12Bold, Font f12bold) throws IOException, DocumentException {

        PdfPTable table2 = new PdfPTable(1);
        table2.setWidthPercentage(100);
        // The title band is a one-column, full-width table added before everything else.
        table2.addCell(createCell5(getString(R.string.Sales_order), 1, Element.ALIGN_CENTER));
        document.add(table2);

        ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());

        /** Main Heading Table Start */
        getMainTable(document, objExtraViewModel, font14Bold, font14, font13Bold, font13);
        /** Main Heading Table End */

        /** Customer Details Table Start */
        PdfPTable table;
        table = new PdfPTable(3);
        // This must run after getMainTable: for a new order getIdDateTable sets orderIdSeries and
        // orderIdNo, which are used here to look up the order's addresses. It must also run before
        // createFinalTable, because it replaces the order field whose currency symbol totalAmount
        // prints.
        table = createCustomerDetailTable(font14Bold, font13Bold);
        document.add(table);
        /** Customer Details Table End */


        /** Product Details Table Start */
        PdfPTable table3 = new PdfPTable(3);
        // Four layouts: the unit column is shown only when UOM is visible, and the code/barcode
        // column when either product code or barcode is enabled.
        if (configurationData.getUOMVisible()) {
            if (configurationData.getProductBarcode() || configurationData.getProductCode()) {
                table3 = createProductDetailTable(f13Bold, font10, "isNoTax");
            } else {
                table3 = createProDetlNoCodeTable(f13Bold, font10, "isNoTax");
            }
        } else {
            if (configurationData.getProductBarcode() || configurationData.getProductCode()) {
                table3 = createProductDetailTableWithNoUnit(f13Bold, font10, "isNoTax");
            } else {
                table3 = createProDetlNoCodeNoUnitTable(f13Bold, font10, "isNoTax");
            }
        }
        table3.setSpacingAfter(2f);
        document.add(table3);
        /** Product Details Table End */

        Paragraph amtTotalPara = new Paragraph();
        amtTotalPara.setSpacingAfter(2f);

        PdfPTable mainTable = new PdfPTable(2);
        mainTable.setWidthPercentage(100f);
        amountInWordTable(mainTable, font13Bold, f13Bold, font13);

        PdfPTable table6 = new PdfPTable(2);
        table6 = createFinalTable(font13, f13, font14, f14, font12,f12,font12Bold,f12bold);

        // table6 is added through the default cell, so clearing that border keeps the totals block
        // frameless. It joins whatever amountInWordTable added to mainTable.
        mainTable.getDefaultCell().setBorder(0);
        mainTable.addCell(table6);
        amtTotalPara.add(mainTable);
        document.add(amtTotalPara);

        CommentSignTable(document, FONT, objExtraViewModel, font13Bold, font13);

        /*****     Thank Statement  *****/

        Font thankFont = FontFactory.getFont(FONT, "Identity-H", true, 13, Font.BOLD, BaseColor.BLACK);
        // The thank-you line is always the last element added.
        Paragraph paragraph = new Paragraph(getString(R.string.thank_you), thankFont);
        paragraph.setAlignment(Element.ALIGN_CENTER);
        document.add(paragraph);
    }

    private PdfPTable createFinalTable(Font font13, Font f13, Font font14, Font f14, Font font12, Font f12, Font font12bold, Font f12bold){

        String totalAmount = objShoppingCart.getSalesTotalAmount();
        PdfPTable tableFinal = new PdfPTable(2);

        try {
            // The totals table is 43% wide and right-aligned, split 5:4, about 56% label and 44%
            // value. With both flags off it has no rows.
            tableFinal.setWidthPercentage(43f);
            tableFinal.setHorizontalAlignment(Element.ALIGN_RIGHT);
            tableFinal.setWidths(new int[]{5, 4});

            if (configurationData.getTotalQtyVisible()){
                tableFinal.addCell(createCell2(getString(R.string.total_quantity),0,0));
                tableFinal.addCell(createCell2(objShoppingCart.getSalesTotalQty(), Element.ALIGN_RIGHT,0));
            }
            if (configurationData.getTotalAmountVisible()){
                tableFinal.addCell(createCell7(getString(R.string.total_amount),0,1));
                // The label cell and the amount cell both get a bottom width of 1, so one rule
                // runs under the whole total row.
                totalAmount(tableFinal, font13, f13, totalAmount);
            }
        } catch (DocumentException ignored) {    }

        return tableFinal;
    }

    private void totalAmount(PdfPTable tableFinal, Font font1, Font f1, String amount){
        // The currency symbol uses f1 and the converted amount uses font1, within one phrase.
        // order must have been set by createCustomerDetailTable.
        Phrase phrase3 = new Phrase(order.getCurrencySymbol(), f1);
        phrase3.add(new Chunk(objFragmentHelper.getConvertedPrice(amount), font1));
        cell8(tableFinal, phrase3,0,1);
    }

    /**
     * paddingB is applied as the bottom border width, not as padding.
     */
    private void cell8(PdfPTable table, Phrase phrase, float lineThickness, float paddingB) {
        PdfPCell cell17 = new PdfPCell(phrase);
        cell17.setBorder(0);
        cell17.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell17.setPaddingBottom(6);
        cell17.setUseVariableBorders(true);
        cell17.setBorderWidthTop(lineThickness);
        cell17.setBorderWidthBottom(paddingB);
        cell17.setBorderColor(new CMYKColor(0, 13, 87, 3));
        table.addCell(cell17);
    }

    private PdfPCell createCell7(String content, float borderWidthTb, float paddingB) {
        PdfPCell cell11;
        String FONT = getFontStyle();

        Font font1 = FontFactory.getFont(FONT, "Identity-H", true, 14, Font.BOLD, BaseColor.DARK_GRAY);
        cell11 = new PdfPCell(new Phrase(content, font1));

        cell11.setBorder(0);
        cell11.setPaddingBottom(6);
        cell11.setUseVariableBorders(true);
        cell11.setBorderWidthTop(borderWidthTb);
        cell11.setBorderWidthBottom(paddingB);
        cell11.setBorderColor(new CMYKColor(0, 13, 87, 3));
        return cell11;
    }

    private PdfPCell createCell2(String content, int horizontalAlignment, int paddingBottom) {
        PdfPCell cell2;
        String FONT = getFontStyle();
        Font font1 = FontFactory.getFont(FONT, "Identity-H", true, 13, Font.BOLD, BaseColor.DARK_GRAY);
        cell2 = new PdfPCell(new Phrase(content, font1));
        cell2.setPaddingBottom(paddingBottom);
        cell2.setBorder(0);
        cell2.setHorizontalAlignment(horizontalAlignment);
        return cell2;
    }

    private void getMainTable(Document document, ExtraViewModel objExtraViewModel, Font font14Bold, Font font14, Font font13Bold, Font font13) throws DocumentException, IOException {
        Paragraph paragraphTable = new Paragraph();

        PdfPTable tableHeading = new PdfPTable(3);
        tableHeading.setWidthPercentage(100f);
        tableHeading.setSpacingBefore(4f);
        tableHeading.setSpacingAfter(2f);

        if (configurationData.getFirmNameVisible() != null && configurationData.getFirmNameVisible()) {
            // These widths follow the call order below. In both cases getFirmDetailTable's slot
            // gets 3 of the 8 parts and the other image slot gets 2, provided each helper adds one
            // cell. A null firm-name flag is treated as false.
            tableHeading.setWidths(new float[]{3f, 2f,3f});
        } else {
            tableHeading.setWidths(new float[]{2f, 3f,3f});
        }

        if (configurationData.getFirmNameVisible() != null && configurationData.getFirmNameVisible()) {
            getFirmDetailTable(tableHeading, objExtraViewModel, font14Bold, font13Bold);
        } else {
            getFirmImageNoFirmDetail(tableHeading, objExtraViewModel);

        }

        if (configurationData.getFirmNameVisible() != null && configurationData.getFirmNameVisible()) {
            getFirmImagePdf(tableHeading, objExtraViewModel);
        } else {
            getFirmDetailTable(tableHeading, objExtraViewModel, font14Bold, font13Bold);

        }

        // The ID/date block is always the third heading column.
        getIdDateTable(tableHeading, font13Bold, font13);

        paragraphTable.add(tableHeading);
        document.add(paragraphTable);
    }

    private void getIdDateTable(PdfPTable tableHeading, Font font13Bold, Font font13) throws DocumentException {

        PdfPTable table2 = new PdfPTable(1);
        table2.setWidthPercentage(50f);
        table2.setHorizontalAlignment(Element.ALIGN_RIGHT);

        // A saved order being updated keeps its own series and number; only a new order takes
        // them from the settings and the last stored row.
        if (!isUpdate.equals("update") || isNewOrder || FragmentStandardOrder.isDraft) {
            if (configurationData.getSalesOrderSeries() != null && !configurationData.getSalesOrderSeries().equals("")) {
                // An empty or null series prints nothing before the number.
                this.orderIdSeries = configurationData.getSalesOrderSeries().trim();
            }else {
                this.orderIdSeries = "";
            }

            if (configurationData.getSalesOrderNumber() != null && !configurationData.getSalesOrderNumber().equals("")){
                // The configured number must be numeric after trimming, or Integer.valueOf throws
                // NumberFormatException, which is not caught here.
                this.orderIdNo = Integer.valueOf(configurationData.getSalesOrderNumber().trim());
            }else {
                orderIdNo = 0;
            }

            Order objOrder = objOrderViewModel.getLastRowId();
            // getLastRowId must return an order; the displayed number is taken from it.
            this.orderIdNo = objOrder.getOrderIdNo();
        }

        if (configurationData.getSalesOrderIdVisible()){
            // The ID is "#", then the series, then the number, with no separator: series "SO" and
            // number 15 show as "#SO15".
            IdDateCell(table2,getString(R.string.purchase_id), "#"+String.valueOf(orderIdSeries+orderIdNo), font13Bold, font13);
        }

        String date = objFragmentHelper.getCustomDateWithNoTime(orderDate);
        if (date != null && !date.equals("")){
            IdDateCell(table2, getString(R.string.date), date, font13Bold, font13);
        } else {
            IdDateCell(table2, getString(R.string.date), date, font13Bold, font13);
        }
        // The delivery date comes from a static field of FragmentStandardOrder and is printed only
        // when it is non-empty.
        if (FragmentStandardOrder.deliveryDate!= null && ! FragmentStandardOrder.deliveryDate.equals("")){
            IdDateCell(table2, getString(R.string.delivery_date_collon), objFragmentHelper.getCustomDateWithNoTime( FragmentStandardOrder.deliveryDate), font13Bold, font13);
        }

        // A nested table is added through the default cell, so its border is cleared first to keep
        // the heading frameless.
        tableHeading.getDefaultCell().setBorder(0);
        tableHeading.addCell(table2);
    }

    private void IdDateCell(PdfPTable tableIdDate, String heading, String value, Font font13Bold, Font font13) {

        Phrase phrase3 = new Phrase();
        phrase3.add(new Chunk(heading, font13Bold));
        phrase3.add(new Chunk(" " + value, font13));

        // The left padding depends on whether a delivery date is set: 34 points with one, 80
        // without.
        if ((FragmentStandardOrder.deliveryDate != null && !FragmentStandardOrder.deliveryDate.equals(""))) {
            tableIdDate.addCell(createCell3(phrase3, Element.ALIGN_LEFT, 34));
        } else
            tableIdDate.addCell(createCell3(phrase3, Element.ALIGN_LEFT, 80));
    }

    private PdfPCell createCell3(Phrase phrase3, int alignment, int paddingLeft) {
        PdfPCell pCell = new PdfPCell(phrase3);
        pCell.setBorder(0);
        pCell.setPaddingLeft(paddingLeft);
        pCell.setHorizontalAlignment(alignment);
        return pCell;
    }

    /*Firm logo cell*/
    private void getFirmImagePdf(PdfPTable mainTable, ExtraViewModel objExtraViewModel) throws BadElementException, IOException {

        // Each branch adds exactly one cell to mainTable, either the logo table or an empty cell.
        // This keeps the cells that follow in their columns.
        PdfPTable table = new PdfPTable(1);

        if (objExtraViewModel.getFirmDetail().getFirmLogo() != null
                && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {

            table.setWidthPercentage(20f);

            table.setHorizontalAlignment(Element.ALIGN_CENTER);

            Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmLogo());

            // The size in points is pixels times DPI divided by 2. A 100 px wide image at 72 dpi
            // gets 100 * 72 / 2 = 3600.
            float width = new Float(img.getWidth() * img.getDpiX() / 2.0f);

            float height = new Float(img.getHeight() * img.getDpiY() / 2.0f);
            img.scaleAbsolute(width, height);

            img.setAbsolutePosition(200, 200);

            table.addCell(createImageCell(img, 0, 3, 3, 3));

            mainTable.addCell(table);
        } else {
            mainTable.getDefaultCell().setBorder(0);
            mainTable.addCell("");
        }

    }

    /**
     * This is like getFirmImagePdf but left-aligned with no absolute position. It also adds
     * exactly one cell to mainTable.
     */
    private void getFirmImageNoFirmDetail(PdfPTable mainTable, ExtraViewModel objExtraViewModel) throws BadElementException, IOException {

        PdfPTable table = new PdfPTable(1);

        if (objExtraViewModel.getFirmDetail().getFirmLogo() != null
                && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {

            table.setWidthPercentage(20f);

            table.setHorizontalAlignment(Element.ALIGN_LEFT);

            Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmLogo());

            float width = new Float(img.getWidth() * img.getDpiX() / 2.0f);

            float height = new Float(img.getHeight() * img.getDpiY() / 2.0f);
            img.scaleAbsolute(width, height);

            table.addCell(createImageCell(img, 0, 3, 3, 3));

            mainTable.getDefaultCell().setBorder(0);
            mainTable.getDefaultCell().setBorder(0);
            mainTable.getDefaultCell().setBorder(0);
            mainTable.getDefaultCell().setBorder(0);
            mainTable.addCell(table);
        } else {
            mainTable.getDefaultCell().setBorder(0);
            mainTable.addCell("");
        }

    }

    /**
     * This always adds exactly one cell to mainTable. When the name is hidden or empty, that cell
     * is a table holding one empty line. Otherwise it holds the name in bold, then GST, contact
     * and email when non-empty, and always the address.
     */
    private void getFirmDetailTable(PdfPTable mainTable, ExtraViewModel objExtraViewModel, Font font14Bold, Font font13Bold) {
        PdfPTable tableFirm = new PdfPTable(1);
        if (configurationData.getFirmNameVisible() != null && configurationData.getFirmNameVisible()) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                tableFirm.setWidthPercentage(50f);
                tableFirm.setHorizontalAlignment(Element.ALIGN_LEFT);

                tableFirm.addCell(cellSmallFont(objExtraViewModel.getFirmDetail().getFirmName().trim()
                        , Element.ALIGN_LEFT, 0, 0, font13Bold));
                if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                    tableFirm.addCell(createCell1(objExtraViewModel.getFirmDetail().getGstNo().trim(), Element.ALIGN_LEFT));
                }

                if (!objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                    tableFirm.addCell(createCell1(String.valueOf(objExtraViewModel.getFirmDetail().getFirmContactNo()), Element.ALIGN_LEFT));
                }
                if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                    tableFirm.addCell(createCell1(objExtraViewModel.getFirmDetail().getFirmEmail().trim(), Element.ALIGN_LEFT));
                }


                String address = getFirmAddress(objExtraViewModel);
                tableFirm.addCell(createCell1(address, Element.ALIGN_LEFT));
                mainTable.getDefaultCell().setBorder(0);
                mainTable.addCell(tableFirm);
            } else {
                tableFirm.addCell(createCell1("", Element.ALIGN_LEFT));
                mainTable.getDefaultCell().setBorder(0);
                mainTable.addCell(tableFirm);
            }

        } else {
            tableFirm.addCell(createCell1("", Element.ALIGN_LEFT));
            mainTable.getDefaultCell().setBorder(0);
            mainTable.addCell(tableFirm);
        }
    }

    private PdfPCell createCell1(String content, int alignment) {
        String font = getFontStyle();
        // IDENTITY_H with embedding on lets the PDF show Unicode glyphs without the font installed
        // on the reader's side.
        Font fonts = FontFactory.getFont(font, BaseFont.IDENTITY_H, true, 14, Font.NORMAL, BaseColor.DARK_GRAY);
        PdfPCell cell1 = new PdfPCell(new Phrase(content, fonts));
        cell1.setBorder(0);
        cell1.setHorizontalAlignment(alignment);
        return cell1;
    }

    private PdfPCell cellSmallFont(String content, int alignment, int paddingLeft, int paddingRight, Font font) {

        PdfPCell cell1 = new PdfPCell(new Phrase(content, font));
        cell1.setBorder(0);
        cell1.setPaddingLeft(paddingLeft);
        cell1.setPaddingRight(paddingRight);
        cell1.setHorizontalAlignment(alignment);
        return cell1;
    }

    /**
     * This table has six columns: #, name, qty, price, unit and amount. It fits rows that include
     * the unit cell but no code/barcode cell. The width array length must equal the column count,
     * or setWidths throws DocumentException. Widths 1:2:2:2:2:2 give # 1/11 of the width.
     */
    private PdfPTable createProDetlNoCodeTable(Font f13Bold, Font font12, String isNoTax) {

        PdfPTable tableProducts = new PdfPTable(6);
        try {

            tableProducts.setWidthPercentage(100f);
            tableProducts.setWidths(new int[]{1, 2, 2, 2, 2, 2});

            tableProducts.addCell(createCell("#", 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 5));

            tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.price), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.unit), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.amount), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));

            createCellForProducts(tableProducts, f13Bold, font12, isNoTax);

            // One cell spans every column to close the table with a blank, bottom-ruled row.
            tableProducts.addCell(createCell(" ", 6, 0f, 0f, 1, BaseColor.WHITE, 0));

        } catch (DocumentException e) {

        }
        return tableProducts;
    }

    /**
     * Each row must add exactly as many cells as the table has columns, or later cells shift into
     * the wrong columns. A row always adds #, name, qty, rate and amount. It adds a code/barcode
     * cell only when either flag is on, and a unit cell only when UOM is visible.
     */
    private void createCellForProducts(PdfPTable tableProducts, Font f13Bold, Font font12, String isTax) {

        ArrayList<SetGetOrderProduct> orderItemList = getSelectedProductList();

        for (int count = 0; count < orderItemList.size(); count++) {

            String productCode = "";
            String barcode = "";
            String value = "";


            value = getProductDescription(orderItemList, count, value);

            tableProducts.addCell(cellSmallFont(String.valueOf(count + 1), Element.ALIGN_LEFT, 5, 0, font12));

            // Both null and the literal text "null" count as missing. In either case a filler cell
            // keeps the row's cell count.
            if (orderItemList.get(count).getShortName() != null
                    && !orderItemList.get(count).getShortName().equals("null")) {
                productFirstSecLine(tableProducts, orderItemList.get(count).getShortName(), value, f13Bold, font12, Element.ALIGN_LEFT);
            } else {
                tableProducts.addCell(createCell1(("  "), Element.ALIGN_CENTER));
            }

            // With both flags on, the code is the first line and the barcode the second. With one
            // flag on, the other line is left empty. With neither, no cell is added.
            if (configurationData.getProductCode() && configurationData.getProductBarcode()) {
                productCode = orderItemList.get(count).getCode();
                barcode = objProductViewModel.getBarcodeForCode(orderItemList.get(count).getCode());
                productFirstSecLine(tableProducts, productCode, barcode, font12, font12, Element.ALIGN_RIGHT);
            } else if (configurationData.getProductCode()) {
                productCode = orderItemList.get(count).getCode();

                productFirstSecLine(tableProducts, productCode, barcode, font12, font12, Element.ALIGN_RIGHT);

            } else if (configurationData.getProductBarcode()) {
                barcode = objProductViewModel.getBarcodeForCode(orderItemList.get(count).getCode());
                productFirstSecLine(tableProducts, productCode, barcode, font12, font12, Element.ALIGN_RIGHT);
            }


            if (orderItemList.get(count).getQty() != null && !orderItemList.get(count).getQty().equals("null")) {
                String qty = orderItemList.get(count).getQty();
                tableProducts.addCell(cellSmallFont(qty, Element.ALIGN_RIGHT, 0, 0, font12));
            } else {
                tableProducts.addCell(cellSmallFont("  ", Element.ALIGN_CENTER, 0, 0, font12));
            }

            if (orderItemList.get(count).getRate() != null && !orderItemList.get(count).getRate().equals("null")) {
                // The rate is sent through Double before formatting, so "12" reaches
                // getConvertedPrice as "12.0". Non-numeric text throws NumberFormatException here.
                Double unitRate = Double.valueOf(orderItemList.get(count).getRate());
                Log.d("unitRate", "" + orderItemList.get(count).getRate());
                String rate = objFragmentHelper.getConvertedPrice(String.valueOf(unitRate));
                tableProducts.addCell(cellSmallFont(rate, Element.ALIGN_RIGHT, 0, 0, font12));
            } else {
                tableProducts.addCell(cellSmallFont("  ", Element.ALIGN_CENTER, 0, 0, font12));
            }

            if (configurationData.getUOMVisible()) {

                if (orderItemList.get(count).getUnitOfMeasurement() != null && !orderItemList.get(count).getUnitOfMeasurement().equals("null")) {
                    tableProducts.addCell(cellSmallFont(orderItemList.get(count).getUnitOfMeasurement(), Element.ALIGN_RIGHT, 0, 0, font12));
                } else {
                    tableProducts.addCell(cellSmallFont(" ", Element.ALIGN_RIGHT, 0, 0, font12));
                }
            }

            if (orderItemList.get(count).getAmount() != null && !orderItemList.get(count).getAmount().equals("null")) {
                String orderAmount = orderItemList.get(count).getAmount();
                String amount = objFragmentHelper.getConvertedPrice(orderAmount);
                tableProducts.addCell(cellSmallFont(amount, Element.ALIGN_RIGHT, 0, 3, font12));

            } else {
                tableProducts.addCell(cellSmallFont("  ", Element.ALIGN_CENTER, 0, 0, font12));
            }

        }
    }

    /**
     * Two lines go into one cell. The newline is added even when the second line is empty, so the
     * cell keeps two lines' height.
     */
    private void productFirstSecLine(PdfPTable tableProduct, String firstLine, String secondLine, Font font1, Font font2, int alignment) {

        Phrase phrase3 = new Phrase();
        phrase3.add(new Chunk(firstLine, font1));
        phrase3.add(new Chunk("\n" + secondLine, font2));

        tableProduct.addCell(createCell3(phrase3, alignment, 0));

    }

    /**
     * The value passed in comes back unchanged when descriptions are off or no attribute matches.
     * Among matches, the last "Short Description" wins. A non-empty value is wrapped in
     * parentheses, so "Blue cotton" becomes "(Blue cotton)".
     */
    private String getProductDescription(ArrayList<SetGetOrderProduct> productList, int count, String value) {

        ArrayList<ProductAdditionalAttribute> productDescription = new ArrayList<>();

        if (configurationData.getProductDescription()) {
            productDescription = objProductViewModel.getProductAttributesByCode(productList.get(count).getCode());
            for (int counter = 0; counter < productDescription.size(); counter++) {
                if (productDescription.get(counter).getKey().equals("Short Description")) {
                    if (productDescription.get(counter).getValue() != null && !productDescription.get(counter).getValue().equals("")) {
                        value = "(" + productDescription.get(counter).getValue() + ")";
                    } else {
                        value = "";
                    }
                }
            }
        }

        return value;

    }

    /**
     * This is a bold 13pt header cell. Only the bottom edge gets a 1pt rule in the header colour;
     * the other sides stay off after setBorder(0).
     */
    private PdfPCell createCell(String content, int colSpan, float bottom, float right, int alignment, BaseColor baseColor, int left) {

        String FONT = getFontStyle();
        Font font1 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 13, Font.BOLD, BaseColor.BLACK);
        PdfPCell cell = new PdfPCell(new Phrase(content, font1));
        cell.setBorder(0);
        cell.setColspan(colSpan);
        cell.setHorizontalAlignment(alignment);
        cell.setPaddingBottom(bottom);
        cell.setPaddingRight(right);
        cell.setPaddingLeft(left);
        cell.setUseVariableBorders(true);
        cell.setBorderWidthBottom(1.0f);
        cell.setBorderColor(new CMYKColor(0, 13, 87, 3));
        cell.setBackgroundColor(baseColor);

        return cell;

    }

    /**
     * This is the five-column form with no unit column. It fits rows that have neither the unit
     * cell nor the code/barcode cell.
     */
    private PdfPTable createProDetlNoCodeNoUnitTable(Font f13Bold, Font font12, String isNoTax) {

        PdfPTable tableProducts = new PdfPTable(5);
        try {

            tableProducts.setWidthPercentage(100f);
            tableProducts.setWidths(new int[]{1, 2, 2, 2, 2});
            tableProducts.addCell(createCell("#", 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 5));

            tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.price), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.amount), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));

            createCellForProducts(tableProducts, f13Bold, font12, isNoTax);

            tableProducts.addCell(createCell(" ", 5, 0f, 0f, 1, BaseColor.WHITE, 0));

        } catch (DocumentException e) {

        }
        return tableProducts;
    }

    private void amountInWordTable(PdfPTable mainTable, Font font13Bold, Font f13Bold, Font font13) throws DocumentException {
        Phrase phrase = new Phrase();
        String value = objShoppingCart.getSalesTotalAmount();

        // Grouping commas would make Integer.parseInt throw, so they are removed first. For
        // example, "1,250.50" becomes "1250.50".
        if (value.contains(",")) {
            value = value.replace(",", "");
        }

        phrase = showAmountInWords(value, phrase, font13Bold, f13Bold, font13);
        mainTable.getDefaultCell().setBorder(0);
        mainTable.addCell(phrase);
    }

    /**
     * The text is split on the decimal point and each side is parsed as an int. The fraction
     * digits are read as one whole number, so "1250.50" gives 1250 and 50. A fraction of 0 prints
     * only the integer words. Text that is not an int throws NumberFormatException.
     */
    private Phrase showAmountInWords(String value, Phrase phrase, Font font13Bold, Font f13Bold, Font font13) {

        String amount = objExtraViewModel.getActiveCurrency().getCurrencySymbol();


        if (value.contains(".")) {
            String[] arr = value.split("\\.");
            int a = Integer.parseInt(arr[0]);
            int b = Integer.parseInt(arr[1]);
            if (b == 0) {
                value = convert(a);

                phrase = amountCurrency(phrase, font13Bold, f13Bold, font13, amount, value);

            } else {
                a = Integer.parseInt(arr[0]);
                b = Integer.parseInt(arr[1]);
                String s = convert(a);
                String s1 = convert(b);
                value = s + " point " + s1;

                phrase = amountCurrency(phrase, font13Bold, f13Bold, font13, amount, value);

            }
        } else {

            Integer amt = Integer.valueOf(value);
            value = convert(amt);

            phrase = amountCurrency(phrase, font13Bold, f13Bold, font13, amount, value);

        }


        return phrase;
    }

    // Spells out the number in words from the st1..st4 word tables, building the text right to left.
    public String convert(int number) {
        // Each pass peels one digit group off the low end: two digits, then one, then pairs, with
        // n choosing the group. For 123456 the groups are 56, 4, 23 and 1. Zero skips the loop and
        // returns an empty string.
        int n = 1;
        int word;
        // The shared field is cleared here, so convert() must finish before it is called again.
        // Its result is only valid until the next call.
        string = "";
        while (number != 0) {
            switch (n) {
                case 1:
                    word = number % 100;
                    // This runs even when the last two digits are 0, so st1[0] is placed at the
                    // end of the text.
                    pass(word);
                    // The "and" word is prepended after the last two digits' words, so it reads
                    // just before them. It is added only when higher digits exist and the last two
                    // are not 00.
                    if (number > 100 && number % 100 != 0) {
                        show(getString(R.string.and_));
                    }
                    number /= 100;
                    break;
                case 2:
                    word = number % 10;
                    if (word != 0) {
                        // Because show() prepends, these four calls read in reverse. The result is
                        // the count words, a space, the st2 scale word, a space, and then the text
                        // built so far.
                        show(" ");
                        show(st2[0]);
                        show(" ");
                        pass(word);
                    }
                    number /= 10;
                    break;
                case 3:
                    word = number % 100;
                    if (word != 0) {
                        show(" ");
                        show(st2[1]);
                        show(" ");
                        pass(word);
                    }
                    number /= 100;
                    break;
                case 4:
                    word = number % 100;
                    if (word != 0) {
                        show(" ");
                        show(st2[2]);
                        show(" ");
                        pass(word);
                    }
                    number /= 100;
                    break;
                case 5:
                    word = number % 100;
                    if (word != 0) {
                        show(" ");
                        show(st2[3]);
                        show(" ");
                        pass(word);
                    }
                    number /= 100;
                    break;
            }
            n++;
        }
        return string;
    }

    /**
     * This prepends s to the shared text, which is why convert() works from the lowest digits
     * upward.
     */
    public void show(String s) {
        String st;
        st = string;
        string = s;
        string += st;
    }

    /**
     * This takes 0 to 99. Below 10 it uses st1[n]; 10 to 19 use st3[n - 10]; 20 and up use
     * st4[tens - 2] plus st1 for a non-zero unit digit.
     */
    public void pass(int number) {
        String word;
        if (number < 10) {
            word = st1[number];
            show(word);
        }
        if (number > 9 && number < 20) {
            word = st3[number - 10];
            show(word);
        }
        if (number > 19) {
            int word1 = number % 10;
            if (word1 == 0) {
                int q = number / 10;
                word = st4[q - 2];
                show(word);
            } else {
                // The unit word is prepended first and the tens word last, so the text reads tens,
                // space, units. For 47 that is st4[2], " ", st1[7].
                int q = number / 10;
                word = st1[word1];
                show(word);
                show(" ");
                word = st4[q - 2];
                show(word);
            }
        }
    }

    /**
     * This builds a new phrase of the form label, "(" symbol ") :", and then the words. The phrase
     * passed in is not added to.
     */
    private Phrase amountCurrency(Phrase phrase3, Font font13Bold, Font f13Bold, Font font13, String amount, String value) {
        Phrase phrase;
        phrase = new Phrase();

        phrase.add(new Chunk(getString(R.string.amount_in_words), font13Bold));
        phrase.add(new Chunk("(" + amount + ") :", f13Bold));
        phrase.add(new Chunk(" " + value, font13));
        return phrase;
    }

    /**
     * A blank comment with the signature off adds an empty table. Otherwise there are always two
     * cells: the comment on the left (or empty), and the signature on the right (or empty).
     */
    private void CommentSignTable(Document document, String FONT, ExtraViewModel objExtraViewModel, Font font13Bold, Font font13) throws DocumentException, IOException {
        Paragraph commentSignPara = new Paragraph();
        commentSignPara.setSpacingAfter(5f);
        PdfPTable commentSignTable = new PdfPTable(2);
        commentSignTable.setWidthPercentage(100f);
        commentSignTable.setWidths(new int[]{2, 2});

        if (etComment.getText().toString() != null && (etComment.getText().toString().trim()).equals("")
                && (!configurationData.getFirmSignature())) {
            commentSignTable.getDefaultCell().setBorder(0);
            commentSignPara.add(commentSignTable);
            document.add(commentSignPara);
        } else {
            // The literal text "null" is treated the same as an empty comment.
            if (!(etComment.getText().toString().trim()).equals("") && !(etComment.getText().toString().trim()).equals("null")) {

                Phrase phrase = new Phrase();
                phrase.add(new Chunk(getString(R.string.comment), font13Bold));
                phrase.add(new Chunk(" " + etComment.getText().toString().trim(), font13));

                commentSignTable.getDefaultCell().setBorder(0);
                commentSignTable.addCell(phrase);

            } else {
                commentSignTable.getDefaultCell().setBorder(0);
                commentSignTable.addCell("");
            }

            if (configurationData.getFirmSignature()) {
                commentSignTable = getFirmSignPdf(commentSignTable, objExtraViewModel, font13Bold);
            } else {
                commentSignTable.addCell("");
            }


            commentSignPara.add(commentSignTable);
            document.add(commentSignPara);

        }
    }

    /**
     * Appends a right-aligned two-column table, 40% of the page width with columns in a 2:5 ratio,
     * holding the signature label and either the firm signature image or a blank cell.
     */
    private PdfPTable getFirmSignPdf(PdfPTable commentSignTable, ExtraViewModel objExtraViewModel, Font mediumBolFont) throws DocumentException, IOException {
        PdfPTable signTable = new PdfPTable(2);
        signTable.setWidthPercentage(40f);
        signTable.setWidths(new int[]{2, 5});
        signTable.setHorizontalAlignment(Element.ALIGN_RIGHT);
        signTable.addCell(cellSmallFont(getString(R.string.signature), Element.ALIGN_LEFT, 2, 0,
                mediumBolFont));
        // A null or empty signature value gives a blank cell instead of trying to load an image.
        if (!(objExtraViewModel.getFirmDetail().getFirmSignature() != null && (!objExtraViewModel.getFirmDetail().getFirmSignature().equals("")))) {
            signTable.addCell(cellSmallFont("", Element.ALIGN_LEFT, 2, 0,
                    mediumBolFont));
            signTable.getDefaultCell().setBorder(0);
        } else {
            // A missing or unreadable image propagates IOException or DocumentException to the
            // caller.
            Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmSignature());
            // The cell below is built with fit enabled, so iText rescales the image to the cell
            // width whatever size is set here.
            Float width = img.getWidth() * img.getDpiX() / 2;
            Float height = img.getHeight() * img.getDpiY() / 2;
            img.scaleAbsolute(width, height);
            signTable.addCell(createImageCell(img, 3, 0, 2, 0));
        }
        // The borderless default must be set before addCell, because adding a nested table copies
        // the default cell settings at that moment.
        commentSignTable.getDefaultCell().setBorder(0);
        commentSignTable.getDefaultCell().setBorder(0);
        commentSignTable.getDefaultCell().setBorder(0);
        commentSignTable.getDefaultCell().setBorder(0);
        commentSignTable.addCell(signTable);
        return commentSignTable;
    }

    private PdfPCell createImageCell(Image img, @SuppressWarnings("SameParameterValue") int paddingTop, @SuppressWarnings("SameParameterValue") int paddingBottom, @SuppressWarnings("SameParameterValue") int paddingLeft, @SuppressWarnings("SameParameterValue") int paddingRight) {
        PdfPCell cell = new PdfPCell(img, true);
        cell.setBorder(0);
        cell.setPaddingBottom(paddingBottom);
        cell.setPaddingLeft(paddingLeft);
        cell.setPaddingTop(paddingTop);
        cell.setPaddingRight(paddingRight);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        return cell;
    }

    private void addOrderSeries(Order o) {
        updateOrderSeries(o);
    }

    /**
     * Stores the next sales order number as a config value, e.g. an order numbered 41 stores "42".
     */
    private void updateOrderSeries(Order objOrderManager) {
        try {
            // An order number of 0 stores nothing.
            if (objOrderManager.getOrderIdNo() != 0) {
                int i = objOrderManager.getOrderIdNo() + 1;
                ArrayList<SetGetConfig> configData = new ArrayList<>();
                SetGetConfig setGetConfig = new SetGetConfig();
                setGetConfig.setConfigName("sales_order_number");
                setGetConfig.setConfigValue(String.valueOf(i));
                configData.add(setGetConfig);
                SettingModel objSettingViewModel = new SettingModel(getActivity());
                // Inserts the config row the first time, then updates it on later orders.
                if (!objSettingViewModel.checkifExist("sales_order_number")) {
                    objSettingViewModel.setValue(configData);
                    objSettingViewModel.add();
                    Log.d("FS", "aa_so_series_add: " + objSettingViewModel.get().getSalesOrderNumber());
                } else {
                    objSettingViewModel.setKey("sales_order_number");
                    objSettingViewModel.setValue(String.valueOf(i));
                    objSettingViewModel.update();
                    Log.d("FS", "aa_so_series_update: " + objSettingViewModel.get().getSalesOrderNumber());
                }
            }
        } catch (Exception e) {
            // Errors are only printed, so the stored series is not advanced.
            e.printStackTrace();
        }
    }

    /**
     * Builds one stock movement per cart line that matches a stock entry. When editing an order
     * whose stock was already deducted, only the difference from the stored quantity is recorded.
     */
    private ArrayList<StockMovement> getMovementList(boolean isUpdateOrder) {
        Double value;
        Double leftQty;
        ArrayList<StockMovement> stockMovementList = new ArrayList<>();
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        try {
            if (isUpdateOrder) {
                orderItemList = this.objDatabaseHandler.getOrderItemByID(orderIdSeries, orderIdNo);
            }
            JSONArray cartArray = this.objShoppingCart.getSalesCartItem();
            for (int counter = 0; counter < cartArray.length(); counter++) {
                StockMovement setGetStockMovement = new StockMovement();
                JSONObject cartObj = cartArray.getJSONObject(counter);
                String productCode = cartObj.getString("product_code");
                String productName = cartObj.getString("product_ShortName");
                String qty = cartObj.getString("product_qty");
                // Thousands separators are removed before parsing, e.g. "1,250" becomes 1250.0.
                if (qty.contains(",")) {
                    qty = qty.replace(",", "");
                }
                Double newQuantity = Double.parseDouble(qty);
                for (int count = 0; count < this.stockList.size(); count++) {
                    Stock setGetStock = this.stockList.get(count);
                    if (setGetStock.getCode().equals(productCode)) {
                        if (setGetStock.getName().equals(productName)) {
                            // For a new order, or an edited order whose status is not
                            // "stock_deduct", the full cart quantity is deducted.
                            if (isUpdateOrder) {
                                if (orderStockStatus.equals("stock_deduct")) {
                                    // If the stored order has no items, nothing is recorded for
                                    // this product.
                                    for (int counterValue = 0; counterValue < orderItemList.size(); counterValue++) {
                                        OrderItem setGetOrderItem = orderItemList.get(counterValue);
                                        Double oldQuantity = setGetOrderItem.getOrderQty();
                                        if (setGetStock.getCode().equals(orderItemList.get(counterValue).getProductCode())
                                                && setGetStock.getName().equals(orderItemList.get(counterValue).getOrderItem())) {
                                            // Example: stock 50, stored 5, cart 8 gives movement
                                            // "-3.0" and remaining "47.0".
                                            if (newQuantity > oldQuantity) {
                                                value = newQuantity - oldQuantity;
                                                leftQty = setGetStock.getStockValue() - value;
                                                setGetStockMovement.setCode(setGetStock.getCode());
                                                setGetStockMovement.setStockId(orderIdSeries + orderIdNo);
                                                setGetStockMovement.setName(setGetStock.getName());
                                                setGetStockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                                                setGetStockMovement.setMessage("Product Ordered");
                                                setGetStockMovement.setQty(String.valueOf(leftQty));
                                                setGetStockMovement.setMovement("-" + (value));
                                                stockMovementList.add(setGetStockMovement);
                                            } else if (!newQuantity.equals(oldQuantity)) {
                                                value = oldQuantity - newQuantity;
                                                leftQty = setGetStock.getStockValue() + value;
                                                setGetStockMovement.setCode(setGetStock.getCode());
                                                setGetStockMovement.setName(setGetStock.getName());
                                                setGetStockMovement.setStockId(orderIdSeries + orderIdNo);
                                                setGetStockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                                                setGetStockMovement.setMessage("Product Ordered");
                                                setGetStockMovement.setQty(String.valueOf(leftQty));
                                                setGetStockMovement.setMovement("+" + value);
                                                stockMovementList.add(setGetStockMovement);
                                            }
                                            break;
                                        } else {
                                            // A product absent from the stored order is a new line
                                            // and is deducted in full.
                                            Boolean isExist = checkIfCodeExist(orderItemList, setGetStock.getCode(), setGetStock.getName());
                                            if (!isExist) {
                                                leftQty = setGetStock.getStockValue() - newQuantity;
                                                setGetStockMovement.setCode(setGetStock.getCode());
                                                setGetStockMovement.setName(setGetStock.getName());
                                                setGetStockMovement.setStockId(orderIdSeries + orderIdNo);
                                                setGetStockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                                                setGetStockMovement.setMessage("Product Ordered");
                                                setGetStockMovement.setQty(String.valueOf(leftQty));
                                                setGetStockMovement.setMovement("-" + newQuantity);
                                                stockMovementList.add(setGetStockMovement);
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    leftQty = setGetStock.getStockValue() - newQuantity;
                                    setGetStockMovement.setCode(setGetStock.getCode());
                                    setGetStockMovement.setStockId(orderIdSeries + orderIdNo);
                                    setGetStockMovement.setName(setGetStock.getName());
                                    setGetStockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                                    setGetStockMovement.setMessage("Product Ordered");
                                    setGetStockMovement.setQty(String.valueOf(leftQty));
                                    setGetStockMovement.setMovement("-" + newQuantity);
                                    stockMovementList.add(setGetStockMovement);
                                }
                            } else {
                                leftQty = setGetStock.getStockValue() - newQuantity;
                                setGetStockMovement.setCode(setGetStock.getCode());
                                setGetStockMovement.setName(setGetStock.getName());
                                setGetStockMovement.setStockId(orderIdSeries + orderIdNo);
                                setGetStockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                                setGetStockMovement.setMessage("Product Ordered");
                                setGetStockMovement.setQty(String.valueOf(leftQty));
                                setGetStockMovement.setMovement("-" + newQuantity);
                                stockMovementList.add(setGetStockMovement);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any JSON or number parse failure ends the whole loop; movements built so far are
            // still returned.
            e.printStackTrace();
        }
        Log.d("stockMovementListSizeSS", "" + stockMovementList.size());
        return stockMovementList;
    }

    /**
     * Computes new stock values for the cart lines using the same rules as getMovementList;
     * products whose quantity did not change get no entry.
     */
    private ArrayList<Stock> getUpdatedStockList(boolean isUpdateOrder) {
        Double value;
        ArrayList<Stock> updatedStockList = new ArrayList<>();
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        try {
            if (isUpdateOrder) {
                orderItemList = this.objDatabaseHandler.getOrderItemByID(orderIdSeries, orderIdNo);
            }
            JSONArray cartArray = this.objShoppingCart.getSalesCartItem();
            for (int counter = 0; counter < cartArray.length(); counter++) {
                Stock objUpdatedSetGetStock = new Stock();
                JSONObject cartObj = cartArray.getJSONObject(counter);
                String productCode = cartObj.getString("product_code");
                String productName = cartObj.getString("product_ShortName");
                String qty = cartObj.getString("product_qty");
                if (qty.contains(",")) {
                    qty = qty.replace(",", "");
                }
                Double newQuantity = Double.parseDouble(qty);
                for (int count = 0; count < this.stockList.size(); count++) {
                    Stock setGetStock = this.stockList.get(count);
                    if (setGetStock.getCode().equals(productCode)) {
                        if (setGetStock.getName().equals(productName)) {
                            double stockValue = setGetStock.getStockValue();
                            if (isUpdateOrder) {
                                if (orderStockStatus.equals("stock_deduct")) {
                                    for (int counterValue = 0; counterValue < orderItemList.size(); counterValue++) {
                                        OrderItem setGetOrderItem = orderItemList.get(counterValue);
                                        Double oldQuantity = setGetOrderItem.getOrderQty();
                                        if (setGetStock.getCode().equals(setGetOrderItem.getProductCode())
                                                && setGetStock.getName().equals(setGetOrderItem.getOrderItem())) {
                                            if (newQuantity.equals(oldQuantity)) {
                                                Log.d("newQuantity", "" + newQuantity);
                                                Log.d("oldQuantity", "" + oldQuantity);
                                                break;
                                            } else if (newQuantity > oldQuantity) {
                                                value = newQuantity - oldQuantity;
                                                objUpdatedSetGetStock.setCode(setGetStock.getCode());
                                                objUpdatedSetGetStock.setName(setGetStock.getName());
                                                // Example: stock 50, stored 5, cart 8 gives a new
                                                // stock value of 47.0.
                                                objUpdatedSetGetStock.setStockValue(stockValue - value);
                                                updatedStockList.add(objUpdatedSetGetStock);
                                                break;
                                            } else if (oldQuantity > newQuantity) {
                                                value = oldQuantity - newQuantity;
                                                objUpdatedSetGetStock.setCode(setGetStock.getCode());
                                                objUpdatedSetGetStock.setName(setGetStock.getName());
                                                // Example: stock 50, stored 8, cart 5 returns 3 to
                                                // stock, giving 53.0.
                                                objUpdatedSetGetStock.setStockValue(stockValue + value);
                                                updatedStockList.add(objUpdatedSetGetStock);
                                                break;
                                            }
                                        } else {
                                            Boolean isExist = checkIfCodeExist(orderItemList, setGetStock.getCode(), setGetStock.getName());
                                            if (!isExist) {
                                                objUpdatedSetGetStock.setCode(setGetStock.getCode());
                                                objUpdatedSetGetStock.setName(setGetStock.getName());
                                                // The product is not in the stored order, so the
                                                // full cart quantity is deducted.
                                                objUpdatedSetGetStock.setStockValue(stockValue - newQuantity);
                                                updatedStockList.add(objUpdatedSetGetStock);
                                            }
                                        }
                                    }
                                } else {
                                    objUpdatedSetGetStock.setCode(setGetStock.getCode());
                                    objUpdatedSetGetStock.setName(setGetStock.getName());
                                    objUpdatedSetGetStock.setStockValue(stockValue - newQuantity);
                                    updatedStockList.add(objUpdatedSetGetStock);
                                }
                            } else {
                                objUpdatedSetGetStock.setCode(setGetStock.getCode());
                                objUpdatedSetGetStock.setName(setGetStock.getName());
                                objUpdatedSetGetStock.setStockValue(stockValue - newQuantity);
                                updatedStockList.add(objUpdatedSetGetStock);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // As in getMovementList, a failure ends the loop and the partial list is returned.
            e.printStackTrace();
        }
        Log.d("UpdatedStockList", "" + updatedStockList.size());
        return updatedStockList;
    }

    /**
     * Builds a single commission entry for the order with calculation type "Auto". Empty total or
     * commission strings are stored as "0".
     */
    private ArrayList<SetGetCommission> getCommissionList(String orderIdSeries, Integer orderIdNo) {
        String totalCommAmount;
        if (objShoppingCart.getTotalCommAmount().equals("")) {
            totalCommAmount = "0";
        } else {
            totalCommAmount = objShoppingCart.getTotalCommAmount();
        }
        String amount;
        if (objShoppingCart.getSalesTotalAmount().equals("")) {
            amount = "0";
        } else {
            amount = objShoppingCart.getSalesTotalAmount();
        }
        ArrayList<SetGetCommission> commissionArrayList = new ArrayList<>();
        SetGetCommission setGetCommission = new SetGetCommission();
        setGetCommission.setTotalCommAmount(totalCommAmount);
        setGetCommission.setCommOrderIdSeries(orderIdSeries);
        setGetCommission.setCommOrderIdNo(orderIdNo);
        setGetCommission.setCommOrderDate(objFragmentHelper.getDateForOrder(orderDate));
        setGetCommission.setCustomerName(customerName);
        setGetCommission.setCommOrderAmount(amount);
        setGetCommission.setCommCalType("Auto");
        setGetCommission.setCurrencySymbol(objExtraViewModel.getActiveCurrency().getCurrencySymbol());
        commissionArrayList.add(setGetCommission);
        return commissionArrayList;
    }

    /**
     * Converts each cart line into an OrderItem for the given order id. A null or empty cart gives
     * an empty list.
     */
    private ArrayList<OrderItem> getOrderItemList(String orderIdSeries, Integer orderIdNo, Boolean isUpdateOrder) {
        ArrayList<OrderItem> updatedOrderItemList = new ArrayList<>();
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        JSONArray cartArray = objShoppingCart.getSalesCartItem();
        if (isUpdateOrder) {
            orderItemList = objOrderViewModel.getOrderItems(orderIdSeries, orderIdNo);
        }
        if (cartArray != null && cartArray.length() > 0) {
            try {
                Double itemValue = 0.0;
                for (int count = 0; count < cartArray.length(); count++) {
                    OrderItem orderItem = new OrderItem();
                    JSONObject cartObj = cartArray.getJSONObject(count);
                    String shortName = cartObj.getString("product_ShortName");
                    String productCode = cartObj.getString("product_code");
                    String productAmount = cartObj.getString("product_amount");
                    // Here the quantity must be a plain number, since commas are not stripped
                    // before parsing.
                    Double qty = Double.parseDouble(cartObj.getString("product_qty"));
                    Double commAmt = Double.parseDouble(cartObj.getString("product_comm"));
                    Double rate;
                    // Only an empty rate defaults to 0.0; empty weight, volume, quantity or
                    // commission fail to parse.
                    if (cartObj.getString("product_rate").equals("")) {
                        rate = 0.0;
                    } else {
                        rate = Double.parseDouble(cartObj.getString("product_rate"));
                    }
                    Double weight = Double.parseDouble(cartObj.getString("total_weight"));
                    Double volume = Double.parseDouble(cartObj.getString("total_volume"));
                    String unitOfMeasurement = cartObj.getString("unit_of_measurement");
                    // Fields set below replace any values the returned item already had for them.
                    OrderItem orderM = setOrderStockDeductQty(isUpdateOrder, orderItemList, orderItem, shortName, productCode, qty);
                    orderM.setOrderAmount(productAmount);
                    orderM.setOrderIdSeries(orderIdSeries);
                    orderM.setOrderIdNo(orderIdNo);
                    orderM.setOrderItem(shortName);
                    orderM.setOrderRate(rate);
                    orderM.setProductCode(productCode);
                    orderM.setOrderQty(qty);
                    orderM.setOrderWeight(weight);
                    orderM.setOrderVolume(volume);
                    orderM.setUnitOfMeasurement(unitOfMeasurement);
                    // With commission disabled, every item carries 0.0 whatever the cart holds.
                    if (!configurationData.getCommissionEnable()) {
                        orderM.setCommAmount(0.0);
                    } else {
                        orderM.setCommAmount(commAmt);
                    }
                    updatedOrderItemList.add(orderM);
                }
            } catch (Exception e) {
                // A failure on any line stops the loop, and the items built before it are
                // returned.
                Log.d("JSONException", "" + e);
            }
        }
        return updatedOrderItemList;
    }


    /**
     * Records, as a sign-prefixed string, how much stock this line moves: "-" takes stock out, "+"
     * puts it back. On an edit it compares the new quantity with the saved line for the same code
     * and name. For example, saved 5 and now 8 gives "-3.0", and saved 8 and now 5 gives "+3.0".
     * Items not found in stockList are returned unchanged.
     */
    private OrderItem setOrderStockDeductQty(Boolean isUpdateOrder , ArrayList<OrderItem> orderItemList, OrderItem setGetOrderItem,
                                             String shortName, String productCode, Double qty) {
        // forward stock update
        for (int counter = 0; counter < stockList.size(); counter++) {
            String code = stockList.get(counter).getCode();
            String name = stockList.get(counter).getName();
            Double stockValue = stockList.get(counter).getStockValue();

            if (code.equals(productCode) && name.equals(shortName)) {

                if (isUpdateOrder) {
                    Double sumQty = 0.0;

                    for (int counterValue = 0; counterValue < orderItemList.size(); counterValue++) {
                        //Compare item and order code from orders
                        OrderItem oldSetGetOrderItem = orderItemList.get(counterValue);
                        Double oldQuantity = oldSetGetOrderItem.getOrderQty();

                        if (code.equals(oldSetGetOrderItem.getProductCode()) && name.equals(oldSetGetOrderItem.getOrderItem())) {
                            setGetOrderItem.setWooCommerceOrderItemId(orderItemList.get(counterValue).getWooCommerceOrderItemId());

                            // The saved order never deducted stock. Any earlier difference does
                            // not apply, so the full new quantity is recorded, or "+0" when the
                            // current setting deducts on create.
                            if (orderStockStatus.equals("stock_not_deduct")) {
                                if (configurationData.getStockDeductOnOrderCreate()) {
                                    setGetOrderItem.setOrderStockDeductQty("+" + 0);
                                } else {
                                    setGetOrderItem.setOrderStockDeductQty("-" + qty);
                                }
                            } else {
                                // The saved order already deducted stock, so only the change in
                                // quantity is recorded. An unchanged quantity records "-0" when
                                // deducting on create, otherwise the full quantity.
                                if (qty.equals(oldQuantity)) {

                                    if (configurationData.getStockDeductOnOrderCreate()) {
                                        setGetOrderItem.setOrderStockDeductQty("-" + 0);
                                        return setGetOrderItem;
                                    } else {
                                        setGetOrderItem.setOrderStockDeductQty("-" + qty);
                                        return setGetOrderItem;
                                    }

                                } else if (qty > oldQuantity) {
                                    Double currentQty = qty - oldQuantity;
                                    sumQty = stockValue - currentQty;
                                    setGetOrderItem.setOrderStockDeductQty("-" + currentQty);
                                    return setGetOrderItem;
                                } else if (oldQuantity > qty) {
                                    Double currentQty = oldQuantity - qty;
                                    sumQty = stockValue + currentQty;
                                    setGetOrderItem.setOrderStockDeductQty("+" + currentQty);
                                    return setGetOrderItem;
                                }
                            }
                        } else {
                            Boolean isExist = checkIfCodeExist(orderItemList, code, name);
                            if (!isExist) {
                                if (configurationData.getStockDeductOnOrderCreate()) {
                                    setGetOrderItem.setOrderStockDeductQty("+" + 0);
                                } else {
                                    setGetOrderItem.setOrderStockDeductQty("-" + qty);
                                }
                            }
                        }
                    }

                } else {
                    if (configurationData.getStockDeductOnOrderCreate()) {
                        setGetOrderItem.setOrderStockDeductQty("+" + 0);
                    } else {
                        setGetOrderItem.setOrderStockDeductQty("-" + qty);
                    }
                }
                return setGetOrderItem;
            }
        }
        return setGetOrderItem;
    }

    /**
     * Builds a new order header from the cart and form. Tax, shipping, discount and grand total
     * always start at "0".
     */
    private Order getNewSetGetOrder() {
        Order order = new Order();

        order.setContactNo(String.valueOf(contactNo));
        order.setAlternateContactNo(String.valueOf(alternateContactNo));
        order.setNote(etComment.getText().toString());
        order.setEmailId(emailId);
        order.setCity(city);
        order.setOrderDate(objFragmentHelper.getDateForOrder(orderDate));
        order.setCurrencySymbol(currencySymbol);
        order.setTotalWeight(objShoppingCart.getSalesTotalWeight());
        order.setTotalVolume(objShoppingCart.getSalesTotalVolume());
        order.setOrderCreatedBy("manual");
        order.setOrderIdSeries(orderIdSeries);
        order.setOrderIdNo(orderIdNo);
        // An empty delivery date is stored as empty; only a chosen date is converted with
        // getDateForOrder.
        if (FragmentStandardOrder.deliveryDate.equals("")) {
            order.setDeliveryDate("");
        } else {
            order.setDeliveryDate(objFragmentHelper.getDateForOrder(FragmentStandardOrder.deliveryDate));
        }

        order.setRedirectPageKey("");

        // "stock_deduct" is written only when both inventory management and deduct-on-create are
        // on. The edit logic above later compares orderStockStatus with these two values.
        if (configurationData.getStockDeductOnOrderCreate() && configurationData.getManageInventory()) {
            order.setOrderStockDeduct("stock_deduct");
        } else {
            order.setOrderStockDeduct("stock_not_deduct");
        }

        String amount;

        // An empty cart total is stored as "0" rather than an empty string.
        if (objShoppingCart.getSalesTotalAmount().equals("")) {
            amount = "0";
        } else {
            amount = objShoppingCart.getSalesTotalAmount();
        }

        order.setTotalAmount(amount);
        order.setOrderStatus("Open");
        order.setTotalQty(objShoppingCart.getSalesTotalQty());
        order.setOrderPartyName(customerName);
        order.setCustomerId(customerId);
        order.setTaxValue("0");
        order.setTaxAmount("0");
        order.setGrandTotalAmount("0");
        order.setCustomerCode(customerCode);
        order.setShippingAmount("0");
        order.setShippingValue("0");
        order.setDiscountValue("0");
        order.setDiscountAmount("0");

        // With commission disabled the total is always "0", whatever the cart holds.
        if (configurationData.getCommissionEnable()) {

            String totalCommAmount;

            if (objShoppingCart.getTotalCommAmount().equals("")) {
                totalCommAmount = "0";
            } else {
                totalCommAmount = objShoppingCart.getTotalCommAmount();
            }

            order.setTotalCommAmount(String.valueOf(totalCommAmount));
        } else {
            order.setTotalCommAmount("0");
        }

        return order;
    }

    /**
     * Availability is always computed, but it only blocks the save when inventory is managed and
     * pre-orders are off. In that case a toast is shown and nothing is written.
     */
    private void updateOrder(Intent sharingIntent, String key) {
        try {

            Boolean isAvilable = checkStockData(false);

            if (configurationData.getManageInventory()) {

                if (isAvilable) {
                    updateOrderData(sharingIntent, key);
                } else {
                    if (configurationData.getAllowPreOrder()) {
                        updateOrderData(sharingIntent, key);
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.order_valid_toast), Toast.LENGTH_LONG)
                                .show();
                    }
                }

            } else {
                updateOrderData(sharingIntent, key);
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Saves an edited order with its items and commission data. Stock rows and stock movements are
     * passed only when inventory is managed and stock is deducted on create; otherwise they are
     * null.
     */
    private void updateOrderData(Intent sharingIntent, String key) {
        try {

            Order objOrder = getUpdateSetGetOrder();
            ArrayList<OrderItem> orderItemList = getOrderItemList(orderIdSeries, orderIdNo, true);
            androidx.core.util.Pair<ArrayList<SetGetCommission>, String> commissionData = getUpdateSetGetCommission(orderIdSeries, orderIdNo);

            String errorMessage;

            if (configurationData.getManageInventory() && configurationData.getStockDeductOnOrderCreate()) {
                ArrayList<Stock> updatedStockList = getUpdatedStockList(true);
                ArrayList<StockMovement> stockMovementList = getMovementList(true);

                errorMessage = objOrderViewModel.updateOrderData(objOrder, orderItemList, commissionData, updatedStockList, stockMovementList,null,null,null);
            } else {
                errorMessage = objOrderViewModel.updateOrderData(objOrder, orderItemList, commissionData,null, null,null,null,null);
            }

            // An empty error message means the update succeeded. Any other value leaves the cart
            // and form untouched.
            if (errorMessage.equals("")) {


                // Printing, sharing and file export run before the cart is cleared below, so they
                // still read this order's lines and totals.
                if (key.equals("connect_print")) {

                    if (mBluetoothAdapter == null) {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.no_bluetooth_ava), Toast.LENGTH_SHORT).show();
                    } else {
                        // Printing needs both streams of a connected printer. Otherwise only a
                        // toast is shown.
                        if (mmOutputStream != null && mmInputStream != null) {
                            printBill();
                        } else {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.print_device), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                if (key.equals("save_share")) {
                    fileNamePdf = saveSharePdf();
                }
                if (key.equals("share_text")) {
                    shareMessage();
                }
                if (key.equals("open_pdf")) {
                    fileNamePdf = saveOpenPdf();
                }

                if (key.equals("share_excel")) {
                    fileNameExcel = saveShareExcel();
                }
                if (key.equals("saveOpen_excel")) {
                    fileNameExcel = saveOpenExcel();
                }

                // After a successful save the cart, form fields, shared dates, customer selection
                // and stored preferences are reset, so the next order starts empty.
                objShoppingCart.clearSalesCart();
                objShoppingCart.clearTempShoppingCart();

                tvDeliveryDate.setText("");
                etComment.setText("");

                // These dates are static on FragmentStandardOrder and outlive this fragment, so
                // they are cleared here as well.
                FragmentStandardOrder.deliveryDate = "";
                FragmentStandardOrder.orderDate = "";

                nameSpinner.setSelection(0);
                removeSharedPreferenceData();
                Analytics.getInstance().trackEvent("Sales Order", "Update", "Sales Cart Order Form", 1L);
                Toast.makeText(getActivity(), getActivity().getString(R.string.order_updated), Toast.LENGTH_SHORT).show();


                // "save" returns to the previous screen with isCartBackPressed set before the back
                // stack is popped. Every other key opens the standard order form.
                if (key.equals("save")) {
                    isCartBackPressed = true;
                    getActivity().getSupportFragmentManager().popBackStack();

                } else {
                    objFragmentHelper.navigateView("Standard Order Form", null);
                }

            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the commission action from commType. "Manual" gives an empty list and empty action. An
     * empty commType means no commission is stored yet, so full rows are added. Any other value
     * updates a single row of totals.
     */
    private androidx.core.util.Pair<ArrayList<SetGetCommission>, String> getUpdateSetGetCommission(String orderIdSeries, Integer orderIdNo) {
        ArrayList<SetGetCommission> commissionList = new ArrayList<>();
        String action = "";
        if (!commType.equals("Manual")) {

            if (commType.equals("")) {
                action = "add";
                commissionList = getCommissionList(orderIdSeries, orderIdNo);
            } else {
                action = "update";
                commissionList = getUpdateCommissionList();

            }
        }
        return new androidx.core.util.Pair<>(commissionList, action);
    }

    /**
     * Builds one row holding only the cart's commission total and order amount. An empty total
     * from the cart becomes "0".
     */
    private ArrayList<SetGetCommission> getUpdateCommissionList() {
        String totalCommAmount;

        if (objShoppingCart.getTotalCommAmount().equals("")) {
            totalCommAmount = "0";
        } else {
            totalCommAmount = objShoppingCart.getTotalCommAmount();
        }

        String amount;

        if (objShoppingCart.getSalesTotalAmount().equals("")) {
            amount = "0";
        } else {
            amount = objShoppingCart.getSalesTotalAmount();
        }
        ArrayList<SetGetCommission> commissionArrayList = new ArrayList<>();

        SetGetCommission setGetCommission = new SetGetCommission();

        setGetCommission.setTotalCommAmount(totalCommAmount);
        setGetCommission.setCommOrderAmount(amount);

        commissionArrayList.add(setGetCommission);

        return commissionArrayList;

    }

    /**
     * Returns false when some cart line would need more than its stock value. When isOrderUpdate
     * is false, the saved lines of this order are loaded and only the net change against them is
     * tested. When it is true, the whole cart quantity is tested. If anything throws while reading
     * the cart, the result keeps its value so far, which starts as true.
     */
    private Boolean checkStockData(Boolean isOrderUpdate) {
        Boolean isExist = true;

        try {
            ArrayList<OrderItem> orderItemList = new ArrayList<>();
            if (!isOrderUpdate) {
                orderItemList = objDatabaseHandler.getOrderItemByID(orderIdSeries, orderIdNo);

            }

            JSONArray cartArray = objShoppingCart.getSalesCartItem();

            for (int counter = 0; counter < cartArray.length(); counter++) {
                JSONObject cartObj = cartArray.getJSONObject(counter);

                String productCode = cartObj.getString("product_code");
                String productName = cartObj.getString("product_ShortName");
                String qty = cartObj.getString("product_qty");

                // Quantities may carry grouping commas, so "1,200" is parsed as 1200.0.
                if(qty.contains(","))
                {
                    qty = qty.replace(",","");
                }

                Double quantity = Double.parseDouble(qty);

                for (int count = 0; count < stockList.size(); count++) {
                    Stock setGetStock = stockList.get(count);

                    if (setGetStock.getCode().equals(productCode) && setGetStock.getName().equals(productName)) {

                        double stockValue = setGetStock.getStockValue();

                        if (isOrderUpdate) {
                            if (quantity > stockValue) {
                                isExist = false;
                                break;
                            }
                        } else {

                            Log.d("isOrderUpdate", "" + isOrderUpdate);
                            Double amount = 0.0;
                            for (int counterValue = 0; counterValue < orderItemList.size(); counterValue++) {
                                String code = orderItemList.get(counterValue).getProductCode();
                                String name = orderItemList.get(counterValue).getOrderItem();

                                if (code.equals(productCode)) {
                                    if (name.equals(productName)) {
                                        Double qtyValue = orderItemList.get(counterValue).getOrderQty();
                                        String stockDeductQty = orderItemList.get(counterValue).getOrderStockDeductQty();
                                        Log.d("Oldquantity", "" + qtyValue);
                                        Log.d("Newquantity", "" + quantity);

                                        // Same quantity as saved: "-quantity" is kept only when
                                        // the order never deducted and the saved deduction equals
                                        // the quantity. An order that already deducted needs "-0",
                                        // since nothing more leaves stock.
                                        if (quantity.equals(qtyValue)) {

                                            // Drops the leading sign, so "-3.0" becomes 3.0.
                                            String deductQty = stockDeductQty.substring(1, stockDeductQty.length());

                                            Double deductQtyValue = Double.valueOf(deductQty);
                                            if (orderStockStatus.equals("stock_not_deduct")) {
                                                if (deductQtyValue.equals(quantity)) {
                                                    stockDeductQty = "-" + quantity;
                                                } else {
                                                    stockDeductQty = stockDeductQty;
                                                }
                                            } else {
                                                stockDeductQty = "-" + 0;
                                            }

                                        } else if (!quantity.equals(qtyValue) && quantity > qtyValue) {
                                            Double leftValue = quantity - qtyValue;
                                            stockDeductQty = "-" + leftValue;
                                        } else if (!quantity.equals(qtyValue) && qtyValue > quantity) {
                                            Double leftValue = qtyValue - quantity;
                                            stockDeductQty = "+" + leftValue;
                                        } else {
                                            stockDeductQty = stockDeductQty;
                                        }
                                        Log.d("stockDeductQty", "" + stockDeductQty);


                                        Double deductAmount = 0.0;
                                        // A "+" return needs no stock. Only a "-" amount larger
                                        // than the stock value fails the check.
                                        if (!stockDeductQty.equals("") && stockDeductQty.contains("+")) {
                                            stockDeductQty = stockDeductQty.substring(1, stockDeductQty.length());
                                            deductAmount = Double.valueOf(stockDeductQty);

                                            Log.d("deductAmount", "" + deductAmount);
                                        } else if (!stockDeductQty.equals("") && stockDeductQty.contains("-")) {
                                            stockDeductQty = stockDeductQty.substring(1, stockDeductQty.length());
                                            deductAmount = Double.valueOf(stockDeductQty);

                                            Log.d("deductAmount", "" + deductAmount);

                                            if (deductAmount > stockValue) {

                                                // A failed check is final: break leaves only the
                                                // saved-lines loop, but isExist is never set back to
                                                // true.
                                                isExist = false;
                                                break;
                                            }
                                        }
                                    } else {
                                        // The name differs under the same code. The full quantity
                                        // is tested only when no saved line matches both code and
                                        // name.
                                        Boolean isAvailable = checkIfCodeExist(orderItemList, productCode, productName);
                                        if (!isAvailable) {
                                            if (quantity > stockValue) {
                                                isExist = false;
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    Boolean isAvailable = checkIfCodeExist(orderItemList, productCode, productName);
                                    if (!isAvailable) {
                                        if (quantity > stockValue) {
                                            isExist = false;
                                            break;
                                        }
                                    }

                                }


                            }

                        }

                    }
                }

            }

        } catch (Exception je) {
            je.printStackTrace();
        }
        return isExist;
    }

    /**
     * Same header as a new order, but it also stamps the update date and sets the sales
     * representative id to 0.
     */
    private Order getUpdateSetGetOrder() {

        Order order = new Order();

        order.setNote(etComment.getText().toString());

        order.setOrderIdNo(orderIdNo);
        order.setOrderIdSeries(orderIdSeries);
        order.setEmailId(emailId);
        order.setCity(city);
        order.setContactNo(String.valueOf(contactNo));
        order.setCustomerCode(customerCode);
        order.setOrderCreatedBy("manual");
        order.setOrderDate(objFragmentHelper.getDateForOrder(orderDate));
        order.setUpdateOrderDate(objFragmentHelper.getCurrentDateForDb());
        order.setSalesRepresentativeId(0);
        order.setCurrencySymbol(currencySymbol);
        order.setTotalWeight(objShoppingCart.getSalesTotalWeight());
        order.setTotalVolume(objShoppingCart.getSalesTotalVolume());
        order.setRedirectPageKey("");
        order.setOrderStatus("Open");
        order.setAlternateContactNo(String.valueOf(alternateContactNo));

        if (FragmentStandardOrder.deliveryDate.equals("")) {
            order.setDeliveryDate("");
        } else {
            order.setDeliveryDate(objFragmentHelper.getDateForOrder(FragmentStandardOrder.deliveryDate));
        }

        if (configurationData.getStockDeductOnOrderCreate() && configurationData.getManageInventory()) {
            order.setOrderStockDeduct("stock_deduct");
        } else {
            order.setOrderStockDeduct("stock_not_deduct");
        }


        String amount;

        if (objShoppingCart.getSalesTotalAmount().equals("")) {
            amount = "0";
        } else {
            amount = objShoppingCart.getSalesTotalAmount();
        }

        order.setTotalAmount(amount);
        order.setTotalQty(objShoppingCart.getSalesTotalQty());
        order.setOrderPartyName(customerName);
        order.setCustomerId(customerId);

        order.setTaxValue("0");
        order.setTaxAmount("0");
        order.setGrandTotalAmount("0");
        order.setShippingAmount("0");
        order.setShippingValue("0");
        order.setDiscountValue("0");
        order.setDiscountAmount("0");


        if (configurationData.getCommissionEnable()) {

            String totalCommAmount;

            if (objShoppingCart.getTotalCommAmount().equals("")) {
                totalCommAmount = "0";
            } else {
                totalCommAmount = objShoppingCart.getTotalCommAmount();
            }

            order.setTotalCommAmount(String.valueOf(totalCommAmount));
        } else {
            order.setTotalCommAmount("0");
        }


        return order;

    }

    /**
     * A line matches only when both product code and item name are equal. An empty list gives
     * false.
     */
    private Boolean checkIfCodeExist(ArrayList<OrderItem> orderItemList, String productCode, String productName) {
        Boolean isExist = false;
        for (int value = 0; value < orderItemList.size(); value++) {
            OrderItem setGetOrderItem = orderItemList.get(value);

            if (setGetOrderItem.getProductCode().equals(productCode) && setGetOrderItem.getOrderItem().equals(productName)) {
                isExist = true;
            }
        }
        return isExist;
    }

    /**
     * A non-draft order being edited shares its stored update addresses. Drafts and new orders
     * share the customer's current addresses.
     */
    private String setAddressForShare(String shareText, SetGetPartyName setGetPartyName) {
        if (isUpdate.equals("update") && !isNewOrder) {
            if (FragmentStandardOrder.isDraft) {
                setAddressForSaveOrder(customerCode);
                shareText = setAddressForNewOrderShare(shareText);
            } else {
                shareText = setAddressForUpdateOrderShare(shareText);
            }
        } else {
            shareText = setAddressForNewOrderShare(shareText);
        }
        return shareText;
    }

    /**
     * Loads the customer's addresses first. A blank or whitespace-only address is left out of the
     * text.
     */
    private String setAddressForNewOrderShare(String shareText) {

        setAddressForSaveOrder(customerCode);
        if (!billingAddresForNewOrder.trim().equals("")) {
            shareText = shareText + "\n" + getActivity().getString(R.string.billing_address_order_detail) + " " + billingAddresForNewOrder;
        }
        if (!shippingAddresForNewOrder.trim().equals("")) {
            shareText = shareText + "\n" + getActivity().getString(R.string.shipping_address_order_detail) + " " + shippingAddresForNewOrder;
        }

        return shareText;
    }

    //set address into order corresponding to customer

    private void setAddressForSaveOrder(String customerCode) {
        try {
            SetGetAddress customerBillingAddress = new SetGetAddress();
            SetGetAddress customerShippingAddress = new SetGetAddress();
            // Reset first so a missing customer code, an empty address list or a caught exception
            // leaves both strings empty, not stale.
            billingAddresForNewOrder = "";
            shippingAddresForNewOrder = "";
            ArrayList<SetGetAddress> customerAddress = new ArrayList<>();
            //fetch customer's address corresponding to customer code
            if (customerCode != null && !customerCode.equals("")) {
                customerAddress = objCustomerViewModel.getAddress(customerCode);
            }
            if (customerAddress != null && customerAddress.size() > 0) {
                //separates customer's billing and shipping addresses from list
                for (int count = 0; count < customerAddress.size(); count++) {
                    // A later entry overwrites an earlier one of the same role, so
                    // "billingShippingSame" after "billing" replaces the billing address. Unknown
                    // types are ignored. A null type throws in the string switch and lands in the
                    // catch below.
                    switch (customerAddress.get(count).getType()) {
                        case "billing":
                            customerBillingAddress = customerAddress.get(count);
                            break;
                        case "shipping":
                            customerShippingAddress = customerAddress.get(count);
                            break;
                        case "billingShippingSame":
                            customerBillingAddress = customerAddress.get(count);
                            customerShippingAddress = customerAddress.get(count);
                            break;
                        default:
                            break;
                    }

                }
                //separated address sent further to set into order
                setAddressForNewOrder(customerBillingAddress, customerShippingAddress);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // This method will set address into order corresponding to customer

    private void setAddressForNewOrder(SetGetAddress customerBillingAddress, SetGetAddress customerShippingAddress) {
        try {
            //Appending Address, city, zipcode, state and country in one string
            if (customerBillingAddress != null) {
                if (customerBillingAddress.getAddress() != null && !customerBillingAddress.getAddress().trim().equals("")) {
                    billingAddresForNewOrder = customerBillingAddress.getAddress();
                }
                if (customerBillingAddress.getCity() != null && !customerBillingAddress.getCity().trim().equals("")) {
                    if (billingAddresForNewOrder.trim().equals("")) {
                        billingAddresForNewOrder = customerBillingAddress.getCity();
                    } else {
                        billingAddresForNewOrder = billingAddresForNewOrder + " , " + customerBillingAddress.getCity();
                    }
                }
                if (customerBillingAddress.getZipCode() != null && !customerBillingAddress.getZipCode().trim().equals("")) {
                    if (billingAddresForNewOrder.trim().equals("")) {
                        billingAddresForNewOrder = customerBillingAddress.getZipCode();
                    } else {
                        billingAddresForNewOrder = billingAddresForNewOrder + " , " + customerBillingAddress.getZipCode();
                    }
                }
                if (customerBillingAddress.getState() != null && !customerBillingAddress.getState().trim().equals("")) {
                    if (billingAddresForNewOrder.trim().equals("")) {
                        billingAddresForNewOrder = customerBillingAddress.getState();
                    } else {
                        billingAddresForNewOrder = billingAddresForNewOrder + " , " + customerBillingAddress.getState();
                    }
                }
                if (customerBillingAddress.getCountry() != null && !customerBillingAddress.getCountry().trim().equals("")) {
                    if (billingAddresForNewOrder.trim().equals("")) {
                        billingAddresForNewOrder = customerBillingAddress.getCountry();
                    } else {
                        billingAddresForNewOrder = billingAddresForNewOrder + " , " + customerBillingAddress.getCountry();
                    }
                }
            }
            if (customerShippingAddress != null) {
                if (customerShippingAddress.getAddress() != null && !customerShippingAddress.getAddress().trim().equals("")) {
                    shippingAddresForNewOrder = customerShippingAddress.getAddress();
                }
                if (customerShippingAddress.getCity() != null && !customerShippingAddress.getCity().trim().equals("")) {
                    if (shippingAddresForNewOrder.trim().equals("")) {
                        shippingAddresForNewOrder = customerShippingAddress.getCity();
                    } else {
                        shippingAddresForNewOrder = shippingAddresForNewOrder + " , " + customerShippingAddress.getCity();
                    }
                }
                if (customerShippingAddress.getZipCode() != null && !customerShippingAddress.getZipCode().trim().equals("")) {
                    if (shippingAddresForNewOrder.trim().equals("")) {
                        shippingAddresForNewOrder = customerShippingAddress.getZipCode();
                    } else {
                        shippingAddresForNewOrder = shippingAddresForNewOrder + " , " + customerShippingAddress.getZipCode();
                    }
                }
                if (customerShippingAddress.getState() != null && !customerShippingAddress.getState().trim().equals("")) {
                    if (shippingAddresForNewOrder.trim().equals("")) {
                        shippingAddresForNewOrder = customerShippingAddress.getState();
                    } else {
                        shippingAddresForNewOrder = shippingAddresForNewOrder + " , " + customerShippingAddress.getState();
                    }
                }
                if (customerShippingAddress.getCountry() != null && !customerShippingAddress.getCountry().trim().equals("")) {
                    if (shippingAddresForNewOrder.trim().equals("")) {
                        shippingAddresForNewOrder = customerShippingAddress.getCountry();
                    } else {
                        shippingAddresForNewOrder = shippingAddresForNewOrder + " , " + customerShippingAddress.getCountry();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //Appends the order's billing and shipping addresses to the share text

    private String setAddressForUpdateOrderShare(String forwardOrder) {
        // setAddressForUpdateOrder assigns "" to both strings before any lookup, so the trim()
        // calls below see a string even when the lookup fails.
        setAddressForUpdateOrder();
        // Each non-blank address goes on its own labelled line; blank ones are left out of the
        // share text.
        if (!billingAddresForUpdateOrder.trim().equals("")) {
            forwardOrder = forwardOrder + "\n" + getActivity().getString(R.string.billing_address_order_detail) + " " + billingAddresForUpdateOrder;
        }
        if (!shippingAddresForUpdateOrder.trim().equals("")) {
            forwardOrder = forwardOrder + "\n" + getActivity().getString(R.string.shipping_address_order_detail) + " " + shippingAddresForUpdateOrder;
        }
        return forwardOrder;
    }

    private void setAddressForUpdateOrder() {
        try {
            // Replaces the order field on every call; it holds only the addresses fetched here.
            order = new Order();
            billingAddresForUpdateOrder = "";
            shippingAddresForUpdateOrder = "";
            // These locals shadow the SetGetAddress fields billingAddress and shippingAddress.
            // Assigning them here leaves the fields unchanged.
            SetGetOrderAddress billingAddress = new SetGetOrderAddress();
            SetGetOrderAddress shippingAddress = new SetGetOrderAddress();
            //Fetches order's address
            if (objOrderViewModel.getOrderAddresses(orderIdSeries, orderIdNo) != null) {
                order.setOrderAddress(objOrderViewModel.getOrderAddresses(orderIdSeries, orderIdNo));
            }
            if (order.getOrderAddresses() != null && order.getOrderAddresses().size() > 0) {
                //separates billing and shipping addresses from list
                for (int count = 0; count < order.getOrderAddresses().size(); count++) {
                    // The cast is needed because getOrderAddresses elements are read as
                    // SetGetOrderAddress here. Later entries overwrite earlier ones, as in
                    // setAddressForSaveOrder.
                    switch (order.getOrderAddresses().get(count).getType()) {
                        case "billing":
                            billingAddress = order.getOrderAddresses().get(count);
                            break;
                        case "shipping":
                            shippingAddress = order.getOrderAddresses().get(count);
                            break;
                        case "billingShippingSame":
                            billingAddress = order.getOrderAddresses().get(count);
                            shippingAddress = order.getOrderAddresses().get(count);
                            break;
                        default:
                            break;
                    }
                }
                setAddressForModifyOrder(billingAddress, shippingAddress);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Appending Address, city, zipcode, state and country in one string

    private void setAddressForModifyOrder(SetGetOrderAddress billingAddress, SetGetOrderAddress shippingAddress) {
        try {

            if (billingAddress != null) {
                if (billingAddress.getAddress() != null && !billingAddress.getAddress().trim().equals("")) {
                    billingAddresForUpdateOrder = billingAddress.getAddress();
                }
                if (billingAddress.getCity() != null && !billingAddress.getCity().trim().equals("")) {
                    if (billingAddresForUpdateOrder.trim().equals("")) {
                        billingAddresForUpdateOrder = billingAddress.getCity();
                    } else {
                        billingAddresForUpdateOrder = billingAddresForUpdateOrder + " , " + billingAddress.getCity();
                    }
                }
                if (billingAddress.getZipCode() != null && !billingAddress.getZipCode().trim().equals("")) {
                    if (billingAddresForUpdateOrder.trim().equals("")) {
                        billingAddresForUpdateOrder = billingAddress.getZipCode();
                    } else {
                        billingAddresForUpdateOrder = billingAddresForUpdateOrder + " , " + billingAddress.getZipCode();
                    }
                }
                if (billingAddress.getState() != null && !billingAddress.getState().trim().equals("")) {
                    if (billingAddresForUpdateOrder.trim().equals("")) {
                        billingAddresForUpdateOrder = billingAddress.getState();
                    } else {
                        billingAddresForUpdateOrder = billingAddresForUpdateOrder + " , " + billingAddress.getState();
                    }
                }
                if (billingAddress.getCountry() != null && !billingAddress.getCountry().trim().equals("")) {
                    if (billingAddresForUpdateOrder.trim().equals("")) {
                        billingAddresForUpdateOrder = billingAddress.getCountry();
                    } else {
                        billingAddresForUpdateOrder = billingAddresForUpdateOrder + " , " + billingAddress.getCountry();
                    }
                }
            }
            if (shippingAddress != null) {
                if (shippingAddress.getAddress() != null && !shippingAddress.getAddress().trim().equals("")) {
                    shippingAddresForUpdateOrder = shippingAddress.getAddress();
                }
                if (shippingAddress.getCity() != null && !shippingAddress.getCity().trim().equals("")) {
                    if (shippingAddresForUpdateOrder.trim().equals("")) {
                        shippingAddresForUpdateOrder = shippingAddress.getCity();
                    } else {
                        shippingAddresForUpdateOrder = shippingAddresForUpdateOrder + " , " + shippingAddress.getCity();
                    }
                }
                if (shippingAddress.getZipCode() != null && !shippingAddress.getZipCode().trim().equals("")) {
                    if (shippingAddresForUpdateOrder.trim().equals("")) {
                        shippingAddresForUpdateOrder = shippingAddress.getZipCode();
                    } else {
                        shippingAddresForUpdateOrder = shippingAddresForUpdateOrder + " , " + shippingAddress.getZipCode();
                    }
                }
                if (shippingAddress.getState() != null && !shippingAddress.getState().trim().equals("")) {
                    if (shippingAddresForUpdateOrder.trim().equals("")) {
                        shippingAddresForUpdateOrder = shippingAddress.getState();
                    } else {
                        shippingAddresForUpdateOrder = shippingAddresForUpdateOrder + " , " + shippingAddress.getState();
                    }
                }
                if (shippingAddress.getCountry() != null && !shippingAddress.getCountry().trim().equals("")) {
                    if (shippingAddresForUpdateOrder.trim().equals("")) {
                        shippingAddresForUpdateOrder = shippingAddress.getCountry();
                    } else {
                        shippingAddresForUpdateOrder = shippingAddresForUpdateOrder + " , " + shippingAddress.getCountry();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //Preview shopping cart's data and display them into preview dialog

    private void previewData() {
        String setTextData = getData();
        // This local list shadows the productList field of type Product; the preview uses the
        // order-product list only.
        ArrayList<SetGetOrderProduct> productList = getSelectedProductList();
        FragmentActivity objFragmentActivity = getActivity();
        final Dialog dialog = new Dialog(objFragmentActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_preview_layout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvShareData = dialog.findViewById(R.id.preview_text_data);
        LinearLayout linearLayoutContainer = dialog.findViewById(R.id.product_listview);
        TextView tvProductHeader = dialog.findViewById(R.id.product_header);
        TextView tvTotalAmount = dialog.findViewById(R.id.total_amount_value);
        TextView tvTotalQty = dialog.findViewById(R.id.total_qty_value);
        TextView tvTotalWeight = dialog.findViewById(R.id.total_weight_value);
        TextView tvOrderComment = dialog.findViewById(R.id.order_comment_value);
        TextView tvOrderCommentLabal = dialog.findViewById(R.id.text3);
        TextView tvAmountLabal = dialog.findViewById(R.id.text);
        TextView tvQtyLabal = dialog.findViewById(R.id.text1);
        TextView tvWeightLabal = dialog.findViewById(R.id.text2);
        LinearLayout llLayout = dialog.findViewById(R.id.discount_layout);
        // Discount, shipping, tax and grand total are always hidden in the cart preview.
        llLayout.setVisibility(View.GONE);
        LinearLayout llShippingLayout = dialog.findViewById(R.id.shipping_layout);
        llShippingLayout.setVisibility(View.GONE);
        LinearLayout llTaxLayout = dialog.findViewById(R.id.tax_layout);
        llTaxLayout.setVisibility(View.GONE);
        LinearLayout llGrandTotal = dialog.findViewById(R.id.tax_grandTotal_amount);
        llGrandTotal.setVisibility(View.GONE);
        View dividerLine = dialog.findViewById(R.id.horz_line3);
        View dividerFirstLine = dialog.findViewById(R.id.line1_divider);
        TextView tvTotalVolume = dialog.findViewById(R.id.total_volume_value);
        TextView tvVolumeLabel = dialog.findViewById(R.id.text4);
        LinearLayout rlVolumeLayout = dialog.findViewById(R.id.total_volume);
        LinearLayout rlAmountLayout = dialog.findViewById(R.id.amount_layout);
        LinearLayout rlQtyLayout = dialog.findViewById(R.id.Qty_layout);
        LinearLayout rlWeightLayout = dialog.findViewById(R.id.total_weight);
        RelativeLayout rlCommentLayout = dialog.findViewById(R.id.order_Comment_layout);


        Button dialogButton = dialog.findViewById(R.id.btn_close);
        ImageView ivClose = dialog.findViewById(R.id.btnClose_std);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                fabNotVisible();
            }
        });
        if (productList.size() == 0) {
            tvProductHeader.setVisibility(View.GONE);
            dividerFirstLine.setVisibility(View.GONE);
            linearLayoutContainer.setVisibility(View.GONE);
        } else {
            tvProductHeader.setVisibility(View.VISIBLE);
            linearLayoutContainer.setVisibility(View.VISIBLE);
            dividerFirstLine.setVisibility(View.VISIBLE);
            ProductDialogAdapter productlist = new ProductDialogAdapter(getActivity(), R.layout.adapter_product_dialog,
                    productList, false, currencySymbol);
            // Rows are inflated one by one into a plain LinearLayout, with no view recycling,
            // since a null convertView is passed for each position.
            for (int count = 0; count < productlist.getCount(); count++) {
                View item = productlist.getView(count, null, linearLayoutContainer);
                linearLayoutContainer.addView(item);
            }
        }

        tvShareData.setText(setTextData);
        // The comment row uses its own divider (horz_line3); the totals share dividerFirstLine.
        setOrderComment(tvOrderComment, tvOrderCommentLabal, rlCommentLayout, dividerLine);
        setTotalQty(tvTotalQty, tvQtyLabal, rlQtyLayout, dividerFirstLine);
        setTotalWeight(tvTotalWeight, tvWeightLabal, rlWeightLayout, dividerFirstLine);
        setTotalAmountinPreview(tvTotalAmount, tvAmountLabal, rlAmountLayout, dividerFirstLine);
        // These four setters share dividerFirstLine, and each ends by setting it from all four
        // config flags, so the last call wins. That final rule also re-shows the divider hidden
        // above for an empty product list whenever any total flag is on.
        setTotalVolume(tvTotalVolume, tvVolumeLabel, rlVolumeLayout, dividerFirstLine);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                fabNotVisible();
            }
        });
        // The dialog can't be dismissed by back or an outside touch. Only the close button and the
        // close icon dismiss it, and both also call fabNotVisible.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Shows the cart's total volume in litres when the volume flag is on. Otherwise it hides the
     * row, its label and the divider.
     */
    private void setTotalVolume(TextView tvtotalVolume, TextView tvTotalVolumeLabel, LinearLayout rlVolumeLayout, View dividerLine) {
        if (configurationData.getVolumeVisible()) {
            String totalVolume = objShoppingCart.getSalesTotalVolume();
            // Only the exact string "0" counts as zero here; a value such as "0.00" is still
            // shown. When the flag is on but the value is blank or "0", visibility is left as the
            // layout had it.
            if ((totalVolume != null && !totalVolume.equals("")) && !totalVolume.equals("0")) {
                tvtotalVolume.setVisibility(View.VISIBLE);
                // The volume string is shown as stored, with only the unit appended.
                tvtotalVolume.setText(totalVolume + " Ltr");
                tvTotalVolumeLabel.setVisibility(View.VISIBLE);
                rlVolumeLayout.setVisibility(View.VISIBLE);
                dividerLine.setVisibility(View.VISIBLE);
            }
        } else {
            tvtotalVolume.setVisibility(View.GONE);
            rlVolumeLayout.setVisibility(View.GONE);
            tvTotalVolumeLabel.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }
        // Overrides the divider state set above: it is hidden only when all four totals are
        // switched off, even if the enabled ones had nothing to show.
        if (!configurationData.getTotalQtyVisible() && !configurationData.getVolumeVisible() && !configurationData.getTotalWeightVisible() && !configurationData.getTotalAmountVisible()) {
            dividerLine.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }
    }

    //sets total Amount

    private void setTotalAmountinPreview(TextView tvTotalAmount, TextView tvAmountLabal, LinearLayout rlAmountLayout, View dividerLine) {
        if (configurationData.getTotalAmountVisible()) {
            String totalAmount = objShoppingCart.getSalesTotalAmount();
            // Unlike weight and volume, a blank or "0" amount explicitly hides the row and the
            // divider.
            if ((totalAmount != null && !totalAmount.equals("")) && !totalAmount.equals("0")) {
                tvTotalAmount.setVisibility(View.VISIBLE);
                // The currency symbol is prefixed to the price as converted by FragmentHelper.
                tvTotalAmount.setText(currencySymbol + " " + objFragmentHelper.getConvertedPrice(totalAmount));
                rlAmountLayout.setVisibility(View.VISIBLE);
                tvAmountLabal.setVisibility(View.VISIBLE);
                dividerLine.setVisibility(View.VISIBLE);
            } else {
                tvTotalAmount.setVisibility(View.GONE);
                rlAmountLayout.setVisibility(View.GONE);
                tvAmountLabal.setVisibility(View.GONE);
                dividerLine.setVisibility(View.GONE);
            }
        } else {
            tvTotalAmount.setVisibility(View.GONE);
            rlAmountLayout.setVisibility(View.GONE);
            tvAmountLabal.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }
        if (!configurationData.getTotalQtyVisible() && !configurationData.getTotalWeightVisible() && !configurationData.getVolumeVisible() && !configurationData.getTotalAmountVisible()) {
            dividerLine.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }
    }

    //sets Total Weight

    private void setTotalWeight(TextView tvtotalWeight, TextView tvTotalWeightLabel, LinearLayout rlWeightLayout, View dividerLine) {
        if (configurationData.getTotalWeightVisible()) {
            String totalWeight = objShoppingCart.getSalesTotalWeight();
            if ((totalWeight != null && !totalWeight.equals("")) && !totalWeight.equals("0")) {
                tvtotalWeight.setVisibility(View.VISIBLE);
                tvtotalWeight.setText(totalWeight + " Kg");
                tvTotalWeightLabel.setVisibility(View.VISIBLE);
                rlWeightLayout.setVisibility(View.VISIBLE);
                dividerLine.setVisibility(View.VISIBLE);
            }
        } else {
            tvtotalWeight.setVisibility(View.GONE);
            rlWeightLayout.setVisibility(View.GONE);
            tvTotalWeightLabel.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }
        if (!configurationData.getTotalQtyVisible() && !configurationData.getTotalWeightVisible() && !configurationData.getVolumeVisible() && !configurationData.getTotalAmountVisible()) {
            dividerLine.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }
    }

    private void setTotalQty(TextView tvTotalQty, TextView tvTotalQtyLabal, LinearLayout rlQtyLayout, View dividerLine) {
        // configurationData starts as null and must be assigned before this runs, or the flag read
        // throws.
        if (configurationData.getTotalQtyVisible()) {
            String totalQty = objShoppingCart.getSalesTotalQty();
            // With the flag on but an empty or null total, nothing here changes visibility, so the
            // row keeps whatever state the layout already had.
            if (totalQty != null && !totalQty.equals("")) {
                // Grouping commas are removed before display, so a total of "1,250" is shown as
                // "1250".
                if (totalQty.contains(",")) {
                    totalQty = totalQty.replace(",", "");
                }
                rlQtyLayout.setVisibility(View.VISIBLE);
                tvTotalQty.setVisibility(View.VISIBLE);
                tvTotalQty.setText(totalQty);
                tvTotalQtyLabal.setVisibility(View.VISIBLE);
                dividerLine.setVisibility(View.VISIBLE);
            }
        } else {
            tvTotalQty.setVisibility(View.GONE);
            rlQtyLayout.setVisibility(View.GONE);
            tvTotalQtyLabal.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }

        // This check runs last and overrides any divider setting made above. The divider shows
        // whenever any one of the quantity, weight, volume or amount totals is enabled, even if
        // the quantity row itself is hidden.
        if (!configurationData.getTotalQtyVisible() && !configurationData.getTotalWeightVisible() && !configurationData.getVolumeVisible() && !configurationData.getTotalAmountVisible()) {
            dividerLine.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }
    }

    private void setOrderComment(TextView orderComment, TextView tvOrderComment, RelativeLayout rlCommentLayout, View dividerLine) {
        // The section is hidden only when both the stored comment and the field are blank. It
        // shows if either one has text, but the text shown always comes from the trimmed field.
        // comment must be non-null here.
        if (comment.equals("") && etComment.getText().toString().trim().equals("")) {
            orderComment.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
            rlCommentLayout.setVisibility(View.GONE);
            tvOrderComment.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
            rlCommentLayout.setVisibility(View.VISIBLE);
            orderComment.setVisibility(View.VISIBLE);
            orderComment.setText(etComment.getText().toString().trim());
            tvOrderComment.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds display rows from the cart JSON. Rate and amount are kept as formatted strings, and
     * the result is empty when the cart has no items.
     */
    private ArrayList<SetGetOrderProduct> getSelectedProductList() {
        // This local list shadows the productList field; the field is never touched here.
        ArrayList<SetGetOrderProduct> productList = new ArrayList<>();
        JSONArray productsArray = objShoppingCart.getSalesCartItem();
        // Each cart entry is converted on its own. A missing key or an unparsable number in one
        // entry skips only that entry, logs it, and keeps the rest of the list.
        if (productsArray.length() > 0) {
            for (int counter = 0; counter < productsArray.length(); counter++) {
                try {

                    JSONObject cartObj = productsArray.getJSONObject(counter);

                    SetGetOrderProduct setGetOrderProduct = new SetGetOrderProduct();
                    String productName = cartObj.getString("product_ShortName");
                    String productQty = cartObj.getString("product_qty");
                    setGetOrderProduct.setShortName(productName);
                    setGetOrderProduct.setQty(productQty);
                    // An empty rate sets both rate and amount to "0", and product_amount is not
                    // read in that case. With a non-empty rate, product_amount must also parse as
                    // a number, or the entry is dropped.
                    if (cartObj.getString("product_rate").equals("")) {
                        setGetOrderProduct.setRate("0");
                        setGetOrderProduct.setAmount("0");
                    } else {
                        String productPrice = cartObj.getString("product_rate");
                        Double price  = Double.parseDouble(productPrice);
                        // Two fixed decimals, so a rate of "12.5" becomes "12.50" and "3.456"
                        // becomes "3.46". DecimalFormat built this way uses the default locale's
                        // symbols, so the separator follows the device locale.
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        String finalPrice = decimalFormat.format(price);
                        setGetOrderProduct.setRate(finalPrice);
                        String productAmount = cartObj.getString("product_amount");
                        // The amount is parsed independently of the rate and formatted the same
                        // way, so "100" becomes "100.00".
                        Double priceAmount  = Double.parseDouble(productAmount);
                        DecimalFormat decimalFormat2 = new DecimalFormat("0.00");
                        String finalPriceAmount = decimalFormat2.format(priceAmount);
                        setGetOrderProduct.setAmount(finalPriceAmount);
                    }

                    String unitOfMeasurement = cartObj.getString("unit_of_measurement");
                    setGetOrderProduct.setUnitOfMeasurement(unitOfMeasurement);
                    productList.add(setGetOrderProduct);
                } catch (Exception je) {
                    // Only the exception text is logged. The entry is left out of the returned
                    // list without any other signal to the caller.
                    Log.d("JSONException", "" + je);
                }
            }
        }
        return productList;
    }

    // Builds the order header for the share text: firm details, order id, dates and customer.
    private String getData() {
        // The text is built up from empty, so every path returns a string and never null. All of
        // getActivity() calls here need the fragment to be attached, since getActivity() is null
        // once it is detached.
        String shareText = "";
        String firmName = objExtraViewModel.getFirmDetail().getFirmName();
        // A customer counts as chosen only when the name is non-null and differs from the
        // spinner's hint text. Only that branch adds the customer line and the address through
        // setAddressForShare.
        if (setGetPartyName.getPartyName() != null && !setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
            Log.d("FSO", "aa_orderIdSeries " + orderIdSeries);
            Log.d("FSO", "aa_orderId " + orderIdNo);
            if (orderIdNo != null) {
                if (configurationData.getFirmNameVisible()) {
                    // firmName comes from the objExtraViewModel field and is compared without a
                    // null check, so the firm detail must hold a non-null name whenever the firm
                    // name flag is on. getFirmData itself reads from a separate instance and does
                    // check for null.
                    if (!firmName.equals("")) {
                        if (configurationData.getSalesOrderIdVisible()) {
                            // The delivery date is read from the static
                            // FragmentStandardOrder.deliveryDate, which is shared state. It must
                            // be non-null here, and its line is added only when it is non-empty.
                            if (!FragmentStandardOrder.deliveryDate.equals("")) {
                                shareText = getFirmData(shareText) + "\n";
                                // The order number is the series followed by the number with no
                                // separator. A series of "SO-" and number 42 gives "#SO-42".
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" +
                                        getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.delivery_date_collon) + " " + FragmentStandardOrder.deliveryDate + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            } else {
                                shareText = getFirmData(shareText) + "\n";
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" +
                                        getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            }
                        } else {
                            if (!FragmentStandardOrder.deliveryDate.equals("")) {
                                shareText = getFirmData(shareText) + "\n";
                                shareText = shareText + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.delivery_date_collon) + " " + FragmentStandardOrder.deliveryDate + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            } else {
                                shareText = getFirmData(shareText) + "\n";
                                shareText = shareText + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            }
                        }
                    } else {
                        if (configurationData.getSalesOrderIdVisible()) {
                            if (!FragmentStandardOrder.deliveryDate.equals("")) {
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" +
                                        getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.delivery_date_collon) + " " + FragmentStandardOrder.deliveryDate + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            } else {
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" +
                                        getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            }

                        } else {
                            if (!FragmentStandardOrder.deliveryDate.equals("")) {
                                shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.delivery_date_collon) + " " + FragmentStandardOrder.deliveryDate + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            } else {
                                shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            }

                        }
                    }

                } else {
                    if (configurationData.getSalesOrderIdVisible()) {
                        if (!FragmentStandardOrder.deliveryDate.equals("")) {
                            shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" +
                                    getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                    + getActivity().getString(R.string.delivery_date_collon) + " " + FragmentStandardOrder.deliveryDate + "\n"
                                    + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                        } else {
                            shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" +
                                    getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                    + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                        }

                    } else {
                        if (!FragmentStandardOrder.deliveryDate.equals("")) {
                            shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                    + getActivity().getString(R.string.delivery_date_collon) + " " + FragmentStandardOrder.deliveryDate + "\n"
                                    + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                        } else {
                            shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                    + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                        }

                    }


                }

                // The address is appended after the customer line, so the customer name always
                // comes before it in the shared text.
                shareText = setAddressForShare(shareText, setGetPartyName);


            } else {
                if (configurationData.getFirmNameVisible()) {
                    if (!firmName.equals("")) {
                        if (configurationData.getSalesOrderIdVisible()) {
                            if (!FragmentStandardOrder.deliveryDate.equals("")) {
                                shareText = getFirmData(shareText) + "\n";
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" +
                                        getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.delivery_date_collon) + " " + FragmentStandardOrder.deliveryDate + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            } else {
                                shareText = getFirmData(shareText) + "\n";
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n";
                                shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            }
                        } else {
                            if (!FragmentStandardOrder.deliveryDate.equals("")) {
                                shareText = getFirmData(shareText) + "\n";
                                shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.delivery_date_collon) + FragmentStandardOrder.deliveryDate + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            } else {
                                shareText = getFirmData(shareText) + "\n";
                                shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName() + "\n";
                            }
                        }
                    } else {
                        if (configurationData.getSalesOrderIdVisible()) {
                            if (!FragmentStandardOrder.deliveryDate.equals("")) {
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" +
                                        getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.delivery_date_collon) + " " + FragmentStandardOrder.deliveryDate + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            } else {
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" +
                                        getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            }

                        } else {
                            if (!FragmentStandardOrder.deliveryDate.equals("")) {
                                shareText = getFirmData(shareText) + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.delivery_date_collon) + " " + FragmentStandardOrder.deliveryDate + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName()
                                        + "\n";
                            } else {
                                shareText = getFirmData(shareText) + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName()
                                        + "\n";
                            }

                        }
                    }
                }

                shareText = setAddressForShare(shareText, setGetPartyName);
            }
        } else {
            // With no customer chosen, the header is built step by step instead of through the
            // full branch table. No customer line and no address are added.
            if (orderIdNo != null) {
                if (configurationData.getFirmNameVisible()) {
                    if (!firmName.equals("")) {
                        shareText = getFirmData(shareText);
                    }
                }

                // An empty or null series leaves just the number, so 42 alone gives "#42".
                if (orderIdSeries != null && !orderIdSeries.equals("")) {
                    if (configurationData.getSalesOrderIdVisible()) {
                        shareText = shareText + (getActivity()).getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" +
                                getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n";
                    } else {
                        shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n";
                    }
                } else {
                    if (configurationData.getSalesOrderIdVisible()) {
                        shareText = shareText + (getActivity()).getString(R.string.purchase_id) + "#" + orderIdNo + "\n" +
                                getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n";
                    } else {
                        shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n";
                    }
                }

                // The delivery date is appended last in this branch, after the order date line.
                if (!FragmentStandardOrder.deliveryDate.equals("")) {
                    shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + FragmentStandardOrder.deliveryDate + "\n";
                }
            } else {
                // When the firm name flag is off in this branch, only the delivery date line can
                // be added.
                if (configurationData.getFirmNameVisible()) {
                    if (!firmName.equals("")) {
                        if (configurationData.getSalesOrderIdVisible()) {
                            shareText = getFirmData(shareText) + "\n";
                            shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" +
                                    getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate);
                        } else {
                            shareText = getFirmData(shareText) + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate);
                        }
                    } else {
                        if (configurationData.getSalesOrderIdVisible()) {
                            shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n";
                            shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate);
                        } else {
                            shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n";
                        }
                    }
                }

                if (!FragmentStandardOrder.deliveryDate.equals("")) {
                    shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + FragmentStandardOrder.deliveryDate + "\n";
                }
            }
        }

        return shareText;
    }

    /**
     * Returns the input unchanged when the firm name flag is off. Otherwise it appends each firm
     * field that is non-null and non-empty, in a fixed order: name, tax number, contact, email,
     * then address parts.
     */
    private String getFirmData(String shareText) {
        if (configurationData.getFirmNameVisible()) {
            // A fresh ExtraViewModel is built from the activity for each call instead of using the
            // objExtraViewModel field.
            ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                String firmNameDetail = objExtraViewModel.getFirmDetail().getFirmName();
                shareText = shareText + getActivity().getString(R.string.firm_name_share_text) + " " + firmNameDetail + "\n";
            }
            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                String gst = objExtraViewModel.getFirmDetail().getGstNo();
                // The label for this line is the firm's tax type value itself, not a string
                // resource, so the text reads as the tax type followed by the number.
                shareText = shareText + objExtraViewModel.getFirmDetail().getTaxType() + " " + gst + "\n";
            }
            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                String contact = objExtraViewModel.getFirmDetail().getFirmContactNo();
                shareText = shareText + getActivity().getString(R.string.contact_no) + " " + contact + "\n";
            }
            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                String email = objExtraViewModel.getFirmDetail().getFirmEmail();
                shareText =shareText + getActivity().getString(R.string.firm_email) + " " + email + "\n";
            }

            // Address parts are joined with ", " and only the country ends the line. For example,
            // address "A", city "B" and zip "C" with no state or country leave "A, B, C, " with no
            // trailing newline.
            if (objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) {
                String address = objExtraViewModel.getFirmDetail().getFirmAddress();
                shareText = shareText + getActivity().getString(R.string.firm_address) + " " + address + ", ";
            }

            if (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")) {
                // This local city shadows the city field; the field is not changed.
                String city = objExtraViewModel.getFirmDetail().getFirmCity();
                shareText = shareText + city + ", ";
            }
            if (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals("")) {
                String zip = objExtraViewModel.getFirmDetail().getFirmZipCode();
                shareText = shareText + zip + ", ";
            }

            if (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("")) {
                String state = objExtraViewModel.getFirmDetail().getFirmState();
                shareText = shareText + state + ", ";
            }

            if (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("")) {
                String country = objExtraViewModel.getFirmDetail().getFirmCountry();
                // The newline after the country is the only line break in the address block, so
                // later text follows on a new line only when a country is set.
                shareText = shareText + country + "\n";
            }
        }
        return shareText;
    }

	private void onListClick() {
		fabNotVisible();
		if (getActivity() != null) {
			// POP_BACK_STACK_INCLUSIVE also removes the "Sales Cart Order Form" entry itself, not
			// just the ones above it.
			getActivity().getSupportFragmentManager().popBackStack("Sales Cart Order Form", FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
	}

	/**
	 * This method is static and writes to the static views, so those views must already be
	 * assigned. Any exception, including a null view, is caught and only printed. The amount row
	 * is hidden when the cart is empty or the total is "" or "0".
	 */
	public static void setTotalAmount() {
		try {
			ShoppingCart shoppingCart = new ShoppingCart(MainActivity.instance);
			FragmentHelper fragmentHelper = new FragmentHelper(MainActivity.instance);
			JSONArray cartItemArray = shoppingCart.getSalesCartItem();
			final DatabaseHandler objDatabaseHandler  = new DatabaseHandler(MainActivity.instance);
			SetGetCurrency objSetGetCurrency = objDatabaseHandler.getActiveCurrency();
			if (cartItemArray.length() > 0) {
				String AmountValue = shoppingCart.getSalesTotalAmount();
				Log.d("aa_AmountValue", "" + AmountValue);
				if (AmountValue.equals("") || AmountValue.equals("0")) {
					llAmountLayout.setVisibility(View.GONE);
				} else {
					tvAmountValue.setText(objSetGetCurrency.getCurrencySymbol() + " "+ fragmentHelper.getConvertedPrice(AmountValue));
					String qtyValue = shoppingCart.getSalesTotalQty();
					// Commas are stripped so the quantity shows without grouping separators.
					if (qtyValue.contains(",")) {
						qtyValue = qtyValue.replace(",", "");
					}
					tvQtyValue.setText(qtyValue.trim());
					llAmountLayout.setVisibility(View.VISIBLE);
				}
			} else {
				llAmountLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showDialogForPrintAndSave() {
		// The connection task is started before the dialog is built, so it runs while the user
		// chooses an option.
		FragmentHelper.ConnectionTask connectionTask = objFragmentHelper.new ConnectionTask();
		connectionTask.execute();
		final Dialog exportDialog = new Dialog(MainActivity.instance);
		exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		exportDialog.setContentView(R.layout.dialog_for_print_save);
		exportDialog.getWindow().setLayout(-1, -2);
		AppCompatRadioButton tvSaveOrder = exportDialog.findViewById(R.id.save_order);
		AppCompatRadioButton tvPrintSave = exportDialog.findViewById(R.id.print_save_order);
		ImageView btnClose = exportDialog.findViewById(R.id.btnClose_print);
		// The labels change only when an existing order is being updated. Drafts get the save-rate
		// wording.
		if (isUpdate.equals("update") && !isNewOrder) {
			if (FragmentStandardOrder.isDraft) {
				tvSaveOrder.setText(getActivity().getString(R.string.save_rate));
				tvPrintSave.setText(getActivity().getString(R.string.print_and_save));
			} else {
				tvSaveOrder.setText(getActivity().getString(R.string.update_));
				tvPrintSave.setText(getActivity().getString(R.string.update_print));
			}
		}
		tvSaveOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saving needs a real customer, not the hint entry. The dialog closes either way.
				if (setGetPartyName.getPartyName() != null && !setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
					shareData("save");
				} else {
					Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
				}
				exportDialog.dismiss();
			}
		});

		tvPrintSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (setGetPartyName.getPartyName() != null && !setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
					DialogPrintSave();
				} else {
					Toast.makeText(getActivity(),getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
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
		// The dialog cannot be dismissed by back or an outside touch, only by the close button or
		// an option.
		exportDialog.setCancelable(false);
		exportDialog.setCanceledOnTouchOutside(false);
		exportDialog.show();
	}

	private void connectToPrinterForPrint(final String key) {
		try {
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

			if (mBluetoothAdapter == null) {
				Toast.makeText(getActivity(), getActivity().getString(R.string.blu_Adp_not_ava), Toast.LENGTH_SHORT).show();
			} else {
				// Bluetooth is disabled
				if (!mBluetoothAdapter.isEnabled()) {
					// Enabling is only requested, not awaited. Bonded devices are still read at
					// once below.
					Intent enableBluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
					startActivityForResult(enableBluetoothIntent, 0);
				}
			}

			if (mBluetoothAdapter != null) {
				Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

				ArrayList<BluetoothDevice> pairedDevicesl = new ArrayList<>();

				if (pairedDevices.size() > 0) {
					for (BluetoothDevice device : pairedDevices) {
						pairedDevicesl.add(device);
					}
				}

				// The dialog is shown even with no paired devices. In that case it has no adapter
				// and only the close button works.
				showDialogForBluetooth(pairedDevicesl, key);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * On selecting any view upon spinner this method calls
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if(nameSpinner!=null){
			// This reads the spinner's own current selection and ignores the position argument.
			if (nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition()) instanceof SetGetPartyName) {
				setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
				if (setGetPartyName.getPartyName() != null && !setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
					setSelectedCustomerDetail();
				}
				// Choosing the add-new entry runs onAddNewCustomer and then re-reads the
				// selection, which may have been replaced.
				if (setGetPartyName.getPartyName().equals(getActivity().getString(R.string.add_new_customer))) {
					onAddNewCustomer();
					setSelectedCustomerDetail();
				}
			}
		}
	}

	private void setSelectedCustomerDetail() {
		setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
		customerName = setGetPartyName.getPartyName();
		customerId = setGetPartyName.getId();
		customerCode = setGetPartyName.getCustomerCode();
		city = setGetPartyName.getCity();
		emailId = setGetPartyName.getEmailId();
		contactNo = setGetPartyName.getContactNo();
		alternateContactNo = setGetPartyName.getAltContactNo();
	}

	/**
	 * FragmentNewPartyName.sPartyName is a static handoff. A name means a customer was just added,
	 * "back" means the add screen was left, and anything else opens the add screen. Each branch
	 * resets it to "" so the next pass starts clean.
	 */
	private void onAddNewCustomer() {
		/**
		 * If new party name is not null and party name is not equals to back
		 * button that means, user is adding new customer
		 */
		if (FragmentNewPartyName.sPartyName != null && !FragmentNewPartyName.sPartyName.equals("") && !FragmentNewPartyName.sPartyName.equals("back")) {
			SetGetPartyName mSetGetPartyName = new SetGetPartyName();
			mSetGetPartyName.setPartyName(FragmentNewPartyName.sPartyName);
			mSetGetPartyName.setId(FragmentNewPartyName.sCustomerId);

			nameSpinner.getCustomerSearchableSpinner(mSetGetPartyName);
			FragmentNewPartyName.sPartyName = "";
		}
		/**
		 * else user is going back to previous customer selection screen
		 */
		else if (FragmentNewPartyName.sPartyName.equals("back")) {
			SetGetPartyName mSetGetPartyName = new SetGetPartyName();
			mSetGetPartyName.setPartyName(getActivity().getString(R.string.hint_customer_spinner));
			nameSpinner.getCustomerSearchableSpinner(mSetGetPartyName);
			FragmentNewPartyName.sPartyName = "";
		}
		/**
		 * user is going to the add new customer party screen from menu
		 */
		else {
			Bundle bundle = new Bundle();
			bundle.putString("fromView", "fromStdOrderForm");
			// The cart is saved before navigating away so it survives the screen change.
			objConversionHelper.setSalesShoppingCart();
			FragmentNewPartyName.sPartyName = "";
			objFragmentHelper.navigateView("Add New Customer", bundle);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}

	/*
	 * Show list of bluetooth
	 */
	private void showDialogForBluetooth(final ArrayList<BluetoothDevice> pairedDevicesl, final String key) {
		final Dialog dialog = new Dialog(MainActivity.instance);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_bluetooth_list);
		dialog.getWindow().setLayout(-1, -2);

		RecyclerView rvBluetoothList = dialog.findViewById(R.id.bluetooth_recycler_view);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		layoutManager.setSmoothScrollbarEnabled(true);
		layoutManager.setAutoMeasureEnabled(true);
		rvBluetoothList.setLayoutManager(layoutManager);

		if (pairedDevicesl.size() > 0) {
			RecyclerViewClickListener recyclerViewClickListener = new RecyclerViewClickListener() {

				@Override
				public void onClick(View view, int position) {
					switch (view.getId()) {
						case R.id.ll_blueTooth: {
							mmDevice = pairedDevicesl.get(position);
							try {
								// get() blocks this thread until the socket task finishes.
								// shareData then runs whatever the result was, and the result is
								// never read.
								Boolean isConnected = new ConnectSocketTask().execute().get();
							} catch (InterruptedException e) {
								e.printStackTrace();
							} catch (ExecutionException e) {
								e.printStackTrace();
							}

							shareData(key);
							dialog.dismiss();
						}
						break;

					}
				}
			};

			AdapterBluetoothList BluetoothListAdapter = new AdapterBluetoothList(getActivity(), pairedDevicesl, recyclerViewClickListener);
			rvBluetoothList.setAdapter(BluetoothListAdapter);
		}

		ImageView imgCancelButton = dialog.findViewById(R.id.btn_close);

		imgCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	private void printBill() {
		// Printing goes ahead only once both streams have been set.
		if (mmOutputStream != null && mmInputStream != null) {
			printView();
		}
	}

	private void printText(String msg) {
		try {
			// getBytes() uses the platform default charset, not a printer-specific encoding.
			mmOutputStream.write(msg.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Unlike the String overload, this one adds a feed line after the bytes.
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

	/**
	 * Prints str1 on the left and str2 right-aligned on a 32-character line. A str1 longer than 20
	 * characters is split: the first 20 go on their own line and the rest shares a line with str2.
	 * For example, "Apple" and "10.00" get 32 - 5 - 5 = 22 spaces between them. When the left part
	 * plus str2 pass 32 characters, no spaces are put between them.
	 */
	private void leftRightAlign(String str1, String str2) {
		Log.d("StrVlaue" + str1, "strLength" + str1.length());
		Log.d("Str2Vlaue" + str2, "strLength" + str2.length());
		String ans, ang;
		if (str1.length() > 20) {
			int len = str1.length() - 20;
			ans = str1.substring(0, 20);
			Log.d("string1", "" + ans);
			printText(ans);
			printNewLine();
			ang = str1.substring(20, str1.length());
			Log.d("string2", "" + ang);
			printText(ang);
			int r = ang.length();
			len = 32 - r;
			int s = Math.max(0, len - str2.length());
			// A char array starts filled with '\0', so replacing '\0' gives a run of s spaces.
			String str4 = new String(new char[s]).replace("\0", " ") + str2;
			printText(str4);
		} else {
			printText(str1);
			int len = 32 - str1.length();
			int len1 = Math.max(0, len - str2.length());
			String str4 = new String(new char[len1]).replace("\0", " ") + str2;
			printText(str4);
		}
	}

	/**
	 * size 0 to 3 chooses which mode bytes go out first and align 0 to 2 chooses the alignment
	 * command. Any other value sends no bytes for that setting, so the printer keeps whatever mode
	 * it had. Each call ends with a single line-feed byte.
	 */
	private void printCustom(String msg, int size, int align) {
		//Print config "mode"
		byte[] cc = new byte[]{0x1B, 0x21, 0x03};
		byte[] bb = new byte[]{0x1B, 0x21, 0x08};  // 1- only bold text
		byte[] bb2 = new byte[]{0x1B, 0x21, 0x20}; // 2- bold with medium text
		byte[] bb3 = new byte[]{0x1B, 0x21, 0x10}; // 3- bold with large text
		byte[] cc1 = new byte[]{0x1B, 0x21, 0x03};
		byte[] mFormat = new byte[]{27, 33, 0x00};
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
			mmOutputStream.write(msg.getBytes());
			mmOutputStream.write(0x0A);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

    private void printView() {
        ArrayList<SetGetOrderProduct> arrayProductList = FragmentCart.this.getSelectedProductList();
        String firmName;
        String firmAddress;
        String firmContactNo;
        String firmEmailId;
        String strGSTNo;
        // The firm header block, including its closing rule line, prints only when firm details
        // exist. Each field inside it is skipped when null or empty.
        if (objExtraViewModel.getFirmDetail() != null) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                firmName = objExtraViewModel.getFirmDetail().getFirmName();
                printCustom(firmName, 2, 1);
            }
            firmAddress = getFirmAddress(objExtraViewModel);
            if (firmAddress != null && !firmAddress.equals("")) {
                printCustom(firmAddress, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                firmContactNo = objExtraViewModel.getFirmDetail().getFirmContactNo();
                printCustom(firmContactNo, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                firmEmailId = objExtraViewModel.getFirmDetail().getFirmEmail();
                printCustom(firmEmailId, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                strGSTNo = objExtraViewModel.getFirmDetail().getTaxType() + " : " + objExtraViewModel
                        .getFirmDetail().getGstNo();
                printCustom(strGSTNo, 0, 1);
            }
            printCustom("________________________________", 0, 1);
        }
        printCustom(getActivity().getString(R.string.order_header), 2, 1);

        printCustom("", 0, 0);
        // The series and number are joined with no separator. For example, series "SO" and number
        // 15 give "#SO15".
        String orederIdDateValue = getActivity().getString(R.string.id) + ":" + "#" + orderIdSeries + orderIdNo;
        String dateHeaderWithValue = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);

        leftRightAlign(orederIdDateValue, dateHeaderWithValue);

        String customerName = setGetPartyName.getPartyName();
        printCustom(customerName, 0, 0);

        String cityName = setGetPartyName.getCity();
        printCustom(cityName, 0, 0);

        String customerContactNo = "";
        // Only a non-empty contact number is printed. The value is read without a null check, so
        // getContactNo() must not return null here.
        if (!setGetPartyName.getContactNo().equals("")) {
            customerContactNo = setGetPartyName.getContactNo();
            printCustom(customerContactNo, 0, 0);
        }

        if (billingAddresForNewOrder != null && !billingAddresForNewOrder.equals("")) {
            String BillingAddHedaer = getActivity().getString(R.string.address) + ":";
            printCustom(BillingAddHedaer, 0, 0);
            printCustom(billingAddresForNewOrder, 0, 0);
        }
        printNewLine();
        leftRightAlign(getActivity().getString(R.string.product_name_head), getActivity().getString(R.string.amount));
        String anountHeader = getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " " + getString(R.string.price);
        printText(anountHeader);
        printNewLine();
        printCustom("________________________________", 0, 1);

        // An empty list prints no item rows, and the rule lines and totals still follow.
        if (arrayProductList.size() > 0)
            for (int counter = 0; counter < arrayProductList.size(); counter++) {
                printNewLine();
                String firstHalfLine = arrayProductList.get(counter).getShortName().trim();
                String secondHalfLine = " = " + arrayProductList.get(counter).getAmount();

                // This builds twelve spaces by replacing the twelve '\0' chars of a fresh array.
                // The name takes the left side, and the amount goes on the next line with the
                // quantity, unit and rate.
                String space = new String(new char[12]).replace("\0", " ");
                leftRightAlign(firstHalfLine, space);

                String productDetail = arrayProductList.get(counter).getQty() + " " + arrayProductList.get(counter).getUnitOfMeasurement() + " " + arrayProductList.get(counter).getRate();
                leftRightAlign(productDetail, secondHalfLine);
                printNewLine();
            }

        printCustom("_______________________________", 0, 1);

        if (objShoppingCart.getSalesTotalAmount() != null && !objShoppingCart.getSalesTotalAmount().equals("")) {
            leftRightAlign(getActivity().getString(R.string.total_amount), objShoppingCart.getSalesTotalAmount());
        }
        if (objShoppingCart.getSalesTotalQty() != null && !objShoppingCart.getSalesTotalQty().equals("")) {
            leftRightAlign(getActivity().getString(R.string.total_qty), objShoppingCart.getSalesTotalQty());
        }
        // A weight or volume of exactly "0" is treated like a missing value and left off the slip.
        if (objShoppingCart.getSalesTotalWeight() != null && !objShoppingCart.getSalesTotalWeight().equals("") && !objShoppingCart.getSalesTotalWeight().equals("0")) {
            leftRightAlign(getActivity().getString(R.string.total_weight), objShoppingCart.getSalesTotalWeight());
        }
        if (objShoppingCart.getSalesTotalVolume() != null && !objShoppingCart.getSalesTotalVolume().equals("") && !objShoppingCart.getSalesTotalVolume().equals("0")) {
            leftRightAlign(getActivity().getString(R.string.total_volume), objShoppingCart.getSalesTotalVolume());
        }
        printCustom("_______________________________", 0, 1);
        printCustom(getActivity().getString(R.string.thank_you), 2, 1);
        printNewLine();
        printNewLine();


        // Flush before closing so buffered bytes reach the printer. The finally block always ends
        // the connection after one print.
        try {
            mmOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Streams and socket are closed only while the shared socket is set. It is then
            // cleared, so the next print has to open a new connection.
            if (FragmentStandardOrder.mmSocket != null) {
                try {
                    mmOutputStream.close();
                    mmInputStream.close();

                    FragmentStandardOrder.mmSocket.close();
                    FragmentStandardOrder.mmSocket = null;

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both the try and the finally release the printer. After the try clears mmSocket, the
        // socket part of the finally is skipped. The stream fields are not cleared, so they are
        // closed a second time.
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

            if (FragmentStandardOrder.mmSocket != null) {
                try {
                    FragmentStandardOrder.mmSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mmDevice = null;
                FragmentStandardOrder.mmSocket = null;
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

            if (FragmentStandardOrder.mmSocket != null) {
                try {
                    FragmentStandardOrder.mmSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mmDevice = null;
                FragmentStandardOrder.mmSocket = null;
            }
        }
    }

    /**
     * Joins the non-empty parts with ", " in the order address, city, zip, state, country. For
     * example, "A", "", "B", "", "C" gives "A, B, C", and all parts empty gives "". trim() runs
     * before the null checks, so each getter must return non-null.
     */
    private String getFirmAddress(ExtraViewModel objExtraViewModel) {
        String firmAddress = objExtraViewModel.getFirmDetail().getFirmAddress().trim();
        String city = objExtraViewModel.getFirmDetail().getFirmCity().trim();
        String zipCode = objExtraViewModel.getFirmDetail().getFirmZipCode().trim();
        String state = objExtraViewModel.getFirmDetail().getFirmState().trim();
        String country = objExtraViewModel.getFirmDetail().getFirmCountry().trim();
        String address = "";
        if (firmAddress != null && !firmAddress.equals("")) {
            address = firmAddress;
        }

        if (city != null && !city.equals("")) {
            if (address.trim().equals(""))
                address = city;
            else
                address = address + ", " + city;
        }
        if (zipCode != null && !zipCode.equals("")) {
            if (address.trim().equals(""))
                address = zipCode;
            else
                address = address + ", " + zipCode;
        }
        if (state != null && !state.equals("")) {
            if (address.trim().equals(""))
                address = state;
            else
                address = address + ", " + state;
        }
        if (country != null && !country.equals("")) {
            if (address.trim().equals(""))
                address = country;
            else
                address = address + ", " + country;
        }
        return address;
    }

    // region Excel Order
    private String saveShareExcel() {

        String filename = "";
        try {
            // The sheet is written to the app-specific external directory "Sales
            // Assist/SalesOrderExcel".
            File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist" + "/" + "SalesOrderExcel");
            File subDir = new File(String.valueOf(fileSubDirectory));

            String dateTime = new FragmentHelper(MainActivity.instance).getDateForFile();
            filename = "SalesOrder" + dateTime + "#" + orderIdSeries + orderIdNo + ".xls";
            File file = new File(subDir, filename);
            file.setReadable(true);
            file.setExecutable(true);
            file.setWritable(true);
            // On a name clash, "(n)" is appended, counting up from 1 until an unused name is
            // found. The retry names also put a space after "SalesOrder", while the first name has
            // none.
            int fileNum = 1;
            while (file.exists()) {
                filename = "SalesOrder" + " " + dateTime + "#" + orderIdSeries + orderIdNo + "(" + fileNum + ").xls";
                file = new File(subDir, filename);
                fileNum++;
            }

            // Opening the file for writing creates it if needed. The workbook bytes themselves go
            // through objStream.
            FileWriter myFile = new FileWriter(file);

            MediaScannerConnection.scanFile(MainActivity.instance, new String[]{file.toString()}, null, null);
            BufferedWriter objWriter = new BufferedWriter(myFile);

            FileOutputStream objStream = new FileOutputStream(file);

            createExcelTables(filename, objStream);
            // The authority string must match the FileProvider declared for the app, or
            // getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", file);

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);

            sharingIntent.setType(getString(R.string.application_excel));
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.shareExcelusing_excel)));
        } catch (IOException e) {
            Log.d("file is created", e + "");
            e.printStackTrace();
        }
        // Returns the last name tried. If an IOException occurs, no share is started and that name
        // is still returned.
        return filename;
    }

    /**
     * Builds the sheet top to bottom. Each set* helper takes the next free row index and returns
     * the index to continue from, so the call order is the row order.
     */
    private void createExcelTables(String filename, FileOutputStream objStream) throws IOException {
        HSSFCell cell = null;
        int firmNameCounterValueCommentBillingAdd = 0;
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

        int firmNameCounterValue = 1;

        // Row 0 is the title row, merged across columns 0 to 8. That is the same width that later
        // merged rows use.
        HSSFRow row = spreadsheet.createRow(0);
        row.setHeight((short) 400);
        cell = row.createCell(firmNameCounterValueCommentBillingAdd);
        cell.setCellValue(getString(R.string.Sales_order));
        cell.setCellStyle(style2);
        spreadsheet.addMergedRegion(new CellRangeAddress(0, //first row (0-based)
                0, //last row  (0-based)
                firmNameCounterValueCommentBillingAdd, //first column (0-based)
                8  //last column  (0-based)
        ));
        // The column passed to the firm-name or id/date row is 6 when a delivery date is set, and
        // 7 otherwise.
        int column = 7;
        if (FragmentStandardOrder.deliveryDate != null && !FragmentStandardOrder.deliveryDate.equals("")) {
            column = 6;
        }
        // When the firm name is visible and non-empty, setFirmName lays out the header. Otherwise
        // only the id and date rows are written.
        if (configurationData.getFirmNameVisible() && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
            firmNameCounterValue = setFirmName(spreadsheet, style10, styleborder, firmNameCounterValue, column);
        } else {
            firmNameCounterValue = setIdDate(spreadsheet, firmNameCounterValue, column);
        }

        firmNameCounterValue = setLable(spreadsheet, style3, styleborder, firmNameCounterValue);

        firmNameCounterValue = setCustomerDetail(spreadsheet, styleborder, firmNameCounterValue);

        firmNameCounterValue = setShippingBillingCity(spreadsheet, styleborder, firmNameCounterValue);

        firmNameCounterValue = setShippingBillingZipCode(spreadsheet, styleborder, firmNameCounterValue);

        firmNameCounterValue = setShippingBillingState(spreadsheet, styleborder, firmNameCounterValue);

        firmNameCounterValue = setShippingBillingCountry(spreadsheet, styleborder, firmNameCounterValue);

        // Layout of the item header row depends on the config: one layout when neither barcode nor
        // product code is shown, and the other when either is.
        if (!configurationData.getProductBarcode() && !configurationData.getProductCode()) {
            firmNameCounterValue = setOrderItemNoCodeLable(spreadsheet, style6, styleborder, style7, style4, firmNameCounterValue, configurationData.getUOMVisible());
        } else {
            firmNameCounterValue = setOrderItemLable(spreadsheet, style6, styleborder, style7, style4, firmNameCounterValue, configurationData.getUOMVisible());
        }

        firmNameCounterValue = setOrderProduct(spreadsheet, style5, styleborder, stylborder, firmNameCounterValue);

        String orderTotal = objShoppingCart.getSalesTotalAmount();

        Boolean isOrderTotalPresent = false;
        firmNameCounterValue = setOrderTotal(spreadsheet, style3, styleborder, stylborder, firmNameCounterValue, orderTotal, style7, isOrderTotalPresent, style6);
        // The fixed offsets here and below leave blank rows between blocks. Changing them shifts
        // every later block, including the logo anchor and the thank-you row.
        firmNameCounterValue = firmNameCounterValue + 3;

        firmNameCounterValue = setAmountInWords(spreadsheet, style6, styleborder, stylborder, orderTotal, firmNameCounterValue);
        firmNameCounterValue = firmNameCounterValue + 2;

        if (!etComment.getText().toString().trim().equals("") || !etComment.getText().toString().trim().equals("null") || !configurationData.getFirmSignature()) {
            firmNameCounterValue = firmNameCounterValue + 1;
            firmNameCounterValue = setComment(spreadsheet, styleborder, style6, stylborder, firmNameCounterValue, workbook, style10);
        } else {
            firmNameCounterValue = firmNameCounterValue + 2;
        }

        if (configurationData.getFirmNameVisible() && objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {
            getFirmImageExcel(workbook, spreadsheet, objExtraViewModel.getFirmDetail().getFirmLogo(), 3, 1, 6, 4);
        }

        firmNameCounterValue = firmNameCounterValue + 2;
        setThankYou(spreadsheet, style2, firmNameCounterValue);

        // The workbook is written only after every row and style exists. Nothing is on disk before
        // this call.
        writeToFile(workbook, objStream, filename);

    }

    /**
     * Writes a label in column 0 and the total in words in column 2, which is merged through
     * column 8. Returns the same row index, and the caller adds the spacing.
     */
    private int setAmountInWords(HSSFSheet spreadsheet, HSSFCellStyle style6, HSSFCellStyle styleborder, HSSFCellStyle stylborder, String orderTotal, int firmNameCounterValue) {
        HSSFRow row;
        HSSFCell cell;
        row = spreadsheet.createRow(firmNameCounterValue);
        cell = row.createCell(0);
        String amountInWords = objExtraViewModel.getActiveCurrency().getCurrencySymbol();
        cell.setCellValue(getString(R.string.amount_in_words) + "(" + amountInWords + ") : ");
        cell.setCellStyle(style6);
        cell = row.createCell(1);
        cell.setCellStyle(stylborder);
        cell = row.createCell(2);
        cell.setCellStyle(styleborder);
        // borderCell creates columns 1 and 3 to 8 again, but not column 2. The cell local still
        // refers to the words cell after this call.
        borderCell(styleborder, row);
        // Thousands separators are stripped before parsing. For example, "1,250.50" becomes
        // "1250.50".
        if (orderTotal.contains(",")) {
            orderTotal = orderTotal.replace(",", "");
        }
        getExcelAmountWords(cell, orderTotal);
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, //first row (0-based)
                firmNameCounterValue, //last row  (0-based)
                2, //first column (0-based)
                8  //last column  (0-based)
        ));
        return firmNameCounterValue;
    }

    private void borderCell(HSSFCellStyle styleborder, HSSFRow row) {
        HSSFCell cell = row.createCell(1);
        cell.setCellStyle(styleborder);
        cell = row.createCell(3);
        cell.setCellStyle(styleborder);
        cell = row.createCell(4);
        cell.setCellStyle(styleborder);
        cell = row.createCell(5);
        cell.setCellStyle(styleborder);
        cell = row.createCell(6);
        cell.setCellStyle(styleborder);
        cell = row.createCell(7);
        cell.setCellStyle(styleborder);
        cell = row.createCell(8);
        cell.setCellStyle(styleborder);
    }

    /**
     * Expects plain digits with at most one '.' and each part within int range. Anything else
     * throws NumberFormatException from parseInt. For example, "1250.50" gives convert(1250) + "
     * point " + convert(50).
     */
    private void getExcelAmountWords(HSSFCell cell, String orderTotal) {
        if (orderTotal.contains(".")) {
            String arr[] = orderTotal.split("\\.");
            int preDecimal = Integer.parseInt(arr[0]);
            int postDecimal = Integer.parseInt(arr[1]);

            String converter;

            // A zero fraction is dropped. For example, "100.00" is written as convert(100) alone.
            if (postDecimal == 0) {
                converter = convert(preDecimal);
                cell.setCellValue(converter);
            } else {
                preDecimal = Integer.parseInt(arr[0]);
                postDecimal = Integer.parseInt(arr[1]);
                String converterA = convert(preDecimal);
                String converterB = convert(postDecimal);
                converter = converterA + " point " + converterB;

                cell.setCellValue(converter);
            }
        } else {
            Integer orderTotalAmt = Integer.valueOf(orderTotal);
            String converter = convert(orderTotalAmt);
            cell.setCellValue(converter);
        }
    }
    // endregion
    /**
     * Header row for when neither product code nor barcode is shown. It goes two rows below the
     * given row, leaving one blank row. Columns are: # at 0, name merged over 1-3, qty at 4, price
     * at 5, then either unit at 6 with amount over 7-8, or amount alone over 6-8. Item rows must
     * use getNoCodeProductValue so they line up with this header.
     */
    private int setOrderItemNoCodeLable(HSSFSheet spreadsheet, HSSFCellStyle style6, HSSFCellStyle styleborder,
                                        HSSFCellStyle style7, HSSFCellStyle style4, int firmNameCounterValue, Boolean uomVisible) {
        int firmNameCounterValue1=firmNameCounterValue;
        firmNameCounterValue1 = firmNameCounterValue1 + 2;
        HSSFRow row10 =  spreadsheet.createRow(firmNameCounterValue1);
        row10.setHeight((short) 400);
        HSSFCell cell11 = row10.createCell(0);
        cell11.setCellValue("#");
        cell11.setCellStyle(style4);
        cell11 = row10.createCell(1);
        cell11.setCellValue(getString(R.string.product_name_head));//productName

        cell11.setCellStyle(style6);
        cell11 = row10.createCell(4);
        cell11.setCellValue(getString(R.string.qty_hint));  //qty
        cell11.setCellStyle(style7);
        cell11 = row10.createCell(5);
        cell11.setCellValue(getString(R.string.price)); //price
        cell11.setCellStyle(style7);
        // With units, amount covers 7-8. Without units, it widens to 6-8 so the last columns still
        // fill the table width.
        if(uomVisible) {
            cell11 = row10.createCell(6);
            cell11.setCellValue(getString(R.string.unit));
            cell11.setCellStyle(style7);
            cell11 = row10.createCell(7);
            cell11.setCellValue(getString(R.string.amount));
            cell11.setCellStyle(style7);
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue1, firmNameCounterValue1, 7, 8));
        }else {
            cell11 = row10.createCell(6);
            cell11.setCellValue(getString(R.string.amount));  //all amount
            cell11.setCellStyle(style7);
            cell11 = row10.createCell(7);
            cell11.setCellStyle(styleborder);
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue1, firmNameCounterValue1, 6, 8));
        }

        // Cells covered by merges are created only to carry the border style, so the border is
        // drawn across the whole merged block.
        cell11 = row10.createCell(2);
        cell11.setCellStyle(styleborder);
        cell11 = row10.createCell(3);
        cell11.setCellStyle(styleborder);
        cell11 = row10.createCell(8);
        cell11.setCellStyle(styleborder);
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue1, firmNameCounterValue1, 1, 3));

        return  firmNameCounterValue1;
    }
    /**
     * Takes ownership of the stream and closes it after writing. The toast needs getActivity(), so
     * the fragment must still be attached when this runs.
     */
    private void writeToFile(HSSFWorkbook workbook, FileOutputStream fileOutputStream, String fileName) throws IOException {
        workbook.write(fileOutputStream);
        fileOutputStream.flush();
        fileOutputStream.close();
        String toastMsgForExcel=fileName + " " + getString(R.string.excelGenerated);
        Toast.makeText(getActivity().getApplicationContext(), toastMsgForExcel, Toast.LENGTH_LONG).show();
    }
    /**
     * City row: party city at 0 (merged 0-2), billing city at 3 (3-5), shipping city at 6 (6-8).
     * It reads setGetPartyName, which only setCustomerDetail assigns, so setCustomerDetail must
     * run first.
     */
    private int setShippingBillingCity(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        String customerDetails="";

        if (!customerDetails.equals("") && setGetPartyName.getCity()!=null && !setGetPartyName.getCity().equals("")) {
            customerDetails = customerDetails + "\n" + setGetPartyName.getCity();
        } else if(setGetPartyName.getCity()!=null && !setGetPartyName.getCity().equals("")){
            customerDetails = setGetPartyName.getCity();
        }
        firmNameCounterValue = firmNameCounterValue +1;
        HSSFRow row9 =  spreadsheet.createRow(firmNameCounterValue);
        HSSFCell cell9 = row9.createCell(0);
        cell9.setCellValue(customerDetails);
        cell9.setCellStyle(styleborder);
        customerBorder(styleborder, row9);
        cell9 = row9.createCell(6);
        // The *ForNewOrder fields change only for a non-blank city. Otherwise they keep any
        // earlier value.
        if(shippingAddress!=null && shippingAddress.getCity()!=null && !shippingAddress.getCity().trim().equals("")) {
            shippingAddresForNewOrder = shippingAddress.getCity();
            cell9.setCellValue(shippingAddress.getCity());
        }
        cell9.setCellStyle(styleborder);
        cell9 = row9.createCell(3);
        if(billingAddress!=null && billingAddress.getCity()!=null && !billingAddress.getCity().trim().equals("")) {
            billingAddresForNewOrder = billingAddress.getCity();
            cell9.setCellValue(billingAddress.getCity());
        }
        cell9.setCellStyle(styleborder);
        mergeRegion(spreadsheet,  new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2),  new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 3, 5),  new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 6, 8));
        return firmNameCounterValue;
    }
    /**
     * Header row for when code and/or barcode is shown. Compared with the no-code layout, columns
     * shift right by one: code/barcode at 4, qty 5, price 6. With units, unit is at 7 and amount
     * at 8, unmerged. Without units, amount is merged over 7-8. Item rows must use
     * getProductValue.
     */
    private int setOrderItemLable(HSSFSheet spreadsheet, HSSFCellStyle style6, HSSFCellStyle styleborder,
                                  HSSFCellStyle style7, HSSFCellStyle style4, int firmNameCounterValue,Boolean uomVisible) {
        int firmNameCounterValue1= firmNameCounterValue;
        firmNameCounterValue1 = firmNameCounterValue1+2;
        HSSFRow row10 =  spreadsheet.createRow(firmNameCounterValue1);
        row10.setHeight((short) 400);
        HSSFCell cell10 = row10.createCell(0);
        cell10.setCellValue("#");
        cell10.setCellStyle(style4);
        cell10 = row10.createCell(1);
        cell10.setCellValue(getString(R.string.product_name_head));//productName
        cell10.setCellStyle(style6);
        cell10 = row10.createCell(4);
        cell10.setCellValue(getString(R.string.code)+"/"+getString(R.string.product_barcode));  //code
        cell10.setCellStyle(style7);

        cell10 = row10.createCell(5);
        cell10.setCellValue(getString(R.string.qty_hint));  //qty
        cell10.setCellStyle(style7);
        cell10 = row10.createCell(6);
        cell10.setCellValue(getString(R.string.price)); //price
        cell10.setCellStyle(style7);

        if(uomVisible) {
            cell10 = row10.createCell(7);
            cell10.setCellValue(getString(R.string.unit));
            cell10.setCellStyle(style7);
            cell10 = row10.createCell(8);
            cell10.setCellValue(getString(R.string.amount));
            cell10.setCellStyle(style7);

        }else {
            cell10 = row10.createCell(7);
            cell10.setCellValue(getString(R.string.amount));  //all amount
            cell10.setCellStyle(style7);
            cell10 = row10.createCell(8);
            cell10.setCellStyle(styleborder);
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue1, firmNameCounterValue1, 7, 8));
        }

        cell10 = row10.createCell(2);
        cell10.setCellStyle(styleborder);
        cell10 = row10.createCell(3);
        cell10.setCellStyle(styleborder);
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue1, firmNameCounterValue1, 1, 3));
        return firmNameCounterValue1;

    }
    /**
     * Writes one row per selected item, starting right after the given row, and returns the last
     * item row. For an empty list, nothing is written and the input index comes back unchanged.
     * The layout picked here must match the header chosen earlier from the same two config flags.
     */
    private int setOrderProduct(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int firmNameCounterValue) {
        java.util.ArrayList<SetGetOrderProduct> orderItemList;
        orderItemList = getSelectedProductList();
        for (int count = 0; count < orderItemList.size(); count++) {
            Log.d("setOrdervvvvvvProduct",""+firmNameCounterValue);
            String value = "";
            firmNameCounterValue = firmNameCounterValue+1;
            HSSFRow row13 =  spreadsheet.createRow(firmNameCounterValue);
           value=getProductDescription(orderItemList,count,value);
            String barcode = objProductViewModel.getBarcodeForCode(orderItemList.get(count).getCode());
            // The no-code layout applies only when both code and barcode are turned off.
            if (!configurationData.getProductBarcode()  && !configurationData.getProductCode()) {
               getNoCodeProductValue(spreadsheet, style5, styleborder, stylborder, firmNameCounterValue, orderItemList, count, row13, value);

            } else {
                getProductValue(spreadsheet, style5, styleborder, stylborder, firmNameCounterValue, orderItemList, count, row13, value, barcode);

            }
        }
        return  firmNameCounterValue;
    }
    /**
     * Item row in the no-code layout. The merges here must match setOrderItemNoCodeLable: name
     * over 1-3, then amount over 7-8 with units or over 6-8 without.
     */
    private void getNoCodeProductValue(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int firmNameCounterValue, ArrayList<SetGetOrderProduct> orderItemList, int count, HSSFRow row13, String value) {
        String amount;
        String productName;
        String rate;
        HSSFCell cell11 = row13.createCell(0);
        // Row number is 1-based. The first item shows "1".
        cell11.setCellValue(String.valueOf(count+1));
        cell11.setCellStyle(style5);
        cell11=row13.createCell(1);
        productName=orderItemList.get(count).getShortName();

        // The description goes on a second line inside the name cell only when it is non-empty.
        if(value!=null && !value.equals("")) {
            cell11.setCellValue(productName + "\n" + value);
        }else{
            cell11.setCellValue(orderItemList.get(count).getShortName());
        }
        
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell(4);
        cell11.setCellValue(orderItemList.get(count).getQty());
        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell(5);
        rate=objFragmentHelper.getConvertedPrice(String.valueOf(orderItemList.get(count).getRate()));
        cell11.setCellValue(rate);
        cell11.setCellStyle(stylborder);
        if (configurationData.getUOMVisible()) {
            cell11 = row13.createCell(6);
            cell11.setCellValue(orderItemList.get(count).getUnitOfMeasurement());
            cell11.setCellStyle(stylborder);
            cell11=row13.createCell(7);
            amount=objFragmentHelper.getConvertedPrice(orderItemList.get(count).getAmount());
            cell11.setCellValue(amount);
            cell11.setCellStyle(stylborder);
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 7, 8));
        }else {
            cell11=row13.createCell(6);
            amount=objFragmentHelper.getConvertedPrice(orderItemList.get(count).getAmount());
            cell11.setCellValue(amount);
            cell11.setCellStyle(stylborder);
            cell11 = row13.createCell(7);
            cell11.setCellStyle(styleborder);
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 6, 8));
        }

        cell11 = row13.createCell(2);
        cell11.setCellStyle(styleborder);
        cell11 = row13.createCell(3);
        cell11.setCellStyle(styleborder);
        cell11 = row13.createCell(8);
        cell11.setCellStyle(styleborder);
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 1, 3));
    }

    /**
     * Item row in the code/barcode layout. The merges here must match setOrderItemLable.
     */
    private void getProductValue(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int firmNameCounterValue, ArrayList<SetGetOrderProduct> orderItemList, int count, HSSFRow row13, String value, String barcode) {
        String rate;
        String amount;
        String nameDes;
        String prodcutName;HSSFCell cell11;HSSFCell cell112 = row13.createCell(0);
        cell112.setCellValue(String.valueOf(count + 1));
        cell112.setCellStyle(style5);
        cell11 = row13.createCell(1);
        prodcutName=orderItemList.get(count).getShortName();
        nameDes = prodcutName + "\n" + value;
        if(value!=null && !value.equals("")) {
            cell11.setCellValue(nameDes);
        }else{
            cell11.setCellValue(orderItemList.get(count).getShortName());
        }


        cell11.setCellStyle(styleborder);
        cell11 = row13.createCell(4);
        String productCode=orderItemList.get(count).getCode();
        // If both code and barcode are present, they are stacked as "code" then "/barcode" on the
        // next line, e.g. "A12\n/890123". If only one is present, that one is shown. If neither is
        // present, the cell is left empty.
        if (barcode != null && !barcode.equals("") && orderItemList.get(count).getCode() != null && !orderItemList.get(count).getCode().equals("")) {

            cell11.setCellValue(productCode+ "\n/" + barcode);
        }else if(barcode.equals("") && !orderItemList.get(count).getCode().equals("")){
            cell11.setCellValue(orderItemList.get(count).getCode());

        }else if(!barcode.equals("")){
            cell11.setCellValue(barcode);
        }else{
            cell11.setCellValue("");
        }

        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell(5);
        cell11.setCellValue(orderItemList.get(count).getQty());
        cell11.setCellStyle(stylborder);
        cell11 = row13.createCell(6);

        rate=objFragmentHelper.getConvertedPrice(String.valueOf(orderItemList.get(count).getRate()));
        cell11.setCellValue(rate);
        cell11.setCellStyle(stylborder);

        // With units, amount sits alone in column 8. Without units, it spans 7-8 so the row stays
        // full width.
        if (configurationData.getUOMVisible()) {
            cell11 = row13.createCell(7);
            cell11.setCellValue(orderItemList.get(count).getUnitOfMeasurement());
            cell11.setCellStyle(stylborder);
            cell11 = row13.createCell(8);
            amount=objFragmentHelper.getConvertedPrice(orderItemList.get(count).getAmount());
            cell11.setCellValue(amount);
            cell11.setCellStyle(stylborder);
        }else {
            cell11 = row13.createCell(7);
            amount=objFragmentHelper.getConvertedPrice(orderItemList.get(count).getAmount());
            cell11.setCellValue(amount);
            cell11.setCellStyle(stylborder);
            cell11 = row13.createCell(8);
            cell11.setCellStyle(styleborder);
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 7, 8));
        }

        cell11 = row13.createCell(2);
        cell11.setCellStyle(styleborder);
        cell11 = row13.createCell(3);
        cell11.setCellStyle(styleborder);
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 1, 3));
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("FC", "aa_onResume ");
        // Runs on every resume, not only on first display, so returning to this screen is counted
        // again.
        Analytics.getInstance().trackScreenView("Sales Cart Order Form");
    }

    /**
     * Totals start two rows after the last item row, leaving one blank row. Worked example: items
     * end at row 20, so quantity goes on row 22 and amount on row 23. If quantity is hidden,
     * amount still lands on 23 and both rows 21 and 22 stay empty. Returns the last totals row.
     */
    private int setOrderTotal(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle styleborder,
                              HSSFCellStyle stylborder, int rowCounterValue, String totalAmount, HSSFCellStyle style7,
                              Boolean isOrderTotalPresent, HSSFCellStyle style6) {
        int totalCounter = rowCounterValue + 2;
        Log.d("totalCounter", "" + totalCounter);
        // Creates the blank row at totalCounter. When total quantity is shown, setTotalQuantity
        // recreates this same row index with its own cells.
        spreadsheet.createRow(totalCounter);
        if (configurationData.getTotalQtyVisible()) {
            totalCounter = setTotalQuantity(spreadsheet, styleborder, stylborder, totalCounter, totalAmount, style3);

        }
        if (configurationData.getTotalAmountVisible()) {
          totalCounter =  setTotalAmountHeader(spreadsheet, styleborder, stylborder, totalCounter, totalAmount, style3);
        }

        return totalCounter;
    }
    /**
     * Writes on the row after the one given. The label is merged over 6-7. The value in 8 is
     * prefixed with the active currency symbol and a space, e.g. symbol + " 1,250.00" style output
     * from getConvertedPrice.
     */
    private int setTotalAmountHeader(HSSFSheet spreadsheet,HSSFCellStyle styleborder,HSSFCellStyle stylborder, int rowCounterValue,String totalAmount,HSSFCellStyle style3) {
        rowCounterValue = rowCounterValue+1;
       HSSFRow row14 =  spreadsheet.createRow(rowCounterValue);
        HSSFCell cell14 = row14.createCell(6);
        cell14.setCellValue(getString(R.string.total_amount));
        cell14.setCellStyle(style3);
        cell14 = row14.createCell(7);
        cell14.setCellStyle(styleborder);
        cell14 = row14.createCell(8);
        cell14.setCellStyle(stylborder);
        cell14.setCellValue(objExtraViewModel.getActiveCurrency().getCurrencySymbol()+" "+  objFragmentHelper.getConvertedPrice(totalAmount));
        spreadsheet.addMergedRegion(new CellRangeAddress(rowCounterValue, rowCounterValue, 6, 7));
        return rowCounterValue;
    }

    /**
     * Unlike setTotalAmountHeader, this writes on the given row itself, not the next one. The
     * totalAmount argument is not read here; the value comes from the cart's total quantity.
     */
    private int setTotalQuantity(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int rowCounterValue, String totalAmount, HSSFCellStyle style3) {
        HSSFRow row14 =  spreadsheet.createRow(rowCounterValue);
        HSSFCell cell14 = row14.createCell(6);
        cell14.setCellStyle(style3);
        cell14.setCellValue(getString(R.string.total_qty));
        cell14 = row14.createCell(7);
        cell14.setCellStyle(styleborder);
        cell14 = row14.createCell(8);
        cell14.setCellStyle(stylborder);
        cell14.setCellValue(objShoppingCart.getSalesTotalQty());
        spreadsheet.addMergedRegion(new CellRangeAddress(rowCounterValue, rowCounterValue, 6, 7));
        return rowCounterValue;
    }


    /**
     * First customer row. It reads the party selected in nameSpinner and stores it in
     * setGetPartyName, which later rows depend on. The cast assumes every spinner item is a
     * SetGetPartyName. Columns: contact number at 0 (0-2), billing address at 3 (3-5), shipping
     * address at 6 (6-8).
     */
    private int setCustomerDetail(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        String customerDetails ="";
        setGetPartyName =  ((SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition()));
        setAddress(setGetPartyName);

       if(setGetPartyName.getContactNo()!=null && !setGetPartyName.getContactNo().equals("")) {
            customerDetails = setGetPartyName.getContactNo();
        }
        firmNameCounterValue = firmNameCounterValue +1;
        HSSFRow row8 =  spreadsheet.createRow(firmNameCounterValue);
        HSSFCell cell9 = row8.createCell(0);
        cell9.setCellValue(customerDetails);
        cell9.setCellStyle(styleborder);
        customerBorder(styleborder, row8);
        cell9 = row8.createCell(6);
        // billingDetails and shippingDetails are overwritten only by a non-blank address. A blank
        // one leaves the field and the cell empty as before.
        if(shippingAddress!=null && shippingAddress.getAddress()!=null && !shippingAddress.getAddress().trim().equals("")) {
            shippingDetails = shippingAddress.getAddress();
            cell9.setCellValue(shippingAddress.getAddress());
        }
        cell9.setCellStyle(styleborder);
        cell9 = row8.createCell(3);
        if(billingAddress!=null && billingAddress.getAddress()!=null && !billingAddress.getAddress().trim().equals("")) {
            billingDetails = billingAddress.getAddress();
            cell9.setCellValue(billingAddress.getAddress());
        }
        cell9.setCellStyle(styleborder);
        mergeRegion(spreadsheet,  new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2),  new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 3, 5),  new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 6, 8));
        return firmNameCounterValue;
    }

    /**
     * Styles the non-anchor cells of the three merged blocks (0-2, 3-5, 6-8), so each merged block
     * shows a full border. Cells 0, 3 and 6 are styled by the caller.
     */
    private void customerBorder(HSSFCellStyle styleborder, HSSFRow row8) {
        HSSFCell cell9 = row8.createCell(1);
        cell9.setCellStyle(styleborder);
        cell9 = row8.createCell(2);
        cell9.setCellStyle(styleborder);
        cell9 = row8.createCell(4);
        cell9.setCellStyle(styleborder);
        cell9 = row8.createCell(5);
        cell9.setCellStyle(styleborder);
        cell9 = row8.createCell(7);
        cell9.setCellStyle(styleborder);
        cell9 = row8.createCell(8);
        cell9.setCellStyle(styleborder);
    }

    /**
     * State row, written in the same three-block layout. Column 0 is left blank but keeps its
     * border. A state is written to the sheet only when it is non-blank.
     */
    private int setShippingBillingState(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {

        firmNameCounterValue = firmNameCounterValue +1;
        HSSFRow row7 =  spreadsheet.createRow(firmNameCounterValue);
        HSSFCell cell7 = row7.createCell(0);
        cell7.setCellStyle(styleborder);
        customerBorder(styleborder, row7);
        cell7 = row7.createCell(6);
        if(shippingAddress!=null) {
            if(shippingAddress.getState()!=null && !shippingAddress.getState().trim().equals("")) {
                // A non-blank state replaces whatever shippingDetails held before. The billing
                // side below does the same for billingDetails.
                shippingDetails = shippingAddress.getState();
                cell7.setCellValue(shippingAddress.getState());
            }else{
                shippingDetails = shippingDetails + "\n" + shippingAddress.getState();
            }
        }
        cell7.setCellStyle(styleborder);
        cell7 = row7.createCell(3);
        if(billingAddress!=null) {
            if(billingAddress.getState()!=null && !billingAddress.getState().trim().equals("")) {
                billingDetails = billingAddress.getState();
                cell7.setCellValue(billingAddress.getState());
            }else{
                billingDetails = billingDetails + "\n" + billingAddress.getState();
            }
        }
        cell7.setCellStyle(styleborder);
        mergeRegion(spreadsheet,  new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2),  new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 3, 5),  new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 6, 8));
        return firmNameCounterValue;
    }

    /**
     * Writes the country row directly below the given row and returns that row's index. The
     * customer block on this row is bordered but left without a value.
     */
    private int setShippingBillingCountry(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        int row6Counter = firmNameCounterValue;
        row6Counter++;
        HSSFRow row6 = spreadsheet.createRow(row6Counter);
        HSSFCell cell = row6.createCell(0);
        cell.setCellStyle(styleborder);
        customerBorder(styleborder, row6);
        cell = row6.createCell(6);
        if (shippingAddress != null) {
            if (shippingAddress.getCountry() != null && !shippingAddress.getCountry().trim().equals("")) {
                shippingDetails = shippingAddress.getCountry();
                cell.setCellValue(shippingAddress.getCountry());
            } else {
                shippingDetails += "\n" + shippingAddress.getCountry();
            }
        }
        cell.setCellStyle(styleborder);
        cell = row6.createCell(3);
        if (billingAddress != null) {
            if (billingAddress.getCountry() != null && !billingAddress.getCountry().trim().equals("")) {
                billingDetails = billingAddress.getCountry();
                cell.setCellValue(billingAddress.getCountry());
            } else {
                billingDetails += "\n" + billingAddress.getCountry();
            }
        }
        cell.setCellStyle(styleborder);
        // The same three column groups as the header row, so the blocks stay aligned.
        mergeRegion(
                spreadsheet, new CellRangeAddress(row6Counter, row6Counter, 0, 2),
                new CellRangeAddress(row6Counter, row6Counter, 3, 5),
                new CellRangeAddress(row6Counter, row6Counter, 6, 8));
        return row6Counter;
    }

    /**
     * Writes the row below the given one and returns it. setGetPartyName must be non-null.
     */
    private int setShippingBillingZipCode(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        int row5Counter = firmNameCounterValue;
        String customerDetails = "";
        // customerDetails starts empty, so only the else-if can fill it. Column 0 ends up holding
        // the email, or "" when the email is null or empty.
        if (!customerDetails.equals("")
                && setGetPartyName.getEmailId() != null
                && !setGetPartyName.getEmailId().equals("")) {
            customerDetails += "\n" + setGetPartyName.getEmailId();
        } else if (setGetPartyName.getEmailId() != null && !setGetPartyName.getEmailId().equals("")) {
            customerDetails = setGetPartyName.getEmailId();
        }
        row5Counter++;
        HSSFRow row5 = spreadsheet.createRow(row5Counter);
        HSSFCell cell = row5.createCell(0);
        cell.setCellValue(customerDetails);
        cell.setCellStyle(styleborder);
        customerBorder(styleborder, row5);
        cell = row5.createCell(6);
        if (shippingAddress != null) {
            if (shippingAddress.getZipCode() != null && !shippingAddress.getZipCode().trim().equals("")) {
                shippingDetails = shippingAddress.getZipCode();
                cell.setCellValue(shippingAddress.getZipCode());
            } else {
                shippingDetails += "\n" + shippingAddress.getZipCode();
            }
        }
        cell.setCellStyle(styleborder);
        cell = row5.createCell(3);
        if (billingAddress != null) {
            if (billingAddress.getZipCode() != null && !billingAddress.getZipCode().trim().equals("")) {
                billingDetails = billingAddress.getZipCode();
                cell.setCellValue(billingAddress.getZipCode());
            } else {
                billingDetails += "\n" + billingAddress.getZipCode();
            }
        }
        cell.setCellStyle(styleborder);

        mergeRegion(
                spreadsheet, new CellRangeAddress(row5Counter, row5Counter, 0, 2),
                new CellRangeAddress(row5Counter, row5Counter, 3, 5),
                new CellRangeAddress(row5Counter, row5Counter, 6, 8));
        return row5Counter;
    }

    /**
     * Writes at the given index without stepping first. It returns that same index, so the caller
     * must advance before adding another row.
     */
    private int setThankYou(HSSFSheet spreadsheet, HSSFCellStyle style2, int thankYouRowCounter) {

        int thankYouCounter = thankYouRowCounter;
        HSSFRow RowThanku = spreadsheet.createRow(thankYouCounter);
        HSSFCell cellThanku = RowThanku.createCell(2);
        cellThanku.setCellValue(getString(R.string.thank_you));
        cellThanku.setCellStyle(style2);
        spreadsheet.addMergedRegion(new CellRangeAddress(
                thankYouCounter, thankYouCounter, 2, 6));
        return thankYouCounter;
    }

    /**
     * A 10-point font, created fresh in the workbook on each call.
     */
    private HSSFFont getHssfFont(HSSFWorkbook workbook) {
        HSSFFont fonttitle = workbook.createFont();
        fonttitle.setFontHeightInPoints((short) 10);
        fonttitle.setFontName("IMPACT");
        fonttitle.setColor((short) 8);
        return fonttitle;
    }



    /**
     * Every style factory call adds a new style to the workbook. The .xls format allows at most
     * 4000 cell styles, so build each style once per export and reuse it across cells.
     */
    private HSSFCellStyle getHssfCellStyleBorder(HSSFWorkbook workbook, short align) {
        HSSFCellStyle stylborder = workbook.createCellStyle();
        stylborder.setBorderBottom((short) 7);
        stylborder.setBorderLeft((short) 7);
        stylborder.setBorderRight((short) 7);
        stylborder.setBorderTop((short) 7);
        stylborder.setAlignment(align);
        return stylborder;
    }


    private HSSFCellStyle getHssfCellStyle(HSSFWorkbook workbook) {
        HSSFCellStyle styleborder = workbook.createCellStyle();
        styleborder.setBorderBottom((short) 7);
        styleborder.setBorderLeft((short) 7);
        styleborder.setBorderRight((short) 7);
        styleborder.setBorderTop((short) 7);
        return styleborder;
    }


    private HSSFCellStyle getHssfCellStyle(HSSFWorkbook workbook, HSSFFont fonttitle) {
        HSSFCellStyle style2 = workbook.createCellStyle();
        style2.setAlignment((short) 2);
        style2.setVerticalAlignment((short) 1);
        style2.setFont(fonttitle);
        return style2;
    }

    /**
     * Returns a new style with the same settings as getHssfCellStyle6.
     */
    private HSSFCellStyle getHssfCellStyle3(HSSFWorkbook workbook, HSSFFont fonttitle) {
        return getHssfCellStyle6(workbook, fonttitle);
    }

    /**
     * fonttitle is not applied here; only the alignment is set.
     */
    private HSSFCellStyle getHssfCellStyle10(HSSFWorkbook workbook, HSSFFont fonttitle) {
        HSSFCellStyle style10 = workbook.createCellStyle();
        style10.setAlignment((short) 1);
        return style10;
    }


    private HSSFCellStyle getHssfCellStyle6(HSSFWorkbook workbook, HSSFFont fonttitle) {
        HSSFCellStyle style6 = workbook.createCellStyle();
        style6.setBorderBottom((short) 7);
        style6.setBorderLeft((short) 7);
        style6.setBorderRight((short) 7);
        style6.setBorderTop((short) 7);

        style6.setFont(fonttitle);
        return style6;
    }

    private HSSFCellStyle getHssfCellStyle5(HSSFWorkbook workbook) {
        HSSFCellStyle style5 = getHssfCellStyleBorder(workbook, (short) 2);
        style5.setBorderBottom((short) 7);
        style5.setBorderLeft((short) 7);
        style5.setBorderRight((short) 7);
        style5.setBorderTop((short) 7);
        return style5;
    }

    private HSSFCellStyle getHssfCellStyle9(HSSFWorkbook workbook, HSSFFont fonttitle) {
        HSSFCellStyle style7 = workbook.createCellStyle();
        style7.setAlignment((short) 3);
        style7.setBorderBottom((short) 7);
        style7.setBorderLeft((short) 7);
        style7.setBorderRight((short) 7);
        style7.setBorderTop((short) 7);

        style7.setFont(fonttitle);
        return style7;
    }


    private HSSFCellStyle getHssfCellStyle4(HSSFWorkbook workbook, HSSFFont fonttitle) {
        HSSFCellStyle style4 = workbook.createCellStyle();
        style4.setAlignment((short) 2);
        style4.setBorderBottom((short) 7);
        style4.setBorderLeft((short) 7);
        style4.setBorderRight((short) 7);
        style4.setBorderTop((short) 7);
        style4.setFont(fonttitle);
        return style4;
    }

    /**
     * Writes at the given row and returns the next one, even when the cell is left empty.
     * getFirmDetail() must be non-null.
     */
    private int getFirmAddress(HSSFSheet spreadsheet, HSSFCellStyle styleborder, ExtraViewModel objExtraViewModel, int firmNameCounterValue) {
        HSSFRow hssfRow = spreadsheet.createRow(firmNameCounterValue);
        firmNameCounterValue = firmNameCounterValue + 1;
        HSSFCell Cell = hssfRow.createCell(0);
        Log.d("eeekkkddkkkkkk", objExtraViewModel.getFirmDetail().getFirmAddress() + "");
        if ((objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) ||
                (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")) ||
                (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("")) ||
                (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("")) ||
                (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals(""))) {
            // All five parts are joined with commas in a fixed order once any one of them is
            // non-empty. For example, city "B" and zip "1" with the other parts empty give
            // ",B,,,1".
            Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmAddress() + "," +
                    objExtraViewModel.getFirmDetail().getFirmCity() + "," +
                    objExtraViewModel.getFirmDetail().getFirmState() + "," +
                    objExtraViewModel.getFirmDetail().getFirmCountry() + "," +
                    objExtraViewModel.getFirmDetail().getFirmZipCode());
        } else {
            Cell.setCellValue("");
        }

        return firmNameCounterValue;
    }

    /**
     * Reads the whole PNG file into memory, then embeds it in the workbook.
     */
    private void getFirmImageExcel(HSSFWorkbook workbook, HSSFSheet spreadsheet, String png_file,
                                   int col1, int row1, int col2, int row2) throws IOException {
        InputStream my_banner_image = new FileInputStream(png_file);

        byte[] bytes = IOUtils.toByteArray(my_banner_image);

        // The returned index ties the embedded bytes to the picture placed below.
        int my_picture_id = workbook.addPicture(bytes, Workbook.PICTURE_TYPE_PNG);

        my_banner_image.close();

        CreationHelper helper = workbook.getCreationHelper();

        // On an HSSF sheet, creating the drawing patriarch removes any drawings already on that
        // sheet. Each call therefore keeps only the latest picture.
        Drawing drawing = spreadsheet.createDrawingPatriarch();

        // The picture is stretched to fill the cell rectangle from (col1, row1) to (col2, row2).
        ClientAnchor my_anchor = helper.createClientAnchor();

        my_anchor.setCol1(col1);
        my_anchor.setRow1(row1);
        my_anchor.setCol2(col2);
        my_anchor.setRow2(row2);
        drawing.createPicture(my_anchor, my_picture_id);

    }

    /**
     * Writes the block header two rows below the given row, then the party-name row. It returns
     * the name row, which the zip and country helpers then step down from.
     */
    private int setLable(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle stylborder, int firmNameCounterValue) {

        firmNameCounterValue = setCustomerDetail(spreadsheet, style3, stylborder, firmNameCounterValue);
        firmNameCounterValue = setValueAtRow5(spreadsheet, stylborder, firmNameCounterValue);
        return firmNameCounterValue;
    }

    private int setCustomerDetail(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle stylborder, int firmNameCounterValue) {
        int row4Counter = firmNameCounterValue;
        // leave one empty row before the details header
        row4Counter += 2;
        HSSFRow row4 = spreadsheet.createRow(row4Counter);
        // Height is in twips: 400 / 20 = 20 points.
        row4.setHeight((short) 400);
        HSSFCell cell = row4.createCell(0);
        cell.setCellValue(getString(R.string.customerDetails_table_pdf));
        cell.setCellStyle(style3);
        // The empty cells of each block get the border style as well. A merged region draws
        // borders from its individual cells, so the outline covers the whole block.
        cell = row4.createCell(1);
        cell.setCellStyle(stylborder);
        cell = row4.createCell(2);
        cell.setCellStyle(stylborder);

        cell = row4.createCell(3);
        cell.setCellValue(getString(R.string.billingDetails_table_pdf));
        cell.setCellStyle(style3);
        cell = row4.createCell(4);
        cell.setCellStyle(stylborder);
        cell = row4.createCell(5);
        cell.setCellStyle(stylborder);


        cell = row4.createCell(6);
        cell.setCellValue(getString(R.string.shippingDetails_table_pdf));
        cell.setCellStyle(style3);
        cell = row4.createCell(7);
        cell.setCellStyle(stylborder);
        cell = row4.createCell(8);
        cell.setCellStyle(stylborder);
        mergeRegion(spreadsheet, new CellRangeAddress(row4Counter, row4Counter, 0, 2),
                new CellRangeAddress(row4Counter, row4Counter, 3, 5),
                new CellRangeAddress(row4Counter, row4Counter, 6, 8));
        return row4Counter;
    }

    /**
     * Repeats the party name in all three blocks. setGetPartyName must be non-null.
     */
    private int setValueAtRow5(HSSFSheet spreadsheet, HSSFCellStyle stylborder, int firmNameCounterValue) {
        int row5Counter = firmNameCounterValue;
        row5Counter = row5Counter + 1;
        HSSFRow row5 = spreadsheet.createRow(row5Counter);
        HSSFCell cell = row5.createCell(0);
        cell.setCellValue(setGetPartyName.getPartyName());
        cell.setCellStyle(stylborder);
        cell = row5.createCell(3);
        cell.setCellValue(setGetPartyName.getPartyName());
        cell.setCellStyle(stylborder);
        cell = row5.createCell(6);
        cell.setCellValue(setGetPartyName.getPartyName());
        cell.setCellStyle(stylborder);
        cell = row5.createCell(1);
        cell.setCellStyle(stylborder);
        cell = row5.createCell(2);
        cell.setCellStyle(stylborder);

        cell = row5.createCell(4);
        cell.setCellStyle(stylborder);
        cell = row5.createCell(5);
        cell.setCellStyle(stylborder);


        cell = row5.createCell(7);
        cell.setCellStyle(stylborder);
        cell = row5.createCell(8);
        cell.setCellStyle(stylborder);
        mergeRegion(spreadsheet, new CellRangeAddress(row5Counter, row5Counter, 0, 2),
                new CellRangeAddress(row5Counter, row5Counter, 3, 5),
                new CellRangeAddress(row5Counter, row5Counter, 6, 8));
        return row5Counter;
    }

    /**
     * Firm header rows in order: name, GST, contact, email, then address. Each helper starts at
     * the row the previous one returned, so reordering the calls shifts every later row.
     */
    private int setFirmName(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle styleborder, int firmNameCounterValue, int column) {
        // Needs the fragment to be attached, because getActivity() is passed in.
        ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());
        // With no firm name, the GST row starts at the given index.
        if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
            firmNameCounterValue = getFirmName(spreadsheet, style3, objExtraViewModel, firmNameCounterValue, column);
        }

        firmNameCounterValue = getGstNo(spreadsheet, styleborder, firmNameCounterValue, objExtraViewModel, column);
        firmNameCounterValue = getFirmContactNo(spreadsheet, styleborder, objExtraViewModel, firmNameCounterValue, column);
        firmNameCounterValue = getFirmEmail(spreadsheet, styleborder, objExtraViewModel, firmNameCounterValue, column);

        // the address gets its own row only when GST, contact and email rows are all filled
        if (!addressInitialize.equals("yes") &&
                !objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0") &&
                (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) &&
                (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) &&
                (objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals(""))) {
            // Runs only when the contact helper has not already put the address in its row, so the
            // address never appears twice.
            firmNameCounterValue = getFirmAddress(spreadsheet, styleborder, objExtraViewModel, firmNameCounterValue);
        }

        return firmNameCounterValue;
    }

    /**
     * Writes the email only when GST, contact and email are all present. Otherwise it writes the
     * address, if the address has not been placed yet.
     */
    private int getFirmEmail(HSSFSheet spreadsheet, HSSFCellStyle styleborder, ExtraViewModel objExtraViewModel, int firmNameCounterValue, int column) {
        HSSFRow hssfRow = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell Cell = hssfRow.createCell(0);
        String increment = "";
        Log.d("eeekkkkkkkkk", objExtraViewModel.getFirmDetail().getFirmEmail() + "");
        // A GST value of "0" counts as absent, the same as an empty string.
        if (!objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0") &&
                (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) &&
                (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals(""))) {
            Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());
            spreadsheet.addMergedRegion(new CellRangeAddress(
                    firmNameCounterValue, firmNameCounterValue, 0, 2));
            increment = "yes";
        } else {
            if (!addressInitialize.equals("yes")) {
                if ((objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) ||
                        (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")) ||
                        (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("")) ||
                        (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("")) ||
                        (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals(""))) {

                    Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmAddress() + "," +
                            objExtraViewModel.getFirmDetail().getFirmCity() + "," +
                            objExtraViewModel.getFirmDetail().getFirmState() + "," +
                            objExtraViewModel.getFirmDetail().getFirmCountry() + "," +
                            objExtraViewModel.getFirmDetail().getFirmZipCode());
                    spreadsheet.addMergedRegion(new CellRangeAddress(
                            firmNameCounterValue, firmNameCounterValue, 0, 2));
                    increment = "yes";
                }
            } else {
                Cell.setCellValue("");
            }
        }
        // A row that stays empty is not advanced past unless a delivery date exists. The next
        // createRow then reuses this index, and HSSF replaces any row already at that index.
        // deliveryDate must be non-null here, since it is dereferenced without a check.
        return increment.equals("yes") || !FragmentStandardOrder.deliveryDate.equals("") ?
                firmNameCounterValue + 1 : firmNameCounterValue;
    }

    /**
     * Fills one row by priority. The contact number comes first, but only when the GST number is
     * present. Otherwise the email is used, unless emailIntialize is "yes". Otherwise the address
     * is used, if it has not been placed already. getGstNo() must be non-null.
     */
    private int getFirmContactNo(HSSFSheet spreadsheet, HSSFCellStyle styleborder, ExtraViewModel objExtraViewModel, int firmNameCounterValue, int column) {
        HSSFRow hssfRow = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell Cell = hssfRow.createCell(0);
        Log.d("eeeeggfgfee", objExtraViewModel.getFirmDetail().getFirmContactNo() + "");
        if (!objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0") &&
                (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals(""))) {
            Cell.setCellValue(String.valueOf(objExtraViewModel.getFirmDetail().getFirmContactNo()));
            spreadsheet.addMergedRegion(new CellRangeAddress(
                    firmNameCounterValue, firmNameCounterValue, 0, 2));
        } else if (!(emailIntialize.equals("yes")) && objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
            // The email moves up into this row when the GST number or the contact number is
            // missing.
            Cell .setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());
            spreadsheet.addMergedRegion(new CellRangeAddress(
                    firmNameCounterValue, firmNameCounterValue, 0, 2));
        } else {
            if (!addressInitialize.equals("yes")) {
                if ((objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) ||
                        (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")) ||
                        (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("")) ||
                        (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("")) ||
                        (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals(""))) {
                    Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmAddress() + "," +
                            objExtraViewModel.getFirmDetail().getFirmCity() + "," +
                            objExtraViewModel.getFirmDetail().getFirmState() + "," +
                            objExtraViewModel.getFirmDetail().getFirmCountry() + "," +
                            objExtraViewModel.getFirmDetail().getFirmZipCode());
                    addressInitialize = "yes";
                    spreadsheet.addMergedRegion(new CellRangeAddress(
                            firmNameCounterValue, firmNameCounterValue, 0, 2));
                }

            } else {
                Cell.setCellValue("");
            }
        }

        // The delivery date sits on the contact row, from `column` through column 8. That region
        // is merged even when there is no date. `column` must not exceed 8, or the range is
        // inverted.
        HSSFCell Cell1 = hssfRow.createCell(column);
        if (FragmentStandardOrder.deliveryDate != null && !FragmentStandardOrder.deliveryDate.equals("")) {
            Cell1.setCellValue(getString(R.string.delivery_date_collon) + " " + FragmentStandardOrder.deliveryDate);
        }
        spreadsheet.addMergedRegion(new CellRangeAddress(
                firmNameCounterValue, firmNameCounterValue, column, 8));
        // This helper always uses up its row, even when the cell is left empty.
        return firmNameCounterValue + 1;
    }


    //==========Get Firm and Order ID Detail============//
    private int getFirmName(HSSFSheet spreadsheet, HSSFCellStyle style3, ExtraViewModel objExtraViewModel, int firmNameCounterValue, int column) {
        // Writes one row at index firmNameCounterValue: the firm name merged over columns 0-2, and
        // the order id merged from column to 8. It returns the next row index, e.g. row 3 gives 4.
        HSSFRow hssfRow = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell Cell = hssfRow.createCell(0);
        // A null or empty firm name leaves an empty cell without style3. The style is applied only
        // when there is text.
        if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {

            Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmName());
            Cell.setCellStyle(style3);
        } else {
            Cell.setCellValue("");
        }
        Cell = hssfRow.createCell(column);
        // The order id is the label, " #", then the series and the number joined with no
        // separator, e.g. series "SO" and number 12 give "#SO12". A null orderIdNo prints as
        // "null".
        if (configurationData.getSalesOrderIdVisible()) {
            Cell.setCellValue(getString(R.string.order_id) + " #" + orderIdSeries + orderIdNo);

        } else {
            Cell.setCellValue("");
        }
        spreadsheet.addMergedRegion(new CellRangeAddress(
                firmNameCounterValue, //first row (0-based)
                firmNameCounterValue, //last row  (0-based)
                0, //first column (0-based)
                2  //last column  (0-based)
        ));
        // column is expected to lie between 3 and 8, so this region neither overlaps the 0-2
        // region nor runs backwards.
        spreadsheet.addMergedRegion(new CellRangeAddress(
                firmNameCounterValue, //first row (0-based)
                firmNameCounterValue, //last row  (0-based)
                column, //first column (0-based)
                8  //last column  (0-based)
        ));
        return firmNameCounterValue + 1;
    }

    //==========Get Firm GST No (or Contact No, Email, Address) and Date============//
    private int getGstNo(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue, ExtraViewModel objExtraViewModel, int column) {
        // The left cell gets the first available of GST number, contact number, email or address,
        // in that order. The right cell always gets the order date.
        HSSFRow hssfRow = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell Cell = hssfRow.createCell(0);
        Log.d("eeeeee", "" + objExtraViewModel.getFirmDetail().getGstNo());
        Boolean value = false;
        // A GST number of "0" counts the same as an empty one.
        if (!objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0")) {

            Cell.setCellValue(objExtraViewModel.getFirmDetail().getGstNo());
            value = true;
            spreadsheet.addMergedRegion(new CellRangeAddress(
                    firmNameCounterValue, //first row (0-based)
                    firmNameCounterValue, //last row  (0-based)
                    0, //first column (0-based)
                    2  //last column  (0-based)
            ));
        } else if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {

            Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmContactNo());
            value = true;
            spreadsheet.addMergedRegion(new CellRangeAddress(
                    firmNameCounterValue, //first row (0-based)
                    firmNameCounterValue, //last row  (0-based)
                    0, //first column (0-based)
                    2  //last column  (0-based)
            ));
        } else if (!value) {
            // This is reached only when neither the GST number nor the contact number was written.
            // Email takes precedence over address.
            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {

                Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());
                // Marks that the firm email has been written in this row.
                emailIntialize = "yes";
                spreadsheet.addMergedRegion(new CellRangeAddress(
                        firmNameCounterValue, //first row (0-based)
                        firmNameCounterValue, //last row  (0-based)
                        0, //first column (0-based)
                        2  //last column  (0-based)
                ));
            } else {
                // The address is written if any one of its five parts is non-empty. All five are
                // then joined with commas, so a null part appears as "null", e.g. only city "X"
                // gives "null,X,null,null,null".
                if ((objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) ||
                        (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")) ||
                        (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("")) ||
                        (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("")) ||
                        (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals(""))) {

                    Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmAddress() + "," + objExtraViewModel.getFirmDetail().getFirmCity() + "," + objExtraViewModel.getFirmDetail().getFirmState()
                            + "," + objExtraViewModel.getFirmDetail().getFirmCountry() + "," + objExtraViewModel.getFirmDetail().getFirmZipCode());
                    // Marks that the firm address has been written in this row.
                    addressInitialize = "yes";
                    spreadsheet.addMergedRegion(new CellRangeAddress(
                            firmNameCounterValue, //first row (0-based)
                            firmNameCounterValue, //last row  (0-based)
                            0, //first column (0-based)
                            2  //last column  (0-based)
                    ));
                } else {
                    Cell.setCellValue("");
                }
            }
        }
        HSSFCell Cell1 = hssfRow.createCell(column);

        // The date is written whichever left-hand value was chosen, and it uses the same
        // column-to-8 merge as the order id row.
        Cell1.setCellValue(getString(R.string.date) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate));
        spreadsheet.addMergedRegion(new CellRangeAddress(
                firmNameCounterValue, //first row (0-based)
                firmNameCounterValue, //last row  (0-based)
                column, //first column (0-based)
                8  //last column  (0-based)
        ));
        return firmNameCounterValue + 1;
    }

    //=================== Set Id and Date======================//
    private int setIdDate(HSSFSheet spreadsheet, int firmNameCounterValue, int column) {
        // Uses three consecutive rows from firmNameCounterValue: order id, order date and delivery
        // date, each in column `column`.
        HSSFRow row1 = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell cell1 = row1.createCell(column);
        if (configurationData.getSalesOrderIdVisible()) {
            cell1.setCellValue(getString(R.string.order_id) + " #" + orderIdSeries + orderIdNo);
        } else {
            cell1.setCellValue("");
        }
        HSSFRow row2 = spreadsheet.createRow(firmNameCounterValue + 1);
        HSSFCell cell2 = row2.createCell(column);

        cell2.setCellValue(getString(R.string.date) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate));
        HSSFRow row3 = spreadsheet.createRow(firmNameCounterValue + 2);
        HSSFCell cell3 = row3.createCell(column);
        // The delivery date comes from the static FragmentStandardOrder.deliveryDate. When it is
        // null or empty, the third row keeps an empty cell.
        if (FragmentStandardOrder.deliveryDate != null && !FragmentStandardOrder.deliveryDate.equals("")) {
            cell3.setCellValue(getString(R.string.delivery_date_collon) + " " + FragmentStandardOrder.deliveryDate);
            spreadsheet.addMergedRegion(new CellRangeAddress(
                    firmNameCounterValue + 3, //first row (0-based)
                    firmNameCounterValue + 3, //last row  (0-based)
                    6, //first column (0-based)
                    8  //last column  (0-based)
            ));
        }


        // Passes the three one-row regions for id, date and delivery date, each from column to 8.
        mergeRegion(spreadsheet, new CellRangeAddress(
                        firmNameCounterValue, //first row (0-based)
                        firmNameCounterValue, //last row  (0-based)
                        column, //first column (0-based)
                        8  //last column  (0-based)
                ),
                new CellRangeAddress(
                        firmNameCounterValue + 1, //first row (0-based)
                        firmNameCounterValue + 1, //last row  (0-based)
                        column, //first column (0-based)
                        8  //last column  (0-based)
                ),
                new CellRangeAddress(
                        firmNameCounterValue + 2, //first row (0-based)
                        firmNameCounterValue + 2, //last row  (0-based)
                        column, //first column (0-based)
                        8  //last column  (0-based)
                ));
        return firmNameCounterValue + 2;
    }


    //=======================Set Comment=================================//
    private int setComment(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle style6, HSSFCellStyle stylborder, int totalCounter, HSSFWorkbook workbook, HSSFCellStyle style10) throws IOException {
        // The comment and the signature share one row at totalCounter. The same index is returned,
        // so the caller decides where the next row starts.
        int commentCounter = totalCounter;

        HSSFRow row = spreadsheet.createRow(commentCounter);
        // The comment is left out when it is blank after trimming or when it is the literal text
        // "null".
        if (!etComment.getText().toString().trim().equals("") && !etComment.getText().toString().trim().equals("null")) {
            HSSFCell cell = row.createCell(0);
            cell.setCellStyle(style6);
            cell.setCellValue(getString(R.string.comment));


            // Cells 1-4 are created with the border style before they are merged. A merged region
            // shows only the borders of its own cells, so this makes the border span the whole
            // block.
            cell = row.createCell(1);
            cell.setCellStyle(styleborder);
            cell.setCellValue(etComment.getText().toString());
            cell = row.createCell(2);
            cell.setCellStyle(styleborder);
            cell = row.createCell(3);
            cell.setCellStyle(styleborder);
            cell = row.createCell(4);
            cell.setCellStyle(styleborder);
            cell = row.createCell(2);
            cell.setCellStyle(styleborder);

            spreadsheet.addMergedRegion(new CellRangeAddress(
                    commentCounter, //first row (0-based)
                    commentCounter, //last row  (0-based)
                    1, //first column (0-based)
                    4  //last column  (0-based)
            ));
        }
        // The signature label in column 6 is written whenever the setting is on. The image is
        // added only when a signature value exists.
        if (configurationData.getFirmSignature()) {
            HSSFCell cell = row.createCell(6);
            cell.setCellStyle(style10);
            cell.setCellValue(getString(R.string.signature));
            if (objExtraViewModel.getFirmDetail().getFirmSignature() != null && !objExtraViewModel.getFirmDetail().getFirmSignature().equals("")) {
                getFirmImageExcel(workbook, spreadsheet, objExtraViewModel.getFirmDetail().getFirmSignature(), 7, commentCounter, 9, commentCounter + 1);
            }

        }
        return commentCounter;
    }


    // ================Method to save to Excel and open it ============================//
    private String saveOpenExcel() {
        // Saves the workbook under "Sales Assist/SalesOrderExcel" in the app's external files
        // directory, then opens it in a viewer. Returns the file name, or "" if an IOException
        // occurs before the name is built.
        String filename = "";
        try {
            File fileSubDirectory =
                    getContext().getExternalFilesDir("Sales Assist" + "/" + "SalesOrderExcel");
            File subDir = new File(String.valueOf(fileSubDirectory));
            FragmentHelper fragmentHelper = new FragmentHelper(MainActivity.instance);
            String dateTime = fragmentHelper.getDateForFile();
            // The name is "SalesOrder", the timestamp, "#", the series and the number, e.g. series
            // "SO" and number 12 give "SalesOrder<time>#SO12.xls". If that file exists, suffixes
            // (1), (2) and so on are tried until one is free.
            filename = "SalesOrder" + dateTime + "#" + orderIdSeries + orderIdNo + ".xls";
            File saveFile = new File(subDir, filename);
            saveFile.setReadable(true);
            saveFile.setExecutable(true);
            saveFile.setWritable(true);
            int num = 1;
            while (saveFile.exists()) {
                filename = "SalesOrder " + dateTime + "#" + orderIdSeries + orderIdNo + "(" + num + ").xls";
                saveFile = new File(subDir, filename);
                num++;
            }
            FileWriter fileWriter = new FileWriter(saveFile);
            MediaScannerConnection.scanFile(MainActivity.instance,
                    new String[]{saveFile.toString()}, null, null);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            FileOutputStream outputStream = new FileOutputStream(saveFile);

            //===========================Create New Excel=============================//
            createExcelTables(filename, outputStream);
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            // The authority must match the FileProvider declared in the manifest, or getUriForFile
            // throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(MainActivity.instance,
                    "com.elveren.sales_assistant",
                    saveFile);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            if (fileNameExcel.toString().contains(".excel")) {
                intent.setDataAndType(uri, "application/excel");
            }
            // Without this flag the receiving app cannot read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), getString(R.string.noApplicationFound) + " excel", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            // The IOException is only logged, and the caller still receives filename.
            Log.d("file is created", "" + e);
            e.printStackTrace();
        }
        return filename;

    }


    //=====================Connect to Bluetooth Device===========================//
    public class ConnectSocketTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs off the UI thread because connect() blocks. The socket is stored in the static
         * FragmentStandardOrder.mmSocket and its streams in this fragment's fields. Returns true
         * only if connect and stream retrieval both succeed.
         */
        @Override
        protected Boolean doInBackground(Void... mApi) {
            Boolean isConnect = false;
            try {
                try {
                    UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"); //Standard SerialPortService ID
                    //create a socket for data IO
                    FragmentStandardOrder.mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);
                    // The socket that is kept comes from createRfcommSocket(int) on channel 1,
                    // reached by reflection. It replaces the UUID-based socket created on the line
                    // above.
                    FragmentStandardOrder.mmSocket = (BluetoothSocket) mmDevice.getClass().getMethod("createRfcommSocket", new Class[]{int.class}).invoke(mmDevice, 1);

                    // Discovery is cancelled before connecting because an active scan slows down
                    // or disrupts RFCOMM connections.
                    mBluetoothAdapter.cancelDiscovery();
                    Log.d("mmSocket", "" + FragmentStandardOrder.mmSocket);
                    if (FragmentStandardOrder.mmSocket.isConnected()) {
                        isConnect = true;
                        FragmentStandardOrder.mmSocket.connect();
                        //get IO streams
                        mmInputStream = FragmentStandardOrder.mmSocket.getInputStream();
                        mmOutputStream = FragmentStandardOrder.mmSocket.getOutputStream();
                    } else {
                        isConnect = true;
                        FragmentStandardOrder.mmSocket.connect();
                        //get IO streams
                        mmInputStream = FragmentStandardOrder.mmSocket.getInputStream();
                        mmOutputStream = FragmentStandardOrder.mmSocket.getOutputStream();

                        Log.d("OutputStream", "" + mmOutputStream);
                        Log.d("InputStream", "" + mmInputStream);

                    }
                } catch (Exception e) {
                    // Any failure, including reflection errors and connect timeouts, returns
                    // false.
                    isConnect = false;
                    e.printStackTrace();
                    Log.d("ExceptionVAlue", "" + e.getMessage());
                }
                return isConnect;
            } finally {
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The result is only logged here, and no other action is taken on it.
            Log.d("result", "" + result);
        }
    }
}
