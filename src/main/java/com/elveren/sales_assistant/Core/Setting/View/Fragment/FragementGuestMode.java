/*
 * Shows one switch holding the stored guest-mode flag and writes each flip straight to config. The
 * switch gets its starting state from SettingViewModel; every later change stores the new value
 * under the "Guest Mode" key and sends the user to the dashboard. The title bar is set up on
 * MainActivity's action bar.
 */
package com.elveren.sales_assistant.Core.Setting.View.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

/**
 * Turns guest mode (config "Guest Mode") on and off. The dashboard, drawer, settings and product
 * screens read the flag when they are built.
 */
public class FragementGuestMode extends Fragment implements CompoundButton.OnCheckedChangeListener {

    private View rootView;
    private SwitchCompat scGuestMode;
    private SettingViewModel mObjSettingViewModel;
    private FragmentHelper mFragmentHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_guest_mode, container, false);
        // The action bar is MainActivity's, so the custom view is turned off and the up arrow and
        // plain title are shown for this page.
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.guest_mode));

        // A new SettingViewModel is made each time the view is built; its get() gives the stored
        // config that the switch starts from.
        mObjSettingViewModel = new SettingViewModel(getActivity());
        mFragmentHelper = new FragmentHelper(getActivity());
        scGuestMode = rootView.findViewById(R.id.switch_guest_mode);
        // Set before the listener, so showing the stored value writes nothing back.
        scGuestMode.setChecked(mObjSettingViewModel.get().getGuestModeConfiguration());
        scGuestMode.setOnCheckedChangeListener(this);
        return rootView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The boolean is stored in the form FragmentHelper.getConfigValue gives, which is the same
        // form the other settings pages write.
        mObjSettingViewModel.updateConfigSetting("Guest Mode", mFragmentHelper.getConfigValue(isChecked));
        // The dashboard reads the flag when it is built, so it is opened again to show the change.
        mFragmentHelper.navigateView("DashBoard", null);
    }
}
