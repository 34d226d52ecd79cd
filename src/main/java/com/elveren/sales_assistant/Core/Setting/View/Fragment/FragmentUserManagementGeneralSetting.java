/*
 * Builds one of two panels of a shared layout, picked by the fragment's arguments. The
 * user-management panel has a login switch, a pass code lock switch with its code and save button,
 * and a link to change password. The general panel has four switches. Stored config is read once
 * into configurationData for the starting states. The login switch is written here, and every
 * other switch goes on to FragmentSetting's onCheckedChanged, which needs initObject to have run
 * first. The pass code switch has no listener, so its state is stored only by the save button,
 * together with the code.
 */
package com.elveren.sales_assistant.Core.Setting.View.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;

/**
 * Settings page opened from FragmentSetting for one of two bundle keys. "usermanagement_config"
 * "userManagement" shows login on/off, the pass code lock with its pass code, and change
 * password. "general_config" "generalSetting" shows the category, advance search and sort order
 * switches, which the onCheckedChanged inherited from FragmentSetting stores.
 */
public class FragmentUserManagementGeneralSetting extends FragmentSetting {

    private View rootView;
    private SetGetConfig configurationData;
    private SettingViewModel mObjSettingViewModel;
    private FragmentHelper mFragmentHelper;
    /**
     * Only the switches of the panel being shown are looked up; the others stay null.
     */
    private SwitchCompat scLogin, scPassCode, scCategory, scAdvanceSearch, scSortOrder, scUOMSortOrder;
    private EditText etPassCode;
    private TextInputLayout txtPassCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_usermanagement_general_setting, container, false);
        // Creates the objects the inherited onCheckedChanged writes through.
        initObject();
        mObjSettingViewModel = new SettingViewModel(getActivity());
        // A snapshot used only for the switches' starting states; later writes do not refresh it.
        configurationData = mObjSettingViewModel.get();
        mFragmentHelper = new FragmentHelper(getActivity());
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);

        // The arguments bundle is required. A missing key or any other value gives the general
        // settings panel.
        if ("userManagement".equals(getArguments().getString("usermanagement_config"))) {
            actionBar.setTitle(getString(R.string.user_management));
            rootView.findViewById(R.id.ll_user_management).setVisibility(View.VISIBLE);
            initUserManagement();
        } else {
            actionBar.setTitle(getString(R.string.general_setting));
            rootView.findViewById(R.id.ll_general_setting).setVisibility(View.VISIBLE);
            initGeneralSetting();
        }
        return rootView;
    }

    /**
     * The switches show the stored values before their listeners are set, so nothing is written
     * back while the page opens.
     */
    private void initUserManagement() {
        scLogin = rootView.findViewById(R.id.switch_login);
        scPassCode = rootView.findViewById(R.id.switch_pass_code);
        etPassCode = rootView.findViewById(R.id.et_pass_code);
        txtPassCode = rootView.findViewById(R.id.input_pass_code);
        scLogin.setChecked(configurationData.getLoginEnable());
        // No listener is set on this switch; its state is saved with the pass code in onClick.
        scPassCode.setChecked(configurationData.getPinEnable());
        etPassCode.setText(configurationData.getPassCode());
        // Clicks go to this fragment's onClick, which tells the save button and the
        // change-password link apart by id.
        scLogin.setOnCheckedChangeListener(this);
        rootView.findViewById(R.id.btn_save_pass_code).setOnClickListener(this);
        rootView.findViewById(R.id.tv_change_password).setOnClickListener(this);
    }

    /**
     * Like initUserManagement, the stored values are shown before the listeners are set, so
     * opening the page writes nothing.
     */
    private void initGeneralSetting() {
        scCategory = rootView.findViewById(R.id.Switch_category);
        scAdvanceSearch = rootView.findViewById(R.id.advance_search_switch);
        scSortOrder = rootView.findViewById(R.id.switch_sort_order);
        scUOMSortOrder = rootView.findViewById(R.id.switch_uom_sort_orde);
        scCategory.setChecked(configurationData.getCategoryVisible());
        scAdvanceSearch.setChecked(configurationData.getAdvanceSearch());
        scSortOrder.setChecked(configurationData.getProductBySortOrder());
        scUOMSortOrder.setChecked(configurationData.getUOMSortOrder());
        scCategory.setOnCheckedChangeListener(this);
        scAdvanceSearch.setOnCheckedChangeListener(this);
        scSortOrder.setOnCheckedChangeListener(this);
        scUOMSortOrder.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the login switch is stored here; the general switches are passed to the parent, and
        // the pass code switch never gets here because it has no listener.
        if (buttonView.getId() == R.id.switch_login) {
            mObjSettingViewModel.updateConfigSetting("is_login_enable", mFragmentHelper.getConfigValue(isChecked));
        } else {
            super.onCheckedChanged(buttonView, isChecked);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save_pass_code:
                // The lock screen compares the typed code with this one, so the lock is only
                // turned on together with a pass code.
                if (scPassCode.isChecked() && new Validator(getActivity()).checkIsEmpty(etPassCode.getText().toString().trim(), R.string.empty_passcode, txtPassCode)) {
                    // Reached only with the lock on and an empty code, e.g. a field holding only
                    // spaces. Nothing is saved, and the field gets focus.
                    etPassCode.requestFocus();
                } else {
                    // With the lock off, the flag and the typed code are both stored, even if the
                    // code is empty; the flag is written before the code.
                    mObjSettingViewModel.updateConfigSetting("is_pin_enable", mFragmentHelper.getConfigValue(scPassCode.isChecked()));
                    mObjSettingViewModel.updateConfigSetting("Set Pass Code", etPassCode.getText().toString().trim());
                    Toast.makeText(getActivity(), getString(R.string.setting_saved), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_change_password:
                // The change-password screen is opened by its FragmentHelper name, with no
                // arguments.
                mFragmentHelper.navigateView("Change Password", null);
                break;
        }
    }
}
