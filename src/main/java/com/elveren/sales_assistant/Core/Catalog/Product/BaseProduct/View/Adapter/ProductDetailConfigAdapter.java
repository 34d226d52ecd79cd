/*
 * Lists product attributes, each with a switch labelled by the attribute key, and reports each
 * toggle to FragmentProductDetailConfig.addSelectedId. The starting state of each switch comes
 * from a saved string that ShoppingCart returns, written as a bracketed, comma-separated list of
 * keys. A switch is checked when its key is in that list, and every switch is checked when the
 * string is empty. Switches whose key contains "Image" are hidden.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Fragment.FragmentProductDetailConfig;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;
import java.util.Arrays;

public class ProductDetailConfigAdapter extends ArrayAdapter implements CompoundButton.OnCheckedChangeListener {

    /**
     * A copy of the caller's list. The count comes from the original list given to super, while
     * rows read this copy, so the two must stay the same length.
     */
    private ArrayList<ProductAdditionalAttribute> mAttributeList;
    /**
     * Holds the switch of the row most recently bound. getView must assign it before calling
     * getDefaultData, which sets that switch.
     */
    private SwitchCompat mScAttribute;
    private Context mContext;
    private ShoppingCart mShoppingCart;
    private String mColumns;

    public ProductDetailConfigAdapter(Context context, int textViewResourceId, ArrayList<ProductAdditionalAttribute> productAttributes) {
        super(context, textViewResourceId, productAttributes);
        mContext = context;
        mAttributeList = new ArrayList<>();
        mAttributeList.addAll(productAttributes);
        mShoppingCart = new ShoppingCart(getContext());
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater;
        if (convertView == null) {
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.product_detail_config_adapter, parent, false);
        }
        mScAttribute = (SwitchCompat) convertView.findViewById(R.id.switch_attribute);


        // The label is the trimmed key, and onCheckedChanged reports that label text as the
        // selected value.
        if (mAttributeList.get(position).getKey() != null && !mAttributeList.get(position).getKey().equals("")) {
            mScAttribute.setText(mAttributeList.get(position).getKey().trim());
        }
        // Keys containing "Image" have their switch hidden, so those attributes cannot be toggled
        // here.
        if(mAttributeList.get(position).getKey() != null && mAttributeList.get(position).getKey().contains("Image")){
            mScAttribute.setVisibility(View.GONE);
        } else {
            mScAttribute.setVisibility(View.VISIBLE);
        }


        // The listener is set before getDefaultData, so any state change made there is also passed
        // to addSelectedId.
        mScAttribute.setOnCheckedChangeListener(this);

        //getting saved temp data i.e which switch is checked.
        getDefaultData(position);
        return convertView;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // This is the switch text, which is the trimmed key. On a fresh view whose key was null or
        // empty, it keeps the layout's text.
        String mSelectedValue = compoundButton.getText().toString();
        switch (compoundButton.getId()) {
            case R.id.switch_attribute:
                FragmentProductDetailConfig.addSelectedId(b, mSelectedValue);
                break;
        }
    }

    /**
     * Example: the saved string "[Name, Price]" becomes "Name, Price" and then the parts "Name"
     * and " Price". After trimming, key "Price" is checked and key "Color" is unchecked. The key
     * itself is compared untrimmed. The string "[]" leaves the switch as it was.
     */
    private void getDefaultData(int position) {

        try {
            mColumns = mShoppingCart.getDefaultDataTempForProductDetail();
            if (!mColumns.equals("")) {
                String mReplace = mColumns.replace("[", "");
                String mReplace1 = mReplace.replace("]", "");
                if (!mReplace1.equals("")) {
                    ArrayList<String> columnsArray = new ArrayList<String>(Arrays.asList(mReplace1.split(",")));
                    boolean mMatched = false;
                    for (int count = 0; count < columnsArray.size(); count++) {
                        String mColumnName = columnsArray.get(count);
                        if (mColumnName.trim().equals(mAttributeList.get(position).getKey())) {
                            mMatched = true;
                        }
                    }
                    mScAttribute.setChecked(mMatched);
                }
            } else {
                mScAttribute.setChecked(true);
            }
        } catch (Exception e) {
            // If the saved string is null, the equals call throws. The exception is logged here
            // and the switch is left unchanged.
            Log.d("getDefaultData", "" + e);
        }

    }
}
