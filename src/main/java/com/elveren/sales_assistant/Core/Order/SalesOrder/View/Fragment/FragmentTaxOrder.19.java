package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetCurrency;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClassRate;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.TaxProductListAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentTaxOrder extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener,
        CompoundButton.OnCheckedChangeListener {
    private TaxProductListAdapter taxProductListAdapter;
    private RecyclerView recyclerView;
    private SelectAgainSpinner spinnerShipping;
    private View view;
    private FragmentHelper objFragmentHelper;
    /**
     * Set to null when a product is deleted from the list.
     */
    public static String updateShippingName = "";
    int count;
    private String taxAmount;
    private OrderViewModel objOrderViewModel;
    private String currencySymbol;
    private Order order;
    ShoppingCart objShoppingCart;
    private ArrayList<SetGetOrderProduct> previewProductList;
    private TextInputLayout tilDiscount;
    private String discount = "";
    private EditText etDiscount;
    private String string;
    /**
     * Static, so it is shared by all instances; it is replaced by an empty list when the last
     * product is deleted.
     */
    public static ArrayList<TaxClassRate> appliedTaxList;
    private SetGetCurrency activeCurrency;
    private Spinner spinnerDiscountType;
    private TextView tvDiscountKey,tvDiscountValue;
    RecyclerViewClickListener recyclerViewClickListener;
/**
 * Builds the tax product list from the sales cart. On submit, every cart item must have a usable
 * rate, or only a toast is shown and nothing is rebuilt.
 */
private void setSelectedCartDetails(Dialog dialog, ArrayList<Product> productArray, boolean isSubmitClick) {
    JSONArray productsArray = objShoppingCart.getSalesCartItem();
    boolean isRatePresentForAllProducts = true;
    if (productsArray.length() > 0) {
        for (int count = 0; count < productsArray.length(); count++) {
            try {

                JSONObject cartObj = productsArray.getJSONObject(count);
                // A rate fails if it is empty, has more than one dot or parses to zero; the first
                // failure ends the scan.
                if (cartObj.get("product_rate").equals("")) {
                    isRatePresentForAllProducts = false;
                    break;
                }
                if (!cartObj.get("product_rate").equals("")) {
                    String rate = cartObj.getString("product_rate");
                    if (objFragmentHelper.getDotCount(rate.trim()) > 1) {
                        isRatePresentForAllProducts = false;
                        break;
                    }
                    if (Double.parseDouble(rate) == 0) {
                        isRatePresentForAllProducts = false;
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    // Without a submit click, the list is built even when some rates are missing.
    if (isSubmitClick && !isRatePresentForAllProducts) {
        Toast.makeText(getActivity(), getActivity().getString(R.string.insert_rate), Toast.LENGTH_LONG).show();
    } else {
        // The list's layout manager never scrolls vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        ArrayList<SetGetOrderProduct> setGetOrderProductArrayList = getSelectedProductList(productArray);
        previewProductList = setGetOrderProductArrayList;

        RecyclerViewClickListener recyclerViewClickListener =new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.ib_delete_tax_product:
                        updateShippingName = null;
                        objShoppingCart = new ShoppingCart(MainActivity.instance);
                        // Also delete from the tax list..
                        deleteFromTaxList(setGetOrderProductArrayList.get(position).getCode());
                        // The name is read before the row is removed below, since
                        // deleteSalesProduct needs it and the index is invalid afterwards.
                        String productName = setGetOrderProductArrayList.get(position).getShortName();
                        ArrayList<OrderItem> list=objOrderViewModel.getAllOrderItems();
                        for(int count=0;count<list.size();count++){
                            // previewProductList is the same list as setGetOrderProductArrayList,
                            // so position indexes both. Each saved order item with this product
                            // code is written back with its order quantity before the product
                            // leaves the sales cart.
                            if(list.get(count).getProductCode()
                                    .equalsIgnoreCase(previewProductList.get(position).getCode())){
                                JSONArray cart_item = new JSONArray();
                                JSONObject cart = new JSONObject();
                                try {
                                    cart.put("product_qty", list.get(count).getOrderQty());
                                    cart.put("product_ShortName", previewProductList.get(position).getShortName());
                                    cart.put("product_code", previewProductList.get(position).getCode());
                                    cart_item.put(cart);
                                    String cartItem = cart_item.toString();
                                    objShoppingCart.addCartItemZero(cartItem);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        objShoppingCart.deleteSalesProduct(productName, "cart_item");
                        setGetOrderProductArrayList.remove(position);
                        taxProductListAdapter.notifyDataSetChanged();
                        // Now after the item is removed from the list check the
                        // shipping and discount details.
                        loadTax();
                        // When the last product is gone, shipping, discount and applied taxes go
                        // back to their defaults and the payment section is hidden.
                        if (setGetOrderProductArrayList.size() == 0) {
                            spinnerShipping.setSelection(0);
                            if (spinnerDiscountType != null && etDiscount != null) {
                                spinnerDiscountType.setSelection(0);
                                etDiscount.setText("");
                            }
                            appliedTaxList = new ArrayList<>();
                            setPaymentDetailsVisibility(View.GONE);
                        }
                        // Discount, shipping and total are recomputed after loadTax so the total
                        // reflects the shortened list.
                        loadDiscount(etDiscount, tilDiscount, spinnerDiscountType);
                        loadShippingAmount();
                        setTaxOrderTotal();

                        Toast.makeText(MainActivity.instance, R.string.product_deleted_from_list,
                                Toast.LENGTH_LONG).show();
                        break;
                    case R.id.add_tax:
                        handleAddTax(position, setGetOrderProductArrayList);
                        break;
                    case R.id.ll_tax_product_name_view:
                        fabHideShowOnTouch();
                        break;

                    case R.id.show_deatil_tax:
                        handleTaxInfo(position, setGetOrderProductArrayList);
                }
            }
        };

        // Update the tax list accordingly
        updateTaxList(setGetOrderProductArrayList);
        addTaxDataInOrderProductList(setGetOrderProductArrayList);
        taxProductListAdapter = new TaxProductListAdapter(MainActivity.instance,
                setGetOrderProductArrayList, currencySymbol,
                recyclerViewClickListener,appliedTaxList);
        recyclerView.setAdapter(taxProductListAdapter);
        // The dialog is optional; null means there is nothing to close.
        if (dialog != null) {
            dialog.dismiss();
        }
        loadTax();
        loadShippingAmount();
        loadDiscount(etDiscount, tilDiscount, spinnerDiscountType);
        setTaxOrderTotal();

        // The discount rows stay hidden when the cart is empty or no discount was entered.
        if (objShoppingCart.getSalesCartItem().length() == 0) {
            tvDiscountKey.setVisibility(View.GONE);
            tvDiscountValue.setVisibility(View.GONE);
        }else{
            if(etDiscount.getText().toString().equals("")){
                tvDiscountKey.setVisibility(View.GONE);
                tvDiscountValue.setVisibility(View.GONE);
            }
            else{
                String subTotal = objShoppingCart.getSalesTotalAmount();
                // Thousands separators are stripped before parsing; e.g. "1,250.50" becomes
                // "1250.50".
                if (objShoppingCart.getSalesTotalAmount().contains(",")) {
                    subTotal = objShoppingCart.getSalesTotalAmount().replace(",", "");
                }
                discount=etDiscount.getText().toString();
                if (spinnerDiscountType != null) {
                    String type = spinnerDiscountType.getItemAtPosition(spinnerDiscountType
                            .getSelectedItemPosition()).toString();
                    if ((type.equalsIgnoreCase(getResources().getString(R.string.percent_key)))) {
                        tvDiscountKey.setText(getResources().getString(R.string.discount_key) + "(" +discount + "%)");
                        // Percent discount is a share of the subtotal; e.g. subtotal 1250 with
                        // discount 10 gives 1250 * 0.10 = 125.0.
                        Float discountedPrice = Float.valueOf(subTotal) * (Float.valueOf(discount) / 100);
                        // The discount rows are shown only when the converted price is not empty.
                        if (!objFragmentHelper.getConvertedPrice(discountedPrice.toString()).equals("")) {
                            tvDiscountKey.setVisibility(View.VISIBLE);
                            tvDiscountValue.setVisibility(View.VISIBLE);
                            tvDiscountValue.setText(activeCurrency.getCurrencySymbol() + " "
                                    + objFragmentHelper
                                    .getConvertedPrice(String.valueOf(discountedPrice)));
                        }
                    } else if ((type.equals(getResources().getString(R.string.fixed_key)))) {
                        // A fixed discount shows the entered amount itself, not a share of the
                        // subtotal.
                        tvDiscountKey.setText(getResources().getString(R.string.discount_key)+ "(" + discount+")");
                        if (!objShoppingCart.getSalesTotalAmount().equals(""))
                            tvDiscountValue.setText(activeCurrency.getCurrencySymbol() + " "
                                    + objFragmentHelper
                                    .getConvertedPrice(String.valueOf(discount)));
                    }
                }
            }
        }
    }
}

    private void deleletTax(String code, String shortName) {
        if (code != null && shortName != null) {
            Boolean isProductAvaialble = false;
            if (appliedTaxList.size() > 0) {
                for (int counter = 0; counter < appliedTaxList.size(); counter++) {
                    if (code.equalsIgnoreCase(appliedTaxList.get(counter).getProductCode())) {
                        isProductAvaialble = true;
                    }
                }
            }
        }
    }

    private void deleteFromTaxList(String productCode) {
        for(int count = 0; count < appliedTaxList.size(); count++){
            if(appliedTaxList.get(count).getProductCode().equals(productCode)){
                appliedTaxList.remove(count);

                // With one entry left, it is dropped too if it belongs to the same product, so no
                // tax row of a deleted product stays in the list.
                if(appliedTaxList.size() > 0 && appliedTaxList.size()==1) {
                    if(appliedTaxList.get(0).getProductCode().equals(productCode)) {
                        appliedTaxList.remove(0);
                    }
                }
                // After a removal the scan starts again, because later entries shift left and the
                // old index no longer points at the next one.
                count = 0;
            }
        }

    }

    private void updateTaxList(ArrayList<SetGetOrderProduct> setGetOrderProductArrayList) {
        for(int count = 0; count < setGetOrderProductArrayList.size(); count++){
            for(int counter = 0; counter < appliedTaxList.size(); counter++){
                if(appliedTaxList.get(counter).getProductCode().equals(setGetOrderProductArrayList.get(count).getCode())){
                    TaxClassRate taxClassRate = appliedTaxList.get(counter);
                    // Quantity and price are copied from the current product list first, so the
                    // tax price follows any edited quantity or amount.
                    taxClassRate.setProductQty(setGetOrderProductArrayList.get(count).getQty());
                    taxClassRate.setProductPrice(setGetOrderProductArrayList.get(count).getAmount());
                    // Update this product with new tax price

                    Double price = Double.parseDouble(taxClassRate.getProductPrice());
                    Double qty = Double.parseDouble(taxClassRate.getProductQty());
                    Double taxRate = Double.parseDouble(taxClassRate.getTaxRate());
                    // Tax is taken on the line amount; e.g. amount 200 at rate 5 gives 200 *
                    // (5/100) = 10.0 before conversion.
                    String taxAmount = String.valueOf(Double.parseDouble(String.valueOf(price)) * (taxRate/100));
                    String taxPrice = objFragmentHelper.getConvertedPrice(taxAmount);
                    appliedTaxList.get(counter).setTaxPrice(taxPrice);
                }
            }
        }
    }

    /**
     * Copies each temporary cart item into the sales cart one at a time, each wrapped in a
     * one-element array. An item that fails is logged and skipped, and the rest are still copied.
     */
    private void getShoppingCartDetails() {
        JSONArray objJsonArray = objShoppingCart.getTempCartItems();
        if (objJsonArray.length() > 0) {
            for (int count = 0; count < objJsonArray.length(); count++) {
                try {
                    JSONArray cart_items = new JSONArray();
                    JSONObject objCart = objJsonArray.getJSONObject(count);
                    cart_items.put(objCart);
                    String cartItem = cart_items.toString();
                    Log.d("aa_cartItem",cartItem+"");
                    objShoppingCart.addCartItem(cartItem, "cart_item");
                } catch (Exception je) {
                    je.printStackTrace();
                }
            }
        }
        Log.d("FTO", "aa_setShoppingCart: "+ objShoppingCart.getSalesCartItem());
    }
}
