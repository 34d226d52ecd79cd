/*
 * Shows the customer master attributes as a list under an action bar titled for that list. On view
 * creation it sets up the action bar, finds its views, builds its helpers, then reads the
 * attributes through the view model and formats them with the conversion helper. It shows either a
 * header and a RecyclerView filled by the adapter, or a "no attributes" text. Two menu items open
 * either the add-attribute screen or a help document through the fragment helper. Each resume logs
 * a screen view to analytics.
 */
package com.elveren.sales_assistant.Core.Customer.View.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetMasterAttribute;
import com.elveren.sales_assistant.Core.Customer.View.Adapter.MasterAttributeAdapter;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.ConversionHelper;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * Fragment for rendering data for Master Attributes List.
 */

public class FragmentMasterAttributes extends Fragment {

    /**
     * Views looked up in initViews; showMasterAttributes needs them to be set before it runs.
     */
    private RecyclerView rvAttributes;
    private TextView tvNoAttributes;
    private MasterAttributeAdapter masterAttributeAdapter;
    private FragmentHelper objFragmentHelper;
    private ConversionHelper objConversionHelper;
    /**
     * Raw list from the view model; only formattedList reaches the adapter.
     */
    private ArrayList<SetGetMasterAttribute> attributeList;
    private ArrayList<SetGetMasterAttribute> formattedList;
    private CustomerViewModel objCustomerViewModel;
    private View rootView;
    private LinearLayout llHeaderLayout;
    private View dividerLine;

    /**
     * Inflating the layout.
     *
     * @param inflater the inflater
     * @param container the container
     * @param savedInstanceState the savedInstanceState
     * @return view
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //inflating layout file
        rootView = inflater.inflate(R.layout.fragment_master_attributes, container, false);

        // Without this the fragment gets no onCreateOptionsMenu or onOptionsItemSelected calls.
        setHasOptionsMenu(true);
        // Needs the static MainActivity.instance to be set and to have a support action bar;
        // otherwise this line throws.
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.customer_attribute_list));

        setHasOptionsMenu(true);
        MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.customer_attribute_list));
        // Runs before rootView is returned, so the list is filled synchronously while the view is
        // created.
        onCreate();
        return rootView;
    }

    /**
     * To Initialise Menu Options
     */

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The fragment inflates no menu of its own; it only makes visible items that the host menu
        // already holds, and findItem must find both ids.
        menu.findItem(R.id.add_payment).setVisible(true);
        menu.findItem(R.id.help_guide).setVisible(true);
        //Attaching the long click listener to the menu item.
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                View v = MainActivity.instance.findViewById(R.id.add_payment);
                if (v != null) {
                    v.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Returning false leaves the long press unconsumed, so any default
                            // long-press handling still runs.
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

    /**
     * To Initialise Menu Options Listener
     */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Navigation is by the screen name string, which FragmentHelper maps to its target;
            // this item opens the add-attribute screen with no arguments.
            case R.id.add_payment:
                objFragmentHelper.navigateView("Add New Attribute", null);
                break;
            case R.id.help_guide:
                Bundle bundle = new Bundle();
                // The "flag" value tells the help screen which guide to show.
                bundle.putString("flag", "attribute_list_guide");
                objFragmentHelper.navigateView("Help Document", bundle);
                break;
        }
        // Every item id is reported as handled, including ids not matched above.
        return true;
    }


    /**
     * Perfoming onCreate sequence.
     */

    private void onCreate() {
        // Order matters: views and helpers must exist before getData, which shows the result at
        // once.
        initViews();
        initVariables();
        initObjects();
        getData();

    }

    /**
     * Initialising  the variables.
     */

    private void initVariables() {
        attributeList = new ArrayList<>();
        formattedList = new ArrayList<>();
    }

    /**
     * Initialising  the view objects.
     */

    private void initViews() {
        rvAttributes = (RecyclerView) rootView.findViewById(R.id.attribute);
        tvNoAttributes = (TextView) rootView.findViewById(R.id.no_attributes);
        llHeaderLayout = (LinearLayout) rootView.findViewById(R.id.header_attributes);
        dividerLine = rootView.findViewById(R.id.divider_line);
    }

    /**
     * Initialising  the objects.
     */

    private void initObjects() {
        objCustomerViewModel = new CustomerViewModel(getActivity());
        objConversionHelper = new ConversionHelper(getActivity());
        objFragmentHelper = new FragmentHelper(getActivity());
    }

    /**
     * Getting the MasterAttribute List.
     */

    private void getData() {
        attributeList = objCustomerViewModel.getMasterAttributes();
        // The "customerAttribute" key is passed to the formatter, and the adapter gets only the
        // formatted list.
        formattedList = objConversionHelper.formatMasterAttributes(attributeList, "customerAttribute");
        showMasterAttributes();
    }

    /**
     * Displaying the MasterAttribute List.
     */

    private void showMasterAttributes() {
        try {
            // Any non-empty list shows the header, divider and list. Zero items shows only the
            // empty text. If the list is null, size throws, the catch logs it and the visibilities
            // stay as they were.
            if (formattedList.size() > 0) {
                dividerLine.setVisibility(View.VISIBLE);
                llHeaderLayout.setVisibility(View.VISIBLE);
                tvNoAttributes.setVisibility(View.GONE);
                rvAttributes.setVisibility(View.VISIBLE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                rvAttributes.setLayoutManager(linearLayoutManager);
                linearLayoutManager.setAutoMeasureEnabled(true);
                // Declares that adapter changes do not change the RecyclerView's own size, letting
                // it skip re-measuring.
                rvAttributes.setHasFixedSize(true);
                masterAttributeAdapter = new MasterAttributeAdapter(getActivity(), formattedList);
                rvAttributes.setAdapter(masterAttributeAdapter);
            } else {
                // if no master  attributes are  there
                rvAttributes.setVisibility(View.GONE);
                tvNoAttributes.setVisibility(View.VISIBLE);
                llHeaderLayout.setVisibility(View.GONE);
                dividerLine.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Perform onResume sequence.
     */

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the add or help screen logs another view.
        Analytics.getInstance().trackScreenView("Master Attribute");
    }

}
