package com.elveren.sales_assistant.Core.Order.PurchaseOrder.Model;

import android.content.Context;

import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.StockMovement;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.DataModel.GetPurchaseOrder;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * Entry point for purchase-order work. Every method passes its arguments unchanged to a
 * GetPurchaseOrder built from the same context. Only getOrderAddresses adds its own check.
 */
public class PurchaseModel {

    private GetPurchaseOrder objGetPurchaseOrder;
    private Context context;

    public PurchaseModel(Context context) {
        this.context = context;
        objGetPurchaseOrder = new GetPurchaseOrder(context);
    }

    /**
     * Get the list of purchase orders
     *
     * @return list of purchase orders
     */
    public ArrayList<Order> getPurchaseList(){
        return objGetPurchaseOrder.getPurchaseList();
    }
    /**
     * frequency, toDate and fromDate are passed on unchanged. No range checking happens here.
     */
    public ArrayList<Order> getOrderForDelivery(String frequency, String toDate, String fromDate) {

        return objGetPurchaseOrder.getOrderForDelivery(frequency, toDate, fromDate);
    }

    /**
     * function to get purchase orders filtered by date
     *
     * @return list of purchase orders
     */
    public ArrayList<Order> getFilteredPurchaseOrder(String date) {
        return objGetPurchaseOrder.getFilteredPurchaseOrder(date);
    }
    /**
     * function to get last inserted row
     *
     * @return last inserted purchase order
     */
    public Order getLastInsertedRowInPurchaseOrders() {
        return objGetPurchaseOrder.getLastInsertedRowInPurchaseOrders();
    }

    /**
     * Get the items of a purchase order
     *
     * @param purchaseOrderIdSeries
     * @param orderId
     */
    public ArrayList<OrderItem> getPurchaseOrderByItemId(String purchaseOrderIdSeries, Integer orderId) {
        // This and getOrderItems both return items of one order, but they call different
        // GetPurchaseOrder methods.
        return objGetPurchaseOrder.getPurchaseOrderByItemId(purchaseOrderIdSeries, orderId);
    }

    /**
     * function to update purchase order
     *
     * @param setGetOrder
     * @param orderItemList
     * @return the updated saved data
     */
    public String updatePurchaseOrder(Order setGetOrder, ArrayList<OrderItem> orderItemList, ArrayList<Stock> stockList, ArrayList<StockMovement> stockMovementList) {
        // The order, its items, and the stock and stock-movement lists go through in one call. The
        // returned string is whatever GetPurchaseOrder reports.
        return objGetPurchaseOrder.updatePurchaseOrder(setGetOrder, orderItemList, stockList, stockMovementList);
    }

    /**
     * function to create purchase
     *
     * @param orderItemList
     * @param vendor
     * @param purchaseOrderIdSeries
     * @param orderId
     * @return the message is saved or not
     */
    public String createPurchaseOrder(ArrayList<OrderItem> orderItemList, ArrayList<Stock> stockList, ArrayList<StockMovement> stockMovementList, Vendor vendor, String purchaseOrderIdSeries, int orderId) {
        // orderId is a primitive int here, so it can never be null, unlike the methods that take
        // Integer.
        return objGetPurchaseOrder.createPurchaseOrder(orderItemList, stockList, stockMovementList, vendor, purchaseOrderIdSeries, orderId);
    }

    /**
     * Add a new purchase order
     *
     * @param setGetOrder is for getting order values
     * @return result of the insert
     */
    public long addPurchaseOrder(Order setGetOrder) {
        // The long result is returned exactly as GetPurchaseOrder gives it.
        return objGetPurchaseOrder.addPurchaseOrder(setGetOrder);
    }

    /**
     * Getting order address; only read locally when data is not brought from web
     *
     * @param purchaseOrderIdSeries order id series in which shows the v0,v1,v2 etc
     * @param orderId order id in which shows the real id(foreign key)
     * @return object of OrderAddress bean
     */
    public SetGetOrderAddress getOrderAddresses(String purchaseOrderIdSeries, int orderId) {
        SetGetOrderAddress orderAddress = new SetGetOrderAddress();
        // When the isDataBringFromWeb resource is true, no local read happens. An empty
        // SetGetOrderAddress is returned rather than null.
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            orderAddress = objGetPurchaseOrder.getOrderAddresses(purchaseOrderIdSeries, orderId);
        }
        return orderAddress;
    }

    /**
     *  function to delete order address by purchase order id
     * @param purchaseOrderIdSeries order id series in which it shows the v0,v1,v2 etc.
     * @param orderId order id in which it shows the real id(foreign key)
     * @return int
     */
    public int deleteOrderAddressbyPurchaseOrderId(String purchaseOrderIdSeries, Integer orderId){
        // orderId is an Integer passed on as is, so a null value reaches GetPurchaseOrder
        // unchanged.
        return objGetPurchaseOrder.deleteOrderAddressbyPurchaseOrderId(purchaseOrderIdSeries, orderId);
    }
    /**
     * Get last row from orders table
     *
     * @return object of purchase order
     */
    public Order getLastRowId() {
        return objGetPurchaseOrder.getLastRowId();
    }

    /**
     *
     * @param purchaseOrderIdSeries order id series in which shows the v0,v1,v2 etc
     * @param orderId order id in which shows the real id(foreign key)
     * @return true if the order exists and false if the order doesn't exist
     */
    public Boolean checkIsPurchaseOrderExsist(String purchaseOrderIdSeries, Integer orderId) {
        // Returns a Boolean object rather than a primitive.
        return objGetPurchaseOrder.checkIsPurchaseOrderExsist(purchaseOrderIdSeries, orderId);
    }

    /**
     * Delete a purchase order
     *
     * @param orderId order id in which shows the real id(foreign key)
     * @return whether the data is deleted of not
     */
    public int deleteOrder(Integer orderId) {
        return objGetPurchaseOrder.deleteOrder(orderId);
    }

    /**
     * Get the items of a purchase order
     * @param purchaseOrderIdSeries is the purchase order id in which shows the v0, v1, v2 etc.
     * @param orderId is the purchase order id in which shows the real id(foreign key)
     * @return  returns list of order item
     */
    public ArrayList<OrderItem> getOrderItems(String purchaseOrderIdSeries, Integer orderId) {
        return objGetPurchaseOrder.getOrderItems(purchaseOrderIdSeries, orderId);
    }

    /**
     * Getting order details
     *
     * @param purchaseOrderIdSeries is the purchase order id in which shows the v0, v1, v2 etc.
     * @param orderId is the purchase order id in which shows the real id(foreign key)
     * @return object of Order Model
     */
    public Order getOrder(String purchaseOrderIdSeries, int orderId) {
        return objGetPurchaseOrder.getOrder(purchaseOrderIdSeries, orderId);
    }

    /**
     * Get stock movement data of a purchase order
     * @param purchaseOrderIdSeries is the purchase order id in which shows the v0, v1, v2 etc
     * @param orderId is the purchase order id in which shows the real id(foreign key)
     * @param name
     * @param code
     * @return stock movement value
     */
    public Double getStockMovementData(String purchaseOrderIdSeries, Integer orderId, String name, String code) {
        // Returns a boxed Double.
        return objGetPurchaseOrder.getStockMovementData(purchaseOrderIdSeries, orderId, name, code);
    }
}
