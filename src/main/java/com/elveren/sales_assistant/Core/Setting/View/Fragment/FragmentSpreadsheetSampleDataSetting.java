/*
 * Fills one of two panels of a shared layout, picked by the fragment's arguments: spreadsheet ids
 * with a save button, or sample data with a load button. The two id fields start from the stored
 * config, and save sends each trimmed value through saveConfig, which adds the config row or
 * updates it. Both buttons lead to onClick, and only the button of the visible panel has a
 * listener, so each case runs only in its own mode.
 */
package com.elveren.sales_assistant.Core.Setting.View.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.DataModel.FromDB.SupportLanguage;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.Model.SettingModel;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * Settings page opened from FragmentSetting for one of two bundle keys. "spreadsheet_config"
 * "spreadsheet" edits the ids of the sales order spreadsheet and of the product import spreadsheet,
 * which the upload and import paths ask for. "sample_data_config" "sampleData" loads the sample
 * data the dashboard offers on first run.
 */
public class FragmentSpreadsheetSampleDataSetting extends Fragment implements View.OnClickListener {

    private View rootView;
    private FragmentHelper mFragmentHelper;
    /**
     * Set only in spreadsheet mode and null otherwise; onClick reads them only for the save
     * button, which is wired only in that mode.
     */
    private EditText etOrderSpreadsheetId, etProductImportSpreadsheetId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_spreadsheet_sampledata_setting, container, false);
        mFragmentHelper = new FragmentHelper(getActivity());
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);

        // The fragment must be created with an arguments bundle. A missing key gives null, which
        // equals() handles, and any value but "spreadsheet" shows the sample data panel.
        if ("spreadsheet".equals(getArguments().getString("spreadsheet_config"))) {
            actionBar.setTitle(getString(R.string.spreadSheet_id));
            rootView.findViewById(R.id.ll_spreadsheet_setting).setVisibility(View.VISIBLE);
            // Config is read once to fill the fields; editing them changes nothing until save is
            // pressed.
            SetGetConfig configurationData = new SettingViewModel(getActivity()).get();
            etOrderSpreadsheetId = rootView.findViewById(R.id.et_order_spreadsheet_id);
            etProductImportSpreadsheetId = rootView.findViewById(R.id.et_product_import_spreadsheet_id);
            etOrderSpreadsheetId.setText(configurationData.getSalesOrderSpreadSheetId());
            etProductImportSpreadsheetId.setText(configurationData.getProductImportSpreadSheetId());
            rootView.findViewById(R.id.btn_save_spreadsheet).setOnClickListener(this);
        } else {
            actionBar.setTitle(getString(R.string.sample_data));
            rootView.findViewById(R.id.ll_sample_data_setting).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.btn_load_sample_data).setOnClickListener(this);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Only the save and load buttons use this listener.
        switch (v.getId()) {
            case R.id.btn_save_spreadsheet:
                // The config keys are the names the settings mapper reads these two ids from.
                saveConfig("Please Put OrderId", etOrderSpreadsheetId.getText().toString().trim());
                // Values are trimmed, so "  abc " is stored as "abc" and a blank field stores an
                // empty id.
                saveConfig("Please Put Product Import Id", etProductImportSpreadsheetId.getText().toString().trim());
                // The toast follows both saves; neither save reports failure back here.
                Toast.makeText(getActivity(), getString(R.string.setting_saved), Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_load_sample_data:
                // The same load as the dashboard's first-run offer: the import screen seeds the
                // sample rows, Hindi becomes the secondary language for the sample language
                // products and the commission module is turned on for the sample commissions.
                Bundle bundle = new Bundle();
                bundle.putString("flag", "customerProduct");
                mFragmentHelper.navigateView("Import entries", bundle);
                new SupportLanguage(getActivity()).addSecondaryLanguage("hi");
                new SettingViewModel(getActivity()).updateConfigSetting("is_commission_module", mFragmentHelper.getConfigValue(true));
                break;
        }
    }

    /**
     * Neither key is seeded at start-up, so the row is added the first time and updated after.
     */
    private void saveConfig(String key, String value) {
        // The key is checked first so each key keeps a single row. A missing key is added as a
        // one-row list, an existing one is updated by key. SettingModel takes a list of rows for
        // add and a plain value for update.
        SettingModel objSettingModel = new SettingModel(getActivity());
        if (!objSettingModel.checkifExist(key)) {
            ArrayList<SetGetConfig> configData = new ArrayList<>();
            SetGetConfig objSetting = new SetGetConfig();
            objSetting.setConfigName(key);
            objSetting.setConfigValue(value);
            configData.add(objSetting);
            objSettingModel.setValue(configData);
            objSettingModel.add();
        } else {
            objSettingModel.setKey(key);
            objSettingModel.setValue(value);
            objSettingModel.update();
        }
    }
}
