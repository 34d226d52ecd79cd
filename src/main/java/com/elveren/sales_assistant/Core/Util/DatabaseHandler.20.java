package com.elveren.sales_assistant.Core.Util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.media.MediaScannerConnection;
import android.widget.Toast;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;

/**
 * SQLiteOpenHelper subclass. The export methods here read a table into memory through a cursor and
 * write it as a CSV file in an app subdirectory.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**********************************************************/
    /*This method(exportProductsToCSV) exports all the products which are in productList to a Products<date>.csv file
     * */
    public String exportProductsToCSV(Context context) {
        // Returns the name of the chosen file, or "" if a failure happens before a name is set.
        // Toasts, the media scanner and the date helper use MainActivity.instance. The passed
        // context is used only to create the subdirectory.
        File products1;
        FileWriter fileWriter;
        String filename = "";
        /*Step 1: Initialize the cursor and SQLiteDatabase.
         * Step 2: Create the query and fire it and fetch all the products which are  present in  productList.
         * Step 3: Check the row count and if the row count is greater than 0 export all the products in the csv file.
         * Step 4: If the row count is not greater than 0 then create the csv file in the storage and write only the header.
         */
        String selectQuery = "SELECT  * FROM productList";
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            //Step 1: Initialize the cursor and SQLiteDatabase.
            db = getWritableDatabase();
            //Step 2: Create the query and fire it and fetch all the products which are  present in  productList.
            cursor = db.rawQuery(selectQuery, null);
            //Step 3: Check the row count and if the row count is greater than 0 export all the products in the csv file.
            int rowcount = cursor.getCount();
            // Both branches create a new file. Only this one writes data rows, and it uses
            // readable labels in the header.
            if (rowcount > 0) {
                File fileSubDirectory = createSubDirProduct(context);
                // Builds a new File from the subdirectory's path string. The export file is
                // created inside it.
                File directory = new File("" + fileSubDirectory);
                String date = new FragmentHelper(MainActivity.instance).getDateForFile();

                String categoryName = "Category Name";
                String shortName = "Product Name";
                String weight = "Weight";
                String sortOrder = "Sort Order";
                String status = "Status";
                String rate = "Default Rate";
                String alias = "Alias";
                String code = "Product Code";
                String volume = "Volume";
                String unitOfmeasurement = "Default Unit of Measurement";
                String otherOfmeasurement = "Other Unit of Measurement";
                String costPrice = "Cost Price";
                String specialPrice = "Special Price";
                String productType = "Product Type";
                String taxStatus = "Tax Status";
                String taxClass = "Tax Class";
                String barcode = "Barcode/QR-Code";
                String imageUrl = "Image Url";

                //*********file naming******************************
                filename = "Products" + date + ".csv";
                products1 = new File(directory, filename);
                products1.setReadable(true);
                products1.setExecutable(true);
                products1.setWritable(true);
                //************end of file naming**********************
                //************append a counter (1,2,3...) until the file name is unused*************************
                int num = 1;
                // The first free name wins. If Products<date>.csv and Products<date>(1).csv both
                // exist, the file is Products<date>(2).csv. num starts at 1, so the plain name is
                // never followed by (0).
                while (products1.exists()) {
                    filename = "Products" + date + "(" + num + ").csv";
                    products1 = new File(directory, filename);
                    num++;
                }
                // The final path is handed to the media scanner so the exported file can be found
                // outside the app.
                MediaScannerConnection.scanFile(MainActivity.instance, new String[]{products1.toString()}, null, null);
                //Step 18: Initialize the file AND  FileWriter, BufferedWriter.

                fileWriter = new FileWriter(products1);
                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                cursor.getColumnCount();
                cursor.moveToFirst();
                //Step 19: Define the column headers for CSV.
                bufferedWriter.write(categoryName + ",");
                bufferedWriter.write(shortName + ",");
                bufferedWriter.write(weight + ",");
                bufferedWriter.write(sortOrder + ",");
                bufferedWriter.write(status + ",");
                bufferedWriter.write(rate + ",");
                bufferedWriter.write(alias + ",");
                bufferedWriter.write(code + ",");
                bufferedWriter.write(volume + ",");
                bufferedWriter.write(unitOfmeasurement + ",");
                bufferedWriter.write(otherOfmeasurement + ",");
                bufferedWriter.write(costPrice + ",");
                bufferedWriter.write(specialPrice + ",");
                bufferedWriter.write(productType + ",");
                bufferedWriter.write(taxStatus + ",");
                bufferedWriter.write(taxClass + ",");
                bufferedWriter.write(barcode + ",");
                bufferedWriter.write(imageUrl);
                bufferedWriter.newLine();

                //Step 20: Take a loop and fetch all the products.
                /*Step 1: Read all the column values of the current product row.
                 * Step 2: Set an empty default value for the optional columns that are null.
                 * Step 3: Concatinate all the row details.
                 * Step 4: Write the details into the exported file
                 * Step 5: Move to next position and fetch the product and repeat all the step from step 1
                 */
                for (int i = 0; i < rowcount; i++) {
                    // Rows are read by position from 0 to rowcount - 1, in the order the query
                    // returned them.
                    cursor.moveToPosition(i);
                    //Step 1: Read all the column values of the current product row.
                    String product_name = "";
                    // Quotes are removed, not doubled, so a name like 12" Pipe is exported as "12
                    // Pipe". Only the name gets this treatment.
                    product_name = cursor.getString(cursor.getColumnIndex("short_name"));
                    // double quotes in the name would break the quoted CSV field
                    if (product_name != null)
                        if ((!product_name.equals("")))
                            if (product_name.contains("\""))
                                product_name = product_name.replace("\"", "");

                    // These five columns get no empty default. A null value turns into the text
                    // null through string concatenation, so a missing weight is written as "null".
                    String category_name = cursor.getString(cursor.getColumnIndex("category_name"));
                    String product_weight = cursor.getString(cursor.getColumnIndex("weight"));
                    String product_sort_order = cursor.getString(cursor.getColumnIndex("sort_order"));
                    String product_status = cursor.getString(cursor.getColumnIndex("status"));
                    String product_rate = cursor.getString(cursor.getColumnIndex("default_rate"));
                    //Step 2: Set an empty default value for the optional columns that are null.
                    String product_cost_price = cursor.getString(cursor.getColumnIndex("cost_price"));
                    // Optional columns default to an empty string, so a missing cost price is
                    // exported as "" rather than "null".
                    if (product_cost_price == null) {
                        product_cost_price = "";
                    }
                    String product_alias = cursor.getString(cursor.getColumnIndex("product_alise"));
                    if (product_alias == null) {
                        product_alias = "";
                    }
                    String product_uom_default = cursor.getString(cursor.getColumnIndex("default_uom"));
                    if (product_uom_default == null) {
                        product_uom_default = "";
                    }
                    String product_uom_other = cursor.getString(cursor.getColumnIndex("other_uom"));
                    if (product_uom_other == null) {
                        product_uom_other = "";
                    }
                    String product_code = cursor.getString(cursor.getColumnIndex("code"));
                    if (product_code == null) {
                        product_code = "";
                    }
                    String product_volume = cursor.getString(cursor.getColumnIndex("volume"));
                    String product_special_price = cursor.getString(cursor.getColumnIndex("special_price"));
                    if (product_special_price == null) {
                        product_special_price = "";
                    }
                    String product_type = cursor.getString(cursor.getColumnIndex("product_type"));
                    if (product_type == null) {
                        product_type = "";
                    }
                    String product_tax_status = cursor.getString(cursor.getColumnIndex("tax_status"));
                    if (product_tax_status == null) {
                        product_tax_status = "";
                    }
                    String product_tax_class = cursor.getString(cursor.getColumnIndex("tax_class"));
                    if (product_tax_class == null) {
                        product_tax_class = "";
                    }
                    // barcode and image url are looked up with the unquoted product code
                    String product_Barcode = "";
                    // The barcode and image lookups run once per row and use the raw product code,
                    // before quotes are added at 185. product_code cannot be null here because of
                    // the default at 150.
                    ProductViewModel objProductViewModel = new ProductViewModel(MainActivity.instance);
                    if(product_code!=null)
                    product_Barcode = objProductViewModel.getBarcodeForCode(product_code);
                    ProductViewModel objProductViewModel1 = new ProductViewModel(MainActivity.instance);
                    // The image url is looked up as the product attribute keyed "Image URL". The
                    // result is quoted at 195 whatever it holds.
                    String ImageUrlToExport = objProductViewModel1.getProductAttributeForCode(product_code, "Image URL");

                    // Every field except the rate and the image url is quoted and given its
                    // trailing comma here. The concatenation at 197 relies on that.
                    product_uom_other = "\"" + product_uom_other + "\"" + ",";
                    category_name = "\"" + category_name + "\"" + ",";
                    product_name = "\"" + product_name + "\"" + ",";
                    product_weight = "\"" + product_weight + "\"" + ",";
                    product_sort_order = "\"" + product_sort_order + "\"" + ",";
                    product_status = "\"" + product_status + "\"" + ",";
                    product_alias = "\"" + product_alias + "\"" + ",";
                    product_code = "\"" + product_code + "\"" + ",";
                    product_volume = "\"" + product_volume + "\"" + ",";
                    product_uom_default = "\"" + product_uom_default + "\"" + ",";
                    product_cost_price = "\"" + product_cost_price + "\"" + ",";
                    product_special_price = "\"" + product_special_price + "\"" + ",";
                    product_type = "\"" + product_type + "\"" + ",";
                    product_tax_status = "\"" + product_tax_status + "\"" + ",";
                    product_tax_class = "\"" + product_tax_class + "\"" + ",";
                    product_Barcode = "\"" + product_Barcode + "\"" + ",";

                    // The image url is the last column, so it has no trailing comma.
                    ImageUrlToExport = "\"" + ImageUrlToExport + "\"";
                    //Step 3: Concatinate all the row details.
                    String fileData = category_name + product_name + product_weight + product_sort_order + product_status + product_rate + "," + product_alias + product_code + product_volume + product_uom_default + product_uom_other + product_cost_price + product_special_price + product_type + product_tax_status + product_tax_class + product_Barcode + ImageUrlToExport;
                    //Step 4: Write the details into the exported file
                    bufferedWriter.write(fileData);
                    bufferedWriter.newLine();
                }
                // Flushing pushes the buffered header and rows into the file before success is
                // reported.
                bufferedWriter.flush();
                Toast.makeText(MainActivity.instance, filename + " " + MainActivity.instance.getString(R.string.file_created), Toast.LENGTH_LONG).show();
            } else {
                // With no rows the header is built from the cursor's raw column names such as
                // category_name and short_name, not the labels used at 48 to 65. The file name
                // also has a space before the date and before the counter, e.g. "Products <date>
                // (1).csv".
                File fileSubDirectory = createSubDirProduct(context);
                File directory = new File("" + fileSubDirectory);
                String date = new FragmentHelper(MainActivity.instance).getDateForFile();
                filename = "Products " + date + ".csv";
                products1 = new File(directory, filename);
                products1.setReadable(true);
                products1.setExecutable(true);
                products1.setWritable(true);
                int num = 1;
                while (products1.exists()) {
                    filename = "Products " + date + " (" + num + ").csv";
                    products1 = new File(directory, filename);
                    num++;
                }
                MediaScannerConnection.scanFile(MainActivity.instance, new String[]{products1.toString()}, null, null);

                fileWriter = new FileWriter(products1);
                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                cursor.getColumnCount();
                cursor.moveToFirst();
                //Step 19: Define the column headers for CSV (raw column names when there are no products).
                String categoryName = cursor.getColumnName(cursor.getColumnIndex("category_name"));
                String shortName = cursor.getColumnName(cursor.getColumnIndex("short_name"));
                String weight = cursor.getColumnName(cursor.getColumnIndex("weight"));
                String sortOrder = cursor.getColumnName(cursor.getColumnIndex("sort_order"));
                String status = cursor.getColumnName(cursor.getColumnIndex("status"));
                String rate = cursor.getColumnName(cursor.getColumnIndex("default_rate"));
                String alias = cursor.getColumnName(cursor.getColumnIndex("product_alise"));
                String code = cursor.getColumnName(cursor.getColumnIndex("code"));
                String defaultUom = cursor.getColumnName(cursor.getColumnIndex("default_uom"));
                String otherUom = cursor.getColumnName(cursor.getColumnIndex("other_uom"));
                String costPrice = cursor.getColumnName(cursor.getColumnIndex("cost_price"));
                String specialPrice = cursor.getColumnName(cursor.getColumnIndex("special_price"));
                String productType = cursor.getColumnName(cursor.getColumnIndex("product_type"));
                String taxStatus = cursor.getColumnName(cursor.getColumnIndex("tax_status"));
                String taxClass = cursor.getColumnName(cursor.getColumnIndex("tax_class"));
                // The empty-table header expects columns named product_barcode_code and value in
                // the productList result, which the row loop above never reads.
                String barcode = cursor.getColumnName(cursor.getColumnIndex("product_barcode_code"));
                String image = cursor.getColumnName(cursor.getColumnIndex("value"));

                bufferedWriter.write(categoryName + ",");
                bufferedWriter.write(shortName + ",");
                bufferedWriter.write(weight + ",");
                bufferedWriter.write(sortOrder + ",");
                bufferedWriter.write(status + ",");
                bufferedWriter.write(rate + ",");
                bufferedWriter.write(alias + ",");
                bufferedWriter.write(code + ",");
                bufferedWriter.write(defaultUom + ",");
                bufferedWriter.write(otherUom + ",");
                bufferedWriter.write(costPrice + ",");
                bufferedWriter.write(specialPrice + ",");
                bufferedWriter.write(productType + ",");
                bufferedWriter.write(taxStatus + ",");
                bufferedWriter.write(taxClass + ",");
                bufferedWriter.write(barcode + ",");
                bufferedWriter.write(image);
                bufferedWriter.newLine();
                bufferedWriter.flush();
                Toast.makeText(MainActivity.instance, filename + " " + MainActivity.instance.getString(R.string.file_created), Toast.LENGTH_LONG).show();
            }
        } catch (Exception exp) {
            // Only a missing or unwritable file path gets a message asking for storage access. Any
            // other failure is only printed, and the method still returns whatever name had been
            // chosen.
            if (exp instanceof FileNotFoundException) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.need_Acess_storage), Toast.LENGTH_LONG).show();
            }
            exp.printStackTrace();
        } finally {
            /*Step 1: Close the database connection.
             * Step 2: Close the cursor if it is not null
             */
            //Step 1: Close the database connection.
            if (db != null) {
                // The database is closed before the cursor. Both are released whether or not the
                // export succeeded.
                db.close();
            }
            if (cursor != null) {
                //Step 2: Close the cursor if it is not null
                cursor.close();
            }
        }
        return filename;
    }

    /**
     * Exports osc_product_commission to a CommissionProduct<date>.csv file and returns its name.
     * The name is a single space if a failure happens before a name is set. An empty table still
     * produces a file holding only the header.
     */
    public String exportCommissionProductToCSV(Context context) {
        File products1;
        FileWriter fileWriter;
        String filename = " ";
        /*Step 1: Initialize the cursor and SQLiteDatabase.
         * Step 2: Create the query and fire it and fetch all the product commissions which are present in osc_product_commission.
         * Step 3: Check the row count and if the row count is greater than 0 export all the product commissions in the csv file.
         * Step 4: If the row count is not greater than 0 then create the csv file in the storage and write only the header.
         */
        String selectQuery = "SELECT * FROM osc_product_commission";
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            //Step 1: Initialize the cursor and SQLiteDatabase.
            db = getWritableDatabase();
            //Step 2: Create the query and fire it and fetch all the product commissions which are present in osc_product_commission.
            cursor = db.rawQuery(selectQuery, null);
            //Step 3: Check the row count and if the row count is greater than 0 export all the product commissions in the csv file.
            int rowcount = cursor.getCount();

            // A table with rows gives CommissionProduct<date>.csv. An empty table gives
            // CommissionProduct <date>.csv, with a space before the date and before any counter.
            if (rowcount > 0) {

                File fileSubDirectory = createSubDirCommission(context);
                File directory = new File("" + fileSubDirectory);
                String date = new FragmentHelper(MainActivity.instance).getDateForFile();
                filename = "CommissionProduct" + date + ".csv";
                products1 = new File(directory, filename);
                products1.setReadable(true);
                products1.setExecutable(true);
                products1.setWritable(true);
                int num = 1;

                // Same naming rule as the product export. Existing CommissionProduct<date>.csv and
                // (1) lead to (2).
                while (products1.exists()) {
                    filename = "CommissionProduct" + date + "(" + num + ").csv";
                    products1 = new File(directory, filename);
                    num++;
                }
                MediaScannerConnection.scanFile(MainActivity.instance, new String[]{products1.toString()}, null, null);

                fileWriter = new FileWriter(products1);
                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);

                //Step 19: Define the column headers for CSV.
                String commProductCode = "Product Code";
                String commProductName = "Product Name";
                String commAmount = "Commission Amount";
                String commType = "Commission Type";
                String commstatus = "Status";


                cursor.moveToFirst();
                // Header cells are separated by a comma and a space, so every label after the
                // first starts with a space. Data rows at 359 use a bare comma.
                bufferedWriter.write(commProductCode + ", ");
                bufferedWriter.write(commProductName + ", ");
                bufferedWriter.write(commAmount + ", ");
                bufferedWriter.write(commType + ", ");
                bufferedWriter.write(commstatus);
                bufferedWriter.newLine();


                // Each row is written as five quoted fields in the same order as the header: code,
                // name, amount, type, status.
                for (int i = 0; i < rowcount; i++) {
                    cursor.moveToPosition(i);
                    String commproductCode = cursor.getString(cursor.getColumnIndex("product_code"));
                    String commproductName = cursor.getString(cursor.getColumnIndex("product_name"));
                    String commAmt = cursor.getString(cursor.getColumnIndex("comm_product_value"));
                    String commCalcType = cursor.getString(cursor.getColumnIndex("comm_cal_type"));
                    String status = cursor.getString(cursor.getColumnIndex("status"));

                    // Null commission columns are written as "null" inside quotes, since none of
                    // them get an empty default.
                    commproductCode = "\"" + commproductCode + "\"";
                    commproductName = "\"" + commproductName + "\"";
                    commAmt = "\"" + commAmt + "\"";
                    commCalcType = "\"" + commCalcType + "\"";
                    status = "\"" + status + "\"";

                    String csvCommProduct = commproductCode + "," + commproductName + "," + commAmt + "," + commCalcType + "," + status;
                    bufferedWriter.write(csvCommProduct);
                    bufferedWriter.newLine();
                }
                bufferedWriter.flush();
                Toast.makeText(MainActivity.instance, filename + " " + MainActivity.instance.getString(R.string.file_created), Toast.LENGTH_LONG).show();
            } else {
                File fileSubDirectory = createSubDirCommission(context);
                File directory = new File("" + fileSubDirectory);
                String date = new FragmentHelper(MainActivity.instance).getDateForFile();
                filename = "CommissionProduct " + date + ".csv";
                products1 = new File(directory, filename);
                products1.setReadable(true);
                products1.setExecutable(true);
                products1.setWritable(true);


                int num = 1;
                while (products1.exists()) {
                    filename = "CommissionProduct " + date + " (" + num + ").csv";
                    products1 = new File(directory, filename);
                    num++;
                }
                MediaScannerConnection.scanFile(MainActivity.instance, new String[]{products1.toString()}, null, null);


                fileWriter = new FileWriter(products1);
                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);

                // Unlike the product export, the empty-table header here uses the same labels as
                // the filled case.
                String commProductCode = "Product Code";
                String commProductName = "Product Name";
                String commAmount = "Commission Amount";
                String commType = "Commission Type";
                String commstatus = "Status";

                cursor.getColumnCount();

                cursor.moveToFirst();
                bufferedWriter.write(commProductCode + ", ");
                bufferedWriter.write(commProductName + ", ");
                bufferedWriter.write(commAmount + ", ");
                bufferedWriter.write(commType + ", ");
                bufferedWriter.write(commstatus);
                bufferedWriter.newLine();
                bufferedWriter.flush();
                Toast.makeText(MainActivity.instance, filename + " " + MainActivity.instance.getString(R.string.file_created), Toast.LENGTH_LONG).show();
            }
        } catch (Exception exp) {
            if (exp instanceof FileNotFoundException) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.need_Acess_storage), Toast.LENGTH_LONG).show();
            }
            exp.printStackTrace();
        } finally {
            /*Step 1: Close the database connection.
             * Step 2: Close the cursor if it is not null
             */
            //Step 1: Close the database connection.
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                //Step 2: Close the cursor if it is not null
                cursor.close();
            }
        }

        return filename;
    }

}
