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
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.View.Fragment.FragmentImportExport;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.GoogleAccountHelper;
import com.elveren.sales_assistant.R;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

/**
 * Progress and error state live in static fields, so every instance and task shares them. pStatus
 * is a percentage from 0 to 100.
 */
public class GetProductSpreadSheetFromCloud {

    public static Exception mLastError = null;
    public static Spreadsheet productSpreadSheetInstances = null;
    public static int pStatus = 0;
    public static int packetCount = 1;
    private int lastCount;
    private SetGetConfig configurationData = null;

    private GoogleAccountHelper objGoogleAccountHelper = new GoogleAccountHelper(MainActivity.instance);
    private ProductViewModel objProductViewModel;

    // Renames any existing tier price spreadsheet and creates a new one in the background, reporting progress
    private class CreateTierPriceSpreadSheetTask extends AsyncTask<Void, Integer, Spreadsheet> {

        private Sheets mService = null;

        public CreateTierPriceSpreadSheetTask(GoogleAccountCredential credential) {
            HttpTransport transport = AndroidHttp.newCompatibleTransport();
            JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
            // The app name from resources is sent to the Sheets API as the application name.
            mService = new Sheets.Builder(transport, jsonFactory, credential).setApplicationName(MainActivity.instance.getString(R.string.app_name)).build();
            Log.d("aa_mService", "" + mService);
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // Reads the shared static pStatus and ignores the published value, so any code
            // changing pStatus moves this bar.
            FragmentImportExport.objProgressBar.setProgress(pStatus);
            FragmentImportExport.tvProgressBarCircle.setText(pStatus + "%");
        }

        @Override
        protected void onPreExecute() {
            showDialogForCreateTierPriceSpreadSheet();
        }

        private void showDialogForCreateTierPriceSpreadSheet() {
            ProductViewModel objProductViewModel = new ProductViewModel(MainActivity.instance);
            int count = objProductViewModel.getAllTierPriceCount();
            // 25 rows is the packet size. Larger counts get packet-based progress and smaller
            // counts a simple counter.
            if (count > 25) {
                getPStatusForLargeCreatingLargeTierPrice(count);
            } else {
                getPStatusForSmallTierPrice();
            }
        }

        private void getPStatusForSmallTierPrice() {
            Log.d("else_onPreExecute", "onPreExecute");
            Log.d("else_onPreExepStatus", "" + pStatus);
            // pStatus is static and survives across tasks, so the dialog opens only when this call
            // moves it from 0 to 1.
            pStatus++;
            if (pStatus == 1) {
                showProgressDialog();
            }
        }

        private void getPStatusForLargeCreatingLargeTierPrice(int count) {
            Log.d("if_onPreExecutepStatus", "" + pStatus);
            // count / 25 is integer division, so Math.round has nothing to round. For count 60:
            // value 2, remainder 10, newMod 3.
            int value = Math.round(count / 25);
            Log.d("onPreExecute_value", "" + value);
            int modulousValueee = count % 25;
            Log.d("modulousValueee", "" + modulousValueee);
            int newMod = 0;
            // For any count above 25, count % 25 is between 0 and 24, so this test always passes
            // and newMod is always value + 1. That keeps the division by newMod below from ever
            // dividing by zero.
            if (modulousValueee < 25) {
                newMod = value + 1;
                Log.d("newMod", "" + newMod);
            }
            // Splits 100% into newMod packets. For newMod 3: packetDivValue 33 and packetModValue
            // 1, so three packets plus the remainder make 100.
            int packetDivValue = Math.round(100 / newMod);
            Log.d("packetDivValue", "" + packetDivValue);
            int packetModValue = 100 % newMod;
            Log.d("packetModValue", "" + packetModValue);
            putProgressStatus(count, packetDivValue, packetModValue);
            if (lastCount == 25) {
                showProgressDialog();
            }
        }

        private void putProgressStatus(int count, int packetDivValue, int packetModValue) {
            int testVal = count + 1;
            // The remainder is added only on the packet where lastCount equals count + 1. Every
            // other packet adds the plain share, so the bar reaches exactly 100 only through this
            // branch.
            if (lastCount == testVal) {
                pStatus += packetDivValue + packetModValue;
            } else {
                Log.d("ifelse_pStatus", "lastPack" + pStatus);
                packetCount = packetCount + 1;
                pStatus += packetDivValue;
            }
        }

        @Override
        protected void onPostExecute(Spreadsheet s) {
            hideProgressDialog();
        }

        @Override
        protected Spreadsheet doInBackground(Void... params) {
            try {
                return CreateTierPriceSpreadSheet();

            } catch (Exception e) {
                Log.d("aa_Exception", "" + e);
                mLastError = e;
                if (mLastError != null) {
                    if (mLastError instanceof GooglePlayServicesAvailabilityIOException) {
                        // doInBackground runs off the main thread, so dialogs and activity starts
                        // are posted to the UI thread.
                        MainActivity.instance.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    objGoogleAccountHelper.showGooglePlayServicesAvailabilityErrorDialog(((GooglePlayServicesAvailabilityIOException) mLastError).getConnectionStatusCode());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    } else if (mLastError instanceof UserRecoverableAuthIOException) {
                        MainActivity.instance.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Starts the intent from the exception so the user can grant
                                // access. Its result comes back to MainActivity with request code
                                // 1001.
                                MainActivity.instance.startActivityForResult(((UserRecoverableAuthIOException) mLastError).getIntent(), 1001);
                            }
                        });
                    } else {
                        Log.d("aa_mLastError", "" + mLastError.getMessage());
                    }
                } else {
                    Log.d("aa_mLastError", "" + mLastError.getMessage());
                }
                // On any failure the task yields null, and onPostExecute still hides the progress
                // dialog.
                return null;
            }
        }

        private Spreadsheet CreateTierPriceSpreadSheet() throws IOException, JSONException {
            SpreadsheetProperties oldSpreadSheet = new SpreadsheetProperties();
            String id = configurationData.getTierPriceSpreadSheetId();
            // An existing tier price spreadsheet is renamed to the backup title before the new one
            // is created. The old data is kept under that title rather than overwritten.
            if (id != null && !id.equals("")) {
                // Changing old spreadsheet title
                oldSpreadSheet.setTitle("salesAssistTierPrice_backup");
                Spreadsheet oldSpreadSheet1 = mService.spreadsheets().get(id).execute();
                oldSpreadSheet1.setProperties(oldSpreadSheet);
                UpdateSpreadsheetPropertiesRequest updateSpreadsheetPropertiesRequest = new UpdateSpreadsheetPropertiesRequest();
                updateSpreadsheetPropertiesRequest.setProperties(oldSpreadSheet);
                // The "*" mask writes every spreadsheet property from oldSpreadSheet, so
                // properties not set on it are reset along with the title.
                updateSpreadsheetPropertiesRequest.setFields("*");
                BatchUpdateSpreadsheetRequest batchUpdate = new BatchUpdateSpreadsheetRequest();
                Request request2 = new Request();
                request2.setUpdateSpreadsheetProperties(updateSpreadsheetPropertiesRequest);
                List<Request> requests = new ArrayList<>();
                requests.add(0, request2);
                batchUpdate.setRequests(requests);
                mService.spreadsheets().batchUpdate(id, batchUpdate).execute();
            }
            Spreadsheet spreadsheet = new Spreadsheet();
            SpreadsheetProperties sheetProperties = new SpreadsheetProperties();
            String sheetName = "salesAssistAdvancePrice";
            sheetProperties.setTitle(sheetName);
            // Locale.UK formats as "en_GB", the form the Sheets locale property takes.
            sheetProperties.setLocale(String.valueOf(Locale.UK));

            List<Sheet> sheetList = new ArrayList<>();
            Sheet sheet = new Sheet();
            List<RowData> rowData = new ArrayList<>();
            List<CellData> cellData = new ArrayList<>();
            List<GridData> gridDataList = new ArrayList<>();
            GridData gridData = new GridData();

            CellData cell = new CellData();
            // The text number format keeps each header label stored as plain text.
            cell.setUserEnteredFormat(new CellFormat().setNumberFormat(new NumberFormat().setType("text")));
            cell.setUserEnteredValue(new ExtendedValue().setStringValue("Product Name"));
            cellData.add(cell);
            CellData cell2 = new CellData();
            cell2.setUserEnteredFormat(new CellFormat().setNumberFormat(new NumberFormat().setType("text")));
            cell2.setUserEnteredValue(new ExtendedValue().setStringValue("Product Code"));
            cellData.add(cell2);
            CellData cell3 = new CellData();
            cell3.setUserEnteredFormat(new CellFormat().setNumberFormat(new NumberFormat().setType("text")));
            cell3.setUserEnteredValue(new ExtendedValue().setStringValue("Customer Group"));
            cellData.add(cell3);
            CellData cell4 = new CellData();
            cell4.setUserEnteredFormat(new CellFormat().setNumberFormat(new NumberFormat().setType("text")));
            cell4.setUserEnteredValue(new ExtendedValue().setStringValue("Product Qty"));
            cellData.add(cell4);
            CellData cell5 = new CellData();
            cell5.setUserEnteredFormat(new CellFormat().setNumberFormat(new NumberFormat().setType("text")));
            cell5.setUserEnteredValue(new ExtendedValue().setStringValue("Tier Price"));
            cellData.add(cell5);
            // The sheet starts with one header row of five columns in this order.
            rowData.add(new RowData().setValues(cellData));
            gridData.setRowData(rowData);
            gridDataList.add(gridData);

            sheet.setData(gridDataList);

            // resizing
            SheetProperties sheetProperties1 = new SheetProperties();
            GridProperties gridProperties = new GridProperties();
            // The grid is sized to 6 columns and 4000 rows, one column more than the header uses.
            gridProperties.setColumnCount(6);
            gridProperties.setRowCount(4000);
            sheetProperties1.setGridProperties(gridProperties);
            sheet.setProperties(sheetProperties1);

            sheetList.add(sheet);
            spreadsheet.setSheets(sheetList);
            spreadsheet.setProperties(sheetProperties);
            // Kept in a static field so the created spreadsheet is reachable after the task ends.
            productSpreadSheetInstances = mService.spreadsheets().create(spreadsheet).execute();
            Log.d("aa_productInstances", "" + productSpreadSheetInstances);
            putPstatusForCreateTierPriceSpreadSheet();
            return productSpreadSheetInstances;
        }

        private void putPstatusForCreateTierPriceSpreadSheet() {
            ProductViewModel objProductViewModel = new ProductViewModel(MainActivity.instance);
            int count = objProductViewModel.getAllTierPriceCount() + 1;
            Log.d("do_in_pStatus", "" + pStatus);
            Log.d("lastCount", "" + lastCount);
            Log.d("count+1", "" + count);
            if (count > 25) {
                // For more than 25 rows, only the current pStatus is published once here.
                if (lastCount <= count) {
                    try {
                        publishProgress(pStatus);
                        // The pause gives the UI thread time to draw each progress step.
                        Thread.sleep(100);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // For 25 rows or fewer, the bar climbs one percent every 100 ms until it hits 100.
                // Starting from 1, this blocks the worker for about ten seconds after the create
                // call returns.
                while (pStatus < 100) {
                    try {
                        pStatus++;
                        publishProgress(pStatus);
                        Thread.sleep(100);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
