package com.elveren.sales_assistant.Core.Import_Export.View.Fragment;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Fragment that builds the import, export and share dialogs. Every dialog is created against
 * MainActivity.instance rather than this fragment's own context.
 */
public class FragmentImportExport extends Fragment implements View.OnClickListener, Serializable, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Shared across instances. It is set to "importFromDrive" before the account check so the same
     * value reaches checkPlayService.
     */
    public static String exportType;
    public static GoogleAccountCredential fragImportExportCredential;
    private String convertedFromDate;
    private String convertedToDate;
    private DatabaseHandler databaseHandler;
    private String frequency;
    private int mDay;
    private int mMonth;
    private int mYear;
    private CustomerViewModel objCustomerViewModel;
    private SetGetConfig configurationData = null;
    private FragmentHelper objFragmentHelper;

    /**
     * Holds the path of the last web product export and is replaced on every such export.
     */
    private File productFileName = new File("SA");
    private String customerFileName = "";

    /**
     * Returns the builder, not a shown dialog, so the caller must still show it. A csvType other
     * than the two web types only logs and dismisses.
     */
    private AlertDialog.Builder showDialogForExportProducts(final String csvType) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.instance);
        alertDialog.setMessage(MainActivity.instance.getResources().getString(R.string.export_woo_csv_dialog));
        alertDialog.setPositiveButton(MainActivity.instance.getResources().getString(R.string.ok_heading), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                if (csvType.equalsIgnoreCase("web products")) {
                    productFileName = new File(databaseHandler.exportProductsToCSVForWeb(getContext()));
                    createProductSnacker(getContext());
                } else if (csvType.equalsIgnoreCase("web customers")) {
                    customerFileName = objCustomerViewModel.exportCustomerToCSVForWeb();
                    createCustomerSnacker();
                }
                Log.d("FIE", "csv_type : " + csvType);
                dialog.dismiss();
            }
        });
        alertDialog.setNegativeButton(MainActivity.instance.getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
            @Override

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        // Only OK or Cancel can close the dialog; back and outside taps are ignored.
        alertDialog.setCancelable(false);
        return alertDialog;
    }

    /**
     * Clears the previous frequency and custom range first. Otherwise dates picked in an earlier
     * dialog would pass the both-dates check on export.
     */
    private void showDialogForDownloadOrder(final String type) {
        frequency = "";
        convertedFromDate = "";
        convertedToDate = "";
        setCurrentDate();
        objFragmentHelper.new ConnectionTask().execute();

        final Dialog exportDialog = new Dialog(MainActivity.instance);
        // This must come before setContentView; Android rejects window features requested after
        // content is set.
        exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exportDialog.setContentView(R.layout.dialog_download);
        // Run after setContentView so the dialog spans the full width and only as tall as its
        // content.
        exportDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        dialogForDownloadOrder(type, exportDialog);
    }

    private void dialogForDownloadOrder(String type, final Dialog exportDialog) {
        final AppCompatRadioButton tvExportOrderWithUserDefinedColumns = (AppCompatRadioButton) exportDialog.findViewById(R.id.export_order_user_defined);
        final AppCompatRadioButton tvExportOrderProductDrive = (AppCompatRadioButton) exportDialog.findViewById(R.id.export_order_in_drive);
        Button btnClose = (Button) exportDialog.findViewById(R.id.close_export);
        ImageView btnCancel = (ImageView) exportDialog.findViewById(R.id.btn_close_import_export);

        final Spinner spinnerExport = exportDialog.findViewById(R.id.spinner_importExport);
        final LinearLayout llDateImportExport = exportDialog.findViewById(R.id.ll_spinner_importExport);
        llDateImportExport.setVisibility(View.VISIBLE);
        final LinearLayout llCustomDateExport = exportDialog.findViewById(R.id.custom_Date);

        final TextView tvFromDate = exportDialog.findViewById(R.id.from_cusomer_dateimportExport);
        final TextView tvToDate = exportDialog.findViewById(R.id.to_customer_dateimportExport);
        // Only "order" gets the date-range spinner and user-defined-columns export. Any other type
        // hides them along with the drive option.
        if (type.equals("order")) {
            tvExportOrderWithUserDefinedColumns.setVisibility(View.VISIBLE);
            llDateImportExport.setVisibility(View.VISIBLE);
            // The order of these labels is the spinner order. frequency later holds the chosen
            // localized label, not its position.
            ArrayList<String> exportList = new ArrayList<>(Arrays.asList(MainActivity.instance.getString(R.string.all_days), MainActivity.instance.getString(R.string.today_date), MainActivity.instance.getString(R.string.yesterday), MainActivity.instance.getString(R.string.custom_date)));
            spinnerExport.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String items = spinnerExport.getSelectedItem().toString();
                    // The spinner holds localized strings, so the custom choice is found by
                    // comparing against the same resource.
                    if (items.equals(getActivity().getString(R.string.custom_date))) {
                        llCustomDateExport.setVisibility(View.VISIBLE);
                    } else {
                        llCustomDateExport.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });


            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, exportList);
            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            spinnerExport.setAdapter(dataAdapter);
        } else {
            tvExportOrderProductDrive.setVisibility(View.GONE);
            tvExportOrderWithUserDefinedColumns.setVisibility(View.GONE);
            llDateImportExport.setVisibility(View.GONE);
        }

        tvFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // The picker's monthOfYear is zero-based, hence the +1. The stored value
                        // is always built day/month/year; only the displayed text switches to
                        // month/day/year when the configured format is not datetime_1. For
                        // example, day 5 with monthOfYear 2 stores "5/3/" plus the year, but shows
                        // "3/5/" plus the year in the other format.
                        if (configurationData.getDateFromat().equals(getActivity().getString(R.string.datetime_1))) {
                            tvFromDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                            String dateString = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                            dateString = objFragmentHelper.getDateInDbFormatForReport(dateString);
                            convertedFromDate = dateString;
                            Log.d("aa_convertedFromDate", "" + convertedFromDate);
                        } else {
                            tvFromDate.setText((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                            String dateString = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                            dateString = objFragmentHelper.getDateInDbFormatForReport(dateString);
                            convertedFromDate = dateString;
                            Log.d("aa_convertedFromDate", "" + convertedFromDate);
                        }
                        // Both pickers share mYear, mMonth and mDay. Whichever picker opens next
                        // starts on the date last chosen in either.
                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;
                    }
                }, mYear, mMonth, mDay).show();
            }
        });

        tvToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // Same rule as the from date: the stored string is always day/month/year,
                        // and only the displayed text follows the configured format.
                        if (configurationData.getDateFromat().equals(getActivity().getString(R.string.datetime_1))) {
                            tvToDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                            String dateString = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                            dateString = objFragmentHelper.getDateInDbFormatForReport(dateString);
                            convertedToDate = dateString;
                            Log.d("aa_convertedToDate", "" + convertedToDate);
                        } else {
                            tvToDate.setText((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                            String dateString = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                            dateString = objFragmentHelper.getDateInDbFormatForReport(dateString);
                            convertedToDate = dateString;
                            Log.d("aa_convertedToDate", "" + convertedToDate);
                        }
                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;
                    }
                }, mYear, mMonth, mDay).show();
            }
        });


        tvExportOrderWithUserDefinedColumns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // frequency becomes the displayed label of the current selection.
                frequency = String.valueOf(spinnerExport.getItemAtPosition(spinnerExport.getSelectedItemPosition()));
                if (frequency.equals(getActivity().getString(R.string.custom_date))) {
                    // A custom range exports only when both dates hold a non-empty converted
                    // value. Every other choice exports without dates.
                    if (convertedFromDate != null && convertedToDate != null && !convertedFromDate.equals("") && !convertedToDate.equals("")) {
                        exportOrders(true, "", exportDialog, "");
                    } else {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.select_both_dates), Toast.LENGTH_LONG).show();
                    }
                } else {
                    exportOrders(true, "", exportDialog, "");
                }
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportDialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportDialog.dismiss();
            }
        });
        // show dialog on screen
        exportDialog.setCancelable(false);
        exportDialog.setCanceledOnTouchOutside(false);
        exportDialog.show();
    }

    public void showDialogForShare(String type) {
        // The drive option below relies on FragmentHelper.isConnectedToInternet rather than
        // checking the network itself.
        objFragmentHelper.new ConnectionTask().execute();

        final Dialog exportDialog = new Dialog(MainActivity.instance);
        exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exportDialog.setContentView(R.layout.dialog_import_products);
        exportDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        final AppCompatRadioButton tvImportMob = (AppCompatRadioButton) exportDialog.findViewById(R.id.import_from_mobile);
        final AppCompatRadioButton tvImportDrive = (AppCompatRadioButton) exportDialog.findViewById(R.id.import_from_drive);
        ImageView btnCancel = (ImageView) exportDialog.findViewById(R.id.btn_close_import_export);

        Button btnClose = (Button) exportDialog.findViewById(R.id.close_share);

        tvImportMob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without storage permission this only shows a toast; no permission request is
                // made here.
                int permission = ActivityCompat.checkSelfPermission(MainActivity.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    Bundle bundle = new Bundle();
                    bundle.putString("flag", "product");
                    Analytics.getInstance().trackEvent("Import And Export", "Import From Mobile (Products)", "Import/Export", 1L);
                    objFragmentHelper.navigateView("Import entries", bundle);
                    exportDialog.dismiss();
                } else
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.permission_storage), Toast.LENGTH_LONG).show();
            }
        });
        tvImportDrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty product import spreadsheet id sends the user to the settings
                // prompt instead of any drive work.
                if (configurationData.getProductImportSpreadSheetId() != null && !configurationData.getProductImportSpreadSheetId().equals("")) {
                    if (FragmentHelper.isConnectedToInternet) {
                        exportType = "importFromDrive";
                        // With no selected account, the Play services check runs with
                        // "importProducts" instead of importing directly.
                        if (fragImportExportCredential.getSelectedAccountName() != null) {
                            exportDialog.dismiss();
                            Analytics.getInstance().trackEvent("Import And Export", "Import From Drive (Products)", "Import/Export", 1L);
                            initViewProductImport();
                        } else {
                            exportDialog.dismiss();
                            checkPlayService("importProducts", exportType);
                        }
                        // Both branches above have already dismissed the dialog, so this call
                        // repeats that dismissal.
                        exportDialog.dismiss();
                    } else {
                        Toast.makeText(MainActivity.instance, getString(R.string.please_connect_mobile), Toast.LENGTH_LONG).show();
                    }
                } else {
                    checkSpreadsheetIdExist();
                    exportDialog.dismiss();
                }
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportDialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportDialog.dismiss();
            }
        });
        // show dialog on screen
        exportDialog.setCancelable(false);
        exportDialog.setCanceledOnTouchOutside(false);
        exportDialog.show();
    }

    /**
     * Prompt shown when no product import spreadsheet id is configured. Unlike the other dialogs
     * here, it can be closed by back or an outside tap.
     */
    private void checkSpreadsheetIdExist() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_purchase_series);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        TextView tvText = dialog.findViewById(R.id.tv_text);
        // Builds the message as "<spreadsheet id> <is empty>" on one line and "<go to settings>
        // <product import spreadsheet>" on the next.
        String gotoText = getString(R.string.spreadSheet_id) + " " + getString(R.string.is_empty_) + "\n" +
                getString(R.string.goto_setting_set) + " " + getString(R.string.product_import_spreadsheet);
        tvText.setText(gotoText);

        ImageButton ibCross = (ImageButton) dialog.findViewById(R.id.ib_cross);
        Button btnGoToSetting = (Button) dialog.findViewById(R.id.btn_goto);

        ibCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnGoToSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigates before dismissing, so the prompt stays open until the settings view
                // has been requested.
                objFragmentHelper.navigateView("Setting", null);
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Reuses the product import layout; the mobile and drive choices are wired separately for
     * customers.
     */
    public void showDialogForCustomerShare() {
        final Dialog exportDialog = new Dialog(MainActivity.instance);
        exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exportDialog.setContentView(R.layout.dialog_import_products);
        exportDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        final AppCompatRadioButton tvImportMob = (AppCompatRadioButton) exportDialog.findViewById(R.id.import_from_mobile);
        final AppCompatRadioButton tvImportDrive = (AppCompatRadioButton) exportDialog.findViewById(R.id.import_from_drive);
        ImageView btnCancel = (ImageView) exportDialog.findViewById(R.id.btn_close_import_export);
        Button btnClose = (Button) exportDialog.findViewById(R.id.close_share);

        handleClickListenersForCustomer(exportDialog, tvImportMob, tvImportDrive);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportDialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportDialog.dismiss();
            }
        });
        // show dialog on screen
        exportDialog.setCancelable(false);
        exportDialog.setCanceledOnTouchOutside(false);
        exportDialog.show();
    }

    /**
     * Same layout and close behaviour as the customer dialog; only the mobile and drive handlers
     * differ.
     */
    public void showDialogForVendorShare() {
        final Dialog exportDialog = new Dialog(MainActivity.instance);
        exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exportDialog.setContentView(R.layout.dialog_import_products);
        exportDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        final AppCompatRadioButton tvImportMob = (AppCompatRadioButton) exportDialog.findViewById(R.id.import_from_mobile);
        final AppCompatRadioButton tvImportDrive = (AppCompatRadioButton) exportDialog.findViewById(R.id.import_from_drive);
        ImageView btnCancel = (ImageView) exportDialog.findViewById(R.id.btn_close_import_export);
        Button btnClose = (Button) exportDialog.findViewById(R.id.close_share);

        handleClickListenersForVendor(exportDialog, tvImportMob, tvImportDrive);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportDialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportDialog.dismiss();
            }
        });
        // show dialog on screen
        exportDialog.setCancelable(false);
        exportDialog.setCanceledOnTouchOutside(false);
        exportDialog.show();
    }

}
