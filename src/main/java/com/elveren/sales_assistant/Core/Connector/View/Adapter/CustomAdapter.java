/*
 * Shows the saved store connections in a RecyclerView inside a dialog, labelling the demo store
 * URL as Demo. Tapping a row's text marks that store active through DatabaseHandler and closes the
 * dialog. The edit button opens the Web Connector screen with the store's URL, key, secret and ID
 * in a Bundle. The delete button asks for confirmation, deletes the row and removes it from the
 * list. Bind and several handlers replace storeList with a fresh database load and then index it
 * by adapter position, so the database order has to match the order shown.
 */
package com.elveren.sales_assistant.Core.Connector.View.Adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetStore;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder>
        implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private ArrayList<SetGetStore> storeList;
    private Context context;
    private FragmentHelper objFragmentHelper;
    private Bundle bundle;
    private Dialog dialog;
    private DatabaseHandler databaseHandler;


    public CustomAdapter(Context context, int textViewResourceId,
                         ArrayList<SetGetStore> countryList, Dialog dialog, Bundle bundle) {
        this.context = context;
        // Built from the static MainActivity.instance rather than the context argument; the delete
        // dialog later makes its own handler from context.
        databaseHandler = new DatabaseHandler(MainActivity.instance);
        storeList = new ArrayList<>();
        // The empty list made above is replaced at once by the caller's list, and the first
        // database reload in onBindViewHolder replaces that in turn.
        this.storeList = countryList;
        this.bundle = bundle;
        this.objFragmentHelper = new FragmentHelper(context);
        this.dialog = dialog;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.custom_list_adapter, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Only this exact demo URL is shown as the word Demo; any other URL is shown as stored.
        if (storeList.get(position).getStoreUrl().equals("http://demo-store.example")) {
            holder.textView.setText("Demo");
        } else {
            holder.textView.setText(storeList.get(position).getStoreUrl());
        }
        // Tagging the text view with its holder lets the shared onClick below get the row position
        // back.
        holder.textView.setTag(holder);
        holder.textView.setOnClickListener(this);
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The list is reloaded before reading, so the key and secret put in the Bundle are
                // the stored values at the index captured when the row was bound.
                storeList = databaseHandler.getAllStoreData();
                String url = storeList.get(position).getStoreUrl();
                String ck = storeList.get(position).getConsumerKey();
                String cs = storeList.get(position).getConsumerSecretKey();
                int id = storeList.get(position).getStoreID();
                Bundle bundle = new Bundle();
                bundle.putString("storeUrl", url);
                bundle.putString("consumerKey", ck);
                bundle.putString("consumerSecret", cs);
                bundle.putInt("id", id);
                bundle.putString("flag", "Update");
                bundle.putBoolean("isVisible", true);
                Analytics.getInstance().trackEvent("WebConnect", "Update", "Web Connector", 1L);
                // The Bundle goes to navigateView under the label Web Connector, and the store
                // dialog is closed afterwards.
                objFragmentHelper.navigateView("Web Connector", bundle);
                dialog.dismiss();
            }
        });
        // Every bind reloads the whole list from the database, and the demo row gets its edit and
        // delete buttons hidden with GONE, so it can't be edited or deleted from this list.
        storeList = databaseHandler.getAllStoreData();
        String url = storeList.get(position).getStoreUrl();
        if (url.equals("http://demo-store.example")) {

            holder.editButton.setVisibility(View.GONE);
            holder.deteteButton.setVisibility(View.GONE);
        } else {

            holder.editButton.setVisibility(View.VISIBLE);
            holder.deteteButton.setVisibility(View.VISIBLE);
        }
        holder.deteteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the list as last reloaded during bind, using the position captured then,
                // not a fresh query.
                Integer ID = storeList.get(position).getStoreID();
                AlertDialog dialogDelete = deleteProductConfirmation(ID, position);
                Analytics.getInstance().trackEvent("WebConnect", "Delete", "Web Connector", 1L);
                dialogDelete.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts whatever storeList holds now, which after any bind is the database copy.
        return storeList.size();
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        ViewHolder holder = (ViewHolder) buttonView.getTag();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        ViewHolder holder = (ViewHolder) v.getTag();
        // The row index comes from the holder that onBindViewHolder tagged onto this view.
        int position = holder.getPosition();

        // Acts only while the view is in the pressed state, so a click that doesn't come from a
        // press does nothing.
        if (v.isPressed()) {
            String url;
            storeList = databaseHandler.getAllStoreData();
            url = storeList.get(position).getStoreUrl();
            Log.d("url", "" + url);
            if (url.equals("http://demo-store.example")) {
                databaseHandler.getAllStoreData();
                // For the demo store, inActiveAllStore runs first and then setStatusOfStore marks
                // the tapped store, with no check against the current active store.
                databaseHandler.inActiveAllStore();
                Log.d("StoreiD", "" + storeList.get(position).getStoreID());
                databaseHandler.setStatusOfStore(storeList.get(position).getStoreID());
                Toast.makeText(MainActivity.instance, "URL Registered Successfully", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            } else {
                // If the tapped URL matches the active store's URL, the database is left alone;
                // the dialog still closes below.
                if (url.equals(databaseHandler.getActiveStore().getStoreUrl())) {

                } else {
                    // Same two steps in the same order as the demo branch: clear all, then set the
                    // tapped store by its ID.
                    databaseHandler.inActiveAllStore();
                    databaseHandler.setStatusOfStore(storeList.get(position).getStoreID());
                    Toast.makeText(MainActivity.instance, "URL Registered Successfully", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }
            // Runs on every pressed click, so the dialog closes even when nothing changed.
            dialog.dismiss();
        }
    }

    /**
     * provide a reference to the views for each data item
     * Complex data items may need more than one view per item
     * And you provide access to all the views for a data item in a view holder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;
        private ImageButton editButton;
        private ImageButton deteteButton;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.store_item);
            editButton = (ImageButton) itemView.findViewById(R.id.editButton);
            deteteButton = (ImageButton) itemView.findViewById(R.id.deleteButton);

        }
    }


    /**
     * Display alert to confirm Delete operation
     *
     * @param ID:       Store ID
     * @param position: Store position
     * @return Alert Dialog with msg,pos and neg Button
     */
    private AlertDialog deleteProductConfirmation(Integer ID, int position) {
        AlertDialog alertDelete = new AlertDialog.Builder(context)
                .setMessage(context.getResources().getString(R.string.dialog_delete_text))
                .setIcon(R.drawable.delete_1)
                .setPositiveButton(context.getResources().getString(R.string.dialog_delete_header), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Success means exactly one row was affected; for example, a result of 0
                        // or 2 shows the failure message and leaves the row in the list.
                        DatabaseHandler databaseHandler = new DatabaseHandler(context);
                        long ab_row = databaseHandler.deleteStoreUrlbyId(ID);
                        Log.d("ab_row", ab_row + "");
                        if (ab_row == 1L) {
                            Toast.makeText(context, context.getString(R.string.connection_deleted), Toast.LENGTH_SHORT).show();
                            // The position captured when the row was bound picks which entry is
                            // removed.
                            reloadFragment(position);
                        } else {
                            Toast.makeText(context, context.getString(R.string.failed_msg), Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        // Neither the back key nor a touch outside closes the dialog, so the user has to choose
        // delete or cancel.
        alertDelete.setCancelable(false);
        alertDelete.setCanceledOnTouchOutside(false);
        return alertDelete;
    }

    /**
     * Removes the deleted store from the list and closes the dialog.
     */

    private void reloadFragment(int position) {
        // Removes the entry from storeList as it stands, which after binding is the database copy.
        // notifyItemRangeChanged then rebinds the rows from this position on, so their captured
        // positions are renewed; for example, removing index 1 of four shifts old rows 2 and 3
        // down to 1 and 2.
        storeList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, storeList.size());
        // This is the adapter's store-list dialog, not the confirmation alert, so the whole list
        // closes after a successful delete.
        dialog.dismiss();
    }
}
