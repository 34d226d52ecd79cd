package com.elveren.sales_assistant.Core.Import_Export.View.Fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.Fragment;
import com.google.android.gms.common.api.GoogleApiClient;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Vendor.ViewModel.VendorViewModel;
import com.elveren.sales_assistant.R;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Export screen fragment. It also registers as the Play services connection callback and failure
 * listener, and is Serializable so it can be passed as a serialized object.
 */
public class FragmentImportExport extends Fragment implements View.OnClickListener, Serializable,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    private DatabaseHandler databaseHandler;
    private FragmentHelper objFragmentHelper;
    /**
     * Placeholder path until a product export to the device replaces it with the file the database
     * handler wrote.
     */
    private File productFileName = new File("SA");
    private String customerFileName = "";
    private String customerAttributeFileName = "";
    private String productAttributeFileName = "";
    private String tierPriceFileName = "";
    private String languageFileName = "";
    private String commissionFileName = "";
    private String inventoryFileName = "";
    private String frequency;
    /**
     * Last date picked in either picker. The from and to pickers share it, so each picker opens on
     * whatever date was chosen last in either one.
     */
    private int mYear, mMonth, mDay;
    private String convertedFromDate;
    private String convertedToDate;
    /**
     * Must be loaded before a date is picked, because both date callbacks read its date format
     * without a null check.
     */
    private SetGetConfig configurationData = null;
    /**
     * Static, so the value is shared by every instance and outlives this fragment. The Drive order
     * export sets it before handing off to checkPlayService.
     */
    public static String exportType;

    // Binds the export dialog's controls and attaches the handlers for each export target.
    private void dialogForExportAndDownload(String type, Dialog dialog) {
        AppCompatRadioButton tvExportDrive = (AppCompatRadioButton) dialog.findViewById(R.id.export_to_drive);
        AppCompatRadioButton tvExportMobile = (AppCompatRadioButton) dialog.findViewById(R.id.export_to_mobile);
        AppCompatRadioButton tvExportOrderProduct = (AppCompatRadioButton) dialog.findViewById(R.id.export_order);
        AppCompatRadioButton tvExportOrderWithUserDefinedColumns = (AppCompatRadioButton) dialog.findViewById(R.id.export_order_user_defined);
        AppCompatRadioButton tvExportOrderProductDrive = (AppCompatRadioButton) dialog.findViewById(R.id.export_order_in_drive);



        Button btnClose = (Button) dialog.findViewById(R.id.close_export);
        ImageView btnCancel = (ImageView) dialog.findViewById(R.id.btn_close_import_export);
        final Spinner spinnerExport = (Spinner) dialog.findViewById(R.id.spinner_importExport);
        LinearLayout llDateImportExport = (LinearLayout) dialog.findViewById(R.id.ll_spinner_importExport);

        llDateImportExport.setVisibility(View.VISIBLE);
        final LinearLayout llCustomDateExport = (LinearLayout) dialog.findViewById(R.id.custom_Date);
        final TextView tvFromDate = (TextView) dialog.findViewById(R.id.from_cusomer_dateimportExport);
        final TextView tvToDate = (TextView) dialog.findViewById(R.id.to_customer_dateimportExport);

        // Only orders get the three order-specific radios and the date-range row. Every other type
        // hides them and exports without any date filter.
        if (type.equals("order")) {

            tvExportOrderProduct.setVisibility(View.VISIBLE);
            tvExportOrderProductDrive.setVisibility(View.VISIBLE);
            tvExportOrderWithUserDefinedColumns.setVisibility(View.VISIBLE);

            llDateImportExport.setVisibility(View.VISIBLE);
            // The row order here is the spinner order. The custom-date entry is matched by its
            // label text, not its position.
            ArrayList<String> export = new ArrayList<String>(Arrays.asList(MainActivity.instance.getString(R.string.all_days), MainActivity.instance.getString(R.string.today_date),
                    MainActivity.instance.getString(R.string.yesterday), MainActivity.instance.getString(R.string.custom_date)));

            spinnerExport.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    String items = spinnerExport.getSelectedItem().toString();
                    // The date row shows only while the custom-date label is selected. Spinners
                    // also report their initial selection, so the row starts hidden.
                    if (items.equals(getActivity().getString(R.string.custom_date)))
                        llCustomDateExport.setVisibility(View.VISIBLE);
                    else
                        llCustomDateExport.setVisibility(View.GONE);

                }

                @Override
                public void onNothingSelected(AdapterView parentView) {
                }

            });
            // The listener is attached before the adapter, so the first selection made when the
            // adapter is set is also handled.
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, export);
            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            spinnerExport.setAdapter(dataAdapter);
        } else {
            tvExportOrderProductDrive.setVisibility(View.GONE);
            tvExportOrderProduct.setVisibility(View.GONE);
            tvExportOrderWithUserDefinedColumns.setVisibility(View.GONE);
            llDateImportExport.setVisibility(View.GONE);
        }

        tvFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog picker = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The displayed text follows the configured format (day first or month
                        // first). The text passed to the converter is always built day first.
                        // DatePicker months are zero-based, so monthOfYear 0 is shown and
                        // converted as month 1.
                        if (configurationData.getDateFromat().equals(getActivity().getString(R.string.datetime_1))) {
                            tvFromDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                            String dateToCompare = (dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                            dateToCompare = objFragmentHelper.getDateInDbFormatForReport(dateToCompare);
                            convertedFromDate = dateToCompare;
                            Log.d("aa_convertedFromDate", convertedFromDate + "");
                            // Clicking the radio that is already checked runs its export handler
                            // again, so the export picks up the new date right away. If neither
                            // radio is checked, only the date is stored.
                            if (tvExportDrive.isChecked())
                                tvExportDrive.performClick();
                            else if (tvExportMobile.isChecked())
                                tvExportMobile.performClick();
                        } else {
                            tvFromDate.setText(monthOfYear + 1 + "/" + dayOfMonth + "/" + year);
                            String dateToCompare = (dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                            dateToCompare = objFragmentHelper.getDateInDbFormatForReport(dateToCompare);
                            convertedFromDate = dateToCompare;
                            Log.d("aa_convertedFromDate", convertedFromDate + "");
                            if (tvExportDrive.isChecked())
                                tvExportDrive.performClick();
                            else if (tvExportMobile.isChecked())
                                tvExportMobile.performClick();
                        }

                        // Stored so the next picker opens on this date.
                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;

                    }
                }, mYear, mMonth, mDay);
                picker.show();

            }


        });

        tvToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog picker = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Same rules as the from date: the display order depends on the configured
                        // format, while the conversion input is always day/month/year.
                        if (configurationData.getDateFromat().equals(getActivity().getString(R.string.datetime_1))) {
                            tvToDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                            String dateToCompare = (dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                            dateToCompare = objFragmentHelper.getDateInDbFormatForReport(dateToCompare);
                            convertedToDate = dateToCompare;
                            Log.d("aa_convertedToDate", convertedToDate + "");
                            // Repeats the checked export with the new end date, the same way the
                            // from-date callback does.
                            if (tvExportDrive.isChecked())
                                tvExportDrive.performClick();
                            else if (tvExportMobile.isChecked())
                                tvExportMobile.performClick();
                        } else {
                            tvToDate.setText(monthOfYear + 1 + "/" + dayOfMonth + "/" + year);
                            String dateToCompare = (dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                            dateToCompare = objFragmentHelper.getDateInDbFormatForReport(dateToCompare);
                            convertedToDate = dateToCompare;
                            Log.d("aa_convertedToDate", convertedToDate + "");
                            if (tvExportDrive.isChecked())
                                tvExportDrive.performClick();
                            else if (tvExportMobile.isChecked())
                                tvExportMobile.performClick();
                        }

                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;

                    }
                }, mYear, mMonth, mDay);
                picker.show();

            }


        });

        tvExportOrderProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (tvExportDrive.isChecked()) {
                    // Unchecks Drive so that a later date pick does not replay a Drive export on
                    // top of this one.
                    tvExportDrive.setChecked(false);
                }

                // Frequency is read when the radio is clicked, so changing the spinner afterwards
                // has no effect until the next click.
                frequency = String.valueOf(spinnerExport.getItemAtPosition(spinnerExport.getSelectedItemPosition()));
                if (frequency.equals(getActivity().getString(R.string.custom_date)) == true) {
                    // A custom range exports only when both converted dates have been set.
                    // Otherwise the user is asked to pick both.
                    if (convertedFromDate != null && convertedToDate != null && convertedFromDate != "" && convertedToDate != null) {
                        exportOrders(true, "", dialog, "OrderWithProduct");
                    } else
                        Toast.makeText(getActivity(), getActivity().getString(R.string.select_both_dates), Toast.LENGTH_LONG).show();
                } else {
                    exportOrders(true, "", dialog, "OrderWithProduct");
                }

            }
        });
        tvExportOrderProductDrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frequency = String.valueOf(spinnerExport.getItemAtPosition(spinnerExport.getSelectedItemPosition()));
                // Set before any branch runs, so checkPlayService below always receives this Drive
                // order label.
                exportType = "OrderWithProductDrive";

                // With no orders at all, the dialog closes with a message and nothing is exported.
                if (databaseHandler.getAllOrder(false).size() > 0) {
                    // With an account already selected, the export runs straight away. Without
                    // one, the dialog closes and checkPlayService takes over. When getFrequecy()
                    // is empty, that happens only if isExport() returns true; otherwise nothing
                    // happens.
                    if (MainActivity.mCredential.getSelectedAccountName() != null) {
                        if (frequency.equals(getActivity().getString(R.string.custom_date)) == true) {
                            if (convertedFromDate != null && convertedToDate != null && convertedFromDate != "" && convertedToDate != null) {
                                exportOrders(false, type, dialog, "OrderWithProductDrive");
                            } else {
                                Toast.makeText(getActivity(), getActivity().getString(R.string.select_both_dates), Toast.LENGTH_LONG).show();
                            }
                        } else
                            exportOrders(false, type, dialog, "OrderWithProductDrive");

                    } else if (getFrequecy().equals("")) {
                        if (isExport() == true) {
                            dialog.dismiss();
                            checkPlayService(type, exportType);
                        }
                    } else {
                        dialog.dismiss();
                        checkPlayService(type, exportType);
                    }

                } else {
                    dialog.dismiss();
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.no_order_available), Toast.LENGTH_SHORT).show();
                }
            }
        });
        tvExportOrderWithUserDefinedColumns.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                frequency = String.valueOf(spinnerExport.getItemAtPosition(spinnerExport.getSelectedItemPosition()));

                // Same date-range check as the other order exports, but with an empty label as the
                // last argument.
                if (frequency.equals(getActivity().getString(R.string.custom_date)) == true) {
                    if (convertedFromDate != null && convertedToDate != null && !convertedFromDate.equals("") && convertedToDate != null) {
                        exportOrders(true, "", dialog, "");
                    } else
                        Toast.makeText(getActivity(), getActivity().getString(R.string.select_both_dates), Toast.LENGTH_LONG).show();
                } else {
                    exportOrders(true, "", dialog, "");
                }
            }
        });
        final Spinner spinnerExport1 = spinnerExport;
        tvExportDrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drive and mobile are separate radio views, so each handler clears the other to
                // keep only one checked.
                if (tvExportMobile.isChecked()) {
                    tvExportMobile.setChecked(false);
                }
                // Drive export requires the connectivity flag. Without it the dialog closes with a
                // message and nothing is attempted.
                if (FragmentHelper.isConnectedToInternet) {
                    // Only orders take a frequency from the spinner. Other types keep whatever
                    // value the field already holds.
                    if (type.equals("order")) {
                        frequency = String.valueOf(spinnerExport.getItemAtPosition(spinnerExport.getSelectedItemPosition()));
                    }

                    checkExportType(dialog, type);
                } else {
                    dialog.dismiss();
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.please_connect_mobile), Toast.LENGTH_SHORT).show();
                }
            }
        });

        tvExportMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Orders are exported through exportOrders with the "order" label. Every other
                // type branch closes the dialog first and then writes its CSV.
                if (type.equals("order")) {
                    if (tvExportDrive.isChecked()) {
                        tvExportDrive.setChecked(false);
                    }

                    // Reads through the same spinner via its second final reference.
                    frequency = String.valueOf(spinnerExport1.getItemAtPosition(spinnerExport1.getSelectedItemPosition()));

                    if (frequency.equals(getActivity().getString(R.string.custom_date)) == true) {
                        if (convertedFromDate != null && convertedToDate != null && convertedFromDate != "" && convertedToDate != null) {
                            exportOrders(true, "", dialog, "order");
                        } else
                            Toast.makeText(getActivity(), getActivity().getString(R.string.select_both_dates), Toast.LENGTH_LONG).show();
                    } else {
                        exportOrders(true, "", dialog, "order");
                    }

                } else if (type.equals("product")) {
                    Analytics.getInstance().trackEvent("Import And Export", "Export To Mobile (" + type + ")", "Import/Export", 1);
                    dialog.dismiss();
                    // The database handler returns a path string, which is wrapped as a File for
                    // the snackbar that follows.
                    productFileName = new File(databaseHandler.exportProductsToCSV(getContext()));

                    createProductSnacker(getContext());
                } else if (type.equals("language_product")) {
                    Analytics.getInstance().trackEvent("Import And Export", "Export To Mobile (" + type + ")", "Import/Export", 1);
                    dialog.dismiss();
                    languageFileName = databaseHandler.exportLanguageProductToCSV(getContext());
                    createLanguageProductSnacker();
                } else if (type.equals("commission_product")) {
                    Analytics.getInstance().trackEvent("Import And Export", "Export To Mobile (" + type + ")", "Import/Export", 1);
                    dialog.dismiss();
                    commissionFileName = databaseHandler.exportCommissionProductToCSV(getContext());
                    createCommissionSnacker();
                } else if (type.equals("inventory_product")) {
                    Analytics.getInstance().trackEvent("Import And Export", "Export To Mobile (" + type + ")", "Import/Export", 1);
                    dialog.dismiss();
                    inventoryFileName = databaseHandler.exportInventoryProductCSV(getContext());
                    createInventorySnacker();
                } else if (type.equals("tier_price")) {
                    Analytics.getInstance().trackEvent("Import And Export", "Export To Mobile (" + type + ")", "Import/Export", 1);
                    dialog.dismiss();
                    tierPriceFileName = databaseHandler.exportTierPriceCSV(getContext());
                    createTierPriceSnacker();
                } else if (type.equals("customer_additional_attributes")) {
                    Analytics.getInstance().trackEvent("Import And Export", "Export To Mobile (" + type + ")", "Import/Export", 1);
                    dialog.dismiss();
                    customerAttributeFileName = exportCustomerAttributesToCSV(getContext());
                    createCustomerAttributeSnacker();
                } else if (type.equals("product_additional_attributes")) {
                    Analytics.getInstance().trackEvent("Import And Export", "Export To Mobile (" + type + ")", "Import/Export", 1);
                    dialog.dismiss();
                    productAttributeFileName = exportProductAttributesToCSV(getContext());
                    createProductAttributeSnacker();
                } else if (type.equals("vendor")) {
                    Analytics.getInstance().trackEvent("Import And Export", "Export To Mobile (Customers)", "Import/Export", 1);
                    dialog.dismiss();
                    VendorViewModel vendorViewModel = new VendorViewModel(MainActivity.instance);
                    customerFileName = vendorViewModel.exportVendorToCSV(getContext());
                    createVendorSnacker();

                } else {
                    Analytics.getInstance().trackEvent("Import And Export", "Export To Mobile (Customers)", "Import/Export", 1);
                    dialog.dismiss();
                    CustomerViewModel customerViewModel = new CustomerViewModel(MainActivity.instance);
                    customerFileName = customerViewModel.exportCustomerToCSV(getContext());
                    createCustomerSnacker();

                }

            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Back and outside taps cannot close the dialog. Only the close button, the cancel icon or
        // an export branch dismisses it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

}
