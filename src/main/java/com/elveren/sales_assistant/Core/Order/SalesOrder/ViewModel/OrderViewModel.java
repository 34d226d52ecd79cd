/*
 * Connects the order screens to the local order store and to the cloud spreadsheet and upload
 * loaders. Synchronous calls for quotes, orders, drafts, taxes, totals, attributes and reports
 * pass straight to the single OrderModel built in the constructor. Asynchronous work follows a
 * fixed order. The caller stores its inputs with the setters and registers result fragments with
 * setView. Starting an operation then builds a fresh GetOrderSpreadSheet or GetOrderData, copies
 * the stored fields into it and attaches one of the inner subscribers. Each subscriber's onNext
 * routes the result through a private handler, which picks the target fragment from key or
 * fragmentName and passes the stored state back to it.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.core.util.Pair;

import com.android.volley.VolleyError;
import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.services.drive.model.Revision;
import com.google.api.services.drive.model.RevisionList;
import com.google.api.services.sheets.v4.model.Spreadsheet;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.SetGetCommission;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.StockMovement;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetAddress;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.Core.Import_Export.View.Fragment.FragmentExportUserDefinedOrder;
import com.elveren.sales_assistant.Core.Import_Export.View.Fragment.FragmentFailedEntries;
import com.elveren.sales_assistant.Core.Import_Export.View.Fragment.FragmentImportExport;
import com.elveren.sales_assistant.Core.Order.SalesOrder.DataModel.FromAPI.GetOrderSpreadSheetFromCloud;
import com.elveren.sales_assistant.Core.Order.SalesOrder.DataModel.GetOrderData;
import com.elveren.sales_assistant.Core.Order.SalesOrder.DataModel.GetOrderSpreadSheet;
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
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.OrderModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentOrderDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentSalesOrderList;
import com.elveren.sales_assistant.R;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class OrderViewModel {
    /**
     * Handed to every GetOrderSpreadSheet and GetOrderData this class builds; it stays null when
     * the one-argument constructor is used.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Chooses where results go: "OrderSpreadsheetId" or "OrderProductDetail" selects the
     * import/export fragment, and "import" selects the order-import path in handleData. It is also
     * copied into the upload, create, read and write loaders.
     */
    private String key;
    /**
     * Export progress counters. This class never changes them: writeOrderSheet copies them into
     * the loader, and the result handlers pass the same values back to the fragment.
     */
    private int orderCounter, itemSize, orderSize, itemCot, lastCount, orderUploadCounter;
    /**
     * sheetName is overwritten with the title of each created spreadsheet. The other strings are
     * copied into the upload loader, and orderSeries is also passed to the fragment that receives
     * upload results.
     */
    private String sheetName, shareText, request, update, fragmentName, orderSeries;
    /**
     * Passed to the create and write loaders and then handed back unchanged to whichever export
     * fragment handles the result.
     */
    private ArrayList<String> dateFiltersForExport, selectedValue;
    /**
     * Pairs of series text and id for the orders being uploaded; the same list object goes to the
     * loader and to the order list fragment on each result.
     */
    private ArrayList<Pair<String, Integer>> selectedOrderList;
    private Context context;
    private Integer orderId, orderAssociationId;
    /**
     * Each value is read by specific operations: action and sheetId by getOrderSpreadSheetData,
     * writeRange and writeValue by both write methods, spreadSheetId by writeOrderSheet (and
     * echoed back to the user-defined export fragment), and revisionId by publishSpreadSheet.
     */
    private String action, sheetId, writeRange, writeValue, spreadSheetId, revisionId;
    /**
     * Source stream for getAllOrdersFromCSV; it must be set before that call because the loader
     * receives whatever is stored here.
     */
    private InputStream inputStream;
    /**
     * Passed to both upload result handlers so the fragment can add to or show the entries that
     * failed.
     */
    private ArrayList<SetGetFailedEntries> failedEntriesArrayList;
    /**
     * Written by setOrderId and read by the upload path and both upload result handlers.
     */
    private Integer orderID;
    /**
     * Staged by the two setValue overloads and read only by the draft methods, which copy the
     * value into a fresh OrderModel.
     */
    private Order order;
    private ArrayList<OrderItem> orderItemList;
    /**
     * Shared model created once per view model; every plain delegation below goes through it.
     */
    private OrderModel objOrderModel;
    /**
     * Result targets registered by the setView overloads. Each stays null until its overload is
     * called, and the handlers call into them directly, so the matching setView must come before
     * the operation whose results it receives.
     */
    private FragmentImportExport fragmentImportExport;
    private FragmentSalesOrderList fragmentOrder;
    private FragmentExportUserDefinedOrder fragmentExportUserDefinedOrder;
    private FragmentFailedEntries objFragmentFailedEntries;
    private FragmentOrderDetail fragmentOrderDetail;

    /**
     * Use this constructor for screens that start cloud operations, so their loaders share the
     * caller's subscription set.
     */
    public OrderViewModel(Context context, CompositeSubscription compositeSubscription) {
        this.compositeSubscription = compositeSubscription;
        this.context = context;
        objOrderModel = new OrderModel(context);
    }

    /**
     * Leaves compositeSubscription null; every asynchronous method here then passes that null on,
     * while the synchronous delegations never read it.
     */
    public OrderViewModel(Context context) {
        this.context = context;
        objOrderModel = new OrderModel(context);
    }

    /**
     * The setView overloads differ only by fragment type; each fills one target field and leaves
     * the others as they are.
     */
    public void setView(FragmentImportExport view) {
        this.fragmentImportExport = view;
    }

    public void setView(FragmentSalesOrderList view) {
        this.fragmentOrder = view;
    }

    public void setView(FragmentExportUserDefinedOrder view) {
        this.fragmentExportUserDefinedOrder = view;
    }

    /**
     * The list is stored by reference, so later changes the caller makes to it are seen by any
     * export started afterwards.
     */
    public void setDateFiltersForExport(ArrayList<String> dateFilters) {
        this.dateFiltersForExport = dateFilters;
    }

    /**
     * Only orderCount and selectedOrderList are passed as arguments; the rest comes from the
     * stored fields. Each Pair the loader emits reaches handleUploadDataIntoWoocommerceApiData,
     * which decides by fragmentName which fragment sees it.
     */
    public void uploadOrderIntoWoocommerce(int orderCount) {
        GetOrderSpreadSheet data = new GetOrderSpreadSheet(compositeSubscription, context);
        data.setCloudSubcriber(new UploadDataIntoWoocommerceCloudSubscriberForProducts());
        data.setRequest(request);
        data.setOrderId(orderID);
        data.setFragmentName(fragmentName);
        data.setShareText(shareText);
        data.setUpdate(update);
        data.setKey(key);
        data.setOrderAssociationId(orderAssociationId);
        data.uploadOrderIntoWoocommerce(orderCount, selectedOrderList);
    }

    public void setOrderSeries(String orderSeries) {
        this.orderSeries = orderSeries;
    }

    /**
     * Stored by reference and passed as the same object both to the upload loader and to the order
     * list fragment with every result.
     */
    public void setSelectedOrderList(ArrayList<Pair<String, Integer>> selectedOrderList) {
        this.selectedOrderList = selectedOrderList;
    }

    public void setFailedEntries(ArrayList<SetGetFailedEntries> failedEntriesArrayList) {
        this.failedEntriesArrayList = failedEntriesArrayList;
    }

    /**
     * Not incremented here; each upload result passes the currently stored value to the order list
     * fragment, so a new value only reaches later results if it is set again.
     */
    public void setOrderUploadCounter(int orderUploadCounter) {
        this.orderUploadCounter = orderUploadCounter;
    }

    public void setOrderAssociationId(Integer orderAssociationId) {
        this.orderAssociationId = orderAssociationId;
    }

    /* code For Quotes                            Starts                  */

    public long createQuote(Order quoteDetail, ArrayList<OrderItem> orderItemList, SetGetPartyName setGetCustomer) {
        // This call and the other quote calls return the model's result unchanged; getQuotItemBYId
        // forwards to getQuoteItemById.
        return objOrderModel.createQuote(quoteDetail, orderItemList, setGetCustomer);
    }

    public ArrayList<Order> getQuoteList() {
        return objOrderModel.getQuoteList();
    }

    public Order getQuoteById(Integer quoteId) {
        return objOrderModel.getQuoteById(quoteId);
    }

    public ArrayList<SetGetOrderAddress> getQuoteAddressById(Integer orderId) {
        return objOrderModel.getQuoteAddressById(orderId);
    }

    public ArrayList<OrderItem> getQuotItemBYId(Integer orderId) {
        return objOrderModel.getQuoteItemById(orderId);
    }

    public void deleteQuotebyId(Integer id) {
        objOrderModel.deleteQuoteById(id);
    }

    public void deleteQuoteItembyId(Integer id) {
        objOrderModel.deleteQuoteItemById(id);
    }

    public void deleteQuoteAddress(Integer id) {
        objOrderModel.deleteQuoteAddressById(id);

    }

    public long updateQuote(Order quoteDetail, ArrayList<OrderItem> orderItemList, SetGetPartyName setGetCustomer) {
        return objOrderModel.updateQuote(quoteDetail, orderItemList, setGetCustomer);
    }

    /**
     * Routes one upload result. fragmentName must already be set, because equalsIgnoreCase is
     * called on it. For example, "Fragment_Order_Detail" also matches and goes to the detail
     * fragment, and any other name goes to the order list fragment, which additionally receives
     * the selected list and the upload counter.
     */
    private void handleUploadDataIntoWoocommerceApiData(Pair<String, Integer> lineItemValue) {
        if (fragmentName.equalsIgnoreCase("fragment_order_detail")) {
            fragmentOrderDetail.handleJsonResponseWeb(lineItemValue, orderID, orderSeries, failedEntriesArrayList);
        } else {
            fragmentOrder.handleJsonResponse(lineItemValue, orderID, orderSeries, selectedOrderList, orderUploadCounter, failedEntriesArrayList);
        }
    }


    /* code For Quotes                            Ends                  */


    /* code For Orders                            Starts                  */
    public void setWriteValue(String writeValue) {
        this.writeValue = writeValue;
    }

    public void setLastCount(int lastCount) {
        this.lastCount = lastCount;
    }


    public void setView(FragmentFailedEntries view) {
        this.objFragmentFailedEntries = view;
    }

    public void setSheetId(String sheetId) {
        this.sheetId = sheetId;
    }

    public void setWriteRange(String writeRange) {
        this.writeRange = writeRange;
    }


    public void setSpreadSheetId(String spreadSheetId) {
        this.spreadSheetId = spreadSheetId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSheetName(String sheetName) {
        this.sheetName = sheetName;
    }

    public void setOrderCounter(int orderCounter) {
        this.orderCounter = orderCounter;
    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }

    public void setOrderSize(int orderSize) {
        this.orderSize = orderSize;
    }

    /**
     * Stores into itemCot, the name under which the item counter is passed to the loader and back
     * to the user-defined export fragment.
     */
    public void setItemCounter(int itemCounter) {
        this.itemCot = itemCounter;
    }

    /**
     * The raw ArrayList is assigned to an ArrayList of String without an element check, so a wrong
     * element type only shows when an element is read as a String.
     */
    public void setSelectedValue(ArrayList selectedValue) {
        this.selectedValue = selectedValue;
    }

    /**
     * The created Spreadsheet arrives in CreateSpreadSheetDataCloudSubscriber and then in
     * handleOrderSpreadSheetData, which uses key to choose the export fragment.
     */
    public void createSpreadsheetForOrder() {
        GetOrderSpreadSheet data = new GetOrderSpreadSheet(compositeSubscription, context);
        data.setCloudSubcriber(new CreateSpreadSheetDataCloudSubscriber());
        data.setDateFiltersForExport(dateFiltersForExport);
        data.setKey(key);
        data.setSelectedValue(selectedValue);
        data.createSpreadsheetForOrder();
    }

    public ArrayList<OrderItem> getOrderItemByID(int orderId, String orderIdSeries) {
        return objOrderModel.getOrderItemByID(orderId, orderIdSeries);
    }


    public void setAction(String action) {
        this.action = action;
    }


    /**
     * Reads the sheet named by sheetId using the stored action and key; the text returned goes
     * through GetOrderSheetDataCloudSubscriber to handleData.
     */
    public void getOrderSpreadSheetData() {
        GetOrderSpreadSheet data = new GetOrderSpreadSheet(compositeSubscription, context);
        data.setCloudSubcriber(new GetOrderSheetDataCloudSubscriber());
        data.setAction(action);
        data.setKey(key);
        data.setSheetId(sheetId);
        data.getOrderData();
    }


    public int updateWoocommerceOrderById(Order quoteDetail) {
        return objOrderModel.updateWoocommerceOrderById(quoteDetail);
    }

    public long updateWoocommerceOrderItemId(ArrayList<SetGetOrderProduct> orderItemList) {
        return objOrderModel.updateWoocommerceOrderItemId(orderItemList);
    }

    /**
     * Two subscribers are attached: Integer results go to handleInsertData, which routes by key,
     * and Double results go to handleInsertDataUD, which always uses the user-defined export
     * fragment. All counters are copied in, so they must be set before this call.
     */
    public void writeOrderSheet() {
        GetOrderSpreadSheet data = new GetOrderSpreadSheet(compositeSubscription, context);
        data.setCloudSubcriber(new WriteDataOrderSheetSubcriber());
        data.setCloudSubcriberUD(new WriteDataOrderSheetSubcriberForUD());
        data.setDateFiltersForExport(dateFiltersForExport);
        data.setWriteRange(writeRange);
        data.setWriteValue(writeValue);
        data.setLastCount(lastCount);
        data.setItemCounter(itemCot);
        data.setKey(key);
        data.setOrderCounter(orderCounter);
        data.setOrderSize(orderSize);
        data.setItemSize(itemSize);
        data.setSpreadSheetId(spreadSheetId);
        data.setSelectedValue(selectedValue);
        data.writeOrderSheet();
    }

    /**
     * Uses only writeRange, writeValue and lastCount, and attaches the sales-order subscriber, so
     * a successful write ends in a toast rather than a fragment callback.
     */
    public void writeSalesOrderSheet() {
        GetOrderSpreadSheet data = new GetOrderSpreadSheet(compositeSubscription, context);
        data.setSalesOrderCloudSubcriber(new WriteSalesOrderSheetSubcriber());
        data.setWriteRange(writeRange);
        data.setWriteValue(writeValue);
        data.setLastCount(lastCount);
        data.writeSalesOrderSheet();
    }

    /**
     * The routing depends only on key; the counters and filters passed on are the ones stored
     * before writeOrderSheet. For example, a null key or "custom" goes to the user-defined export
     * fragment, while "OrderProductDetail" goes to the import/export fragment with lastCount, the
     * filters, key and orderSize.
     */
    private void handleInsertData(Integer response) {
        if (key != null && (key.equals("OrderSpreadsheetId") || key.equals("OrderProductDetail"))) {
            fragmentImportExport.handleResponseData(lastCount, dateFiltersForExport, key, orderSize);
        } else {
            fragmentExportUserDefinedOrder.handleResponseData(spreadSheetId, lastCount, orderSize, itemSize, orderCounter, itemCot, dateFiltersForExport, selectedValue);
        }
    }

    /**
     * Always targets the user-defined export fragment, whatever key holds, with the same stored
     * counters as the else branch of handleInsertData.
     */
    private void handleInsertDataUD(Double response) {
        fragmentExportUserDefinedOrder.handleResponseData(spreadSheetId, lastCount, orderSize, itemSize, orderCounter, itemCot, dateFiltersForExport, selectedValue);
    }

    /**
     * Receives each line-item result of uploadOrderIntoWoocommerce and forwards it unchanged.
     */
    public final class UploadDataIntoWoocommerceCloudSubscriberForProducts extends Subscriber<Pair<String, Integer>> {

        @Override
        public void onCompleted() {
            Log.d("OnComplete", "TestComplete");
        }

        @Override
        public void onError(Throwable e) {
            Log.d("Error", e.getMessage());
            // The cause is read as a VolleyError, so this handler assumes the upload's failure
            // wraps one.
            VolleyError error = (VolleyError) e.getCause();
            error.printStackTrace();
            e.printStackTrace();
            Log.d("Cause", "" + error.getMessage());
        }

        @Override
        public void onNext(Pair<String, Integer> lineItemValue) {
            handleUploadDataIntoWoocommerceApiData(lineItemValue);
        }
    }

    /**
     * Shows the confirmation through this view model's context, whereas the spreadsheet error
     * paths use MainActivity.instance.
     */
    private void handleSalesOrderInsertData(Integer response) {
        // A failed write comes back as null, once GetOrderSpreadSheetFromCloud has shown its error.
        if (response != null) {
            Toast.makeText(context, context.getString(R.string.order_uploaded), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Bridges createSpreadsheetForOrder to handleOrderSpreadSheetData; errors are only logged, so
     * no fragment is told of a failed creation.
     */
    public final class CreateSpreadSheetDataCloudSubscriber extends Subscriber<Spreadsheet> {

        @Override
        public void onCompleted() {
            Log.d("OnComplete", "TestComplete");
        }

        @Override
        public void onError(Throwable e) {
            Log.d("Error", e.getMessage());
            // The cause may be null; the check protects printStackTrace, and the string
            // concatenation logs "null" when there is no cause.
            Throwable error = e.getCause();
            if (error != null) error.printStackTrace();
            e.printStackTrace();
            Log.d("Cause", "" + error);
        }

        @Override
        public void onNext(Spreadsheet orderSpreadsheet) {
            Log.d("orderSpreadsheet", "" + orderSpreadsheet);
            handleOrderSpreadSheetData(orderSpreadsheet);
        }
    }

    /**
     * Delivers the sheet read by getOrderSpreadSheetData to handleData; onCompleted does nothing,
     * so only onNext drives the screen.
     */
    public final class GetOrderSheetDataCloudSubscriber extends Subscriber<String> {

        @Override
        public void onCompleted() {

        }

        /**
         * Here nothing is called on the cause, so a null cause, or one of another type, is logged
         * as it is.
         */
        @Override
        public void onError(Throwable e) {
            Log.d("Error", e.getMessage());
            Throwable error = e.getCause();
            Log.d("cause", "" + error);
        }

        @Override
        public void onNext(String response) {
            Log.d("Response", "" + response);
            handleData(response);
        }
    }

    /**
     * Integer results from writeOrderSheet land here and continue in handleInsertData.
     */
    public final class WriteDataOrderSheetSubcriber extends Subscriber<Integer> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            Log.d("Error", e.getMessage());
            Throwable error = e.getCause();
            if (error != null) error.printStackTrace();
            Log.d("cause", "" + error);
        }

        @Override
        public void onNext(Integer response) {
            Log.d("Response1", "" + response);
            handleInsertData(response);
        }
    }

    /**
     * Double results from writeOrderSheet land here and continue in handleInsertDataUD; the value
     * is logged but not passed on.
     */
    public final class WriteDataOrderSheetSubcriberForUD extends Subscriber<Double> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            Log.d("Error", e.getMessage());
            Throwable error = e.getCause();
            if (error != null) error.printStackTrace();
            Log.d("cause", "" + error);
        }

        @Override
        public void onNext(Double response) {
            Log.d("Response2", "" + response);
            handleInsertDataUD(response);
        }
    }

    /**
     * Results of writeSalesOrderSheet; a null Integer is allowed through to
     * handleSalesOrderInsertData, which skips the toast in that case.
     */
    public final class WriteSalesOrderSheetSubcriber extends Subscriber<Integer> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            Log.d("Error", e.getMessage());
            Throwable error = e.getCause();
            if (error != null) error.printStackTrace();
            Log.d("cause", "" + error);
        }

        @Override
        public void onNext(Integer response) {
            Log.d("Response1", "" + response);
            handleSalesOrderInsertData(response);
        }
    }


    /* code For Orders                            Ends                  */

    /* code For Tax                            Starts                  */

    public JSONArray getTaxClass() {
        return objOrderModel.getTaxClass();
    }

    public JSONArray getTaxRate() {
        return objOrderModel.getTaxRate();
    }

    public int getIdByClassName(String className) {
        return objOrderModel.getIdByClassName(className);
    }

    public String getClassNameById(Integer classId) {
        return objOrderModel.getClassNameById(classId);
    }

    public long addTaxClass(ArrayList<TaxClass> mValue) {
        return objOrderModel.addTaxClass(mValue);
    }

    /**
     * Returns the model's list; the empty list allocated first is replaced before it is returned.
     */
    public ArrayList<TaxClassRate> getTaxCollectionById(int taxClassId) {
        ArrayList<TaxClassRate> taxClassRateArrayList = new ArrayList<>();
        taxClassRateArrayList = objOrderModel.getTaxCollectionById(taxClassId);
        return taxClassRateArrayList;
    }

    public ArrayList<TaxClassRate> getTaxCollectionByIdAndRateName(String taxClassId, String taxRateName) {
        ArrayList<TaxClassRate> taxClassRateArrayList = new ArrayList<>();
        taxClassRateArrayList = objOrderModel.getTaxCollectionByIdAndRateName(taxClassId, taxRateName);
        return taxClassRateArrayList;
    }

    public void deleteTaxClassTable() {
        objOrderModel.deleteTaxClassTable();
    }

    public void deleteTaxRateTable() {
        objOrderModel.deleteTaxRateTable();
    }

    public long addTaxRate(ArrayList<TaxClassRate> mValue) {
        return objOrderModel.addTaxRate(mValue);
    }

    public long updateTaxRate(int classId, String mValue, ArrayList<TaxClassRate> arrayList) {
        return objOrderModel.updateTaxRate(classId, mValue, arrayList);
    }

    /**
     * The RevisionList reaches GetRevisionIdCloudSubcriber, which only logs it, so the id for
     * publishSpreadSheet must be given separately through setRevisionId.
     */
    public void getRevisionId() {
        GetOrderSpreadSheet data = new GetOrderSpreadSheet(compositeSubscription, context);
        data.setCloudSubcriber(new GetRevisionIdCloudSubcriber());
        data.getSheetRevisionId();
    }

    public void setRevisionId(String revisionId) {
        this.revisionId = revisionId;
    }

    /**
     * Publishes the revision named by the stored revisionId; the returned Revision is only logged
     * by PublishSpreadSheetCloudSubcriber.
     */
    public void publishSpreadSheet() {
        GetOrderSpreadSheet data = new GetOrderSpreadSheet(compositeSubscription, context);
        data.setCloudSubcriber(new PublishSpreadSheetCloudSubcriber());
        data.setRevisionId(revisionId);
        data.publishOrderSheet();
    }

    public ArrayList<OrderItem> getProductReport(String frequency, String request, String customer_value) {
        return objOrderModel.getProductReport(frequency, request, customer_value);
    }
    /* code For Tax                                     Ends                  */

    public void setView(FragmentOrderDetail view) {
        this.fragmentOrderDetail = view;
    }

    /**
     * A null or zero-length response takes the error branch; any other text is handed on whole to
     * a fragment, which parses it.
     */
    private void handleData(String response) {
        if (response != null && response.length() > 0) {
            if (key != null && key.equals("import")) {
                // A new FragmentImportExport is created here instead of using the one registered
                // with setView, so this import call does not depend on
                // setView(FragmentImportExport).
                FragmentImportExport fragmentImportExport = new FragmentImportExport();
                fragmentImportExport.handleJsonResponseForOrderImport(response);
            } else {
                // Any key other than "import", including null, sends the text to the detail
                // fragment, so setView(FragmentOrderDetail) must come first.
                fragmentOrderDetail.handleJsonResponse(response);
            }
        } else {
            // The reason is read from the loader's static mReadException. An auth problem the user
            // can resolve shows error_drive, missing Play services shows try_after, and any other
            // exception shows nothing.
            if (GetOrderSpreadSheetFromCloud.mReadException instanceof UserRecoverableAuthIOException) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.error_drive), Toast.LENGTH_LONG).show();
            } else if (GetOrderSpreadSheetFromCloud.mReadException instanceof GooglePlayServicesAvailabilityIOException) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.try_after), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Not final, unlike the other subscribers; onNext only logs the published revision.
     */
    public class PublishSpreadSheetCloudSubcriber extends Subscriber<Revision> {

        @Override
        public void onCompleted() {
            Log.d("OnComplete", "Complete");
        }

        @Override
        public void onError(Throwable e) {
            Log.d("Error", e.getMessage());
            Throwable error = e.getCause();
            if (error != null) error.printStackTrace();
            Log.d("cause", "" + error);
        }

        @Override
        public void onNext(Revision revisionList) {
            Log.d("Response", "" + revisionList);
        }
    }

    private void handleResponse(Revision revisionList) {
    }

    /**
     * onError prints only the cause and logs nothing when the cause is null; onNext only logs the
     * list.
     */
    public final class GetRevisionIdCloudSubcriber extends Subscriber<RevisionList> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            Throwable error = e.getCause();
            if (error != null) error.printStackTrace();
        }

        @Override
        public void onNext(RevisionList response) {
            Log.d("Response", "" + response);
        }
    }

    private void handleResponseData(RevisionList response) {
    }

    /**
     * Handles a created spreadsheet: it records the title in sheetName, then passes the
     * spreadsheet, filters and title to the fragment chosen by key.
     */
    private void handleOrderSpreadSheetData(Spreadsheet orderSpreadsheet) {
        // Spreadsheet is a JSON map, so size() counts the fields it holds; a null spreadsheet or
        // one with no fields (size 0) takes the error branch.
        if (orderSpreadsheet != null && orderSpreadsheet.size() > 0) {
            sheetName = orderSpreadsheet.getProperties().getTitle();
            // key.equals is called with no null check here, unlike handleInsertData, so key must
            // be set before createSpreadsheetForOrder.
            if (key.equals("OrderSpreadsheetId") || key.equals("OrderProductDetail")) {
                fragmentImportExport.handleOrderPublishSheetData(orderSpreadsheet, dateFiltersForExport, key, sheetName);
            } else {
                fragmentExportUserDefinedOrder.handleOrderPublishSheetData(orderSpreadsheet, dateFiltersForExport, selectedValue, sheetName);
            }
        } else {
            // This branch reads mLastError rather than mReadException, which handleData uses;
            // other exception types show no toast.
            if (GetOrderSpreadSheetFromCloud.mLastError instanceof UserRecoverableAuthIOException) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.error_drive), Toast.LENGTH_LONG).show();
            } else if (GetOrderSpreadSheetFromCloud.mLastError instanceof GooglePlayServicesAvailabilityIOException) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.try_after), Toast.LENGTH_LONG).show();

            }
        }
    }

    public ArrayList<Order> getOrdersDate() {
        return objOrderModel.getOrdersDate();
    }

    public ArrayList<SetGetOrderAddress> getOrderAddresses(String orderIdSeries, int orderIdNo) {
        return objOrderModel.getOrderAddresses(orderIdSeries, orderIdNo);
    }

    public long addOrderAddress(SetGetPartyName addressPojo, String orderSeries, int orderId) {
        return objOrderModel.addOrderAddress(addressPojo, orderSeries, orderId);
    }

    public ArrayList<Order> getOrders(String Request, String fromValue, String toValue, String Sync) {
        return objOrderModel.getOrders(Request, fromValue, toValue, Sync);
    }

    public ArrayList<Order> getOrdersForExport(String frequency, String toDate, String fromDate) {
        return objOrderModel.getOrdersForExport(frequency, toDate, fromDate);
    }

    public Order getOrder(String orderIdSeries, int orderIdNo) {
        return objOrderModel.getOrder(orderIdSeries, orderIdNo);
    }

    public Order getLastRowId() {
        return objOrderModel.getLastRowId();
    }

    public ArrayList<Order> getFilteredOrder(String Filter) {
        return objOrderModel.getFilteredOrder(Filter);
    }

    /**
     * The two setValue overloads feed the draft methods: set the Order before addDraft or
     * updateDraft, and the item list before addDraftItem or updateDraftItem.
     */
    public void setValue(Order order) {
        this.order = order;
    }

    public void setValue(ArrayList<OrderItem> orderItemList) {
        this.orderItemList = orderItemList;
    }

    /**
     * Each draft call builds its own OrderModel, so the staged value is given only to that
     * instance and never reaches the shared objOrderModel.
     */
    public long addDraft() {
        OrderModel objOrderModelDraft = new OrderModel(context);
        objOrderModelDraft.setValue(order);
        return objOrderModelDraft.addDraft();
    }

    public long addDraftItem() {
        OrderModel objOrderModelDraft = new OrderModel(context);
        objOrderModelDraft.setValue(orderItemList);
        return objOrderModelDraft.addDraftItem();
    }

    public long updateDraft() {
        OrderModel objOrderModelDraft = new OrderModel(context);
        objOrderModelDraft.setValue(order);
        return objOrderModelDraft.updateDraft();
    }

    public long updateDraftItem() {
        OrderModel objOrderModelDraft = new OrderModel(context);
        objOrderModelDraft.setValue(orderItemList);
        return objOrderModelDraft.updateDraftItem();
    }

    /**
     * Also uses a fresh model; the id comes from the model and does not depend on anything staged
     * here.
     */
    public int getDraftId() {
        OrderModel objOrderModelDraft = new OrderModel(context);
        return objOrderModelDraft.getDraftId();

    }

    public ArrayList<Order> getDraft() {
        OrderModel objOrderModelDraft = new OrderModel(context);
        return objOrderModelDraft.getDraft();
    }

    public long delete(int draftId) {
        OrderModel objOrderModelDraft = new OrderModel(context);
        return objOrderModelDraft.delete(draftId);
    }

    public long deleteDraftItem(int draftId) {
        OrderModel objOrderModelDraft = new OrderModel(context);
        return objOrderModelDraft.deleteDraftItem(draftId);
    }

    /**
     * Unlike the other draft calls, this reads through the shared objOrderModel.
     */
    public ArrayList<OrderItem> getDraftItem(int DraftId) {
        return objOrderModel.getDraftItem(DraftId);
    }

    public ArrayList<OrderItem> getOrderItems(String orderIdSeries, Integer orderId) {
        return objOrderModel.getOrderItems(orderIdSeries, orderId);
    }

    public long addOrder(Order order) {
        return objOrderModel.addOrder(order);
    }

    /**
     * Every list is forwarded in the same order, and the model's String result is returned
     * unchanged.
     */
    public String createOrder(ArrayList<OrderItem> orderItemList, SetGetPartyName setGetCustomer, String syncOption, int storeCode, ArrayList<SetGetCommission> setGetCommissionArrayList,
                              ArrayList<Stock> stockList, ArrayList<StockMovement> stockMovementArrayList, ArrayList<OrderTotal> orderTotalList,
                              ArrayList<OrderTotalDetail> orderTotalDetails, ArrayList<OrderTotalItemDetail> orderTotalItemDetails) {
        return objOrderModel.createOrder(orderItemList, setGetCustomer, syncOption, storeCode, setGetCommissionArrayList, stockList, stockMovementArrayList, orderTotalList, orderTotalDetails, orderTotalItemDetails);
    }

    /**
     * commData bundles the commission list with a String in one Pair; the model receives the Pair
     * whole.
     */
    public String updateOrderData(Order orderDetail, ArrayList<OrderItem> orderItemList, Pair<ArrayList<SetGetCommission>, String> commData, ArrayList<Stock> stockList, ArrayList<StockMovement> stockMovementArrayList,
                                  ArrayList<OrderTotal> orderTotalList, ArrayList<OrderTotalDetail> orderTotalDetails, ArrayList<OrderTotalItemDetail> orderTotalItemDetails) {
        return objOrderModel.updateOrderData(orderDetail, orderItemList, commData, stockList, stockMovementArrayList, orderTotalList, orderTotalDetails, orderTotalItemDetails);
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    /**
     * Writes orderID, the field the upload path and both upload result handlers read.
     */
    public void setOrderId(Integer orderId) {
        this.orderID = orderId;
    }

    /**
     * Compared without regard to case against "fragment_order_detail" in
     * handleUploadDataIntoWoocommerceApiData; it must be set before upload results arrive.
     */
    public void setFragmentName(String fragmentName) {
        this.fragmentName = fragmentName;
    }

    /**
     * Order, item and address deletes are separate model calls; the first two take only an id,
     * while the address delete also needs the series.
     */
    public int deleteOrder(Integer orderID) {
        return objOrderModel.deleteOrder(orderID);
    }

    public int deleteOrderItem(Integer orderID) {
        return objOrderModel.deleteOrderItem(orderID);
    }

    public long deleteOrderAddress(String orderSeries, Integer orderID) {
        return objOrderModel.deleteOrderAddress(orderSeries, orderID);
    }

    public Boolean checkIfIdExistInOrderSeriesTable(String orderSeries) {
        return objOrderModel.checkIfIdExistInOrderSeriesTable(orderSeries);
    }

    public Boolean checkIsOrderExsist(String SeriesValue, Integer IdValue) {
        return objOrderModel.checkIsOrderExsist(SeriesValue, IdValue);
    }

    /**
     * Must be set before getAllOrdersFromCSV, which passes the stored stream to GetOrderData.
     */
    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    /**
     * Parsed rows arrive in GetOrderDataCloudSubscriber and are then passed to the failed-entries
     * fragment through renderDetails.
     */
    public void getAllOrdersFromCSV() {
        GetOrderData data = new GetOrderData(compositeSubscription, context);
        data.setCloudSubcriber(new GetOrderDataCloudSubscriber());
        data.setInputStream(inputStream);
        data.getAllOrdersFromCSV();
    }

    /**
     * Hides the static progress dialog of FragmentFailedEntries on completion, on error and on
     * data, so the dialog closes whether or not parsing succeeds.
     */
    public final class GetOrderDataCloudSubscriber extends Subscriber<ArrayList<String[]>> {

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

        @Override
        public void onNext(ArrayList<String[]> response) {
            Log.d("Response", "" + response);
            // The dialog is hidden before verification starts, so it is already closed while the
            // fragment checks the rows.
            FragmentFailedEntries.progressDialog.hide();

            renderDetails(response);
        }
    }

    /**
     * Tags the rows with "fromMobile" when handing them to the failed-entries fragment;
     * setView(FragmentFailedEntries) must be called first.
     */
    private void renderDetails(ArrayList<String[]> stringArrayList) {
        objFragmentFailedEntries.verifyOrderFile(stringArrayList, "fromMobile");
    }

    /**
     * The failed-entries list is passed to the model along with the order, and the model's String
     * result is returned.
     */
    public String createOrderFromSheet(Order orderDetail, ArrayList<SetGetFailedEntries> failedEntriesArrayList) {
        return objOrderModel.createOrderFromSheet(orderDetail, failedEntriesArrayList);
    }

    public Boolean isTaxRateNameExist(String taxRateName, String taxClassId) {
        return objOrderModel.isTaxRateNameExist(taxRateName, taxClassId);
    }

    /**
     * As in getTaxCollectionById, the model's list replaces the empty one allocated first.
     */
    public ArrayList<TaxClassRate> getTaxCollection(String fromWhere) {
        ArrayList<TaxClassRate> taxClassRateArrayList = new ArrayList<>();
        taxClassRateArrayList = objOrderModel.getTaxCollection(fromWhere);
        return taxClassRateArrayList;
    }

    public long updateTaxClassValue(int classId, String className, String taxRateName, String taxRate) {
        return objOrderModel.updateTaxClassValue(classId, className, taxRateName, taxRate);
    }

    public long deleteTaxClassRateById(String taxRateName) {
        return objOrderModel.deleteTaxClassRateById(taxRateName);
    }

    public int getIdByTaxRateName(String taxRateName) {
        return objOrderModel.getIdByTaxRateName(taxRateName);
    }

    /**
     * The tax-rate lookups and deletes below forward directly to the shared model and return its
     * count or id as is.
     */
    public int deleteTaxClassRateByClassId(final int ClassId) {
        return objOrderModel.deleteTaxClassRateByClassId(ClassId);
    }

    /**
     * The order total, detail and item-detail updates each take an id and a list, and return the
     * model's long result.
     */
    public long updateOrderTotalDetail(int orderTotalDetailId, ArrayList<OrderTotalDetail> orderTotalDetailArrayList) {
        return objOrderModel.updateOrderTotalDetail(orderTotalDetailId, orderTotalDetailArrayList);
    }

    public long updateOrderTotalItemDetail(int orderTotalDetailId, ArrayList<OrderTotalItemDetail> orderTotalItemDetailArrayList) {
        return objOrderModel.updateOrderTotalItemDetail(orderTotalDetailId, orderTotalItemDetailArrayList);
    }

    public long updateOrderTotal(int orderTotalId, ArrayList<OrderTotal> orderTotalArrayList) {
        return objOrderModel.updateOrderTotal(orderTotalId, orderTotalArrayList);
    }

    public long deleteOrderTotalDetail(final String orderDetailId, final String orderDetailSeries) {
        return objOrderModel.deleteOrderTotalDetail(orderDetailId, orderDetailSeries);
    }

    public long deleteOrderTotalItemDetail(final String orderItemDetailId, final String orderItemDetailSeries) {
        return objOrderModel.deleteOrderTotalItemDetail(orderItemDetailId, orderItemDetailSeries);
    }

    public ArrayList<TaxClassRate> getValidTaxCollection(SetGetAddress setGetAddress) {
        return objOrderModel.getValidTaxCollection(setGetAddress);
    }

    public OrderTotal getOrderTotalLastRowId() {
        return objOrderModel.getOrderTotalLastRowId();
    }

    public ArrayList<OrderTotal> getOrderTotalList() {
        return objOrderModel.getOrderTotalList();
    }

    public ArrayList<OrderTotalDetail> getAllOrderTotalDetail(String orderSeries, int orderId) {
        return objOrderModel.getAllOrderTotalDetail(orderSeries, orderId);
    }

    public ArrayList<OrderTotalDetail> getOrderTotalDetailList() {
        return objOrderModel.getOrderTotalDetailList();
    }

    public ArrayList<OrderTotalItemDetail> getAllOrderTotalItemDetail(String orderSeries, int orderId) {
        return objOrderModel.getAllOrderTotalItemDetail(orderSeries, orderId);
    }

    public ArrayList<OrderTotalItemDetail> getItemDetailListWithProductCode(String orderSeries, int orderId, String productCode) {
        return objOrderModel.getItemDetailListWithProductCode(orderSeries, orderId, productCode);
    }

    public Boolean checkIfExistInDetailTable(String orderTotalKey) {
        return objOrderModel.checkIfExistInDetailTable(orderTotalKey);
    }

    public Boolean isIdExistInItemDetailTable(Integer orderId, String orderSeries) {
        return objOrderModel.isIdExistInItemDetailTable(orderId, orderSeries);
    }

    /**
     * Attribute calls use an id number and series pair, plus a key where a single attribute value
     * is meant.
     */
    public OrderAttribute getOrderAttributeLastRowId() {
        return objOrderModel.getOrderAttributeLastRowId();
    }

    public long addOrderAttribute(ArrayList<OrderAttribute> orderAttributes) {
        return objOrderModel.addOrderAttribute(orderAttributes);
    }

    public long addOrderAttributeDetail(ArrayList<OrderAttributeDetail> orderAttributeDetails) {
        return objOrderModel.addOrderAttributeDetail(orderAttributeDetails);
    }

    public ArrayList<OrderAttribute> getOrderAttributes() {
        return objOrderModel.getOrderAttributes();
    }

    public ArrayList<OrderAttributeDetail> getOrderAttributesDetail(final Integer IdNo, final String IdSeries, final String attributeKey) {
        return objOrderModel.getOrderAttributesDetail(IdNo, IdSeries, attributeKey);
    }

    public ArrayList<OrderAttributeDetail> getOrderAttributesDetailList(final String attributeKey) {
        return objOrderModel.getOrderAttributesDetailList(attributeKey);
    }

    public int deleteOrderAttributebyId(final Integer IdNo, final String IdSeries) {
        return objOrderModel.deleteOrderAttributebyId(IdNo, IdSeries);
    }

    public Boolean checkIfExistInAttributeDetailTable(Integer IdNo, String IdSeries, String key) {
        return objOrderModel.checkIfExistInAttributeDetailTable(IdNo, IdSeries, key);
    }

    public int deleteOrderAttributebyValue(final Integer IdNo, final String IdSeries, final String key) {
        return objOrderModel.deleteOrderAttributebyValue(IdNo, IdSeries, key);
    }

    public ArrayList<Order> getAllOrderList() {
        return objOrderModel.getAllOrderList();
    }

    public long addOrderTotalDetailToDB(ArrayList<OrderTotalDetail> orderTotalDetailList) {
        return objOrderModel.addOrderTotalDetailToDB(orderTotalDetailList);
    }

    public Boolean checkIfIdSeriesExist(String Series, final Integer IdValue) {
        return objOrderModel.checkIfIdSeriesExist(Series, IdValue);
    }

    public long addOrderTotalList(ArrayList<OrderTotal> OrderTotalList) {
        return objOrderModel.addOrderTotalList(OrderTotalList);
    }

    /**
     * Report totals come back as boxed Double values straight from the model.
     */
    public Double getProductReportTotalAmt(String Request, final String productCode) {
        return objOrderModel.getProductReportTotalAmt(Request, productCode);
    }

    public Double getProductTotalAmt(String toDate, String fromDate, final String productCode) {
        return objOrderModel.getProductTotalAmt(toDate, fromDate, productCode);
    }

    public Double getCustomerReportTotalAmt(String Request, final String customer) {
        return objOrderModel.getCustomerReportTotalAmt(Request, customer);
    }

    public Double getCustomerReportTotalAmtForAll(String toDate, String fromDate, final String customer) {
        return objOrderModel.getCustomerReportTotalAmtForAll(toDate, fromDate, customer);
    }

    public Double getVendorReportTotalAmtForAll(String Request, final String vendor_value) {
        return objOrderModel.getVendorReportTotalAmtForAll(Request, vendor_value);
    }

    public Double getVendorReportTotalAmt(String toDate, String fromDate, final String vendor) {
        return objOrderModel.getVendorReportTotalAmt(toDate, fromDate, vendor);
    }

    /**
     * The status update passes the order, a key and a numeric id together to the model.
     */
    public long updateOrderStatusByIdSeries(Order order, String key, int orderId) {
        return objOrderModel.updateOrderStatusByIdSeries(order, key, orderId);
    }

    public Double getStockMovementData(String purchaseOrderIdSeries, Integer purchaseOrderIdNo, String name, String code) {
        return objOrderModel.getStockMovementData(purchaseOrderIdSeries, purchaseOrderIdNo, name, code);
    }

    public Double getTotalTaxAmount(String quoteIdSeries, Integer quoteId) {
        return objOrderModel.getTotalTaxAmount(quoteIdSeries, quoteId);
    }

    public Boolean checkIfTaxClassExistInItemDetail(String taxClassId) {
        return objOrderModel.checkIfTaxClassExistInItemDetail(taxClassId);
    }

    public Boolean checkIfExistInTaxRateTable(String taxClassName) {
        return objOrderModel.checkIfExistInTaxRateTable(taxClassName);
    }

    public Boolean checkIfTaxRateExists(String taxRateName, String taxRateValue, Integer taxClassId) {
        return objOrderModel.checkIfTaxRateExists(taxRateName, taxRateValue, taxClassId);
    }

    /**
     * Returns the model's String result, whereas the sibling date-range deletes below return int
     * values.
     */
    public String deleteOrderWithDate(String fromDate, String toDate) {
        return objOrderModel.deleteOrderWithDate(fromDate, toDate);
    }

    public int deleteOrderItemWithDate(String fromDate, String toDate) {
        return objOrderModel.deleteOrderItemWithDate(fromDate, toDate);
    }

    public int deleteOrderAddressWithDate(String fromDate, String toDate) {
        return objOrderModel.deleteOrderAddressWithDate(fromDate, toDate);
    }

    public int deleteOrderTotalItemDetailWithDate(String fromDate, String toDate) {
        return objOrderModel.deleteOrderTotalItemDetailWithDate(fromDate, toDate);
    }

    public int deleteOrderTotalDetailWithDate(String fromDate, String toDate) {
        return objOrderModel.deleteOrderTotalDetailWithDate(fromDate, toDate);
    }

    public int deleteOrderAttributeWithDate(String fromDate, String toDate) {
        return objOrderModel.deleteOrderAttributeWithDate(fromDate, toDate);
    }

    /**
     * Returns the model's count of orders between the two dates.
     */
    public int getOrderCountWithDate(String fromDate, String toDate) {
        return objOrderModel.getOrderCountWithDate(fromDate, toDate);
    }


    /*
     ******************
     * Generate Report
     ******************
     */

    public ArrayList<OrderItem> getAllOrderItems() {
        // The report queries below forward their filters to the shared model unchanged.
        return objOrderModel.getAllOrderItems();
    }

    public ArrayList<OrderItem> getOrderItemsByCustomer(String others, int customerId, String customer_value) {
        return objOrderModel.getOrderItemsByCustomer(others, customerId, customer_value);
    }

    public ArrayList<Order> getOrdersByCustomer(String customerId, int request) {
        return objOrderModel.getOrdersByCustomer(customerId, request);
    }

    public ArrayList<Order> getcustomerAddresswithOrder() {
        return objOrderModel.getcustomerAddressWithOrder();
    }

    /**
     * Unlike the Double report totals, this returns a primitive double.
     */
    public double getOrderItemsQtyByCustomer(int customerId, String customer_value) {
        return objOrderModel.getOrderItemsQtyByCustomer(customerId, customer_value);
    }

    public ArrayList<OrderItem> getProductWiseReport(String request, String customer_value) {
        return objOrderModel.getProductWiseReport(request, customer_value);
    }

    public ArrayList<OrderItem> getCustomDateProductWiseReport(String toDate, String fromDate, String customer) {
        return objOrderModel.getCustomDateProductWiseReport(toDate, fromDate, customer);
    }

}
