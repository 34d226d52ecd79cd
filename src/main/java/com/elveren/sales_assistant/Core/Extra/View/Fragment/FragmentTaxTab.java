/*
 * Runs a two-tab tax screen, tax rates on page 0 and tax classes on page 1, in a ViewPager synced
 * with a TabLayout. The action bar add item opens a different dialog depending on the current
 * page: page 0 creates a tax rate, and page 1 creates a tax class and attaches selected rates to
 * it. In the rate dialog, the spinner's listener writes the chosen class into the fields
 * taxClassName and taxClassId, and the submit handler reads them later. Picking the second fixed
 * spinner entry opens a nested dialog that inserts a class and rebinds the spinner. After a
 * successful insert, the pager gets a fresh PagerAdapter on the tab just edited.
 * MainActivity.instance supplies the action bar, the dialog context and the fragment manager, so
 * it must be set before onCreateView runs.
 */
package com.elveren.sales_assistant.Core.Extra.View.Fragment;

import android.app.Activity;
import android.app.Dialog;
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter.TaxClassSpinnerAdapter;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.View.Adapter.AdapterTaxRateList;
import com.elveren.sales_assistant.Core.Extra.View.Adapter.PagerAdapter;
import com.elveren.sales_assistant.Core.Extra.View.Adapter.TaxClassNameAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClass;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClassRate;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Tax tab Fragment
 */
public class FragmentTaxTab extends Fragment {

    private ViewPager viewPager;
    private PagerAdapter adapter;
    private TabLayout tabLayout;
    /**
     * Name of the class last picked in the rate dialog's spinner. It starts empty so the first
     * bindTaxClassSpinner call skips restoring a selection. It then survives between dialogs, so a
     * reopened rate dialog can look up the previous choice.
     */
    private String taxClassName = "";
    private View rootView;
    /**
     * Backing list of the rate dialog spinner: every stored tax class plus two fixed entries at
     * indexes 0 and 1. bindTaxClassSpinner replaces it, and getIndex searches it.
     */
    private ArrayList<TaxClass> taxClassList;
    /**
     * Set from getId of the selected spinner entry. The two fixed entries are built without an id,
     * so only stored classes give a meaningful value here.
     */
    private Integer taxClassId;


    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tax_tab, container, false);
        // Switches the shared activity action bar to a plain titled screen with a back arrow,
        // turning off any custom view an earlier screen set.
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.manage_tax));
        MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.manage_tax));
        initVariable();
        // Gives getIndex an empty list to walk before the spinner is first bound.
        taxClassList = new ArrayList<>();
        // Without this call the fragment would not get onCreateOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
        return rootView;
    }

    /**
     * initialisation
     */
    private void initVariable() {
        // Tab order is fixed as rates then classes. onOptionsItemSelected and the post-insert tab
        // switches depend on page 0 meaning rates and page 1 meaning classes.
        tabLayout = rootView.findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(getActivity().getResources().getString(R.string.tax_rates)));
        tabLayout.addTab(tabLayout.newTab().setText(getActivity().getResources().getString(R.string.tax_class_tab)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager = rootView.findViewById(R.id.pager);
        // The page count comes from the tab count (2 here). setAdapter later hard-codes 2, so both
        // must stay equal.
        adapter = new PagerAdapter
                (MainActivity.instance.getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Sync works both ways: swiping pages moves the tab indicator, and tapping a tab moves the
        // pager through onTabSelected.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.main, menu);
        // The shared menu's add_payment item serves as this screen's add button and is made
        // visible explicitly.
        menu.findItem(R.id.add_payment).setVisible(true);
        super.onCreateOptionsMenu(menu, inflater);

        // Posting defers the lookup until after the menu has been added to the action bar, so
        // findViewById can reach the item's view. The long-click listener returns false, so the
        // long click is not consumed.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View v = MainActivity.instance.findViewById(R.id.add_payment);
                if (v != null) {
                    v.setOnLongClickListener(new View.OnLongClickListener() {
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
        // The visible page decides which dialog opens. Pages other than 0 and 1 open nothing, and
        // the super call still runs.
        int count = viewPager.getCurrentItem();
        Log.d("page_Shown", "" + count);
        if (id == R.id.add_payment) {
            switch (count) {
                case 0:
                    showDialog();
                    break;
                case 1:
                    showAddClassDialog();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Add new tax rate
     * Dialog box
     */
    private void showDialog() {


        // Builds the add-rate dialog. Submit validates input, normalises the rate, rejects a
        // duplicate name and rate pair, inserts the rate, and then returns to the rates tab.
        final OrderViewModel objOrderViewModel = new OrderViewModel(getActivity());
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_new_tax_rate);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tvSubmit = (TextView) dialog.findViewById(R.id.submit_tax);
        TextView tvClose = (TextView) dialog.findViewById(R.id.close_tax);
        ImageView btnCancel = (ImageView) dialog.findViewById(R.id.btnClose_tax);
        Spinner taxClassSpinner = (Spinner) dialog.findViewById(R.id.tax_class_spinner);
        final EditText etDescription = (EditText) dialog.findViewById(R.id.et_unit_desc);
        final EditText etTaxPercentValue = (EditText) dialog.findViewById(R.id.et_percentage_value);
        final TextInputLayout txtTaxDescription = (TextInputLayout) dialog.findViewById(R.id.input_tax_desc);
        final TextInputLayout txtTaxPercentage = (TextInputLayout) dialog.findViewById(R.id.input_percentage);

        // Fills taxClassList and the spinner, and may preselect the class chosen in an earlier
        // dialog.
        bindTaxClassSpinner(taxClassSpinner);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                dialog.dismiss();
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkIsValidate only rejects empty fields. Numeric parsing happens below, and
                // only for values containing a dot.
                Boolean isValidate = checkIsValidate(etDescription, etTaxPercentValue, txtTaxDescription, txtTaxPercentage);

                if (isValidate) {
                    final ArrayList<TaxClassRate> taxclassRateList = new ArrayList<>();
                    TaxClassRate taxClassRate = new TaxClassRate();
                    taxClassRate.setTaxName(etDescription.getText().toString().trim());
                    String taxRateValue = etTaxPercentValue.getText().toString().trim();
                    if (!taxRateValue.equals("")) {
                        // Only values with a dot are reformatted, using the default locale's
                        // DecimalFormat pattern. For example, "12.50" becomes "12.5" and "5.0"
                        // becomes "5" because the separator is hidden when there is no fraction.
                        // Whole numbers such as "12" are stored as typed. A value like "1.2.3"
                        // fails to parse, shows the percent error and returns with the dialog
                        // still open.
                        if (taxRateValue.contains(".")) {
                            DecimalFormat decimalFormat = new DecimalFormat();
                            decimalFormat.setDecimalSeparatorAlwaysShown(false);
                            try {
                                taxRateValue = decimalFormat.format(Double.parseDouble(taxRateValue));
                            } catch (NumberFormatException e) {
                                txtTaxPercentage.setError(getResources().getString(R.string.please_enter_new_percent));
                                requestFocus(etTaxPercentValue);
                                return;
                            }
                            Log.d("taxValue","" + taxRateValue);
                        }
                    }
                    taxClassRate.setTaxRate(taxRateValue);
                    // Both fixed spinner entries mean no class, so the rate is saved with an empty
                    // class name and id.
                    if(taxClassName.equals(getResources().getString(R.string.class_spinner_item1)) || taxClassName.equals(getResources().getString(R.string.class_spinner_item2))) {
                        taxClassRate.setTaxClassName("");
                        taxClassRate.setTaxClassId("");
                    }else {
                        taxClassRate.setTaxClassName(taxClassName);
                        taxClassRate.setTaxClassId(String.valueOf(taxClassId));
                    }
                    // Location, priority and product fields are always stored blank from this
                    // dialog.
                    taxClassRate.setCountryCode("");
                    taxClassRate.setRegionCode("");
                    taxClassRate.setPostCode("");
                    taxClassRate.setPriority("");
                    taxClassRate.setCity("");
                    taxClassRate.setProductCode("");
                    taxclassRateList.add(taxClassRate);
                    // The duplicate check uses the trimmed name together with the normalised rate.
                    // On a match, a toast appears and the dialog stays open for correction.
                    Boolean isExist = objOrderViewModel.isTaxRateNameExist(taxclassRateList.get(0).getTaxName(), taxclassRateList.get(0).getTaxRate());
                    if (!isExist) {
                        long rowId = objOrderViewModel.addTaxRate(taxclassRateList);
                        Log.d("rowId", "addTaxRate" + rowId);
                        // addTaxRate returns -1 on failure. In that case nothing is shown and the
                        // dialog stays open.
                        if (rowId != -1) {
                            Analytics.getInstance().trackEvent("Sales Order", "Add","tax_tab_fragment",1);
                            Toast.makeText(getActivity(), getResources().getString(R.string.tax_added_code), Toast.LENGTH_LONG).show();
                            dialog.dismiss();
                            // Moves to the rates tab and rebuilds the pager so it is recreated
                            // with a fresh adapter.
                            viewPager.setCurrentItem(0);
                            final TabLayout.Tab tab = tabLayout.getTabAt(0);
                            tab.select();
                            setAdapter(0);
                        }
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.tax_code_exist), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // Selects the first entry as the dialog opens, a call made after bindTaxClassSpinner's own
        // selection.
        taxClassSpinner.setSelection(0);

        // The dialog can only be closed through its close controls or a successful submit.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Validate the data
     */
    private Boolean checkIsValidate(EditText etDescription, EditText etTaxPercentValue, TextInputLayout txtTaxDescription, TextInputLayout txtTaxPercentage) {
        // Checks the description first. If it is empty, the percent field is not checked, so only
        // one error and one focus move happen per attempt.
        Boolean isValidate = true;
        Validator validator = new Validator(getActivity());
        if (validator.checkIsEmpty(etDescription.getText().toString().trim(), R.string.please_enter_new_tax, txtTaxDescription)) {
            requestFocus(etDescription);
            isValidate = false;
        } else if (validator.checkIsEmpty(etTaxPercentValue.getText().toString().trim(), R.string.please_enter_new_percent, txtTaxPercentage)) {
            requestFocus(etTaxPercentValue);
            isValidate = false;
        }
        return isValidate;
    }

    /**
     * Set adapter of fragment
     *
     * @param position Position of current fragment in view pager
     */
    void setAdapter(int position) {
        // Replaces the adapter instead of reusing it, so the pager rebuilds its pages. The page
        // count 2 must match the two tabs, and position must be 0 or 1.
        adapter = new PagerAdapter
                (MainActivity.instance.getSupportFragmentManager(), 2);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * Bind the data to tax class Spinner
     *
     * @param taxClassSpinner Instance of tax class spinner
     */
    private void bindTaxClassSpinner(final Spinner taxClassSpinner) {

        // Rebuilds taxClassList from storage on every call, including after a new class is added
        // through the nested dialog.
        final ProductViewModel objProductViewModel = new ProductViewModel(getActivity());
        taxClassList = new ArrayList<>();
        taxClassList = objProductViewModel.getAllTaxClass();
        TaxClass taxClass = new TaxClass();
        taxClass.setName(getResources().getString(R.string.class_spinner_item1));
        // The two fixed entries go in front, so stored classes start at index 2. The second fixed
        // entry works as an add-class trigger in the listener below.
        taxClassList.add(0, taxClass);
        TaxClass taxClass1 = new TaxClass();
        taxClass1.setName(getResources().getString(R.string.class_spinner_item2));
        taxClassList.add(1, taxClass1);

        TaxClassSpinnerAdapter taxClassAdapter = new TaxClassSpinnerAdapter(MainActivity.instance, R.layout.shipping_list, taxClassList);
        taxClassSpinner.setAdapter(taxClassAdapter);
        taxClassSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item at the spinner's current selection, which is the same position
                // the callback reports.
                TaxClass selectedValue = (TaxClass) taxClassSpinner.getItemAtPosition(taxClassSpinner.getSelectedItemPosition());
                taxClassName = selectedValue.getName();
                taxClassId = selectedValue.getId();
                Log.d("taxClassName", ":" + taxClassName);
                Log.d("taxClassId", ":" + String.valueOf(taxClassId));
                // Picking the second fixed entry opens the add-class dialog. The listener also
                // fires for programmatic selections, not only for taps.
                if ((taxClassName.equals(getResources().getString(R.string.class_spinner_item2)))) {
                    showTaxClassDialog(taxClassSpinner);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Restores the previously chosen class by name. With an empty name the spinner keeps its
        // default first entry.
        if (taxClassName != null && !taxClassName.equals("")) {
            taxClassSpinner.setSelection(getIndex(taxClassName));
        }
    }

    /**
     * @return the index of tax class
     */
    public int getIndex(String taxClassName) {
        // Walks the whole list and keeps the last match. The first fixed entry always matches
        // itself at index 0, so an unknown name gives 0. For example, with [fixed1, fixed2, "GST",
        // "VAT"], "vat" gives 3, "xyz" gives 0, and the second fixed entry's own name gives 1.
        int index = 0;
        for (int counter = 0; counter < taxClassList.size(); counter++) {

            if (taxClassList.get(counter).getName().equals(getResources().getString(R.string.class_spinner_item1))) {
                index = counter;
            } else if (taxClassList.get(counter).getName().equalsIgnoreCase(taxClassName)) {
                index = counter;
            }
        }
        return index;
    }

    /**
     * Add tax class
     * Dialog Box
     *
     * @param taxClassSpinner Instance of tax class spinner
     */
    private void showTaxClassDialog(final Spinner taxClassSpinner) {
        // Nested dialog opened from the rate dialog's spinner. Close leaves the spinner on the
        // second fixed entry, which the rate submit then treats as no class.
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_new_tax_class);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        TextView tvSubmit = (TextView) dialog.findViewById(R.id.submit_tax_class);
        TextView tvClose = (TextView) dialog.findViewById(R.id.close_customer_grp);
        final EditText etTaxClass = (EditText) dialog.findViewById(R.id.et_tax_class);

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit dismisses the dialog whatever addTaxClass does, including when the name
                // is empty or already exists.
                final String taxClass = etTaxClass.getText().toString().trim();
                addTaxClass(taxClass, taxClassSpinner);
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Add tax class
     *
     * @param taxClassName    Entered value
     * @param taxClassSpinner Instance of tax class spinner
     */
    private void addTaxClass(String taxClassName, Spinner taxClassSpinner) {
        final ProductViewModel objProductViewModel = new ProductViewModel(getActivity());
        // An empty name is ignored silently.
        if (!taxClassName.equals("")) {
            // rowID stays 0 when the name exists, so the spinner is rebound only after a
            // successful insert.
            long rowID = 0;
            Boolean isExist = objProductViewModel.checkIfExistInTaxClassTable(taxClassName);
            if (!isExist) {
                rowID = objProductViewModel.addTaxClassData(taxClassName);
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.tax_class_exists), Toast.LENGTH_LONG).show();
            }

            if (rowID > 0) {
                // Rebinding reloads the list with the new class and reinstalls the listener. The
                // selection then jumps to the new class by name.
                bindTaxClassSpinner(taxClassSpinner);
                taxClassSpinner.setSelection(getIndex(taxClassName));
            }
        }
    }

    private void showAddClassDialog() {
        // Static list that the update handler reads as the rates to attach. It is reset so choices
        // from an earlier dialog do not carry over.
        TaxClassNameAdapter.selectedRateList = new ArrayList<>();
        final OrderViewModel objOrderViewModel = new OrderViewModel(getActivity());
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_edit_tax_class);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams
                .WRAP_CONTENT);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btnUpdate = (Button) dialog.findViewById(R.id.btn_update);
        ImageView imgClose = (ImageView) dialog.findViewById(R.id.img_close);
        TextView tvHeader = (TextView) dialog.findViewById(R.id.tv_edit_tax_class);
        tvHeader.setText(getResources().getString(R.string.add_tax_Class));

        final TextInputLayout inputTaxClass = (TextInputLayout) dialog.findViewById(R.id.input_tax_class);
        final EditText etTaxClass = (EditText) dialog.findViewById(R.id.et_tax_class);
        RecyclerView rvTaxRateList = (RecyclerView) dialog.findViewById(R.id.rv_tax_rate_name);
        btnUpdate.setText(getResources().getString(R.string.add));
        // Existing rates offered for selection in the list below.
        ArrayList<TaxClassRate> rateList = objOrderViewModel.getTaxCollection("distinct");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MainActivity.instance);
        linearLayoutManager.setAutoMeasureEnabled(true);
        rvTaxRateList.setLayoutManager(linearLayoutManager);
        rvTaxRateList.setHasFixedSize(true);
        AdapterTaxRateList adapterTaxRateList = new AdapterTaxRateList(getActivity(), rateList, "", "", "fromAdapter");
        rvTaxRateList.setAdapter(adapterTaxRateList);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Validator validator = new Validator(MainActivity.instance);
                // An empty class name shows the error on the input layout and leaves the dialog
                // open.
                if (validator.checkIsEmpty(etTaxClass.getText().toString().trim(), R.string.please_enter_new_class, inputTaxClass)) {
                    requestFocus(etTaxClass);
                } else {
                    ProductViewModel objProductViewModel = new ProductViewModel(getActivity());
                    // An existing class name only shows a toast, so nothing is written.
                    Boolean isExist = objProductViewModel.checkIfExistInTaxClassTable(etTaxClass.getText().toString().trim());
                    if (isExist) {
                        Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.tax_class_exists), Toast.LENGTH_LONG).show();
                    } else {
                        // The insert's return value is not used. The new class's id is read back
                        // by name instead.
                        objProductViewModel.addTaxClassData(etTaxClass.getText().toString().trim());
                        int classId = objProductViewModel.getIdByTaxClassName(etTaxClass.getText().toString().trim());
                        // Each selected rate is stamped with the new class name and id before
                        // being saved through addTaxRate. With no rates selected, an empty list is
                        // passed.
                        for (int count = 0; count < TaxClassNameAdapter.selectedRateList.size(); count++) {
                            TaxClassNameAdapter.selectedRateList.get(count).setTaxClassName(etTaxClass.getText().toString().trim());
                            TaxClassNameAdapter.selectedRateList.get(count).setTaxClassId(String.valueOf(classId));
                        }
                        objOrderViewModel.addTaxRate(TaxClassNameAdapter.selectedRateList);
                        Analytics.getInstance().trackEvent("Sales Order", "Add","tax_tab_fragment",1);
                        Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.tax_class_added), Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                        // Moves to the classes tab and rebuilds the pager on that page.
                        viewPager.setCurrentItem(1);
                        final TabLayout.Tab tab = tabLayout.getTabAt(1);
                        if (tab != null)
                            tab.select();
                        setAdapter(1);
                    }

                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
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
     * this method help you to request focus
     *
     * @param view EditText instance
     */
    private void requestFocus(View view) {
        // The activity window's soft input mode is changed only when the view actually takes
        // focus.
        if (view.requestFocus()) {
            MainActivity.instance.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("FTT", "aa_onResume ");
        // Reports a screen view each time the fragment resumes, not only on first creation.
        Analytics.getInstance().trackScreenView("tax_tab_fragment");
    }
}
