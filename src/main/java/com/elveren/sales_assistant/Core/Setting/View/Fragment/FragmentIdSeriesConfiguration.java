/*
 * Settings screen where the user sets the prefix ("series") and the starting number for IDs of
 * sales orders, purchase orders, inward and outward documents, and cash and bank transactions.
 * onCreateView finds the views. For each document type it then sets a "choose" label from the
 * stored series list and shows the current series and number read from SettingViewModel. onClick
 * routes a tap on a label either to a list screen through FragmentHelper.navigateView, when the
 * label reads choose_series, or to a dialog. The dialog validates the input, writes it through
 * SettingModel (add when the key is absent, update when it exists) and, for series, also appends
 * it to the series list. After a save the dialog re-runs the matching check and refresh methods;
 * these reload the shared mConfigurationData field, which later dialogs use to prefill their
 * inputs.
 */
package com.elveren.sales_assistant.Core.Setting.View.Fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.Series;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.Model.SettingModel;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * The fragment is itself the click listener for the labels on the main layout, and onClick
 * dispatches on view id. The buttons inside each dialog get their own anonymous listeners, which
 * capture that dialog instance.
 */
public class FragmentIdSeriesConfiguration extends Fragment implements View.OnClickListener {
    /**
     * Switches inside the sales and purchase series dialogs. They are reassigned every time the
     * matching dialog opens, and the OK handler reads them to decide whether the typed series also
     * becomes the active configuration value.
     */
    private SwitchCompat mScActiveSeries, mScActiveSeriesPurchase;
    /**
     * The sales and purchase series and number inputs are assigned only when their dialog is built
     * (initViewForDialogSalesSeries, initViewForSalesNumber, initDialogPurchase,
     * initViewForDialogPurchaseOrderNumber). They are null until that dialog has been opened once,
     * and after that they point at the most recently opened dialog.
     */
    private EditText mEtSalesOrderIdSeries, mEtSalesOrderIdNo, mEtSpreadSheetId, mEtPurchaseOrderIdSeries, mEtPurchaseOrderIdNo;
    private ImageView mHelpGuideImage, mHelpGuideImageProductImport;
    /**
     * Dialog buttons held as fields, so the helper that finds a button and the helper that
     * attaches its listener can be separate methods. Each init method must run before the method
     * that sets listeners on these fields.
     */
    private Button mBtnOk, mBtnCancle, mBtnGetId, mBtnOkPurchase, mBtnCanclePurchase,mBtnCanclePO,mBtnCancleSalesNumber;
    /**
     * Labels on the main layout. The "choose" labels (tvChooseSeries, tvChoosePurchaseSeries,
     * tvInwardPrefix, tvOutwardPrefix, tvChooseCashSeries, tvChooseBankSeries) also hold state.
     * Their text is set by the Check methods and compared in onClick to pick between navigating to
     * a list screen and opening a dialog.
     */
    private TextView tvSalesOrderNumber, tvChooseSeries, tvCurrentSeries, tvCurrentNumber,
            tvSalesOrderSpreadSheet, tvImportProductsSpreadSheet, tvSalesOrderSpreadSheetID,
            tvProductImportSpreadSheetID,tvOutwardPrefix,tvOutwardSeries,tvInwardPrefix,tvInwardSeries,
            tvChoosePurchaseSeries, tvCurrentSeriesPurchase, tvCurrentNumberPurchase,
            mTvPOSeries, mTvProductIdHeading, mTvOrderIdHeading, mTvDmIdHeading,
            tvCurrentOutwardSeries,tvCurrentInwardSeries,tvCurrentDeliveryNo,tvCurrentInwardNo,
            mTvSoNumber, mTvSoSeries, tvPurchaseOrderIdNumber, mTvPONumber, mTvPurchaseIdHeading,
            mTvGIIdHeading, mTvGoogleSpreadsheetIdHeading,tvCashSeries,tvBankSeries,
            tvChooseCashNumber, tvChooseBankNumber, tvBankCurrentNumber, tvBankCurrentSeries, tvChooseBankSeries;
    /**
     * Input layouts from the sales and purchase dialogs, passed to Validator.checkIsEmpty together
     * with the error string resource when the input is validated.
     */
    private TextInputLayout mTilSalesOrderIdSeries, mTilPurchaseOrderIdSeries;
    private TextInputLayout mTilSalesOrderIdNumber, mTilPurchaseOrderIdNumber;
    private View mRootView;
    private SettingViewModel mObjSettingViewModel;
    /**
     * Snapshot of the stored configuration. Every setCurrent* method and several dialog openers
     * overwrite it with a fresh SettingViewModel.get() result. Dialogs read it to prefill their
     * inputs, so it must be refreshed after a save or the next dialog shows an older value.
     */
    private SetGetConfig mConfigurationData = null;
    /**
     * Created in onCreateView from the host activity. Used for the hamburger icon, for every
     * navigateView call, and for the ConnectionTask that onClick starts on each tap.
     */
    private FragmentHelper mFragmentHelper;
    /**
     * Close buttons of the sales series, purchase series and sales number dialogs, reassigned each
     * time the matching dialog is built.
     */
    private ImageButton mIbCross, mIbCrossPurchase,mIbCrossSalesNumber;
    private LinearLayout llBankListConfig,llCashListConfig;
    private TextView tvChooseCashSeries,tvCashCurrentNumber,tvCashCurrentSeries;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment manager attaches the
        // returned view to the container itself.
        mRootView = inflater.inflate(R.layout.fragment_id_series_config, container, false);
        // Declares that the fragment contributes to the options menu. The action bar is then
        // reconfigured for this screen.
        setHasOptionsMenu(true);
        setActionBar();
        mFragmentHelper = new FragmentHelper(getActivity());
        mFragmentHelper.replaceHamburgerIcon(getActivity());
        // The order matters. initObject creates mObjSettingViewModel, which every Check and
        // setCurrent method dereferences. initVariable finds the views those methods write to, and
        // listeners can be set only after the views exist.
        initObject();
        initVariable();
        setOnClickListner();
        // The cash and bank labels are set here, separately from idSeriesConfiguration, which
        // handles the other four document types and all current-value rows.
        checkIfBankSeriesExist();
        CheckIfCashSeriesExist();
        idSeriesConfiguration();
        return mRootView;
    }

    /**
     * Sets the cash "choose" label to choose_series when the series list holds at least one entry
     * under "Cash Report", otherwise to the cash_list_series prompt. onClick later compares this
     * exact text against choose_series to route the tap.
     */
    private void CheckIfCashSeriesExist() {
        ArrayList<String> seriesList = new ArrayList<>();
        // The list built on the previous line is replaced at once by the returned list. "Cash
        // Report" is the same key that showDialogForCashTransactionSeries writes into the series
        // list, so a saved series flips this label to choose_series.
        seriesList = mObjSettingViewModel.getSeriesData("Cash Report");
        if (seriesList.size() > 0) {
            tvChooseCashSeries.setText(getActivity().getString(R.string.choose_series));
        } else {
            tvChooseCashSeries.setText(getActivity().getString(R.string.cash_list_series));
        }
    }

    /**
     * Bank counterpart of CheckIfCashSeriesExist, keyed on "Bank Book", the key used when a bank
     * series is saved. With no try block, an exception from getSeriesData leaves this method and
     * onCreateView.
     */
    private void checkIfBankSeriesExist() {
        ArrayList<String> seriesList = new ArrayList<>();
        seriesList = mObjSettingViewModel.getSeriesData("Bank Book");
        if (seriesList.size() > 0) {
            tvChooseBankSeries.setText(getActivity().getString(R.string.choose_series));
        } else {
            tvChooseBankSeries.setText(getActivity().getString(R.string.cash_list_series));
        }
    }


    /**
     * Reloads the configuration and shows the active cash series. A null or empty value clears the
     * view and hides it with GONE, so no space is left in the layout. Otherwise the view is made
     * visible and shows the value.
     */
    private void setCurrentCashSeries() {
        mConfigurationData = mObjSettingViewModel.get();
        if (mConfigurationData.getCashTransactionSeries() == null || mConfigurationData.getCashTransactionSeries().equals("")) {
            tvCashSeries.setText("");
            tvCashSeries.setVisibility(View.GONE);
        } else {
            tvCashSeries.setVisibility(View.VISIBLE);
            tvCashSeries.setText(mConfigurationData.getCashTransactionSeries());
        }
    }
    /**
     * Same pattern as setCurrentCashSeries, for the bank transaction series. It also replaces
     * mConfigurationData with a fresh snapshot.
     */
    private void setCurrentBankSeries() {
        mConfigurationData = mObjSettingViewModel.get();
        if (mConfigurationData.getBankTransactionSeries() == null || mConfigurationData.getBankTransactionSeries().equals("")) {
            tvBankSeries.setText("");
            tvBankSeries.setVisibility(View.GONE);
        } else {
            tvBankSeries.setVisibility(View.VISIBLE);
            tvBankSeries.setText(mConfigurationData.getBankTransactionSeries());
        }
    }

    /**
     * Shows the stored cash transaction number, or clears and hides the row when the value is null
     * or empty. For example, a stored "101" becomes visible as "101".
     */
    private void setCurrentCashNumber() {
        Log.d("currentCashNumber: ", tvCashCurrentNumber+"");
        mConfigurationData = mObjSettingViewModel.get();
        if (mConfigurationData.getCashTransactionNumber() == null || mConfigurationData.getCashTransactionNumber().equals("")) {
            tvCashCurrentNumber.setText("");
            tvCashCurrentNumber.setVisibility(View.GONE);
        } else {
            tvCashCurrentNumber.setVisibility(View.VISIBLE);
            tvCashCurrentNumber.setText(mConfigurationData.getCashTransactionNumber());
        }
    }
    /**
     * Bank version of setCurrentCashNumber. It reloads the configuration and hides the number view
     * when nothing is stored.
     */
    private void setCurrentBankNumber() {
        Log.d("currentCashNumber: ", tvBankCurrentNumber+"");
        mConfigurationData = mObjSettingViewModel.get();
        if (mConfigurationData.getBankTransactionNumber() == null || mConfigurationData.getBankTransactionNumber().equals("")) {
            tvBankCurrentNumber.setText("");
            tvBankCurrentNumber.setVisibility(View.GONE);
        } else {
            tvBankCurrentNumber.setVisibility(View.VISIBLE);
            tvBankCurrentNumber.setText(mConfigurationData.getBankTransactionNumber());
        }
    }

    /**
     * Works through the static MainActivity.instance and not through getActivity(), so it assumes
     * that activity exists and has a support action bar. It turns off any custom action bar view
     * and shows the up arrow and this screen's title.
     */
    private void setActionBar() {
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getActivity().getString(R.string.id_series_config));
    }

    /**
     * Labels are set first and current values second. Each setCurrent call reloads
     * mConfigurationData, so after this method the field holds the snapshot read by
     * setCurrentBankNumber, which is the latest one.
     */
    private void idSeriesConfiguration() {
        CheckIfSeriesExist();
        CheckIfPurchaseSeriesExist();
        CheckIfOutwardSeriesExist();
        CheckIfInwardSeriesExist();
        setCurrentOrderSeries();
        setCurrentOrderNumber();
        setCurrentPurchaseOrderSeries();
        setCurrentPurchaseOrderNumber();
        setCurrentInwardSeries();
        setCurrentInwardNo();
        setCurrentOutwardSeries();
        setCurrentOutwardNo();
        setCurrentCashSeries();
        setCurrentCashNumber();
        setCurrentBankSeries();
        setCurrentBankNumber();
    }

    /**
     * Number rows only clear their text when empty and stay visible, unlike the series rows, which
     * are hidden with GONE. Exceptions are printed and swallowed, so a failure leaves the previous
     * text in place.
     */
    private void setCurrentPurchaseOrderNumber() {
        try {
            Log.d("FS", "aa_currentOrderNumber: " + tvCurrentNumberPurchase);
            mConfigurationData = mObjSettingViewModel.get();
            if (mConfigurationData.getPurchaseOrderNumber() == null || mConfigurationData.getPurchaseOrderNumber().equals("")) {
                tvCurrentNumberPurchase.setText("");
            } else {
                tvCurrentNumberPurchase.setText(mConfigurationData.getPurchaseOrderNumber());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the stored outward number in tvCurrentDeliveryNo, or clears it when the value is null
     * or empty. The try block keeps a failed read from crashing view creation.
     */
    private void setCurrentOutwardNo() {
        try{
            Log.d("FS", "aa_currentOrderNumber: " + tvCurrentNumber);
            mConfigurationData = mObjSettingViewModel.get();
            if (mConfigurationData.getOutwardSeriesNumber() == null || mConfigurationData.getOutwardSeriesNumber().equals("")) {
                tvCurrentDeliveryNo.setText("");
            } else {
                tvCurrentDeliveryNo.setText(mConfigurationData.getOutwardSeriesNumber());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the active outward prefix, or clears and hides the row when none is stored. It is
     * called at creation and again after the outward prefix dialog saves.
     */
    private void setCurrentOutwardSeries() {
        try{
            mConfigurationData = mObjSettingViewModel.get();
            if (mConfigurationData.getOutwardPrefix() == null || mConfigurationData.getOutwardPrefix().equals("")) {
                tvCurrentOutwardSeries.setText("");
                tvCurrentOutwardSeries.setVisibility(View.GONE);
            } else {
                tvCurrentOutwardSeries.setVisibility(View.VISIBLE);
                tvCurrentOutwardSeries.setText(mConfigurationData.getOutwardPrefix());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Uses the series list key "outward_id_series". showDialogForDeliveryPrefix uses that same
     * string as both its configuration name and its series list key, so saving a prefix flips this
     * label to choose_series.
     */
    private void CheckIfOutwardSeriesExist() {
        try{
            ArrayList<String> seriesList = new ArrayList<>();
            seriesList = mObjSettingViewModel.getSeriesData("outward_id_series");
            if (seriesList.size() > 0) {
                tvOutwardPrefix.setText(getActivity().getString(R.string.choose_series));
            } else {
                tvOutwardPrefix.setText(getActivity().getString(R.string.add_outward_prefix_));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Inward counterpart of setCurrentOutwardNo. It reloads the configuration and writes the
     * inward number, or an empty string, into tvCurrentInwardNo.
     */
    private void setCurrentInwardNo() {
        try{
            Log.d("FS", "aa_currentOrderNumber: " + tvCurrentNumber);
            mConfigurationData = mObjSettingViewModel.get();
            if (mConfigurationData.getInwardSeriesNumber() == null || mConfigurationData.getInwardSeriesNumber().equals("")) {
                tvCurrentInwardNo.setText("");
            } else {
                tvCurrentInwardNo.setText(mConfigurationData.getInwardSeriesNumber());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the active inward prefix, or hides the row when the stored prefix is null or empty.
     * The update branch of showDialogForPrefix also writes mConfigurationData, but this method
     * reloads it anyway.
     */
    private void setCurrentInwardSeries() {
        try{
            mConfigurationData = mObjSettingViewModel.get();
            if (mConfigurationData.getInwardPrefix() == null || mConfigurationData.getInwardPrefix().equals("")) {
                tvCurrentInwardSeries.setText("");
                tvCurrentInwardSeries.setVisibility(View.GONE);
            } else {
                tvCurrentInwardSeries.setVisibility(View.VISIBLE);
                tvCurrentInwardSeries.setText(mConfigurationData.getInwardPrefix());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The inward label becomes choose_series once any entry exists under "inward_id_series" in the
     * series list, otherwise it shows the add_inward_prefix prompt.
     */
    private void CheckIfInwardSeriesExist() {
        try{
            ArrayList<String> seriesList = new ArrayList<>();
            seriesList = mObjSettingViewModel.getSeriesData("inward_id_series");
            if (seriesList.size() > 0) {
                tvInwardPrefix.setText(getActivity().getString(R.string.choose_series));
            } else {
                tvInwardPrefix.setText(getActivity().getString(R.string.add_inward_prefix));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the stored sales order number in tvCurrentNumber. The row stays visible even when
     * empty, because only its text is cleared.
     */
    private void setCurrentOrderNumber() {
        try{
            Log.d("FS", "aa_currentOrderNumber: " + tvCurrentNumber);
            mConfigurationData = mObjSettingViewModel.get();
            if (mConfigurationData.getSalesOrderNumber() == null || mConfigurationData.getSalesOrderNumber().equals("")) {
                tvCurrentNumber.setText("");
            } else {
                tvCurrentNumber.setText(mConfigurationData.getSalesOrderNumber());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the active sales order series, read from configuration name "sales_order_series", or
     * hides the row when that value is null or empty.
     */
    private void setCurrentOrderSeries() {
        try{
            mConfigurationData = mObjSettingViewModel.get();
            if (mConfigurationData.getSalesOrderSeries() == null || mConfigurationData.getSalesOrderSeries().equals("")) {
                tvCurrentSeries.setText("");
                tvCurrentSeries.setVisibility(View.GONE);
            } else {
                tvCurrentSeries.setVisibility(View.VISIBLE);
                tvCurrentSeries.setText(mConfigurationData.getSalesOrderSeries());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * This check uses the series list key "sale_order", which is a different string from the
     * configuration name "sales_order_series". The label therefore depends on the series list, not
     * on whether an active series is set.
     */
    private void CheckIfSeriesExist() {
        try{
            ArrayList<String> seriesList = new ArrayList<>();
            seriesList = mObjSettingViewModel.getSeriesData("sale_order");
            if (seriesList.size() > 0) {
                tvChooseSeries.setText(getActivity().getString(R.string.choose_series));
            } else {
                tvChooseSeries.setText(getActivity().getString(R.string.add_series));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Purchase version of CheckIfSeriesExist, reading series list key "purchase_order". The list
     * and its size are logged before the label is chosen.
     */
    private void CheckIfPurchaseSeriesExist() {
        try{
            ArrayList<String> seriesList = new ArrayList<>();
            seriesList = mObjSettingViewModel.getSeriesData("purchase_order");
            Log.d("seriesList", seriesList+"");
            Log.d("seriesList.sizee", seriesList.size()+"");
            if (seriesList.size() > 0) {
                tvChoosePurchaseSeries.setText(getActivity().getString(R.string.choose_series));
            } else {
                tvChoosePurchaseSeries.setText(getActivity().getString(R.string.add_series_purchase));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The empty SetGetConfig is replaced at once by the stored configuration, so
     * mConfigurationData holds real data before any dialog can read it.
     */
    private void initObject() {
        mObjSettingViewModel = new SettingViewModel(getActivity());
        mConfigurationData = new SetGetConfig();
        mConfigurationData = mObjSettingViewModel.get();
    }

    /**
     * Registers this fragment on the main layout labels and help images. A view added here needs a
     * matching case in onClick, or a tap on it only reaches the default branch.
     */
    private void setOnClickListner() {
        tvSalesOrderNumber.setOnClickListener(this);
        tvChooseSeries.setOnClickListener(this);
        tvSalesOrderSpreadSheet.setOnClickListener(this);
        tvImportProductsSpreadSheet.setOnClickListener(this);
        mHelpGuideImage.setOnClickListener(this);
        mHelpGuideImageProductImport.setOnClickListener(this);
        tvInwardPrefix.setOnClickListener(this);
        tvInwardSeries.setOnClickListener(this);
        tvOutwardPrefix.setOnClickListener(this);
        tvOutwardSeries.setOnClickListener(this);
        tvChoosePurchaseSeries.setOnClickListener(this);
        tvPurchaseOrderIdNumber.setOnClickListener(this);
        tvChooseCashSeries.setOnClickListener(this);
        tvChooseCashNumber.setOnClickListener(this);
        tvBankSeries.setOnClickListener(this);
        tvChooseBankSeries.setOnClickListener(this);
        tvChooseBankNumber.setOnClickListener(this);
    }

    /**
     * Finds every main-layout view used later. It must run before setOnClickListner and the Check
     * and setCurrent methods, which all dereference these fields.
     */
    private void initVariable() {
        initTextView();
        initHelpGuide();
    }

    /**
     * The two help images lead to the help document screen with different "flag" values in
     * onClick.
     */
    private void initHelpGuide() {
        mHelpGuideImage = (ImageView) mRootView.findViewById(R.id.help_guide_image);
        mHelpGuideImageProductImport = (ImageView) mRootView.findViewById(R.id.help_product_guide_image);
    }

    /**
     * Looks up each label by id in mRootView. Only the fields assigned here and in initHelpGuide
     * exist before a dialog opens; the dialog fields stay null until their dialogs are built.
     */
    private void initTextView() {
        tvCashCurrentNumber = (TextView) mRootView.findViewById(R.id.tv_current_number_cash_list);
        tvCashCurrentSeries = (TextView) mRootView.findViewById(R.id.tv_current_series_title_cash_list);
        tvChooseCashSeries = (TextView) mRootView.findViewById(R.id.tv_choose_series_cash_list);
        tvChooseCashNumber = (TextView) mRootView.findViewById(R.id.tv_sales_order_id_number_cash_list);
        tvCashSeries = (TextView) mRootView.findViewById(R.id.tv_current_series_cash_list);
        tvBankCurrentNumber = (TextView) mRootView.findViewById(R.id.tv_current_number_bank_list);
        tvBankCurrentSeries = (TextView) mRootView.findViewById(R.id.tv_current_series_title_bank_list);
        tvChooseBankSeries = (TextView) mRootView.findViewById(R.id.tv_choose_series_bank_list);
        tvChooseBankNumber = (TextView) mRootView.findViewById(R.id.tv_sales_order_id_number_bank_list);
        tvBankSeries = (TextView) mRootView.findViewById(R.id.tv_current_series_bank_list);
        tvCurrentInwardNo = (TextView) mRootView.findViewById(R.id.tv_current_inward_number);
        tvCurrentDeliveryNo = (TextView) mRootView.findViewById(R.id.tv_current_outward_number);
        tvSalesOrderNumber = (TextView) mRootView.findViewById(R.id.tv_sales_order_id_number);
        tvChooseSeries = (TextView) mRootView.findViewById(R.id.tv_choose_series);
        tvCurrentInwardSeries = (TextView) mRootView.findViewById(R.id.tv_current_inward_series);
        tvCurrentOutwardSeries = (TextView) mRootView.findViewById(R.id.tv_current_outward_series);
        tvCurrentSeries = (TextView) mRootView.findViewById(R.id.tv_current_series);
        tvCurrentNumber = (TextView) mRootView.findViewById(R.id.tv_current_number);
        tvSalesOrderSpreadSheet = (TextView) mRootView.findViewById(R.id.tv_sales_order);
        tvImportProductsSpreadSheet = (TextView) mRootView.findViewById(R.id.tv_product_import);
        tvSalesOrderSpreadSheetID = (TextView) mRootView.findViewById(R.id.tv_sheet_id);
        tvProductImportSpreadSheetID = (TextView) mRootView.findViewById(R.id.tv_product_sheet_id);
        tvInwardSeries = (TextView) mRootView.findViewById(R.id.inward_series);
        tvInwardPrefix = (TextView) mRootView.findViewById(R.id.inward_prefix);
        tvOutwardSeries = (TextView) mRootView.findViewById(R.id.outward_series);
        tvOutwardPrefix = (TextView) mRootView.findViewById(R.id.outward_prefix);
        tvChoosePurchaseSeries = (TextView) mRootView.findViewById(R.id.tv_choose_purchase_series);
        tvCurrentSeriesPurchase = (TextView) mRootView.findViewById(R.id.tv_current_series_purchase);
        tvPurchaseOrderIdNumber = (TextView) mRootView.findViewById(R.id.tv_purchase_order_id_number);
        tvCurrentNumberPurchase = (TextView) mRootView.findViewById(R.id.tv_current_number_purchase);
    }

    /**
     * Each tap first executes a new ConnectionTask from mFragmentHelper, whatever view was tapped.
     * It then dispatches on the view id.
     */
    @Override
    public void onClick(View v) {
        (mFragmentHelper.new ConnectionTask()).execute();
        switch (v.getId()) {
            case R.id.tv_sales_order_id_number_cash_list:
                showDialogForCashTransactionNumber();
                break;
            case R.id.tv_choose_series_cash_list:
                // When the label reads choose_series, at least one cash series already exists, so
                // the user goes to the cash series list screen. Otherwise the dialog for entering
                // the first series opens.
                if (tvChooseCashSeries.getText().toString().equals(getActivity().getString(R.string.choose_series))) {
                    mFragmentHelper.navigateView("Cash Transaction Id Series", null);
                } else {
                    showDialogForCashTransactionSeries();
                }
                break;
            case R.id.tv_sales_order_id_number_bank_list:
                showDialogForBankTransactionNumber();
                break;
            case R.id.tv_choose_series_bank_list:
                // Same routing rule as the cash row: the label text set by checkIfBankSeriesExist
                // chooses between the bank series list screen and the bank series dialog.
                if (tvChooseBankSeries.getText().toString().equals(getActivity().getString(R.string.choose_series))) {
                    mFragmentHelper.navigateView("Bank Transaction Id Series", null);
                } else {
                    showDialogForBankTransactionSeries();
                }
                break;
            // Shows a toast and opens the help document screen with flag "exporOrderSheet_guide"
            // in a new Bundle. The product image below does the same with "importProduct_guide".
            case R.id.help_guide_image:
                Toast.makeText(MainActivity.instance, "HelpGuide", Toast.LENGTH_LONG).show();
                Bundle bundle = new Bundle();
                bundle.putString("flag", "exporOrderSheet_guide");
                mFragmentHelper.navigateView("Help Document", bundle);
                break;
            case R.id.help_product_guide_image:
                Toast.makeText(MainActivity.instance, "HelpGuide", Toast.LENGTH_LONG).show();
                Bundle bundle1 = new Bundle();
                bundle1.putString("flag", "importProduct_guide");
                mFragmentHelper.navigateView("Help Document", bundle1);
                break;
            // The inward and outward labels are trimmed before comparison, unlike the sales,
            // purchase, cash and bank labels, which are compared as they stand.
            case R.id.inward_prefix:
                if (tvInwardPrefix.getText().toString().trim().equals(getActivity().getString(R.string.choose_series)))
                    mFragmentHelper.navigateView("Set Inward Series", null);
                else
                    showDialogForPrefix();
                break;
            // The number rows always open their dialog directly, because a number does not depend
            // on the series list.
            case R.id.inward_series:
                showDialogForInwardNumber();
                break;
            case R.id.outward_prefix:
                if (tvOutwardPrefix.getText().toString().trim().equals(getActivity().getString(R.string.choose_series)))
                    mFragmentHelper.navigateView("Set Outward Series", null);
                else
                    showDialogForDeliveryPrefix();
                break;
            case R.id.outward_series:
                showDialogForDeliveryIdNumber();
                break;
            // The purchase label routes to the purchase series list screen once a series exists,
            // otherwise to showDialogForPurchaseSeries.
            case R.id.tv_choose_purchase_series:
                if (tvChoosePurchaseSeries.getText().toString().equals(getActivity().getString(R.string.choose_series)))
                    mFragmentHelper.navigateView("Set Purchase Order Series", null);
                else
                    showDialogForPurchaseSeries();
                break;
            // The sales label routes to the sales series list screen once a "sale_order" entry
            // exists, otherwise to showDialogForSalesSeries.
            case R.id.tv_choose_series:
                if (tvChooseSeries.getText().toString().equals(getActivity().getString(R.string.choose_series)))
                    mFragmentHelper.navigateView("Set Sales Order Series", null);
                else
                    showDialogForSalesSeries();
                break;
            case R.id.tv_sales_order_id_number:
                showDialogForSalesNumber();
                break;
            case R.id.tv_purchase_order_id_number:
                showDialogForPurchaseNumber();
                break;
            default:
                break;
        }
    }


    /**
     * Builds the cash series dialog from dialog_cash_transaction_series, which the bank series
     * dialog reuses with a different heading and hint. The views are looked up in the dialog, not
     * in mRootView.
     */
    private void showDialogForCashTransactionSeries() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_cash_transaction_series);
        // The width is set after setContentView so the dialog spans the screen width and wraps its
        // content height.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvHeading = (TextView) dialog.findViewById(R.id.tv_cash_transaction_series);
        final EditText etCashTrnsIdSeries = (EditText) dialog.findViewById(R.id.et_cash_transaction_series);
        final TextInputLayout cashTrnsIdSeries = (TextInputLayout) dialog.findViewById(R.id.cash_transaction_series);
        final SwitchCompat scActiveSeries = (SwitchCompat) dialog.findViewById(R.id.switch_active_series_cash);

        tvHeading.setText(R.string.cash_transaction_series);
        etCashTrnsIdSeries.setHint(R.string.cash_id_series);
        // Prefills the current cash series from mConfigurationData when one is stored, so
        // reopening the dialog shows the active value.
        if (mConfigurationData.getCashTransactionSeries() != null && !mConfigurationData.getCashTransactionSeries().equals(""))
            etCashTrnsIdSeries.setText(mConfigurationData.getCashTransactionSeries());

        ImageButton ibCross = (ImageButton) dialog.findViewById(R.id.ib_cross);
        final Button btnCancle = (Button) dialog.findViewById(R.id.btn_cancel);
        final Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Validator objValidator = new Validator(getActivity());
                // When checkIsEmpty returns true for the trimmed text, the input is focused and
                // nothing is saved or dismissed. The dialog stays open for another try.
                if (objValidator.checkIsEmpty(etCashTrnsIdSeries.getText().toString().trim(), R.string.empty_order_id_number, cashTrnsIdSeries)) {
                    setVisibility(etCashTrnsIdSeries);
                } else {
                    // Only a checked switch writes the series as the active configuration value
                    // "Cash Transaction Series". checkifExist picks add, with the one-item list,
                    // for a new key, or setKey plus update for an existing one.
                    if (scActiveSeries.isChecked()) {
                        ArrayList<SetGetConfig> configData = new ArrayList<>();
                        SetGetConfig setGetConfig = new SetGetConfig();
                        setGetConfig.setConfigName("Cash Transaction Series");
                        setGetConfig.setConfigValue(etCashTrnsIdSeries.getText().toString().trim());
                        configData.add(setGetConfig);
                        SettingModel objSettingViewModel = new SettingModel(getActivity());
                        if (!objSettingViewModel.checkifExist("Cash Transaction Series")) {
                            objSettingViewModel.setValue(configData);
                            objSettingViewModel.add();
                            Log.d("FS", "series_add: " + objSettingViewModel.get().getCashTransactionSeries());
                        } else {
                            objSettingViewModel.setKey("Cash Transaction Series");
                            objSettingViewModel.setValue(etCashTrnsIdSeries.getText().toString().trim());
                            objSettingViewModel.update();
                            Log.d("FS", "series_update: " + objSettingViewModel.get().getCashTransactionSeries());

                        }
                    }
                    //To Add Or Update Series In Series LIst
                    ArrayList<Series> objSeriesList = new ArrayList<>();
                    // The series list entry under "Cash Report" is added whether or not the switch
                    // is on. As a result CheckIfCashSeriesExist finds an entry and turns the label
                    // into choose_series.
                    Series objSeries = new Series();
                    objSeries.setSeriesKey("Cash Report");
                    objSeries.setSeriesValue(etCashTrnsIdSeries.getText().toString().trim());
                    objSeriesList.add(objSeries);
                    SettingViewModel objSettingViewModel = new SettingViewModel(getActivity());
                    objSettingViewModel.addSeriesData(objSeriesList);
                    Toast.makeText(getActivity(), getActivity().getString(R.string.cash_trnsaction_series_added), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    // Refreshes the label first, so the next tap goes to the list screen. It then
                    // reloads and shows the active series.
                    CheckIfCashSeriesExist();
                    setCurrentCashSeries();
                }
            }
        });

        ibCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Back press and outside taps are disabled, so only OK, Cancel or the cross can close this
        // dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    /**
     * Cash number dialog. It saves the trimmed number under configuration name "Cash Transaction
     * Number", but only when the number does not start with "0".
     */
    private void showDialogForCashTransactionNumber() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_cash_transaction_number);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvHeading = (TextView) dialog.findViewById(R.id.tv_cash_number);
        final EditText etCashTrnsIdNo = (EditText) dialog.findViewById(R.id.et_cash_transaction_id_number);
        final TextInputLayout cashTrnsIdNumber = (TextInputLayout) dialog.findViewById(R.id.cash_transaction_id_number);
        ImageButton ibCross = (ImageButton) dialog.findViewById(R.id.ib_cross);
        final Button btnCancle = (Button) dialog.findViewById(R.id.btn_cancel);
        final Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);

        tvHeading.setText(R.string.cash_transaction_number);
        etCashTrnsIdNo.setHint(R.string.cash_id_no);
        // Prefills from the mConfigurationData snapshot; unlike the inward and outward number
        // dialogs, this one does not reload before prefilling.
        if (mConfigurationData.getCashTransactionNumber() != null && !mConfigurationData.getCashTransactionNumber().equals(""))
            etCashTrnsIdNo.setText(mConfigurationData.getCashTransactionNumber());

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Validator objValidator = new Validator(getActivity());
                if (objValidator.checkIsEmpty(etCashTrnsIdNo.getText().toString().trim(), R.string.empty_order_id_number, cashTrnsIdNumber)) {
                    setVisibility(etCashTrnsIdNo);
                } else {
                    ArrayList<SetGetConfig> configData = new ArrayList<>();
                    SetGetConfig setGetConfig = new SetGetConfig();
                    setGetConfig.setConfigName("Cash Transaction Number");
                    // Takes the first character of the trimmed input. This relies on checkIsEmpty
                    // having rejected empty input; otherwise charAt(0) would throw.
                    String firstchar = String.valueOf(etCashTrnsIdNo.getText().toString().trim().charAt(0));
                    // A leading zero is rejected. For example "0045" shows the invalid message and
                    // closes the dialog without saving, while "45" or "  45 " (trimmed to "45") is
                    // stored.
                    if (!firstchar.equals("0")) {
                        setGetConfig.setConfigValue(etCashTrnsIdNo.getText().toString().trim());
                        configData.add(setGetConfig);
                        SettingModel objSettingViewModel = new SettingModel(getActivity());
                        // A new key is inserted from the list; an existing one is changed through
                        // setKey and the string form of setValue, then update.
                        if (!objSettingViewModel.checkifExist("Cash Transaction Number")) {
                            objSettingViewModel.setValue(configData);
                            objSettingViewModel.add();
                        } else {
                            objSettingViewModel.setKey("Cash Transaction Number");
                            objSettingViewModel.setValue(etCashTrnsIdNo.getText().toString().trim());
                            objSettingViewModel.update();
                        }
                        Toast.makeText(getActivity(), getActivity().getString(R.string.cash_trnsaction_added), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        // The cash label is re-checked here as well, although this dialog writes
                        // only the number and not the series list.
                        CheckIfCashSeriesExist();
                        setCurrentCashNumber();
                    } else {
                        // A rejected number still dismisses the dialog, so the user must tap the
                        // row again to retry.
                        Toast.makeText(getActivity(), getActivity().getString(R.string.series_invalid_message_cash_book), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                }
            }
        });

        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        ibCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    /**
     * Reuses the cash series layout and its view ids, changing only the heading and the hint to
     * the bank strings.
     */
    private void showDialogForBankTransactionSeries() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_cash_transaction_series);
        TextView tvHeading = (TextView) dialog.findViewById(R.id.tv_cash_transaction_series);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText etBankTrnsIdSeries = (EditText) dialog.findViewById(R.id.et_cash_transaction_series);
        final TextInputLayout cashTrnsIdSeries = (TextInputLayout) dialog.findViewById(R.id.cash_transaction_series);
        final SwitchCompat scActiveSeries = (SwitchCompat) dialog.findViewById(R.id.switch_active_series_cash);

        tvHeading.setText(R.string.bank_transaction_series);
        etBankTrnsIdSeries.setHint(R.string.bank_id_series);
        if (mConfigurationData.getBankTransactionSeries() != null && !mConfigurationData.getBankTransactionSeries().equals(""))
            etBankTrnsIdSeries.setText(mConfigurationData.getBankTransactionSeries());

        ImageButton ibCross = (ImageButton) dialog.findViewById(R.id.ib_cross);
        final Button btnCancle = (Button) dialog.findViewById(R.id.btn_cancel);
        final Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Validator objValidator = new Validator(getActivity());
                // Validation uses the enter_bank_no message, while the cash dialog uses
                // empty_order_id_number. As before, a true result keeps the dialog open and
                // focuses the input.
                if (objValidator.checkIsEmpty(etBankTrnsIdSeries.getText().toString().trim(), R.string.enter_bank_no, cashTrnsIdSeries)) {
                    setVisibility(etBankTrnsIdSeries);
                } else {
                    // The active bank series is stored under "Bank Transaction Series" only when
                    // the switch is checked. The series list entry below is added in either case.
                    if (scActiveSeries.isChecked()) {
                        ArrayList<SetGetConfig> configData = new ArrayList<>();
                        SetGetConfig setGetConfig = new SetGetConfig();
                        setGetConfig.setConfigName("Bank Transaction Series");
                        setGetConfig.setConfigValue(etBankTrnsIdSeries.getText().toString().trim());
                        configData.add(setGetConfig);
                        SettingModel objSettingViewModel = new SettingModel(getActivity());
                        if (!objSettingViewModel.checkifExist("Bank Transaction Series")) {
                            objSettingViewModel.setValue(configData);
                            objSettingViewModel.add();
                            Log.d("FS", "series_add: " + objSettingViewModel.get().getBankTransactionSeries());
                        } else {
                            objSettingViewModel.setKey("Bank Transaction Series");
                            objSettingViewModel.setValue(etBankTrnsIdSeries.getText().toString().trim());
                            objSettingViewModel.update();
                            Log.d("FS", "series_update: " + objSettingViewModel.get().getBankTransactionSeries());

                        }
                    }
                    //To Add Or Update Series In Series LIst
                    ArrayList<Series> objSeriesList = new ArrayList<>();
                    Series objSeries = new Series();
                    // "Bank Book" is the key checkIfBankSeriesExist reads, so this save is what
                    // turns the bank label into choose_series.
                    objSeries.setSeriesKey("Bank Book");
                    objSeries.setSeriesValue(etBankTrnsIdSeries.getText().toString().trim());
                    objSeriesList.add(objSeries);
                    SettingViewModel objSettingViewModel = new SettingViewModel(getActivity());
                    objSettingViewModel.addSeriesData(objSeriesList);
                    Toast.makeText(getActivity(), getActivity().getString(R.string.bank_id_series_added), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    checkIfBankSeriesExist();
                    setCurrentBankSeries();
                }
            }
        });

        ibCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    /**
     * Bank number dialog, built from the same layout as the cash number dialog. Same leading-zero
     * rule, stored under "Bank Transaction Number".
     */
    private void showDialogForBankTransactionNumber() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_cash_transaction_number);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvHeading = (TextView) dialog.findViewById(R.id.tv_cash_number);
        final EditText etBankTrnsIdNo = (EditText) dialog.findViewById(R.id.et_cash_transaction_id_number);
        final TextInputLayout bankTrnsIdNumber = (TextInputLayout) dialog.findViewById(R.id.cash_transaction_id_number);
        ImageButton ibCross = (ImageButton) dialog.findViewById(R.id.ib_cross);
        final Button btnCancle = (Button) dialog.findViewById(R.id.btn_cancel);
        final Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);

        tvHeading.setText(R.string.bank_transaction_number);
        etBankTrnsIdNo.setHint(R.string.bank_id_no);
        if (mConfigurationData.getBankTransactionNumber() != null && !mConfigurationData.getBankTransactionNumber().equals(""))
            etBankTrnsIdNo.setText(mConfigurationData.getBankTransactionNumber());

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Validator objValidator = new Validator(getActivity());
                if (objValidator.checkIsEmpty(etBankTrnsIdNo.getText().toString().trim(), R.string.empty_order_id_number, bankTrnsIdNumber)) {
                    setVisibility(etBankTrnsIdNo);
                } else {
                    ArrayList<SetGetConfig> configData = new ArrayList<>();
                    SetGetConfig setGetConfig = new SetGetConfig();
                    setGetConfig.setConfigName("Bank Transaction Number");
                    // For example "7" is accepted and "07" is rejected with
                    // series_invalid_message_bank_book. The rejection toast here is shown for the
                    // long duration.
                    String firstchar = String.valueOf(etBankTrnsIdNo.getText().toString().trim().charAt(0));
                    if (!firstchar.equals("0")) {
                        setGetConfig.setConfigValue(etBankTrnsIdNo.getText().toString().trim());
                        configData.add(setGetConfig);
                        SettingModel objSettingViewModel = new SettingModel(getActivity());
                        if (!objSettingViewModel.checkifExist("Bank Transaction Number")) {
                            objSettingViewModel.setValue(configData);
                            objSettingViewModel.add();
                        } else {
                            objSettingViewModel.setKey("Bank Transaction Number");
                            objSettingViewModel.setValue(etBankTrnsIdNo.getText().toString().trim());
                            objSettingViewModel.update();
                        }
                        Toast.makeText(getActivity(), getActivity().getString(R.string.bank_id_number_added), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        // After saving, the bank label is re-checked and the number row is
                        // reloaded from storage.
                        checkIfBankSeriesExist();
                        setCurrentBankNumber();
                    } else {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.series_invalid_message_bank_book), Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    }
                }
            }
        });

        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        ibCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }



    /**
     * Outward prefix dialog. "outward_id_series" serves both as the configuration name for the
     * active prefix and as the series list key read by CheckIfOutwardSeriesExist.
     */
    private void showDialogForDeliveryPrefix(){
        SettingViewModel settingViewModel = new SettingViewModel(getContext());
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.outward_prefix);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = (TextView) dialog.findViewById(R.id.sales_order_prefix);
        textView.setText(R.string.outward_series);

        Button bt_cancel = (Button) dialog.findViewById(R.id.button_cancel);
        Button bt_ok = (Button) dialog.findViewById(R.id.button_ok);
        ImageView imgClose = (ImageView) dialog.findViewById(R.id.btn_close);

        final EditText etPrefix = (EditText) dialog.findViewById(R.id.prefix_edit_text);
        final TextInputLayout tilSalesOrderIdSeries = (TextInputLayout) dialog.findViewById(R.id.til_sales_order_id_series);
        // The switch id is specific to the outward layout, and it decides whether the prefix also
        // becomes the active configuration value.
        final SwitchCompat scActiveSeries = (SwitchCompat) dialog.findViewById(R.id.switch_active_outward_series);

        if(mConfigurationData.getOutwardPrefix()!=null && !mConfigurationData.getOutwardPrefix().equals("")){
            etPrefix.setText(mConfigurationData.getOutwardPrefix());
        }

        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Validator objValidator = new Validator(getActivity());
                // Empty input is reported through the til_sales_order_id_series layout with the
                // empty_outward_id_series message, and the input is then focused.
                if (objValidator.checkIsEmpty(etPrefix.getText().toString().trim(), R.string.empty_outward_id_series, tilSalesOrderIdSeries)){
                    setVisibility(etPrefix);
                }else {
                    if (scActiveSeries.isChecked()) {
                        ArrayList<SetGetConfig> configData = new ArrayList<>();
                        SetGetConfig setGetConfig = new SetGetConfig();
                        setGetConfig.setConfigName("outward_id_series");
                        setGetConfig.setConfigValue(etPrefix.getText().toString().trim());
                        configData.add(setGetConfig);
                        SettingModel objSettingViewModel = new SettingModel(getActivity());
                        if (!objSettingViewModel.checkifExist("outward_id_series")) {
                            objSettingViewModel.setValue(configData);
                            objSettingViewModel.add();
                        } else {
                            objSettingViewModel.setKey("outward_id_series");
                            objSettingViewModel.setValue(etPrefix.getText().toString().trim());
                            objSettingViewModel.update();
                        }
                    }
                    //To Add Or Update Series In Series LIst
                    ArrayList<Series> objSeriesList = new ArrayList<>();
                    Series objSeries = new Series();
                    // The series list entry is written regardless of the switch, followed by a
                    // "Delivery Memo" analytics event and a toast.
                    objSeries.setSeriesKey("outward_id_series");
                    objSeries.setSeriesValue(etPrefix.getText().toString().trim());
                    objSeriesList.add(objSeries);
                    SettingViewModel objSettingViewModel = new SettingViewModel(getActivity());
                    objSettingViewModel.addSeriesData(objSeriesList);
                    Analytics.getInstance().trackEvent("Delivery Memo", "Add (Series)", "Setting", 1L);
                    Toast.makeText(getActivity(), getActivity().getString(R.string.outward_id_series_add), Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                    // The label is refreshed before the current prefix row, matching the order
                    // used by the other series dialogs.
                    CheckIfOutwardSeriesExist();
                    setCurrentOutwardSeries();
                }
            }
        });

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Unlike the sales, purchase, cash and bank dialogs, this one can be closed by back press
        // or an outside tap.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Outward number dialog. It reloads the configuration through a new SettingViewModel first, so
     * the prefill reflects the latest stored number and not an older snapshot.
     */
    private void showDialogForDeliveryIdNumber(){
        SettingViewModel settingViewModel = new SettingViewModel(getContext());
        mConfigurationData = settingViewModel.get();
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.outward_series);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText etSeries = (EditText) dialog.findViewById(R.id.series_edit_text);
        TextView textView = (TextView) dialog.findViewById(R.id.sales_order_seriesl);
        textView.setText(R.string.outward_no);
        // Numeric input type brings up a number keyboard, but the leading-zero check in the OK
        // handler still applies.
        etSeries.setInputType(InputType.TYPE_CLASS_NUMBER);

        if(mConfigurationData.getOutwardSeriesNumber()!=null && !mConfigurationData.getOutwardSeriesNumber().equals("")){
            etSeries.setText(mConfigurationData.getOutwardSeriesNumber());
        }

        Button bt_cancel = (Button) dialog.findViewById(R.id.button_cancel);
        Button bt_ok = (Button) dialog.findViewById(R.id.button_ok);
        ImageView imgClose = (ImageView) dialog.findViewById(R.id.btn_close);

        // The OK listener is attached in a separate method that receives this dialog and input, so
        // it dismisses the right dialog.
        onClickBtnOkForDMIdNumber(dialog, etSeries, bt_ok);

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Validates with a plain empty-string check and a toast instead of Validator. Because the
     * trimmed text is non-empty past that check, charAt(0) always has a character.
     */
    private void onClickBtnOkForDMIdNumber(final Dialog dialog, final EditText etSeries, Button bt_ok) {
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(etSeries.getText().toString().trim().equals("")){
                    Toast.makeText(getActivity(),getActivity().getString(R.string.add_memo_no),Toast.LENGTH_LONG).show();
                }else {
                    SettingModel settingModel = new SettingModel(getContext());

                    ArrayList<SetGetConfig> configData = new ArrayList<>();
                    SetGetConfig setGetConfig = new SetGetConfig();
                    setGetConfig.setConfigName("outward_id_number");
                    String firstchar = String.valueOf(etSeries.getText().toString().trim().charAt(0));
                    // For example "100" is stored under "outward_id_number", while "0100" is
                    // rejected with series_invalid_message_delivery_memo. Both paths close the
                    // dialog.
                    if (!firstchar.equals("0")) {

                        setGetConfig.setConfigValue(etSeries.getText().toString().trim());
                        configData.add(setGetConfig);
                        // Inserts on first use and updates afterwards, so only one
                        // "outward_id_number" entry is maintained through this path.
                        if (!settingModel.checkifExist("outward_id_number")) {
                            settingModel.setValue(configData);
                            settingModel.add();
                        } else {
                            settingModel.setKey("outward_id_number");
                            settingModel.setValue(etSeries.getText().toString().trim());
                            settingModel.update();
                            settingModel.get();
                        }
                        dialog.dismiss();
                        Analytics.getInstance().trackEvent("Delivery Memo", "Add (Number)", "Setting", 1L);
                        Toast.makeText(getActivity(),getActivity().getString(R.string.outword_no_added),Toast.LENGTH_LONG).show();
                        // Only the number row is refreshed; the outward label depends on the
                        // series list, which this dialog does not change.
                        setCurrentOutwardNo();

                    }else {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.series_invalid_message_delivery_memo), Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Inward number dialog. It mirrors showDialogForDeliveryIdNumber with the inward layout, the
     * inward_no heading and the "inward_id_number" configuration name.
     */
    private void showDialogForInwardNumber() {
        SettingViewModel settingViewModel = new SettingViewModel(getContext());
        mConfigurationData = settingViewModel.get();
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.inward_series);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText etSeries = (EditText) dialog.findViewById(R.id.series_edit_text);
        etSeries.setInputType(InputType.TYPE_CLASS_NUMBER);
        TextView textView = (TextView) dialog.findViewById(R.id.sales_order_seriesl);
        textView.setText(R.string.inward_no);

        // Prefills from the configuration reloaded two statements above, so the input shows the
        // stored inward number when there is one.
        if(mConfigurationData.getInwardSeriesNumber()!=null && !mConfigurationData.getInwardSeriesNumber().equals("")){
            etSeries.setText(mConfigurationData.getInwardSeriesNumber());
        }

        Button bt_cancel = (Button) dialog.findViewById(R.id.button_cancel);
        Button bt_ok = (Button) dialog.findViewById(R.id.button_ok);
        ImageView imgClose = (ImageView) dialog.findViewById(R.id.btn_close);

        onClickBtnOkForGINumberDialog(dialog, etSeries, bt_ok);

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Rejects an empty or whitespace-only input with the add_inward_no toast and leaves the dialog
     * open. A leading "0" closes the dialog without saving.
     */
    private void onClickBtnOkForGINumberDialog(final Dialog dialog,final EditText etSeries,Button bt_ok) {
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(etSeries.getText().toString().trim().equals("")){
                    Toast.makeText(getActivity(),getActivity().getString(R.string.add_inward_no),Toast.LENGTH_LONG).show();
                }else {
                    SettingModel settingModel = new SettingModel(getContext());
                    ArrayList<SetGetConfig> configData = new ArrayList<>();
                    SetGetConfig setGetConfig = new SetGetConfig();
                    setGetConfig.setConfigName("inward_id_number");
                    String firstchar = String.valueOf(etSeries.getText().toString().trim().charAt(0));
                    if (!firstchar.equals("0")) {
                        setGetConfig.setConfigValue(etSeries.getText().toString().trim());
                        configData.add(setGetConfig);
                        // Same add-or-update choice as the outward number, keyed on
                        // "inward_id_number".
                        if (!settingModel.checkifExist("inward_id_number")) {
                            settingModel.setValue(configData);
                            settingModel.add();
                        } else {
                            settingModel.setKey("inward_id_number");
                            settingModel.setValue(etSeries.getText().toString().trim());
                            settingModel.update();
                            settingModel.get();
                        }
                        dialog.dismiss();
                        // The analytics event is sent only after a successful save, before the
                        // toast and the row refresh.
                        Analytics.getInstance().trackEvent("Goods Inward", "Add (Number)", "Setting", 1L);
                        Toast.makeText(getActivity(),getActivity().getString(R.string.inward_no_added),Toast.LENGTH_LONG).show();
                        setCurrentInwardNo();

                    }else {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.series_invalid_message_good_inward), Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Purchase order number dialog. The views are found into fields by
     * initViewForDialogPurchaseOrderNumber, which must run before prefill and before the listeners
     * read mEtPurchaseOrderIdNo and mBtnCanclePO.
     */
    private void showDialogForPurchaseNumber() {
        SettingViewModel settingViewModel = new SettingViewModel(getContext());
        mConfigurationData = settingViewModel.get();
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_purchase_order_number);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initViewForDialogPurchaseOrderNumber(dialog);
        // Prefills from the configuration reloaded at the top of this method.
        if (mConfigurationData.getPurchaseOrderNumber() != null && !mConfigurationData.getPurchaseOrderNumber().equals(""))
            mEtPurchaseOrderIdNo.setText(mConfigurationData.getPurchaseOrderNumber());
        onClickBtnOkForPurchaseOrderNumber(dialog, mEtPurchaseOrderIdNo, mTilPurchaseOrderIdNumber);
        clickListenerForDialogDismiss(dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Both the cross and mBtnCanclePO close the dialog. mBtnCanclePO must already have been found
     * for this dialog, or the call fails on null.
     */
    private void clickListenerForDialogDismiss(final Dialog dialog) {
        ImageButton ibCross = (ImageButton) dialog.findViewById(R.id.ib_cross);
        ibCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        mBtnCanclePO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Stores the dialog's heading, input, cancel button and input layout in fields. They are
     * replaced each time the purchase number dialog opens.
     */
    private void initViewForDialogPurchaseOrderNumber(Dialog dialog) {
        mTvPONumber = (TextView) dialog.findViewById(R.id.tv_purchase_order_id_number_dialog);
        mTvPONumber.setText(R.string.purchase_order_number);
        mEtPurchaseOrderIdNo = (EditText) dialog.findViewById(R.id.et_purchase_order_id_number);
        mBtnCanclePO = (Button) dialog.findViewById(R.id.btn_cancel_po);
        mTilPurchaseOrderIdNumber = (TextInputLayout) dialog.findViewById(R.id.til_purchase_order_id_number);
    }

    /**
     * The OK button is found locally by btn_ok_po. Validation and the leading-zero rule follow the
     * other number dialogs, with "purchase_order_number" as the key.
     */
    private void onClickBtnOkForPurchaseOrderNumber(final Dialog dialog, final EditText etPurchaseOrderIdNo, final TextInputLayout tilPurchaseOrderIdNumber) {
        Button btnOkPO = (Button) dialog.findViewById(R.id.btn_ok_po);
        btnOkPO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Validator objValidator = new Validator(getActivity());
                if (objValidator.checkIsEmpty(etPurchaseOrderIdNo.getText().toString().trim(), R.string.empty_order_id_number, tilPurchaseOrderIdNumber)) {
                    setVisibility(etPurchaseOrderIdNo);
                } else {
                    ArrayList<SetGetConfig> configData = new ArrayList<>();
                    SetGetConfig setGetConfig = new SetGetConfig();
                    setGetConfig.setConfigName("purchase_order_number");
                    // This relies on checkIsEmpty having rejected empty input. For example "12"
                    // passes, and "012" is rejected with series_invalid_message_purchase.
                    String firstchar = String.valueOf(etPurchaseOrderIdNo.getText().toString().trim().charAt(0));
                    if (!firstchar.equals("0")) {
                        setGetConfig.setConfigValue(etPurchaseOrderIdNo.getText().toString().trim());
                        configData.add(setGetConfig);
                        addUpdateForPurchaseOrderNumber(configData, etPurchaseOrderIdNo);
                        Analytics.getInstance().trackEvent("Purchase Order", "Add (Number)", "Setting", 1L);
                        setGetConfig.setConfigValue(etPurchaseOrderIdNo.getText().toString().trim());
                        configData.add(setGetConfig);
                        addUpdateForPurchaseOrderNumber(configData, etPurchaseOrderIdNo);
                        Analytics.getInstance().trackEvent("Purchase Order", "Add (Number)", "Setting", 1L);
                        Toast.makeText(getActivity(), getActivity().getString(R.string.order_id_number_added), Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                        CheckIfPurchaseSeriesExist();
                        setCurrentPurchaseOrderNumber();
                        CheckIfPurchaseSeriesExist();
                        setCurrentPurchaseOrderNumber();
                    } else {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.series_invalid_message_purchase), Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * A missing "purchase_order_number" is inserted from the list; an existing one is updated from
     * the trimmed text of the input.
     */
    private void addUpdateForPurchaseOrderNumber(ArrayList<SetGetConfig> configData, EditText etPurchaseOrderIdNo) {
        SettingModel objSettingViewModel = new SettingModel(getActivity());
        if (!objSettingViewModel.checkifExist("purchase_order_number")) {
            objSettingViewModel.setValue(configData);
            objSettingViewModel.add();
        } else {
            objSettingViewModel.setKey("purchase_order_number");
            objSettingViewModel.setValue(etPurchaseOrderIdNo.getText().toString().trim());
            objSettingViewModel.update();
        }
    }

    /**
     * Inward prefix dialog. "inward_id_series" is used both as the configuration name for the
     * active prefix and as the series list key that CheckIfInwardSeriesExist reads.
     */
    private void showDialogForPrefix(){
        SettingViewModel settingViewModel = new SettingViewModel(getActivity());
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.inward_prefix);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = (TextView) dialog.findViewById(R.id.sales_order_prefix);
        textView.setText(R.string.inward_series);

        final EditText etPrefix = (EditText) dialog.findViewById(R.id.prefix_edit_text);
        Button bt_cancel = (Button) dialog.findViewById(R.id.button_cancel);
        Button bt_ok = (Button) dialog.findViewById(R.id.button_ok);
        ImageView imgClose = (ImageView) dialog.findViewById(R.id.btn_close);

        final TextInputLayout tilSalesOrderIdSeries = (TextInputLayout) dialog.findViewById(R.id.til_sales_order_id_series);
        final SwitchCompat scActiveSeries = (SwitchCompat) dialog.findViewById(R.id.switch_active_inward_series);

        // Prefills from mConfigurationData, which the setCurrent methods keep reloaded.
        if(mConfigurationData.getInwardPrefix()!=null && !mConfigurationData.getInwardPrefix().equals("")){
            etPrefix.setText(mConfigurationData.getInwardPrefix());
        }

        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Validator objValidator = new Validator(getActivity());
                // Empty input is reported with empty_inward_id_series; the input is then focused
                // and the dialog stays open.
                if (objValidator.checkIsEmpty(etPrefix.getText().toString().trim(), R.string.empty_inward_id_series, tilSalesOrderIdSeries)){
                    setVisibility(etPrefix);
                }else {
                    //Add or Update Into Series Config
                    if (scActiveSeries.isChecked()) {
                        ArrayList<SetGetConfig> configData = new ArrayList<>();
                        SetGetConfig setGetConfig = new SetGetConfig();
                        setGetConfig.setConfigName("inward_id_series");
                        setGetConfig.setConfigValue(etPrefix.getText().toString().trim());
                        configData.add(setGetConfig);
                        SettingModel objSettingViewModel = new SettingModel(getActivity());
                        if (!objSettingViewModel.checkifExist("inward_id_series")) {
                            objSettingViewModel.setValue(configData);
                            objSettingViewModel.add();
                        } else {
                            // On update the value comes from the list entry built above, not from
                            // re-reading the input. The in-memory snapshot is also updated, so a
                            // reopened dialog prefills the new prefix even before a reload.
                            objSettingViewModel.setKey("inward_id_series");
                            objSettingViewModel.setValue(configData.get(0).getConfigValue());
                            mConfigurationData.setInwardPrefix(configData.get(0).getConfigValue());
                            objSettingViewModel.update();
                        }
                    }
                    //Add or Update Into Series List

                    ArrayList<Series> objSeriesList = new ArrayList<>();
                    Series objSeries = new Series();
                    // Added to the series list whether or not the switch is on, so the inward
                    // label switches to choose_series after any save.
                    objSeries.setSeriesKey("inward_id_series");
                    objSeries.setSeriesValue(etPrefix.getText().toString().trim());
                    objSeriesList.add(objSeries);
                    SettingViewModel objSettingViewModel = new SettingViewModel(getActivity());
                    objSettingViewModel.addSeriesData(objSeriesList);
                    Analytics.getInstance().trackEvent("Goods Inward", "Add (Series)", "Setting", 1L);
                    Toast.makeText(getActivity(), getActivity().getString(R.string.inward_id_series_add), Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                    CheckIfInwardSeriesExist();
                    setCurrentInwardSeries();
                }
            }
        });

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Sales order series dialog. initViewForDialogSalesSeries must run first, because prefill and
     * the three listener helpers all use the fields it sets.
     */
    private void showDialogForSalesSeries() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sales_order_series);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initViewForDialogSalesSeries(dialog);
        // Prefills from the stored active sales series when one exists.
        if (mConfigurationData.getSalesOrderSeries() != null && !mConfigurationData.getSalesOrderSeries().equals(""))
            mEtSalesOrderIdSeries.setText(mConfigurationData.getSalesOrderSeries());
        //set procedure to Ok button
        btnOkClickForDialogSales(dialog);
        //set procedure to ib cross button
        ibCrossClickForDialogSales(dialog);
        //set procedure to Cancle button
        btnCancleClickForDialogSales(dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Attaches dismiss to mBtnCancle, the cancel button found for the current sales series dialog.
     */
    private void btnCancleClickForDialogSales(final Dialog dialog) {
        mBtnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Attaches dismiss to mIbCross for the current sales series dialog.
     */
    private void ibCrossClickForDialogSales(final Dialog dialog) {
        mIbCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Reads the input, switch and layout through fields, so it always acts on the most recently
     * built sales series dialog.
     */
    private void btnOkClickForDialogSales(final Dialog dialog) {
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Validator objValidator = new Validator(getActivity());
                // A true result from checkIsEmpty, given the empty_order_id_series message,
                // focuses the input and saves nothing.
                if (objValidator.checkIsEmpty(mEtSalesOrderIdSeries.getText().toString().trim(),
                        R.string.empty_order_id_series, mTilSalesOrderIdSeries)) {
                    setVisibility(mEtSalesOrderIdSeries);
                } else {
                    // The active value goes under "sales_order_series" only when the switch is
                    // checked. The series list entry under "sale_order" is added in either case.
                    if (mScActiveSeries.isChecked()) {
                        ArrayList<SetGetConfig> configData = new ArrayList<>();
                        SetGetConfig setGetConfig = new SetGetConfig();
                        setGetConfig.setConfigName("sales_order_series");
                        setGetConfig.setConfigValue(mEtSalesOrderIdSeries.getText().toString().trim());
                        configData.add(setGetConfig);
                        addUpdateSeries(configData, mEtSalesOrderIdSeries);
                    }
                    //To Add Or Update Series In Series LIst
                    ArrayList<Series> objSeriesList = setSeries();
                    // addSeriesData stores the one-item list built by setSeries. Afterwards the
                    // label and the current series row are refreshed from storage.
                    SettingViewModel objSettingViewModel = new SettingViewModel(getActivity());
                    objSettingViewModel.addSeriesData(objSeriesList);
                    Analytics.getInstance().trackEvent("Sales Order", "Add (Series)", "Setting", 1L);
                    Toast.makeText(getActivity(), getActivity().getString(R.string.order_id_series_added), Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                    CheckIfSeriesExist();
                    setCurrentOrderSeries();
                }
            }
        });
    }

    /**
     * Builds a one-item list holding the trimmed sales series under key "sale_order", the key
     * CheckIfSeriesExist reads.
     */
    private ArrayList<Series> setSeries() {
        ArrayList<Series> objSeriesList = new ArrayList<>();
        Series objSeries = new Series();
        objSeries.setSeriesKey("sale_order");
        objSeries.setSeriesValue(mEtSalesOrderIdSeries.getText().toString().trim());
        objSeriesList.add(objSeries);
        return objSeriesList;
    }

    /**
     * Finds the sales series dialog's views into fields and sets the heading text. It must run
     * before any helper that attaches listeners to mBtnOk, mIbCross or mBtnCancle.
     */
    private void initViewForDialogSalesSeries(Dialog dialog) {
        mTvSoSeries = (TextView) dialog.findViewById(R.id.tv_sales_order_id_series);
        mTvSoSeries.setText(R.string.sales_order_series);
        mEtSalesOrderIdSeries = (EditText) dialog.findViewById(R.id.et_sales_order_series);
        mTilSalesOrderIdSeries = (TextInputLayout) dialog.findViewById(R.id.til_sales_order_id_series);
        mScActiveSeries = (SwitchCompat) dialog.findViewById(R.id.switch_active_series);
        mIbCross = (ImageButton) dialog.findViewById(R.id.ib_cross);
        mBtnCancle = (Button) dialog.findViewById(R.id.btn_cancel);
        mBtnOk = (Button) dialog.findViewById(R.id.btn_ok);
    }

    /**
     * Inserts "sales_order_series" from the list when absent, otherwise updates it from the
     * trimmed input. The stored value is logged after either path.
     */
    private void addUpdateSeries(ArrayList<SetGetConfig> configData, EditText etSalesOrderIdSeries) {
        SettingModel objSettingViewModel = new SettingModel(getActivity());
        if (!objSettingViewModel.checkifExist("sales_order_series")) {
            objSettingViewModel.setValue(configData);
            objSettingViewModel.add();
            Log.d("FS", "aa_so_series_add: " + objSettingViewModel.get().getSalesOrderSeries());
        } else {
            objSettingViewModel.setKey("sales_order_series");
            objSettingViewModel.setValue(etSalesOrderIdSeries.getText().toString().trim());
            objSettingViewModel.update();
            Log.d("FS", "aa_so_series_update: " + objSettingViewModel.get().getSalesOrderSeries());
        }
    }


    /**
     * Sales order number dialog. It reloads the configuration first, so the prefill shows the
     * latest stored number.
     */
    private void showDialogForSalesNumber() {
        SettingViewModel settingViewModel = new SettingViewModel(getActivity());
        mConfigurationData = settingViewModel.get();
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sales_order_number);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Must run before the listener helpers, which use mEtSalesOrderIdNo, mIbCrossSalesNumber
        // and mBtnCancleSalesNumber.
        initViewForSalesNumber(dialog);

        if (mConfigurationData.getSalesOrderNumber() != null && !mConfigurationData.getSalesOrderNumber().equals(""))
            mEtSalesOrderIdNo.setText(mConfigurationData.getSalesOrderNumber());
        onClickButtonOkForSalesNumberDialog(dialog);
        onClickForDialogDissmissSalesNumber(dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Both the cross and the cancel button found for this dialog close it.
     */
    private void onClickForDialogDissmissSalesNumber(final Dialog dialog) {
        mIbCrossSalesNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        mBtnCancleSalesNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds the configuration entry and the first character, then hands the save decision to
     * addSalesOrderNumber.
     */
    private void onClickButtonOkForSalesNumberDialog(final Dialog dialog) {
        Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Validator objValidator = new Validator(getActivity());
                if (objValidator.checkIsEmpty(mEtSalesOrderIdNo.getText().toString().trim(), R.string.empty_order_id_number, mTilSalesOrderIdNumber)) {
                    setVisibility(mEtSalesOrderIdNo);
                } else {
                    ArrayList<SetGetConfig> configData = new ArrayList<>();
                    SetGetConfig setGetConfig = new SetGetConfig();
                    setGetConfig.setConfigName("sales_order_number");
                    // This relies on checkIsEmpty having rejected empty input, so the trimmed text
                    // has a first character.
                    String firstchar = String.valueOf(mEtSalesOrderIdNo.getText().toString().trim().charAt(0));
                    addSalesOrderNumber(configData, setGetConfig, firstchar, dialog);
                }
            }
        });
    }

    /**
     * For example a first character "5" from "500" stores "500" under "sales_order_number" and
     * refreshes the row. A first character "0" from "050" shows series_invalid_message. The dialog
     * closes in both cases.
     */
    private void addSalesOrderNumber(ArrayList<SetGetConfig> configData, SetGetConfig setGetConfig, String firstchar, Dialog dialog) {
        if (!firstchar.equals("0")) {
            setGetConfig.setConfigValue(mEtSalesOrderIdNo.getText().toString().trim());
            configData.add(setGetConfig);
            SettingModel objSettingViewModel = new SettingModel(getActivity());
            addUpdateForSalesOrderNumber(configData, objSettingViewModel);
            Analytics.getInstance().trackEvent("Sales Order", "Add (Number)", "Setting", 1L);
            Toast.makeText(getActivity(), getActivity().getString(R.string.order_id_number_added), Toast.LENGTH_LONG).show();
            dialog.dismiss();
            CheckIfSeriesExist();
            setCurrentOrderNumber();
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.series_invalid_message), Toast.LENGTH_LONG).show();
            dialog.dismiss();
        }
    }

    /**
     * Inserts the number when the key is absent, otherwise updates it from the sales number input.
     * Any exception is printed and swallowed, so the success toast and refresh still follow in
     * addSalesOrderNumber.
     */
    private void addUpdateForSalesOrderNumber(ArrayList<SetGetConfig> configData, SettingModel objSettingViewModel) {
        try{
            if (!objSettingViewModel.checkifExist("sales_order_number")) {
                objSettingViewModel.setValue(configData);
                objSettingViewModel.add();
            } else {
                objSettingViewModel.setKey("sales_order_number");
                objSettingViewModel.setValue(mEtSalesOrderIdNo.getText().toString().trim());
                objSettingViewModel.update();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stores the sales number dialog's views in fields and sets the heading text; the OK button is
     * looked up separately in onClickButtonOkForSalesNumberDialog.
     */
    private void initViewForSalesNumber(Dialog dialog) {
        mTvSoNumber = (TextView) dialog.findViewById(R.id.tv_sales_order_id_number);
        mTvSoNumber.setText(R.string.sales_order_number);
        mEtSalesOrderIdNo = (EditText) dialog.findViewById(R.id.et_sales_order_id_number);
        mTilSalesOrderIdNumber = (TextInputLayout) dialog.findViewById(R.id.til_sales_order_id_number);
        mIbCrossSalesNumber = (ImageButton) dialog.findViewById(R.id.ib_cross);
        mBtnCancleSalesNumber = (Button) dialog.findViewById(R.id.btn_cancel);
    }

    /**
     * Despite its name, this focuses the given input and shows its cursor, so after a failed empty
     * check the user can type straight away.
     */
    private void setVisibility(EditText v) {
        v.requestFocus();
        v.setCursorVisible(true);
    }

    /**
     * Purchase order series dialog. initViewForDialogPurchase must run first, because the prefill,
     * the OK handler and the close listeners all use its fields.
     */
    private void showDialogForPurchaseSeries() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_purchase_order_series);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initViewForDialogPurchase(dialog);
        // Prefills from the stored active purchase series when one is set.
        if (mConfigurationData.getPurchaseOrderSeries() != null && !mConfigurationData.getPurchaseOrderSeries().equals(""))
            mEtPurchaseOrderIdSeries.setText(mConfigurationData.getPurchaseOrderSeries());
        onClickBtnOkPurchase(dialog);
        mIbCrossPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        mBtnCanclePurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Reads the input, switch and layout through fields. A checked switch writes
     * "purchase_order_series"; the series list entry under "purchase_order" is always added.
     */
    private void onClickBtnOkPurchase(final Dialog dialog) {
        mBtnOkPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Validator objValidator = new Validator(getActivity());
                if (objValidator.checkIsEmpty(mEtPurchaseOrderIdSeries.getText().toString().trim(),
                        R.string.empty_order_id_series, mTilPurchaseOrderIdSeries)) {
                    setVisibility(mEtPurchaseOrderIdSeries);
                } else {
                    if (mScActiveSeriesPurchase.isChecked()) {
                        ArrayList<SetGetConfig> configData = new ArrayList<>();
                        SetGetConfig setGetConfig = new SetGetConfig();
                        setGetConfig.setConfigName("purchase_order_series");
                        setGetConfig.setConfigValue(mEtPurchaseOrderIdSeries.getText().toString().trim());
                        configData.add(setGetConfig);
                        addUpdatePurchaseSeries(configData, mEtPurchaseOrderIdSeries);
                    }
                    //To Add Or Update Series In Series LIst
                    ArrayList<Series> objSeriesList = setSeriesForPurchase(mEtPurchaseOrderIdSeries);
                    SettingViewModel objSettingViewModel = new SettingViewModel(getActivity());
                    // The row id returned by addSeriesData is only logged; it does not affect the
                    // flow.
                    long rowid = objSettingViewModel.addSeriesData(objSeriesList);
                    Log.d("rowid",rowid+"");
                    Analytics.getInstance().trackEvent("Purchase Order", "Add (Series)", "Setting", 1L);
                    Toast.makeText(getActivity(), getActivity().getString(R.string.order_id_series_added), Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                    CheckIfPurchaseSeriesExist();
                    setCurrentPurchaseOrderSeries();
                }
            }
        });
    }

    /**
     * Finds the purchase series dialog's views, including its specific OK and cancel ids, and
     * stores them in fields for the other helpers.
     */
    private void initViewForDialogPurchase(Dialog dialog) {
        mTvPOSeries = (TextView) dialog.findViewById(R.id.tv_purchase_order_id_series);
        mTvPOSeries.setText(R.string.purchase_order_series_dialog);
        mEtPurchaseOrderIdSeries = (EditText) dialog.findViewById(R.id.et_purchase_order_series);
        mTilPurchaseOrderIdSeries = (TextInputLayout) dialog.findViewById(R.id.til_purchase_order_id_series);
        mScActiveSeriesPurchase = (SwitchCompat) dialog.findViewById(R.id.switch_active_series_purchase);
        mIbCrossPurchase = (ImageButton) dialog.findViewById(R.id.ib_cross);
        mBtnCanclePurchase = (Button) dialog.findViewById(R.id.btn_cancel_purchase);
        mBtnOkPurchase = (Button) dialog.findViewById(R.id.btn_ok_purchase);
    }

    /**
     * Builds a one-item list with the trimmed series under "purchase_order", the key that
     * CheckIfPurchaseSeriesExist reads.
     */
    private ArrayList<Series> setSeriesForPurchase(EditText etPurchaseOrderIdSeries) {
        ArrayList<Series> objSeriesList = new ArrayList<>();
        Series objSeries = new Series();
        objSeries.setSeriesKey("purchase_order");
        objSeries.setSeriesValue(etPurchaseOrderIdSeries.getText().toString().trim());
        objSeriesList.add(objSeries);
        return objSeriesList;
    }

    /**
     * Same add-or-update choice as addUpdateSeries, for "purchase_order_series". The stored value
     * is logged afterwards.
     */
    private void addUpdatePurchaseSeries(ArrayList<SetGetConfig> configData, EditText etPurchaseOrderIdSeries) {
        SettingModel objSettingViewModel = new SettingModel(getActivity());
        if (!objSettingViewModel.checkifExist("purchase_order_series")) {
            objSettingViewModel.setValue(configData);
            objSettingViewModel.add();
            Log.d("FS", "aa_opo_series_add: " + objSettingViewModel.get().getPurchaseOrderSeries());
        } else {
            objSettingViewModel.setKey("purchase_order_series");
            objSettingViewModel.setValue(etPurchaseOrderIdSeries.getText().toString().trim());
            objSettingViewModel.update();
            Log.d("FS", "aa_ppo_series_update: " + objSettingViewModel.get().getPurchaseOrderSeries());
        }
    }


    /**
     * Reloads the configuration and shows the active purchase series, or clears and hides the row
     * when it is null or empty. Unlike the sales version, it has no try block.
     */
    private void setCurrentPurchaseOrderSeries() {
        mConfigurationData = mObjSettingViewModel.get();
        if (mConfigurationData.getPurchaseOrderSeries() == null || mConfigurationData.getPurchaseOrderSeries().equals("")) {
            tvCurrentSeriesPurchase.setText("");
            tvCurrentSeriesPurchase.setVisibility(View.GONE);
        } else {
            tvCurrentSeriesPurchase.setVisibility(View.VISIBLE);
            tvCurrentSeriesPurchase.setText(mConfigurationData.getPurchaseOrderSeries());
        }
    }

    /**
     * Records a screen view each time the fragment resumes, including on its first display.
     */
    @Override
    public void onResume() {
        super.onResume();
        Analytics.getInstance().trackScreenView("Id Series Config");
    }
}
