/*
 * Lists saved draft sales orders and lets the user filter them from a search box placed in the
 * action bar. onCreateView sets the title, inflates the list and loads drafts through
 * OrderViewModel.getDraft into AdapterDraftSales. onCreateOptionsMenu stores the Menu in a field.
 * The search and cancel handlers later use that field to hide and restore the search and help
 * items, so search can only open after the menu has been created. Typing passes the current text
 * to the adapter's filter, and cancelling restores the title and clears the filter.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.AdapterDraftSales;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * View Draft Order List
 */
public class FragmentDraftSales extends Fragment {

    private RecyclerView rvDraftSalesOrderList;
    private TextView tvNoDrafts;
    /**
     * Set by onCreateOptionsMenu and null before that call.
     */
    private Menu menu;
    private FragmentHelper objFragmentHelper;
    private View rootView;
    /**
     * Stays null when there are no drafts, which is why every filter call checks it first.
     */
    private AdapterDraftSales objAdapterDraftSales;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_draft_sales_list, container, false);
        setActionBar();
        setHasOptionsMenu(true);
        // Two helpers are created here. The first only swaps the navigation icon; the second is
        // kept for navigating from the help item.
        new FragmentHelper(getActivity()).replaceHamburgerIcon(getActivity());
        objFragmentHelper=new FragmentHelper(getActivity());
        initVariable();
        showDraftList();

        return rootView;
    }

    private void setActionBar() {
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.manage_draft));
    }

    private void initVariable() {

        rvDraftSalesOrderList = (RecyclerView) rootView.findViewById(R.id.rv_draft_sales_order_list);
        tvNoDrafts = (TextView) rootView.findViewById(R.id.tv_no_Drafts);
    }



    private void showDraftList() {
        OrderViewModel objOrderViewModel=new OrderViewModel(getActivity());
        ArrayList<Order> draftList = objOrderViewModel.getDraft();
        Log.d("ab_DraftList",""+draftList.size());
        // An empty list hides the recycler and shows the no-drafts text, and the adapter field
        // then stays null.
        if (draftList.size() > 0) {

            rvDraftSalesOrderList.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setAutoMeasureEnabled(true);
            rvDraftSalesOrderList.setLayoutManager(linearLayoutManager);
            rvDraftSalesOrderList.setHasFixedSize(true);
            objAdapterDraftSales = new AdapterDraftSales(getActivity(), draftList);
            rvDraftSalesOrderList.setAdapter(objAdapterDraftSales);


        } else {

            rvDraftSalesOrderList.setVisibility(View.GONE);
            tvNoDrafts.setVisibility(View.VISIBLE);


        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        DatabaseHandler databaseHandler = new DatabaseHandler(getActivity());
        // Search shows only when the database holds at least one draft, while the help item always
        // shows.
        if (databaseHandler.getDraftCount()> 0) {
            menu.findItem(R.id.search).setVisible(true);

        }
        this.menu = menu;
        menu.findItem(R.id.help_guide).setVisible(true);


        // Posting to this thread's message queue delays the lookup until after the menu has been
        // set up. Either action view may still be missing, so each lookup is null-checked.
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                View view = MainActivity.instance.findViewById(R.id.search);
                if (view != null) {
                    // Returning false leaves the long click unconsumed, so default handling still
                    // runs.
                    view.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(final View v) {
                            return false;
                        }
                    });
                }

                View view1 = MainActivity.instance.findViewById(R.id.help_guide);
                if (view1 != null) {
                    view1.setOnLongClickListener(new View.OnLongClickListener() {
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
        int id = item.getItemId();
        switch (id) {
            case R.id.help_guide:
                Bundle bundle = new Bundle();
                bundle.putString("flag", "draft_list_guide");
                objFragmentHelper.navigateView("Help Document", bundle);
                break;
            case R.id.search:
                showEditTextOnToolbar();
                break;
            default:
                break;
        }
        // Returns true for every item, including those not handled here.
        return true;
    }

    private void showEditTextOnToolbar() {
        // Uses the menu saved in onCreateOptionsMenu. Both items reappear only through the cancel
        // button.
        menu.findItem(R.id.search).setVisible(false);
        menu.findItem(R.id.help_guide).setVisible(false);
        final ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        // setCustomView with a layout id inflates a new search layout on each open. The views and
        // listeners below are therefore set up afresh every time.
        actionBar.setCustomView(R.layout.search_layout);
        actionBar.setDisplayShowTitleEnabled(false);
        final EditText editSearchText = (EditText) actionBar.getCustomView().findViewById(R.id.edtSearch);
        LinearLayout linearSearchText = (LinearLayout) actionBar.getCustomView().findViewById(R.id.searchlayout);
        final ImageView imageCancel = (ImageView) actionBar.getCustomView().findViewById(R.id.cancelbtn);
        imageCancel.setVisibility(View.VISIBLE);
        DisplayMetrics objDisplayMetrics = new DisplayMetrics();
        MainActivity.instance.getWindowManager().getDefaultDisplay().getMetrics(objDisplayMetrics);
        int windowWidth = objDisplayMetrics.widthPixels;
        Log.d("ab_windowWidth", "" + windowWidth);
        // The search area spans 333/444, which is three quarters, of the screen width. Multiplying
        // before dividing keeps integer precision. For example, 1080 px gives 810 px, and the text
        // field, 75 px narrower, gets 735 px.
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams((windowWidth * 333) / 444, Toolbar.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams((windowWidth * 333) / 444 - 75, Toolbar.LayoutParams.WRAP_CONTENT);
        editSearchText.setLayoutParams(linearLayoutParams);
        linearSearchText.setLayoutParams(layoutParams);
        Log.d("ab_Width", "" + layoutParams.width);
        editSearchText.requestFocus();
        editSearchText.setHint(getResources().getString(R.string.search_for_order_customer_name));
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Requests the soft keyboard right after focusing the field so typing can start at once.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 1);

        editSearchText.setCursorVisible(true);
        editSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("onTextChange", "" + s.toString());
                if(objAdapterDraftSales!=null) {
                    objAdapterDraftSales.filter(s.toString());
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("onTextChange", "" + s.toString());
                if(objAdapterDraftSales!=null) {
                    objAdapterDraftSales.filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("onTextChange", "" + s.toString());
                if(objAdapterDraftSales!=null) {
                    objAdapterDraftSales.filter(s.toString());
                }

            }
        });

        imageCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the title and both menu items. Clearing the text also fires the watcher
                // with an empty string, and the direct filter("") call below repeats that.
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setDisplayShowTitleEnabled(true);
                imageCancel.setVisibility(View.GONE);
                menu.findItem(R.id.search).setVisible(true);
                menu.findItem(R.id.help_guide).setVisible(true);
                editSearchText.setText("");
                editSearchText.setVisibility(View.GONE);
                if(objAdapterDraftSales!=null) {
                    objAdapterDraftSales.filter("");
                }
            }
        });

        editSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action hides the keyboard. Returning false lets the default
                // editor action run as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return false;
            }
        });
    }

    @Override
    public void onResume(){
        super.onResume();
        // Reports a screen view under this fixed name each time the fragment resumes.
        Analytics.getInstance().trackScreenView("Sales Order Draft");
    }

}
