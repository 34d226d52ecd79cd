package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalItemDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClassRate;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.TaxProductListAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.ConversionHelper;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tax order screen: product list with per-product or order-level tax, discount, shipping and
 * customer selection.
 */
public class FragmentTaxOrder extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener
        , CompoundButton.OnCheckedChangeListener {
    private View view;
    private LinearLayout llDeliveryDate;
    private TextView tvDD;
    /**
     * Shared with TaxProductListAdapter, which receives it at construction. It is replaced with a
     * new empty list when the last product is removed.
     */
    public static ArrayList<TaxClassRate> appliedTaxList;
    private FragmentHelper objFragmentHelper;
    private ArrayList<SetGetOrderProduct> previewProductList;
    private String discount = "";
    private String taxAmount;
    private String shippingAmountData;
    private String taxValue;
    private String orderIdSeries;
    private String discountValue;
    private String discountType;
    private String isUpdate = "";
    private String comment;
    ShoppingCart objShoppingCart;
    private RecyclerView recyclerView;
    private EditText etDiscount;
    private String orderDate;
    private Spinner spinnerTax, spinnerDiscountType;
    private TextInputLayout tilDiscount;
    private TextView tvOD, tvFabSaveOnly, tvFabSave, tvFabPrintSave;
    private String currencySymbol;
    private TaxProductListAdapter taxProductListAdapter;
    public static String updateShippingName = "";
    private Integer orderIdNo;
    public int userState;
    private SelectAgainSpinner spinnerShipping;
    private ArrayList<Product> updatedList;
    private OrderViewModel objOrderViewModel;
    private String isProductBasedTax;
    /**
     * Configuration to get all the configuration data
     */
    private SetGetConfig configurationData = null;
    private String orderStockStatus, commType;
    private Boolean isNewOrder = true;
    private ConversionHelper objConversionHelper;
    private String string;
    public static String productCode;
    private String deliveryDate = "";
    private Boolean isProductTaxFirst;
    private Bundle bundle;
    private CustomerSearchableSpinner nameSpinner;
    private SetGetPartyName setGetPartyName;
    int count;

    /**
     * One listener serves all row views and dispatches on the clicked view id. The adapter gets
     * the same product and applied tax lists this fragment changes.
     */
    private void setRecyclerViewClick(final ArrayList<SetGetOrderProduct> previewProductList, final String currencySymbol) {
        RecyclerViewClickListener recyclerViewClickListener = new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int pos) {
                switch (view.getId()) {
                    case R.id.tv_name:
                        // Without a customer spinner the name click does nothing.
                        if (nameSpinner == null) break;
                        objConversionHelper.setSalesShoppingCart();
                        SetGetPartyName setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
                        // The hint entry counts as no customer. Product history needs a real party
                        // name.
                        if (setGetPartyName.getPartyName() == null || setGetPartyName.getPartyName().equals(MainActivity.instance.getString(R.string.hint_customer_spinner))) {
                            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                            break;
                        }
                        // pos is applied to updatedList, so it must index that list the same way
                        // as the adapter's list.
                        String productName = updatedList.get(pos).getShortName();
                        String productCode = updatedList.get(pos).getProductCode();
                        Bundle bundle = new Bundle();
                        bundle.putString("product_name", productName);
                        bundle.putString("product_code", productCode);
                        bundle.putString("party_name", setGetPartyName.getPartyName());
                        objFragmentHelper.navigateView("Sales Order Product History", bundle);
                        break;
                    case R.id.ib_delete_tax_product:
                        handleDeleteTax(pos, previewProductList);
                        break;
                    case R.id.add_tax:
                        handleAddTax(pos, previewProductList);
                        break;
                    case R.id.show_deatil_tax:
                        handleTaxInfo(pos, previewProductList);
                        break;
                    case R.id.category_view:
                        fabHideShowOnTouch();
                        break;
                }
            }
        };
        taxProductListAdapter = new TaxProductListAdapter(MainActivity.instance, previewProductList,
                currencySymbol, recyclerViewClickListener, appliedTaxList);
        recyclerView.setAdapter(taxProductListAdapter);
    }

    /**
     * Show tax information
     *
     * @param i
     */
    private void handleTaxInfo(int i, ArrayList<SetGetOrderProduct> orderProductList) {
        // Tax details are shown only for a product that already has a tax. Otherwise the user is
        // asked to add one.
        Boolean isExist = checkIfTaxAdded(i, orderProductList);
        if (isExist) {
            showTaxDetailDialog(i, orderProductList);
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.add_tax_product), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Show the dialog on  click add tax button
     *
     * @param i
     */
    private void handleAddTax(int i, ArrayList<SetGetOrderProduct> orderProductArrayList) {
        // The per-product tax dialog opens only while the order-level tax spinner is on its hint
        // or "no tax" entry. With an order tax chosen, a note dialog is shown instead.
        TaxClassRate taxClassRate = (TaxClassRate) spinnerTax.getItemAtPosition(spinnerTax.getSelectedItemPosition());
        if (!taxClassRate.getTaxName().equals("") && taxClassRate.getTaxName() != null && (taxClassRate.getTaxName().equals(getActivity().getString(R.string.hint_tax_spinner)) || taxClassRate.getTaxName().equals(getActivity().getString(R.string.not_tax_head)))) {
            showTaxDialog(i, orderProductArrayList);
        } else {
            ShowTaxNoteDialog("productBasedTax");
        }
    }

    /**
     * Removes tax data by clicking the delete button
     *
     * @param i
     */
    private void handleDeleteTax(int i, ArrayList<SetGetOrderProduct> orderProductList) {
        // Order matters here. The tax entry and the cart quantities are updated while index i
        // still points at the product. Only then is the product removed from previewProductList.
        // Discount, shipping and totals are recalculated last, so they reflect the reset done when
        // the list becomes empty.
        updateShippingName = null;
        objShoppingCart = new ShoppingCart(MainActivity.instance);
        deleteFromTaxList(previewProductList.get(i).getCode());
        String productName = previewProductList.get(i).getShortName();
        ArrayList<OrderItem> list = objOrderViewModel.getAllOrderItems();
        for (int j = 0; j < list.size(); j++) {
            // Every stored order item with the same code (ignoring case) is pushed to the cart as
            // a one-element JSON array string.
            if (list.get(j).getProductCode().equalsIgnoreCase(previewProductList.get(i).getCode())) {
                JSONArray cart_item = new JSONArray();
                JSONObject cart = new JSONObject();
                try {
                    cart.put("product_qty", list.get(j).getOrderQty());
                    cart.put("product_ShortName", previewProductList.get(i).getShortName());
                    cart.put("product_code", previewProductList.get(i).getCode());
                    cart_item.put(cart);
                    String cartItem = cart_item.toString();
                    objShoppingCart.addCartItemZero(cartItem);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        objShoppingCart.deleteSalesProduct(productName, "cart_item");
        previewProductList.remove(i);
        taxProductListAdapter.notifyDataSetChanged();
        loadTax();
        // Removing the last product resets shipping and discount, drops all applied taxes, clears
        // the cart and hides payment details.
        if (previewProductList.size() == 0) {
            spinnerShipping.setSelection(0);
            if (spinnerDiscountType != null && etDiscount != null) {
                spinnerDiscountType.setSelection(0);
                etDiscount.setText("");
            }

            appliedTaxList = new ArrayList<>();
            objShoppingCart.clearSalesCart();
            setPaymentDetailsVisibility(View.GONE);
        }
        loadDiscount(etDiscount, tilDiscount, spinnerDiscountType);
        loadShippingAmount();
        setTaxOrderTotal();
        Toast.makeText(MainActivity.instance, R.string.product_deleted_from_list, Toast.LENGTH_LONG).show();
    }


    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Get bundle data from fragment arguments
     **/
    private void getBundleData() {
        // No arguments means a fresh order, so the next order id is checked for a clash. Arguments
        // without "flag" load nothing. A "flag" of "update" loads the saved order. Any other flag
        // clears isUpdate and applies the default spinner selections.
        if (getArguments() != null) {
            bundle = getArguments();
            if (getArguments().containsKey("flag")) {
                Log.d("", "getBundleData: ");
                isUpdate = getArguments().getString("flag");

                if (isUpdate != null && isUpdate.equals("update")) {
                    orderStockStatus = bundle.getString("order_stock_status");
                    commType = bundle.getString("comm_type");
                    isNewOrder = bundle.getBoolean("isNewOrder");
                    orderIdSeries = bundle.getString("order_id_series");
                    orderIdNo = bundle.getInt("order_id_no");
                    orderDate = bundle.getString("order_date");
                    isProductBasedTax = bundle.getString("isProductBasedTax");
                    comment = bundle.getString("note");
                    currencySymbol = bundle.getString("currency_symbol");
                    String partyName = bundle.getString("order_party_name");
                    int customerId = bundle.getInt("customer_id");
                    // isUpdate is already "update" here, so this branch depends only on
                    // isNewOrder. An existing order shows its saved dates without time. Otherwise
                    // today's date is set.
                    if (isUpdate.equals("update") && !isNewOrder) {
                        orderDate = objFragmentHelper.getDateWithNoTime(orderDate);
                        tvFabSaveOnly.setText(getActivity().getString(R.string.Update));
                        tvOD.setText(orderDate);
                        deliveryDate = bundle.getString("order_delivery_date");
                        if (deliveryDate != null && !deliveryDate.equals("")) {
                            deliveryDate = objFragmentHelper.getDateWithNoTime(deliveryDate);

                            tvDD.setText(deliveryDate);
                            llDeliveryDate.setVisibility(View.VISIBLE);
                        }
                    } else {
                        setCurrentDate();
                    }
                    // An existing order keeps its customer, so the spinner is locked and the
                    // buttons switch to update labels.
                    if (!isNewOrder) {
                        nameSpinner.setEnabled(false);
                        tvFabSave.setText(getActivity().getString(R.string.update_more));
                        tvFabPrintSave.setText(getActivity().getString(R.string.print_and_update));
                    }
                    discountType = bundle.getString("discount_type");
                    setDefaultCustomerSelected(partyName, customerId);
                    setDefaultAmount();
                    String shipping = "";
                    if (bundle.containsKey("txt_shipping_value")) {
                        shipping = bundle.getString("txt_shipping_value");
                    }
                    // userState is set before the shipping value so both refer to the same
                    // shipping entry.
                    userState = getPositionForShipping(shipping);
                    setDefaultShippingValue(shipping);
                } else {
                    isUpdate = "";
                    setSpinnerSelection();
                }
            }
        } else {
            checkIsOrderIdExist();
        }
        // The cart keeps the discount as "type:value", for example "X:10", which gives type "X"
        // and value "10". These override the values read from the bundle. The stored text must
        // contain a colon, or type[1] throws.
        if (objShoppingCart.getOrderDetails("order_discount") != null && !objShoppingCart.getOrderDetails("order_discount").equals("")) {
            String[] type = objShoppingCart.getOrderDetails("order_discount").split(":");
            discountType = type[0];
            discountValue = type[1];
            discount = type[1];
        }
        if (objShoppingCart.getOrderDetails("order_shipping_name") != null && !objShoppingCart.getOrderDetails("order_shipping").equals("")) {
            // Only the text before the first colon of the stored shipping name is used to pick the
            // shipping entry.
            String[] strings = objShoppingCart.getOrderDetails("order_shipping_name").split(":");
            userState = getPositionForShipping(strings[0]);
            setDefaultShippingValue(strings[0]);
        }
    }


    /**
     * Fills appliedTaxList from one of three sources, in priority order. First come the
     * per-product taxes held in the cart. Next come the stored order item taxes, when
     * isProductBasedTax is "1". Otherwise the order-level tax from the cart is merged with the
     * stored totals and shown through the tax spinner. Totals and payment details are refreshed in
     * every case.
     */
    private void setAppliedTaxListData() {

        ArrayList<OrderTotalDetail> totalDetailList = objOrderViewModel.getAllOrderTotalDetail(orderIdSeries, orderIdNo);
        ArrayList<OrderTotalItemDetail> totalDetailItemList = objOrderViewModel.getAllOrderTotalItemDetail(orderIdSeries, orderIdNo);
        JSONArray productTaxArray = objShoppingCart.getTaxOrder("order_product_tax");
        if (productTaxArray.length() > 0) {
            // Cart product taxes are copied into appliedTaxList only on the first call, while
            // isProductTaxFirst is false. Repeat calls would otherwise append the same taxes
            // again. isProductTaxFirst must be non-null before this runs, since unboxing a null
            // Boolean throws.
            if (!isProductTaxFirst) {
                isProductTaxFirst = true;
                if (objShoppingCart.getTaxOrder("order_product_tax") != null && !objShoppingCart.getTaxOrder("order_product_tax").equals("")) {
                    if (productTaxArray.length() > 0) {
                        for (int counter = 0; counter < productTaxArray.length(); counter++) {
                            try {
                                JSONObject cartObj = productTaxArray.getJSONObject(counter);
                                OrderTotalItemDetail orderTotal = new OrderTotalItemDetail();
                                // The "TAX:" prefix is what addDataInAppliedTaxList strips to get
                                // the rate name back.
                                orderTotal.setKey("TAX:" + cartObj.getString("tax_name"));
                                orderTotal.setKeyAmount(cartObj.getString("tax_price"));
                                orderTotal.setKeyValue(cartObj.getString("tax_value"));
                                orderTotal.setProductCode(cartObj.getString("product_code"));
                                orderTotal.setProductName(cartObj.getString("product_ShortName"));
                                orderTotal.setTaxClassId(cartObj.getString("tax_class_id"));
                                addDataInAppliedTaxList(orderTotal);
                            } catch (Exception je) {
                                Log.i("setAppliedTaxListData", "Exception: ", je);
                                je.printStackTrace();
                            }
                        }
                    }
                }
            }
        } else {
            if (isProductBasedTax != null && isProductBasedTax.equals("1")) {
                for (int counter = 0; counter < totalDetailItemList.size(); counter++) {
                    addDataInAppliedTaxList(totalDetailItemList.get(counter));
                }
            } else {
                // When the cart's order tax name is the "no tax" entry, cart taxes are skipped.
                // The spinner is still set from the stored totals below.
                if (!objShoppingCart.getOrderDetails("order_tax_name").equals(getActivity().getString(R.string.not_tax_head))) {
                    if (objShoppingCart.getTaxOrder("order_tax") != null) {
                        JSONArray taxArray = objShoppingCart.getTaxOrder("order_tax");
                        if (taxArray.length() > 0) {
                            for (int counter = 0; counter < taxArray.length(); counter++) {
                                try {
                                    JSONObject cartObj = taxArray.getJSONObject(counter);
                                    OrderTotalDetail orderTotalDetail = new OrderTotalDetail();
                                    orderTotalDetail.setKey("TAX:" + cartObj.getString("tax_name"));
                                    orderTotalDetail.setKeyValue(cartObj.getString("tax_value"));
                                    totalDetailList.add(orderTotalDetail);
                                } catch (Exception je) {
                                    Log.d("setAppliedTaxListData", "JSONException: " + je);
                                    je.printStackTrace();
                                }
                            }
                        }
                    }
                }
                setOrderBasedTax(totalDetailList);
            }
        }
        setTaxOrderTotal();
        setPaymentDetailsVisibility(View.VISIBLE);
    }

    /**
     * Each entry whose key contains "TAX" selects the spinner item named after its first colon.
     * With several tax entries, the last one stays selected. With none, the "no tax" entry is
     * selected.
     */
    private void setOrderBasedTax(ArrayList<OrderTotalDetail> totalDetailList) {
        boolean isContainsTax = false;
        if (totalDetailList.size() > 0) {
            for (int j = 0; j < totalDetailList.size(); j++) {
                if (totalDetailList.get(j).getKey().contains("TAX")) {
                    String key = totalDetailList.get(j).getKey();
                    int index = totalDetailList.get(j).getKey().indexOf(":");
                    String taxName = key.substring(index + 1);
                    TaxClassRate taxClassRate = new TaxClassRate();
                    taxClassRate.setTaxName(taxName);
                    taxClassRate.setTaxRate(totalDetailList.get(j).getKeyValue());
                    taxClassRate.setTotalTaxPrice(totalDetailList.get(j).getKeyAmount());
                    taxClassRate.setFlag("total_tax_price");
                    taxClassRate.setTaxClassName("");
                    taxClassRate.setTaxClassId("");
                    taxClassRate.setCountryCode("");
                    taxClassRate.setRegionCode("");
                    taxClassRate.setPostCode("");
                    taxClassRate.setPriority("");
                    taxClassRate.setCity("");
                    taxClassRate.setProductCode("");
                    spinnerTax.setSelection(getTaxRateNameIndex(taxName));
                    isContainsTax = true;
                }
            }
        }
        if (!isContainsTax) {
            spinnerTax.setSelection(getTaxRateNameIndex(getActivity().getString(R.string.not_tax_head)));
        }
    }

    /**
     * Set data to applied tax bean and then add in applied tax list object
     *
     * @param orderTotalItemDetail total Item detail
     */
    private void addDataInAppliedTaxList(OrderTotalItemDetail orderTotalItemDetail) {
        // The key is stored as "TAX:<name>", so the part after the first colon is the rate name;
        // "TAX:Name" gives "Name". With no colon, indexOf returns -1 and the whole key is used. At
        // least one rate must match the class id and name, or get(0) throws. The tax price comes
        // from the stored amount and is not recalculated.
        String key = orderTotalItemDetail.getKey();
        int index = orderTotalItemDetail.getKey().indexOf(":");
        String finalKey = key.substring(index + 1);
        TaxClassRate objClassRate = new TaxClassRate();
        ArrayList<TaxClassRate> taxRateList = objOrderViewModel.getTaxCollectionByIdAndRateName(orderTotalItemDetail.getTaxClassId(), finalKey);
        objClassRate.setProductName(orderTotalItemDetail.getProductName());
        objClassRate.setProductCode(orderTotalItemDetail.getProductCode());
        objClassRate.setCity(taxRateList.get(0).getCity());
        objClassRate.setTaxClassName(taxRateList.get(0).getTaxClassName());
        objClassRate.setTaxClassId(orderTotalItemDetail.getTaxClassId());
        objClassRate.setCountryCode(taxRateList.get(0).getCountryCode());
        objClassRate.setPostCode(taxRateList.get(0).getPostCode());
        objClassRate.setPriority(taxRateList.get(0).getPriority());
        objClassRate.setRegionCode(taxRateList.get(0).getRegionCode());
        objClassRate.setProductPrice(taxRateList.get(0).getProductPrice());
        objClassRate.setProductQty(taxRateList.get(0).getProductQty());
        objClassRate.setTaxName(taxRateList.get(0).getTaxName());
        objClassRate.setTaxRate(taxRateList.get(0).getTaxRate());
        objClassRate.setTaxPrice(orderTotalItemDetail.getKeyAmount());
        appliedTaxList.add(objClassRate);
    }

    /**
     * check order id already exist on not
     */
    private void checkIsOrderIdExist() {
        // An existing order with the same series and number blocks the screen with a dialog.
        setOrderIdAndSeries();
        boolean isExist = objOrderViewModel.checkIsOrderExsist(orderIdSeries, orderIdNo);
        if (isExist && !isUpdate.equals("Update")) {
            setDialogForIdExists();
        }
    }

    /**
     * Set dialog when order id exist
     */
    private void setDialogForIdExists() {
        // The dialog cannot be cancelled. The only ways out are closing it, which pops this
        // fragment off the back stack, or going to settings to change the order number.
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_order_series);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        final TextView tvText = dialog.findViewById(R.id.tv_text);
        String gotoText = getString(R.string.order_id_no) + " #" + orderIdSeries + orderIdNo + " " + getString(R.string.is_already_exist) + "\n" + getString(R.string.goto_setting_change) + " " + getString(R.string.sales_order_number);
        tvText.setText(gotoText);
        ImageButton ibCross = dialog.findViewById(R.id.ib_cross);
        Button btnGoToSetting = dialog.findViewById(R.id.btn_goto);
        ibCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
                dialog.dismiss();
            }
        });
        btnGoToSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                objFragmentHelper.navigateView("Setting", null);
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Set order id or order series
     */
    private void setOrderIdAndSeries() {
        // The series is trimmed, and left empty when not configured. A configured number is used
        // as is; Integer.valueOf throws on non-numeric text. Otherwise the number follows the last
        // order: an orderIdNo of 41 gives 42. The fallback is the last row id + 1, then 1.
        if (configurationData.getSalesOrderSeries() != null && !configurationData.getSalesOrderSeries().equals("")) {
            orderIdSeries = configurationData.getSalesOrderSeries().trim();
        } else {
            orderIdSeries = "";
        }
        if (configurationData.getSalesOrderNumber() != null && !configurationData.getSalesOrderNumber().equals("")) {
            orderIdNo = Integer.valueOf(configurationData.getSalesOrderNumber());
        } else {
            Order objOrder = objOrderViewModel.getLastRowId();
            if (objOrder.getOrderIdNo() != null && !objOrder.getOrderIdNo().equals("")) {
                orderIdNo = objOrder.getOrderIdNo() + 1;
            } else if (objOrder.getId() != null && !objOrder.getId().equals("")) {
                orderIdNo = objOrder.getId() + 1;
            } else {
                orderIdNo = 1;
            }
        }
        Log.d("FSO", "aa_nxt_orderIdSeries " + orderIdSeries);
        Log.d("FSO", "aa_nxt_orderIdNo " + orderIdNo);
    }

    /**
     * Set next id for orders
     */

    private void setOrderId() {
        // An existing order being updated keeps its number. Otherwise the next number is the last
        // one + 1, or 1 when the last order has none.
        Order objOrder = objOrderViewModel.getLastRowId();
        if (objOrder.getOrderIdNo() != null) {
            if (!isUpdate.equals("update") || isNewOrder) {
                orderIdNo = objOrder.getOrderIdNo() + 1;
            }
        } else {
            orderIdNo = 1;
        }
    }

    /**
     * Get set default value from bundle data
     **/
    private void setDefaultAmount() {
        // Reads the saved amounts from the bundle set in getBundleData. Shipping and discount
        // values become "" when absent. taxValue and taxAmount may stay null.
        taxValue = bundle.getString("txt_value");
        taxAmount = bundle.getString("txt_amt");
        shippingAmountData = bundle.getString("txt_shipping_amt");
        if (shippingAmountData == null) shippingAmountData = "";
        discountValue = bundle.getString("txt_discount_value");
        if (discountValue == null) discountValue = "";
        discount = bundle.getString("txt_discount_amt");
        if (discount == null) discount = "";
    }

}
