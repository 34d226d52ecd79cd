/*
 * Shows beat localities as a RecyclerView list where each row holds the locality name plus edit
 * and delete icons. The adapter is itself the click listener for both icons, and each icon carries
 * its row's holder as a tag so onClick can recover the current adapter position. Delete asks for
 * confirmation, removes the row through BeatViewModel and then shrinks the in-memory list. Edit
 * opens a full-screen form filled from the list entry, validates it and saves it by staging an
 * entity with setValue before calling update. Both paths end by navigating to "Beat Locality List"
 * through FragmentHelper, and both dialogs are built on MainActivity.instance.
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
import com.elveren.sales_assistant.Core.BeatPlan.View.Fragment.SpinnerZone;
import com.elveren.sales_assistant.Core.BeatPlan.ViewModel.BeatViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class AdapterBeatLocalityList extends RecyclerView.Adapter<AdapterBeatLocalityList.LocalityHolder> implements View.OnClickListener {

    private Context context;
    /**
     * The constructor stores the caller's list reference, so the removals in reloadFragment also
     * shrink the list the caller passed in.
     */
    public ArrayList<SetGetBeatEntity> beatList;
    public boolean isCheckboxVisible = false;
    private Bundle bundle;
    private FragmentHelper objFragmentHelper;
    private DatabaseHandler objDatabaseHandlar;
    public ArrayList<Integer> selectedIds;
    /**
     * Shared by the edit flow for the zone-name lookup, the duplicate-name check and the update;
     * the delete dialog makes its own instance instead.
     */
    private BeatViewModel objBeatViewModel;
    /**
     * Reassigned each time an edit dialog opens, and the OK listener reads this field, so it
     * always points at the spinner of the most recently shown dialog.
     */
    private SpinnerZone spinnerZone;

    public AdapterBeatLocalityList(Context context, ArrayList<SetGetBeatEntity> list) {
        this.context = context;
        this.beatList = list;
        objFragmentHelper = new FragmentHelper(context);
        objBeatViewModel = new BeatViewModel(context);
    }

    @Override
    public LocalityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_beat_locality_list, parent, false);
        return new LocalityHolder(v);
    }


    @Override
    public void onBindViewHolder(final LocalityHolder holder, final int position) {
        // Only the locality name is bound per row; the other fields are read from beatList when a
        // dialog opens.
        holder.tvLocalityName.setText(beatList.get(position).getLocalityName());
        // Listeners and tags are set again on every bind because holders are recycled, and a stale
        // tag would make onClick act on the wrong row.
        setClickListner(holder);
        setTag(holder);


    }

    private void setClickListner(LocalityHolder holder) {
        holder.ivDeleteLocality.setOnClickListener(this);
        holder.ivEditLocality.setOnClickListener(this);

    }

    private void setTag(LocalityHolder holder) {
        holder.ivDeleteLocality.setTag(holder);
        holder.ivEditLocality.setTag(holder);
    }

    @Override
    public int getItemCount() {
        return beatList.size();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        LocalityHolder localityHolder = (LocalityHolder) v.getTag();
        // Position is resolved at click time, not captured at bind time, so it follows any rows
        // shifted by earlier deletions.
        final int position = localityHolder.getPosition();
        switch (id) {
            case R.id.iv_delete_locality:
                objDatabaseHandlar = new DatabaseHandler(context);
                // Ids are read before the dialog opens, so the confirmation acts on the row that
                // was tapped even if the list changes meanwhile.
                final Integer localityId = beatList.get(position).getLocalityId();
                final Integer localitytoZoneId = beatList.get(position).getLocalityToZoneId();
                AlertDialog deleteConfirmationDialogBox = deleteLocalityConfirmation(position, localityId, localitytoZoneId);
                deleteConfirmationDialogBox.show();
                break;
            case R.id.iv_edit_locality:
               showEditDialog(position);
                break;
        }
    }

    /**
     * The delete result is a row count, and only exactly 1 counts as success: 0 or any other count
     * shows failed_msg and leaves beatList unchanged.
     */
    private AlertDialog deleteLocalityConfirmation(final int position, final int localityId, final int localitytoZoneId) {
        AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.instance)
                .setMessage(context.getResources().getString(R.string.dialog_delete_text))
                .setPositiveButton(context.getResources().getString(R.string.delete_), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        BeatViewModel objBeatViewModel = new BeatViewModel(context);
                        long row = objBeatViewModel.delete("beat_locality", localityId);
                        Log.d("abll", "ab_row " + row);
                        if (row == 1L) {
                            Toast.makeText(context, context.getString(R.string.locality_deleted), Toast.LENGTH_LONG).show();
                            reloadFragment(position);

                        } else {
                            Toast.makeText(context, context.getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                        }
                        // Navigation runs on both success and failure, after reloadFragment has
                        // already updated the list on success.
                        objFragmentHelper.navigateView("Beat Locality List", bundle);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        // With both flags off, only the two buttons can close the dialog.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        return alertDialog;
    }

    private void showEditDialog(final int position) {
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_beat_locality_create);
        // The locality form fills the whole window, unlike the zone edit dialog, which wraps its
        // content.
        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        TextView tv_confirm_dialog = (TextView) dialog.findViewById(R.id.tv_confirm_dialog);
        tv_confirm_dialog.setText(R.string.update_locality);
        String localityName = beatList.get(position).getLocalityName();
        String localityCity = beatList.get(position).getLocalityCity();
        String localityRegion = beatList.get(position).getLocalityRegion();
        String localityCountry = beatList.get(position).getLocalityCountry();
        String localityZip = beatList.get(position).getLocalityZipCode();
        final EditText etDescription = (EditText) dialog.findViewById(R.id.et_enter_locality);
        etDescription.setText(localityName);
        final TextInputLayout txtLocalityDescription = (TextInputLayout) dialog.findViewById(R.id.til_input_locality);
        final EditText etLocalityCity = (EditText) dialog.findViewById(R.id.et_locality_city);
        etLocalityCity.setText(localityCity);
        final EditText etLocalityRegion = (EditText) dialog.findViewById(R.id.et_locality_region);
        etLocalityRegion.setText(localityRegion);
        final EditText etLocalityCountry = (EditText) dialog.findViewById(R.id.et_locality_country);
        etLocalityCountry.setText(localityCountry);
        final EditText etLocalityZip = (EditText) dialog.findViewById(R.id.et_locality_zip);
        etLocalityZip.setText(localityZip);
        spinnerZone = (SpinnerZone) dialog.findViewById(R.id.spinner_zonelist);
        // The zone name is looked up by the row's zone id in "beat_zone"; the spinner is
        // preselected only when a non-empty name comes back, otherwise it keeps its default item.
        String zoneName = objBeatViewModel.getNameById(beatList.get(position).getZoneId(), "beat_zone");
        if(zoneName != null && !zoneName.equals("")){
            spinnerZone.setSelectedPosition(zoneName);
            Log.d("abll", "aa_ZoneNameSpinner " + zoneName);
        }
        Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);
        btnOk.setText(R.string.update_);
        Button btnCancle = (Button) dialog.findViewById(R.id.btn_cancle);
        ImageView ivClose = (ImageView) dialog.findViewById(R.id.btn_close_dialog);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden with the tapped view's window token before dismissing, so
                // it does not stay up over the list.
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
                // A null item means the spinner has nothing to select, so the user is told to
                // create a zone first; an item whose name is null or equals the search hint counts
                // as no choice and reaches please_select_zone.
                SetGetBeatEntity selectedZone = (SetGetBeatEntity) spinnerZone.getItemAtPosition(spinnerZone.getSelectedItemPosition());
                if(selectedZone == null){
                    Toast.makeText(context,context.getString(R.string.please_create_zone),Toast.LENGTH_LONG).show();
                }else if(selectedZone.getZoneName()!=null && !selectedZone.getZoneName().equals(context.getString(R.string.search_hint_zone))) {
                    Validator validator = new Validator(context);
                    // A true result means the trimmed name is empty, so focus moves back to the
                    // name field and nothing is saved.
                    if (validator.checkIsEmpty(etDescription.getText().toString().trim(), R.string.please_enter_locality, txtLocalityDescription)) {
                        requestFocus(etDescription);
                    } else {
                        // update receives only the table name, so setValue must run first to
                        // supply the new values; the original locality id is carried over to
                        // identify the row.
                        ArrayList<SetGetBeatEntity> _beatList = new ArrayList<SetGetBeatEntity>();
                        SetGetBeatEntity setGetBeatEntity = new SetGetBeatEntity();
                        setGetBeatEntity.setZoneId(selectedZone.getZoneId());
                        setGetBeatEntity.setLocalityName(etDescription.getText().toString().trim());
                        setGetBeatEntity.setLocalityId(beatList.get(position).getLocalityId());
                        setGetBeatEntity.setLocalityCity(etLocalityCity.getText().toString().trim());
                        setGetBeatEntity.setLocalityRegion(etLocalityRegion.getText().toString().trim());
                        setGetBeatEntity.setLocalityCountry(etLocalityCountry.getText().toString().trim());
                        setGetBeatEntity.setLocalityZipCode(etLocalityZip.getText().toString().trim());
                        _beatList.add(setGetBeatEntity);
                        objBeatViewModel.setValue(_beatList);
                        // A name that matches the current one ignoring case (for example "market"
                        // for "Market") skips the duplicate check, which would otherwise find the
                        // row's own name. The text compared here is not trimmed, so "Market "
                        // takes the duplicate-check branch instead.
                        if(etDescription.getText().toString().equalsIgnoreCase(beatList.get(position).getLocalityName())){
                            // This branch saves and closes without a toast.
                            objBeatViewModel.update("beat_locality");
                            dialog.dismiss();
                        }else {
                            boolean ifNameExist = objBeatViewModel.ifNameExist(etDescription.getText().toString(), "beat_locality");
                            // On a duplicate, the dialog stays open so the name can be corrected.
                            if (ifNameExist == true) {
                                Toast.makeText(context, R.string.locality_exist, Toast.LENGTH_LONG).show();
                            } else {
                                objBeatViewModel.update("beat_locality");
                                Toast.makeText(context, R.string.locality_updated, Toast.LENGTH_LONG).show();
                                dialog.dismiss();
                            }
                        }
                        // Runs after every attempt that passed validation, including the duplicate
                        // case where the dialog is still showing.
                        objFragmentHelper.navigateView("Beat Locality List",null);

                    }

                }else {
                    Toast.makeText(context,R.string.please_select_zone,Toast.LENGTH_LONG).show();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * If the view takes focus, the activity's soft input mode is set to hidden.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            MainActivity.instance.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    /**
     * A calling function to set the values after delete function performed.
     * @param position :- A position of a item who has to be deleted.
     */
    private void reloadFragment(int position) {
        // Removal is followed by a range change so later rows rebind with shifted positions. For
        // example, deleting position 2 from 5 items leaves 4, then notifies a change at position 2
        // with count 4.
        beatList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, beatList.size());
        // When the last row is gone, the list view is navigated to again.
        if(beatList.size() == 0){
            objFragmentHelper.navigateView("Beat Locality List", null);
        }
    }

    /**
     * Looks up each row's views once, so binding only sets text, listeners and tags.
     */
    public class LocalityHolder extends RecyclerView.ViewHolder {

        TextView tvLocalityName, tvNoLocalityAvailable;
        ImageView ivEditLocality, ivDeleteLocality;
        public LinearLayout llLocalityList;
        View horzLine;

        public LocalityHolder(View itemView) {
            super(itemView);
            tvLocalityName = itemView.findViewById(R.id.tv_locality_name);
            tvNoLocalityAvailable = itemView.findViewById(R.id.tv_no_locality_available);
            ivEditLocality = itemView.findViewById(R.id.iv_edit_locality);
            ivDeleteLocality = itemView.findViewById(R.id.iv_delete_locality);
            llLocalityList = itemView.findViewById(R.id.ll_locality_list);
            horzLine = itemView.findViewById(R.id.horz_line);
        }
    }
}
