package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetAddress;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Order fragment that turns the shopping cart into order items and an Order, and builds share text
 * with addresses. It is also the listener for search, clicks, spinner selection and checkbox
 * changes.
 */
public class FragmentInventoryOrder extends Fragment implements SearchView.OnQueryTextListener, SearchView.OnCloseListener,
        View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    /*******************************************************************************************************************
     ********************************************* Variables Declarations **********************************************
     ******************************************************************************************************************/
    public static String productCode;
    /**
     * Static, so the draft flag is shared by every instance and outlives the fragment.
     */
    public static Boolean isDraft = false;
    public static String shortName = "";

    private String isUpdate = "";
    private String deliveryDate = "";

    private String billingAddresForNewOrder;
    private String shippingAddresForNewOrder;
    private String billingAddresForUpdateOrder;
    private String shippingAddresForUpdateOrder;
    FragmentHelper objFragmentHelper;
    private SetGetPartyName setGetPartyName;
    private String orderStockStatus;
    private String currencySymbol;
    private  SetGetConfig configurationData = null;
    private Order order;
    private CustomerViewModel objCustomerViewModel;
    private OrderViewModel objOrderViewModel;
    private ArrayList<Stock> stockList;
    private Integer orderIdNo;
    private String orderIdSeries;
    private String orderDate;
    private CustomerSearchableSpinner nameSpinner;
    EditText etOrderOfComment;
    private ShoppingCart objShoppingCart;
    private Boolean isNewOrder = true;

    /*******************************************************************************************************************
     *************************************************** Private Methods ***********************************************
     ******************************************************************************************************************/
    private Boolean checkIfCodeExist(ArrayList<OrderItem> orderItemList, String productCode, String productName) {
        Boolean isExist = false;
        for (int index = 0; index < orderItemList.size(); index++) {
            OrderItem orderItem = orderItemList.get(index);
            if (orderItem.getProductCode().equals(productCode) && orderItem.getOrderItem().equals(productName)) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    /**
     * Builds order items from the cart JSON. Stored items are loaded only for an update, so the
     * stock change can be measured against the old quantities.
     */
    private ArrayList<OrderItem> getOrderItemList(String orderIdSeries, Integer orderIdNo, Boolean isUpdateOrder) {
        ArrayList<OrderItem> updatedOrderItemList = new ArrayList<>();
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        JSONArray salesCartItem = objShoppingCart.getSalesCartItem();
        if (isUpdateOrder) {
            orderItemList = objOrderViewModel.getOrderItems(orderIdSeries, orderIdNo);
        }
        if (salesCartItem != null && salesCartItem.length() > 0) {
            // One bad entry (a missing key, or text that does not parse as a number) ends the
            // loop. The error is logged and the items built before it are still returned.
            try {
                Double taxPerItem = 0.0;
                for (int count = 0; count < salesCartItem.length(); count++) {
                    OrderItem orderItem = new OrderItem();
                    JSONObject cartObj = salesCartItem.getJSONObject(count);
                    // These locals shadow the static shortName and productCode fields, so the
                    // statics are not changed here.
                    String shortName = cartObj.getString("product_ShortName");
                    String productCode = cartObj.getString("product_code");
                    String productAmount = cartObj.getString("product_amount");
                    Double qty = Double.parseDouble(cartObj.getString("product_qty"));
                    Double commAmt = Double.parseDouble(cartObj.getString("product_comm"));
                    Double rate;
                    // An empty rate becomes 0.0. Any other text must parse as a number.
                    if(cartObj.getString("product_rate").equals("")) {
                        rate = 0.0;
                    }else {
                        rate = Double.parseDouble(cartObj.getString("product_rate"));
                    }
                    // Needs stockList, and for an update the stored items, to set the stock change
                    // and carry over the WooCommerce id.
                    orderItem = setOrderStockDeductQty(isUpdateOrder, orderItemList, orderItem, shortName, productCode, qty);
                    Double weight = Double.parseDouble(cartObj.getString("total_weight"));
                    Double volume = Double.parseDouble(cartObj.getString("total_volume"));
                    String unitOfMeasurement = cartObj.getString("unit_of_measurement");
                    orderItem.setOrderAmount(productAmount);
                    orderItem.setOrderIdNo(orderIdNo);
                    orderItem.setOrderIdSeries(orderIdSeries);
                    orderItem.setOrderItem(shortName);
                    orderItem.setOrderRate(rate);
                    orderItem.setProductCode(productCode);
                    orderItem.setOrderQty(qty);
                    orderItem.setOrderWeight(weight);
                    orderItem.setOrderVolume(volume);
                    orderItem.setUnitOfMeasurement(unitOfMeasurement);
                    // With commission off, each item's commission is stored as 0.0 whatever the
                    // cart holds.
                    if(configurationData.getCommissionEnable()){
                        orderItem.setCommAmount(commAmt);
                    }else{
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
     * Returns orderItem with a signed stock change string: "-2.0" takes 2 from stock and "+3.0"
     * gives 3 back. Stock is matched by both code and short name. When no stock entry matches, the
     * change is left unset.
     */
    private OrderItem setOrderStockDeductQty(Boolean isUpdateOrder, ArrayList<OrderItem> orderItemList, OrderItem orderItem, String shortName, String productCode, Double qty) {
        for (int counter = 0; counter < stockList.size(); counter++) {
            String code = stockList.get(counter).getCode();
            String name = stockList.get(counter).getName();
            Double stockValue = stockList.get(counter).getStockValue();
            if (code.equals(productCode) && name.equals(shortName)) {
                if (isUpdateOrder) {
                    for (int counterValue = 0; counterValue < orderItemList.size(); counterValue++) {
                        OrderItem oldOrderItem = orderItemList.get(counterValue);
                        Double oldQuantity = oldOrderItem.getOrderQty();
                        if (code.equals(oldOrderItem.getProductCode()) && name.equals(oldOrderItem.getOrderItem())) {
                            // The rebuilt item keeps the WooCommerce item id of the stored item it
                            // replaces.
                            orderItem.setWooCommerceOrderItemId(oldOrderItem.getWooCommerceOrderItemId());
                            // The stored order never deducted stock, so the change is worked out
                            // as for a new item rather than from the old quantity.
                            if (orderStockStatus.equals("stock_not_deduct")) {
                                if (configurationData.getStockDeductOnOrderCreate()) {
                                    orderItem.setOrderStockDeductQty("+" + 0);
                                } else {
                                    orderItem.setOrderStockDeductQty("-" + qty);
                                }
                            } else {
                                // Quantities are compared by value as Double objects. When the
                                // order already deducted stock, only the difference moves. Old 3
                                // and new 5 gives "-2.0", old 5 and new 2 gives "+3.0", and equal
                                // quantities give "-0" when deduct-on-create is on.
                                if (qty.equals(oldQuantity)) {
                                    if (configurationData.getStockDeductOnOrderCreate()) {
                                        orderItem.setOrderStockDeductQty("-" + 0);
                                    } else {
                                        orderItem.setOrderStockDeductQty("-" + qty);
                                    }
                                    break;
                                } else if (!qty.equals(oldQuantity) && qty > oldQuantity) {
                                    Double value = qty - oldQuantity;
                                    Double newStockValue = stockValue - value;
                                    orderItem.setOrderStockDeductQty("-" + value);
                                    break;
                                } else if (!qty.equals(oldQuantity) && oldQuantity > qty) {
                                    Double value = oldQuantity - qty;
                                    Double newStockValue = stockValue + value;
                                    orderItem.setOrderStockDeductQty("+" + value);
                                    break;
                                }
                            }
                        } else {
                            // This runs for each stored item that does not match. The product is
                            // treated as newly added, and given the new-order rule, only when it
                            // is absent from the whole stored list.
                            Boolean isExist = checkIfCodeExist(orderItemList, code, name);
                            if (!isExist) {
                                if (configurationData.getStockDeductOnOrderCreate()) {
                                    orderItem.setOrderStockDeductQty("+" + 0);
                                } else {
                                    orderItem.setOrderStockDeductQty("-" + qty);
                                }
                            }
                        }
                    }
                } else {
                    // For a new order, deduct-on-create gives "+0". Otherwise the full quantity is
                    // taken, e.g. qty 4 gives "-4.0".
                    if (configurationData.getStockDeductOnOrderCreate()) {
                        orderItem.setOrderStockDeductQty("+" + 0);
                    } else {
                        orderItem.setOrderStockDeductQty("-" + qty);
                    }
                }
                // Stops at the first matching stock entry, so later duplicate stock rows are
                // ignored.
                break;
            }
        }
        return orderItem;
    }

    /**
     * Builds a new Order from the cart, the customer and the screen fields. Contact details come
     * from setGetPartyName, while the party name and customer id come from the spinner's current
     * selection.
     */
    private Order getNewSetGetOrder() {
        Order order = new Order();
        String commAmount = "";
        order.setNote(etOrderOfComment.getText().toString().trim());
        order.setContactNo(setGetPartyName.getContactNo());
        order.setAlternateContactNo(setGetPartyName.getAltContactNo());
        order.setEmailId(setGetPartyName.getEmailId());
        order.setCity(setGetPartyName.getCity());
        order.setOrderDate(objFragmentHelper.getDateForOrder(orderDate));
        order.setSalesRepresentativeId(0);
        order.setCurrencySymbol(currencySymbol);
        order.setTotalWeight(objShoppingCart.getSalesTotalWeight());
        order.setTotalVolume(objShoppingCart.getSalesTotalVolume());
        order.setOrderCreatedBy("manual");
        order.setOrderIdSeries(orderIdSeries);
        order.setOrderIdNo(orderIdNo);
        order.setRedirectPageKey("sales_order");
        order.setCustomerCode(setGetPartyName.getCustomerCode().trim());
        // The delivery date is set only when one was picked. Otherwise it stays at Order's
        // default.
        if (!deliveryDate.equals("")) {
            order.setDeliveryDate(objFragmentHelper.getDateForOrder(deliveryDate));
        }
        // Stock is marked as deducted only when inventory is managed and deduct-on-create is on.
        // If either is off, the order gets "stock_not_deduct".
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
        SetGetPartyName orderPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        order.setTotalAmount(amount);
        order.setOrderStatus("Open");
        order.setTotalQty(objShoppingCart.getSalesTotalQty());
        order.setOrderPartyName(orderPartyName.getPartyName().toString());
        order.setCustomerId(orderPartyName.getId());
        // Tax, grand total, shipping and discount all start at "0" for a new order.
        order.setTaxValue("0");
        order.setTaxAmount("0");
        order.setGrandTotalAmount("0");
        order.setShippingAmount("0");
        order.setShippingValue("0");
        order.setDiscountValue("0");
        order.setDiscountAmount("0");
        // The commission total follows the same switch as per-item commission, and an empty total
        // becomes "0".
        if(configurationData.getCommissionEnable()){
            if (objShoppingCart.getTotalCommAmount().equals("")) {
                commAmount = "0";
            } else {
                commAmount = objShoppingCart.getTotalCommAmount();
            }
            order.setTotalCommAmount(String.valueOf(commAmount));
        }else{
            order.setTotalCommAmount(String.valueOf("0"));
        }
        return order;
    }

    /**
     * Adds a billing line and a shipping line to shareText only when each is non-blank. A customer
     * without addresses gets the text back unchanged.
     */
    private String setAddressForNewOrderShare(String shareText ,SetGetPartyName orderPartyName){
        setAddressForSaveOrder(orderPartyName.getCustomerCode());
        if (!billingAddresForNewOrder.trim().equals("")) {
            shareText = shareText + "\n" + getActivity().getString(R.string.billing_address_order_detail)+ " " + billingAddresForNewOrder;
        }
        if(!shippingAddresForNewOrder.trim().equals("")){
            shareText = shareText + "\n" + getActivity().getString(R.string.shipping_address_order_detail) + " " + shippingAddresForNewOrder;
        }

        return shareText;
    }

    /**
     * Uses the addresses saved with the order, not the customer's current ones. Each line is added
     * only when it is non-blank.
     */
    private String setAddressForUpdateOrderShare(String shareText) {
        setAddressForUpdateOrder();
        if (!billingAddresForUpdateOrder.trim().equals("")) {
            shareText = shareText + "\n" + getActivity().getString(R.string.billing_address_order_detail) + " " + billingAddresForUpdateOrder;

        }
        if (!shippingAddresForUpdateOrder.trim().equals("")) {
            shareText = shareText + "\n" + getActivity().getString(R.string.shipping_address_order_detail) + " "  + shippingAddresForUpdateOrder;
        }
        return shareText;
    }

    /**
     * Stored order addresses are used only when updating a saved order that is not a draft. Drafts
     * and new orders take the customer's current addresses.
     */
    private String setAddressForShare(String shareText , SetGetPartyName orderPartyName) {
        if (isUpdate.equals("update") && !isNewOrder) {
            if (isDraft) {
                shareText =  setAddressForNewOrderShare(shareText, orderPartyName);
            } else {
                shareText = setAddressForUpdateOrderShare(shareText);
            }
        } else {
           shareText = setAddressForNewOrderShare(shareText, orderPartyName);
        }
        return shareText;
    }

    /**
     * Resets both strings first, so a blank code or no stored addresses leaves them empty. A later
     * entry of the same type replaces an earlier one. "billingShippingSame" fills both, and other
     * types are ignored.
     */
    private void setAddressForSaveOrder(String customerCode) {
        SetGetAddress customerBillingAddress = new SetGetAddress();
        SetGetAddress customerShippingAddress = new SetGetAddress();
        billingAddresForNewOrder = "";
        shippingAddresForNewOrder = "";
        ArrayList<SetGetAddress> customerAddress = new ArrayList<>();
        if (customerCode != null && !customerCode.equals("")) {
            customerAddress = objCustomerViewModel.getAddress(customerCode);
        }
        if (customerAddress != null && customerAddress.size() > 0) {
            for (int count = 0; count < customerAddress.size(); count++) {
                switch (customerAddress.get(count).getType()) {
                    case "billing":
                        customerBillingAddress = customerAddress.get(count);
                        break;
                    case "shipping":
                        customerShippingAddress =customerAddress.get(count);
                        break;
                    case "billingShippingSame":
                        customerBillingAddress = customerAddress.get(count);
                        customerShippingAddress = customerAddress.get(count);
                        break;
                }
            }
            setAddressForNewOrder(customerBillingAddress, customerShippingAddress);
        }
    }

    /**
     * Joins the non-blank parts with commas and no spaces, in the order address, city, zip code,
     * state, country. With only city "X" and country "Y", the result is "X,Y". Both strings must
     * already be non-null, since they are trimmed before being read.
     */
    private void setAddressForNewOrder(SetGetAddress customerBillingAddress,  SetGetAddress customerShippingAddress) {
        if (customerBillingAddress != null) {
            if (customerBillingAddress.getAddress() != null && !customerBillingAddress.getAddress().trim().equals("")) {
                billingAddresForNewOrder = customerBillingAddress.getAddress();
            }
            if (customerBillingAddress.getCity() != null && !customerBillingAddress.getCity().trim().equals("")) {
                if (billingAddresForNewOrder.trim().equals("")) {
                    billingAddresForNewOrder = customerBillingAddress.getCity();
                } else {
                    billingAddresForNewOrder = billingAddresForNewOrder + "," + customerBillingAddress.getCity();
                }
            }
            if (customerBillingAddress.getZipCode() != null && !customerBillingAddress.getZipCode().trim().equals("")) {
                if (billingAddresForNewOrder.trim().equals("")) {
                    billingAddresForNewOrder = customerBillingAddress.getZipCode();
                } else {
                    billingAddresForNewOrder = billingAddresForNewOrder + "," + customerBillingAddress.getZipCode();
                }
            }
            if (customerBillingAddress.getState() != null && !customerBillingAddress.getState().trim().equals("")) {
                if (billingAddresForNewOrder.trim().equals("")) {
                    billingAddresForNewOrder = customerBillingAddress.getState();
                } else {
                    billingAddresForNewOrder = billingAddresForNewOrder + "," + customerBillingAddress.getState();
                }
            }
            if (customerBillingAddress.getCountry() != null && !customerBillingAddress.getCountry().trim().equals("")) {
                if (billingAddresForNewOrder.trim().equals("")) {
                    billingAddresForNewOrder = customerBillingAddress.getCountry();
                } else {
                    billingAddresForNewOrder = billingAddresForNewOrder + "," + customerBillingAddress.getCountry();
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
                    shippingAddresForNewOrder = shippingAddresForNewOrder + "," + customerShippingAddress.getCity();
                }
            }
            if (customerShippingAddress.getZipCode() != null && !customerShippingAddress.getZipCode().trim().equals("")) {
                if (shippingAddresForNewOrder.trim().equals("")) {
                    shippingAddresForNewOrder = customerShippingAddress.getZipCode();
                } else {
                    shippingAddresForNewOrder = shippingAddresForNewOrder + "," + customerShippingAddress.getZipCode();
                }
            }
            if (customerShippingAddress.getState() != null && !customerShippingAddress.getState().trim().equals("")) {
                if (shippingAddresForNewOrder.trim().equals("")) {
                    shippingAddresForNewOrder = customerShippingAddress.getState();
                } else {
                    shippingAddresForNewOrder = shippingAddresForNewOrder + "," + customerShippingAddress.getState();
                }
            }
            if (customerShippingAddress.getCountry() != null && !customerShippingAddress.getCountry().trim().equals("")) {
                if (shippingAddresForNewOrder.trim().equals("")) {
                    shippingAddresForNewOrder = customerShippingAddress.getCountry();
                } else {
                    shippingAddresForNewOrder = shippingAddresForNewOrder + "," + customerShippingAddress.getCountry();
                }
            }
        }
    }

    /**
     * Replaces the order field with a new Order and resets both update strings, so an order with
     * no stored addresses leaves them empty.
     */
    private void setAddressForUpdateOrder() {
        order = new Order();
        billingAddresForUpdateOrder = "";
        shippingAddresForUpdateOrder = "";
        SetGetOrderAddress billingAddress = new SetGetOrderAddress();
        SetGetOrderAddress shippingAddress = new SetGetOrderAddress();
        if (objOrderViewModel.getOrderAddresses(orderIdSeries, orderIdNo) != null) {
            order.setOrderAddress(objOrderViewModel.getOrderAddresses(orderIdSeries, orderIdNo));
        }
        if (order.getOrderAddresses() != null && order.getOrderAddresses().size() > 0) {
            for (int count = 0; count < order.getOrderAddresses().size(); count++) {
                // Same type rules as for customer addresses: a later entry replaces an earlier one
                // and unknown types are ignored.
                switch (((SetGetOrderAddress) order.getOrderAddresses().get(count)).getType()) {
                    case "billing":
                        billingAddress = (SetGetOrderAddress) order.getOrderAddresses().get(count);
                        break;
                    case "shipping":
                        shippingAddress =(SetGetOrderAddress) order.getOrderAddresses().get(count);
                        break;
                    case "billingShippingSame":
                        billingAddress = (SetGetOrderAddress) order.getOrderAddresses().get(count);
                        shippingAddress = (SetGetOrderAddress) order.getOrderAddresses().get(count);
                        break;
                }
            }
            setAddressForModifyOrder(billingAddress, shippingAddress);
        }
    }

}
