/*
 * Shows a two-row ListView built in code, general reports first and graphical second; a tap passes
 * the matching key to the "sub_report" screen through FragmentHelper.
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
 * The report groups of the drawer, general and graphical. A tapped group opens its reports in
 * FragmentSubReport, with the group's drawer id as "key".
 */
public class FragmentReport extends Fragment implements AdapterView.OnItemClickListener {

    private ListView lvReportGroup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.Reports));

        // There is no layout file; the list itself is the fragment's whole view.
        lvReportGroup = new ListView(getActivity());
        lvReportGroup.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                new String[]{getString(R.string.general_report), getString(R.string.graphical_report_header)}));
        lvReportGroup.setOnItemClickListener(this);
        return lvReportGroup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Position 0 must be the general row, to match the adapter array. FragmentSubReport only
        // tests for "graphicalreport", so any other key gives the general list.
        bundle.putString("key", position == 0 ? "genralreport" : "graphicalreport");
        new FragmentHelper(getActivity()).navigateView("sub_report", bundle);
    }
}
