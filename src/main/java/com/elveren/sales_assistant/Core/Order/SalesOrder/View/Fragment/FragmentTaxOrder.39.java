package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.AdapterBluetoothList;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.TaxProductListAdapter;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.PrinterCommand;
import com.elveren.sales_assistant.R;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public class FragmentTaxOrder extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    private View view;

    private FragmentHelper objFragmentHelper;

    private DatabaseHandler objDatabaseHandler;
    private TaxProductListAdapter taxProductListAdapter;
    RecyclerViewClickListener recyclerViewClickListener;
    public static BluetoothDevice mmDevice;
    public OutputStream mmOutputStream;

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Each branch stores the new visibility setting and then refreshes the adapter so the
        // product rows redraw with it.
        switch (compoundButton.getId()) {

            case R.id.Switch_product_based_tax:
                if (isChecked) {
                    objDatabaseHandler.updateConfigSetting("is_product_tax_visible",objFragmentHelper.getConfigValue(true));
                    taxProductListAdapter.notifyDataSetChanged();
                } else {
                    objDatabaseHandler.updateConfigSetting("is_product_tax_visible",objFragmentHelper.getConfigValue(false));
                    taxProductListAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private void showDialogForBluetooth(final ArrayList<BluetoothDevice> pairedDevicesl, final String key) {

            // The dialog is built on MainActivity.instance rather than this fragment's own
            // context.
            final Dialog dialog = new Dialog(MainActivity.instance);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_bluetooth_list);
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            RecyclerView rvBluetoothList = (RecyclerView) dialog.findViewById(R.id.bluetooth_recycler_view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setSmoothScrollbarEnabled(true);
            layoutManager.setAutoMeasureEnabled(true);

            rvBluetoothList.setLayoutManager(layoutManager);



            // With no paired devices no adapter is set, so only the close button is shown.
            if (pairedDevicesl.size() > 0) {
                RecyclerViewClickListener recyclerViewClickListener = new RecyclerViewClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        switch (view.getId()) {
                            case R.id.ll_blueTooth:
                                // The chosen device is stored before the connection task starts.
                                mmDevice = pairedDevicesl.get(position);

                                Boolean isConnected = null;
                                try {
                                    // Connect to the chosen printer and wait for the result
                                    isConnected = new ConnectSocketTask().execute().get();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                } catch (ExecutionException e) {
                                    e.printStackTrace();
                                }

                                // This runs whether the connection returned true, false or threw,
                                // since both exceptions are only logged.
                                validateOrderDetails(key);
                                dialog.dismiss();
                                break;
                        }

                    }
                };
                AdapterBluetoothList BluetoothListAdapter = new AdapterBluetoothList(getActivity(), pairedDevicesl, recyclerViewClickListener);
                rvBluetoothList.setAdapter(BluetoothListAdapter);

            }
            ImageView imgCancelButton = (ImageView) dialog.findViewById(R.id.btn_close);
            imgCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });
            // The close button and choosing a device are the only ways to dismiss the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            dialog.show();
    }

    private void printText(String msg) {
        try {
            // Print normal text
            mmOutputStream.write(msg.getBytes());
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

    // Prints the text on the left and pads the value so that it ends at column 32
    private void leftRight(String msg, String taxableAmount) {
        Log.d("StrVlaue" + msg, "strLength" + msg.length());
        Log.d("Str2Vlaue" + taxableAmount, "strLength" + taxableAmount.length());
        String testData = "";
        String ang = "";
        String ans = "";
        if (msg.length() > 25) {

            // Text after column 25 goes on a second line.
            ans = msg.substring(25, msg.length());
            testData = msg.replace(ans, "");
            try {
                mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                mmOutputStream.write(testData.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
            printNewLine();
            printText(ans);
            ang = msg;

            // Padding is computed from the full text length, not the wrapped tail. For example, 30
            // characters leave 2 columns, so an amount of "10.00" gets no padding and follows the
            // tail directly.
            int r = ang.length();
            int left = 32 - r;
            String res;
            if (left > taxableAmount.length()) {
                res = new String(new char[(left - taxableAmount.length())]).replace("\0", " ") + (taxableAmount);
            } else if (!(taxableAmount.isEmpty())) {
                // A zero-length array gives no padding, so the amount is printed as is.
                res = new String(new char[left - (left)]).replace("\0", " ") + (taxableAmount);
            } else {
                res = new String(new char[left - (left)]).replace("\0", " ") + (taxableAmount);
            }

            printText(res);
            printNewLine();
        } else
            {
            printText(msg);
            int left = 32 - msg.length();
            String  res;
            // Math.max keeps the array size from going negative. For example, 20 characters of
            // text and "1234.50" give 12 - 7 = 5 spaces, so the line ends at column 32.
            res = new String(new char[Math.max(0, left - (taxableAmount.length()))]).replace("\0", " ") + (taxableAmount);
            printText(res);
        }
    }

    // Splits the text after 16 characters and right-aligns the value within 20 columns
    private void leftRightValue(String msg, String taxableAmount) {
        Log.d("StrVlaue" + msg, "strLength" + msg.length());
        Log.d("Str2Vlaue" + taxableAmount, "strLength" + taxableAmount.length());
        if (msg.length() >16) {

            String ans = msg.substring(0, 16);
            Log.d("string1", "" + ans);
            printText(ans);
            printNewLine();
            // The tail after column 16 is padded within 20 columns. For example, 20 characters
            // leave a 4-character tail, and "99.00" gets 16 - 5 = 11 spaces.
            String ang = msg.substring(16);
            Log.d("string2", "" + ang);
            printText(ang);

            int r = ang.length();
            int left = 20 - r;
            String res;
            if (left > taxableAmount.length()) {

                res = new String(new char[left - taxableAmount.length()]).replace("\0", " ") + (taxableAmount);
            } else if (!(taxableAmount.isEmpty())) {

                res = new String(new char[left - (left)]).replace("\0", " ") + (taxableAmount);
            } else {

                // An empty char array replaces to an empty string, so only the amount remains.
                res = new String(new char[0]).replace("\0", "    ") + (taxableAmount);
            }
            printText(res);
        } else {
            printText(msg);
            int left = 32 - msg.length();
            String  res1;
            // Text plus amount must fit in 32 characters, or the negative size throws
            // NegativeArraySizeException.
            res1 = new String(new char[left - (taxableAmount.length())]).replace("\0", " ") + (taxableAmount);
            printText(res1);
        }
    }

    // Splits the text after 20 characters and right-aligns the value within 32 columns
    private void leftRightAlign(String msg, String taxableAmount) {
        Log.d("StrVlaue" + msg, "strLength" + msg.length());
        Log.d("Str2Vlaue" + taxableAmount, "strLength" + taxableAmount.length());
        if (msg.length() >20) {

            int start=(msg.length()-20);
            String ans = msg.substring(0, 20);
            Log.d("string1", "" + ans);
            printText(ans);
            printNewLine();
            // The tail after column 20 is padded to end at column 32. For example, a 25-character
            // text leaves 5 characters, and "12.00" gets 27 - 5 = 22 spaces.
            String ang = msg.substring(20);
            Log.d("string2", "" + ang);
            printText(ang);

            int r = ang.length();
            int left = 32 - r;
            String res;
            if (left > taxableAmount.length()) {

                res = new String(new char[left - taxableAmount.length()]).replace("\0", " ") + (taxableAmount);
            } else if (!(taxableAmount.isEmpty())) {

                res = new String(new char[left - (left)]).replace("\0", " ") + (taxableAmount);
            } else {

                res = new String(new char[0]).replace("\0", "    ") + (taxableAmount);
            }
            printText(res);
        } else {
            printText(msg);
            int left = 32 - msg.length();
            String  res1;
            // Text plus amount must fit in 32 characters, or the negative size throws
            // NegativeArraySizeException.
            res1 = new String(new char[left - (taxableAmount.length())]).replace("\0", " ") + (taxableAmount);
            printText(res1);
        }
    }
}
