/*
 * Purchase order operations for the view layer, each forwarded to a PurchaseModel built from the
 * same context, with the model's result returned unchanged. Orders are addressed by a series
 * string together with an integer id. Only two methods add anything: getOrderAddresses checks a
 * resource flag before asking the model, and getOrder logs the requested id.
 */
package com.elveren.sales_assistant.Core.Order.PurchaseOrder.ViewModel;

import android.content.Context;
import android.util.Log;

import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.StockMovement;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.Model.PurchaseModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class PurchaseViewModel {
    private PurchaseModel objPurchaseModel;
    private Context context;

    /**
     * The model receives the same context, and getOrderAddresses later reads its resource flag
     * from that context.
     */
    public PurchaseViewModel(Context context) {
        this.context = context;
        objPurchaseModel = new PurchaseModel(context);
    }

    public ArrayList<Order> getPurchaseList() {
        return objPurchaseModel.getPurchaseList();
    }

    public ArrayList<Order> getOrderForDelivery(String frequency, String toDate, String fromDate) {
        return objPurchaseModel.getOrderForDelivery(frequency, toDate, fromDate);
    }

    public ArrayList<Order> getFilteredPurchaseOrder(String date) {
        return objPurchaseModel.getFilteredPurchaseOrder(date);
    }

    public Order getLastInsertedRowInPurchaseOrders() {
        return objPurchaseModel.getLastInsertedRowInPurchaseOrders();
    }

    /**
     * The series string and the id are passed to the model exactly as given, here and in the other
     * lookups and deletes keyed by that pair.
     */
    public ArrayList<OrderItem> getPurchaseOrderByItemId(String purchaseOrderIdSeries, Integer orderId) {
        return objPurchaseModel.getPurchaseOrderByItemId(purchaseOrderIdSeries, orderId);
    }

    /**
     * Hands the order together with its item, stock and stock movement lists to the model in one
     * call, and returns the model's String result as is.
     */
    public String updatePurchaseOrder(Order setGetOrder, ArrayList<OrderItem> orderItemList, ArrayList<Stock> stockList, ArrayList<StockMovement> stockMovementList) {
        return objPurchaseModel.updatePurchaseOrder(setGetOrder, orderItemList, stockList, stockMovementList);
    }

    /**
     * Creation takes the vendor, the series and the id alongside the three lists, all forwarded
     * together in a single model call.
     */
    public String createPurchaseOrder(ArrayList<OrderItem> orderItemList, ArrayList<Stock> stockList, ArrayList<StockMovement> stockMovementList, Vendor vendor, String purchaseOrderIdSeries, int orderId) {
        return objPurchaseModel.createPurchaseOrder(orderItemList, stockList, stockMovementList, vendor, purchaseOrderIdSeries, orderId);
    }

    /**
     * Returns the model's long result without change.
     */
    public long addPurchaseOrder(Order setGetOrder) {
        return objPurchaseModel.addPurchaseOrder(setGetOrder);
    }

    public Order getLastRowId() {
        return objPurchaseModel.getLastRowId();
    }

    public Boolean checkIsPurchaseOrderExsist(String purchaseOrderIdSeries, Integer orderId) {
        return objPurchaseModel.checkIsPurchaseOrderExsist(purchaseOrderIdSeries, orderId);
    }

    /**
     * When the isDataBringFromWeb resource flag is true, the model is not queried and a new, empty
     * SetGetOrderAddress is returned. Otherwise the model's result replaces that object.
     */
    public SetGetOrderAddress getOrderAddresses(String purchaseOrderIdSeries, int orderId) {
        SetGetOrderAddress addresses = new SetGetOrderAddress();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb))
            addresses = objPurchaseModel.getOrderAddresses(purchaseOrderIdSeries, orderId);
        return addresses;
    }

    public int deleteOrderAddressbyPurchaseOrderId(String purchaseOrderIdSeries, Integer orderId) {
        return objPurchaseModel.deleteOrderAddressbyPurchaseOrderId(purchaseOrderIdSeries, orderId);
    }

    public int deleteOrder(Integer orderId) {
        return objPurchaseModel.deleteOrder(orderId);
    }

    public ArrayList<OrderItem> getOrderItems(String purchaseOrderIdSeries, Integer orderId) {
        return objPurchaseModel.getOrderItems(purchaseOrderIdSeries, orderId);
    }

    public Order getOrder(String purchaseOrderIdSeries, int orderId) {
        // Logs the requested id under the aa_getOrder tag before delegating.
        Log.d("aa_getOrder", "" + orderId);
        return objPurchaseModel.getOrder(purchaseOrderIdSeries, orderId);
    }
}
