/*
 * Displays the error message of each failed order upload entry as a single text row.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class OrderUploadFailedEntriesAdapter extends ArrayAdapter {
    private Context context;
    private ArrayList<SetGetFailedEntries> failedEntriesArrayList;
    private int resource;

    /**
     * The same list backs the ArrayAdapter superclass, so the row count matches the entries read
     * by position in getView.
     */
    public OrderUploadFailedEntriesAdapter(Context context, int resource, ArrayList<SetGetFailedEntries> failedEntriesArrayList) {
        super(context, resource, failedEntriesArrayList);
        this.context = context;
        this.failedEntriesArrayList = failedEntriesArrayList;
        this.resource = resource;
    }


    @Override
    public View getView( int position, View convertView, ViewGroup parent) {
        // A row is inflated from order_upload_failed_entiries only when no recycled view is
        // supplied; otherwise the old row simply gets the new message.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.order_upload_failed_entiries, parent, false);
        }

        TextView tvProductName = (TextView)convertView.findViewById(R.id.order_upload_failed_msg);
        tvProductName.setText(failedEntriesArrayList.get(position).getErrorMessage());
        return convertView;
    }
}
