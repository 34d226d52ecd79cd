/*
 * Runs the inventory filter screen, which has two tabs, category and product code. Each tab loads
 * its values from a view model into a RecyclerView through FilterProductDataAdapter. Count badges
 * show how many values are chosen for a tab other than the one in front. The chosen filters live
 * in the static mSelectedFilter list, which is first filled from the fragment arguments. The
 * apply, close and clear actions set static flags on FragmentStock, and apply and close then pop
 * the back stack. onCreateView inflates the layout first, and the setup chain must bind the views
 * before it sets listeners, reads arguments or fills the list.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Catalog.Category.DataModel.CategoryData;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter.FilterProductDataAdapter;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Fragment.FragmentProductFilter;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.FilterKeyValue;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Handles clicks itself, so one onClick method serves both tab labels and all three buttons.
 */
public class FragmentInventoryFilterBy extends Fragment implements View.OnClickListener  {
    /**
     * Public and static, so it can be reached from outside this instance. It is replaced by a new
     * list on each view creation and on apply-with-nothing, close and clear all.
     */
    public static ArrayList<FilterKeyValue> mSelectedFilter;
    /**
     * Holds "category" or "productCode" to match the active tab. These are the same keys that
     * showFilterCount looks for in FilterKeyValue entries, and the value is passed to the adapter.
     */
    private String mFilterTypeKey = "";
    private Button mBtnApply, mBtnCancle, mBtnClearAll;
    /**
     * Copied from the "isFilter_apply" argument. The close button compares it with
     * "filterApplied", and clear all resets it to "" so a later close takes the plain branch.
     */
    private String mIsFilterApplied;

    private RecyclerView mRvFilterList;

    private View rootView;
    private ArrayList<String> mFilterTypeList;
    private TextView mTvCategory, mTvProductCode;
    private TextView sTvCategoryCount, sTvProductCodeCount;

    private FilterProductDataAdapter mFilterDataAdapter;
    private RelativeLayout mLlRecyclerView;

    private CategoryData mCategoryViewModel;
    private ProductViewModel mProductViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view must exist before onCreate runs, because every init step looks up widgets on
        // rootView.
        rootView = inflater.inflate(R.layout.inventory_filter_by, container, false);
        onCreate();

        return rootView;
    }

    /**
     * The order matters. initView binds the widgets that setClickListner and the list methods use.
     * initVariable must run before getBundleData, which adds to the new list. The last
     * showCategoryFilterList leaves the category tab selected even after getBundleData has shown
     * the product code tab.
     */
    private void onCreate() {
        setActionBar();
        initObject();
        initView();
        initVariable();
        setClickListner();
        getBundleData();
        showCategoryFilterList();

    }

    private void setActionBar() {
        // Relies on the static MainActivity.instance being set, and turns on the up arrow with
        // this screen's title.
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.inventory_filter_by));
        setHasOptionsMenu(true);
    }

    private void initView() {
        mRvFilterList = (RecyclerView) rootView.findViewById(R.id.list);
        initTextView();
        initButtonView();
        initRelativeLayout();
    }

    private void initVariable() {
        // Starts from an empty list each time the view is built, so selections only come back
        // through the "selected_filter" argument.
        mSelectedFilter = new ArrayList<FilterKeyValue>();
    }


    private void getBundleData() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            if (bundle.containsKey("selected_filter")) {
                // The serialized list is appended to the fresh list, not stored by reference.
                mSelectedFilter.addAll((ArrayList<FilterKeyValue>) bundle.getSerializable("selected_filter"));
                if (mSelectedFilter.size() > 0) {
                    for (int count = 0; count < mSelectedFilter.size(); count++) {
                    }
                }
                mIsFilterApplied = bundle.getString("isFilter_apply");
                // Shows the category tab and then the product code tab. Each pass fills the count
                // badges from the restored selections.
                showFilterList();

            }

        }
    }

    private void initTextView() {
        mTvCategory = (TextView) rootView.findViewById(R.id.tv_category);
        mTvProductCode = (TextView) rootView.findViewById(R.id.tv_productCode);
        sTvProductCodeCount=(TextView)rootView.findViewById(R.id.productCode_filter_count);
        sTvCategoryCount=(TextView)rootView.findViewById(R.id.category_filter_count);
    }

    private void setClickListner() {
        mTvCategory.setOnClickListener(this);
        mTvProductCode.setOnClickListener(this);
        mBtnApply.setOnClickListener(this);
        mBtnClearAll.setOnClickListener(this);
        mBtnCancle.setOnClickListener(this);
    }

    private void initButtonView() {
        mBtnApply = (Button) rootView.findViewById(R.id.btn_apply);
        mBtnCancle = (Button) rootView.findViewById(R.id.btn_close);
        mBtnClearAll = (Button) rootView.findViewById(R.id.btn_clear_all);
    }

    private void initRelativeLayout() {
        mLlRecyclerView = (RelativeLayout) rootView.findViewById(R.id.rl_recyclerView);
    }

    private void showFilterList() {
        showCategoryFilterList();
        showProductCodeFilterList();

    }

    public void initObject() {
        new FragmentHelper(getActivity()).replaceHamburgerIcon(getActivity());
        mCategoryViewModel = new CategoryData(getActivity());
        mProductViewModel = new ProductViewModel(getActivity());

    }

    @Override
    public void onClick(View v) {
        // Tab clicks only switch the shown list. The buttons change FragmentStock's static flags
        // before leaving.
        switch (v.getId()) {
            case R.id.tv_category:
                showCategoryFilterList();
                break;

            case R.id.tv_productCode:
                showProductCodeFilterList();
                break;

            case R.id.btn_apply:
                // Both branches set sIsFilterApply true and sIsfilterStored false and pop one
                // entry. With an empty selection the list is replaced and the pop runs without
                // checking getActivity().
                if (mSelectedFilter != null) {
                    if (mSelectedFilter.size() > 0) {
                        if (getActivity() != null) {
                            FragmentStock.sIsFilterApply = true;
                            FragmentStock.sIsfilterStored = false;

                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    } else {
                        FragmentStock.sIsFilterApply = true;
                        FragmentStock.sIsfilterStored = false;
                        mSelectedFilter = new ArrayList<>();
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                }

                // Logged on every apply click, whichever branch ran.
                Analytics.getInstance().trackEvent("Filter", "Filter By", "inventory filter by", 1L);
                break;

            case R.id.btn_clear_all:
                clearAllFilterList();
                break;

            case R.id.btn_close:
                // There are three close outcomes. After "filterApplied", the flags are set to
                // stored and applied, and the stack is popped through the entry named "inventory
                // filter by". For any other non-empty value there is a plain pop with the flags
                // unchanged. For null or empty, both flags are cleared before a plain pop.
                if (mIsFilterApplied != null && !mIsFilterApplied.equals("")) {
                    if (mIsFilterApplied.equals("filterApplied")) {
                        mSelectedFilter = new ArrayList<FilterKeyValue>();
                        FragmentStock.sIsfilterStored = true;
                        if (getActivity() != null) {
                            FragmentStock.sIsFilterApply = true;
                            getActivity().getSupportFragmentManager().popBackStack("inventory filter by", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }
                    } else {
                        mSelectedFilter = new ArrayList<FilterKeyValue>();
                        if (getActivity() != null) {
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    }
                } else {
                    mSelectedFilter = new ArrayList<FilterKeyValue>();
                    FragmentStock.sIsfilterStored = false;
                    FragmentStock.sIsFilterApply = false;
                    if (getActivity() != null) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                }

                break;

        }
    }

    /**
     * Rebuilds the adapter only when the current tab has values. The screen stays open after this,
     * unlike apply and close.
     */
    private void clearAllFilterList() {
        mSelectedFilter = new ArrayList<FilterKeyValue>();
        if (mFilterTypeList != null && mFilterTypeList.size() > 0) {
            setFilterAdapter();
        }

        FragmentStock.sIsfilterStored = false;
        FragmentStock.sIsFilterApply = false;
        mIsFilterApplied = "";

        // Hides both badges because nothing is selected now.
        setFilterCountEmpty();

    }

    private void showProductCodeFilterList() {
        mTvCategory.setBackgroundColor(getActivity().getResources().getColor(R.color.c_white));
        mTvProductCode.setBackgroundColor(getActivity().getResources().getColor(R.color.c_grey));
        mLlRecyclerView.setVisibility(View.VISIBLE);
        mFilterTypeList = new ArrayList<>();
        // The empty string is passed straight to getProductCode. Any non-null result, even an
        // empty one, gets a new adapter, while the category tab needs a non-empty list.
        mFilterTypeList = mProductViewModel.getProductCode("");
        mFilterTypeKey = "productCode";
        // The badges are cleared first and then refilled from the selections, so a badge never
        // keeps a stale count.
        setFilterCountEmpty();
        showFilterCount();
        // Hides the badge of the tab in front and shows the category badge if it has text.
        handleProductCodeCountVisibility();

        if (mFilterTypeList != null) {
            setFilterAdapter();
        }
    }

    private void handleProductCodeCountVisibility() {
        sTvProductCodeCount.setVisibility(View.GONE);
        setCategoryCountVisibilty();
    }

    /**
     * Mirrors showProductCodeFilterList with the colors and keys swapped. If the category list is
     * null or empty, the RecyclerView keeps its previous adapter.
     */
    private void showCategoryFilterList() {
        mTvCategory.setBackgroundColor(getResources().getColor(R.color.c_grey));
        mTvProductCode.setBackgroundColor(getResources().getColor(R.color.c_white));
        mLlRecyclerView.setVisibility(View.VISIBLE);
        mFilterTypeList = new ArrayList<>();
        mFilterTypeList = mCategoryViewModel.getCategories();
        mFilterTypeKey = "category";
        setFilterCountEmpty();
        showFilterCount();
        handleCategoryCountVisibility();

        // The list is null-checked and size-checked before an adapter is built.
        if (mFilterTypeList != null && mFilterTypeList.size() > 0) {
            setFilterAdapter();
        }
    }

    private void handleCategoryCountVisibility() {
        sTvCategoryCount.setVisibility(View.GONE);
        setProductCodeCountVisibility();
    }

    /**
     * Builds a new layout manager and adapter on each tab switch. The "inventory filter by" tag is
     * the same name used for the back stack pop and for analytics.
     */
    private void setFilterAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setAutoMeasureEnabled(true);
        mRvFilterList.setLayoutManager(linearLayoutManager);
        mRvFilterList.setHasFixedSize(true);
        mFilterDataAdapter = new FilterProductDataAdapter(getActivity(), mFilterTypeList, mFilterTypeKey, "inventory filter by");
        mRvFilterList.setAdapter(mFilterDataAdapter);

    }
    private void setFilterCountEmpty() {
        sTvCategoryCount.setText("");
        sTvProductCodeCount.setText("");
        sTvCategoryCount.setVisibility(View.GONE);
        sTvProductCodeCount.setVisibility(View.GONE);
    }
    private void showFilterCount() {
        // Entries with other keys are skipped. If two entries share a key, the later one's count
        // overwrites the earlier.
        if (mSelectedFilter.size() > 0) {

            for (int count = 0; count < mSelectedFilter.size(); count++) {
                if (mSelectedFilter.get(count).getKey().equals("category")) {
                    setFilterCountForCategory(count);
                }
                else if (mSelectedFilter.get(count).getKey().equals("productCode")) {
                    setFilterCountForProductCode(count);
                }
            }

        }
    }
    private  void setCategoryCountVisibilty() {
        // Shows the badge only when setFilterCountForCategory left a non-empty count in it.
        if (!sTvCategoryCount.getText().equals("")) {
            sTvCategoryCount.setVisibility(View.VISIBLE);
        }
        else {
            sTvCategoryCount.setVisibility(View.GONE);
        }
    }

    private  void setTypeCountVisibility() {
        // Works on the static type badge owned by FragmentProductFilter, not on a view of this
        // fragment.
        if (!FragmentProductFilter.sTvTypeCount.getText().equals("")) {
            FragmentProductFilter.sTvTypeCount.setVisibility(View.VISIBLE);
        }
        else {
            FragmentProductFilter.sTvTypeCount.setVisibility(View.GONE);
        }
    }

    private  void setProductCodeCountVisibility() {
        if (!sTvProductCodeCount.getText().equals("")) {
            sTvProductCodeCount.setVisibility(View.VISIBLE);
        }
        else {
            sTvProductCodeCount.setVisibility(View.GONE);
        }
    }

    private void setFilterCountForCategory(int count) {
        // For example, a "category" entry whose value array holds 3 items sets the badge text to
        // "3". An empty array clears and hides it.
        JSONArray FilterValueArray = mSelectedFilter.get(count).getValueArray();
        if (FilterValueArray.length() > 0) {
            sTvCategoryCount.setText(String.valueOf(FilterValueArray.length()));
        }
        else {
            sTvCategoryCount.setText("");
            sTvCategoryCount.setVisibility(View.GONE);
        }
    }

    private void setFilterCountForProductCode(int count) {
        // Same rule as the category badge: the number of values in the entry's array, or "" and
        // hidden when there are none.
        JSONArray FilterValueArray = mSelectedFilter.get(count).getValueArray();
        if (FilterValueArray.length() > 0) {
            sTvProductCodeCount.setText(String.valueOf(FilterValueArray.length()));
        }
        else {
            sTvProductCodeCount.setText("");
            sTvProductCodeCount.setVisibility(View.GONE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Logs the screen view each time the fragment resumes, including returns to it.
        Analytics.getInstance().trackScreenView("inventory filter by");
    }
}
