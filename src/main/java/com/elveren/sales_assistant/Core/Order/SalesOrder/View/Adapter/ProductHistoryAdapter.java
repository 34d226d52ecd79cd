/*
 * Binds a list of past order lines for a product into RecyclerView rows, one row per OrderItem in
 * the list given to the constructor. The list is held by reference, so getItemCount and each bind
 * read whatever it holds at that moment. Each bind reads the item at its position, formats the
 * quantity with DecimalFormat and the date and price through FragmentHelper, and fills the value
 * TextViews that the ViewHolder looked up once. Only the first row shows the header block and
 * divider line, so the rows read as one table under a single heading.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * ProductHistoryAdapter use to create product history details list in cardview
 **/

public class ProductHistoryAdapter extends RecyclerView.Adapter<ProductHistoryAdapter.ViewHolder> {
    private ArrayList<OrderItem> orderItems;
    /**
     * Supplies date trimming and price conversion for every bind; it is built once from the
     * constructor's context.
     */
    private FragmentHelper objFragmentHelper;

    public ProductHistoryAdapter(Context context, ArrayList<OrderItem> orderList) {
        this.orderItems = orderList;
        objFragmentHelper = new FragmentHelper(context);

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {


        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_product_history, viewGroup, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Header and divider appear only on row 0; the else branch must hide them explicitly,
        // because a recycled holder that was bound earlier at position 0 would otherwise keep them
        // visible.
        if (position == 0) {
            viewHolder.headerLayout.setVisibility(View.VISIBLE);
            viewHolder.horzLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.headerLayout.setVisibility(View.GONE);
            viewHolder.horzLine.setVisibility(View.GONE);
        }

        // A DecimalFormat with the default pattern and the separator hidden prints a whole
        // quantity such as 2.0 as "2", while a fraction such as 2.5 stays "2.5".
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setDecimalSeparatorAlwaysShown(false);
        String qty = decimalFormat.format(orderItems.get(position).getOrderQty());

        String date = objFragmentHelper.getDateWithNoTime(orderItems.get(position).getOrderDate());
        String price = objFragmentHelper.getConvertedPrice(String.valueOf(orderItems.get(position).getOrderAmount()));
        String unit = orderItems.get(position).getUnitOfMeasurement();
        // The shown id is the series and the number joined with +, then passed through
        // String.valueOf.
        String Id = orderItems.get(position).getOrderIdSeries() + orderItems.get(position).getOrderIdNo();

        viewHolder.tvDateValue.setText(date);
        viewHolder.tvQtyValue.setText(qty);
        // The currency symbol is placed directly before the converted price, with no space.
        viewHolder.tvPriceValue.setText(orderItems.get(position).getCurrencySymbol() + price);
        viewHolder.tvUnitValue.setText(unit);
        viewHolder.tvIdValue.setText(String.valueOf(Id));

    }

    @Override
    public int getItemCount() {
        return orderItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout headerLayout, textLayout;
        TextView tvId, tvDate, tvPrice, tvUnit, tvQty, tvIdValue, tvDateValue, tvPriceValue, tvUnitValue, tvQtyValue;
        View horzLine;

        /**
         * Looks up every view once per holder, so each bind only sets text and visibility.
         */
        public ViewHolder(View itemView) {

            super(itemView);
            headerLayout = itemView.findViewById(R.id.header_layout);
            textLayout = itemView.findViewById(R.id.text_layout);
            tvId = itemView.findViewById(R.id.tv_id);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvUnit = itemView.findViewById(R.id.tv_unit);
            tvQty = itemView.findViewById(R.id.tv_qty);
            tvIdValue = itemView.findViewById(R.id.tv_value_id);
            tvDateValue = itemView.findViewById(R.id.tv_value_date);
            tvPriceValue = itemView.findViewById(R.id.tv_value_price);
            tvUnitValue = itemView.findViewById(R.id.tv_value_unit);
            tvQtyValue = itemView.findViewById(R.id.tv_value_qty);
            horzLine = itemView.findViewById(R.id.horz_line);


        }
    }

}
