/*
 * Builds the product lists for creating or editing a goods-inward or delivery-memo entry, and
 * forwards other stock, unit-of-measurement and stock-transaction reads and writes to a GetData
 * instance. getStockProduct picks one of two paths. When editing, it matches products against the
 * stored transaction details. When creating from an order, it matches products against that
 * order's items and reduces each quantity by what has already moved. Both paths build Stock rows
 * and append them to the static updatedStockList of FragmentGoodsInward when key is "Inward", or
 * of FragmentDeliveryMemo otherwise, so callers get results through that shared list as well as
 * through the returned products.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.DataModel.FromDB.CollectionDBHandler;
import com.elveren.sales_assistant.Core.Catalog.Product.DataModel.GetData;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.StockMovement;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.StockTransaction;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Fragment.FragmentDeliveryMemo;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Fragment.FragmentGoodsInward;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;

import java.util.ArrayList;

public class InventoryModel {

    private Context context;
    private GetData objGetData;
    private DatabaseHandler databaseHandler;
    private String prefix, series, transactionType;
    /**
     * Shared by checkIsProductAvailable and its helpers, which index it by the inner loop counter;
     * ifKeyIsStockInForProductData replaces it on every product-data call.
     */
    private ArrayList<OrderItem> orderItemList;
    private CollectionDBHandler objCollectionDbHandler;
    /**
     * Holds the already-moved quantity most recently read from CollectionDBHandler; the GI and DM
     * helpers compare it with 0.0 to decide whether to reduce the ordered quantity.
     */
    Double finalStockMovement;

    public InventoryModel(Context context) {
        this.context = context;
        objGetData = new GetData(context);
        databaseHandler = new DatabaseHandler(context);
        objCollectionDbHandler = new CollectionDBHandler(context);
        orderItemList = new ArrayList<>();
    }

    /**
     * isUpdate must be non-null; only the exact text "Update" selects the edit path, and any other
     * value takes the order-based path.
     */
    public ArrayList<Product> getStockProduct(String isProductAvailable, String purchaseOrderIdSeries, Integer orderId, String orderIdSeries, Integer orderIdNo, String name, String code, String isUpdate, String prefix, String series, String key) {
        if (isUpdate.equals("Update")) {
           return checkIsUpdate(isProductAvailable, isUpdate, prefix, series, key);
        } else {
            return checkIsProductAvailable(isProductAvailable, purchaseOrderIdSeries, orderId, orderIdSeries, orderIdNo, isUpdate, prefix, series, key);
        }
    }

    /**
     * Only an isProductAvailable of exactly "productData" triggers order matching; any other value
     * returns GetData's list as is and adds no Stock rows to either fragment list.
     */
    private ArrayList<Product> checkIsProductAvailable(String isProductAvailable, String purchaseOrderIdSeries, Integer orderId, String orderIdSeries, Integer orderIdNo, String isUpdate, String prefix, String series, String key) {
        if (isProductAvailable.equals("productData")) {
            ArrayList<Product> productList = objGetData.getStockProduct(isProductAvailable, isUpdate, prefix, series);
            // Must run before the loops, because they and every helper they call read
            // orderItemList by index.
            ifKeyIsStockInForProductData(purchaseOrderIdSeries, orderId, orderIdSeries, orderIdNo, key);
            // Compares every product with every order item by product code. If a product matches
            // two items, it gets two Stock rows and keeps the initQty and unit of the last match.
            for (int count = 0; count < productList.size(); count++) {
                for (int counter = 0; counter < orderItemList.size(); counter++) {
                    if (productList.get(count).getProductCode().equals(orderItemList.get(counter).getProductCode())) {
                        // The ordered quantity becomes the starting quantity; setStockMovement may
                        // lower it to the remaining balance.
                        Double stockMovement = orderItemList.get(counter).getOrderQty().doubleValue();
                        productList.get(count).setInitQty(stockMovement);
                        productList.get(count).setUnitOfMeasurement(orderItemList.get(counter).getUnitOfMeasurement());
                        Stock stock = setStockDataForProduct(productList, count, counter);
                        setStockMovement(purchaseOrderIdSeries, orderId, orderIdSeries, orderIdNo, key, productList, count, counter, stockMovement, stock);
                        // Runs after setStockMovement so the Stock row already carries its final
                        // movement value when it is added to the fragment list.
                        addStockOnUpdateStockListOfGiAndDm(key, productList, count, stock);
                    }
                }
            }
            return productList;
        } else {
            return objGetData.getStockProduct(isProductAvailable, isUpdate, prefix, series);
        }
    }

    /**
     * key must be exactly "Inward" to reach the goods-inward list; every other value, including
     * other capitalisations, goes to the delivery-memo list. The product's current stock value is
     * copied onto the row.
     */
    private void addStockOnUpdateStockListOfGiAndDm(String key, ArrayList<Product> productList, int count, Stock stock) {
        if (key.equals("Inward")) {
            Log.d("inv_modelStockValue", productList.get(count).getStockValue() + "");
            stock.setStockValue(productList.get(count).getStockValue());
            stock.setExistInUpdateList(true);
            FragmentGoodsInward.updatedStockList.add(stock);
        } else {
            Log.d("inv_modelStockValue", productList.get(count).getStockValue() + "");
            stock.setStockValue(productList.get(count).getStockValue());
            stock.setExistInUpdateList(true);
            FragmentDeliveryMemo.updatedStockList.add(stock);
        }
    }

    /**
     * Routes by key. The GI and DM helpers each query finalStockMovement again for their own
     * order, so the value they compare is the one their own query returns.
     */
    private void setStockMovement(String purchaseOrderIdSeries, Integer orderId, String orderIdSeries, Integer orderIdNo, String key, ArrayList<Product> productList, int count, int counter, Double stockMovement, Stock stock) {
        finalStockMovement = objCollectionDbHandler.getStockMovementData(purchaseOrderIdSeries, orderId, orderItemList.get(counter).getOrderItem(), orderItemList.get(counter).getProductCode());
        finalStockMovement = objCollectionDbHandler.getStockMovementData(orderIdSeries, orderIdNo, orderItemList.get(counter).getOrderItem(), orderItemList.get(counter).getProductCode());
        if (key.equals("Inward")) {
            setStockMovementForGI(purchaseOrderIdSeries, orderId, productList, count, counter, stockMovement, stock);
        } else {
            setStockMovementForDM(orderIdSeries, orderIdNo, productList, count, counter, stockMovement, stock);
        }
    }

    /**
     * Reduces the ordered quantity by what has already moved for this sales order item. For
     * example, 10 ordered and 4 moved gives a movement of "6.0" and an initQty of 6. With 0.0
     * moved, the movement is "10.0" and initQty stays 10.
     */
    private void setStockMovementForDM(String orderIdSeries, Integer orderIdNo, ArrayList<Product> productList, int count, int counter, Double stockMovement, Stock stock) {
        finalStockMovement = objCollectionDbHandler.getStockMovementData(orderIdSeries, orderIdNo, orderItemList.get(counter).getOrderItem(), orderItemList.get(counter).getProductCode());
        // Double.equals matches only exactly 0.0, so a stored -0.0 would take the subtraction
        // branch instead.
        if (finalStockMovement.equals(0.0)) {
            stock.setStockMovement(String.valueOf(stockMovement));
        } else {
            Double balanceQty = stockMovement - finalStockMovement;
            stock.setStockMovement(String.valueOf(balanceQty));
            productList.get(count).setInitQty(balanceQty);
        }
    }

    /**
     * Same balance rule as the delivery-memo helper, but keyed by the purchase order. For example,
     * 12 ordered and 12 already received gives a movement of "0.0" and an initQty of 0.
     */
    private void setStockMovementForGI(String purchaseOrderIdSeries, Integer orderId, ArrayList<Product> productList, int count, int counter, Double stockMovement, Stock stock) {
        finalStockMovement = objCollectionDbHandler.getStockMovementData(purchaseOrderIdSeries, orderId, orderItemList.get(counter).getOrderItem(), orderItemList.get(counter).getProductCode());
        if (finalStockMovement.equals(0.0)) {
            stock.setStockMovement(String.valueOf(stockMovement));
        } else {
            Double balanceQty = stockMovement - finalStockMovement;
            stock.setStockMovement(String.valueOf(balanceQty));
            productList.get(count).setInitQty(balanceQty);
        }
    }

    /**
     * Edit path: products are matched against the detail rows already saved for this prefix,
     * series and key, so quantities and units come from the stored transaction rather than from an
     * order.
     */
    private ArrayList<Product> checkIsUpdate(String isProductAvailable, String isUpdate, String prefix, String series, String key) {
        ArrayList<Product> productList = objGetData.getStockProduct(isProductAvailable, isUpdate, prefix, series);
        ArrayList<StockTransaction> stockTransactionList = objGetData.getTransactionDetailList(prefix, series, key);
        for (int count = 0; count < productList.size(); count++) {
            for (int counter = 0; counter < stockTransactionList.size(); counter++) {
                if (productList.get(count).getProductCode().equals(stockTransactionList.get(counter).getTransactionDetailProductCode())) {

                    // The stored movement is text; Double.valueOf throws NumberFormatException if
                    // it is not numeric and NullPointerException if it is null.
                    Double stockMovement = Double.valueOf(stockTransactionList.get(counter).getTransactionDetailStockMovement());
                    productList.get(count).setInitQty(stockMovement);
                    productList.get(count).setUnitOfMeasurement(stockTransactionList.get(counter).getTransactionDetailProductUOM());

                    // The Stock row gets the stored quantity unchanged, because no balance is
                    // subtracted when editing.
                    Stock stock = setData(productList, stockTransactionList, count, counter, stockMovement);
                    checkifStockInForGIDM(key, productList, count, stock);
                }
            }
        }
        return productList;
    }

    /**
     * The unit comes from the matched order item, not the product, so the row shows the unit the
     * order used.
     */
    private Stock setStockDataForProduct(ArrayList<Product> productList, int count, int counter) {
        Stock stock = new Stock();
        stock.setName(productList.get(count).getShortName());
        stock.setCode(productList.get(count).getProductCode());
        stock.setUom(orderItemList.get(counter).getUnitOfMeasurement());
        stock.setLowStockQty(productList.get(count).getLowStockQty());
        return stock;
    }

    /**
     * Leaves orderItemList holding purchase order items when key is "Inward" and sales order items
     * otherwise; the earlier assignments are replaced by this branch.
     */
    private void ifKeyIsStockInForProductData(String purchaseOrderIdSeries, Integer orderId, String orderIdSeries, Integer orderIdNo, String key) {
        orderItemList = databaseHandler.getPurchaseOrderItemByID(purchaseOrderIdSeries, orderId);
        orderItemList = databaseHandler.getOrderItemByID(orderIdSeries, orderIdNo);
        if (key.equals("Inward")) {
            orderItemList = databaseHandler.getPurchaseOrderItemByID(purchaseOrderIdSeries, orderId);
        } else {
            orderItemList = databaseHandler.getOrderItemByID(orderIdSeries, orderIdNo);
        }
    }

    /**
     * Like setStockDataForProduct, but the unit and movement come from a saved transaction detail
     * row.
     */
    private Stock setData(ArrayList<Product> productList, ArrayList<StockTransaction> stockTransactionList, int count, int counter, Double stockMovement) {
        Stock stock = new Stock();
        stock.setName(productList.get(count).getShortName());
        stock.setCode(productList.get(count).getProductCode());
        stock.setLowStockQty(productList.get(count).getLowStockQty());
        stock.setUom(stockTransactionList.get(counter).getTransactionDetailProductUOM());
        stock.setStockMovement(String.valueOf(stockMovement));
        return stock;
    }

    /**
     * Same target-list rule as addStockOnUpdateStockListOfGiAndDm, but used by the edit path. Rows
     * keep accumulating in the static lists, since nothing here clears them.
     */
    private void checkifStockInForGIDM(String key, ArrayList<Product> productList, int count, Stock stock) {
        if (key.equals("Inward")) {
            stock.setStockValue(productList.get(count).getStockValue());
            stock.setExistInUpdateList(true);
            FragmentGoodsInward.updatedStockList.add(stock);
        } else {
            stock.setStockValue(productList.get(count).getStockValue());
            stock.setExistInUpdateList(true);
            FragmentDeliveryMemo.updatedStockList.add(stock);
        }
    }

    public ArrayList<StockMovement> getStockMovementProducts(String frequency, String productName, String productCode) {
        return objGetData.getStockMovementProducts(frequency, productName, productCode);
    }

    /**
     * The arguments are passed to GetData in the order toDate, then fromDate, so callers must keep
     * that order.
     */
    public void setDate(String toDate, String fromDate) {
        objGetData.setDate(toDate, fromDate);
    }

    public Double getStockValue(String productCode, String productName) {
        return objGetData.getStockValue(productCode, productName);
    }

    /**
     * Returns the list GetData gives back, which carries the entries that failed to be added;
     * isProductStockUpdate is passed through unchanged.
     */
    public ArrayList<SetGetFailedEntries> addStock(ArrayList<Stock> stockList, ArrayList<SetGetFailedEntries> failedList, String isProductStockUpdate) {
        return objGetData.addStock(stockList, failedList, isProductStockUpdate);
    }

    public Double getLowStockValue(String productCode, String productName) {
        return objGetData.getLowStockValue(productCode, productName);
    }

    public Long addUnitOfMeasurement(String uom, int sortOrder) {
        return objGetData.addUnitOfMeasurement(uom, sortOrder);
    }

    public ArrayList<String> getAllUnitOfMeasurement(String sortBy) {
        return objGetData.getAllUnitOfMeasurement(sortBy);
    }

    public int getStockMovementByDate(String dateValue) {
        return objGetData.getStockMovementByDate(dateValue);
    }

    /**
     * The caller supplies the open database, so GetData can write within the caller's own database
     * session.
     */
    public String addStockMovementData(ArrayList<StockMovement> stockMovement, SQLiteDatabase db) {
        return objGetData.addStockMovementData(stockMovement, db);
    }

    public long addStockTransaction(ArrayList<StockTransaction> stockTransactionList) {
        return objGetData.addStockTransaction(stockTransactionList);
    }

    public long addStockTransactionDetail(ArrayList<StockTransaction> stockTransactionList) {
        return objGetData.addStockTransactionDetail(stockTransactionList);
    }

    public Boolean checkIsInwardIdExist(String orderPrefix, String orderNo, String key) {
        return objGetData.checkIsInwardIdExist(orderPrefix, orderNo, key);
    }

    /**
     * Stores the prefix and forwards it to GetData; the setSeries and setTransactionType setters
     * below follow the same pattern.
     */
    public void setPrefix(String prefix) {
        this.prefix = prefix;
        objGetData.setPrefix(prefix);
    }

    public void setSeries(String series) {
        this.series = series;
        objGetData.setSeries(series);
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
        objGetData.setTransactionType(transactionType);
    }

    public ArrayList<StockTransaction> getStockTransactionList(String key) {
        return objGetData.getStockTransactionList(key);
    }

    /**
     * name and code are passed on as the order item and product code, in the same order
     * CollectionDBHandler.getStockMovementData takes them above.
     */
    public Double getStockMovementData(String purchaseOrderIdSeries, Integer orderId, String name, String code) {
        return objGetData.getStockMovementData(purchaseOrderIdSeries, orderId, name, code);
    }

    public ArrayList<StockTransaction> getTransactionDetailList(String prefix, String series, String key) {
        return objGetData.getTransactionDetailList(prefix, series, key);
    }

    /**
     * Unlike the other update and delete calls, this takes a single StockTransaction rather than a
     * list.
     */
    public long updateTransactionStock(StockTransaction stockTransactionList, String prefix, String series, String key) {
        return objGetData.updateTransactionStock(stockTransactionList, prefix, series, key);
    }

    public long updateStockTransactionDetail(ArrayList<StockTransaction> stockTransactionList, String prefix, String series, String key) {
        return objGetData.updateStockTransactionDetail(stockTransactionList, prefix, series, key);
    }

    /**
     * Deletes the detail rows for one prefix, series and key; deleteStockTransaction below removes
     * the transaction itself for the same three values.
     */
    public long deleteStockTransactionDetail(String prefix, String series, String key) {
        return objGetData.deleteStockTransactionDetail(prefix, series, key);
    }

    public long deleteStockTransaction(String prefix, String series, String key) {
        return objGetData.deleteStockTransaction(prefix, series, key);
    }
}
