package com.elveren.sales_assistant.Core.Catalog.Product.DataModel.FromAPI;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import androidx.core.util.Pair;
import com.github.scribejava.core.services.HMACSha1SignatureService;
import com.github.scribejava.core.services.TimestampServiceImpl;
import com.loopj.android.http.HttpGet;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ProductWocommerce;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetStore;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.auth.UsernamePasswordCredentials;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.impl.auth.BasicScheme;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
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
import com.elveren.sales_assistant.Core.Import_Export.View.Fragment.FragmentImportExport;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.R;
import java.lang.reflect.Type;
import java.util.List;
import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.services.sheets.v4.model.ExtendedValue;
import com.google.api.services.sheets.v4.model.GridData;
import com.google.api.services.sheets.v4.model.GridProperties;
import com.google.api.services.sheets.v4.model.RowData;
import com.google.api.services.sheets.v4.model.Sheet;
import com.google.api.services.sheets.v4.model.SheetProperties;
import com.elveren.sales_assistant.Core.Commission.ViewModel.CommissionViewModel;
import com.elveren.sales_assistant.Core.Util.GoogleAccountHelper;
import java.util.Locale;
import org.json.JSONException;
import com.google.api.services.drive.model.Permission;
import com.google.api.services.drive.model.Revision;
import com.google.api.services.drive.model.RevisionList;
import java.io.FileNotFoundException;
import android.app.ProgressDialog;
import android.net.Uri;
import com.android.volley.VolleyError;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.google.android.gms.auth.UserRecoverableAuthException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutionException;

/**
 * One instance carries the per-call write state (writeRange, writeValue, lastCount, revisionId)
 * that the inner tasks read, while pStatus, packetCount, mLastError, mReadException and
 * productSpreadSheetInstances are static and shared by every instance and task.
 */
public class GetProductSpreadSheetFromCloud {

    /**
     * Total product count from the X-WP-Total header of the latest download; set to 0 when the
     * reply has no headers or lacks that header, and left at the previous value if the request
     * fails before the headers are read.
     */
    public Integer productsCount;
    /**
     * Page count from the X-WP-TotalPages header of the latest download, following the same rules
     * as productsCount; with 100 products per page, 250 products report 3 pages.
     */
    public Integer pageCount = 0;
    private DatabaseHandler mDatabaseHandler;
    /**
     * Holds the WooCommerce wait dialog; showProgressDialogForWoocommerce replaces it with a new
     * dialog on the main thread, and hideProgressDialogForWoocommerce dismisses whichever dialog
     * it holds.
     */
    ProgressDialog progressDialog;

    /**
     * Every dependency is built from MainActivity.instance, so that activity must already exist.
     * The configuration is read from the database once, at this point, and the tasks use this
     * snapshot for every spreadsheet id they need.
     */
    public GetProductSpreadSheetFromCloud() {
        configurationData = new FragmentHelper(MainActivity.instance).getConfigDataFromDB();
        mDatabaseHandler = new DatabaseHandler(MainActivity.instance);
        objProductViewModel = new ProductViewModel(MainActivity.instance);
        objCommissionViewModel = new CommissionViewModel(MainActivity.instance);
    }

    /**
     * Builds the OAuth 1.0 oauth_signature value for a signature base string. The consumer secret
     * is the signing key, and the result is URL-encoded so it can be dropped straight into a query
     * string.
     */
    public String sha1(String ConsumerSecretKey, String baseURL)
            throws java.io.UnsupportedEncodingException,
            NoSuchAlgorithmException, InvalidKeyException {

        Mac mac = Mac.getInstance("HMAC-SHA1");

        byte[] secretByte = ConsumerSecretKey.getBytes("UTF-8");

        SecretKey secret = new SecretKeySpec(secretByte, "HMAC-SHA1");

        mac.init(secret);


        // scribejava's HMACSha1SignatureService computes the HMAC-SHA1 digest of the base string
        // and returns it as Base64, which is the form OAuth 1.0 expects before transport encoding.
        HMACSha1SignatureService service = new HMACSha1SignatureService();
        String signatureFromFunction = service.getSignature(baseURL, ConsumerSecretKey, "");

        Log.d("SignatureAfter ENCODING", signatureFromFunction);

        String encodedString = signatureFromFunction;
        Log.d("encodedString", "" + encodedString);
        // Base64 output can contain '+', '/' and '=', which a query string would read as a space
        // or as separators; encoding turns them into %2B, %2F and %3D, so a signature ending in
        // "=" is sent as "%3D".
        String encodedSigniture = URLEncoder.encode(encodedString, "UTF-8");

        Log.d("encodedSigniture ", encodedSigniture);
        return encodedSigniture;
    }

    /**
     * Blocks until the POST finishes. It returns the reply body paired with the HTTP status code,
     * or (null, 0) when the request threw before a reply arrived, because both pair values start
     * as the task's default field values.
     */
    public Pair<String, Integer> uploadWoocommerceProductDataToApi(String request, Integer productId, String key) throws ExecutionException, InterruptedException, JSONException, VolleyError {
        return new WooCommerceUploadProduct(request, productId, key).execute().get();
    }

    /**
     * Creates one product on the active store by POSTing the JSON in request to the v3 products
     * endpoint, with the OAuth 1.0 parameters carried in the query string.
     */
    public class WooCommerceUploadProduct extends AsyncTask<Void, String, Pair<String, Integer>> {

        String request;
        Integer mProductId;
        String key;
        /**
         * Stays 0 and finalResponse stays null when client.execute or reading the body throws,
         * which is how a caller can tell a transport failure from an HTTP error reply.
         */
        int statusCode;
        DatabaseHandler databaseHandler;
        String finalResponse;

        public WooCommerceUploadProduct(String postRequest, Integer productId, String key) {
            super();
            request = postRequest;
            mProductId = productId;
            this.key = key;
            // A handler of its own is opened here, and doInBackground reads the active store's
            // URL, key and secret through it.
            databaseHandler = new DatabaseHandler(MainActivity.instance);
            Log.d("postRequest", "" + postRequest);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Shows the "please wait" dialog; onPostExecute hides it again, so every upload has
            // one show and one hide.
            showProgressDialogForWoocommerce();
        }

        @Override
        public Pair<String, Integer> doInBackground(Void... voids) {
            String baseUrl = null;

            // OAuth 1.0 needs a fresh nonce and a timestamp in seconds for each request; a random
            // UUID contains only hex digits and '-', so it passes URL encoding unchanged.
            String nonce = UUID.randomUUID().toString();

            String timestamp = new TimestampServiceImpl().getTimestampInSeconds();

            String baseSite = databaseHandler.getActiveStore().getStoreUrl();
            Log.d("baseSite", "" + baseSite);

            try {

                // The signature base string starts with the HTTP method, '&', and the
                // percent-encoded endpoint URL; every ':' and '/' of the store URL becomes %3A and
                // %2F. The trailing slash must match the request URL, because the server
                // re-encodes the path it actually receives.
                baseUrl = "POST&" + URLEncoder.encode(baseSite + "/wp-json/wc/v3/products/", "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String consumerKey = databaseHandler.getActiveStore().getConsumerKey();
            String consumerSecret = databaseHandler.getActiveStore().getConsumerSecretKey();
            Log.d("nonce", "" + nonce);
            Log.d("timestamp", "" + timestamp);
            Log.d("consumerKey", "" + consumerKey);
            String url2 = null;

            // OAuth 1.0 signature base string parameters, URL-encoded
            try {
                // The parameters are listed in alphabetical order, as OAuth 1.0 requires, and
                // encoded as one block, so each inner '=' becomes %3D and each '&' %26. The nonce
                // and timestamp are appended outside encode() because encoding would leave their
                // characters unchanged anyway.
                url2 = "&" + URLEncoder.encode("oauth_consumer_key=" + consumerKey
                        + "&oauth_nonce=", "UTF-8") + nonce + URLEncoder.encode("&oauth_signature_method=HMAC-SHA1&oauth_timestamp=", "UTF-8") + timestamp;

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // With the pieces joined the result reads METHOD&URL&PARAMS, for example POST&<encoded
            // url>&oauth_consumer_key%3D...%26oauth_timestamp%3D1700000000, which is the text the
            // server rebuilds and signs to compare.
            String url = baseUrl + url2;
            Log.d("url", "" + url);
            String signature = null;
            try {
                // If the signing step throws, the signature stays null, and the request is still
                // sent with the text "null" as its signature.
                signature = sha1(consumerSecret, url);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            }

            String baseUrlForSigniture = baseSite + "/wp-json/wc/v3/products/";

            // The query order here differs from the base string, which works because OAuth 1.0
            // sorts the parameters again when it rebuilds the base string on the server side.
            String urlForSigniture = "?oauth_consumer_key=" + consumerKey + "&oauth_signature_method=HMAC-SHA1&oauth_timestamp=" + timestamp + "&oauth_nonce=" + nonce + "&oauth_signature=" + signature;

            String finalUrl = baseUrlForSigniture + urlForSigniture;

            Log.d("finalUrl", "" + finalUrl);
            Log.d("signatureUrl", "" + urlForSigniture);
            try {

                // A new client is built for every upload; the product JSON becomes the UTF-8 body,
                // and the Content-Type header tells WooCommerce to parse it as JSON.
                HttpClient client = new DefaultHttpClient();
                HttpPost post = new HttpPost(finalUrl);
                post.setEntity(new StringEntity(request, "UTF-8"));
                post.setHeader("Content-Type", "application/json");
                post.setHeader("Accept-Encoding", "application/json");
                post.setHeader("Accept-Language", "en-US");
                HttpResponse response = client.execute(post);

                // The body is read in full before the status code is taken; an error reply from
                // the store still yields its body here, with its 4xx or 5xx code in statusCode.
                finalResponse = EntityUtils.toString(response.getEntity());

                statusCode = response.getStatusLine().getStatusCode();

                Log.w("QueingSystem123", finalResponse);

            } catch (final Exception ex) {
                Log.d("exception123", "" + ex.getMessage());
                MainActivity.instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.instance, ex.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

            }
            return new Pair<>(finalResponse, statusCode);
        }

        @Override
        protected void onPostExecute(Pair<String, Integer> s) {
            super.onPostExecute(s);
            // Runs on the main thread after doInBackground and closes the dialog opened in
            // onPreExecute.
            hideProgressDialogForWoocommerce();

        }


    }

    /**
     * Fetches one page of up to 100 products in date order. The page number goes into both the
     * signed base string and the query, and the key "getAllProducts" limits the wait dialog to the
     * first page. The call blocks until the page has downloaded.
     */
    public ProductWocommerce getWoocommerceProductsDataFromApi(int page, String key, String filter, String categoryName, int pageWiseCount, String pageName) throws ExecutionException, InterruptedException, JSONException, VolleyError {
        woocommerceProductsDownload objProductsDownload = new woocommerceProductsDownload();
        objProductsDownload.setPageNo(page);
        objProductsDownload.setKey(key);
        objProductsDownload.setFilter(filter);
        objProductsDownload.setCategoryName(categoryName);
        objProductsDownload.setPageWiseCount(pageWiseCount);
        objProductsDownload.setPageName(pageName);
        return objProductsDownload.execute().get();
    }

    /**
     * Downloads one page of the active store's products with a signed GET and returns the body,
     * the status code and the header totals wrapped in a ProductWocommerce.
     */
    public class woocommerceProductsDownload extends AsyncTask<Object, Object, ProductWocommerce> {
        /**
         * Kept as a field so the finally block can close it whether the read completes or throws.
         */
        BufferedReader bufferedReader = null;
        ArrayList<SetGetStore> storeList = new ArrayList<>();
        String secondString;
        String jsonResponse;
        String key;
        String signitureUrl;
        Integer statusCode;
        Boolean isFromCategory;
        String categoryName;
        String pageName;
        private int wooProductId;
        private int pageWiseCount;
        String filter;
        private int pageNo;

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public void setKey(String key) {
            this.key = key;
        }


        public void setFilter(String filter) {
            this.filter = filter;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setPageName(String pageName) {
            this.pageName = pageName;
        }

        public void setPageWiseCount(int pageWiseCount) {
            this.pageWiseCount = pageWiseCount;
        }

        @Override
        protected void onPreExecute() {

            // when paging through all products, only the first page shows the dialog
            if (key.equals("getAllProducts")) {
                if (pageNo == 1) {
                    showProgressDialogForWoocommerce();
                }
            } else {
                showProgressDialogForWoocommerce();
            }
            super.onPreExecute();
        }

        @Override
        public ProductWocommerce doInBackground(Object... strings) {
            StringBuffer stringBuffer = new StringBuffer("");
            // The database handler here is the outer instance's, created in the constructor,
            // unlike the upload task, which opens its own.
            storeList = mDatabaseHandler.getAllStoreData();

            String nonce = UUID.randomUUID().toString();

            String timestamp = new TimestampServiceImpl().getTimestampInSeconds();
            String baseSite = mDatabaseHandler.getActiveStore().getStoreUrl();
            Log.d("baseSite", "" + baseSite);
            try {
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet();

                // This base URL has no trailing slash, so it must stay identical to
                // baseUrlForSigniture below; any difference in path makes the server compute a
                // different signature and reject the request.
                String baseUrl = "GET&" + URLEncoder.encode(baseSite + "/wp-json/wc/v3/products", "UTF-8");
                String consumerKey = mDatabaseHandler.getActiveStore().getConsumerKey();
                String consumerSecret = mDatabaseHandler.getActiveStore().getConsumerSecretKey();

                // OAuth 1.0 signature base string parameters, URL-encoded in sorted order
                secondString = "&" + URLEncoder.encode("oauth_consumer_key=" + consumerKey
                        + "&oauth_nonce=", "UTF-8") + nonce + URLEncoder.encode("&oauth_signature_method=HMAC-SHA1&oauth_timestamp=", "UTF-8") + timestamp + URLEncoder.encode("&order=asc", "UTF-8") + URLEncoder.encode("&order_by=date", "UTF-8") + URLEncoder.encode("&page=" + pageNo + "", "UTF-8") + URLEncoder.encode("&per_page=100", "UTF-8");

                String url = baseUrl + secondString;
                Log.d("url", "" + url);
                String signature = sha1(consumerSecret, url);

                String baseUrlForSigniture = baseSite + "/wp-json/wc/v3/products";

                // Every non-OAuth parameter in this query (order, order_by, per_page, page) also
                // appears in the signed base string above. Adding or changing a query parameter
                // without changing it there breaks the signature.
                signitureUrl = "?oauth_consumer_key=" + consumerKey + "&oauth_nonce=" + nonce + "&oauth_signature_method=HMAC-SHA1&oauth_timestamp=" + timestamp + "&oauth_signature=" + signature + "&order=asc&order_by=date" + "&per_page=100&page=" + pageNo;

                String finalUrl = baseUrlForSigniture + signitureUrl;

                Log.d("finalUrl", "" + finalUrl);
                Log.d("signatureUrl", "" + signitureUrl);

                // A store URL that is not a valid URI throws here, and the catch block below
                // reports it as a toast.
                URI tokenUrl = new URI(finalUrl);
                Log.d("tokenUrl", "" + tokenUrl);
                get.setURI(tokenUrl);

                // Over HTTPS, Basic credentials with the same key and secret are sent alongside
                // the OAuth query parameters.
                if ("https".equalsIgnoreCase(tokenUrl.getScheme())) {
                    get.addHeader(BasicScheme.authenticate(
                            new UsernamePasswordCredentials(consumerKey, consumerSecret),
                            "UTF-8", false));
                }

                HttpResponse httpResponse = client.execute(get);
                InputStream inputStream = null;

                inputStream = httpResponse.getEntity().getContent();

                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                // The first line is read before the status and headers are looked at; the loop
                // further down starts from this line, so no body text is lost.
                String line = bufferedReader.readLine();
                statusCode = (httpResponse.getStatusLine().getStatusCode());
                Header[] getResponseheaders = httpResponse.getAllHeaders();
                Log.d("GetResponseheaders", "" + getResponseheaders);

                // Header names are stored exactly as the server sent them, and a later header with
                // the same name overwrites an earlier one, so the X-WP-Total lookups below are
                // case-sensitive.
                HashMap<String, String> result = new HashMap<>(getResponseheaders.length);

                for (Header header : getResponseheaders) {

                    Log.d("header", "" + header);

                    result.put(header.getName(), header.getValue());

                    Log.d("headeerresult", "" + result);
                }

                // A reply with no headers, or without X-WP-Total, sets both counts to 0. Otherwise
                // both headers are parsed as integers; for example, 250 products at 100 per page
                // give 250 and 3.
                if (result.size() == 0) {

                    productsCount = 0;
                    pageCount = 0;
                } else if (result.get("X-WP-Total") != null) {
                    productsCount = Integer.valueOf(result.get("X-WP-Total"));
                    pageCount = Integer.valueOf(result.get("X-WP-TotalPages"));
                } else {
                    productsCount = 0;
                    pageCount = 0;
                }

                // A newline is added after each line, so the text keeps its line breaks and ends
                // with one extra newline.
                while (line != null) {
                    stringBuffer.append(line);
                    stringBuffer.append("\n");

                    line = bufferedReader.readLine();

                    Log.d("httpResponse", "" + httpResponse);
                    Log.d("readLine", "" + line);
                    Log.d("bufferedReader", "" + bufferedReader);

                }
            } catch (final Exception ex) {
                ex.printStackTrace();
                Log.d("ErrorMessage", "" + ex.getMessage());
                MainActivity.instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.instance, ex.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            jsonResponse = stringBuffer.toString();

            // The counts passed in are the outer fields, so a failed request returns the counts
            // left by the previous successful download.
            return new ProductWocommerce(jsonResponse, statusCode, productsCount, productsCount);

        }

        @Override
        protected void onPostExecute(ProductWocommerce productWocommerce) {
            // Mirrors onPreExecute, so a full download hides the dialog only after page 1, and the
            // remaining pages run without one.
            if (key.equals("getAllProducts")) {
                if (pageNo == 1) {
                    hideProgressDialogForWoocommerce();
                }
            } else {
                hideProgressDialogForWoocommerce();
            }

            super.onPostExecute(productWocommerce);
        }
    }



    /**
     * Failure recorded by the write tasks and the Drive tasks just before GoogleErrorHandling
     * reads it on the main thread.
     */
    private Exception mError = null;
    /**
     * Packet marker passed to the latest insert call. The tasks compare it with 25 to decide
     * whether to open the dialog, and with the item count plus one to detect the final packet.
     */
    private int lastCount;
    private SetGetConfig configurationData = null;
    public static int packetCount = 1;
    /**
     * Progress percentage shared by every task and instance. onPreExecute or doInBackground raise
     * it, onProgressUpdate draws it, and hideProgressDialog sets it back to 0.
     */
    public static int pStatus = 0;
    //Range and JSON values to write into the spreadsheet
    private String writeRange;
    /**
     * JSON of a Sheets ValueRange, which the write tasks turn into the request body with Gson.
     */
    private String writeValue;
    private ProductViewModel objProductViewModel;

    /**
     * The three shared fields must be set before the task starts, because doInBackground reads
     * them on another thread. The call blocks and returns the number of updated rows, 0 when no
     * product spreadsheet is configured, or null after an error.
     */
    public Integer insertDataToSpreadSheet(String write, String updateRange, int lastCount) throws ExecutionException, InterruptedException, JSONException, VolleyError {
        writeRange = updateRange;
        writeValue = write;
        this.lastCount = lastCount;
        return new MakeWriteTask(MainActivity.mCredential).execute().get();
    }

    /*Writes product rows into the product spreadsheet*/
    private class MakeWriteTask extends AsyncTask<Void, Integer, Integer> {
        /**
         * Each task builds its own Sheets client from the credential it was given in the
         * constructor.
         */
        private com.google.api.services.sheets.v4.Sheets mService = null;

        public MakeWriteTask(GoogleAccountCredential credential) {
            HttpTransport transport = AndroidHttp.newCompatibleTransport();
            JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
            // The Android-compatible transport and Jackson factory are the ones the Google API
            // client uses on Android; the application name is sent with every request.
            mService = new com.google.api.services.sheets.v4.Sheets.Builder(transport, jsonFactory, credential).setApplicationName(MainActivity.instance.getString(R.string.app_name)).build();
        }

        /*This method executes before the write operation is in progress i.e background service*/
        @Override
        protected void onPreExecute() {

            // Up to 25 products counts as one packet, and only that case uses the simple one-step
            // progress; above 25 the percentage is split across packets.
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
            // pStatus becomes 1 only on the first call after a reset, so the dialog opens once per
            // run; for example, three small writes in a row move pStatus to 1, 2 and 3, and only
            // the first shows the dialog.
            pStatus = pStatus + 1;
            if (pStatus == 1) {
                showProgressDialogForWrite();
            }
        }

        private void getPstatusForLargeProductData(int countProductSize) {
            Log.d("if_onPreExecutepStatus", "" + pStatus);
            // count / 25 is integer division, so 60 products give 2; Math.round receives an int
            // that is already truncated and returns it as it is.
            int value = Math.round(countProductSize / 25);
            Log.d("onPreExecute_value", "" + value);
            int modulousValueee = countProductSize % 25;
            Log.d("modulousValueee", "" + modulousValueee);
            int newMod = 0;
            // For a non-negative count the remainder of % 25 lies between 0 and 24, so this branch
            // sets newMod to value + 1; for 60 products that is 3 packets.
            if (modulousValueee < 25) {
                newMod = value + 1;
                Log.d("newMod", "" + newMod);
            }
            // Each packet's share of 100 percent, and what is left over: for 3 packets, 100 / 3 =
            // 33 and 100 % 3 = 1.
            int packetDivValue = Math.round(100 / newMod);
            Log.d("packetDivValue", "" + packetDivValue);
            int packetModValue = 100 % newMod;
            Log.d("packetModValue", "" + packetModValue);
            putProgressStatus(countProductSize, packetDivValue, packetModValue);
            // Only the call whose lastCount is exactly 25 opens the dialog, so later packets draw
            // on the dialog that is already showing.
            if (lastCount == 25) {
                showProgressDialogForWrite();
            }
        }

        /**
         * The final packet, recognised by lastCount equal to count + 1, adds its share plus the
         * remainder, so the shares sum to 100; for 60 products, calls with lastCount 25, 50 and 61
         * add 33, 33 and 34.
         */
        private void putProgressStatus(int countProductSize, int packetDivValue, int packetModValue) {
            int finalPacketMark = countProductSize +1;
            if (lastCount == finalPacketMark) {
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
                // Any exception, including auth and Play services errors from the client, is
                // stored in mError and shown through GoogleErrorHandling, and the task then
                // returns null instead of a row count.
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

            // When a product spreadsheet id is configured, the title is set and data columns A to
            // R are forced to text before any values are written.
            String spreadsheetID = configurationData.getProductSpreadsheetId();
            if (!spreadsheetID.equals("")) {
                requestbody.setTitle("salesAssistProduct");
                // The spreadsheet is fetched only to learn the id of its first sheet, which the
                // repeat-cell range needs; sheet ids are not positions, so they cannot be assumed.
                Spreadsheet response = mService.spreadsheets().get(spreadsheetID).execute();
                response.setProperties(requestbody);
                int sheetId = response.getSheets().get(0).getProperties().getSheetId();
                UpdateSpreadsheetPropertiesRequest ssPropertiesRequest = new UpdateSpreadsheetPropertiesRequest();
                ssPropertiesRequest.setProperties(requestbody);
                // The field mask "*" makes the API take every spreadsheet property from
                // requestbody, in which only the title is set.
                ssPropertiesRequest.setFields("*");

                BatchUpdateSpreadsheetRequest batchUpdateRequest = new BatchUpdateSpreadsheetRequest();
                Request updateSpreadsheetPropertiesRequest = new Request();
                updateSpreadsheetPropertiesRequest.setUpdateSpreadsheetProperties(ssPropertiesRequest);

                List<Request> requests = new ArrayList<>();
                // Grid ranges are zero-based and end-exclusive. Start row 1 with no end row and
                // columns 0 to 18 cover every row below the header and columns A to R of the first
                // sheet, leaving the header row unformatted. Text format keeps USER_ENTERED values
                // from being turned into numbers or dates.
                requests.add(new Request().setRepeatCell(new RepeatCellRequest().setCell(new CellData()
                        .setUserEnteredFormat(new CellFormat().setNumberFormat(new NumberFormat().setType("text")))).setRange(new GridRange().setSheetId(sheetId)
                        .setStartRowIndex(1).setStartColumnIndex(0).setEndColumnIndex(18))
                        .setFields("userEnteredFormat.numberFormat")));

                // Inserting at index 0 puts the title update before the format request. The Sheets
                // API applies a batch in order and rejects the whole batch if any request is
                // invalid.
                requests.add(0, updateSpreadsheetPropertiesRequest);

                batchUpdateRequest.setRequests(requests);

                mService.spreadsheets().batchUpdate(spreadsheetID, batchUpdateRequest).execute();
            }

            Type typeForObject = new TypeToken<ValueRange>() {
            }.getType();

            Log.d("aa_valueRangeType", "" + typeForObject);
            Log.d("aa_valueRange", "" + writeRange);
            Log.d("aa_write", "" + writeValue);
            // Gson maps the JSON keys range, majorDimension and values onto the ValueRange fields
            // of the same names, so writeValue must use those names; unknown keys are ignored.
            ValueRange valueRange = new Gson().fromJson(writeValue, typeForObject);
            String spreadsheetID1 = configurationData.getProductSpreadsheetId();
            Log.d("aa_Id", "" + spreadsheetID1);
            if (!spreadsheetID1.equals("")) {
                // Writes the values into the spreadsheet
                UpdateValuesResponse result = mService.spreadsheets().values().update(spreadsheetID1, writeRange, valueRange).setValueInputOption("USER_ENTERED").execute();
                // Number of rows the API reports as changed, which becomes the task's result.
                int updatedRow = result.getUpdatedRows();
                Log.d("aa_updatedRow", "" + updatedRow);
                putPstatusForInsertDataIntoSheet();
                return updatedRow;
            } else {
                // Without a configured spreadsheet no request is sent, and the progress is left as
                // it was.
                return 0;
            }
        }

        /**
         * With more than 25 products the progress already set in onPreExecute is drawn once,
         * followed by a 100 ms pause. Otherwise pStatus climbs in steps of 1 to 100 with a 100 ms
         * pause per step; from 1 that is 99 steps, about 10 seconds.
         */
        private void putPstatusForInsertDataIntoSheet() {
            int countProductSize = objProductViewModel.getAllProductsSize();
            int count = countProductSize + 1;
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

            /*Checks the last run packet is get run or not. once done the progress circle is made hide*/

            int countProductSize = objProductViewModel.getAllProductsSize();
            // The dialog closes only after the final packet, marked by lastCount equal to the
            // product count plus one; for 60 products that is lastCount 61.
            int count = countProductSize + 1;

            Log.d("count+1log", "" + count);
            if (lastCount == count) {
                hideProgressDialogForwrite();
            }
        }
    }

    /**
     * Same sequence as insertDataToSpreadSheet, but the rows go to the secondary language product
     * spreadsheet, and packets are counted from the language products in the database.
     */
    public Integer insertSecondaryLanguageProductDataToSpreadSheet(String write, String updateRange, int lastCount) throws ExecutionException, InterruptedException, JSONException, VolleyError {
        writeRange = updateRange;
        writeValue = write;
        this.lastCount = lastCount;
        return new MakeSecondLanguageProductWriteTask(MainActivity.mCredential).execute().get();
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

            // Packets are counted from the rows of getAllLanguageProduct, read through a handler
            // opened for this call, instead of from the product view model.
            showProgressForWriteLangProductCommision();
        }

        private void showProgressForWriteLangProductCommision() {
            final DatabaseHandler objDatabaseHandler = new DatabaseHandler(MainActivity.instance);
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
            // The first call after a reset opens the write dialog; later small calls only advance
            // pStatus by one.
            if (pStatus == 1) {
                showProgressDialogForWrite();
            }
        }

        /**
         * Same packet arithmetic as the product write; for 30 language products: 30 / 25 = 1,
         * newMod = 2, 100 / 2 = 50 and 100 % 2 = 0, so each of the two packets adds 50.
         */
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
            int finalPacketMark = uncommittedProductSize + 1;
            // The last packet is detected by lastCount equal to the language product count plus
            // one, and it also receives the remainder of the 100 percent.
            if (lastCount == finalPacketMark) {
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
                // Failures are routed the same way as in the product write: stored in mError,
                // shown on the main thread, and turned into a null result.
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

            // The title is reset and columns A to D below the header are forced to text, matching
            // the four headings the language sheet is created with, since the grid range end index
            // 4 is exclusive.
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
                // The first sheet's id, taken from the fetched spreadsheet, anchors the
                // repeat-cell range to that sheet.
                int sheetId = response.getSheets().get(0).getProperties().getSheetId();
                requests.add(new Request().setRepeatCell(new RepeatCellRequest().setCell(new CellData()
                        .setUserEnteredFormat(new CellFormat().setNumberFormat(new NumberFormat().setType("text")))).setRange(new GridRange().setSheetId(sheetId)
                        .setStartRowIndex(1).setStartColumnIndex(0).setEndColumnIndex(4))
                        .setFields("userEnteredFormat.numberFormat")));

                // The title request goes first so both changes travel in one batch; the API
                // applies them in order.
                requests.add(0, updateSpreadsheetPropertiesRequest);

                batchUpdateRequest.setRequests(requests);

                mService.spreadsheets().batchUpdate(spreadsheetID, batchUpdateRequest).execute();
            }

            Type typeForObject = new TypeToken<ValueRange>() {
            }.getType();

            Log.d("aa_valueRangeType", "" + typeForObject);
            Log.d("aa_valueRange", "" + writeRange);
            Log.d("aa_write", "" + writeValue);
            // writeValue must be ValueRange JSON with range, majorDimension and values keys for
            // Gson to fill the body.
            ValueRange valueRange = new Gson().fromJson(writeValue, typeForObject);
            String spreadsheetID1 = configurationData.getSecondaryLanguageProductSpreadSheetId();
            if (!spreadsheetID1.equals("")) {
                // Writes the values into the spreadsheet
                UpdateValuesResponse result = mService.spreadsheets().values().update(spreadsheetID1, writeRange, valueRange).setValueInputOption("USER_ENTERED").execute();
                int updatedRow = result.getUpdatedRows();
                Log.d("aa_updatedRow", "" + updatedRow);
                // Progress is only advanced after a successful write, so a failed request leaves
                // pStatus where onPreExecute put it.
                putPstatusForInsertLangProductCommision();
                return updatedRow;
            } else {
                return 0;
            }
        }

        /**
         * Same progress rule as the product write, but counted from language products; with 20 of
         * them the count is 21, so the loop path runs pStatus up to 100.
         */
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
            // The dialog closes after the packet whose lastCount equals the language product count
            // plus one.
            if (lastCount == count) {
                hideProgressDialogForwrite();

            }
        }
    }

    /**
     * Last failure of a create task, kept static so the runnables posted to the main thread can
     * read it when they run.
     */
    public static Exception mLastError = null;
    /**
     * Set by whichever create task ran last, whether product, commission, language, inventory,
     * tier price or attributes; the Drive revision and publish tasks act on this spreadsheet, so
     * one of the create calls must run first.
     */
    public static Spreadsheet productSpreadSheetInstances = null;

    ////Helper for the Google Account//////

    private GoogleAccountHelper objGoogleAccountHelper = new GoogleAccountHelper(MainActivity.instance);

    private CommissionViewModel objCommissionViewModel;

    /**
     * Blocks until the commission spreadsheet exists and returns it, or null after a failure; it
     * does not rename or replace an earlier commission sheet.
     */
    public Spreadsheet createCommissionSpreadSheet() throws ExecutionException, InterruptedException, JSONException, VolleyError, UserRecoverableAuthIOException {
        return new CreateCommissionSpreadSheetTask(MainActivity.mCredential).execute().get();
    }

    /**
     * Creates a new commission spreadsheet with a five-column text header row and reports progress
     * on the create dialog.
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

            // The number of commission records decides between the single-step and packet progress
            // paths.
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
            // Only the first create after a reset, which brings pStatus to 1, opens the dialog.
            pStatus++;
            if (pStatus == 1) {
                showProgressDialog();
            }
        }

        /**
         * Same packet split as the write tasks; for 80 commission records: 80 / 25 = 3, newMod =
         * 4, and 100 / 4 = 25 with remainder 0.
         */
        private void getPstatusForLargeCommisionData(int count) {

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
            int finalPacketMark = count + 1;

            // The final packet, lastCount equal to the record count plus one, takes its share plus
            // the remainder; other packets take only their share and increment packetCount.
            if (lastCount == finalPacketMark) {
                pStatus = pStatus + packetDivValue + packetModValue;
            } else {
                Log.d("ifelse_pStatus", "lastPack" + pStatus);
                packetCount++;

                pStatus = pStatus + packetDivValue;
            }

            // The dialog is shown only while lastCount is at most 25.
            if (lastCount <= 25) {
                showProgressDialog();
            }

        }

        @Override
        protected void onPostExecute(Spreadsheet output) {
            // The dialog is hidden whatever the result, and hiding also resets pStatus to 0 for
            // the next task.
            hideProgressDialog();
        }

        @Override
        protected Spreadsheet doInBackground(Void... params) {
            try {
                // Exceptions here are routed on the main thread: a Play services problem shows the
                // availability dialog, a recoverable auth problem starts the consent intent with
                // request code 1001, and anything else is only logged, so the user sees no message
                // for it.
                return CreateCommissionSpreadSheet();

            } catch (Exception e) {
                Log.d("aa_Exception", "" + e);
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
                                } catch (Exception e) {
                                    e.printStackTrace();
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
         * Builds the request locally and sends one create call; the spreadsheet gets the given
         * title, the en_GB locale, and a single sheet whose first row holds the five headings.
         */
        private Spreadsheet CreateCommissionSpreadSheet() throws IOException, JSONException {
            Spreadsheet spreadsheet = new Spreadsheet();
            //Add title to SpreadSheet
            SpreadsheetProperties p = new SpreadsheetProperties();
            String sheetName = "salesAssistCommission";
            p.setTitle(sheetName);
            // String.valueOf(Locale.UK) gives "en_GB", the locale form the Sheets API takes; it
            // decides how typed numbers and dates are parsed in the sheet.
            p.setLocale(String.valueOf(Locale.UK));

            List<Sheet> sheetList = new ArrayList<>();
            Sheet sheet = new Sheet();


            List<RowData> rowData = new ArrayList<>();
            List<CellData> cellData = new ArrayList<>();

            List<GridData> gridDataList = new ArrayList<>();
            GridData gridData = new GridData();

            CellData cell = new CellData(); //Cell
            // Each heading cell carries a text number format and a string value, so the header
            // stays literal text.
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

            // The cells become the first row, the row goes into one GridData block, and that block
            // becomes the sheet's initial data starting at A1.
            rowData.add(new RowData().setValues(cellData));

            gridData.setRowData(rowData);
            gridDataList.add(gridData);
            sheet.setData(gridDataList);

            SheetProperties prop = new SheetProperties(); //set "width" and "height"

            GridProperties gridProperties = new GridProperties();
            // Five columns match the five headings, and 4000 rows set the initial grid size that
            // the value writes fill.
            gridProperties.setColumnCount(5); //set width
            gridProperties.setRowCount(4000); //set height
            prop.setGridProperties(gridProperties);
            sheet.setProperties(prop);

            sheetList.add(sheet);
            spreadsheet.setSheets(sheetList);
            spreadsheet.setProperties(p);

            // The create call returns the server's copy, including the new spreadsheet id, which
            // is stored in the shared static for the later Drive steps.
            productSpreadSheetInstances = this.mService.spreadsheets().create(spreadsheet).execute();
            Log.d("aa_productInstances", "" + productSpreadSheetInstances);

            putProgressStatusForCommision();


            return productSpreadSheetInstances;

        }

        /**
         * Uses the commission count plus one; above 25 it draws the current progress once, and
         * otherwise it walks pStatus to 100 in 1-percent steps, 100 ms apart.
         */
        private void putProgressStatusForCommision() {
            int count = objCommissionViewModel.getallCommissionCount() + 1;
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
                    GoogleErrorHandling();
                    return null;
                }

            }


            private Integer InsertCommissionProductDataIntoSpreadsheet() throws IOException {

                Type valueRangeType = new TypeToken<ValueRange>() {}.getType();

                Log.d("aa_valueRangeType", "" + valueRangeType);
                Log.d("aa_valueRange", "" + writeRange);
                Log.d("aa_write", "" + writeValue);

                ValueRange valueRange = new Gson().fromJson(writeValue, valueRangeType);
                String id = configurationData.getCommissionSpreadsheetId();
                int updatedRow = 0;
                if (!id.equals("")) {
                    UpdateValuesResponse response = this.mService.spreadsheets().values()
                            .update(id, writeRange, valueRange)
                            .setValueInputOption("USER_ENTERED")
                            .execute();
                    updatedRow = response.getUpdatedRows();
                    Log.d("aa_updatedRow", "" + updatedRow);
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
                    int packetDivValue = Math.round(100 / newMod);
                    Log.d("packetDivValue", "" + packetDivValue);

                    int packetModValue = 100 % newMod;
                    Log.d("packetModValue", "" + packetModValue);
                    int finalPacketMark = count + 1;

                    if (lastCount == finalPacketMark) {
                        pStatus = pStatus + packetDivValue + packetModValue;
                    } else {
                        Log.d("ifelse_pStatus", "lastPack" + pStatus);
                        packetCount++;

                        pStatus = pStatus + packetDivValue;
                    }

                    if (lastCount == 25) {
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

                if (lastCount == (count + 1)) {
                    hideProgressDialogForwrite();
                }

            }
        }
    }


    /**
     * Blocks until the product spreadsheet has been created; an existing product spreadsheet is
     * renamed as a backup first, and the call returns the new sheet or null after a failure.
     */
    public Spreadsheet createSpreadSheet() throws ExecutionException, InterruptedException, JSONException, VolleyError, UserRecoverableAuthIOException {
        return new CreateSpreadSheetTask(MainActivity.mCredential).execute().get();
    }

    /**
     * An asynchronous task that handles the Google Sheets API call.
     * Placing the API calls in their own task ensures the UI stays responsive.
     */

    private class CreateSpreadSheetTask extends AsyncTask<Void, Integer, Spreadsheet> {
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

        /**
         * The product count from the view model chooses the packet path above 25 and the
         * single-step path otherwise.
         */
        private void showProgressStatusForCreateSpreadSheet() {
            int count = objProductViewModel.getAllProductsSize();
            if (count > 25)
                getPstatusForLargeData(count);
            else
                getPstatusForSmallData();


        }

        private void getPstatusForSmallData() {
            Log.d("else_onPreExecute", "" + "onPreExecute");
            Log.d("else_onPreExepStatus", "" + pStatus);

            // Raising pStatus from 0 to 1 marks the first step of a run and opens the create
            // dialog; later calls only move the value on.
            pStatus++;

            if (pStatus == 1)
                showProgressDialog();

        }

        /**
         * For 100 products: 100 / 25 = 4, and the remainder 0 is below 25, so newMod = 5, each
         * packet is worth 100 / 5 = 20, and 100 % 5 = 0 is left over.
         */
        private void getPstatusForLargeData(int count) {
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
            putPstatus( count, packetDivValue,  packetModValue);

            // Unlike the write tasks, any lastCount up to 25 opens the dialog here, not just
            // exactly 25.
            if (lastCount <= 25)
                showProgressDialog();
        }

        /**
         * The final packet is the one with lastCount equal to the product count plus one; it adds
         * the share and the remainder, while every other packet adds the share and counts itself
         * in packetCount.
         */
        private void putPstatus(int count,int packetDivValue,int packetModValue) {
            int finalPacketMark = count + 1;
            if (lastCount == finalPacketMark) {

                pStatus += packetDivValue + packetModValue;

            } else {
                Log.d("ifelse_pStatus", "lastPack" + pStatus);
                packetCount++;
                pStatus = pStatus + packetDivValue;

            }
        }

        @Override
        protected void onPostExecute(Spreadsheet spreadsheet) {
            // Closes the create dialog, and through hideProgressDialog resets pStatus to 0.
            hideProgressDialog();
        }


        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Draws the shared pStatus, not the published value, on the import and export screen's
            // circle and label.
            FragmentImportExport.objProgressBar.setProgress(pStatus);
            FragmentImportExport.tvProgressBarCircle.setText(String.valueOf(pStatus) + "%");

        }

        @Override
        protected Spreadsheet doInBackground(Void... params) {
            try {
                // Failures are routed like the commission create: Play services dialog, consent
                // intent with request code 1001, or a log line; the task returns null.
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
            // When a product spreadsheet id is configured, that sheet is renamed with a "_backup"
            // suffix before the new one is made, so the old data survives under a new title.
            SpreadsheetProperties oldSpreadSheet = new SpreadsheetProperties();
            String id = configurationData.getProductSpreadsheetId();
            if (!id.equals("")) {
                oldSpreadSheet.setTitle("salesAssistProduct_backup");
                com.google.api.services.sheets.v4.model.Spreadsheet spreadSheetPropertiesOfId = mService.spreadsheets().get(id).execute();
                spreadSheetPropertiesOfId.setProperties(oldSpreadSheet);

                UpdateSpreadsheetPropertiesRequest updateSpreadsheetProperties = new UpdateSpreadsheetPropertiesRequest();
                updateSpreadsheetProperties.setProperties(oldSpreadSheet);
                // The "*" mask applies every spreadsheet property from oldSpreadSheet, of which
                // only the title is set.
                updateSpreadsheetProperties.setFields("*");


                BatchUpdateSpreadsheetRequest batchUpdate = new BatchUpdateSpreadsheetRequest();
                Request request = new Request();
                request.setUpdateSpreadsheetProperties(updateSpreadsheetProperties);
                List<Request> requests = new ArrayList<>();
                requests.add(0, request);
                batchUpdate.setRequests(requests);
                // The rename is sent as a one-request batch and finishes before the create call
                // below starts.
                mService.spreadsheets().batchUpdate(id, batchUpdate).execute();
            }
            Spreadsheet spreadsheet = new Spreadsheet();
            SpreadsheetProperties spreadSheetProperties = new SpreadsheetProperties();
            String sheetName = "salesAssistProduct";
            spreadSheetProperties.setTitle(sheetName);
            // Locale en_GB sets how typed numbers and dates are parsed in the new sheet.
            spreadSheetProperties.setLocale(String.valueOf(Locale.UK));

            List<com.google.api.services.sheets.v4.model.Sheet> sheetList = new ArrayList<>();
            com.google.api.services.sheets.v4.model.Sheet sheet = new com.google.api.services.sheets.v4.model.Sheet();
            List<RowData> rowData = new ArrayList<>();
            List<CellData> cellData = new ArrayList<>();
            List<GridData> gridDataList = new ArrayList<>();
            GridData gridData = new GridData();


            // Eighteen headings go into row 1 in a fixed order, from Category Name to Image Url.
            // The written value ranges rely on this column order, and the sheet text comes from
            // each setStringValue, not from the variable names.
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
            // 18 columns match the 18 headings and the A to R text format the product write
            // applies; 4000 rows is the initial grid height.
            gridProperties.setColumnCount(18);
            gridProperties.setRowCount(4000);
            sheetProperties.setGridProperties(gridProperties);
            sheet.setProperties(sheetProperties);
            sheetList.add(sheet);
            spreadsheet.setSheets(sheetList);
            spreadsheet.setProperties(spreadSheetProperties);
            // The returned spreadsheet, with its new id, replaces the shared
            // productSpreadSheetInstances.
            productSpreadSheetInstances = mService.spreadsheets().create(spreadsheet).execute();

            Log.d("aa_productInstances", "" + productSpreadSheetInstances);
            putPstatusValueForCreateSpreadSheet();
            return productSpreadSheetInstances;
        }

        /**
         * Compares the raw product count with 25, without the +1 used by the write tasks; for 10
         * products the loop moves pStatus up to 100 one step per 100 ms.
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

    /**
     * Revision to publish, stored by publishSpredSheet just before its task starts.
     */
    private String revisionId = "";

    /**
     * Blocks until the secondary language product spreadsheet has been created and returns it, or
     * null after a failure.
     */
    public Spreadsheet createSecondLanguageProductSpreadSheet() throws ExecutionException, InterruptedException, JSONException, VolleyError, UserRecoverableAuthIOException {
        return new CreateSecondLanguageProductSpreadSheetTask(MainActivity.mCredential).execute().get();
    }

    /**
     * Creates a four-column spreadsheet for secondary language product rows, with its own progress
     * rule in place of the shared packet helper.
     */
    private class CreateSecondLanguageProductSpreadSheetTask extends AsyncTask<Void, Integer, Spreadsheet> {
        private Sheets mService = null;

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

            // Packets are counted from the secondary language product count in the view model.
            int count = objProductViewModel.getAllSecondaryLanguageProductCount();

            if ((count > 25)) {
                Log.d("if_onPreExecute", "onPreExecute");
                Log.d("if_onPreExecutepStatus", "" + pStatus);

                // For 40 language products: 40 / 25 = 1 and newMod = 2, so a packet is worth 50
                // and the remainder is 0.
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

                int finalPacketMark = count + 1;

                if (lastCount == finalPacketMark) {
                    pStatus = pStatus + packetDivValue + packetModValue;
                } else {
                    Log.d("ifelse_pStatus", "lastPack" + pStatus);

                    packetCount++;
                    pStatus = pStatus + packetDivValue;
                }
                // Only the packet with lastCount exactly 25 opens the dialog here.
                if (lastCount == 25) {
                    showProgressDialog();
                }

            } else {
                Log.d("else_onPreExecute", "onPreExecute");
                Log.d("else_onPreExepStatus", "" + pStatus);

                // On the single-step path the dialog opens when pStatus reaches 1, that is, on the
                // first call after a reset.
                pStatus++;
                if (pStatus == 1) {
                    showProgressDialog();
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
        protected void onPostExecute(Spreadsheet output) {
            // Hiding resets pStatus to 0, so the next task's progress starts from zero.
            hideProgressDialog();
        }

        @Override
        protected Spreadsheet doInBackground(Void... params) {
            try {
                // Failures are routed to the Play services dialog, the consent intent with request
                // code 1001, or a log line, and the task returns null.
                return CreateSecondLanguageSpreadSheet();
            } catch (Exception ex) {
                Log.d("aa_Exception", "" + ex);

                mLastError = ex;
                if (mLastError != null) {
                    if (mLastError instanceof GooglePlayServicesAvailabilityIOException) {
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

            // No existing sheet is renamed first; each call creates a new spreadsheet titled
            // salesAssistSecondaryLanguageProduct.
            Spreadsheet spreadsheet = new Spreadsheet();

            SpreadsheetProperties spreadsheetProperties = new SpreadsheetProperties();

            String spreadSheetName = "salesAssistSecondaryLanguageProduct";

            spreadsheetProperties.setTitle(spreadSheetName);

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
            cell.setUserEnteredFormat(new CellFormat()
                    .setNumberFormat(new NumberFormat()
                            .setType("text")));

            // Four headings, Product Name, Product Code, Language and Defined, fill columns A to D
            // of row 1, the columns the language write later formats as text.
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

            // Four columns match the four headings; the grid starts with 4000 rows.
            gridProperties.setColumnCount(4);

            gridProperties.setRowCount(4000);

            sheetProperties.setGridProperties(gridProperties);

            sheet.setProperties(sheetProperties);

            sheetList.add(sheet);

            spreadsheet.setSheets(sheetList);

            spreadsheet.setProperties(spreadsheetProperties);


            // The new spreadsheet, with its id, becomes the shared productSpreadSheetInstances.
            productSpreadSheetInstances = mService.spreadsheets()
                    .create(spreadsheet)
                    .execute();

            Log.d("aa_productInstances", "" + productSpreadSheetInstances);

            int count = objProductViewModel.getAllSecondaryLanguageProductCount();

            int i = count / 25;


            // Unless lastCount is 25, progress rises by 25 while it is at most 75, so it never
            // passes 100; for example 0 becomes 25, 75 becomes 100, and 80 stays at 80.
            if (lastCount != 25) {
                if (pStatus <= 75) {
                    pStatus = pStatus + 25;
                }
            }

            Log.d("pStatus", "" + pStatus);
            Log.d("lastCount", "" + lastCount);
            Log.d("count+1", count + "1");

            // The updated value is drawn once, followed by a 100 ms pause, while lastCount is
            // below the language product count plus one.
            if (lastCount < count + 1)
                try {
                    publishProgress(pStatus);
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            return productSpreadSheetInstances;
        }
    }

    /**
     * Uses the Drive credential, not the Sheets one, and blocks until the revision list of the
     * latest created spreadsheet comes back, or null on failure.
     */
    public RevisionList getRevisionId() throws ExecutionException, InterruptedException, JSONException, VolleyError {
        return new getRevisionIdTask(MainActivity.driveCredential).execute().get();
    }

    /**
     * Stores the revision id for the task, then blocks until that revision has been marked as
     * published and the file has been shared with anyone who has the link.
     */
    public Revision publishSpredSheet(String revisionId) throws ExecutionException, InterruptedException, JSONException, VolleyError {
        this.revisionId = revisionId;
        return new publishSpredSheetTask(MainActivity.driveCredential).execute().get();
    }

    /**
     * Lists the Drive revisions of the spreadsheet held in productSpreadSheetInstances; a
     * spreadsheet id is also its Drive file id, so it can be passed straight to the Drive API.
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
                // Drive failures go through the same handler as the Sheets writes: Play services
                // dialog, consent intent, or a failure toast.
                GoogleErrorHandling();
                return null;
            }
        }

        private RevisionList getSheetRevisionId() throws IOException {
            // productSpreadSheetInstances must have been set by one of the create calls before
            // this runs.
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
            // Hiding the dialog also sets pStatus back to 0, so the publish task that follows
            // starts its progress from zero.
            hideProgressDialog();
        }

    }

    /**
     * Publishes one revision of the latest created spreadsheet and grants read access through its
     * link.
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
            // The current revision resource is fetched, changed locally, and sent back with
            // update.
            Revision revision = driveService.revisions()
                    .get(productSpreadSheetInstances.getSpreadsheetId(), revisionId)
                    .execute();

            // published makes this revision visible, publishAuto republishes later revisions
            // automatically, and publishedOutsideDomain allows viewers outside the owner's domain.
            revision.setPublished(true);

            // The link recorded on the revision comes from
            // FragmentImportExport.productPublishLink.
            revision.setPublishedLink(FragmentImportExport.productPublishLink);

            revision.setPublishAuto(true);

            revision.setPublishedOutsideDomain(true);


            Revision updatedRevision = driveService.revisions()
                    .update(productSpreadSheetInstances.getSpreadsheetId(), revisionId, revision)
                    .execute();


            Permission newPermission = new Permission();

            newPermission.setValue("");
            // The "anyone" type with withLink set gives the reader role to anyone who has the
            // link, without listing the file publicly.
            newPermission.setType("anyone");
            newPermission.setRole("reader");
            newPermission.setWithLink(true);

            driveService.permissions()
                    .insert(productSpreadSheetInstances.getSpreadsheetId(), newPermission)
                    .execute();


            Log.d("aa_revisionList", "" + updatedRevision);

            // The product count plus one decides the path; with 20 products it is 21, so pStatus
            // is walked to 100 in steps of 1.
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
            int count = objProductViewModel.getAllProductsSize();
            count++;

            // Above 25 products plus one, the packet share of this call is added; for 99 products
            // the count becomes 100, newMod = 5 and each packet adds 20.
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

                // finalPacketMark is count + 1 after count was already raised by one, so it is the product
                // total plus two.
                int finalPacketMark = count + 1;

                if (lastCount == finalPacketMark) {
                    pStatus = pStatus + packetDivValue + packetModValue;
                } else {
                    Log.d("ifelse_pStatus", "lastPack" + pStatus);

                    packetCount++;
                    pStatus = pStatus + packetDivValue;
                }

                // Only the packet with lastCount exactly 25 opens the create dialog.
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
            // The dialog closes after every publish, which also resets pStatus to 0.
            hideProgressDialog();
        }


    }


    /**
     * Sets the shared range, JSON and packet marker, then blocks on the commission write; the
     * result is the number of updated rows, 0 without a configured commission sheet, or null after
     * a failure.
     */
    public Integer insertCommissionDataToSpreadSheet(String write, String updateRange, int lastCount) throws ExecutionException, InterruptedException, JSONException, VolleyError {
        writeRange = updateRange;
        writeValue = write;
        this.lastCount = lastCount;
        return new MakeCommissionProductWriteTask(MainActivity.mCredential).execute().get();
    }

    /**
     * Writes one packet of commission rows into the configured commission spreadsheet, with no
     * title or format change beforehand, and advances the shared progress.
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
                // Any failure is stored in mError and shown by GoogleErrorHandling; the method
                // then reaches the trailing return null.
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
            // Without a configured commission spreadsheet id nothing is sent, the progress is
            // untouched, and 0 is returned.
            if (!id.equals("")) {
                UpdateValuesResponse response = null;
                // USER_ENTERED values are parsed as if typed into the sheet, using the en_GB
                // locale the commission spreadsheet was created with.
                response = this.mService.spreadsheets().values().update(id, writeRange, valueRange).setValueInputOption("USER_ENTERED").execute();

                int updatedRow = response.getUpdatedRows();
                Log.d("aa_updatedRow", "" + updatedRow);
                int count = objCommissionViewModel.getallCommissionCount();
                // The count plus one decides the path; 30 commission records give 31, above 25, so
                // the progress from onPreExecute is drawn once.
                count++;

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
                    // Small runs fill the bar from the current value to 100 in 1-percent steps,
                    // one per 100 ms.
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


        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            FragmentImportExport.objProgressBar.setProgress(pStatus);
            FragmentImportExport.tvProgressBarCircle.setText(String.valueOf(pStatus) + "%");
        }

        @Override
        protected void onPreExecute() {
            int count = objCommissionViewModel.getallCommissionCount();

            if (count > 25) {
                Log.d("if_onPreExecute", "onPreExecute");
                Log.d("if_onPreExecutepStatus", "" + pStatus);
                // For 51 commission records: 51 / 25 = 2, newMod = 3, so packets add 33, 33 and
                // finally 34.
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

                // The last packet also takes the remainder of the 100 percent
                int finalPacketMark = count + 1;
                if (lastCount == finalPacketMark) {
                    pStatus = pStatus + packetDivValue + packetModValue;
                } else {
                    Log.d("ifelse_pStatus", "lastPack" + pStatus);
                    packetCount = packetCount + 1;
                    pStatus = pStatus + packetDivValue;

                }
                // Only the packet with lastCount exactly 25 opens the write dialog.
                if (lastCount == 25) {
                    showProgressDialogForWrite();
                }
            } else {
                Log.d("else_onPreExecute", "onPreExecute");
                Log.d("else_onPreExepStatus", "" + pStatus);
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
            // The dialog closes only on the packet whose lastCount equals the commission count
            // plus one.
            if (lastCount == count) {
                hideProgressDialogForwrite();

            }
        }
    }

    /**
     * Blocks until the inventory spreadsheet has been created; an existing inventory sheet is
     * renamed as a backup first.
     */
    public Spreadsheet createInventoryProductSpreadSheet() throws ExecutionException, InterruptedException, JSONException, VolleyError, UserRecoverableAuthIOException {
        return new CreateInventoryProductSpreadSheetTask(MainActivity.mCredential).execute().get();
    }

    /**
     * Creates the inventory spreadsheet with four text headings over eight columns and reports
     * progress on the create dialog.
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

        private void showProgressForCreateInventoryProductSheet() {
            // Packets are counted from the inventory records in the view model.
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
            // The first call after a reset brings pStatus to 1 and opens the dialog.
            pStatus = pStatus + 1;
            if (pStatus == 1) {
                showProgressDialog();
            }
        }

        private void getPstatusForLargeInventoryProductData(int count) {
            Log.d("if_onPreExecute", "onPreExecute");
            Log.d("if_onPreExecutepStatus", "" + pStatus);
            // For 120 inventory records: 120 / 25 = 4, newMod = 5, each packet adds 20 and the
            // remainder is 0.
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
            // Any lastCount of 25 or less opens the create dialog.
            if (lastCount <= 25) {
                showProgressDialog();
            }


        }

        private void putProgressStatus(int count, int packetDivValue, int packetModValue) {
            // The last packet also takes the remainder of the 100 percent
            int finalPacketMark = count + 1;
            // For 70 inventory records, newMod is 3, so packets add 33, 33, and then 34 on the
            // call whose lastCount is 71.
            if (lastCount == finalPacketMark) {
                pStatus = pStatus + packetDivValue + packetModValue;
            } else {
                Log.d("ifelse_pStatus", "lastPack" + pStatus);
                packetCount = packetCount + 1;
                pStatus = pStatus + packetDivValue;

            }
        }


        @Override
        protected void onPostExecute(Spreadsheet spreadsheet) {
            // Closing the dialog also resets pStatus to 0.
            hideProgressDialog();

        }

        @Override
        protected Spreadsheet doInBackground(Void... params) {
            try {
                // On failure the exception is routed to the Play services dialog, the consent
                // intent with request code 1001, or a log line, and the method reaches the
                // trailing return null.
                return CreateInventorySpreadSheet();
            } catch (Exception e) {
                Log.d("aa_Exception", "" + e);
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
            // The id is tested for null before its contents, so a configuration without an
            // inventory id skips the rename.
            String id = configurationData.getInventorySpreadSheetId();
            // Rename an existing inventory spreadsheet to keep it as a backup
            if (id != null) {
                if (!id.equals("")) {
                    oldSpreadSheet.setTitle("salesAssistInventoryProduct_backup");
                    Spreadsheet spreadSheet = this.mService.spreadsheets().get(id).execute();
                    spreadSheet.setProperties(oldSpreadSheet);
                    UpdateSpreadsheetPropertiesRequest updateSpreadsheetPropertiesRequest = new UpdateSpreadsheetPropertiesRequest();
                    updateSpreadsheetPropertiesRequest.setProperties(oldSpreadSheet);
                    updateSpreadsheetPropertiesRequest.setFields("*");
                    BatchUpdateSpreadsheetRequest batchUpdate = new BatchUpdateSpreadsheetRequest();
                    Request request2 = new Request();
                    request2.setUpdateSpreadsheetProperties(updateSpreadsheetPropertiesRequest);
                    List<Request> requests = new ArrayList<>();
                    requests.add(0, request2);
                    batchUpdate.setRequests(requests);
                    // The one-request batch that renames the old sheet to
                    // salesAssistInventoryProduct_backup finishes before the new sheet is created.
                    this.mService.spreadsheets().batchUpdate(id, batchUpdate).execute();
                }
            }
            Spreadsheet productSS = new Spreadsheet();
            SpreadsheetProperties prop = new SpreadsheetProperties();
            String sheetName = "salesAssistInventoryProduct";
            prop.setTitle(sheetName);
            prop.setLocale(String.valueOf(Locale.UK));
            List<Sheet> sheetList = new ArrayList<>();
            Sheet productSheet = new Sheet();

            List<RowData> sheetTitle = new ArrayList<>();
            List<CellData> productSheetColumns = new ArrayList<>();
            List<GridData> dataList1 = new ArrayList<>();
            GridData dataGrid1 = new GridData();
            // Four text-formatted headings, Product Name, Product Code, Qty and Low Stock, make up
            // row 1.
            CellData cellDataName = new CellData();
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

            RowData row1 = new RowData().setValues(productSheetColumns);
            sheetTitle.add(row1);
            dataGrid1.setRowData(sheetTitle);
            dataList1.add(dataGrid1);
            productSheet.setData(dataList1);
            SheetProperties sheetProperties = new SheetProperties();
            GridProperties grid1 = new GridProperties();
            // 8 columns, A to H, the range sendInventoryRequestData writes the rows to, and 4000
            // rows.
            grid1.setColumnCount(8);
            grid1.setRowCount(4000);
            sheetProperties.setGridProperties(grid1);
            productSheet.setProperties(sheetProperties);
            sheetList.add(productSheet);

            productSS.setSheets(sheetList);
            productSS.setProperties(prop);

            // The created inventory spreadsheet becomes the shared productSpreadSheetInstances.
            productSpreadSheetInstances = this.mService.spreadsheets().create(productSS).execute();
            Log.d("aa_productInstances", "" + productSpreadSheetInstances);

            putProgressForCreateInventorySheet();

            return productSpreadSheetInstances;
        }

        /**
         * The inventory count plus one chooses between a single draw of the current progress and a
         * loop that raises pStatus to 100.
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

    /**
     * Blocks until the tier price spreadsheet has been created, after renaming any existing one,
     * and returns it or null after a failure.
     */
    public Spreadsheet createTierPriceSpreadSheet() throws ExecutionException, InterruptedException, JSONException, VolleyError, UserRecoverableAuthIOException {
        return new CreateTierPriceSpreadSheetTask(MainActivity.mCredential).execute().get();
    }

    // Renames any existing tier price spreadsheet and creates a new one in the background, reporting progress
    private class CreateTierPriceSpreadSheetTask extends AsyncTask<Void, Integer, Spreadsheet> {

        private Sheets mService = null;

        public CreateTierPriceSpreadSheetTask(GoogleAccountCredential credential) {
            HttpTransport transport = AndroidHttp.newCompatibleTransport();
            JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
            mService = new Sheets.Builder(transport, jsonFactory, credential).setApplicationName(MainActivity.instance.getString(R.string.app_name)).build();
            Log.d("aa_mService", "" + mService);
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            FragmentImportExport.objProgressBar.setProgress(pStatus);
            FragmentImportExport.tvProgressBarCircle.setText(pStatus + "%");
        }

        @Override
        protected void onPreExecute() {
            showDialogForCreateTierPriceSpreadSheet();
        }

        /**
         * A fresh view model is created for this count instead of using the outer field.
         */
        private void showDialogForCreateTierPriceSpreadSheet() {
            ProductViewModel objProductViewModel = new ProductViewModel(MainActivity.instance);
            int count = objProductViewModel.getAllTierPriceCount();
            if (count > 25) {
                getPStatusForLargeCreatingLargeTierPrice(count);
            } else {
                getPStatusForSmallTierPrice();
            }
        }

        private void getPStatusForSmallTierPrice() {
            Log.d("else_onPreExecute", "onPreExecute");
            Log.d("else_onPreExepStatus", "" + pStatus);
            // The first call after a reset opens the create dialog; later small calls only raise
            // pStatus.
            pStatus++;
            if (pStatus == 1) {
                showProgressDialog();
            }
        }

        private void getPStatusForLargeCreatingLargeTierPrice(int count) {
            Log.d("if_onPreExecutepStatus", "" + pStatus);
            // For 26 tier prices: 26 / 25 = 1, newMod = 2, and each of the two packets adds 50.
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
            // Any lastCount of 25 or less opens the dialog.
            if (lastCount <= 25) {
                showProgressDialog();
            }
        }

        private void putProgressStatus(int count, int packetDivValue, int packetModValue) {
            int finalPacketMark = count + 1;
            // The final packet, lastCount equal to the tier price count plus one, also receives
            // the remainder of the 100 percent.
            if (lastCount == finalPacketMark) {
                pStatus += packetDivValue + packetModValue;
            } else {
                Log.d("ifelse_pStatus", "lastPack" + pStatus);
                packetCount = packetCount + 1;
                pStatus += packetDivValue;
            }
        }

        @Override
        protected void onPostExecute(Spreadsheet s) {
            // Closes the dialog, which also resets pStatus to 0.
            hideProgressDialog();
        }

        @Override
        protected Spreadsheet doInBackground(Void... params) {
            try {
                // Failures are routed to the Play services dialog, the consent intent with request
                // code 1001, or a log line; the task returns null.
                return CreateTierPriceSpreadSheet();

            } catch (Exception e) {
                Log.d("aa_Exception", "" + e);
                mLastError = e;
                if (mLastError != null) {
                    if (mLastError instanceof GooglePlayServicesAvailabilityIOException) {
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
                                MainActivity.instance.startActivityForResult(((UserRecoverableAuthIOException) mLastError).getIntent(), 1001);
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

        private Spreadsheet CreateTierPriceSpreadSheet() throws IOException, JSONException {
            SpreadsheetProperties oldSpreadSheet = new SpreadsheetProperties();
            String id = configurationData.getTierPriceSpreadSheetId();
            // Both null and empty ids skip the rename; otherwise the old sheet is retitled
            // salesAssistTierPrice_backup in a one-request batch.
            if (id != null && !id.equals("")) {
                // Changing old spreadsheet title
                oldSpreadSheet.setTitle("salesAssistTierPrice_backup");
                Spreadsheet oldSpreadSheet1 = mService.spreadsheets().get(id).execute();
                oldSpreadSheet1.setProperties(oldSpreadSheet);
                UpdateSpreadsheetPropertiesRequest updateSpreadsheetPropertiesRequest = new UpdateSpreadsheetPropertiesRequest();
                updateSpreadsheetPropertiesRequest.setProperties(oldSpreadSheet);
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
            // The new spreadsheet is titled salesAssistAdvancePrice, and its five headings run
            // from Product Name to Tier Price in row 1.
            String sheetName = "salesAssistAdvancePrice";
            sheetProperties.setTitle(sheetName);
            sheetProperties.setLocale(String.valueOf(Locale.UK));

            List<Sheet> sheetList = new ArrayList<>();
            Sheet sheet = new Sheet();
            List<RowData> rowData = new ArrayList<>();
            List<CellData> cellData = new ArrayList<>();
            List<GridData> gridDataList = new ArrayList<>();
            GridData gridData = new GridData();

            CellData cell = new CellData();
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
            rowData.add(new RowData().setValues(cellData));
            gridData.setRowData(rowData);
            gridDataList.add(gridData);

            sheet.setData(gridDataList);

            // resizing
            SheetProperties sheetProperties1 = new SheetProperties();
            GridProperties gridProperties = new GridProperties();
            // 8 columns, A to H, the range sendTierPriceRequestData writes the rows to, and 4000 rows.
            gridProperties.setColumnCount(8);
            gridProperties.setRowCount(4000);
            sheetProperties1.setGridProperties(gridProperties);
            sheet.setProperties(sheetProperties1);

            sheetList.add(sheet);
            spreadsheet.setSheets(sheetList);
            spreadsheet.setProperties(sheetProperties);
            // The created tier price spreadsheet becomes the shared productSpreadSheetInstances.
            productSpreadSheetInstances = mService.spreadsheets().create(spreadsheet).execute();
            Log.d("aa_productInstances", "" + productSpreadSheetInstances);
            putPstatusForCreateTierPriceSpreadSheet();
            return productSpreadSheetInstances;
        }

        /**
         * Uses the tier price count plus one; above 25 the progress is drawn once, otherwise it
         * climbs to 100 one step per 100 ms.
         */
        private void putPstatusForCreateTierPriceSpreadSheet() {
            ProductViewModel objProductViewModel = new ProductViewModel(MainActivity.instance);
            int count = objProductViewModel.getAllTierPriceCount() + 1;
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

    /**
     * Last failure of a ReadTask, kept static so SpreadSheetErrorHandling can read it from the
     * main thread.
     */
    public static Exception mReadException=null;

    /**
     * Sets the shared range, JSON and packet marker, then blocks on the tier price write; the
     * result is the number of updated rows, 0 without a tier price sheet, or null after a failure.
     */
    public Integer insertTierPriceToSpreadSheet(String write, String updateRange, int lastCount) throws ExecutionException, InterruptedException, JSONException, VolleyError {
        writeRange = updateRange;
        writeValue = write;
        this.lastCount = lastCount;
        return new MakeTierPriceWriteTask(MainActivity.mCredential).execute().get();
    }

    /**
     * Retitles the configured tier price spreadsheet, forces its data columns to text, and writes
     * one packet of tier price rows.
     */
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
                mError = e;
                GoogleErrorHandling();
            }
            return null;
        }

        private Integer InsertTierPriceDataIntoSpreadsheet() throws IOException {
            SpreadsheetProperties oldSpreadSheet = new SpreadsheetProperties();
            String spreadsheetId = configurationData.getTierPriceSpreadSheetId();
            // Before each write the sheet is retitled salesAssistProductTierPrice, and columns A
            // to E below the header are set to text.
            if (!spreadsheetId.equals("")) {
                oldSpreadSheet.setTitle("salesAssistProductTierPrice");
                Spreadsheet oldSpreadSheet1 = mService.spreadsheets().get(spreadsheetId).execute();
                oldSpreadSheet1.setProperties(oldSpreadSheet);

                // The first sheet's id, read from the fetched spreadsheet, scopes the text format
                // to that sheet.
                int sheetId = oldSpreadSheet1.getSheets().get(0).getProperties().getSheetId();
                UpdateSpreadsheetPropertiesRequest updateSpreadsheetPropertiesRequest = new UpdateSpreadsheetPropertiesRequest();
                updateSpreadsheetPropertiesRequest.setProperties(oldSpreadSheet);
                updateSpreadsheetPropertiesRequest.setFields("*");

                BatchUpdateSpreadsheetRequest batchUpdate = new BatchUpdateSpreadsheetRequest();
                Request request2 = new Request();

                request2.setUpdateSpreadsheetProperties(updateSpreadsheetPropertiesRequest);

                List<Request> requests = new ArrayList<>();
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
                // The title change is placed first in the batch, ahead of the format request.
                requests.add(0, request2);
                batchUpdate.setRequests(requests);
                mService.spreadsheets().batchUpdate(spreadsheetId, batchUpdate).execute();
            }
            Type valueRangeType = new TypeToken<ValueRange>() {
            }.getType();
            Log.d("aa_aa_valueRangeType", valueRangeType + "");
            Log.d("aa_aa_valueRange", writeRange + "");
            Log.d("aa_aa_write", writeValue + "");
            ValueRange valueRange = new Gson().fromJson(writeValue, valueRangeType);

            String mSpreadsheetId = configurationData.getTierPriceSpreadSheetId();
            // A missing or empty id returns 0 before any values are sent, and leaves the progress
            // as it is.
            if (mSpreadsheetId == null || mSpreadsheetId.equals("")) {
                return 0;
            }
            UpdateValuesResponse response = mService.spreadsheets().values().update(mSpreadsheetId, writeRange, valueRange)
                    .setValueInputOption("USER_ENTERED")
                    .execute();

            int updatedRow = response.getUpdatedRows();
            Log.d("aa_updatedRow", updatedRow + "");
            putPStatusForInsertTierPriceData();
            return updatedRow;
        }

        /**
         * With 40 tier prices, 41 is above 25, so only the value set in onPreExecute is drawn,
         * followed by a 100 ms pause.
         */
        private void putPStatusForInsertTierPriceData() {
            ProductViewModel objProductViewModel = new ProductViewModel(MainActivity.instance);
            int count = objProductViewModel.getAllTierPriceCount();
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
            if (pStatus == 1) {
                showProgressDialogForWrite();
            }
        }

        /**
         * Same split: for 60 tier prices, newMod = 3, so the packets add 33, 33 and 34.
         */
        private void putProgressForLargeTierPriceData(int count) {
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
            putProgressStatus(count, packetDivValue, packetModValue);
            // Only the packet with lastCount exactly 25 opens the write dialog.
            if (lastCount == 25) {
                showProgressDialogForWrite();
            }
        }

        private void putProgressStatus(int count, int packetDivValue, int packetModValue) {
            if (lastCount == count + 1) {
                pStatus += packetDivValue + packetModValue;
            } else {
                Log.d("ifelse_pStatus", "lastPack"+pStatus );
                packetCount++;
                pStatus += packetDivValue;
            }
        }

        @Override
        protected void onPostExecute(Integer output) {
            ProductViewModel objProductViewModel = new ProductViewModel(MainActivity.instance);
            int count = objProductViewModel.getAllTierPriceCount();
            Log.d("count+1log", (count + 1) + "");
            // The dialog closes on the packet whose lastCount equals the tier price count plus
            // one.
            if (lastCount == count + 1) {
                hideProgressDialogForwrite();
            }
        }
    }

    /**
     * Sets the shared range, JSON and packet marker, then blocks on the inventory write and
     * returns the updated row count, 0, or null.
     */
    public Integer insertInventoryDataToSpreadSheet(String write, String updateRange, int lastCount) throws ExecutionException, InterruptedException, JSONException, VolleyError {
        writeRange = updateRange;
        writeValue = write;
        this.lastCount = lastCount;
        return new MakeInventoryProductWriteTask(MainActivity.mCredential).execute().get();
    }

    /**
     * Writes one packet of inventory rows into the configured inventory spreadsheet without
     * changing its title or formats.
     */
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

            // A missing or empty inventory id returns 0 without sending a request.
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

        /**
         * The inventory count plus one chooses the path; 10 records give 11, so pStatus is walked
         * to 100 one step per 100 ms.
         */
        private void putPstatusForInsertInventoryProductData() {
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
            // For 75 inventory records: 75 / 25 = 3, newMod = 4, each packet adds 25 and the
            // remainder is 0.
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
            // Unlike the sibling helpers, this one takes the final packet marker as its last
            // argument, already computed as count + 1.
            putProgressStatus(packetDivValue, packetModValue, count + 1);
            // Only the packet with lastCount exactly 25 opens the write dialog.
            if (lastCount == 25) {
                showProgressDialogForWrite();
            }
        }

        private void putProgressStatus(int packetDivValue, int packetModValue, int finalPacketMark) {
            if (lastCount == finalPacketMark) {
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
            // The dialog closes after the packet whose lastCount equals the inventory count plus
            // one.
            if (lastCount == count + 1) {
                hideProgressDialogForwrite();
            }
        }
    }

    /**
     * Reads the product import sheet set in the settings, as the gviz JSON reply.
     */
    public String getSpreadSheetDataFromApi(String action) throws ExecutionException, InterruptedException, JSONException, VolleyError {
        String response = "";
        String spreadSheetId = configurationData.getProductImportSpreadSheetId();
        // Only the "product_total_count" action with a configured import sheet id starts a read;
        // otherwise the empty text set above is returned without any request.
        if (action.equals("product_total_count") && !spreadSheetId.equals("")) {
            // The gviz URL ends with "access_token=", so downloadUrl completes it by appending the
            // encoded token; the call blocks and returns the reply text, or null after a failure.
            response = new ReadTask().execute("https://docs.google.com/spreadsheets/d/" + spreadSheetId + "/gviz/tq?&access_token=").get();
        }
        return response;
    }

    /**
     * Reads the inventory sheet picked in Drive, as the gviz JSON reply.
     */
    public String getInventorySpreadSheetDataFromApi(String action, String key, String sheetId) throws ExecutionException, InterruptedException, JSONException, VolleyError {
        String response = "";
        // The sheet id comes from the caller, not from the configuration, and only the
        // "import_inventory_total_count" action triggers the read.
        if (action.equals("import_inventory_total_count") && !sheetId.equals("")) {
            response = new ReadTask().execute("https://docs.google.com/spreadsheets/d/" + sheetId + "/gviz/tq?&access_token=").get();
        }
        return response;
    }

    /**
     * Appends the token of the account chosen for the running import to the url and returns the
     * reply body. Failures go to the ReadTask.
     */
    private String downloadUrl(String myurl) throws Exception {
        InputStream is = null;
        String accessToken = "";
        // The credential depends on which import is running; with neither export type set, no
        // token text is appended. getToken does a blocking token fetch, so it is called here on
        // the ReadTask's background thread.
        if ("importFromDrive".equals(FragmentImportExport.exportType)) {
            accessToken = FragmentImportExport.fragImportExportCredential.getToken();
        } else if ("inventoryImportFromDrive".equals(FragmentImportExport.exportType)) {
            accessToken = FragmentImportExport.inventoryImportCredential.getToken();
        }
        try {
            // Uri.encode escapes the token's characters so they stay one query value.
            URL url = new URL(myurl + Uri.encode(accessToken));
            HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
            // The connection waits at most 15 seconds to connect and 20 seconds between reads, and
            // a timeout throws into ReadTask's general catch.
            httpUrlConnection.setReadTimeout(20000);
            httpUrlConnection.setConnectTimeout(15000);
            httpUrlConnection.setRequestMethod("GET");
            httpUrlConnection.setDoInput(true);
            httpUrlConnection.setRequestProperty("Content-Type", "application/json");
            httpUrlConnection.connect();
            is = httpUrlConnection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line is followed by a newline, so the returned text keeps the reply's line
                // breaks plus one at the end.
                sb.append(line + "\n");
            }
            return sb.toString();
        } finally {
            if (is != null) {
                is.close();
            }
        }
    }

    /**
     * Runs downloadUrl on a background thread while the import progress dialog is showing, and
     * returns the reply text or null.
     */
    public class ReadTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            try {
                return downloadUrl(urls[0]);
            } catch (FileNotFoundException e) {
                // A missing sheet gives a null result and no error dialog or toast.
                return null;
            } catch (Exception e) {
                // Other failures, including auth errors from getToken, are stored and shown by
                // SpreadSheetErrorHandling.
                mReadException=e;
                SpreadSheetErrorHandling();
                return null;
            }
        }
        @Override
        protected void onPreExecute() {
            MainActivity.instance.runOnUiThread(new Runnable() {
                public void run() {
                    // A throwaway fragment object is used only to call initProgressDialog, which
                    // fills the static objProgressDialog the first time; later runs reuse it with
                    // the message reset.
                    FragmentImportExport objFragImportExport = new FragmentImportExport();
                    if (FragmentImportExport.objProgressDialog == null) {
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
                    // The dialog is hidden, not dismissed, so the same static instance can be
                    // shown again by the next read.
                    FragmentImportExport.objProgressDialog.hide();
                }
            });
        }
    }

    /**
     * Blocks until the product attributes spreadsheet has been created and returns it, or null
     * after a failure.
     */
    public Spreadsheet createProductAdditionalAttributesSpreadSheet() throws ExecutionException, InterruptedException, JSONException, VolleyError, UserRecoverableAuthIOException {
        return new createProductAdditionalAttributesSpreadSheetTask(MainActivity.mCredential).execute().get();
    }

    /**
     * Creates the product attributes spreadsheet with a four-column text header and reports
     * progress on the create dialog.
     */
    private class createProductAdditionalAttributesSpreadSheetTask extends AsyncTask<Void, Integer, Spreadsheet>
    {
        private Sheets mService = null;

        public createProductAdditionalAttributesSpreadSheetTask(GoogleAccountCredential credential)
        {
            HttpTransport transport = AndroidHttp.newCompatibleTransport();
            JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
            mService = new Sheets.Builder(transport, jsonFactory, credential).setApplicationName(MainActivity.instance.getString(R.string.app_name)).build();
            Log.d("GPSFC", "aa_mService" + mService);
        }

        //Runs on a background thread after onPreExecute()
        @Override
        protected Spreadsheet doInBackground(Void... params)
        {
            try
            {
                // Failures go to the Play services dialog, the consent intent with request code
                // 1001, or a log line, and the task returns null.
                return CreateProductAdditionalAttributesSpreadSheet();
            }
            catch (Exception exc)
            {
                Log.d("GPSFC", "aa_Exception " + exc);
                mLastError = exc;
                if (mLastError != null)
                {
                    if (mLastError instanceof GooglePlayServicesAvailabilityIOException)
                    {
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

                return null;
            }
        }

        private Spreadsheet CreateProductAdditionalAttributesSpreadSheet() throws IOException, JSONException
        {
            Spreadsheet requestBody = new Spreadsheet();
            SpreadsheetProperties title = new SpreadsheetProperties();
            // No existing attributes sheet is renamed first; each call creates a new spreadsheet
            // with this title.
            String spreadsheetName = "salesAssistProductAdditionalAttributes";
            title.setTitle(spreadsheetName);
            Locale current = Locale.UK;//English (United Kingdom)
            title.setLocale(String.valueOf(current));

            List<Sheet> sheetsList = new ArrayList<Sheet>();//Create new sheet Package
            Sheet sheet = new Sheet();
            List<RowData> rowData = new ArrayList<RowData>();//Create Row Package

            List<CellData> cellData = new ArrayList<CellData>();
            List<GridData> gridDataList = new ArrayList<GridData>();
            GridData gridData = new GridData();
            CellData cell = new CellData();//Create Cell





            cell.setUserEnteredFormat(new CellFormat().setNumberFormat(new NumberFormat().setType("text")));
            cell.setUserEnteredValue(new ExtendedValue().setStringValue("Product Code"));
            cellData.add(cell);//Adding values for row1 cell1


            // The cell variable is reused, but a new CellData is assigned before each heading, so
            // the four headings stay separate objects in the list.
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
            // Four columns match the four headings, Product Code, Attribute Key, Attribute Value
            // and Attribute Key Group; the grid starts with 4000 rows.
            gridProp.setColumnCount(4);
            gridProp.setRowCount(4000);

            sheetProp.setGridProperties(gridProp);

            sheet.setProperties(sheetProp);

            sheetsList.add(sheet);
            requestBody.setSheets(sheetsList);
            requestBody.setProperties(title);

            // The created attributes spreadsheet becomes the shared productSpreadSheetInstances.
            productSpreadSheetInstances = this.mService.spreadsheets().create(requestBody).execute();
            Log.d("GPSFC", "aa_productInstances " + productSpreadSheetInstances);
            ProductViewModel objProductViewModel = new ProductViewModel(MainActivity.instance);
            int count=objProductViewModel.getProductAttributeCount();
            int count1=count +1;


            Log.d("do_in_pStatus", "" + pStatus);
            Log.d("lastCount", ""+lastCount);
            Log.d("count+1",""+count1);

            // With more than 25 attributes plus one the current progress is drawn once; otherwise
            // the loop raises pStatus to 100 one step per 100 ms.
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

            FragmentImportExport.objProgressBar.setProgress(pStatus);
            // Updating progress bar
            FragmentImportExport.tvProgressBarCircle.setText(String.valueOf(pStatus) + "%");
        }

        @Override
        protected void onPreExecute()
        {
            ProductViewModel objProductViewModel = new ProductViewModel(MainActivity.instance);
            // Packets are counted from the product attribute count; for 90 attributes: 90 / 25 =
            // 3, newMod = 4, and each packet adds 25.
            int count=objProductViewModel.getProductAttributeCount();
            if(count > 25)
            {
                Log.d("if_onPreExecute", "onPreExecute");
                Log.d("if_onPreExecutepStatus", ""+pStatus);

                int value = Math.round(count / 25);
                Log.d("onPreExecute_value", "" + value);

                int modulousValueee = count % 25;
                Log.d("modulousValueee", ""+modulousValueee);

                int newMod = 0;
                if (modulousValueee < 25) {
                    newMod = value + 1;
                    Log.d("newMod", "" + newMod);
                }

                int packetDivValue = Math.round(100 / newMod);
                Log.d("packetDivValue", "" + packetDivValue);

                int packetModValue = 100 % newMod;
                Log.d("packetModValue", "" + packetModValue);

                int finalPacketMark = count + 1;
                if(lastCount == finalPacketMark) {
                    pStatus += packetDivValue + packetModValue;
                }else{
                    Log.d("ifelse_pStatus", "lastPack"+pStatus);
                    packetCount++;//count the no of packets
                    pStatus += packetDivValue;
                }

                // Only the packet with lastCount exactly 25 opens the create dialog; on the small
                // path the dialog opens when pStatus reaches 1.
                if (lastCount==25) {
                    showProgressDialog();
                }
            }
            else
            {
                Log.d("else_onPreExecute", "onPreExecute");
                Log.d("else_onPreExepStatus", ""+pStatus);
                pStatus += 1;
                if(pStatus == 1) {
                    showProgressDialog();
                }
            }
        }

        @Override
        protected void onPostExecute(Spreadsheet spreadsheet)
        {
            // Closing the dialog resets pStatus to 0.
            hideProgressDialog();
        }

    }
    /**
     * Sets the shared range, JSON and packet marker, then blocks on the attribute write and
     * returns the updated row count, 0, or null.
     */
    public Integer insertProductAttributesToSpreadSheet(String write, String updateRange, int lastCount) throws ExecutionException, InterruptedException, JSONException, VolleyError {
        writeRange = updateRange;
        writeValue = write;
        this.lastCount = lastCount;
        return new MakeWriteProductAttributeTask(MainActivity.mCredential).execute().get();
    }

    /**
     * Retitles the configured attributes spreadsheet, sets its data columns to text, and writes
     * one packet of attribute rows.
     */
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
                return InsertAttributeDataIntoSpreadsheet();
            }
            catch (Exception exc)
            {
                Log.d("GPSFC", "aa_ExceptionWrite " + exc);
                exc.printStackTrace();
                mError = exc;
                // Failures are printed, stored in mError, and shown by GoogleErrorHandling; the
                // method then returns null.
                GoogleErrorHandling();
            }
            return null;
        }

        private Integer InsertAttributeDataIntoSpreadsheet() throws IOException
        {
            SpreadsheetProperties spreadSheetProperties = new SpreadsheetProperties();
            String id = configurationData.getProductAttributesSpreadSheetId();
            // With a configured id the sheet is retitled salesAssistProductAdditionalAttribute,
            // and columns A to E from row 2 down are forced to text in one batch whose title
            // request comes first.
            if (!id.equals(""))
            {
                spreadSheetProperties.setTitle("salesAssistProductAdditionalAttribute");
                Spreadsheet spreadsheet = mService.spreadsheets().get(id).execute();
                spreadsheet.setProperties(spreadSheetProperties);
                final Sheet currentProductSheet = spreadsheet.getSheets().get(0);
                int sheetID = currentProductSheet.getProperties().getSheetId();

                UpdateSpreadsheetPropertiesRequest updateSpreadsheetPropertiesRequest = new UpdateSpreadsheetPropertiesRequest();
                updateSpreadsheetPropertiesRequest.setProperties(spreadSheetProperties);
                updateSpreadsheetPropertiesRequest.setFields("*");
                BatchUpdateSpreadsheetRequest batchUpdateSpreadsheetRequestBody = new BatchUpdateSpreadsheetRequest();
                Request request2 = new Request();
                request2.setUpdateSpreadsheetProperties(updateSpreadsheetPropertiesRequest);//Title updated
                List<Request> requests = new ArrayList<Request>();
                requests.add(new Request()
                        .setRepeatCell(new RepeatCellRequest()
                                .setCell(new CellData().setUserEnteredFormat(new CellFormat().setNumberFormat(new NumberFormat().setType("text"))))
                                .setRange(new GridRange().setSheetId(sheetID).setStartRowIndex(1)
                                        .setStartColumnIndex(0)
                                        .setEndColumnIndex(5))
                                .setFields("userEnteredFormat.numberFormat")));//Cell Format changing to Text
                requests.add(0, request2);
                batchUpdateSpreadsheetRequestBody.setRequests(requests);
                mService.spreadsheets().batchUpdate(id, batchUpdateSpreadsheetRequestBody).execute();
            }

            Type typeValueRange = new TypeToken<ValueRange>() {}.getType();
            Log.d("GPSFC", "aa_valueRangeType " + typeValueRange);
            Log.d("GPSFC", "aa_valueRange " + writeRange);
            Log.d("GPSFC", "aa_write " + writeValue);
            ValueRange body = new Gson().fromJson(writeValue, typeValueRange);
            String attributesSpreadSheetId = configurationData.getProductAttributesSpreadSheetId();
            // Stays 0 when no attributes spreadsheet is configured, and in that case no progress
            // is published.
            Integer updatedRow = 0;
            if (!attributesSpreadSheetId.equals(""))
            {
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

                // Uses the attribute count plus one: above 25 the current value is drawn once,
                // otherwise pStatus climbs to 100 in 1-percent steps.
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
            FragmentImportExport.tvProgressBarCircle.setText(String.valueOf(pStatus) + "%");
        }

        @Override
        protected void onPreExecute()
        { DatabaseHandler dbObj=new DatabaseHandler(MainActivity.instance);
            // Here the packet size is taken from DatabaseHandler.getAllProductCount, while
            // doInBackground and onPostExecute count product attributes through the view model.
            int count = dbObj.getAllProductCount();
            if(count > 25)
            {
                Log.d("if_onPreExecute", "onPreExecute");
                Log.d("if_onPreExecutepStatus", ""+pStatus);

                int value = Math.round(count / 25);
                Log.d("onPreExecute_value", "" + value);

                int modulousValueee = count % 25;
                Log.d("modulousValueee", ""+modulousValueee);

                int newMod = 0;
                if (modulousValueee < 25) {
                    newMod = value + 1;
                    Log.d("newMod", "" + newMod);
                }

                int packetDivValue = Math.round(100 / newMod);
                Log.d("packetDivValue", "" + packetDivValue);

                int packetModValue = 100 % newMod;
                Log.d("packetModValue", "" + packetModValue);

                int finalPacketMark = count + 1;
                if(lastCount == finalPacketMark) {
                    pStatus += packetDivValue + packetModValue;
                }else{
                    Log.d("ifelse_pStatus", "lastPack"+pStatus);
                    packetCount++;//count the no of packets
                    pStatus += packetDivValue;
                }

                // Only the packet with lastCount exactly 25 opens the write dialog.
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

            // The dialog closes on the packet whose lastCount equals the attribute count plus one.
            if(lastCount==count+1) {
                hideProgressDialogForwrite();
            }
        }
    }

    /**
     * The sheet tasks draw their progress on the circle dialog of FragmentImportExport.
     */
    private void showProgressDialog() {
        MainActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A throwaway fragment object is used only to call showProgressDialogCircle with
                // the create message on the main thread.
                FragmentImportExport fragmentImportExport = new FragmentImportExport();
                fragmentImportExport.showProgressDialogCircle(MainActivity.instance.getString(R.string.create_sheet_progress));
            }
        });
    }

    /**
     * Also sets pStatus back to 0, so the next task's progress starts from the beginning.
     */
    private void hideProgressDialog() {
        MainActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dismisses the shared export dialog and, on the main thread, sets pStatus back to
                // 0.
                FragmentImportExport.exportDialog.dismiss();
                pStatus = 0;
            }
        });
    }

    /**
     * Shows the same circle dialog as showProgressDialog, with the write message instead of the
     * create message.
     */
    private void showProgressDialogForWrite() {
        MainActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FragmentImportExport fragmentImportExport = new FragmentImportExport();
                fragmentImportExport.showProgressDialogCircle(MainActivity.instance.getString(R.string.create_sheet_write_progress));
            }
        });
    }

    private void hideProgressDialogForwrite() {
        // Delegates to hideProgressDialog, so closing the write dialog also resets pStatus to 0.
        hideProgressDialog();
    }

    private void showProgressDialogForWoocommerce() {
        MainActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new dialog replaces the field on every call, so the hide that follows closes
                // the most recent one.
                progressDialog = new ProgressDialog(MainActivity.instance);
                progressDialog.setMessage(MainActivity.instance.getString(R.string.please_wait));
                progressDialog.show();
            }
        });
    }

    /**
     * Dismisses the dialog that showProgressDialogForWoocommerce put on screen.
     */
    private void hideProgressDialogForWoocommerce() {
        MainActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checks isShowing so a dialog already closed is left alone.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Shows what went wrong with a Sheets or Drive call stored in mError: the Play services
     * dialog, the account consent screen (request 1001) or a failure message.
     */
    private void GoogleErrorHandling() {
        MainActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // mError is read when the runnable runs on the main thread; a failure inside the
                // dialog or intent call is only printed.
                try {
                    if (mError instanceof GooglePlayServicesAvailabilityIOException) {
                        objGoogleAccountHelper.showGooglePlayServicesAvailabilityErrorDialog(((GooglePlayServicesAvailabilityIOException) mError).getConnectionStatusCode());
                    } else if (mError instanceof UserRecoverableAuthIOException) {
                        MainActivity.instance.startActivityForResult(((UserRecoverableAuthIOException) mError).getIntent(), 1001);
                    } else {
                        Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * The same for a sheet read, whose failure is stored in mReadException.
     */
    private void SpreadSheetErrorHandling() {
        MainActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mReadException instanceof GooglePlayServicesAvailabilityIOException) {
                        objGoogleAccountHelper.showGooglePlayServicesAvailabilityErrorDialog(((GooglePlayServicesAvailabilityIOException) mReadException).getConnectionStatusCode());
                    } else if (mReadException instanceof UserRecoverableAuthException) {
                        MainActivity.instance.startActivityForResult(((UserRecoverableAuthException) mReadException).getIntent(), 1001);
                    } else {
                        Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
