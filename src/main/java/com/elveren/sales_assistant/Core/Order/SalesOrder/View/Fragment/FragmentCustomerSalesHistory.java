/*
 * Shows one customer's past sales orders as a list of order headers whose lines can be expanded or
 * collapsed together. On creation it reads the customer name from the fragment arguments and
 * fetches a "Customer Sales History" report for that name through OrderViewModel. getProducts and
 * setOrderItem then regroup the flat report rows into header items, and each header carries its
 * lines as built by getOrder. The Expand All button rebuilds the adapter over the same grouped
 * list, passing the button's current label, and then flips the label. orderItemList stays null
 * when the report is empty, and that null is what the click handler checks.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.CustomerSalesHistoryAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;
import java.util.Objects;

public class FragmentCustomerSalesHistory extends Fragment implements View.OnClickListener {

    private View rootView;
    private Button btnExpandAll;
    private  OrderViewModel objOrderViewModel;
    /**
     * Grouped header items built from orderList. It stays null until a non-empty report arrives
     * and is read by onClick and handleView.
     */
    private ArrayList<OrderItem> orderItemList;
    /**
     * Flat report rows, one per order line, as returned by getProductReport. The empty list set in
     * initVariable is replaced when the report is loaded.
     */
    private ArrayList<OrderItem> orderList;
    private TextView tvCustomerName, tvNoCustomerHistory;
    private RecyclerView rvCustomerSalesHistory;
    private Bundle bundle;
    /**
     * Customer whose history is shown. It stays null when the arguments lack "party_name" and is
     * then passed as null to the report query.
     */
    private String customerName;
    private FragmentHelper objFragmentHelper;
    private CustomerSalesHistoryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_customer_sales_history, container, false);
        onCreate();
        return rootView;
    }

    /**
     * The order of these calls matters. The views must be found before getBundleData writes the
     * name into tvCustomerName. The view model and customer name must both exist before
     * showCustomerSalesHistory queries the report.
     */
    private void onCreate() {
        setActionBar();
        initVariable();
        initObject();
        initializeView();
        getBundleData();
        showCustomerSalesHistory();

    }

    private void initObject() {
        objFragmentHelper = new FragmentHelper(getContext());
        objOrderViewModel = new OrderViewModel(getActivity());
        objFragmentHelper.replaceHamburgerIcon(getActivity());
    }

    private void initVariable() {

        orderList = new ArrayList<>();
    }

    private void setActionBar() {
        // Takes the action bar from the static MainActivity.instance, so that field must already
        // be set when this fragment builds its view.
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.customer_sales_history));
    }

    private void getBundleData() {

        if (getArguments() != null) {
            bundle = getArguments();
            // Without this key customerName keeps its prior value, but setData still writes it to
            // the label.
            if (bundle.containsKey("party_name")) {
                customerName = bundle.getString("party_name");
            }
            setData();
        }
    }

    private void setData() {
        tvCustomerName.setText(customerName);
    }

    private void showCustomerSalesHistory() {
        // Passes an empty product name together with the customer name. Each returned row is read
        // below for its order series, number, date, currency, item, quantity, rate and unit.
        orderList = objOrderViewModel.getProductReport("Customer Sales History", "", customerName);
        // With no rows the empty-state text replaces the list, and orderItemList stays null.
        if (orderList.size() == 0) {
            tvNoCustomerHistory.setVisibility(View.VISIBLE);
            rvCustomerSalesHistory.setVisibility(View.GONE);
        } else {
           orderItemList=getProducts(orderList);
            rvCustomerSalesHistory.setVisibility(View.VISIBLE);
            tvNoCustomerHistory.setVisibility(View.GONE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setAutoMeasureEnabled(true);
            rvCustomerSalesHistory.setLayoutManager(linearLayoutManager);
            rvCustomerSalesHistory.setHasFixedSize(true);
            // The empty third argument is the label before any expand or collapse. handleView
            // later passes the button text instead.
            adapter = new CustomerSalesHistoryAdapter(getActivity(), orderItemList,"");
            rvCustomerSalesHistory.setAdapter(adapter);
        }
    }

    // Groups the report rows into one header item per order, each holding its order lines
    private ArrayList<OrderItem> getProducts(ArrayList<OrderItem> orderList) {
        OrderItem setGetOrderItem;
        ArrayList<OrderItem> listItem = new ArrayList<>();

        // Example with rows A1, A2, B1, where A and B are orders. Counter 0 adds header A with
        // lines A1 and A2. At counter 1, A is built again, setOrderItem removes the previous A,
        // and the new one is added, leaving [A]. Counter 2 adds B, giving [A, B]. Only the last
        // entry is compared, so an order whose rows are not adjacent gets one header per run, and
        // each of those headers lists all its lines.
        for (int counter=0; counter< orderList.size(); counter++) {

            setGetOrderItem = new OrderItem();
            // Whichever branch runs, the row yields a header and an add. Repeated orders are
            // merged by the removal inside setOrderItem.
            if (counter + 1 >= orderList.size()) {
                setGetOrderItem = setOrderItem(orderList, listItem, counter);
                listItem.add(setGetOrderItem);
            }
            else {
                if (orderList.get(counter).getOrderIdNo().equals(orderList.get(counter + 1).getOrderIdNo())) {
                    setGetOrderItem = setOrderItem(orderList, listItem, counter);
                    listItem.add(setGetOrderItem);

                }
                else {
                    setGetOrderItem = setOrderItem(orderList, listItem, counter);
                    listItem.add(setGetOrderItem);
                }
            }
        }

        return listItem;
    }

    /**
     * Builds a header item from the row at counter, holding all lines of that order. Has a
     * side effect: it removes the last entry of listItem when that entry has the same order
     * series and number, so the caller's add replaces it.
     */
    private OrderItem setOrderItem(ArrayList<OrderItem> orderList, ArrayList<OrderItem> listItem, int counter) {
        OrderItem setGetOrderItem;
        OrderItem orderItem;
        ArrayList<OrderItem> subList;
        setGetOrderItem = orderList.get(counter);
        orderItem = new OrderItem();
        // getOrder scans the whole report, so the header gets every line of this order, not only
        // the adjacent ones.
        subList = getOrder(orderList, setGetOrderItem.getOrderIdSeries(), setGetOrderItem.getOrderIdNo());
        orderItem.setCategoryHeader(true);
        orderItem.setSubOrder(subList);
        orderItem.setOrderIdSeries(setGetOrderItem.getOrderIdSeries());
        orderItem.setOrderIdNo(setGetOrderItem.getOrderIdNo());
        // Header date and currency come from the row at counter. For several rows of one order,
        // only the header built last survives.
        orderItem.setOrderDate(setGetOrderItem.getOrderDate());
        orderItem.setCurrencySymbol(setGetOrderItem.getCurrencySymbol());
        if(listItem.size() > 0) {

            // The series is compared with Objects.equals, so a null series on both sides counts as
            // a match. The number is compared with equals on the stored value.
            if (listItem.get(listItem.size() - 1).getOrderIdNo().equals(orderItem.getOrderIdNo())
                    && Objects.equals(listItem.get(listItem.size() - 1).getOrderIdSeries(), orderItem.getOrderIdSeries())) {
                listItem.remove(listItem.size() - 1);
            }
        }
        return orderItem;
    }

    /**
     * Matches on order series and number, scanning the whole list. Each line copies just item, quantity,
     * rate and unit into a new OrderItem.
     */
    private ArrayList<OrderItem> getOrder(ArrayList<OrderItem> orderList, String orderIdSeries, Integer orderIdNo) {
        OrderItem objSetGetOrderItem;
        ArrayList<OrderItem> list = new ArrayList<>();
        for (int count = 0; count < orderList.size(); count++) {
            if (orderList.get(count).getOrderIdNo().equals(orderIdNo)) {
                if (Objects.equals(orderList.get(count).getOrderIdSeries(), orderIdSeries)) {
                    objSetGetOrderItem = new OrderItem();
                    // Date, currency and order ids are not copied into the line items; only the
                    // header carries them.
                    objSetGetOrderItem.setOrderItem(orderList.get(count).getOrderItem());
                    objSetGetOrderItem.setOrderQty(orderList.get(count).getOrderQty());
                    objSetGetOrderItem.setOrderRate(orderList.get(count).getOrderRate());
                    objSetGetOrderItem.setUnitOfMeasurement(orderList.get(count).getUnitOfMeasurement());
                    list.add(objSetGetOrderItem);
                }
            }
        }
        return list;
    }

    private void initializeView() {

        tvCustomerName = (TextView) rootView.findViewById(R.id.tv_customer_name);
        rvCustomerSalesHistory = (RecyclerView) rootView.findViewById(R.id.rv_customer_sales_history);
        tvNoCustomerHistory= (TextView) rootView.findViewById(R.id.tv_no_customer_history);
        btnExpandAll = (Button) rootView.findViewById(R.id.buttonExpandAll);
        btnExpandAll.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The button text is the only expand or collapse state this fragment keeps, and it decides
        // which action runs.
        String buttonLabel=btnExpandAll.getText().toString().trim();
        // A null or empty list means the report had no rows, so a toast is shown instead of
        // toggling.
        if(orderItemList!=null && orderItemList.size()>0) {

            if (buttonLabel.equals(getActivity().getString(R.string.Expand_All))) {
                handleView("expand");
            } else if (btnExpandAll.getText().toString().trim().equals(getActivity().getString(R.string.Collapse_All))) {
                handleView("collapse");
            }
        }
        else {
            Toast.makeText(getActivity(),getActivity().getString(R.string.btn_expand_toast),Toast.LENGTH_LONG).show();
        }

    }

    private void handleView(String key) {


        // Every toggle re-applies list visibility and a fresh layout manager before a new adapter
        // is set.
        rvCustomerSalesHistory.setVisibility(View.VISIBLE);
        tvNoCustomerHistory.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setAutoMeasureEnabled(true);
        rvCustomerSalesHistory.setLayoutManager(linearLayoutManager);
        rvCustomerSalesHistory.setHasFixedSize(true);
        switch (key) {
            case "expand":
                // The label is read before the setText below. The adapter therefore receives the
                // Expand All text when expanding and the Collapse All text when collapsing.
                String buttonLabel=btnExpandAll.getText().toString().trim();
                adapter = new CustomerSalesHistoryAdapter(getActivity(), orderItemList, buttonLabel);
                btnExpandAll.setText(R.string.Collapse_All);
                break;
            case "collapse":
                String collapseLabel=btnExpandAll.getText().toString().trim();
                adapter = new CustomerSalesHistoryAdapter(getActivity(),orderItemList,collapseLabel);
                btnExpandAll.setText(R.string.Expand_All);
                break;
        }

        rvCustomerSalesHistory.setAdapter(adapter);

    }

    @Override
    public void onResume(){
        super.onResume();
        // Reports a screen view under this fixed name each time the fragment resumes.
        Analytics.getInstance().trackScreenView("Sales Order customer History");
    }

}
