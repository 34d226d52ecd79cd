/*
 * Spinner adapter over a list of ShippingHandling entries. The closed spinner shows an entry's
 * translated code, while the open drop-down shows its shipping label, so the two texts can differ
 * for the same entry. Both views come from the shipping_list layout and set their text on its
 * spinner_text CheckedTextView.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ShippingHandling;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetCurrency;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * Spinner adapter for the shipping charges list
 */


public class ShippingAdapter extends ArrayAdapter<ShippingHandling> {
    Context context;
    private ArrayList<ShippingHandling> shippingValues;
    private String currency;
    private DatabaseHandler objDatabaseHandlar;
    private SetGetCurrency activeCurrency;

    public ShippingAdapter(Context context, int viewResourceId, ArrayList<ShippingHandling> data, String currency) {
        super(context, viewResourceId, data);
        this.context = context;
        this.shippingValues = data;
        this.currency = currency;
        initObject();
    }

    /**
     * Creates the currency holder and the database handler; it is called from the constructor
     * after context is stored, since DatabaseHandler is built from that context.
     */
    private void initObject() {
        activeCurrency = new SetGetCurrency();
        objDatabaseHandlar = new DatabaseHandler(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given and inflates only otherwise.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.shipping_list, parent, false);
        }
        CheckedTextView tvName = convertView.findViewById(R.id.spinner_text);
        tvName.setText(shippingValues.get(position).getTranslatedCode());
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call and ignores convertView, so each drop-down entry is a
        // fresh view.
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.shipping_list, parent, false);
        CheckedTextView tvName = v.findViewById(R.id.spinner_text);
        tvName.setText(shippingValues.get(position).getshippingLabel());
        return v;
    }

}
