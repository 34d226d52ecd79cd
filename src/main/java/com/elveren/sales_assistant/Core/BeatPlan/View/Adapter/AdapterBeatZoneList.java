/*
 * Shows beat zones as a RecyclerView list with an edit and a delete icon on each row, following
 * the same pattern as the locality list. The adapter handles both icons' clicks and finds the row
 * through the holder stored as each icon's tag. Delete asks for confirmation, removes the
 * "beat_zone" row through BeatViewModel and drops the entry from the list. Edit opens a compact
 * dialog holding only the zone name, checks it is not empty and not already taken, then saves it
 * through setValue followed by update. Each path finishes by navigating to "Beat Zone List".
 */
package com.elveren.sales_assistant.Core.BeatPlan.View.Adapter;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.BeatPlan.Model.Entity.SetGetBeatEntity;
import com.elveren.sales_assistant.Core.BeatPlan.ViewModel.BeatViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class AdapterBeatZoneList extends RecyclerView.Adapter<AdapterBeatZoneList.ZoneHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Holds the caller's list itself, not a copy, so deletions here change the caller's list too.
     */
    public ArrayList<SetGetBeatEntity> beatList;
    public boolean isCheckboxVisible = false;
    private Bundle bundle;
    private FragmentHelper objFragmentHelper;
    private DatabaseHandler objDatabaseHandlar;
    public ArrayList<Integer> selectedIds;
    /**
     * Used by the edit dialog for the duplicate check and the update; deletion builds a separate
     * instance.
     */
    private BeatViewModel objBeatViewModel;

    public AdapterBeatZoneList(Context context, ArrayList<SetGetBeatEntity> list) {
        this.context = context;
        this.beatList = list;
        objFragmentHelper = new FragmentHelper(context);
        objBeatViewModel = new BeatViewModel(context);
    }

    @Override
    public ZoneHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_beat_zone_list, parent, false);
        return new ZoneHolder(v);
    }

    @Override
    public void onBindViewHolder(final ZoneHolder holder, final int position) {
        holder.tvZoneName.setText(beatList.get(position).getZoneName());
        // Logs each bound zone name under the "abzl" tag.
        Log.d("abzl","aa_Zone Name"+beatList.get(position).getZoneName());
        // Rebinding listeners and tags on every bind keeps recycled holders pointing at their
        // current row.
        setClickListner(holder);
        setTag(holder);

    }

    private void setClickListner(ZoneHolder holder) {
        holder.ivDeleteZone.setOnClickListener(this);
        holder.ivEditZone.setOnClickListener(this);

    }

    private void setTag(ZoneHolder holder) {
        holder.ivDeleteZone.setTag(holder);
        holder.ivEditZone.setTag(holder);
    }

    @Override
    public int getItemCount() {
        return beatList.size();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        ZoneHolder zoneHolder = (ZoneHolder) v.getTag();
        // The position comes from the holder when the icon is tapped, so it reflects earlier
        // removals.
        final int position = zoneHolder.getPosition();
        switch (id) {
            case R.id.iv_delete_zone:
                objDatabaseHandlar = new DatabaseHandler(context);
                // Name and id are captured now; only the id decides which row the confirmation
                // deletes.
                final String zoneName = beatList.get(position).getZoneName();
                final Integer zoneId = beatList.get(position).getZoneId();
                AlertDialog deleteConfirmationDialogBox = deleteZoneConfirmation(position, zoneName, zoneId);
                deleteConfirmationDialogBox.show();
                break;
            case R.id.iv_edit_zone:
                   showEditDialog(position);
                break;

        }
    }

    private void showEditDialog(final int position) {
        // The current name is read before the dialog is built and is used to fill the text field.
        final String zoneName = beatList.get(position).getZoneName();
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_beat_zone_create);
        // Wrapping content keeps this dialog small, since it holds a single field.
        dialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        TextView tv_confirm_dialog = (TextView) dialog.findViewById(R.id.tv_confirm_dialog);
        tv_confirm_dialog.setText(R.string.update_zone);
        Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);
        btnOk.setText(R.string.update_);
        Button btnCancle = (Button) dialog.findViewById(R.id.btn_cancle);
        ImageView ivClose = (ImageView) dialog.findViewById(R.id.btn_close_dialog);
        final EditText etDescription = (EditText) dialog.findViewById(R.id.et_enter_zone);
        etDescription.setText(zoneName);
        final TextInputLayout txtZoneDescription = (TextInputLayout) dialog.findViewById(R.id.til_input_zone);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing hides the keyboard first, using the tapped view's window token, and then
                // dismisses.
                InputMethodManager inputMethodManager =
                        (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputMethodManager =
                        (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Validator validator = new Validator(context);
                // An empty trimmed name keeps the dialog open and moves focus back to the field.
                if (validator.checkIsEmpty(etDescription.getText().toString().trim(), R.string.please_enter_zone, txtZoneDescription)) {
                    requestFocus(etDescription);
                } else {
                    // The entity carries the trimmed new name and the existing zone id; setValue
                    // must come before update because update is given only the table name.
                    ArrayList<SetGetBeatEntity> _beatList = new ArrayList<SetGetBeatEntity>();
                    SetGetBeatEntity setGetBeatEntity = new SetGetBeatEntity();
                    setGetBeatEntity.setZoneName(etDescription.getText().toString().trim());
                    setGetBeatEntity.setZoneId(beatList.get(position).getZoneId());
                    _beatList.add(setGetBeatEntity);
                    objBeatViewModel.setValue(_beatList);
                    // A case-insensitive match with the stored name, for example "north" for
                    // "North", saves without a duplicate check, because that check would match the
                    // zone's own row. Trailing spaces in the untrimmed text make it a non-match.
                    if(etDescription.getText().toString().equalsIgnoreCase(beatList.get(position).getZoneName())){
                        objBeatViewModel.update("beat_zone");
                        Toast.makeText(context, R.string.zone_updated, Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    }else {
                        boolean ifNameExist = objBeatViewModel.ifNameExist(etDescription.getText().toString(), "beat_zone");
                        // A duplicate name shows zone_exist and leaves the dialog open for another
                        // try.
                        if (ifNameExist == true) {
                            Toast.makeText(context, R.string.zone_exist, Toast.LENGTH_LONG).show();
                        } else {
                            objBeatViewModel.update("beat_zone");
                            Toast.makeText(context, R.string.zone_updated, Toast.LENGTH_LONG).show();
                            dialog.dismiss();
                        }
                    }
                    // Navigation follows every save attempt that passed validation, whether the
                    // dialog was dismissed or not.
                    objFragmentHelper.navigateView("Beat Zone List",null);
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void requestFocus(View view) {
        // If focus is granted, the activity window's soft input mode is set to hidden.
        if (view.requestFocus()) {
            MainActivity.instance.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    /**
     * Only a returned count of exactly 1 is treated as a successful delete; any other count shows
     * failed_msg and leaves the list unchanged. Both buttons dismiss the dialog, and it cannot be
     * cancelled by back or an outside touch.
     */
    private AlertDialog deleteZoneConfirmation(final int position, final String zoneName, final int zoneId) {
        AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.instance)
                .setMessage(context.getResources().getString(R.string.dialog_delete_text))
                .setPositiveButton(context.getResources().getString(R.string.delete_), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        BeatViewModel objBeatViewModel = new BeatViewModel(context);
                        long row = objBeatViewModel.delete("beat_zone", zoneId);
                        Log.d("ab_row", "" + row);
                        if (row == 1L) {
                            Toast.makeText(context, context.getString(R.string.zone_deleted), Toast.LENGTH_LONG).show();
                            reloadFragment(position);

                        } else {
                            Toast.makeText(context, context.getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                        }
                        // Runs whether or not the delete succeeded.
                        objFragmentHelper.navigateView("Beat Zone List", bundle);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    /**
     * Method for reloading the fragment and after deletion.
     * @param position :- refers the position of the view which has to be deleted and reloaded
     */
    private void reloadFragment(int position) {
        // After removal, the range change makes the rows after the removed one rebind. For
        // example, removing index 0 of 3 notifies a change from 0 with count 2.
        beatList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, beatList.size());
        // An emptied list triggers navigation back to the zone list view.
        if(beatList.size() == 0){
            objFragmentHelper.navigateView("Beat Zone List", null);
        }
    }

    /**
     * Caches the row's views when the holder is created, so binding only sets the name, listeners
     * and tags.
     */
    public class ZoneHolder extends RecyclerView.ViewHolder {

        TextView tvZoneName, tvNoZoneAvailable;
        ImageView ivEditZone, ivDeleteZone;
        public LinearLayout llZoneList;
        View horzLine;

        public ZoneHolder(View itemView) {
            super(itemView);
            tvZoneName = itemView.findViewById(R.id.tv_zone_name);
            tvNoZoneAvailable = itemView.findViewById(R.id.tv_no_zone_available);
            ivEditZone = itemView.findViewById(R.id.iv_edit_zone);
            ivDeleteZone = itemView.findViewById(R.id.iv_delete_zone);
            llZoneList = itemView.findViewById(R.id.ll_zone_list);
            horzLine = itemView.findViewById(R.id.horz_line);
        }
    }
}
