/*
 * onCreateView picks one of two fixed lists from the "key" argument and fills reportNames and
 * mTags in the same order. onItemClick looks up mTags by the tapped position: a graph opens
 * "graph_report" with the tag as "Graph", and a general report opens the screen its tag names.
 */
package com.elveren.sales_assistant.Core.Report.View.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

/**
 * The reports of one group, as in the drawer. "key" "graphicalreport" lists the sales and purchase
 * graphs; any other key lists the general reports. A tapped report opens its screen.
 */
public class FragmentSubReport extends Fragment implements AdapterView.OnItemClickListener {

    private ListView lvReport;
    /**
     * Set in onCreateView and read in onItemClick to decide how a tag is used.
     */
    private boolean mIsGraph;
    /**
     * The screen tag of each row, or for graphs the "Graph" argument.
     */
    private String[] mTags;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must not be null; an absent or different key gives the general list.
        mIsGraph = "graphicalreport".equals(getArguments().getString("key"));
        String[] reportNames;
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        if (mIsGraph) {
            actionBar.setTitle(getString(R.string.graphical_report_header));
            reportNames = new String[]{getString(R.string.graph_sales), getString(R.string.graph_purchase)};
            // The tags follow reportNames in order; FragmentBarChart treats any tag but "sales" as
            // purchases.
            mTags = new String[]{"sales", "purchase"};
        } else {
            actionBar.setTitle(getString(R.string.general_report));
            reportNames = new String[]{getString(R.string.product_wise_report), getString(R.string.customer_wise_report),
                    getString(R.string.lowStockReport), getString(R.string.purchase_order_report)};
            // Each tag is the screen name passed to navigateView, and its position must match its
            // title above.
            mTags = new String[]{"Product wise Report", "Customer wise Report", "Low Inventory Report", "Purchase Order Report"};
        }

        lvReport = new ListView(getActivity());
        lvReport.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, reportNames));
        lvReport.setOnItemClickListener(this);
        return lvReport;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FragmentHelper objFragmentHelper = new FragmentHelper(getActivity());
        if (mIsGraph) {
            Bundle bundle = new Bundle();
            bundle.putString("Graph", mTags[position]);
            objFragmentHelper.navigateView("graph_report", bundle);
        } else {
            // General reports open with no arguments.
            objFragmentHelper.navigateView(mTags[position], null);
        }
    }
}
