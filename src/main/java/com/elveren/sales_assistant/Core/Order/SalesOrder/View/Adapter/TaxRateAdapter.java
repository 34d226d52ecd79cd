/*
 * Shows a checklist of tax rates for one order product and keeps two things in step with the
 * boxes: the shared applied-tax list in FragmentTaxOrder and the shopping cart's stored tax
 * entries. Binding ticks a box when the applied list already holds an entry with the same tax name
 * and product code. Ticking a box computes the tax on the product amount, copies the product's
 * details onto the rate, and adds the rate once to the list and to the cart. Unticking removes the
 * matching entries from both. The list and the cart change only while the string resource
 * Tax_working_flag equals "Sales Assist".
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClassRate;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentTaxOrder;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaxRateAdapter extends RecyclerView.Adapter<TaxRateAdapter.RateHolder> implements CompoundButton.OnCheckedChangeListener {

    /**
     * Elements are changed in place when ticked, so the same TaxClassRate objects end up inside
     * FragmentTaxOrder.appliedTaxList.
     */
    private ArrayList<TaxClassRate> taxRateList;
    private Context context;
    private FragmentHelper objFragmentHelper;
    /**
     * The product whose code, name, amount and quantity are copied onto a ticked rate and matched
     * against the applied entries.
     */
    private SetGetOrderProduct setGetOrderProduct;
    private ShoppingCart mShoppingCart;

    public TaxRateAdapter(Context context, ArrayList<TaxClassRate> rateList, SetGetOrderProduct setGetOrderProduct, SetGetPartyName setGetPartyName) {
        this.context = context;
        taxRateList = rateList;
        this.setGetOrderProduct = setGetOrderProduct;
        objFragmentHelper = new FragmentHelper(context);
        mShoppingCart = new ShoppingCart(context);
    }

    @Override
    public TaxRateAdapter.RateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tax_list_layout, parent, false);
        return new RateHolder(view);
    }

    @Override
    public void onBindViewHolder(final TaxRateAdapter.RateHolder holder, int position) {
        holder.tvTaxRateName.setText(taxRateList.get(position).getTaxName() + "(" + taxRateList.get(position).getTaxRate() + "%)");
        // The tag lets onCheckedChanged, which receives only the button, find the holder and the
        // row position.
        holder.cbTaxRate.setTag(holder);
        // A recycled box is cleared first, with no listener, so it does not keep another row's tick.
        holder.cbTaxRate.setOnCheckedChangeListener(null);
        holder.cbTaxRate.setChecked(false);
        holder.cbTaxRate.setOnCheckedChangeListener(this);
        // An entry matches only on both tax name and product code, so the same tax applied to
        // another product leaves this box clear. setChecked(true) here fires this adapter's
        // listener. The listener copies the product details onto the rate again but finds the
        // entry already present, so it adds nothing.
        for (int count = 0; count < FragmentTaxOrder.appliedTaxList.size(); count++) {
            if (taxRateList.get(position).getTaxName().equals(FragmentTaxOrder.appliedTaxList.get(count).getTaxName()) && setGetOrderProduct.getCode().equals(FragmentTaxOrder.appliedTaxList.get(count).getProductCode())) {
                holder.cbTaxRate.setChecked(true);
            }
        }
    }

    @Override
    public int getItemCount() {
        return taxRateList.size();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        RateHolder rateHolder = (RateHolder) buttonView.getTag();
        int position = rateHolder.getPosition();
        if (isChecked) {
            if (MainActivity.instance.getString(R.string.Tax_working_flag).equals("Sales Assist")) {
                boolean isExist = false;
                taxRateList.get(position).setProductCode(setGetOrderProduct.getCode());
                taxRateList.get(position).setProductName(setGetOrderProduct.getShortName());
                taxRateList.get(position).setProductPrice(setGetOrderProduct.getAmount());
                taxRateList.get(position).setProductQty(setGetOrderProduct.getQty());
                TaxClassRate taxClassRate = taxRateList.get(position);
                // The tax is the product amount times the rate over 100. For example, amount "200"
                // and rate "5" give 200 * 0.05 = 10.0, passed as "10.0" to getConvertedPrice. A
                // non-numeric amount, quantity or rate makes parseDouble throw
                // NumberFormatException, which is not caught here.
                Double price = Double.parseDouble(setGetOrderProduct.getAmount());
                Double qty = Double.parseDouble(setGetOrderProduct.getQty());
                Double taxRate = Double.parseDouble(taxRateList.get(position).getTaxRate());
                String taxAmount = String.valueOf((price * (taxRate / 100)));
                String taxValue = objFragmentHelper.getConvertedPrice(taxAmount);
                taxClassRate.setTaxPrice(taxValue);
                // Prevents a second entry for the same tax name and product, as happens when
                // binding re-ticks a box.
                for (int counter = 0; counter < FragmentTaxOrder.appliedTaxList.size(); counter++) {
                    if (taxRateList.get(position).getTaxName().equals(FragmentTaxOrder.appliedTaxList.get(counter).getTaxName()) && setGetOrderProduct.getCode().equals(FragmentTaxOrder.appliedTaxList.get(counter).getProductCode())) {
                        isExist = true;
                    }
                }
                if (!isExist) {
                    FragmentTaxOrder.appliedTaxList.add(taxClassRate);
                    // Each added tax is saved to the cart as its own one-element JSON array under
                    // "order_product_tax". A JSONException is only logged, which leaves the entry
                    // in appliedTaxList but not in the cart.
                    JSONArray cart_item = new JSONArray();
                    JSONObject cart = new JSONObject();
                    try {
                        String mJsonString = getString(taxClassRate, cart_item, cart);
                        mShoppingCart.addTaxOrder(mJsonString, "order_product_tax");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            if (MainActivity.instance.getString(R.string.Tax_working_flag).equals("Sales Assist")) {
                // Removes each applied entry with this tax name and product code. The cart entry
                // is deleted using the product code stored on the rate when it was ticked.
                for (int counter = 0; counter < FragmentTaxOrder.appliedTaxList.size(); counter++) {
                    if (taxRateList.get(position).getTaxName().equals(FragmentTaxOrder.appliedTaxList.get(counter).getTaxName()) && setGetOrderProduct.getCode().equals(FragmentTaxOrder.appliedTaxList.get(counter).getProductCode())) {
                        FragmentTaxOrder.appliedTaxList.remove(counter);
                        mShoppingCart.deleteTaxOrder(taxRateList.get(position).getProductCode(), taxRateList.get(position).getTaxName(), "order_product_tax");
                    }
                }
            }
        }
    }

    /**
     * Puts the rate's tax and product fields into the given object, appends that object to the
     * given array and returns the array as text, for example
     * [{"tax_class_id":...,"tax_name":...}].
     */
    private String getString(TaxClassRate taxClassRate, JSONArray cart_item, JSONObject cart) throws JSONException {
        cart.put("tax_class_id", taxClassRate.getTaxClassId());
        cart.put("tax_name", taxClassRate.getTaxName());
        cart.put("tax_value", taxClassRate.getTaxRate());
        cart.put("tax_class", taxClassRate.getTaxClassName());
        cart.put("tax_price", taxClassRate.getTaxPrice());
        cart.put("product_code", taxClassRate.getProductCode());
        cart.put("product_ShortName", taxClassRate.getProductName());
        cart.put("product_rate", taxClassRate.getProductPrice());
        cart.put("product_qty", taxClassRate.getProductQty());
        cart_item.put(cart);
        return cart_item.toString();
    }

    /**
     * Holds the label, shown as name and rate such as "VAT(5%)", and the checkbox.
     */
    class RateHolder extends RecyclerView.ViewHolder {
        TextView tvTaxRateName;
        AppCompatCheckBox cbTaxRate;

        RateHolder(View view) {
            super(view);
            tvTaxRateName = (TextView) view.findViewById(R.id.tax_lable);
            cbTaxRate = (AppCompatCheckBox) view.findViewById(R.id.cb_tax);
        }
    }
}
