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
import com.google.api.services.sheets.v4.model.GridRange;
import com.google.api.services.sheets.v4.model.NumberFormat;
import com.google.api.services.sheets.v4.model.RepeatCellRequest;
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
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.View.Fragment.FragmentImportExport;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.GoogleAccountHelper;
import com.elveren.sales_assistant.R;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

// Loads and writes product spreadsheet data through the Google Sheets service and
// reports progress while doing so.
public class GetProductSpreadSheetFromCloud
{
    //region Global Variables
    public static Spreadsheet productSpreadSheetInstances = null;
    public static Exception mLastError = null;
    private Exception mError = null;
    private SetGetConfig configurationData = null;
    private ProductViewModel objProductViewModel;
    /**
     * Built from MainActivity.instance when this object is created, so the activity has to exist
     * by then.
     */
    private GoogleAccountHelper objGoogleAccountHelper = new GoogleAccountHelper(MainActivity.instance);

    private int lastCount;
    private String writeRange;
    private String writeValue;
    /**
     * Shared by every task instance, so progress adds up across runs; 0 means no run has started
     * yet, which is what lets the first run open the dialog.
     */
    public static int pStatus=0;
    /**
     * Starts at 1 and grows by one for each packet that is not the last one.
     */
    public static int packetCount = 1;//variable to count the no of packets
    //endregion

    private class createProductAdditionalAttributesSpreadSheetTask extends AsyncTask<Void, Integer, Spreadsheet>
    {
        private Sheets mService = null;

        public createProductAdditionalAttributesSpreadSheetTask(GoogleAccountCredential credential)
        {
            HttpTransport transport = AndroidHttp.newCompatibleTransport();
            JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
            // Each task builds its own Sheets client from the account credential it is given.
            mService = new Sheets.Builder(transport, jsonFactory, credential).setApplicationName(MainActivity.instance.getString(R.string.app_name)).build();
            Log.d("GPSFC", "aa_mService" + mService);
        }

        //Runs on a background thread after onPreExecute()
        @Override
        protected Spreadsheet doInBackground(Void... params)
        {
            try
            {
                return CreateProductAdditionalAttributesSpreadSheet();
            }
            catch (Exception exc)
            {
                Log.d("GPSFC", "aa_Exception " + exc);
                // Kept in a static field so the UI-thread runnables below can still read it after
                // doInBackground has returned null.
                mLastError = exc;
                if (mLastError != null)
                {
                    if (mLastError instanceof GooglePlayServicesAvailabilityIOException)
                    {
                        // Dialogs and activity starts have to happen on the UI thread, and this
                        // catch runs on the background thread.
                        MainActivity.instance.runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                try
                                {
                                    objGoogleAccountHelper.showGooglePlayServicesAvailabilityErrorDialog(((GooglePlayServicesAvailabilityIOException) mLastError).getConnectionStatusCode());
                                }
                                catch (Exception exc)
                                {
                                    exc.printStackTrace();
                                }
                            }
                        });
                    }
                    else if (mLastError instanceof UserRecoverableAuthIOException)
                    {
                        MainActivity.instance.runOnUiThread(new Runnable() {
                            @Override
                            public void run()
                            {
                                // Starts the account consent screen; its result comes back to
                                // MainActivity with request code 1001.
                                MainActivity.instance.startActivityForResult(((UserRecoverableAuthIOException) mLastError).getIntent(), 1001);
                            }
                        });
                    }
                    else
                    {
                        Log.d("GPSFC", "aa_mLastError " + mLastError.getMessage());
                    }
                }
                else
                {
                    Log.d("GPSFC", "aa_mLastError " + mLastError.getMessage());
                }

                // A null result means the spreadsheet was not created; onPostExecute still hides
                // the dialog.
                return null;
            }
        }

        private Spreadsheet CreateProductAdditionalAttributesSpreadSheet() throws IOException, JSONException
        {
            Spreadsheet requestBody = new Spreadsheet();
            SpreadsheetProperties title = new SpreadsheetProperties();
            String spreadsheetName = "salesAssistProductAdditionalAttributes";
            title.setTitle(spreadsheetName);
            Locale current = Locale.UK;//English (United Kingdom)
            // Locale.UK turns into the code "en_GB" here.
            title.setLocale(String.valueOf(current));

            List<Sheet> sheetsList = new ArrayList<Sheet>();//Create new sheet Package
            Sheet sheet = new Sheet();
            List<RowData> rowData = new ArrayList<RowData>();//Create Row Package

            List<CellData> cellData = new ArrayList<CellData>();
            List<GridData> gridDataList = new ArrayList<GridData>();
            GridData gridData = new GridData();
            CellData cell = new CellData();//Create Cell





            // Every header cell gets a text number format so the service stores the entry as text
            // instead of converting it.
            cell.setUserEnteredFormat(new CellFormat().setNumberFormat(new NumberFormat().setType("text")));
            cell.setUserEnteredValue(new ExtendedValue().setStringValue("Product Code"));
            cellData.add(cell);//Adding values for row1 cell1


            cell = new CellData();
            cell.setUserEnteredFormat(new CellFormat().setNumberFormat(new NumberFormat().setType("text")));
            cell.setUserEnteredValue(new ExtendedValue().setStringValue("Attribute Key"));
            cellData.add(cell);//Adding values for row1 cell2

            cell = new CellData();
            cell.setUserEnteredFormat(new CellFormat().setNumberFormat(new NumberFormat().setType("text")));
            cell.setUserEnteredValue(new ExtendedValue().setStringValue("Attribute Value"));
            cellData.add(cell);//Adding values for row1 cell3




            cell = new CellData();
            cell.setUserEnteredFormat(new CellFormat().setNumberFormat(new NumberFormat().setType("text")));
            cell.setUserEnteredValue(new ExtendedValue().setStringValue("Attribute Key Group"));
            cellData.add(cell);//Adding values for row1 cell4



            //Add collected cells to row
            rowData.add(new RowData().setValues(cellData));
            gridData.setRowData(rowData);
            gridDataList.add(gridData);
            sheet.setData(gridDataList);

            SheetProperties sheetProp = new SheetProperties();

            GridProperties gridProp = new GridProperties();
            // The new sheet has four columns, one per header, and 4000 rows.
            gridProp.setColumnCount(4);
            gridProp.setRowCount(4000);

            sheetProp.setGridProperties(gridProp);

            sheet.setProperties(sheetProp);

            sheetsList.add(sheet);
            requestBody.setSheets(sheetsList);
            requestBody.setProperties(title);

            // Blocking network call; the created spreadsheet, including the id the service
            // assigns, is kept in the static field.
            productSpreadSheetInstances = this.mService.spreadsheets().create(requestBody).execute();
            Log.d("GPSFC", "aa_productInstances " + productSpreadSheetInstances);
            // Counts attribute rows locally to choose between per-packet progress and counting up
            // to 100.
            ProductViewModel objProductViewModel = new ProductViewModel(MainActivity.instance);
            int count=objProductViewModel.getProductAttributeCount();
            int count1=count +1;


            Log.d("do_in_pStatus", "" + pStatus);
            Log.d("lastCount", ""+lastCount);
            Log.d("count+1",""+count1);

            // Above 25 rows, progress already advanced per packet in onPreExecute, so this only
            // republishes the current pStatus. At 25 or fewer it counts up to 100 in steps of 1
            // every 100 ms, about 10 seconds starting from 1.
            if(count1 > 25) {
                if (lastCount <= count1) {
                    try {
                        publishProgress(new Integer[]{pStatus});
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }else {
                while (pStatus < 100) {//This loop will run until the value of progress reaches 100.
                    //this is how we are increasing progress bar from o to 100 at a particular interval.
                    try {
                        pStatus += 1;
                        publishProgress(new Integer[]{pStatus});

                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            return productSpreadSheetInstances;
        }

        @Override
        protected void onProgressUpdate(Integer... values)
        {
            super.onProgressUpdate(values);

            // The published values are ignored; the bar and label show the shared static pStatus
            // as it stands when this runs on the UI thread.
            FragmentImportExport.objProgressBar.setProgress(pStatus);
            // Updating progress bar
            int strPrgVal = pStatus;
            FragmentImportExport.tvProgressBarCircle.setText(String.valueOf(strPrgVal) + "%");
        }

        @Override
        protected void onPreExecute()
        {
            ProductViewModel objProductViewModel = new ProductViewModel(MainActivity.instance);
            int count=objProductViewModel.getProductAttributeCount();
            if(count > 25)
            {
                Log.d("if_onPreExecute", "onPreExecute");
                Log.d("if_onPreExecutepStatus", ""+pStatus);

                // Splits the attribute count into packets of 25 rows. Example: count 60 gives
                // value 2, remainder 10, newMod 3, packetDivValue 33 and packetModValue 1, so the
                // two earlier packets add 33 each and the last one adds 34, which lands exactly on
                // 100.
                int value = (int) Math.round(count / 25);
                Log.d("onPreExecute_value", "" + value);

                int modulousValueee = count % 25;
                Log.d("modulousValueee", ""+modulousValueee);

                int newMod = 0;
                // count is above 25 here, so count % 25 is 0 to 24 and this branch always runs;
                // newMod is then at least 2, which keeps the divisions below from dividing by
                // zero.
                if (modulousValueee < 25) {
                    newMod = value + 1;
                    Log.d("newMod", "" + newMod);
                }

                int packetDivValue = (int) Math.round(100 / newMod);
                Log.d("packetDivValue", "" + packetDivValue);

                int packetModValue = 100 % newMod;
                Log.d("packetModValue", "" + packetModValue);

                int testVal = count + 1;
                // The packet whose lastCount equals count + 1 also takes the leftover percentage,
                // so the bar ends on 100 when 100 does not split evenly between packets.
                if(lastCount == testVal) {
                    pStatus += packetDivValue + packetModValue;
                }else{
                    Log.d("ifelse_pStatus", "lastPack"+pStatus);
                    packetCount++;//count the no of packets
                    pStatus += packetDivValue;
                }

                // Opens the dialog only when lastCount is 25, so later packets keep using the
                // dialog already on screen.
                if (lastCount==25) {
                    showProgressDialog();
                }
            }
            else
            {
                Log.d("else_onPreExecute", "onPreExecute");
                Log.d("else_onPreExepStatus", ""+pStatus);
                // With 25 or fewer rows each run adds 1, and only the run that moves pStatus from
                // 0 to 1 opens the dialog.
                pStatus += 1;
                if(pStatus == 1) {
                    showProgressDialog();
                }
            }
        }

        @Override
        protected void onPostExecute(Spreadsheet spreadsheet)
        {
            // Hides the dialog whether or not creation succeeded.
            hideProgressDialog();
        }

    }
    private class MakeWriteProductAttributeTask extends AsyncTask<Void, Integer, Integer>
    {
        private Sheets mService = null;

        public MakeWriteProductAttributeTask(GoogleAccountCredential credential)
        {
            HttpTransport transport = AndroidHttp.newCompatibleTransport();
            JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
            mService = new Sheets.Builder(transport, jsonFactory, credential).setApplicationName(MainActivity.instance.getString(R.string.app_name)).build();
        }

        //Runs on a background thread after onPreExecute()
        @Override
        protected Integer doInBackground(Void... params)
        {
            try
            {
                // Returns null on any failure, after GoogleErrorHandling has been given the
                // exception through mError.
                return (Integer)InsertAttributeDataIntoSpreadsheet();
            }
            catch (Exception exc)
            {
                Log.d("GPSFC", "aa_ExceptionWrite " + exc);
                exc.printStackTrace();
                mError = exc;
                GoogleErrorHandling();
            }
            return null;
        }

        private Integer InsertAttributeDataIntoSpreadsheet() throws IOException
        {
            SpreadsheetProperties spreadSheetProperties = new SpreadsheetProperties();
            String id = configurationData.getProductAttributesSpreadSheetId();
            // An empty id means no attributes spreadsheet is configured; the format update and the
            // value write are then both skipped and 0 rows is returned.
            if (!id.equals(""))
            {
                spreadSheetProperties.setTitle("salesAssistProductAdditionalAttribute");
                Spreadsheet spreadsheet = mService.spreadsheets().get(id).execute();
                spreadsheet.setProperties(spreadSheetProperties);
                final Sheet currentProductSheet = spreadsheet.getSheets().get(0);
                int sheetID = currentProductSheet.getProperties().getSheetId();

                UpdateSpreadsheetPropertiesRequest updateSpreadsheetPropertiesRequest = new UpdateSpreadsheetPropertiesRequest();
                updateSpreadsheetPropertiesRequest.setProperties(spreadSheetProperties);
                // "*" makes the update cover every spreadsheet property, not just the title.
                updateSpreadsheetPropertiesRequest.setFields("*");
                BatchUpdateSpreadsheetRequest batchUpdateSpreadsheetRequestBody = new BatchUpdateSpreadsheetRequest();
                Request request2 = new Request();
                request2.setUpdateSpreadsheetProperties(updateSpreadsheetPropertiesRequest);//Title updated
                List<Request> requests = new ArrayList<Request>();
                // Reformats columns 0 to 4 as text (end index 5 is exclusive), from row index 1 so
                // the header row is left alone, with no end row so it runs to the bottom of the
                // sheet; the field mask limits the change to the number format.
                requests.add(new Request()
                        .setRepeatCell(new RepeatCellRequest()
                                .setCell(new CellData().setUserEnteredFormat(new CellFormat().setNumberFormat(new NumberFormat().setType("text"))))
                                .setRange(new GridRange().setSheetId(sheetID).setStartRowIndex(1)
                                        .setStartColumnIndex(0)
                                        .setEndColumnIndex(5))
                                .setFields("userEnteredFormat.numberFormat")));//Cell Format changing to Text
                // Placed first so the title update is applied before the format change in the same
                // batch.
                requests.add(0, request2);
                batchUpdateSpreadsheetRequestBody.setRequests(requests);
                mService.spreadsheets().batchUpdate(id, batchUpdateSpreadsheetRequestBody).execute();
            }

            Type typeValueRange = new TypeToken<ValueRange>() {}.getType();
            Log.d("GPSFC", "aa_valueRangeType " + typeValueRange);
            Log.d("GPSFC", "aa_valueRange " + writeRange);
            Log.d("GPSFC", "aa_write " + writeValue);
            // writeValue has to hold the JSON of a ValueRange, and writeRange the A1 range those
            // rows go to.
            ValueRange body = new Gson().fromJson(writeValue, typeValueRange);
            String attributesSpreadSheetId = configurationData.getProductAttributesSpreadSheetId();
            Integer updatedRow = 0;
            if (!attributesSpreadSheetId.equals(""))
            {
                // USER_ENTERED parses values as if typed into the sheet; the text format set above
                // keeps them as text.
                UpdateValuesResponse result =
                        this.mService.spreadsheets().values().update(attributesSpreadSheetId, writeRange, body).setValueInputOption("USER_ENTERED")
                                .execute();
                updatedRow = (int) result.getUpdatedRows();
                Log.d("GPSFC", "aa_updatedRow " + updatedRow);
                ProductViewModel objProductViewModel = new ProductViewModel(MainActivity.instance);
                int count=objProductViewModel.getProductAttributeCount();
                int count1=count +1;

                Log.d("do_in_pStatus", "" + pStatus);
                Log.d("lastCount", ""+lastCount);
                Log.d("count+1",""+count1);

                if(count1 > 25){
                if (lastCount <= count1) {
                    try {
                        publishProgress(new Integer[]{pStatus});
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                }
              else {
                    while (pStatus < 100) {//This loop will run until the value of progress reaches 100.
                        //this is how we are increasing progress bar from o to 100 at a particular interval.
                        try {
                            pStatus += 1;
                            publishProgress(new Integer[]{pStatus});
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return updatedRow;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            FragmentImportExport.objProgressBar.setProgress(pStatus);
            // Updating progress bar
            int strPrgVal = pStatus;
            FragmentImportExport.tvProgressBarCircle.setText(String.valueOf(strPrgVal) + "%");
        }

        @Override
        protected void onPreExecute()
        { DatabaseHandler dbObj=new DatabaseHandler(MainActivity.instance);
            // This task sizes its packets by the product count, while doInBackground and
            // onPostExecute use the attribute count.
            int count = dbObj.getAllProductCount();
            if(count > 25)
            {
                Log.d("if_onPreExecute", "onPreExecute");
                Log.d("if_onPreExecutepStatus", ""+pStatus);

                int value = (int) Math.round(count / 25);
                Log.d("onPreExecute_value", "" + value);

                int modulousValueee = count % 25;
                Log.d("modulousValueee", ""+modulousValueee);

                int newMod = 0;
                if (modulousValueee < 25) {
                    newMod = value + 1;
                    Log.d("newMod", "" + newMod);
                }

                int packetDivValue = (int) Math.round(100 / newMod);
                Log.d("packetDivValue", "" + packetDivValue);

                int packetModValue = 100 % newMod;
                Log.d("packetModValue", "" + packetModValue);

                int testVal = count + 1;
                if(lastCount == testVal) {
                    pStatus += packetDivValue + packetModValue;
                }else{
                    Log.d("ifelse_pStatus", "lastPack"+pStatus);
                    packetCount++;//count the no of packets
                    pStatus += packetDivValue;
                }

                if (lastCount==25) {
                    showProgressDialogForWrite();
                }
            }
            else
            {
                Log.d("else_onPreExecute", "onPreExecute");
                Log.d("else_onPreExepStatus", ""+pStatus);
                pStatus += 1;
                if(pStatus == 1) {

                    showProgressDialogForWrite();
                }
            }
        }

        @Override
        protected void onPostExecute(Integer integer) {
            ProductViewModel objProductViewModel = new ProductViewModel(MainActivity.instance);
            int count=objProductViewModel.getProductAttributeCount();
            int count1=count +1;
            Log.d("count+1log",""+count1);

            // The dialog closes only after the packet whose lastCount is the attribute count plus
            // one; earlier packets leave it open.
            if(lastCount==count+1) {
                hideProgressDialogForwrite();
            }
        }
    }
}
