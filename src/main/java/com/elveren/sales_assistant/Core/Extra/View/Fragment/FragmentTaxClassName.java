/*
 * Builds the tax management list. Tax rate rows from OrderViewModel are sorted by class name and
 * grouped into one TaxClass per run of equal names. Every class from ProductViewModel that is not
 * already present is then appended with an empty rate list. The grouped result is held in
 * taxClassList, the same list object that is extended and handed to TaxClassNameAdapter, and
 * getIndex later searches it. onCreateView must create the view models and look up the views
 * before showTaxClassNameList runs.
 */
package com.elveren.sales_assistant.Core.Extra.View.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.View.Adapter.TaxClassNameAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClass;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClassRate;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FragmentTaxClassName extends Fragment {

    public TaxClassNameAdapter adapter;
    /**
     * Replaced by the result of getTaxCollection, then sorted in place by sortTaxClassRateList.
     */
    ArrayList<TaxClassRate> taxClassRateList;
    private View rootView;
    private RecyclerView rvTaxClassName;
    private TextView noTaxClass;
    private LinearLayout llTaxClassList;
    private OrderViewModel objOrderViewModel;
    /**
     * Assigned by sortTaxClassRateList and then extended by bindTaxClassRateList, since both work
     * on the same list object. getIndex reads it.
     */
    private ArrayList<TaxClass> taxClassList;
    private ProductViewModel objProductViewModel;

    public FragmentTaxClassName() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_tax_class_name, container, false);
        // The title is set on MainActivity's action bar through its static instance.
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.manage_tax));
        MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.manage_tax));

        setHasOptionsMenu(true);


        taxClassList = new ArrayList<>();
        taxClassRateList = new ArrayList<>();
        // The view models are created before showTaxClassNameList, which calls both of them.
        initVariable();
        initializeView();
        showTaxClassNameList();
        return rootView;
    }

    private void initializeView() {
        rvTaxClassName = (RecyclerView) rootView.findViewById(R.id.rv_tax_class_name);
        noTaxClass = (TextView) rootView.findViewById(R.id.no_tax_class);
        llTaxClassList = (LinearLayout) rootView.findViewById(R.id.ll_tax_class_list);
    }

    private void showTaxClassNameList() {
        try {
            taxClassRateList = objOrderViewModel.getTaxCollection("");
            ArrayList<TaxClass> classList =objProductViewModel.getAllTaxClass();

            // The list appears only when at least one rate row exists. With no rows, the
            // no-tax-class message is shown even if getAllTaxClass returned classes, because those
            // classes are merged in only in this branch.
            if (taxClassRateList.size() > 0) {
                llTaxClassList.setVisibility(View.VISIBLE);
                noTaxClass.setVisibility(View.GONE);
                rvTaxClassName.setVisibility(View.VISIBLE);

                ArrayList<TaxClass> filteredList = sortTaxClassRateList(taxClassRateList);

                // Classes with no rate rows are appended after the sorted groups, so they keep the
                // order in which getAllTaxClass returned them.
                filteredList = bindTaxClassRateList(classList, filteredList);

                Log.d("filteredList","taxclass"+filteredList.size());

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                linearLayoutManager.setAutoMeasureEnabled(true);
                rvTaxClassName.setLayoutManager(linearLayoutManager);
                rvTaxClassName.setHasFixedSize(true);
                adapter = new TaxClassNameAdapter(getActivity(), filteredList);
                rvTaxClassName.setAdapter(adapter);
            } else {
                noTaxClass.setVisibility(View.VISIBLE);
                llTaxClassList.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For each class from the database, adds a copy holding only its id, its name and an empty
     * rate list, but only when no entry in filteredList has exactly the same name
     * (case-sensitive). filteredList is changed in place and also returned.
     */
    private ArrayList<TaxClass> bindTaxClassRateList(ArrayList<TaxClass> classList, ArrayList<TaxClass> filteredList) {

        for(int counter=0; counter<classList.size(); counter++){
            Boolean isExistInFilterList = checkIfTaxClassExists(filteredList, classList.get(counter).getName());

           if(!isExistInFilterList){
               TaxClass  taxClass = new TaxClass();
               taxClass.setId(classList.get(counter).getId());
               taxClass.setName(classList.get(counter).getName());

               ArrayList<TaxClassRate> rateList = new ArrayList<>();
               taxClass.setTaxClassRateList(rateList);

               filteredList.add(taxClass);

           }
        }

        return filteredList;
    }

    /**
     * A linear scan that keeps going after a match and returns true if any name equals the given
     * one exactly.
     */
    private Boolean checkIfTaxClassExists(ArrayList<TaxClass> filteredList, String name) {
        Boolean isExist= false;

        for(int count=0; count<filteredList.size(); count++){
            if(filteredList.get(count).getName().equals(name)){
                isExist = true;
            }
        }

        return isExist;
    }

    /**
     * Sorts the rows in place ignoring case, then walks them and closes a group whenever the next
     * row's class name differs or the last row is reached. For example, sorted rows A:r1, A:r2,
     * B:r3 close group A with [r1, r2] at index 1 and group B with [r3] at index 2. Rows with an
     * empty class name or id are skipped, and empty names sort first.
     */
    private ArrayList<TaxClass> sortTaxClassRateList(ArrayList<TaxClassRate> taxClassRateList) {
        Collections.sort(taxClassRateList, new Comparator<TaxClassRate>() {
            @Override
            public int compare(TaxClassRate obj1, TaxClassRate obj2) {
                return obj1.getTaxClassName().compareToIgnoreCase(obj2.getTaxClassName());
            }

            @Override
            public boolean equals(Object obj) {
                return false;
            }
        });
        Log.d("taxClassRateList", "::" + taxClassRateList.size());
        TaxClass objTaxClass = new TaxClass();
        ArrayList<TaxClassRate> rateList = new ArrayList<>();
        taxClassList = new ArrayList<>();
        for (int count = 0; count < taxClassRateList.size(); count++) {
            if (!(taxClassRateList.get(count).getTaxClassName().equals("")) && !(taxClassRateList.get(count).getTaxClassId().equals(""))) {
                // getRateList appends to rateList and returns that same list, so subList is the
                // group that is still accumulating.
                ArrayList<TaxClassRate> subList = getRateList(taxClassRateList.get(count), rateList);
                if (taxClassRateList.size() - 1 == count) {
                    objTaxClass.setName(taxClassRateList.get(count).getTaxClassName());
                    objTaxClass.setId(Integer.valueOf(taxClassRateList.get(count).getTaxClassId()));
                    objTaxClass.setTaxClassRateList(subList);
                    taxClassList.add(objTaxClass);
                } else {
                    // Looks one row ahead. A new TaxClass and rate list are started only after the
                    // current group has been added.
                    if (!(taxClassRateList.get(count).getTaxClassName().equals(taxClassRateList.get(count + 1).getTaxClassName()))) {
                        objTaxClass.setName(taxClassRateList.get(count).getTaxClassName());
                        objTaxClass.setId(Integer.valueOf(taxClassRateList.get(count).getTaxClassId()));
                        objTaxClass.setTaxClassRateList(subList);
                        taxClassList.add(objTaxClass);
                        // Fresh objects are needed so the next group does not share the list or
                        // the TaxClass that was just added.
                        rateList = new ArrayList<>();
                        objTaxClass = new TaxClass();
                        rateList = new ArrayList<>();
                    }
                }
            }
        }
        return taxClassList;
    }

    /**
     * A row without a tax name contributes an empty TaxClassRate, so its class still forms a
     * group. Otherwise the row's fields are copied into a new object.
     */
    private ArrayList<TaxClassRate> getRateList(TaxClassRate taxClassRate, ArrayList<TaxClassRate> rateList) {
        TaxClassRate objTaxClassRate = new TaxClassRate();
        if ((taxClassRate.getTaxName() == null) || taxClassRate.getTaxName().equals("")) {
            rateList.add(objTaxClassRate);
        } else {
            objTaxClassRate.setId(taxClassRate.getId());
            objTaxClassRate.setProductCode(taxClassRate.getProductCode());
            objTaxClassRate.setCity(taxClassRate.getCity());
            objTaxClassRate.setPostCode(taxClassRate.getPostCode());
            objTaxClassRate.setPriority(taxClassRate.getPriority());
            objTaxClassRate.setCountryCode(taxClassRate.getCountryCode());
            objTaxClassRate.setRegionCode(taxClassRate.getRegionCode());
            objTaxClassRate.setTaxClassId(taxClassRate.getTaxClassId());
            objTaxClassRate.setTaxClassName(taxClassRate.getTaxClassName());
            objTaxClassRate.setTaxName(taxClassRate.getTaxName());
            objTaxClassRate.setTaxRate(taxClassRate.getTaxRate());
            rateList.add(objTaxClassRate);
        }
        return rateList;
    }

    /**
     * Returns the index of the last class whose name either equals the class_spinner_item1 string
     * or matches taxClassName ignoring case, or 0 when none does. For [X, item1, Y] and "y" the
     * result is 2, but for "x" it is 1, because the item1 entry comes later. It needs onCreateView
     * to have run, since taxClassList is first assigned there.
     */
    public int getIndex(String taxClassName) {
        int index = 0;
        for (int counter = 0; counter < taxClassList.size(); counter++) {
            if (taxClassList.get(counter).getName().equals(getActivity().getString(R.string.class_spinner_item1))) {
                index = counter;
            } else if (taxClassList.get(counter).getName().equalsIgnoreCase(taxClassName)) {
                index = counter;
            }
        }
        return index;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("FTCN", "aa_onResume ");
        // Each resume records a view of the tax_class_name screen.
        Analytics.getInstance().trackScreenView("tax_class_name");

    }

    private void initVariable() {
        objOrderViewModel = new OrderViewModel(getActivity());
        objProductViewModel= new ProductViewModel(getActivity());
    }
}
