/*
 * Binds a list of failed import entries to list rows, showing each entry's product name and the
 * error message that explains its failure. The list is handed to ArrayAdapter, which supplies the
 * row count, while getView reads the same entries by position to fill each row.
 */
package com.elveren.sales_assistant.Core.Import_Export.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * Adapter for failed import entries list
 *
 */
public class FailedImportEntriesAdapter extends ArrayAdapter {
    private int resources;
    private Context context;
    private ArrayList<SetGetFailedEntries> failedEntriesList;

    public FailedImportEntriesAdapter(Context context, int resource, ArrayList<SetGetFailedEntries> users) {
        super(context, resource, users);
        resources = resource;
        this.context = context;
        // The same list instance is given to the superclass, so the positions getView receives
        // index into exactly these entries.
        failedEntriesList = users;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when the list has no recycled view to reuse; attachToRoot is
        // false so the parent supplies layout params without the row being added to it twice.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.failed_entries_list, parent, false);
        }
        TextView product_name = (TextView) convertView.findViewById(R.id.product_name_failed);
        TextView failedEntry = (TextView) convertView.findViewById(R.id.failed_entry);
        // Both text views are refilled on every call, so a recycled row never shows text left over
        // from an earlier position.
        product_name.setText(failedEntriesList.get(position).getProductName());
        failedEntry.setText(failedEntriesList.get(position).getErrorMessage());                                                              //Reasoning for failure
        return convertView;
    }
}
