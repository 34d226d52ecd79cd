/*
 * Serves product additional attributes and master attributes from local database handlers, and
 * runs background jobs that create or write a cloud spreadsheet and import attribute rows from
 * CSV. Every database method first reads the boolean resource isDataBringFromWeb. When that flag
 * is true, the method skips its handler and returns a default: 0, false, an empty list or a fresh
 * empty object. The background jobs follow one pattern. The caller sets inputs and a subscriber,
 * then calls a public trigger. The trigger subscribes a deferred Observable on the io scheduler,
 * delivers results on the Android main thread, and adds the subscription to the shared
 * CompositeSubscription.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.Attributes.DataModel;

import android.content.Context;
import android.content.res.Resources;

import com.android.volley.VolleyError;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.services.sheets.v4.model.Spreadsheet;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.DataModel.FromDB.AttributeDbHandler;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.DataModel.FromAPI.GetProductSpreadSheetFromCloud;
import com.elveren.sales_assistant.Core.Catalog.Product.DataModel.FromDB.CollectionDBHandler;
import com.elveren.sales_assistant.Core.Catalog.Product.DataModel.FromDB.DbHandler;
import com.elveren.sales_assistant.Core.Catalog.Product.DataModel.FromDB.GetProductFromFile;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetMasterAttribute;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GetAdditionalData {
    private Context context;
    /**
     * Query key shared across calls. updateCode, the checkIfExist overloads,
     * checkIfExistAttributeValue, checkIfExistInAdditionalAttributes and getProductId copy it into
     * a handler before querying, so setKey must come first.
     */
    private String key;
    /**
     * A primitive int, so passing null to setLimit throws NullPointerException when the Integer is
     * unboxed.
     */
    private int limit;
    private DbHandler objDbHandler;
    private CollectionDBHandler objCollectionDBHandler;
    private AttributeDbHandler objAttributeDbHandler;
    /**
     * writeValue, writeRange and lastCount are read only when the deferred spreadsheet write runs.
     * Later setter calls therefore affect any write not yet subscribed.
     */
    private String writeValue;
    private String writeRange;
    private String revisionId;
    private int lastCount;

    private ProductViewModel.WriteDataProductAdditionalAttributeSheetSubscriber writeDataProductAdditionalAttributeSheetSubscriber;
    private ProductViewModel.CreateProductAdditionalSpreadSheetDataCloudSubscriber createProductAdditionalSpreadSheetDataCloudSubscriber;
    /**
     * Holds the subscriptions of every background job. It is assigned only by the two-argument
     * constructor.
     */
    private CompositeSubscription compositeSubscription;
    private String action;

    private ArrayList<SetGetFailedEntries> failedEntriesList;
    private ProductViewModel.insertProductAdditionalAttributeDataCloudSubscriber insertProductAdditionalAttributeDataCloudSubscriber;
    /**
     * The attribute list that both the CSV insert job and the add-all job hand to
     * GetProductFromFile.
     */
    private ArrayList<ProductAdditionalAttribute> attributeList;
    /**
     * Stream that the CSV read job passes to GetProductFromFile.getProduct. It is read on the io
     * thread at subscription time.
     */
    private InputStream inputStream;
    private ProductViewModel.GetProductAdditionalAttributesDataCloudSubscriber getProductAdditionalAttributesDataCloudSubscriber;
    private ArrayList<SetGetFailedEntries> failedEntries;
    private ProductViewModel.addAllProductAdditionalAttributesDataCluoud addAllProductAdditionalAttributesDataCluoudSubscriber;
    private ProductViewModel.GetProductDataCloudSubscriber productDataCloudSubscriber;

    /**
     * Builds an instance for the background jobs only. The database handlers stay null here, so
     * the local-database methods need an instance made with the Context-only constructor.
     */
    public GetAdditionalData(CompositeSubscription compositeSubscription, Context context) {
        this.compositeSubscription = compositeSubscription;
        this.context = context;
    }

    /**
     * Builds an instance for the local-database methods. compositeSubscription stays null here, so
     * the background-job triggers need the two-argument constructor.
     */
    public GetAdditionalData(Context context) {

        this.context = context;
        objDbHandler = new DbHandler(context);
        objCollectionDBHandler = new CollectionDBHandler(context);
        objAttributeDbHandler = new AttributeDbHandler(context);
    }

    public long updateCode(String updatedProductCode, String productCode) {
        long rowId = 0;
        // The key is pushed into DbHandler before the flag check, so this happens even when the
        // update itself is skipped.
        objDbHandler.setKey(key);
        // Reads the flag on every call rather than caching it. When true, no handler is touched
        // and rowId stays 0.
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
        {
            rowId = objDbHandler.updateCode(updatedProductCode, productCode);
        }
        return rowId;
    }

    /**
     * set key
     *
     * @param key
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Get product additional attributes details by key
     *
     * @param key
     */
    public ArrayList<ProductAdditionalAttribute> getProductAttributesByKey(String key) {
        // Starts as an empty list so callers get an empty result rather than null when the
        // database is skipped.
        ArrayList<ProductAdditionalAttribute> attributes = new ArrayList<>();
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
        {
            attributes = objCollectionDBHandler.getProductAttributesByKey(key);
        }
        return attributes;
    }

    /**
     * Set limit
     *
     * @param limit
     */
    public void setLimit(Integer limit) {
        // Stored here and pushed into DbHandler by getProductAttributeCount just before counting.
        this.limit = limit;
    }

    /**
     * get product additional attribute count
     *
     * @return return count of prooduct additional attribute data
     */
    public int getProductAttributeCount() {
        int id = 0;
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
        {
            // The limit is copied at call time, so the most recent setLimit value applies to this
            // count.
            objDbHandler.setLimit(limit);
            id = objDbHandler.getProductAttributeCount();
        }
        return id;
    }

    /**
     * Delete master attribute entry
     *
     * @param id
     */
    public int deleteMasterAttributeEntry(int id) {
        int rowId = 0;
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
        {
            rowId = objDbHandler.deleteMasterAttributeEntry(id);
        }
        return rowId;
    }

    /**
     * create product additional attribute spread sheet on Google
     */
    public void createSpreadsheetForProductAdditionalAttributes() {
        // createProductAdditionalSpreadSheetDataCloudSubscriber must be set through
        // setCloudSubscriber first. The Spreadsheet is built on the io thread and delivered on the
        // main thread.
        compositeSubscription.add(createSpreadsheetProductAdditionalAttributes().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createProductAdditionalSpreadSheetDataCloudSubscriber));
    }

    /**
     * create spread sheet on Google
     *
     * @return spread sheet object
     */
    private Observable<Spreadsheet> createSpreadsheetProductAdditionalAttributes() {
        // defer postpones creating GetProductSpreadSheetFromCloud and the remote call until
        // subscription. The work then runs on the io scheduler chosen by the caller, not on the
        // calling thread.
        return Observable.defer(new Func0<Observable<Spreadsheet>>() {
            @Override
            public Observable<Spreadsheet> call() {
                try {
                    GetProductSpreadSheetFromCloud objGetSpreadSheetDataFromCloud = new GetProductSpreadSheetFromCloud();
                    return Observable.just(objGetSpreadSheetDataFromCloud.createProductAdditionalAttributesSpreadSheet());
                } catch (InterruptedException | ExecutionException | JSONException | VolleyError | UserRecoverableAuthIOException e) {
                    return Observable.error(e);
                }
            }
        });
    }

    /**
     * write data in product additional attribute sheet
     */
    public void writeProductAttributeSheet() {
        // Set writeValue, writeRange, lastCount and
        // writeDataProductAdditionalAttributeSheetSubscriber before calling this. The deferred
        // write reads those fields only when it subscribes.
        compositeSubscription.add(insertProductAttributesDataToCloud().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(writeDataProductAdditionalAttributeSheetSubscriber));
    }

    /**
     * write data in product additional attribute sheet
     *
     * @return result of the write
     */
    private Observable<Integer> insertProductAttributesDataToCloud() {
        return Observable.defer(new Func0<Observable<Integer>>() {
            @Override
            public Observable<Integer> call() {
                try {
                    GetProductSpreadSheetFromCloud objGetSpreadSheetDataFromCloud = new GetProductSpreadSheetFromCloud();
                    // The three fields are read here, on the io thread, at subscription time. The
                    // Integer the cloud call returns is emitted once.
                    return Observable.just(objGetSpreadSheetDataFromCloud.insertProductAttributesToSpreadSheet(writeValue, writeRange, lastCount));
                } catch (InterruptedException | ExecutionException | JSONException | VolleyError e) {
                    return Observable.error(e);
                }
            }
        });
    }

    /**
     * set write range
     *
     * @param writeRange
     */
    public void setWriteRange(String writeRange) {
        this.writeRange = writeRange;
    }

    /**
     * set write value
     *
     * @param writeValue
     */
    public void setWriteValue(String writeValue) {
        this.writeValue = writeValue;
    }

    /**
     * Passed unchanged to insertProductAttributesToSpreadSheet together with the write range and
     * value.
     */
    public void setLastCount(int lastCount) {
        this.lastCount = lastCount;
    }

    /**
     * get all master attribute groups
     *
     * @return master attribute group collection
     */
    public ArrayList<String> getAllGroups() {
        // When the flag is true, the result is an empty list of group names.
        ArrayList<String> groupList = new ArrayList<>();
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
        {
            groupList = objCollectionDBHandler.getAllGroups();
        }
        return groupList;
    }

    public ArrayList<SetGetMasterAttribute> getMasterAttributes() {
        ArrayList<SetGetMasterAttribute> masterAttributes = new ArrayList<>();
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
        {
            masterAttributes = objCollectionDBHandler.getMasterAttributes();
        }
        return masterAttributes;
    }

    /**
     * One of several overloads told apart only by subscriber type. Each fills the field read by
     * the matching trigger method.
     */
    public void setCloudSubscriber(ProductViewModel.WriteDataProductAdditionalAttributeSheetSubscriber writeDataProductAdditionalAttributeSheetSubscriber) {
        this.writeDataProductAdditionalAttributeSheetSubscriber = writeDataProductAdditionalAttributeSheetSubscriber;
    }

    public void setCloudSubscriber(ProductViewModel.CreateProductAdditionalSpreadSheetDataCloudSubscriber createProductAdditionalSpreadSheetDataCloudSubscriber) {
        this.createProductAdditionalSpreadSheetDataCloudSubscriber = createProductAdditionalSpreadSheetDataCloudSubscriber;
    }

    public Boolean checkIfExist(String checkValue) {
        Boolean isExist = false;
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
        {
            // Uses the key set through setKey. The value is checked by DbHandler, unlike the
            // two-argument overload, which asks AttributeDbHandler.
            objDbHandler.setKey(key);
            isExist = objDbHandler.checkIfExist(checkValue);
        }
        return isExist;
    }
    public ArrayList<Integer> getProductId(String code) {
        ArrayList<Integer> rowId = new ArrayList<>();
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
        {
            // Key and lookup both go to AttributeDbHandler here. The result is an empty list, not
            // null, when the database is skipped.
            objAttributeDbHandler.setKey(key);
            rowId = objAttributeDbHandler.getProductId(code);

        }
        return rowId;
    }
    /**
     * check if attribute value exists
     *
     * @return true if it exists
     */
    public Boolean checkIfExistAttributeValue(String checkPath, String checkCode) {
        Boolean isExist = false;
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
        {
            objDbHandler.setKey(key);
            // The key is set on DbHandler, while the existence test is run by AttributeDbHandler.
            isExist = objAttributeDbHandler.checkIfExistAttributeValue(checkPath, checkCode);
        }
        return isExist;
    }
    /**
     * check if attribute key exists for code
     *
     * @return true if it exists
     */
    public Boolean checkIfExist(String keyName, String checkCode) {
        Boolean isExist = false;
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
        {
            objDbHandler.setKey(key);
            isExist = objAttributeDbHandler.checkIfExist(keyName, checkCode);
        }
        return isExist;
    }

    /**
     * get attribute key names for code
     *
     * @return collection of key names
     */
    public ArrayList<String> getAttributesKeyName(String checkCode) {
        ArrayList<String> keyName = new ArrayList<>();
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
        {
            // When the database is skipped, callers get an empty list of key names.
            keyName = objAttributeDbHandler.getAttributesKeyName(checkCode);
        }
        return keyName;
    }

    /**
     * delete attribute value
     *
     * @return deleted row count
     */
    public int deleteAttributeValue(String checkPath, String checkCode) {
        int rowId = 0;
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
        {
            // When the flag is true, no row is deleted and 0 is returned.
            rowId = objAttributeDbHandler.deleteAttributeValue(checkPath, checkCode);
        }
        return rowId;
    }

    /**
     * check if value exists in additional attributes
     *
     * @return true if it exists
     */
    public Boolean checkIfExistInAdditionalAttributes(String checkValue) {
        Boolean isExist = false;
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
        {
            objDbHandler.setKey(key);
            isExist = objDbHandler.checkIfExistInAdditionalAttributes(checkValue);
        }
        return isExist;
    }

    /**
     * get id of master attribute by key
     *
     * @return master attribute id
     */
    public int getIdOfMasterAttribute(String key) {
        int id = 0;
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
        {
            // When the database is skipped, 0 is returned. Callers cannot tell that apart from a
            // handler result of 0.
            id = objDbHandler.getIdOfMasterAttribute(key);
        }
        return id;
    }

    /**
     * add product additional attribute
     *
     * @return row id
     */
    public long addAdditionalAttributes(ProductAdditionalAttribute productAdditionalAttribute) {
        long rowId = 0;
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
        {
            // When the flag is true, rowId stays 0 and nothing is inserted.
            rowId = objDbHandler.addAdditionalAttributes(productAdditionalAttribute);
        }

        return rowId;
    }

    /**
     * add master attribute
     *
     * @return row id
     */
    public long addMasterAttribute(SetGetMasterAttribute setGetMasterAttributes) {
        long rowId = 0;
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
        {
            rowId = objDbHandler.addMasterAttribute(setGetMasterAttributes);
        }
        return rowId;
    }

    /**
     * update master attribute
     *
     * @return row id
     */
    public long updateMasterAttribute(SetGetMasterAttribute setGetMasterAttributes, int id) {
        long rowId = 0;
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
        {
            // The id names the master attribute row that DbHandler updates. 0 comes back when the
            // database is skipped.
            rowId = objDbHandler.updateMasterAttribute(setGetMasterAttributes, id);
        }
        return rowId;
    }

    /**
     * get master table attribute details
     *
     * @return return master attribute object
     */
    public SetGetMasterAttribute getMasterAttribute(int id) {
        // A new empty SetGetMasterAttribute is returned when the database is skipped, so the
        // result is never null from this branch.
        SetGetMasterAttribute setGetMasterAttribute = new SetGetMasterAttribute();
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
        {
            setGetMasterAttribute = objDbHandler.getMasterAttribute(id);
        }
        return setGetMasterAttribute;
    }

    /**
     * Delete attribute of additional attribute entry
     *
     * @param id
     */
    public int deleteAdditionalAttributesEntry(int id) {
        int rowId = 0;
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
        {
            // Returns DbHandler's result for the given id, or 0 when the flag skips the database.
            rowId = objDbHandler.deleteAdditionalAttributesEntry(id);
        }
        return rowId;
    }

    public Boolean checkIfKeyExist(String checkValue) {
        Boolean isExist = false;
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
        {
            // Unlike checkIfExist, this does not copy the stored key into DbHandler first.
            isExist = objDbHandler.checkIfKeyExist(checkValue);
        }
        return isExist;
    }

    public long updateAdditionalAttributes(ProductAdditionalAttribute productAdditionalAttribute, int id) {
        long rowId = 0;
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
        {
            rowId = objDbHandler.updateAdditionalAttributes(productAdditionalAttribute, id);
        }
        return rowId;
    }

    public ProductAdditionalAttribute getProductAttributes(int id) {
        // A new empty ProductAdditionalAttribute is the default result when the flag is true.
        ProductAdditionalAttribute productAdditionalAttribute = new ProductAdditionalAttribute();
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
        {
            productAdditionalAttribute = objDbHandler.getProductAttributes(id);
        }
        return productAdditionalAttribute;
    }

    public Product getDetails(int id) {
        // A new empty Product is the default when the database is skipped.
        Product product = new Product();
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
        {
            product = objDbHandler.getDetails(id);
        }
        return product;
    }

    /**
     * Set attributeList with setProductAdditionalAttributes, failedEntries with
     * setFailedEntriesList and the matching subscriber with setCloudSubcriber before calling. The
     * subscriber receives the failed-entry list.
     */
    public void insertProductAdditionalAttributesFromCSV() {
        compositeSubscription.add(insertProductAdditionalAttributes().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(insertProductAdditionalAttributeDataCloudSubscriber));

    }

    private Observable<ArrayList<SetGetFailedEntries>> insertProductAdditionalAttributes() {
        return Observable.defer(new Func0<Observable<ArrayList<SetGetFailedEntries>>>() {
            @Override
            public Observable<ArrayList<SetGetFailedEntries>> call() {
                try {
                    GetProductFromFile objGetSpreadSheetDataFromCloud = new GetProductFromFile();
                    // failedEntries is handed to GetProductFromFile before the insert, so the list
                    // produced by the insert is tied to what the caller supplied.
                    objGetSpreadSheetDataFromCloud.setFailedEntriesList(failedEntries);
                    return Observable.just(objGetSpreadSheetDataFromCloud.insertProductAdditionalAttributes(attributeList));
                } catch (Exception je) {
                    return Observable.error(je);
                }
            }
        });
    }

    public void setProductAdditionalAttributes(ArrayList<ProductAdditionalAttribute> attributeList) {
        this.attributeList = attributeList;
    }

    /**
     * Stored in failedEntries, the field read by both the CSV insert job and the add-all job.
     */
    public void setFailedEntriesList(ArrayList<SetGetFailedEntries> failedEntriesList) {
        this.failedEntries = failedEntriesList;
    }

    public void setCloudSubcriber(ProductViewModel.insertProductAdditionalAttributeDataCloudSubscriber insertProductAdditionalAttributeDataCloudSubscriber) {
        this.insertProductAdditionalAttributeDataCloudSubscriber = insertProductAdditionalAttributeDataCloudSubscriber;
    }

    /**
     * Must be set before getAllProductAdditionalAttributeFromCSV is called. The stream is only
     * read when the deferred job subscribes.
     */
    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    /**
     * Delivers the parsed CSV rows, one String array per row, to
     * getProductAdditionalAttributesDataCloudSubscriber on the main thread.
     */
    public void getAllProductAdditionalAttributeFromCSV() {
        compositeSubscription.add(getProduct().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(getProductAdditionalAttributesDataCloudSubscriber));
    }

    private Observable<ArrayList<String[]>> getProduct() {
        return Observable.defer(new Func0<Observable<ArrayList<String[]>>>() {
            @Override
            public Observable<ArrayList<String[]>> call() {
                try {
                    GetProductFromFile objGetSpreadSheetDataFromCloud = new GetProductFromFile();
                    // GetProductFromFile parses inputStream on the io thread. Any exception it
                    // throws becomes onError.
                    return Observable.just(objGetSpreadSheetDataFromCloud.getProduct(inputStream));
                } catch (Exception e) {
                    return Observable.error(e);
                }
            }
        });
    }

    public void setCloudSubcriber(ProductViewModel.GetProductAdditionalAttributesDataCloudSubscriber getProductAdditionalAttributesDataCloudSubscriber) {
        this.getProductAdditionalAttributesDataCloudSubscriber = getProductAdditionalAttributesDataCloudSubscriber;
    }


    /**
     * Same pattern as the CSV insert, but calls addAllProductAdditionalAttributes. It needs
     * attributeList, failedEntries and the addAll subscriber set beforehand.
     */
    public void addAllProductAdditionalAttributesFromCSV() {
        compositeSubscription.add(addAllProductAdditionalAttributes().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(addAllProductAdditionalAttributesDataCluoudSubscriber));

    }

    /**
     * get all product additional attibutes entries
     *
     * @return collection of product additional entries
     */
    public ArrayList<ProductAdditionalAttribute> getAdditionalAttributes() {
        ArrayList<ProductAdditionalAttribute> productAdditionalAttributes = new ArrayList<>();
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
        {
            // When the flag is true, an empty list is returned instead of all stored entries.
            productAdditionalAttributes = objCollectionDBHandler.getAdditionalAttributes();
        }
        return productAdditionalAttributes;
    }

    private Observable<ArrayList<SetGetFailedEntries>> addAllProductAdditionalAttributes() {
        return Observable.defer(new Func0<Observable<ArrayList<SetGetFailedEntries>>>() {
            @Override
            public Observable<ArrayList<SetGetFailedEntries>> call() {
                try {
                    GetProductFromFile objGetSpreadSheetDataFromCloud = new GetProductFromFile();
                    objGetSpreadSheetDataFromCloud.setFailedEntriesList(failedEntries);
                    // Same list and failed-entry handling as the CSV insert job. It differs only
                    // in the GetProductFromFile method called.
                    return Observable.just(objGetSpreadSheetDataFromCloud.addAllProductAdditionalAttributes(attributeList));
                } catch (Exception e) {
                    return Observable.error(e);

                }
            }
        });
    }

    public void setCloudSubcriber(ProductViewModel.addAllProductAdditionalAttributesDataCluoud addAllProductAdditionalAttributesDataCluoudSubscriber) {
        this.addAllProductAdditionalAttributesDataCluoudSubscriber = addAllProductAdditionalAttributesDataCluoudSubscriber;
    }

    /**
     * Get product additional attributes details by product code
     *
     * @param code
     */
    public ArrayList<ProductAdditionalAttribute> getProductAttributesByCode(String code) {
        ArrayList<ProductAdditionalAttribute> attributes = new ArrayList<>();
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
        {
            // When the database is skipped, the result is an empty list.
            attributes = objCollectionDBHandler.getProductAttributesByCode(code);
        }
        return attributes;
    }


    public Boolean checkIfProductWebIdExistInAttributeTable(int webId) {
        Boolean result = false;
        // Only this method guards the flag lookup. A missing isDataBringFromWeb resource prints a
        // stack trace and yields false instead of throwing.
        try {
            if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
                result = objDbHandler.checkIfProductWebIdExistInAttributeTable(webId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return result;
    }

    public long deleteAddAttributeByWebId(int webId) {
        long result = 0;
        // With no guard here, a missing flag resource throws Resources.NotFoundException to the
        // caller.
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            result = objDbHandler.deleteAddAttributeByWebId(webId);
        }

        return result;
    }

    public long addAdditionalAttributes(ArrayList<ProductAdditionalAttribute> productAdditionalAttributes) {
        long result = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            // Bulk overload that hands the whole list to DbHandler in one call. 0 is returned when
            // the database is skipped.
            result = objDbHandler.addAdditionalAttributes(productAdditionalAttributes);
        }

        return result;
    }
}
