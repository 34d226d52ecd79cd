package com.elveren.sales_assistant.Core.Import_Export.View.Fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.snackbar.Snackbar;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.CustomerGroupPrice;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Export screen fragment: writes CSV exports to app storage, offers a View action on the result,
 * and routes Drive exports through the selected Google account.
 */
public class FragmentImportExport extends Fragment implements View.OnClickListener, Serializable, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Static, so the last chosen export type survives fragment recreation and is seen by every
     * instance.
     */
    public static String exportType;
    private FragmentHelper objFragmentHelper;
    private CoordinatorLayout coordinatorLayout;
    private String convertedFromDate, convertedToDate, orderFileName = "";
    private String orderProductFileName = "";
    private String tierPriceFileName = "";
    private DatabaseHandler databaseHandler;
    private String frequency;
    String productName, productCode;


    private void createTierPriceSnacker() {
        // An indefinite snackbar stays until dismissed or replaced, so the View action stays
        // available after the export finishes.
        Snackbar snackBar = Snackbar.make(this.coordinatorLayout, tierPriceFileName + " is Saved",
                Snackbar.LENGTH_INDEFINITE).setAction("View",
                new View.OnClickListener() {
                    public void onClick(View view) {
                        File FileSubDirectory = getContext()
                                .getExternalFilesDir("Sales Assist/TierPricesCSV");
                        File subDir = new File(String.valueOf(FileSubDirectory));
                        File file = new File(subDir, tierPriceFileName);
                        Uri uri;
                        Intent intent = new Intent();
                        intent.setAction(android.content.Intent.ACTION_VIEW);
                        // The authority must match the FileProvider declared for the app, or
                        // getUriForFile throws; the file is looked up by its saved name in the
                        // same subdirectory the export wrote into.
                        uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", file);


                        // Only names containing .csv get a data URI and text/csv type; the URI is
                        // always also sent as EXTRA_STREAM.
                        if (tierPriceFileName.toString().contains(".csv")) {
                            // CSV file
                            intent.setDataAndType(uri, "text/csv");

                        }

                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        // The receiving viewer has no access to the content URI without this read
                        // grant.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getActivity(),
                                    R.string.no_applicationInstalled,
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                });
        snackBar.getView().setBackgroundColor(Color.BLACK);
        snackBar.show();


    }

    /**
     * Writes every tier price to a new CSV under the tier-price subdirectory and returns its file
     * name, the same five columns in the same order for header and rows.
     */
    private String exportTierPriceCSV(Context context) {

        String filename = "";
        ProductViewModel productViewModel = new ProductViewModel(MainActivity.instance);

        try {

            /*All tier price details*/
           ArrayList<CustomerGroupPrice> groupPriceList = productViewModel.getTierPriceForExport();


            int rowcount = groupPriceList.size();
            if (rowcount > 0) {

                /*Directory Create*/
                File FileSubDirectory = databaseHandler.createSubDirTierPrices(context);
                File subDir = new File(String.valueOf(FileSubDirectory));

                FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
                String dateTime = objFragmentHelper.getDateForFile();
                filename = "AdvancePrice" + dateTime
                        + ".csv";
                File saveFile = new File(subDir, filename);
                saveFile.setReadable(true);
                saveFile.setExecutable(true);
                saveFile.setWritable(true);
                // Suffix numbering starts at (1) for the first clash.
                int num = 1;
                // On a name clash the counter is spliced in before the extension until a free name
                // is found, e.g. with AdvancePrice<d>.csv and AdvancePrice<d>(1).csv present, num
                // runs 1, 2 and the file becomes AdvancePrice<d>(2).csv. The returned name is this
                // final one.
                while (saveFile.exists()) {

                    filename = "AdvancePrice" + dateTime
                            + "(" + num
                            + ").csv";
                    saveFile = new File(subDir, filename);
                    num++;

                }
                // Registers the final, non-clashing path with the media scanner so the export can
                // be seen by other apps.
                MediaScannerConnection.scanFile(MainActivity.instance, new String[]{saveFile.toString()}, null, null);

                FileWriter fileWriter = new FileWriter(saveFile);
                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                //Add Coloumn
                String productNameHeader = "Product Name";
                String productCodeHeader = "Product Code";
                String customerGroup = "Customer Group";
                String productQty = "Product Qty";
                String tierPrice = "Tier Price";
                bufferedWriter.write(productNameHeader + ",");
                bufferedWriter.write(productCodeHeader + ",");
                bufferedWriter.write(customerGroup + ",");
                bufferedWriter.write(productQty + ",");
                bufferedWriter.write(tierPrice);

                bufferedWriter.newLine();
                for (int i = 0; i < rowcount; i++) {

                    String productNameValue = "", productCodeValue = "", customerGroupValue = "", productQtyValue = "", tierPriceValue = "";

                    // A null or empty short name, code or group leaves its column as an empty
                    // quoted field.
                    if (groupPriceList.get(i).getShortName() != null
                            && !groupPriceList.get(i).getShortName().equals("")) {

                        productNameValue = groupPriceList.get(i).getShortName();

                    }
                    if (groupPriceList.get(i).getProductCode() != null
                            && !groupPriceList.get(i).getProductCode().equals("")) {

                        productCodeValue = groupPriceList.get(i).getProductCode();

                    }
                    if (groupPriceList.get(i).getCustomerGroup() != null
                            && !groupPriceList.get(i).getCustomerGroup().equals("")) {

                        customerGroupValue = groupPriceList.get(i).getCustomerGroup();

                    }
                    // Quantity is tested by its long value, so any quantity whose whole part is
                    // zero is written as an empty field; price is tested as a double, so only an
                    // exact 0.0 is blanked.
                    if (groupPriceList.get(i).getProductQty().longValue() != 0.0) {

                        productQtyValue = String.valueOf(groupPriceList.get(i).getProductQty());

                    }
                    if (groupPriceList.get(i).getTierPrice().doubleValue() != 0.0) {

                        tierPriceValue = String.valueOf(groupPriceList.get(i).getTierPrice());

                    }


                    // Every field, empty ones included, is wrapped in double quotes so a comma
                    // inside a name, code or group stays in one column; an empty value becomes ""
                    // in the file.
                    productNameValue = "\"" + productNameValue + "\"";
                    productCodeValue = "\"" + productCodeValue + "\"";
                    customerGroupValue = "\"" + customerGroupValue + "\"";
                    productQtyValue = "\"" + productQtyValue + "\"";
                    tierPriceValue = "\"" + tierPriceValue + "\"";


                    //Add Value
                    String row = productNameValue + "," + productCodeValue + "," + customerGroupValue + "," + productQtyValue + "," + tierPriceValue;
                    bufferedWriter.write(row);

                    bufferedWriter.newLine();


                }

                // Buffered rows reach the file here, before the toast reports it as created.
                bufferedWriter.flush();

                Toast.makeText(
                        MainActivity.instance,
                        ""
                                + filename
                                + " "
                                + MainActivity.instance.getString(R.string.file_created),
                        Toast.LENGTH_SHORT).show();


            } else {

                /*Directory Create*/
                File FileSubDirectory = databaseHandler.createSubDirTierPrices(context);
                File subDir = new File(String.valueOf(FileSubDirectory));

                FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
                String dateTime = objFragmentHelper.getDateForFile();
                filename = "AdvancePrice" + dateTime
                        + ".csv";
                File saveFile = new File(subDir, filename);
                saveFile.setReadable(true);
                saveFile.setExecutable(true);
                saveFile.setWritable(true);
                int num = 1;
                while (saveFile.exists()) {

                    filename = "AdvancePrice" + dateTime
                            + "(" + num
                            + ").csv";
                    saveFile = new File(subDir, filename);
                    num++;

                }
                MediaScannerConnection.scanFile(MainActivity.instance, new String[]{saveFile.toString()}, null, null);

                FileWriter fileWriter = new FileWriter(saveFile);
                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                //Add Coloumn
                String productNameHeader = "Product Name";
                String productCodeHeader = "Product Code";
                String customerGroup = "Customer Group";
                String productQty = "Product Qty";
                String tierPrice = "Tier Price";
                bufferedWriter.write(productNameHeader + ",");
                bufferedWriter.write(productCodeHeader + ",");
                bufferedWriter.write(customerGroup + ",");
                bufferedWriter.write(productQty + ",");
                bufferedWriter.write(tierPrice);

                bufferedWriter.newLine();
                bufferedWriter.flush();

                Toast.makeText(
                        MainActivity.instance,
                        ""
                                + filename
                                + " "
                                + MainActivity.instance.getString(R.string.file_created),
                        Toast.LENGTH_SHORT).show();

            }


        } catch (Exception e) {
            // Only a missing or unopenable file gets the storage-access toast; any other failure
            // just prints the trace. The name is set before the writer opens, so on a failed write
            // the caller still gets the intended file name, and "" only if the failure came
            // earlier.
            if (e instanceof FileNotFoundException) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.need_Acess_storage),
                        Toast.LENGTH_SHORT).show();
            }
            e.printStackTrace();
        }

        return filename;
    }

    /**
     * Returns "" when frequency is null or is the localized custom-date label; otherwise rewrites
     * the frequency field itself to its English value and returns it, so later calls see the
     * English form.
     */
    private String getFrequecy() {
        /*Map the localized frequency to its English value*/
        if ((frequency != null) && (!frequency.equals(getActivity().getString(R.string.custom_date)))) {


            ArrayList<String> Englist = new ArrayList<>(Arrays.asList("All",
                    "Today",
                    "Yesterday",
                    "Custom Date"));
            // The localized label is matched by position in days_array and replaced by the English
            // entry at the same index, so days_array must keep the order All, Today, Yesterday,
            // Custom Date; e.g. a match at index 2 sets frequency to "Yesterday". A label with no
            // match is left as it was.
            ArrayList<String> list = new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.days_array)));


            for (int counter = 0; counter < list.size(); counter++) {

                String selectedValue = list.get(counter);
                if (selectedValue.equals(frequency)) {

                    frequency = Englist.get(counter);

                }
            }
            return frequency;
        } else return "";
    }

    /**
     * Returns false only for a custom date with a missing from or to date, showing a toast; any
     * other frequency passes. frequency must not be null here.
     */
    private Boolean isExport() {

        boolean isExport = true;

        /*User selected custom date*/
        if (frequency.equals(getActivity().getString(R.string.custom_date))) {


            /*User selected convertedToDate and convertedFromDate*/
            if (convertedFromDate != null
                    && convertedToDate != null && convertedFromDate != "" && convertedToDate != "") {
                isExport = true;
            } else {
                isExport = false;
                Toast.makeText(getActivity(), getActivity().getString(R.string.select_both_dates), Toast.LENGTH_LONG).show();

            }


        }
        return isExport;
    }

    private void createOrderProductSnacker() {
        OrderViewModel orderViewModel = new OrderViewModel(MainActivity.instance);
        // The order query is run again here; the snackbar only appears when the chosen range holds
        // at least one order.
        if (orderViewModel.getOrdersForExport(frequency, convertedToDate, convertedFromDate).size() > 0) {
            Snackbar snackBar = Snackbar.make(this.coordinatorLayout, orderProductFileName + " is Saved",
                    Snackbar.LENGTH_INDEFINITE).setAction("View",
                    new View.OnClickListener() {
                        public void onClick(View view) {
                            File FileSubDirectory = getContext()
                                    .getExternalFilesDir("Sales Assist/OrdersCSV");
                            File subDir = new File(String.valueOf(FileSubDirectory));
                            File file = new File(subDir, orderProductFileName);
                            Uri uri;
                            Intent intent = new Intent();
                            intent.setAction(android.content.Intent.ACTION_VIEW);
                            uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", file);


                            if (orderProductFileName.contains(".csv")) {
                                // CSV file
                                intent.setDataAndType(uri, "text/csv");

                            }
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(MainActivity.instance,
                                        R.string.no_applicationInstalled,
                                        Toast.LENGTH_LONG).show();
                            }
                        }

                    });
            snackBar.getView().setBackgroundColor(Color.BLACK);
            snackBar.show();
        }
    }

    /**
     * isProductOrder selects the export: "order" for orders, "OrderWithProduct" for order lines,
     * anything else for a user-defined order layout. isExportToMobile false sends the export to
     * Google Drive through callViewModel with the current exportType.
     */
    private void exportOrders(Boolean isExportToMobile, String type, Dialog exportDialog, String isProductOrder) {

        // Same localized-to-English mapping as getFrequecy, repeated here because this path does
        // not call it.
        if ((frequency != null) && (!frequency.equals(getActivity().getString(R.string.custom_date)))) {
            ArrayList<String> Englist = new ArrayList<>(Arrays.asList("All",
                    "Today",
                    "Yesterday",
                    "Custom Date"));
            ArrayList<String> list = new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.days_array)));
            for (int counter = 0; counter < list.size(); counter++) {

                String selectedValue = list.get(counter);
                if (selectedValue.equals(frequency)) {

                    frequency = Englist.get(counter);

                }
            }
            /*Export to Mobile*/
            if (isExportToMobile) {
                exportDialog.dismiss();
                if (isProductOrder.equals("order")) {
                    Analytics.getInstance().trackEvent("Import And Export", "Export To Mobile (order)", "Import/Export",1l);
                    orderFileName = exportOrdersToCSV();
                    createOrderSnacker();
                } else if(isProductOrder.equals("OrderWithProduct")){
                    Analytics.getInstance().trackEvent("Import And Export", "Export To Mobile (OrderWithProduct)", "Import/Export",1l);
                    /* Order Product*/
                    orderProductFileName = exportOrderProductCSV();
                    createOrderProductSnacker();
                }else{
                    /*  User defined order  */

                    if (databaseHandler.getAllOrder(false).size() > 0) {
                        // exportType is static and so shared by every instance of this fragment.
                        exportType = "userDefinedOrder";
                        Bundle bundle = new Bundle();
                        bundle.putString("flag", "userDefinedOrder");
                        bundle.putString("frequency", frequency);
                        bundle.putString("convertedToDate", convertedToDate);
                        bundle.putString("convertedFromDate", convertedFromDate);
                        // The dialog is only dismissed once navigation starts; with no orders it
                        // stays open behind the toast.
                        objFragmentHelper.navigateView("export_user_defined_order", bundle);
                        exportDialog.dismiss();
                    } else {
                        Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.no_order_available), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            /*Export to Google Drive*/
            else {
                exportDialog.dismiss();
                callViewModel(type, exportType);
            }
        } else if (frequency.equals(getActivity().getString(R.string.custom_date))) {

            /*User selected convertedToDate and convertedFromDate*/
            if (convertedFromDate != null
                    && convertedToDate != null && convertedFromDate != "" && convertedToDate != "") {

                if (isExportToMobile) {
                    exportDialog.dismiss();
                    if (isProductOrder.equals("order")) {
                        orderFileName = exportOrdersToCSV();
                        createOrderSnacker();
                    } else if(isProductOrder.equals("OrderWithProduct")) {
                        /* Order Product*/
                        orderProductFileName = exportOrderProductCSV();
                        createOrderProductSnacker();
                    }
                    else{

                        /*  User defined order  */

                        if (databaseHandler.getAllOrder(false).size() > 0) {
                            exportType = "userDefinedOrder";
                            Bundle bundle = new Bundle();
                            bundle.putString("flag", "userDefinedOrder");
                            bundle.putString("frequency", frequency);
                            bundle.putString("convertedToDate", convertedToDate);
                            bundle.putString("convertedFromDate", convertedFromDate);
                            objFragmentHelper.navigateView("export_user_defined_order", bundle);
                            exportDialog.dismiss();
                        } else {
                            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.no_order_available), Toast.LENGTH_SHORT).show();
                        }


                    }
                }
                /*Export to Google Drive*/
                else {
                    exportDialog.dismiss();
                    callViewModel(type, exportType);
                }

            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.select_both_dates), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Sets the static exportType from type, then uploads directly when a Google account is already
     * selected, or goes through checkPlayService to obtain one first.
     */
    private void checkExportType(Dialog exportDialog, String type) {
        Log.d("aa_ExportType", "" + type);

        if (type.equals("order")) {
            exportType = "order";
            // Orders are only exported when at least one exists; otherwise the dialog closes with
            // a toast.
            if (databaseHandler.getAllOrder(false).size() > 0) {

                // A non-null account name means a Drive account is already chosen, so the upload
                // can start without the Play services check.
                if (MainActivity.mCredential.getSelectedAccountName() != null) {

                    /*Export Order to Google Drive*/
                    if (frequency.equals(getActivity().getString(R.string.custom_date))) {

                        /*User selected convertedToDate and convertedFromDate*/
                        if (convertedFromDate != null
                                && convertedToDate != null && convertedFromDate != "" && convertedToDate != null) {


                            exportOrders(false, type, exportDialog, "order");

                        } else {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.select_both_dates), Toast.LENGTH_LONG).show();
                        }
                    } else {


                        exportOrders(false, type, exportDialog, "order");
                    }
                } else {
                    // An empty result means custom date (or no frequency), so both dates are
                    // checked through isExport before Play services are checked. getFrequecy has
                    // already rewritten frequency to English on the other path.
                    if (getFrequecy().equals("")) {
                        if (isExport()) {
                            exportDialog.dismiss();
                            checkPlayService(type, exportType);
                        }
                    } else {
                        exportDialog.dismiss();
                        checkPlayService(type, exportType);
                    }
                }

            } else {
                exportDialog.dismiss();
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.no_order_available), Toast.LENGTH_SHORT).show();
            }
        } else if (type.equals("product")) {
            exportType = "product";
            exportDialog.dismiss();
            Analytics.getInstance().trackEvent("Import And Export", "Export To Drive (" + exportType + ")", "Import/Export",1l);
            if (MainActivity.mCredential.getSelectedAccountName() != null) {
                callViewModel(type, exportType);
            } else {
                checkPlayService(type, exportType);
            }
        } else if (type.equals("language_product")) {
            exportType = "language_product";
            exportDialog.dismiss();
            Analytics.getInstance().trackEvent("Import And Export", "Export To Drive (" + exportType + ")", "Import/Export",1l);
            if (MainActivity.mCredential.getSelectedAccountName() != null) {
                callViewModel(type, exportType);
            } else {
                checkPlayService(type, exportType);
            }
        }  else if (type.equals("commission_product")) {
            exportType = "commission_product";
            exportDialog.dismiss();
            Analytics.getInstance().trackEvent("Import And Export", "Export To Drive (" + exportType + ")", "Import/Export",1l);
            if (MainActivity.mCredential.getSelectedAccountName() != null) {
                callViewModel(type, exportType);
            } else {
                checkPlayService(type, exportType);
            }
        }  else if (type.equals("inventory_product")) {
            exportType = "inventory_product";
            exportDialog.dismiss();
            Analytics.getInstance().trackEvent("Import And Export", "Export To Drive (" + exportType + ")", "Import/Export",1l);
            if (MainActivity.mCredential.getSelectedAccountName() != null) {
                callViewModel(type, exportType);
            } else {
                checkPlayService(type, exportType);
            }
        }  else if (type.equals("customer_additional_attributes")) {
            exportType = "customer_additional_attributes";
            exportDialog.dismiss();
            Analytics.getInstance().trackEvent("Import And Export", "Export To Drive (" + exportType + ")", "Import/Export",1l);
            if (MainActivity.mCredential.getSelectedAccountName() != null) {
                callViewModel(type, exportType);
            } else {
                checkPlayService(type, exportType);
            }
        }  else if (type.equals("product_additional_attributes")) {
            exportType = "product_additional_attributes";
            exportDialog.dismiss();
            Analytics.getInstance().trackEvent("Import And Export", "Export To Drive (" + exportType + ")", "Import/Export",1l);
            if (MainActivity.mCredential.getSelectedAccountName() != null) {
                callViewModel(type, exportType);
            } else {
                checkPlayService(type, exportType);
            }
        } else if (type.equals("tier_price")) {
            exportType = "tier_price";
            exportDialog.dismiss();
            Analytics.getInstance().trackEvent("Import And Export", "Export To Drive (" + exportType + ")", "Import/Export",1l);

            if (MainActivity.mCredential.getSelectedAccountName() != null) {
                callViewModel(type, exportType);
            } else {
                checkPlayService(type, exportType);
            }
        } else if (type.equals("vendor")) {
            exportType = "vendor";
            exportDialog.dismiss();
            Analytics.getInstance().trackEvent("Import And Export", "Export To Drive (" + exportType + ")", "Import/Export",1l);
            if (MainActivity.mCredential.getSelectedAccountName() != null) {
                callViewModel(type, exportType);
            } else {
                checkPlayService(type, exportType);
            }
        } else {
            // Any type not matched above is exported as customers.
            exportType = "customer";
            exportDialog.dismiss();
            Analytics.getInstance().trackEvent("Import And Export", "Export To Drive (" + exportType + ")", "Import/Export",1l);
            if (MainActivity.mCredential.getSelectedAccountName() != null) {
                callViewModel(type, exportType);
            } else {
                checkPlayService(type, exportType);
            }
        }
    }


}
