package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import androidx.fragment.app.Fragment;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class FragmentTaxOrder extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    private BluetoothAdapter mBluetoothAdapter;
    public static BluetoothSocket mmSocket;
    /**
     * Static and shared by every fragment instance; it must be set before ConnectSocketTask runs.
     */
    public static BluetoothDevice mmDevice;
    public InputStream mmInputStream;
    public OutputStream mmOutputStream;

    // Opens an RFCOMM socket to the selected Bluetooth device in the background.
    public class ConnectSocketTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... mApi) {
            Boolean isConnect = false;
            try {
                UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");// Standard SerialPortService ID
                mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);
                // Replaces the socket from the line above with one opened on RFCOMM channel 1
                // through the createRfcommSocket(int) method, called by reflection; if that method
                // cannot be found or invoked, the catch below returns false.
                mmSocket = (BluetoothSocket) mmDevice.getClass().getMethod("createRfcommSocket",
                        new Class[]{int.class}).invoke(mmDevice, 1);

                // Discovery is cancelled before connect() because an ongoing scan slows the
                // connection.
                mBluetoothAdapter.cancelDiscovery();
                Log.d("mmSocket", "" + mmSocket);
                // Both branches connect and open the streams the same way, so this check does not
                // change the result.
                if (mmSocket.isConnected()) {
                    isConnect = true;
                    mmSocket.connect();
                    mmInputStream = mmSocket.getInputStream();
                    mmOutputStream = mmSocket.getOutputStream();
                    Log.d("aa_mmSocket", "connected= " + mmSocket.isConnected());

                } else {
                    isConnect = true;
                    mmSocket.connect();
                    mmInputStream = mmSocket.getInputStream();
                    mmOutputStream = mmSocket.getOutputStream();
                }

                Log.d("aa_OutputStream", "" + mmOutputStream);
                Log.d("aa_InputStream", "" + mmInputStream);

            } catch (Exception e) {
                // Any failure, including a null device or adapter, ends here, so true means both
                // streams were opened.
                isConnect = false;
                e.printStackTrace();
                Log.d("aa_ExceptionValue", "" + e.getMessage());
            }
            return isConnect;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            Log.d("result", "" + aBoolean);
        }
    }


}
