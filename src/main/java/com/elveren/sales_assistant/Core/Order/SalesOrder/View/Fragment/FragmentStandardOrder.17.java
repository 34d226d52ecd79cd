package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.SetGetCommission;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetCurrency;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.CustomAnimation;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sales order entry screen. It converts the shopping cart into order, quote, draft and commission
 * records and shows the running total.
 */
public class FragmentStandardOrder extends Fragment implements View.OnClickListener, SearchView.OnQueryTextListener,SearchView.OnCloseListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener
{
    /**
     * These static fields are shared by every instance and are read by the static setTotalAmount.
     */
    public static String orderDate, productCode;
    public static LinearLayout llAmountLayout;
    public static View horzLine;
    public static TextView tvQtyValue, tvAmountValue;
    private int quoteId;
    public CustomerSearchableSpinner nameSpinner;
    public static String shortName = "";
    public static String deliveryDate = "";

    private String currencySymbol, commType, orderStockStatus;
    private SearchView searchView;
    private FragmentHelper objFragmentHelper;
    private OrderViewModel objOrderViewModel;
    private Integer orderIdNo;
    private Integer draftOrderIdNo;
    private String orderIdSeries;

    public static Boolean isDraft = false;
    EditText etOrderOfComment;

    TextView tvDateValue;
    ShoppingCart objShoppingCart;
    private ArrayList<Stock> stockList;
    private SetGetPartyName setGetPartyName;
    private ExtraViewModel objExtraViewModel;

    private SetGetConfig configurationData = null;

    /**
     * Builds the Order header for saving from the cart, the form and the selected customer.
     * configurationData starts as null, so it must be loaded before this runs.
     */
    private Order getUpdateSetGetOrder() {
        Order order = new Order();
        order.setNote(etOrderOfComment.getText().toString().trim());
        order.setOrderDate(objFragmentHelper.getDateForOrder(orderDate));
        order.setContactNo(setGetPartyName.getContactNo());
        order.setAlternateContactNo(setGetPartyName.getAltContactNo());
        order.setUpdateOrderDate(objFragmentHelper.getCurrentDateForDb());
        order.setSalesRepresentativeId(0);
        order.setCurrencySymbol(currencySymbol);
        order.setTotalWeight(objShoppingCart.getSalesTotalWeight());
        order.setTotalVolume(objShoppingCart.getSalesTotalVolume());
        order.setOrderIdSeries(orderIdSeries);
        order.setOrderIdNo(orderIdNo);
        order.setQuoteId(quoteId);
        order.setRedirectPageKey("");
        order.setOrderCreatedBy("manual");
        order.setCustomerCode(setGetPartyName.getCustomerCode());

        if (!deliveryDate.equals("")) {
            order.setDeliveryDate(objFragmentHelper.getDateForOrder(deliveryDate));
        } else {
            order.setDeliveryDate("");
        }

        order.setOrderStatus("Open");

        // The order is marked as deducting stock only when both deduct-on-create and inventory
        // management are on.
        if (configurationData.getStockDeductOnOrderCreate() && configurationData.getManageInventory()) {
            order.setOrderStockDeduct("stock_deduct");
        } else {
            order.setOrderStockDeduct("stock_not_deduct");
        }

        String amount;

        // An empty cart total is stored as "0", not "".
        if (objShoppingCart.getSalesTotalAmount().equals("")) {
            amount = "0";
        } else {
            amount = objShoppingCart.getSalesTotalAmount();
        }

        // This local shadows the field. Party name and id come from the spinner's current
        // selection, while the contact numbers and customer code above come from the field.
        Object obj = nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        SetGetPartyName setGetPartyName = (SetGetPartyName) obj;

        order.setTotalAmount(amount);
        order.setTotalQty(objShoppingCart.getSalesTotalQty());
        order.setOrderPartyName(setGetPartyName.getPartyName());
        order.setCustomerId(setGetPartyName.getId());

        // Tax, grand total, shipping and discount are always stored as "0" here.
        order.setTaxValue("0");
        order.setTaxAmount("0");

        //Setting grand total amount
        order.setGrandTotalAmount("0");

        //Setting shipping  amount
        order.setShippingAmount("0");
        order.setShippingValue("0");

        //Setting discount amount
        order.setDiscountValue("0");
        order.setDiscountAmount("0");

        // With commission off, the total is stored as "0" whatever the cart holds.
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
     * Turns each cart JSON object into an OrderItem. For an update, the saved items are loaded
     * first so stock changes can be computed against the old quantities.
     */
    private ArrayList<OrderItem> getOrderItemList(String orderIdSeries, Integer orderIdNo, Boolean isUpdateOrder) {
        ArrayList<OrderItem> updatedOrderItemList = new ArrayList<>();
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        JSONArray cartArray = objShoppingCart.getSalesCartItem();
        if (isUpdateOrder) {
            orderItemList = objOrderViewModel.getOrderItems(orderIdSeries, orderIdNo);
        }

        OrderItem orderItem;
        // A null or empty cart gives an empty list.
        if (cartArray != null && cartArray.length() > 0) {
            // A missing key or unparsable number ends the loop. The error is logged and the items
            // built so far are returned, so the list may be shorter than the cart.
            try {

                Double productAmount = 0.0;

                for (int count = 0; count < cartArray.length(); count++) {
                    orderItem = new OrderItem();

                    JSONObject cartObj = cartArray.getJSONObject(count);
                    String orderName = cartObj.getString("product_ShortName");
                    String orderCode = cartObj.getString("product_code");
                    String orderAmount = cartObj.getString("product_amount");
                    Double orderQty = Double.parseDouble(cartObj.getString("product_qty"));
                    Double commAmount = Double.parseDouble(cartObj.getString("product_comm"));
                    Double orderRate;
                    // Only product_rate may be empty, and it is read as 0.0. An empty qty, comm,
                    // weight or volume throws and stops the loop.
                    if (cartObj.getString("product_rate").equals("")) {
                        orderRate = 0.0;
                    } else {
                        orderRate = Double.parseDouble(cartObj.getString("product_rate"));
                    }
                    Double orderWeight = Double.parseDouble(cartObj.getString("total_weight"));
                    Double orderVolume = Double.parseDouble(cartObj.getString("total_volume"));
                    String unitOfMeasurement = cartObj.getString("unit_of_measurement");

                    //this is used to create order and also update order
                    orderItem = setOrderStockDeductQty(isUpdateOrder, orderItemList, orderItem, orderName, orderCode, orderQty);
                    orderItem.setOrderAmount(orderAmount);
                    orderItem.setOrderIdSeries(orderIdSeries);
                    orderItem.setOrderIdNo(orderIdNo);
                    orderItem.setOrderItem(orderName);
                    orderItem.setOrderRate(orderRate);
                    orderItem.setProductCode(orderCode);
                    orderItem.setOrderQty(orderQty);
                    orderItem.setOrderWeight(orderWeight);
                    orderItem.setOrderVolume(orderVolume);
                    orderItem.setUnitOfMeasurement(unitOfMeasurement);


                    // Commission is zeroed per line when disabled, in step with the header total.
                    if (!configurationData.getCommissionEnable()) {
                        orderItem.setCommAmount(0.0);
                    } else {
                        orderItem.setCommAmount(commAmount);
                    }

                    updatedOrderItemList.add(orderItem);
                }
            } catch (Exception je) {
                Log.d("JSONException", "" + je);
            }
        }

        return updatedOrderItemList;
    }



    /**
     * Same cart parsing as getOrderItemList, but with no order ids and no stock deduction. The
     * quote id is set only on update. Any parse failure also returns a partial list.
     */
    private ArrayList<OrderItem> getQuoteItemList(Boolean isUpdateQuote) {
        ArrayList<OrderItem> updatedOrderItemList = new ArrayList<>();
        OrderItem orderItem;
        JSONArray cartArray = objShoppingCart.getSalesCartItem();
        if (cartArray != null && cartArray.length() > 0) {
            try {


                Double productAmount = 0.0;
                for (int count = 0; count < cartArray.length(); count++) {
                    orderItem = new OrderItem();

                    JSONObject cartObj = cartArray.getJSONObject(count);
                    String orderName = cartObj.getString("product_ShortName");
                    String orderCode = cartObj.getString("product_code");
                    String orderAmount = cartObj.getString("product_amount");
                    Double orderQty = Double.parseDouble(cartObj.getString("product_qty"));
                    Double commAmount = Double.parseDouble(cartObj.getString("product_comm"));
                    Double orderRate;
                    if (cartObj.getString("product_rate").equals("")) {
                        orderRate = 0.0;
                    } else {
                        orderRate = Double.parseDouble(cartObj.getString("product_rate"));
                    }
                    Double orderWeight = Double.parseDouble(cartObj.getString("total_weight"));
                    Double orderVolume = Double.parseDouble(cartObj.getString("total_volume"));
                    String unitOfMeasurement = cartObj.getString("unit_of_measurement");
                    orderItem.setOrderAmount(orderAmount);
                    orderItem.setOrderItem(orderName);
                    orderItem.setOrderRate(orderRate);
                    orderItem.setProductCode(orderCode);
                    orderItem.setOrderQty(orderQty);
                    orderItem.setOrderWeight(orderWeight);
                    orderItem.setOrderVolume(orderVolume);
                    if (isUpdateQuote) {
                        orderItem.setQuoteId(quoteId);
                    }
                    orderItem.setUnitOfMeasurement(unitOfMeasurement);


                    if (configurationData.getCommissionEnable()) {
                        orderItem.setCommAmount(commAmount);
                    } else {
                        orderItem.setCommAmount(0.0);
                    }

                    updatedOrderItemList.add(orderItem);
                }
            } catch (Exception je) {
                Log.d("JSONException", "" + je);
            }
        }
        return updatedOrderItemList;
    }


    /**
     * Builds a draft header. isDraft is static, so it is shared by all instances; when it is set,
     * the existing draft number is reused.
     */
    public Order getDraftOrder() {
        Order order = new Order();

        if (isDraft){
            order.setOrderIdNo(draftOrderIdNo);
        }

        Object obj = nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        SetGetPartyName setGetPartyName = (SetGetPartyName) obj;
        // Selecting the spinner's hint entry means no customer was chosen. The party name becomes
        // "" and the customer id stays unset.
        if ((setGetPartyName.getPartyName() != null) && (!setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner)))) {
            order.setCustomerId(setGetPartyName.getId());
            order.setOrderPartyName(setGetPartyName.getPartyName());
        } else{
            order.setOrderPartyName("");
        }

        Log.d("ab_custName", "" + setGetPartyName.getPartyName());
        // Unlike the saved order, an empty draft total is kept as "" rather than "0".
        if((objShoppingCart.getSalesTotalAmount() != null) && !objShoppingCart.getSalesTotalAmount().equals("")) {
            order.setTotalAmount(objShoppingCart.getSalesTotalAmount());
            Log.d("ab_amt", "else." + order.getTotalAmount());
        } else{
            order.setTotalAmount("");
            Log.d("ab_amt", "if." + order.getTotalAmount());
        }

        // The date comes from the displayed text, not from orderDate.
        order.setOrderDate(objFragmentHelper.getDateForOrder(tvDateValue.getText().toString().trim()));
        order.setNote(etOrderOfComment.getText().toString().trim());
        order.setCurrencySymbol(currencySymbol);
        if (!deliveryDate.equals("")) {
            order.setDeliveryDate(objFragmentHelper.getDateForOrder(deliveryDate));
        } else {
            order.setDeliveryDate("");
        }

        order.setDraftOrderTemplate("");


        return order;
    }


    /**
     * Draft lines link by orderId rather than by series and number. getDraftId is queried even
     * when an existing draft is reused. Any failure prints the stack trace and returns the lines
     * built so far.
     */
    public ArrayList<OrderItem> getDraftOrderItem() {
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        OrderItem orderItem;
        try {
            OrderViewModel objorderViewModel = new OrderViewModel(getActivity());
            int id = objorderViewModel.getDraftId();
            Log.d("ab_orderId", "" + id);
            Double amount = 0.0;
            JSONArray cartArray = objShoppingCart.getSalesCartItem();
            if (cartArray != null && cartArray.length() > 0) {
                for (int count = 0; count < cartArray.length(); count++) {
                    orderItem = new OrderItem();
                    JSONObject cartObj = cartArray.getJSONObject(count);
                    String orderName = cartObj.getString("product_ShortName");
                    String orderCode = cartObj.getString("product_code");
                    String orderAmount = cartObj.getString("product_amount");
                    Double orderQty = Double.parseDouble(cartObj.getString("product_qty"));
                    Double orderRate;

                    if (cartObj.getString("product_rate").equals("")) {
                        orderRate = 0.0;
                    } else {
                        orderRate = Double.parseDouble(cartObj.getString("product_rate"));
                    }
                    Double orderWeight = Double.parseDouble(cartObj.getString("total_weight"));
                    Double orderVolume = Double.parseDouble(cartObj.getString("total_volume"));
                    String unitOfMeasurement = cartObj.getString("unit_of_measurement");

                    // An existing draft keeps its number; otherwise lines take the id from
                    // getDraftId.
                    if (isDraft){
                        orderItem.setOrderId(draftOrderIdNo);
                    } else{
                        orderItem.setOrderId(id);
                    }
                    orderItem.setOrderItem(orderName);
                    orderItem.setProductCode(orderCode);
                    orderItem.setOrderRate(orderRate);
                    orderItem.setOrderAmount(orderAmount);
                    orderItem.setOrderQty(orderQty);
                    orderItem.setOrderWeight(orderWeight);
                    orderItem.setOrderVolume(orderVolume);
                    orderItem.setUnitOfMeasurement(unitOfMeasurement);

                    orderItemList.add(orderItem);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return orderItemList;
    }

    /**
     * Works out the signed stock change for one cart line. A stock entry and an old item match
     * only when both product code and name are equal. "-n" takes n from stock, "+n" puts n back,
     * and "+0" or "-0" leaves it unchanged. If no stock entry matches, the item comes back with no
     * deduct quantity set.
     */
    private OrderItem setOrderStockDeductQty(Boolean isUpdateOrder, ArrayList<OrderItem> orderItemList, OrderItem orderItem, String orderName, String orderCode, Double orderQty) {
        for (int counterForStock = 0; counterForStock < stockList.size(); counterForStock++) {
            String stockCode = stockList.get(counterForStock).getCode();
            String stockName = stockList.get(counterForStock).getName();
            Double stockValue = stockList.get(counterForStock).getStockValue();

            if (stockCode.equals(orderCode) && stockName.equals(orderName)) {
                if (isUpdateOrder) {
                    // On update, orderItemList holds the saved lines. They carry the previous
                    // WooCommerce item id over and supply the old quantity.
                    for (int counterValue = 0; counterValue < orderItemList.size(); counterValue++) {
                        OrderItem oldOrderItem = orderItemList.get(counterValue);
                        Double oldQuantity = oldOrderItem.getOrderQty();

                        if (stockCode.equals(oldOrderItem.getProductCode()) && stockName.equals(oldOrderItem.getOrderItem())) {
                            orderItem.setWooCommerceOrderItemId(orderItemList.get(counterValue).getWooCommerceOrderItemId());
                            // The saved order never took stock, so an update treats the full
                            // quantity as new. The result is "+0" when deduct-on-create is set,
                            // otherwise "-" plus the quantity.
                            if (orderStockStatus.equals("stock_not_deduct")) {
                                if (configurationData.getStockDeductOnOrderCreate()) {
                                    orderItem.setOrderStockDeductQty("+0");
                                } else {
                                    orderItem.setOrderStockDeductQty("-" + orderQty);
                                }
                            } else {
                                // The saved order already took stock, so only the difference
                                // between new and old quantity is applied.
                                if (orderQty.equals(oldQuantity)) {
                                    if (configurationData.getStockDeductOnOrderCreate()) {
                                        orderItem.setOrderStockDeductQty("-0"); //subtract 0 qty
                                    } else {
                                        orderItem.setOrderStockDeductQty("-" + orderQty);
                                    }
                                    return orderItem;
                                } else if (orderQty > oldQuantity) {
                                    Double newQuantity = orderQty - oldQuantity;
                                    Double newStockValue = stockValue - newQuantity;
                                    orderItem.setOrderStockDeductQty("-" + newQuantity);
                                    return orderItem;
                                } else if (oldQuantity > orderQty) {
                                    Double newQuantity = oldQuantity - orderQty;
                                    Double newStockValue = stockValue + newQuantity;
                                    orderItem.setOrderStockDeductQty("+" + newQuantity);
                                    return orderItem;
                                }
                            }
                        } else {
                            // Runs for each old item that does not match. It sets a value only
                            // when the product is absent from the whole old order, i.e. a line
                            // added during this update.
                            Boolean isCodeExist = checkIfCodeExist(orderItemList, stockCode, stockName);

                            if (!isCodeExist) {
                                if (configurationData.getStockDeductOnOrderCreate()) {
                                    orderItem.setOrderStockDeductQty("+0");
                                } else {
                                    orderItem.setOrderStockDeductQty("-" + orderQty);
                                }
                            }
                        }
                    }
                } else {
                    if (configurationData.getStockDeductOnOrderCreate()) {
                        orderItem.setOrderStockDeductQty("+0");
                    } else {
                        orderItem.setOrderStockDeductQty("-" + orderQty);
                    }
                }

                // Stops at the first stock entry with a matching code and name, so later
                // duplicates in stockList are ignored.
                break;
            }
        }

        return orderItem;
    }

    /**
     * Returns the commission rows and the action for the caller. "Manual" gives an empty list and
     * an empty action. An empty commType gives "add" with a full record. Any other value gives
     * "update" with totals only.
     */
    public Pair<ArrayList<SetGetCommission>, String> getUpdateSetGetCommission(String orderIdSeries, int orderIdNo) {
        ArrayList<SetGetCommission> commList = new ArrayList<>();
        String commissionAction = "";

        if (commType.equals("Manual")) {

        } else {
            if (commType.equals("")) {
                //add
                commissionAction = "add";
                commList = getCommissionList(orderIdSeries, orderIdNo);
            } else {
                //update
                commissionAction = "update";
                commList = getUpdateCommissionList();
            }
        }

        Pair<ArrayList<SetGetCommission>, String> returnPair = new Pair<>(commList, commissionAction);
        return returnPair;
    }

    /**
     * For an update, only the commission total and order amount are set on the record.
     */
    private ArrayList<SetGetCommission> getUpdateCommissionList() {
        String totalCommAmount;
        String amount;
        if (objShoppingCart.getTotalCommAmount().equals("")) {
            totalCommAmount = "0";
        } else {
            totalCommAmount = objShoppingCart.getTotalCommAmount();
        }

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
     * A new commission record gets all fields. The customer name is the selected spinner item's
     * toString().
     */
    private ArrayList<SetGetCommission> getCommissionList(String orderIdSeries, Integer orderIdNo) {
        String totalCommAmount;
        String amount;
        if (objShoppingCart.getTotalCommAmount().equals("")) {
            totalCommAmount = "0";
        } else {
            totalCommAmount = objShoppingCart.getTotalCommAmount();
        }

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
        setGetCommission.setCustomerName(nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition()).toString());
        setGetCommission.setCommOrderAmount(amount);
        setGetCommission.setCommCalType("Auto");
        setGetCommission.setCurrencySymbol(objExtraViewModel.getActiveCurrency().getCurrencySymbol());
        commissionArrayList.add(setGetCommission);
        return commissionArrayList;
    }

    /**
     * Static so it can run without a fragment instance. It relies on MainActivity.instance and on
     * the static views having been assigned first.
     */
    public static void setTotalAmount() {
        ShoppingCart objShoppingCart = new ShoppingCart(MainActivity.instance);
        FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
        JSONArray cartItemArray = objShoppingCart.getSalesCartItem();
        ExtraViewModel objExtraViewModel = new ExtraViewModel(MainActivity.instance);
        SetGetCurrency objCurrency = objExtraViewModel.getActiveCurrency();
        // An empty cart hides the total bar.
        if (cartItemArray.length() > 0) {
            String amount = objShoppingCart.getSalesTotalAmount();
            Log.d("aa_AmountValue", "" + amount);
            // Only the exact strings "" and "0" hide the bar; a total such as "0.0" still shows
            // it.
            if (amount.equals("") || amount.equals("0")) {
                CustomAnimation.initHideAnimation(MainActivity.instance);
                llAmountLayout.setVisibility(View.GONE);
                horzLine.setVisibility(View.GONE);
            } else {
                tvAmountValue.setText(objCurrency.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(amount));

                String qtyValue = objShoppingCart.getSalesTotalQty();

                // Thousands separators are removed, e.g. "1,250" becomes "1250".
                if (qtyValue.contains(",")){
                    qtyValue = qtyValue.replace(",", "");
                }

                tvQtyValue.setText(qtyValue.trim());
                horzLine.setVisibility(View.VISIBLE);
                CustomAnimation.initShowAnimation(MainActivity.instance);
                llAmountLayout.setVisibility(View.VISIBLE);
            }


        } else {
            CustomAnimation.initHideAnimation(MainActivity.instance);
            llAmountLayout.setVisibility(View.GONE);
            horzLine.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        searchView.clearFocus();
        return false;
    }

}
