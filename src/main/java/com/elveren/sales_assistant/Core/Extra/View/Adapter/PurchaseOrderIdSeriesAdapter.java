/*
 * Lists purchase order ID series names in a RecyclerView, each row with the name, a switch marking
 * that series as the active purchase order series, and a delete icon. The adapter serves as the
 * single click and checked-change listener and finds each row's holder through the view tags.
 * Switch changes write the "purchase_order_series" setting through SettingModel and log the value
 * read back. Confirmed deletes go through SettingViewModel and clear the setting if the removed
 * series was active, and both paths then navigate to the "Set Purchase Order Series" view.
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

public class PurchaseOrderIdSeriesAdapter extends RecyclerView.Adapter<PurchaseOrderIdSeriesAdapter.SeriesViewHolder> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private Context context;

    private ArrayList<String> seriesList;
    /**
     * Settings snapshot taken once in the constructor; binding and the delete check compare
     * against its purchase order series.
     */
    private SetGetConfig configurationData = null;
    private FragmentHelper objFragmentHelper;

    private SettingViewModel objSettingViewModel;

    /**
     * Row i shows element i of seriesList; the helpers use MainActivity.instance, which must be
     * set before construction.
     */
    public PurchaseOrderIdSeriesAdapter(Context context, ArrayList<String> seriesList) {
        this.context = context;
        this.seriesList = seriesList;
        objFragmentHelper = new FragmentHelper(MainActivity.instance);
        objSettingViewModel = new SettingViewModel(MainActivity.instance);
        configurationData = new SetGetConfig();
        configurationData = objSettingViewModel.get();
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        // The holder comes from the tag set while binding, and its position is read when the click
        // happens.
        SeriesViewHolder seriesViewHolder = (SeriesViewHolder) view.getTag();
        int position = seriesViewHolder.getPosition();
        switch (id) {

            // Only the delete icon triggers an action; name clicks fall through to the default
            // branch.
            case R.id.iv_purchase_delete_series:
                AlertDialog alertDialog = deleteSeriesConfirmation(position);
                alertDialog.show();
                break;

            default:
                break;

        }
    }

    /**
     * Returns an unshown confirmation dialog for the series at position; onClick calls show().
     */
    private AlertDialog deleteSeriesConfirmation(final int position) {

        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage(context.getResources().getString(R.string.dialog_delete_text))
                .setIcon(context.getResources().getDrawable(R.drawable.delete_1))
                .setPositiveButton(context.getResources().getString(R.string.dialog_delete_header), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            // A returned 1 means the delete succeeded; any other value falls to
                            // the failure toast.
                            long result = objSettingViewModel.deleteSeries(seriesList.get(position), "purchase_order");

                            if (result == 1l) {
                                // Clears the stored series when the deleted name matches the
                                // snapshot's active series, so the setting does not point at a
                                // removed entry.
                                if (configurationData.getPurchaseOrderSeries() != null && !configurationData.getPurchaseOrderSeries().equals("") && configurationData.getPurchaseOrderSeries().equals(seriesList.get(position))) {
                                    updateConfigData(position, "");
                                }
                                objFragmentHelper.navigateView("Set Purchase Order Series", null);
                                dialog.dismiss();
                            } else {
                                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception je) {
                            // Exceptions from the delete or the settings update are printed only.
                            je.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();

        // Back and outside touches do not close the dialog; only its two buttons do.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        return alertDialog;
    }

    /**
     * Writes the purchase_order_series key through a new SettingModel. A missing key is inserted
     * with the series name at position as its value, ignoring series. An existing key is updated
     * to series, so "" turns the active series off.
     */
    private void updateConfigData(int position, String series) {
        ArrayList<SetGetConfig> configData = new ArrayList<>();
        SetGetConfig setGetConfig = new SetGetConfig();
        setGetConfig.setConfigName("purchase_order_series");
        setGetConfig.setConfigValue(seriesList.get(position));
        configData.add(setGetConfig);
        SettingModel objSettingViewModel = new SettingModel(MainActivity.instance);
        if (!objSettingViewModel.checkifExist("purchase_order_series")) {
            objSettingViewModel.setValue(configData);
            objSettingViewModel.add();
            // Reads the settings back after the write so the log shows what was actually stored.
            Log.d("FSOIS", "aa_so_series_add: "+objSettingViewModel.get().getPurchaseOrderSeries());
        } else {
            objSettingViewModel.setKey("purchase_order_series");
            objSettingViewModel.setValue(series);
            objSettingViewModel.update();
            Log.d("FSOIS", "aa_so_series_update: "+objSettingViewModel.get().getPurchaseOrderSeries());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        int id = buttonView.getId();
        SeriesViewHolder seriesViewHolder = (SeriesViewHolder) buttonView.getTag();
        int position = seriesViewHolder.getPosition();
        switch (id) {
            case R.id.switch_purchase_active_series:

                // On stores this row's name and off stores "", so for example switching "PO" off
                // leaves the stored value empty.
                if (isChecked)
                    updateConfigData(position, seriesList.get(position));
                else {
                    updateConfigData(position, "");
                }
                objFragmentHelper.navigateView("Set Purchase Order Series", null);
                break;

            default:
                break;

        }
    }

    @Override
    public SeriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_purchase_order_id_series, parent, false);
        return new SeriesViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SeriesViewHolder holder, int position) {

        holder.tvSeriesName.setText(seriesList.get(position));
        // Removing the listener before setChecked keeps a recycled holder from writing settings
        // and navigating during binding.
        holder.scSeries.setOnCheckedChangeListener(null);
        // A switch is on only for the row whose name equals a non-null, non-empty stored series;
        // otherwise every switch is off.
        if (configurationData.getPurchaseOrderSeries() != null && !configurationData.getPurchaseOrderSeries().equals("")) {
            if (configurationData.getPurchaseOrderSeries().equals(seriesList.get(position))) {
                holder.scSeries.setChecked(true);
            } else
                holder.scSeries.setChecked(false);
        } else
            holder.scSeries.setChecked(false);
        // The holder is stored on each view so the shared listeners can find the row position.
        holder.tvSeriesName.setTag(holder);
        holder.scSeries.setTag(holder);
        holder.ivDeleteSeries.setTag(holder);
        holder.tvSeriesName.setOnClickListener(this);
        holder.scSeries.setOnCheckedChangeListener(this);
        holder.ivDeleteSeries.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return seriesList.size();
    }

    /**
     * Holds the name text, active switch and delete icon of one adapter_purchase_order_id_series
     * row.
     */
    public class SeriesViewHolder extends RecyclerView.ViewHolder {
        TextView tvSeriesName;
        SwitchCompat scSeries;
        ImageView ivDeleteSeries;

        public SeriesViewHolder(View itemView) {
            super(itemView);
            tvSeriesName = itemView.findViewById(R.id.tv_purchase_series_name);
            scSeries = itemView.findViewById(R.id.switch_purchase_active_series);
            ivDeleteSeries = itemView.findViewById(R.id.iv_purchase_delete_series);
        }
    }
}
