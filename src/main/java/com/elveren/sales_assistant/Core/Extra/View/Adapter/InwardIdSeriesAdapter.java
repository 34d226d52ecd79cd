/*
 * Lists inward ID series names in a RecyclerView, each row with a switch that marks the series as
 * the active inward prefix and a delete icon. The active prefix is read once from settings in the
 * constructor, and every switch's state at bind time comes from that snapshot. Toggling a switch
 * writes the inward_id_series setting through SettingModel. Deleting a series goes through
 * SettingViewModel after a confirmation dialog, and the setting is cleared if the deleted series
 * was the active one. After either change the screen is shown again through FragmentHelper under
 * the name "Set Inward Series" instead of notifying this adapter.
 */
package com.elveren.sales_assistant.Core.Extra.View.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.Model.SettingModel;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class InwardIdSeriesAdapter extends RecyclerView.Adapter<InwardIdSeriesAdapter.InwardSeriesHolder> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private Context context;
    private ArrayList<String> seriesList;
    private SettingViewModel objSettingViewModel;
    /**
     * Snapshot of the stored configuration, taken at construction. It is not read again after this
     * adapter writes a new prefix, so bound switch states reflect the settings as they were when
     * the adapter was built.
     */
    private SetGetConfig configurationData = null;
    private FragmentHelper objFragmentHelper;

    public InwardIdSeriesAdapter(Context context, ArrayList<String> seriesList) {
        this.context = context;
        this.seriesList = seriesList;
        // The helpers are built on the shared MainActivity.instance rather than the passed
        // context, so that activity must already exist when this adapter is constructed.
        objFragmentHelper = new FragmentHelper(MainActivity.instance);
        objSettingViewModel = new SettingViewModel(MainActivity.instance);
        configurationData = new SetGetConfig();
        configurationData = objSettingViewModel.get();
    }

    @Override
    public InwardSeriesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_id_series, parent, false);
        return new InwardSeriesHolder(view);
    }

    @Override
    public void onBindViewHolder(InwardSeriesHolder holder, int position) {
        holder.tvSeriesName.setText(seriesList.get(position));
        // Detaching the listener first keeps the setChecked calls below from firing
        // onCheckedChanged on a recycled holder and writing the setting while rows are only being
        // bound.
        holder.scSeries.setOnCheckedChangeListener(null);
        // Only the row whose text equals the stored prefix is switched on. With a null or empty
        // prefix every row is off. For example, prefix "IN" with rows "IN" and "GRN" gives on,
        // then off.
        if (configurationData.getInwardPrefix() != null && !configurationData.getInwardPrefix().equals("")) {
            if (configurationData.getInwardPrefix().equals(seriesList.get(position)))
                holder.scSeries.setChecked(true);
            else
                holder.scSeries.setChecked(false);
        } else {
            holder.scSeries.setChecked(false);
        }
        // Each interactive view carries its holder as a tag so the shared listeners can recover
        // the row position when they fire.
        holder.tvSeriesName.setTag(holder);
        holder.scSeries.setTag(holder);
        holder.ivDeleteSeries.setTag(holder);
        // The name view is routed to onClick, but onClick acts only on the delete icon id, so a
        // tap on the name falls through the switch with no effect.
        holder.tvSeriesName.setOnClickListener(this);
        holder.scSeries.setOnCheckedChangeListener(this);
        holder.ivDeleteSeries.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return seriesList.size();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        InwardSeriesHolder seriesViewHolder = (InwardSeriesHolder) view.getTag();
        // The position is read from the holder when the click happens rather than captured at bind
        // time.
        int position = seriesViewHolder.getPosition();
        switch (id) {
            case R.id.iv_delete_series:
                AlertDialog alertDialog = deleteSeriesConfirmation(position);
                alertDialog.show();
                break;
        }
    }

    public class InwardSeriesHolder extends RecyclerView.ViewHolder {
        TextView tvSeriesName;
        SwitchCompat scSeries;
        ImageView ivDeleteSeries;

        public InwardSeriesHolder(View itemView) {
            super(itemView);
            tvSeriesName = itemView.findViewById(R.id.tv_series_name);
            scSeries = itemView.findViewById(R.id.switch_active_series);
            ivDeleteSeries = itemView.findViewById(R.id.iv_delete_series);
        }
    }

    private AlertDialog deleteSeriesConfirmation(final int position) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage(context.getResources().getString(R.string.dialog_delete_text))
                .setIcon(context.getResources().getDrawable(R.drawable.delete_1))
                .setPositiveButton(context.getResources().getString(R.string.dialog_delete_header), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            // A deleteSeries result of 1 counts as success. Any other value shows
                            // the failure toast and leaves the dialog open.
                            if (objSettingViewModel.deleteSeries(seriesList.get(position), "inward_id_series") == 1) {
                                // When the deleted series was the active prefix, the stored
                                // setting is emptied so it no longer names a series that is gone.
                                if (configurationData.getInwardPrefix() != null && !configurationData.getInwardPrefix().equals("")
                                        && configurationData.getInwardPrefix().equals(seriesList.get(position))) {
                                    updateConfigData(position, "");
                                }
                                // The screen is shown again by name instead of the adapter being
                                // told about the removed row.
                                objFragmentHelper.navigateView("Set Inward Series", null);
                                dialog.dismiss();
                            } else
                                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            // Exceptions from the delete or the setting write are only printed, so
                            // the dialog stays open and no message is shown.
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        // Neither back nor an outside touch closes the dialog, so it closes only through its two
        // buttons.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        InwardSeriesHolder seriesViewHolder = (InwardSeriesHolder) buttonView.getTag();
        int position = seriesViewHolder.getPosition();
        switch (id) {
            case R.id.switch_active_series:
                // Switching on stores this row's series and switching off stores an empty string.
                // The last toggle decides which single series is active.
                if (isChecked)
                    updateConfigData(position, seriesList.get(position));
                else
                    updateConfigData(position, "");
                objFragmentHelper.navigateView("Set Inward Series", null);
                break;
        }
    }

    /*Update Configuration with selected series*/
    private void updateConfigData(int position, String series) {
        // The setting row is inserted when the inward_id_series key is absent and otherwise
        // updated to series. For example, turning "IN" on with the key already present stores
        // "IN", and turning it off stores "".
        ArrayList<SetGetConfig> configData = new ArrayList<>();
        SetGetConfig setGetConfig = new SetGetConfig();
        setGetConfig.setConfigName("inward_id_series");
        setGetConfig.setConfigValue(seriesList.get(position));
        configData.add(setGetConfig);
        SettingModel objSettingViewModel = new SettingModel(MainActivity.instance);
        // checkifExist picks the path: the insert takes a list of config entries, while the update
        // takes a single key and value.
        if (objSettingViewModel.checkifExist("inward_id_series") == false) {
            objSettingViewModel.setValue(configData);
            objSettingViewModel.add();
        } else {
            objSettingViewModel.setKey("inward_id_series");
            objSettingViewModel.setValue(series);
            objSettingViewModel.update();
        }
    }
}
