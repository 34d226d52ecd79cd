/*
 * Lists the beat plans that BeatViewModel returns for "beat_details", or shows a create prompt
 * when there are none. onCreateView inflates the layout and resets the static
 * FragmentBeatCreatNew.beatCustomersList to a new empty list. It then sets up the shared action
 * bar, binds the views, attaches the create-button listener and loads the rows into an
 * AdapterBeatList. The help_guide menu item opens "Help Document" with flag "beat_list_doc", and
 * the create button opens "New Beat Plan" with no bundle.
 */
package com.elveren.sales_assistant.Core.BeatPlan.View.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.BeatPlan.Model.Entity.SetGetBeatEntity;
import com.elveren.sales_assistant.Core.BeatPlan.View.Adapter.AdapterBeatList;
import com.elveren.sales_assistant.Core.BeatPlan.ViewModel.BeatViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class FragmentBeatList extends Fragment implements View.OnClickListener {

    View rootView;
    RecyclerView rvBeatName;
    Button btnCreateBeat;
    TextView tvNoBeatAvailable;
    FragmentHelper objFragmentHelper;
    DatabaseHandler objDatabaseHandler;
    BeatViewModel objBeatViewModel;
    /**
     * showBeatList replaces this list on each call and hands it to the adapter.
     */
    private ArrayList<SetGetBeatEntity> beatList;
    AdapterBeatList adapterBeatList;


    public FragmentBeatList() {
        // Required empty public constructor
    }

    //    NAME:onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    //    PURPOSE:Called when you fragment should create all of fragment views.
    //    PARAMETER:LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    //    RETURN TYPE:View
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_beat_list, container, false);
        objDatabaseHandler = new DatabaseHandler(getActivity());
        objFragmentHelper = new FragmentHelper(getActivity());
        objFragmentHelper.replaceHamburgerIcon(getActivity());
        objBeatViewModel = new BeatViewModel(getActivity());

        // Replaces the static list shared with the beat form, so a form opened from here starts
        // with an empty customer selection instead of one left from an earlier visit.
        FragmentBeatCreatNew.beatCustomersList = new ArrayList<>();

        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(R.string.manage_beat_list);

        MainActivity.instance.getSupportActionBar().setTitle(R.string.manage_beat_list);
        // Without this call the framework never calls onCreateOptionsMenu or onOptionsItemSelected
        // for this fragment.
        setHasOptionsMenu(true);

        // The order matters: the views are looked up first, because the listener setup and
        // showBeatList both dereference them.
        initVariable();
        setClickListner();
        showBeatList();
        return rootView;
    }

    //    NAME:initVariable()
    //    PURPOSE:Use to Initialize Variable Data.
    //    PARAMETER:No-One
    //    RETURN TYPE:void
    private void initVariable() {
        rvBeatName = (RecyclerView) rootView.findViewById(R.id.rv_beat_list);
        btnCreateBeat = (Button) rootView.findViewById(R.id.btn_create_beat);
        tvNoBeatAvailable = (TextView) rootView.findViewById(R.id.tv_no_beat_available);
    }

    //    NAME:setClickListner()
    //    PURPOSE:Use to Add Click Operation On View.
    //    PARAMETER:No-One
    //    RETURN TYPE:void
    private void setClickListner() {
        btnCreateBeat.setOnClickListener(this);
    }

    //    NAME:showBeatList()
    //    PURPOSE:Use for set Beat List Data from Database.
    //    PARAMETER:No-One
    //    RETURN TYPE:void
    //    BASED ON:BeatViewModel.
    private void showBeatList() {
        try {
            beatList = new ArrayList<>();

            // This result replaces the empty list created just above.
            beatList = objBeatViewModel.getBeatData("beat_details");

            Log.d("fbl", "ab_BeatList " + beatList.size());

            // A non-empty result gets a layout manager and an adapter. An empty one instead makes
            // the "no beat" text and the create button visible; this code never hides them again.
            if (beatList != null && beatList.size() > 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                linearLayoutManager.setAutoMeasureEnabled(true);
                rvBeatName.setLayoutManager(linearLayoutManager);
                rvBeatName.setHasFixedSize(true);
                adapterBeatList = new AdapterBeatList(getActivity(), beatList);
                rvBeatName.setAdapter(adapterBeatList);
            } else {
                tvNoBeatAvailable.setVisibility(View.VISIBLE);
                btnCreateBeat.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    NAME:onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    //    PURPOSE:Use To Initialize The Contents Of Option Menu.
    //    PARAMETER:Menu menu, MenuInflater inflater
    //    RETURN TYPE:void
    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // This line expects the host's menu to contain help_guide, because findItem returns null
        // when the item is missing.
        menu.findItem(R.id.help_guide).setVisible(true);
        final Handler handler = new Handler();

        // Posted for the same reason as in FragmentBeatDetails: the item's view may not exist
        // until the menu setup finishes.
        handler.post(new Runnable() {
            public void run() {
                View view = MainActivity.instance.findViewById(R.id.help_guide);
                if (view != null)
                    view.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
            }
        });
    }

    //    NAME:onOptionsItemSelected(MenuItem item)
    //    PURPOSE:Use to Add Click Operation On Option Menu.
    //    PARAMETER:MenuItem item
    //    RETURN TYPE:boolean
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        int id = item.getItemId();
        // The method returns true for every item that reaches it, even though only help_guide has
        // an action here.
        switch (id) {

            case R.id.help_guide:
                Bundle bundleHelpDoc = new Bundle();
                // The help screen receives the string "beat_list_doc" under the key "flag".
                bundleHelpDoc.putString("flag","beat_list_doc");
                objFragmentHelper.navigateView("Help Document", bundleHelpDoc);
                break;
        }
        return true;
    }

    //    NAME:onClick(View v)
    //    PURPOSE:Use to Add Click Operation On View.
    //    PARAMETER:View v
    //    RETURN TYPE:void
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_create_beat:
                // Records the screen view before navigating, because the destination is opened
                // without a bundle.
                Analytics.getInstance().trackScreenView("New Beat Plan");
                objFragmentHelper.navigateView("New Beat Plan", null);
                break;
        }
    }

    //    NAME:onResume()
    //    PURPOSE:Call by System when  Fragment is resumed
    //    PARAMETER:No-One
    //    RETURN TYPE:void
    @Override
    public void onResume() {
        // Runs on every resume, so returning here from the back stack records "Beat List" again.
        super.onResume();
        Analytics.getInstance().trackScreenView("Beat List");
    }
}
