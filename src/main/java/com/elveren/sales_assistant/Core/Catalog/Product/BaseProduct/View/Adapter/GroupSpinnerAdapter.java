/*
 * Fills a spinner with the names of GroupName items, using a CheckedTextView from the
 * shipping_list layout for both the closed spinner and its drop-down rows.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.GroupName;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class GroupSpinnerAdapter extends ArrayAdapter {

    Context context;
    private ArrayList<GroupName> groupList;
    private DatabaseHandler objDatabaseHandlar;

    public GroupSpinnerAdapter(Context context, int textViewResourceId, ArrayList<GroupName> groupList) {

        // The same list goes to ArrayAdapter, which supplies the count, and to groupList, which
        // the views read, so positions always line up.
        super(context, textViewResourceId, groupList);
        this.context = context;
        this.groupList = groupList;

        initObject();
    }

    private void initObject() {
        objDatabaseHandlar = new DatabaseHandler(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater;
        // getView reuses the view it is given when there is one. getDropDownView below inflates a
        // new view on every call.
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.shipping_list, parent, false);
        }

        CheckedTextView tvName = (CheckedTextView) convertView.findViewById(R.id.spinner_text);
        // The text is the group's name taken from the list passed to the constructor, found by the
        // row's position.
        tvName.setText(groupList.get(position).getGroupName());

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.shipping_list, parent, false);

        CheckedTextView tvName = (CheckedTextView) view.findViewById(R.id.spinner_text);
        tvName.setText(groupList.get(position).getGroupName());

        return view;
    }
}
