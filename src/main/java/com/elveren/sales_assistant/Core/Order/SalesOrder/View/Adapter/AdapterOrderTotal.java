/*
 * Renders the lines of an order total summary as key/amount rows. onBindViewHolder decides from
 * each line's key, type and values whether to hide the row or how to format it. Amounts are
 * prefixed with the active currency's symbol. Each holder's constructor stores that currency in
 * the adapter field activeCurrency, so it is fetched before any row is bound. Taps on a row go to
 * the RecyclerViewClickListener with the adapter position.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetCurrency;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.RecyclerViewClickListener;
import com.elveren.sales_assistant.Core.Util.ConversionHelper;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class AdapterOrderTotal extends RecyclerView.Adapter<AdapterOrderTotal.OrderTotalHolder> {
    public ArrayList<OrderTotalDetail> tempOrderTotalDetail;
    private Context context;
    private RecyclerViewClickListener orderTotalListner;
    private FragmentHelper objFragmentHelper;
    private ConversionHelper objConversionHelper;
    private ExtraViewModel objExtraViewModel;
    /**
     * Shared by all rows and refreshed from ExtraViewModel whenever a new holder is constructed,
     * not on bind.
     */
    private SetGetCurrency activeCurrency;


    public AdapterOrderTotal(Context context, ArrayList<OrderTotalDetail> tempOrderTotalDetailList, RecyclerViewClickListener orderTotalListner) {
        this.context = context;
        this.orderTotalListner = orderTotalListner;
        this.tempOrderTotalDetail = tempOrderTotalDetailList;
        objFragmentHelper = new FragmentHelper(MainActivity.instance);
        objConversionHelper = new ConversionHelper(MainActivity.instance);
        objExtraViewModel = new ExtraViewModel(MainActivity.instance);
    }


    @Override
    public OrderTotalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_total, parent, false);
        return new OrderTotalHolder(view, orderTotalListner);
    }

    @Override
    public void onBindViewHolder(OrderTotalHolder holder, int position) {
        // Rows whose key contains "TAX", "SHIPPING AND HANDLING" or "Discount" are collapsed. The
        // match is case-sensitive, so a key such as "discount" is still shown. Visibility is set
        // on every branch because recycled holders keep the state of the row they showed before.
        if (!tempOrderTotalDetail.get(position).getKey().contains("TAX") && !tempOrderTotalDetail.get(position).getKey().contains("SHIPPING AND HANDLING") && !tempOrderTotalDetail.get(position).getKey().contains("Discount")) {
            holder.orderTotalKey.setVisibility(View.VISIBLE);
            holder.orderTotalValue.setVisibility(View.VISIBLE);
            holder.llOrderTotalDetail.setVisibility(View.VISIBLE);
            // A key with a colon is shown without its prefix. For "Charge:Service Fee", the text
            // after the first colon, "Service Fee", becomes the label, and the amount comes from
            // getKeyAmount.
            if (tempOrderTotalDetail.get(position).getKey().contains(":")) {
                holder.llOrderTotalDetail.setVisibility(View.VISIBLE);
                String finalKey = "";
                String key = tempOrderTotalDetail.get(position).getKey();
                int index = tempOrderTotalDetail.get(position).getKey().indexOf(":");
                finalKey = key.substring(index + 1, key.length());
                String rate = tempOrderTotalDetail.get(position).getKeyValue();
                Log.d("finalKey", "::" + finalKey);
                if (finalKey.contains("Discount")) {
                    holder.orderTotalKey.setText(finalKey.toLowerCase() + " (" + rate + ")");
                } else {
                    holder.orderTotalKey.setText(finalKey + " (" + rate + ")");
                }

                holder.orderTotalKey.setText(finalKey);
                holder.orderTotalValue.setText(activeCurrency.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(tempOrderTotalDetail.get(position).getKeyAmount()));
            } else if (!tempOrderTotalDetail.get(position).getKeyValue().equals("") && !tempOrderTotalDetail.get(position).getKey().equals("")) {
                holder.llOrderTotalDetail.setVisibility(View.VISIBLE);
                holder.orderTotalKey.setText(tempOrderTotalDetail.get(position).getKey());
                // Only type "Fixed" formats getKeyValue as money with the currency symbol; any
                // other type shows getKeyAmount as raw text.
                if (tempOrderTotalDetail.get(position).getType().equals("Fixed")) {
                    holder.orderTotalValue.setText(activeCurrency.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(tempOrderTotalDetail.get(position).getKeyValue()));
                } else {
                    holder.orderTotalValue.setText(tempOrderTotalDetail.get(position).getKeyAmount());
                }
            } else {
                holder.llOrderTotalDetail.setVisibility(View.GONE);
            }
        } else {
            holder.orderTotalKey.setVisibility(View.GONE);
            holder.orderTotalValue.setVisibility(View.GONE);
            holder.llOrderTotalDetail.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return tempOrderTotalDetail.size();
    }

    public class OrderTotalHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RecyclerViewClickListener orderTotalListner;
        TextView orderTotalKey;
        TextView orderTotalValue;
        LinearLayout llOrderTotalDetail;

        public OrderTotalHolder(View itemView, RecyclerViewClickListener rvClickListener) {
            super(itemView);
            orderTotalKey = (TextView) itemView.findViewById(R.id.order_total_key);
            orderTotalValue = (TextView) itemView.findViewById(R.id.order_total_value);
            llOrderTotalDetail = (LinearLayout) itemView.findViewById(R.id.ll_order_total_view);
            // Assigns the adapter-level field, not a holder field, so every bind uses the currency
            // that the most recently created holder fetched.
            activeCurrency = objExtraViewModel.getActiveCurrency();
            this.orderTotalListner = rvClickListener;
            llOrderTotalDetail.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Forwards the row layout and its adapter position, which may be -1
            // (RecyclerView.NO_POSITION) while an update is pending.
            orderTotalListner.onClick(v, getAdapterPosition());
        }
    }
}
