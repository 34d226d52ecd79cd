/*
 * Runs the inventory movement report from three inputs: the product spinner, the period spinner
 * and, for a custom period, two date pickers. Picking a period only shows or hides the date row,
 * and nothing is queried until the show button is pressed. showStockMovement then checks the
 * product and, for a custom period, both picked dates. It hands the dates to the shared
 * ProductViewModel, queries it with the period key and the product's short name and code, and puts
 * in a new list adapter.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.StockMovement;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Adpater.AdapterStockMovement;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Report.View.Fragment.ProductSpinner;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Inventory movement report: the osc_stock_movement rows of the product picked in the spinner
 * over the period picked (a preset range or custom from/to dates), newest first.
 */
public class FragmentStockMovement extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * The period keys the stock movement query knows, in the order of R.array.days_array, whose
     * entry i the period spinner shows for key i.
     */
    private static final String[] FREQUENCIES = {"Last 7 Days", "Today", "Yesterday", "Last 30 Days", "This Month", "Custom Date"};
    private View rootView;
    private ProductSpinner productSpinner;
    private Spinner spinnerFrequency;
    private View llCustomDate;
    private TextView tvFromDate, tvToDate, tvNoMovement;
    private RecyclerView rvStockMovement;
    /**
     * The same instance receives setDate and then the query, so the two calls must stay in that
     * order on it.
     */
    private ProductViewModel objProductViewModel;
    private FragmentHelper objFragmentHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_stock_movement, container, false);
        setHasOptionsMenu(true);
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.stock_movement));
        objFragmentHelper = new FragmentHelper(getActivity());
        objFragmentHelper.replaceHamburgerIcon(getActivity());
        objProductViewModel = new ProductViewModel(getActivity());

        productSpinner = rootView.findViewById(R.id.productSpinner_report);
        spinnerFrequency = rootView.findViewById(R.id.spinner_report_product);
        llCustomDate = rootView.findViewById(R.id.custom_date);
        tvFromDate = rootView.findViewById(R.id.product_from_date);
        tvToDate = rootView.findViewById(R.id.product_to_Date);
        tvNoMovement = rootView.findViewById(R.id.no_report);
        rvStockMovement = rootView.findViewById(R.id.rv_report_list);
        rvStockMovement.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The spinner lists days_array while its positions index FREQUENCIES, so both must keep
        // the same length and order; a longer array would throw ArrayIndexOutOfBoundsException on
        // its extra rows.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.days_array));
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerFrequency.setAdapter(dataAdapter);
        // A Spinner reports its first selection after layout, so onItemSelected runs for position
        // 0 and hides the custom-date row at start.
        spinnerFrequency.setOnItemSelectedListener(this);
        tvFromDate.setOnClickListener(this);
        tvToDate.setOnClickListener(this);
        rootView.findViewById(R.id.buttonShow).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The help item comes from a menu inflated outside this fragment; here it is only made
        // visible.
        menu.findItem(R.id.help_guide).setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.help_guide) {
            Bundle helpBundle = new Bundle();
            helpBundle.putString("flag", "inventory_movement_guide");
            objFragmentHelper.navigateView("Help Document", helpBundle);
        }
        // Returns true for every item, marking it handled whether or not it was the help item.
        return true;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The from/to dates are asked for only while "Custom Date" is picked.
        llCustomDate.setVisibility(FREQUENCIES[position].equals("Custom Date") ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onClick(View view) {
        // Both date fields share one handler, and the clicked view is the field the picked date is
        // written to.
        switch (view.getId()) {
            case R.id.product_from_date:
            case R.id.product_to_Date:
                showDatePicker((TextView) view);
                break;
            case R.id.buttonShow:
                showStockMovement();
                break;
        }
    }

    /**
     * Shows the picked day as day/month/year, e.g. "5/3/2024", and keeps it as the view's tag in
     * the form the movement query compares with, "2024/03/05".
     */
    private void showDatePicker(final TextView tvDate) {
        // The picker opens on today's date each time, not on a date picked before.
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear counts from 0, hence the +1; picking day 5 of March passes
                // monthOfYear 2 and writes month 3.
                String date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                tvDate.setText(date);
                // The tag stays null until a date is picked, which is how showStockMovement finds
                // a missing date; it survives switching periods, so returning to the custom period
                // keeps the earlier picks.
                tvDate.setTag(objFragmentHelper.getDateInDbFormatForReport(date));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void showStockMovement() {
        // Row 0 of the product spinner is the search placeholder, and with no products the spinner
        // holds only its hint text.
        Object item = productSpinner.getSelectedItem();
        // instanceof also rejects a null selection, and the name check catches the placeholder
        // row.
        if (!(item instanceof Product) || getString(R.string.search_product).equals(((Product) item).getShortName())) {
            Toast.makeText(getActivity(), getString(R.string.please_select_product) + ".", Toast.LENGTH_LONG).show();
        } else {
            // The selected position picks the period key sent to the query, e.g. position 3 sends
            // "Last 30 Days".
            String frequency = FREQUENCIES[spinnerFrequency.getSelectedItemPosition()];
            if (frequency.equals("Custom Date") && (tvFromDate.getTag() == null || tvToDate.getTag() == null)) {
                Toast.makeText(getActivity(), getString(R.string.select_both_dates), Toast.LENGTH_LONG).show();
            } else {
                if (frequency.equals("Custom Date")) {
                    // The tags, which hold the query's date form, are passed rather than the
                    // displayed texts; preset periods skip setDate.
                    objProductViewModel.setDate((String) tvToDate.getTag(), (String) tvFromDate.getTag());
                }
                // The product is identified to the query by both its short name and its product
                // code.
                ArrayList<StockMovement> stockMovementList = objProductViewModel.getStockMovementProducts(frequency, ((Product) item).getShortName(), ((Product) item).getProductCode());
                rvStockMovement.setAdapter(new AdapterStockMovement(getActivity(), stockMovementList));
                // The empty-state label shows only when the query returns no rows and is hidden
                // again on the next result that has rows.
                tvNoMovement.setVisibility(stockMovementList.size() == 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.getInstance().trackScreenView("Inventory Movement");
    }
}
