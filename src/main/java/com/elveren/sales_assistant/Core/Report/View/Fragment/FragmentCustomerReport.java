/*
 * Shows a customer-wise sales report. The user picks a period, a customer and an order-wise or
 * product-wise view, and the matching rows load from the database handler or the order view model
 * into a RecyclerView with a summed total. The same choices feed two outputs: an .xls sheet built
 * with Apache POI and shared through a FileProvider URI, and a printout sent as raw command bytes
 * over a Bluetooth socket. The orderList field holds whatever the last query returned, and the
 * screen, the sheet and the printout all read it, so each output path runs its query first.
 * Printing needs ConnectSocketTask to fill the stream fields before any write; the print path
 * closes the socket after one printout, and onDestroy closes whatever is left.
 */
package com.elveren.sales_assistant.Core.Report.View.Fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.InApp.ViewModel.InAppViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.AdapterBluetoothList;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.RecyclerViewClickListener;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Report.View.Adapter.CustomerListReportAdapter;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Helper;
import com.elveren.sales_assistant.Core.Util.PrinterCommand;
import com.elveren.sales_assistant.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Implements View.OnClickListener so the show button and both date fields share the one onClick
 * switch.
 */
public class FragmentCustomerReport extends Fragment implements View.OnClickListener {
    private Menu menu;
    private View rootView;
    private Spinner spinnerReport, mSpOrderProductWise;
    private CustomerSpinner customerSpinner;
    private TextView tvFromDate, tvToDate, tvNoReport, tvTotalAmt,mTvQtyAmt, mTvType;
    private FragmentHelper objFragmentHelper;
    private DatabaseHandler objDatabaseHandler;
    private ImageView btnshow;
    private int mYear, mMonth, mDay;
    private ArrayList<String> list;
    private RecyclerView rviewProductView;
    private LinearLayout llCustomDate,llTotalAmt;
    private RelativeLayout rlNoCustomerNote;
    private TextView tvCustomerNameHeader;
    private View customerHeader;
    /**
     * convertedFromDate and convertedToDate stay null until the user sets each date picker, and
     * the custom-date branches treat a null as "both dates not chosen". customerSelected and
     * frequency are overwritten from the spinners before each query or printout. mType follows the
     * order/product spinner through its selection listener.
     */
    private String convertedFromDate,convertedToDate,customerSelected,frequency,mType;
    /**
     * orderList is replaced by every query. The on-screen total, the list adapter, the sheet
     * writer and the printer code all read it, so they show the rows of the most recent query.
     */
    private ArrayList<OrderItem> orderList,productList;
    private SetGetConfig configurationData;
    private CustomerListReportAdapter customerListReportAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private OrderViewModel objOrderViewModel;
    private CoordinatorLayout mCoordinatorLayout;
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * These are static, so every instance of this fragment shares them. The device chosen in the
     * Bluetooth dialog is stored here before ConnectSocketTask runs. The two stream fields below
     * are per instance and are assigned only by that task.
     */
    public static BluetoothSocket mmSocket;
    public static BluetoothDevice mmDevice;
    public OutputStream mmOutputStream = null;
    public InputStream mmInputStream = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setHasOptionsMenu makes the host call onCreateOptionsMenu for this fragment, which shows
        // the help, print and share items.
        rootView = inflater.inflate(R.layout.fragment_customer_report, container, false);
        setHasOptionsMenu(true);
        //update title of the fragment
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.customer_wise_report));
        objDatabaseHandler = new DatabaseHandler(getActivity());
        objFragmentHelper = new FragmentHelper(getActivity());
        objOrderViewModel = new OrderViewModel(getActivity());
        objFragmentHelper.replaceHamburgerIcon(getActivity());
        configurationData = new SetGetConfig();
        // The new SetGetConfig is replaced at once by the one read from the database. Its date
        // format later decides whether dates are shown day-first or month-first.
        configurationData = objFragmentHelper.getConfigDataFromDB();
        // initializeView must run before checkIfDataAvailable, because that method changes the
        // visibility of the views and attaches listeners to the views found here.
        initializeView();
        checkIfDataAvailable();
        // Runs last so that a list kept from an earlier query in this instance is shown again when
        // the view is rebuilt.
        showLoadedLayout();
        return rootView;
    }

    private void showLoadedLayout() {
        try {
            // orderList is still null on a first creation, because nothing has assigned it yet.
            // The block therefore runs only when an earlier query in this same instance left a
            // list behind.
            if (orderList != null) {
                String type = String.valueOf(mSpOrderProductWise.getItemAtPosition(mSpOrderProductWise.getSelectedItemPosition()));
                loadView(type);
                if (orderList.size() > 0) {
                    Double totalAmount = 0.0;
                    for (int count = 0; count < orderList.size(); count++) {
                        // A grand total is preferred unless it is null or exactly "0". Commas are
                        // stripped before parsing, so "1,250.50" adds 1250.5. A value that cannot
                        // be parsed throws NumberFormatException, which is caught below, and the
                        // total label is then left as it was.
                        if (orderList.get(count).getGrandTotalAmount() != null && (!orderList.get(count).getGrandTotalAmount().equals("0"))) {
                            totalAmount += Double.valueOf(orderList.get(count).getGrandTotalAmount().replaceAll(",", ""));
                        } else {
                            totalAmount += Double.valueOf(orderList.get(count).getTotalAmount().replaceAll(",", ""));
                        }
                    }
                    Log.d("totalAmount_calculated ", "::" + totalAmount);
                    setTotalAmt(totalAmount);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Only changes visibility. The three items must already be in the menu the host inflated,
        // or findItem returns null.
        menu.findItem(R.id.help_guide).setVisible(true);
        menu.findItem(R.id.print_icon).setVisible(true);
        menu.findItem(R.id.share_icon).setVisible(true);
        this.menu = menu;
        // The lookup is posted so it runs after the action bar has built the item views; found at
        // once they may not exist yet. Both long-click listeners return false, so a long press is
        // not consumed.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View view = MainActivity.instance.findViewById(R.id.help_guide);
                if (view != null) {
                    view.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                }
                View printView = MainActivity.instance.findViewById(R.id.print_icon);
                if (printView != null) {
                    printView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Bundle bundle;
        CustomerSpinner customerSpinner;
        SetGetPartyName setGetPartyName;
        switch (item.getItemId()) {
            case R.id.help_guide:
                bundle = new Bundle();
                bundle.putString("flag", "customer_report_guide");
                objFragmentHelper.navigateView("Help Document", bundle);
                break;
            case R.id.print_icon:
                // Printing is refused while the customer spinner still shows its hint entry.
                // Otherwise dialogPrintSave checks the subscription before any Bluetooth work.
                customerSpinner = this.customerSpinner;
                setGetPartyName = (SetGetPartyName) customerSpinner.getItemAtPosition(customerSpinner.getSelectedItemPosition());
                if (setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                } else {
                    dialogPrintSave();
                }
                break;
            case R.id.share_icon:
                // Sharing goes through validateData("Excel"). That reruns the query with the
                // current spinner values before the sheet is written, so the file matches the
                // pickers even if the list on screen came from an earlier choice.
                Analytics.getInstance().trackEvent("Sales Order", "Export To Drive", "Customer wise Report", 1L);
                validateData("Excel");
                break;
            default:
                break;
        }
        return true;
    }
    /**
     * Shows an indefinite snackbar whose View action opens the saved sheet. It rebuilds the path
     * from the same directory name and file name that createExcel used, so the two must stay in
     * step.
     */
    private void excelSnackbar( final String fileNameExcel) {

        Snackbar snackbar = Snackbar.make(mCoordinatorLayout, fileNameExcel + " is Saved", Snackbar.LENGTH_INDEFINITE)
                .setAction("View", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/SalesOrderReportExcel");
                        File subDir = new File(String.valueOf(fileSubDirectory));
                        File file = new File(subDir, fileNameExcel);
                        // The authority string passed here has to match a FileProvider entry in
                        // the app's manifest, or getUriForFile throws IllegalArgumentException.
                        Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", file);

                        Intent intent;
                        intent = new Intent(Intent.ACTION_VIEW);
                        // The spreadsheet MIME type is set only for names containing ".xls". For
                        // any other name the intent has no data URI and carries only the stream
                        // extra.
                        if (fileNameExcel.toString().contains(".xls")) {
                            intent.setDataAndType(uri, "application/vnd.ms-excel");
                        }
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content
                        // URI. Without it the viewer could not open the file behind the provider.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            // If no installed app can handle the intent, ActivityNotFoundException
                            // is turned into a toast instead of a crash.
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getActivity(), getString(R.string.noApplicationFound) + " ExcelSheet", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        snackbar.getView().setBackgroundColor(Color.BLACK);
        snackbar.show();
    }
    /**
     * Builds the report sheet from orderList, writes it into the app's external files directory,
     * then opens a share chooser. It returns the file name for the snackbar. The name is assigned
     * before the stream opens, so it is returned even when an IOException stops the write.
     */
    private String createExcel() {
        String filename = "";
        try {
            File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/SalesOrderReportExcel");
            File subDir = new File(String.valueOf(fileSubDirectory));
            // The timestamp from getDateForFile makes the name unique per call in most cases; the
            // loop below covers any collision.
            String dateTime = new FragmentHelper(MainActivity.instance).getDateForFile();
            filename = "SalesOrderReport" + dateTime + ".xls";
            File saveFile = new File(subDir, filename);

            saveFile.setReadable(true);
            saveFile.setExecutable(true);
            saveFile.setWritable(true);
            int num = 1;
            // On a collision a counter suffix is added. For example, if
            // "SalesOrderReport<stamp>.xls" exists, the next try is "SalesOrderReport
            // <stamp>(1).xls", then "(2)". Note that the suffixed names have a space after the
            // prefix and the first name does not.
            while(saveFile.exists()) {
                filename = "SalesOrderReport"+" "+dateTime+"("+num+").xls";
                saveFile = new File(subDir, filename);
                num++;
            }
            MediaScannerConnection.scanFile(MainActivity.instance, new String[]{saveFile.toString()}, null, null);
            FileOutputStream outputStream = new FileOutputStream(saveFile);
            // Sheet layout: row 0 holds the title merged over columns A to E; row 2 holds the
            // period; row 4 holds the column headings; data starts at row 5 in setOrderProduct.
            // Row 1 and row 3 are left empty as spacers.
            HSSFWorkbook workbook = new HSSFWorkbook();
            HSSFSheet spreadsheet = workbook.createSheet("new Sheet");

            HSSFFont font;

            font = getHssfFont(workbook);
            HSSFCellStyle style2 = getHssfCellStyle(workbook, font);
            HSSFCellStyle styleborder = getHssfCellStyle(workbook);
            HSSFCellStyle style3 = getHssfCellStyle3(workbook, font);
            HSSFCellStyle style4 = getHssfCellStyle4(workbook, font);
            // A bordered style that takes a caller-given alignment. Only the amount or quantity
            // cells in column E use it.
            HSSFCellStyle stylborder = getHssfCellStyleBorder(workbook, (short) 3);
            HSSFRow row2 = spreadsheet.createRow(0);
            row2.setHeight((short) 400);
            HSSFCell cell1 = row2.createCell(0);
            cell1.setCellValue(getString(R.string.customer_wise_report));
            cell1.setCellStyle(style2);
            spreadsheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 4));
            HSSFRow row3 = spreadsheet.createRow(2);
            HSSFCell cell = row3.createCell(0);
            // The spinner label is the localized text, so every branch below compares it with
            // localized string resources, not with the English keys used for database queries.
            frequency = String.valueOf(spinnerReport.getItemAtPosition(spinnerReport.getSelectedItemPosition()));
            // Custom-date row: A holds the from label, B the from date, C an empty bordered cell,
            // D the to label, E the to date and F another empty bordered cell. The values are
            // copied from the text views as the user saw them.
            if (frequency != null && frequency.equals(getActivity().getString(R.string.custom_date))   ) {

                cell.setCellValue(getString(R.string.from_date));
                cell.setCellStyle(style4);
                cell = row3.createCell(1);
                cell.setCellValue(tvFromDate.getText().toString());
                cell.setCellStyle(styleborder);
                cell = row3.createCell(2);
                cell.setCellStyle(styleborder);
                cell = row3.createCell(3);
                cell.setCellValue(getString(R.string.to_date));
                cell.setCellStyle(style4);
                cell = row3.createCell(4);
                cell.setCellValue(tvToDate.getText().toString());
                cell.setCellStyle(styleborder);
                cell = row3.createCell(5);
                cell.setCellStyle(styleborder);
            }
            else if (frequency.equals(getActivity().getString(R.string.today))) {
                // setCurrentDate refreshes mYear, mMonth and mDay from the clock. This also resets
                // the starting value for the next date picker. For day 5 and month index 2 the
                // padded parts are "05" and "03", giving "05/03/<year>" for the day-first format
                // and "03/05/<year>" otherwise.
                setCurrentDate();
                // This is the local string-padding overload of getString, not
                // Fragment.getString(int).
                String day = getString(String.valueOf(mDay));
                String month = getString(String.valueOf(mMonth + 1));
                String dateString;
                if(configurationData.getDateFromat().equals(getActivity().getString(R.string.datetime_1))) {
                    dateString = day + "/" + month + "/" + mYear ;
                }
                else {
                    dateString = month + "/" + day + "/" + mYear;

                }
                setDateHeadingAndValue(styleborder, style4, row3, cell, dateString);
            } else if (frequency.equals(getActivity().getString(R.string.yesterday))) {
                // The helper formats yesterday's date in the configured date format, so it matches
                // the style of the Today branch.
                String yesterday = objFragmentHelper.getYesterdayDate(configurationData.getDateFromat());
                setDateHeadingAndValue(styleborder, style4, row3, cell,  yesterday);
            } else {
                // Any other period, such as a rolling number of days, writes only its label, with
                // no date range.
                cell.setCellValue(frequency);
                cell.setCellStyle(style2);
            }
            // The header must be written before the data rows. It fills row 4, and setOrderProduct
            // starts counting at 5.
            setHeader(spreadsheet, style3, styleborder, style4);
            setOrderProduct(spreadsheet, styleborder, stylborder);

            // writeToFile closes the stream and shows the saved toast. If it throws, the share
            // chooser below is never opened.
            writeToFile(workbook, outputStream,filename);
            android.net.Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", saveFile);
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType(getString(R.string.application_excel));
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.shareExcelusing_excel)));
        } catch (IOException e) {
            Log.d("file is created", ("" + e));

            e.printStackTrace();
        }
        return filename;
    }
    // Left-pads a single digit with a zero
    private String getString(String s) {
        String day;
        if(s.length()==1) {
            day = "0" + s;
        }
        else {
            day=s;
        }
        return day;
    }

    /**
     * Writes a label and a single date into row 2: A gets the period label, B gets the date and C
     * gets an empty bordered cell. The cell argument must be column A of that row. The parameter
     * holds today's date as well as yesterday's, despite its name.
     */
    private void setDateHeadingAndValue(HSSFCellStyle styleborder, HSSFCellStyle style4, HSSFRow row3, HSSFCell cell, String yesterday) {
        cell.setCellValue(frequency);
        cell.setCellStyle(style4);
        HSSFCell cell1 = row3.createCell(1);
        cell1.setCellValue(yesterday);
        cell1.setCellStyle(styleborder);
        HSSFCell cell2 = row3.createCell(2);
        cell2.setCellStyle(styleborder);
    }

    /**
     * Same borders and font as getHssfCellStyle6 plus an alignment. Used for labels and the amount
     * heading.
     */
    private HSSFCellStyle getHssfCellStyle4(HSSFWorkbook workbook, HSSFFont font) {
        // Each call adds a new style to the workbook. createExcel calls each factory once and
        // reuses the results for all matching cells, which keeps the number of styles in the file
        // small.
        HSSFCellStyle style6 = workbook.createCellStyle();
        style6.setBorderBottom((short) 7);
        style6.setBorderLeft((short) 7);
        style6.setBorderRight((short) 7);
        style6.setBorderTop((short) 7);
        style6.setFont(font);
        style6.setAlignment((short) 3);
        return style6;
    }

    private HSSFCellStyle getHssfCellStyleBorder(HSSFWorkbook workbook, short alignRight) {
        // createExcel passes alignment 3, the same alignment code used by getHssfCellStyle4, so
        // the data amounts line up with their heading.
        HSSFCellStyle stylborder = workbook.createCellStyle();
        stylborder.setBorderBottom((short) 7);
        stylborder.setBorderLeft((short) 7);
        stylborder.setBorderRight((short) 7);
        stylborder.setBorderTop((short) 7);
        stylborder.setAlignment(alignRight);
        return stylborder;
    }

    private int setOrderProduct(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle stylborder) {
        // Data rows start at row 5, right after the heading row. Each item takes a name row plus
        // one date row when setDateInExcel writes one. For example, two items that both have dates
        // fill rows 5 and 6, then 7 and 8. Items without a date use one row each. The return value
        // is the row after the last one written, plus one.
        int counter = 5;
        int attributeCount = 0;
        for (int count = 0; count < orderList.size(); count++) {
            // Adds the number of date rows the previous item used. This jumps over the date row
            // written below the last name row, so rows are never written twice.
            counter = counter+attributeCount;
            HSSFRow row13= spreadsheet.createRow(counter);
            // Called before the name cells are filled. Its 0 or 1 result sizes the vertical merges
            // below, so the id and amount cells span both the name row and the date row.
            attributeCount = setDateInExcel(spreadsheet, styleborder, counter, orderList, count);

            HSSFCell cell11 = row13.createCell(0);
                cell11.setCellValue(orderList.get(count).getPartyName());
                cell11.setCellStyle(styleborder);

                HSSFCell cell12 = row13.createCell(1);
                cell12.setCellStyle(styleborder);

                cell11 = row13.createCell(2);
                // This relies on mType having been set by the order/product spinner listener. The
                // row shows an order id or a product name depending on that choice.
                if (mType.equals(getActivity().getString(R.string.order_wise))) {
                    // The id joins the series and the number behind a hash; for example, series
                    // "SO" with number 12 gives "#SO12".
                    String value = String.valueOf("#" + orderList.get(count).getOrderIdSeries() + orderList.get(count).getOrderIdNo());
                    cell11.setCellValue(value);
                } else {
                    cell11.setCellValue(orderList.get(count).getOrderItem());
                }
                cell11.setCellStyle(styleborder);
                cell12 = row13.createCell(4);
                if (mType.equals(getActivity().getString(R.string.order_wise))) {
                    // The sheet uses the plain total amount with the row's currency symbol. The
                    // on-screen total instead prefers the grand total when one is set.
                    String amount = objFragmentHelper.getConvertedPrice(orderList.get(count).getTotalAmount());
                    String totalAmount = orderList.get(count).getCurrencySymbol() + amount;
                    cell12.setCellValue(totalAmount);
                } else {
                    // Uses the locale's default number pattern, which leaves out a zero fraction,
                    // so a quantity of 3.0 is written as 3.
                    DecimalFormat decimalFormat = new DecimalFormat();
                    decimalFormat.setDecimalSeparatorAlwaysShown(false);
                    String totalQty = decimalFormat.format(orderList.get(count).getOrderQty());
                    cell12.setCellValue(totalQty);
                }
                cell12.setCellStyle(stylborder);

                // Columns A and B are merged on the name row. Then the amount column E and the id
                // columns C to D are merged down over the date row when there is one.
                spreadsheet.addMergedRegion(new CellRangeAddress(
                        counter, counter, 0, 1
                ));
                mergeRegion(spreadsheet, new CellRangeAddress(
                        counter, counter + attributeCount, 4, 4
                ), new CellRangeAddress(
                        counter, counter + attributeCount, 2, 3
                ));
                // Moves past the name row. Together with the attributeCount added at the top of
                // the next pass, this puts the next item after this item's date row.
                counter = counter + 1;
        }
        return counter + 1;
    }

    /**
     * Writes the order date on the row below the name, but only when both the party name and the
     * order date are non-empty. It returns 1 when a row was written and 0 otherwise. substring(0,
     * 10) expects the formatted date to be at least 10 characters long, or it throws
     * StringIndexOutOfBoundsException.
     */
    private int setDateInExcel(HSSFSheet spreadsheet, HSSFCellStyle stylborder, int counter, ArrayList<OrderItem> orderItemList, int count) {
        int countRow = counter + 1;
        int attributeRowCount = 0;
        if (orderItemList.get(count).getPartyName() != null && !orderItemList.get(count).getPartyName().equals("") &&
                orderItemList.get(count).getOrderDate() != null && !orderItemList.get(count).getOrderDate().equals("")) {

            HSSFRow row = spreadsheet.createRow(countRow);
            HSSFCell cell11 = row.createCell(0);
            cell11.setCellValue(objFragmentHelper.getDateWithNoTime(orderItemList.get(count).getOrderDate()).substring(0, 10));
            cell11.setCellStyle(stylborder);
            HSSFCell cell12 = row.createCell(1);
            cell12.setCellStyle(stylborder);
            // Fills C to E with empty bordered cells, so the merged id and amount regions that
            // reach down into this row keep their borders.
            setCellBorderForProductAttribute(stylborder, row);
            spreadsheet.addMergedRegion(new CellRangeAddress(
                    countRow, countRow, 0, 1
            ));
                countRow = countRow + 1;
                attributeRowCount = attributeRowCount + 1;
        }
        return attributeRowCount;
    }

    /**
     * Creates bordered empty cells in columns C, D and E of the given row, so a merge that covers
     * them draws its borders.
     */
    private void setCellBorderForProductAttribute(HSSFCellStyle stylborder, HSSFRow row) {

        HSSFCell cell11 = row.createCell(2);
        cell11.setCellStyle(stylborder);
        cell11 = row.createCell(3);
        cell11.setCellStyle(stylborder);
        cell11 = row.createCell(4);
        cell11.setCellStyle(stylborder);
    }

    private HSSFCellStyle getHssfCellStyle3(HSSFWorkbook workbook, HSSFFont font) {
        // Returns the bordered style that uses the given font, with no alignment set.
        return getHssfCellStyle6(workbook, font);
    }

    private HSSFCellStyle getHssfCellStyle6(HSSFWorkbook workbook, HSSFFont font) {
        HSSFCellStyle style6 = workbook.createCellStyle();
        style6.setBorderBottom((short) 7);
        style6.setBorderLeft((short) 7);
        style6.setBorderRight((short) 7);
        style6.setBorderTop((short) 7);
        style6.setFont(font);
        return style6;
    }

    private HSSFCellStyle getHssfCellStyle(HSSFWorkbook workbook) {
        HSSFCellStyle styleborder = workbook.createCellStyle();
        styleborder.setBorderBottom((short) 7);
        styleborder.setBorderLeft((short) 7);
        styleborder.setBorderRight((short) 7);
        styleborder.setBorderTop((short) 7);
        return styleborder;
    }

    /**
     * Writes the heading row at index 4. The middle and right headings switch between order id and
     * amount, or product and stock value, based on mType. Columns A to B and C to D are merged to
     * match the data rows.
     */
    private void setHeader(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle styleborder, HSSFCellStyle style4) {
        HSSFRow row4 = spreadsheet.createRow(4);
        row4.setHeight((short) 400);
        HSSFCell cell = row4.createCell(0);
        cell.setCellValue(getString(R.string.customer_name_Date));
        cell.setCellStyle(style3);
        HSSFCell cell2 = row4.createCell(1);
        cell2.setCellStyle(styleborder);


        cell = row4.createCell(2);
        if(mType.equals(getActivity().getString(R.string.order_wise))){
            cell.setCellValue(getString(R.string._id));
        }else {
            cell.setCellValue(getString(R.string.product_sales_history));
        }

        cell.setCellStyle(style3);
        cell2 = row4.createCell(3);
        cell2.setCellStyle(styleborder);



        cell = row4.createCell(4);
        if (mType.equals(getActivity().getString(R.string.order_wise))) {
            cell.setCellValue(getActivity().getString(R.string.amount));
        } else {
            cell.setCellValue(getActivity().getString(R.string.stock_value));
        }
        cell.setCellStyle(style4);
        mergeRegion(spreadsheet, new CellRangeAddress(
                4,4,0,1
        ), new CellRangeAddress(
                4,4,2,3
        ));
    }

    private void mergeRegion(HSSFSheet spreadsheet, CellRangeAddress region, CellRangeAddress region2) {
        // The two regions are added in order. The callers pass column ranges that do not overlap.
        spreadsheet.addMergedRegion(region);
        spreadsheet.addMergedRegion(region2);
    }

    /**
     * Uses alignment 2 and vertical alignment 1 with the custom font. It is used for the title and
     * for a period label that has no dates.
     */
    private HSSFCellStyle getHssfCellStyle(HSSFWorkbook workbook, HSSFFont font) {
        HSSFCellStyle style2;
        style2 = workbook.createCellStyle();
        style2.setAlignment((short) 2);
        style2.setVerticalAlignment((short) 1);
        style2.setFont(font);
        return style2;
    }

    /**
     * Writes the whole workbook, then flushes and closes the stream, so the caller must not use
     * the stream again. If the write throws, the stream is not closed here and no toast appears.
     */
    private void writeToFile(HSSFWorkbook workbook, FileOutputStream fileOutputStream, String fileName) throws IOException {
        workbook.write(fileOutputStream);
        fileOutputStream.flush();
        fileOutputStream.close();
        String toastMsg=fileName +" "+getString(R.string.excelGenerated);
        Toast.makeText(getActivity().getApplicationContext(), toastMsg, Toast.LENGTH_LONG).show();
    }

    /**
     * A 10-point font with a named typeface and color index 8. It is shared by every style that
     * sets a font in this sheet.
     */
    private HSSFFont getHssfFont(HSSFWorkbook workbook) {
        HSSFFont font = workbook.createFont();
        font.setFontHeightInPoints((short) 10);
        font.setFontName("IMPACT");
        font.setColor((short) 8);
        return font;
    }

    /**
     * Printing is allowed only when the in-app response for "printSubscription" has a subscription
     * type and is auto-renewing. Otherwise a subscription prompt opens. Any exception thrown
     * during the lookup is caught and only printed, so the tap then shows nothing.
     */
    public void dialogPrintSave() {
        try {
            InAppViewModel objInAppViewModel = new InAppViewModel(MainActivity.instance);
            if (objInAppViewModel.getInAppResponse("printSubscription").getSubscriptionType() != null
                    && objInAppViewModel.getInAppResponse("printSubscription").getAutoRenewing()) {
                connectToPrinterForPrint("connect_print");
            } else {
                    Helper mHelper = new Helper();
                    mHelper.goToSubscriptionDialog(getActivity().getString(R.string.no_print_subscirption),
                            getActivity().getString(R.string.print_subscription), getActivity());
                }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * The key argument is passed on to showDialogForBluetooth. When Bluetooth is off, an enable
     * request is started, but the code goes on right away without waiting for the result. The
     * bonded-device list read next may therefore be empty.
     */
    private void connectToPrinterForPrint(String key) {
        try {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter == null) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.blu_Adp_not_ava), Toast.LENGTH_LONG).show();
            }
            if (mBluetoothAdapter != null) {
                if (!mBluetoothAdapter.isEnabled()) {
                    Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBluetooth, 0);
                }
                Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
                ArrayList<BluetoothDevice> pairedDevicesl = new ArrayList<BluetoothDevice>();
                // The set is copied into a list so the adapter and the click listener can pick a
                // device by position.
                if (pairedDevices.size() > 0) {
                    for (BluetoothDevice device : pairedDevices) {
                        pairedDevicesl.add(device);
                    }
                }
                try {
                    showDialogForBluetooth(pairedDevicesl, key);
                } catch (Exception e) {
                    Log.d("showDialogForBluetooth", "" + e);
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a titleless, full-width dialog listing paired devices. With no devices the
     * RecyclerView gets no adapter and shows nothing. Because the dialog cannot be cancelled by
     * back press or outside touch, the close button is the only way to leave it.
     */
    private void showDialogForBluetooth(ArrayList<BluetoothDevice> pairedDevicesl, String key) {
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_bluetooth_list);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView rvBluetoothList = (RecyclerView) dialog.findViewById(R.id.bluetooth_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rvBluetoothList.setLayoutManager(layoutManager);
        AdapterBluetoothList BluetoothListAdapter;
        RecyclerViewClickListener recyclerViewClickListener;
        if (pairedDevicesl.size() > 0) {
            recyclerViewClickListener = getBluetoothDeviceList(pairedDevicesl, dialog);
            BluetoothListAdapter = new AdapterBluetoothList(getActivity(), pairedDevicesl, recyclerViewClickListener);
            rvBluetoothList.setAdapter(BluetoothListAdapter);
        }
        cancelButtonClick(dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Wires the dialog's close image to dismiss the dialog. This is the only exit, since the
     * dialog is set as not cancelable.
     */
    private void cancelButtonClick(final Dialog dialog) {
        ImageView imgCancelButton = (ImageView) dialog.findViewById(R.id.btn_close);
        imgCancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns the listener used for taps in the device list. A tap stores the chosen device in the
     * static mmDevice, so ConnectSocketTask can read it.
     */
    private RecyclerViewClickListener getBluetoothDeviceList(final ArrayList<BluetoothDevice> pairedDevicesl, final Dialog dialog) {
        return new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_blueTooth:
                        mmDevice = pairedDevicesl.get(position);
                        try {
                            // get() blocks this click handler until the background connect
                            // finishes. Its result is not checked: whether printing goes ahead
                            // depends only on whether the task set the stream fields.
                            Boolean b = new ConnectSocketTask().execute().get();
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
        };
    }

    /**
     * Prints only when an adapter was found. printBill then decides between printing now and
     * reconnecting.
     */
    private void printMessage() {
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
     * Prints at once when both streams are set. Otherwise it opens the device chooser again. The
     * check right after that call runs before the user can pick from the new dialog, so in that
     * case printing actually happens from that dialog's own click handler.
     */
    private void printBill() {
        try {
            if (mmOutputStream != null && mmInputStream != null) {
                try {
                    printViewProduct();
                } catch (Exception e) {
                    Log.d(" printViewProduct", "" + e);
                }
            } else {
                try {
                    connectToPrinterForPrint("connect_print");
                } catch (Exception e) {
                    Log.d(" connectToPrinter", "" + e);
                }

                if (mmOutputStream != null && mmInputStream != null) {
                    printViewProduct();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the current customer and period from the spinners and hands them to showReport, which
     * queries the data again and prints it.
     */
    private void printViewProduct() {

        CustomerSpinner customerSpinner;
        SetGetPartyName setGetPartyName;
        try {
            customerSpinner = this.customerSpinner;
            setGetPartyName = (SetGetPartyName) customerSpinner.getItemAtPosition(customerSpinner.getSelectedItemPosition());
            customerSelected = setGetPartyName.getPartyName();
            frequency = String.valueOf(this.spinnerReport.getItemAtPosition(this.spinnerReport.getSelectedItemPosition()));
            showReport(frequency, customerSelected, convertedFromDate, convertedToDate);
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    /**
     * Uses the same query logic as showReportList, but sends the result to the printer instead of
     * the list. With no rows it only shows a toast, and nothing is printed.
     */
    private void showReport(String frequency, String customer_selected, String convertedFromDate, String convertedToDate) {
       ArrayList<String> list;
        try {
            /**
             * Retrieving All Data
             */
            String type = String.valueOf(mSpOrderProductWise.getItemAtPosition(mSpOrderProductWise.getSelectedItemPosition()));
            if (frequency != null && !frequency.equals(getActivity().getString(R.string.custom_date)) && customer_selected != null) {
                // Turns the localized period label into the English key used by the queries,
                // matching by position. The label at index i in days_array maps to the English
                // entry at the same index, so both lists must keep the same order. A label that
                // matches nothing is passed through unchanged.
                ArrayList<String> Englist = new ArrayList<>(Arrays.asList(new String[]{"Last 7 Days", "Today",
                        "Yesterday", "Last 30 Days", "This Month", "Custom Date"}));
                list = new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.days_array)));
                String selectedValue;
                for (int counter = 0; counter < list.size(); counter++) {
                    selectedValue = list.get(counter);
                    if (selectedValue.equals(frequency)) {
                        frequency = Englist.get(counter);
                    }
                }
                // The localized "all customers" entry becomes the fixed English key that the
                // queries expect, and the list heading switches to the combined name-and-date
                // label.
                if (customer_selected.equals(getActivity().getString(R.string.all_customers))) {
                    customer_selected = "All Customers";
                    tvCustomerNameHeader.setText(getActivity().getString(R.string.customer_name_Date));
                } else {
                    tvCustomerNameHeader.setText(getActivity().getString(R.string.date_header));
                }
                // Order-wise rows come from the database handler and product-wise rows from the
                // order view model. Both replace orderList.
                if(type.equals(getActivity().getString(R.string.order_wise))) {
                    orderList = objDatabaseHandler.getCustomerReportForAll(frequency, customer_selected);
                }
                else{
                    orderList=objOrderViewModel.getProductWiseReport(frequency, customer_selected);
                }
                if (orderList.size() > 0) {
                    printReport(customer_selected, type);
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.no_report_tag), Toast.LENGTH_LONG).show();
                }
            } else if (frequency != null && frequency.equals(getActivity().getString(R.string.custom_date)) && customer_selected != null) {
                // Both converted dates must have been set through the pickers. Note that the
                // queries below take the to-date as their first argument and the from-date as
                // their second.
                if (convertedFromDate != null && convertedToDate != null) {
                    if (customer_selected.equals(getActivity().getString(R.string.all_customers))) {
                        customer_selected = "All Customers";
                    }
                    if(type.equals(getActivity().getString(R.string.order_wise))) {
                        orderList = objDatabaseHandler.getCustomerReport(convertedToDate, convertedFromDate, customer_selected);
                    }
                    else {
                        orderList=objOrderViewModel.getCustomDateProductWiseReport(convertedToDate, convertedFromDate, customer_selected);
                    }
                    if (orderList.size() > 0) {
                        printReport(customer_selected, type);
                    } else {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.no_report_tag), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // With a date missing, the list is cleared and every result view is hidden,
                    // including the no-report text, so only the toast explains the state.
                    orderList = new ArrayList<>();
                    //Hide recyclerview as there is no data
                    tvNoReport.setVisibility(View.GONE);
                    rviewProductView.setVisibility(View.GONE);
                    customerHeader.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), getActivity().getString(R.string.select_both_dates), Toast.LENGTH_LONG).show();
                }
            }
        }
        catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the header first, then the body for the selected mode. Each body routine ends by
     * printing the footer and closing the connection.
     */
    private void printReport(String customer_selected, String type) {
        allProductPrint(type);
        try {
                if(type.equals(getActivity().getString(R.string.order_wise))) {
                  allProductPrintData(customer_selected, type);
                }
                else {
                  allProductValuePrint();
                }
        } catch (Exception e) {
            Log.d("allProductPrintData", "" + e);
        }
    }

    /**
     * Prints one block per row, then the thank-you footer, then flushes and closes the socket. A
     * further printout needs a new connection.
     */
    private void allProductPrintData(String customer_selected, String type) {
       int counter;
        if (orderList.size() > 0) {
            for (counter = 0; counter < orderList.size(); counter++) {
                printProductDetails(type, counter);
            }
        }
        printThankyouMessage();
        handleExceptionForPrint();
    }

    /**
     * Each row block is: the party name wrapped at 10 characters, the date, spacing, the id or
     * product, the amount or quantity aligned right, then a line feed.
     */
    private void printProductDetails(String type, int counter) {
        ifAllCustomerSelected(counter);

        setIdForPrint(counter, type);
        String thirdHalfLine = setAmountForPrint(counter, type);

        handleExceptionForPrintAmount(thirdHalfLine);


        printNewLine();
    }

    /**
     * Flushes, then in the finally block closes the output stream, the input stream and the
     * socket, in that order. mmSocket is set to null, so the socket cleanup in onDestroy skips it.
     * Any IOException is only printed.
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
     * Prints a rule and a centered thank-you line in the medium bold mode, then two line feeds to
     * push the text past the tear edge.
     */
    private void printThankyouMessage() {
        printCustom("_______________________________", 0, 1);
        printCustom(getActivity().getString(R.string.thank), 2, 1);
        printNewLine();
        printNewLine();
    }

    /**
     * Sends the right-align command before the text, so the amount ends at the right margin of its
     * line.
     */
    private void handleExceptionForPrintAmount(String thirdHalfLine) {
        try {
            mmOutputStream.write(PrinterCommand.ESC_ALIGN_RIGHT);
            mmOutputStream.write(thirdHalfLine.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes five spaces as a side effect, then returns the amount or quantity for the caller to
     * print. For order-wise rows the grand total is used unless it is null or "0": for example
     * "2,500" is passed to getConvertedPrice as "2500". Otherwise the total amount is used.
     */
    private String setAmountForPrint(int counter, String type) {
        /**
         * Print Amount for Order Id
         */
        String spaceAmount = new String(new char[5]).replace("\0", " ");
        printText(spaceAmount);
        if(type.equals(getActivity().getString(R.string.order_wise))) {
            String thirdHalfLine;
            if (orderList.get(counter).getGrandTotalAmount() != null && !orderList.get(counter).getGrandTotalAmount().equals("0")) {
                thirdHalfLine=objFragmentHelper.getConvertedPrice
                        (orderList.get(counter).getGrandTotalAmount().replaceAll(",", ""));
            }
            else {
                thirdHalfLine=objFragmentHelper.getConvertedPrice
                        (orderList.get(counter).getTotalAmount().replaceAll(",", ""));
            }
            return thirdHalfLine;
        }
        else {
            DecimalFormat decimalFormat = new DecimalFormat();
            decimalFormat.setDecimalSeparatorAlwaysShown(false);
            return decimalFormat.format(orderList.get(counter).getOrderQty());
        }
    }

    /**
     * Product names longer than 7 characters get 4 leading spaces instead of 8, to save width. For
     * example, "Sugar" gets 8 and "Basmati Rice" gets 4. The printed order id is "#" plus the
     * number only; the series is left out, unlike the sheet. Any write failure is caught here.
     */
    private void setIdForPrint(int counter, String type) {
        try {
            String spaceProducts;
            if(type.equals(getActivity().getString(R.string.order_wise))) {
                spaceProducts = new String(new char[8]).replace("\0", " ");
            }
            else {
                if (orderList.get(counter).getOrderItem().length() > 7) {
                    spaceProducts = new String(new char[4]).replace("\0", " ");
                } else {
                    spaceProducts = new String(new char[8]).replace("\0", " ");
                }
            }
            printText(spaceProducts);
            String secondHalfLine;
            if(type.equals(getActivity().getString(R.string.order_wise))) {
                secondHalfLine = "#" + orderList.get(counter).getOrderIdNo();
                printText(secondHalfLine);
            }
            else {
                secondHalfLine = String.valueOf(orderList.get(counter).getOrderItem());
                mmOutputStream.write(PrinterCommand.ESC_ALIGN_CENTER);
                mmOutputStream.write(secondHalfLine.getBytes());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints a line feed, the party name wrapped at 10 characters, another line feed, then the
     * order date aligned left. It always returns the fixed "All Customers" string.
     */
    private String ifAllCustomerSelected(int counter) {
        String customer_selected="All Customers";
        printNewLine();
        String firstHalfLinee = orderList.get(counter).getPartyName();
        leftRightValue(firstHalfLinee, 10,PrinterCommand.ESC_ALIGN_LEFT);
        printNewLine();
        String date = objFragmentHelper.getDateWithNoTime(orderList.get(counter).getOrderDate());
        try {
            mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
            mmOutputStream.write(date.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return customer_selected;
    }

    // Prints text, wrapping the part beyond the given letter count onto the next line
    private void leftRightValue(String text,int letter,byte[] escAlian) {
        String strLength = text;
       Log.d("StrVlaue"+text,"strLength"+text.length());
        String name,testData;
        if(text.length()>letter) {

            testData = strLength.substring(0,letter);
            name = strLength.substring(letter, text.length());

            try {
                mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                mmOutputStream.write(testData.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
            printNewLine();
            if(letter==12) {
                try {
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_CENTER);
                    mmOutputStream.write(name.getBytes());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            else {
                printText(name);
            }

        }
        else {
            try {
                mmOutputStream.write(escAlian);
                mmOutputStream.write(strLength.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Writes a single-customer form of the header: the title, a blank line, the date label,
     * 7-space gaps and the mode-dependent column labels, then a rule. It always returns true.
     */
    private Boolean selectedCustomer(String type) {
        Boolean isExist = true;
        printCustom(getActivity().getString(R.string.customer_wise_report), 2, 1);
        printCustom("", 0, 0);
        try {
            mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
            mmOutputStream.write(getActivity().getString(R.string.date_header).getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
        String dataAmount;
        String data;
        if(type.equals(getActivity().getString(R.string.order_wise))) {
            data=getActivity().getString(R.string._id);

        } else {
            data = getActivity().getString(R.string.product_sales_history);
        }
        String space = new String(new char[7]).replace("\0", " ");
        printText(space);
        printText(data);
        if(type.equals(getActivity().getString(R.string.order_wise))) {
            dataAmount = getActivity().getString(R.string.amount);
        }
        else {
            dataAmount = getActivity().getString(R.string.stock_value);
        }
        String spaceAmt = new String(new char[7]).replace("\0", " ");
        printText(spaceAmt);
        printText(dataAmount);
        printNewLine();
        printCustom("________________________________", 0, 1);
        return isExist;
    }

    /**
     * Writes the report header: the title centered in the medium bold mode, a blank line, the
     * name-and-date label, then the id or product label and the amount or stock label. The gaps
     * are 4 spaces for order-wise and 6 for product-wise, followed by a line feed and a
     * 32-character rule.
     */
    private void allProductPrint(String type) {

        printCustom(getActivity().getString(R.string.customer_wise_report), 2, 1);
        printCustom("", 0, 0);
        try {
            mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
            mmOutputStream.write(getActivity().getString(R.string.customer_name_Date).getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
        String dataAmount;
        String data;
        if(type.equals(getActivity().getString(R.string.order_wise))) {
            data=getActivity().getString(R.string._id);

        } else {
            data = getActivity().getString(R.string.product_sales_history);
        }
        String space;
        if(type.equals(getActivity().getString(R.string.order_wise))){
            space = new String(new char[4]).replace("\0", " ");
        }
        else {
            space = new String(new char[6]).replace("\0", " ");
        }
        printText(space);
        printText(data);
        if(type.equals(getActivity().getString(R.string.order_wise))) {
            dataAmount = getActivity().getString(R.string.amount);
        }
        else {
            dataAmount = getActivity().getString(R.string.stock_value);
        }
        String spaceAmt;
        if(type.equals(getActivity().getString(R.string.order_wise))) {
            spaceAmt = new String(new char[4]).replace("\0", " ");
        }
       else {
            spaceAmt = new String(new char[6]).replace("\0", " ");
        }
        printText(spaceAmt);
        printText(dataAmount);
        printNewLine();
        printCustom("________________________________", 0, 1);
    }

    private void printText(String msg) {
        try {
            // Print normal text
            mmOutputStream.write(msg.getBytes("GB2312"));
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
     * Writes a print mode, an alignment, the message and a line ending. Sizes 0 to 3 choose a mode
     * array and any other size writes no mode. Align 0, 1 or 2 chooses left, center or right, and
     * any other value keeps the printer's current alignment.
     */
    private void printCustom(String msg, int size, int align) {
        //Print config "mode"
        byte[] cc = new byte[]{0x1B, 0x21, 0x03};  // 0- normal size text
        byte[] bb = new byte[]{0x1B, 0x21, 0x08};  // 1- only bold text
        byte[] bb2 = new byte[]{0x1B, 0x21, 0x20}; // 2- bold with medium text
        byte[] bb3 = new byte[]{0x1B, 0x21, 0x10}; // 3- bold with large text
        byte[] bs = {0x1B, 0x21, 0x03};  // 0- normal size text
        byte[] mFormat = {0x1B, 0x21, 0x00};


        // After this OR, the last byte of mFormat is 0x01, so size 0 sends 0x1B 0x21 0x01 rather
        // than the all-zero form.
        mFormat[2] |= 0x01;
        try {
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

            // The message uses the platform default charset, not GB2312 as in printText. Byte 10,
            // the ASCII line feed, ends the line.
            mmOutputStream.write(msg.getBytes());
            mmOutputStream.write(10);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the output stream, the input stream and the socket when the fragment is destroyed.
     * The try has no catch, so the finally block just runs the same three checks a second time.
     * Each helper skips null fields and catches IOException itself.
     */
    public void onDestroy() {
        super.onDestroy();
        try {
            checkOutputStream();
            checkInputStream();
            checkSocketConnection();
        }
        finally {
            checkOutputStream();
            checkInputStream();
            checkSocketConnection();

        }

    }

    /**
     * Also clears the static device, so a later printout must pick a printer again from the
     * dialog.
     */
    private void checkSocketConnection() {
        if (mmSocket != null) {
            try {
                mmSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mmSocket = null;
            mmDevice = null;

        }
    }

    /**
     * Closes the input stream if set and only logs a failure. The field keeps its reference
     * afterward.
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
     * Closes the output stream if set and only logs a failure. The field keeps its reference
     * afterward.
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
     * With at least one customer, it shows the pickers, attaches listeners and fills the spinners.
     * With none, only the import note is visible. No listeners are attached and the order/product
     * spinner gets no adapter in that case, so mType stays null.
     */
    private void checkIfDataAvailable() {
        if (objDatabaseHandler.getAllCustomerCount() > 0) {
            rlNoCustomerNote.setVisibility(View.GONE);
            spinnerReport.setVisibility(View.VISIBLE);
            customerSpinner.setVisibility(View.VISIBLE);
            rviewProductView.setVisibility(View.VISIBLE);
            btnshow.setVisibility(View.VISIBLE);
            addListenerToSubmitButton();
            setCurrentDate();
            showDropDownView();
            addItemsOnSpinnerReport();
            showOrderProductWiseSpinner();
        } else {
            llCustomDate.setVisibility(View.GONE);
            rlNoCustomerNote.setVisibility(View.VISIBLE);
            spinnerReport.setVisibility(View.GONE);
            mSpOrderProductWise.setVisibility(View.GONE);
            customerSpinner.setVisibility(View.GONE);
            rviewProductView.setVisibility(View.GONE);
            btnshow.setVisibility(View.GONE);
        }
    }

    /**
     * The array must contain the order_wise string, since every mode check compares the spinner's
     * selection with that resource. Any other entry is treated as product-wise.
     */
    private void showOrderProductWiseSpinner() {
        ArrayList<String> list = new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.order_product_wise_array)));
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        mSpOrderProductWise.setAdapter(dataAdapter);
    }

    /**
     * Looks up every view used by the fragment and gives the list a vertical layout manager. It
     * must run before any code that touches these fields.
     */
    private void initializeView() {
        tvCustomerNameHeader = (TextView) rootView.findViewById(R.id.tv_customer_name_report);
        customerHeader = rootView.findViewById(R.id.customer_report_header);
        rlNoCustomerNote = (RelativeLayout) rootView.findViewById(R.id.import_note_cutomer_report_layout);
        tvNoReport = (TextView) rootView.findViewById(R.id.no_report_customer);
        tvFromDate = (TextView) rootView.findViewById(R.id.from_customer_date);
        tvToDate = (TextView) rootView.findViewById(R.id.to_customer_date);
        mTvType=rootView.findViewById(R.id.tv_type);
        mTvQtyAmt=rootView.findViewById(R.id.tv_amt_qty);
        btnshow = (ImageView) rootView.findViewById(R.id.buttonShow);
        mCoordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinator_layout);
        customerSpinner = (CustomerSpinner) rootView.findViewById(R.id.nameSpinner_sales_report);
        spinnerReport = (Spinner) rootView.findViewById(R.id.spinner_report);
        mSpOrderProductWise=(Spinner)rootView.findViewById(R.id.sp_order_product_wise);
        llCustomDate = (LinearLayout) rootView.findViewById(R.id.custom_date);
        rviewProductView = (RecyclerView) rootView.findViewById(R.id.rv_report_list);
        tvTotalAmt = (TextView) rootView.findViewById(R.id.tv_total_amt);
        llTotalAmt = (LinearLayout) rootView.findViewById(R.id.ll_total_amt);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        rviewProductView.setLayoutManager(mLinearLayoutManager);
        // Keeps mType equal to the current order/product selection. The spinner also reports its
        // first selection once its adapter is set, so mType gets a value without a user tap.
        mSpOrderProductWise.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                mType= String.valueOf(mSpOrderProductWise.getItemAtPosition(mSpOrderProductWise.getSelectedItemPosition()));

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Routes the show button and both date fields to onClick. It also shows the custom-date row
     * only while the period spinner is on the custom-date label.
     */
    private void addListenerToSubmitButton() {
        btnshow.setOnClickListener(this);
        tvFromDate.setOnClickListener(this);
        tvToDate.setOnClickListener(this);
        spinnerReport.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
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

    private void showDropDownView() {
        // Sets the title of the customer picker's dropdown.
        customerSpinner.setTitle(getActivity().getString(R.string.customer_names));
    }

    /**
     * Fills the period spinner from days_arrays. Its labels are later matched against days_array
     * to find the English query key, so the two resources need to hold the same text.
     */
    public void addItemsOnSpinnerReport() {
        list = new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.days_arrays)));
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerReport.setAdapter(dataAdapter);
    }

    /**
     * The action is "" for the show button and "Excel" for the share item. The hint entry is
     * rejected with a toast, and any exception is only printed.
     */
    private void validateData(String action) {
        CustomerSpinner customerSpinner;
        try {
            customerSpinner = this.customerSpinner;
            SetGetPartyName setGetPartyName = (SetGetPartyName) customerSpinner.getItemAtPosition(customerSpinner.getSelectedItemPosition());
            if (setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {

                Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
            } else {

                /**
                 * Retrieving All Data
                 */
                getDataToDb(action);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the current customer and period from the spinners into the shared fields, then passes
     * them along with the converted dates to showReportList.
     */
    private void getDataToDb(String action) {
        CustomerSpinner customerSpinner;
        SetGetPartyName setGetPartyName;
        try {
            customerSpinner = this.customerSpinner;
            setGetPartyName = (SetGetPartyName) customerSpinner.getItemAtPosition(customerSpinner.getSelectedItemPosition());
            customerSelected = setGetPartyName.getPartyName();
            frequency = String.valueOf(this.spinnerReport.getItemAtPosition(this.spinnerReport.getSelectedItemPosition()));
            showReportList(frequency, customerSelected, convertedFromDate, convertedToDate,action);
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    /**
     * Setting the hour does not change the year, month or day read below. These three fields are
     * the starting date for both pickers and the date for the Today heading in the sheet.
     */
    private void setCurrentDate() {
        try {
            Calendar currentDate = Calendar.getInstance();
            currentDate.setTime(new Date());
            currentDate.set(Calendar.HOUR_OF_DAY, 11);
            mYear = currentDate.get(Calendar.YEAR);
            mMonth = currentDate.get(Calendar.MONTH);
            mDay = currentDate.get(Calendar.DAY_OF_MONTH);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both pickers start from the shared mYear, mMonth and mDay, and both write back to them. A
     * date chosen in one picker is therefore the starting date of the other.
     */
    public void onClick(View view) {
        DatePickerDialog mDatePicker;
        switch (view.getId()) {
            case R.id.buttonShow:
                validateData("");
                break;
            case R.id.from_customer_date:
                mDatePicker = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, so 1 is added. Month index 2 and day 5 give
                        // "03" and "05", shown as "05/03/<year>" day-first or "03/05/<year>"
                        // month-first. The string sent for database conversion is always unpadded
                        // and day-first, "5/3/<year>", whatever the display format.
                        String month = getString(String.valueOf(monthOfYear + 1));
                        String day = getString(String.valueOf(dayOfMonth));
                        String dateString;
                        if (configurationData.getDateFromat().equals(getActivity().getString(R.string.datetime_1))) {
                            tvFromDate.setText(day + "/" + month + "/" + year);
                            dateString=dayOfMonth+"/" + (monthOfYear+1) +"/"+year;
                            dateString=objFragmentHelper.getDateInDbFormatForReport(dateString);
                            convertedFromDate=dateString;
                            Log.d("convertedFromDate",""+convertedFromDate);

                        } else {
                            tvFromDate.setText(month + "/" + day + "/" + year);
                            dateString=dayOfMonth+"/" + (monthOfYear+1) +"/"+year;
                            dateString=objFragmentHelper.getDateInDbFormatForReport(dateString);
                            convertedFromDate=dateString;
                            Log.d("convertedFromDate",""+convertedFromDate);
                        }
                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;
                    }
                }, mYear, mMonth, mDay);
                mDatePicker.show();
                break;
            case R.id.to_customer_date:
                mDatePicker = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // Mirrors the from-date handler: the display follows the configured
                            // format, while the value converted for the database is always
                            // unpadded and day-first.
                            String month = getString(String.valueOf(monthOfYear + 1));
                            String day = getString(String.valueOf(dayOfMonth));
                            String dateString;
                            if (configurationData.getDateFromat().equals(getActivity().getString(R.string.datetime_1))) {
                                tvToDate.setText(day + "/" + month + "/" + year);
                                dateString=dayOfMonth+"/" + (monthOfYear+1) +"/"+year;
                                dateString=objFragmentHelper.getDateInDbFormatForReport(dateString);
                                convertedToDate=dateString;
                                Log.d("convertedToDate",""+convertedToDate);
                            } else {
                                tvToDate.setText(month + "/" + day + "/" + year);
                                dateString=dayOfMonth+"/" + (monthOfYear+1) +"/"+year;
                                dateString=objFragmentHelper.getDateInDbFormatForReport(dateString);
                                convertedToDate=dateString;
                                Log.d("convertedToDate",""+convertedToDate);
                            }
                            mYear = year;
                            mMonth = monthOfYear;
                            mDay = dayOfMonth;
                    }
                }, mYear, mMonth, mDay);
                mDatePicker.show();
                break;
        }
    }

    /**
     * Runs the same queries as showReport, but for the screen or the sheet. performIfDataPresent
     * runs first, to export or to set the total. Only the show action, "" for action, then logs
     * the analytics event and rebuilds the list through loadView.
     */
    private void showReportList(String frequency, String customer_selected, String convertedFromDate, String convertedToDate, String action) {
        ArrayList<String> list;
        String type = String.valueOf(mSpOrderProductWise.getItemAtPosition(mSpOrderProductWise.getSelectedItemPosition()));
        // A preset period maps its localized label to the English key by index in days_array and
        // changes the list heading for all customers versus one customer.
        if (frequency != null && !frequency.equals(getActivity().getString(R.string.custom_date)) && customer_selected != null) {
            ArrayList<String> Englist = new ArrayList<>(Arrays.asList(new String[]{"Last 7 Days", "Today", "Yesterday",
                    "Last 30 Days", "This Month", "Custom Date"}));
            list = new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.days_array)));
            String selectedValue;
            for (int counter = 0; counter < list.size(); counter++) {
                selectedValue = list.get(counter);
                if (selectedValue.equals(frequency)) {
                    frequency = Englist.get(counter);
                }
            }
            if (customer_selected.equals(getActivity().getString(R.string.all_customers))) {
                customer_selected = "All Customers";
                tvCustomerNameHeader.setText(getActivity().getString(R.string.customer_name_Date));
            } else {
                tvCustomerNameHeader.setText(getActivity().getString(R.string.date_header));
            }
            if(type.equals(getActivity().getString(R.string.order_wise))) {
                orderList = objDatabaseHandler.getCustomerReportForAll(frequency, customer_selected);
            }
            else{
                orderList=objOrderViewModel.getProductWiseReport(frequency, customer_selected);
            }
            performIfDataPresent(action);
            if(action.equals("")) {
                Analytics.getInstance().trackEvent("Sales Order", "Show", "Customer wise Report (" + frequency + ")", 1L);
                loadView(type);
            }
        } else if (frequency != null && frequency.equals(getActivity().getString(R.string.custom_date)) && customer_selected != null) {
            // The custom range needs both converted dates. As in showReport, the queries take the
            // to-date first and the from-date second.
            if (convertedFromDate != null && convertedToDate != null) {
                if (customer_selected.equals(getActivity().getString(R.string.all_customers))) {
                    customer_selected = "All Customers";
                }
                if(type.equals(getActivity().getString(R.string.order_wise))) {
                    orderList = objDatabaseHandler.getCustomerReport(convertedToDate, convertedFromDate, customer_selected);
                }
                else {
                    orderList=objOrderViewModel.getCustomDateProductWiseReport(convertedToDate, convertedFromDate, customer_selected);
                }
                performIfDataPresent(action);
                if(action.equals("")) {
                    Analytics.getInstance().trackEvent("Sales Order", "Show", "Customer wise Report (" + frequency + ")", 1L);
                    loadView(type);
                }
            } else {
                // Missing dates clear the list and hide all result views, so a later export sees
                // an empty list.
                orderList = new ArrayList<>();
                //Hide recyclerview as there is no data
                tvNoReport.setVisibility(View.GONE);
                rviewProductView.setVisibility(View.GONE);
                customerHeader.setVisibility(View.GONE);
                Toast.makeText(getActivity(), getActivity().getString(R.string.select_both_dates), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * With rows, "Excel" writes and shares the sheet; any other action sums the rows, sets the
     * total and shows the updated toast. The sum prefers a grand total that is not null, "0" or
     * "". For example, rows with grand totals "1,200" and "0", the second with total "300", add up
     * to 1500.0. With no rows, only the export shows a toast; the screen's empty state comes from
     * loadView.
     */
    private void performIfDataPresent(String action) {
       if(orderList.size()>0){
           if(action.equals("Excel")) {
               exportExcel();
           }
           else {
               Double totalAmount = 0.0;
               for (int count = 0; count < orderList.size(); count++) {
                   if (orderList.get(count).getGrandTotalAmount() != null && !orderList.get(count).getGrandTotalAmount().equals("0") && !orderList.get(count).getGrandTotalAmount().equals("")) {
                       totalAmount += Double.valueOf(orderList.get(count).getGrandTotalAmount().replaceAll(",", ""));
                   } else {
                       totalAmount += Double.valueOf(orderList.get(count).getTotalAmount().replaceAll(",", ""));
                   }
               }
               Log.d("totalAmount_calculated ", "::" + totalAmount);
               setTotalAmt(totalAmount);
               Toast.makeText(getActivity(), getActivity().getString(R.string.customer_report_updated), Toast.LENGTH_LONG).show();
           }
        }
        else {
           if(action.equals("Excel")) {
               Toast.makeText(getActivity(), getActivity().getString(R.string.no_customer_report_tag), Toast.LENGTH_LONG).show();
           }
        }

    }
    /**
     * Writes the sheet, then offers to open it from the snackbar, using the name createExcel
     * returned.
     */
    private void exportExcel() {
        if (orderList != null && (orderList.size() > 0)) {
            final String fileNameExcel = createExcel();
            excelSnackbar(fileNameExcel);
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.no_customer_report_tag), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Hides the total row when the sum is null or zero. Otherwise the currency symbol comes from
     * the first row, so every row is taken to share one currency. A sum of 1250.5 is shown as the
     * symbol followed by getConvertedPrice("1250.5").
     */
    private void setTotalAmt(Double totalAmount) {

        if (totalAmount != null && totalAmount != 0) {
            llTotalAmt.setVisibility(View.VISIBLE);
            tvTotalAmt.setText(orderList.get(0).getCurrencySymbol()+objFragmentHelper.getConvertedPrice(String.valueOf(totalAmount)));
        }
        else {
            llTotalAmt.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the column headings for the mode. With rows, it builds a new adapter and layout manager
     * each time and shows the list. With no rows, it shows the no-report text. Any exception is
     * only printed, and the analytics event below is logged either way.
     */
    private void loadView(String type) {
        try {
            if(!type.equals(getActivity().getString(R.string.order_wise))){
                mTvQtyAmt.setText(getActivity().getString(R.string.qty_hint));
                mTvType.setText(getActivity().getString(R.string.product_sales_history));
            }
            else {
                mTvQtyAmt.setText(getActivity().getString(R.string.amount));
                mTvType.setText(getActivity().getString(R.string._id_export_));
            }
            if (orderList.size() > 0) {
                tvNoReport.setVisibility(View.GONE);
                llTotalAmt.setVisibility(View.VISIBLE);
                rviewProductView.setVisibility(View.VISIBLE);
                customerHeader.setVisibility(View.VISIBLE);
                customerListReportAdapter = new CustomerListReportAdapter(getActivity(), orderList, customerSelected, type);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                rviewProductView.setLayoutManager(linearLayoutManager);
                linearLayoutManager.setAutoMeasureEnabled(true);
                rviewProductView.setHasFixedSize(true);
                rviewProductView.setAdapter(customerListReportAdapter);
            } else {
                //Hide recyclerview as there is no data
                tvNoReport.setVisibility(View.VISIBLE);
                llTotalAmt.setVisibility(View.GONE);
                rviewProductView.setVisibility(View.GONE);
                customerHeader.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Analytics.getInstance().trackEvent("Sales Order", "Show", "Customer wise Report (" + type + ")", 1L);
    }

    /**
     * Product names longer than 12 characters get their own layout: the wrapped party name, the
     * date, two spaces, the name split at 12 with the rest centered, four spaces, then the
     * quantity aligned right. For example, a 20-character name prints 12 characters, a line feed,
     * then the last 8. Shorter names go through printProductDetails. The footer and connection
     * cleanup follow, as in allProductPrintData.
     */
    private void allProductValuePrint() {
        for (int counter = 0; counter < orderList.size(); counter++) {
            if (orderList.get(counter).getOrderItem().length()>12)
            {
                String firstHalfLinee = orderList.get(counter).getPartyName();
                leftRightValue(firstHalfLinee, 10,PrinterCommand.ESC_ALIGN_LEFT);
                printNewLine();
                try {
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                    mmOutputStream.write(objFragmentHelper.getDateWithNoTime(orderList.get(counter).getOrderDate()).getBytes());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String data = orderList.get(counter).getOrderItem();
                String space = new String(new char[2]).replace("\0", " ");
                printText(space);
                leftRightValue(data,12,PrinterCommand.ESC_ALIGN_CENTER);
                DecimalFormat decimalFormat = new DecimalFormat();
                decimalFormat.setDecimalSeparatorAlwaysShown(false);
                String totalQty = decimalFormat.format(orderList.get(counter).getOrderQty());
                String spaceAmt = new String(new char[4]).replace("\0", " ");
                printText(spaceAmt);
                try {
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_RIGHT);
                    mmOutputStream.write(totalQty.getBytes());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                printNewLine();
            }
            else {
                printProductDetails(mType,counter);
            }
        }
        printThankyouMessage();
        handleExceptionForPrint();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen view on every resume, not only on the first creation.
        Analytics.getInstance().trackScreenView("Customer wise Report");
    }

    /**
     * Opens the Bluetooth socket to mmDevice off the main thread and stores its streams in the
     * enclosing fragment's fields. The caller waits for it with get(), so the streams are ready
     * when the click handler goes on.
     */
    public class ConnectSocketTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... mApi) {
            Boolean result;
            try {
                // The socket made from the service UUID is replaced at once by one made through
                // the device's non-public createRfcommSocket(int) method, looked up by reflection
                // with channel 1. Discovery is cancelled before connecting. Any failure, including
                // reflection errors or a null mmDevice, yields false.
                UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
                mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);
                mmSocket = (BluetoothSocket) mmDevice.getClass().getMethod("createRfcommSocket", new Class[]{int.class}).invoke(mmDevice, 1);
                mBluetoothAdapter.cancelDiscovery();
                Log.d("mmSocket", "" + mmSocket);
                result = checkIfBluetoothIsConnected();
            } catch (Exception e) {
                result = false;
                e.printStackTrace();
                Log.d("ExceptionVAlue", "" + e.getMessage());
            }
            return result;
        }

        /**
         * Both branches connect, read both streams and return true. A failed connect throws
         * IOException, which doInBackground turns into false, and the stream fields then keep
         * whatever they held before.
         */
        private Boolean checkIfBluetoothIsConnected() throws IOException {
            Boolean result;
            if (mmSocket.isConnected() == true) {
                result = true;
                mmSocket.connect();

                if (mmSocket != null) {
                    mmInputStream = mmSocket.getInputStream();

                }
                if (mmSocket != null) {
                    mmOutputStream = mmSocket.getOutputStream();
                }
            } else {
                result = true;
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
            return result;
        }

        /**
         * Only logs the result. The caller reads it through get() instead.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            Log.d("result", "" + result);
        }
    }

}
