/*
 * Builds the quote list screen. onCreateView sets the shared MainActivity action bar to a plain
 * title with a back arrow, creates the helpers, binds the views and then fills the list, in that
 * order. showQuoteList reads quotes from OrderViewModel and either shows them in a RecyclerView
 * through QuoteAdapter or shows the empty-state text instead. The options menu shows the
 * add_payment item, and selecting it logs an analytics event and navigates to the "Standard Order
 * Form" screen. onResume reports a screen view each time the fragment comes back to the
 * foreground.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.QuoteAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * Displays the list of quotes.
 */
public class FragmentQuoteList extends Fragment {
   
    //Views
    private TextView tvNoQuote;
    private View rootView;
    private RecyclerView rvQuoteList;
    private RelativeLayout rlMainLayout;
    
    //Variable
    private ArrayList<Order> quoteList;
    
    //Class Object
    private DatabaseHandler objDatabseHandler;
    private OrderViewModel objOrderViewModel;
    private FragmentHelper objFragmentHelper;
   
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_quote_list, container, false);
        setHasOptionsMenu(true);
        // MainActivity.instance is a static reference that can be null, so the action bar is only
        // configured when an activity instance is registered.
        if (MainActivity.instance != null) {
            ActionBar actionBar = MainActivity.instance.getSupportActionBar();
            actionBar.setDisplayShowCustomEnabled(false); //hide custom view
            actionBar.setDisplayHomeAsUpEnabled(true); //left arrow
            actionBar.setDisplayShowTitleEnabled(true); //set title enable
            actionBar.setTitle(getString(R.string.quote_list)); //set title
            MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.quote_list));
        }
        setHasOptionsMenu(true);
        quoteList = new ArrayList<>();
        objDatabseHandler = new DatabaseHandler(getActivity());
        objFragmentHelper = new FragmentHelper(getActivity());
       
        //set hamburger icon
        objFragmentHelper.replaceHamburgerIcon(getActivity());
        objOrderViewModel = new OrderViewModel(getActivity());
        // initView must run before showQuoteList, because showQuoteList uses the view fields that
        // initView assigns.
        initView();
        showQuoteList();
        setHasOptionsMenu(true);
        return rootView;
    }

    /**
     * OnCreateOptionMenu
     * @param menu
     * @param inflater
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // The add_payment item comes from the activity's menu, which this fragment only makes
        // visible, so the id must exist there or findItem returns null.
        menu.findItem(R.id.add_payment).setVisible(true);
        //Set the long click listener of the add item once the menu is laid out
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                //Add payment item
                View v = MainActivity.instance.findViewById(R.id.add_payment);
                if (v != null)
                {
                    //Invoked when user long clicks on add
                    v.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v)
                        {
                            // Returning false leaves the long click unconsumed, so the platform's
                            // default long-press handling still runs.
                            return false;
                        }
                    });
                }
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // Only add_payment has an action, and every other id falls through without doing anything.
        switch (id)
        {
            case R.id.add_payment:{
                // Track event
                Analytics.getInstance().trackEvent("Quote", "Add", "Standard Order Form", 1L);
                objFragmentHelper.navigateView("Standard Order Form", null);
                break;
            }
            default:
                break;
        }
        // True is returned for every item, including ids this fragment has no case for.
        return true;
    }
    private void showQuoteList() {
        quoteList = objOrderViewModel.getQuoteList();
        // A null result and an empty list both lead to the empty state, so the list area is shown
        // only when there is at least one quote.
        if (quoteList != null && quoteList.size() > 0) {
            tvNoQuote.setVisibility(View.GONE);
            rlMainLayout.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            rvQuoteList.setLayoutManager(linearLayoutManager);
            // A new adapter is built from the latest list on each call, so calling this again
            // reloads whatever the view model returns at that time.
            QuoteAdapter quoteAdapter = new QuoteAdapter(getActivity(), quoteList);
            rvQuoteList.setAdapter(quoteAdapter);
        } else {
            rlMainLayout.setVisibility(View.GONE);
            //if list is empty
            tvNoQuote.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Initilize the view of fragment view
     */
    private void initView() {
        tvNoQuote = (TextView) rootView.findViewById(R.id.not_quote);
        rvQuoteList = (RecyclerView) rootView.findViewById(R.id.quote_list);
        rlMainLayout = (RelativeLayout) rootView.findViewById(R.id.main_relative);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Send screen view
        Analytics.getInstance().trackScreenView("quote_list");
    }

}
