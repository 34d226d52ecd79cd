/*
 * Shows saved beats (name and date) as a RecyclerView. Each row offers edit, delete and
 * open-details actions, all handled by the adapter's single onClick, which tells them apart by
 * view id. Edit and open-details both pack the beat's id, name, date, zone and locality into a
 * Bundle and navigate to another screen through FragmentHelper. Delete first asks for confirmation
 * in a dialog. On confirmation it removes the beat from "beat_details" and "beat_to_customer" by
 * id, drops the row from the list on success, and then navigates to "Beat List".
 */
package com.elveren.sales_assistant.Core.BeatPlan.View.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.BeatPlan.Model.Entity.SetGetBeatEntity;
import com.elveren.sales_assistant.Core.BeatPlan.View.Fragment.SpinnerLocality;
import com.elveren.sales_assistant.Core.BeatPlan.View.Fragment.SpinnerZone;
import com.elveren.sales_assistant.Core.BeatPlan.ViewModel.BeatViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * The adapter is registered as the click listener on the edit icon, the delete icon and the
 * name/date block of every row.
 */
public class AdapterBeatList extends RecyclerView.Adapter<AdapterBeatList.BeatHolder> implements View.OnClickListener {
    public ArrayList<SetGetBeatEntity> beatList;
    public ArrayList<SetGetBeatEntity> filteredList;
    public ArrayList<SetGetBeatEntity> nonFilteredList;
    public ArrayList<Integer> selectedIds;
    public boolean isCheckboxVisible = false;
    private Context context;
    private DatabaseHandler objDatabaseHandlar;
    private FragmentHelper objFragmentHelper;
    private BeatViewModel objBeatViewModel;
    private Bundle bundle;

    /**
     * The list reference is stored as given, so removals made after a delete also change the
     * caller's list.
     */
    public AdapterBeatList(Context context, ArrayList<SetGetBeatEntity> beatList) {
        this.context = context;
        this.beatList = beatList;
        objFragmentHelper = new FragmentHelper(context);
        objBeatViewModel = new BeatViewModel(context);
    }

    @Override
    public BeatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_beat_list, parent, false);
        return new BeatHolder(view);
    }

    @Override
    public void onBindViewHolder(BeatHolder holder, int position) {
        // The divider is drawn only above rows after the first, so the top row has no line over
        // it.
        if (position > 0) {
            holder.horzLine.setVisibility(View.VISIBLE);
        } else {
            holder.horzLine.setVisibility(View.GONE);
        }
        holder.tvBeatName.setText(beatList.get(position).getBeatName());
        holder.tvBeatDate.setText(beatList.get(position).getBeatDate());
        // Tags are set before listeners so that any click can recover its holder, and from it the
        // row position, in onClick.
        setTag(holder);
        setClickListner(holder);
    }

    private void setClickListner(BeatHolder holder) {
        holder.ivEditBeat.setOnClickListener(this);
        holder.ivDeleteBeat.setOnClickListener(this);
        holder.llBeatNameDate.setOnClickListener(this);
    }

    private void setTag(BeatHolder holder) {
        holder.ivEditBeat.setTag(holder);
        holder.ivDeleteBeat.setTag(holder);
        holder.llBeatNameDate.setTag(holder);
    }

    @Override
    public int getItemCount() {
        return beatList.size();
    }

    @Override
    public void onClick(View v) {
        // Both the view id and the holder come from the clicked view. The position is read when
        // the click happens, after any earlier removals have shifted the rows.
        int getId = v.getId();
        BeatHolder beatHolder = (BeatHolder) v.getTag();
        int position = beatHolder.getPosition();
        switch (getId) {
            case R.id.iv_edit_beat:
                editBeatPlan(position);
                break;

            // The row's position and beat id are fixed when the dialog is built, and the dialog's
            // confirm handler uses those values later.
            case R.id.iv_delete_beat:
                objDatabaseHandlar = new DatabaseHandler(context);
                final Integer beatId = beatList.get(position).getBeatId();
                final AlertDialog deleteConfirmationDialogBox = deleteBeatConfirmation(position, beatId);
                deleteConfirmationDialogBox.show();
                break;

            // Opens "Beat Plan Details" with the beat's id, name, date, zone and locality. Unlike
            // the edit path, this bundle carries no flag.
            case R.id.ll_beat_name_date:
                objDatabaseHandlar = new DatabaseHandler(context);
                Bundle bundle = new Bundle();
                bundle.putInt("id", beatList.get(position).getBeatId());
                bundle.putString("beat_name", beatList.get(position).getBeatName());
                bundle.putString("beat_date", beatList.get(position).getBeatDate());
                bundle.putString("beat_zone_Name", beatList.get(position).getBeatZoneName());
                bundle.putString("beat_locality_name", beatList.get(position).getBeatLocalityName());

                new FragmentHelper(context).navigateView("Beat Plan Details", bundle);
                break;
        }
    }

    /**
     * Sends the same beat fields to "New Beat Plan". The extra flag "Update" is the one thing that
     * sets this bundle apart from the details bundle.
     */
    private void editBeatPlan(int position) {
        objDatabaseHandlar = new DatabaseHandler(context);
        String beatName = beatList.get(position).getBeatName();
        String beatDate = beatList.get(position).getBeatDate();
        Bundle bundle = new Bundle();
        bundle.putString("beat_name", beatName);
        bundle.putString("beat_date", beatDate);
        bundle.putInt("id", beatList.get(position).getBeatId());
        bundle.putString("beat_zone_name", beatList.get(position).getBeatZoneName());
        bundle.putString("beat_locality_name", beatList.get(position).getBeatLocalityName());
        bundle.putString("flag", "Update");
        objFragmentHelper.navigateView("New Beat Plan", bundle);
    }

    /**
     * Builds the dialog on MainActivity.instance rather than the adapter's context, so that
     * activity must exist while this adapter is in use.
     */
    private AlertDialog deleteBeatConfirmation(int position, int beatId) {
        AlertDialog alert = new AlertDialog.Builder(MainActivity.instance)
                .setMessage(context.getResources().getString(R.string.dialog_delete_text))
                .setPositiveButton(context.getResources().getString(R.string.delete_), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The beat row and its customer links are deleted by the same beat id.
                        // Only the first result decides whether the delete counts as a success,
                        // and the second is just logged.
                        BeatViewModel objBeatViewModel = new BeatViewModel(context);
                        long row = objBeatViewModel.delete("beat_details", beatId);
                        long rowId = objBeatViewModel.delete("beat_to_customer", beatId);
                        Log.d("abd", "ab_row " + row);
                        Log.d("abd", "ab_rowId " + rowId);
                        // Success means exactly one "beat_details" row was removed. Any other
                        // count, including 0, shows the failure message and leaves the list
                        // unchanged.
                        if (row == 1) {
                            Toast.makeText(context, context.getString(R.string.beat_deleted), Toast.LENGTH_LONG).show();
                            reloadFragment(position);
                        } else {
                            Toast.makeText(context, context.getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                        }

                        // Navigation to "Beat List" runs after both the success and the failure
                        // path, before the dialog is dismissed.
                        objFragmentHelper.navigateView("Beat List", bundle);
                        dialog.dismiss();
                    }
                }).setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        // With both flags off, a back press or an outside tap cannot close the dialog, so one of
        // its two buttons must be chosen.
        alert.setCancelable(false);
        alert.setCanceledOnTouchOutside(false);
        return alert;
    }


    /**
     * Removes the row locally and rebinds the rows from there on so the divider rule is applied
     * again. For example, with three beats, deleting position 0 leaves two, and the new first row
     * is rebound with its line hidden.
     */
    private void reloadFragment(int position) {
        beatList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, beatList.size());
        // Once the last beat has been removed, the screen goes to "Beat List" with no arguments.
        if (beatList.size() == 0) {
            objFragmentHelper.navigateView("Beat List", null);
        }
    }


    /**
     * Looks up every row view once. Only the name and date labels, the divider, the two icons and
     * the name/date block are used by this adapter.
     */
    public class BeatHolder extends RecyclerView.ViewHolder {
        TextView tvBeatName, tvBeatDate, tvNoBeatAvailable;
        ImageView ivEditBeat, ivDeleteBeat;
        SpinnerZone spinnerZone;
        SpinnerLocality spinnerLocality;
        View horzLine;
        public LinearLayout llBeatList, llBeatNameDate;

        public BeatHolder(View itemView) {
            super(itemView);
            tvBeatName = (TextView) itemView.findViewById(R.id.tv_beat_name);
            tvBeatDate = (TextView) itemView.findViewById(R.id.tv_beat_date);
            tvNoBeatAvailable = (TextView) itemView.findViewById(R.id.tv_no_beat_available);
            ivEditBeat = (ImageView) itemView.findViewById(R.id.iv_edit_beat);
            ivDeleteBeat = (ImageView) itemView.findViewById(R.id.iv_delete_beat);
            llBeatList = (LinearLayout) itemView.findViewById(R.id.ll_beat_list);
            llBeatNameDate = (LinearLayout) itemView.findViewById(R.id.ll_beat_name_date);
            horzLine = itemView.findViewById(R.id.horz_line);
            spinnerZone = (SpinnerZone) itemView.findViewById(R.id.spinner_zonelist);
            spinnerLocality = (SpinnerLocality) itemView.findViewById(R.id.spinner_localitylist);
        }

    }
}
