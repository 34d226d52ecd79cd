/*
 * Shows a screen that looks up stored rates by customer, product or both, using two spinners
 * filled from the local database and a list below them. onCreateView sets up the action bar and
 * binds the views, then checkCustomerProductAvailable shows either the search form or an import
 * note. Only the search form gets the search listener and spinner data. A search click checks that
 * neither spinner is still on its hint entry at index 0; validateData then picks a query mode, and
 * getAvailableData runs one database query and either fills the list with a new adapter or shows
 * the empty message.
 */
package com.elveren.sales_assistant.Core.Extra.View.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetRate;
import com.elveren.sales_assistant.Core.Extra.View.Adapter.RateListAdapter;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class FragmentSearchRate extends Fragment implements View.OnClickListener {
    FragmentHelper objFragmentHelper;
    DatabaseHandler objDatabaseHandler;

    Button btnSearch;
    Spinner productSpinner;
    Spinner customerSpinner;
    RelativeLayout rlSpinnerLayout;
    RelativeLayout rlMainLayout;
    RelativeLayout noteLayout;
    RecyclerView rvRateRecyclerView;
    View rootView;


    /**
     * Holds the result of the most recent query; it starts empty and each search replaces it.
     */
    private ArrayList<SetGetRate> rateList;
    View view;
    TextView tvNoRate;
    TextView tvNote;
    TextView tvNoteValue;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.rate_list, container, false);
        // Without this flag the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // called.
        setHasOptionsMenu(true);

        objFragmentHelper = new FragmentHelper(getActivity());
        objDatabaseHandler = new DatabaseHandler(getActivity());

        objFragmentHelper.replaceHamburgerIcon(getActivity());
        rateList = new ArrayList<>();

        // Assumes the host is MainActivity and that its static instance is set; a null instance or
        // action bar throws here.
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.search_rate));

        MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.search_rate));

        // Must run before checkCustomerProductAvailable, which reads the view fields that
        // initViews assigns.
        initViews();

        checkCustomerProductAvailable();

        return rootView;
    }

    private void checkCustomerProductAvailable() {
        try {
            // The counts decide the layout: for example, 3 products and 0 customers takes the else
            // branch and shows the customer note.
            int productCount = objDatabaseHandler.getAllProductCount();
            int customerCount = objDatabaseHandler.getAllCustomerCount();

            if (productCount > 0 && customerCount > 0) {
                btnSearch.setVisibility(View.VISIBLE);
                rlMainLayout.setVisibility(View.VISIBLE);
                rvRateRecyclerView.setVisibility(View.VISIBLE);
                noteLayout.setVisibility(View.GONE);
                // The search button gets its listener and the spinners get data only in this
                // branch, so an empty database leaves the form unwired.
                setClickListner();
                bindCustomerData();
                bindProductData();
            } else {
                rlMainLayout.setVisibility(View.GONE);
                rvRateRecyclerView.setVisibility(View.GONE);
                noteLayout.setVisibility(View.VISIBLE);
                tvNote.setVisibility(View.VISIBLE);

                if(productCount==0) {
                    tvNote.setText(getString(R.string.note));
                }
                // When both counts are 0, this setText runs last, so the customer note replaces
                // the product note.
                if(customerCount==0) {
                    tvNote.setText(getString(R.string.note_party_name));
                }

                tvNoteValue.setVisibility(View.VISIBLE);
                btnSearch.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setClickListner() {
        btnSearch.setOnClickListener(this);
    }

    private void initViews() {
        customerSpinner = rootView.findViewById(R.id.rate_customer_spinner);
        productSpinner = rootView.findViewById(R.id.rate_product_spinner);
        rlSpinnerLayout = rootView.findViewById(R.id.spinner_layout);
        btnSearch = rootView.findViewById((R.id.btn_search));
        rvRateRecyclerView = rootView.findViewById(R.id.rate_recycler_view);
        rlMainLayout = rootView.findViewById(R.id.mainLayout);
        tvNoRate = rootView.findViewById(R.id.no_rate_data);

        tvNoteValue = rootView.findViewById(R.id.import_note_rate);
        tvNote = rootView.findViewById(R.id.note_text_rate);
        noteLayout = rootView.findViewById(R.id.import_note_layout_rate);

        view = rootView.findViewById(R.id.header_rate);
        view.setVisibility(View.GONE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu,
                                    MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // findItem returns null if the inflated menu lacks these ids, and setVisible would then
        // throw.
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.help_guide).setVisible(true);

        // Posting defers the lookup to a later pass of the main looper, after the toolbar has had
        // a chance to create the item's view; the null check covers the case where it still does
        // not exist.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View menuItemView = MainActivity.instance.findViewById(R.id.help_guide);

                if (menuItemView != null) {
                    menuItemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Returning false leaves the long click unconsumed, so default
                            // long-press handling still runs.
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
            case R.id.help_guide:
                Bundle bundle = new Bundle();
                bundle.putString("flag", "search_rate_guide");
                // The "flag" extra tells the help screen which guide to open.
                objFragmentHelper.navigateView("Help Document", bundle);
                break;
        }
        // Returns true for every item id, not only help_guide, so each selection counts as handled
        // here.
        return true;
    }

    private void getDeviceWidthHeight() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        int reservedWidth = 200;
        int screenWidth = width - reservedWidth;
        rlSpinnerLayout.getLayoutParams().width = screenWidth;
        rlSpinnerLayout.requestLayout();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                // A spinner still counts as unselected while its shown text equals the hint string
                // that was inserted at position 0.
                if (customerSpinner.getItemAtPosition(customerSpinner.getSelectedItemPosition()).toString().equals(getActivity().getString(R.string.hint_customer_spinner))) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();

                } else if (productSpinner.getItemAtPosition(productSpinner.getSelectedItemPosition()).toString().equals(getActivity().getString(R.string.please_select_product))) {
                    // The product hint string is reused as the toast text, with a period appended.
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_product) + ".", Toast.LENGTH_LONG).show();

                } else {
                    validateData();
                }
                break;
        }
    }

    private void validateData() {
        Boolean isShowCustomerDetails = false;
        Boolean isShowProductDetails = false;
        Boolean isShowBothDetails = false;

        // Each flag is set when its spinner has left its hint entry.
        if (!customerSpinner.getItemAtPosition(customerSpinner.getSelectedItemPosition()).toString().equals(getActivity().getString(R.string.hint_customer_spinner))) {
            isShowCustomerDetails = true;
        }

        if (!productSpinner.getItemAtPosition(productSpinner.getSelectedItemPosition()).toString().equals(getActivity().getString(R.string.please_select_product))) {
            isShowProductDetails = true;
        }

        // When both spinners have a value, the combined mode replaces both single flags, so at
        // most one flag stays true. Reached from onClick, both spinners are already past their
        // hints, so this mode is chosen.
        if (!customerSpinner.getItemAtPosition(customerSpinner.getSelectedItemPosition()).toString().equals(getActivity().getString(R.string.hint_customer_spinner)) && !productSpinner.getItemAtPosition(productSpinner.getSelectedItemPosition()).toString().equals(getActivity().getString(R.string.please_select_product))) {
            isShowBothDetails = true;
            isShowCustomerDetails = false;
            isShowProductDetails = false;
        }

        if (!isShowCustomerDetails && !isShowProductDetails && !isShowBothDetails) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();

        } else {
            getAvailableData(isShowCustomerDetails, isShowProductDetails, isShowBothDetails);
        }
    }

    private void getAvailableData(Boolean isShowCustomerDetails, Boolean isShowProductDetails, Boolean isShowBothDetails) {

        // Both names are read whatever the mode; the hint text is read for a spinner that was not
        // chosen, but it is used only by the matching query.
        String productName = productSpinner.getItemAtPosition(productSpinner.getSelectedItemPosition()).toString();
        String customerName = customerSpinner.getItemAtPosition(customerSpinner.getSelectedItemPosition()).toString();

        // At most one of these three assignments runs, because validateData leaves at most one
        // flag true; rateList keeps its earlier value if none runs.
        if (isShowCustomerDetails) {
            rateList = objDatabaseHandler.getRateListByCustomerName(customerName);
        }

        if (isShowProductDetails) {
            rateList = objDatabaseHandler.getRateListByProductName(productName);
        }

        if (isShowBothDetails) {
            rateList = objDatabaseHandler.getRateList(productName, customerName);
        }

        // A new layout manager and adapter are attached on every search rather than updating the
        // existing adapter.
        if (rateList.size() > 0) {
            view.setVisibility(View.GONE);
            rvRateRecyclerView.setVisibility(View.VISIBLE);
            tvNoRate.setVisibility(View.GONE);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            rvRateRecyclerView.setLayoutManager(linearLayoutManager);
            RateListAdapter objRateListAdapter = new RateListAdapter(getActivity(), rateList);
            rvRateRecyclerView.setAdapter(objRateListAdapter);

        } else {
            // The header view stays hidden in both outcomes; only the list and the empty-rate
            // message switch.
            view.setVisibility(View.GONE);
            rvRateRecyclerView.setVisibility(View.GONE);
            tvNoRate.setVisibility(View.VISIBLE);
        }
    }

    private void bindCustomerData() {

        ArrayList<String> customerList = new ArrayList<>();

        customerList = objDatabaseHandler.getAllCustomerName();
        // The returned list is modified in place, so getAllCustomerName must return a mutable
        // list. The hint at index 0 becomes the default selection that onClick tests for.
        customerList.add(0, getActivity().getString(R.string.hint_customer_spinner));

        customerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                String item = parent.getItemAtPosition(position).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, customerList);

        // Drop down layout style
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        // attaching data adapter to spinner
        customerSpinner.setAdapter(dataAdapter);
    }

    private void bindProductData() {

        ArrayList<String> productList = new ArrayList<>();

        productList = objDatabaseHandler.getAllProductName();
        // The product hint goes to index 0 in the same way, so the spinner opens on the "select
        // product" entry.
        productList.add(0,getActivity().getString(R.string.please_select_product));

        productSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                String item = parent.getItemAtPosition(position).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, productList);

        //  Drop down layout style
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        //adpater attaching to spinner
        productSpinner.setAdapter(dataAdapter);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Reports a screen view on every resume, including a return from the help screen.
        Analytics.getInstance().trackScreenView("Search Rate");
    }

}
