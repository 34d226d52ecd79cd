/*
 * Displays an order's attributes as key/value rows in a RecyclerView, reusing the order total row
 * layout. Each bind copies the attribute key and the order's value for it into the two text views.
 * A tap anywhere on the row layout is forwarded to the RecyclerViewClickListener with the row's
 * adapter position, and the caller looks up the attribute in its list by that index.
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
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.RecyclerViewClickListener;
import com.elveren.sales_assistant.Core.Util.ConversionHelper;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class AdapterOrderAttribute extends RecyclerView.Adapter<AdapterOrderAttribute.AttributeHolder> {
    RecyclerViewClickListener productListner;
    /**
     * Public so callers can read or replace the rows. The adapter keeps the reference it was
     * given, so any change needs a notify call on the adapter before RecyclerView shows it.
     */
    public ArrayList<OrderAttributeDetail> orderAttributeDetailList;
    private Context context;
    private FragmentHelper objFragmentHelper;
    private ConversionHelper objConversionHelper;
    private ExtraViewModel objExtraViewModel;


    public AdapterOrderAttribute(Context context, ArrayList<OrderAttributeDetail> orderAttributeDetailList, RecyclerViewClickListener productListner) {
        this.context = context;
        this.productListner = productListner;
        this.orderAttributeDetailList = orderAttributeDetailList;
        // These helpers are built from MainActivity.instance rather than the context argument, so
        // the main activity must exist when the adapter is created.
        objFragmentHelper = new FragmentHelper(MainActivity.instance);
        objConversionHelper = new ConversionHelper(MainActivity.instance);
        objExtraViewModel = new ExtraViewModel(MainActivity.instance);
    }


    @Override
    public AttributeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_total, parent, false);
        return new AttributeHolder(view, productListner);
    }

    @Override
    public void onBindViewHolder(AttributeHolder holder, int position) {
        // Both texts are set on every bind since row views are recycled between attributes.
        holder.orderAttributeKey.setText(orderAttributeDetailList.get(position).getAttributeKey());
        holder.orderAttributeValue.setText(orderAttributeDetailList.get(position).getOrderAttributeValue());
    }

    @Override
    public int getItemCount() {
        return orderAttributeDetailList.size();
    }

    public class AttributeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RecyclerViewClickListener productListner;
        TextView orderAttributeKey;
        TextView orderAttributeValue;
        LinearLayout llOrderTotalDetail;


        public AttributeHolder(View itemView, RecyclerViewClickListener rvClickListener) {
            super(itemView);
            orderAttributeKey = (TextView) itemView.findViewById(R.id.order_total_key);
            orderAttributeValue = (TextView) itemView.findViewById(R.id.order_total_value);
            llOrderTotalDetail = (LinearLayout) itemView.findViewById(R.id.ll_order_total_view);
            llOrderTotalDetail.setOnClickListener(this);
            this.productListner = rvClickListener;
        }

        @Override
        public void onClick(View v) {
            // The listener receives the clicked row layout and its adapter position, which can be
            // -1 (RecyclerView.NO_POSITION) while a layout update is pending.
            productListner.onClick(v, getAdapterPosition());
        }
    }
}
