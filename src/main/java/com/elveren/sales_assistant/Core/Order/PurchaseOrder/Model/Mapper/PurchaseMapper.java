/*
 * Copies query rows from a cursor into Order, OrderItem and SetGetOrderAddress objects, reading
 * each field from a fixed column position. The column positions must follow the table layouts:
 * 0–20 for purchase orders, 0–11 for items and 0–8 for addresses. The two list methods use
 * do-while loops, so the caller must first place the cursor on a valid row. These list methods
 * then move the cursor past the last row. The single-object methods read only the current row and
 * leave the cursor where it is.
 */
package com.elveren.sales_assistant.Core.Order.PurchaseOrder.Model.Mapper;

import android.database.Cursor;
import android.util.Log;

import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;

import java.util.ArrayList;

public class PurchaseMapper {

    /**
     * Builds one Order per row, starting from the current row, and continues until moveToNext
     * fails.
     */
    public ArrayList<Order> mapPurchaseList(Cursor cursor) {
        ArrayList<Order> purchase=new ArrayList<>();
        do {
            Order objOrder = new Order();
            objOrder.setId(cursor.getInt(0));
            objOrder.setOrderPartyName(cursor.getString(2));
            objOrder.setOrderDate(cursor.getString(1));
            objOrder.setNote(cursor.getString(3));
            objOrder.setTotalWeight(cursor.getString(4));
            objOrder.setTotalQty(cursor.getString(5));
            objOrder.setCurrencySymbol(cursor.getString(6));
            objOrder.setUpdateOrderDate(cursor.getString(7));
            objOrder.setFormTemplate(cursor.getString(8));
            // Volume is read as a number and then turned into text, so a stored 5 becomes "5.0";
            // mapPurchase reads the same column as a plain string instead.
            objOrder.setTotalVolume(String.valueOf(cursor.getDouble(9)));
            objOrder.setCustomerId(cursor.getInt(10));
            objOrder.setBrokerId(cursor.getInt(11));
            objOrder.setOrderBrokerName(cursor.getString(12));
            objOrder.setOrderStockDeduct(cursor.getString(13));
            objOrder.setVendorCity(cursor.getString(14));
            objOrder.setVendorContactNumber(cursor.getString(15));
            objOrder.setRate(cursor.getDouble(16));
            objOrder.setTotalAmount(cursor.getString(17));
            objOrder.setPurchaseOrderIdSeries(cursor.getString(18));
            objOrder.setOrderId(cursor.getInt(19));
            objOrder.setDeliveryDate(cursor.getString(20));
            purchase.add(objOrder);
        } while (cursor.moveToNext());
        return purchase;
    }
    /**
     * Mapping values from database to OrderItem Model
     *
     * @param cursor is the result set of fired query
     * @return list of order item
     */
    public ArrayList<OrderItem> mapList(Cursor cursor) {
        // Like mapPurchaseList, this mapper reads the current row first, so the cursor must
        // already be on a row.
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        do {
            OrderItem objSetGetOrderItem = new OrderItem();
            objSetGetOrderItem.setOrderItemId(cursor.getInt(0));
            objSetGetOrderItem.setOrderId(cursor.getInt(1));
            objSetGetOrderItem.setOrderItem(cursor.getString(2));
            objSetGetOrderItem.setOrderQty(cursor.getDouble(3));
            objSetGetOrderItem.setOrderWeight(cursor.getDouble(4));
            objSetGetOrderItem.setProductCode(cursor.getString(5));
            objSetGetOrderItem.setProductDefined(cursor.getString(6));
            objSetGetOrderItem.setOrderVolume(cursor.getDouble(7));
            objSetGetOrderItem.setUnitOfMeasurement(cursor.getString(8));
            // Rate and amount are stored as doubles through setRate and setAmount.
            // mapPurchaseOrderItems uses setOrderRate and a text amount for the same columns and
            // also reads column 11.
            objSetGetOrderItem.setRate(cursor.getDouble(9));
            objSetGetOrderItem.setAmount(cursor.getDouble(10));

            orderItemList.add(objSetGetOrderItem);
        }

        while (cursor.moveToNext());
        // Logged after the loop, when the cursor has already moved past the last row.
        Log.d("orderItemList",""+orderItemList);
        return orderItemList;
    }
    /**
     * mapping the values from cursor to Order address bean
     *
     * @param cursor result set of fired query
     * @return a object of OrderAddress bean
     */
    public SetGetOrderAddress mapOrderAddress(Cursor cursor) {
        SetGetOrderAddress orderAddress = new SetGetOrderAddress();
        orderAddress.setId(cursor.getInt(0));
        // The order id is read here as text, while the item mappers read it as an int.
        orderAddress.setOrderId(cursor.getString(1));
        orderAddress.setVendorCode(cursor.getString(2));
        orderAddress.setAddress(cursor.getString(3));
        orderAddress.setCity(cursor.getString(4));
        orderAddress.setState(cursor.getString(5));
        orderAddress.setZipCode(cursor.getString(6));
        orderAddress.setCountry(cursor.getString(7));
        orderAddress.setOrderIdSeries(cursor.getString(8));
        return orderAddress;
    }

    /**
     * Maps only the row the cursor is on and does not move the cursor.
     */
    public Order mapPurchase(Cursor cursor) {
        Order objOrder = new Order();
        objOrder.setId(cursor.getInt(0));
        objOrder.setOrderDate(cursor.getString(1));
        objOrder.setOrderPartyName(cursor.getString(2));
        objOrder.setNote(cursor.getString(3));
        objOrder.setTotalWeight(cursor.getString(4));
        objOrder.setTotalQty(cursor.getString(5));
        objOrder.setCurrencySymbol(cursor.getString(6));
        objOrder.setUpdateOrderDate(cursor.getString(7));
        objOrder.setFormTemplate(cursor.getString(8));
        objOrder.setTotalVolume(cursor.getString(9));
        objOrder.setCustomerId(cursor.getInt(10));
        objOrder.setBrokerId(cursor.getInt(11));
        objOrder.setOrderBrokerName(cursor.getString(12));
        objOrder.setOrderStockDeduct(cursor.getString(13));
        objOrder.setVendorCity(cursor.getString(14));
        objOrder.setVendorContactNumber(cursor.getString(15));
        objOrder.setRate(cursor.getDouble(16));
        objOrder.setTotalAmount(cursor.getString(17));
        objOrder.setPurchaseOrderIdSeries(cursor.getString(18));
        objOrder.setOrderId(cursor.getInt(19));
        objOrder.setDeliveryDate(cursor.getString(20));
        objOrder.setOrderId(cursor.getInt(19));

        Log.d("PM", "aa_objOrder "+objOrder);
        return objOrder;
    }
    public OrderItem mapPurchaseOrderItems(Cursor cursor){
        OrderItem orderItem= new OrderItem();
        orderItem.setOrderItemId(cursor.getInt(0));
        orderItem.setOrderId(cursor.getInt(1));
        orderItem.setOrderItem(cursor.getString(2));
        orderItem.setOrderQty(cursor.getDouble(3));
        orderItem.setOrderWeight(cursor.getDouble(4));
        orderItem.setProductCode(cursor.getString(5));
        orderItem.setProductDefined(cursor.getString(6));
        orderItem.setOrderVolume(cursor.getDouble(7));
        orderItem.setUnitOfMeasurement(cursor.getString(8));
        orderItem.setOrderRate(cursor.getDouble(9));
        // The amount is stored as the text of a double, so 100 becomes "100.0" and 12.5 stays
        // "12.5".
        orderItem.setOrderAmount(String.valueOf(cursor.getDouble(10)));
        // Column 11 holds the series value that getOrderItems filters on.
        orderItem.setPurchaseOrderIdSeries(cursor.getString(11));

        return orderItem;

    }
}
