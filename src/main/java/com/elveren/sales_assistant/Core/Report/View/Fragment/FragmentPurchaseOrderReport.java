/*
 * Shows a purchase order report for one vendor or for all vendors over a chosen period, and prints
 * it to a paired Bluetooth printer. The user picks a vendor and a period in two spinners, and two
 * dates for a custom period. The Show button then runs validateData, getDataToDb and
 * showReportList, which query DatabaseHandler into orderList and let loadView and setTotalAmt
 * redraw the list and the total. Printing goes from the menu through a subscription check and a
 * paired-device dialog to ConnectSocketTask, which stores the socket and streams in shared fields.
 * showReport then writes a header, one block per order and a footer, and handleExceptionForPrint
 * flushes and closes the connection. orderList, frequency and the static device, socket and
 * selected-customer fields are shared between the screen path and the print path.
 */
package com.elveren.sales_assistant.Core.Report.View.Fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.InApp.ViewModel.InAppViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.AdapterBluetoothList;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.RecyclerViewClickListener;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Report.View.Adapter.VendorListReportAdapter;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Helper;
import com.elveren.sales_assistant.Core.Util.PrinterCommand;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.Core.Vendor.View.Fragment.VendorSearchableSpinner;
import com.elveren.sales_assistant.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

public class FragmentPurchaseOrderReport extends Fragment implements View.OnClickListener {

    //Converting Date from Sqlite DB Format to Normal
    private String convertedFromDate;
    /**
     * Set only by the To date picker, to the value returned by getDateInDbFormatForReport. It
     * stays null until a date is picked, and a null here sends both report methods into the branch
     * that asks for both dates.
     */
    private String convertedToDate;
    /**
     * Year, month and day used to open both date pickers. The month is zero-based, as Calendar and
     * DatePickerDialog use it. setCurrentDate sets them to today, and each picker then overwrites
     * them with the date it last picked.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    //Bluetooth adapter and report list layout manager
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Attached to the report list in initializeView; loadView and allVendorPrintData later replace
     * it with new layout managers.
     */
    private LinearLayoutManager mLinearLayoutManager;

    //Outputstream , bluetooth device for print
    public OutputStream mmOutputStream = null;
    /**
     * Both streams are set by ConnectSocketTask from the connected socket and are written to by
     * every print helper below. printBill tests them for null to decide whether a connection
     * exists.
     */
    public InputStream mmInputStream = null;
    /**
     * Static, so the chosen printer outlives this fragment instance. It is set when a row in the
     * device dialog is clicked and read by ConnectSocketTask to create the socket.
     */
    public static BluetoothDevice mmDevice;
    /**
     * Also static; handleExceptionForPrint and checkSocketConnection close it and set it back to
     * null.
     */
    public static BluetoothSocket mmSocket; // bi-directional client-to-client data path
    /**
     * Vendor name saved by getDataToDb; showLoadedLayout passes it to the total query when the
     * view is rebuilt for an instance that still holds rows.
     */
    public static String sSelectedCustomer;
    /**
     * Holds the period entries that addItemsOnSpinnerReport loads into spinnerReport.
     */
    private ArrayList<String> list;


    //Recyclerview List
    private ArrayList<OrderItem> orderList;
    /**
     * Rebuilt each time the list is shown or printed, always over the current orderList, which is
     * null until the first report is shown.
     */
    private VendorListReportAdapter vendorListReportAdapter;

    //Declare View or layout
    private TextView tvPurchaseNameHeader;
    private View rootView, purchaseHeader;
    private RelativeLayout rlNoVendorNote;
    private TextView tvNoReport;
    private TextView tvFromDate, tvToDate;
    private TextView tvTotalAmt;
    private LinearLayout llTotalAmt, llCustomDate;
    private RecyclerView rviewVendorView;
    private VendorSearchableSpinner vendorSpinner;
    private Spinner spinnerReport;
    private ImageView btnshow;

    //Classes Referenced
    private DatabaseHandler objDatabaseHandler;
    private FragmentHelper objFragmentHelper;

    /**
     * frequency keeps the spinner's display text, not the English key that the report methods map
     * it to. vendorSelected is the name of the chosen Vendor item.
     */
    private String vendorSelected, frequency;

    //Model Class Referenced
    private SetGetConfig configurationData;
    /**
     * Computes the total amount shown under the list; it is only asked when the row query returned
     * at least one row.
     */
    private OrderViewModel objOrderViewModel;

    /**
     * Builds the screen in a fixed order. initializeView must look up the views before
     * checkIfDataAvailable touches them, and configurationData must be loaded before any date
     * picker reads its date format.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_purchase_order_report, container, false);
        setHasOptionsMenu(true);
        // Needs MainActivity.instance to be set. The action bar is switched to a plain title with
        // an up arrow for this screen.
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false); //disable a custom view inside the actionbar
        actionBar.setDisplayHomeAsUpEnabled(true); //show the up arrow button for fragment
        actionBar.setDisplayShowTitleEnabled(true); //show the title in the action bar
        actionBar.setTitle(getString(R.string.purchase_order_report));

        //Declare the DatabaseHandler Class
        objDatabaseHandler = new DatabaseHandler(getActivity());
        objFragmentHelper = new FragmentHelper(getActivity());
        objOrderViewModel = new OrderViewModel(getActivity());

        objFragmentHelper.replaceHamburgerIcon(getActivity());

        configurationData = new SetGetConfig();
        // The SetGetConfig created on the line above is replaced by the configuration read from
        // the database.
        configurationData = objFragmentHelper.getConfigDataFromDB();

        //Calling Method for Initialise View
        initializeView();

        //Check Vendor is added or not
        checkIfDataAvailable();

        //Set Vendor Name on spinner
        showDropDownView();

        // Restores the list and the total when this fragment instance still holds rows from an
        // earlier Show.
        showLoadedLayout();

        return rootView;
    }

    //Calling of method if User navigates to other screen then after back press retrieve the data
    private void showLoadedLayout() {
        // orderList is null on a first visit, so nothing is drawn until Show is pressed. An empty
        // list reaches loadView's no-report state and gets no total.
        if (orderList != null){
            loadView();
            if (orderList.size() > 0) {
                // Uses the period-based total query with the stored frequency and
                // sSelectedCustomer, whichever branch produced the rows.
                Double totalAmount = objOrderViewModel.getVendorReportTotalAmtForAll(frequency, sSelectedCustomer);
                Log.d("totalAmount_calculated ","::" + totalAmount);
                setTotalAmt(totalAmount);
            }
        }

    }

    /**
     * Called when create an option menu
     *
     * @param menu     : set menu(printer icon)
     * @param inflater : inflate menu item on screen
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The help item is hidden and the print item is shown while this screen is up.
        menu.findItem(R.id.help_guide).setVisible(false);
        menu.findItem(R.id.print_icon).setVisible(true);
        // Posted so that it runs after the menu has been laid out, when the item views can be
        // found in the activity.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View v = MainActivity.instance.findViewById(R.id.help_guide);
                // The print item's long-click listener is set only when the help item's view is
                // found. Both listeners return false, so they do not consume the long click.
                if (v != null) {
                    v.setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View v) {
                            /*
                             * return true - finish processing of long clicks
                             */
                            return false;
                        }
                    });
                    View printView = MainActivity.instance.findViewById(R.id.print_icon);
                    if (printView != null) {
                        printView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                /*
                                 * return true - finish processing of long clicks
                                 */
                                return false;
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Handles only the print item, and returns true for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.print_icon:
                // While the spinner still shows the hint entry, printing is refused with a toast
                // that repeats the hint text.
                Vendor vendorName = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());
                if (vendorName.getName().equals(getActivity().getString(R.string.hint_vendor_spinner))) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.hint_vendor_spinner), Toast.LENGTH_LONG).show();
                } else {
                    dialogPrintSave();
                }

                break;
            default:
                break;
        }
        return true;
    }

    //Calling of for print dialog InApp
    public void dialogPrintSave() {
        // Printing needs an active print subscription, whose type must be non-null and which must
        // be auto-renewing. Otherwise the subscription dialog is shown and no printer is
        // contacted.
        InAppViewModel objInAppViewModel = new InAppViewModel(MainActivity.instance);
        if (objInAppViewModel.getInAppResponse("printSubscription").getSubscriptionType() != null
                && objInAppViewModel.getInAppResponse("printSubscription").getAutoRenewing()) {
            connectToPrinterForPrint("connect_print");
        } else {
            Helper mHelper = new Helper();
            mHelper.goToSubscriptionDialog(getActivity().getString(R.string.no_print_subscirption),
                    getActivity().getString(R.string.print_subscription), getActivity());
        }
    }

    /**
     * Lists the bonded devices and opens the picker dialog. With no adapter it only shows a toast.
     * The key is handed on to showDialogForBluetooth.
     */
    private void connectToPrinterForPrint(String key) {
        try {

            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter == null) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.blu_Adp_not_ava), Toast.LENGTH_LONG).show();
            }
            if (mBluetoothAdapter != null) {
                // Asks the user to turn Bluetooth on but does not wait for the answer; the bonded
                // devices below are read straight away.
                if (!mBluetoothAdapter.isEnabled()) {
                    Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBluetooth, 0);
                }
                Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
                // Copied into a list so that the dialog adapter and the click handler can index
                // devices by position.
                ArrayList<BluetoothDevice> pairedDevicesl = new ArrayList<>();
                if (pairedDevices.size() > 0) {
                    for (BluetoothDevice device : pairedDevices) {
                        pairedDevicesl.add(device);
                    }
                }
                // Errors while building the dialog are only logged, and in that case the user sees
                // no dialog.
                try {
                    showDialogForBluetooth(pairedDevicesl, key);
                } catch (Exception e) {
                    Log.d("showDialogForBluetooth", "" + e);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Socket closed on destroy
    @Override
    public void onDestroy() {
        // Releases the print connection in this order: output stream, input stream, then socket.
        // The finally block runs the same three calls again.
        super.onDestroy();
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

    /**
     * Closes the shared socket and clears both static fields. A close error is only printed, and
     * the fields are cleared anyway.
     */
    private void checkSocketConnection() {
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

    /**
     * Closes the input stream if one is set; the field keeps its reference afterwards.
     */
    private void checkInputStream() {
        if (mmInputStream != null) {
            try {
                mmInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the output stream if one is set; the field keeps its reference afterwards.
     */
    private void checkOutputStream() {
        if (mmOutputStream != null) {
            try {
                mmOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a full-width picker over the paired devices. When the list is empty the recycler gets
     * no adapter, and the dialog shows only its close button.
     */
    private void showDialogForBluetooth(ArrayList<BluetoothDevice> pairedDevicesl, String key) {
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_bluetooth_list);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView rvBluetoothList;
        AdapterBluetoothList BluetoothListAdapter;
        rvBluetoothList = (RecyclerView) dialog.findViewById(R.id.bluetooth_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rvBluetoothList.setLayoutManager(layoutManager);
        if (pairedDevicesl.size() > 0) {
            RecyclerViewClickListener recyclerViewListener = getBluetoothDeviceList(pairedDevicesl, dialog);
            BluetoothListAdapter = new AdapterBluetoothList(getActivity(), pairedDevicesl, recyclerViewListener);
            rvBluetoothList.setAdapter(BluetoothListAdapter);
        }
        cancleButtonClick(dialog);
        // Only the close button or a device choice dismisses the dialog; the back key and touches
        // outside it do not.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Wires the dialog's close image to dismiss the dialog without connecting.
     */
    private void cancleButtonClick(final Dialog dialog) {
        ImageView imgCancelButton;
        imgCancelButton = (ImageView) dialog.findViewById(R.id.btn_close);
        imgCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns the row click handler. Choosing a device stores it in mmDevice, then connects,
     * prints and closes the dialog, in that order.
     */
    private RecyclerViewClickListener getBluetoothDeviceList(final ArrayList<BluetoothDevice> pairedDevicesl, final Dialog dialog) {
        return new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_blueTooth:
                        mmDevice = pairedDevicesl.get(position);
                        try {
                            // get() waits for the background connect to finish, so printMessage
                            // runs after the streams have been set. The returned flag is not
                            // checked; printBill tests the streams instead.
                            Boolean b = new ConnectSocketTask().execute().get();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }
                        // Runs whether or not the connect succeeded; with null streams printBill
                        // goes back to connectToPrinterForPrint, which opens the device dialog
                        // again.
                        printMessage();
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };

    }

    //Checking BluetoothAdapter
    private void printMessage() {
        // A failure inside printBill is logged only, so the user gets no message for it.
        if (mBluetoothAdapter == null) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.no_bluetooth_ava), Toast.LENGTH_LONG).show();
        } else {
            try {
                printBill();
            } catch (Exception e) {
                Log.d("printBill", "" + e);
            }
        }
    }

    /**
     * If either stream is missing, it shows the device dialog instead of printing. That call only
     * opens the dialog, so the re-check below prints only if the streams were already set by then.
     */
    private void printBill() {
        if (mmOutputStream == null || mmInputStream == null) {
            try {
                connectToPrinterForPrint("connect_print");
            } catch (Exception e) {
                Log.d(" connectToPrinter", "" + e);
            }
            if (mmOutputStream != null && mmInputStream != null) {
                printViewProduct();
            }
        } else {
            printViewProduct();
        }
    }

    //Print the report for the selected vendor and frequency
    private void printViewProduct() {
        try {
            // Reads the spinners again, so the printout follows the current selection rather than
            // the report last shown. As a side effect the frequency field is updated too.
            Vendor vendorName = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());
            vendorSelected = vendorName.getName();
            String s = frequency = String.valueOf(spinnerReport.getItemAtPosition(spinnerReport.getSelectedItemPosition()));
            try {
                showReport(s, vendorSelected, convertedFromDate, convertedToDate);
            } catch (Exception e) {
                Log.d("showReport", "" + e);
            }
        } catch (Exception je) {
            je.printStackTrace();
        }

    }

    //Method For Report to Print
    private void showReport(String frequency, String vendor_selected, String fromDate, String toDate) {
        // Same selection logic as showReportList, but it writes to the printer instead of updating
        // the total. The branches are a preset period, a custom period with both dates, and a
        // custom period missing a date. A null frequency or vendor does nothing.
        if (frequency != null && !frequency.equals(getActivity().getString(R.string.custom_date)) && vendor_selected != null) {
            // Maps the localized period text to the English key the query expects, by matching its
            // index in days_array. For example, a match at index 1 gives Today. Both lists must
            // keep the same order for the key to be right.
            ArrayList<String> Englist = new ArrayList<String>(
                    Arrays.asList("Last 7 Days", "Today", "Yesterday", "Last 30 Days", "This Month", "Custom Date"));
            ArrayList<String> list = new ArrayList<String>(Arrays.asList(getActivity().getResources().getStringArray(R.array.days_array)));
            for (int counter = 0; counter < list.size(); counter++) {
                String selectedValue = list.get(counter);
                if (selectedValue.equals(frequency)) {
                    frequency = Englist.get(counter);
                }
            }
            // The localized all-vendors entry becomes the fixed key All Vendor, and the list
            // header switches to the name-and-date label; a single vendor gets the date label.
            if (vendor_selected.equals(getActivity().getString(R.string.all_vendor))) {
                vendor_selected = "All Vendor";
                tvPurchaseNameHeader.setText(getActivity().getString(R.string.customer_name_Date));
            } else {
                tvPurchaseNameHeader.setText(getActivity().getString(R.string.date_header));
            }
            // allVendorPrint runs this same query again before it prints the header.
            orderList = objDatabaseHandler.getVendorReportForAll(frequency, vendor_selected);
            if (orderList.size() > 0) {
                // The header is printed first, then the rows and the footer. An open printer
                // connection is expected by this point.
                allVendorPrint(frequency, vendor_selected);
                allVendorPrintData(vendor_selected);
            } else {
                Toast.makeText(getActivity(), getString(R.string.no_report_tag), Toast.LENGTH_LONG).show();

            }
        } else if (frequency != null && frequency.equals(getActivity().getString(R.string.custom_date)) && vendor_selected != null) {
            if (fromDate != null && toDate != null) {
                if (vendor_selected.equals(getActivity().getString(R.string.all_vendor))) {
                    vendor_selected = "All Vendor";
                }
                // The to date is passed first and the from date second.
                orderList = objDatabaseHandler.getVendorReport(toDate, fromDate, vendor_selected);
                if (orderList.size() > 0) {
                    // Custom periods print the same header, through selectedVendor.
                    selectedVendor();
                    allVendorPrintData(vendor_selected);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.no_report_tag), Toast.LENGTH_LONG).show();
                }
            } else {
                // If either date is missing, the rows are cleared and the list and header are
                // hidden before the toast.
                orderList = new ArrayList<OrderItem>();
                tvNoReport.setVisibility(View.GONE);
                rviewVendorView.setVisibility(View.GONE);
                purchaseHeader.setVisibility(View.GONE);
                Toast.makeText(getActivity(), getActivity().getString(R.string.select_both_dates), Toast.LENGTH_LONG).show();
            }
        }
    }


    //    ****************  Method for printing New Line **************************
    private void printNewLine() {
        // Sends the printer's feed-line command from PrinterCommand.
        try {
            mmOutputStream.write(PrinterCommand.FEED_LINE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //    **************** Print Text By Passing Bytes ***************************
    private void printText(String msg) {
        try {
            // Encodes the text with the GB2312 charset, while the other writes in this class use
            // the platform default from getBytes().
            mmOutputStream.write(msg.getBytes("GB2312"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //    *********** Method for Printing on Left and Right in Single Line Width ****************
    private void leftRightValue(String str) {
        Log.d("StrVlaue" + str, "strLength" + str.length());
        // Names of nine characters or fewer print on one left-aligned line; longer names print the
        // first part, a feed, then the rest.
        if (str.length() > 9) {
            String productName = str;
            // Example: for PurchaseVendor the tail from index 9 is endor, and removing it leaves
            // PurchaseV. PurchaseV is printed, then a feed, then endor.
            String firstHalf = productName.substring(9, str.length());
            String testData = productName.replace(firstHalf, "");
            try {
                mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                mmOutputStream.write(testData.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
            printNewLine();
            printText(firstHalf);

        } else {
            try {
                mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                mmOutputStream.write(str.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    //    *****************  Custom print for passing Text in different Styling **************************
    private void printCustom(String msg, int size, int align) {
        //Print config "mode"
        byte[] cc = new byte[]{0x1B, 0x21, 0x03};  // 0- normal size text
        byte[] bb = new byte[]{0x1B, 0x21, 0x08};  // 1- only bold text
        byte[] bb2 = new byte[]{0x1B, 0x21, 0x20}; // 2- bold with medium text
        byte[] bb3 = new byte[]{0x1B, 0x21, 0x10}; // 3- bold with large text
        byte[] bb4 = new byte[]{0x1B, 0x21, 0x03};
        byte[] header_old = new byte[]{0x1B, 0x21, 0x00};
        // header_old ends up with its last byte set to 1, and it is what size 0 writes. Sizes 1, 2
        // and 3 write bb, bb2 and bb3.
        header_old[2] |= 1;
        try {
            // A size outside 0 to 3 writes no mode bytes, and an align outside 0 to 2 writes no
            // alignment command.
            switch (size) {
                case 0:
                    mmOutputStream.write(header_old);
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
            // Ends with byte 10, the ASCII line feed, so each call finishes its own line. An empty
            // message still sends the mode, the alignment and the feed.
            mmOutputStream.write(msg.getBytes());
            mmOutputStream.write(10);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the rows on screen, writes one block per order to the printer, then the footer, then
     * flushes and closes the connection. The adapter is given the vendorSelected field, not this
     * parameter.
     */
    private void allVendorPrintData(String vendor_selected) {
        //All Vendor
        vendorListReportAdapter = new VendorListReportAdapter(getActivity(), orderList, vendorSelected);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rviewVendorView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setAutoMeasureEnabled(true);
        rviewVendorView.setHasFixedSize(true);
        rviewVendorView.setAdapter(vendorListReportAdapter);
        if (orderList.size() > 0) {
            String firstHalfLinee, secondHalfLine, thirdHalfLine;
            // Each row prints a feed, the party name through leftRightValue, a feed and the order
            // date. Then come padding and the order id, the amount padding and the amount, and a
            // closing feed.
            for (int counter = 0; counter < orderList.size(); counter++) {
                thirdHalfLine = objFragmentHelper.getConvertedPrice(orderList.get(counter).getTotalAmount());
                // Also prints the party name and date; the parameter is overwritten with All
                // Vendor on every row.
                vendor_selected = ifAllVendorIsSelected(vendor_selected, counter);
                firstHalfLinee = orderList.get(counter).getPartyName();
                // Names longer than nine characters get five spaces before the id, and shorter
                // ones get six.
                if (firstHalfLinee.length() > 9) {
                    setIdForSmallName(counter);
                } else {
                    setIdForLargeName(counter);
                }
                // A null or empty amount prints sixteen spaces and a blank in place of eight
                // spaces and the formatted price.
                if (orderList.get(counter).getTotalAmount() != null && !orderList.get(counter).getTotalAmount().equals("")) {
                    setTotalAmount(thirdHalfLine);
                } else {
                    ifAmountIsEmpty();
                }
                printNewLine();
            }
        }
        // Footer: a centered rule, then the thank-you text at size 2, then two feeds.
        printCustom("_______________________________", 0, 1);
        printCustom(getActivity().getString(R.string.thank), 2, 1);
        printNewLine();
        printNewLine();

        // Runs after every printout, so the printer connection is flushed and closed each time.
        handleExceptionForPrint();

    }

    /**
     * Flush errors are only printed. The finally block still closes output, input and socket when
     * mmSocket is set, then clears mmSocket so that checkSocketConnection skips it later.
     */
    private void handleExceptionForPrint() {
        try {
            mmOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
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
        }
    }

    /**
     * Eight spaces, then right alignment and the formatted amount, on the same line as the id.
     */
    private void setTotalAmount(String thirdHalfLine) {
        String spaceAmount = new String(new char[8]).replace("\0", " ");
        printText(spaceAmount);
        try {
            mmOutputStream.write(PrinterCommand.ESC_ALIGN_RIGHT);
            mmOutputStream.write(thirdHalfLine.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sixteen spaces and a single blank take the amount column's place when no amount is stored.
     */
    private void ifAmountIsEmpty() {
        String spaceAmount = new String(new char[16]).replace("\0", " ");
        printText(spaceAmount);
        try {
            mmOutputStream.write(PrinterCommand.ESC_ALIGN_RIGHT);
            mmOutputStream.write(" ".getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setIdForLargeName(int counter) {
        // Six spaces of padding, then the order id number as text.
        String spaceProduct = new String(new char[6]).replace("\0", " ");
        printText(spaceProduct);
        String secondHalfLine = String.valueOf(orderList.get(counter).getOrderIdNo());
        printText(secondHalfLine);
    }

    private void setIdForSmallName(int counter) {
        // Five spaces of padding, then the order id number as text.
        String spaceProducts = new String(new char[5]).replace("\0", " ");
        printText(spaceProducts);
        String secondHalfLine = String.valueOf(orderList.get(counter).getOrderIdNo());
        printText(secondHalfLine);
    }

    /**
     * Prints the row's party name and order date, and returns All Vendor whatever was passed in.
     */
    private String ifAllVendorIsSelected(String vendor_selected, int counter) {
        setPartyNameForPrint(counter);
        setDateForPrint(counter);
        vendor_selected = "All Vendor";
        return vendor_selected;
    }

    private void setDateForPrint(int counter) {
        // The date comes from getDateWithNoTime and is written left aligned with no feed after it,
        // so the id and amount follow on the same line.
        String date = objFragmentHelper.getDateWithNoTime(orderList.get(counter).getOrderDate());
        try {
            mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
            mmOutputStream.write(date.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setPartyNameForPrint(int counter) {
        // Feeds before and after the name, so it stands on its own line or lines.
        printNewLine();
        String firstHalfLinee = orderList.get(counter).getPartyName();
        leftRightValue(firstHalfLinee);
        printNewLine();
    }

    //    ***************** Print Vendor Report Specific Selected and Particular Date *******************
    private void selectedVendor() {
        // Header for custom-period printouts. It prints the title at size 2, an empty line, the
        // name-and-date label, then four spaces before each of the id and amount labels, a feed
        // and a rule.
        printCustom(getActivity().getString(R.string.vendor_Report_header), 2, 1);
        printCustom("", 0, 0);
        try {
            mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
            mmOutputStream.write(getActivity().getString(R.string.customer_name_Date).getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
        String data = getActivity().getString(R.string._id);
        String space = new String(new char[4]).replace("\0", " ");
        printText(space);
        printText(data);
        String dataAmount = getActivity().getString(R.string.amount);
        String spaceAmt = new String(new char[4]).replace("\0", " ");
        printText(spaceAmt);
        printText(dataAmount);
        printNewLine();
        printCustom("________________________________", 0, 1);

    }

    //    ********* Print Vendor Report For All Vendor With Particular No Days Selection********************s
    private void allVendorPrint(String frequency, String vendor_selected) {
        // Header for preset-period printouts. Its output matches selectedVendor, and it is printed
        // whenever the query result is non-null.
        try {
            // Queries with the period and vendor keys mapped in showReport.
            orderList = objDatabaseHandler.getVendorReportForAll(frequency, vendor_selected);

            if (orderList != null) {
                printCustom(getActivity().getString(R.string.vendor_Report_header), 2, 1);
                printCustom("", 0, 0);
                try {
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                    mmOutputStream.write(getActivity().getString(R.string.customer_name_Date).getBytes());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String data = getActivity().getString(R.string._id);
                String space = new String(new char[4]).replace("\0", " ");
                printText(space);
                printText(data);
                String dataAmount = getActivity().getString(R.string.amount);
                String spaceAmt = new String(new char[4]).replace("\0", " ");
                printText(spaceAmt);
                printText(dataAmount);
                printNewLine();
                printCustom("________________________________", 0, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //    *********** Checking to Vendor are added or not ******************
    private void checkIfDataAvailable() {
        // With no vendor stored, the note is shown and every control is hidden. No listeners, date
        // or spinner items are set, so no report can be requested.
        try {
            int count = objDatabaseHandler.getAllVendorCount();
            if (count > 0) {
                rlNoVendorNote.setVisibility(View.GONE);
                spinnerReport.setVisibility(View.VISIBLE);
                vendorSpinner.setVisibility(View.VISIBLE);
                rviewVendorView.setVisibility(View.VISIBLE);
                btnshow.setVisibility(View.VISIBLE);

                // The order is listeners, today's date for the pickers, the spinner title, then
                // the period items.
                addListenerToSubmitButton();
                setCurrentDate();
                showDropDownView();
                addItemsOnSpinnerReport();
            } else {
                llCustomDate.setVisibility(View.GONE);
                rlNoVendorNote.setVisibility(View.VISIBLE);
                spinnerReport.setVisibility(View.GONE);
                vendorSpinner.setVisibility(View.GONE);
                rviewVendorView.setVisibility(View.GONE);
                btnshow.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    *************** Initialize View *********************
    private void initializeView() {

        tvPurchaseNameHeader = rootView.findViewById(R.id.tv_customer_name_report);
        purchaseHeader = rootView.findViewById(R.id.po_report_header);
        rlNoVendorNote = rootView.findViewById(R.id.import_po_report_layout);
        tvNoReport = rootView.findViewById(R.id.no_report_po);

        tvFromDate = rootView.findViewById(R.id.from_po_date);
        tvToDate = rootView.findViewById(R.id.to_po_date);

        btnshow = rootView.findViewById(R.id.buttonShow);
        vendorSpinner = rootView.findViewById(R.id.nameSpinner_purchase_report);
        llCustomDate = rootView.findViewById(R.id.custom_date);
        rviewVendorView = rootView.findViewById(R.id.rv_report_list);
        spinnerReport = rootView.findViewById(R.id.spinner_report);
        tvTotalAmt = rootView.findViewById(R.id.tv_total_amt);
        llTotalAmt = rootView.findViewById(R.id.ll_total_amt);

        // Initial layout manager for the report list; later shows replace it.
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        rviewVendorView.setLayoutManager(mLinearLayoutManager);

    }

    //    ******************** Add Listener To Submit Button *******************
    private void addListenerToSubmitButton() {
        // The fragment itself handles clicks on Show and on both date fields, in onClick.
        btnshow.setOnClickListener(this);
        tvFromDate.setOnClickListener(this);
        tvToDate.setOnClickListener(this);

        spinnerReport.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The two date fields are visible only while the custom date entry is selected.
                String items = spinnerReport.getSelectedItem().toString();
                if (items.equals(getActivity().getString(R.string.custom_date))) {
                    llCustomDate.setVisibility(View.VISIBLE);
                } else {
                    llCustomDate.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    //    ******************* Vendor Dropdown method for Show Vendor Dropdown *************
    private void showDropDownView() {
        // Sets the title of the vendor picker to the vendor-name text.
        vendorSpinner.setTitle(getActivity().getString(R.string.vender_name));
    }

    //    **************** Add Items On the Spinner Report *************
    public void addItemsOnSpinnerReport() {
        // Period entries come from days_arrays; the report methods translate the chosen text by
        // its index in days_array.
        list = new ArrayList<String>(Arrays.asList(getActivity().getResources().getStringArray(R.array.days_arrays)));
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerReport.setAdapter(dataAdapter);

    }

    //    ************** Getting All Data For Show report **************
    private void validateData() {
        // A real vendor must be chosen; the hint entry only produces a toast.
        try {
            Vendor vendorName = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());
            if (vendorName.getName().equals(getActivity().getString(R.string.hint_vendor_spinner))) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.hint_vendor_spinner), Toast.LENGTH_LONG).show();
            } else {
                getDataToDb();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getDataToDb() {
        try {
            // Saves the choices in fields and in the static sSelectedCustomer, then shows the
            // report with whatever dates the pickers have set.
            Vendor vendorName = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());
            vendorSelected = vendorName.getName();
            sSelectedCustomer=vendorSelected;
            frequency = String.valueOf(spinnerReport.getItemAtPosition(spinnerReport.getSelectedItemPosition()));
            showReportList(frequency, vendorSelected, convertedFromDate, convertedToDate);
        } catch (Exception je) {
            je.printStackTrace();
        }

    }

    //*********** setting current date*************
    private void setCurrentDate() {
        try {
            Calendar currentDate = Calendar.getInstance();
            Date date = new Date();   // given date
            currentDate.setTime(date);   // assigns calendar to given date
            //setting time
            currentDate.set(Calendar.HOUR_OF_DAY, 11);
            mYear = currentDate.get(Calendar.YEAR);
            mMonth = currentDate.get(Calendar.MONTH);
            mDay = currentDate.get(Calendar.DATE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    ****************** View.OnClickListener for Views*******************
    @Override
    public void onClick(View view) {
        // Both date pickers open at mYear, mMonth, mDay and write the picked date back, so each
        // starts from the last date chosen in either one.
        int id = view.getId();
        switch (id) {
            //***********    Show button clicked
            case R.id.buttonShow:
                validateData();
                break;
            //************* Start Date****************
            case R.id.from_po_date:
                new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The month in the callback is zero-based, so one is added. Both parts are
                        // padded to two digits for display; day 5 shows as 05.
                        String month = getString(String.valueOf(monthOfYear + 1));
                        String day = getString(String.valueOf(dayOfMonth));
                        // Display order follows the configured date format: day first when it
                        // equals datetime_1, month first otherwise. The string passed to
                        // getDateInDbFormatForReport is always unpadded day/month/year; day 5 of
                        // month index 2 gives 5/3/ followed by the year.
                        if (configurationData.getDateFromat().equals(getActivity().getString(R.string.datetime_1))) {
                            tvFromDate.setText(day + "/" + month + "/" + year);
                            String dateString = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                            dateString = objFragmentHelper.getDateInDbFormatForReport(dateString);
                            convertedFromDate = dateString;
                            Log.d("convertedFromDate", "" + convertedFromDate);

                        } else {
                            tvFromDate.setText(month + "/" + day + "/" + year);
                            String dateString = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                            dateString = objFragmentHelper.getDateInDbFormatForReport(dateString);
                            convertedFromDate = dateString;
                            Log.d("convertedFromDate", "" + convertedFromDate);

                        }
                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;
                    }
                }, mYear, mMonth, mDay).show();

                break;
            //************* End Date****************
            case R.id.to_po_date:
                new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String month = getString(String.valueOf(monthOfYear + 1));
                        String day = getString(String.valueOf(dayOfMonth));
                        // Same as the From picker, but it fills convertedToDate and the To field.
                        if (configurationData.getDateFromat().equals(getActivity().getString(R.string.datetime_1))) {
                            tvToDate.setText(day + "/" + month + "/" + year);
                            String dateString = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                            dateString = objFragmentHelper.getDateInDbFormatForReport(dateString);
                            convertedToDate = dateString;
                            Log.d("convertedToDate", "" + convertedToDate);
                        } else {
                            tvToDate.setText(month + "/" + day + "/" + year);
                            String dateString = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                            dateString = objFragmentHelper.getDateInDbFormatForReport(dateString);
                            convertedToDate = dateString;
                            Log.d("convertedToDate", "" + convertedToDate);
                        }
                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;

                    }
                }, mYear, mMonth, mDay).show();
                break;

        }
    }

    //    ***** Getting All Data for Show Report and apply Validation *************
    private void showReportList(String frequency, String vendor_selected, String fromDate, String toDate) {
        // Called by Show. For a preset period it maps the text to its English key, queries, sets
        // the total when rows exist, logs an analytics event and redraws. A custom period needs
        // both converted dates, and a null frequency or vendor does nothing.
        if (frequency != null && !frequency.equals(getActivity().getString(R.string.custom_date)) && vendor_selected != null) {
            ArrayList<String> Englist = new ArrayList<String>(
                    Arrays.asList("Last 7 Days", "Today", "Yesterday", "Last 30 Days", "This Month", "Custom Date"));
            ArrayList<String> list = new ArrayList<String>(Arrays.asList(getActivity().getResources().getStringArray(R.array.days_array)));
            for (int counter = 0; counter < list.size(); counter++) {
                String selectedValue = list.get(counter);
                if (selectedValue.equals(frequency)) {
                    frequency = Englist.get(counter);
                }
            }
            if (vendor_selected.equals(getActivity().getString(R.string.all_vendor))) {
                vendor_selected = "All Vendor";
                tvPurchaseNameHeader.setText(getActivity().getString(R.string.customer_name_Date));
            } else {
                tvPurchaseNameHeader.setText(getActivity().getString(R.string.date_header));
            }
            orderList = objDatabaseHandler.getVendorReportForAll(frequency, vendor_selected);
            // The total is set only when rows exist. An empty result hides it in loadView.
            if (orderList.size() > 0) {
                // The total uses the same mapped key and vendor as the rows, so it covers the same
                // orders.
                Double totalAmount = objOrderViewModel.getVendorReportTotalAmtForAll(frequency, vendor_selected);
                Log.d("totalAmount_calculated ","::" + totalAmount);
                setTotalAmt(totalAmount);
                Toast.makeText(getActivity(), getActivity().getString(R.string.vendor_report_updated), Toast.LENGTH_SHORT).show();
            }
            Log.d("FPOR", "aa_show_freq Show : " + frequency);
            // The event label carries the mapped English key, for example Purchase Order Report
            // (Today).
            Analytics.getInstance().trackEvent("Purchase Order", "Show", "Purchase Order Report (" + frequency + ")", 1L);

            loadView();
        } else if (frequency != null && frequency.equals(getActivity().getString(R.string.custom_date)) && vendor_selected != null) {
            if (fromDate != null && toDate != null) {
                if (vendor_selected.equals(getActivity().getString(R.string.all_vendor))) {
                    vendor_selected = "All Vendor";
                }

                // The to date is passed first and the from date second, both for the rows here and
                // for the total below.
                orderList = objDatabaseHandler.getVendorReport(toDate, fromDate, vendor_selected);
                if (orderList.size() > 0) {
                    Double totalAmount = objOrderViewModel.getVendorReportTotalAmt(toDate, fromDate, vendor_selected);
                    Log.d("totalAmount_calculated ","::" + totalAmount);
                    setTotalAmt(totalAmount);
                    Toast.makeText(getActivity(), getActivity().getString(R.string.vendor_report_updated), Toast.LENGTH_LONG).show();

                }
                Log.d("FPOR", "aa_show_freq Show : " + frequency);
                // In this branch the label carries the localized custom-date text, since no
                // mapping is done.
                Analytics.getInstance().trackEvent("Purchase Order", "Show", "Purchase Order Report (" + frequency + ")", 1L);

                loadView();
            } else {
                orderList = new ArrayList<OrderItem>();
                tvNoReport.setVisibility(View.GONE);
                rviewVendorView.setVisibility(View.GONE);
                purchaseHeader.setVisibility(View.GONE);
                Toast.makeText(getActivity(), getActivity().getString(R.string.select_both_dates), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shows the total with the currency symbol of the first row; a null or zero total hides the
     * total row. Any exception, such as one from an empty orderList, is only printed.
     */
    private void setTotalAmt(Double totalAmount) {
        try {
            if (totalAmount != null && totalAmount != 0) {
                llTotalAmt.setVisibility(View.VISIBLE);
                tvTotalAmt.setText(orderList.get(0).getCurrencySymbol() + objFragmentHelper.getConvertedPrice(String.valueOf(totalAmount)));
            } else {
                llTotalAmt.setVisibility(View.GONE);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * With rows, it shows the list through a new adapter; with none, it shows the no-report text
     * and hides the list, header and total. A null orderList throws, and the exception is only
     * printed.
     */
    private void loadView() {
        try {
            if (orderList.size() > 0) {
                tvNoReport.setVisibility(View.GONE);
                rviewVendorView.setVisibility(View.VISIBLE);
                purchaseHeader.setVisibility(View.VISIBLE);
                vendorListReportAdapter = new VendorListReportAdapter(getActivity(), orderList, vendorSelected);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                rviewVendorView.setLayoutManager(linearLayoutManager);
                linearLayoutManager.setAutoMeasureEnabled(true);
                rviewVendorView.setHasFixedSize(true);
                rviewVendorView.setAdapter(vendorListReportAdapter);

            } else {
                tvNoReport.setVisibility(View.VISIBLE);
                rviewVendorView.setVisibility(View.GONE);
                purchaseHeader.setVisibility(View.GONE);
                llTotalAmt.setVisibility(View.GONE);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Pads a one-character number to two digits, so 7 becomes 07 and 12 stays 12. Its String
     * parameter keeps it apart from Fragment.getString(int).
     */
    private String getString(String s) {
        String day;
        if (s.length() == 1) {
            day = "0" + s;
        } else {
            day = s;
        }
        return day;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Records a screen view with Analytics each time the fragment resumes.
        Analytics.getInstance().trackScreenView("Purchase Order Report");
    }

    /**
     * Opens the RFCOMM connection to mmDevice off the main thread and stores the socket and both
     * streams in the shared fields. It returns true when connect succeeds and false when anything
     * throws.
     */
    public class ConnectSocketTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... mApi) {
            Boolean retVal = false;
            try {
                // The socket made from this UUID is replaced on the next line by one created
                // through reflection with createRfcommSocket and the argument 1.
                UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
                mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);
                mmSocket = (BluetoothSocket) mmDevice.getClass().getMethod("createRfcommSocket", new Class[]{int.class}).invoke(mmDevice, 1);
                // Discovery is cancelled before the connect attempt in IfDeviceConnected.
                mBluetoothAdapter.cancelDiscovery();
                Log.d("mmSocket", "" + mmSocket);
                retVal = IfDeviceConnected();
            } catch (Exception e) {
                retVal = false;
                e.printStackTrace();
                Log.d("ExceptionVAlue", "" + e.getMessage());
            }
            return retVal;
        }

        /**
         * Both branches do the same: connect, then take the input and output streams, and return
         * true. An IOException from connect propagates to doInBackground, which returns false.
         */
        private Boolean IfDeviceConnected() throws IOException {
            Boolean retVal;
            if (mmSocket.isConnected()) {
                retVal = true;
                mmSocket.connect();
                if (mmSocket != null) {
                    mmInputStream = mmSocket.getInputStream();
                }
                if (mmSocket != null) {
                    mmOutputStream = mmSocket.getOutputStream();
                }

            } else {
                retVal = true;
                mmSocket.connect();
                if (mmSocket != null) {
                    mmInputStream = mmSocket.getInputStream();
                }
                if (mmSocket != null) {
                    mmOutputStream = mmSocket.getOutputStream();
                }
                Log.d("OutputStream", "" + mmOutputStream);
                Log.d("InputStream", "" + mmInputStream);
            }
            return retVal;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Only logs the result; the click handler reads it through get().
            super.onPostExecute(result);
            Log.d("result", "" + result);
        }
    }
}
