/*
 * Drives the settings hub screen: it inflates a grid of setting cards, shows only the guest-mode
 * card when guest mode is on, and turns each card tap into a FragmentHelper.navigateView call
 * whose route name and Bundle flag pick the sub-screen. onCreateView must run its setup in a fixed
 * order, because the view lookups fill the fields that every later step reads and the
 * configuration loaded in initObject decides visibility and menu items. It also receives picked
 * logo and signature images, previews them with Picasso and opens a zoom dialog for them. Dialogs
 * store cash and bank ID series or numbers through SettingModel and SettingViewModel, and switch
 * toggles write flags through DatabaseHandler.
 */
package com.elveren.sales_assistant.Core.Setting.View.Fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.FirmDetail;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.Series;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.Model.SettingModel;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.UserManagement.Model.Session.UserManagement;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.ImageFilePath;
import com.elveren.sales_assistant.Core.Util.TouchImageView;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.Core.Vendor.ViewModel.VendorViewModel;
import com.elveren.sales_assistant.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;


/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentSetting extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private TextView tvBankSeries, tvCashSeries, mTvSeriesIdConfig;
    /**
     * Configuration read once in initObject. The guest-mode checks in showOptionForGuestMode and
     * onCreateOptionsMenu read it, and so does the prefill of the series and number dialogs.
     */
    private SetGetConfig configurationData;
    private SettingViewModel mObjSettingViewModel;
    private UserManagement objUserManagement;
    private DatabaseHandler objDatabaseHandlar;
    private ExtraViewModel objExtraViewModel;
    private ImageButton mImgButtonEdit;
    private FragmentHelper mFragmentHelper;
    private View mRootView;
    private LinearLayout mLlAllSettingOptConfiguration, mLlSpreadsheetConfiguration,
            mLlSampleDataConfiguration, mLlUsermanagementConfig, mLlGeneralSettingConfiguration,
            mLlGuestModeConfiguration, mLlSalesOrderShareConfig, mLlPurchaseOrderShareConfig,
            mLlPdfCsvShareConfig, mLlInventoryConfig, mLlPrinterConfig, llfirmSign;
    private Button btnConfiguration, btnCommissionConfig, btnCashListIdConfig,
            btnBankListIdConfig;
    private ProgressDialog progressDialog;
    /**
     * Static, so one client is shared by every instance of this fragment. Nothing in this class
     * assigns it; getGoogleApiClient only returns it.
     */
    public static GoogleApiClient gac;
    private TextInputLayout txtFirmLayout;
    private TextView tvBankCurrentSeries, tvBankCurrentNumber, tvCashCurrentSeries, tvCashCurrentNumber,
            tvCurrentNumberPurchase, tvCurrentSeriesPurchase, tvChooseBankNumber, tvChooseBankSeries, tvAddFirmDetail, tvFirmName;
    private LinearLayout llCashListConfig, llBankListConfig, llPdfConfig, llIdConfig, llFirmDetail, llFrimImage;
    private RelativeLayout rlFirmNameLayout, editTextLayout;
    private EditText etUserName, etFirmName, etSalesOrderIdNumber;
    private ImageButton mImgButton;
    private NestedScrollView nestedConfigSetting;

    private CardView mCvFirmDetail, mCvUserMngement, mCvGeneral,
            mCvSalesOrder, mCvPurchaseOrder, mCvPdfExcel, mCvInventory, mCvSpreadSheet, mCvSampleData, cvPrintConfig, mCvGuestMode, mCvSalesNo;
    private SwitchCompat mScUOMSortOrder, mScFirmSignature, mScFirmName;
    /**
     * Static and public, and overwritten by each call to showSampleFileDialog with the size in
     * pixels of the last zoom dialog.
     */
    public static int windowHeight, windowWidth;
    /**
     * Each holds "" until an image is picked, then the resolved file path, or a delete marker
     * string set by onClick. The preview click listeners read the field when the click happens,
     * not the value it had when they were set.
     */
    private String sourcepathImage = "", sourcepathSign = "";

    private ImageView firmImg;
    private ImageView firmSign;
    private FirmDetail firmDetail = new FirmDetail();
    /**
     * Second configuration instance, also filled in initObject. The firm signature and firm name
     * switches read from this one rather than from configurationData.
     */
    private SetGetConfig mConfigurationData = null;
    private VendorViewModel objVendorViewModel;

    /**
     * Request code 1 handles the firm logo pick, and any other code handles the signature pick.
     * Both branches resolve a file path, show the preview row when one is found and hide it
     * otherwise. A null Intent or a missing external directory throws inside the try, so the
     * exception is printed and the result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        try {

            if (requestCode == 1) {
                Uri selectedImageUri = data.getData();
                if (null != selectedImageUri) {
                    // getExternalFilesDir returns the app's own directory on external storage. The
                    // logo is only processed when that directory is writable; otherwise the pick
                    // is dropped without feedback.
                    File sdCard = this.getContext().getExternalFilesDir("Sales Assist");

                    if (sdCard.canWrite()) {
                        // ImageFilePath is tried first. When it returns null or "", the MediaStore
                        // DATA query in getPathFromUri is the fallback, and only a non-empty
                        // result from either one shows the preview.
                        this.sourcepathImage = getPathFromURI(selectedImageUri);
                        Log.d("SourcePath", "onActivityResult: " + sourcepathImage);
                        if (sourcepathImage == null || sourcepathImage.equals("")) {
                            sourcepathImage = getPathFromUri(selectedImageUri);
                        }
                        if (sourcepathImage != null && !sourcepathImage.equals("")) {
                            llFrimImage.setVisibility(View.VISIBLE);
                            Uri uri = Uri.fromFile(new File(sourcepathImage));
                            Picasso.get()
                                    .load(uri)
                                    .placeholder(R.drawable.no_image_not_available_sorry)
                                    .resize(200, 200)
                                    .into(firmImg);
                            // Tapping the preview opens the zoom dialog with the "logo" flag, so
                            // the same file is shown enlarged.
                            firmImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showSampleFileDialog("logo", sourcepathImage);
                                }
                            });
                        } else {
                            // No usable path was found, so any earlier preview is hidden instead
                            // of being left to show the previous image.
                            llFrimImage.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                Uri selectedImageUri = data.getData();
                if (null != selectedImageUri) {
                    // The signature branch tests the same app-specific external directory as the
                    // logo. When that isn't writable the pick is dropped without any message.
                    File sdCard = this.getContext().getExternalFilesDir("Sales Assist");

                    if (sdCard.canWrite()) {
                        // Same two-step path lookup as for the logo, but the result goes to
                        // sourcepathSign.
                        this.sourcepathSign = getPathFromURI(selectedImageUri);
                        Log.d("SourcePath", "onActivityResult: " + sourcepathSign);
                        if (sourcepathSign == null || sourcepathSign.equals("")) {
                            sourcepathSign = getPathFromUri(selectedImageUri);
                        }
                        if (sourcepathSign != null && !sourcepathSign.equals("")) {
                            llfirmSign.setVisibility(View.VISIBLE);
                            Uri uri = Uri.fromFile(new File(sourcepathSign));
                            // The signature preview is scaled to 350 by 200 pixels, wider than the
                            // square logo preview.
                            Picasso.get()
                                    .load(uri)
                                    .placeholder(R.drawable.no_image_not_available_sorry)
                                    .resize(350, 200)
                                    .into(firmSign);
                            // Tapping opens the zoom dialog with the "sign" flag and the current
                            // signature path.
                            firmSign.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showSampleFileDialog("sign", sourcepathSign);
                                }
                            });
                        } else {
                            llfirmSign.setVisibility(View.GONE);
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the MediaStore DATA column of the first row of the query. Returns "" when the query
     * yields no cursor or no rows, or the provider has no such column.
     */
    private String getPathFromUri(Uri contentUri) {
        String res = "";
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = this.getContext().getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) {
            return res;
        }
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (column_index >= 0) {
                res = cursor.getString(column_index);
            }
        }
        cursor.close();
        return res;
    }

    /**
     * Delegates to ImageFilePath.getPath with this fragment's context. onActivityResult treats
     * both null and "" from it as no path found.
     */
    private String getPathFromURI(Uri contentUri) {
        return ImageFilePath.getPath(getContext(), contentUri);
    }

    /**
     * Empty public no-argument constructor, which the Fragment framework uses when it recreates
     * the fragment.
     */
    public FragmentSetting() {

    }

    /**
     * initObject must come before replaceHamburgerIcon and showOptionForGuestMode, because it
     * creates mFragmentHelper and loads configurationData. initVariable must come before
     * showOptionForGuestMode, applyHeight and setOnClickListner, because those act on the views it
     * looks up. setHasOptionsMenu(true) makes the host call onCreateOptionsMenu for this fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.fragment_user_setting, container, false);
        setHasOptionsMenu(true);
        setActionBar();
        initObject();
        mFragmentHelper.replaceHamburgerIcon(getActivity());
        initVariable();
        showOptionForGuestMode();
        applyHeight();
        setOnClickListner();
        applyCheckListner();
        return mRootView;
    }

    /**
     * In guest mode the guest card stays visible and every other card found in initCardView is set
     * to GONE. Otherwise only the container of all options is made visible, and each card keeps
     * the visibility the layout declares.
     */
    private void showOptionForGuestMode() {
        if (configurationData.getGuestModeConfiguration()) {
            mCvGuestMode.setVisibility(View.VISIBLE);
            mCvFirmDetail.setVisibility(View.GONE);
            mCvUserMngement.setVisibility(View.GONE);
            mCvGeneral.setVisibility(View.GONE);
            mCvSalesOrder.setVisibility(View.GONE);
            mCvPurchaseOrder.setVisibility(View.GONE);
            mCvPdfExcel.setVisibility(View.GONE);
            mCvInventory.setVisibility(View.GONE);
            mCvSpreadSheet.setVisibility(View.GONE);
            mCvSampleData.setVisibility(View.GONE);
            mCvSalesNo.setVisibility(View.GONE);
            cvPrintConfig.setVisibility(View.GONE);
        } else {
            mLlAllSettingOptConfiguration.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds a "please wait" dialog that neither the back key nor an outside touch dismisses. It
     * is only built here, not shown.
     */
    private void initProgressBarDialog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Creates the helpers and view models, each bound to the host activity. It loads the stored
     * configuration twice, into configurationData and mConfigurationData. Both are fetched only
     * here, so setting changes made on sub-screens appear in this fragment only when its view is
     * created again.
     */
    protected void initObject() {
        SettingViewModel configViewModel = new SettingViewModel(getActivity());
        configurationData = configViewModel.get();
        objUserManagement = new UserManagement(getContext());
        mFragmentHelper = new FragmentHelper(getActivity());
        objDatabaseHandlar = new DatabaseHandler(getActivity());
        mObjSettingViewModel = new SettingViewModel(getActivity());
        objExtraViewModel = new ExtraViewModel(getActivity());
        objVendorViewModel = new VendorViewModel(getActivity());

        // The fresh SetGetConfig is replaced on the next line by the stored configuration.
        mConfigurationData = new SetGetConfig();
        mConfigurationData = mObjSettingViewModel.get();
    }

    /**
     * Works on the action bar of the static MainActivity instance rather than getActivity(). A
     * missing action bar throws AssertionError and stops onCreateView. The title is shown, the
     * custom view is hidden and the up arrow is turned on.
     */
    private void setActionBar() {
        ActionBar mActionBar = MainActivity.instance.getSupportActionBar();
        if (mActionBar == null)
            throw new AssertionError();
        mActionBar.setDisplayShowCustomEnabled(false);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setDisplayShowTitleEnabled(true);
        mActionBar.setTitle(getResources().getString(R.string.user_management));
    }

    /**
     * Copies the stored firm-signature flag onto its switch. Any exception, such as one from a
     * null configuration or switch, is printed and the switch stays as it was.
     */
    private void setFirmSignature() {
        try {
            if (mConfigurationData.getFirmSignature())
                mScFirmSignature.setChecked(true);
            else
                mScFirmSignature.setChecked(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the search action and shows the help item only outside guest mode.
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.findItem(R.id.action_search).setVisible(false);
        if(configurationData.getGuestModeConfiguration()){
            menu.findItem(R.id.help_guide).setVisible(false);
        }else {
            menu.findItem(R.id.help_guide).setVisible(true);
        }
        // The lookup is posted to the main thread's queue so that it runs after the menu has been
        // laid out. Before then the help action view may not exist yet, and findViewById would
        // return null.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                View longClick = MainActivity.instance.findViewById(R.id.help_guide);

                if (longClick != null) {
                    // The listener returns false, so a long press is not consumed and falls
                    // through to the view's default long-click handling.
                    longClick.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }

                    });
                }
            }
        });
    }

    /**
     * The help item opens the help document route with the "setting_guide" flag. Every item,
     * including ones this switch ignores, returns true, which reports the selection as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.help_guide:
                Bundle bundle = new Bundle();
                bundle.putString("flag", "setting_guide");
                mFragmentHelper.navigateView("Help Document", bundle);
                break;
            default:
                break;
        }
        return true;
    }


    private void applyCheckListner() {

    }


    /**
     * Sets the edit-text container to the screen width minus 200 pixels, with wrapped height. On a
     * screen 1080 pixels wide, for example, the container becomes 880 pixels wide.
     */
    private void applyHeight() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width - 200, ViewGroup.LayoutParams.WRAP_CONTENT);
        editTextLayout.setLayoutParams(params);
    }


    /**
     * Shows the firm-name switch only when a firm name is stored, and checks it from the stored
     * firm-name-visible flag; an empty name hides the switch. A null name throws inside the try
     * and is printed, leaving the switch unchanged. The final log reports the switch state either
     * way.
     */
    private void setFirmDetailsVisible() {
        try {

            String firmName = objExtraViewModel.getFirmDetail().getFirmName();
            if (!objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                mScFirmName.setVisibility(View.VISIBLE);

                if (mConfigurationData.getFirmNameVisible())
                    mScFirmName.setChecked(true);
                else
                    mScFirmName.setChecked(false);
            } else
                mScFirmName.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("FS", "aa_FirmNameVisibility: " + mScFirmName.isChecked());
    }

    /**
     * Every card and row registers this fragment as its listener, so all taps go through the
     * single switch in onClick.
     */
    private void setOnClickListner() {
        llFirmDetail.setOnClickListener(this);
        mTvSeriesIdConfig.setOnClickListener(this);
        mLlSpreadsheetConfiguration.setOnClickListener(this);
        mLlSampleDataConfiguration.setOnClickListener(this);
        mLlUsermanagementConfig.setOnClickListener(this);
        mLlGeneralSettingConfiguration.setOnClickListener(this);
        mLlGuestModeConfiguration.setOnClickListener(this);
        mLlSalesOrderShareConfig.setOnClickListener(this);
        mLlPurchaseOrderShareConfig.setOnClickListener(this);
        mLlPdfCsvShareConfig.setOnClickListener(this);
        mLlInventoryConfig.setOnClickListener(this);
        mLlPrinterConfig.setOnClickListener(this);
        mCvFirmDetail.setOnClickListener(this);
        cvPrintConfig.setOnClickListener(this);
    }


    /**
     * The scroll view is looked up here. initCardView runs last, but still before
     * showOptionForGuestMode reads the cards.
     */
    private void initVariable() {
        initEditText();
        nestedConfigSetting = (NestedScrollView) mRootView.findViewById(R.id.nested_config_setting);

        initSwitch();
        initTextView();
        initLayout();
        initCardView();
    }

    private void initCardView() {
        mCvFirmDetail = (CardView) mRootView.findViewById(R.id.cv_firm_detail);
        mCvUserMngement = (CardView) mRootView.findViewById(R.id.cv_usermanagment);
        mCvGeneral = (CardView) mRootView.findViewById(R.id.cv_genreral);
        mCvGuestMode = (CardView) mRootView.findViewById(R.id.cv_guest_mode);
        mCvSalesOrder = mRootView.findViewById(R.id.cv_sales_order);
        mCvPurchaseOrder = mRootView.findViewById(R.id.cv_purchase_order);
        mCvPdfExcel = mRootView.findViewById(R.id.cv_pdf_excel);
        mCvInventory = mRootView.findViewById(R.id.cv_inventory);
        mCvSpreadSheet = mRootView.findViewById(R.id.cv_spread_sheet);
        mCvSampleData = mRootView.findViewById(R.id.cv_sample_data);
        mCvSalesNo = mRootView.findViewById(R.id.cv_sales_no_id);
        cvPrintConfig = mRootView.findViewById(R.id.cv_print_configuration);

    }

    private void initEditText() {
        etFirmName = (EditText) mRootView.findViewById(R.id.firm_name);
        etSalesOrderIdNumber = (EditText) mRootView.findViewById(R.id.et_sales_order_id_number);
        etUserName = (EditText) mRootView.findViewById(R.id.user_name);
    }


    /**
     * Besides the layouts, this also finds the firm name input wrapper and the logo and signature
     * preview images that onActivityResult fills.
     */
    private void initLayout() {
        mLlAllSettingOptConfiguration = (LinearLayout) mRootView.findViewById(R.id.all_setting_option);
        mLlSpreadsheetConfiguration = (LinearLayout) mRootView.findViewById(R.id.ll_spreadsheet_config);
        mLlSampleDataConfiguration = (LinearLayout) mRootView.findViewById(R.id.ll_sample_data_setting);
        mLlUsermanagementConfig = (LinearLayout) mRootView.findViewById(R.id.ll_usermanagement_config);
        mLlGeneralSettingConfiguration = (LinearLayout) mRootView.findViewById(R.id.ll_general_config);
        mLlGuestModeConfiguration = (LinearLayout) mRootView.findViewById(R.id.ll_guest_config);
        mLlSalesOrderShareConfig = (LinearLayout) mRootView.findViewById(R.id.ll_sales_order_share_config);
        mLlPurchaseOrderShareConfig = (LinearLayout) mRootView.findViewById(R.id.ll_purchase_order_share_config);
        mLlPdfCsvShareConfig = (LinearLayout) mRootView.findViewById(R.id.ll_pdf_csv_share_config);
        mLlInventoryConfig = (LinearLayout) mRootView.findViewById(R.id.ll_inventory_share_config);
        editTextLayout = (RelativeLayout) mRootView.findViewById(R.id.editext_layout);
        rlFirmNameLayout = (RelativeLayout) mRootView.findViewById(R.id.rl_firmName_layout);
        txtFirmLayout = (TextInputLayout) mRootView.findViewById(R.id.firm_layout);
        llFirmDetail = (LinearLayout) mRootView.findViewById(R.id.ll_firm_detail);
        llPdfConfig = (LinearLayout) mRootView.findViewById(R.id.ll_pdf_config);
        llIdConfig = (LinearLayout) mRootView.findViewById(R.id.ll_id_config);
        mLlPrinterConfig = (LinearLayout) mRootView.findViewById(R.id.ll_print_config_settings);
        llFrimImage = (LinearLayout) mRootView.findViewById(R.id.ll_firm_image);
        llfirmSign = (LinearLayout) mRootView.findViewById(R.id.ll_firm_signature);
        firmImg = (ImageView) mRootView.findViewById(R.id.firm_logo);
        firmSign = (ImageView) mRootView.findViewById(R.id.firm_signature);

    }

    /**
     * Only the UOM sort-order switch is looked up here; its id is one of the cases that
     * onCheckedChanged handles.
     */
    private void initSwitch() {
        mScUOMSortOrder = (SwitchCompat) mRootView.findViewById(R.id.switch_uom_sort_orde);
    }

    private void initTextView() {

        tvCurrentSeriesPurchase = (TextView) mRootView.findViewById(R.id.tv_current_series_purchase);
        RelativeLayout rlChooseCurrentNumber = (RelativeLayout) mRootView.findViewById(R.id.rl_choose_purchase_number);
        tvCurrentNumberPurchase = (TextView) mRootView.findViewById(R.id.tv_current_number_purchase);
        mTvSeriesIdConfig = (TextView) mRootView.findViewById(R.id.tv_id_series_config);
        tvFirmName = (TextView) mRootView.findViewById(R.id.name_value);
        tvAddFirmDetail = (TextView) mRootView.findViewById(R.id.tv_add_firm_detail);

    }


    /**
     * Starts a FragmentHelper ConnectionTask on every tap before dispatching on the view id, so it
     * also runs for taps on ids that the switch ignores.
     */
    @Override
    public void onClick(View v) {
        mFragmentHelper.new ConnectionTask().execute();
        Bundle bundle;
        switch (v.getId()) {


            // Instead of clearing the path, a marker string is stored and the preview hidden. The
            // field then holds this marker instead of a file path or "".
            case R.id.deleteImage:
                sourcepathImage = "delete Firm Image";
                llFrimImage.setVisibility(View.GONE);
                break;
            case R.id.deleteSignature:
                sourcepathSign = "delete Firm signature";
                llfirmSign.setVisibility(View.GONE);
                break;

            // A stored non-empty firm name opens the firm detail config screen. An empty name
            // opens the firm detail page with add_firm set to "add". A null name leads nowhere,
            // and a failure during the lookup is printed.
            case R.id.ll_firm_detail: {
                try {
                    String firmsName = objExtraViewModel.getFirmDetail().getFirmName();
                    if (firmsName != null) {
                        if (!firmsName.equals("")) {
                            mFragmentHelper.navigateView("firm detail config", null);
                        } else {
                            bundle = new Bundle();
                            bundle.putString("add_firm", "add");
                            mFragmentHelper.navigateView("firm_detail_page", bundle);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // The user-management and general rows share one route; the Bundle key that is present
            // tells the target which section to show.
            case R.id.ll_usermanagement_config:
                bundle = new Bundle();
                bundle.putString("usermanagement_config", "userManagement");
                mFragmentHelper.navigateView("usermanagement_general_setting", bundle);
                break;
            case R.id.ll_general_config:
                bundle = new Bundle();
                bundle.putString("general_config", "generalSetting");
                mFragmentHelper.navigateView("usermanagement_general_setting", bundle);
                break;
            case R.id.ll_guest_config:
                mFragmentHelper.navigateView("Fragment Guest Mode", null);
                break;
            // The four share rows below use the same route and differ only in the Bundle key: one
            // each for sales orders, purchase orders, inventory and PDF/CSV.
            case R.id.ll_sales_order_share_config:
                bundle = new Bundle();
                bundle.putString("sales_share_config", "salesShare");
                mFragmentHelper.navigateView("order_share_configuration", bundle);
                break;
            case R.id.ll_purchase_order_share_config:
                bundle = new Bundle();
                bundle.putString("purchase_share_config", "purchaseShare");
                mFragmentHelper.navigateView("order_share_configuration", bundle);
                break;
            case R.id.ll_inventory_share_config:
                bundle = new Bundle();
                bundle.putString("inventory_share_config", "inventoryShare");
                mFragmentHelper.navigateView("order_share_configuration", bundle);
                break;
            case R.id.ll_pdf_csv_share_config:
                bundle = new Bundle();
                bundle.putString("pdf_csv_share_config", "pdfCsvShare");

                mFragmentHelper.navigateView("order_share_configuration", bundle);
                break;
            // The spreadsheet and sample-data rows also share a route and are told apart by their
            // Bundle key.
            case R.id.ll_spreadsheet_config:
                bundle = new Bundle();
                bundle.putString("spreadsheet_config", "spreadsheet");
                mFragmentHelper.navigateView("spreadsheet_sampledata_setting", bundle);
                break;
            case R.id.ll_sample_data_setting:
                bundle = new Bundle();
                bundle.putString("sample_data_config", "sampleData");
                mFragmentHelper.navigateView("spreadsheet_sampledata_setting", bundle);
                break;

            case R.id.ll_print_config_settings:
                mFragmentHelper.navigateView("PrintConfiguration", null);
                break;
            // The print configuration and ID series config routes receive no Bundle.
            case R.id.tv_id_series_config:
                mFragmentHelper.navigateView("Id Series Config", null);
                break;
            default:
                break;

        }
    }


    /**
     * Dialog for the cash transaction ID series, prefilled from configurationData when a non-empty
     * value is stored. OK writes the "Cash Transaction Series" config row only when the
     * active-series switch is on. It then always adds a "Cash Report" row to the series data,
     * shows a toast and closes.
     */
    private void showDialogForCashTransactionSeries() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_cash_transaction_series);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvHeading = (TextView) dialog.findViewById(R.id.tv_cash_transaction_series);
        final EditText etCashTrnsIdSeries = (EditText) dialog.findViewById(R.id.et_cash_transaction_series);
        final TextInputLayout cashTrnsIdSeries = (TextInputLayout) dialog.findViewById(R.id.cash_transaction_series);
        final SwitchCompat scActiveSeries = (SwitchCompat) dialog.findViewById(R.id.switch_active_series_cash);

        tvHeading.setText(R.string.cash_transaction_series);
        etCashTrnsIdSeries.setHint(R.string.cash_id_series);


        if (configurationData.getCashTransactionSeries() != null)
            if (!configurationData.getCashTransactionSeries().equals("")) {
                etCashTrnsIdSeries.setText(configurationData.getCashTransactionSeries());
            }

        ImageButton ibCross = (ImageButton) dialog.findViewById(R.id.ib_cross);
        Button btnCancle = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Validator objValidator = new Validator(getActivity());
                // The text is trimmed before checkIsEmpty sees it, so input made only of spaces is
                // judged by its trimmed form. On a true result the dialog stays open and the field
                // gets focus.
                if (objValidator.checkIsEmpty(etCashTrnsIdSeries.getText().toString().trim(), R.string.empty_order_id_number, cashTrnsIdSeries))
                    setVisibility(etCashTrnsIdSeries);
                else {


                    // Insert or update: checkifExist decides whether add() inserts a new row from
                    // the list passed to setValue, or update() rewrites the value of the key given
                    // to setKey. For example, a first save of "CR" inserts the row, and a later
                    // save of "CR2" updates that same row.
                    if (scActiveSeries.isChecked()) {
                        ArrayList<SetGetConfig> configData = new ArrayList<>();
                        SetGetConfig objSetting = new SetGetConfig();
                        objSetting.setConfigName("Cash Transaction Series");
                        objSetting.setConfigValue(etCashTrnsIdSeries.getText().toString().trim());
                        configData.add(objSetting);
                        SettingModel objSettingViewModel = new SettingModel(getActivity());

                        if (!objSettingViewModel.checkifExist("Cash Transaction Series")) {
                            objSettingViewModel.setValue(configData);
                            objSettingViewModel.add();
                            // Reads the configuration back after the insert and logs the stored
                            // series, showing what actually reached storage.
                            Log.d("FS", "series_add: " + objSettingViewModel.get().getCashTransactionSeries());
                        } else {
                            objSettingViewModel.setKey("Cash Transaction Series");
                            objSettingViewModel.setValue(etCashTrnsIdSeries.getText().toString().trim());
                            objSettingViewModel.update();
                            Log.d("FS", "series_update: " + objSettingViewModel.get().getCashTransactionSeries());
                        }
                    }
                    // The series entry is written even when the switch is off, so the typed value
                    // reaches the series data in both cases.
                    ArrayList<Series> objSeriesList = new ArrayList<>();
                    Series objSeries = new Series();
                    objSeries.setSeriesKey("Cash Report");
                    objSeries.setSeriesValue(etCashTrnsIdSeries.getText().toString().trim());
                    objSeriesList.add(objSeries);
                    SettingViewModel objSettingViewModel = new SettingViewModel(getActivity());
                    objSettingViewModel.addSeriesData(objSeriesList);
                    Toast.makeText(getActivity(), getActivity().getString(R.string.cash_trnsaction_series_added), Toast.LENGTH_SHORT).show();

                    dialog.dismiss();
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
        // The dialog is neither cancelable nor closed by an outside touch. Only OK with valid
        // input, Cancel or the cross button closes it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();


    }

    /**
     * Dialog for the cash transaction number, prefilled from configurationData. Unlike the series
     * dialogs, a valid entry always inserts or updates the "Cash Transaction Number" config row
     * and adds no series row.
     */
    private void showDialogForCashTransactionNumber() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_cash_transaction_number);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        TextView tvHeading = (TextView) dialog.findViewById(R.id.tv_cash_number);
        tvHeading.setText(R.string.cash_transaction_number);
        final EditText etCashTrnsIdNo = (EditText) dialog.findViewById(R.id.et_cash_transaction_id_number);
        final TextInputLayout cashTrnsIdNumber = (TextInputLayout) dialog.findViewById(R.id.cash_transaction_id_number);

        ImageButton ibCross = (ImageButton) dialog.findViewById(R.id.ib_cross);
        Button btnCancle = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);

        etCashTrnsIdNo.setHint(R.string.cash_id_no);
        if (configurationData.getCashTransactionNumber() != null)
            if (!configurationData.getCashTransactionNumber().equals("")) {
                etCashTrnsIdNo.setText(configurationData.getCashTransactionNumber());
            }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Validator objValidator = new Validator(getActivity());
                if (objValidator.checkIsEmpty(etCashTrnsIdNo.getText().toString().trim(), R.string.empty_order_id_number, cashTrnsIdNumber))
                    setVisibility(etCashTrnsIdNo);
                else {

                    ArrayList<SetGetConfig> configData = new ArrayList<>();
                    SetGetConfig objSetting = new SetGetConfig();
                    objSetting.setConfigName("Cash Transaction Number");
                    objSetting.setConfigValue(etCashTrnsIdNo.getText().toString().trim());
                    configData.add(objSetting);
                    SettingModel objSettingViewModel = new SettingModel(getActivity());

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
                }

            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ibCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Reuses the cash series layout and its view ids, changing only the heading and hint, so edits
     * to that layout affect both dialogs. Saving stores the "Bank Transaction Series" config row
     * when the switch is on and always adds a "Bank Book" series row. An empty input shows the
     * enter_bank_no message instead.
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

        if (configurationData.getBankTransactionSeries() != null)
            if (!configurationData.getBankTransactionSeries().equals("")) {
                etBankTrnsIdSeries.setText(configurationData.getBankTransactionSeries());
            }

        ImageButton ibCross = (ImageButton) dialog.findViewById(R.id.ib_cross);
        Button btnCancle = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Validator objValidator = new Validator(getActivity());
                if (objValidator.checkIsEmpty(etBankTrnsIdSeries.getText().toString().trim(), R.string.enter_bank_no, cashTrnsIdSeries))
                    setVisibility(etBankTrnsIdSeries);
                else {


                    if (scActiveSeries.isChecked()) {
                        ArrayList<SetGetConfig> configData = new ArrayList<>();
                        SetGetConfig objSetting = new SetGetConfig();
                        objSetting.setConfigName("Bank Transaction Series");
                        objSetting.setConfigValue(etBankTrnsIdSeries.getText().toString().trim());
                        configData.add(objSetting);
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
                    ArrayList<Series> objSeriesList = new ArrayList<>();
                    Series objSeries = new Series();
                    objSeries.setSeriesKey("Bank Book");
                    objSeries.setSeriesValue(etBankTrnsIdSeries.getText().toString().trim());
                    objSeriesList.add(objSeries);
                    SettingViewModel objSettingViewModel = new SettingViewModel(getActivity());
                    objSettingViewModel.addSeriesData(objSeriesList);
                    Toast.makeText(getActivity(), getActivity().getString(R.string.bank_id_series_added), Toast.LENGTH_SHORT).show();

                    dialog.dismiss();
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
     * Zoom dialog for the logo or signature preview, created on the static MainActivity instance.
     * Its width is the screen height × 340 / 600 and its height is the screen width × 550 / 400,
     * in pixels; a screen 1920 high and 1080 wide gives 1088 by 1485. Both flags load the file at
     * value, scaled to 200 by 200, into the zoomable image view. Any other flag opens the dialog
     * without an image.
     */
    private void showSampleFileDialog(String flag, String value) {

        Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.adapter_product_gallery);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        DisplayMetrics objDisplayMetrics = new DisplayMetrics();
        MainActivity.instance.getWindowManager().getDefaultDisplay().getMetrics(objDisplayMetrics);

        windowWidth = (objDisplayMetrics.heightPixels * 340) / 600;
        windowHeight = (objDisplayMetrics.widthPixels * 550) / 400;
        Window window = dialog.getWindow();
        // This call replaces the MATCH_PARENT by WRAP_CONTENT size set just after setContentView.
        window.setLayout(windowWidth, windowHeight);
        dialog.getWindow().getAttributes().windowAnimations = R.style.animation;
        TouchImageView ivProductImage = (TouchImageView) dialog.findViewById(R.id.imageView);


        switch (flag) {


            case "logo":

                Uri uri = Uri.fromFile(new File(value));
                Picasso.get().load(uri)
                        .resize(200, 200)
                        .placeholder(R.drawable.no_image_not_available_sorry)
                        .into(ivProductImage);
                break;
            case "sign":
                Uri uri1 = Uri.fromFile(new File(value));
                Picasso.get().load(uri1)
                        .resize(200, 200)
                        .placeholder(R.drawable.no_image_not_available_sorry)
                        .into(ivProductImage);
                break;
        }

        dialog.show();


    }

    /**
     * Writes the value trimmed, or "" when it is null, so setText never receives null.
     */
    private void setText(EditText etValue, String value) {
        if (value == null) {
            etValue.setText("");
        } else {
            etValue.setText(value.trim());
        }
    }

    /**
     * Shows the section and switches the header arrow to point up. collapsibleView below does the
     * reverse with a down arrow, and both set the same background and text colour.
     */
    private void expandableView(Button btnLayout, LinearLayout lnLayoutView) {
        lnLayoutView.setVisibility(View.VISIBLE);
        btnLayout.setBackgroundResource(R.color.back_color);
        btnLayout.setTextColor(getResources().getColor(R.color.c_black));
        btnLayout.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.uparrow_20x11, 0);
    }

    private void collapsibleView(Button btnLayout, LinearLayout lnLayoutView) {
        lnLayoutView.setVisibility(View.GONE);
        btnLayout.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.downarrow_20x11, 0);
        btnLayout.setBackgroundResource(R.color.back_color);
        btnLayout.setTextColor(getResources().getColor(R.color.c_black));
    }


    /**
     * Called when validation finds an empty field. It moves focus and a visible cursor to that
     * field so the user can type straight away.
     */
    private void setVisibility(EditText etEdittext) {
        etEdittext.requestFocus();
        etEdittext.setCursorVisible(true);
    }

    /**
     * Each known switch id maps to one config key. FragmentHelper.getConfigValue converts the
     * checked state before DatabaseHandler.updateConfigSetting stores it, and ids not listed are
     * ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (buttonView.getId()) {

            case R.id.Switch_category:
                if (isChecked) {
                    objDatabaseHandlar.updateConfigSetting("is_category_visible", mFragmentHelper.getConfigValue(true));
                } else {
                    objDatabaseHandlar.updateConfigSetting("is_category_visible", mFragmentHelper.getConfigValue(false));
                }
                break;

            case R.id.advance_search_switch:
                if (isChecked) {
                    objDatabaseHandlar.updateConfigSetting("Advance_Product_Search",
                            mFragmentHelper.getConfigValue(true));
                } else {
                    objDatabaseHandlar.updateConfigSetting("Advance_Product_Search",
                            mFragmentHelper.getConfigValue(false));
                }
                break;

            case R.id.switch_sort_order:
                if (isChecked) {
                    objDatabaseHandlar.updateConfigSetting("show_product_by_sort_order",
                            mFragmentHelper.getConfigValue(true));
                } else {
                    objDatabaseHandlar.updateConfigSetting("show_product_by_sort_order",
                            mFragmentHelper.getConfigValue(false));
                }
                break;

            case R.id.switch_uom_sort_orde:
                if (isChecked) {
                    objDatabaseHandlar.updateConfigSetting("Show UOM by Sort Order",
                            mFragmentHelper.getConfigValue(true));
                } else {
                    objDatabaseHandlar.updateConfigSetting("Show UOM by Sort Order",
                            mFragmentHelper.getConfigValue(false));
                }
                break;

        }
    }

    /**
     * Logs under the Analytics tag and returns the static client, which stays null unless
     * something outside this class assigns it.
     */
    private GoogleApiClient getGoogleApiClient() {
        Log.i(Analytics.TAG, "aa in GAC!");
        return gac;
    }

    /**
     * Reports a "Setting" screen view each time the fragment resumes, including when the user
     * returns from a sub-screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        Analytics.getInstance().trackScreenView("Setting");
    }
}
