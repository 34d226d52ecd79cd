package com.elveren.sales_assistant.Core.Order.SalesOrder.DataModel.FromDB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.core.util.Pair;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.SetGetCommission;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.StockMovement;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetAddress;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttribute;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotal;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalItemDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Mapper.OrderMapper;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * Database access for sales orders, drafts, order totals, attributes, taxes and reports.
 */

public class OrderDbHandler extends DatabaseHandler {

    private Order order;

    private ArrayList<Order> orderList;
    /**
     * Turns the current cursor row into Order, OrderTotalDetail, OrderTotalItemDetail and
     * attribute objects. One mapper serves every read method here, so the column names it expects
     * have to match the SELECT * queries in this class.
     */
    private OrderMapper objOrderMapper;
    /**
     * Kept from the constructor for string resource lookups in addAttribute, addOrderAttribute and
     * addOrderTotalList; the other methods read resources through MainActivity.instance instead.
     */
    private Context context;

    /**
     * Keeps the caller's list by reference. getcustomerAddressWithOrder builds its own local list
     * under the same name and does not read this field.
     */
    public void setValue(ArrayList<Order> value) {
        this.orderList = value;
    }

    //Constructor
    public OrderDbHandler(Context context) {
        // The superclass sets up the database helper with this context, and the same context is
        // kept afterwards for resource strings.
        super(context);
        this.context = context;
        objOrderMapper = new OrderMapper();
    }

    /**
     * Turns null into an empty string and doubles every single quote, so the value can sit inside
     * a quoted SQL literal. For example Joe's Mart becomes Joe''s Mart, which SQLite reads back as
     * Joe's Mart.
     */
    private String checkNull(String fieldValue) {
        return fieldValue == null ? "" : fieldValue.replaceAll("'", "''");
    }

    /**
     *get Id of tax class table
     * @param taxClassName - tax class name
     * @return - tax class id
     */
    public int getIdbyClassName(String taxClassName) {
        // 0 comes back both when no tax class matches and when reading the row throws, so a caller
        // cannot tell those two cases apart from the result.
        Integer taxClassId = 0;
        String className = taxClassName == null ? "" : taxClassName.replaceAll("'", "''");
        SQLiteDatabase db = this.getWritableDatabase();
        // With SELECT * and getInt(0), the result is the first column in tax_class's declared
        // order. COLLATE NOCASE makes Vat and VAT find the same row.
        String selectQuery = "SELECT * FROM tax_class WHERE name= '" + className + "' COLLATE NOCASE";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                taxClassId = cursor.getInt(0);
            } else {
                taxClassId = 0;
            }
        } catch (Exception je) {
            Log.d("Exception", "" + je);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return taxClassId;
    }

    /**
     * Changes only the order_association_id and order_status columns of the orders row whose
     * orderId_no and orderId_series match. The result is the number of rows updated, which is 0
     * when nothing matches or when the update throws.
     */
    public int updateWoocommerceOrderById(Order setGetOrder) {
        SQLiteDatabase db = null;
        int rowId = 0;
        try {
            db = this.getWritableDatabase();
            // updating row
            ContentValues values = new ContentValues();
            values.put("order_association_id", setGetOrder.getOrderAssociationId());
            values.put("order_status", setGetOrder.getOrderStatus());
            // START UPDATING
            rowId = db.update("orders", values, "orderId_no = ? AND orderId_series = ?",
                    new String[]{String.valueOf(setGetOrder.getOrderId()), setGetOrder.getOrderIdSeries()});
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        Log.d("Update_rowId", "" + rowId);
        return rowId;
    }

    /**
     * get class name by Id
     * @param classId - id of the class
     * @return tax class name
     */
    public String getClassNameById(Integer classId) {
        // Returns column 1 of the first matching SELECT * row, so the name has to be the second
        // declared column of tax_class. An empty string comes back when no row matches.
        String taxClassName = "";
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM tax_class WHERE id= '" + classId + "' COLLATE NOCASE";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                taxClassName = cursor.getString(1);
            } else {
                taxClassName = "";
            }
        } catch (Exception je) {
            Log.d("Exception", "" + je);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return taxClassName;
    }

    /**
     * get the order with the given id series and number
     *
     * @param orderIdSeries - order id series
     * @param orderIdNo     - order number
     * @return order, empty when not found
     */
    public Order getOrder(String orderIdSeries, int orderIdNo) {
        // An empty Order, never null, comes back when no row matches the series and number, so
        // callers check its fields to detect a miss.
        Order order = new Order();
        SQLiteDatabase db = this.getReadableDatabase();
        // The series is quote-doubled inline and compared case-insensitively. The number is
        // compared as quoted text.
        String selectQuery = " SELECT * FROM orders"
                + " WHERE orderId_series= '" + (orderIdSeries == null ? "" : orderIdSeries.replaceAll("'", "''")) + "'"
                + "COLLATE NOCASE AND orderId_no= '" + orderIdNo + "'";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                order = new Order();
                order = objOrderMapper.mapOrder(cursor);
            }
        } catch (Exception e) {
            Log.d("OrderDbHandler", "aa_getOrder " + e);
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return order;
    }

    /**
     * get the order with the highest order number
     * @return Order
     */
    public Order getLastRowId() {
        // Picks the row with the largest orderId_no across every series. With series A up to 12
        // and series B up to 40, it returns B's order 40. An empty Order comes back when the table
        // has no rows.
        SQLiteDatabase db = this.getReadableDatabase();
        Order order = new Order();
        String selectQuery = " SELECT * FROM orders ORDER BY orderId_no DESC LIMIT 1";
        // db is sql database and rawQuery is function of sql database
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                order = objOrderMapper.mapOrder(cursor);
            }
        } catch (Exception e) {
            Log.d("OrderDbHandler", "aa_getLastRowId " + e.getMessage());
        } finally {
            if (db != null) {
                db.close();
            }
            cursor.close();
        }
        Log.d("orderDbHandler", "aa_order " + order);
        return order;
    }

    /**
     * use to add Draft data into database
     */

    public long addDraft(Order orderList) {
        // The result is the new osc_draft_order row id, or -1 when insert rejects the row. A null
        // date, party name, note, currency or delivery date throws on trim(), which is caught and
        // leaves the result at 0.
        SQLiteDatabase sqLiteDatabase = null;
        long rowId = 0;
        try {
            sqLiteDatabase = this.getWritableDatabase();
            // The single insert runs inside its own transaction on a fresh connection, and the
            // connection is closed in the finally block.
            sqLiteDatabase.beginTransaction();
            ContentValues contentValues = new ContentValues();
            contentValues.put("date", orderList.getOrderDate().trim());
            contentValues.put("customer_name", orderList.getOrderPartyName().trim());
            contentValues.put("customer_id", orderList.getCustomerId());
            contentValues.put("comment", orderList.getNote().trim());
            // Template and amount are stored as given, not trimmed, unlike the other string
            // fields.
            contentValues.put("template", orderList.getDraftOrderTemplate());
            contentValues.put("amount", orderList.getTotalAmount());
            contentValues.put("currency", orderList.getCurrencySymbol().trim());
            contentValues.put("draft_delivery_date", orderList.getDeliveryDate().trim());
            rowId = sqLiteDatabase.insert("osc_draft_order", null, contentValues);
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.setTransactionSuccessful();
                sqLiteDatabase.endTransaction();
                sqLiteDatabase.close();
            }
        }
        return rowId;
    }

    /**
     * use to add Draft item data into database
     */

    public long addDraftItem(ArrayList<OrderItem> orderItemList) {
        // Each item goes to osc_draft_order_item with draft_id taken from the item's getOrderId,
        // so items must carry the parent draft's id before the call. The result is the row id of
        // the last item inserted, or 0 for an empty list.
        SQLiteDatabase draftSQLiteDatabase = null;
        long rowId = 0;
        try {
            draftSQLiteDatabase = this.getWritableDatabase();
            draftSQLiteDatabase.beginTransaction();
            // All items are inserted inside one transaction on the same connection. The per-item
            // row id is logged and then overwritten by the next item.
            for (int counter = 0; counter < orderItemList.size(); counter++) {
                ContentValues values = new ContentValues();
                Log.d("ab_OrderItem", "Id." + orderItemList.get(counter).getOrderId());
                values.put("draft_id", orderItemList.get(counter).getOrderId());
                values.put("name", orderItemList.get(counter).getOrderItem());
                values.put("code", orderItemList.get(counter).getProductCode());
                values.put("qty", orderItemList.get(counter).getOrderQty());
                values.put("rate", orderItemList.get(counter).getOrderRate());
                values.put("amount", orderItemList.get(counter).getOrderAmount());
                values.put("volume", orderItemList.get(counter).getOrderVolume());
                values.put("weight", orderItemList.get(counter).getOrderWeight());
                values.put("uom", orderItemList.get(counter).getUnitOfMeasurement());
                rowId = draftSQLiteDatabase.insert("osc_draft_order_item", null, values);
                Log.d("ab_OrderItemRowID", "No." + rowId);
            }
        } catch (Exception je) {
            Log.d("ab_ErrorMesage", "" + je.getMessage());
            je.printStackTrace();
        } finally {
            if (draftSQLiteDatabase != null) {
                draftSQLiteDatabase.setTransactionSuccessful();
                draftSQLiteDatabase.endTransaction();
                draftSQLiteDatabase.close();
            }
        }
        return rowId;
    }

    /**
     * Use to get Draft_Id from osc_draft_order table
     */

    public int getDraftId() {
        // Returns the largest id in osc_draft_order, or 0 when the table is empty. Because of
        // LIMIT 1, the loop body runs at most once.
        int draftId = 0;
        String selectQuery = " SELECT id FROM osc_draft_order ORDER BY id DESC LIMIT 1 ";
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // The read is wrapped in a transaction that is committed in the finally block even though
        // nothing is written.
        sqLiteDatabase.beginTransaction();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    draftId = cursor.getInt(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("ab_NullPointerException", "" + e);
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.setTransactionSuccessful();
                sqLiteDatabase.endTransaction();
                sqLiteDatabase.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        Log.d("ab_draftId", "No." + draftId);
        return draftId;
    }

    /**
     * Use to delete Draft data from osc_draft_order table
     */

    public long delete(Integer id) {
        // Removes only the draft header row. Its items in osc_draft_order_item stay until
        // deleteDraftItem is called with the same id. The result is the number of rows deleted, 0
        // when the id is absent.
        int row = 0;
        SQLiteDatabase draftSQLiteDatabase = null;
        try {
            draftSQLiteDatabase = this.getWritableDatabase();
            row = draftSQLiteDatabase.delete("osc_draft_order", "id = ?",
                    new String[]{String.valueOf(id)});
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (draftSQLiteDatabase != null) {
                draftSQLiteDatabase.close();
            }
        }
        return row;
    }

    /**
     * Use to delete Draft item data from osc_draft_order_item table
     */

    public int deleteDraftItem(Integer id) {
        // Deletes every item row whose draft_id equals the given id and returns how many were
        // removed; an unknown id gives 0.
        int rowId = 0;
        SQLiteDatabase draftDatabase = null;
        try {
            draftDatabase = this.getWritableDatabase();
            String table = "osc_draft_order_item";
            String whereClause = "draft_id = ?";
            rowId = draftDatabase.delete(table, whereClause, new String[]{String.valueOf(id)});
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (draftDatabase != null) {
                draftDatabase.close();
            }
        }
        return rowId;
    }

    /**
     * Use to update Draft data inside osc_draft_order table
     */
    public int updateDraft(Order orderList) {
        // The draft is found through getOrderIdNo, so the Order must hold the draft's id in that
        // field. The fields are the same as in addDraft, with amount trimmed as well. An exception
        // message is stored in errorMessage, and the result is the number of rows updated.
        int rowId = 0;
        SQLiteDatabase draftDatabase = null;
        try {
            draftDatabase = this.getWritableDatabase();
            draftDatabase.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("date", orderList.getOrderDate().trim());
            values.put("customer_name", orderList.getOrderPartyName().trim());
            values.put("customer_id", orderList.getCustomerId());
            values.put("comment", orderList.getNote().trim());
            values.put("template", orderList.getDraftOrderTemplate());
            values.put("amount", orderList.getTotalAmount().trim());
            values.put("currency", orderList.getCurrencySymbol().trim());
            values.put("draft_delivery_date", orderList.getDeliveryDate().trim());
            //Table Name, Database Values, WHERE Class, where clause Arguments
            rowId = draftDatabase.update("osc_draft_order", values, "id = ?", new String[]{String.valueOf(orderList.getOrderIdNo())});
        } catch (Exception je) {
            errorMessage = je.getMessage();
            je.printStackTrace();
        } finally {
            if (draftDatabase != null) {
                draftDatabase.setTransactionSuccessful();
                draftDatabase.endTransaction();
                draftDatabase.close();
            }
        }
        Log.d("ab_update", "rowId." + rowId);
        return rowId;
    }

    /**
     * Use to update Draft item data inside osc_draft_order_item table
     */

    public int updateDraftItem(ArrayList<OrderItem> orderItemList) {
        // The stored items of each draft_id in the list are deleted and the list is inserted in
        // their place, so the list must hold the full set of items. The returned count is the
        // number of rows inserted, 0 for an empty list.
        int rowId = 0;
        // One transaction covers both the deletes and the inserts, so the old items and the new
        // list are written on the same connection.
        SQLiteDatabase draftItemDatabase = null;
        try {
            draftItemDatabase = this.getWritableDatabase();
            draftItemDatabase.beginTransaction();
            for (int counter = 0; counter < orderItemList.size(); counter++) {
                // The delete runs once per item. A list of three items with draft_id 7 clears
                // draft 7's rows on the first pass and finds nothing on the next two. Items
                // carrying different draft ids each clear their own draft before any insert
                // happens.
                draftItemDatabase.delete("osc_draft_order_item", "draft_id = ?", new String[]{String.valueOf(orderItemList.get(counter).getOrderId())});
            }
            for (int counter = 0; counter < orderItemList.size(); counter++) {
                ContentValues values = new ContentValues();
                Log.d("ab_OrderUpdate", "Id." + orderItemList.get(counter).getOrderId());
                values.put("draft_id", orderItemList.get(counter).getOrderId());
                values.put("name", orderItemList.get(counter).getOrderItem());
                values.put("code", orderItemList.get(counter).getProductCode());
                values.put("qty", orderItemList.get(counter).getOrderQty());
                values.put("rate", orderItemList.get(counter).getOrderRate());
                values.put("amount", orderItemList.get(counter).getOrderAmount());
                values.put("volume", orderItemList.get(counter).getOrderVolume());
                values.put("weight", orderItemList.get(counter).getOrderWeight());
                values.put("uom", orderItemList.get(counter).getUnitOfMeasurement());
                Log.d("ab_uom", "" + orderItemList.get(counter).getUnitOfMeasurement());
                //Table Name, null column hack, Database Values
                if (draftItemDatabase.insert("osc_draft_order_item", null, values) != -1) {
                    rowId++;
                }
                Log.d("ab_OrderUpdate", "RowId" + rowId);
            }
        } catch (Exception je) {
            Log.d("ab_ErrorMesage", "" + je.getMessage());
            je.printStackTrace();
        } finally {
            if (draftItemDatabase != null) {
                draftItemDatabase.setTransactionSuccessful();
                draftItemDatabase.endTransaction();
                draftItemDatabase.close();
            }
        }
        return rowId;
    }

    /**
     * add Order to database
     *
     * @param orderList - order object
     * @return - inserted row id
     */
    public long addOrder(Order orderList) {
        // Writes one orders header row in its own transaction and returns its row id: -1 if insert
        // rejects the row, and 0 if a null string field throws on trim(). Items, addresses, totals
        // and stock are written separately by createOrder.
        long rowId = 0;
        SQLiteDatabase sqLiteDatabase = null;
        try {
            // Adding order to database
            sqLiteDatabase = this.getWritableDatabase();
            sqLiteDatabase.beginTransaction();
            ContentValues contentValues = new ContentValues();
            contentValues.put("date", orderList.getOrderDate().trim());
            contentValues.put("order_party_name", orderList.getOrderPartyName().trim());
            contentValues.put("sales_representative_id", orderList.getSalesRepresentativeId());
            contentValues.put("note", orderList.getNote().trim());
            contentValues.put("total_weight", orderList.getTotalWeight().trim());
            contentValues.put("total_amount", orderList.getTotalAmount().trim());
            contentValues.put("total_qty", orderList.getTotalQty().trim());
            contentValues.put("currency_symbol", orderList.getCurrencySymbol().trim());
            contentValues.put("tax_amount", orderList.getTaxAmount().trim());
            contentValues.put("tax_value", orderList.getTaxValue().trim());
            contentValues.put("grand_total_amount", orderList.getGrandTotalAmount().trim());
            // update_order_date always starts blank here; updateOrderById later fills it from
            // getUpdateOrderDate.
            contentValues.put("update_order_date", "");
            contentValues.put("shipping_amount", orderList.getShippingAmount().trim());
            contentValues.put("shipping_key", orderList.getShippingValue().trim());
            contentValues.put("dis_amount", orderList.getDiscountAmount().trim());
            contentValues.put("disc_calc_type", orderList.getDiscountValue().trim());
            contentValues.put("redirect_key", orderList.getRedirectPageKey().trim());
            contentValues.put("total_volume", orderList.getTotalVolume());
            contentValues.put("customer_id", orderList.getCustomerId());
            contentValues.put("order_comm_total_amount", orderList.getTotalCommAmount());
            contentValues.put("contact", orderList.getContactNo());
            contentValues.put("email_id", orderList.getEmailId().trim());
            contentValues.put("order_status", orderList.getOrderStatus());
            contentValues.put("is_stock_deduct", orderList.getOrderStockDeduct());
            contentValues.put("city", orderList.getCity());
            // orderId_series together with orderId_no is the pair that the child tables and most
            // lookups in this class use to find an order.
            contentValues.put("orderId_series", orderList.getOrderIdSeries());
            contentValues.put("orderId_no", orderList.getOrderIdNo());
            contentValues.put("code", orderList.getCustomerCode());
            contentValues.put("delivery_date", orderList.getDeliveryDate());
            // discount_type, order_created_by and the contact fields are stored without trimming,
            // so a null there is written as NULL instead of throwing.
            contentValues.put("discount_type", orderList.getDiscountType());
            contentValues.put("order_created_by", orderList.getOrderCreatedBy());
            contentValues.put("is_product_based_tax", orderList.getProductBasedTax());
            contentValues.put("alternate_contact_no", orderList.getAlternateContactNo());
            // Inserting Row
            rowId = sqLiteDatabase.insert("orders", null, contentValues);
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (sqLiteDatabase != null) {

                sqLiteDatabase.setTransactionSuccessful();
                sqLiteDatabase.endTransaction();
                sqLiteDatabase.close();
            }
        }
        return rowId;
    }

    /**
     * use for create order
     *
     * @param orderList
     * @param setGetCommissionArrayList
     * @param stockArrayList
     */
    public String createOrder(ArrayList<OrderItem> orderList,
                              SetGetPartyName setGetPartyName,
                              String orderIdSeries,
                              int orderIdNo,
                              ArrayList<SetGetCommission> setGetCommissionArrayList,
                              ArrayList<Stock> stockArrayList,
                              ArrayList<StockMovement> stockMovements,
                              ArrayList<OrderTotal> orderTotalArrayList,
                              ArrayList<OrderTotalDetail> orderTotalDetailArrayList,
                              ArrayList<OrderTotalItemDetail> orderTotalItemDetailArrayList) {
        // The child rows go through the one connection opened here, inside a single transaction,
        // in this order: items, addresses, commissions, stock levels, stock movements and the
        // three total tables. The orders header is not written here; addOrder does that in its own
        // transaction.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            sqLiteDatabase.beginTransaction();
            //ArrayList for getting user defined order level commission switch status .i.e Isenabled
            ArrayList<SetGetConfig> setGetConfigArrayList = getConfigDataInDb(sqLiteDatabase);
            FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
            //getting user defined order level commission switch status .i.e Isenabled
            SetGetConfig setGetConfig = objFragmentHelper.getConfigsFromArray(setGetConfigArrayList);
            //Adding order items
            this.addOrderItem(orderList, sqLiteDatabase);
            //Adding order Address
            if (setGetPartyName.getCustomerCode() != null && !setGetPartyName.getCustomerCode().equals("")
                    && setGetPartyName.getAddresses() != null) {
                this.addOrderAddress(setGetPartyName, orderIdSeries, orderIdNo, sqLiteDatabase);
            }
            if (setGetConfig.getCommissionEnable()) {
                //Adding Commission ProductCommission
                this.addCommissionItem(setGetCommissionArrayList, sqLiteDatabase);
            }
            //adding stock data
            if (stockArrayList != null) {
                // Each null list skips its step, so a caller can pass null for any of the stock or
                // total lists to leave those tables untouched.
                this.updateStockData(stockArrayList, sqLiteDatabase);
            }
            //adding stock movement
            if (stockMovements != null) {
                this.addStockMovementData(stockMovements, sqLiteDatabase);
            }
            //adding order total details
            if (orderTotalArrayList != null) {
                // addOrderTotal inserts only keys not already in osc_order_total, while the detail
                // and item detail tables receive every row they are given.
                this.addOrderTotal(orderTotalArrayList, sqLiteDatabase);
            }
            if (orderTotalDetailArrayList != null) {
                this.addOrderTotalDetail(orderTotalDetailArrayList, sqLiteDatabase);
            }
            if (orderTotalItemDetailArrayList != null) {
                this.addOrderTotalItemDetail(orderTotalItemDetailArrayList, sqLiteDatabase);
            }
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (sqLiteDatabase != null) {
                // The helpers report failure through errorMessage instead of throwing. Whatever
                // they wrote is therefore committed here whenever the transaction is still open,
                // and the connection is closed afterwards in every case.
                if (sqLiteDatabase != null && sqLiteDatabase.inTransaction()) {
                    sqLiteDatabase.setTransactionSuccessful();
                    sqLiteDatabase.endTransaction();
                }
                if (sqLiteDatabase != null) {
                    sqLiteDatabase.close();
                }
            }
        }
        // errorMessage is not cleared at the start of this method, so null means no helper has
        // recorded a message on this handler so far.
        return errorMessage;
    }

    /**
     * add order total detail data into database
     *
     * @param orderTotalDetailArraylist - order total detail list
     * @param sqLiteDatabase            - open database
     * @return error message
     */
    private String addOrderTotalDetail(ArrayList<OrderTotalDetail> orderTotalDetailArraylist,
                                       SQLiteDatabase sqLiteDatabase) {
        // Inserts every detail row on the caller's connection with no duplicate check. Running it
        // twice for the same order stores two sets of rows.
        try {
            for (int count = 0; count < orderTotalDetailArraylist.size(); count++) {
                ContentValues values = new ContentValues();
                values.put("key", orderTotalDetailArraylist.get(count).getKey());
                values.put("orderId_no", orderTotalDetailArraylist.get(count).getOrderIdNo());
                values.put("orderId_series", orderTotalDetailArraylist.get(count).getOrderSeries());
                values.put("type", orderTotalDetailArraylist.get(count).getType());
                values.put("sort_order", orderTotalDetailArraylist.get(count).getSortOrder());
                // key_amount and key_value are stored as the entity returns them; the tax report
                // later sums key_amount of the item detail table, not this one.
                values.put("key_amount", orderTotalDetailArraylist.get(count).getKeyAmount());
                values.put("key_value", orderTotalDetailArraylist.get(count).getKeyValue());
                sqLiteDatabase.insert("osc_order_total_detail", null, values);
            }
        } catch (Exception je) {
            je.printStackTrace();
            errorMessage = je.getMessage();
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.setTransactionSuccessful();
        }
        return errorMessage;
    }

    /**
     * add order total item detail data into database
     *
     * @param orderTotalList - order total item detail list
     * @return - error message
     */
    private String addOrderTotalItemDetail(ArrayList<OrderTotalItemDetail> orderTotalList, SQLiteDatabase sqLiteDatabase) {
        // Writes one osc_order_total_item_detail row per element, linked to the order by series
        // and number and to a product by code and name. The tax class id is stored so that
        // checkIfTaxClassExistInItemDetail can find rows that use a class.
        try {
            for (int count = 0; count < orderTotalList.size(); count++) {
                ContentValues values = new ContentValues();
                values.put("key", orderTotalList.get(count).getKey());
                values.put("key_amount", orderTotalList.get(count).getKeyAmount());
                values.put("key_value", orderTotalList.get(count).getKeyValue());
                values.put("key_type", orderTotalList.get(count).getType());
                values.put("orderId_series", orderTotalList.get(count).getOrderIdSeries());
                values.put("orderId_no", orderTotalList.get(count).getOrderIdNo());
                values.put("order_total_item_product_code", orderTotalList.get(count).getProductCode());
                values.put("order_total_item_product_name", orderTotalList.get(count).getProductName());
                values.put("order_total_item_tax_class_id", orderTotalList.get(count).getTaxClassId());
                sqLiteDatabase.insert("osc_order_total_item_detail", null, values);
            }
        } catch (Exception je) {
            je.printStackTrace();
            errorMessage = je.getMessage();
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.setTransactionSuccessful();
        }
        return errorMessage;
    }

    /**
     * add order total item detail data into database
     *
     * @param listOrderTotal - order total item detail list
     * @return - error message
     */
    private String addItemDetailInDb(ArrayList<OrderTotalItemDetail> listOrderTotal, SQLiteDatabase sqLiteDatabase) {
        // Writes the same columns as addOrderTotalItemDetail on the caller's connection. On an
        // exception it records the message and returns, leaving the transaction to the caller.
        try {
            for (int count = 0; count < listOrderTotal.size(); count++) {
                ContentValues values = new ContentValues();
                values.put("key", listOrderTotal.get(count).getKey());
                values.put("key_amount", listOrderTotal.get(count).getKeyAmount());
                values.put("key_value", listOrderTotal.get(count).getKeyValue());
                values.put("key_type", listOrderTotal.get(count).getType());
                values.put("orderId_series", listOrderTotal.get(count).getOrderIdSeries());
                values.put("orderId_no", listOrderTotal.get(count).getOrderIdNo());
                values.put("order_total_item_product_code", listOrderTotal.get(count).getProductCode());
                values.put("order_total_item_product_name", listOrderTotal.get(count).getProductName());
                values.put("order_total_item_tax_class_id", listOrderTotal.get(count).getTaxClassId());
                sqLiteDatabase.insert("osc_order_total_item_detail", null, values);
            }
        } catch (Exception je) {
            je.printStackTrace();
            errorMessage = je.getMessage();
        }
        return errorMessage;
    }

    /**
     * add Order Total to database
     *
     * @param listOrderTotal - order total object
     * @return - error message
     */
    private String addOrderTotal(ArrayList<OrderTotal> listOrderTotal, SQLiteDatabase sqLiteDatabase) {
        // Only keys not yet in osc_order_total are inserted, so that table keeps one row per key
        // across all orders. The per-order amounts live in the detail tables.
        try {
            for (int count = 0; count < listOrderTotal.size(); count++) {
                // Keys equal to the order_total_item1 or order_total_item2 string resources are
                // never stored here. The comparison is exact, so a key that differs only in case
                // is not skipped by this check.
                if (!listOrderTotal.get(count).getKey().equals(MainActivity.instance.getString(R.string.order_total_item1))
                        && !listOrderTotal.get(count).getKey().equals(MainActivity.instance.getString(R.string.order_total_item2))) {
                    ContentValues values = new ContentValues();
                    // checking data exist in  Order Table or not
                    if (!checkIfExistInOrderTotalTable(listOrderTotal.get(count).getKey(), sqLiteDatabase)) {
                        values.put("key", listOrderTotal.get(count).getKey());
                        values.put("sort_order", listOrderTotal.get(count).getSortOrder());
                        values.put("type", listOrderTotal.get(count).getType());
                        sqLiteDatabase.insert("osc_order_total", null, values);
                    }
                }
            }
        } catch (Exception je) {
            je.printStackTrace();
            errorMessage = je.getMessage();
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.setTransactionSuccessful();
        }
        return errorMessage;
    }

    /**
     * add order Attribute to database
     *
     * @param orderAttributeList - order attribute list
     * @return - last inserted row id
     */

    public long addAttribute(ArrayList<OrderAttribute> orderAttributeList, SQLiteDatabase sqLiteDatabase) {
        // Returns the row id of the last attribute inserted, or 0 when every key was skipped.
        long result = 0;
        try {
            for (int count = 0; count < orderAttributeList.size(); count++) {
                ContentValues values = new ContentValues();
                // checking data exist in  Order Table or not
                if (!orderAttributeList.get(count).getOrderAttributeKey().equals(context.getString(R.string.order_attribute_item1))
                        && !isOrderAttributeExist(orderAttributeList.get(count).getOrderAttributeKey().trim(), sqLiteDatabase)) {
                    values.put("key", orderAttributeList.get(count).getOrderAttributeKey().trim());
                    values.put("sort_order", orderAttributeList.get(count).getOrderAttributeSortOrder());
                    result = sqLiteDatabase.insert("osc_order_attribute", null, values);
                }
            }
        } catch (Exception je) {
            je.printStackTrace();
            errorMessage = je.getMessage();
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.setTransactionSuccessful();
        }
        Log.d("result", "addAttribute" + result);
        return result;
    }

    /**
     * Add Order Attribute Detail to the Database.
     *
     * @param orderAttributeDetailList attributes detail list
     * @param sqLiteDatabase           sqlite database
     */
    public long addAttributeDetail(ArrayList<OrderAttributeDetail> orderAttributeDetailList, SQLiteDatabase sqLiteDatabase) {
        // Returns the row id of the last detail inserted, 0 for an empty list. The table name's
        // letter case does not matter to SQLite, so osc_order_attribute_DETAIL names the same
        // table everywhere in this class.
        long result = 0;
        try {
            int count = 0;
            while (count < orderAttributeDetailList.size()) {
                ContentValues values = new ContentValues();
                Integer attributeId = null;
                String key = orderAttributeDetailList.get(count).getAttributeKey();
                // Keys that contain Image (case-sensitive) are stored with no order_attribute_id.
                // Other keys get the id from osc_order_attribute, or 0 when that key is not there
                // yet, so addAttribute has to run first, as createOrderFromSheet does.
                if (!key.contains("Image")) {
                    attributeId = getOrderAttributeId(key, sqLiteDatabase);
                }
                values.put("key", orderAttributeDetailList.get(count).getAttributeKey().trim());
                values.put("sort_order", orderAttributeDetailList.get(count).getAttributeSortOrder());
                values.put("value", orderAttributeDetailList.get(count).getOrderAttributeValue());
                if (!key.contains("Image")) {
                    values.put("order_attribute_id", attributeId);
                }
                values.put("orderId_no", orderAttributeDetailList.get(count).getOrderNo());
                values.put("orderId_series", orderAttributeDetailList.get(count).getOrderSeries());
                result = sqLiteDatabase.insert("osc_order_attribute_DETAIL", null, values);
                count++;
            }
        } catch (Exception je) {
            je.printStackTrace();
            errorMessage = je.getMessage();
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.setTransactionSuccessful();
        }
        return result;
    }

    /**
     * update order total details table data by Id
     *
     * @param id
     * @param orderTotalDetailArrayList
     */
    public long updateOrderTotalDetail(int id, ArrayList<OrderTotalDetail> orderTotalDetailArrayList) {
        // Get Row
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // No transaction is used: every element updates the same row chosen by id. With three
        // elements the row ends up holding the third element's values, and the result is the count
        // from that last update, 1 or 0.
        long rowId = 0;
        try {
            for (int count = 0; count < orderTotalDetailArrayList.size(); count++) {
                ContentValues values = new ContentValues();
                // Save Data
                values.put("key", orderTotalDetailArrayList.get(count).getKey());
                values.put("orderId_no", orderTotalDetailArrayList.get(count).getOrderIdNo());
                values.put("orderId_series", orderTotalDetailArrayList.get(count).getOrderSeries());
                values.put("type", orderTotalDetailArrayList.get(count).getType());
                values.put("sort_order", orderTotalDetailArrayList.get(count).getSortOrder());
                values.put("key_amount", orderTotalDetailArrayList.get(count).getKeyAmount());
                values.put("key_value", orderTotalDetailArrayList.get(count).getKeyValue());
                //update to DB
                rowId = sqLiteDatabase.update("osc_order_total_detail", values, "id = ?", new String[]{String.valueOf(id)});
            }
        } catch (Exception je) {
            Log.d("updateOrderTotalDetail", "updateOrderTotalDetail" + je);
            je.printStackTrace();
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
        Log.d("updateOrderTotalDetail", "updateOrderTotalDetail: " + rowId);
        return rowId;
    }

    /**
     * update order total item  details table data by Id
     *
     * @param id
     * @param orderTotalDetailArrayList
     */
    public long updateOrderTotalItemDetail(int id, ArrayList<OrderTotalItemDetail> orderTotalDetailArrayList) {
        // Get Row
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // Every element rewrites the same row id, so only the last element's values remain. Unlike
        // addOrderTotalItemDetail, the tax class id column is not written here and keeps its
        // stored value.
        long rowId = 0;
        try {
            for (int count = 0; count < orderTotalDetailArrayList.size(); count++) {
                ContentValues values = new ContentValues();
                // Save Data
                values.put("key", orderTotalDetailArrayList.get(count).getKey());
                values.put("key_amount", orderTotalDetailArrayList.get(count).getKeyAmount());
                values.put("key_value", orderTotalDetailArrayList.get(count).getKeyValue());
                values.put("key_type", orderTotalDetailArrayList.get(count).getType());
                values.put("orderId_series", orderTotalDetailArrayList.get(count).getOrderIdSeries());
                values.put("orderId_no", orderTotalDetailArrayList.get(count).getOrderIdNo());
                values.put("order_total_item_product_code", orderTotalDetailArrayList.get(count).getProductCode());
                values.put("order_total_item_product_name", orderTotalDetailArrayList.get(count).getProductName());
                //update to DB
                rowId = sqLiteDatabase.update("osc_order_total_item_detail", values, "id = ?", new String[]{String.valueOf(id)});
            }
        } catch (Exception je) {
            Log.d("OrderTotalItemDetail", "update" + je);
            je.printStackTrace();
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
        Log.d("OrderTotalItemDetail", "update: " + rowId);
        return rowId;
    }

    /**
     * update order total  details table data by Id
     *
     * @param id
     * @param listOrderTotal add order total list in table
     */
    public long updateOrderTotal(int id, ArrayList<OrderTotal> listOrderTotal) {
        // Get Row
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // Each element updates the row with the given id in turn, so after the loop that row holds
        // the last element's key, sort order and type. An empty list leaves the row unchanged and
        // returns 0.
        long rowId = 0;
        try {
            for (int count = 0; count < listOrderTotal.size(); count++) {
                ContentValues values = new ContentValues();
                // Save Data
                values.put("key", listOrderTotal.get(count).getKey());
                values.put("sort_order", listOrderTotal.get(count).getSortOrder());
                values.put("type", listOrderTotal.get(count).getType());
                //update to DB
                rowId = sqLiteDatabase.update("osc_order_total", values, "id = ?", new String[]{String.valueOf(id)});
            }
        } catch (Exception je) {
            Log.d("updateOrderTotal", "updateOrderTotal" + je);
            je.printStackTrace();
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
        Log.d("updateOrderTotal", "updateOrderTotal: " + rowId);
        return rowId;
    }

    /**
     * Runs on the caller's connection and leaves it open, so it can be used inside addOrderTotal's
     * transaction. The result is null, not false, if reading the cursor throws.
     */
    public Boolean checkIfExistInOrderTotalTable(String orderTotalKey, SQLiteDatabase sqLiteDatabase) {
        Boolean isExsist = null;
        String selectedQuery = " SELECT key FROM osc_order_total WHERE key= '"
                + (orderTotalKey == null ? "" : orderTotalKey.replaceAll("'", "''"))
                + "' COLLATE NOCASE";
        Cursor cursor = sqLiteDatabase.rawQuery(selectedQuery, null);
        try {
            if (cursor.moveToFirst()) {
                isExsist = true;
            } else {
                isExsist = false;
            }
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        } finally {
            cursor.close();
        }
        return isExsist;
    }

    /**
     * Checks the key across every order's detail rows, not those of one order. It opens and closes
     * its own connection.
     */
    public Boolean checkIfExistInDetailTable(String orderTotalKey) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Boolean exsist = null;
        String selectedQuery = " SELECT key FROM osc_order_total_detail WHERE key= '"
                + (orderTotalKey == null ? "" : orderTotalKey.replaceAll("'", "''")) + "'" + " COLLATE NOCASE";

        Cursor cursor = sqLiteDatabase.rawQuery(selectedQuery, null);
        try {
            if (cursor.moveToFirst()) {
                exsist = true;
            } else {
                exsist = false;
            }
        } catch (Exception je) {
            Log.d("NullPointerException", "" + je);
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
            cursor.close();
        }
        return exsist;
    }

    /**
     * The number and series are both compared as case-insensitive text. The result is true when
     * the order has at least one item detail row, and it opens and closes its own connection.
     */
    public Boolean isIdExistInItemDetailTable(Integer orderIdNo, String orderIdSeries) {
        String series = checkNull(orderIdSeries);
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Boolean exsist = null;
        String selectQuery = "SELECT * FROM osc_order_total_item_detail WHERE (orderId_no"
                + "= '" + orderIdNo + "' COLLATE NOCASE" + " AND orderId_series= '" + series + "' COLLATE NOCASE"
                + ")";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                exsist = true;
            } else {
                exsist = false;
            }
        } catch (Exception je) {
            Log.d("DBHandler", "isIdExistInItemDetailTable" + je.getMessage());
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
            cursor.close();
        }
        return exsist;
    }

    /**
     * Returns every detail row of one order in the table's natural order, or an empty list when
     * there are none. The read is wrapped in a transaction that is committed although nothing is
     * written.
     */
    public ArrayList<OrderTotalDetail> getAllOrderTotalDetail(String orderIdSeries, int orderIdNo) {
        OrderTotalDetail orderTotalDetail = null;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        String selectQuery = "SELECT * FROM osc_order_total_detail WHERE (orderId_no"
                + "= '" + orderIdNo + "' COLLATE NOCASE" + " AND orderId_series= '" + (orderIdSeries == null ? "" : orderIdSeries.replaceAll("'", "''"))
                + "' COLLATE NOCASE)";
        ArrayList<OrderTotalDetail> orderTotal = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    orderTotalDetail = new OrderTotalDetail();
                    orderTotalDetail = objOrderMapper.mapOrderTotalDetail(cursor);
                    orderTotal.add(orderTotalDetail);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("OrderDbHandler", "getAllOrderTotalDetail" + e);
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.setTransactionSuccessful();
                sqLiteDatabase.endTransaction();
                sqLiteDatabase.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return orderTotal;
    }

    /**
     * Returns the detail rows of all orders, each mapped by the same mapper method as the
     * per-order query.
     */
    public ArrayList<OrderTotalDetail> getOrderTotalDetailList() {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        String selectQuery = "SELECT * FROM osc_order_total_detail";
        ArrayList<OrderTotalDetail> orderTotal = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    OrderTotalDetail orderTotalDetail = new OrderTotalDetail();
                    orderTotalDetail = objOrderMapper.mapOrderTotalDetail(cursor);
                    orderTotal.add(orderTotalDetail);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("OrderDbHandler", "getAllOrderTotalDetail" + e);
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.setTransactionSuccessful();
                sqLiteDatabase.endTransaction();
                sqLiteDatabase.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return orderTotal;
    }

    /**
     * Returns the item detail rows of one order, matched by case-insensitive number and series, or
     * an empty list.
     */
    public ArrayList<OrderTotalItemDetail> getAllOrderTotalItemDetail(String orderIdSeries, int orderIdNo) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        String selectQuery = " SELECT * FROM osc_order_total_item_detail WHERE (orderId_no= '"
                + orderIdNo + "' COLLATE NOCASE" + " AND orderId_series= '"
                + (orderIdSeries == null ? "" : orderIdSeries.replaceAll("'", "''"))
                + "' COLLATE NOCASE)";
        ArrayList<OrderTotalItemDetail> orderTotalItemDetails = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    OrderTotalItemDetail orderTotalItemDetail = new OrderTotalItemDetail();
                    orderTotalItemDetail = objOrderMapper.mapOrderTotalItemDetail(cursor);
                    orderTotalItemDetails.add(orderTotalItemDetail);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("OrderDbHandler", "getAllOrderTotalItemDetail" + e);
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.setTransactionSuccessful();
                sqLiteDatabase.endTransaction();
                sqLiteDatabase.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return orderTotalItemDetails;
    }

    /**
     * Narrows one order's item details to a single product code, case-insensitively. A product
     * with two tax lines returns both rows.
     */
    public ArrayList<OrderTotalItemDetail> getItemDetailListWithProductCode(String orderIdSeries, int orderIdNo, String productCode) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        String selectQuery = "SELECT * FROM osc_order_total_item_detail WHERE" + " ("
                            + "orderId_no= '" + orderIdNo + "' COLLATE NOCASE" + " AND "
                            + "orderId_series= '"
                            + (orderIdSeries == null ? "" : orderIdSeries.replaceAll("'", "''"))
                            + "' COLLATE NOCASE AND order_total_item_product_code= '"
                            + (productCode == null ? "" : productCode.replaceAll("'", "''")) + "' COLLATE NOCASE)";

        ArrayList<OrderTotalItemDetail> orderTotalItemDetails = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    OrderTotalItemDetail orderTotalItemDetail = new OrderTotalItemDetail();
                    orderTotalItemDetail = objOrderMapper.mapOrderTotalItemDetail(cursor);
                    orderTotalItemDetails.add(orderTotalItemDetail);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("OrderDbHandler", "getItemDetailListWithProductCode" + e);
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.setTransactionSuccessful();
                sqLiteDatabase.endTransaction();
                sqLiteDatabase.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return orderTotalItemDetails;
    }

    /**
     * Writes one osc_order_address_details row per party address, each tagged with the given
     * series and number and the party's customer code. A null address field throws on trim(),
     * which stops the loop, and the addresses already written stay on the caller's connection.
     */
    private String addOrderAddress(SetGetPartyName details, String orderIdSeries, int orderIdNo,

                                   SQLiteDatabase sqLiteDatabase) {
        long rowId = 0;
        try {
            for (int count = 0; count < details.getAddresses().size(); count++) {
                ContentValues values = new ContentValues();
                values.put("order_id_address_series", orderIdSeries);
                values.put("order_id", orderIdNo);
                values.put("code", details.getCustomerCode().trim());
                values.put("address", details.getAddresses().get(count).getAddress().trim());
                values.put("city", details.getAddresses().get(count).getCity().trim());
                values.put("state", details.getAddresses().get(count).getState().trim());
                values.put("zip_code", details.getAddresses().get(count).getZipCode().trim());
                values.put("country", details.getAddresses().get(count).getCountry().trim());
                values.put("type", details.getAddresses().get(count).getType().trim());
                sqLiteDatabase.insert("osc_order_address_details", null, values);
            }
        } catch (Exception je) {
            errorMessage = je.getMessage();
            je.printStackTrace();
        }
        Log.d("OrderCollectionDb", "addOrderAddress: " + rowId);
        return errorMessage;
    }

    /**
     * use for add the comission to database.
     *
     * @param commissionItemList
     * @param sqLiteDatabase
     * @return
     */
    private long addCommissionItem(ArrayList<SetGetCommission> commissionItemList, SQLiteDatabase sqLiteDatabase) {
        // Opens a writable connection only when none is passed; createOrder and updateOrderData
        // both pass their open one. The result is the last inserted row id, 0 for an empty list.
        long rowId = 0;
        try {
            if (sqLiteDatabase == null) {
                sqLiteDatabase = this.getWritableDatabase();
            }
            for (int count = 0; count < commissionItemList.size(); count++) {
                ContentValues values = new ContentValues();
                values.put("comm_order_id", commissionItemList.get(count).getCommOrderIdNo());
                values.put("comm_order_id_series", commissionItemList.get(count).getCommOrderIdSeries());
                values.put("comm_order_amount", commissionItemList.get(count).getCommOrderAmount());
                values.put("comm_datetime", commissionItemList.get(count).getCommDateTime());
                values.put("comm_order_date", commissionItemList.get(count).getCommOrderDate());
                values.put("customer_name", commissionItemList.get(count).getCustomerName());
                values.put("comm_cal_type", commissionItemList.get(count).getCommCalType());
                values.put("comm_total_amount", commissionItemList.get(count).getTotalCommAmount());
                values.put("comm_currency_symbol", commissionItemList.get(count).getCurrencySymbol());
                rowId = sqLiteDatabase.insert("osc_order_commission", null, values);
            }
        } catch (Exception je) {
            errorMessage = je.getMessage();
            je.printStackTrace();
        }
        return rowId;
    }

    /**
     * Upserts each stock entry into osc_inventory. A row matching both product code and name
     * case-insensitively is updated in place by its id; otherwise a new row is inserted. Example:
     * a stored row Pen/P1 with qty 10 and an entry pen/p1 with 7 becomes pen/p1 with qty 7.
     */
    public String updateStockData(ArrayList<Stock> stocks, SQLiteDatabase sqLiteDatabase) {
        try {
            for (int count = 0; count < stocks.size(); count++) {
                ContentValues values = new ContentValues();
                String productCode = stocks.get(count).getCode();
                String productName = stocks.get(count).getName();
                // The quote-doubled copies are used only inside the lookup SQL. The values stored
                // by update or insert are the raw ones from the Stock.
                productCode = this.checkNull(productCode);
                productName = this.checkNull(productName);
                String selectQueryForCombinationOfProductNameCode = " SELECT product_code"
                        + ",product_name FROM osc_inventory WHERE "
                        + "(product_code= '" + productCode + "'COLLATE NOCASE" + ")"
                        + " AND (product_name= '" + productName + "' COLLATE NOCASE)";
                Boolean isExsistForCombination = checkIsExistInventoryTable(selectQueryForCombinationOfProductNameCode, sqLiteDatabase);
                if (isExsistForCombination) {
                    Integer stockId = getIdOfInventoryTable(productName, productCode, sqLiteDatabase);
                    values.put("product_name", stocks.get(count).getName());
                    values.put("product_code", stocks.get(count).getCode());
                    values.put("qty", stocks.get(count).getStockValue());
                    values.put("low_stock_qty", stocks.get(count).getLowStockQty());
                    sqLiteDatabase.update("osc_inventory", values, "id = ?", new String[]{String.valueOf(stockId)});
                } else {
                    values.put("product_name", stocks.get(count).getName());
                    values.put("product_code", stocks.get(count).getCode());
                    values.put("qty", stocks.get(count).getStockValue());
                    values.put("low_stock_qty", stocks.get(count).getLowStockQty());
                    sqLiteDatabase.insert("osc_inventory", null, values);
                }
            }
        } catch (Exception je) {
            errorMessage = je.getMessage();
            je.printStackTrace();
        }
        return errorMessage;
    }

    /**
     * add stock movement data into database
     *
     * @param stockMovement - stock movement list
     * @return - error message
     */
    private String addStockMovementData(ArrayList<StockMovement> stockMovement, SQLiteDatabase sqLiteDatabase) {
        // Appends one osc_stock_movement row per entry on the caller's connection. Earlier
        // movements for the same product are never merged or replaced.
        try {
            for (int count = 0; count < stockMovement.size(); count++) {
                ContentValues values = new ContentValues();
                values.put("stock_id", stockMovement.get(count).getStockId());
                values.put("message", stockMovement.get(count).getMessage());
                values.put("product_code", stockMovement.get(count).getCode());
                values.put("product_name", stockMovement.get(count).getName());
                values.put("qty", stockMovement.get(count).getQty());
                values.put("movement", stockMovement.get(count).getMovement());
                values.put("date", stockMovement.get(count).getDate());
                values.put("transaction_type", stockMovement.get(count).getTransactionType());
                sqLiteDatabase.insert("osc_stock_movement", null, values);
            }
        } catch (Exception je) {
            je.printStackTrace();
            errorMessage = je.getMessage();
        }
        return errorMessage;
    }

    /**
     * use for add order item into database
     *
     * @param orderItemList - Array list of order item
     * @return error message
     */
    public String addOrderItem(ArrayList<OrderItem> orderItemList, SQLiteDatabase sqLiteDatabase) {
        // Each item is written with its own series and number, so those have to be set on every
        // item before the call. An exception stops the loop, leaves the earlier items on the
        // connection, and puts the message in errorMessage, which updateOrderData reads to decide
        // whether to commit.
        try {
            for (int count = 0; count < orderItemList.size(); count++) {
                ContentValues values = new ContentValues();
                Log.d("aa_IdOrderItem_series: ", "aa_IdOrderItem_No: " + orderItemList.get(count).getOrderIdSeries() + orderItemList.get(count).getOrderIdNo());
                values.put("order_id_series", orderItemList.get(count).getOrderIdSeries());
                values.put("order_id", orderItemList.get(count).getOrderIdNo());
                // item, amount and code are trimmed, so a null in any of them throws and ends the
                // loop at that item.
                values.put("item", orderItemList.get(count).getOrderItem().trim());
                values.put("qty", orderItemList.get(count).getOrderQty());
                values.put("rate", orderItemList.get(count).getOrderRate());
                values.put("amount", orderItemList.get(count).getOrderAmount().trim());
                values.put("weight", orderItemList.get(count).getOrderWeight());
                values.put("code", orderItemList.get(count).getProductCode().trim());
                values.put("uom", orderItemList.get(count).getUnitOfMeasurement());
                values.put("volume", orderItemList.get(count).getOrderVolume());
                values.put("comm_amount", orderItemList.get(count).getCommAmount());
                values.put("stock_deduct_quantity_action", orderItemList.get(count).getOrderStockDeductQty());
                // The external order item id is stored as given, so imported orders can later be
                // matched item by item.
                values.put("woo_commerce_order_item_id", orderItemList.get(count).getWooCommerceOrderItemId());
                long rowId = sqLiteDatabase.insert("order_item", null, values);
                Log.d("OrderItemRowID", "" + rowId);
            }
        } catch (Exception je) {
            errorMessage = je.getMessage();
            Log.d("ErrorMesage", "" + je.getMessage());
            je.printStackTrace();
        }
        return errorMessage;
    }

    /**
     * update order item list in db
     *
     * @param objSetGetOrder             order object
     * @param orderItemList              order item list
     * @param setGetCommissionArrayList  commission list and action ("add" or "update")
     * @param stockArrayList             stock data
     * @param orderTotalArrayList        order total
     * @param orderTotalDetailArrayList  order total details
     * @param orderTotalItemDetailsArray order total item details
     */
    public String updateOrderData(Order objSetGetOrder, ArrayList<OrderItem> orderItemList,
                                  Pair<ArrayList<SetGetCommission>, String> setGetCommissionArrayList,
                                  ArrayList<Stock> stockArrayList,
                                  ArrayList<StockMovement> stockMovements,
                                  ArrayList<OrderTotal> orderTotalArrayList,
                                  ArrayList<OrderTotalDetail> orderTotalDetailArrayList,
                                  ArrayList<OrderTotalItemDetail> orderTotalItemDetailsArray) {
        // Rewrites an existing order in one transaction: the header update, removal of all its
        // item rows, fresh insertion of the given items, then the commission, stock and total
        // steps as in createOrder.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        boolean itemsAdded = false;
        try {
            sqLiteDatabase.beginTransaction();
            //ArrayList for getting user defined order level commission switch status .i.e Isenabled
            ArrayList<SetGetConfig> setGetConfigArrayList = getConfigDataInDb(sqLiteDatabase);
            // The config is read before any write, on the same connection, so the commission
            // decision below uses the stored settings.
            FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
            //getting user defined order level commission switch status .i.e Isenabled
            SetGetConfig setGetConfig = objFragmentHelper.getConfigsFromArray(setGetConfigArrayList);
            // Update order
            this.updateOrderById(objSetGetOrder, sqLiteDatabase);
            // Delete item
            this.deleteOrderItembyId(objSetGetOrder.getOrderIdSeries(), objSetGetOrder.getOrderIdNo(), sqLiteDatabase);
            // Add order items
            String errorBeforeItems = errorMessage;
            // errorMessage is cleared just before addOrderItem, so the check after it sees only
            // that step's outcome. When the items go in cleanly, the earlier message is put back.
            // Example: the header update fails with message M and the items succeed, so itemsAdded
            // is true and M is returned.
            errorMessage = null;
            this.addOrderItem(orderItemList, sqLiteDatabase);
            itemsAdded = errorMessage == null;
            if (itemsAdded) {
                errorMessage = errorBeforeItems;
            }
            if (setGetConfig.getCommissionEnable()) {
                // The pair's second value picks the commission step: add inserts new rows, update
                // rewrites the order's existing ones through updateOrderCommission, and any other
                // text skips commissions.
                String action = setGetCommissionArrayList.second;
                if (action.equals("add")) {
                    //Adding Commission ProductCommission
                    this.addCommissionItem(setGetCommissionArrayList.first, sqLiteDatabase);
                } else if (action.equals("update")) {
                    //Update Commission ProductCommission
                    this.updateOrderCommission(setGetCommissionArrayList.first, sqLiteDatabase, objSetGetOrder.getOrderIdSeries(), objSetGetOrder.getOrderIdNo());
                }
            }
            //adding stock data
            if (stockArrayList != null) {
                this.updateStockData(stockArrayList, sqLiteDatabase);
            }
            //adding stock movement
            if (stockMovements != null) {
                this.addStockMovementData(stockMovements, sqLiteDatabase);
            }
            //adding order total details
            if (orderTotalArrayList != null) {
                // Total rows are appended here; the order's earlier detail and item detail rows
                // are not removed by this method first.
                this.addOrderTotal(orderTotalArrayList, sqLiteDatabase);
            }
            if (orderTotalDetailArrayList != null) {
                this.addOrderTotalDetail(orderTotalDetailArrayList, sqLiteDatabase);
            }
            if (orderTotalItemDetailsArray != null) {
                this.addOrderTotalItemDetail(orderTotalItemDetailsArray, sqLiteDatabase);
            }

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (sqLiteDatabase != null) {
                // The total helpers may already have ended the transaction when they failed. It is
                // committed only when the order items were inserted.
                if (sqLiteDatabase.inTransaction()) {
                    if (itemsAdded) {
                        sqLiteDatabase.setTransactionSuccessful();
                    }
                    sqLiteDatabase.endTransaction();
                }
                sqLiteDatabase.close();
            }
        }
        return errorMessage;
    }

    //Update OrderById function
    public int updateOrderById(Order orderList, SQLiteDatabase sqLiteDatabase) {
        // Updates the header on the caller's connection by series and number, and writes those
        // same two values back, so this method cannot move an order to a new number. The result is
        // the number of rows updated; a null string field throws on trim() and sets errorMessage.
        int rowId = 0;
        try {
            // updating row
            ContentValues values = new ContentValues();
            values.put("date", orderList.getOrderDate().trim());
            values.put("order_party_name", orderList.getOrderPartyName().trim());
            values.put("sales_representative_id", orderList.getSalesRepresentativeId());
            values.put("note", orderList.getNote().trim());
            values.put("total_weight", orderList.getTotalWeight().trim());
            values.put("total_amount", orderList.getTotalAmount().trim());
            values.put("total_qty", orderList.getTotalQty().trim());
            values.put("currency_symbol", orderList.getCurrencySymbol().trim());
            values.put("tax_amount", orderList.getTaxAmount().trim());
            values.put("tax_value", orderList.getTaxValue().trim());
            values.put("grand_total_amount", orderList.getGrandTotalAmount().trim());
            // Unlike addOrder, update_order_date is taken from the Order here, so
            // getUpdateOrderDate must not be null.
            values.put("update_order_date", orderList.getUpdateOrderDate().trim());
            values.put("shipping_amount", orderList.getShippingAmount().trim());
            values.put("shipping_key", orderList.getShippingValue().trim());
            values.put("dis_amount", orderList.getDiscountAmount().trim());
            values.put("disc_calc_type", orderList.getDiscountValue().trim());
            values.put("redirect_key", orderList.getRedirectPageKey().trim());
            values.put("total_volume", orderList.getTotalVolume());
            values.put("customer_id", orderList.getCustomerId());
            values.put("order_status", orderList.getOrderStatus());
            values.put("is_stock_deduct", orderList.getOrderStockDeduct());
            values.put("orderId_series", orderList.getOrderIdSeries());
            values.put("orderId_no", orderList.getOrderIdNo());
            values.put("code", orderList.getCustomerCode().trim());
            values.put("delivery_date", orderList.getDeliveryDate().trim());
            values.put("discount_type", orderList.getDiscountType());
            values.put("is_product_based_tax", orderList.getProductBasedTax());
            // Start UPDATING
            rowId = sqLiteDatabase.update("orders",
                    values, "orderId_series = ? AND orderId_no = ?",
                    new String[]{orderList.getOrderIdSeries(), String.valueOf(orderList.getOrderIdNo())});
        } catch (Exception je) {
            errorMessage = je.getMessage();
            je.printStackTrace();
        }
        Log.d("rowId", "" + rowId);
        return rowId;
    }

    /**
     * use for delete order by Item id
     *
     * @param orderIdSeries
     * @param orderIdNo
     * @param sqLiteDatabase instance of db
     * @return deleted row count
     */
    public int deleteOrderItembyId(String orderIdSeries, Integer orderIdNo, SQLiteDatabase sqLiteDatabase) {
        // Deletes all item rows of one order on the caller's connection and returns how many were
        // removed, so updateOrderData can insert the new list into a cleared order.
        int rowId = 0;
        try {
            String table = "order_item";
            String whereClause = "order_id_series = ? AND order_id = ?";
            rowId = sqLiteDatabase.delete(table, whereClause, new String[]{orderIdSeries, String.valueOf(orderIdNo)});
        } catch (Exception je) {
            je.printStackTrace();
        }
        return rowId;
    }

    /**
     * Matches order_id alone, so items of every series with that number are removed. For example,
     * number 5 removes items of both A-5 and B-5.
     */
    public int deleteOrderItem(Integer id) {
        SQLiteDatabase sqlLiteDatabase;
        int rowId = 0;
        try {
            // Delete row
            sqlLiteDatabase = this.getWritableDatabase();
            rowId = sqlLiteDatabase.delete("order_item", "order_id = ?", new String[]{String.valueOf(id)});
        } catch (Exception je) {
            je.printStackTrace();
        }
        return rowId;
    }

    /**
     * use to remove order Data from the database
     */

    public int deleteOrder(Integer id) {
        // Deletes by the orders.order_id column, which is separate from the orderId_no that the
        // other lookups use.
        int rowId = 0;
        SQLiteDatabase sqLiteDatabase = null;
        try {
            // Delete row
            sqLiteDatabase = this.getWritableDatabase();
            rowId = sqLiteDatabase.delete("orders",
                    "order_id = ?", new String[]{String.valueOf(id)});
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
        return rowId;
    }

    /**
     * The quote-doubled series and the number are both compared case-insensitively.
     */
    public Boolean checkIsOrderExsist(String orderIdSeries, Integer orderIdNo) {
        Boolean isExsist = false;
        String orderId = orderIdSeries == null ? "" : orderIdSeries.replaceAll("'", "''");
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        String selectedQuery = " SELECT orderId_series,orderId_no FROM "
                + "orders WHERE (orderId_series= '" + orderId + "' COLLATE NOCASE "
                + " AND orderId_no= '" + orderIdNo + "' COLLATE NOCASE" + " )";
        Cursor cursor = sqLiteDatabase.rawQuery(selectedQuery, null);
        try {
            // moveToNext on a fresh cursor moves to the first row, so the result is true exactly
            // when a matching row exists.
            if (cursor.moveToNext()) {
                isExsist = true;
            } else {
                isExsist = false;
            }
        } catch (Exception je) {
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
        return isExsist;
    }

    /**
     * Removes all address rows of one order, matched by the series and number as bound arguments,
     * and returns the count.
     */
    public long deleteOrderAddress(String ordrIdSeries, Integer orderIdNo) {
        SQLiteDatabase sqLiteDatabase = null;
        int rowId = 0;
        try {
            // Delete row
            sqLiteDatabase = this.getWritableDatabase();
            rowId = sqLiteDatabase.delete("osc_order_address_details",
                    "order_id_address_series = ? AND order_id = ?", new String[]{ordrIdSeries,
                            String.valueOf(orderIdNo)});
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
        return rowId;
    }

    /**
     * add Order to database
     *
     * @param orderList - order object
     * @return - inserted row id
     */
    public long addOrderFromDrive(Order orderList, SQLiteDatabase drivesqLiteDatabase) {
        // Like addOrder, but it runs on the caller's connection without its own transaction. It
        // also leaves out the tax, shipping, discount and discount type columns, so this insert
        // does not set them.
        long rowId = 0;
        try {
            // Adding order to database
            ContentValues contentValues = new ContentValues();
            contentValues.put("date", orderList.getOrderDate().trim());
            contentValues.put("order_party_name", orderList.getOrderPartyName().trim());
            contentValues.put("sales_representative_id", orderList.getSalesRepresentativeId());
            contentValues.put("note", orderList.getNote().trim());
            contentValues.put("total_weight", orderList.getTotalWeight().trim());
            contentValues.put("total_amount", orderList.getTotalAmount().trim());
            contentValues.put("total_qty", orderList.getTotalQty().trim());
            contentValues.put("currency_symbol", orderList.getCurrencySymbol().trim());
            contentValues.put("grand_total_amount", orderList.getGrandTotalAmount().trim());
            contentValues.put("update_order_date", "");
            contentValues.put("redirect_key", orderList.getRedirectPageKey().trim());
            contentValues.put("total_volume", orderList.getTotalVolume());
            contentValues.put("customer_id", orderList.getCustomerId());
            contentValues.put("order_comm_total_amount", orderList.getTotalCommAmount());
            contentValues.put("contact", orderList.getContactNo());
            contentValues.put("email_id", orderList.getEmailId().trim());
            contentValues.put("order_status", orderList.getOrderStatus());
            contentValues.put("is_stock_deduct", orderList.getOrderStockDeduct());
            contentValues.put("city", orderList.getCity());
            contentValues.put("orderId_series", orderList.getOrderIdSeries());
            contentValues.put("orderId_no", orderList.getOrderIdNo());
            contentValues.put("code", orderList.getCustomerCode());
            contentValues.put("delivery_date", orderList.getDeliveryDate());
            contentValues.put("order_created_by", orderList.getOrderCreatedBy());
            contentValues.put("is_product_based_tax", orderList.getProductBasedTax());
            contentValues.put("alternate_contact_no", orderList.getAlternateContactNo());
            // Inserting Row
            rowId = drivesqLiteDatabase.insert("orders", null, contentValues);
        } catch (Exception je) {
            je.printStackTrace();
        }
        return rowId;
    }

    /**
     * Get last order Row Id
     */
    public Order getDriveLastRowId(SQLiteDatabase sqLiteDatabase) {
        // Picks the orders row with the largest order_id, not the largest orderId_no, on the
        // caller's connection. Inside createOrderFromSheet's transaction it reads back the row
        // just inserted when order_id grows with each insert.
        Cursor cursor = null;
        Order order = new Order();
        String selectQuery = " SELECT * FROM orders ORDER BY order_id DESC LIMIT 1";
        // db is sql database and rawQuery is function of sql database
        cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                order = objOrderMapper.mapOrder(cursor);
            }
        } catch (Exception e) {
            Log.d("OrderDbHandler", "getLastRowId" + e.getMessage());
        } finally {
            cursor.close();
        }
        Log.d("order", "" + order);
        return order;
    }

    /**
     * use for add order item into database
     *
     * @param orderItemList - Array list of order item
     * @return error message
     */
    public String addOrderItemFromDrive(ArrayList<OrderItem> orderItemList, int orderno, SQLiteDatabase itemsqLiteDatabase) {
        // Writes each item's nested tax detail rows before the item itself, all on the caller's
        // connection. The order_id column is taken from each item's getOrderIdNo.
        long rowId = 0;
        try {
            for (int count = 0; count < orderItemList.size(); count++) {
                ContentValues values = new ContentValues();
                // Items without nested detail rows, whether the list is null or empty, skip
                // straight to their own insert.
                if (orderItemList.get(count).getOrderTotalItemDetailList() != null && orderItemList.get(count).getOrderTotalItemDetailList().size() > 0) {
                    this.addItemDetailInDb(orderItemList.get(count).getOrderTotalItemDetailList(), itemsqLiteDatabase);
                }
                values.put("order_id_series", orderItemList.get(count).getOrderIdSeries());
                values.put("order_id", orderItemList.get(count).getOrderIdNo());
                values.put("item", orderItemList.get(count).getOrderItem().trim());
                values.put("qty", orderItemList.get(count).getOrderQty());
                values.put("rate", orderItemList.get(count).getOrderRate());
                values.put("amount", orderItemList.get(count).getOrderAmount().trim());
                values.put("weight", orderItemList.get(count).getOrderWeight());
                values.put("code", orderItemList.get(count).getProductCode().trim());
                values.put("uom", orderItemList.get(count).getUnitOfMeasurement());
                values.put("volume", orderItemList.get(count).getOrderVolume());
                values.put("comm_amount", orderItemList.get(count).getCommAmount());
                values.put("stock_deduct_quantity_action", orderItemList.get(count).getOrderStockDeductQty());
                // Inserting Row
                itemsqLiteDatabase.insert("order_item", null, values);
                Log.d("OrderItemRowID", "" + rowId);
            }
        } catch (Exception je) {
            errorMessage = je.getMessage();
            Log.d("ErrorMesage", "" + je.getMessage());
            je.printStackTrace();
        }
        return errorMessage;
    }

    /**
     * Unlike addOrderAddress, the series and customer code come from each address object, while
     * the order number comes from the argument: the stored number read back after the header
     * insert.
     */
    private String addOrderAddressFromSheet(ArrayList<SetGetOrderAddress> setGetOrderAddressArrayList, int orderIdNo, SQLiteDatabase sqLiteDatabase) {
        long rowId = 0;
        try {
            for (int count = 0; count < setGetOrderAddressArrayList.size(); count++) {
                ContentValues values = new ContentValues();
                values.put("order_id_address_series", setGetOrderAddressArrayList.get(count).getOrderIdSeries().trim());
                values.put("order_id", orderIdNo);
                values.put("code", setGetOrderAddressArrayList.get(count).getCustomerCode().trim());
                values.put("address", setGetOrderAddressArrayList.get(count).getAddress().trim());
                values.put("city", setGetOrderAddressArrayList.get(count).getCity().trim());
                values.put("state", setGetOrderAddressArrayList.get(count).getState().trim());
                values.put("zip_code", setGetOrderAddressArrayList.get(count).getZipCode().trim());
                values.put("country", setGetOrderAddressArrayList.get(count).getCountry().trim());
                values.put("type", setGetOrderAddressArrayList.get(count).getType().trim());
                sqLiteDatabase.insert("osc_order_address_details", null, values);
            }
        } catch (Exception je) {
            errorMessage = je.getMessage();
            Log.d("ErrorMesage", "" + je.getMessage());
            je.printStackTrace();
        }
        Log.d("OrderCollectionDb", "addOrderAddress: " + rowId);
        return errorMessage;
    }

    /**
     * Imports one order: it inserts the header, reads back its number, then adds items, totals,
     * attributes, attribute details and addresses, all in one transaction on one connection. Each
     * step is skipped when its list is null or empty.
     */
    public String createOrderFromSheet(Order order, ArrayList<SetGetFailedEntries> setGetFailedEntries) {
        SQLiteDatabase sheetsqLiteDatabase = this.getWritableDatabase();
        try {
            sheetsqLiteDatabase.beginTransaction();
            //Adding order to the Db
            this.addOrderFromDrive(order, sheetsqLiteDatabase);
            Order setGetOrder = this.getDriveLastRowId(sheetsqLiteDatabase);
            // orderNo comes from the row read back, so addresses are tagged with the stored number
            // rather than with the value in the Order argument.
            int orderNo = setGetOrder.getOrderIdNo();
            //Adding order Item
            ArrayList<OrderItem> setGetOrderItemArrayList = order.getOrderItemArrayList();
            this.addOrderItemFromDrive(setGetOrderItemArrayList, orderNo, sheetsqLiteDatabase);
            //Adding order Total
            if (order.getOrderTotalList() != null && order.getOrderTotalList().size() > 0) {
                // addOrderTotal skips keys that are already known, so importing many orders with
                // the same total keys adds each key to osc_order_total only once.
                this.addOrderTotal(order.getOrderTotalList(), sheetsqLiteDatabase);
            }
            //Adding order Total Detail
            if (order.getOrderTotalDetailList() != null && order.getOrderTotalDetailList().size() > 0) {
                this.addOrderTotalDetail(order.getOrderTotalDetailList(), sheetsqLiteDatabase);
            }
            //Adding order Attribute
            if (order.getOrderAttributeList() != null && order.getOrderAttributeList().size() > 0) {
                // Attributes are written before their details because addAttributeDetail looks up
                // each key's id in osc_order_attribute and stores 0 when the key is missing.
                this.addAttribute(order.getOrderAttributeList(), sheetsqLiteDatabase);
            }
            //Adding order Attribute detail
            if (order.getOrderAttributeDetailList() != null && order.getOrderAttributeDetailList().size() > 0) {
                this.addAttributeDetail(order.getOrderAttributeDetailList(), sheetsqLiteDatabase);
            }
            //Adding order Address
            if (order.getCustomerCode() != null && !order.getCustomerCode().equals("")
                    && order.getOrderAddresses() != null && order.getOrderAddresses().size() > 0) {
                //Fetch Order Address from order object
                ArrayList<SetGetOrderAddress> setGetOrderAddressArrayList = order.getOrderAddresses();
                //Adding order Address
                this.addOrderAddressFromSheet(setGetOrderAddressArrayList, orderNo, sheetsqLiteDatabase);
            }
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (sheetsqLiteDatabase != null) {
                if (sheetsqLiteDatabase != null && sheetsqLiteDatabase.inTransaction()) {
                    // The transaction is committed whenever it is still open, because the helpers
                    // signal failure through errorMessage, which is returned below.
                    sheetsqLiteDatabase.setTransactionSuccessful();
                    sheetsqLiteDatabase.endTransaction();
                }
                if (sheetsqLiteDatabase != null) {
                    sheetsqLiteDatabase.close();
                }
            }
        }
        return errorMessage;
    }

    /**
     * query to check the tax rate and name is exist or not in tax rate table
     *
     * @param taxClassName- tax rate name
     * @param taxClassValue- tax rate
     * @return- true or false
     */
    public Boolean isTaxRateNameExist(String taxClassName, String taxClassValue) {
        // True only when a tax_rate row has both this name and this rate, each compared
        // case-insensitively. The result is null if reading the cursor throws.
        String className = checkNull(taxClassName);
        Boolean isExist = null;
        SQLiteDatabase db = this.getReadableDatabase();
        String query = " SELECT name FROM tax_rate WHERE name"
                + "= '" + className + "' COLLATE NOCASE" + " AND rate= '" + checkNull(taxClassValue) + "'" + " COLLATE NOCASE";
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                isExist = true;
            } else {
                isExist = false;
            }
        } catch (Exception je) {
            Log.d("DBHandler", "isTaxRateNameExist" + je.getMessage());
        } finally {
            if (db != null) {
                db.close();
            }
            cursor.close();
        }
        return isExist;
    }

    /**
     * Update tax class rate in db
     *
     * @param id
     * @param taxDesc
     * @param taxRate
     * @param taxName
     * @return updated row count
     */
    public long updateTaxClassValue(int id, String taxDesc, String taxRate, String taxName) {
        // The arguments map to the columns as follows: taxDesc goes to name, taxRate to rate and
        // taxName to class_name. The row is chosen by id, and the result is the number of rows
        // updated.
        SQLiteDatabase sqLiteDatabase = null;
        long rowId = 0;
        try {
            // Get Row
            sqLiteDatabase = this.getWritableDatabase();
            // Save Data
            ContentValues values = new ContentValues();
            values.put("name", taxDesc);
            values.put("rate", taxRate);
            values.put("class_name", taxName);
            //update to DB
            rowId = sqLiteDatabase.update("tax_rate", values, "id = ?", new String[]{String.valueOf(id)});
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
        Log.d("TaxrowId", "" + rowId);
        return rowId;
    }

    /**
     * delete tax rate by name
     *
     * @param taxRateName- tax rate name
     * @return - deleted row count
     */
    public int deleteTaxClassRateById(String taxRateName) {
        // Despite the method name, rows are matched by name, so every tax_rate row with that name
        // is removed.
        int rowId = 0;
        SQLiteDatabase sqLiteDatabase = null;
        try {
            // Delete row
            sqLiteDatabase = this.getWritableDatabase();
            rowId = sqLiteDatabase.delete("tax_rate", "name = ?", new String[]{taxRateName});
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
        return rowId;
    }

    /**
     * query to get the tax rate id by tax rate name
     *
     * @param taxRateName- tax rate name
     * @return - tax rate id by name
     */
    public int getIdByTaxRateName(String taxRateName) {
        // Returns the id of the first tax_rate row whose name matches case-insensitively, or 0
        // when none does.
        Integer TaxRateId = 0;
        String name = taxRateName == null ? "" : taxRateName.replaceAll("'", "''");
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = " SELECT id FROM tax_rate WHERE name= '" + name + "'"
                + " COLLATE NOCASE";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                TaxRateId = cursor.getInt(0);
            }
        } catch (Exception je) {
            Log.d("Exception", "" + je);
        } finally {
            cursor.close();
            db.close();
        }
        return TaxRateId;

    }

    /**
     * delete tax rate by class id
     *
     * @param ClassId- tax class id
     * @return - deleted row count
     */
    public int deleteTaxClassRateByClassId(int ClassId) {
        // Removes every rate that belongs to the class in one statement and returns the count.
        int rowId = 0;
        SQLiteDatabase sqLiteDatabase = null;
        try {
            // Delete row
            sqLiteDatabase = this.getWritableDatabase();
            rowId = sqLiteDatabase.delete("tax_rate", "class_id = ?", new String[]{String.valueOf(ClassId)});
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
        return rowId;
    }

    //order Attribute
    //Check order_attribute is exist or not
    public Boolean isOrderAttributeExist(String key, SQLiteDatabase sqLiteDatabase) {
        // Runs on the caller's connection and leaves it open, so addAttribute and
        // addOrderAttribute can call it mid-loop.
        String orderAttributekey = checkNull(key);
        Boolean isExist = null;
        String query = " SELECT key FROM osc_order_attribute WHERE key= '"
                + orderAttributekey + "' COLLATE NOCASE";
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                isExist = true;
            } else {
                isExist = false;
            }
        } catch (Exception je) {
            Log.d("DBHandler", "isOrderAttributeExist" + je.getMessage());
        } finally {
            cursor.close();
        }
        return isExist;
    }

    //Add Oder Attribute to the Database
    public long addOrderAttribute(ArrayList<OrderAttribute> orderList) {
        // Standalone version of addAttribute: it uses its own connection and no transaction, so
        // each insert is written immediately. The result is the last inserted row id, or 0 when
        // all keys were skipped.
        long rowId = 0;
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = this.getWritableDatabase();
            for (int count = 0; count < orderList.size(); count++) {
                ContentValues values = new ContentValues();
                // checking data exist in  Order Table or not
                if (!orderList.get(count).getOrderAttributeKey().equals(context.getString(R.string.order_attribute_item1))
                        && !isOrderAttributeExist(orderList.get(count).getOrderAttributeKey().trim(), sqLiteDatabase)) {
                    values.put("key", orderList.get(count).getOrderAttributeKey().trim());
                    values.put("sort_order", orderList.get(count).getOrderAttributeSortOrder());
                    rowId = sqLiteDatabase.insert("osc_order_attribute", null, values);
                }
            }
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
        Log.d("result", "addOrderAttribute" + rowId);
        return rowId;
    }

    //Get Order Attribute LastRow Id
    public OrderAttribute getOrderAttributeLastRowId() {
        // Returns the attribute with the largest id, or an empty OrderAttribute when the table is
        // empty.
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = null;
        OrderAttribute orderAttribute = new OrderAttribute();
        String selectQuery = " SELECT * FROM osc_order_attribute ORDER BY id DESC LIMIT 1";
        // db is sql database and rawQuery is function of sql database
        cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                orderAttribute = objOrderMapper.mapAttributeOrder(cursor);
            }
        } catch (Exception e) {
            Log.d("OrderDbHandler", "getOrderAttributeLastRowId " + e.getMessage());
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
            cursor.close();
        }
        Log.d("orderDbHandler", "getOrderAttributeLastRowId_ss " + order);
        return orderAttribute;
    }

    //Get Order Attribute Id from osc Order Attribute Table
    public int getOrderAttributeId(String key, SQLiteDatabase sqLiteDatabase) {
        // Returns 0 when the key is missing, so a detail row written with that id points at no
        // attribute.
        String orderAttributeKey = checkNull(key);
        Integer orderAttributeId = 0;
        String query = "SELECT id FROM osc_order_attribute WHERE " +
                "key= '" + orderAttributeKey + "' COLLATE NOCASE";
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                orderAttributeId = cursor.getInt(0);
            }
        } catch (Exception je) {
            Log.d("DBHandler", "getOrderAttributeId" + je.getMessage());
        } finally {
            cursor.close();
        }
        return orderAttributeId;
    }

    //Add Order Attribute  Detail TO the database
    public long addOrderAttributeDetail(ArrayList<OrderAttributeDetail> orderAttributeDetailList) {
        // Standalone version of addAttributeDetail: it uses its own connection and no transaction,
        // with the same Image rule for order_attribute_id.
        long rowId = 0;
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = this.getWritableDatabase();
            for (int count = 0; count < orderAttributeDetailList.size(); count++) {
                ContentValues values = new ContentValues();
                Integer orderAttributeId = null;
                String key = orderAttributeDetailList.get(count).getAttributeKey();
                if (!key.contains("Image")) {
                    orderAttributeId = getOrderAttributeId(key, sqLiteDatabase);
                }
                values.put("key", orderAttributeDetailList.get(count).getAttributeKey().trim());
                values.put("sort_order", orderAttributeDetailList.get(count).getAttributeSortOrder());
                values.put("value", orderAttributeDetailList.get(count).getOrderAttributeValue());
                if (!key.contains("Image")) {
                    values.put("order_attribute_id", orderAttributeId);
                }
                values.put("orderId_no", orderAttributeDetailList.get(count).getOrderNo());
                values.put("orderId_series", orderAttributeDetailList.get(count).getOrderSeries());
                rowId = sqLiteDatabase.insert("osc_order_attribute_DETAIL", null, values);
            }
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
        return rowId;
    }

    // Get All Order Attribute From  Order Attribute Table
    public ArrayList<OrderAttribute> getOrderAttributes() {
        // Returns every row of osc_order_attribute in table order, or an empty list.
        OrderAttribute orderAttribute = null;
        SQLiteDatabase sqLiteDatabase = null;
        Cursor cursor = null;
        ArrayList<OrderAttribute> orderAttributes = new ArrayList<OrderAttribute>();
        try {
            String selectQuery = " SELECT  * FROM osc_order_attribute";
            sqLiteDatabase = this.getReadableDatabase();
            cursor = sqLiteDatabase.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    orderAttribute = null;
                    orderAttribute = objOrderMapper.mapAttributeOrder(cursor);
                    // Adding attribute to list
                    orderAttributes.add(orderAttribute);
                } while (cursor.moveToNext());
            }
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
            if (cursor != null) {
                cursor.close();
            }

        }
        return orderAttributes;
    }

    /**
     * The number is compared case-insensitively but the series is not, since only the first
     * condition carries COLLATE NOCASE. key is handed to the mapper for each row.
     */
    public ArrayList<OrderAttributeDetail> getOrderAttributesDetail(Integer orderNo, String orderSeries, String key) {
        OrderAttributeDetail orderTotalDetail = null;
        SQLiteDatabase sqLiteDatabase = null;
        String orderIdSeries = orderSeries == null ? "" : orderSeries.replaceAll("'", "''");
        ArrayList<OrderAttributeDetail> orderAttributeListDetail = new ArrayList<OrderAttributeDetail>();
        try {
            String Query = "SELECT * FROM osc_order_attribute_DETAIL WHERE "
                    + "orderId_no= '" + orderNo + "'"
                    + "COLLATE NOCASE" + " AND orderId_series= '" + orderIdSeries
                    + "'";
            sqLiteDatabase = this.getReadableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery(Query, null);
            if (cursor.moveToFirst()) {
                do {
                    orderTotalDetail = null;
                    orderTotalDetail = objOrderMapper.mapAttributeOrderDetail(cursor, key);
                    orderAttributeListDetail.add(orderTotalDetail);
                } while (cursor.moveToNext());
            }
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
        return orderAttributeListDetail;
    }

    //Get All Detail from OSC Order Attribute Table
    public ArrayList<OrderAttributeDetail> getOrderAttributesDetailList(String key) {
        // Returns the detail rows of every order; key is passed to the mapper unchanged for each
        // row.
        OrderAttributeDetail orderTotalDetail = null;
        SQLiteDatabase sqLiteDatabase = null;
        ArrayList<OrderAttributeDetail> orderAttributeListDetail = new ArrayList<OrderAttributeDetail>();
        try {
            String Query = "SELECT * FROM osc_order_attribute_DETAIL";
            sqLiteDatabase = this.getReadableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery(Query, null);
            if (cursor.moveToFirst()) {
                do {
                    orderTotalDetail = null;
                    orderTotalDetail = objOrderMapper.mapAttributeOrderDetail(cursor, key);
                    orderAttributeListDetail.add(orderTotalDetail);
                } while (cursor.moveToNext());
            }
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
        return orderAttributeListDetail;
    }

    //Delete Order Attribute Detail from Order Attribute Detail Table
    public int deleteOrderAttributebyId(Integer orderId, String orderSeries) {
        // Deletes every attribute detail row of one order and returns the count.
        int rowId = 0;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            String table = "osc_order_attribute_DETAIL";
            String whereClause = "orderId_no = ? AND orderId_series = ?";
            rowId = sqLiteDatabase.delete(table, whereClause, new String[]{String.valueOf(orderId), orderSeries});
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
        return rowId;
    }

    //Check order attribute detail  is exist or not in order attribute detail table on the basis of series and orderId
    public Boolean checkIfExistInAttributeDetailTable(Integer orderIdNo, String orderIdSeries, String value) {
        // True when the order has a detail row whose value matches case-insensitively.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Boolean exsist = null;
        String orderId = orderIdSeries == null ? "" : orderIdSeries.replaceAll("'", "''");
        String selectedQuery = " SELECT * FROM osc_order_attribute_DETAIL WHERE " + "(orderId_no"
                + "= '" + orderIdNo + "' COLLATE NOCASE" + " AND orderId_series= '"
                + orderId + "'" + " COLLATE NOCASE AND value= '" + checkNull(value) + "' COLLATE NOCASE" + ")";
        Cursor cursor = sqLiteDatabase.rawQuery(selectedQuery, null);
        try {
            if (cursor.moveToFirst()) {
                exsist = true;
            } else {
                exsist = false;
            }
        } catch (Exception je) {
            Log.d("NullPointerException", "" + je);
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
            cursor.close();
        }
        return exsist;
    }

    // Delete order Value from order attribute table
    public int deleteOrderAttributebyValue(Integer orderId, String orderSeries, String key) {
        // Despite the parameter name, key is matched against the value column, so only detail rows
        // holding that value for the order are removed.
        int rowId = 0;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            String table = "osc_order_attribute_DETAIL";
            String whereClause = "orderId_no = ? AND orderId_series = ?" +
                    " AND value = ?";
            rowId = sqLiteDatabase.delete(table, whereClause, new String[]{String.valueOf(orderId), orderSeries, key});
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
        return rowId;
    }

    //add order total detail to database
    public long addOrderTotalDetailToDB(ArrayList<OrderTotalDetail> orderTotalDetailArraylist) {
        // Standalone version of addOrderTotalDetail: it uses its own connection and no
        // transaction, with no duplicate check, and returns the last inserted row id.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        long rowId = 0;
        try {

            for (int count = 0; count < orderTotalDetailArraylist.size(); count++) {
                ContentValues values = new ContentValues();
                values.put("key", orderTotalDetailArraylist.get(count).getKey());
                values.put("orderId_no", orderTotalDetailArraylist.get(count).getOrderIdNo());
                values.put("orderId_series", orderTotalDetailArraylist.get(count).getOrderSeries());
                values.put("type", orderTotalDetailArraylist.get(count).getType());
                values.put("sort_order", orderTotalDetailArraylist.get(count).getSortOrder());
                values.put("key_amount", orderTotalDetailArraylist.get(count).getKeyAmount());
                values.put("key_value", orderTotalDetailArraylist.get(count).getKeyValue());
                rowId = sqLiteDatabase.insert("osc_order_total_detail", null, values);
            }
        } catch (Exception je) {
            Log.d("OrderTotalDetail", "add" + je);
            je.printStackTrace();
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
        Log.d("OrderTotalDetail", "add: " + rowId);
        return rowId;
    }

    //Check order total detail series and No is exist or not
    public Boolean checkIfIdSeriesExist(String orderIdSeries, Integer orderIdNo) {
        // True when any total detail row exists for this series and number.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Boolean exsist = null;
        String selectedQuery = " SELECT * FROM osc_order_total_detail WHERE orderId_series= '"
                + (orderIdSeries == null ? "" : orderIdSeries.replaceAll("'", "''")) + "' COLLATE NOCASE AND orderId_no"
                + "= '" + orderIdNo + "' COLLATE NOCASE";
        Cursor cursor = sqLiteDatabase.rawQuery(selectedQuery, null);
        try {
            if (cursor.moveToFirst()) {
                exsist = true;
            } else {
                exsist = false;
            }
        } catch (Exception je) {
            Log.d("NullPointerException", "" + je);
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
            cursor.close();
        }
        return exsist;
    }

    //Add Order total list to database
    public long addOrderTotalList(ArrayList<OrderTotal> listOrderTotal) {
        // Standalone version of addOrderTotal on its own connection. It reads the two skipped keys
        // through the stored context rather than MainActivity.instance, and returns the last
        // inserted row id.
        long rowId = 0;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            for (int count = 0; count < listOrderTotal.size(); count++) {
                if (!listOrderTotal.get(count).getKey().equals(context.getString(R.string.order_total_item1)) &&
                        !listOrderTotal.get(count).getKey().equals(context.getString(R.string.order_total_item2))) {
                    ContentValues values = new ContentValues();
                    if (!checkIfExistInOrderTotalTable(listOrderTotal.get(count).getKey(), sqLiteDatabase)) {
                        values.put("key", listOrderTotal.get(count).getKey());
                        values.put("sort_order", listOrderTotal.get(count).getSortOrder());
                        values.put("type", listOrderTotal.get(count).getType());
                        rowId = sqLiteDatabase.insert("osc_order_total", null, values);
                    }
                }
            }
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
        return rowId;
    }

    /**
     * Escapes the product, builds the query for the period, runs it and returns the single
     * aggregate value. The All Products sentinel has no quote, so checkNull leaves it unchanged
     * and the sentinel test still matches.
     */
    public Double getProductReportTotalAmt(String frequency, String product) {
        Double count = 0.0;
        product = checkNull(product);
        String sumQuery = getFinalQuery(frequency, product, "product_report");
        Log.d("ProductReportForAllAmt", "" + sumQuery);
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(sumQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    // SUM without GROUP BY yields exactly one row, so the loop stores one value.
                    count = cursor.getDouble(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception je) {
            Log.d("getPaymentDetails", "" + je);
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Recognises the labels Today, Yesterday, Last 7 Days, Last 30 Days and This Month; any other
     * label leaves the query as an empty string.
     */
    private String getFinalQuery(String frequencySelected, String value, String reportType) {
        String sumQuery = "";
        try {
            switch (frequencySelected) {
                case "Today": {
                    sumQuery = getQueryForToday(value, reportType);
                    break;
                }
                case "Yesterday": {
                    sumQuery = getQueryForYesterday(value, reportType);
                    break;
                }
                case "Last 7 Days": {
                    sumQuery = getQueryForLast7Days(value, reportType);
                    break;
                }
                case "Last 30 Days": {
                    sumQuery = getQueryForLast30Days(value, reportType);
                    break;
                }
                case "This Month": {
                    sumQuery = getQueryForThisMonth(value, reportType);
                }
            }
        } catch (Exception e) {
            Log.d("getFinalQuery", "" + e);
        }
        return sumQuery;
    }

    /**
     * Picks the builder for one report type: product_report, vendor_report or customer_report. Any
     * other type returns an empty string.
     */
    private String getQueryForThisMonth(String value, String reportType) {
        String sumQuery = "";
        try {
            switch (reportType) {
                case "product_report": {
                    sumQuery = getProductReportThisMonth(value);
                    break;
                }
                case "vendor_report": {
                    sumQuery = getVendorReportThisMonth(value);
                    break;
                }
                case "customer_report": {
                    sumQuery = getCustomerReportThisMonth(value);
                    break;
                }
            }
        } catch (Exception je) {
            Log.d("getQueryForThisMonth", "" + je);
        }
        return sumQuery;
    }

    /**
     * Sums purchase_order totals for the current month, bounded by the FragmentHelper start and
     * end month dates. All Vendor drops the order_vendor_name filter.
     */
    private String getVendorReportThisMonth(String vendor_selected) {
        String vendorReportForAll = "";
        FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
        try {
            String fromDate = objFragmentHelper.getStartMonthDate();
            String toDate = objFragmentHelper.getLastMonthDate();
            String sumQuery = getSumQueryForVendor();
            if (vendor_selected.equals("All Vendor")) {
                // The window is textual: a row counts when its date text sorts between 'from
                // 00:00:00' and 'to 24:00:00', or equals one of two edge strings. Adding 24:00:00
                // to the end day puts the bound after every 'to HH:MM:SS' stamp with an hour below
                // 24, so this depends on stored dates sorting as text in time order.
                vendorReportForAll = sumQuery
                        + " WHERE ((date> '" + fromDate + " 00:00:00' AND date< '" + toDate + " 24:00:00') OR "
                        + "(date= '" + toDate + " 00:00:00' OR date= '" + fromDate + " 24:00:00'))";
            } else {
                vendorReportForAll = sumQuery + " WHERE ((order_vendor_name= '" + vendor_selected
                        + "') AND (date> '" + fromDate + " 00:00:00' AND date< '" + toDate + " 24:00:00') OR "
                        + "(date= '" + toDate + " 00:00:00' OR date= '" + fromDate + " 24:00:00'))";
            }

        } catch (Exception je) {
            Log.d("VendorReportThisMonth", "" + je);
        }
        return vendorReportForAll;
    }

    /**
     * Sums order totals for the current month; All Customers drops the order_party_name filter,
     * and otherwise only rows with that exact party name are summed.
     */
    private String getCustomerReportThisMonth(String customer_selected) {
        String customerReportForAll = "";
        FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
        try {
            String fromDate = objFragmentHelper.getStartMonthDate();
            String toDate = objFragmentHelper.getLastMonthDate();
            String sumQuery = getSumQueryForCustomer();
            if (customer_selected.equals("All Customers")) {
                customerReportForAll = sumQuery + " WHERE ((date> '" + fromDate + " 00:00:00"
                        + "' AND date< '" + toDate + " 24:00:00') OR "
                        + "(date= '" + toDate + " 00:00:00' OR date= '" + fromDate + " 24:00:00'))";
            } else {
                customerReportForAll = sumQuery + " WHERE ((order_party_name= '" + customer_selected
                        + "') AND (date> '" + fromDate + " 00:00:00' AND date< '" + toDate + " 24:00:00') OR "
                        + "(date= '" + toDate + " 00:00:00' OR date= '" + fromDate + " 24:00:00'))";
            }
        } catch (Exception je) {
            Log.d("CustomerReportThisMonth", "" + je);
        }
        return customerReportForAll;
    }

    /**
     * Sums order item amounts for the current month, joining items to their orders by series and
     * number so the date filter applies to the order's date.
     */
    private String getProductReportThisMonth(String product) {
        String productReportForAll = "";
        FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
        try {
            String fromDate = objFragmentHelper.getStartMonthDate();
            String toDate = objFragmentHelper.getLastMonthDate();
            String sumQuery = getSumQuery();
            String validateQuery =
                    " WHERE ((date> '" + fromDate + " 00:00:00 ' AND date< '" + toDate + " 24:00:00 ') OR " +
                            "(date= '" + toDate + " 24:00:00 ' OR date= '" + fromDate + " 00:00:00 '))";
            // All Products keeps only the join condition; any other value adds an exact item name
            // match inside the same parentheses.
            if (product.equals("All Products")) {
                productReportForAll = sumQuery + "(orders.orderId_series = order_item.order_id_series " +
                        "AND orders.orderId_no = order_item.order_id)" + validateQuery;
            } else {
                productReportForAll = sumQuery + "(orders.orderId_series = order_item.order_id_series AND " +
                        "orders.orderId_no = order_item.order_id " +
                        "AND item= '" + product + "')" + validateQuery;
            }
        } catch (Exception je) {
            Log.d("ProductReportThisMonth", "" + je);
        }
        return productReportForAll;
    }

    /**
     * Same three-way dispatch as getQueryForThisMonth, for the last 30 days.
     */
    private String getQueryForLast30Days(String value, String reportType) {
        String sumQuery = "";
        try {
            switch (reportType) {
                case "product_report": {
                    sumQuery = getProductReportLast30Days(value);
                    break;
                }
                case "vendor_report": {
                    sumQuery = getVendorReportLast30Days(value);
                    break;
                }
                case "customer_report": {
                    sumQuery = getCustomerReportLast30Days(value);
                    break;
                }
            }
        } catch (Exception je) {
            Log.d("getQueryForLast30Days", "" + je);
        }
        return sumQuery;
    }

    /**
     * The window runs from getLastMonthDataDate at 00:00:00 to today at 24:00:00, over purchase
     * order totals.
     */
    private String getVendorReportLast30Days(String vendor_selected) {
        String vendorReportForAll = "";
        FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
        try {
            String toDate = objFragmentHelper.getCurrentDateForDbForPayment();
            String lastMonth = objFragmentHelper.getLastMonthDataDate();
            String sumQuery = getSumQueryForVendor();
            if (vendor_selected.equals("All Vendor")) {
                vendorReportForAll = sumQuery + " WHERE ((date> '"
                        + lastMonth + " 00:00:00' AND date< '" + toDate + " 24:00:00') OR "
                        + "(date= '" + lastMonth + " 00:00:00' OR date= '" + toDate + " 24:00:00'))";
            } else {
                vendorReportForAll = sumQuery + " WHERE ((order_vendor_name= '" + vendor_selected
                        + "') AND (date> '" + lastMonth
                        + " 00:00:00' AND date< '" + toDate + " 24:00:00') OR "
                        + "(date= '" + lastMonth + " 00:00:00' OR date= '" + toDate + " 24:00:00'))";
            }
        } catch (Exception je) {
            Log.d("VendorReportLast30Days", "" + je);
        }

        return vendorReportForAll;
    }

    /**
     * Uses the same 30-day window over orders.total_amount, with an optional exact party name
     * filter.
     */
    private String getCustomerReportLast30Days(String customer_selected) {
        String customerReportForAll = "";
        FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
        try {
            String toDate = objFragmentHelper.getCurrentDateForDbForPayment();
            String lastMonth = objFragmentHelper.getLastMonthDataDate();
            String sumQuery = getSumQueryForCustomer();
            if (customer_selected.equals("All Customers")) {
                customerReportForAll = sumQuery + " WHERE ((date> '" + lastMonth
                        + " 00:00:00' AND date< '" + toDate + " 24:00:00') OR "
                        + "(date= '" + lastMonth + " 00:00:00' OR date= '" + toDate + " 24:00:00'))";
            } else {
                customerReportForAll = sumQuery + " WHERE ((order_party_name= '" + customer_selected
                        + "') AND (date> '" + lastMonth
                        + " 00:00:00' AND date< '" + toDate + " 24:00:00') OR "
                        + "(date= '" + lastMonth + " 00:00:00' OR date= '" + toDate + " 24:00:00'))";
            }
        } catch (Exception je) {
            Log.d("CustomerRprtLast30Days", "" + je);
        }
        return customerReportForAll;
    }

    /**
     * Uses the same 30-day window applied to order dates, while the sum is taken over order item
     * amounts joined to their orders.
     */
    private String getProductReportLast30Days(String product) {
        String productReportForAll = "";
        FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
        try {

            String toDate = objFragmentHelper.getCurrentDateForDbForPayment();
            String lastMonth = objFragmentHelper.getLastMonthDataDate();
            String sumQuery = getSumQuery();
            String validateQuery = " WHERE ((date> '" + lastMonth + " 00:00:00"
                    + "' AND date< '" + toDate + " 24:00:00') OR "
                    + "(date= '" + lastMonth + " 00:00:00' OR date= '" + toDate + " 24:00:00'))";
            if (product.equals("All Products")) {
                productReportForAll = sumQuery + "(orders.orderId_series = order_item.order_id_series AND " +
                        "orders.orderId_no = order_item.order_id)" + validateQuery;
            } else {
                productReportForAll = sumQuery + "(orders.orderId_series = order_item.order_id_series AND " +
                        "orders.orderId_no = order_item.order_id AND " +
                        "item= '" + product + "')" + validateQuery;
            }
        } catch (Exception je) {
            Log.d("ProductReportLast30Days", "" + je);
        }
        return productReportForAll;
    }

    /**
     * Same three-way dispatch for the last seven days.
     */
    private String getQueryForLast7Days(String value, String reportType) {
        String sumQuery = "";
        try {
            switch (reportType) {
                case "product_report": {
                    sumQuery = getProductReportLast7Days(value);
                    break;
                }
                case "vendor_report": {
                    sumQuery = getVendorReportLast7Days(value);
                    break;
                }
                case "customer_report": {
                    sumQuery = getCustomerReportLast7Days(value);
                    break;

                }
            }
        } catch (Exception je) {
            Log.d("getQueryForLast7Days", "" + je);
        }
        return sumQuery;
    }

    /**
     * The start day from getLastWeekDay is used as returned, with no time added, while today's end
     * gets 24:00:00.
     */
    private String getVendorReportLast7Days(String vendor_selected) {
        String vendorReportForAll = "";
        FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
        try {
            String toDate = objFragmentHelper.getCurrentDateForDbForPayment();
            String lastWeekDay = objFragmentHelper.getLastWeekDay();
            String sumQuery = getSumQueryForVendor();
            if (vendor_selected.equals("All Vendor")) {
                vendorReportForAll = sumQuery + " WHERE ((date> '" + lastWeekDay + "' AND date< '" + toDate + " 24:00:00 ') OR " +
                        "(date= '" + lastWeekDay + "' OR date= '" + toDate + " 24:00:00 '))";
            } else {
                vendorReportForAll = sumQuery + " WHERE ((order_vendor_name= '" + vendor_selected
                        + "') AND (date> '" + lastWeekDay + "' AND date< '" + toDate + " 24:00:00 ') OR " +
                        "(date= '" + lastWeekDay + "' OR date= '" + toDate + " 24:00:00 '))";
            }
        } catch (Exception je) {
            Log.d("VendorReportLast7Days", "" + je);
        }
        return vendorReportForAll;
    }

    /**
     * Uses the same seven-day bounds over orders.total_amount.
     */
    private String getCustomerReportLast7Days(String customer_selected) {
        String customerReportForAll = "";
        FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
        try {
            String toDate = objFragmentHelper.getCurrentDateForDbForPayment();
            String lastWeekDay = objFragmentHelper.getLastWeekDay();
            String sumQuery = getSumQueryForCustomer();
            if (customer_selected.equals("All Customers")) {
                customerReportForAll = sumQuery + " WHERE ((date> '" + lastWeekDay
                        + "' AND date< '" + toDate + " 24:00:00 ') OR "
                        + "(date= '" + lastWeekDay + "' OR date= '" + toDate + " 24:00:00 '))";
            } else {
                customerReportForAll = sumQuery + " WHERE ((order_party_name= '" + customer_selected
                        + "') AND (date> '" + lastWeekDay
                        + "' AND date< '" + toDate + " 24:00:00 ') OR "
                        + "(date= '" + lastWeekDay + "' OR date= '" + toDate + " 24:00:00 '))";
            }
        } catch (Exception je) {
            Log.d("CustomerReportLast7Days", "" + je);
        }
        return customerReportForAll;
    }

    /**
     * Uses the same seven-day bounds on the joined order date, summing item amounts.
     */
    private String getProductReportLast7Days(String product) {
        String productReportForAll = "";
        FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
        try {
            String sumQuery = getSumQuery();
            String toDate = objFragmentHelper.getCurrentDateForDbForPayment();
            String lastWeekDay = objFragmentHelper.getLastWeekDay();
            String validateQuery = " WHERE ((date> '" + lastWeekDay + "' AND date< '" + toDate + " 24:00:00 ') OR "
                    + "(date= '" + lastWeekDay + "' OR date= '" + toDate + " 24:00:00 '))";
            if (product.equals("All Products")) {
                productReportForAll = sumQuery + "(orders.orderId_series = order_item.order_id_series " +
                        "AND orders.orderId_no = order_item.order_id)" + validateQuery;
            } else {
                productReportForAll = sumQuery + "(orders.orderId_series = order_item.order_id_series " +
                        "AND orders.orderId_no = order_item.order_id AND " +
                        "item= '" + product + "')" + validateQuery;
            }
        } catch (Exception je) {
            Log.d("ProductReportLast7Days", "" + je);
        }

        return productReportForAll;
    }

    /**
     * Same three-way dispatch for yesterday.
     */
    private String getQueryForYesterday(String value, String reportType) {
        String sumQuery = "";
        try {
            switch (reportType) {
                case "product_report": {
                    sumQuery = getProductReportYesterday(value);
                    break;
                }
                case "vendor_report": {
                    sumQuery = getVendorReportYesterday(value);
                    break;
                }
                case "customer_report": {
                    sumQuery = getCustomerReportYesterday(value);
                    break;
                }

            }
        } catch (Exception je) {
            Log.d("getQueryForYesterday", "" + je);
        }
        return sumQuery;
    }

    /**
     * Both yesterday bounds come from FragmentHelper as full strings and are used unchanged, with
     * no time suffix added here.
     */
    private String getVendorReportYesterday(String vendor_selected) {
        String vendorReportForAll = "";
        FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
        try {
            String startDateYesterday = objFragmentHelper.getYesterdayFromDate();
            String endDateYesterday = objFragmentHelper.getYesterday();
            String sumQuery = getSumQueryForVendor();
            if (vendor_selected.equals("All Vendor")) {
                vendorReportForAll = sumQuery + " WHERE ((date> '" + startDateYesterday + "' AND date< '" + endDateYesterday + "') OR " +
                        "(date= '" + startDateYesterday + "' OR date= '" + endDateYesterday + "'))";
            } else {
                vendorReportForAll = sumQuery + " WHERE ((order_vendor_name= '" + vendor_selected
                        + "') AND (date> '" + startDateYesterday + "' AND date< '"
                        + endDateYesterday + "') OR " +
                        "(date= '" + startDateYesterday + "' OR date= '" + endDateYesterday + "'))";
            }
        } catch (Exception je) {
            Log.d("VendorReportYesterday", "" + je);
        }

        return vendorReportForAll;
    }

    /**
     * Uses the same yesterday bounds over orders.total_amount.
     */
    private String getCustomerReportYesterday(String customer_selected) {
        String customerReportForAll = "";
        FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
        try {
            String startDateYesterday = objFragmentHelper.getYesterdayFromDate();
            String endDateYesterday = objFragmentHelper.getYesterday();
            String sumQuery = getSumQueryForCustomer();
            if (customer_selected.equals("All Customers")) {
                customerReportForAll = sumQuery + " WHERE ((date> '" + startDateYesterday
                        + "' AND date< '" + endDateYesterday + "') OR "
                        + "(date= '" + startDateYesterday + "' OR date= '" + endDateYesterday + "'))";
            } else {
                customerReportForAll = sumQuery + " WHERE ((order_party_name= '" + customer_selected
                        + "') AND (date> '" + startDateYesterday + "' AND date< '"
                        + endDateYesterday + "') OR "
                        + "(date= '" + startDateYesterday + "' OR date= '" + endDateYesterday + "'))";
            }
        } catch (Exception je) {
            Log.d("CustomerReportYesterday", "" + je);
        }
        return customerReportForAll;
    }

    /**
     * Uses the same yesterday bounds over item amounts joined to their orders.
     */
    private String getProductReportYesterday(String product) {
        String productReportForAll = "";
        FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
        try {
            String startDateYesterday = objFragmentHelper.getYesterdayFromDate();
            String endDateYesterday = objFragmentHelper.getYesterday();
            String sumQuery = getSumQuery();
            String validateQuery = " WHERE ((date> '" + startDateYesterday + "' AND date< '"
                    + endDateYesterday + "') OR "
                    + "(date= '" + startDateYesterday + "' OR date= '" + endDateYesterday + "'))";

            if (product.equals("All Products")) {
                productReportForAll = sumQuery + "(orders.orderId_series = order_item.order_id_series " +
                        "AND orders.orderId_no = order_item.order_id)" + validateQuery;
            } else {
                productReportForAll = sumQuery + "(orders.orderId_series = order_item.order_id_series AND " +
                        "orders.orderId_no = order_item.order_id AND " +
                        "item= '" + product + "')" + validateQuery;
            }
        } catch (Exception je) {
            Log.d("ProductReportYesterday", "" + je);
        }
        return productReportForAll;
    }

    /**
     * Same three-way dispatch for today.
     */
    private String getQueryForToday(String value, String reportType) {
        String sumQuery = "";
        try {
            switch (reportType) {
                case "product_report": {
                    sumQuery = getProductReportToday(value);
                    break;
                }
                case "vendor_report": {
                    sumQuery = getVendorReportToday(value);
                    break;
                }
                case "customer_report": {
                    sumQuery = getCustomerReportToday(value);
                    break;
                }
            }
        } catch (Exception je) {
            Log.d("getQueryForToday", "" + je);
        }
        return sumQuery;
    }

    /**
     * The start bound is today's date string converted by getDateInDbFormatForReport, and the end
     * bound is today's date with 24:00:00 added.
     */
    private String getVendorReportToday(String VendorSelected) {
        String vendorReportForAll = "";
        FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
        try {
            String toDate = objFragmentHelper.getCurrentDateForDbForPayment();
            String startDateToday = objFragmentHelper.getDateString();
            String fromDate = objFragmentHelper.getDateInDbFormatForReport(startDateToday);
            String sumQuery = getSumQueryForVendor();
            if (VendorSelected.equals("All Vendor")) {
                vendorReportForAll = sumQuery + " WHERE ((date> '" + fromDate
                        + "' AND date< '" + toDate + " 24:00:00 ') OR "
                        + "(date= '" + fromDate + "' OR date= '" + toDate + " 24:00:00 '))";
            } else {
                vendorReportForAll = sumQuery + " WHERE ((order_vendor_name= '" + VendorSelected
                        + "') AND (date> '" + fromDate
                        + "' AND date< '" + toDate + " 24:00:00 ') OR " +
                        "(date= '" + fromDate + "' OR date= '" + toDate + " 24:00:00 '))";
            }
        } catch (Exception je) {
            Log.d("getVendorReportToday", "" + je);
        }
        return vendorReportForAll;
    }

    /**
     * Commas are removed before summing, so a stored 1,250.50 adds as 1250.50.
     */
    private String getSumQueryForVendor() {
        return " SELECT SUM(replace(purchase_order.purchase_total_amount,',','')) AS  Total_Amount  FROM purchase_order";
    }

    /**
     * Uses the same today bounds as the vendor version, over orders.total_amount.
     */
    private String getCustomerReportToday(String customer_selected) {
        String customerReportForAll = "";
        FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
        try {
            String toDate = objFragmentHelper.getCurrentDateForDbForPayment();
            String startDateToday = objFragmentHelper.getDateString();
            String fromDate = objFragmentHelper.getDateInDbFormatForReport(startDateToday);
            String sumQuery = getSumQueryForCustomer();
            if (customer_selected.equals("All Customers")) {
                customerReportForAll = sumQuery + " WHERE ((date> '" + fromDate
                        + "' AND date< '" + toDate + " 24:00:00 ') OR "
                        + "(date= '" + fromDate + "' OR date= '" + toDate + " 24:00:00 '))";
            } else {
                customerReportForAll = sumQuery + " WHERE ((order_party_name= '" + customer_selected
                        + "') AND (date> '" + fromDate
                        + "' AND date< '" + toDate + " 24:00:00 ') OR "
                        + "(date= '" + fromDate + "' OR date= '" + toDate + " 24:00:00 '))";
            }
        } catch (Exception je) {
            Log.d("getCustomerReportToday", "" + je);
        }
        return customerReportForAll;
    }

    /**
     * Strips commas from total_amount before SUM, as the vendor query does, so formatted amounts
     * add up numerically.
     */
    private String getSumQueryForCustomer() {
        String sumQuery = "";
        sumQuery = " SELECT SUM(replace(orders.total_amount,',','')) AS  Total_Amount  FROM orders";
        return sumQuery;
    }

    /**
     * Here the start edge compared for equality carries 00:00:00, while the range start uses the
     * converted date string alone.
     */
    private String getProductReportToday(String product) {
        String productReportForAll = "";
        FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
        try {
            String toDate = objFragmentHelper.getCurrentDateForDbForPayment();
            String startDateToday = objFragmentHelper.getDateString();
            String fromDate = objFragmentHelper.getDateInDbFormatForReport(startDateToday);
            String validationQuery = " WHERE ((date> '" + fromDate + "' AND date< '" + toDate + " 24:00:00 ') OR "
                    + "(date= '" + fromDate + " 00:00:00 ' OR date= '" + toDate + " 24:00:00 '))";
            String sumQuery = getSumQuery();
            if (product.equals("All Products")) {
                productReportForAll = sumQuery + "(orders.orderId_series = order_item.order_id_series " +
                        "AND orders.orderId_no = order_item.order_id)" + validationQuery;
            } else {
                productReportForAll = sumQuery + "(orders.orderId_series = order_item.order_id_series AND " +
                        "orders.orderId_no = order_item.order_id AND " +
                        "item= '" + product + "')" + validationQuery;
            }
        } catch (Exception je) {
            Log.d("getProductReportToday", "" + je);
        }
        return productReportForAll;
    }

    /**
     * returns the sum part of the product report query, ending with the join condition keyword
     *
     * @return sum query
     */
    private String getSumQuery() {
        // The text ends with ON, so callers append the parenthesised join condition, optionally
        // with an item filter, and then the WHERE window.
        String sumQuery = "";
        sumQuery = " SELECT SUM(order_item.amount) AS  Total_Amount  FROM order_item LEFT JOIN orders ON ";
        return sumQuery;
    }

    /**
     * The to date comes first in the argument list and the from date second, and the same order is
     * passed on to the query builders.
     */
    public Double getProductTotalAmt(String toDateSelected, String fromDateSelected, String product) {
        Double count = 0.0;
        product = checkNull(product);
        String sumQuery = getFinalQueryForCustomDate(toDateSelected, fromDateSelected, product, "product_report");
        Log.d("productReportQuery", "" + sumQuery);
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(sumQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    count = cursor.getDouble(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception je) {
            Log.d("getPaymentDetails", "" + je);
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
            cursor.close();
        }
        return count;
    }

    //CustomerFragment Report
    public Double getCustomerReportTotalAmt(String frequencySelcted, String customer_selected) {
        // Runs the period query for customers and returns the single SUM value, after
        // quote-doubling the name.
        Double count = 0.0;
        customer_selected = checkNull(customer_selected);
        String sumQuery = getFinalQuery(frequencySelcted, customer_selected, "customer_report");
        Log.d("customerReportForAll", "" + sumQuery);
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(sumQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    count = cursor.getDouble(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception je) {
            Log.d("getPaymentDetails", "" + je);
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
            cursor.close();
        }
        return count;
    }

    /**
     * Custom-range customer sum; the to date comes before the from date in the arguments.
     */
    public Double getCustomerReportTotalAmtForAll(String toDateSelected, String fromDateSelected, String customer_selected) {
        Double countCustomer = 0.0;
        customer_selected = checkNull(customer_selected);
        String sumQuery = getFinalQueryForCustomDate(toDateSelected, fromDateSelected, customer_selected, "customer_report");
        Log.d("customerReportQuery", "" + sumQuery);
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(sumQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    countCustomer = cursor.getDouble(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception je) {
            Log.d("getPaymentDetails", "" + je);
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
            cursor.close();
        }
        return countCustomer;
    }

    /**
     * Despite its name, this takes a period label rather than two dates and runs the vendor query
     * for that period.
     */
    public Double getVendorReportTotalAmtForAll(String frequencySelected, String vendor_selected) {
        Double countVendor = 0.0;
        vendor_selected = checkNull(vendor_selected);
        String sumQuery = getFinalQuery(frequencySelected, vendor_selected, "vendor_report");
        Log.d("vendorReportForAll", "" + sumQuery);
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(sumQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    countVendor = cursor.getDouble(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception je) {
            Log.d("getPaymentDetails", "" + je);
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
            cursor.close();
        }
        return countVendor;
    }

    /**
     * Custom-range vendor sum, again with the to date first.
     */
    public Double getVendorReportTotalAmt(String toDateSelected, String fromDateSelected, String vendor_selected) {
        Double countVendor = 0.0;
        vendor_selected = checkNull(vendor_selected);
        String sumQuery = getFinalQueryForCustomDate(toDateSelected, fromDateSelected, vendor_selected, "vendor_report");
        Log.d("vendorReportQuery", "" + sumQuery);
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(sumQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    countVendor = cursor.getDouble(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception je) {
            Log.d("getPaymentDetails", "" + je);
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
            cursor.close();
        }
        return countVendor;
    }

    /**
     * Dispatches a custom date range to the builder for one report type; any other type returns an
     * empty string.
     */
    private String getFinalQueryForCustomDate(String toDateSelected, String fromDateSelected, String value, String reportType) {
        String sumQuery = "";
        try {
            switch (reportType) {
                case "product_report": {
                    sumQuery = getQueryForProductCustom(toDateSelected, fromDateSelected, value);
                    break;
                }
                case "customer_report": {
                    sumQuery = getQueryForCustomerCustom(toDateSelected, fromDateSelected, value);
                    break;
                }
                case "vendor_report": {
                    sumQuery = getQueryForVendorCustom(toDateSelected, fromDateSelected, value);
                    break;
                }
            }
        } catch (Exception je) {
            Log.d("FinalQueryForCustomDate", "" + je);
        }
        return sumQuery;
    }

    /**
     * The from date is inserted exactly as passed, with no time part, while the to date gets
     * 24:00:00.
     */
    private String getQueryForVendorCustom(String toDateSelected, String fromDateSelected, String vendor_selected) {
        String vendorReportForAll = "";
        try {
            String sumQuery = getSumQueryForVendor();
            if (vendor_selected.equals("All Vendor")) {
                vendorReportForAll = sumQuery + " WHERE ((date> '" + fromDateSelected + "' AND date< '" + toDateSelected + " 24:00:00 ') OR "
                        + "(date= '" + fromDateSelected + "' OR date= '" + toDateSelected + " 24:00:00 '))";
            } else {
                vendorReportForAll = sumQuery + " WHERE ((order_vendor_name= '" + vendor_selected + "') AND (date> '" + fromDateSelected + "' AND date< '" + toDateSelected + " 24:00:00 ') OR "
                        + "(date= '" + fromDateSelected + "' OR date= '" + toDateSelected + " 24:00:00 '))";
            }
        } catch (Exception je) {
            Log.d("getQueryForVendorCustom", "" + je);
        }
        return vendorReportForAll;
    }

    /**
     * Same bounds as the vendor custom query, over orders.total_amount with an optional exact
     * party name.
     */
    private String getQueryForCustomerCustom(String toDateSelected, String fromDateSelected, String customer_selected) {
        String customerReportForAll = "";
        try {
            String sumQuery = getSumQueryForCustomer();
            if (customer_selected.equals("All Customers")) {
                customerReportForAll = sumQuery + " WHERE ((date> '" + fromDateSelected + "' AND date< '" + toDateSelected + " 24:00:00 ') OR "
                        + "(date= '" + fromDateSelected + "' OR date= '" + toDateSelected + " 24:00:00 '))";
            } else {
                customerReportForAll = sumQuery + " WHERE ((order_party_name= '" + customer_selected + "') AND (date> '" + fromDateSelected + "' AND date< '" + toDateSelected + " 24:00:00 ') OR "
                        + "(date= '" + fromDateSelected + "' OR date= '" + toDateSelected + " 24:00:00 '))";
            }
        } catch (Exception je) {
            Log.d("QueryForCustomerCustom", "" + je);
        }
        return customerReportForAll;
    }

    /**
     * The bounds come from getValidateQueryForCustom, which adds 00:00:00 to the from date as
     * well.
     */
    private String getQueryForProductCustom(String toDateSelected, String fromDateSelected, String product) {
        String productReportForAll = "";
        try {
            String sumQuery = getSumQuery();
            String validationQuery = getValidateQueryForCustom(toDateSelected, fromDateSelected);
            if (product.equals("All Products")) {
                productReportForAll = sumQuery + "(orders.orderId_series = order_item.order_id_series " +
                        "AND orders.orderId_no = order_item.order_id)" + validationQuery;
            } else {
                productReportForAll = sumQuery + "(orders.orderId_series = order_item.order_id_series " +
                        "AND orders.orderId_no = order_item.order_id " +
                        "AND item= '" + product + "')" + validationQuery;
            }
        } catch (Exception je) {
            Log.d("QueryForProductCustom", "" + je);
        }
        return productReportForAll;
    }

    /**
     * Builds the custom window used by the product report, with both edges given time suffixes.
     */
    private String getValidateQueryForCustom(String toDateSelected, String fromDateSelected) {
        String validationQuery = "";
        try {
            validationQuery = " WHERE ((date> '" + fromDateSelected + " 00:00:00 ' AND date< '" + toDateSelected + " 24:00:00 ') OR "
                    + "(date= '" + fromDateSelected + " 00:00:00 ' OR date= '" + toDateSelected + " 24:00:00 '))";
        } catch (Exception je) {
            Log.d("ValidateQueryForCustom", "" + je);
        }
        return validationQuery;
    }

    /**
     * method to update the stock deduct flag of an order from the given order object.
     * this flag is maintained for the stock cases, whether to minus or add the
     * order stock
     *
     * @param order            - order object
     * @param orderIdSeries    - order id series
     * @param orderIdNo-       order id
     * @return updated row count
     */
    public long updateOrderStatusByIdSeries(Order order, String orderIdSeries, int orderIdNo) {
        // Despite the name, only is_stock_deduct is written. A null flag throws on trim(), which
        // is caught and returns 0.
        long rowId = 0;
        SQLiteDatabase sqLiteDatabase = null;
        try {
            // Update Row
            sqLiteDatabase = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            // Save Data
            values.put("is_stock_deduct", order.getOrderStockDeduct().trim());
            //update to DB
            rowId = sqLiteDatabase.update("orders", values, "orderId_series"
                            + " = ? AND orderId_no" + " = ?",
                    new String[]{orderIdSeries, String.valueOf(orderIdNo)});
        } catch (Exception je) {
            je.printStackTrace();
            Log.d("Exception", "" + je.getMessage());
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
        return rowId;
    }

    /**
     * method use to get the stock movement data
     *
     * @param purchaseOrderIdSeries - purchase id
     * @param purchaseOrderIdNo     - purchase no
     * @param name                  - product name
     * @param code                  - product code
     * @return total stock movement
     */
    public Double getStockMovementData(String purchaseOrderIdSeries, Integer purchaseOrderIdNo, String name, String code) {
        // Sums stock_movement of the transaction details joined to their transactions by prefix
        // and series, for one purchase order, product name and code. Name and purchase id are
        // compared case-insensitively; series and code are compared exactly.
        Double count = 0.0;
        String subQuery = " SELECT "
                + "SUM(stock_transaction_detail.stock_movement)" + " AS  Total_Movement "
                + " FROM stock_transaction_detail"
                + " LEFT JOIN stock_transaction ON "
                + "(stock_transaction.transaction_prefix"
                + " = stock_transaction_detail.transaction_prefix AND "
                + "stock_transaction.transaction_series"
                + " = stock_transaction_detail.transaction_series"
                + ")"
                + " WHERE ("
                + "transaction_purchase_order_id= '" + purchaseOrderIdNo + "'"
                + " COLLATE NOCASE "
                + " AND transaction_purchase_order_series= '" + checkNull(purchaseOrderIdSeries) + "'"
                + " AND name= '" + checkNull(name) + "'" + " COLLATE NOCASE "
                + " AND code= '" + checkNull(code) + "'" + ")";
        Log.d("subQuery", "" + subQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(subQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    // The query has no GROUP BY, so it yields one aggregate row whose first column
                    // is the total.
                    count = cursor.getDouble(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception je) {
            Log.d("DBHandler", "getProductsHavingCode" + je);
        } finally {
            if (db != null) {
                db.close();
                cursor.close();
            }
        }
        return count;
    }

    /**
     * use for getting the total tax amount from order item detail table
     *
     * @param orderIdSeries - order series name
     * @param orderIdNo     - order no
     * @return - total tax amount
     */
    public Double getTotalTaxAmount(String orderIdSeries, int orderIdNo) {
        // Adds up key_amount of every item detail row of the order, matched by case-insensitive
        // number and series.
        Double count = 0.0;
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        String orderIdentifierSeries = checkNull(orderIdSeries);
        String sumQuery = getSumQueryForTax();
        String selectQuery = sumQuery + " WHERE (("
                + "orderId_no= '" + orderIdNo + "'" + " COLLATE NOCASE" + " AND "
                + "orderId_series= '" + orderIdentifierSeries + "'" + " COLLATE NOCASE))";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    count = cursor.getDouble(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("OrderDbHandler", "getTotalTaxAmount" + e);
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * @return sum query over the tax amounts of order total item details
     */
    private String getSumQueryForTax() {
        // Reads only osc_order_total_item_detail, so tax rows stored in osc_order_total_detail are
        // not part of this sum.
        String sumQuery = "";
        sumQuery = " SELECT SUM(osc_order_total_item_detail.key_amount) AS  Total_Tax_Amount  FROM osc_order_total_item_detail";
        return sumQuery;
    }

    /**
     * use to check whether tax class is exist in Product ie. in order_total_item_detail table
     *
     * @param taxClassId - tax class id
     * @return - true or false
     */
    public Boolean checkIfTaxClassExistInItemDetail(String taxClassId) {
        // True when any item detail row references this tax class id, compared as case-insensitive
        // text.
        String orderSelectName = checkNull(taxClassId);
        Boolean exsist = null;
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        String selectedQuery = " SELECT " + "*" + " FROM osc_order_total_item_detail"
                + " WHERE order_total_item_tax_class_id= '"
                + orderSelectName + "'" + " COLLATE NOCASE";
        Cursor cursor = sqLiteDatabase.rawQuery(selectedQuery, null);
        try {
            if (cursor.moveToFirst()) {
                exsist = true;
            } else {
                exsist = false;
            }
        } catch (Exception je) {
            Log.d("NullPointerException", "" + je);
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
            cursor.close();
        }
        return exsist;
    }

    /**
     * use to check whether tax class is exist in tax rate table
     *
     * @param taxClassName
     * @return - true or false
     */
    public Boolean checkIfExistInTaxRateTable(String taxClassName) {
        // True when any tax_rate row carries this class_name, compared case-insensitively.
        String orderSelectName = checkNull(taxClassName);
        Boolean exist = null;
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        String selectedQuery = " SELECT " + "class_id" + " FROM tax_rate"
                + " WHERE class_name= '" + orderSelectName + "' COLLATE NOCASE";
        Cursor cursor = sqLiteDatabase.rawQuery(selectedQuery, null);
        try {
            if (cursor.moveToFirst()) {
                exist = true;
            } else {
                exist = false;
            }
        } catch (Exception je) {
            Log.d("NullPointerException", "" + je);
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
            cursor.close();
        }
        return exist;
    }

    /**
     * check tax rates exist in db or not
     *
     * @param taxRateName- tax rate name
     * @param taxRateValue- tax rate value
     * @param taxClassId- tax class id
     * @return- true or false
     */
    public Boolean checkIfTaxRateExists(String taxRateName, String taxRateValue, Integer taxClassId) {
        // All three of name, rate and class id must match for a true result; the class id is
        // compared as quoted text.
        String taxRateNameValue = checkNull(taxRateName);
        Boolean exist = null;
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        String selectedQuery = " SELECT " + "*" + " FROM tax_rate WHERE "
                + "name= '" + taxRateNameValue + "' COLLATE NOCASE" + " AND "
                + "rate= '" + checkNull(taxRateValue) + "' COLLATE NOCASE" + " AND "
                + "class_id= '" + taxClassId + "' COLLATE NOCASE";
        Cursor cursor = sqLiteDatabase.rawQuery(selectedQuery, null);
        try {
            if (cursor.moveToFirst()) {
                exist = true;
            } else {
                exist = false;
            }
        } catch (Exception je) {
            Log.d("NullPointerException", "" + je);
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
            cursor.close();
        }
        return exist;
    }

    /**
     * delete order order with date
     *
     * @param fromDate - date1
     * @param toDate   - date2
     * @return executed delete statement
     */
    public String deleteOrderWithDate(String fromDate, String toDate) {
        // Returns the SQL text that was run, not a count, because execSQL reports no affected
        // rows.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        String validationQuery = validateQueryForOrderDelete(fromDate, toDate);
        String row = "DELETE FROM orders" + validationQuery;
        try {
            sqLiteDatabase.execSQL(row);
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
        Log.d("row", "deleteOrderDate" + row);
        return row;
    }

    /**
     * @param fromDate
     * @param toDate
     * @return where clause for the date range
     */
    private String validateQueryForOrderDelete(String fromDate, String toDate) {
        // Shared window for the date-range deletes and the count: the from day starts at 00:00:00
        // and the to day ends at 24:00:00, compared as text.
        return " WHERE ((date> '" + fromDate + " 00:00:00 ' AND date< '" + toDate + " 24:00:00 ') OR "
                + "(date= '" + fromDate + " 00:00:00 ' OR date= '" + toDate + " 24:00:00 '))";
    }

    /**
     * delete order items with date
     *
     * @param fromDate - date1
     * @param toDate   - date2
     * @return last deleted row count
     */
    public int deleteOrderItemWithDate(String fromDate, String toDate) {
        // Lists every order in range with its item keys, then deletes each item row by series,
        // number and oder_item_id. The orders rows have to still exist, so this runs before
        // deleteOrderWithDate. The result is the last single delete's count.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        int rowId = 0;
        String validationQuery = validateQueryForOrderDelete(fromDate, toDate);
        String selectQuery = selectQueryForOrderItem();
        String row = selectQuery + " FROM "
                + "orders LEFT JOIN order_item ON ("
                + "orders.orderId_series = order_item.order_id_series AND "
                + "orders.orderId_no = order_item.order_id)" + validationQuery;
        Cursor cursor = sqLiteDatabase.rawQuery(row, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    rowId = deleteQueryForOrderItem(sqLiteDatabase, cursor);
                } while (cursor.moveToNext());
            }
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
        return rowId;
    }

    /**
     * Columns 2, 3 and 4 here are the ones deleteQueryForOrderItem binds, so their order must not
     * change.
     */
    private String selectQueryForOrderItem() {
        return "SELECT orders.orderId_series"
                + ",orders.orderId_no"
                + ",order_item.order_id_series"
                + ",order_item.order_id"
                + ",order_item.oder_item_id";
    }

    /**
     * Deletes at most one item row, the one identified by cursor columns 2 to 4.
     */
    private int deleteQueryForOrderItem(SQLiteDatabase sqLiteDatabase, Cursor cursor) {
        int rowId = 0;
        rowId = sqLiteDatabase.delete("order_item",
                "order_id_series = ? AND order_id"
                        + " = ? AND oder_item_id = ?",
                new String[]{cursor.getString(2), cursor.getString(3), cursor.getString(4)});
        Log.d("rowId", "deleteOrderItemWithDate" + rowId);
        return rowId;
    }

    /**
     * delete order address  with date
     *
     * @param fromDate - date1
     * @param toDate   - date2
     * @return last deleted row count
     */
    public int deleteOrderAddressWithDate(String fromDate, String toDate) {
        // Finds addresses of the in-range orders through the join and removes each by series,
        // number and row id. It has to run while the orders rows still exist.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        int rowId = 0;
        String validationQuery = validateQueryForOrderDelete(fromDate, toDate);
        String selectQuery = selectQueryForOrderAddress();
        String row = selectQuery + " FROM "
                + "orders LEFT JOIN osc_order_address_details ON ("
                + "orders.orderId_series = osc_order_address_details.order_id_address_series AND "
                + "orders.orderId_no = osc_order_address_details.order_id"
                + ")" + validationQuery;
        Cursor cursor = sqLiteDatabase.rawQuery(row, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    rowId = deleteQueryForOrderAddress(sqLiteDatabase, cursor);
                } while (cursor.moveToNext());
            }
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
        return rowId;
    }

    /**
     * Deletes the single address row identified by cursor columns 2 to 4.
     */
    private int deleteQueryForOrderAddress(SQLiteDatabase sqLiteDatabase, Cursor cursor) {
        int rowId = 0;
        rowId = sqLiteDatabase.delete("osc_order_address_details",
                "order_id_address_series = ? AND "
                        + "order_id = ? AND "
                        + "id = ?",
                new String[]{cursor.getString(2), cursor.getString(3), cursor.getString(4)});
        Log.d("rowId", "deleteOrderAddressWithDate" + rowId);
        return rowId;
    }

    /**
     * Column positions 2 to 4 are read by the address delete helpers.
     */
    private String selectQueryForOrderAddress() {
        return "SELECT orders.orderId_series"
                + ",orders.orderId_no"
                + ",osc_order_address_details.order_id_address_series"
                + ",osc_order_address_details.order_id"
                + ",osc_order_address_details.id";
    }

    /**
     * The mapper receives the list and the current row each time and returns the list to keep, so
     * whether rows of one order are merged is decided by mapOrderCustomerWithAddress.
     */
    public ArrayList<Order> getcustomerAddressWithOrder() {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ArrayList<Order> orderList = new ArrayList<>();
        String selectQuery = selectQueryForOrderAddressList();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    orderList = objOrderMapper.mapOrderCustomerWithAddress(cursor, orderList);
                } while (cursor.moveToNext());
            }
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
        return orderList;
    }

    /**
     * The type filter is part of the ON clause, so orders without a non-shipping address still
     * appear with empty address columns, newest order number first.
     */
    private String selectQueryForOrderAddressList() {
        String selectQuery = " SELECT * FROM "
                + "orders LEFT JOIN osc_order_address_details ON "
                + "orders.orderId_series = osc_order_address_details.order_id_address_series AND "
                + "orders.orderId_no = osc_order_address_details.order_id"
                + " AND osc_order_address_details.type != 'shipping'"
                + " ORDER BY orders.orderId_no"
                + " DESC ";
        Log.i("ODH", "aa_selectQueryForOrderAddressList " + selectQuery);
        return selectQuery;
    }

    /**
     * Deletes the single address row identified by cursor columns 2 to 4, the same way
     * deleteQueryForOrderAddress does.
     */
    private int orderAddressQueryForCustomerAddress(SQLiteDatabase sqLiteDatabase, Cursor cursor) {
        int rowId = 0;
        rowId = sqLiteDatabase.delete("osc_order_address_details",
                "order_id_address_series = ? AND "
                        + "order_id = ? AND "
                        + "id = ?",
                new String[]{cursor.getString(2), cursor.getString(3), cursor.getString(4)});
        Log.d("rowId", "deleteOrderAddressWithDate" + rowId);
        return rowId;
    }

    /**
     * delete order total detail item  with date
     *
     * @param fromDate - date1
     * @param toDate   - date2
     * @return last deleted row count
     */
    public int deleteOrderTotalItemDetailWithDate(String fromDate, String toDate) {
        // Removes the item detail rows of in-range orders one by one; like the other date deletes
        // it relies on the orders rows still existing.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        int rowId = 0;
        String validationQuery = validateQueryForOrderDelete(fromDate, toDate);
        String selectQuery = selectQueryForOrderTotalItemDetail();
        String row = selectQuery + " FROM "
                + "orders LEFT JOIN osc_order_total_item_detail ON ("
                + "orders.orderId_series = osc_order_total_item_detail.orderId_series AND "
                + "orders.orderId_no = osc_order_total_item_detail.orderId_no"
                + ")" + validationQuery;
        Cursor cursor = sqLiteDatabase.rawQuery(row, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    rowId = deleteQueryForOrderTotalItemDetail(sqLiteDatabase, cursor);
                } while (cursor.moveToNext());
            }
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
        return rowId;
    }

    /**
     * Deletes the single item detail row identified by cursor columns 2 to 4.
     */
    private int deleteQueryForOrderTotalItemDetail(SQLiteDatabase sqLiteDatabase, Cursor cursor) {
        int rowId = 0;
        rowId = sqLiteDatabase.delete("osc_order_total_item_detail",
                "orderId_series = ? AND "
                        + "orderId_no = ? AND "
                        + "id = ?",
                new String[]{cursor.getString(2), cursor.getString(3), cursor.getString(4)});
        Log.d("rowId", "deleteOrderTotalItemDetailWithDate" + rowId);
        return rowId;
    }

    /**
     * Columns 2 to 4 feed deleteQueryForOrderTotalItemDetail.
     */
    private String selectQueryForOrderTotalItemDetail() {
        return "SELECT orders.orderId_series"
                + ",orders.orderId_no"
                + ",osc_order_total_item_detail.orderId_series"
                + ",osc_order_total_item_detail.orderId_no"
                + ",osc_order_total_item_detail.id";
    }

    /**
     * delete order total detail with date
     *
     * @param fromDate - date1
     * @param toDate   - date2
     * @return last deleted row count
     */
    public int deleteOrderTotalDetailWithDate(String fromDate, String toDate) {
        // Removes the total detail rows of in-range orders one by one and returns the last single
        // delete's count.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        int rowId = 0;
        String validationQuery = validateQueryForOrderDelete(fromDate, toDate);
        String selectQuery = selectQueryForOrderTotalDetail();
        String row = selectQuery + " FROM "
                + "orders LEFT JOIN osc_order_total_detail ON ("
                + "orders.orderId_series = osc_order_total_detail.orderId_series AND "
                + "orders.orderId_no = osc_order_total_detail.orderId_no"
                + ")" + validationQuery;
        Cursor cursor = sqLiteDatabase.rawQuery(row, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    rowId = deleteQueryForOrderTotalDetail(sqLiteDatabase, cursor);
                } while (cursor.moveToNext());
            }
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
        return rowId;
    }

    /**
     * Deletes the single total detail row identified by cursor columns 2 to 4.
     */
    private int deleteQueryForOrderTotalDetail(SQLiteDatabase sqLiteDatabase, Cursor cursor) {
        int rowId = 0;
        rowId = sqLiteDatabase.delete("osc_order_total_detail",
                "orderId_series = ? AND "
                        + "orderId_no = ? AND "
                        + "id = ?",
                new String[]{cursor.getString(2), cursor.getString(3), cursor.getString(4)});
        Log.d("rowId", "deleteOrderTotalDetailWithDate" + rowId);
        return rowId;
    }

    /**
     * Columns 2 to 4 feed deleteQueryForOrderTotalDetail.
     */
    private String selectQueryForOrderTotalDetail() {
        return "SELECT orders.orderId_series"
                + ",orders.orderId_no"
                + ",osc_order_total_detail.orderId_series"
                + ",osc_order_total_detail.orderId_no"
                + ",osc_order_total_detail.id";
    }

    /**
     * delete order attribute with date
     *
     * @param fromDate - date1
     * @param toDate   - date2
     * @return last deleted row count
     */
    public int deleteOrderAttributeWithDate(String fromDate, String toDate) {
        // Removes the attribute detail rows of in-range orders; the attribute keys in
        // osc_order_attribute are left in place.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        int rowId = 0;
        String validationQuery = validateQueryForOrderDelete(fromDate, toDate);
        String selectQuery = selectQueryForOrderAttribute();
        String row = selectQuery + " FROM "
                + "orders LEFT JOIN osc_order_attribute_DETAIL ON ("
                + "orders.orderId_series = osc_order_attribute_DETAIL.orderId_series AND "
                + "orders.orderId_no = osc_order_attribute_DETAIL.orderId_no"
                + ")" + validationQuery;
        Cursor cursor = sqLiteDatabase.rawQuery(row, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    rowId = deleteQueryForOrderAttribute(sqLiteDatabase, cursor);
                } while (cursor.moveToNext());
            }
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
        return rowId;
    }

    /**
     * Deletes the single attribute detail row identified by cursor columns 2 to 4.
     */
    private int deleteQueryForOrderAttribute(SQLiteDatabase sqLiteDatabase, Cursor cursor) {
        int rowId = 0;
        rowId = sqLiteDatabase.delete("osc_order_attribute_DETAIL",
                "orderId_series = ? AND "
                        + "orderId_no = ? AND "
                        + "id = ?",
                new String[]{cursor.getString(2), cursor.getString(3), cursor.getString(4)});
        Log.d("rowId", "deleteOrderAttributeWithDate" + rowId);
        return rowId;
    }

    /**
     * Columns 2 to 4 feed deleteQueryForOrderAttribute.
     */
    private String selectQueryForOrderAttribute() {
        return "SELECT orders.orderId_series"
                + ",orders.orderId_no"
                + ",osc_order_attribute_DETAIL.orderId_series"
                + ",osc_order_attribute_DETAIL.orderId_no"
                + ",osc_order_attribute_DETAIL.id";
    }

    /**
     * get the order count between two dates
     *
     * @param fromDate - date 1
     * @param toDate   - date2
     * @return order count
     */
    public int getOrderCountWithDate(String fromDate, String toDate) {
        // Counts the orders rows inside the same window the deletes use, so it can report how many
        // orders a date-range delete would cover.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        int orderCount = 0;
        String validationQuery = validateQueryForOrderDelete(fromDate, toDate);
        String row = "SELECT * FROM orders" + validationQuery;
        Cursor cursor = sqLiteDatabase.rawQuery(row, null);
        try {
            cursor.moveToFirst();
            // getCount gives the full number of result rows whatever the cursor position; an empty
            // range gives 0.
            orderCount = cursor.getCount();
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Log.d("orderCount", "getOrderCountWithDate" + orderCount);
        return orderCount;
    }

}
