/*
 * Lists sales order ID series names in a RecyclerView, each row with a switch that marks the
 * series as the active sales order series and a delete icon. The active series is read once from
 * settings in the constructor, and each switch is checked at bind time against that snapshot.
 * Toggling a switch writes the sales_order_series setting through SettingModel and logs the stored
 * result. Deleting a series goes through SettingViewModel under the "sale_order" type after
 * confirmation, clearing the setting if the deleted series was active. After each change the
 * screen is shown again by the name "Set Sales Order Series" through FragmentHelper.
 */
package com.elveren.sales_assistant.Core.Extra.View.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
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

public class OrderIdSeriesAdapter extends RecyclerView.Adapter<OrderIdSeriesAdapter.SeriesViewHolder> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private Context context;
    private ArrayList<String> seriesList;
    private SettingViewModel objSettingViewModel;
    /**
     * Configuration read once at construction. Later writes by this adapter do not update it, so
     * bind results follow the settings as they stood when the adapter was created.
     */
    private SetGetConfig configurationData = null;
    private FragmentHelper objFragmentHelper;

    public OrderIdSeriesAdapter(Context context, ArrayList<String> seriesList) {
        this.context = context;
        this.seriesList = seriesList;
        // Depends on MainActivity.instance already being set, because both helpers are built on it
        // rather than on the passed context.
        objFragmentHelper = new FragmentHelper(MainActivity.instance);
        objSettingViewModel = new SettingViewModel(MainActivity.instance);
        configurationData = new SetGetConfig();
        configurationData = objSettingViewModel.get();
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        SeriesViewHolder seriesViewHolder = (SeriesViewHolder) view.getTag();
        // Every view routed here carries its holder as a tag. The position is taken when the click
        // happens, and only the delete icon id leads to any action.
        int position = seriesViewHolder.getPosition();
        switch (id) {
            case R.id.iv_delete_series:
                AlertDialog alertDialog = deleteSeriesConfirmation(position);
                alertDialog.show();
                break;
        }
    }

    public class SeriesViewHolder extends RecyclerView.ViewHolder {
        TextView tvSeriesName;
        SwitchCompat scSeries;
        ImageView ivDeleteSeries;

        public SeriesViewHolder(View itemView) {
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
                            // The series is deleted under the "sale_order" type. A result of 1
                            // counts as success, and any other value shows the failure toast with
                            // the dialog still open.
                            if (objSettingViewModel.deleteSeries(seriesList.get(position), "sale_order") == 1) {
                                // Clears the stored series only when the deleted entry was the
                                // active one. For example, deleting "SO" while "SO" is active
                                // stores "".
                                if (configurationData.getSalesOrderSeries() != null && !configurationData.getSalesOrderSeries().equals("")
                                        && configurationData.getSalesOrderSeries().equals(seriesList.get(position))) {
                                    updateConfigData(position, "");
                                }
                                // The screen is shown again by name instead of notifying the
                                // adapter of the removed row.
                                objFragmentHelper.navigateView("Set Sales Order Series", null);
                                dialog.dismiss();
                            } else
                                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            // Failures are only printed, so the dialog stays open without any
                            // message.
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
        // Back presses and outside touches are ignored, so only the delete or cancel button closes
        // the dialog.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        SeriesViewHolder seriesViewHolder = (SeriesViewHolder) buttonView.getTag();
        int position = seriesViewHolder.getPosition();
        switch (id) {
            case R.id.switch_active_series:
                // Turning a switch on stores this row's series and turning it off stores an empty
                // string, so the most recent toggle decides the single active series.
                if (isChecked)
                    updateConfigData(position, seriesList.get(position));
                else
                    updateConfigData(position, "");
                objFragmentHelper.navigateView("Set Sales Order Series", null);
                break;
        }
    }

    /*Update Configuration with selected series*/
    private void updateConfigData(int position, String series) {
        // The setting is inserted when the sales_order_series key is absent and otherwise updated
        // to series. For example, turning "SO" on when the key exists stores "SO".
        ArrayList<SetGetConfig> configData = new ArrayList<>();
        SetGetConfig setGetConfig = new SetGetConfig();
        setGetConfig.setConfigName("sales_order_series");
        setGetConfig.setConfigValue(seriesList.get(position));
        configData.add(setGetConfig);
        SettingModel objSettingViewModel = new SettingModel(MainActivity.instance);
        if (objSettingViewModel.checkifExist("sales_order_series") == false) {
            objSettingViewModel.setValue(configData);
            objSettingViewModel.add();
            // Both paths read the setting back through get() and log the result, which shows what
            // was actually stored after the write.
            Log.d("FSOIS", "aa_so_series_add: " + objSettingViewModel.get().getSalesOrderSeries());
        } else {
            objSettingViewModel.setKey("sales_order_series");
            objSettingViewModel.setValue(series);
            objSettingViewModel.update();
            Log.d("FSOIS", "aa_so_series_update: " + objSettingViewModel.get().getSalesOrderSeries());
        }
    }

    @Override
    public SeriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_id_series, parent, false);
        return new SeriesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SeriesViewHolder holder, int position) {
        holder.tvSeriesName.setText(seriesList.get(position));
        // Removing the listener before setChecked keeps binding a recycled holder from triggering
        // onCheckedChanged and rewriting the setting.
        holder.scSeries.setOnCheckedChangeListener(null);
        // Only the row equal to the stored series is switched on, and a null or empty stored
        // series leaves every row off. For example, stored "SO" with rows "SO" and "WEB" gives on,
        // then off.
        if (configurationData.getSalesOrderSeries() != null && !configurationData.getSalesOrderSeries().equals("")) {
            if (configurationData.getSalesOrderSeries().equals(seriesList.get(position)))
                holder.scSeries.setChecked(true);
            else
                holder.scSeries.setChecked(false);
        } else {
            holder.scSeries.setChecked(false);
        }
        // Tags link each view back to its holder so the shared listeners can find the row
        // position.
        holder.tvSeriesName.setTag(holder);
        holder.scSeries.setTag(holder);
        holder.ivDeleteSeries.setTag(holder);
        // The name view is wired to onClick, which ignores any id other than the delete icon.
        holder.tvSeriesName.setOnClickListener(this);
        holder.scSeries.setOnCheckedChangeListener(this);
        holder.ivDeleteSeries.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return seriesList.size();
    }
}
