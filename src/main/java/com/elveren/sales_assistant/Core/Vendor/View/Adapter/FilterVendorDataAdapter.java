/*
 * Shows a checkbox list of values for one filter key and keeps the static
 * FragmentVendorFilter.sSelectedFilter list in step with the boxes. Each entry in that list pairs
 * a key with a JSONArray of chosen values. Binding a row ticks its box when its value already
 * appears under this adapter's key. Ticking adds the value to the existing entry for the key, or
 * adds a new entry. Unticking removes the value, or drops the whole entry when it holds a single
 * value. Because the list is static, selections outlive this adapter and are shared with adapters
 * for other keys.
 */
package com.elveren.sales_assistant.Core.Vendor.View.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Customer.Model.Entity.FilterKeyValue;
import com.elveren.sales_assistant.Core.Vendor.View.Fragment.FragmentVendorFilter;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class FilterVendorDataAdapter extends RecyclerView.Adapter<FilterVendorDataAdapter.NameHolder> implements CompoundButton.OnCheckedChangeListener {
    /**
     * Key under which every value ticked in this list is stored in the shared selection list.
     */
    String mFilterTypeKey;
    ArrayList<String> filterList;
    private Context context;

    public FilterVendorDataAdapter(Context context, ArrayList<String> filterList, String filterTypeKey) {
        this.context = context;
        this.filterList = new ArrayList<>();
        // Keeps the caller's list itself rather than a copy.
        this.filterList = filterList;
        this.mFilterTypeKey = filterTypeKey;
    }

    @NonNull
    @Override
    public NameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_filter_list, parent, false);
        return new NameHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final NameHolder holder, int position) {

        // A null or empty value hides the whole row instead of showing blank text.
        if (filterList.get(position) != null && !filterList.get(position).equals("")) {
            holder.mTvFilterdata.setText(filterList.get(position));
        } else {
            holder.mRowList.setVisibility(View.GONE);
        }

        // The holder is stored as the checkbox tag so onCheckedChanged can find which row, and so
        // which value, changed.
        holder.mCbSelectFilter.setTag(holder);
        holder.mCbSelectFilter.setOnCheckedChangeListener(this);
        // A non-recyclable holder stays tied to one position, so its checkbox tag and check state
        // are not reused for another value while scrolling.
        holder.setIsRecyclable(false);

        // The listener is already attached, so setChecked(true) below fires onCheckedChanged. That
        // call finds the value already stored and adds nothing, so restoring a tick does not
        // duplicate it.
        if (FragmentVendorFilter.sSelectedFilter.size() > 0) {
            for (int counter = 0; counter < FragmentVendorFilter.sSelectedFilter.size(); counter++) {
                try {
                    if (mFilterTypeKey.equals(FragmentVendorFilter.sSelectedFilter.get(counter).getKey())) {
                        JSONArray valueArray = FragmentVendorFilter.sSelectedFilter.get(counter).getValueArray();
                        for (int valueCount = 0; valueCount < valueArray.length(); valueCount++) {
                            if (filterList.get(position).equals(valueArray.get(valueCount))) {
                                holder.mCbSelectFilter.setChecked(true);
                            }
                        }
                    }
                } catch (Exception je) {
                    je.printStackTrace();
                }


            }
        }
    }

    @Override
    public int getItemCount() {
        return filterList.size();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each change is written straight into the shared static list rather than kept in the
        // adapter.
        String filterAttributeCode = mFilterTypeKey;
        NameHolder nameHolder = (NameHolder) buttonView.getTag();
        int position = nameHolder.getPosition();
        // A tick is wrapped as a one-value entry. storeDataToList merges it or reports no match,
        // and only on false is the entry appended here. For example, with [{city:["A"]}], ticking
        // "B" under city gives ["A","B"] and returns true. Ticking "X" under state returns false,
        // and {state:["X"]} is appended.
        if (isChecked) {
            JSONArray valueArray = new JSONArray();
            valueArray.put(filterList.get(position));
            FilterKeyValue objFilterKeyValue = new FilterKeyValue(filterAttributeCode, valueArray);
            Boolean isUpdated = storeDataToList(objFilterKeyValue);
            if (!isUpdated) {
                FragmentVendorFilter.sSelectedFilter.add(objFilterKeyValue);
            }
        } else {
            // An untick finds this key's entry. With two or more values the array is rebuilt
            // without the unticked value. With exactly one value the whole entry is removed.
            try {
                for (int count = 0; count < FragmentVendorFilter.sSelectedFilter.size(); count++) {
                    FilterKeyValue objGetKeyValue = FragmentVendorFilter.sSelectedFilter.get(count);

                    if (objGetKeyValue.getKey().equals(filterAttributeCode)) {
                        JSONArray valueArray = objGetKeyValue.getValueArray();
                        if (valueArray.length() != 1) {
                            for (int counter = 0; counter < valueArray.length(); counter++) {
                                if (filterList.get(position).equals(valueArray.getString(counter))) {
                                    // The loop keeps iterating the old array, so counter stays
                                    // aligned. For example, ["A","B","C"] with "B" unticked at
                                    // index 1 becomes ["A","C"].
                                    JSONArray updatedArray = removeValue(counter, valueArray);
                                    objGetKeyValue.setValueArray(updatedArray);
                                }

                            }
                        } else {
                            FragmentVendorFilter.sSelectedFilter.remove(count);
                        }
                    }
                }
            } catch (Exception je) {
                je.printStackTrace();
            }
        }

    }

    /**
     * Returns true when the value is already stored or has been handled here. That covers
     * appending to an existing entry for the key, or adding the entry itself when the list is
     * empty. Returns false when other keys exist but none matches, leaving the add to the caller.
     */
    private Boolean storeDataToList(FilterKeyValue objFilterKeyValue) {
        Boolean flag = false;
        if (FragmentVendorFilter.sSelectedFilter.size() > 0) {
            try {
                for (int count = 0; count < FragmentVendorFilter.sSelectedFilter.size(); count++) {
                    FilterKeyValue objGetKeyValue = FragmentVendorFilter.sSelectedFilter.get(count);
                    JSONArray valueArray = FragmentVendorFilter.sSelectedFilter.get(count).getValueArray();
                    if (objFilterKeyValue.getKey().equals(objGetKeyValue.getKey())) {
                        for (int valueCount = 0; valueCount < valueArray.length(); valueCount++) {
                            if (objFilterKeyValue.getValueArray().get(0).equals(valueArray.get(valueCount))) {
                                return true;
                            }
                        }
                        // Only the first element is read, because onCheckedChanged always builds
                        // the entry with exactly one value.
                        String insertValue = objFilterKeyValue.getValueArray().getString(0);
                        objGetKeyValue.getValueArray().put(insertValue);
                        flag = true;
                        break;
                    }
                }
            } catch (Exception je) {
                je.printStackTrace();
            }
        } else {
            flag = true;
            FragmentVendorFilter.sSelectedFilter.add(objFilterKeyValue);
        }
        Log.d("appendingData", "" + FragmentVendorFilter.sSelectedFilter.size());


        return flag;
    }

    /**
     * Returns a new array holding every element except the one at position. The input array is
     * left unchanged.
     */
    public JSONArray removeValue(Integer position, JSONArray cartArray) {
        JSONArray updatedCartArray = new JSONArray();
        int len = cartArray.length();

        if (cartArray != null) {
            for (int counter = 0; counter < len; counter++) {
                //Excluding the item at position
                if (counter != position) {
                    try {
                        updatedCartArray.put(cartArray.get(counter));
                    } catch (JSONException e) {
                        Log.d("JSONException", "" + e);
                    }
                }
            }
        }
        return updatedCartArray;
    }

    /**
     * Looks up the row's views once when the holder is created, so binding only sets text and
     * check state.
     */
    public class NameHolder extends RecyclerView.ViewHolder {
        private TextView mTvFilterdata;
        private View mHorzLine;
        private CheckBox mCbSelectFilter;
        private RelativeLayout mRowList;

        public NameHolder(View itemView) {
            super(itemView);
            mTvFilterdata = (TextView) itemView.findViewById(R.id.tv_filterData);
            mHorzLine = itemView.findViewById(R.id.horz_line);
            mCbSelectFilter = (CheckBox) itemView.findViewById(R.id.checkbox_select);
            mRowList = (RelativeLayout) itemView.findViewById(R.id.rl_rowData);
        }
    }
}
