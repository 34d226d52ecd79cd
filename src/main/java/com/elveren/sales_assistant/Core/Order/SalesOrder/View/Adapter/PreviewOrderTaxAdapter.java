/*
 * Renders the tax lines of an order preview as ListView rows from a list holding either
 * OrderTotalDetail entries (order-based tax) or OrderTotalItemDetail entries (product-based tax).
 * getView picks the setter by the runtime type of the item at that position. Both setters show a
 * row only when its key contains "TAX", using the text after the first colon as the label and the
 * key amount, prefixed with the currency symbol, as the value. Rows for any other key are bound
 * but hidden.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalItemDetail;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.UserManagement.Model.Session.UserManagement;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * The list is typed as ArrayList<?> because it may hold either of the two total entity types. The
 * same list is also handed to the ArrayAdapter superclass.
 */
public class PreviewOrderTaxAdapter extends ArrayAdapter {
    private ArrayList<?> orderTotalList;
    private DatabaseHandler objDatabaseHandlar;
    private FragmentHelper objFragmentHelper;
    private ExtraViewModel objExtraViewModel;
    private UserManagement objUserManagement;
    private String currencySymbol;
    private SetGetConfig configurationData = null;
    private Context context;
    private int resources;


    /**
     * The configuration is read from the database once, through FragmentHelper, when the adapter
     * is built, so later setting changes are not seen by this instance.
     */
    public PreviewOrderTaxAdapter(Context context, int resource, ArrayList<?> list, String currencySymbol) {
        super(context, resource, list);
        this.context = context;
        this.resources = resource;
        this.currencySymbol = currencySymbol;
        orderTotalList = list;

        objDatabaseHandlar = new DatabaseHandler(context);
        objExtraViewModel = new ExtraViewModel(context);
        objFragmentHelper = new FragmentHelper(context);
        objUserManagement = new UserManagement(context);

        configurationData = new SetGetConfig();

        configurationData = objFragmentHelper.getConfigDataFromDB();
    }

    @Override
    public int getCount() {
        return orderTotalList.size();
    }

    public View getView(final int position, View convertView, ViewGroup parent) {


        // A new row is inflated only when there is no recycled view. Because of that, each setter
        // must set all three visibilities on every bind so a reused row does not keep the state of
        // its previous item.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.preview_tax, parent, false);

        }


        TextView orderTax = (TextView) convertView.findViewById(R.id.order_total_tax);
        TextView orderTaxValue = (TextView) convertView.findViewById(R.id.order_tax_value);
        TextView tvEqualSign = (TextView) convertView.findViewById(R.id.equal4);
        LinearLayout llMain = (LinearLayout) convertView.findViewById(R.id.ll_order_tax);
        View objLine = convertView.findViewById(R.id.divider2);

        if (orderTotalList.size() > 0) {
            //For order based tax
            if (orderTotalList.get(position) instanceof OrderTotalDetail) {
                setOrderBasedTaxList(position, orderTax, orderTaxValue, tvEqualSign);
            } else {
                setProductBasedTaxList(position, orderTax, orderTaxValue, tvEqualSign);
            }

        }

        return convertView;
    }

    /**
     * Binds a product-based tax entry. For example, key "TAX:VAT 5%" shows "VAT 5%" next to the
     * currency symbol and the converted key amount.
     */
    private void setProductBasedTaxList(int position, TextView orderTax, TextView orderTaxValue, TextView tvEqualSign) {
        if (((OrderTotalItemDetail) orderTotalList.get(position)).getKey().contains("TAX")) {
            orderTax.setVisibility(View.VISIBLE);
            orderTaxValue.setVisibility(View.VISIBLE);

            String taxKey = ((OrderTotalItemDetail) orderTotalList.get(position)).getKey();
            // indexOf returns -1 when the key has no colon, so substring(0) then keeps the whole
            // key as the label.
            int index = ((OrderTotalItemDetail) orderTotalList.get(position)).getKey().indexOf(":");
            taxKey = taxKey.substring(index + 1, taxKey.length());
            orderTax.setText(taxKey);
            orderTaxValue.setText(currencySymbol + " " + objFragmentHelper.getConvertedPrice(((OrderTotalItemDetail) orderTotalList.get(position)).getKeyAmount()));
            tvEqualSign.setVisibility(View.VISIBLE);
        } else {
            orderTax.setVisibility(View.GONE);
            orderTaxValue.setVisibility(View.GONE);
            tvEqualSign.setVisibility(View.GONE);
        }
    }

    /**
     * Same logic as the product-based setter, but cast to OrderTotalDetail. Both branches read the
     * key and getKeyAmount, so each entry type must supply the tax text and amount under those
     * getters.
     */
    private void setOrderBasedTaxList(int position, TextView orderTax, TextView orderTaxValue, TextView tvEqualSign) {
        if (((OrderTotalDetail) orderTotalList.get(position)).getKey().contains("TAX")) {
            orderTax.setVisibility(View.VISIBLE);
            orderTaxValue.setVisibility(View.VISIBLE);

            String taxKey = ((OrderTotalDetail) orderTotalList.get(position)).getKey();
            int index = ((OrderTotalDetail) orderTotalList.get(position)).getKey().indexOf(":");
            taxKey = taxKey.substring(index + 1, taxKey.length());
            orderTax.setText(taxKey);
            orderTaxValue.setText(currencySymbol + " " + objFragmentHelper.getConvertedPrice(((OrderTotalDetail) orderTotalList.get(position)).getKeyAmount()));
            tvEqualSign.setVisibility(View.VISIBLE);
        } else {
            orderTax.setVisibility(View.GONE);
            orderTaxValue.setVisibility(View.GONE);
            tvEqualSign.setVisibility(View.GONE);
        }
    }
}
