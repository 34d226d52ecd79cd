/*
 * Holds a product's customer-group tier prices in an ArrayAdapter that also listens for switch
 * changes. The constructor gives the passed list to the base adapter, copies its entries into its
 * own list, and creates a ShoppingCart from the adapter's context.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.CustomerGroupPrice;

import java.util.ArrayList;

public class TierpriceConfigAdapter extends ArrayAdapter implements CompoundButton.OnCheckedChangeListener {

    private ArrayList<CustomerGroupPrice> mTierPriceList;
    private Context mContext;
    private SwitchCompat mScTierPrice;
    private ShoppingCart mShoppingCart;
    private String mColumns;

    public TierpriceConfigAdapter(Context context, int resource, ArrayList<CustomerGroupPrice> mCustomerGroupPrice) {
        super(context, resource,mCustomerGroupPrice);
        mContext=context;
        // addAll copies the entry references, so items added to or removed from the caller's list
        // later are not seen in mTierPriceList, though the base adapter still sees them.
        mTierPriceList=new ArrayList<CustomerGroupPrice>();
        mTierPriceList.addAll(mCustomerGroupPrice);
        // getContext() returns the context given to super, which is why this runs after the super
        // call.
        mShoppingCart=new ShoppingCart(getContext());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return convertView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
