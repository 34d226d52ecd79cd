/*
 * Shows one stored beat plan, chosen by the integer "id" argument, and lets the user edit or
 * delete it. onCreateView inflates the layout, creates the helper and view-model objects, sets up
 * the shared MainActivity action bar, and then calls onCreate. onCreate looks up the views before
 * reading the arguments, because showBeatData writes into those TextViews. The entity that
 * showBeatData loads is kept in setGetBeatEntity, and editBeatPlan reuses it to build the bundle
 * for the "New Beat Plan" screen. Delete goes through a confirmation dialog that can't be
 * cancelled; it removes the "beat_details" and "beat_to_customer" rows for the same id and then
 * navigates to "Beat List".
 */
package com.elveren.sales_assistant.Core.BeatPlan.View.Fragment;

import android.content.DialogInterface;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.BeatPlan.Model.Entity.SetGetBeatEntity;
import com.elveren.sales_assistant.Core.BeatPlan.View.Adapter.AdapterBeatCustomerList;
import com.elveren.sales_assistant.Core.BeatPlan.ViewModel.BeatViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class FragmentBeatDetails extends Fragment implements View.OnClickListener {


    public FragmentBeatDetails() {
    }

    /**
     * Labels for the beat's fields. initViews binds them and showBeatData fills them from the
     * stored entity.
     */
    private TextView tvBeatName, tvZoneName, tvLocalityName, tvBeatDate, tvBeatCustomerName;

    private Button btnEditBeat, btnDeleteBeat;

    private View rootView;

    private FragmentHelper objFragmentHelper;

    private DatabaseHandler objDatabaseHandlar;

    private BeatViewModel objBeatViewModel;

    private CustomerViewModel objCustomerViewModel;

    private AdapterBeatCustomerList adapterBeatCustomerList;

    RecyclerView rvBeatDetailCustomer;

    RelativeLayout rlBeatDetailCustomer;

    public ArrayList<SetGetBeatEntity> beatList;

    //    NAME:onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    //    PURPOSE:Called when the fragment should create its views.
    //    PARAMETER:LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    //    RETURN TYPE:View
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_beat_details, container, false);

        objFragmentHelper = new FragmentHelper(getActivity());

        objBeatViewModel = new BeatViewModel(getActivity());

        objCustomerViewModel = new CustomerViewModel(getActivity());

        objFragmentHelper.replaceHamburgerIcon(getActivity());
        // Without this call the framework never calls onCreateOptionsMenu or onOptionsItemSelected
        // for this fragment.
        setHasOptionsMenu(true);
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.beat_details));

        MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.beat_details));

        onCreate();
        return rootView;
    }

    //    NAME:onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    //    PURPOSE:Use To Initialize The Contents Of Option Menu.
    //    PARAMETER:Menu menu, MenuInflater inflater
    //    RETURN TYPE:void
    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // This line expects the menu inflated by the host to contain add_payment already. findItem
        // returns null when the item is missing, and this line would then throw.
        menu.findItem(R.id.add_payment).setVisible(true);
        final Handler handler = new Handler();

        // The lookup is posted to run on a later pass of the main looper, after the current menu
        // setup finishes. The item's view may still not exist at that point, which is why the null
        // check follows.
        handler.post(new Runnable() {
            public void run() {
                View view = MainActivity.instance.findViewById(R.id.add_payment);
                if (view != null)
                    view.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {

                            // Returning false leaves the long press unconsumed, so the view's
                            // default long-click handling still runs.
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
    //    BASED ON:Override all methods from super class/interface.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        // Only add_payment has an action, but the method returns true for every item that reaches
        // it, so each one counts as handled.
        switch (id) {
            case R.id.add_payment:
                // Opens the beat form with a null bundle. editBeatPlan, by contrast, passes the
                // beat's fields and the flag "Update".
                objFragmentHelper.navigateView("New Beat Plan", null);
                break;
        }
        return true;
    }

    //  NAME:onCreate()
    //  PURPOSE:Use to Initialize Variable Data.
    //  PARAMETER:No-One
    //  RETURN TYPE:void
    private void onCreate() {
        // The order matters: the views must exist before getBundleData fills them, and the buttons
        // must be bound before setClickListener attaches to them.
        initViews();
        initObjects();
        getBundleData();
        setClickListener();
    }

    private void initObjects() {
    }

    //  NAME:setClickListener
    //  PURPOSE:Use to Add Click Operation On View.
    //  PARAMETER:No-One
    //  RETURN TYPE:void
    private void setClickListener() {

        // Both buttons send their clicks to this fragment's onClick, which tells them apart by
        // view id.
        btnEditBeat.setOnClickListener(this);
        btnDeleteBeat.setOnClickListener(this);
    }

// NAME:initViews()
// PURPOSE:Use to Initialize Variable Data.
// PARAMETER:No-One
// RETURN TYPE:void

    private void initViews() {
        tvBeatName = (TextView) rootView.findViewById(R.id.tv_beat_name);
        tvBeatDate = (TextView) rootView.findViewById(R.id.tv_beat_date);
        tvZoneName = (TextView) rootView.findViewById(R.id.tv_beat_zone);

        btnEditBeat = (Button) rootView.findViewById(R.id.btn_edit_beat);
        btnDeleteBeat = (Button) rootView.findViewById(R.id.btn_delete_beat);

        tvLocalityName = (TextView) rootView.findViewById(R.id.tv_beat_locality);
        tvBeatCustomerName = (TextView) rootView.findViewById(R.id.tv_beat_detail_customers);

        rvBeatDetailCustomer = (RecyclerView) rootView.findViewById(R.id.rv_beat_detail_customers);
        rlBeatDetailCustomer = (RelativeLayout) rootView.findViewById(R.id.rl_beat_detail_customers);
    }

    /**
     * beatId comes from the "id" argument and is used by both edit and delete. It stays at the int
     * default of 0 when the fragment has no arguments.
     */
    String beatZone, beatLocality, beatName, beatDate, beatCustomers;
    int beatId;

    //    NAME:getBundleData()
    //    PURPOSE:Use toGet Bundle Data.
    //    PARAMETER:No-One
    //    RETURN TYPE:void
    private void getBundleData() {
        // Any exception while loading is printed and swallowed. A failed lookup leaves the views
        // partly or wholly unfilled instead of ending the screen.
        try {
            // With no arguments nothing is loaded, and the labels and customer list keep whatever
            // the layout gives them.
            if (getArguments() != null) {
                beatId = getArguments().getInt("id");

                showBeatData();

                ArrayList<SetGetPartyName> partyNameList = new ArrayList<>();

                // Fetches the customers linked to this beat id and hands them to the list setup
                // below.
                partyNameList = objBeatViewModel.getBeatToCusatomer(beatId);
                showBeatLocalityCustomer(partyNameList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    } // getBundleData() end.

    private SetGetBeatEntity setGetBeatEntity;

    //    NAME:showBeatData()
    //    PURPOSE:Use to show  Data for Beat Details.
    //    PARAMETER:No-One
    //    RETURN TYPE:void
    private void showBeatData() {

        // The entity is kept in a field because editBeatPlan later reads these same values instead
        // of querying again.
        setGetBeatEntity = objBeatViewModel.getBeatDetails(beatId);

        tvBeatName.setText(setGetBeatEntity.getBeatName());
        tvBeatDate.setText(setGetBeatEntity.getBeatDate());
        tvZoneName.setText(setGetBeatEntity.getBeatZoneName());
        tvLocalityName.setText(setGetBeatEntity.getBeatLocalityName());
    } //showBeatData() end.


    //    NAME:showBeatLocalityCustomer(ArrayList<SetGetPartyName> localityName)
    //    PURPOSE:Use for set Beat  Data from Database.
    //    PARAMETER:ArrayList<SetGetPartyName> localityName
    //    RETURN TYPE:void
    private void showBeatLocalityCustomer(ArrayList<SetGetPartyName> localityName) {
        try {
            // For a null or empty list, no layout manager or adapter is attached, so the
            // RecyclerView shows nothing.
            if (localityName != null && localityName.size() > 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                // Auto-measure lets the RecyclerView size itself to its items when its parent only
                // wraps content.
                linearLayoutManager.setAutoMeasureEnabled(true);
                rvBeatDetailCustomer.setLayoutManager(linearLayoutManager);
                // Tells the RecyclerView that adapter content changes do not change its own size,
                // so it can skip relayout of itself on updates.
                rvBeatDetailCustomer.setHasFixedSize(true);
                adapterBeatCustomerList = new AdapterBeatCustomerList(getActivity(), localityName, "beat_details");
                rvBeatDetailCustomer.setAdapter(adapterBeatCustomerList);
            }
            // This log runs whether or not an adapter was attached, and it prints "null" when no
            // list came back.
            Log.d("fbd", "aa_localityName " + localityName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }// showBeatLocalityCustomer()  end.

    //  NAME:onClick(View v)
    //  PURPOSE:Use to override onClick() callback method on all view.
    //  PARAMETER:View v
    //  RETURN TYPE:void
    //  BASED ON:Override all methods from super class/interface.
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_edit_beat:
                editBeatPlan();
                break;

            case R.id.btn_delete_beat:
                // The dialog is built anew on each click and bound to the current beatId.
                AlertDialog deleteConfimDialogBox = deleteBeatConfirmation(beatId);

                deleteConfimDialogBox.show();
                break;
        }
    }

    //    NAME:editBeatPlan()
    //    PURPOSE:Use to Update a Beat Data In Database.
    //    PARAMETER:No-One
    //    RETURN TYPE:void
    private void editBeatPlan() {

        // The bundle carries the loaded entity's name, date, zone, locality and id to the "New
        // Beat Plan" screen. The flag "Update" sets this path apart from the menu path, which
        // passes no bundle.
        Bundle bundle = new Bundle();

        bundle.putString("beat_name", setGetBeatEntity.getBeatName());
        bundle.putString("beat_date", setGetBeatEntity.getBeatDate());
        bundle.putString("beat_zone_name", setGetBeatEntity.getBeatZoneName());
        bundle.putString("beat_locality_name", setGetBeatEntity.getBeatLocalityName());

        bundle.putInt("id", beatId);

        bundle.putString("flag", "Update");
        // Records the screen view before navigating, as FragmentBeatList does for the same
        // destination.
        Analytics.getInstance().trackScreenView("New Beat Plan");

        objFragmentHelper.navigateView("New Beat Plan", bundle);

    } // editBeatPlan end.

    //     This Function Show a Alert Dialog For Delete a Beat Data.
    //      NAME:deleteBeatConfirmation(final int beatId)
    //      PURPOSE:for Delete a Beat Data From Database.
    //      PARAMETER:final int beatId
    //     RETURN TYPE:AlertDialog
    //     BASED ON:BeatViewModel,FragmentHelper.
    private AlertDialog deleteBeatConfirmation(final int beatId) {

        // Uses MainActivity.instance for the context and strings rather than this fragment's
        // activity.
        AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.instance).setMessage(MainActivity.instance.getResources().getString(R.string.dialog_delete_text))
                .setPositiveButton(MainActivity.instance.getResources().getString(R.string.delete_),
                        new DialogInterface.OnClickListener() {


                            public void onClick(DialogInterface dialog, int whichButton) {


                                BeatViewModel objBeatViewModel = new BeatViewModel(MainActivity.instance);

                                // Deletes the beat row first and then its customer links, both by
                                // the same id. Only the first result decides success. For example,
                                // row 1 with rowId 0 (a beat without customers) still counts as
                                // deleted, while rowId is only logged.
                                long row = objBeatViewModel.delete("beat_details", beatId);
                                long rowId = objBeatViewModel.delete("beat_to_customer", beatId);

                                Log.d("fbd", "ab_row " + row);
                                Log.d("fbd", "ab_rowId " + rowId);

                                if (row == 1) {
                                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.beat_deleted), Toast.LENGTH_LONG).show();
                                    // Pops the back stack only on success. The navigation to "Beat
                                    // List" below runs in both branches.
                                    getActivity().getSupportFragmentManager().popBackStack();
                                } else {
                                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                                }

                                objFragmentHelper.navigateView("Beat List", null);

                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(MainActivity.instance.getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener()
                        {

                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                            }
                        }).create();
        // Together with the next line, this means only the Delete or Cancel buttons can close the
        // dialog; back presses and outside touches can't.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;

    }//ConfirmationDialog End.

    //    NAME:onResume()
    //    PURPOSE:Use to  call when the system is about to start resuming a fragment
    //    PARAMETER:No-One
    //    RETURN TYPE:void
    @Override
    public void onResume() {
        // Records the screen view on every resume, including returns to this screen from the back
        // stack.
        super.onResume();
        Analytics.getInstance().trackScreenView("Beat Plan Details");
    }
}
