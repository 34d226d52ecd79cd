/*
 * Shows a list of city names inside a dialog; tapping a city closes that dialog and opens the
 * vendor list screen with the chosen city in the bundle under "selectedCity". The city list is the
 * caller's own list, so later changes to it show up here.
 */
package com.elveren.sales_assistant.Core.Vendor.View.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class VendorCityFilterAdapter  extends RecyclerView.Adapter<VendorCityFilterAdapter.ViewHolder> implements View.OnClickListener {


    private final Context context;
    private final Dialog dialog;
    private ArrayList<String> cities;
    private FragmentHelper objFragmentHelper;


    /**
     * textViewResourceId is not used; the row layout is always the vendor city list item.
     */
    public VendorCityFilterAdapter(Context context, int textViewResourceId, ArrayList<String> city, Dialog dialog) {

        this.context = context;
        this.dialog = dialog;
        cities = new ArrayList<String>();
        // This replaces the new empty list with the caller's list, so the adapter reads the same
        // list the caller holds.
        this.cities = city;
        objFragmentHelper = new FragmentHelper(context);


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_vendor_city_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        holder.tvCityItem.setOnClickListener(this);
        holder.tvCityItem.setText(cities.get(position));
        holder.tvCityItem.setTag(holder);
    }

    @Override
    public int getItemCount() {

        return cities.size();
    }

    @Override
    public void onClick(View view) {

        // The dialog is dismissed before navigating, so it does not stay over the new screen.
        dialog.dismiss();

        int viewid = view.getId();

        VendorCityFilterAdapter.ViewHolder objHolder = (VendorCityFilterAdapter.ViewHolder) view.getTag();
        // The tag set in onBindViewHolder gives the holder, and its position picks the city at
        // click time.
        int holderPos = objHolder.getPosition();

        Bundle objBundle = new Bundle();
        objBundle.putString("selectedCity",cities.get(holderPos));
        objFragmentHelper.navigateView("Vendor List",objBundle);

    }


    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView tvCityItem;
        public ViewHolder(View itemView) {
            super(itemView);

            tvCityItem = (TextView)itemView.findViewById(R.id.vendorCity_item);

        }

    }



}
