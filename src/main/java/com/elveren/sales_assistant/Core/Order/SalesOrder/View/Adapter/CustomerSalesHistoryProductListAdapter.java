/*
 * Builds one line-item row of an order's history: product name, quantity, price with the currency
 * symbol in front, and unit of measurement. CustomerSalesHistoryAdapter uses it as a row factory,
 * calling getView for each position and adding the result to a LinearLayout instead of attaching
 * it to a ListView. Only the row at position 0 shows the ll_sales_order_history block, so that
 * block appears once at the top of each order's item list.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class CustomerSalesHistoryProductListAdapter extends ArrayAdapter {
    private Context context;
    private ArrayList<OrderItem> productList;
    /**
     * Built from MainActivity.instance rather than the context passed in, so that activity must
     * exist when this adapter is created.
     */
    private FragmentHelper objFragmentHelper;
    private String currencySymbol;

    public CustomerSalesHistoryProductListAdapter(Context context, int resource, ArrayList<OrderItem> productItemList,String currencySymbol) {
        super(context, resource, productItemList);
        this.context = context;
        productList = productItemList;
        this.currencySymbol = currencySymbol;
        objFragmentHelper = new FragmentHelper(MainActivity.instance);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A given convertView is reused. CustomerSalesHistoryAdapter passes null, so there every
        // call inflates a new row.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.adapter_customer_order_history, parent, false);
        }
        TextView tvProductValue = (TextView) view.findViewById(R.id.tv_product_value);
        TextView tvOrderQty = (TextView) view.findViewById(R.id.tv_qty_value);
        TextView tvOrderRate = (TextView) view.findViewById(R.id.tv_price_value);
        TextView tvOrderUnit = (TextView) view.findViewById(R.id.tv_unit_value);
        LinearLayout llSalesOrderHistory = (LinearLayout) view.findViewById(R.id.ll_sales_order_history);

        tvProductValue.setText(productList.get(position).getOrderItem());
        tvOrderQty.setText(String.valueOf(productList.get(position).getOrderQty()));
        // The rate is turned into text and passed through getConvertedPrice. The currency symbol
        // is then put in front with no space, so "$" and a converted "12.50" show as "$12.50".
        String rate = objFragmentHelper.getConvertedPrice(String.valueOf(productList.get(position).getOrderRate()));
        tvOrderRate.setText(currencySymbol + rate);
        tvOrderUnit.setText(productList.get(position).getUnitOfMeasurement());

        // Visibility is set in both branches because a reused convertView may carry the other
        // state.
        if(position == 0){
            llSalesOrderHistory.setVisibility(View.VISIBLE);
        }
        else {
            llSalesOrderHistory.setVisibility(View.GONE);
        }
        return view;
    }
}
