/*
 * Dialog that lets the user choose which of four columns the purchase order list shows: address,
 * contact number, delivery date and last updated date. Each toggled switch adds or removes its
 * visible label in the static mSelectedIds list. When the dialog opens, the labels saved earlier
 * through ShoppingCart are read back and their switches are checked, and this refills the list
 * through the same listener. Pressing Done saves the list in its toString form and opens the
 * purchase order list screen.
 */
package com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.OrderAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;
import java.util.Arrays;

public class FragmentPurchaseOrderListConfig extends DialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Labels of the checked switches, in the order they were turned on. The list is static so
     * addSelectedId can be called without an instance, and it is replaced with an empty list each
     * time the dialog builds its views.
     */
    public static ArrayList<String> mSelectedIds;
    private FragmentHelper mFragmentHelper;
    private ShoppingCart mShoppingCart;
    private SetGetConfig mConfigurationData = null;
    private ArrayList<OrderAdapter> mOrderAdapters;
    private SwitchCompat mScAddress, mScContactNo, mScDd, mScLastUpdate;
    private Button mBtnDone;
    private SettingViewModel mObjSettingViewModel;
    private Product mProductList;
    private View mRootView;
    /**
     * Raw saved selection, in the bracketed comma form that onClick writes, for example "[Address,
     * Delivery Date]".
     */
    private String mColumns;
    private OrderViewModel mOrderViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.dialog_purchase_order_list_setting, container, false);
        // Drops the dialog's title bar so only the inflated layout shows.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        onCreate();
        return mRootView;
    }

    /**
     * Listeners are attached before getDefaultData so that checking the saved switches runs
     * onCheckedChanged and refills mSelectedIds. With the order reversed, the list would stay
     * empty and Done would save no columns.
     */
    private void onCreate() {
        init();
        setClickListener();
        getDefaultData();
    }

    private void init() {
        initObjects();
        initVariable();
        initView();
    }

    private void initView() {
        initButton();
        initSwitchCompact();
        initLinearLayout();
    }

    private void initSwitchCompact() {
        mScAddress = (SwitchCompat) mRootView.findViewById(R.id.switch_address);
        mScContactNo = (SwitchCompat) mRootView.findViewById(R.id.switch_contact_no);
        mScDd = (SwitchCompat) mRootView.findViewById(R.id.switch_dd);
        mScLastUpdate = (SwitchCompat) mRootView.findViewById(R.id.switch_last_updated_date);
    }

    private void initLinearLayout() {

    }

    private void initButton() {
        mBtnDone = (Button) mRootView.findViewById(R.id.btn_done);
    }

    private void initObjects() {
        mFragmentHelper = new FragmentHelper(getActivity());
        mShoppingCart = new ShoppingCart(MainActivity.instance);
        mObjSettingViewModel = new SettingViewModel(getActivity());
        mConfigurationData = new SetGetConfig();
        // The settings view model's result replaces the SetGetConfig built on the line above.
        mConfigurationData = mObjSettingViewModel.get();
    }

    private void initVariable() {
        mSelectedIds = new ArrayList<>();
    }

    private void setClickListener() {
        mScAddress.setOnCheckedChangeListener(this);
        mScContactNo.setOnCheckedChangeListener(this);
        mScDd.setOnCheckedChangeListener(this);
        mScLastUpdate.setOnCheckedChangeListener(this);
        mBtnDone.setOnClickListener(this);
    }

    /**
     * Strips the brackets from the saved string, splits it on commas and trims each part, then
     * passes each part that exactly matches a purchase_order_list_array entry to
     * setImageArrayList. An empty saved string means nothing was stored yet, so every switch is
     * checked. A saved "[]" strips to empty and leaves every switch off. Any exception, including
     * a null from the cart, is only logged.
     */
    private void getDefaultData() {
        try {
            mColumns = mShoppingCart.getDefaultDataTempForPurchaseOrderList();
            if (!mColumns.equals("")) {
                String mReplace1 = mColumns.replace("[", "").replace("]", "");
                if (!mReplace1.equals("")) {
                    String list[] = getActivity().getResources().getStringArray(R.array.purchase_order_list_array);
                    for (int counter = 0; counter < list.length; counter++) {
                        // The split is redone for each resource entry, and a part counts only when
                        // it equals that entry after trimming.
                        ArrayList<String> columnsArray = new ArrayList<String>(Arrays.asList(mReplace1.split(",")));
                        for (int count = 0; count < columnsArray.size(); count++) {
                            if (list[counter].equals(columnsArray.get(count).trim())) {
                                setImageArrayList(columnsArray.get(count).trim());
                            }
                        }
                    }
                }
            } else {
                setCheckedTrue();
            }
        } catch (Exception e) {
            Log.d("getDefaultData", "" + e);
        }
    }

    private void setCheckedTrue() {
        mScAddress.setChecked(true);
        mScContactNo.setChecked(true);
        mScDd.setChecked(true);
        mScLastUpdate.setChecked(true);
    }

    /**
     * Checks the switch whose English name matches. An empty or unknown name matches no case and
     * changes nothing.
     */
    private void setImageArrayList(String value) {
        String selectedValue = getSelectedValueInEnglish(value);
        switch (selectedValue) {
            case "Address":
                mScAddress.setChecked(true);
                break;
            case "Contact No.":
                mScContactNo.setChecked(true);
                break;
            case "Delivery Date":
                mScDd.setChecked(true);
                break;
            case "Last Updated Date":
                mScLastUpdate.setChecked(true);
                break;
        }
    }

    /**
     * Maps a label to an English key by position: the entry at index i of
     * purchase_order_list_config_array becomes columnListEng[i], so a label equal to the third
     * resource entry yields "Delivery Date". Returns an empty string when nothing matches. The
     * resource array must list the columns in this order, and a match beyond index 3 would throw
     * from columns.get.
     */
    private String getSelectedValueInEnglish(String value) {
        String selectedValue = "";
        String[] columnList = getResources().getStringArray(R.array.purchase_order_list_config_array);
        String[] columnListEng = new String[]{"Address", "Contact No.", "Delivery Date", "Last Updated Date"};
        ArrayList<String> columns = new ArrayList<>(Arrays.asList(columnListEng));
        for (int count = 0; count < columnList.length; count++) {
            if (value.equals(columnList[count])) {
                selectedValue = columns.get(count);
                break;
            }
        }
        return selectedValue;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        switch (id) {
            case R.id.btn_done:
                Bundle bundle = new Bundle();
                // The list is saved as its toString, for example "[Address, Contact No.]", which
                // is the form getDefaultData parses back.
                mShoppingCart.addDefaultDataTempForPurchaseOrderList(mSelectedIds.toString());
                bundle.putString("fromPurchaseOrderListConfig", "fromPurchaseOrderListConfig");
                // Opens the list screen with the marker bundle, then closes this dialog.
                mFragmentHelper.navigateView("Purchase Order List", bundle);
                dismiss();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The switch's displayed text, not its id, is what gets stored, so the saved values are
        // the labels exactly as the layout shows them.
        String selectedValue = compoundButton.getText().toString().trim();
        // The four known switches share one path, and changes from any other id are ignored.
        switch (compoundButton.getId()) {
            case R.id.switch_address:
                addSelectedId(isChecked, selectedValue);
                break;
            case R.id.switch_contact_no:
                addSelectedId(isChecked, selectedValue);
                break;
            case R.id.switch_dd:
                addSelectedId(isChecked, selectedValue);
                break;
            case R.id.switch_last_updated_date:
                addSelectedId(isChecked, selectedValue);
                break;
        }
    }

    /**
     * Does nothing until initVariable has created the list. A label already present is removed
     * only when its switch is unchecked. A new label is added only when checked and non-empty, so
     * this method never adds a duplicate or a blank.
     */
    public static void addSelectedId(boolean isChecked, String selectedValue) {
        try {
            if (mSelectedIds != null) {
                if (mSelectedIds.contains(selectedValue)) {
                    if (!isChecked) {
                        removeSelection(selectedValue);
                    }
                } else {
                    if (isChecked && !selectedValue.equals("") && !mSelectedIds.contains(selectedValue)) {
                        mSelectedIds.add(selectedValue);
                    }
                }
            }
        } catch (Exception e) {
            Log.d("addSelectedId", "" + e);
        }
    }

    /**
     * Removes entries equal to the given name. An empty list is skipped, and any failure is only
     * logged.
     */
    private static void removeSelection(String columnName) {
        try {
            int count;
            if (mSelectedIds.size() > 0) {
                for (count = 0; count < mSelectedIds.size(); count++) {
                    if (columnName.equals(mSelectedIds.get(count))) {
                        mSelectedIds.remove(count);
                    }
                }
            }
        } catch (Exception e) {
            Log.d("removeOrderSelection", "" + e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Record screen view hit
        Analytics.getInstance().trackScreenView("Purchase Order List");
    }
}
