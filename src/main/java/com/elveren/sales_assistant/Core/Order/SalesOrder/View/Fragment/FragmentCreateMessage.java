/*
 * Lets the user pick a customer and a date choice, show matching order history in a child
 * fragment, and export one customer's orders as a CSV grid of products against order dates. The
 * Search button goes through getDataFromDb, showReportList and callFragment, which swaps a
 * FragmentCustomerOrder into the results frame with the customer name, dates and frequency as
 * arguments. The Export button checks that a customer exists and that a subscription is active,
 * then goes through exportOrderToSpreadsheet, createCsv and exportOrdersToCSV, and finishes with a
 * snackbar that can open the file. The two date pickers share the year, month and day fields and
 * leave their converted dates in fields that the search later reads. mCategoryList is cleared at
 * the start of each export and read while category headings are written.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.InApp.ViewModel.InAppViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.Constants;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Helper;
import com.elveren.sales_assistant.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * Fragment that handles clicks on its buttons and both date labels through its single onClick,
 * dispatching on the view id.
 */
public class FragmentCreateMessage extends Fragment implements View.OnClickListener {

    View rootView;
    CustomerSearchableSpinner spinnerCustomerName;
    Spinner spinnerSelecDate;
    private Button btnSearch;
    FragmentHelper objFragmentHelper;
    LinearLayout llSearchDate;
    TextView tvFromDate, tvToDate;
    /**
     * Dates in the database format, written only by the pickers in onClick. They stay null until a
     * picker is used, and showReportList checks for that before a custom range search.
     */
    private String convertedFromDate, convertedToDate;
    LinearLayout llCustomDate;
    /**
     * Frame that holds the child results fragment. The date spinner hides it when "custom date" is
     * chosen, and callFragment shows it again.
     */
    public static FrameLayout flCustomerOrder;
    private DatabaseHandler mDatabaseHandler;


    /**
     * Initial date for both pickers. setCurrentDate fills it with today, and every pick overwrites
     * it, so the next dialog of either kind opens on the last chosen day.
     */
    private int mYear, mMonth, mDay;
    /**
     * Spinner label recorded by the last search. The export analytics event reads it, so it is
     * null until a search has run.
     */
    private String frequency;
    private Bundle bundle;
    private Button mBtnExport;
    SimpleDateFormat sdf;
    Date date;
    ArrayList<String> list;
    /**
     * Configuration loaded from the database. Its date format decides whether the pickers show day
     * first or month first.
     */
    SetGetConfig setGetConfig;
    private OrderViewModel mOrderViewModel;
    /**
     * Categories whose heading rows were already written during the current export.
     * exportOrderToSpreadsheet resets it before each run.
     */
    private ArrayList<OrderItem> mCategoryList;
    /**
     * Anchor view for the snackbar that announces a saved file.
     */
    private CoordinatorLayout mCoordinatorLayout;

    public FragmentCreateMessage() {
        // Required empty public constructor
    }

    /**
     * Builds the screen in a fixed order. The view fields must be bound before initVariables and
     * the spinner setup use them, and the action bar comes from the static MainActivity.instance,
     * so this needs that activity to be alive.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sales_order_history, container, false);
        initViews();
        initVariables();
        setCurrentDate();
        addItemsOnSpinnerReport();
        setHasOptionsMenu(true);
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.create_message));
        MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.create_message));
        spinnerCustomerName.setTitle(getActivity().getString(R.string.customer_names));
        setOnClickListner();
        return rootView;
    }

    /**
     * Binds every view field from rootView, so onCreateView calls it before any method that
     * touches these widgets.
     */
    private void initViews() {
        spinnerCustomerName = (CustomerSearchableSpinner) rootView.findViewById(R.id.spinner_customer_names);
        spinnerCustomerName.setSpinner("Order History");
        spinnerSelecDate = (Spinner) rootView.findViewById(R.id.spinner_ordersSelect_byDate);
        btnSearch = (Button) rootView.findViewById(R.id.btn_search);
        mBtnExport = (Button) rootView.findViewById(R.id.btn_export_report);
        tvFromDate = (TextView) rootView.findViewById(R.id.tv_from_date);
        tvToDate = (TextView) rootView.findViewById(R.id.tv_to_date);
        llSearchDate = (LinearLayout) rootView.findViewById(R.id.ll_search_bydate);
        llCustomDate = (LinearLayout) rootView.findViewById(R.id.ll_custom_date);
        flCustomerOrder = (FrameLayout) rootView.findViewById(R.id.fl_customer_order_list);
        mCoordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinator_layout);
    }

    /**
     * Shows the search-by-date row and creates the helpers this fragment uses later. The config
     * read here supplies the date format that the pickers check on every pick.
     */
    private void initVariables() {
        llSearchDate.setVisibility(View.VISIBLE);
        objFragmentHelper = new FragmentHelper(getActivity());
        objFragmentHelper.replaceHamburgerIcon(getActivity());
        setGetConfig = new SetGetConfig();
        // The database copy replaces the instance created just above, so later reads of the date
        // format use the stored setting.
        setGetConfig = objFragmentHelper.getConfigDataFromDB();
        mOrderViewModel =  new OrderViewModel(getActivity());
        mDatabaseHandler = new DatabaseHandler(getActivity());
    }

    /**
     * Registers this fragment as the click handler for both buttons and both date labels, and
     * attaches the spinner listener that toggles the custom date row.
     */
    private void setOnClickListner() {
        btnSearch.setOnClickListener(this);
        mBtnExport.setOnClickListener(this);
        tvFromDate.setOnClickListener(this);
        tvToDate.setOnClickListener(this);
        spinnerSelecDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The comparison uses the localized label, so it works in any language. Choosing
                // "custom date" also hides the old results until a new search shows them again.
                String items = spinnerSelecDate.getSelectedItem().toString();
                if (items.equals(getActivity().getString(R.string.custom_date))) {
                    llCustomDate.setVisibility(View.VISIBLE);
                    flCustomerOrder.setVisibility(View.GONE);
                } else {
                    llCustomDate.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
    /**
     * Fills the date spinner from R.array.days. showReportList reads the same array and maps its
     * entries to English keys by position.
     */
    public void addItemsOnSpinnerReport() {

       list = new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.days)));
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerSelecDate.setAdapter(dataAdapter);
    }
    /**
     * Reads the displayed label of the selected spinner entry and passes it to showReportList
     * together with whatever converted dates are set. Any exception is printed and otherwise
     * ignored, so a failed search leaves the screen unchanged.
     */
    private void getDataFromDb() {
        try {
            frequency = String.valueOf(spinnerSelecDate.getItemAtPosition(spinnerSelecDate.getSelectedItemPosition()));
            Analytics.getInstance().trackEvent("History", "Search (" + frequency + ")", "Order History", 1);
            showReportList(frequency, convertedFromDate, convertedToDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showReportList(String selectedFrequency, String fromDate, String toDate) {
        // Maps the localized label to an English key by position. The entry at index 1 of
        // R.array.days becomes "Yesterday", for example. This depends on the array listing its
        // entries in the same order as this list, and a label that matches no entry is passed on
        // unchanged.
        ArrayList<String> Englist = new ArrayList<String>(Arrays.asList("Today", "Yesterday","Custom Date"));
        ArrayList<String> list = new ArrayList<String>(Arrays.asList(getActivity().getResources().getStringArray(R.array.days)));
        for (int counter = 0; counter < list.size(); counter++) {
            String selectedValue = list.get(counter);
            if (selectedValue.equals(selectedFrequency)) {
                selectedFrequency = Englist.get(counter);
            }

        }
        // A custom range needs both picker dates, and a Toast asks for them if either is still
        // null. Any other choice goes straight to callFragment with the current date fields, which
        // may be null.
        if (selectedFrequency.equals(getActivity().getString(R.string.custom_date))) {
           if (fromDate != null && toDate != null) {
               callFragment(selectedFrequency,fromDate,toDate);
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.select_both_dates), Toast.LENGTH_LONG).show();
            }
        } else {
            callFragment(selectedFrequency,fromDate,toDate);
        }
    }

    /**
     * Shows the results frame and replaces its content with a new FragmentCustomerOrder. The
     * arguments are keyed "party_name", "from_date", "to_date" and "frequency". It needs at least
     * one stored customer row, otherwise only a Toast is shown.
     */
    private void callFragment(String selectedFrequency, String fromDate, String toDate) {
        flCustomerOrder.setVisibility(View.VISIBLE);
        String name = "";
        Bundle bundle = new Bundle();
        CustomerViewModel objCustomerViewModel = new CustomerViewModel(MainActivity.instance);
        if (objCustomerViewModel.getLastCustomerRowId() > 0) {
            SetGetPartyName setGetPartyName = (SetGetPartyName) spinnerCustomerName.getItemAtPosition(spinnerCustomerName.getSelectedItemPosition());
            // When the spinner still shows its hint entry, the name stays empty rather than
            // carrying the hint text.
            if (!setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
                name = setGetPartyName.getPartyName();
            }
            bundle.putString("party_name", name);
            bundle.putString("from_date", fromDate);
            bundle.putString("to_date", toDate);
            bundle.putString("frequency", selectedFrequency);
            FragmentCustomerOrder objFragmentCustomerOrder = new FragmentCustomerOrder();
            FragmentManager objFragmentManager = MainActivity.instance.getSupportFragmentManager();
            objFragmentCustomerOrder.setArguments(bundle);
            // Uses replace so each search swaps out the previous result fragment instead of
            // stacking a new one. commit only schedules the transaction, so the child appears
            // after this method returns.
            objFragmentManager.beginTransaction().replace(R.id.fl_customer_order_list, objFragmentCustomerOrder).commit();
        } else {
            Toast.makeText(getActivity(), getString(R.string.note_party_name), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Seeds the picker fields with today's year, month and day. Setting the hour does not change
     * these three values. Calendar months are zero-based, so the month is stored the way
     * DatePickerDialog expects it.
     */
    private void setCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, 11);
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        date = new Date();
        sdf = new SimpleDateFormat(Constants.SHOW_DATE_FORMAT_RATE_PAYMENT);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        CustomerViewModel objCustomerViewModel;
        switch (id) {
            case R.id.btn_export_report:
                // The label records the frequency of the last search, which is null if no search
                // has run yet.
                Analytics.getInstance().trackEvent("History", "Export To Mobile (" + frequency + ")", "Order History", 1);
                objCustomerViewModel = new CustomerViewModel(MainActivity.instance);
                // Export needs a stored customer, then an active subscription. It continues only
                // when the "DailySalesReport" response has a subscription type and auto-renewing
                // is true, otherwise the subscription dialog is shown.
                if (objCustomerViewModel.getLastCustomerRowId() > 0) {
                    InAppViewModel objInAppViewModel = new InAppViewModel(MainActivity.instance);
                    if (objInAppViewModel.getInAppResponse("DailySalesReport").getSubscriptionType() == null ||
                            objInAppViewModel.getInAppResponse("DailySalesReport").getAutoRenewing() ==false) {
                        Helper mHelper = new Helper();
                        mHelper.goToSubscriptionDialog(getActivity().getString(R.string.no_dsr_subscirption),
                                getActivity().getString(R.string.dsr_subscription), getActivity());
                    }else {
                        exportOrderToSpreadsheet();
                    }

                } else {
                    Toast.makeText(getActivity(), getString(R.string.note_party_name), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.btn_search:
                getDataFromDb();
                break;
            case R.id.tv_from_date:
                // Both format branches build the string passed to getDateInDbFormatForReport in
                // day/month/year order, so only the displayed text follows the setting. For
                // example, dayOfMonth 5 and monthOfYear 2 (March, since months are zero-based)
                // show "5/3/…" or "3/5/…", but both convert "5/3/…".
                DatePickerDialog dpdFromDate = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String date;
                        if (setGetConfig.getDateFromat().equals(getActivity().getString(R.string.datetime_1))) {

                            tvFromDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                            date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                            date = objFragmentHelper.getDateInDbFormatForReport(date);
                            convertedFromDate = date;
                            Log.d("convertedFromDate", "" + convertedFromDate);

                        } else {
                            tvFromDate.setText((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                            date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                            date = objFragmentHelper.getDateInDbFormatForReport(date);
                            convertedFromDate = date;
                            Log.d("convertedFromDate", "" + convertedFromDate);
                        }
                        // Stores the pick so that the next picker, from or to, opens on this day.
                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;

                    }
                }, mYear, mMonth, mDay);

                dpdFromDate.show();


                break;
            case R.id.tv_to_date:
                // Same pattern as the from-date picker: the display order follows the setting,
                // while the converted value is built in day/month/year order and stored in
                // convertedToDate.
                DatePickerDialog dpdToDate = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String convertedDateStr;
                        if (setGetConfig.getDateFromat().equals(getActivity().getString(R.string.datetime_1))) {
                            tvToDate.setText((dayOfMonth) + "/" + (monthOfYear + 1) + "/" + year);
                            convertedDateStr = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                            convertedDateStr = objFragmentHelper.getDateInDbFormatForReport(convertedDateStr);
                            convertedToDate = convertedDateStr;
                            Log.d("ab_convertedToDate", "" + convertedToDate);

                        } else {
                            tvToDate.setText((monthOfYear + 1) + "/" + (dayOfMonth) + "/" + year);
                            convertedDateStr = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                            convertedDateStr = objFragmentHelper.getDateInDbFormatForReport(convertedDateStr);
                            convertedToDate = convertedDateStr;
                            Log.d("ab_convertedToDate", "" + convertedToDate);
                        }
                        // Shared with the from-date picker, so choosing an end date also moves
                        // where the next from-date dialog opens.
                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;
                    }
                }, mYear, mMonth, mDay);
                dpdToDate.show();
                break;
        }
    }

    /**
     * Starts one export. The category list is reset first so headings written by an earlier export
     * do not suppress headings in this file. The selected customer must not be the hint entry and
     * must have at least one order, otherwise a Toast is shown and nothing is written.
     */
    private void exportOrderToSpreadsheet() {
        mCategoryList= new ArrayList<>();
        SetGetPartyName setGetPartyName = (SetGetPartyName) spinnerCustomerName.getItemAtPosition(spinnerCustomerName.getSelectedItemPosition());
        if (setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))){
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.hint_customer_spinner), Toast.LENGTH_SHORT).show();
        }else {
            int customerId = setGetPartyName.getId();
            String name =setGetPartyName.getPartyName();
            ArrayList<Order> mOrderList = mOrderViewModel.getOrdersByCustomer(name,customerId);
            if (mOrderList.size() > 0){
                createCsv (customerId,name,mOrderList);
            }else {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.btn_expand_toast), Toast.LENGTH_SHORT).show();
            }

        }
    }
    /**
     * Reduces the orders to distinct order dates in first-seen order, each kept as a new Order
     * that holds only its date. Dates A, A, B, for example, give [A, B]. The resulting list sets
     * the date columns of the CSV. The file name that exportOrdersToCSV returns is then handed to
     * the snackbar.
     */
    private void createCsv(final int customerId, final String name, final ArrayList<Order> mOrderList) {
        ArrayList<Order> mOrderDateList =new ArrayList<>();
        for (int count =0;count<mOrderList.size();count++){
            if (count ==0){
                Order order = new Order ();
                order.setOrderDate(mOrderList.get(count).getOrderDate());
                mOrderDateList.add(order);
            }else {
                Order order = new Order ();
                Boolean isDatePresent =false;
                for (int counter=0;counter<mOrderDateList.size();counter++){
                   // A date is marked present when it equals any date already kept. Only unmatched
                   // dates are appended, and by then they have had their date set.
                   if (!mOrderDateList.get(counter).getOrderDate().equals(mOrderList.get(count).getOrderDate())){
                       order.setOrderDate(mOrderList.get(count).getOrderDate());
                   }else {
                       isDatePresent =true;
                   }
                }
                if (!isDatePresent){
                    mOrderDateList.add(order);
                }
            }
        }
        String Str =exportOrdersToCSV(mOrderDateList,name,customerId);
        createOrderSnacker (Str);
    }

    /**
     * Announces the saved file in a snackbar that stays until dismissed. Its "View" action builds
     * a content URI for the file and starts an ACTION_VIEW intent with read permission granted.
     */
    private void createOrderSnacker(final String Str) {
        final Snackbar snackbar = Snackbar
                .make(mCoordinatorLayout, Str + " is Saved", Snackbar.LENGTH_INDEFINITE)
                .setAction("View", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rebuilds the same directory and name that exportOrdersToCSV wrote to, so
                        // the URI points at that file.
                        File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/OrdersCSV");
                        File subDir = new File(String.valueOf(fileSubDirectory));
                        File orderFile = new File(subDir, Str);
                        Intent views = new Intent();
                        views.setAction(android.content.Intent.ACTION_VIEW);
                        // FileProvider accepts only an authority and a path declared in the app's
                        // provider configuration, otherwise getUriForFile throws.
                        Uri uri = FileProvider.getUriForFile(MainActivity.instance,
                                "com.elveren.sales_assistant",
                                orderFile);
                        // The "text/csv" type is set only for names ending in a CSV extension.
                        // Without a type, the intent carries the URI alone.
                        if (Str.toString().contains(".csv")) {
                            views.setDataAndType(uri, "text/csv");
                        }
                        views.putExtra(Intent.EXTRA_STREAM, uri );
                        views.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        views.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        try {
                            startActivity(views);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(MainActivity.instance, R.string.no_applicationInstalled,
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
        snackbar.getView().setBackgroundColor(Color.BLACK);
        snackbar.show();
    }

    /**
     * Writes the CSV and returns its file name. The name is "DailySalesReport" plus getDateForFile
     * plus ".csv", and a counter suffix is added when that name is taken. Any exception is logged,
     * and a FileNotFoundException also shows a storage-access Toast. The return value is empty
     * only when the date list was empty.
     */
    public String exportOrdersToCSV(ArrayList<Order> mOrderDateList, String name, int customerId) {
        String filename = "";
        try {
            if (mOrderDateList.size() > 0) {
                File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/OrdersCSV");
                File subDir = new File(String.valueOf(fileSubDirectory));
                String DateTime = new FragmentHelper(MainActivity.instance).getDateForFile();
                filename = "DailySalesReport" + DateTime + ".csv";
                File file = new File(subDir, filename);
                int cnt = 1;
                // Picks the first free name. If both X.csv and X(1).csv exist, the loop tries (1),
                // then (2), and writes X(2).csv.
                if (file.exists()) {
                    while (file.exists()) {
                        filename = "DailySalesReport" + DateTime + "(" + cnt + ")" + ".csv";
                        file = new File(subDir, filename);
                        cnt += 1;
                    }
                }
                FileWriter fileWriter = new FileWriter(file);
                // FileWriter has already created the file by this point, so the media scan request
                // refers to an existing path.
                MediaScannerConnection.scanFile(MainActivity.instance, new String[]{file.toString()}, null, null);
                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                writeHeadingAndDateInCsv(mOrderDateList, bufferedWriter);
                // Called with empty product code and date arguments. Its result is the raw item
                // list for this customer that sortProducts condenses into one row per product.
                ArrayList<OrderItem> mOrderTotalProductList =mOrderViewModel.getOrderItemsByCustomer("",customerId,"");
                ArrayList<OrderItem> mSortedProducts = new ArrayList<>();
                sortProducts(mOrderTotalProductList,mSortedProducts);
                createCsvRow(mOrderDateList, customerId, bufferedWriter,mSortedProducts);
                bufferedWriter.flush();
                Toast.makeText(MainActivity.instance, filename + " " + MainActivity.instance.getString(R.string.file_created), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.no_order_available), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.d("ErrorMessage", "" + e.getMessage());
            if (e instanceof FileNotFoundException) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.need_Acess_storage), Toast.LENGTH_LONG).show();
            }
            e.printStackTrace();
        }

        return filename;
    }

    /**
     * Builds the product row list in order of first appearance. Entries are copied but never
     * reordered. A later item is kept only if neither its product code nor its item name matches
     * any product already kept. With {P1, "Pen"} kept, another {P1, "Pen"} is skipped and {P2,
     * "Ink"} is added.
     */
    private void sortProducts(ArrayList<OrderItem> mOrderTotalProductList, ArrayList<OrderItem> mSortedProducts) {
        for (int count = 0; count<mOrderTotalProductList.size();count++) {
            if (count ==0){
                OrderItem order = new OrderItem();
                setSortedProducts(mOrderTotalProductList, count, order);
                mSortedProducts.add(order);
            }else {
                OrderItem order = new OrderItem();
                Boolean isProductPresent = false;
                for (int counter =0;counter<mSortedProducts.size();counter++){
                    if (!mSortedProducts.get(counter).getProductCode().equals(mOrderTotalProductList.get(count).getProductCode())
                            && !mSortedProducts.get(counter).getOrderItem().equals(mOrderTotalProductList.get(count).getOrderItem())){
                        setSortedProducts(mOrderTotalProductList, count, order);
                    }else {
                        isProductPresent =true;
                    }
                }
                if (!isProductPresent) {
                    mSortedProducts.add(order);
                }
            }
        }
    }

    /**
     * Writes two lines. The first is the "Product description,Date" heading. The second starts
     * with an empty cell and lists each distinct date, formatted by getDateForDailySalesReport and
     * quoted, so two dates give ,"d1","d2".
     */
    private void writeHeadingAndDateInCsv(ArrayList<Order> mOrderDateList, BufferedWriter bufferedWriter) throws IOException {
        String productDescription = "Product description";
        String Date = "Date";
        String dateRow = "";
        bufferedWriter.write(productDescription+ ",");
        bufferedWriter.write(Date);
        bufferedWriter.newLine();
        for (int datecounter = 0; datecounter < mOrderDateList.size(); datecounter++) {
            String orderDate =objFragmentHelper.getDateForDailySalesReport(mOrderDateList.get(datecounter).getOrderDate());
            if (datecounter == 0) {
                dateRow ="," +"\"" + orderDate+ "\"";
            } else {
                dateRow = dateRow +","+"\"" + orderDate+ "\"";
            }
        }
        bufferedWriter.write(dateRow);
        bufferedWriter.newLine();
    }

    /**
     * Copies the five fields that later steps read into order: date, product code, quantity, item
     * name and category.
     */
    private void setSortedProducts(ArrayList<OrderItem> mOrderTotalProductList, int count, OrderItem order) {
        order.setOrderDate(mOrderTotalProductList.get(count).getOrderDate());
        order.setProductCode(mOrderTotalProductList.get(count).getProductCode());
        order.setOrderQty(mOrderTotalProductList.get(count).getOrderQty());
        order.setOrderItem(mOrderTotalProductList.get(count).getOrderItem());
        order.setCategoryName(mOrderTotalProductList.get(count).getCategoryName());
    }

    /**
     * Writes, for each kept product, an optional category heading and then the product's quantity
     * row. It ends with a "Total Qty" row that holds one total per date from
     * getOrderItemsQtyByCustomer.
     */
    private void createCsvRow(ArrayList<Order> mOrderDateList, int customerId, BufferedWriter bufferedWriter,ArrayList<OrderItem> mSortedProducts) throws IOException {
        String Row = "";
        for (int productCount= 0; productCount<mSortedProducts.size();productCount++) {
            writeCategoryInCsv(mOrderDateList, bufferedWriter, mSortedProducts, productCount);
            Row = "";
            Row =createProductAndProductQtyRow(mOrderDateList, customerId, mSortedProducts, Row, productCount);
            bufferedWriter.write(Row);
            bufferedWriter.newLine();
        }
        for (int dateCount = 0;dateCount<mOrderDateList.size();dateCount++){
            double qty = mOrderViewModel.getOrderItemsQtyByCustomer(customerId, mOrderDateList.get(dateCount).getOrderDate());
            // A default DecimalFormat follows the device locale. It drops a trailing separator and
            // shows at most three fraction digits, and it usually adds grouping, for example
            // 1234.5 as "1,234.5". That is why each value is quoted, so the grouping comma stays
            // inside one cell.
            DecimalFormat df = new DecimalFormat();
            df.setDecimalSeparatorAlwaysShown(false);
            String totalQty = df.format(qty);
            if (dateCount ==0){
                Row ="\"Total Qty\""+","+"\"" + totalQty + "\"";
            }else  Row =Row+","+"\"" + totalQty + "\"";

        }
        bufferedWriter.write(Row);
        bufferedWriter.newLine();
    }

    /**
     * Builds one product's row across all date columns. The first cell is the quoted item name,
     * followed by one quoted quantity per date. Items found for the same date, code and name are
     * summed. If the quantity is 2 and 3 on the first date and nothing is found on the second, the
     * row is "Pen","5","".
     */
    private String createProductAndProductQtyRow(ArrayList<Order> mOrderDateList, int customerId, ArrayList<OrderItem> mSortedProducts, String Row, int productCount) {
        for (int dateCount = 0; dateCount <mOrderDateList.size();dateCount++){
            ArrayList<OrderItem> mOrderItemList = mOrderViewModel.getOrderItemsByCustomer(mSortedProducts.get(productCount).getProductCode(),customerId,mOrderDateList.get(dateCount).getOrderDate());
            ArrayList<OrderItem> mTotalProductList = new ArrayList<>();
            OrderItem mOrderItem =new OrderItem();

            if (mOrderItemList.size()>0) {
                for (int count = 0; count < mOrderItemList.size(); count++) {
                    if (count == 0) {
                        mOrderItem.setProductCode(mOrderItemList.get(count).getProductCode());
                        mOrderItem.setOrderItem(mOrderItemList.get(count).getOrderItem());
                        mOrderItem.setOrderQty(mOrderItemList.get(count).getOrderQty());
                        mOrderItem.setOrderDate(mOrderItemList.get(count).getOrderDate());
                        // Only the first item found is added. Later items that match it on date,
                        // code and name add their quantity to it, and non-matching items are not
                        // added.
                        mTotalProductList.add(mOrderItem);
                    } else {
                        if (mTotalProductList.size() > 0) {
                            for (int counter = 0; counter < mTotalProductList.size(); counter++) {
                                    if (mTotalProductList.get(counter).getOrderDate().equals(mOrderItemList.get(count).getOrderDate()) && mTotalProductList.get(counter).getProductCode().equals(mOrderItemList.get(count).getProductCode()) &&
                                            mTotalProductList.get(counter).getOrderItem().equals(mOrderItemList.get(count).getOrderItem())) {
                                        mTotalProductList.get(counter).setOrderQty(mTotalProductList.get(counter).getOrderQty() + mOrderItemList.get(count).getOrderQty());
                                    }

                            }
                        }
                    }
                }
            }else {
                // With no items for this date, a zero-quantity placeholder stands in, so the cell
                // is still written and the columns stay aligned with the dates.
                mOrderItem.setProductCode(mSortedProducts.get(productCount).getProductCode());
                mOrderItem.setOrderItem(mSortedProducts.get(productCount).getOrderItem());
                mOrderItem.setOrderDate(mSortedProducts.get(productCount).getOrderDate());
                mOrderItem.setOrderQty(0.0);
                mTotalProductList.add(mOrderItem);
            }
                DecimalFormat df = new DecimalFormat();
                df.setDecimalSeparatorAlwaysShown(false);
                String qty;
                // mTotalProductList always holds exactly one entry here, because both branches add
                // one and later items only merge into it. A zero total is written as an empty
                // quoted cell, not "0".
                if (mTotalProductList.get(0).getOrderQty() != 0.0) {
                    qty = df.format(mTotalProductList.get(0).getOrderQty());
                } else qty = "";
                if (mTotalProductList.size()>0) {
                    if (dateCount == 0) {
                        Row ="\"" + mTotalProductList.get(0).getOrderItem() + "\"" + "," + "\"" + qty + "\"";
                    } else Row =Row+","+"\"" +qty + "\"";
                }
            }
        return Row;
    }

    /**
     * Writes a category heading before a product whose category has not been seen in this export.
     * The heading has the quoted name followed by one empty quoted cell per date, so one date
     * gives "Cat","". The first product always gets a heading and nothing before it.
     */
    private void writeCategoryInCsv(ArrayList<Order> mOrderDateList, BufferedWriter bufferedWriter, ArrayList<OrderItem> mSortedProducts, int productCount) throws IOException {
        String Row;
        if (productCount ==0){
            OrderItem order = new OrderItem();
            order.setCategoryName(mSortedProducts.get(productCount).getCategoryName());
            mCategoryList.add(order);
            Row = "";
            for (int dateCount = 0;dateCount<mOrderDateList.size();dateCount++){
                if (dateCount == 0){
                    Row = "\""+mSortedProducts.get(productCount).getCategoryName()+"\"" +","+"\"" + "" + "\"";
                }else Row =Row +","+"\"" + "" + "\"";
            }
            bufferedWriter.write(Row);
            bufferedWriter.newLine();
        }else {
            OrderItem order = new OrderItem();
            Boolean isCategoryPresent = false;
            for (int categoryCount = 0;categoryCount<mCategoryList.size();categoryCount++){
               // An empty category name counts as already present, so such products never get a
               // heading.
               if (!mSortedProducts.get(productCount).getCategoryName().equals("")) {
                   if (!mCategoryList.get(categoryCount).getCategoryName().equals(mSortedProducts.get(productCount).getCategoryName())) {
                       order.setCategoryName(mSortedProducts.get(productCount).getCategoryName());
                   }else {
                       isCategoryPresent =true;
                   }
               }else {
                   isCategoryPresent =true;
               }
            }
            if (!isCategoryPresent) {
                mCategoryList.add(order);
                String blank = "";
                Row = "";
                for (int dateCount = 0; dateCount < mOrderDateList.size(); dateCount++) {
                    if (dateCount == 0) {
                        // With two dates, the spacer line written before the heading is "","" and
                        // the heading is "Cat","","". This separates the new group from the rows
                        // above it.
                        blank = "" + "\"" + "\"";
                        Row = "\"" + mSortedProducts.get(productCount).getCategoryName() + "\"" + "," + "\"" + "" + "\"";
                    } else {
                        blank = blank + "," + "\"" + "" + "\"";
                        Row = Row + "," + "\"" + "" + "\"";
                    }

                }
                bufferedWriter.write(blank);
                bufferedWriter.newLine();
                bufferedWriter.write(Row);
                bufferedWriter.newLine();
            }
        }
    }

    /**
     * Hides search and shows help. The help item's action view exists only after the menu is laid
     * out, so the long-click setup is posted to run later. That listener returns false, so a long
     * press is not consumed.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.help_guide).setVisible(true);
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View actionView = MainActivity.instance.findViewById(R.id.help_guide);
                if (actionView != null) {
                    actionView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                }
            }
        });
    }

    /**
     * Opens the help document with the "order_history_guide" flag. It returns true for every item
     * id, including ones this switch does not handle.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Bundle bundle;
        switch (id) {
            case R.id.help_guide:
                bundle = new Bundle();
                bundle.putString("flag", "order_history_guide");
                objFragmentHelper.navigateView("Help Document",bundle);
                break;
        }
        return true;
    }

    /**
     * Records an "Order History" screen view each time the fragment resumes, including returns
     * from other screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        Analytics.getInstance().trackScreenView("Order History");
    }
}
