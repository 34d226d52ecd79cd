/*
 * Lists tax rates with their percentage and lets the user edit or delete each one through dialogs.
 * getView tags the edit and delete icons with the row position and routes both to the adapter's
 * own onClick, which opens either the edit dialog or a delete confirmation. The edit dialog fills
 * a tax-class spinner whose listener writes the chosen class into shared fields that the submit
 * handler reads later; picking the second placeholder opens a dialog that adds a new class. After
 * a successful update or delete, the list is reloaded through OrderViewModel and the view is
 * refreshed with notifyDataSetChanged.
 */
package com.elveren.sales_assistant.Core.Extra.View.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Tax;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter.TaxClassSpinnerAdapter;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClass;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClassRate;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class TaxAdapter extends ArrayAdapter implements View.OnClickListener {
    private ProductViewModel objProductViewModel;
    private ExtraViewModel objExtraViewModel;
    private OrderViewModel objOrderViewModel;
    private TaxClassSpinnerAdapter taxClassAdapter;
    /**
     * The rows shown. getCount and getView read this field, not the list given to the superclass,
     * so replacing it changes what the list displays after the next refresh.
     */
    private ArrayList<TaxClassRate> taxClassRateList;
    /**
     * Spinner contents: two placeholder entries at indexes 0 and 1, followed by the stored
     * classes. getIndex searches this list.
     */
    private ArrayList<TaxClass> taxClassList;
    private ArrayList<Tax> taxList;
    private Context context;
    private int resources;
    private FragmentHelper objFragmentHelper;
    private DatabaseHandler objDataBaseHandler;
    /**
     * Set by the spinner's selection listener and read when the edit dialog is submitted. The
     * submit code resets it to "" when a placeholder is chosen.
     */
    private String taxClassName;
    private Integer taxClassId;

    public TaxAdapter(Context context, int resources, ArrayList<TaxClassRate> taxListCollection) {
        super(context, resources, taxListCollection);
        this.context = context;
        this.resources = resources;
        this.taxClassRateList = taxListCollection;
        objDataBaseHandler = new DatabaseHandler(context);
        // The view models and helpers are created once per adapter from the given context and
        // shared by all rows and dialogs.
        objExtraViewModel = new ExtraViewModel(context);
        objFragmentHelper = new FragmentHelper(context);
        objOrderViewModel = new OrderViewModel(context);
        objProductViewModel = new ProductViewModel(context);
    }

    @Override
    public int getCount() {
        return taxClassRateList.size();
    }

    @Override
    public View getView(final int position, View convertView1, ViewGroup parent1) {
        if (convertView1 == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView1 = inflater.inflate(R.layout.adapter_manage_tax, parent1, false);
        }
        TextView tvTaxDescription = (TextView) convertView1.findViewById(R.id.tax_description);
        ImageView ivEditTax = (ImageView) convertView1.findViewById(R.id.edit_tax);
        ImageView ivDeleteTax = (ImageView) convertView1.findViewById(R.id.delete_tax);
        TextView tvTaxPercentage = (TextView) convertView1.findViewById(R.id.taxValue);


        if (taxClassRateList.get(position).getTaxClassName().equals("")
                || taxClassRateList.get(position).getTaxClassName().equals("null")) {
            tvTaxDescription.setText(taxClassRateList.get(position).getTaxName());
        } else {
            tvTaxDescription.setText(taxClassRateList.get(position).getTaxName());
        }

        // The stored rate is shown with a percent sign appended, so a rate of 18 displays as
        // "18%".
        tvTaxPercentage.setText(taxClassRateList.get(position).getTaxRate() + "%");
        ivEditTax.setOnClickListener(this);
        ivDeleteTax.setOnClickListener(this);

        // Views are recycled, so the listeners and tags are set on every bind; the tag carries the
        // row position that onClick reads back.
        ivEditTax.setTag(position);
        ivDeleteTax.setTag(position);
        return convertView1;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both icons share this listener, so the view id picks the action and the tag gives the
        // row.
        int position = (Integer) v.getTag();
        switch (id) {
            case R.id.edit_tax:
                // The row's database id is passed so the submit handler can tell whether a name
                // clash is with this same row.
                showEditDialog(position, taxClassRateList.get(position).getId());
                break;
            case R.id.delete_tax:
                AlertDialog alertDialog = deleteTaxConfirmation(position);
                alertDialog.show();
                break;
        }
    }

    /**
     * Builds a modal dialog prefilled with the row's name and rate, with its class preselected in
     * the spinner. Submit first checks that both fields are filled, then writes only when the rate
     * has no class name. The row's id and a name lookup decide whether an existing name belongs to
     * this row or to another rate.
     */
    private void showEditDialog(final int position, final int taxId) {

        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_new_tax_rate);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final Spinner taxClassSpinner = (Spinner) dialog.findViewById(R.id.tax_class_spinner);
        Button btnSubmit = (Button) dialog.findViewById(R.id.submit_tax);
        TextView tvHeaderName = (TextView) dialog.findViewById(R.id.header_name);
        Button btnClose = (Button) dialog.findViewById(R.id.close_tax);
        ImageView btnCancel = (ImageView) dialog.findViewById(R.id.btnClose_tax);
        tvHeaderName.setText(MainActivity.instance.getString(R.string.update_tax));
        btnSubmit.setText(MainActivity.instance.getString(R.string.update));
        final EditText etDescription = (EditText) dialog.findViewById(R.id.et_unit_desc);
        final EditText etTaxPercentValue = (EditText) dialog.findViewById(R.id.et_percentage_value);
        final TextInputLayout txtTaxDescription = (TextInputLayout) dialog.findViewById(R.id.input_tax_desc);
        final TextInputLayout layout = (TextInputLayout) dialog.findViewById(R.id.input_percentage);
        String className = taxClassRateList.get(position).getTaxClassName();
        Log.d("className", "::" + className);
        // Binding the spinner also installs the listener that sets taxClassName. Preselecting the
        // row's class makes that listener store the class name.
        bindTaxClassSpinner(taxClassSpinner, className);
        etDescription.setText(taxClassRateList.get(position).getTaxName());
        etTaxPercentValue.setText(taxClassRateList.get(position).getTaxRate());
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before dismissing, so it does not stay open over the
                // list.
                InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Validator validator = new Validator(MainActivity.instance);
                // The first empty field takes focus and the later check is skipped, so each press
                // reports at most one missing field, description before percentage.
                if (validator.checkIsEmpty(etDescription.getText().toString().trim(), R.string.please_enter_new_tax, txtTaxDescription)) {
                    requestFocus(etDescription);
                } else if (validator.checkIsEmpty(etTaxPercentValue.getText().toString().trim(), R.string.please_enter_new_percent, layout)) {
                    requestFocus(etTaxPercentValue);
                } else {

                    String taxDescription = etDescription.getText().toString().trim();
                    String taxValue = etTaxPercentValue.getText().toString().trim();
                    int id = taxClassRateList.get(position).getId();
                    // Rates already assigned to a tax class cannot be edited here
                    if (taxClassRateList.get(position).getTaxClassName().equals("")) {
                        // When isTaxRateNameExist finds no match for this name and value, the row
                        // is updated straight away.
                        Boolean isExist = objOrderViewModel.isTaxRateNameExist(taxDescription, taxValue);
                        if (!isExist) {
                            // The two placeholder spinner items stand for no class, so they are
                            // stored as an empty class name.
                            if (taxClassName.equals(MainActivity.instance.getString(R.string.class_spinner_item1))
                                    || taxClassName.equals(MainActivity.instance.getString(R.string.class_spinner_item2))) {
                                taxClassName = "";
                            }
                            // updateTaxClassValue signals failure with -1. Only other results show
                            // the toast, close the dialog and reload.
                            long rowId = objOrderViewModel.updateTaxClassValue(id, taxDescription, taxValue, taxClassName);
                            if (rowId != -1) {
                                Analytics.getInstance().trackEvent("Sales Order", "Update", "Manage Tax", 1L);
                                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.tax_update_code), Toast.LENGTH_LONG).show();
                                dialog.dismiss();
                                // The whole list is reloaded from the view model and swapped in
                                // before the refresh, so the rows show the stored values.
                                final ArrayList<TaxClassRate> collection = objOrderViewModel.getTaxCollection("");
                                taxClassRateList = collection;
                                MainActivity.instance.runOnUiThread(new Runnable() {
                                    public void run() {
                                        notifyDataSetChanged();
                                    }
                                });
                            }
                        } else {
                            // A match exists. If the id found for this name equals taxId, it is
                            // the row being edited and the edit may go on; otherwise another rate
                            // holds the name.
                            id = objOrderViewModel.getIdByTaxRateName(taxDescription);
                            if (taxId == id) {
                                Boolean isAvailable = objOrderViewModel.isTaxRateNameExist(taxDescription, taxValue);
                                if (!isAvailable) {
                                    if (taxClassName.equals(MainActivity.instance.getString(R.string.class_spinner_item1))
                                            || taxClassName.equals(MainActivity.instance.getString(R.string.class_spinner_item2))) {
                                        taxClassName = "";
                                    }
                                    long rowId = objOrderViewModel.updateTaxClassValue(id, taxDescription, taxValue, taxClassName);
                                    if (rowId != -1) {
                                        Analytics.getInstance().trackEvent("Sales Order", "Update", "Manage Tax", 1L);
                                        Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.tax_update_code), Toast.LENGTH_LONG).show();
                                        dialog.dismiss();
                                        final ArrayList<TaxClassRate> collection = objOrderViewModel.getTaxCollection("");
                                        taxClassRateList = collection;
                                        MainActivity.instance.runOnUiThread(new Runnable() {
                                            public void run() {
                                                notifyDataSetChanged();

                                            }
                                        });
                                    }
                                } else {
                                    // A real class, not empty and not a placeholder, is written
                                    // along with the name and rate.
                                    if (!taxClassName.equals("") && !taxClassName.equals(MainActivity.instance.getString(R.string.class_spinner_item1))
                                            && !taxClassName.equals(MainActivity.instance.getString(R.string.class_spinner_item2))) {
                                        long rowId = objOrderViewModel.updateTaxClassValue(id, taxDescription, taxValue, taxClassName);
                                        if (rowId != -1) {
                                            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.tax_update_code), Toast.LENGTH_LONG).show();
                                            dialog.dismiss();
                                            final ArrayList<TaxClassRate> collection = objOrderViewModel.getTaxCollection("");
                                            taxClassRateList = collection;
                                            MainActivity.instance.runOnUiThread(new Runnable() {
                                                public void run() {
                                                    notifyDataSetChanged();

                                                }
                                            });
                                        }
                                    } else if (!taxClassName.equals(MainActivity.instance.getString(R.string.class_spinner_item1))
                                            && !taxClassName.equals(MainActivity.instance.getString(R.string.class_spinner_item2))) {
                                        Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.tax_code_exist), Toast.LENGTH_LONG).show();
                                    } else {
                                        // A placeholder was chosen, so the class is cleared before
                                        // updating.
                                        taxClassName = "";
                                        long rowId = objOrderViewModel.updateTaxClassValue(id, taxDescription, taxValue, taxClassName);
                                        if (rowId != -1) {
                                            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.tax_update_code), Toast.LENGTH_LONG).show();
                                            dialog.dismiss();
                                            final ArrayList<TaxClassRate> collection = objOrderViewModel.getTaxCollection("");
                                            taxClassRateList = collection;
                                            MainActivity.instance.runOnUiThread(new Runnable() {
                                                public void run() {
                                                    notifyDataSetChanged();

                                                }
                                            });
                                        }
                                    }
                                }
                            } else {
                                // The name belongs to a different rate, so nothing is written and
                                // the dialog stays open.
                                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.tax_code_exist), Toast.LENGTH_LONG).show();
                            }

                        }
                    } else {
                        // Rates with a class name are not written; only a message is shown.
                        Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.tax_code_exist_in_tax_class), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // Not cancellable, so the dialog closes only through its buttons or a successful update.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Replaces the rows with a new list holding the given items. It does not call
     * notifyDataSetChanged, so the view shows them only after the next refresh.
     */
    public void initializePartyList(ArrayList<TaxClassRate> datas) {
        taxClassRateList = new ArrayList<TaxClassRate>();
        this.taxClassRateList.addAll(datas);
    }


    /**
     * Reloads all tax classes, puts the two placeholders in front, and attaches a fresh adapter
     * and listener. When value is non-empty, the spinner is moved to the index getIndex finds for
     * it.
     */
    private void bindTaxClassSpinner(final Spinner taxClassSpinner, String value) {
        taxClassList = new ArrayList<>();
        taxClassList = objProductViewModel.getAllTaxClass();
        // The first two spinner entries are fixed placeholder items, not stored tax classes
        TaxClass objTaxClass = new TaxClass();
        objTaxClass.setName(MainActivity.instance.getString(R.string.class_spinner_item1));
        taxClassList.add(0, objTaxClass);
        TaxClass objTaxClass1 = new TaxClass();
        objTaxClass1.setName(MainActivity.instance.getString(R.string.class_spinner_item2));
        taxClassList.add(1, objTaxClass1);
        taxClassAdapter = new TaxClassSpinnerAdapter(MainActivity.instance, R.layout.shipping_list, taxClassList);
        taxClassSpinner.setAdapter(taxClassAdapter);
        taxClassSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Reads the spinner's current item, which is the one at the selected position.
                TaxClass selectedValue = (TaxClass) taxClassSpinner.getItemAtPosition(taxClassSpinner.getSelectedItemPosition());
                taxClassName = selectedValue.getName();
                // The id is kept alongside the name; placeholder entries are built without setting
                // one.
                taxClassId = selectedValue.getId();
                Log.d("taxClassName", ":" + taxClassName);
                Log.d("taxClassId", ":" + String.valueOf(taxClassId));
                // Picking the second placeholder opens the dialog that adds a new class.
                if (taxClassName.equals(MainActivity.instance.getString(R.string.class_spinner_item2)))
                    showTaxClassDialog(taxClassSpinner);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        if (value != null && !value.equals("")) {
            taxClassSpinner.setSelection(getIndex(value));
        }

    }

    /**
     * A modal dialog with one text field. Submit always closes it after passing the trimmed text
     * to addTaxClass, which ignores empty input.
     */
    private void showTaxClassDialog(final Spinner taxClassSpinner) {
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_new_tax_class);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Button btnSubmit = (Button) dialog.findViewById(R.id.submit_tax_class);
        Button btnClose = (Button) dialog.findViewById(R.id.close_customer_grp);
        final EditText etTaxClass = (EditText) dialog.findViewById(R.id.et_tax_class);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String taxClass = etTaxClass.getText().toString().trim();
                addTaxClass(taxClass, taxClassSpinner);
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Adds a class only when value is non-empty and not already stored. On a duplicate a toast is
     * shown and rowID stays 0, so the spinner is left alone. On success the spinner is rebuilt
     * from the table and moved to the new class.
     */
    private void addTaxClass(String value, Spinner taxClassSpinner) {
        if (!value.equals("")) {
            long rowID = 0;
            Boolean isExist = objProductViewModel.checkIfExistInTaxClassTable(value);
            if (!isExist) {
                rowID = objProductViewModel.addTaxClassData(value);
            } else {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.tax_class_exists), Toast.LENGTH_LONG).show();
            }
            if (rowID > 0) {
                bindTaxClassSpinner(taxClassSpinner, "");
                // getIndex now searches the rebuilt list, so the new class is found by its name.
                taxClassSpinner.setSelection(getIndex(value));
            }
        }
    }


    /**
     * Scans the whole list and keeps the last match, counting both the first placeholder and any
     * name equal to value ignoring case. With placeholders at 0 and 1, "GST" at 2 and "VAT" at 3,
     * "vat" gives 3, while an unknown name ends on the placeholder's 0.
     */
    public int getIndex(String value) {
        int taxClassIndex = 0;

        for (int counter = 0; counter < taxClassList.size(); counter++) {
            if (taxClassList.get(counter).getName().equals(MainActivity.instance.getString(R.string.class_spinner_item1))) {
                taxClassIndex = counter;
            } else if (taxClassList.get(counter).getName().equalsIgnoreCase(value)) {
                taxClassIndex = counter;
            }
        }
        return taxClassIndex;
    }

    /**
     * Builds the modal confirmation without showing it; onClick shows it.
     */
    private AlertDialog deleteTaxConfirmation(final int position) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage(context.getResources().getString(R.string.dialog_delete_text))
                .setIcon(context.getResources().getDrawable(R.drawable.delete_1))
                .setPositiveButton(context.getResources().getString(R.string.dialog_delete_header), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Only rates without a class name are deleted, looked up by their tax
                        // name.
                        if (taxClassRateList.get(position).getTaxClassName().equals("")) {
                            long id = objOrderViewModel.deleteTaxClassRateById(taxClassRateList.get(position).getTaxName());
                            // Only a result of exactly 1 counts as success. Anything else shows
                            // the failure message and leaves the list as it was.
                            if (id == 1) {
                                Toast.makeText(context, R.string.tax_delete_toast, Toast.LENGTH_LONG).show();
                                taxClassRateList.remove(position);
                                // The reloaded collection then replaces the list, so the rows
                                // match the table after the refresh.
                                final ArrayList<TaxClassRate> collection = objOrderViewModel.getTaxCollection("");
                                taxClassRateList = collection;
                                MainActivity.instance.runOnUiThread(new Runnable() {
                                    public void run() {
                                        notifyDataSetChanged();

                                    }
                                });
                            } else {
                                Toast.makeText(context, context.getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                            }
                            dialog.dismiss();
                        } else {
                            // Rates tied to a class are not deleted; a message is shown instead.
                            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.tax_code_exist_in_tax_class), Toast.LENGTH_LONG).show();
                        }

                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    /**
     * Gives focus to the field and, only when that succeeds, sets the activity window's soft input
     * mode to hidden.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            MainActivity.instance.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }
}
