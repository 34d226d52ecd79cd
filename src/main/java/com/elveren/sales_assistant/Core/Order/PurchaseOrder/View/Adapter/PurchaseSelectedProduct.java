/*
 * Builds the text lines for selected products in a list dialog, one line per SetGetOrderProduct.
 * The configuration is read from the database once, in the constructor, and it controls whether
 * units of measurement are shown. The selected template controls how the primary short name and
 * the product-defined name are combined. Each label ends with the quantity, plus the unit when it
 * is enabled.
 */
package com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * Wraps productList as an ArrayAdapter, so getCount and getItem come from the superclass over the
 * same list.
 */
public class PurchaseSelectedProduct extends ArrayAdapter {
    private ArrayList<SetGetOrderProduct> productList;
    private int resources;
    private Context context;
    private SetGetConfig configurationData = null;
    private DatabaseHandler objDatabaseHandlar;
    private FragmentHelper objFragmentHelper;
    private String selectedTemplate;

    public PurchaseSelectedProduct(@NonNull Context context, int resource, @NonNull ArrayList<SetGetOrderProduct> productList,String selectedTemplate) {
        super(context, resource, productList);
        this.context = context;
        this.resources = resource;
        this.productList = productList;
        this.selectedTemplate = selectedTemplate;
        this.objDatabaseHandlar = new DatabaseHandler(context);
        this.objFragmentHelper = new FragmentHelper(context);
        this.configurationData = new SetGetConfig();
        // The configuration is loaded only here, so changes made to it later are not seen until a
        // new adapter is built.
        this.configurationData = this.objFragmentHelper.getConfigDataFromDB();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only a missing view is inflated from
        // dialog_adapter_product.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.dialog_adapter_product, parent, false);
        }

        TextView tvShortName = convertView.findViewById(R.id.product_name);
       String productUnit = "";
        // A null flag counts as off. When the flag is on, the unit follows the quantity with no
        // space, as in "5kg".
        if(this.configurationData.getPurchaseUOMVisible() != null && this.configurationData.getPurchaseUOMVisible()){
            productUnit = this.productList.get(position).getUnitOfMeasurement();
        }

        // Each case writes the full label, because a recycled TextView still holds the previous
        // row's text.
        switch (this.selectedTemplate) {
            case "only_primary":
                    tvShortName.setText(productList.get(position).getShortName() + ": " + productList.get(position).getQty() + productUnit);
                break;
            case "only_secondary":
                    if(productList.get(position).getProductDefined() != null && !productList.get(position).getProductDefined().equals("")) {
                        tvShortName.setText(productList.get(position).getProductDefined() + ": " + productList.get(position).getQty() + productUnit);
                    }else{
                        tvShortName.setText(productList.get(position).getShortName() + ": " + productList.get(position).getQty() + productUnit);
                    }
                break;
            // Joins both names and omits the space after the colon: "Rice", "R1", quantity 5 and
            // unit "kg" give "Rice(R1):5kg".
            case "primary_secondary":
                    if(productList.get(position).getProductDefined() != null && !productList.get(position).getProductDefined().equals("")) {
                        tvShortName.setText(productList.get(position).getShortName() +"("+ productList.get(position).getProductDefined() + "):"+ productList.get(position).getQty() + productUnit);
                    }else{
                        tvShortName.setText(productList.get(position).getShortName() + ": " + productList.get(position).getQty() + productUnit);
                    }
                break;

            case "primary_alias":
                tvShortName.setText(productList.get(position).getShortName() + ": " + productList.get(position).getQty() + productUnit);
                break;

            // Same rule as only_secondary: the defined name when non-empty, otherwise the short
            // name.
            case "secondary_alias":
                if(productList.get(position).getProductDefined() != null && !productList.get(position).getProductDefined().equals("")) {
                    tvShortName.setText(productList.get(position).getProductDefined() + ": " + productList.get(position).getQty() + productUnit);
                }else{
                    tvShortName.setText(productList.get(position).getShortName() + ": " + productList.get(position).getQty() + productUnit);
                }

                break;

            // Any template not listed above shows the short name, quantity and unit.
            default:
               tvShortName.setText(productList.get(position).getShortName() + ": " + productList.get(position).getQty() + productUnit);
                break;

        }

        return convertView;
    }
}
