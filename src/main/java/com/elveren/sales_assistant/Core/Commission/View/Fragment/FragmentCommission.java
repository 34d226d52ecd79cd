/*
 * Lists order commissions for a date period the user picks from a spinner, shows their summed
 * total, and opens a help guide from the toolbar. Selecting a period maps its localized label to
 * an English key, queries DatabaseHandler for that period's orders, and fills each order's
 * calculation type and amount from a second lookup. The orders are then totalled and bound to a
 * RecyclerView through CommissionAdapter, and the list or an empty-state message is shown. The
 * view fields and databaseHandler must be set before the spinner is built, because a selection
 * triggers the query at once. A swipe-left-to-delete helper draws a red background with a delete
 * icon and passes the position to the adapter.
 */
package com.elveren.sales_assistant.Core.Commission.View.Fragment;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.SetGetCommission;
import com.elveren.sales_assistant.Core.Commission.View.Adapter.CommissionAdapter;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;
import java.util.Arrays;

public class FragmentCommission extends Fragment {
    private View rootView;
    private RecyclerView rvCommissionView;
    /**
     * tvNoCommission is the empty-state message; tvCommTotal shows the currency symbol and summed
     * commission.
     */
    private TextView tvNoCommission, tvCommTotal;
    private RelativeLayout rlMainLayout;
    private FragmentHelper objFragmentHelper;


    /**
     * Replaced with a new adapter on every period selection, so it always holds the list for the
     * latest period.
     */
    private CommissionAdapter commissionAdapter;

    private DatabaseHandler databaseHandler;
    private Spinner dateSpinner;


    /**
     * Container of the total row; it is shown and hidden together with the list.
     */
    private LinearLayout llCommTotal;


    /**
     * Public no-argument constructor, which the Fragment framework needs to re-create the
     * fragment.
     */
    public FragmentCommission() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_commission, container, false);
        //Set has option menu true
        setHasOptionsMenu(true);

        databaseHandler = new DatabaseHandler(getActivity());
        FragmentHelper objFragmentHelper = new FragmentHelper(getActivity());
        objFragmentHelper.replaceHamburgerIcon(getActivity());

        //Initialize object and variables
        initObject();
        initVariable();

        // Relies on the static MainActivity.instance being set while this fragment is shown.
        MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.manage_commission));
        showDateDropDown();

        return rootView;
    }

    /**
     * Overriding this method to set context menu
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only changes visibility of the help item, so the menu must already contain
        // R.id.help_guide.
        super.onCreateOptionsMenu(menu, inflater);
        menu.findItem(R.id.help_guide).setVisible(true);

        // Posted so the lookup runs after the toolbar has created the item's view; found any
        // earlier, it could be null.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View menuView = MainActivity.instance.findViewById(R.id.help_guide);

                if (menuView != null)
                    menuView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Returning false leaves the long click unconsumed, so default
                            // handling of the toolbar item still runs.
                            return false;
                        }
                    });
            }
        });
    }

    /**
     * Overriding this method to get click event of menu
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.help_guide:
                Bundle bundle = new Bundle();

                // The "flag" value tells the help screen which guide to display.
                bundle.putString("flag", "commission_list_guide");
                objFragmentHelper.navigateView("Help Document", bundle);
                break;

            default:
                break;
        }

        // Returns true for every item, including ids this switch does not handle.
        return true;
    }

    private void showDateDropDown() {
        ArrayList<String> dateList;
        try {
            // Period labels come from a resource array so they follow the device language;
            // showCommissionList reads the same array to translate them back.
            dateList = new ArrayList<>(
                    Arrays.asList(getActivity().getResources().getStringArray(R.array.days_array_Comm)));
            setDateSpinner(dateList);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private void setDateSpinner(ArrayList<String> categoryList) {

        // The listener is attached before the adapter, so the spinner's first reported selection
        // already loads the list without user action.
        dateSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // On selecting a spinner item
                        String item = parent.getItemAtPosition(position).toString();

                        Log.d("FC", "aa_item " + item);
                        // Passes the localized label; showCommissionList converts it to the
                        // English key.
                        showCommissionList(item);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });


        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, categoryList);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        // attaching data adapter to spinner
        dateSpinner.setAdapter(dataAdapter);


    }

    /**
     * Initialize  variable
     */
    private void initVariable() {
        rvCommissionView = (RecyclerView) rootView.findViewById(R.id.rv_commission_list);
        tvNoCommission = (TextView) rootView.findViewById(R.id.noCommission);
        rlMainLayout = (RelativeLayout) rootView.findViewById(R.id.mainRlLayout);
        dateSpinner = (Spinner) rootView.findViewById(R.id.btn_selectdate);
        tvCommTotal = (TextView) rootView.findViewById(R.id.tv_totalComm);
        llCommTotal = (LinearLayout) rootView.findViewById(R.id.ll_comm_total);
    }

    /**
     * Method used to initialize objects
     */
    public void initObject() {
        objFragmentHelper = new FragmentHelper(MainActivity.instance);
        objFragmentHelper.replaceHamburgerIcon(MainActivity.instance);

        databaseHandler = new DatabaseHandler(MainActivity.instance);
    }


    private void showCommissionList(String item) {

        ArrayList<String> Englist;
        ArrayList<String> dateList;

        try {
            // English keys that the database query expects, matched by position to the localized
            // resource array, whose entries must therefore be in this order, five at most.
            Englist = new ArrayList<>(
                    Arrays.asList("Last 7 Days",
                            "Today", "Yesterday",
                            "Last 30 Days",
                            "This Month"));


            dateList = new ArrayList<>(
                    Arrays.asList(getActivity().getResources().getStringArray(R.array.days_array_Comm)));

            // Map the localized selection to its English key used by the database query
            for (int counter = 0; counter < dateList.size(); counter++) {
                String selectedValue = dateList.get(counter);
                if (selectedValue.equals(item)) {
                    item = Englist.get(counter);
                }
            }

            ArrayList<SetGetCommission> commissionlist;

            commissionlist = databaseHandler.getAllCommissionsArrayList(item);

            // Records exist only in the non-empty branch, which showTotalCommissionAmount depends
            // on when it reads the first record.
            if (commissionlist.size() > 0) {
                BindCommissionData(commissionlist);
                showLayout();

            } else {
                hideLayout();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * This method binds the commission list data with the controls
     */
    private void BindCommissionData(ArrayList<SetGetCommission> commissionlist) {

        try {
            // Each record is updated in place, so the same list later feeds both the total and the
            // adapter.
            for (int count = 0; count < commissionlist.size(); count++) {
                SetGetCommission setGetCommissionData = commissionlist.get(count);
                // Looks up the stored commission for this order by its series and number; only the
                // first matching row is used.
                ArrayList<SetGetCommission> commissionValue = databaseHandler.getCommValueFromTable(setGetCommissionData.getCommOrderIdSeries(), setGetCommissionData.getCommOrderIdNo());

                if (commissionValue.size() > 0) {
                    commissionlist.get(count).setCommCalType(commissionValue.get(0).getCommCalType());
                    commissionlist.get(count).setTotalCommAmount(commissionValue.get(0).getTotalCommAmount());
                } else {
                    // Orders with no stored commission count as zero with type "Not Defined",
                    // which keeps them in the list and lets the total parse.
                    commissionlist.get(count).setCommCalType("Not Defined");
                    commissionlist.get(count).setTotalCommAmount("0");

                }
            }

            showTotalCommissionAmount(commissionlist);
            callAdapter(commissionlist);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new layout manager and adapter each time, replacing whatever list was shown for the
     * previous period.
     */
    private void callAdapter(ArrayList<SetGetCommission> commissionlist) {
        try {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            rvCommissionView.setLayoutManager(linearLayoutManager);
            linearLayoutManager.setAutoMeasureEnabled(true);
            rvCommissionView.setHasFixedSize(true);

            commissionAdapter = new CommissionAdapter(getActivity(), commissionlist);
            rvCommissionView.setAdapter(commissionAdapter);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    /**
     * this method show layout
     */

    private void showLayout() {
        rlMainLayout.setVisibility(View.VISIBLE);
        rvCommissionView.setVisibility(View.VISIBLE);
        tvNoCommission.setVisibility(View.GONE);
        llCommTotal.setVisibility(View.VISIBLE);

    }

    /**
     * this method hide layout
     */
    private void hideLayout() {
        // Hides the list, its container and the total row, and shows only the empty-state text.
        rvCommissionView.setVisibility(View.GONE);
        rlMainLayout.setVisibility(View.GONE);
        rvCommissionView.setVisibility(View.GONE);
        tvNoCommission.setVisibility(View.VISIBLE);
        llCommTotal.setVisibility(View.GONE);

    }

    /**
     * This method will show total commission amount.
     *
     * @param commissionlist : List of orders
     */

    private void showTotalCommissionAmount(ArrayList<SetGetCommission> commissionlist) {
        try {
            String commAmountValue;
            Double commAmount = 0.0;
            Double amountValue;
            // Thousands separators are stripped before parsing; for example "1,250.50" and "0" add
            // up to 1250.5.
            for (int count = 0; count < commissionlist.size(); count++) {
                commAmountValue = commissionlist.get(count).getTotalCommAmount();
                if (commAmountValue.contains(",")) {
                    commAmountValue = commAmountValue.replace(",", "");
                }

                amountValue = Double.valueOf(commAmountValue);
                commAmount = commAmount + amountValue;
                Log.d("aa_totalcomm", commAmount + "");
            }

            // Uses the first record's currency symbol for the whole total, so every order in the
            // list is assumed to share one currency.
            tvCommTotal.setText(commissionlist.get(0).getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(String.valueOf(commAmount)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up swipe-to-delete on the commission list.
     *
     * @param rvCommissionView : RecyclerView that rendering Commission list
     * @param commissionAdapter  : Commission List Adapter
     */


    private void initSwipe(RecyclerView rvCommissionView, CommissionAdapter commissionAdapter) {

        // Drag flags of 0 disable moving, and only LEFT swipes are enabled.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                int position = viewHolder.getAdapterPosition();
                if (direction == ItemTouchHelper.LEFT) {
                    // The adapter owns deletion of the swiped order at this position.
                    commissionAdapter.deleteCommOrder(position);


                }
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                View itemView = viewHolder.itemView;

                // Draw a red background with a delete icon while swiping left
                if (!(dX > 0)) {
                    ColorDrawable background = new ColorDrawable(Color.parseColor("#FF0000"));
                    Drawable xMark = ContextCompat.getDrawable(MainActivity.instance, R.drawable.delete_icon_32);
                    xMark.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                    int xMarkMargin = 12;

                    // The red area spans from the item's shifted right edge to its real right
                    // edge; for example right 1080 and dX -200 paint 880 to 1080.
                    background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(),
                            itemView.getRight(), itemView.getBottom());
                    background.draw(c);
                    int itemHeight = itemView.getBottom() - itemView.getTop();
                    int intrinsicWidth = xMark.getIntrinsicWidth();
                    int intrinsicHeight = xMark.getIntrinsicWidth();
                    int xMarkLeft = itemView.getRight() - xMarkMargin - intrinsicWidth;
                    int xMarkRight = itemView.getRight() - xMarkMargin;
                    // Centres the icon vertically, 12 pixels in from the right; for an item 100
                    // high and an icon 32 high, the top sits 34 below the item top.
                    int xMarkTop = itemView.getTop() + (itemHeight - intrinsicHeight) / 2;
                    int xMarkBottom = xMarkTop + intrinsicHeight;
                    xMark.setBounds(xMarkLeft, xMarkTop, xMarkRight, xMarkBottom);
                    xMark.draw(c);

                }
                // Called after drawing the background so the default handler then draws the
                // translated item view over it.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(rvCommissionView);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Logged on each resume, so returning to this screen counts as a new view.
        Analytics.getInstance().trackScreenView("Order Commission List");
    }
}
