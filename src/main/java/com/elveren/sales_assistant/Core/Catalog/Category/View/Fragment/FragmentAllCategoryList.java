/*
 * Builds the catalog screen. It sets up the action bar, loads all categories, puts a synthetic
 * all-products entry in front of them, and shows them through one adapter whose layout depends on
 * isGridView. The grid button flips isGridView and rebuilds both the layout manager and the
 * adapter. The search box sends its text to whichever adapter is current, and setAdapter reapplies
 * the current query, so switching layouts keeps the filter.
 */
package com.elveren.sales_assistant.Core.Catalog.Category.View.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Catalog.Category.View.Adapter.AdapterCatelogGridList;
import com.elveren.sales_assistant.Core.Catalog.Category.ViewModel.CategoryViewModel;
import com.elveren.sales_assistant.Core.DashBoard.Model.Entity.SetGetCategories;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * The catalog: every category, led by an all-products entry, as a grid of tiles or a list with a
 * search box. A tap opens that category's product list.
 */
public class FragmentAllCategoryList extends Fragment implements View.OnClickListener, SearchView.OnQueryTextListener {
    private RecyclerView rvCategory;
    private Button btnGrid;
    private SearchView searchView;
    private ArrayList<SetGetCategories> categoryList;
    private AdapterCatelogGridList adapterCatelogGridList;
    /**
     * Starts true, so each newly created view opens as a two-column grid whatever was chosen
     * before.
     */
    private boolean isGridView = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_all_category_list, container, false);
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.catalog));
        new FragmentHelper(getActivity()).replaceHamburgerIcon(getActivity());

        categoryList = new CategoryViewModel(getActivity()).getAllCategory();
        // The adapter counts and opens this entry as all products.
        SetGetCategories allProducts = new SetGetCategories();
        allProducts.setCategoryName(getString(R.string.all_products));
        // Inserting at index 0 moves every loaded category down one position in the list the
        // adapter receives.
        categoryList.add(0, allProducts);

        rvCategory = rootView.findViewById(R.id.rv_list_grid);
        btnGrid = rootView.findViewById(R.id.btn_grid);
        btnGrid.setOnClickListener(this);
        // searchView must be assigned before setAdapter runs, since setAdapter reads its query.
        searchView = rootView.findViewById(R.id.search_category);
        searchView.setOnQueryTextListener(this);
        setAdapter();
        return rootView;
    }

    /**
     * AdapterCatelogGridList shows list rows when its row argument is 1 and grid tiles otherwise.
     */
    private void setAdapter() {
        if (isGridView) {
            rvCategory.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            adapterCatelogGridList = new AdapterCatelogGridList(getActivity(), categoryList, 2);
        } else {
            rvCategory.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapterCatelogGridList = new AdapterCatelogGridList(getActivity(), categoryList, 1);
        }
        rvCategory.setAdapter(adapterCatelogGridList);
        // Reapplies the text already in the box to the new adapter; e.g. after typing "dai" in the
        // grid and switching to the list, only the matching categories stay shown.
        adapterCatelogGridList.filter(searchView.getQuery().toString());
    }

    @Override
    public void onClick(View v) {
        // Toggles between grid and list; the button shows the current mode.
        isGridView = !isGridView;
        btnGrid.setBackground(getResources().getDrawable(isGridView ? R.drawable.l_grid_248 : R.drawable.l_list_248));
        // The mode is changed by building a new adapter, so the previous adapter and its filter
        // state are dropped and only the query text carries over.
        setAdapter();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        searchView.clearFocus();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Reaches the adapter made by the latest setAdapter call, since that field is replaced on
        // every toggle.
        adapterCatelogGridList.filter(newText);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen name is reported on every resume, not only on first creation.
        Analytics.getInstance().trackScreenView("FragemntAllCategory");
    }
}
