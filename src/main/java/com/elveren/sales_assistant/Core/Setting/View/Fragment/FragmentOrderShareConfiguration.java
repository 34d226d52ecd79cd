/*
 * Shows a settings screen of on/off switches that mirror stored configuration flags for sales
 * order sharing, purchase order sharing, PDF/CSV sharing and inventory, and stores each flag again
 * when its switch is flipped. onCreateView loads a SetGetConfig snapshot through SettingViewModel,
 * finds every switch in the inflated layout and copies the snapshot's booleans onto them. It then
 * makes this fragment the single checked-change listener and reads the fragment arguments to pick
 * the action bar title and which section layouts become visible. onCheckedChanged maps each
 * switch's view id to a fixed configuration key and saves the value, either through the shared
 * view model or through a new SettingViewModel per change. Views must be bound before any switch
 * is set, and the argument fields must be filled before the title and visibility steps read them.
 */
package com.elveren.sales_assistant.Core.Setting.View.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

/**
 * Serves as the listener for every switch, so one onCheckedChanged handles all four sections and
 * tells switches apart only by view id.
 */
public class FragmentOrderShareConfiguration extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private View mRootView;
    /**
     * Sales order share switches, numbered as in their layout ids; onCheckedChanged maps each to a
     * key, for example number 4 to is_total_weight_visible, number 10 to is_commission_module and
     * number 11 to is_default_rate.
     */
    private SwitchCompat fragmentSlidingToggleSwitchView, fragmentSlidingToggleSwitchView2, fragmentSlidingToggleSwitchView3, fragmentSlidingToggleSwitchView4, fragmentSlidingToggleSwitchView5, fragmentSlidingToggleSwitchView6, fragmentSlidingToggleSwitchView7, fragmentSlidingToggleSwitchView8, fragmentSlidingToggleSwitchView9, fragmentSlidingToggleSwitchView10, fragmentSlidingToggleSwitchView11;
    /**
     * Shared view model whose get() supplies the snapshot read at creation; most switch handlers
     * write through its updateConfigSetting or updateBooleanConfigSetting.
     */
    private SettingViewModel mObjSettingViewModel;
    private LinearLayout mLlOrderConfig, mLlPOConfig, mLlPdfCsvConfig, mLlInvetoryOrderConfig;
    /**
     * Snapshot taken once in initObject and never reassigned afterwards, so it describes the
     * stored state only as it was when the view was built. If it is null, each setter with a try
     * block catches the exception and leaves its switch in the state the layout gives it.
     */
    private SetGetConfig mConfigurationData = null;
    private boolean isChecked;
    /**
     * Purchase order id switch; it reads getIsOrderIdVisible and writes is_order_id, a different
     * key from the sales order id switch, which writes is_sales_orde_id.
     */
    private SwitchCompat mSlidingToggleSwitchOrderId;
    /**
     * The PDF/CSV product code, barcode and description switches each save through a new
     * SettingViewModel under a key containing spaces, such as show product code.
     */
    private SwitchCompat mSlidingToggleProCodePdf;
    private SwitchCompat mSlidingToggleProBarCodePdf;
    private SwitchCompat mSlidingToggleProDescriptionPdf;
    /**
     * Reads the same getDefaultRate flag and writes the same is_default_rate key as sales switch
     * 11, so the two switches control one stored setting.
     */
    private SwitchCompat mSlidingToggleShowDefaultRatePo;
    private SwitchCompat mSlidingToggleShowTotalQtyPo;
    private SwitchCompat mSlidingToggleShowUomPo;
    private SwitchCompat mSlidingToggleShowAmtPo;
    private SwitchCompat mSlidingToggleShowvolumePo;
    private SwitchCompat mSlidingToggleShowWeightPo;
    private SwitchCompat mSlidingToggleShowTotalAmountPo;
    /**
     * Purchase-side sort order switch, saved as show_product_by_sort_order_for_purchase and kept
     * apart from sales switch 3, which saves show_product_by_sort_order.
     */
    private SwitchCompat mSlidingToggleShowProBySo;
    /**
     * The only switch saved through updateBooleanConfigSetting with a raw boolean rather than a
     * FragmentHelper config value; the customer code switch beside it goes through
     * updateConfigSetting.
     */
    private SwitchCompat mSlidingToggleAutoPopulateProCodePdf;
    private SwitchCompat mSlidingToggleAutoPopulateCustCodePdf;
    private SwitchCompat mSlidingToggleFirmSignPdf;
    /**
     * Section containers that setVisiblity reveals, one per argument key.
     */
    private LinearLayout mLlOrderMsgConfig;
    private LinearLayout mLlPurchaseOrderMsgConfig;
    private LinearLayout mLlPdfConfig;
    private LinearLayout mLlInventoryConfig;
    /**
     * Inventory switches; each change builds its own SettingViewModel, sets the key and value,
     * then calls update.
     */
    private SwitchCompat mSlidingToggleManageInv, mSlidingToggleAddStock, mSlidingToggleStockDeduct, mSlidingToggleAllowPreOrder;
    /**
     * Made in onCreateView and used in onCheckedChanged to turn a switch state into the value
     * stored for a setting, for every switch except the auto-populate product code one.
     */
    private FragmentHelper mFragmentHelper;
    /**
     * Filled from the fragment arguments in getBundleData; each stays null when there are no
     * arguments or the key is absent, and only an exact match such as salesShare selects its title
     * and section.
     */
    private String mIsPresentOrderSharedata;
    private String mIsPresentPurchaseSharedata;
    private String mIsPresentPdfCsvSharedata;
    private String mIsPresentInventorydata;
    private TextView mTvToggleSelected;

    /**
     * Builds the screen in a fixed order: snapshot and views, then early switch states, listeners,
     * arguments, action bar, visible sections and the remaining switch states. Reordering these
     * calls changes which switch updates are written back to the store.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.fragment_sales_order_share_config, container, false);
        mFragmentHelper = new FragmentHelper(getActivity());
        mFragmentHelper.replaceHamburgerIcon(getActivity());
        // Must come before every setter below, since all of them read mConfigurationData.
        initObject();
        // Binds all switches and section layouts; a setter run before this would find null fields,
        // and its try block would only print a stack trace.
        initVariable();
        // these switches are set before the listeners are attached, so no settings are written back
        setDefaultRate();
        setDefaultRatePo();
        // setDefaultCategory sets sales switch 8 from getUOMSortOrder, and
        // setOrderMessageConfiguration then sets the same switch from getUOMVisible, so the later
        // call decides its starting state.
        setDefaultCategory();
        setOrderMessageConfiguration();
        setPurchaseOrderMessageConfiguration();
        // From here on, any setChecked that changes a switch's state also fires onCheckedChanged
        // and writes that state back to the store.
        setOnToggleListener();
        // Must run before checkKeyForActionBar and setVisiblity, which read the fields it fills.
        getBundleData();
        setHasOptionsMenu(true);
        ActionBar actionBar = setActionBar();
        checkKeyForActionBar(actionBar);
        setVisiblity();
        // Runs after the listeners are attached, so each switch whose state it changes makes
        // onCheckedChanged store the value just read; a switch already in the matching state fires
        // nothing, because CompoundButton notifies only on a real change.
        configurationForShare();
        return mRootView;
    }


    /**
     * Applies the snapshot to the commission, sort order, order id, PDF/CSV and inventory
     * switches, all after listeners exist, so each change here is saved again under its own key.
     */
    private void configurationForShare() {
        setActiveAutoPopulateProductCode();
        setProductBySortOrder();
        setProductBySortOrderForPurchase();
        setCommissionConfiguration();
        setInventoryConfiguration();
        setOrderIdVisible();
        setSalesOrderIdVisible();
        setProductDescription();
        setProductCode();
        setProductBarcode();
        setFirmSignature();
    }

    /**
     * Mirrors getDefaultRate onto the purchase default rate switch before listeners exist, so no
     * write follows. Any exception, such as one from a null snapshot, is caught and printed,
     * leaving the switch as it was.
     */
    private void setDefaultRatePo() {
        try {
            if (mConfigurationData.getDefaultRate()) {
                mSlidingToggleShowDefaultRatePo.setChecked(true);
            } else {
                mSlidingToggleShowDefaultRatePo.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the same getDefaultRate flag onto sales switch 11, so both default rate switches
     * start in the same state.
     */
    private void setDefaultRate() {
        try {
            if (mConfigurationData.getDefaultRate()) {
                fragmentSlidingToggleSwitchView11.setChecked(true);
            } else {
                fragmentSlidingToggleSwitchView11.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets both auto-populate switches inside one try; if getIsAutoPopulateProductCode throws, the
     * catch also skips the customer code switch.
     */
    private void setActiveAutoPopulateProductCode() {

        try {
            if (mConfigurationData.getIsAutoPopulateProductCode()) {
                mSlidingToggleAutoPopulateProCodePdf.setChecked(true);
            } else {
                mSlidingToggleAutoPopulateProCodePdf.setChecked(false);
            }
            if (mConfigurationData.getAutoPopulateCustomerCode()) {
                mSlidingToggleAutoPopulateCustCodePdf.setChecked(true);
            } else {
                mSlidingToggleAutoPopulateCustCodePdf.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets sales switch 10 from getCommissionEnable; because it runs after listeners are attached,
     * a change here writes is_commission_module back.
     */
    private void setCommissionConfiguration() {
        try {
            if (mConfigurationData.getCommissionEnable()) {
                fragmentSlidingToggleSwitchView10.setChecked(true);
            } else {
                fragmentSlidingToggleSwitchView10.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the title from the first argument key that matches, checked in the order sales,
     * purchase, PDF/CSV, inventory; with no match the title is left as it was. Example: arguments
     * holding both salesShare and inventoryShare give the sales order share title. Each null check
     * comes before equals because a missing argument leaves the field null.
     */
    private void checkKeyForActionBar(ActionBar actionBar) {
        if (mIsPresentOrderSharedata != null && mIsPresentOrderSharedata.equals("salesShare")) {
            actionBar.setTitle(getActivity().getString(R.string.sales_order_share));
        } else if (mIsPresentPurchaseSharedata != null && mIsPresentPurchaseSharedata.equals("purchaseShare")) {
            actionBar.setTitle(getActivity().getString(R.string.purchase_order_share));
        } else if (mIsPresentPdfCsvSharedata != null && mIsPresentPdfCsvSharedata.equals("pdfCsvShare")) {
            actionBar.setTitle(getActivity().getString(R.string.pdf_csv_share));
        } else if (mIsPresentInventorydata != null && mIsPresentInventorydata.equals("inventoryShare")) {
            actionBar.setTitle(getActivity().getString(R.string.inventory_share));
        }
    }

    /**
     * Depends on the static MainActivity.instance being set and having a support action bar, since
     * the result is used without a null check.
     */
    private ActionBar setActionBar() {
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        // Turns off any custom action bar view so that the plain title set by checkKeyForActionBar
        // is shown, and enables the up arrow.
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        return actionBar;
    }

    /**
     * Unlike the title choice, each key is tested on its own, so every matching section becomes
     * visible. Sections with no matching key keep the visibility their layout gives them, and any
     * exception is caught and printed.
     */
    private void setVisiblity() {
        try {
            if (mIsPresentOrderSharedata != null && mIsPresentOrderSharedata.equals("salesShare")) {
                mLlOrderMsgConfig.setVisibility(View.VISIBLE);
            }
            if (mIsPresentPurchaseSharedata != null && mIsPresentPurchaseSharedata.equals("purchaseShare")) {
                mLlPurchaseOrderMsgConfig.setVisibility(View.VISIBLE);
            }
            if (mIsPresentPdfCsvSharedata != null && mIsPresentPdfCsvSharedata.equals("pdfCsvShare")) {
                mLlPdfConfig.setVisibility(View.VISIBLE);
            }
            if (mIsPresentInventorydata != null && mIsPresentInventorydata.equals("inventoryShare")) {
                mLlInventoryConfig.setVisibility(View.VISIBLE);
                mLlInventoryConfig.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the four share keys; without arguments all four fields stay null, so the screen gets
     * no title change and no section is revealed.
     */
    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mIsPresentOrderSharedata = bundle.getString("sales_share_config");
            mIsPresentPurchaseSharedata = bundle.getString("purchase_share_config");
            mIsPresentPdfCsvSharedata = bundle.getString("pdf_csv_share_config");
            mIsPresentInventorydata = bundle.getString("inventory_share_config");
        }
    }

    /**
     * Sets sales switch 3 from getProductBySortOrder; a change here, after listeners are attached,
     * writes show_product_by_sort_order.
     */
    private void setProductBySortOrder() {
        try {
            if (mConfigurationData.getProductBySortOrder()) {
                fragmentSlidingToggleSwitchView3.setChecked(true);
            } else {
                fragmentSlidingToggleSwitchView3.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the purchase sort order switch; a change writes show_product_by_sort_order_for_purchase
     * through the shared view model.
     */
    private void setProductBySortOrderForPurchase() {
        try {
            if (mConfigurationData.getProductBySortOrderForPurchase()) {
                mSlidingToggleShowProBySo.setChecked(true);
            } else {
                mSlidingToggleShowProBySo.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the layout's sales order id switch from getSalesOrderIdVisible; a change writes
     * is_sales_orde_id.
     */
    private void setSalesOrderIdVisible() {
        try {
            if (mConfigurationData.getSalesOrderIdVisible()) {
                fragmentSlidingToggleSwitchView.setChecked(true);
            } else {
                fragmentSlidingToggleSwitchView.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the firm signature switch; a change writes the key show firm signature through a new
     * SettingViewModel.
     */
    private void setFirmSignature() {
        try {
            if (mConfigurationData.getFirmSignature()) {
                mSlidingToggleFirmSignPdf.setChecked(true);
            } else {
                mSlidingToggleFirmSignPdf.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the barcode switch from getProductBarcode; a change writes show barcode.
     */
    private void setProductBarcode() {
        try {
            if (mConfigurationData.getProductBarcode()) {
                mSlidingToggleProBarCodePdf.setChecked(true);
            } else {
                mSlidingToggleProBarCodePdf.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the product code switch from getProductCode; a change writes show product code.
     */
    private void setProductCode() {
        try {
            if (mConfigurationData.getProductCode()) {
                mSlidingToggleProCodePdf.setChecked(true);
            } else {
                mSlidingToggleProCodePdf.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the description switch from getProductDescription; a change writes show product
     * description.
     */
    private void setProductDescription() {
        try {
            if (mConfigurationData.getProductDescription()) {
                mSlidingToggleProDescriptionPdf.setChecked(true);
            } else {
                mSlidingToggleProDescriptionPdf.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies six sales display flags onto switches 7, 6, 5, 4, 8 and 9 in that order, before
     * listeners exist. One try covers all six, so a throw from any getter skips every switch after
     * it; for example, a throw from getTotalQtyVisible leaves only switch 7 set.
     */
    private void setOrderMessageConfiguration() {
        try {
            if (mConfigurationData.getRowAmountVisible()) {
                fragmentSlidingToggleSwitchView7.setChecked(true);
            } else {
                fragmentSlidingToggleSwitchView7.setChecked(false);
            }
            if (mConfigurationData.getTotalQtyVisible()) {
                fragmentSlidingToggleSwitchView6.setChecked(true);
            } else {
                fragmentSlidingToggleSwitchView6.setChecked(false);
            }
            if (mConfigurationData.getTotalAmountVisible()) {
                fragmentSlidingToggleSwitchView5.setChecked(true);
            } else {
                fragmentSlidingToggleSwitchView5.setChecked(false);
            }
            if (mConfigurationData.getTotalWeightVisible()) {
                fragmentSlidingToggleSwitchView4.setChecked(true);
            } else {
                fragmentSlidingToggleSwitchView4.setChecked(false);
            }
            // Replaces the state setDefaultCategory gave this switch from getUOMSortOrder.
            if (mConfigurationData.getUOMVisible()) {
                fragmentSlidingToggleSwitchView8.setChecked(true);
            } else {
                fragmentSlidingToggleSwitchView8.setChecked(false);
            }
            if (mConfigurationData.getVolumeVisible()) {
                fragmentSlidingToggleSwitchView9.setChecked(true);
            } else {
                fragmentSlidingToggleSwitchView9.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern for six purchase display switches under one try. Their keys written on change
     * mix styles, such as isPurchaseRowAmount and is_purchase_volume_visible, so each must be kept
     * exactly as written.
     */
    private void setPurchaseOrderMessageConfiguration() {
        try {
            if (mConfigurationData.getPurchaseTotalQtyVisible()) {
                mSlidingToggleShowTotalQtyPo.setChecked(true);
            } else {
                mSlidingToggleShowTotalQtyPo.setChecked(false);
            }
            if (mConfigurationData.getPurchaseVolumeVisible()) {
                mSlidingToggleShowvolumePo.setChecked(true);
            } else {
                mSlidingToggleShowvolumePo.setChecked(false);
            }
            if (mConfigurationData.getPurchaseUOMVisible()) {
                mSlidingToggleShowUomPo.setChecked(true);
            } else {
                mSlidingToggleShowUomPo.setChecked(false);
            }
            if (mConfigurationData.getPurchaseRowAmount()) {
                mSlidingToggleShowAmtPo.setChecked(true);
            } else {
                mSlidingToggleShowAmtPo.setChecked(false);
            }
            if (mConfigurationData.getPurchaseTotalAmount()) {
                mSlidingToggleShowTotalAmountPo.setChecked(true);
            } else {
                mSlidingToggleShowTotalAmountPo.setChecked(false);
            }
            if (mConfigurationData.getPurchaseTotalWeight()) {
                mSlidingToggleShowWeightPo.setChecked(true);
            } else {
                mSlidingToggleShowWeightPo.setChecked(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets sales switch 2 from getCategoryVisible and switch 8 from getUOMSortOrder; the switch 8
     * state is then overwritten by setOrderMessageConfiguration, which onCreateView calls next.
     */
    private void setDefaultCategory() {
        try {
            if (mConfigurationData.getCategoryVisible()) {
                fragmentSlidingToggleSwitchView2.setChecked(true);
            } else {
                fragmentSlidingToggleSwitchView2.setChecked(false);
            }
            if (mConfigurationData.getUOMSortOrder()) {
                fragmentSlidingToggleSwitchView8.setChecked(true);
            } else {
                fragmentSlidingToggleSwitchView8.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the shared view model and takes the configuration snapshot from its get(); this is
     * the only place mConfigurationData gets a value from the store.
     */
    private void initObject() {
        mObjSettingViewModel = new SettingViewModel(getActivity());
        mConfigurationData = new SetGetConfig();
        mConfigurationData = mObjSettingViewModel.get();
        fragmentSlidingToggleSwitchView = new SwitchCompat(getActivity());
    }

    private void initVariable() {
        initToggleView();
        initLayout();
    }

    /**
     * Binds every switch before any setter or listener call; the four groups fill distinct fields,
     * so their order among themselves does not matter.
     */
    private void initToggleView() {
        initToggleSwitchViewForSales();
        initToggleSwitchViewForPurchase();
        initToggleSwitchViewForPDFCsv();
        initToggleSwitchViewForInventory();
    }

    /**
     * findViewById returns null for an id missing from this layout, and the later
     * setOnCheckedChangeListener call would then throw in onCreateView.
     */
    private void initToggleSwitchViewForInventory() {
        mSlidingToggleManageInv = mRootView.findViewById(R.id.sliding_toggle_manage_inventory);
        mSlidingToggleAddStock = mRootView.findViewById(R.id.sliding_toggle_add_stock);
        mSlidingToggleStockDeduct = mRootView.findViewById(R.id.sliding_toggle_stock_deduct);
        mSlidingToggleAllowPreOrder = mRootView.findViewById(R.id.sliding_toggle_allow_preOrder);
    }

    /**
     * Binds the six PDF/CSV switches that setActiveAutoPopulateProductCode, setProductCode,
     * setProductBarcode, setProductDescription and setFirmSignature set.
     */
    private void initToggleSwitchViewForPDFCsv() {
        mSlidingToggleProCodePdf = mRootView.findViewById(R.id.sliding_toggle_switch1_pro_code);
        mSlidingToggleProBarCodePdf = mRootView.findViewById(R.id.sliding_toggle_switch1_pro_barcodecode);
        mSlidingToggleProDescriptionPdf = mRootView.findViewById(R.id.sliding_toggle_switch1_pro_description);
        mSlidingToggleFirmSignPdf = mRootView.findViewById(R.id.sliding_toggle_switch1_firm_sign);
        mSlidingToggleAutoPopulateProCodePdf = mRootView.findViewById(R.id.sliding_toggle_switch1_autoP_pro_code);
        mSlidingToggleAutoPopulateCustCodePdf = mRootView.findViewById(R.id.sliding_toggle_switch1_autoP_cust_code);
    }

    /**
     * Binds nine purchase switches, including the order id switch that writes is_order_id and the
     * default rate switch that shares is_default_rate with sales.
     */
    private void initToggleSwitchViewForPurchase() {
        mSlidingToggleSwitchOrderId = mRootView.findViewById(R.id.sliding_toggle_Switch_order_id_po);
        mSlidingToggleShowProBySo = mRootView.findViewById(R.id.sliding_toggle_Switch_prosortorder_po);
        mSlidingToggleShowTotalQtyPo = mRootView.findViewById(R.id.sliding_toggle_Switch_show_total_qty_po);
        mSlidingToggleShowUomPo = mRootView.findViewById(R.id.sliding_toggle_Switch_show_uom_po);
        mSlidingToggleShowvolumePo = mRootView.findViewById(R.id.sliding_toggle_Switch_show_total_volume_po);
        mSlidingToggleShowAmtPo = mRootView.findViewById(R.id.sliding_toggle_Switch_pro_total_amt_po);
        mSlidingToggleShowWeightPo = mRootView.findViewById(R.id.sliding_toggle_Switch_total_weight_po);
        mSlidingToggleShowTotalAmountPo = mRootView.findViewById(R.id.sliding_toggle_Switch_total_amt_po);
        mSlidingToggleShowDefaultRatePo = mRootView.findViewById(R.id.sliding_toggle_Switch_default_rate_po);

    }


    /**
     * Replaces the switch made in initObject with the one from the layout; the numeric suffix of
     * each field matches the number in its id.
     */
    private void initToggleSwitchViewForSales() {
        fragmentSlidingToggleSwitchView = mRootView.findViewById(R.id.sliding_toggle_switch1_order_id);
        fragmentSlidingToggleSwitchView2 = mRootView.findViewById(R.id.sliding_toggle_switch2_category);
        fragmentSlidingToggleSwitchView3 = mRootView.findViewById(R.id.sliding_toggle_switch3_pSort_order);
        fragmentSlidingToggleSwitchView4 = mRootView.findViewById(R.id.sliding_toggle_switch4_total_weight);
        fragmentSlidingToggleSwitchView5 = mRootView.findViewById(R.id.sliding_toggle_switch5_total_amt);
        fragmentSlidingToggleSwitchView6 = mRootView.findViewById(R.id.sliding_toggle_switch6_total_qty);
        fragmentSlidingToggleSwitchView7 = mRootView.findViewById(R.id.sliding_toggle_switch7_pro_totl_amt);
        fragmentSlidingToggleSwitchView8 = mRootView.findViewById(R.id.sliding_toggle_switch8_show_uom);
        fragmentSlidingToggleSwitchView9 = mRootView.findViewById(R.id.sliding_toggle_switch9_show_volume);
        fragmentSlidingToggleSwitchView10 = mRootView.findViewById(R.id.sliding_toggle_switch10_show_commision);
        fragmentSlidingToggleSwitchView11 = mRootView.findViewById(R.id.sliding_toggle_switch11_default_rate);
    }


    /**
     * Registers this fragment on all 30 switches (11 sales, 9 purchase, 6 PDF/CSV, 4 inventory);
     * any setChecked after this that changes a state is saved.
     */
    private void setOnToggleListener() {
        applyToggleListenerForSales();
        applyToggleListenerForPurchase();
        applyToggleListenerForPdfCsv();
        applyToggleListenerForInventory();

    }

    private void applyToggleListenerForInventory() {
        mSlidingToggleManageInv.setOnCheckedChangeListener(this);
        mSlidingToggleAddStock.setOnCheckedChangeListener(this);
        mSlidingToggleStockDeduct.setOnCheckedChangeListener(this);
        mSlidingToggleAllowPreOrder.setOnCheckedChangeListener(this);
    }

    private void applyToggleListenerForPdfCsv() {
        mSlidingToggleProCodePdf.setOnCheckedChangeListener(this);
        mSlidingToggleProBarCodePdf.setOnCheckedChangeListener(this);
        mSlidingToggleProDescriptionPdf.setOnCheckedChangeListener(this);
        mSlidingToggleFirmSignPdf.setOnCheckedChangeListener(this);
        mSlidingToggleAutoPopulateProCodePdf.setOnCheckedChangeListener(this);
        mSlidingToggleAutoPopulateCustCodePdf.setOnCheckedChangeListener(this);
    }

    private void applyToggleListenerForPurchase() {
        mSlidingToggleSwitchOrderId.setOnCheckedChangeListener(this);
        mSlidingToggleShowProBySo.setOnCheckedChangeListener(this);
        mSlidingToggleShowTotalQtyPo.setOnCheckedChangeListener(this);
        mSlidingToggleShowUomPo.setOnCheckedChangeListener(this);
        mSlidingToggleShowvolumePo.setOnCheckedChangeListener(this);
        mSlidingToggleShowAmtPo.setOnCheckedChangeListener(this);
        mSlidingToggleShowWeightPo.setOnCheckedChangeListener(this);
        mSlidingToggleShowTotalAmountPo.setOnCheckedChangeListener(this);
        mSlidingToggleShowDefaultRatePo.setOnCheckedChangeListener(this);

    }

    private void applyToggleListenerForSales() {
        fragmentSlidingToggleSwitchView.setOnCheckedChangeListener(this);
        fragmentSlidingToggleSwitchView2.setOnCheckedChangeListener(this);
        fragmentSlidingToggleSwitchView3.setOnCheckedChangeListener(this);
        fragmentSlidingToggleSwitchView4.setOnCheckedChangeListener(this);
        fragmentSlidingToggleSwitchView5.setOnCheckedChangeListener(this);
        fragmentSlidingToggleSwitchView6.setOnCheckedChangeListener(this);
        fragmentSlidingToggleSwitchView7.setOnCheckedChangeListener(this);
        fragmentSlidingToggleSwitchView8.setOnCheckedChangeListener(this);
        fragmentSlidingToggleSwitchView9.setOnCheckedChangeListener(this);
        fragmentSlidingToggleSwitchView10.setOnCheckedChangeListener(this);
        fragmentSlidingToggleSwitchView11.setOnCheckedChangeListener(this);
    }

    /**
     * Binds the four section containers that setVisiblity can reveal, plus four more config
     * containers.
     */
    private void initLayout() {
        mLlOrderMsgConfig = mRootView.findViewById(R.id.ll_sales_order_share_setting);
        mLlPurchaseOrderMsgConfig = mRootView.findViewById(R.id.ll_po_share_layout);
        mLlPdfConfig = mRootView.findViewById(R.id.ll_pdfcsv_share_layout);
        mLlInventoryConfig = mRootView.findViewById(R.id.ll_inventory_share_layout);
        mLlOrderConfig = mRootView.findViewById(R.id.ll_sales_order_share_config);
        mLlPOConfig = mRootView.findViewById(R.id.ll_purchase_order_config);
        mLlPdfCsvConfig = mRootView.findViewById(R.id.ll_pdf_csv_share_config);
        mLlInvetoryOrderConfig = mRootView.findViewById(R.id.ll_inventory_share_config);
    }


    /**
     * Sets the purchase order id switch from getIsOrderIdVisible; a change writes is_order_id.
     */
    private void setOrderIdVisible() {
        try {
            if (mConfigurationData.getIsOrderIdVisible()) {
                mSlidingToggleSwitchOrderId.setChecked(true);
            } else {
                mSlidingToggleSwitchOrderId.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the four inventory switches after listeners are attached, so each changed state is
     * written back under allow_pre_order, manage_inventory, deduct_stock_order_create or
     * add_stock_purchase_order.
     */
    private void setInventoryConfiguration() {
        if (mConfigurationData.getAllowPreOrder()) {
            mSlidingToggleAllowPreOrder.setChecked(true);
        } else {
            mSlidingToggleAllowPreOrder.setChecked(false);
        }
        if (mConfigurationData.getManageInventory()) {
            mSlidingToggleManageInv.setChecked(true);
        } else {
            mSlidingToggleManageInv.setChecked(false);
        }
        if (mConfigurationData.getStockDeductOnOrderCreate()) {
            mSlidingToggleStockDeduct.setChecked(true);
        } else {
            mSlidingToggleStockDeduct.setChecked(false);
        }
        if (mConfigurationData.getAddStockOnPurchaseOrder()) {
            mSlidingToggleAddStock.setChecked(true);
        } else {
            mSlidingToggleAddStock.setChecked(false);
        }
    }


    /**
     * Called for every state change of a registered switch, whether a user flips it or setChecked
     * changes it in code. It finds the key from the view id and stores the value
     * FragmentHelper.getConfigValue gives for the new state; any exception is caught and printed,
     * and the switch keeps its new state even if nothing was stored.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            Log.d("view", "view");
            switch (buttonView.getId()) {

                // Both default rate switches write is_default_rate, so flipping either changes the
                // setting the other one shows; nothing here updates the other switch on screen
                // until the view is rebuilt.
                case R.id.sliding_toggle_switch11_default_rate:
                    if (isChecked) {
                        // Example: turning sales switch 11 on calls updateConfigSetting with
                        // is_default_rate and getConfigValue(true); turning it off makes the same
                        // call with getConfigValue(false).
                        mObjSettingViewModel.updateConfigSetting("is_default_rate", mFragmentHelper.getConfigValue(true));
                    } else {
                        mObjSettingViewModel.updateConfigSetting("is_default_rate", mFragmentHelper.getConfigValue(false));
                    }
                    break;
                case R.id.sliding_toggle_Switch_default_rate_po:
                    if (isChecked) {
                        mObjSettingViewModel.updateConfigSetting("is_default_rate", mFragmentHelper.getConfigValue(true));
                    } else {
                        mObjSettingViewModel.updateConfigSetting("is_default_rate", mFragmentHelper.getConfigValue(false));
                    }
                    break;
                // Passes the plain boolean to updateBooleanConfigSetting rather than a
                // FragmentHelper value.
                case R.id.sliding_toggle_switch1_autoP_pro_code:
                    if (isChecked) {
                        mObjSettingViewModel.updateBooleanConfigSetting("auto_populate_product_code", true);
                    } else {
                        mObjSettingViewModel.updateBooleanConfigSetting("auto_populate_product_code", false);
                    }
                    break;
                case R.id.sliding_toggle_switch1_autoP_cust_code:
                    if (isChecked) {
                        mObjSettingViewModel.updateConfigSetting("auto_populate_customer_code", mFragmentHelper.getConfigValue(true));
                    } else {
                        mObjSettingViewModel.updateConfigSetting("auto_populate_customer_code", mFragmentHelper.getConfigValue(false));
                    }
                    break;
                case R.id.sliding_toggle_switch10_show_commision:
                    if (isChecked) {
                        mObjSettingViewModel.updateConfigSetting("is_commission_module", mFragmentHelper.getConfigValue(true));
                    } else {
                        mObjSettingViewModel.updateConfigSetting("is_commission_module", mFragmentHelper.getConfigValue(false));
                    }
                    break;
                // Each inventory case builds a new SettingViewModel, sets key and value, and only
                // then calls update, the order every such case follows.
                case R.id.sliding_toggle_manage_inventory:
                    SettingViewModel settingViewModel3 = new SettingViewModel(getActivity());
                    settingViewModel3.setKey("manage_inventory");
                    if (isChecked) {
                        settingViewModel3.setValue(mFragmentHelper.getConfigValue(true));
                    } else {
                        settingViewModel3.setValue(mFragmentHelper.getConfigValue(false));
                    }
                    settingViewModel3.update();
                    break;
                case R.id.sliding_toggle_add_stock:
                    SettingViewModel settingViewModel6 = new SettingViewModel(getActivity());
                    settingViewModel6.setKey("add_stock_purchase_order");
                    if (isChecked) {
                        settingViewModel6.setValue(mFragmentHelper.getConfigValue(true));
                    } else {
                        settingViewModel6.setValue(mFragmentHelper.getConfigValue(false));
                    }
                    settingViewModel6.update();
                    break;
                case R.id.sliding_toggle_stock_deduct:
                    SettingViewModel settingViewModel2 = new SettingViewModel(getActivity());
                    settingViewModel2.setKey("deduct_stock_order_create");
                    if (isChecked) {
                        settingViewModel2.setValue(mFragmentHelper.getConfigValue(true));
                    } else {
                        settingViewModel2.setValue(mFragmentHelper.getConfigValue(false));
                    }
                    settingViewModel2.update();
                    break;
                case R.id.sliding_toggle_allow_preOrder:
                    SettingViewModel settingViewModel1 = new SettingViewModel(getActivity());
                    settingViewModel1.setKey("allow_pre_order");
                    if (isChecked) {
                        settingViewModel1.setValue(mFragmentHelper.getConfigValue(true));
                    } else {
                        settingViewModel1.setValue(mFragmentHelper.getConfigValue(false));
                    }
                    settingViewModel1.update();
                    break;
                // Purchase total weight goes through a new SettingViewModel, while the other
                // purchase display flags use the shared view model's updateConfigSetting.
                case R.id.sliding_toggle_Switch_total_weight_po:
                    SettingViewModel settingViewModel8 = new SettingViewModel(getActivity());
                    settingViewModel8.setKey("isPurchaseTotalWeight");
                    if (isChecked) {
                        settingViewModel8.setValue(mFragmentHelper.getConfigValue(true));
                    } else {
                        settingViewModel8.setValue(mFragmentHelper.getConfigValue(false));
                    }
                    settingViewModel8.update();
                    break;
                case R.id.sliding_toggle_Switch_show_uom_po:
                    if (isChecked) {
                        mObjSettingViewModel.updateConfigSetting("is_purchase_unit_of_measurement", mFragmentHelper.getConfigValue(true));
                    } else {
                        mObjSettingViewModel.updateConfigSetting("is_purchase_unit_of_measurement", mFragmentHelper.getConfigValue(false));
                    }
                    break;
                case R.id.sliding_toggle_Switch_show_total_volume_po:
                    if (isChecked) {
                        mObjSettingViewModel.updateConfigSetting("is_purchase_volume_visible", mFragmentHelper.getConfigValue(true));
                    } else {
                        mObjSettingViewModel.updateConfigSetting("is_purchase_volume_visible", mFragmentHelper.getConfigValue(false));
                    }
                    break;
                case R.id.sliding_toggle_Switch_show_total_qty_po:
                    if (isChecked) {
                        mObjSettingViewModel.updateConfigSetting("is_purchase_total_qty_visible", mFragmentHelper.getConfigValue(true));
                    } else {
                        mObjSettingViewModel.updateConfigSetting("is_purchase_total_qty_visible", mFragmentHelper.getConfigValue(false));
                    }
                    break;
                case R.id.sliding_toggle_Switch_prosortorder_po:
                    if (isChecked) {
                        mObjSettingViewModel.updateConfigSetting("show_product_by_sort_order_for_purchase", mFragmentHelper.getConfigValue(true));
                    } else {
                        mObjSettingViewModel.updateConfigSetting("show_product_by_sort_order_for_purchase", mFragmentHelper.getConfigValue(false));
                    }
                    break;
                case R.id.sliding_toggle_Switch_pro_total_amt_po:
                    if (isChecked) {
                        mObjSettingViewModel.updateConfigSetting("isPurchaseRowAmount", mFragmentHelper.getConfigValue(true));
                    } else {
                        mObjSettingViewModel.updateConfigSetting("isPurchaseRowAmount", mFragmentHelper.getConfigValue(false));
                    }
                    break;
                case R.id.sliding_toggle_Switch_total_amt_po:
                    if (isChecked) {
                        mObjSettingViewModel.updateConfigSetting("isPurchaseTotalAmount", mFragmentHelper.getConfigValue(true));
                    } else {
                        mObjSettingViewModel.updateConfigSetting("isPurchaseTotalAmount", mFragmentHelper.getConfigValue(false));
                    }
                    break;
                // Stored under is_order_id, the same key setOrderIdVisible reads through
                // getIsOrderIdVisible.
                case R.id.sliding_toggle_Switch_order_id_po:
                    SettingViewModel settingViewModel7 = new SettingViewModel(getActivity());
                    settingViewModel7.setKey("is_order_id");
                    if (isChecked) {
                        settingViewModel7.setValue(mFragmentHelper.getConfigValue(true));
                    } else {
                        settingViewModel7.setValue(mFragmentHelper.getConfigValue(false));
                    }
                    settingViewModel7.update();
                    break;
                // Sales switch 8 writes is_unit_of_measurement, although at creation its state
                // comes from getUOMSortOrder and then getUOMVisible.
                case R.id.sliding_toggle_switch8_show_uom:
                    if (isChecked) {
                        mObjSettingViewModel.updateConfigSetting("is_unit_of_measurement", mFragmentHelper.getConfigValue(true));
                    } else {
                        mObjSettingViewModel.updateConfigSetting("is_unit_of_measurement", mFragmentHelper.getConfigValue(false));
                    }
                    break;
                case R.id.sliding_toggle_switch9_show_volume:
                    if (isChecked) {
                        mObjSettingViewModel.updateConfigSetting("is_volume_visible", mFragmentHelper.getConfigValue(true));
                    } else {
                        mObjSettingViewModel.updateConfigSetting("is_volume_visible", mFragmentHelper.getConfigValue(false));
                    }
                    break;
                case R.id.sliding_toggle_switch5_total_amt:
                    if (isChecked) {
                        mObjSettingViewModel.updateConfigSetting("is_total_amount_visible", mFragmentHelper.getConfigValue(true));
                    } else {
                        mObjSettingViewModel.updateConfigSetting("is_total_amount_visible", mFragmentHelper.getConfigValue(false));
                    }
                    break;
                case R.id.sliding_toggle_switch6_total_qty:
                    if (isChecked) {
                        mObjSettingViewModel.updateConfigSetting("is_total_qty_visible", mFragmentHelper.getConfigValue(true));
                    } else {
                        mObjSettingViewModel.updateConfigSetting("is_total_qty_visible", mFragmentHelper.getConfigValue(false));
                    }
                    break;
                // Saved through the shared view model under is_sales_orde_id; the key must stay
                // spelled exactly as written to reach the same setting.
                case R.id.sliding_toggle_switch1_order_id:
                    Log.d("onToggle", "onToggle");
                    SettingViewModel settingViewModel = new SettingViewModel(getActivity());
                    settingViewModel.setKey("is_sales_orde_id");
                    if (isChecked) {
                        mObjSettingViewModel.updateConfigSetting("is_sales_orde_id", mFragmentHelper.getConfigValue(true));
                    } else {
                        mObjSettingViewModel.updateConfigSetting("is_sales_orde_id", mFragmentHelper.getConfigValue(false));
                    }
                    break;
                case R.id.sliding_toggle_switch2_category:
                    Log.d("onToggle2", "onToggle2");
                    if (isChecked) {
                        mObjSettingViewModel.updateConfigSetting("is_category_visible", mFragmentHelper.getConfigValue(true));
                    } else {
                        mObjSettingViewModel.updateConfigSetting("is_category_visible", mFragmentHelper.getConfigValue(false));
                    }
                    break;
                case R.id.sliding_toggle_switch3_pSort_order:

                    Log.d("onToggle3", "onToggle3");
                    if (isChecked) {
                        mObjSettingViewModel.updateConfigSetting("show_product_by_sort_order", mFragmentHelper.getConfigValue(true));
                    } else {
                        mObjSettingViewModel.updateConfigSetting("show_product_by_sort_order", mFragmentHelper.getConfigValue(false));
                    }
                    break;
                case R.id.sliding_toggle_switch4_total_weight:
                    Log.d("onToggle3", "onToggle3");
                    if (isChecked) {
                        mObjSettingViewModel.updateConfigSetting("is_total_weight_visible", mFragmentHelper.getConfigValue(true));
                    } else {
                        mObjSettingViewModel.updateConfigSetting("is_total_weight_visible", mFragmentHelper.getConfigValue(false));
                    }
                    break;
                case R.id.sliding_toggle_switch7_pro_totl_amt:
                    if (isChecked) {
                        mObjSettingViewModel.updateConfigSetting("is_row_amount_visible", mFragmentHelper.getConfigValue(true));
                    } else {
                        mObjSettingViewModel.updateConfigSetting("is_row_amount_visible", mFragmentHelper.getConfigValue(false));
                    }
                    break;
                // PDF/CSV content switches use keys containing spaces, and these strings must
                // match the stored keys exactly.
                case R.id.sliding_toggle_switch1_firm_sign:
                    SettingViewModel settingViewModel5 = new SettingViewModel(getActivity());
                    settingViewModel5.setKey("show firm signature");
                    if (isChecked) {
                        settingViewModel5.setValue(mFragmentHelper.getConfigValue(true));
                    } else {
                        settingViewModel5.setValue(mFragmentHelper.getConfigValue(false));
                    }
                    settingViewModel5.update();
                    break;
                case R.id.sliding_toggle_switch1_pro_barcodecode:
                    SettingViewModel settingViewModel4 = new SettingViewModel(getActivity());
                    settingViewModel4.setKey("show barcode");
                    if (isChecked) {
                        settingViewModel4.setValue(mFragmentHelper.getConfigValue(true));
                    } else {
                        settingViewModel4.setValue(mFragmentHelper.getConfigValue(false));
                    }
                    settingViewModel4.update();
                    break;
                case R.id.sliding_toggle_switch1_pro_code:
                    SettingViewModel settingViewModel9 = new SettingViewModel(getActivity());
                    settingViewModel9.setKey("show product code");
                    if (isChecked) {
                        settingViewModel9.setValue(mFragmentHelper.getConfigValue(true));
                    } else {
                        settingViewModel9.setValue(mFragmentHelper.getConfigValue(false));
                    }
                    settingViewModel9.update();
                    break;
                case R.id.sliding_toggle_switch1_pro_description:
                    SettingViewModel settingViewModel10 = new SettingViewModel(getActivity());
                    settingViewModel10.setKey("show product description");
                    if (isChecked) {
                        settingViewModel10.setValue(mFragmentHelper.getConfigValue(true));
                    } else {
                        settingViewModel10.setValue(mFragmentHelper.getConfigValue(false));
                    }
                    settingViewModel10.update();
                    break;
                // Any other view id is ignored, so a switch registered without a case here changes
                // on screen but stores nothing.
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Reports the screen view on every resume, including returns from other screens, not only on
     * first display.
     */
    @Override
    public void onResume() {
        super.onResume();
        Analytics.getInstance().trackScreenView("order_share_configuration");
    }
}
