/*
 * Shows one section per customer group for a single product, listing that group's tier prices.
 * Each bind asks ProductViewModel.getTierListByGroup for the rows matching the product code and
 * the row's group name. It then builds those rows with TierPriceAdapter and adds the resulting
 * views straight into a LinearLayout, rather than nesting a scrolling list. A group with no tiers
 * keeps its position in the list but hides all three of its views. defaultPrice is not used here;
 * it is handed to TierPriceAdapter for every group.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.CustomerGroupPrice;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.GroupName;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class AdapterCustGroupPrice extends RecyclerView.Adapter<AdapterCustGroupPrice.ViewHolder> {
    private Context context;
    private ArrayList<GroupName> custGroupList;
    /**
     * Product code fixed for the adapter's lifetime; every group lookup is filtered by it.
     */
    private String prodCode;
    private ProductViewModel objProductViewModel;
    /**
     * May be null because it is a boxed Float; it is passed along without being read here.
     */
    private Float defaultPrice;

    public AdapterCustGroupPrice(Context context, ArrayList<GroupName> groupPriceList, String prod_code,Float defaultPrice) {
        this.context = context;
        this.custGroupList = groupPriceList;
        this.prodCode = prod_code;
        this.defaultPrice = defaultPrice;
        objProductViewModel = new ProductViewModel(context);
    }

    @Override
    public AdapterCustGroupPrice.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_customer_group_price, parent, false);
        return new AdapterCustGroupPrice.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder vHolder, int position) {
        try{
            // The lookup runs on every bind, including each time a row scrolls back into view, so
            // the tiers shown reflect the data at bind time.
            ArrayList<CustomerGroupPrice> groupPriceList = objProductViewModel.getTierListByGroup(prodCode, custGroupList.get(position).getGroupName());
            Log.d("ACGP","aa_groupPriceList= "+groupPriceList.size());
            if(groupPriceList.size()>0){
                // Visibility is set in both branches because a recycled holder may have been
                // hidden earlier by a group with no tiers.
                vHolder.llTierPriceList.setVisibility(View.VISIBLE);
                vHolder.tvCustGroupName.setVisibility(View.VISIBLE);
                vHolder.llCustGroupNameMain.setVisibility(View.VISIBLE);
                vHolder.tvCustGroupName.setText(custGroupList.get(position).getGroupName());

                TierPriceAdapter tierPriceAdapter = new TierPriceAdapter(context, R.layout.adapter_tier_price, groupPriceList, defaultPrice);
                // recycled holders still carry the rows of their previous binding
                vHolder.llTierPriceList.removeAllViews();
                // getView gets a null convertView each time, so every tier row is inflated fresh;
                // for example, a group with three tiers adds three child views.
                for (int count = 0; count < tierPriceAdapter.getCount(); count++) {
                    vHolder.llTierPriceList.addView(tierPriceAdapter.getView(count, null, vHolder.llTierPriceList));
                }

            }
            else {
                vHolder.llTierPriceList.setVisibility(View.GONE);
                vHolder.tvCustGroupName.setVisibility(View.GONE);
                vHolder.llCustGroupNameMain.setVisibility(View.GONE);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return custGroupList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCustGroupName;
        private LinearLayout llTierPriceList;
        private LinearLayout llCustGroupNameMain;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCustGroupName = (TextView) itemView.findViewById(R.id.tv_cust_group_name);
            llTierPriceList = (LinearLayout) itemView.findViewById(R.id.ll_tier_price_list);
            llCustGroupNameMain = (LinearLayout) itemView.findViewById(R.id.ll_cust_group_name_main);

        }
    }
}
