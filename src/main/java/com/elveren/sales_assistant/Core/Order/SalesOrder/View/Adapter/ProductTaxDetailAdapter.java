/*
 * Lists the tax lines of an order total, one row per OrderTotalItemDetail, showing the tax name
 * with its rate and the tax amount. Row clicks travel from each holder's RelativeLayout to the
 * RecyclerViewClickListener passed in, together with the row's adapter position. The amount is
 * prefixed with the currency symbol given to the constructor. When that symbol is null or empty,
 * it uses the active currency read from an ExtraViewModel, which the holder constructor creates
 * and stores on the adapter.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalItemDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.RecyclerViewClickListener;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class ProductTaxDetailAdapter extends RecyclerView.Adapter<ProductTaxDetailAdapter.ProductTaxHolder> {
    private Context context;
    private ArrayList<OrderTotalItemDetail> ItemDetailList;
    RecyclerViewClickListener productListner;
    private String currencySymbol;
    /**
     * Assigned only in ProductTaxHolder's constructor; RecyclerView creates a holder before
     * binding it, so the fallback branch in onBindViewHolder finds it set.
     */
    private ExtraViewModel objExtraViewModel;

    public ProductTaxDetailAdapter(Context context, ArrayList<OrderTotalItemDetail> ItemDetailList, String currencySymbol, RecyclerViewClickListener productListner) {
        this.context = context;
        this.productListner = productListner;
        this.ItemDetailList = ItemDetailList;
        this.currencySymbol = currencySymbol;
    }

    @Override
    public ProductTaxHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_product_tax_detail, parent, false);
        return new ProductTaxHolder(view, productListner);
    }

    @Override
    public void onBindViewHolder(ProductTaxHolder holder, int position) {

        String taxName = ItemDetailList.get(position).getKey();

        // Keeps the text after the first colon, so a key "A:B" becomes "B"; a key with no colon
        // gives index -1, and substring(0) then keeps the whole key.
        int index = taxName.indexOf(":");

        String finalTaxName = taxName.substring(index + 1, taxName.length());
        String taxRateValue = ItemDetailList.get(position).getKeyValue();
        // Shown as @name(rate%); for example, name B and rate 5 give "@B(5%)".
        holder.taxName.setText("@" + finalTaxName + "(" + taxRateValue + "%)");

        // The symbol passed in is joined with no space, while the fallback from the active
        // currency adds one.
        if (currencySymbol != null && !currencySymbol.equals("")) {
            holder.taxRate.setText(currencySymbol + ItemDetailList.get(position).getKeyAmount());
        } else {
            holder.taxRate.setText(objExtraViewModel.getActiveCurrency().getCurrencySymbol() + " " + ItemDetailList.get(position).getKeyAmount());
        }
    }

    @Override
    public int getItemCount() {
        return ItemDetailList.size();
    }

    public class ProductTaxHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView taxName, taxColon, taxRate;

        RelativeLayout rlProductTaxView;
        RecyclerViewClickListener productListner;

        public ProductTaxHolder(View view, RecyclerViewClickListener rvClickListener) {
            super(view);
            taxName = view.findViewById(R.id.tv_tax_name);
            taxColon = view.findViewById(R.id.tv_tax_colon);
            taxRate = view.findViewById(R.id.tv_tax_rate);
            rlProductTaxView = view.findViewById(R.id.rl_product_tax_view);
            rlProductTaxView.setOnClickListener(this);
            productListner = rvClickListener;
            objExtraViewModel = new ExtraViewModel(context);

        }

        @Override
        public void onClick(View view) {
            // Passes getAdapterPosition so the listener gets the row's current index; this can be
            // RecyclerView.NO_POSITION (-1) while a layout update is pending.
            productListner.onClick(view, getAdapterPosition());
        }
    }
}
