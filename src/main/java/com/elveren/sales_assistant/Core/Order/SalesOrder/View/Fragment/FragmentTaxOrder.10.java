package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter.TaxClassSpinnerAdapter;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetCurrency;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClass;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClassRate;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.TaxAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;
import java.text.DecimalFormat;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order-level tax picker. The tax spinner lists three fixed rows (hint, no tax, enter tax) and
 * then the stored rates. The tax class spinner lists two fixed rows and then the stored classes.
 * Code that looks up rows by index depends on these fixed rows staying at the front.
 */
public class FragmentTaxOrder extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
    ShoppingCart objShoppingCart;
    private Spinner spinnerTax;
    private View view;
    private ArrayList<TaxClassRate> taxList;
    private SetGetCurrency activeCurrency;
    private TaxAdapter taxAdapter;
    private ProductViewModel objProductViewModel;
    private OrderViewModel objOrderViewModel;

    public ImageView btnTaxCancel;
    public EditText etTaxDescription;
    public EditText etTaxPercentValue;
    public Spinner taxClassSpinner;
    public TextView tvTaxClose;
    public TextView tvTaxSubmit;
    public TextInputLayout txtTaxDescription;
    public TextInputLayout txtTaxPercentage;

    private ArrayList<TaxClass> taxClassList;
    private TaxClassSpinnerAdapter taxClassAdapter;
    private String taxClassName, string;
    private Integer taxClassId;
    private ArrayList<TaxClassRate> orderBasedTaxList;
    private Order order;

    /**
     * Builds an order-based copy of a rate and appends it to orderBasedTaxList. Total and per-item
     * price both hold taxAmount. Either placeholder class name is stored as an empty class name
     * and id, so no class is linked.
     */
    private void bindDataInOrderBasedTaxList(TaxClassRate s, String taxAmount) {
        TaxClassRate objTaxClassRate = new TaxClassRate();
        objTaxClassRate.setTaxName(s.getTaxName());
        objTaxClassRate.setTaxRate(s.getTaxRate());
        objTaxClassRate.setTotalTaxPrice(taxAmount);
        objTaxClassRate.setTaxPrice(taxAmount);
        if (s.getTaxClassName().equals(getActivity().getString(R.string.class_spinner_item1)) ||
                s.getTaxClassName().equals(getActivity().getString(R.string.class_spinner_item2))) {
            objTaxClassRate.setTaxClassName("");
            objTaxClassRate.setTaxClassId("");
        } else {
            objTaxClassRate.setTaxClassName(s.getTaxClassName());
            objTaxClassRate.setTaxClassId(String.valueOf(s.getTaxClassId()));
        }
        objTaxClassRate.setCountryCode("");
        objTaxClassRate.setRegionCode("");
        objTaxClassRate.setPostCode("");
        objTaxClassRate.setPriority("");
        objTaxClassRate.setCity("");
        objTaxClassRate.setProductCode("");
        objTaxClassRate.setFlag("total_tax_price");
        orderBasedTaxList.add(objTaxClassRate);
    }

    /**
     * Dialog for entering a new tax rate. It cannot be cancelled by back or an outside touch, so
     * only the cancel, close and submit handlers dismiss it.
     */
    private void showOrderTaxDialog() {
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_new_tax);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initTaxVariables(dialog);
        bindTaxClassSpinner(taxClassSpinner);
        btnTaxCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // Puts the tax spinner back on its hint row so the row that opened this dialog is
                // not left selected.
                spinnerTax.setSelection(0);
                dialog.dismiss();
            }
        });

        tvTaxClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                spinnerTax.setSelection(0);
                dialog.dismiss();
            }
        });

        tvTaxSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Validator validator = new Validator(getActivity());
                if (validator.checkIsEmpty(etTaxDescription.getText().toString().trim(), R.string.please_enter_new_tax, txtTaxDescription)) {
                    requestFocus(etTaxDescription);
                } else if (validator.checkIsEmpty(etTaxPercentValue.getText().toString().trim(), R.string.please_enter_new_percent, txtTaxPercentage)) {
                    requestFocus(etTaxPercentValue);
                } else {
                    ArrayList<TaxClassRate> taxclassRateList = new ArrayList<>();
                    TaxClassRate objTaxClassRate = new TaxClassRate();
                    objTaxClassRate.setTaxName(etTaxDescription.getText().toString().trim());
                    String taxValue = etTaxPercentValue.getText().toString().trim();
                    // Only values with a dot are reformatted, using the default locale's pattern
                    // with at most three fraction digits. For example, "12.50" becomes "12.5",
                    // "5.0" becomes "5" and "7.12345" becomes "7.123". Values without a dot, such
                    // as "12", are kept as typed.
                    if (!taxValue.equals("") && taxValue.contains(".")) {
                        DecimalFormat decimalFormat = new DecimalFormat();
                        decimalFormat.setDecimalSeparatorAlwaysShown(false);
                        taxValue = decimalFormat.format(Double.parseDouble(taxValue));
                        Log.d("taxValue", "" + taxValue);
                    }
                    objTaxClassRate.setTaxRate(taxValue);
                    if (taxClassName.equals(getActivity().getString(R.string.class_spinner_item1)) ||
                            taxClassName.equals(getActivity().getString(R.string.class_spinner_item2))) {
                        objTaxClassRate.setTaxClassName("");
                        objTaxClassRate.setTaxClassId("");
                    } else {
                        objTaxClassRate.setTaxClassName(taxClassName);
                        objTaxClassRate.setTaxClassId(String.valueOf(taxClassId));
                    }
                    objTaxClassRate.setCountryCode("");
                    objTaxClassRate.setRegionCode("");
                    objTaxClassRate.setPostCode("");
                    objTaxClassRate.setPriority("");
                    objTaxClassRate.setCity("");
                    objTaxClassRate.setProductCode("");
                    taxclassRateList.add(objTaxClassRate);
                    // A rate counts as a duplicate only if both its name and its rate match a
                    // stored one.
                    Boolean taxName = objOrderViewModel.isTaxRateNameExist(taxclassRateList.get(0).getTaxName(), taxclassRateList.get(0).getTaxRate());
                    if (!taxName) {
                        long rowId = objOrderViewModel.addTaxRate(taxclassRateList);
                        Log.d("rowId", "addTaxRate" + rowId);
                        // A row id of -1 means the rate was not stored. In that case the dialog
                        // stays open and the spinner is left unchanged.
                        if (rowId != -1) {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.tax_added_code), Toast.LENGTH_LONG).show();
                            // The adapter must be rebuilt before the lookup below, or the new rate
                            // would not be in taxList.
                            setspinnerTaxAdapter();
                            spinnerTax.setSelection(getTaxRateNameIndex(etTaxDescription.getText().toString().trim()));
                            dialog.dismiss();
                        }
                    } else {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.tax_code_exist), Toast.LENGTH_LONG).show();
                    }

                    // This runs after the duplicate check whatever its result. It writes a
                    // one-element array [{"tax_name", "tax_value", "tax_class"}] under
                    // "order_tax", using the reformatted tax value and the raw class name.
                    JSONArray cart_item = new JSONArray();
                    JSONObject cart = new JSONObject();
                    try {
                        cart.put("tax_name", etTaxDescription.getText().toString().trim());
                        cart.put("tax_value", taxValue);
                        cart.put("tax_class", taxClassName);

                        cart_item.put(cart);
                        String cart_ = cart_item.toString();
                        objShoppingCart.addTaxOrder(cart_, "order_tax");


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // This overrides any selection restored in bindTaxClassSpinner, so the dialog always opens
        // on the first placeholder class.
        taxClassSpinner.setSelection(0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void initTaxVariables(Dialog dialog) {

        tvTaxSubmit = dialog.findViewById(R.id.submit_tax);
        tvTaxClose = dialog.findViewById(R.id.close_tax);
        btnTaxCancel = dialog.findViewById(R.id.btnClose_tax);
        taxClassSpinner = dialog.findViewById(R.id.tax_class_spinner);
        etTaxDescription = dialog.findViewById(R.id.et_unit_desc);
        etTaxPercentValue = dialog.findViewById(R.id.et_percentage_value);
        txtTaxDescription = dialog.findViewById(R.id.input_tax_desc);
        txtTaxPercentage = dialog.findViewById(R.id.input_percentage);
    }

    /**
     * Every row is checked and the last match wins. The hint and no-tax rows always match, so a
     * name that is not found returns 1, the no-tax row. The name match ignores case.
     */
    public int getTaxRateNameIndex(String name) {
        int pos = 0;

        for (int i = 0; i < taxList.size(); i++) {
            if (taxList.get(i).getTaxName().equals(getActivity().getString(R.string.hint_tax_spinner))) {
                pos = i;
            } else if (taxList.get(i).getTaxName().equals(getActivity().getString(R.string.not_tax_head))) {
                pos = i;
            } else if (taxList.get(i).getTaxName().equalsIgnoreCase(name)) {
                pos = i;
            }
        }
        return pos;
    }

    /**
     * The list returned by getAllTaxClass is changed in place: two placeholders are inserted at 0
     * and 1 before it is handed to the adapter.
     */
    private void bindTaxClassSpinner(final Spinner taxClassSpinner) {
        taxClassList = new ArrayList<>();
        taxClassList = objProductViewModel.getAllTaxClass();
        TaxClass objTaxClass = new TaxClass();
        objTaxClass.setName(getActivity().getString(R.string.class_spinner_item1));
        taxClassList.add(0, objTaxClass);
        TaxClass objTaxClass1 = new TaxClass();
        objTaxClass1.setName(getActivity().getString(R.string.class_spinner_item2));
        taxClassList.add(1, objTaxClass1);
        taxClassAdapter = new TaxClassSpinnerAdapter(MainActivity.instance, R.layout.shipping_list, taxClassList);
        taxClassSpinner.setAdapter(taxClassAdapter);
        taxClassSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                TaxClass selectedValue = (TaxClass) taxClassSpinner.getItemAtPosition(taxClassSpinner.getSelectedItemPosition());
                taxClassName = selectedValue.getName();
                taxClassId = selectedValue.getId();
                Log.d("taxClassName", ":" + taxClassName);
                Log.d("taxClassId", ":" + String.valueOf(taxClassId));
                // Picking the second placeholder opens the add-class dialog instead of choosing a
                // class.
                if (taxClassName.equals(getActivity().getString(R.string.class_spinner_item2))) {
                    showTaxClassDialog(taxClassSpinner);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // When the spinner is rebuilt, the class picked earlier is selected again if there was
        // one.
        if (!(taxClassName == null || taxClassName.equals(""))) {
            taxClassSpinner.setSelection(getIndex(taxClassName));
        }
    }

    /**
     * Dialog for adding a tax class. It cannot be cancelled by back or an outside touch.
     */
    private void showTaxClassDialog(final Spinner taxClassSpinner) {
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_new_tax_class);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tvSubmit = dialog.findViewById(R.id.submit_tax_class);
        TextView tvClose = dialog.findViewById(R.id.close_customer_grp);
        ImageView imgClose = dialog.findViewById(R.id.btnClose_tax);
        EditText etTaxClass = dialog.findViewById(R.id.et_tax_class);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moving off the add-class row matters because a spinner does not report a
                // reselection of its current row. If it stayed there, that row could not open the
                // dialog again.
                taxClassSpinner.setSelection(0);
                dialog.dismiss();
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                taxClassSpinner.setSelection(0);
                dialog.dismiss();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String taxClass_name = etTaxClass.getText().toString().trim();
                addTaxClass(taxClass_name, taxClassSpinner);
                // The dialog closes even when the name is empty or already exists. In those cases
                // the spinner is not rebound.
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * An empty name does nothing. rowID stays 0 when the class already exists, so only a newly
     * stored class triggers the rebind and selection.
     */
    private void addTaxClass(String taxName, Spinner taxClassSpinner) {
        if (!taxName.equals("")) {
            long rowID = 0;
            Boolean taxClassExists = objProductViewModel.checkIfExistInTaxClassTable(taxName);

            if (!taxClassExists) {
                rowID = objProductViewModel.addTaxClassData(taxName);
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.tax_class_exists), Toast.LENGTH_LONG).show();
            }
            if (rowID > 0) {
                bindTaxClassSpinner(taxClassSpinner);
                taxClassSpinner.setSelection(getIndex(taxName));
            }
        }
    }

    /**
     * Every row is checked and the last match wins, ignoring case. The first placeholder always
     * matches, so an unknown name returns 0.
     */
    public int getIndex(String name) {
        int pos = 0;

        for (int i = 0; i < taxClassList.size(); i++) {
            if (taxClassList.get(i).getName().equals(getActivity().getString(R.string.class_spinner_item1))) {
                pos = i;
            } else if (taxClassList.get(i).getName().equalsIgnoreCase(name)) {
                pos = i;
            }
        }
        return pos;
    }

    /**
     * Reloads the stored rates and puts the three fixed rows at 0, 1 and 2, so stored rates start
     * at index 3. The fixed rows have an empty rate.
     */
    private void setspinnerTaxAdapter() {
        taxList = objOrderViewModel.getTaxCollection("");
        TaxClassRate objTaxClassRate = new TaxClassRate();
        objTaxClassRate.setTaxName(getActivity().getString(R.string.hint_tax_spinner));
        objTaxClassRate.setTaxRate("");
        taxList.add(0, objTaxClassRate);
        TaxClassRate objTaxClassRate1 = new TaxClassRate();
        objTaxClassRate1.setTaxName(getActivity().getString(R.string.not_tax_head));
        objTaxClassRate1.setTaxRate("");
        taxList.add(1, objTaxClassRate1);
        TaxClassRate objTaxClassRate2 = new TaxClassRate();
        objTaxClassRate2.setTaxName(getActivity().getString(R.string.enter_tax));
        objTaxClassRate2.setTaxRate("");
        taxList.add(2, objTaxClassRate2);
        taxAdapter = new TaxAdapter(MainActivity.instance, R.layout.shipping_list, taxList, activeCurrency.getCurrencySymbol());
        spinnerTax.setAdapter(taxAdapter);
    }

    /**
     * The soft keyboard is set to hidden only when the field actually takes focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }
}
