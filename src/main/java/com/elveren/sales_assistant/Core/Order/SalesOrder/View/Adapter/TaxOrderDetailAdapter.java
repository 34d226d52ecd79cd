/*
 * Lists the taxes applied to an order, one row per TaxClassRate, with a label built from the tax
 * name and rate and a price prefixed by the active currency symbol. A row whose price or name is
 * null or empty keeps its slot but hides both text views. A tap on a row's applied-tax area passes
 * the clicked view and the row's adapter position to the listener given at construction.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClassRate;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.RecyclerViewClickListener;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class TaxOrderDetailAdapter extends RecyclerView.Adapter<TaxOrderDetailAdapter.TaxDetailHolder> {

    /**
     * Holds the caller's list itself rather than a copy, so the caller must notify the adapter
     * after changing it.
     */
    private ArrayList<TaxClassRate> taxRateList;
    private Context context;
    private FragmentHelper objFragmentHelper;
    private RecyclerViewClickListener appliedTaxListner;
    private ExtraViewModel extraViewModel;

    public TaxOrderDetailAdapter(Context context, ArrayList<TaxClassRate> rateList, RecyclerViewClickListener appliedTaxListner) {
        this.context = context;
        this.appliedTaxListner = appliedTaxListner;
        taxRateList = rateList;
        extraViewModel = new ExtraViewModel(context);
        objFragmentHelper = new FragmentHelper(context);
    }

    @Override
    public TaxDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tax_order_total, parent, false);
        return new TaxDetailHolder(view, appliedTaxListner);
    }

    @Override
    public void onBindViewHolder(TaxDetailHolder holder, int position) {
        // Both the price and the name must be non-null and non-empty. A row that has a rate but no
        // price is hidden.
        if (taxRateList.get(position).getTaxPrice() != null && !taxRateList.get(position).getTaxPrice().equals("") && taxRateList.get(position).getTaxName() != null && !taxRateList.get(position).getTaxName().equals("")) {
            holder.tvTaxPrice.setVisibility(View.VISIBLE);
            holder.tvTaxRateName.setVisibility(View.VISIBLE);
            // For example, price "12.5", name "VAT" and rate "5" give the label "VAT@5%" and a
            // price of the currency symbol followed directly, with no space, by the converted form
            // of "12.5".
            String taxPrice = objFragmentHelper.getConvertedPrice(taxRateList.get(position).getTaxPrice());
            holder.tvTaxPrice.setText(extraViewModel.getActiveCurrency().getCurrencySymbol() + taxPrice);
            holder.tvTaxRateName.setText(taxRateList.get(position).getTaxName() + "@" + taxRateList.get(position).getTaxRate() + "%");
        } else {
            // Both branches set visibility explicitly because a recycled holder may still carry
            // the visibility of an earlier row.
            holder.tvTaxRateName.setVisibility(View.GONE);
            holder.tvTaxPrice.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return taxRateList.size();
    }

    class TaxDetailHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvTaxRateName, tvTaxPrice;
        public LinearLayout rlMainLayout, llAppliedTaxList;
        RecyclerViewClickListener appliedTaxListner;

        public TaxDetailHolder(View view, RecyclerViewClickListener rvClickListener) {
            super(view);
            tvTaxRateName = (TextView) view.findViewById(R.id.tax_detail_view);
            tvTaxPrice = (TextView) view.findViewById(R.id.tax_price);
            rlMainLayout = (LinearLayout) view.findViewById(R.id.main_layout);
            llAppliedTaxList = (LinearLayout) view.findViewById(R.id.ll_applied_tax_list);
            appliedTaxListner = rvClickListener;
            llAppliedTaxList.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being laid
            // out or removed, so the listener can receive -1.
            appliedTaxListner.onClick(v, getAdapterPosition());
        }
    }
}
