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
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the state the write tasks share: the range and JSON to write, the current packet end
 * (lastCount) and the configured spreadsheet IDs.
 */
public class GetProductSpreadSheetFromCloud{

    private Exception mError = null;
    private int lastCount;
    private SetGetConfig configurationData = null;
    public static int packetCount = 1;
    /**
     * Progress percent shared by every task and instance. The packet tasks add to it and the UI
     * reads it directly.
     */
    public static int pStatus = 0;
    private String writeRange;
    private String writeValue;
    private ProductViewModel objProductViewModel;

    /*Writes product rows into the product spreadsheet*/
    private class MakeWriteTask extends AsyncTask<Void, Integer, Integer> {
        private com.google.api.services.sheets.v4.Sheets mService = null;

        /**
         * Needs MainActivity.instance to be set, because the app name used for the Sheets client
         * is read from it.
         */
        public MakeWriteTask(GoogleAccountCredential credential) {
            HttpTransport transport = AndroidHttp.newCompatibleTransport();
            JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
            mService = new com.google.api.services.sheets.v4.Sheets.Builder(transport, jsonFactory, credential).setApplicationName(MainActivity.instance.getString(R.string.app_name)).build();
        }

        /*This method executes before the write operation is in progress i.e background service*/
        @Override
        protected void onPreExecute() {

            // More than 25 products means the export arrives as several tasks, one per packet. 25
            // or fewer goes through the single-task path.
            int countProductSize = objProductViewModel.getAllProductsSize();

            if (countProductSize >25){
                getPstatusForLargeProductData(countProductSize);
            }
            else
            {
               getPstatusForSmallProductData();
            }
        }

        private void getPstatusForSmallProductData() {
            /*This is to show the progress dialog based on the progress status, if pStatus is 1 we shows the progress dialog*/
            Log.d("else_onPreExecute", "onPreExecute");
            Log.d("else_onPreExepStatus", "" + pStatus);
            // pStatus is static and keeps rising until it is reset elsewhere. Only the first small
            // task after a reset, which brings it to 1, opens the dialog.
            pStatus = pStatus + 1;
            if (pStatus == 1) {
                showProgressDialogForWrite();
            }
        }

        private void getPstatusForLargeProductData(int countProductSize) {
            Log.d("if_onPreExecutepStatus", "" + pStatus);
            // Integer division already drops the remainder, so value is the count of full 25-row
            // packets. For example, 60 products give value 2, remainder 10 and newMod 3.
            int value = Math.round(countProductSize / 25);
            Log.d("onPreExecute_value", "" + value);
            int modulousValueee = countProductSize % 25;
            Log.d("modulousValueee", "" + modulousValueee);
            int newMod = 0;
            // The remainder of a division by 25 is always below 25, so newMod is always value + 1.
            // This also keeps the divisions below from dividing by zero.
            if (modulousValueee < 25) {
                newMod = value + 1;
                Log.d("newMod", "" + newMod);
            }
            // Each packet adds its share of 100 percent. With newMod 3, packetDivValue is 33 and
            // packetModValue is 1, so three packets add 33 + 33 + 34 = 100.
            int packetDivValue = Math.round(100 / newMod);
            Log.d("packetDivValue", "" + packetDivValue);
            int packetModValue = 100 % newMod;
            Log.d("packetModValue", "" + packetModValue);
            putProgressStatus(countProductSize, packetDivValue, packetModValue);
            // A lastCount of 25 marks the first packet, so the dialog opens once per export and
            // not once per packet.
            if (lastCount == 25) {
                showProgressDialogForWrite();
            }
        }

        private void putProgressStatus(int countProductSize, int packetDivValue, int packetModValue) {
            int testVal = countProductSize +1;
            // lastCount equal to the product count + 1 marks the final packet. Only that packet
            // adds the leftover percent, so the bar ends on 100.
            if (lastCount == testVal) {
                pStatus = pStatus+ (packetDivValue +packetModValue);
            } else {
                Log.d("ifelse_pStatus", "lastPack" + pStatus);
                // Counts the non-final packets started. Like pStatus, it is static, so all tasks
                // share it.
                packetCount = packetCount + 1;

                pStatus = pStatus + packetDivValue;
            }
        }

        /*The write operation is done here in the background service*/
        @Override
        protected Integer doInBackground(Void... params) {
            // Any failure, including network, parse or missing-ID errors, is stored in mError and
            // handed to GoogleErrorHandling. The task then returns null, which onPostExecute
            // ignores.
            try {
                return InsertDataIntoSpreadsheet();
            } catch (Exception e) {
                Log.d("aa_Exception", "" + e);
                mError = e;
                GoogleErrorHandling();
                return null;
            }
        }

        /*Here the write operation is done*/
        private Integer InsertDataIntoSpreadsheet() throws IOException {
            SpreadsheetProperties requestbody = new SpreadsheetProperties();

            String spreadsheetID = configurationData.getProductSpreadsheetId();
            // A blank product spreadsheet ID skips both the formatting and the write, and the task
            // returns 0 rows.
            if (!spreadsheetID.equals("")) {
                requestbody.setTitle("salesAssistProduct");
                Spreadsheet response = mService.spreadsheets().get(spreadsheetID).execute();
                // This only changes the local copy. The new title reaches the server through the
                // batch update below.
                response.setProperties(requestbody);
                // Formatting targets only the first tab. A spreadsheet with no sheets throws here,
                // and doInBackground catches it.
                int sheetId = response.getSheets().get(0).getProperties().getSheetId();
                UpdateSpreadsheetPropertiesRequest ssPropertiesRequest = new UpdateSpreadsheetPropertiesRequest();
                ssPropertiesRequest.setProperties(requestbody);
                ssPropertiesRequest.setFields("*");

                BatchUpdateSpreadsheetRequest batchUpdateRequest = new BatchUpdateSpreadsheetRequest();
                Request updateSpreadsheetPropertiesRequest = new Request();
                updateSpreadsheetPropertiesRequest.setUpdateSpreadsheetProperties(ssPropertiesRequest);

                List<Request> requests = new ArrayList<>();
                // Grid ranges are zero-based and end-exclusive. Rows 1 to 17 and columns 0 to 17
                // cover rows 2 to 17 and columns A to Q of the first sheet, leaving the header row
                // unformatted. Text format keeps USER_ENTERED values from being turned into
                // numbers or dates.
                requests.add(new Request().setRepeatCell(new RepeatCellRequest().setCell(new CellData()
                        .setUserEnteredFormat(new CellFormat().setNumberFormat(new NumberFormat().setType("text")))).setRange(new GridRange().setSheetId(sheetId)
                        .setStartRowIndex(1).setEndRowIndex(17).setStartColumnIndex(0).setEndColumnIndex(17))
                        .setFields("userEnteredFormat.numberFormat")));

                // Index 0 puts the title update ahead of the cell-format request, and the batch
                // applies its requests in that order.
                requests.add(0, updateSpreadsheetPropertiesRequest);

                batchUpdateRequest.setRequests(requests);

                mService.spreadsheets().batchUpdate(spreadsheetID, batchUpdateRequest).execute();
            }

            Type typeForObject = new TypeToken<ValueRange>() {
            }.getType();

            Log.d("aa_valueRangeType", "" + typeForObject);
            Log.d("aa_valueRange", "" + writeRange);
            Log.d("aa_write", "" + writeValue);
            // writeValue must be ValueRange JSON matching writeRange. Both are set on the outer
            // object before the task runs.
            ValueRange valueRange = new Gson().fromJson(writeValue, typeForObject);
            String spreadsheetID1 = configurationData.getProductSpreadsheetId();
            Log.d("aa_Id", "" + spreadsheetID1);
            if (!spreadsheetID1.equals("")) {
                // Writes the values into the spreadsheet
                UpdateValuesResponse result = mService.spreadsheets().values().update(spreadsheetID1, writeRange, valueRange).setValueInputOption("USER_ENTERED").execute();
                // The number of rows the API reports as written is returned to onPostExecute on
                // success.
                int updatedRow = result.getUpdatedRows();
                Log.d("aa_updatedRow", "" + updatedRow);
                putPstatusForInsertDataIntoSheet();
                return updatedRow;
            } else {
                return 0;
            }
        }

        private void putPstatusForInsertDataIntoSheet() {
            int countProductSize = objProductViewModel.getAllProductsSize();
            int count = countProductSize + 1;
            Log.d("do_in_pStatus", "" + pStatus);
            Log.d("lastCount", "" + lastCount);
            Log.d("count+1", "" + count);
            if (count > 25) {

                // A large export publishes the percent already added in onPreExecute, once per
                // packet, instead of counting up.
                if (lastCount <= count) {
                    try {
                        publishProgress(pStatus);
                        Thread.sleep(100);

                    } catch (InterruptedException e) {

                        e.printStackTrace();
                    }
                }
            } else {
                // A small export goes out in one request, so the bar is filled here one percent
                // every 100 ms. A fresh start takes about 10 seconds to reach 100.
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

        /*This method update progress update*/
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // This reads the shared pStatus, not the published values, so the bar shows the latest
            // total even if updates arrive late.
            FragmentImportExport.objProgressBar.setProgress(pStatus);
            FragmentImportExport.tvProgressBarCircle.setText(String.valueOf(pStatus) + "%");
        }

        @Override
        protected void onPostExecute(Integer output) {

            /*Checks the last run packet is get run or not. once done the progress circle is made hide*/

            int countProductSize = objProductViewModel.getAllProductsSize();
            int count = countProductSize + 1;

            Log.d("count+1log", "" + count);
            // The product count is read again here, so the dialog closes only after the packet
            // whose lastCount is that count + 1.
            if (lastCount == count) {
                hideProgressDialogForwrite();
            }
        }
    }

    /*Writes secondary language product rows into their spreadsheet*/
    private class MakeSecondLanguageProductWriteTask extends AsyncTask<Void, Integer, Integer> {

        private com.google.api.services.sheets.v4.Sheets mService = null;

        public MakeSecondLanguageProductWriteTask(GoogleAccountCredential credential) {
            HttpTransport transport = AndroidHttp.newCompatibleTransport();
            JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
            mService = new com.google.api.services.sheets.v4.Sheets.Builder(transport, jsonFactory, credential).setApplicationName(MainActivity.instance.getString(R.string.app_name)).build();
        }

        /*This method executes before the write operation is in progress i.e background service*/
        @Override
        protected void onPreExecute() {

            showProgressForWriteLangProductCommision();
        }

        private void showProgressForWriteLangProductCommision() {
            final DatabaseHandler objDatabaseHandler = new DatabaseHandler(MainActivity.instance);
            // The database is queried again in onPreExecute, after the write and in onPostExecute,
            // so each step sees the current count.
            int uncommittedProductSize = objDatabaseHandler.getAllLanguageProduct().size();
            if (uncommittedProductSize > 25){
               getPstatusForLargeData(uncommittedProductSize);
            }
            else {
                getPstatusForSmallData();
            }
        }

        private void getPstatusForSmallData() {
            Log.d("else_onPreExecute", "onPreExecute");
            Log.d("else_onPreExepStatus", "" + pStatus);
            pStatus = pStatus + 1;
            if (pStatus == 1) {
                showProgressDialogForWrite();
            }
        }

        private void getPstatusForLargeData(int uncommittedProductSize) {
            Log.d("if_onPreExecutepStatus", "" + pStatus);
            int value = Math.round(uncommittedProductSize / 25);
            Log.d("onPreExecute_value", "" + value);
            int modulousValueee = uncommittedProductSize % 25;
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
            putProgressStatus(uncommittedProductSize, packetDivValue, packetModValue);
            if (lastCount == 25) {
                showProgressDialogForWrite();
            }

        }

        private void putProgressStatus(int uncommittedProductSize, int packetDivValue, int packetModValue) {
            int testVal = uncommittedProductSize + 1;
            if (lastCount == testVal) {
                pStatus = pStatus+ (packetDivValue +packetModValue);
            } else {
                Log.d("ifelse_pStatus", "lastPack" + pStatus);
                packetCount = packetCount + 1;

                pStatus = pStatus + packetDivValue;
            }

        }

        /*The write operation is done here in the background service*/
        @Override
        protected Integer doInBackground(Void... params) {
            try {
                return InsertLanguageProductDataIntoSpreadsheet();
            } catch (Exception e) {
                Log.d("aa_Exception", "" + e);
                mError = e;

                GoogleErrorHandling();
                return null;
            }
        }

        /*Here the write operation is done*/
        private Integer InsertLanguageProductDataIntoSpreadsheet() throws IOException {

            SpreadsheetProperties requestbody = new SpreadsheetProperties();

            // A blank secondary-language ID skips the formatting and the write, and the task
            // returns 0.
            String spreadsheetID = configurationData.getSecondaryLanguageProductSpreadSheetId();
            if (!spreadsheetID.equals("")) {
                requestbody.setTitle("salesAssistSecondaryLanguageProduct");
                Spreadsheet response = mService.spreadsheets().get(spreadsheetID).execute();
                response.setProperties(requestbody);

                UpdateSpreadsheetPropertiesRequest ssPropertiesRequest = new UpdateSpreadsheetPropertiesRequest();
                ssPropertiesRequest.setProperties(requestbody);
                ssPropertiesRequest.setFields("*");

                BatchUpdateSpreadsheetRequest batchUpdateRequest = new BatchUpdateSpreadsheetRequest();
                Request updateSpreadsheetPropertiesRequest = new Request();
                updateSpreadsheetPropertiesRequest.setUpdateSpreadsheetProperties(ssPropertiesRequest);

                List<Request> requests = new ArrayList<>();
                int sheetId = response.getSheets().get(0).getProperties().getSheetId();
                // No end row is set, so every row below the header in columns A to D of the first
                // sheet gets text format.
                requests.add(new Request().setRepeatCell(new RepeatCellRequest().setCell(new CellData()
                        .setUserEnteredFormat(new CellFormat().setNumberFormat(new NumberFormat().setType("text")))).setRange(new GridRange().setSheetId(sheetId)
                        .setStartRowIndex(1).setStartColumnIndex(0).setEndColumnIndex(4))
                        .setFields("userEnteredFormat.numberFormat")));

                requests.add(0, updateSpreadsheetPropertiesRequest);

                batchUpdateRequest.setRequests(requests);

                mService.spreadsheets().batchUpdate(spreadsheetID, batchUpdateRequest).execute();
            }

            Type typeForObject = new TypeToken<ValueRange>() {
            }.getType();

            Log.d("aa_valueRangeType", "" + typeForObject);
            Log.d("aa_valueRange", "" + writeRange);
            Log.d("aa_write", "" + writeValue);
            ValueRange valueRange = new Gson().fromJson(writeValue, typeForObject);
            String spreadsheetID1 = configurationData.getSecondaryLanguageProductSpreadSheetId();
            if (!spreadsheetID1.equals("")) {
                // Writes the values into the spreadsheet
                UpdateValuesResponse result = mService.spreadsheets().values().update(spreadsheetID1, writeRange, valueRange).setValueInputOption("USER_ENTERED").execute();
                int updatedRow = result.getUpdatedRows();
                Log.d("aa_updatedRow", "" + updatedRow);
                putPstatusForInsertLangProductCommision();
                return updatedRow;
            } else {
                return 0;
            }
        }

        private void putPstatusForInsertLangProductCommision() {
            DatabaseHandler objDatabaseHandler = new DatabaseHandler(MainActivity.instance);


            int uncommittedProductSize = objDatabaseHandler.getAllLanguageProduct().size();
            int count = uncommittedProductSize + 1;
            Log.d("do_in_pStatus", "" + pStatus);
            Log.d("lastCount", "" + lastCount);
            Log.d("count+1", "" + count);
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

        }

        /*This method update progress update*/
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            FragmentImportExport.objProgressBar.setProgress(pStatus);
            FragmentImportExport.tvProgressBarCircle.setText(String.valueOf(pStatus) + "%");

        }

        @Override
        protected void onPostExecute(Integer output) {


            DatabaseHandler objDatabaseHandler = new DatabaseHandler(MainActivity.instance);

            int uncommittedProductSize = objDatabaseHandler.getAllLanguageProduct().size();
            int count = uncommittedProductSize + 1;

            Log.d("count+1log", "" + count);
            if (lastCount == count) {
                hideProgressDialogForwrite();

            }
        }
    }
}
