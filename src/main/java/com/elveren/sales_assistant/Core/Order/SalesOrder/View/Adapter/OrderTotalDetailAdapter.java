/*
 * Binds order total entries, each a key and an amount, into a RecyclerView and forwards taps on a
 * row to the supplied RecyclerViewClickListener with the row's adapter position. Each ViewHolder
 * constructor fetches the active currency through ExtraViewModel and stores it on the adapter.
 * onBindViewHolder therefore depends on a holder having been created first, and RecyclerView
 * always creates a holder before binding it. Helpers are built from MainActivity.instance rather
 * than from the passed context.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetCurrency;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotal;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.RecyclerViewClickListener;
import com.elveren.sales_assistant.Core.Util.ConversionHelper;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class OrderTotalDetailAdapter extends RecyclerView.Adapter<OrderTotalDetailAdapter.OrderTotalHolder> {
    private Context context;
    private FragmentHelper objFragmentHelper;
    private ConversionHelper objConversionHelper;
    private ExtraViewModel objExtraViewModel;
    private RecyclerViewClickListener additionalChargesListner;
    private SetGetCurrency activeCurrency;

    /**
     * The list is public and held by reference, so callers that change it must notify the adapter
     * for the rows to match.
     */
    public ArrayList<OrderTotal> filteredOrderTotalList;

    public OrderTotalDetailAdapter(Context context, ArrayList<OrderTotal> filteredOrderTotalList, RecyclerViewClickListener listener) {
        this.context = context;
        this.additionalChargesListner = listener;
        this.filteredOrderTotalList = filteredOrderTotalList;
        this.objFragmentHelper = new FragmentHelper(MainActivity.instance);
        this.objConversionHelper = new ConversionHelper(MainActivity.instance);
        this.objExtraViewModel = new ExtraViewModel(MainActivity.instance);
    }

    @Override
    public OrderTotalDetailAdapter.OrderTotalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_total_detail, parent, false);
        return new OrderTotalDetailAdapter.OrderTotalHolder(view,additionalChargesListner);
    }

    @Override
    public void onBindViewHolder(final OrderTotalDetailAdapter.OrderTotalHolder holder, final int position) {
        holder.orderTotalKey.setText(filteredOrderTotalList.get(position).getKey());
        // The amount reads as the active currency symbol, a space, then the key value formatted by
        // FragmentHelper.getConvertedPrice.
        holder.orderTotalValue.setText(activeCurrency.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(filteredOrderTotalList.get(position).getKeyValue()));
    }

    @Override
    public int getItemCount() {
        return filteredOrderTotalList.size();
    }

    public class OrderTotalHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RecyclerViewClickListener additionalChargesListner;
        TextView orderTotalKey,orderTotalValue,tvColon;
        LinearLayout llTotalDetail;

        public OrderTotalHolder(View view, RecyclerViewClickListener listener) {
            super(view);
            this.orderTotalKey = (TextView) view.findViewById(R.id.order_total_key);
            this.orderTotalValue = (TextView) view.findViewById(R.id.order_total_value);
            // This is refreshed on every holder creation, so later binds use the currency that was
            // active when the newest holder was made.
            OrderTotalDetailAdapter.this.activeCurrency = objExtraViewModel.getActiveCurrency();
            this.llTotalDetail = (LinearLayout) view.findViewById(R.id.ll_total_detail_view);
            this.additionalChargesListner = listener;
            llTotalDetail.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is not tied
            // to a current item, and that value is passed on unchanged.
            additionalChargesListner.onClick(view, getAdapterPosition());
        }
    }
}
