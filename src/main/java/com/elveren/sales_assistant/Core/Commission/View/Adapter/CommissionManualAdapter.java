/*
 * Lists products with their commission type and value, and supports both text search and a
 * long-press selection mode for deletion. nonFilteredList holds every product given at
 * construction, and filteredList holds what is displayed. filter builds a new result on a
 * background thread and swaps it in on the UI thread. A long press turns on checkboxes and shows
 * the delete bar, which is kept in static fields of FragmentCommissionManual. Checking a row
 * records the product id in selectedIds and sets the product's isSelected flag. While isInSearch
 * is true, each bind hides the checkboxes and the delete bar.
 */
package com.elveren.sales_assistant.Core.Commission.View.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Commission.View.Fragment.FragmentCommissionManual;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class CommissionManualAdapter extends RecyclerView.Adapter<CommissionManualAdapter.ViewHolder> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private Context context;
    /**
     * Indexed by adapter position in every handler, and replaced as a whole by filter.
     */
    public ArrayList<Product> filteredList;
    /**
     * The inline empty list is replaced in the constructor. Filtering always reads from this full
     * list.
     */
    public ArrayList<Product> nonFilteredList=new ArrayList<>();
    private FragmentHelper objFragmentHelper;
    /**
     * Turned on by the long-press handler; no code in this class turns it off.
     */
    public boolean isCheckboxVisible = false;
    public ArrayList<Integer> selectedIds;
    /**
     * When true, binding keeps the first-row header visible and hides the checkboxes and the
     * delete bar.
     */
    public boolean isInSearch=false;


    public CommissionManualAdapter(Context context, ArrayList<Product> commList) {
        super();
        this.context = context;
        objFragmentHelper = new FragmentHelper(context);
        selectedIds = new ArrayList<>();
        initCommissionArrayList(commList);

    }

    /**
     * Both lists are new ArrayLists holding the same Product objects, so an isSelected change on a
     * displayed product also shows in the full list.
     */
    private void initCommissionArrayList(ArrayList<Product> commList) {

        filteredList = new ArrayList<>();
        filteredList.addAll(commList);
        nonFilteredList = new ArrayList<>();
        nonFilteredList.addAll(commList);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_commission_manual, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Row 0 header: hidden when the delete bar is visible and no search is active; visible
        // when the delete bar is visible during a search, or when the delete bar is hidden.
        if (position == 0) {
            if(FragmentCommissionManual.llDeleteAllCommissionList.getVisibility()==View.VISIBLE) {
                if(!isInSearch) {
                    holder.llHeaderLayout.setVisibility(View.GONE);
                }else{
                    holder.llHeaderLayout.setVisibility(View.VISIBLE);
                }
            }
            else{
                holder.llHeaderLayout.setVisibility(View.VISIBLE);
            }
            holder.horzLine.setVisibility(View.VISIBLE);
        } else {
            // Holders are recycled, so rows other than 0 must hide the header and divider again.
            holder.llHeaderLayout.setVisibility(View.GONE);
            holder.horzLine.setVisibility(View.GONE);
        }
        holder.tvcommProductName.setText(filteredList.get(position).getShortName());
        holder.tvcommProductCode.setText(String.valueOf(filteredList.get(position).getProductCode()));
        holder.tvcommtype.setText(filteredList.get(position).getCommType());
        // A commission value of zero shows an empty cell instead of a formatted 0.
        if (filteredList.get(position).getProductCommValue() == 0.00f) {
            holder.tvcommValue.setText("");
        } else {
            holder.tvcommValue.setText(objFragmentHelper.getConvertedPrice(String.valueOf(filteredList.get(position).getProductCommValue())));
        }
        setTag(holder);
        setClickListner(holder);
        // Set on every bind. Enters selection mode, shows the delete bar with select-all
        // unchecked, and rebinds all rows so the checkboxes appear. Returning false leaves the
        // long click unconsumed.
        holder.llCommissionLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                isCheckboxVisible = true;

                FragmentCommissionManual.llDeleteAllCommissionList.setVisibility(View.VISIBLE);
                FragmentCommissionManual.cbSelectAllCommissionList.setChecked(false);

                holder.llHeaderLayout.setVisibility(View.GONE);

                notifyDataSetChanged();
                return false;
            }
        });

        // A checkbox's state comes from the product's isSelected flag, with null treated as
        // unchecked, so checks survive rebinding and scrolling.
        if(!isInSearch) {
            if (isCheckboxVisible) {
                if (filteredList.get(position).getIsSelected()!=null) {
                    if (filteredList.get(position).getIsSelected()) {
                        holder.cbDeleteCommissionList.setChecked(true);
                    } else {
                        holder.cbDeleteCommissionList.setChecked(false);

                    }
                }else{
                    holder.cbDeleteCommissionList.setChecked(false);
                }

                holder.cbDeleteCommissionList.setVisibility(View.VISIBLE);

            } else {
                holder.cbDeleteCommissionList.setVisibility(View.GONE);
            }
        }else{
            // During a search, every bind hides the checkbox and the delete bar and unchecks
            // select-all.
            holder.cbDeleteCommissionList.setVisibility(View.GONE);
            FragmentCommissionManual.llDeleteAllCommissionList.setVisibility(View.GONE);
            FragmentCommissionManual.cbSelectAllCommissionList.setChecked(false);
        }

        // All checkboxes share the adapter as listener and find their row through the holder tag
        // set in setTag.
        holder.cbDeleteCommissionList.setOnCheckedChangeListener(this);
    }

    /**
     * Each view that triggers a handler carries its holder, which gives the handler the row
     * position.
     */
    private void setTag(ViewHolder holder) {
        holder.ivbtnCommDetails.setTag(holder);
        holder.tvcommtype.setTag(holder);
        holder.llCommissionLayout.setTag(holder);
        holder.cbDeleteCommissionList.setTag(holder);
    }

    private void setClickListner(ViewHolder holder) {
        holder.ivbtnCommDetails.setOnClickListener(this);
        holder.tvcommtype.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        int position = viewHolder.getPosition();
        switch (id) {
            case R.id.iv_comm_detail_manual:
                // The static flag is set before navigation so FragmentCommissionManual can tell
                // that an existing product is being edited, not a new one added.
                FragmentCommissionManual.isUpdateProduct=true;
                Bundle bundle=new Bundle();
                bundle.putString("flag","update");
                bundle.putString("name",filteredList.get(position).getShortName());
                bundle.putString("code",filteredList.get(position).getProductCode());
                bundle.putString("type",filteredList.get(position).getCommType());
                // The value is sent as String.valueOf of the float, for example 2.5f becomes
                // "2.5".
                bundle.putString("value",String.valueOf(filteredList.get(position).getProductCommValue()));
                bundle.putInt("id",filteredList.get(position).getId());
                objFragmentHelper.navigateView("Add Product commission",bundle);
                break;
        }
    }

    /**
     * Null or empty text restores the full list. Otherwise an item matches when its trimmed,
     * lower-cased short name or product code contains the lower-cased query. For example, the
     * query "Ab" matches the code " XABC ". The query itself is not trimmed.
     */
    public void filter(final String text) {

        new Thread(new Runnable() {
            public void run() {
                final ArrayList<Product> result = new ArrayList<>();
                if (TextUtils.isEmpty(text)) {
                    result.addAll(nonFilteredList);
                } else {
                    for (Product item : nonFilteredList) {
                        if ((item.getShortName().trim().toLowerCase().contains(text.toLowerCase())) || (item.getShortName().trim().toLowerCase().equals(text.toLowerCase())) || (item.getProductCode().trim().toLowerCase().equals(text.toLowerCase())) || (item.getProductCode().trim().toLowerCase().contains(text.toLowerCase()))) {
                            result.add(item);
                        }
                    }
                }
                // The result is swapped in on the UI thread through MainActivity.instance, so
                // filteredList changes only where the RecyclerView reads it. Each call starts its
                // own thread.
                MainActivity.instance.runOnUiThread(new Runnable() {
                    public void run() {
                        filteredList = result;
                        CommissionManualAdapter.this.notifyDataSetChanged();
                    }
                });

            }
        }).start();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageButton ivbtnCommDetails;
        TextView tvcommProductName;
        TextView tvcommtype;
        TextView tvcommValue;
        TextView tvcommProductCode;
        LinearLayout llHeaderLayout;
        View horzLine;
        CheckBox cbDeleteCommissionList;
        LinearLayout llCommissionLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ivbtnCommDetails = itemView.findViewById(R.id.iv_comm_detail_manual);
            tvcommProductName = itemView.findViewById(R.id.name);
            tvcommtype = itemView.findViewById(R.id.type);
            tvcommValue = itemView.findViewById(R.id.value);
            tvcommProductCode = itemView.findViewById(R.id.code);
            llHeaderLayout = itemView.findViewById(R.id.ll_header_layout);
            horzLine = itemView.findViewById(R.id.horz_line1);
            cbDeleteCommissionList = itemView.findViewById(R.id.checkbox_delete_commissionList);
            llCommissionLayout = itemView.findViewById(R.id.ll_commission_layout);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        buttonView.getId();
        ViewHolder viewHolder = (ViewHolder) buttonView.getTag();
        int position = viewHolder.getPosition();
        if(isChecked){
            if(selectedIds!=null&&!selectedIds.contains(filteredList.get(position).getId())) {
                selectedIds.add(filteredList.get(position).getId());
                filteredList.get(position).setIsSelected(true);
            }else {
                if(selectedIds==null) {
                    selectedIds = new ArrayList<>();
                    selectedIds.add(filteredList.get(position).getId());
                }
                    filteredList.get(position).setIsSelected(true);
            }

        }else {
            if(selectedIds!=null&&selectedIds.contains(filteredList.get(position).getId())){
               // Removal uses the index from indexOf, so only the first matching id is removed.
               // The add branch keeps ids unique, so that is the only one.
               int indexToRemove = selectedIds.indexOf(filteredList.get(position).getId());
                   selectedIds.remove(indexToRemove);
            }
            filteredList.get(position).setIsSelected(false);
        }

    }
}
