/*
 * Shows the firm's saved details, read through ExtraViewModel, as a settings screen, and hides
 * each row or card whose value is null or an empty string. onCreateView inflates the layout and
 * runs a fixed setup chain: view models and stored configuration first, then view lookups, then
 * the switch listener, then the switch's starting state, and last the field values. The firm-name
 * switch writes its state under the "show firm name" key, and checking it opens an info dialog
 * kept in the shared dialog field. The edit button copies every firm field into a Bundle marked
 * add_firm=update and navigates to the firm detail page; cancel navigates back to settings.
 */
package com.elveren.sales_assistant.Core.Setting.View.Fragment;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.FirmDetail;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

public class FragmentFirmDetailConfig extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    SwitchCompat scFirmName;
    private String mIsUpdate =null;
    private View mRootView;
    private ExtraViewModel mObjExtraViewModel;
    /**
     * A fresh empty FirmDetail; every value on screen comes from
     * mObjExtraViewModel.getFirmDetail() instead.
     */
    private FirmDetail mFirmDetail;
    private Button mBtnEdit;
    private FragmentHelper mObjFragmentHelper;
    private TextView mTvDialogFirmName, mTvDialogFirmCoNo, mTvDialogFirmGstNo, mTvDialogFirmAddress, mTvDialogFirmCity, mTvDialogFirmState,
            mTvDialogFirmCountry, mTvDialogFirmZipcode, mTvDialogFirmEmail,mTvTaxType;
    private LinearLayout mLlAddress,mLlCity,mLlState,mLlcountry,mLlZipcode,mLlEmail,mLlFirmGST,mLlImages;
    private Button mBtnCancel;
    private ImageView mIvFirmImage, mIvFirmSign;
    /**
     * Stored configuration loaded once in initObject; its getFirmNameVisible decides the switch's
     * starting state.
     */
    private SetGetConfig configurationData=null;
    private SettingViewModel mObjSettingViewModel;
   private CardView cvAddress,cvImage,cvTaxType;
   /**
    * Created by showFirmNameDialogInfo and closed by its OK button or by setFirmDetailsVisible; it
    * stays null until the switch has been checked once.
    */
   Dialog dialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        mRootView = inflater.inflate(R.layout.fragment_firm_details_config, container, false);
        // This private helper must run after mRootView is assigned, because every view lookup goes
        // through mRootView.findViewById.
        onCreate();
        return mRootView;
    }

    /**
     * The order matters: the listener is attached before setFirmDetailsVisible, so checking the
     * switch there fires onCheckedChanged, which creates the dialog that setFirmDetailsVisible
     * then dismisses. setData runs last, once all views are found.
     */
    private void onCreate() {
        setHasOptionsMenu(true);
        setActionBar();
        initObject();
        initVariable();
        getBundleData();
        applyToggleListenerForSales();
        setFirmDetailsVisible();
        setOnClickListener();
        setData();
    }

    private void setOnClickListener() {
        mBtnEdit.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }
    private  void applyToggleListenerForSales(){
        scFirmName.setOnCheckedChangeListener(this);
    }

    /**
     * Uses the static MainActivity.instance, so that activity must already exist with a support
     * action bar; the screen gets the up arrow and a plain text title.
     */
    private void setActionBar() {
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(Boolean.FALSE);
        actionBar.setDisplayHomeAsUpEnabled(Boolean.TRUE);
        actionBar.setDisplayShowTitleEnabled(Boolean.TRUE);
        actionBar.setTitle(getActivity().getString(R.string.firm_detail_config));
    }

    /**
     * The name is set with no empty check, so a missing name just leaves the field blank rather
     * than hiding a row.
     */
    private void setData() {
        mTvDialogFirmName.setText(mObjExtraViewModel.getFirmDetail().getFirmName());
        validateFirmDetails();
    }

    /**
     * The row setters hide single rows, and handleVisibilityCardView then decides the whole
     * address card from the same five fields, so it has to run after them.
     */
    private void validateFirmDetails() {
        setTaxType();
        setFirmDetailData();
        setCity();
        handleVisibilityCardView();
        setFirmImageAndSign();
    }

    /**
     * The GST number alone gates both the GST row and the tax type card, so a tax type with no GST
     * number is never shown.
     */
    private void setTaxType() {
        if (null != mObjExtraViewModel.getFirmDetail().getGstNo() && !mObjExtraViewModel.getFirmDetail().getGstNo().equals("")) {
            mTvDialogFirmGstNo.setText(mObjExtraViewModel.getFirmDetail().getGstNo());
            mTvTaxType.setText(mObjExtraViewModel.getFirmDetail().getTaxType());
        } else {
            mLlFirmGST.setVisibility(View.GONE);
            cvTaxType.setVisibility(View.GONE);
        }
    }

    /**
     * The contact number has no else branch, so its row stays visible, with its text untouched,
     * when the number is null or empty.
     */
    private void setFirmDetailData() {
        if (null != mObjExtraViewModel.getFirmDetail().getFirmContactNo() && !mObjExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
            mTvDialogFirmCoNo.setText(mObjExtraViewModel.getFirmDetail().getFirmContactNo());
            Log.e("aa_fd_ContNo", "set= " + mFirmDetail.getFirmContactNo());
        }
        if (null != mObjExtraViewModel.getFirmDetail().getFirmAddress() && !mObjExtraViewModel.getFirmDetail().getFirmAddress().equals("")) {
            mTvDialogFirmAddress.setText(mObjExtraViewModel.getFirmDetail().getFirmAddress());
        } else {
            mLlAddress.setVisibility(View.GONE);
        }
        if (null != mObjExtraViewModel.getFirmDetail().getFirmState() && !mObjExtraViewModel.getFirmDetail().getFirmState().equals("")) {
            mTvDialogFirmState.setText(mObjExtraViewModel.getFirmDetail().getFirmState());
        } else {
            mLlState.setVisibility(View.GONE);
        }
        if (null != mObjExtraViewModel.getFirmDetail().getFirmCountry() && !mObjExtraViewModel.getFirmDetail().getFirmCountry().equals("")) {
            mTvDialogFirmCountry.setText(mObjExtraViewModel.getFirmDetail().getFirmCountry());
        } else {
            mLlcountry.setVisibility(View.GONE);
        }
        if (null != mObjExtraViewModel.getFirmDetail().getFirmZipCode() && !mObjExtraViewModel.getFirmDetail().getFirmZipCode().equals("")) {
            mTvDialogFirmZipcode.setText(mObjExtraViewModel.getFirmDetail().getFirmZipCode());
        } else {
            mLlZipcode.setVisibility(View.GONE);
        }
        Log.e("aa_fd_Zip", "set= " + mObjExtraViewModel.getFirmDetail().getFirmZipCode());
    }

    private void setCity() {
        if (null != mObjExtraViewModel.getFirmDetail().getFirmCity() && !mObjExtraViewModel.getFirmDetail().getFirmCity().equals("")) {
            mTvDialogFirmCity.setText(mObjExtraViewModel.getFirmDetail().getFirmCity());
        } else {
            mLlCity.setVisibility(View.GONE);
        }
    }

    /**
     * The card stays visible if any one of the five fields has text. For example, with only a city
     * set, the address, state, country and zip rows are hidden but the card and city row remain.
     */
    private void handleVisibilityCardView() {
        if ((null != mObjExtraViewModel.getFirmDetail().getFirmAddress() && !mObjExtraViewModel.getFirmDetail().getFirmAddress().equals(""))
                || (null != mObjExtraViewModel.getFirmDetail().getFirmState() && !mObjExtraViewModel.getFirmDetail().getFirmState().equals(""))
                || (null != mObjExtraViewModel.getFirmDetail().getFirmCountry() && !mObjExtraViewModel.getFirmDetail().getFirmCountry().equals(""))
                || (null != mObjExtraViewModel.getFirmDetail().getFirmZipCode() && !mObjExtraViewModel.getFirmDetail().getFirmZipCode().equals(""))
                || (null != mObjExtraViewModel.getFirmDetail().getFirmCity() && !mObjExtraViewModel.getFirmDetail().getFirmCity().equals(""))){
            cvAddress.setVisibility(View.VISIBLE);
        }else {
            cvAddress.setVisibility(View.GONE);
        }
    }

    /**
     * The email row is hidden when the email is null or empty, in the same way as the address
     * rows.
     */
    private void setFirmImageAndSign() {
        if (null != mObjExtraViewModel.getFirmDetail().getFirmEmail() && !mObjExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
            mTvDialogFirmEmail.setText(mObjExtraViewModel.getFirmDetail().getFirmEmail());
        } else {
            mLlEmail.setVisibility(View.GONE);
        }
        // Hide the images section when neither logo nor signature is set
        if ((null == mObjExtraViewModel.getFirmDetail().getFirmLogo() || mObjExtraViewModel.getFirmDetail().getFirmLogo().equals("")) &&
                (null == mObjExtraViewModel.getFirmDetail().getFirmSignature() || mObjExtraViewModel.getFirmDetail().getFirmSignature().equals(""))) {
            mLlImages.setVisibility(View.GONE);
            cvImage.setVisibility(View.GONE);
        }
        // Logo and signature are stored as URI strings and each is loaded on its own, so with only
        // one set, the section stays visible and the other ImageView is left as the layout draws
        // it.
        if (null != mObjExtraViewModel.getFirmDetail().getFirmLogo() && !mObjExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {
                mIvFirmImage.setImageURI(Uri.parse(mObjExtraViewModel.getFirmDetail().getFirmLogo()));
        }
        if (null != mObjExtraViewModel.getFirmDetail().getFirmSignature() && !mObjExtraViewModel.getFirmDetail().getFirmSignature().equals("")) {
                mIvFirmSign.setImageURI(Uri.parse(mObjExtraViewModel.getFirmDetail().getFirmSignature()));
        }
        Log.i("mIvFirmLogo: " + mObjExtraViewModel.getFirmDetail().getFirmLogo(), "mIvFirmSign: " + mObjExtraViewModel.getFirmDetail().getFirmSignature());
    }

    private void getBundleData() {
        Bundle mBuBundle = getArguments();
      }

    private void initVariable() {
        initLayout();
        initTextView();
        initButton();
        initImageView();
    }

    /**
     * The switch is looked up here too, and applyToggleListenerForSales needs it found first.
     */
    private void initLayout() {
        mLlAddress = (LinearLayout) mRootView.findViewById(R.id.ll_address);
        mLlFirmGST = (LinearLayout) mRootView.findViewById(R.id.ll_firm_gst);
        mLlCity = (LinearLayout) mRootView.findViewById(R.id.ll_city);
        mLlZipcode = (LinearLayout) mRootView.findViewById(R.id.ll_zipcode);
        mLlState = (LinearLayout) mRootView.findViewById(R.id.ll_state);
        mLlcountry = (LinearLayout) mRootView.findViewById(R.id.ll_country);
        mLlEmail = (LinearLayout) mRootView.findViewById(R.id.ll_firm_email);
        mLlImages = (LinearLayout) mRootView.findViewById(R.id.ll_img_sign);
        scFirmName=(SwitchCompat) mRootView.findViewById(R.id.switch_firm_name);
        cvAddress = (CardView) mRootView.findViewById(R.id.cv_address);
        cvImage = (CardView) mRootView.findViewById(R.id.cv_image);
        cvTaxType = (CardView) mRootView.findViewById(R.id.cv_taxType);

    }

    private void initImageView() {
        mIvFirmImage = (ImageView) mRootView.findViewById(R.id.iv_firm_image);
        mIvFirmSign = (ImageView) mRootView.findViewById(R.id.iv_firm_signature);
    }

    private void initButton() {
        mBtnEdit = (Button) mRootView.findViewById(R.id.btn_edit);
        mBtnCancel = (Button) mRootView.findViewById(R.id.btn_cancel);

    }

    private void initTextView() {
        mTvDialogFirmName = (TextView) mRootView.findViewById(R.id.et_dialog_firm_name);
        mTvDialogFirmCoNo = (TextView) mRootView.findViewById(R.id.et_dialog_firm_co_no);
        mTvDialogFirmGstNo = (TextView) mRootView.findViewById(R.id.et_dialog_firm_gst_no);
        mTvDialogFirmAddress = (TextView) mRootView.findViewById(R.id.et_dialog_firm_address);
        mTvDialogFirmCity = (TextView) mRootView.findViewById(R.id.et_dialog_firm_city);
        mTvDialogFirmZipcode = (TextView) mRootView.findViewById(R.id.et_dialog_firm_zipCode);
        mTvDialogFirmState = (TextView) mRootView.findViewById(R.id.et_dialog_firm_state);
        mTvDialogFirmCountry = (TextView) mRootView.findViewById(R.id.et_dialog_firm_country);
        mTvDialogFirmEmail = (TextView) mRootView.findViewById(R.id.et_dialog_firm_email);
        mTvTaxType= (TextView) mRootView.findViewById(R.id.tv_firm_gst_hint);
    }

    /**
     * replaceHamburgerIcon swaps the activity's drawer icon through FragmentHelper before the
     * action bar is used.
     */
    private void initObject() {
        mObjFragmentHelper = new FragmentHelper(getActivity());
        mObjFragmentHelper.replaceHamburgerIcon(getActivity());
        mObjExtraViewModel = new ExtraViewModel(getActivity());
        mObjSettingViewModel= new SettingViewModel(getActivity());
        mFirmDetail = new FirmDetail();
        configurationData=new SetGetConfig();
        // Replaces the placeholder built on the line above with the stored configuration read by
        // SettingViewModel.get().
        configurationData=mObjSettingViewModel.get();
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, and the view id picks the action.
        switch (v.getId()) {
            case R.id.btn_edit:
                redirectToFirmDetailPage();
                break;
            case R.id.btn_cancel:
                // Navigates by the string tag "Setting" with no arguments.
                mObjFragmentHelper.navigateView("Setting", null);
                break;
            default:
                break;

        }
    }

    /**
     * The bundle carries every firm field plus add_firm=update, so the page opened by the
     * "firm_detail_page" tag receives the current values.
     */
    private void redirectToFirmDetailPage() {
        Bundle bundle = new Bundle();
        putBundleData(bundle);
        bundle.putString("add_firm", "update");
        mObjFragmentHelper.navigateView("firm_detail_page", bundle);
    }
    /**
     * A null name changes nothing, an empty name hides the switch, and a non-empty one shows it
     * and sets it from the stored flag. Any exception inside is caught and printed, so setup goes
     * on and the switch state is still logged.
     */
    private void setFirmDetailsVisible(){
        try{
            if (!(mObjExtraViewModel.getFirmDetail().getFirmName()==null)) {
                if(!mObjExtraViewModel.getFirmDetail().getFirmName().equals("")){
                    scFirmName.setVisibility(View.VISIBLE);
                    if (configurationData.getFirmNameVisible()) {
                        // Checking fires the listener, which shows the info dialog; close it again
                        scFirmName.setChecked(true);
                        dialog.dismiss();
                    }
                    else {
                        // Setting it unchecked also fires the listener whenever the state changes,
                        // which saves the false value again without a dialog.
                        scFirmName.setChecked(false);
                    }
                }
                else {
                    scFirmName.setVisibility(View.GONE);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        Log.d("FS","aa_FirmNameVisibility: "+ scFirmName.isChecked());
    }
    /**
     * Each key maps one firm field; Bundle.putString accepts null, so missing fields travel as
     * null values.
     */
    private void putBundleData(Bundle bundle) {
        bundle.putString("firm_name", mObjExtraViewModel.getFirmDetail().getFirmName());
        bundle.putString("firm_co_no", mObjExtraViewModel.getFirmDetail().getFirmContactNo());
        bundle.putString("firm_gst", mObjExtraViewModel.getFirmDetail().getGstNo());
        bundle.putString("firm_address", mObjExtraViewModel.getFirmDetail().getFirmAddress());
        bundle.putString("firm_city", mObjExtraViewModel.getFirmDetail().getFirmCity());
        bundle.putString("firm_zip", mObjExtraViewModel.getFirmDetail().getFirmZipCode());
        bundle.putString("firm_state", mObjExtraViewModel.getFirmDetail().getFirmState());
        bundle.putString("firm_country", mObjExtraViewModel.getFirmDetail().getFirmCountry());
        bundle.putString("firm_email", mObjExtraViewModel.getFirmDetail().getFirmEmail());
        bundle.putString("firm_image", mObjExtraViewModel.getFirmDetail().getFirmLogo());
        bundle.putString("firm_sign", mObjExtraViewModel.getFirmDetail().getFirmSignature());
        Log.d("asdd", "putfirm_image: " + mObjExtraViewModel.getFirmDetail().getFirmLogo());
        Log.d("asdd", "putfirm_sign: " + mObjExtraViewModel.getFirmDetail().getFirmSignature());
    }

    /**
     * Maps null to an empty string so the TextView shows a blank value.
     */
    private void setText(TextView textView, String mValue) {
        if (mValue == null) {
            textView.setText("");
        } else {
            textView.setText(mValue);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        Analytics.getInstance().trackScreenView("firm detail config");
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every change of the check, whether from a user tap or from setFirmDetailsVisible, builds
        // a fresh SettingViewModel, sets the "show firm name" key, and persists through update().
        switch (buttonView.getId()) {
            case R.id.switch_firm_name:
                final SettingViewModel settingViewModel=new SettingViewModel(getActivity());
                settingViewModel.setKey("show firm name");
                if (isChecked) {
                    // getConfigValue turns the boolean into the form the settings store expects;
                    // only checking also opens the info dialog.
                    settingViewModel.setValue(mObjFragmentHelper.getConfigValue(true));
                    showFirmNameDialogInfo();
                }
                else {
                    settingViewModel.setValue(mObjFragmentHelper.getConfigValue(false));
                }
                settingViewModel.update();

                break;
        }
    }
    private void showFirmNameDialogInfo(){
        // Built on MainActivity.instance and kept in the field, so setFirmDetailsVisible can
        // dismiss it right after a check that the code itself made.
        dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_firmdetail_info);
        // Width matches the screen and height wraps the message; setLayout runs after
        // setContentView so it applies to the inflated content.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final TextView tvOk = (TextView) dialog.findViewById(R.id.btn_Ok);
        final TextView tvMainMessage = (TextView) dialog.findViewById(R.id.tv_main_message);
        tvMainMessage.setText(getActivity().getString(R.string.firm_detail_login_info));
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        // Back presses and outside touches can't close it, so the OK button is the only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

}
