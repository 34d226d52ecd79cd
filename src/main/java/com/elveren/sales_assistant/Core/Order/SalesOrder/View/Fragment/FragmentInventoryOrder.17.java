package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.StockMovement;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.FragmentNewPartyName;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetCurrency;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.SalesOrderInventoryAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Util.ConversionHelper;
import com.elveren.sales_assistant.Core.Util.CustomAnimation;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Fragment for creating a sales order from inventory products.
 */
public class FragmentInventoryOrder extends Fragment implements SearchView.OnQueryTextListener, SearchView.OnCloseListener, View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    /**
     * These are static so setTotalAmount can reach them without a fragment instance. They point to
     * whichever views were assigned last.
     */
    public static View horzLine;
    public static LinearLayout llAmountLayout;
    public static TextView tvAmountValue, tvQtyValue;
    public static String productCode, shortName = "", productQty = "", productRate = "";
    SalesOrderInventoryAdapter adapter;
    FragmentHelper objFragmentHelper;
    private SearchView searchView;
    private RecyclerView recyclerView;
    private ArrayList<Stock> stockList;
    private OrderViewModel objOrderViewModel;
    private Bundle bundle;
    private Integer orderIdNo;
    private String orderIdSeries, orderStockStatus, currencySymbol, specialPrice;
    private ConversionHelper objConversionHelper;
    private SetGetPartyName setGetPartyName;
    private ShoppingCart objShoppingCart;
    private ArrayList<Product> updatedList;
    private ProductViewModel objProductViewModel;
    private CustomerSearchableSpinner nameSpinner;

    RecyclerViewClickListener recyclerViewClickListener;

    /**
     * Returning false keeps the SearchView's default close action of clearing and collapsing.
     */
    @Override
    public boolean onClose() {
        return false;
    }

    /**
     * Builds the stock movements for the current sales cart. A cart line matches stock only when
     * both code and short name are equal, and this match is case-sensitive. For an update of an
     * order that already deducted stock, only the change from the saved quantity is recorded. For
     * any other order, the full cart quantity goes out. Any exception stops the work and returns
     * the movements built so far.
     */
    private ArrayList<StockMovement> getMovementList(Boolean isUpdateOrder) {
        ArrayList<StockMovement> stockMovementList = new ArrayList<>();
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        try {
            // Saved items are loaded only for an update. A new order keeps an empty list, so the
            // zero-list pass below adds nothing for it.
            if (isUpdateOrder) {
                orderItemList = objOrderViewModel.getOrderItems(orderIdSeries, orderIdNo);
            }
            JSONArray cartArray = objShoppingCart.getSalesCartItem();
            for (int counter = 0; counter < cartArray.length(); counter++) {
                StockMovement stockMovement = new StockMovement();
                JSONObject cartObj = cartArray.getJSONObject(counter);
                String productCode = cartObj.getString("product_code");
                String productName = cartObj.getString("product_ShortName");
                String qty = cartObj.getString("product_qty");
                // Cart quantities can hold thousands separators. The commas are removed before
                // parsing, so "1,250" becomes 1250.0.
                if (qty.contains(",")) {
                    qty = qty.replace(",", "");
                }
                Double newQuantity = Double.parseDouble(qty);
                for (int count = 0; count < stockList.size(); count++) {
                    Stock stock = stockList.get(count);
                    if (stock.getCode().equals(productCode) && stock.getName().equals(productName)) {
                        if (isUpdateOrder) {
                            // Only an order saved as "stock_deduct" gets a difference against its
                            // saved quantities. Any other saved status deducts the full cart
                            // quantity, as a new order does.
                            if (orderStockStatus.equals("stock_deduct")) {
                                for (int counterValue = 0; counterValue < orderItemList.size(); counterValue++) {
                                    OrderItem orderItem = orderItemList.get(counterValue);
                                    Double oldQuantity = orderItem.getOrderQty();
                                    if (stock.getCode().equals(orderItemList.get(counterValue).getProductCode()) && stock.getName().equals(orderItemList.get(counterValue).getOrderItem())) {
                                        //increase
                                        if (newQuantity > oldQuantity) {
                                            Double value = newQuantity - oldQuantity;
                                            Double leftQty = stock.getStockValue() - value;
                                            // The stock id joins the series and the number, so
                                            // series "SO" with number 12 gives "SO12".
                                            stockMovement.setStockId(orderIdSeries + orderIdNo);
                                            stockMovement.setCode(stock.getCode());
                                            stockMovement.setName(stock.getName());
                                            stockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                                            stockMovement.setMessage("Product Ordered");
                                            stockMovement.setQty(String.valueOf(leftQty));
                                            stockMovement.setMovement("-" + value);
                                            stockMovement.setTransactionType("Stock Out");
                                            stockMovementList.add(stockMovement);
                                            break;
                                        }
                                        //Equal
                                        else if (newQuantity.equals(oldQuantity)) {
                                            break;
                                        }
                                        //decrease
                                        else {
                                            Double value = oldQuantity - newQuantity;
                                            Double leftQty = stock.getStockValue() + value;
                                            stockMovement.setStockId(orderIdSeries + orderIdNo);
                                            stockMovement.setCode(stock.getCode());
                                            stockMovement.setName(stock.getName());
                                            stockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                                            stockMovement.setMessage("Product Ordered");
                                            stockMovement.setQty(String.valueOf(leftQty));
                                            stockMovement.setMovement("+" + value);
                                            stockMovement.setTransactionType("Stock In");
                                            stockMovementList.add(stockMovement);
                                            break;
                                        }
                                    } else {
                                        // This runs for a saved item that does not match. It
                                        // deducts the full new quantity only when the product is
                                        // absent from the whole saved order. Otherwise the scan
                                        // goes on until it reaches the matching item.
                                        Boolean isExist = checkIfCodeExist(orderItemList, stock.getCode(), stock.getName());
                                        if (!isExist) {
                                            Double leftQty = stock.getStockValue() - newQuantity;
                                            stockMovement.setStockId(orderIdSeries + orderIdNo);
                                            stockMovement.setCode(stock.getCode());
                                            stockMovement.setName(stock.getName());
                                            stockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                                            stockMovement.setMessage("Product Ordered");
                                            stockMovement.setQty(String.valueOf(leftQty));
                                            stockMovement.setMovement("-" + newQuantity);
                                            stockMovement.setTransactionType("Stock Out");
                                            stockMovementList.add(stockMovement);
                                            break;
                                        }
                                    }

                                }
                            } else {
                                Double leftQty = stock.getStockValue() - newQuantity;
                                stockMovement.setStockId(orderIdSeries + orderIdNo);
                                stockMovement.setCode(stock.getCode());
                                stockMovement.setName(stock.getName());
                                stockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                                stockMovement.setMessage("Product Ordered");
                                stockMovement.setQty(String.valueOf(leftQty));
                                stockMovement.setMovement("-" + newQuantity);
                                stockMovement.setTransactionType("Stock Out");
                                stockMovementList.add(stockMovement);
                            }
                        } else {
                            Double leftQty = stock.getStockValue() - newQuantity;
                            stockMovement.setStockId(orderIdSeries + orderIdNo);
                            stockMovement.setCode(stock.getCode());
                            stockMovement.setName(stock.getName());
                            stockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                            stockMovement.setMessage("Product Ordered");
                            stockMovement.setQty(String.valueOf(leftQty));
                            stockMovement.setMovement("-" + newQuantity);
                            stockMovement.setTransactionType("Stock Out");
                            stockMovementList.add(stockMovement);
                        }
                    }
                }
            }
            // This is a second pass over the cart's zero list. Every saved order item that matches
            // a listed product adds a Stock In movement. There is no break, so each match in the
            // saved items is handled.
            JSONArray cartArrayZero = objShoppingCart.getCartItemZero();
            if (cartArrayZero.length() > 0) {
                for (int counter = 0; counter < cartArrayZero.length(); counter++) {
                    StockMovement stockMovement = new StockMovement();
                    JSONObject cartObj = cartArrayZero.getJSONObject(counter);
                    String productCode = cartObj.getString("product_code");
                    String productName = cartObj.getString("product_ShortName");
                    String qty = cartObj.getString("product_qty");
                    if (qty.contains(",")) {
                        qty = qty.replace(",", "");
                    }
                    Double newQuantity = Double.parseDouble(qty);
                    for (int count = 0; count < stockList.size(); count++) {
                        Stock stock = stockList.get(count);
                        if (stock.getCode().equals(productCode) && stock.getName().equals(productName)) {

                            for (int counterValue = 0; counterValue < orderItemList.size(); counterValue++) {
                                OrderItem orderItem = orderItemList.get(counterValue);
                                Double oldQuantity = orderItem.getOrderQty();
                                if (stock.getCode().equals(orderItemList.get(counterValue).getProductCode()) && stock.getName().equals(orderItemList.get(counterValue).getOrderItem())) {
                                    Double value = oldQuantity - newQuantity;
                                    Double leftQty = stock.getStockValue() + newQuantity;
                                    stockMovement.setStockId(orderIdSeries + orderIdNo);
                                    stockMovement.setCode(stock.getCode());
                                    stockMovement.setName(stock.getName());
                                    stockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                                    stockMovement.setMessage("Product Ordered");
                                    stockMovement.setQty(String.valueOf(leftQty));
                                    stockMovement.setMovement("+" + value);
                                    stockMovement.setTransactionType("Stock In");
                                    stockMovementList.add(stockMovement);
                                }
                            }


                        }
                    }
                }
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
        Log.d("stockMovementListSizeSS", "" + stockMovementList.size());
        return stockMovementList;
    }


    /**
     * Refreshes the shared amount bar from the saved sales cart. It is static and uses
     * MainActivity.instance, so the static views must already be assigned before it is called.
     */
    public static void setTotalAmount() {
        ShoppingCart shoppingCart = new ShoppingCart(MainActivity.instance);
        FragmentHelper fragmentHelper = new FragmentHelper(MainActivity.instance);
        JSONArray cartItemArray = shoppingCart.getSalesCartItem();
        ExtraViewModel objExtraViewModel = new ExtraViewModel(MainActivity.instance);
        SetGetCurrency activeCurrency = objExtraViewModel.getActiveCurrency();
        if (cartItemArray.length() > 0) {
            String amount = shoppingCart.getSalesTotalAmount();
            // Only the exact strings "" and "0" count as no amount and hide the bar.
            if ((amount.equals("")) || amount.equals("0")) {
                CustomAnimation.initHideAnimation(MainActivity.instance);
                llAmountLayout.setVisibility(View.GONE);
                horzLine.setVisibility(View.GONE);
            } else {
                tvAmountValue.setText(activeCurrency.getCurrencySymbol() + " " + fragmentHelper.getConvertedPrice(amount));
                String qtyValue = shoppingCart.getSalesTotalQty();
                // Commas are removed for display, so "1,200" is shown as "1200".
                if (qtyValue.contains(",")) {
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
        // Focus is dropped on submit. Returning false lets the SearchView run its default submit
        // handling.
        searchView.clearFocus();
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The adapter can still be null before the list is built, so filtering is skipped until it
        // exists.
        if (adapter != null) {
            adapter.filter(newText);
        }
        return false;
    }


    @Override

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The selection is read from nameSpinner itself, not from the parent and position
        // arguments. Each selection rebuilds the product list with rates for that customer.
        if (nameSpinner != null && nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition()) instanceof SetGetPartyName) {
            SetGetPartyName setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
            // The "add new customer" row is a command entry, not a real party.
            if (setGetPartyName.getPartyName().equals(getActivity().getString(R.string.add_new_customer))) {
                onAddNewCustomer();
            } else {
                // A real customer with a non-empty group name gets its rates recomputed through
                // tier pricing at the cart quantity. The hint row, or a customer without a group,
                // keeps the rate stored in the cart.
                if (setGetPartyName.getPartyName() != null && !setGetPartyName.getPartyName().equals(getString(R.string.hint_customer_spinner)) && setGetPartyName.getCustomerGroupName() != null && !setGetPartyName.getCustomerGroupName().equals("")) {
                    for (int count = 0; count < updatedList.size(); count++) {
                        String shortName = updatedList.get(count).getShortName();
                        String productQty, productCode, productName, productRate, cartProductCode;
                        productCode = updatedList.get(count).getProductCode();
                        JSONArray objJsONArray = objShoppingCart.getSalesCartItem();
                        // A product matches a cart entry when both short name and code are equal,
                        // ignoring case. Only the first match is used, because of the break.
                        for (int cartcount = 0; cartcount < objJsONArray.length(); cartcount++) {
                            try {
                                JSONObject cartObj = objJsONArray.getJSONObject(cartcount);
                                productName = cartObj.getString("product_ShortName");
                                productQty = cartObj.getString("product_qty");
                                cartProductCode = cartObj.getString("product_code");
                                if (shortName.equalsIgnoreCase(productName)) {
                                    if (productCode.equalsIgnoreCase(cartProductCode)) {
                                        productRate = objProductViewModel.setTierPrice(setGetPartyName.getCustomerGroupName(), productQty, cartProductCode, String.valueOf(updatedList.get(count).getDefaultRate()), setGetPartyName.getGroupNameId(), updatedList.get(count).getSpecialPrice());
                                        // A cart quantity of "" or "0" leaves the product's
                                        // current quantity as it is.
                                        if (productQty != null && !productQty.equals("") && !productQty.equals("0")) {
                                            updatedList.get(count).setQty(Float.parseFloat(productQty));
                                        }
                                        // When there is no tier rate, a non-zero special price is
                                        // used. Otherwise the product's current rate is kept.
                                        if (productRate != null) {
                                            updatedList.get(count).setProductRate(Float.valueOf(productRate));
                                        } else {
                                            Float specialPrice = updatedList.get(count).getSpecialPrice();
                                            Float defaultRate = updatedList.get(count).getProductRate();
                                            if (specialPrice != null && !specialPrice.equals("")) {
                                                if (specialPrice != 0) {
                                                    updatedList.get(count).setProductRate(specialPrice);
                                                } else {
                                                    updatedList.get(count).setProductRate(defaultRate);
                                                }
                                            } else {
                                                updatedList.get(count).setProductRate(defaultRate);
                                            }
                                        }
                                        break;
                                    }
                                }


                            } catch (Exception je) {
                                je.printStackTrace();
                            }
                        }

                    }
                    // A new adapter is set each time, so the list shows the rates just computed.
                    // The spinner is handed to the adapter as well.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                    layoutManager.setSmoothScrollbarEnabled(true);
                    layoutManager.setAutoMeasureEnabled(true);
                    recyclerView.setLayoutManager(layoutManager);
                    adapter = new SalesOrderInventoryAdapter(getContext(), updatedList, false, currencySymbol, null, recyclerViewClickListener);
                    adapter.customerSpinner = nameSpinner;
                    recyclerView.setAdapter(adapter);
                } else {
                    for (int count = 0; count < updatedList.size(); count++) {
                        String shortName = updatedList.get(count).getShortName();
                        String productQty, productCode, productName, productRate, cartProductCode;
                        productCode = updatedList.get(count).getProductCode();
                        JSONArray objJsONArray = objShoppingCart.getSalesCartItem();
                        for (int cartcount = 0; cartcount < objJsONArray.length(); cartcount++) {
                            try {
                                JSONObject cartObj = objJsONArray.getJSONObject(cartcount);
                                productName = cartObj.getString("product_ShortName");
                                productQty = cartObj.getString("product_qty");
                                cartProductCode = cartObj.getString("product_code");
                                // The cart's stored rate is applied unchanged. An empty value
                                // leaves the product rate as it is.
                                productRate = String.valueOf(cartObj.getString("product_rate"));
                                Float specialPrice = updatedList.get(count).getSpecialPrice();
                                Log.d("aa_productRate", "tier" + productRate);
                                Float defaultRate = updatedList.get(count).getDefaultRate();
                                Log.d("aa_defaultRate", ":" + defaultRate);
                                if (shortName.equalsIgnoreCase(productName)) {
                                    if (productCode.equalsIgnoreCase(cartProductCode)) {
                                        if (productQty != null && !productQty.equals("") && !productQty.equals("0")) {
                                            updatedList.get(count).setQty(Float.parseFloat(productQty));
                                        }
                                        if (productRate != null && !productRate.equals("")) {
                                            updatedList.get(count).setProductRate(Float.valueOf(productRate));
                                        }
                                        break;
                                    }
                                }
                            } catch (Exception je) {
                                je.printStackTrace();
                            }
                        }

                    }
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                    layoutManager.setSmoothScrollbarEnabled(true);
                    layoutManager.setAutoMeasureEnabled(true);
                    recyclerView.setLayoutManager(layoutManager);
                    adapter = new SalesOrderInventoryAdapter(getContext(), updatedList, false, currencySymbol, null, recyclerViewClickListener);
                    adapter.customerSpinner = nameSpinner;
                    recyclerView.setAdapter(adapter);
                }
                // This runs for every selection except the add-new row, including the hint row. It
                // stores the shown name as the cart's customer.
                objShoppingCart.addOrderDetails(setGetPartyName.getPartyName(), "std_customer_name");
            }

        }
    }


    /**
     * Handles the "add new customer" row, using the shared FragmentNewPartyName.sPartyName. A
     * returned name is selected. "back" resets the spinner to the hint. Anything else opens the
     * new-customer screen. Every path resets sPartyName to "", so a later selection does not act
     * on the same value again.
     */
    private void onAddNewCustomer() {
        if (FragmentNewPartyName.sPartyName != null && !FragmentNewPartyName.sPartyName.equals("") && !FragmentNewPartyName.sPartyName.equals("back")) {
            SetGetPartyName mSetGetPartyName = new SetGetPartyName();
            mSetGetPartyName.setPartyName(FragmentNewPartyName.sPartyName);
            mSetGetPartyName.setId(FragmentNewPartyName.sCustomerId);
            nameSpinner.getCustomerSearchableSpinner(mSetGetPartyName);
            FragmentNewPartyName.sPartyName = "";
        } else if (FragmentNewPartyName.sPartyName.equals("back")) {
            SetGetPartyName mSetGetPartyName = new SetGetPartyName();
            mSetGetPartyName.setPartyName(getActivity().getString(R.string.hint_customer_spinner));
            nameSpinner.getCustomerSearchableSpinner(mSetGetPartyName);
            FragmentNewPartyName.sPartyName = "";
        } else {
            Bundle bundle = new Bundle();
            // "fromView" tells the new-customer screen which form opened it.
            bundle.putString("fromView", "fromInventoryOrderForm");
            objConversionHelper.setSalesShoppingCart();
            FragmentNewPartyName.sPartyName = "";
            objFragmentHelper.navigateView("Add New Customer", bundle);
        }

    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }


}
