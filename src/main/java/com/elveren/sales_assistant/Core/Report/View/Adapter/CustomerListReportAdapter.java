/*
 * Lists sales orders for the customer report in one of two modes, chosen by the type string. When
 * type matches the order_wise resource string, each row shows the date, a clickable order id and
 * the order amount; otherwise it shows the ordered item and its quantity. The customer name column
 * appears only when the selection string is exactly All Customers. In order-wise mode, tapping an
 * order id reads the holder stored as that view's tag and opens the sales order detail screen for
 * that order.
 */
package com.elveren.sales_assistant.Core.Report.View.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CustomerListReportAdapter extends RecyclerView.Adapter<CustomerListReportAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    private ArrayList<OrderItem> orderItems;
    private DatabaseHandler objDataBaseHandler;
    private FragmentHelper objFragmentHelper;
    /**
     * customerSelectedList controls the customer column and type selects order-wise or item-wise
     * rows; both are compared with equals on every bind, so neither may be null.
     */
    private String customerSelectedList, type;

    /*constructor for initialised and get value from activity for inflating product details*/
    public CustomerListReportAdapter(Context context, ArrayList<OrderItem> orderList, String customerSelected, String type) {
        this.context = context;
        orderItems = orderList;
        objDataBaseHandler = new DatabaseHandler(context);
        objFragmentHelper = new FragmentHelper(context);
        customerSelectedList = customerSelected;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View v = layoutInflater.inflate(R.layout.adapter_product_list_report, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // With the default locale pattern and no forced decimal point, whole quantities show
        // without decimals, e.g. 3.0 as 3 and 2.5 as 2.5.
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setDecimalSeparatorAlwaysShown(false);
        // The order id label is a hash followed by the series and the number, e.g. series SO and
        // number 42 give #SO42.
        String orderId = String.valueOf("#" + orderItems.get(position).getOrderIdSeries() + orderItems.get(position).getOrderIdNo());
        String date = objFragmentHelper.getDateWithNoTime(orderItems.get(position).getOrderDate());
        String customerName = orderItems.get(position).getPartyName();
        holder.tvCustomer.setText(customerName);
        // Keeps only the first ten characters of the converted date, so that string must be at
        // least ten characters long or substring throws.
        holder.tvDate.setText(date.substring(0, 10));
        if (type.equals(context.getString(R.string.order_wise))) {
            // The grand total is used unless it is null, empty or exactly the string 0; in those
            // cases the plain total amount is shown instead.
            if (orderItems.get(position).getGrandTotalAmount() != null && !orderItems.get(position).getGrandTotalAmount().equals("") && !orderItems.get(position).getGrandTotalAmount().equals("0")) {
                String grandTotalValue = objFragmentHelper.getConvertedPrice(orderItems.get(position).getGrandTotalAmount());
                holder.tvAmount.setText(orderItems.get(position).getCurrencySymbol() + grandTotalValue);
            } else {
                String value = objFragmentHelper.getConvertedPrice(orderItems.get(position).getTotalAmount());
                holder.tvAmount.setText(orderItems.get(position).getCurrencySymbol() + value);
            }
        } else {
            String totalQtyNo = decimalFormat.format(orderItems.get(position).getOrderQty());
            holder.tvAmount.setText(totalQtyNo);
        }
        // Only order-wise rows make the id clickable, storing the holder as the tag that onClick
        // reads back.
        if (type.equals(context.getString(R.string.order_wise))) {
            holder.tvOrderId.setText(orderId);
            holder.tvOrderId.setTag(holder);
            holder.tvOrderId.setOnClickListener(this);
        } else {
            holder.tvOrderId.setText(orderItems.get(position).getOrderItem());
        }
        /*Hide and Show the  fields in products list */
        if (customerSelectedList.equals("All Customers")) {
            holder.tvCustomer.setVisibility(View.VISIBLE);

        } else {
            holder.tvCustomer.setVisibility(View.GONE);

        }
    }

    // get the size of product list
    @Override
    public int getItemCount() {
        return orderItems.size();
    }

    /**
     * The switch handles only the tv_qty view, which holds the order id in this adapter; the
     * bundle carries the position, the order number and the series to the detail screen.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        ViewHolder holder = (ViewHolder) view.getTag();
        int position = holder.getPosition();
        switch (id) {
            case R.id.tv_qty:
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putInt("order_id_no", orderItems.get(position).getOrderIdNo());
                bundle.putString("order_id_series", orderItems.get(position).getOrderIdSeries());
                objFragmentHelper.navigateView("Sales Order Detail", bundle);
                break;
        }// end of switch
    }//end of onClick

    /*class for initialising the components of view*/
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        TextView tvOrderId;
        TextView tvAmount;
        View horzLine;
        TextView tvCustomer;

        /**
         * Looks up the row views once; in this shared report layout tv_qty holds the order id or
         * item name, and tv_product_name holds the customer name.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView
                    .findViewById(R.id.tvDate);
            tvOrderId = (TextView) itemView
                    .findViewById(R.id.tv_qty);
            tvAmount = (TextView) itemView
                    .findViewById(R.id.tv_amt);
            horzLine = itemView.findViewById(R.id.horz_line);
            tvCustomer = (TextView) itemView.findViewById(R.id.tv_product_name);
        }
    }
}
