/*
 * Dialog in which the user switches each sales order list column on or off. Each switch's text is
 * collected in the static mSelectedIds list through addSelectedId and removeSelection. On start
 * the saved selection string from ShoppingCart is parsed and the matching switches are checked.
 * Because the listeners are attached before that, these checks also fill mSelectedIds. Done saves
 * the list's toString() form back into ShoppingCart, opens "Sales Order List" with a marker bundle
 * and closes the dialog.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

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

/**
 * Dialog used to choose which columns are shown in the sales order list.
 */
public class FragmentSalesOrderListConfig extends DialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    //Buttons
    private Button mBtnDone;

    //SwitchCompat
    private SwitchCompat mScAddress, mScContactNo, mScStatus, mScTotalAmount, mScDd, mScLastUpdate;

    //Variable
    private String mColumns;
    /**
     * This list is static, so it is shared by every instance and reachable through addSelectedId
     * from outside the dialog; initVariable replaces it with an empty list each time the dialog's
     * view is created.
     */
    public static ArrayList<String> mSelectedIds;
    
    //ArrayList
    private ArrayList<OrderAdapter> mOrderAdapters;

    //ViewModel
    private OrderViewModel mOrderViewModel;
    private SettingViewModel mObjSettingViewModel;

    //Configration
    private SetGetConfig mConfigurationData = null;
    
    //Views
    private View mRootView;
    //Class object
    private ShoppingCart mShoppingCart;
    private FragmentHelper mFragmentHelper;
    private Product mProductList;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.dialog_sales_order_list_setting, container, false);
        // Requesting no title here means the window feature is set before the dialog's content is
        // attached.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        onCreate();
        return mRootView;
    }

    /**
     * This method is used to initialize all operation which will be need on start of the dialog
     */
    private void onCreate() {
        //All required initialztion
        init();
        //All listener
        setClickListener();
        //Getting default select value
        getDefaultData();
    }

    /**
     * This method is used to initialze all fiels/object
     */
    private void init() {
        // Objects, variables and then views are set up in this order; setClickListener and
        // getDefaultData rely on the switches assigned in initView.
        initObjects();
        initVariable();
        initView();
       
    }
    
    /**
     * This method is used to initialze all views
     */
    private void initView() {
        //Button
        initButton();
        //Switch compact
        initSwitchCompact();
        //LinearLayout
        initLinearLayout();
        
        
    }

    /**
     * This method is used to initialze Switch compact
     */
    private void initSwitchCompact() {
        mScAddress = (SwitchCompat) mRootView.findViewById(R.id.switch_address);
        mScContactNo = (SwitchCompat) mRootView.findViewById(R.id.switch_contact_no);
        mScTotalAmount = (SwitchCompat) mRootView.findViewById(R.id.switch_total_amount);
        mScStatus = (SwitchCompat) mRootView.findViewById(R.id.switch_status);
        mScDd = (SwitchCompat) mRootView.findViewById(R.id.switch_dd);
        mScLastUpdate = (SwitchCompat) mRootView.findViewById(R.id.switch_last_updated_date);
    }

    /**
     * This method is used to initialze LinerLayout
     */
    private void initLinearLayout() {

    }

    /**
     * This method is used to initialze button
     */
    private void initButton() {
        mBtnDone = (Button) mRootView.findViewById(R.id.btn_done);
    }

    /**
     * This method is used to initialze all objects
     */
    private void initObjects() {
        mFragmentHelper = new FragmentHelper(getActivity());
        mShoppingCart = new ShoppingCart(MainActivity.instance);
        mObjSettingViewModel = new SettingViewModel(getActivity());
        mConfigurationData = new SetGetConfig();
        // The new SetGetConfig is replaced straight away by whatever the settings view model
        // returns.
        mConfigurationData = mObjSettingViewModel.get();

    }

    /**
     * This method is used to initialze all variable
     */
    private void initVariable() {
        mSelectedIds = new ArrayList<String>();
    }
    
    /**
     * This method is used to add click listener to view
     */
    private void setClickListener() {
        // Listeners are attached before getDefaultData runs, so each setChecked(true) that changes
        // a switch's state fires onCheckedChanged and adds that switch's text to mSelectedIds.
        mScAddress.setOnCheckedChangeListener(this);
        mScContactNo.setOnCheckedChangeListener(this);
        mScStatus.setOnCheckedChangeListener(this);
        mScTotalAmount.setOnCheckedChangeListener(this);
        mScDd.setOnCheckedChangeListener(this);
        mScLastUpdate.setOnCheckedChangeListener(this);
        mBtnDone.setOnClickListener(this);
    }

    /**
     * This method is used to get default select column name
     */
    private void getDefaultData() {
        try {
            // The saved value is the toString() form written by onClick, for example "[Address,
            // Status]"; if it is null, equals throws and the catch block only logs it.
            mColumns = mShoppingCart.getDefaultDataTempForSalesOrderList();

            String[] arrayread = null;
            // An empty string means nothing was ever saved, so every switch is turned on; a saved
            // "[]" instead becomes empty after the brackets are stripped and leaves every switch
            // off.
            if (!mColumns.equals("")) {
                // Example: "[Address, Status]" becomes "Address, Status", which split(",") turns
                // into "Address" and " Status"; trim removes the leading space before the compare.
                String mListItems = mColumns.replace("[", "").replace("]", "");
                if (!mListItems.equals("")) {
                    // A saved name is acted on only if it also appears in the
                    // sales_order_list_array resource, and names not found there are ignored.
                    String[] list = getActivity().getResources().getStringArray(R.array.sales_order_list_array);
                    for (int counter = 0; counter < list.length; counter++) {

                        arrayread = mListItems.split(",");
                        ArrayList<String> columnsArray = new ArrayList<String>(Arrays.asList(arrayread));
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

    /**
     * This method is used to set checked true on all component
     */
    private void setCheckedTrue() {
        mScAddress.setChecked(true);
        mScContactNo.setChecked(true);
        mScStatus.setChecked(true);
        mScTotalAmount.setChecked(true);
        mScDd.setChecked(true);
        mScLastUpdate.setChecked(true);
    }

    /**
     * This method is used to set true and false to switch compact
     */
    private void setImageArrayList(String value) {
        // Names are mapped to fixed English keys first, so the switch cases below work whatever
        // language the resource strings are in.
        String selectedValue = getSelectedValueInEnglish(value);
        switch (selectedValue) {
            case "Address": {
                mScAddress.setChecked(true);
                break;
            }
            case "Contact No.": {
                mScContactNo.setChecked(true);
                break;
            }
            case "Status": {
                mScStatus.setChecked(true);
                break;
            }
            case "Total Amount": {
                mScTotalAmount.setChecked(true);
                break;
            }
            case "Delivery Date": {
                mScDd.setChecked(true);
                break;
            }
            case "Last Updated Date": {
                mScLastUpdate.setChecked(true);
                break;
            }
            default:
                break;
        }

    }

    /**
     * This method is used to get is english value
     */
    private String getSelectedValueInEnglish(String value) {
        String selectedValue = "";
        String columnList[] = getResources().getStringArray(R.array.sales_order_list_config_array);
        // These keys are matched to sales_order_list_config_array by position, so the two must
        // list the columns in the same order.
        ArrayList<String> columns = new ArrayList<>(Arrays.asList("Address", "Contact No.", "Status", "Total Amount", "Delivery Date", "Last Updated Date"));
        for (int count = 0; count < columnList.length; count++) {
            if (value.equals(columnList[count])) {
                // If no resource entry equals the value, "" is returned and setImageArrayList
                // falls to its default case, leaving every switch unchanged.
                selectedValue = columns.get(count);
                break;
            }
        }
        return selectedValue;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_done: {
                Bundle bundle = new Bundle();
                // The list is saved as its toString() text, which is the bracketed,
                // comma-separated format getDefaultData parses.
                mShoppingCart.addDefaultDataTempForSalesOrderList(mSelectedIds.toString());
                bundle.putString("fromSalesOrderListConfig", "fromSalesOrderListConfig");
                // The bundle's "fromSalesOrderListConfig" entry lets the list screen know it was
                // opened from this dialog.
                mFragmentHelper.navigateView("Sales Order List",bundle);
                dismiss();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The switch's visible text, not its id, is what gets stored, so saved values follow the
        // displayed strings.
        String selectedValue = compoundButton.getText().toString().trim();
        switch (compoundButton.getId()) {
            case R.id.switch_address: {
                addSelectedId(isChecked,selectedValue);
                break;
            }
            case R.id.switch_contact_no: {
                addSelectedId(isChecked,selectedValue);
                break;
            }
            case R.id.switch_dd: {
                addSelectedId(isChecked,selectedValue);
                break;
            }
            case R.id.switch_last_updated_date: {
                addSelectedId(isChecked,selectedValue);
                break;
            }
            case R.id.switch_status: {
                addSelectedId(isChecked,selectedValue);
                break;
            }
            case R.id.switch_total_amount: {
                addSelectedId(isChecked,selectedValue);
                break;
            }
            default:break;
        }
    }

    /**
     * This method is used to add selected id into array
     * @param isChecked
     * @param selectedValue
     */
    public static void addSelectedId(boolean isChecked, String selectedValue) {
        try {
            // Calls made before initVariable has created the list do nothing.
            if (mSelectedIds != null){
                if (mSelectedIds.contains(selectedValue))
                {
                    if (!isChecked) {
                        removeSelection(selectedValue);
                    }
                } else {
                    // Empty text is never stored, and the contains check keeps each column name in
                    // the list at most once.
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
     * This method is used to remove seleected column name from array list
     * @param columnName
     */
    private static void removeSelection(String columnName) {
        try {
            // Every position whose entry equals the column name is removed, and because
            // addSelectedId rejects duplicates there is normally only one.
            if (mSelectedIds.size() > 0) {
                for (int count = 0; count < mSelectedIds.size(); count++) {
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
        // The screen view is reported on every resume, not only the first time the dialog is
        // shown.
        super.onResume();
        // Send screen view
        Analytics.getInstance().trackScreenView("Order SalesOrder List Config");
    }

} //End of class
