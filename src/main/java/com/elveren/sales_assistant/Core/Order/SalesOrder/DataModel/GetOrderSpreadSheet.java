/*
 * Connects the order view model to blocking cloud calls on Google Sheets and Drive. A caller sets
 * the inputs and a matching subscriber through setters, then starts one operation: create, read,
 * write, publish, revision lookup or order upload. Each operation wraps one call on a new
 * GetOrderSpreadSheetFromCloud in a deferred Observable. That call runs on the IO scheduler, and
 * its result or error is delivered to the subscriber on the Android main thread. Most inputs are
 * read from fields only when the deferred block runs on the IO thread, so they must be set before
 * the start method is called. getOrder is the one synchronous path, reading the local order
 * database.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.DataModel;

import android.content.Context;

import androidx.core.util.Pair;

import com.android.volley.VolleyError;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.services.drive.model.Revision;
import com.google.api.services.drive.model.RevisionList;
import com.google.api.services.sheets.v4.model.Spreadsheet;
import com.elveren.sales_assistant.Core.Order.SalesOrder.DataModel.FromAPI.GetOrderSpreadSheetFromCloud;
import com.elveren.sales_assistant.Core.Order.SalesOrder.DataModel.FromDB.OrderDbHandler;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GetOrderSpreadSheet {
    /**
     * Supplied by the caller, and every start method adds its subscription here, so clearing or
     * unsubscribing it cancels all pending cloud work started by this object.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Receives the Spreadsheet from createSpreadsheetForOrder; it must be set through the matching
     * setCloudSubcriber overload before that call.
     */
    private OrderViewModel.CreateSpreadSheetDataCloudSubscriber orderSpreadSheetcloudSubscriber;
    private Context context;
    private ArrayList<String> selectedValue;
    private String key;
    private String sheetName;
    private OrderViewModel.GetOrderSheetDataCloudSubscriber getOrderDataSubcriber;
    private OrderViewModel.WriteDataOrderSheetSubcriber writeSubcriber;
    private OrderViewModel.WriteDataOrderSheetSubcriberForUD writeSubcriberForUD;
    private OrderViewModel.WriteSalesOrderSheetSubcriber writeSalesOrderSheetSubcriber;
    private OrderViewModel.PublishSpreadSheetCloudSubcriber cloudSubcriber;
    private OrderViewModel.UploadDataIntoWoocommerceCloudSubscriberForProducts uploadDataIntoWoocommerceCloudSubscriberForProducts;
    private OrderViewModel.GetRevisionIdCloudSubcriber revisionIdSubcriber;
    /**
     * request, update, fragmentName and shareText are used only by the order upload; they are
     * passed through unchanged.
     */
    private String request;
    private String update;
    /**
     * Kept as a primitive even though setOrderId accepts Integer, so a null argument fails with
     * NullPointerException while unboxing in the setter.
     */
    private int orderId;
    private String fragmentName;
    private String shareText;
    private String writeValue;
    private String spreadSheetId;
    private String action;
    private String writeRange;
    /**
     * lastCount, counter, orderCounter, orderSize and itemSize are positional counters passed
     * unchanged to both sheet-insert calls; this class never changes or checks them.
     */
    private int lastCount;
    private int counter;
    private String revisionId;
    private int orderCounter;
    private int orderSize;
    private int itemSize;
    private String sheetId;
    private ArrayList<String> dateFiltersForExport;
    /**
     * Left as Integer, so it can stay null when never set; it is handed to the upload call as is.
     */
    private Integer orderAssociationId;

    /**
     * Created once in the constructor and used only by getOrder.
     */
    private OrderDbHandler objOrderDbHandler;

    /**
     * Only the subscription container and context are needed up front; every other input comes
     * from a setter.
     */
    public GetOrderSpreadSheet(CompositeSubscription compositeSubscription, Context context) {
        this.compositeSubscription = compositeSubscription;
        this.context = context;
        objOrderDbHandler = new OrderDbHandler(this.context);
    }

    public void setCloudSubcriber(OrderViewModel.PublishSpreadSheetCloudSubcriber cloudSubcriber) {
        this.cloudSubcriber = cloudSubcriber;
    }

    /**
     * setCloudSubcriber is overloaded, so the field it fills depends on the compile-time type of
     * the argument, not on its runtime type.
     */
    public void setCloudSubcriber(OrderViewModel.UploadDataIntoWoocommerceCloudSubscriberForProducts uploadDataIntoWoocommerceCloudSubscriberForProducts) {
        this.uploadDataIntoWoocommerceCloudSubscriberForProducts = uploadDataIntoWoocommerceCloudSubscriberForProducts;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public void setFragmentName(String fragmentName) {
        this.fragmentName = fragmentName;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public void setCloudSubcriber(OrderViewModel.WriteDataOrderSheetSubcriber cloudSubcriber) {
        writeSubcriber = cloudSubcriber;
    }

    /**
     * Has a separate name from the other write setter, which takes WriteDataOrderSheetSubcriber,
     * so the user-defined write subscriber is set explicitly.
     */
    public void setCloudSubcriberUD(OrderViewModel.WriteDataOrderSheetSubcriberForUD cloudSubcriber) {
        writeSubcriberForUD = cloudSubcriber;
    }

    public void setSalesOrderCloudSubcriber(OrderViewModel.WriteSalesOrderSheetSubcriber salesOrderCloudSubcriber) {
        this.writeSalesOrderSheetSubcriber = salesOrderCloudSubcriber;
    }

    public void setWriteRange(String writeRange) {
        this.writeRange = writeRange;
    }

    public void setWriteValue(String writeValue) {
        this.writeValue = writeValue;
    }

    public void setSpreadSheetId(String spreadSheetId) {
        this.spreadSheetId = spreadSheetId;
    }

    public void setLastCount(int lastCount) {
        this.lastCount = lastCount;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSheetName(String sheetName) {
        this.sheetName = sheetName;
    }

    public void setItemCounter(int counter) {
        this.counter = counter;
    }

    public void setOrderCounter(int orderCounter) {
        this.orderCounter = orderCounter;
    }

    public void setOrderSize(int orderSize) {
        this.orderSize = orderSize;
    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }

    /**
     * Takes a raw ArrayList, so the String element type of the field is not enforced when it is
     * assigned here.
     */
    public void setSelectedValue(ArrayList selectedValue) {
        this.selectedValue = selectedValue;
    }

    public void setCloudSubcriber(OrderViewModel.CreateSpreadSheetDataCloudSubscriber cloudSubcriber) {
        this.orderSpreadSheetcloudSubscriber = cloudSubcriber;
    }

    public void setCloudSubcriber(OrderViewModel.GetOrderSheetDataCloudSubscriber cloudSubcriber) {
        this.getOrderDataSubcriber = cloudSubcriber;
    }

    public void setRevisionId(String revisionId) {
        this.revisionId = revisionId;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCloudSubcriber(OrderViewModel.GetRevisionIdCloudSubcriber cloudSubcriber) {
        this.revisionIdSubcriber = cloudSubcriber;
    }

    public void setDateFiltersForExport(ArrayList<String> dateFiltersForExport) {
        this.dateFiltersForExport = dateFiltersForExport;
    }

    /**
     * Uses key, selectedValue and dateFiltersForExport as they stand when the IO thread runs the
     * deferred block.
     */
    public void createSpreadsheetForOrder() {
        compositeSubscription.add(createSpreadsheetOrder()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(orderSpreadSheetcloudSubscriber));
    }

    public void getSheetRevisionId() {
        compositeSubscription.add(getSpreadSheetRevisionId()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(revisionIdSubcriber));
    }

    public void uploadOrderIntoWoocommerce(int orderCount, ArrayList<Pair<String, Integer>> selectedOrderList) {
        compositeSubscription.add(uploadWoocommerceOrderDataFromCloud(orderCount, selectedOrderList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uploadDataIntoWoocommerceCloudSubscriberForProducts));
    }

    /**
     * key and sheetId are copied as arguments when the Observable is built on the calling thread.
     * action is read from its field later, on the IO thread.
     */
    public void getOrderData() {
        compositeSubscription.add(getOrderSpreadSheetDataFromCloud(key, sheetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getOrderDataSubcriber));
    }

    public void publishOrderSheet() {
        compositeSubscription.add(publishDriveSpreadSheet()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cloudSubcriber));
    }

    /**
     * The key field picks the branch and subscriber. For example, "OrderProductDetail" goes to
     * insertOrderDataToCloud with writeSubcriber, and "UserDefinedOrder" goes to the user-defined
     * insert with writeSubcriberForUD. A key matching none of the three starts nothing and
     * notifies no subscriber. A null key throws NullPointerException from equals.
     */
    public void writeOrderSheet() {
        if (key.equals("OrderSpreadsheetId")) {
            compositeSubscription.add(insertOrderDataToCloud("OrderSpreadsheetId")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(writeSubcriber));

        } else if (key.equals("OrderProductDetail")) {
            // Differs from the first branch only in the key string passed to the insert.
            compositeSubscription.add(insertOrderDataToCloud("OrderProductDetail")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(writeSubcriber));
        } else if (key.equals("UserDefinedOrder")) {
            compositeSubscription.add(insertOrderDataToCloudForUserDefined("UserDefinedOrder")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(writeSubcriberForUD));
        }
    }


    /**
     * The key parameter hides the field. The other write inputs are read from fields when the
     * block runs, and the Double result goes to writeSubcriberForUD.
     */
    private Observable<Double> insertOrderDataToCloudForUserDefined(final String key) {

        return Observable.defer(new Func0<Observable<Double>>() {
            @Override
            public Observable<Double> call() {

                // Each checked exception from the blocking call is turned into Observable.error,
                // so the subscriber gets it through onError instead of the IO thread throwing it.
                try {
                    GetOrderSpreadSheetFromCloud objGetSpreadSheetDataFromCloud = new GetOrderSpreadSheetFromCloud();
                    return Observable.just(objGetSpreadSheetDataFromCloud.insertDataToSpreadSheetForUserDefined(spreadSheetId, writeValue, writeRange,
                            lastCount, key, orderCounter, orderSize, itemSize, counter));
                } catch (InterruptedException e) {
                    return Observable.error(e);
                } catch (ExecutionException e) {
                    return Observable.error(e);
                } catch (JSONException e) {
                    return Observable.error(e);
                } catch (VolleyError e) {
                    return Observable.error(e);
                }
            }
        });
    }

    /**
     * Only orderCount and selectedOrderList are fixed when the Observable is built. request,
     * orderId, fragmentName, shareText, update, key and orderAssociationId are read from fields
     * when it runs.
     */
    private Observable<Pair<String, Integer>> uploadWoocommerceOrderDataFromCloud(final int orderCount, final ArrayList<Pair<String, Integer>> selectedOrderList) {

        return Observable.defer(new Func0<Observable<Pair<String, Integer>>>() {
            @Override
            public Observable<Pair<String, Integer>> call() {

                try {
                    GetOrderSpreadSheetFromCloud objGetOrderSpreadSheetFromCloud = new GetOrderSpreadSheetFromCloud();
                    return Observable.just(objGetOrderSpreadSheetFromCloud.uploadWoocommerceOrdersDataFromApi(request, orderId, fragmentName, shareText, update, key, orderCount, selectedOrderList, orderAssociationId));
                } catch (InterruptedException e) {
                    return Observable.error(e);
                } catch (ExecutionException e) {
                    return Observable.error(e);
                } catch (JSONException e) {
                    return Observable.error(e);
                } catch (VolleyError e) {
                    return Observable.error(e);
                }
            }
        });
    }

    /**
     * Shared by writeOrderSheet and writeSalesOrderSheet. Both read the same write fields, and the
     * only difference is the key string passed in.
     */
    private Observable<Integer> insertOrderDataToCloud(final String key) {

        return Observable.defer(new Func0<Observable<Integer>>() {
            @Override
            public Observable<Integer> call() {

                try {
                    GetOrderSpreadSheetFromCloud objGetSpreadSheetDataFromCloud = new GetOrderSpreadSheetFromCloud();
                    return Observable.just(objGetSpreadSheetDataFromCloud.insertDataToSpreadSheet(spreadSheetId, writeValue, writeRange,
                            lastCount, key, orderCounter, orderSize, itemSize, counter));
                } catch (InterruptedException e) {
                    return Observable.error(e);
                } catch (ExecutionException e) {
                    return Observable.error(e);
                } catch (JSONException e) {
                    return Observable.error(e);
                } catch (VolleyError e) {
                    return Observable.error(e);
                }
            }
        });
    }

    /**
     * Reads revisionId at run time, so setRevisionId must come before publishOrderSheet. The
     * returned Revision goes to cloudSubcriber.
     */
    private Observable<Revision> publishDriveSpreadSheet() {

        return Observable.defer(new Func0<Observable<Revision>>() {
            @Override
            public Observable<Revision> call() {
                try {
                    GetOrderSpreadSheetFromCloud objGetSpreadSheetDataFromCloud = new GetOrderSpreadSheetFromCloud();
                    return Observable.just(objGetSpreadSheetDataFromCloud.publishSpredSheet(revisionId));
                } catch (InterruptedException e) {
                    return Observable.error(e);
                } catch (ExecutionException e) {
                    return Observable.error(e);
                } catch (JSONException e) {
                    return Observable.error(e);
                } catch (VolleyError e) {
                    return Observable.error(e);
                }
            }
        });
    }

    private Observable<String> getOrderSpreadSheetDataFromCloud(final String key, final String sheetId) {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {

                try {
                    GetOrderSpreadSheetFromCloud objGetSpreadSheetDataFromCloud = new GetOrderSpreadSheetFromCloud();
                    return Observable.just(objGetSpreadSheetDataFromCloud.getSpreadSheetDataFromApi(action, key, sheetId));
                } catch (InterruptedException e) {
                    return Observable.error(e);
                } catch (ExecutionException e) {
                    return Observable.error(e);
                } catch (JSONException e) {
                    return Observable.error(e);
                } catch (VolleyError e) {
                    return Observable.error(e);
                }
            }
        });
    }

    /**
     * Takes no input from this object's fields. The RevisionList is delivered to
     * revisionIdSubcriber.
     */
    private Observable<RevisionList> getSpreadSheetRevisionId() {

        return Observable.defer(new Func0<Observable<RevisionList>>() {
            @Override
            public Observable<RevisionList> call() {

                try {
                    GetOrderSpreadSheetFromCloud objGetSpreadSheetDataFromCloud = new GetOrderSpreadSheetFromCloud();
                    return Observable.just(objGetSpreadSheetDataFromCloud.getRevisionId());
                } catch (InterruptedException e) {
                    return Observable.error(e);
                } catch (ExecutionException e) {
                    return Observable.error(e);
                } catch (JSONException e) {
                    return Observable.error(e);
                } catch (VolleyError e) {
                    return Observable.error(e);
                }
            }
        });
    }

    /**
     * The date filters must be handed to the cloud object before createSpreadSheet runs, since
     * they are set on that new instance and not passed as arguments.
     */
    private Observable<Spreadsheet> createSpreadsheetOrder() {
        return Observable.defer(new Func0<Observable<Spreadsheet>>() {
            @Override
            public Observable<Spreadsheet> call() {

                try {
                    GetOrderSpreadSheetFromCloud objGetSpreadSheetDataFromCloud = new GetOrderSpreadSheetFromCloud();
                    objGetSpreadSheetDataFromCloud.setDateFiltersForExport(dateFiltersForExport);
                    return Observable.just(objGetSpreadSheetDataFromCloud.createSpreadSheet(key, selectedValue));
                } catch (InterruptedException e) {
                    return Observable.error(e);
                } catch (ExecutionException e) {
                    return Observable.error(e);
                } catch (JSONException e) {
                    return Observable.error(e);
                } catch (VolleyError e) {
                    return Observable.error(e);
                } catch (UserRecoverableAuthIOException e) {
                    return Observable.error(e);
                }
            }
        });
    }

    /**
     * Returns an Order created with the no-argument constructor when the isDataBringFromWeb
     * resource flag is true. When the flag is false, it returns whatever the local database
     * handler gives for the series and number.
     */
    public Order getOrder(String orderIdSeries, int orderIdNo) {

        Order order = new Order();

        if (!this.context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            order = objOrderDbHandler.getOrder(orderIdSeries, orderIdNo);
        }

        return order;
    }

    /**
     * Always passes the key "SalesOrderSpreadSheet" and ignores the key field. Its Integer result
     * goes to writeSalesOrderSheetSubcriber.
     */
    public void writeSalesOrderSheet() {

        compositeSubscription.add(insertOrderDataToCloud("SalesOrderSpreadSheet")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(writeSalesOrderSheetSubcriber));
    }

    /**
     * Read only by getOrderData, which copies it when that call builds its Observable.
     */
    public void setSheetId(String sheetId) {
        this.sheetId = sheetId;
    }

    public void setOrderAssociationId(Integer orderAssociationId) {
        this.orderAssociationId = orderAssociationId;
    }
}
