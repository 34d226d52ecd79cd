/*
 * Form screen for creating, editing or deleting one product's commission: a product chosen in a
 * searchable spinner, a commission type of Fixed or Percent, and a numeric value. onCreateView
 * sets up the action bar, then loadCommProdView builds the type spinner, reads the arguments
 * bundle and decides what to show. A flag of "update" pre-fills the form and, when the product
 * already has a commission row, swaps the add button for update and delete. Add and update clicks
 * share validateForAdd, which checks the input and calls the database writer chosen by
 * isAddNewProduct; success shows a toast and pops the back stack.
 */
package com.elveren.sales_assistant.Core.Commission.View.Fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ProductCommission;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;
import java.util.Arrays;

public class FragmentAddManualCommission extends Fragment implements View.OnClickListener {
    ArrayAdapter<String> dataAdapter;
    /**
     * Static, so these views belong to whichever instance most recently ran initViews, and other
     * classes can reach them.
     */
    public static RelativeLayout rlCodeLayout;
    public static TextView tvProductName, tvProductCode;
    public EditText etCommValue;
    private View rootView;
    private Spinner spinnerCommType;
    private FragmentCommissionProductSearchableSpinner commProductSearchableSpinner;
    private Bundle bundle;
    private String productName, productCode;
    private Button btnAddCommProduct, btnDeleteCommProduct, btnUpdateCommProduct;
    private FragmentHelper objFragmentHelper;
    private DatabaseHandler objDatabaseHandler;
    private LinearLayout llCommValue, llProductName;
    private TextInputLayout txtCommValue;
    private NestedScrollView nestedScrollView;
    /**
     * Chooses between adding and updating when saving; it starts true and is cleared only when an
     * edited product is found in the commission table.
     */
    private boolean isAddNewProduct = true;
    private RelativeLayout rlCommNote;
    private TextView tvCommNote;
    /**
     * action holds the bundle's "flag" value; commId, commType and commValue are read from the
     * bundle only for "update".
     */
    private String action;
    private Integer commId;
    private String commType;
    private String commValue;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_comm_manual, container, false);
        setHasOptionsMenu(true);
        // The action bar is taken from MainActivity.instance rather than getActivity, so that
        // static must be set before this view is created.
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.manual_commission));
        FragmentHelper helper = new FragmentHelper(getActivity());
        helper.replaceHamburgerIcon(getActivity());
        initViews();
        loadCommProdView();
        return rootView;
    }

    /**
     * Order matters: the type adapter must exist before getBundleData looks up a position in it,
     * and the database handler must exist before bindContents queries it. showCommissionNote reads
     * the action and isAddNewProduct values set while the bundle is read.
     */
    private void loadCommProdView() {
        init();
        showDateDropDown();
        getBundleData();
        showCommissionNote();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.findItem(R.id.help_guide).setVisible(true);

        // Posted so it runs after the menu is laid out, when the help item's view can be found;
        // the long-click listener returns false, so it does not consume the press.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View menuItemView = MainActivity.instance.findViewById(R.id.help_guide);
                if (menuItemView != null) {
                    menuItemView.setOnLongClickListener(new View.OnLongClickListener() {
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
        int id = item.getItemId();
        // Returns true for every item, including ones not handled here.
        switch (id) {
            case R.id.help_guide: {
                Bundle bundle = new Bundle();
                bundle.putString("flag", "add_commission_guide");
                objFragmentHelper.navigateView("Help Document", bundle);
            }
            break;
        }
        return true;
    }


    private void showDateDropDown() {
        // The first entry is a prompt, at position 0, with Fixed at 1 and Percent at 2;
        // validateForAdd refuses to save while the selected label equals the select_comm_type
        // string.
        ArrayList<String> categoryList = new ArrayList<String>(Arrays.asList("Select Commission Type", "Fixed", "Percent"));
        setCommTypeSpinner(categoryList);
    }

    private void setCommTypeSpinner(ArrayList<String> categoryList) {
        // The listener only logs the label; the chosen type is read from the spinner again at save
        // time.
        spinnerCommType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // On selecting a spinner item
                String title = parent.getItemAtPosition(position).toString();
                Log.d("aa_comm_type", title + "");
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, categoryList);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerCommType.setAdapter(dataAdapter);
    }

    private void init() {
        initViews();
        initObjects();
    }

    private void initObjects() {
        objDatabaseHandler = new DatabaseHandler(getActivity());
        objFragmentHelper = new FragmentHelper(getActivity());
    }

    private void showCommissionNote() {
        try {
            // There are three outcomes. With no products at all, the general note is shown. With
            // products but none returned as having a product code, the commission note is shown.
            // Otherwise the form appears with the add button, or with update and delete when an
            // existing row is being edited. All buttons are hidden in both note cases.
            if (objDatabaseHandler.getAllProductCount() > 0) {
                ArrayList<Product> commProductList = objDatabaseHandler.getProductArrayListContainsProductCode();
                if (commProductList.size() == 0) {
                    String noteMsg = MainActivity.instance.getString(R.string.comm_note);
                    setVisibilityToNote(noteMsg);
                    btnUpdateCommProduct.setVisibility(View.GONE);
                    btnDeleteCommProduct.setVisibility(View.GONE);
                    btnAddCommProduct.setVisibility(View.GONE);
                } else {
                    if (action.equals("add") || isAddNewProduct) {
                        btnAddCommProduct.setVisibility(View.VISIBLE);
                        btnUpdateCommProduct.setVisibility(View.GONE);
                        btnDeleteCommProduct.setVisibility(View.GONE);
                    } else {
                        btnUpdateCommProduct.setVisibility(View.VISIBLE);
                        btnDeleteCommProduct.setVisibility(View.VISIBLE);
                        btnAddCommProduct.setVisibility(View.GONE);
                    }
                    nestedScrollView.setVisibility(View.VISIBLE);
                    rlCommNote.setVisibility(View.GONE);
                }
            } else {
                String noteMsg = MainActivity.instance.getString(R.string.note);
                setVisibilityToNote(noteMsg);
                btnUpdateCommProduct.setVisibility(View.GONE);
                btnDeleteCommProduct.setVisibility(View.GONE);
                btnAddCommProduct.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the form and shows the message in the note panel rather than as a toast.
     */
    private void setVisibilityToNote(String toastMsg) {
        tvCommNote.setText(toastMsg);
        btnAddCommProduct.setVisibility(View.GONE);
        nestedScrollView.setVisibility(View.GONE);
        rlCommNote.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        tvCommNote = (TextView) rootView.findViewById(R.id.note_view);
        nestedScrollView = (NestedScrollView) rootView.findViewById(R.id.nested_scrollview);
        rlCommNote = (RelativeLayout) rootView.findViewById(R.id.rl_comm_note);
        llCommValue = (LinearLayout) rootView.findViewById(R.id.ll_comm_value);
        llProductName = (LinearLayout) rootView.findViewById(R.id.ll_comm_product_name);
        txtCommValue = (TextInputLayout) rootView.findViewById(R.id.input_defined);
        rlCodeLayout = (RelativeLayout) rootView.findViewById(R.id.code_layout);
        tvProductCode = (TextView) rootView.findViewById(R.id.product_code_value);
        etCommValue = (EditText) rootView.findViewById(R.id.et_comm_value);
        btnAddCommProduct = (Button) rootView.findViewById(R.id.add_comm_product);
        btnUpdateCommProduct = (Button) rootView.findViewById(R.id.update_comm_product);
        btnDeleteCommProduct = (Button) rootView.findViewById(R.id.delete_comm_product);
        spinnerCommType = (Spinner) rootView.findViewById(R.id.spinner_comm_type);
        commProductSearchableSpinner = (FragmentCommissionProductSearchableSpinner) rootView.findViewById(R.id.spinner_comm_product);
        setClickListener();
    }

    private void setClickListener() {
        btnAddCommProduct.setOnClickListener(this);
        btnUpdateCommProduct.setOnClickListener(this);
        btnDeleteCommProduct.setOnClickListener(this);
    }

    private void getBundleData() {
        try {
            // Only a "flag" of "update" reads id, name, code, value and type; with any other flag
            // those fields stay null.
            if (getArguments() != null) {
                bundle = getArguments();
                if (bundle.containsKey("flag")) {
                    action = bundle.getString("flag");
                    if (action != null) {
                        if (action.equals("update")) {
                            commId = bundle.getInt("id");
                            productName = bundle.getString("name");
                            productCode = bundle.getString("code");
                            commValue = bundle.getString("value");
                            commType = bundle.getString("type");
                            bindContents();

                            if (commType != null) {
                                // Bundle types are lower case while the spinner labels are
                                // capitalised, so "percent" becomes "Percent" and selects position
                                // 2.
                                if (commType.equals("fixed")) commType = "Fixed";
                                else if (commType.equals("percent")) commType = "Percent";
                                int position = dataAdapter.getPosition(commType);
                                spinnerCommType.setSelection(position);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindContents() {
        try {
            if (action.equals("add")) {
                isAddNewProduct = true;
                setButtonsVisibility(View.VISIBLE, View.GONE);
            } else {
                // For an edit, shows the product in the spinner and locks it so the product cannot
                // be changed, fills the value and reveals the code row. It then asks the database
                // whether this product already has a commission row, which decides between the
                // update/delete buttons and the add button.
                Product product = new Product();
                product.setShortName(productName);
                product.setCode(productCode);
                tvProductCode.setText(productCode);
                commProductSearchableSpinner.getProductSearchableSpinner(product);
                commProductSearchableSpinner.setEnabled(false);
                // An empty value, or the literal text "null", leaves the field empty.
                if (commValue != null && !commValue.equals("") && !commValue.equals("null")) {
                    etCommValue.setText(commValue);
                } else {
                    etCommValue.setText("");
                }
                Log.d("aa_comm_Value", commValue + "");
                rlCodeLayout.setVisibility(View.VISIBLE);
                if (checkIsProductExist()) {
                    isAddNewProduct = false;
                    setButtonsVisibility(View.GONE, View.VISIBLE);
                } else {
                    isAddNewProduct = true;
                    setButtonsVisibility(View.VISIBLE, View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Boolean checkIsProductExist() {
        // Looks up by the trimmed code shown on screen and the product name taken from the bundle.
        Log.d("aa_checkd_ProductName", objDatabaseHandler.checkIfProductExistInProductCommissionTable(
                tvProductCode.getText().toString().trim(), productName) + "");
        return objDatabaseHandler.checkIfProductExistInProductCommissionTable(
                tvProductCode.getText().toString().trim(), productName);
    }

    /**
     * The first argument sets the add button; the second is shared by update and delete, which
     * always appear together.
     */
    private void setButtonsVisibility(int addVisibility, int updateVisibility) {
        btnAddCommProduct.setVisibility(addVisibility);
        btnDeleteCommProduct.setVisibility(updateVisibility);
        btnUpdateCommProduct.setVisibility(updateVisibility);
    }

    @Override
    public void onClick(View v) {
        // Add and update both go through validateForAdd, which decides which write runs; the
        // button pressed does not.
        switch (v.getId()) {
            case R.id.add_comm_product:
                validateForAdd();
                break;
            case R.id.update_comm_product:
                validateForAdd();
                break;
            case R.id.delete_comm_product:
                AlertDialog deleteConfirmationDialogBox = deleteProductConfirmation();
                deleteConfirmationDialogBox.show();
                break;
        }
    }

    /**
     * The row id is looked up from the bundle's name and code, so this deletes the row the screen
     * was opened for; a count above zero means success and closes the screen.
     */
    private void deleteCommissionProduct() {
        int id = objDatabaseHandler.getIdOfProductInProductComissionTable(productName, productCode);
        long rowDelete = objDatabaseHandler.deleteCommissionProduct(id);
        if (rowDelete > 0) {
            String toastMasg = getActivity().getString(R.string.product_deleted);
            backToPreviousPage(toastMasg);
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Checks run in order and stop at the first failure. A product code must be shown and a real
     * type chosen. The value must be non-empty, pass the Validator null check, not be a lone "."
     * and have at most one dot. For example, "12.5" has one dot and is saved, while "1.2.3" has
     * two and gets wrong_input_value. In update mode a save happens only when action is "update".
     */
    private void validateForAdd() {
        Validator objValidator = new Validator(getActivity());
        if (tvProductCode.getText().toString().trim().equals("")) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.not_selected_product_name), Toast.LENGTH_LONG).show();
        } else {
            if (spinnerCommType.getItemAtPosition(spinnerCommType.getSelectedItemPosition()).toString().equals(getString(R.string.select_comm_type))) {
                Toast.makeText(getActivity(), R.string.select_comm_type, Toast.LENGTH_LONG).show();
            } else if (objValidator.checkIsEmpty(etCommValue.getText().toString().trim(), R.string.empty_comm_value, txtCommValue)) {
                requestFocus(etCommValue);
            } else if (objValidator.checkIsNull(etCommValue.getText().toString().trim(), R.string.comm_value_null, txtCommValue)) {
                requestFocus(etCommValue);
            } else {
                // Compares the untrimmed text, so only an exact "." is caught here.
                if (etCommValue.getText().toString().equals(".")) {
                    Toast.makeText(getContext(), getActivity().getString(R.string.please_enter_valid_value), Toast.LENGTH_LONG).show();
                    return;
                }
                int dotCOunt = objFragmentHelper.getDotCount(etCommValue.getText().toString());
                if (dotCOunt > 0) {
                    if (objFragmentHelper.getDotCount(etCommValue.getText().toString()) == 1) {
                        if (isAddNewProduct) {
                            addCommissionProductToDb();
                        } else {
                            if (action.equals("update")) {
                                updateCommissionProductToDb();
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.wrong_input_value), Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (isAddNewProduct) {
                        addCommissionProductToDb();
                    } else {
                        if (action.equals("update")) {
                            updateCommissionProductToDb();
                        }
                    }
                }
            }
        }
    }

    private void requestFocus(View view) {
        // Sets the soft keyboard state to hidden only when the field actually took focus.
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    /**
     * Saves through the same addCommissionProductData call as adding, but the entry carries
     * commId; an empty failed-entries list means success.
     */
    private void updateCommissionProductToDb() {
        try {
            ArrayList<SetGetFailedEntries> failedEntriesArrayList;
            ProductCommission productCommission = new ProductCommission();
            productCommission.setId(commId);
            productCommission.setStatus(1);
            // The selected position indexes the adapter's current list, which after a search is
            // the filtered list, so the position and the name stay paired.
            productCommission.setProductName(commProductSearchableSpinner.commProductListAdapter.commProductList.get(
                    commProductSearchableSpinner.getSelectedItemPosition()).getShortName().trim());
            productCommission.setCode(tvProductCode.getText().toString());
            // Stores the capitalised spinner label such as "Fixed", not the lower-case form read
            // from the bundle.
            productCommission.setCommType(spinnerCommType.getItemAtPosition(spinnerCommType.getSelectedItemPosition()).toString());
            // Float.valueOf throws on text it cannot parse; the catch below prints the error and
            // nothing is saved.
            productCommission.setCommValue(Float.valueOf(etCommValue.getText().toString()));
            int dotCOunt = objFragmentHelper.getDotCount(etCommValue);
            if (dotCOunt == 1 || dotCOunt == 0) {
                productCommission.setCommValue(Float.valueOf(etCommValue.getText().toString()));
                ArrayList<ProductCommission> commissionList = new ArrayList<>();
                commissionList.add(productCommission);
                failedEntriesArrayList = new ArrayList<>();
                failedEntriesArrayList = objDatabaseHandler.addCommissionProductData(commissionList, failedEntriesArrayList);
                // Any failed entry shows the generic failed_msg, not the entry's own message.
                if (failedEntriesArrayList.size() == 0) {
                    Analytics.getInstance().trackEvent("Product Commission", "Update", "Add Product commission", 1L);
                    String toastMasg = getActivity().getString(R.string.product_data_updated);
                    backToPreviousPage(toastMasg);
                } else {
                    Toast.makeText(getActivity(), R.string.failed_msg, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getContext(), getActivity().getString(R.string.please_enter_valid_value), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one new commission entry with status 1 and no id, saves it and returns the failed
     * entries; on failure the first entry's error message is shown.
     */
    private ArrayList<SetGetFailedEntries> addCommissionProductToDb() {
        ArrayList<SetGetFailedEntries> failedEntries = new ArrayList<>();
        ArrayList<ProductCommission> commissionList = new ArrayList<>();
        try {
            ProductCommission productCommission = new ProductCommission();
            productCommission.setProductName(commProductSearchableSpinner.commProductListAdapter.commProductList.get(
                    commProductSearchableSpinner.getSelectedItemPosition()).getShortName().trim());
            productCommission.setCode(tvProductCode.getText().toString());
            productCommission.setStatus(1);
            productCommission.setCommType(spinnerCommType.getItemAtPosition(spinnerCommType.getSelectedItemPosition()).toString());
            // Rechecks the dot count on the field before parsing; two or more dots show
            // please_enter_valid_value.
            int dotCOunt = objFragmentHelper.getDotCount(etCommValue);
            if (dotCOunt == 1 || dotCOunt == 0) {
                productCommission.setCommValue(Float.valueOf(etCommValue.getText().toString()));
                commissionList.add(productCommission);
                failedEntries = objDatabaseHandler.addCommissionProductData(commissionList, failedEntries);
                if (failedEntries.size() == 0) {
                    Analytics.getInstance().trackEvent("Product Commission", "Add", "Add Product commission", 1L);
                    String toastMasg = getActivity().getString(R.string.product_comm_data_added);
                    backToPreviousPage(toastMasg);
                } else {
                    String errorMsg = failedEntries.get(0).getErrorMessage();
                    Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getContext(), getActivity().getString(R.string.please_enter_valid_value), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return failedEntries;
    }

    /**
     * The toast is shown first; the pop is skipped when the fragment is no longer attached to an
     * activity.
     */
    private void backToPreviousPage(String toastmsg) {
        Toast.makeText(getActivity(), toastmsg, Toast.LENGTH_LONG).show();
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        }

    }

    private AlertDialog deleteProductConfirmation() {
        AlertDialog alertDialog = null;
        alertDialog = new AlertDialog.Builder(getActivity())
                .setMessage(getActivity().getResources().getString(R.string.dialog_delete_text))
                .setIcon(getActivity().getResources().getDrawable(R.drawable.delete_1))
                .setPositiveButton(getActivity().getResources().getString(R.string.dialog_delete_header),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                deleteCommissionProduct();
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        // Not cancelable by the back button or an outside touch, so the dialog closes only through
        // its buttons; delete runs before the dialog is dismissed.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a screen view each time the fragment resumes.
        Analytics.getInstance().trackScreenView("Add Product commission");
    }
}
