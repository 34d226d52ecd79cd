/*
 * Builds the customer filter screen: six category tabs (city, locality, zip code, state, country,
 * customer group), a list of the selected tab's values, and a count badge per tab. Selected
 * filters live in the static mSelectedFilter list, which starts empty on each view creation and is
 * seeded from the "selected_filter" argument if it is present. Each tab switch highlights its tab
 * in grey, loads that category's values and rebuilds the adapter. It then recomputes every badge
 * from mSelectedFilter. Apply, Cancel and Clear All set static flags on FragmentPartyName and pop
 * the back stack to leave.
 */
package com.elveren.sales_assistant.Core.Customer.View.Fragment;

import android.content.res.Resources;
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

import com.elveren.sales_assistant.Core.Customer.Model.Entity.FilterKeyValue;
import com.elveren.sales_assistant.Core.Customer.View.Adapter.FilterDataAdapter;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.GoogleAccountHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

import org.json.JSONArray;

public class FragmentCustomerFilter extends Fragment implements View.OnClickListener{

    private Button btnCancle, btnApply, btnClearAll;
    private TextView tvCity, tvLocality, tvZipCode, tvState, tvCountry, tvCustomerGroup;
    private RecyclerView rvFilterList;
    /**
     * Static, so its value is shared by every instance of this class and reachable from other
     * classes; none of the code here reads or assigns it.
     */
    public static ArrayList<FilterKeyValue> selectedFilter;
    public static TextView tvCityCount,tvLocalityCount, tvzipCodeCount, tvStateCount, tvCountryCount, tvGroupCount;
    /**
     * Count badges for the six tabs, assigned in initTextView. Being static, they point at the
     * views of whichever instance last ran onCreateView, and other classes can reach them
     * directly.
     */
    public static TextView sTvCityCount,sTvLocalityCount, sTvZipCodeCount, sTvStateCount, sTvCountryCount, sTvGroupCount;
    private RelativeLayout llRecyclerView;
    private View rootView;
    private ArrayList<String> filterTypeList;
    private FilterDataAdapter filterDataAdapter;
    private GoogleAccountHelper objGoogleAccountHelper;
    private FragmentHelper objFragmentHelper;
    /**
     * Static list of the chosen key/value filters. Each FilterKeyValue holds a category key
     * ("city", "locality", "zipCode", "state", "country", "customerGroup") and a JSONArray of
     * chosen values. It is replaced with a fresh list by initVariables, Clear All and Cancel, but
     * is left as is by Apply. After Apply pops the screen, the selection therefore stays reachable
     * through this static field.
     */
    public static ArrayList<FilterKeyValue> mSelectedFilter;
    private DatabaseHandler objDatabaseHandler;
    private Button mBtnApply, mBtnCancle, mBtnClearAll;
    private TextView mTvCity, mTvLocality, mTvZipCode, mTvState, mTvCountry, mTvCustomerGroup;
    private RecyclerView mRvFilterList;
    private RelativeLayout mLlRecyclerView;
    private FilterDataAdapter mFilterDataAdapter;
    private ArrayList<String> mFilterTypeList;
    /**
     * Category key of the tab on screen. It is handed to each new FilterDataAdapter together with
     * mFilterTypeList, the values of that category.
     */
    private String mFilterTypeKey = "";
    private String filterTypeKey = "";
    /**
     * Copied from the "isFilter_apply" argument. It picks the Cancel branch in onClick:
     * "filterApplied", another non-empty value, or null/empty. Clear All resets it to "".
     */
    private String mIsFilterApplied;
    private String isFilterApplied;
    private DatabaseHandler mDatabaseHandler;
    private TextView tvNoData;
    private CustomerViewModel mCustomerViewModel;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment framework attaches the returned
        // view itself. The view must be stored in rootView before onCreate, since every
        // findViewById in initView goes through it.
        rootView = inflater.inflate(R.layout.fragment_customer_filter, container, false);
        new FragmentHelper(getActivity()).replaceHamburgerIcon(getActivity());
        onCreate();
        return rootView;
    }

    /**
     * The call order matters. initView must come before any show* method, because they touch the
     * tabs, badges and list. initObject supplies mDatabaseHandler and mCustomerViewModel, which
     * those methods query. initVariables must come before getBundleData, which calls addAll on
     * mSelectedFilter. getBundleData already runs all six show* methods, so the final
     * showCityFilterList is what leaves the City tab selected when the screen opens.
     */
    private void onCreate() {
        setActionBar();
        initView();
        initObject();
        initVariables();
        getBundleData();
        setClickListner();
        showCityFilterList();
    }

    private void initVariables() {
        mSelectedFilter = new ArrayList<>();
    }

    private void setActionBar() {
        // Depends on the static MainActivity.instance being set and having a support action bar.
        // The custom action bar view is turned off and the plain "filter by" title with an up
        // arrow is shown instead.
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.filter_by));
        setHasOptionsMenu(true);
    }

    private void getBundleData() {
        try {
            if (getArguments() != null) {
                Bundle bundle = getArguments();
                if (bundle.containsKey("selected_filter")) {
                    // The cast is unchecked. If the key maps to null, addAll throws a
                    // NullPointerException, and a value of another type throws a
                    // ClassCastException. Either one is caught below, and then mIsFilterApplied
                    // stays unset.
                    mSelectedFilter.addAll((ArrayList<FilterKeyValue>) bundle.getSerializable("selected_filter"));
                    mIsFilterApplied=bundle.getString("isFilter_apply");
                    // Visiting every tab in turn runs the whole show routine for each category,
                    // ending on the group tab. onCreate then switches back to city.
                    showCityFilterList();
                    showLocalityFilterList();
                    showZipCodeFilterList();
                    showStateFilterList();
                    showCountryFilterList();
                    showGroupFilterList();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showCityFilterList() {
        try {
            // This grey/white block marks the selected tab. Each show* method repeats it with its
            // own tab in grey. getColor(int) reads from the app's resources, and a missing colour
            // is the only exception these methods catch.
            mTvCity.setBackgroundColor(getResources().getColor(R.color.c_grey));
            mTvLocality.setBackgroundColor(getResources().getColor(R.color.c_white));
            mTvCountry.setBackgroundColor(getResources().getColor(R.color.c_white));
            mTvCustomerGroup.setBackgroundColor(getResources().getColor(R.color.c_white));
            mTvState.setBackgroundColor(getResources().getColor(R.color.c_white));
            mTvZipCode.setBackgroundColor(getResources().getColor(R.color.c_white));
            mRvFilterList.setVisibility(View.VISIBLE);
            mLlRecyclerView.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);

            // The empty list made here is replaced on the next line. City values come from the
            // local DatabaseHandler, while every other category goes through CustomerViewModel.
            mFilterTypeList = new ArrayList<String>();
            mFilterTypeList = mDatabaseHandler.getAllCity();
            mFilterTypeKey = "city";

            // Badge refresh in three steps: clear all six, fill text from mSelectedFilter, then
            // show every non-empty badge except the current tab's. With city=[A,B,C] and state=[X]
            // selected, the city tab shows only the state badge "1". The state tab shows only the
            // city badge "3".
            setFilterCountEmpty();
            showFilterCount();
            handleCityCountVisibility();
            // On a null or empty value list, the list is hidden and the "no data" text is shown.
            // The previous adapter stays attached to the hidden RecyclerView.
            if (mFilterTypeList != null && mFilterTypeList.size() > 0) {
                setFilterTypeAdapter();
            } else {
                tvNoData.setVisibility(View.VISIBLE);
                mRvFilterList.setVisibility(View.GONE);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing the badge text matters beyond looks. The set*CountVisibility helpers decide
     * visibility only from whether this text is empty, so stale text would bring a badge back.
     */
    private void setFilterCountEmpty() {
        sTvGroupCount.setText("");
        sTvCountryCount.setText("");
        sTvCityCount.setText("");
        sTvZipCodeCount.setText("");
        sTvLocalityCount.setText("");
        sTvStateCount.setText("");

        sTvGroupCount.setVisibility(View.GONE);
        sTvCountryCount.setVisibility(View.GONE);
        sTvCityCount.setVisibility(View.GONE);
        sTvZipCodeCount.setVisibility(View.GONE);
        sTvLocalityCount.setVisibility(View.GONE);
        sTvStateCount.setVisibility(View.GONE);
    }

    /**
     * Walks mSelectedFilter and writes each entry's value count into the badge for its key.
     * Unknown keys are ignored. If a key appears twice, the later entry's count wins. This method
     * only sets text; the handle*CountVisibility call that follows decides which badges become
     * visible.
     */
    private void showFilterCount() {
        try {
            if (mSelectedFilter.size() > 0) {
                for (int count = 0; count < mSelectedFilter.size(); count++) {
                    if (mSelectedFilter.get(count).getKey().equals("city")) {
                        setFilterCountForCity(count);
                    } else if (mSelectedFilter.get(count).getKey().equals("locality")) {
                        setFilterCountForLocality(count);
                    } else if (mSelectedFilter.get(count).getKey().equals("zipCode")) {
                        // Unlike the other keys, zip code goes through no helper with an empty
                        // check. Its badge text is set to the array length even when that length
                        // is 0, which makes the text "0" and not "".
                        JSONArray valueArray = mSelectedFilter.get(count).getValueArray();
                        sTvZipCodeCount.setText(String.valueOf(valueArray.length()));
                    } else if (mSelectedFilter.get(count).getKey().equals("state")) {
                        setFilterCountForState(count);
                    }else if (mSelectedFilter.get(count).getKey().equals("country")) {
                        setFilterCountForCountry(count);
                    } else if (mSelectedFilter.get(count).getKey().equals("customerGroup")) {
                        setFilterCountForGroup(count);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-empty value array writes its length as the badge text, for example 2 values give "2".
     * An empty array clears the text and hides the badge. A null array throws inside the try and
     * is only printed. The four helpers below follow the same pattern for country, state, locality
     * and city.
     */
    private void setFilterCountForGroup(int count) {
        try {
            JSONArray valueArray = mSelectedFilter.get(count).getValueArray();
            if(valueArray.length() > 0) {
                sTvGroupCount.setText(String.valueOf(valueArray.length()));
            }else {
                sTvGroupCount.setText("");
                sTvGroupCount.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setFilterCountForCountry(int count) {
        try {
            JSONArray valueArray = mSelectedFilter.get(count).getValueArray();
            if (valueArray.length() > 0) {
                sTvCountryCount.setText(String.valueOf(valueArray.length()));
            } else {
                sTvCountryCount.setText("");
                sTvCountryCount.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setFilterCountForState(int count) {
        try {
        JSONArray valueArray = mSelectedFilter.get(count).getValueArray();
        if (valueArray.length() > 0) {
            sTvStateCount.setText(String.valueOf(valueArray.length()));
        } else {
            sTvStateCount.setText("");
            sTvStateCount.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setFilterCountForLocality(int count) {
        try {
        JSONArray valueArray = mSelectedFilter.get(count).getValueArray();
        if (valueArray.length() > 0) {
            sTvLocalityCount.setText(String.valueOf(valueArray.length()));
        } else {
            sTvLocalityCount.setText("");
            sTvLocalityCount.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setFilterCountForCity(int count) {
        try {
        JSONArray valueArray = mSelectedFilter.get(count).getValueArray();
        if (valueArray.length() > 0) {
            sTvCityCount.setText(String.valueOf(valueArray.length()));
        } else {
            sTvCityCount.setText("");
            sTvCityCount.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a fresh helper, database handler, view model and Google account helper on each view
     * creation. GoogleAccountHelper reads the static MainActivity.mCredential, so that credential
     * must already be set.
     */
    public void initObject() {
        objFragmentHelper = new FragmentHelper(getActivity());
        mDatabaseHandler = new DatabaseHandler(getActivity());
        mCustomerViewModel = new CustomerViewModel(getActivity());
        objGoogleAccountHelper = new GoogleAccountHelper(getActivity(), MainActivity.mCredential);
    }

    /**
     * Every tab and button shares this fragment as its listener. onClick routes them by view id.
     */
    private void setClickListner() {
        mTvCity.setOnClickListener(this);
        mTvLocality.setOnClickListener(this);
        mTvZipCode.setOnClickListener(this);
        mTvCountry.setOnClickListener(this);
        mTvState.setOnClickListener(this);
        mTvCustomerGroup.setOnClickListener(this);
        mBtnApply.setOnClickListener(this);
        mBtnClearAll.setOnClickListener(this);
        mBtnCancle.setOnClickListener(this);
    }

    private void initView() {
        initTextView();
        initButtonView();
        // The RecyclerView, its container and the "no data" text are looked up from rootView, so
        // onCreateView must have inflated it first.
        mLlRecyclerView = (RelativeLayout) rootView.findViewById(R.id.rl_recyclerView);
        mRvFilterList = (RecyclerView) rootView.findViewById(R.id.list);
        tvNoData = (TextView) rootView.findViewById(R.id.no_data_available);
    }

    private void initButtonView() {
        mBtnApply = (Button) rootView.findViewById(R.id.btn_apply);
        mBtnCancle = (Button) rootView.findViewById(R.id.btn_close);
        mBtnClearAll = (Button) rootView.findViewById(R.id.btn_clear_all);
    }

    private void initTextView() {
        mTvCity = (TextView) rootView.findViewById(R.id.tv_city);
        mTvLocality = (TextView) rootView.findViewById(R.id.tv_locality);
        mTvZipCode = (TextView) rootView.findViewById(R.id.tv_zipCode);
        mTvCountry = (TextView) rootView.findViewById(R.id.tv_country);
        mTvState = (TextView) rootView.findViewById(R.id.tv_State);
        mTvCustomerGroup = (TextView) rootView.findViewById(R.id.tv_customer_group);

        // These lookups fill the static badge fields. A second instance running onCreateView
        // repoints them at its own views.
        sTvCityCount = (TextView) rootView.findViewById(R.id.city_filter_count);
        sTvLocalityCount = (TextView) rootView.findViewById(R.id.locality_filter_count);
        sTvZipCodeCount = (TextView) rootView.findViewById(R.id.zipCode_filter_count);
        sTvStateCount = (TextView) rootView.findViewById(R.id.state_filter_count);
        sTvCountryCount = (TextView) rootView.findViewById(R.id.country_filter_count);
        sTvGroupCount = (TextView) rootView.findViewById(R.id.group_filter_count);
    }

    @Override
        public void onClick(View v) {
        // A switch on R.id constants needs those ids to be compile-time constants. That holds in
        // an application module but not in an Android library module.
        switch (v.getId()) {
            case R.id.tv_city:
                showCityFilterList();
                break;
            case R.id.tv_locality:
                showLocalityFilterList();
                break;
            case R.id.tv_zipCode:
                showZipCodeFilterList();
                break;
            case R.id.tv_State:
                showStateFilterList();
                break;
            case R.id.tv_country:
                showCountryFilterList();
                break;
            case R.id.tv_customer_group:
                showGroupFilterList();
                break;
            case R.id.btn_clear_all:
                clearAllFilterList();
                break;
            case R.id.btn_close:
                // Cancel behaves in three ways, based on the flag passed in. "filterApplied" marks
                // the earlier filter as stored and applied, then pops everything up to and
                // including the "Customer filter" back-stack entry. Any other non-empty value
                // simply pops once. A null or empty value clears both FragmentPartyName flags
                // before popping once. Every branch throws away the selection made on this screen.
                if (mIsFilterApplied != null && !mIsFilterApplied.equals("")) {
                    if (mIsFilterApplied.equals("filterApplied")) {
                        mSelectedFilter = new ArrayList<>();
                        FragmentPartyName.sIsfilterStored = true;
                        if (getActivity() != null) {
                            FragmentPartyName.sIsFilterApply = true;
                            // POP_BACK_STACK_INCLUSIVE also removes the named entry itself. If no
                            // entry has that name, nothing is popped.
                            getActivity().getSupportFragmentManager().popBackStack("Customer filter", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }
                    } else {
                        mSelectedFilter = new ArrayList<>();
                        if (getActivity() != null) {
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    }
                } else {
                    mSelectedFilter = new ArrayList<>();
                    FragmentPartyName.sIsfilterStored = false;
                    FragmentPartyName.sIsFilterApply = false;

                    if (getActivity() != null) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                }
                break;
            case R.id.btn_apply:
                // An empty selection is swapped for a new empty list, and both branches apply it.
                // Applying an empty filter therefore also sets sIsFilterApply to true. If the list
                // is null, nothing is sent, but the analytics event below is still recorded.
                if (mSelectedFilter != null) {
                    if (mSelectedFilter.size() > 0) {
                        sendRequestForFilter();
                    } else {
                        mSelectedFilter = new ArrayList<FilterKeyValue>();
                        sendRequestForFilter();
                    }
                }
                Analytics
                .getInstance().trackEvent("Filter", "Filter By", "Customer filter", 1L);
                break;
        }
    }

    /**
     * Clear All resets the selection and both FragmentPartyName flags. It also sets
     * mIsFilterApplied to "", so a later Cancel takes the no-filter branch. The adapter for the
     * current category is rebuilt, but the screen stays open and nothing is applied until Apply or
     * Cancel.
     */
    private void clearAllFilterList() {
        try {
            mSelectedFilter = new ArrayList<>();
            if (mFilterTypeList != null && mFilterTypeList.size() > 0) {
                setFilterTypeAdapter();
            }
            FragmentPartyName.sIsfilterStored = false;
            FragmentPartyName.sIsFilterApply = false;
            mIsFilterApplied = "";
            setFilterCountEmpty();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a new layout manager and a new adapter from the current mFilterTypeList and
     * mFilterTypeKey, so they must be set first. setHasFixedSize(true) tells the RecyclerView that
     * adapter changes never alter its own size. Any exception during setup is printed, and the
     * list then keeps its previous adapter.
     */
    private void setFilterTypeAdapter() {
        try {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setAutoMeasureEnabled(true);
            mRvFilterList.setLayoutManager(linearLayoutManager);
            mRvFilterList.setHasFixedSize(true);
            mFilterDataAdapter = new FilterDataAdapter(getActivity(), mFilterTypeList, mFilterTypeKey);
            mRvFilterList.setAdapter(mFilterDataAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showGroupFilterList() {
        try {
            mTvCity.setBackgroundColor(getResources().getColor(R.color.c_white));
            mTvLocality.setBackgroundColor(getResources().getColor(R.color.c_white));
            mTvCountry.setBackgroundColor(getResources().getColor(R.color.c_white));
            mTvCustomerGroup.setBackgroundColor(getResources().getColor(R.color.c_grey));
            mTvState.setBackgroundColor(getResources().getColor(R.color.c_white));
            mTvZipCode.setBackgroundColor(getResources().getColor(R.color.c_white));
            mLlRecyclerView.setVisibility(View.VISIBLE);
            mFilterTypeList = new ArrayList<>();
            mRvFilterList.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
            // Group, country, state, zip code and locality values all come from CustomerViewModel.
            // A null return falls into the "no data" branch below.
            mFilterTypeList = mCustomerViewModel.getCustomerGroup();
            mFilterTypeKey = "customerGroup";

            setFilterCountEmpty();
            showFilterCount();
            // Runs after showFilterCount, because it reads the badge text that showFilterCount has
            // just written.
            handleGroupCountVisibility();
            if (mFilterTypeList != null && mFilterTypeList.size() > 0) {
                setFilterTypeAdapter();
            } else {
                tvNoData.setVisibility(View.VISIBLE);
                mRvFilterList.setVisibility(View.GONE);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private void showCountryFilterList() {
        try {
            mTvCity.setBackgroundColor(getResources().getColor(R.color.c_white));
            mTvLocality.setBackgroundColor(getResources().getColor(R.color.c_white));
            mTvCountry.setBackgroundColor(getResources().getColor(R.color.c_grey));
            mTvCustomerGroup.setBackgroundColor(getResources().getColor(R.color.c_white));
            mTvState.setBackgroundColor(getResources().getColor(R.color.c_white));
            mTvZipCode.setBackgroundColor(getResources().getColor(R.color.c_white));
            mLlRecyclerView.setVisibility(View.VISIBLE);
            mRvFilterList.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);

            mFilterTypeList = new ArrayList<String>();
            mFilterTypeList = mCustomerViewModel.getAllCountry();
            mFilterTypeKey = "country";

            // Repeats the hide above. No code between the two lines can show the view again, so
            // the state is the same either way.
            tvNoData.setVisibility(View.GONE);
            setFilterCountEmpty();
            showFilterCount();
            handleCountryCountVisibility();
            if (mFilterTypeList != null && mFilterTypeList.size() > 0) {
                setFilterTypeAdapter();
            } else {
                tvNoData.setVisibility(View.VISIBLE);
                mRvFilterList.setVisibility(View.GONE);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private void showStateFilterList() {
        try {
            mTvCity.setBackgroundColor(getResources().getColor(R.color.c_white));
            mTvLocality.setBackgroundColor(getResources().getColor(R.color.c_white));
            mTvCountry.setBackgroundColor(getResources().getColor(R.color.c_white));
            mTvCustomerGroup.setBackgroundColor(getResources().getColor(R.color.c_white));
            mTvState.setBackgroundColor(getResources().getColor(R.color.c_grey));
            mTvZipCode.setBackgroundColor(getResources().getColor(R.color.c_white));
            mLlRecyclerView.setVisibility(View.VISIBLE);
            mRvFilterList.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);

            mFilterTypeList = new ArrayList<String>();
            mFilterTypeList = mCustomerViewModel.getAllState();
            mFilterTypeKey = "state";

            tvNoData.setVisibility(View.GONE);
            setFilterCountEmpty();
            showFilterCount();
            handleStateCountVisibility();
            if (mFilterTypeList != null && mFilterTypeList.size() > 0) {
                setFilterTypeAdapter();
            } else {
                tvNoData.setVisibility(View.VISIBLE);
                mRvFilterList.setVisibility(View.GONE);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private void showZipCodeFilterList() {
        try {
            mTvCity.setBackgroundColor(getResources().getColor(R.color.c_white));
            mTvLocality.setBackgroundColor(getResources().getColor(R.color.c_white));
            mTvCountry.setBackgroundColor(getResources().getColor(R.color.c_white));
            mTvCustomerGroup.setBackgroundColor(getResources().getColor(R.color.c_white));
            mTvState.setBackgroundColor(getResources().getColor(R.color.c_white));
            mTvZipCode.setBackgroundColor(getResources().getColor(R.color.c_grey));
            mLlRecyclerView.setVisibility(View.VISIBLE);
            mRvFilterList.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);

            mFilterTypeList = new ArrayList<String>();
            mFilterTypeList = mCustomerViewModel.getAllZipCode();
            mFilterTypeKey = "zipCode";

            tvNoData.setVisibility(View.GONE);
            setFilterCountEmpty();
            showFilterCount();
            handleZipCodeCountVisibility();
            if (mFilterTypeList != null && mFilterTypeList.size() > 0) {
                setFilterTypeAdapter();
            } else {
                tvNoData.setVisibility(View.VISIBLE);
                mRvFilterList.setVisibility(View.GONE);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private void showLocalityFilterList() {
        try {
            mTvCity.setBackgroundColor(getResources().getColor(R.color.c_white));
            mTvLocality.setBackgroundColor(getResources().getColor(R.color.c_grey));
            mTvCountry.setBackgroundColor(getResources().getColor(R.color.c_white));
            mTvCustomerGroup.setBackgroundColor(getResources().getColor(R.color.c_white));
            mTvState.setBackgroundColor(getResources().getColor(R.color.c_white));
            mTvZipCode.setBackgroundColor(getResources().getColor(R.color.c_white));
            mLlRecyclerView.setVisibility(View.VISIBLE);
            mRvFilterList.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);

            mFilterTypeList = new ArrayList<String>();
            mFilterTypeList = mCustomerViewModel.getAllLocality();
            mFilterTypeKey = "locality";

            tvNoData.setVisibility(View.GONE);
            setFilterCountEmpty();
            showFilterCount();
            handleLocalityCountVisibility();
            if (mFilterTypeList != null && mFilterTypeList.size() > 0) {
                setFilterTypeAdapter();
            } else {
                tvNoData.setVisibility(View.VISIBLE);
                mRvFilterList.setVisibility(View.GONE);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each handle* method hides the badge of the tab now open. It shows each other badge only if
     * it has text, so the open tab never shows its own count. The order of the five helper calls
     * does not matter, because each one touches only its own badge.
     */
    private void handleGroupCountVisibility() {
        sTvGroupCount.setVisibility(View.GONE);
        setLocalityCountVisibilty();
        setZipCodeCountVisibility();
        setStateCountVisibility();
        setCountryCountVisibility();
        setCityCountVisibility();
    }

    private void handleCityCountVisibility() {
        sTvCityCount.setVisibility(View.GONE);
        setLocalityCountVisibilty();
        setZipCodeCountVisibility();
        setStateCountVisibility();
        setCountryCountVisibility();
        setGroupCountVisibility();
    }

    private void handleLocalityCountVisibility() {
        sTvLocalityCount.setVisibility(View.GONE);
        setCityCountVisibility();
        setZipCodeCountVisibility();
        setStateCountVisibility();
        setCountryCountVisibility();
        setGroupCountVisibility();
    }

    private void handleZipCodeCountVisibility() {
        sTvZipCodeCount.setVisibility(View.GONE);
        setCityCountVisibility();
        setLocalityCountVisibilty();
        setStateCountVisibility();
        setCountryCountVisibility();
        setGroupCountVisibility();
    }

    private void setCountryCountVisibility() {
        // The check compares the badge's current CharSequence with "". Text set to "0" counts as
        // non-empty and stays visible.
        if (!sTvCountryCount.getText().equals("")) {
            sTvCountryCount.setVisibility(View.VISIBLE);
        }else {
            sTvCountryCount.setVisibility(View.GONE);
        }
    }

    private void handleStateCountVisibility() {
        sTvStateCount.setVisibility(View.GONE);
        setCityCountVisibility();
        setLocalityCountVisibilty();
        setZipCodeCountVisibility();
        setCountryCountVisibility();
        setGroupCountVisibility();
    }

    private void handleCountryCountVisibility() {
        sTvCountryCount.setVisibility(View.GONE);
        setCityCountVisibility();
        setLocalityCountVisibilty();
        setZipCodeCountVisibility();
        setStateCountVisibility();
        setGroupCountVisibility();
    }

    private void setGroupCountVisibility() {
        if (!sTvGroupCount.getText().equals("")) {
            sTvGroupCount.setVisibility(View.VISIBLE);
        }else {
            sTvGroupCount.setVisibility(View.GONE);
        }
    }

    private void setZipCodeCountVisibility() {
        if (!sTvZipCodeCount.getText().equals("")) {
            sTvZipCodeCount.setVisibility(View.VISIBLE);
        } else {
            sTvZipCodeCount.setVisibility(View.GONE);
        }
    }

    private void setStateCountVisibility() {
        if (!sTvStateCount.getText().equals("")) {
            sTvStateCount.setVisibility(View.VISIBLE);
        } else {
            sTvStateCount.setVisibility(View.GONE);
        }
    }

    private void setCityCountVisibility() {
        if (!sTvCityCount.getText().equals("")) {
            sTvCityCount.setVisibility(View.VISIBLE);
        } else {
            sTvCityCount.setVisibility(View.GONE);
        }
    }

    private void setLocalityCountVisibilty() {
        if (!sTvLocalityCount.getText().equals("")) {
            sTvLocalityCount.setVisibility(View.VISIBLE);
        } else {
            sTvLocalityCount.setVisibility(View.GONE);
        }
    }

    /**
     * Marks the filter as applied but not stored, then pops a single back-stack entry.
     * mSelectedFilter is left untouched so its selection survives the pop. If the fragment is
     * detached, the flags are not changed either.
     */
    private void sendRequestForFilter() {
        if (getActivity() != null) {
            FragmentPartyName.sIsFilterApply = true;
            FragmentPartyName.sIsfilterStored = false;
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen view each time the fragment resumes, including the return from another
        // screen. It is not limited to the first display.
        Analytics.getInstance().trackScreenView("Customer filter");
    }
}
