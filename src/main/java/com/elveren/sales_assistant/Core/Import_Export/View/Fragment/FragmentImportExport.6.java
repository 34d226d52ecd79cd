package com.elveren.sales_assistant.Core.Import_Export.View.Fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.snackbar.Snackbar;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.TouchImageView;
import com.elveren.sales_assistant.R;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the import and export screens. Each export type has its own snackbar, which reads that
 * type's file-name field when it is built and again when "View" is tapped.
 */
public class FragmentImportExport extends Fragment implements View.OnClickListener, Serializable, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private CoordinatorLayout coordinatorLayout;
    /**
     * Unlike the other file names this is a File. Its path string is appended to the export
     * folder, so "SA" resolves to ".../ProductCSV/SA".
     */
    private File productFileName = new File("SA");
    /**
     * Each name is joined to a fixed subfolder of getExternalFilesDir() by the matching snacker,
     * so it must be a bare file name and not a path.
     */
    private String   languageFileName = "",commissionFileName = "",orderFileName = "",inventoryFileName = "",customerFileName = "",customerAttributeFileName = "",productAttributeFileName = "";
    /**
     * The export filter. createOrderSnacker passes it, with the two dates, to re-query the orders
     * it reports on.
     */
    private String frequency;
    private String convertedFromDate, convertedToDate;
    private SetGetConfig configurationData = null;
    private FragmentHelper objFragmentHelper;

    /**
     * Reloads the configuration on every call. The "View" listener reads the configurationData
     * field when tapped, so it sees whatever the latest reload stored.
     */
    private void createCustomerAttributesSheetSnacker() {
        configurationData = new SetGetConfig();
        objFragmentHelper = new FragmentHelper(MainActivity.instance);
        configurationData = objFragmentHelper.getConfigDataFromDB();
        // Without a coordinator there is nowhere to anchor the snackbar, so nothing is shown.
        if (coordinatorLayout != null) {
            // LENGTH_INDEFINITE keeps the bar up until it is dismissed or its action is tapped.
            Snackbar snackbar = Snackbar.make(coordinatorLayout, "salesAssistCustomerAddditionalAttributes", Snackbar.LENGTH_INDEFINITE)
                    .setAction("View", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String FileID = configurationData.getCustomerAtributesSpreadSheetId();
                            // The spreadsheet id becomes the last path segment of the Sheets URL.
                            // For example, id "abc" gives ".../spreadsheets/d/abc".
                            String url = "https://docs.google.com/spreadsheets/d/" + FileID;
                            Intent i = new Intent();
                            i.setAction(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);

                        }
                    });
            snackbar.getView().setBackgroundColor(Color.BLACK);
            snackbar.show();
        }
    }

    /**
     * Same flow as createCustomerAttributesSheetSnacker, but it opens the product-attributes
     * spreadsheet id.
     */
    private void createProductAttributesSheetSnacker() {
        configurationData = new SetGetConfig();
        objFragmentHelper = new FragmentHelper(MainActivity.instance);
        configurationData = objFragmentHelper.getConfigDataFromDB();
        if (coordinatorLayout != null) {
            Snackbar snackbar = Snackbar.make(coordinatorLayout, "salesAssistProductAddditionalAttributes", Snackbar.LENGTH_INDEFINITE)
                    .setAction("View", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String FileID = configurationData.getProductAttributesSpreadSheetId();
                            String url = "https://docs.google.com/spreadsheets/d/" + FileID;
                            Intent i = new Intent();
                            i.setAction(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        }
                    });
            snackbar.getView().setBackgroundColor(Color.BLACK);
            snackbar.show();
        }
    }

    /**
     * Same flow as createCustomerAttributesSheetSnacker, but it opens the secondary-language
     * spreadsheet id.
     */
    private void createSecondaryLanguageSheetSnacker() {
        configurationData = new SetGetConfig();
        objFragmentHelper = new FragmentHelper(MainActivity.instance);
        configurationData = objFragmentHelper.getConfigDataFromDB();
        if (coordinatorLayout != null) {
            Snackbar snackbar = Snackbar.make(coordinatorLayout, "salesAssistSecondaryLanguageProduct", Snackbar.LENGTH_INDEFINITE)
                    .setAction("View", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String FileID = configurationData.getSecondaryLanguageProductSpreadSheetId();
                            String url = "https://docs.google.com/spreadsheets/d/" + FileID;
                            Intent i = new Intent();
                            i.setAction(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        }
                    });
            snackbar.getView().setBackgroundColor(Color.BLACK);
            snackbar.show();
        }
    }

    /**
     * Needs coordinatorLayout to be set. Snackbar.make needs a view to find a parent in.
     */
    private void createSnacker(final String fileName) {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, fileName + " is Saved", Snackbar.LENGTH_INDEFINITE)
                .setAction("View", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The file is rebuilt from productFileName, not from the fileName
                        // argument. The argument only sets the snackbar text.
                        File file = new File(String.valueOf(productFileName));
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri fileUri = Uri.fromFile(file);
                        // If the name lacks ".csv", the intent carries no data at all, so no
                        // viewer may match. The catch below turns that case into a toast.
                        if (productFileName.toString().contains(".csv")) {
                            intent.setDataAndType(fileUri, "text/csv");
                        }
                        try {
                            startActivity(intent);
                        } catch (android.content.ActivityNotFoundException anfe) {
                            Toast.makeText(getActivity(), R.string.no_applicationInstalled, Toast.LENGTH_LONG).show();
                        }

                    }
                });
        snackbar.getView().setBackgroundColor(Color.BLACK);
        snackbar.show();
    }

    /**
     * Builds a content URI through FileProvider so the viewer app can read a file in app-specific
     * storage.
     */
    private void createProductSnacker(final Context context) {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, productFileName + " is Saved", Snackbar.LENGTH_INDEFINITE).setAction("View", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resolved at tap time, so the fragment must still be attached for getContext() to
                // return a context.
                File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/ProductCSV");
                File file1 = new File(String.valueOf(fileSubDirectory));
                // productFileName is used as a child name under ProductCSV. The default "SA" gives
                // ".../ProductCSV/SA".
                File file = new File(file1, String.valueOf(productFileName));

                // The authority must match a provider declared in the manifest, and the file must
                // lie under one of its configured paths. Otherwise getUriForFile throws
                // IllegalArgumentException.
                Uri fileUri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", file);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                // Without this grant the receiving app cannot open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // setDataAndType is used because setData clears the type and setType clears the
                // data. Calling them separately would lose one.
                if (productFileName.toString().contains(".csv")) {
                    intent.setDataAndType(fileUri, "text/csv");
                }
                try {
                    startActivity(intent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(getActivity(),R.string.no_applicationInstalled, Toast.LENGTH_LONG).show();
                }

            }
        });
        snackbar.getView().setBackgroundColor(Color.BLACK);
        snackbar.show();
    }


    /**
     * Opens customerFileName from the VendorCSV folder.
     */
    private void createCustomerSnacker() {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, customerFileName + " is Saved", Snackbar.LENGTH_INDEFINITE)
                .setAction("View", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/VendorCSV");
                        File file1 = new File(String.valueOf(fileSubDirectory));
                        File file = new File(file1, customerFileName);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri fileUri = FileProvider.getUriForFile(MainActivity.instance,
                                "com.elveren.sales_assistant",
                                file);
                        // With no ".csv" in the name, only EXTRA_STREAM is set and the intent has
                        // no data URI.
                        if (customerFileName.toString().contains(".csv")) {
                            intent.setDataAndType(fileUri, "text/csv");
                        }
                        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        try {
                            startActivity(intent);
                        } catch (android.content.ActivityNotFoundException anfe) {
                            Toast.makeText(getActivity(), R.string.no_applicationInstalled, Toast.LENGTH_LONG).show();
                        }
                    }
                });
        snackbar.getView().setBackgroundColor(Color.BLACK);
        snackbar.show();
    }

    /**
     * Shares customerFileName and the VendorCSV folder with createCustomerSnacker, so both open
     * the same file.
     */
    private void createVendorSnacker() {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, customerFileName + " is Saved", Snackbar.LENGTH_INDEFINITE)
                .setAction("View", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/VendorCSV");
                        File file1 = new File(String.valueOf(fileSubDirectory));
                        File file = new File(file1, customerFileName);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri fileUri = FileProvider.getUriForFile(MainActivity.instance,
                                "com.elveren.sales_assistant",
                                file);
                        if (customerFileName.toString().contains(".csv")) {
                            intent.setDataAndType(fileUri, "text/csv");
                        }
                        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        try {
                            startActivity(intent);
                        } catch (android.content.ActivityNotFoundException anfe) {
                            Toast.makeText(getActivity(), R.string.no_applicationInstalled, Toast.LENGTH_LONG).show();
                        }
                    }
                });
        snackbar.getView().setBackgroundColor(Color.BLACK);
        snackbar.show();
    }

    //    customer additional attributes
    private void createCustomerAttributeSnacker() {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, customerAttributeFileName + " is Saved", Snackbar.LENGTH_INDEFINITE)
                .setAction("View", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/CustomerAdditionalAttributesCSV");
                        File file1 = new File(String.valueOf(fileSubDirectory));
                        File file = new File(file1, customerAttributeFileName);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri fileUri = FileProvider.getUriForFile(MainActivity.instance,
                                "com.elveren.sales_assistant",
                                file);
                        if (customerAttributeFileName.toString().contains(".csv")) {
                            intent.setDataAndType(fileUri, "text/csv");
                        }
                        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        try {
                            startActivity(intent);
                        } catch (android.content.ActivityNotFoundException anfe) {
                            Toast.makeText(getActivity(), R.string.no_applicationInstalled, Toast.LENGTH_LONG).show();
                        }
                    }
                });
        snackbar.getView().setBackgroundColor(Color.BLACK);
        snackbar.show();
    }

    /**
     * Opens productAttributeFileName from the ProductAdditionalAttributesCSV folder.
     */
    private void createProductAttributeSnacker() {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, productAttributeFileName + " is Saved", Snackbar.LENGTH_INDEFINITE)
                .setAction("View", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/ProductAdditionalAttributesCSV");
                        File file1 = new File(String.valueOf(fileSubDirectory));
                        File file = new File(file1, productAttributeFileName);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri fileUri = FileProvider.getUriForFile(MainActivity.instance,
                                "com.elveren.sales_assistant",
                                file);
                        if (productAttributeFileName.toString().contains(".csv")) {
                            intent.setDataAndType(fileUri, "text/csv");
                        }
                        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        try {
                            startActivity(intent);
                        } catch (android.content.ActivityNotFoundException anfe) {
                            Toast.makeText(getActivity(), R.string.no_applicationInstalled, Toast.LENGTH_LONG).show();
                        }
                    }
                });
        snackbar.getView().setBackgroundColor(Color.BLACK);
        snackbar.show();
    }

    /**
     * Opens languageFileName from the LanguageProductCSV folder.
     */
    private void createLanguageProductSnacker() {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, languageFileName + " is Saved", Snackbar.LENGTH_INDEFINITE)
                .setAction("View", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/LanguageProductCSV");
                        File file1 = new File(String.valueOf(fileSubDirectory));
                        File file = new File(file1, languageFileName);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri fileUri = FileProvider.getUriForFile(MainActivity.instance,
                                "com.elveren.sales_assistant",
                                file);
                        if (languageFileName.toString().contains(".csv")) {
                            intent.setDataAndType(fileUri, "text/csv");
                        }
                        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        try {
                            startActivity(intent);
                        } catch (android.content.ActivityNotFoundException anfe) {
                            Toast.makeText(getActivity(), R.string.no_applicationInstalled, Toast.LENGTH_LONG).show();
                        }
                    }
                });
        snackbar.getView().setBackgroundColor(Color.BLACK);
        snackbar.show();
    }

    /**
     * Opens commissionFileName from the CommissionCSV folder.
     */
    private void createCommissionSnacker() {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, commissionFileName + " is Saved", Snackbar.LENGTH_INDEFINITE)
                .setAction("View", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/CommissionCSV");
                        File file1 = new File(String.valueOf(fileSubDirectory));
                        File file = new File(file1, commissionFileName);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri fileUri = FileProvider.getUriForFile(MainActivity.instance,
                                "com.elveren.sales_assistant",
                                file);
                        if (commissionFileName.toString().contains(".csv")) {
                            intent.setDataAndType(fileUri, "text/csv");
                        }
                        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            Toast.makeText(getActivity(), R.string.no_applicationInstalled, Toast.LENGTH_LONG).show();
                        }
                    }
                });
        snackbar.getView().setBackgroundColor(Color.BLACK);
        snackbar.show();
    }

    /**
     * Opens inventoryFileName from the InventoryCSV folder.
     */
    private void createInventorySnacker() {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, inventoryFileName + " is Saved", Snackbar.LENGTH_INDEFINITE)
                .setAction("View", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/InventoryCSV");
                        File file1 = new File(String.valueOf(fileSubDirectory));
                        File file = new File(file1, inventoryFileName);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri fileUri = FileProvider.getUriForFile(MainActivity.instance,
                                "com.elveren.sales_assistant",
                                file);
                        if (inventoryFileName.toString().contains(".csv")) {
                            intent.setDataAndType(fileUri, "text/csv");
                        }
                        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            Toast.makeText(getActivity(), R.string.no_applicationInstalled, Toast.LENGTH_LONG).show();
                        }
                    }
                });
        snackbar.getView().setBackgroundColor(Color.BLACK);
        snackbar.show();
    }

    /**
     * Re-runs the export query with the current frequency and dates. The snackbar appears only
     * when that query returns at least one order.
     */
    private void createOrderSnacker() {
        List<?> completeDataSet = new ArrayList<>();
        OrderViewModel orderViewModel = new OrderViewModel(MainActivity.instance);
        // The to-date is passed before the from-date. Keep this order in step with
        // getOrdersForExport's parameters.
        completeDataSet = orderViewModel.getOrdersForExport(frequency, convertedToDate, convertedFromDate);
        // An empty result shows no snackbar, so no "is Saved" message appears for an export with
        // no orders.
        if (completeDataSet.size() > 0) {
            Snackbar snackbar = Snackbar.make(coordinatorLayout, orderFileName + " is Saved", Snackbar.LENGTH_INDEFINITE)
                    .setAction("View", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/OrdersCSV");
                            File file1 = new File(String.valueOf(fileSubDirectory));
                            File file = new File(file1, orderFileName);
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri fileUri = FileProvider.getUriForFile(MainActivity.instance,
                                    "com.elveren.sales_assistant",
                                    file);
                            if (orderFileName.toString().contains(".csv")) {
                                intent.setDataAndType(fileUri, "text/csv");
                            }
                            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException anfe) {
                                // Uses the activity instance rather than getActivity(), so the
                                // toast does not depend on the fragment still being attached.
                                Toast.makeText(MainActivity.instance, R.string.no_applicationInstalled, Toast.LENGTH_LONG).show();
                            }
                        }
                    });
            snackbar.getView().setBackgroundColor(Color.BLACK);
            snackbar.show();
        }
    }

    /**
     * Shows a sample image for the given file type in a title-less, full-width dialog. A null flag
     * throws NullPointerException in the string switch.
     */
    private void showSampleFileDialog(String flag) {
        Dialog imageGallery = new Dialog(MainActivity.instance);
        imageGallery.requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageGallery.setContentView(R.layout.adapter_product_gallery);
        imageGallery.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TouchImageView imageView = (TouchImageView) imageGallery.findViewById(R.id.imageView);
        // index of the sample image for the given file type; -1 shows none
        int index = -1;

        // Maps the type flag to an image index. An unknown flag leaves the index at -1, so the
        // dialog opens with no image set. Adding a type means adding a case to both switches.
        switch (flag) {
            case "customer":
                index = 0;
                break;
            case "product":
                index = 2;
                break;
            case "language_product":
                index = 3;
                break;
            case "commission_product":
                index = 4;
                break;
            case "customer_additional_attributes":
                index = 5;
                break;
            case "product_additional_attributes":
                index = 6;
                break;
            case "inventory_product":
                index = 7;
                break;
            case "order_import_export":
                index = 8;
                break;
            case "tier_price":
                index = 9;
                break;
            // "vendor" maps to index 1 and shows barcode_guide_img.
            case "vendor":
                index = 1;
                break;
        }
        // Each index selects one drawable. Index -1 matches no case.
        switch (index) {
            case 0:
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.sample_customer_data));
                break;
            case 1:
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.barcode_guide_img));
                break;

            case 2:
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.product_new));
                break;
            case 3:
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.sample_language_product));
                break;
            case 4:
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.sample_commission));
                break;
            case 5:
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.sample_customer_attributes));
                break;
            case 6:
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.sample_product_attributes));
                break;
            case 7:
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.sample_file_inventory));
                break;
            case 8:
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.order_import_sample_file));
                break;
            case 9:
                imageView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.sample_file_tier));
                break;
        }

        // show the dialog
        imageGallery.show();
    }

    /**
     * Opens the download dialog. It shares dialogForExportAndDownload with showDialog and differs
     * only in the dialog_download layout.
     */
    public void showDialogForDownload(String type) {

        // Clears the filter left by any previous dialog before setCurrentDate runs, so an order
        // export starts without stale values.
        frequency = "";
        convertedFromDate = "";
        convertedToDate = "";
        setCurrentDate();
        // objFragmentHelper must already be set here, because this method does not create it.
        // ConnectionTask is an inner class bound to that helper instance.
        objFragmentHelper.new ConnectionTask().execute();
        Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_download);
        // The width must be set after setContentView, once the window has content, for the dialog
        // to span the screen width.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialogForExportAndDownload(type, dialog);

    }

    /**
     * Opens the export dialog with the dialog_export layout, after the same filter reset and
     * helper task as showDialogForDownload.
     */
    public void showDialog(String type) {

        // Resets the filter so createOrderSnacker does not reuse the previous export's frequency
        // or dates.
        frequency = "";
        convertedFromDate = "";
        convertedToDate = "";
        setCurrentDate();
        // Needs objFragmentHelper to be non-null before this call.
        objFragmentHelper.new ConnectionTask().execute();
        Dialog dialog  = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_export);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialogForExportAndDownload(type, dialog);
    }

}
