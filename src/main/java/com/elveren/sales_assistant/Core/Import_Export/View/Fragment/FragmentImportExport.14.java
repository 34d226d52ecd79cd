package com.elveren.sales_assistant.Core.Import_Export.View.Fragment;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.google.android.gms.common.api.GoogleApiClient;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetCustomerAdditionalAttribute;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.Serializable;
import java.util.ArrayList;

public class FragmentImportExport extends Fragment implements View.OnClickListener, Serializable,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private DatabaseHandler databaseHandler;
    String customerCode;

    /**
     * Writes every customer additional attribute to a new CSV file and returns its file name. The
     * return is "" if it fails before the name is built, or the last name tried if writing fails.
     * Failures are not thrown: a FileNotFoundException shows a storage-access toast, and any other
     * exception is only logged.
     */
    public String exportCustomerAttributesToCSV(Context context) {
        String filename = "";
        CustomerViewModel customerViewModel = new CustomerViewModel(MainActivity.instance);
        try {
            File fileSubDirectory;
            ArrayList<SetGetCustomerAdditionalAttribute> customerExportList = customerViewModel.getCustomerAttributeForExport();
            int rowcount = customerExportList.size();
            // The databaseHandler helper is used only when there are rows to export, so it must be
            // set before a non-empty export. An empty export goes to the app's external files
            // directory instead.
            if (rowcount > 0) {
                fileSubDirectory = databaseHandler.createSubDirCustomerAttributes(context);
            } else {
                File fileDirectory = getContext().getExternalFilesDir("Sales Assist/CustomerAdditionalAttributesCSV");
                fileSubDirectory = fileDirectory;
            }
            File subDir = new File(String.valueOf(fileSubDirectory));
            String dateTime = new FragmentHelper(MainActivity.instance).getDateForFile();
            filename = "CustomerAttributes" + dateTime + ".csv";
            File saveFile = new File(subDir, filename);
            saveFile.setReadable(true);
            saveFile.setExecutable(true);
            saveFile.setWritable(true);
            // this is done to avoid creation of same filenames
            int num = 1;
            // Never overwrites an earlier export. If the base name is taken it tries
            // "CustomersAttributes<dateTime>(1).csv", then (2), and so on until a free name is
            // found.
            while (saveFile.exists()) {
                filename = "CustomersAttributes" + dateTime + "(" + num + ").csv";
                saveFile = new File(subDir, filename);
                num++;
            }
            MediaScannerConnection.scanFile(MainActivity.instance, new String[]{saveFile.toString()}, null, null);
            FileWriter fileWriter = new FileWriter(saveFile);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            String customerCode = "Customer Code";
            // Header column order must match the row order built below, or an import reading by
            // position will map fields to the wrong columns.
            bufferedWriter.write(customerCode + ",");
            bufferedWriter.write("Customer Name" + ",");
            bufferedWriter.write("Attribute Key" + ",");
            bufferedWriter.write("Attribute Value" + ",");
            bufferedWriter.write("Attribute Key Group");
            bufferedWriter.newLine();
            if (rowcount > 0) {
                for (int rowCounter = 0; rowCounter < rowcount; rowCounter++) {
                    String customerCodeValue = "";
                    String customerNameValue = "";
                    String keyValue = "";
                    String valueValue = "";
                    String keyGroupValue = "";

                    // Null and empty values both become "", so every row always has exactly five
                    // fields in header order.
                    if (customerExportList.get(rowCounter).getCustomerCode() != null && !customerExportList.get(rowCounter).getCustomerCode().equals("")) {
                        customerCodeValue = customerExportList.get(rowCounter).getCustomerCode();
                    }

                    if (customerExportList.get(rowCounter).getCustomerName() != null && !customerExportList.get(rowCounter).getCustomerName().equals("")) {
                        customerNameValue = customerExportList.get(rowCounter).getCustomerName();
                    }

                    if (customerExportList.get(rowCounter).getKey() != null && !customerExportList.get(rowCounter).getKey().equals("")) {
                        keyValue = customerExportList.get(rowCounter).getKey();
                    }

                    if (customerExportList.get(rowCounter).getValue() != null && !customerExportList.get(rowCounter).getValue().equals("")) {
                        valueValue = customerExportList.get(rowCounter).getValue();
                    }

                    if (customerExportList.get(rowCounter).getKeyGroup() != null && !customerExportList.get(rowCounter).getKeyGroup().equals("")) {
                        keyGroupValue = customerExportList.get(rowCounter).getKeyGroup();
                    }

                    // Quoting each value keeps a comma inside a name or value within one CSV
                    // field.
                    customerCodeValue = "\"" + customerCodeValue + "\"";
                    customerNameValue = "\"" + customerNameValue + "\"";
                    keyValue = "\"" + keyValue + "\"";
                    valueValue = "\"" + valueValue + "\"";
                    keyGroupValue = "\"" + keyGroupValue + "\"";

                    String row = customerCodeValue + "," + customerNameValue + "," + keyValue + "," + valueValue + "," + keyGroupValue;
                    bufferedWriter.write(row);
                    bufferedWriter.newLine();
                }
                bufferedWriter.flush();
                Toast.makeText(MainActivity.instance, filename + " " + MainActivity.instance.getString(R.string.file_created), Toast.LENGTH_LONG).show();
            } else {
                bufferedWriter.flush();
                Toast.makeText(MainActivity.instance, filename + " " + MainActivity.instance.getString(R.string.file_created), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // FileNotFoundException is what FileWriter throws when the file cannot be opened, so
            // it is reported as a storage-access problem.
            if (e instanceof FileNotFoundException) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.need_Acess_storage), Toast.LENGTH_LONG).show();
            }
            e.printStackTrace();
        }
        return filename;
    }


    /**
     * Same contract as the customer export, but with four columns (product code, key, value, key
     * group) and the product attribute directory.
     */
    public String exportProductAttributesToCSV(Context context) {
        String filename = "";
        ProductViewModel productViewModel = new ProductViewModel(MainActivity.instance);
        try {
            File fileSubDirectory;
            ArrayList<ProductAdditionalAttribute> producatAttributeExportList = productViewModel.getProductAttributeForExport();
            int rowcount = producatAttributeExportList.size();
            if (rowcount > 0) {
                fileSubDirectory = databaseHandler.createSubDirProductAttributes(context);
            } else {
                File fileDirectory = getContext().getExternalFilesDir("Sales Assist/ProductAdditionalAttributesCSV");
                fileSubDirectory = fileDirectory;
            }
            File subDir = new File(String.valueOf(fileSubDirectory));
            String dateTime = new FragmentHelper(MainActivity.instance).getDateForFile();
            filename = "ProductAttributes" + dateTime + ".csv";
            File saveFile = new File(subDir, filename);
            saveFile.setReadable(true);
            saveFile.setExecutable(true);
            saveFile.setWritable(true);
            // this is done to avoid creation of same filenames
            int num = 1;
            while (saveFile.exists()) {
                // The retry prefix depends on whether rows exist. For example, a taken base name
                // gives "ProductAttributes<dateTime>(1).csv" for a non-empty export and
                // "ProductsAttributes<dateTime>(1).csv" for an empty one.
                filename = (rowcount > 0 ? "ProductAttributes" : "ProductsAttributes") + dateTime + "(" + num + ").csv";
                saveFile = new File(subDir, filename);
                num++;
            }
            MediaScannerConnection.scanFile(MainActivity.instance, new String[]{saveFile.toString()}, null, null);
            FileWriter fileWriter = new FileWriter(saveFile);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write("Product Code" + ",");
            bufferedWriter.write("Attribute Key" + ",");
            bufferedWriter.write("Attribute Value" + ",");
            bufferedWriter.write("Attribute Key Group");
            bufferedWriter.newLine();
            if (rowcount > 0) {
                for (int rowCounter = 0; rowCounter < rowcount; rowCounter++) {
                    String productCodeValue = "";
                    String keyValue = "";
                    String valueValue = "";
                    String keyGroupValue = "";

                    // Null and empty values both become "", keeping four fields per row.
                    if (producatAttributeExportList.get(rowCounter).getProductCode() != null && !producatAttributeExportList.get(rowCounter).getProductCode().equals("")) {
                        productCodeValue = producatAttributeExportList.get(rowCounter).getProductCode();
                    }

                    if (producatAttributeExportList.get(rowCounter).getKey() != null && !producatAttributeExportList.get(rowCounter).getKey().equals("")) {
                        keyValue = producatAttributeExportList.get(rowCounter).getKey();
                    }

                    if (producatAttributeExportList.get(rowCounter).getValue() != null && !producatAttributeExportList.get(rowCounter).getValue().equals("")) {
                        valueValue = producatAttributeExportList.get(rowCounter).getValue();
                    }

                    if (producatAttributeExportList.get(rowCounter).getKeyGroup() != null && !producatAttributeExportList.get(rowCounter).getKeyGroup().equals("")) {
                        keyGroupValue = producatAttributeExportList.get(rowCounter).getKeyGroup();
                    }

                    // Quoting keeps commas within a value in a single field.
                    productCodeValue = "\"" + productCodeValue + "\"";
                    keyValue = "\"" + keyValue + "\"";
                    valueValue = "\"" + valueValue + "\"";
                    keyGroupValue = "\"" + keyGroupValue + "\"";

                    String row = productCodeValue + "," + keyValue + "," + valueValue + "," + keyGroupValue;
                    bufferedWriter.write(row);
                    bufferedWriter.newLine();
                }
                bufferedWriter.flush();
                Toast.makeText(MainActivity.instance, filename + " " + MainActivity.instance.getString(R.string.file_created), Toast.LENGTH_LONG).show();
            } else {
                // An empty export still leaves a header-only file.
                bufferedWriter.flush();
                Toast.makeText(MainActivity.instance, filename + " " + MainActivity.instance.getString(R.string.file_created), Toast.LENGTH_LONG).show();
            }


        } catch (Exception e) {
            // Only a file that cannot be opened gets a user-visible message. Other errors are only
            // printed.
            if (e instanceof FileNotFoundException) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.need_Acess_storage), Toast.LENGTH_LONG).show();
            }
            e.printStackTrace();
        }
        return filename;
    }

}
