/*
 * Spinner adapter for choosing a customer that shows name plus address and narrows the list by a
 * typed name. It keeps two lists: filterList holds the rows currently shown and starts as the
 * caller's list, and nonFilterList is a copy made at construction that every filter pass searches.
 * getView, getDropDownView, getCount and getItem all read filterList, and AppFilter swaps that
 * reference for each result and then refreshes the view.
 */
package com.elveren.sales_assistant.Core.Customer.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * Customer name adapter to show list in spinner and filter
 */
public class CustomerNameDialogAdapter extends ArrayAdapter<SetGetPartyName> implements Filterable {

    public ArrayList<SetGetPartyName> filterList;
    /**
     * Filled once in the constructor, so later changes to the caller's list do not reach it;
     * filtering searches the customers present at construction unless this list is changed
     * directly.
     */
    public ArrayList<SetGetPartyName> nonFilterList;
    Context context;
    private Filter filter;
    private DatabaseHandler objDatabaseHandlar;

    /**
     * @param objALCust          array list contain list of customers
     */
    public CustomerNameDialogAdapter(Context context, int textViewResourceId, ArrayList<SetGetPartyName> objALCust) {
        super(context, textViewResourceId, objALCust);
        this.context = context;
        filterList = objALCust;
        // initObject must run before the addAll below, because it creates nonFilterList.
        initObject();
        nonFilterList.addAll(filterList);
    }

    private void initObject() {
        objDatabaseHandlar = new DatabaseHandler(context);
        nonFilterList = new ArrayList<>();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.adapter_customer_name, parent, false);
        }
        TextView tvName = row.findViewById(R.id.customerName);
        String custName = filterList.get(position).getPartyName();
        String custAddress = filterList.get(position).getCustAddress();
        String custNameAddress ;
        // The address must not be null here. An empty address shows the name alone, and any other
        // shows 'name, address'; for example, 'Store A' and 'Main Road' give 'Store A, Main Road'.
        if (custAddress.equalsIgnoreCase("")){
            custNameAddress = custName;
        }else{
            custNameAddress = custName +", "+custAddress;
        }
        // A row whose name equals the hint_customer_spinner string is the placeholder and shows
        // only that hint, without an address.
        if (custName.equals(context.getResources().getString(R.string.hint_customer_spinner)))
            tvName.setText(context.getResources().getString(R.string.hint_customer_spinner));
        else
            tvName.setText(custNameAddress);
        return row;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Builds the row the same way as getView, for the open drop-down list.
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.adapter_customer_name, parent, false);
        }
        TextView tvName = row.findViewById(R.id.customerName);
        String custName = filterList.get(position).getPartyName();
        String custAddress = filterList.get(position).getCustAddress();
        String custNameAddress ;
        if (custAddress.equalsIgnoreCase("")){
            custNameAddress = custName;
        }else{
            custNameAddress = custName +", "+custAddress;
        }
        if (custName.equals(context.getResources().getString(R.string.hint_customer_spinner)))
            tvName.setText(context.getResources().getString(R.string.hint_customer_spinner));
        else
            tvName.setText(custNameAddress);
        return row;
    }

    @Override
    public int getCount() {
        // The count and getItem follow the filtered list. getItemId goes to the superclass, which
        // holds the list given at construction.
        return filterList.size();
    }

    @Override
    public Filter getFilter() {
        // The filter is created on first request and reused afterwards.
        if (filter == null)
            filter = new AppFilter<SetGetPartyName>();
        return filter;
    }

    @Override
    public SetGetPartyName getItem(int position) {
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


    /**
     * Filter searching implementation.
     *
     * @param <T> The type of the set
     */
    private class AppFilter<T> extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filteredResults = new FilterResults();
            // A null or empty constraint restores the full copy. The result is then nonFilterList
            // itself, so filterList and nonFilterList become the same list object.
            if (constraint == null || constraint.length() == 0) {
                filteredResults.values = nonFilterList;
                filteredResults.count = nonFilterList.size();
            } else {
                // Otherwise keeps, in their original order, the customers whose party name
                // contains the constraint, ignoring case; for example, 'mart' matches both 'City
                // Mart' and 'Smartway'.
                ArrayList<SetGetPartyName> newValues = new ArrayList<SetGetPartyName>();
                for (int i = 0; i < nonFilterList.size(); i++) {

                    String item = nonFilterList.get(i).getPartyName();
                    if (item.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        newValues.add(nonFilterList.get(i));
                    }
                }
                filteredResults.values = newValues;
                filteredResults.count = newValues.size();
            }
            return filteredResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults filteredResults) {
            // The unchecked cast holds because both branches of performFiltering store an
            // ArrayList of SetGetPartyName in values.
            filterList = (ArrayList<SetGetPartyName>) filteredResults.values;
            // The refresh is posted through the static MainActivity.instance; when this is called
            // on the UI thread, runOnUiThread runs it at once.
            MainActivity.instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }
}
