/*
 * Lists outward ID series names in a RecyclerView, each row with the name, a switch marking that
 * series as the active outward prefix, and a delete icon. The adapter itself is the one click and
 * checked-change listener for every row, and it finds the row through the holder stored in each
 * view's tag. Flipping a switch writes the "outward_id_series" setting through SettingModel.
 * Confirming a delete removes the series through SettingViewModel and clears that setting if the
 * deleted series was active. Both paths then navigate to the "Set Outward Series" view, and the
 * active prefix is read only once, in the constructor.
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

public class OutwardIdSeriesAdapter extends RecyclerView.Adapter<OutwardIdSeriesAdapter.OutwardSeriesHolder> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{
    /**
     * Used to build the delete dialog and to read its strings and icon.
     */
    private Context context;

    private ArrayList<String> seriesList;
    /**
     * Settings snapshot from the constructor; binding and the delete check compare against its
     * outward prefix, and nothing in this class reloads it after a write.
     */
    private SetGetConfig configurationData = null;
    private FragmentHelper objFragmentHelper;
    private SettingViewModel objSettingViewModel;

    /**
     * Row i shows element i of seriesNameList; the helpers are built on MainActivity.instance, so
     * that activity must already exist.
     */
    public OutwardIdSeriesAdapter(Context context, ArrayList<String> seriesNameList)
    {
        this.context = context;
        this.seriesList = seriesNameList;
        objFragmentHelper = new FragmentHelper(MainActivity.instance);
        objSettingViewModel = new SettingViewModel(MainActivity.instance);
        configurationData = new SetGetConfig();
        configurationData = objSettingViewModel.get();
    }
    @Override
    public OutwardSeriesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_order_id_series, parent, false);

        return new OutwardSeriesHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OutwardSeriesHolder holder, int position)
    {

        holder.tvSeriesName.setText(seriesList.get(position));

        // Clearing the listener first stops setChecked below from calling onCheckedChanged on a
        // recycled holder, which would write the setting and navigate while the row is only being
        // bound.
        holder.scSeries.setOnCheckedChangeListener(null);
        // A switch is on only when the stored prefix is non-null, non-empty and equal to this
        // row's name; a null or "" prefix leaves every switch off.
        if(configurationData.getOutwardPrefix()!=null && !configurationData.getOutwardPrefix().equals(""))
        {
            if(configurationData.getOutwardPrefix().equals(seriesList.get(position)))
            {
                holder.scSeries.setChecked(true);
            }
            else
                holder.scSeries.setChecked(false);
        }
        else
            holder.scSeries.setChecked(false);

        // Each view carries its holder so the shared listeners can recover the row position when
        // they fire.
        holder.tvSeriesName.setTag(holder);
        holder.scSeries.setTag(holder);
        holder.ivDeleteSeries.setTag(holder);

        holder.tvSeriesName.setOnClickListener(this);
        holder.scSeries.setOnCheckedChangeListener(this);
        holder.ivDeleteSeries.setOnClickListener(this);

    }
    @Override
    public int getItemCount()
    {
        return seriesList.size();
    }

    /**
     * Holds the name text, active switch and delete icon of one adapter_order_id_series row.
     */
    public class OutwardSeriesHolder extends RecyclerView.ViewHolder{

        TextView tvSeriesName;
        SwitchCompat scSeries;
        ImageView ivDeleteSeries;
        public OutwardSeriesHolder(View itemView) {
            super(itemView);

            tvSeriesName = itemView.findViewById(R.id.tv_series_name);
            scSeries = itemView.findViewById(R.id.switch_active_series);
            ivDeleteSeries = itemView.findViewById(R.id.iv_delete_series);

        }
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        // The tag set in onBindViewHolder gives the holder; its position is read at click time,
        // not at bind time.
        OutwardSeriesHolder seriesViewHolder = (OutwardSeriesHolder) view.getTag();
        int position = seriesViewHolder.getPosition();
        switch (id) {

            // Only the delete icon is acted on; a click on the series name reaches the default
            // branch and does nothing.
            case R.id.iv_delete_series:

                AlertDialog alertDialog = deleteSeriesConfirmation(position);
                alertDialog.show();
                break;

            default:
                break;

        }
    }

    /**
     * Builds but does not show the confirmation dialog for the series at position; onClick shows
     * it.
     */
    private AlertDialog deleteSeriesConfirmation(final int position) {

        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage(context.getResources().getString(R.string.dialog_delete_text))
                .setIcon(context.getResources().getDrawable(R.drawable.delete_1))
                .setPositiveButton(context.getResources().getString(R.string.dialog_delete_header), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        try
                        {
                            // deleteSeries returns a long, and only 1 is treated as success; any
                            // other value shows the failure toast.
                            long result = objSettingViewModel.deleteSeries(seriesList.get(position),"outward_id_series");

                            if(result == 1l)
                            {
                                // If the deleted name is the active prefix in the constructor
                                // snapshot, the stored setting is set to "" so a removed series
                                // does not stay active.
                                if(configurationData.getOutwardPrefix()!=null && !configurationData.getOutwardPrefix().equals("") && configurationData.getOutwardPrefix().equals(seriesList.get(position)))
                                {
                                    updateConfigData(position,"");
                                }
                                objFragmentHelper.navigateView("Set Outward Series", null);
                                dialog.dismiss();
                            }
                            else
                            {
                                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                            }
                        }
                        catch (Exception je)
                        {
                            // An exception from the delete or the settings write is only printed,
                            // with no toast.
                            je.printStackTrace();
                        }
                    }})
                .setNegativeButton(context.getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();

        // Back and outside touches are ignored, so only the Delete or Cancel button closes the
        // dialog.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        return alertDialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        int id = buttonView.getId();
        OutwardSeriesHolder seriesViewHolder = (OutwardSeriesHolder) buttonView.getTag();
        int position = seriesViewHolder.getPosition();
        switch (id) {
            case R.id.switch_active_series:

                // Switching a row on stores its name, for example "INV", and switching it off
                // stores "", so at most one series is stored as active.
                if(isChecked)
                    updateConfigData(position, seriesList.get(position));
                else
                {
                    updateConfigData(position,"");
                }
                objFragmentHelper.navigateView("Set Outward Series",null);
                break;

            default:
                break;

        }
    }

    /**
     * Writes the outward_id_series key through a new SettingModel. If the key is absent, add()
     * inserts a row whose value is the series name at position, whatever value holds. If the key
     * exists, update() stores value, so passing "" clears it.
     */
    private void updateConfigData(int position,String value)
    {
        ArrayList<SetGetConfig> configData = new ArrayList<>();
        SetGetConfig setGetConfig = new SetGetConfig();
        setGetConfig.setConfigName("outward_id_series");
        setGetConfig.setConfigValue(seriesList.get(position));
        configData.add(setGetConfig);
        // This local SettingModel shadows the SettingViewModel field of the same name.
        SettingModel objSettingViewModel = new SettingModel(MainActivity.instance);
        if (!objSettingViewModel.checkifExist("outward_id_series")) {
            objSettingViewModel.setValue(configData);
            objSettingViewModel.add();

        } else {
            objSettingViewModel.setKey("outward_id_series");
            objSettingViewModel.setValue(value);
            objSettingViewModel.update();

        }
    }
}
