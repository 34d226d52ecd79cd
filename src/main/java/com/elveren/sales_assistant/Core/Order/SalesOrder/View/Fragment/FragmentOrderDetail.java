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

/**
 * Order detail screen: shows an order's items, addresses, attributes, totals and taxes.
 */
public class FragmentOrderDetail extends Fragment implements View.OnClickListener {
    /**
     * Static members are shared by every instance of this fragment and outlive it. Opening another
     * order detail overwrites them.
     */
    public static GoogleAccountCredential fragOrderDetailCredential;
    public static String[] ORDER_DETAIL_SCOPE = {"https://www.googleapis.com/auth/spreadsheets"};

    private BluetoothAdapter mBluetoothAdapter;
    public static BluetoothSocket mmSocket;
    public static BluetoothDevice mmDevice;
    public static ProgressDialog progressDialog;
    /**
     * orderIdSeries and orderIdNo are set from the loaded order in getBundleData, not from the
     * bundle keys.
     */
    public static String orderIdSeries;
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

    private CompositeSubscription compositeSubscription;

    private static TextView tvFabCart, tvFabSave,tvFabUpload;

    private OrderViewModel objOrderViewModel;
    private InAppViewModel objInAppViewModel;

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

    private int itemSize, endResponse, rowCount;
    private String emailIntialize = "";
    private LinearLayout llCity;
    private DatabaseHandler objDatabaseHandler;
    private ShoppingCart objShoppingCart;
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

}
