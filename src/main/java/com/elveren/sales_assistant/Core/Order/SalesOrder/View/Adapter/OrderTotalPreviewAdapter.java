/*
 * Lists order totals in a preview, one row per OrderTotal with its key and the currency-prefixed
 * converted amount. The constructor builds helpers from the context and loads the configuration
 * via FragmentHelper. getView reads entries by position from the list shared with the ArrayAdapter
 * superclass and reuses recycled rows when they are given.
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
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotal;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.UserManagement.Model.Session.UserManagement;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class OrderTotalPreviewAdapter extends ArrayAdapter {
    private Context context;
    private int resources;
    private ArrayList<OrderTotal> orderTotalList;
    private DatabaseHandler objDatabaseHandlar;
    private ExtraViewModel objExtraViewModel;
    private SetGetConfig configurationData = null;
    private FragmentHelper objFragmentHelper;
    private UserManagement objUserManagement;
    private String currencySymbol;

    public OrderTotalPreviewAdapter(Context context, int resource, ArrayList<OrderTotal> list, String currencySymbol) {
        super(context, resource, list);
        this.context = context;
        this.resources = resource;
        this.currencySymbol = currencySymbol;
        this.orderTotalList = list;
        this.objDatabaseHandlar = new DatabaseHandler(context);
        this.objExtraViewModel = new ExtraViewModel(context);
        this.objFragmentHelper = new FragmentHelper(context);
        this.objUserManagement = new UserManagement(context);
        this.configurationData = new SetGetConfig();
        // The empty SetGetConfig assigned just before is overwritten with the stored
        // configuration.
        this.configurationData = objFragmentHelper.getConfigDataFromDB();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated from order_total_preview only when no recycled row is supplied.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.order_total_preview, parent, false);
        }

        TextView orderTotalKey = (TextView) convertView.findViewById(R.id.order_total);
        TextView orderTotalValue = (TextView) convertView.findViewById(R.id.order_total_value);
        TextView tvEqualSign = (TextView) convertView.findViewById(R.id.equal_order_total);
        LinearLayout totalLayout = (LinearLayout) convertView.findViewById(R.id.order_total_layout);
        // All three views are made visible on every bind, so unlike the tax preview, every entry
        // is shown whatever its key or value.
        tvEqualSign.setVisibility(View.VISIBLE);
        orderTotalKey.setVisibility(View.VISIBLE);
        orderTotalValue.setVisibility(View.VISIBLE);
        orderTotalKey.setText(orderTotalList.get(position).getKey());
        // The value reads as the symbol, a space and the converted amount; for example, a symbol
        // of $ and a converted price of 12.50 give "$ 12.50".
        orderTotalValue.setText(currencySymbol + " " + objFragmentHelper.getConvertedPrice(orderTotalList.get(position).getKeyValue()));

        return convertView;
    }
}
