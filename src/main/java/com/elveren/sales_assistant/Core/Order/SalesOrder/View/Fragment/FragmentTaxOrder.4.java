package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.FragmentNewPartyName;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotal;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.TaxProductListAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Util.ConversionHelper;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentTaxOrder extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    /**
     * These static fields are shared by every instance and can be read and set from other screens,
     * so they outlive this fragment.
     */
    public static String productCode;
    private RecyclerView recyclerView;
    public static String updateShippingName = "";
    public static String shortName = "";
    public static String productQty = "";
    public static String productRate = "";
    public Spinner typeSpinner;
    public EditText etOrderTotalKey;
    public EditText etOrderTotalValue;
    public EditText etOrderTotalSortOrder;
    private TaxProductListAdapter taxProductListAdapter;
    private FragmentHelper objFragmentHelper;
    private ProductViewModel objProductViewModel;

    private CustomerSearchableSpinner nameSpinner;
    private ConversionHelper objConversionHelper;
    private String specialPrice;
    ShoppingCart objShoppingCart;
    private Dialog dialog;
    private Bundle bundle;
    private String orderIdSeries;

    private ArrayList<OrderTotalDetail> orderTotalDetailList;
    private ArrayList<OrderTotal> orderTotalList;
    private ArrayList<Product> updatedList;
    private SetGetPartyName setGetPartyName;
    private ArrayList<SetGetOrderProduct> previewProductList;
    private Integer orderIdNo;
    private OrderViewModel objOrderViewModel;

    private String currencySymbol;
    private ArrayList<OrderTotal> filteredOrderTotalList;
    int count;

    /**
     * Builds an OrderTotal and an OrderTotalDetail from the key, value and sort-order fields and
     * the selected type, tagging the detail with the current order number and series.
     */
    private void setOrderTotal(String value) {
        String orderTotalType = (String) typeSpinner.getItemAtPosition(typeSpinner.getSelectedItemPosition());
        if (etOrderTotalSortOrder.getText().toString().equals("")) {
            OrderTotal orderTotal = objOrderViewModel.getOrderTotalLastRowId();
            // An id of 0 starts the numbering at 1. Otherwise the next sort order is the last id
            // plus one, e.g. a last id of 4 gives "5".
            if (orderTotal.getId() == 0) {
                etOrderTotalSortOrder.setText("1");
            } else {
                etOrderTotalSortOrder.setText(String.valueOf(orderTotal.getId() + 1));
            }
        }
        OrderTotal objOrderTotal = new OrderTotal();
        objOrderTotal.setKey(etOrderTotalKey.getText().toString());
        objOrderTotal.setKeyValue(etOrderTotalValue.getText().toString());
        objOrderTotal.setType(orderTotalType);
        // This reads the field after the default is written back, so an empty field still yields a
        // number.
        objOrderTotal.setSortOrder(etOrderTotalSortOrder.getText().toString());
        filteredOrderTotalList.add(objOrderTotal);
        // The filtered list always gets the entry. orderTotalList gets it only when called with
        // "addInOrderTotal".
        if (value.equals("addInOrderTotal")) {
            orderTotalList.add(objOrderTotal);
        }
        OrderTotalDetail orderTotalDetail = new OrderTotalDetail();
        orderTotalDetail.setKey(etOrderTotalKey.getText().toString());
        orderTotalDetail.setKeyValue(etOrderTotalValue.getText().toString());
        orderTotalDetail.setType(orderTotalType);
        // The detail row always gets sort order "1" whatever was typed, unlike the OrderTotal
        // above.
        orderTotalDetail.setSortOrder("1");
        // A key amount is recorded only for the "Fixed" type, taken directly from the entered
        // value.
        if(orderTotalType.equals("Fixed")){
            orderTotalDetail.setKeyAmount(etOrderTotalValue.getText().toString());
        }
        orderTotalDetail.setOrderIdNo(String.valueOf(orderIdNo));
        orderTotalDetail.setOrderSeries(orderIdSeries);
        orderTotalDetailList.add(orderTotalDetail);
    }

    /**
     * A spinner item may be a plain String or a SetGetPartyName. The add-new-customer entry
     * triggers onAddNewCustomer either way; any other choice reprices the cart products for that
     * party.
     */
    private void handleNameSpinner() {
        if (nameSpinner != null) {
            if (nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition()) instanceof String) {
                String partyName = (String) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
                if (partyName.equals(getActivity().getString(R.string.add_new_customer))) {
                    onAddNewCustomer();
                    ArrayList<Product> finalUpdatedList1 = updatedList;
                    setSelectedCartDetails(dialog, finalUpdatedList1, false);
                } else {
                    setNameSpinner(partyName);
                }
            } else {
                setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
                if (setGetPartyName.getPartyName().equals(getActivity().getString(R.string.add_new_customer))) {
                    onAddNewCustomer();
                    ArrayList<Product> finalUpdatedList1 = updatedList;
                    setSelectedCartDetails(dialog, finalUpdatedList1, false);
                } else {
                    if (setGetPartyName.getCustomerGroupName() != null && !setGetPartyName.getCustomerGroupName().equals("")) {
                        previewProductList = getSelectedProductList(updatedList);
                        // For each product, the first cart entry whose short name and code match
                        // case-insensitively sets its quantity and rate; the break stops at that
                        // entry.
                        for (int count = 0; count < updatedList.size(); count++) {
                            String code = updatedList.get(count).getProductCode();
                            // These locals shadow the static shortName, productQty and productCode
                            // fields, so the loop never changes the shared values.
                            String shortName = updatedList.get(count).getShortName();
                            JSONArray objJsONArray = objShoppingCart.getSalesCartItem();
                            for (int cartcount = 0; cartcount < objJsONArray.length(); cartcount++) {
                                // A failure on one cart entry, such as a missing key or a
                                // non-numeric quantity, is printed and skips only that entry.
                                try {
                                    JSONObject cartObj = objJsONArray.getJSONObject(cartcount);

                                    String productName = cartObj.getString("product_ShortName");
                                    String productQty = cartObj.getString("product_qty");
                                    String productCode = cartObj.getString("product_code");
                                    if (shortName.equalsIgnoreCase(productName) && code.equalsIgnoreCase(productCode)) {
                                        String tierPrice = objProductViewModel.setTierPrice(setGetPartyName.getCustomerGroupName(), productQty, productCode, String.valueOf(updatedList.get(count).getDefaultRate()), setGetPartyName.getGroupNameId(), updatedList.get(count).getSpecialPrice());
                                        Float specialPrice = updatedList.get(count).getSpecialPrice();
                                        Float defaultRate = updatedList.get(count).getProductRate();
                                        // The cart quantity replaces the product's only when it is
                                        // non-empty and not "0".
                                        if (productQty != null && !productQty.equals("") && !productQty.equals("0")) {
                                            updatedList.get(count).setQty(Float.parseFloat(productQty));
                                        }
                                        // Tier price first, then a non-zero special price, else the current rate
                                        if (tierPrice != null) {
                                            updatedList.get(count).setProductRate(Float.valueOf(tierPrice));
                                        } else if (specialPrice != null && !specialPrice.equals("") && specialPrice != 0) {
                                            updatedList.get(count).setProductRate(specialPrice);
                                        } else {
                                            updatedList.get(count).setProductRate(defaultRate);
                                        }

                                        setTaxProductListAdapter(previewProductList, productName, productQty, tierPrice, specialPrice, defaultRate);
                                        break;
                                    }
                                } catch (Exception je) {
                                    je.printStackTrace();
                                }
                            }
                        }
                    } else {
                        previewProductList = getSelectedProductList(updatedList);
                        for (int count = 0; count < updatedList.size(); count++) {
                            String shortName = updatedList.get(count).getShortName();
                            String code = updatedList.get(count).getProductCode();
                            JSONArray objJsONArray = objShoppingCart.getSalesCartItem();
                            for (int cartcount = 0; cartcount < objJsONArray.length(); cartcount++) {
                                try {
                                    JSONObject cartObj = objJsONArray.getJSONObject(cartcount);
                                    String productName = cartObj.getString("product_ShortName");
                                    String productQty = cartObj.getString("product_qty");
                                    String productCode = cartObj.getString("product_code");
                                    // Without a customer group the fallback is the product's
                                    // default rate, not its current rate as in the group branch,
                                    // so a reset here discards any earlier tier or special rate.
                                    String productRate = String.valueOf(updatedList.get(count).getDefaultRate());
                                    Float specialPrice = updatedList.get(count).getSpecialPrice();
                                    Float defaultRate = updatedList.get(count).getDefaultRate();
                                    Log.d("productRate", "tier" + productRate);

                                    if (shortName.equalsIgnoreCase(productName) && code.equalsIgnoreCase(productCode)) {
                                        if (productQty != null && !productQty.equals("") && !productQty.equals("0")) {
                                            updatedList.get(count).setQty(Float.parseFloat(productQty));
                                        }
                                        if (specialPrice != null && !specialPrice.equals("") && specialPrice != 0) {
                                            updatedList.get(count).setProductRate(specialPrice);
                                            // The special price replaces productRate so the
                                            // adapter gets it in its tier slot and the preview row
                                            // shows the same rate as updatedList.
                                            productRate = String.valueOf(specialPrice);
                                        } else {
                                            updatedList.get(count).setProductRate(Float.valueOf(productRate));
                                        }
                                        setTaxProductListAdapter(previewProductList, productName, productQty, productRate, specialPrice, defaultRate);
                                        break;
                                    }
                                } catch (Exception je) {
                                    je.printStackTrace();
                                }
                            }
                        }
                    }
                    // The chosen party name is stored in the cart under "std_customer_name". The
                    // plain String branch above does not store it.
                    objShoppingCart.addOrderDetails(setGetPartyName.getPartyName(), "std_customer_name");
                }
            }
        }
    }

    /**
     * Reads the static result left by FragmentNewPartyName. A returned name is added to the
     * spinner; "back" restores the hint entry; anything else opens the add-customer screen.
     */
    private void onAddNewCustomer() {
        if (FragmentNewPartyName.sPartyName != null && !FragmentNewPartyName.sPartyName.equals("") && !FragmentNewPartyName.sPartyName.equals("back")) {
            SetGetPartyName mSetGetPartyName = new SetGetPartyName();
            mSetGetPartyName.setPartyName(FragmentNewPartyName.sPartyName);
            mSetGetPartyName.setId(FragmentNewPartyName.sCustomerId);
            nameSpinner.getCustomerSearchableSpinner(mSetGetPartyName);
            // The shared result is cleared so the same name is not applied twice.
            FragmentNewPartyName.sPartyName = "";
        } else if (FragmentNewPartyName.sPartyName.equals("back")) {
            SetGetPartyName mSetGetPartyName = new SetGetPartyName();
            mSetGetPartyName.setPartyName(getActivity().getString(R.string.hint_customer_spinner));
            nameSpinner.getCustomerSearchableSpinner(mSetGetPartyName);
            FragmentNewPartyName.sPartyName = "";
        } else {
            Bundle bundle = new Bundle();
            // The marker tells the add-customer screen which form opened it.
            bundle.putString("fromView", "fromTaxOrderForm");
            // The sales cart is saved before leaving so the items survive the trip to the
            // add-customer screen.
            objConversionHelper.setSalesShoppingCart();
            FragmentNewPartyName.sPartyName = "";
            // Cleared to null here, not to the empty string used as its initial value.
            updateShippingName = null;
            objFragmentHelper.navigateView("Add New Customer", bundle);
        }
    }

    private void setNameSpinner(String partyName) {
        if (partyName != null) {
            previewProductList = getSelectedProductList(updatedList);
            for (int count = 0; count < updatedList.size(); count++) {
                Float specialPrice = updatedList.get(count).getSpecialPrice();
                Float defaultRate = updatedList.get(count).getProductRate();
                String shortName = updatedList.get(count).getShortName();
                JSONArray objJsONArray = objShoppingCart.getSalesCartItem();
                for (int cartcount = 0; cartcount < objJsONArray.length(); cartcount++) {
                    try {
                        JSONObject cartObj = objJsONArray.getJSONObject(cartcount);

                        String productName = cartObj.getString("product_ShortName");
                        String productQty = cartObj.getString("product_qty");
                        String productCode = cartObj.getString("product_code");
                        // This match uses the short name alone and is case-sensitive, unlike the
                        // name-and-code match in handleNameSpinner.
                        if (shortName.equals(productName)) {
                            // The party name goes in the slot where handleNameSpinner passes the
                            // customer group name, and the group id comes from the last
                            // SetGetPartyName selection.
                            String tierPrice = objProductViewModel.setTierPrice(partyName, productQty, productCode, String.valueOf(updatedList.get(count).getDefaultRate()), setGetPartyName.getGroupNameId(), updatedList.get(count).getSpecialPrice());
                            if (productQty != null && !productQty.equals("") && !productQty.equals("0")) {
                                updatedList.get(count).setQty(Float.parseFloat(productQty));
                            }
                            // Only a tier price changes the rate on this path. Otherwise the
                            // product keeps its current rate, which is also the fallback passed to
                            // the adapter.
                            if (tierPrice != null) {
                                updatedList.get(count).setProductRate(Float.valueOf(tierPrice));
                            }
                            setTaxProductListAdapter(previewProductList, productName, productQty, tierPrice, specialPrice, defaultRate);
                            break;
                        }
                    } catch (Exception je) {
                        je.printStackTrace();
                    }
                }
            }
        } else {
            previewProductList = getSelectedProductList(updatedList);
            for (int count = 0; count < updatedList.size(); count++) {
                String shortName = updatedList.get(count).getShortName();
                Float specialPrice = updatedList.get(count).getSpecialPrice();
                Float defaultRate = updatedList.get(count).getProductRate();
                JSONArray objJsONArray = objShoppingCart.getSalesCartItem();
                for (int cartcount = 0; cartcount < objJsONArray.length(); cartcount++) {
                    try {
                        JSONObject cartObj = objJsONArray.getJSONObject(cartcount);
                        String productName = cartObj.getString("product_ShortName");
                        String productQty = cartObj.getString("product_qty");
                        String productRate = String.valueOf(updatedList.get(count).getDefaultRate());
                        Log.d("productRate", "tier" + productRate);
                        if (shortName.equals(productName)) {
                            if (productQty != null && !productQty.equals("") && !productQty.equals("0")) {
                                updatedList.get(count).setQty(Float.parseFloat(productQty));
                            }

                            if (specialPrice != null && !specialPrice.equals("") && specialPrice != 0) {
                                updatedList.get(count).setProductRate(specialPrice);
                                productRate = String.valueOf(specialPrice);
                            } else {
                                updatedList.get(count).setProductRate(Float.valueOf(productRate));
                            }
                            setTaxProductListAdapter(previewProductList, productName, productQty, productRate, specialPrice, defaultRate);
                            break;
                        }
                    } catch (Exception je) {
                        je.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Runs only when a real customer, not the hint entry, is selected. Each product is bound to
     * its first cart entry with the same short name and code, ignoring case.
     */
    private void bindTaxProductListData() {
        if (!setGetPartyName.getPartyName().equals(getString(R.string.hint_customer_spinner)) && setGetPartyName != null && setGetPartyName.getPartyName() != null) {
            previewProductList = getSelectedProductList(updatedList);
            for (int count = 0; count < updatedList.size(); count++) {
                String code = updatedList.get(count).getProductCode();
                String shortName = updatedList.get(count).getShortName();
                JSONArray objJsONArray = objShoppingCart.getSalesCartItem();
                for (int cartcount = 0; cartcount < objJsONArray.length(); cartcount++) {
                    try {
                        JSONObject cartObj = objJsONArray.getJSONObject(cartcount);
                        String productName = cartObj.getString("product_ShortName");
                        String productQty = cartObj.getString("product_qty");
                        String productCode = cartObj.getString("product_code");
                        if (shortName.equalsIgnoreCase(productName) && code.equalsIgnoreCase(productCode)) {
                            bindProductRateData(updatedList.get(count), productName, productCode, productQty);
                            break;
                        }
                    } catch (Exception je) {
                        je.printStackTrace();
                    }
                }
            }
        }
    }

    private void bindProductRateData(Product product, String productName, String productCode, String productQty) {
        Float specialPrice = product.getSpecialPrice();
        Float defaultRate = product.getDefaultRate();
        // The current rate is captured before setProductRateInUpdateList runs, so the no-group
        // path can put it back unchanged.
        String productRate = String.valueOf(product.getProductRate());

        if (productQty != null && !productQty.equals("") && !productQty.equals("0")) {
            product.setQty(Float.parseFloat(productQty));
        }
        // Tier pricing is looked up only when a customer group exists. Otherwise tierPrice stays
        // an empty string, not null.
        String tierPrice = "";
        if (setGetPartyName.getCustomerGroupName() != null) {
            tierPrice = objProductViewModel.setTierPrice(setGetPartyName.getCustomerGroupName(), productQty, productCode, String.valueOf(product.getDefaultRate()), setGetPartyName.getGroupNameId(), product.getSpecialPrice());
        }
        setProductRateInUpdateList(product, tierPrice, specialPrice, defaultRate, productRate);
        setTaxProductListAdapter(previewProductList, productName, productQty, tierPrice, specialPrice, defaultRate);
    }

    /**
     * With a named customer who has a group, the order is tier price, then a non-zero special
     * price, then the default rate. Otherwise the rate captured before the update is restored, and
     * an empty capture leaves the rate as is.
     */
    private void setProductRateInUpdateList(Product product, String tierPrice, Float specialPrice, Float defaultRate, String productRate) {
        if (!setGetPartyName.getPartyName().equals(getString(R.string.hint_customer_spinner)) && setGetPartyName != null && setGetPartyName.getPartyName() != null && setGetPartyName.getCustomerGroupName() != null) {
            if (tierPrice != null) {
                product.setProductRate(Float.valueOf(tierPrice));
            } else if (specialPrice != null && !specialPrice.equals("") && specialPrice != 0) {
                product.setProductRate(specialPrice);
            } else {
                product.setProductRate(defaultRate);
            }
        } else {
            if (productRate != null && !productRate.equals("")) {
                product.setProductRate(Float.valueOf(productRate));
            }
        }
    }

    /**
     * Every preview row whose short name equals productName is updated; there is no break. The
     * adapter refresh and layout manager setup run on each call, so a full pass repeats them once
     * per matched product.
     */
    private void setTaxProductListAdapter(ArrayList<SetGetOrderProduct> previewProductList, String productName, String productQty, String tierPrice, Float specialPrice, Float defaultRate) {
        for (int count = 0; count < previewProductList.size(); count++) {
            if (previewProductList.get(count).getShortName().equals(productName)) {
                if (productQty != null && !productQty.equals("") && !productQty.equals("0")) {
                    previewProductList.get(count).setQty(productQty);
                }
                if (tierPrice != null) {
                    previewProductList.get(count).setRate(tierPrice);
                    // The amount uses the cart quantity string even when the row's quantity was
                    // left alone, so a cart quantity of "0" gives an amount of 0.0. For example,
                    // quantity "3" at rate "12.5" stores "37.5".
                    Float productAmount = Float.valueOf(productQty) * Float.valueOf(tierPrice);
                    previewProductList.get(count).setAmount(String.valueOf(productAmount));
                } else if (specialPrice != null && !specialPrice.equals("") && specialPrice != 0) {
                    previewProductList.get(count).setRate(String.valueOf(specialPrice));
                    Float productAmount = Float.valueOf(productQty) * specialPrice;
                    previewProductList.get(count).setAmount(String.valueOf(productAmount));
                } else {
                    previewProductList.get(count).setRate(String.valueOf(defaultRate));
                    Float productAmount = Float.valueOf(productQty) * defaultRate;
                    previewProductList.get(count).setAmount(String.valueOf(productAmount));
                }
            }
        }
        // The preview list is handed on with the new rates and amounts before the adapter is told
        // to redraw.
        addTaxDataInOrderProductList(previewProductList);
        taxProductListAdapter.notifyDataSetChanged();
        // A new layout manager is attached on every call.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        setRecyclerViewClick(previewProductList, currencySymbol);
    }
}
