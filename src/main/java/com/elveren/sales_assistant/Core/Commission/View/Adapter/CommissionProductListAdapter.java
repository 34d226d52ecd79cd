/*
 * Supplies product rows to a spinner-style list and narrows them by typed text. The constructor
 * keeps the caller's list as the displayed list and copies its items into filterProductNames,
 * which serves as the full source for searching. The filter matches against that copy and swaps
 * the displayed list for the result. getCount, getItem and both view methods therefore read
 * whichever list was last published.
 */
package com.elveren.sales_assistant.Core.Commission.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class CommissionProductListAdapter extends ArrayAdapter<Product> {
    /**
     * commProductList is what is shown; filterProductNames is the full copy that every search
     * starts from.
     */
    public ArrayList<Product> filterProductNames, commProductList;
    Context context;
    private Filter filter;
    private DatabaseHandler objDatabaseHandlar;
    public CommissionProductListAdapter(Context context, int textViewResourceId, ArrayList<Product> commproductList) {
        super(context, textViewResourceId, commproductList);
        this.context = context;
        this.commProductList = commproductList;
        initObject();
        // Must run after initObject, which creates the copy list; items are copied into a separate
        // list, so items later added to or removed from the caller's list are not seen by
        // searches.
        filterProductNames.addAll(commProductList); // duplicate list created

    }
    private void initObject() {
        objDatabaseHandlar = new DatabaseHandler(context);
        filterProductNames = new ArrayList<>();
    }
    /**
     * Count and items come from the current displayed list rather than ArrayAdapter's own storage,
     * so they follow the last filter result.
     */
    @Override
    public int getCount() {
        return commProductList.size();
    }

    @Override
    public Product getItem(int position) {
        return commProductList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.adapter_product_name, parent, false);
        }

        TextView tvName = (TextView) convertView.findViewById(R.id.productName);
        // Shows the short name; a row whose short name equals the search_product string gets that
        // resource string.
        if(commProductList.get(position).getShortName().equals(context.getResources().getString(R.string.search_product))) {
            tvName.setText(context.getResources().getString(R.string.search_product));
        } else {
            tvName.setText(commProductList.get(position).getShortName());
        }

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.adapter_product_name, parent, false);
        }

        TextView tvName = (TextView) convertView.findViewById(R.id.productName);
        if(commProductList.get(position).getShortName().equals(context.getResources().getString(R.string.search_product))) {
            tvName.setText(context.getResources().getString(R.string.search_product));
        } else {
            tvName.setText(commProductList.get(position).getShortName());
        }
        return convertView;
    }
    @Override
    public Filter getFilter() {
        if (filter == null)
            filter = new AppFilter<>();
        return filter;
    }
    private class AppFilter<T> extends Filter {


        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            // Does a case-insensitive substring match on short names over the full copy, so "pen"
            // matches "Blue PEN". A null or empty constraint returns the full copy itself rather
            // than a new list, so after the search is cleared the displayed list and the copy are
            // the same object.
            Filter.FilterResults results = new Filter.FilterResults();
            if (constraint != null && constraint.length() != 0) {
                ArrayList<Product> newValues = new ArrayList<>();
                for (int i = 0; i < filterProductNames.size(); i++) {
                    String item = filterProductNames.get(i).getShortName();
                    if (item.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        newValues.add(filterProductNames.get(i));
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            } else {
               results.values = filterProductNames;
               results.count = filterProductNames.size();
            }
            return results;
        }
        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            // Replaces the displayed list with the filter result and redraws on MainActivity's UI
            // thread.
            commProductList = (ArrayList<Product>) results.values;
            MainActivity.instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
