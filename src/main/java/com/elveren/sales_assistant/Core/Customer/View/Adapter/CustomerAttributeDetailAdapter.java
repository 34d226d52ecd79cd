/*
 * Array adapter that shows a customer's stored additional attributes read-only, one key/value pair
 * per row, and inflates adapter_customer_attribute_detail when no view is recycled. The
 * constructor hands the caller's list to ArrayAdapter, which supplies the row count, and keeps its
 * own copy of the entries for getView to read by position.
 */
package com.elveren.sales_assistant.Core.Customer.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetCustomerAdditionalAttribute;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class CustomerAttributeDetailAdapter extends ArrayAdapter {
    private ArrayList<SetGetCustomerAdditionalAttribute> attributeList;
    private Context context;

    public CustomerAttributeDetailAdapter(@NonNull Context context, int resource, ArrayList<SetGetCustomerAdditionalAttribute> customerAttributes) {
        super(context, resource, customerAttributes);
        this.context = context;
        attributeList = new ArrayList<>();
        attributeList.addAll(customerAttributes);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.adapter_customer_attribute_detail, parent, false);
        }
        TextView tvAttributeKey = (TextView) convertView.findViewById(R.id.attributeID);
        TextView tvAttributeValue = (TextView) convertView.findViewById(R.id.attributeValue);

        // Only non-null, non-empty keys and values are written, and they are trimmed first;
        // otherwise the TextView keeps whatever text it already holds.
        if (attributeList.get(position).getKey() != null && !attributeList.get(position).getKey().equals(""))
            tvAttributeKey.setText(attributeList.get(position).getKey().trim());

        if (attributeList.get(position).getValue() != null && !attributeList.get(position).getValue().equals(""))
            tvAttributeValue.setText(attributeList.get(position).getValue().trim());

        return convertView;
    }
}
