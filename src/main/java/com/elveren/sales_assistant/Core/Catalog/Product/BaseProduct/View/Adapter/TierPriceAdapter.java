/*
 * Shows each tier-price entry of a product as one list row that reads as a sentence: a buy label,
 * the quantity, an at label, the tier price with the active currency symbol, an each-and-save
 * label and the percentage saved against the default rate. The constructor keeps the entry list
 * and the default rate. getView reads both for each position, and getSavingOnProduct turns the gap
 * between the two prices into the shown percentage.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.CustomerGroupPrice;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class TierPriceAdapter extends ArrayAdapter {
    private Context context;
    private FragmentHelper objFragmentHelper;
    private ExtraViewModel objExtraViewModel;
    private ArrayList<CustomerGroupPrice> groupPriceList;
    private Float defaultRate;
    private String currencySymbol;
    private Double percentSave;

    /**
     * The same list object goes to the ArrayAdapter base and into groupPriceList, so the row count
     * and the row data come from one list.
     */
    public TierPriceAdapter(Context context, int resource, ArrayList<CustomerGroupPrice> groupPriceList, float rate_default) {
        super(context, resource,groupPriceList);
        this.context = context;
        this.groupPriceList=groupPriceList;
        this.defaultRate=rate_default;
        objExtraViewModel=new ExtraViewModel(context);
        objFragmentHelper=new FragmentHelper(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is given; a recycled row keeps its layout,
        // and all six texts are overwritten below.
        if (convertView == null) {
            LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mLayoutInflater.inflate(R.layout.adapter_tier_price, parent, false);
         }

        TextView tvTierPrice1 = (TextView) convertView.findViewById(R.id.tv_tier_1);
        TextView tvTierPrice2 = (TextView) convertView.findViewById(R.id.tv_tier_2);
        TextView tvTierPrice3 = (TextView) convertView.findViewById(R.id.tv_tier_3);
        TextView tvTierPrice4 = (TextView) convertView.findViewById(R.id.tv_tier_4);
        TextView tvTierPrice5 = (TextView) convertView.findViewById(R.id.tv_tier_5);
        TextView tvTierPrice6 = (TextView) convertView.findViewById(R.id.tv_tier_6);
        long qty =  groupPriceList.get(position).getProductQty();
        double tierPrice = groupPriceList.get(position).getTierPrice();
        // The symbol is read from the active currency for every row, so a currency change shows up
        // the next time rows are drawn.
        currencySymbol = objExtraViewModel.getActiveCurrency().getCurrencySymbol();
        String buy=String.valueOf(R.string.buy_);
        String qty_=String.valueOf(R.string.buy_);
        String price=currencySymbol+objFragmentHelper.getConvertedPrice(String.valueOf(tierPrice));
        String at=String.valueOf(R.string.buy_);
        String percent=getSavingOnProduct(position);
        String symbol="%";

        tvTierPrice1.setText(R.string.buy_);
        tvTierPrice2.setText(String.valueOf(qty));
        tvTierPrice3.setText(R.string.at_);
        tvTierPrice4.setText(price);
        tvTierPrice5.setText(R.string.each_and_save);
        tvTierPrice6.setText(percent+symbol);

        return convertView;
    }

    /**
     * Worked example: a default rate of 200 and a tier price of 150 give (200 - 150) / 200 * 100 =
     * 25, which is formatted by getConvertedPrice and shown as 25 followed by the percent sign. A
     * tier price above the default rate gives a negative figure. The result is also left in
     * percentSave.
     */
    private String getSavingOnProduct(int position) {
        Double tierPrice = groupPriceList.get(position).getTierPrice();
        // Share of the default price that the tier price saves
        percentSave=(Double.valueOf(defaultRate.floatValue())-tierPrice)/ Double.valueOf(defaultRate.floatValue())*100;
      return objFragmentHelper.getConvertedPrice(String.valueOf(percentSave));
    }
}
