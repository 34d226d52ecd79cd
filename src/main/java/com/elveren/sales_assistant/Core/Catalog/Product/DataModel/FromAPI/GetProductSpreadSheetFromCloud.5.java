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
import com.google.api.services.drive.model.Permission;
import com.google.api.services.drive.model.Revision;
import com.google.api.services.drive.model.RevisionList;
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
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.View.Fragment.FragmentImportExport;
import com.elveren.sales_assistant.Core.Util.GoogleAccountHelper;
import com.elveren.sales_assistant.R;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

// Background tasks that create and publish product spreadsheets through Google's APIs
// and report their progress.
public class GetProductSpreadSheetFromCloud {

    private GoogleAccountHelper objGoogleAccountHelper = new GoogleAccountHelper(MainActivity.instance);

    private ProductViewModel objProductViewModel;
    private Exception mError = null;
    private int lastCount;

    private String revisionId = "";
    public static Exception mLastError = null;
    public static Spreadsheet productSpreadSheetInstances = null;
    public static int pStatus = 0;
    public static int packetCount = 1;

    /**
     * Creates the secondary-language product spreadsheet through the Sheets API and advances the
     * shared progress value pStatus while it runs.
     */
    private class CreateSecondLanguageProductSpreadSheetTask extends AsyncTask<Void, Integer, Spreadsheet> {
        private Sheets mService = null;

        /**
         * The Sheets client is built once per task from the signed-in account's credential, so
         * each execution needs a fresh task instance.
         */
        public CreateSecondLanguageProductSpreadSheetTask(GoogleAccountCredential credential) {
            HttpTransport transport = AndroidHttp.newCompatibleTransport();
            JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
            mService = new Sheets.Builder(transport, jsonFactory, credential)
                    .setApplicationName(MainActivity.instance.getString(R.string.app_name))
                    .build();
            Log.d("aa_mService", "" + mService);
        }


        @Override
        protected void onPreExecute() {

            // With more than 25 products the bar moves in packets of 25. At most 25 products, each
            // call adds one percent instead.
            int count = objProductViewModel.getAllSecondaryLanguageProductCount();

            if ((count > 25)) {
                Log.d("if_onPreExecute", "onPreExecute");
                Log.d("if_onPreExecutepStatus", "" + pStatus);

                // count / 25 is already integer division, so the round changes nothing. For
                // example, 60 products give 2.
                int value = Math.round(count / 25);

                Log.d("onPreExecute_value", "" + value);

                // The remainder is always 0 to 24, so newMod is value + 1. For example, 60
                // products give 2 + 1 = 3 packets.
                int modulousValueee = count % 25;

                Log.d("modulousValueee", "" + modulousValueee);

                int newMod = 0;
                if (modulousValueee < 25) {
                    newMod = value + 1;

                    Log.d("newMod", "" + newMod);
                }

                // With 3 packets each one is worth 100 / 3 = 33, and 100 % 3 = 1 is left over.
                int packetDivValue = Math.round(100 / newMod);

                Log.d("packetDivValue", "" + packetDivValue);

                int packetModValue = 100 % newMod;

                Log.d("packetModValue", "" + packetModValue);

                // The leftover is added only when lastCount equals count + 1, so the packets sum
                // to 100. For example, 33 + 33 + 34.
                int testVal = count + 1;

                if (lastCount == testVal) {
                    pStatus = pStatus + packetDivValue + packetModValue;
                } else {
                    Log.d("ifelse_pStatus", "lastPack" + pStatus);

                    packetCount++;
                    pStatus = pStatus + packetDivValue;
                }
                // The dialog opens only when lastCount is exactly 25, so later packets reuse the
                // open dialog.
                if (lastCount == 25) {
                    showProgressDialog();
                }

            } else {
                Log.d("else_onPreExecute", "onPreExecute");
                Log.d("else_onPreExepStatus", "" + pStatus);

                pStatus++;
                // pStatus starts at 0, so this is true only on the first small run after a reset.
                // Later runs keep the dialog already shown.
                if (pStatus == 1) {
                    showProgressDialog();
                }
            }


        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // The bar reads the shared pStatus rather than the published values, so every task
            // that changes pStatus moves the same bar.
            FragmentImportExport.objProgressBar.setProgress(pStatus);
            FragmentImportExport.tvProgressBarCircle.setText(String.valueOf(pStatus) + "%");
        }


        @Override
        protected void onPostExecute(Spreadsheet output) {
            // Runs even when doInBackground returned null after a failure, so the dialog is always
            // dismissed.
            hideProgressDialog();
        }

        @Override
        protected Spreadsheet doInBackground(Void... params) {
            try {
                return CreateSecondLanguageSpreadSheet();
            } catch (Exception ex) {
                Log.d("aa_Exception", "" + ex);

                // The error is kept in a static field so the Runnables below, which run later on
                // the UI thread, can read it.
                mLastError = ex;
                if (mLastError != null) {
                    if (mLastError instanceof GooglePlayServicesAvailabilityIOException) {
                        // Dialogs and activities must start on the UI thread, not on this
                        // background thread.
                        MainActivity.instance.runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    objGoogleAccountHelper.showGooglePlayServicesAvailabilityErrorDialog
                                            (((GooglePlayServicesAvailabilityIOException) mLastError)
                                                    .getConnectionStatusCode());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });

                    } else if (mLastError instanceof UserRecoverableAuthIOException) {
                        // Lets the user grant account access. The result comes back to
                        // MainActivity under request code 1001.
                        MainActivity.instance.runOnUiThread(new Runnable() {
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
         * Creates the secondary language product spreadsheet with its heading row.
         *
         * @return the created spreadsheet
         * @throws IOException
         */

        private Spreadsheet CreateSecondLanguageSpreadSheet() throws IOException, JSONException {

            // Builds one sheet whose first row holds the headings. The grid size is set before the
            // create call, because the API takes it from this request.
            Spreadsheet spreadsheet = new Spreadsheet();

            SpreadsheetProperties spreadsheetProperties = new SpreadsheetProperties();

            String spreadSheetName = "salesAssistSecondaryLanguageProduct";

            spreadsheetProperties.setTitle(spreadSheetName);

            // Locale.UK turns into the string "en_GB", which sets the spreadsheet's locale.
            spreadsheetProperties.setLocale(String.valueOf(Locale.UK));

            List<Sheet> sheetList = new ArrayList<>();

            Sheet sheet = new Sheet();

            List<RowData> rowData = new ArrayList<>();

            List<CellData> cellData = new ArrayList<>();

            List<GridData> gridDataList = new ArrayList<>();

            GridData gridData = new GridData();

            /*
             * For Add The Heading Of sheet
             * Put Product Name, Product Code and Other Columns
             * */

            //For Product Name

            CellData cell = new CellData();
            // Every heading cell is stored as text so the sheet does not parse or reformat it.
            cell.setUserEnteredFormat(new CellFormat()
                    .setNumberFormat(new NumberFormat()
                            .setType("text")));

            cell.setUserEnteredValue(new ExtendedValue()
                    .setStringValue("Product Name"));
            cellData.add(cell);


            //For Product Code
            CellData cell2 = new CellData();
            cell2.setUserEnteredFormat(new CellFormat()
                    .setNumberFormat(new NumberFormat()
                            .setType("text")));

            cell2.setUserEnteredValue(new ExtendedValue()
                    .setStringValue("Product Code"));
            cellData.add(cell2);


            //For Language
            CellData cellDataNo = new CellData();
            cellDataNo.setUserEnteredFormat(new CellFormat()
                    .setNumberFormat(new NumberFormat()
                            .setType("text")));

            cellDataNo.setUserEnteredValue(new ExtendedValue()
                    .setStringValue("Language"));
            cellData.add(cellDataNo);




            /* For Index If Language Is Defined Or Not*/
            CellData cellIndex_no = new CellData();
            cellIndex_no.setUserEnteredFormat(new CellFormat()
                    .setNumberFormat(new NumberFormat()
                            .setType("text")));

            cellIndex_no.setUserEnteredValue(new ExtendedValue()
                    .setStringValue("Defined"));
            cellData.add(cellIndex_no);

            rowData.add(new RowData().setValues(cellData));

            gridData.setRowData(rowData);

            gridDataList.add(gridData);

            sheet.setData(gridDataList);

            SheetProperties sheetProperties = new SheetProperties();

            GridProperties gridProperties = new GridProperties();

            // Four columns, one per heading cell. A new heading cell needs this count raised too.
            gridProperties.setColumnCount(4);

            // The grid holds 4000 rows including the heading, which limits how many products fit.
            gridProperties.setRowCount(4000);

            sheetProperties.setGridProperties(gridProperties);

            sheet.setProperties(sheetProperties);

            sheetList.add(sheet);

            spreadsheet.setSheets(sheetList);

            spreadsheet.setProperties(spreadsheetProperties);


            // Stored in a static field because the revision and publish tasks read its spreadsheet
            // id. They fail if this call has not succeeded first.
            productSpreadSheetInstances = mService.spreadsheets()
                    .create(spreadsheet)
                    .execute();

            Log.d("aa_productInstances", "" + productSpreadSheetInstances);

            int count = objProductViewModel.getAllSecondaryLanguageProductCount();

            int i = count / 25;


            if (lastCount != 25) {
                // The 75 cap keeps the extra 25 from taking pStatus above 100.
                if (pStatus <= 75) {
                    pStatus = pStatus + 25;
                }
            }

            Log.d("pStatus", "" + pStatus);
            Log.d("lastCount", "" + lastCount);
            Log.d("count+1", count + "1");

            if (lastCount < count + 1)
                try {
                    publishProgress(pStatus);
                    // The short pause gives the UI thread time to draw the update before the task
                    // ends.
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            return productSpreadSheetInstances;
        }
    }

    /**
     * Lists the Drive revisions of the spreadsheet made by
     * CreateSecondLanguageProductSpreadSheetTask. It must run after that task succeeds.
     */
    private class getRevisionIdTask extends AsyncTask<Void, Integer, RevisionList> {
        private com.google.api.services.drive.Drive driveService = null;

        public getRevisionIdTask(GoogleAccountCredential driveCredential) {
            HttpTransport transport = AndroidHttp.newCompatibleTransport();
            JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
            driveService = new com.google.api.services.drive.Drive.Builder(transport, jsonFactory, driveCredential)
                    .setApplicationName(MainActivity.instance.getString(R.string.app_name))
                    .build();

        }

        @Override
        protected RevisionList doInBackground(Void... params) {
            try {
                return getSheetRevisionId();
            } catch (Exception ex) {
                Log.d("aa_Exception", "" + ex);
                mError = ex;
                GoogleErrorHandling();
                return null;
            }
        }

        private RevisionList getSheetRevisionId() throws IOException {
            RevisionList revisionsList = driveService.revisions().list(productSpreadSheetInstances.getSpreadsheetId()).execute();
            Log.d("aa_revision", "" + revisionsList);
            return revisionsList;

        }

        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected void onPostExecute(RevisionList output) {
            hideProgressDialog();
        }

    }

    /**
     * Publishes the spreadsheet's revision and opens it to anyone holding the link, then finishes
     * the shared progress bar.
     */
    private class publishSpredSheetTask extends AsyncTask<Void, Integer, Revision> {

        private com.google.api.services.drive.Drive driveService = null;

        public publishSpredSheetTask(GoogleAccountCredential driveCredential) {
            HttpTransport transport = AndroidHttp.newCompatibleTransport();
            JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
            driveService = new com.google.api.services.drive.Drive.Builder(transport, jsonFactory, driveCredential)
                    .setApplicationName(MainActivity.instance.getString(R.string.app_name))
                    .build();

        }

        @Override
        protected Revision doInBackground(Void... params) {
            try {
                return publishSpredsheetInDrive();
            } catch (Exception ex) {
                Log.d("aa_Exception", "" + ex);
                mError = ex;
                GoogleErrorHandling();
                return null;
            }
        }

        private Revision publishSpredsheetInDrive() throws IOException {
            // The revision is fetched and then updated with the same revisionId. Publishing works
            // on that revision, not on the file itself.
            Revision revision = driveService.revisions()
                    .get(productSpreadSheetInstances.getSpreadsheetId(), revisionId)
                    .execute();

            revision.setPublished(true);

            revision.setPublishedLink(FragmentImportExport.productPublishLink);

            // publishAuto keeps later edits published without running this task again.
            revision.setPublishAuto(true);

            revision.setPublishedOutsideDomain(true);


            Revision updatedRevision = driveService.revisions()
                    .update(productSpreadSheetInstances.getSpreadsheetId(), revisionId, revision)
                    .execute();


            // Published content alone is not readable by others. This grants read-only access to
            // anyone who has the link.
            Permission newPermission = new Permission();

            newPermission.setValue("");
            newPermission.setType("anyone");
            newPermission.setRole("reader");
            newPermission.setWithLink(true);

            driveService.permissions()
                    .insert(productSpreadSheetInstances.getSpreadsheetId(), newPermission)
                    .execute();


            Log.d("aa_revisionList", "" + updatedRevision);

            // This task counts all products plus one, while the create task counts
            // secondary-language products. So the two can choose different branches.
            int count = objProductViewModel.getAllProductsSize();
            count++;

            Log.d("do_in_pStatus", "" + pStatus);
            Log.d("lastCount", "" + lastCount);
            Log.d("count+1", "" + count);

            if (count > 25) {

                if (lastCount <= count)
                    try {
                        publishProgress(pStatus);
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

            } else {
                // At 25 products or fewer, the bar climbs one percent every 100 ms until it
                // reaches 100.
                while (pStatus < 100) {
                    try {
                        pStatus++;
                        publishProgress(pStatus);
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }

            return updatedRevision;
        }


        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            FragmentImportExport.objProgressBar.setProgress(pStatus);
            FragmentImportExport.tvProgressBarCircle.setText(String.valueOf(pStatus) + "%");
        }

        @Override
        protected void onPreExecute() {
            // This uses the same packet rule as the create task, but counts all products plus one.
            // For example, 59 products give 60, which makes 3 packets of 33 plus 1 left over.
            int count = objProductViewModel.getAllProductsSize();
            count++;

            if ((count > 25)) {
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

                // testVal is count + 1 after count was already raised by one, so it is the product
                // total plus two.
                int testVal = count + 1;

                if (lastCount == testVal) {
                    pStatus = pStatus + packetDivValue + packetModValue;
                } else {
                    Log.d("ifelse_pStatus", "lastPack" + pStatus);

                    packetCount++;
                    pStatus = pStatus + packetDivValue;
                }

                if (lastCount == 25) {
                    showProgressDialog();
                }

            } else {
                Log.d("else_onPreExecute", "onPreExecute");
                Log.d("else_onPreExepStatus", "" + pStatus);

                pStatus++;
                if (pStatus == 1) {
                    showProgressDialog();
                }
            }


        }


        @Override
        protected void onPostExecute(Revision output) {
            hideProgressDialog();
        }


    }
}
