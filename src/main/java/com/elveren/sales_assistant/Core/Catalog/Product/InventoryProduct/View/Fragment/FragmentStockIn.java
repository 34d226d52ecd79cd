/*
 * Records a stock-in for one product: the user picks a product from the spinner or by scanning a
 * barcode, enters a quantity and a date, and saves. Picking a product caches its name, code and
 * unit in fields, which the save path then reads. Saving adds the entered quantity to the
 * product's current stock and writes a single Stock record through the product view model.
 * onCreateView must find the views before it creates the view models and helpers, since the later
 * setup steps use both.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.Core.Report.View.Fragment.ProductSpinner;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.Constants;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Acts as its own click listener for the date views and the save button, and as the product
 * spinner's selection listener.
 */
public class FragmentStockIn extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private Button btnSave;
    private EditText etComment, etProductCode, etBarcodeCode;
    private EditText etQty;
    private ImageView calenderStock;
    private TextView tvNoteHeader, tvNoteValue;
    private RelativeLayout rlNoteLayout;
    /**
     * Used for the product count that decides what the form shows; productViewModel below does the
     * lookups and writes.
     */
    private ProductViewModel objProductViewModel;
    private LinearLayout llBarcodeLayout, llStockInLayout, llUnitLayout, llCodeLayout;
    private TextInputLayout inputQty, tilBarCode;
    /**
     * productName, productCode and productUnit are filled from the selected product and read by
     * the save and unit-spinner code; toast holds a pending message for displayToast.
     */
    private String toast, barcode, barcodeCode, productName, productCode, productUnit;
    private TextView tvDate;
    private SetGetConfig configurationData = null;
    private FragmentHelper objFragmentHelper;
    /**
     * Reused for every save: cleared and refilled with one Stock before each addStock call.
     */
    private ArrayList<Stock> stockList;
    private ArrayList<SetGetFailedEntries> failedEntries;
    private Double stockValue, lowStockQty;
    private ProductViewModel productViewModel;
    /**
     * Date chosen for the picker; mMonth is zero-based, as Calendar and DatePickerDialog use it.
     */
    private int mYear, mMonth, mDay;
    private View rootView;
    private ArrayList<String> unitList = new ArrayList<>();
    private Spinner purchaseUnitSpinner;
    private ProductSpinner productSpinner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated first because every setup call below looks up views in rootView.
        rootView = inflater.inflate(R.layout.fragment_stock_in, container, false);
        setHasOptionsMenu(true);
        setTitle();
        initializeView();
        // Must run before ifDataExist, which calls objProductViewModel.
        initVariable();
        setClickListner();
        setCurrentDate();
        ifDataExist();
        return rootView;
    }

    /**
     * Both branches show the save button and the stock-in form. With at least one product the note
     * layout is hidden and its header shown; with none, the note layout is shown, its header
     * hidden and the note text cleared. Any exception, such as one from the count query, is only
     * printed.
     */
    private void ifDataExist() {
        try {
            if (objProductViewModel.getCount() > 0) {
                btnSave.setVisibility(View.VISIBLE);
                llStockInLayout.setVisibility(View.VISIBLE);
                rlNoteLayout.setVisibility(View.GONE);
                tvNoteHeader.setVisibility(View.VISIBLE);
                tvNoteValue.setVisibility(View.GONE);
            } else {
                btnSave.setVisibility(View.VISIBLE);
                llStockInLayout.setVisibility(View.VISIBLE);
                rlNoteLayout.setVisibility(View.VISIBLE);
                tvNoteHeader.setVisibility(View.GONE);
                tvNoteValue.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTitle() {
        // Relies on the static MainActivity.instance being set; the bar shows a plain title with
        // an up arrow.
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.stock_in_heading));
    }

    private void initVariable() {
        objProductViewModel = new ProductViewModel(getActivity());
        objFragmentHelper = new FragmentHelper(getContext());
        productViewModel = new ProductViewModel(getActivity());
        objFragmentHelper.replaceHamburgerIcon(getActivity());
        stockList = new ArrayList<>();
        failedEntries = new ArrayList<>();
        configurationData = new SetGetConfig();
        // The new SetGetConfig above is replaced by the stored configuration, whose date format
        // showCalender reads.
        configurationData = objFragmentHelper.getConfigDataFromDB();
        unitList = new ArrayList<>();
    }

    /**
     * Fills the purchase-unit spinner from the stored units, queried with an empty sort key.
     */
    private void setUnitSpinner() {
        try {
            String sortBy = "";
            unitList = productViewModel.getAllUnitOfMeasurement(sortBy);
            if (unitList.size() > 0) {
                unitSpinner(unitList);
            } else {
                // no units defined yet: add a default one
                productViewModel.addUnitOfMeasurement("Kg", 1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks every adapter entry and selects the one equal to productUnit; if several match, the
     * last wins, and if none match the spinner keeps its current selection.
     */
    private void unitSpinner(ArrayList<String> unitList) {
        try {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, unitList);
            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            purchaseUnitSpinner.setAdapter(dataAdapter);
            for (int position = 0; position < dataAdapter.getCount(); position++) {
                if (purchaseUnitSpinner.getItemAtPosition(position).equals(productUnit)) {
                    purchaseUnitSpinner.setSelection(position);
                }
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    private void setClickListner() {
        calenderStock.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        tvDate.setOnClickListener(this);

    }

    private void initializeView() {
        // Each view is cast or assigned to the type its field declares; the lookups must match the
        // ids in fragment_stock_in.
        etComment = (EditText) rootView.findViewById(R.id.comment);
        tvNoteValue = (TextView) rootView.findViewById(R.id.note_value);
        tvNoteHeader = (TextView) rootView.findViewById(R.id.note_header);
        rlNoteLayout = (RelativeLayout) rootView.findViewById(R.id.product_note_layout);
        llStockInLayout = (LinearLayout) rootView.findViewById(R.id.ll_stock_in);
        llUnitLayout = (LinearLayout) rootView.findViewById(R.id.ll_unit);
        llCodeLayout = (LinearLayout) rootView.findViewById(R.id.ll_product_code);
        productSpinner = rootView.findViewById(R.id.productSpinner_inventory);
        purchaseUnitSpinner = rootView.findViewById(R.id.spinner_purchase_unit);
        inputQty = rootView.findViewById(R.id.input_qty);
        etBarcodeCode = rootView.findViewById(R.id.barcode_code);
        etProductCode = rootView.findViewById(R.id.product_code);
        etQty = rootView.findViewById(R.id.qty);
        tvDate = (TextView) rootView.findViewById(R.id.date);
        btnSave = (Button) rootView.findViewById(R.id.buttonSave);
        calenderStock = (ImageView) rootView.findViewById(R.id.calender_stock);
        tilBarCode = (TextInputLayout) rootView.findViewById(R.id.input_barcode_code);
        // Registered here so product selection drives the code, barcode and unit rows.
        productSpinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The null check covers the menu being built before initVariable has created the view
        // model; the scanner item is offered only when at least one product exists.
        if (objProductViewModel != null && objProductViewModel.getCount() > 0) {
            menu.findItem(R.id.scanner).setVisible(true);
        } else {
            menu.findItem(R.id.scanner).setVisible(false);
        }
        menu.findItem(R.id.help_guide).setVisible(true);
        // Posted to the handler so the lookups run on a later pass of the main thread's message
        // loop, when the menu item views may exist; each lookup is null-checked in case they do
        // not.
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                View v = MainActivity.instance.findViewById(R.id.scanner);
                if (v != null) {
                    v.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Returning false leaves the long press unconsumed, so default
                            // handling still runs.
                            return false;
                        }
                    });
                }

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
        int id = item.getItemId();
        switch (id) {
            case R.id.scanner:
                barcodeScanner();
                break;

            case R.id.help_guide:
                Bundle bundle = new Bundle();
                bundle.putString("flag", "stock_in_guide");
                // The "stock_in_guide" flag tells the help screen which guide to open.
                objFragmentHelper.navigateView("Help Document", bundle);
                break;
            default:
                break;
        }
        return true;
    }

    private void barcodeScanner() {
        Analytics.getInstance().trackEvent("Inventory", "Barcode Scan", "stock_in", 1L);
        // Starts the ZXing scan bound to this fragment, so the result arrives in onActivityResult
        // below.
        IntentIntegrator.forSupportFragment(this).initiateScan();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult gives null for results that are not from the scanner, which are then
        // ignored.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() == null) {
                toast = "Cancelled from fragment";
            } else {
                toast = " " + result.getContents();
                // The local productCode shadows the field; the field is set only in
                // onItemSelected. An empty string from the lookup means no product has this
                // barcode.
                String productCode = productViewModel.getCodeOfBarcode(result.getContents());
                barcode = result.getContents();
                if (productCode.equals("")) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.product_code_not_exist_barcode_scanner), Toast.LENGTH_LONG).show();
                } else {
                    // Selects the scanned product in the spinner, then reads that selected item
                    // back to get its unit of measurement.
                    productSpinner.setSelectedPositionByCode(productCode);
                    llCodeLayout.setVisibility(View.VISIBLE);
                    llUnitLayout.setVisibility(View.VISIBLE);
                    // Shows the barcode row only when barcodeCode, cached from the last spinner
                    // selection, is non-empty.
                    if (barcodeCode == null || barcodeCode.equals("")) {
                        tilBarCode.setVisibility(View.GONE);
                    } else {
                        tilBarCode.setVisibility(View.VISIBLE);
                        etBarcodeCode.setText(barcode);
                    }
                    etProductCode.setText(productCode);
                    Product setGetProduct = (Product) productSpinner.getItemAtPosition(productSpinner.getSelectedItemPosition());
                    productUnit = setGetProduct.getUnitOfMeasurement();
                    setUnitSpinner();
                    displayToast();
                }
            }
        }
    }

    /**
     * Shows the pending message once and clears it, so the same text is not shown again; nothing
     * happens if the fragment is detached.
     */
    private void displayToast() {
        if (getActivity() != null && toast != null) {
            Toast.makeText(getActivity(), toast, Toast.LENGTH_LONG).show();
            toast = null;
        }
    }

    /**
     * Fills the date field with today in the SHOW_DATE_FORMAT_RATE_PAYMENT pattern and seeds
     * mYear, mMonth and mDay so the picker opens on today.
     */
    private void setCurrentDate() {
        try {
            Calendar currentDate = Calendar.getInstance();
            Date date = new Date();
            currentDate.setTime(date);
            currentDate.set(Calendar.HOUR_OF_DAY, 11);
            mYear = currentDate.get(Calendar.YEAR);
            mMonth = currentDate.get(Calendar.MONTH);
            mDay = currentDate.get(Calendar.DAY_OF_MONTH);
            date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat(Constants.SHOW_DATE_FORMAT_RATE_PAYMENT);
            String dateString = sdf.format(date);
            tvDate.setText(dateString);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // The calendar icon and the date text both open the same picker.
            case R.id.calender_stock: {
                showCalender();
                break;
            }
            case R.id.buttonSave:
                validate();
                break;
            case R.id.date:
                showCalender();
                break;
            default:
                break;
        }
    }

    private void showCalender() {
        // The picker opens on the stored mYear, mMonth and mDay, so after a pick it reopens on the
        // chosen day.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // The config's date format chooses the order. For day 5 of month index 2
                        // in year Y, the datetime_1 format gives "5/3/Y" and any other gives
                        // "3/5/Y"; the month is shifted by one because the picker counts from
                        // zero.
                        if (configurationData.getDateFromat().equals(getActivity().getString(R.string.datetime_1))) {
                            tvDate.setText(dayOfMonth + "/"
                                    + (monthOfYear + 1) + "/" + year);
                        } else {
                            tvDate.setText((monthOfYear + 1) + "/"
                                    + dayOfMonth + "/" + year);
                        }
                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;
                    }
                }

                , mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Checks run in order and only the first failure is reported: no product picked, empty
     * quantity, then more than one decimal point. For example "1.2.3" has two dots and is
     * rejected. If the selected spinner item is not a Product, nothing happens.
     */
    private void validate() {
        Validator objValidator = new Validator(getActivity());
        Integer dotCount = objFragmentHelper.getDotCount(etQty.getText().toString());
        Product setGetProduct;
        if (productSpinner.getItemAtPosition(productSpinner.getSelectedItemPosition()) instanceof Product) {
            setGetProduct = (Product) productSpinner.getItemAtPosition(productSpinner.getSelectedItemPosition());
            // The placeholder entry is a Product whose short name equals the search_product
            // string.
            if (setGetProduct.getShortName().equals(getActivity().getString(R.string.search_product))) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_product), Toast.LENGTH_LONG).show();
            } else if (objValidator.checkIsEmpty(etQty.getText().toString().trim(), R.string.insert_qty, inputQty)) {
                requestFocus(etQty);
            } else if (dotCount > 1) {
                requestFocus(etQty);
                Toast.makeText(getActivity(), getActivity().getString(R.string.insert_qty), Toast.LENGTH_LONG).show();
            } else {
                updateStockToDb();
            }
        }
    }

    /**
     * New stock is the stored stock plus the entered quantity: stored 10 and entered 2.5 give
     * 12.5. The stored low-stock level is carried over unchanged. Name and code come from the
     * fields set in onItemSelected, not from the code text box.
     */
    private void updateStockToDb() {
        try {
            Stock setGetStock = new Stock();
            Double totalStock;
            stockValue = productViewModel.getStockValue(productCode, productName);
            lowStockQty = productViewModel.getLowStockValue(productCode, productName);
            // Input such as "." passes validate but throws NumberFormatException here, so nothing
            // is saved and no success toast is shown.
            Double stockQty = Double.valueOf(etQty.getText().toString());
            totalStock = stockValue + stockQty;
            // The displayed date is saved in DB_DATE_FORMAT, as the other stock movements are.
            String date = objFragmentHelper.getDateForOrder(tvDate.getText().toString());
            setGetStock.setName(productName);
            setGetStock.setCode(productCode);
            setGetStock.setStockValue(totalStock);
            setGetStock.setLowStockQty(lowStockQty);
            setGetStock.setDate(date);
            stockList.clear();
            stockList.add(setGetStock);
            // The "isProductStockUpdate" flag is passed through to addStock along with
            // failedEntries.
            productViewModel.addStock(stockList, failedEntries, "isProductStockUpdate");
            Analytics.getInstance().trackEvent("Inventory", "Update", "stock_in", 1L);
            Toast.makeText(getActivity(), getActivity().getString(R.string.stock_updated_successfully), Toast.LENGTH_LONG).show();
            resetData();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the product spinner to its first entry and clears the quantity and comment; the
     * chosen date is kept for the next entry.
     */
    private void resetData() {
        productSpinner.setSelection(0);
        etQty.setText("");
        etComment.setText("");
    }

    private void requestFocus(View view) {
        // The soft-input mode is set only when the view actually took focus.
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        try {
            Product objSetGetProduct = (Product) productSpinner.getItemAtPosition(productSpinner.getSelectedItemPosition());
            // The placeholder is matched ignoring case, so its detail rows are hidden.
            if (objSetGetProduct.getShortName().equalsIgnoreCase(getActivity().getString(R.string.search_product))) {
                tilBarCode.setVisibility(View.GONE);
                llCodeLayout.setVisibility(View.GONE);
                llUnitLayout.setVisibility(View.GONE);
            } else {
                llCodeLayout.setVisibility(View.VISIBLE);
                llUnitLayout.setVisibility(View.VISIBLE);
                productName = objSetGetProduct.getShortName();
                productCode = objSetGetProduct.getProductCode();
                productUnit = objSetGetProduct.getUnitOfMeasurement();
                // The barcode row appears only when the product has a non-empty stored barcode.
                barcodeCode = productViewModel.getBarcodeForCode(productCode);
                if (barcodeCode == null || barcodeCode.equals("")) {
                    tilBarCode.setVisibility(View.GONE);
                } else {
                    tilBarCode.setVisibility(View.VISIBLE);
                    etBarcodeCode.setText(barcodeCode);
                }
                etProductCode.setText(productCode);
                // Reloads units and preselects the product's unit of measurement.
                setUnitSpinner();
            }

        } catch (Exception je) {
            je.printStackTrace();

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onResume() {
        // A screen-view event is sent on every resume, not just on the first display.
        super.onResume();
        Analytics.getInstance().trackScreenView("stock_in");
    }
}
