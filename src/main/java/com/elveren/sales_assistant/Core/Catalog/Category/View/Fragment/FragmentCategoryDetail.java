/*
 * Shows the products of one category as a swipeable pager and offers a dialog for toggling which
 * catalog fields are shown. onCreateView inflates the layout and reads the category name and start
 * position from the arguments. It then loads the matching products through ProductViewModel and
 * only after that sets the action bar title, because the title comes from those arguments. The
 * options menu shows the settings item only when products were found. The dialog's switches are
 * preset from the configuration read at creation, and each toggle writes its key back through
 * SettingViewModel in onCheckedChanged.
 */
package com.elveren.sales_assistant.Core.Catalog.Category.View.Fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elveren.sales_assistant.Core.Catalog.Category.View.Adapter.CustomViewPageAdapter;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * Acts as the listener for all five configuration switches, so a single onCheckedChanged
 * dispatches on the switch id.
 */
public class FragmentCategoryDetail extends Fragment implements CompoundButton.OnCheckedChangeListener {

    View rootView;
    private TextView tvNoCategory;
    private ViewPager vpProdImage;
    private int position;
    /**
     * Starts as an empty string rather than null, so without arguments the name comparison and the
     * title still work.
     */
    private String mCategoryName = "";
    private FragmentHelper mFragmentHelper;
    private ArrayList<Product> productList;
    private Menu menu;
    private ProductViewModel viewModel;
    /**
     * Bound only when the settings dialog is built; each opening rebinds them to the new dialog's
     * views.
     */
    private SwitchCompat mName, mCode, mWeight, mInventory ,mPrice;
    private Button mBtnDone;
    private SettingViewModel mObjSettingViewModel;
    /**
     * Loaded once in initObject and never reassigned, so reopening the dialog in the same fragment
     * presets the switches from the values read at creation, not from toggles saved since.
     */
    private SetGetConfig mConfigurationData = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_categories_product, container, false);
        // Order matters: onCreate fills mCategoryName and productList, and the title set next is
        // read from mCategoryName.
        onCreate();
        setNameAccordingToCategory();
        // Lets onCreateOptionsMenu run for this fragment, where the settings item is shown or
        // hidden.
        setHasOptionsMenu(true);
        return rootView;
    }

    private void setNameAccordingToCategory() {
        // Resizes the window when the soft keyboard appears. It then creates mFragmentHelper,
        // which the switch handler and the dialog's Done button also use.
        MainActivity.instance.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mFragmentHelper = new FragmentHelper(getActivity());
        mFragmentHelper.replaceHamburgerIcon(getActivity());
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(mCategoryName);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.findItem(R.id.setting).setVisible(true);
        // The settings item stays visible only when at least one product loaded; a null or empty
        // list hides it again after the unconditional show above.
        if (productList != null && productList.size() > 0) {
            menu.findItem(R.id.setting).setVisible(true);
        } else {
            menu.findItem(R.id.setting).setVisible(false);
        }
        this.menu = menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.setting:
                MainActivity.instance.getSupportFragmentManager();
                showDialogForConfig();
                Analytics.getInstance().trackEvent("Category", "View Config (" + mCategoryName + ")", "FragmentCategoryDetail", 1);
                break;
            default:
                break;
        }
        // Returns true for every item, including ids the switch does not handle.
        return true;
    }


    private void onCreate() {
        initVariable();
        initObject();
        getBundleData();
        setCatalogName(mName, mConfigurationData.getCatalogNameVisible());
        setProductAccordingToCategory();
    }

    private void initVariable() {
        tvNoCategory = (TextView) rootView.findViewById(R.id.noCategory);
        vpProdImage = (ViewPager) rootView.findViewById(R.id.vp_prod_detail);
    }

    private void initObject() {
        viewModel = new ProductViewModel(getActivity());
        mConfigurationData = new SetGetConfig();
        mObjSettingViewModel = new SettingViewModel(MainActivity.instance);
        mConfigurationData = mObjSettingViewModel.get();
    }

    private void getBundleData() {
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                mCategoryName = bundle.getString("name");
                position = bundle.getInt("position");
                Log.d("getBundleData", "" + mCategoryName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setProductAccordingToCategory() {
        try {
            productList = new ArrayList<>();
            // "All Product" is queried with an empty category string, the same query a fragment
            // without arguments sends; any other name is passed as the category filter.
            if (mCategoryName.equals("All Product")) {
                productList = viewModel.getAllProductAttributeArrayList("", "", null);

            } else {
                productList = viewModel.getAllProductAttributeArrayList(mCategoryName, "", null);
            }
            // Reached only if the query did not throw; an exception skips the pager setup and
            // leaves both views as the layout defines them.
            setProductImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setProductImage() {
        try {
            if (productList != null && productList.size() > 0) {
                vpProdImage.setVisibility(View.VISIBLE);
                CustomViewPageAdapter customViewPageAdapter = new CustomViewPageAdapter(getActivity(), productList);
                vpProdImage.setAdapter(customViewPageAdapter);
                // Jumps to the page passed as "position"; Bundle.getInt gives 0 when the key is
                // absent, so the pager then opens on the first product.
                vpProdImage.setCurrentItem(position);
            } else {
                tvNoCategory.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each switch id maps to a config key: catalog_name, catalog_code, catalog_weight,
        // catalog_inventory or catalog_price. A fresh SettingViewModel receives the key first. The
        // stored view model then saves the value FragmentHelper.getConfigValue derives from
        // isChecked.
        switch (buttonView.getId()) {
            case R.id.switch_catalog_Name:
                new SettingViewModel(getActivity()).setKey("catalog_name");
                if (isChecked) {
                    mObjSettingViewModel.updateConfigSetting("catalog_name", mFragmentHelper.getConfigValue(true));
                } else {
                    mObjSettingViewModel.updateConfigSetting("catalog_name", mFragmentHelper.getConfigValue(false));
                }
                break;
            case R.id.switch_Catalog_Code:
                new SettingViewModel(getActivity()).setKey("catalog_code");
                if (isChecked) {
                    mObjSettingViewModel.updateConfigSetting("catalog_code", mFragmentHelper.getConfigValue(true));
                } else {
                    mObjSettingViewModel.updateConfigSetting("catalog_code", mFragmentHelper.getConfigValue(false));
                }
                break;
            case R.id.switch_catalog_weight:
                new SettingViewModel(getActivity()).setKey("catalog_weight");
                if (isChecked) {
                    mObjSettingViewModel.updateConfigSetting("catalog_weight", mFragmentHelper.getConfigValue(true));
                } else {
                    mObjSettingViewModel.updateConfigSetting("catalog_weight", mFragmentHelper.getConfigValue(false));
                }
                break;
            case R.id.switch_inventory:
                new SettingViewModel(getActivity()).setKey("catalog_inventory");
                if (isChecked) {
                    mObjSettingViewModel.updateConfigSetting("catalog_inventory", mFragmentHelper.getConfigValue(true));
                } else {
                    mObjSettingViewModel.updateConfigSetting("catalog_inventory", mFragmentHelper.getConfigValue(false));
                }
                break;
            case R.id.switch_price:
                new SettingViewModel(getActivity()).setKey("catalog_price");
                if (isChecked) {
                    mObjSettingViewModel.updateConfigSetting("catalog_price", mFragmentHelper.getConfigValue(true));
                } else {
                    mObjSettingViewModel.updateConfigSetting("catalog_price", mFragmentHelper.getConfigValue(false));
                }
                break;
            default:
                break;
        }
    }

    private void initSwitchCompact(Dialog dialog) {
        mName = (SwitchCompat) dialog.findViewById(R.id.switch_catalog_Name);
        mCode = (SwitchCompat) dialog.findViewById(R.id.switch_Catalog_Code);
        mWeight = (SwitchCompat) dialog.findViewById(R.id.switch_catalog_weight);
        mPrice = (SwitchCompat)dialog.findViewById(R.id.switch_price);
        mInventory = (SwitchCompat) dialog.findViewById(R.id.switch_inventory);
    }

    private void showDialogForConfig() {
        Dialog mDialog = new Dialog(MainActivity.instance);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_product_catalog_config);
        initSwitchCompact(mDialog);
        initButton(mDialog);
        // Listeners are attached before setDefaultConfig, so any preset that changes a switch's
        // checked state fires onCheckedChanged and writes the stored value back.
        setClickListener();
        setDefaultConfig();
        mBtnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.catalog_btn_done:
                        // Navigates to the FragmentCategoryDetail view through FragmentHelper
                        // before dismissing the dialog.
                        mFragmentHelper.navigateView("FragmentCategoryDetail", null);
                        Analytics.getInstance().trackEvent("Category", "Done", "FragmentCategoryDetail", 1);
                        mDialog.dismiss();
                        break;

                }
            }
        });
        // With cancel and outside touches disabled, the Done button is the only way to close the
        // dialog.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    private void initButton(Dialog dialogcatalogDetailConfig) {
        mBtnDone = (Button) dialogcatalogDetailConfig.findViewById(R.id.catalog_btn_done);
    }

    /**
     * Copies each of the five visibility flags from the configuration snapshot onto its matching
     * switch.
     */
    private void setDefaultConfig() {
        if (mConfigurationData.getCatalogNameVisible()) {
            mName.setChecked(true);
        } else {
            mName.setChecked(false);
        }
        if (mConfigurationData.getCatalogCodeVisible()) {
            mCode.setChecked(true);
        } else {
            mCode.setChecked(false);
        }
        if (mConfigurationData.getCatalogPriceVisible()) {
            mPrice.setChecked(true);
        } else {
            mPrice.setChecked(false);
        }
        if (mConfigurationData.getCatalogWeightVisible()) {
            mWeight.setChecked(true);
        } else {
            mWeight.setChecked(false);
        }
        if (mConfigurationData.getCatalogInventoryVisible()) {
            mInventory.setChecked(true);
        } else {
            mInventory.setChecked(false);
        }

    }

    private void setClickListener() {
        mName.setOnCheckedChangeListener(this);
        mCode.setOnCheckedChangeListener(this);
        mPrice.setOnCheckedChangeListener(this);
        mWeight.setOnCheckedChangeListener(this);
        mInventory.setOnCheckedChangeListener(this);
    }

    /**
     * Three outcomes: when isVisible is true, the switch is checked and shown. Otherwise the
     * stored name flag decides: if set, the switch is checked with its visibility unchanged; if
     * not, it is hidden and unchecked. Any exception is printed and swallowed.
     */
    private void setCatalogName(SwitchCompat switchCompat, Boolean isVisible) {
        try {
            if (isVisible) {
                switchCompat.setChecked(true);
                switchCompat.setVisibility(View.VISIBLE);
            } else {
                if (mConfigurationData.getCatalogNameVisible()) {
                    switchCompat.setChecked(true);
                } else {
                    switchCompat.setVisibility(View.GONE);
                    switchCompat.setChecked(false);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a screen view on every resume, separately from the events logged for menu and
        // dialog actions.
        Analytics.getInstance().trackScreenView("FragmentCategoryDetail");
    }
}
