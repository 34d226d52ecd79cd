package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ShippingHandling;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetAddress;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetCurrency;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClassRate;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.TaxAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This fragment applies order-level tax, shipping and discount to the shopping cart. It also keeps
 * per-product taxes in appliedTaxList.
 */
public class FragmentTaxOrder extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    private FragmentHelper objFragmentHelper;
    private Bundle bundle;
    /**
     * This is static, so every instance shares it and it outlives the fragment. An order-level tax
     * can only be picked while it is empty (see setspinnerTax).
     */
    public static ArrayList<TaxClassRate> appliedTaxList;
    private String isUpdate = "";
    private OrderViewModel objOrderViewModel;
    ShoppingCart objShoppingCart;

    private TextView tvOrderNo;
    /**
     * This is static, so it is shared across instances. It holds a shipping name that is matched
     * once in loadShippingAmount and then cleared.
     */
    public static String updateShippingName = "";
    /**
     * This is the selected position in the shipping spinner, and 0 means the placeholder.
     */
    public int userState;
    private Integer orderIdNo;
    private String orderIdSeries;
    private String taxValue;
    private SetGetCurrency activeCurrency;
    private SelectAgainSpinner spinnerShipping;
    private Spinner spinnerTax;
    private TextView tvShippingKey, tvShippingValue, tvDiscountValue, tvDiscountKey, tvNoteLable, tvNoteValue;
    private FloatingActionButton fab1, fab2;
    private LinearLayout llImportNote;
    private String string;
    private String shippingAmount = "";
    private String discount = "";
    private RelativeLayout rlMainNestedView;
    private ArrayList<TaxClassRate> taxList;

    private Boolean isNewOrder = true;
    private TaxAdapter taxAdapter;

    int count;

    private Spinner spinnerDiscountType;
    private ArrayAdapter<String> dataDiscountAdapter;

    private String itemDiscount, discountType;

    private void getValidTaxCollection(final SetGetAddress setGetAddress, final SetGetOrderProduct setGetOrderProduct) {
        ArrayList<TaxClassRate> taxList = objOrderViewModel.getValidTaxCollection(setGetAddress);
        // Priorities are compared as text, ignoring case, so "10" sorts before "2". The loop below
        // depends on equal priorities being adjacent after this sort.
        Collections.sort(taxList, new Comparator<TaxClassRate>() {
            @Override
            public int compare(TaxClassRate obj1, TaxClassRate obj2) {
                return obj1.getPriority().compareToIgnoreCase(obj2.getPriority());
            }
        });
        Boolean isExist, isExistValue;
        ArrayList<TaxClassRate> filterRateList = new ArrayList<TaxClassRate>();

        // Only an entry whose priority equals the next entry's priority is taken in this branch,
        // so within each run of equal priorities the first entry wins and checkValue blocks the
        // rest. The last entry is handled by the branch below. For priorities "1","1","2", entries
        // 0 and 2 are applied and entry 1 is skipped.
        for (int counter = 0; counter < taxList.size(); counter++) {
            String priority = taxList.get(counter).getPriority();
            if (counter < taxList.size() - 1) {
                if (priority.equals(taxList.get(counter + 1).getPriority())) {
                    isExist = checkValue(filterRateList, taxList.get(counter).getPriority());
                    if (!isExist) {
                        // This is true when the product has any applied tax, whatever its name.
                        // Only the entry with this tax name is then removed from both lists before
                        // the new one is added, so each product keeps one entry per tax name.
                        isExistValue = checkIfTaxAppliedForProduct(setGetOrderProduct);
                        if (isExistValue) {
                            removeCodeValueFromList(filterRateList, setGetOrderProduct, taxList.get(counter).getTaxName());//Removing tax already applied
                            deleteFromTaxList1(setGetOrderProduct.getCode(), taxList.get(counter).getTaxName());
                            addTaxValue(setGetOrderProduct, taxList, filterRateList, counter);//Returning the new tax for particular product
                        } else {
                            addTaxValue(setGetOrderProduct, taxList, filterRateList, counter);
                        }
                    }
                }
            }
            else if(counter == taxList.size()-1)
            {
                isExist = checkValue(filterRateList, taxList.get(counter).getPriority());
                if (!isExist) {
                    isExistValue = checkIfTaxAppliedForProduct(setGetOrderProduct);
                    if (isExistValue) {
                        removeCodeValueFromList(filterRateList, setGetOrderProduct, taxList.get(counter).getTaxName());//Removing tax already applied
                        deleteFromTaxList1(setGetOrderProduct.getCode(),taxList.get(counter).getTaxName());
                        addTaxValue(setGetOrderProduct, taxList, filterRateList, counter);//Returning the new tax for particular product
                    }
                    else
                    {
                        addTaxValue(setGetOrderProduct, taxList, filterRateList, counter);
                    }
                }
            }
        }
        setTaxOrderTotal();
    }


    /**
     * This removes only the applied entry that matches both the product code and the tax name.
     */
    private void deleteFromTaxList1(String code, final String tax_name) {
        for (int count = 0; count < appliedTaxList.size(); count++) {
            if (appliedTaxList.get(count).getProductCode().equals(code)) {
                if(tax_name.equals(appliedTaxList.get(count).getTaxName()))
                {
                    appliedTaxList.remove(count);
                    count = 0;
                }
            }
        }
    }

    /**
     * This changes the TaxClassRate taken from taxList in place, so filterRateList and
     * appliedTaxList both hold that same object. The tax is computed on the unit amount: an amount
     * of "200" at a rate of "5" gives 10.0, which is then formatted by getConvertedPrice. A
     * non-numeric amount, qty or rate throws NumberFormatException.
     */
    private void addTaxValue(SetGetOrderProduct setGetOrderProduct, ArrayList<TaxClassRate> taxList, ArrayList<TaxClassRate> filterRateList, int counter) {
        TaxClassRate taxClassRate = taxList.get(counter);
        taxClassRate.setProductCode(setGetOrderProduct.getCode());
        taxClassRate.setProductName(setGetOrderProduct.getShortName());
        taxClassRate.setProductPrice(setGetOrderProduct.getAmount());
        taxClassRate.setProductQty(setGetOrderProduct.getQty());
        Double price = Double.parseDouble(setGetOrderProduct.getAmount());
        Double qty = Double.parseDouble(setGetOrderProduct.getQty());
        Double taxRate = Double.parseDouble(taxList.get(counter).getTaxRate());
        String taxAmount = String.valueOf(Double.parseDouble(String.valueOf(price)) * (taxRate / 100));
        String taxPrice = objFragmentHelper.getConvertedPrice(taxAmount);
        taxClassRate.setTaxPrice(taxPrice);
        filterRateList.add(taxClassRate);
        appliedTaxList.add(taxClassRate);//Adding tax value to list
    }

    private void removeCodeValueFromList(ArrayList<TaxClassRate> filterRateList, SetGetOrderProduct setGetOrderProduct, final String tax_name) {
        if (filterRateList.size() > 0) {
            for (int counter = 0; counter < filterRateList.size(); counter++) {
                if (filterRateList.get(counter).getProductCode().equals(setGetOrderProduct.getCode()) &&tax_name.equals(filterRateList.get(counter).getTaxName())) {
                    filterRateList.remove(counter);
                    counter = 0;
                }
            }
        }
    }

    /**
     * This returns true if any applied tax carries this product's code.
     */
    private Boolean checkIfTaxAppliedForProduct(SetGetOrderProduct setGetOrderProduct) {
        Boolean isExist = false;
        if (appliedTaxList.size() > 0) {
            for (int counter = 0; counter < appliedTaxList.size(); counter++) {
                if (appliedTaxList.get(counter).getProductCode().equals(setGetOrderProduct.getCode())) {
                    isExist = true;
                }
            }
        }
        return isExist;
    }

    /**
     * This returns true if a tax with this priority has already been applied in the current pass.
     */
    private Boolean checkValue(ArrayList<TaxClassRate> filterRateList, String priority) {
        Boolean isExist = false;
        for (int count = 0; count < filterRateList.size(); count++) {
            if (filterRateList.get(count).getPriority().equals(priority)) {
                isExist = true;
            }
        }
        return isExist;
    }

    /**
     * An order with no number yet is shown as number 1. For example, series "SO" with id 12 shows
     * "#SO12".
     */
    private void setOrderNumber() {
        if (isUpdate.equals("update") && !isNewOrder) {
            tvOrderNo.setText("#" + orderIdSeries + orderIdNo);
        } else if (orderIdNo != null) {
            tvOrderNo.setText("#" + orderIdSeries + orderIdNo);
        } else {
            tvOrderNo.setText("#" + orderIdSeries + "1");
        }
    }

    private void setDefaultVisibility(String note, int view, int noteLayoutVisible) {
        rlMainNestedView.setVisibility(view);
        llImportNote.setVisibility(noteLayoutVisible);
        tvNoteLable.setVisibility(noteLayoutVisible);
        tvNoteValue.setVisibility(noteLayoutVisible);
        tvNoteValue.setText(note);
        fab1.setSystemUiVisibility(view);
        fab2.setSystemUiVisibility(view);
    }

    private void setSpinner() {
        setspinnerTax();
        setspinnerShipping();
    }


    private void setspinnerTax() {
        spinnerTax.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TaxClassRate selectedTaxValue = (TaxClassRate) parent.getItemAtPosition(position);
                // An order-level tax is accepted only while no per-product tax is applied.
                // Otherwise a note is shown and the spinner is reset. A reset selection reaches
                // this listener again, and the placeholder check below keeps the dialog from
                // opening a second time for it.
                if (appliedTaxList.size() == 0) {
                    parent.getItemAtPosition(position).toString();
                   if(!isUpdate.equals("update"))
                   {
                       taxValue = "";
                   }

                    loadTax();

                    // Only these tax names are written to the cart. They are stored as a
                    // one-element JSON array under "order_tax", and the name is also stored under
                    // "order_tax_name".
                    if (selectedTaxValue.getTaxName().equals("CGST 4%") || selectedTaxValue.getTaxName().equals("IGST 12.5%") || selectedTaxValue.getTaxName().equals("SGST 5%") || selectedTaxValue.getTaxName().equals("UGST 18%") || selectedTaxValue.getTaxName().equals(getActivity().getString(R.string.not_tax_head))) {
                        JSONArray cart_item = new JSONArray();
                        JSONObject cart = new JSONObject();
                        try {
                            cart.put("tax_name", selectedTaxValue.getTaxName());
                            cart.put("tax_value", selectedTaxValue.getTaxRate());
                            cart.put("tax_class",selectedTaxValue.getTaxClassName());
                            cart_item.put(cart);
                            String cartItem = cart_item.toString();
                            objShoppingCart.addTaxOrder(cartItem, "order_tax");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        objShoppingCart.addOrderDetails(selectedTaxValue.getTaxName(),"order_tax_name");

                    }
                } else {
                    if (!selectedTaxValue.getTaxName().equals(getActivity().getString(R.string.select_tax_head))) {
                        ShowTaxNoteDialog("orderBasedTax");
                        spinnerTax.setSelection(0);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The listener is attached before the adapter, so the initial selection that Spinner
        // reports after layout also goes through it.
        spinnerTax.setAdapter(taxAdapter);
    }

    private void spinnerDiscountTypeDropDown() {
        ArrayList<String> stringArrayList = new ArrayList<String>(Arrays.asList(
                getResources().getString(R.string.spinner_set_discount_type),
                getResources().getString(R.string.fixed_key),
                getResources().getString(R.string.percent_key)));

        setDiscountTypeSpinner(stringArrayList);
    }

    private void setDiscountTypeSpinner(ArrayList<String> categoryList) {

        if (spinnerDiscountType != null) {

            spinnerDiscountType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            dataDiscountAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, categoryList);
            dataDiscountAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            spinnerDiscountType.setAdapter(dataDiscountAdapter);

            // A fresh screen with no saved discount uses the type picked in this session, or falls
            // back to the placeholder at position 0. Adapter order is placeholder, fixed, percent.
            if (bundle == null && (objShoppingCart.getOrderDetails("order_discount") == null || objShoppingCart.getOrderDetails("order_discount").equals(""))) {

                if (!itemDiscount.equals("")) {
                    spinnerDiscountType.setSelection(dataDiscountAdapter.getPosition(itemDiscount));
                } else {
                    spinnerDiscountType.setSelection(0);
                }

            } else {

                if (itemDiscount.equals("")) {

                    // A saved "order_discount" takes priority over the bundle. Its type is the
                    // text before the first ':'. The bundle is only read when it is non-null,
                    // because a null bundle with an empty saved discount takes the branch above.
                    if (objShoppingCart.getOrderDetails("order_discount") != null && !objShoppingCart.getOrderDetails("order_discount").equals("")) {
                        String[] type = objShoppingCart.getOrderDetails("order_discount").split(":");
                         discountType =type[0];
                    } else {
                        discountType = bundle.getString("discount_type");
                    }

                    // A type other than fixed or percent leaves the current selection unchanged.
                    if (discountType == null) {

                        spinnerDiscountType.setSelection(0);

                    } else {
                        if (discountType.equals(getResources().getString(R.string.fixed_key))) {
                            spinnerDiscountType.setSelection(dataDiscountAdapter.getPosition(getResources().getString(R.string.fixed_key)));

                        } else if (discountType.equals(getResources().getString(R.string.percent_key))) {
                            spinnerDiscountType.setSelection(dataDiscountAdapter.getPosition(getResources().getString(R.string.percent_key)));

                        }
                    }
                }
                else {
                    spinnerDiscountType.setSelection(dataDiscountAdapter.getPosition(itemDiscount));
                }
            }
        }
    }


    /**
     * itemDiscount and discountType both take the selected label. itemDiscount must not be null,
     * because it is compared with equals.
     */
    private void loadDiscount(EditText etDiscount, TextInputLayout tilDiscount, Spinner spinnerDiscountType) {

        if (spinnerDiscountType != null) {

            itemDiscount = spinnerDiscountType.getItemAtPosition(spinnerDiscountType.getSelectedItemPosition()).toString();
            discountType = spinnerDiscountType.getItemAtPosition(spinnerDiscountType.getSelectedItemPosition()).toString();
            Log.d("aa_discount_type", "" + itemDiscount);

            if (!itemDiscount.equals(getResources().getString(R.string.spinner_set_discount_type))) {
                tilDiscount.setVisibility(View.VISIBLE);
                etDiscount.setVisibility(View.VISIBLE);
            } else {
                tilDiscount.setVisibility(View.GONE);
                etDiscount.setVisibility(View.GONE);
            }

            if (!etDiscount.getText().toString().trim().equals("")) {
                tvDiscountKey.setText(getResources().getString(R.string.discount_key));
                // Text with at most one dot that is not "." by itself is treated as a number. Any
                // other text, such as "1.2.3", clears the discount and hides the payment details.
                int counter = getDotCountInText(etDiscount.getText().toString().trim());
                if (!etDiscount.getText().toString().equals(".") && (counter == 0 || counter == 1)) {
                    if (!etDiscount.getText().toString().equals("")) {
                        tvDiscountKey.setVisibility(View.VISIBLE);
                        tvDiscountValue.setVisibility(View.VISIBLE);
                        String subTotal = objShoppingCart.getSalesTotalAmount();

                        // Thousands separators are removed before parsing, so "1,000" becomes
                        // 1000.
                        if (objShoppingCart.getSalesTotalAmount().contains(",")) {
                            subTotal = objShoppingCart.getSalesTotalAmount().replace(",", "");
                        }

                        discount = etDiscount.getText().toString();
                        if (itemDiscount.equals(getResources().getString(R.string.spinner_set_discount_type))) {
                            discount = "";
                            tvDiscountValue.setText("");
                            tvDiscountKey.setVisibility(View.GONE);
                            tvDiscountValue.setVisibility(View.GONE);
                            tilDiscount.setVisibility(View.GONE);
                            etDiscount.setVisibility(View.GONE);
                        } else {
                            tilDiscount.setVisibility(View.VISIBLE);
                            etDiscount.setVisibility(View.VISIBLE);
                            if (itemDiscount.equals(getResources().getString(R.string.percent_key))) {
                                tvDiscountKey.setText(getResources().getString(R.string.discount_key) + "(" + discount + " %)");

                                if (!objShoppingCart.getSalesTotalAmount().equals("")) {
                                    // For a percentage, the discount is subtotal × percent / 100.
                                    // For example, 1000 at 10 % gives 100.0. Float is used, so
                                    // large subtotals lose precision.
                                    Float discountedPrice = Float.valueOf(subTotal) * (Float.valueOf(discount) / 100);
                                    if (!objFragmentHelper.getConvertedPrice(discountedPrice.toString()).equals("")) {
                                        tvDiscountValue.setText(activeCurrency.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(String.valueOf(discountedPrice)));
                                        setPaymentDetailsVisibility(View.VISIBLE);

                                    }
                                }
                            } else if (itemDiscount.equals(getResources().getString(R.string.fixed_key))) {
                                tvDiscountKey.setText(getResources().getString(R.string.discount_key) + "(" + discount + ")");
                                if (!objShoppingCart.getSalesTotalAmount().equals("")) {
                                    // A fixed discount is shown as entered, only formatted, and is
                                    // not checked against the subtotal.
                                    tvDiscountValue.setText(activeCurrency.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(String.valueOf(discount)));
                                    setPaymentDetailsVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else {
                        tilDiscount.setVisibility(View.VISIBLE);
                        etDiscount.setVisibility(View.VISIBLE);
                        discount = "";
                        tvDiscountValue.setText("");
                        tvDiscountKey.setVisibility(View.GONE);
                        tvDiscountValue.setVisibility(View.GONE);
                        Log.d("notvisible", "1");
                        setPaymentDetailsVisibility(View.GONE);
                    }
                }
            } else {
                discount = "";
                tvDiscountValue.setText("");
                tvDiscountKey.setVisibility(View.GONE);
                tvDiscountValue.setVisibility(View.GONE);
                // With an empty field, payment details stay visible only when the cart has items
                // and a discount type is chosen.
                if (objShoppingCart.getCartCount() == 0) {
                    setPaymentDetailsVisibility(View.GONE);
                } else {
                    if (!itemDiscount.equals(getResources().getString(R.string.spinner_set_discount_type))) {
                        setPaymentDetailsVisibility(View.VISIBLE);
                    } else {
                        Log.d("notvisible", "3");
                    }
                }
            }
        }

    }


    private void setspinnerShipping() {

        spinnerShipping.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {

                ShippingHandling item = (ShippingHandling) parent.getItemAtPosition(position);
                if (!isUpdate.equals("update")) {
                    shippingAmount = "";
                }
                // Only free or no shipping is written as JSON under "order_shipping". Every
                // selection, including these, is also stored as "label:value" under
                // "order_shipping_name", for example "Courier:50".
                if (item.getshippingLabel().equals("Free Shipping") || item.getshippingLabel().equals(getResources().getString(R.string.no_shipping))) {
                    JSONArray cart_item = new JSONArray();
                    JSONObject cart = new JSONObject();
                    try {
                        cart.put("shipping_lable", item.getshippingLabel());
                        cart.put("shipping_value", item.getShippingValue());
                        cart_item.put(cart);
                        String cartItem = cart_item.toString();
                        objShoppingCart.addTaxOrder(cartItem, "order_shipping");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                objShoppingCart.addOrderDetails(item.getshippingLabel()+":"+item.getShippingValue(),"order_shipping_name");
                loadShippingAmount();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // This restores the last remembered position without animation. userState is kept up to
        // date by loadShippingAmount.
        spinnerShipping.setSelection(userState, false);
    }

    private void loadShippingAmount() {
        ShippingHandling shippingHandling = (ShippingHandling) spinnerShipping.getItemAtPosition(spinnerShipping.getSelectedItemPosition());
        String selectedShipping = shippingHandling.getshippingLabel();
        userState = spinnerShipping.getSelectedItemPosition();
        try {
            if (!selectedShipping.equals(getActivity().getString(R.string.hint_shipping_spinner))) {
                // Choosing "add new" shows a zero value and opens the dialog to create an entry.
                if (selectedShipping.equals(getActivity().getString(R.string.add_new_shipping))) {
                    tvShippingKey.setText(selectedShipping);
                    tvShippingValue.setText("0");
                    showAddNewShippingDialog("add");
                } else if (selectedShipping.equals("Free Shipping")) {
                    updateShippingName = "";
                    tvShippingKey.setText(getResources().getString(R.string.free_total_key));
                    tvShippingKey.setVisibility(View.GONE);
                    setShippinghPaymentDetails(View.VISIBLE);
                } else if (selectedShipping.equals("No Shipping")) {
                    tvShippingKey.setText(selectedShipping);
                    tvShippingValue.setText(activeCurrency.getCurrencySymbol() + " " + "0");
                } else {
                    // When the selection matches the name being updated, the key text is left as
                    // it is and the name is cleared, so the match applies only once.
                    if(updateShippingName != null){
                        if (!updateShippingName.equals("") && updateShippingName.equals(selectedShipping)) {
                            updateShippingName = "";
                        } else {
                            tvShippingKey.setText(selectedShipping);
                        }
                    }else{
                        updateShippingName = "";
                    }
                    tvShippingKey.setVisibility(View.GONE);
                    setShippinghPaymentDetails(View.VISIBLE);
                }
            } else {
                userState = 0;
                shippingAmount = "";
                updateShippingName = "";
                setShippinghPaymentDetails(View.GONE);
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

}
