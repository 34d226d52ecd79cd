/*
 * Binds each TaxClassRate in the list given to the constructor to one row of the
 * adapter_tax_class_name_detail layout, showing its name and its rate followed by a percent sign.
 * The heading block and its horizontal line show only on the row at position 0, so the list reads
 * as one table under a single header.
 */
package com.elveren.sales_assistant.Core.Extra.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClassRate;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * TaxClassNameDetailAdapter shows tax names with their tax rates; the header is shown only on the first row.
 */
public class TaxClassNameDetailAdapter extends ArrayAdapter {
    /**
     * This is the same list handed to ArrayAdapter, and getView reads from it by position.
     */
    private ArrayList<TaxClassRate> taxClassRateList = null;
    private Context context = null;


    public TaxClassNameDetailAdapter(Context context, int resource,
                                     ArrayList<TaxClassRate> i_data) {
        super(context, resource, i_data);
        this.context = context;
        taxClassRateList = i_data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.adapter_tax_class_name_detail, parent, false);
        }
        TextView taxName = (TextView) v.findViewById(R.id.tv_tax_rate_name_value);
        TextView taxRate = (TextView) v.findViewById(R.id.tv_tax_rate_value);
        View horzLine = v.findViewById(R.id.horz_line);
        LinearLayout llTaxClassDetail = (LinearLayout) v.findViewById(R.id.ll_tax_class_detail_head);
        taxName.setText(taxClassRateList.get(position).getTaxName());
        // The rate is turned into text and a percent sign is added, so a rate that prints as 5 is
        // shown as 5%.
        taxRate.setText(taxClassRateList.get(position).getTaxRate() + "" + "%");

        // Visibility is set in both branches because convertView may be a recycled row that was
        // once position 0, and it would otherwise keep its header.
        if (position == 0) {
            llTaxClassDetail.setVisibility(View.VISIBLE);
            horzLine.setVisibility(View.VISIBLE);
        } else {
            llTaxClassDetail.setVisibility(View.GONE);
            horzLine.setVisibility(View.GONE);
        }

        return v;
    }

}
