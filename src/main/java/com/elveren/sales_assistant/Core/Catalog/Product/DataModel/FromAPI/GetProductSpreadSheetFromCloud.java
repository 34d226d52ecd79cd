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

/**
 * Talks to a WooCommerce store's REST products endpoint, signing each request with OAuth 1.0
 * HMAC-SHA1 query parameters built from the active store's consumer key and secret.
 */
public class GetProductSpreadSheetFromCloud {

    /**
     * Both counts are overwritten by every completed download, so after paging they hold the
     * figures from the last page fetched.
     */
    public Integer productsCount;
    public Integer pageCount = 0;
    private DatabaseHandler mDatabaseHandler;

    /**
     * Returns the Base64 HMAC-SHA1 of baseURL, URL-encoded so it can go straight into a query
     * string.
     */
    public String sha1(String ConsumerSecretKey, String baseURL)
            throws java.io.UnsupportedEncodingException,
            NoSuchAlgorithmException, InvalidKeyException {

        Mac mac = Mac.getInstance("HMAC-SHA1");

        byte[] secretByte = ConsumerSecretKey.getBytes("UTF-8");

        SecretKey secret = new SecretKeySpec(secretByte, "HMAC-SHA1");

        mac.init(secret);


        HMACSha1SignatureService service = new HMACSha1SignatureService();
        // The empty third argument is the token secret; with no token, OAuth 1.0 signs with the
        // consumer secret alone.
        String signatureFromFunction = service.getSignature(baseURL, ConsumerSecretKey, "");

        Log.d("SignatureAfter ENCODING", signatureFromFunction);

        String encodedString = signatureFromFunction;
        Log.d("encodedString", "" + encodedString);
        // Base64 output can contain '+', '/' and '=', which would corrupt the query string if left
        // unencoded.
        String encodedSigniture = URLEncoder.encode(encodedString, "UTF-8");

        Log.d("encodedSigniture ", encodedSigniture);
        return encodedSigniture;
    }

    /**
     * Posts the JSON body to the products endpoint and yields the response body with its HTTP
     * status.
     */
    public class WooCommerceUploadProduct extends AsyncTask<Void, String, Pair<String, Integer>> {

        String request;
        Integer mProductId;
        String key;
        int statusCode;
        DatabaseHandler databaseHandler;
        String finalResponse;

        public WooCommerceUploadProduct(String postRequest, Integer productId, String key) {
            super();
            request = postRequest;
            mProductId = productId;
            this.key = key;
            // MainActivity.instance must already be set when this task is constructed.
            databaseHandler = new DatabaseHandler(MainActivity.instance);
            Log.d("postRequest", "" + postRequest);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showProgressDialogForWoocommerce();
        }

        @Override
        public Pair<String, Integer> doInBackground(Void... voids) {
            String baseUrl = null;

            String nonce = UUID.randomUUID().toString();

            String timestamp = new TimestampServiceImpl().getTimestampInSeconds();

            String baseSite = databaseHandler.getActiveStore().getStoreUrl();
            Log.d("baseSite", "" + baseSite);

            try {

                // UTF-8 is a charset every Java runtime must support, so this catch is not
                // expected to run.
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
                // Parameters must appear in sorted name order here. The nonce (a UUID) and the
                // timestamp (digits) have no characters that need encoding, so appending them raw
                // matches encoding them.
                url2 = "&" + URLEncoder.encode("oauth_consumer_key=" + consumerKey
                        + "&oauth_nonce=", "UTF-8") + nonce + URLEncoder.encode("&oauth_signature_method=HMAC-SHA1&oauth_timestamp=", "UTF-8") + timestamp;

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String url = baseUrl + url2;
            Log.d("url", "" + url);
            String signature = null;
            try {
                signature = sha1(consumerSecret, url);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            }

            String baseUrlForSigniture = baseSite + "/wp-json/wc/v3/products/";

            // Only the signature base string has to be sorted, so the query can list parameters in
            // any order. The path must match the signed one exactly, including the trailing slash.
            String urlForSigniture = "?oauth_consumer_key=" + consumerKey + "&oauth_signature_method=HMAC-SHA1&oauth_timestamp=" + timestamp + "&oauth_nonce=" + nonce + "&oauth_signature=" + signature;

            String finalUrl = baseUrlForSigniture + urlForSigniture;

            Log.d("finalUrl", "" + finalUrl);
            Log.d("signatureUrl", "" + urlForSigniture);
            try {

                HttpClient client = new DefaultHttpClient();
                HttpPost post = new HttpPost(finalUrl);
                // A JSON body is not part of an OAuth 1.0 signature, so changing the request never
                // requires re-signing.
                post.setEntity(new StringEntity(request, "UTF-8"));
                post.setHeader("Content-Type", "application/json");
                post.setHeader("Accept-Encoding", "application/json");
                post.setHeader("Accept-Language", "en-US");
                HttpResponse response = client.execute(post);

                finalResponse = EntityUtils.toString(response.getEntity());

                statusCode = response.getStatusLine().getStatusCode();

                Log.w("QueingSystem123", finalResponse);

            } catch (Exception ex) {
                Log.d("exception123", ex.getMessage());
                Toast.makeText(MainActivity.instance, ex.getMessage(), Toast.LENGTH_SHORT).show();

            }
            // If the request throws, finalResponse stays null and statusCode stays at its last
            // value, 0 on a first run.
            return new Pair<>(finalResponse, statusCode);
        }

        @Override
        protected void onPostExecute(Pair<String, Integer> s) {
            super.onPostExecute(s);
            hideProgressDialogForWoocommerce();

        }


    }

    /**
     * Fetches one page of up to 100 products, oldest first, and records the store's totals in the
     * enclosing productsCount and pageCount.
     */
    public class woocommerceProductsDownload extends AsyncTask<Object, Object, ProductWocommerce> {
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

        /**
         * Pages are 1-based. If this is never called, pageNo stays 0 and page=0 is sent.
         */
        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        /**
         * Must be set before execute(), because both onPreExecute and onPostExecute call
         * key.equals.
         */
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
                // Page 1 both shows and hides the dialog, so later pages run with no dialog.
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
            storeList = mDatabaseHandler.getAllStoreData();

            String nonce = UUID.randomUUID().toString();

            String timestamp = new TimestampServiceImpl().getTimestampInSeconds();
            String baseSite = mDatabaseHandler.getActiveStore().getStoreUrl();
            Log.d("baseSite", "" + baseSite);
            try {
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet();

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

                signitureUrl = "?oauth_consumer_key=" + consumerKey + "&oauth_nonce=" + nonce + "&oauth_signature_method=HMAC-SHA1&oauth_timestamp=" + timestamp + "&oauth_signature=" + signature + "&order=asc&order_by=date" + "&per_page=100&page=" + pageNo;

                String finalUrl = baseUrlForSigniture + signitureUrl;

                Log.d("finalUrl", "" + finalUrl);
                Log.d("signatureUrl", "" + signitureUrl);

                URI tokenUrl = new URI(finalUrl);
                Log.d("tokenUrl", "" + tokenUrl);
                get.setURI(tokenUrl);

                // Basic credentials with the same key and secret are sent alongside the OAuth
                // query parameters.
                get.addHeader(BasicScheme.authenticate(
                        new UsernamePasswordCredentials(consumerKey, consumerSecret),
                        "UTF-8", false));

                HttpResponse httpResponse = client.execute(get);
                InputStream inputStream = null;

                inputStream = httpResponse.getEntity().getContent();

                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                // The first body line is read here, before the headers are examined. The loop
                // below then appends it and the remaining lines.
                String line = bufferedReader.readLine();
                statusCode = (httpResponse.getStatusLine().getStatusCode());
                Header[] getResponseheaders = httpResponse.getAllHeaders();
                Log.d("GetResponseheaders", "" + getResponseheaders);

                // Lookups are case-sensitive and exact. If a header name repeats, the last value
                // wins.
                HashMap<String, String> result = new HashMap<>(getResponseheaders.length);

                for (Header header : getResponseheaders) {

                    Log.d("header", "" + header);

                    result.put(header.getName(), header.getValue());

                    Log.d("headeerresult", "" + result);
                }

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

                // Every line gets a trailing newline. An empty body leaves jsonResponse as "".
                while (line != null) {
                    stringBuffer.append(line);
                    stringBuffer.append("\n");

                    line = bufferedReader.readLine();

                    Log.d("httpResponse", "" + httpResponse);
                    Log.d("readLine", "" + line);
                    Log.d("bufferedReader", "" + bufferedReader);

                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.d("ErrorMessage", "" + ex.getMessage());
                Toast.makeText(MainActivity.instance, ex.getMessage(), Toast.LENGTH_SHORT).show();

            } finally {
                // The reader is closed on both the success path and the failure path.
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            jsonResponse = stringBuffer.toString();

            ProductWocommerce productWocommerce = new ProductWocommerce(jsonResponse, statusCode, productsCount, productsCount);

            return productWocommerce;

        }

        @Override
        protected void onPostExecute(ProductWocommerce productWocommerce) {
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


}
