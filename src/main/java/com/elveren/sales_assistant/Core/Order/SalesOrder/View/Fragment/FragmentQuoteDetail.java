package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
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
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.DataModel.FromDB.SupportLanguage;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalItemDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.OrderDetailAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;

/**
 * Shows one saved quote: customer, phone, billing and shipping address, totals, note and line
 * items, plus a floating menu with edit, share and delete. The quote comes from the "quote_id"
 * argument; without arguments nothing is loaded.
 */
public class FragmentQuoteDetail extends Fragment implements View.OnClickListener {

    /**
     * Static, so every instance shares it; it holds the id of the quote loaded most recently.
     */
    public static int orderIdNo = 0;
    private View rootView;
    private String contactNo, emailIntialize = "";
    private String fileNameExcel = "";
    private String fileNamePdf = "";
    private String addressInitialize = "";
    private TextView tvCustomerName, tvTotalPrice,
            tvOrderNote, tvOrderDate, tvTotalWeight, tvTotalQty, tvTotalVolume, tvOrderId, tvTotal;
    private LinearLayout llFabEdit, llFabShare, llFabDelete, llOrderComment, llSalesOrderDetailView, llTotalWeight, llTotalVolume, llPhoneLayout, llCity;
    private FloatingActionButton fabOption, fabEdit, fabShare, fabDelete;
    private Animation fabOpen, fabClose, rotateForward, rotateBackward;
    private DatabaseHandler objDatabaseHandler;
    private String orderNote, orderTotalAmount, orderTotalWeight, orderTotalVolume, orderCurrencySymbol, orderGrandTotal, orderTotalQty, orderDate;
    private String taxShippingAmount, taxShippingValue, grandTotalWeight, taxDiscountAmt, taxDiscountValue, taxDiscountType;
    private String orderIdSeries, taxValue, isProductBasedTax, orderCreatedBy, orderStatus, orderStockStatus, taxAmount;
    private View shadowView;
    private FragmentHelper objFragmentHelper;
    private Boolean isMainFabOn = false;
    private String shippingDetails, billingDetails;
    private String string, customerName;
    private CoordinatorLayout coordinatorLayout;
    private ImageButton btnCall2;
    private NestedScrollView nvSalesOrderDetail;
    private RecyclerView rvOrderItemView;
    private ArrayList<OrderItem> orderItemList = new ArrayList<>();
    private RelativeLayout rlQtyLayout, rlSalesOrderDetailView;
    private TextView tvBillingAddress, tvShippingAddress, tvBillingAddressDetail, tvShippingAddressDetail, tvPhoneNumber, tvCity, tvQuoteComment;
    private SetGetOrderAddress billingAddress, shippingAddress;
    private CardView cvOrderBillAdressDetails, cvSalesOrderProductList, cvOrderAmount, cvOrderComment, cvOrderShipAdressDetails;
    private SupportLanguage objSupportLanguage;
    private String[] st1, st2, st3, st4;
    private OrderViewModel objOrderViewModel;
    private CustomerViewModel objCustomerViewModel;
    private ExtraViewModel objExtraViewModel;
    private ProductViewModel objProductViewModel;
    private Order order;
    private ArrayList<ProductAdditionalAttribute> productDescription = new ArrayList<>();
    private ArrayList<OrderTotalItemDetail> itemDetailList;
    private ArrayList<OrderTotalDetail> totalDetailList, orderTotalDetailList;
    private SetGetConfig configurationData;
    private Integer quoteId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_quote_detail, container,
                false);
        // MainActivity.instance must already be set when this view is created.
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.quote_detail));
        st1 = getActivity().getResources().getStringArray(R.array.STRINGS_ONE);
        st2 = getActivity().getResources().getStringArray(R.array.STRINGS_TWO);
        st3 = getActivity().getResources().getStringArray(R.array.STRINGS_THREE);
        st4 = getActivity().getResources().getStringArray(R.array.STRINGS_FOUR);
        // The order matters: getBundleData fills views and queries the view models, so views and
        // objects must exist first.
        initView();
        initObject();
        getBundleData();

        return rootView;
    }

    private void getBundleData() {
        if (getArguments() != null) {
            Bundle bn = getArguments();
            // Bundle.getInt returns 0 when "quote_id" is missing, and that 0 is then used as the
            // quote id.
            quoteId = bn.getInt("quote_id");
            order = new Order();
            order = objOrderViewModel.getOrder(bn.getString("order_id_series"), bn.getInt("quote_id"));
            orderTotalDetailList = objOrderViewModel.getAllOrderTotalDetail(bn.getString("order_id_series"), bn.getInt("quote_id"));
            itemDetailList = objOrderViewModel.getAllOrderTotalItemDetail(bn.getString("order_id_series"), bn.getInt("quote_id"));
            // getData reloads the order by quoteId alone, so the fields below come from that
            // lookup.
            getData();
        }
    }

    private void getData() {
        // Everything from here is read from this quote; addresses are loaded separately and
        // attached below so setAddress can find them.
        order = objOrderViewModel.getQuoteById(quoteId);
        ArrayList<SetGetOrderAddress> orderList = objOrderViewModel.getQuoteAddressById(quoteId);
        customerName = order.getOrderPartyName();
        taxAmount = order.getTaxAmount();
        orderNote = order.getNote();
        orderTotalWeight = order.getTotalWeight();
        orderTotalAmount = order.getTotalAmount();
        orderGrandTotal = order.getGrandTotalAmount();
        orderTotalVolume = order.getTotalVolume();
        orderTotalQty = order.getTotalQty();
        orderCurrencySymbol = order.getCurrencySymbol();
        orderDate = order.getOrderDate();
        orderIdNo = order.getQuoteId();
        order.setOrderAddress(orderList);
        orderIdSeries = order.getOrderIdSeries();
        isProductBasedTax = order.getProductBasedTax();
        taxValue = order.getTaxValue();
        grandTotalWeight = order.getGrandTotalAmount();
        taxShippingAmount = order.getShippingAmount();
        taxShippingValue = order.getShippingValue();
        taxDiscountAmt = order.getDiscountAmount();
        taxDiscountValue = order.getDiscountValue();
        taxDiscountType = order.getDiscountType();
        orderStatus = order.getOrderStatus();
        orderStockStatus = order.getOrderStockDeduct();
        orderCreatedBy = order.getOrderCreatedBy();


        // setAddress must run before setData, which formats the billing and shipping addresses it
        // picks.
        setAddress();
        setData();
        setQuoteItem();
        setOnClickListner();
        callTouchEvent();
        fabHideOnScroll();

    }

    private void callTouchEvent() {
        shadowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the shadow collapses the open fab menu
                isMainFabOn = true;

                // With the flag forced to true, setMainFab always takes its collapse branch, so a
                // tap on the shadow only ever closes the menu.
                setMainFab();
            }
        });
    }

    private void fabHideOnScroll() {

        nvSalesOrderDetail.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scrolling down hides the main button; scrolling up, or a change with no vertical
                // movement, shows it again.
                if (scrollY > oldScrollY) {
                    fabOption.hide();
                } else {
                    fabOption.show();
                }
            }
        });
    }

    private void setOnClickListner() {
        // All these views send their clicks to this fragment's onClick.
        llFabEdit.setOnClickListener(this);
        llFabShare.setOnClickListener(this);
        llFabDelete.setOnClickListener(this);
        fabOption.setOnClickListener(this);
        nvSalesOrderDetail.setOnClickListener(this);
        llSalesOrderDetailView.setOnClickListener(this);
        rlSalesOrderDetailView.setOnClickListener(this);
        cvSalesOrderProductList.setOnClickListener(this);
        rvOrderItemView.setOnClickListener(this);
        coordinatorLayout.setOnClickListener(this);
        btnCall2.setOnClickListener(this);
    }


    private void setQuoteItem() {
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        orderItemList = objOrderViewModel.getQuotItemBYId(quoteId);
        // With no items, no adapter is set and the list stays empty.
        if (orderItemList.size() > 0) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
                @Override
                public boolean canScrollVertically() {
                    // Vertical scrolling is off so the list does not scroll by itself and moves
                    // with the outer NestedScrollView.
                    return false;
                }
            };
            rvOrderItemView.setLayoutManager(linearLayoutManager);
            rvOrderItemView.setHasFixedSize(true);
            OrderDetailAdapter objOrderDetailAdapter = new OrderDetailAdapter(getActivity(), orderItemList, orderCurrencySymbol, orderTotalAmount, null);
            rvOrderItemView.setAdapter(objOrderDetailAdapter);
        }

    }

    private void setAddress() {
        billingAddress = new SetGetOrderAddress();
        shippingAddress = new SetGetOrderAddress();
        // Without addresses, both fields stay as the fresh empty objects created above.
        if (order.getOrderAddresses() != null && order.getOrderAddresses().size() > 0) {
            for (int count = 0; count < order.getOrderAddresses().size(); count++) {
                // The type must not be null, because a switch on a null String throws
                // NullPointerException. Unknown types are ignored.
                String typeDefine = ((SetGetOrderAddress) order.getOrderAddresses().get(count)).getType();
                // If several entries share a type, the last one wins; "billingShippingSame" fills
                // both sides with the same entry.
                switch (typeDefine) {
                    case "billing":
                        billingAddress = (SetGetOrderAddress) order.getOrderAddresses().get(count);
                        break;
                    case "shipping":
                        shippingAddress = (SetGetOrderAddress) order.getOrderAddresses().get(count);
                        break;
                    case "billingShippingSame":
                        billingAddress = (SetGetOrderAddress) order.getOrderAddresses().get(count);
                        shippingAddress = (SetGetOrderAddress) order.getOrderAddresses().get(count);
                        break;
                }
            }
        }
    }

    private void setData() {
        // The city row appears only for a non-null, non-empty city.
        if (order.getCity() != null && !order.getCity().equals("")) {
            tvCity.setText(order.getCity());
            llCity.setVisibility(View.VISIBLE);
        } else {
            llCity.setVisibility(View.GONE);
        }

        // The key is set before the lookup, and only the first matching customer id supplies the
        // phone number.
        objCustomerViewModel.setKey("party");
        ArrayList<Integer> ids = objCustomerViewModel.getCustomerId(order.getCustomerCode());
        if (ids != null && ids.size() > 0) {
            contactNo = objCustomerViewModel.getDetails(ids.get(0)).getContactNo();
        } else {
            contactNo = "";
        }
        // A contact number of "0" counts as no number, so the phone row is hidden.
        if (contactNo != null && !contactNo.equals("0") && !contactNo.equals("")) {
            tvPhoneNumber.setText(contactNo);
            llPhoneLayout.setVisibility(View.VISIBLE);
        } else {
            llPhoneLayout.setVisibility(View.GONE);
        }
        if (contactNo != null && !contactNo.equals("")) {
            tvPhoneNumber.setText(contactNo);
        }

        /*DELIVERY ADDRESS SET*/

        billingDetails = "";
        shippingDetails = "";
        // Non-blank parts join in the order address, city, zip, state, country, separated by " ,
        // ". Blank or whitespace-only parts are skipped with no stray separator, e.g. address
        // "Street 1", empty city, zip "12345" gives "Street 1 , 12345".
        if (billingAddress != null) {
            /*BILLING ADDRESS SET*/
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
            // The card is hidden when every part was blank.
            if (billingDetails.trim().equals("")) {
                cvOrderBillAdressDetails.setVisibility(View.GONE);
            } else {
                cvOrderBillAdressDetails.setVisibility(View.VISIBLE);
                tvBillingAddressDetail.setText(billingDetails);
            }

        } else {
            cvOrderBillAdressDetails.setVisibility(View.GONE);
        }
        if (shippingAddress != null) {
            // Same joining rules as the billing address: address, city, zip, state, country,
            // separated by " , ".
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

        // Weight is compared with the exact text "0", so a value such as "0.0" still shows.
        if (orderTotalWeight != null && !orderTotalWeight.equals("0")) {
            llTotalWeight.setVisibility(View.VISIBLE);
            tvTotalWeight.setText(orderTotalWeight + "  kg");
            cvOrderAmount.setVisibility(View.VISIBLE);
        } else {
            llTotalWeight.setVisibility(View.GONE);
        }

        // Volume is hidden when it is null, "0" or empty.
        if (orderTotalVolume != null && !orderTotalVolume.equals("0") && !orderTotalVolume.equals("")) {
            llTotalVolume.setVisibility(View.VISIBLE);
            tvTotalVolume.setText(orderTotalVolume + " Ltr");
            cvOrderAmount.setVisibility(View.VISIBLE);
        } else {
            llTotalVolume.setVisibility(View.GONE);
        }

        // This overrides the VISIBLE set above: the amount card is hidden only when both volume
        // and weight are empty. Both must be non-null here, or equalsIgnoreCase throws.
        if (orderTotalVolume.equalsIgnoreCase("") && orderTotalWeight.equalsIgnoreCase("")) {

            cvOrderAmount.setVisibility(View.GONE);
        } else {
            cvOrderAmount.setVisibility(View.VISIBLE);
        }

        if (orderTotalAmount != null) {
            // Only the exact text "0" counts as no price. In that case the price slot shows the
            // quantity instead, and the label and separate quantity row are hidden.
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

        // For priced quotes, the quantity row shows only when the configuration enables it.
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

        if (orderDate != null && !orderDate.equalsIgnoreCase("")) {
            // If the date cannot be reduced to a date with no time, the raw stored value is shown.
            String date = objFragmentHelper.getDateWithNoTime(orderDate);
            if (date != null && !date.equals("")) {

                tvOrderDate.setText(date);
            } else {
                tvOrderDate.setText(orderDate);
            }
        }
        // The note must be non-null here; an empty note hides the whole comment card.
        if (!orderNote.equals("")) {
            tvQuoteComment.setVisibility(View.VISIBLE);
            tvQuoteComment.setText(order.getNote());
            tvOrderNote.setVisibility(View.VISIBLE);
            tvQuoteComment.setVisibility(View.VISIBLE);
            llOrderComment.setVisibility(View.VISIBLE);
            cvOrderComment.setVisibility(View.VISIBLE);


        } else {
            tvQuoteComment.setVisibility(View.GONE);
            llOrderComment.setVisibility(View.GONE);
            cvOrderComment.setVisibility(View.GONE);
        }
        // Shows the quote id from the arguments, e.g. "#42".
        tvOrderId.setText("#" + quoteId);



        /*======================== To Add ProductItem in OrderDetailList ========================*/
        ArrayList<OrderItem> orderItemList = new ArrayList<>();

        if (orderItemList.size() > 0) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            rvOrderItemView.setLayoutManager(linearLayoutManager);
            rvOrderItemView.setHasFixedSize(true);
            OrderDetailAdapter objOrderDetailAdapter = new OrderDetailAdapter(getActivity(), orderItemList, orderCurrencySymbol, orderTotalAmount, null);
            rvOrderItemView.setAdapter(objOrderDetailAdapter);
        }


    }

    private void setMainFab() {
        // Toggles the menu: an open menu collapses with reverse rotation and close animations, a
        // closed one expands with the shadow behind it. The flag is flipped last, after the views
        // have switched state.
        if (isMainFabOn) {
            fabOption.startAnimation(rotateBackward);
            llFabDelete.setVisibility(View.GONE);
            llFabEdit.setVisibility(View.GONE);
            llFabShare.setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
            fabEdit.startAnimation(fabClose);
            fabShare.startAnimation(fabClose);
            fabDelete.startAnimation(fabClose);
            isMainFabOn = false;
        } else {
            fabOption.startAnimation(rotateForward);
            llFabDelete.setVisibility(View.VISIBLE);
            llFabEdit.setVisibility(View.VISIBLE);
            llFabShare.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);
            fabEdit.startAnimation(fabOpen);
            fabShare.startAnimation(fabOpen);
            fabDelete.startAnimation(fabOpen);
            isMainFabOn = true;
        }
    }

}
