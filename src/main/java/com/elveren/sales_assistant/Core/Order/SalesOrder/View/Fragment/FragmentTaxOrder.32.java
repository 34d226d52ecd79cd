package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ShippingHandling;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.StockMovement;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClassRate;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the order form widgets and the shared ShoppingCart to build an Order and the stock
 * movements for it.
 */
public class FragmentTaxOrder extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener,
        CompoundButton.OnCheckedChangeListener {

    private OrderViewModel objOrderViewModel;
    private TextView tvShippingKey, tvShippingValue, tvDiscountValue, tvDiscountKey, tvGrandTotalValue;
    private EditText etDiscount, etOrderComment;
    private Spinner spinnerDiscountType, spinnerTax;
    private SetGetPartyName setGetPartyName;
    ShoppingCart objShoppingCart;
    private String discount = "", orderIdSeries, discountType, discountValue, orderStockStatus, orderDate, deliveryDate = "", shippingValue;
    private SelectAgainSpinner spinnerShipping;
    private CustomerSearchableSpinner nameSpinner;
    private SetGetConfig configurationData = null;
    private ExtraViewModel objExtraViewModel;
    private FragmentHelper objFragmentHelper;
    private Integer orderIdNo;
    public static ArrayList<TaxClassRate> appliedTaxList;
    private ArrayList<Stock> stockList;
    public static String productCode;
    int count;

    /**
     * Builds an Order from the selected customer, the cart totals and the labels currently shown.
     * Amounts shown with the active currency symbol are stored without it, so "$120.50" is stored
     * as "120.50". configurationData and the spinner selections must be set before calling.
     */
    private Order getNewSetGetOrder() {
        Order obj = new Order();
        obj.setCity(setGetPartyName.getCity());
        obj.setEmailId(setGetPartyName.getEmailId());
        obj.setContactNo(setGetPartyName.getContactNo());
        obj.setAlternateContactNo(setGetPartyName.getAltContactNo());
        obj.setNote(etOrderComment.getText().toString());
        obj.setOrderDate(objFragmentHelper.getDateForOrder(orderDate));
        obj.setSalesRepresentativeId(0);
        obj.setCurrencySymbol(objExtraViewModel.getActiveCurrency().getCurrencySymbol());
        obj.setTotalWeight(objShoppingCart.getSalesTotalWeight());
        obj.setTotalVolume(objShoppingCart.getSalesTotalVolume());
        obj.setOrderCreatedBy("manual");
        obj.setOrderIdSeries(orderIdSeries);
        obj.setOrderIdNo(orderIdNo);
        obj.setRedirectPageKey("");
        // An empty delivery date stays empty instead of being passed to getDateForOrder.
        if (!deliveryDate.equals("")) {
            obj.setDeliveryDate(objFragmentHelper.getDateForOrder(deliveryDate));
        } else {
            obj.setDeliveryDate("");
        }

        obj.setUpdateOrderDate(objFragmentHelper.getCurrentDateForDb());
        obj.setCustomerCode(setGetPartyName.getCustomerCode());

        // Stock is deducted only when both settings are on. The resulting tag is later compared as
        // the order's stock status.
        if (configurationData.getStockDeductOnOrderCreate() && configurationData.getManageInventory()) {
            obj.setOrderStockDeduct("stock_deduct");
        } else {
            obj.setOrderStockDeduct("stock_not_deduct");
        }

        if (configurationData.getCommissionEnable()) {
            String commAmount;
            // An empty cart value is stored as "0" so the amount is never blank.
            if (objShoppingCart.getTotalCommAmount().equals("")) {
                commAmount = "0";
            } else {
                commAmount = objShoppingCart.getTotalCommAmount();
            }
            obj.setTotalCommAmount(String.valueOf(commAmount));
        } else {
            obj.setTotalCommAmount("0");
        }
        String totalAmt;
        // An empty total is stored as "0" rather than an empty string.
        if (objShoppingCart.getSalesTotalAmount().equals("")) {
            totalAmt = "0";
        } else {
            totalAmt = objShoppingCart.getSalesTotalAmount();
        }
        obj.setTotalAmount(totalAmt);
        obj.setOrderStatus("Open");
        obj.setTotalQty(objShoppingCart.getSalesTotalQty());

        // This local shadows the field. Party name and id come from the spinner's current
        // selection, while city, email and contacts above came from the field.
        SetGetPartyName setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        obj.setOrderPartyName(setGetPartyName.getPartyName());
        obj.setCustomerId(setGetPartyName.getId());

        TaxClassRate objTax = (TaxClassRate) spinnerTax.getItemAtPosition(spinnerTax.getSelectedItemPosition());
        // A non-empty appliedTaxList marks the order as product-based tax ("1"). appliedTaxList is
        // static and must be non-null here.
        if (appliedTaxList.size() != 0 || (objTax.getTaxName().equals(getActivity().getString(R.string.select_tax_head))
                && objTax.getTaxName().equals(getActivity().getString(R.string.not_tax_head)))) {
            obj.setProductBasedTax("1");
        } else {
            obj.setProductBasedTax("0");
        }

        // Shipping spinner items may be plain Strings or ShippingHandling objects. Both branches
        // treat them the same. The hint and "no shipping" entries store an empty amount and value.
        if (!(spinnerShipping.getItemAtPosition(spinnerShipping.getSelectedItemPosition()) instanceof String)) {
            ShippingHandling objShipping = (ShippingHandling) spinnerShipping.getItemAtPosition(spinnerShipping.getSelectedItemPosition());
            if (!objShipping.getshippingLabel().equals(getActivity().getString(R.string.hint_shipping_spinner)) && !objShipping.getshippingLabel().equals(getActivity().getString(R.string.no_shipping))) {

                String shippingAmount = tvShippingValue.getText().toString();
                if (shippingAmount.contains(objExtraViewModel.getActiveCurrency().getCurrencySymbol()))
                    shippingAmount = shippingAmount.replace(objExtraViewModel.getActiveCurrency().getCurrencySymbol(), "");
                obj.setShippingAmount(shippingAmount);

                String shippingType = tvShippingKey.getText().toString();

                // The free-total label keeps its second space-separated word without parentheses,
                // e.g. "A (B)" gives "B". A label with no space makes [1] throw; the catch logs it
                // and leaves the shipping value unset.
                try {
                    if (shippingType.equals(getResources().getString(R.string.free_total_key))) {
                        shippingType = shippingType.split(" ")[1];
                        if (shippingType.contains("(")) {
                            shippingType = shippingType.replace("(", "");
                            shippingType = shippingType.replace(")", "");
                        }
                    }
                    // Known localized keys are mapped to the fixed values "Free Shipping" and
                    // "Fixed", so the stored type does not depend on the display language. Any
                    // other label is stored as shown.
                    if (shippingType.equals(getResources().getString(R.string.free_key))) {
                        shippingType = "Free Shipping";
                    } else if (shippingType.equals(getResources().getString(R.string.fixed_key))) {
                        shippingType = "Fixed";
                    }
                    obj.setShippingValue(shippingType);
                } catch (Exception e) {
                    Log.d("aa_Exception", String.valueOf(e));
                }
            } else {
                obj.setShippingAmount("");
                obj.setShippingValue("");
            }
        } else {
            String objShipping = (String) spinnerShipping.getItemAtPosition(spinnerShipping.getSelectedItemPosition());
            if (!objShipping.equals(getActivity().getString(R.string.hint_shipping_spinner)) && !objShipping.equals(getActivity().getString(R.string.no_shipping))) {

                String shippingAmount = tvShippingValue.getText().toString();
                if (shippingAmount.contains(objExtraViewModel.getActiveCurrency().getCurrencySymbol()))
                    shippingAmount = shippingAmount.replace(objExtraViewModel.getActiveCurrency().getCurrencySymbol(), "");
                obj.setShippingAmount(shippingAmount);

                String shippingType = tvShippingKey.getText().toString();
                try {
                    if (shippingType.equals(getResources().getString(R.string.free_total_key))) {
                        shippingType = shippingType.split(" ")[1];
                        if (shippingType.contains("(")) {
                            shippingType = shippingType.replace("(", "");
                            shippingType = shippingType.replace(")", "");
                        }
                    }
                    if (shippingType.equals(getResources().getString(R.string.free_key))) {
                        shippingType = "Free Shipping";
                    } else if (shippingType.equals(getResources().getString(R.string.fixed_key))) {
                        shippingType = "Fixed";
                    }
                    obj.setShippingValue(shippingType);
                } catch (Exception e) {
                    Log.d("aa_Exception", String.valueOf(e));
                }
            } else {
                obj.setShippingAmount("");
                obj.setShippingValue("");
            }
        }


        // Discount amount, value and type are filled only when the discount field has text.
        // Otherwise all three are stored empty.
        if (!etDiscount.getText().toString().equals("")) {
            String discountAmount = tvDiscountValue.getText().toString();
            if (discountAmount.contains(objExtraViewModel.getActiveCurrency().getCurrencySymbol()))
                discountAmount = discountAmount.replace(objExtraViewModel.getActiveCurrency().getCurrencySymbol(), "");
            String discAm = tvDiscountKey.getText().toString();
            String discVal;
            // The type comes from the spinner when it exists, else from the discountType field.
            if (spinnerDiscountType != null) {
                discVal = spinnerDiscountType.getItemAtPosition(spinnerDiscountType.getSelectedItemPosition()).toString();
            } else {
                discVal = discountType;
            }

            // The discount label and parentheses are stripped to leave the value. If the
            // discount_key text is K, then "K (10%)" becomes " 10%"; the leading space is kept
            // because nothing trims it.
            if (discAm.contains(getResources().getString(R.string.discount_key))) {
                discAm = discAm.replace(getResources().getString(R.string.discount_key), "");
                Log.d("finalDiscount", "::" + discAm);
            }
            if (discAm.contains("(")) {
                discAm = discAm.replace("(", "");
                Log.d("finalDiscount1", "::" + discAm);
            }
            if (discAm.contains(")")) {
                discAm = discAm.replace(")", "");
                Log.d("finalDiscount2", "::" + discAm);
            }

            obj.setDiscountAmount(discountAmount);
            obj.setDiscountValue(discAm);
            obj.setDiscountType(discVal);
        } else {
            obj.setDiscountAmount("");
            obj.setDiscountValue("");
            obj.setDiscountType("");
        }

        // The grand total is taken from the displayed text, not recomputed from the cart.
        String totAmount = tvGrandTotalValue.getText().toString();
        if (totAmount.contains(objExtraViewModel.getActiveCurrency().getCurrencySymbol()))
            totAmount = totAmount.replace(objExtraViewModel.getActiveCurrency().getCurrencySymbol(), "");
        obj.setGrandTotalAmount(totAmount);

        return obj;
    }

    /**
     * Clears both carts, the form widgets and every saved order-detail key, so the next order
     * starts from an empty form.
     */
    private void resetFromData() {
        objShoppingCart.clearSalesCart();
        objShoppingCart.clearTempShoppingCart();
        nameSpinner.setSelection(0);
        spinnerShipping.setSelection(0);
        etOrderComment.setText("");
        etDiscount.setText("");
        spinnerTax.setSelection(0);
        objShoppingCart.removeOrderDetails("std_customer_name");
        objShoppingCart.removeOrderDetails("std_order_comment");
        objShoppingCart.removeOrderDetails("std_order_date");
        objShoppingCart.removeOrderDetails("std_order_delivery_date");
        objShoppingCart.removeOrderDetails("order_image");
        objShoppingCart.removeOrderDetails("order_shipping");
        objShoppingCart.removeOrderDetails("order_shipping_name");
        objShoppingCart.removeOrderDetails("order_tax_name");
        objShoppingCart.removeOrderDetails("order_tax");
        objShoppingCart.removeOrderDetails("order_discount");
        objShoppingCart.removeOrderDetails("additional_charges");
        objShoppingCart.removeOrderDetails("additional_information");
        objShoppingCart.removeOrderDetails("order_product_tax");
    }

    // Builds the stock movements for the cart items; on an order update only the
    // difference to the previously ordered quantity is moved.
    private ArrayList<StockMovement> getMovementList(String orderSeries, int orderIDNo, Boolean isUpdateOrder) {
        ArrayList<StockMovement> stockMovementList = new ArrayList<>();
        ArrayList<OrderItem> itemList = new ArrayList<>();
        try {

            // For a new order itemList stays empty, so the old-quantity comparison below never
            // matches.
            if (isUpdateOrder) {

                itemList = objOrderViewModel.getOrderItems(orderIdSeries, orderIdNo);
            }
            JSONArray cartArray = objShoppingCart.getSalesCartItem();
            for (int i = 0; i < cartArray.length(); i++) {
                StockMovement objSTM = new StockMovement();
                JSONObject cartData = cartArray.getJSONObject(i);
                String cartCode = cartData.getString("product_code");
                String cartName = cartData.getString("product_ShortName");
                String cartQty = cartData.getString("product_qty");

                // Thousands separators are removed before parsing, so "1,200" becomes 1200.0. Any
                // other non-numeric text throws and ends the whole method through the outer catch.
                if (cartQty.contains(",")) {
                    cartQty = cartQty.replace(",", "");
                }
                Double newQuantity = Double.parseDouble(cartQty);

                for (int count = 0; count < stockList.size(); count++) {

                    Stock objStock = stockList.get(count);

                    // Stock is matched by both code and name. A cart item with no matching stock
                    // entry produces no movement.
                    if (objStock.getCode().equals(cartCode) && objStock.getName().equals(cartName)) {
                        if (isUpdateOrder) {
                            // The difference is used only when the old order had already deducted
                            // stock ("stock_deduct", the tag set in getNewSetGetOrder). Otherwise
                            // the full new quantity is moved out.
                            if (orderStockStatus.equals("stock_deduct")) {
                                for (int j = 0; j < itemList.size(); j++) {
                                    OrderItem objOrderItem = itemList.get(j);
                                    Double oldQuantity = objOrderItem.getOrderQty();
                                    if (objStock.getCode().equals(itemList.get(j).getProductCode()) && objStock.getName().equals(itemList.get(j).getOrderItem())) {
                                        // Only the change against the old order is moved. Example:
                                        // old 5, new 8, stock 50 gives movement "-3.0" and qty
                                        // "47.0". Old 5, new 2, stock 40 gives "+3.0" and qty
                                        // "43.0". Equal quantities add no movement.
                                        if (newQuantity > oldQuantity) {
                                            Double difference = newQuantity - oldQuantity;
                                            Double totalStockCount = objStock.getStockValue() - difference;

                                            // The stock id is the series joined with the number,
                                            // e.g. "SO" and 12 give "SO12". Qty holds the
                                            // resulting stock level, not the moved amount.
                                            objSTM.setStockId(orderSeries + orderIDNo);
                                            objSTM.setCode(objStock.getCode());
                                            objSTM.setName(objStock.getName());
                                            objSTM.setDate(objFragmentHelper.getCurrentDateForDb());
                                            objSTM.setMessage("Product Ordered");
                                            objSTM.setQty(String.valueOf(totalStockCount));
                                            objSTM.setMovement("-" + difference);
                                            objSTM.setTransactionType("Stock Out");
                                            stockMovementList.add(objSTM);
                                            break;
                                        } else if (newQuantity.equals(oldQuantity)) {
                                            break;
                                        } else {
                                            Double difference = oldQuantity - newQuantity;
                                            Double totalStockCount = objStock.getStockValue() + difference;

                                            objSTM.setStockId(orderSeries + orderIDNo);
                                            objSTM.setCode(objStock.getCode());
                                            objSTM.setName(objStock.getName());
                                            objSTM.setDate(objFragmentHelper.getCurrentDateForDb());
                                            objSTM.setMessage("Product Ordered");
                                            objSTM.setQty(String.valueOf(totalStockCount));
                                            objSTM.setMovement("+" + difference);
                                            objSTM.setTransactionType("Stock In");
                                            stockMovementList.add(objSTM);
                                            break;
                                        }
                                    } else {
                                        // An item that was not in the old order has its full new
                                        // quantity moved out. The break keeps it to one movement
                                        // for that cart item.
                                        Boolean isCodeExist = checkIfCodeExist(itemList, objStock.getCode(), objStock.getName());
                                        if (!isCodeExist) {
                                            Double totalStockCount = objStock.getStockValue() - newQuantity;

                                            objSTM.setStockId(orderSeries + orderIDNo);
                                            objSTM.setCode(objStock.getCode());
                                            objSTM.setName(objStock.getName());
                                            objSTM.setDate(objFragmentHelper.getCurrentDateForDb());
                                            objSTM.setMessage("Product Ordered");
                                            objSTM.setQty(String.valueOf(totalStockCount));
                                            objSTM.setMovement("-" + newQuantity);
                                            objSTM.setTransactionType("Stock Out");
                                            stockMovementList.add(objSTM);
                                            break;
                                        }
                                    }
                                }
                            } else {
                                Double totalStockCount = objStock.getStockValue() - newQuantity;

                                objSTM.setStockId(orderSeries + orderIDNo);
                                objSTM.setCode(objStock.getCode());
                                objSTM.setName(objStock.getName());
                                objSTM.setDate(objFragmentHelper.getCurrentDateForDb());
                                objSTM.setMessage("Product Ordered");
                                objSTM.setQty(String.valueOf(totalStockCount));
                                objSTM.setMovement("-" + newQuantity);
                                objSTM.setTransactionType("Stock Out");
                                stockMovementList.add(objSTM);
                            }
                        } else {
                            Double totalStockCount = objStock.getStockValue() - newQuantity;

                            objSTM.setStockId(orderSeries + orderIDNo);
                            objSTM.setCode(objStock.getCode());
                            objSTM.setName(objStock.getName());
                            objSTM.setDate(objFragmentHelper.getCurrentDateForDb());
                            objSTM.setMessage("Product Ordered");
                            objSTM.setQty(String.valueOf(totalStockCount));
                            objSTM.setMovement("-" + newQuantity);
                            objSTM.setTransactionType("Stock Out");
                            stockMovementList.add(objSTM);
                        }
                    }
                }
            }
            // Entries from getCartItemZero are matched against the old order items and recorded as
            // Stock In. Unlike the loop above, there is no break, so every matching old item adds
            // a movement. Example: old 4, new 0, stock 20 gives movement "+4.0" and qty "20.0".
            JSONArray cartItemZero = objShoppingCart.getCartItemZero();
            if (cartItemZero.length() > 0) {
                for (int i = 0; i < cartItemZero.length(); i++) {
                    StockMovement objSTM = new StockMovement();
                    JSONObject cartData = cartItemZero.getJSONObject(i);
                    String cartCode = cartData.getString("product_code");
                    String cartName = cartData.getString("product_ShortName");
                    String cartQty = cartData.getString("product_qty");

                    if (cartQty.contains(",")) {
                        cartQty = cartQty.replace(",", "");
                    }
                    Double newQuantity = Double.parseDouble(cartQty);

                    for (int count = 0; count < stockList.size(); count++) {

                        Stock objStock = stockList.get(count);
                        if (objStock.getCode().equals(cartCode) && objStock.getName().equals(cartName)) {
                            for (int j = 0; j < itemList.size(); j++) {
                                OrderItem objOrderItem = itemList.get(j);
                                Double oldQuantity = objOrderItem.getOrderQty();
                                if (objStock.getCode().equals(itemList.get(j).getProductCode()) && objStock.getName().equals(itemList.get(j).getOrderItem())) {
                                    Double difference = oldQuantity - newQuantity;
                                    Double totalStockCount = objStock.getStockValue() + newQuantity;

                                    // This stock id is built from the orderIdSeries and orderIdNo
                                    // fields rather than the method parameters.
                                    objSTM.setStockId(orderIdSeries + orderIdNo);
                                    objSTM.setCode(objStock.getCode());
                                    objSTM.setName(objStock.getName());
                                    objSTM.setDate(objFragmentHelper.getCurrentDateForDb());
                                    objSTM.setMessage("Product Ordered");
                                    objSTM.setQty(String.valueOf(totalStockCount));
                                    objSTM.setMovement("+" + difference);
                                    objSTM.setTransactionType("Stock In");
                                    stockMovementList.add(objSTM);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("stockMovementListSizeSS", "" + stockMovementList.size());
        return stockMovementList;
    }

    /**
     * Returns true when an old item matches both code and name. An empty list gives false.
     */
    private Boolean checkIfCodeExist(ArrayList<OrderItem> itemList, String productCode, String productName) {
        Boolean flag = false;
        for (int i = 0; i < itemList.size(); i++) {
            OrderItem objOrderItem = itemList.get(i);
            if (objOrderItem.getProductCode().equals(productCode) && objOrderItem.getOrderItem().equals(productName)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

}
