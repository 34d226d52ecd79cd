/*
 * Lists the named totals of an order preview in a ListView. Each row shows an OrderTotalDetail key
 * as its label and the key's value, passed through FragmentHelper.getConvertedPrice and prefixed
 * with the currency symbol, as its amount. The item count comes from ArrayAdapter, which holds the
 * same list given to the constructor.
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
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.UserManagement.Model.Session.UserManagement;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class PreviewOrderTotalAdapter extends ArrayAdapter {
    private ArrayList<OrderTotalDetail> orderTotalList;
    private DatabaseHandler objDatabaseHandlar;
    private FragmentHelper objFragmentHelper;
    private ExtraViewModel objExtraViewModel;
    private UserManagement objUserManagement;
    private String currencySymbol;
    private SetGetConfig configurationData = null;
    private Context context;
    private int resources;


    /**
     * The configuration is loaded from the database once, when the adapter is constructed.
     */
    public PreviewOrderTotalAdapter(Context context, int resource, ArrayList<OrderTotalDetail> list,String currencySymbol) {
        super(context, resource, list);
        this.context = context;
        this.resources = resource;
        this.currencySymbol=currencySymbol;
        orderTotalList = list;

        objDatabaseHandlar=new DatabaseHandler(context);
        objExtraViewModel=new ExtraViewModel(context);
        objFragmentHelper=new FragmentHelper(context);
        objUserManagement=new UserManagement(context);

        configurationData=new SetGetConfig();

        configurationData=objFragmentHelper.getConfigDataFromDB();
    }

        public View getView(final int position, View convertView, ViewGroup parent) {


            // A new row is inflated only when no recycled view is supplied, and the recycled
            // view's children are looked up again on each call.
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.preview_order_total, parent, false);

            }


            TextView orderTotal = (TextView)convertView.findViewById(R.id.order_total_name);
            TextView orderTotalValue = (TextView)convertView.findViewById(R.id.order_total_value);
            TextView tvEqualSign=(TextView)convertView.findViewById(R.id.equal4);
            LinearLayout llMain=(LinearLayout)convertView.findViewById(R.id.ll_order_total);
            View objLine=convertView.findViewById(R.id.divider2);

            // Visibility is reset to VISIBLE on every bind, so each row appears with its label,
            // equals sign and value whatever state a recycled view had before.
            tvEqualSign.setVisibility(View.VISIBLE);
            orderTotal.setVisibility(View.VISIBLE);
            orderTotalValue.setVisibility(View.VISIBLE);


            orderTotal.setText(orderTotalList.get(position).getKey());
            // Unlike the tax adapter, this adapter reads getKeyValue rather than getKeyAmount for
            // the shown figure.
            orderTotalValue.setText(currencySymbol+" "+ objFragmentHelper.getConvertedPrice(orderTotalList.get(position).getKeyValue()));
            return convertView;
    }
}
