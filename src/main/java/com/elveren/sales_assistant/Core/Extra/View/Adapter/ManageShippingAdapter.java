/*
 * Shows shipping and handling charges in a list, each row with its label, its value, and edit and
 * delete icons, using the layouts and view ids of the tax screen. A single click handler reads the
 * row position stored as a tag on the icon and opens either a delete confirmation or an edit
 * dialog. Both dialogs write directly through DatabaseHandler and, on success, show the "Manage
 * Shipping" screen again through FragmentHelper. The edit path checks through ExtraViewModel that
 * shipping names stay unique, while still letting a row keep its own name.
 */
package com.elveren.sales_assistant.Core.Extra.View.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ShippingHandling;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class ManageShippingAdapter extends ArrayAdapter implements View.OnClickListener {
    private Context context;
    /**
     * The layout id given to the constructor is passed to the superclass, but getView inflates its
     * own fixed layout.
     */
    private int resources;
    private ArrayList<ShippingHandling> shippingList;
    private DatabaseHandler objDataBaseHandler;
    private ExtraViewModel objExtraViewModel;
    private FragmentHelper objFragmentHelper;

    public ManageShippingAdapter(Context context, int textviewResourceId, ArrayList<ShippingHandling> objects) {
        super(context, textviewResourceId, objects);
        this.context = context;
        this.resources = textviewResourceId;
        this.shippingList = objects;
        objDataBaseHandler = new DatabaseHandler(context);
        objExtraViewModel = new ExtraViewModel(context);
        objFragmentHelper = new FragmentHelper(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused as it is. Its views are looked up and every field is
        // rebound below, so values left over from another row are overwritten.
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.adapter_manage_tax, parent, false);
        }
        TextView tvShippingName = convertView.findViewById(R.id.tax_description);
        ImageView ivEditShipping = convertView.findViewById(R.id.edit_tax);
        ImageView ivDeleteShipping = convertView.findViewById(R.id.delete_tax);
        TextView tvShippingValue = convertView.findViewById(R.id.taxValue);

        tvShippingName.setText(shippingList.get(position).getshippingLabel());
        tvShippingValue.setText(String.valueOf(shippingList.get(position).getShippingValue()));
        ivEditShipping.setOnClickListener(this);
        ivDeleteShipping.setOnClickListener(this);
        // The position tag is set again on every bind, so a recycled icon carries the position of
        // the row it now shows.
        ivEditShipping.setTag(position);
        ivDeleteShipping.setTag(position);
        return convertView;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The tag is the Integer position set in getView. Only the two icons registered there use
        // this listener.
        int position = (Integer) view.getTag();
        switch (id) {
            case R.id.delete_tax:
                AlertDialog alertDialog = deleteShippingConfirmation(position);
                alertDialog.show();
                break;
            case R.id.edit_tax:
                // The row id is read from the list when the icon is clicked. The save step later
                // compares it with the id found for the entered name.
                showEditDialog(position, shippingList.get(position).getId());

                break;
        }
    }

    //edit alert dialog
    private void showEditDialog(final int position, final int shippingId) {
        // The dialog is built on the shared activity rather than the adapter context. It reuses
        // the tax dialog layout, with the header and button text changed to the update wording.
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_new_tax);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvHeaderName = dialog.findViewById(R.id.header_name);

        Button btnSubmit = dialog.findViewById(R.id.submit_tax);
        Button btnClose = dialog.findViewById(R.id.close_tax);
        ImageView btnCancel = dialog.findViewById(R.id.btnClose_tax);

        tvHeaderName.setText(MainActivity.instance.getString(R.string.update_shipping));
        btnSubmit.setText(MainActivity.instance.getString(R.string.update));

        final EditText etShippingName = dialog.findViewById(R.id.et_unit_desc);
        final EditText etShippingValue = dialog.findViewById(R.id.et_percentage_value);
        final TextInputLayout txtShippingName = dialog.findViewById(R.id.input_tax_desc);
        final TextInputLayout txtShippingValue = dialog.findViewById(R.id.input_percentage);

        etShippingName.setText(shippingList.get(position).getshippingLabel());
        etShippingValue.setText(shippingList.get(position).getShippingValue());

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before the dialog is dismissed so it does not stay open
                // over the list.
                InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService
                        (Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                dialog.dismiss();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService
                        (Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long rowId;
                Validator validator = new Validator(MainActivity.instance);
                // Validation stops at the first empty field, marks its TextInputLayout through
                // Validator and moves focus to it. Nothing is saved until both the name and the
                // value are filled in.
                if (validator.checkIsEmpty(etShippingName.getText().toString().trim(), R.string.please_enter_shipping_hint, txtShippingName))
                    requestFocus(etShippingName);
                else if (validator.checkIsEmpty(etShippingValue.getText().toString().trim(), R.string.please_enter_shipping, txtShippingValue))
                    requestFocus(etShippingValue);
                else {
                    String shippingName = etShippingName.getText().toString().trim();
                    String shippingValue = etShippingValue.getText().toString().trim();
                    int id = shippingList.get(position).getId();
                    // Whether the name already exists decides the path. A name not in use updates
                    // the row directly, while a name already in use is accepted only if it belongs
                    // to this same row.
                    Boolean isExist = objExtraViewModel.isShippingExist(shippingName);
                    if (isExist == false) {
                        rowId = objDataBaseHandler.updateShippingValue(id, shippingName, shippingValue);
                        // An update result of -1 counts as failure. In that case no message
                        // appears and the dialog stays open.
                        if (rowId != -1) {
                            Analytics.getInstance().trackEvent("Sales Order", "Update", "Manage Tax", 1L);
                            Toast.makeText(MainActivity.instance,
                                    MainActivity.instance.getString(R.string.shipping_updated), Toast.LENGTH_LONG).show();
                            dialog.dismiss();
                            objFragmentHelper.navigateView("Manage Shipping", null);

                        }
                    } else {
                        //value exists
                        id = objDataBaseHandler.getIdByShippingValue(shippingName);
                        // Finds which row already holds the entered name. For example, editing row
                        // 5 and keeping its name "Courier": the lookup returns 5, which matches
                        // shippingId, so the row is updated. If row 3 is named "Courier", the ids
                        // differ and the name-exists message is shown instead.
                        if (shippingId == id) {
                            int tId = id;
                            rowId = objDataBaseHandler.updateShippingValue(tId, shippingName, shippingValue);
                            if (rowId != -1) {
                                Analytics.getInstance().trackEvent("Sales Order", "Update", "Manage Tax", 1L);
                                Toast.makeText(MainActivity.instance,
                                        MainActivity.instance.getString(R.string.shipping_updated), Toast.LENGTH_LONG).show();
                                dialog.dismiss();
                                objFragmentHelper.navigateView("Manage Shipping", null);

                            }
                        } else
                            Toast.makeText(MainActivity.instance,
                                    MainActivity.instance.getString(R.string.shipping_value_exist), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // Back presses and outside touches are ignored, so the dialog closes only through its
        // close, cancel or successful submit buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    private AlertDialog deleteShippingConfirmation(final int position) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage(context.getResources().getString(R.string.dialog_delete_text))
                .setIcon(context.getResources().getDrawable(R.drawable.delete_1))
                .setPositiveButton(context.getResources().getString(R.string.dialog_delete_header), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // A delete result of 1 counts as success. The item is then also removed
                        // from the backing list before the screen is shown again.
                        if (objDataBaseHandler.deleteShippingById(shippingList.get(position).getId()) == 1) {
                            Toast.makeText(context, R.string.shipping_deleted, Toast.LENGTH_LONG).show();
                            shippingList.remove(position);
                            new FragmentHelper(context).navigateView("Manage Shipping", null);
                        } else
                            Toast.makeText(context, context.getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                        // Unlike the edit dialog, this one is dismissed after both success and
                        // failure.
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
                    @Override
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
     * Moves focus to the field that failed validation. When the field takes focus, the activity
     * window's soft input mode is set to the hidden state.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            MainActivity.instance.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }
}
