/*
 * Lists broker city names as radio buttons inside a dialog and checks the one equal to the current
 * selection. Picking a city closes the dialog, opens the broker list with that city in a bundle
 * under "selectedCity", and logs a filter analytics event. Binding detaches the shared listener
 * before setting the checked state, then reattaches it. It also stores the holder as the button's
 * tag so the listener can find the row.
 */
package com.elveren.sales_assistant.Core.Broker.View.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class BrokerCityFilterAdapter extends RecyclerView.Adapter<BrokerCityFilterAdapter.ViewHolder>implements CompoundButton.OnCheckedChangeListener{
    private Context context;
    private Dialog dialog;
    private ArrayList<String> brokerCityList;
    private FragmentHelper objFragmentHelper;
    private String selectedCity;

    public BrokerCityFilterAdapter(Context context, int resource, ArrayList<String> objects, Dialog dialog, String selectedCity) {
        this.context = context;
        this.dialog = dialog;
        this.brokerCityList = new ArrayList<>();
        // The passed-in list is kept by reference and replaces the empty list created on the line
        // before.
        this.brokerCityList = objects;
        this.selectedCity = selectedCity;
        this.objFragmentHelper = new FragmentHelper(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_broker_city_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Clearing the listener first stops setChecked below from calling onCheckedChanged.
        // Otherwise binding a recycled row could dismiss the dialog and navigate.
        holder.rbBrokerCity.setOnCheckedChangeListener(null);
        // A null or empty selection leaves every row unchecked.
        if(selectedCity != null && !selectedCity.equals("") && selectedCity.equals(brokerCityList.get(position))){
            holder.rbBrokerCity.setChecked(true);
        } else {
            holder.rbBrokerCity.setChecked(false);
        }
        holder.rbBrokerCity.setText(brokerCityList.get(position));
        holder.rbBrokerCity.setOnCheckedChangeListener(this);
        // onCheckedChanged reads this tag back to learn which row the button belongs to.
        holder.rbBrokerCity.setTag(holder);
    }

    @Override
    public int getItemCount() {
        return brokerCityList.size();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking events are ignored, so only a newly checked button triggers navigation.
        if (!isChecked) {
            return;
        }
        int id = buttonView.getId();
        ViewHolder brokerHolder = (ViewHolder) buttonView.getTag();
        // The position comes from the tagged holder, which matches the row the button was last
        // bound to.
        final int position = brokerHolder.getPosition();
        switch (id) {
            case R.id.brokerCity_item:
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("selectedCity", brokerCityList.get(position));
                brokerHolder.rbBrokerCity.setChecked(true);
                objFragmentHelper.navigateView("Broker List", bundle);
                // Category, action, label and a value of 1 for one filter use.
                Analytics.getInstance().trackEvent("Filter", "Filter By", "Broker Filter", 1L);
                break;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RadioButton rbBrokerCity;
        public ViewHolder(View itemView) {
            super(itemView);
            rbBrokerCity = (RadioButton) itemView.findViewById(R.id.brokerCity_item);
        }
    }
}
