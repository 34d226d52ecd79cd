package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.util.ExponentialBackOff;
import com.elveren.sales_assistant.Core.Catalog.Product.DataModel.FromDB.CollectionDBHandler;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalItemDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.AdapterOrderTotal;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.OrderDetailTaxAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Order detail screen. Its menu dispatches the order, deducting stock according to the inventory
 * settings, and opens the delivery memo for the order.
 */
public class FragmentOrderDetail extends Fragment implements View.OnClickListener {
    public static GoogleAccountCredential fragOrderDetailCredential;
    public static String[] ORDER_DETAIL_SCOPE = {"https://www.googleapis.com/auth/spreadsheets"};
    private String orderStockStatus;
    private OrderViewModel objOrderViewModel;
    private ArrayList<OrderItem> orderItemList = new ArrayList<>();
    private DatabaseHandler objDatabaseHandler;
    private CollectionDBHandler objCollectionDBHandler;
    private String orderCreatedBy;
    private String orderStatus;
    private SetGetConfig configurationData = null;
    private String string;
    private FragmentHelper objFragmentHelper;
    private Order order;
    public static int orderIdNo;
    public static String orderIdSeries;
    private RecyclerView rvOrderTax;
    private ArrayList<OrderTotalItemDetail> itemDetailList;
    private AdapterOrderTotal adapterOrderTotal;
    private LinearLayout llTotalTax;
    private TextView tvTotalTaxValue;
    private String orderCurrencySymbol;
    private MenuItem menuItemRecordDelivery,menuItemPODelivery;
    RecyclerViewClickListener recyclerViewClickListener;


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
                objFragmentHelper.navigateView("Order Detail",null);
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
            objFragmentHelper.navigateView("Order Detail", null);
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
                Double updatedStockValue = 0.0;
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
}
