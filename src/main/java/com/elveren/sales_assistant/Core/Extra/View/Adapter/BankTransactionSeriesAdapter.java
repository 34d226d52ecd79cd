/*
 * Lists bank-transaction id series as RecyclerView rows, each with a switch that marks it as the
 * selected series and an icon that deletes it. The stored configuration is read once in the
 * constructor, and its bank series value decides which row's switch is on during binding. Toggling
 * a switch or confirming a delete writes the setting through updateConfigData, and afterwards the
 * "Bank Transaction Id Series" screen is opened again through the fragment helper. The adapter
 * itself listens for clicks and checked changes on every row and finds the row again through the
 * holder kept as each view's tag.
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

public class BankTransactionSeriesAdapter extends RecyclerView.Adapter<BankTransactionSeriesAdapter.BankHolder> implements View.OnClickListener ,CompoundButton.OnCheckedChangeListener{
    /**
     * Series names, one per row; indexes here match adapter positions.
     */
    private final ArrayList<String> list;
    private final Context context;
    private FragmentHelper objFragmentHelper;
    private SettingViewModel objSettingViewModel;
    /**
     * Settings snapshot taken at construction; binding and the delete check compare against it,
     * and nothing in the adapter re-reads it later.
     */
    private SetGetConfig configurationData = null;


    public BankTransactionSeriesAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
        this.objFragmentHelper = new FragmentHelper(MainActivity.instance);
        this.objSettingViewModel = new SettingViewModel(MainActivity.instance);
        this.configurationData = new SetGetConfig();
        // Replaces the empty instance created just above with what the view model returns, so the
        // later null checks cover only the series value, never this object itself.
        this.configurationData = this.objSettingViewModel.get();

    }

    @Override
    public BankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bank_book_id_series, parent, false);

        return new BankHolder(view);

    }

    @Override
    public void onBindViewHolder(BankHolder holder, int position) {
        holder.tvSeriesName.setText(list.get(position));
        // Detaching the listener first stops the setChecked calls below from firing
        // onCheckedChanged and writing settings while a recycled row is rebound.
        holder.scSeries.setOnCheckedChangeListener(null);
        // A row is on only when a non-empty stored series equals its name exactly; with no stored
        // series, or "", every row is off.
        if (configurationData.getBankTransactionSeries()!=null && !configurationData.getBankTransactionSeries().equals("")) {
            if (configurationData.getBankTransactionSeries().equals(list.get(position))) {
                holder.scSeries.setChecked(true);
            } else {
                holder.scSeries.setChecked(false);
            }
        }  else {
            holder.scSeries.setChecked(false);
        }
        // Each view carries its holder so the shared listener methods can recover the row
        // position.
        holder.tvSeriesName.setTag(holder);
        holder.scSeries.setTag(holder);
        holder.ivDeleteSeries.setTag(holder);
        holder.tvSeriesName.setOnClickListener(this);
        // Attached again only after the switch state is set, so only user toggles reach the
        // listener.
        holder.scSeries.setOnCheckedChangeListener(this);
        holder.ivDeleteSeries.setOnClickListener(this);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    public class BankHolder extends RecyclerView.ViewHolder {
        TextView tvSeriesName;
        SwitchCompat scSeries;
        ImageView ivDeleteSeries;

        public BankHolder(View itemView) {
            super(itemView);
            tvSeriesName = (TextView) itemView.findViewById(R.id.tv_cash_series_name);
            scSeries = (SwitchCompat) itemView.findViewById(R.id.switch_active_series_cashlist);
            ivDeleteSeries = (ImageView) itemView.findViewById(R.id.iv_delete_series);
        }
    }

    @Override
    public void onClick(View v) {
        BankHolder bankHolder = (BankHolder)v.getTag();
        int position = bankHolder.getPosition();
        // Only the delete icon has a case; clicks on the series name arrive here but do nothing.
        switch (v.getId()) {
            case R.id.iv_delete_series: {
                AlertDialog alertDialog = deleteSeriesConfirmation(position);
                alertDialog.show();
            } break;

        }
    }

    /**
     * Builds a confirmation that cannot be dismissed by back or outside taps; its positive button
     * deletes the series at position from the "Bank Book" category.
     */
    private AlertDialog deleteSeriesConfirmation(final int position) {
        final AlertDialog alertDialog  = new AlertDialog.Builder(context)
                .setMessage(context.getResources().getString(R.string.dialog_delete_text))
                .setIcon(context.getResources().getDrawable(R.drawable.delete_1))
                .setPositiveButton(context.getResources().getString(R.string.dialog_delete_header),new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            long rowInserted  = objSettingViewModel.deleteSeries(list.get(position),"Bank Book");
                            // Only a result of exactly 1 counts as success; any other value shows
                            // the failure toast.
                            if(rowInserted==1) {
                                // If the deleted series was the selected one, the stored selection
                                // is cleared to "" so it no longer names a removed series.
                                if (configurationData.getBankTransactionSeries() != null && !configurationData.getBankTransactionSeries().equals("") &&
                                        configurationData.getBankTransactionSeries().equals(list.get(position))) {
                                    updateConfigData(position, "");
                                }
                                objFragmentHelper.navigateView("Bank Transaction Id Series", null);
                                dialog.dismiss();
                            } else {
                                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception je) {
                            // Failures thrown by the delete or the settings write are only
                            // printed, so no toast appears for them.
                            je.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.dialog_cancel_text),new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        BankHolder bankHolder = (BankHolder) buttonView.getTag();
        int position = bankHolder.getPosition();
        switch (id){
            case R.id.switch_active_series_cashlist:
                // Turning on passes this row's name as the status; turning off passes "".
                if(isChecked)
                    updateConfigData(position,list.get(position));
                else
                    updateConfigData(position,"");
                // Runs after either branch.
                objFragmentHelper.navigateView("Bank Transaction Id Series", null);
                break;
        }


    }
    /**
     * Writes the "Bank Transaction Series" setting through a new SettingModel. When the key does
     * not exist yet, it inserts a row whose value is the name at position, whatever status is;
     * otherwise it updates the key to status. For example, with the key present, switching row "A"
     * on writes "A" and switching it off writes "".
     */
    private void updateConfigData(int position,String status) {
        ArrayList<SetGetConfig> configData = new ArrayList<SetGetConfig>();
        SetGetConfig setGetConfig = new SetGetConfig();
        setGetConfig.setConfigName("Bank Transaction Series");
        setGetConfig.setConfigValue(list.get(position));
        configData.add(setGetConfig);
        SettingModel objSettingViewModel = new SettingModel(MainActivity.instance);
        if(!objSettingViewModel.checkifExist("Bank Transaction Series")) {
            objSettingViewModel.setValue(configData);
            objSettingViewModel.add();
            // Reads the setting back only to log it.
            Log.d("FSOIS", "aa_so_series_add: " + objSettingViewModel.get().getBankTransactionSeries());
        } else {
            objSettingViewModel.setKey("Bank Transaction Series");
            objSettingViewModel.setValue(status);
            objSettingViewModel.update();
            Log.d("FSOIS", "aa_so_series_update: " + objSettingViewModel.get().getBankTransactionSeries());
        }
    }

}
