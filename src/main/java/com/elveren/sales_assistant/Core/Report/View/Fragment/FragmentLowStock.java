/*
 * Loads the products the database reports as low on inventory and shows them in a list, or shows
 * an empty-state message when there are none. The user can filter that list from a search field
 * placed in the toolbar, and can print the same report on a paired Bluetooth printer. Printing
 * goes through a subscription check, a dialog of bonded devices, a background socket connection,
 * and then a fixed sequence of writes to the socket's output stream, ending with flush and close.
 * The selected device and socket are held in static fields. The streams that the print helpers
 * write to are instance fields filled in by the connection task.
 */
package com.elveren.sales_assistant.Core.Report.View.Fragment;

import android.app.Dialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.InApp.ViewModel.InAppViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.AdapterBluetoothList;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.RecyclerViewClickListener;
import com.elveren.sales_assistant.Core.Report.View.Adapter.LowStockAdapter;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Helper;
import com.elveren.sales_assistant.Core.Util.PrinterCommand;
import com.elveren.sales_assistant.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

@SuppressWarnings("deprecation")
public class FragmentLowStock extends Fragment {
    private Menu menu;
    private View rootView;
    private RecyclerView rvstockList;
    private TextView tvNoStockValue;
    /**
     * Reloaded from getLowInventory on view creation, on each print-icon click and again just
     * before printing, so the printed rows reflect the database at print time rather than the list
     * on screen.
     */
    private ArrayList<Stock> lowStockList;
    private FragmentHelper objFragmentHelper;
    private LowStockAdapter objLowStockAdapter;
    private DatabaseHandler objDatabaseHandler;
    /**
     * Static, so the chosen printer and its socket are shared by every instance of this fragment;
     * the device is set when a row in the printer dialog is clicked, and the socket is opened by
     * ConnectSocketTask.
     */
    public static BluetoothDevice mmDevice;
    public static BluetoothSocket mmSocket;
    /**
     * Both streams stay null until checkIfBluetoothIsConnected succeeds; printBill takes their
     * being non-null as the sign that a connection exists, and the print helpers write to the
     * output stream without their own null check.
     */
    public  OutputStream mmOutputStream = null;
    public  InputStream mmInputStream = null;
    /**
     * Assigned only in connectToPrinterForPrint; printMessage treats a null here as no Bluetooth
     * support, and the connection task uses it to cancel discovery.
     */
    private BluetoothAdapter mBluetoothAdapter;
    private View stockHeaderLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_low_stock, container, false);
        // Pan mode shifts the window instead of resizing it when the keyboard opens for the
        // toolbar search field.
        MainActivity.instance.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        );
        // Turning off the custom view hides the search layout that showEditTextOnToolbar installs,
        // and the plain title is shown with an up arrow.
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.lowStockReport));
        // initVariable only wires a listener that reads objDatabaseHandler at click time, so it
        // can run before initObject; checkAvailableData needs both and therefore comes last.
        initVariable();
        initObject();
        setHasOptionsMenu(true);
        checkAvailableData();
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Shows the three items this screen uses; showEditTextOnToolbar hides them while searching
        // and the search cancel button shows them again.
        menu.findItem(R.id.search).setVisible(true);
        menu.findItem(R.id.add_payment).setVisible(true);
        menu.findItem(R.id.help_guide).setVisible(true);
        // Kept so showEditTextOnToolbar and the search cancel handler can toggle these items
        // later.
        this.menu = menu;

        // Posted to the main thread's queue so the lookup runs after the menu item views exist in
        // the activity's layout; a lookup made right away could return null, which the check below
        // tolerates.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View button1 = MainActivity.instance.findViewById(R.id.help_guide);

                if(button1 !=null) {
                    button1.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Returning false leaves the long click unconsumed, so the default
                            // long-press handling of the menu item still runs.
                            return false;
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            case R.id.search:
                showEditTextOnToolbar();
                break;


            case R.id.add_payment:
                objFragmentHelper.navigateView("Add New Product", null);
                break;

            case R.id.help_guide:
                Bundle bundle = new Bundle();
                bundle.putString("flag", "low_stock_report_guide");
                objFragmentHelper.navigateView("Help Document", bundle);
                break;
        }
        // Returns true for every item id, including ones not matched above, so every menu
        // selection is reported as handled here.
        return true;
    }

    private void initVariable(){
        tvNoStockValue = (TextView)rootView.findViewById(R.id.no_low_stock_available);
        rvstockList = (RecyclerView)rootView.findViewById(R.id.low_stock_list_view);
        stockHeaderLayout = rootView.findViewById(R.id.low_stock_header);
        // The print icon sits inside the header row, so it is looked up from stockHeaderLayout
        // rather than from the root view.
        ImageView iv = (ImageView)stockHeaderLayout.findViewById(R.id.print_icon_image);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Queried again at click time so the print flow isn't started when the list has
                // become empty since the screen loaded; an empty result shows a toast instead.
                lowStockList = objDatabaseHandler.getLowInventory();
                Log.d("STOCK LIST",""+lowStockList.size());
                if(lowStockList.size() > 0) {
                    dialogPrintSave();
                } else {
                    Toast.makeText(getActivity(),getActivity().getString(R.string.no_low_stock_product_available),Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void dialogPrintSave(){
        InAppViewModel objInAppViewModel = new InAppViewModel(MainActivity.instance);
        // Printing is offered only when the print subscription has a type and is auto-renewing; in
        // every other case a dialog pointing to the subscription purchase opens instead.
        if( objInAppViewModel.getInAppResponse("printSubscription").getSubscriptionType() != null &&  objInAppViewModel.getInAppResponse("printSubscription").getAutoRenewing()){
            /* Get bluetooth Device  */
            connectToPrinterForPrint("connect_print");
        }
        else {
            /*Alert For purchase*/
            Helper mHelper = new Helper();
            mHelper.goToSubscriptionDialog(getActivity().getString(R.string.no_print_subscirption),getActivity().getString(R.string.print_subscription),getActivity());
        }
    }

    /* Get bluetooth Device  */
    private void connectToPrinterForPrint(String key) {
        try{
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // Without an adapter the flow ends here with a toast, and mBluetoothAdapter stays
            // null, which printMessage later checks.
            if (mBluetoothAdapter == null) {
                // Device does not support Bluetooth
                Toast.makeText(getActivity(), getActivity().getString(R.string.blu_Adp_not_ava), Toast.LENGTH_LONG).show();
            } else {
                // The enable request opens the system prompt, but this method does not wait for
                // its result; it goes straight on to read the bonded devices.
                if (!mBluetoothAdapter.isEnabled()) {
                    Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBluetooth, 0);
                }

                // Copies the bonded set into a list so the dialog adapter and the click listener
                // can address devices by position.
                Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
                ArrayList<BluetoothDevice> pairedDevicesl = new ArrayList();
                /*get paired devices*/
                if (pairedDevices.size() > 0) {
                    for (BluetoothDevice device : pairedDevices) {
                        pairedDevicesl.add(device);
                    }
                }

                /*open dialog to show paired devices*/
                try {
                    // Errors while building the dialog are only logged, so a failure here leaves
                    // the user with neither a dialog nor a message.
                    showDialogForBluetooth(pairedDevicesl, key);
                } catch (Exception ex) {
                    Log.d("showDialogForBluetooth", "" + ex);
                    ex.printStackTrace();
                }
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }


    /*show paired device in dialog and select printer*/
    private void showDialogForBluetooth(final ArrayList<BluetoothDevice> pairedDevicesl, final String key) {
        // Built on MainActivity.instance rather than on this fragment's context, so it depends on
        // that static reference being set.
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_bluetooth_list);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        RecyclerView rvBluetoothList = (RecyclerView) dialog.findViewById(R.id.bluetooth_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rvBluetoothList.setLayoutManager(layoutManager);
        // With no bonded devices no adapter is attached, and the dialog opens empty with only its
        // close button usable.
        if (pairedDevicesl.size() > 0) {
            RecyclerViewClickListener mListener = getBluetoothDeviceList(pairedDevicesl, dialog);
            AdapterBluetoothList BluetoothListAdapter = new AdapterBluetoothList(getActivity(), pairedDevicesl, mListener);
            rvBluetoothList.setAdapter(BluetoothListAdapter);
        }
        ImageView imgCancelButton = (ImageView) dialog.findViewById(R.id.btn_close);

        imgCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Neither a back press nor an outside touch closes the dialog; only the close icon or a
        // device selection dismisses it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /*Handle call back for paired device */
    private RecyclerViewClickListener getBluetoothDeviceList(final ArrayList<BluetoothDevice> pairedDevicesl, final Dialog dialog) {
        return new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Only clicks reported from a row's ll_blueTooth view start a connection; a click
                // carrying any other view id is ignored.
                switch (view.getId()) {
                    case R.id.ll_blueTooth:
                        // Stored in the static field that ConnectSocketTask reads, so it has to be
                        // set before the task runs.
                        mmDevice = pairedDevicesl.get(position);
                        Boolean result = null;
                        try {
                            // get() blocks until doInBackground returns, so printMessage below
                            // runs only after the connection attempt has finished, whether it
                            // succeeded or not; the returned flag itself isn't consulted.
                            result = new ConnectSocketTask().execute().get();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }
                        // Printing proceeds even after a failed connection; printBill then decides
                        // from the stream fields whether anything is written.
                        printMessage();
                        dialog.dismiss();
                        break;
                }
            }
        };
    }

    /**
     * Opens the RFCOMM socket off the main thread and stores the socket and its streams in the
     * fragment's fields; the Boolean result is true only when connect() returned without throwing.
     */
    public class ConnectSocketTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean result = false;
            try {
                Boolean isConnect = false;
                try {
                    UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"); //Standard SerialPortService ID
                    mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);
                    // This reflective call replaces the socket created just above, so the socket
                    // that gets connected is the one createRfcommSocket makes on RFCOMM channel 1.
                    mmSocket = (BluetoothSocket) mmDevice.getClass().getMethod("createRfcommSocket", int.class).invoke(mmDevice, 1);
                    // Any running device scan is stopped before connect() is attempted.
                    mBluetoothAdapter.cancelDiscovery();
                    Log.d("mmSocket", "" + mmSocket);
                    isConnect = checkIfBluetoothIsConnected();
                } catch (Exception ex) {
                    // Any failure above, including a connect() that throws IOException, yields
                    // false and leaves the stream fields as they were.
                    isConnect = false;
                    ex.printStackTrace();
                    Log.d("ExceptionVAlue",""+ex.getMessage());
                }
                result = isConnect;

            } finally {
            }
            return result;
        }

        /*check If bluetooth is connected*/
        private Boolean checkIfBluetoothIsConnected() throws IOException {
            Boolean isConnect;
            isConnect = false;
            // Both branches call connect() and then take the socket's input and output streams;
            // isConnect becomes true only if connect() returns without throwing.
            if (mmSocket.isConnected()) {
                mmSocket.connect();
                isConnect = true;
                if (mmSocket != null) {
                    mmInputStream = mmSocket.getInputStream();
                }
                if (mmSocket != null) {
                    mmOutputStream = mmSocket.getOutputStream();
                }
            } else {
                mmSocket.connect();
                isConnect = true;
                if (mmSocket != null) {
                    mmInputStream = mmSocket.getInputStream();
                }
                if (mmSocket != null) {
                    mmOutputStream = mmSocket.getOutputStream();
                }
                Log.d("OutputStream", "" + mmOutputStream);
                Log.d("InputStream", "" + mmInputStream);
            }
            return isConnect;
        }

        @Override
        protected void onPostExecute(Boolean request) {
            super.onPostExecute(request);
            // The result is only logged here; the caller reads it through get() instead.
            Log.d("result", "" + request);
        }
    }

    /*Allow user to print product*/
    private void printMessage() {
        // A null adapter means connectToPrinterForPrint found no Bluetooth support or has not run,
        // so only a toast is shown.
        if (mBluetoothAdapter == null) {
            Toast.makeText(getActivity(), getResources().getString(R.string.no_bluetooth_ava), Toast.LENGTH_LONG).show();
        } else {
            /*Check for stream */
            try {
                // Any exception thrown while printing is logged here and goes no further.
                printBill();
            } catch (Exception ex) {
                Log.d("printBill", "" + ex);
            }
        }
    }


    /*print bill*/
    private void printBill() {
        // Non-null streams mean a connection was made earlier; otherwise the device dialog is
        // opened again, and the report is printed here only if both streams are already set when
        // that call returns.
        if (mmOutputStream != null && mmInputStream != null) {
            printViewProduct();
        } else {
            connectToPrinterForPrint("connect_print");
            if (mmOutputStream != null && mmInputStream != null) {
                printViewProduct();
            }
        }
    }

    /* print single line on bill */
    private void printNewLine() {
        try {
            mmOutputStream.write(PrinterCommand.FEED_LINE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*print String value*/
    private void printText(String msg) {
        // Text written here is encoded as GB2312, while printCustom, printHeader and
        // leftRightValue use the platform default charset.
        try {
            mmOutputStream.write(msg.getBytes("GB2312"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a product name left-aligned, breaking names longer than nine characters across two
     * lines. For "Chocolate Bar" (13 characters), halfLine is " Bar" and testData is "Chocolate",
     * so the output is "Chocolate", a line feed, then " Bar".
     */
    private void leftRightValue(String msg) {
        Log.d("StrVlaue" + msg, "strLength" + msg.length());
        if (msg.length() > 9) {
            String halfLine = msg.substring(9, msg.length());

            String testData = msg.replace(halfLine, "");
            try {
                mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                mmOutputStream.write(testData.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The line feed separates the first nine characters from the rest; the quantity that
            // printName writes next follows the tail on the second line.
            printNewLine();

            try {
                mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                mmOutputStream.write(halfLine.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                mmOutputStream.write(msg.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void printViewProduct() {
        try {
            lowStockList = new ArrayList<>();
            lowStockList = objDatabaseHandler.getLowInventory();
            // Rebinds the on-screen list to the freshly loaded rows, the same way
            // checkAvailableData does, before the report is sent to the printer.
            if (lowStockList != null && lowStockList.size() > 0) {
                stockHeaderLayout.setVisibility(View.VISIBLE);
                rvstockList.setVisibility(View.VISIBLE);
                tvNoStockValue.setVisibility(View.GONE);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                rvstockList.setLayoutManager(mLayoutManager);
                rvstockList.setItemAnimator(new DefaultItemAnimator());
                objLowStockAdapter = new LowStockAdapter(getActivity(), lowStockList);
                rvstockList.setAdapter(objLowStockAdapter);

                //Bill Heading
                printHeader();
                //Product Header View Product
                printLowStock();
                // The two label writes continue the heading line started by printHeader, and only
                // printLowStockQty ends that line with a line feed.
                printLowStockQty();
                // A rule line in format 0, centred, separates the column headings from the product
                // rows.
                printCustom("________________________________", 0, 1);
                //Print Product
                printData();
                thankyouMessageForPrint();
                // Flush and close must come last: this step closes the streams and the socket and
                // clears mmSocket, so nothing else is written in this print run.
                handleExceptionForPrint();
            }else{
                // When the list is empty, nothing is written to the printer and the connection is
                // left open.
                Toast.makeText(getActivity(),getResources().getString(R.string.no_report_tag),Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /*print Data*/
    private void printData() {
        try {
            // Each row is written as a line feed, then the name (split if longer than nine
            // characters), padding, the low-stock quantity, seven spaces, and finally the stock
            // value right-aligned and ended by printCustom's newline.
            if (lowStockList.size() > 0) {
                int counter = 0;
                for (counter = 0; counter < lowStockList.size(); counter++) {
                    printName(counter);

                    // A char array of length 7 holds seven '\0' characters, and replacing them
                    // gives a string of seven spaces; the other padding strings in this file are
                    // built the same way.
                    String StrtabAmount = new String(new char[7]).replace("\0", " ");
                    printText(StrtabAmount);
                    // getConvertedPrice formats the stock value; the low-stock quantity in
                    // printName goes through the same helper.
                    String thirdHalfLine = objFragmentHelper.getConvertedPrice(String.valueOf(lowStockList.get(counter).getStockValue()));
                    printCustom(thirdHalfLine, 0, 2);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void printLowStockQty() {
        String dataAmount = getResources().getString(R.string.low_stock_qty);
        // Three spaces separate this label from the previous one on the heading line.
        String spaceAmt = new String(new char[3]).replace("\0", " ");
        printText(spaceAmt);
        printText(dataAmount);
        printNewLine();
    }

    /* Print Low stock */
    private void printLowStock() {
        // Printed without a line feed, so it stays on the same line as the product-name heading
        // from printHeader.
        String data = getResources().getString(R.string.low_inventory);
        String space = new String(new char[3]).replace("\0", " ");
        printText(space);
        printText(data);
    }

    /*print bill header*/
    private void printHeader() {
        // The report title is printed in format 2, centred; the empty printCustom call that
        // follows writes just a newline in format 0, leaving a blank line.
        printCustom(getResources().getString(R.string.lowStockReport), 2, 1);
        printCustom("", 0, 0);
        try {
            // The product-name heading gets no trailing newline, so the labels from printLowStock
            // and printLowStockQty follow on the same line.
            mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
            mmOutputStream.write(getResources().getString(R.string.product_name_head).getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /*print product name and low stock quantity*/
    private void printName(int counter) {
        try {
            // Each row begins with a line feed before its name is written.
            printNewLine();
            //Product Name
            String firstHalfLine = lowStockList.get(counter).getName();
            leftRightValue(firstHalfLine);
            // After a split name the current line holds only its tail, so five spaces of padding
            // are used there; a name of nine characters or fewer gets eight spaces.
            if (firstHalfLine.length() > 9) {
                String spaceProducts;
                spaceProducts = new String(new char[5]).replace("\0", " ");
                printText(spaceProducts);
                String middleHalfLine = objFragmentHelper.getConvertedPrice(String.valueOf(lowStockList.get(counter).getLowStockQty()));
                printText(middleHalfLine);
            } else {
                String spaceProduct;
                spaceProduct = new String(new char[8]).replace("\0", " ");
                printText(spaceProduct);
                String middleHalfLine = objFragmentHelper.getConvertedPrice(String.valueOf(lowStockList.get(counter).getLowStockQty()));
                printText(middleHalfLine);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*flush the output and close the printer connection*/
    private void handleExceptionForPrint() {
        // The flush sits in the try so that the close steps in finally still run if flushing
        // throws.
        try {
            try {
                mmOutputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } finally {
            try {
                // Streams and socket are closed only while mmSocket is set; mmSocket is then
                // cleared, so checkSocketConnection in onDestroy skips it.
                if (mmSocket != null) {
                    try {
                        mmOutputStream.close();
                        mmInputStream.close();
                        mmSocket.close();
                        mmSocket = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /*Print thank you message*/
    private void thankyouMessageForPrint() {
        // A closing rule in format 0, centred, followed by the thank-you text in format 2.
        printCustom("_______________________________", 0, 1);
        printCustom(getResources().getString(R.string.thank), 2, 1);
        // Two line feeds follow the thank-you line before handleExceptionForPrint closes the
        // connection.
        printNewLine();
        printNewLine();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The finally block repeats the same three calls; by then checkSocketConnection has
        // cleared mmSocket and mmDevice, so the repeated socket check does nothing.
        try {
            checkOutputStream();
            checkInputStream();
            checkSocketConnection();
        } finally {
            checkOutputStream();
            checkInputStream();
            checkSocketConnection();
        }
    }

    /* check for socket connection*/
    private void checkSocketConnection() {
        if (mmSocket != null) {
            try {
                mmSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Clearing the static fields means a later instance of this fragment starts with no
            // selected printer.
            mmDevice = null;
            mmSocket = null;
        }
    }


    /* Check for input stream*/
    private void checkInputStream() {
        if (mmInputStream != null) {
            try {
                mmInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /* Check for Output stream*/
    private void checkOutputStream() {
        if (mmOutputStream != null) {
            try {
                mmOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /*Print Custom message on bill*/
    private void printCustom(String msg, int size, int align) {
        //Print config "mode"
        byte[] cc = new byte[]{0x1B, 0x21, 0x03};  // normal size text
        // Sizes 1 to 3 write bb, bb2 and bb3; size 0 writes mFormat.
        byte[] bb = new byte[]{0x1B, 0x21, 0x08};  // 1- only bold text
        byte[] bb2 = new byte[]{0x1B, 0x21, 0x20}; // 2- bold with medium text
        byte[] bb3 = new byte[]{0x1B, 0x21, 0x10}; // 3- bold with large text
        byte[] cc3 = new byte[]{0x1B, 0x21, 0x03}; // normal size text
        byte[] mFormat = new byte[]{27, 33, 0};
        // OR-ing 1 into the third byte turns {27, 33, 0} into {27, 33, 1}, the sequence written
        // for size 0.
        mFormat[2] |= 1;

        try {
            // A size outside 0 to 3 writes no format bytes, so the printer keeps whatever mode was
            // last set; the same holds for an align outside 0 to 2.
            switch (size) {
                case 0:
                    mmOutputStream.write(mFormat);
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
            // The message bytes are followed by a newline, so every printCustom call ends its own
            // line; an empty msg yields a bare blank line.
            mmOutputStream.write(msg.getBytes());
            mmOutputStream.write('\n');
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initObject(){
        // Both helpers are built from the activity, so this must run after the fragment is
        // attached, which onCreateView guarantees.
        objFragmentHelper = new FragmentHelper(getActivity());
        objDatabaseHandler = new DatabaseHandler(getActivity());
    }


    /*check if low stock available then display otherwise not*/
    private void checkAvailableData(){
        try{
            lowStockList = new ArrayList<>();
            lowStockList = objDatabaseHandler.getLowInventory();
            Log.d("STOCK LIST",""+lowStockList.size());
            // The header row, the list and the empty-state text are switched together, so either
            // the list with its header or the message is shown, never both.
            if(lowStockList.size() > 0) {
                stockHeaderLayout.setVisibility(View.VISIBLE);
                rvstockList.setVisibility(View.VISIBLE);
                tvNoStockValue.setVisibility(View.GONE);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                rvstockList.setLayoutManager(mLayoutManager);
                rvstockList.setItemAnimator(new DefaultItemAnimator());
                objLowStockAdapter = new LowStockAdapter(getActivity(), lowStockList);
                rvstockList.setAdapter(objLowStockAdapter);
            }else{
                tvNoStockValue.setVisibility(View.VISIBLE);
                rvstockList.setVisibility(View.GONE);
                stockHeaderLayout.setVisibility(View.GONE);
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /* This is used to filter search keyword in searchView Layout */
    private void showEditTextOnToolbar(){
        // The three menu items are hidden while the search field occupies the toolbar; the cancel
        // handler below shows them again.
        menu.findItem(R.id.search).setVisible(false);
        menu.findItem(R.id.add_payment).setVisible(false);
        menu.findItem(R.id.help_guide).setVisible(false);

        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        if (actionBar == null) {
            throw new AssertionError();
        }
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.search_layout);
        actionBar.setDisplayShowTitleEnabled(false);

        // These views come from the inflated search_layout, so they are looked up through the
        // action bar's custom view and not through this fragment's root.
        final EditText etsearchTxt = (EditText)actionBar.getCustomView().findViewById(R.id.edtSearch);
        LinearLayout llToolbarSearchLayout = (LinearLayout)actionBar.getCustomView().findViewById(R.id.searchlayout);
        final ImageView ivCancel = (ImageView)actionBar.getCustomView().findViewById(R.id.cancelbtn);
        ivCancel.setVisibility(View.VISIBLE);

        DisplayMetrics objDisplayMetrics = new DisplayMetrics();
        MainActivity.instance.getWindowManager().getDefaultDisplay().getMetrics(objDisplayMetrics);
        int windowWidth = objDisplayMetrics.widthPixels;

        Log.d("windowWidth", ""+windowWidth);
        // The search layout gets three quarters of the screen width: for a 1080-pixel width, 1080
        // * 333 / 444 = 810, and the field inside gets 810 - 75 = 735, leaving 75 pixels for the
        // cancel icon. Multiplying before dividing keeps the integer result from truncating to
        // zero.
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams((windowWidth * 333/444),
                Toolbar.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(windowWidth * 333/444 - 75, LinearLayout.LayoutParams.WRAP_CONTENT);
        etsearchTxt.setLayoutParams(linearLayoutParams);
        llToolbarSearchLayout.setLayoutParams(layoutParams);
        //layoutParams(windowWidth * 333/444) 75 cancel icon
        etsearchTxt.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
        etsearchTxt.setCursorVisible(true);
        etsearchTxt.setHint(getActivity().getString(R.string.search_product));
        // All three callbacks call filter, so one edit filters three times: first with the text
        // before the change, then twice with the new text; the last call always uses the current
        // text.
        etsearchTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.d("before",""+charSequence.toString());
                if(objLowStockAdapter != null){
                    objLowStockAdapter.filter(charSequence.toString());
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.d("onTextChange",""+charSequence.toString());
                if(objLowStockAdapter != null){
                    objLowStockAdapter.filter(charSequence.toString());
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.d("after",""+editable.toString());
                if(objLowStockAdapter != null){
                    objLowStockAdapter.filter(editable.toString());
                }

            }
        });

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restores the title and the menu items; clearing the text also fires the watcher,
                // and the explicit empty filter afterwards leaves the adapter with an empty query.
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setDisplayShowTitleEnabled(true);
                ivCancel.setVisibility(View.GONE);
                menu.findItem(R.id.add_payment).setVisible(true);
                menu.findItem(R.id.search).setVisible(true);
                menu.findItem(R.id.help_guide).setVisible(true);
                etsearchTxt.setText("");
                etsearchTxt.setVisibility(View.GONE);
                if(objLowStockAdapter != null){
                    objLowStockAdapter.filter("");
                }
            }
        });


        etsearchTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action hides the keyboard; returning false lets the editor's
                // default handling run as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager)MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return false;
            }
        });
    }



    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, so returning to this screen from another counts as a new screen
        // view.
        Analytics.getInstance().trackScreenView("Low Inventory Report");
    }
}
