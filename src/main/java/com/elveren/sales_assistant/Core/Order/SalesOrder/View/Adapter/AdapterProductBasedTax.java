/*
 * Shows each tax class rate as one RecyclerView row, with a label made of the tax name, an "@"
 * sign, the rate and a percent sign. The adapter keeps the caller's list, so the row count and the
 * labels follow whatever that list holds when a row is bound.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClassRate;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class AdapterProductBasedTax extends RecyclerView.Adapter<AdapterProductBasedTax.ProductTaxHolder> {
    private Context context;
    private ArrayList<TaxClassRate> taxRateList;
    private String currencySymbol;

    /**
     * Only the list reference is stored, so later changes to the caller's list show up once the
     * caller notifies the adapter.
     */
    public AdapterProductBasedTax(Context context, ArrayList<TaxClassRate> taxRateList) {
        this.context = context;
        this.taxRateList = taxRateList;
    }

    @Override
    public AdapterProductBasedTax.ProductTaxHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_product_based_tax, parent, false);
        return new AdapterProductBasedTax.ProductTaxHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterProductBasedTax.ProductTaxHolder holder, int position) {
        // Marks the holder as not recyclable, so RecyclerView does not hand this row's views to
        // another position while it is bound.
        holder.setIsRecyclable(false);
        // Any exception while binding, such as an index past the end of the list, is printed and
        // the row is left as it was inflated.
        try {
            // The else branch hides both views when the list is empty. Because getItemCount
            // returns this same size, no row is bound in that case, so every bound row takes the
            // visible branch.
            if(taxRateList.size()>0){
                holder.rlProductTaxView.setVisibility(View.VISIBLE);
                holder.taxName.setVisibility(View.VISIBLE);
                // For example, a rate named GST with rate 18 is shown as GST@18%.
                holder.taxName.setText(taxRateList.get(position).getTaxName() + "@" + taxRateList.get(position).getTaxRate() +"%");
            }else {
                holder.rlProductTaxView.setVisibility(View.GONE);
                holder.taxName.setVisibility(View.GONE);
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
    }
    @Override
    public int getItemCount() {
        return taxRateList.size();
    }
    /**
     * Holds the label and its container, which are looked up once when each row is inflated.
     */
    public class ProductTaxHolder extends RecyclerView.ViewHolder {
        TextView taxName;
        LinearLayout rlProductTaxView;
        public ProductTaxHolder(View itemView) {
            super(itemView);
            taxName = (TextView) itemView.findViewById(R.id.tv_tax_name);
            rlProductTaxView = (LinearLayout) itemView.findViewById(R.id.rl_product_tax_view);
        }
    }
}
