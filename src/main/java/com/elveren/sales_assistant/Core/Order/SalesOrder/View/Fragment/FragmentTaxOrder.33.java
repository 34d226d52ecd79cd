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
 * Screen step that turns the sales cart into an Order and works out the stock changes it causes.
 * It also listens for clicks, checkbox changes and spinner selections.
 */
public class FragmentTaxOrder extends Fragment implements View.OnClickListener,CompoundButton.OnCheckedChangeListener,AdapterView.OnItemSelectedListener{
    private FragmentHelper objFragmentHelper;
    private OrderViewModel objOrderViewModel;
    private ExtraViewModel objExtraViewModel;
    private EditText etOrderComment;
    private TextView tvGrandTotalValue, tvDiscountValue, tvDiscountKey, tvShippingValue, tvShippingKey;
    private SelectAgainSpinner spinnerShipping;
    private ArrayList<Stock> stockList;
    private String orderStockStatus, orderDate;
    private String deliveryDate = "";
    private Integer orderIdNo;
    private String orderIdSeries;
    private SetGetPartyName setGetPartyName;
    ShoppingCart objShoppingCart;
    private String shippingValue;
    public static String productCode;
    private String discount = "";
    private CustomerSearchableSpinner nameSpinner;
    private String discountType, discountValue;
    private EditText etDiscount;
    int count;
    private SetGetConfig configurationData = null;
    /**
     * Static, so one list is shared by every instance of this fragment and outlives any single
     * instance.
     */
    public static ArrayList<TaxClassRate> appliedTaxList;
    private Spinner spinnerTax;

    /**
     * Returns one Stock entry per stock row whose value changes because of this cart. The values
     * are new absolute stock levels, not deltas. Cart items are matched to stock rows by both
     * product code and short name, so the same code with a different name is a different stock
     * row.
     */
    private ArrayList<Stock> getUpdatedStockList(Boolean isUpdateOrder) {
        ArrayList<Stock> updatedStockList = new ArrayList<>();//It save updated stock value into arraylist of stocks
        ArrayList<OrderItem> orderItemList = new ArrayList<>(); //Declaration of order-items arraylist
        try {
            // Only an update has earlier order items to compare against. A new order keeps the
            // empty list.
            if (isUpdateOrder) {
                orderItemList = objOrderViewModel.getOrderItems(orderIdSeries, orderIdNo); //Fetch all order items against the particular order Id
            }
            JSONArray cartArray = objShoppingCart.getSalesCartItem();//It get all cart items in JSONArray

            /*******Updated list of product quantity in the form of stocks*******/
            for (int counter = 0; counter < cartArray.length(); counter++) {

                Stock objUpdatedStock = new Stock();//New stock entry
                JSONObject cartObj = cartArray.getJSONObject(counter);
                String productCode = cartObj.getString("product_code"); //Get all product codes of cart items
                String productName = cartObj.getString("product_ShortName"); //Get all product names of cart items
                String qty = cartObj.getString("product_qty"); //Get all product quantities of cart items

                // Removes grouping commas so the quantity parses, for example "1,250" becomes
                // 1250.0.
                if (qty.contains(",")) {
                    qty = qty.replace(",", "");
                }
                Double newQuantity = Double.parseDouble(qty);
                /*******Find the stock entry matching the item code and name*******/
                for (int count = 0; count < stockList.size(); count++) {
                    Stock stock = stockList.get(count);
                    if (stock.getCode().equals(productCode) && stock.getName().equals(productName)) {
                        double stockValue = stock.getStockValue();

                        /***********Comparing old and new quantity of order when order is updating*******/
                        if (isUpdateOrder) {
                            // The earlier save already took its quantities out of stock, so only
                            // the difference from the saved order item is applied here.
                            if (orderStockStatus.equals("stock_deduct")) {

                                for (int counterValue = 0; counterValue < orderItemList.size(); counterValue++) {
                                    OrderItem orderItem = orderItemList.get(counterValue);
                                    Double oldQuantity = orderItem.getOrderQty();//Quantity already saved on the order item
                                    if (stock.getCode().equals(orderItem.getProductCode()) && stock.getName().equals(orderItem.getOrderItem())) {
                                        // Quantity unchanged, so stock is unchanged and no entry
                                        // is added.
                                        if (newQuantity.equals(oldQuantity)) {
                                            Log.d("newQuantity", "" + newQuantity);
                                            Log.d("oldQuantity", "" + oldQuantity);
                                            break;
                                        } else if (newQuantity > oldQuantity) {

                                            // The order grew. For example, saved 5 and now 8 gives
                                            // a stock of 100 - 3 = 97.
                                            Double value = newQuantity - oldQuantity;
                                            objUpdatedStock.setCode(stock.getCode());
                                            objUpdatedStock.setName(stock.getName());
                                            objUpdatedStock.setStockValue(stockValue - value);
                                            objUpdatedStock.setLowStockQty(stock.getLowStockQty());
                                            updatedStockList.add(objUpdatedStock);
                                            break;

                                        } else if (oldQuantity > newQuantity) {

                                            // The order shrank, so the difference goes back. For
                                            // example, saved 8 and now 5 gives a stock of 100 + 3
                                            // = 103.
                                            Double value = oldQuantity - newQuantity;
                                            objUpdatedStock.setCode(stock.getCode());
                                            objUpdatedStock.setName(stock.getName());
                                            objUpdatedStock.setStockValue(stockValue + value);
                                            objUpdatedStock.setLowStockQty(stock.getLowStockQty());
                                            updatedStockList.add(objUpdatedStock);
                                            break;
                                        }

                                    } else {
                                        // A cart item with no saved order item at all is new to
                                        // this order, so its full quantity is taken from stock.
                                        Boolean isExist = checkIfCodeExist(orderItemList, stock.getCode(), stock.getName());
                                        if (!isExist) {
                                            objUpdatedStock.setCode(stock.getCode());
                                            objUpdatedStock.setName(stock.getName());
                                            objUpdatedStock.setStockValue(stockValue - newQuantity);
                                            objUpdatedStock.setLowStockQty(stock.getLowStockQty());
                                            updatedStockList.add(objUpdatedStock);

                                        }

                                    }


                                }
                            } else {
                                // The earlier save did not touch stock, so the full cart quantity
                                // is deducted now, as for a new order.
                                objUpdatedStock.setCode(stock.getCode());
                                objUpdatedStock.setName(stock.getName());
                                objUpdatedStock.setStockValue(stockValue - newQuantity);
                                objUpdatedStock.setLowStockQty(stock.getLowStockQty());
                                updatedStockList.add(objUpdatedStock);
                            }
                        } else {
                            // New order: the full cart quantity comes out of stock.
                            objUpdatedStock.setCode(stock.getCode());
                            objUpdatedStock.setName(stock.getName());
                            objUpdatedStock.setStockValue(stockValue - newQuantity);
                            objUpdatedStock.setLowStockQty(stock.getLowStockQty());
                            updatedStockList.add(objUpdatedStock);
                        }


                    }
                }
            }



            /********* Add back the quantities of items in the zero-quantity cart *******/
            JSONArray cartArrayZero = objShoppingCart.getCartItemZero();
            // Items in the zero-quantity cart have their quantity added back to stock. These
            // entries follow the cart entries in the returned list.
            if (cartArrayZero.length() > 0) {
                    for (int count = 0; count < stockList.size(); count++) {
                        for (int counter = 0; counter < cartArrayZero.length(); counter++) {

                            Stock stock = new Stock();
                            JSONObject cartObj = cartArrayZero.getJSONObject(counter);
                            String productCode = cartObj.getString("product_code");
                            String productName = cartObj.getString("product_ShortName");
                            // Read as a JSON number, so the comma stripping used for the sales
                            // cart is not applied here.
                            Double value = cartObj.getDouble("product_qty");

                            if(stockList.get(count).getCode().equals(productCode) && stockList.get(count).getName().equals(productName)) {
                                double stockValue =  stockList.get(count).getStockValue();
                                stock.setCode(stockList.get(count).getCode());
                                stock.setName(stockList.get(count).getName());
                                stock.setStockValue(stockValue + value);
                                stock.setLowStockQty(stockList.get(count).getLowStockQty());
                                updatedStockList.add(stock);
                            }


                        }

                    }
            }



        } catch (Exception je) {
            // Any JSON or number-format failure ends the scan. The entries collected up to that
            // point are still returned.
            je.printStackTrace();
        }
        Log.d("UpdatedStockList", "" + updatedStockList.size());
        return updatedStockList;
    }

    /**
     * Returns false if any cart quantity would need more stock than is available. The flag is
     * never reset to true once it is cleared. Each break only leaves the inner loop, so the outer
     * loops keep running.
     */
    private Boolean checkStockData(Boolean isOrderUpdate) {

        Boolean isExist = true;
        String deductQty;
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        try {
            // Saved order items are loaded only when the flag is false. That is the same case that
            // compares against saved items further down.
            if (!isOrderUpdate) {
                orderItemList = objOrderViewModel.getOrderItems(orderIdSeries, orderIdNo);
            }
            JSONArray cartArray = objShoppingCart.getSalesCartItem();
            for (int counter = 0; counter < cartArray.length(); counter++) {

                JSONObject cartObj = cartArray.getJSONObject(counter);
                String productCode = cartObj.getString("product_code");
                String productName = cartObj.getString("product_ShortName");
                String qty = cartObj.getString("product_qty");

                if (qty.contains(",")) {
                    qty = qty.replace(",", "");
                }
                Double quantity = Double.parseDouble(qty);

                for (int count = 0; count < stockList.size(); count++) {
                    Stock stock = stockList.get(count);
                    if (stock.getCode().equals(productCode) && stock.getName().equals(productName)) {
                        double stockValue = stock.getStockValue();

                        if (isOrderUpdate) {
                            // With this flag set, the cart quantity is checked directly against
                            // the current stock value.
                            if (quantity > stockValue)

                            {
                                isExist = false;
                                break;
                            }
                        } else {

                            Log.d("isOrderUpdate", "" + isOrderUpdate);
                            Double deductQtyValue = 0.0;
                            for (int counterValue = 0; counterValue < orderItemList.size(); counterValue++) {
                                String code = orderItemList.get(counterValue).getProductCode();
                                String name = orderItemList.get(counterValue).getOrderItem();
                                if (code.equals(productCode) && name.equals(productName)) {
                                    Double qtyValue = orderItemList.get(counterValue).getOrderQty();
                                    deductQty = orderItemList.get(counterValue).getOrderStockDeductQty();

                                    Log.d("Oldquantity", "" + qtyValue);
                                    Log.d("Newquantity", "" + quantity);


                                    // Double.equals compares exact values, so 5.0 and 5.00001
                                    // count as different quantities.
                                    if (quantity.equals(qtyValue)) {

                                        // Saved deduct quantities carry a leading sign character.
                                        // substring(1) drops it, so "-3.0" gives 3.0.
                                        deductQtyValue = Double.valueOf(deductQty.substring(1));

                                        // Quantity unchanged. If stock was never deducted and the
                                        // stored deduct equals the quantity, the whole quantity
                                        // still has to come out of stock. Otherwise nothing more
                                        // is needed.
                                        if (orderStockStatus.equals("stock_not_deduct")) {
                                            if (deductQtyValue.equals(quantity)) {
                                                deductQty = "-" + quantity;
                                            }
                                        } else {
                                            deductQty = "-0";
                                        }

                                    } else if (!quantity.equals(qtyValue) && quantity > qtyValue) {
                                        // Sign convention: "-" means more must be taken from
                                        // stock, for example saved 5 and now 8 gives "-3.0".
                                        Double leftValue = quantity - qtyValue;
                                        deductQty = "-" + leftValue;

                                    } else if (!quantity.equals(qtyValue) && qtyValue > quantity) {
                                        // "+" means stock is returned, for example saved 8 and now
                                        // 5 gives "+3.0". This can never fail the check.
                                        Double leftValue = qtyValue - quantity;
                                        deductQty = "+" + leftValue;
                                    }

                                    Log.d("stockDeductQty", "" + deductQty);
                                    Double deductAmount = 0.0;

                                    // Only a "-" amount is compared against stock. A "+" amount is
                                    // parsed but never fails the check.
                                    if (!deductQty.equals("") && deductQty.contains("+")) {
                                        deductQty = deductQty.substring(1);
                                        deductAmount = Double.valueOf(deductQty);
                                        Log.d("deductAmount", "" + deductAmount);
                                    } else if (!deductQty.equals("") && deductQty.contains("-")) {

                                        deductQty = deductQty.substring(1);
                                        deductAmount = Double.valueOf(deductQty);
                                        Log.d("deductAmount", "" + deductAmount);
                                        // The extra amount needed is larger than what is in stock,
                                        // for example needing 3.0 with 2.0 in stock.
                                        if (deductAmount > stockValue) {
                                            isExist = false;
                                            break;
                                        }


                                    }


                                } else {

                                    // A cart item absent from every saved order item needs its
                                    // full quantity available in stock.
                                    Boolean isAvailable = checkIfCodeExist(orderItemList, productCode, productName);
                                    if (!isAvailable && quantity > stockValue) {
                                        isExist = false;
                                        break;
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
     * Builds the Order to save from the cart, configuration and current screen state. Most amounts
     * are read back from the displayed text with the active currency symbol removed.
     */
    private Order getUpdatedSetGetOrder() {
        Order order = new Order();
        order.setOrderIdNo(orderIdNo);
        order.setCity(setGetPartyName.getCity());
        order.setEmailId(setGetPartyName.getEmailId());
        order.setContactNo(setGetPartyName.getContactNo());
        order.setAlternateContactNo(setGetPartyName.getAltContactNo());
        order.setNote(etOrderComment.getText().toString());
        order.setOrderDate(objFragmentHelper.getDateForOrder(orderDate));
        order.setUpdateOrderDate(objFragmentHelper.getCurrentDateForDb());
        order.setSalesRepresentativeId(0);
        order.setCurrencySymbol(objExtraViewModel.getActiveCurrency().getCurrencySymbol());
        order.setTotalWeight(objShoppingCart.getSalesTotalWeight());
        order.setTotalVolume(objShoppingCart.getSalesTotalVolume());
        order.setOrderCreatedBy("manual");
        order.setOrderIdSeries(orderIdSeries);
        order.setOrderIdNo(orderIdNo);
        order.setRedirectPageKey("");
        order.setUpdateOrderDate(objFragmentHelper.getCurrentDateForDb());
        order.setCustomerCode(setGetPartyName.getCustomerCode());


        if (!deliveryDate.equals("")) {
            order.setDeliveryDate(objFragmentHelper.getDateForOrder(deliveryDate));
        } else {
            order.setDeliveryDate("");
        }

        // Stock is marked as deducted only when both stock deduction on create and inventory
        // management are enabled.
        if(configurationData.getStockDeductOnOrderCreate() && configurationData.getManageInventory())
            order.setOrderStockDeduct("stock_deduct");
        else
            order.setOrderStockDeduct("stock_not_deduct");


        if(configurationData.getCommissionEnable()) {

            // An empty commission total from the cart is stored as "0".
            String totalCommAmount = objShoppingCart.getTotalCommAmount().equals("") ? "0" : objShoppingCart.getTotalCommAmount() ;
            order.setTotalCommAmount(String.valueOf(totalCommAmount));
        }else{
            order.setTotalCommAmount("0");
        }



        // An empty cart total is stored as "0".
        String amount = objShoppingCart.getSalesTotalAmount().equals("") ? "0" : objShoppingCart.getSalesTotalAmount();
        order.setTotalAmount(amount);
        order.setOrderStatus("Open");
        order.setTotalQty(objShoppingCart.getSalesTotalQty());





        /********* Set Order party data *******/
        SetGetPartyName setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        // Party name and customer id come from the current spinner selection. City, email, contact
        // numbers and customer code come from the setGetPartyName field.
        order.setOrderPartyName(setGetPartyName.getPartyName());
        order.setCustomerId(setGetPartyName.getId());

        //Set empty tax on order

        order.setTaxAmount("");
        order.setTaxValue("");





        /********* Set product based tax status on order *******/

        TaxClassRate selectedTax = (TaxClassRate) spinnerTax.getItemAtPosition( spinnerTax.getSelectedItemPosition());
        // The product-based tax flag is always "1" when appliedTaxList has any entry.
        if (appliedTaxList.size() == 0 && (!selectedTax.getTaxName().equals(getActivity().getString(R.string.select_tax_head)) || !selectedTax.getTaxName().equals(getActivity().getString(R.string.not_tax_head)))) {
            order.setProductBasedTax("0");
        } else {
            order.setProductBasedTax("1");
        }

        /******* Set shipping amount and value *******/

        if (spinnerShipping.getItemAtPosition(spinnerShipping.getSelectedItemPosition()) instanceof String) {

            // The shipping spinner can hold plain String items or ShippingHandling items, so each
            // kind is handled in its own branch.
            String shippingData = (String) spinnerShipping.getItemAtPosition(spinnerShipping.getSelectedItemPosition());
            // The hint entry and the no-shipping entry both store empty shipping amount and value.
            if (shippingData.equals(getActivity().getString(R.string.hint_shipping_spinner)) || shippingData.equals(getActivity().getString(R.string.no_shipping))) {
                order.setShippingAmount("");
                order.setShippingValue("");

            } else {

                // The amount is taken from the displayed shipping text, minus the currency symbol.
                String shippingValue = tvShippingValue.getText().toString();
                if (shippingValue.contains(objExtraViewModel.getActiveCurrency().getCurrencySymbol())) {
                    shippingValue = shippingValue.replace(objExtraViewModel.getActiveCurrency().getCurrencySymbol(), "");
                }

                order.setShippingAmount(shippingValue);

                String shippingKey = tvShippingKey.getText().toString();
                try {
                    if (shippingKey.equals(getResources().getString(R.string.free_total_key))) {
                        // The free-total label keeps only its second space-separated word, with
                        // any parentheses removed. If the label has no space, this throws and the
                        // shipping value is left unset.
                        shippingKey = shippingKey.split(" ")[1];
                        if (shippingKey.contains("(")) {
                            shippingKey = shippingKey.replace("(", "");
                            shippingKey = shippingKey.replace(")", "");
                        }
                    }
                    // Display labels are stored as fixed values that do not depend on the app's
                    // language.
                    if (shippingKey.equals(getResources().getString(R.string.free_key))) {
                        shippingKey = "Free Shipping";

                    } else   if (shippingKey.equals(getResources().getString(R.string.fixed_key))) {
                        shippingKey = "Fixed";
                    }
                    order.setShippingValue(shippingKey);

                } catch (Exception e) {
                    // A failure here is logged only. The shipping amount is already set, but the
                    // shipping value may be missing.
                    Log.d("aa_Exception", String.valueOf(e));

                }

            }


        } else {

            // Same rules as the String branch, applied to the item's shipping label.
            ShippingHandling shippingData = (ShippingHandling) spinnerShipping.getItemAtPosition(spinnerShipping.getSelectedItemPosition());
            if (shippingData.getshippingLabel().equals(getActivity().getString(R.string.hint_shipping_spinner)) || shippingData.getshippingLabel().equals(getActivity().getString(R.string.no_shipping))
            ) {
                order.setShippingAmount("");
                order.setShippingValue("");

            } else {

                String shippingValue = tvShippingValue.getText().toString();
                if (shippingValue.contains(objExtraViewModel.getActiveCurrency().getCurrencySymbol())) {
                    shippingValue = shippingValue.replace(objExtraViewModel.getActiveCurrency().getCurrencySymbol(), "");
                }

                order.setShippingAmount(shippingValue);

                String shippingKey = tvShippingKey.getText().toString();
                try {
                    if (shippingKey.equals(getResources().getString(R.string.free_total_key))) {
                        shippingKey = shippingKey.split(" ")[1];
                        if (shippingKey.contains("(")) {
                            shippingKey = shippingKey.replace("(", "");
                            shippingKey = shippingKey.replace(")", "");
                        }
                    }
                    if (shippingKey.equals(getResources().getString(R.string.free_key))) {
                        shippingKey = "Free Shipping";

                    } else   if (shippingKey.equals(getResources().getString(R.string.fixed_key))) {
                        shippingKey = "Fixed";
                    }
                    order.setShippingValue(shippingKey);

                } catch (Exception e) {
                    Log.d("aa_Exception", String.valueOf(e));

                }

            }

        }










        /******* Set discount amount , value and type *******/
        if (!(etDiscount.getText().toString().equals(""))) {

            // Discount fields are filled only when the discount input is non-empty. The stored
            // amount is the displayed discount minus the currency symbol.
            String discountValue = tvDiscountValue.getText().toString();
            if (discountValue.contains(objExtraViewModel.getActiveCurrency().getCurrencySymbol())) {
                discountValue = discountValue.replace(objExtraViewModel.getActiveCurrency().getCurrencySymbol(), "");
            }


            // The label text minus the discount_key text and parentheses becomes the stored
            // discount value. No trimming is done, so any spaces left over are kept.
            String discount = tvDiscountKey.getText().toString();

            if (discount.contains(getResources().getString(R.string.discount_key))) {
                discount = discount.replace(getResources().getString(R.string.discount_key), "");
                Log.d("finalDiscount", "::" + discount);
            }
            if (discount.contains("(")) {
                discount = discount.replace("(", "");
                Log.d("finalDiscount1", "::" + discount);
            }
            if (discount.contains(")")) {
                discount = discount.replace(")", "");
                Log.d("finalDiscount2", "::" + discount);
            }

            order.setDiscountAmount(discountValue);
            order.setDiscountValue(discount);
            // The type comes from the field, not from the label.
            order.setDiscountType(discountType);

        } else {
            order.setDiscountAmount("");
            order.setDiscountValue("");
            order.setDiscountType("");

        }



        /******* Set grand total amount  *******/
        String grandAmount = tvGrandTotalValue.getText().toString();
        // The grand total is stored as displayed, minus the currency symbol.
        if (grandAmount.contains(objExtraViewModel.getActiveCurrency().getCurrencySymbol())) {
            grandAmount = grandAmount.replace(objExtraViewModel.getActiveCurrency().getCurrencySymbol(), "");
        }
        order.setGrandTotalAmount(grandAmount);

        return order;

    }

}
