/*
 * Lets the user pick vendor filter values under four tabs (city, zip code, state and country) that
 * share one RecyclerView and sit above Apply, Clear all and Close buttons. Each tab switch reloads
 * that tab's values from VendorViewModel and builds a new FilterVendorDataAdapter tagged with the
 * tab's key. It then recomputes the per-type count badges from the shared static sSelectedFilter.
 * The three buttons change static flags on FragmentVendor and pop the fragment back stack, so the
 * vendor screen learns the outcome only through those flags and the static selection. Setup in
 * onCreate is order-dependent because restoring arguments already uses the views, the view model
 * and the selection list.
 */
package com.elveren.sales_assistant.Core.Vendor.View.Fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Customer.Model.Entity.FilterKeyValue;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Vendor.View.Adapter.FilterVendorDataAdapter;
import com.elveren.sales_assistant.Core.Vendor.ViewModel.VendorViewModel;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

import org.json.JSONArray;

public class FragmentVendorFilter extends Fragment implements View.OnClickListener {

    private Button mBtnApply;
    private Button mBtnCancle;
    private Button mBtnClearAll;
    private RecyclerView mRvFilterList;
    private VendorViewModel mVendorViewModel;
    private TextView mTvNoData;
    private TextView mTvCity;
    private TextView mTvLocality;
    private TextView mTvZipCode;
    private TextView mTvCountry;
    private TextView mTvState;
    private TextView mTvCustomerGroup;
    private LinearLayout mLlGruoupView;
    private LinearLayout mLlLocalityView;
    private RelativeLayout mRlRecyclerView;
    private FragmentHelper objFragmentHelper;
    private View rootView;
    /**
     * Copied from the "isFilter_apply" argument; handleCancleEvent branches on it, and
     * clearAllFilterList sets it to "" so a later close takes the branch that resets both
     * FragmentVendor flags.
     */
    private String mIsFilterApplied;
    /**
     * Values of the active tab as returned by the view model; when it is null or empty, the
     * no-data text is shown instead of the list.
     */
    private ArrayList<String> mFilterTypeList;
    private DatabaseHandler objDatabaseHandler;
    private FilterVendorDataAdapter mFilterVendorDataAdapter;
    /**
     * Holds one FilterKeyValue per type key, with the chosen values in its JSONArray. It is
     * static, so it outlives this fragment; resets here replace the list rather than emptying it.
     */
    public static ArrayList<FilterKeyValue> sSelectedFilter;
    /**
     * Count badges beside each tab, public and static so they can be reached without this
     * instance; they point at the views of the most recently created instance.
     */
    public static TextView sTvCityCount;
    public static TextView sTvLocalityCount;
    public static TextView sTvzipCodeCount;
    public static TextView sTvStateCount;
    public static TextView sTvCountryCount;
    public static TextView sTvGroupCount;
    /**
     * Key of the active tab: "city", "zipCode", "state" or "country". It is handed to each new
     * adapter and matches the keys that showFilterCount compares against.
     */
    private String mFilterTypeKey = "";


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_customer_filter, container, false);
        // All view binding and data loading happen here, so every view exists before the
        // fragment's view is returned.
        onCreate();
        return rootView;
    }

    /**
     * initView and initObject must run before getBundleData, whose tab calls touch the views and
     * the view model. initVariable must also run first, because getBundleData appends to the list
     * it creates. The final showFilterList leaves the city tab active even when arguments were
     * restored.
     */
    private void onCreate() {
        setActionBar();
        initView();
        initObject();
        initVariable();
        getBundleData();
        setClickListner();
        showFilterList();
    }

    private void initView() {
        initTextView();
        iniLinearLayout();
        initRealativeLayout();
        initButtonView();
    }

    private void initButtonView() {
        mTvNoData = (TextView) rootView.findViewById(R.id.no_data_available);
        mBtnApply = (Button) rootView.findViewById(R.id.btn_apply);
        mBtnCancle = (Button) rootView.findViewById(R.id.btn_close);
        mBtnClearAll = (Button) rootView.findViewById(R.id.btn_clear_all);
    }

    private void initRealativeLayout() {
        mRlRecyclerView = (RelativeLayout) rootView.findViewById(R.id.rl_recyclerView);
        mRvFilterList = (RecyclerView) rootView.findViewById(R.id.list);
    }

    private void iniLinearLayout() {
        mLlLocalityView = (LinearLayout) rootView.findViewById(R.id.ll_localityView);
        mLlGruoupView = (LinearLayout) rootView.findViewById(R.id.ll_groupView);
        // Locality and group sections are hidden here and nothing in this class makes them visible
        // again, so only four tabs can be reached.
        mLlLocalityView.setVisibility(View.GONE);
        mLlGruoupView.setVisibility(View.GONE);
    }

    private void initTextView() {
        mTvCity = (TextView) rootView.findViewById(R.id.tv_city);
        mTvLocality = (TextView) rootView.findViewById(R.id.tv_locality);
        mTvZipCode = (TextView) rootView.findViewById(R.id.tv_zipCode);
        mTvCountry = (TextView) rootView.findViewById(R.id.tv_country);
        mTvState = (TextView) rootView.findViewById(R.id.tv_State);
        mTvCustomerGroup = (TextView) rootView.findViewById(R.id.tv_customer_group);
        sTvCityCount = (TextView) rootView.findViewById(R.id.city_filter_count);
        sTvLocalityCount = (TextView) rootView.findViewById(R.id.locality_filter_count);
        sTvzipCodeCount = (TextView) rootView.findViewById(R.id.zipCode_filter_count);
        sTvStateCount = (TextView) rootView.findViewById(R.id.state_filter_count);
        sTvCountryCount = (TextView) rootView.findViewById(R.id.country_filter_count);
        sTvGroupCount = (TextView) rootView.findViewById(R.id.group_filter_count);
    }

    private void setActionBar() {
        // Reaches the action bar through the static MainActivity.instance rather than through the
        // fragment's own activity.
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
                    // A "selected_filter" key mapped to null makes addAll throw. The catch below
                    // then skips reading "isFilter_apply", leaving mIsFilterApplied null.
                    sSelectedFilter.addAll(
                            (ArrayList<FilterKeyValue>) bundle.getSerializable("selected_filter"));
                    mIsFilterApplied = bundle.getString("isFilter_apply");
                    // Each call reloads that tab and recomputes all badge texts from the restored
                    // selection; country is the active tab after these four calls until onCreate
                    // switches back to city.
                    showFilterList();
                    showZipCodeFilterList();
                    showStateFilterList();
                    showCountryFilterList();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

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

    private void initObject() {
        mVendorViewModel = new VendorViewModel(getActivity());
        objFragmentHelper = new FragmentHelper(getActivity());
        objDatabaseHandler = new DatabaseHandler(getActivity());
        new FragmentHelper(getActivity()).replaceHamburgerIcon(getActivity());
    }

    private void initVariable() {
        // Runs on every view creation, so a selection left by an earlier instance is dropped
        // unless it comes back through the arguments.
        sSelectedFilter = new ArrayList<>();
    }

    /**
     * Shows the city tab: grey marks the active tab and white the rest. The order of clear counts,
     * refill from sSelectedFilter, then fix visibility matters because the visibility helpers read
     * the texts just written.
     */
    private void showFilterList() {
        try {
            mTvCity.setBackgroundColor(getResources().getColor(R.color.c_grey));
            mTvLocality.setBackgroundColor(getResources().getColor(R.color.c_white));
            mTvCountry.setBackgroundColor(getResources().getColor(R.color.c_white));
            mTvCustomerGroup.setBackgroundColor(getResources().getColor(R.color.c_white));
            mTvState.setBackgroundColor(getResources().getColor(R.color.c_white));
            mTvZipCode.setBackgroundColor(getResources().getColor(R.color.c_white));
            mRlRecyclerView.setVisibility(View.VISIBLE);
            mRvFilterList.setVisibility(View.VISIBLE);
            mTvNoData.setVisibility(View.GONE);
            mFilterTypeList = new ArrayList<>();
            // A null result from the view model is allowed; the size check below sends it to the
            // no-data branch.
            mFilterTypeList = mVendorViewModel.getAllVendorCity();
            mFilterTypeKey = "city";
            setFilterCountEmpty();
            showFilterCount();
            handleCityCountVisibility();
            if (mFilterTypeList != null && mFilterTypeList.size() > 0) {
                setFilterAdapter();
            } else {
                mRvFilterList.setVisibility(View.GONE);
                mTvNoData.setVisibility(View.VISIBLE);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * set filter adapter for show the list of filter values
     */
    private void setFilterAdapter() {
        // Builds a new layout manager and adapter on every call, so switching tabs or clearing all
        // replaces the previous adapter and whatever state it held.
        LinearLayoutManager objRecyVendorLayManager = new LinearLayoutManager(getActivity());
        objRecyVendorLayManager.setAutoMeasureEnabled(true);
        mRvFilterList.setLayoutManager(objRecyVendorLayManager);
        mRvFilterList.setHasFixedSize(true);
        mFilterVendorDataAdapter = new FilterVendorDataAdapter(getActivity(), mFilterTypeList,
                mFilterTypeKey);
        mRvFilterList.setAdapter(mFilterVendorDataAdapter);
    }

    @Override
    public void onClick(View view) {
        // The locality and group labels have listeners but no case here, so taps on them do
        // nothing.
        switch (view.getId()) {
            case R.id.tv_city:
                showFilterList();
                break;

            case R.id.tv_zipCode:
                showZipCodeFilterList();
                break;

            case R.id.tv_country:
                showCountryFilterList();
                break;

            case R.id.tv_State:
                showStateFilterList();
                break;

            case R.id.btn_apply:
                // Both branches send the request; an empty selection is swapped for a new empty
                // list first. When sSelectedFilter is null nothing is sent, yet the analytics
                // event below still fires.
                if (sSelectedFilter != null) {
                    if (sSelectedFilter.size() > 0) {
                        sendRequestForFilter();
                    } else {
                        sSelectedFilter = new ArrayList<>();
                        sendRequestForFilter();
                    }
                }
                // Recorded on every Apply press, whether or not a request was sent.
                Analytics.getInstance()
                        .trackEvent("Filter",
                                "Filter By",
                                "Vendor filter", 1L);

                break;

            case R.id.btn_clear_all:
                clearAllFilterList();
                break;

            case R.id.btn_close:
                handleCancleEvent();
        }
    }

    /**
     * Three outcomes depend on mIsFilterApplied. "filterApplied" keeps FragmentVendor marked as
     * stored and applied, and pops through the "Vendor filter" entry. Any other non-empty value
     * pops one entry and clears only the stored flag. Null or empty resets both FragmentVendor
     * flags. Every branch discards the selection.
     */
    private void handleCancleEvent() {
        try {
            if (mIsFilterApplied != null && !mIsFilterApplied.equals("")) {
                if (mIsFilterApplied.equals("filterApplied")) {
                    sSelectedFilter = new ArrayList<FilterKeyValue>();
                    FragmentVendor.sIsfilterStored = true;
                    // sIsfilterStored is set before this activity check, so a detached fragment
                    // still updates it while sIsFilterApply and the pop are skipped.
                    if (getActivity() != null) {
                        FragmentVendor.sIsFilterApply = true;
                        // With a name and POP_BACK_STACK_INCLUSIVE, FragmentManager removes every
                        // entry above the one added as "Vendor filter" and that entry too; if no
                        // entry has that name, nothing is popped.
                        getActivity().getSupportFragmentManager().popBackStack("Vendor filter",
                                FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                } else {
                    sSelectedFilter = new ArrayList<FilterKeyValue>();
                    FragmentVendor.sIsfilterStored = false;
                    if (getActivity() != null) {
                        // Pops only the top entry; sIsFilterApply keeps whatever value it already
                        // had.
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                }
            } else {
                sSelectedFilter = new ArrayList<FilterKeyValue>();
                FragmentVendor.sIsfilterStored = false;
                FragmentVendor.sIsFilterApply = false;
                if (getActivity() != null) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resets the selection and both vendor flags without leaving the screen. For example,
     * arguments carrying "filterApplied", then Clear all, then Close: handleCancleEvent now sees
     * "" and takes its reset branch, so both flags end false and a single entry is popped instead
     * of popping through "Vendor filter".
     */
    private void clearAllFilterList() {
        try {
            if (mFilterTypeList != null && mFilterTypeList.size() > 0) {
                // Rebuilds the adapter with the same list and key for the current tab; this runs
                // before the selection list is replaced.
                setFilterAdapter();
            }
            sSelectedFilter = new ArrayList<>();
            mIsFilterApplied = "";
            FragmentVendor.sIsfilterStored = false;
            FragmentVendor.sIsFilterApply = false;
            setFilterCountEmpty();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears and hides only the city, zip code, state and country badges; the locality and group
     * badges are left untouched.
     */
    private void setFilterCountEmpty() {
        sTvCountryCount.setText("");
        sTvCityCount.setText("");
        sTvzipCodeCount.setText("");
        sTvStateCount.setText("");
        sTvCountryCount.setVisibility(View.GONE);
        sTvCityCount.setVisibility(View.GONE);
        sTvzipCodeCount.setVisibility(View.GONE);
        sTvStateCount.setVisibility(View.GONE);
    }

    /**
     * Nothing is passed back directly. It marks FragmentVendor to apply and not reuse a stored
     * filter, pops one entry, and leaves the choice in the static sSelectedFilter. When detached,
     * the flags stay unchanged.
     */
    private void sendRequestForFilter() {
        if (getActivity() != null) {
            FragmentVendor.sIsFilterApply = true;
            FragmentVendor.sIsfilterStored = false;
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * show total number of selected filter items per filter type
     */
    private void showFilterCount() {
        // Writes each entry's array length as badge text; for example, a "state" entry holding two
        // values sets the state badge to "2". A later entry with the same key overwrites the
        // earlier text, and keys other than the four tab keys are ignored.
        if (sSelectedFilter != null && sSelectedFilter.size() > 0) {
            for (int index = 0; index < sSelectedFilter.size(); index++) {
                if (sSelectedFilter.get(index).getKey().equals("city")) {
                    setFilterCountForCity(index);
                } else if (sSelectedFilter.get(index).getKey().equals("zipCode")) {
                    // zipCode has no empty check: an empty array writes "0", which
                    // setZipCodeCountVisibility treats as text and shows.
                    JSONArray objJsonValueArray = sSelectedFilter.get(index).getValueArray();
                    sTvzipCodeCount.setText(String.valueOf(objJsonValueArray.length()));
                } else if (sSelectedFilter.get(index).getKey().equals("state")) {
                    setFilterCountForState(index);
                } else if (sSelectedFilter.get(index).getKey().equals("country")) {
                    setFilterCountForCountry(index);
                }
            }
        }
    }

    /**
     * An empty value array clears and hides the country badge. A non-empty one only sets the text
     * and leaves visibility to the handle*CountVisibility helper that runs afterwards.
     */
    private void setFilterCountForCountry(int index) {
        try {
            JSONArray objJsonValueArray = sSelectedFilter.get(index).getValueArray();
            if (objJsonValueArray.length() > 0) {
                sTvCountryCount.setText(String.valueOf(objJsonValueArray.length()));
            } else {
                sTvCountryCount.setText("");
                sTvCountryCount.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rule as for country: an empty array clears and hides the badge, otherwise only the text
     * is set.
     */
    private void setFilterCountForState(int index) {
        try {
            JSONArray objJsonValueArray = sSelectedFilter.get(index).getValueArray();
            if (objJsonValueArray.length() > 0) {
                sTvStateCount.setText(String.valueOf(objJsonValueArray.length()));
            } else {
                sTvStateCount.setText("");
                sTvStateCount.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rule as for country, applied to the city badge.
     */
    private void setFilterCountForCity(int index) {
        try {
            JSONArray objJsonValueArray = sSelectedFilter.get(index).getValueArray();
            if (objJsonValueArray.length() > 0) {
                sTvCityCount.setText(String.valueOf(objJsonValueArray.length()));
            } else {
                sTvCityCount.setText("");
                sTvCityCount.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method hides the city count and shows the other counts that have a value
     */
    private void handleCityCountVisibility() {
        sTvCityCount.setVisibility(View.GONE);
        setZipCodeCountVisibility();
        setStateCountVisibility();
        setCountryCountVisibility();
    }

    /**
     * Same flow as showFilterList for zip codes, except that locality and group backgrounds are
     * not reset and Resources.NotFoundException is not caught here.
     */
    private void showZipCodeFilterList() {
        mTvCity.setBackgroundColor(getResources().getColor(R.color.c_white));
        mTvCountry.setBackgroundColor(getResources().getColor(R.color.c_white));
        mTvState.setBackgroundColor(getResources().getColor(R.color.c_white));
        mTvZipCode.setBackgroundColor(getResources().getColor(R.color.c_grey));
        mRlRecyclerView.setVisibility(View.VISIBLE);
        mRvFilterList.setVisibility(View.VISIBLE);
        mTvNoData.setVisibility(View.GONE);

        mFilterTypeList = new ArrayList<>();
        mFilterTypeList = mVendorViewModel.getAllZipCode();
        mFilterTypeKey = "zipCode";
        setFilterCountEmpty();
        showFilterCount();
        handleZipCodeCountVisibility();
        if (mFilterTypeList != null && mFilterTypeList.size() > 0) {
            setFilterAdapter();
        } else {
            mRvFilterList.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the active zip code badge hidden and shows each other badge only when its text is
     * non-empty.
     */
    private void handleZipCodeCountVisibility() {
        sTvzipCodeCount.setVisibility(View.GONE);
        setCityCountVisibility();
        setStateCountVisibility();
        setCountryCountVisibility();
    }

    private void setCountryCountVisibility() {
        // Texts cleared by setFilterCountEmpty keep the badge hidden; any text written by
        // showFilterCount makes it visible.
        if (!sTvCountryCount.getText().equals("")) {
            sTvCountryCount.setVisibility(View.VISIBLE);
        } else {
            sTvCountryCount.setVisibility(View.GONE);
        }
    }

    /**
     * Same flow as showFilterList for the country tab, with "country" as the adapter key.
     */
    private void showCountryFilterList() {
        try {
            mTvCity.setBackgroundColor(getResources().getColor(R.color.c_white));
            mTvCountry.setBackgroundColor(getResources().getColor(R.color.c_grey));
            mTvState.setBackgroundColor(getResources().getColor(R.color.c_white));
            mTvZipCode.setBackgroundColor(getResources().getColor(R.color.c_white));
            mRlRecyclerView.setVisibility(View.VISIBLE);
            mFilterTypeList = new ArrayList<>();
            mRvFilterList.setVisibility(View.VISIBLE);
            mTvNoData.setVisibility(View.GONE);
            mFilterTypeList = mVendorViewModel.getAllCountry();
            mFilterTypeKey = "country";
            setFilterCountEmpty();
            showFilterCount();
            handleCountryCountVisibility();
            if (mFilterTypeList != null && mFilterTypeList.size() > 0) {
                setFilterAdapter();
            } else {
                mRvFilterList.setVisibility(View.GONE);
                mTvNoData.setVisibility(View.VISIBLE);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the active country badge hidden while the other three follow their texts.
     */
    private void handleCountryCountVisibility() {
        sTvCountryCount.setVisibility(View.GONE);
        setCityCountVisibility();
        setZipCodeCountVisibility();
        setStateCountVisibility();
    }

    /**
     * Visible only when showFilterCount has written a non-empty state count.
     */
    private void setStateCountVisibility() {
        if (!sTvStateCount.getText().equals("")) {
            sTvStateCount.setVisibility(View.VISIBLE);
        } else {
            sTvStateCount.setVisibility(View.GONE);
        }
    }

    /**
     * Same flow as showFilterList for the state tab, with "state" as the adapter key.
     */
    private void showStateFilterList() {
        try {
            mTvCity.setBackgroundColor(getResources().getColor(R.color.c_white));
            mTvCountry.setBackgroundColor(getResources().getColor(R.color.c_white));
            mTvState.setBackgroundColor(getResources().getColor(R.color.c_grey));
            mTvZipCode.setBackgroundColor(getResources().getColor(R.color.c_white));
            mRlRecyclerView.setVisibility(View.VISIBLE);
            mRvFilterList.setVisibility(View.VISIBLE);
            mTvNoData.setVisibility(View.GONE);
            mFilterTypeList = new ArrayList<>();
            mFilterTypeList = mVendorViewModel.getAllState();
            mFilterTypeKey = "state";
            setFilterCountEmpty();
            showFilterCount();
            handleStateCountVisibility();
            if (mFilterTypeList != null && mFilterTypeList.size() > 0) {
                setFilterAdapter();
            } else {
                mRvFilterList.setVisibility(View.GONE);
                mTvNoData.setVisibility(View.VISIBLE);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the active state badge hidden while the other three follow their texts.
     */
    private void handleStateCountVisibility() {
        sTvStateCount.setVisibility(View.GONE);
        setCityCountVisibility();
        setZipCodeCountVisibility();
        setCountryCountVisibility();
    }

    /**
     * Visible whenever the text is non-empty, which for zip codes includes "0".
     */
    private void setZipCodeCountVisibility() {
        if (!sTvzipCodeCount.getText().equals("")) {
            sTvzipCodeCount.setVisibility(View.VISIBLE);
        } else {
            sTvzipCodeCount.setVisibility(View.GONE);
        }
    }

    /**
     * Visible only when a non-empty city array wrote its length; empty arrays leave the text
     * cleared.
     */
    private void setCityCountVisibility() {
        if (!sTvCityCount.getText().equals("")) {
            sTvCityCount.setVisibility(View.VISIBLE);
        } else {
            sTvCityCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, including a return from the background, not only on first
        // display.
        Analytics.getInstance().trackScreenView("Vendor filter");
    }

}
