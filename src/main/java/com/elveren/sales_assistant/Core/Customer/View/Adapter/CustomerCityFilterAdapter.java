/*
 * RecyclerView adapter listing city names inside a dialog. Tapping a city closes the dialog and
 * navigates through FragmentHelper to the 'Customers List' view, passing the city in a Bundle
 * under 'selectedCity'. Each row's TextView has the adapter as its click listener and its
 * ViewHolder as tag, which is how onClick finds the tapped position. The list passed in is the one
 * displayed.
 */
package com.elveren.sales_assistant.Core.Customer.View.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class CustomerCityFilterAdapter extends RecyclerView.Adapter<CustomerCityFilterAdapter.ViewHolder> implements View.OnClickListener {
    ArrayList<String> cityList;
    private Context context;
    private final Dialog dialog;
    private final FragmentHelper objFragmentHelper;

    public CustomerCityFilterAdapter(Context context, int resource, ArrayList<String> cityList, Dialog dialog) {
        this.context = context;
        this.cityList = new ArrayList<>();
        this.cityList = cityList;
        this.dialog = dialog;
        objFragmentHelper = new FragmentHelper(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_customer_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvCityName.setText(cityList.get(position));
        holder.tvCityName.setOnClickListener(this);
        // The holder is stored as the tag so onClick can recover the row position; the tag is set
        // again on each bind, so a recycled view reports its current row.
        holder.tvCityName.setTag(holder);
    }

    @Override
    public int getItemCount() {
        return cityList.size();
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before navigation for any clicked view, because the switch has only a
        // default branch.
        dialog.dismiss();
        switch (v.getId()) {
            default:
                // To get clicked view object use getTag
                ViewHolder nameHolder = (ViewHolder) v.getTag();
                int position = nameHolder.getPosition();
                Bundle bundle = new Bundle();
                bundle.putString("selectedCity", cityList.get(position));
                objFragmentHelper.navigateView("Customers List", bundle);
                break;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvCityName;

        public ViewHolder(View itemView) {
            super(itemView);
            // Rows use adapter_customer_list, with the city text in city_item.
            this.tvCityName = (TextView) itemView.findViewById(R.id.city_item);
        }
    }
}
