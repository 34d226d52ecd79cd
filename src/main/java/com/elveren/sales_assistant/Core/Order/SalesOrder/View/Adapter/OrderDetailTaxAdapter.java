/*
 * Shows the tax lines of an order's totals in a RecyclerView. The list may hold OrderTotalDetail
 * or OrderTotalItemDetail entries. Each entry whose key contains "TAX" is shown as a label plus a
 * currency-prefixed converted amount, and every other entry keeps its row but hides both text
 * views. Row taps go to the supplied RecyclerViewClickListener with the adapter position.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalItemDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.RecyclerViewClickListener;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class OrderDetailTaxAdapter extends RecyclerView.Adapter<OrderDetailTaxAdapter.OrderTotalTaxHolder> {

    /**
     * Wildcard type because two entity classes share this adapter; any element that is not an
     * OrderTotalDetail is cast to OrderTotalItemDetail, so any other type throws
     * ClassCastException at bind time.
     */
    private ArrayList<?> orderTotalTaxList;
    private Context context;
    private String currencySymbol;
    private RecyclerViewClickListener orderTotalListner;
    private FragmentHelper objFragmentHelper;
    private ExtraViewModel objExtraViewModel;

    public OrderDetailTaxAdapter(Context context, ArrayList<?> orderTotalTaxList,String currencySymbol, RecyclerViewClickListener orderTotalListner) {
        this.context = context;
        this.orderTotalListner = orderTotalListner;
        this.currencySymbol = currencySymbol;
        this.orderTotalTaxList = orderTotalTaxList;
        this.objFragmentHelper=new FragmentHelper(MainActivity.instance);
        this.objExtraViewModel=new ExtraViewModel(MainActivity.instance);
        // Only null triggers the fallback to the active currency's symbol; an empty string is kept
        // as given.
        if(this.currencySymbol==null){
         this.currencySymbol=objExtraViewModel.getActiveCurrency().getCurrencySymbol();
        }
    }

    @Override
    public OrderDetailTaxAdapter.OrderTotalTaxHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_total, parent, false);
        return new OrderDetailTaxAdapter.OrderTotalTaxHolder(view, orderTotalListner);
    }

    @Override
    public void onBindViewHolder(OrderDetailTaxAdapter.OrderTotalTaxHolder holder, int position) {
        if(orderTotalTaxList.size()>0) {
            // Both branches do the same work; they differ only in which entity class the element
            // is cast to before its key and amount are read.
            if(orderTotalTaxList.get(position) instanceof  OrderTotalDetail) {
                if (((OrderTotalDetail) orderTotalTaxList.get(position)).getKey().contains("TAX")) {
                    holder.orderTax.setVisibility(View.VISIBLE);
                    holder.orderTaxValue.setVisibility(View.VISIBLE);
                    String strKey =((OrderTotalDetail) orderTotalTaxList.get(position)).getKey();
                    // The label is the text after the first colon, e.g. key "TAX:GST 5%" shows
                    // "GST 5%"; a key with no colon gives index -1, so the substring starts at 0
                    // and the whole key is shown.
                    int index=((OrderTotalDetail) orderTotalTaxList.get(position)).getKey().indexOf(":");
                    String finalKey=strKey.substring(index + 1, strKey.length());
                    holder.orderTax.setText(finalKey);
                    // The amount text is the currency symbol, a space, and whatever
                    // FragmentHelper.getConvertedPrice returns for the key amount.
                    holder.orderTaxValue.setText(currencySymbol + " " + objFragmentHelper.getConvertedPrice(((OrderTotalDetail) orderTotalTaxList.get(position)).getKeyAmount()));
                }else{
                    // Non-tax entries are blanked, not removed, so getItemCount still counts them
                    // and their rows stay in the list.
                    holder.orderTax.setVisibility(View.GONE);
                    holder.orderTaxValue.setVisibility(View.GONE);
                }
            }else{
                if (((OrderTotalItemDetail) orderTotalTaxList.get(position)).getKey().contains("TAX")) {
                    holder.orderTax.setVisibility(View.VISIBLE);
                    holder.orderTaxValue.setVisibility(View.VISIBLE);
                    String strKey =((OrderTotalItemDetail) orderTotalTaxList.get(position)).getKey();
                    int index=((OrderTotalItemDetail) orderTotalTaxList.get(position)).getKey().indexOf(":");
                    String finalKey=strKey.substring(index + 1, strKey.length());
                    holder.orderTax.setText(finalKey);
                    holder.orderTaxValue.setText(currencySymbol + " " + objFragmentHelper.getConvertedPrice(((OrderTotalItemDetail) orderTotalTaxList.get(position)).getKeyAmount()));
                }else{
                    holder.orderTax.setVisibility(View.GONE);
                    holder.orderTaxValue.setVisibility(View.GONE);
                }
            }
        }else {
            holder.orderTax.setVisibility(View.GONE);
            holder.orderTaxValue.setVisibility(View.GONE);

        }
    }

    @Override
    public int getItemCount() {
        return orderTotalTaxList.size();
    }

    public class OrderTotalTaxHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView orderTax;
        TextView orderTaxValue;
        RecyclerViewClickListener orderTotalListner;
        LinearLayout llOrderTotalView;

        public OrderTotalTaxHolder(View itemView,RecyclerViewClickListener rvClickListener) {
            super(itemView);
            orderTax = (TextView) itemView.findViewById(R.id.order_total_key);
            orderTaxValue = (TextView) itemView.findViewById(R.id.order_total_value);
            llOrderTotalView =(LinearLayout) itemView.findViewById(R.id.ll_order_total_view);
            orderTotalListner = rvClickListener;
            llOrderTotalView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // Called without a null check, so this adapter expects a non-null listener.
            orderTotalListner.onClick(v, getAdapterPosition());

        }
    }
}
