/*
 * Fills a Spinner with the names of tax classes. Both the closed view and each drop-down row use
 * the shipping_list layout and show the name in its spinner_text CheckedTextView. getView reuses a
 * recycled convertView when one is passed, while getDropDownView inflates a new row on every call.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClass;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class TaxClassSpinnerAdapter extends ArrayAdapter {
    private ArrayList<TaxClass> taxClassList;
    Context context;
    private DatabaseHandler objDatabaseHandlar;

    /* Constructor*/
    public TaxClassSpinnerAdapter(Context context, int rowTextViewId, ArrayList<TaxClass> taxClassList) {
        // The same list is given to ArrayAdapter and kept here, so spinner positions index
        // taxClassList directly.
        super(context, rowTextViewId, taxClassList);
        this.context = context;
        this.taxClassList = taxClassList;
        initObject();
    }

    /**
     * This Method To create Objects
     */
    private void initObject() {
        objDatabaseHandlar = new DatabaseHandler(context);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is no recycled view, and the name is set on every call
        // so a reused view shows the current item.
        if (convertView == null) {
            final LayoutInflater infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalter.inflate(R.layout.shipping_list, parent, false);
        }
        CheckedTextView tvName = convertView.findViewById(R.id.spinner_text);
        tvName.setText(taxClassList.get(position).getName());
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is not reused here; each drop-down row is inflated again before
        // its name is set.
        LayoutInflater infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = infalter.inflate(R.layout.shipping_list, parent, false);
        CheckedTextView tvName = convertView.findViewById(R.id.spinner_text);
        tvName.setText(taxClassList.get(position).getName());
        return convertView;
    }
}
