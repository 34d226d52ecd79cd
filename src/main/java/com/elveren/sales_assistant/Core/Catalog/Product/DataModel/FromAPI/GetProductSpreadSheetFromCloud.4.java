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
import com.google.api.services.sheets.v4.model.BatchUpdateSpreadsheetRequest;
import com.google.api.services.sheets.v4.model.CellData;
import com.google.api.services.sheets.v4.model.CellFormat;
import com.google.api.services.sheets.v4.model.ExtendedValue;
import com.google.api.services.sheets.v4.model.GridData;
import com.google.api.services.sheets.v4.model.GridProperties;
import com.google.api.services.sheets.v4.model.NumberFormat;
import com.google.api.services.sheets.v4.model.Request;
import com.google.api.services.sheets.v4.model.RowData;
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
 * Creates the product spreadsheet through the Google Sheets API. If a spreadsheet id is already
 * configured, that sheet is renamed to a backup title first. Progress is shared through static
 * fields, so every instance and the import/export screen see the same values.
 */
public class GetProductSpreadSheetFromCloud {

    private SetGetConfig configurationData = null;
    private GoogleAccountHelper objGoogleAccountHelper = new GoogleAccountHelper(MainActivity.instance);
    private ProductViewModel objProductViewModel;
    private int lastCount;

    /**
     * Holds the last failure from doInBackground. It is static, so a later run overwrites it.
     */
    public static Exception mLastError = null;
    public static Spreadsheet productSpreadSheetInstances = null;
    /**
     * Percentage shown by the progress bar and circle text. It only grows during a run and is
     * never reset in this class.
     */
    public static int pStatus = 0; //for fragment progressbar
    public static int packetCount = 1; //for fragment progressbar


    /**
     * An asynchronous task that handles the Google Sheets API call.
     * Placing the API calls in their own task ensures the UI stays responsive.
     */

    private class CreateSpreadSheetTask extends AsyncTask<Void, Integer, Spreadsheet> {
        /**
         * A new Sheets client is built for each task, bound to the credential passed in.
         */
        private com.google.api.services.sheets.v4.Sheets mService = null;

        public CreateSpreadSheetTask(GoogleAccountCredential credential) {
            HttpTransport transport = AndroidHttp.newCompatibleTransport();
            JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();

            mService = new com.google.api.services.sheets.v4.Sheets.Builder(
                    transport, jsonFactory, credential)
                    .setApplicationName(MainActivity.instance.getString(R.string.app_name))
                    .build();

            Log.d("aa_mService", "" + mService);
        }

        @Override
        protected void onPreExecute() {

            showProgressStatusForCreateSpreadSheet();
        }

        private void showProgressStatusForCreateSpreadSheet() {
            // 25 products make one packet. Above that, progress advances per packet; otherwise it
            // is simulated one percent at a time.
            int count = objProductViewModel.getAllProductsSize();
            if (count > 25)
                getPstatusForLargeData(count);
            else
                getPstatusForSmallData();


        }

        private void getPstatusForSmallData() {
            Log.d("else_onPreExecute", "" + "onPreExecute");
            Log.d("else_onPreExepStatus", "" + pStatus);

            pStatus++;

            // pStatus is incremented before the check, so the dialog opens only when pStatus
            // started at 0.
            if (pStatus == 1)
                showProgressDialog();

        }

        private void getPstatusForLargeData(int count) {
            Log.d("if_onPreExecutepStatus", "" + pStatus);
            // count / 25 is integer division, so the value is already truncated before Math.round.
            // For example, 60 products give 2.
            int value = Math.round(count / 25);
            Log.d("onPreExecute_value", "" + value);
            int modulousValueee = count % 25;
            Log.d("modulousValueee", "" + modulousValueee);
            int newMod = 0;


            // count % 25 is always below 25 for a non-negative count, so newMod is always value +
            // 1 and at least 2 here. The division below therefore never divides by zero. For 60
            // products this gives 3 packets.
            if (modulousValueee < 25) {
                newMod = value + 1;
                Log.d("newMod", "" + newMod);
            }
            // Gives the percent per packet and the remainder. For 3 packets: 100 / 3 = 33, and 100
            // % 3 = 1.
            int packetDivValue = Math.round(100 / newMod);
            Log.d("packetDivValue", "" + packetDivValue);
            int packetModValue = 100 % newMod;
            Log.d("packetModValue", "" + packetModValue);
            putPstatus( count, packetDivValue,  packetModValue);

            // The dialog is opened only while lastCount is at most 25.
            if (lastCount <= 25)
                showProgressDialog();
        }

        /**
         * On the last packet (lastCount == count + 1), the remainder is added so the packets sum
         * to 100. For 3 packets that is 33 + 33 + 34. Other packets add only the per-packet share
         * and bump packetCount.
         */
        private void putPstatus(int count,int packetDivValue,int packetModValue) {
            int testVal = count + 1;
            if (lastCount == testVal) {

                pStatus += packetDivValue + packetModValue;

            } else {
                Log.d("ifelse_pStatus", "lastPack" + pStatus);
                packetCount++;
                pStatus = pStatus + packetDivValue;

            }
        }

        @Override
        protected void onPostExecute(Spreadsheet spreadsheet) {
            // Runs on both success and failure; a null result still closes the dialog.
            hideProgressDialog();
        }


        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // The values argument is ignored and the static pStatus is shown instead.
            // FragmentImportExport's static views must exist when this runs.
            FragmentImportExport.objProgressBar.setProgress(pStatus);
            FragmentImportExport.tvProgressBarCircle.setText(String.valueOf(pStatus) + "%");

        }

        @Override
        protected Spreadsheet doInBackground(Void... params) {
            // Every exception is caught and stored in mLastError, and the task returns null.
            // Recoverable cases are handed to the UI thread, because dialogs and activity starts
            // cannot run on this worker thread.
            try {
                return CreateSpreadSheet();
            } catch (Exception e) {

                Log.d("aa_Exception", "" + e);
                mLastError = e;
                if (mLastError != null) {
                    if (mLastError instanceof GooglePlayServicesAvailabilityIOException) {

                        MainActivity.instance.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The Play services error code picks which availability dialog
                                    // is shown.
                                    objGoogleAccountHelper.showGooglePlayServicesAvailabilityErrorDialog(((GooglePlayServicesAvailabilityIOException) mLastError).getConnectionStatusCode());

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });

                    } else if (mLastError instanceof UserRecoverableAuthIOException) {
                        MainActivity.instance.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Launches the account consent screen with request code 1001.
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
         * Create a new spreadsheet.
         *
         * @return Spreadsheet has been created.
         * @throws IOException
         */


        private Spreadsheet CreateSpreadSheet() throws IOException, JSONException {
            // A non-empty configured id means a previous spreadsheet exists. It is retitled
            // "salesAssistProduct_backup" before the new one is created. getProductSpreadsheetId
            // must not return null, because equals is called on it.
            SpreadsheetProperties oldSpreadSheet = new SpreadsheetProperties();
            String id = configurationData.getProductSpreadsheetId();
            if (!id.equals("")) {
                oldSpreadSheet.setTitle("salesAssistProduct_backup");
                com.google.api.services.sheets.v4.model.Spreadsheet spreadSheetPropertiesOfId = mService.spreadsheets().get(id).execute();
                spreadSheetPropertiesOfId.setProperties(oldSpreadSheet);

                UpdateSpreadsheetPropertiesRequest updateSpreadsheetProperties = new UpdateSpreadsheetPropertiesRequest();
                updateSpreadsheetProperties.setProperties(oldSpreadSheet);
                // The "*" field mask applies every property field of the request, not only the
                // title.
                updateSpreadsheetProperties.setFields("*");


                BatchUpdateSpreadsheetRequest batchUpdate = new BatchUpdateSpreadsheetRequest();
                Request request = new Request();
                request.setUpdateSpreadsheetProperties(updateSpreadsheetProperties);
                List<Request> requests = new ArrayList<>();
                requests.add(0, request);
                batchUpdate.setRequests(requests);
                // The rename is sent to the server before the create call. An IOException here
                // stops the run before a new sheet is made.
                mService.spreadsheets().batchUpdate(id, batchUpdate).execute();
            }
            Spreadsheet spreadsheet = new Spreadsheet();
            SpreadsheetProperties spreadSheetProperties = new SpreadsheetProperties();
            String sheetName = "salesAssistProduct";
            spreadSheetProperties.setTitle(sheetName);
            // Locale.UK converts to "en_GB", the language_COUNTRY form the Sheets locale property
            // takes.
            spreadSheetProperties.setLocale(String.valueOf(Locale.UK));

            List<com.google.api.services.sheets.v4.model.Sheet> sheetList = new ArrayList<>();
            com.google.api.services.sheets.v4.model.Sheet sheet = new com.google.api.services.sheets.v4.model.Sheet();
            List<RowData> rowData = new ArrayList<>();
            List<CellData> cellData = new ArrayList<>();
            List<GridData> gridDataList = new ArrayList<>();
            GridData gridData = new GridData();


            // Builds the single header row. Every cell uses a text number format so the headers
            // stay exactly as typed. The header string defines each column, not the variable name,
            // and the order of the adds is the column order.
            CellData categoryName = new CellData();
            categoryName.setUserEnteredFormat(new CellFormat().setNumberFormat(new NumberFormat().setType("text")));
            categoryName.setUserEnteredValue(new ExtendedValue().setStringValue("Category Name"));
            cellData.add(categoryName);

            CellData pName = new CellData();
            pName.setUserEnteredFormat(new CellFormat().setNumberFormat(new NumberFormat().setType("text")));
            pName.setUserEnteredValue(new ExtendedValue().setStringValue("Product Name"));
            cellData.add(pName);


            CellData cellDataNo = new CellData();
            cellDataNo.setUserEnteredFormat(new CellFormat().setNumberFormat(new NumberFormat().setType("text")));
            cellDataNo.setUserEnteredValue(new ExtendedValue().setStringValue("Weight"));
            cellData.add(cellDataNo);


            CellData cellIndex_no = new CellData();
            cellIndex_no.setUserEnteredFormat(new CellFormat().setNumberFormat(new NumberFormat().setType("text")));
            cellIndex_no.setUserEnteredValue(new ExtendedValue().setStringValue("sort Order"));
            cellData.add(cellIndex_no);

            CellData tab_status = new CellData();
            tab_status.setUserEnteredFormat(new CellFormat().setNumberFormat(new NumberFormat().setType("text")));
            tab_status.setUserEnteredValue(new ExtendedValue().setStringValue("Status"));
            cellData.add(tab_status);

            CellData rate1 = new CellData();
            rate1.setUserEnteredFormat(new CellFormat().setNumberFormat(new NumberFormat().setType("text")));
            rate1.setUserEnteredValue(new ExtendedValue().setStringValue("Default Rate"));
            cellData.add(rate1);


            CellData pAlias = new CellData();
            pAlias.setUserEnteredFormat(new CellFormat().setNumberFormat(new NumberFormat().setType("text")));
            pAlias.setUserEnteredValue(new ExtendedValue().setStringValue("Product Alias"));
            cellData.add(pAlias);

            CellData pCode = new CellData();
            pCode.setUserEnteredFormat(new CellFormat().setNumberFormat(new NumberFormat().setType("text")));
            pCode.setUserEnteredValue(new ExtendedValue().setStringValue("Product Code"));
            cellData.add(pCode);


            CellData minSellCellQty = new CellData();
            minSellCellQty.setUserEnteredFormat(new CellFormat().setNumberFormat(new NumberFormat().setType("text")));
            minSellCellQty.setUserEnteredValue(new ExtendedValue().setStringValue("Volume"));
            cellData.add(minSellCellQty);


            CellData maxSellCellQty = new CellData();
            maxSellCellQty.setUserEnteredFormat(new CellFormat().setNumberFormat(new NumberFormat().setType("text")));
            maxSellCellQty.setUserEnteredValue(new ExtendedValue().setStringValue("Default_UOM"));
            cellData.add(maxSellCellQty);

            CellData txnRestrictQty = new CellData();
            txnRestrictQty.setUserEnteredFormat(new CellFormat().setNumberFormat(new NumberFormat().setType("text")));
            txnRestrictQty.setUserEnteredValue(new ExtendedValue().setStringValue("Other_UOM"));
            cellData.add(txnRestrictQty);

            CellData safetyStockQty = new CellData();
            safetyStockQty.setUserEnteredFormat(new CellFormat().setNumberFormat(new NumberFormat().setType("text")));
            safetyStockQty.setUserEnteredValue(new ExtendedValue().setStringValue("Cost_Price"));
            cellData.add(safetyStockQty);

            CellData refOrderQty = new CellData();
            refOrderQty.setUserEnteredFormat(new CellFormat().setNumberFormat(new NumberFormat().setType("text")));
            refOrderQty.setUserEnteredValue(new ExtendedValue().setStringValue("Special Price"));
            cellData.add(refOrderQty);


            CellData lastPrice = new CellData();
            lastPrice.setUserEnteredFormat(new CellFormat().setNumberFormat(new NumberFormat().setType("text")));
            lastPrice.setUserEnteredValue(new ExtendedValue().setStringValue("Product Type"));
            cellData.add(lastPrice);


            CellData promotionRate = new CellData();
            promotionRate.setUserEnteredFormat(new CellFormat().setNumberFormat(new NumberFormat().setType("text")));
            promotionRate.setUserEnteredValue(new ExtendedValue().setStringValue("Tax Status"));
            cellData.add(promotionRate);


            CellData promotionFrom = new CellData();
            promotionFrom.setUserEnteredFormat(new CellFormat().setNumberFormat(new NumberFormat().setType("text")));
            promotionFrom.setUserEnteredValue(new ExtendedValue().setStringValue("Tax Class"));
            cellData.add(promotionFrom);


            CellData promotionTo = new CellData();
            promotionTo.setUserEnteredFormat(new CellFormat().setNumberFormat(new NumberFormat().setType("text")));
            promotionTo.setUserEnteredValue(new ExtendedValue().setStringValue("Barcode/QR-Code"));
            cellData.add(promotionTo);


            CellData imageUrl = new CellData();
            imageUrl.setUserEnteredFormat(new CellFormat().setNumberFormat(new NumberFormat().setType("text")));
            imageUrl.setUserEnteredValue(new ExtendedValue().setStringValue("Image Url"));
            cellData.add(imageUrl);

            rowData.add(new RowData().setValues(cellData));
            gridData.setRowData(rowData);
            gridDataList.add(gridData);
            sheet.setData(gridDataList);
            SheetProperties sheetProperties = new SheetProperties();
            GridProperties gridProperties = new GridProperties();
            // 18 matches the number of header cells added above. Adding or removing a header needs
            // this count changed too.
            gridProperties.setColumnCount(18);
            // The grid is created with 4000 rows, the header row included.
            gridProperties.setRowCount(4000);
            sheetProperties.setGridProperties(gridProperties);
            sheet.setProperties(sheetProperties);
            sheetList.add(sheet);
            spreadsheet.setSheets(sheetList);
            spreadsheet.setProperties(spreadSheetProperties);
            // The server returns the created spreadsheet, including its new id. It is kept
            // statically for later steps.
            productSpreadSheetInstances = mService.spreadsheets().create(spreadsheet).execute();

            Log.d("aa_productInstances", "" + productSpreadSheetInstances);
            putPstatusValueForCreateSpreadSheet();
            return productSpreadSheetInstances;
        }

        /**
         * With more than 25 products, the current pStatus is published once after a 100 ms pause.
         * Otherwise pStatus is stepped to 100 with a 100 ms pause per step. Starting from 1, that
         * is 99 steps, about 10 seconds.
         */
        private void putPstatusValueForCreateSpreadSheet() {
            int count = objProductViewModel.getAllProductsSize();
            Log.d("do_in_pStatus", "" + pStatus);
            Log.d("lastCount", "" + lastCount);
            Log.d("count+1", "" + count);

            if (count > 25) {
                if (lastCount <= count) {
                    try {
                        publishProgress(pStatus);
                        // The pause keeps successive progress updates visible on the bar.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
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
