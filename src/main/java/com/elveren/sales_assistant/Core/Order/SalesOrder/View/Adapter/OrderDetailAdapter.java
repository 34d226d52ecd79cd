/*
 * Binds order line items into RecyclerView rows, each showing the item name, its quantity and
 * unit, an optional rate, and a nested list of that item's detail entries drawn by
 * ProductTaxDetailAdapter. The order total passed in picks the layout: when it is the string "0",
 * the quantity moves into the rate column under a quantity hint. Taps from several views in a row
 * reach the shared RecyclerViewClickListener with the row's adapter position. The same listener is
 * handed to each nested adapter.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.RecyclerViewClickListener;
import com.elveren.sales_assistant.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.OrderDetailHolder>{

    private ArrayList<OrderItem> orderItemList;
    private Context context;
    /**
     * Compared as a string, so only the exact text "0" switches rows into quantity-only mode;
     * "0.0" or "0.00" still show the rate columns.
     */
    private String totalAmount;
    /**
     * Used as the price prefix; when it is null or empty, the symbol of the active currency from
     * objExtraViewModel is used instead at bind time.
     */
    private String currencySymbol;
    RecyclerViewClickListener productListner;
    /**
     * Assigned in the holder constructor rather than in the adapter constructor, so it exists only
     * once a holder has been created; binding follows creation, so the currency fallback can rely
     * on it.
     */
    private ExtraViewModel objExtraViewModel;

    public OrderDetailAdapter(Context context, ArrayList<OrderItem> orderItem, String currencySymbol, String totalAmount, RecyclerViewClickListener productListner) {
        this.context = context;
        this.productListner=productListner;
        this.orderItemList = orderItem;
        this.currencySymbol=currencySymbol;
        this.totalAmount = totalAmount;
    }

    @Override
    public OrderDetailAdapter.OrderDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_deatil_layout, parent, false);
        return new OrderDetailAdapter.OrderDetailHolder(view, productListner);
    }

    @Override
    public void onBindViewHolder(OrderDetailAdapter.OrderDetailHolder holder, int position) {
        // Only the first row shows the column header and its divider; the else branch hides them
        // again because a recycled holder may have been at position 0 earlier.
        if(position == 0){
            holder.llheaderLayout.setVisibility(View.VISIBLE);
            holder.horzLine.setVisibility(View.VISIBLE);
        }else{
            holder.llheaderLayout.setVisibility(View.GONE);
            holder.horzLine.setVisibility(View.GONE);

        }
        holder.tvOrderItem.setText(String.valueOf(orderItemList.get(position).getOrderItem()));
        // A fresh layout manager and ProductTaxDetailAdapter are built on every bind, so the
        // nested list matches the current item; a null or empty detail list hides the nested view.
        if(orderItemList.get(position).getItemDetailList()!=null && orderItemList.get(position).getItemDetailList().size()>0) {
            holder.productTaxView.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MainActivity.instance);
            holder.productTaxView.setLayoutManager(linearLayoutManager);
            holder.productTaxView.setHasFixedSize(true);
            ProductTaxDetailAdapter objProductTaxAdapter = new ProductTaxDetailAdapter(MainActivity.instance, orderItemList.get(position).getItemDetailList(), currencySymbol, productListner);
            holder.productTaxView.setAdapter(objProductTaxAdapter);
        }else{
            holder.productTaxView.setVisibility(View.GONE);
        }
        if(!totalAmount.equals("0")) {
            holder.tvOrderQtyLable.setVisibility(View.VISIBLE);
            holder.tvOrderRateLable.setVisibility(View.VISIBLE);
            // The rate is hidden when its string form is "0.0", which is a zero floating-point
            // rate; otherwise it is formatted to two decimals, e.g. 12.5 becomes "12.50".
            if(!String.valueOf(orderItemList.get(position).getOrderRate()).equals("0.0")) {
                // a recycled holder may have had the rate hidden
                holder.tvOrderRate.setVisibility(View.VISIBLE);
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                String finalPrice = decimalFormat.format(orderItemList.get(position).getOrderRate());
                if(currencySymbol!=null && !currencySymbol.equals("") ) {
                    holder.tvOrderRate.setText(currencySymbol + " " + finalPrice);
                }else{
                    holder.tvOrderRate.setText( objExtraViewModel.getActiveCurrency().getCurrencySymbol()+ " " + finalPrice);
                }
            }else{
                holder.tvOrderRate.setVisibility(View.GONE);
            }
            // The default pattern with the separator suppressed drops a zero fraction, e.g.
            // quantity 3.0 prints as "3" while 2.5 prints as "2.5".
            DecimalFormat df = new DecimalFormat();
            df.setDecimalSeparatorAlwaysShown(false);

            String qty = df.format(orderItemList.get(position).getOrderQty());
            String unit = orderItemList.get(position).getUnitOfMeasurement();
            holder.tvOrderQty.setText(qty);
            holder.tvOrderUnit.setText(unit);
        }
        else {
            // INVISIBLE rather than GONE keeps the quantity label's space so the columns stay
            // aligned; the rate label is relabelled with the quantity hint and the quantity text
            // goes into tvOrderRate.
            holder.tvOrderQtyLable.setVisibility(View.INVISIBLE);
            holder.tvOrderRateLable.setVisibility(View.VISIBLE);
            holder.tvOrderRateLable.setText(MainActivity.instance.getString(R.string.qty_hint));
            DecimalFormat df = new DecimalFormat();
            df.setDecimalSeparatorAlwaysShown(false);

            String qty = df.format(orderItemList.get(position).getOrderQty());
            String unit = orderItemList.get(position).getUnitOfMeasurement();
            holder.tvOrderRate.setText(qty);
            holder.tvOrderUnit.setText(unit);
        }
    }

    @Override
    public int getItemCount() {
        return orderItemList.size();
    }


    public class OrderDetailHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tvOrderQty;
        TextView tvOrderUnit;
        TextView tvOrderRate;
        TextView tvOrderItem;
        LinearLayout llheaderLayout;
        TextView tvOrderRateLable;
        TextView tvOrderQtyLable;
        View horzLine;
        RecyclerView productTaxView;
        RecyclerViewClickListener productListner;
        LinearLayout llOrderDetailProductView;
        RelativeLayout rlOrderDetailProductView;
        RelativeLayout rlOrderProductTaxView;
        LinearLayout llOrderProductTaxView;


        /**
         * Looks up the row views once and registers this holder as click handler on the item name
         * and the four container layouts, so a tap anywhere in the row body reports the same
         * position.
         */
        public OrderDetailHolder(View view, RecyclerViewClickListener rvClickListener){
            super(view);
            horzLine=view.findViewById(R.id.horz_line);
            tvOrderQty = (TextView) view.findViewById(R.id.qty);
            tvOrderUnit = (TextView) view.findViewById(R.id.unit_product);
            tvOrderRate = (TextView) view.findViewById(R.id.rate);
            tvOrderItem = (TextView) view.findViewById(R.id.item_name);
            llheaderLayout=(LinearLayout)view.findViewById(R.id.header_layout);
            tvOrderRateLable=(TextView) view.findViewById(R.id.order_item_rate);
            tvOrderQtyLable=(TextView) view.findViewById(R.id.order_item_qty);
            productTaxView =(RecyclerView)view.findViewById(R.id.rv_product_tax_view);
            llOrderDetailProductView=(LinearLayout)view.findViewById(R.id.ll_order_detail_product_view);
            llOrderDetailProductView.setOnClickListener(this);
            rlOrderDetailProductView=(RelativeLayout)view.findViewById(R.id.rl_order_detail_product_view);
            rlOrderDetailProductView.setOnClickListener(this);
            rlOrderProductTaxView=(RelativeLayout)view.findViewById(R.id.rl_order_product_tax_view);
            rlOrderProductTaxView.setOnClickListener(this);
            llOrderProductTaxView=(LinearLayout)view.findViewById(R.id.ll_order_product_tax_view);
            llOrderProductTaxView.setOnClickListener(this);
            tvOrderItem.setOnClickListener(this);
            productListner=rvClickListener;
            objExtraViewModel = new ExtraViewModel(context);

        }


        @Override
        public void onClick(View v) {
            // The listener may be null; getAdapterPosition returns NO_POSITION (-1) while a row is
            // being removed, and that value is passed on unchanged.
            if(productListner!=null){
                productListner.onClick(v, getAdapterPosition());
            }
        }
    }





}
