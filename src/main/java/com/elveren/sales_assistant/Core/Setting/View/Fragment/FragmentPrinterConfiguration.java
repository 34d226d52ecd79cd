/*
 * Builds the printer settings screen and writes each switch change straight to stored
 * configuration. onCreateView inflates the layout and loads one SetGetConfig snapshot through
 * SettingViewModel. It then binds the views and sets every switch from that snapshot, and only
 * afterwards attaches listeners, so restoring state writes nothing back. Every later change
 * arrives in onCheckedChanged, which stores a fixed key with FragmentHelper.getConfigValue through
 * updateConfigSetting. The same callback unchecks sibling switches, so the text sizes act as a
 * single choice and the 2 and 3 inch widths exclude each other.
 */
package com.elveren.sales_assistant.Core.Setting.View.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.SlidingToggleSwitch.FragmentSlidingToggleSwitchView;
import com.elveren.sales_assistant.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentPrinterConfiguration extends Fragment implements CompoundButton.OnCheckedChangeListener,View.OnClickListener
, RadioGroup.OnCheckedChangeListener{

    /**
     * * A <code> View </code>
     * <p>
     * This class define get the root view of fragment of layout
     */
    private View mRootView;

    /**
     * Row that setDefaultSize makes visible when the stored size flag is true; otherwise it keeps
     * its layout visibility.
     */
    private LinearLayout mLlRadioBtnVisiblity;
    /**
     * Snapshot read once in initObject; every setDefault method reads it, so they must run after
     * initObject, and later writes do not refresh it.
     */
    private SetGetConfig mConfigurationData = null;
    /**
     * The view model that receives every write made in onCheckedChanged.
     */
    private SettingViewModel mObjSettingViewModel;
    private LinearLayout mLlPrinterConfig,mLlPrinConfig3mm,mLlPrintConfig4mm,mLlPrintConfigFirmName,mLlPrintConfigFirmLogo;
    private  LinearLayout mLlPrinterSetting,mLlPrintConfigComment,mLlPrintConfigAddiInfo;
    private LinearLayout mLlradioConfigForPrinter,mLlPrintConfigTax;
    /**
     * Sliding toggles are positioned with setSelect(index, view), where index 1 means on and 0
     * means off in the firm setters.
     */
    private FragmentSlidingToggleSwitchView mTogglePrintConfig3mm,mTogglePrintSizeConfig;
    private FragmentSlidingToggleSwitchView mTogglePrintConfigFirmName,mTogglePrintConfigFirmLogo;
    private SwitchCompat mTogglePrintConfigComment,mTogglePrintConfigAddiInfo,mTogglePrintConfigtax;
    private RadioGroup radGrp;
    private Boolean radioData=false;
    /**
     * Three text size switches and two paper width switches; onCheckedChanged unchecks their
     * siblings so they behave like radio groups.
     */
    private SwitchCompat mBtnSmall,mBtnMedium,mBtnLarge,mBtn2Inch,mBtn3Inch;
    /**
     * Turns the on and off flags into the stored form through getConfigValue, and swaps the
     * hamburger icon for this screen.
     */
    private FragmentHelper mFragmentHelper ;

    /**
     * Android re-creates fragments through this no-argument constructor when restoring state, so
     * it must stay public and empty.
     */
    public FragmentPrinterConfiguration() {
        // Required empty public constructor
    }


    /**
     * RadioGroup passes -1 when its selection is cleared; that case only logs, and any other id is
     * ignored.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i)
        {
            case -1:
                Log.d("", "Choices cleared!");
                break;

        }
    }

    @Override
    public void onClick(View v) {


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.fragment_printer_configuration, container, false);

        /**
         * This method initializes the object of fragment helper class to perform fragment operation
         */
        mFragmentHelper = new FragmentHelper(getActivity());
        mFragmentHelper.replaceHamburgerIcon(getActivity());

        /**
         * This method initializes the view model and loads the saved configuration
         */

        initObject();



        /** This method Initializes all layout views based on it's id to perform different operation*/
        initVariable();

        /**
         * This method applies the saved printer configuration and size
         */
        setDefaultConfiguration();
        // Runs after setDefaultConfiguration; both need the views bound by initVariable and the
        // snapshot from initObject.
        setDefaultSize();

        // Sets the firm, comment, additional info and tax toggles before setOnToggleListener runs,
        // so none of these initial setChecked calls is stored again.
        setPrintConfigForData();

        /**
         * This method initializes listener on object and toggleSwitch
         */
        setOnToggleListener();

        /**
         * This method initializes for getting print configuration for printer daa
         */
        setDefaultPrinterConfig();

        /**
         * This method applies the saved text size selection
         */

        setDefaultRadioBtnClick();

        // Must come after setDefaultRadioBtnClick and setDefaultPrinterConfig; if listeners were
        // attached first, the restore calls would fire writes and sibling unchecking.
        setRadioBtnClickListener();

        getBundleData();

        /**
         * This method initializes and enable setHasOptionsMenu(true)
         */
        setHasOptionsMenu(true);

        // Title and up arrow are set on the host activity's bar each time the view is created.
        setActionBar();

        return mRootView;


    }

    private void setDefaultPrinterConfig() {
        // Each paper width switch mirrors its stored flag exactly, covering both branches.
        if(mConfigurationData.getIs2InchPrintConfigVisible())
        {
            mBtn2Inch.setChecked(true);
        }else {
            mBtn2Inch.setChecked(false);
        }


        if(mConfigurationData.getCheckPrintConfigFor3Inch()){
            mBtn3Inch.setChecked(true);
        }
        else{
            mBtn3Inch.setChecked(false);
        }
    }

    private void setDefaultSize() {
        try{
            // Both branches select index 1; the flag only decides whether the size row is forced
            // visible.
            if(mConfigurationData.getPrintConfigSizeVisible()){
                mLlRadioBtnVisiblity.setVisibility(View.VISIBLE);
                mTogglePrintSizeConfig.setSelect(1,mTogglePrintSizeConfig);
            }else {
                mTogglePrintSizeConfig.setSelect(1,mTogglePrintSizeConfig);
            }

        }catch (Exception e){
            // Failures are logged and swallowed so the rest of onCreateView still builds the
            // screen.
            Log.d("Exception", ""+e);
        }

    }

    private void setRadioBtnClickListener() {
        // The same onCheckedChanged handles all five switches and tells them apart by view id.
        mBtnSmall.setOnCheckedChangeListener(this);
        mBtnMedium.setOnCheckedChangeListener(this);
        mBtnLarge.setOnCheckedChangeListener(this);
        mBtn3Inch.setOnCheckedChangeListener(this);
        mBtn2Inch.setOnCheckedChangeListener(this);

        // Logs the medium switch label only.
        String mediumText=mBtnMedium.getText().toString();
        Log.d("small_btn", ""+mediumText);

    }

    private void setDefaultRadioBtnClick() {
        // The three size flags are read independently; if two are stored true, both appear
        // checked, because no listener is attached yet to uncheck the other.
        if(mConfigurationData.getIsCheckedRadioBtn()){
            mBtnSmall.setChecked(true);
        }else {
            mBtnSmall.setChecked(false);
        }

        if(mConfigurationData.getCheckedForMediumText()){
            mBtnMedium.setChecked(true);
        }else {
            mBtnMedium.setChecked(false);

        }

        if(mConfigurationData.getCheckedForLargeText()){
            mBtnLarge.setChecked(true);
        }else {
            mBtnLarge.setChecked(false);

        }
    }

    private void setPrintConfigForData() {
        // Each setter has its own try, so a failure in one does not stop the others.
        setDefaultFirmName();

        setDefaultFirmLogo();

        setDefaultComment();

        setDefaultAddiInfo();

        setDefaultTaxDetail();


    }

    private void setDefaultTaxDetail() {
        try{
            // Tax is set in both directions, unlike comment and additional info, which only turn
            // their switch on.
            if(mConfigurationData.getPrintTaxDetailVisible()){
                mTogglePrintConfigtax.setChecked(true);

            }else {
                mTogglePrintConfigtax.setChecked(false);

            }
        }catch (Exception e){
            Log.d("setDefaultFirmlogo", ""+e);
            e.printStackTrace();
        }
    }

    private void setDefaultAddiInfo() {
        try{
            // When the flag is false, the switch keeps the checked state given in the layout.
            if(mConfigurationData.getPrintAddiInfoVisible()){
                mTogglePrintConfigAddiInfo.setChecked(true);

            }
        }catch (Exception e){
            Log.d("setDefaultFirmlogo", ""+e);
            e.printStackTrace();
        }

    }

    private void setDefaultComment() {
        try{
            // Same on-only pattern as additional info.
            if(mConfigurationData.getPrintCommentVisible()){
                mTogglePrintConfigComment.setChecked(true);

            }
        }catch (Exception e){
            Log.d("setDefaultFirmlogo", ""+e);
            e.printStackTrace();
        }

    }

    private void setDefaultFirmLogo() {
        try{
            if(mConfigurationData.getPrintFirmLogoVisible()){
                // Visible maps to index 1 and hidden to index 0; firm name uses the same mapping.
                mTogglePrintConfigFirmLogo.setSelect(1,mTogglePrintConfigFirmLogo);

            }else {
                mTogglePrintConfigFirmLogo.setSelect(0,mTogglePrintConfigFirmLogo);
            }

        }catch (Exception e){
            Log.d("setDefaultFirmlogo", ""+e);
            e.printStackTrace();
        }
    }

    private void setDefaultFirmName() {
        try{
            if(mConfigurationData.getPrintFirmNameVisible()){
                mTogglePrintConfigFirmName.setSelect(1,mTogglePrintConfigFirmName);

            }else {
                mTogglePrintConfigFirmName.setSelect(0,mTogglePrintConfigFirmName);
            }

        }catch (Exception e){
            Log.d("setDefaultFirmname", ""+e);
            e.printStackTrace();
        }
    }


    /**
     * This method initializes actionBar data
     */
    private void setActionBar() {
        // Reads the bar from the static MainActivity.instance, so that activity must exist when
        // this runs.
        final ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.Printer_config));
    }

    private void setDefaultConfiguration() {
        try{

            // When printer configuration is on, the printer radio row is shown; the 3mm toggle is
            // set to index 1 in either case.
            if(mConfigurationData.getPrintConfiguration()){

                mLlradioConfigForPrinter.setVisibility(View.VISIBLE);
                mTogglePrintConfig3mm.setSelect(1,mTogglePrintConfig3mm);
            }else{
                mTogglePrintConfig3mm.setSelect(1,mTogglePrintConfig3mm);

            }
        }catch (Exception e){
            Log.d("setDefaultConfiguration", ""+e);
            e.printStackTrace();
        }


    }


    private void getBundleData() {

    }
    /**
     * This method initializes listener on object and toggleSwitch
     */
    private void setOnToggleListener() {


        // Only the three SwitchCompat toggles register here; the two sliding toggles for firm name
        // and logo get no listener in this code.
        mTogglePrintConfigComment.setOnCheckedChangeListener(this);
        mTogglePrintConfigAddiInfo.setOnCheckedChangeListener(this);
        mTogglePrintConfigtax.setOnCheckedChangeListener(this);

    }

    /** This method initializes all layout views based on it's id to perform different operation*/

    private void initVariable() {
        /* This method initializes for layout*/
        initLayout();

        /* This method initializes for layout - toggle*/
        initToggleSwitch();

        /* This method initializes for layout - size and inch switches*/
        initRadioBtn();


    }

    private void initRadioBtn() {

        // Each cast requires the view with that id to be a SwitchCompat in the layout, or a
        // ClassCastException is thrown.
        mBtnSmall = (SwitchCompat) mRootView.findViewById(R.id.small_print);
        mBtnMedium = (SwitchCompat) mRootView.findViewById(R.id.medium_print);
        mBtnLarge = (SwitchCompat) mRootView.findViewById(R.id.large_print);
        mBtn2Inch = (SwitchCompat) mRootView.findViewById(R.id.two_inch_print);
        mBtn3Inch = (SwitchCompat) mRootView.findViewById(R.id.three_inch_print);

    }

    /* This method initializes for layout - toggle*/

    private void initToggleSwitch() {
        mTogglePrintConfigComment=(SwitchCompat)mRootView.findViewById(R.id.toggle_print_comment_config);
        mTogglePrintConfigAddiInfo=(SwitchCompat)mRootView.findViewById(R.id.toggle_print_additional_info_config);
        mTogglePrintConfigtax=(SwitchCompat)mRootView.findViewById(R.id.toggle_print_tax_detail_config);
        mTogglePrintConfigFirmName=(FragmentSlidingToggleSwitchView)mRootView.findViewById(R.id.toggle_print_firmname_config);
        mTogglePrintConfigFirmLogo=(FragmentSlidingToggleSwitchView)mRootView.findViewById(R.id.toggle_print_firmlogo_config);
    }

    /* This method initializes for layout*/
    private void initLayout() {
    mLlPrinterConfig=(LinearLayout)mRootView.findViewById(R.id.ll_printer_config);
    mLlPrinConfig3mm=(LinearLayout)mRootView.findViewById(R.id.ll_printer_config_3mm);
    mLlPrintConfig4mm=(LinearLayout)mRootView.findViewById(R.id.ll_printer_config_size);
    mLlPrintConfigFirmName=(LinearLayout)mRootView.findViewById(R.id.ll_print_firmname_config);
    mLlPrintConfigFirmLogo=(LinearLayout)mRootView.findViewById(R.id.ll_print_firmlogo_config);
    mLlPrintConfigComment=(LinearLayout)mRootView.findViewById(R.id.ll_print_comment_config);
    mLlPrintConfigAddiInfo=(LinearLayout)mRootView.findViewById(R.id.ll_additional_info_config);
    mLlPrintConfigTax=(LinearLayout)mRootView.findViewById(R.id.ll_print_tax_config);
    mLlPrinterSetting=(LinearLayout)mRootView.findViewById(R.id.ll_print_config_radiobtn);
    mLlRadioBtnVisiblity=(LinearLayout)mRootView.findViewById(R.id.ll_radio_group_visiblity);
    mLlradioConfigForPrinter=(LinearLayout)mRootView.findViewById(R.id.ll_config_radiobtn_printer);

    }

    private void initObject() {
        // get() returns the stored configuration, replacing the empty SetGetConfig created just
        // before.
        mObjSettingViewModel = new SettingViewModel(getActivity());
        mConfigurationData = new SetGetConfig();
        mConfigurationData = mObjSettingViewModel.get();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        // Boxed flags handed to getConfigValue for every write below.
        Boolean on = true;
        Boolean off = false;
        // Dispatches on the id of the switch that changed; -1 is View.NO_ID.
        switch (compoundButton.getId()) {
            case -1:
                Log.d("", "Choices cleared!");
                break;
            case R.id.small_print:
                // The same key string is passed explicitly to updateConfigSetting on
                // mObjSettingViewModel, which performs the write.
                SettingViewModel model1 = new SettingViewModel(getActivity());
                model1.setKey("Small");
                // Example: Medium is on and the user checks Small. Small=on is stored.
                // mBtnMedium.setChecked(false) re-enters this method, which stores Medium=off.
                // Large is already off, so it fires no event.
                if(b){
                    mObjSettingViewModel.updateConfigSetting("Small", mFragmentHelper.getConfigValue(on));
                    mBtnMedium.setChecked(false);
                    mBtnLarge.setChecked(false);



                }
                else{
                    // Unchecking the current size stores off without checking another, so no size
                    // may remain selected.
                    mObjSettingViewModel.updateConfigSetting("Small", mFragmentHelper.getConfigValue(off));

                }

                break;
            case R.id.medium_print:
                SettingViewModel model2 = new SettingViewModel(getActivity());
                model2.setKey("Medium");
                // Same single-choice handling as Small, with Small and Large unchecked.
                if(b){
                    mObjSettingViewModel.updateConfigSetting("Medium", mFragmentHelper.getConfigValue(on));
                    mBtnSmall.setChecked(false);
                    mBtnLarge.setChecked(false);

                }
                else{
                    mObjSettingViewModel.updateConfigSetting("Medium", mFragmentHelper.getConfigValue(off));

                }
                Log.v("medium_print", "Chose Fish");

               break;

            case R.id.large_print:

                SettingViewModel model3 = new SettingViewModel(getActivity());
                model3.setKey("Large");
                if(b){
                    // Same single-choice handling as Small, with Medium and Small unchecked.
                    mObjSettingViewModel.updateConfigSetting("Large", mFragmentHelper.getConfigValue(on));
                    mBtnMedium.setChecked(false);
                    mBtnSmall.setChecked(false);

                }
                else{
                    mObjSettingViewModel.updateConfigSetting("Large", mFragmentHelper.getConfigValue(off));

                }

                Log.v("large_print", "Chose Steak");
                break;


            // Comment, additional info and tax toggles only store their own flag and touch no
            // other switch.
            case R.id.toggle_print_comment_config:

                SettingViewModel model4 = new SettingViewModel(getActivity());
                model4.setKey("print comment");
                if(b){

                    mObjSettingViewModel.updateConfigSetting("print comment", mFragmentHelper.getConfigValue(on));

                }else{

                    mObjSettingViewModel.updateConfigSetting("print comment", mFragmentHelper.getConfigValue(off));
                }

                break;

            case R.id.toggle_print_additional_info_config:
                SettingViewModel model5 = new SettingViewModel(getActivity());
                model5.setKey("print Additional info");

                if(b){

                    mObjSettingViewModel.updateConfigSetting("print Additional info", mFragmentHelper.getConfigValue(on));

                }else{

                    mObjSettingViewModel.updateConfigSetting("print Additional info", mFragmentHelper.getConfigValue(off));

                }
                break;
            case R.id.toggle_print_tax_detail_config:
                SettingViewModel model6 = new SettingViewModel(getActivity());
                model6.setKey("print tax details");

                if(b){

                    mObjSettingViewModel.updateConfigSetting("print tax details", mFragmentHelper.getConfigValue(on));

                }else{

                    mObjSettingViewModel.updateConfigSetting("print tax details", mFragmentHelper.getConfigValue(off));

                }
                break;

            case R.id.two_inch_print:

                // 2 inch and 3 inch printing are mutually exclusive
                SettingViewModel model21 = new SettingViewModel(getActivity());
                model21.setKey("is config on for 2 inch");
                // Example of checking 2 inch: unchecking 3 inch re-enters this method, storing 3
                // inch off and printer configuration off. mBtn2Inch.setChecked(true) fires nothing
                // because it is already on. This branch then stores 2 inch on and printer
                // configuration on, so the final printer configuration is on because the
                // unchecking runs first.
                if(b){

                    mBtn3Inch.setChecked(false);
                    mObjSettingViewModel.updateConfigSetting("is config on for 2 inch", mFragmentHelper.getConfigValue(on));
                     mObjSettingViewModel.updateConfigSetting("printer configuration", mFragmentHelper.getConfigValue(on));

                }else{


                    // Unchecking 2 inch stores it off, then checks 3 inch, whose callback stores 3
                    // inch on and printer configuration on. After any user change, exactly one
                    // width stays checked.
                    mObjSettingViewModel.updateConfigSetting("is config on for 2 inch", mFragmentHelper.getConfigValue(off));
                     mObjSettingViewModel.updateConfigSetting("printer configuration", mFragmentHelper.getConfigValue(off));
                    mBtn3Inch.setChecked(true);

                }
                Log.v("large_print", "Chose Steak");
                break;

            case R.id.three_inch_print:
                SettingViewModel model22 = new SettingViewModel(getActivity());
                model22.setKey("is config on for 3 inch");

                // Same as the 2 inch case with the roles swapped; the sibling is unchecked before
                // the on writes, so printer configuration ends on.
                if(b){

                    mBtn2Inch.setChecked(false);
                    mObjSettingViewModel.updateConfigSetting("is config on for 3 inch", mFragmentHelper.getConfigValue(on));
                     mObjSettingViewModel.updateConfigSetting("printer configuration", mFragmentHelper.getConfigValue(on));

                }else{
                    // Turning 3 inch off switches 2 inch on, whose callback then stores printer
                    // configuration back on.
                    mObjSettingViewModel.updateConfigSetting("is config on for 3 inch", mFragmentHelper.getConfigValue(off));
                     mObjSettingViewModel.updateConfigSetting("printer configuration", mFragmentHelper.getConfigValue(off));
                    mBtn2Inch.setChecked(true);


                }
                break;
        }



    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen view every time the fragment resumes, not only on first creation.
        Analytics.getInstance().trackScreenView("PrintConfiguration");
    }
}
