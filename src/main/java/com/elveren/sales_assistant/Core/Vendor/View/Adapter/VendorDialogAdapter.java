/*
 * Backs a spinner or dropdown of vendors by name, with a case-insensitive name filter. filterList
 * is the list shown and is replaced by each filter result; nonFilterList is a copy of the original
 * vendors that every search runs against. getCount and getItem read filterList, so the visible
 * rows follow the last filter result and not the superclass's own list.
 */
package com.elveren.sales_assistant.Core.Vendor.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class VendorDialogAdapter  extends ArrayAdapter<Vendor> implements Filterable
{
    Context context;
    private Filter filter;
    public ArrayList<Vendor> filterList;
    public ArrayList<Vendor> nonFilterList;

    public VendorDialogAdapter(Context context, int textViewResourceId, ArrayList<Vendor> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        // filterList starts as the same list passed to the superclass; nonFilterList is filled
        // from it as a separate list.
        this.filterList = objects;

        initObject();
        nonFilterList.addAll(filterList);
    }

    private void initObject() {
        nonFilterList = new ArrayList<Vendor>();

    }

    /**
     * Recycles convertView when given and inflates the row otherwise. A vendor whose name equals
     * the hint string is shown with that hint text; both branches set a 15 size and black text.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.adapter_customer_name, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.customerName);
        if(filterList.get(position).getName().equals(context.getResources().getString(R.string.hint_customer_spinner))){
            tvName.setTextSize(15);
            tvName.setTextColor(MainActivity.instance.getResources().getColor(R.color.c_black));
            tvName.setText(context.getResources().getString(R.string.hint_customer_spinner));
        } else {
            tvName.setTextSize(15);
            tvName.setTextColor(MainActivity.instance.getResources().getColor(R.color.c_black));
            tvName.setText(filterList.get(position).getName());
        }
        return convertView;
    }

    /**
     * Same as getView but leaves text size and color to the layout.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.adapter_customer_name, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.customerName);
        if(filterList.get(position).getName().equals(context.getResources().getString(R.string.hint_customer_spinner))){
            tvName.setText(context.getResources().getString(R.string.hint_customer_spinner));
        } else {
            tvName.setText(filterList.get(position).getName());
        }
        return convertView;
    }

    /**
     * Counts filterList, so the count changes with each filter result.
     */
    public int getCount()
    {
        return filterList.size();
    }



    /**
     * One filter instance is created on first use and reused for all later calls.
     */
    public Filter getFilter() {
        if (filter == null)
            filter = new AppFilter<Vendor>();
        return filter;
    }

    private class AppFilter<T> extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            if (constraint == null || constraint.length() == 0) {
                filterResults.values = nonFilterList;
                filterResults.count = nonFilterList.size();
            }
            else {
                ArrayList<Vendor> mFilterList = new ArrayList<Vendor>();
                for (int i = 0; i < nonFilterList.size(); i++)
                {
                    String tempItem = nonFilterList.get(i).getName();

                    if (tempItem.toLowerCase().contains(constraint.toString().toLowerCase()))
                    { mFilterList.add(nonFilterList.get(i)); }

                }
                filterResults.values = mFilterList;
                filterResults.count = mFilterList.size();
            }

            return filterResults;

        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults filterResults) {

            filterList = (ArrayList) filterResults.values;
            // The refresh is posted through the main activity so the list redraws on the UI
            // thread.
            MainActivity.instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();

                }
            });

        }


    }

    /**
     * Reads filterList, so positions match the rows shown after filtering.
     */
    @Override
    public Vendor getItem(int position) {
        return filterList.get(position);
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
