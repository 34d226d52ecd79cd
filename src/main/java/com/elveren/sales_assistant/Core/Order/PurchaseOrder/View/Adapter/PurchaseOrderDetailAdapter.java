/*
 * Renders the line items of a purchase order as RecyclerView rows, with a header strip shown above
 * the first row only. The constructor fixes the currency symbol, name template and order total for
 * the adapter's life. The total selects one of two layouts for every row: a quantity-only layout
 * when the total is empty or zero, and a priced layout otherwise. The template chooses how each
 * item's name is built from its primary and product-defined names. Each holder forwards taps on
 * its name area to the supplied click listener along with the row position.
 */
package com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.RecyclerViewClickListener;
import com.elveren.sales_assistant.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Reads orderItemList directly, so a caller that changes that list must also notify this adapter.
 */
public class PurchaseOrderDetailAdapter extends RecyclerView.Adapter<PurchaseOrderDetailAdapter.PurchaseOrderDetailHolder> {

    private Context context;
    private ArrayList<OrderItem> orderItemList;
    /**
     * Assigned by each PurchaseOrderDetailHolder constructor rather than here, so it exists only
     * once a holder has been created, which always happens before the first bind.
     */
    private ExtraViewModel objExtraViewModel;
    private RecyclerViewClickListener productListner;
    /**
     * Kept non-null so the switch in onBindViewHolder cannot fail on a null String; an empty value
     * falls through to the default case.
     */
    private String template="";
    private String currencySymbol;
    /**
     * Fixed at construction, so every row takes the same layout branch in onBindViewHolder.
     */
    private String totalAmount;
    String finalPrice = "";
    public PurchaseOrderDetailAdapter(Context context,ArrayList<OrderItem> orderItem,String currencySymbol,String template,String totalAmount,RecyclerViewClickListener productListners) {
        this.context = context;
        this.productListner = productListners;
        this.orderItemList = orderItem;
        this.currencySymbol = currencySymbol;
        // A null template is stored as an empty string, which later selects the default name
        // format.
        if(template == null){
            this.template = "";
        }else{
            this.template = template;
        }
        this.totalAmount = totalAmount;
    }

    @NonNull
    @Override
    public PurchaseOrderDetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_purchase_order_detail, parent, false);
        return new PurchaseOrderDetailHolder(view,productListner);
    }

    @Override
    public void onBindViewHolder(@NonNull PurchaseOrderDetailHolder holder, int position) {
        // Holders are recycled, so both branches must set visibility explicitly; otherwise a
        // reused first-row holder would keep showing the header further down the list.
        if(position == 0){
            holder.llHeaderLayout.setVisibility(View.VISIBLE);
            holder.horzLine.setVisibility(View.VISIBLE);
        }else{
            holder.llHeaderLayout.setVisibility(View.GONE);
            holder.horzLine.setVisibility(View.GONE);
        }

        // Any of null, "0", "0.0" or "" counts as no total. Other spellings such as "0.00" take
        // the priced branch.
        if(totalAmount == null || totalAmount.equals("0") || totalAmount.equals("0.0") || totalAmount.equals("") ) {
            // In this mode the quantity is shown in the rate column under the qty_hint label, and
            // tvOrderQty is left untouched.
            holder.tvOrderQtyLable.setVisibility(View.INVISIBLE);
            holder.tvOrderRateLable.setVisibility(View.VISIBLE);
            holder.tvOrderRateLable.setText(MainActivity.instance.getString(R.string.qty_hint));
            String Qty;
            String unit;
            // A default DecimalFormat with no trailing separator drops whole-number decimals: 3.0
            // shows as "3" and 2.5 as "2.5", with grouping taken from the default locale.
            DecimalFormat decim = new DecimalFormat();
            decim.setDecimalSeparatorAlwaysShown(false);
            Qty = decim.format(orderItemList.get(position).getOrderQty());
            unit = orderItemList.get(position).getUnitOfMeasurement();
            holder.tvRate.setText(Qty);
            holder.tvOrderUnit.setText(unit);
        }else{
            holder.tvOrderQtyLable.setVisibility(View.VISIBLE);
            holder.tvOrderRateLable.setVisibility(View.VISIBLE);
            String Qty;
            String unit;
            // Compares the rate's string form with "0.0"; a rate of exactly zero hides the rate
            // view for this row.
            if(!String.valueOf(this.orderItemList.get(position).getRate()).equals("0.0")) {
                holder.tvRate.setVisibility(View.VISIBLE);

                // The pattern always gives two decimals: a rate of 12.5 becomes "12.50", and with
                // symbol "$" the row shows "$ 12.50".
                DecimalFormat df = new DecimalFormat("0.00");
                String finalPrice = df.format(this.orderItemList.get(position).getRate());
                Log.d("aa_finalPrice", "" + finalPrice);

                // A null or empty symbol falls back to the active currency from objExtraViewModel.
                if (this.currencySymbol != null && !this.currencySymbol.equals("")) {
                    holder.tvRate.setText(this.currencySymbol + " " + finalPrice);
                } else {
                    holder.tvRate.setText(objExtraViewModel.getActiveCurrency().getCurrencySymbol() + " " + finalPrice);
                }
            }else{
                holder.tvRate.setVisibility(View.GONE);
            }
            // The quantity uses the same formatting as the zero-total branch, but here it goes in
            // its own column.
            DecimalFormat decim = new DecimalFormat();
            decim.setDecimalSeparatorAlwaysShown(false);
            Qty = decim.format(this.orderItemList.get(position).getOrderQty());
            unit = this.orderItemList.get(position).getUnitOfMeasurement();
            holder.tvOrderQty.setText(Qty);
            holder.tvOrderUnit.setText(unit);
        }

        // For only_secondary and secondary_alias, the product-defined name is used when present
        // and the primary name otherwise. For only_primary and primary_alias, the primary name is
        // always used.
        switch (this.template) {
            case "only_primary":
                holder.tvOrderItem.setText(String.valueOf(orderItemList.get(position).getOrderItem()));
                break;
            case "only_secondary":
                if(orderItemList.get(position).getProductDefined() != null && !String.valueOf(orderItemList.get(position).getProductDefined()).equals("")) {
                    holder.tvOrderItem.setText(String.valueOf(orderItemList.get(position).getProductDefined()));
                }else{
                    holder.tvOrderItem.setText(String.valueOf(orderItemList.get(position).getOrderItem()));
                }
                break;
            // Shows both names with no space before the bracket: item "Rice" with defined name
            // "R1" gives "Rice(R1)".
            case "primary_secondary":
                if(orderItemList.get(position).getProductDefined() != null && !String.valueOf(orderItemList.get(position).getProductDefined()).equals("")) {
                    holder.tvOrderItem.setText(orderItemList.get(position).getOrderItem()+"("+orderItemList.get(position).getProductDefined()+")");
                }else{
                    holder.tvOrderItem.setText(String.valueOf(orderItemList.get(position).getOrderItem()));
                }
                break;

            case "primary_alias":
                holder.tvOrderItem.setText(String.valueOf(orderItemList.get(position).getOrderItem()));
                break;

            case "secondary_alias":
                if(orderItemList.get(position).getProductDefined() != null && !String.valueOf(orderItemList.get(position).getProductDefined()).equals("")) {
                    holder.tvOrderItem.setText(String.valueOf(orderItemList.get(position).getProductDefined()));
                }else{
                    holder.tvOrderItem.setText(String.valueOf(orderItemList.get(position).getOrderItem()));
                }
                break;

            // Covers the empty template and any unlisted value.
            default:
                holder.tvOrderItem.setText(String.valueOf(orderItemList.get(position).getOrderItem()));
                break;

        }

    }

    @Override
    public int getItemCount() {
        return orderItemList.size();
    }


    /**
     * Holds one row's views and the listener that receives taps on it.
     */
    public class PurchaseOrderDetailHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView tvOrderItem;
        TextView tvOrderQty;
        TextView tvOrderUnit;
        TextView tvRate;
        TextView tvOrderRateLable;
        TextView tvOrderQtyLable;
        RelativeLayout rlOrderProductNamesView;
        RecyclerViewClickListener productListner;
        LinearLayout llHeaderLayout;
        View horzLine;

        public PurchaseOrderDetailHolder(View itemView,RecyclerViewClickListener rvClickListener) {
            super(itemView);

            tvOrderQty = itemView.findViewById(R.id.purchase_qty);
            tvOrderUnit = itemView.findViewById(R.id.purchase_unit);
            tvOrderItem = itemView.findViewById(R.id.purchase_item_name);
            tvRate = itemView.findViewById(R.id.purchase_rate);
            tvOrderRateLable = itemView.findViewById(R.id.purchase_rate_lable);
            tvOrderQtyLable = itemView.findViewById(R.id.purchase_qty_lable);
            llHeaderLayout = itemView.findViewById(R.id.ll_total_amount);
            horzLine = itemView.findViewById(R.id.horz_line1);
            rlOrderProductNamesView = itemView.findViewById(R.id.rl_order_product_names_view);
            // Only the product-name area is clickable, not the whole row.
            rlOrderProductNamesView.setOnClickListener(this);
            this.productListner = rvClickListener;
            // Sets the outer adapter's field, so each new holder replaces the instance shared by
            // all rows.
            objExtraViewModel= new ExtraViewModel(context);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition reports the row's current place in the adapter, so the listener
            // can look the item up in the same list.
            this.productListner.onClick(view, getAdapterPosition());
        }
    }
}
