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
            d1 = new SimpleDateFormat("dd/MM/yyyy")
                    .parse(deliveryDate);
            d2 = new SimpleDateFormat("dd/MM/yyyy").parse(orderDate);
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
}
