/*
 * Lists every stock transaction of type "Outward" and adds an action-bar entry for creating a new
 * one. onCreateView builds the FragmentHelper, then onCreate sets the action bar (which also
 * enables the options menu), prepares fields and views, and loads the list from ProductViewModel
 * into a RecyclerView. When the list is empty, only the "no outward" message is shown. Choosing
 * the add_payment menu item opens the delivery_memo screen with no arguments.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.StockTransaction;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Adpater.AdapterDeliveryMemoList;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class DeliveryMemoList extends Fragment{

    private View rootView;
    private ProductViewModel objProductViewModel;
    private RecyclerView recyclerView;
    private TextView tvNoOutward;
    private AdapterDeliveryMemoList adapter;
    private ArrayList<StockTransaction> stockTransactionList;
    private Menu menu;
    FragmentHelper objFragmentHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.delivery_memo_list, container, false);
        // Built before onCreate so the menu handler can always navigate.
        objFragmentHelper = new FragmentHelper(getActivity());
        onCreate();
        return rootView;
    }


    /**
     * initVariable must create the view model and initView must bind views before showDeliveryList
     * uses both.
     */
    private void onCreate() {
        setActionBar();
        initObject();
        initVariable();
        initView();
        showDeliveryList();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The add_payment item must already exist in the menu passed in; this fragment inflates no
        // menu of its own, so a missing item would throw here.
        menu.findItem(R.id.add_payment).setVisible(true);
        this.menu=menu;
        // Posting defers the lookup until the menu's action view has been laid out; before that,
        // findViewById can return null.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View addView =MainActivity.instance.findViewById(R.id.add_payment);
                if(addView !=null)
                    addView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Returning false leaves the long press unconsumed.
                            return false;
                        }
                    });
            }});
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.add_payment:
                // A null bundle opens the entry screen with no flag, prefix or series, so it does
                // not load an existing transaction.
                objFragmentHelper.navigateView("delivery_memo", null);
                break;
        }
        // Returns true for every item, including ids not handled above.
        return true;
    }

    /*** Show list of added transactions */
    private void showDeliveryList() {
        try {
            stockTransactionList = objProductViewModel.getStockTransactionList("Outward");
            Log.d("stockTransactionList", ":" + stockTransactionList);

            // On an empty list, no adapter or layout manager is attached, and only the message is
            // made visible.
            if (stockTransactionList.size() > 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                // Lets the LinearLayoutManager measure its children when the RecyclerView wraps
                // its content.
                linearLayoutManager.setAutoMeasureEnabled(true);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setHasFixedSize(true);
                adapter = new AdapterDeliveryMemoList(getContext(), stockTransactionList);
                recyclerView.setAdapter(adapter);
                tvNoOutward.setVisibility(View.GONE);
            } else {
                tvNoOutward.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    private void initView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.delivery_memo_list);
        tvNoOutward = (TextView) rootView.findViewById(R.id.tv_noOutward);
    }


    private void initVariable() {
        objProductViewModel = new ProductViewModel(getActivity());
    }

    private void initObject() {
        stockTransactionList = new ArrayList<>();
    }

    /*** set action bar */
    private void setActionBar() {
        // Without this call, onCreateOptionsMenu is never invoked for this fragment.
        setHasOptionsMenu(true);
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.delivery_memo_list));
        MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.delivery_memo_list));
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.getInstance().trackScreenView("delivery_memo_list");
    }
}
