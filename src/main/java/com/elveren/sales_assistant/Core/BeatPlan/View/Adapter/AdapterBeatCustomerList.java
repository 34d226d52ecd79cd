/*
 * Shows a list of customers as a RecyclerView. When the mode string is "new_beat", each row gets a
 * checkbox whose ticks are kept in step with the static FragmentBeatCreatNew.beatCustomersList.
 * The constructor seeds that shared list from customers already flagged as checked. After that,
 * onCheckedChanged adds or removes entries as boxes change, and it also updates the customer's own
 * checked flag. A tap on the row body toggles the box, so both gestures go through the same
 * listener.
 */
package com.elveren.sales_assistant.Core.BeatPlan.View.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.BeatPlan.Model.Entity.SetGetBeatEntity;
import com.elveren.sales_assistant.Core.BeatPlan.View.Fragment.FragmentBeatCreatNew;
import com.elveren.sales_assistant.Core.BeatPlan.ViewModel.BeatViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * The adapter is both the checkbox listener and the row click listener for every row, so each
 * handler finds its row through the BeatHolder stored as the view's tag.
 */
public class AdapterBeatCustomerList extends RecyclerView.Adapter<AdapterBeatCustomerList.BeatHolder> implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    public boolean isCheckboxVisible = false;
    public ArrayList<SetGetPartyName> beatList;
    public ArrayList<Integer> selectedIds;
    String isNewBeat = "";
    private Context context;
    private DatabaseHandler objDatabaseHandlar;
    private FragmentHelper objFragmentHelper;
    private BeatViewModel objBeatViewModel;
    private Bundle bundle;

    /**
     * isNewBeat must not be null, because equals is called on it. The list reference is kept as
     * given, so the checked flags set here change the caller's SetGetPartyName objects.
     */
    public AdapterBeatCustomerList(Context context, ArrayList<SetGetPartyName> beatList, String isNewBeat) {
        this.context = context;
        this.beatList = beatList;
        this.isNewBeat = isNewBeat;
        objFragmentHelper = new FragmentHelper(context);
        objBeatViewModel = new BeatViewModel(context);
        // Rows shown ticked start in the shared selection, as binding no longer ticks them through
        // the listener.
        if (isNewBeat.equals("new_beat")) {
            for (int i = 0; i < beatList.size(); i++) {
                if (beatList.get(i).getCustomerChecked()) {
                    SetGetBeatEntity setGetBeatEntity = new SetGetBeatEntity();
                    setGetBeatEntity.setBeatCustomerCode(beatList.get(i).getCustomerCode());
                    setGetBeatEntity.setBeatCustomerName(beatList.get(i).getPartyName());
                    FragmentBeatCreatNew.beatCustomersList.add(setGetBeatEntity);
                }
            }
        }
    }

    @Override
    public BeatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_beat_customer_list, parent, false);
        return new BeatHolder(view);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag is the holder set during binding, and the position is read from it at event time
        // rather than captured when the row was bound.
        BeatHolder beatHolder = (BeatHolder) buttonView.getTag();
        int position = beatHolder.getPosition();
        Log.d("abcl", "aa_isChecked " + isChecked);
        // A tick appends a new entity holding the customer's code and name, and records the tick
        // on the customer so a rebind shows it again.
        if (isChecked) {
            SetGetBeatEntity setGetBeatEntity = new SetGetBeatEntity();
            setGetBeatEntity.setBeatCustomerCode(beatList.get(position).getCustomerCode());
            setGetBeatEntity.setBeatCustomerName(beatList.get(position).getPartyName());
            FragmentBeatCreatNew.beatCustomersList.add(setGetBeatEntity);
            beatList.get(position).setCustomerChecked(true);
        } else {
            beatList.get(position).setCustomerChecked(false);
            String beatCustomerCode = beatList.get(position).getCustomerCode();
            // An untick scans the shared list and removes entries whose customer code matches this
            // row's code.
            for (int i = 0; FragmentBeatCreatNew.beatCustomersList.size() > i; i++) {
                String beatCustomerCodes = FragmentBeatCreatNew.beatCustomersList.get(i).getBeatCustomerCode();
                if (beatCustomerCode.equals(beatCustomerCodes)) {
                    FragmentBeatCreatNew.beatCustomersList.remove(i);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(BeatHolder holder, int position) {
        if (isNewBeat.equals("new_beat")) {
            holder.cbBeatCustomer.setVisibility(View.VISIBLE);
            holder.cbBeatCustomer.setTag(holder);
            // The listener is detached before setChecked below, so restoring a recycled row's
            // state does not run onCheckedChanged. For example, rebinding a ticked view to an
            // unticked customer would otherwise remove that customer's entry from the shared list.
            holder.cbBeatCustomer.setOnCheckedChangeListener(null);

            holder.llBeatCustomerList.setTag(holder);
            // Row-body taps are wired only in selection mode, so in the other mode the row does
            // not respond to taps.
            holder.llBeatCustomerList.setOnClickListener(this);
        } else {
            // Outside selection mode the box is hidden and gets no listener, so setChecked below
            // only sets state and never touches the shared list.
            holder.cbBeatCustomer.setVisibility(View.GONE);
        }
        holder.tvBeatCustomerName.setText(beatList.get(position).getPartyName());

        //ckecking and unchecking the customers those are present in beat
        if (beatList.get(position).getCustomerChecked() == true) {
            holder.cbBeatCustomer.setChecked(true);
        } else {
            holder.cbBeatCustomer.setChecked(false);
        }
        if (isNewBeat.equals("new_beat")) {
            // The listener is reattached only after the stored state has been applied, so only
            // user changes reach onCheckedChanged.
            holder.cbBeatCustomer.setOnCheckedChangeListener(this);
        }
    }


    @Override
    public void onClick(View v) {
        BeatHolder viewHolder = null;
        int getId = v.getId();
        viewHolder = (BeatHolder) v.getTag();
        int position = viewHolder.getPosition();
        switch (getId) {
            case R.id.ll_beat_customer_list:
                // Flipping the box here fires onCheckedChanged, so a row tap updates the shared
                // list exactly as a direct checkbox tap does.
                if (viewHolder.cbBeatCustomer.isChecked() == true) {
                    viewHolder.cbBeatCustomer.setChecked(false);
                } else {
                    viewHolder.cbBeatCustomer.setChecked(true);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return beatList.size();
    }

    /**
     * Holds the name label, the checkbox and the row container that takes the row-body click.
     */
    public class BeatHolder extends RecyclerView.ViewHolder {
        TextView tvBeatCustomerName;
        CheckBox cbBeatCustomer;
        public LinearLayout llBeatCustomerList;

        public BeatHolder(View itemView) {
            super(itemView);
            tvBeatCustomerName = (TextView) itemView.findViewById(R.id.tv_beat_customer_name);
            llBeatCustomerList = (LinearLayout) itemView.findViewById(R.id.ll_beat_customer_list);
            cbBeatCustomer = (CheckBox) itemView.findViewById(R.id.cb_beat_customer);

        }

    }
}
