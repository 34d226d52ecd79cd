/*
 * Supplies user rows for a list or drop-down, plus a filter that refills the adapter from a saved
 * snapshot of the users. Each row shows one user's name in the username_row_list layout. The list
 * given to the constructor is both the adapter's backing list and the one getView reads, so clear
 * and add in publishResults change what getView sees. tempItems keeps an independent copy, so
 * filtering can still repopulate the adapter after a clear. A chosen suggestion is turned into
 * text as the user's name.
 */
package com.elveren.sales_assistant.Core.UserManagement.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.elveren.sales_assistant.Core.UserManagement.Model.Entity.SetGetUser;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;
import java.util.List;

public class UserAdapter extends ArrayAdapter<SetGetUser> {

    /**
     * Kept for looking up the inflater in getView; resource and textViewResource are stored, but
     * rows are always inflated from username_row_list.
     */
    Context context;

    int resource, textViewResource;
    List<SetGetUser> items, tempItems, suggestions;

    public UserAdapter(Context context, int resource, int textViewResourceId, List<SetGetUser> items) {
        super(context, resource, textViewResourceId, items);
        this.context = context;
        this.resource = resource;
        this.textViewResource = textViewResourceId;
        this.items = items;
        // Separate copy, so clearing the adapter does not empty the filter source
        tempItems = new ArrayList<SetGetUser>(items);
        // Reused by every filtering pass: it is cleared and refilled from tempItems rather than
        // reallocated.
        suggestions = new ArrayList<>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused as is, and only its name label is rebound.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.username_row_list, parent, false);
        }
        SetGetUser setGetUser = items.get(position);
        if (setGetUser != null) {
            TextView lblName = (TextView) view.findViewById(R.id.lbl_name);

            if (lblName != null) {
                lblName.setText(setGetUser.getUserName());
            }

        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    /**
     * Custom Filter implementation for custom suggestions we provide.
     */
    Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((SetGetUser) resultValue).getUserName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                suggestions.clear();
                for (SetGetUser users : tempItems) {
                    suggestions.add(users);
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<SetGetUser> filterList = (ArrayList<SetGetUser>) results.values;
            // A result with no items, such as the empty one returned for a null constraint, leaves
            // the adapter's current contents unchanged.
            if (results != null && results.count > 0) {

                clear();
                for (SetGetUser users : filterList) {
                    add(users);
                    notifyDataSetChanged();
                }
            }
        }
    };


}
