/*
 * Presents a product-list filter screen with tabs for category, default rate and product code, and
 * turns the user's choices into FilterKeyValue entries in the public static mSelectedFilter list.
 * Building the view resets that list, refills it from the "selected_filter" argument, finds the
 * views, attaches listeners and opens the category tab for "All Product" or the product code tab
 * otherwise. Text watchers copy each rate field into public static strings, so rate values outlive
 * a single instance until cleared. Apply rebuilds the rate entries from the fields, validates both
 * ranges and pops the back stack after setting flags on FragmentCategoryProductList; cancel and
 * clear all discard the selections.
 */
package com.elveren.sales_assistant.Core.Catalog.Category.View.Fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Catalog.Category.DataModel.CategoryData;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter.FilterProductDataAdapter;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.FilterKeyValue;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.FragmentPartyName;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.R;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/*
  Add filter function in Product list screen
 */
public class FragmentCategoryProductListFilterBy extends Fragment implements View.OnClickListener {
    private TextView mTvCategory;
    private TextView mTvDefaultRate;
    /*
     * Added Product Code
     */
    private TextView mTvProductCode;
    /**
     * Type, unit and special price sections are hidden right after lookup in initLinearLayout, and
     * nothing in this class shows them again.
     */
    private LinearLayout mLlType, mLlUnit, mLlSpecialPrice;
    private EditText mEtMinRate, mEtMaxRate;
    private EditText mEtSpecialMinRate, mEtSpecialMaxRate;
    /**
     * Each tab method shows either the default rate inputs in mRlDefaultRateView or the value list
     * in mLlRecyclerView, hiding the other; every tab method hides mRlSpecialRateView.
     */
    private RelativeLayout mRlDefaultRateView, mRlSpecialRateView, mLlRecyclerView;
    private Button mBtnApply, mBtnCancle, mBtnClearAll;
    private RecyclerView mRvFilterList;
    private FilterProductDataAdapter mFilterDataAdapter;
    /**
     * Values for the open list tab, either category names from CategoryData or product codes from
     * ProductViewModel, handed to FilterProductDataAdapter together with mFilterTypeKey.
     */
    private ArrayList<String> mFilterTypeList;

    /**
     * Set to "category" or "productCode" by whichever tab last loaded mFilterTypeList, and passed
     * to the adapter with that list.
     */
    private String mFilterTypeKey = "";
    /**
     * Public static, so it outlives the fragment instance. initVariable, apply with no selections,
     * cancel and clear all each assign a new list rather than clearing the old one, so any code
     * still holding the old reference keeps the old contents. Keys handled here are category,
     * productCode, defaultRate, specialRate and the four min/max rate keys.
     */
    public static ArrayList<FilterKeyValue> mSelectedFilter;
    /**
     * Within this class only clearAllFilterList writes these two flags, resetting both to false;
     * apply and cancel set the same-named flags on FragmentCategoryProductList or
     * FragmentPartyName instead.
     */
    public static Boolean sIsfilterStored = false;
    public static Boolean sIsFilterApply = false;
    /**
     * Assigned from rootView in initTextView; every tab switch calls setFilterCountEmpty and then
     * showFilterCount to rebuild their text from mSelectedFilter.
     */
    public static TextView sTvProductCodeCount, sTvCategoryCount, sTvDefaultRateCount, sTvTypeCount, sTvUomCount, sTvSpecialPriceCount;
    /**
     * The four rate strings hold the last typed or restored text: the watchers overwrite them on
     * each edit, getBundleData restores them from min/max entries, the two edit-text readers put
     * "0" into a minimum whose field is blank, and clearAllFilterList empties them.
     */
    public static String sDefaultMinRate = "";
    public static String sDefaultMaxRate = "";
    public static String sSpecialMinRate = "";
    public static String sSpecialMaxRate = "";
    private ProductViewModel mProductViewModel;
    private CategoryData mCategoryViewModel;
    /*
     * Added CategoryName
     */
    private String mCategoryName = "";
    /**
     * Read from "isFilter_apply" only when the arguments also carry "selected_filter". Cancel
     * treats null or "" as no earlier filter, "filterApplied" as an applied filter, and any other
     * value as a plain close; clearAllFilterList sets it to "".
     */
    private String mIsFilterApplied;

    /**
     * This is root view fragment filter by ui
     */
    private View rootView;


    /**
     * Inflates with attachToRoot false because the fragment framework attaches the returned view
     * itself; rootView must be set before onCreate, since every view lookup goes through it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_product_filter, container, false);

        onCreate();

        return rootView;
    }

    private void onCreate() {
        // Order matters: initVariable must run before getBundleData, which appends to
        // mSelectedFilter; initView must follow getBundleData, because initTextView uses the
        // category name to decide whether the category tab appears; click listeners need the views
        // found by initView.
        initObject();
        initVariable();
        getBundleData();
        initView();
        setClickListner();
        // Only an exact "All Product" opens the category tab; a null name, which getString returns
        // when "categoryName" is absent, falls through to the product code tab.
        if (mCategoryName != null && mCategoryName.equals("All Product"))
            showCategoryFilterList();
        else
            showProductCodeFilterList();

    }

    /*
     * For get bundle parameter
     * */
    private void getBundleData() {

        // One catch-all covers the whole method, so an exception at any step is printed, the
        // remaining steps here are skipped, and onCreate still goes on with its later setup.
        try {
            if (getArguments() != null) {
                Bundle lBundle = getArguments();
                // Bundle.getString returns null when the key is missing, replacing the "" default;
                // with no arguments at all the name stays "".
                mCategoryName = lBundle.getString("categoryName");
                // The stored list is appended onto the empty list from initVariable, then each
                // entry is tested against all four rate keys so the static rate strings match it;
                // for example an entry keyed defaultRateMin with value array ["10"] sets
                // sDefaultMinRate to "10".
                if (lBundle.containsKey("selected_filter")) {
                    mSelectedFilter.addAll((ArrayList) lBundle.getSerializable("selected_filter"));
                    if (mSelectedFilter.size() > 0) {
                        for (int lCount = 0; lCount < mSelectedFilter.size(); lCount++) {
                            setDefaultMinRateFromBundle(lCount);
                            setDefaultMaxRateFromBundle(lCount);

                            setSpecialMinRateFromBundle(lCount);
                            setSpecialMaxRateFromBundle(lCount);
                        }
                    }
                    mIsFilterApplied = lBundle.getString("isFilter_apply");
                    showFilterList();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls the tab methods in order: category (only for "All Product"), default rate, then
     * product code; each one sets its own panel visibility and recounts the badges.
     */
    private void showFilterList() {
        if (mCategoryName.equals("All Product"))
            showCategoryFilterList();
        showDefaultRateFilterList();
        showProductCodeFilterList();

    }


    /**
     * If the entry at this index is keyed defaultRateMin, its first array value becomes
     * sDefaultMinRate. JSONArray.get throws JSONException on an empty array; that is printed and
     * the static value stays as it was.
     */
    private void setDefaultMinRateFromBundle(int lCount) {

        if (mSelectedFilter.get(lCount).getKey().equals("defaultRateMin")) {
            try {
                sDefaultMinRate = mSelectedFilter.get(lCount).getValueArray().get(0).toString();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Same pattern as setDefaultMinRateFromBundle for the key defaultRateMax, writing
     * sDefaultMaxRate.
     */
    private void setDefaultMaxRateFromBundle(int lCount) {

        if (mSelectedFilter.get(lCount).getKey().equals("defaultRateMax")) {
            try {
                sDefaultMaxRate = mSelectedFilter.get(lCount).getValueArray().get(0).toString();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same pattern for specialRateMin, writing sSpecialMinRate.
     */
    private void setSpecialMinRateFromBundle(int lCount) {

        if (mSelectedFilter.get(lCount).getKey().equals("specialRateMin")) {
            try {
                sSpecialMinRate = mSelectedFilter.get(lCount).getValueArray().get(0).toString();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Same pattern for specialRateMax, writing sSpecialMaxRate.
     */
    private void setSpecialMaxRateFromBundle(int lCount) {

        if (mSelectedFilter.get(lCount).getKey().equals("specialRateMax")) {
            try {
                sSpecialMaxRate = mSelectedFilter.get(lCount).getValueArray().get(0).toString();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on every view creation, so selections from an earlier instance are dropped unless
     * passed again in "selected_filter".
     */
    private void initVariable() {
        mSelectedFilter = new ArrayList<>();

    }

    /**
     * Both helpers are rebuilt on each view creation with the hosting activity, which is attached
     * by the time onCreateView runs.
     */
    private void initObject() {
        mCategoryViewModel = new CategoryData(getActivity());
        mProductViewModel = new ProductViewModel(getActivity());
    }

    /**
     * All six views share onClick, which dispatches on the view id.
     */
    private void setClickListner() {
        mTvCategory.setOnClickListener(this);
        mTvDefaultRate.setOnClickListener(this);
        mTvProductCode.setOnClickListener(this);
        mBtnApply.setOnClickListener(this);
        mBtnClearAll.setOnClickListener(this);
        mBtnCancle.setOnClickListener(this);
    }


    /*
     *  initiliaze the view object
     */
    private void initView() {

        mRvFilterList = rootView.findViewById(R.id.list);
        initLinearLayout();
        initTextView();
        initButtonView();
        initRelativeLayout();
        initEditText();

    }

    /*
     *  Initiliaze the edittext  object
     */
    private void initEditText() {
        // Watchers are attached right after lookup, so every later change to these fields,
        // including setText calls from this class, reaches the static rate strings.
        mEtMinRate = rootView.findViewById(R.id.et_min_default_rate);
        mEtMaxRate = rootView.findViewById(R.id.et_max_default_rate);
        mEtSpecialMinRate = rootView.findViewById(R.id.et_min_special_rate);
        mEtSpecialMaxRate = rootView.findViewById(R.id.et_max_special_rate);
        setClickListnerForEditText();
    }

    private void setClickListnerForEditText() {

        // The watchers also fire on programmatic setText, so clearAllFilterList and
        // setFilterCountForDefaultRate update the statics through them as well.
        textChangeListnerForMinRate();

        textChangeListnerForMaxRate();

        textChangeListnerForSpecialMinRate();

        textChangeListnerForSpecialMaxRate();


    }

    private void textChangeListnerForSpecialMaxRate() {
        // Only afterTextChanged acts, copying the whole current text; typing "2" then "5" leaves
        // "25", and emptying the field leaves "".
        mEtSpecialMaxRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                sSpecialMaxRate = String.valueOf(s);

            }
        });
    }

    private void textChangeListnerForSpecialMinRate() {
        // Same watcher pattern, writing sSpecialMinRate.
        mEtSpecialMinRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                sSpecialMinRate = String.valueOf(s);

            }
        });
    }

    private void textChangeListnerForMaxRate() {
        // Same watcher pattern, writing sDefaultMaxRate.
        mEtMaxRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                sDefaultMaxRate = String.valueOf(s);

            }
        });
    }

    private void textChangeListnerForMinRate() {
        // Same watcher pattern, writing sDefaultMinRate.
        mEtMinRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                sDefaultMinRate = String.valueOf(s);

            }
        });
    }

    /*
     *  Initiliaze the ReltiveLayout  object
     */
    private void initRelativeLayout() {
        mRlDefaultRateView = rootView.findViewById(R.id.rl_defaultRateView);
        mRlSpecialRateView = rootView.findViewById(R.id.rl_SpacialRateView);
        mLlRecyclerView = rootView.findViewById(R.id.rl_recyclerView);
    }

    private void initButtonView() {
        mBtnApply = rootView.findViewById(R.id.btn_apply);
        mBtnCancle = rootView.findViewById(R.id.btn_close);
        mBtnClearAll = rootView.findViewById(R.id.btn_clear_all);
    }


    private void initTextView() {
        /*
         *  If all product in category only  show category filter
         */
        mTvCategory = rootView.findViewById(R.id.tv_category);
        // mCategoryName has already been set by getBundleData at this point, so the category tab
        // is shown only for "All Product".
        if (mCategoryName != null && mCategoryName.equals("All Product"))
            mTvCategory.setVisibility(View.VISIBLE);
        else
            mTvCategory.setVisibility(View.GONE);

        mTvDefaultRate = rootView.findViewById(R.id.tv_default_rate);
        /*
         * Added Product Code
         */
        mTvProductCode = rootView.findViewById(R.id.tv_productCode);

        /*
         *  Added view for filter count
         */
        sTvProductCodeCount = rootView.findViewById(R.id.productCode_filter_count);
        sTvCategoryCount = rootView.findViewById(R.id.category_filter_count);
        sTvDefaultRateCount = rootView.findViewById(R.id.default_rate_filter_count);
        sTvTypeCount = rootView.findViewById(R.id.type_filter_count);
        sTvUomCount = rootView.findViewById(R.id.uom_filter_count);
    }

    private void initLinearLayout() {
        // These three sections are found and immediately hidden.
        mLlType = rootView.findViewById(R.id.ll_type_View);
        mLlUnit = rootView.findViewById(R.id.ll_unit);
        mLlSpecialPrice = rootView.findViewById(R.id.ll_special_price);
        mLlType.setVisibility(View.GONE);
        mLlUnit.setVisibility(View.GONE);
        mLlSpecialPrice.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_category:
                showCategoryFilterList();
                break;
            case R.id.tv_default_rate:
                showDefaultRateFilterList();
                break;
            case R.id.tv_productCode:
                showProductCodeFilterList();
                break;
            case R.id.btn_apply:
                // Apply first removes the previous rate entries so repeated taps do not stack
                // them, then builds the defaultRate and specialRate condition entries, which also
                // set the static minimums, then adds min/max entries for reopening, and only then
                // validates. When validation fails, the new rate entries stay in the list; the
                // next apply removes them first.
                clearRateFromFilterList();
                getDefaultRateFromEditText();
                getSpecialPriceFromEditText();
                addRateToFilterList();
                // An empty message means both ranges passed.
                String msg = validateData();
                if (msg.equals("")) {
                    if (mSelectedFilter != null) {
                        if (mSelectedFilter.size() > 0) {
                            // With at least one selection, FragmentCategoryProductList gets
                            // sIsFilterApply true and sIsfilterStored false, then the top back
                            // stack entry is popped to return to the list.
                            if (getActivity() != null) {
                                /*
                                 *  Manage Filter Applied or not
                                 */
                                FragmentCategoryProductList.sIsFilterApply = true;
                                FragmentCategoryProductList.sIsfilterStored = false;
                                getActivity().getSupportFragmentManager().popBackStack();
                            }

                        } else {
                            /*
                             *  Manage Filter Applied or not
                             */
                            FragmentCategoryProductList.sIsFilterApply = true;
                            // With nothing selected, the same flags are set and the list is
                            // replaced with a new empty one before popping.
                            FragmentCategoryProductList.sIsfilterStored = false;
                            mSelectedFilter = new ArrayList<>();
                            getActivity().getSupportFragmentManager().popBackStack();

                        }
                    }
                } else {
                    // On failure the screen stays open with the message; the analytics event below
                    // is still sent.
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                }
                // Logged on every apply tap, whether or not validation passed.
                Analytics.getInstance().trackEvent("Filter", "Filter By",
                        "fragment_category_productList_filter_by", 1L);
                break;
            /*
             *  Manage Clear all
             */
            case R.id.btn_clear_all:
                // Clear all keeps the screen open and only resets state and fields.
                clearAllFilterList();
                break;
            case R.id.btn_close:
                /*
                 *  Manage Filter clear or not
                 */
                if (mIsFilterApplied == null || mIsFilterApplied.equals("")) {
                    // With no earlier filter, cancel drops the selections, resets the flags on
                    // FragmentPartyName rather than FragmentCategoryProductList, and pops the top
                    // entry.
                    mSelectedFilter = new ArrayList<>();
                    /*
                     *  Initiliaze the  boolean for filter
                     */
                    FragmentPartyName.sIsfilterStored = false;
                    FragmentPartyName.sIsFilterApply = false;
                    if (getActivity() != null)
                        getActivity().getSupportFragmentManager().popBackStack();
                } else {
                    if (mIsFilterApplied.equals("filterApplied")) {
                        // With "filterApplied", cancel drops the selections but sets
                        // FragmentCategoryProductList.sIsfilterStored and sIsFilterApply to true
                        // before leaving.
                        mSelectedFilter = new ArrayList<>();
                        /*
                         *  Manage Filter clear or not
                         */
                        FragmentCategoryProductList.sIsfilterStored = true;
                        if (getActivity() != null) {
                            FragmentCategoryProductList.sIsFilterApply = true;
                            // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE: the entry named
                            // "fragment_category_productList_filter_by" is popped together with
                            // everything above it.
                            getActivity().getSupportFragmentManager().popBackStack("fragment_category_productList_filter_by",
                                    1);
                        }
                    } else {
                        // For any other value, cancel drops the selections and pops the top entry
                        // without touching any flags.
                        mSelectedFilter = new ArrayList<>();
                        if (getActivity() != null) {
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    }
                }
                break;
        }
    }

    /*
     *  All filter data will be clear
     */
    private void clearAllFilterList() {
        // The adapter is rebuilt only if a list tab has loaded values, so the visible list is
        // redrawn for the new empty selection. Setting each field to "" also fires its watcher,
        // which writes "" to the static again.
        mSelectedFilter = new ArrayList<>();
        /*
         *  if filter data set in list then refresh  list
         */
        if (mFilterTypeList != null && mFilterTypeList.size() > 0) {
            setFilterAdapter();
        }
        /*
         *  Initiliaze the  boolean for filter
         */
        sIsfilterStored = false;
        sIsFilterApply = false;
        mIsFilterApplied = "";
        sDefaultMinRate = "";
        sDefaultMaxRate = "";
        sSpecialMaxRate = "";
        sSpecialMinRate = "";
        mEtMaxRate.setText("");
        mEtMinRate.setText("");
        mEtSpecialMaxRate.setText("");
        mEtSpecialMinRate.setText("");
        /*
         *  Make filter count empty
         */
        setFilterCountEmpty();
    }


    /*
     *  Manage data validation
     */
    private String validateData() {
        // Returns "" when valid, otherwise a string resource. With a maximum, both values must
        // parse and the minimum must be strictly lower: 10 and 50 pass, 50 and 50 fail. Without a
        // maximum, the minimum must be blank too, so a lone minimum of 10 fails.
        String lReturnMessage = "";
        if (sDefaultMaxRate != null && !sDefaultMaxRate.equals("")) {

            // When the max field holds a number, getDefaultRateFromEditText has already set the
            // min to "0" if the min field was blank, so a blank min parses as 0 here. Text that is
            // not a number fails validation.
            Double minRate;
            Double maxRate;
            try {
                minRate = Double.valueOf(sDefaultMinRate);
                maxRate = Double.valueOf(sDefaultMaxRate);
            } catch (NumberFormatException e) {
                return getString(R.string.valid_default_rate);
            }

            if (minRate < maxRate) {
                lReturnMessage = "";
            } else {
                lReturnMessage = getString(R.string.valid_default_rate);
            }
        } else {
            if (sDefaultMinRate == null || sDefaultMinRate.equals("")) {
                lReturnMessage = "";
            } else {
                lReturnMessage = getString(R.string.valid_default_rate);
            }
        }

        if (lReturnMessage.equals("")) {
            // Same rule for the special range with validate_special_rate; it is checked only when
            // the default range passed, so at most one message comes back.
            if (sSpecialMaxRate != null && !sSpecialMaxRate.equals("")) {
                Double minRate = Double.valueOf(sSpecialMinRate);
                Double maxRate = Double.valueOf(sSpecialMaxRate);

                if (minRate < maxRate) {
                    lReturnMessage = "";
                } else {
                    lReturnMessage = getString(R.string.validate_special_rate);
                }
            } else {
                if (sSpecialMinRate == null || sSpecialMinRate.equals("")) {
                    lReturnMessage = "";
                } else {
                    lReturnMessage = getString(R.string.validate_special_rate);
                }
            }
        }

        return lReturnMessage;
    }

    /*
     *  Add rate to filter list
     */
    private void addRateToFilterList() {
        // Special entries are added before default ones; the order only affects their position in
        // the list.
        addSpecialRateToFilterList();
        addDefaultRateToFilterList();
    }


    private void addDefaultRateToFilterList() {
        // The checks read the fields, not just the statics, so a blank min field adds no
        // defaultRateMin entry even though getDefaultRateFromEditText stored "0". Each entry holds
        // one string at index 0, the form getBundleData reads back when the screen reopens.
        if (!mEtMaxRate.getText().toString().equals("")) {
            if (sDefaultMaxRate != null && !sDefaultMaxRate.equals("")) {

                FilterKeyValue filterMaxRate = new FilterKeyValue(getActivity());
                filterMaxRate.setKey("defaultRateMax");
                JSONArray jsonArrayMax = new JSONArray();
                jsonArrayMax.put(sDefaultMaxRate);
                filterMaxRate.setValueArray(jsonArrayMax);
                mSelectedFilter.add(filterMaxRate);
            }
        }
        if (!mEtMinRate.getText().toString().equals("")) {
            if (sDefaultMinRate != null && !sDefaultMinRate.equals("")) {

                FilterKeyValue filterMinRate = new FilterKeyValue(getActivity());
                filterMinRate.setKey("defaultRateMin");
                JSONArray jsonArrayMin = new JSONArray();
                jsonArrayMin.put(sDefaultMinRate);
                filterMinRate.setValueArray(jsonArrayMin);
                mSelectedFilter.add(filterMinRate);
            }
        }
    }

    /*
     *  Add Special price rate to filter list and manage min / max rate value
     */
    private void addSpecialRateToFilterList() {
        // Adds a specialRateMin entry only when both the min field and sSpecialMinRate hold text.
        if (!mEtSpecialMinRate.getText().toString().equals("")) {
            if (sSpecialMinRate != null && !sSpecialMinRate.equals("")) {

                FilterKeyValue filterMinRate = new FilterKeyValue(getActivity());
                filterMinRate.setKey("specialRateMin");
                JSONArray jsonArrayMin = new JSONArray();
                jsonArrayMin.put(sSpecialMinRate);
                filterMinRate.setValueArray(jsonArrayMin);

                mSelectedFilter.add(filterMinRate);
            }
        }

        // The max field is trimmed before its blank check. When that field has text,
        // getSpecialPriceFromEditText has normally set sSpecialMinRate to the min text or "0", so
        // the guard on the minimum passes.
        if (!mEtSpecialMaxRate.getText().toString().trim().equals("")) {
            if (sSpecialMinRate != null && !sSpecialMinRate.equals("")) {
                FilterKeyValue filterMaxRate = new FilterKeyValue(getActivity());
                filterMaxRate.setKey("specialRateMax");
                JSONArray jsonArrayMax = new JSONArray();
                jsonArrayMax.put(sSpecialMaxRate);
                filterMaxRate.setValueArray(jsonArrayMax);
                mSelectedFilter.add(filterMaxRate);
            }
        }
    }

    /**
     * Builds at most one specialRate entry whose single value is a comparison fragment, and only
     * when the max field has text. Min "5" and max "20" give ">=5  AND productList.special_price<=
     * 20"; a blank min gives ">=0  AND default_rate <= 20" and stores "0" as the minimum. If
     * toRateValue throws, the catch prints it and no entry is added.
     */
    private void getSpecialPriceFromEditText() {
        try {
            if (mEtSpecialMaxRate.getText() != null && !mEtSpecialMaxRate.getText().toString().equals("")) {
                FilterKeyValue filterKeyValue = new FilterKeyValue(getActivity());
                filterKeyValue.setKey("specialRate");
                String specialRate = "";
                if (mEtSpecialMinRate.getText() != null && !mEtSpecialMinRate.getText().toString().equals("")) {
                    specialRate = ">=" + toRateValue(mEtSpecialMinRate.getText().toString()) + "  AND productList.special_price<= " + toRateValue(mEtSpecialMaxRate.getText().toString());
                    sSpecialMinRate = mEtSpecialMinRate.getText().toString();
                    sSpecialMaxRate = mEtSpecialMaxRate.getText().toString();
                } else {
                    specialRate = ">=0  AND default_rate <= " + toRateValue(mEtSpecialMaxRate.getText().toString());
                    sSpecialMinRate = "0";
                    sSpecialMaxRate = mEtSpecialMaxRate.getText().toString();
                }
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(specialRate);

                filterKeyValue.setValueArray(jsonArray);
                mSelectedFilter.add(filterKeyValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     *  Build the default rate filter from the edit text values
     * */
    private void getDefaultRateFromEditText() {
        // The raw field text is copied first, so validateData sees it even if parsing below fails:
        // min "abc" and max "50" make toRateValue throw, no defaultRate entry is added, and
        // validateData's parse of "abc" returns the rate message.
        sDefaultMinRate = mEtMinRate.getText().toString();
        sDefaultMaxRate = mEtMaxRate.getText().toString();
        try {
            if (mEtMaxRate.getText() != null && !mEtMaxRate.getText().toString().equals("")) {
                FilterKeyValue filterKeyValue = new FilterKeyValue(getActivity());
                filterKeyValue.setKey("defaultRate");
                String defaultRate = "";
                if (mEtMinRate.getText() != null && !mEtMinRate.getText().toString().equals("")) {
                    // Min " 10 " and max "50.0" give ">=10  AND productList.default_rate<= 50.0";
                    // the statics keep the untrimmed text, which Double.valueOf accepts because it
                    // ignores surrounding whitespace.
                    defaultRate = ">=" + toRateValue(mEtMinRate.getText().toString()) + "  AND productList.default_rate<= " + toRateValue(mEtMaxRate.getText().toString());
                    sDefaultMinRate = mEtMinRate.getText().toString();
                    sDefaultMaxRate = mEtMaxRate.getText().toString();
                } else {
                    // With a blank minimum the lower bound is fixed at 0 and "0" is stored as the
                    // minimum, so validateData's parse succeeds.
                    defaultRate = ">=0  AND default_rate <= " + toRateValue(mEtMaxRate.getText().toString());
                    sDefaultMinRate = "0";
                    sDefaultMaxRate = mEtMaxRate.getText().toString();
                }
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(defaultRate);

                filterKeyValue.setValueArray(jsonArray);
                mSelectedFilter.add(filterKeyValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     *  Convert an entered rate into a plain numeric literal
     */
    private String toRateValue(String text) {
        // Trims, then parses with BigDecimal; toPlainString writes the value without an exponent,
        // so "1E+3" becomes "1000" and "0.50" stays "0.50". Empty or non-numeric text throws
        // NumberFormatException, which both callers catch.
        return new BigDecimal(text.trim()).toPlainString();
    }

    /*
     *  Clear all rate filter from list
     */
    private void clearRateFromFilterList() {
        // Removes the first entry found for each of defaultRateMin, defaultRateMax,
        // specialRateMin, specialRateMax and defaultRate, since those loops stop at a match; the
        // specialRate loop keeps scanning after a removal. Category and productCode entries are
        // left alone.
        if (mSelectedFilter != null) {
            if (mSelectedFilter.size() > 0) {
                for (int lCount = 0; lCount < mSelectedFilter.size(); lCount++) {
                    if (mSelectedFilter.get(lCount).getKey().equals("defaultRateMin")) {
                        mSelectedFilter.remove(lCount);
                        break;
                    }
                }

                for (int lCount = 0; lCount < mSelectedFilter.size(); lCount++) {
                    if (mSelectedFilter.get(lCount).getKey().equals("defaultRateMax")) {
                        mSelectedFilter.remove(lCount);
                        break;
                    }
                }

                for (int lCount = 0; lCount < mSelectedFilter.size(); lCount++) {
                    if (mSelectedFilter.get(lCount).getKey().equals("specialRateMin")) {
                        mSelectedFilter.remove(lCount);
                        break;
                    }
                }

                for (int lCount = 0; lCount < mSelectedFilter.size(); lCount++) {
                    if (mSelectedFilter.get(lCount).getKey().equals("specialRateMax")) {
                        mSelectedFilter.remove(lCount);
                        break;
                    }
                }

                for (int lCount = 0; lCount < mSelectedFilter.size(); lCount++) {
                    if (mSelectedFilter.get(lCount).getKey().equals("defaultRate")) {
                        mSelectedFilter.remove(lCount);
                        break;
                    }
                }

                for (int lCount = 0; lCount < mSelectedFilter.size(); lCount++) {
                    if (mSelectedFilter.get(lCount).getKey().equals("specialRate")) {
                        mSelectedFilter.remove(lCount);
                    }
                }
            }
        }
    }

    /*
     * Show Default filter
     */
    private void showDefaultRateFilterList() {
        // The rate tab shows the input panel and hides the list; a grey background marks the
        // selected tab and white the others.
        mRlDefaultRateView.setVisibility(View.VISIBLE);
        mRlSpecialRateView.setVisibility(View.GONE);
        /*
         *  Make filter recyclerview gone
         */
        mLlRecyclerView.setVisibility(View.GONE);
        mTvCategory.setBackgroundColor(getResources().getColor(R.color.c_white));
        mTvDefaultRate.setBackgroundColor(getResources().getColor(R.color.c_grey));
        mTvProductCode.setBackgroundColor(getResources().getColor(R.color.c_white));
        /*
         *  Show applied filter count
         */
        setFilterCountEmpty();
        // Badges are wiped and rebuilt from mSelectedFilter on every tab switch, so they reflect
        // the current selections.
        showFilterCount();
        /*
         *  Manage visibility of filter count
         */
        handleDefaultRateVisibility();
    }

    /**
     * Hides the badge of the tab being opened and shows each other badge only when it holds text;
     * handleProductCodeCountVisibility and handleCategoryCountVisibility apply the same rule for
     * their tabs.
     */
    private void handleDefaultRateVisibility() {
        sTvDefaultRateCount.setVisibility(View.GONE);
        setProductCodeCountVisibility();
        setCategoryCountVisibilty();
        setTypeCountVisibility();
    }

    private void setProductCodeCountVisibility() {
        if (!sTvProductCodeCount.getText().equals("")) {
            sTvProductCodeCount.setVisibility(View.VISIBLE);
        } else {
            sTvProductCodeCount.setVisibility(View.GONE);
        }
    }

    private void setCategoryCountVisibilty() {
        if (!sTvCategoryCount.getText().equals("")) {
            sTvCategoryCount.setVisibility(View.VISIBLE);
        } else {
            sTvCategoryCount.setVisibility(View.GONE);
        }
    }

    private void setTypeCountVisibility() {
        if (!sTvTypeCount.getText().equals("")) {
            sTvTypeCount.setVisibility(View.VISIBLE);
        } else {
            sTvTypeCount.setVisibility(View.GONE);
        }
    }

    private void setDefaultRateCountVisibility() {
        if (!sTvDefaultRateCount.getText().equals("")) {
            sTvDefaultRateCount.setVisibility(View.VISIBLE);
        } else {
            sTvDefaultRateCount.setVisibility(View.GONE);
        }
    }

    /*
     * Show product code filter list
     */
    private void showProductCodeFilterList() {
        mTvCategory.setBackgroundColor(getResources().getColor(R.color.c_white));
        mTvDefaultRate.setBackgroundColor(getResources().getColor(R.color.c_white));
        mTvProductCode.setBackgroundColor(getResources().getColor(R.color.c_grey));
        /*
         *   If product filter is tapped the  Filter additional value list is gone
         */
        mRlDefaultRateView.setVisibility(View.GONE);
        mRlSpecialRateView.setVisibility(View.GONE);
        /*
         *  Make filter recyclerview visible
         */
        mLlRecyclerView.setVisibility(View.VISIBLE);
        // The new empty list is replaced at once: a named category asks ProductViewModel for its
        // codes, "All Product" asks with "".
        mFilterTypeList = new ArrayList<>();
        /*
         * Fetch product code
         */
        if (!mCategoryName.equals("All Product")) {
            mFilterTypeList = mProductViewModel.getProductCode(mCategoryName);
        } else {
            mFilterTypeList = mProductViewModel.getProductCode("");
        }
        mFilterTypeKey = "productCode";
        /*
         *  Show applied filter count
         */
        setFilterCountEmpty();
        showFilterCount();
        handleProductCodeCountVisibility();
        // The adapter is rebuilt whenever the result is not null, even if it is empty.
        if (mFilterTypeList != null) {
            setFilterAdapter();
        }
    }

    /*
     * set  filter adapter
     *
     */
    private void setFilterAdapter() {
        // A new layout manager and adapter are created on each call. The adapter also receives
        // "fragment_category_productList_filter_by", the same name cancel pops by and analytics
        // logs.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setAutoMeasureEnabled(true);
        mRvFilterList.setLayoutManager(linearLayoutManager);
        mRvFilterList.setHasFixedSize(true);
        mFilterDataAdapter = new FilterProductDataAdapter(getActivity(), mFilterTypeList, mFilterTypeKey, "fragment_category_productList_filter_by");
        mRvFilterList.setAdapter(mFilterDataAdapter);
    }

    private void handleProductCodeCountVisibility() {
        sTvProductCodeCount.setVisibility(View.GONE);
        setCategoryCountVisibilty();
        setTypeCountVisibility();
        setDefaultRateCountVisibility();
    }

    /*
     *  If filter applied then gettting category list
     */
    private void showCategoryFilterList() {
        mTvCategory.setBackgroundColor(getResources().getColor(R.color.c_grey));
        mTvDefaultRate.setBackgroundColor(getResources().getColor(R.color.c_white));
        mTvProductCode.setBackgroundColor(getResources().getColor(R.color.c_white));
        /*
         *   If category filter is tapped the  Filter additional value list is gone
         */
        mRlDefaultRateView.setVisibility(View.GONE);
        mRlSpecialRateView.setVisibility(View.GONE);
        /*
         *  Make filter recyclerview visible
         */
        mLlRecyclerView.setVisibility(View.VISIBLE);
        mFilterTypeList = new ArrayList<>();
        mFilterTypeList = mCategoryViewModel.getCategories();
        mFilterTypeKey = "category";
        /*
         *  Show applied filter count
         */
        setFilterCountEmpty();
        showFilterCount();
        /*
         *  Show category  applied filter count visibilty
         */
        handleCategoryCountVisibility();

        // Unlike the product code tab, the adapter is rebuilt only for a non-empty list, so an
        // empty category result leaves the previous adapter on screen.
        if (mFilterTypeList != null && mFilterTypeList.size() > 0) {
            setFilterAdapter();
        }
    }

    /*
     *  Manage category count  visibility
     */
    private void handleCategoryCountVisibility() {
        sTvCategoryCount.setVisibility(View.GONE);
        setTypeCountVisibility();
        setProductCodeCountVisibility();
        setDefaultRateCountVisibility();
    }

    /*
     *  Show the filter applied count
     */
    private void showFilterCount() {
        // Category and productCode badges show how many values their entry holds, so a category
        // entry with three names shows "3"; a defaultRate entry refills the rate fields instead.
        // The rate badges are then set from the fields.
        if (mSelectedFilter.size() > 0) {
            for (int lCount = 0; lCount < mSelectedFilter.size(); lCount++) {
                if (mSelectedFilter.get(lCount).getKey().equals("category")) {
                    setFilterCountForCategory(lCount);
                } else if (mSelectedFilter.get(lCount).getKey().equals("productCode")) {
                    setFilterCountForProductCode(lCount);
                } else if (mSelectedFilter.get(lCount).getKey().equals("defaultRate")) {
                    setFilterCountForDefaultRate();
                }
            }
        }

        setTextForRateCount();
    }

    private void setTextForRateCount() {

        // The special price badge reads "Applied" only when both special fields hold text.
        if (mEtSpecialMinRate.getText().toString() != null && !mEtSpecialMinRate.getText().toString().equals("") &&
                mEtSpecialMaxRate.getText().toString() != null && !mEtSpecialMaxRate.getText().toString().equals("")) {
            sTvSpecialPriceCount.setText("Applied");
            sTvSpecialPriceCount.setVisibility(View.VISIBLE);
        }

        // The default rate badge reads "Applied" only when both fields hold text, so a maximum
        // with a blank minimum is not marked here, although a defaultRate entry is built for it.
        if (mEtMaxRate.getText().toString() != null && !mEtMaxRate.getText().toString().equals("") &&
                mEtMinRate.getText().toString() != null && !mEtMinRate.getText().toString().equals("")) {
            sTvDefaultRateCount.setText("Applied");
            sTvDefaultRateCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An entry with an empty value array clears and hides the category badge.
     */
    private void setFilterCountForCategory(int lCount) {
        JSONArray jsonArray = mSelectedFilter.get(lCount).getValueArray();
        if (jsonArray.length() > 0) {
            sTvCategoryCount.setText(String.valueOf(jsonArray.length()));
        } else {
            sTvCategoryCount.setText("");
            sTvCategoryCount.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as setFilterCountForCategory, for the product code badge.
     */
    private void setFilterCountForProductCode(int lCount) {
        JSONArray jsonArray = mSelectedFilter.get(lCount).getValueArray();
        if (jsonArray.length() > 0) {
            sTvProductCodeCount.setText(String.valueOf(jsonArray.length()));
        } else {
            sTvProductCodeCount.setText("");
            sTvProductCodeCount.setVisibility(View.GONE);
        }
    }

    /**
     * Only when both static rates have text: writes them back into the fields, which fires the
     * watchers with the same values, and marks the badge "Applied"; visibility is left to the
     * calling tab's handle method.
     */
    private void setFilterCountForDefaultRate() {
        if (sDefaultMaxRate != null && !sDefaultMaxRate.equals(""))
            if (sDefaultMinRate != null && !sDefaultMinRate.equals("")) {
                mEtMinRate.setText(sDefaultMinRate);
                mEtMaxRate.setText(sDefaultMaxRate);
                sTvDefaultRateCount.setText("Applied");
            }


    }

    /*
     *  Set filter applied count empty
     */
    private void setFilterCountEmpty() {
        // Type, unit and special price badges are not touched here.
        sTvCategoryCount.setText("");
        sTvProductCodeCount.setText("");
        sTvDefaultRateCount.setText("");
        sTvDefaultRateCount.setVisibility(View.GONE);
        sTvCategoryCount.setVisibility(View.GONE);
        sTvProductCodeCount.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        // Logs a screen view on every resume, under the same name used for the back stack entry.
        super.onResume();
        Analytics.getInstance().trackScreenView("fragment_category_productList_filter_by");
    }
}
