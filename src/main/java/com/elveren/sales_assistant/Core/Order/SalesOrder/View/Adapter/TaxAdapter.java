/*
 * Spinner adapter over TaxClassRate entries that shows each entry's tax name, both in the closed
 * spinner and in the drop-down list. It uses the shipping_list layout and that layout's
 * spinner_text CheckedTextView. The superclass is a raw ArrayAdapter, so getItem returns Object
 * and callers must cast the result to TaxClassRate.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetCurrency;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClassRate;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class TaxAdapter extends ArrayAdapter {
    Context context;
    private ArrayList<TaxClassRate> taxRateList;
    private String currency;
    private DatabaseHandler objDatabaseHandlar;
    private SetGetCurrency activeCurrency;

    public TaxAdapter(Context context, int viewResourceId, ArrayList<TaxClassRate> data, String currency) {
        super(context, viewResourceId, data);
        this.context = context;
        this.taxRateList = data;
        this.currency = currency;
        initObject();
    }

    /**
     * Builds the currency holder and the database handler from the stored context, so it must run
     * after context is assigned.
     */
    private void initObject() {
        activeCurrency = new SetGetCurrency();
        objDatabaseHandlar = new DatabaseHandler(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is supplied.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.shipping_list, parent, false);
        }
        CheckedTextView tvName = (CheckedTextView) convertView.findViewById(R.id.spinner_text);
        tvName.setText(taxRateList.get(position).getTaxName());
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Always inflates afresh, so drop-down rows are never reused from convertView.
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.shipping_list, parent, false);
        CheckedTextView tvName = (CheckedTextView) v.findViewById(R.id.spinner_text);
        tvName.setText(taxRateList.get(position).getTaxName());
        return v;
    }
}
