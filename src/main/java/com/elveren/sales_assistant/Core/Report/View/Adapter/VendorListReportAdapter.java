/*
 * Lists purchase orders for the vendor report, one row per order with the date, vendor name, order
 * id and amount. The amount uses the grand total when there is one and otherwise the plain total,
 * and shows ---- when the converted total comes back empty. The vendor column is shown only when
 * the selection string is exactly All Vendor. Tapping an order id reads the holder stored as that
 * view's tag and opens the purchase order details screen for that order.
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

public class VendorListReportAdapter extends RecyclerView.Adapter<VendorListReportAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    private ArrayList<OrderItem> orderItems;
    private DatabaseHandler objDataBaseHandler;
    private FragmentHelper objFragmentHelper;
    /**
     * Compared with All Vendor on every bind, so it must not be null.
     */
    private String vendorSelectedList;


    /*constructor for initialised and get value from activity for inflating product details*/
    public VendorListReportAdapter(Context context, ArrayList<OrderItem> orderList,String vendorSelected) {
        this.context = context;
        orderItems = orderList;
        objDataBaseHandler = new DatabaseHandler(context);
        objFragmentHelper = new FragmentHelper(context);
        vendorSelectedList=vendorSelected;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View v = layoutInflater.inflate(R.layout.adapter_product_list_report, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setDecimalSeparatorAlwaysShown(false);
        // The id is the purchase series followed by the number with no prefix, e.g. PO and 7 give
        // PO7.
        String orderId=String.valueOf(orderItems.get(position).getPurchaseOrderIdSeries()+orderItems.get(position).getOrderIdNo());
        String date=objFragmentHelper.getDateWithNoTime(orderItems.get(position).getOrderDate());
        String vendorName=orderItems.get(position).getPartyName();
        holder.tvVendor.setText(vendorName);
        // substring keeps the first ten characters of the converted date and needs at least ten to
        // be there.
        holder.tvDate.setText(date.substring(0,10));
        // The grand total is used unless it is null, empty or exactly the string 0.
        if(orderItems.get(position).getGrandTotalAmount()!=null && !orderItems.get(position).getGrandTotalAmount().equals("") && !orderItems.get(position).getGrandTotalAmount().equals("0"))
        {
            String grandTotalValue= objFragmentHelper.getConvertedPrice(orderItems.get(position).getGrandTotalAmount());
            holder.tvAmount.setText(orderItems.get(position).getCurrencySymbol() + grandTotalValue);
        }
        else
        {
            String invoiceTotalValue= objFragmentHelper.getConvertedPrice( orderItems.get(position).getTotalAmount());
            // An empty converted total shows as ---- with no currency symbol.
            if (invoiceTotalValue.equals("")){
                holder.tvAmount.setText("----");
            }else {
                holder.tvAmount.setText(orderItems.get(position).getCurrencySymbol() + invoiceTotalValue);
            }

        }

        // The tag and listener on the id view are what onClick needs to find the row.
        holder.tvOrderId.setTag(holder);
        holder.tvOrderId.setText(orderId);
        holder.tvOrderId.setOnClickListener(this);
        /*Hide and Show the  fields in products list */
        if (vendorSelectedList.equals("All Vendor")) {
            holder.tvVendor.setVisibility(View.VISIBLE);

        } else {
            holder.tvVendor.setVisibility(View.GONE);

        }
    }

    // get the size of product list
    @Override
    public int getItemCount() {
        return orderItems.size();
    }

    /**
     * Handles only the tv_qty view, which holds the order id here; the bundle passes the position,
     * the order number under order_id, and the purchase series.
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
                bundle.putInt("order_id", orderItems.get(position).getOrderIdNo());
                bundle.putString("purchase_order_id_series",orderItems.get(position).getPurchaseOrderIdSeries());
                objFragmentHelper.navigateView("Purchase Order Details", bundle);
                break;
        }// end of switch
    }//end of onClick

    /*class for initialising the components of view*/
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        TextView tvOrderId;
        TextView tvAmount;
        View horzLine;
        TextView tvVendor;

        /**
         * Uses the same row layout as the other report adapters: tv_qty shows the order id and
         * tv_product_name the vendor name.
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
            tvVendor=(TextView)itemView.findViewById(R.id.tv_product_name);
        }
    }
}
