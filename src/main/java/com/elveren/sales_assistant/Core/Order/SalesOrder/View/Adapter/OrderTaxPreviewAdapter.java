/*
 * Renders one row per tax line of an order preview, showing the tax name with its rate and the
 * currency-prefixed converted amount. The constructor builds its helpers from the given context
 * and loads the configuration through FragmentHelper. getView then reads each TaxClassRate by
 * position from the same list handed to the ArrayAdapter superclass, reusing recycled rows when
 * they are supplied.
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
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClassRate;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.UserManagement.Model.Session.UserManagement;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class OrderTaxPreviewAdapter extends ArrayAdapter {
    private Context context;
    private int resources;
    private ArrayList<TaxClassRate> orderTotalTaxList;
    private DatabaseHandler objDatabaseHandlar;
    private ExtraViewModel objExtraViewModel;
    private SetGetConfig configurationData = null;
    private FragmentHelper objFragmentHelper;
    private UserManagement objUserManagement;
    private String currencySymbol;

    public OrderTaxPreviewAdapter(Context context, int resource, ArrayList<TaxClassRate> taxList, String currencySymbol) {
        super(context, resource, taxList);
        this.context = context;
        this.resources = resource;
        this.currencySymbol = currencySymbol;
        this.orderTotalTaxList = taxList;
        this.objDatabaseHandlar = new DatabaseHandler(context);
        this.objExtraViewModel = new ExtraViewModel(context);
        this.objFragmentHelper = new FragmentHelper(context);
        this.objUserManagement = new UserManagement(context);
        this.configurationData = new SetGetConfig();
        // The SetGetConfig created on the line above is replaced by the record read from the
        // database.
        this.configurationData = objFragmentHelper.getConfigDataFromDB();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled row is supplied; otherwise the existing row's
        // views are reused and must be fully reset below.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.order_tax_preview, parent, false);
        }

        TextView orderTax = (TextView) convertView.findViewById(R.id.order_tax);
        TextView orderTaxValue = (TextView) convertView.findViewById(R.id.order_tax_value);
        TextView tvEqualSign = (TextView) convertView.findViewById(R.id.equal_order_tax);
        LinearLayout totalLayout = (LinearLayout) convertView.findViewById(R.id.order_total_layout);

        // A row shows its text only when both price and name are non-null and non-empty; if either
        // is missing or empty, the name, equals sign and amount are hidden, leaving a blank row.
        if (orderTotalTaxList.get(position).getTaxPrice() != null && !orderTotalTaxList.get(position).getTaxPrice().equals("") &&
                orderTotalTaxList.get(position).getTaxName() != null && !orderTotalTaxList.get(position).getTaxName().equals("")) {
            // Visibility is set back to VISIBLE because a recycled row may have been hidden by the
            // else branch.
            orderTaxValue.setVisibility(View.VISIBLE);
            orderTax.setVisibility(View.VISIBLE);
            tvEqualSign.setVisibility(View.VISIBLE);
            //for price conversion
            String taxPrice = objFragmentHelper.getConvertedPrice(orderTotalTaxList.get(position).getTaxPrice());
            orderTaxValue.setText(currencySymbol + taxPrice);
            // For a tax named GST with rate 5 this reads GST@5%; the amount field holds the symbol
            // followed directly by the converted price, with no space.
            orderTax.setText(orderTotalTaxList.get(position).getTaxName() + "@" + orderTotalTaxList.get(position).getTaxRate() + "%");
        } else {
            orderTax.setVisibility(View.GONE);
            tvEqualSign.setVisibility(View.GONE);
            orderTaxValue.setVisibility(View.GONE);
        }
        return convertView;
    }
}
