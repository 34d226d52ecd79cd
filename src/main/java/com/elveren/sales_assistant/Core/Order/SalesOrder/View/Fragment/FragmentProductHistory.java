/*
 * Shows the order lines of one product for one customer, with the product chosen from a
 * ProductSpinner. The arguments supply the product to preselect and the customer name, and
 * oncreate then runs the first query. The Show button reruns the query with whatever product the
 * spinner holds at that moment. Each query asks OrderViewModel for a "Product History" report and
 * hands the rows to ProductHistoryAdapter, or shows the no-history text when there are none.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.ProductHistoryAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Report.View.Fragment.ProductSpinner;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class FragmentProductHistory extends Fragment implements View.OnClickListener {
    private View rootView;
    public static Button btnShow;
    private RecyclerView recyclerView;
    private ProductSpinner productSpinner;
    private TextView tvCustomerName, tvNoHistory;
    private OrderViewModel objOrderViewModel;
    private ArrayList<OrderItem> orderList;
    private FragmentHelper objFragmentHelper;
    private Bundle bundle;
    /**
     * Each query overwrites this with the selected product's short name, so the argument value
     * only serves to preselect the spinner.
     */
    private String productName;
    private String customerName;
    private ProductHistoryAdapter productHistoryAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_product_history, container, false);
        oncreate();
        return rootView;
    }

    /**
     * initializeView must run before getBundleData, because setData writes to the spinner and the
     * label. Both must come before showProductHistory, which reads the spinner and customerName.
     */
    private void oncreate() {
        setActionBar();
        initVariable();
        initObject();
        initializeView();
        getBundleData();
        showProductHistory();

    }

    private void initObject() {
        objFragmentHelper = new FragmentHelper(getContext());
        objFragmentHelper.replaceHamburgerIcon(getActivity());
        objOrderViewModel = new OrderViewModel(getContext());
    }

    private void initVariable() {

        orderList = new ArrayList<>();
    }

    private void setActionBar() {
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.product_history));
    }

    private void getBundleData() {
        if (getArguments() != null) {
            bundle = getArguments();
            // party_name is read only together with product_name. Without product_name,
            // customerName stays null, but setData still runs.
            if (bundle.containsKey("product_name")) {
                productName = bundle.getString("product_name");
                customerName = bundle.getString("party_name");
            }
            setData();
        }
    }

    private void setData() {
        productSpinner.setSelectedPosition(productName);
        tvCustomerName.setText(customerName);
    }

    private void showProductHistory() {
        // Reads the spinner's current item rather than productName, so the spinner's selection
        // decides which product is queried. The cast requires the spinner to hold Product items.
        Product objSetGetProduct = (Product) productSpinner.getItemAtPosition(productSpinner.getSelectedItemPosition());
        productName = objSetGetProduct.getShortName();
        orderList = objOrderViewModel.getProductReport("Product History", productName, customerName);
        if (orderList.size() == 0) {
            tvNoHistory.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            tvNoHistory.setVisibility(View.GONE);
            setAdapter();
        }
    }

    private void setAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // Builds a new adapter on each query, replacing the earlier list.
        productHistoryAdapter = new ProductHistoryAdapter(getActivity(), orderList);
        recyclerView.setAdapter(productHistoryAdapter);

    }

    private void initializeView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.product_name_list);
        tvCustomerName = (TextView) rootView.findViewById(R.id.tv_customer_name);
        productSpinner = (ProductSpinner) rootView.findViewById(R.id.productSpinner_report);
        tvNoHistory = (TextView) rootView.findViewById(R.id.tv_no_history);
        btnShow = (Button) rootView.findViewById(R.id.buttonShow);
        btnShow.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Reruns the query for the current spinner selection and the same customer.
        showProductHistory();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Reports a screen view under this fixed name each time the fragment resumes.
        Analytics.getInstance().trackScreenView("Sales Order Product History");
    }
}
