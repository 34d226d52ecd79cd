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
import com.google.api.services.sheets.v4.model.CellData;
import com.google.api.services.sheets.v4.model.CellFormat;
import com.google.api.services.sheets.v4.model.ExtendedValue;
import com.google.api.services.sheets.v4.model.GridData;
import com.google.api.services.sheets.v4.model.GridProperties;
import com.google.api.services.sheets.v4.model.NumberFormat;
import com.google.api.services.sheets.v4.model.RowData;
import com.google.api.services.sheets.v4.model.Sheet;
import com.google.api.services.sheets.v4.model.SheetProperties;
import com.google.api.services.sheets.v4.model.Spreadsheet;
import com.google.api.services.sheets.v4.model.SpreadsheetProperties;
import com.google.api.services.sheets.v4.model.UpdateValuesResponse;
import com.google.api.services.sheets.v4.model.ValueRange;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
 * Creates the commission spreadsheet in the user's Drive and writes rows into it, driving one
 * progress bar (0 to 100) shared by both tasks.
 */
public class GetProductSpreadSheetFromCloud{

    private int lastCount;

    public static Exception mLastError = null;

    private Exception mError = null;

    private SetGetConfig configurationData = null;


    //Range and JSON values to write into the spreadsheet
    private String writeRange;
    private String writeValue;
    public static Spreadsheet productSpreadSheetInstances = null;

    /**
     * Static, so progress carries over between task instances: the first task's count is where the
     * next one starts.
     */
    public static int pStatus = 0;
    public static int packetCount = 1;

    ////Helper for the Google Account//////

    private GoogleAccountHelper objGoogleAccountHelper = new GoogleAccountHelper(MainActivity.instance);

    private CommissionViewModel objCommissionViewModel;

    /**
     * Creates the empty commission spreadsheet with a header row; the write task below fills it.
     */
    private class CreateCommissionSpreadSheetTask extends AsyncTask<Void, Integer, Spreadsheet> {

        private Sheets mService = null;


        public CreateCommissionSpreadSheetTask(GoogleAccountCredential credential) {
            HttpTransport transport = AndroidHttp.newCompatibleTransport();
            JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
            mService = new Sheets.Builder(transport, jsonFactory, credential)
                    .setApplicationName(MainActivity.instance.getString(R.string.app_name))
                    .build();
            Log.d("aa_mService", "" + mService);

        }

        @Override
        protected void onPreExecute() {
            showProgressForCommisionSpreadsheet();

        }

        private void showProgressForCommisionSpreadsheet() {
            showProgressStatus();

        }

        private void showProgressStatus() {

            // More than 25 commission records means the work is split into several packets, each
            // adding its own share of progress.
            int count = objCommissionViewModel.getallCommissionCount();
            if (count > 25) {
                getPstatusForLargeCommisionData(count);

            } else {
                showProgressForSmallCommisionData();
            }

        }

        private void showProgressForSmallCommisionData() {
            Log.d("else_onPreExecute","onPreExecute");
            Log.d("else_onPreExepStatus", "" + pStatus);
            // The dialog opens only on the 0 to 1 step, so a second run that finds pStatus above 0
            // does not open it again.
            pStatus++;
            if (pStatus == 1) {
                showProgressDialog();
            }
        }

        private void getPstatusForLargeCommisionData(int count) {

            Log.d("if_onPreExecutepStatus", "" + pStatus);
            // count / 25 is integer division before Math.round, so it floors; for example 60
            // records give 2.
            int value = Math.round(count / 25);
            Log.d("onPreExecute_value", "" + value);
            int modulousValueee = count % 25;
            Log.d("modulousValueee", "" + modulousValueee);
            int newMod = 0;
            // A remainder of % 25 is always below 25, so newMod is count / 25 + 1 packets; 60
            // records give 3.
            if (modulousValueee < 25) {
                newMod = value + 1;
                Log.d("newMod", "" + newMod);
            }
            // newMod is at least 2 here because count exceeds 25. With 3 packets, each adds 33 and
            // the remainder is 1.
            int packetDivValue = Math.round(100 / newMod);
            Log.d("packetDivValue", "" + packetDivValue);

            int packetModValue = 100 % newMod;
            Log.d("packetModValue", "" + packetModValue);
            int testVal = count + 1;

            // When lastCount equals count + 1, the step also adds the remainder. With 60 records
            // that is 33 + 33 + 34 = 100.
            if (lastCount == testVal) {
                pStatus = pStatus + packetDivValue + packetModValue;
            } else {
                Log.d("ifelse_pStatus", "lastPack" + pStatus);
                packetCount++;

                pStatus = pStatus + packetDivValue;
            }

            // The dialog is shown only when lastCount is exactly 25.
            if (lastCount == 25) {
                showProgressDialog();
            }

        }

        @Override
        protected void onPostExecute(Spreadsheet output) {
            hideProgressDialog();
        }

        @Override
        protected Spreadsheet doInBackground(Void... params) {
            try {
                // Any failure is caught and null is returned, so onPostExecute still runs and
                // hides the dialog.
                return CreateCommissionSpreadSheet();

            } catch (Exception e) {
                Log.d("aa_Exception", "" + e);
                mLastError = e;
                if (mLastError != null) {
                    // Dialogs and activity starts must run on the UI thread; doInBackground runs
                    // on a worker thread.
                    if (mLastError instanceof GooglePlayServicesAvailabilityIOException) {
                        MainActivity.instance.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    objGoogleAccountHelper.showGooglePlayServicesAvailabilityErrorDialog(
                                            ((GooglePlayServicesAvailabilityIOException) mLastError)
                                                    .getConnectionStatusCode());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } else if (mLastError instanceof UserRecoverableAuthIOException) {
                        // The consent screen's result comes back to MainActivity with request code
                        // 1001.
                        MainActivity.instance.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MainActivity.instance.startActivityForResult(
                                        ((UserRecoverableAuthIOException) mLastError).getIntent(),
                                        1001);
                            }
                        });

                    } else {
                        Log.d("aa_mLastError", "" + mLastError.getMessage());
                    }

                } else {
                    Log.d("aa_mLastError", "" + mLastError.getMessage());
                }

                return null;
            }
        }


        /**
         * One sheet, titled salesAssistCommission, with a text header row of five columns in a 5 x
         * 4000 grid.
         */
        private Spreadsheet CreateCommissionSpreadSheet() throws IOException, JSONException {
            Spreadsheet spreadsheet = new Spreadsheet();
            //Add title to SpreadSheet
            SpreadsheetProperties p = new SpreadsheetProperties();
            String sheetName = "salesAssistCommission";
            p.setTitle(sheetName);
            // Locale.UK formats as "en_GB", which sets the sheet's locale.
            p.setLocale(String.valueOf(Locale.UK));

            List<Sheet> sheetList = new ArrayList<>();
            Sheet sheet = new Sheet();


            List<RowData> rowData = new ArrayList<>();
            List<CellData> cellData = new ArrayList<>();

            List<GridData> gridDataList = new ArrayList<>();
            GridData gridData = new GridData();

            CellData cell = new CellData(); //Cell
            // Text format keeps each header stored as a literal string.
            cell.setUserEnteredFormat(new CellFormat().setNumberFormat(new NumberFormat().setType("text")));
            cell.setUserEnteredValue(new ExtendedValue().setStringValue("Product Code"));
            cellData.add(cell);

            CellData cell2 = new CellData(); //Cell
            cell2.setUserEnteredFormat(new CellFormat().setNumberFormat(new NumberFormat().setType("text")));
            cell2.setUserEnteredValue(new ExtendedValue().setStringValue("Product Name"));
            cellData.add(cell2);

            CellData cellDataNo = new CellData(); //Cell
            cellDataNo.setUserEnteredFormat(new CellFormat().setNumberFormat(new NumberFormat().setType("text")));
            cellDataNo.setUserEnteredValue(new ExtendedValue().setStringValue("Commission Value"));
            cellData.add(cellDataNo);


            CellData cellIndex_no = new CellData(); //Cell
            cellIndex_no.setUserEnteredFormat(new CellFormat().setNumberFormat(new NumberFormat().setType("text")));
            cellIndex_no.setUserEnteredValue(new ExtendedValue().setStringValue("Commission Type"));
            cellData.add(cellIndex_no);

            CellData cell25 = new CellData(); //Cell
            cell25.setUserEnteredFormat(new CellFormat().setNumberFormat(new NumberFormat().setType("text")));
            cell25.setUserEnteredValue(new ExtendedValue().setStringValue("Status"));
            cellData.add(cell25);

            rowData.add(new RowData().setValues(cellData));

            gridData.setRowData(rowData);
            gridDataList.add(gridData);
            sheet.setData(gridDataList);

            SheetProperties prop = new SheetProperties(); //set "width" and "height"

            GridProperties gridProperties = new GridProperties();
            // Matches the five header cells.
            gridProperties.setColumnCount(5); //set width
            gridProperties.setRowCount(4000); //set height
            prop.setGridProperties(gridProperties);
            sheet.setProperties(prop);

            sheetList.add(sheet);
            spreadsheet.setSheets(sheetList);
            spreadsheet.setProperties(p);

            // A blocking network call; the result is also kept in a static field so other code can
            // read the new spreadsheet.
            productSpreadSheetInstances = this.mService.spreadsheets().create(spreadsheet).execute();
            Log.d("aa_productInstances", "" + productSpreadSheetInstances);

            putProgressStatusForCommision();


            return productSpreadSheetInstances;

        }

        private void putProgressStatusForCommision() {
            // Adds one to the count, unlike the write task, so 25 records already take the packet
            // branch here.
            int count = objCommissionViewModel.getallCommissionCount() + 1;
            Log.d("do_in_pStatus", "" + pStatus);
            Log.d("lastCount", "" + lastCount);

            Log.d("count+1", "" + count);
            if (count > 25) {
                // Large data publishes the current value once per packet; the values between
                // packets come from onPreExecute.
                if (lastCount <= count) {
                    try {
                        publishProgress(pStatus);
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }

            } else {
                // Small data counts up by 1 every 100 ms until 100. Starting from 1, this takes
                // about 10 seconds on the worker thread.
                while (pStatus < 100) {
                    try {
                        pStatus = pStatus + 1;
                        publishProgress(pStatus);
                        Thread.sleep(100);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }

        }

        /**
         * An inner class, so it shares the outer instance's writeRange, writeValue,
         * configurationData and lastCount.
         */
        private class MakeCommissionProductWriteTask extends AsyncTask<Void, Integer, Integer> {

            private Sheets mService = null;

            public MakeCommissionProductWriteTask(GoogleAccountCredential credential) {

                HttpTransport transport = AndroidHttp.newCompatibleTransport();
                JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
                mService = new Sheets.Builder(transport, jsonFactory, credential)
                        .setApplicationName(MainActivity.instance.getString(R.string.app_name))
                        .build();
            }

            @Override
            protected Integer doInBackground(Void... params) {
                try {
                    return InsertCommissionProductDataIntoSpreadsheet();

                } catch (Exception e) {
                    Log.d("aa_Exception", "" + e);
                    mError = e;
                    // Errors are stored in mError and handed to the shared error handling; the
                    // task then returns null.
                    GoogleErrorHandling();
                    return null;
                }

            }


            private Integer InsertCommissionProductDataIntoSpreadsheet() throws IOException {

                Type valueRangeType = new TypeToken<ValueRange>() {}.getType();

                Log.d("aa_valueRangeType", "" + valueRangeType);
                Log.d("aa_valueRange", "" + writeRange);
                Log.d("aa_write", "" + writeValue);

                // writeValue holds a ValueRange as JSON, and writeRange is the A1 range it is
                // written to.
                ValueRange valueRange = new Gson().fromJson(writeValue, valueRangeType);
                String id = configurationData.getCommissionSpreadsheetId();
                int updatedRow = 0;
                // An empty id means no commission spreadsheet is set; nothing is sent and 0 is
                // returned.
                if (!id.equals("")) {
                    UpdateValuesResponse response = this.mService.spreadsheets().values()
                            .update(id, writeRange, valueRange)
                            .setValueInputOption("USER_ENTERED")
                            .execute();
                    updatedRow = response.getUpdatedRows();
                    Log.d("aa_updatedRow", "" + updatedRow);
                    // Unlike putProgressStatusForCommision, there is no + 1 here, so exactly 25
                    // records take the small-data branch.
                    int count = objCommissionViewModel.getallCommissionCount();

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
                        while (pStatus < 100) {
                            try {
                                pStatus = pStatus + 1;
                                publishProgress(pStatus);
                                Thread.sleep(100);

                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                        }
                    }



                    return updatedRow;
                } else {
                    return 0;
                }


            }

            @Override
            protected void onProgressUpdate(Integer... progress) {
                super.onProgressUpdate(progress);
                // The bar is set from the static pStatus, not from the published argument.
                FragmentImportExport.objProgressBar.setProgress(pStatus);
                FragmentImportExport.tvProgressBarCircle.setText(String.valueOf(pStatus) + "%");
            }

            @Override
            protected void onPreExecute() {

                int count = objCommissionViewModel.getallCommissionCount();
                if (count > 25) {
                    Log.d("if_onPreExecute","onPreExecute");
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
                    // Same packet split as in the create task; with 60 records this adds 33 per
                    // packet, and the last also adds the remainder 1.
                    int packetDivValue = Math.round(100 / newMod);
                    Log.d("packetDivValue", "" + packetDivValue);

                    int packetModValue = 100 % newMod;
                    Log.d("packetModValue", "" + packetModValue);
                    int testVal = count + 1;

                    if (lastCount == testVal) {
                        pStatus = pStatus + packetDivValue + packetModValue;
                    } else {
                        Log.d("ifelse_pStatus", "lastPack" + pStatus);
                        packetCount++;

                        pStatus = pStatus + packetDivValue;
                    }

                    if (lastCount == 25) {
                        // Only the packet with lastCount of 25 opens the write dialog.
                        showProgressDialogForWrite();
                    }
                } else {

                    Log.d("else_onPreExecute", "onPreExecute");

                    Log.d("else_onPreExepStatus", "" + pStatus);
                    pStatus++;
                    if (pStatus == 1) {
                        showProgressDialogForWrite();
                    }

                }

            }

            @Override
            protected void onPostExecute(Integer output) {
                int count = objCommissionViewModel.getallCommissionCount();

                // The dialog closes only after the final packet, identified by lastCount equal to
                // count + 1; earlier packets leave it open.
                if (lastCount == (count + 1)) {
                    hideProgressDialogForwrite();
                }

            }
        }
    }
}
