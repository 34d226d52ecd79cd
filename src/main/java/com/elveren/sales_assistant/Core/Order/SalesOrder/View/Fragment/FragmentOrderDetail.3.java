package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalItemDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.AdapterOrderAttribute;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.OrderDetailAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.OrderImageDetailAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;

/**
 * Shows one saved sales order, looked up everywhere by the pair orderIdSeries and orderIdNo, and
 * lets the user copy or delete it.
 */
public class FragmentOrderDetail extends Fragment implements View.OnClickListener {

    /**
     * Static, so every instance shares the last series and number set; all database lookups and
     * the navigation bundle read this pair.
     */
    public static String orderIdSeries;
    public static int orderIdNo;

    private String customerName;
    private String orderTotalAmount;
    private String orderTotalWeight;
    private String orderTotalQty;
    private String orderDate;
    private String orderNote;
    private String orderCurrencySymbol;
    private String orderTotalVolume;
    private String grandTotalWeight;
    private String orderStatus;
    private String orderCustomerCode;
    private String contactNo;

    private SetGetConfig configurationData = null;
    private TextView tvTotal, tvOrderId, tvOrderDate, tvOrderNote, tvCustomerName,tvTotalPrice, tvPhoneNumber, tvTotalVolume;
    private LinearLayout llPhoneLayout, llTotalVolume;
    private TextView tvGrandTotal, tvTotalWeight;
    private TextView tvBillingAddress, tvBillingAddressDetail, tvShippingAddress, tvShippingAddressDetail, tvCity,
            tvDeliveryDateHeader;
    private String billingDetails = "", shippingDetails = "";
    private TextView tvDeliveryDateValue, tvTotalQty;
    private TextView tvOrderComment;
    private AdapterViewFlipper simpleAdapterViewFlipper;
    private TextView tvOrderStatusValue;
    private AdapterOrderAttribute adapterOrderAttribute;
    private FloatingActionButton fabMain, fabDispatch;
    private RecyclerView rvOrderItemView, rvOrderAttribute;
    RecyclerViewClickListener recyclerViewClickListener;
    private CustomerViewModel objCustomerViewModel;
    private DatabaseHandler objDatabaseHandler;
    private OrderViewModel objOrderViewModel;
    private RelativeLayout rlQtyLayout;
    private CardView cvOrderBillAdressDetails, cvOrderShipAdressDetails, cvOrderAttribute, cvOrderAmount,
            cvOrderComment;
    private FragmentHelper objFragmentHelper;
    private SetGetOrderAddress billingAddress, shippingAddress;
    private Order order;
    private ArrayList<OrderItem> orderItemList = new ArrayList<>();
    private ArrayList<OrderTotalDetail> totalDetailList, orderTotalDetailList;
    private ArrayList<OrderAttributeDetail> attributeDetailList, attributeImageList;
    private LinearLayout llGrandTotal, llTotalWeight, llOrderComment, llOrderAttributeDetail, llCity;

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
                switch (((SetGetOrderAddress) order.getOrderAddresses().get(count)).getType()) {
                    case "billing":
                        billingAddress = (SetGetOrderAddress) order.getOrderAddresses().get(count);
                        break;
                    case "shipping":
                        shippingAddress = (SetGetOrderAddress) order.getOrderAddresses().get(count);
                        break;
                    // A single entry of this type fills both addresses with the same object.
                    case "billingShippingSame":
                        billingAddress = (SetGetOrderAddress) order.getOrderAddresses().get(count);
                        shippingAddress = (SetGetOrderAddress) order.getOrderAddresses().get(count);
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
            // getGrandTotalAmount must be non-null here, since equals is called on it.
            if (!order.getGrandTotalAmount().equals("0")) {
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

}
