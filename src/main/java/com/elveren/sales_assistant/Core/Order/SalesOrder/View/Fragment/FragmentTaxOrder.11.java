package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.SetGetCommission;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ShippingHandling;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Commission.ViewModel.CommissionViewModel;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetCurrency;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalItemDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClassRate;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.ShippingAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.TaxOrderDetailAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.ConversionHelper;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for choosing tax and shipping on an order and showing the tax totals. It handles clicks,
 * spinner selections and check changes itself.
 */
public class FragmentTaxOrder extends Fragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    public TextView tvTotalTaxValue;
    public LinearLayout llTotalTax;
    ShoppingCart objShoppingCart;
    RecyclerViewClickListener recyclerViewClickListener;
    /**
     * Static, so one list is shared by every instance of this fragment and outlives any single
     * view.
     */
    public static ArrayList<TaxClassRate> appliedTaxList;
    private ArrayList<TaxClassRate> orderBasedTaxList;
    private DatabaseHandler objDatabaseHandler;
    private CustomerViewModel objCustomerViewModel;
    private ProductViewModel objProductViewModel;
    private OrderViewModel objOrderViewModel;
    private ConversionHelper objConversionHelper;
    private RecyclerView rvTaxOrderTotal;
    private FragmentHelper objFragmentHelper;
    private ExtraViewModel objExtraViewModel;
    private Spinner spinnerTax;
    private SelectAgainSpinner spinnerShipping;
    private ArrayList<ShippingHandling> tempShippingList;
    private CustomerSearchableSpinner nameSpinner;
    private ArrayList<ShippingHandling> shippingValues;
    private ArrayAdapter shippingAdapter;
    private String taxAmount;
    private CommissionViewModel objCommissionViewModel;
    private String orderIdSeries;
    private ArrayList<Product> updatedList;
    private Integer orderIdNo;
    private String orderDate;
    private String isUpdate = "";
    private SetGetConfig configurationData = null;
    private SetGetCurrency activeCurrency;
    int count;

    private String currencySymbol;

    private void setTaxOrderTotal() {
        if (appliedTaxList.size() > 0) {

            // Sorting reorders the shared static list in place, so every later reader sees entries
            // in ascending rate order. Rates are parsed as doubles, so a non-numeric rate throws
            // NumberFormatException here.
            Collections.sort(appliedTaxList, new Comparator<TaxClassRate>() {
                @Override
                public int compare(TaxClassRate obj1, TaxClassRate obj2) {
                    return Double.compare(Double.parseDouble(obj1.getTaxRate()), Double.parseDouble(obj2.getTaxRate()));
                }
            });

            Double totalTaxPrice = 0.0, totalTaxAmount = 0.0;
            // Entries with the same tax name are merged only when they sit next to each other
            // after the rate sort. A run of equal names is summed into the last entry of the run,
            // which gets flag "total_tax_price"; earlier entries in the run get "tax_price". For
            // example, A 10 and A 4 at one rate, then B 6 at a higher rate, give A "tax_price", A
            // "total_tax_price" 14.0, B "total_tax_price" 6.0, and a tax amount of "20.0".
            for (int count = 0; count < appliedTaxList.size(); count++) {
                Boolean isExist = false;
                if (count < (appliedTaxList.size() - 1)) {
                    if (appliedTaxList.get(count).getTaxName().equals(appliedTaxList.get(count + 1).getTaxName())) {
                        isExist = true;
                    } else {
                        isExist = false;
                    }
                }

                if (count < (appliedTaxList.size() - 1)) {
                    if (isExist) {
                        Boolean isExistOnce = checkIdExistOnce(appliedTaxList.get(count).getTaxName());
                        if (isExistOnce) {
                            appliedTaxList.get(count).setFlag("total_tax_price");
                            appliedTaxList.get(count).setTotalTaxPrice(appliedTaxList.get(count).getTaxPrice());
                            totalTaxAmount += Double.parseDouble(appliedTaxList.get(count).getTaxPrice());
                        } else {
                            totalTaxPrice = totalTaxPrice + Double.parseDouble(appliedTaxList.get(count).getTaxPrice());
                            Log.d("TotalTaxprice", "" + totalTaxPrice);
                            appliedTaxList.get(count).setFlag("tax_price");
                        }

                    } else {
                        totalTaxPrice = totalTaxPrice + Double.parseDouble(appliedTaxList.get(count).getTaxPrice());
                        // The running sum is added to the order total only once, at the end of a
                        // run, so values in a run are not counted twice.
                        totalTaxAmount += totalTaxPrice;
                        appliedTaxList.get(count).setFlag("total_tax_price");
                        appliedTaxList.get(count).setTotalTaxPrice(String.valueOf(totalTaxPrice));
                        // Resetting here keeps one run's sum from carrying into the next tax name.
                        totalTaxPrice = 0.0;
                    }
                } else if (count == (appliedTaxList.size() - 1)) {
                    Boolean isExistOnce = checkIdExistOnce(appliedTaxList.get(count).getTaxName());
                    if (isExistOnce) {
                        appliedTaxList.get(count).setFlag("total_tax_price");
                        appliedTaxList.get(count).setTotalTaxPrice(appliedTaxList.get(count).getTaxPrice());
                        totalTaxAmount += Double.parseDouble(appliedTaxList.get(count).getTaxPrice());
                    } else {
                        totalTaxPrice = totalTaxPrice + Double.parseDouble(appliedTaxList.get(count).getTaxPrice());
                        Log.d("TotalTaxprice", "" + totalTaxPrice);
                        TaxClassRate taxClassRate = appliedTaxList.get(count);
                        taxClassRate.setTotalTaxPrice(String.valueOf(totalTaxPrice));
                        taxClassRate.setFlag("total_tax_price");
                        appliedTaxList.set(count, taxClassRate);
                        totalTaxAmount += totalTaxPrice;
                        totalTaxPrice = 0.0;
                    }
                }
            }

            // taxAmount holds the summed total as text, for example "20.0", and is formatted by
            // getConvertedPrice for display.
            taxAmount = String.valueOf(totalTaxAmount);
            if (!String.valueOf(taxAmount).equals("")) {
                llTotalTax.setVisibility(View.VISIBLE);
                tvTotalTaxValue.setText(getActivity().getString(R.string.tax_total) + "(" + currencySymbol + objFragmentHelper.getConvertedPrice(taxAmount) + ")");
            } else {
                llTotalTax.setVisibility(View.GONE);
            }
            Log.d("Tax_Amount", "" + taxAmount);
            LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity());
            rvTaxOrderTotal.setVisibility(View.VISIBLE);
            rvTaxOrderTotal.setLayoutManager(linearLayout);
            rvTaxOrderTotal.setHasFixedSize(true);
            rvTaxOrderTotal.setVisibility(View.VISIBLE);
            TaxOrderDetailAdapter taxOrderDetailAdapter = new TaxOrderDetailAdapter(getActivity(), appliedTaxList, recyclerViewClickListener);
            rvTaxOrderTotal.setAdapter(taxOrderDetailAdapter);
            setPaymentDetailsVisibility(View.VISIBLE);
        } else {
            // The total and item details are loaded for the current series and number, which must
            // be set before this point.
            TaxClassRate selectedItem = (TaxClassRate) spinnerTax.getItemAtPosition(spinnerTax.getSelectedItemPosition());
            ArrayList<OrderTotalDetail> totalDetailList = objOrderViewModel.getAllOrderTotalDetail(orderIdSeries, orderIdNo);
            ArrayList<OrderTotalItemDetail> totalDetailItemList = objOrderViewModel.getAllOrderTotalItemDetail(orderIdSeries, orderIdNo);
            Double localTaxAmount = 0.0;
            // An order being updated that has saved total details but no per-item details shows
            // the order-level tax list instead of recomputing per-item tax.
            if (isUpdate.equals("update") && totalDetailList.size() > 0 && totalDetailItemList.size() == 0) {
                if (orderBasedTaxList.size() > 0) {
                    LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity());
                    rvTaxOrderTotal.setVisibility(View.VISIBLE);
                    rvTaxOrderTotal.setLayoutManager(linearLayout);
                    rvTaxOrderTotal.setHasFixedSize(true);
                    rvTaxOrderTotal.setVisibility(View.VISIBLE);
                    // taxAmount is read, not recomputed, on this path, so it must already be
                    // non-null from an earlier step.
                    if (!taxAmount.equals("")) {
                        llTotalTax.setVisibility(View.VISIBLE);
                        tvTotalTaxValue.setText(getActivity().getString(R.string.tax_total) + "(" + currencySymbol + objFragmentHelper.getConvertedPrice(taxAmount) + ")");
                    } else {
                        llTotalTax.setVisibility(View.GONE);
                    }
                    TaxOrderDetailAdapter taxOrderDetailAdapter = new TaxOrderDetailAdapter(getActivity(), orderBasedTaxList, recyclerViewClickListener);
                    rvTaxOrderTotal.setAdapter(taxOrderDetailAdapter);
                    setPaymentDetailsVisibility(View.VISIBLE);
                } else {
                    taxAmount = "";
                    llTotalTax.setVisibility(View.VISIBLE);
                    rvTaxOrderTotal.setVisibility(View.GONE);
                    setPaymentDetailsVisibility(View.VISIBLE);
                }
            } else {
                if (orderBasedTaxList.size() > 0) {
                    LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity());
                    rvTaxOrderTotal.setVisibility(View.VISIBLE);
                    rvTaxOrderTotal.setLayoutManager(linearLayout);
                    rvTaxOrderTotal.setHasFixedSize(true);
                    rvTaxOrderTotal.setVisibility(View.VISIBLE);
                    if (!taxAmount.equals("")) {
                        llTotalTax.setVisibility(View.VISIBLE);
                        tvTotalTaxValue.setText(getActivity().getString(R.string.tax_total) + "(" + currencySymbol + objFragmentHelper.getConvertedPrice(taxAmount) + ")");
                    } else {
                        llTotalTax.setVisibility(View.GONE);
                    }
                    TaxOrderDetailAdapter taxOrderDetailAdapter = new TaxOrderDetailAdapter(getActivity(), orderBasedTaxList, recyclerViewClickListener);
                    rvTaxOrderTotal.setAdapter(taxOrderDetailAdapter);
                    setPaymentDetailsVisibility(View.VISIBLE);
                } else {
                    // With items in the cart but no tax, the tax text is cleared and payment
                    // details stay visible. An empty cart hides payment details as well.
                    if (objShoppingCart.getSalesCartItem().length() > 0) {
                        taxAmount = "";
                        tvTotalTaxValue.setText("");
                        rvTaxOrderTotal.setVisibility(View.GONE);
                        Log.d("notvisible", "7");
                        setPaymentDetailsVisibility(View.VISIBLE);
                    } else {
                        rvTaxOrderTotal.setVisibility(View.GONE);
                        setPaymentDetailsVisibility(View.GONE);
                    }
                }
            }
        }

    }

    /**
     * Returns true only when exactly one applied tax has this name. Zero matches or duplicates
     * give false.
     */
    private Boolean checkIdExistOnce(String taxName) {
        int counter = 0;
        for (int count = 0; count < appliedTaxList.size(); count++) {
            if (appliedTaxList.get(count).getTaxName().equals(taxName)) {
                counter += 1;
            }
        }
        if (counter == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds a single-entry list for the current order. Empty cart amounts become "0", and the
     * calculation type is always "Auto".
     */
    public ArrayList<SetGetCommission> getCommissionList(String orderIdSeries, Integer orderIdNo) {
        String totalCommAmount, amount;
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
        // Uses the text of the currently selected customer, so a customer must be selected before
        // this is called.
        setGetCommission.setCustomerName(nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition()).toString());
        setGetCommission.setCommOrderAmount(amount);
        setGetCommission.setCommCalType("Auto");
        setGetCommission.setCurrencySymbol(objExtraViewModel.getActiveCurrency().getCurrencySymbol());
        commissionArrayList.add(setGetCommission);
        return commissionArrayList;
    }

    /**
     * Counts every '.' in the text. For example, "1.2.3" gives 2 and "12" gives 0.
     */
    private int getDotCountInText(String amount) {
        int counter = 0;
        for (int i = 0; i < amount.length(); i++) {
            if (amount.charAt(i) == '.') {
                counter += 1;
            }
        }
        return counter;
    }

    /**
     * The view models and the cart must be created before the tax and shipping adapters are set
     * up, because those setup steps read from them.
     */
    private void initObjects() {
        objCommissionViewModel = new CommissionViewModel(getActivity());
        objCustomerViewModel = new CustomerViewModel(getActivity());
        objProductViewModel = new ProductViewModel(getActivity());
        objOrderViewModel = new OrderViewModel(getActivity());
        objDatabaseHandler = new DatabaseHandler(getActivity());
        objExtraViewModel = new ExtraViewModel(getActivity());
        objShoppingCart = new ShoppingCart(getActivity());
        objFragmentHelper = new FragmentHelper(getActivity());
        objConversionHelper = new ConversionHelper(getActivity());
        objFragmentHelper.replaceHamburgerIcon(getActivity());
        clearCart();
        configurationData = new SetGetConfig();
        SettingViewModel objSettingViewModel = new SettingViewModel(getActivity());
        configurationData = objSettingViewModel.get();
        // The shipping adapter reads activeCurrency and tempShippingList, so both must be set
        // before this call.
        setspinnerTaxAdapter();
        callShippingAdapter();
        updatedList = new ArrayList<>();
    }

    /**
     * Only reads the temporary cart's length. The cart contents are left as they are.
     */
    private void clearCart() {
        objShoppingCart.getTempCartItems().length();
    }

    private void callShippingAdapter() {
        // The adapter gets its context from MainActivity.instance rather than from this fragment,
        // and takes the active currency symbol from activeCurrency.
        shippingAdapter = new ShippingAdapter(MainActivity.instance, R.layout.shipping_list, getShippingValues(), activeCurrency.getCurrencySymbol());
        spinnerShipping.setAdapter(shippingAdapter);
    }

    private ArrayList<ShippingHandling> getShippingValues() {
        if (objShoppingCart.getTaxOrder("order_shipping") != null && !objShoppingCart.getTaxOrder("order_shipping").equals("")) {
            JSONArray shippingArray = objShoppingCart.getTaxOrder("order_shipping");
            if (shippingArray.length() > 0) {
                // Each pass replaces shippingValues, so only the last saved entry decides the
                // list. A JSON error for an entry is logged and that entry is skipped.
                for (int counter = 0; counter < shippingArray.length(); counter++) {
                    try {
                        JSONObject cartObj = shippingArray.getJSONObject(counter);
                        ShippingHandling shippingHandling = new ShippingHandling();
                        if (!cartObj.getString("shipping_lable").equals(getResources().getString(R.string.no_shipping))) {
                            shippingHandling.setshippingLabel(cartObj.getString("shipping_lable"));
                            shippingHandling.setShippingValue(cartObj.getString("shipping_value"));
                            shippingValues = new ArrayList<>();
                            shippingValues.add(shippingHandling);
                            // A saved paid option is followed by the first configured shipping
                            // amount. "Free Shipping" stands alone.
                            if (!cartObj.getString("shipping_lable").equals("Free Shipping")) {
                                shippingValues.add((ShippingHandling) objExtraViewModel.getShippingAmounts().get(0));
                            }
                        } else {
                            shippingValues = objExtraViewModel.getShippingAmounts();
                        }
                    } catch (Exception je) {
                        Log.d("JSONException", "" + je);
                    }
                }
            } else {
                shippingValues = objExtraViewModel.getShippingAmounts();
            }
        } else {
            shippingValues = objExtraViewModel.getShippingAmounts();
        }

        for (int count = 0; count < shippingValues.size(); count++) {
            ShippingHandling shippingHandling = shippingValues.get(count);

            // Only "Fixed" and "Free Shipping" get translated text. Any other label is shown
            // exactly as stored.
            if ("Fixed".equals(shippingHandling.getshippingLabel())) {
                shippingHandling.setTranslatedCode(String.valueOf(getResources().getString(R.string.fixed_key)));
            } else if ("Free Shipping".equals(shippingHandling.getshippingLabel())) {
                shippingHandling.setTranslatedCode(String.valueOf(getResources().getString(R.string.free_shipping)));
            } else {
                shippingHandling.setTranslatedCode(shippingHandling.getshippingLabel());
            }
            // A temporary value with the same label overrides the value shown. If several match,
            // the last match wins.
            if (tempShippingList.size() > 0) {
                for (int counter = 0; counter < tempShippingList.size(); counter++) {
                    if (tempShippingList.get(counter).getshippingLabel().equals(shippingHandling.getshippingLabel())) {
                        shippingHandling.setShippingValue(tempShippingList.get(counter).getShippingValue());
                    }
                }
            }

        }

        // Positions 0 to 2 are always the hint, add-new and no-shipping rows, so real options
        // start at position 3. For example, configured [Fixed, Free Shipping] becomes [hint, add
        // new, no shipping, Fixed, Free Shipping].
        ShippingHandling shippingHandlingForDefault = new ShippingHandling();
        shippingHandlingForDefault.setshippingLabel(getResources().getString(R.string.hint_shipping_spinner));
        shippingHandlingForDefault.setShippingValue("");
        shippingHandlingForDefault.setTranslatedCode(String.valueOf(getResources().getString(R.string.hint_shipping_spinner)));
        shippingValues.add(0, shippingHandlingForDefault);

        ShippingHandling shippingHandlingForCustom = new ShippingHandling();
        shippingHandlingForCustom.setshippingLabel(String.valueOf(getResources().getString(R.string.add_new_shipping)));
        shippingHandlingForCustom.setShippingValue("");
        shippingHandlingForCustom.setTranslatedCode(getResources().getString(R.string.add_new_shipping));
        shippingValues.add(1, shippingHandlingForCustom);

        ShippingHandling shippingHandlingForNoShipping = new ShippingHandling();
        shippingHandlingForNoShipping.setshippingLabel(String.valueOf(getResources().getString(R.string.no_shipping)));
        shippingHandlingForNoShipping.setShippingValue("");
        shippingHandlingForNoShipping.setTranslatedCode(getResources().getString(R.string.no_shipping));
        shippingValues.add(2, shippingHandlingForNoShipping);

        return shippingValues;
    }

}
