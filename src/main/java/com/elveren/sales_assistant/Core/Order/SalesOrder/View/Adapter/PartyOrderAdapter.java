/*
 * Shows a customer's orders as checkable rows in a RecyclerView and keeps the static
 * FragmentCustomerOrder.selectedOrdersList in step with the checkboxes. onBindViewHolder fills
 * each row and restores its check state from that shared list, and the adapter itself is the one
 * listener for every checkbox, row and detail button. Each listener finds its row through the
 * holder stored as the view's tag. Checking a box adds a copy of the order to the shared list and
 * unchecking removes it. Tapping the row flips the checkbox, and the detail button opens the order
 * detail screen through FragmentHelper.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentCustomerOrder;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * One adapter instance serves as the checkbox and click listener for every row, so its callbacks
 * work out which order was touched from the view's tag, never from captured variables.
 */
public class PartyOrderAdapter extends RecyclerView.Adapter<PartyOrderAdapter.PartyOrderHolder> implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private ArrayList<Order> orderList;
    private Context context;
    private Order order;
    private FragmentHelper objFragmentHelper;

    public PartyOrderAdapter(Context context, ArrayList<Order> orderList) {
        this.context = context;
        this.orderList = orderList;
        this.order = order;
        objFragmentHelper=new FragmentHelper(context);
    }

    @Override
    public PartyOrderAdapter.PartyOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_party_order, parent, false);
        return new PartyOrderHolder(v);
    }

    @Override
    public void onBindViewHolder(final PartyOrderHolder holder, int position) {
        // The label is "#" followed by the series and then the number, so series "SO" and number
        // 12 give "#SO12".
        holder.tvOrderId.setText("#" + orderList.get(position).getOrderIdSeries() + orderList.get(position).getOrderIdNo());


        // The total is a string compared with "0" exactly, so only that literal hides the amount
        // row. A value such as "0.00" is still shown.
        if (orderList.get(position).getTotalAmount().equals("0")) {
            holder.rlTotalAmt.setVisibility(View.GONE);
        } else {
            holder.rlTotalAmt.setVisibility(View.VISIBLE);
            holder.tvOrderTotalAmt.setText(orderList.get(position).getCurrencySymbol() + orderList.get(position).getTotalAmount());
        }

        if (orderList.get(position).getTotalWeight().equals("0")) {
            holder.rlTotalWeight.setVisibility(View.GONE);
        } else {
            holder.rlTotalWeight.setVisibility(View.VISIBLE);
            holder.tvOrderTotalWt.setText(orderList.get(position).getTotalWeight() + "kg");
        }

        // The volume text view is hidden together with its layout, and a shown value reads as the
        // localized label, a space, the number and "Ltr".
        if (orderList.get(position).getTotalVolume().equals("0")) {
            holder.rlTotalVolume.setVisibility(View.GONE);
            holder.tvOrderTotalVolume.setVisibility(View.GONE);
        } else {
            holder.rlTotalVolume.setVisibility(View.VISIBLE);
            holder.tvOrderTotalVolume.setVisibility(View.VISIBLE);
            holder.tvOrderTotalVolume.setText(context.getString(R.string.total_volume)+" "+orderList.get(position).getTotalVolume()+"Ltr");
        }

        // The same holder is stored on all three clickable views so the shared onCheckedChanged
        // and onClick can recover the holder and its adapter position.
        holder.orderCheckBox.setTag(holder);
        holder.llMainLayout.setTag(holder);
        holder.ibOrderDetail.setTag(holder);

        // The date without its time part is used when the helper returns a non-empty string.
        // Otherwise the raw order date is shown unchanged.
        String date=objFragmentHelper.getDateWithNoTime(orderList.get(position).getOrderDate());
        if (date!=null && !date.equals(""))
            holder.tvOrderDate.setText(date);
        else
            holder.tvOrderDate.setText(orderList.get(position).getOrderDate());

        // The listener is removed before the checked state is restored. Without this, binding a
        // recycled row would fire onCheckedChanged and add or remove the order in the shared
        // selection list.
        holder.orderCheckBox.setOnCheckedChangeListener(null);
        holder.orderCheckBox.setChecked(isSelected(orderList.get(position)));
        holder.orderCheckBox.setOnCheckedChangeListener(PartyOrderAdapter.this);
        holder.llMainLayout.setOnClickListener(PartyOrderAdapter.this);
        holder.ibOrderDetail.setOnClickListener(PartyOrderAdapter.this);

    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    /**
     * An order counts as selected when an entry in the shared list has the same order number and
     * the same series. Both must match because the number alone is compared only together with its
     * series.
     */
    private boolean isSelected(Order item) {
        for (Order selected : FragmentCustomerOrder.selectedOrdersList) {
            if (item.getOrderIdNo().equals(selected.getOrderIdNo()) && item.getOrderIdSeries().equals(selected.getOrderIdSeries()))
                return true;
        }
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The checkbox's tag is the holder set in onBindViewHolder, which maps the event back to a
        // row in orderList.
        PartyOrderHolder viewHolder = (PartyOrderHolder) compoundButton.getTag();

        int position = viewHolder.getPosition();
        Log.d("isChecked", "" + isChecked);

        if (isChecked) {
            // A new Order is built field by field and added to the shared list, so the selection
            // holds a separate object rather than the adapter's own list element.
            Order selectedOrder = new Order();

            selectedOrder.setOrderIdSeries(orderList.get(position).getOrderIdSeries());
            selectedOrder.setOrderIdNo(orderList.get(position).getOrderIdNo());
            selectedOrder.setOrderPartyName(orderList.get(position).getOrderPartyName());
            selectedOrder.setTotalWeight(orderList.get(position).getTotalWeight());
            selectedOrder.setOrderDate(orderList.get(position).getOrderDate());
            selectedOrder.setNote(orderList.get(position).getNote());
            selectedOrder.setTotalAmount(orderList.get(position).getTotalAmount());
            selectedOrder.setCurrencySymbol(orderList.get(position).getCurrencySymbol());
            selectedOrder.setTotalQty(orderList.get(position).getTotalQty());
            selectedOrder.setTaxAmount(orderList.get(position).getTaxAmount());
            selectedOrder.setGrandTotalAmount(orderList.get(position).getGrandTotalAmount());
            selectedOrder.setTaxValue(orderList.get(position).getTaxValue());
            selectedOrder.setShippingAmount(orderList.get(position).getShippingAmount());
            selectedOrder.setShippingValue(orderList.get(position).getShippingValue());
            selectedOrder.setDiscountValue(orderList.get(position).getDiscountValue());
            selectedOrder.setDiscountAmount(orderList.get(position).getDiscountAmount());
            selectedOrder.setTotalVolume(orderList.get(position).getTotalVolume());
            selectedOrder.setCustomerId(orderList.get(position).getCustomerId());
            selectedOrder.setDeliveryDate(orderList.get(position).getDeliveryDate());
            selectedOrder.setProductBasedTax(orderList.get(position).getProductBasedTax());

            FragmentCustomerOrder.selectedOrdersList.add(selectedOrder);

        } else {
            // On uncheck, every entry in the shared list whose number and series both match the
            // row's order is a candidate for removal.
            Integer orderIDNo = orderList.get(position).getOrderIdNo();
            String orderIDSeries = orderList.get(position).getOrderIdSeries();
            for (int count = 0; FragmentCustomerOrder.selectedOrdersList.size() > count; count++) {
                String selectedOrderSeries = FragmentCustomerOrder.selectedOrdersList.get(count).getOrderIdSeries();
                Integer selectedOrderNo = FragmentCustomerOrder.selectedOrdersList.get(count).getOrderIdNo();

                if (orderIDNo.equals(selectedOrderNo) && orderIDSeries.equals(selectedOrderSeries))

                    FragmentCustomerOrder.selectedOrdersList.remove(count);
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Clicks are told apart by view id. A row tap only flips the checkbox, and the list update
        // then happens in onCheckedChanged through the listener attached in onBindViewHolder.
        int id=view.getId();
        PartyOrderHolder viewHolder = (PartyOrderHolder) view.getTag();

        int position = viewHolder.getPosition();
        switch (id){
            case R.id.main_order_list_layout:
                if (viewHolder.orderCheckBox.isChecked())
                    viewHolder.orderCheckBox.setChecked(false);
                else
                    viewHolder.orderCheckBox.setChecked(true);
                break;

            case R.id.ib_detail_order:
                // The detail screen receives the adapter position under "position", along with the
                // order's series under "order_id_series" and its number under "order_id_no".
                Bundle bundle=new Bundle();
                bundle.putInt("position",position);

                bundle.putString("order_id_series", orderList.get(position).getOrderIdSeries());
                bundle.putInt("order_id_no", orderList.get(position).getOrderIdNo());

                objFragmentHelper.navigateView("Sales Order Detail",bundle);
                break;
        }

    }
    /**
     * Caches the row's views, found once at inflation, so each bind does not repeat the
     * findViewById lookups.
     */
    public class PartyOrderHolder extends RecyclerView.ViewHolder {
        TextView tvOrderId, tvOrderTotalAmt, tvOrderTotalWt, tvOrderTotalVolume, tvOrderDate;
        AppCompatCheckBox orderCheckBox;
        LinearLayout llMainLayout;
        RelativeLayout rlTotalWeight,rlTotalAmt,rlTotalVolume;
        ImageButton ibOrderDetail;

        public PartyOrderHolder(View itemView) {
            super(itemView);
            tvOrderDate = itemView.findViewById(R.id.date_time);
            tvOrderId = itemView.findViewById(R.id.id);
            tvOrderTotalAmt = itemView.findViewById(R.id.tv_total_amt);
            tvOrderTotalWt = itemView.findViewById(R.id.tot_net_wt);
            orderCheckBox=itemView.findViewById(R.id.order_checkbox);
            llMainLayout=itemView.findViewById(R.id.main_order_list_layout);
            rlTotalAmt=itemView.findViewById(R.id.rl_total_amount);
            rlTotalWeight=itemView.findViewById(R.id.weight_layout);
            tvOrderTotalVolume=itemView.findViewById(R.id.tot_net_volume);
            rlTotalVolume=itemView.findViewById(R.id.volume_layout);
            ibOrderDetail=itemView.findViewById(R.id.ib_detail_order);
        }
    }
}
