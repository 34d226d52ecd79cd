/*
 * Supplies the collapsed and drop-down views for a spinner of order totals, each showing only the
 * entry's key in a CheckedTextView from the shipping_list layout.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotal;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class OrderTotalSpinnerAdapter extends ArrayAdapter {
    Context context;
    private ArrayList<OrderTotal> orderTotalList;

    /**
     * The list is shared with the ArrayAdapter superclass, so its count and item lookups follow
     * the same entries that both view methods index.
     */
    public OrderTotalSpinnerAdapter(Context context, int resId, ArrayList<OrderTotal> orderTotalList) {
        super(context, resId, orderTotalList);

        this.context = context;
        this.orderTotalList = orderTotalList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The collapsed view reuses a recycled row when one is passed in.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.shipping_list, parent, false);
        }
        CheckedTextView tvName = (CheckedTextView) convertView.findViewById(R.id.spinner_text);
        tvName.setText(orderTotalList.get(position).getKey());
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Each drop-down row is inflated anew and convertView is ignored, so every opening of the
        // list rebuilds all visible rows.
        View row = LayoutInflater.from(context).inflate(R.layout.shipping_list, parent, false);
        CheckedTextView tvName = (CheckedTextView) row.findViewById(R.id.spinner_text);
        tvName.setText(orderTotalList.get(position).getKey());
        return row;
    }
}
