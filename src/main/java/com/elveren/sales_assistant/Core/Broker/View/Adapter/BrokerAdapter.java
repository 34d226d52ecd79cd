/*
 * Shows brokers in a RecyclerView and handles row actions. Tapping a name opens a read-only detail
 * dialog with a call shortcut, the edit icon opens the broker form with the row's values in a
 * Bundle, and the delete icon asks for confirmation before deleting through BrokerViewModel. A
 * long press turns on checkbox selection, recorded both as ids in selectedIds and as each Broker's
 * isSelected flag. nonFilteredList holds every broker and filteredList the rows on screen; filter
 * rebuilds filteredList from nonFilteredList, and every position lookup indexes filteredList.
 */
package com.elveren.sales_assistant.Core.Broker.View.Adapter;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Broker.Model.Entity.Broker;
import com.elveren.sales_assistant.Core.Broker.View.Fragment.FragmentBroker;
import com.elveren.sales_assistant.Core.Broker.ViewModel.BrokerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class BrokerAdapter extends RecyclerView.Adapter<BrokerAdapter.BrokerHolder> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private Context context;
    /**
     * Ids of brokers ticked for bulk deletion; this stays null until the first checkbox is ticked
     * and holds each id at most once.
     */
    public ArrayList<Integer> selectedIds;
    /**
     * Full list that filter searches in both branches, while getItemCount and every bind read
     * filteredList.
     */
    public ArrayList<Broker> nonFilteredList;
    public ArrayList<Broker> filteredList;
    /**
     * These dialog views are reassigned by initView each time a detail dialog opens, so they point
     * at the most recent dialog.
     */
    private TextView tvCustomerName, tvCustomerContact, tvCustomerCity, tvComment, tvPhoneTitle, tvCustomerTitle, tvCityTitle, tvCommentTitle;
    private Button btnClose;
    private RelativeLayout rlCityLayout;
    private LinearLayout llCommentlayout;
    private RelativeLayout rlContactLayout;
    /**
     * Set by a long press and read on every bind to decide whether row checkboxes show.
     */
    public boolean isCheckboxVisible = false;
    private FragmentHelper objFragmentHelper;
    private boolean isInSearch = false;

    public BrokerAdapter(Context context, ArrayList<Broker> brokerList){
        this.context = context;
        this.initializeBrokerList(brokerList);
        objFragmentHelper = new FragmentHelper(context);
    }

    /**
     * Copies the given brokers into two new lists, so removals from filteredList leave
     * nonFilteredList and the caller's list unchanged; the Broker objects are shared, so
     * isSelected changes show in both.
     */
    public void initializeBrokerList(ArrayList<Broker> brokerList){
        this.filteredList = new ArrayList<Broker>();
        this.filteredList.addAll(brokerList);
        this.nonFilteredList = new ArrayList<Broker>();
        this.nonFilteredList.addAll(brokerList);
    }

    @Override
    public BrokerHolder onCreateViewHolder(ViewGroup viewgroup, final int viewType) {
        View view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.adapter_broker, viewgroup, false);
        return new BrokerHolder(view);
    }

    @Override
    public void onBindViewHolder(final BrokerHolder holder, final int position) {
        // Only the first row shows the header and divider. On row 0 the header is hidden when
        // FragmentBroker's delete-all bar is visible and no search is active; otherwise it shows.
        if(position == 0){
            if(FragmentBroker.llDeleteAllBroker.getVisibility() == View.VISIBLE){
                if(!isInSearch){
                    holder.llHeaderLayout.setVisibility(View.GONE);
                }
                else{
                    holder.llHeaderLayout.setVisibility(View.VISIBLE);
                }
            }
            else{
                holder.llHeaderLayout.setVisibility(View.VISIBLE);
            }
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        else{
            holder.llHeaderLayout.setVisibility(View.GONE);
            holder.dividerView.setVisibility(View.GONE);
        }

        // City text is shown only when it is neither empty nor the literal string "null";
        // getBrokerCity already maps null to "".
        holder.tvBrokerName.setText(filteredList.get(position).getBrokerName());
        if(filteredList.get(position).getBrokerCity() != null && !filteredList.get(position).getBrokerCity().equals("")&& !filteredList.get(position).getBrokerCity().equals("null")){
            holder.tvCity.setText(filteredList.get(position).getBrokerCity());
        }
        else{
            holder.tvCity.setText("");
        }

        if(filteredList.get(position).getBrokerCity() != null && !filteredList.get(position).getBrokerCity().equals("")&& !filteredList.get(position).getBrokerCity().equals("null")){
            holder.tvCity.setText(filteredList.get(position).getBrokerCity());
        }
        else{
            holder.tvCity.setText("");
        }
        // The holder is stored as each clickable view's tag, so the shared listeners in onClick
        // and onCheckedChanged can find the row's position.
        setTag(holder);
        setClickListner(holder);

        holder.rlBrokerLayout.setTag(holder);

        // A long press shows the delete-all bar with its box cleared, switches on checkbox mode
        // and rebinds every row so each checkbox appears; returning false leaves the event
        // unconsumed.
        holder.rlBrokerLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
             FragmentBroker.llDeleteAllBroker.setVisibility(View.VISIBLE);
                FragmentBroker.cbDeleteAllBroker.setChecked(false);
                holder.llHeaderLayout.setVisibility(View.GONE);
                isCheckboxVisible = true;
                notifyDataSetChanged();
                return false;
            }
        });

        // In checkbox mode each box is set from its Broker's isSelected flag, with null counted as
        // unchecked, because recycled holders keep the state of the row they last showed.
        if(!isInSearch){
            if (isCheckboxVisible) {

                if (filteredList.get(position).getIsSelected() != null) {
                    if (filteredList.get(position).getIsSelected()) {
                        holder.cbDeleteBroker.setChecked(true);
                    } else {
                        holder.cbDeleteBroker.setChecked(false);
                    }
                } else {
                    holder.cbDeleteBroker.setChecked(false);
                }
                holder.cbDeleteBroker.setVisibility(View.VISIBLE);
            } else {
                holder.cbDeleteBroker.setVisibility(View.GONE);
            }
        }
        else{
            // While searching, row checkboxes and the delete-all bar are hidden and the bar's box
            // is cleared.
            holder.cbDeleteBroker.setVisibility(View.GONE);
            FragmentBroker.llDeleteAllBroker.setVisibility(View.GONE);
          FragmentBroker.cbDeleteAllBroker.setChecked(false);
        }

            holder.cbDeleteBroker.setTag(holder);
            holder.cbDeleteBroker.setOnCheckedChangeListener(this);
    }

    private void setClickListner(BrokerHolder holder){
        holder.ivDelete.setOnClickListener(this);
        holder.ivEdit.setOnClickListener(this);
        holder.tvBrokerName.setOnClickListener(this);
    }

    private void setTag(BrokerHolder holder){
        holder.ivDelete.setTag(holder);
        holder.ivEdit.setTag(holder);
        holder.tvBrokerName.setTag(holder);
    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    /**
     * All three row views share this listener: the view id picks the action and the tag gives the
     * holder, whose current position indexes filteredList.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        BrokerHolder holder = (BrokerHolder) v.getTag();
        int position = holder.getPosition();
        switch (id) {
            case R.id.delete_broker_name:
                Integer ID = filteredList.get(position).getBrokerId();
                AlertDialog dialog = deleteConfirmation(ID, position);
                dialog.show();
                break;

            case R.id.edit_broker_name:

                // Passes the row's values to the "Add New Broker" screen with flag "Update". A
                // city that is empty or the text "null" is sent as "", and contact and comment
                // already come back non-null from their getters.
                String brokerName = filteredList.get(position).getBrokerName();
                String city = filteredList.get(position).getBrokerCity();

                Bundle bundle = new Bundle();
                bundle.putString("broker_name", brokerName);
                if(city != null && !city.equals("") && !city.equals("null")){
                    bundle.putString("city", city);
                }
                else{
                    bundle.putString("city", "");
                }
                bundle.putInt("id", filteredList.get(position).getBrokerId());
                bundle.putString("contact_no", filteredList.get(position).getBrokerContactNo());
                bundle.putString("broker_comment", filteredList.get(position).getBrokerComment());
                bundle.putString("flag", "Update");
                objFragmentHelper.navigateView("Add New Broker", bundle);

                break;
            case R.id.brokerName:
               showBrokerDetailDialog(position);
                break;
            default:
                break;
        }
    }

    /**
     * Fills a non-cancellable dialog from the row at position. initView must run before the set
     * methods because they write into the views it looks up, and only the close button dismisses
     * the dialog.
     */
    private void showBrokerDetailDialog(final int position){
        String brokerName = filteredList.get(position).getBrokerName().trim();
        String city = String.valueOf(filteredList.get(position).getBrokerCity()).trim();
        // getBrokerContactNo never returns null, so String.valueOf cannot produce "null" here; ""
        // means no number and hides the contact row.
        final String contact = String.valueOf(filteredList.get(position).getBrokerContactNo());
        String comment = filteredList.get(position).getBrokerComment().trim();

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.broker_preview_layout);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        initView(dialog);
        setHint(brokerName);
        setCity(city);
        setContact(contact);
        setComment(comment);

        rlContactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the number places a call only if CALL_PHONE is already granted. Without
                // it a toast is shown and nothing is dialled, and any exception from starting the
                // call is reported with a failure toast.
                if (contact.length() > 0) {
                    try {
                        Intent i = new Intent(Intent.ACTION_CALL);
                        i.setData(Uri.parse("tel:" + contact));
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(context, MainActivity.instance.getString(R.string.permission_call), Toast.LENGTH_LONG).show();
                            return;
                        }
                        context.startActivity(i);

                    } catch (Exception e) {
                        Toast.makeText(context, context.getString(R.string.failed_calling_toast), Toast.LENGTH_LONG).show();
                    }
                }

            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Shows the comment block only for text other than "" and "null"; the caller trims it first,
     * so a blank comment is hidden.
     */
    private void setComment(String comment) {
        if(!comment.equals("") && !comment.equals("null")){
            llCommentlayout.setVisibility(View.VISIBLE);
            tvComment.setText(comment);
        }
        else{
            llCommentlayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only the empty string hides the contact row; the Broker getter already turns null and "0"
     * into it.
     */
    private void setContact(String contact) {
        if(!contact.equals("")){
            tvCustomerContact.setText(contact);
            rlContactLayout.setVisibility(View.VISIBLE);
        }else{
            rlContactLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the city row for "" or the literal "null", the same check used when binding list rows.
     */
    private void setCity(String city) {
        if(!city.equals("") && !city.equals("null")){
            rlCityLayout.setVisibility(View.VISIBLE);
            tvCustomerCity.setText(city);
        }
        else{
            rlCityLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the four field labels from string resources and the name value; the name is shown even
     * when empty.
     */
    private void setHint(String brokerName){
        tvCustomerTitle.setText(context.getString(R.string.broker_name));
        tvCustomerName.setText(brokerName);
        tvCityTitle.setText(context.getString(R.string.city_));
        tvPhoneTitle.setText(context.getString(R.string.contact_no));
        tvCommentTitle.setText(context.getString(R.string.comment));

    }

    private void initView(Dialog dialog){
        btnClose = (Button) dialog.findViewById(R.id.btn_close_broker);
        rlCityLayout = (RelativeLayout) dialog.findViewById(R.id.city_layout);

        tvPhoneTitle = (TextView) dialog.findViewById(R.id.broker_phone_title);
        tvCityTitle = (TextView) dialog.findViewById(R.id.broker_city_title);
        tvCustomerTitle = (TextView) dialog.findViewById(R.id.broker_name_title);
        tvCustomerName = (TextView) dialog.findViewById(R.id.broker_name);
        tvCustomerContact = (TextView) dialog.findViewById(R.id.broker_contact);
        tvCustomerCity = (TextView) dialog.findViewById(R.id.broker_city);
        tvComment = (TextView) dialog.findViewById(R.id.broker_comment);
        tvCommentTitle = (TextView) dialog.findViewById(R.id.broker_comment_title);
        llCommentlayout = (LinearLayout) dialog.findViewById(R.id.ll_comment_layout);
        rlContactLayout = (RelativeLayout) dialog.findViewById(R.id.contact_layout);
    }

    /**
     * Builds the dialog without showing it, since the caller shows it. It cannot be closed by back
     * or by touching outside, so the user must pick delete or cancel.
     */
    private AlertDialog deleteConfirmation(final Integer brokerId, final int position) {
        AlertDialog ad = new AlertDialog.Builder(context)
                .setMessage(context.getResources().getString(R.string.dialog_delete_text))
                .setIcon(R.drawable.delete_1)
                .setPositiveButton(context.getResources().getString(R.string.dialog_delete_header), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        BrokerViewModel objBrokerViewModel = new BrokerViewModel(context);
                        long changeInRows = objBrokerViewModel.delete(brokerId);
                        // refresh the broker list
                        objFragmentHelper.navigateView("Broker List",  null);
                        // The list screen is opened before the result is checked, whatever that
                        // result is. Exactly one changed row counts as success; any other count,
                        // including 0, shows the failure toast and leaves filteredList unchanged.
                        if (changeInRows == 1) {
                            Toast.makeText(context, context.getString(R.string.broker_deleted), Toast.LENGTH_LONG).show();
                            reloadFragment(position);
                        } else {
                            Toast.makeText(context, context.getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                        }
                        dialog.dismiss();

                    }
                }).setNegativeButton(context.getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        ad.setCancelable(false);
        ad.setCanceledOnTouchOutside(false);
        return ad;

    }

    /**
     * Removes only the on-screen row. notifyItemRangeChanged rebinds the rows from position onward
     * so they see their new indexes: deleting row 0 of three makes the old row 1 the new row 0,
     * which then gets the header and divider. When the last row goes, the list screen is opened
     * again.
     */
    private void reloadFragment(int position) {
        filteredList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, filteredList.size());
        if(filteredList.size() == 0){
            objFragmentHelper.navigateView("Broker List" , null);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        buttonView.getId();

        // The checked state is recorded both in selectedIds, created on first use, and on the
        // Broker itself, so rebinds can restore the box.
        BrokerHolder holder = (BrokerHolder) buttonView.getTag();
        int position = holder.getPosition();

        if (isChecked) {
            // An id already in the list is not added again, but the flag is still set.
            if(selectedIds != null && !selectedIds.contains(filteredList.get(position).getBrokerId())){
                selectedIds.add(filteredList.get(position).getBrokerId());
                filteredList.get(position).setIsSelected(true);
            }
            else{
                if(selectedIds == null){
                    selectedIds = new ArrayList<>();
                    selectedIds.add(filteredList.get(position).getBrokerId());
                }
                filteredList.get(position).setIsSelected(true);
            }
        } else {
            if(selectedIds != null && selectedIds.contains(filteredList.get(position).getBrokerId())){
                // Integer.valueOf makes this remove the matching id object. Passing the int would
                // remove by index instead, so id 7 would remove the eighth entry.
                selectedIds.remove(Integer.valueOf(filteredList.get(position).getBrokerId()));
            }
            filteredList.get(position).setIsSelected(false);
        }
    }



    /**
     * Looks up the row views from adapter_broker once per holder so that binds reuse them.
     */
    public class BrokerHolder extends RecyclerView.ViewHolder {
        private TextView tvBrokerName;
        private TextView tvCity;
        private ImageView ivEdit;
        private ImageView ivDelete;
        private LinearLayout llHeaderLayout;
        private View dividerView;
        private RelativeLayout rlBrokerLayout;
        private CheckBox cbDeleteBroker;


        public BrokerHolder(View view) {
            super(view);
            tvBrokerName = view.findViewById(R.id.brokerName);
            tvCity = view.findViewById(R.id.broker_cityName);
            ivEdit = view.findViewById(R.id.edit_broker_name);
            ivDelete = view.findViewById(R.id.delete_broker_name);
            llHeaderLayout = view.findViewById(R.id.header_layout_broker);
            dividerView = view.findViewById(R.id.horz_line);
            rlBrokerLayout = view.findViewById(R.id.rl_broker_layout);
            cbDeleteBroker =  view.findViewById(R.id.checkbox_delete_broker);
        }
    }

    /**
     * Builds the filtered rows on a new thread, then swaps them into filteredList and notifies the
     * adapter on the UI thread through MainActivity.instance. Empty or null text restores the full
     * list. Otherwise a row matches
     * when its trimmed, lowercased name or city contains the lowercased query. The query itself is
     * not trimmed, and rows with a null name never match.
     */
    public void filter(final String text) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The result is collected in a local list and only assigned to filteredList on the
                // UI thread, so the adapter's data and its notify call change together on the
                // thread that draws the list.
                final ArrayList<Broker> result = new ArrayList<Broker>();
                if (TextUtils.isEmpty(text)) {
                    result.addAll(nonFilteredList);
                } else {
                    for (Broker details : nonFilteredList) {
                        // match on broker name or city
                        if (details.getBrokerName() != null && details.getBrokerCity() != null && (details.getBrokerName().trim().toLowerCase().contains(text.toLowerCase()) || details.getBrokerCity().trim().toLowerCase().contains(text.toLowerCase()))) {
                            result.add(details);
                        }
                    }
                }

                // An empty result shows FragmentBroker's not-found text and any other result hides
                // it. For example, the query "pun" matches a city stored as " Pune " because the
                // city is trimmed and lowercased before the contains check.
                MainActivity.instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        filteredList = result;
                        notifyDataSetChanged();
                        if (filteredList.size() == 0) {
                            FragmentBroker.tvBrokerNotFound.setVisibility(View.VISIBLE);

                        } else {
                            FragmentBroker.tvBrokerNotFound.setVisibility(View.GONE);

                        }
                    }
                });
            }
        });
        thread.start();
    }
}
