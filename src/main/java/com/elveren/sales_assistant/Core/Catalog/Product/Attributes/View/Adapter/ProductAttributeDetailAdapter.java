/*
 * Fills read-only rows with the key and trimmed value of each product attribute and hides rows
 * whose key contains Image or equals Description. The constructor keeps its own copy of the list,
 * and getView binds each recycled row from that copy.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.Attributes.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class ProductAttributeDetailAdapter extends ArrayAdapter {

    private ArrayList<ProductAdditionalAttribute> attributeList;
    private Context context;

    public ProductAttributeDetailAdapter(Context context, int layoutResourceId, ArrayList<ProductAdditionalAttribute> attParms) {
        // The superclass counts rows from attParms while getView indexes the copy, so attParms
        // must not grow after construction.
        super(context, layoutResourceId, attParms);
        this.context = context;

        this.attributeList = new ArrayList<ProductAdditionalAttribute>();
        this.attributeList.addAll(attParms);
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.product_attribute_detail_adapter, parent, false);
        }

        TextView tvAttributeKey = (TextView) convertView.findViewById(R.id.attributeID);
        TextView tvAttributeValue = (TextView) convertView.findViewById(R.id.attributeValue);
        LinearLayout llAttributeLayout = (LinearLayout) convertView.findViewById(R.id.ll_attribute_adapter);
        View viewDivider = convertView.findViewById(R.id.view);

        if (attributeList.get(position).getKey() != null && !attributeList.get(position).getKey().equals("")) {
            tvAttributeKey.setText(attributeList.get(position).getKey().trim());
        } else {
            // Empty text is set explicitly so a recycled row does not keep the previous position's
            // key; the value below is handled the same way.
            tvAttributeKey.setText("");
        }

        if (attributeList.get(position).getValue() != null && !attributeList.get(position).getValue().equals("")) {
            tvAttributeValue.setText(attributeList.get(position).getValue().trim());
        } else {
            tvAttributeValue.setText("");
        }

        // Visibility is reset first because a recycled view may still be hidden from an earlier
        // Image or Description row.
        llAttributeLayout.setVisibility(View.VISIBLE);
        viewDivider.setVisibility(View.VISIBLE);

        // Case-sensitive and broader than the edit adapter: rows such as "Image URL" are hidden
        // here too.
        if (attributeList.get(position).getKey() != null && attributeList.get(position).getKey().contains("Image")) {
            llAttributeLayout.setVisibility(View.GONE);
            viewDivider.setVisibility(View.GONE);
        }

        // Calling equals on the literal keeps a null key from throwing.
        if ("Description".equals(attributeList.get(position).getKey())) {
            llAttributeLayout.setVisibility(View.GONE);
            viewDivider.setVisibility(View.GONE);
        }
        return convertView;
    }
}
