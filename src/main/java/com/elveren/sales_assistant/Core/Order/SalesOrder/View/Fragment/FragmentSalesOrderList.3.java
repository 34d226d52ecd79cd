package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.OrderAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class FragmentSalesOrderList extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private Menu menu;
    private ArrayList<Order> filteredList;
    private ArrayList<Order> nonFilteredList;
    private TextView tvNoOrderFound;
    private TextView tvNoOrder;
    private RecyclerView rvOrderList;
    private String frequency;
    private String string;
    private String convertedFromDate;
    private String convertedToDate;
    private int mYear, mMonth, mDay;
    public static CheckBox checkBoxDeleteAllOrder; // check box for deleting all orders
    public static LinearLayout llDeleteSelectAllOrder; // layout holding the delete-all check box
    private FragmentHelper objFragmentHelper;
    private OrderViewModel objOrderViewModel;
    private SettingViewModel objSettingViewModel;
    private OrderAdapter objOrderAdapter;

    /**
     * Collects the second value of each selected entry, in selection order. Returns an empty list
     * when the adapter or its selection is null or empty.
     */
    private ArrayList<Integer> getIdList() {
        ArrayList<Integer> idList = new ArrayList<>();
        if (objOrderAdapter != null && objOrderAdapter.selectedIds != null) {
            if (objOrderAdapter.selectedIds.size() > 0) {
                for (int count = 0; count < objOrderAdapter.selectedIds.size(); count++) {
                    idList.add(objOrderAdapter.selectedIds.get(count).second);
                }
            }
        }
        return idList;
    }

    /**
     * Calendar.MONTH is zero-based, which is what DatePickerDialog expects. Setting the hour does
     * not change the year, month or day read below.
     */
    private void setCurrentDate() {
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTime(new Date());
        currentDate.set(Calendar.HOUR_OF_DAY, 11);
        mYear = currentDate.get(Calendar.YEAR);
        mMonth = currentDate.get(Calendar.MONTH);
        mDay = currentDate.get(Calendar.DAY_OF_MONTH);
    }

    public void showDialogForDateFilter(String mDateType) {
        final SetGetConfig configurationData = objSettingViewModel.get();
        // Reset on every opening so that dates picked in an earlier dialog are not reused when
        // this one is submitted.
        frequency = "";
        convertedFromDate = "";
        convertedToDate = "";
        setCurrentDate(); // store current date in mYear, mMonth, mDay
        objFragmentHelper.new ConnectionTask().execute();
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_date_filter);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final Spinner spinnerExport = (Spinner) dialog.findViewById(R.id.date_spinner);
        final LinearLayout llDateImportExport = (LinearLayout) dialog.findViewById(R.id.ll_spinner);
        llDateImportExport.setVisibility(View.VISIBLE);
        final LinearLayout llCustomDateExport = (LinearLayout) dialog.findViewById(R.id.custom_Date);
        final TextView tvFromDate = (TextView) dialog.findViewById(R.id.from_date);
        final TextView tvToDate = (TextView) dialog.findViewById(R.id.to_date);
        TextView btnClose = (TextView) dialog.findViewById(R.id.btn_close);
        TextView btnSubmit = (TextView) dialog.findViewById(R.id.btn_submit);
        final TextView mTvFilterTitle = (TextView) dialog.findViewById(R.id.dialog_city); // textview
        final ImageView btnCancel = (ImageView) dialog.findViewById(R.id.btnClose_tax);

        if (mDateType.equals("DeliveryDate")) {
            mTvFilterTitle.setText(getActivity().getString(R.string.filter_by) + " " + getActivity().getString(R.string.delivery_date_hint));
        } else {
            mTvFilterTitle.setText(getActivity().getString(R.string.filter_by) + " " + getActivity().getString(R.string.order_date_export));
        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // frequency holds the localized label shown in the spinner, not a key.
                // bindDataWithFilterDate turns it back into its English value.
                frequency = String.valueOf(spinnerExport.getItemAtPosition(spinnerExport.getSelectedItemPosition()));
                // filter by the selected period and date type
                bindDataWithFilterDate(frequency, convertedFromDate, convertedToDate, mDateType);
                dialog.dismiss();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        llDateImportExport.setVisibility(View.VISIBLE);
        // The spinner is filled from the same array that bindDataWithFilterDate maps by index.
        // Reordering or adding entries here also needs the matching change in Englist.
        final ArrayList<String> dateFilter = new ArrayList<String>(Arrays.asList(getActivity().getResources().getStringArray(R.array.order_date_filter)));
        spinnerExport.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String items = spinnerExport.getSelectedItem().toString();
                // The custom date fields are shown only while the localized custom_date label is
                // selected.
                if (items.equals(getActivity().getString(R.string.custom_date))) {
                    llCustomDateExport.setVisibility(View.VISIBLE);
                } else {
                    llCustomDateExport.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, dateFilter);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerExport.setAdapter(dataAdapter);

        tvFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog datePicker = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String dateString = "";

                        if (configurationData.getDateFromat().equals(getActivity().getString(R.string.datetime_1))) {
                            // monthOfYear is zero-based, hence the +1. Day 5 with monthOfYear 2
                            // shows and converts "5/3/year".
                            tvFromDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                            dateString = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                            dateString = objFragmentHelper.getDateInDbFormatForReport(dateString);
                            convertedFromDate = dateString;
                            Log.d("convertedFromDate", "" + convertedFromDate);
                        } else {
                            tvFromDate.setText(monthOfYear + 1 + "/" + dayOfMonth + "/" + year);
                            // The value sent for conversion is always day/month/year, whatever the
                            // display format. Only the label text differs between the two
                            // branches. Day 5 with monthOfYear 2 shows "3/5/year" here but still
                            // converts "5/3/year".
                            dateString = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                            dateString = objFragmentHelper.getDateInDbFormatForReport(dateString);
                            convertedFromDate = dateString;
                            Log.d("convertedFromDate", "" + convertedFromDate);
                        }

                        // The picked date is stored so the next picker, from or to, opens on it
                        // rather than on today.
                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;

                    }
                }, mYear, mMonth, mDay);
                datePicker.show();
            }
        });

        tvToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog datePicker = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String dateString = "";

                        if (configurationData.getDateFromat().equals(getActivity().getString(R.string.datetime_1))) {
                            tvToDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                            dateString = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                            dateString = objFragmentHelper.getDateInDbFormatForReport(dateString);
                            convertedToDate = dateString;
                            Log.d("convertedToDate", "" + convertedToDate);
                        } else {
                            tvToDate.setText(monthOfYear + 1 + "/" + dayOfMonth + "/" + year);
                            // As in the from picker, the value sent for conversion is always
                            // day/month/year; only the label follows the configured format.
                            dateString = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                            dateString = objFragmentHelper.getDateInDbFormatForReport(dateString);
                            convertedToDate = dateString;
                            Log.d("convertedToDate", "" + convertedToDate);
                        }
                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;

                    }
                }, mYear, mMonth, mDay);
                datePicker.show();
            }
        });
        // Back and outside touches are ignored, so the dialog closes only through submit, close or
        // the cancel icon.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    private void bindDataWithFilterDate(String freq, String fromDate, String toDate, String mDateType) {
        // Englist is matched to R.array.order_date_filter by position, so both must hold the same
        // seven entries in the same order. A localized label at index 3 becomes "Last 7 Days". If
        // the selected label is not in the array, freq keeps the localized text unchanged.
        ArrayList<String> Englist = new ArrayList<String>(Arrays.asList("All", "Today", "Yesterday", "Last 7 Days", "Last 30 Days", "This Month", "Custom Date"));
        ArrayList<String> list = new ArrayList<String>(Arrays.asList(getActivity().getResources().getStringArray(R.array.order_date_filter)));
        int counter = 0;
        // map the localized selection to its English key
        while (counter < list.size()) {
            String selectedValue = list.get(counter);
            if (selectedValue.equals(freq)) {
                freq = Englist.get(counter);
                // For "All" the full list is copied and shown first. The else branch below still
                // runs afterwards and replaces filteredList with the result of getOrders.
                if (freq.equals("All")) {
                    filteredList = new ArrayList<Order>();
                    filteredList.addAll(nonFilteredList);
                    setVisibility();
                }
                break;
            } else {
                counter++;
            }
        }
        if (freq.equals(getActivity().getString(R.string.custom_date))) {
            // A custom range needs both dates picked. Otherwise only the toast is shown and the
            // current list stays on screen.
            if (fromDate != null && !fromDate.isEmpty() && toDate != null && !toDate.isEmpty()) {
                filteredList = new ArrayList<Order>();
                // getOrders takes the arguments as (freq, toDate, fromDate, type). Keep this order
                // if the call is changed.
                filteredList = objOrderViewModel.getOrders(freq, toDate, fromDate, mDateType);
                setVisibility();
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.select_both_dates), Toast.LENGTH_LONG).show();
            }
        } else {
            filteredList = new ArrayList<Order>();
            filteredList = objOrderViewModel.getOrders(freq, toDate, fromDate, mDateType);
            setVisibility();
        }
    }

    /**
     * Every rebind of the list ends selection mode: the delete-all bar and the row check boxes are
     * hidden. The non-empty branch uses objOrderAdapter directly, so it must already exist, and
     * filteredList must not be null.
     */
    private void setVisibility() {
        llDeleteSelectAllOrder.setVisibility(View.GONE); // hide the delete-all layout

        if (filteredList.size() > 0) {
            rvOrderList.setVisibility(View.VISIBLE);
            tvNoOrder.setVisibility(View.GONE);
            objOrderAdapter.isCheckboxVisible = false;
            objOrderAdapter.filterList = filteredList;
            objOrderAdapter.notifyDataSetChanged();
        } else {
            if (objOrderAdapter != null) {
                objOrderAdapter.isCheckboxVisible = false;
            }
            rvOrderList.setVisibility(View.GONE);
            tvNoOrder.setVisibility(View.VISIBLE);
        }
    }

    public void showDialogForFilterOrder() {
        // The dialog can be closed only by its own buttons, because back and outside touches are
        // disabled below.
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_filter_order);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView tvOpenOrders = (TextView) dialog.findViewById(R.id.open_order);
        TextView tvDispatchOrders = (TextView) dialog.findViewById(R.id.dispatch_order);

        tvOpenOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetOrderList("Open");
                dialog.dismiss();
            }
        });

        tvDispatchOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetOrderList("Dispatch");
                dialog.dismiss();
            }
        });


        ImageView imgBtnClose = (ImageView) dialog.findViewById(R.id.btn_close);
        imgBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

    /**
     * A status that is blank after trimming counts as Open. Any status other than Open or Dispatch
     * appears under neither filter. getOrderStatus must not return null because it is trimmed.
     * Kept orders have their selection cleared so old check marks do not show in the new list.
     */
    private void resetOrderList(String type) {
        filteredList = new ArrayList<Order>();
        // With no orders at all, nothing on screen is updated and the previous list and views stay
        // as they were.
        if (nonFilteredList.size() > 0) {
            for (int count = 0; count < nonFilteredList.size(); count++) {
                switch (type) {
                    case "Open":
                        switch (nonFilteredList.get(count).getOrderStatus().trim()) {
                            case "":
                            case "Open":
                                nonFilteredList.get(count).setIsSelected(false);
                                filteredList.add(nonFilteredList.get(count)); // add data to filtered list!!
                                break;
                        }
                        break;

                    case "Dispatch":
                        switch (nonFilteredList.get(count).getOrderStatus().trim()) {
                            case "Dispatch":
                                nonFilteredList.get(count).setIsSelected(false);
                                filteredList.add(nonFilteredList.get(count)); // add data to filtered list!!
                                break;
                        }
                        break;
                }

            }

            llDeleteSelectAllOrder.setVisibility(View.GONE); // hide the delete-all layout

            if (filteredList.size() > 0) {
                objOrderAdapter.isCheckboxVisible = false;
                rvOrderList.setVisibility(View.VISIBLE);
                tvNoOrder.setVisibility(View.GONE);
                objOrderAdapter.filterList = filteredList;
                objOrderAdapter.notifyDataSetChanged();
            } else {
                objOrderAdapter.isCheckboxVisible = false;
                rvOrderList.setVisibility(View.GONE);
                tvNoOrder.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The three menu items hidden here are shown again only by the cancel button below.
     */
    private void showEditTextOnToolbar() {
        menu.findItem(R.id.setting).setVisible(false);
        menu.findItem(R.id.overflow).setVisible(false);
        menu.findItem(R.id.add_payment).setVisible(false);

        final ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.search_layout);
        actionBar.setDisplayShowTitleEnabled(false);

        final EditText editSearchText = (EditText) actionBar.getCustomView().findViewById(R.id.edtSearch);
        final LinearLayout linearSearchText = (LinearLayout) actionBar.getCustomView().findViewById(R.id.searchlayout);
        final ImageView imageCancel = (ImageView) actionBar.getCustomView().findViewById(R.id.cancelbtn);
        imageCancel.setVisibility(View.VISIBLE);

        DisplayMetrics objDisplayMetrics = new DisplayMetrics();
        MainActivity.instance.getWindowManager().getDefaultDisplay().getMetrics(objDisplayMetrics);
        int windowWidth = objDisplayMetrics.widthPixels;

        Log.d("windowWidth", "" + windowWidth);
        // 333/444 is three quarters of the screen width. The multiplication comes before the
        // integer division, so 1080 px gives 1080*333/444 = 810 px for the layout. The search
        // field gets 75 px less, 735 px.
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(windowWidth * 333 / 444, Toolbar.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams((windowWidth * 333 / 444) - 75, LinearLayout.LayoutParams.WRAP_CONTENT);
        editSearchText.setLayoutParams(linearLayoutParams);
        linearSearchText.setLayoutParams(layoutParams);
        Log.d("Width", "" + layoutParams.width);

        editSearchText.requestFocus();
        editSearchText.setHint(getActivity().getString(R.string.search_for_order_customer_name));
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Brings up the soft keyboard for the field that was just given focus.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);

        editSearchText.setCursorVisible(true);

        /////// search on text change !! /////
        editSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("onTextChange", "" + s.toString());
                // Searching runs only when the last order id is non-null and above zero and the
                // adapter exists. beforeTextChanged filters on the text before the edit, so each
                // keystroke filters three times, the last two on the new text.
                if (objOrderViewModel.getLastRowId().getOrderIdNo() != null) {
                    if (objOrderViewModel.getLastRowId().getOrderIdNo() > 0 && objOrderAdapter != null) {
                        objOrderAdapter.isInSearch = true;
                        objOrderAdapter.filter(s.toString().trim());
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("onTextChange", "" + s.toString());
                if (objOrderViewModel.getLastRowId().getOrderIdNo() != null) {
                    if (objOrderViewModel.getLastRowId().getOrderIdNo() > 0 && objOrderAdapter != null) {
                        objOrderAdapter.isInSearch = true;
                        objOrderAdapter.filter(s.toString().trim());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                Log.d("onTextChange", "" + s.toString());
                if (objOrderViewModel.getLastRowId().getOrderIdNo() != null) {
                    if (objOrderViewModel.getLastRowId().getOrderIdNo() > 0 && objOrderAdapter != null) {

                        // Clearing the search text also leaves selection mode: delete-all is
                        // unchecked, its bar hidden and row check boxes turned off.
                        if (s.toString().trim().equals("")) {
                            checkBoxDeleteAllOrder.setChecked(false);
                            llDeleteSelectAllOrder.setVisibility(View.GONE); // hide the delete-all layout
                            objOrderAdapter.isCheckboxVisible = false;
                        }

                        objOrderAdapter.isInSearch = true;
                        objOrderAdapter.filter(s.toString().trim());

                        // Search results use tvNoOrderFound. The date and status filters use
                        // tvNoOrder instead.
                        if (objOrderAdapter.filterList.size() > 0) {
                            tvNoOrderFound.setVisibility(View.GONE);
                        } else {
                            tvNoOrderFound.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });


        imageCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setDisplayShowTitleEnabled(true);
                imageCancel.setVisibility(View.GONE);

                menu.findItem(R.id.add_payment).setVisible(true);
                menu.findItem(R.id.overflow).setVisible(true);
                menu.findItem(R.id.setting).setVisible(true);

                // Setting empty text fires the watcher above, so selection mode is cleared before
                // the list is reset and showOrder reloads it.
                editSearchText.setText("");
                editSearchText.setVisibility(View.GONE);

                if (objOrderViewModel.getLastRowId().getOrderIdNo() != null) {
                    if (objOrderViewModel.getLastRowId().getOrderIdNo() > 0 && objOrderAdapter != null) {
                        objOrderAdapter.filter("");
                        objOrderAdapter.isInSearch = false;
                        showOrder();
                    }
                }
            }
        });


        // Returns false so the default handling of the editor action still runs. Only the search
        // action also hides the keyboard.
        editSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return false;
            }
        });

    }
}
