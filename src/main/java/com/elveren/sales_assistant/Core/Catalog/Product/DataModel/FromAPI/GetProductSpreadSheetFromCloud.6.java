package com.elveren.sales_assistant.Core.Catalog.Product.DataModel.FromAPI;

import android.os.AsyncTask;
import android.util.Log;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.sheets.v4.Sheets;
import com.google.api.services.sheets.v4.model.BatchUpdateSpreadsheetRequest;
import com.google.api.services.sheets.v4.model.CellData;
import com.google.api.services.sheets.v4.model.CellFormat;
import com.google.api.services.sheets.v4.model.ExtendedValue;
import com.google.api.services.sheets.v4.model.GridData;
import com.google.api.services.sheets.v4.model.GridProperties;
import com.google.api.services.sheets.v4.model.NumberFormat;
import com.google.api.services.sheets.v4.model.Request;
import com.google.api.services.sheets.v4.model.RowData;
import com.google.api.services.sheets.v4.model.Sheet;
import com.google.api.services.sheets.v4.model.SheetProperties;
import com.google.api.services.sheets.v4.model.Spreadsheet;
import com.google.api.services.sheets.v4.model.SpreadsheetProperties;
import com.google.api.services.sheets.v4.model.UpdateSpreadsheetPropertiesRequest;
import com.google.api.services.sheets.v4.model.UpdateValuesResponse;
import com.google.api.services.sheets.v4.model.ValueRange;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Commission.ViewModel.CommissionViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.View.Fragment.FragmentImportExport;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.GoogleAccountHelper;
import com.elveren.sales_assistant.R;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

/**
 * Sends product data to Google Sheets in background tasks: one writes commission values, one
 * creates the inventory spreadsheet. Progress lives in static fields, so every task and the
 * import/export screen share a single running percentage.
 */
public class GetProductSpreadSheetFromCloud {

    public static Exception mLastError = null;
    private String writeRange;
    private String writeValue;
    private Exception mError = null;
    private SetGetConfig configurationData = null;
    /**
     * Running progress percentage, 0 to 100. Each task's onPreExecute advances it and
     * onProgressUpdate displays it, so it must be reset before a new import starts.
     */
    public static int pStatus = 0;
    public static int packetCount = 1;
    private int lastCount;
    public static Spreadsheet productSpreadSheetInstances = null;
    private GoogleAccountHelper objGoogleAccountHelper = new GoogleAccountHelper(MainActivity.instance);
    private ProductViewModel objProductViewModel;
    private CommissionViewModel objCommissionViewModel;


    /**
     * Writes one prepared value range to the commission spreadsheet. When there are more than 25
     * commissions, each run counts as one packet of the progress bar.
     */
    private class MakeCommissionProductWriteTask extends AsyncTask<Void, Integer, Integer> {
        private Sheets mService = null;

        /**
         * The Sheets client is built per task from the given account credential.
         */
        public MakeCommissionProductWriteTask(GoogleAccountCredential credential) {
            HttpTransport transport = AndroidHttp.newCompatibleTransport();
            JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
            mService = new Sheets.Builder(transport, jsonFactory, credential)
                    .setApplicationName(MainActivity.instance.getString(R.string.app_name))
                    .build();
        }

        /**
         * Any failure is stored in mError and the task returns null, so onPostExecute also
         * receives null on error.
         */
        @Override
        protected Integer doInBackground(Void... params) {
            try {
                return InsertCommissionProductDataIntoSpreadsheet();
            } catch (Exception e) {
                Log.d("aa_Exception", "" + e);
                mError = e;
                GoogleErrorHandling();
            }
            return null;
        }

        /**
         * Writes the prepared value range into the commission spreadsheet and reports progress.
         *
         * @return number of updated rows, or 0 when no commission spreadsheet id is set.
         * @throws IOException thrown when the Sheets request fails.
         */
        private Integer InsertCommissionProductDataIntoSpreadsheet() throws IOException {
            Type valueRangeType = new TypeToken<ValueRange>() {
            }.getType();

            Log.d("aa_valueRangeType", "" + valueRangeType);
            Log.d("aa_valueRange", "" + writeRange);
            Log.d("aa_write", "" + writeValue);
            ValueRange valueRange = new Gson().fromJson(writeValue, valueRangeType);

            /*
             * Using the Google JSON Library, create a mapping to map the JSON data
             * we are sending to the expected POJO of the Google Service.
             *
             * Equivalent of JSON.parse in JavaScript, or the reverse of JSON.stringify
             */

            String id = configurationData.getCommissionSpreadsheetId();
            // An empty commission spreadsheet id skips the request entirely and returns 0 without
            // touching progress.
            if (!id.equals("")) {
                UpdateValuesResponse response = null;
                // USER_ENTERED makes Sheets parse the values as if typed into the UI, so numbers
                // and formulas are converted rather than stored as plain strings.
                response = this.mService.spreadsheets().values().update(id, writeRange, valueRange).setValueInputOption("USER_ENTERED").execute();

                int updatedRow = response.getUpdatedRows();
                Log.d("aa_updatedRow", "" + updatedRow);
                // count + 1 is compared with lastCount throughout; lastCount equal to count + 1
                // marks the final packet.
                int count = objCommissionViewModel.getallCommissionCount();
                count++;

                Log.d("do_in_pStatus", "" + pStatus);
                Log.d("lastCount", "" + lastCount);
                Log.d("count+1", "" + count);

                // Large data: onPreExecute has already added this packet's share, so this only
                // publishes the current value once.
                if (count > 25) {
                    if (lastCount <= count) {
                        try {

                            publishProgress(pStatus);
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Small data: a single write animates from the current value to 100 one
                    // percent per 100 ms, roughly 10 seconds starting from 1.
                    while (pStatus < 100) {
                        try {
                            pStatus++;
                            // Update the progress bar and display the
                            //current value in the text view
                            publishProgress(pStatus);
                            //Wait 100 milliseconds between updates
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                return updatedRow;
            }
            return 0;
        }


        /**
         * Runs on the UI thread. It shows the shared pStatus rather than the published value; the
         * two are equal when published.
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            FragmentImportExport.objProgressBar.setProgress(pStatus);
            FragmentImportExport.tvProgressBarCircle.setText(String.valueOf(pStatus) + "%");
        }

        @Override
        protected void onPreExecute() {
            // Splits 100 percent across packets of 25 commissions. Example: 60 commissions gives
            // value 2 and remainder 10, so 3 packets of 33 percent. The remainder of 1 goes to the
            // last packet, making 33 + 33 + 34 = 100.
            int count = objCommissionViewModel.getallCommissionCount();

            if (count > 25) {
                Log.d("if_onPreExecute", "onPreExecute");
                Log.d("if_onPreExecutepStatus", "" + pStatus);
                // Both operands are ints, so the division already truncates before Math.round.
                int value = Math.round(count / 25);
                Log.d("onPreExecute_value", "" + value);
                int modulousValueee = count % 25;
                Log.d("modulousValueee", "" + modulousValueee);
                int newMod = 0;
                // count % 25 is always below 25, so newMod is always value + 1. With count above
                // 25 it is at least 2, and 100 / newMod cannot divide by zero.
                if (modulousValueee < 25) {
                    newMod = value + 1;
                    Log.d("newMod", "" + newMod);

                }

                int packetDivValue = Math.round(100 / newMod);
                Log.d("packetDivValue", "" + packetDivValue);
                int packetModValue = 100 % newMod;
                Log.d("packetModValue", "" + packetModValue);

                // The last packet also takes the remainder of the 100 percent
                int testVal = count + 1;
                if (lastCount == testVal) {
                    pStatus = pStatus + packetDivValue + packetModValue;
                } else {
                    Log.d("ifelse_pStatus", "lastPack" + pStatus);
                    packetCount = packetCount + 1;
                    pStatus = pStatus + packetDivValue;

                }
                // The dialog is opened only when lastCount is 25, so later packets reuse it.
                if (lastCount == 25) {
                    showProgressDialogForWrite();
                }
            } else {
                Log.d("else_onPreExecute", "onPreExecute");
                Log.d("else_onPreExepStatus", "" + pStatus);
                // For small data the first task moves pStatus from 0 to 1 and opens the dialog;
                // later tasks see a higher value and do not open it again.
                pStatus = pStatus + 1;
                if (pStatus == 1) {
                    showProgressDialogForWrite();
                }

            }
        }


        @Override
        protected void onPostExecute(Integer output) {

            int count = objCommissionViewModel.getallCommissionCount();
            count = count + 1;
            Log.d("count+1log", "" + count);
            // Only the final packet closes the dialog; earlier packets leave it open.
            if (lastCount == count) {
                hideProgressDialogForwrite();

            }
        }
    }

    /**
     * Creates a fresh inventory spreadsheet. An existing one whose id is configured is first
     * renamed to a backup title.
     */
    private class CreateInventoryProductSpreadSheetTask extends AsyncTask<Void, Integer, Spreadsheet> {
        private Sheets mService = null;


        public CreateInventoryProductSpreadSheetTask(GoogleAccountCredential credential) {
            HttpTransport transport = AndroidHttp.newCompatibleTransport();
            JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
            mService = new Sheets.Builder(transport, jsonFactory, credential)
                    .setApplicationName(MainActivity.instance.getString(R.string.app_name))
                    .build();
            Log.d("aa_mService", "" + mService);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            FragmentImportExport.objProgressBar.setProgress(pStatus);
            FragmentImportExport.tvProgressBarCircle.setText(String.valueOf(pStatus) + "%");
        }


        @Override
        protected void onPreExecute() {
            showProgressForCreateInventoryProductSheet();
        }

        /**
         * Picks the progress scheme from the inventory count, using the same 25-row threshold as
         * the commission write.
         */
        private void showProgressForCreateInventoryProductSheet() {
            int count = objProductViewModel.getAllInventoryCount();
            if (count > 25) {
                getPstatusForLargeInventoryProductData(count);

            } else {
                getPstatusForSmallInventoryProductData();
            }
        }

        private void getPstatusForSmallInventoryProductData() {
            Log.d("else_onPreExecute", "onPreExecute");
            Log.d("else_onPreExepStatus", "" + pStatus);
            pStatus = pStatus + 1;
            if (pStatus == 1) {
                showProgressDialog();
            }
        }

        /**
         * Same packet arithmetic as the commission write. Example: 60 items gives 3 packets of 33
         * percent, with the 1 percent remainder added to the last.
         */
        private void getPstatusForLargeInventoryProductData(int count) {
            Log.d("if_onPreExecute", "onPreExecute");
            Log.d("if_onPreExecutepStatus", "" + pStatus);
            int value = Math.round(count / 25);
            Log.d("onPreExecute_value", "" + value);
            int modulousValueee = count % 25;
            Log.d("modulousValueee", "" + modulousValueee);
            int newMod = 0;
            if (modulousValueee < 25) {
                newMod = value + 1;
                Log.d("newMod", "" + newMod);
            }
            int packetDivValue = Math.round(100 / newMod);
            Log.d("packetDivValue", "" + packetDivValue);
            int packetModValue = 100 % newMod;
            Log.d("packetModValue", "" + packetModValue);

            putProgressStatus(count, packetDivValue, packetModValue);
            if (lastCount == 25) {
                showProgressDialog();
            }


        }

        /**
         * Adds this packet's share to pStatus. The final packet, where lastCount equals count + 1,
         * also takes the rounding remainder so the total reaches 100.
         */
        private void putProgressStatus(int count, int packetDivValue, int packetModValue) {
            // The last packet also takes the remainder of the 100 percent
            int testVal = count + 1;
            if (lastCount == testVal) {
                pStatus = pStatus + packetDivValue + packetModValue;
            } else {
                Log.d("ifelse_pStatus", "lastPack" + pStatus);
                packetCount = packetCount + 1;
                pStatus = pStatus + packetDivValue;

            }
        }


        /**
         * Closes the dialog whether creation succeeded or returned null.
         */
        @Override
        protected void onPostExecute(Spreadsheet spreadsheet) {
            hideProgressDialog();

        }

        @Override
        protected Spreadsheet doInBackground(Void... params) {
            try {
                return CreateInventorySpreadSheet();
            } catch (Exception e) {
                Log.d("aa_Exception", "" + e);
                // The error goes into the static mLastError, and the UI-thread runnables below
                // read that field when they run.
                mLastError = e;
                if (mLastError != null) {
                    // Both dialog and activity calls must run on the UI thread, so they are posted
                    // from this background thread.
                    if (mLastError instanceof GooglePlayServicesAvailabilityIOException) {
                        MainActivity.instance.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    objGoogleAccountHelper.showGooglePlayServicesAvailabilityErrorDialog(
                                            ((GooglePlayServicesAvailabilityIOException) mLastError)
                                                    .getConnectionStatusCode());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    } else if (mLastError instanceof UserRecoverableAuthIOException) {
                        MainActivity.instance.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Starts the account consent screen. Its result comes back to
                                // MainActivity with request code 1001.
                                MainActivity.instance.startActivityForResult(
                                        ((UserRecoverableAuthIOException) mLastError).getIntent(), 1001);
                            }
                        });
                    } else {
                        Log.d("aa_mLastError", "" + mLastError.getMessage());
                    }
                } else {
                    Log.d("aa_mLastError", "" + mLastError.getMessage());
                }
            }
            return null;
        }

        private Spreadsheet CreateInventorySpreadSheet() throws IOException, JSONException {
            SpreadsheetProperties oldSpreadSheet = new SpreadsheetProperties();
            String id = configurationData.getInventorySpreadSheetId();
            // Rename an existing inventory spreadsheet to keep it as a backup
            if (id != null) {
                if (!id.equals("")) {
                    oldSpreadSheet.setTitle("salesAssistInventoryProduct_backup");
                    Spreadsheet spreadSheet = this.mService.spreadsheets().get(id).execute();
                    spreadSheet.setProperties(oldSpreadSheet);
                    UpdateSpreadsheetPropertiesRequest updateSpreadsheetPropertiesRequest = new UpdateSpreadsheetPropertiesRequest();
                    updateSpreadsheetPropertiesRequest.setProperties(oldSpreadSheet);
                    // The "*" field mask writes every spreadsheet property from oldSpreadSheet,
                    // not just the title.
                    updateSpreadsheetPropertiesRequest.setFields("*");
                    BatchUpdateSpreadsheetRequest batchUpdate = new BatchUpdateSpreadsheetRequest();
                    Request request2 = new Request();
                    request2.setUpdateSpreadsheetProperties(updateSpreadsheetPropertiesRequest);
                    List<Request> requests = new ArrayList<>();
                    requests.add(0, request2);
                    batchUpdate.setRequests(requests);
                    this.mService.spreadsheets().batchUpdate(id, batchUpdate).execute();
                }
            }
            Spreadsheet productSS = new Spreadsheet();
            SpreadsheetProperties prop = new SpreadsheetProperties();
            String sheetName = "salesAssistInventoryProduct";
            prop.setTitle(sheetName);
            // Locale.UK as a string is "en_GB", which sets the spreadsheet's locale for number and
            // date formats.
            prop.setLocale(String.valueOf(Locale.UK));
            List<Sheet> sheetList = new ArrayList<>();
            Sheet productSheet = new Sheet();

            List<RowData> sheetTitle = new ArrayList<>();
            List<CellData> productSheetColumns = new ArrayList<>();
            List<GridData> dataList1 = new ArrayList<>();
            GridData dataGrid1 = new GridData();
            CellData cellDataName = new CellData();
            // Each header cell gets a text number format so Sheets keeps the label as entered.
            cellDataName.setUserEnteredFormat(new CellFormat().setNumberFormat(new NumberFormat().setType("text")));
            cellDataName.setUserEnteredValue(new ExtendedValue().setStringValue("Product Name"));
            productSheetColumns.add(cellDataName);
            CellData cellDataPrice = new CellData();
            cellDataPrice.setUserEnteredFormat(new CellFormat().setNumberFormat(new NumberFormat().setType("text")));
            cellDataPrice.setUserEnteredValue(new ExtendedValue().setStringValue("Product Code"));
            productSheetColumns.add(cellDataPrice);
            CellData cellDataNo = new CellData();
            cellDataNo.setUserEnteredFormat(new CellFormat().setNumberFormat(new NumberFormat().setType("text")));
            cellDataNo.setUserEnteredValue(new ExtendedValue().setStringValue("Qty"));
            productSheetColumns.add(cellDataNo);
            CellData cellDataValue = new CellData();
            cellDataValue.setUserEnteredFormat(new CellFormat().setNumberFormat(new NumberFormat().setType("text")));
            cellDataValue.setUserEnteredValue(new ExtendedValue().setStringValue("Low Stock"));
            productSheetColumns.add(cellDataValue);

            // The only data row is the four-column header; items are not written here.
            RowData row1 = new RowData().setValues(productSheetColumns);
            sheetTitle.add(row1);
            dataGrid1.setRowData(sheetTitle);
            dataList1.add(dataGrid1);
            productSheet.setData(dataList1);
            SheetProperties sheetProperties = new SheetProperties();
            GridProperties grid1 = new GridProperties();
            // Leaves room for 6 columns and 4000 rows, more than the header uses.
            grid1.setColumnCount(6);
            grid1.setRowCount(4000);
            sheetProperties.setGridProperties(grid1);
            productSheet.setProperties(sheetProperties);
            sheetList.add(productSheet);

            productSS.setSheets(sheetList);
            productSS.setProperties(prop);

            // The created spreadsheet is kept in a static field so code outside this task can
            // reach its id after the task ends.
            productSpreadSheetInstances = this.mService.spreadsheets().create(productSS).execute();
            Log.d("aa_productInstances", "" + productSpreadSheetInstances);

            putProgressForCreateInventorySheet();

            return productSpreadSheetInstances;
        }

        /**
         * Same progress rule as the commission write: one publish per packet for large data, or a
         * full animation to 100 for small data.
         */
        private void putProgressForCreateInventorySheet() {
            int count = objProductViewModel.getAllInventoryCount();
            count = count + 1;
            Log.d("do_in_pStatus", "" + pStatus);
            Log.d("lastCount", "" + lastCount);
            Log.d("count+1", "" + count);

            if (count > 25) {

                if (lastCount <= count) {

                    try {
                        publishProgress(pStatus);

                        //Wait 100 milliseconds between updates
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                while (pStatus < 100) {
                    try {
                        pStatus++;
                        // Update the progress bar and display the
                        //current value in the text view

                        publishProgress(pStatus);

                        //Wait 100 milliseconds between updates
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }




    }
}
