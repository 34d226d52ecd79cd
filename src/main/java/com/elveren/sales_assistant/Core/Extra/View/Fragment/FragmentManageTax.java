/*
 * Shows the tax rates returned by the order view model's "distinct" tax collection as a list under
 * a header, or a no-tax message when that collection is empty. onCreateView sets up the shared
 * MainActivity action bar, binds the three views, creates the view models and helpers, and then
 * calls showTaxData for the first fill. reload can be called later to query again and rebind the
 * list; it uses the same view fields, so onCreateView must have run first.
 */
package com.elveren.sales_assistant.Core.Extra.View.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter.TaxClassSpinnerAdapter;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.View.Adapter.TaxAdapter;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClass;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClassRate;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class FragmentManageTax extends Fragment {
    private View rootView;
    private FragmentHelper objFragmentHelper;
    private TaxAdapter taxAdapter;
    private TaxClassSpinnerAdapter taxClassAdapter;
    private ArrayList<TaxClass> taxClassList;
    private ExtraViewModel objExtraViewModel;
    private ProductViewModel objProductViewModel;
    private LinearLayout llHeaderTaxView;
    private ListView llTaxListView;
    private DatabaseHandler objDatabaseHandler;
    private TextView tvNoTaxTag;
    private OrderViewModel objOrderViewModel;
    private Integer taxClassId;
    private String taxClassName;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view itself.
        rootView = inflater.inflate(R.layout.fragment_tax, container, false);

        // Reads the bar through the static MainActivity.instance rather than getActivity(), so
        // that activity must already exist and have a support action bar.
        final ActionBar actionBar = MainActivity.instance.getSupportActionBar();

        // disable the custom view
        actionBar.setDisplayShowCustomEnabled(false);

        //Make ActionBar Home Clickable as UP navigation
        actionBar.setDisplayHomeAsUpEnabled(true);

        //allow title to be displayed
        actionBar.setDisplayShowTitleEnabled(true);

        // Show title
        actionBar.setTitle(getString(R.string.manage_tax));

        MainActivity.instance.getSupportActionBar()
                .setTitle(getString(R.string.manage_tax));

        // Must run after inflation, because it looks views up in rootView, and before showTaxData,
        // which changes their visibility.
        initVariable();

        setHasOptionsMenu(true);

        objDatabaseHandler = new DatabaseHandler(getActivity());

        objFragmentHelper = new FragmentHelper(getActivity());

        objExtraViewModel = new ExtraViewModel(getActivity());


        objFragmentHelper.replaceHamburgerIcon(getActivity());

        taxClassList = new ArrayList<>();

        objProductViewModel = new ProductViewModel(getActivity());

        objOrderViewModel = new OrderViewModel(getActivity());

        // Runs last because it needs objOrderViewModel, which is created on the line above.
        showTaxData();

        return rootView;
    }

    /**
     * Queries the collection once: a non-empty result shows the list and header, hides the message
     * and binds a new TaxAdapter; an empty result hides both list views and shows the message, and
     * no adapter is bound.
     */
    private void showTaxData() {

        ArrayList<TaxClassRate> taxClassRateList = objOrderViewModel.getTaxCollection("distinct");

        if (taxClassRateList.size() > 0) {
            llTaxListView.setVisibility(View.VISIBLE);
            llHeaderTaxView.setVisibility(View.VISIBLE);
            tvNoTaxTag.setVisibility(View.GONE);

            taxAdapter = new TaxAdapter(getActivity(),
                    R.layout.adapter_manage_tax, taxClassRateList);

            llTaxListView.setAdapter(taxAdapter);
        } else {
            tvNoTaxTag.setVisibility(View.VISIBLE);
            llHeaderTaxView.setVisibility(View.GONE);
            llTaxListView.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the three views in rootView; every later visibility change depends on these fields
     * being set.
     */
    private void initVariable() {

        llTaxListView = rootView.findViewById(R.id.tax_list);

        llHeaderTaxView = rootView.findViewById(R.id.header_tax);

        tvNoTaxTag = rootView.findViewById(R.id.no_tax);

    }


    /**
     * Runs the query again and rebuilds the adapter on the caller's thread, then rebinds on the UI
     * thread; visibility follows the same empty and non-empty rule as showTaxData.
     */
    public void reload() {

        objOrderViewModel = new OrderViewModel(MainActivity.instance);

        final ArrayList<TaxClassRate> taxClassRateList = objOrderViewModel.getTaxCollection("distinct");

        Log.d("filteredList_if","taxclass"+taxClassRateList.size());

        taxAdapter = new TaxAdapter(MainActivity.instance,
                    R.layout.adapter_manage_tax, taxClassRateList);

        // Gives the adapter the same list it was just constructed with.
        taxAdapter.initializePartyList(taxClassRateList);

        // The query and the adapter build run on the caller's thread. Only the view updates and the
        // change notification are posted to the UI thread, where they belong.
        MainActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                llTaxListView.setAdapter(taxAdapter);
                // With a size of 0, the list and header get GONE and the message gets VISIBLE;
                // with a size of 2, the opposite happens.
                int listVisibility = taxClassRateList.size() > 0 ? View.VISIBLE : View.GONE;
                llTaxListView.setVisibility(listVisibility);
                llHeaderTaxView.setVisibility(listVisibility);
                tvNoTaxTag.setVisibility(listVisibility == View.VISIBLE ? View.GONE : View.VISIBLE);
                taxAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Records the screen view on every resume, including a return from the back stack, not only on
     * first creation.
     */
    @Override
    public void onResume() {
        super.onResume();
        Analytics.getInstance().trackScreenView("Manage Tax");
    }

}
