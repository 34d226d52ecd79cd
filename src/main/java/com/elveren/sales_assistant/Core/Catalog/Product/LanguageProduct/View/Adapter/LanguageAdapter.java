/*
 * Array adapter over a list of language entries. It shows each entry's getLanguage text in the
 * spinner_text view of the shipping_list layout, both in the closed view and in the drop-down.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetLangauge;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class LanguageAdapter extends ArrayAdapter<SetGetLangauge> {
    Context context;
    private String currency;
    private ArrayList<SetGetLangauge> languageList;

    public LanguageAdapter(Context context, int textViewResourceId, ArrayList<SetGetLangauge> values) {
        super(context, textViewResourceId, values);
        this.context = context;
        this.languageList = values;
        this.currency = currency;
        initObject();
    }

    private void initObject() {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused when one is given, so the layout is inflated only when no view
        // exists yet.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.shipping_list, parent, false);
        }
        CheckedTextView tvName = (CheckedTextView) convertView
                .findViewById(R.id.spinner_text);
        // Reads the list passed to the constructor, which is also the list given to the
        // ArrayAdapter, so position has to stay below its size.
        tvName.setText(languageList.get(position).getLanguage());
        return convertView;

    }

    @Override
    public View getDropDownView(int position,  View convertView, ViewGroup parent) {

        // Ignores convertView and inflates a new view on every call, so drop-down rows are never
        // recycled.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.shipping_list, parent, false);
        CheckedTextView tvName = (CheckedTextView) view
                .findViewById(R.id.spinner_text);
        tvName.setText(languageList.get(position).getLanguage());
        return view;
    }
}
