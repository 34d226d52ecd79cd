package com.elveren.sales_assistant.Core.Util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.media.MediaScannerConnection;
import android.widget.Toast;

import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Writes one row per inventory record and returns the file name. Returns "" if an error
     * happens before the name is chosen, and the name even if a later write fails. When the table
     * is empty, the header has only three columns, without Low Stock.
     */
    public String exportInventoryProductCSV(Context context) {
        String csvValues;
        String csv = "";
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {


            String selectQuery = "SELECT * FROM osc_inventory";

            database = this.getWritableDatabase();
            cursor = database.rawQuery(selectQuery, null);
            int rowcount = cursor.getCount();
            if (rowcount > 0) {
                File fileOrDirectory = createSubDirInventory(context);

                File file = new File(String.valueOf(fileOrDirectory));
                FragmentHelper obj = new FragmentHelper(MainActivity.instance);
                final String dateTime = obj.getDateForFile();
                csv = "Inventory" + dateTime + ".csv";


                File actualFile = new File(file, csv);
                actualFile.setReadable(true);
                actualFile.setExecutable(true);
                actualFile.setWritable(true);
                int count = 1;
                // Picks the first free name by adding a counter, for example
                // Inventory<date>(1).csv, then (2), and so on, so an earlier export is not
                // overwritten.
                while (actualFile.exists()) {
                    csv = "Inventory" + dateTime + "(" + count + ")" + ".csv";
                    actualFile = new File(file, csv);
                    count++;
                }

                MediaScannerConnection.scanFile(MainActivity.instance, new String[]{actualFile.toString()}, null, null);

                FileWriter fw = new FileWriter(actualFile);

                BufferedWriter bw = new BufferedWriter(fw);
                cursor.moveToFirst();

                String qtyy = "Low Stock";


                bw.write("Product Name" + ",");
                bw.write("Product Code" + ",");
                bw.write("Qty" + ",");
                bw.write(qtyy);
                bw.newLine();
                // commas inside values are replaced by spaces so the columns stay intact
                for (int i = 0; i < rowcount; i++) {

                    cursor.moveToPosition(i);
                    String product_name = cursor.getString(cursor.getColumnIndex("product_name"));
                    String product_code = cursor.getString(cursor.getColumnIndex("product_code"));
                    String qty = cursor.getString(cursor.getColumnIndex("qty"));
                    String low_stock_qty = cursor.getString(cursor.getColumnIndex("low_stock_qty"));

                    if (product_name == null) {
                        product_name = "";
                    } else if (product_name.contains(",")) {
                        product_name = product_name.replaceAll(",", " ");
                    }
                    if (product_code == null) {
                        product_code = "";
                    } else if (product_code.contains(",")) {
                        product_code = product_code.replaceAll(",", " ");
                    }
                    if (qty == null) {
                        qty = "";
                    } else if (qty.contains(",")) {
                        qty = qty.replaceAll(",", " ");
                    }
                    if (low_stock_qty == null) {
                        low_stock_qty = "";
                    } else if (low_stock_qty.contains(",")) {
                        low_stock_qty = low_stock_qty.replaceAll(",", " ");
                    }


                    csvValues = product_name + "," + product_code + "," + qty + "," + low_stock_qty;
                    bw.write(csvValues);
                    bw.newLine();
                }
                // Flushing pushes the buffered rows into the file before the toast reports it as
                // created.
                bw.flush();
                Toast.makeText(MainActivity.instance, csv + " " + MainActivity.instance.getString(R.string.file_created), Toast.LENGTH_LONG).show();
            } else {
                File fileOrDirectory = createSubDirInventory(context);

                File file = new File(String.valueOf(fileOrDirectory));
                FragmentHelper obj = new FragmentHelper(MainActivity.instance);
                final String dateTime = obj.getDateForFile();
                // This branch puts a space before the date and before the counter, e.g. "Inventory
                // <date> (1).csv".
                csv = "Inventory " + dateTime + ".csv";


                File actualFile = new File(file, csv);
                actualFile.setReadable(true);
                actualFile.setExecutable(true);
                actualFile.setWritable(true);
                int count = 1;
                while (actualFile.exists()) {
                    csv = "Inventory " + dateTime + " (" + count + ")" + ".csv";
                    actualFile = new File(file, csv);
                    count++;
                }

                MediaScannerConnection.scanFile(MainActivity.instance, new String[]{actualFile.toString()}, null, null);

                FileWriter fw = new FileWriter(actualFile);

                BufferedWriter bw = new BufferedWriter(fw);

                cursor.moveToFirst();


                bw.write("Product Name" + ",");
                bw.write("Product Code" + ",");
                bw.write("Qty");
                bw.newLine();
                bw.flush();
                Toast.makeText(MainActivity.instance, csv + " " + MainActivity.instance.getString(R.string.file_created), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {

            // A FileNotFoundException is reported to the user as missing storage access. Any other
            // failure is only logged.
            if (e instanceof FileNotFoundException) {

                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.need_Acess_storage), Toast.LENGTH_LONG).show();

            }
            e.printStackTrace();
        } finally {
            if (database != null)
                database.close();
            if (cursor != null)
                cursor.close();
        }

        return csv;
    }


    /**
     * Exports every product, with its inventory stock and additional attributes, to a CSV in the
     * product directory and returns the file name. With no products the file holds only the
     * header. Returns "" if an error happens before the name is chosen. After that point the name
     * is returned even if writing fails.
     */
    public String exportProductsToCSVForWeb(Context context) {

        SQLiteDatabase database = null;
        String fileName = "";
        Cursor cursor = null;
        String query = getQueryForExport();

        try {

            database = this.getWritableDatabase();
            cursor = database.rawQuery(query, null);
            int rowcount = cursor.getCount();
            if (rowcount > 0) {

                File fileOrDirectory = createSubDirProduct(context);
                File file = new File(String.valueOf(fileOrDirectory));
                FragmentHelper obj = new FragmentHelper(MainActivity.instance);
                final String dateTime = obj.getDateForFile();
                fileName = "Products_web" + dateTime + ".csv";

                File actualFile = new File(file, fileName);
                actualFile.setReadable(true);
                actualFile.setExecutable(true);
                actualFile.setWritable(true);
                int count = 1;
                while (actualFile.exists()) {

                    fileName = "Products_web" + dateTime + "(" + count + ")" + ".csv";

                    actualFile = new File(file, fileName);
                    count++;
                }

                MediaScannerConnection.scanFile(MainActivity.instance, new String[]{actualFile.toString()}, null, null);

                FileWriter fw = new FileWriter(actualFile);

                BufferedWriter bw = new BufferedWriter(fw);
                int columns = cursor.getColumnCount();
                cursor.moveToFirst();


                setProductCsvHeaderOfWoo(bw, database);

                bw.newLine();
                String product_type = "";
                String short_name = "";
                String code = "";
                String tax_class = "";
                String qty = "";
                String low_stock_qty = "";
                String weight = "";
                String cost_price = "";
                String default_rate = "";
                String special_price = "";
                String category_name = "";
                String imageURL = "";
                String sort_order = "";
                String status = "";
                String product_alise = "";
                String volume = "";

                for (int i = 0; i < rowcount; i++) {

                    cursor.moveToPosition(i);
                    short_name = cursor.getString(cursor.getColumnIndex("short_name"));

                    // Double quotes are removed from the name because every field is later wrapped
                    // in double quotes. No other field gets this treatment, and a null name is
                    // left as it is.
                    if (short_name != null) {
                        if (!short_name.equals("")) {
                            if (short_name.contains("\"")) {
                                short_name = short_name.replace("\"", "");
                            }

                        }
                    }
                    product_type = cursor.getString(cursor.getColumnIndex("product_type"));
                    if (cursor.getString(cursor.getColumnIndex("product_type")) == null) {
                        product_type = "";
                    }
                    // A null or empty type is exported as Simple. Configurable and any other value
                    // pass through unchanged.
                    if (product_type.equals("Configurable")) {

                    } else if (product_type.equals("")) {
                        product_type = "Simple";

                    }

                    code = cursor.getString(cursor.getColumnIndex("code"));
                    if (cursor.getString(cursor.getColumnIndex("code")) == null) {
                        code = "";
                    }
                    tax_class = cursor.getString(cursor.getColumnIndex("tax_class"));
                    if (cursor.getString(cursor.getColumnIndex("tax_class")) == null) {
                        tax_class = "";
                    }
                    qty = cursor.getString(cursor.getColumnIndex("qty"));
                    if (cursor.getString(cursor.getColumnIndex("qty")) == null) {
                        qty = "";
                    }
                    low_stock_qty = cursor.getString(cursor.getColumnIndex("low_stock_qty"));
                    if (cursor.getString(cursor.getColumnIndex("low_stock_qty")) == null) {
                        low_stock_qty = "";
                    }
                    weight = cursor.getString(cursor.getColumnIndex("weight"));
                    default_rate = cursor.getString(cursor.getColumnIndex("default_rate"));
                    cost_price = cursor.getString(cursor.getColumnIndex("cost_price"));
                    if (cursor.getString(cursor.getColumnIndex("cost_price")) == null) {
                        cost_price = "";
                    }
                    special_price = cursor.getString(cursor.getColumnIndex("special_price"));
                    if (cursor.getString(cursor.getColumnIndex("special_price")) == null) {
                        special_price = "";
                    }
                    category_name = cursor.getString(cursor.getColumnIndex("category_name"));

                    // A view model is created for each row. The image lookup uses the bare code,
                    // which is "" when the product has no code.
                    ProductViewModel objProductViewModel = new ProductViewModel(MainActivity.instance);
                    imageURL = objProductViewModel.getProductAttributeForCode(code, "Image URL");
                    sort_order = cursor.getString(cursor.getColumnIndex("sort_order"));
                    status = cursor.getString(cursor.getColumnIndex("status"));
                    product_alise = cursor.getString(cursor.getColumnIndex("product_alise"));
                    if (cursor.getString(cursor.getColumnIndex("product_alise")) == null) {
                        product_alise = "";
                    }
                    volume = cursor.getString(cursor.getColumnIndex("volume"));


                    //product attribute

                    ProductViewModel productViewModel = new ProductViewModel(MainActivity.instance);
                    ArrayList<ProductAdditionalAttribute> listAdd = productViewModel.getProductAttributesByCode(code);
                    // Each attribute adds four cells, matching the Name, Value, Visible and Global
                    // header columns. Visible and Global are left as a single space. For Color=Red
                    // and Size=L this builds `,"Color","Red", , ,"Size","L", , ` with no comma
                    // after the last cell. With no attributes it stays ",", so the row ends in a
                    // trailing comma, as the header does when there are no keys.
                    String multiValues = ",";
                    if (listAdd != null && listAdd.size() > 0) {
                        // A product's attributes fill slots 1, 2, ... in the order the list
                        // returns them, so slot k is not tied to the same key across rows.
                        for (int j = 0; j < listAdd.size(); j++) {

                            String key = listAdd.get(j).getKey();


                            key = "\"" + key + "\"";
                            multiValues = multiValues + key + ",";


                            String value = listAdd.get(j).getValue();


                            value = "\"" + value + "\"";
                            if (j == listAdd.size() - 1) {
                                multiValues = multiValues + value + ",";
                                multiValues = multiValues + " ,";

                                multiValues = multiValues + " ";

                            } else {
                                multiValues = multiValues + value + ",";
                                multiValues = multiValues + " ,";
                                multiValues = multiValues + " ,";
                            }

                        }

                    }

                    //created for csv file
                    product_type = "\"" + product_type + "\"";
                    // Quoting must stay after the image and attribute lookups above, because they
                    // need the bare code. A field still null at this point becomes the text null
                    // inside the quotes, since that is how Java string concatenation treats null.
                    code = "\"" + code + "\"";
                    short_name = "\"" + short_name + "\"";
                    tax_class = "\"" + tax_class + "\"";
                    qty = "\"" + qty + "\"";
                    low_stock_qty = "\"" + low_stock_qty + "\"";

                    weight = "\"" + weight + "\"";
                    cost_price = "\"" + cost_price + "\"";
                    default_rate = "\"" + default_rate + "\"";
                    special_price = "\"" + special_price + "\"";
                    category_name = "\"" + category_name + "\"";
                    imageURL = "\"" + imageURL + "\"";
                    sort_order = "\"" + sort_order + "\"";
                    status = "\"" + status + "\"";
                    product_alise = "\"" + product_alise + "\"";
                    volume = "\"" + volume + "\"";


                    // The field order here must match the header order written by
                    // setProductCsvHeaderOfWoo. Volume has no comma after it because multiValues
                    // always begins with its own comma.
                    String csvValues = product_type + "," + code + "," + short_name + "," + tax_class + "," + qty + "," + low_stock_qty + "," + weight + "," + cost_price + "," + default_rate + "," + special_price + "," + category_name + "," + imageURL + "," + sort_order + "," + status + "," + product_alise + "," + volume + multiValues;
                    bw.write(csvValues);
                    bw.newLine();
                }
                bw.flush();
                Toast.makeText(MainActivity.instance, fileName+ " "+ MainActivity.instance.getString(R.string.file_created), Toast.LENGTH_LONG).show();

            } else {

                File fileOrDirectory = createSubDirProduct(context);
                File file = new File(String.valueOf(fileOrDirectory));
                FragmentHelper obj = new FragmentHelper(MainActivity.instance);
                final String dateTime = obj.getDateForFile();
                fileName = "Products_web" + dateTime + ".csv";

                File actualFile = new File(file, fileName);
                actualFile.setReadable(true);
                actualFile.setExecutable(true);
                actualFile.setWritable(true);
                int count = 1;
                while (actualFile.exists()) {

                    fileName = "Products_web" + dateTime + "(" + count + ")" + ".csv";

                    actualFile = new File(file, fileName);
                    count++;
                }

                MediaScannerConnection.scanFile(MainActivity.instance, new String[]{actualFile.toString()}, null, null);

                FileWriter fw = new FileWriter(actualFile);

                BufferedWriter bw = new BufferedWriter(fw);
                int columns = cursor.getColumnCount();
                cursor.moveToFirst();


                setProductCsvHeaderOfWoo(bw, database);

                bw.newLine();
                bw.flush();
                Toast.makeText(MainActivity.instance, fileName + " " + MainActivity.instance.getString(R.string.file_created), Toast.LENGTH_LONG).show();

            }

        } catch (Exception e) {
            if (e instanceof FileNotFoundException) {

                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.need_Acess_storage), Toast.LENGTH_LONG).show();

            }

            e.printStackTrace();
        } finally {
            if (database != null)
                database.close();
            if (cursor != null)
                cursor.close();
        }
        return fileName;

    }

    private void setProductCsvHeaderOfWoo(BufferedWriter bw, SQLiteDatabase database) throws IOException {


        String woo_type = "Type";
        String woo_sku = "SKU";
        String woo_name = "Name";
        String woo_tax_class = "Tax Class";
        String woo_stock = "Stock";
        String woo_low_stock_amount = "Low stock amount";
        String woo_weight_kg = "Weight (kg)";
        String woo_regular_price = "Regular price";
        String woo_default_rate = "Default Rate";
        String woo_sale_price = "Sale price";
        String woo_categories = "Categories";
        String woo_image = "Images";
        String woo_position = "Position";
        String woo_status = "Status";
        String woo_alias = "Alias";
        String woo_volume = "Volume";


        bw.write(woo_type + ",");
        bw.write(woo_sku + ",");
        bw.write(woo_name + ",");
        bw.write(woo_tax_class + ",");
        bw.write(woo_stock + ",");
        bw.write(woo_low_stock_amount + ",");
        bw.write(woo_weight_kg + ",");
        bw.write(woo_regular_price + ",");
        bw.write(woo_default_rate + ",");
        bw.write(woo_sale_price + ",");
        bw.write(woo_categories + ",");
        bw.write(woo_image + ",");
        bw.write(woo_position + ",");
        bw.write(woo_status + ",");
        bw.write(woo_alias + ",");
        bw.write(woo_volume + ",");
        //attribute dynamic creation

        ArrayList<String> attrLis = getProductAttributesKey(database);


        // The header gets one Name/Value/Visible/Global group for each distinct key across all
        // products, numbered from 1. The last Global has no comma, so the line ends there. With no
        // keys the header ends on the comma after Volume.
        if (attrLis != null && attrLis.size() > 0) {
            int k = 0;
            for (int j = 0; j < attrLis.size(); j++) {
                k = k + 1;
                bw.write("Attribute " + k + " Name" + ",");
                bw.write("Attribute " + k + " Value" + ",");
                bw.write("Attribute " + k + " Visible" + ",");
                if (j == attrLis.size() - 1) {
                    bw.write("Attribute " + k + " Global");
                } else {
                    bw.write("Attribute " + k + " Global,");
                }


            }

        }

        //end  attribute dynamic creation
    }

    /**
     * Returns the distinct attribute keys, or an empty list when there are none. It reads from the
     * caller's open database and leaves closing it to the caller. If the query fails partway, the
     * keys gathered so far are returned.
     */
    private ArrayList<String> getProductAttributesKey(SQLiteDatabase database) {
        ArrayList<String> productAttributeKeyList = new ArrayList<>();
        Cursor cursor = null;
        String selectQuery;

        // COLLATE NOCASE counts keys that differ only in letter case as one, and that count sets
        // how many attribute groups the header gets.
        selectQuery = " SELECT DISTINCT key COLLATE NOCASE  FROM osc_product_additional_attributes";


        try {
            cursor = database.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    String key = cursor.getString(0);

                    productAttributeKeyList.add(key);

                } while (cursor.moveToNext());
            }
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            cursor.close();
        }

        return productAttributeKeyList;
    }

    /**
     * The LEFT JOIN keeps products that have no matching inventory row. For those rows qty and
     * low_stock_qty come back null, and the export writes them as empty. A row joins only when
     * both code and name match, each compared without regard to case.
     */
    public String getQueryForExport() {
        String query;
        query = " SELECT productList.id,productList.category_name,productList.sort_order,productList.status,productList.weight,productList.short_name," +
                "productList.default_rate,productList.product_alise,productList.code,productList.volume,productList.default_uom,productList.other_uom,productList.cost_price," +
                "productList.special_price,productList.product_type,productList.tax_class,productList.tax_status,productList.product_tax_class_id,productList.is_favorite_product," +
                "osc_inventory.qty,osc_inventory.low_stock_qty FROM productList LEFT JOIN osc_inventory ON productList.code = osc_inventory.product_code " +
                "COLLATE NOCASE  AND productList.short_name = osc_inventory.product_name COLLATE NOCASE ";
        return query;


    }

}
