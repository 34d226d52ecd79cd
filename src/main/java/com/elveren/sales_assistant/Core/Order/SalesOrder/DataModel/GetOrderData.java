/*
 * Routes order, quote, draft, tax and report operations either to a local SQLite-style handler or,
 * for tax data, to a spreadsheet fetcher, based on the boolean resource isDataBringFromWeb. When
 * the flag is false, each routed method forwards its arguments to OrderDbHandler,
 * OrderCollectionDbHandler or GetOrderSpreadSheetFromCloud and returns the result. When it is
 * true, the method returns an empty or zero default. Draft writes read an Order and item list
 * stored earlier through setValue. CSV import runs on an RxJava io thread and reports to a
 * subscriber on the main thread, so its subscription, subscriber and input stream must be set
 * first.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.DataModel;

import android.content.Context;

import androidx.core.util.Pair;

import com.elveren.sales_assistant.R;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.SetGetCommission;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.StockMovement;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetAddress;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.Core.Order.SalesOrder.DataModel.FromAPI.GetOrderSpreadSheetFromCloud;
import com.elveren.sales_assistant.Core.Order.SalesOrder.DataModel.FromDB.OrderCollectionDbHandler;
import com.elveren.sales_assistant.Core.Order.SalesOrder.DataModel.FromDB.OrderDbHandler;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttribute;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotal;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalItemDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClass;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClassRate;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Because most methods fall back to a fresh default when the flag is true, callers get an empty
 * list, 0, 0.0, false, "" or a blank Order rather than null from those methods. They cannot tell
 * "flag on" apart from "nothing stored" by the return value alone.
 */
public class GetOrderData {
    /**
     * Handler for single-order, draft, attribute, total-detail and tax-rate operations. It is
     * built once in each constructor and shared by the methods that use it.
     */
    private OrderDbHandler objOrderDbHandler;
    /**
     * Handler for list, quote, address, report and total-update queries. It is built in each
     * constructor, although several tax methods build their own local instance instead of using
     * this one.
     */
    private OrderCollectionDbHandler objOrderCollectionDbHandler;
    /**
     * Draft header held between setValue(Order) and addDraft or updateDraft. It stays null until
     * setValue is called.
     */
    private Order order;
    /**
     * Draft item list held between setValue(ArrayList) and addDraftItem or updateDraftItem. It
     * stays null until set.
     */
    private ArrayList<OrderItem> orderItemList;
    private Context context;
    /**
     * Holds the CSV import subscription so its owner can unsubscribe. It is only set by the
     * two-argument constructor, so getAllOrdersFromCSV needs that constructor.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Receives the parsed CSV rows or the read error on the main thread. It must be set through
     * setCloudSubcriber before getAllOrdersFromCSV runs.
     */
    private OrderViewModel.GetOrderDataCloudSubscriber getOrderSheetDataCloudSubscriber;
    /**
     * Source read by the deferred CSV observable at subscription time, not when it is set.
     * Replacing it before subscription changes what is parsed.
     */
    private InputStream inputStream;


    /**
     * Builds both handlers from the same context but leaves compositeSubscription null. An
     * instance made here can run every database method but not the CSV import.
     */
    public GetOrderData(Context context) {
        this.context = context;

        objOrderCollectionDbHandler = new OrderCollectionDbHandler(context);
        objOrderDbHandler = new OrderDbHandler(context);

    }

    /**
     * Use this constructor when the CSV import is needed, because getAllOrdersFromCSV adds to the
     * passed subscription.
     */
    public GetOrderData(CompositeSubscription compositeSubscription, Context context) {
        this.context = context;
        this.compositeSubscription = compositeSubscription;
        objOrderCollectionDbHandler = new OrderCollectionDbHandler(context);
        objOrderDbHandler = new OrderDbHandler(context);

    }

    /**
     * Reads tax classes from the spreadsheet fetcher, not from the local handlers, and only when
     * the flag is false. With the flag true it returns a new, empty JSONArray.
     */
    public JSONArray getTaxClass() {

        JSONArray responseArray = new JSONArray();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {

            GetOrderSpreadSheetFromCloud getOrderSpreadSheetFromCloud = new GetOrderSpreadSheetFromCloud();
            responseArray = getOrderSpreadSheetFromCloud.getAllTaxClass();

        }
        return responseArray;
    }

    /**
     * Returns the handler's int result when the flag is false, or 0 otherwise.
     */
    public int updateWoocommerceOrderById(Order setGetOrder) {

        int result = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            result = objOrderDbHandler.updateWoocommerceOrderById(setGetOrder);

        }
        return result;
    }

    /**
     * Same pattern as getTaxClass, but for tax rates. The returned array is the fetcher's own
     * object, not a copy.
     */
    public JSONArray getTaxRate() {
        JSONArray responseArray = new JSONArray();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {

            GetOrderSpreadSheetFromCloud getOrderSpreadSheetFromCloud = new GetOrderSpreadSheetFromCloud();
            responseArray = getOrderSpreadSheetFromCloud.getAllTaxRate();

        }
        return responseArray;
    }

    /**
     * The handler takes the series first and the number second, so the arguments are swapped here.
     * For example, (5, "SO") becomes getOrderItemByID("SO", 5).
     */
    public ArrayList<OrderItem> getOrderItemByID(int orderID, String orderSeries) {

        ArrayList<OrderItem>orderItems=new ArrayList<OrderItem>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {

            orderItems=objOrderDbHandler.getOrderItemByID(orderSeries,orderID);
        }
        return orderItems;
    }

    /**
     * Builds a fresh OrderCollectionDbHandler on the stored context instead of using the field.
     * Nothing is reported back, so callers cannot see whether rows were removed.
     */
    public void deleteTaxClassTable() {

        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {

            OrderCollectionDbHandler objOrderCollectionDbHandler = new OrderCollectionDbHandler(context);
            objOrderCollectionDbHandler.deleteTaxClassTable();
        }
    }


    /**
     * Mirrors deleteTaxClassTable for the rate table, also through a new local handler.
     */
    public void deleteTaxRateTable() {

        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {

            OrderCollectionDbHandler objOrderCollectionDbHandler = new OrderCollectionDbHandler(context);
            objOrderCollectionDbHandler.deleteTaxRateTable();
        }
    }

    /**
     * Returns the handler's long result, or 0 when the flag is true. A result of 0 therefore does
     * not by itself show whether an insert was attempted.
     */
    public long addTaxClass(ArrayList<TaxClass> taxClassArrayList) {

        long rowId = 0;

        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {

            OrderCollectionDbHandler objOrderCollectionDbHandler = new OrderCollectionDbHandler(context);
            rowId = objOrderCollectionDbHandler.addTaxClass(taxClassArrayList);


        }
        return rowId;
    }


    /**
     * The local variable named objOrderCollectionDbHandler is actually an OrderDbHandler, so the
     * lookup goes through the single-order handler.
     */
    public int getIdByClassName(String name) {

        int rowId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {

            OrderDbHandler objOrderCollectionDbHandler = new OrderDbHandler(context);
            rowId = objOrderCollectionDbHandler.getIdbyClassName(name);


        }
        return rowId;
    }

    /**
     * Defaults to the empty string "", not null, when the flag is true.
     */
    public String getClassNameById(Integer classId) {
        String taxClass = "";
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {

            OrderDbHandler objOrderCollectionDbHandler = new OrderDbHandler(context);
            taxClass = objOrderCollectionDbHandler.getClassNameById(classId);

        }
        return taxClass;
    }


    /**
     * Passes the int id straight to a new local collection handler and returns its list, or an
     * empty list when the flag is true.
     */
    public ArrayList<TaxClassRate> getTaxCollectionById(int id) {

        ArrayList<TaxClassRate> taxClassRateArrayList = new ArrayList<>();

        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {

            OrderCollectionDbHandler objOrderCollectionDbHandler = new OrderCollectionDbHandler(context);
            taxClassRateArrayList = objOrderCollectionDbHandler.getTaxCollectionById(id);


        }
        return taxClassRateArrayList;
    }


    /**
     * Here the tax class id is a String, unlike getTaxCollectionById, which takes an int.
     */
    public ArrayList<TaxClassRate> getTaxCollectionByIdAndRateName(String taxClassId, String rateName) {

        ArrayList<TaxClassRate> taxClassRateArrayList = new ArrayList<>();

        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {

            OrderCollectionDbHandler objOrderCollectionDbHandler = new OrderCollectionDbHandler(context);
            taxClassRateArrayList = objOrderCollectionDbHandler.getTaxCollectionByIdAndRateName(taxClassId, rateName);


        }
        return taxClassRateArrayList;
    }

    /**
     * Inserts the whole list in one handler call and returns the handler's long result.
     */
    public long addTaxRate(ArrayList<TaxClassRate> taxClassRateArrayList) {

        long rowId = 0;

        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {

            OrderCollectionDbHandler objOrderCollectionDbHandler = new OrderCollectionDbHandler(context);
            rowId = objOrderCollectionDbHandler.addTaxRate(taxClassRateArrayList);


        }
        return rowId;
    }

    /**
     * Forwards both the class id and the class name with the rate list. The handler decides how
     * they are used.
     */
    public long updateTaxRate(int classId, String className, ArrayList<TaxClassRate> taxClassRateArrayList) {

        long rowId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {

            OrderCollectionDbHandler objOrderCollectionDbHandler = new OrderCollectionDbHandler(context);
            rowId = objOrderCollectionDbHandler.updateTaxRate(classId, className, taxClassRateArrayList);


        }
        return rowId;
    }


    /**
     * Uses the shared collection handler field, so it depends on the constructor having built it.
     */
    public ArrayList<SetGetOrderAddress> getOrderAddresses(String orderIdSeries, int orderIdNo) {
        ArrayList<SetGetOrderAddress> orderAddresses = new ArrayList<>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {

            orderAddresses = objOrderCollectionDbHandler.getOrderAddresses(orderIdSeries, orderIdNo);
        }

        return orderAddresses;
    }

    /**
     * The date string is passed through unchanged, so its format must match what the handler
     * expects.
     */
    public ArrayList<Order> getFilteredOrder(String date) {
        ArrayList<Order> orderList = new ArrayList<>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            orderList = objOrderCollectionDbHandler.getFilteredOrder(date);

        }

        return orderList;
    }

    /**
     * Returns the handler's list, or an empty list when the flag is true.
     */
    public ArrayList<Order> getOrdersDate() {

        ArrayList<Order> orderList = new ArrayList<>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            orderList = objOrderCollectionDbHandler.getOrdersDate();

        }

        return orderList;

    }

    /**
     * Stores the party's address details under the given order series and number, and returns the
     * handler's long result.
     */
    public long addOrderAddress(SetGetPartyName details, String orderIdSeries, int orderIdNo) {
        long rowId = 0;

        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            rowId = objOrderCollectionDbHandler.addOrderAddress(details, orderIdSeries, orderIdNo);

        }
        return rowId;
    }


    /**
     * All four filter strings pass through unchanged. Note the order: toDate comes before
     * fromDate.
     */
    public ArrayList<Order> getOrders(String frequency, String toDate, String fromDate, String mDateType) {
        ArrayList<Order> list = new ArrayList<Order>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            list = objOrderCollectionDbHandler.getOrders(frequency, toDate, fromDate, mDateType);

        }
        return list;
    }

    /**
     * When the flag is true this returns a blank new Order() rather than null, so a caller
     * checking for null will not detect "no order".
     */
    public Order getOrder(String orderIdSeries, int orderIdNo) {
        Order order = new Order();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            order = objOrderDbHandler.getOrder(orderIdSeries, orderIdNo);

        }
        return order;


    }


    /**
     * Stores the draft header used by the next addDraft or updateDraft. Nothing is copied, so
     * later changes to the object are seen at write time.
     */
    public void setValue(Order order) {

        this.order = order;
    }

    /**
     * Overload with the same name that stores the item list for addDraftItem and updateDraftItem
     * instead of the header.
     */
    public void setValue(ArrayList<OrderItem> order) {

        this.orderItemList = order;
    }


    /**
     * Returns the handler's Order, or a blank Order when the flag is true.
     */
    public Order getLastRowId() {
        Order order = new Order();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            order = objOrderDbHandler.getLastRowId();

        }
        return order;
    }

    /**
     * Writes the Order stored by setValue(Order). Calling this first passes null to the handler.
     */
    public long addDraft() {

        long rowId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            rowId = objOrderDbHandler.addDraft(order);

        }

        return rowId;
    }


    /**
     * Writes the list stored by setValue(ArrayList), so that overload must be called before this
     * one.
     */
    public long addDraftItem() {

        long rowId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            rowId = objOrderDbHandler.addDraftItem(orderItemList);
        }

        return rowId;
    }


    /**
     * Uses the same stored Order as addDraft, so a single setValue can drive either an insert or
     * an update.
     */
    public long updateDraft() {
        long rowId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            rowId = objOrderDbHandler.updateDraft(order);
        }

        return rowId;
    }

    /**
     * Uses the item list stored by the list overload of setValue.
     */
    public long updateDraftItem() {
        long rowId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            rowId = objOrderDbHandler.updateDraftItem(orderItemList);
        }

        return rowId;
    }

    /**
     * Returns the handler's int, or 0 when the flag is true.
     */
    public int getDraftId() {
        int rowId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            rowId = objOrderDbHandler.getDraftId();
        }

        return rowId;
    }

    /**
     * Draft headers come from the collection handler, while drafts are written through the
     * single-order handler.
     */
    public ArrayList<Order> getDraft() {

        ArrayList<Order> orderList = new ArrayList<>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            orderList = objOrderCollectionDbHandler.getDraft();

        }

        return orderList;
    }

    /**
     * Forwards the draft id to the single-order handler's delete and returns its long result.
     */
    public long delete(int draftId) {

        long rowId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            rowId = objOrderDbHandler.delete(draftId);

        }

        return rowId;
    }


    /**
     * Separate from delete(int), so removing a draft header and removing its items are two calls.
     */
    public long deleteDraftItem(int draftId) {

        long rowId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            rowId = objOrderDbHandler.deleteDraftItem(draftId);

        }

        return rowId;
    }


    /**
     * Reads draft items for the given id from the collection handler.
     */
    public ArrayList<OrderItem> getDraftItem(int orderId) {

        ArrayList<OrderItem> list = new ArrayList<>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            list = objOrderCollectionDbHandler.getDraftItem(orderId);

        }

        return list;
    }

    /**
     * Series first, then number, which matches the collection handler's argument order.
     */
    public ArrayList<OrderItem> getOrderItems(String orderIdSeries, Integer orderIdNo) {
        ArrayList<OrderItem> list = new ArrayList<>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            list = objOrderCollectionDbHandler.getOrderItems(orderIdSeries, orderIdNo);

        }
        return list;
    }


    /**
     * Returns the handler's long result, or 0 when the flag is true.
     */
    public long addOrder(Order order) {
        long result = 0;

        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            result = objOrderDbHandler.addOrder(order);

        }
        return result;
    }


    /**
     * Forwards all ten arguments in the same order to one handler call. An empty returned string
     * is also what the flag-true path yields, so "" cannot by itself confirm that the save ran.
     */
    public String createOrder(ArrayList<OrderItem> orderItemList, SetGetPartyName setGetPartyName, String orderIdSeries, int orderIdNo, ArrayList<SetGetCommission> commissionList, ArrayList<Stock> stockList, ArrayList<StockMovement> stockMovementList, ArrayList<OrderTotal> orderTotalList, ArrayList<OrderTotalDetail> orderTotalDetailList, ArrayList<OrderTotalItemDetail> itemDetailList) {

        String errorMessage = "";
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            errorMessage = objOrderDbHandler.createOrder(orderItemList, setGetPartyName, orderIdSeries, orderIdNo, commissionList, stockList,
                    stockMovementList, orderTotalList, orderTotalDetailList, itemDetailList);
        }

        return errorMessage;
    }


    /**
     * The commission list and its paired string travel together as a single Pair argument, unlike
     * createOrder, which takes the bare list.
     */
    public String updateOrderData(Order order, ArrayList<OrderItem> orderItemList, Pair<ArrayList<SetGetCommission>, String> commissionData, ArrayList<Stock> stockList, ArrayList<StockMovement> stockMovementList, ArrayList<OrderTotal> orderTotalList, ArrayList<OrderTotalDetail> orderTotalDetailList, ArrayList<OrderTotalItemDetail> itemDetailList) {
        String errorMessage = "";
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            errorMessage = objOrderDbHandler.updateOrderData(order, orderItemList, commissionData, stockList,
                    stockMovementList, orderTotalList, orderTotalDetailList, itemDetailList);
        }

        return errorMessage;
    }

    /**
     * Returns the handler's int result, or 0 when the flag is true.
     */
    public int deleteOrder(Integer orderId) {
        int result = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            result = objOrderDbHandler.deleteOrder(orderId);
        }
        return result;
    }


    /**
     * Separate from deleteOrder, so removing an order and removing its items are two calls.
     */
    public int deleteOrderItem(Integer orderId) {
        int result = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            result = objOrderDbHandler.deleteOrderItem(orderId);
        }

        return result;
    }

    public Boolean checkIfIdExistInOrderSeriesTable(String orderSeries) {
        Boolean isExist = null;

        context.getResources().getBoolean(R.bool.isDataBringFromWeb);
        return isExist;
    }

    /**
     * Uses a boxed Boolean that starts as false. It can only be null if the handler returns null.
     */
    public Boolean checkIsOrderExsist(String orderIdSeries, Integer orderIdNo) {
        Boolean isExist = false;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            isExist = objOrderDbHandler.checkIsOrderExsist(orderIdSeries, orderIdNo);
        }
        return isExist;
    }

    /**
     * Passes the frequency, product and customer filters to the collection handler and returns its
     * item list.
     */
    public ArrayList<OrderItem> getProductReport(String frequency, String product, String customerName) {

        ArrayList<OrderItem> orderListProductReport = new ArrayList<>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            orderListProductReport = objOrderCollectionDbHandler.getProductReport(frequency, product, customerName);

        }
        return orderListProductReport;
    }

    /**
     * Returns the handler's long result, or 0 when the flag is true.
     */
    public long deleteOrderAddress(String orderIdSeries, Integer orderIdNo) {
        long result = 0;

        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            result = objOrderDbHandler.deleteOrderAddress(orderIdSeries, orderIdNo);
        }
        return result;
    }

    /**
     * Must be called before getAllOrdersFromCSV, because subscribe receives this field at that
     * moment.
     */
    public void setCloudSubcriber(OrderViewModel.GetOrderDataCloudSubscriber cloudSubcriber) {
        this.getOrderSheetDataCloudSubscriber = cloudSubcriber;
    }

    /**
     * Must be set before subscription, since the deferred observable reads the field only when
     * subscribed.
     */
    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    /*NOTE: GET Data From File */
    public void getAllOrdersFromCSV() {

        // Parsing runs on the io scheduler and results are observed on the Android main thread.
        // Adding the subscription to the composite lets the owner cancel it, and a null
        // compositeSubscription would fail here.
        compositeSubscription.add(getOrders()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getOrderSheetDataCloudSubscriber));

    }

    /**
     * defer postpones building GetOrderFromFile and reading the stream until subscription, so the
     * work runs on the io thread chosen above. Any exception thrown while reading becomes an
     * onError signal instead of escaping to the caller.
     */
    private Observable<ArrayList<String[]>> getOrders() {
        return Observable.defer(new Func0<Observable<ArrayList<String[]>>>() {
            @Override
            public Observable<ArrayList<String[]>> call() {
                try {
                    GetOrderFromFile objGetOrderDataFromCloud = new GetOrderFromFile();
                    return Observable.just(objGetOrderDataFromCloud.getOrder(inputStream));
                } catch (Exception e) {
                    return Observable.error(e);
                }
            }
        });
    }

    /**
     * Passes failedList to the handler, which may fill it with rows it did not import. The
     * returned string comes from the handler, or is "" when the flag is true.
     */
    public String createOrderFromSheet(Order order, ArrayList<SetGetFailedEntries> failedList) {

        String errorMessage = "";
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            errorMessage = objOrderDbHandler.createOrderFromSheet(order, failedList);
        }

        return errorMessage;
    }

    /**
     * Checks by both rate name and rate value and returns false when the flag is true.
     */
    public Boolean isTaxRateNameExist(String taxRateName, String taxRate) {

        Boolean isExist = false;

        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            isExist = objOrderDbHandler.isTaxRateNameExist(taxRateName, taxRate);
        }
        return isExist;
    }


    /**
     * Reads the flag through the static MainActivity.instance instead of the held context, so it
     * needs that activity instance to exist. The query itself goes through a new local collection
     * handler.
     */
    public ArrayList<TaxClassRate> getTaxCollection(String fromView) {

        ArrayList<TaxClassRate> taxClassRateArrayList = new ArrayList<>();

        if (!MainActivity.instance.getResources().getBoolean(R.bool.isDataBringFromWeb)) {


            OrderCollectionDbHandler objOrderCollectionDbHandler = new OrderCollectionDbHandler(context);
            taxClassRateArrayList = objOrderCollectionDbHandler.getTaxCollection(fromView);


        }
        return taxClassRateArrayList;
    }

    /**
     * Forwards the id, description, value and class name unchanged to the single-order handler.
     */
    public long updateTaxClassValue(int id, String taxDescription, String taxValue, String taxClassName) {

        long rowId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {

            rowId = objOrderDbHandler.updateTaxClassValue(id, taxDescription, taxValue, taxClassName);


        }
        return rowId;
    }

    /**
     * Despite the name, the key passed is the rate name string, not a numeric id.
     */
    public long deleteTaxClassRateById(String taxRateName) {

        long rowId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {

            rowId = objOrderDbHandler.deleteTaxClassRateById(taxRateName);


        }
        return rowId;
    }

    /**
     * Returns the handler's int id, or 0 when the flag is true.
     */
    public int getIdByTaxRateName(String taxRateName) {
        int id = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {

            id = objOrderDbHandler.getIdByTaxRateName(taxRateName);


        }
        return id;
    }

    /**
     * Returns the handler's int result for the given class id.
     */
    public int deleteTaxClassRateByClassId(int taxClassId) {
        int id = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {

            id = objOrderDbHandler.deleteTaxClassRateByClassId(taxClassId);


        }
        return id;
    }

    /**
     * Passes the id and the detail list to the collection handler in one call and returns its long
     * result.
     */
    public long updateOrderTotalDetail(int id, ArrayList<OrderTotalDetail> orderTotalDetail) {

        long rowId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {


            rowId = objOrderCollectionDbHandler.updateOrderTotalDetail(id, orderTotalDetail);


        }
        return rowId;
    }

    public long updateOrderTotalItemDetail(int id, ArrayList<OrderTotalItemDetail> orderTotalDetail) {

        long rowId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {


            rowId = objOrderCollectionDbHandler.updateOrderTotalItemDetail(id, orderTotalDetail);


        }
        return rowId;
    }

    /**
     * Same shape as updateOrderTotalDetail, but for the OrderTotal list.
     */
    public long updateOrderTotal(int id, ArrayList<OrderTotal> listOrderTotal) {

        long rowId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {


            rowId = objOrderCollectionDbHandler.updateOrderTotal(id, listOrderTotal);


        }
        return rowId;
    }

    /**
     * Both keys are Strings here, even though order numbers are ints elsewhere in this class.
     */
    public long deleteOrderTotalDetail(String orderDetailId, String orderDetailSeries) {
        long rowId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            rowId = objOrderCollectionDbHandler.deleteOrderTotalDetail(orderDetailId, orderDetailSeries);
        }
        return rowId;
    }

    public long deleteOrderTotalItemDetail(String orderDetailItemId, String orderDetailItemSeries) {
        long rowId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            rowId = objOrderCollectionDbHandler.deleteOrderTotalItemDetail(orderDetailItemId, orderDetailItemSeries);
        }
        return rowId;
    }

    /**
     * Passes the address to the collection handler, which selects the matching rates.
     */
    public ArrayList<TaxClassRate> getValidTaxCollection(SetGetAddress setGetAddress) {

        ArrayList<TaxClassRate> taxClassRateArrayList = new ArrayList<>();

        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {


            taxClassRateArrayList = objOrderCollectionDbHandler.getValidTaxCollection(setGetAddress);


        }
        return taxClassRateArrayList;

    }

    /**
     * Returns a blank OrderTotal rather than null when the flag is true.
     */
    public OrderTotal getOrderTotalLastRowId() {
        OrderTotal orderTotal = new OrderTotal();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            orderTotal = objOrderCollectionDbHandler.getOrderTotalLastRowId();

        }
        return orderTotal;
    }

    public ArrayList<OrderTotal> getOrderTotalList() {
        ArrayList<OrderTotal> orderTotalList = new ArrayList<>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            orderTotalList = objOrderCollectionDbHandler.getOrderTotalList();

        }
        return orderTotalList;
    }

    /**
     * Reads through the single-order handler, while updates to the same details go through the
     * collection handler.
     */
    public ArrayList<OrderTotalDetail> getAllOrderTotalDetail(String orderIdSeries, int orderIdNo) {
        ArrayList<OrderTotalDetail> orderTotalDetailList = new ArrayList<>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            orderTotalDetailList = objOrderDbHandler.getAllOrderTotalDetail(orderIdSeries, orderIdNo);

        }
        return orderTotalDetailList;
    }


    /**
     * Takes no filter and returns whatever list the handler builds.
     */
    public ArrayList<OrderTotalDetail> getOrderTotalDetailList() {
        ArrayList<OrderTotalDetail> orderTotalDetailList = new ArrayList<>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            orderTotalDetailList = objOrderDbHandler.getOrderTotalDetailList();

        }
        return orderTotalDetailList;
    }

    public ArrayList<OrderTotalItemDetail> getAllOrderTotalItemDetail(String orderIdSeries, int orderIdNo) {

        ArrayList<OrderTotalItemDetail> orderTotalItemDetailList = new ArrayList<>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            orderTotalItemDetailList = objOrderDbHandler.getAllOrderTotalItemDetail(orderIdSeries, orderIdNo);

        }
        return orderTotalItemDetailList;

    }

    /**
     * Narrows the item details by product code as well as by order series and number.
     */
    public ArrayList<OrderTotalItemDetail> getItemDetailListWithProductCode(String orderIdSeries, int orderIdNo, String productCode) {

        ArrayList<OrderTotalItemDetail> orderTotalItemDetailList = new ArrayList<>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            orderTotalItemDetailList = objOrderDbHandler.getItemDetailListWithProductCode(orderIdSeries, orderIdNo, productCode);

        }
        return orderTotalItemDetailList;
    }

    /**
     * Returns the handler's Boolean, or false when the flag is true.
     */
    public Boolean checkIfExistInDetailTable(String orderTotalKey) {
        Boolean isExist = false;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            isExist = objOrderDbHandler.checkIfExistInDetailTable(orderTotalKey);



        }
         return isExist;
    }


    /**
     * The number comes before the series here, the reverse of most other methods, and it is passed
     * to the handler in that same order.
     */
    public Boolean isIdExistInItemDetailTable(Integer orderIdNo, String orderIdSeries) {
        Boolean isExist = false;

        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            isExist = objOrderDbHandler.isIdExistInItemDetailTable(orderIdNo,orderIdSeries);



        }
        return isExist;
    }

    /**
     * Returns a blank OrderAttribute rather than null when the flag is true.
     */
    public OrderAttribute getOrderAttributeLastRowId() {
        OrderAttribute orderAttribute=new OrderAttribute();

        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
           orderAttribute = objOrderDbHandler.getOrderAttributeLastRowId();



        }
        return orderAttribute;
    }

    /**
     * Inserts the attribute list in one handler call and returns its long result.
     */
    public long addOrderAttribute(ArrayList<OrderAttribute> orderAttributeList) {
        long rowId = 0;

        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            rowId= objOrderDbHandler.addOrderAttribute(orderAttributeList);


        }

        return rowId;
    }

    /**
     * Inserts the attribute detail list in one handler call and returns its long result.
     */
    public long addOrderAttributeDetail(ArrayList<OrderAttributeDetail> orderAttributeDetailList) {

        long rowId = 0;

        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            rowId= objOrderDbHandler.addOrderAttributeDetail(orderAttributeDetailList);


        }
        return rowId;
    }

    public ArrayList<OrderAttribute> getOrderAttributes() {

        ArrayList<OrderAttribute> orderAttributeList = new ArrayList<>();

        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            orderAttributeList= objOrderDbHandler.getOrderAttributes();


        }

        return orderAttributeList;
    }

    /**
     * The key narrows the detail rows in addition to the order number and series.
     */
    public ArrayList<OrderAttributeDetail> getOrderAttributesDetail(Integer orderIdNo, String orderIdSeries, String key) {

        ArrayList<OrderAttributeDetail> orderAttributeDetailList = new ArrayList<>();

        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            orderAttributeDetailList= objOrderDbHandler.getOrderAttributesDetail(orderIdNo,orderIdSeries,key);


        }
        return orderAttributeDetailList;
    }

    /**
     * Filters by key alone, across all orders.
     */
    public ArrayList<OrderAttributeDetail> getOrderAttributesDetailList(String key) {
        ArrayList<OrderAttributeDetail> orderAttributeDetailList = new ArrayList<>();

        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            orderAttributeDetailList= objOrderDbHandler.getOrderAttributesDetailList(key);


        }
        return orderAttributeDetailList;
    }

    /**
     * Returns the handler's int result, or 0 when the flag is true.
     */
    public int deleteOrderAttributebyId(Integer orderIdNo, String orderIdSeries) {
        int result=0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            result= objOrderDbHandler.deleteOrderAttributebyId(orderIdNo,orderIdSeries);


        }
        return result;

    }

    /**
     * The third argument is forwarded under the name path. The handler defines what it matches.
     */
    public Boolean checkIfExistInAttributeDetailTable(Integer orderIdNo, String orderSeries, String path) {

        Boolean isExist = false;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            isExist = objOrderDbHandler.checkIfExistInAttributeDetailTable(orderIdNo,orderSeries,path);



        }
        return isExist;

    }

    /**
     * Like deleteOrderAttributebyId, but also narrowed by key.
     */
    public int deleteOrderAttributebyValue(Integer orderIdNo, String orderIdSeries, String key) {
        int result=0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            result= objOrderDbHandler.deleteOrderAttributebyValue(orderIdNo,orderIdSeries,key);


        }
        return result;
    }

    /**
     * Returns the handler's order list, or an empty list when the flag is true.
     */
    public ArrayList<Order> getAllOrderList() {
        ArrayList<Order> orderTotalList = new ArrayList<>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            orderTotalList = objOrderCollectionDbHandler.getAllOrderList();

        }
        return orderTotalList;
    }

    /**
     * Returns the handler's long result, or 0 when the flag is true.
     */
    public long addOrderTotalDetailToDB(ArrayList<OrderTotalDetail> orderTotalDetail) {

        long  row = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            row = objOrderDbHandler.addOrderTotalDetailToDB(orderTotalDetail);


        }
        return row;
    }

    /**
     * Series first, then number, forwarded unchanged.
     */
    public Boolean checkIfIdSeriesExist(String orderIdSeries, Integer orderIdNo) {
        Boolean isExist = false;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            isExist = objOrderDbHandler.checkIfIdSeriesExist(orderIdSeries,orderIdNo);



        }
        return isExist;
    }

    /**
     * Inserts the OrderTotal list in one handler call and returns its long result.
     */
    public long addOrderTotalList(ArrayList<OrderTotal> listOrderTotal) {
        long rowId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {

            rowId = objOrderDbHandler.addOrderTotalList(listOrderTotal);


        }
        return rowId;
    }

    /**
     * Returns a boxed Double that starts at 0.0, so the flag-true path yields 0.0 rather than
     * null.
     */
    public Double getProductReportTotalAmt(String frequency, String product) {
        Double count=0.0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {

            count = objOrderDbHandler.getProductReportTotalAmt(frequency,product);



        }
        return count;
    }

    /**
     * Same 0.0 default as above, with a toDate and fromDate range instead of a frequency.
     */
    public Double getProductTotalAmt(String toDate, String fromDate,String product) {
        Double count=0.0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {

            count = objOrderDbHandler.getProductTotalAmt(toDate, fromDate,product);

        }
        return count;
    }

    /**
     * The second parameter is named product but is forwarded unchanged to the customer total
     * query.
     */
    public Double getCustomerReportTotalAmt(String frequency, String product) {
        Double count=0.0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {

            count = objOrderDbHandler.getCustomerReportTotalAmt(frequency,product);

        }
        return count;
    }public Double getCustomerReportTotalAmtForAll(String toDate, String fromDate,String product) {
        // Date-range form of the customer total. It defaults to 0.0.
        Double count=0.0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {

            count = objOrderDbHandler.getCustomerReportTotalAmtForAll(toDate,fromDate,product);

        }
        return count;
    }

    /**
     * Despite the ForAll suffix, this form takes a frequency, while getVendorReportTotalAmt takes
     * the date range.
     */
    public Double getVendorReportTotalAmtForAll(String frequency, String product) {
        Double count=0.0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {

            count = objOrderDbHandler.getVendorReportTotalAmtForAll(frequency,product);

        }
        return count;
    }


    /**
     * Defaults to 0.0 and forwards toDate before fromDate.
     */
    public Double getVendorReportTotalAmt(String toDate, String fromDate,String product) {
        Double count=0.0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {

            count = objOrderDbHandler.getVendorReportTotalAmt(toDate,fromDate,product);



        }
        return count;
    }



  /**
   * Passes the Order object along with its series and number, and returns the handler's long
   * result.
   */
  public long updateOrderStatusByIdSeries(Order order, String orderIdSeries,int orderIdNo) {
        long rowId = 0;

        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            rowId = objOrderDbHandler.updateOrderStatusByIdSeries(order,orderIdSeries,orderIdNo);



        }
        return rowId;


    }

   /**
    * The result is a Double from the handler, even though the local variable is named rowId. It
    * defaults to 0.0.
    */
   public Double getStockMovementData(String purchaseOrderIdSeries, Integer orderId, String name, String code) {
        Double rowId=0.0;

        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
             rowId = objOrderDbHandler.getStockMovementData(purchaseOrderIdSeries, orderId, name, code);

        }
        return rowId;
    }


   /**
    * Returns the handler's Double for the given order, or 0.0 when the flag is true.
    */
   public Double getTotalTaxAmount(String orderIdSeries, Integer orderIdNo) {
        Double count=0.0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {

           count = objOrderDbHandler.getTotalTaxAmount(orderIdSeries,orderIdNo);



        }
        return count;
    }


    /**
     * Returns false when the flag is true, so a caller may treat the tax class as unused.
     */
    public Boolean checkIfTaxClassExistInItemDetail(String taxClassId) {

        Boolean isExist = false;

        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {


            isExist = objOrderDbHandler.checkIfTaxClassExistInItemDetail(taxClassId);

        }
        return isExist;

    }

    /**
     * Returns the handler's Boolean, or false when the flag is true.
     */
    public Boolean checkIfExistInTaxRateTable(String taxClass) {
        Boolean isExist = false;

        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {


            isExist = objOrderDbHandler.checkIfExistInTaxRateTable(taxClass);

        }
        return isExist;
    }

    /**
     * Matches on rate name, value and class id together.
     */
    public Boolean checkIfTaxRateExists(String taxRateName, String taxRateValue, Integer taxClassId) {
        Boolean isExist = false;

        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            isExist = objOrderDbHandler.checkIfTaxRateExists(taxRateName, taxRateValue, taxClassId);

        }
        return isExist;
    }

    /**
     * Unlike the other date-range deletes, this returns a String from the handler, defaulting to
     * "".
     */
    public String deleteOrderWithDate(String fromDate, String toDate) {

        String row ="";
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {


            row = objOrderDbHandler.deleteOrderWithDate(fromDate,toDate);

        }
        return row;
    }

    /**
     * Deletes item rows for the range and returns the handler's int count, or 0 when the flag is
     * true.
     */
    public int deleteOrderItemWithDate(String fromDate, String toDate) {

        int row =0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {


            row = objOrderDbHandler.deleteOrderItemWithDate(fromDate,toDate);

        }
        return row;
    }

    /**
     * Same range pattern, applied to order addresses.
     */
    public int deleteOrderAddressWithDate(String fromDate, String toDate) {

        int row =0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {


            row = objOrderDbHandler.deleteOrderAddressWithDate(fromDate,toDate);

        }
        return row;
    }

    /**
     * Same range pattern, applied to total item details.
     */
    public int deleteOrderTotalItemDetailWithDate(String fromDate, String toDate) {

        int row =0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {


            row = objOrderDbHandler.deleteOrderTotalItemDetailWithDate(fromDate,toDate);

        }
        return row;
    }

    /**
     * Same range pattern, applied to total details.
     */
    public int deleteOrderTotalDetailWithDate(String fromDate, String toDate) {

        int row =0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {


            row = objOrderDbHandler.deleteOrderTotalDetailWithDate(fromDate,toDate);

        }
        return row;
    }

    /**
     * Same range pattern, applied to order attributes.
     */
    public int deleteOrderAttributeWithDate(String fromDate, String toDate) {

        int row =0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {


            row = objOrderDbHandler.deleteOrderAttributeWithDate(fromDate,toDate);

        }
        return row;
    }

    /**
     * Argument order here is fromDate then toDate, matching the date-range deletes above.
     */
    public int getOrderCountWithDate(String fromDate, String toDate){
        int row =0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {


            row = objOrderDbHandler.getOrderCountWithDate(fromDate,toDate);

        }
        return row;
    }

    /**
     * Returns the collection handler's full item list, or an empty list when the flag is true.
     */
    public ArrayList<OrderItem> getAllOrderItems(){
        ArrayList<OrderItem> list = new ArrayList<>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {


            list = objOrderCollectionDbHandler.getAllOrderItems();

        }
        return list;
    }


    /**
     * Reads through the single-order handler, while other order lists come from the collection
     * handler.
     */
    public ArrayList<Order> getcustomerAddressWithOrder(){
        ArrayList<Order> list = new ArrayList<>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {


            list = objOrderDbHandler.getcustomerAddressWithOrder();

        }
        return list;
    }


    /**
     * Narrows items by product code, customer id and order date together.
     */
    public ArrayList<OrderItem> getOrderItemsByCustomer(String productCode, int customerID, String orderDate) {
        ArrayList<OrderItem> list = new ArrayList<>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {


            list = objOrderCollectionDbHandler.getOrderItemsByCustomer(productCode,customerID,orderDate);

        }
        return list;
    }


    /**
     * Passes both the customer string and the numeric customer id.
     */
    public ArrayList<Order> getOrdersByCustomer(String customer,int customerID) {
        ArrayList<Order> list = new ArrayList<>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {


            list = objOrderCollectionDbHandler.getOrdersByCustomer(customer,customerID);

        }
        return list;
    }


    /**
     * Uses a primitive double, so the default is 0.0 and can never be null.
     */
    public double getOrderItemsQtyByCustomer(int customerID, String orderDate) {
        double qty = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {

            qty = objOrderCollectionDbHandler.getOrderItemsQtyByCustomer(customerID, orderDate);

        }
        return qty;
    }


    /**
     * Passes the frequency and the selected customer to the collection handler and returns its
     * item list.
     */
    public ArrayList<OrderItem> getProductWiseReport(String frequency, String customer_selected) {

        ArrayList<OrderItem> list = new ArrayList<>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {


            list = objOrderCollectionDbHandler.getProductWiseReport(frequency,customer_selected);

        }

        return list;
    }

    /**
     * Date-range form of getProductWiseReport, with toDate before fromDate.
     */
    public ArrayList<OrderItem> getCustomDateProductWiseReport(String toDate, String fromDate,String customer_selected) {

        ArrayList<OrderItem> list = new ArrayList<>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {


            list = objOrderCollectionDbHandler.getCustomDateProductWiseReport(toDate, fromDate,customer_selected);

        }

        return list;
    }


    /**
     * Passes the whole product list in one handler call and returns its long result.
     */
    public long updateWoocommerceOrderItemId(ArrayList<SetGetOrderProduct> orderProductList) {
        long rowId = 0;

        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            rowId = objOrderCollectionDbHandler.updateWoocommerceOrderItemId(orderProductList);



        }
        return rowId;

    }


    /**
     * The quote header, items and party details are passed in one call.
     */
    public long createQuote(Order order, ArrayList<OrderItem> orderItemList, SetGetPartyName setGetPartyName) {

        long rowId = 0;

        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            rowId = objOrderCollectionDbHandler.createQuote(order, orderItemList, setGetPartyName);



        }


        return rowId;
    }

    /**
     * Calls the handler method named getQuote, not getQuoteList.
     */
    public ArrayList<Order> getQuoteList(){
        ArrayList<Order> quoteList = new ArrayList<>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {


            quoteList = objOrderCollectionDbHandler.getQuote();

        }
        return quoteList;
    }


    /**
     * Returns a blank Order rather than null when the flag is true.
     */
    public Order getQuoteById(Integer quoteId) {
        Order order = new Order();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {


            order = objOrderCollectionDbHandler.getQuoteById(quoteId);

        }
        return order;
    }

    /**
     * Returns the handler's address list for the quote id, or an empty list when the flag is true.
     */
    public ArrayList<SetGetOrderAddress> getQuoteAddressById(Integer quoteId) {
        ArrayList<SetGetOrderAddress> orderAddressList = new ArrayList<>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {


            orderAddressList = objOrderCollectionDbHandler.getQuoteAddressById(quoteId);

        }
        return orderAddressList;
    }

    /**
     * Returns the handler's item list for the quote id, or an empty list when the flag is true.
     */
    public ArrayList<OrderItem> getQuoteItemById(Integer quoteId) {

        ArrayList<OrderItem> orderItemArrayList = new ArrayList<>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {


            orderItemArrayList = objOrderCollectionDbHandler.getQuoteItemById(quoteId);

        }
        return orderItemArrayList;

    }

    /**
     * No result is returned. Header, items and address are removed by three separate calls.
     */
    public void deleteQuoteById(Integer quoteId) {
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            objOrderCollectionDbHandler.deleteQuoteById(quoteId);

        }

    }

    /**
     * Removes only the quote's items through the collection handler.
     */
    public void deleteQuoteItemById(Integer quoteId) {
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            objOrderCollectionDbHandler.deleteQuoteItemById(quoteId);

        }
    }
    /**
     * Removes only the quote's address through the collection handler.
     */
    public void deleteQuoteAddressById(Integer quoteId) {
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            objOrderCollectionDbHandler.deleteQuoteAddressById(quoteId);
        }
    }


    /**
     * Mirrors createQuote, forwarding the same three arguments to the handler's update.
     */
    public long updateQuote(Order order, ArrayList<OrderItem> orderItemList,  SetGetPartyName setGetPartyName) {


        long rowId = 0;

        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            rowId = objOrderCollectionDbHandler.updateQuote(order, orderItemList,setGetPartyName);



        }

        return rowId;
    }
}
