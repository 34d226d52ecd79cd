/*
 * Feeds a spinner of order attributes, showing each attribute's key in a CheckedTextView from the
 * shipping_list layout. The closed spinner view reuses convertView when one is given, while the
 * drop-down list inflates a fresh view on every call.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttribute;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class OrderAttributeSpinnerAdapter extends ArrayAdapter {
    Context context;
    private ArrayList<OrderAttribute> orderAttributeList;

    /**
     * The same list goes to the superclass, so getCount and getItem follow it, and positions here
     * index into it directly.
     */
    public OrderAttributeSpinnerAdapter(Context context, int resource, ArrayList<OrderAttribute> orderAttributeList) {
        super(context, resource, orderAttributeList);
        this.context = context;
        this.orderAttributeList = orderAttributeList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.shipping_list, parent, false);
        }

        CheckedTextView tvName = (CheckedTextView) view.findViewById(R.id.spinner_text);
        // Only the attribute key is shown; no other field of the attribute appears in the spinner.
        tvName.setText(orderAttributeList.get(position).getOrderAttributeKey());

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // convertView is never reused here, so each drop-down row is a new inflation.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.shipping_list, parent, false);

        CheckedTextView tvName = (CheckedTextView) view.findViewById(R.id.spinner_text);
        tvName.setText(orderAttributeList.get(position).getOrderAttributeKey());

        return view;
    }
}
