package com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Catalog.Category.DataModel.CategoryData;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter.FilterProductDataAdapter;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.FilterKeyValue;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.FragmentPartyName;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Filter Product.
 */
public class FragmentProductFilter extends Fragment implements View.OnClickListener {

    /**
     * These rate strings are static, so they outlive this fragment. initVariable resets them, so
     * a new instance starts empty unless getBundleData restores saved values. Each one holds the
     * raw edit text, or "0" for a min that was left empty when apply was pressed.
     */
    public static String sDefaultMinRate = "";
    public static String sDefaultMaxRate = "";
    public static String sSpecialMinRate = "";
    public static String sSpecialMaxRate = "";
    /**
     * This list is static despite its prefix and is replaced with a new list on every
     * onCreateView, so any older reference to it stops seeing changes. Entries are keyed by
     * strings such as "category", "UOM", "defaultRate" or "specialRateMax", and each value is a
     * JSONArray.
     */
    public static ArrayList<FilterKeyValue> mSelectedFilter;
    /**
     * These count views are reassigned from the current layout in initTextView, so they refer to
     * the most recently inflated filter screen.
     */
    public static TextView sTvProductCodeCount;
    public static TextView sTvUomCount;
    public static TextView sTvCategoryCount;
    public static TextView sTvTypeCount;
    public static TextView sTvDefaultRateCount;
    public static TextView sTvSpecialPriceCount;
    private View rootView;
    private RelativeLayout mRlDefaultRateView;
    private RelativeLayout mRlSpecialRateView;
    private RelativeLayout mLlRecyclerView;
    private TextView mTvCategory;
    private TextView mTvType;
    private TextView mTvDefaultRate;
    private TextView mTvSpecialPrice;
    private TextView mTvUOM;
    private TextView mTvProductCode;
    private Button mBtnApply;
    private Button mBtnCancle;
    private Button mBtnClearAll;
    private EditText mEtMinRate;
    private EditText mEtMaxRate;
    private EditText mEtSpecialMinRate;
    private EditText mEtSpecialMaxRate;
    private String mFilterTypeKey = "";
    private CategoryData mCategoryViewModel;
    private RecyclerView mRvFilterList;
    private FilterProductDataAdapter mFilterDataAdapter;
    private ArrayList<String> mFilterTypeList;
    private ProductViewModel mProductViewModel;

    //mIsFilterApplied string will be null if there is no filter selected or apply else it will be "filterApplied"
    private String mIsFilterApplied;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_product_filter, container, false);
        onCreate();
        return rootView;
    }


    /**
     * Order matters here. Views must exist before listeners and tabs use them, and initVariable
     * must create mSelectedFilter before getBundleData fills it. showCategoryFilterList runs last
     * so the category tab is the one left active after getBundleData has cycled through every tab.
     */
    private void onCreate() {
        setActionBar();
        initView();
        initObject();
        initVariable();
        getBundleData();
        setClickListner();
        showCategoryFilterList();
    }

    private void initView() {
        mRvFilterList = (RecyclerView) rootView.findViewById(R.id.list);
        initTextView();
        initRelativeLayout();
        initButtonView();
        initEditText();
    }

    /**
     * Text change listner for special max rate edit text, stores the entered value.
     */
    private void textChangeListnerForSpecialMaxRate() {
        mEtSpecialMaxRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This fires on every edit, including setText calls made when a saved filter is
                // restored or cleared. The static therefore always mirrors the field's current
                // text, untrimmed.
                sSpecialMaxRate = String.valueOf(editable);
            }
        });

    }


    /**
     * text change listener for special min rate edit text
     */
    private void textChangeListnerForSpecialMinRate() {
        mEtSpecialMinRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                sSpecialMinRate = String.valueOf(editable);
            }
        });

    }

    /**
     * Text change listner for max rate edit text, stores the entered value.
     */
    private void textChangeListnerForMaxRate() {
        mEtMaxRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                sDefaultMaxRate = String.valueOf(editable);

            }
        });
    }

    /**
     * Text change listner for min rate edit text, stores the entered value.
     */
    private void textChangeListnerForMinRate() {
        mEtMinRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                sDefaultMinRate = String.valueOf(editable);
            }
        });

    }

    private void setActionBar() {
        // This relies on MainActivity.instance and its support action bar being set. A null there
        // throws before any view is initialised.
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.filter_by));
        setHasOptionsMenu(true);
    }

    /**
     * receive bundle data to check filter is apply, if filter apply then
     * get saved filter list and show filter count on left tab.
     */
    private void getBundleData() {
        try {
            if (getArguments() != null) {
                Bundle mBundle = getArguments();
                if (mBundle.containsKey("selected_filter")) {
                    // This is an unchecked cast of the serialized list. Any exception here or
                    // below is caught and printed, leaving mSelectedFilter with whatever was added
                    // so far and mIsFilterApplied unset.
                    mSelectedFilter.addAll((ArrayList<FilterKeyValue>) mBundle.getSerializable("selected_filter"));
                    if (mSelectedFilter.size() > 0) {
                        // Each entry is tested against all four rate keys. When a key appears more
                        // than once, the last matching entry wins.
                        for (int count = 0; count < mSelectedFilter.size(); count++) {
                            setDefaultMinRateFromBundle(count);
                            setDefaultMaxRateFromBundle(count);
                            setSpecialMinRateFromBundle(count);
                            setSpecialMaxRateFromBundle(count);
                        }
                    }
                    // This is read only when "selected_filter" is present. Otherwise
                    // mIsFilterApplied stays null and close takes the no-filter path.
                    mIsFilterApplied = mBundle.getString("isFilter_apply");
                    // Visiting every tab runs showFilterCount under each one, which also writes
                    // the restored rates back into the edit texts.
                    showFilterList();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * method used to show filter for each tab.
     */
    private void showFilterList() {
        showCategoryFilterList();
        showDefaultRateFilterList();
        showProductCodeFilterList();
        showProductTypeFilterList();
        showSpecialFilterList();
        showUomFilterList();
    }

    /**
     * Set special max rate from bundle data.
     *
     * @param count this param used as index in mSelectedFilter.
     */
    private void setSpecialMaxRateFromBundle(int count) {
        if (mSelectedFilter.get(count).getKey().equals("specialRateMax")) {
            try {
                // Only the first value of the array is used. An empty array throws JSONException,
                // which is printed and leaves the static unchanged.
                sSpecialMaxRate = mSelectedFilter.get(count).getValueArray().get(0).toString();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Set special min rate from bundle data.
     *
     * @param count this param used as index in mSelectedFilter.
     */
    private void setSpecialMinRateFromBundle(int count) {
        if (mSelectedFilter.get(count).getKey().equals("specialRateMin")) {
            try {
                sSpecialMinRate = mSelectedFilter.get(count).getValueArray().get(0).toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Set default max rate from bundle data.
     *
     * @param count this param used as index in mSelectedFilter.
     */
    private void setDefaultMaxRateFromBundle(int count) {
        if (mSelectedFilter.get(count).getKey().equals("defaultRateMax")) {
            try {
                sDefaultMaxRate = mSelectedFilter.get(count).getValueArray().get(0).toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Set default min rate from bundle data.
     *
     * @param count this param used as index in mSelectedFilter.
     */
    private void setDefaultMinRateFromBundle(int count) {
        if (mSelectedFilter.get(count).getKey().equals("defaultRateMin")) {
            try {
                sDefaultMinRate = mSelectedFilter.get(count).getValueArray().get(0).toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public void initObject() {
        new FragmentHelper(getActivity()).replaceHamburgerIcon(getActivity());
        mCategoryViewModel = new CategoryData(getActivity());
        mProductViewModel = new ProductViewModel(getActivity());
    }

    private void initVariable() {
        // The filter list and the static rate strings are reset here.
        mSelectedFilter = new ArrayList<>();
        sDefaultMinRate = "";
        sDefaultMaxRate = "";
        sSpecialMinRate = "";
        sSpecialMaxRate = "";
    }

    /**
     * Initilaze EditText.
     */
    private void initEditText() {
        mEtMinRate = (EditText) rootView.findViewById(R.id.et_min_default_rate);
        mEtMaxRate = (EditText) rootView.findViewById(R.id.et_max_default_rate);
        mEtSpecialMinRate = (EditText) rootView.findViewById(R.id.et_min_special_rate);
        mEtSpecialMaxRate = (EditText) rootView.findViewById(R.id.et_max_special_rate);
        setClickListnerForEditText();
    }

    /**
     * Set text change listner for rate edit texts.
     */
    private void setClickListnerForEditText() {
        textChangeListnerForMinRate();
        textChangeListnerForMaxRate();
        textChangeListnerForSpecialMinRate();
        textChangeListnerForSpecialMaxRate();
    }

    /**
     * Initilaize buttons.
     */
    private void initButtonView() {
        mBtnApply = (Button) rootView.findViewById(R.id.btn_apply);
        mBtnCancle = (Button) rootView.findViewById(R.id.btn_close);
        mBtnClearAll = (Button) rootView.findViewById(R.id.btn_clear_all);
    }

    /**
     * Initilaize RelativeLayout.
     */
    private void initRelativeLayout() {
        mRlDefaultRateView = (RelativeLayout) rootView.findViewById(R.id.rl_defaultRateView);
        mRlSpecialRateView = (RelativeLayout) rootView.findViewById(R.id.rl_SpacialRateView);
        mLlRecyclerView = (RelativeLayout) rootView.findViewById(R.id.rl_recyclerView);
    }

    /**
     * Initilaize TextView.
     */
    private void initTextView() {
        mTvCategory = (TextView) rootView.findViewById(R.id.tv_category);
        mTvType = (TextView) rootView.findViewById(R.id.tv_type);
        mTvDefaultRate = (TextView) rootView.findViewById(R.id.tv_default_rate);
        mTvSpecialPrice = (TextView) rootView.findViewById(R.id.tv_special_price);
        mTvUOM = (TextView) rootView.findViewById(R.id.tv_uom);
        mTvProductCode = (TextView) rootView.findViewById(R.id.tv_productCode);
        sTvProductCodeCount = (TextView) rootView.findViewById(R.id.productCode_filter_count);
        sTvUomCount = (TextView) rootView.findViewById(R.id.uom_filter_count);
        sTvCategoryCount = (TextView) rootView.findViewById(R.id.category_filter_count);
        sTvTypeCount = (TextView) rootView.findViewById(R.id.type_filter_count);
        sTvDefaultRateCount = (TextView) rootView.findViewById(R.id.default_rate_filter_count);
        sTvSpecialPriceCount = (TextView) rootView.findViewById(R.id.special_price_filter_count);
    }

    /**
     * Set Listner For perticular id.
     */
    private void setClickListner() {
        mTvCategory.setOnClickListener(this);
        mTvType.setOnClickListener(this);
        mTvDefaultRate.setOnClickListener(this);
        mTvSpecialPrice.setOnClickListener(this);
        mTvUOM.setOnClickListener(this);
        mTvProductCode.setOnClickListener(this);
        mBtnApply.setOnClickListener(this);
        mBtnClearAll.setOnClickListener(this);
        mBtnCancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_category:
                showCategoryFilterList();
                break;
            case R.id.tv_type:
                showProductTypeFilterList();
                break;
            case R.id.tv_default_rate:
                showDefaultRateFilterList();
                break;
            case R.id.tv_special_price:
                showSpecialFilterList();
                break;
            case R.id.tv_uom:
                showUomFilterList();
                break;
            case R.id.tv_productCode:
                showProductCodeFilterList();
                break;
            case R.id.btn_apply:
                // Old rate entries are removed first so that repeated apply presses do not stack
                // duplicate "defaultRate", "specialRate" or min/max entries.
                clearRateFromFilterList();
                // get rate from edit text and manage rate in global arraylist used for apply
                // filter
                getDefaultRateFromEditText();
                getSpecialPriceFromEditText();
                // The min/max entries are added after the condition entries because they read the
                // statics that the two calls above may have just set, e.g. "0" for an empty min.
                addRateToFilterList();

                // validate rate on apply button click
                String msg = validateData();
                // Validation runs after mSelectedFilter was already rebuilt, so an invalid rate
                // leaves its entries in the list. The next apply removes them again through
                // clearRateFromFilterList.
                if (msg.equals("")) {
                    if (mSelectedFilter != null) {
                        if (mSelectedFilter.size() > 0) {
                            if (getActivity() != null) {
                                FragmentProducts.sIsFilterApply = true;
                                FragmentProducts.sIsfilterStored = false;
                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                        } else {
                            // With no entries the screen still closes with sIsFilterApply true,
                            // handing back an empty list.
                            FragmentProducts.sIsFilterApply = true;
                            FragmentProducts.sIsfilterStored = false;
                            mSelectedFilter = new ArrayList<>();
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                }
                // This is tracked on every apply press, whether or not validation passed.
                Analytics.getInstance().trackEvent("Filter", "Filter By", "Product filter", 1L);
                break;

            case R.id.btn_clear_all:
                // clear all applied filter
                clearAllFilterList();
                break;

            case R.id.btn_close:
                // A null or "" value means no filter was applied when the screen opened, or
                // clear-all was pressed since then.
                if (mIsFilterApplied == null || mIsFilterApplied.equals("")) {
                    mSelectedFilter = new ArrayList<>();
                    FragmentPartyName.sIsfilterStored = false;
                    FragmentPartyName.sIsFilterApply = false;
                    if (getActivity() != null) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                } else {
                    if(mIsFilterApplied.equals("filterApplied")) {
                        mSelectedFilter = new ArrayList<>();
                        FragmentProducts.sIsfilterStored = true;
                        if (getActivity() != null) {
                            FragmentProducts.sIsFilterApply = true;
                            // The value 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so entries
                            // down to and including the one named "Product filter" are popped.
                            getActivity().getSupportFragmentManager().popBackStack("Product filter", 1);
                        }
                    }else{
                        // Any other non-empty marker only closes this screen.
                        mSelectedFilter = new ArrayList<>();
                        if (getActivity() != null) {
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * Validate Default min max rate and special min max rate.
     *
     * @return error message to show to the user, or an empty string if the rates are valid.
     */
    private String validateData() {
        String msg = "";
        // The max decides the branch. With a max present, both values are parsed and min must be
        // strictly below it: 10 and 50 pass, but 50 and 50 fail. A min with no max is always an
        // error. When apply filled an empty min with "0", a max of "0" fails because 0 < 0 is
        // false.
        if (sDefaultMaxRate != null && !sDefaultMaxRate.equals("")) {
            try {
                Double minRate = Double.valueOf(sDefaultMinRate);
                Double maxRate = Double.valueOf(sDefaultMaxRate);
                if (minRate < maxRate) {
                    msg = "";
                } else {
                    msg = getString(R.string.valid_default_rate);
                }
            } catch (NumberFormatException e) {
                msg = getString(R.string.valid_default_rate);
            }
        } else if (sDefaultMinRate != null && !sDefaultMinRate.equals("")) {
            msg = getString(R.string.valid_default_rate);
        } else {
            msg = "";
        }
        // Special rates are only checked when default rates passed, so at most one message is
        // returned.
        if (msg.equals("")) {
            if (sSpecialMaxRate != null && !sSpecialMaxRate.equals("")) {
                try {
                    Double minRate = Double.valueOf(sSpecialMinRate);
                    Double maxRate = Double.valueOf(sSpecialMaxRate);
                    if (minRate < maxRate) {
                        msg = "";
                    } else {
                        msg = getString(R.string.validate_special_rate);
                    }
                } catch (NumberFormatException e) {
                    msg = getString(R.string.validate_special_rate);
                }
            } else if (sSpecialMinRate != null && !sSpecialMinRate.equals("")) {
                msg = getString(R.string.validate_special_rate);
            } else {
                msg = "";
            }
        }
        return msg;
    }

    /**
     * clear all applied filter list, false all boolean value which used for apply filter and also
     * set filter count empty.
     */
    private void clearAllFilterList() {

        mSelectedFilter = new ArrayList<>();
        // The current tab's adapter is recreated only when that tab has a list to show.
        if (mFilterTypeList != null && mFilterTypeList.size() > 0) {
            setFilterAdapter();
        }
        FragmentProducts.sIsfilterStored = false;
        FragmentProducts.sIsFilterApply = false;
        mIsFilterApplied = "";
        sDefaultMinRate = "";
        sDefaultMaxRate = "";
        sSpecialMaxRate = "";
        sSpecialMinRate = "";
        // Setting these texts also fires the watchers, which write "" to the statics again.
        mEtMaxRate.setText("");
        mEtMinRate.setText("");
        mEtSpecialMaxRate.setText("");
        mEtSpecialMinRate.setText("");
        setFilterCountEmpty();
    }

    /**
     * add Special and Default rate to mSelectedFilter arraylist.
     */
    private void addRateToFilterList() {
        addSpecialRateToFilterList();
        addDefaultRateToFilterList();
    }

    /**
     * Add Default Max Rate and Default min Rate to mSelectedFilter arraylist which used for apply
     * filter.
     */
    private void addDefaultRateToFilterList() {
        // add default max rate in mSelectedFilter arraylist
        if (!mEtMaxRate.getText().toString().equals("") && sDefaultMaxRate != null && !sDefaultMaxRate.equals("")) {
            // These plain min/max entries are what getBundleData reads back to refill the rate
            // fields when the screen is reopened. Both the field text and the static must be
            // non-empty for an entry to be added.
            FilterKeyValue setGetFilterKeyValue3 = new FilterKeyValue(getActivity());
            setGetFilterKeyValue3.setKey("defaultRateMax");
            JSONArray rate3 = new JSONArray();
            rate3.put(sDefaultMaxRate);
            setGetFilterKeyValue3.setValueArray(rate3);
            mSelectedFilter.add(setGetFilterKeyValue3);
        }

        //add default min rate in mSelectedFilter arraylist which used for apply filter.
        if (!mEtMinRate.getText().toString().equals("") && sDefaultMinRate != null && !sDefaultMinRate.equals("")) {
            FilterKeyValue setGetFilterKeyValue4 = new FilterKeyValue(getActivity());
            setGetFilterKeyValue4.setKey("defaultRateMin");
            JSONArray rate4 = new JSONArray();
            rate4.put(sDefaultMinRate);
            setGetFilterKeyValue4.setValueArray(rate4);
            mSelectedFilter.add(setGetFilterKeyValue4);
        }
    }

    /**
     * Add special max rate and special min rate to mSelectedFilter arraylist used for apply filter.
     */
    private void addSpecialRateToFilterList() {
        //add special min rate in mSelectedFilter arraylist whichused for apply filter
        if (!mEtSpecialMinRate.getText().toString().equals("") && sSpecialMinRate != null && !sSpecialMinRate.equals("")) {
            FilterKeyValue setGetFilterKeyValue = new FilterKeyValue(getActivity());
            setGetFilterKeyValue.setKey("specialRateMin");
            JSONArray rate = new JSONArray();
            rate.put(sSpecialMinRate);
            setGetFilterKeyValue.setValueArray(rate);
            mSelectedFilter.add(setGetFilterKeyValue);
        }
        //add special max rate in mSelectedFilter arraylist
        if (!mEtSpecialMaxRate.getText().toString().trim().equals("") && sSpecialMinRate != null && !sSpecialMinRate.equals("")) {
            FilterKeyValue setGetFilterKeyValue2 = new FilterKeyValue(getActivity());
            setGetFilterKeyValue2.setKey("specialRateMax");
            JSONArray rate2 = new JSONArray();
            rate2.put(sSpecialMaxRate);
            setGetFilterKeyValue2.setValueArray(rate2);
            mSelectedFilter.add(setGetFilterKeyValue2);
        }
    }

    /**
     * Remove rate from mSelectedFilter arraylist which used for apply filter.
     */
    private void clearRateFromFilterList() {
        // remove default min rate from mSelectedFilter
        if (mSelectedFilter != null && mSelectedFilter.size() > 0) {
            // Each of these loops removes only the first entry with its key and then stops.
            for (int count = 0; count < mSelectedFilter.size(); count++) {
                if (mSelectedFilter.get(count).getKey().equals("defaultRateMin")) {
                    mSelectedFilter.remove(count);
                    break;
                }

            }
            for (int count = 0; count < mSelectedFilter.size(); count++) {
                if (mSelectedFilter.get(count).getKey().equals("defaultRateMax")) {
                    mSelectedFilter.remove(count);
                    break;
                }

            }
            for (int count = 0; count < mSelectedFilter.size(); count++) {
                if (mSelectedFilter.get(count).getKey().equals("specialRateMin")) {
                    mSelectedFilter.remove(count);
                    break;
                }
            }
            for (int count = 0; count < mSelectedFilter.size(); count++) {
                if (mSelectedFilter.get(count).getKey().equals("specialRateMax")) {
                    mSelectedFilter.remove(count);
                    break;
                }

            }
            for (int count = 0; count < mSelectedFilter.size(); count++) {
                if (mSelectedFilter.get(count).getKey().equals("defaultRate")) {
                    mSelectedFilter.remove(count);
                    break;
                }
            }
            for (int count = 0; count < mSelectedFilter.size(); count++) {
                // Unlike the loops above, this one does not stop after a removal and keeps
                // scanning.
                if (mSelectedFilter.get(count).getKey().equals("specialRate")) {
                    mSelectedFilter.remove(count);
                }

            }
        }

    }

    /**
     * get special max rate and special min rate from edit text and add this rate in mSelectedFilter
     * list used for apply filter.
     */
    private void getSpecialPriceFromEditText() {
        try {
            //special max rate is compulsory for apply filter; if min rate is not entered
            //then 0 is used as min rate
            if (mEtSpecialMaxRate.getText() != null && !mEtSpecialMaxRate.getText().toString().equals("")) {
                FilterKeyValue filterKeyValue = new FilterKeyValue(getActivity());
                filterKeyValue.setKey("specialRate");
                String spcialPrice = "";
                if (mEtSpecialMinRate.getText() != null && !mEtSpecialMinRate.getText().toString()
                        .equals("")) {
                    // This builds a condition fragment; e.g. min "10" and max "50" give ">=10.0
                    // AND productList.special_price<= 50.0". toRateNumber throws on non-numeric
                    // text, which the catch below swallows, so no "specialRate" entry is added.
                    spcialPrice = ">=" + toRateNumber(mEtSpecialMinRate.getText().toString()) + "  AND productList.special_price<= " + toRateNumber(mEtSpecialMaxRate.getText().toString());
                    sSpecialMinRate = mEtSpecialMinRate.getText().toString();
                    sSpecialMaxRate = mEtSpecialMaxRate.getText().toString();
                } else {
                    spcialPrice = ">=0  AND productList.special_price<= " + toRateNumber(mEtSpecialMaxRate.getText().toString());
                    // An empty min is recorded as "0" so that validateData and
                    // addSpecialRateToFilterList see a value.
                    sSpecialMinRate = "0";
                    sSpecialMaxRate = mEtSpecialMaxRate.getText().toString();
                }
                JSONArray rate = new JSONArray();
                rate.put(spcialPrice);
                filterKeyValue.setValueArray(rate);
                mSelectedFilter.add(filterKeyValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * get Default max rate and default min rate from edit text and add this rate in mSelectedFilter
     * arraylist, if user not enter min rate then it create string after getting max rate for apply
     * filter.
     */
    private void getDefaultRateFromEditText() {
        try {
            // get default maxrate and min rate from edit text and build the condition string
            // then add this value in mSelectedFilter list for apply filter
            // if user not enter min rate then it create string after getting max rate.
            if (mEtMaxRate.getText() != null && !mEtMaxRate.getText().toString().equals("")) {
                FilterKeyValue filterKeyValue = new FilterKeyValue(getActivity());
                filterKeyValue.setKey("defaultRate");
                String defaultRate = "";
                if (mEtMinRate.getText() != null && !mEtMinRate.getText().toString().equals("")) {
                    // For example, min "5" and max "20" give ">=5.0  AND
                    // productList.default_rate<= 20.0".
                    defaultRate = ">=" + toRateNumber(mEtMinRate.getText().toString()) + "  AND productList.default_rate<= " + toRateNumber(mEtMaxRate.getText().toString());
                    sDefaultMinRate = mEtMinRate.getText().toString();
                    sDefaultMaxRate = mEtMaxRate.getText().toString();
                } else {
                    // With no min, a max of "20" gives ">=0  AND default_rate <= 20.0". The column
                    // here is written without the "productList." prefix.
                    defaultRate = ">=0  AND default_rate <= " + toRateNumber(mEtMaxRate.getText().toString());
                    sDefaultMinRate = "0";
                    sDefaultMaxRate = mEtMaxRate.getText().toString();
                }
                JSONArray rate = new JSONArray();
                rate.put(defaultRate);
                filterKeyValue.setValueArray(rate);
                mSelectedFilter.add(filterKeyValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Parse entered rate text as a number and return its numeric text form.
     *
     * @param rate rate text entered by the user.
     * @return numeric text of the rate.
     * @throws NumberFormatException if the text is not a number.
     */
    private String toRateNumber(String rate) {
        // The text is trimmed first so " 12 " is accepted. parseDouble also accepts forms like
        // "1e2", which becomes "100.0".
        double value = Double.parseDouble(rate.trim());
        // parseDouble accepts "NaN" and "Infinity", so they are rejected here to keep only finite
        // numbers in the condition string.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            throw new NumberFormatException(rate);
        }
        // This returns the Double.toString form, e.g. "12" becomes "12.0".
        return String.valueOf(value);
    }

    /**
     * Show Default rate view on click of default rate tab.
     */
    private void showDefaultRateFilterList() {
        mRlDefaultRateView.setVisibility(View.VISIBLE);
        mRlSpecialRateView.setVisibility(View.GONE);
        mLlRecyclerView.setVisibility(View.GONE);
        mTvCategory.setBackgroundColor(getResources().getColor(R.color.c_white));
        mTvType.setBackgroundColor(getResources().getColor(R.color.c_white));
        mTvDefaultRate.setBackgroundColor(getResources().getColor(R.color.c_grey));
        mTvSpecialPrice.setBackgroundColor(getResources().getColor(R.color.c_white));
        mTvUOM.setBackgroundColor(getResources().getColor(R.color.c_white));
        mTvProductCode.setBackgroundColor(getResources().getColor(R.color.c_white));
        // Counts are cleared, rebuilt from mSelectedFilter, and then made visible. The visibility
        // step reads the count text, so it must come after showFilterCount.
        setFilterCountEmpty();
        showFilterCount();
        handleDefaultRateVisibility();
    }

    /**
     * show special rate view on click of special rate tab.
     */
    private void showSpecialFilterList() {
        mRlDefaultRateView.setVisibility(View.GONE);
        mRlSpecialRateView.setVisibility(View.VISIBLE);
        mLlRecyclerView.setVisibility(View.GONE);
        mTvCategory.setBackgroundColor(getResources().getColor(R.color.c_white));
        mTvType.setBackgroundColor(getResources().getColor(R.color.c_white));
        mTvDefaultRate.setBackgroundColor(getResources().getColor(R.color.c_white));
        mTvSpecialPrice.setBackgroundColor(getResources().getColor(R.color.c_grey));
        mTvUOM.setBackgroundColor(getResources().getColor(R.color.c_white));
        mTvProductCode.setBackgroundColor(getResources().getColor(R.color.c_white));
        setFilterCountEmpty();
        showFilterCount();
        handleSpecialRateVisibility();
    }

    /**
     * Show product code list on click of product code tab.
     */
    private void showProductCodeFilterList() {
        mTvCategory.setBackgroundColor(getResources().getColor(R.color.c_white));
        mTvType.setBackgroundColor(getResources().getColor(R.color.c_white));
        mTvDefaultRate.setBackgroundColor(getResources().getColor(R.color.c_white));
        mTvSpecialPrice.setBackgroundColor(getResources().getColor(R.color.c_white));
        mTvUOM.setBackgroundColor(getResources().getColor(R.color.c_white));
        mTvProductCode.setBackgroundColor(getResources().getColor(R.color.c_grey));
        mRlDefaultRateView.setVisibility(View.GONE);
        mRlSpecialRateView.setVisibility(View.GONE);
        mLlRecyclerView.setVisibility(View.VISIBLE);
        mFilterTypeList = new ArrayList<>();
        // An empty string argument is passed as is. A null result skips the adapter and leaves the
        // previous one in place.
        mFilterTypeList = mProductViewModel.getProductCode("");
        mFilterTypeKey = "productCode";
        setFilterCountEmpty();
        showFilterCount();
        handleProductCodeCountVisibility();
        if (mFilterTypeList != null) {
            setFilterAdapter();
        }

    }

    /**
     * Show UOM list on click of UOM tab.
     */
    private void showUomFilterList() {
        mTvCategory.setBackgroundColor(getResources().getColor(R.color.c_white));
        mTvType.setBackgroundColor(getResources().getColor(R.color.c_white));
        mTvDefaultRate.setBackgroundColor(getResources().getColor(R.color.c_white));
        mTvSpecialPrice.setBackgroundColor(getResources().getColor(R.color.c_white));
        mTvUOM.setBackgroundColor(getResources().getColor(R.color.c_grey));
        mTvProductCode.setBackgroundColor(getResources().getColor(R.color.c_white));
        mRlDefaultRateView.setVisibility(View.GONE);
        mRlSpecialRateView.setVisibility(View.GONE);
        mLlRecyclerView.setVisibility(View.VISIBLE);
        mFilterTypeList = new ArrayList<>();
        mFilterTypeList = mProductViewModel.getProductUom();
        mFilterTypeKey = "UOM";
        setFilterCountEmpty();
        showFilterCount();
        handleUomCountVisibility();
        if (mFilterTypeList != null) {
            setFilterAdapter();
        }
    }

    /**
     * Show product type list on click of product type tab.
     */
    private void showProductTypeFilterList() {

        mTvCategory.setBackgroundColor(getResources().getColor(R.color.c_white));
        mTvType.setBackgroundColor(getResources().getColor(R.color.c_grey));
        mTvDefaultRate.setBackgroundColor(getResources().getColor(R.color.c_white));
        mTvSpecialPrice.setBackgroundColor(getResources().getColor(R.color.c_white));
        mTvUOM.setBackgroundColor(getResources().getColor(R.color.c_white));
        mTvProductCode.setBackgroundColor(getResources().getColor(R.color.c_white));
        mRlDefaultRateView.setVisibility(View.GONE);
        mRlSpecialRateView.setVisibility(View.GONE);
        mLlRecyclerView.setVisibility(View.VISIBLE);
        mFilterTypeList = new ArrayList<>();
        // This is a fixed two-item list from resources, so the adapter is always set for this tab.
        mFilterTypeList.add(getActivity().getString(R.string.type_spinner_item1));
        mFilterTypeList.add(getActivity().getString(R.string.type_spinner_item2));
        mFilterTypeKey = "productType";
        setFilterCountEmpty();
        showFilterCount();
        handleProductTypeCountVisibility();
        if (mFilterTypeList != null) {
            setFilterAdapter();
        }
    }

    /**
     * Show product category list on click of category tab.
     */
    private void showCategoryFilterList() {
        mTvCategory.setBackgroundColor(getResources().getColor(R.color.c_grey));
        mTvType.setBackgroundColor(getResources().getColor(R.color.c_white));
        mTvDefaultRate.setBackgroundColor(getResources().getColor(R.color.c_white));
        mTvSpecialPrice.setBackgroundColor(getResources().getColor(R.color.c_white));
        mTvUOM.setBackgroundColor(getResources().getColor(R.color.c_white));
        mTvProductCode.setBackgroundColor(getResources().getColor(R.color.c_white));
        mRlDefaultRateView.setVisibility(View.GONE);
        mRlSpecialRateView.setVisibility(View.GONE);
        mLlRecyclerView.setVisibility(View.VISIBLE);
        mFilterTypeList = new ArrayList<>();
        mFilterTypeList = mCategoryViewModel.getCategories();
        mFilterTypeKey = "category";
        setFilterCountEmpty();
        showFilterCount();
        handleCategoryCountVisibility();
        // An empty category list also skips the adapter, leaving whatever the recycler showed
        // before.
        if (mFilterTypeList != null && mFilterTypeList.size() > 0) {
            setFilterAdapter();
        }

    }

    /**
     * set Filter adapter.
     */
    private void setFilterAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setAutoMeasureEnabled(true);
        mRvFilterList.setLayoutManager(linearLayoutManager);
        mRvFilterList.setHasFixedSize(true);
        // A new adapter is built on every tab switch. "Product filter" is the same name used for
        // the back stack pop and for analytics.
        mFilterDataAdapter = new FilterProductDataAdapter(getActivity(), mFilterTypeList, mFilterTypeKey, "Product filter");
        mRvFilterList.setAdapter(mFilterDataAdapter);
    }

    /**
     * Show filter count on left tab.
     */
    private void showFilterCount() {
        // For list filters the badge shows the number of selected values; e.g. a "category" entry
        // holding three values shows "3". A repeated key overwrites the earlier badge.
        if (mSelectedFilter.size() > 0) {
            for (int count = 0; count < mSelectedFilter.size(); count++) {
                if (mSelectedFilter.get(count).getKey().equals("category")) {
                    setFilterCountForCategory(count);
                } else if (mSelectedFilter.get(count).getKey().equals("productType")) {
                    setFilterCountForProductType(count);
                } else if (mSelectedFilter.get(count).getKey().equals("UOM")) {
                    setFilterCountForUom(count);
                } else if (mSelectedFilter.get(count).getKey().equals("productCode")) {
                    setFilterCountForProductCode(count);
                } else if (mSelectedFilter.get(count).getKey().equals("defaultRate")) {
                    // Rate entries carry no count. They set "Applied" and copy the statics back
                    // into the edit texts.
                    setFilterCountForDefaultRate();
                } else if (mSelectedFilter.get(count).getKey().equals("specialRate")) {
                    setFilterCountForSpecialPrice();
                }
            }
        }
        // This runs even with an empty list, so text already in both fields of a rate pair marks
        // that tab "Applied".
        setTextForRateCount();
    }

    /**
     * set text for default rate and special rate tab. if min rate alone is entered then apply filter
     * count should not be applied on the rate tab.
     */
    private void setTextForRateCount() {
        // Both fields must be non-empty; a min alone leaves the badge hidden.
        if (!(mEtSpecialMinRate.getText().toString() == null || mEtSpecialMinRate.getText().toString().equals("")) && (!(mEtSpecialMaxRate.getText().toString() == null ||
                mEtSpecialMaxRate.getText().toString().equals("")))) {
            sTvSpecialPriceCount.setText("Applied");
            sTvSpecialPriceCount.setVisibility(View.VISIBLE);
        }
        if (!(mEtMaxRate.getText().toString() == null || mEtMaxRate.getText().toString().equals(""))
                && (!(mEtMinRate.getText().toString() == null || mEtMinRate.getText().toString().equals("")))) {
            sTvDefaultRateCount.setText("Applied");
            sTvDefaultRateCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * set filter count for special price tab if both special max rate and special min rate are
     * set.
     */
    private void setFilterCountForSpecialPrice() {
        if (sSpecialMaxRate != null && !sSpecialMaxRate.equals("")
                && (sSpecialMinRate != null && !sSpecialMinRate.equals(""))) {
            // setText fires the watchers, which store the same values back into the statics.
            mEtSpecialMinRate.setText(sSpecialMinRate);
            mEtSpecialMaxRate.setText(sSpecialMaxRate);
            sTvSpecialPriceCount.setText("Applied");
        }
    }

    /**
     * set filter count of default rate, considering only min rate
     * and max rate both entered then count should be shown on the tab.
     */
    private void setFilterCountForDefaultRate() {
        // if both min and max rate exist then count shown on rate tab
        if (sDefaultMaxRate != null && !sDefaultMaxRate.equals("") && (sDefaultMinRate != null && !sDefaultMinRate.equals(""))) {
            mEtMinRate.setText(sDefaultMinRate);
            mEtMaxRate.setText(sDefaultMaxRate);
            sTvDefaultRateCount.setText("Applied");
        }
    }

    /**
     * set product code filter count on the tab.
     *
     * @param count index in mSelectedFilter of the product code filter.
     */
    private void setFilterCountForProductCode(int count) {
        JSONArray array = mSelectedFilter.get(count).getValueArray();
        // Only the text is set here. Visibility is decided later by the handle*Visibility methods.
        if (array.length() > 0) {
            sTvProductCodeCount.setText(String.valueOf(array.length()));
        } else {
            sTvProductCodeCount.setText("");
            sTvProductCodeCount.setVisibility(View.GONE);
        }
    }

    /**
     * set UOM filter count on the tab.
     *
     * @param count index in mSelectedFilter of the UOM filter.
     */
    private void setFilterCountForUom(int count) {
        JSONArray array = mSelectedFilter.get(count).getValueArray();
        if (array.length() > 0) {
            sTvUomCount.setText(String.valueOf(array.length()));
        } else {
            sTvUomCount.setText("");
            sTvUomCount.setVisibility(View.GONE);
        }
    }

    /**
     * set product type filter count on the tab.
     *
     * @param count index in mSelectedFilter of the product type filter.
     */
    private void setFilterCountForProductType(int count) {
        JSONArray array = mSelectedFilter.get(count).getValueArray();
        if (array.length() > 0) {
            sTvTypeCount.setText(String.valueOf(array.length()));
        } else {
            sTvTypeCount.setText("");
            sTvTypeCount.setVisibility(View.GONE);
        }
    }

    /**
     * set category filter count on the tab.
     *
     * @param count index in mSelectedFilter of the category filter.
     */
    private void setFilterCountForCategory(int count) {
        JSONArray array = mSelectedFilter.get(count).getValueArray();
        if (array.length() > 0) {
            sTvCategoryCount.setText(String.valueOf(array.length()));
        } else {
            sTvCategoryCount.setText("");
            sTvCategoryCount.setVisibility(View.GONE);
        }
    }

    /**
     * set filter count empty on tab.
     */
    private void setFilterCountEmpty() {
        sTvCategoryCount.setText("");
        sTvTypeCount.setText("");
        sTvProductCodeCount.setText("");
        sTvUomCount.setText("");
        sTvSpecialPriceCount.setText("");
        sTvDefaultRateCount.setText("");
        sTvDefaultRateCount.setVisibility(View.GONE);
        sTvSpecialPriceCount.setVisibility(View.GONE);
        sTvCategoryCount.setVisibility(View.GONE);
        sTvTypeCount.setVisibility(View.GONE);
        sTvProductCodeCount.setVisibility(View.GONE);
        sTvUomCount.setVisibility(View.GONE);
    }


    /**
     * handle category count on tab clicking of other tab, e.g - if user select tab category then
     * if in mSelectedFilter already any kind of filter applied it should show that apply filter
     * count on the tab.
     */
    private void handleCategoryCountVisibility() {
        // The active tab's own badge is always hidden. The other badges show only if their text is
        // non-empty, so this must run after the count text is filled.
        sTvCategoryCount.setVisibility(View.GONE);
        setUomCountVisibility();
        setTypeCountVisibility();
        setProductCodeCountVisibility();
        setSpecialPriceCountVisibilty();
        setDefaultRateCountVisibility();
    }

    /**
     * handle product type count on tab clicking of other tab, e.g - if user select tab product type then
     * if in mSelectedFilter already any kind of filter applied it should show that apply filter
     * count on the tab.
     */
    private void handleProductTypeCountVisibility() {
        sTvTypeCount.setVisibility(View.GONE);
        setUomCountVisibility();
        setCategoryCountVisibilty();
        setProductCodeCountVisibility();
        setSpecialPriceCountVisibilty();
        setDefaultRateCountVisibility();
    }

    /**
     * handle product code count on tab clicking of other tab, e.g - if user select tab product code then
     * if in mSelectedFilter already any kind of filter applied it should show that apply filter
     * count on the tab.
     */
    private void handleProductCodeCountVisibility() {
        sTvProductCodeCount.setVisibility(View.GONE);
        setUomCountVisibility();
        setCategoryCountVisibilty();
        setTypeCountVisibility();
        setSpecialPriceCountVisibilty();
        setDefaultRateCountVisibility();
    }

    /**
     * handle uom count on tab clicking of other tab, e.g - if user select tab UOM then
     * if in mSelectedFilter already any kind of filter applied it should show that apply filter
     * count on the tab.
     */
    private void handleUomCountVisibility() {
        sTvUomCount.setVisibility(View.GONE);
        setProductCodeCountVisibility();
        setCategoryCountVisibilty();
        setTypeCountVisibility();
        setSpecialPriceCountVisibilty();
        setDefaultRateCountVisibility();
    }

    /**
     * handle default rate count on tab clicking of other tab, e.g - if user select tab Default rate then
     * if in mSelectedFilter already any kind of filter applied it should show that apply filter
     * count on the tab.
     */
    private void handleDefaultRateVisibility() {
        sTvDefaultRateCount.setVisibility(View.GONE);
        setProductCodeCountVisibility();
        setCategoryCountVisibilty();
        setTypeCountVisibility();
        setSpecialPriceCountVisibilty();
        setUomCountVisibility();
    }

    /**
     * handle special rate count on tab clicking of other tab, e.g - if user select tab Special rate then
     * if in mSelectedFilter already any kind of filter applied it should show that apply filter
     * count on the tab.
     */
    private void handleSpecialRateVisibility() {
        sTvSpecialPriceCount.setVisibility(View.GONE);
        setProductCodeCountVisibility();
        setCategoryCountVisibilty();
        setTypeCountVisibility();
        setDefaultRateCountVisibility();
        setUomCountVisibility();
    }

    /**
     * show default rate count on tab if its count text is not empty.
     */
    private void setDefaultRateCountVisibility() {
        if (!sTvDefaultRateCount.getText().equals("")) {
            sTvDefaultRateCount.setVisibility(View.VISIBLE);
        } else {
            sTvDefaultRateCount.setVisibility(View.GONE);
        }

    }

    /**
     * show special price count on tab if its count text is not empty.
     */
    private void setSpecialPriceCountVisibilty() {
        if (!sTvSpecialPriceCount.getText().equals("")) {
            sTvSpecialPriceCount.setVisibility(View.VISIBLE);
        } else {
            sTvSpecialPriceCount.setVisibility(View.GONE);
        }

    }

    /**
     * show category filter count on tab if its count text is not empty.
     */
    private void setCategoryCountVisibilty() {
        if (!sTvCategoryCount.getText().equals("")) {
            sTvCategoryCount.setVisibility(View.VISIBLE);
        } else {
            sTvCategoryCount.setVisibility(View.GONE);
        }

    }

    /**
     * show uom filter count on tab if its count text is not empty.
     */
    private void setUomCountVisibility() {
        if (!sTvUomCount.getText().equals("")) {
            sTvUomCount.setVisibility(View.VISIBLE);
        } else {
            sTvUomCount.setVisibility(View.GONE);
        }

    }

    /**
     * show product type filter count on tab if its count text is not empty.
     */
    private void setTypeCountVisibility() {
        if (!sTvTypeCount.getText().equals("")) {
            sTvTypeCount.setVisibility(View.VISIBLE);
        } else {
            sTvTypeCount.setVisibility(View.GONE);
        }

    }

    /**
     * show product code filter count on tab if its count text is not empty.
     */
    private void setProductCodeCountVisibility() {
        if (!sTvProductCodeCount.getText().equals("")) {
            sTvProductCodeCount.setVisibility(View.VISIBLE);
        } else {
            sTvProductCodeCount.setVisibility(View.GONE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // This is logged on every resume, including when returning from another screen.
        Analytics.getInstance().trackScreenView("Product filter");
    }
}
