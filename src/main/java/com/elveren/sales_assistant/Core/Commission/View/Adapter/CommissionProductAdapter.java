/*
 * Lists the items of one commission order, each with its order amount and commission amount. Every
 * amount uses the single currency symbol given to the constructor. The header and divider appear
 * only above the first row. The adapter has no click handling and never changes its list.
 */
package com.elveren.sales_assistant.Core.Commission.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class CommissionProductAdapter extends RecyclerView.Adapter<CommissionProductAdapter.CommissionDetailHolder> {

    private Context context;
    private FragmentHelper objFragmentHelper;
    private ArrayList<OrderItem> commissionList;
    /**
     * One symbol for every row, supplied by the caller instead of being read per item.
     */
    private String currencySymbol;

    public CommissionProductAdapter(Context context, ArrayList<OrderItem> commission_list,String comm_currency_symbol) {
        super();
        this.context = context;
        objFragmentHelper = new FragmentHelper(context);
        commissionList = commission_list;
        currencySymbol=comm_currency_symbol;
    }

    @NonNull
    @Override
    public CommissionDetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_commission_product, parent, false);
        return new CommissionDetailHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommissionDetailHolder holder, int i) {
        // Holders are recycled, so rows other than 0 must hide the header and divider again.
        if (i == 0) {
            holder.llCommProdHeader.setVisibility(View.VISIBLE);
            holder.horzLine.setVisibility(View.VISIBLE);

        } else {
            holder.llCommProdHeader.setVisibility(View.GONE);
            holder.horzLine.setVisibility(View.GONE);
        }
        holder.tvCommProdName.setText(String.valueOf(commissionList.get(i).getOrderItem()));
        // Amounts are turned into strings first, because getConvertedPrice is given a String here.
        // The shared currency symbol is prefixed to each formatted amount.
        holder.tvCommProdPrice.setText(currencySymbol + objFragmentHelper.getConvertedPrice(String.valueOf(commissionList.get(i).getOrderAmount())));
        holder.tvCommProdItem.setText(currencySymbol + objFragmentHelper.getConvertedPrice(String.valueOf(commissionList.get(i).getCommAmount())));

    }

    @Override
    public int getItemCount() {
        return commissionList.size();
    }


    public class CommissionDetailHolder extends RecyclerView.ViewHolder {

        TextView tvCommType, tvCommProdPrice,  tvCommProdName, tvCommProdItem;
        View horzLine;
        LinearLayout llCommProdHeader;

        public CommissionDetailHolder(View itemView) {
            super(itemView);
            horzLine = itemView.findViewById(R.id.horz_line_header);
            tvCommProdPrice = itemView.findViewById(R.id.comm_product_price);
            tvCommProdName = itemView.findViewById(R.id.comm_product_name);
            tvCommProdItem = itemView.findViewById(R.id.comm_product_rate);
            // The header block is the layout with id ll_total_amount; its visibility is switched
            // in onBindViewHolder.
            llCommProdHeader = itemView.findViewById(R.id.ll_total_amount);
        }
    }

}
