/*
 * Lists cash-transaction id series as RecyclerView rows, each with a switch that selects the
 * series and an icon that deletes it. The constructor loads the stored configuration once, and
 * binding turns on the switch whose name matches its cash series value. A switch toggle or a
 * confirmed delete goes through updateConfigData to store the "Cash Transaction Series" setting,
 * then the "Cash Transaction Id Series" screen is opened again. A single adapter instance handles
 * clicks and checked changes for all rows, getting each row's holder back from the view's tag.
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

public class CashTransactionSeriesAdapter extends RecyclerView.Adapter<CashTransactionSeriesAdapter.CashTransactionHolder> implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {
    /**
     * Series names shown one per row, indexed by adapter position.
     */
    private final ArrayList<String> list;
    private final Context context;
    private FragmentHelper objFragmentHelper;
    private SettingViewModel objSettingViewModel;
    /**
     * Configuration read once in the constructor; both binding and the delete check use this copy.
     */
    private SetGetConfig configurationData = null;
    public CashTransactionSeriesAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
        this.objFragmentHelper = new FragmentHelper(MainActivity.instance);
        this.objSettingViewModel = new SettingViewModel(MainActivity.instance);
        this.configurationData = new SetGetConfig();
        // The freshly created empty instance is overwritten by the view model's result.
        this.configurationData = this.objSettingViewModel.get();
    }

    @Override
    public CashTransactionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_cash_trans_id_series, parent, false);

        return new CashTransactionHolder(view);
    }

    @Override
    public void onBindViewHolder(CashTransactionHolder holder, int position) {
        holder.tvSeriesName.setText(list.get(position));
        // Clearing the listener before setChecked keeps rebinding a recycled row from triggering
        // onCheckedChanged and a settings write.
        holder.scSeries.setOnCheckedChangeListener(null);
        // Checked only when the stored series is non-empty and equals this row's name exactly;
        // otherwise every row is unchecked.
        if (configurationData.getCashTransactionSeries()!=null && !configurationData.getCashTransactionSeries().equals("")) {
            if (configurationData.getCashTransactionSeries().equals(list.get(position))) {
                holder.scSeries.setChecked(true);
            } else {
                holder.scSeries.setChecked(false);
            }
        }  else {
            holder.scSeries.setChecked(false);
        }
        // The holder is stored on each view so onClick and onCheckedChanged can read the row
        // position back.
        holder.tvSeriesName.setTag(holder);
        holder.scSeries.setTag(holder);
        holder.ivDeleteSeries.setTag(holder);
        holder.tvSeriesName.setOnClickListener(this);
        // Listener goes back on only after the state is applied.
        holder.scSeries.setOnCheckedChangeListener(this);
        holder.ivDeleteSeries.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View view) {
        int id=view.getId();
        CashTransactionHolder cashTransactionHolder = (CashTransactionHolder)view.getTag();
        int position = cashTransactionHolder.getPosition();
        // The delete icon is the only handled id; taps on the series name fall through.
        switch (id) {
            case R.id.iv_delete_series: {
                AlertDialog alertDialog = deleteSeriesConfirmation(position);
                alertDialog.show();
            } break;
        }
    }

    /**
     * Non-cancelable confirmation whose delete button removes the series at position under the
     * "Cash Report" category.
     */
    private AlertDialog deleteSeriesConfirmation (final int position) {
        final AlertDialog alertDialog  = new AlertDialog.Builder(context)
                .setMessage(context.getResources().getString(R.string.dialog_delete_text))
                .setIcon(context.getResources().getDrawable(R.drawable.delete_1))
                .setPositiveButton(context.getResources().getString(R.string.dialog_delete_header),new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            long rowInserted  = objSettingViewModel.deleteSeries(list.get(position),"Cash Report");
                            // Exactly one affected row means success; any other result shows the
                            // failure toast.
                            if(rowInserted==1) {
                                // Clears the stored selection to "" when the series being deleted
                                // is the currently selected one.
                                if (configurationData.getCashTransactionSeries()!= null && !configurationData.getCashTransactionSeries().equals("") &&
                                        configurationData.getCashTransactionSeries().equals(list.get(position))) {
                                    updateConfigData(position, "");
                                }
                                objFragmentHelper.navigateView("Cash Transaction Id Series", null);
                                dialog.dismiss();
                            } else {
                                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception je) {
                            // Exceptions are only printed; the user gets no message for them.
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
        // Back presses and outside taps cannot close the dialog; only its buttons can.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        CashTransactionHolder cashTransactionHolder = (CashTransactionHolder)buttonView.getTag();
        int position = cashTransactionHolder.getPosition();
        switch(id) {
            case R.id.switch_active_series_cashlist:
                // On stores this row's name as the status, off stores "".
                if (isChecked) {
                    updateConfigData(position, list.get(position));
                } else {
                    updateConfigData(position,"");}
                    // Sits outside the else block, so the screen is reopened after either branch.
                    objFragmentHelper.navigateView("Cash Transaction Id Series", null);
                break;

        }
    }

    /**
     * Saves the "Cash Transaction Series" setting via a new SettingModel. If the key is absent it
     * adds a row valued with the name at position, regardless of status; if present it updates the
     * key to status. For instance, with the key already stored, switching "B" off writes "" and
     * switching it on writes "B".
     */
    private void updateConfigData (final int position,String status) {
        ArrayList<SetGetConfig> configData = new ArrayList<SetGetConfig>();
        SetGetConfig setGetConfig = new SetGetConfig();
        setGetConfig.setConfigName("Cash Transaction Series");
        setGetConfig.setConfigValue(list.get(position));
        configData.add(setGetConfig);
        SettingModel objSettingViewModel = new SettingModel(MainActivity.instance);
        if(!objSettingViewModel.checkifExist("Cash Transaction Series")) {
            objSettingViewModel.setValue(configData);
            objSettingViewModel.add();
            // Reads the value back purely for the debug log.
            Log.d("FSOIS", "aa_so_series_add: " + objSettingViewModel.get().getCashTransactionSeries());
        } else {
            objSettingViewModel.setKey("Cash Transaction Series");
            objSettingViewModel.setValue(status);
            objSettingViewModel.update();
            Log.d("FSOIS", "aa_so_series_update: " + objSettingViewModel.get().getCashTransactionSeries());
        }
    }

    /**
     * Holds the name label, selection switch and delete icon of one row.
     */
    public class CashTransactionHolder extends RecyclerView.ViewHolder {
        TextView tvSeriesName;
        SwitchCompat scSeries;
        ImageView ivDeleteSeries;
        public CashTransactionHolder (View itemView) {
            super(itemView);
            tvSeriesName = (TextView) itemView.findViewById(R.id.tv_cash_series_name);
            scSeries = (SwitchCompat) itemView.findViewById(R.id.switch_active_series_cashlist);
            ivDeleteSeries = (ImageView)itemView.findViewById(R.id.iv_delete_series);
        }
    }
}
