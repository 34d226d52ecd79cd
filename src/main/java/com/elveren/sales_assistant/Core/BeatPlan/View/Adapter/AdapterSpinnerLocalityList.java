/*
 * Supplies locality entries to a spinner or list, one text row per entry, and narrows them with a
 * case-insensitive substring search. The constructor keeps the caller's list as the shown list and
 * copies its entries into filterLocalityNames, which every search reads from. getCount, getItem
 * and both row builders read localityList, so the filter only swaps that reference and notifies.
 * Callers read both public lists to map a tapped row back to its place in the full list.
 */
package com.elveren.sales_assistant.Core.BeatPlan.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.elveren.sales_assistant.Core.BeatPlan.Model.Entity.SetGetBeatEntity;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class AdapterSpinnerLocalityList extends ArrayAdapter<SetGetBeatEntity> {

    /**
     * Used to inflate rows and to read the search-hint string resource.
     */
    Context context;
    /**
     * Entries currently shown; starts as the constructor's list and is replaced by each published
     * filter result.
     */
    public ArrayList<SetGetBeatEntity> localityList;
    private Filter filter;
    /**
     * Copy taken at construction that filtering never modifies, so clearing the search can bring
     * back every entry.
     */
    public ArrayList<SetGetBeatEntity> filterLocalityNames;

    public AdapterSpinnerLocalityList(Context context, int textViewResourceId, ArrayList<SetGetBeatEntity> beatList) {

        super(context, textViewResourceId, beatList);
        this.context = context;
        this.localityList = beatList;

        initObject();

        // Must follow initObject, which creates the list this copies into.
        filterLocalityNames.addAll(localityList);
    }

    private void initObject() {

        filterLocalityNames = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // Overrides ArrayAdapter's count so the size follows the filtered list rather than the
        // list handed to super.
        return localityList.size();
    }

    @Override
    public SetGetBeatEntity getItem(int position) {
        return localityList.get(position);
    }
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused; only a missing one is inflated.
        if (convertView == null) {

            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.adapter_product_name, parent, false);

        }

        // spinnerNames
        TextView tvName = convertView.findViewById(R.id.productName);

        // An entry whose name equals the locality search hint shows that resource string; any
        // other entry shows its own name.
        if (localityList.get(position).getLocalityName().equals(context.getResources().getString(R.string.search_hint_locality))) {

            tvName.setText(context.getResources().getString(R.string.search_hint_locality));
        } else {

            tvName.setText(localityList.get(position).getLocalityName());
        }

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.adapter_product_name, parent, false);
        }

        //dropdownNames
        TextView tvName = convertView.findViewById(R.id.productName);

        if (localityList.get(position).getLocalityName().equals(context.getResources().getString(R.string.search_hint_locality))) {

            tvName.setText(context.getResources().getString(R.string.search_hint_locality));
        } else {

            tvName.setText(localityList.get(position).getLocalityName());
        }

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {

        if (filter == null) {

            // Created on first request and reused for later searches.
            filter = new AppFilter<SetGetBeatEntity>();
        }

        return filter;
    }

    private class AppFilter<T> extends Filter {

        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {

            Filter.FilterResults filterResults = new Filter.FilterResults();
            // Null or empty text returns the full copy; otherwise entries whose lowercased name
            // contains the lowercased text are kept, e.g. "ROAD" keeps "Main Road" and drops "Hill
            // Top".
            if (constraint != null && constraint.length() != 0) {

                ArrayList<SetGetBeatEntity> localityNames = new ArrayList<>();

                for (int i = 0; i < filterLocalityNames.size(); i++) {
                    String strLocalityName = filterLocalityNames.get(i).getLocalityName();
                    if (strLocalityName.toLowerCase().contains(constraint.toString().toLowerCase())) {

                        localityNames.add(filterLocalityNames.get(i));
                    }
                }

                filterResults.values = localityNames;
                filterResults.count = localityNames.size();
            } else {

                filterResults.values = filterLocalityNames;
                filterResults.count = filterLocalityNames.size();
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence contraint, Filter.FilterResults filterResults) {

            // For empty text this points localityList at filterLocalityNames itself, not at a new
            // list.
            localityList = (ArrayList<SetGetBeatEntity>) filterResults.values;
            // The refresh is posted to the UI thread through the main activity's static instance.
            MainActivity.instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }
}
