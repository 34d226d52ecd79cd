/*
 * Gives callers one entry point for orders, drafts, quotes, tax classes and rates, order totals,
 * order attributes and sales reports, by forwarding each call to a GetOrderData and returning its
 * result unchanged; getOrdersForExport is the one method that combines two calls. Most methods go
 * through the single GetOrderData built in the constructor, while a group of tax class, tax rate
 * and draft methods build a new one from the stored Context on every call. Saving a draft takes
 * two steps: a caller first stores an Order or an item list with setValue, and addDraft,
 * updateDraft, addDraftItem or updateDraftItem then hands that stored value to a fresh
 * GetOrderData before calling it. Orders are mostly addressed by a series string together with an
 * id number, while quotes use a single Integer id.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.Model;

import android.content.Context;

import androidx.core.util.Pair;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.SetGetCommission;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.StockMovement;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetAddress;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.Core.Order.SalesOrder.DataModel.GetOrderData;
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

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * An instance holds staged draft state in order and orderItemList, so two draft flows sharing one
 * OrderModel would read each other's staged values.
 */
public class OrderModel {
    /**
     * Kept after construction because several methods build their own GetOrderData from it on each
     * call instead of using the shared one.
     */
    private Context context;
    /**
     * Created once in the constructor and never reassigned, so every method that does not build
     * its own GetOrderData reads through this same instance.
     */
    private GetOrderData objGetOrderData;
    /**
     * Null until setValue(Order) is called; only addDraft and updateDraft read it, so it must be
     * set before either of them or they pass null on.
     */
    private Order order;
    /**
     * Null until setValue(ArrayList) is called; only addDraftItem and updateDraftItem read it, so
     * the item list must be staged first.
     */
    private ArrayList<OrderItem> orderItemList;

    /**
     * The Context is stored and used at once to build the shared GetOrderData, so the model needs
     * a Context before any delegated call.
     */
    public OrderModel(Context contex) {
        this.context = contex;
        objGetOrderData = new GetOrderData(context);
    }

    /**
     * Addresses are found by the pair of series string and order number, the same pair
     * getOrdersForExport passes for each order it enriches.
     */
    public ArrayList<SetGetOrderAddress> getOrderAddresses(String orderIdSeries, int orderId) {
        return objGetOrderData.getOrderAddresses(orderIdSeries, orderId);
    }

    /**
     * Party details are handed over with the series and number of the order they belong to; the
     * long result is the delegate's.
     */
    public long addOrderAddress(SetGetPartyName details, String orderIdSeries, int orderIdNo) {
        return objGetOrderData.addOrderAddress(details, orderIdSeries, orderIdNo);
    }

    /**
     * The date type comes last; getOrdersForExport calls the same delegate method with an empty
     * string in this position.
     */
    public ArrayList<Order> getOrders(String frequency, String toDate, String fromDate, String mDateType) {
        return objGetOrderData.getOrders(frequency, toDate, fromDate, mDateType);
    }

    /**
     * Returns the delegate's list as it comes; the empty list built first is replaced before the
     * return.
     */
    public ArrayList<TaxClassRate> getTaxCollectionById(int id) {
        ArrayList<TaxClassRate> arrayList = new ArrayList<>();
        arrayList = objGetOrderData.getTaxCollectionById(id);
        return arrayList;
    }

    /**
     * Takes the id as a String here, unlike getTaxCollectionById, which takes an int.
     */
    public ArrayList<TaxClassRate> getTaxCollectionByIdAndRateName(String id, String rateName) {
        ArrayList<TaxClassRate> arrayList = new ArrayList<>();
        arrayList = objGetOrderData.getTaxCollectionByIdAndRateName(id, rateName);
        return arrayList;
    }

    /**
     * The int returned is whatever the delegate reports for the update of this Order.
     */
    public int updateWoocommerceOrderById(Order setGetOrder) {
        return objGetOrderData.updateWoocommerceOrderById(setGetOrder);
    }

    /**
     * Builds a fresh GetOrderData for this call and returns its tax class data as a JSONArray
     * rather than as entity objects.
     */
    public JSONArray getTaxClass() {
        GetOrderData objGetOrderData = new GetOrderData(context);
        return objGetOrderData.getTaxClass();
    }

    /**
     * Takes the id first and the series second, the reverse of getOrderAddresses and
     * getOrderItems.
     */
    public ArrayList<OrderItem> getOrderItemByID(int id, String order_id_series) {
        return objGetOrderData.getOrderItemByID(id, order_id_series);
    }


    /**
     * Writes the whole list through a fresh GetOrderData and returns its long result.
     */
    public long addTaxClass(ArrayList<TaxClass> taxClassArrayList) {
        GetOrderData objGetOrderData = new GetOrderData(context);
        return objGetOrderData.addTaxClass(taxClassArrayList);
    }

    /**
     * Looks up an int id from a class name; getClassNameById below goes the other way from an
     * Integer id.
     */
    public int getIdByClassName(String className) {
        GetOrderData objGetOrderData = new GetOrderData(context);
        return objGetOrderData.getIdByClassName(className);
    }

    public String getClassNameById(Integer id) {
        GetOrderData objGetOrderData = new GetOrderData(context);
        return objGetOrderData.getClassNameById(id);
    }


    /**
     * The list of rates is passed whole to a fresh GetOrderData; the long result is the
     * delegate's.
     */
    public long addTaxRate(ArrayList<TaxClassRate> taxClassRateArrayList) {
        GetOrderData objGetOrderData = new GetOrderData(context);
        return objGetOrderData.addTaxRate(taxClassRateArrayList);
    }

    /**
     * The id and rate name pick what is updated, and the list carries the new values; all three
     * are forwarded as given.
     */
    public long updateTaxRate(int id, String tax_rate_name, ArrayList<TaxClassRate> taxClassRateArrayList) {
        GetOrderData objGetOrderData = new GetOrderData(context);
        return objGetOrderData.updateTaxRate(id, tax_rate_name, taxClassRateArrayList);
    }


    /**
     * Void, so nothing about the cleared tax class data comes back to the caller from here.
     */
    public void deleteTaxClassTable() {
        GetOrderData objGetOrderData = new GetOrderData(context);
        objGetOrderData.deleteTaxClassTable();
    }

    /**
     * Also void; it runs on its own GetOrderData separately from deleteTaxClassTable, so a caller
     * clearing both must call both.
     */
    public void deleteTaxRateTable() {
        GetOrderData objGetOrderData = new GetOrderData(context);
        objGetOrderData.deleteTaxRateTable();
    }

    /**
     * Returns rate data as a JSONArray through a fresh GetOrderData, matching the shape of
     * getTaxClass.
     */
    public JSONArray getTaxRate() {
        GetOrderData objGetOrderData = new GetOrderData(context);
        return objGetOrderData.getTaxRate();
    }

    /**
     * Loads the orders for the period with an empty date type, then fetches each order's addresses
     * and attaches them to that order. For example, with three orders where only the second has no
     * stored addresses, setOrderAddress is called on the first and third, and the second keeps
     * whatever address value it already held.
     */
    public ArrayList<Order> getOrdersForExport(String frequency, String toDate, String fromDate) {
        ArrayList<Order> mSetGetOrders = new ArrayList<>();
        // The list built on the line above is replaced by the delegate's result, which is what the
        // loop walks.
        mSetGetOrders = objGetOrderData.getOrders(frequency, toDate, fromDate, "");
        for (int i = 0; i < mSetGetOrders.size(); i++) {
            ArrayList<SetGetOrderAddress> orderAddressArrayList = new ArrayList<>();
            // Each lookup uses the order's own series and number, so the attached addresses always
            // match the order at the same index.
            orderAddressArrayList = objGetOrderData.getOrderAddresses(mSetGetOrders.get(i).getOrderIdSeries(), mSetGetOrders.get(i).getOrderIdNo());
            // A null or empty address list is skipped, so an order is never given an empty address
            // list by this method.
            if (orderAddressArrayList != null && orderAddressArrayList.size() > 0) {
                mSetGetOrders.get(i).setOrderAddress(orderAddressArrayList);
            }
        }
        return mSetGetOrders;
    }

    /**
     * The single filter string is forwarded as given; how it matches orders is up to the delegate.
     */
    public ArrayList<Order> getFilteredOrder(String value) {
        return objGetOrderData.getFilteredOrder(value);
    }

    public ArrayList<Order> getOrdersDate() {
        return objGetOrderData.getOrdersDate();
    }

    public Order getOrder(String series, int mOrderId) {
        return objGetOrderData.getOrder(series, mOrderId);
    }

    /**
     * Returns a whole Order rather than a bare id, as the delegate supplies it.
     */
    public Order getLastRowId() {
        return objGetOrderData.getLastRowId();
    }

    /**
     * Stages the Order that addDraft or updateDraft will hand on; calling it again replaces the
     * earlier value.
     */
    public void setValue(Order order) {
        this.order = order;
    }

    /**
     * Overload staging the item list used by addDraftItem and updateDraftItem; the same list
     * object is kept, not a copy made here.
     */
    public void setValue(ArrayList<OrderItem> orderItemList) {
        this.orderItemList = orderItemList;
    }

    /**
     * Builds a fresh GetOrderData, gives it the staged Order, then asks it to add the draft, so
     * setValue(Order) must come first.
     */
    public long addDraft() {
        GetOrderData objGetOrderData = new GetOrderData(context);
        objGetOrderData.setValue(order);
        return objGetOrderData.addDraft();
    }

    /**
     * Same pattern as addDraft but with the staged item list; the long result is the delegate's.
     */
    public long addDraftItem() {
        GetOrderData objGetOrderData = new GetOrderData(context);
        objGetOrderData.setValue(orderItemList);
        return objGetOrderData.addDraftItem();
    }


    /**
     * Updates from the staged Order through a fresh GetOrderData, so the Order to update must be
     * staged with setValue beforehand.
     */
    public long updateDraft() {
        GetOrderData objGetOrderData = new GetOrderData(context);
        objGetOrderData.setValue(order);
        return objGetOrderData.updateDraft();
    }

    /**
     * Updates draft items from the staged list; staging a new list before this call is how the
     * changed items are supplied.
     */
    public long updateDraftItem() {
        GetOrderData objGetOrderData = new GetOrderData(context);
        objGetOrderData.setValue(orderItemList);
        return objGetOrderData.updateDraftItem();
    }

    /**
     * Reads the draft id through a fresh GetOrderData; it does not use the staged Order.
     */
    public int getDraftId() {
        GetOrderData objGetOrderData = new GetOrderData(context);
        return objGetOrderData.getDraftId();
    }


    public ArrayList<Order> getDraft() {
        GetOrderData objGetOrderData = new GetOrderData(context);
        return objGetOrderData.getDraft();
    }

    /**
     * Deletes by a plain int id through a fresh GetOrderData; deleteDraftItem below takes the
     * draft id for its items.
     */
    public long delete(int id) {
        GetOrderData objGetOrderData = new GetOrderData(context);
        return objGetOrderData.delete(id);
    }

    public long deleteDraftItem(int draftId) {
        GetOrderData objGetOrderData = new GetOrderData(context);
        return objGetOrderData.deleteDraftItem(draftId);
    }

    /**
     * Unlike the other draft methods this one reads through the shared GetOrderData; the list
     * built first is not what is returned.
     */
    public ArrayList<OrderItem> getDraftItem(int id) {
        ArrayList<OrderItem> arrayList = new ArrayList<>();
        return objGetOrderData.getDraftItem(id);
    }

    /**
     * Items are addressed by series and number here, not by the single id getDraftItem takes.
     */
    public ArrayList<OrderItem> getOrderItems(String orderIdSeries, Integer orderIdNo) {
        return objGetOrderData.getOrderItems(orderIdSeries, orderIdNo);
    }

    /**
     * Stores a ready Order and returns the delegate's long result; createOrder below instead takes
     * items, party, stock and total lists.
     */
    public long addOrder(Order order) {
        return objGetOrderData.addOrder(order);
    }

    /**
     * Every list and the party details are forwarded in the same order they arrive, and the
     * delegate's String result is returned unchanged.
     */
    public String createOrder(ArrayList<OrderItem> orderItem, SetGetPartyName setGetPartyName, String orderIdSeries, int orderId, ArrayList<SetGetCommission> setGetCommissionList, ArrayList<Stock> stockList, ArrayList<StockMovement> stockMovementList, ArrayList<OrderTotal> orderTotalList, ArrayList<OrderTotalDetail> orderTotalDetailList, ArrayList<OrderTotalItemDetail> orderTotalItemDetailList) {
        return objGetOrderData.createOrder(orderItem, setGetPartyName, orderIdSeries, orderId, setGetCommissionList, stockList, stockMovementList, orderTotalList, orderTotalDetailList, orderTotalItemDetailList);
    }

    /**
     * Commission data arrives as a Pair of the commission list and a String, unlike createOrder,
     * which takes the commission list alone.
     */
    public String updateOrderData(Order order, ArrayList<OrderItem> orderItem, Pair<ArrayList<SetGetCommission>, String> commissionData, ArrayList<Stock> stockList, ArrayList<StockMovement> stockMovementList, ArrayList<OrderTotal> orderTotalList, ArrayList<OrderTotalDetail> orderTotalDetailList, ArrayList<OrderTotalItemDetail> orderTotalItemDetailList) {
        return objGetOrderData.updateOrderData(order, orderItem, commissionData, stockList, stockMovementList, orderTotalList, orderTotalDetailList, orderTotalItemDetailList);
    }

    /**
     * Deletion is keyed by the server order id, not by the local series and number pair most other
     * order methods use.
     */
    public int deleteOrder(Integer server_order_id) {
        return objGetOrderData.deleteOrder(server_order_id);
    }

    /**
     * Uses the same server order id key as deleteOrder; items are removed only through this
     * separate call.
     */
    public int deleteOrderItem(Integer server_order_id) {
        return objGetOrderData.deleteOrderItem(server_order_id);
    }


    public ArrayList<OrderItem> getProductReport(String frequency, String p_type, String dateType) {
        return objGetOrderData.getProductReport(frequency, p_type, dateType);
    }

    /**
     * Removes addresses for one series and number pair, returning the delegate's long result.
     */
    public long deleteOrderAddress(String orderIdSeries, Integer orderIdNo) {
        return objGetOrderData.deleteOrderAddress(orderIdSeries, orderIdNo);
    }

    public Boolean checkIfIdExistInOrderSeriesTable(String orderSeries) {
        return objGetOrderData.checkIfIdExistInOrderSeriesTable(orderSeries);
    }


    /**
     * Checks a series and number pair, while checkIfIdExistInOrderSeriesTable above checks the
     * series string alone.
     */
    public Boolean checkIsOrderExsist(String orderSeries, Integer orderId) {
        return objGetOrderData.checkIsOrderExsist(orderSeries, orderId);
    }

    /**
     * The failed entries list is passed through so the delegate can record rows it could not use;
     * the String result is returned unchanged.
     */
    public String createOrderFromSheet(Order order, ArrayList<SetGetFailedEntries> setGetFailedEntries) {
        return objGetOrderData.createOrderFromSheet(order, setGetFailedEntries);
    }

    public Boolean isTaxRateNameExist(String tax_rate_name, String tax_rate_id) {
        return objGetOrderData.isTaxRateNameExist(tax_rate_name, tax_rate_id);
    }

    /**
     * Returns the delegate's list for the given type; the empty list built first is replaced.
     */
    public ArrayList<TaxClassRate> getTaxCollection(String type) {
        ArrayList<TaxClassRate> arrayList = new ArrayList<>();
        arrayList = objGetOrderData.getTaxCollection(type);
        return arrayList;
    }

    /**
     * Forwards id, key, value and name as given and returns the delegate's long result.
     */
    public long updateTaxClassValue(int id, String key, String value, String name) {
        return objGetOrderData.updateTaxClassValue(id, key, value, name);
    }

    public long deleteTaxClassRateById(String taxRateName) {
        return objGetOrderData.deleteTaxClassRateById(taxRateName);
    }

    /**
     * The reverse lookup of a rate id from its name; deleteTaxClassRateById above also takes a
     * rate name despite its name.
     */
    public int getIdByTaxRateName(String taxRateName) {
        return objGetOrderData.getIdByTaxRateName(taxRateName);
    }

    public int deleteTaxClassRateByClassId(int id) {
        return objGetOrderData.deleteTaxClassRateByClassId(id);
    }

    /**
     * The auto id picks what is updated and the list supplies the new detail rows; the update of
     * totals, details and item details are three separate calls.
     */
    public long updateOrderTotalDetail(int auto_id, ArrayList<OrderTotalDetail> orderTotalDetailList) {
        return objGetOrderData.updateOrderTotalDetail(auto_id, orderTotalDetailList);
    }

    public long updateOrderTotalItemDetail(int auto_id, ArrayList<OrderTotalItemDetail> orderTotalItemDetailList) {
        return objGetOrderData.updateOrderTotalItemDetail(auto_id, orderTotalItemDetailList);
    }

    public long updateOrderTotal(int auto_id, ArrayList<OrderTotal> orderDetailList) {
        return objGetOrderData.updateOrderTotal(auto_id, orderDetailList);
    }

    /**
     * Deletes by detail id and series, both passed as Strings rather than an int and a String.
     */
    public long deleteOrderTotalDetail(String orderDetailId, String orderDetailSeries) {
        return objGetOrderData.deleteOrderTotalDetail(orderDetailId, orderDetailSeries);
    }

    public long deleteOrderTotalItemDetail(String orderItemDetailId, String orderItemDetailSeries) {
        return objGetOrderData.deleteOrderTotalItemDetail(orderItemDetailId, orderItemDetailSeries);
    }

    /**
     * Tax rates are chosen from the given address; the rules for matching live in the delegate.
     */
    public ArrayList<TaxClassRate> getValidTaxCollection(SetGetAddress addressData) {
        return objGetOrderData.getValidTaxCollection(addressData);
    }

    public OrderTotal getOrderTotalLastRowId() {
        return objGetOrderData.getOrderTotalLastRowId();
    }

    public ArrayList<OrderTotal> getOrderTotalList() {
        return objGetOrderData.getOrderTotalList();
    }

    public ArrayList<OrderTotalDetail> getAllOrderTotalDetail(String orderIdSeries, int orderIdNo) {
        return objGetOrderData.getAllOrderTotalDetail(orderIdSeries, orderIdNo);
    }

    public ArrayList<OrderTotalDetail> getOrderTotalDetailList() {
        return objGetOrderData.getOrderTotalDetailList();
    }

    /**
     * Item details for one order; getItemDetailListWithProductCode below narrows the same pair
     * further by product code.
     */
    public ArrayList<OrderTotalItemDetail> getAllOrderTotalItemDetail(String orderIdSeries, int orderIdNo) {
        return objGetOrderData.getAllOrderTotalItemDetail(orderIdSeries, orderIdNo);
    }

    public ArrayList<OrderTotalItemDetail> getItemDetailListWithProductCode(String orderIdSeries, int orderIdNo, String productCode) {
        return objGetOrderData.getItemDetailListWithProductCode(orderIdSeries, orderIdNo, productCode);
    }

    /**
     * Takes the number before the series, the reverse of checkIfIdSeriesExist and most other
     * lookups here.
     */
    public Boolean isIdExistInItemDetailTable(Integer orderIdNo, String orderIdSeries) {
        return objGetOrderData.isIdExistInItemDetailTable(orderIdNo, orderIdSeries);
    }

    public Boolean checkIfExistInDetailTable(String orderTotalKey) {
        return objGetOrderData.checkIfExistInDetailTable(orderTotalKey);
    }

    public OrderAttribute getOrderAttributeLastRowId() {
        return objGetOrderData.getOrderAttributeLastRowId();
    }

    public long addOrderAttribute(ArrayList<OrderAttribute> orderAttributeList) {
        return objGetOrderData.addOrderAttribute(orderAttributeList);
    }

    public long addOrderAttributeDetail(ArrayList<OrderAttributeDetail> orderAttributeDetailList) {
        return objGetOrderData.addOrderAttributeDetail(orderAttributeDetailList);
    }

    public ArrayList<OrderAttribute> getOrderAttributes() {
        return objGetOrderData.getOrderAttributes();
    }

    /**
     * Narrows attribute details by order number, series and attribute key, in that order.
     */
    public ArrayList<OrderAttributeDetail> getOrderAttributesDetail(Integer orderIdNo, String orderIdSeries, String attr_key) {
        return objGetOrderData.getOrderAttributesDetail(orderIdNo, orderIdSeries, attr_key);
    }

    public ArrayList<OrderAttributeDetail> getOrderAttributesDetailList(String key) {
        return objGetOrderData.getOrderAttributesDetailList(key);
    }

    public int deleteOrderAttributebyId(Integer orderIdNo, String orderIdSeries) {
        return objGetOrderData.deleteOrderAttributebyId(orderIdNo, orderIdSeries);
    }

    /**
     * Argument order is number, series, then path.
     */
    public Boolean checkIfExistInAttributeDetailTable(Integer orderIdNo, String orderSeries, String path) {
        return objGetOrderData.checkIfExistInAttributeDetailTable(orderIdNo, orderSeries, path);
    }

    /**
     * Removes by attribute value for one order, where deleteOrderAttributebyId removes by order
     * alone.
     */
    public int deleteOrderAttributebyValue(Integer orderIdNo, String orderSeries, String attr_value) {
        return objGetOrderData.deleteOrderAttributebyValue(orderIdNo, orderSeries, attr_value);
    }

    public ArrayList<Order> getAllOrderList() {
        return objGetOrderData.getAllOrderList();
    }

    public long addOrderTotalDetailToDB(ArrayList<OrderTotalDetail> orderTotalDetailList) {
        return objGetOrderData.addOrderTotalDetailToDB(orderTotalDetailList);
    }

    public Boolean checkIfIdSeriesExist(String orderIdSeries, Integer orderIdNo) {
        return objGetOrderData.checkIfIdSeriesExist(orderIdSeries, orderIdNo);
    }

    public long addOrderTotalList(ArrayList<OrderTotal> orderTotalList) {
        return objGetOrderData.addOrderTotalList(orderTotalList);
    }

    /**
     * Takes a frequency, while getProductTotalAmt below takes explicit dates, toDate first.
     */
    public Double getProductReportTotalAmt(String frequency, String productCode) {
        return objGetOrderData.getProductReportTotalAmt(frequency, productCode);
    }

    public Double getProductTotalAmt(String toDate, String fromDate, String productCode) {
        return objGetOrderData.getProductTotalAmt(toDate, fromDate, productCode);
    }


    /**
     * Takes a customer selection and a frequency. getCustomerReportTotalAmtForAll takes explicit
     * to and from dates plus the customer instead.
     */
    public Double getCustomerReportTotalAmt(String frequency, String customer) {
        return objGetOrderData.getCustomerReportTotalAmt(frequency, customer);
    }

    public Double getCustomerReportTotalAmtForAll(String toDate, String fromDate, String customer) {
        return objGetOrderData.getCustomerReportTotalAmtForAll(toDate, fromDate, customer);
    }

    /**
     * The "ForAll" and plain vendor totals take different arguments. This one takes a frequency and
     * a vendor; the other takes dates with toDate before fromDate.
     */
    public Double getVendorReportTotalAmtForAll(String frequency, String vendor) {
        return objGetOrderData.getVendorReportTotalAmtForAll(frequency, vendor);
    }

    /**
     * Dates are given toDate before fromDate, as in getProductTotalAmt.
     */
    public Double getVendorReportTotalAmt(String toDate, String fromDate, String vendor) {
        return objGetOrderData.getVendorReportTotalAmt(toDate, fromDate, vendor);
    }

    /**
     * The Order carries the new status, while the series and number pick the stored order it
     * applies to.
     */
    public long updateOrderStatusByIdSeries(Order order, String orderSeries, int orderIdNo) {
        return objGetOrderData.updateOrderStatusByIdSeries(order, orderSeries, orderIdNo);
    }

    /**
     * Looks up stock movement by a purchase order series and number together with a name and code.
     */
    public Double getStockMovementData(String purchaseOrderIdSeries, Integer purchaseOrderIdNo, String name, String code) {
        return objGetOrderData.getStockMovementData(purchaseOrderIdSeries, purchaseOrderIdNo, name, code);
    }

    public Double getTotalTaxAmount(String orderIdSeries, Integer orderIdNo) {
        return objGetOrderData.getTotalTaxAmount(orderIdSeries, orderIdNo);
    }

    public Boolean checkIfTaxClassExistInItemDetail(String taxClassId) {
        return objGetOrderData.checkIfTaxClassExistInItemDetail(taxClassId);
    }

    public Boolean checkIfExistInTaxRateTable(String taxClassName) {
        return objGetOrderData.checkIfExistInTaxRateTable(taxClassName);
    }

    public Boolean checkIfTaxRateExists(String taxRateName, String taxRate, Integer taxClassID) {
        return objGetOrderData.checkIfTaxRateExists(taxRateName, taxRate, taxClassID);
    }

    /**
     * Takes fromDate before toDate, the reverse of the report totals above, and returns a String
     * where the other date-bound deletes return an int.
     */
    public String deleteOrderWithDate(String fromDate, String toDate) {
        return objGetOrderData.deleteOrderWithDate(fromDate, toDate);
    }

    /**
     * The date-bound deletes for items, addresses, totals and attributes are separate calls; none
     * of them is chained from deleteOrderWithDate here.
     */
    public int deleteOrderItemWithDate(String fromDate, String toDate) {
        return objGetOrderData.deleteOrderItemWithDate(fromDate, toDate);
    }

    public int deleteOrderAddressWithDate(String fromDate, String toDate) {
        return objGetOrderData.deleteOrderAddressWithDate(fromDate, toDate);
    }

    public int deleteOrderTotalItemDetailWithDate(String fromDate, String toDate) {
        return objGetOrderData.deleteOrderTotalItemDetailWithDate(fromDate, toDate);
    }

    public int deleteOrderTotalDetailWithDate(String fromDate, String toDate) {
        return objGetOrderData.deleteOrderTotalDetailWithDate(fromDate, toDate);
    }

    public int deleteOrderAttributeWithDate(String fromDate, String toDate) {
        return objGetOrderData.deleteOrderAttributeWithDate(fromDate, toDate);
    }

    /**
     * Same fromDate then toDate order as the date-bound deletes.
     */
    public int getOrderCountWithDate(String fromDate, String toDate) {
        return objGetOrderData.getOrderCountWithDate(fromDate, toDate);
    }

    public ArrayList<OrderItem> getAllOrderItems() {
        return objGetOrderData.getAllOrderItems();
    }

    /**
     * Filters items by a time string, a customer id and a product string, in that order.
     */
    public ArrayList<OrderItem> getOrderItemsByCustomer(String time, int customerID, String product) {
        return objGetOrderData.getOrderItemsByCustomer(time, customerID, product);
    }

    public ArrayList<Order> getOrdersByCustomer(String time, int customerID) {
        return objGetOrderData.getOrdersByCustomer(time, customerID);
    }

    /**
     * Returns a primitive double, unlike the boxed Double report totals above.
     */
    public double getOrderItemsQtyByCustomer(int customerID, String orderDate) {
        return objGetOrderData.getOrderItemsQtyByCustomer(customerID, orderDate);
    }

    public ArrayList<Order> getcustomerAddressWithOrder() {
        return objGetOrderData.getcustomerAddressWithOrder();
    }

    public ArrayList<OrderItem> getProductWiseReport(String frequency, String customer) {
        return objGetOrderData.getProductWiseReport(frequency, customer);
    }

    /**
     * Dates come toDate first, matching the other custom-date report calls here.
     */
    public ArrayList<OrderItem> getCustomDateProductWiseReport(String toDate, String fromDate, String customer) {
        return objGetOrderData.getCustomDateProductWiseReport(toDate, fromDate, customer);
    }

    /**
     * Forwards the whole product list at once and returns the delegate's long result.
     */
    public long updateWoocommerceOrderItemId(ArrayList<SetGetOrderProduct> getOrderProduct) {
        return objGetOrderData.updateWoocommerceOrderItemId(getOrderProduct);
    }

    /**
     * Returns a long, whereas createOrder returns a String; the quote, its items and party are
     * passed together.
     */
    public long createQuote(Order order, ArrayList<OrderItem> orderItem, SetGetPartyName partyName) {
        return objGetOrderData.createQuote(order, orderItem, partyName);
    }

    public ArrayList<Order> getQuoteList() {
        return objGetOrderData.getQuoteList();
    }

    /**
     * Quotes are addressed by a single Integer id instead of a series and number pair.
     */
    public Order getQuoteById(Integer id) {
        return objGetOrderData.getQuoteById(id);
    }

    public ArrayList<SetGetOrderAddress> getQuoteAddressById(Integer id) {
        return objGetOrderData.getQuoteAddressById(id);
    }

    public ArrayList<OrderItem> getQuoteItemById(Integer id) {
        return objGetOrderData.getQuoteItemById(id);
    }

    /**
     * Void, so no count is returned; the quote, its items and its address are removed by three
     * separate calls, and nothing here chains them.
     */
    public void deleteQuoteById(Integer id) {
        objGetOrderData.deleteQuoteById(id);
    }

    public void deleteQuoteItemById(Integer id) {
        objGetOrderData.deleteQuoteItemById(id);
    }

    public void deleteQuoteAddressById(Integer id) {
        objGetOrderData.deleteQuoteAddressById(id);
    }

    /**
     * Takes the same three arguments as createQuote and returns the delegate's long result.
     */
    public long updateQuote(Order order, ArrayList<OrderItem> orderItem, SetGetPartyName partyName) {
        return objGetOrderData.updateQuote(order, orderItem, partyName);
    }
}
