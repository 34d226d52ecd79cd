/*
 * Shows the vendor currently held by Singleton, one row per field, and lets the user call its
 * numbers, edit it, delete it after confirmation, or choose which fields are shown. onCreateView
 * runs onCreate, which sets up the action bar, then loads the visibility flags into
 * mConfigurationData, then finds the views, then reads the arguments, and only then binds
 * listeners. setData and setAddress read mConfigurationData to show or hide each row, and pass
 * every value through setText, which hides a row whose text is blank. The settings dialog from the
 * options menu writes each switch change through mSettingViewModel, and its Done button navigates
 * to the detail view again with the same flag. initObjects must run before getBundleDate, because
 * setData reads the flags, and initViews must run before it too, because setData writes into the
 * looked-up views.
 */
package com.elveren.sales_assistant.Core.Vendor.View.Fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.Core.Vendor.Singleton;
import com.elveren.sales_assistant.Core.Vendor.ViewModel.VendorViewModel;
import com.elveren.sales_assistant.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentVendorDetail extends Fragment implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {


    private Button btnEdit, btnDelete;
    private View rootView;
    private LinearLayout llName, llVendorCode, llCompanyName;
    private LinearLayout llPhoneNo,llAltPhoneNo, llEmail, llAddress, llCity, llCountry, llState, llZipCode, llComment;
    private TextView tvVendorName, tvVendorCode, tvCompanyName, tvCity;
    private TextView tvPhoneNo,tvAltPhoneNo, tvEmail, tvAddress;
    private TextView tvCountry, tvState, tvZipCode, tvComment;
    /**
     * Switches of the settings dialog. They are null until showDialogForConfig calls
     * initSwitchCompact, and each new dialog replaces them with its own views.
     */
    private SwitchCompat mName, mCode, mCity, mContactName, mPhoneNo, mAltPhoneNo, mEmail,
                         mAddress, mStateRegion, mZipCode, mCountry;

    /**
     * Holds the "flag" argument this screen was opened with. Done in the settings dialog passes it
     * on again, so the reopened detail view still finds the key and calls setData.
     */
    private String Update = null;
    private VendorViewModel objVendorViewModel;
    private FragmentHelper mFragmentHelper;
    /**
     * Set to an empty Vendor in initObjects. Every value this screen shows, calls or deletes comes
     * from Singleton.Instance().getVendor() instead.
     */
    private Vendor vendor;
    private SettingViewModel mSettingViewModel;
    /**
     * Snapshot of the field visibility flags, read once in initObjects. Switch changes are written
     * through mSettingViewModel and not into this object, so the rows change only after Done
     * reopens the detail view.
     */
    private SetGetConfig mConfigurationData = null;
    private ImageView ivPhoneCall,ivAltContactNo;
    private Button mBtnDone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_vendor_detail, container, false);
        // Has to run before rootView is returned, because initViews looks up every row and label
        // inside rootView.
        onCreate();
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Both items are made visible here, and onOptionsItemSelected gives them their meaning:
        // add_payment opens the add vendor screen and setting opens the visibility dialog.
        menu.findItem(R.id.add_payment).setVisible(true);
        menu.findItem(R.id.setting).setVisible(true);
        // The lookup is posted to the main thread's queue, so it runs after the current work and
        // the item's view can be found. When it is not found, the null check skips the step. The
        // long-click listener returns false, so a long press is not consumed.
        new Handler().post(new Runnable() {
            public void run() {
                View view = MainActivity.instance
                        .findViewById(R.id.add_payment);
                if (view != null) {
                    view.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.add_payment:
                final String ADD_VENDOR_TITLE = "Add New Vendor";
                // No bundle is passed here, unlike the edit button, which passes the flag "Update"
                // to the same screen title.
                mFragmentHelper.navigateView(ADD_VENDOR_TITLE, null);
                break;
            case R.id.setting:
                MainActivity.instance.getSupportFragmentManager();
                showDialogForConfig();
                break;
            default:
                break;
        }
        // Returns true for every item, the default branch included, so each selection counts as
        // handled by this fragment.
        return true;
    }

    /**
     * <h>onCreate</h>
     * <p>
     * This method is called to initialise objects and views then
     * sets action bar and click listener.
     * </p>
     */
    private void onCreate() {
        // setHasOptionsMenu is called inside setActionBar, which is what makes the fragment's menu
        // callbacks run. The later order matters: getBundleDate reads the flags from initObjects
        // and the views from initViews.
        setActionBar();
        initObjects();
        initViews();
        // When there are no arguments, or they hold no "flag" key, setData never runs, and every
        // row keeps the state the layout gives it.
        getBundleDate();
        setClickListener();
    }


    /**
     * <h>setActionBar</h>
     * <p>
     * This method is used to set action bar with back icon and
     * title.
     * </p>
     */
    private void setActionBar() {
        setHasOptionsMenu(true);
        // Shows the back arrow and the detail heading in the activity's action bar. The title is
        // set twice, through the local variable and again through the activity.
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.vendor_detail_heading));
        MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.vendor_detail_heading));

    }

    /**
     * <h>setClickListener</h>
     * <p>
     * This method is used to bind click listener with particular views.
     * </p>
     */
    private void setClickListener() {
        ivPhoneCall.setOnClickListener(this);
        ivAltContactNo.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
        btnDelete.setOnClickListener(this);


    }

    /**
     * <h>getBundleDate</h>
     * <p>
     * This method is used to get bundle date passed from previous fragment.
     * </p>
     */
    private void getBundleDate() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // Any value under "flag" triggers setData, null included. The value itself is kept
            // only to be passed on again from the settings dialog.
            if (bundle.containsKey("flag")) {
                Update = bundle.getString("flag");
                setData();
            }

        }
    }

    /**
     * <h>setData</h>
     * <p>
     * This method is used to show the current vendor's data.
     * </p>
     */
    private void setData() {
        // The comment row has no visibility flag. It is shown whenever the vendor's comment is
        // non-blank.
        setText(llComment, tvComment, Singleton.Instance().getVendor().getComment());

        // Each flagged field follows one pattern. When the flag is on, setText still hides the row
        // if the value is blank. When the flag is off, the row is hidden without reading the
        // value.
        if (mConfigurationData.getVendorNameVisible()) {
            setText(llName, tvVendorName, Singleton.Instance().getVendor().getName());
        } else {
            llName.setVisibility(View.GONE);
        }

        if (mConfigurationData.getVendorCodeVisible()) {
            setText(llVendorCode, tvVendorCode, Singleton.Instance().getVendor().getCode());
        } else {
            llVendorCode.setVisibility(View.GONE);
        }

        if (mConfigurationData.getVendorContactNameVisible()) {
            setText(llCompanyName, tvCompanyName, Singleton.Instance().getVendor().getVendorCompanyName());
        } else {
            llCompanyName.setVisibility(View.GONE);
        }

        if (mConfigurationData.getVendorCityVisible()) {
            setText(llCity, tvCity, Singleton.Instance().getVendor().getCity());
        } else {
            llCity.setVisibility(View.GONE);
        }

        if (mConfigurationData.getVendorEmailVisible()) {
            setText(llEmail, tvEmail, Singleton.Instance().getVendor().getVendorEmail());
        } else {
            llEmail.setVisibility(View.GONE);
        }

        if (mConfigurationData.getVendorPhoneNoVisible()) {
            // The phone row and its call icon change together. The icon becomes INVISIBLE rather
            // than GONE, so it keeps its space in the layout while the row is removed.
            if (!Singleton.Instance().getVendor().getContactNo().equals("")) {
                ivPhoneCall.setVisibility(View.VISIBLE);
                llPhoneNo.setVisibility(View.VISIBLE);
                setText(llPhoneNo, tvPhoneNo, String.valueOf(Singleton.Instance().getVendor().getContactNo()));
            }else
            {
                llPhoneNo.setVisibility(View.GONE);
                ivPhoneCall.setVisibility(View.INVISIBLE);
            }
        } else {
            llPhoneNo.setVisibility(View.GONE);
            ivPhoneCall.setVisibility(View.INVISIBLE);
        }

        // The alternate number follows the same flag, then empty check, as the main phone. Its
        // call icon shows only when the flag is on and the number is not "".
        if (mConfigurationData.getVendorAltPhoneNoVisible())
        {
            if (!Singleton.Instance().getVendor().getalternateContact().equals("")) {
                llAltPhoneNo.setVisibility(View.GONE);
                ivAltContactNo.setVisibility(View.VISIBLE);
                setText(llAltPhoneNo, tvAltPhoneNo, String.valueOf(Singleton.Instance().getVendor().getalternateContact()));
            }
            else
            {
                llAltPhoneNo.setVisibility(View.GONE);
                ivAltContactNo.setVisibility(View.INVISIBLE);
            }
        }else {
            llAltPhoneNo.setVisibility(View.GONE);
            ivAltContactNo.setVisibility(View.INVISIBLE);
        }

        // With no address object, every address row is given "" so that setText hides it, whatever
        // its flag says.
        if (Singleton.Instance().getVendor().getAddress() != null) {
            setAddress();
        } else {
            setText(llAddress, tvAddress, "");
            setText(llState, tvState, "");
            setText(llZipCode, tvZipCode, "");
            setText(llCountry, tvCountry, "");
        }
    }

    /**
     * <h>setText</h>
     * <p>
     * This method is used to set text in layout, hiding the layout when
     * the text is null, "null" or empty.
     * </p>
     */
    private void setText(LinearLayout linearLayout, TextView textView, String data) {
        // Trims first, so a value made only of spaces counts as empty. For example, "  abc " is
        // shown as "abc", while "   " and " null " both hide the row.
        Log.d("text", "" + data);
        if (data != null) {
            data = data.trim();

        }
        // The "null" check is needed because callers wrap values in String.valueOf, which turns a
        // null reference into the text "null".
        if (data != null && !data.equals("null") && !data.equals("")) {
            textView.setText(data.trim());
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * <h>setAddress</h>
     * <p>
     * This method is used to show the current vendor's address data.
     * </p>
     */
    private void setAddress() {
        if (mConfigurationData.getVendorAddressVisible()) {
            // String.valueOf turns a missing address part into "null", and setText then hides that
            // row instead of printing the word.
            setText(llAddress, tvAddress, String.valueOf(Singleton.Instance().getVendor().getAddress().getAddress()));
        } else {
            llAddress.setVisibility(View.GONE);
        }

        if (mConfigurationData.getVendorStateRegionVisible()) {
            setText(llState, tvState, String.valueOf(Singleton.Instance().getVendor().getAddress().getState()));
        } else {
            llState.setVisibility(View.GONE);
        }

        if (mConfigurationData.getVendorZipCodeVisible()) {
            setText(llZipCode, tvZipCode, String.valueOf(Singleton.Instance().getVendor().getAddress().getZipcode()));
        } else {
            llZipCode.setVisibility(View.GONE);
        }

        if (mConfigurationData.getVendorCountryVisible()) {
            setText(llCountry, tvCountry, String.valueOf(Singleton.Instance().getVendor().getAddress().getCountry()));
        } else {
            llCountry.setVisibility(View.GONE);
        }
    }

    /**
     * <h>initObjects</h>
     * <p>
     * This method is called to initialise objects.
     * </p>
     */
    private void initObjects() {
        // These objects are created before initViews and getBundleDate, which depend on the helper
        // and on the flags loaded here.
        objVendorViewModel = new VendorViewModel(getActivity());
        mFragmentHelper = new FragmentHelper(getActivity());
        vendor = new Vendor();
        mSettingViewModel = new SettingViewModel(MainActivity.instance);
        mConfigurationData = new SetGetConfig();
        // The empty SetGetConfig created above is replaced by whatever the settings view model
        // returns, and setData reads this result.
        mConfigurationData = mSettingViewModel.get();


    }

    /**
     * <h>initViews</h>
     * <p>
     * This method is called to initialise views.
     * </p>
     */
    private void initViews() {
        tvVendorName = (TextView) rootView.findViewById(R.id.tv_Vendor_Name);
        tvVendorCode = (TextView) rootView.findViewById(R.id.tv_Vendor_Code);
        tvCompanyName = (TextView) rootView.findViewById(R.id.tv_company_name);
        tvCity = (TextView) rootView.findViewById(R.id.tv_city);
        tvPhoneNo = (TextView) rootView.findViewById(R.id.tv_phone_no);
        tvAltPhoneNo = (TextView) rootView.findViewById(R.id.alt_Phone_no);
        tvEmail = (TextView) rootView.findViewById(R.id.tv_Email);
        tvAddress = (TextView) rootView.findViewById(R.id.tv_Address);
        tvCountry = (TextView) rootView.findViewById(R.id.tv_Country);
        tvState = (TextView) rootView.findViewById(R.id.tv_State);
        tvZipCode = (TextView) rootView.findViewById(R.id.tv_zipcode);
        tvComment = (TextView) rootView.findViewById(R.id.tv_comment);
        btnEdit = (Button) rootView.findViewById(R.id.btn_edit);
        btnDelete = (Button) rootView.findViewById(R.id.btn_delete);
        llName = (LinearLayout) rootView.findViewById(R.id.nameLayout);
        llVendorCode = (LinearLayout) rootView.findViewById(R.id.codeLayout);
        llCompanyName = (LinearLayout) rootView.findViewById(R.id.cnameLayout);
        llCity = (LinearLayout) rootView.findViewById(R.id.cityLayout);
        llPhoneNo = (LinearLayout) rootView.findViewById(R.id.phoneLayout);
        llAltPhoneNo = (LinearLayout) rootView.findViewById(R.id.altphoneLayout);
        llEmail = (LinearLayout) rootView.findViewById(R.id.emailLayout);
        llAddress = (LinearLayout) rootView.findViewById(R.id.addressLayout);
        llCountry = (LinearLayout) rootView.findViewById(R.id.countryLayout);
        llState = (LinearLayout) rootView.findViewById(R.id.stateLayout);
        llZipCode = (LinearLayout) rootView.findViewById(R.id.zipcodeLayout);
        llComment = (LinearLayout) rootView.findViewById(R.id.commentLayout);
        ivPhoneCall = (ImageView) rootView.findViewById(R.id.call_icon);
        ivAltContactNo = (ImageView) rootView.findViewById(R.id.call_alt_phone);
    }

    /**
     * <h>onClick</h>
     * <p>
     * <b>Note</b> The delete button asks for confirmation before deleting
     * the vendor.</br>
     * <b>Note</b> The edit button opens the vendor in the edit screen.</br>
     * <b>Note</b> The call icons call the vendor's phone or alternate
     * phone number.</p>
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btn_delete:
                // The vendor's name, id and address id are read when the button is pressed and are
                // passed to the confirmation dialog. Its buttons use these values, not the vendor
                // held when they are pressed.
                final String partyName = Singleton.Instance().getVendor().getName();
                final Integer partyId = Singleton.Instance().getVendor().getId();
                // Stays null when the vendor has no address, and the null is passed on to the
                // delete call.
                Integer addressId = null;
                if (Singleton.Instance().getVendor().getAddress() != null) {
                    addressId = Singleton.Instance().getVendor().getAddress().getId();
                }
                AlertDialog deleteConfirmationDialogBox = deleteVendorConfirmation(partyName, partyId, addressId);
                deleteConfirmationDialogBox.show();
                break;

            case R.id.btn_edit:
                final String ADD_VENDOR_TITLE = "Add New Vendor";
                Bundle bundle = new Bundle();
                // The "Update" flag tells the target screen to open in edit mode for the vendor
                // held by Singleton, not as a new vendor.
                bundle.putString("flag", "Update");
                mFragmentHelper.navigateView(ADD_VENDOR_TITLE, bundle);
                break;

            case R.id.call_alt_phone:
                // An empty number skips the call silently. Otherwise an ACTION_CALL intent is
                // built with a tel: URI for the number.
                String altContactNo = String.valueOf(Singleton.Instance().getVendor().getalternateContact());
                if (altContactNo.length() > 0) {
                    try {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + altContactNo));
                        // ACTION_CALL needs the CALL_PHONE permission. Without it the user sees a
                        // toast and the method returns. No permission request is made here.
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(getActivity(), MainActivity.instance.getString(R.string.permission_call), Toast.LENGTH_LONG).show();
                            return;
                        }
                        getActivity().startActivity(callIntent);
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.call_problem), Toast.LENGTH_LONG).show();
                    }
                }
                break;

            case R.id.call_icon:
                // Same steps as the alternate number, applied to the main contact number.
                String contact = String.valueOf(Singleton.Instance().getVendor().getContactNo());
                if (contact.length() > 0) {
                    try {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + contact));
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(getActivity(), MainActivity.instance.getString(R.string.permission_call), Toast.LENGTH_LONG).show();
                            return;
                        }
                        getActivity().startActivity(callIntent);
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.call_problem), Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }


    /**
     * <h>deleteVendorConfirmation</h>
     * <p>
     * This method return confirmation dialog box if user wants to delete vendor.
     * </p>
     *
     * @return AlertDialog
     */
    private AlertDialog deleteVendorConfirmation(final String partyName, final Integer partyId, final Integer addressId) {
        // Builds the dialog without showing it. The caller shows it, so the dialog's lifetime
        // stays with the click handler.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setMessage(getActivity().getResources().getString(R.string.dialog_delete_text))
                .setIcon(R.drawable.delete_1)
                .setPositiveButton(getActivity().getResources().getString(R.string.dialog_delete_header),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                // The view model's delete gets both ids. A result above 0 counts
                                // as success and pops the back stack to leave this screen. Zero or
                                // a negative value keeps the user here and shows a failure toast.
                                long result = objVendorViewModel.delete(partyId, addressId);
                                Log.d("deleteProductConfi", "result" + result);
                                if (result > 0) {
                                    Toast.makeText(getActivity(), getActivity().getString(R.string.vendor_deleted), Toast.LENGTH_LONG).show();
                                    getActivity().getSupportFragmentManager().popBackStack();
                                }
                                else
                                {
                                    Toast.makeText(getActivity(),getActivity().getString(R.string.failed_msg),Toast.LENGTH_LONG).show();
                                }
                                // Dismisses the dialog on both success and failure.
                                dialog.dismiss();
                            }
                        }
                )
                .setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text),
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                               dialog.dismiss();
                            }
                        }
                ).create();
        // Back presses and outside touches are ignored, so the dialog closes only through Delete
        // or Cancel.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    /**
     * <h>initSwitchCompact</h>
     * <p>This method is used to initialise switch compact.</p>
     *
     * @param dialog
     */
    private void initSwitchCompact(Dialog dialog)
    {
        mName = (SwitchCompat) dialog.findViewById(R.id.switch_vendor_Name);
        mCode = (SwitchCompat) dialog.findViewById(R.id.switch_vendor_code);
        mContactName = (SwitchCompat) dialog.findViewById(R.id.switch_vendor_Contact);
        mCity = (SwitchCompat) dialog.findViewById(R.id.switch_vendor_City);
        mPhoneNo = (SwitchCompat) dialog.findViewById(R.id.switch_vendor_phoneNo);
        mAltPhoneNo = (SwitchCompat) dialog.findViewById(R.id.switch_vendor_Alt_phone);
        mEmail = (SwitchCompat) dialog.findViewById(R.id.switch_vendor_email);
        mAddress = (SwitchCompat) dialog.findViewById(R.id.switch_vendor_address);
        mStateRegion = (SwitchCompat) dialog.findViewById(R.id.switch_vendor_state_region);
        mZipCode = (SwitchCompat) dialog.findViewById(R.id.switch_vendor_zip);
        mCountry = (SwitchCompat) dialog.findViewById(R.id.switch_vendor_country);
    }

    /**
     * <h>showDialogForConfig</h>
     * <p>This method is used to display dialog for configuration</p>
     */
    private void showDialogForConfig()
    {
        // Setup order matters here. The switches must be found before setDefaultConfig checks
        // them. setDefaultConfig must run before applyClickListner, so its setChecked calls reach
        // no listener and write no settings. Only changes the user makes afterward are saved.
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_vendor_setting_config);
        TextView mTvHeading = (TextView) dialog.findViewById(R.id.tv_setting);
        mTvHeading.setText(getActivity().getString(R.string.vendor_detail_heading)+" "+getActivity().getString(R.string.setting));
        initSwitchCompact(dialog);
        setDefaultConfig();
        initButton(dialog);
        applyClickListner();
        // Done navigates to the detail view again with the saved flag. The new detail view reloads
        // the flags in initObjects, which is how switch changes reach the visible rows.
        mBtnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                switch (v.getId())
                {
                    case R.id.vendor_Button_Done:
                        final String VENDOR_DETAIL_TITLE= "Vendor Detail";
                        Bundle bundle = new Bundle();
                        bundle.putString("flag", Update);
                        mFragmentHelper.navigateView(VENDOR_DETAIL_TITLE,bundle);
                        dialog.dismiss();
                        break;

                    default:
                        break;
                }
            }
        });
        // The dialog can be closed only through Done, so every settings session ends by reopening
        // the detail view.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.show();
    }

    /**
     * <h>applyClickListner</h>
     * <p>This method is used to apply checked change listener on switchcompact</p>
     */
    private void applyClickListner()
    {
        mName.setOnCheckedChangeListener(this);
        mCode.setOnCheckedChangeListener(this);
        mContactName.setOnCheckedChangeListener(this);
        mCity.setOnCheckedChangeListener(this);
        mPhoneNo.setOnCheckedChangeListener(this);
        mAltPhoneNo.setOnCheckedChangeListener(this);
        mEmail.setOnCheckedChangeListener(this);
        mAddress.setOnCheckedChangeListener(this);
        mStateRegion.setOnCheckedChangeListener(this);
        mZipCode.setOnCheckedChangeListener(this);
        mCountry.setOnCheckedChangeListener(this);
    }

    /**
     * <h>setDefaultConfig</h>
     * <p>This method is used to set default configuration</p>
     */
    private void setDefaultConfig()
    {
        // Each switch starts with the value of the matching visibility flag that setData uses for
        // the same field.
        if (mConfigurationData.getVendorNameVisible()) {
            mName.setChecked(true);
        } else {
            mName.setChecked(false);
        }
        if (mConfigurationData.getVendorCodeVisible()) {
            mCode.setChecked(true);
        } else {
            mCode.setChecked(false);
        }
        if (mConfigurationData.getVendorContactNameVisible()) {
            mContactName.setChecked(true);
        } else {
            mContactName.setChecked(false);
        }
        if (mConfigurationData.getVendorCityVisible()) {
            mCity.setChecked(true);
        } else {
            mCity.setChecked(false);
        }
        if (mConfigurationData.getVendorPhoneNoVisible()) {
            mPhoneNo.setChecked(true);
        } else {
            mPhoneNo.setChecked(false);
        }
        if (mConfigurationData.getVendorAltPhoneNoVisible()) {
            mAltPhoneNo.setChecked(true);
        } else {
            mAltPhoneNo.setChecked(false);
        }
        if (mConfigurationData.getVendorEmailVisible()) {
            mEmail.setChecked(true);
        } else {
            mEmail.setChecked(false);
        }
        if (mConfigurationData.getVendorAddressVisible()) {
            mAddress.setChecked(true);
        } else {
            mAddress.setChecked(false);
        }
        if (mConfigurationData.getVendorStateRegionVisible()) {
            mStateRegion.setChecked(true);
        } else {
            mStateRegion.setChecked(false);
        }
        if (mConfigurationData.getVendorZipCodeVisible()) {
            mZipCode.setChecked(true);
        } else {
            mZipCode.setChecked(false);
        }
        if (mConfigurationData.getVendorCountryVisible())
        {
            mCountry.setChecked(true);
        } else
        {
            mCountry.setChecked(false);
        }
    }

    /**
     * <h>initButton</h>
     * <p>This method is used to initialise button</p>
     */
    private void initButton(Dialog dialog)
    {
        // Done is the only button used from this dialog, and it gets its click listener in
        // showDialogForConfig after this lookup.
        mBtnDone = (Button) dialog.findViewById(R.id.vendor_Button_Done);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        final String VENDOR_DETAIL_TITLE= "Vendor Detail";
        // Reports the screen to analytics on each resume, so returning to it from another screen
        // counts again.
        Analytics.getInstance().trackScreenView(VENDOR_DETAIL_TITLE);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
    {
        // Each switch id maps to a fixed settings key. The new state is turned into a stored value
        // by mFragmentHelper.getConfigValue and saved with mSettingViewModel.updateConfigSetting.
        // mConfigurationData is not touched, so the current rows keep their visibility until Done.
        switch (compoundButton.getId())
        {
            case R.id.switch_vendor_Name:
                SettingViewModel mSetGetConfig = new SettingViewModel(getActivity());
                mSetGetConfig.setKey("vendor_name");
                if (isChecked)
                {
                    mSettingViewModel.updateConfigSetting("vendor_name", mFragmentHelper.getConfigValue(true));
                } else
                {
                    mSettingViewModel.updateConfigSetting("vendor_name", mFragmentHelper.getConfigValue(false));
                }
                break;
            case R.id.switch_vendor_code:
                SettingViewModel mSetGetConfig1 = new SettingViewModel(getActivity());
                mSetGetConfig1.setKey("vendor_code");
                if (isChecked)
                {
                    mSettingViewModel.updateConfigSetting("vendor_code", mFragmentHelper.getConfigValue(true));
                } else
                {
                    mSettingViewModel.updateConfigSetting("vendor_code", mFragmentHelper.getConfigValue(false));
                }
                break;
            case R.id.switch_vendor_Contact:
                SettingViewModel mSetGetConfig2 = new SettingViewModel(getActivity());
                mSetGetConfig2.setKey("vendor_contact_name");
                if (isChecked)
                {
                    mSettingViewModel.updateConfigSetting("vendor_contact_name", mFragmentHelper.getConfigValue(true));
                } else
                {
                    mSettingViewModel.updateConfigSetting("vendor_contact_name", mFragmentHelper.getConfigValue(false));
                }
                break;
            case R.id.switch_vendor_City:
                SettingViewModel mSetGetConfig3 = new SettingViewModel(getActivity());
                mSetGetConfig3.setKey("vendor_city");
                if (isChecked)
                {
                    mSettingViewModel.updateConfigSetting("vendor_city", mFragmentHelper.getConfigValue(true));
                } else
                {
                    mSettingViewModel.updateConfigSetting("vendor_city", mFragmentHelper.getConfigValue(false));
                }
                break;
            case R.id.switch_vendor_phoneNo:
                SettingViewModel mSetGetConfig4 = new SettingViewModel(getActivity());
                mSetGetConfig4.setKey("vendor_phone_no");
                if (isChecked)
                {
                    mSettingViewModel.updateConfigSetting("vendor_phone_no", mFragmentHelper.getConfigValue(true));
                } else
                {
                    mSettingViewModel.updateConfigSetting("vendor_phone_no", mFragmentHelper.getConfigValue(false));
                }
                break;
            case R.id.switch_vendor_Alt_phone:
                SettingViewModel mSetGetConfig5 = new SettingViewModel(getActivity());
                mSetGetConfig5.setKey("vendor_alt_phone_no");
                if (isChecked)
                {
                    mSettingViewModel.updateConfigSetting("vendor_alt_phone_no", mFragmentHelper.getConfigValue(true));
                } else
                {
                    mSettingViewModel.updateConfigSetting("vendor_alt_phone_no", mFragmentHelper.getConfigValue(false));
                }
                break;
            case R.id.switch_vendor_email:
                SettingViewModel mSetGetConfig6 = new SettingViewModel(getActivity());
                mSetGetConfig6.setKey("vendor_email");
                if (isChecked)
                {
                    mSettingViewModel.updateConfigSetting("vendor_email", mFragmentHelper.getConfigValue(true));
                } else
                {
                    mSettingViewModel.updateConfigSetting("vendor_email", mFragmentHelper.getConfigValue(false));
                }
                break;
            case R.id.switch_vendor_address:
                SettingViewModel mSetGetConfig7 = new SettingViewModel(getActivity());
                mSetGetConfig7.setKey("vendor_address");
                if (isChecked)
                {
                    mSettingViewModel.updateConfigSetting("vendor_address", mFragmentHelper.getConfigValue(true));
                } else
                {
                    mSettingViewModel.updateConfigSetting("vendor_address", mFragmentHelper.getConfigValue(false));
                }
                break;
            case R.id.switch_vendor_state_region:
                SettingViewModel mSetGetConfig8 = new SettingViewModel(getActivity());
                mSetGetConfig8.setKey("vendor_state_region");
                if (isChecked)
                {
                    mSettingViewModel.updateConfigSetting("vendor_state_region", mFragmentHelper.getConfigValue(true));
                } else
                {
                    mSettingViewModel.updateConfigSetting("vendor_state_region", mFragmentHelper.getConfigValue(false));
                }
                break;
            case R.id.switch_vendor_zip:
                SettingViewModel mSetGetConfig9 = new SettingViewModel(getActivity());
                mSetGetConfig9.setKey("vendor_zip_code");
                if (isChecked)
                {
                    mSettingViewModel.updateConfigSetting("vendor_zip_code", mFragmentHelper.getConfigValue(true));
                } else
                {
                    mSettingViewModel.updateConfigSetting("vendor_zip_code", mFragmentHelper.getConfigValue(false));
                }
                break;
            case R.id.switch_vendor_country:
                SettingViewModel mSetGetConfig10 = new SettingViewModel(getActivity());
                mSetGetConfig10.setKey("vendor_country");
                if (isChecked)
                {
                    mSettingViewModel.updateConfigSetting("vendor_country", mFragmentHelper.getConfigValue(true));
                } else
                {
                    mSettingViewModel.updateConfigSetting("vendor_country", mFragmentHelper.getConfigValue(false));
                }
                break;
            // Ids other than the eleven vendor switches save nothing.
            default:
                break;
        }

    }
}
