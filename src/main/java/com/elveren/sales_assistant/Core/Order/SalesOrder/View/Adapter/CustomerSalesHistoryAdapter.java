/*
 * Lists a customer's past sales orders. Each row shows the order series joined to its number and
 * the order date, with a detail panel beneath that lists the order's line items. On each bind, the
 * mode string from the constructor decides whether the panel starts expanded or collapsed by
 * matching it to the Expand_All or Collapse_All resource strings; any other value leaves the panel
 * as it is. Tapping the row header flips the panel: expanding rebuilds its children through
 * CustomerSalesHistoryProductListAdapter, and collapsing only hides it. The header carries its
 * holder as a tag, so the one shared click listener can find the row.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class CustomerSalesHistoryAdapter extends RecyclerView.Adapter<CustomerSalesHistoryAdapter.ViewHolder>implements View.OnClickListener {
    private ArrayList<OrderItem> orderItems;
    private Context context;
    /**
     * The expand or collapse mode, compared against resource strings on every bind. It must not be
     * null, because equals is called on it.
     */
    private String ExpandCollapseAll;
    /**
     * Used here only to format order dates without their time part.
     */
    private FragmentHelper fragmentHelper;
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llOrderDetailHistory,llCustomerSalesHistory;
        Button btnSalesOrderDetail;
        TextView tvDate, tvOrderId, tvDateValue, tvOrderIdValue;
        View horzLine;

        public ViewHolder(View view) {
            super(view);
            llOrderDetailHistory = (LinearLayout) view.findViewById(R.id.ll_order_detail_history);
            btnSalesOrderDetail = (Button) view.findViewById(R.id.btn_sales_order_detail);
            llCustomerSalesHistory = (LinearLayout) view.findViewById(R.id.ll_customer_sales_history);
            tvOrderId = (TextView) view.findViewById(R.id.tv_order_id);
            tvOrderIdValue = (TextView) view.findViewById(R.id.tv_order_id_value);
            tvDate = (TextView) view.findViewById(R.id.tv_date);
            tvDateValue = (TextView) view.findViewById(R.id.tv_order_date_value);
            horzLine = view.findViewById(R.id.horz_line);
        }
    }
    public CustomerSalesHistoryAdapter(Context context, ArrayList<OrderItem> orderList,String ExpandCollapseAll) {
        this.context = context;
        this.orderItems = orderList;
        this.ExpandCollapseAll = ExpandCollapseAll;
        this.fragmentHelper= new FragmentHelper(context);
    }

    @Override
    public CustomerSalesHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_customer_sales_history, parent, false);
        return new CustomerSalesHistoryAdapter.ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(CustomerSalesHistoryAdapter.ViewHolder holder, int position) {
        // Series and number are joined with no separator, so series "SO-" and number 42 give
        // "SO-42". A null number prints as "null".
        String orderIdSeries = orderItems.get(position).getOrderIdSeries();
        Integer orderIdNo = orderItems.get(position).getOrderIdNo();
        String date = fragmentHelper.getDateWithNoTime(orderItems.get(position).getOrderDate());
        holder.llCustomerSalesHistory.setTag(holder);
        holder.tvOrderIdValue.setText(orderIdSeries+ orderIdNo);
        holder.tvDateValue.setText(date);
        // MainActivity.instance must already exist, because the mode is compared to strings read
        // through it.
        if(ExpandCollapseAll.equals(MainActivity.instance.getString(R.string.Expand_All)))
        {
            expandableView(holder.btnSalesOrderDetail, holder.llOrderDetailHistory,holder,position);
        }
        else if(ExpandCollapseAll.equals(MainActivity.instance.getString(R.string.Collapse_All)))
        {
            collapsibleView(holder.btnSalesOrderDetail, holder.llOrderDetailHistory);
        }
        // The tag and the listener shared by the whole adapter are set on every bind, so a reused
        // header always points at the holder it now shows.
        setTag(holder);
        setOnClick(holder);
    }

    private void setOnClick(CustomerSalesHistoryAdapter.ViewHolder holder) {
        holder.llCustomerSalesHistory.setOnClickListener(this);
    }
    private void setTag(CustomerSalesHistoryAdapter.ViewHolder holder) {
        holder.llCustomerSalesHistory.setTag(holder);
    }
    @Override
    public int getItemCount() {
        return orderItems.size();
    }

    @Override
    public void onClick(View v) {
        // One listener serves every row. The view id picks the action, and the tag gives the row's
        // holder.
        int id = v.getId();
        ViewHolder holder = (ViewHolder) v.getTag();
        // The holder's current position picks the order whose sub-orders fill the panel.
        final int position = holder.getPosition();
        switch (id) {
            case R.id.ll_customer_sales_history:
                // The panel's visibility is the only expand or collapse state, so the toggle reads
                // it straight from the view.
                if (holder.llOrderDetailHistory.getVisibility() == View.VISIBLE) {
                    collapsibleView(holder.btnSalesOrderDetail, holder.llOrderDetailHistory);
                } else {
                    expandableView(holder.btnSalesOrderDetail, holder.llOrderDetailHistory,holder,position);
                }

                break;
        }
    }

    private void expandableView(final Button btnLayout,
                                LinearLayout llContentLayout, final ViewHolder holder, final int position) {
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        orderItemList = orderItems.get(position).getSubOrder();
        // Existing children are removed first, so repeated expands or a reused holder do not stack
        // duplicate item rows.
        holder.llOrderDetailHistory.removeAllViews();

        // The order's sub-order list supplies the line items, one product row per entry, priced in
        // that order's currency symbol.
        CustomerSalesHistoryProductListAdapter customerSalesHistoryProductListAdapter =
                new CustomerSalesHistoryProductListAdapter(MainActivity.instance, R.layout.adapter_customer_order_history,
                        orderItemList,orderItems.get(position).getCurrencySymbol());
        // Each row comes from getView with no recycled view, so every row is freshly inflated and
        // added to the panel in list order.
        for (int counter = 0; counter < customerSalesHistoryProductListAdapter.getCount(); counter++) {
            View listViewItem = customerSalesHistoryProductListAdapter.getView(counter, null, holder.llOrderDetailHistory);
            holder.llOrderDetailHistory.addView(listViewItem);
        }

        llContentLayout.setVisibility(View.VISIBLE);
        btnLayout.setBackgroundResource(R.color.gray_color);
        // The up arrow marks the expanded state and collapsibleView sets the down arrow; both
        // leave the same gray background.
        btnLayout.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.uparrow_20x11, 0);
    }

    private void collapsibleView(Button btnLayout, LinearLayout llContentLayout) {
        // Hides the panel without removing its children; the next expand rebuilds them anyway.
        llContentLayout.setVisibility(View.GONE);
        btnLayout.setBackgroundResource(R.color.gray_color);
        btnLayout.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.downarrow_20x11, 0);
    }
}
