/*
 * Turns rows of Android database cursors into sales-order entity objects: orders, their items,
 * addresses, attribute details, totals, tax rates, quotes and report rows. Each method reads
 * columns by fixed position, so the column order of the query that produced the cursor must match
 * the indexes used here. The list-building methods use do-while loops that read the current row
 * before advancing, so the caller must pass a cursor already moved onto its first row. The
 * single-object methods read only the current row and leave moving the cursor to the caller. Only
 * mapAttributeOrderDetail reaches outside the cursor: it loads settings and the last stored order
 * through view models built on MainActivity.instance and keeps them in the class's two fields.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Mapper;

import android.database.Cursor;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttribute;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotal;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalItemDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClassRate;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Holds state only in the two fields below, which only mapAttributeOrderDetail writes; every other
 * method depends solely on its cursor and list arguments.
 */
public class OrderMapper {
    /**
     * Replaced with a new view model on each mapAttributeOrderDetail call and used there to look
     * up the last saved order when no order number is configured.
     */
    private OrderViewModel objOrderViewModel;
    /**
     * Starts null and is overwritten with the stored settings on each mapAttributeOrderDetail
     * call; nothing else in the class reads it.
     */
    private SetGetConfig configurationData = null;

    /*
    *
    *Map Order Address From Database
     */
    public ArrayList<SetGetOrderAddress> mapOrderAddress(Cursor cursor) {
        // Column layout: 0 id, 1 order number, 2 customer code, 3 to 8 address, city, state, zip,
        // country and type, 9 order series; one address object is made per row.
        ArrayList<SetGetOrderAddress> orderAddresList = new ArrayList<SetGetOrderAddress>();
        // The row is read before moveToNext, so the cursor must already sit on the first row; each
        // pass adds one entry, and the loop ends when moveToNext returns false after the last row.
        do {
            SetGetOrderAddress setGetOrder = new SetGetOrderAddress();
            setGetOrder.setId(cursor.getInt(0));
            setGetOrder.setOrderIdNo(cursor.getInt(1));
            setGetOrder.setCustomerCode(cursor.getString(2));
            setGetOrder.setAddress(cursor.getString(3));
            setGetOrder.setCity(cursor.getString(4));
            setGetOrder.setState(cursor.getString(5));
            setGetOrder.setZipCode(cursor.getString(6));
            setGetOrder.setCountry(cursor.getString(7));
            setGetOrder.setType(cursor.getString(8));
            setGetOrder.setOrderIdSeries(cursor.getString(9));
            orderAddresList.add(setGetOrder);
        } while (cursor.moveToNext());

        return orderAddresList;
    }

    /*
    *
    *Map Tax Rate From Database
     */
    public ArrayList<TaxClassRate> mapTaxRate(Cursor cursor) {
        // Columns 0 to 9 map in order to id, tax name, class name, class id, rate, country,
        // region, post code, city and priority; rate and priority stay strings as stored.
        ArrayList<TaxClassRate> taxClassRateArrayList = new ArrayList<>();
        do {
            TaxClassRate setGetTaxClassRate = new TaxClassRate();
            setGetTaxClassRate.setId(cursor.getInt(0));
            setGetTaxClassRate.setTaxName(cursor.getString(1));
            setGetTaxClassRate.setTaxClassName(cursor.getString(2));
            setGetTaxClassRate.setTaxClassId(cursor.getString(3));
            setGetTaxClassRate.setTaxRate(cursor.getString(4));
            setGetTaxClassRate.setCountryCode(cursor.getString(5));
            setGetTaxClassRate.setRegionCode(cursor.getString(6));
            setGetTaxClassRate.setPostCode(cursor.getString(7));
            setGetTaxClassRate.setCity(cursor.getString(8));
            setGetTaxClassRate.setPriority(cursor.getString(9));
            taxClassRateArrayList.add(setGetTaxClassRate);
        } while (cursor.moveToNext());

        return taxClassRateArrayList;
    }

    /*
    *
    *Map Tax Rate where the priority is the first column
     */
    public ArrayList<TaxClassRate> mapTax(Cursor cursor) {
        ArrayList<TaxClassRate> taxClassRateArrayList = new ArrayList<>();
        // Same cursor positioning rule as mapTaxRate: the current row is consumed before the first
        // moveToNext.
        do {
            TaxClassRate setGetTaxClassRate = new TaxClassRate();
            // Every field is read one column to the right of mapTaxRate because this query puts
            // priority in column 0; giving a cursor to the wrong one of the two mappers would
            // shift every value by one column.
            setGetTaxClassRate.setId(cursor.getInt(1));
            setGetTaxClassRate.setTaxName(cursor.getString(2));
            setGetTaxClassRate.setTaxClassName(cursor.getString(3));
            setGetTaxClassRate.setTaxClassId(cursor.getString(4));
            setGetTaxClassRate.setTaxRate(cursor.getString(5));
            setGetTaxClassRate.setCountryCode(cursor.getString(6));
            setGetTaxClassRate.setRegionCode(cursor.getString(7));
            setGetTaxClassRate.setPostCode(cursor.getString(8));
            setGetTaxClassRate.setCity(cursor.getString(9));
            setGetTaxClassRate.setPriority(cursor.getString(0));
            taxClassRateArrayList.add(setGetTaxClassRate);
        } while (cursor.moveToNext());

        return taxClassRateArrayList;
    }


    /*
    *
    *Map single Order From Database
     */
    public Order mapOrder(Cursor cursor) {
        // Expects the full order row with columns 0 to 34 present and reads only the current row.
        Order objOrder = new Order();
        objOrder.setId(cursor.getInt(0));
        objOrder.setOrderDate(cursor.getString(1));
        objOrder.setOrderPartyName(cursor.getString(2));
        objOrder.setSalesRepresentativeId(cursor.getInt(3));
        objOrder.setNote(cursor.getString(4));
        objOrder.setTotalWeight(cursor.getString(5));
        objOrder.setTotalAmount(cursor.getString(6));
        objOrder.setTotalQty(cursor.getString(7));
        objOrder.setCurrencySymbol(cursor.getString(8));
        // Tax amount comes from column 10 and grand total from column 9; volume (18), customer id
        // (19) and redirect key (17) below are likewise read out of column order.
        objOrder.setTaxAmount(cursor.getString(10));
        objOrder.setGrandTotalAmount(cursor.getString(9));
        objOrder.setTaxValue(cursor.getString(11));
        objOrder.setUpdateOrderDate(cursor.getString(12));
        objOrder.setShippingAmount(cursor.getString(13));
        objOrder.setShippingValue(cursor.getString(14));
        objOrder.setDiscountAmount(cursor.getString(15));
        objOrder.setDiscountValue(cursor.getString(16));
        objOrder.setTotalVolume(cursor.getString(18));
        objOrder.setCustomerId(cursor.getInt(19));
        objOrder.setRedirectPageKey(cursor.getString(17));
        objOrder.setTotalCommAmount(cursor.getString(20));
        objOrder.setContactNo(cursor.getString(21));
        objOrder.setEmailId(cursor.getString(22));
        objOrder.setOrderStatus(cursor.getString(23));
        objOrder.setOrderStockDeduct(cursor.getString(24));
        objOrder.setCity(cursor.getString(25));
        objOrder.setCustomerCode(cursor.getString(26));
        objOrder.setDeliveryDate(cursor.getString(27));
        objOrder.setOrderIdSeries(cursor.getString(28));
        objOrder.setOrderIdNo(cursor.getInt(29));
        objOrder.setDiscountType(cursor.getString(30));
        objOrder.setOrderCreatedBy(cursor.getString(31));
        objOrder.setProductBasedTax(cursor.getString(32));
        // mapOrderCustomerWithAddress reads columns 0 to 34 with this same mapping, so a change to
        // the order query's column order must be carried into both methods.
        objOrder.setOrderAssociationId(cursor.getInt(33));
        objOrder.setAlternateContactNo(cursor.getString(34));
        return objOrder;
    }


    /*
    *
    *Map Attribute For Order From Database
     */
    public OrderAttribute mapAttributeOrder(Cursor cursor) {
        // Reads id, key and sort order from columns 0 to 2 of the current row only.
        OrderAttribute objOrderAttribute = new OrderAttribute();
        objOrderAttribute.setOrderAttributeId(cursor.getInt(0));
        objOrderAttribute.setOrderAttributeKey(cursor.getString(1));
        objOrderAttribute.setOrderAttributeSortOrder(cursor.getInt(2));
        return objOrderAttribute;
    }


    /*
    *
    *Map Attribute Detail For Order From Database
     */
    public OrderAttributeDetail mapAttributeOrderDetail(Cursor cursor, String key) {
        OrderAttributeDetail objOrderAttributeDetail = new OrderAttributeDetail();
        // The settings and order view models are rebuilt on every call, so mapping many attribute
        // rows repeats the settings lookup once per row.
        configurationData = new SetGetConfig();
        SettingViewModel objSettingViewModel = new SettingViewModel(MainActivity.instance);
        configurationData = objSettingViewModel.get();
        objOrderViewModel = new OrderViewModel(MainActivity.instance);

        // key must be non-null, since equals is called on it; any value other than "copy" keeps
        // the stored order number and series from the row.
        if (key.equals("copy")) {
            // A copied order gets the next order number and the configured series
            String orderIdSeries = "";
            // Number priority: configured sales order number, then the last saved order's number
            // plus one, then its id plus one, then 1.
            Integer orderId;
            // A null or empty configured series leaves the series as the empty string; otherwise
            // it is used with surrounding spaces trimmed.
            if (configurationData.getSalesOrderSeries() != null && !configurationData.getSalesOrderSeries().equals(""))
                orderIdSeries = configurationData.getSalesOrderSeries().trim();
            if (configurationData.getSalesOrderNumber() != null && !configurationData.getSalesOrderNumber().equals("")) {
                // Integer.valueOf throws NumberFormatException when the trimmed configured number is
                // not a plain integer, for example "A12".
                orderId = Integer.valueOf(configurationData.getSalesOrderNumber().trim());
            } else {
                // Fallback when no number is configured: if the last saved order has order number
                // 41 the copy gets 42; if it has no order number but id 17 the copy gets 18; with
                // neither, numbering starts at 1.
                Order objOrder = objOrderViewModel.getLastRowId();
                if (objOrder.getOrderIdNo()!=null&&!objOrder.getOrderIdNo().equals(""))
                    orderId = objOrder.getOrderIdNo() + 1;
                else if (objOrder.getId()!=null&&!objOrder.getId().equals("")) {
                    orderId = objOrder.getId() + 1;
                } else {
                    orderId = 1;
                }
            }

            // Only the order number and series differ between the branches; columns 3 to 6 are
            // read identically, and columns 1 and 2 are ignored for a copy.
            objOrderAttributeDetail.setOrderNo(orderId);
            objOrderAttributeDetail.setOrderSeries(orderIdSeries);
            objOrderAttributeDetail.setAttributeKey(cursor.getString(3));
            objOrderAttributeDetail.setOrderAttributeValue(cursor.getString(4));
            objOrderAttributeDetail.setAttributeSortOrder(cursor.getInt(5));
            objOrderAttributeDetail.setAttributeId(cursor.getInt(6));
        } else {
            // Outside copy mode the attribute keeps the order it was stored under, taken from
            // columns 1 and 2.
            objOrderAttributeDetail.setOrderNo(cursor.getInt(1));
            objOrderAttributeDetail.setOrderSeries(cursor.getString(2));
            objOrderAttributeDetail.setAttributeKey(cursor.getString(3));
            objOrderAttributeDetail.setOrderAttributeValue(cursor.getString(4));
            objOrderAttributeDetail.setAttributeSortOrder(cursor.getInt(5));
            objOrderAttributeDetail.setAttributeId(cursor.getInt(6));
        }

        return objOrderAttributeDetail;
    }


    /*
    *
    *Map Order List From Database
     */
    public ArrayList<Order> mapOrderList(Cursor cursor) {
        // Builds one Order per row and appends them in cursor order.
        ArrayList<Order> order = new ArrayList<Order>();

        do {
            Order setGetOrder = new Order();
            // Columns 0 to 19 follow the list query's own layout, which differs from mapOrder's
            // (column 1 is the party name, not the date), so the two mappers are not
            // interchangeable.
            setGetOrder.setId(cursor.getInt(0));
            setGetOrder.setOrderPartyName(cursor.getString(1));
            setGetOrder.setSalesRepresentativeId(cursor.getInt(2));
            setGetOrder.setNote(cursor.getString(3));
            setGetOrder.setTotalWeight(cursor.getString(4));
            setGetOrder.setTotalAmount(cursor.getString(5));
            setGetOrder.setCurrencySymbol(cursor.getString(6));
            setGetOrder.setGrandTotalAmount(cursor.getString(7));
            setGetOrder.setTaxAmount(cursor.getString(8));
            setGetOrder.setTaxValue(cursor.getString(9));
            setGetOrder.setUpdateOrderDate(cursor.getString(10));
            setGetOrder.setShippingAmount(cursor.getString(11));
            setGetOrder.setShippingValue(cursor.getString(12));
            setGetOrder.setDiscountAmount(cursor.getString(13));
            setGetOrder.setDiscountValue(cursor.getString(14));
            setGetOrder.setRedirectPageKey(cursor.getString(15));
            setGetOrder.setTotalVolume(cursor.getString(16));
            setGetOrder.setCustomerId(cursor.getInt(17));
            setGetOrder.setTotalCommAmount(cursor.getString(18));
            setGetOrder.setCustomerCode(cursor.getString(19));
            // Columns 20 to 27 are skipped; series, number and discount type come from 28 to 30,
            // the same positions mapOrder uses for them.
            setGetOrder.setOrderIdSeries(cursor.getString(28));
            setGetOrder.setOrderIdNo(cursor.getInt(29));
            setGetOrder.setDiscountType(cursor.getString(30));
            order.add(setGetOrder);

        } while (cursor.moveToNext());

        return order;
    }


    /*
    *
    *Map Draft Order  From Database
     */
    public Order mapDraftOrder(Cursor cursor) {
        // Reads columns 0 to 8 of a draft row; only these fields, including the draft template,
        // are filled and the rest of the Order keeps its defaults.
        Order objOrder = new Order();
        objOrder.setId(cursor.getInt(0));
        objOrder.setOrderDate(cursor.getString(1));
        objOrder.setCustomerId(cursor.getInt(2));
        objOrder.setOrderPartyName(cursor.getString(3));
        objOrder.setTotalAmount(cursor.getString(4));
        objOrder.setCurrencySymbol(cursor.getString(5));
        objOrder.setNote(cursor.getString(6));
        objOrder.setDraftOrderTemplate(cursor.getString(7));
        objOrder.setDeliveryDate(cursor.getString(8));
        return objOrder;
    }


    /*
    *
    *Map Order Items From Database
     */
    public OrderItem mapOrderItems(Cursor cursor) {
        OrderItem setGetOrderItem = new OrderItem();
        // Reads the current row only; the caller advances the cursor and collects the items.
        setGetOrderItem.setOrderItemId(cursor.getInt(0));
        setGetOrderItem.setOrderId(cursor.getInt(1));
        setGetOrderItem.setOrderItem(cursor.getString(2));
        setGetOrderItem.setOrderQty(cursor.getDouble(3));
        setGetOrderItem.setOrderRate(cursor.getDouble(4));
        // The amount is read as a double and turned into text, so a stored 12 becomes "12.0";
        // mapQuoteItemData instead keeps the column's text as stored.
        setGetOrderItem.setOrderAmount(String.valueOf(cursor.getDouble(5)));
        setGetOrderItem.setOrderWeight(cursor.getDouble(6));
        setGetOrderItem.setProductCode(cursor.getString(7));
        setGetOrderItem.setOrderVolume(cursor.getDouble(8));
        setGetOrderItem.setUnitOfMeasurement(cursor.getString(9));
        setGetOrderItem.setCommAmount(cursor.getDouble(10));
        setGetOrderItem.setOrderStockDeductQty(cursor.getString(11));
        setGetOrderItem.setOrderIdSeries(cursor.getString(12));
        setGetOrderItem.setWooCommerceOrderItemId(cursor.getInt(13));
        return setGetOrderItem;
    }


    /*
    *
    *Map Order Total From Database
     */
    public OrderTotal mapOrderTotal(Cursor cursor) {
        // Maps a total definition from columns 0 to 3; the sort order stays a string as stored.
        OrderTotal setGetOrderTotal = new OrderTotal();
        setGetOrderTotal.setId(cursor.getInt(0));
        setGetOrderTotal.setKey(cursor.getString(1));
        setGetOrderTotal.setType(cursor.getString(2));
        setGetOrderTotal.setSortOrder(cursor.getString(3));
        return setGetOrderTotal;
    }


    /*
    *
    *Map Order Total Detail From Database
     */
    public OrderTotalDetail mapOrderTotalDetail(Cursor cursor) {
        OrderTotalDetail setGetOrderTotal = new OrderTotalDetail();
        // Column 0 is skipped, and the order number is kept as a string here, unlike
        // mapOrderTotalItemDetail, which reads it as an int.
        setGetOrderTotal.setOrderIdNo(cursor.getString(1));
        setGetOrderTotal.setOrderSeries(cursor.getString(2));
        setGetOrderTotal.setKey(cursor.getString(3));
        setGetOrderTotal.setKeyValue(cursor.getString(4));
        setGetOrderTotal.setType(cursor.getString(5));
        setGetOrderTotal.setSortOrder(cursor.getString(6));
        setGetOrderTotal.setKeyAmount(cursor.getString(7));
        return setGetOrderTotal;
    }


    /*
    *
    *Map Order Total Item Detail From Database
     */
    public OrderTotalItemDetail mapOrderTotalItemDetail(Cursor cursor) {
        OrderTotalItemDetail setGetOrderTotal = new OrderTotalItemDetail();
        // Columns 1 to 10 give order number, series, item id, key, value, type, amount, product
        // code, product name and tax class id; column 0 is not read.
        setGetOrderTotal.setOrderIdNo(cursor.getInt(1));
        setGetOrderTotal.setOrderIdSeries(cursor.getString(2));
        setGetOrderTotal.setOrderTotalItemId(cursor.getString(3));
        setGetOrderTotal.setKey(cursor.getString(4));
        setGetOrderTotal.setKeyValue(cursor.getString(5));
        setGetOrderTotal.setType(cursor.getString(6));
        setGetOrderTotal.setKeyAmount(cursor.getString(7));
        setGetOrderTotal.setProductCode(cursor.getString(8));
        setGetOrderTotal.setProductName(cursor.getString(9));
        setGetOrderTotal.setTaxClassId(cursor.getString(10));

        return setGetOrderTotal;
    }


    /*
    *
    *Map Order Items When Get Order Item From Customer
     */
    public OrderItem mapOrderItemListByCustomer(Cursor cursor) {
        OrderItem setGetOrder = new OrderItem();
        // Reads a joined row of order header and item: date and party name from columns 1 and 2,
        // item fields from 5 to 12 and the category from 17; columns 0, 3, 4 and 13 to 16 are not
        // read.
        setGetOrder.setOrderDate(cursor.getString(1));
        setGetOrder.setPartyName(cursor.getString(2));
        setGetOrder.setOrderItemId(cursor.getInt(5));
        setGetOrder.setOrderId(cursor.getInt(6));
        setGetOrder.setOrderItem(cursor.getString(7));
        setGetOrder.setOrderQty(cursor.getDouble(8));
        setGetOrder.setOrderRate(cursor.getDouble(9));
        setGetOrder.setOrderAmount(String.valueOf(cursor.getDouble(10)));
        setGetOrder.setOrderWeight(cursor.getDouble(11));
        setGetOrder.setProductCode(cursor.getString(12));
        setGetOrder.setCategoryName(cursor.getString(17));
        return setGetOrder;
    }

    /**
     * Map Order Date
     **/
    public Order mapOrderDate(Cursor cursor) {
        Order order = new Order();
        // Only column 1 is read; every other field of the returned Order is left unset.
        order.setOrderDate(cursor.getString(1));
        return order;
    }




    /*
    *
    *Map Order Items Qty When Get Order Item From Customer
     */
    public double mapOrderItemQtyByCustomer(Cursor cursor) {
        // Column 8 is the same quantity column that mapOrderItemListByCustomer reads, so both
        // expect cursors with that query's layout.
        return cursor.getDouble(8);
    }
    /*
    *
    *Map Order Customer With Address
     */


    public ArrayList<Order> mapOrderCustomerWithAddress(Cursor cursor, ArrayList<Order> orderArrayList) {
        // Reads columns 0 to 34 exactly as mapOrder does, then the address from columns 36 to 41;
        // column 35 is not read.
        Order setGetOrder = new Order();
        setGetOrder.setId(cursor.getInt(0));
        setGetOrder.setOrderPartyName(cursor.getString(2));
        setGetOrder.setSalesRepresentativeId(cursor.getInt(3));
        setGetOrder.setOrderDate(cursor.getString(1));
        setGetOrder.setNote(cursor.getString(4));
        setGetOrder.setTotalWeight(cursor.getString(5));
        setGetOrder.setTotalAmount(cursor.getString(6));
        setGetOrder.setTotalQty(cursor.getString(7));
        setGetOrder.setCurrencySymbol(cursor.getString(8));
        setGetOrder.setTaxAmount(cursor.getString(10));
        setGetOrder.setGrandTotalAmount(cursor.getString(9));
        setGetOrder.setTaxValue(cursor.getString(11));
        setGetOrder.setUpdateOrderDate(cursor.getString(12));
        setGetOrder.setShippingAmount(cursor.getString(13));
        setGetOrder.setShippingValue(cursor.getString(14));
        setGetOrder.setDiscountAmount(cursor.getString(15));
        setGetOrder.setDiscountValue(cursor.getString(16));
        setGetOrder.setTotalVolume(cursor.getString(18));
        setGetOrder.setCustomerId(cursor.getInt(19));
        setGetOrder.setRedirectPageKey(cursor.getString(17));
        setGetOrder.setTotalCommAmount(cursor.getString(20));
        setGetOrder.setContactNo(cursor.getString(21));
        setGetOrder.setEmailId(cursor.getString(22));
        setGetOrder.setOrderStatus(cursor.getString(23));
        setGetOrder.setOrderStockDeduct(cursor.getString(24));
        setGetOrder.setCity(cursor.getString(25));
        setGetOrder.setCustomerCode(cursor.getString(26));
        setGetOrder.setDeliveryDate(cursor.getString(27));
        setGetOrder.setOrderIdSeries(cursor.getString(28));
        setGetOrder.setOrderIdNo(cursor.getInt(29));
        setGetOrder.setDiscountType(cursor.getString(30));
        setGetOrder.setOrderCreatedBy(cursor.getString(31));
        setGetOrder.setProductBasedTax(cursor.getString(32));
        setGetOrder.setOrderAssociationId(cursor.getInt(33));
        setGetOrder.setAlternateContactNo(cursor.getString(34));
        // Rows must arrive grouped by order number: a row starts a new Order unless its number
        // equals that of the last Order in the list. For example, rows numbered 5, 5, 7 give two
        // Orders, the first holding two addresses, while rows 5, 7, 5 would give three Orders.
        if (orderArrayList.size() == 0) {
            ArrayList<SetGetOrderAddress> orderAddresList = new ArrayList<SetGetOrderAddress>();
            SetGetOrderAddress setGetOrderAddress = new SetGetOrderAddress();
            setGetOrderAddress.setAddress(cursor.getString(36));
            setGetOrderAddress.setCity(cursor.getString(37));
            setGetOrderAddress.setState(cursor.getString(38));
            setGetOrderAddress.setZipCode(cursor.getString(39));
            setGetOrderAddress.setCountry(cursor.getString(40));
            setGetOrderAddress.setType(cursor.getString(41));
            orderAddresList.add(setGetOrderAddress);
            setGetOrder.setOrderAddress(orderAddresList);
            orderArrayList.add(setGetOrder);
        } else {
            // Rows of the same order only add another address to it
            if (Objects.equals(orderArrayList.get(orderArrayList.size() - 1).getOrderIdNo(), setGetOrder.getOrderIdNo())) {
                // In this branch the freshly built setGetOrder is dropped and only its address is
                // kept, attached to the earlier Order whose header fields came from the first row
                // of the group.
                Order orderList=orderArrayList.get(orderArrayList.size()-1);
                SetGetOrderAddress setGetOrderAddress = new SetGetOrderAddress();
                setGetOrderAddress.setAddress(cursor.getString(36));
                setGetOrderAddress.setCity(cursor.getString(37));
                setGetOrderAddress.setState(cursor.getString(38));
                setGetOrderAddress.setZipCode(cursor.getString(39));
                setGetOrderAddress.setCountry(cursor.getString(40));
                setGetOrderAddress.setType(cursor.getString(41));
                // Appends to the address list returned by the earlier Order and then sets that
                // list back on it.
                ArrayList<SetGetOrderAddress>addressList = orderList.getOrderAddresses();
                addressList.add(setGetOrderAddress);
                orderList.setOrderAddress(addressList);


            } else {
                // A different order number starts a new Order with a one-address list.
                ArrayList<SetGetOrderAddress> orderAddresList = new ArrayList<SetGetOrderAddress>();
                SetGetOrderAddress setGetOrderAddress = new SetGetOrderAddress();
                setGetOrderAddress.setAddress(cursor.getString(36));
                setGetOrderAddress.setCity(cursor.getString(37));
                setGetOrderAddress.setState(cursor.getString(38));
                setGetOrderAddress.setZipCode(cursor.getString(39));
                setGetOrderAddress.setCountry(cursor.getString(40));
                setGetOrderAddress.setType(cursor.getString(41));
                orderAddresList.add(setGetOrderAddress);
                setGetOrder.setOrderAddress(orderAddresList);
                orderArrayList.add(setGetOrder);
            }
        }
        // Returns the same list the caller passed in, now extended, so it can be passed back in
        // for the next row.
        return orderArrayList;
    }


    /*
     *
     *Map a report row into the order item list
     */
    public void setReportData(ArrayList<OrderItem> orderListCustomerReportForAll,Cursor cursor){

        // Appends one report row per call; the cursor is not advanced here.
        OrderItem rowFour = new OrderItem();
        rowFour.setOrderIdNo(cursor.getInt(0));
        rowFour.setOrderDate(cursor.getString(1));
        rowFour.setPartyName(cursor.getString(2));
        rowFour.setCurrencySymbol(cursor.getString(4));
        // DecimalFormat() takes the default locale's pattern, so grouping separators and up to
        // three fraction digits apply; because the separator is not forced, whole amounts print
        // without a trailing point.
        DecimalFormat newDecimalFormat = new DecimalFormat();
        newDecimalFormat.setDecimalSeparatorAlwaysShown(false);
        // Line amount is the quantity in column 9 times the rate text in column 5, for example 4 ×
        // "2.5" = 10.0, formatted as "10", and 1500 × "1.5" = 2250.0, formatted as "2,250" in an
        // English locale. Double.valueOf throws NumberFormatException when the column text is not
        // a number.
        double amount=cursor.getDouble(9) * Double.valueOf(cursor.getString(5));
        String newAmount=newDecimalFormat.format(amount);
        rowFour.setTotalAmount(newAmount);
        rowFour.setProductCode(cursor.getString(6));
        rowFour.setOrderItem(cursor.getString(8));
        // The quantity is stored unformatted next to the formatted amount string.
        rowFour.setOrderQty(cursor.getDouble(9));
        orderListCustomerReportForAll.add(rowFour);
    }

    /*
    *
    *Map Quote From Database
     */
    public Order mapQuoteData(Cursor cursor)
    {
        Order objOrder=new Order();
        // Column 0 fills the quote id, not the order id, so the Order's own id stays unset for
        // quotes.
        objOrder.setQuoteId(cursor.getInt(0));
        objOrder.setOrderDate(cursor.getString(1));
        objOrder.setOrderPartyName(cursor.getString(2));
        objOrder.setNote(cursor.getString(3));
        objOrder.setTotalWeight(cursor.getString(4));
        objOrder.setTotalAmount(cursor.getString(5));
        objOrder.setTotalQty(cursor.getString(6));
        objOrder.setCurrencySymbol(cursor.getString(7));
        objOrder.setTotalVolume(cursor.getString(8));
        // Columns 9 to 13 are customer code, contact, email, city and delivery date; unlike order
        // rows, quote rows here have no tax, shipping or discount columns.
        objOrder.setCustomerCode(cursor.getString(9));
        objOrder.setContactNo(cursor.getString(10));
        objOrder.setEmailId(cursor.getString(11));
        objOrder.setCity(cursor.getString(12));
        objOrder.setDeliveryDate(cursor.getString(13));
        return objOrder;
    }


    /*
    *
    *Map Quote Items From Database
     */
    public ArrayList<OrderItem> mapQuoteItemData(Cursor cursor,ArrayList<OrderItem>orderItemList) {

        // Appends to the caller's list rather than a new one, so items already in it are kept; the
        // cursor must be on its first row.
        do{
            OrderItem setGetOrderItem = new OrderItem();
            setGetOrderItem.setQuoteItemId(cursor.getInt(0));
            setGetOrderItem.setQuoteId(cursor.getInt(1));
            setGetOrderItem.setOrderItem(cursor.getString(2));
            setGetOrderItem.setOrderQty(cursor.getDouble(3));
            setGetOrderItem.setOrderRate(cursor.getDouble(4));
            // The amount is taken as text exactly as stored, unlike mapOrderItems, which rebuilds
            // it from a double.
            setGetOrderItem.setOrderAmount(cursor.getString(5));
            setGetOrderItem.setOrderWeight(cursor.getDouble(6));
            setGetOrderItem.setProductCode(cursor.getString(7));
            setGetOrderItem.setOrderVolume(cursor.getDouble(8));
            setGetOrderItem.setUnitOfMeasurement(cursor.getString(9));

            orderItemList.add(setGetOrderItem);
        }while(cursor.moveToNext());
        return orderItemList;
    }


    /*
    *
    *Map Quote Address From Database
     */
    public ArrayList<SetGetOrderAddress> mapQuoteAddress(Cursor cursor, ArrayList<SetGetOrderAddress>orderAddressArrayList )
    {
        // Uses the same layout as mapOrderAddress except that column 1 is the quote id; entries
        // are appended to the caller's list, which is then returned.
        do{
            SetGetOrderAddress setGetOrder = new SetGetOrderAddress();
            setGetOrder.setId(cursor.getInt(0));
            setGetOrder.setQuoteId(cursor.getInt(1));
            setGetOrder.setCustomerCode(cursor.getString(2));
            setGetOrder.setAddress(cursor.getString(3));
            setGetOrder.setCity(cursor.getString(4));
            setGetOrder.setState(cursor.getString(5));
            setGetOrder.setZipCode(cursor.getString(6));
            setGetOrder.setCountry(cursor.getString(7));
            setGetOrder.setType(cursor.getString(8));

            orderAddressArrayList.add(setGetOrder);
        }while(cursor.moveToNext());
        return orderAddressArrayList;
    }
}
