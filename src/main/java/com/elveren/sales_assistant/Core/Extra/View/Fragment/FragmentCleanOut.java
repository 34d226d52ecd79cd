package com.elveren.sales_assistant.Core.Extra.View.Fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.View.Adapter.AdapterCleanOut;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Purpose:This Fragment is used to display Month name to be cleaned
 */
public class FragmentCleanOut extends Fragment {

    private AdapterCleanOut mAdapterCleanOut;
    private RecyclerView mRvMonthName;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_clean_out, container, false);
        onCreate();
        return rootView;
    }

    /**
     * onCreate methods to carry the initial creation of fragment
     */
    private void onCreate() {
        initialization();
        setActionBar();
        setMonthList();
    }

    /**
     * This method used for initialisation
     */
    private void initialization() {
        initView();
        initObjects();
    }

    /**
     * This iniObjects Method is used for initialisation of objects
     */
    private void initObjects() {

    }

    /**
     * This iniView Method is used for iniView
     */
    private void initView() {
        mRvMonthName = rootView.findViewById(R.id.month_name_list);
    }

    /**
     * This setActionBar Method is used for setActionBar
     */
    private void setActionBar() {
        androidx.appcompat.app.ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.clean_out));
        MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.clean_out));
        // Needed for the fragment to take part in the options menu.
        setHasOptionsMenu(true);
    }

    /**
     * This setMonthList Method is used for setting list of month
     */
    private void setMonthList() {
        try {
            //Get the current month
            int month = Calendar.getInstance().get(Calendar.MONTH);
            // Calendar.MONTH is zero-based, so add one. In March MONTH is 2 and currentMonth is 3.
            int currentMonth = month + 1;

            ArrayList<String> monthList = new ArrayList<>();
            //Get the list of month from string.xml
            ArrayList<String> columnList = new ArrayList<>(Arrays.asList(MainActivity.instance.getResources().getStringArray(R.array.month_names)));

            // Keeps the first currentMonth entries of month_names. With currentMonth 3, entries 0
            // to 2 are listed and the rest are skipped.
            for (int count = 0; count < columnList.size(); count++) {
                if (count < (currentMonth))
                    //Month List
                    monthList.add(columnList.get(count));
            }

            //AdapterCleanOut set of month name
            setOrderCleanOutAdapter(monthList);
        } catch (Resources.NotFoundException e) {
            // If month_names is missing, no adapter is set and the list stays blank.
            e.printStackTrace();
        }
    }

        /**
         * This Method is used for AdapterCleanOut of ordered
         */
        private void setOrderCleanOutAdapter (ArrayList < String > monthList) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

            linearLayoutManager.setAutoMeasureEnabled(true);
            mRvMonthName.setLayoutManager(linearLayoutManager);
            // Lets the RecyclerView skip re-measuring itself when the adapter contents change.
            mRvMonthName.setHasFixedSize(true);

            mAdapterCleanOut = new AdapterCleanOut(getActivity(), monthList);
            mRvMonthName.setAdapter(mAdapterCleanOut);
        }

        @Override
        public void onResume () {
            super.onResume();
            Analytics.getInstance().trackScreenView("Clean Out");
        }
    }
