/*
 * Moves sales orders between the app and the cloud. It reads spreadsheet data through the Sheets
 * visualization query endpoint, creates Google Sheets spreadsheets and writes rows into them, and
 * lists and publishes their Drive revisions. It also creates or updates orders on a WooCommerce
 * store using OAuth 1.0 style query signing. Every public entry point starts an AsyncTask and
 * blocks on get(), so the caller receives the result synchronously. Call arguments reach the tasks
 * through instance fields that are set just before execute. Progress moves through the static
 * pStatus and pStatusForUserDefined counters: onPreExecute raises them, doInBackground publishes
 * them, and the hide-dialog helpers reset them. A spreadsheet must be created before its revisions
 * are listed or published, because those tasks read the static spreadSheetInstances.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.DataModel.FromAPI;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.core.util.Pair;

import com.android.volley.VolleyError;
import com.github.scribejava.core.services.HMACSha1SignatureService;
import com.github.scribejava.core.services.TimestampServiceImpl;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.UserRecoverableAuthException;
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
import com.google.api.services.sheets.v4.model.CellFormat;
import com.google.api.services.sheets.v4.model.ExtendedValue;
import com.google.api.services.sheets.v4.model.GridData;
import com.google.api.services.sheets.v4.model.GridProperties;
import com.google.api.services.sheets.v4.model.GridRange;
import com.google.api.services.sheets.v4.model.NumberFormat;
import com.google.api.services.sheets.v4.model.RepeatCellRequest;
import com.google.api.services.sheets.v4.model.Request;
import com.google.api.services.sheets.v4.model.Sheet;
import com.google.api.services.sheets.v4.model.SheetProperties;
import com.google.api.services.sheets.v4.model.Spreadsheet;
import com.google.api.services.sheets.v4.model.SpreadsheetProperties;
import com.google.api.services.sheets.v4.model.UpdateSpreadsheetPropertiesRequest;
import com.google.api.services.sheets.v4.model.UpdateValuesResponse;
import com.google.api.services.sheets.v4.model.ValueRange;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetStore;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.View.Fragment.FragmentExportUserDefinedOrder;
import com.elveren.sales_assistant.Core.Import_Export.View.Fragment.FragmentImportExport;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentOrderDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentSalesOrderList;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.GoogleAccountHelper;
import com.elveren.sales_assistant.R;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.client.methods.HttpPut;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance keeps the arguments of its most recent call in fields that every entry point
 * overwrites before starting its task. The static fields are shared by all instances, so progress
 * and the last created spreadsheet carry over between them.
 */
public class GetOrderSpreadSheetFromCloud {

/**
 * Holds the last failure from a ReadTask download. SpreadSheetErrorHandling reads it to choose
 * between the Play Services dialog, the consent screen and a toast.
 */
public static Exception mReadException = null;

/**
 * Only getSpreadSheetDataFromApi sets actionOrder, and only for "order_total_count".
 * showProgressDialogForWriteImport uses it to choose between the export wording and the import
 * wording.
 */
private String requestUrl = "", orderImportRequestUrl = "", actionOrder;

/**
 * Set by the write, revision and publish tasks just before they call GoogleErrorHandling, which
 * reads it.
 */
private Exception mError = null;
/**
 * Assigned by publishSpredSheet and read by the publish task as the Drive revision to mark as
 * published.
 */
private String revisionId = "";
/**
 * Holds the last failure from CreateSpreadSheetTask. It is static, so it is shared by every
 * instance.
 */
public static Exception mLastError = null;
private SetGetConfig configurationData = null;
private FragmentHelper objFragmentHelper = null;
/**
 * These values come from the arguments of the latest insert call. lastCount is the caller's count
 * for the current write and is compared with 25 and with orderSize to pace progress. ReadTask and
 * the create and publish tasks also read orderSize, so before any insert call it is 0 and they
 * take the small-count path.
 */
private int lastCount, orderCount, itemCounter, orderSize, itemSize;
/**
 * The column labels chosen for a user-defined export. The CreateSpreadSheetTask constructor
 * assigns them, and CreateUserDefOrderSpreadSheet reads them in order.
 */
public ArrayList<String> selectedIds;
/**
 * Chooses which spreadsheet a create task or write task handles. createSpreadSheet and both insert
 * methods set it before starting their task.
 */
private String key;
/**
 * Receives the title built by CreateUserDefOrderSpreadSheet. The other create methods use a local
 * variable with the same name instead.
 */
String sheetName = "";
private ArrayList<String> dateFiltersForExport;
/**
 * The helper is built when the field is initialised and takes MainActivity.instance, so that
 * instance must exist before this class is constructed.
 */
private GoogleAccountHelper objGoogleAccountHelper = new GoogleAccountHelper(MainActivity.instance);
/**
 * The result of the last create call. The revision task and the publish task take the spreadsheet
 * id from here, so one of the create paths must have succeeded first.
 */
public static Spreadsheet spreadSheetInstances = null;
/**
 * Counts packets on the large-count progress path. It starts at 1, every non-final packet adds 1,
 * and this class never resets it.
 */
public static int packetCount = 1;
/**
 * The percentage shown by the import/export progress bar for reads, creates, order writes and
 * publishing. hideProgressDialog and hideProgressDialogForwrite set it back to 0.
 */
public static int pStatus = 0;
/**
 * Progress for user-defined writes, kept to two decimals. The hide helpers do not reset it.
 */
public static Double pStatusForUserDefined = 0.0;
private DatabaseHandler databaseHandler;

/**
 * Supplies the number of order items that sizes progress for user-defined writes.
 */
private OrderViewModel objOrderViewModel;

/**
 * The HTTP status of the last WooCommerce request. It is null when that request threw before a
 * response arrived.
 */
public static Integer statusCode;

public void setDateFiltersForExport(ArrayList<String> dateFiltersForExport) {
    this.dateFiltersForExport = dateFiltersForExport;
}

private FragmentExportUserDefinedOrder fragmentExportUserDefinedOrder;

/**
 * Reads the configuration once through FragmentHelper. Spreadsheet ids used later come from the
 * object obtained here, and nothing in this class reloads it. MainActivity.instance must be set,
 * because both helpers and the view model are built with it.
 */
public GetOrderSpreadSheetFromCloud() {
    objFragmentHelper = new FragmentHelper(MainActivity.instance);
    configurationData = new SetGetConfig();
    configurationData = objFragmentHelper.getConfigDataFromDB();
    databaseHandler = new DatabaseHandler(MainActivity.instance);
    objOrderViewModel = new OrderViewModel(MainActivity.instance);
}

/**
 * Builds a visualization-query URL that ends in access_token=, runs ReadTask to append the encoded
 * token and download it, and blocks for the body. A blank spreadsheet id or an unknown action
 * returns "". A failed download returns null.
 */
public String getSpreadSheetDataFromApi(String action, String key, String sheetId) throws ExecutionException, InterruptedException, JSONException, VolleyError {
    String response = "";

    Log.d("sheetId", "" + sheetId);
    String spreadSheetId = configurationData.getSalesOrderSpreadSheetId();
    // For "order_total_count" the id comes from the configured sales order spreadsheet, and the
    // sheetId argument is only logged.
    if (action.equals("order_total_count")) {
        requestUrl = "https://docs.google.com/spreadsheets/d/" + spreadSheetId + "/gviz/tq?&access_token=";
        Log.d("requestUrl", "" + requestUrl);
        if (!spreadSheetId.equals("")) {
            // actionOrder is recorded before the task starts so the dialog opened in onPreExecute
            // shows the export wording. On the import path it keeps its earlier value, which is
            // null in a fresh instance, so the import wording is shown.
            actionOrder = action;

            response = new ReadTask().execute(requestUrl).get();
            return response;

        }
    } else if (action.equals("import_order_total_count")) {
        // On the import path any failure is logged and swallowed, so the method returns "". On the
        // export path exceptions propagate to the caller.
        try {
            orderImportRequestUrl = "https://docs.google.com/spreadsheets/d/" + sheetId + "/gviz/tq?&access_token=";
            Log.d("orderImportRequestUrl", "" + orderImportRequestUrl);
            if (!sheetId.equals("")) {
                response = new ReadTask().execute(orderImportRequestUrl).get();
                return response;
            }
        } catch (Exception e) {
            e.printStackTrace();
            String exception = e.getMessage();
            Log.d("ErrorOrderImport", "" + exception);
        }

    }

    Log.d("requestUrl", "" + requestUrl);
    return response;
}

/**
 * Downloads one URL on a worker thread and returns its body. It also advances the shared progress
 * bar and opens or closes the import/export dialog.
 */
public class ReadTask extends AsyncTask<String, Integer, String> {

    /**
     * A FileNotFoundException returns null with no dialog or toast. Any other exception is stored
     * in mReadException and reported through SpreadSheetErrorHandling, and then null is returned.
     */
    @Override
    protected String doInBackground(String... urls) {
        try {
            return downloadUrl(urls[0]);
        } catch (FileNotFoundException notFoundException) {
            return null;
        } catch (Exception e) {
            mReadException = e;
            SpreadSheetErrorHandling();
            return null;
        }
    }

    /**
     * Given a string representation of a URL, sets up a connection and returns
     * the response body as a string.
     */
    private String downloadUrl(String urlString) throws Exception {
        InputStream is = null;
        String contentAsString = null;
        try {
            String token = "";
            // The token source depends on FragmentImportExport.exportType. A Drive order import
            // uses the import credential, and every other read uses the order-detail credential.
            // getToken may block on the network, which is why it runs here on the worker thread.
            if (FragmentImportExport.exportType != null && FragmentImportExport.exportType.equals("orderImportFromDrive")) {
                token = FragmentImportExport.orderImportCredential.getToken();

            } else {
                token = FragmentOrderDetail.fragOrderDetailCredential.getToken();

            }

            try {
                // The incoming URL already ends with access_token=, so appending the Uri-encoded
                // token completes the query. Encoding keeps reserved characters in the token from
                // breaking the URL.
                urlString = urlString + Uri.encode(token);
                URL url = new URL(urlString);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // The read timeout is 20 s and the connect timeout is 15 s. A timeout while
                // connecting is caught below, so the method returns null instead of throwing.
                conn.setReadTimeout(20000 /*milliseconds*/);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.setRequestProperty("Content-Type", "application/json");
                conn.connect();
                is = conn.getInputStream();

                contentAsString = convertStreamToString(is);

                // Progress is sized by orderSize from the latest insert call. Above 25, the value
                // that onPreExecute already raised is published once, followed by a 100 ms pause.
                // Otherwise pStatus climbs one percent every 100 ms until it reaches 100, so
                // starting from 1 the download takes about ten extra seconds.
                int count = orderSize;
                if (count > 25) {
                    if (lastCount <= count) {
                        try {
                            publishProgress(pStatus);
                            Thread.sleep(100);
                        } catch (InterruptedException en) {
                            en.printStackTrace();
                        }
                    }
                } else {
                    while (pStatus < 100) {
                        try {
                            pStatus++;
                            publishProgress(pStatus);
                            Thread.sleep(100);
                        } catch (InterruptedException en) {
                            en.printStackTrace();
                        }
                    }
                }

            } catch (Exception e) {
                mReadException = e;
                Log.d("NotFound", "" + e);
                SpreadSheetErrorHandling();
            } finally {
                if (is != null) {
                    is.close();
                }
            }

        } catch (IOException | GoogleAuthException e) {
            e.printStackTrace();
            String exec = e.getMessage();
            Log.d("Error", "" + exec);
            mReadException = e;
            Log.d("NotFound", "" + e);
            SpreadSheetErrorHandling();
        }


        return contentAsString;

    }

    /**
     * The values argument is ignored. The bar and label always show the current shared pStatus.
     */
    @Override
    protected void onProgressUpdate(Integer... values) {
        FragmentImportExport.objProgressBar.setProgress(pStatus);
        FragmentImportExport.tvProgressBarCircle.setText(String.valueOf(pStatus) + "%");
    }

    /**
     * Runs on the UI thread before the download and adds this call's share to pStatus. Above 25
     * orders, 100 percent is split into newMod = count / 25 + 1 packets, using integer division.
     * count % 25 is always below 25, so newMod is always set. Non-final calls add 100 / newMod,
     * and the call whose lastCount equals count + 1 also adds 100 % newMod. Example: 60 orders
     * gives newMod 3 and steps of 33, 33 and 34, which total 100.
     */
    @Override
    protected void onPreExecute() {

        int count = orderSize;

        if (count > 25) {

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

            if (lastCount == count + 1) {
                pStatus = pStatus + (packetDivValue + packetModValue);
            } else {
                Log.d("ifelse_pStatus", "lastPack" + pStatus);
                packetCount++;
                pStatus = pStatus + packetDivValue;

            }

            // The dialog opens only on the call whose lastCount is exactly 25. On the small path
            // it opens when pStatus first becomes 1, which requires a previous hide to have reset
            // pStatus to 0.
            if (lastCount == 25) {
                showProgressDialogForWriteImport();
            }

        } else {

            Log.d("else_onPreExecute", "onPreExecute");
            Log.d("else_onPreExepStatus", "" + pStatus);
            pStatus = pStatus + 1;
            if (pStatus == 1) {
                showProgressDialogForWriteImport();
            }
        }
    }

    /**
     * Closes the dialog after every read, whatever packet this was, and so also resets pStatus to
     * 0.
     */
    @Override
    protected void onPostExecute(String output) {
        hideProgressDialogForwrite();
    }
}

/**
 * Reads line by line with the default charset and appends "\n" after each line, so non-empty input
 * always ends with a newline. A read error is printed and the text read so far is returned. The
 * stream is always closed here.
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
 * Records key before the task starts, because doInBackground picks the layout from this field.
 * "OrderSpreadsheetId" selects the fixed order sheet, "OrderProductDetail" the product sheet, and
 * any other value the user-defined sheet built from selectedValue. Returns the created
 * Spreadsheet, also stored in spreadSheetInstances, or null if creation failed.
 */
public Spreadsheet createSpreadSheet(String key, ArrayList selectedValue) throws ExecutionException, InterruptedException, JSONException, VolleyError, UserRecoverableAuthIOException {
    this.key = key;
    return new CreateSpreadSheetTask(MainActivity.mCredential, key, selectedValue).execute().get();
}

/**
 * Each task builds its own Sheets client. The create helpers share the outer key, selectedIds and
 * orderSize fields with the rest of the class.
 */
private class CreateSpreadSheetTask extends AsyncTask<Void, Integer, Spreadsheet> {
    private Sheets mService = null;


    /**
     * The client is built from the given credential and the app name. selectedIds is assigned here
     * on the calling thread, so it is in place before doInBackground reads it.
     */
    public CreateSpreadSheetTask(GoogleAccountCredential credential, String key, ArrayList selectedValue) {
        HttpTransport transport = AndroidHttp.newCompatibleTransport();
        JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
        mService = new Sheets.Builder(transport, jsonFactory, credential).setApplicationName(MainActivity.instance.getString(R.string.app_name)).build();
        Log.d("mService", "" + mService);

        selectedIds = selectedValue;

    }

    /**
     * Unlike the other tasks, progress here is sized by the number of orders in the local database
     * (getAllOrder(false)), not by orderSize.
     */
    @Override
    protected void onPreExecute() {

        DatabaseHandler databaseHandler = new DatabaseHandler(MainActivity.instance);
        int count = databaseHandler.getAllOrder(false).size();

        Log.d("getAllOrder", "" + count);

        if (count > 25) {
            getProgressForLargeCount(count);
        } else {
            getProgressForSmallCount();
        }

    }

    /**
     * The first call after a reset takes pStatus from 0 to 1 and opens the creation dialog. Later
     * calls only add 1.
     */
    private void getProgressForSmallCount() {
        Log.d("else_onPreExecute", "onPreExecute");
        Log.d("else_onPreExepStatus", "" + pStatus);
        pStatus = pStatus + 1;
        if (pStatus == 1) {
            showProgressDialog();
        }
    }

    /**
     * Splits progress into count / 25 + 1 packets, as in ReadTask. Example: 30 orders gives 2
     * packets of 50 with a remainder of 0. The dialog opens whenever lastCount is at most 25,
     * which includes the 0 it holds before any insert call.
     */
    private void getProgressForLargeCount(int count) {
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

        putPStatus(packetDivValue, packetModValue, count);
        if (lastCount <= 25) {
            showProgressDialog();
        }
    }

    /**
     * Only the call where lastCount equals count + 1 takes the base step plus the remainder. Every
     * other call adds the base step and counts one more packet.
     */
    private void putPStatus(int packetDivValue, int packetModValue, int count) {
        if (lastCount == count + 1) {
            pStatus = pStatus + (packetDivValue + packetModValue);
        } else {
            Log.d("ifelse_pStatus", "lastPack" + pStatus);

            packetCount++;
            pStatus = pStatus + packetDivValue;

        }
    }

    /**
     * Shows the shared pStatus rather than the published values.
     */
    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        FragmentImportExport.objProgressBar.setProgress(pStatus);
        FragmentImportExport.tvProgressBarCircle.setText(String.valueOf(pStatus) + "%");
    }


    /**
     * Closes the dialog and resets pStatus even when creation failed and the result is null.
     */
    @Override
    protected void onPostExecute(Spreadsheet output) {
        hideProgressDialog();

    }

    /**
     * Every failure is stored in mLastError and null is returned. A Play Services availability
     * problem shows its error dialog. A recoverable auth problem launches its consent intent with
     * request code 1001, so MainActivity receives the outcome. Other errors are only logged.
     */
    @Override
    protected Spreadsheet doInBackground(Void... params) {
        try {

            // The branch comes from the outer key field, which createSpreadSheet assigns before
            // executing this task.
            if (key.equals("OrderSpreadsheetId")) {
                // Order  spreadsheet
                return CreateSpreadSheet();

            } else if (key.equals("OrderProductDetail")) {
                return CreateOrderProductSpreadSheet();

            } else {
                return CreateUserDefOrderSpreadSheet();
            }

        } catch (Exception e) {

            Log.d("Exception", "" + e);
            mLastError = e;
            if (mLastError != null) {
                if (mLastError instanceof GooglePlayServicesAvailabilityIOException) {
                    MainActivity.instance.runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                objGoogleAccountHelper.showGooglePlayServicesAvailabilityErrorDialog(((GooglePlayServicesAvailabilityIOException) mLastError)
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
                            MainActivity.instance.startActivityForResult(((UserRecoverableAuthIOException) mLastError).getIntent(), 1001);

                        }
                    });
                } else {
                    Log.d("mLastError", "" + mLastError.getMessage());
                }
            } else {
                Log.d("mLastError", "" + mLastError.getMessage());
            }
            return null;

        }
    }


    /**
     * Renames an existing order spreadsheet to a backup title and creates a new
     * order spreadsheet with the header row.
     *
     * @return the created spreadsheet
     * @throws IOException
     */
    private Spreadsheet CreateSpreadSheet() throws IOException, JSONException {
        SpreadsheetProperties oldSpreadSheet = new SpreadsheetProperties();
        String id = "";

        Type valueRangeType = new TypeToken<ValueRange>() {
        }.getType();

        ValueRange valueRange = new Gson().fromJson(writeValue, valueRangeType);
        // When an order spreadsheet is already configured, it is first retitled
        // salesAssistOrder_backup, and the configured id still points at that file. The "*" field
        // mask applies every property of oldSpreadSheet, and only its title is set.
        id = configurationData.getOrderSpreadsheetId();
        Log.d("Id", "" + id);
        if (!id.equals("")) {
            oldSpreadSheet.setTitle("salesAssistOrder_backup");

            // The fetched copy is changed only locally. The rename takes effect through the
            // batchUpdate sent below.
            Spreadsheet spreadsheet = mService.spreadsheets().get(id).execute();
            spreadsheet.setProperties(oldSpreadSheet);

            UpdateSpreadsheetPropertiesRequest updateSpreadsheetPropertiesRequest = new UpdateSpreadsheetPropertiesRequest();
            updateSpreadsheetPropertiesRequest.setProperties(oldSpreadSheet);
            updateSpreadsheetPropertiesRequest.setFields("*");

            BatchUpdateSpreadsheetRequest batchUpdate = new BatchUpdateSpreadsheetRequest();


            Request request2 = new Request();
            request2.setUpdateSpreadsheetProperties(updateSpreadsheetPropertiesRequest);
            List<Request> requests = new ArrayList<Request>();
            requests.add(0, request2);

            batchUpdate.setRequests(requests);
            Log.d("OrderSheetUpdated", "OrderSheetUpdated");

            mService.spreadsheets().batchUpdate(id, batchUpdate).execute();

        }

        // The new file is titled salesAssistOrder, with its locale taken from Locale.UK ("en_GB"),
        // and holds one sheet of 20 columns by 4000 rows.
        Spreadsheet spreadsheet = new Spreadsheet();

        SpreadsheetProperties properties = new SpreadsheetProperties();

        String sheetName = "salesAssistOrder";

        properties.setTitle(sheetName);
        properties.setLocale(String.valueOf(Locale.UK));
        spreadsheet.setProperties(properties);
        List<Sheet> Listdata = new ArrayList<>();
        Sheet sheet = new Sheet();
        List<com.google.api.services.sheets.v4.model.RowData> rowList = new ArrayList<>();
        List<com.google.api.services.sheets.v4.model.CellData> celllist = new ArrayList<>();
        List<GridData> datalist = new ArrayList<>();
        GridData gridData = new GridData();

        // order ID

        CellData orderCell = new CellData();

        // The header row is twenty text-formatted cells in a fixed order, matching the column
        // count of 20 set below. Adding a header requires raising that count as well.
        orderCell.setUserEnteredFormat(new CellFormat()
                .setNumberFormat(new NumberFormat()
                        .setType("text")));
        orderCell.setUserEnteredValue(new ExtendedValue()
                .setStringValue("Order Id"));


        celllist.add(orderCell);

        CellData cell = new CellData();

        cell.setUserEnteredFormat(new CellFormat()
                .setNumberFormat(new NumberFormat().setType("text")));
        cell.setUserEnteredValue(new ExtendedValue()
                .setStringValue("Order Date"));
        celllist.add(cell);

        CellData cell0 = new CellData();

        cell0.setUserEnteredFormat(new CellFormat()
                .setNumberFormat(new NumberFormat().setType("text")));
        cell0.setUserEnteredValue(new ExtendedValue()
                .setStringValue("Delivery Date"));
        celllist.add(cell0);

        CellData cellIndex_no = new CellData();

        cellIndex_no.setUserEnteredFormat(new CellFormat()
                .setNumberFormat(new NumberFormat().setType("text")));
        cellIndex_no.setUserEnteredValue(new ExtendedValue()
                .setStringValue("Customer"));
        celllist.add(cellIndex_no);

        CellData cell1 = new CellData();

        cell1.setUserEnteredFormat(new CellFormat()
                .setNumberFormat(new NumberFormat().setType("text")));
        cell1.setUserEnteredValue(new ExtendedValue()
                .setStringValue("Phone No."));
        celllist.add(cell1);

        CellData cellDataNo = new CellData();

        cellDataNo.setUserEnteredFormat(new CellFormat()
                .setNumberFormat(new NumberFormat().setType("text")));
        cellDataNo.setUserEnteredValue(new ExtendedValue()
                .setStringValue("Customer Email"));
        celllist.add(cellDataNo);

        CellData cell2 = new CellData();

        cell2.setUserEnteredFormat(new CellFormat()
                .setNumberFormat(new NumberFormat().setType("text")));
        cell2.setUserEnteredValue(new ExtendedValue()
                .setStringValue("Billing Address"));
        celllist.add(cell2);



        CellData cell3 = new CellData();

        cell3.setUserEnteredFormat(new CellFormat()
                .setNumberFormat(new NumberFormat().setType("text")));
        cell3.setUserEnteredValue(new ExtendedValue()
                .setStringValue("Shipping Address"));
        celllist.add(cell3);

        CellData cell4 = new CellData();

        cell4.setUserEnteredFormat(new CellFormat()
                .setNumberFormat(new NumberFormat().setType("text")));
        cell4.setUserEnteredValue(new ExtendedValue()
                .setStringValue("Total Weight"));
        celllist.add(cell4);


        CellData cell5 = new CellData();

        cell5.setUserEnteredFormat(new CellFormat()
                .setNumberFormat(new NumberFormat().setType("text")));
        cell5.setUserEnteredValue(new ExtendedValue()
                .setStringValue("Total Volume"));
        celllist.add(cell5);

        CellData cell6 = new CellData();

        cell6.setUserEnteredFormat(new CellFormat()
                .setNumberFormat(new NumberFormat().setType("text")));
        cell6.setUserEnteredValue(new ExtendedValue()
                .setStringValue("Total Qty"));
        celllist.add(cell6);

        CellData cell8 = new CellData();

        cell8.setUserEnteredFormat(new CellFormat()
                .setNumberFormat(new NumberFormat().setType("text")));
        cell8.setUserEnteredValue(new ExtendedValue()
                .setStringValue("Tax Amount"));
        celllist.add(cell8);

        CellData cell10 = new CellData();

        cell10.setUserEnteredFormat(new CellFormat()
                .setNumberFormat(new NumberFormat().setType("text")));
        cell10.setUserEnteredValue(new ExtendedValue()
                .setStringValue("Shipping Amt"));
        celllist.add(cell10);

        CellData cell21 = new CellData();

        cell21.setUserEnteredFormat(new CellFormat()
                .setNumberFormat(new NumberFormat().setType("text")));
        cell21.setUserEnteredValue(new ExtendedValue()
                .setStringValue("Discount Type"));
        celllist.add(cell21);

        CellData cell11 = new CellData();

        cell11.setUserEnteredFormat(new CellFormat()
                .setNumberFormat(new NumberFormat().setType("text")));
        cell11.setUserEnteredValue(new ExtendedValue()
                .setStringValue("Discount"));
        celllist.add(cell11);



        CellData cell19 = new CellData();

        cell19.setUserEnteredFormat(new CellFormat()
                .setNumberFormat(new NumberFormat().setType("text")));
        cell19.setUserEnteredValue(new ExtendedValue()
                .setStringValue("Additional Charges"));
        celllist.add(cell19);


        CellData cell12 = new CellData();

        cell12.setUserEnteredFormat(new CellFormat()
                .setNumberFormat(new NumberFormat().setType("text")));
        cell12.setUserEnteredValue(new ExtendedValue()
                .setStringValue("Total Amount"));
        celllist.add(cell12);

        CellData cell29 = new CellData();

        cell29.setUserEnteredFormat(new CellFormat()
                .setNumberFormat(new NumberFormat().setType("text")));
        cell29.setUserEnteredValue(new ExtendedValue()
                .setStringValue("Additional Information"));
        celllist.add(cell29);

        CellData cell13 = new CellData();

        cell13.setUserEnteredFormat(new CellFormat()
                .setNumberFormat(new NumberFormat().setType("text")));
        cell13.setUserEnteredValue(new ExtendedValue()
                .setStringValue("Comment"));
        celllist.add(cell13);

        CellData cell14 = new CellData();

        cell14.setUserEnteredFormat(new CellFormat()
                .setNumberFormat(new NumberFormat().setType("text")));
        cell14.setUserEnteredValue(new ExtendedValue()
                .setStringValue("Status"));
        celllist.add(cell14);


        // All header cells go into one RowData inside one GridData, so they become row 1 starting
        // at column A.
        rowList.add(new com.google.api.services.sheets.v4.model.RowData().setValues(celllist));
        gridData.setRowData(rowList);
        datalist.add(gridData);
        sheet.setData(datalist);
        SheetProperties sheetProperty = new SheetProperties();

        GridProperties gridProperties = new GridProperties();

        gridProperties.setColumnCount(20);
        gridProperties.setRowCount(4000);

        sheetProperty.setGridProperties(gridProperties);
        sheet.setProperties(sheetProperty);
        Listdata.add(sheet);


        spreadsheet.setSheets(Listdata);
        spreadsheet.setProperties(properties);
        // The create response carries the new spreadsheet id and replaces spreadSheetInstances for
        // the later revision and publish calls.
        spreadSheetInstances = mService.spreadsheets().create(spreadsheet).execute();

        Log.d("spreadSheetInstances", "" + spreadSheetInstances);

        // Follows the same pacing rule as the other tasks, using orderSize + 1. With no earlier
        // insert call, orderSize is 0 and count is 1, so pStatus climbs to 100 at 100 ms per
        // percent before the result returns.
        int orderCount = orderSize;

        int count = orderCount + 1;

        Log.d("do_in_pStatus", "" + pStatus);
        Log.d("lastCount", "" + lastCount);
        Log.d("count+1", "" + count);

        if (count > 25) {
            if (lastCount <= count) {
                try {
                    publishProgress(pStatus);
                    Thread.sleep(100);
                } catch (InterruptedException en) {
                    en.printStackTrace();
                }
            }
        } else {
            while (pStatus < 100) {
                try {
                    pStatus++;
                    publishProgress(pStatus);
                    Thread.sleep(100);
                } catch (InterruptedException en) {
                    en.printStackTrace();
                }
            }
        }
        return spreadSheetInstances;
    }

    /**
     * Creates salesOrderProductDetail with a single empty first row in a grid of 8 columns by 4000
     * rows. Unlike the order sheet, it writes no headers and renames no older file.
     */
    private Spreadsheet CreateOrderProductSpreadSheet() throws IOException, JSONException {
        Spreadsheet spreadsheet = new Spreadsheet();

        SpreadsheetProperties properties = new SpreadsheetProperties();

        FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);

        String formattedDate = objFragmentHelper.getDateForFile();

        String sheetName = "salesOrderProductDetail";

        properties.setTitle(sheetName);
        properties.setLocale(String.valueOf(Locale.UK));
        spreadsheet.setProperties(properties);
        List<Sheet> Listdata = new ArrayList<>();
        Sheet sheet = new Sheet();
        List<com.google.api.services.sheets.v4.model.RowData> rowList = new ArrayList<>();
        List<com.google.api.services.sheets.v4.model.CellData> celllist = new ArrayList<>();
        List<GridData> datalist = new ArrayList<>();
        GridData gridData = new GridData();


        rowList.add(new com.google.api.services.sheets.v4.model.RowData().setValues(celllist));
        gridData.setRowData(rowList);
        datalist.add(gridData);
        sheet.setData(datalist);
        SheetProperties sheetProperty = new SheetProperties();

        GridProperties gridProperties = new GridProperties();
        gridProperties.setColumnCount(8);
        gridProperties.setRowCount(4000);

        sheetProperty.setGridProperties(gridProperties);
        sheet.setProperties(sheetProperty);
        Listdata.add(sheet);


        spreadsheet.setSheets(Listdata);
        spreadsheet.setProperties(properties);
        spreadSheetInstances = mService.spreadsheets().create(spreadsheet).execute();

        Log.d("spreadSheetInstances", "" + spreadSheetInstances);

        DatabaseHandler databaseHandler = new DatabaseHandler(MainActivity.instance);

        int orderCount = orderSize;

        int count = orderCount + 1;

        Log.d("do_in_pStatus", "" + pStatus);
        Log.d("lastCount", "" + lastCount);
        Log.d("count+1", "" + count);

        if (count > 25) {
            if (lastCount <= count) {
                try {
                    publishProgress(pStatus);
                    Thread.sleep(100);
                } catch (InterruptedException en) {
                    en.printStackTrace();
                }
            }
        } else {
            while (pStatus < 100) {
                try {
                    pStatus++;
                    publishProgress(pStatus);
                    Thread.sleep(100);
                } catch (InterruptedException en) {
                    en.printStackTrace();
                }
            }
        }
        return spreadSheetInstances;
    }

    /**
     * The title is "Orders" followed by FragmentHelper.getCurrentDateDrive().
     * MakeWriteTaskForUserDefined recomputes the same title on every write and applies it again.
     */
    private Spreadsheet CreateUserDefOrderSpreadSheet() throws IOException, JSONException {
        Spreadsheet spreadsheet = new Spreadsheet();

        SpreadsheetProperties properties = new SpreadsheetProperties();

        FragmentHelper fragmentHelper = new FragmentHelper(MainActivity.instance);

        String orderFolder = fragmentHelper.getCurrentDateDrive();

        sheetName = "Orders" + orderFolder;
        Log.d("sheetName", "" + sheetName);
        properties.setTitle(sheetName);
        properties.setLocale(String.valueOf(Locale.UK));
        spreadsheet.setProperties(properties);
        List<Sheet> Listdata = new ArrayList<>();
        Sheet sheet = new Sheet();
        List<com.google.api.services.sheets.v4.model.RowData> rowList = new ArrayList<>();
        List<com.google.api.services.sheets.v4.model.CellData> celllist = new ArrayList<>();
        List<GridData> datalist = new ArrayList<>();
        GridData gridData = new GridData();

        // Headers follow the order of selectedIds, not the order of these checks. Each entry is
        // trimmed and compared exactly. A label that matches nothing adds no cell, and a repeated
        // label adds a repeated cell. Some labels are written differently: Customers becomes
        // Customer, Phone No becomes Phone No., and Shipping Amount becomes Shipping Amt. Example:
        // ["Order Id", " Customers", "Notes"] yields the headers Order Id and Customer.
        for (int count = 0; count < selectedIds.size(); count++) {

            if (selectedIds.get(count).trim().equals("Order Id")) {
                CellData cell = new CellData();

                cell.setUserEnteredFormat(new CellFormat()
                        .setNumberFormat(new NumberFormat()
                                .setType("text")));
                cell.setUserEnteredValue(new ExtendedValue()
                        .setStringValue("Order Id"));

                celllist.add(cell);
            }


            if (selectedIds.get(count).trim().equals("Order Id No")) {
                CellData cell1 = new CellData();

                cell1.setUserEnteredFormat(new CellFormat()
                        .setNumberFormat(new NumberFormat()
                                .setType("text")));
                cell1.setUserEnteredValue(new ExtendedValue()
                        .setStringValue("Order Id No"));
                celllist.add(cell1);
            }

            if (selectedIds.get(count).trim().equals("Order Series")) {
                CellData cell1 = new CellData();

                cell1.setUserEnteredFormat(new CellFormat()
                        .setNumberFormat(new NumberFormat()
                                .setType("text")));
                cell1.setUserEnteredValue(new ExtendedValue()
                        .setStringValue("Order Series"));
                celllist.add(cell1);
            }


            if (selectedIds.get(count).trim().equals("Order Date")) {
                CellData cell2 = new CellData();

                cell2.setUserEnteredFormat(new CellFormat()
                        .setNumberFormat(new NumberFormat().setType("text")));
                cell2.setUserEnteredValue(new ExtendedValue()
                        .setStringValue("Order Date"));
                celllist.add(cell2);
            }
            if (selectedIds.get(count).trim().equals("Delivery Date")) {
                CellData cell3 = new CellData();

                cell3.setUserEnteredFormat(new CellFormat()
                        .setNumberFormat(new NumberFormat().setType("text")));
                cell3.setUserEnteredValue(new ExtendedValue()
                        .setStringValue("Delivery Date"));
                celllist.add(cell3);
            }

            if (selectedIds.get(count).trim().equals("Customers")) {
                CellData cellDataIndex_no = new CellData();

                cellDataIndex_no.setUserEnteredFormat(new CellFormat()
                        .setNumberFormat(new NumberFormat().setType("text")));
                cellDataIndex_no.setUserEnteredValue(new ExtendedValue()
                        .setStringValue("Customer"));
                celllist.add(cellDataIndex_no);
            }


            if (selectedIds.get(count).trim().equals("Customer Code")) {
                CellData cellDataIndex_no = new CellData();

                cellDataIndex_no.setUserEnteredFormat(new CellFormat()
                        .setNumberFormat(new NumberFormat().setType("text")));
                cellDataIndex_no.setUserEnteredValue(new ExtendedValue()
                        .setStringValue("Customer Code"));
                celllist.add(cellDataIndex_no);
            }


            if (selectedIds.get(count).trim().equals("Phone No")) {
                CellData cell5 = new CellData();

                cell5.setUserEnteredFormat(new CellFormat()
                        .setNumberFormat(new NumberFormat().setType("text")));
                cell5.setUserEnteredValue(new ExtendedValue()
                        .setStringValue("Phone No."));
                celllist.add(cell5);
            }

            if (selectedIds.get(count).trim().equals("Product Name")) {
                CellData cell9 = new CellData();

                cell9.setUserEnteredFormat(new CellFormat()
                        .setNumberFormat(new NumberFormat().setType("text")));
                cell9.setUserEnteredValue(new ExtendedValue()
                        .setStringValue("Product Name"));
                celllist.add(cell9);
            }
            if (selectedIds.get(count).trim().equals("Product Qty")) {
                CellData cell11 = new CellData();

                cell11.setUserEnteredFormat(new CellFormat()
                        .setNumberFormat(new NumberFormat().setType("text")));
                cell11.setUserEnteredValue(new ExtendedValue()
                        .setStringValue("Product Qty"));
                celllist.add(cell11);
            }
            if (selectedIds.get(count).trim().equals("Unit")) {
                CellData cell6 = new CellData();

                cell6.setUserEnteredFormat(new CellFormat()
                        .setNumberFormat(new NumberFormat().setType("text")));
                cell6.setUserEnteredValue(new ExtendedValue()
                        .setStringValue("Unit"));
                celllist.add(cell6);
            }
            if (selectedIds.get(count).trim().equals("Price/Unit")) {
                CellData cell13 = new CellData();

                cell13.setUserEnteredFormat(new CellFormat()
                        .setNumberFormat(new NumberFormat().setType("text")));
                cell13.setUserEnteredValue(new ExtendedValue()
                        .setStringValue("Price/Unit"));
                celllist.add(cell13);
            }
            if (selectedIds.get(count).trim().equals("Amount")) {
                CellData cell13 = new CellData();

                cell13.setUserEnteredFormat(new CellFormat()
                        .setNumberFormat(new NumberFormat().setType("text")));
                cell13.setUserEnteredValue(new ExtendedValue()
                        .setStringValue("Amount"));
                celllist.add(cell13);
            }
            if (selectedIds.get(count).trim().equals("Product Code")) {
                CellData cell13 = new CellData();

                cell13.setUserEnteredFormat(new CellFormat()
                        .setNumberFormat(new NumberFormat().setType("text")));
                cell13.setUserEnteredValue(new ExtendedValue()
                        .setStringValue("Product Code"));
                celllist.add(cell13);
            }

            if (selectedIds.get(count).trim().equals("City")) {
                CellData cell13 = new CellData();

                cell13.setUserEnteredFormat(new CellFormat()
                        .setNumberFormat(new NumberFormat().setType("text")));
                cell13.setUserEnteredValue(new ExtendedValue()
                        .setStringValue("City"));
                celllist.add(cell13);
            }

            if (selectedIds.get(count).trim().equals("Customer Email")) {
                CellData cell13 = new CellData();

                cell13.setUserEnteredFormat(new CellFormat()
                        .setNumberFormat(new NumberFormat().setType("text")));
                cell13.setUserEnteredValue(new ExtendedValue()
                        .setStringValue("Customer Email"));
                celllist.add(cell13);
            }

            if (selectedIds.get(count).trim().equals("Billing Address")) {
                CellData cell13 = new CellData();

                cell13.setUserEnteredFormat(new CellFormat()
                        .setNumberFormat(new NumberFormat().setType("text")));
                cell13.setUserEnteredValue(new ExtendedValue()
                        .setStringValue("Billing Address"));
                celllist.add(cell13);
            }

            if (selectedIds.get(count).trim().equals("Shipping Address")) {
                CellData cell13 = new CellData();

                cell13.setUserEnteredFormat(new CellFormat()
                        .setNumberFormat(new NumberFormat().setType("text")));
                cell13.setUserEnteredValue(new ExtendedValue()
                        .setStringValue("Shipping Address"));
                celllist.add(cell13);
            }


            if (selectedIds.get(count).trim().equals("Total Weight")) {
                CellData cell13 = new CellData();

                cell13.setUserEnteredFormat(new CellFormat()
                        .setNumberFormat(new NumberFormat().setType("text")));
                cell13.setUserEnteredValue(new ExtendedValue()
                        .setStringValue("Total Weight"));
                celllist.add(cell13);
            }


            if (selectedIds.get(count).trim().equals("Total Volume")) {
                CellData cell13 = new CellData();

                cell13.setUserEnteredFormat(new CellFormat()
                        .setNumberFormat(new NumberFormat().setType("text")));
                cell13.setUserEnteredValue(new ExtendedValue()
                        .setStringValue("Total Volume"));
                celllist.add(cell13);
            }


            if (selectedIds.get(count).trim().equals("Total Qty")) {
                CellData cell13 = new CellData();

                cell13.setUserEnteredFormat(new CellFormat()
                        .setNumberFormat(new NumberFormat().setType("text")));
                cell13.setUserEnteredValue(new ExtendedValue()
                        .setStringValue("Total Qty"));
                celllist.add(cell13);
            }


            if (selectedIds.get(count).trim().equals("Tax Class Name")) {
                CellData cell18 = new CellData();
                cell18.setUserEnteredValue(new ExtendedValue()
                        .setStringValue("Tax Class Name"));
                cell18.setUserEnteredFormat(new CellFormat()
                        .setNumberFormat(new NumberFormat()
                                .setType("text")));
                celllist.add(cell18);
            }

            if (selectedIds.get(count).trim().equals("Product Tax Amount")) {
                CellData cell19 = new CellData();
                cell19.setUserEnteredValue(new ExtendedValue()
                        .setStringValue("Product Tax Amount"));
                cell19.setUserEnteredFormat(new CellFormat()
                        .setNumberFormat(new NumberFormat()
                                .setType("text")));
                celllist.add(cell19);
            }

            if (selectedIds.get(count).trim().equals("Tax Amount")) {
                CellData cell14 = new CellData();
                cell14.setUserEnteredValue(new ExtendedValue()
                        .setStringValue("Tax Amount"));
                cell14.setUserEnteredFormat(new CellFormat()
                        .setNumberFormat(new NumberFormat()
                                .setType("text")));
                celllist.add(cell14);
            }
            if (selectedIds.get(count).trim().equals("Shipping Value")) {

                CellData cell21 = new CellData();
                cell21.setUserEnteredValue(new ExtendedValue()
                        .setStringValue("Shipping Value"));
                cell21.setUserEnteredFormat(new CellFormat()
                        .setNumberFormat(new NumberFormat()
                                .setType("text")));
                celllist.add(cell21);
            }
            if (selectedIds.get(count).trim().equals("Shipping Amount")) {
                CellData cell21 = new CellData();
                cell21.setUserEnteredValue(new ExtendedValue()
                        .setStringValue("Shipping Amt"));
                cell21.setUserEnteredFormat(new CellFormat()
                        .setNumberFormat(new NumberFormat()
                                .setType("text")));
                celllist.add(cell21);
            }

            if (selectedIds.get(count).trim().equals("Discount Type")) {
                CellData cell24 = new CellData();
                cell24.setUserEnteredValue(new ExtendedValue()
                        .setStringValue("Discount Type"));
                cell24.setUserEnteredFormat(new CellFormat()
                        .setNumberFormat(new NumberFormat()
                                .setType("text")));
                celllist.add(cell24);
            }
            if (selectedIds.get(count).trim().equals("Discount Value")) {

                CellData cell24 = new CellData();
                cell24.setUserEnteredValue(new ExtendedValue()
                        .setStringValue("Discount Value"));
                cell24.setUserEnteredFormat(new CellFormat()
                        .setNumberFormat(new NumberFormat()
                                .setType("text")));
                celllist.add(cell24);
            }
            if (selectedIds.get(count).trim().equals("Discount")) {
                CellData cell15 = new CellData();
                cell15.setUserEnteredValue(new ExtendedValue()
                        .setStringValue("Discount"));
                cell15.setUserEnteredFormat(new CellFormat()
                        .setNumberFormat(new NumberFormat()
                                .setType("text")));
                celllist.add(cell15);
            }


            if (selectedIds.get(count).trim().equals("Additional Charges")) {
                CellData cell10 = new CellData();
                cell10.setUserEnteredValue(new ExtendedValue()
                        .setStringValue("Additional Charges"));
                cell10.setUserEnteredFormat(new CellFormat()
                        .setNumberFormat(new NumberFormat()
                                .setType("text")));
                celllist.add(cell10);
            }

            if (selectedIds.get(count).trim().equals("Total Amount")) {
                CellData cell16 = new CellData();
                cell16.setUserEnteredValue(new ExtendedValue()
                        .setStringValue("Total Amount"));
                cell16.setUserEnteredFormat(new CellFormat()
                        .setNumberFormat(new NumberFormat()
                                .setType("text")));
                celllist.add(cell16);
            }

            if (selectedIds.get(count).trim().equals("Grand Total Amount")) {
                CellData cell26 = new CellData();
                cell26.setUserEnteredValue(new ExtendedValue()
                        .setStringValue("Grand Total Amount"));
                cell26.setUserEnteredFormat(new CellFormat()
                        .setNumberFormat(new NumberFormat()
                                .setType("text")));
                celllist.add(cell26);
            }

            if (selectedIds.get(count).trim().equals("Additional Information")) {
                CellData cell22 = new CellData();
                cell22.setUserEnteredValue(new ExtendedValue()
                        .setStringValue("Additional Information"));
                cell22.setUserEnteredFormat(new CellFormat()
                        .setNumberFormat(new NumberFormat()
                                .setType("text")));
                celllist.add(cell22);
            }

            if (selectedIds.get(count).trim().equals("Comment")) {
                CellData cell17 = new CellData();
                cell17.setUserEnteredValue(new ExtendedValue()
                        .setStringValue("Comment"));
                cell17.setUserEnteredFormat(new CellFormat()
                        .setNumberFormat(new NumberFormat()
                                .setType("text")));
                celllist.add(cell17);
            }

            if (selectedIds.get(count).trim().equals("Order Status")) {
                CellData cell17 = new CellData();
                cell17.setUserEnteredValue(new ExtendedValue()
                        .setStringValue("Order Status"));
                cell17.setUserEnteredFormat(new CellFormat()
                        .setNumberFormat(new NumberFormat()
                                .setType("text")));
                celllist.add(cell17);
            }


        }


        rowList.add(new com.google.api.services.sheets.v4.model.RowData().setValues(celllist));
        gridData.setRowData(rowList);
        datalist.add(gridData);
        sheet.setData(datalist);
        SheetProperties sheetProperty = new SheetProperties();

        GridProperties gridProperties = new GridProperties();
        // The column count is the size of selectedIds, not the number of headers produced, so
        // unmatched labels still reserve columns. The example above gives 3 columns for 2 headers.
        gridProperties.setColumnCount(selectedIds.size());
        gridProperties.setRowCount(4000);

        sheetProperty.setGridProperties(gridProperties);
        sheet.setProperties(sheetProperty);
        Listdata.add(sheet);


        spreadsheet.setSheets(Listdata);
        spreadsheet.setProperties(properties);
        spreadSheetInstances = mService.spreadsheets().create(spreadsheet).execute();

        Log.d("spreadSheetInstances", "" + spreadSheetInstances);

        DatabaseHandler databaseHandler = new DatabaseHandler(MainActivity.instance);

        // Progress is paced the same way as in CreateSpreadSheet, using orderSize + 1.
        int orderCount = orderSize;

        int count = orderCount + 1;

        Log.d("do_in_pStatus", "" + pStatus);
        Log.d("lastCount", "" + lastCount);
        Log.d("count+1", "" + count);

        if (count > 25) {
            if (lastCount <= count) {
                try {
                    publishProgress(pStatus);
                    Thread.sleep(100);
                } catch (InterruptedException en) {
                    en.printStackTrace();
                }
            }
        } else {
            while (pStatus < 100) {
                try {
                    pStatus++;
                    publishProgress(pStatus);
                    Thread.sleep(100);
                } catch (InterruptedException en) {
                    en.printStackTrace();
                }
            }
        }
        return spreadSheetInstances;
    }
}

/**************************************************
 * *****Insert data into spreadsheet*****
 **************************************************/
private String writeRange, writeValue;
/**
 * The target id for user-defined writes. The other write task resolves its id from the
 * configuration by key.
 */
private String spreadSheetID;

/**
 * Copies the arguments into fields that MakeWriteTask reads, then blocks for its result. write is
 * JSON that Gson maps onto a ValueRange, range is the A1 range to fill, and count becomes
 * lastCount. The key SalesOrderSpreadSheet uses the order-detail credential, and other keys use
 * the main one. Returns the rows updated, 0 when the key yields no id, or null when the task
 * failed.
 */
public Integer insertDataToSpreadSheet(String spreadSheetId, String write, String range, int count, String key, int orderCount, int orderSize, int itemSize, int itemCount) throws ExecutionException, InterruptedException, JSONException, VolleyError {

    this.writeRange = range;
    this.writeValue = write;
    this.lastCount = count;
    this.key = key;
    this.orderCount = orderCount;
    this.orderSize = orderSize;
    this.itemCounter = itemCount;
    this.itemSize = itemSize;

    Integer data = 0;

    spreadSheetID = spreadSheetId;

    if (key.equals("SalesOrderSpreadSheet")) {
        data = new MakeWriteTask(FragmentOrderDetail.fragOrderDetailCredential).execute().get();
    } else {
        data = new MakeWriteTask(MainActivity.mCredential).execute().get();
    }

    return data;
}

/**
 * Uses the same field handoff as insertDataToSpreadSheet but always with the main credential.
 * Returns the rows updated as a Double, 0.0 for any key other than UserDefinedOrder, or null on
 * failure.
 */
public Double insertDataToSpreadSheetForUserDefined(String spreadSheetId, String write, String range, int count, String key, int orderCount, int orderSize, int itemSize, int itemCount) throws ExecutionException, InterruptedException, JSONException, VolleyError {

    this.writeRange = range;
    this.writeValue = write;
    this.lastCount = count;
    this.key = key;
    this.orderCount = orderCount;
    this.orderSize = orderSize;
    this.itemCounter = itemCount;
    this.itemSize = itemSize;

    spreadSheetID = spreadSheetId;

    return new MakeWriteTaskForUserDefined(MainActivity.mCredential).execute().get();
}

private class MakeWriteTask extends AsyncTask<Void, Integer, Integer> {
    private Sheets mService = null;

    public MakeWriteTask(GoogleAccountCredential credential) {

        HttpTransport transport = AndroidHttp.newCompatibleTransport();
        JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
        mService = new Sheets.Builder(transport, jsonFactory, credential).setApplicationName(MainActivity.instance.getString(R.string.app_name)).build();
    }

    /**
     * Failures are stored in mError and reported through GoogleErrorHandling as a dialog, a
     * consent screen or a toast. The method then returns null, which the blocked caller receives.
     */
    @Override
    protected Integer doInBackground(Void... params) {
        try {
            return InsertDataIntoSpreadsheet();

        } catch (Exception e) {
            Log.d("Exception", "" + e);

            mError = e;
            GoogleErrorHandling();
            return null;

        }
    }

    /**
     * Resolves the target id and expected title from key. OrderSpreadsheetId selects the
     * configured order sheet titled salesAssistOrder. OrderProductDetail selects the product sheet
     * titled salesOrderProductDetail. SalesOrderSpreadSheet selects the sales order sheet, which
     * is neither retitled nor reformatted. Any other key leaves the id empty and returns 0 without
     * sending a request.
     */
    private Integer InsertDataIntoSpreadsheet() throws IOException {
        String id = "";
        Type valueRangeType = new TypeToken<ValueRange>() {
        }.getType();

        Log.d("valueRangeType", "" + valueRangeType);
        Log.d("valueRange", "" + writeRange);
        Log.d("write", "" + writeValue);
        // write must be JSON whose keys match ValueRange's fields; the parsed object is sent
        // unchanged as the values to store.
        ValueRange valueRange = new Gson().fromJson(writeValue, valueRangeType);
        SpreadsheetProperties oldSpreadSheet = new SpreadsheetProperties();
        if (key.equals("OrderSpreadsheetId")) {
            // for inserting orders

            id = configurationData.getOrderSpreadsheetId();
            oldSpreadSheet.setTitle("salesAssistOrder");

        } else if (key.equals("SalesOrderSpreadSheet")) {

            id = configurationData.getSalesOrderSpreadSheetId();

        } else if (key.equals("OrderProductDetail")) {
            id = configurationData.getOrderProductSpreadSheetId();

            oldSpreadSheet.setTitle("salesOrderProductDetail");

        }

        // Before writing, every key except the sales order one sends a single batch. It first sets
        // the title, then sends a RepeatCell that gives the first sheet a text number format from
        // the second row (index 1) down. The range has no end indices, so it reaches the sheet's
        // last row and column. The fields mask limits the change to
        // userEnteredFormat.numberFormat, so values and other formatting stay as they are.
        if (!key.equals("SalesOrderSpreadSheet")) {
            if (!id.equals("")) {
                Spreadsheet spreadsheet = mService.spreadsheets().get(id).execute();
                spreadsheet.setProperties(oldSpreadSheet);

                UpdateSpreadsheetPropertiesRequest updateSpreadsheetPropertiesRequest = new UpdateSpreadsheetPropertiesRequest();
                updateSpreadsheetPropertiesRequest.setProperties(oldSpreadSheet);
                updateSpreadsheetPropertiesRequest.setFields("*");

                BatchUpdateSpreadsheetRequest batchUpdate = new BatchUpdateSpreadsheetRequest();


                Request request2 = new Request();
                request2.setUpdateSpreadsheetProperties(updateSpreadsheetPropertiesRequest);


                List<Request> requests = new ArrayList<Request>();
                // GridRange addresses a sheet by its numeric id, so the id of the first sheet is
                // read from the fetched spreadsheet.
                int sheetId = spreadsheet.getSheets().get(0).getProperties().getSheetId();

                requests.add(new Request()
                        .setRepeatCell(new RepeatCellRequest()
                                .setCell(new CellData()
                                        .setUserEnteredFormat(new CellFormat()
                                                .setNumberFormat(new NumberFormat()
                                                        .setType("text"))))
                                .setRange(new GridRange()
                                        .setSheetId(sheetId)
                                        .setStartRowIndex(1)
                                        .setStartColumnIndex(0))
                                .setFields("userEnteredFormat.numberFormat")));

                // Inserting the title request at index 0 makes it run before the format request,
                // because a batch applies its requests in list order.
                requests.add(0, request2);

                batchUpdate.setRequests(requests);

                mService.spreadsheets().batchUpdate(id, batchUpdate).execute();
            }
        }


        if (id == null || id.equals("")) {
            return 0;
        } else {
            // USER_ENTERED makes Sheets parse the values as if typed, so formulas are evaluated.
            // Header row 1 keeps the format it was created with.
            UpdateValuesResponse result = mService.spreadsheets().values().update(id, writeRange, valueRange).setValueInputOption("USER_ENTERED").execute();

            int updatedRow = result.getUpdatedRows();
            Log.d("updatedRow", "" + updatedRow);

            int count = orderSize;

            Log.d("do_in_pStatus", "" + pStatus);
            Log.d("lastCount", "" + lastCount);
            Log.d("count+1", "" + (count + 1));

            putProgressValueIntoSpreadSheet(count + 1);

            return updatedRow;
        }
    }

    /**
     * count is orderSize + 1. Above 25, pStatus as raised in onPreExecute is published once, and
     * only while lastCount is at most count. Otherwise pStatus climbs to 100 one percent every 100
     * ms inside this write.
     */
    private void putProgressValueIntoSpreadSheet(int count) {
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
                    pStatus++;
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

    /**
     * Only the order and product keys move progress. Writes for the sales order key, and writes
     * whose lastCount is below 25, leave pStatus and the dialog untouched.
     */
    @Override
    protected void onPreExecute() {

        int count = orderSize;

        Log.d("orderCount", "" + count);
        Log.d("orderSizeee", "" + orderSize);

        if (key.equals("OrderSpreadsheetId")) {
            showWriteFrogressForOrderSpreadSheet(count);
        } else if (key.equals("OrderProductDetail")) {
            showWriteFrogressForOrderSpreadSheet(count);

        }
    }

    /**
     * With more than 25 orders this uses the same packet split as ReadTask and opens the write
     * dialog on the call whose lastCount is exactly 25. Example: 60 orders gives steps of 33 and
     * 33, then 34 on the call whose lastCount is 61. With 25 or fewer orders it adds 1 and opens
     * the dialog when pStatus becomes 1.
     */
    private void showWriteFrogressForOrderSpreadSheet(int count) {
        if (lastCount == 25 || lastCount > 25) {

            if (count > 25) {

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

                if (lastCount == count + 1) {
                    pStatus = pStatus + (packetDivValue + packetModValue);
                } else {
                    Log.d("ifelse_pStatus", "lastPack" + pStatus);
                    packetCount++;
                    pStatus = pStatus + packetDivValue;

                }

                if (lastCount == 25) {
                    showProgressDialogForWrite();
                }

            } else {
                showProgressCountForSmallData();
            }

        }
    }

    private void showProgressCountForSmallData() {
        Log.d("else_onPreExecute", "onPreExecute");
        Log.d("else_onPreExepStatus", "" + pStatus);
        pStatus = pStatus + 1;
        if (pStatus == 1) {
            showProgressDialogForWrite();
        }
    }

    /**
     * For the order and product keys, the dialog closes only after the write whose lastCount
     * equals orderSize + 1, which is treated as the final one. Writes for the sales order key
     * never close it here.
     */
    @Override
    protected void onPostExecute(Integer output) {
        if (key.equals("OrderSpreadsheetId") || key.equals("OrderProductDetail")) {
            if (lastCount == orderSize + 1) {
                hideProgressDialogForwrite();

            }
        }
    }

}

/**
 * Writes rows into a user-defined export sheet. Its progress is a Double so that fractional steps
 * per item can be shown.
 */
private class MakeWriteTaskForUserDefined extends AsyncTask<Void, Double, Double> {
    private Sheets mServiceData = null;

    public MakeWriteTaskForUserDefined(GoogleAccountCredential mCredential) {
        HttpTransport transport = AndroidHttp.newCompatibleTransport();
        JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
        mServiceData = new Sheets.Builder(transport, jsonFactory, mCredential).setApplicationName(MainActivity.instance.getString(R.string.app_name)).build();
    }

    @Override
    protected Double doInBackground(Void... params) {
        try {
            return InsertDataIntoSpreadsheetForUserDefined();

        } catch (Exception e) {

            Log.d("Exception", "" + e);
            mError = e;
            GoogleErrorHandling();
            return null;

        }
    }

    /**
     * Only the key UserDefinedOrder has a target. It uses the id passed to
     * insertDataToSpreadSheetForUserDefined and retitles the sheet "Orders" plus the current drive
     * date. As in MakeWriteTask, one batch sets the title and applies a text format from row 2
     * down, and then the values are written with USER_ENTERED. Any other key returns 0.0 without
     * sending a request.
     */
    public Double InsertDataIntoSpreadsheetForUserDefined() throws IOException {
        String id = "";
        Type valueRangeType = new TypeToken<ValueRange>() {
        }.getType();

        Log.d("valueRangeType", "" + valueRangeType);
        Log.d("valueRange", "" + writeRange);
        Log.d("write", "" + writeValue);

        ValueRange valueRange = new Gson().fromJson(writeValue, valueRangeType);

        SpreadsheetProperties oldSpreadSheet = new SpreadsheetProperties();

        UpdateValuesResponse result = null;
        if (key.equals("UserDefinedOrder")) {

            id = spreadSheetID;
            FragmentHelper fragmentHelper = new FragmentHelper(MainActivity.instance);

            String orderFolder = fragmentHelper.getCurrentDateDrive();

            oldSpreadSheet.setTitle("Orders" + orderFolder);
        }


        if (!id.equals("")) {
            Spreadsheet spreadsheet = null;
            try {
                spreadsheet = mServiceData.spreadsheets().get(id).execute();
            } catch (IOException e) {
                e.printStackTrace();
            }
            spreadsheet.setProperties(oldSpreadSheet);

            UpdateSpreadsheetPropertiesRequest updateSpreadsheetPropertiesRequest = new UpdateSpreadsheetPropertiesRequest();
            updateSpreadsheetPropertiesRequest.setProperties(oldSpreadSheet);
            updateSpreadsheetPropertiesRequest.setFields("*");

            BatchUpdateSpreadsheetRequest batchUpdate = new BatchUpdateSpreadsheetRequest();


            Request request2 = new Request();
            request2.setUpdateSpreadsheetProperties(updateSpreadsheetPropertiesRequest);


            List<Request> requests = new ArrayList<Request>();
            int sheetId = spreadsheet.getSheets().get(0).getProperties().getSheetId();

            requests.add(new Request()
                    .setRepeatCell(new RepeatCellRequest()
                            .setCell(new CellData()
                                    .setUserEnteredFormat(new CellFormat()
                                            .setNumberFormat(new NumberFormat()
                                                    .setType("text"))))
                            .setRange(new GridRange()
                                    .setSheetId(sheetId)
                                    .setStartRowIndex(1)
                                    .setStartColumnIndex(0))
                            .setFields("userEnteredFormat.numberFormat")));

            // The title request is placed first so the batch applies it before the formatting
            // request.
            requests.add(0, request2);
            batchUpdate.setRequests(requests);

            mServiceData.spreadsheets().batchUpdate(id, batchUpdate).execute();


        }


        if (id == null || id.equals("")) {

            return 0.0;
        } else {
            try {
                result = mServiceData.spreadsheets().values().update(id, writeRange, valueRange).setValueInputOption("USER_ENTERED").execute();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Double updatedRow = Double.valueOf(result.getUpdatedRows());
            Log.d("updatedRow", "" + updatedRow);

            // Progress here is sized by the total number of order items from OrderViewModel plus
            // one, not by orderSize.
            int count = objOrderViewModel.getAllOrderItems().size();

            count++;

            Log.d("do_in_pStatus", "" + pStatusForUserDefined);
            Log.d("lastCount", "" + lastCount);
            Log.d("count+1", "" + count);

            putProgressForUserDefined(count);
            return updatedRow;
        }

    }

    /**
     * Above 25, the value set in onPreExecute is published once while lastCount is at most count.
     * Otherwise pStatusForUserDefined rises by 1 every 100 ms until it is no longer below 100,
     * keeping its fractional part.
     */
    private void putProgressForUserDefined(int count) {
        if (count > 25) {
            if (lastCount <= count) {
                try {
                    publishProgress(pStatusForUserDefined);
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } else {
            while (pStatusForUserDefined < 100) {
                try {
                    pStatusForUserDefined = pStatusForUserDefined + 1;
                    publishProgress(pStatusForUserDefined);
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onProgressUpdate(Double... values) {
        super.onProgressUpdate(values);
        // The bar takes an int, so the Double is rounded through a float. For example, 66.66 shows
        // as 67 on the bar and as 66.66% in the label.
        FragmentImportExport.objProgressBar.setProgress(Math.round(Float.parseFloat(String.valueOf(pStatusForUserDefined))));
        FragmentImportExport.tvProgressBarCircle.setText(pStatusForUserDefined + "%");
    }

    /**
     * Each write adds 100 / n rounded to two decimals, where n is the number of order items. The
     * write whose lastCount equals n sets exactly 100.0. Example with n = 3: 33.33, then 66.66,
     * then 100.0 on the third write. The dialog opens only on the write whose lastCount is 3.
     */
    @Override
    protected void onPreExecute() {

        Double orderValue = (double) (objOrderViewModel.getAllOrderItems()).size();
        Log.d("orderValue", " " + orderValue);

        Log.d("if_onPreExecutepStatus", "" + pStatusForUserDefined);
        Double value = 100.0 / (orderValue);
        Log.d("onPreExecute_valueUDd", "" + value);

        Double valuee = 100.0 / (orderValue);
        Log.d("onPreExecute_Double", "" + valuee);
        Double data = Math.round(value * 100) / 100.0;
        Log.d("data", "" + data);
        if (lastCount == orderValue) {
            pStatusForUserDefined = 100.0;
        } else {
            pStatusForUserDefined = Math.round((pStatusForUserDefined + data) * 100) / 100.0;

        }

        if (lastCount == 3) {
            showProgressDialogForWrite();
        }
    }

    /**
     * Advances the item and order indexes that came from the caller. While itemCounter + 1 is
     * below itemSize, the item index moves on. Otherwise the order index moves on and items
     * restart at 0. The dialog closes once orderCount equals orderSize. Example: itemSize 2,
     * itemCounter 1, orderCount 4 and orderSize 5 give orderCount 5, itemCounter 0, and the dialog
     * closes. The next insert call overwrites all these fields.
     */
    @Override
    protected void onPostExecute(Double aDouble) {
        if (key.equals("UserDefinedOrder")) {

            if (itemCounter + 1 < itemSize) {
                Log.d("itemCounter", "" + itemCounter);
                Log.d("itemSize", "" + itemSize);
                itemCounter++;
            } else if (orderCount < orderSize) {
                orderCount++;
                itemCounter = 0;
            }
            if (orderSize == orderCount) {
                Log.d("ORDR", "" + orderSize);
                Log.d("ORDERcOU", "" + orderCount);
                hideProgressDialogForwrite();
            }
        } else {
            hideProgressDialogForwrite();
        }
    }
}

/***********************
 * *** To fetch the revision list of the created spread sheet ***
 ******************************/

public RevisionList getRevisionId() throws ExecutionException, InterruptedException, JSONException, VolleyError {
    // Must follow a successful createSpreadSheet. It lists the Drive revisions of
    // spreadSheetInstances with the Drive credential and returns null after GoogleErrorHandling if
    // the request fails.
    return new getRevisionIdTask(MainActivity.driveCredential).execute().get();
}

/**
 * Fetches revision metadata through its own Drive client. It opens the creation dialog while it
 * works and closes it afterwards.
 */
private class getRevisionIdTask extends AsyncTask<Void, Void, RevisionList> {
    private Drive driveService = null;

    public getRevisionIdTask(GoogleAccountCredential credential) {

        HttpTransport transport = AndroidHttp.newCompatibleTransport();
        JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
        driveService = new com.google.api.services.drive.Drive.Builder(transport, jsonFactory, credential).setApplicationName(MainActivity.instance.getString(R.string.app_name)).build();
    }

    @Override
    protected RevisionList doInBackground(Void... voids) {
        try {
            return getSheetRevisionId();

        } catch (Exception e) {
            Log.d("Exception", "" + e);
            mError = e;
            GoogleErrorHandling();
            return null;

        }
    }

    /**
     * The spreadsheet id comes from the last create call, not from the configuration.
     */
    private RevisionList getSheetRevisionId() throws IOException {

        RevisionList revisionList = driveService.revisions().list(spreadSheetInstances.getSpreadsheetId()).execute();

        Log.d("revision", "" + revisionList);
        return revisionList;
    }

    @Override
    protected void onPreExecute() {
        showProgressDialog();
    }

    /**
     * Closing the dialog also resets pStatus to 0, so the publish step starts its progress from
     * zero.
     */
    @Override
    protected void onPostExecute(RevisionList revisionList) {
        hideProgressDialog();
    }

}


/**
 * revision should be one of the ids returned by getRevisionId. It is stored in revisionId for the
 * publish task to read.
 */
public Revision publishSpredSheet(String revision) throws ExecutionException, InterruptedException, JSONException, VolleyError {
    revisionId = revision;
    return new publishSpredSheetTask(MainActivity.driveCredential).execute().get();
}


/****************************
 * ** For published the sheet
 ***************************/

private class publishSpredSheetTask extends AsyncTask<Void, Integer, Revision> {
    /**
     * A separate Drive client, built from the Drive credential, is used for the publish step.
     */
    private Drive driveService = null;

    public publishSpredSheetTask(GoogleAccountCredential credential) {

        HttpTransport transport = AndroidHttp.newCompatibleTransport();
        JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
        driveService = new com.google.api.services.drive.Drive.Builder(transport, jsonFactory, credential).setApplicationName(MainActivity.instance.getString(R.string.app_name)).build();
    }

    @Override
    protected Revision doInBackground(Void... voids) {
        try {
            return publishSpredsheetInDrive();

        } catch (Exception e) {
            Log.d("Exception", "" + e);
            mError = e;
            GoogleErrorHandling();
            return null;

        }
    }

    /**
     * Fetches the revision, marks it as published with automatic republishing and with publishing
     * outside the domain, sets its published link from FragmentImportExport.orderPublishedLink,
     * and saves it. It then adds a reader permission of type anyone with link access, so anyone
     * who has the link can open the spreadsheet.
     */
    private Revision publishSpredsheetInDrive() throws IOException {
        Boolean publish = true;
        Revision revision = driveService.revisions().get(spreadSheetInstances.getSpreadsheetId(), revisionId).execute();
        revision.setPublished(publish);
        revision.setPublishedLink(FragmentImportExport.orderPublishedLink);
        revision.setPublishAuto(publish);
        revision.setPublishedOutsideDomain(publish);

        Revision revisionList = driveService.revisions().update(spreadSheetInstances.getSpreadsheetId(), revisionId, revision).execute();

        Permission permission = new Permission();
        permission.setValue("");
        permission.setType("anyone");
        permission.setRole("reader");
        permission.setWithLink(publish);

        driveService.permissions().insert(spreadSheetInstances.getSpreadsheetId(), permission).execute();

        Log.d("revisionList", "" + revisionList);

        DatabaseHandler databaseHandler = new DatabaseHandler(MainActivity.instance);

        int orderCount = orderSize;

        int count = orderCount + 1;

        Log.d("do_in_pStatus", "" + pStatus);
        Log.d("lastCount", "" + lastCount);
        Log.d("count+1", "" + count);

        putDataInPubLishSpreadSheetInDrive(count);

        return revisionList;
    }

    /**
     * count is orderSize + 1. Above 25, the current pStatus is published once while lastCount is
     * at most count. Otherwise pStatus climbs to 100 one percent every 100 ms before the revision
     * is returned.
     */
    private void putDataInPubLishSpreadSheetInDrive(int count) {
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
                    // Sleep for 100 milliseconds per step.
                    // Just to display the progress slowly
                    pStatus++;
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
        int count = orderSize;
        showProgressDialogForPublishSpreadSheet(count);
    }

    /**
     * Uses orderSize and the same packet split as the other tasks. Example: 100 orders gives 5
     * packets of 20 with no remainder. The creation dialog opens whenever lastCount is at most 25.
     */
    private void showProgressDialogForPublishSpreadSheet(int count) {
        if (count > 25) {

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

            if (lastCount == count + 1) {
                pStatus = pStatus + (packetDivValue + packetModValue);
            } else {
                Log.d("ifelse_pStatus", "lastPack" + pStatus);
                packetCount++;
                pStatus = pStatus + packetDivValue;

            }
            if (lastCount <= 25) {
                showProgressDialog();
            }
        } else {
            showProgressCountForSmallData();
        }


    }

    /**
     * The first call after a reset takes pStatus from 0 to 1 and opens the creation dialog.
     */
    private void showProgressCountForSmallData() {
        Log.d("else_onPreExecute", "onPreExecute");
        Log.d("else_onPreExepStatus", "" + pStatus);
        pStatus = pStatus + 1;
        if (pStatus == 1) {
            showProgressDialog();
        }
    }

    @Override
    protected void onPostExecute(Revision revision) {
        hideProgressDialog();

    }
}


/* ********************************
 ************ Progress Dialog bar.**
 ****************************************/


private void showProgressDialog() {

    // The dialog is shown from the UI thread through a new FragmentImportExport instance, using
    // the create_sheet_progress text.
    MainActivity.instance.runOnUiThread(new Runnable() {
        @Override
        public void run() {
            FragmentImportExport fragmentImportExport = new FragmentImportExport();
            fragmentImportExport.showProgressDialogCircle(MainActivity.instance.getString(R.string.create_sheet_progress));
        }
    });


}

/**
 * Dismisses the dialog and sets pStatus back to 0. This reset is what lets the small-count paths
 * open the dialog again the next time pStatus reaches 1.
 */
private void hideProgressDialog() {
    MainActivity.instance.runOnUiThread(new Runnable() {
        @Override
        public void run() {
            FragmentImportExport fragmentImportExport = new FragmentImportExport();
            fragmentImportExport.exportDialog.dismiss();
            pStatus = 0;
        }
    });
}


/* ********************************
 ************ Progress Dialog bar when write  *
 ****************************************/


private void showProgressDialogForWrite() {

    // Shows the same dialog with the create_sheet_write_progress text, which is used while rows
    // are being written.
    MainActivity.instance.runOnUiThread(new Runnable() {
        @Override
        public void run() {
            FragmentImportExport fragmentImportExport = new FragmentImportExport();
            fragmentImportExport.showProgressDialogCircle(MainActivity.instance.getString(R.string.create_sheet_write_progress));
        }
    });


}

/**
 * Uses the export wording when the current read came from "order_total_count" and the import
 * wording otherwise, including when actionOrder is still null.
 */
private void showProgressDialogForWriteImport() {

    MainActivity.instance.runOnUiThread(new Runnable() {
        @Override
        public void run() {
            FragmentImportExport fragmentImportExport = new FragmentImportExport();

            if (actionOrder != null && actionOrder.equals("order_total_count")) {
                fragmentImportExport.showProgressDialogCircle(MainActivity.instance.getString(R.string.create_sheet_write_progress));
            } else {
                fragmentImportExport.showProgressDialogCircle(MainActivity.instance.getString(R.string.import_sheet_write_progress));

            }

        }
    });


}

/**
 * Behaves the same as hideProgressDialog. pStatusForUserDefined keeps its value.
 */
private void hideProgressDialogForwrite() {
    MainActivity.instance.runOnUiThread(new Runnable() {
        @Override
        public void run() {
            FragmentImportExport fragmentImportExport = new FragmentImportExport();
            fragmentImportExport.exportDialog.dismiss();
            pStatus = 0;
        }
    });
}

/*****************************
 *********** Handling Credential  **
 *****************************************/

private void GoogleErrorHandling() {

    // Reports mError on the UI thread. Play Services availability errors show the Play Services
    // dialog with their status code. Recoverable auth errors start their consent intent with
    // request code 1001. Every other error shows the failed_msg toast.
    if (mError != null) {
        if (mError instanceof GooglePlayServicesAvailabilityIOException) {
            MainActivity.instance.runOnUiThread(new Runnable() {
                public void run() {
                    objGoogleAccountHelper.showGooglePlayServicesAvailabilityErrorDialog(((GooglePlayServicesAvailabilityIOException) mError).getConnectionStatusCode());
                }
            });
        } else if (mError instanceof UserRecoverableAuthIOException) {
            MainActivity.instance.runOnUiThread(new Runnable() {
                public void run() {
                    try {

                        MainActivity.instance.startActivityForResult(((UserRecoverableAuthIOException) mError).getIntent(), 1001);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            MainActivity.instance.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        Toast.makeText(MainActivity.instance,
                                MainActivity.instance.getString(R.string.failed_msg),
                                Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    } else {
        Log.d("mError", "" + mError.getMessage());
        MainActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    Toast.makeText(MainActivity.instance,
                            MainActivity.instance.getString(R.string.failed_msg),
                            Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}


/**
 * Applies the same dispatch to ReadTask failures held in mReadException. It checks for
 * UserRecoverableAuthException, the type getToken throws, rather than the IO wrapper that the
 * Sheets client throws.
 */
private void SpreadSheetErrorHandling() {
    if (mReadException != null) {
        if (mReadException instanceof GooglePlayServicesAvailabilityIOException) {
            MainActivity.instance.runOnUiThread(new Runnable() {
                public void run() {
                    objGoogleAccountHelper.showGooglePlayServicesAvailabilityErrorDialog(((GooglePlayServicesAvailabilityIOException) mReadException).getConnectionStatusCode());
                }
            });
        } else if (mReadException instanceof UserRecoverableAuthException) {
            MainActivity.instance.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        MainActivity.instance.startActivityForResult(((UserRecoverableAuthException) mReadException).getIntent(), 1001);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            MainActivity.instance.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        Toast.makeText(MainActivity.instance,
                                MainActivity.instance.getString(R.string.failed_msg),
                                Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    } else {
        Log.d("mError", "" + mReadException.getMessage());
        MainActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    Toast.makeText(MainActivity.instance,
                            MainActivity.instance.getString(R.string.failed_msg),
                            Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

/****************************************************************************************
 *** Upload order to woocommerce..............................................................****
 ****************************************************************/

public Pair<String, Integer> uploadWoocommerceOrdersDataFromApi(String postRequest, Integer orderId, String fragmentName, String shareText, String update, String key, int orderCount, ArrayList<Pair<String, Integer>> selectedOrderList, Integer orderAssociationId) throws ExecutionException, InterruptedException, JSONException, VolleyError {

    // Blocks until the upload finishes and returns the response body paired with the HTTP status.
    // After a network or client failure both are null. A null orderAssociationId creates an order
    // with POST, and otherwise the order with that id is updated with PUT.
    woocommerceUploadOrder wooCustomerTask = new woocommerceUploadOrder(postRequest, orderId, fragmentName, shareText, update, key, orderCount, selectedOrderList, orderAssociationId);
    return wooCustomerTask.execute().get();
}

/**
 * orderCount and selectedOrderList are used only to decide when to close the order-list dialog
 * after the last order.
 */
public class woocommerceUploadOrder extends AsyncTask<Void, String, Pair<String, Integer>> {

    String request, finalResponse;
    DatabaseHandler databaseHandler;
    ArrayList<SetGetStore> storeList = new ArrayList<>();
    Integer orderId;
    String fragmentName;
    String shareText;
    String update, key;
    int orderCountValue;
    ArrayList<Pair<String, Integer>> orderCountList;
    Integer orderAssociationId;

    public woocommerceUploadOrder(String postRequest, Integer orderId, String fragmentName, String shareText, String update, String key, int orderCount, ArrayList<Pair<String, Integer>> selectedOrderList, Integer orderAssociationId) {
        this.request = postRequest;
        this.orderId = orderId;
        this.fragmentName = fragmentName;
        this.shareText = shareText;
        this.update = update;
        this.key = key;
        this.orderCountValue = orderCount;
        this.orderCountList = selectedOrderList;
        this.orderAssociationId = orderAssociationId;
        databaseHandler = new DatabaseHandler(MainActivity.instance);

        Log.d("postRequest", "" + postRequest);
    }


    /**
     * fragmentName selects which screen's progressDialog is shown: the order detail screen for
     * "fragment_order_detail" (compared ignoring case), and the sales order list otherwise.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        MainActivity.instance.runOnUiThread(new Runnable() {
            public void run() {

                if (fragmentName.equalsIgnoreCase("fragment_order_detail")) {
                    FragmentOrderDetail objFragmentOrderDetail = new FragmentOrderDetail();
                    objFragmentOrderDetail.progressDialog.show();
                } else {
                    FragmentSalesOrderList objFragmentSalesOrderList = new FragmentSalesOrderList();
                    objFragmentSalesOrderList.progressDialog.show();
                }

            }
        });
    }


    /**
     * Signs in OAuth 1.0 style with query parameters. The base string is
     * METHOD&encoded-URL&encoded-parameters, with the parameters in alphabetical order (consumer
     * key, nonce, signature method, timestamp) as OAuth requires. The same parameters plus the
     * signature then go into the request query. A fresh UUID nonce and the current timestamp in
     * seconds make each request distinct.
     */
    @Override
    public Pair<String, Integer> doInBackground(Void... voids) {
        storeList = databaseHandler.getAllStoreData();
        String base_url = null;
        String baseSite, signature;
        // UUID text contains only hex digits and hyphens, which URL encoding leaves unchanged, so
        // the nonce is appended to the base string without encoding.
        String nonce = UUID.randomUUID().toString();
        String timestamp = new TimestampServiceImpl().getTimestampInSeconds();
        baseSite = databaseHandler.getActiveStore().getStoreUrl();
        Log.d("baseSite", "" + baseSite);

        try {
            if (orderAssociationId == null) {
                // Example: for store URL S, base_url is "POST&" followed by the encoded form of S
                // plus /wp-json/wc/v2/orders, in which ':' becomes %3A and '/' becomes %2F.
                base_url = "POST&" + URLEncoder.encode(baseSite + "/wp-json/wc/v2/orders", "UTF-8");
            } else {
                base_url = "PUT&" + URLEncoder.encode(baseSite + "/wp-json/wc/v2/orders/" + orderAssociationId, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String consumerKey = databaseHandler.getActiveStore().getConsumerKey();
        String consumerSecret = databaseHandler.getActiveStore().getConsumerSecretKey();

        String keyStringUrl;
        Log.d("nonce", "" + nonce);
        Log.d("timestamp", "" + timestamp);
        Log.d("consumerKey", "" + consumerKey);
        String secondString = null;
        try {
            // Encoding turns '=' into %3D and '&' into %26, so the parameter list becomes one
            // encoded component joined to base_url by the leading '&'. A parameter added here must
            // also be inserted at its sorted position in signitureUrl.
            secondString = "&" + URLEncoder.encode("oauth_consumer_key=" + consumerKey + "&oauth_nonce=", "UTF-8") + nonce + URLEncoder.encode("&oauth_signature_method=HMAC-SHA1&oauth_timestamp=", "UTF-8") + timestamp;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        keyStringUrl = base_url + secondString;
        Log.d("url", "" + keyStringUrl);
        try {
            // Any signing failure leaves signature null instead of stopping the request.
            signature = sha1(consumerSecret, keyStringUrl);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            signature = null;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            signature = null;
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            signature = null;
        }
        String newBaseUrlForSigniture, signitureUrl, finalUrl;
        // The request URL must use the same endpoint as the signed base string. If these branches
        // diverge from the earlier ones, the signature will not match.
        if (orderAssociationId == null) {
            newBaseUrlForSigniture = baseSite + "/wp-json/wc/v2/orders";
        } else {
            newBaseUrlForSigniture = baseSite + "/wp-json/wc/v2/orders/" + orderAssociationId;
        }

        // The query repeats the signed parameters and adds oauth_signature, which sha1 has already
        // URL-encoded.
        signitureUrl = "?oauth_consumer_key=" + consumerKey + "&oauth_nonce=" + nonce + "&oauth_signature_method=HMAC-SHA1&oauth_timestamp=" + timestamp + "&oauth_signature=" + signature;

        finalUrl = newBaseUrlForSigniture + signitureUrl;
        Log.d("finalUrl", "" + finalUrl);
        Log.d("signatureUrl", "" + signitureUrl);

        Pair myPair;
        JSONObject responseObj = new JSONObject();
        HttpResponse response;
        try {

            // Both branches send the JSON body as UTF-8 with Content-Type application/json and
            // keep the body and status. A non-2xx status comes back as a normal result rather than
            // an exception.
            HttpClient httpclient = new DefaultHttpClient();
            if (orderAssociationId != null) {
                HttpPut httpPut = new HttpPut(finalUrl);
                httpPut.setEntity(new StringEntity(request, "UTF-8"));
                httpPut.setHeader("Content-Type", "application/json");
                httpPut.setHeader("Accept-Encoding", "application/json");
                httpPut.setHeader("Accept-Language", "en-US");
                response = httpclient.execute(httpPut);

                finalResponse = EntityUtils.toString(response.getEntity());
                statusCode = response.getStatusLine().getStatusCode();
            } else {
                HttpPost httpPost = new HttpPost(finalUrl);

                httpPost.setEntity(new StringEntity(request, "UTF-8"));
                httpPost.setHeader("Content-Type", "application/json");
                httpPost.setHeader("Accept-Encoding", "application/json");
                httpPost.setHeader("Accept-Language", "en-US");
                response = httpclient.execute(httpPost);

                finalResponse = EntityUtils.toString(response.getEntity());
                statusCode = response.getStatusLine().getStatusCode();
            }

            Log.w("QueingSystem1233", finalResponse);

        } catch (final Exception e) {
            // statusCode is static, so it is cleared here to keep an earlier request's status from
            // being returned. The exception message is shown as a toast on the UI thread.
            statusCode = null;
            Log.d("exception", "" + e.getMessage());
            // Toasts must be shown on the UI thread
            MainActivity.instance.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(MainActivity.instance, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }

        // finalResponse stays null when the request threw before the body was read.
        myPair = new Pair<>(finalResponse, statusCode);

        return myPair;
    }

    /**
     * On the detail screen the dialog is hidden directly. For the list, it is hidden only when
     * orderCountValue is the last index of orderCountList, so a batch upload keeps it open until
     * its final order.
     */
    @Override
    protected void onPostExecute(Pair<String, Integer> result) {
        super.onPostExecute(result);
        if (fragmentName.equalsIgnoreCase("fragment_order_detail")) {
            FragmentOrderDetail objFragmentOrderDetail = new FragmentOrderDetail();
            objFragmentOrderDetail.progressDialog.hide();
        } else {
            if (orderCountValue == orderCountList.size() - 1) {
                MainActivity.instance.runOnUiThread(new Runnable() {
                    public void run() {
                        FragmentSalesOrderList objFragmentSalesOrderList = new FragmentSalesOrderList();
                        objFragmentSalesOrderList.progressDialog.hide();
                    }
                });
            }
        }
    }
}

/**
 * Returns the URL-encoded Base64 HMAC-SHA1 of keyString, produced by scribejava's
 * HMACSha1SignatureService with the consumer secret and an empty token secret. URL encoding is
 * needed because Base64 output can contain '+', '/' and '='; for example, '+' becomes %2B.
 */
public String sha1(String ConsumerSecretKey, String keyString) throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException {

    String sha1 = "";
    Mac mac = Mac.getInstance("HMAC-SHA1");
    byte[] key = ConsumerSecretKey.getBytes("UTF-8");

    SecretKey secretKey = new SecretKeySpec(key, "HMAC-SHA256");
    mac.init(secretKey);

    byte[] hmacData = mac.doFinal(keyString.getBytes("UTF-8"));

    sha1 = Base64.encodeToString(hmacData, Base64.DEFAULT);

    sha1 = sha1.trim();

    // With an empty token secret, the signing key is the encoded consumer secret followed by '&',
    // which is the OAuth 1.0 form for requests without a token.
    String signature = new HMACSha1SignatureService().getSignature(keyString, ConsumerSecretKey, "");
    Log.d("SignatureAfter ENCODING", signature);
    Log.d("encodedString", "" + signature);

    String encodedSigniture = URLEncoder.encode(signature, "UTF-8");

    Log.d("encodedSigniture ", encodedSigniture);
    return encodedSigniture;
}

/**
 * Returns a fixed list of tax classes parsed from a constant JSON string rather than fetched from
 * the store. A parse failure leaves the empty array.
 */
public JSONArray getAllTaxClass() {
    JSONArray responseArray = new JSONArray();
    try {
        String response = "[{\"slug\":\"standard\",\"name\":\"Standard rate\",\"_links\":{\"collection\":[{\"href\":\"http://203.0.113.10/shop/wp-json/wc/v2/taxes/classes\"}]}},{\"slug\":\"reduced-rate\",\"name\":\"Reduced rate\",\"_links\":{\"collection\":[{\"href\":\"http://203.0.113.10/shop/wp-json/wc/v2/taxes/classes\"}]}},{\"slug\":\"zero-rate\",\"name\":\"Zero rate\",\"_links\":{\"collection\":[{\"href\":\"http://203.0.113.10/shop/wp-json/wc/v2/taxes/classes\"}]}},{\"slug\":\"12\",\"name\":\"12%\",\"_links\":{\"collection\":[{\"href\":\"http://203.0.113.10/shop/wp-json/wc/v2/taxes/classes\"}]}}]";
        responseArray = new JSONArray(response);
    } catch (JSONException je) {
        je.printStackTrace();
    }
    return responseArray;
}

/**
 * Returns fixed tax-rate entries parsed from a constant string. Each entry carries an id, rate,
 * name, priority and class. A parse failure leaves the empty array.
 */
public JSONArray getAllTaxRate() {
    JSONArray responseArray = new JSONArray();
    try {
        String response = "[{\"id\":20,\"country\":\"\",\"state\":\"KA\",\"postcode\":\"\",\"city\":\"\",\"rate\":\"2.5000\",\"name\":\"CGST\",\"priority\":1,\"compound\":!1,\"shipping\":!1,\"order\":0,\"class\":\"standard\",\"_links\":{\"self\":[{\"href\":\"http://203.0.113.10/shop/wp-json/wc/v2/taxes/20\"}],\"collection\":[{\"href\":\"http://203.0.113.10/shop/wp-json/wc/v2/taxes\"}]}},{\"id\":21,\"country\":\"\",\"state\":\"KA\",\"postcode\":\"\",\"city\":\"\",\"rate\":\"2.5000\",\"name\":\"SGST\",\"priority\":2,\"compound\":!1,\"shipping\":!1,\"order\":0,\"class\":\"standard\",\"_links\":{\"self\":[{\"href\":\"http://203.0.113.10/shop/wp-json/wc/v2/taxes/21\"}],\"collection\":[{\"href\":\"http://203.0.113.10/shop/wp-json/wc/v2/taxes\"}]}},{\"id\":23,\"country\":\"\",\"state\":\"\",\"postcode\":\"\",\"city\":\"\",\"rate\":\"5.0000\",\"name\":\"IGST\",\"priority\":4,\"compound\":!1,\"shipping\":!1,\"order\":2,\"class\":\"standard\",\"_links\":{\"self\":[{\"href\":\"http://203.0.113.10/shop/wp-json/wc/v2/taxes/23\"}],\"collection\":[{\"href\":\"http://203.0.113.10/shop/wp-json/wc/v2/taxes\"}]}},{\"id\":24,\"country\":\"\",\"state\":\"\",\"postcode\":\"\",\"city\":\"\",\"rate\":\"0.0000\",\"name\":\"Nora\",\"priority\":4,\"compound\":!1,\"shipping\":!0,\"order\":3,\"class\":\"standard\",\"_links\":{\"self\":[{\"href\":\"http://203.0.113.10/shop/wp-json/wc/v2/taxes/24\"}],\"collection\":[{\"href\":\"http://203.0.113.10/shop/wp-json/wc/v2/taxes\"}]}},{\"id\":25,\"country\":\"\",\"state\":\"\",\"postcode\":\"\",\"city\":\"\",\"rate\":\"0.0000\",\"name\":\"Toby\",\"priority\":2,\"compound\":!1,\"shipping\":!0,\"order\":4,\"class\":\"standard\",\"_links\":{\"self\":[{\"href\":\"http://203.0.113.10/shop/wp-json/wc/v2/taxes/25\"}],\"collection\":[{\"href\":\"http://203.0.113.10/shop/wp-json/wc/v2/taxes\"}]}}]";
        responseArray = new JSONArray(response);
    } catch (JSONException je) {
        je.printStackTrace();
    }
    return responseArray;
}

}
