/*
 * Lists units of measure with their sort order and lets the user edit or delete each one from its
 * row. getView tags the edit and delete icons with the row position and sends both clicks to
 * onClick, which reads the tag to pick the list entry. onClick then opens either the edit dialog
 * or a delete confirmation. Both paths write through DatabaseHandler and, on success, ask
 * FragmentHelper to navigate to the "Manage UOM" view. The edit dialog, its strings and its
 * services come from the static MainActivity.instance, so that activity must exist when the edit
 * icon is tapped.
 */
package com.elveren.sales_assistant.Core.Extra.View.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.SetGetUnitOfMeasurement;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * UOMAdapter used to show UOM values from UOM collection
 */
public class UOMAdapter extends ArrayAdapter implements OnClickListener {

    private Context context = null;
    /**
     * This is the same list given to ArrayAdapter. onClick and the delete handler index into it
     * with the tagged position, and a successful delete removes the entry here.
     */
    private ArrayList<SetGetUnitOfMeasurement> uomList = null;
    private int resources;
    /**
     * Both helpers are created once in the constructor with the adapter's context and are shared
     * by the delete and update handlers.
     */
    private DatabaseHandler objDataBaseHandler;
    private FragmentHelper objFragmentHelper;

    public UOMAdapter(Context context, int resource,
                      ArrayList<SetGetUnitOfMeasurement> i_data) {
        super(context, resource, i_data);
        this.context = context;
        this.resources = resource;
        this.uomList = i_data;

        objDataBaseHandler = new DatabaseHandler(context);
        objFragmentHelper = new FragmentHelper(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.adapter_uom, parent, false);
        }
        TextView uomLable = (TextView) v.findViewById(R.id.uom_lable);
        ImageView editUOM = (ImageView) v.findViewById(R.id.edit_uom);
        ImageView deleteUOM = (ImageView) v.findViewById(R.id.delete_uom);
        TextView uomSortOrder = (TextView) v.findViewById(R.id.uom_sort_order);

        uomLable.setText(uomList.get(position).getUnitName());
        uomSortOrder.setText(String.valueOf(uomList.get(position).getSortOrder()));
        // The adapter itself listens for every row's icons. The tag set next is what tells onClick
        // which row was hit, and it is set again on each bind because a recycled view still
        // carries the previous row's tag.
        editUOM.setOnClickListener(this);
        deleteUOM.setOnClickListener(this);
        editUOM.setTag(position);
        deleteUOM.setTag(position);

        return v;
    }

    /**
     * click to the edit and delete of the UOM lable
     *
     * @param v
     */
    public void onClick(View v) {
        AlertDialog alertDialog = null;
        // Only the two icon ids are handled, so any other view id falls through the switch and
        // nothing happens.
        int id = v.getId();

        // The cast relies on getView having stored the position as an Integer tag, which is
        // unboxed to int here.
        final int position = (int) v.getTag();
        switch (id) {
            case R.id.edit_uom:
                showEditDialog(uomList.get(position).getUnitName(), uomList.get(position).getSortOrder());
                break;

            case R.id.delete_uom:
                // A new dialog is built on each click, and it captures the position and unit name
                // as they are at the moment of the click.
                alertDialog = deleteProductConfirmation(position, uomList.get(position).getUnitName());
                alertDialog.show();
                break;
        }
    }

    /**
     * delete the UOM popup
     *
     * @param position: deletion position on adapter list
     * @param uomName   : UOM name
     * @return confirmation dialog
     */
    private AlertDialog deleteProductConfirmation(final int position, final String uomName) {
        // The message, icon and button labels come from resources. Because of the two calls after
        // create, back and outside touches do not close the dialog, so only its two buttons do.
        AlertDialog alertDialog = new AlertDialog.Builder(context).setMessage(context.getResources().getString(R.string.dialog_delete_text))
                .setIcon(context.getResources().getDrawable(R.drawable.delete_1))
                .setPositiveButton(context.getResources().getString(R.string.dialog_delete_header), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Only a result of exactly 1 counts as success; 0 or any other count shows
                        // the failure toast and leaves the list untouched.
                        int result = objDataBaseHandler.deleteUOMbyName(uomName);

                        if (result == 1) {
                            Toast.makeText(context, "UOM Deleted Successfully", Toast.LENGTH_SHORT).show();
                            // The entry is removed from the in-memory list before navigating, so
                            // the shared list matches the database deletion right away.
                            uomList.remove(position);
                            FragmentHelper objHelper = new FragmentHelper(context);
                            objHelper.navigateView("Manage UOM", null);
                        } else {
                            Toast.makeText(context, context.getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                        }
                        // The dialog is dismissed on both outcomes, so a failed delete does not
                        // leave it open.
                        dialog.dismiss();
                    }
                }).setNegativeButton(context.getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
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
     * @param previousUOMName: previous UOM name
     * @param sortOrder : current sort order of the UOM
     */

    private void showEditDialog(final String previousUOMName, final int sortOrder) {
        // The dialog is built on MainActivity.instance instead of the adapter's context, and later
        // string and keyboard-service lookups in this method use the same instance.
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_uom);
        // The window is set to wrap its content in both directions after the content view is set.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView btnsubmitUOM = (TextView) dialog.findViewById(R.id.btn_submit_uom);
        TextView btnCloseUom = (TextView) dialog.findViewById(R.id.btn_close_uom);
        ImageView btnCancel = (ImageView) dialog.findViewById(R.id.btnClose_uom);
        TextView headerName = (TextView) dialog.findViewById(R.id.header_name);
        // The add_uom layout is reused for editing by changing the header text and the submit
        // button label.
        headerName.setText(MainActivity.instance.getString(R.string.update_unit_measurement));
        btnsubmitUOM.setText(MainActivity.instance.getString(R.string.update));

        final EditText etUnitMeasurement = (EditText) dialog.findViewById(R.id.et_unit_measurement);
        final EditText etSortOrderUOM = (EditText) dialog.findViewById(R.id.et_sort_order_uom);
        final TextInputLayout txtUom = (TextInputLayout) dialog.findViewById(R.id.input_uom);

        // The fields are filled with the current name and sort order, so submitting without
        // changes writes the row back with its own values.
        etUnitMeasurement.setText(previousUOMName);
        etSortOrderUOM.setText(String.valueOf(sortOrder));

        // Both close controls hide the soft keyboard using the tapped view's window token and then
        // dismiss the dialog without saving anything.
        btnCancel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                dialog.dismiss();
            }
        });

        btnCloseUom.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                dialog.dismiss();
            }
        });

        btnsubmitUOM.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String uomLable = etUnitMeasurement.getText().toString().trim();
                Validator objValidator = new Validator(MainActivity.instance);
                // When checkIsEmpty returns true for the trimmed name, a toast repeats the same
                // error string and nothing is written.
                if (objValidator.checkIsEmpty(uomLable, R.string.add_uom_error_string, txtUom)) {
                    Toast.makeText(MainActivity.instance, R.string.add_uom_error_string, Toast.LENGTH_LONG).show();
                } else {
                    long result;
                    // An empty sort order field keeps the sortOrder passed in, while text in the
                    // field is parsed in the else branch. Both branches then follow the same
                    // rename rule.
                    if (etSortOrderUOM.getText().toString().equals("")) {

                        // A case-insensitive match with the old name counts as no rename, so a
                        // change such as "kg" to "KG" skips the existence check and is written
                        // directly.
                        if (uomLable.equalsIgnoreCase(previousUOMName)) {
                            result = objDataBaseHandler.updateUOM(uomLable, sortOrder, previousUOMName);

                            // When updateUOM returns -1, the dialog stays open and no toast is
                            // shown. Any other value records an analytics event, shows a toast,
                            // closes the dialog and navigates to Manage UOM.
                            if (result != -1) {
                                Analytics.getInstance().trackEvent("Sales Order", "Update", "Manage UOM", 1);
                                Toast.makeText(MainActivity.instance, R.string.toast_uom_updated, Toast.LENGTH_LONG).show();
                                dialog.dismiss();
                                objFragmentHelper.navigateView("Manage UOM", null);
                            }
                        }
                        // if UOM name changed then check for is it present or not
                        else {
                            // A changed name is written only when checkifUomExist returns false
                            // for it. Otherwise the "already exists" toast is shown and the dialog
                            // stays open for another try.
                            if (!objDataBaseHandler.checkifUomExist(uomLable)) {
                                result = objDataBaseHandler.updateUOM(uomLable, sortOrder, previousUOMName);

                                if (result != -1) {
                                    Analytics.getInstance().trackEvent("Sales Order", "Update", "Manage UOM", 1);
                                    Toast.makeText(MainActivity.instance, R.string.toast_uom_updated, Toast.LENGTH_LONG).show();
                                    dialog.dismiss();
                                    objFragmentHelper.navigateView("Manage UOM", null);
                                }
                            }
                            //show message that UOM is already present
                            else {
                                Toast.makeText(MainActivity.instance, R.string.toast_uom_exist, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    // if sort order field is not empty then use the value in sort order field
                    else {
                        // This local shadows the sortOrder parameter inside this branch.
                        // Integer.parseInt accepts only whole-number int text such as "3".
                        int sortOrder = Integer.parseInt(etSortOrderUOM.getText().toString());

                        if (uomLable.equalsIgnoreCase(previousUOMName)) {
                            result = objDataBaseHandler.updateUOM(uomLable, sortOrder, previousUOMName);

                            if (result != -1) {
                                Analytics.getInstance().trackEvent("Sales Order", "Update", "Manage UOM", 1);
                                Toast.makeText(MainActivity.instance, R.string.toast_uom_updated, Toast.LENGTH_LONG).show();
                                dialog.dismiss();
                                objFragmentHelper.navigateView("Manage UOM", null);
                            }
                        }
                        //if new UOM name then check for, whether it is present in local db or not
                        else {
                            // check new UOM is present or not. if not present then only update
                            if (!objDataBaseHandler.checkifUomExist(uomLable)) {
                                result = objDataBaseHandler.updateUOM(uomLable, sortOrder, previousUOMName);

                                if (result != -1) {
                                    Analytics.getInstance().trackEvent("Sales Order", "Update", "Manage UOM", 1);
                                    Toast.makeText(MainActivity.instance, R.string.toast_uom_updated, Toast.LENGTH_LONG).show();
                                    dialog.dismiss();
                                    objFragmentHelper.navigateView("Manage UOM", null);
                                }
                            }
                            // show UOM is already present
                            else {
                                Toast.makeText(MainActivity.instance, R.string.toast_uom_exist, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            }
        });

        // Back and outside touches are blocked, so the dialog closes only through its two close
        // controls or a successful update.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

}
