/*
 * Reads and writes purchase orders, their line items, vendor addresses and inventory stock in the
 * app's SQLite database. createPurchaseOrder and updatePurchaseOrder each run one transaction on a
 * single connection and pass it to private helpers. Those helpers write line items, optionally a
 * vendor address and, when the stored configuration's add-stock-on-purchase flag is set, upsert
 * osc_inventory rows and append osc_stock_movement rows. Helpers report failure through the
 * inherited errorMessage field, which both entry points clear first and return. Orders are keyed
 * by a series string plus an integer id, and every method without a database parameter opens and
 * closes its own connection.
 */
package com.elveren.sales_assistant.Core.Order.PurchaseOrder.DataModel.FromDB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.StockMovement;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.Model.Mapper.PurchaseMapper;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;

import java.util.ArrayList;

/**
 * Relies on DatabaseHandler for getWritableDatabase, getReadableDatabase, getConfigDataInDb,
 * checkIsExistInventoryTable, getIdOfInventoryTable and the errorMessage field, none of which are
 * declared here.
 */
public class PurchaseDbHandler extends DatabaseHandler {

  private final Context context;
  /**
   * Turns the current cursor row into an Order or SetGetOrderAddress for getLastRowId, getOrder
   * and getOrderAddresses, so those methods don't depend on column positions here.
   */
  private PurchaseMapper objPurchaseMapper;
  private ProductViewModel objProductViewModel;

  public PurchaseDbHandler(Context context) {
    super(context);
    this.context = context;
    objPurchaseMapper = new PurchaseMapper();
    objProductViewModel = new ProductViewModel(context);
  }
  /**
   * Takes the row with the highest order_id and copies columns by position 0 to 17, so it depends
   * on the purchase_order column order. It returns a blank Order when the table is empty, and a
   * partly filled one if a read throws. LIMIT 1 means the loop body runs at most once.
   */
  public Order getLastInsertedRowInPurchaseOrders() {
    Order Order = new Order();
    String lastRecordQuery = " SELECT * FROM purchase_order ORDER BY order_id DESC LIMIT  1";
    SQLiteDatabase db = this.getWritableDatabase();
    Cursor cursor = db.rawQuery(lastRecordQuery, null);
    try {
      if (cursor.moveToFirst()) {
        do {
          Order.setId(cursor.getInt(0));
          Order.setOrderDate(cursor.getString(1));
          Order.setOrderPartyName(cursor.getString(2));
          Order.setNote(cursor.getString(3));
          Order.setTotalWeight(cursor.getString(4));
          Order.setTotalQty(cursor.getString(5));
          Order.setCurrencySymbol(cursor.getString(6));
          Order.setUpdateOrderDate(cursor.getString(7));
          Order.setFormTemplate(cursor.getString(8));
          // total_volume is read as a double and turned into text, so a stored 12 comes back as
          // "12.0" and 12.5 as "12.5".
          Order.setTotalVolume(String.valueOf(cursor.getDouble(9)));
          Order.setCustomerId(cursor.getInt(10));
          Order.setBrokerId(cursor.getInt(11));
          Order.setOrderBrokerName(cursor.getString(12));
          Order.setOrderStockDeduct(cursor.getString(13));
          Order.setVendorCity(cursor.getString(14));
          Order.setVendorContactNumber(cursor.getString(15));
          Order.setRate(cursor.getDouble(16));
          Order.setTotalAmount(cursor.getString(17));
        } while (cursor.moveToNext());
      }
    } catch (Exception exception) {
      Log.d("NullPointerException", "" + exception);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
      if (db != null) {
        db.close();
      }
    }
    return Order;
  }
  /**
   * Returns every item whose series matches case-insensitively and whose purchase_order_id equals
   * the given number, or an empty list when none match. Columns are read by position 0 to 11, and
   * the read sits inside a transaction that the finally block commits and ends.
   */
  @Override
  public ArrayList<OrderItem> getPurchaseOrderItemByID(String purchase_order_series,
      Integer purchase_order_id_no) {
    ArrayList<OrderItem> orderItemList = new ArrayList<>();
    SQLiteDatabase db = this.getWritableDatabase();
    db.beginTransaction();
    if (purchase_order_series == null) {
      purchase_order_series = "";
    } else {
      // Doubling single quotes keeps the value inside its SQL literal, so a series of O'Neil
      // becomes O''Neil. A null series becomes "" and then matches only rows with an empty series.
      purchase_order_series = purchase_order_series.replaceAll("'", "''");
    }
    // COLLATE NOCASE applies only to the series comparison; the id is spliced in as a quoted
    // literal.
    String selectQuery =
        " SELECT * FROM purchase_order_item WHERE purchase_order_id_series= '" + purchase_order_series
            + "'COLLATE NOCASE" + " AND " + "purchase_order_id= '" + purchase_order_id_no + "'";
    Cursor cursor = db.rawQuery(selectQuery, null);
    try {
      if (cursor.moveToFirst()) {
        do {
          OrderItem objOrderItem = new OrderItem();
          objOrderItem.setOrderItemId(cursor.getInt(0));
          objOrderItem.setOrderId(cursor.getInt(1));
          objOrderItem.setOrderItem(cursor.getString(2));
          objOrderItem.setOrderQty(cursor.getDouble(3));
          objOrderItem.setOrderWeight(cursor.getDouble(4));
          objOrderItem.setProductCode(cursor.getString(5));
          objOrderItem.setProductDefined(cursor.getString(6));
          objOrderItem.setOrderVolume(cursor.getDouble(7));
          objOrderItem.setUnitOfMeasurement(cursor.getString(8));
          objOrderItem.setRate(cursor.getDouble(9));
          objOrderItem.setAmount(cursor.getDouble(10));
          objOrderItem.setPurchaseOrderIdSeries(cursor.getString(11));
          orderItemList.add(objOrderItem);
        } while (cursor.moveToNext());
      }
    } catch (Exception exception) {
      Log.d("NullPointerException", "" + exception);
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
    Log.d("orderItemList", "" + orderItemList);
    return orderItemList;
  }
  /**
   * Replaces a purchase order in this order: rewrite the header, delete all of its stored items,
   * then insert the new list, so the item set is swapped wholesale rather than merged. Stock rows
   * and movements are written only when their list is non-null and the configuration flag is true.
   * The method returns "" when no helper caught an exception.
   */
  public String updatePurchaseOrder(Order Order, ArrayList<OrderItem> orderItemList,
      ArrayList<Stock> stock, ArrayList<StockMovement> stockTransaction) {
    SQLiteDatabase db = this.getWritableDatabase();
    errorMessage = "";
    try {
      db.beginTransaction();
      ArrayList<SetGetConfig> config_data_in_db = getConfigDataInDb(db);
      // The helper is built from the static MainActivity.instance, so that activity must already
      // exist when this runs.
      FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
      SetGetConfig objConfig = objFragmentHelper.getConfigsFromArray(config_data_in_db);
      updatePurchaseOrderById(Order, db);
      // Deleting before re-inserting is what keeps old items from surviving next to the new ones;
      // the keys come from the order's series and getOrderId.
      deleteOrderItembyPurchaseOrderId(Order.getPurchaseOrderIdSeries(), Order.getOrderId(), db);
      addPurchaseOrderItem(orderItemList, db);
      if (stock != null && objConfig.getAddStockOnPurchaseOrder()) {
        updateStockData(stock, db);
      }
      if (stockTransaction != null && objConfig.getAddStockOnPurchaseOrder()) {
        addStockMovementData(stockTransaction, db);
      }
    } catch (Exception je) {
      je.printStackTrace();
    } finally {
      if (db != null) {
        // Because setTransactionSuccessful runs in finally, every write that completed before an
        // exception is committed.
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
      }
    }
    // This returns the shared errorMessage field, cleared above and set only by helpers that catch
    // an exception.
    return errorMessage;
  }
  /**
   * Bound ? arguments carry the series and id, so no quote escaping is needed. It returns the
   * number of rows deleted, or 0 if the delete threw, and it never touches errorMessage.
   */
  public int deleteOrderItembyPurchaseOrderId(String purchaseOrderIdSeries,
      Integer orderId, SQLiteDatabase db) {
    int result = 0;
    try {
      result = db.delete("purchase_order_item", "purchase_order_id_series = ?" + " AND " +
              "purchase_order_id" + " = ?",
          new String[] { purchaseOrderIdSeries, String.valueOf(orderId) });
    } catch (Exception je) {
      je.printStackTrace();
    }
    Log.d("dfdfgsdfg", "" + result);
    return result;
  }
  /**
   * Writes every header column of the row matched by series and purchase_order_id_no. It returns
   * the count of updated rows, which is 0 when nothing matches. The chained trim() calls need
   * date, party name, note, totals, currency, update date, template and delivery date to be
   * non-null; a null one throws inside the try, sets errorMessage and leaves the row unchanged.
   */
  private int updatePurchaseOrderById(Order order, SQLiteDatabase db) {
    int res = 0;
    try {
      ContentValues values = new ContentValues();
      values.put("date", order.getOrderDate().trim());
      values.put("order_vendor_name", order.getOrderPartyName().trim());
      values.put("note", order.getNote().trim());
      values.put("total_weight", order.getTotalWeight().trim());
      values.put("total_qty", order.getTotalQty().trim());
      values.put("currency_symbol", order.getCurrencySymbol().trim());
      values.put("update_order_date", order.getUpdateOrderDate().trim());
      values.put("form_template", order.getFormTemplate().trim());
      values.put("total_volume", order.getTotalVolume());
      values.put("vendor_id", order.getCustomerId());
      values.put("broker_id", order.getBrokerId());
      values.put("broker_name", order.getOrderBrokerName());
      values.put("order_stock_status", order.getOrderStockDeduct());
      values.put("vendor_city", order.getVendorCity());
      values.put("vendor_contact", order.getVendorContactNumber());
      values.put("rate", order.getRate());
      values.put("purchase_order_series", order.getPurchaseOrderIdSeries());
      values.put("purchase_order_id_no", order.getOrderId());
      values.put("purchase_total_amount", order.getTotalAmount());
      values.put("delivery_date", order.getDeliveryDate().trim());
      res = db.update("purchase_order", values, "purchase_order_series = ?" + " AND " +
              "purchase_order_id_no" + " = ?",
          new String[] { order.getPurchaseOrderIdSeries(), String.valueOf(order.getOrderId()) });
    } catch (Exception je) {
      errorMessage = je.getMessage();
      je.printStackTrace();
    }
    Log.d("rowId", "" + res);
    return res;
  }
  /**
   * Stores items, the vendor address and stock data for a new order in one transaction. It does
   * not insert the purchase_order header row, which addPurchaseOrder writes in its own
   * transaction.
   */
  public String createPurchaseOrder(ArrayList<OrderItem> orderItemList,
      ArrayList<Stock> stock, ArrayList<StockMovement> stockTransaction, Vendor objVendor,
      String orderIdSeries, int orderId) {
    SQLiteDatabase db = this.getWritableDatabase();
    errorMessage = "";
    try {
      db.beginTransaction();
      ArrayList<SetGetConfig> config_data_in_db = getConfigDataInDb(db);
      FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
      SetGetConfig objConfig = objFragmentHelper.getConfigsFromArray(config_data_in_db);
      addPurchaseOrderItem(orderItemList, db);
      // The address is written only when the vendor has a non-empty code and an address object;
      // otherwise that step is skipped without setting an error.
      if (objVendor.getCode() != null && !objVendor.getCode().equals("")) {
        if (objVendor.getAddress() != null) {
          addOrderAddress(objVendor, orderIdSeries, orderId, db);
        }
      }
      if (stock != null && objConfig.getAddStockOnPurchaseOrder()) {
        updateStockData(stock, db);
      }
      if (stockTransaction != null && objConfig.getAddStockOnPurchaseOrder()) {
        addStockMovementData(stockTransaction, db);
      }
    } catch (Exception je) {
      je.printStackTrace();
    } finally {

      if (db != null) {
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
      }
    }
    return errorMessage;
  }
  /**
   * Appends one osc_stock_movement row per entry. SQLiteDatabase.insert reports a failed insert by
   * returning -1 rather than throwing, so only exceptions such as a null entry reach the catch and
   * set errorMessage. The return value is the shared field, which may still hold an earlier
   * message.
   */
  private String addStockMovementData(ArrayList<StockMovement> stockTransaction, SQLiteDatabase db) {
    try {
      for (int i = 0; i < stockTransaction.size(); i++) {
        ContentValues values = new ContentValues();
        values.put("message", stockTransaction.get(i).getMessage());
        values.put("product_code", stockTransaction.get(i).getCode());
        values.put("product_name", stockTransaction.get(i).getName());
        values.put("qty", stockTransaction.get(i).getQty());
        values.put("movement", stockTransaction.get(i).getMovement());
        values.put("transaction_type", stockTransaction.get(i).getTransactionType());
        values.put("date", stockTransaction.get(i).getDate());
        values.put("stock_id", stockTransaction.get(i).getStockId());
        db.insert("osc_stock_movement", null, values);
      }
    } catch (Exception je) {
      je.printStackTrace();
      errorMessage = je.getMessage();
    }
    return errorMessage;
  }
  /**
   * Upserts osc_inventory by product code plus name, compared case-insensitively. For example,
   * stock named Bolt's with code B1 matches a stored row bolt's/b1, and that row's id is then
   * updated; with no match, a new row is inserted. In both branches ContentValues gets the raw
   * name and code, because they are bound rather than spliced.
   */
  private String updateStockData(ArrayList<Stock> stock, SQLiteDatabase db) {
    try {
      for (int i = 0; i < stock.size(); i++) {
        ContentValues values = new ContentValues();
        String code, name, selectQuery = "";
        Boolean isExist;
        Integer id;
        code = stock.get(i).getCode();
        name = stock.get(i).getName();
        if (code == null) {
          code = "";
        } else {
          code = code.replaceAll("'", "''");
        }
        if (name == null) {
          name = "";
        } else {
          name = name.replaceAll("'", "''");
        }
        selectQuery = " SELECT product_code,product_name FROM osc_inventory WHERE " +
            "(product_code= '" + code + "'COLLATE NOCASE)" + " AND " + "(product_name= '" + name + "" +
            "' COLLATE NOCASE)";
        isExist = checkIsExistInventoryTable(selectQuery, db);
        if (isExist) {
          // The quote-doubled name and code are passed here, not the raw values.
          id = getIdOfInventoryTable(name, code, db);
          values.put("product_name", stock.get(i).getName());
          values.put("product_code", stock.get(i).getCode());
          // qty is overwritten with getStockValue rather than increased, so the caller must pass
          // the resulting stock level.
          values.put("qty", stock.get(i).getStockValue());
          values.put("low_stock_qty", stock.get(i).getLowStockQty());
          db.update("osc_inventory", values, "id" + " = ?", new String[] { String.valueOf(id) });
        } else {
          values.put("product_name", stock.get(i).getName());
          values.put("product_code", stock.get(i).getCode());
          values.put("qty", stock.get(i).getStockValue());
          values.put("low_stock_qty", stock.get(i).getLowStockQty());
          db.insert("osc_inventory", null, values);
        }
      }
    } catch (Exception je) {
      errorMessage = je.getMessage();
      je.printStackTrace();
    }
    return errorMessage;
  }
  /**
   * Inserts one purchase_order_item row per entry and returns the last insert's row id. That is 0
   * for an empty list, and -1 if the last insert failed. A null item name, product code or
   * product-defined value throws on trim(), stops the loop with the earlier rows already inserted,
   * and sets errorMessage.
   */
  private long addPurchaseOrderItem(ArrayList<OrderItem> orderItemList, SQLiteDatabase db) {
    long rowId = 0;
    try {
      for (int i = 0; i < orderItemList.size(); i++) {
        ContentValues values = new ContentValues();
        values.put("purchase_order_id_series", orderItemList.get(i).getPurchaseOrderIdSeries());
        values.put("purchase_order_id", orderItemList.get(i).getOrderId());
        values.put("purchase_item", orderItemList.get(i).getOrderItem().trim());
        values.put("purchase_qty", orderItemList.get(i).getOrderQty());
        values.put("purchase_weight", orderItemList.get(i).getOrderWeight());
        values.put("purchase_product_code", orderItemList.get(i).getProductCode().trim());
        values.put("purchase_product_defined", orderItemList.get(i).getProductDefined().trim());
        values.put("purchase_volume", orderItemList.get(i).getOrderVolume());
        values.put("purchase_uom", orderItemList.get(i).getUnitOfMeasurement());
        values.put("rate", orderItemList.get(i).getRate());
        Log.d("RATE", "" + orderItemList.get(i).getRate());
        values.put("amount", orderItemList.get(i).getOrderAmount());
        Log.d("AMOUNT", "" + orderItemList.get(i).getOrderAmount());
        rowId = db.insert("purchase_order_item", null, values);
      }
    } catch (Exception je) {
      errorMessage = je.getMessage();
      je.printStackTrace();
    }
    Log.d("rowId", "" + rowId);
    return rowId;
  }
  /**
   * Inserts the purchase order header in its own committed transaction. It returns the new row id,
   * -1 if the insert failed, or 0 if an exception occurred before the insert. errorMessage is not
   * set here.
   */
  @Override
  public long addPurchaseOrder(Order purchaseOrder) {
    SQLiteDatabase db = null;
    long rowId = 0;
    try {
      db = this.getWritableDatabase();
      db.beginTransaction();
      ContentValues values = new ContentValues();
      values.put("date", purchaseOrder.getOrderDate().trim());
      values.put("order_vendor_name", purchaseOrder.getOrderPartyName().trim());
      values.put("note", purchaseOrder.getNote().trim());
      values.put("total_weight", purchaseOrder.getTotalWeight().trim());
      values.put("total_qty", purchaseOrder.getTotalQty().trim());
      values.put("currency_symbol", purchaseOrder.getCurrencySymbol().trim());
      // A new order starts with an empty update date; updatePurchaseOrderById fills it on later
      // edits.
      values.put("update_order_date", "");
      values.put("form_template", purchaseOrder.getFormTemplate().trim());
      values.put("total_volume", purchaseOrder.getTotalVolume());
      values.put("vendor_id", purchaseOrder.getCustomerId());
      values.put("broker_id", purchaseOrder.getBrokerId());
      values.put("broker_name", purchaseOrder.getOrderBrokerName());
      values.put("order_stock_status", purchaseOrder.getOrderStockDeduct());
      Log.d("city", "" + purchaseOrder.getVendorCity());
      values.put("vendor_city", purchaseOrder.getVendorCity().trim());
      Log.d("contactNumber", "" + purchaseOrder.getVendorContactNumber());
      values.put("vendor_contact", purchaseOrder.getVendorContactNumber());
      values.put("rate", purchaseOrder.getRate());
      Log.d("PURCHASE_RATE", "" + purchaseOrder.getRate());
      values.put("purchase_total_amount", purchaseOrder.getTotalAmount());
      Log.d("TOTAL_AMOUNT", "" + purchaseOrder.getTotalAmount());
      values.put("delivery_date", purchaseOrder.getDeliveryDate().trim());
      rowId = db.insert("purchase_order", null, values);
    } catch (Exception je) {
      je.printStackTrace();
    } finally {
      if (db != null) {
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
      }
    }
    Log.d("rowId", "" + rowId);
    return rowId;
  }
  /**
   * Writes to the caller's connection and does not close it. A row is inserted only if at least
   * one of state, street address, city, zipcode or country is non-blank after trimming; an address
   * holding only zipcode 560001, for example, qualifies. Every one of those getters must be
   * non-null, because a null one throws on trim() and sets errorMessage.
   */
  public String addOrderAddress(Vendor objVendor, String orderIdSeries,
      int orderId, SQLiteDatabase db) {
    try {
      if (objVendor.getAddress() != null && objVendor.getCode() != null) {
        if (!objVendor.getAddress().getState().trim().equals("") ||
            !objVendor.getAddress().getAddress().trim().equals("") ||
            !objVendor.getAddress().getCity().trim().equals("") ||
            !objVendor.getAddress().getZipcode().trim().equals("") ||
            !objVendor.getAddress().getCountry().trim().equals("")) {
          ContentValues values = new ContentValues();
          values.put("purchase_order_id_address_series", orderIdSeries);
          values.put("order_id", orderId);
          values.put("purchase_vendor_code", objVendor.getCode().trim());
          values.put("purchase_order_address", objVendor.getAddress().getAddress().trim());
          // The stored city comes from the vendor itself, while the emptiness check above looked
          // at the address object's city.
          values.put("purchase_order_city", objVendor.getCity().trim());
          values.put("purchase_order_state", objVendor.getAddress().getState().trim());
          values.put("purchase_order_zipcode", objVendor.getAddress().getZipcode().trim());
          values.put("purchase_order_country", objVendor.getAddress().getCountry().trim());
          db.insert("osc_purchase_order_address", null, values);
        }
      }
    } catch (Exception je) {
      errorMessage = je.getMessage();
      je.printStackTrace();
    }
    Log.d("", "addOrderAddress: " + errorMessage);
    return errorMessage;
  }
  /**
   * Returns the first address row matching the series (case-insensitively) and the order id, or an
   * empty SetGetOrderAddress when none match. The read runs inside a transaction that finally
   * commits before the database and cursor are closed.
   */
  public SetGetOrderAddress getOrderAddresses(String purchaseOrderIdSeries, int orderId) {
    SetGetOrderAddress orderAddress = new SetGetOrderAddress();
    SQLiteDatabase db = this.getReadableDatabase();
    if (purchaseOrderIdSeries == null) {
      purchaseOrderIdSeries = "";
    } else {
      purchaseOrderIdSeries = purchaseOrderIdSeries.replaceAll("'", "''");
    }
    String selectQuery =
        " SELECT * FROM osc_purchase_order_address WHERE purchase_order_id_address_series= '"
            + purchaseOrderIdSeries + "' COLLATE NOCASE " + " " + " AND " + "order_id" + "= '"
            + orderId + "'";
    db.beginTransaction();
    Cursor cursor = db.rawQuery(selectQuery, null);
    try {
      if (cursor.moveToFirst()) {
        orderAddress = new SetGetOrderAddress();
        orderAddress = objPurchaseMapper.mapOrderAddress(cursor);
      }
    } catch (Exception je) {
      Log.d("PurchaseOrderCollection", "getOrderAddresses" + je);
      je.printStackTrace();
    } finally {
      db.setTransactionSuccessful();
      db.endTransaction();
      db.close();
      cursor.close();
    }
    return orderAddress;
  }
  /**
   * Deletes the address only if some address row has this order_id; the delete itself matches both
   * series and id. It returns the rows removed, which is 0 when no address exists or an exception
   * occurred.
   */
  public int deleteOrderAddressbyPurchaseOrderId(String purchaseOrderIdSeries, Integer orderId) {
    SQLiteDatabase db = null;
    int res = 0;
    try {
      db = this.getWritableDatabase();
      // checkIsOrderAddressExist yields null if its query threw; unboxing that null in the if
      // throws, and the catch below handles it, leaving res at 0.
      Boolean isExist = checkIsOrderAddressExist(orderId, db);
      if (isExist) {
        res = db.delete("osc_purchase_order_address", "purchase_order_id_address_series = ?" + " " +
                "AND" + " " + "order_id" + " = ?",
            new String[] { purchaseOrderIdSeries, String.valueOf(orderId) });
      }
    } catch (Exception je) {
      je.printStackTrace();
    } finally {
      if (db != null) {
        db.close();
      }
    }
    return res;
  }
  /**
   * Uses the caller's connection and looks only at order_id, ignoring the series. It returns true
   * or false, and null only when moving the cursor threw.
   */
  public Boolean checkIsOrderAddressExist(Integer orderId, SQLiteDatabase db) {
    Boolean isExist = null;
    String selectQuery =
        " SELECT order_id FROM osc_purchase_order_address WHERE order_id= '" + orderId + "'";
    Cursor cursor = db.rawQuery(selectQuery, null);
    try {
      if (cursor.moveToFirst()) {
        isExist = true;
      } else {
        isExist = false;
      }
    } catch (Exception e) {
      Log.d("Exception", "" + e);
    } finally {
      cursor.close();
    }
    return isExist;
  }
  /**
   * Unlike getLastInsertedRowInPurchaseOrders, this sorts by purchase_order_id_no rather than
   * order_id and maps through the mapper. It returns a blank Order when the table is empty.
   */
  public Order getLastRowId() {
    SQLiteDatabase db = this.getReadableDatabase();
    Order order = new Order();
    String lastRecordQuery = " SELECT * FROM purchase_order ORDER BY purchase_order_id_no DESC LIMIT 1";
    Cursor cursor = db.rawQuery(lastRecordQuery, null);
    try {
      if (cursor.moveToFirst()) {
        order = objPurchaseMapper.mapPurchase(cursor);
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
   * Returns true when a purchase_order row matches the series case-insensitively and the id
   * number; a failed query also yields false because the catch leaves isExist unchanged.
   */
  public Boolean checkIsPurchaseOrderExsist(String orderIDSeries, Integer orderID) {
    Boolean isExist = false;
    String selectedQuery = "";
    if (orderIDSeries == null) {
      orderIDSeries = "";
    } else {
      orderIDSeries = orderIDSeries.replaceAll("'", "''");
    }
    SQLiteDatabase db = this.getReadableDatabase();
    selectedQuery = " SELECT purchase_order_series,purchase_order_id_no FROM purchase_order WHERE " +
        "(purchase_order_series= '" + orderIDSeries + "' COLLATE NOCASE" + " " + " AND " +
        "purchase_order_id_no" + "= '" + orderID + "' COLLATE NOCASE" + " )";
    Cursor cursor = db.rawQuery(selectedQuery, null);
    try {
      if (cursor.moveToNext()) {
        isExist = true;
      } else {
        isExist = false;
      }
    } catch (Exception e) {

    } finally {

      if (db != null) {
        db.close();
      }
    }
    return isExist;
  }
  /**
   * Removes only the purchase_order row whose order_id equals the argument; its item and address
   * rows are handled by their own delete methods. It returns the count deleted, or 0 on failure.
   */
  public int deleteOrder(Integer id) {
    SQLiteDatabase db = null;
    int result = 0;
    try {
      db = this.getWritableDatabase();
      result = db.delete("purchase_order", "order_id" + " = ?", new String[] { String.valueOf(id) });
    } catch (Exception je) {
      je.printStackTrace();
    } finally {
      if (db != null) {
        db.close();
      }
    }
    return result;
  }
  /**
   * Returns the header row matching the series case-insensitively and the id number, mapped by the
   * mapper, or a blank Order when none matches.
   */
  public Order getOrder(String purchaseOrderIdSeries, int orderId) {
    Log.d("qqqqq", "" + orderId);
    Order purchaseOrder = new Order();
    SQLiteDatabase db = this.getReadableDatabase();
    if (purchaseOrderIdSeries == null) {
      purchaseOrderIdSeries = "";
    } else {
      purchaseOrderIdSeries = purchaseOrderIdSeries.replaceAll("'", "''");
    }
    String selectQuery =
        " SELECT * FROM purchase_order WHERE purchase_order_series= '" + purchaseOrderIdSeries +
            "'COLLATE NOCASE" + " " + " AND " + "purchase_order_id_no" + "= '" + orderId + "'";
    Cursor cursor = db.rawQuery(selectQuery, null);
    try {
      if (cursor.moveToFirst()) {
        purchaseOrder = new Order();
        purchaseOrder = objPurchaseMapper.mapPurchase(cursor);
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
    return purchaseOrder;
  }
  /**
   * Sums stock_movement across transaction detail rows joined to their stock_transaction header on
   * prefix and series. The rows are filtered by the purchase order id and series and by product
   * name and code. An aggregate always yields one row, so the loop runs once.
   */
  public Double getStockMovementData(String purchase_order_series, Integer purchase_order_id, String name, String code) {
    Double product_movement = 0.0;
    // Escape quotes so the values cannot break out of the SQL string literals
    String escapedSeries = purchase_order_series == null ? null : purchase_order_series.replaceAll("'", "''");
    String escapedName = name == null ? null : name.replaceAll("'", "''");
    String escapedCode = code == null ? null : code.replaceAll("'", "''");
    String subQuery =
        " SELECT SUM(stock_transaction_detail.stock_movement) AS  Total_Movement  FROM " +
            "stock_transaction_detail LEFT JOIN stock_transaction ON " +
            "(stock_transaction.transaction_prefix = stock_transaction_detail.transaction_prefix AND" +
            " stock_transaction.transaction_series = " +
            "stock_transaction_detail.transaction_series) " + "WHERE (transaction_purchase_order_id" +
            "= '" + purchase_order_id + "'" + " COLLATE NOCASE " + "AND transaction_purchase_order_series" + "= '"
            + escapedSeries + "' AND " + "name" +
            "= '" + escapedName + "'" + " COLLATE NOCASE " + "AND code" + "= '" + escapedCode + "'" + ")";
    Log.d("subQuery", "" + subQuery);
    SQLiteDatabase db = this.getWritableDatabase();
    Cursor c2 = db.rawQuery(subQuery, null);
    try {
      if (c2.moveToFirst()) {
        do {
          // When no detail rows match, SUM is NULL, and getDouble reads that as 0.0, so the method
          // returns 0.0.
          product_movement = c2.getDouble(0);
        } while (c2.moveToNext());
      }
    } catch (Exception e) {
      Log.d("DBHandler", "getProductsHavingCode" + e);
    } finally {
      if (db != null) {
        db.close();
        c2.close();
      }
    }
    return product_movement;
  }
}
