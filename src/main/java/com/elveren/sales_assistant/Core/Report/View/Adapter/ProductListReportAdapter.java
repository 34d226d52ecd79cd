/*
 * Lists product sales lines for the product report, one row per order item with its date, quantity
 * and amount after the item's currency symbol. The product name column is shown only when the
 * selection string is exactly All Product. Rows only display data and have no click handling.
 */
package com.elveren.sales_assistant.Core.Report.View.Adapter;

import android.content.Context;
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

public class ProductListReportAdapter extends RecyclerView.Adapter<ProductListReportAdapter.ViewHolder> {

    private Context context;
    private ArrayList<OrderItem> orderItems;
    private DatabaseHandler objDataBaseHandler;
    private FragmentHelper objFragmentHelper;
    /**
     * Compared with All Product on every bind, so it must not be null.
     */
    private String productSelectedList;

    /*constructor for initialised and get value from activity for inflating product details*/
    public ProductListReportAdapter(Context context, ArrayList<OrderItem> orderList,String productSelected) {
        this.context = context;
        orderItems = orderList;
        objDataBaseHandler = new DatabaseHandler(context);
        objFragmentHelper = new FragmentHelper(context);
        productSelectedList =productSelected;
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
        // Whole quantities show without a trailing decimal point, e.g. 4.0 as 4, and 2.5 stays
        // 2.5.
        decimalFormat.setDecimalSeparatorAlwaysShown(false);
        String totalQtyNo=decimalFormat.format(orderItems.get(position).getOrderQty());
        String date=objFragmentHelper.getDateWithNoTime(orderItems.get(position).getOrderDate());
        String productName=orderItems.get(position).getOrderItem();
        holder.tvProductName.setText(productName);
        // Keeps the first ten characters of the converted date; a shorter string would make
        // substring throw.
        holder.tvProductDate.setText(date.substring(0,10));
        // The amount comes from the line's own order amount, shown after the currency symbol
        // stored on the item.
        String totalAmount=objFragmentHelper.getConvertedPrice(orderItems.get(position).getOrderAmount());
        holder.tvAmount.setText(orderItems.get(position).getCurrencySymbol() + totalAmount);
        holder.tvQty.setText(totalQtyNo);
        /*Hide and Show the  fields in products list */
        if (productSelectedList.equals("All Product")) {
            holder.tvProductName.setVisibility(View.VISIBLE);

        } else {
            holder.tvProductName.setVisibility(View.GONE);

        }
    }

    // get the size of product list
    @Override
    public int getItemCount() {
        return orderItems.size();
    }

    /*class for initialising the components of view*/
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvProductDate;
        TextView tvQty;
        TextView tvAmount;
        View horzLine;
        TextView tvProductName;

        /**
         * Uses the same row layout as the other report adapters: tv_qty holds the quantity and
         * tv_product_name the product name.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvProductDate = (TextView) itemView
                    .findViewById(R.id.tvDate);
            tvQty = (TextView) itemView
                    .findViewById(R.id.tv_qty);
            tvAmount = (TextView) itemView
                    .findViewById(R.id.tv_amt);
            horzLine = itemView.findViewById(R.id.horz_line);
            tvProductName=(TextView)itemView.findViewById(R.id.tv_product_name);
        }
    }
}
