/*
 * Supplies zone entries to a spinner or list, one text row per entry, and narrows them with a
 * case-insensitive substring search. The constructor keeps the caller's list as the shown list and
 * copies its entries into filterZoneNames, which every search reads from. getCount, getItem and
 * both row builders read zoneList, so the filter only swaps that reference and notifies. Both
 * lists are public so callers can map a tapped row back to the full list.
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

public class AdapterSpinnerZoneList extends ArrayAdapter<SetGetBeatEntity> {

    /**
     * Used to inflate rows and to read the zone search-hint string.
     */
    Context context;
    /**
     * Entries currently shown; starts as the constructor's list and is replaced by each published
     * filter result.
     */
    public ArrayList<SetGetBeatEntity> zoneList;
    private Filter filter;
    /**
     * Copy taken at construction that filtering never modifies, so clearing the search can bring
     * back every zone.
     */
    public ArrayList<SetGetBeatEntity> filterZoneNames;

    public AdapterSpinnerZoneList(Context context, int textViewResourceId, ArrayList<SetGetBeatEntity> beatList) {

        super(context, textViewResourceId, beatList);
        this.context = context;
        this.zoneList = beatList;

        initObject();

        // Must follow initObject, which creates the list this copies into.
        filterZoneNames.addAll(zoneList);
    }

    private void initObject() {

        filterZoneNames = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // Overrides ArrayAdapter's count so the size follows the filtered list.
        return zoneList.size();
    }

    @Override
    public SetGetBeatEntity getItem(int position) {
        return zoneList.get(position);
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
        // A zone whose name equals the zone search hint shows that resource string; any other zone
        // shows its own name.
        if (zoneList.get(position).getZoneName().equals(context.getResources().getString(R.string.search_hint_zone))) {

            tvName.setText(context.getResources().getString(R.string.search_hint_zone));
        }else {
            tvName.setText(zoneList.get(position).getZoneName());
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
        if (zoneList.get(position).getZoneName().equals(context.getResources().getString(R.string.search_hint_zone))) {

            tvName.setText(context.getResources().getString(R.string.search_hint_zone));
        }else {
            tvName.setText(zoneList.get(position).getZoneName());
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
            // Null or empty text returns the full copy; otherwise zones whose lowercased name
            // contains the lowercased text are kept, e.g. "west" keeps "North West" and drops
            // "East".
            if (constraint != null && constraint.length() != 0) {

                ArrayList<SetGetBeatEntity> zoneNames = new ArrayList<>();

                for (int i = 0; i < filterZoneNames.size(); i++) {
                    String strZoneName = filterZoneNames.get(i).getZoneName();
                    if (strZoneName.toLowerCase().contains(constraint.toString().toLowerCase())) {

                        zoneNames.add(filterZoneNames.get(i));
                    }
                }

                filterResults.values = zoneNames;
                filterResults.count = zoneNames.size();
            } else {

                filterResults.values = filterZoneNames;
                filterResults.count = filterZoneNames.size();
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence contraint, Filter.FilterResults filterResults) {

            // For empty text this points zoneList at filterZoneNames itself, not at a new list.
            zoneList = (ArrayList<SetGetBeatEntity>) filterResults.values;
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
