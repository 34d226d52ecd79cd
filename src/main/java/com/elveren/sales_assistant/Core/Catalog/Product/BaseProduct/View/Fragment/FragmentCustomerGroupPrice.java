/*
 * Runs a full-screen dialog for adding and editing a product's tier prices, each made of a
 * customer group, a quantity and a price. Entries live in the static
 * FragmentNewProduct.groupPriceList, so this dialog and the product screen share one list.
 * onCreateView finds the views, creates the view models, wires the buttons, reads the arguments
 * into the form and draws the current list. The group spinner holds the stored customer groups
 * behind three fixed rows, and picking the second fixed row opens a small dialog for adding a new
 * group. The add button validates the form against the default rate and the special price, then
 * appends an entry or replaces the one being edited.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.CustomerGroupPrice;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.GroupName;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter.AdapterCustomerGroup;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter.GroupSpinnerAdapter;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class FragmentCustomerGroupPrice extends DialogFragment implements View.OnClickListener {
    private CustomerViewModel objCustomerViewModel;
    private Button btnOk, btnupdateTier;
    private EditText etTierQty, etTierPrice;
    private TextInputLayout inputQty, inputPrice;
    private FragmentHelper objFragmentHelper;
    private View rootView;
    private RecyclerView rvTierPrice;
    private AdapterCustomerGroup adapterCustomerGroup;
    private GroupSpinnerAdapter groupAdapter;
    private ImageView imgClose;
    /**
     * specialPrice and rateDefault arrive as strings in the arguments and are parsed with
     * Float.valueOf only when the add button is validated.
     */
    private String specialPrice;
    private String rateDefault;
    /**
     * Holds the "flag" argument: "from_fragment" opens the dialog for adding; any other value
     * opens it for editing.
     */
    private String isUpdate = null;
    /**
     * Together with customerGroup, productQty identifies the entry being edited. addTierPrice sets
     * both to null once that entry is replaced with the same group and quantity.
     */
    private String productQty;
    private String tierPrice;
    private String productCode;
    private String name;
    private ArrayList<GroupName> customerGroupList;
    private String customerGroup;
    private Spinner customerGroupSpinner;
    private String customerGroupName;
    private Integer groupNameId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The steps run in this order because getBundleData fills the form and builds the spinner,
        // which needs the views and the view model, and setAdapter needs rateDefault from the
        // arguments.
        rootView = inflater.inflate(R.layout.dialog_customer_group_price, container, false);
        // Remove the dialog title
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        initializeVariables();
        initObjects();
        initView();
        onClick();
        getBundleData();
        setAdapter();
        return rootView;
    }

    /**
     * The list is drawn only when it already has entries; an empty list leaves the RecyclerView
     * without an adapter.
     */
    private void setAdapter() {
        if(FragmentNewProduct.groupPriceList.size()>0) {
            setGroupPriceAdapter(FragmentNewProduct.groupPriceList, rvTierPrice, rateDefault);
        }
    }

    private void initView() {
        customerGroupList=new ArrayList<GroupName>();
    }

    private void initObjects() {
        objCustomerViewModel = new CustomerViewModel(getActivity());
        objFragmentHelper = new FragmentHelper(getActivity());
    }

    /**
     * Any exception raised here or in setData is printed and swallowed, so the dialog still opens
     * with whatever fields were set before it.
     */
    private void getBundleData() {
        try {
            Bundle bundle = this.getArguments();
            if (bundle != null) {
                isUpdate = bundle.getString("flag");
                customerGroup = bundle.getString("customer_group");
                productQty = bundle.getString("product_qty");
                tierPrice= bundle.getString("tier_price");
                productCode= bundle.getString("product_code");
                rateDefault= bundle.getString("rate_default");
                specialPrice= bundle.getString("price_special");
                name= bundle.getString("name");
            }
            setData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setData() {
        etTierQty.setText(productQty);
        etTierPrice.setText(tierPrice);

        // In add mode the spinner keeps its first row. In edit mode the button reads update and
        // the spinner is moved to the edited group.
        if (isUpdate.equals("from_fragment")) {
            bindGroupNameSpinner(customerGroupSpinner);
        }else {
            btnupdateTier.setText(getResources().getString(R.string.update));
            bindGroupNameSpinner(customerGroupSpinner);
            customerGroupSpinner.setSelection(getIndex(customerGroup));
        }
    }
    /**
     * Scans every row and keeps the last match, so the result is 0 when nothing matches. Example:
     * with rows [fixed 1, fixed 2, fixed 3, Retail, Wholesale], "wholesale" gives 4 because the
     * match ignores case, and "Gold" gives 0. The first fixed row sits at index 0, so its own test
     * only ever sets index to 0.
     */
    public int getIndex(String groupName) {
        int index =0;
         for (int counter = 0; counter < customerGroupList.size(); counter++) {
            if (customerGroupList.get(counter).getGroupName().equals(getResources().getString(R.string.customer_group_item1))) {
                index = counter;
            } else if (customerGroupList.get(counter).getGroupName().equalsIgnoreCase(groupName)) {
                index = counter;
            }
        }
        return index;
    }

    /**
     * Reloads the groups from the customer view model on every call and puts the three fixed rows
     * in front, so stored groups start at index 3. customerGroupName and groupNameId are set only
     * by this listener, and addTierPriceData reads them.
     */
    private void bindGroupNameSpinner(Spinner customerGroupSpinner) {
        try {
            customerGroupList = new ArrayList<GroupName>();
            customerGroupList = objCustomerViewModel.getAllCustomerGroup();

            GroupName groupName=new GroupName();
            groupName.setGroupName(getResources().getString(R.string.customer_group_item1));
            customerGroupList.add(0,groupName);
            GroupName groupName1=new GroupName();
            groupName1.setGroupName(getResources().getString(R.string.customer_group_item2));
            customerGroupList.add(1,groupName1);
            GroupName groupName2=new GroupName();
            groupName2.setGroupName(getResources().getString(R.string.customer_group_item6));
            customerGroupList.add(2,groupName2);

            // The spinner adapter is built on MainActivity.instance rather than on this fragment's
            // activity.
            customerGroupSpinner.setAdapter(groupAdapter = new GroupSpinnerAdapter(MainActivity.instance, R.layout.shipping_list, customerGroupList));

            customerGroupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                    // The item is read from the spinner's current selection, not from the position
                    // passed in.
                    GroupName selectedValue = (GroupName) customerGroupSpinner.getItemAtPosition(customerGroupSpinner.getSelectedItemPosition());
                    customerGroupName = selectedValue.getGroupName();
                    groupNameId = selectedValue.getGroupNameId();

                    Log.d("groupNameID", ":" + String.valueOf(groupNameId));

                    // Picking the second fixed row opens the add-group dialog. That row stays
                    // selected until addCustomerGroup selects the new group, and addTierPriceData
                    // refuses it.
                    if (customerGroupName.equals(getResources().getString(R.string.customer_group_item2))) {

                        showCustomerGroupDialog(customerGroupSpinner);
                    }


                }

                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog ignores outside touches and the back key, so it closes only through Close or
     * Submit. Submit passes the trimmed text on and closes the dialog, whatever addCustomerGroup
     * does with it.
     */
    private void showCustomerGroupDialog(final Spinner customerGroupSpinner) {

        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_new_customer_group);

        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView tvSubmit = (TextView) dialog.findViewById(R.id.submit_customer_grp);
        TextView tvClose = (TextView) dialog.findViewById(R.id.close_customer_grp);
        final EditText etCustomerGroup = (EditText) dialog.findViewById(R.id.et_customer_group);

        tvClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String customerGroup = etCustomerGroup.getText().toString().trim();
                addCustomerGroup(customerGroup,customerGroupSpinner);
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * Blank names do nothing. A name that already exists shows a toast and leaves rowID at 0, so
     * the spinner is not rebuilt. A positive row id rebuilds the spinner and selects the new group
     * by name: adding "Gold" to the list in the getIndex example puts it at index 5 if the view
     * model returns it last.
     */
    private void addCustomerGroup(String customerGroup, Spinner customerGroupSpinner) {

        if (!customerGroup.equals("")) {
            long rowID = 0;
            Boolean isExist = objCustomerViewModel.checkIfExistInCustomerGroupTable(customerGroup);
            if (!isExist) {

                rowID = objCustomerViewModel.addCustomerGroupData(customerGroup);

            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.customer_group_exists), Toast.LENGTH_LONG).show();
            }
            if (rowID > 0) {
                bindGroupNameSpinner(customerGroupSpinner);
                customerGroupSpinner.setSelection(getIndex(customerGroup));
            }
        }
    }



    private void onClick() {
        imgClose.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        btnupdateTier.setOnClickListener(this);
    }

    /**
     * The window is stretched to fill the screen here because getDialog() has a window by the time
     * onStart runs.
     */
    @Override
    public void onStart() {
        super.onStart();
        android.app.Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    private void initializeVariables() {
        customerGroupSpinner=(Spinner)rootView.findViewById(R.id.customer_group_spinner);
        btnupdateTier = (Button) rootView.findViewById(R.id.btn_add_tier_price);
        etTierQty = (EditText) rootView.findViewById(R.id.et_tier_qty);
        etTierPrice = (EditText) rootView.findViewById(R.id.et_tier_price);
        rvTierPrice = (RecyclerView) rootView.findViewById(R.id.rv_tier_price);
        btnOk = (Button) rootView.findViewById(R.id.btn_ok_tier);
        inputQty = (TextInputLayout) rootView.findViewById(R.id.input_tier_qty);
        inputPrice = (TextInputLayout) rootView.findViewById(R.id.input_tier_price);
        imgClose = (ImageView) rootView.findViewById(R.id.img_close);
    }

    @Override
    public void onClick(View v) {
        // The add or update button runs the validation; the OK button and the close icon only
        // dismiss the dialog.
        switch (v.getId()) {
            case R.id.btn_add_tier_price:
                addTierPriceData();
                break;
            case R.id.btn_ok_tier:
                dismiss();
                break;
            case R.id.img_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in order and stop at the first failure. Example with rateDefault "100" and
     * specialPrice "80": a tier price of 90 is below the default but not below the special price,
     * so only the special-price toast appears; 70 passes both and reaches addTierPrice. With no
     * special price, any price below 100 is accepted. An empty quantity is allowed and later
     * stored as 1.
     */
    private void addTierPriceData() {
        Validator objValidator = new Validator(getActivity());

        // Both placeholder rows, the first fixed row and the add-new row, are refused as a
        // customer group.
        if (customerGroupName.equals(getResources().getString(R.string.customer_group_item1)) || customerGroupName.equals(getResources().getString(R.string.customer_group_item2))) {
            Toast.makeText(getActivity(), getResources().getString(R.string.empty_customer_group), Toast.LENGTH_SHORT).show();
        } else if (objValidator.checkIsEmpty(etTierPrice.getText().toString().trim(), R.string.enter_tier_price, inputPrice)) {
            requestFocus(etTierPrice);
        } else if (customerGroupName.equals(getResources().getString(R.string.customer_group_item1))) {
            Toast.makeText(getActivity(), getResources().getString(R.string.empty_customer_group), Toast.LENGTH_SHORT).show();
        } else if (etTierQty.getText().toString().equals(".")) {
            Toast.makeText(getActivity(), getResources().getString(R.string.valid_qty), Toast.LENGTH_SHORT).show();
        } else if (etTierPrice.getText().toString().equals(".")) {
            Toast.makeText(getActivity(), getResources().getString(R.string.valid_tier_price), Toast.LENGTH_SHORT).show();
        } else {
            // Only inputs for which getDotCount returns 0 or 1 go on; otherwise a price or
            // quantity toast is shown.
            int counterQty = objFragmentHelper.getDotCount(etTierQty);
            int counter = objFragmentHelper.getDotCount(etTierPrice);
            if (counter == 1 || counter == 0) {
                if (counterQty == 1 || counterQty == 0) {
                    if (etTierPrice.getText().toString().trim().equals("0")) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.valid_tier_price), Toast.LENGTH_SHORT).show();
                    } else if (etTierQty.getText().toString().trim().equals("0")) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.valid_qty), Toast.LENGTH_SHORT).show();
                    } else {
                        // Both sides are parsed as Float, so a price equal to the default rate is
                        // refused.
                        if (Float.valueOf(etTierPrice.getText().toString().trim()) < Float.valueOf(rateDefault)) {
                            if (specialPrice != null && !specialPrice.equals("")) {

                                if (Float.valueOf(etTierPrice.getText().toString().trim()) < Float.valueOf(specialPrice)) {


                                    addTierPrice();

                                } else {
                                    Toast.makeText(getActivity(), getResources().getString(R.string.tier_price_greater_special_price), Toast.LENGTH_SHORT).show();
                                }
                            } else {

                                addTierPrice();
                            }

                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.tier_price_greater), Toast.LENGTH_SHORT).show();
                        }
                        // The list is redrawn after every attempt that passes the format checks,
                        // even when a price toast was shown instead of adding.
                        if(FragmentNewProduct.groupPriceList.size()>0) {
                            setGroupPriceAdapter(FragmentNewProduct.groupPriceList, rvTierPrice, rateDefault);
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.valid_qty), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.valid_tier_price), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Takes one of three paths. With an empty list it appends the form as a new entry. Otherwise a
     * clash with another row is refused first; then the edited entry is removed and replaced if it
     * is found. If it is not found, the form is appended unless the same group and quantity
     * already exist. Example: editing ("Retail", 5) to ("Wholesale", 5) removes the old row and
     * appends the new one, while editing it to ("Retail", 10) when ("Retail", 10) exists is
     * refused.
     */
    private void addTierPrice() {
        try {

                CustomerGroupPrice customerGroupPrice = new CustomerGroupPrice();
                Boolean isDuplicate;
                boolean exist = false;

                if(FragmentNewProduct.groupPriceList.size()>0){
                    // In edit mode a new group and quantity pair held by another row is refused
                    String newQty = etTierQty.getText().toString().trim().equals("") ? String.valueOf((long)(1)) : etTierQty.getText().toString().trim();
                    // The check is skipped in add mode, where customerGroup is null, and when the
                    // group and quantity are unchanged, because then the only match is the entry
                    // being edited.
                    if(customerGroup!=null && productQty!=null
                            && !(customerGroup.equals(customerGroupName) && Double.parseDouble(productQty)==Double.parseDouble(newQty))
                            && isExist(customerGroupName,newQty)){
                        Toast.makeText(getActivity(), getResources().getString(R.string.unique_group_qty), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Replace the entry being edited, if it is still in the list
                    for(int rowCount=0;rowCount<FragmentNewProduct.groupPriceList.size();rowCount++){

                         // When customerGroup is null this equals test fails for each row, so
                         // Long.parseLong(productQty) is never reached and nothing is removed.
                         if(FragmentNewProduct.groupPriceList.get(rowCount).getCustomerGroup().equals(customerGroup)&&FragmentNewProduct.groupPriceList.get(rowCount).getProductQty()==Long.parseLong(productQty)){

                             if(customerGroup.equals(customerGroupName)){

                                 // Only an unchanged quantity clears the edit fields, so later
                                 // adds in this dialog are treated as plain adds. The text is
                                 // compared as written: "5" and "05" count as different.
                                 if(productQty.equals(etTierQty.getText().toString().trim())){
                                     customerGroup=null;
                                     productQty=null;
                                     exist=true;
                                     FragmentNewProduct.groupPriceList.remove(rowCount);
                                 }else{
                                     exist=true;
                                     FragmentNewProduct.groupPriceList.remove(rowCount);
                                 }
                             }else{
                                 exist=true;
                                 FragmentNewProduct.groupPriceList.remove(rowCount);
                             }

                         }else{
                             if(customerGroup==null&&productQty==null){
                                 exist=false;
                             }
                         }
                    }
                    // exist means a row was just replaced. A clash with another row was already
                    // refused before the loop.
                    if(exist) {

                        // The replacing entry takes its group, group id and price from the form,
                        // and its short name and product code from the arguments.
                        customerGroupPrice.setShortName(name);
                        customerGroupPrice.setCustomerGroup(customerGroupName);
                        customerGroupPrice.setProductCode(productCode);
                        customerGroupPrice.setGroupNameId(groupNameId);
                        if (etTierQty.getText().toString().trim().equals(""))
                            customerGroupPrice.setProductQty((long) (1));
                        else
                            customerGroupPrice.setProductQty(Long.parseLong(etTierQty.getText().toString().trim()));
                        customerGroupPrice.setTierPrice(Double.parseDouble(etTierPrice.getText().toString().trim()));
                        Analytics.getInstance().trackEvent("Products", "Add", "Add Tier Price", 1);

                        FragmentNewProduct.groupPriceList.add(customerGroupPrice);
                        resetDialogData(customerGroupSpinner, etTierPrice, etTierQty);
                    }else{

                        // No entry was replaced, so the group and quantity must not match any row
                        // already in the list; a duplicate is refused and the form is cleared.
                        if (etTierQty.getText().toString().trim().equals(""))
                            isDuplicate=isExist(customerGroupName,String.valueOf((long)(1)));

                        else
                            isDuplicate=isExist(customerGroupName,etTierQty.getText().toString().trim());

                        if(isDuplicate){
                            Toast.makeText(getActivity(), getResources().getString(R.string.unique_group_qty), Toast.LENGTH_SHORT).show();
                            resetDialogData(customerGroupSpinner, etTierPrice, etTierQty);
                        }else {

                            customerGroupPrice.setShortName(name);
                            customerGroupPrice.setCustomerGroup(customerGroupName);
                            customerGroupPrice.setProductCode(productCode);
                            customerGroupPrice.setGroupNameId(groupNameId);
                            if (etTierQty.getText().toString().trim().equals(""))
                                customerGroupPrice.setProductQty((long) (1));
                            else
                                customerGroupPrice.setProductQty(Long.parseLong(etTierQty.getText().toString().trim()));
                            customerGroupPrice.setTierPrice(Double.parseDouble(etTierPrice.getText().toString().trim()));
                            Analytics.getInstance().trackEvent("Products", "Add", "Add Tier Price", 1);

                            FragmentNewProduct.groupPriceList.add(customerGroupPrice);
                            resetDialogData(customerGroupSpinner, etTierPrice, etTierQty);
                        }
                    }

                }else{

                    // An empty list has nothing to clash with, so the form is appended without a
                    // duplicate check.
                    customerGroupPrice.setShortName(name);
                    customerGroupPrice.setCustomerGroup(customerGroupName);
                    customerGroupPrice.setProductCode(productCode);
                    customerGroupPrice.setGroupNameId(groupNameId);
                    if (etTierQty.getText().toString().trim().equals(""))
                        customerGroupPrice.setProductQty((long) (1));
                    else
                        customerGroupPrice.setProductQty(Long.parseLong(etTierQty.getText().toString().trim()));
                    customerGroupPrice.setTierPrice(Double.parseDouble(etTierPrice.getText().toString().trim()));
                    Analytics.getInstance().trackEvent("Products", "Add", "Add Tier Price", 1);

                    FragmentNewProduct.groupPriceList.add(customerGroupPrice);
                    resetDialogData(customerGroupSpinner, etTierPrice, etTierQty);
                }



        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the whole list and compares the stored long quantity with the parsed double. Example:
     * "10" matches a row with quantity 10, while "10.5" matches none. A quantity that is not a
     * number throws NumberFormatException to the caller.
     */
    private Boolean isExist(String customerGroupName, String qty) {
        boolean isExist=false;
        for (int count = 0; count < FragmentNewProduct.groupPriceList.size(); count++) {


            if (FragmentNewProduct.groupPriceList.get(count).getCustomerGroup().equals(customerGroupName) && FragmentNewProduct.groupPriceList.get(count).getProductQty()==Double.parseDouble(qty)) {
                isExist= true;
            }


        }
        return isExist;
    }

    /**
     * Moves the spinner back to the first fixed row, clears both fields and sets the button back
     * to add, so an edit ends in add mode.
     */
    private void resetDialogData(Spinner customerGroupSpinner, EditText etTierPrice, EditText etTierQty) {
        customerGroupSpinner.setSelection(0);
        etTierPrice.setText("");
        etTierQty.setText("");
        btnupdateTier.setText(getResources().getString(R.string.add));
    }

    /**
     * Each call builds a new layout manager and adapter around the shared list, instead of
     * notifying the existing adapter. The fragment is handed to the adapter as its last argument.
     */
    private void setGroupPriceAdapter(ArrayList<CustomerGroupPrice> groupPriceList, RecyclerView rvTierPrice, String rateDefault) {

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rvTierPrice.setLayoutManager(mLayoutManager);
        rvTierPrice.setItemAnimator(new DefaultItemAnimator());
        rvTierPrice.setAdapter(adapterCustomerGroup = new AdapterCustomerGroup(getActivity(), groupPriceList,rateDefault,this));

    }

    /**
     * The soft keyboard is set to hidden on the main activity's window only when the view accepts
     * focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            MainActivity.instance.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }
    /**
     * A screen view is tracked on every resume, not just the first.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Set screen name.

        Analytics.getInstance().trackScreenView("Add Tier Price");
    }
}
