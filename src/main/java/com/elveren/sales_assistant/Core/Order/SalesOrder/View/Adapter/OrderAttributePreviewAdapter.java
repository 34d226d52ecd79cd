/*
 * Renders read-only rows for an order preview, one per attribute, each showing the attribute key,
 * an equal sign and the attribute value in the order_total_preview layout. The constructor also
 * creates database, view-model, helper and session objects and reads configuration from the
 * database, so that work runs every time an instance is built.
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
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.UserManagement.Model.Session.UserManagement;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class OrderAttributePreviewAdapter  extends ArrayAdapter {
    private ArrayList<OrderAttributeDetail> orderAttributeDetailList;
    private Context context;
    private int resources;
    private DatabaseHandler objDatabaseHandlar;
    private ExtraViewModel objExtraViewModel;
    private FragmentHelper objFragmentHelper;
    private UserManagement objUserManagement;
    private SetGetConfig configurationData = null;

    /**
     * The list is kept by reference and the superclass receives the same list, so getCount and
     * getView index the same entries.
     */
    public OrderAttributePreviewAdapter(Context context, int resource,
                                        ArrayList<OrderAttributeDetail> orderAttributeDetailList) {
        super(context, resource, orderAttributeDetailList);
        this.context = context;
        resources = resource;
        this.orderAttributeDetailList = orderAttributeDetailList;
        objDatabaseHandlar = new DatabaseHandler(context);
        objExtraViewModel = new ExtraViewModel(context);
        objFragmentHelper = new FragmentHelper(context);
        objUserManagement = new UserManagement(context);
        configurationData = new SetGetConfig();
        // Replaces the empty SetGetConfig created just above with the configuration read from the
        // database.
        configurationData = objFragmentHelper.getConfigDataFromDB();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // A given recycled row is reused. Otherwise the preview layout is inflated without being
        // attached, and the parent adds it.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.order_total_preview, parent, false);
        }

        TextView orderTotal = (TextView) view.findViewById(R.id.order_total);
        TextView orderTotalValue = (TextView) view.findViewById(R.id.order_total_value);
        TextView tvEqualSign = (TextView) view.findViewById(R.id.equal_order_total);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.order_total_layout);
        // All three text views are made visible on every call, so the row shows them whatever the
        // layout's default or a reused view's earlier state.
        tvEqualSign.setVisibility(View.VISIBLE);
        orderTotal.setVisibility(View.VISIBLE);
        orderTotalValue.setVisibility(View.VISIBLE);
        orderTotal.setText(orderAttributeDetailList.get(position).getAttributeKey());
        orderTotalValue.setText(orderAttributeDetailList.get(position).getOrderAttributeValue());
        return view;
    }
}
