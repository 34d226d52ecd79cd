/*
 * Connects the customer screens to the data layer for customer import, export and sync. Each
 * asynchronous job builds a fresh GetCustomerData and passes it one of the inner Subscriber
 * classes plus the values staged through this class's setters. These jobs are CSV parsing, bulk
 * database inserts, spreadsheet creation, reads and writes, revision publishing and paged
 * store-API fetches. The subscriber then sends the result to the fragment or handler registered
 * with setView. Synchronous lookups and edits go straight to CustomerModel, and the two export
 * methods write database customers into a new CSV file and return its name.
 */
package com.elveren.sales_assistant.Core.Customer.ViewModel;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.util.Log;
import android.widget.Toast;

import androidx.core.util.Pair;

import com.android.volley.VolleyError;
import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.services.drive.model.Revision;
import com.google.api.services.drive.model.RevisionList;
import com.google.api.services.sheets.v4.model.Spreadsheet;
import com.elveren.sales_assistant.Core.Catalog.Customer.HandleCustomerApiResponse;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.GroupName;
import com.elveren.sales_assistant.Core.Customer.DataModel.FromAPI.GetCustomerSpreadSheetFromCloud;
import com.elveren.sales_assistant.Core.Customer.DataModel.GetCustomerData;
import com.elveren.sales_assistant.Core.Customer.Model.CustomerModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.CustomerWoocomerce;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.FilterKeyValue;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetAddress;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetCustomerAdditionalAttribute;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetMasterAttribute;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.FragmentPartyName;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.Core.Import_Export.View.Fragment.FragmentFailedEntries;
import com.elveren.sales_assistant.Core.Import_Export.View.Fragment.FragmentImportExport;
import com.elveren.sales_assistant.Core.Order.SalesOrder.DataModel.FromAPI.GetOrderSpreadSheetFromCloud;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds per-job state in mutable fields that the job starters read when they run and the callbacks
 * read again when results arrive. A caller therefore stages every needed field before starting a
 * job, and should not overwrite those fields until the callback has finished.
 */
public class CustomerViewModel {
    //fragments
    private FragmentFailedEntries objFragmentFailedEntries;
    /**
     * Receives the spreadsheet create and write results. It stays null unless
     * setView(FragmentImportExport) was called, and the handlers that use it dereference it
     * directly.
     */
    private FragmentImportExport fragmentImportExport;
    //Customer Model object
    private CustomerModel objCustomerModel;
    /**
     * Created by both constructors, so exportCustomerToCSV can always ask it for the customer
     * export directory, whichever constructor built this instance.
     */
    private DatabaseHandler objDatabaseHandler;
    /**
     * Set only by the two-argument constructor. Every GetCustomerData built here receives it, so
     * asynchronous jobs need an instance created that way.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Source the CSV parse jobs read from. Set it with setInputStream before getAllCustomerFromCSV
     * or getAllCustomerAdditionalAttributesFromCSV.
     */
    private InputStream inputStream;
    /**
     * Raw attribute rows that renderCustomerAdditionalAttributesResponse hands back to the
     * fragment beside the failed entries. The parse callback does not store its rows here, so the
     * caller sets this field through the setter.
     */
    private ArrayList<String[]> nonFilteredCustomerAdditionalAttributes;
    /**
     * Raw customer CSV rows that are echoed back to the fragment with insert and duplicate
     * results. Both constructors start it empty, and it changes only through
     * setNonFilteredCustomers.
     */
    private ArrayList<String[]> nonFilteredCustomers;
    /**
     * Parsed customers that the add and insert jobs write, and that renderDetailResponse returns
     * to the fragment afterwards.
     */
    private ArrayList<SetGetPartyName> customerList;
    private ArrayList<SetGetCustomerAdditionalAttribute> attributeList;
    /**
     * Shared list that bulk-insert jobs receive for recording rejected rows. The callbacks report
     * the list the job emits, not this field.
     */
    private ArrayList<SetGetFailedEntries> failedEntriesList;
    /**
     * key selects the routing in handleData ("customerImport" or "vendorImport") and is also
     * forwarded to CustomerModel in getCustomerId and updateCode. action, writeValue and
     * writeRange are passed only to the spreadsheet jobs.
     */
    private String key, action, writeValue, writeRange, pageName;
    private String sheetId;
    private String revisionId;
    private Context context;
    /**
     * Row limit pushed into CustomerModel immediately before getCustomerAttributeCount and
     * getSize. It stays null until setLimit is called.
     */
    private Integer limit;
    /**
     * Count staged before a sheet write. It goes to the write job and is reported back to
     * fragmentImportExport when the write completes.
     */
    private int lastCount;
    private FragmentPartyName mFragmentPartyName;
    private HandleCustomerApiResponse mHandleCustomerApiResponse;
    private JSONArray woocommercedata;
    /**
     * Paging values that go to the store-API fetch job. The fetch callback reads the fields again
     * when the result arrives, instead of reading a copy taken at start.
     */
    private Integer pageNo;
    private Integer pageWiseCount;
    /**
     * Constructor for asynchronous jobs. It keeps the subscription container and creates the API
     * response handler, but not objCustomerModel, so the synchronous delegating methods need an
     * instance from the Context-only constructor.
     */
    public CustomerViewModel(CompositeSubscription compositeSubscription, Context context) {
        this.compositeSubscription = compositeSubscription;
        this.context = context;
        this.objDatabaseHandler = new DatabaseHandler(context);
        nonFilteredCustomers = new ArrayList<>();
        customerList = new ArrayList<>();
        mHandleCustomerApiResponse=new HandleCustomerApiResponse();
    }

    /**
     * Constructor for synchronous model access and for export. It creates CustomerModel but leaves
     * compositeSubscription and mHandleCustomerApiResponse unset.
     */
    public CustomerViewModel(Context context) {
        this.context = context;
        nonFilteredCustomers = new ArrayList<>();
        customerList = new ArrayList<>();
        objCustomerModel = new CustomerModel(context);
        objDatabaseHandler = new DatabaseHandler(context);
    }
    public void setKey(String key) {
        this.key = key;
    }

    public void setSheetId(String sheetId) {
        this.sheetId = sheetId;
    }

    /**
     * setView is overloaded by parameter type. Each overload fills a different receiver field, and
     * a subscriber can report only to a receiver that has already been registered.
     */
    public void setView(FragmentFailedEntries objFragmentFailedEntries) {
        this.objFragmentFailedEntries = objFragmentFailedEntries;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public void setView(FragmentImportExport fragmentImportExport) {
        this.fragmentImportExport = fragmentImportExport;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void setCustomerList(ArrayList<SetGetPartyName> customerList) {
        this.customerList = customerList;
    }

    public void setNonFilteredCustomers(ArrayList<String[]> nonFilteredCustomers) {
        this.nonFilteredCustomers = nonFilteredCustomers;
    }

    public void setCustomerAdditionalAttributes(ArrayList<SetGetCustomerAdditionalAttribute> attributeList) {
        this.attributeList = attributeList;
    }

    public void setNonFilteredCustomerAdditionalAttributes(ArrayList<String[]> nonFilteredCustomerAdditionalAttributes) {
        this.nonFilteredCustomerAdditionalAttributes = nonFilteredCustomerAdditionalAttributes;
    }

    public void setFailedEntriesList(ArrayList<SetGetFailedEntries> failedEntriesList) {
        this.failedEntriesList = failedEntriesList;
    }

    /**
     * Parses customer rows from inputStream off the caller's thread.
     * GetCustomerDataCloudSubscriber receives the rows and passes them to FragmentFailedEntries
     * for verification.
     */
    public void getAllCustomerFromCSV() {
        GetCustomerData objGetCustomerData = new GetCustomerData(compositeSubscription, context);
        objGetCustomerData.setCloudSubcriber(new GetCustomerDataCloudSubscriber());
        objGetCustomerData.setInputStream(inputStream);
        objGetCustomerData.getAllCustomerFromCSV();
    }

    /**
     * Same flow as getAllCustomerFromCSV, but for additional-attribute rows, which end in
     * verifyCustomerAdditionalAttributesCSV on the fragment.
     */
    public void getAllCustomerAdditionalAttributesFromCSV() {
        GetCustomerData objGetCustomerData = new GetCustomerData(compositeSubscription, context);
        objGetCustomerData.setCloudSubcriber(new GetCustomerAdditionaAttributesDataCloudSubscriber());
        objGetCustomerData.setInputStream(inputStream);
        objGetCustomerData.getAllCustomerAdditionalAttributesFromCSV();
    }

    /**
     * Bulk-adds customerList with failedEntriesList as the error sink. The emitted failed entries
     * go to renderDetailResponse, which also reads customerList and nonFilteredCustomers, so all
     * three lists are staged first.
     */
    public void addAllCustomerToDB() {
        GetCustomerData objGetCustomerData = new GetCustomerData(compositeSubscription, context);
        objGetCustomerData.setCloudSubcriber(new addAllCustomerDataCloudSubscriber());
        objGetCustomerData.setCustomerList(customerList);
        objGetCustomerData.setFailedEntriesList(failedEntriesList);
        objGetCustomerData.addAllCustomerFromCSV();

    }

    /**
     * Bulk-adds attributeList. The emitted failed entries return through
     * renderCustomerAdditionalAttributesResponse together with
     * nonFilteredCustomerAdditionalAttributes.
     */
    public void addAllCustomerAdditionalAttributesToDB() {
        GetCustomerData objGetCustomerData = new GetCustomerData(compositeSubscription, context);
        objGetCustomerData.setCloudSubcriber(new addAllCustomerAdditionalAttributesDataCluoud());
        objGetCustomerData.setCustomerAdditionalAttributes(attributeList);
        objGetCustomerData.setFailedEntriesList(failedEntriesList);
        objGetCustomerData.addAllCustomerAdditionalAttributesFromCSV();

    }

    /**
     * Insert variant of addAllCustomerToDB. Its result is treated as a list of duplicates and
     * shown through showDuplicateData, not through renderDetailResponse.
     */
    public void insertCustomerData() {
        GetCustomerData objGetCustomerData = new GetCustomerData(compositeSubscription, context);
        objGetCustomerData.setCloudSubcriber(new insertCustomerDataCloudSubscriber());
        objGetCustomerData.setCustomerList(customerList);
        objGetCustomerData.setFailedEntriesList(failedEntriesList);
        objGetCustomerData.insertCustomerFromCSV();
    }

    /**
     * Insert variant for additional attributes. Its result uses the same rendering path as the add
     * job, because both subscribers call renderCustomerAdditionalAttributesResponse.
     */
    public void insertCustomerAdditionalAttributeData() {
        GetCustomerData objGetCustomerData = new GetCustomerData(compositeSubscription, context);
        objGetCustomerData.setCloudSubcriber(new insertCustomerAdditionalAttributeDataCloudSubscriber());
        objGetCustomerData.setCustomerAdditionalAttributes(attributeList);
        objGetCustomerData.setFailedEntriesList(failedEntriesList);
        objGetCustomerData.insertCustomerAdditionalAttributesFromCSV();
    }

    /**
     * Returns a raw ArrayList from CustomerModel unchanged. The element type depends on the model,
     * so callers cast.
     */
    public ArrayList getFilterData(ArrayList<FilterKeyValue> selectedFilter) {
        return objCustomerModel.getFilterData(selectedFilter);
    }

    public ArrayList<String> getCustomerGroup() {
        return objCustomerModel.getCustomerGroup();
    }

    public ArrayList<String> getAllZipCode() {
        return objCustomerModel.getAllZipCode();
    }

    public ArrayList<String> getAllLocality() {
        return objCustomerModel.getAllLocality();
    }

    public ArrayList<String> getAllCountry() {
        return objCustomerModel.getAllCountry();
    }

    public ArrayList<String> getAllState() {
        return objCustomerModel.getAllState();
    }

    public void setPageWiseCount(int pageWiseCount) {
        this.pageWiseCount = pageWiseCount;
    }

    /**
     * Passes an empty file name to the fragment's verifier, so no source file name goes with these
     * rows.
     */
    private void renderDetails(ArrayList<String[]> nonFilteredCustomers) {
        String fileName="";
        objFragmentFailedEntries.verifyPartyNameCSV(nonFilteredCustomers, fileName);
    }

    private void renderCustomerAdditionalAttributes(ArrayList<String[]> nonFilteredCustomerAdditionalAttributes) {
        objFragmentFailedEntries.verifyCustomerAdditionalAttributesCSV(nonFilteredCustomerAdditionalAttributes);
    }

    /**
     * Sends the failed entries together with the stored raw attribute rows, so the fragment can
     * match failures to the original lines.
     */
    private void renderCustomerAdditionalAttributesResponse(ArrayList<SetGetFailedEntries> failedEntriesList) {
        objFragmentFailedEntries.handleCustomerAdditionalData(failedEntriesList, nonFilteredCustomerAdditionalAttributes);
    }

    /**
     * Pairs the emitted failed entries with the stored customerList and nonFilteredCustomers
     * fields. If those were not staged, the fragment receives an empty or null list.
     */
    private void renderDetailResponse(ArrayList<SetGetFailedEntries> failedEntriesList) {
        objFragmentFailedEntries.handleCustomerResponse(failedEntriesList, customerList, nonFilteredCustomers);
    }

    /**
     * Sends duplicates beside the raw customer rows so the fragment can show each duplicate in the
     * context of its source line.
     */
    private void showDuplicateData(ArrayList<SetGetFailedEntries> failedEntriesList) {
        objFragmentFailedEntries.showCustomerDuplicateEntry(failedEntriesList, nonFilteredCustomers);
    }

    private void showDuplicateDataForCustomerAdditionalAttribute(ArrayList<SetGetFailedEntries> failedEntriesList) {
    }
    public void setWriteValue(String writeValue) {
        this.writeValue = writeValue;
    }

    public void setWriteRange(String writeRange) {
        this.writeRange = writeRange;
    }

    /**
     * Asks the data layer to create the customer spreadsheet. CreateSpreadSheetDataCloudSubscriber
     * passes the result to handleCustomerSpreadSheetData.
     */
    public void createSpreadsheetForCustomer() {
        GetCustomerData objGetCustomerData = new GetCustomerData(compositeSubscription, context);
        objGetCustomerData.setCloudSubcriber(new CreateSpreadSheetDataCloudSubscriber());
        objGetCustomerData.createSpreadsheetForCustomer();
    }

    /**
     * Creates the additional-attribute spreadsheet. Its result goes to
     * handleCustomerAdditionalSpreadSheetData, which calls the attribute publish handler on
     * fragmentImportExport.
     */
    public void createSpreadsheetForCustomerAdditionalAttributes() {
        GetCustomerData objGetCustomerData = new GetCustomerData(compositeSubscription, context);
        objGetCustomerData.setCloudSubscriber(new CreateCustomerAdditionalSpreadSheetDataCloudSubscriber());
        objGetCustomerData.createSpreadsheetForCustomerAdditionalAttributes();
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Reads sheet data using action, key and sheetId as staged. The String response reaches
     * handleData, which routes it by the same key field.
     */
    public void getCustomerSpreadSheetData() {
        GetCustomerData objGetCustomerData = new GetCustomerData(compositeSubscription, context);
        objGetCustomerData.setCloudSubcriber(new GetCustomerSheetDataCloudSubscriber());
        objGetCustomerData.setAction(action);
        objGetCustomerData.setKey(key);
        objGetCustomerData.setSheetId(sheetId);
        objGetCustomerData.getCustomerData();
    }

    /**
     * Writes writeValue into writeRange and passes lastCount along. The Integer result ends in
     * handleInsertData.
     */
    public void writeCustomerSheet() {
        GetCustomerData objGetCustomerData = new GetCustomerData(compositeSubscription, context);
        objGetCustomerData.setCloudSubcriber(new WriteDataCustomerSheetSubcriber());
        objGetCustomerData.setWriteRange(writeRange);
        objGetCustomerData.setWriteValue(writeValue);
        objGetCustomerData.setLastCount(lastCount);
        objGetCustomerData.writeCustomerSheet();
    }

    /**
     * Attribute-sheet counterpart of writeCustomerSheet. Its completion handler forwards only
     * lastCount to the fragment.
     */
    public void writeCustomerAdditionalAttributeSheet() {
        GetCustomerData objGetCustomerData = new GetCustomerData(compositeSubscription, context);
        objGetCustomerData.setCloudSubscriber(new WriteDataCustomerAdditionalAttributeSheetSubscriber());
        objGetCustomerData.setWriteRange(writeRange);
        objGetCustomerData.setWriteValue(writeValue);
        objGetCustomerData.setLastCount(lastCount);
        objGetCustomerData.writeCustomerAttributeSheet();
    }

    public void setLastCount(int lastCount) {
        this.lastCount = lastCount;
    }

    /**
     * Fetches the sheet's revision list. GetRevisionIdCloudSubcriber only logs what arrives, so
     * this call does not set revisionId.
     */
    public void getRevisionId() {
        GetCustomerData objGetCustomerData = new GetCustomerData(compositeSubscription, context);
        objGetCustomerData.setCloudSubcriber(new GetRevisionIdCloudSubcriber());
        objGetCustomerData.getSheetRevisionId();
    }
    public void setRevisionId(String revisionId) {
        this.revisionId = revisionId;
    }

    /**
     * Publishes the revision named by revisionId, which must be staged with setRevisionId first.
     * The Revision result goes to handleResponse.
     */
    public void publishSpreadSheet() {
        GetCustomerData objGetCustomerData = new GetCustomerData(compositeSubscription, context);
        objGetCustomerData.setCloudSubcriber(new PublishSpreadSheetCloudSubcriber());
        objGetCustomerData.setRevisionId(revisionId);
        objGetCustomerData.publishCustomerSheet();
    }
    /**
     * Requests one page of customers from the store API with the staged page number, page size,
     * page name and key. Each emitted page goes to mHandleCustomerApiResponse, which is null on an
     * instance built with the Context-only constructor unless setView(HandleCustomerApiResponse)
     * was called.
     */
    public void getCustomerWoocommerceApiData() {
        GetCustomerData objGetCustomerData = new GetCustomerData(compositeSubscription, context);
        objGetCustomerData.setCloudSubcriber(new GetWoocommerceApiDataCloudSubscriber());
        objGetCustomerData.setWoocommerceAction(woocommercedata);
        objGetCustomerData.setPageNo(pageNo);
        objGetCustomerData.setKey(key);
        objGetCustomerData.setPageWiseCount(pageWiseCount);
        objGetCustomerData.setPageName(pageName);
        objGetCustomerData.getCustomerDataFromWoocommerceApi();
    }

    //Publish Data
    public class PublishSpreadSheetCloudSubcriber extends Subscriber<Revision>
    {

        @Override
        public void onCompleted() {
            Log.d("OnComplete", "Complete");
        }

        @Override
        public void onError(Throwable e) {
            Log.d("Error",e.getMessage());
            // Only a VolleyError cause gets its stack trace printed. Other errors are logged by
            // message, and nothing reaches the user.
            if (e.getCause() instanceof VolleyError) {
                VolleyError mVolleyError = (VolleyError)e.getCause();
                mVolleyError.printStackTrace();
                Log.d("cause", "" + mVolleyError);
            }
        }

        @Override
        public void onNext(Revision revision) {
            Log.d("Response", "" + revision);
            handleResponse(revision);
        }
    }
    //GetRevisionID
    public final class GetRevisionIdCloudSubcriber extends Subscriber<RevisionList> {

        @Override
        public void onCompleted() {

        }

        /**
         * Only a VolleyError cause is reported here, and only as a stack trace. Any other failure
         * passes silently.
         */
        @Override
        public void onError(Throwable e) {
            if (e.getCause() instanceof VolleyError) {
                VolleyError mVolleyError = (VolleyError) e.getCause();
                mVolleyError.printStackTrace();
            }
        }

        @Override
        public void onNext(RevisionList revisionList) {
            Log.d("Responsetest",""+revisionList);
        }
    }
    //Create  Customer Additional Attribute SpreadSheet
    public final class CreateCustomerAdditionalSpreadSheetDataCloudSubscriber extends Subscriber<Spreadsheet> {

        @Override
        public void onCompleted() {
            Log.d("OnComplete", "CreateCustomerAdditionalSpreadSheetDataCloudSubscriber");
        }

        @Override
        public void onError(Throwable e) {
            Log.d("onError", "CreateCustomerAdditionalSpreadSheetDataCloudSubscriber" + e.getMessage());
            e.printStackTrace();
            // Logs the exception, then also prints the inner VolleyError when the request failed
            // at the network layer.
            if (e.getCause() instanceof VolleyError) {
                VolleyError mVolleyError = (VolleyError) e.getCause();
                mVolleyError.printStackTrace();
                Log.d("Cause", "" + mVolleyError.getMessage());
            }
        }

        @Override
        public void onNext(Spreadsheet customerSpreadsheet) {
            Log.d("OnNext", "" + customerSpreadsheet);
            // A null or empty spreadsheet is handled as a failure in the handler, so onNext does
            // not check it.
            handleCustomerAdditionalSpreadSheetData(customerSpreadsheet);
        }
    }
    //Create Customer SpreadSheet
    public final class CreateSpreadSheetDataCloudSubscriber extends Subscriber<Spreadsheet> {
        @Override
        public void onCompleted() {
            Log.d("OnComplete", "TestComplete");
        }

        @Override
        public void onError(Throwable e) {
            Log.d("Error", "" + e.getMessage());
            e.printStackTrace();
            if (e.getCause() instanceof VolleyError) {
                VolleyError mVolleyError = (VolleyError) e.getCause();
                mVolleyError.printStackTrace();
                Log.d("Cause", "" + mVolleyError.getMessage());
            }
        }

        @Override
        public void onNext(Spreadsheet customerSpreadsheet) {
            Log.d("customerSpreadsheet", "" + customerSpreadsheet);
            // The check for an empty result happens in handleCustomerSpreadSheetData, which
            // chooses between the publish step and an error toast.
            handleCustomerSpreadSheetData(customerSpreadsheet);
        }
    }
    //Get Customer SpreadSheetData
    public final class GetCustomerSheetDataCloudSubscriber extends Subscriber<String> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            Log.d("Erroretest",e.getMessage());
            if (e.getCause() instanceof VolleyError) {
                VolleyError mVolleyError = (VolleyError)e.getCause();
                mVolleyError.printStackTrace();
                Log.d("causetest",""+mVolleyError);
            }
        }

        /**
         * handleData treats a null or empty response as a failed read, and the key field decides
         * the route.
         */
        @Override
        public void onNext(String response) {
            Log.d("Responsetest",""+response);
            handleData(response);
        }
    }

    public final class WriteDataCustomerSheetSubcriber extends Subscriber<Integer>{

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            Log.d("Error",e.getMessage());
            if (e.getCause() instanceof VolleyError) {
                VolleyError mVolleyError = (VolleyError) e.getCause();
                mVolleyError.printStackTrace();
                Log.d("cause", "" + mVolleyError);
            }
        }

        /**
         * The emitted Integer is handed over as the write result, and lastCount from this instance
         * goes with it.
         */
        @Override
        public void onNext(Integer integer) {
            Log.d("Response1",""+integer);
            handleInsertData(integer);
        }
    }
    public final class WriteDataCustomerAdditionalAttributeSheetSubscriber extends Subscriber<Integer>{

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            Log.d("Error",e.getMessage());
            if (e.getCause() instanceof VolleyError) {
                VolleyError mVolleyError = (VolleyError) e.getCause();
                mVolleyError.printStackTrace();
                Log.d("Cause", "" + mVolleyError);
            }
        }

        @Override
        public void onNext(Integer integer) {
            // The emitted count is passed on, but the handler forwards only lastCount to the
            // fragment.
            handleInsertCustomerAdditionalAttributes(integer);
        }
    }
    //Get Customer ApiData From Woocommerce
    public final class GetWoocommerceApiDataCloudSubscriber extends Subscriber<CustomerWoocomerce> {
        @Override
        public void onCompleted() {
            Log.d("OnComplete", "TestComplete");
        }

        @Override
        public void onError(Throwable e) {
            Log.d("Error", e.getMessage());
            VolleyError mVolleyError = (VolleyError) e.getCause();
            mVolleyError.printStackTrace();
            e.printStackTrace();
            Log.d("Cause", "" + mVolleyError.getMessage());
        }

        /**
         * Reads pageNo and pageWiseCount from the fields when the page arrives. A setPageNo call
         * made between the request and this callback changes the values reported for the page.
         */
        @Override
        public void onNext(CustomerWoocomerce customerWoocomerce) {
            handleCustomerWoocommerceApiData(customerWoocomerce,pageNo,pageWiseCount);
        }
    }

    /**
     * Forwards the pageNo, pageWiseCount and pageName fields, not the page argument, so the
     * handler receives the values staged for the request.
     */
    private void handleCustomerWoocommerceApiData(CustomerWoocomerce customerWoocomerce,int page,int pageWiseCount) {
        mHandleCustomerApiResponse.handleCustomerWoocommerceData(customerWoocomerce,pageNo,pageWiseCount,pageName);
    }

    /**
     * Reports the write result together with the lastCount staged before writeCustomerSheet. The
     * fragment uses both to handle the finished write.
     */
    private void handleInsertData(Integer result) {
        fragmentImportExport.handleCustomerSheetResponse(result, lastCount);
    }

    /**
     * Only lastCount reaches the fragment. The write result passed in does not change what is
     * shown.
     */
    private void handleInsertCustomerAdditionalAttributes(Integer result) {
        fragmentImportExport.handleCustomerAdditionalAttributesSheetResponse(lastCount);
    }

    /**
     * A non-empty response is passed on only when key is "customerImport" or "vendorImport"; any
     * other key drops it.
     * An empty or null response counts as a failed read. The toast is chosen from the exception
     * saved by GetOrderSpreadSheetFromCloud: one message for a recoverable auth error and one for
     * a Play Services availability error. Any other exception shows nothing.
     */
    private void handleData(String response) {
        if (response != null && response.length() > 0) {
            if (key != null) {
                if (key.equals("customerImport")) {
                    FragmentImportExport objFragmentImportExport = new FragmentImportExport();
                    objFragmentImportExport.handleJsonResponseForCustomerImport(response);
                } else if (key.equals("vendorImport")) {
                    new FragmentImportExport().handleJsonResponseForVendorImport(response);
                }
            }
        }else{
            if (GetOrderSpreadSheetFromCloud.mReadException instanceof UserRecoverableAuthIOException) {
                Toast.makeText(MainActivity.instance,MainActivity.instance.getString(R.string.error_drive), Toast.LENGTH_LONG).show();
            } else if (GetOrderSpreadSheetFromCloud.mReadException instanceof GooglePlayServicesAvailabilityIOException) {
                Toast.makeText(MainActivity.instance,MainActivity.instance.getString(R.string.try_after), Toast.LENGTH_LONG).show();
            }
        }
    }
    private void handleResponseData(RevisionList revisionList) {

    }
    /**
     * A null spreadsheet, or one whose size() reports no fields, counts as failure. The toast is
     * then chosen from the static mLastError in GetCustomerSpreadSheetFromCloud, and any error
     * type other than the two shown produces no message.
     */
    private void handleCustomerAdditionalSpreadSheetData(Spreadsheet customerAdditionalSpreadSheet) {
        if (customerAdditionalSpreadSheet != null && customerAdditionalSpreadSheet.size() > 0) {
            fragmentImportExport.handleCustomerAttributePublishSheetData(customerAdditionalSpreadSheet);
        }else{
            if (GetCustomerSpreadSheetFromCloud.mLastError instanceof UserRecoverableAuthIOException) {
                Toast.makeText(MainActivity.instance,MainActivity.instance.getString(R.string.error_drive), Toast.LENGTH_LONG).show();
            } else if (GetCustomerSpreadSheetFromCloud.mLastError instanceof GooglePlayServicesAvailabilityIOException) {
                Toast.makeText(MainActivity.instance,MainActivity.instance.getString(R.string.try_after), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same success test and error choice as the additional-attribute handler, but a good result
     * goes to handleCustomerPublishSheetData.
     */
    private void handleCustomerSpreadSheetData(Spreadsheet customerSpreadsheet) {
        if (customerSpreadsheet != null && customerSpreadsheet.size() > 0) {
            fragmentImportExport.handleCustomerPublishSheetData(customerSpreadsheet);
        }else{
            if (GetCustomerSpreadSheetFromCloud.mLastError instanceof UserRecoverableAuthIOException) {
                Toast.makeText(MainActivity.instance,MainActivity.instance.getString(R.string.error_drive), Toast.LENGTH_LONG).show();
            } else if (GetCustomerSpreadSheetFromCloud.mLastError instanceof GooglePlayServicesAvailabilityIOException) {
                Toast.makeText(MainActivity.instance,MainActivity.instance.getString(R.string.try_after), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void handleResponse(Revision revision) {

    }
    //get All Customer Data From CSV
    public final class GetCustomerDataCloudSubscriber extends Subscriber<ArrayList<String[]>> {
        /**
         * Every CSV and database subscriber below hides the static
         * FragmentFailedEntries.progressDialog in all three callbacks, so the dialog closes after
         * success, completion or error alike.
         */
        @Override
        public void onCompleted() {
            Log.d("OnComplete", "Complete");
            FragmentFailedEntries.progressDialog.hide();
        }

        @Override
        public void onError(Throwable e) {
            Log.d("Error", e.getMessage());
            FragmentFailedEntries.progressDialog.hide();
        }

        /**
         * The parameter hides the field of the same name, so the parsed rows go to the fragment
         * without being stored in this instance.
         */
        @Override
        public void onNext(ArrayList<String[]> nonFilteredCustomers) {
            Log.d("Response", "" + nonFilteredCustomers);
            FragmentFailedEntries.progressDialog.hide();
            renderDetails(nonFilteredCustomers);
        }
    }

    public final class GetCustomerAdditionaAttributesDataCloudSubscriber extends Subscriber<ArrayList<String[]>> {
        @Override
        public void onCompleted() {
            Log.d("OnComplete", "Complete");
            FragmentFailedEntries.progressDialog.hide();
        }

        @Override
        public void onError(Throwable e) {
            Log.d("Error", e.getMessage());
            FragmentFailedEntries.progressDialog.hide();
        }

        /**
         * As with customer rows, the parsed attribute rows go to the fragment without being stored
         * in the nonFilteredCustomerAdditionalAttributes field.
         */
        @Override
        public void onNext(ArrayList<String[]> nonFilteredCustomerAdditionalAttributes) {
            Log.d("Response", "" + nonFilteredCustomerAdditionalAttributes);
            FragmentFailedEntries.progressDialog.hide();
            renderCustomerAdditionalAttributes(nonFilteredCustomerAdditionalAttributes);
        }
    }

    //addAll Customer From Csv
    public final class addAllCustomerDataCloudSubscriber extends Subscriber<ArrayList<SetGetFailedEntries>> {

        @Override
        public void onCompleted() {
            Log.d("OnComplete", "Complete");
            FragmentFailedEntries.progressDialog.hide();
        }

        @Override
        public void onError(Throwable e) {
            Log.d("Error", e.getMessage());
            FragmentFailedEntries.progressDialog.hide();
        }

        /**
         * The emitted list holds the entries that failed during the bulk add, and it replaces the
         * staged failedEntriesList in the call to the fragment.
         */
        @Override
        public void onNext(ArrayList<SetGetFailedEntries> failedEntriesList) {
            Log.d("Response", "" + failedEntriesList);
            FragmentFailedEntries.progressDialog.hide();
            renderDetailResponse(failedEntriesList);
        }
    }

    //addall Customer Additional Attributes
    public final class addAllCustomerAdditionalAttributesDataCluoud extends Subscriber<ArrayList<SetGetFailedEntries>> {

        @Override
        public void onCompleted() {
            Log.d("OnComplete", "Complete");
            FragmentFailedEntries.progressDialog.hide();
        }

        @Override
        public void onError(Throwable e) {
            Log.d("Error", e.getMessage());
            FragmentFailedEntries.progressDialog.hide();
        }

        /**
         * Failed attribute entries go back to the fragment beside the raw attribute rows kept on
         * this instance.
         */
        @Override
        public void onNext(ArrayList<SetGetFailedEntries> failedEntriesList) {
            Log.d("Response", "" + failedEntriesList);
            FragmentFailedEntries.progressDialog.hide();
            renderCustomerAdditionalAttributesResponse(failedEntriesList);
        }
    }

    //Insert Customer From Csv
    public final class insertCustomerDataCloudSubscriber extends Subscriber<ArrayList<SetGetFailedEntries>> {

        @Override
        public void onCompleted() {
            Log.d("OnComplete", "Complete");
            FragmentFailedEntries.progressDialog.hide();
        }

        @Override
        public void onError(Throwable e) {
            Log.d("Error", e.getMessage());
            FragmentFailedEntries.progressDialog.hide();
        }

        /**
         * For the insert job the emitted list is treated as duplicates, so the fragment shows
         * duplicate entries rather than the add-result view.
         */
        @Override
        public void onNext(ArrayList<SetGetFailedEntries> customerDuplicateList) {
            Log.d("Response", "" + customerDuplicateList);
            FragmentFailedEntries.progressDialog.hide();
            showDuplicateData(customerDuplicateList);
        }
    }

    //Insert Customer Additinal Attributes
    public final class insertCustomerAdditionalAttributeDataCloudSubscriber extends Subscriber<ArrayList<SetGetFailedEntries>> {

        @Override
        public void onCompleted() {
            Log.d("OnComplete", "Complete");
            FragmentFailedEntries.progressDialog.hide();
        }

        @Override
        public void onError(Throwable e) {
            Log.d("Error", e.getMessage());
            FragmentFailedEntries.progressDialog.hide();
        }

        /**
         * Unlike the customer insert path, attribute duplicates use the general attribute response
         * view.
         */
        @Override
        public void onNext(ArrayList<SetGetFailedEntries> customerAdditionalAttributesDuplicateList) {
            Log.d("Response", "" + customerAdditionalAttributesDuplicateList);
            FragmentFailedEntries.progressDialog.hide();
            renderCustomerAdditionalAttributesResponse(customerAdditionalAttributesDuplicateList);
        }
    }

    /**
     * Returns the rows that passed validation as the first element of the pair and the failure
     * list as the second. Validation itself is done by CustomerModel.
     */
    public Pair<ArrayList<SetGetPartyName>, ArrayList<SetGetFailedEntries>> verifyPartyNameCSV(ArrayList<String[]> nonFilteredCustomers, ArrayList<SetGetFailedEntries> failedEntriesList, String fileName) {
        return objCustomerModel.verifyPartyNameCSV(nonFilteredCustomers, failedEntriesList, fileName);
    }

    public Pair<ArrayList<SetGetCustomerAdditionalAttribute>, ArrayList<SetGetFailedEntries>> verifyCustomerAdditionaAttributesCSV(ArrayList<String[]> attributeList, ArrayList<SetGetFailedEntries> failedEntriesList) {
        return objCustomerModel.verifyCustomerAdditionalAttributes(attributeList, failedEntriesList);
    }

    public SetGetPartyName getDetails(int customerId) {
        return objCustomerModel.getDetails(customerId);
    }

    public ArrayList<SetGetAddress> getAddress(String customerCode) {
        return objCustomerModel.getAddress(customerCode);
    }

    /**
     * The bulk and single-customer overloads both return the failure list. isAddedManually is
     * forwarded to CustomerModel so it can treat entries added by hand differently from imported
     * ones.
     */
    public ArrayList<SetGetFailedEntries> add(ArrayList<SetGetPartyName> customerList, ArrayList<SetGetFailedEntries> failedEntriesList, Boolean isAddedManually) {
        return objCustomerModel.add(customerList, failedEntriesList, isAddedManually);
    }

    public ArrayList<SetGetFailedEntries> add(SetGetPartyName objSetGetPartyName, ArrayList<SetGetFailedEntries> failedEntriesList, Boolean isAddedManually) {
        return objCustomerModel.add(objSetGetPartyName, failedEntriesList, isAddedManually);
    }

    public int getLastCustomerRowId() {
        return objCustomerModel.getLastCustomerRowId();
    }

    public ArrayList<Integer> getId(String customerCode) {
        return objCustomerModel.getId(customerCode);
    }

    public int deleteAddress(ArrayList<Integer> idList) {
        return objCustomerModel.deleteAddress(idList);
    }

    public ArrayList<SetGetMasterAttribute> getMasterAttributes() {
        return objCustomerModel.getMasterAttributes();
    }

    public Pair<String, Long> addMasterAttribute(SetGetMasterAttribute objSetGetMasterAttribute) {
        return objCustomerModel.addMasterAttribute(objSetGetMasterAttribute);
    }

    public Pair<String, Long> updateMasterAttribute(SetGetMasterAttribute objSetGetMasterAttribute, int masterAttributeId) {
        return objCustomerModel.updateMasterAttribute(objSetGetMasterAttribute, masterAttributeId);
    }

    public int deleteMasterAttributeEntry(int masterAttributeId) {
        return objCustomerModel.deleteMasterAttributeEntry(masterAttributeId);
    }

    public ArrayList<SetGetCustomerAdditionalAttribute> getAdditionalAttributes() {
        return objCustomerModel.getAdditionalAttributes();
    }

    public long addAdditionalAttributes(SetGetCustomerAdditionalAttribute objSetGet) {
        return objCustomerModel.addAdditionalAttributes(objSetGet);
    }

    public long updateAdditionalAttributes(SetGetCustomerAdditionalAttribute objSetGet, int customerAttributeId) {
        return objCustomerModel.updateAdditionalAttributes(objSetGet, customerAttributeId);
    }

    /**
     * Deletes each attribute by id in list order, but returns only the last deletion's result. For
     * example, results 1, 1, 0 give 0, and an empty list returns 0 without touching the model.
     */
    public int deleteCustomerAttributes(ArrayList<SetGetCustomerAdditionalAttribute> customerAttributeList) {
        int response = 0;
        for (int i = 0; i < customerAttributeList.size(); i++) {
            response = deleteAdditionalAttributesEntry(customerAttributeList.get(i).getId());
        }
        return response;
    }

    public int deleteAdditionalAttributesEntry(int customerAttributeId) {
        return objCustomerModel.deleteAdditionalAttributesEntry(customerAttributeId);
    }

    public ArrayList<SetGetPartyName> getCustomers() {
        return objCustomerModel.getCustomers();
    }

    public ArrayList<SetGetPartyName> getBeatCustomers(String beatName) {
        return objCustomerModel.getBeatCustomers(beatName);
    }

    public ArrayList<String> getAllGroups() {
        return objCustomerModel.getAllGroups();
    }

    public SetGetMasterAttribute getMasterAttribute(int masterAttributeId) {
        return objCustomerModel.getMasterAttribute(masterAttributeId);
    }

    /**
     * Builds its own CustomerModel from MainActivity.instance. This works even on an instance
     * whose objCustomerModel was never created.
     */
    public ArrayList<SetGetCustomerAdditionalAttribute> getCustomerAttributeForExport() {
        CustomerModel objCustomerModel = new CustomerModel(MainActivity.instance);
        return objCustomerModel.getCustomerAttributeForExport();
    }

    public ArrayList<SetGetPartyName> getCustomersForExport() {
        CustomerModel objCustomerModel = new CustomerModel(MainActivity.instance);
        return objCustomerModel.getCustomersForExport();
    }

    /**
     * Pushes the current limit into the shared model first, because the count query reads it from
     * there.
     */
    public int getCustomerAttributeCount() {
        objCustomerModel.setLimit(limit);
        return objCustomerModel.getCustomerAttributeCount();
    }

    /**
     * The key is copied into the model before the lookup, so the result depends on what setKey
     * staged.
     */
    public ArrayList<Integer> getCustomerId(String customerCode) {
        objCustomerModel.setKey(key);
        return objCustomerModel.getCustomerId(customerCode);
    }

    public SetGetCustomerAdditionalAttribute getCustomerAttributes(int customerAttributeId) {
        return objCustomerModel.getCustomerAttributes(customerAttributeId);
    }

    public ArrayList<SetGetFailedEntries> addCustomerAdditionalAttributes(ArrayList<SetGetCustomerAdditionalAttribute> customerAdditionalAttributeList, ArrayList<SetGetFailedEntries> failedEntriesList) {
        return objCustomerModel.addCustomerAdditionalAttributes(customerAdditionalAttributeList, failedEntriesList);
    }

    public ArrayList<SetGetCustomerAdditionalAttribute> getCustomerAttributesByKey(String AttributeKey) {
        return objCustomerModel.getCustomerAttributesByKey(AttributeKey);
    }

    /**
     * List overload. It updates from several attribute objects under one id and returns the
     * model's long result.
     */
    public long updateAdditionalAttributes(ArrayList<SetGetCustomerAdditionalAttribute> customerAttributeList, int customerAttributeId) {
        return objCustomerModel.updateAdditionalAttributes(customerAttributeList, customerAttributeId);
    }

    /**
     * Replaces the response handler created by the two-argument constructor, so store-API pages go
     * to the given handler from then on.
     */
    public void setView(HandleCustomerApiResponse handleCustomerApiResponse) {
        this.mHandleCustomerApiResponse=handleCustomerApiResponse;
    }

    /**
     * Stages key in the model before renaming oldCode to newCode, matching the lookup in
     * getCustomerId.
     */
    public long updateCode(String newCode, String oldCode) {
        objCustomerModel.setKey(key);
        return objCustomerModel.updateCode(newCode, oldCode);
    }

    /**
     * Like getCustomerAttributeCount, it sets the limit on the model before the model computes its
     * size.
     */
    public int getSize() {
        objCustomerModel.setLimit(limit);
        return objCustomerModel.getSize();
    }

    public Integer getGroupIdByCustomerGroup(String name) {
        return objCustomerModel.getGroupIdByCustomerGroup(name);
    }

    public Boolean checkIfExistInCustomerGroupTable(String name) {
        return objCustomerModel.checkIfExistInCustomerGroupTable(name);
    }

    public long addCustomerGroupData(String name) {
        return objCustomerModel.addCustomerGroupData(name);
    }

    public ArrayList<GroupName> getAllCustomerGroup() {
        return objCustomerModel.getAllCustomerGroup();
    }

    public int getCustomerIdByCode(String code) {
        return objCustomerModel.getCustomerIdByCode(code);
    }

    public void setView(FragmentPartyName objFragmentPartyName) {
        this.mFragmentPartyName =objFragmentPartyName;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo=pageNo;
    }

    public void setPageName(String pageName) {
        this.pageName=pageName;
    }


    /**
     * Writes every customer to a new CSV in the customer export directory and returns the chosen
     * file name. The return is "" only if a failure happens before the name is built, and a
     * failure after that still returns the name. A zero-customer export still produces a file with
     * just the header row.
     */
    public String exportCustomerToCSV(Context context) {
        String filename = "";

        // A separate Context-only instance supplies the rows, so the export works no matter which
        // constructor built this one.
        CustomerViewModel objCustomerViewModel = new CustomerViewModel(MainActivity.instance);
        try {
            ArrayList<SetGetPartyName> customers = objCustomerViewModel.getCustomersForExport();

            int rowcount = customers.size();

            // The handler creates the customer subdirectory, and the export file goes directly
            // inside it.
            File dir = objDatabaseHandler.createSubDirCustomer(context);
            File subDir = new File(String.valueOf(dir));
            String dateTime = new FragmentHelper(MainActivity.instance).getDateForFile();
            filename = "Customers" +dateTime + ".csv";

            File file = new File(subDir, filename);

            file.setReadable(true);
            file.setExecutable(true);
            file.setWritable(true);

            // Adds a counter when the name is taken. For example, if "Customers" + dateTime +
            // ".csv" exists, the loop tries "(1)", then "(2)", and stops at the first free name.
            int iteration = 1;
            /* Append a number to the file name until it does not clash with an existing file */
            while (file.exists()) {
                {
                    filename = "Customers" + dateTime + "(" + iteration + ").csv";
                    file = new File(subDir, filename);
                    iteration++;
                }
            }

            /* Code of making file visible to user when connected to pc and by going in internal storage */
            MediaScannerConnection.scanFile(MainActivity.instance, new String[]{file.toString()}, null, null);

            // FileWriter creates the file here, and the name loop above means this never truncates
            // an existing export. A FileNotFoundException from this point is caught below and
            // shown as a storage-access message.
            FileWriter fileWriter = new FileWriter(file);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);

            // The header row is written in both branches. Only this branch adds one data row per
            // customer.
            if (rowcount > 0) {
                bufferedWriter = exportCustomerColumns(bufferedWriter);
                for (int i = 0; i < rowcount; i++) {
                    // Every field starts empty, so a missing or blank value becomes an empty
                    // quoted cell and columns never shift.
                    String CustomerName = "";
                    String custAddress = "";
                    String custState = "";
                    String city = "";
                    String contactNo = "";
                    String customerCode = "";
                    String contactName = "";
                    String emailId = "";
                    String altContactNo = "";
                    String jobTitle = "";
                    String zipCode = "";
                    String description = "";
                    String billingShippingAddress = "";
                    String billingAddressState = "";
                    String BillingAddressCity = "";
                    String BillingAddressZipCode = "";
                    String BillingAddressCountry = "";
                    String isBillingAddress = "";
                    String isShippingAddress = "";
                    String locality = "";
                    String customerGroup = "";


                    // Each field is copied only when it is non-null and non-blank. Otherwise the
                    // empty default written above stays in place.
                    if (customers.get(i).getPartyName() != null && !customers.get(i).getPartyName().equals("")) {
                        CustomerName = customers.get(i).getPartyName();
                    }
                    if (customers.get(i).getCustAddress() != null && !customers.get(i).getCustAddress().equals("")) {
                        custAddress = customers.get(i).getCustAddress();
                    }
                    if (customers.get(i).getCustState() != null && !customers.get(i).getCustState().equals("")) {
                        custState = customers.get(i).getCustState();
                    }
                    if (customers.get(i).getCity() != null && !customers.get(i).getCity().equals("")) {
                        city = customers.get(i).getCity();
                    }
                    if(!customers.get(i).getContactNo().equals("")){
                        contactNo=String.valueOf(customers.get(i).getContactNo());
                    }
                    if(customers.get(i).getCustomerCode()!=null&&!customers.get(i).getCustomerCode().equals("")){
                        customerCode=customers.get(i).getCustomerCode();
                    }
                    if(customers.get(i).getContactName()!=null&&!customers.get(i).getContactName().equals("")){
                        contactName=customers.get(i).getContactName();
                    }
                    if(customers.get(i).getEmailId()!=null&&!customers.get(i).getEmailId().equals("")){ emailId=customers.get(i).getEmailId(); }
                    if(customers.get(i).getAltContactNo()!=null&&!customers.get(i).getAltContactNo().equals("")){
                        altContactNo=String.valueOf(customers.get(i).getAltContactNo());
                    }
                    if(customers.get(i).getJobTitle()!=null&&!customers.get(i).getJobTitle().equals("")){
                        jobTitle=customers.get(i).getJobTitle();
                    }
                    if(customers.get(i).getZipCode()!=null&&!customers.get(i).getZipCode().equals("")){
                        zipCode=customers.get(i).getZipCode();
                    }
                    if(customers.get(i).getDescription()!=null&&!customers.get(i).getDescription().equals("")){
                        description=customers.get(i).getDescription();
                    }
                    // Only the first address in the customer's list is exported. Later addresses
                    // do not appear in the file.
                    if(customers.get(i).getAddresses()!=null&&customers.get(i).getAddresses().size()>0) {
                        if(customers.get(i).getAddresses().get(0).getAddress()!=null&&!customers.get(i).getAddresses().get(0).getAddress().equals("")){
                            billingShippingAddress=customers.get(i).getAddresses().get(0).getAddress();
                        }
                        if(customers.get(i).getAddresses().get(0).getCity()!=null&&!customers.get(i).getAddresses().get(0).getCity().equals("")){
                            BillingAddressCity=customers.get(i).getAddresses().get(0).getCity(); }
                        if(customers.get(i).getAddresses().get(0).getState()!=null&&!customers.get(i).getAddresses().get(0).getState().equals("")){
                            billingAddressState=customers.get(i).getAddresses().get(0).getState();
                        }
                        if(customers.get(i).getAddresses().get(0).getZipCode()!=null&&!customers.get(i).getAddresses().get(0).getZipCode().equals("")){
                            BillingAddressZipCode=customers.get(i).getAddresses().get(0).getZipCode(); }
                        if(customers.get(i).getAddresses().get(0).getCountry()!=null&&!customers.get(i).getAddresses().get(0).getCountry().equals("")){
                            BillingAddressCountry=customers.get(i).getAddresses().get(0).getCountry(); }
                        // The address type sets the two flag columns: "billingShippingSame" gives
                        // 1/1, "billing" gives 1/0 and "shipping" gives 0/1. Any other type leaves
                        // both flags as empty strings.
                        if(customers.get(i).getAddresses().get(0).getType().equals("billingShippingSame")){ isBillingAddress="1"; isShippingAddress="1"; }
                        if(customers.get(i).getAddresses().get(0).getType().equals("billing")){
                            isBillingAddress="1";
                            isShippingAddress="0";
                        }
                        if(customers.get(i).getAddresses().get(0).getType().equals("shipping")){
                            isBillingAddress="0";
                            isShippingAddress="1";
                        }
                    }else{ isBillingAddress="0"; isShippingAddress="0";}
                    if(customers.get(i).getLocalityName()!=null&&!customers.get(i).getLocalityName().equals("")){
                        locality=customers.get(i).getLocalityName();
                    }
                    if(customers.get(i).getCustomerGroupName()!=null&&!customers.get(i).getCustomerGroupName().equals("")){
                        customerGroup =customers.get(i).getCustomerGroupName();
                    }

                    // Each value is wrapped in double quotes, so a comma inside a value such as an
                    // address stays in one column.
                    CustomerName = "\"" + CustomerName + "\"";
                    city = "\"" + city + "\"";
                    contactNo = "\"" + contactNo + "\"";
                    customerCode = "\"" +customerCode + "\"";
                    contactName = "\"" + contactName + "\"";
                    emailId = "\"" + emailId + "\"";
                    altContactNo = "\"" + altContactNo + "\"";
                    jobTitle = "\"" + jobTitle + "\"";
                    zipCode = "\"" + zipCode + "\"";
                    description = "\"" + description + "\"";
                    billingShippingAddress = "\"" + billingShippingAddress + "\"";
                    BillingAddressCity = "\"" + BillingAddressCity + "\"";
                    billingAddressState = "\"" + billingAddressState + "\"";
                    BillingAddressZipCode = "\"" + BillingAddressZipCode + "\"";
                    BillingAddressCountry = "\"" + BillingAddressCountry + "\"";
                    isBillingAddress = "\"" + isBillingAddress+ "\"";
                    isShippingAddress = "\"" + isShippingAddress + "\"";
                    locality = "\"" + locality+ "\"";
                    customerGroup = "\"" +customerGroup + "\"";
                    custAddress = "\"" + custAddress + "\"";
                    custState = "\"" + custState+ "\"";

                    // The 21 fields follow the exact order of the header from
                    // exportCustomerColumns. Any column added or moved here needs the same change
                    // there.
                    String csvString = CustomerName + "," + city + "," + contactNo + "," + customerCode + "," + contactName + "," + emailId + "," + altContactNo
                            + "," + jobTitle + "," + zipCode+ "," + description + "," + billingShippingAddress + "," + BillingAddressCity + "," + billingAddressState
                            + "," + BillingAddressZipCode + "," + BillingAddressCountry+ "," + isBillingAddress + "," + isShippingAddress + ","
                            +locality + "," + customerGroup  + ","  + custAddress  + ","  + custState;

                    bufferedWriter.write(csvString);
                    bufferedWriter.newLine();
                }

                // Flushing pushes the buffered rows into the file before the success toast
                // appears.
                bufferedWriter.flush();


                Toast.makeText(MainActivity.instance, "" + filename + " " + MainActivity.instance.getString(R.string.file_created), Toast.LENGTH_LONG).show();

            } else {
                bufferedWriter = exportCustomerColumns(bufferedWriter);
                bufferedWriter.flush();
                Toast.makeText(MainActivity.instance, "" + filename + " " + MainActivity.instance.getString(R.string.file_created), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {

            // Only FileNotFoundException, raised when the file cannot be opened, produces a user
            // message. Other failures are printed to the log only.
            if (e instanceof FileNotFoundException) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.need_Acess_storage),Toast.LENGTH_LONG).show();
            }
            e.printStackTrace();

        }
        return filename;

    }

    private Context getContext() {
        return null;
    }

    /**
     * Writes the 21-column header line and returns the same writer. An IOException is printed and
     * the writer is still returned, so the caller keeps writing rows.
     */
    private BufferedWriter exportCustomerColumns(BufferedWriter bufferedWriter) {
        String CUSTOMERNAME = "Customer Name";
        String CUSTADDRESS = "Address";
        String CUSTSTATE = "State";
        String CITY = "City";
        String CONTACTNO = "Contact No";
        String CUSTOMERCODE="Customer Code";
        String CONTACTNAME="Contact Name";
        String EMAILID="Email id";
        String ALTCONTACTNO="Alternative Contact No";
        String JOBTITLE="Job Title";
        String ZIPCODE="Zip Code";
        String DESCRIPTION="Description";
        String BILLINGSHIPPINGADDRESS="Billing/Shipping Address";
        String BILLINGADDRESSSTATE="Billing/Shipping State";
        String BILLINGADDRESSZIPCODE="Billing/Shipping ZipCode";
        String BILLINGADDRESSCOUNTRY="Billing/Shipping Country";
        String ISBILLINGADDRESS="Is Billing Address";
        String ISSHIPPINGADDRESS="Is Shipping Address";
        String LOCALITY="Locality";
        String CUSTOMERGROUP ="Customer Group";

        try {

            bufferedWriter.write(CUSTOMERNAME + ",");
            bufferedWriter.write(CITY + ",");
            bufferedWriter.write(CONTACTNO + ",");
            bufferedWriter.write(CUSTOMERCODE+ ",");
            bufferedWriter.write(CONTACTNAME+ ",");
            bufferedWriter.write(EMAILID+ ",");
            bufferedWriter.write(ALTCONTACTNO+ ",");
            bufferedWriter.write(JOBTITLE+ ",");
            bufferedWriter.write(ZIPCODE+ ",");
            bufferedWriter.write(DESCRIPTION+ ",");
            bufferedWriter.write(BILLINGSHIPPINGADDRESS+ ",");
            // The city header is written as a literal, in the position of BillingAddressCity in
            // each data row.
            bufferedWriter.write("Billing/Shipping City"+ ",");
            bufferedWriter.write(BILLINGADDRESSSTATE+ ",");
            bufferedWriter.write(BILLINGADDRESSZIPCODE+ ",");
            bufferedWriter.write(BILLINGADDRESSCOUNTRY+ ",");
            bufferedWriter.write(ISBILLINGADDRESS+ ",");
            bufferedWriter.write(ISSHIPPINGADDRESS+ ",");
            bufferedWriter.write(LOCALITY+ ",");
            bufferedWriter.write(CUSTOMERGROUP + ",");
            bufferedWriter.write(CUSTADDRESS   +","  );
            // The last header has no trailing comma, so the line has exactly 21 cells, matching
            // the data rows.
            bufferedWriter.write(CUSTSTATE );
            bufferedWriter.newLine();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return bufferedWriter;
    }

    /**
     * Writes the reduced nine-column layout for the web store and returns the file name under the
     * same rules as exportCustomerToCSV. It uses the context field kept by the constructor to
     * locate the directory.
     */
    public String exportCustomerToCSVForWeb() {
        String filename = "";

        CustomerViewModel objCustomerViewModel = new CustomerViewModel(MainActivity.instance);
        try {
            ArrayList<SetGetPartyName> customers = objCustomerViewModel.getCustomersForExport();

            int rowcount = customers.size();

            // getExternalFilesDir gives a directory inside the app's own external storage, so this
            // file goes to a different place than the one used by exportCustomerToCSV.
            File dir = context.getExternalFilesDir("Sales Assist/CustomerCSV");
            File subDir = new File(String.valueOf(dir));
            String dateTime = new FragmentHelper(MainActivity.instance).getDateForFile();
            filename = "Customers_web" +dateTime + ".csv";

            File file = new File(subDir, filename);

            file.setReadable(true);
            file.setExecutable(true);
            file.setWritable(true);

            int iteration = 1;
            /* Append a number to the file name until it does not clash with an existing file */
            while (file.exists()) {
                {
                    // Same collision loop as the standard export, with the "Customers_web" prefix.
                    filename = "Customers_web" + dateTime + "(" + iteration + ").csv";
                    file = new File(subDir, filename);
                    iteration++;
                }
            }

            /* Code of making file visible to user when connected to pc and by going in internal storage */
            MediaScannerConnection.scanFile(MainActivity.instance, new String[]{file.toString()}, null, null);

            FileWriter fileWriter = new FileWriter(file);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);

            // As in the standard export, zero customers still yields a file with the header row
            // only.
            if (rowcount > 0) {
                bufferedWriter = exportCustomerColumnsForWeb(bufferedWriter);
                for (int i = 0; i < rowcount; i++) {
                    String Username = "";
                    String emailId = "";
                    String billing_company = "";
                    String billing_phone = "";
                    String billing_address_1 = "";
                    String billing_city = "";
                    String billing_postcode = "";
                    String billing_state = "";
                    String billing_country = "";

                    // Maps contact name to Username and party name to billing_company. Contact
                    // number and the first address fill the billing columns.
                    if (customers.get(i).getContactName() != null && !customers.get(i).getContactName().equals("")) {
                        Username = customers.get(i).getContactName();
                    }
                    if (customers.get(i).getEmailId() != null && !customers.get(i).getEmailId().equals("")) {
                        emailId = customers.get(i).getEmailId();
                    }
                    if (customers.get(i).getPartyName() != null && !customers.get(i).getPartyName().equals("")) {
                        billing_company = customers.get(i).getPartyName();
                    }
                    if (customers.get(i).getContactNo() != null && !customers.get(i).getContactNo().equals("")) {
                        billing_phone = customers.get(i).getContactNo();
                    }
                    // Only the first address is read. With no addresses every billing address
                    // column stays an empty quoted cell.
                    if(customers.get(i).getAddresses()!=null&&customers.get(i).getAddresses().size()>0) {
                        if(customers.get(i).getAddresses().get(0).getAddress()!=null&&!customers.get(i).getAddresses().get(0).getAddress().equals("")){
                            billing_address_1 =customers.get(i).getAddresses().get(0).getAddress();
                        }
                        if(customers.get(i).getAddresses().get(0).getCity()!=null&&!customers.get(i).getAddresses().get(0).getCity().equals("")){
                            billing_city =customers.get(i).getAddresses().get(0).getCity();
                        }
                        if(customers.get(i).getAddresses().get(0).getZipCode()!=null&&!customers.get(i).getAddresses().get(0).getZipCode().equals("")){
                            billing_postcode =customers.get(i).getAddresses().get(0).getZipCode();
                        }
                        if(customers.get(i).getAddresses().get(0).getState()!=null&&!customers.get(i).getAddresses().get(0).getState().equals("")){
                            billing_state =customers.get(i).getAddresses().get(0).getState();
                        }
                        if(customers.get(i).getAddresses().get(0).getCountry()!=null&&!customers.get(i).getAddresses().get(0).getCountry().equals("")){
                            billing_country =customers.get(i).getAddresses().get(0).getCountry();
                        }
                    }

                    Username = "\"" + Username + "\"";
                    emailId = "\"" + emailId + "\"";
                    billing_company = "\"" + billing_company + "\"";
                    billing_phone = "\"" + billing_phone + "\"";
                    billing_address_1 = "\"" +billing_address_1 + "\"";
                    billing_city = "\"" + billing_city + "\"";
                    billing_postcode = "\"" +billing_postcode + "\"";
                    billing_state = "\"" + billing_state + "\"";
                    billing_country = "\"" + billing_country + "\"";


                    // The order matches exportCustomerColumnsForWeb: Username, Email, company,
                    // phone, address, city, postcode, state, country.
                    String csvString = Username + "," + emailId + "," + billing_company + "," + billing_phone + "," + billing_address_1 + "," + billing_city + "," + billing_postcode
                            + "," + billing_state +","  +  billing_country;

                    bufferedWriter.write(csvString);
                    bufferedWriter.newLine();
                }

                bufferedWriter.flush();


                Toast.makeText(MainActivity.instance, "" + filename + " " + MainActivity.instance.getString(R.string.file_created), Toast.LENGTH_LONG).show();

            } else {
                bufferedWriter = exportCustomerColumnsForWeb(bufferedWriter);
                bufferedWriter.flush();
                Toast.makeText(MainActivity.instance, "" + filename + " " + MainActivity.instance.getString(R.string.file_created), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {

            if (e instanceof FileNotFoundException) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.need_Acess_storage),Toast.LENGTH_LONG).show();
            }
            e.printStackTrace();

        }
        return filename;
    }

    /**
     * Writes the nine-column web header. Like exportCustomerColumns, it prints an IOException and
     * still returns the writer.
     */
    private BufferedWriter exportCustomerColumnsForWeb(BufferedWriter bufferedWriter) {
        String Username = "Username";
        String emailId = "Email";
        String billing_company = "billing_company";
        String billing_phone = "billing_phone";
        String billing_address_1 = "billing_address_1";
        String billing_city = "billing_city";
        String billing_postcode = "billing_postcode";
        String billing_country = "billing_country";
        String billing_state = "billing_state";
        try {

            bufferedWriter.write(Username + ",");
            bufferedWriter.write(emailId + ",");
            bufferedWriter.write(billing_company+ ",");
            bufferedWriter.write(billing_phone+ ",");
            bufferedWriter.write(billing_address_1+ ",");
            bufferedWriter.write(billing_city+ ",");
            bufferedWriter.write(billing_postcode+ ",");
            bufferedWriter.write( billing_state + ",");
            // The final column ends without a comma, so each header line has nine cells to match
            // the data rows.
            bufferedWriter.write(billing_country + "");
            bufferedWriter.newLine();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return bufferedWriter;
    }
}
