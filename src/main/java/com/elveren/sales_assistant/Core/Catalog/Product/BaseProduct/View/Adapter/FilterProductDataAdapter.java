/*
 * Shows filter values as checkbox rows and keeps a shared selection list in step with the boxes.
 * The mPage string picks one of three static selection lists held on fragment classes: "Product
 * filter", "inventory filter by", or, for any other value, the category list. On bind, a row is
 * checked when its value appears in the value array of the entry whose key equals mFilterTypeKey.
 * On toggle, onCheckedChanged passes the row to performOnCheckedUnChecked, which adds the value
 * (merging into an existing entry for the key through storeDataToList) or removes it. Each entry
 * is a FilterKeyValue pairing a key with a JSONArray of values.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter;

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

import com.elveren.sales_assistant.Core.Catalog.Category.View.Fragment.FragmentCategoryProductListFilterBy;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Fragment.FragmentProductFilter;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Fragment.FragmentInventoryFilterBy;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.FilterKeyValue;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class FilterProductDataAdapter extends RecyclerView.Adapter<FilterProductDataAdapter.NameHolder> implements
        CompoundButton.OnCheckedChangeListener {

    /**
     * Values shown one per row. The constructor keeps the caller's list reference and replaces the
     * empty list it creates just before.
     */
    ArrayList<String> filterList;
    /**
     * mFilterTypeKey is the key that every value of this adapter is stored under in the selection
     * list. mPage chooses which fragment's list is read and written, and it must not be null,
     * because equals is called on it.
     */
    String mFilterTypeKey,
            mPage;
    private Context context;

    public FilterProductDataAdapter(Context context, ArrayList<String> filterList, String mFilterTypeKey,String mPage) {
        this.context = context;
        this.filterList = new ArrayList<>();
        this.filterList = filterList;
        this.mFilterTypeKey = mFilterTypeKey;
        this.mPage =mPage;
    }


    @Override
    public FilterProductDataAdapter.NameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_filter_list, parent, false);
        return new NameHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterProductDataAdapter.NameHolder holder, int position) {
        // A null or empty value hides the row's layout instead of showing blank text, but the row
        // still counts in getItemCount.
        if (filterList.get(position) != null && !filterList.get(position).equals("")) {
            holder.mTvFilterdata.setText(filterList.get(position));
        }else{
            holder.mRowList.setVisibility(View.GONE);
        }
        // The holder is stored as the checkbox tag so that onCheckedChanged can find the row's
        // position from the button alone.
        holder.mCbSelectFilter.setTag(holder);
        // The listener is attached before the restore loop below, so setChecked(true) there also
        // runs onCheckedChanged. storeDataToList then finds the value already listed under the key
        // and returns true, so nothing is added twice.
        holder.mCbSelectFilter.setOnCheckedChangeListener(this);

        // Non-recyclable holders give each row its own view, so a box checked for one value is not
        // carried over to another row when the list scrolls. A fresh view starts unchecked.
        holder.setIsRecyclable(false);


        if(mPage.equals("Product filter")){
            if (FragmentProductFilter.mSelectedFilter.size() > 0){
                for (int counter = 0; counter < FragmentProductFilter.mSelectedFilter.size(); counter++) {
                    try {
                        // Example: an entry with key "color" and values ["Red","Blue"] checks the
                        // row showing "Blue" when mFilterTypeKey is "color". Entries under other
                        // keys are skipped.
                        if (mFilterTypeKey.equals(FragmentProductFilter.mSelectedFilter.get(counter).getKey())) {
                            JSONArray valueArray = FragmentProductFilter.mSelectedFilter.get(counter).getValueArray();
                            for (int valueCount = 0; valueCount < valueArray.length(); valueCount++) {
                                if (filterList.get(position).equals(valueArray.get(valueCount))) {
                                    holder.mCbSelectFilter.setChecked(true);
                                }
                            }
                        }
                    } catch (Exception je) {
                        // A failed JSON read is printed and the loop goes on to the next entry.
                        je.printStackTrace();
                    }
                }
            }
        }else if(mPage.equals("inventory filter by")){
            if (FragmentInventoryFilterBy.mSelectedFilter.size() > 0){
                for (int counter = 0; counter < FragmentInventoryFilterBy.mSelectedFilter.size(); counter++) {
                    try {
                        if (mFilterTypeKey.equals(FragmentInventoryFilterBy.mSelectedFilter.get(counter).getKey())) {
                            JSONArray valueArray = FragmentInventoryFilterBy.mSelectedFilter.get(counter).getValueArray();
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
        else{
            if (FragmentCategoryProductListFilterBy.mSelectedFilter.size() > 0){
                for (int counter = 0; counter < FragmentCategoryProductListFilterBy.mSelectedFilter.size(); counter++) {
                    try {
                        if (mFilterTypeKey.equals(FragmentCategoryProductListFilterBy.mSelectedFilter.get(counter).getKey())) {
                            JSONArray valueArray = FragmentCategoryProductListFilterBy.mSelectedFilter.get(counter).getValueArray();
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
    }

    @Override
    public int getItemCount() {
        return filterList.size();
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String filterAttributeCode = mFilterTypeKey;
        // The tag was set in onBindViewHolder and gives the row whose value was toggled.
        NameHolder nameHolder  = (NameHolder)buttonView.getTag();
        int position = nameHolder.getPosition();

        if(mPage.equals("Product filter")){
            performOnCheckedUnChecked(isChecked,filterAttributeCode,position,FragmentProductFilter.mSelectedFilter);
        }else if(mPage.equals("inventory filter by")){
            performOnCheckedUnChecked(isChecked,filterAttributeCode,position,FragmentInventoryFilterBy.mSelectedFilter);
        }
        else{
            performOnCheckedUnChecked(isChecked,filterAttributeCode,position,FragmentCategoryProductListFilterBy.mSelectedFilter);
        }
    }

    /**
     * Adds or removes the value filterList[position] under filterAttributeCode in the given
     * selection list, changing that list in place.
     */
    private void performOnCheckedUnChecked(boolean isChecked,String filterAttributeCode,int position,ArrayList<FilterKeyValue> mSelectedFilter) {
        if (isChecked) {
            // The value is wrapped in a one-item array. storeDataToList returns true when it has
            // already recorded the value itself, so the new entry is added here only when the list
            // is non-empty and has no entry for this key.
            JSONArray valueArray = new JSONArray();
            valueArray.put(filterList.get(position));
            FilterKeyValue filterKeyValue = new FilterKeyValue(filterAttributeCode, valueArray);
            Boolean isUpdated = storeDataToList(filterKeyValue,mSelectedFilter);
            if (!isUpdated) {
                mSelectedFilter.add(filterKeyValue);
            }
        } else {
            try {
                for (int count = 0; count < mSelectedFilter.size(); count++) {
                    FilterKeyValue objGetKeyValue = mSelectedFilter.get(count);
                    if (objGetKeyValue.getKey().equals(filterAttributeCode)) {
                        JSONArray valueArray = objGetKeyValue.getValueArray();
                        JSONArray updatedArray;
                        // An entry holding a single value is removed whole, so no entry is left
                        // with an empty array. With several values, removeValue builds a new array
                        // without the matching value, and that array is set back on the entry.
                        if (valueArray.length() != 1) {
                            for (int counter = 0; counter < valueArray.length(); counter++) {
                                if (filterList.get(position).equals(valueArray.getString(counter))) {
                                    updatedArray = removeValue(counter, valueArray);
                                    objGetKeyValue.setValueArray(updatedArray);
                                }
                            }
                        } else {
                            mSelectedFilter.remove(count);
                        }
                    }
                }
            } catch (Exception je) {
                je.printStackTrace();
            }
        }
    }

    /**
     * Returns true when the value is now recorded: it was already present, it was appended to the
     * entry with the same key, or the list was empty and the entry was added here. Returns false
     * when no entry has the key. Example: with [{size:["M"]}], {size:["L"]} becomes size:["M","L"]
     * and returns true, while {color:["Red"]} returns false and the caller adds it.
     */
    private Boolean storeDataToList(FilterKeyValue filterKeyValue,ArrayList<FilterKeyValue> mSelectedFilter) {
        String insertValue;
        boolean flag = false;
        if (mSelectedFilter.size() > 0) {
            try {
                for (int count = 0; count < mSelectedFilter.size(); count++) {
                    FilterKeyValue objFilterKeyValue = mSelectedFilter.get(count);
                    JSONArray valueArray = mSelectedFilter.get(count).getValueArray();
                    if (filterKeyValue.getKey().equals(objFilterKeyValue.getKey())) {
                        for (int valueCount = 0; valueCount < valueArray.length(); valueCount++) {
                            // Only the first incoming value is compared, because
                            // performOnCheckedUnChecked always builds a one-item array.
                            if (filterKeyValue.getValueArray().get(0).equals(valueArray.get(valueCount))) {
                                return true;
                            }
                        }
                        insertValue = filterKeyValue.getValueArray().getString(0);
                        objFilterKeyValue.getValueArray().put(insertValue);
                        flag = true;
                        // Stops at the first entry with a matching key.
                        break;
                    }
                }

            } catch (Exception je) {
                je.printStackTrace();
            }
        } else {
            flag = true;
            mSelectedFilter.add(filterKeyValue);
        }
        Log.d("appendingData",""+mSelectedFilter.size());
        return flag;
    }

    // Returns a copy of the array without the element at the given position.
    public JSONArray removeValue(Integer position, JSONArray cartArray) {
        // Example: removing position 1 from ["A","B","C"] returns ["A","C"]. The input array is
        // not changed.
        JSONArray updatedCartArray = new JSONArray();
        int len = cartArray.length();
        if (cartArray != null) {
            for (int counter = 0; counter < len; counter++) {
                //Excluding the item at position
                if (counter != position) {
                    try {
                        updatedCartArray.put(cartArray.get(counter));
                    } catch (JSONException e) {
                        //Log the exception and skip this item
                        Log.d("JSONException",""+e);
                    }
                }
            }
        }
        return updatedCartArray;
    }

    /**
     * Looks up the row's text, checkbox and container once per inflated view, so binding does not
     * search the view tree again.
     */
    public class NameHolder extends RecyclerView.ViewHolder {
        private View mHorzLine;
        private RelativeLayout mRowList;

        private CheckBox mCbSelectFilter;
        private TextView mTvFilterdata;

        public NameHolder(View itemView) {
            super(itemView);
            mTvFilterdata = (TextView) itemView.findViewById(R.id.tv_filterData);
            mHorzLine = itemView.findViewById(R.id.horz_line);
            mCbSelectFilter = (CheckBox) itemView.findViewById(R.id.checkbox_select);
            mRowList = (RelativeLayout) itemView.findViewById(R.id.rl_rowData);
        }
    }

}
