/*
 * Shows a list of rates, each row giving a formatted date, a unit and a price prefixed by a
 * currency symbol. isPositionHeader returns false for every position, so getItemViewType yields
 * TYPE_ITEM, and each row is inflated from adapter_rate_list and bound as a RateViewHolder.
 * FragmentHelper formats the stored date. ExtraViewModel supplies the active currency symbol when
 * a rate has none of its own.
 */
package com.elveren.sales_assistant.Core.Extra.View.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetRate;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class RateListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    private ArrayList<SetGetRate> rateList;

    private FragmentHelper objFragmentHelper;

    private ExtraViewModel objExtraViewModel;

    /**
     * Shared across binds and reassigned on every item bind, so it only ever holds the result for
     * the last row bound.
     */
    private String convertedValue;

    public static final int TYPE_HEADER = 0; //Header for the columns
    public static final int TYPE_ITEM = 1; //dynamic rows

    public RateListAdapter(Context context, ArrayList<SetGetRate> rateList)
    {
        this.context = context;
        this.rateList = rateList;
        objFragmentHelper = new FragmentHelper(context);
        objExtraViewModel = new ExtraViewModel(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // TYPE_ITEM inflates the rate row, and any other view type inflates header_rate_layout.
        if(viewType == TYPE_ITEM)
        {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_rate_list, parent, false);

            return new RateViewHolder(itemView);

        }
        else
        {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header_rate_layout, parent, false);

            return new RateHeaderHolder(itemView);

        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if(holder instanceof RateViewHolder)
        {

            RateViewHolder viewHolder = (RateViewHolder) holder;

                String dbDateValue = rateList.get(position).getDateValue();
                Log.d("dbDateValue",""+dbDateValue);
                Boolean isValid = objFragmentHelper.isValidDate(dbDateValue);
                Log.d("isValid",""+isValid);
                if (isValid) {
                    convertedValue = objFragmentHelper.getDateForRate(dbDateValue);
                }
                else
                {
                    convertedValue = objFragmentHelper.getDateForPayment(dbDateValue);
                }
            Log.d("convertedValue",""+convertedValue);
                // If formatting gives "", the raw stored date string is shown instead.
                if(!convertedValue.equals(""))
                    viewHolder.tvDate.setText(convertedValue);
                else
                viewHolder.tvDate.setText(dbDateValue);

            viewHolder.tvUnit.setText(rateList.get(position).getUnitValue());
            // The row's own currency symbol wins when non-empty; otherwise the active currency
            // symbol is used, joined to the price by a space, so "$" and 12.5 give "$ 12.5".
            if(rateList.get(position).getCurrencySymbol()!=null && !rateList.get(position).getCurrencySymbol().equals(""))
                viewHolder.tvUnitPrice.setText(rateList.get(position).getCurrencySymbol() + " " + rateList.get(position).getRatePrice());
            else
            viewHolder.tvUnitPrice.setText(objExtraViewModel.getActiveCurrency().getCurrencySymbol() + " " + rateList.get(position).getRatePrice());
        }
        else
        {
            // Header rows have no views to fill.
            RateHeaderHolder headerHolder = (RateHeaderHolder) holder;
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        {
            if (isPositionHeader(position)) {
                return TYPE_HEADER;
            }
            return TYPE_ITEM;
        }
    }

    /**
     * Returns false for every position, so no row is typed as a header.
     */
    private boolean isPositionHeader(int position) {
        return false;
    }


    @Override
    public int getItemCount()
    {
        return rateList.size();
    }

    public class RateViewHolder extends RecyclerView.ViewHolder{

        TextView tvDate,tvUnit,tvUnitPrice;
        public RateViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.date_rate);
            tvUnit = itemView.findViewById(R.id.per_unit_name);
            tvUnitPrice = itemView.findViewById(R.id.unit_price_rate);

        }
    }

    /**
     * Holds a header_rate_layout view and looks up no child views.
     */
    public class RateHeaderHolder extends RecyclerView.ViewHolder{

        public RateHeaderHolder(View itemView)
        {
            super(itemView);
        }
    }
}
