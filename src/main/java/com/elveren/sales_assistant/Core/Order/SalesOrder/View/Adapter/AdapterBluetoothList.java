/*
 * Shows paired Bluetooth devices as a RecyclerView list, one row per device name, and reports taps
 * through a RecyclerViewClickListener. The adapter hands its listener to each ViewHolder it
 * creates, and the holder forwards clicks on the row layout along with the row's adapter position.
 * The caller then looks the device up in its own list by that index.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.RecyclerViewClickListener;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class AdapterBluetoothList extends RecyclerView.Adapter<AdapterBluetoothList.ViewHolder> {
    private RecyclerViewClickListener productListner;
    /**
     * Read directly on every bind and count, so the caller must notify the adapter whenever this
     * list changes.
     */
    private ArrayList<BluetoothDevice> pairedDevices;
    private Context context;
    private FragmentHelper objFragmentHelper;



    public AdapterBluetoothList(Context context, ArrayList<BluetoothDevice> pairedDevices, RecyclerViewClickListener productListners) {
        this.context=context;
        this.pairedDevices=pairedDevices;
        this.productListner = productListners;
        objFragmentHelper = new FragmentHelper(context);
    }

    @NonNull
    @Override
    public AdapterBluetoothList.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bluetooth_list, parent, false);
        return new ViewHolder(view,productListner);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only getName() is displayed; the device address is not shown.
        holder.bluetoothDevice.setText(pairedDevices.get(position).getName());
        setTag(holder);
    }


    private void setTag(final ViewHolder holder) {
        holder.llBlueTooth.setTag(holder);
    }

    @Override
    public int getItemCount() {
        return pairedDevices.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RecyclerViewClickListener productListner;
        TextView bluetoothDevice;
        LinearLayout llBlueTooth;


        public ViewHolder(@NonNull View itemView, RecyclerViewClickListener productListners) {
            super(itemView);
            bluetoothDevice =itemView.findViewById(R.id.bluetooth_list);
            llBlueTooth=itemView.findViewById(R.id.ll_blueTooth);

            this.productListner = productListners;
            llBlueTooth.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position can be -1 (RecyclerView.NO_POSITION) while a layout update is pending,
            // and the listener receives it as is.
            productListner.onClick(v, getAdapterPosition());
        }
    }
}
