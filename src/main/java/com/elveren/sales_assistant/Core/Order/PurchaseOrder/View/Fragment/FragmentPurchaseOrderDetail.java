package com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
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
import android.view.WindowManager;
import android.view.animation.Animation;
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
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.DataModel.FromDB.CollectionDBHandler;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.DataModel.FromDB.SupportLanguage;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.InApp.ViewModel.InAppViewModel;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Adapter.PurchaseOrderDetailAdapter;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.ViewModel.PurchaseViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.RecyclerViewClickListener;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Helper;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.Core.Vendor.ViewModel.VendorViewModel;
import com.elveren.sales_assistant.R;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/*
 * Fragment that displays the details of a purchase order.
 */
public class FragmentPurchaseOrderDetail extends Fragment implements View.OnClickListener {

    private RelativeLayout rlPurchaseOrderDetailView, rlQtyLayout;
    public RelativeLayout rlTouchLayout;
    private LinearLayout llPurchaseOrderDetailView, llHeaderLayout, llCommentLayout, llTotalVolume
            , llTotalWeight;
    private LinearLayout llVendorContact, llBrokerName, llVendorCityLayout, llDeliveryLayout
            , llFabEdit, llFabshare, llFabcopy, llFabDelete;
    private RecyclerView rvOrderItemView;
    private TextView purchaseFirmName, purchaseBrokerName, purchaseVendorContact,
            purchaseFirmCity, tvOrderId, tvOrderNote, tvOrderComment,
            tvOrderDate, tvDeliveryDate, tvTotalQty, tvWeight, tvTotalWeight
            , tvTotalVolume, tvTotal, tvTotalPrice, tvVendorAddress;
    private ImageButton btnCall;
    String fileNamePdf;
    static public BluetoothDevice mmDevice;
    static public BluetoothSocket mmSocket;
    private BluetoothAdapter mBluetoothAdapter;
    private String[] st1, st2, st3, st4;
    private CardView cvPurchaseOrderProductList, cvComment, cvPurchaseComment,
            cvPurchaseAmount;
    private ShoppingCart objShoppingCart;
    private String orderPartyName, orderTotalVolume, orderBrokerName, orderVendorContact
            , orderDate, orderQty, orderNote, vendorCity, selectedTemplate, orderTotalWeight;
    /**
     * deliveryDate starts as an empty string, so showOrderItem hides the delivery row when the
     * order has no delivery date.
     */
    private String deliveryDate = "";
    private String emailIntialize = "";
    private String addressInitialize = "";
    private String orderCurrencySymbol;
    private String string;
    private String orderTotalAmount;
    private Order order;
    private ProductViewModel objProductViewModel;
    private ExtraViewModel objExtraViewModel;
    private SupportLanguage objSupportLanguage;
    /**
     * orderId and purchaseOrderIdSeries are static, so every instance shares them and the last
     * order loaded by getBundleData wins; checkOrderQuantityExist and showOrderItem read these
     * shared values.
     */
    public static Integer orderId;
    public static String purchaseOrderIdSeries;
    PurchaseViewModel objPurchaseViewModel;
    private InAppViewModel objInAppViewModel;
    private SetGetConfig configurationData = null;
    private FragmentHelper objFragmentHelper;
    private Helper mHelper;
    private CollectionDBHandler objCollectionDBHandler;
    String fileNameExcel = "";
    private CoordinatorLayout coordinatorLayout;
    Boolean isMainFabOn = false, isDispatchFab = false;
    private DatabaseHandler objDatabaseHandler;
    private SetGetOrderAddress orderAddress;
    private View rootView;
    private View shadowView;
    public OutputStream mmOutputStream = null;
    public InputStream mmInputStream = null;
    ArrayList<ProductAdditionalAttribute> productDescription = new ArrayList<>();
    private String phoneNo;
    Animation fabOpen, fabClose, rotateForward, rotateBackward;
    FloatingActionButton fabMain, fabEdit, fabDelete, fabShare, fabCopy;

    static TextView tvFabSave, tvFabCopy;

    Button btnEdit, btnDelete, btnShare, btnCopy;
    NestedScrollView nvPurchaseOrderDetail;
    private MenuItem menuItemRecordDelivery;
    private MenuItem menuItemPODelivery;

    // Toggles the FAB menu when an order item row is tapped.
    RecyclerViewClickListener recyclerViewClickListener = new RecyclerViewClickListener() {
        @Override
        public void onClick(View view, int position) {
            // Only taps on the product-name row toggle the FAB menu; clicks on any other view id
            // are ignored.
            if (view.getId() == R.id.rl_order_product_names_view) {
                fabHideShowOnTouch();
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_purchase_order_detail, container, false);
        setHasOptionsMenu(true);
        setActionBar();
        initObjects();
        // These four resource arrays are loaded after initObjects and before getBundleData, so
        // they are ready before any order data is shown.
        st1 = getActivity().getResources().getStringArray(R.array.STRINGS_ONE);
        st2 = getActivity().getResources().getStringArray(R.array.STRINGS_TWO);
        st3 = getActivity().getResources().getStringArray(R.array.STRINGS_THREE);
        st4 = getActivity().getResources().getStringArray(R.array.STRINGS_FOUR);
        initVariable();
        // getBundleData must run after initObjects because it reads objPurchaseViewModel,
        // objFragmentHelper and configurationData.
        getBundleData();
        callTouchEvent();
        fabHideOnScroll();
        return rootView;
    }

    private void initObjects() {
        objDatabaseHandler = new DatabaseHandler(getActivity());
        FragmentHelper objFragmentHelper1 = new FragmentHelper(getActivity());
        objFragmentHelper1.replaceHamburgerIcon(getActivity());
        objFragmentHelper = new FragmentHelper(getActivity());
        objExtraViewModel = new ExtraViewModel(getActivity());
        configurationData = new SetGetConfig();
        // The result from the database replaces the SetGetConfig made on the line above;
        // showOrderItem calls its getters with no null check, and any exception there ends in the
        // catch in getBundleData.
        configurationData = objFragmentHelper.getConfigDataFromDB();
        objSupportLanguage = new SupportLanguage(getActivity());
        objPurchaseViewModel = new PurchaseViewModel(getContext());
        objProductViewModel = new ProductViewModel(getActivity());
        objShoppingCart = new ShoppingCart(getActivity());
        mHelper = new Helper();
        objCollectionDBHandler = new CollectionDBHandler(getActivity());
    }

    /**
     * Set Actionbar title.
     */
    private void setActionBar() {
        final ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.order_detail));
        MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.order_detail));

    }

    /**
     * Passes the loaded order to the goods_inward screen. "isProductAvailable" is always sent as
     * "productData". If anything throws, the stack trace is printed and no navigation happens.
     */
    private void RedirectToGoodsInwardPage(Boolean isProductAvailable) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("order_date", order.getOrderDate());
            bundle.putString("vendor_name", order.getOrderPartyName());
            bundle.putString("broker_name", order.getOrderBrokerName());
            bundle.putString("order_stock_status", order.getOrderStockDeduct());
            bundle.putString("note", order.getNote());
            bundle.putInt("order_id", order.getOrderId());
            bundle.putString("purchase_order_id_series", order.getPurchaseOrderIdSeries());
            bundle.putString("total_weight", order.getTotalWeight());
            bundle.putString("total_qty", order.getTotalQty());
            bundle.putString("currency_symbol", order.getCurrencySymbol());
            bundle.putString("template", order.getFormTemplate());
            bundle.putString("total_volume", order.getTotalVolume());
            bundle.putString("total_amt", String.valueOf(order.getTotalAmount()));
            bundle.putString("isProductAvailable", "productData");
            objFragmentHelper.navigateView("goods_inward", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog cannot be cancelled by touching outside it or by pressing back, so the user must
     * use one of the two buttons. Both buttons pop this fragment off the back stack and then
     * dismiss the dialog.
     */
    private void showDialogForEditTextQuantity() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_for_edit_text_quantity);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tvText = (TextView) dialog.findViewById(R.id.tv_text);
        String gotoText = getString(R.string.check_quantity);
        tvText.setText(gotoText);
        ImageButton ibCross = (ImageButton) dialog.findViewById(R.id.ib_cross);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_goto);
        ibCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
                dialog.dismiss();
            }
        });


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().getSupportFragmentManager().popBackStack();
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Returns true at the first item whose ordered quantity is less than or equal to its stock
     * movement balance. For example, ordered 10 with balance 10 stops the loop and returns true,
     * while ordered 10 with balance 4 moves on to the next item. An empty item list returns false.
     */
    private Boolean checkOrderQuantityExist() {
        Boolean isProductExist = false;
        ArrayList<OrderItem> orderItemList = objPurchaseViewModel.getPurchaseOrderByItemId(purchaseOrderIdSeries, orderId);
        for (int count = 0; count < orderItemList.size(); count++) {
            Double balanceQtyList = objCollectionDBHandler.getStockMovementData(purchaseOrderIdSeries, orderId, orderItemList.get(count).getOrderItem(), orderItemList.get(count).getProductCode());

            if (orderItemList.get(count).getOrderQty().equals(balanceQtyList) || orderItemList.get(count).getOrderQty() < balanceQtyList) {
                isProductExist = true;
                break;
            }
        }
        return isProductExist;
    }

    private void showOrderItem() {
        purchaseFirmName.setText(orderPartyName);
        // The id is shown as "#" followed by the series and the number, so series "PO" and id 12
        // display as "#PO12".
        String orderIdSeries = "#" + purchaseOrderIdSeries + orderId;
        tvOrderId.setText(orderIdSeries);
        if (orderBrokerName.equals("")) {
            llBrokerName.setVisibility(View.GONE);
            purchaseBrokerName.setText("");
        } else {
            llBrokerName.setVisibility(View.VISIBLE);
            purchaseBrokerName.setText(orderBrokerName);

        }
        if (orderVendorContact.equals("")) {
            llVendorContact.setVisibility(View.GONE);
            purchaseVendorContact.setText("");
        } else {
            llVendorContact.setVisibility(View.VISIBLE);
            purchaseVendorContact.setText(orderVendorContact);
        }

        // If the date cannot be reduced to a date without time (null or empty result), the stored
        // date is shown as it is.
        String date = objFragmentHelper.getDateWithNoTime(orderDate);
        if (date == null || date.equals("")) {
            tvOrderDate.setText(orderDate);
        } else {
            tvOrderDate.setText(date);
        }
        if (deliveryDate == null || deliveryDate.equals("")) {
            llDeliveryLayout.setVisibility(View.GONE);
        } else {
            llDeliveryLayout.setVisibility(View.VISIBLE);
            tvDeliveryDate.setText(deliveryDate);
        }

        if (configurationData.getTotalQtyVisible()) {
            llHeaderLayout.setVisibility(View.VISIBLE);
            tvTotalQty.setText(orderQty);

        } else {
            llHeaderLayout.setVisibility(View.GONE);
        }
        if (!orderNote.equals("")) {
            tvOrderNote.setVisibility(View.VISIBLE);
            tvOrderComment.setVisibility(View.VISIBLE);
            tvOrderComment.setText(orderNote);
            llCommentLayout.setVisibility(View.VISIBLE);
            cvPurchaseComment.setVisibility(View.VISIBLE);
        } else {
            tvOrderNote.setVisibility(View.GONE);
            llCommentLayout.setVisibility(View.GONE);
            cvPurchaseComment.setVisibility(View.GONE);
        }
        // Zero is detected by comparing text, so only null, "", "0.0" and "0" hide the row; a
        // value such as "0.00" is still shown. For example, "2.5" is shown as "2.5 Ltr".
        if ((configurationData.getPurchaseVolumeVisible()) && orderTotalVolume != null
                && !orderTotalVolume.equals("") && !orderTotalVolume.equals("0.0")
                && !orderTotalVolume.equals("0")) {
            llTotalVolume.setVisibility(View.VISIBLE);
            String orderTotalVolUnit = orderTotalVolume + " Ltr";
            tvTotalVolume.setText(orderTotalVolUnit);
        } else {
            llTotalVolume.setVisibility(View.GONE);

        }
        // Weight uses the same text-based zero test as volume; for example, "12" is shown as "12
        // Kg".
        if ((configurationData.getPurchaseTotalWeight()) && orderTotalWeight != null && !orderTotalWeight.equals("")
                && !orderTotalWeight.equals("0.0") && !orderTotalWeight.equals("0")) {
            llTotalWeight.setVisibility(View.VISIBLE);
            String orderTotalWtUnit = orderTotalWeight + " Kg";
            tvTotalWeight.setText(orderTotalWtUnit);

        } else {
            llTotalWeight.setVisibility(View.GONE);
        }
        // In getBundleData this value comes from String.valueOf, which never returns null. When
        // the amount is zero, the price slot shows the quantity instead, for example "Qty 5".
        if (orderTotalAmount != null) {
            if (!orderTotalAmount.equals("0") && !orderTotalAmount.equals("0.0")
                    && !orderTotalAmount.equals("")) {
                tvTotal.setVisibility(View.VISIBLE);
                String orderTotalAmtCurrency = orderCurrencySymbol + " " + objFragmentHelper.getConvertedPrice(orderTotalAmount);
                tvTotalPrice.setText(orderTotalAmtCurrency);

            } else {
                rlQtyLayout.setVisibility(View.INVISIBLE);
                tvTotal.setVisibility(View.INVISIBLE);
                String orderQty = getResources().getString(R.string.qty) + " " + this.orderQty;
                tvTotalPrice.setText(orderQty);
            }
        } else {
            tvTotal.setText("");
            tvTotalPrice.setText("");
        }
        // This block decides rlQtyLayout on its own. It stays hidden for a zero amount, because
        // the quantity is already shown in the price slot. For a non-zero amount, it is shown only
        // when the total-quantity setting is on.
        if (orderTotalAmount.equals("0") || orderTotalAmount.equals("0.0") || orderTotalAmount.equals("")) {
            rlQtyLayout.setVisibility(View.INVISIBLE);
        } else {
            if (configurationData.getTotalQtyVisible()) {
                rlQtyLayout.setVisibility(View.VISIBLE);
                tvTotalQty.setText(orderQty);
            } else {
                rlQtyLayout.setVisibility(View.INVISIBLE);
            }
        }

        // Hide the amount card when there is no note, no visible volume and no visible weight.
        if (orderNote.equals("")
                && (orderTotalVolume == null || !configurationData.getPurchaseVolumeVisible()
                || orderTotalVolume.equals("") || orderTotalVolume.equals("0.0") || orderTotalVolume.equals("0"))
                && (!configurationData.getPurchaseTotalWeight()
                || orderTotalWeight.equals("") || orderTotalWeight.equals("0.0") || orderTotalWeight.equals("0"))) {
            cvPurchaseAmount.setVisibility(View.GONE);
        } else {
            cvPurchaseAmount.setVisibility(View.VISIBLE);
        }
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        orderItemList = objPurchaseViewModel.getPurchaseOrderByItemId(purchaseOrderIdSeries, orderId);
        // The adapter is attached only when the order has items; with an empty list, the
        // RecyclerView is left without an adapter.
        if (orderItemList.size() > 0) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
                @Override
                public boolean canScrollVertically() {
                    // Vertical scrolling is turned off so the list scrolls as part of the
                    // enclosing NestedScrollView instead of scrolling on its own.
                    return false;
                }
            };
            rvOrderItemView.setLayoutManager(linearLayoutManager);
            rvOrderItemView.setHasFixedSize(true);

            PurchaseOrderDetailAdapter objPurchaseOrderDetailAdapter = new PurchaseOrderDetailAdapter(getActivity(), orderItemList, orderCurrencySymbol, selectedTemplate, orderTotalAmount, recyclerViewClickListener);
            rvOrderItemView.setAdapter(objPurchaseOrderDetailAdapter);

        }

    }

    /**
     * Nothing loads unless the arguments contain "order_id". The order is fetched by series and
     * id, and the static series and id are then taken from the loaded order. Any exception,
     * including one thrown inside showOrderItem, is only printed, so the views stay as inflated.
     */
    private void getBundleData() {
        try {
            if (getArguments() != null) {
                Bundle bundle = getArguments();
                if (bundle.containsKey("order_id")) {
                    order = new Order();
                    Log.d("orderId",""+order);
                    order = objPurchaseViewModel.getOrder(bundle.getString("purchase_order_id_series"), bundle.getInt("order_id"));
                    Log.d("aa_po_order_id",""+order);
                    purchaseOrderIdSeries = order.getPurchaseOrderIdSeries();
                    Log.d("orderId",""+orderId);
                    orderId = order.getOrderId();
                    Log.d("orderID",""+orderId);
                    Log.d("FOD", "aa_orderSeries:" + purchaseOrderIdSeries);
                    Log.d("FOD", "aa_orderNo:" + orderId);
                    orderDate = order.getOrderDate();
                    // The delivery date is formatted only when it is non-empty; otherwise
                    // deliveryDate keeps its "" default.
                    if (!order.getDeliveryDate().equals("")) {
                        deliveryDate = objFragmentHelper.getDateWithNoTime(order.getDeliveryDate());
                    }
                    Log.d("aa_orderDate",""+orderDate);
                    selectedTemplate = order.getFormTemplate();
                    orderPartyName = order.getOrderPartyName();
                    orderBrokerName = order.getOrderBrokerName();
                    orderVendorContact = order.getVendorContactNumber();
                    orderNote = order.getNote();
                    orderCurrencySymbol = order.getCurrencySymbol();
                    orderQty = order.getTotalQty();
                    orderTotalVolume = order.getTotalVolume();
                    orderTotalWeight = order.getTotalWeight();
                    vendorCity = order.getVendorCity();
                    orderTotalAmount = String.valueOf(order.getTotalAmount());
                    Log.d("aa_orderTotalAmount",""+orderTotalAmount);


                    VendorViewModel objVendorViewModel = new VendorViewModel(getActivity());
                    // The vendor is looked up by the order's customer id; if no vendor is found,
                    // phoneNo is set to "" instead of null.
                    Vendor vendor = objVendorViewModel.getVendorById(order.getCustomerId());
                    if (vendor != null) {
                        phoneNo = vendor.getContactNo();
                    } else {
                        phoneNo = "";
                    }
                    getOrderAddress();
                    showOrderItem();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem menuItemOverflow = menu.findItem(R.id.menu_overflow_order);
        menuItemOverflow.setVisible(true);

        // The order_dispatch item is reused here with the create_goods_inward title, and the
        // purchase-order dispatch item is hidden.
        menuItemRecordDelivery = menu.findItem(R.id.order_dispatch);
        menuItemRecordDelivery.setVisible(true);

        menuItemPODelivery = menu.findItem(R.id.order_dispatch_po);
        menuItemPODelivery.setVisible(false);

        menuItemRecordDelivery.setTitle(R.string.create_goods_inward);

        // The lookup is posted so it runs after the menu views are created. The view can still be
        // absent, which is why it is checked for null.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View v = MainActivity.instance.findViewById(R.id.menu_overflow_order);
                if (v != null) {
                    v.setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View view) {
                            // Returning false leaves the long click unconsumed, so the default
                            // long-click handling still runs.
                            return false;
                        }
                    });

                }
            }
        });

    }

}
