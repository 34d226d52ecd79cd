/*
 * Shows a product-wise sales report on screen and prints the same rows to a paired Bluetooth
 * receipt printer. The user picks a product and a period, or a custom from/to range, in two
 * spinners and taps the show button. validateData, getDataToDb and showReportList then query
 * DatabaseHandler into orderList and pass it to a RecyclerView adapter along with a total. The
 * print menu item takes a separate path: dialogPrintSave checks for a print subscription, a dialog
 * lists bonded devices, ConnectSocketTask connects the tapped device, and showReport re-runs the
 * query and writes printer command bytes through the socket streams. The socket and device are
 * static and the streams are instance fields filled by that task, so every print helper depends on
 * the task having run. The streams are closed at the end of a print run and again in onDestroy.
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

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.InApp.ViewModel.InAppViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.AdapterBluetoothList;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.RecyclerViewClickListener;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Report.View.Adapter.ProductListReportAdapter;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

/**
 * Implements View.OnClickListener itself, so the show button and both date fields share one
 * onClick that switches on the view id.
 */
public class FragmentProductReport extends Fragment implements View.OnClickListener {
    private View rootView;
    private TextView tvFromDate, tvToDate, tvProductNameHeader, tvTotalAmt, tvNoReport;
    private ImageView btnshow;
    private LinearLayout customDate, llTotalAmt;
    /**
     * Holds Product objects. A Product whose short name equals the search_product string is the
     * no-selection prompt, and it is checked before both showing and printing.
     */
    private ProductSpinner productNameSearchableSpinner;
    private Spinner spinnerReport;
    /**
     * Seed date for both date pickers. setCurrentDate sets it to today, and whichever picker the
     * user last confirmed overwrites it, so the from and to pickers both open on the last chosen
     * date.
     */
    private int mYear, mMonth, mDay;
    private RelativeLayout rlImportProductNote;
    private RecyclerView rviewProductView;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Entries of the period spinner, loaded from the days_arrays resource by
     * addItemsOnSpinnerReport.
     */
    private ArrayList<String> list;
    private ProductListReportAdapter productListReportAdapter;
    /**
     * Rows from the latest query. Each show or print run replaces the list, and setTotalAmt, the
     * list adapter and the print helpers all read it.
     */
    private ArrayList<OrderItem> orderList;
    private SetGetConfig configurationData;
    private FragmentHelper objFragmentHelper;
    private DatabaseHandler objDatabaseHandler;
    /**
     * Last chosen period label and product short name, plus the two custom-range dates already
     * converted by getDateInDbFormatForReport. The converted dates stay null until the matching
     * picker is confirmed, and the custom-date report does not run until both are set.
     */
    private String frequency, productSelected, convertedFromDate, convertedToDate;
    private OrderViewModel objOrderViewModel;
    /**
     * Static, so the connection outlives a single fragment instance. The row click listener stores
     * the tapped device in mmDevice, ConnectSocketTask opens mmSocket from it, and
     * checkSocketConnection clears both.
     */
    public static BluetoothSocket mmSocket;

    public static BluetoothDevice mmDevice;

    /**
     * Set by ConnectSocketTask from the connected socket. Every print helper writes to
     * mmOutputStream directly, with no null check of its own.
     */
    public OutputStream mmOutputStream = null;
    public InputStream mmInputStream = null;
    private BluetoothAdapter mBluetoothAdapter;
    private View header;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Order matters here: the configuration must be loaded before a date picker reads its date
        // format, and initializeView must bind the views before checkDataIfAvailable touches them.
        rootView = inflater.inflate(R.layout.fragment_product_report, container, false);
        setHasOptionsMenu(true);
        // The action bar comes from the static MainActivity.instance, so this fragment relies on
        // that field being set by its host.
        ActionBar actionBar = MainActivity.instance
                .getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.product_report));
        objFragmentHelper = new FragmentHelper(getContext());
        objDatabaseHandler = new DatabaseHandler(getActivity());
        objFragmentHelper.replaceHamburgerIcon(getActivity());
        configurationData = new SetGetConfig();
        // The loaded configuration supplies the date format that both date pickers compare against
        // datetime_1.
        configurationData = objFragmentHelper.getConfigDataFromDB();

        orderList = new ArrayList<>();
        objOrderViewModel = new OrderViewModel(getActivity());

        initializeView();
        checkDataIfAvailable();

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.findItem(R.id.help_guide).setVisible(true);
        menu.findItem(R.id.print_icon).setVisible(true);

        // Posted to the main-thread queue so it runs after the menu is laid out and its item views
        // can be found in the activity hierarchy. Before that, findViewById can return null, hence
        // the null checks.
        new android.os.Handler().post(new Runnable() {
            @Override
            public void run() {
                View menuView = MainActivity.instance.findViewById(R.id.help_guide);
                if (menuView != null) {
                    // Returning false leaves the long press unconsumed.
                    menuView.setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View arg0) {
                            return false;
                        }
                    });
                }

                View menuViewPrint = MainActivity.instance.findViewById(R.id.print_icon);
                if (menuViewPrint != null) {
                    menuViewPrint.setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View arg0) {
                            return false;
                        }
                    });
                }

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item id, including ids not matched by a case.
        switch (item.getItemId()) {

            case R.id.help_guide:
                Bundle bundle = new Bundle();
                bundle.putString("flag", "product_report_guide");
                objFragmentHelper.navigateView("Help Document", bundle);
                break;

            case R.id.print_icon:
                // Same prompt check as validateData: printing is refused while the product spinner
                // still shows the search_product entry.
                ProductSpinner productNameSearchableSpinner = this.productNameSearchableSpinner;
                Product objProduct = (Product) productNameSearchableSpinner.getItemAtPosition(productNameSearchableSpinner.getSelectedItemPosition());
                if (objProduct.getShortName() != null && objProduct.getShortName().equals(getActivity().getString(R.string.search_product))) {
                    Toast.makeText(
                            getActivity(),
                            getActivity().getString(R.string.please_select_product) + ".", Toast.LENGTH_LONG).show();
                }else {
                    dialogPrintSave();
                }
                break;
        }
        return true;
    }

    public void dialogPrintSave() {
        InAppViewModel objInAppViewModel = new InAppViewModel(MainActivity.instance);
        // Printing needs a printSubscription record with a non-null subscription type that is also
        // auto-renewing. Any other state opens the subscription dialog instead.
        if(objInAppViewModel.getInAppResponse("printSubscription").getSubscriptionType() != null &&
                objInAppViewModel.getInAppResponse("printSubscription").getAutoRenewing()) {
            connectToPrinterForPrint("connect_print");
        }else {
            Helper mHelper = new Helper();
            mHelper.goToSubscriptionDialog(getString(R.string.no_print_subscirption),
                    getString(R.string.print_subscription), getActivity());
        }
    }

    /**
     * Gets the default adapter and asks for Bluetooth to be enabled when it is off. It then opens
     * the device chooser with the currently bonded devices. The enable request uses request code
     * 0, and the bonded-device list is read right away without waiting for that request's result.
     * connectStatus is passed on to the dialog unchanged.
     */
    private void connectToPrinterForPrint(String connectStatus) {
        try {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter == null) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.blu_Adp_not_ava), Toast.LENGTH_LONG).show();
            }
            if (mBluetoothAdapter != null) {
                if (!mBluetoothAdapter.isEnabled()) {
                    Intent enableBluetooth = new Intent(
                            BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBluetooth, 0);
                }

                Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
                // The set is copied into a list so the dialog adapter and the click listener can
                // address devices by position. An empty set gives an empty list.
                final ArrayList<BluetoothDevice> pairedDevicesl = new ArrayList<>();
                if (pairedDevices.size() > 0) {

                    pairedDevicesl.addAll(pairedDevices);

                }
                try {

                    // A failure while building the dialog is only logged, so the menu action then
                    // does nothing visible.
                    showDialogForBluetooth(pairedDevicesl,connectStatus);
                }catch (Exception e) {
                    Log.d("showDialogForBluetooth",""+e);
                    e.printStackTrace();
                }
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Builds the device chooser as a dialog that cannot be cancelled, so back presses and taps
     * outside do nothing. Only the close button or a device tap closes it. With an empty list no
     * adapter is set, which leaves the close button as the only working control.
     */
    private void showDialogForBluetooth(ArrayList<BluetoothDevice> pairedDevicesl, String connectStatus) {
        Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_bluetooth_list);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        RecyclerView rvBluetoothList = dialog.findViewById(R.id.bluetooth_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rvBluetoothList.setLayoutManager(layoutManager);
        if (pairedDevicesl.size() > 0) {
            RecyclerViewClickListener recyclerViewClickListener = getBluetoothDeviceList(pairedDevicesl, dialog, connectStatus);

            AdapterBluetoothList BluetoothListAdapter =
                    new AdapterBluetoothList(getActivity(), pairedDevicesl, recyclerViewClickListener);
            rvBluetoothList.setAdapter(BluetoothListAdapter);
        }
        cancelButtonClick(dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The close button is the only control that dismisses the chooser without connecting or
     * printing.
     */
    private void cancelButtonClick(Dialog dialog) {
        ImageView imgCancelButton = (ImageView) dialog
                .findViewById(R.id.btn_close);
        imgCancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Returns the row click handler. Tapping a device row stores that device in the static
     * mmDevice, runs ConnectSocketTask, waits for it to finish, then calls printMessage and closes
     * the dialog. Waiting first lets the streams be assigned before any print helper writes.
     * Interruption or a task failure is only printed, and printing is still attempted.
     */
    private RecyclerViewClickListener getBluetoothDeviceList(final ArrayList<BluetoothDevice> pairedDevicesl, final Dialog dialog, final String connectStatus) {
        return new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_blueTooth:
                    {
                        mmDevice = pairedDevicesl.get(position);
                        try {
                            // get() blocks the calling thread until doInBackground has returned.
                            Boolean connectStateValue = new FragmentProductReport.ConnectSocketTask().execute().get();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }
                        printMessage();
                        dialog.dismiss();

                        break;
                    }

                }
            }
        };
    }

    /**
     * Checks only that an adapter was obtained earlier. Any exception raised while printing is
     * logged under the printBill tag.
     */
    private void printMessage() {
        if (mBluetoothAdapter == null) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.no_bluetooth_ava), Toast.LENGTH_LONG).show();
        } else {
            try {
                printBill();
            } catch (Exception e) {
                Log.d("printBill",""+e);
            }
        }
    }

    /**
     * With both streams present, prints straight away. Without them, it reopens the device chooser
     * and prints only if the streams are set by the time that call returns. The connection itself
     * is made later, from the chooser's row click.
     */
    private void printBill() {
        if (mmOutputStream != null && mmInputStream != null) {
            try {
                printViewProduct();
            } catch (Exception e) {
                Log.d("printViewProduct",""+e);
            }
        } else {
            try {
                connectToPrinterForPrint("connect_print");
            } catch (Exception e) {
                Log.d(" connectToPrinter",""+e);
            }
            if (mmOutputStream != null && mmInputStream != null)
                printViewProduct();
        }
    }

    /**
     * Reads the current spinner selections the same way getDataToDb does, but passes them to
     * showReport, which prints the rows instead of listing them.
     */
    private void printViewProduct() {
        try {
            ProductSpinner productNameSearchableSpinner = this.productNameSearchableSpinner;
            Product objProduct = (Product) productNameSearchableSpinner.getItemAtPosition(productNameSearchableSpinner.getSelectedItemPosition());
            productSelected = objProduct.getShortName();
            frequency = String.valueOf(spinnerReport.getItemAtPosition(spinnerReport.getSelectedItemPosition()));
            showReport(frequency ,productSelected, convertedFromDate, convertedToDate);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Printing counterpart of showReportList, with the same branching: a preset period, or the
     * custom range, which needs both converted dates. A non-empty result prints a header, one
     * block per row and a closing message. An empty result only shows a toast. A preset period
     * always uses the allProductPrint header and the custom range always uses the selectedProduct
     * header, whichever product is chosen.
     */
    private void showReport(String freq, String productNameToShow, String fromDateToShow, String toDateToShow) {
        if(freq != null && !freq.equals(getActivity().getString(R.string.custom_date))&& productNameToShow != null) {
            // Maps the displayed, possibly translated, period label to the English label the query
            // expects, by its position in days_array. For example, a match at index 1 turns freq
            // into "Today". If nothing matches, freq passes through unchanged.
            ArrayList<String> Englist = new ArrayList<String>(Arrays.asList("Last 7 Days", "Today", "Yesterday","Last 30 Days","This Month","Custom Date"));
            ArrayList<String> list = new ArrayList<String>(Arrays.asList(getActivity().getResources().getStringArray(R.array.days_array)));
            for(int counter = 0; counter < list.size(); counter++) {
                String selectedValue = list.get(counter);
                if(selectedValue.equals(freq)) {
                    freq = Englist.get(counter);
                }
            }

            // The localized all_products label is swapped for the fixed English "All Products"
            // string before the query, and the on-screen column header switches to match.
            if(productNameToShow.equals(getActivity().getString(R.string.all_products))) {
                productNameToShow = "All Products";
                tvProductNameHeader.setText(getActivity().getString(R.string.customer_name_Date));
            }else tvProductNameHeader.setText(getActivity().getString(R.string.date_header));
            // The query is keyed by period and product. Its result replaces orderList, which the
            // print helpers then read row by row.
            orderList = objDatabaseHandler.getProductReportForAll(freq, productNameToShow);
            if(orderList.size() > 0){
                    allProductPrint();
                    try {
                        allProductPrintData(productNameToShow);
                    }catch (Exception e) {
                        Log.d("allProductPrintData",""+e);
                        e.printStackTrace();
                    }

            }         else{

                Toast.makeText(getActivity(), getActivity().getString(R.string.no_report_tag), Toast.LENGTH_LONG).show();
            }

        }else if(freq != null && freq.equals(getActivity().getString(R.string.custom_date))&& productNameToShow != null){
            // Both converted dates must already be picked. Otherwise nothing is printed, orderList
            // is emptied, and a toast asks for both dates.
            if(fromDateToShow != null && toDateToShow != null) {
                if(productNameToShow.equals(getActivity().getString(R.string.all_products))) {
                    productNameToShow = "All Products";
                }
                // Dates are passed in to-date, from-date order.
                orderList = objDatabaseHandler.getProductReport(toDateToShow, fromDateToShow, productNameToShow);
                if(orderList.size()>0){
                    selectedProduct();
                    try {
                        allProductPrintData(productNameToShow);
                    }catch (Exception e) {
                        Log.d("allProductPrintData",""+e);
                        e.printStackTrace();
                    }
                }
                else{
                    Toast.makeText(getActivity(), getActivity().getString(R.string.no_report_tag), Toast.LENGTH_LONG).show();
                }

            }else {
                orderList=new ArrayList<>();
                Toast.makeText(getActivity(), getActivity().getString(R.string.select_both_dates), Toast.LENGTH_LONG).show();


            }
        }
    }

    /**
     * Each row is written as name and date lines, then the quantity, then the amount. All of them
     * go to one stream, so this order is the printed layout. After the rows come the closing
     * lines, then the flush and the close of the connection. An exception anywhere stops the rest,
     * including the close.
     */
    private void allProductPrintData(String productNametoShow) {
        try {
            if(orderList.size() > 0) {
                for (int counter = 0; counter < orderList.size(); counter++) {
                    ifAllProductIsSelected(productNametoShow, counter);
                    setOrderQtyForPrint(counter);
                    checkConditionForOrderAmount(counter);
                }
            }
            printThankYouMessage();
            handleExceptionForPrint();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Amount column, ending each row with a line feed. A non-empty amount other than the exact
     * string "0.0" writes 7 spaces, then right alignment and the getConvertedPrice text; for
     * example, "12.5" prints after seven spaces. A null, empty or "0.0" amount writes 13 spaces
     * and an empty string instead. Only "0.0" is matched, so "0" or "0.00" would still print.
     */
    private void checkConditionForOrderAmount(int counter) {
        if(orderList.get(counter).getOrderAmount() != null && !orderList.get(counter).getOrderAmount().equals("") && !orderList.get(counter).getOrderAmount().equals("0.0")){
            // new String(new char[n]) holds n NUL characters, and replacing NUL with a space
            // yields n spaces, here 7.
            String spaceAmount = new String(new char[7]).replace("\0", " ");
            printText(spaceAmount);
            String thirdHalfLine = objFragmentHelper.getConvertedPrice(orderList.get(counter).getOrderAmount());
            try {
                mmOutputStream.write(PrinterCommand.ESC_ALIGN_RIGHT);
                mmOutputStream.write(thirdHalfLine.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
            printNewLine();
        }else{
            String spaceAmount = new String(new char[13]).replace("\0", " ");
            printText(spaceAmount);
            try {
                mmOutputStream.write(PrinterCommand.ESC_ALIGN_RIGHT);
                mmOutputStream.write("".getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
            printNewLine();
        }
    }

    /**
     * Flushes pending bytes first. Then, only when the static socket is still set, it closes both
     * streams and the socket and clears mmSocket. The close step runs through finally even when
     * the flush throws.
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
     * Closing block: a line feed, a centered underscore rule, the thank string in size mode 2
     * centered, then two more feeds.
     */
    private void printThankYouMessage() {
        printNewLine();
        printCustom("_______________________________",0,1);
        printCustom(getActivity().getString(R.string.thank),2,1);
        printNewLine();
        printNewLine();
    }

    /**
     * Writes right alignment and then the text in the platform default charset, the same pair of
     * writes used inside checkConditionForOrderAmount.
     */
    private void handleExceptionForAmount(String thirdHalfLine) {
        try {
            mmOutputStream.write(PrinterCommand.ESC_ALIGN_RIGHT);
            mmOutputStream.write(thirdHalfLine.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes 13 spaces in GB2312, the same padding used for an empty amount.
     */
    private void setAmountToPrint() {
        String spaceAmount = new String(new char[13]).replace("\0", " ");
        printText(spaceAmount);
    }

    /**
     * Quantity column: 5 spaces, then the quantity as text. Both go through printText, so they are
     * GB2312-encoded. An exception is only printed, and the row continues with the amount.
     */
    private void setOrderQtyForPrint(int counter) {
        try {
            orderList.get(counter).getOrderItem();
            String spaceProducts = new String(new char[5]).replace("\0", " ");
            printText(spaceProducts);
            String  secondHalfLine = String.valueOf(orderList.get(counter).getOrderQty());
            printText(secondHalfLine);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Start of a row: a line feed, the item name through leftRightValue, another feed, then the
     * order date cut to its date part and left-aligned. The item name is printed on every row,
     * whichever product was chosen.
     */
    private void ifAllProductIsSelected(String productNametoShow, int counter) {
        printNewLine();
        String firstHalfLine = orderList.get(counter).getOrderItem();
        leftRightValue(firstHalfLine );
        printNewLine();
        String date = objFragmentHelper.getDateWithNoTime(orderList.get(counter).getOrderDate());
        try {
            mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
            mmOutputStream.write(date.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Names of 10 characters or fewer are written whole and left-aligned, with no extra feed.
     * Longer names are split at index 10: the tail is the substring from 10, and the head is the
     * name with that tail string removed. The head is printed left-aligned, then a feed, then the
     * tail through printText. For example, "ChocolateCake" (13 characters) prints "ChocolateC",
     * then "ake" on the next line.
     */
    private void leftRightValue(String strValue) {
        Log.d("StrVlaue"+strValue,"strLength"+strValue.length());
        if(strValue.length() > 10) {
            String productName = strValue;
            String testData = null;
            String name = productName.substring(10, strValue.length());
            testData = productName.replace(name,"");
            try {
                mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                mmOutputStream.write(testData.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
            printNewLine();
            printText(name);

        }else{
            try {
                mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                mmOutputStream.write(strValue.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Header for a custom-range print: the report title in size mode 2 centered, an empty line,
     * then the date column title. The quantity and amount titles follow after 6 and 7 spaces, then
     * a centered rule.
     */
    private void selectedProduct() {
        printCustom(getActivity().getString(R.string.product_Report_header),2,1);
        printCustom("",0,0);
        try {
            mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
            mmOutputStream.write(getActivity().getString(R.string.date_header).getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
        String data = getActivity().getString(R.string.quantity);
        String space = new String(new char[6]).replace("\0", " ");
        printText(space);
        printText(data);
        String dataAmount = getActivity().getString(R.string.amount);
        String spaceAmt = new String(new char[7]).replace("\0", " ");
        printText(spaceAmt);
        printText(dataAmount);
        printNewLine();
        printCustom("________________________________",0,1);

    }
    /**
     * Writes the text in GB2312 with no line feed, so successive calls build up one printed line.
     * Header and date strings elsewhere use the default charset through getBytes().
     */
    private void printText(String msg) {
        try {
            // Print normal text
            mmOutputStream.write(msg.getBytes("GB2312"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Raw-bytes variant that ends with a line feed.
     */
    private void printText(byte[] msg) {
        try {
            // Print normal text
            mmOutputStream.write(msg);
            printNewLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Print new line
     */
    private void printNewLine() {
        try {
            mmOutputStream.write(PrinterCommand.FEED_LINE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends a mode chosen by size (0 to 3) and an alignment (0 left, 1 center, 2 right), then the
     * message and line-feed byte 10. A size or align outside those ranges sends no command, so the
     * printer keeps its previous mode or alignment.
     */
    private void printCustom(String msg, int size, int align) {
        //Print config "mode"
        byte[] cc = new byte[]{0x1B,0x21,0x03};
        byte[] bb = new byte[]{0x1B,0x21,0x08};  // 1- only bold text
        byte[] bb2 = new byte[]{0x1B,0x21,0x20}; // 2- medium text
        byte[] bb3 = new byte[]{0x1B,0x21,0x10}; // 3- large text
        byte[] bb4 = new byte[]{0x1B,0x21,0x03};
        byte[] cc4 = new byte[]{0x1B,0x21,0x00}; // 0- normal size text
        // Sets the low bit of the last byte, so size 0 sends 0x1B,0x21,0x01.
        cc4[2] |= 0x01;
        try {
            switch (size){
                case 0:
                    mmOutputStream.write(cc4);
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

            switch (align){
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
            // The message goes out in the platform default charset, unlike printText, which uses
            // GB2312.
            mmOutputStream.write(msg.getBytes());
            mmOutputStream.write(10);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Header for a preset-period print: the title, an empty line, and the customer_name_Date
     * column title. The quantity and amount titles each follow after 4 spaces, then a centered
     * rule.
     */
    private void allProductPrint() {
        printCustom(getActivity().getString(R.string.product_Report_header),2,1);
        printCustom("",0,0);
        try {
            mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
            mmOutputStream.write(getActivity().getString(R.string.customer_name_Date).getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
        String data = getActivity().getString(R.string.quantity);
        String space = new String(new char[4]).replace("\0", " ");
        printText(space);
        printText(data);
        String dataAmount = getActivity().getString(R.string.amount);
        String spaceAmt = new String(new char[4]).replace("\0", " ");
        printText(spaceAmt);
        printText(dataAmount);
        printNewLine();
        printCustom("________________________________",0,1);
    }
    /**
     * Closes the output stream, the input stream and the socket, then runs the same three steps
     * again in finally. Each step catches its own IOException, so the later steps still run when
     * one close fails.
     */
    @Override
    public void onDestroy() {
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
     * Acts only when a socket exists. It also clears mmDevice, so a later print needs a new device
     * tap before ConnectSocketTask can run.
     */
    private void checkSocketConnection() {
        if(mmSocket != null) {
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
     * A close failure is only printed, so the caller goes on to its next step.
     */
    private void checkInputStream() {
        if(mmInputStream != null){
            try {
                mmInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void checkOutputStream() {
        if(mmOutputStream != null){
            try {
                mmOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Opens the RFCOMM socket to mmDevice off the main thread and fills the fragment's stream
     * fields, which is why it is an inner class. It reads mmDevice and mBluetoothAdapter, so the
     * caller must set both before executing it.
     */
    public class ConnectSocketTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected Boolean doInBackground(Void... param) {
            // Any exception while creating or connecting the socket yields false. The outer catch
            // rethrows anything else unchanged.
            Boolean connectStateValue = false;

            try {
                try {
                    //Standard SerialPortService ID
                    UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
                    mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);
                    // Replaces the socket from the line above with one made through reflection, by
                    // invoking the device's createRfcommSocket method with the int argument 1.
                    mmSocket = (BluetoothSocket) mmDevice.getClass().getMethod("createRfcommSocket", new Class[]{int.class}).invoke(mmDevice, 1);
                    // Discovery is cancelled before connecting, because an ongoing discovery scan
                    // slows Bluetooth connections.
                    mBluetoothAdapter.cancelDiscovery();
                    Log.d("mmSocket",""+mmSocket);
                    connectStateValue = checkIfBluetoothIsConnected();
                } catch (Exception e) {
                    e.printStackTrace();
                    connectStateValue = false;
                    Log.d("ExceptionVAlue",""+e.getMessage());
                }
            } catch (Throwable e) {
                throw e;
            }
            return connectStateValue;
        }

        /**
         * Both branches do the same work: connect, take the input and output streams, and return
         * true. If connect throws, the IOException reaches doInBackground, which returns false and
         * leaves the stream fields unchanged.
         */
        private Boolean checkIfBluetoothIsConnected() throws IOException {
            Boolean connectStateValue;
            if (mmSocket.isConnected()) {
                connectStateValue = true;
                mmSocket.connect();
                if (mmSocket != null)
                    mmInputStream = mmSocket.getInputStream();
                if (mmSocket != null)
                    mmOutputStream = mmSocket.getOutputStream();
            } else {
                connectStateValue = true;
                mmSocket.connect();
                if (mmSocket != null)
                    mmInputStream = mmSocket.getInputStream();
                if (mmSocket != null)
                    mmOutputStream = mmSocket.getOutputStream();
                Log.d("OutputStream",""+mmOutputStream);
                Log.d("InputStream",""+mmInputStream);
            }
            return connectStateValue;
        }



        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            Log.d("result",""+result);

        }
    }

    /**
     * With at least one product in the database, it shows the spinners, the list and the show
     * button, seeds the picker date, and attaches the listeners and period entries. With none, it
     * shows the import note and hides the controls, and the listeners and period adapter are never
     * set.
     */
    private void checkDataIfAvailable() {
        if(objDatabaseHandler.getAllProductCount() > 0){
            productNameSearchableSpinner.setVisibility(View.VISIBLE);
            spinnerReport.setVisibility(View.VISIBLE);
            rlImportProductNote.setVisibility(View.GONE);
            rviewProductView.setVisibility(View.VISIBLE);
            setCurrentDate();
            addListenerToSubmitButton();
            addItemsOnSpinnerReport();
            btnshow.setVisibility(View.VISIBLE);

        } else {
            rviewProductView.setVisibility(View.GONE);
            productNameSearchableSpinner.setVisibility(View.GONE);
            spinnerReport.setVisibility(View.GONE);
            rlImportProductNote.setVisibility(View.VISIBLE);
            btnshow.setVisibility(View.GONE);
        }
    }

    /**
     * Only binds views and attaches a layout manager; the click and selection listeners come from
     * addListenerToSubmitButton.
     */
    private void initializeView() {
        tvProductNameHeader =  rootView.findViewById(R.id.tv_product_name);
        rlImportProductNote = rootView.findViewById(R.id.import_note_report_layout);
        tvNoReport = rootView.findViewById(R.id.no_report);
        header = rootView.findViewById(R.id.header_product_report);
        tvFromDate = rootView.findViewById(R.id.product_from_date);
        tvToDate = rootView.findViewById(R.id.product_to_Date);
        btnshow = rootView.findViewById(R.id.buttonShow);
        productNameSearchableSpinner = rootView.findViewById(R.id.productSpinner_report);
        spinnerReport = rootView.findViewById(R.id.spinner_report_product);
        customDate = rootView.findViewById(R.id.custom_date);
        rviewProductView = rootView.findViewById(R.id.rv_report_list);
        tvTotalAmt=rootView.findViewById(R.id.tv_total_amt);
        llTotalAmt=rootView.findViewById(R.id.ll_total_amt);

        mLinearLayoutManager = new LinearLayoutManager(getContext());
        rviewProductView.setLayoutManager(mLinearLayoutManager);
    }

    private void addListenerToSubmitButton() {
        btnshow.setOnClickListener(this);
        tvFromDate.setOnClickListener(this);
        tvToDate.setOnClickListener(this);

        // Shows the custom-range row only while the custom_date entry is selected; any other
        // period hides it.
        spinnerReport.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String items= spinnerReport.getSelectedItem().toString();
                if(items.equals(getActivity().getString(R.string.custom_date))){
                    customDate.setVisibility(View.VISIBLE);
                }else{
                    customDate.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    public void addItemsOnSpinnerReport() {
        // Loaded from days_arrays, while showReportList compares the selection against custom_date
        // and translates it through days_array.
        list = new ArrayList<String>(Arrays.asList(getActivity().getResources().getStringArray(R.array.days_arrays)));
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerReport.setAdapter(dataAdapter);
    }

    /**
     * Blocks the show action while the product spinner is on its search_product entry. The cast
     * requires the spinner's items to be Product objects.
     */
    private void validateData() {
        ProductSpinner productNameSearchableSpinner = this.productNameSearchableSpinner;
        Product objProduct = (Product) productNameSearchableSpinner.getItemAtPosition(productNameSearchableSpinner.getSelectedItemPosition());
        if (objProduct.getShortName() != null && objProduct.getShortName().equals(getActivity().getString(R.string.search_product))) {
            Toast.makeText(
                    getActivity(),
                    getActivity().getString(R.string.please_select_product) + ".", Toast.LENGTH_LONG).show();
        } else {
            getDataToDb();
        }
    }

    /**
     * Reads the current selections. The custom-range dates come from the fields, so they are the
     * last dates confirmed in the pickers. An exception is only printed and leaves the screen
     * unchanged.
     */
    private void getDataToDb() {
        try {
            ProductSpinner productNameSearchableSpinner = this.productNameSearchableSpinner;

            Product objProduct = (Product) productNameSearchableSpinner.getItemAtPosition(productNameSearchableSpinner.getSelectedItemPosition());
            productSelected = objProduct.getShortName();
            frequency = String.valueOf(spinnerReport.getItemAtPosition(spinnerReport.getSelectedItemPosition()));
            showReportList(frequency ,productSelected, convertedFromDate, convertedToDate);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Seeds the pickers with today's date. Only year, month and day are read, so the hour set
     * below does not affect them.
     */
    private void setCurrentDate() {
        //get the current date
        Calendar c = Calendar.getInstance();
        Date currentime = c.getTime();
        c.setTime(currentime);
        c.set(Calendar.HOUR_OF_DAY, 11);
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void onClick(View view) {
        int id=view.getId();

        switch (id)
        {
            case R.id.buttonShow: {
                validateData();
            }
            break;
            case R.id.product_from_date:{
                DatePickerDialog dpd = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // The picker's month is zero-based, hence the +1, and
                                // getString(String) pads it to two digits. For day 5 of month
                                // index 2, the label reads 05/03/y or 03/05/y depending on the
                                // configured format. The string for the database is always the
                                // unpadded 5/3/y, day first, before conversion.
                                String retMonth=getString(String.valueOf(monthOfYear+1));
                                String retDay=getString((String.valueOf(dayOfMonth)));

                                // The datetime_1 format shows the day first and any other stored
                                // format shows the month first. Only the label differs between the
                                // two branches.
                                if (configurationData.getDateFromat().equals(getActivity().getString(R.string.datetime_1))) {
                                    tvFromDate.setText(retDay + "/" + retMonth + "/" + year);
                                    String dateForDB = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                                    dateForDB = objFragmentHelper.getDateInDbFormatForReport(dateForDB);
                                    convertedFromDate = dateForDB;
                                    Log.d("convertedFromDate",""+convertedFromDate);
                                } else {
                                    tvFromDate.setText(retMonth + "/" + retDay + "/" + year);
                                    String dateForDB = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                                    dateForDB = objFragmentHelper.getDateInDbFormatForReport(dateForDB);
                                    convertedFromDate = dateForDB;
                                    Log.d("convertedFromDate",""+convertedFromDate);
                                }
                                // Stores the picked date so the next picker, from or to, opens on
                                // it.
                                mYear =year;
                                mMonth = monthOfYear;
                                mDay = dayOfMonth;

                            }
                        }, mYear, mMonth, mDay);
                dpd.show();

            }
            break;

            case R.id.product_to_Date:
            {
                DatePickerDialog dpd = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Same padding and conversion as the from-date picker, writing to
                                // convertedToDate and the to-date label instead.
                                String retMonth=getString(String.valueOf(monthOfYear+1));
                                String retDay=getString(String.valueOf(dayOfMonth));

                                if (configurationData.getDateFromat().equals(getActivity().getString(R.string.datetime_1))) {
                                    tvToDate.setText(retDay + "/" + retMonth + "/" + year);
                                    String dateForDB = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                                    dateForDB = objFragmentHelper.getDateInDbFormatForReport(dateForDB);
                                    convertedToDate = dateForDB;
                                    Log.d("convertedToDate",""+convertedToDate);
                                } else {
                                    tvToDate.setText(retMonth + "/" + retDay + "/" + year);
                                    String dateForDB = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                                    dateForDB = objFragmentHelper.getDateInDbFormatForReport(dateForDB);
                                    convertedToDate = dateForDB;
                                    Log.d("convertedToDate",""+convertedToDate);

                                }
                                mYear =year;
                                mMonth = monthOfYear;
                                mDay = dayOfMonth;


                            }
                        }, mYear, mMonth, mDay);
                dpd.show();
            }
            break;
        }
    }

    /**
     * Screen path, with the same period mapping and product substitution as showReport; the query
     * result becomes orderList. A non-empty result also fetches a total from OrderViewModel and
     * shows it, with a toast. loadView runs even on an empty result and switches to the no-report
     * message. A custom range without both dates clears orderList and hides the list, the header
     * and the no-report text.
     */
    private void showReportList(String freq, String productNameToShow, String fromDateToShow, String toDateToShow) {
        if(freq != null && !freq.equals(getActivity().getString(R.string.custom_date))&& productNameToShow != null) {
            ArrayList<String> Englist = new ArrayList<String>(Arrays.asList("Last 7 Days", "Today", "Yesterday","Last 30 Days","This Month","Custom Date"));
            ArrayList<String> list = new ArrayList<String>(Arrays.asList(getActivity().getResources().getStringArray(R.array.days_array)));
            for(int counter = 0; counter < list.size(); counter++) {
                String selectedValue = list.get(counter);
                if(selectedValue.equals(freq)) {
                    freq = Englist.get(counter);
                }
            }

            if(productNameToShow.equals(getActivity().getString(R.string.all_products))) {
                productNameToShow = "All Products";
                tvProductNameHeader.setText(getActivity().getString(R.string.customer_name_Date));
            }else tvProductNameHeader.setText(getActivity().getString(R.string.date_header));
            orderList = objDatabaseHandler.getProductReportForAll(freq, productNameToShow);
            if(orderList.size() > 0){
                //get total amount for the product list selected
                Double totalAmount = objOrderViewModel.getProductReportTotalAmt(freq, productNameToShow);
                Log.d("totalAmount_calculated ","::"+totalAmount);
                setTotalAmt(totalAmount);
                Toast.makeText(getActivity(), getActivity().getString(R.string.product_report_updated), Toast.LENGTH_LONG).show();
            }
            Log.d("FPR","aa_show_freq Show : "+freq);
            // The analytics event records the English period label, after the mapping above.
            Analytics.getInstance().trackEvent("Sales Order", "Show", "Product wise Report ("+freq+")", 1L);
            loadView();

        }else if(freq != null && freq.equals(getActivity().getString(R.string.custom_date))&& productNameToShow != null){
            Log.d("FromDate",""+fromDateToShow);
            Log.d("ToDate",""+toDateToShow);
            if(fromDateToShow != null && toDateToShow != null) {
                if(productNameToShow.equals(getActivity().getString(R.string.all_products))) {
                    productNameToShow = "All Products";
                }
                orderList = objDatabaseHandler.getProductReport(toDateToShow, fromDateToShow, productNameToShow);
                if(orderList.size()>0){
                    //get total amount for the product list selected
                    Double totalAmount = objOrderViewModel.getProductTotalAmt(toDateToShow, fromDateToShow, productNameToShow);
                    Log.d("totalAmount_calculated ","::"+totalAmount);
                    setTotalAmt(totalAmount);
                    Toast.makeText(getActivity(), getActivity().getString(R.string.product_report_updated), Toast.LENGTH_LONG).show();
                }
                Log.d("FPR","aa_show_freq Show : "+freq);
                Analytics.getInstance().trackEvent("Sales Order", "Show", "Product wise Report ("+freq+")", 1L);
                loadView();
            }else{
                orderList = new ArrayList<>();
                tvNoReport.setVisibility(View.GONE);
                rviewProductView.setVisibility(View.GONE);
                header.setVisibility(View.GONE);
                Toast.makeText(getActivity(), getActivity().getString(R.string.select_both_dates), Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Overloads Fragment's getString(int) with a String parameter. It left-pads a one-character
     * string with 0, so "7" becomes "07" and "12" stays as it is. Only the length is checked, so
     * an empty string comes back unchanged.
     */
    private String getString(String retMonthAndDay) {

        String retDay;
        if (retMonthAndDay.length() == 1) {
            retDay = "0" + retMonthAndDay;

        } else {
            retDay = retMonthAndDay;

        }
        return retDay;

    }

    /**
     * Needs a non-empty orderList, because it takes the currency symbol from the first row; both
     * callers reach it only after a size check. A null or zero total hides the row. For example,
     * symbol "$" and a total of 150.0 show "$" followed by getConvertedPrice("150.0").
     */
    private void setTotalAmt(Double totalAmount) {
        if(totalAmount!=null && totalAmount!=0){
            llTotalAmt.setVisibility(View.VISIBLE);
            tvTotalAmt.setText(orderList.get(0).getCurrencySymbol()
                    + objFragmentHelper.getConvertedPrice(String.valueOf(totalAmount)));
        }else{
            llTotalAmt.setVisibility(View.GONE);
        }
    }


    /**
     * A non-empty list shows the header and the total row, and sets a new adapter over orderList
     * for the selected product. An empty list shows the no-report text and hides the rest. Each
     * call replaces both the adapter and the layout manager set in initializeView.
     */
    private void loadView() {
        if(orderList.size() > 0) {
            tvNoReport.setVisibility(View.GONE);
            llTotalAmt.setVisibility(View.VISIBLE);
            header.setVisibility(View.VISIBLE);
            rviewProductView.setVisibility(View.VISIBLE);
            productListReportAdapter = new ProductListReportAdapter(getActivity(), orderList,productSelected);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            rviewProductView.setLayoutManager(linearLayoutManager);
            linearLayoutManager.setAutoMeasureEnabled(true);
            rviewProductView.setHasFixedSize(true);
            rviewProductView.setAdapter(productListReportAdapter);
        }
        else{
            rviewProductView.setVisibility(View.GONE);
            tvNoReport.setVisibility(View.VISIBLE);
            llTotalAmt.setVisibility(View.GONE);
            header.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen view to analytics each time the fragment resumes, not only on first
        // creation.
        Analytics.getInstance().trackScreenView("Product wise Report");
    }
}
