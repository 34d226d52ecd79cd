/*
 * Moves customer and vendor data between the app and cloud spreadsheets, and pulls customer pages
 * from a WooCommerce store's REST API. Each public call starts an AsyncTask and blocks on
 * execute().get() until the background work ends, so callers get a plain result. The tasks share
 * instance fields (writeRange, writeValue, lastCount, revisionId, mError) and static fields
 * (customerSpreadSheetInstances, customersCount, pageCount), so the setter-style public methods
 * must fill them before their task runs. A new spreadsheet must be created before getRevisionId or
 * publishSpredSheet, which read its id from the static handle. Progress dialogs and error dialogs
 * are posted to MainActivity's UI thread.
 */
package com.elveren.sales_assistant.Core.Customer.DataModel.FromAPI;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.github.scribejava.core.services.HMACSha1SignatureService;
import com.github.scribejava.core.services.TimestampServiceImpl;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.Permission;
import com.google.api.services.drive.model.Revision;
import com.google.api.services.drive.model.RevisionList;
import com.google.api.services.sheets.v4.Sheets;
import com.google.api.services.sheets.v4.model.BatchUpdateSpreadsheetRequest;
import com.google.api.services.sheets.v4.model.CellData;
import com.google.api.services.sheets.v4.model.ExtendedValue;
import com.google.api.services.sheets.v4.model.GridData;
import com.google.api.services.sheets.v4.model.GridProperties;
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
import com.loopj.android.http.HttpGet;
import com.elveren.sales_assistant.Core.Customer.Model.CustomerModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.CustomerWoocomerce;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.View.Fragment.FragmentImportExport;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.GoogleAccountHelper;
import com.elveren.sales_assistant.Core.Vendor.ViewModel.VendorViewModel;
import com.elveren.sales_assistant.R;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.auth.UsernamePasswordCredentials;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.impl.auth.BasicScheme;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;

/**
 * Every constructor and task reads MainActivity.instance and MainActivity's credentials, so this
 * class can only be built after that activity has set them. Because the public methods call
 * execute().get(), the caller's thread waits for each network round trip; onPreExecute runs on the
 * caller's thread during execute(), and onPostExecute is posted to the main thread afterwards.
 */
public class GetCustomerSpreadSheetFromCloud {
    /**
     * Last failure from a write, revision or publish task; GoogleErrorHandling reads it right
     * after doInBackground stores it, so each task must assign it before calling that method.
     */
    private Exception mError = null;
    /**
     * Index of the batch just written, set by the insert methods; onPostExecute compares it with
     * the local record count to decide when the write dialog can close.
     */
    private int lastCount;
    /**
     * Static, so it holds the most recent read failure from any instance; downloadUrl swallows its
     * own errors and records them here instead of throwing.
     */
    public static Exception mReadException = null;
    /**
     * Static slot for the failure in a spreadsheet-creation task; the UI-thread runnables read it
     * after doInBackground has moved on, so a later failure can replace it before they run.
     */
    public static Exception mLastError = null;
    /**
     * Set by publishSpredSheet and read by publishSpredSheetTask to pick which revision of the
     * created spreadsheet to publish.
     */
    private String revisionId = "";
    private String requestUrl = "";
    private String customerImportRequestUrl = "";
    /**
     * writeRange and writeValue carry the A1 range and the JSON body from the insert methods into
     * the write tasks; they are overwritten by each call, which is safe only because each call
     * waits for its task.
     */
    private String writeRange;
    private String writeValue;
    /**
     * Once insertVendorDataToSpreadSheet sets this, nothing in the shown code sets it back to
     * false, so every later write through the same instance targets the vendor sheet and counts
     * vendors.
     */
    private boolean isVendorWrite = false;
    /**
     * Dialog used only for the WooCommerce download; it is created on the UI thread by
     * showProgressDialogForWoocommerce, so it stays null until that runnable has run.
     */
    ProgressDialog progressDialog;
    private SetGetConfig configurationData = null;
    private FragmentHelper objFragmentHelper = null;
    private DatabaseHandler objDatabaseHandler = null;
    private GoogleAccountHelper objGoogleAccountHelper = null;
    /**
     * Static totals from the last WooCommerce page response headers, shared by all instances and
     * all pages.
     */
    private static Integer customersCount,pageCount;
    /**
     * Handle of the spreadsheet most recently created by either creation task; the revision and
     * publish tasks read its id, so they act on whichever sheet was created last.
     */
    public static Spreadsheet customerSpreadSheetInstances = null;
    /**
     * Settings are read from the database once here; spreadsheet ids changed later are not seen by
     * this instance, so build a new one after the settings change.
     */
    public GetCustomerSpreadSheetFromCloud(){
        objGoogleAccountHelper = new GoogleAccountHelper(MainActivity.instance);
        objFragmentHelper = new FragmentHelper(MainActivity.instance);
        this.configurationData = new SetGetConfig();
        this.configurationData = this.objFragmentHelper.getConfigDataFromDB();
        this.objDatabaseHandler = new DatabaseHandler(MainActivity.instance);
    }

    /**
     * Posts to the UI thread because a ProgressDialog may only be touched there; it hides rather
     * than dismisses, so the same dialog object stays reusable.
     */
    private void hideProgressDialogForWoocommerce() {
        if (MainActivity.instance != null) {
            MainActivity.instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(progressDialog.isShowing()) {
                        progressDialog.hide();
                    }
                }
            });
        }
    }

    /**
     * Returns the raw text of a Google Visualization query, or "" when the action is not
     * recognised or the needed id is empty, or null when the read failed. For
     * "customer_total_count" the query counts column A of the configured customer sheet; for
     * "import_customer_total_count" the URL ends with "access_token=" so downloadUrl can append
     * the Drive token.
     */
    public String getSpreadSheetDataFromApi(String action,String key, String sheetId) throws ExecutionException, InterruptedException, JSONException, VolleyError {
        String response = "";
        String spreadSheetId = configurationData.getCustomerSpreadsheetId();
        if(action.equals("customer_total_count")) {
            requestUrl = "https://spreadsheets.google.com/tq?tqx=out:JSON&tq=select%20count(A)&key="+spreadSheetId;
            Log.d("requestUrl",""+requestUrl);
            if(!spreadSheetId.equals("")) {
                // get() blocks here until ReadTask finishes; a failed read gives null, and the
                // cause is left in mReadException.
                response = new ReadTask().execute(requestUrl).get();
                return response;
            }
        }  else if(action.equals("import_customer_total_count")) {
            try {
                // sheetId is joined into the URL without encoding, so it must already be a plain
                // spreadsheet id.
                customerImportRequestUrl = "https://docs.google.com/spreadsheets/d/"+sheetId+"/gviz/tq?&access_token=";
                Log.d("customerImport",""+customerImportRequestUrl);
                if(!sheetId.equals("")) {
                    response = new ReadTask().execute(customerImportRequestUrl).get();
                    return response;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                ex.getMessage();
                Log.d("ErrorOrderImport", "" + ex.getMessage());
            }
        }
        Log.d("requestUrl",""+requestUrl);
        return response;
    }

    /**
     * Runs one GET off the UI thread and returns the body text; failures return null instead of
     * throwing, so callers have to test for null.
     */
    public class ReadTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            try {
                return downloadUrl(urls[0]);
            } catch (FileNotFoundException e) {
                return null;
            } catch (Exception e) {
                mReadException = e;
                return null;
            }
        }

        @Override
        protected void onPreExecute() {
            showProgressDialogForWrite();
        }

        @Override
        protected void onPostExecute(String result) {
            hideProgressDialogForwrite();
        }
    }

    /**
     * The token is appended to whatever URL is given, so only URLs that end in a parameter name
     * such as "access_token=" get a usable token. Errors from connecting or reading are kept in
     * mReadException and the method returns null; only a failure in the final close escapes as an
     * exception.
     */
    private String downloadUrl(String myurl) throws Exception {
        InputStream is = null;
        String response = null ;
        String accessToken = "";

        // The Drive token is fetched only when an import from Drive is running;
        // GoogleAccountCredential.getToken makes a blocking call, which is why this runs inside a
        // background task.
        if(FragmentImportExport.exportType != null && (FragmentImportExport.exportType.equals("customerImportFromDrive")
                || FragmentImportExport.exportType.equals("vendorImportFromDrive"))) {
            accessToken = FragmentImportExport.customerImportCredential.getToken();
        }
        try {
            // Uri.encode percent-escapes characters such as "/" and "+" in the token so it fits
            // safely in the query string.
            myurl += Uri.encode(accessToken);
            URL url = new URL(myurl);
            HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
            // 20 s read timeout and 15 s connect timeout; a slow sheet surfaces as a
            // SocketTimeoutException stored in mReadException.
            httpUrlConnection.setReadTimeout(20000);
            httpUrlConnection.setConnectTimeout(15000);
            httpUrlConnection.setRequestMethod("GET");
            httpUrlConnection.setDoInput(true);
            httpUrlConnection.setRequestProperty("Content-Type", "application/json");
            httpUrlConnection.connect();
            is = httpUrlConnection.getInputStream();
            // getInputStream throws for error status codes, so an HTTP error never reaches this
            // line and ends up in mReadException instead.
            response = convertStreamToString(is);
        } catch (Exception ex) {
            mReadException = ex;
        } finally {
            if (is != null) {
                is.close();
            }
        }
        return response;
    }

    /**
     * Reads line by line and adds "\n" after each line, so the result always ends with a newline
     * when there was any input. An IOException part way through keeps the lines read so far, and
     * the stream is closed in both cases.
     */
    private String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Blocks until the new customer spreadsheet exists; returns null when creation failed, after
     * the error has been routed to a dialog or the log.
     */
    public Spreadsheet createSpreadSheet() throws ExecutionException, InterruptedException, JSONException, VolleyError, UserRecoverableAuthIOException {
                return new CreateSpreadSheetTask(MainActivity.mCredential).execute().get();
    }

    /**
     * Blocks until the attributes spreadsheet exists, and stores it in
     * customerSpreadSheetInstances, replacing any customer sheet handle stored there.
     */
    public Spreadsheet createCustomerAdditionalAttributesSpreadSheet() throws ExecutionException, InterruptedException, JSONException, VolleyError, UserRecoverableAuthIOException {
                return new createCustomerAdditionalAttributesSpreadSheetTask(MainActivity.mCredential).execute().get();
    }

    /**
     * Renames any existing customer spreadsheet to a backup title, then creates a new one with a
     * header row; the result replaces the static handle used by the publish flow.
     */
    private class CreateSpreadSheetTask extends AsyncTask<Void, Void, Spreadsheet> {
        private Sheets mService = null;
        private Drive driveService = null;
        /**
         * The Sheets client uses the passed account credential; the Drive client is built from
         * MainActivity.driveCredential, so both credentials must have an account selected first.
         */
        public CreateSpreadSheetTask(GoogleAccountCredential credential) {
            HttpTransport transport = AndroidHttp.newCompatibleTransport();
            JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
            mService = new com.google.api.services.sheets.v4.Sheets.Builder(
                    transport, jsonFactory, credential)
                    .setApplicationName(MainActivity.instance.getString(R.string.app_name))
                    .build();
            driveService = new com.google.api.services.drive.Drive.Builder(
                    transport, jsonFactory, MainActivity.driveCredential)
                    .setApplicationName(MainActivity.instance.getString(R.string.app_name))
                    .build();
            Log.d("mService",""+mService);
        }
        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected void onPostExecute(Spreadsheet output) {
            hideProgressDialog();
        }

        @Override
        protected Spreadsheet doInBackground(Void... params) {
                try {
                    return CreateSpreadSheet();
                } catch (Exception e) {
                    Log.d("Exception",""+e);
                    mLastError = e;
                    if (mLastError != null) {
                        // Play Services missing or out of date: the helper's dialog must be shown
                        // on the UI thread, hence the runOnUiThread.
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
                                    MainActivity.instance.startActivityForResult(
                                            ((UserRecoverableAuthIOException) mLastError).getIntent(),
                                            1001);
                                }
                            });
                        }
                        else {
                            Log.d("mLastError",""+mLastError.getMessage());
                        }
                    } else {
                        Log.d("mLastError",""+mLastError.getMessage());
                    }
                }
            return null;
        }

        /**
         * Throws on any API error so doInBackground can classify it. With an existing id the old
         * sheet is first renamed via batchUpdate; a new sheet is always created, so the configured
         * id still points at the renamed backup until the caller stores the new id.
         */
        private Spreadsheet CreateSpreadSheet() throws IOException, JSONException {
            SpreadsheetProperties latestSpreadsheet = new SpreadsheetProperties();
            String spreadSheetId = configurationData.getCustomerSpreadsheetId();

            // With no id configured there is nothing to back up, and the method goes straight to
            // creating the sheet.
            if(!spreadSheetId.equals("")) {
                latestSpreadsheet.setTitle("salesAssistCustomer_backup");

                Spreadsheet backupSpreadSheet = mService.spreadsheets().get(spreadSheetId)
                        .execute();
                backupSpreadSheet.setProperties(latestSpreadsheet);

                UpdateSpreadsheetPropertiesRequest objUpdateSpreadsheetPropertiesRequest = new UpdateSpreadsheetPropertiesRequest();
                objUpdateSpreadsheetPropertiesRequest.setProperties(latestSpreadsheet);
                // Field mask "*" makes the update replace every spreadsheet property with those in
                // latestSpreadsheet, in which only the title is set.
                objUpdateSpreadsheetPropertiesRequest.setFields("*");
                BatchUpdateSpreadsheetRequest objBatchUpdateSpreadsheetRequest = new BatchUpdateSpreadsheetRequest();
                Request objrequest = new Request();
                objrequest.setUpdateSpreadsheetProperties(objUpdateSpreadsheetPropertiesRequest);
                List<Request> lstRequest = new ArrayList<>();
                lstRequest.add(0, objrequest);
                objBatchUpdateSpreadsheetRequest.setRequests(lstRequest);
                // The rename is sent to the server here; the setProperties call on the fetched
                // object above changes only the local copy.
                mService.spreadsheets().batchUpdate(spreadSheetId, objBatchUpdateSpreadsheetRequest).execute();
            }

            Spreadsheet spreadSheet = new Spreadsheet();
            SpreadsheetProperties spreadsheetProperties = new SpreadsheetProperties();
            String sheetName = "salesAssistCustomer";
            spreadsheetProperties.setTitle(sheetName);
            // String.valueOf(Locale.UK) gives "en_GB", which Sheets takes as the spreadsheet
            // locale and uses when it parses user-entered numbers and dates.
            spreadsheetProperties.setLocale(String.valueOf(Locale.UK));

            List<Sheet> sheets = new ArrayList<>();
            Sheet sheet = new Sheet();

            List<RowData> rowsOfData = new ArrayList<>();
            List<CellData> cellData = new ArrayList<>();
            List<GridData> gridData = new ArrayList<>();
            GridData gridDatum = new GridData();
            CellData cardDetailsRowsCell;

            // Header cells are added in column order, so this list fixes what each column A..U
            // means; the values written later in a row must follow the same order.
            cardDetailsRowsCell = new CellData();
            cardDetailsRowsCell.setUserEnteredValue(new ExtendedValue()
                    .setStringValue("Customer Name"));
            cellData.add(cardDetailsRowsCell);

            CellData cardDetailsRowsCell2 = new CellData();
            cardDetailsRowsCell2.setUserEnteredValue(new ExtendedValue()
                    .setStringValue("City"));
            cellData.add(cardDetailsRowsCell2);

            CellData cardDetailsRowsCell15 = new CellData();
            cardDetailsRowsCell15.setUserEnteredValue(new ExtendedValue()
                    .setStringValue("Contact No"));
            cellData.add(cardDetailsRowsCell15);

            CellData cardDetailsRowsCell35 = new CellData();
            cardDetailsRowsCell35.setUserEnteredValue(new ExtendedValue()
                    .setStringValue("Customer Code"));
            cellData.add(cardDetailsRowsCell35);

            CellData cardDetailsRowsCell45 = new CellData();
            cardDetailsRowsCell45.setUserEnteredValue(new ExtendedValue()
                    .setStringValue("Contact Name"));
            cellData.add(cardDetailsRowsCell45);

            CellData cardDetailsRowsCell55 = new CellData();
            cardDetailsRowsCell55.setUserEnteredValue(new ExtendedValue()
                    .setStringValue("Email id"));
            cellData.add(cardDetailsRowsCell55);

            CellData cardDetailsRowsCell65 = new CellData();
            cardDetailsRowsCell65.setUserEnteredValue(new ExtendedValue()
                    .setStringValue("Alternative Contact No"));
            cellData.add(cardDetailsRowsCell65);

            CellData cardDetailsRowsCell75 = new CellData();
            cardDetailsRowsCell75.setUserEnteredValue(new ExtendedValue()
                    .setStringValue("Job Title"));
            cellData.add(cardDetailsRowsCell75);

            CellData cardDetailsRowsCell85 = new CellData();
            cardDetailsRowsCell85.setUserEnteredValue(new ExtendedValue()
                    .setStringValue("Zip Code"));
            cellData.add(cardDetailsRowsCell85);

            CellData cardDetailsRowsCell95 = new CellData();
            cardDetailsRowsCell95.setUserEnteredValue(new ExtendedValue()
                    .setStringValue("Description"));
            cellData.add(cardDetailsRowsCell95);

            CellData cardDetailsRowsCell105 = new CellData();
            cardDetailsRowsCell105.setUserEnteredValue(new ExtendedValue()
                    .setStringValue("Billing/Shipping Address"));
            cellData.add(cardDetailsRowsCell105);

            CellData cardDetailsRowsCell115 = new CellData();
            cardDetailsRowsCell115.setUserEnteredValue(new ExtendedValue()
                    .setStringValue("Billing/Shipping City"));
            cellData.add(cardDetailsRowsCell115);

            CellData cardDetailsRowsCell125 = new CellData();
            cardDetailsRowsCell125.setUserEnteredValue(new ExtendedValue()
                    .setStringValue("Billing/Shipping State"));
            cellData.add(cardDetailsRowsCell125);

            CellData cardDetailsRowsCell135 = new CellData();
            cardDetailsRowsCell135.setUserEnteredValue(new ExtendedValue()
                    .setStringValue("Billing/Shipping ZipCode"));
            cellData.add(cardDetailsRowsCell135);

            CellData cardDetailsRowsCell145 = new CellData();
            cardDetailsRowsCell145.setUserEnteredValue(new ExtendedValue()
                    .setStringValue("Billing/Shipping Country"));
            cellData.add(cardDetailsRowsCell145);

            CellData cardDetailsRowsCell155 = new CellData();
            cardDetailsRowsCell155.setUserEnteredValue(new ExtendedValue()
                    .setStringValue("Is Billing Address"));
            cellData.add(cardDetailsRowsCell155);


            CellData cardDetailsRowsCell165 = new CellData();
            cardDetailsRowsCell165.setUserEnteredValue(new ExtendedValue()
                    .setStringValue("Is Shipping Address"));
            cellData.add(cardDetailsRowsCell165);

            CellData cardDetailsRowCell175 = new CellData();
            cardDetailsRowCell175.setUserEnteredValue(new ExtendedValue()
                    .setStringValue("Locality"));
            cellData.add(cardDetailsRowCell175);

            CellData cardDetailsRowsCell185 = new CellData();
            cardDetailsRowsCell185.setUserEnteredValue(new ExtendedValue()
                    .setStringValue("Customer Group"));
            cellData.add(cardDetailsRowsCell185);

            CellData cardDetailsRowsCell195 = new CellData();
            cardDetailsRowsCell195.setUserEnteredValue(new ExtendedValue()
                    .setStringValue("Address"));
            cellData.add(cardDetailsRowsCell195);

            CellData cardDetailsRowsCell205 = new CellData();
            cardDetailsRowsCell205.setUserEnteredValue(new ExtendedValue()
                    .setStringValue("State"));
            cellData.add(cardDetailsRowsCell205);

            // All 21 headers make up the single first row; the sheet gets no other data rows at
            // creation.
            rowsOfData.add(new RowData().setValues(cellData));
            gridDatum.setRowData(rowsOfData);
            gridData.add(gridDatum);
            sheet.setData(gridData);


            SheetProperties sheetProperties = new SheetProperties();
            GridProperties objGridProperties = new GridProperties();
            // 21 columns match the 21 headers exactly; writing a value range wider than this, or
            // past row 4000, goes outside the grid created here.
            objGridProperties.setColumnCount(21);
            objGridProperties.setRowCount(4000);
            sheetProperties.setGridProperties(objGridProperties);
            sheet.setProperties(sheetProperties);

            sheets.add(sheet);
            spreadSheet.setSheets(sheets);


            spreadSheet.setProperties(spreadsheetProperties);
            // The create call returns the server's copy with its new spreadsheetId, which is what
            // callers and the revision tasks read.
            customerSpreadSheetInstances = mService.spreadsheets().create(spreadSheet).execute();
            Log.d("spreadSheetInstances",""+customerSpreadSheetInstances);
            return customerSpreadSheetInstances;
        }
    }

    /**
     * Same flow as CreateSpreadSheetTask for the attributes spreadsheet, but with no backup rename
     * and no Drive client.
     */
    private class createCustomerAdditionalAttributesSpreadSheetTask extends AsyncTask<Void, Void, Spreadsheet> {
        private Sheets mService = null;
        public createCustomerAdditionalAttributesSpreadSheetTask(GoogleAccountCredential credential) {
            HttpTransport transport = AndroidHttp.newCompatibleTransport();
            JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
            mService = new com.google.api.services.sheets.v4.Sheets.Builder(
                    transport, jsonFactory, credential)
                    .setApplicationName(MainActivity.instance.getString(R.string.app_name))
                    .build();
            Log.d("mService",""+mService);
        }
        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected void onPostExecute(Spreadsheet output) {
            hideProgressDialog();
        }

        @Override
        protected Spreadsheet doInBackground(Void... params) {
                // Same error routing as the customer creation task: Play Services dialog, consent
                // intent with request code 1001, or a log entry.
                try {
                    return CreateCustomerAdditionalAttributesSpreadSheet();
                } catch (Exception e) {
                    Log.d("Exception",""+e);
                    mLastError = e;
                    if (mLastError != null) {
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
                                    MainActivity.instance.startActivityForResult(
                                            ((UserRecoverableAuthIOException) mLastError).getIntent(),
                                            1001);
                                }
                            });
                        }
                        else {
                            Log.d("mLastError",""+mLastError.getMessage());
                        }
                    } else {
                        Log.d("mLastError",""+mLastError.getMessage());
                    }
                }
            return null;
        }

        /**
         * Creates a sheet with a five-column header row; writes to it must follow this order:
         * code, name, key, value, key group.
         */
        private Spreadsheet CreateCustomerAdditionalAttributesSpreadSheet() throws IOException, JSONException {
            Spreadsheet spreadSheet = new Spreadsheet();
            SpreadsheetProperties spreadsheetProperties = new SpreadsheetProperties();
            String sheetName = "salesAssistCustomerAdditionalAttributes";
            spreadsheetProperties.setTitle(sheetName);
            spreadsheetProperties.setLocale(String.valueOf(Locale.UK));

            List<Sheet> sheets = new ArrayList<>();
            Sheet sheet = new Sheet();

            List<RowData> rowsOfData = new ArrayList<>();
            List<CellData> cellData = new ArrayList<>();
            List<GridData> gridData = new ArrayList<>();
            GridData gridDatum = new GridData();
            CellData cardDetailsRowsCell;

            cardDetailsRowsCell = new CellData();
            cardDetailsRowsCell.setUserEnteredValue(new ExtendedValue()
                    .setStringValue("Customer Code"));
            cellData.add(cardDetailsRowsCell);

            CellData cardDetailsRowsCell1 = new CellData();
            cardDetailsRowsCell1.setUserEnteredValue(new ExtendedValue()
                    .setStringValue("Customer Name"));
            cellData.add(cardDetailsRowsCell1);

            CellData cardDetailsRowsCell2 = new CellData();
            cardDetailsRowsCell2.setUserEnteredValue(new ExtendedValue()
                    .setStringValue("Attribute Key"));
            cellData.add(cardDetailsRowsCell2);

            CellData cardDetailsRowsCell3 = new CellData();
            cardDetailsRowsCell3.setUserEnteredValue(new ExtendedValue()
                    .setStringValue("Attribute Value"));
            cellData.add(cardDetailsRowsCell3);

            CellData cardDetailsRowsCell4 = new CellData();
            cardDetailsRowsCell4.setUserEnteredValue(new ExtendedValue()
                    .setStringValue("Attribute Key Group"));
            cellData.add(cardDetailsRowsCell4);

            rowsOfData.add(new RowData().setValues(cellData));
            gridDatum.setRowData(rowsOfData);
            gridData.add(gridDatum);
            sheet.setData(gridData);


            SheetProperties sheetProperties = new SheetProperties();
            GridProperties objGridProperties = new GridProperties();
            // 5 columns match the five headers, with the same 4000-row limit as the customer
            // sheet.
            objGridProperties.setColumnCount(5);
            objGridProperties.setRowCount(4000);
            sheetProperties.setGridProperties(objGridProperties);
            sheet.setProperties(sheetProperties);

            sheets.add(sheet);
            spreadSheet.setSheets(sheets);


            spreadSheet.setProperties(spreadsheetProperties);
            customerSpreadSheetInstances = mService.spreadsheets().create(spreadSheet).execute();
            Log.d("productInstances",""+customerSpreadSheetInstances);
            return customerSpreadSheetInstances;
        }
    }


    /**
     * The same write into the vendor sheet; its progress ends with the last vendor batch.
     */
    public Integer insertVendorDataToSpreadSheet(String write,String updateRange,int lastCount) throws ExecutionException, InterruptedException, JSONException, VolleyError {
        isVendorWrite = true;
        return insertDataToSpreadSheet(write, updateRange, lastCount);
    }

    /**
     * Stores the range, the JSON and the batch index for MakeWriteTask, then blocks for its
     * result. The Integer is the updated row count, 0 when no spreadsheet id is configured, or
     * null when the request failed.
     */
    public Integer insertDataToSpreadSheet(String write,String updateRange,int lastCount) throws ExecutionException, InterruptedException, JSONException, VolleyError {
        writeRange = updateRange;
        writeValue = write;
        this.lastCount = lastCount;
        return new MakeWriteTask(MainActivity.mCredential).execute().get();
    }

    /**
     * Writes one batch of rows into the customer or vendor sheet, chosen by isVendorWrite when the
     * write runs.
     */
    private class MakeWriteTask extends AsyncTask<Void, Void, Integer> {
        private Sheets mService = null;
        public MakeWriteTask(GoogleAccountCredential credential) {
            com.google.api.client.http.HttpTransport transport = AndroidHttp.newCompatibleTransport();
            com.google.api.client.json.JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
            mService = new com.google.api.services.sheets.v4.Sheets.Builder(
                    transport, jsonFactory, credential)
                    .setApplicationName(MainActivity.instance.getString(R.string.app_name))
                    .build();
        }
        @Override
        protected Integer doInBackground(Void... params) {
            try {
                // On failure this returns null, which the public method passes to its caller;
                // unboxing it to int throws NullPointerException.
                return InsertDataIntoSpreadsheet();
            } catch (Exception e) {
                Log.d("ExceptionWrite",""+e);
                mError = e;
                GoogleErrorHandling();
            }
            return null;
        }
        private Integer InsertDataIntoSpreadsheet() throws IOException {
            // writeValue must be the JSON form of a Sheets ValueRange, for example
            // {"values":[["Ann","Leeds",...]]}; Gson fills the model from it, so field names must
            // match the model's.
            Type type = new TypeToken<ValueRange>() {}.getType();
            Log.d("valueRangeType",""+type);
            Log.d("valueRange",""+writeRange);
            Log.d("write",""+writeValue);
            ValueRange objValueRange = new Gson().fromJson(writeValue,type);
            String customerSpreadsheetId = isVendorWrite ? configurationData.getVendorSpreadsheetId() : configurationData.getCustomerSpreadsheetId();
            if(!customerSpreadsheetId.equals("")) {
                UpdateValuesResponse result =
                        mService.spreadsheets().values().update(customerSpreadsheetId,writeRange, objValueRange)
                                .setValueInputOption("USER_ENTERED")
                                .execute();
                int updatedRow = result.getUpdatedRows();
                Log.d("updatedRow",""+updatedRow);
                return updatedRow;
            } else {
                return 0;
            }

        }

        @Override
        protected void onPreExecute() {
            showProgressDialogForWrite();
        }

        @Override
        protected void onPostExecute(Integer output) {
            DatabaseHandler db= new DatabaseHandler(MainActivity.instance);
            CustomerModel objCustomerModel =  new CustomerModel(MainActivity.instance);
            // The total is counted again from the database after each batch, so rows added or
            // removed during an export move the point at which the dialog closes.
            int totalCustomerCount = isVendorWrite ? new VendorViewModel(MainActivity.instance).getVendorsForExport().size() : objCustomerModel.getCustomersForExport().size();
            Log.d("lastCount",""+lastCount);
            if (lastCount == totalCustomerCount+1) {
                hideProgressDialogForwrite();
            }
        }
    }
    ////// Insert Attributes To Spreadsheet ///////

    public Integer insertCustomerAttributesToSpreadSheet(String write,String updateRange,int lastCount) throws ExecutionException, InterruptedException, JSONException, VolleyError {
        writeRange = updateRange;
        writeValue = write;
        this.lastCount = lastCount;
        return new MakeWriteCustomerAttributeTask(MainActivity.mCredential).execute().get();
    }

    private class MakeWriteCustomerAttributeTask extends AsyncTask<Void, Void, Integer> {
        private Sheets mService = null;
        public MakeWriteCustomerAttributeTask(GoogleAccountCredential credential) {
            com.google.api.client.http.HttpTransport transport = AndroidHttp.newCompatibleTransport();
            com.google.api.client.json.JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
            mService = new com.google.api.services.sheets.v4.Sheets.Builder(
                    transport, jsonFactory, credential)
                    .setApplicationName(MainActivity.instance.getString(R.string.app_name))
                    .build();
        }
        @Override
        protected Integer doInBackground(Void... params) {
            try {
                return InsertAttributeDataIntoSpreadsheet();
            } catch (Exception e) {
                Log.d("ExceptionWrite",""+e);
                e.printStackTrace();
                mError = e;
                GoogleErrorHandling();
            }
            return null;
        }
        /**
         * Same parsing and USER_ENTERED update as the customer write, targeting
         * getCustomerAtributesSpreadSheetId; an empty id skips the request and gives 0.
         */
        private Integer InsertAttributeDataIntoSpreadsheet() throws IOException {
            Type type = new TypeToken<ValueRange>() {}.getType();
            Log.d("valueRangeType",""+type);
            Log.d("valueRange",""+writeRange);
            Log.d("write",""+writeValue);
            ValueRange objValueRange = new Gson().fromJson(writeValue,type);
            String attributesSpreadsheeId = configurationData.getCustomerAtributesSpreadSheetId();
            if(!attributesSpreadsheeId.equals("")) {
                UpdateValuesResponse result =
                        mService.spreadsheets().values().update(attributesSpreadsheeId,writeRange, objValueRange)
                                .setValueInputOption("USER_ENTERED")
                                .execute();
                int updatedRow = result.getUpdatedRows();
                Log.d("updatedRow",""+updatedRow);
                return updatedRow;
            } else {
                return 0;
            }

        }

        @Override
        protected void onPreExecute() {
            showProgressDialogForWrite();
        }

        @Override
        protected void onPostExecute(Integer output) {
            CustomerViewModel objCustomerViewModel = new CustomerViewModel(MainActivity.instance);
            // setLimit(0) is set before counting, so the count is taken with no limit on the view
            // model; the dialog closes when lastCount equals that count plus one.
            objCustomerViewModel.setLimit(0);
            int totalAttributesCount = objCustomerViewModel.getCustomerAttributeCount();
            Log.d("lastCount",""+lastCount);
            if (lastCount == totalAttributesCount+1) {
                hideProgressDialogForwrite();
            }
        }
    }
    /// Set Permissions
    public RevisionList getRevisionId() throws ExecutionException, InterruptedException, JSONException, VolleyError {
        return new getRevisionIdTask(MainActivity.driveCredential).execute().get();
    }

    /**
     * revisionId is stored on the instance before the task starts because publishSpredSheetTask
     * reads the field, not a parameter.
     */
    public Revision  publishSpredSheet(String revisionId) throws ExecutionException, InterruptedException, JSONException, VolleyError {
        this.revisionId = revisionId;
        return new publishSpredSheetTask(MainActivity.driveCredential).execute().get();
    }

    private class getRevisionIdTask extends AsyncTask<Void, Void, RevisionList> {
        private com.google.api.services.drive.Drive driveService = null;
        public getRevisionIdTask(GoogleAccountCredential credential) {
            com.google.api.client.http.HttpTransport transport = AndroidHttp.newCompatibleTransport();
            com.google.api.client.json.JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
            driveService = new com.google.api.services.drive.Drive.Builder(
                    transport, jsonFactory, credential)
                    .setApplicationName(MainActivity.instance.getString(R.string.app_name))
                    .build();
        }
        @Override
        protected RevisionList doInBackground(Void... params) {
            try {
                return getSheetRevisionId();
            } catch (Exception e) {
                Log.d("Exception", "" + e);
                mError = e;
                GoogleErrorHandling();
            }
            return null;
        }

        /**
         * customerSpreadSheetInstances must be non-null here; otherwise the call throws, and the
         * exception goes to GoogleErrorHandling like any API error.
         */
        private RevisionList getSheetRevisionId() throws IOException {
            com.google.api.services.drive.model.RevisionList revision_list = driveService.revisions().list(
                    customerSpreadSheetInstances.getSpreadsheetId()).execute();
            Log.d("revision", "" + revision_list);
            return revision_list;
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

    private class publishSpredSheetTask extends AsyncTask<Void, Void, Revision> {
        private com.google.api.services.drive.Drive driveService = null;
        public publishSpredSheetTask(GoogleAccountCredential credential) {
            com.google.api.client.http.HttpTransport transport = AndroidHttp.newCompatibleTransport();
            com.google.api.client.json.JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
            driveService = new com.google.api.services.drive.Drive.Builder(
                    transport, jsonFactory, credential)
                    .setApplicationName(MainActivity.instance.getString(R.string.app_name))
                    .build();
        }
        @Override
        protected Revision doInBackground(Void... params) {
            try {
                return publishSpredsheetInDrive();
            } catch (Exception e) {
                Log.d("Exception",""+e);
                mError = e;
                GoogleErrorHandling();
            }
            return null;
        }

        /**
         * Publishing takes two Drive calls in order: update the chosen revision's publish flags,
         * then add a link-sharing permission. If the first call fails, the second never runs, so a
         * sheet is never shared without being published.
         */
        private Revision publishSpredsheetInDrive() throws IOException {

            com.google.api.services.drive.model.Revision revision = driveService.revisions().
                    get(customerSpreadSheetInstances.getSpreadsheetId(),revisionId)
                    .execute();

            revision.setPublished(true);
            revision.setPublishedLink(FragmentImportExport.customerPublishLink);
            // publishAuto keeps later revisions published too, so the public link follows changes
            // made after this call.
            revision.setPublishAuto(true);
            revision.setPublishedOutsideDomain(true);

            com.google.api.services.drive.model.Revision updaterevision = driveService.revisions().update(
                    customerSpreadSheetInstances.getSpreadsheetId(),revisionId,revision).execute();

            Permission newPermission = new Permission();
            newPermission.setValue("");
            // An "anyone" reader permission with withLink set lets anyone holding the link open
            // the sheet without being named in the sharing list.
            newPermission.setType("anyone");
            newPermission.setRole("reader");
            newPermission.setWithLink(true);

            Permission insertedPermission = driveService.permissions().insert(customerSpreadSheetInstances.getSpreadsheetId(),newPermission).execute();

            Log.d("revisionList",""+updaterevision);
            return updaterevision;
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected void onPostExecute(Revision output) {
            hideProgressDialog();
        }
    }

    /**
     * Picks the user-facing reaction to mError: Play Services dialog, the consent intent under
     * request code 1001, or a generic failure toast. Every UI action is posted to MainActivity's
     * UI thread because the caller is a background thread.
     */
    private void GoogleErrorHandling() {
        if(mError != null) {
            if(mError instanceof GooglePlayServicesAvailabilityIOException) {
                MainActivity.instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        objGoogleAccountHelper.showGooglePlayServicesAvailabilityErrorDialog(
                                ((GooglePlayServicesAvailabilityIOException) mError)
                                        .getConnectionStatusCode());
                    }
                });
            }else if(mError instanceof UserRecoverableAuthIOException) {
                MainActivity.instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MainActivity.instance.startActivityForResult(
                                    ((UserRecoverableAuthIOException) mError).getIntent(),
                                    1001);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
            else {
                MainActivity.instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Toast.makeText(MainActivity.instance,
                                    MainActivity.instance.getString(R.string.failed_msg),
                                    Toast.LENGTH_LONG).show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        }else {
            Log.d("mError",""+mError.getMessage());
            MainActivity.instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Toast.makeText(MainActivity.instance,
                                MainActivity.instance.getString(R.string.failed_msg),
                                Toast.LENGTH_LONG).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Fetches one page of up to 100 WooCommerce customers with an OAuth 1.0a signed GET, and
     * records the store's totals from the response headers in the static counters.
     */
    public class woocommerceCustomerDownload extends AsyncTask<Object, Object, CustomerWoocomerce> {
        String jsonResponse;
        Integer pageNo, pageWiseCount,statusCode;
        String key;
        String pageName;

        /**
         * Only pageNo is used in the request; the page size is fixed at 100 further down.
         */
        public woocommerceCustomerDownload(int pageNo,int pageWiseCount, String key,String pageName) {
            this.pageNo = pageNo;
            this.pageWiseCount = pageWiseCount;
            this.key = key;
            this.pageName = pageName;
        }

        protected void onPreExecute() {
            // Only the first page shows and hides the dialog, so a caller looping over pages does
            // not open a new dialog for every page.
            if(pageNo == 1) {
                showProgressDialogForWoocommerce();
            }
            super.onPreExecute();
        }

        @Override
        public CustomerWoocomerce doInBackground(Object... arg0) {

            StringBuffer buffer = new StringBuffer("");
            BufferedReader reader = null;
            try {

                HttpClient httpClient = new DefaultHttpClient();


                HttpGet httpGet = new HttpGet();
                // A fresh random nonce and the current Unix time in seconds make each signature
                // unique; the server can reject a request whose timestamp is too far off its own
                // clock.
                String uuid = UUID.randomUUID().toString();
                String unix = new TimestampServiceImpl().getTimestampInSeconds();

                String sessionHeaderUrl = objDatabaseHandler.getActiveStore().getStoreUrl();
                String customersEndpoint = sessionHeaderUrl + "/wp-json/wc/v3/customers";
                String GET = "GET";
                // Start of the OAuth signature base string: method, "&", then the encoded endpoint
                // URL, which must match the URL requested below exactly.
                String sig = GET + "&" + URLEncoder.encode(customersEndpoint, "UTF-8");

                String consumerkey = objDatabaseHandler.getActiveStore().getConsumerKey();

                String oauthConsumerKey = consumerkey;

                String consumerSecret = objDatabaseHandler.getActiveStore().getConsumerSecretKey();
                // The parameters are encoded piece by piece and joined in alphabetical order
                // (oauth_consumer_key, oauth_nonce, oauth_signature_method, oauth_timestamp, page,
                // per_page), which the OAuth base string requires. For page 2 the tail reads
                // "...oauth_timestamp%3D<unix>%26page%3D2%26per_page%3D100".
                String consumerkey1 = "&" + URLEncoder.encode("oauth_consumer_key=" + oauthConsumerKey + "&oauth_nonce=", "UTF-8");
                String uuid1 = uuid + URLEncoder.encode("&oauth_signature_method=HMAC-SHA1&oauth_timestamp=", "UTF-8");
                String timestamp = unix + URLEncoder.encode("&page=" + pageNo, "UTF-8");
                String include_status = URLEncoder.encode("&per_page=100", "UTF-8");

                String url = sig+ consumerkey1+uuid1+timestamp+include_status;
                Log.d("url",""+url);

                // The signature is computed over exactly the same nonce, timestamp, page and
                // per_page values that go into the query string, so any change to one must be made
                // to both.
                String result = sha1(consumerSecret,url);


                sessionHeaderUrl = objDatabaseHandler.getActiveStore().getStoreUrl();
                Log.d("sessionHeaderUrl",""+sessionHeaderUrl);

                sessionHeaderUrl = sessionHeaderUrl + "/wp-json/wc/v3/customers";

                // The query carries the same parameters as the base string plus oauth_signature,
                // which sha1 has already URL-encoded.
                String signatureUrl = "?oauth_consumer_key=" + oauthConsumerKey + "&oauth_nonce=" + uuid + "&oauth_signature_method=HMAC-SHA1&oauth_timestamp=" + unix + "&oauth_signature=" + result + "&page=" + pageNo + "&per_page=100";
                String finalUrl = sessionHeaderUrl + signatureUrl;
                Log.d("finalUrl",""+finalUrl);
                Log.d("signatureUrl",""+signatureUrl);

                URI requestUri = new URI(finalUrl);

                httpGet.setURI(requestUri);

                // Over HTTPS, Basic credentials go alongside the OAuth query parameters.
                if ("https".equalsIgnoreCase(requestUri.getScheme())) {
                    UsernamePasswordCredentials objUsernamePasswordCredentials = new UsernamePasswordCredentials(oauthConsumerKey, consumerSecret);
                    httpGet.addHeader(BasicScheme.authenticate(objUsernamePasswordCredentials, "UTF-8", false));
                }
                //set header
                HttpResponse httpResponse = httpClient.execute(httpGet);

                InputStream inputStream = httpResponse.getEntity().getContent();

                reader = new BufferedReader(new InputStreamReader(inputStream));
                // The first body line is read here, before the status code and headers; the loop
                // below adds the rest.
                String line = reader.readLine();
                statusCode = httpResponse.getStatusLine().getStatusCode();
               //GET HEADER from Response
                Header[] getResponseheaders = httpResponse.getAllHeaders();
                Log.d("GetResponseheaders",""+getResponseheaders);
                Log.d("httpResponse","httpResponse"+httpResponse);
                //Put header to a map with a key value structure
                HashMap<String, String> result1 = new HashMap<String, String>(getResponseheaders.length);
                for (Header header : getResponseheaders) {
                    Log.d("header",""+header);
                    result1.put(header.getName().toString(), header.getValue().toString());
                    Log.d("headeerresult",""+result1);
                }
                // With no headers, pageCount becomes 0 but customersCount keeps the value left by
                // an earlier page.
                if(result1.size() == 0) {
                    pageCount = 0;
                } else {
                    if(result1.get("X-WP-Total") != null) {
                        // X-WP-Total is the store's total customer count and X-WP-TotalPages the
                        // page count for the requested page size; a total of 250 at 100 per page
                        // gives 3 pages.
                        customersCount = Integer.valueOf(result1.get("X-WP-Total"));
                        pageCount = Integer.valueOf(result1.get("X-WP-TotalPages"));
                    } else {
                        customersCount = 0;
                        pageCount = 0;
                    }

                }
                while (line != null) {
                    buffer.append(line);
                    buffer.append("\n");
                    line = reader.readLine();
                    Log.d("httpResponse",""+httpResponse);
                    Log.d("readLine",""+line);
                    Log.d("bufferedReader",""+reader);
                }


            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        //ignore
                    }
                }
            }

            // The body is the page's JSON text with a "\n" after each line; it is empty when the
            // request failed before any line was read.
            jsonResponse = buffer.toString();


            return new CustomerWoocomerce(jsonResponse,statusCode,customersCount, customersCount);
        }

        @Override
        protected void onPostExecute(CustomerWoocomerce result) {
            if(pageNo == 1) {
            hideProgressDialogForWoocommerce();
            }
            super.onPostExecute(result);

        }
    }

    /**
     * Shows the shared static dialog owned by FragmentImportExport with the sheet-creation
     * message, creating it first if no one has yet.
     */
    private void showProgressDialog() {
        MainActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A throwaway FragmentImportExport is made only to call initProgressDialog,
                    // which fills the static objProgressDialog used by all these helpers.
                    FragmentImportExport objFragmentOrderExport = new FragmentImportExport();
                    if (FragmentImportExport.objProgressDialog == null) {
                        objFragmentOrderExport.initProgressDialog();
                        FragmentImportExport.objProgressDialog.setMessage(MainActivity.instance.getString(R.string.create_sheet_progress));
                        FragmentImportExport.objProgressDialog.show();
                    } else {
                        FragmentImportExport.objProgressDialog.setMessage(MainActivity.instance.getString(R.string.create_sheet_progress));
                        FragmentImportExport.objProgressDialog.show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Hides the same shared dialog; when none exists yet, one is created and hidden so later show
     * calls find it ready.
     */
    private void hideProgressDialog() {
        MainActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FragmentImportExport objFragmentOrderExport = new FragmentImportExport();
                if (FragmentImportExport.objProgressDialog == null) {
                    objFragmentOrderExport.initProgressDialog();
                    FragmentImportExport.objProgressDialog.hide();
                } else {
                    FragmentImportExport.objProgressDialog.hide();
                }
            }
        });
    }

    /**
     * Same shared dialog as showProgressDialog, but with the write message; because the dialog is
     * shared, a read or write can replace the text shown by a creation task.
     */
    private void showProgressDialogForWrite() {
        MainActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FragmentImportExport objFragmentOrderExport = new FragmentImportExport();
                if (FragmentImportExport.objProgressDialog == null) {
                    objFragmentOrderExport.initProgressDialog();
                    FragmentImportExport.objProgressDialog.setMessage(MainActivity.instance.getString(R.string.create_sheet_write_progress));
                    FragmentImportExport.objProgressDialog.show();
                } else {
                    FragmentImportExport.objProgressDialog.setMessage(MainActivity.instance.getString(R.string.create_sheet_write_progress));
                    FragmentImportExport.objProgressDialog.show();
                }
            }
        });
    }

    /**
     * Hides the shared dialog whatever message it shows, so ending one write or read also hides a
     * dialog started by another task.
     */
    private void hideProgressDialogForwrite() {
        MainActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FragmentImportExport objFragmentOrderExport = new FragmentImportExport();
                if (FragmentImportExport.objProgressDialog == null) {
                    objFragmentOrderExport.initProgressDialog();
                    FragmentImportExport.objProgressDialog.hide();
                } else {
                    FragmentImportExport.objProgressDialog.hide();
                }
            }
        });
    }

    /**
     * Returns the OAuth signature ready for a query string: HMAC-SHA1 over the base string, keyed
     * by the consumer secret with an empty token secret, Base64-encoded by the scribejava service
     * and then URL-encoded so "+", "/" and "=" survive in the URL.
     */
    private String sha1(String consumerSecret,String keyString) throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException {
        String encodedString="";
        Mac mac = Mac.getInstance("HMAC-SHA1");

        byte[] secretByte = consumerSecret.getBytes("UTF-8");
        SecretKey secret = new SecretKeySpec(secretByte, "HMAC-SHA1");
        mac.init(secret);
        HMACSha1SignatureService objHMacSha1SignatureService = new HMACSha1SignatureService();
        encodedString = objHMacSha1SignatureService.getSignature(keyString, consumerSecret,"");
        Log.d("SignatureAfter ENCODING",encodedString);
        Log.d("encodedString",""+encodedString);
        // Without this encoding a "+" in the Base64 text would be read by the server as a space,
        // and the signature check would fail.
        String encodedSigniture = URLEncoder.encode(encodedString, "UTF-8");
        Log.d("encodedSigniture ",""+encodedSigniture);

        return encodedSigniture;

    }


    //# RETRIVE CUSTOMERS FROM WOOCOMMERCE

    public CustomerWoocomerce getWoocommerceCustomerDataFromApi(int pageNo,int pageWiseCount,String key,String pageName) throws ExecutionException, InterruptedException, JSONException, VolleyError {
        woocommerceCustomerDownload objwoocommerceCustomerDownload = new woocommerceCustomerDownload(pageNo, pageWiseCount,key,pageName);
        return objwoocommerceCustomerDownload.execute().get();
    }

    /**
     * Builds a new dialog each time it is called, replacing the reference that
     * hideProgressDialogForWoocommerce later hides.
     */
    private void showProgressDialogForWoocommerce() {
        if (MainActivity.instance != null) {
            MainActivity.instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog = new ProgressDialog(MainActivity.instance);
                    progressDialog.setMessage(MainActivity.instance.getString(R.string.please_wait));
                    progressDialog.show();
                }
            });
        }
    }
}
