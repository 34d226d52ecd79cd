package com.elveren.sales_assistant.Core.Util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.media.MediaScannerConnection;
import android.util.Log;
import android.widget.Toast;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.CustomerGroupPrice;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetAddress;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Each public method opens its own connection from the helper and closes it before returning.
 * getConfigDataInDb and addOrderAddress instead work on a db passed in by the caller.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    /**
     * Static, so it is shared by every instance. Only addOrderAddress writes it.
     */
    public static String errorMessage = "";

    /**
     * Returns the chosen file name. It stays "" if the failure comes before a name is picked. If
     * writing fails after that, it is still the name of the unfinished file.
     */
    public String exportTierPriceCSV(Context context) {
        File fileSubDirectory, subdir;
        FileWriter fileWriter;
        BufferedWriter bufferedWriter;
        File saveFile;
        ArrayList<CustomerGroupPrice> groupPriceList;
        ProductViewModel model = new ProductViewModel(MainActivity.instance);
        String filename = "";
        try {
            groupPriceList = model.getTierPriceForExport();
            int rowcount = groupPriceList.size();
            if (rowcount > 0) {
                fileSubDirectory = createSubDirTierPrices(context);
                subdir = new File(String.valueOf(fileSubDirectory));
                String dateTime = new FragmentHelper(MainActivity.instance).getDateForFile();
                // The first name tried is TierPrice<dateTime>.csv. A clash renames it to
                // AdvancePrice<dateTime>(n).csv, with n counting up from 1 until no file has that
                // name.
                filename = "TierPrice" + dateTime + ".csv";
                saveFile = new File(subdir, filename);
                saveFile.setReadable(true);
                saveFile.setExecutable(true);
                saveFile.setWritable(true);
                int num = 1;
                while (saveFile.exists()) {
                    filename = "AdvancePrice" + dateTime + "(" + num + ")" + ".csv";
                    saveFile = new File(subdir, filename);
                    num++;
                }
                MediaScannerConnection.scanFile(MainActivity.instance, new String[]{saveFile.toString()}, null, null);
                fileWriter = new FileWriter(saveFile);
                bufferedWriter = new BufferedWriter(fileWriter);
                bufferedWriter.write("Product Name" + ",");
                bufferedWriter.write("Product Code" + ",");
                bufferedWriter.write("Customer Group" + ",");
                bufferedWriter.write("Product Qty" + ",");
                bufferedWriter.write("Tier Price");
                bufferedWriter.newLine();
                for (int rowCounter = 0; rowCounter < rowcount; rowCounter++) {
                    String productName = "";
                    String productCode = "";
                    String CustomerGroup = "";
                    String productQty = "";
                    String TierPrice = "";
                    if (groupPriceList.get(rowCounter).getShortName() != null && !groupPriceList.get(rowCounter).getShortName().equals(""))
                        productName = groupPriceList.get(rowCounter).getShortName();
                    if (groupPriceList.get(rowCounter).getProductCode() != null && !groupPriceList.get(rowCounter).getProductCode().equals(""))
                        productCode = groupPriceList.get(rowCounter).getProductCode();
                    if (groupPriceList.get(rowCounter).getCustomerGroup() != null && !groupPriceList.get(rowCounter).getCustomerGroup().equals(""))
                        CustomerGroup = groupPriceList.get(rowCounter).getCustomerGroup();
                    // A zero quantity or price is written as an empty quoted field, not as 0.
                    if (groupPriceList.get(rowCounter).getProductQty().longValue() != 0.0)
                        productQty = String.valueOf(groupPriceList.get(rowCounter).getProductQty());
                    if (groupPriceList.get(rowCounter).getTierPrice().doubleValue() != 0.0)
                        TierPrice = String.valueOf(groupPriceList.get(rowCounter).getTierPrice());
                    // Every field is wrapped in double quotes so commas inside names stay within
                    // one CSV column.
                    productName = "\"" + productName + "\"";
                    productCode = "\"" + productCode + "\"";
                    CustomerGroup = "\"" + CustomerGroup + "\"";
                    productQty = "\"" + productQty + "\"";
                    TierPrice = "\"" + TierPrice + "\"";
                    String row = productName + "," + productCode + "," + CustomerGroup + "," + productQty + "," + TierPrice;
                    bufferedWriter.write(row);
                    bufferedWriter.newLine();
                }
                bufferedWriter.flush();

                Toast.makeText(MainActivity.instance, filename + " " + MainActivity.instance.getString(R.string.file_created), Toast.LENGTH_SHORT).show();
            } else {
                fileSubDirectory = createSubDirTierPrices(context);
                subdir = new File(String.valueOf(fileSubDirectory));
                String dateTime = new FragmentHelper(MainActivity.instance).getDateForFile();
                // Here even the first name tried uses the AdvancePrice prefix.
                filename = "AdvancePrice" + dateTime + ".csv";
                saveFile = new File(subdir, filename);
                saveFile.setReadable(true);
                saveFile.setExecutable(true);
                saveFile.setWritable(true);
                int num = 1;
                while (saveFile.exists()) {
                    filename = "AdvancePrice" + dateTime + "(" + num + ")" + ".csv";
                    saveFile = new File(subdir, filename);
                    num++;
                }
                MediaScannerConnection.scanFile(MainActivity.instance, new String[]{saveFile.toString()}, null, null);
                fileWriter = new FileWriter(saveFile);
                bufferedWriter = new BufferedWriter(fileWriter);
                bufferedWriter.write("Product Name" + ",");
                bufferedWriter.write("Product Code" + ",");
                bufferedWriter.write("Customer Group" + ",");
                bufferedWriter.write("Product Qty" + ",");
                bufferedWriter.write("Tier Price");
                bufferedWriter.newLine();
                bufferedWriter.flush();
                Toast.makeText(MainActivity.instance, filename + " " + MainActivity.instance.getString(R.string.file_created), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Only a FileNotFoundException, such as one caused by missing storage access, gets a
            // user message. Other errors are just printed, and filename is returned as is.
            if (e instanceof FileNotFoundException) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.need_Acess_storage), Toast.LENGTH_SHORT).show();
            }
            e.printStackTrace();
        }

        return filename;

    }

    // Config data functions

    private void addConfigTable(SQLiteDatabase db) {

        // config_name is UNIQUE, so inserting a name that already exists fails. Change an existing
        // entry with updateConfigSetting instead. IF NOT EXISTS makes repeat calls harmless.
        String CREATE_CONFIG_TABLE = "CREATE TABLE IF NOT EXISTS app_config_data(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, config_name VARCHAR UNIQUE, config_value TEXT )";
        db.execSQL(CREATE_CONFIG_TABLE);
    }

    public long insertConfigBackup(ArrayList<SetGetConfig> list) {
        SQLiteDatabase db = null;
        long rowId = 0;
        try {
            db = this.getWritableDatabase();

            for (int counter = 0; counter < list.size(); counter++) {
                ContentValues values = new ContentValues();

                values.put("config_name", list.get(counter).getConfigName().trim());
                values.put("config_value", list.get(counter).getConfigValue().trim());

                // With no wrapping transaction, each row commits on its own. A duplicate name
                // makes insert return -1 and the loop goes on. A null name or value throws, which
                // ends the loop but keeps the rows already inserted.
                rowId = db.insert("app_config_data", null, values);
            }
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }

        Log.d("rowId", "" + rowId);
        // Only the last insert's row id is returned, or 0 for an empty list.
        return rowId;
    }

    public long insertConfigData(SetGetConfig setGetConfig) {
        SQLiteDatabase db = null;
        long rowId = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("config_name", setGetConfig.getConfigName().trim());
            values.put("config_value", setGetConfig.getConfigValue().trim());
            db = this.getWritableDatabase();
            rowId = db.insert("app_config_data", null, values);

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }

        Log.d("DH", "aa_rowId " + rowId);
        return rowId;
    }

    public ArrayList<SetGetConfig> getConfigData() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        String selectQuery = " SELECT * FROM app_config_data";

        ArrayList<SetGetConfig> configList = new ArrayList<SetGetConfig>();
        Cursor cursor = db.rawQuery(selectQuery, null);

        try {
            Integer i = 0;
            if (cursor.moveToFirst()) {
                do {
                    Log.d("CONFIG DATA == > ", cursor.getString(1) + " " + cursor.getString(2) + ",INDEX" + i);
                    i++;
                    SetGetConfig config = new SetGetConfig();
                    // Index 1 is config_name and 2 is config_value, following the column order id,
                    // config_name, config_value that addConfigTable creates.
                    config.setConfigName(cursor.getString(1));
                    config.setConfigValue(cursor.getString(2));
                    configList.add(config);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        } finally {
            if (db != null) {
                // The transaction is always marked successful here, even after an exception while
                // reading, so it always commits.
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            if (cursor != null)
                cursor.close();
        }
        return configList;
    }

    /**
     * Uses the caller's open db and never closes it. Only the cursor is released here, so the
     * caller keeps ownership of the connection.
     */
    public ArrayList<SetGetConfig> getConfigDataInDb(SQLiteDatabase db) {
        String selectQuery = "SELECT  * FROM app_config_data";

        ArrayList<SetGetConfig> configList = new ArrayList<SetGetConfig>();

        Cursor cursor = db.rawQuery(selectQuery, null);

        try {
            Integer i = 0;
            if (cursor.moveToFirst()) {
                do {
                    Log.d("CONFIG DATA == > ", cursor.getString(1) + " " + cursor.getString(2) + ",INDEX" + i);
                    i++;
                    SetGetConfig config = new SetGetConfig();
                    config.setConfigName(cursor.getString(1));
                    config.setConfigValue(cursor.getString(2));
                    configList.add(config);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return configList;
    }

    public long updateBooleanConfigSetting(String configName, Boolean configValue) {
        SQLiteDatabase db = null;
        int rowId = 0;
        try {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("config_value", configValue);

            // Returns how many rows changed. An unknown config_name gives 0, and no row is
            // inserted.
            rowId = db.update("app_config_data", values, "config_name = ?",
                    new String[]{String.valueOf(configName)});

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        Log.d("rowId", "" + rowId);
        return rowId;
    }

    public long updateConfigSetting(String configName, String configValue) {
        SQLiteDatabase db = null;
        int rowId = 0;
        try {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("config_value", configValue.trim());

            // String.valueOf on a null configName yields the text "null", so it matches only a row
            // with that literal name. A null configValue throws at trim and the method returns 0.
            rowId = db.update("app_config_data", values, "config_name = ?",
                    new String[]{String.valueOf(configName)});
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        Log.d("rowId", "" + rowId);
        return rowId;
    }

    /**
     * Inserts one osc_order_address_details row per address of the party, all tagged with the same
     * order series and number. The caller owns db and its transaction, and this method never
     * closes it.
     */
    private String addOrderAddress(SetGetPartyName objPartyDetails, String orderIdAddressSeries, int orderIdNo, SQLiteDatabase db) {
        long row = 0;
        int counter;
        try {
            for (counter = 0; counter < objPartyDetails.getAddresses().size(); counter++) {
                ContentValues values = new ContentValues();
                values.put("order_id_address_series", orderIdAddressSeries);
                values.put("order_id", orderIdNo);
                values.put("code", objPartyDetails.getCustomerCode().trim());
                values.put("address", ((SetGetAddress) objPartyDetails.getAddresses().get(counter)).getAddress().trim());
                values.put("city", ((SetGetAddress) objPartyDetails.getAddresses().get(counter)).getCity().trim());
                values.put("state", ((SetGetAddress) objPartyDetails.getAddresses().get(counter)).getState().trim());
                values.put("zip_code", ((SetGetAddress) objPartyDetails.getAddresses().get(counter)).getZipCode().trim());
                values.put("country", ((SetGetAddress) objPartyDetails.getAddresses().get(counter)).getCountry().trim());
                values.put("type", ((SetGetAddress) objPartyDetails.getAddresses().get(counter)).getType().trim());
                // A constraint failure makes insert return -1 rather than throw, so it leaves
                // errorMessage unchanged and the loop goes on.
                db.insert("osc_order_address_details", null, values);
            }
        } catch (Exception je) {
            errorMessage = je.getMessage();
            db.endTransaction();
            // On failure the loop stops, so addresses inserted before the failing one stay in the
            // caller's transaction.
            db.setTransactionSuccessful();
            je.printStackTrace();
        }

        Log.d("OrderCollectionDb", "addOrderAddress: " + row);
        // Returns the shared static errorMessage. This method sets it only on an exception, so
        // after a clean run it still holds whatever an earlier call left there.
        return errorMessage;
    }


    public ArrayList<OrderItem> getCustomerReportForAll(String frequency, String customer_selected) {

        String customerReportForAll = "";
        // Escape single quotes for use inside the SQL string literal
        if (customer_selected == null) {
            customer_selected = "";
        } else {
            // Doubling each single quote keeps a name such as O'Brien inside the quoted SQL
            // literal. A null selection becomes "" and is then filtered as an empty party name,
            // not as all customers.
            customer_selected = customer_selected.replaceAll("'", "''");
        }
        FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
        String date = objFragmentHelper.getCurrentDateForDbForPayment();

        switch (frequency) {
            case "Today": {
                Calendar currentDate = Calendar.getInstance();
                Date today = new Date();
                currentDate.setTime(today);
                // Only year, month and day are read below, so the hour set here does not change
                // dateString.
                currentDate.set(Calendar.HOUR_OF_DAY, 11);
                int mYear = currentDate.get(Calendar.YEAR);
                int mMonth = currentDate.get(Calendar.MONTH);
                int mDay = currentDate.get(Calendar.DAY_OF_MONTH);
                // Builds d/m/yyyy with no zero padding and Calendar's 0-based month plus 1. For
                // example, day 5 of month index 2 gives "5/3/" followed by the year.
                String dateString = mDay + "/" + (mMonth + 1) + "/" + mYear;
                String lastDateTime = objFragmentHelper.getDateInDbFormatForReport(dateString);
                // "All Customers" is a sentinel that drops the party-name filter entirely.
                if (customer_selected.equals("All Customers"))
                    customerReportForAll = " SELECT orderId_series,orderId_no,date,currency_symbol,order_party_name,total_amount,grand_total_amount FROM orders WHERE (date> '"
                            + lastDateTime + "' AND date< '" + date + " 24:00:00 ') OR (date= '" + lastDateTime
                            + "' OR date= '" + date + " 24:00:00 ')";
                else
                    customerReportForAll = " SELECT orderId_series,orderId_no,date,currency_symbol,order_party_name,total_amount,grand_total_amount FROM orders WHERE (order_party_name= '"
                            + customer_selected + "') AND (date> '" + lastDateTime + "' AND date< '" + date
                            + " 24:00:00 ') OR (date= '" + lastDateTime + "' OR date= '" + date + " 24:00:00 ')";
            }
            break;

            case "Yesterday": {

                String FromDateForYesterday = objFragmentHelper.getYesterdayFromDate();
                String yesterday = objFragmentHelper.getYesterday();

                if (customer_selected.equals("All Customers"))
                    customerReportForAll = " SELECT orderId_series,orderId_no,date,currency_symbol,order_party_name,total_amount,grand_total_amount FROM orders WHERE (date> '"
                            + FromDateForYesterday + "' AND date< '" + yesterday + "') OR (date= '"
                            + FromDateForYesterday + "' OR date= '" + yesterday + "')";
                else
                    customerReportForAll = " SELECT orderId_series,orderId_no,date,currency_symbol,order_party_name,total_amount,grand_total_amount FROM orders WHERE (order_party_name= '"
                            + customer_selected + "') AND (date> '" + FromDateForYesterday + "' AND date< '"
                            + yesterday + "') OR (date= '" + FromDateForYesterday + "' OR date= '" + yesterday + "')";
            }
            break;

            case "Last 7 Days": {
                String lastWeek = objFragmentHelper.getLastWeekDay();
                if (customer_selected.equals("All Customers"))
                    customerReportForAll = " SELECT orderId_series,orderId_no,date,currency_symbol,order_party_name,total_amount,grand_total_amount FROM orders WHERE (date> '"
                            + lastWeek + "' AND date< '" + date + " 24:00:00 ') OR (date= '" + lastWeek
                            + "' OR date= '" + date + " 24:00:00 ')";
                else
                    customerReportForAll = " SELECT orderId_series,orderId_no,date,currency_symbol,order_party_name,total_amount,grand_total_amount FROM orders WHERE (order_party_name= '"
                            + customer_selected + "') AND (date> '" + lastWeek + "' AND date< '" + date
                            + " 24:00:00 ') OR (date= '" + lastWeek + "' OR date= '" + date + " 24:00:00 ')";
            }
            break;

            case "Last 30 Days": {
                String lastMonth = objFragmentHelper.getLastMonthDataDate();
                if (customer_selected.equals("All Customers"))
                    customerReportForAll = " SELECT orderId_series,orderId_no,date,currency_symbol,order_party_name,total_amount,grand_total_amount FROM orders WHERE (date> '"
                            + lastMonth + "00:00:00' AND date< '" + date + "24:00:00') OR (date= '" + lastMonth
                            + "00:00:00' OR date= '" + date + "24:00:00')";
                else
                    customerReportForAll = " SELECT orderId_series,orderId_no,date,currency_symbol,order_party_name,total_amount,grand_total_amount FROM orders WHERE (order_party_name= '"
                            + customer_selected + "') AND (date> '" + lastMonth + "00:00:00' AND date< '" + date
                            + "24:00:00') OR (date= '" + lastMonth + "00:00:00' OR date= '" + date + "24:00:00')";
            }
            break;

            case "This Month": {
                String startDate = objFragmentHelper.getStartMonthDate();
                String lastDate = objFragmentHelper.getLastMonthDate();
                if (customer_selected.equals("All Customers"))
                    customerReportForAll = " SELECT orderId_series,orderId_no,date,currency_symbol,order_party_name,total_amount,grand_total_amount FROM orders WHERE (date> '"
                            + startDate + "' AND date< '" + lastDate + "') OR (date= '" + lastDate + "' OR date= '"
                            + startDate + "')";
                else
                    customerReportForAll = " SELECT orderId_series,orderId_no,date,currency_symbol,order_party_name,total_amount,grand_total_amount FROM orders WHERE (order_party_name= '"
                            + customer_selected + "') AND (date> '" + startDate + "' AND date< '" + lastDate
                            + "') OR (date= '" + lastDate + "' OR date= '" + startDate + "')";
            }
            break;

            // An unrecognised frequency leaves the query as an empty string.
            default:
                break;
        }
        Log.d("customerReportForAll", "" + customerReportForAll);

        OrderItem objOrderItem;

        ArrayList<OrderItem> orderListCustomerReportForAll = new ArrayList<OrderItem>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(customerReportForAll, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    objOrderItem = new OrderItem();
                    // Columns are read by position, so they must keep the order of the SELECT list
                    // above.
                    objOrderItem.setOrderIdSeries(cursor.getString(0));
                    objOrderItem.setOrderIdNo(cursor.getInt(1));
                    objOrderItem.setOrderDate(cursor.getString(2));
                    objOrderItem.setCurrencySymbol(cursor.getString(3));
                    objOrderItem.setPartyName(cursor.getString(4));
                    objOrderItem.setTotalAmount(cursor.getString(5));
                    objOrderItem.setGrandTotalAmount(cursor.getString(6));
                    orderListCustomerReportForAll.add(objOrderItem);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("getPaymentDetails", "" + e);
        } finally {
            if (db != null)
                db.close();
            cursor.close();
        }
        return orderListCustomerReportForAll;
    }
}
