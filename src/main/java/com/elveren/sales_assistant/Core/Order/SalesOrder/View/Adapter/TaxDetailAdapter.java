/*
 * Shows tax lines, one row per TaxClassRate, in one of two modes fixed at construction by whether
 * an order product is given. With a product, a row shows only if its product code equals the
 * product's code, and its tax amount is computed from the product's amount and the row's rate.
 * Without a product, only rows flagged "total_tax_price" are shown, with their precomputed total
 * tax price. In both modes amounts are prefixed with the active currency symbol from
 * ExtraViewModel. Any exception during a bind is caught and printed, which leaves that row as it
 * was.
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
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClassRate;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class TaxDetailAdapter extends RecyclerView.Adapter<TaxDetailAdapter.TaxDetailHolder> {
    private Context context;
    private ArrayList<TaxClassRate> taxRateList;
    /**
     * A null value selects the order-total mode in onBindViewHolder.
     */
    private SetGetOrderProduct setGetOrderProduct;
    private String productCode;
    private ExtraViewModel extraViewModel;
    private FragmentHelper objFragmentHelper;

    public TaxDetailAdapter(Context context, ArrayList<TaxClassRate> rateList, SetGetOrderProduct orderProduct) {
        this.context = context;
        this.taxRateList = rateList;
        this.setGetOrderProduct = orderProduct;
        extraViewModel = new ExtraViewModel(context);
        objFragmentHelper = new FragmentHelper(context);
    }

    @Override
    public TaxDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tax_detail, parent, false);
        return new TaxDetailHolder(view);
    }

    @Override
    public void onBindViewHolder(TaxDetailHolder holder, final int position) {
        try {
            if (setGetOrderProduct != null) {
                // Rows that do not match are collapsed rather than removed, so getItemCount still
                // counts them.
                if (!taxRateList.get(position).getProductCode().equals(setGetOrderProduct.getCode())) {
                    holder.rlMainLayout.setVisibility(View.GONE);
                    holder.tvTaxRateName.setVisibility(View.GONE);
                    holder.tvTaxPrice.setVisibility(View.GONE);
                } else {
                    holder.rlMainLayout.setVisibility(View.VISIBLE);
                    holder.tvTaxRateName.setVisibility(View.VISIBLE);
                    holder.tvTaxPrice.setVisibility(View.VISIBLE);
                    holder.tvTaxRateName.setText(taxRateList.get(position).getTaxName() + "(" + taxRateList.get(position).getTaxRate() + "%)");
                    // Parsing throws on non-numeric amount or rate text, and the catch below then
                    // leaves that row showing whatever the holder last displayed.
                    Double price = Double.parseDouble(setGetOrderProduct.getAmount());
                    Double qty = Double.parseDouble(setGetOrderProduct.getQty());
                    Double taxPrice = Double.parseDouble(taxRateList.get(position).getTaxRate());
                    // Tax is amount times rate/100; for example, amount "200" and rate "5" give
                    // 200 * 0.05 = 10.0, which getConvertedPrice then formats.
                    String totalPricePerItem = String.valueOf((Double.parseDouble(String.valueOf(price)) * (taxPrice / 100)));
                    String calPrice = objFragmentHelper.getConvertedPrice(totalPricePerItem);

                    holder.tvTaxPrice.setText(extraViewModel.getActiveCurrency().getCurrencySymbol() + calPrice);
                }
            } else {
                // Here only the flag "total_tax_price" shows a row; a null flag or any other flag
                // hides the name and the price.
                if (taxRateList.get(position).getFlag() != null && !taxRateList.get(position).getFlag().equals("") && taxRateList.get(position).getFlag().equals("total_tax_price")) {
                    holder.tvTaxPrice.setVisibility(View.VISIBLE);
                    holder.tvTaxPrice.setText(extraViewModel.getActiveCurrency().getCurrencySymbol() + taxRateList.get(position).getTotalTaxPrice());
                    holder.tvTaxRateName.setVisibility(View.VISIBLE);
                    holder.tvTaxRateName.setText(taxRateList.get(position).getTaxName() + "(" + taxRateList.get(position).getTaxRate() + "%)");
                } else {
                    holder.tvTaxRateName.setVisibility(View.GONE);
                    holder.tvTaxPrice.setVisibility(View.GONE);
                }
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
     * Views are looked up once per inflated row and reused across binds.
     */
    class TaxDetailHolder extends RecyclerView.ViewHolder {
        public TextView tvTaxRateName, tvTaxPrice;
        public LinearLayout rlMainLayout;

        public TaxDetailHolder(View view) {
            super(view);
            tvTaxRateName = view.findViewById(R.id.tax_detail_view);
            tvTaxPrice = view.findViewById(R.id.tax_price);
            rlMainLayout = view.findViewById(R.id.main_layout);
        }
    }
}
