/*
 * Lets the user choose which product-detail fields are shown, using a dialog of twelve switches
 * and a read-only list of the product's extra attributes. The saved choice is read from the
 * ShoppingCart store as a bracketed, comma-separated string and turned back into checked switches.
 * Listeners are attached first, so each switch that becomes checked pushes its label into the
 * static mSelectedIds list through onCheckedChanged and addSelectedId. Done writes that list back
 * in the same bracketed form and opens the product detail screen with the fragment's arguments.
 * The setup order in the private onCreate helper is required: views and objects, then listeners,
 * then saved state, then arguments.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.AttributeViewModel;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.CustomerGroupPrice;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter.ProductDetailConfigAdapter;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;
import java.util.Arrays;

public class FragmentProductDetailConfig extends DialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private android.view.View mRootView;
    private FragmentHelper mFragmentHelper;
    private ShoppingCart mShoppingCart;
    /**
     * One switch per configurable field; each switch's visible text is the label stored in
     * mSelectedIds.
     */
    private SwitchCompat mScCodeModel, mScBarcode, mScCategory, mScAlias, mScSortOrder, mScWeight, mScVolume, mScUnit, mScOtherUOM, mScMinQty, mScRate, mScTierPriceing;
    private Button mBtnDone;
    /**
     * Saved selection as read back from the cart store, for example "[Category, Rate]".
     */
    private String mColumns;
    private ProductViewModel mProductViewModel;
    /**
     * Holds a single Product loaded by the "id" argument; it stays null when the dialog has no
     * arguments.
     */
    private Product mProductList;
    private Bundle mBundle;
    private ArrayList<ProductAdditionalAttribute> mProductAdditionalAttribute;
    private ArrayList<CustomerGroupPrice> mTierPrice;
    private AttributeViewModel mAttributeViewModel;
    private LinearLayout mLProductAttribute, mLlAttribute, mLlProdAttributeList;
    private SettingViewModel mObjSettingViewModel;
    private SetGetConfig mConfigurationData = null;
    /**
     * Static, so addSelectedId and removeSelection can reach it and every instance shares it;
     * initVariable replaces it on each view creation.
     */
    public static ArrayList<String> mSelectedIds;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.dialog_product_detail_setting, container, false);
        // Drops the dialog's title bar; the window feature has to be requested before the dialog's
        // content is attached.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Calls the private setup helper below, not the lifecycle method.
        onCreate();
        return mRootView;
    }

    private void onCreate() {
        // init runs first because the listeners and getDefaultData need the switches and
        // mSelectedIds to exist.
        init();
        // Listeners go on before getDefaultData so that the switches it checks are recorded in
        // mSelectedIds; with these two calls swapped the list would stay empty and Done would save
        // "[]" unless the user toggled something.
        setClickListener();
        getDefaultData();
        getBundleData();

    }

    private void init() {
        initObjects();
        initVariable();
        initView();
    }

    private void getDefaultData() {
        try {
            // A null value throws on the equals call below and is only logged by the catch.
            mColumns = mShoppingCart.getDefaultDataTempForProductDetail();
            if (!mColumns.equals("")) {
                // Strips the list brackets, so "[Category, Rate]" becomes "Category, Rate".
                String mReplace = mColumns.replace("[", "");
                String mReplace1 = mReplace.replace("]", "");
                // A stored "[]" gives an empty string here and leaves every switch off, while a
                // never-saved empty value turns all of them on.
                if (!mReplace1.equals("")) {
                    String[] list = getActivity().getResources().getStringArray(R.array.product_detail_array);
                    for (int counter = 0; counter < list.length; counter++) {
                        // Splitting "Category, Rate" on commas gives "Category" and " Rate", so
                        // each piece is trimmed before comparing.
                        ArrayList<String> columnsArray = new ArrayList<>(Arrays.asList(mReplace1.split(",")));
                        for (int count = 0; count < columnsArray.size(); count++) {
                            // Only labels that also appear in product_detail_array are applied;
                            // unknown saved labels are ignored.
                            if (list[counter].equals(columnsArray.get(count).trim())) {
                                setImageArrayList(columnsArray.get(count).trim());
                            }
                        }
                    }
                }
            } else {
                setCheckedTrue();
            }
        } catch (Exception e) {
            Log.d("getDefaultData", "" + e);
        }
    }

    /**
     * Each setChecked that changes state fires onCheckedChanged, so all twelve labels end up in
     * mSelectedIds.
     */
    private void setCheckedTrue() {
        mScCodeModel.setChecked(true);
        mScBarcode.setChecked(true);
        mScCategory.setChecked(true);
        mScAlias.setChecked(true);
        mScSortOrder.setChecked(true);
        mScWeight.setChecked(true);
        mScVolume.setChecked(true);
        mScUnit.setChecked(true);
        mScOtherUOM.setChecked(true);
        mScMinQty.setChecked(true);
        mScRate.setChecked(true);
        mScTierPriceing.setChecked(true);

    }


    private void setImageArrayList(String value) {
        // An unrecognised label maps to "", which matches no case, so no switch changes.
        String selectedValue = getSelectedValueInEnglish(value);
        switch (selectedValue) {
            case "Code/Model":
                mScCodeModel.setChecked(true);
                break;
            case "BarCode/QR Code":
                mScBarcode.setChecked(true);
                break;
            case "Category":
                mScCategory.setChecked(true);
                break;
            case "Alias":
                mScAlias.setChecked(true);
                break;
            case "Sort Order":
                mScSortOrder.setChecked(true);
                break;
            case "Weight (in kg)":
                mScWeight.setChecked(true);
                break;
            case "Volume (in ltr)":
                mScVolume.setChecked(true);
                break;
            case "Unit":
                mScUnit.setChecked(true);
                break;
            case "Other Unit Of Measurement":
                mScOtherUOM.setChecked(true);
                break;
            case "Minimum Qty":
                mScMinQty.setChecked(true);
                break;
            case "Rate":
                mScRate.setChecked(true);
                break;
            case "Tier Pricing":
                mScTierPriceing.setChecked(true);
                break;
        }
    }


    private void initView() {
        initButton();
        initSwitchCompact();
        initLinearLayout();
    }

    private void initSwitchCompact() {
        mScCodeModel = (SwitchCompat) mRootView.findViewById(R.id.switch_code_model);
        mScBarcode = (SwitchCompat) mRootView.findViewById(R.id.switch_barcode);
        mScCategory = (SwitchCompat) mRootView.findViewById(R.id.switch_category);
        mScAlias = (SwitchCompat) mRootView.findViewById(R.id.switch_alias);
        mScSortOrder = (SwitchCompat) mRootView.findViewById(R.id.switch_sort_order);
        mScWeight = (SwitchCompat) mRootView.findViewById(R.id.switch_weight);
        mScVolume = (SwitchCompat) mRootView.findViewById(R.id.switch_volume);
        mScUnit = (SwitchCompat) mRootView.findViewById(R.id.switch_unit);
        mScOtherUOM = (SwitchCompat) mRootView.findViewById(R.id.switch_other_uom);
        mScMinQty = (SwitchCompat) mRootView.findViewById(R.id.switch_min_qty);
        mScRate = (SwitchCompat) mRootView.findViewById(R.id.switch_rate);
        mScTierPriceing = (SwitchCompat) mRootView.findViewById(R.id.switch_tier_price);

    }

    private void initLinearLayout() {
        mLlAttribute = (LinearLayout) mRootView.findViewById(R.id.ll_attribute_detail);
        mLlProdAttributeList = (LinearLayout) mRootView.findViewById(R.id.ll_prod_attribute_list);
        mLProductAttribute = (LinearLayout) mRootView.findViewById(R.id.ll_product_attributes);
    }

    private void initButton() {
        mBtnDone = (Button) mRootView.findViewById(R.id.btn_done);
    }

    private void getBundleData() {
        mBundle = getArguments();
        if (mBundle != null) {
            // A missing "id" key reads as 0.
            mProductList = mProductViewModel.getDetails(mBundle.getInt("id"));
            mProductAdditionalAttribute = new ArrayList<>();
            mTierPrice = new ArrayList<>();
            // Attributes are looked up only for a non-blank product code; otherwise the product
            // keeps whatever attributes getDetails returned.
            if (!(mProductList.getProductCode() == null || mProductList.getProductCode().trim().equals(""))) {
                ArrayList<Integer> ids = mAttributeViewModel.getProductId(mProductList.getProductCode().trim());
                if (!(ids == null || ids.size() == 0)) {
                    for (int count = 0; count < ids.size(); count++) {
                        // Each attribute id found for the product code is resolved to one
                        // attribute entry, keeping the order of ids.
                        mProductAdditionalAttribute.add(mProductViewModel.getProductAttributes(ids.get(count)));
                    }
                }
                mProductList.setProductAttributes(mProductAdditionalAttribute);
            }
        }
        // Runs even without arguments; mProductList is then null, and the catch in setAttributes
        // absorbs the resulting exception.
        setAttributes();
    }


    private void setAttributes() {
        try {
            // Uses the adapter only to build rows; nothing is bound to a list view.
            ProductDetailConfigAdapter mProductDetailConfigAdapter = new ProductDetailConfigAdapter(getActivity(), R.layout.product_detail_config_adapter, mProductList.getProductAttributes());
            for (int count = 0; count < mProductDetailConfigAdapter.getCount(); count++) {
                // The attribute sections become visible only when there is at least one row; with
                // zero attributes they keep their layout visibility.
                mLProductAttribute.setVisibility(View.VISIBLE);
                // Passing null as convertView makes the adapter build a fresh row for each
                // attribute.
                mLlAttribute.addView(mProductDetailConfigAdapter.getView(count, null, mLlAttribute));
                mLlProdAttributeList.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initObjects() {
        mFragmentHelper = new FragmentHelper(getActivity());
        // Built from the static MainActivity.instance rather than this fragment's activity.
        mShoppingCart = new ShoppingCart(MainActivity.instance);
        mProductViewModel = new ProductViewModel(getActivity());
        mAttributeViewModel = new AttributeViewModel(getActivity());
        mObjSettingViewModel = new SettingViewModel(getActivity());
        mConfigurationData = new SetGetConfig();
        // Replaces the empty placeholder created on the line above with the stored settings.
        mConfigurationData = mObjSettingViewModel.get();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.btn_done:
                // ArrayList.toString gives the bracketed, comma-and-space form, such as
                // "[Category, Rate]", that getDefaultData parses.
                mShoppingCart.addDefaultDataTempForProductDetail(mSelectedIds.toString());
                if (mBundle == null) {
                    mBundle = new Bundle();
                }
                // When arguments exist, mBundle is that same object, so the product "id" travels
                // on and the marker is written into this fragment's arguments too.
                mBundle.putString("fromProductConfig", "fromProductConfig");
                mFragmentHelper.navigateView("Product Detail", mBundle);
                // The dialog closes only after navigation has been requested.
                dismiss();
                break;
        }
    }

    private void initVariable() {
        // A fresh list per dialog; earlier selections come back only through getDefaultData.
        mSelectedIds = new ArrayList<String>();
    }

    private void setClickListener() {
        mScCodeModel.setOnCheckedChangeListener(this);
        mScBarcode.setOnCheckedChangeListener(this);
        mScCategory.setOnCheckedChangeListener(this);
        mScAlias.setOnCheckedChangeListener(this);
        mScSortOrder.setOnCheckedChangeListener(this);
        mScWeight.setOnCheckedChangeListener(this);
        mScVolume.setOnCheckedChangeListener(this);
        mScUnit.setOnCheckedChangeListener(this);
        mScOtherUOM.setOnCheckedChangeListener(this);
        mScMinQty.setOnCheckedChangeListener(this);
        mScRate.setOnCheckedChangeListener(this);
        mScTierPriceing.setOnCheckedChangeListener(this);
        mBtnDone.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The stored value is the switch's displayed text, so saved labels follow the UI language
        // and are mapped back through getSelectedValueInEnglish.
        String selectedValue = compoundButton.getText().toString();
        // Every listed switch is handled the same way; events from other ids are ignored.
        switch (compoundButton.getId()) {
            case R.id.switch_alias:
                addSelectedId(isChecked, selectedValue);
                break;
            case R.id.switch_barcode:
                addSelectedId(isChecked, selectedValue);
                break;
            case R.id.switch_category:
                addSelectedId(isChecked, selectedValue);
                break;
            case R.id.switch_code_model:
                addSelectedId(isChecked, selectedValue);
                break;
            case R.id.switch_min_qty:
                addSelectedId(isChecked, selectedValue);
                break;
            case R.id.switch_other_uom:
                addSelectedId(isChecked, selectedValue);
                break;
            case R.id.switch_rate:
                addSelectedId(isChecked, selectedValue);
                break;
            case R.id.switch_sort_order:
                addSelectedId(isChecked, selectedValue);
                break;
            case R.id.switch_tier_price:
                addSelectedId(isChecked, selectedValue);
                break;
            case R.id.switch_unit:
                addSelectedId(isChecked, selectedValue);
                break;
            case R.id.switch_volume:
                addSelectedId(isChecked, selectedValue);
                break;
            case R.id.switch_weight:
                addSelectedId(isChecked, selectedValue);
                break;
        }
    }

    /**
     * Keeps mSelectedIds free of duplicates and blank labels: unchecking removes a present label,
     * checking adds an absent non-empty one, and the call does nothing while the list is null.
     */
    public static void addSelectedId(boolean isChecked, String selectedValue) {
        try {
            if (mSelectedIds != null) {
                if (mSelectedIds.contains(selectedValue)) {
                    if (!isChecked) {
                        removeSelection(selectedValue);
                    }
                } else {
                    if (isChecked && !selectedValue.equals("") && !mSelectedIds.contains(selectedValue)) {
                        mSelectedIds.add(selectedValue);
                    }
                }
            }
        } catch (Exception e) {
            Log.d("addSelectedId", "" + e);
        }
    }

    /**
     * Walks the list by index and removes matches; because addSelectedId never stores duplicates,
     * at most one entry is removed.
     */
    private static void removeSelection(String columnName) {
        try {
            if (mSelectedIds.size() > 0) {
                for (int count = 0; count < mSelectedIds.size(); count++) {
                    if (columnName.equals(mSelectedIds.get(count))) {
                        mSelectedIds.remove(count);
                    }
                }
            }
        } catch (Exception e) {
            Log.d("removeOrderSelection", "" + e);
        }
    }

    // Maps a localized column label to its English key by position in the string array.
    private String getSelectedValueInEnglish(String value) {
        // The labels in this resource array must follow the same order as columns, because a match
        // at index i returns columns[i]; for example, a match at index 2 returns "Category", and
        // no match returns "".
        String[] columnList = getResources().getStringArray(R.array.product_detail_config);
        // These English keys are exactly the case labels used in setImageArrayList.
        String[] columns = {"Code/Model", "BarCode/QR Code", "Category", "Alias", "Sort Order", "Weight (in kg)", "Volume (in ltr)", "Unit", "Other Unit Of Measurement", "Minimum Qty", "Rate", "Tier Pricing"};
        String selectedValue = "";
        ArrayList<String> columnOrder = new ArrayList<>(Arrays.asList(columns));
        for (int count = 0; count < columnList.length; count++) {
            if (value.equals(columnList[count])) {
                selectedValue = columnOrder.get(count);
                break;
            }
        }
        return selectedValue;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen view to analytics each time the dialog resumes.
        Analytics.getInstance().trackScreenView("Product Detail Config");
    }
}
