/*
 * Connects a customer view model to three back ends: row parsing of an input stream through
 * GetCustomerFromFile, Sheets, Drive and WooCommerce calls through
 * GetCustomerSpreadSheetFromCloud, and two local database handlers. Callers first configure an
 * instance through setters (subscribers, stream, lists, key, sheet id, write range and value,
 * revision id, action, paging), then call a public trigger. Each trigger builds a deferred
 * Observable that does its blocking work on the io scheduler, hands the result or error to the
 * matching subscriber on the Android main thread, and registers that subscription in the shared
 * CompositeSubscription. The synchronous database methods read the isDataBringFromWeb boolean
 * resource on every call and reach the database only when it is false; otherwise they return a
 * default value.
 */
package com.elveren.sales_assistant.Core.Customer.DataModel;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.services.drive.model.Revision;
import com.google.api.services.drive.model.RevisionList;
import com.google.api.services.sheets.v4.model.Spreadsheet;
import com.elveren.sales_assistant.R;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.GroupName;
import com.elveren.sales_assistant.Core.Customer.DataModel.FromAPI.GetCustomerSpreadSheetFromCloud;
import com.elveren.sales_assistant.Core.Customer.DataModel.FromDB.CustomerCollectionDbHandler;
import com.elveren.sales_assistant.Core.Customer.DataModel.FromDB.CustomerDbHandler;
import com.elveren.sales_assistant.Core.Customer.DataModel.FromDB.GetCustomerFromFile;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.CustomerWoocomerce;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.FilterKeyValue;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetAddress;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetCustomerAdditionalAttribute;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetMasterAttribute;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * One instance holds settings for many separate operations in shared mutable fields. A deferred
 * operation reads most of these fields only when its work starts on the io thread, so calling a
 * setter between a trigger and the start of its work can change what that operation uses.
 */
public class GetCustomerData {
    /**
     * Every asynchronous trigger adds its subscription here, so the owner can cancel them all
     * together. This field stays null when the context-only constructor is used.
     */
    private CompositeSubscription compositeSubscription;
    private CustomerViewModel.WriteDataCustomerSheetSubcriber writeToSheetSubcriber;
    private CustomerViewModel.CreateCustomerAdditionalSpreadSheetDataCloudSubscriber createCustomerAdditionalSpreadSheetDataCloudSubscriber;
    /**
     * The source that getCustomer reads. Both row-reading triggers consume it when their deferred
     * work runs, not when they are called.
     */
    private InputStream inputStream;
    private CustomerViewModel.addAllCustomerDataCloudSubscriber addAllCustomerDataCloudSubscriber;
    private CustomerViewModel.PublishSpreadSheetCloudSubcriber publishSheetSubcriber;
    private ArrayList<SetGetPartyName> nonFilteredCustomerList;
    /**
     * The customers passed to the add-all and insert operations. It is an empty list from the
     * constructor until setCustomerList replaces it.
     */
    private ArrayList<SetGetPartyName> customerArrayList;
    private Context context;
    /**
     * Handed to GetCustomerFromFile before every add or insert run. It is null unless
     * setFailedEntriesList was called.
     */
    private ArrayList<SetGetFailedEntries> failedEntries;
    private CustomerViewModel.GetCustomerAdditionaAttributesDataCloudSubscriber getCustomerAdditionaAttributesDataCloudSubscriber;
    private CustomerViewModel.WriteDataCustomerAdditionalAttributeSheetSubscriber writeDataCustomerAdditionalAttributeSheetSubscriber;
    private JSONArray data;
    /**
     * Sent with writeValue and writeRange to both sheet-write calls. It stays 0 unless
     * setLastCount is called.
     */
    private int lastCount;
    /**
     * The attributes used by the add-all and insert attribute operations. It is null until
     * setCustomerAdditionalAttributes is called.
     */
    private ArrayList<SetGetCustomerAdditionalAttribute> attributeList;
    private CustomerViewModel.addAllCustomerAdditionalAttributesDataCluoud addAllCustomerAdditionalAttributesDataCluoudSubscriber;
    private CustomerViewModel.GetCustomerDataCloudSubscriber getCustomerDataCloudSubscriber;
    /**
     * Handles single-record, master-attribute, additional-attribute and group queries. Both
     * constructors create it, so the synchronous methods work with either constructor.
     */
    private CustomerDbHandler objCustomerDbHandler;
    private CustomerViewModel.GetCustomerSheetDataCloudSubscriber getSheetCustomerSubcriber;
    /**
     * The target range for both sheet writes. It is read when the write's deferred work runs.
     */
    private String writeRange;
    /**
     * Passed as a parameter to the WooCommerce and sheet reads. Some lookups also push it into
     * objCustomerDbHandler before querying.
     */
    private String key;
    private CustomerViewModel.insertCustomerAdditionalAttributeDataCloudSubscriber insertCustomerAdditionalAttributeDataCloudSubscriber;
    private CustomerViewModel.GetRevisionIdCloudSubcriber revisionIdSubcriber;
    private CustomerViewModel.CreateSpreadSheetDataCloudSubscriber createSheetSubcriber;
    /**
     * The revision that publishDriveSpreadSheet sends for publishing. It is read when that work
     * runs.
     */
    private String revisionId;
    private CustomerViewModel.insertCustomerDataCloudSubscriber insertCustomerDataCloudSubscriber;
    /**
     * Read inside getProductSpreadSheetDataFromCloud's deferred call, not captured when
     * getCustomerData is triggered.
     */
    private String action;
    /**
     * Handles list-style queries such as customers, addresses, groups and filter values.
     */
    private CustomerCollectionDbHandler objCustomerCollectionDbHandler;
    private CustomerViewModel.GetWoocommerceApiDataCloudSubscriber mGetWoocommerceApiDataCloudSubscriber;
    /**
     * Unboxed to int when getCustomerDataFromWoocommerceApi calls
     * getWoocommerceCustomerDataFromCloud, so it must be non-null by then.
     */
    private Integer pageNo;
    /**
     * Also unboxed to int when the WooCommerce request is built, so it must be set before that
     * trigger.
     */
    private Integer pageWiseCount;
    private String pageName;
    /**
     * Pushed into objCustomerDbHandler by getCustomerAttributeCount and getSize before they count.
     */
    private Integer limit;

    /**
     * The payload for both sheet writes, together with writeRange and lastCount.
     */
    private String writeValue;

    /*
     * purpose     : Constructor for assigning composite subscription instance
     * parameters  : CompositeSubscription compositeSubscription,Context context
     * */
    public GetCustomerData(CompositeSubscription compositeSubscription,Context context) {
        // Only this constructor stores the CompositeSubscription that every asynchronous trigger
        // adds to, so those triggers need an instance built here.
        this.compositeSubscription = compositeSubscription;
        this.context = context;
        nonFilteredCustomerList = new ArrayList<SetGetPartyName>();
        // Starting with an empty list means add-all and insert get a non-null list even if
        // setCustomerList was never called.
        customerArrayList = new ArrayList<SetGetPartyName>();
        objCustomerDbHandler = new CustomerDbHandler(context);
        objCustomerCollectionDbHandler = new CustomerCollectionDbHandler(context);
    }

    /*
     * purpose     : Constructor without composite subscription
     * parameters  : Context context
     * */
    public GetCustomerData(Context context) {
        // compositeSubscription is left null here. The asynchronous triggers call add on it, so
        // instances built this way can only use the synchronous database methods.
        this.context = context;
        nonFilteredCustomerList = new ArrayList<SetGetPartyName>();
        customerArrayList = new ArrayList<SetGetPartyName>();
        objCustomerDbHandler = new CustomerDbHandler(context);
        objCustomerCollectionDbHandler = new CustomerCollectionDbHandler(context);
    }

    /**
     * The overloads pick a field by the subscriber's type. Each trigger subscribes its own field,
     * so the matching subscriber must be set before that trigger is called.
     */
    public void setCloudSubcriber(CustomerViewModel.GetCustomerDataCloudSubscriber cloudSubcriber) {
        this.getCustomerDataCloudSubscriber = cloudSubcriber;
    }

    /**
     * Receives the rows from getAllCustomerAdditionalAttributesFromCSV. That is the same parse as
     * the customer read, delivered to a different subscriber.
     */
    public void setCloudSubcriber(CustomerViewModel.GetCustomerAdditionaAttributesDataCloudSubscriber cloudSubcriber) {
        this.getCustomerAdditionaAttributesDataCloudSubscriber = cloudSubcriber;
    }

    /**
     * Receives the failed-entries list returned by addAllCustomer.
     */
    public void setCloudSubcriber(CustomerViewModel.addAllCustomerDataCloudSubscriber cloudSubcriber) {
        this.addAllCustomerDataCloudSubscriber = cloudSubcriber;
    }

    /**
     * Receives the failed-entries list returned by addAllCustomerAdditionalAttributes.
     */
    public void setCloudSubcriber(CustomerViewModel.addAllCustomerAdditionalAttributesDataCluoud cloudSubcriber) {
        this.addAllCustomerAdditionalAttributesDataCluoudSubscriber = cloudSubcriber;
    }

    /**
     * Receives the failed-entries list returned by inserCustomerData.
     */
    public void setCloudSubcriber(CustomerViewModel.insertCustomerDataCloudSubscriber cloudSubcriber) {
        this.insertCustomerDataCloudSubscriber = cloudSubcriber;
    }

    /**
     * Receives the failed-entries list returned by insertCustomerAdditionalAttributes.
     */
    public void setCloudSubcriber(CustomerViewModel.insertCustomerAdditionalAttributeDataCloudSubscriber cloudSubcriber) {
        this.insertCustomerAdditionalAttributeDataCloudSubscriber = cloudSubcriber;
    }

    public void setNonFilteredCustomerList(ArrayList<SetGetPartyName> nonFilteredCustomerList) {
        this.nonFilteredCustomerList = nonFilteredCustomerList;
    }

    /**
     * Set this before either row-reading trigger. Only the reference is stored; the stream is
     * consumed later, on the io thread.
     */
    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    /**
     * Stores the caller's list reference, so edits the caller makes before the deferred work
     * starts are seen by that work.
     */
    public void setCustomerList(ArrayList<SetGetPartyName> productList) { this.customerArrayList = productList; }

    /**
     * The reference is given to each fresh GetCustomerFromFile before an add or insert.
     */
    public void setFailedEntriesList(ArrayList<SetGetFailedEntries> failedEntries) { this.failedEntries = failedEntries; }

    /**
     * The list read by the two attribute add and insert operations when their work runs.
     */
    public void setCustomerAdditionalAttributes(ArrayList<SetGetCustomerAdditionalAttribute> attributeList) { this.attributeList = attributeList; }

    public void setWoocommerceAction(JSONArray data) {
        this.data = data;
    }

    /**
     * Must be non-null when getCustomerDataFromWoocommerceApi is called, because it is unboxed to
     * int at that call.
     */
    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    /**
     * Must be non-null before the WooCommerce trigger, for the same unboxing reason as pageNo.
     */
    public void setPageWiseCount(Integer pageWiseCount) {
        this.pageWiseCount = pageWiseCount;
    }

    /**
     * Captured as a final parameter when the WooCommerce request is built.
     */
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /*
     * method used for getting the data from the api
     * */
    public void getCustomerDataFromWoocommerceApi() {
        // pageNo, pageWiseCount, key and pageName are read now and passed as final parameters, so
        // setter changes after this call do not affect this request. The CustomerWoocomerce result
        // reaches mGetWoocommerceApiDataCloudSubscriber on the main thread.
        compositeSubscription.add(getWoocommerceCustomerDataFromCloud(this.pageNo,this.pageWiseCount,this.key,this.pageName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mGetWoocommerceApiDataCloudSubscriber));
    }

    /*
     * method used for getting the data from csv
     * */
    public void getAllCustomerFromCSV() {
        // The parsed rows, one String array per row, go to getCustomerDataCloudSubscriber. A parse
        // failure arrives at that subscriber's onError.
        compositeSubscription.add(getCustomer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getCustomerDataCloudSubscriber));
    }

    /*
     * method used for getting the data from csv
     * */
    public void getAllCustomerAdditionalAttributesFromCSV() {
        // Same getCustomer parse as getAllCustomerFromCSV. Only the receiving subscriber differs,
        // so turning rows into attributes is left to that subscriber.
        compositeSubscription.add(getCustomer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getCustomerAdditionaAttributesDataCloudSubscriber));
    }

    /*
     * method used for add all customer from csv
     * */
    public void addAllCustomerFromCSV() {
        // Runs addAllCustomer on customerArrayList and delivers the returned failed entries to
        // addAllCustomerDataCloudSubscriber.
        compositeSubscription.add(addAllCustomer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(addAllCustomerDataCloudSubscriber));
    }

    /*
     * method used for add all customer attributes from csv
     * */
    public void addAllCustomerAdditionalAttributesFromCSV() {
        // Runs addAllCustomerAdditionalAttributes on attributeList and delivers the returned
        // failed entries to its subscriber on the main thread.
        compositeSubscription.add(addAllCustomerAdditionalAttributes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(addAllCustomerAdditionalAttributesDataCluoudSubscriber));
    }

    /*
     * method used for insert customers read from csv
     * */
    public void insertCustomerFromCSV() {
        // Runs inserCustomerData on customerArrayList and delivers the returned failed entries to
        // insertCustomerDataCloudSubscriber.
        compositeSubscription.add(inserCustomerData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(insertCustomerDataCloudSubscriber));
    }

    /*
     * method used for insert customer attributes read from csv
     * */
    public void insertCustomerAdditionalAttributesFromCSV() {
        // Runs insertCustomerAdditionalAttributes on attributeList and delivers the returned
        // failed entries to its subscriber.
        compositeSubscription.add(insertCustomerAdditionalAttributes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(insertCustomerAdditionalAttributeDataCloudSubscriber));
    }

    /*
     * method used for getting the value from the csv
     * @return ArrayList<String[]>
     * */
    private Observable<ArrayList<String[]>> getCustomer() {
        // defer postpones both creating the reader and reading inputStream until subscription,
        // which subscribeOn moves to the io thread. Without defer the parse would run on the
        // calling thread while the Observable is being built.
        return Observable.defer(new Func0<Observable<ArrayList<String[]>>>() {
            @Override
            public Observable<ArrayList<String[]>> call() {
                try {
                    // A new reader per subscription means no parser state carries over between
                    // runs.
                    GetCustomerFromFile objGetSpreadSheetDataFromCloud = new GetCustomerFromFile();
                    return Observable.just(objGetSpreadSheetDataFromCloud.getCustomer(inputStream));
                } catch (Exception e) {
                    // Any Exception from reading becomes an error emission, so it reaches the
                    // subscriber's onError instead of being thrown to the code that called the
                    // trigger.
                    return Observable.error(e);
                }
            }
        });
    }

    /*
     * method used for insert customer from csv
     * @return ArrayList<SetGetFailedEntries>
     * */
    private Observable<ArrayList<SetGetFailedEntries>> inserCustomerData() {
        // Reads failedEntries and customerArrayList as they are when the subscription starts. The
        // caller's failed-entries list is passed to the reader before the insert, and the
        // subscriber receives the list that the insert returns.
        return Observable.defer(new Func0<Observable<ArrayList<SetGetFailedEntries>>>() {
            @Override
            public Observable<ArrayList<SetGetFailedEntries> >call() {
                try {
                    GetCustomerFromFile objGetSpreadSheetDataFromCloud = new GetCustomerFromFile();
                    objGetSpreadSheetDataFromCloud.setFailedEntriesList(failedEntries);
                    return Observable.just(objGetSpreadSheetDataFromCloud.insertCustomerData(customerArrayList));
                } catch (Exception e) {
                    return Observable.error(e);
                }
            }
        });
    }

    /*
     * method used for insert customer additional attributes from csv
     * @return ArrayList<SetGetFailedEntries>
     * */
    private Observable<ArrayList<SetGetFailedEntries>> insertCustomerAdditionalAttributes() {
        // Same flow as inserCustomerData but for attributeList. Any Exception, including a problem
        // with an unset list, becomes an onError emission.
        return Observable.defer(new Func0<Observable<ArrayList<SetGetFailedEntries>>>() {
            @Override
            public Observable<ArrayList<SetGetFailedEntries> >call() {
                try {
                    GetCustomerFromFile objGetSpreadSheetDataFromCloud = new GetCustomerFromFile();
                    objGetSpreadSheetDataFromCloud.setFailedEntriesList(failedEntries);
                    return Observable.just(objGetSpreadSheetDataFromCloud.insertCustomerAdditionalAttributes(attributeList));
                } catch (Exception je) {
                    return Observable.error(je);
                }
            }
        });
    }

    /*
     * method used for add customer from csv
     * @return ArrayList<SetGetFailedEntries>
     * */
    private Observable<ArrayList<SetGetFailedEntries>> addAllCustomer() {
        // Same flow as inserCustomerData, but calls addAllCustomer on the reader with
        // customerArrayList.
        return Observable.defer(new Func0<Observable<ArrayList<SetGetFailedEntries>>>() {
            @Override
            public Observable<ArrayList<SetGetFailedEntries> >call() {
                try {
                    GetCustomerFromFile objGetSpreadSheetDataFromCloud = new GetCustomerFromFile();
                    objGetSpreadSheetDataFromCloud.setFailedEntriesList(failedEntries);
                    return Observable.just(objGetSpreadSheetDataFromCloud.addAllCustomer(customerArrayList));
                } catch (Exception e) {
                    return Observable.error(e);
                }
            }
        });
    }

    /*
     * method used for add customer additional attributes from csv
     * @return ArrayList<SetGetFailedEntries>
     * */
    private Observable<ArrayList<SetGetFailedEntries>> addAllCustomerAdditionalAttributes() {
        // Same flow as addAllCustomer, but sends attributeList to
        // addAllCustomerAdditionalAttributes.
        return Observable.defer(new Func0<Observable<ArrayList<SetGetFailedEntries>>>() {
            @Override
            public Observable<ArrayList<SetGetFailedEntries> >call() {
                try {
                    GetCustomerFromFile objGetSpreadSheetDataFromCloud = new GetCustomerFromFile();
                    objGetSpreadSheetDataFromCloud.setFailedEntriesList(failedEntries);
                    return Observable.just(objGetSpreadSheetDataFromCloud.addAllCustomerAdditionalAttributes(attributeList));
                } catch (Exception e) {
                    return Observable.error(e);
                }
            }
        });
    }

    /*
     * method used for getting the data from the api
     * @return CustomerWoocomerce
     * */
    private Observable<CustomerWoocomerce> getWoocommerceCustomerDataFromCloud(final int pageNo,final int pageWiseCount,final String key,final String pageName) {
        // Unlike the row-file operations, only the four listed checked exceptions are turned into
        // error emissions here. The parameters are final copies taken when the trigger ran.
        return Observable.defer(new Func0<Observable<CustomerWoocomerce>>() {
            @Override
            public Observable<CustomerWoocomerce> call() {
                try {
                    GetCustomerSpreadSheetFromCloud objGetSpreadSheetDataFromCloud = new GetCustomerSpreadSheetFromCloud();
                    return Observable.just(objGetSpreadSheetDataFromCloud.getWoocommerceCustomerDataFromApi(pageNo,pageWiseCount,key,pageName));
                } catch (InterruptedException | ExecutionException | JSONException | VolleyError e) {
                    return Observable.error(e);
                }
            }
        });
    }

    /**
     * Receives the Revision returned after publishing.
     */
    public void setCloudSubcriber(CustomerViewModel.PublishSpreadSheetCloudSubcriber cloudSubcriber) {
        this.publishSheetSubcriber = cloudSubcriber;
    }

    /**
     * Receives the Integer result of writeCustomerSheet.
     */
    public void setCloudSubcriber(CustomerViewModel.WriteDataCustomerSheetSubcriber cloudSubcriber) {
        this.writeToSheetSubcriber = cloudSubcriber;
    }

    /**
     * This overload is spelled setCloudSubscriber, not setCloudSubcriber, so callers must use this
     * spelling to register the attribute write subscriber.
     */
    public void setCloudSubscriber(CustomerViewModel.WriteDataCustomerAdditionalAttributeSheetSubscriber cloudSubscriber) {
        this.writeDataCustomerAdditionalAttributeSheetSubscriber = cloudSubscriber;
    }


    /**
     * Read together with writeValue and lastCount when either sheet write starts.
     */
    public void setWriteRange(String writeRange) {
        this.writeRange = writeRange;
    }

    /**
     * Read when either sheet write starts, not when it is triggered.
     */
    public void setWriteValue(String writeValue) {
        this.writeValue = writeValue;
    }

    /**
     * Read with the range and value when either write starts; it stays 0 if never set.
     */
    public void setLastCount(int lastCount) {
        this.lastCount = lastCount;
    }

    /**
     * Receives the Spreadsheet created by createSpreadsheetForCustomer.
     */
    public void setCloudSubcriber(CustomerViewModel.CreateSpreadSheetDataCloudSubscriber cloudSubcriber) {
        this.createSheetSubcriber = cloudSubcriber;
    }

    /**
     * Also spelled setCloudSubscriber; receives the Spreadsheet created for additional attributes.
     */
    public void setCloudSubscriber(CustomerViewModel.CreateCustomerAdditionalSpreadSheetDataCloudSubscriber cloudSubscriber) {
        this.createCustomerAdditionalSpreadSheetDataCloudSubscriber = cloudSubscriber;
    }

    /**
     * Receives the String returned by getCustomerData.
     */
    public void setCloudSubcriber(CustomerViewModel.GetCustomerSheetDataCloudSubscriber cloudSubcriber) {
        this.getSheetCustomerSubcriber = cloudSubcriber;
    }

    /**
     * Must hold the revision to publish before publishCustomerSheet's work runs. Nothing in this
     * code copies the result of getSheetRevisionId into it.
     */
    public void setRevisionId(String revisionId) {
        this.revisionId = revisionId;
    }

    /**
     * Read inside the deferred sheet read, so a change made after getCustomerData but before its
     * work starts is used.
     */
    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Receives the RevisionList from getSheetRevisionId.
     */
    public void setCloudSubcriber(CustomerViewModel.GetRevisionIdCloudSubcriber cloudSubcriber) {
        this.revisionIdSubcriber = cloudSubcriber;
    }

    /**
     * The new Spreadsheet goes to createSheetSubcriber. An authorization error that the user can
     * resolve arrives as onError.
     */
    public void createSpreadsheetForCustomer() {
        compositeSubscription.add(createSpreadsheetCustomer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createSheetSubcriber));
    }

    /**
     * Same as createSpreadsheetForCustomer, but builds the additional-attributes spreadsheet and
     * reports to its own subscriber.
     */
    public void createSpreadsheetForCustomerAdditionalAttributes() {
        compositeSubscription.add(createSpreadsheetCustomerAdditionalAttributes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createCustomerAdditionalSpreadSheetDataCloudSubscriber));
    }

    /**
     * Delivers the RevisionList. The caller must pick a revision from it and pass it to
     * setRevisionId before publishing.
     */
    public void getSheetRevisionId() {
        compositeSubscription.add(getSpreadSheetRevisionId()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(revisionIdSubcriber));
    }

    /**
     * key and sheetId are captured now as parameters, while action is read later inside the
     * deferred call. The String response goes to getSheetCustomerSubcriber.
     */
    public void getCustomerData() {
        compositeSubscription.add(getProductSpreadSheetDataFromCloud(this.key,this.sheetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSheetCustomerSubcriber));
    }

    /**
     * Publishes the revision held in revisionId when the work runs, and passes the returned
     * Revision to publishSheetSubcriber.
     */
    public void publishCustomerSheet() {
        compositeSubscription.add(publishDriveSpreadSheet()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(publishSheetSubcriber));
    }

    /**
     * Writes writeValue into writeRange via insertDataToSpreadSheet and reports the Integer result
     * to writeToSheetSubcriber.
     */
    public void writeCustomerSheet() {
        compositeSubscription.add(insertProductDataToCloud()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(writeToSheetSubcriber));
    }

    /**
     * Same as writeCustomerSheet, but uses insertCustomerAttributesToSpreadSheet and the attribute
     * write subscriber.
     */
    public void writeCustomerAttributeSheet() {
        compositeSubscription.add(insertCustomerAttributesDataToCloud()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(writeDataCustomerAdditionalAttributeSheetSubscriber));
    }

    /**
     * Emits the Integer from insertCustomerAttributesToSpreadSheet, built from writeValue,
     * writeRange and lastCount as they are when the subscription starts.
     */
    private Observable<Integer> insertCustomerAttributesDataToCloud() {
        return Observable.defer(new Func0<Observable<Integer>>() {
            @Override
            public Observable<Integer> call() {
                try {
                    GetCustomerSpreadSheetFromCloud objGetSpreadSheetDataFromCloud = new GetCustomerSpreadSheetFromCloud();
                    return Observable.just(objGetSpreadSheetDataFromCloud.insertCustomerAttributesToSpreadSheet(writeValue,writeRange,lastCount));
                } catch (InterruptedException | ExecutionException | JSONException | VolleyError e) {
                    return Observable.error(e);
                }
            }
        });
    }

    /**
     * Emits the Integer from insertDataToSpreadSheet using the same three fields, read when the
     * subscription starts.
     */
    private Observable<Integer> insertProductDataToCloud() {
        return Observable.defer(new Func0<Observable<Integer>>() {
            @Override
            public Observable<Integer> call() {
                try {
                    GetCustomerSpreadSheetFromCloud objGetSpreadSheetDataFromCloud = new GetCustomerSpreadSheetFromCloud();
                    return Observable.just(objGetSpreadSheetDataFromCloud.insertDataToSpreadSheet(writeValue,writeRange,lastCount));
                } catch (InterruptedException | ExecutionException | JSONException | VolleyError e) {
                    return Observable.error(e);
                }
            }
        });
    }

    /**
     * A null revisionId is passed through unchanged to publishSpredSheet.
     */
    private Observable<Revision> publishDriveSpreadSheet() {
        return Observable.defer(new Func0<Observable<Revision>>() {
            @Override
            public Observable<Revision> call() {
                try {
                    GetCustomerSpreadSheetFromCloud objGetSpreadSheetDataFromCloud = new GetCustomerSpreadSheetFromCloud();
                    return Observable.just(objGetSpreadSheetDataFromCloud.publishSpredSheet(revisionId));
                } catch (InterruptedException | ExecutionException | JSONException | VolleyError e) {
                    return Observable.error(e);
                }
            }
        });
    }

    /**
     * Fetches with the captured key and sheetId plus the current action field, and emits the
     * response String.
     */
    private Observable<String> getProductSpreadSheetDataFromCloud(final String key,final String sheetId) {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                try {
                    GetCustomerSpreadSheetFromCloud objGetSpreadSheetDataFromCloud = new GetCustomerSpreadSheetFromCloud();
                    return Observable.just(objGetSpreadSheetDataFromCloud.getSpreadSheetDataFromApi(action,key,sheetId));
                } catch (InterruptedException | ExecutionException | JSONException | VolleyError e) {
                    return Observable.error(e);
                }
            }
        });
    }

    /**
     * Needs no fields. It asks the cloud helper for the revision list and emits it as is.
     */
    private Observable<RevisionList> getSpreadSheetRevisionId() {
        return Observable.defer(new Func0<Observable<RevisionList>>() {
            @Override
            public Observable<RevisionList> call() {
                try {
                    GetCustomerSpreadSheetFromCloud objGetSpreadSheetDataFromCloud = new GetCustomerSpreadSheetFromCloud();
                    return Observable.just(objGetSpreadSheetDataFromCloud.getRevisionId());
                } catch (InterruptedException | ExecutionException | JSONException | VolleyError e) {
                    return Observable.error(e);
                }
            }
        });
    }

    /**
     * Besides the four checked exceptions, also turns UserRecoverableAuthIOException into an
     * error. The Google client raises that exception when the user must grant access, so the
     * subscriber can react to it.
     */
    private Observable<Spreadsheet> createSpreadsheetCustomerAdditionalAttributes() {
        return Observable.defer(new Func0<Observable<Spreadsheet>>() {
            @Override
            public Observable<Spreadsheet> call() {
                try {
                    GetCustomerSpreadSheetFromCloud objGetSpreadSheetDataFromCloud = new GetCustomerSpreadSheetFromCloud();
                    return Observable.just(objGetSpreadSheetDataFromCloud.createCustomerAdditionalAttributesSpreadSheet());
                } catch (InterruptedException | ExecutionException | JSONException | VolleyError | UserRecoverableAuthIOException e) {
                    return Observable.error(e);
                }
            }
        });
    }

    /**
     * Same exception handling as the attribute spreadsheet creation, but calls createSpreadSheet.
     */
    private Observable<Spreadsheet> createSpreadsheetCustomer() {
        return Observable.defer(new Func0<Observable<Spreadsheet>>() {
            @Override
            public Observable<Spreadsheet> call() {
                try {
                    GetCustomerSpreadSheetFromCloud objGetSpreadSheetDataFromCloud = new GetCustomerSpreadSheetFromCloud();
                    return Observable.just(objGetSpreadSheetDataFromCloud.createSpreadSheet());
                } catch (InterruptedException | ExecutionException | JSONException | VolleyError | UserRecoverableAuthIOException e) {
                    return Observable.error(e);
                }
            }
        });
    }

    /**
     * Captured as a parameter by getCustomerData when it is triggered.
     */
    private String sheetId;

    /**
     * Besides the cloud reads, getCustomerId, checkIfExist, checkIfExistInAdditionalAttributes and
     * updateCode push this key into objCustomerDbHandler.
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Must be set before getCustomerData is triggered, because the value is captured at that
     * moment.
     */
    public void setSheetId(String sheetId) {
        this.sheetId = sheetId;
    }

    /**
     * getCustomerAttributeCount and getSize pass this to the handler, so it must be set before
     * counting.
     */
    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    /**
     * When isDataBringFromWeb is true the database is skipped and the result is a new
     * SetGetPartyName, not null.
     */
    public SetGetPartyName getCustomerCodeByCustomerName(String customerName) {
        SetGetPartyName objGetSetPartyName = new SetGetPartyName();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            objGetSetPartyName = objCustomerDbHandler.getCustomerCodeByCustomerName(customerName);
        }
        return objGetSetPartyName;
    }

    /**
     * Description   :   To get last customer row id
     */
    public int getLastCustomerRowId() {
        // Returns 0 when the web flag is true; otherwise returns the handler's last row id.
        int id = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            id = objCustomerDbHandler.getLastCustomerRowId();
        }
        return id;
    }

    /**
     * Returns an empty list, not null, when the web flag is true.
     */
    public ArrayList<Integer> getId(String customerCode) {
        ArrayList<Integer> list = new ArrayList<>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            list = objCustomerDbHandler.getId(customerCode);
        }
        return list;
    }

    /**
     * Returns 0 without touching the database when the web flag is true; otherwise the collection
     * handler deletes the addresses for the given ids.
     */
    public int deleteAddress(ArrayList<Integer> idReceivedFromTbl_Customer) {
        int deleteStatus = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            deleteStatus = objCustomerCollectionDbHandler.deleteAddress(idReceivedFromTbl_Customer);
        }
        return deleteStatus;
    }

    /**
     * purpose       :   add address
     * parameters    :   ArrayList<SetGetAddress> listToGetAddressDetails
     */
    public long addAddress(ArrayList<SetGetAddress> listToGetAddressDetails) {
        // Returns 0 when the web flag is true; otherwise returns the collection handler's status
        // for the whole list.
        long status = 0l;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            status = objCustomerCollectionDbHandler.addAddress(listToGetAddressDetails);
        }
        return status;
    }

    /**
     * purpose		    : add customer data to the database
     * parameters		: listToGetCustomerDetails
     */
    public long add(SetGetPartyName listToGetCustomerDetails) {
        // Returns 0 when the web flag is true; otherwise returns the handler's insert status.
        long status = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            status = objCustomerDbHandler.add(listToGetCustomerDetails);
        }
        return status;
    }

    /**
     * Returns 0 when the web flag is true; otherwise the handler updates the row with the given
     * id.
     */
    public int update(SetGetPartyName listToUpdateCustomerDetails, int id) {
        int updateStatus = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            updateStatus = objCustomerDbHandler.update(listToUpdateCustomerDetails, id);
        }
        return updateStatus;
    }

    /**
     * Pushes the current key into the handler before querying, so the key must be set first. With
     * the web flag on, the handler is untouched and the list is empty.
     */
    public ArrayList<Integer> getCustomerId(String partyNameID) {
        ArrayList<Integer> customerIdList = new ArrayList<>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            objCustomerDbHandler.setKey(key);
            customerIdList = objCustomerDbHandler.getCustomerId(partyNameID);
        }
        return customerIdList;
    }

    /**
     * Pushes key into the handler before checking. Returns false when the web flag is true.
     */
    public Boolean checkIfExist(String customerCodeReceived) {
        Boolean isExist = false;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            objCustomerDbHandler.setKey(key);
            isExist = objCustomerDbHandler.checkIfExist(customerCodeReceived);
        }
        return isExist;
    }

    /**
     * Same pattern as checkIfExist, but checks the additional-attributes data.
     */
    public Boolean checkIfExistInAdditionalAttributes(String customerCodeReceived) {
        Boolean isExist = false;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            objCustomerDbHandler.setKey(key);
            isExist = objCustomerDbHandler.checkIfExistInAdditionalAttributes(customerCodeReceived);
        }
        return isExist;
    }

    /**
     * purpose          :   Check if address present or not for particular customer
     */
    public Boolean isAddressPresent(String customerCode) {
        // Returns false when the web flag is true.
        Boolean status = false;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            status = objCustomerDbHandler.isAddressPresent(customerCode);
        }
        return status;
    }

    /**
     * Returns an empty SetGetPartyName when the web flag is true; otherwise the handler's record
     * for the id.
     */
    public SetGetPartyName getDetails(int id) {
        SetGetPartyName objSetGetPartyName = new SetGetPartyName();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            objSetGetPartyName = objCustomerDbHandler.getDetails(id);
        }
        return objSetGetPartyName;
    }

    /**
     * purpose       :   get address
     * parameters    :   code
     */
    public ArrayList<SetGetAddress> getAddress(String code) {
        // Returns an empty list when the web flag is true.
        ArrayList<SetGetAddress> listOfAddress = new ArrayList<>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            listOfAddress = objCustomerCollectionDbHandler.getAddress(code);
        }
        return listOfAddress;
    }

    /**
     * Returns an empty list when the web flag is true; otherwise all master attributes from the
     * collection handler.
     */
    public ArrayList<SetGetMasterAttribute> getMasterAttributes() {
        ArrayList<SetGetMasterAttribute> listOfMasterAttribute = new ArrayList<>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            listOfMasterAttribute = objCustomerCollectionDbHandler.getMasterAttributes();
        }
        return listOfMasterAttribute;
    }

    /*
     * Description   : To add the master attribute data into the database
     * @parm         :SetGetMasterAttribute setGetMasterAttributes
     */
    public long addMasterAttribute(SetGetMasterAttribute setGetMasterAttributes) {
        // Returns 0 when the web flag is true.
        long status = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            status = objCustomerDbHandler.addMasterAttribute(setGetMasterAttributes);
        }
        return status;
    }
    /*
     * Description   : To update the data in the master attribute table
     * @parm         : SetGetMasterAttribute setGetMasterAttributes, int id
     */

    public long updateMasterAttribute(SetGetMasterAttribute setGetMasterAttributes, int id) {
        // Returns 0 when the web flag is true; otherwise the handler's update status for the id.
        long updateStatus = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            updateStatus = objCustomerDbHandler.updateMasterAttribute(setGetMasterAttributes, id);
        }
        return updateStatus;
    }

    /*
     * Description   : To delete the master attribute entry from the table
     * @parm         : int id
     */
    public int deleteMasterAttributeEntry(int id) {
        // Returns 0 when the web flag is true.
        int deleteId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            deleteId = objCustomerDbHandler.deleteMasterAttributeEntry(id);
        }
        return deleteId;
    }


    /*
     * Description   : To get the additional attribute data from the database
     */

    public ArrayList<SetGetCustomerAdditionalAttribute> getAdditionalAttributes() {
        // Returns an empty list when the web flag is true.
        ArrayList<SetGetCustomerAdditionalAttribute> listOfAdditionalAttributes = new ArrayList<>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            listOfAdditionalAttributes = objCustomerCollectionDbHandler.getAdditionalAttributes();
        }
        return listOfAdditionalAttributes;
    }

    /*
     * Description   : To add the additional attribute details into the table
     * @parm         : setGetCustomerAdditionalAttribute
     */
    public long addAdditionalAttributes(SetGetCustomerAdditionalAttribute setGetCustomerAdditionalAttribute) {
        // Returns 0 when the web flag is true.
        long status = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            status = objCustomerDbHandler.addAdditionalAttributes(setGetCustomerAdditionalAttribute);
        }
        return status;
    }
    /*
     * Description   : To update the additional attributes details in to the table
     * @parm         : SetGetCustomerAdditionalAttribute setGetCustomerAdditionalAttributes, int id
     */

    public long updateAdditionalAttributes(SetGetCustomerAdditionalAttribute setGetCustomerAdditionalAttributes, int id) {
        // Returns 0 when the web flag is true.
        long updateStatus = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            updateStatus = objCustomerDbHandler.updateAdditionalAttributes(setGetCustomerAdditionalAttributes, id);
        }
        return updateStatus;
    }
    /*
     * Description   : To delete the additional attributes details from the table
     * @parm         : int id
     */

    public int deleteAdditionalAttributesEntry(int id) {
        // Returns 0 when the web flag is true.
        int deleteId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            deleteId = objCustomerDbHandler.deleteAdditionalAttributesEntry(id);
        }
        return deleteId;
    }
    /**
     * purpose          :   Get Customers
     */
    public ArrayList<SetGetPartyName> getCustomers() {
        // Returns an empty list when the web flag is true; otherwise every customer from the
        // collection handler.
        ArrayList<SetGetPartyName> listOfCustomers = new ArrayList<SetGetPartyName>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            listOfCustomers = objCustomerCollectionDbHandler.getCustomers();
        }
        return listOfCustomers;
    }

    /**
     * purpose          :   Get customers of perticular beat
     */
    public ArrayList<SetGetPartyName> getBeatCustomers(String localityFilterName) {
        // The locality name is passed to the collection handler unchanged. The result is empty
        // when the web flag is true.
        ArrayList<SetGetPartyName> listOfCustomers = new ArrayList<SetGetPartyName>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            listOfCustomers = objCustomerCollectionDbHandler.getBeatCustomers(localityFilterName);
        }
        return listOfCustomers;
    }

    /**
     * purpose          :   Get all group names
     */
    public ArrayList<String> getAllGroups() {
        // Returns an empty list when the web flag is true.
        ArrayList<String> listOfCustomers = new ArrayList<>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            listOfCustomers = objCustomerCollectionDbHandler.getAllGroups();

        }
        return listOfCustomers;
    }

    /**
     * Returns a new SetGetMasterAttribute when the web flag is true.
     */
    public SetGetMasterAttribute getMasterAttribute(int id) {
        SetGetMasterAttribute objMasterAttributeSetGetEntity = new SetGetMasterAttribute();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            objMasterAttributeSetGetEntity = objCustomerDbHandler.getMasterAttribute(id);
        }
        return objMasterAttributeSetGetEntity;
    }

    /**
     * Returns a new SetGetCustomerAdditionalAttribute when the web flag is true.
     */
    public SetGetCustomerAdditionalAttribute getCustomerAttributes(int id) {
        SetGetCustomerAdditionalAttribute objCustomereAdditionalAttributeSetGetEntity = new SetGetCustomerAdditionalAttribute();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            objCustomereAdditionalAttributeSetGetEntity = objCustomerDbHandler.getCustomerAttributes(id);
        }
        return objCustomereAdditionalAttributeSetGetEntity;
    }

    /**
     * Uses the parameter, not the key field, and does not push it into the handler. Returns false
     * when the web flag is true.
     */
    public Boolean checkIfKeyExist(String key) {
        Boolean isExist = false;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            isExist = objCustomerDbHandler.checkIfKeyExist(key);
        }
        return isExist;
    }

    /**
     * Returns 0 when the web flag is true; otherwise the handler's id for that key.
     */
    public int getIdOfMasterAttribute(String key) {
        int id = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            id = objCustomerDbHandler.getIdOfMasterAttribute(key);
        }
        return id;
    }

    /**
     * Passes limit to the handler only when the database is used, then returns its count. Returns
     * 0 when the web flag is true.
     */
    public int getCustomerAttributeCount() {
        int attributeCount = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            objCustomerDbHandler.setLimit(limit);
            attributeCount = objCustomerDbHandler.getCustomerAttributeCount();
        }
        return attributeCount;
    }

    /**
     * The single-id overload goes to objCustomerDbHandler, while the list overload goes to the
     * collection handler. Returns 0 when the web flag is true.
     */
    public int deleteAddress(Integer id) {
        int status = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            status = objCustomerDbHandler.deleteAddress(id);
        }
        return status;
    }

    /**
     * The single-address overload uses objCustomerDbHandler. Returns 0 when the web flag is true.
     */
    public long addAddress(SetGetAddress objSetGetAddress) {
        long status = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            status = objCustomerDbHandler.addAddress(objSetGetAddress);
        }
        return status;
    }

    /**
     * Returns an empty list when the web flag is true.
     */
    public ArrayList<SetGetCustomerAdditionalAttribute> getCustomerAttributesByKey(String key) {
        ArrayList<SetGetCustomerAdditionalAttribute> customerCodeArray = new ArrayList<>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            customerCodeArray = objCustomerCollectionDbHandler.getCustomerAttributesByKey(key);
        }
        return customerCodeArray;
    }

    /**
     * Unlike getCustomerId, the key is pushed into the handler before the flag check, so this
     * happens even when the database is then skipped. Returns 0 in that case.
     */
    public long updateCode(String updatedKey, String customerCode) {
        long status = 0l;
        objCustomerDbHandler.setKey(key);
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            status = objCustomerDbHandler.updateCode(updatedKey, customerCode);
        }
        return status;
    }

    /**
     * limit is pushed into the handler before the flag check. The size is 0 when the web flag is
     * true.
     */
    public int getSize() {
        int Size = 0;
        objCustomerDbHandler.setLimit(limit);
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            Size = objCustomerDbHandler.getSize();
        }
        return Size;
    }

    /**
     * purpose          :   check if exist in Customer group table
     */
    public Boolean checkIfExistInCustomerGroupTable(String customerGroupName) {
        // Starts from null rather than false, so with the web flag set the caller gets null and
        // must check for it before unboxing.
        Boolean status = null;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            status = objCustomerDbHandler.checkIfExistInCustomerGroupTable(customerGroupName);
        }
        return status;
    }

    /**
     * The Integer is unboxed on return. It is 0 when the web flag is true.
     */
    public int getGroupIdByCustomerGroup(String customerGroup) {
        Integer id = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            id = objCustomerDbHandler.getGroupIdByCustomerGroup(customerGroup);
        }
        return id;
    }
    /**
     * Returns 0 when the web flag is true; otherwise the handler's insert result for the group
     * name.
     */
    public long addCustomerGroupData(String customerGroupName) {
        long id = 0l;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            id = objCustomerDbHandler.addCustomerGroupData(customerGroupName);
        }
        return id;
    }


    /**
     * purpose          :   Get  all customer groups
     */
    public ArrayList<GroupName> getAllCustomerGroup() {
        // Returns an empty list of GroupName when the web flag is true.
        ArrayList<GroupName> groupNameArrayList = new ArrayList<GroupName>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            groupNameArrayList = objCustomerCollectionDbHandler.getAllCustomerGroup();
        }
        return groupNameArrayList;
    }

    /**
     * Same shape as getGroupIdByCustomerGroup: returns 0 when the web flag is true.
     */
    public int getCustomerIdByCode(String code){
        Integer id=0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            id = objCustomerDbHandler.getCustomerIdByCode(code);
        }
        return id;
    }

    /*
     * purpose     : Get filtered data
     * parameters  : ArrayList<FilterKeyValue> arrayListOfKeysValue
     * */
    public ArrayList getFilterData(ArrayList<FilterKeyValue> arrayListOfKeysValue) {
        // The declared return type is a raw ArrayList, but the elements are SetGetPartyName, so
        // callers cast them. Returns an empty list when the web flag is true.
        ArrayList<SetGetPartyName> arrayListOfCustomer = new ArrayList<SetGetPartyName>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            arrayListOfCustomer = objCustomerCollectionDbHandler.getFilterData(arrayListOfKeysValue);
        }

        return arrayListOfCustomer;
    }

    /*
     * purpose     : Get all locality
     * */
    public ArrayList<String> getAllLocality() {
        // Returns an empty list when the web flag is true; otherwise the localities offered as
        // filter values.
        ArrayList<String> arrayListOffillterDataList = new ArrayList<String>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            arrayListOffillterDataList = objCustomerCollectionDbHandler.getAllLocality();
        }
        return arrayListOffillterDataList;
    }

    /*
     * purpose     : Get all zipcode
     * */
    public ArrayList<String> getAllZipCode() {
        // Returns an empty list when the web flag is true.
        ArrayList<String> arrayListOffillterDataList = new ArrayList<String>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            arrayListOffillterDataList = objCustomerCollectionDbHandler.getAllZipCode();
        }
        return arrayListOffillterDataList;
    }

    /*
     * purpose     : Get all country
     * */
    public ArrayList<String> getAllCountry() {
        // Returns an empty list when the web flag is true.
        ArrayList<String> arrayListOffillterDataList = new ArrayList<String>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            arrayListOffillterDataList = objCustomerCollectionDbHandler.getAllCountry();
        }
        return arrayListOffillterDataList;
    }

    /*
     * purpose     : Get all state
     * */
    public ArrayList<String> getAllState() {
        // Returns an empty list when the web flag is true.
        ArrayList<String> arrayListOffillterDataList = new ArrayList<String>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            arrayListOffillterDataList = objCustomerCollectionDbHandler.getAllState();
        }
        return arrayListOffillterDataList;
    }

    /*
     * purpose     : Get all customer groups
     * */
    public ArrayList<String> getCustomerGroup() {
        // Returns group names as Strings for filtering, unlike getAllCustomerGroup, which returns
        // GroupName objects. The list is empty when the web flag is true.
        ArrayList<String> arrayListOffillterDataList = new ArrayList<String>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            arrayListOffillterDataList = objCustomerCollectionDbHandler.getCustomerGroup();
        }
        return arrayListOffillterDataList;
    }

    /**
     * Must be set before getCustomerDataFromWoocommerceApi, which subscribes this field.
     */
    public void setCloudSubcriber(CustomerViewModel.GetWoocommerceApiDataCloudSubscriber cloudSubcriber) {
        this.mGetWoocommerceApiDataCloudSubscriber = cloudSubcriber;
    }


}
