/*
 * Shows one filter type's candidate values as checkbox rows and keeps the shared static list
 * FragmentCustomerFilter.mSelectedFilter in step with those checkboxes. Each entry in that list
 * pairs a filter key with a JSONArray of chosen values. Binding ticks rows whose value already
 * appears under this adapter's key. Checking a row adds the value through storeDataToList.
 * Unchecking removes the value through removeValue, or drops the whole entry when it held a single
 * value.
 */
package com.elveren.sales_assistant.Core.Customer.View.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Customer.Model.Entity.FilterKeyValue;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.FragmentCustomerFilter;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class FilterDataAdapter extends RecyclerView.Adapter<FilterDataAdapter.NameHolder> implements
        CompoundButton.OnCheckedChangeListener {
    private Context context;
    /**
     * mFilterList ends up as the caller's own list, because the empty list created in the
     * constructor is replaced straight away. mFilterTypeKey is the key compared against the keys
     * of entries in the shared selection list.
     */
    ArrayList<String> mFilterList;
    String mFilterTypeKey;

    public ArrayList<String> selectedIds;

    public FilterDataAdapter(Context ctx, ArrayList<String> mFilterList, String key) {
        this.context = ctx;
        this.mFilterList = new ArrayList<>();
        this.mFilterList = mFilterList;
        this.mFilterTypeKey = key;
    }

    @Override
    public NameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_filter_list, parent, false);
        return new NameHolder(view);
    }

    @Override
    public void onBindViewHolder(NameHolder holder, int pos) {
        if(mFilterList.get(pos) != null && !mFilterList.get(pos).equals("")) {
            holder.mTvFilterdata.setText(mFilterList.get(pos));
        } else {
            // A null or empty value hides the row layout instead of showing blank text. The
            // checkbox tag and listener below are still set for that row.
            holder.mRowList.setVisibility(View.GONE);
        }

        // Stores the holder as the checkbox tag so that onCheckedChanged can find which row
        // changed.
        holder.mCbSelectFilter.setTag(holder);
        holder.mCbSelectFilter.setOnCheckedChangeListener(this);
        // Rows are not recycled, so a tick made on one bound row is not carried over to a
        // different value while scrolling.
        holder.setIsRecyclable(false);
        // The listener is attached before this loop, so setChecked(true) here also runs
        // onCheckedChanged. storeDataToList then finds the value already present and returns true,
        // so no duplicate is added. Matching uses String.equals against the array elements, so
        // only string elements can match.
        if(FragmentCustomerFilter.mSelectedFilter.size() > 0) {
            for (int i = 0; i < FragmentCustomerFilter.mSelectedFilter.size(); i++) {
                try {
                    if (mFilterTypeKey.equals(FragmentCustomerFilter.mSelectedFilter.get(i).getKey())) {
                        JSONArray objArray = FragmentCustomerFilter.mSelectedFilter.get(i).getValueArray();
                        for (int j = 0; j < objArray.length(); j++) {
                            if (mFilterList.get(pos).equals(objArray.get(j))) {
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
        return mFilterList.size();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String key = mFilterTypeKey;
        NameHolder holder = (NameHolder) buttonView.getTag();
        // The position comes from the holder that onBindViewHolder stored as the checkbox tag.
        int pos = holder.getPosition();

        if (isChecked) {
            JSONArray inValueArray = new JSONArray();
            inValueArray.put(mFilterList.get(pos));

            FilterKeyValue inFilterKeyValue = new FilterKeyValue(key, inValueArray);
            // false means no entry exists yet for this key, so a new single-value entry is added
            // here. true covers three cases: an empty list, a value already present, or a value
            // appended to an existing entry.
            Boolean isUpdated = storeDataToList(inFilterKeyValue);

            if (!isUpdated) {
                FragmentCustomerFilter.mSelectedFilter.add(inFilterKeyValue);
            }
        } else {
            try {
                for (int i = 0; i < FragmentCustomerFilter.mSelectedFilter.size(); i++) {
                    FilterKeyValue objGetKeyValue = FragmentCustomerFilter.mSelectedFilter.get(i);

                    if (objGetKeyValue.getKey().equals(key)) {
                        JSONArray objArray = objGetKeyValue.getValueArray();

                        // An entry with several values loses only the matching value. An entry
                        // with one value is removed as a whole.
                        if (objArray.length() != 1) {
                            for (int j = 0; j < objArray.length(); j++) {
                                if (mFilterList.get(pos).equals(objArray.getString(j))) {
                                    JSONArray updatedArray = removeValue(j, objArray);
                                    objGetKeyValue.setValueArray(updatedArray);
                                }
                            }
                        } else {
                            FragmentCustomerFilter.mSelectedFilter.remove(i);
                        }
                    }
                }
            } catch (Exception je) {
                je.printStackTrace();
            }
        }
    }

    /**
     * Returns true in three cases: when the list was empty (the entry is added directly), when the
     * value already exists under the key, or after appending it. For example, an entry
     * {city:["A"]} plus "B" under city becomes ["A","B"] and returns true. A key with no entry
     * returns false. An exception returns whatever isUpdated held at that point.
     */
    private Boolean storeDataToList(FilterKeyValue inFilterKeyValue) {
        Boolean isUpdated = false;

        if(FragmentCustomerFilter.mSelectedFilter.size() > 0) {
            try {
                //Looping through the existing values
                for (int i = 0; i < FragmentCustomerFilter.mSelectedFilter.size(); i++) {
                    FilterKeyValue objFilterKeyValue = FragmentCustomerFilter.mSelectedFilter.get(i);
                    JSONArray objArray = FragmentCustomerFilter.mSelectedFilter.get(i).getValueArray();

                    if (inFilterKeyValue.getKey().equals(objFilterKeyValue.getKey())) {
                        //Loop through all value in attribute
                        for (int j = 0; j < objArray.length(); j++) {
                            //check if the value is already there
                            if (inFilterKeyValue.getValueArray().get(0).equals(objArray.get(j))) {
                                return true;
                            }
                        }

                        String value = inFilterKeyValue.getValueArray().getString(0);
                        objFilterKeyValue.getValueArray().put(value);
                        isUpdated = true;
                        break;
                    }
                }
            } catch (Exception je) {
                je.printStackTrace();
            }
        } else {
            isUpdated = true;
            FragmentCustomerFilter.mSelectedFilter.add(inFilterKeyValue);
        }

        Log.d("appendingData", FragmentCustomerFilter.mSelectedFilter.size() + "");

        return isUpdated;
    }

    // Remove a value from a particular position
    public JSONArray removeValue(Integer position, JSONArray cartArray) {
        // Builds a new array holding every element except the one at position. For example,
        // ["A","B","C"] with position 1 gives ["A","C"]. Elements that fail to read are logged and
        // skipped.
        JSONArray newcartArray = new JSONArray();
        int len = cartArray.length();
        if (cartArray != null) {
            for (int i = 0; i < len; i++) {
                if (i != position) {
                    try {
                        newcartArray.put(cartArray.get(i));
                    } catch (JSONException e) {
                        Log.d("JSONException",""+e);
                    }
                }
            }
        }
        return newcartArray;
    }

    /**
     * Caches the text, checkbox and row container looked up once from adapter_filter_list.
     */
    public class NameHolder extends RecyclerView.ViewHolder {
        private TextView mTvFilterdata;
        private CheckBox mCbSelectFilter;
        private RelativeLayout mRowList;
        private View mHorzLine;

        public NameHolder(View itemView) {
            super(itemView);
            mTvFilterdata = (TextView) itemView.findViewById(R.id.tv_filterData);
            mHorzLine = itemView.findViewById(R.id.horz_line);
            mCbSelectFilter = (CheckBox) itemView.findViewById(R.id.checkbox_select);
            mRowList = (RelativeLayout) itemView.findViewById(R.id.rl_rowData);
        }
    }
}
