/*
 * Records a stock-out for one product: the user picks a product from the spinner or scans a
 * barcode, enters a quantity and a date, and saving subtracts that quantity from the product's
 * stored stock and writes the new total back. onItemSelected and onActivityResult both fill the
 * shared fields for the chosen product and reveal the code, barcode and unit rows. validate checks
 * the selection and quantity, and updateStockToDb then works out the remainder. A negative
 * remainder goes through a confirmation dialog before updateData writes it; any other remainder is
 * written at once.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Fragment;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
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
import androidx.appcompat.app.AlertDialog;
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

public class FragmentStockOut extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private View rootView;
    private FragmentHelper objFragmentHelper;
    private TextView tvDate;
    private ProductViewModel objProductViewModel;
    private ImageView calenderStock;
    /**
     * Message waiting for displayToast, which shows it once and then sets it back to null.
     */
    private String toast;
    /**
     * barcode holds the last scanned content; barcodeCode holds the barcode stored for the product
     * last chosen in onItemSelected.
     */
    private String barcode, barcodeCode;
    private EditText etQty, etProductCode, etBarcodeCode;
    private ArrayList<Stock> stockList;
    private ArrayList<SetGetFailedEntries> failedEntries;
    /**
     * Set from the selected Product in onItemSelected; updateStockToDb reads productCode and
     * productName, so a save always acts on the last product handled there.
     */
    private String productName, productCode, productUnit;
    private ProductSpinner productSpinner;
    /**
     * Seed values for the DatePickerDialog; mMonth is zero-based, as Calendar months are.
     */
    int mYear, mMonth, mDay;
    /**
     * Used for stock, unit and barcode queries, while objProductViewModel is used only for the
     * product count checks.
     */
    private ProductViewModel productViewModel;
    private TextInputLayout inputQty, tilBarCode;
    private LinearLayout llStockInLayout, llUnitLayout, llCodeLayout, llBarcodeLayout;
    private TextView tvNoteValue, tvNoteHeader;
    private Button btnSave;
    /**
     * Replaced by the stored configuration in initVariable; showCalender reads its date format.
     */
    private SetGetConfig configurationData = null;
    /**
     * Filled just before each save: the current stock and the low-stock level, both passed on
     * unchanged in the saved Stock.
     */
    private Double stockValue, lowStockQty;
    private Spinner purchaseUnitSpinner;
    private ArrayList<String> unitList;

    private RelativeLayout rlNoteLayout;


    /**
     * Inflates the shared stock layout and runs the setup steps in order: views first, then the
     * view models and helper, then listeners and the default date, and finally the note
     * visibility, which needs objProductViewModel.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_stock_in, container, false);
        setHasOptionsMenu(true);// To show menu item in fragment.

        // set heading
        setTitle();
        //initialize UI component of view
        initializeView();
        //initialize variable
        initVariable();
        //set onclickListner
        setClickListner();
        // Also sets mYear, mMonth and mDay, so the date picker opens on today.
        setCurrentDate();
        //if database is empty than set visibility of view as null
        ifDataExist();
        return rootView;
    }

    // if database is empty than set visibility of view as null
    private void ifDataExist() {
        try {
            // Both branches show the save button and stock layout; they differ only in the notes:
            // with no products the note layout shows, the header hides and the text is cleared,
            // otherwise the note layout and value hide and the header shows.
            if (objProductViewModel.getCount() <= 0) {

                btnSave.setVisibility(View.VISIBLE);
                llStockInLayout.setVisibility(View.VISIBLE);
                rlNoteLayout.setVisibility(View.VISIBLE);
                tvNoteHeader.setVisibility(View.GONE);
                tvNoteValue.setText("");

            } else {

                btnSave.setVisibility(View.VISIBLE);
                llStockInLayout.setVisibility(View.VISIBLE);
                rlNoteLayout.setVisibility(View.GONE);
                tvNoteHeader.setVisibility(View.VISIBLE);
                tvNoteValue.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            // Any failure is only logged, so the views keep their layout defaults.
            e.printStackTrace();
        }

    }
    // set title
    private void setTitle() {
        // The action bar comes from the static MainActivity instance, so that activity must be
        // hosting this fragment.
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        // show header
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.stock_out_heading));
    }

    //initialize variable
    private void initVariable() {
        stockList = new ArrayList<>();
        failedEntries = new ArrayList<>();
        unitList = new ArrayList<>();
        objProductViewModel = new ProductViewModel(getActivity());
        objFragmentHelper = new FragmentHelper(getContext());
        configurationData = new SetGetConfig();
        // The stored configuration replaces the empty object; showCalender later compares its date
        // format string.
        configurationData = objFragmentHelper.getConfigDataFromDB();
        productViewModel = new ProductViewModel(getActivity());
        // Called after objFragmentHelper exists, since the helper is created on the line before.
        objFragmentHelper.replaceHamburgerIcon(getActivity());


    }

    //set unit spinner
    private void setUnitSpinner() {
        // An empty sort key is passed, so the units come back in whatever order
        // getAllUnitOfMeasurement uses by default.
        String sortBy = "";
        unitList = productViewModel.getAllUnitOfMeasurement(sortBy);

        // With no units stored, a default "Kg" unit with value 1 is added, and this call does not
        // fill the spinner.
        if (unitList.size() > 0) {
            unitSpinner(unitList);
        } else {
            productViewModel.addUnitOfMeasurement("Kg", 1);

        }
    }

    //populate spinner for product unit set
    private void unitSpinner(ArrayList<String> unitList) {
        try {
            ArrayAdapter dataAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, unitList);
            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

            purchaseUnitSpinner.setAdapter(dataAdapter);
            // Selects the entry equal to productUnit; with no match the spinner keeps its default
            // position, and with duplicates the last match wins. For units Kg, Litre, Piece and
            // productUnit Litre, position 1 is selected.
            for (int i = 0; i < dataAdapter.getCount(); i++) {
                if(purchaseUnitSpinner.getItemAtPosition(i).equals(productUnit)){
                    purchaseUnitSpinner.setSelection(i);
                }
            }
        } catch (Exception je) {
            je.printStackTrace();
        }

    }
    //set clickListener
    private void setClickListner() {
        // The calendar icon and the date text both open the same date picker.
        calenderStock.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        tvDate.setOnClickListener(this);
    }

    //initialize UI component of view
    private void initializeView() {
        tvNoteValue = (TextView) rootView.findViewById(R.id.note_value);
        tvNoteHeader = (TextView) rootView.findViewById(R.id.note_header);
        rlNoteLayout = (RelativeLayout) rootView.findViewById(R.id.product_note_layout);
        llStockInLayout = (LinearLayout) rootView.findViewById(R.id.ll_stock_in);
        llUnitLayout = (LinearLayout) rootView.findViewById(R.id.ll_unit);
        llCodeLayout = (LinearLayout) rootView.findViewById(R.id.ll_product_code);
        productSpinner = rootView.findViewById(R.id.productSpinner_inventory);
        purchaseUnitSpinner = rootView.findViewById(R.id.spinner_purchase_unit);
        inputQty = rootView.findViewById(R.id.input_qty);
        etBarcodeCode = (EditText) rootView.findViewById(R.id.barcode_code);
        etProductCode = (EditText) rootView.findViewById(R.id.product_code);
        etQty = (EditText) rootView.findViewById(R.id.qty);
        tvDate = (TextView) rootView.findViewById(R.id.date);
        btnSave = rootView.findViewById(R.id.buttonSave);
        calenderStock = rootView.findViewById(R.id.calender_stock);
        tilBarCode = rootView.findViewById(R.id.input_barcode_code);
        // Registered here so every product change reaches onItemSelected, which fills the product
        // fields.
        productSpinner.setOnItemSelectedListener(this);

    }

    // On create options menu
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The scanner item shows only when at least one product exists; the help item always
        // shows.
        if (objProductViewModel != null && objProductViewModel.getCount() > 0) {
            menu.findItem(R.id.scanner).setVisible(true);
        } else {
            menu.findItem(R.id.scanner).setVisible(false);
        }
        menu.findItem(R.id.help_guide).setVisible(true);
        // Posted to the handler so the lookup runs after the current work on the main thread, once
        // the menu item views can be found; each long-click listener returns false, so the event
        // is not consumed.
        new Handler().post(new Runnable() {
            public void run() {
                View v = MainActivity.instance.findViewById(R.id.scanner);
                if (v != null)
                    v.setOnLongClickListener(new View.OnLongClickListener() {
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                //try to find your menu button
                View view = MainActivity.instance.findViewById(R.id.help_guide);
                //check for null if your item is already created
                if (view != null)
                    view.setOnLongClickListener(new View.OnLongClickListener() {
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
            }
        });
    }

    // On option item selected
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.help_guide:
                Bundle bundle = new Bundle();
                // The flag tells the Help Document screen which guide to open.
                bundle.putString("flag", "stock_out_guide");
                objFragmentHelper.navigateView("Help Document", bundle);
                break;
            case R.id.scanner:
                barcodeScanner();
                break;
        }
        // Returns true for every item, including items not matched above.
        return true;
    }

    // barcode scanner code through scanner
    private void barcodeScanner() {
        Analytics.getInstance().trackEvent("Inventory", "Barcode Scan", "stock_out", 1);
        // forSupportFragment makes the scan result come back to this fragment's onActivityResult.
        IntentIntegrator.forSupportFragment(this).initiateScan();
    }

    // get barcode result
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns null for results that did not come from the scanner, and those are ignored.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // Null contents means the scan was cancelled; the message is only stored in toast
            // here.
            if (result.getContents() == null) {
                toast = "Cancelled from fragment";
            } else {
                String productCode = "";
                toast = " " + result.getContents();
                // An empty product code means no product has this barcode, and only a toast is
                // shown.
                productCode = productViewModel.getCodeOfBarcode(result.getContents());
                barcode = result.getContents();
                if (productCode.equals("")) {
                    Toast.makeText(getActivity(), R.string.product_code_not_exist_barcode_scanner, Toast.LENGTH_LONG).show();
                } else {
                    productSpinner.setSelectedPositionByCode(productCode);
                    llCodeLayout.setVisibility(View.VISIBLE);
                    llUnitLayout.setVisibility(View.VISIBLE);

                    // barcodeCode comes from the last onItemSelected, not from this scan; the
                    // barcode row is shown only when it is non-empty, and then it holds the
                    // scanned barcode.
                    if (barcodeCode == null || barcodeCode.equals("")) {
                        tilBarCode.setVisibility(View.GONE);
                    } else {
                        tilBarCode.setVisibility(View.VISIBLE);
                        etBarcodeCode.setText(barcode);
                    }

                    etProductCode.setText(productCode);

                    // The product is read back from the spinner after the code selection above, so
                    // the unit spinner can preselect that product's unit.
                    Product setGetProduct = (Product) productSpinner.getItemAtPosition(productSpinner
                            .getSelectedItemPosition());
                    productUnit = setGetProduct.getUnitOfMeasurement();
                    setUnitSpinner();
                    displayToast();
                }
            }
        }
    }

    // displayToast
    private void displayToast() {
        // Needs an attached activity; clearing toast stops the same message from showing twice.
        if (getActivity() != null && toast != null) {
            Toast.makeText(getActivity(), toast, Toast.LENGTH_LONG).show();
            toast = null;
        }
    }

    // to set current inventoryDate for date field by default
    private void setCurrentDate() {
        try {
            Calendar currentDate = Calendar.getInstance();
            currentDate.setTime(new java.util.Date());
            currentDate.set(Calendar.HOUR_OF_DAY, 11);
            // Only year, month and day are read, so the hour set above does not reach these
            // fields.
            mYear = currentDate.get(Calendar.YEAR);
            mMonth = currentDate.get(Calendar.MONTH);
            mDay = currentDate.get(Calendar.DAY_OF_MONTH);
            java.util.Date date = new java.util.Date();
            // The shown date is today formatted with SHOW_DATE_FORMAT_RATE_PAYMENT, which can
            // differ from the format the picker writes.
            SimpleDateFormat sdf = new SimpleDateFormat(Constants.SHOW_DATE_FORMAT_RATE_PAYMENT);
            String dateString = sdf.format(date);
            tvDate.setText(dateString);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * {@inheritDoc}
     *
     * @param v id view clicked
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.buttonSave:
                validate();
                break;

            case R.id.calender_stock:
                showCalender();
                break;

            case R.id.date:
                showCalender();
                break;
        }
    }

    private void showCalender() {
        new DatePickerDialog(getContext(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // Day-first when the configured format equals datetime_1, otherwise
                        // month-first; monthOfYear is zero-based, so dayOfMonth 5 with monthOfYear
                        // 2 gives 5/3/ or 3/5/ followed by the year.
                        if (configurationData.getDateFromat().equals(getActivity().getString(R.string.datetime_1))) {
                            tvDate.setText(dayOfMonth
                                    + "/" + (monthOfYear + 1)
                                    + "/" + year);
                        } else {
                            tvDate.setText((monthOfYear + 1) + "/" + dayOfMonth
                                    + "/" + year);
                        }

                        //user picks a date
                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;
                    }
                }, mYear, mMonth, mDay).show();
    }

    //validate qty
    private void validate() {
        try {

            Validator objValidator = new Validator(getActivity());
            // Counted before the checks; any count above 1 rejects the quantity, as in 1.2.3
            // giving a count of 2.
            Integer dotCount = objFragmentHelper.getDotCount(etQty.getText().toString());

            // If the selected item is not a Product, the save does nothing.
            if (productSpinner.getItemAtPosition(productSpinner.getSelectedItemPosition()) instanceof Product) {

                Product setGetProduct = (Product) productSpinner.getItemAtPosition(productSpinner
                        .getSelectedItemPosition());
                // The placeholder entry, whose short name equals the search_product string, means
                // no real product has been picked.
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

        } catch (Exception e) {
            // Any error in the checks or the save is only logged, so nothing is written.
            e.printStackTrace();
        }
    }

    //  calculate total stock with existing qty and new qty.
    private void updateStockToDb() {
        try {
            // Both values are looked up by the code and name kept from the last product selection.
            stockValue = productViewModel.getStockValue(productCode, productName);
            lowStockQty = productViewModel.getLowStockValue(productCode, productName);

            // Input such as a lone "." or "-" throws NumberFormatException here, which is logged
            // and nothing is saved.
            Double stockQty = Double.valueOf(etQty.getText().toString());
            // With 10 in stock, a quantity of 4 gives 6 and is saved directly; a quantity of 12
            // gives -2 and opens the confirmation dialog.
            final Double totalStock = stockValue - stockQty;

            if (totalStock < 0) {
                AlertDialog resetDialog = showAlertDialog(totalStock);
                resetDialog.show();
            } else {
                updateData(totalStock);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    //update data after alert dialog.
    private void updateData(Double totalStock) {
        try {
            final Stock setGetStock = new Stock();
            // The displayed date is saved in DB_DATE_FORMAT, as the other stock movements are.
            String date = objFragmentHelper.getDateForOrder(tvDate.getText().toString());
            // The Stock carries the new total, not the quantity taken out, together with the
            // unchanged low-stock level.
            setGetStock.setName(productName);
            setGetStock.setCode(productCode);
            setGetStock.setStockValue(totalStock);
            setGetStock.setLowStockQty(lowStockQty);
            setGetStock.setDate(date);
            // Cleared so addStock gets only this one entry; failedEntries is passed as it is and
            // is not cleared here.
            stockList.clear();
            stockList.add(setGetStock);
            productViewModel.addStock(stockList, failedEntries, "isProductStockUpdate");
            Analytics.getInstance().trackEvent("Inventory", "Update", "stock_out", 1);
            Toast.makeText(getActivity(), getActivity().getString(R.string.stock_updated_successfully), Toast.LENGTH_LONG).show();
            // Runs only after addStock returns without an exception, so a failed save leaves the
            // form filled in.
            resetData();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //show alert dialog.
    private AlertDialog showAlertDialog(final Double totalStock) {
        // Yes saves the negative total through updateData; cancel dismisses the dialog and leaves
        // the form as it was.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setMessage(getActivity().getResources().getString(R.string.alert_low_stock))
                .setPositiveButton(getActivity().getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        updateData(totalStock);
                    }

                }).setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        // Neither back nor an outside touch closes the dialog, so the user must press one of the
        // two buttons.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    //reset data after stock update
    private void resetData() {
        // Moving the spinner back to position 0 can fire onItemSelected, which hides the detail
        // rows when that entry is the search placeholder.
        productSpinner.setSelection(0);
        etQty.setText("");
    }

    //request focus.
    private void requestFocus(View view) {
        // The keyboard is hidden only when the view actually took focus.
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Placeholder names are compared ignoring case here, while validate compares them exactly.
        if (productSpinner.getItemAtPosition(productSpinner.getSelectedItemPosition()) instanceof Product) {
            Product objSetGetProduct = (Product) productSpinner.getItemAtPosition(productSpinner
                    .getSelectedItemPosition());

            if (objSetGetProduct.getShortName().equalsIgnoreCase(getActivity().getString(R.string.search_product))) {

                llCodeLayout.setVisibility(View.GONE);
                llUnitLayout.setVisibility(View.GONE);
                tilBarCode.setVisibility(View.GONE);

            } else {

                tilBarCode.setVisibility(View.VISIBLE);
                llCodeLayout.setVisibility(View.VISIBLE);
                llUnitLayout.setVisibility(View.VISIBLE);

                // These fields feed updateStockToDb and the unit preselection, so they change only
                // when a real product is chosen.
                productName = objSetGetProduct.getShortName();
                productCode = objSetGetProduct.getProductCode();
                productUnit = objSetGetProduct.getUnitOfMeasurement();

                // The stored barcode for this product; when it is empty the barcode row is hidden.
                barcodeCode = productViewModel.getBarcodeForCode(productCode);
                etProductCode.setText(productCode);

                if (barcodeCode.equals("") || barcodeCode == null) {
                    tilBarCode.setVisibility(View.GONE);
                } else {
                    tilBarCode.setVisibility(View.VISIBLE);
                    etBarcodeCode.setText(barcodeCode);

                }

                etProductCode.setText(productCode);

                // Rebuilds the unit spinner so it preselects the unit just read from the product.
                setUnitSpinner();

            }
        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen view each time the fragment resumes, not only when it is first created.
        Analytics.getInstance().trackScreenView("stock_out");
    }
}
