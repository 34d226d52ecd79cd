/*
 * Gateway between callers and the local purchase order database. Each public method first reads
 * the isDataBringFromWeb boolean resource and delegates to a handler only when it is false;
 * otherwise it returns a default value built before the check. The order list, delivery, filter
 * and order item queries go to PurchaseCollectionDbHandler, and every other method, including
 * getPurchaseOrderByItemId, goes to PurchaseDbHandler. Both handlers are created in the
 * constructor from the same Context and are reused for every call.
 */
package com.elveren.sales_assistant.Core.Order.PurchaseOrder.DataModel;

import android.content.Context;
import android.util.Log;

import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.StockMovement;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.DataModel.FromDB.PurchaseCollectionDbHandler;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.DataModel.FromDB.PurchaseDbHandler;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class GetPurchaseOrder {

    private Context context;
    private PurchaseDbHandler objPurchaseDbHandler;
    private PurchaseCollectionDbHandler objPurchaseCollectionDbHandler;

    public GetPurchaseOrder(Context context) {
        // Both handlers are built eagerly, even if the flag makes every method skip them.
        this.context = context;
        objPurchaseDbHandler = new PurchaseDbHandler(context);
        objPurchaseCollectionDbHandler = new PurchaseCollectionDbHandler(context);
    }

    public ArrayList<Order> getPurchaseList() {
        ArrayList<Order> purchaseOrders = new ArrayList<>();
        // The flag is read from resources on every call, so its value in the current configuration
        // decides the path; when it is true, the empty list created above is returned.
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
            purchaseOrders = objPurchaseCollectionDbHandler.getOrders();

        return purchaseOrders;
    }


    /**
     * Passes the date and the two status strings through unchanged; their format is whatever
     * PurchaseCollectionDbHandler expects.
     */
    public ArrayList<Order> getOrderForDelivery(String Date, String DraftString, String WipString) {
        ArrayList<Order> List = new ArrayList<>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
            List = objPurchaseCollectionDbHandler.getOrderForDelivery(Date, DraftString, WipString);
        return List;
    }

    public ArrayList<Order> getFilteredPurchaseOrder(String filterType) {
        ArrayList<Order> purchaseOrders = new ArrayList<>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
            purchaseOrders = objPurchaseCollectionDbHandler.getFilteredPurchaseOrder(filterType);
        return purchaseOrders;
    }

    public Order getLastInsertedRowInPurchaseOrders() {
        // When the flag is true, the caller receives a freshly constructed Order rather than null,
        // so a null check cannot detect the skipped lookup.
        Order purchaseOrders = new Order();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
            purchaseOrders = objPurchaseDbHandler.getLastInsertedRowInPurchaseOrders();
        return purchaseOrders;
    }

    /**
     * Both the string id and the Integer number are forwarded together to PurchaseDbHandler.
     */
    public ArrayList<OrderItem> getPurchaseOrderByItemId(String purchaseid, Integer purchaseIdNo) {

        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
            orderItemList = objPurchaseDbHandler.getPurchaseOrderItemByID(purchaseid, purchaseIdNo);

        // Logs the list's toString at debug level, including the empty default when the database
        // path is skipped.
        Log.d("orderItemList", "" + orderItemList);
        return orderItemList;

    }

    /**
     * The order, its items, the stock rows and the stock movements are handed to the handler in
     * one call. The returned string is the handler's message, or the initial value if the flag
     * skips the update.
     */
    public String updatePurchaseOrder(Order purchaseOrder, ArrayList<OrderItem> purchaseOrderItems,
                                      ArrayList<Stock> stocks,ArrayList<StockMovement> stockMovementArrayList){
        String errorMessge = "";
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
            errorMessge = objPurchaseDbHandler.updatePurchaseOrder(purchaseOrder,purchaseOrderItems,
                    stocks,stockMovementArrayList);
        return  errorMessge;
    }

    /**
     * Unlike updatePurchaseOrder, no Order object is passed in; the items, stock data, vendor,
     * broker code and brokerage are forwarded as they are.
     */
    public String createPurchaseOrder(ArrayList<OrderItem> pOItems, ArrayList<Stock> stocks, ArrayList<StockMovement> stockMovementList, Vendor vendor,
                                      String brokerCode, int brokerage) {
        String errorMessgae = "";
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
         errorMessgae =  objPurchaseDbHandler.createPurchaseOrder(pOItems, stocks, stockMovementList, vendor,
                    brokerCode, brokerage);
         return errorMessgae;
    }


    public long addPurchaseOrder(Order purchaseOrder) {
        // Stays 0 when the flag skips the insert.
        long rowId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
        rowId = objPurchaseDbHandler.addPurchaseOrder(purchaseOrder);
        return rowId;
    }

    public SetGetOrderAddress getOrderAddresses(String purchase_order_id, int purchase_order_id_no) {
        SetGetOrderAddress purchaseOrderAddress = new SetGetOrderAddress();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
            purchaseOrderAddress = objPurchaseDbHandler.getOrderAddresses(purchase_order_id, purchase_order_id_no);
        return purchaseOrderAddress;
    }

    public int deleteOrderAddressbyPurchaseOrderId(String purchase_order_id,Integer purchase_order_id_no) {
        int result = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
            result =  objPurchaseDbHandler.deleteOrderAddressbyPurchaseOrderId(purchase_order_id, purchase_order_id_no);
        return result;
    }

    public Order getLastRowId() {
        Order purchaseOrder = new Order();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
            purchaseOrder =  objPurchaseDbHandler.getLastRowId();
        return  purchaseOrder;
    }

    /**
     * Defaults to false, so a skipped check reports that the order does not exist.
     */
    public Boolean checkIsPurchaseOrderExsist(String order_id,Integer order_id_no) {
        Boolean isPurchaseOrderExsist = false;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
            isPurchaseOrderExsist =  objPurchaseDbHandler.checkIsPurchaseOrderExsist(order_id,order_id_no);
        return isPurchaseOrderExsist;
    }

    /**
     * Deletes by the Integer id alone, unlike the address delete, which takes both the string id
     * and the number.
     */
    public int deleteOrder(Integer purchaseid) {
        int result = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
        result = objPurchaseDbHandler.deleteOrder(purchaseid);
        return result;
    }

    /**
     * Item lookup routed to PurchaseCollectionDbHandler, whereas getPurchaseOrderByItemId sends
     * the same pair of keys to PurchaseDbHandler.
     */
    public ArrayList<OrderItem> getOrderItems(String purchase_order_id, Integer purchase_order_id_no) {
        ArrayList<OrderItem> list = new ArrayList<>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
            list =  objPurchaseCollectionDbHandler.getOrderItems(purchase_order_id,purchase_order_id_no);
        return  list;
    }

    public Order getOrder(String purchase_order_id, int purchase_order_id_no) {
        Order order = new Order();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
            order = objPurchaseDbHandler.getOrder(purchase_order_id,purchase_order_id_no);
        return  order;
    }

    /**
     * purchaseOrderIdNo is a String here, unlike the Integer used by the other methods. The local
     * holds whatever Double the handler returns for this movement, stock and order combination,
     * and defaults to 0.0 when the flag skips the call.
     */
    public Double getStockMovementData(String movement, Integer stock_id,String purchaseOrderId,String purchaseOrderIdNo ) {
        Double rowId = 0.0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
            rowId = objPurchaseDbHandler.getStockMovementData(movement,stock_id,purchaseOrderId,purchaseOrderIdNo);

        return rowId;
    }
}
