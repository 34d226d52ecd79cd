/*
 * Array adapter that shows product short names and narrows them by typed text. productList is what
 * the adapter counts and shows, while filterProductNames keeps a copy of the starting list that
 * every filter pass searches. A missing short name, or one equal to the search_product string, is
 * displayed as that string. Filter results replace productList, and the redraw is posted to the UI
 * thread through MainActivity.instance.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class LanguageProductListAdapter extends ArrayAdapter<Product> {

    Context context;
    private Filter filter;
    public ArrayList<Product> productList;

    public ArrayList<Product> filterProductNames;

    public LanguageProductListAdapter(Context context, int textViewResourceId, ArrayList<Product> names) {
        super(context, textViewResourceId, names);
        this.context = context;
        this.productList = names;
        initObject();
        // Has to come after initObject, which creates filterProductNames. The copy is shallow, so
        // later changes to the passed list do not change what filtering searches.
        this.filterProductNames.addAll(this.productList);
    }

    private void initObject() {
        this.filterProductNames = new ArrayList<>();
    }

    /**
     * The count and getItem read productList instead of the ArrayAdapter's own list, so a filter
     * result changes what is shown without touching the list given to super.
     */
    public int getCount() {
        return productList.size();
    }


    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.adapter_product_name, parent,
                    false);
        }
        try {
            TextView tvName = (TextView) convertView.findViewById(R.id.productName);
            // A null list or a null short name shows the search_product text. Any exception in
            // this block is printed, and the view is returned as it was.
            if (productList != null && productList.get(position).getShortName() != null) {
                if (productList.get(position).getShortName().equals(context.getResources().getString(R.string.search_product))) {
                    tvName.setText(context.getResources().getString(R.string.search_product));
                } else {
                    tvName.setText(productList.get(position).getShortName());
                }
            } else {
                tvName.setText(context.getResources().getString(R.string.search_product));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.adapter_product_name, parent, false);
        }
        TextView tvName = (TextView) convertView
                .findViewById(R.id.productName);
        // Unlike getView, this has no null checks, so a null short name throws here.
        if (productList.get(position).getShortName().equals(context.getResources().getString(R.string.search_product))) {
            tvName.setText(context.getResources().getString(R.string.search_product));
        } else {
            tvName.setText(productList.get(position).getShortName());
        }
        return convertView;
    }


    @Override
    public Filter getFilter() {
        // Created on first request and then reused, so repeated calls share one filter.
        if (filter == null)
            filter = new AppFilter<Product>();
        return filter;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public Product getItem(int position) {
        return productList.get(position);
    }

    private class AppFilter<T> extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // Null or empty text resets the list to the full copy in filterProductNames. Otherwise
            // the match is case-insensitive containment: constraint "AB" keeps "Slab" but drops
            // "Bat".
            if (constraint != null && constraint.length() != 0) {
                ArrayList<Product> tempList = new ArrayList<Product>();
                // case-insensitive match on the short name
                for (int i = 0; i < filterProductNames.size(); i++) {
                    // Short names must not be null here, because toLowerCase is called on them
                    // directly.
                    String filterableString = filterProductNames.get(i).getShortName();
                    if (filterableString.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        tempList.add(filterProductNames.get(i));
                    }
                }
                filterResults.values = tempList;
                filterResults.count = tempList.size();
            } else {
                // The copy itself is returned, not a new list, so after a reset productList refers
                // to the same list as filterProductNames.
                filterResults.values = filterProductNames;
                filterResults.count = filterProductNames.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // Filter calls publishResults on the UI thread, so productList is replaced there.
            // notifyDataSetChanged then runs from a later post on the same thread.
            productList = (ArrayList<Product>) results.values;
            MainActivity.instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }
}
