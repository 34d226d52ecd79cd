package com.elveren.sales_assistant.Core.Catalog.Product.DataModel.FromAPI;

import android.os.AsyncTask;
import android.util.Log;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.sheets.v4.Sheets;
import com.google.api.services.sheets.v4.model.BatchUpdateSpreadsheetRequest;
import com.google.api.services.sheets.v4.model.CellData;
import com.google.api.services.sheets.v4.model.CellFormat;
import com.google.api.services.sheets.v4.model.GridRange;
import com.google.api.services.sheets.v4.model.NumberFormat;
import com.google.api.services.sheets.v4.model.RepeatCellRequest;
import com.google.api.services.sheets.v4.model.Request;
import com.google.api.services.sheets.v4.model.Sheet;
import com.google.api.services.sheets.v4.model.Spreadsheet;
import com.google.api.services.sheets.v4.model.SpreadsheetProperties;
import com.google.api.services.sheets.v4.model.UpdateSpreadsheetPropertiesRequest;
import com.google.api.services.sheets.v4.model.UpdateValuesResponse;
import com.google.api.services.sheets.v4.model.ValueRange;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.View.Fragment.FragmentImportExport;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.R;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads product and tier-price data to Google Sheets packet by packet and drives the
 * import/export progress UI. pStatus and packetCount are static, so progress accumulates across
 * separate task instances.
 */
public class GetProductSpreadSheetFromCloud {
    private Exception mError = null;
    /**
     * Static, so the last read failure stays visible after the ReadTask instance is gone.
     */
    public static Exception mReadException=null;
    private String writeRange;
    private String writeValue;
    /**
     * Percentage from 0 to 100 shown by the progress bar and its label.
     */
    public static int pStatus = 0;
    public static int packetCount = 1;
    private int lastCount;

    private ProductViewModel objProductViewModel;
    private SetGetConfig configurationData = null;

    private class MakeTierPriceWriteTask extends AsyncTask<Void, Integer, Integer> {
        private Sheets mService = null;

        public MakeTierPriceWriteTask(GoogleAccountCredential credential) {
            HttpTransport transport = AndroidHttp.newCompatibleTransport();
            JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
            mService = new Sheets.Builder(transport, jsonFactory, credential)
                    .setApplicationName(MainActivity.instance.getString(R.string.app_name))
                    .build();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                return InsertTierPriceDataIntoSpreadsheet();
            } catch (Exception e) {
                Log.d("aa_aa_Exception", e + "");
                // The exception is kept in mError for GoogleErrorHandling, and null goes to
                // onPostExecute, which still checks whether this was the final packet.
                mError = e;
                GoogleErrorHandling();
            }
            return null;
        }

        private Integer InsertTierPriceDataIntoSpreadsheet() throws IOException {
            SpreadsheetProperties oldSpreadSheet = new SpreadsheetProperties();
            String spreadsheetId = configurationData.getTierPriceSpreadSheetId();
            if (!spreadsheetId.equals("")) {
                oldSpreadSheet.setTitle("salesAssistProductTierPrice");
                Spreadsheet oldSpreadSheet1 = mService.spreadsheets().get(spreadsheetId).execute();
                oldSpreadSheet1.setProperties(oldSpreadSheet);

                // The format range targets the first sheet, so the spreadsheet must contain at
                // least one sheet.
                int sheetId = oldSpreadSheet1.getSheets().get(0).getProperties().getSheetId();
                UpdateSpreadsheetPropertiesRequest updateSpreadsheetPropertiesRequest = new UpdateSpreadsheetPropertiesRequest();
                updateSpreadsheetPropertiesRequest.setProperties(oldSpreadSheet);
                updateSpreadsheetPropertiesRequest.setFields("*");

                BatchUpdateSpreadsheetRequest batchUpdate = new BatchUpdateSpreadsheetRequest();
                Request request2 = new Request();

                request2.setUpdateSpreadsheetProperties(updateSpreadsheetPropertiesRequest);

                List<Request> requests = new ArrayList<>();
                // Formats columns A to E (end index 5 is exclusive) as text, from row index 1 to
                // the end of the sheet, leaving row 0 as it is. Text cells keep USER_ENTERED
                // values as typed strings instead of turning them into numbers or dates.
                requests.add(new Request().setRepeatCell(
                        new RepeatCellRequest()
                                .setCell(new CellData()
                                        .setUserEnteredFormat(new CellFormat()
                                                .setNumberFormat(new NumberFormat().setType("text"))))
                                .setRange(new GridRange()
                                        .setSheetId(sheetId)
                                        .setStartRowIndex(1)
                                        .setStartColumnIndex(0)
                                        .setEndColumnIndex(5))
                                .setFields("userEnteredFormat.numberFormat")));
                // Inserted at index 0 so the title update runs before the formatting request;
                // batchUpdate applies requests in list order.
                requests.add(0, request2);
                batchUpdate.setRequests(requests);
                mService.spreadsheets().batchUpdate(spreadsheetId, batchUpdate).execute();
            }
            Type valueRangeType = new TypeToken<ValueRange>() {
            }.getType();
            Log.d("aa_aa_valueRangeType", valueRangeType + "");
            Log.d("aa_aa_valueRange", writeRange + "");
            Log.d("aa_aa_write", writeValue + "");
            // writeValue must be JSON for a ValueRange; writeRange gives the target A1 range.
            ValueRange valueRange = new Gson().fromJson(writeValue, valueRangeType);

            String mSpreadsheetId = configurationData.getTierPriceSpreadSheetId();
            // With no spreadsheet id, 0 is returned and no progress is published for this packet.
            if (mSpreadsheetId == null || mSpreadsheetId.equals("")) {
                return 0;
            }
            // USER_ENTERED makes Sheets parse values as if typed, except in cells formatted as
            // text.
            UpdateValuesResponse response = mService.spreadsheets().values().update(mSpreadsheetId, writeRange, valueRange)
                    .setValueInputOption("USER_ENTERED")
                    .execute();

            int updatedRow = response.getUpdatedRows();
            Log.d("aa_updatedRow", updatedRow + "");
            putPStatusForInsertTierPriceData();
            return updatedRow;
        }

        private void putPStatusForInsertTierPriceData() {
            ProductViewModel objProductViewModel = new ProductViewModel(MainActivity.instance);
            int count = objProductViewModel.getAllTierPriceCount();
            Log.d("do_in_pStatus", pStatus + "");
            Log.d("lastCount", lastCount + "");
            Log.d("count+1", count + 1 + "");
            // count + 1 > 25 means count >= 25. For large data, pStatus was already advanced in
            // onPreExecute and is only published here.
            if (count + 1 > 25) {
                if (lastCount <= count + 1) {
                    try {
                        publishProgress(pStatus);
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // For small data, pStatus ramps to 100 one point every 100 ms. Starting from 1
                // this holds the background thread for about 10 s, and onPostExecute waits for it.
                while (pStatus < 100) {
                    try {
                        pStatus += 1;
                        publishProgress(pStatus);
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Shows the static pStatus and ignores the published values, so any task's progress is
            // what appears.
            FragmentImportExport.objProgressBar.setProgress(pStatus);
            FragmentImportExport.tvProgressBarCircle.setText(String.valueOf(pStatus) + "%");
        }

        @Override
        protected void onPreExecute() {
            showProgressForWriteTierPriceData();
        }

        private void showProgressForWriteTierPriceData() {
            ProductViewModel objProductViewModel = new ProductViewModel(MainActivity.instance);
            int count = objProductViewModel.getAllTierPriceCount();
            if (count > 25) {
                putProgressForLargeTierPriceData(count);
            } else {
                putProgressForSmallTierPriceData();
            }
        }

        private void putProgressForSmallTierPriceData() {
            Log.d("else_onPreExecute", "onPreExecute");
            Log.d("else_onPreExepStatus", pStatus + "");
            pStatus = pStatus + 1;
            // The dialog opens only when pStatus was 0 before this call, so pStatus must be reset
            // to 0 before a new upload.
            if (pStatus == 1) {
                showProgressDialogForWrite();
            }
        }

        private void putProgressForLargeTierPriceData(int count) {
            Log.d("if_onPreExecutepStatus", pStatus + "");
            // Integer division already truncates, so Math.round changes nothing; 60 / 25 gives 2.
            int value = Math.round(count / 25);
            Log.d("onPreExecute_value", value + "");
            int modulousValueee = count % 25;
            Log.d("modulousValueee", modulousValueee + "");
            int newMod = 0;
            // Always true, since count % 25 is below 25 for any non-negative count, so newMod is
            // always value + 1.
            if (modulousValueee < 25) {
                newMod = value + 1;
                Log.d("newMod", newMod + "");
            }
            // newMod is count / 25 + 1 and is at least 2, because this runs only for count > 25.
            // Each packet adds packetDivValue, and the last one also adds packetModValue, so the
            // total lands on exactly 100. With count 60: newMod 3, 33 + 33 + (33 + 1) = 100.
            int packetDivValue = Math.round(100 / newMod);
            Log.d("packetDivValue", packetDivValue + "");
            int packetModValue = 100 % newMod;
            Log.d("packetModValue", packetModValue + "");
            putProgressStatus(count, packetDivValue, packetModValue);
            // The dialog is opened only when lastCount equals 25. Other packets expect it to be
            // showing already.
            if (lastCount == 25) {
                showProgressDialogForWrite();
            }
        }

        private void putProgressStatus(int count, int packetDivValue, int packetModValue) {
            // lastCount reaching count + 1 marks the final packet, which also takes the remainder
            // so pStatus ends at 100.
            if (lastCount == count + 1) {
                pStatus += packetDivValue + packetModValue;
            } else {
                Log.d("ifelse_pStatus", "lastPack"+pStatus );
                // Counts every packet except the final one; it starts at 1 and is static, so it
                // keeps growing across task instances.
                packetCount++;
                pStatus += packetDivValue;
            }
        }

        @Override
        protected void onPostExecute(Integer output) {
            ProductViewModel objProductViewModel = new ProductViewModel(MainActivity.instance);
            int count = objProductViewModel.getAllTierPriceCount();
            Log.d("count+1log", (count + 1) + "");
            // The dialog is hidden only after the final packet; earlier packets leave it open for
            // the next task.
            if (lastCount == count + 1) {
                hideProgressDialogForwrite();
            }
        }
    }

    private class MakeInventoryProductWriteTask extends AsyncTask<Void, Integer, Integer> {
        private Sheets mService = null;

        public MakeInventoryProductWriteTask(GoogleAccountCredential credential) {
            HttpTransport transport = AndroidHttp.newCompatibleTransport();
            JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
            mService = new Sheets.Builder(transport, jsonFactory, credential)
                    .setApplicationName(MainActivity.instance.getString(R.string.app_name))
                    .build();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                return InsertInventoryProductDataIntoSpreadsheet();
            } catch (Exception e) {
                Log.d("aa_Exception", e + "");
                mError = e;
                GoogleErrorHandling();
            }
            return null;
        }

        private Integer InsertInventoryProductDataIntoSpreadsheet() throws IOException {
            Type valueRangeType = new TypeToken<ValueRange>() {
            }.getType();
            Log.d("aa_aa_valueRangeType", valueRangeType + "");
            Log.d("aa_aa_valueRange", writeRange + "");
            Log.d("aa_aa_write", writeValue + "");
            ValueRange valueRange = new Gson().fromJson(writeValue, valueRangeType);

            String mSpreadsheetId = configurationData.getInventorySpreadSheetId();
            if (mSpreadsheetId == null || mSpreadsheetId.equals("")) {
                return 0;
            }
            UpdateValuesResponse response = mService.spreadsheets().values().update(mSpreadsheetId, writeRange, valueRange)
                    .setValueInputOption("USER_ENTERED")
                    .execute();

            int updatedRow = response.getUpdatedRows();
            Log.d("aa_aa_updatedRow", updatedRow + "");
            putPstatusForInsertInventoryProductData();
            return updatedRow;
        }

        private void putPstatusForInsertInventoryProductData() {
            // Uses the outer objProductViewModel field, so it must be set before this task runs.
            int count = objProductViewModel.getAllInventoryCount();
            Log.d("do_in_pStatus", pStatus + "");
            Log.d("lastCount", lastCount + "");
            Log.d("count+1", count + 1 + "");
            if (count + 1 > 25) {
                if (lastCount <= count + 1) {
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
                        pStatus += 1;
                        publishProgress(pStatus);
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            FragmentImportExport.objProgressBar.setProgress(pStatus);
            FragmentImportExport.tvProgressBarCircle.setText(String.valueOf(pStatus) + "%");
        }

        @Override
        protected void onPreExecute() {
            showProgressDialogForWriteInventoryProductData();
        }

        private void showProgressDialogForWriteInventoryProductData() {
            int count = objProductViewModel.getAllInventoryCount();
            if (count > 25) {
                putProgressForLargeData(count);
            } else {
                putProgressForSmallData();
            }
        }

        private void putProgressForSmallData() {
            Log.d("else_onPreExecute", "onPreExecute");
            Log.d("else_onPreExepStatus", pStatus + "");
            pStatus = pStatus + 1;
            if (pStatus == 1) {
                showProgressDialogForWrite();
            }
        }

        private void putProgressForLargeData(int count) {
            Log.d("if_onPreExecutepStatus", pStatus + "");
            int value = Math.round(count / 25);
            Log.d("onPreExecute_value", value + "");
            int modulousValueee = count % 25;
            Log.d("modulousValueee", modulousValueee + "");
            int newMod = 0;
            if (modulousValueee < 25) {
                newMod = value + 1;
                Log.d("newMod", newMod + "");
            }
            int packetDivValue = Math.round(100 / newMod);
            Log.d("packetDivValue", packetDivValue + "");
            int packetModValue = 100 % newMod;
            Log.d("packetModValue", packetModValue + "");
            // The argument order here is (div, mod, target), unlike the tier task's
            // putProgressStatus(count, div, mod).
            putProgressStatus(packetDivValue, packetModValue, count + 1);
            if (lastCount == 25) {
                showProgressDialogForWrite();
            }
        }

        private void putProgressStatus(int packetDivValue, int packetModValue, int testVal) {
            if (lastCount == testVal) {
                pStatus += packetDivValue + packetModValue;
            } else {
                Log.d("ifelse_pStatus", "lastPack"+pStatus );
                packetCount++;
                pStatus += packetDivValue;
            }
        }

        @Override
        protected void onPostExecute(Integer output) {
            int count = objProductViewModel.getAllInventoryCount();
            Log.d("count+1log", (count + 1) + "");
            if (lastCount == count + 1) {
                hideProgressDialogForwrite();
            }
        }
    }

    public class ReadTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            try {
                // Only the first URL is read.
                return downloadUrl(urls[0]);
            } catch (FileNotFoundException e) {
                return null;
            } catch (Exception e) {
                mReadException=e;
                SpreadSheetErrorHandling();
                return null;
            }
        }
        @Override
        protected void onPreExecute() {
            MainActivity.instance.runOnUiThread(new Runnable() {
                public void run() {
                    FragmentImportExport objFragImportExport = new FragmentImportExport();
                    if (FragmentImportExport.objProgressDialog == null) {
                        // This relies on initProgressDialog assigning the static
                        // objProgressDialog; the new fragment is used only to make that call.
                        objFragImportExport.initProgressDialog();
                        FragmentImportExport.objProgressDialog.setMessage(MainActivity.instance.getString(R.string.import_sheet_write_progress));
                        FragmentImportExport.objProgressDialog.show();
                    } else {
                        FragmentImportExport.objProgressDialog.setMessage(MainActivity.instance.getString(R.string.import_sheet_write_progress));
                        FragmentImportExport.objProgressDialog.show();
                    }
                }
            });
        }
        @Override
        protected void onPostExecute(String output) {
            MainActivity.instance.runOnUiThread(new Runnable() {
                public void run() {
                    FragmentImportExport objFragImportExport = new FragmentImportExport();
                    if (FragmentImportExport.objProgressDialog == null) {
                        objFragImportExport.initProgressDialog();
                    }
                    // hide() keeps the dialog instance, so the next onPreExecute can show it
                    // again.
                    FragmentImportExport.objProgressDialog.hide();
                }
            });
        }
    }
}
