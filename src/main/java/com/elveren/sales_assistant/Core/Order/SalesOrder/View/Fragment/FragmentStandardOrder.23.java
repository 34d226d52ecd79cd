package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.AdapterBluetoothList;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.PrinterCommand;
import com.elveren.sales_assistant.R;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fragment holding the Bluetooth receipt-printing helpers; device and socket are static, so every
 * instance shares one printer connection, while the two streams belong to the instance.
 */
public class FragmentStandardOrder extends Fragment implements View.OnClickListener, SearchView.OnQueryTextListener, SearchView.OnCloseListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
    public static BluetoothDevice mmDevice;
    public static BluetoothSocket mmSocket;
    private BluetoothAdapter mBluetoothAdapter;
    public OutputStream mmOutputStream = null;
    public InputStream mmInputStream = null;

    /**
     * Strips every whitespace char matched by \s, inside the string as well as at the ends; e.g.
     * "A B\tC" becomes "ABC". A null argument throws at matcher().
     */
    private String removeSpaces(String st_1) {
        Pattern pattern = Pattern.compile("\\s");

        Matcher matcher = pattern.matcher(st_1);

        st_1.trim();
        boolean found = matcher.find();
        if (found) {
            st_1 = matcher.replaceAll("");
        }
        return st_1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (mmOutputStream != null) {
                try {
                    mmOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (mmInputStream != null) {
                try {
                    mmInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (mmSocket != null) {
                try {
                    mmSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mmDevice = null;
                mmSocket = null;
            }
        } finally {
            if (mmOutputStream != null) {
                try {
                    mmOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (mmInputStream != null) {
                try {
                    mmInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (mmSocket != null) {
                try {
                    mmSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mmDevice = null;
                mmSocket = null;
            }
        }
    }


    /**
     * Encodes the text as GB2312 and appends no line feed; needs a connected mmOutputStream.
     */
    private void printText(String msg) {
        try {
            mmOutputStream.write(msg.getBytes("GB2312"));

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the String overload, this one follows the bytes with a feed line.
     */
    private void printText(byte[] msg) {
        try {
            mmOutputStream.write(msg);
            printNewLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void printNewLine() {
        try {
            mmOutputStream.write(PrinterCommand.FEED_LINE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints a label and a value on a 32-column receipt with the value pushed right; e.g. "Rice"
     * (4) and "120.00" (6) give 28 free columns, so 22 spaces precede the value.
     */
    private void leftRight(String StrValue, String Str2Vlaue) {

        Log.d("StrVlaue" + StrValue, "strLength" + StrValue.length());
        Log.d("Str2Vlaue" + Str2Vlaue, "strLength" + Str2Vlaue.length());

        // Labels over 25 chars wrap: the first 25 go on one line, the tail from index 25 goes
        // below it, and the value follows on its own line.
        if ((StrValue.length() > 25)) {
            String string1 = StrValue.substring(25, StrValue.length());
            String string2 = StrValue.replace(string1, "");

            try {
                mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                mmOutputStream.write(string2.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
            printNewLine();
            printText(string1);

            int finalPadding = 0;
            StrValue.length();

            String str = StrValue;
            String spaceLength = " ";
            // Padding here is measured from the full label length; a 30-char label leaves
            // spaceCount 2, so any value longer than 2 chars gets no padding.
            int spaceCount = 32 - str.length();
            if (spaceCount > Str2Vlaue.length()) {
                finalPadding = spaceCount - Str2Vlaue.length();
            } else {
                Str2Vlaue.isEmpty();
            }
            // new char[n] holds n '\0' chars; swapping them for spaces yields n spaces, e.g. 3
            // gives "   ".
            spaceLength = new String(new char[finalPadding]).replace("\0", " ");
            str = spaceLength + Str2Vlaue;
            str.trim();

            printText(str);
            printNewLine();
        } else {

            printText(StrValue);

            // Label and value go out with no line feed between them, so they share one line; the
            // two together must fit 32 chars, since a negative finalPadding makes new char[] throw
            // NegativeArraySizeException.
            int spaceCount = 32 - StrValue.length();
            int finalPadding = spaceCount - Str2Vlaue.length();
            String spaceLength = new String(new char[finalPadding]).replace("\0", " ");
            String str1 = spaceLength + Str2Vlaue;
            printText(str1);


        }
    }

    /**
     * Like leftRight, but long labels split after 20 chars and the padding is measured from the
     * tail, so the value ends at column 32 on the second line.
     */
    private void leftRightAlign(String StrValue, String Str2Vlaue) {

        Log.d("StrVlaue" + StrValue, "strLength" + StrValue.length());
        Log.d("Str2Vlaue" + Str2Vlaue, "strLength" + Str2Vlaue.length());
        if ((StrValue.length() > 20)) {

            String string1 = StrValue.substring(0, 20);
            Log.d("string1", "" + string1);
            printText(string1);

            printNewLine();

            String string2 = StrValue.substring(20);
            Log.d("string2", "" + string2);
            printText(string2);


            int finalPadding = 0;


            String str = string2;
            String spaceLength = " ";

            // E.g. a 26-char label leaves a 6-char tail, so spaceCount is 26; value "45.00" (5)
            // gets 21 spaces, and 6 + 21 + 5 = 32.
            int spaceCount = 32 - str.length();
            if (spaceCount > Str2Vlaue.length()) {
                finalPadding = spaceCount - Str2Vlaue.length();
            } else {
                Str2Vlaue.isEmpty();
            }

            spaceLength = new String(new char[finalPadding]).replace("\0", " ");
            str = spaceLength + Str2Vlaue;
            str.trim();
            printText(str);
        } else {

            printText(StrValue);

            int spaceCount = 32 - StrValue.length();

            int finalPadding = spaceCount - Str2Vlaue.length();

            String spaceLength = new String(new char[finalPadding]).replace("\0", " ");

            String str1 = spaceLength + Str2Vlaue;

            printText(str1);


        }
    }

    /**
     * size 0 to 3 picks one mode sequence and align 0 to 2 picks alignment; any other value writes
     * nothing for that setting. No reset follows, so later text keeps the mode. The text uses the
     * platform default charset, unlike printText(String).
     */
    private void printCustom(String msg, int size, int align) {
//Print config "mode"
        byte[] cc = new byte[]{0x1B, 0x21, 0x03};
        byte[] bb = new byte[]{0x1B, 0x21, 0x08};  // bold text
        byte[] bb2 = new byte[]{0x1B, 0x21, 0x20}; // double width
        byte[] bb3 = new byte[]{0x1B, 0x21, 0x10}; // double height
        byte[] cc1 = new byte[]{0x1B, 0x21, 0x03};

        byte[] bb1 = new byte[]{0x1B, 0x14, 0};
        // Setting the low bit makes the third byte 1, giving {0x1B, 0x14, 1}.
        bb1[2] |= 1;


        try {
            switch (size) {
                case 0:
                    mmOutputStream.write(bb1);
                    break;
                case 1:
                    mmOutputStream.write(bb);
                    break;
                case 2:
                    mmOutputStream.write(bb2);
                    break;
                case 3:
                    mmOutputStream.write(bb3);
                    break;
            }

            switch (align) {
                case 0:
                    //left align
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                    break;
                case 1:
                    //center align
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_CENTER);
                    break;
                case 2:
                    //right align
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_RIGHT);
                    break;
            }
            mmOutputStream.write(msg.getBytes());
            // 0x0A ends the line so the next write starts on a fresh one.
            mmOutputStream.write(0x0A);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * If Bluetooth is off, the enable request is started but the bonded list is read at once
     * without waiting for the result. The dialog opens even when that list is empty, and key is
     * handed on to shareData after a device is picked.
     */
    private void connectToPrinterForPrint(String key) {

        try {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            if (mBluetoothAdapter == null) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.blu_Adp_not_ava), Toast.LENGTH_SHORT).show();
            } else {
                if (!mBluetoothAdapter.isEnabled()) {
                    Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBluetooth, 0);
                }
            }
            if (mBluetoothAdapter != null) {
                Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
                ArrayList<BluetoothDevice> pairedDevicesl = new ArrayList<BluetoothDevice>();
                if (pairedDevices.size() > 0) {
                    for (BluetoothDevice device : pairedDevices) {
                        pairedDevicesl.add(device);
                    }
                }
                showDialogForBluetooth(pairedDevicesl, key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Built on MainActivity.instance. The list adapter is set only when devices is non-empty, so
     * an empty list shows just the close button. With back and outside taps disabled, only the
     * close button or a device pick dismisses it.
     */
    private void showDialogForBluetooth(final ArrayList<BluetoothDevice> devices, final String key) {

        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_bluetooth_list);

        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        RecyclerView rvBluetoothList;
        LinearLayoutManager layoutManager;

        rvBluetoothList = (RecyclerView) dialog.findViewById(R.id.bluetooth_recycler_view);

        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        rvBluetoothList.setLayoutManager(layoutManager);

        if (devices.size() > 0) {
            RecyclerViewClickListener recyclerViewClickListener;
            recyclerViewClickListener = new RecyclerViewClickListener() {
                @Override
                public void onClick(View view, int position) {
                    switch (view.getId()) {
                        case R.id.ll_blueTooth:
                            Log.d("aa_ll_bluetoooth", "clicked= " + R.id.ll_blueTooth);
                            mmDevice = devices.get(position);
                            Boolean Result = false;
                            try {
                                // get() blocks the click handler's thread until doInBackground
                                // returns, so shareData runs only after the connect attempt has
                                // finished.
                                Result = new FragmentStandardOrder.ConnectSocketTask().execute().get();
                            } catch (InterruptedException | ExecutionException e) {
                                e.printStackTrace();
                            }
                            FragmentStandardOrder.this.shareData(key);
                            dialog.dismiss();
                            break;
                    }
                }
            };
            AdapterBluetoothList BluetoothListAdapter = new AdapterBluetoothList(getActivity(), devices, recyclerViewClickListener);
            rvBluetoothList.setAdapter(BluetoothListAdapter);
        }
        ImageView imgCancelButton = (ImageView) dialog.findViewById(R.id.btn_close);
        imgCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public class ConnectSocketTask extends AsyncTask<Void, Void, Boolean> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            Boolean success = false;
            try {
                // Serial Port Profile UUID
                UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
                mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);
                // The reflective call on channel 1 replaces the socket built from the UUID; only
                // the channel-1 socket is used from here on.
                mmSocket = (BluetoothSocket) mmDevice.getClass().getMethod("createRfcommSocket", new Class[]{int.class}).invoke(mmDevice, 1);
                // Android advises stopping device discovery before connect, because a running
                // discovery slows the connection.
                mBluetoothAdapter.cancelDiscovery();
                Log.d("aa_mmSocket", "" + mmSocket);
                if (mmSocket.isConnected()) {
                    success = true;
                    mmSocket.connect();
                    mmInputStream = mmSocket.getInputStream();
                    mmOutputStream = mmSocket.getOutputStream();
                    Log.d("aa_mmSocket", "connected= " + mmSocket.isConnected());
                } else {
                    success = true;
                    mmSocket.connect();
                    mmInputStream = mmSocket.getInputStream();
                    mmOutputStream = mmSocket.getOutputStream();

                }
                Log.d("aa_OutputStream", "" + mmOutputStream);
                Log.d("aa_InputStream", "" + mmInputStream);
            } catch (Exception e) {
                success = false;
                e.printStackTrace();
                Log.d("aa_ExceptionValue", "" + e.getMessage());
            }
            return success;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            Log.d("result", "" + result);
        }
    }


    /**
     * Joins the non-empty parts with ", " in the order address, city, zip, state, country; e.g.
     * "", "Pune", "411001", "", "India" gives "Pune, 411001, India", and all-empty parts give "".
     */
    private String getFirmAddress(ExtraViewModel objExtraViewModel) {
        String address = "";
        String address1 = objExtraViewModel.getFirmDetail().getFirmAddress().trim();
        String firmCity = objExtraViewModel.getFirmDetail().getFirmCity().trim();
        String firmZipCode = objExtraViewModel.getFirmDetail().getFirmZipCode().trim();
        String firmState = objExtraViewModel.getFirmDetail().getFirmState().trim();
        String firmCountry = objExtraViewModel.getFirmDetail().getFirmCountry().trim();

        if (address1 != null && !address1.equals("")) {
            address = address1;
        }
        if (firmCity != null && !firmCity.equals("")) {
            if (address.trim().equals("")) {
                address = firmCity;
            } else {
                address = address + ", " + firmCity;
            }
        }

        if (firmZipCode != null && !firmZipCode.equals("")) {
            if (address.trim().equals("")) {
                address = firmZipCode;
            } else {
                address = address + ", " + firmZipCode;
            }
        }
        if (firmState != null && !firmState.equals("")) {
            if (address.trim().equals("")) {
                address = firmState;
            } else {
                address = address + ", " + firmState;
            }
        }
        if (firmCountry != null && !firmCountry.equals("")) {
            if (address.trim().equals("")) {
                address = firmCountry;
            } else {
                address = address + ", " + firmCountry;
            }
        }
        return address;
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.d("FSO", "aa_onResume ");
        // Sent on every resume, so each return to this screen counts as a separate view.
        Analytics.getInstance().trackScreenView("Standard Order Form");
    }
}
