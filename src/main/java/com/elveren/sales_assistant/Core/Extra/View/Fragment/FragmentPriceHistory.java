/*
 * A form for recording the price (rate) a customer pays for a product on a chosen date, with a
 * unit of measurement and a note. onCreateView inflates the layout, sets up the action bar, looks
 * up the views, wires the click listeners and sets today's date. It then fills the product,
 * customer and unit spinners from DatabaseHandler. Pressing the add button runs validateData,
 * which checks the fields in a fixed order and stops at the first failure; when every check
 * passes, addDataToDb builds a SetGetRate, may store a new unit, inserts the rate and, on success,
 * resets the form and navigates to the "Price History" view. The chosen date is kept in
 * mYear/mMonth/mDay, which setCurrentDate and the date picker write and addDataToDb reads.
 * configurationData, loaded once in onCreateView, controls the unit sort order and the date text
 * format shown after picking.
 */
package com.elveren.sales_assistant.Core.Extra.View.Fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetRate;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.Constants;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements View.OnClickListener so that a single onClick switch handles the add, calendar, minus
 * and plus buttons, all registered in setClickListner.
 */
public class FragmentPriceHistory extends Fragment implements View.OnClickListener {
    View rootView;
    Spinner customerSpinner, productSpinner;
    DatabaseHandler objDatabaseHandler;
    EditText etNote, etPerValue, etPrice, etOrderQty;
    TextInputLayout txtInputPrice, txtInputPerValue, txtInputNewUnit;
    ImageButton ivIncrease, ivDecrease;
    FragmentHelper objFragmentHelper;
    RelativeLayout rlPriceLayout, rlPerValueLayout;
    Spinner unitSpinner;
    EditText etUnitName;
    ArrayAdapter unitAdapter;
    Button btnAddRate;
    /**
     * mYear, mMonth and mDay hold the selected date. mMonth is zero-based, as Calendar.MONTH and
     * DatePicker use it, so one is added whenever it is turned into text.
     */
    int mYear;
    int mMonth;
    int mDay;
    TextView tvSelectedDate;
    private ExtraViewModel objExtraViewModel;
    ImageButton ivCalender;
    /**
     * Replaced in onCreateView by getConfigDataFromDB. bindUnitData and the date picker callback
     * read it, so it must be loaded before either of them runs.
     */
    private SetGetConfig configurationData=null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_price_history, container, false);
        setHasOptionsMenu(true);
        objFragmentHelper = new FragmentHelper(getActivity());
        objFragmentHelper.replaceHamburgerIcon(getActivity());
        objDatabaseHandler = new DatabaseHandler(getActivity());
        objExtraViewModel = new ExtraViewModel(getActivity());
        configurationData = new SetGetConfig();
        configurationData=objFragmentHelper.getConfigDataFromDB();
        // The action bar comes from the static MainActivity.instance, so this fragment relies on
        // being hosted by that activity once it has been created.
        ActionBar mActionBar = MainActivity.instance.getSupportActionBar();
        mActionBar.setDisplayShowCustomEnabled(false);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setDisplayShowTitleEnabled(true);
        mActionBar.setTitle(getString(R.string.add_rate));
        MainActivity.instance.getSupportActionBar().setTitle(getActivity().getResources().getString(R.string.add_rate));
        // Order matters: initView fills the view fields that setClickListner, setCurrentDate and
        // the three bind methods use. Calling any of them first would dereference null views.
        initView();
        setClickListner();
        setCurrentDate();
        bindProductData();
        bindCustomerData();
        bindUnitData();
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.help_guide).setVisible(true);
        // The lookup of the help_guide view is posted to the message queue so that it runs after
        // the menu has been built; the null check covers the case where the view still isn't
        // found. The long-click listener returns false, so the long press is not consumed.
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
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // Only help_guide is handled, and it opens the "Help Document" view with flag
        // "price_history_guide". The method returns true for every item, so any other item is also
        // reported as handled.
        switch (id) {
            case R.id.help_guide:
                Bundle args = new Bundle();
                args.putString("flag", "price_history_guide");
                objFragmentHelper.navigateView("Help Document", args);
                break;
        }
        return true;
    }

    /**
     * Sizes both layouts from half the screen width in pixels. For example, a 1080 px wide screen
     * gives 540, so the price layout becomes 520 px and the per-value layout 490 px. requestLayout
     * applies each new width.
     */
    private void getDeviceWidthHeight() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        width = width / 2;
        int i = width - 20;
        rlPriceLayout.getLayoutParams().width = i;
        rlPriceLayout.requestLayout();

        int j = width - 50;
        rlPerValueLayout.getLayoutParams().width = j;
        rlPerValueLayout.requestLayout();
    }


    /**
     * Picks the sort column from configuration: "sort_order" when getUOMSortOrder is true,
     * otherwise "name". The two placeholder entries always sit at positions 0 and 1, so real units
     * start at position 2. validateData and addDataToDb recognise the placeholders by comparing
     * their text.
     */
    private void bindUnitData() {
        try {
            ArrayList<String> unitOfMeasurementList = new ArrayList<>();
            String sortByOrder = "";
            if(configurationData.getUOMSortOrder()){
                sortByOrder= "sort_order";
            }else{
                sortByOrder= "name";
            }
            unitOfMeasurementList = objDatabaseHandler.getAllUnitOfMeasurement(sortByOrder);
            if (unitOfMeasurementList.size() > 0) {
                unitOfMeasurementList.add(0,getActivity().getString(R.string.select_unit));
                unitOfMeasurementList.add(1, getActivity().getString(R.string.add_unit));
                bindSpinner(unitOfMeasurementList);
            } else {
                unitOfMeasurementList.add(getActivity().getString(R.string.select_unit));
                unitOfMeasurementList.add(getActivity().getString(R.string.add_unit));
                //Add default unit
                objDatabaseHandler.addUnit("Kg");
                unitOfMeasurementList.add("Kg");
                bindSpinner(unitOfMeasurementList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener shows the new-unit input and focuses it only when the add_unit entry is chosen;
     * any other choice hides that input again. After the adapter is set, "Kg" is preselected if it
     * is in the list.
     */
    private void bindSpinner(final ArrayList<String> unitOfMeasurementList) {
        try {
            unitSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    String value = adapterView.getItemAtPosition(position).toString();
                    if (value.equals(getActivity().getString(R.string.add_unit))) {
                        txtInputNewUnit.setVisibility(View.VISIBLE);
                        etUnitName.setVisibility(View.VISIBLE);
                        etUnitName.requestFocus();
                    } else {
                        unitSpinner.setVisibility(View.VISIBLE);
                        txtInputNewUnit.setVisibility(View.GONE);
                        etUnitName.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            unitAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, unitOfMeasurementList);
            unitAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            unitSpinner.setAdapter(unitAdapter);

            int spinnerPosition = unitAdapter.getPosition("Kg");
            unitSpinner.setSelection(spinnerPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The hint string is inserted at position 0 of the list returned from the database, so the
     * spinner starts on it. validateData treats that hint as "no customer chosen".
     */
    private void bindCustomerData() {
        try {
            List<String> categories = new ArrayList<>();
            categories = objDatabaseHandler.getAllCustomerName();
            categories.add(0, getActivity().getString(R.string.hint_customer_spinner));
            customerSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    String item = adapterView.getItemAtPosition(position).toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }

            });
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, categories);
            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            customerSpinner.setAdapter(dataAdapter);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * The same pattern as the customer spinner: the please_select_product text at position 0 acts
     * as the empty choice that validateData rejects.
     */
    private void bindProductData() {
        try {
            List<String> categories = new ArrayList<>();
            categories = objDatabaseHandler.getAllProductName();
            categories.add(0, getActivity().getString(R.string.please_select_product));
            productSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    String item = adapterView.getItemAtPosition(position).toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, categories);
            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            productSpinner.setAdapter(dataAdapter);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void setClickListner() {
        btnAddRate.setOnClickListener(this);
        ivIncrease.setOnClickListener(this);
        ivDecrease.setOnClickListener(this);
        ivCalender.setOnClickListener(this);
    }

    /**
     * Stores today's year, month and day as the picker's starting date and the date to save. The
     * visible text is formatted from a new Date with Constants.SHOW_DATE_FORMAT_RATE_PAYMENT,
     * separately from the Calendar fields.
     */
    private void setCurrentDate() {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            c.set(Calendar.HOUR_OF_DAY, 11);
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            Date date = new Date();;
            SimpleDateFormat sdf = new SimpleDateFormat(Constants.SHOW_DATE_FORMAT_RATE_PAYMENT);
            String dateString = sdf.format(date);

            tvSelectedDate.setText(dateString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        etNote = (EditText) rootView.findViewById(R.id.note_rate);
        etPerValue = (EditText) rootView.findViewById(R.id.per_value);
        etPrice = (EditText) rootView.findViewById(R.id.price_value);
        ivDecrease = (ImageButton) rootView.findViewById(R.id.minus_icon);
        ivIncrease = (ImageButton) rootView.findViewById(R.id.plus_icon);
        customerSpinner = (Spinner) rootView.findViewById(R.id.customer_spinner);
        productSpinner = (Spinner) rootView.findViewById(R.id.product_spinner);
        unitSpinner = (Spinner) rootView.findViewById(R.id.unit_spinner);
        tvSelectedDate = (TextView) rootView.findViewById(R.id.date_value);
        btnAddRate = (Button) rootView.findViewById(R.id.add_rate_btn);
        etOrderQty = (EditText) rootView.findViewById(R.id.order_qty_et);
        txtInputNewUnit = (TextInputLayout) rootView.findViewById(R.id.input_new_unit_value);
        etUnitName = (EditText) rootView.findViewById(R.id.new_unit);
        txtInputPerValue = (TextInputLayout) rootView.findViewById(R.id.input_per_value);
        txtInputPrice = (TextInputLayout) rootView.findViewById(R.id.input_price);
        ivCalender = (ImageButton) rootView.findViewById(R.id.calender);
        rlPriceLayout = (RelativeLayout) rootView.findViewById(R.id.price_layout);
        rlPerValueLayout = (RelativeLayout) rootView.findViewById(R.id.per_layout);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_rate_btn:
                validateData();
                break;
            case R.id.calender:
                // The picker opens on the stored date. When the configured date format equals the
                // datetime_1 string, the text is day/month/year, otherwise month/day/year. For
                // example, dayOfMonth 5 and monthOfYear 2 show 5/3 or 3/5, followed by the year.
                // The fields are updated so addDataToDb saves the picked date.
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                if (configurationData.getDateFromat().equals(getActivity().getString(R.string.datetime_1))) {
                                    tvSelectedDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                                } else {
                                    tvSelectedDate.setText((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                                }
                                mYear = year;
                                mMonth = monthOfYear;
                                mDay = dayOfMonth;
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;
            // An empty quantity and a quantity of 0 both show please_enter_qty instead of
            // decrementing, so the minus button never takes the value below zero. Otherwise 3
            // becomes 2.
            case R.id.minus_icon:
                if (!etOrderQty.getText().toString().trim().equals("")) {
                    int qty = Integer.parseInt(etOrderQty.getText().toString().trim());
                    if (qty == 0) {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.please_enter_qty), Toast.LENGTH_LONG).show();
                    } else {
                        Integer finalqty = qty - 1;
                        etOrderQty.setText(String.valueOf(finalqty));
                    }
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_enter_qty), Toast.LENGTH_LONG).show();
                }
                break;
            // An empty field becomes "1"; otherwise the parsed value is incremented, so 4 becomes
            // 5.
            case R.id.plus_icon:
                if (!etOrderQty.getText().toString().trim().equals("")) {
                    Integer qty = Integer.parseInt(etOrderQty.getText().toString().trim()) + 1;
                    etOrderQty.setText(String.valueOf(qty));
                } else {
                    etOrderQty.setText("1");
                }
                break;
        }
    }

    /**
     * The checks run in order: customer, product, unit, new unit name, price presence, decimal
     * points, then a lone dot. Only the first failure is reported, and addDataToDb runs only when
     * all of them pass.
     */
    private void validateData() {
        Validator objValidator = new Validator(getActivity());
        if (customerSpinner.getItemAtPosition(customerSpinner.getSelectedItemPosition()).toString().equals(getActivity().getString(R.string.hint_customer_spinner))) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
        } else if (productSpinner.getItemAtPosition(productSpinner.getSelectedItemPosition()).toString().equals(getActivity().getString(R.string.please_select_product))) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_product) + ".", Toast.LENGTH_LONG).show();
        } else if (unitSpinner.getItemAtPosition(unitSpinner.getSelectedItemPosition()).toString().equals(getActivity().getString(R.string.select_unit))) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_unit), Toast.LENGTH_LONG).show();
        } else if (unitSpinner.getItemAtPosition(unitSpinner.getSelectedItemPosition()).toString().equals(getActivity().getString(R.string.add_unit)) && objValidator.checkIsEmpty(etUnitName.getText().toString().trim(), R.string.please_enter_valid_unit, txtInputNewUnit)) {
            requestFocus(etUnitName);
        } else if (objValidator.checkIsEmpty(etPrice.getText().toString().trim(), R.string.please_enter_price, txtInputPrice)) {
            requestFocus(etPrice);
        } else if ((getDotCount() != 0 && getDotCount() != 1)) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_enter_valid_price), Toast.LENGTH_LONG).show();
        } else if (etPrice.getText().toString().trim().equals(".")) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_enter_valid_price), Toast.LENGTH_LONG).show();
        } else {
            addDataToDb();
        }
    }

    /**
     * The date is built as day/month/year from the stored fields and then converted by
     * getDateInDbFormat. For example, mDay 5 and mMonth 2 give "5/3/" followed by the year. Per
     * value and order quantity are stored as "1" whatever the fields show. The currency symbol
     * comes from the active currency in ExtraViewModel.
     */
    private void addDataToDb() {
        try {
            SetGetRate ratesInfo = new SetGetRate();
            String date = mDay + "/" + (mMonth + 1) + "/" + mYear;
            date=objFragmentHelper.getDateInDbFormat(date);
            ratesInfo.setCustomerName(customerSpinner.getItemAtPosition(customerSpinner.getSelectedItemPosition()).toString());
            ratesInfo.setProductName(productSpinner.getItemAtPosition(productSpinner.getSelectedItemPosition()).toString());
            ratesInfo.setDateValue(date);
            ratesInfo.setRatePrice(etPrice.getText().toString().trim());
            ratesInfo.setPerValue("1");
            ratesInfo.setRateNote(etNote.getText().toString().trim());
            ratesInfo.setOrderQty("1");
            ratesInfo.setCurrencySymbol(objExtraViewModel.getActiveCurrency().getCurrencySymbol());
            // When add_unit is selected, the rate uses the typed unit name. That name is added to
            // the unit table only if checkifUomExist reports it missing, with a sort order one
            // past the last inserted one; for example, 7 gives 8.
            if(unitSpinner.getItemAtPosition(unitSpinner.getSelectedItemPosition()).toString().equals(getString(R.string.add_unit))){
                ratesInfo.setUnitValue(etUnitName.getText().toString().trim());
                // Store the new unit unless it already exists
                String uomName = etUnitName.getText().toString();
                int lastSrtOrder = objDatabaseHandler.getLastInsertedSortOrder();
                Boolean isExists = objDatabaseHandler.checkifUomExist(uomName);

                if(!isExists){
                    objDatabaseHandler.addUnitOfMeasurement(uomName, lastSrtOrder + 1);
                }
            }else {
                ratesInfo.setUnitValue(unitSpinner.getItemAtPosition(unitSpinner.getSelectedItemPosition()).toString());
            }
            // A result of -1 from addRate means the insert did not succeed: no toast appears and
            // the form keeps its values. Any exception in this method is printed and swallowed,
            // with the same effect.
            if(objDatabaseHandler.addRate(ratesInfo) != -1){
                Toast.makeText(getActivity(), getActivity().getString(R.string.rate_added_sucefully), Toast.LENGTH_LONG).show();
                resetFormData();
            }
        } catch (Exception jsonExp) {
            jsonExp.printStackTrace();
        }
    }

    /**
     * Returns the spinners to their placeholder at position 0, clears the text fields, sets the
     * quantity to "1" and the date back to today, then navigates to the "Price History" view.
     */
    private void resetFormData() {
        customerSpinner.setSelection(0, true);;
        productSpinner.setSelection(0, true);;
        unitSpinner.setSelection(0);
        etOrderQty.setText("1");
        etPrice.setText("");
        etPerValue.setText("");
        etNote.setText("");
        setCurrentDate();
        objFragmentHelper.navigateView("Price History", null);
    }

    private void requestFocus(View view) {
        // The soft input mode is set to hidden only when the view actually took focus.
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }
    /**
     * Counts '.' characters in the untrimmed price text; for example, "1.5" gives 1 and "1..5"
     * gives 2. validateData accepts only 0 or 1.
     */
    private int getDotCount() {
        int counter = 0;
        int start = 0;
        int end = 0;
        String wt = etPrice.getText().toString();
        end = wt.length();
        for (int i = start; i < end; i++) {
            if (wt.charAt(i) == '.')
                counter++;
        }
        return counter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a "Price History" screen view to Analytics each time the fragment resumes, not
        // only when it is first created.
        Analytics analytics_obj = Analytics.getInstance();
        analytics_obj.trackScreenView("Price History");
    }
}
