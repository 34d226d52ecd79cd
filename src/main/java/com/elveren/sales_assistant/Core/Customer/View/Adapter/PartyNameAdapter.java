/*
 * RecyclerView adapter that lists customer (party) rows and lets the user open, edit or delete
 * each one. It keeps two lists: nonFilteredList is the full set, and filteredList is what is on
 * screen, so every adapter position indexes filteredList. Each row's views carry their NameHolder
 * as a tag, so the single onClick and onCheckedChanged handlers can find the row's position. A
 * long press turns on selection mode, and checked rows are tracked in selectedIds and in each
 * item's isSelected flag. The adapter also reads and writes static views on FragmentPartyName, and
 * filter builds its matches on a worker thread before swapping them in on the UI thread.
 */
package com.elveren.sales_assistant.Core.Customer.View.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetCustomerAdditionalAttribute;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.FragmentPartyName;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class PartyNameAdapter extends RecyclerView.Adapter<PartyNameAdapter.NameHolder> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Full customer list, used as the source for filter; reloadFragment removes deleted customers
     * from it by object identity.
     */
    public ArrayList<SetGetPartyName> nonFilteredList;
    /**
     * Rows currently displayed; it is replaced wholesale by filter and shrunk by reloadFragment.
     */
    public ArrayList<SetGetPartyName> filteredList;
    private Context context;
    private DatabaseHandler objDatabaseHandlar;
    /**
     * Turned on by a long press on any row; while it is true and no search is active, every row
     * shows its delete checkbox.
     */
    public boolean isCheckboxVisible = false;
    /**
     * While true, checkboxes and the bulk-delete bar stay hidden no matter what isCheckboxVisible
     * says.
     */
    public boolean isInSearch = false;
    private FragmentHelper objFragmentHelper;
    /**
     * Stays null until the first checkbox is checked, then is created in onCheckedChanged; holds
     * customer ids, not positions.
     */
    public ArrayList<Integer> selectedIds;
    private CustomerViewModel objCustomerViewModel;


    /**
     * Builds two separate list copies, so clearing filteredList during filtering never empties the
     * source that filter reads from.
     */
    public PartyNameAdapter(Context context, ArrayList<SetGetPartyName> partyList) {
        this.context = context;
        initializePartyList(partyList);
        nonFilteredList = new ArrayList<>();
        nonFilteredList.addAll(partyList);
        objFragmentHelper = new FragmentHelper(context);
        objCustomerViewModel = new CustomerViewModel(context);
    }

    /**
     * Replaces filteredList with a fresh copy of partyList and leaves nonFilteredList alone.
     */
    public void initializePartyList(ArrayList<SetGetPartyName> partyList) {
        this.filteredList = new ArrayList<>();
        this.filteredList.addAll(partyList);
    }

    public PartyNameAdapter.NameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_party_list, parent, false);
        return (new PartyNameAdapter.NameHolder(view));

    }

    @Override
    public void onBindViewHolder(final NameHolder holder, final int position) {

        // The first row shows the header unless the bulk-delete bar is visible outside a search.
        // For example, position 0 with the bar visible and isInSearch false hides the header,
        // while the same case with isInSearch true shows it.
        if (position == 0) {
            if (FragmentPartyName.ll_partyname_layout.getVisibility() == View.VISIBLE) {
                if (!isInSearch) {
                    holder.llHeaderLayout.setVisibility(View.GONE);
                } else holder.llHeaderLayout.setVisibility(View.VISIBLE);
            } else {
                holder.llHeaderLayout.setVisibility(View.VISIBLE);
            }

            holder.horzLine.setVisibility(View.VISIBLE);
        } else {
            holder.llHeaderLayout.setVisibility(View.GONE);
            holder.horzLine.setVisibility(View.GONE);
        }
        holder.tvPartyName.setText(filteredList.get(position).getPartyName());
        // Holders are not recycled, so checkbox states and listeners set here never carry over
        // into another row.
        holder.setIsRecyclable(false);

        // A city that is null, empty or the literal text "null" is shown as blank.
        if (filteredList.get(position).getCity() != null && !filteredList.get(position).getCity().equals("") && !filteredList.get(position).getCity().equals("null")) {
            holder.tvCity.setText(filteredList.get(position).getCity());
        } else holder.tvCity.setText("");
        // Tags must be set before listeners fire, because onClick casts the tag back to NameHolder
        // to get the position.
        setTag(holder);
        setClickListner(holder);

        // Shows the bulk-delete bar, clears its select-all box and rebinds every row so the
        // checkboxes appear. Returning false leaves the long press unconsumed.
        holder.rlPartyNameLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                FragmentPartyName.ll_partyname_layout.setVisibility(View.VISIBLE);
                FragmentPartyName.cbDeleteAllPartyName.setChecked(false);
                holder.llHeaderLayout.setVisibility(View.GONE);
                isCheckboxVisible = true;
                notifyDataSetChanged();
                return false;

            }
        });
        if (!isInSearch) {
            if (isCheckboxVisible) {
                // A null isSelected counts as unchecked.
                if (filteredList.get(position).getIsSelected() != null) {
                    if (filteredList.get(position).getIsSelected()) {
                        holder.cbDeletePartyName.setChecked(true);
                    } else
                        holder.cbDeletePartyName.setChecked(false);
                } else holder.cbDeletePartyName.setChecked(false);
                holder.cbDeletePartyName.setVisibility(View.VISIBLE);
            } else
                holder.cbDeletePartyName.setVisibility(View.GONE);
        } else {
            // Searching also hides the bulk-delete bar and clears the select-all box, so selection
            // mode is suspended while results are filtered.
            holder.cbDeletePartyName.setVisibility(View.GONE);
            FragmentPartyName.ll_partyname_layout.setVisibility(View.GONE);
            FragmentPartyName.cbDeleteAllPartyName.setChecked(false);
        }

        // The listener is attached after setChecked above, so on a newly created holder the state
        // restored during binding does not reach onCheckedChanged.
        holder.cbDeletePartyName.setTag(holder);
        holder.cbDeletePartyName.setOnCheckedChangeListener(this);

    }

    private void setClickListner(PartyNameAdapter.NameHolder holder) {
        holder.ivDelete.setOnClickListener(this);
        holder.ivEdit.setOnClickListener(this);
        holder.tvPartyName.setOnClickListener(this);
    }

    private void setTag(PartyNameAdapter.NameHolder holder) {
        holder.ivDelete.setTag(holder);
        holder.ivEdit.setTag(holder);
        holder.tvPartyName.setTag(holder);
        holder.rlPartyNameLayout.setTag(holder);
    }


    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    @Override
    public void onClick(View v) {
        // The view id picks the action and the tagged holder gives the row, so the position always
        // refers to filteredList.
        int id = v.getId();
        PartyNameAdapter.NameHolder holder = (PartyNameAdapter.NameHolder) v.getTag();
        int position = holder.getPosition();


        switch (id) {
            case R.id.partyName:
                objDatabaseHandlar = new DatabaseHandler(context);

                Bundle bundle = new Bundle();

                // Only the customer id is handed to the detail screen.
                bundle.putInt("id", filteredList.get(position).getId());
                new FragmentHelper(context).navigateView("Customer Detail", bundle);

                break;
            case R.id.edit_party_name:
                objDatabaseHandlar = new DatabaseHandler(context);
                String partyName = filteredList.get(position).getPartyName();
                String city = filteredList.get(position).getCity();
                Bundle bundle1 = new Bundle();
                bundle1.putString("party_name", partyName);
                // City is normalized the same way as in onBindViewHolder, so the edit screen gets
                // "" rather than null or "null".
                if(city != null && !city.equals("") && !city.equals("null")){
                    bundle1.putString("city",city);
                }else bundle1.putString("city", "");
                bundle1.putInt("id", filteredList.get(position).getId());
                bundle1.putString("contact_no", filteredList.get(position).getContactNo());
                // A missing customer code is sent as an empty string.
                if (filteredList.get(position).getCustomerCode() != null && !filteredList.get(position).getCustomerCode().equals("")) {
                    bundle1.putString("customer_code", filteredList.get(position).getCustomerCode());
                } else {
                    bundle1.putString("customer_code", "");
                }
                // The bundle carries the row's current fields along with the flag "Update" for the
                // "Add New Customer" screen.
                bundle1.putString("flag", "Update");
                new FragmentHelper(context).navigateView("Add New Customer", bundle1);

                break;
            case R.id.delete_Party_name:

                // This assignment must happen before the dialog is built, because the dialog's
                // positive button deletes through objDatabaseHandlar.
                objDatabaseHandlar = new DatabaseHandler(context);
                String partyName1 = filteredList.get(position).getPartyName();
                Integer partyId = filteredList.get(position).getId();

                AlertDialog deleteConfirmationDialogBox = deleteProductConfirmation(partyName1, partyId, position);
                deleteConfirmationDialogBox.show();

                break;
        }

    }

    /**
     * Builds a confirmation dialog whose positive button deletes the party row, then its
     * addresses, then its attributes, and removes the row from the lists on success.
     */
    private AlertDialog deleteProductConfirmation(String Name, Integer partyId, int position) {
        AlertDialog myQuittingDialogBox =
                new AlertDialog.Builder(context)
                        .setMessage(context.getResources().getString(R.string.dialog_delete_text))
                        .setIcon(R.drawable.delete_1)
                        .setPositiveButton(context.getResources().getString(R.string.dialog_delete_header), new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Address ids are looked up by customer code before the party row
                                // is deleted; with no code the list stays empty and address
                                // deletion is skipped.
                                ArrayList<Integer> ids = new ArrayList<>();
                                if (filteredList.get(position).getCustomerCode() != null && !filteredList.get(position).getCustomerCode().equals("")) {
                                    ids = objCustomerViewModel.getId(filteredList.get(position).getCustomerCode());
                                }

                                // Attributes are read from the in-memory item before the delete,
                                // so they are still available afterwards.
                                ArrayList<SetGetCustomerAdditionalAttribute> attribute = filteredList.get(position).getCustomerAttribute();
                                int row = objDatabaseHandlar.deletePartyId(partyId);
                                Log.d("row", row + "");
                                // Success means exactly one party row was deleted. If addresses
                                // exist, their delete must also return 1, or the failure toast
                                // shows and the row stays in the list. The result of deleting
                                // attributes is not checked.
                                if (row == 1) {
                                    if (ids != null && ids.size() > 0) {
                                        long row2 = objCustomerViewModel.deleteAddress(ids);
                                        if (row2 == 1) {
                                            if (attribute != null && attribute.size() > 0) {
                                                objCustomerViewModel.deleteCustomerAttributes(attribute);
                                                Toast.makeText(context, context.getString(R.string.customer_deleted), Toast.LENGTH_LONG).show();
                                                reloadFragment(position);
                                            } else {
                                                Toast.makeText(context, context.getString(R.string.customer_deleted), Toast.LENGTH_LONG).show();
                                                reloadFragment(position);
                                            }
                                        } else Toast.makeText(context, context.getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                                    } else {
                                        if (attribute != null && attribute.size() > 0) {
                                            objCustomerViewModel.deleteCustomerAttributes(attribute);
                                            Toast.makeText(context, context.getString(R.string.customer_deleted), Toast.LENGTH_LONG).show();
                                            reloadFragment(position);
                                        } else {
                                            Toast.makeText(context, context.getString(R.string.customer_deleted), Toast.LENGTH_LONG).show();
                                            reloadFragment(position);
                                        }
                                    }
                                } else {
                                    Toast.makeText(context, context.getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                                }
                                dialog.dismiss();

                            }

                        })
                        .setNegativeButton(context.getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();


                            }
                        }).create();
        // Neither the back button nor a touch outside the dialog closes it, so the user must pick
        // delete or cancel.
        myQuittingDialogBox.setCancelable(false);
        myQuittingDialogBox.setCanceledOnTouchOutside(false);


        return myQuittingDialogBox;

    }

    public void reloadFragment(int position) {
        // Removal uses the filtered position, which matches the dialog's row because both come
        // from filteredList.
        SetGetPartyName removedItem = filteredList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, filteredList.size());
        notifyDataSetChanged();
        // the filtered position may differ from the item's position in the full list
        nonFilteredList.remove(removedItem);
        // a sorted list kept for the next visit must lose the deleted customer too
        if (FragmentPartyName.mSortedFilterList != null)
            FragmentPartyName.mSortedFilterList.remove(removedItem);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, nonFilteredList.size());

        // For example, deleting the only match of a search leaves filteredList empty, so the app
        // navigates to "Customers List" even if other customers remain in nonFilteredList.
        if (filteredList.size() == 0) {
            objFragmentHelper.navigateView("Customers List", null);
        }
    }

    public boolean onLongClick(View v) {
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();

        PartyNameAdapter.NameHolder holder = (PartyNameAdapter.NameHolder) buttonView.getTag();
        int position = holder.getPosition();
        // Checking records the id once and marks the item. For example, with selectedIds null,
        // checking a row with id 7 creates [7]; checking it again when 7 is already present only
        // sets the flag.
        if (isChecked) {

            if (selectedIds != null && ((!selectedIds.contains(filteredList.get(position).getId())))) {
                selectedIds.add(filteredList.get(position).getId());
                filteredList.get(position).setIsSelected(true);
            } else {
                if (selectedIds == null) {
                    selectedIds = new ArrayList<>();
                    selectedIds.add(filteredList.get(position).getId());
                }
                filteredList.get(position).setIsSelected(true);
            }
        } else {
            if (selectedIds != null && selectedIds.contains(filteredList.get(position).getId())) {
                // The index is looked up first so that remove(int) drops the matching element,
                // instead of treating the Integer id as a position.
                int index = selectedIds.indexOf(filteredList.get(position).getId());
                selectedIds.remove(index);
            }
            filteredList.get(position).setIsSelected(false);
        }
    }

    /**
     * Matches customers against text without blocking the UI: the source list is copied on the
     * calling thread, matching runs on a new thread, and only the final swap touches filteredList.
     */
    public void filter(final String text) {

        // A snapshot is taken so that deletions made while the worker runs do not change the list
        // it is iterating.
        final ArrayList<SetGetPartyName> source = new ArrayList<>(nonFilteredList);
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                // Build the result in a local list
                final ArrayList<SetGetPartyName> result = new ArrayList<>();

                // If there is no search value, then add all original list items to filter list
                if (TextUtils.isEmpty(text)) {
                    result.addAll(source);

                } else {
                    // Iterate in the original List and add it to filter list...
                    for (SetGetPartyName item : source) {
                        // Items without a party name or customer code are skipped whenever text is
                        // non-empty, even if their city would match. Name and code are trimmed,
                        // but text is not, and matching ignores case. For example, "ist" matches
                        // the city "Istanbul".
                        if (item.getPartyName() != null && item.getCustomerCode() != null) {
                            if (item.getPartyName().trim().toLowerCase().contains(text.toLowerCase()) || item.getCustomerCode().trim().toLowerCase().contains(text.toLowerCase()) || (item.getCity() != null && item.getCity().toLowerCase().contains(text.toLowerCase()))) {
                                // Adding Matched items
                                result.add(item);
                            }
                        }

                    }
                }

                // The result is posted through MainActivity.instance so that filteredList changes
                // and notifyDataSetChanged happen only on the UI thread.
                MainActivity.instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Set on UI Thread
                        filteredList.clear();
                        filteredList.addAll(result);
                        notifyDataSetChanged();
                    }
                });


            }
        });
        t.start();


    }

    /**
     * Caches the views of one adapter_party_list row; its id constants are the same ones onClick
     * switches on.
     */
    public class NameHolder extends RecyclerView.ViewHolder {
        TextView tvPartyName, tvCity;
        ImageView ivEdit, ivDelete;
        LinearLayout llHeaderLayout;
        View horzLine;
        CheckBox cbDeletePartyName;
        RelativeLayout rlPartyNameLayout;


        public NameHolder(View view) {
            super(view);
            this.tvPartyName = (TextView) view.findViewById(R.id.partyName);
            this.tvCity = (TextView) view.findViewById(R.id.cityName);
            this.ivEdit = (ImageView) view.findViewById(R.id.edit_party_name);
            this.ivDelete = (ImageView) view.findViewById(R.id.delete_Party_name);
            this.llHeaderLayout = (LinearLayout) view.findViewById(R.id.header_layout);
            this.horzLine = view.findViewById(R.id.horz_line);
            this.cbDeletePartyName = (CheckBox) view.findViewById(R.id.checkbox_delete_partyname);
            this.rlPartyNameLayout = (RelativeLayout) view.findViewById(R.id.rl_partyname_layout);

        }
    }

}
