/*
 * Lists all goods inward transactions returned by ProductViewModel and offers a menu action that
 * opens an empty goods inward form. The view is built in one pass: the action bar is set up and
 * the options menu enabled, the view model is created, the views are bound and the list is loaded.
 * When the query returns no rows, the list keeps no adapter and a no-inward message is shown
 * instead.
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
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Adpater.AdapterGoodsInwardList;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * <h>GoodsInwardList</h>
 * GoodsInwardList fragment to show the list of goods inwards
 */
public class GoodsInwardList extends Fragment {

    private View rootView;
    private RecyclerView recyclerView;
    private ArrayList<StockTransaction> stockTransactionList;
    private AdapterGoodsInwardList adapter;
    private Menu menu;
    private ProductViewModel objProductViewModel;
    FragmentHelper objFragmentHelper;
    private TextView tvNoInward;

    /**
     * function to return View and we will do all the implementation in this function
     *
     * @param inflater           - Inflater
     * @param container          - ViewGroup
     * @param savedInstanceState - Bundle
     * @return View
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.goods_inward_list, container, false);
        objFragmentHelper = new FragmentHelper(getActivity());
        // FragmentHelper is created first so the menu handler can navigate once the menu is shown.
        onCreate();
        return rootView;
    }

    /**
     * Call the function required to create this layout
     */
    private void onCreate() {
        // The order matters: the view model and the views must exist before showInwardList queries
        // and fills them.
        setActionBar();
        initObject();
        initVariable();
        initView();
        showInwardList();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The add_payment item is reused here as the add-inward action and made visible for this
        // screen.
        menu.findItem(R.id.add_payment).setVisible(true);
        this.menu = menu;
        // Posting defers the lookup until the menu's item view has been laid out in the activity,
        // so findViewById can find it.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View view = MainActivity.instance.findViewById(R.id.add_payment);
                if (view != null) {
                    view.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Returning false leaves the long press unconsumed, so the default
                            // long-click handling still applies.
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
            case R.id.add_payment:
                /**
                 * Navigate to Goods Inward fragment
                 */
                objFragmentHelper.navigateView("goods_inward", null);
                break;
        }
        // Returns true for every item, so no menu selection reaches other handlers.
        return true;
    }

    /**
     * function to show the inward list
     */
    private void showInwardList() {
        try {
            // The query takes the transaction type Inward here, whereas the detail screen passes a
            // different argument to fetch records by prefix and series.
            stockTransactionList = objProductViewModel.getStockTransactionList("Inward");
            Log.d("stockTransactionList", ":" + stockTransactionList);
            if (stockTransactionList.size() > 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                linearLayoutManager.setAutoMeasureEnabled(true);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setHasFixedSize(true);
                adapter = new AdapterGoodsInwardList(getContext(), stockTransactionList);
                recyclerView.setAdapter(adapter);
                tvNoInward.setVisibility(View.GONE);

            } else {
                // The list keeps no adapter and the message takes its place.
                tvNoInward.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * function to initialize layout view
     */
    private void initView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.goods_inward_list);
        tvNoInward = (TextView) rootView.findViewById(R.id.tv_noInward);
    }

    /**
     * initialization of variables
     */
    private void initVariable() {
        stockTransactionList = new ArrayList<>();
    }

    /**
     * function to initialize all the Object in this function
     */
    private void initObject() {
        objProductViewModel = new ProductViewModel(getActivity());
    }

    /**
     * Set the action bar title
     */
    private void setActionBar() {
        // Without this call the fragment would receive no onCreateOptionsMenu or
        // onOptionsItemSelected callbacks.
        setHasOptionsMenu(true);
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.goods_inward_list));
        MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.goods_inward_list));
    }

    /**
     * Implement to On Resume Method
     */
    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen view under the name goods_inward_list each time the list is resumed.
        Analytics.getInstance().trackScreenView("goods_inward_list");
    }
}
