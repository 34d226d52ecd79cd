/*
 * Reads and writes the app's local SQLite tables for products, inventory, stock movements, stock
 * transactions, tax classes, customer group prices, attributes and language rows, and maps cursor
 * rows to model objects. Public methods usually open a database from the inherited helper, build
 * SQL with quoted values escaped by checkNull, walk the cursor and close the database in finally.
 * Exceptions are logged, so callers get an empty list, zero or null. Some calls need setup:
 * setDate before a "Custom Date" movement query, and setPrefix, setSeries and setTransactionType
 * before the "Get From Prefix Series" lookup. Bulk imports open one database, pass it to per-item
 * helpers that leave it open, and append rejected items to the caller's failed-entries list.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.DataModel.FromDB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.core.util.Pair;

import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.CustomerGroupPrice;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Mapper.Mapper;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.StockMovement;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.StockTransaction;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Mapper.InventoryMapper;
import com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.Model.Entity.ProductLanguage;
import com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.View.Fragment.FragmentLanguageProduct;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.FilterKeyValue;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetMasterAttribute;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClass;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CollectionDBHandler extends DatabaseHandler {
    /**
     * Turns a stock-movement cursor row into a StockMovement. Both the purge by date and the
     * movement report pass it whole rows from SELECT * on osc_stock_movement.
     */
    private InventoryMapper objInventoryMapper;
    /**
     * Date and configuration helper, built once from MainActivity.instance in the constructor. It
     * is reused by the this-month, last-30-days, last-7-days, yesterday and today queries, and by
     * getCategorywiseProducts for configuration. Several other methods create their own
     * FragmentHelper instead.
     */
    private FragmentHelper objFragmentHelper;
    /**
     * Query inputs kept between calls. setDate fills fromDate and toDate, which only
     * getQueryForCustomDate reads. setPrefix, setSeries and setTransactionType fill the three keys
     * read by the "Get From Prefix Series" branch of getStockTransactionList. Until they are set
     * they hold null, which checkNull turns into an empty string in that branch.
     */
    private String fromDate, toDate, series, prefix, transactionType;
    /**
     * Shared accumulator for filter conditions. getFilterQuery clears it, each
     * getQueryFor...Filter helper appends a parenthesized group, and getFilterQuery then reads the
     * result. Because it is a field rather than a local, two filtered queries on the same instance
     * must not interleave.
     */
    private String whereCondition = "";
    /**
     * Second handler on the same context. addLanguageProduct uses it to look up the product name
     * for a code and to find the id of a language row.
     */
    private DbHandler objDBHandler;
    private Context context;
    /**
     * Maps product, attribute, tax class and customer group price cursors to entities. The list
     * methods here hand it the cursor instead of reading columns themselves.
     */
    private Mapper objMapper;

    /**
     * Captures MainActivity.instance at construction, so the helper keeps whatever activity was
     * current then. The InventoryMapper, Mapper and DbHandler are created once and reused for the
     * handler's lifetime.
     */
    public CollectionDBHandler(Context context) {
        super(context);
        this.context = context;
        objInventoryMapper = new InventoryMapper();
        objMapper = new Mapper();
        objFragmentHelper = new FragmentHelper(MainActivity.instance);
        objDBHandler = new DbHandler(context);
    }

    /**
     * Lists every osc_inventory row together with its product details. The LEFT JOIN keeps
     * inventory rows whose product_code has no productList match, and those rows come back with
     * null code, short name and unit. Column indexes in the loop follow the SELECT order: 0 code,
     * 1 short_name, 2 default_uom, 5 qty and 6 low_stock_qty. Columns 3 and 4 are selected but not
     * read.
     */
    public ArrayList<Product> getStockProduct(String isProductAvailable, String isUpdate, String prefix, String series) {
        String selectQuery = "SELECT productList.code,short_name , default_uom , osc_inventory.product_code,product_name,qty,low_stock_qty FROM osc_inventory LEFT JOIN productList ON productList.code = osc_inventory.product_code";
        ArrayList<Product> productList = new ArrayList<Product>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Product objSetGetProduct = new Product();
                    objSetGetProduct.setCode(cursor.getString(0));
                    objSetGetProduct.setShortName(cursor.getString(1));
                    objSetGetProduct.setUnitOfMeasurement(cursor.getString(2));
                    objSetGetProduct.setStockValue(cursor.getDouble(5));
                    objSetGetProduct.setLowStockQty(cursor.getDouble(6));
                    // Each listed product starts with an initial quantity of zero, whatever its
                    // stored qty is.
                    objSetGetProduct.setInitQty(0.0);
                    productList.add(objSetGetProduct);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("getPaymentDetails", "" + e);
        } finally {
            if (db != null)
                db.close();
            cursor.close();
        }
        Log.d("productList", "" + productList);
        return productList;
    }

    /**
     * Sums the stock_movement values of detail rows whose header matches a purchase order id and
     * series, for one product name and code. Detail and header are joined on prefix and series.
     * The aggregate yields a single row, so the loop runs once. Example: two matching detail rows
     * holding 5 and 3 give 8.0.
     */
    public Double getStockMovementData(String purchaseOrderIdSeries, Integer orderId, String name, String code) {
        Double count = 0.0;
        // The order id is compared as quoted text, and both it and name use COLLATE NOCASE. Series
        // and code carry no collation, so they use SQLite's default case-sensitive comparison
        // unless the columns declare otherwise.
        String subQuery = " SELECT SUM(stock_transaction_detail.stock_movement) AS  Total_Movement  FROM stock_transaction_detail LEFT JOIN stock_transaction ON (stock_transaction.transaction_prefix = stock_transaction_detail.transaction_prefix AND stock_transaction.transaction_series = stock_transaction_detail.transaction_series) WHERE (transaction_purchase_order_id= '"
                + orderId + "' COLLATE NOCASE  AND transaction_purchase_order_series= '" + checkNull(purchaseOrderIdSeries)
                + "' AND name= '" + checkNull(name) + "' COLLATE NOCASE  AND code= '" + checkNull(code) + "')";
        Log.d("subQuery", "" + subQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(subQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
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
     * Returns the additional attribute rows whose key equals the argument, ignoring case. Each row
     * is built by mapAdditionalAttributes from the current cursor position, and no match gives an
     * empty list. The read runs inside a transaction that finally always marks successful and
     * ends, even after an exception; because the method only reads, nothing is committed.
     */
    public ArrayList<ProductAdditionalAttribute> getProductAttributesByKey(String key) {
        ArrayList<ProductAdditionalAttribute> productAttributeList = new ArrayList<ProductAdditionalAttribute>();
        String selectQuery = "SELECT * FROM osc_product_additional_attributes WHERE key= '" + checkNull(key) + "'" + " COLLATE NOCASE";
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                productAttributeList = new ArrayList<ProductAdditionalAttribute>();
                do {
                    ProductAdditionalAttribute objProductAttribute = new ProductAdditionalAttribute();
                    // The instance created on the line above is replaced by the object the mapper
                    // returns.
                    objProductAttribute = objMapper.mapAdditionalAttributes(cursor);
                    productAttributeList.add(objProductAttribute);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("CollectionDb", "getProductAttributesByKey" + e);
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            cursor.close();
        }
        return productAttributeList;
    }

    /**
     * Collects the distinct key_group values of the master attribute table. COLLATE NOCASE on the
     * selected column makes DISTINCT treat case variants such as "Size" and "size" as one group,
     * so only one spelling comes back.
     */
    public ArrayList<String> getAllGroups() {
        ArrayList<String> stingList = new ArrayList<String>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT  DISTINCT key_group COLLATE NOCASE FROM osc_product_master_attributes";
        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    stingList.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception je) {
            Log.d("CollectionDBHandler", "getAllGroups" + je);
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            if (cursor != null)
                cursor.close();
        }
        return stingList;
    }

    /**
     * Returns every master attribute row mapped by mapMasterAttributes. The list is empty when the
     * table is empty. If reading fails partway, the rows mapped before the failure are kept.
     */
    public ArrayList<SetGetMasterAttribute> getMasterAttributes() {
        ArrayList<SetGetMasterAttribute> masterAttributeList = new ArrayList<SetGetMasterAttribute>();
        String selectQuery = "SELECT * FROM osc_product_master_attributes";
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                masterAttributeList = new ArrayList<SetGetMasterAttribute>();
                do {
                    SetGetMasterAttribute objSetGetMasterAttribute = new SetGetMasterAttribute();
                    objSetGetMasterAttribute = objMapper.mapMasterAttributes(cursor);
                    masterAttributeList.add(objSetGetMasterAttribute);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("CollectionDb", "getMasterAttributes" + e);
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            cursor.close();
        }
        return masterAttributeList;
    }

    /**
     * Same shape as getProductAttributesByKey but with no key filter: every additional attribute
     * row, in table order.
     */
    public ArrayList<ProductAdditionalAttribute> getAdditionalAttributes() {
        ArrayList<ProductAdditionalAttribute> productAttributeList = new ArrayList<ProductAdditionalAttribute>();
        String selectQuery = "SELECT * FROM osc_product_additional_attributes";
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                productAttributeList = new ArrayList<ProductAdditionalAttribute>();
                do {
                    ProductAdditionalAttribute objProductAttribute = new ProductAdditionalAttribute();
                    objProductAttribute = objMapper.mapAdditionalAttributes(cursor);
                    productAttributeList.add(objProductAttribute);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("CollectionDb", "getAdditionalAttributes" + e);
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            cursor.close();
        }
        return productAttributeList;
    }

    /**
     * Returns productList sorted by sort_order, or by the column named in shortName when shortName
     * is non-empty. That name is wrapped by quoteIdentifier as a quoted identifier; for example
     * "short_name" becomes ORDER BY "short_name" ASC. shortName must not be null, since equals is
     * called on it before any try block.
     */
    public ArrayList<Product> getCollection(String shortName, Boolean forBackup) {
        ArrayList<Product> productList = new ArrayList<Product>();
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        String selectQuery = " SELECT * FROM productList ORDER BY sort_order ASC ";
        if (!shortName.equals("")) {
            selectQuery = " SELECT * FROM productList ORDER BY " + quoteIdentifier(shortName) + " ASC ";
        }
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    // getting products
                    productList = objMapper.mapProductList(cursor);
                } while (cursor.moveToNext());
            }
        } catch (Exception je) {
            Log.d("CollectionDBHandler", "getAllProductArrayList" + je);
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            cursor.close();
        }
        return productList;
    }

    /**
     * Imports a batch of stock rows on one writable database. Each row's code is first checked
     * against productList with checkIsProductCodeExist. An unknown code adds a failed entry
     * carrying the product name and the product_not_availble string. A known code goes to
     * addSingleStockProduct with the same database, which does not close it. The database is
     * closed once after the loop. An exception stops the loop, and rows written before it stay
     * written.
     */
    public ArrayList<SetGetFailedEntries> addStock(ArrayList<Stock> stockArrayList,
                                                   ArrayList<SetGetFailedEntries> failedEntriesArrayList, String isFromVar) {
        SQLiteDatabase db = this.getWritableDatabase();
        String finalString = "";
        try {
            for (int stockCount = 0; stockCount < stockArrayList.size(); stockCount++) {
                String productCode = stockArrayList.get(stockCount).getCode();
                Boolean isProductAvailable = checkIsProductCodeExist(productCode, db);
                if (!isProductAvailable) {
                    finalString = MainActivity.instance.getString(R.string.product_not_availble);
                    SetGetFailedEntries objSetGetFailedEntries = new SetGetFailedEntries();
                    objSetGetFailedEntries.setProductName(stockArrayList.get(stockCount).getName());

                    objSetGetFailedEntries.setErrorMessage(finalString);
                    failedEntriesArrayList.add(objSetGetFailedEntries);
                } else {
                    addSingleStockProduct(stockArrayList.get(stockCount), failedEntriesArrayList, db, isFromVar);
                }
            }
        } catch (Exception je) {
            je.printStackTrace();
            Log.d("exception", "" + je.getMessage());
        } finally {
            if (db != null)
                db.close();
        }
        // Returns the caller's own list with the failures appended, not a copy.
        return failedEntriesArrayList;
    }

    // Quotes a column name for use as an SQL identifier
    private String quoteIdentifier(String name) {
        // Embedded double quotes are doubled before wrapping, so ab"c becomes "ab""c".
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    // Escapes single quotes for use inside an SQL string literal, null becomes empty
    private String checkNull(String value) {
        String result = "";
        if (value == null) {
            result = "";
        } else {
            // Example: O'Brien becomes O''Brien, which SQLite reads back as O'Brien inside a '...'
            // literal.
            value = value.replaceAll("'", "''");
            result = value;
        }
        return result;
    }

    /**
     * Returns column 0 of every unit_of_measurement row; column 1 is only logged. Rows are ordered
     * by sort_order when sortByString is exactly "sort_order", and by name for any other value.
     * Because the query is SELECT *, which values come back depends on the table's column order.
     * sortByString must be non-null.
     */
    @Override
    public ArrayList<String> getAllUnitOfMeasurement(String sortByString) {
        ArrayList<String> unitList = new ArrayList<String>();
        SQLiteDatabase db = null;
        String selectQuery = "";
        if (sortByString.equals("sort_order")) {
            selectQuery = " SELECT * FROM unit_of_measurement ORDER BY sort_order ASC ";
        } else {
            selectQuery = " SELECT * FROM unit_of_measurement ORDER BY name ASC ";
        }
        db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        db.beginTransaction();
        try {
            if (cursor.moveToFirst()) {
                do {
                    Log.d("", "getAllUnit: " + cursor.getString(1));
                    unitList.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception je) {
            Log.d("Exception", "" + je);
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
                cursor.close();
            }
        }
        Log.d("unitList", "" + unitList);
        return unitList;
    }

    /**
     * Deletes, rather than returns, the stock movement rows dated on or before the given day. The
     * return value is the row count of the last single-id delete, not a total across all deletes.
     */
    public int getStockMovementByDate(String fromDate) {
        int rowafected = 0;
        String date = checkNull(fromDate);
        FragmentHelper objSetGetSalesPayAmt = new FragmentHelper(MainActivity.instance);
        // The input is converted with getDateInDbFormat so that it compares as text against the
        // stored date column.
        date = objSetGetSalesPayAmt.getDateInDbFormat(date);
        Log.d("date", "informat" + date);
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<StockMovement> stockMovementList = new ArrayList<StockMovement>();
        StockMovement objStockMovement;
        // Dates are compared as text. Appending " 24:00:00 " places the bound after any HH:MM:SS
        // time on that day, so for a day D every "D hh:mm:ss" value, and any date text that sorts
        // lower, is selected. Example: "D 23:59:59" < "D 24:00:00 " because after the shared '2'
        // the '3' sorts before the '4'.
        String selectQuery = " SELECT * FROM osc_stock_movement WHERE (date< '" + date + " 24:00:00 ') OR (date= '" + date + " 24:00:00 ') ORDER BY date DESC";
        Cursor cursor = db.rawQuery(selectQuery, null);
        // The transaction starts after the query is prepared. finally marks it successful even
        // when an exception stops the loop, so deletions made before a failure are kept.
        db.beginTransaction();
        try {
            if (cursor.moveToFirst()) {
                do {
                    // Each row is mapped only to read its id. Rows whose mapped id is null are
                    // left in place.
                    objStockMovement = objInventoryMapper.mapStock(cursor);
                    Integer id = objStockMovement.getId();
                    if (id != null)
                        rowafected = deleteMovementById(db, id);
                } while (cursor.moveToNext());
            }
        } catch (Exception je) {
            Log.d("Exception", "getStockMovementByDate" + je);
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
                cursor.close();
            }
        }
        Log.d("stockMovementList", "" + stockMovementList);
        return rowafected;
    }

    /**
     * Deletes one osc_stock_movement row by id on the caller's open database, using a bound
     * argument. Returns the number of rows removed, or 0 if the delete throws.
     */
    private int deleteMovementById(SQLiteDatabase db, Integer id) {
        int row = 0;
        try {
            row = db.delete("osc_stock_movement", "id = ?",
                    new String[]{String.valueOf(id)});
        } catch (Exception je) {
            je.printStackTrace();
        }
        return row;
    }

    /**
     * Builds the movement report query from the duration label through getQuery, then maps each
     * row with mapStock, newest first. The label must be one of the six that getQuery handles. For
     * "Custom Date", setDate must have been called first, because that query reads the fromDate
     * and toDate fields.
     */
    public ArrayList<StockMovement> getStockMovementProducts(String duration, String productName, String productCode) {
        ArrayList<StockMovement> stockMovementsArray = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        String query = getQuery(duration, productName, productCode);
        db = this.getReadableDatabase();
        cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                StockMovement objStockMovement;
                do {
                    objStockMovement = objInventoryMapper.mapStock(cursor);
                    stockMovementsArray.add(objStockMovement);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("CollectionDBHandler", "getStockMovementProducts" + e.getMessage());
        } finally {
            db.close();
            cursor.close();
        }
        Log.d("getStockMovement", "::::::" + stockMovementsArray.size());
        return stockMovementsArray;
    }

    /**
     * Chooses the query builder by the exact, case-sensitive duration label. A label outside the
     * six cases leaves the query as an empty string. A null label throws NullPointerException, as
     * a Java switch on a String does.
     */
    private String getQuery(String quaryForStockMovement, String productName, String productCode) {
        String selectQuery = "";
        String duration = quaryForStockMovement;
        switch (duration) {
            case "Custom Date":
                selectQuery = getQueryForCustomDate(productName, productCode);
                break;
            case "This Month":
                selectQuery = getQueryForThisMonth(productName, productCode);
                break;
            case "Last 30 Days":
                selectQuery = getQueryForLast30Days(productName, productCode);
                break;
            case "Last 7 Days":
                selectQuery = getQueryForLast7Days(productName, productCode);
                break;
            case "Yesterday":
                selectQuery = getQueryForYesterday(productName, productCode);
                break;
            case "Today":
                selectQuery = getQueryForToday(productName, productCode);
                break;
        }
        return selectQuery;
    }

    /**
     * Range query between the two fields set by setDate. The product filter text closes the
     * opening parenthesis and opens a new one. For name Tea, code T1, from F and to T, the WHERE
     * reads (product_name= 'Tea' COLLATE NOCASE ) AND (product_code= 'T1'COLLATE NOCASE ) AND
     * (date> 'F' AND date< 'T 24:00:00 ') OR (date= 'F' OR date= 'T 24:00:00 ').
     */
    private String getQueryForCustomDate(String productName, String productCode) {
        String selectQuery = "";
        productName = checkNull(productName);
        productCode = checkNull(productCode);
        String quaryProductName = "";
        // The product condition is added only when the name is not "All Products" and the code is
        // not "All Products Code". If either sentinel is present, the condition text stays empty.
        if (!productName.equals("All Products") && !productCode.equals("All Products Code")) {
            quaryProductName = "product_name= '" + productName + "' COLLATE NOCASE ) AND (product_code= '" + productCode + "'COLLATE NOCASE ) AND (";
        } else {
            quaryProductName = "";
        }
        selectQuery = " SELECT * FROM osc_stock_movement WHERE (" + quaryProductName + "date> '" + fromDate + "' AND date< '" + toDate + " 24:00:00 ') OR (date= '" + fromDate + "' OR date= '" + toDate + " 24:00:00 ') ORDER BY date DESC";
        return selectQuery;
    }

    /**
     * Same shape as the custom range. The bounds come from getStartMonthDate and getLastMonthDate
     * and are used exactly as returned, with no time suffix appended.
     */
    private String getQueryForThisMonth(String productName, String productCode) {
        String selectQuery = "";
        productName = checkNull(productName);
        productCode = checkNull(productCode);
        String startThisMonthDate = objFragmentHelper.getStartMonthDate();
        String lastThisMonthDate = objFragmentHelper.getLastMonthDate();
        String quaryProductName = "";
        if (!productName.equals("All Products") && !productCode.equals("All Products Code")) {
            quaryProductName = "product_name= '" + productName + "' COLLATE NOCASE ) AND (product_code= '" + productCode + "'COLLATE NOCASE ) AND (";
        } else {
            quaryProductName = "";
        }
        selectQuery = " SELECT * FROM osc_stock_movement WHERE (" + quaryProductName + "date> '" + startThisMonthDate + "' AND date< '" + lastThisMonthDate + "') OR (date= '" + lastThisMonthDate + "' OR date= '" + startThisMonthDate + "') ORDER BY date DESC";
        return selectQuery;
    }

    /**
     * Window from getLastMonthDataDate up to the current date from getCurrentDateForDbForPayment
     * plus " 24:00:00 ". A local toDate hides the field of the same name, so setDate does not
     * affect this query.
     */
    private String getQueryForLast30Days(String productName, String productCode) {
        String selectQuery = "";
        productName = checkNull(productName);
        productCode = checkNull(productCode);
        FragmentHelper objSetGetSalesPayAmt = new FragmentHelper(MainActivity.instance);
        String toDate = objSetGetSalesPayAmt.getCurrentDateForDbForPayment();
        String last30Date = objFragmentHelper.getLastMonthDataDate();
        String quaryProductName = "";
        if (!productName.equals("All Products") && !productCode.equals("All Products Code")) {
            quaryProductName = "product_name= '" + productName + "' COLLATE NOCASE ) AND (product_code= '" + productCode + "'COLLATE NOCASE ) AND (";
        } else {
            quaryProductName = "";
        }
        selectQuery = " SELECT * FROM osc_stock_movement WHERE (" + quaryProductName + "date> '" + last30Date + "' AND date< '" + toDate + " 24:00:00 ') OR (date= '" + last30Date + "' OR date= '" + toDate + " 24:00:00 ') ORDER BY date DESC";
        return selectQuery;
    }

    /**
     * Same as the 30-day window, but the lower bound comes from getLastWeekDay.
     */
    private String getQueryForLast7Days(String productName, String productCode) {
        String selectQuery = "";
        productName = checkNull(productName);
        productCode = checkNull(productCode);
        FragmentHelper objSetGetSalesPayAmt = new FragmentHelper(MainActivity.instance);
        String toDate = objSetGetSalesPayAmt.getCurrentDateForDbForPayment();
        String last7Date = objFragmentHelper.getLastWeekDay();
        String quaryProductName = "";
        if (!productName.equals("All Products") && !productCode.equals("All Products Code")) {
            quaryProductName = "product_name= '" + productName + "' COLLATE NOCASE ) AND (product_code= '" + productCode + "'COLLATE NOCASE ) AND (";
        } else {
            quaryProductName = "";
        }
        selectQuery = " SELECT * FROM osc_stock_movement WHERE (" + quaryProductName + "date> '" + last7Date + "' AND date< '" + toDate + " 24:00:00 ') OR (date= '" + last7Date + "' OR date= '" + toDate + " 24:00:00 ') ORDER BY date DESC";
        return selectQuery;
    }

    /**
     * The bounds come from getYesterdayFromDate and getYesterday and are used as returned, with no
     * time suffix appended.
     */
    private String getQueryForYesterday(String productName, String productCode) {
        String selectQuery = "";
        productName = checkNull(productName);
        productCode = checkNull(productCode);
        String yesterdayFromDate = objFragmentHelper.getYesterdayFromDate();
        String afterDecreasDate = objFragmentHelper.getYesterday();
        String quaryProductName = "";
        if (!productName.equals("All Products") && !productCode.equals("All Products Code")) {
            quaryProductName = "product_name= '" + productName + "' COLLATE NOCASE ) AND (product_code= '" + productCode + "'COLLATE NOCASE ) AND (";
        } else {
            quaryProductName = "";
        }
        selectQuery = " SELECT * FROM osc_stock_movement WHERE (" + quaryProductName + "date> '" + yesterdayFromDate + "' AND date< '" + afterDecreasDate + "') OR (date= '" + yesterdayFromDate + "' OR date= '" + afterDecreasDate + "') ORDER BY date DESC";
        return selectQuery;
    }

    /**
     * The lower bound is today's date from getTodayDate, reformatted by
     * getDateInDbFormatForReport. The upper bound is the current date plus " 24:00:00 ", which
     * sorts after any HH:MM:SS time stored for that date.
     */
    private String getQueryForToday(String productName, String productCode) {
        String selectQuery = "";
        productName = checkNull(productName);
        productCode = checkNull(productCode);
        FragmentHelper objSetGetSalesPayAmt = new FragmentHelper(MainActivity.instance);
        String toDate = objSetGetSalesPayAmt.getCurrentDateForDbForPayment();
        String quaryProductName = "";
        String todayDate = objFragmentHelper.getDateInDbFormatForReport(objFragmentHelper.getTodayDate());
        if (!productName.equals("All Products") && !productCode.equals("All Products Code")) {
            quaryProductName = "product_name= '" + productName + "' COLLATE NOCASE ) AND (product_code= '" + productCode + "'COLLATE NOCASE ) AND (";
        } else {
            quaryProductName = "";
        }
        selectQuery = " SELECT * FROM osc_stock_movement WHERE (" + quaryProductName + "date> '" + todayDate + "' AND date< '" + toDate + " 24:00:00 ') OR (date= '" + todayDate + "' OR date= '" + toDate + " 24:00:00 ') ORDER BY date DESC";
        return selectQuery;
    }

    /**
     * Returns the products whose code is not the empty string, ordered by sort_order. Rows with a
     * NULL code are left out too, because NULL != '' evaluates to NULL, which WHERE treats as
     * false. As in getCollection, the result is whatever the last mapProductList call returned.
     */
    public ArrayList<Product> getProductsHavingCode() {
        ArrayList<Product> productList = new ArrayList<Product>();
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        String selectQuery = " SELECT * FROM productList WHERE code!= '' ORDER BY sort_order ASC";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    // getting products
                    productList = objMapper.mapProductList(cursor);
                } while (cursor.moveToNext());
            }
        } catch (Exception je) {
            Log.d("DBHandler", "getProductsHavingCode" + je);
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
                cursor.close();
            }
        }
        return productList;
    }

    /**
     * Saves one stock row on the caller's open database, which stays open. The row is accepted
     * only when its name, trimmed and ignoring case, matches the productList short name for its
     * code; otherwise a failed entry with diff_product_code is added. An accepted row is inserted
     * into osc_inventory when no inventory row has the same code and name ignoring case. Otherwise
     * the existing inventory row is updated by id through updateInventory.
     */
    public ArrayList<SetGetFailedEntries> addSingleStockProduct(Stock setGetStock,
                                                                ArrayList<SetGetFailedEntries> failedEntriesArrayList, SQLiteDatabase db, String isFromVar) {
        long row = 0;
        String finalString = "";
        try {
            // Local helper, separate from the field of the same name, used only for the default
            // date.
            FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
            ContentValues values = new ContentValues();
            String productCode = "";
            String date = "";
            // A Stock without a date is stamped with the current database-format date from the
            // helper.
            if (setGetStock.getDate() == null)
                date = objFragmentHelper.getCurrentDateForDb();
            else
                date = setGetStock.getDate();

            // Empty when productList has no row for this code. The name check below then fails
            // unless the imported name is blank.
            String productShortName = getShortNameForCode(setGetStock.getCode(), db);
            String productName = setGetStock.getName();
            String code = setGetStock.getCode();
            Double stockValue = setGetStock.getStockValue();
            Double lowStockValue = setGetStock.getLowStockQty();
            String transactionType = setGetStock.getTransactionType();
            if (productName == null) {
                productName = "";
            } else {
                // Name and code are quote-escaped only for the lookup SQL. The inserts below store
                // the raw values.
                productName = productName.replaceAll("'", "''");
            }
            if (code == null) {
                productCode = "";
            } else {
                productCode = code.replaceAll("'", "''");
            }
            String selectQueryForCombinationOfProductNameCode = " SELECT product_code,product_name FROM osc_inventory WHERE (product_code= '" + productCode + "'COLLATE NOCASE)" + " AND " + "(product_name= '" + productName + "' COLLATE NOCASE )";
            // getName() is called again here, unescaped. A null name throws at this point and is
            // caught at the end, so the row is neither saved nor reported as failed. Example:
            // short name "Green Tea " and imported name "green tea" match.
            Boolean isEqualByTrim = productShortName.trim().toLowerCase().equals(setGetStock.getName().trim().toLowerCase());
            if (isEqualByTrim) {
                // Update product stock
                Boolean isProductAvailableInInvetoryTable = checkIsExistInventoryTable(selectQueryForCombinationOfProductNameCode, db);
                if (!isProductAvailableInInvetoryTable) {
                    // A new inventory row takes the imported stock value as qty and the imported
                    // threshold as low_stock_qty.
                    values.put("product_name", setGetStock.getName());
                    values.put("product_code", setGetStock.getCode());
                    values.put("qty", stockValue);
                    values.put("low_stock_qty", lowStockValue);
                    row = db.insert("osc_inventory", null, values);

                    // Stock movement values to maintain stock movement of stock update file
                    ContentValues valueForMovement = new ContentValues();
                    valueForMovement.put("product_code", setGetStock.getCode());
                    valueForMovement.put("product_name", setGetStock.getName());
                    valueForMovement.put("qty", stockValue);
                    // The first movement for a product records the whole quantity as an increase.
                    // Because a Double concatenates with its decimal part, 12.0 is stored as
                    // "+12.0".
                    String stockAddedValue = "+" + stockValue;
                    valueForMovement.put("movement", stockAddedValue);
                    valueForMovement.put("date", date);
                    // The inventory insert above happens for every caller. The matching "Stock In"
                    // movement row is written only when isFromVar is "isProductStockUpdate".
                    if (isFromVar.equals("isProductStockUpdate")) {
                        valueForMovement.put("message", "Stock Added Sucessfully");
                        valueForMovement.put("transaction_type", "Stock In");
                        // Inserting into stock movement table
                        row = db.insert("osc_stock_movement", null, valueForMovement);
                    }
                } else {
                    // Update stock value
                    // Stock movement values to maintain stock movement of stock update file
                    String condition = "transaction_type";
                    if (isFromVar.equals("isProductStockUpdate")) {
                        ContentValues valueForMovement = new ContentValues();
                        valueForMovement.put("product_code", setGetStock.getCode());
                        valueForMovement.put("product_name", setGetStock.getName());
                        valueForMovement.put("stock_id", setGetStock.getStockId());
                        String productCode1 = setGetStock.getCode();
                        String productName1 = setGetStock.getName();
                        // The movement is the difference between the stored and the imported
                        // quantity. The stored quantity is read here, before updateInventory below
                        // overwrites it, so this step must come first.
                        Double previousStockValue = getStockValue(productCode1, productName1, db);
                        Double finalmovementValue = Double.valueOf(0);
                        // Example: stored 10.0 and imported 4.0 give "Stock Out" with movement
                        // "-6.0". Stored 4.0 and imported 10.0 give "Stock In" with "+6.0". In
                        // both cases qty records the new total.
                        if (previousStockValue > stockValue) {
                            valueForMovement.put(condition, "Stock Out");
                            finalmovementValue = previousStockValue - stockValue;
                            String stockReducedValue = "-" + finalmovementValue;
                            valueForMovement.put("movement", stockReducedValue);
                            valueForMovement.put("qty", stockValue);
                            valueForMovement.put("date", date);
                            valueForMovement.put("message", "Stock Updated Sucessfully");
                            row = db.insert("osc_stock_movement", null, valueForMovement);
                        } else if (!previousStockValue.equals(stockValue)) {
                            valueForMovement.put(condition, "Stock In");
                            finalmovementValue = stockValue - previousStockValue;
                            String stockAddedValue = "+" + finalmovementValue;
                            valueForMovement.put("movement", stockAddedValue);
                            valueForMovement.put("qty", stockValue);
                            valueForMovement.put("date", date);
                            valueForMovement.put("message", "Stock Updated Sucessfully");
                            row = db.insert("osc_stock_movement", null, valueForMovement);
                        }
                    }
                    // Looks up the inventory row id by the raw name and code so that
                    // updateInventory can target that row. This update runs for every caller, not
                    // only for stock updates.
                    Integer inventoryProductId = getIdOfInventoryTable(setGetStock.getName(), setGetStock.getCode(), db);
                    setGetStock.setId(inventoryProductId);
                    row = updateInventory(setGetStock, db);
                }
            } else {
                // The imported name does not match the product's short name for this code. It is
                // reported with the diff_product_code string, and nothing is written.
                finalString = MainActivity.instance.getString(R.string.diff_product_code);
                SetGetFailedEntries objSetGetFailedEntries = new SetGetFailedEntries();
                objSetGetFailedEntries.setProductName(setGetStock.getName());
                objSetGetFailedEntries.setErrorMessage(finalString);
                failedEntriesArrayList.add(objSetGetFailedEntries);
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
        return failedEntriesArrayList;
    }

    /**
     * Returns the short_name of the productList row whose code matches ignoring case, or the empty
     * string when there is none. With several matches, the last one read wins. It runs on the
     * caller's database and closes only its own cursor, so the caller keeps ownership of db.
     */
    @Override
    public String getShortNameForCode(String code, SQLiteDatabase db) {
        String selectShortNameForCode = "";
        String codeValue = checkNull(code);
        String selectQuery = " SELECT short_name,code FROM productList WHERE code = '" + codeValue + "' COLLATE NOCASE";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    selectShortNameForCode = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception exceptionOfNullShortName) {
            Log.d("NameForCode_Exception", "" + exceptionOfNullShortName);
        } finally {
            cursor.close();
        }
        return selectShortNameForCode;
    }

    /**
     * Imports one translated product row. If a row with this code and language already exists, it
     * is updated by id. Otherwise the name must match the product's short name for the code,
     * trimmed and ignoring case. A match inserts a new row, unless the same name, code and
     * language are already present, in which case that row is updated. A mismatch adds a failed
     * entry. Returns the caller's list.
     */
    public ArrayList<SetGetFailedEntries> addLanguageProduct(ProductLanguage productLanguage,
                                                             ArrayList<SetGetFailedEntries> failedEntriesArrayList) {
        SQLiteDatabase db = null;
        String finalString = "";
        // The short name comes from the separate DbHandler, not from this handler's
        // getShortNameForCode.
        String shortName = objDBHandler.getNameByCode(productLanguage.getProductCode());
        String productName = productLanguage.getProductName();
        String code = productLanguage.getProductCode();
        String language = productLanguage.getLanguage();
        if (shortName == null) {
            shortName = "";
        } else {
            shortName = shortName.replaceAll("'", "''");
        }
        if (productName == null) {
            productName = "";
        } else {
            productName = productName.replaceAll("'", "''");
        }
        if (code == null) {
            code = "";
        } else {
            code = code.replaceAll("'", "''");
        }
        if (language == null) {
            language = "";
        } else {
            language = language.replaceAll("'", "''");
        }
        // Matches product_name, product_code and language, all ignoring case. The two language
        // operands of the OR are the same value, so the clause reduces to a single language test.
        String selectQueryForCombinationOfProductNameCodeLanguage = " SELECT product_name FROM osc_product_language WHERE (product_name= '" + productName + "' COLLATE NOCASE ) AND " +
                "(product_code= '" + code + "' COLLATE NOCASE)" + " AND " + "(language= '" + language + "' COLLATE NOCASE " + " OR " + "language= '" + language + "' COLLATE NOCASE " + ")";
        // The code-and-language existence check is built by the inherited
        // getQueryOfProductCodeAndLanguage. It receives the escaped code and the language exactly
        // as supplied.
        String selectQuery = getQueryOfProductCodeAndLanguage(code, productLanguage.getLanguage(), productLanguage.getLanguage());
        Boolean isExistInProductLanguageTable = checkIsProductExistInProductLanguageTable(selectQuery);
        if (!isExistInProductLanguageTable) {
            // This comparison sits outside any try, so a null product name throws to the caller.
            Boolean isEqualByTrim = shortName.trim().toLowerCase().equals(productLanguage.getProductName().trim().toLowerCase());
            if (isEqualByTrim) {
                Boolean existInProductLanguageTableCombinationOfProductNameCodeLanguage = checkIsProductExistInProductLanguageTable(selectQueryForCombinationOfProductNameCodeLanguage);
                if (!existInProductLanguageTableCombinationOfProductNameCodeLanguage) {
                    try {
                        ContentValues values = new ContentValues();
                        // The stored values are the trimmed raw getters, not the escaped copies. A
                        // null field throws inside the try, the exception is printed, and nothing
                        // is inserted.
                        values.put("product_name", productLanguage.getProductName().trim());
                        values.put("product_code", productLanguage.getProductCode().trim());
                        values.put("language", productLanguage.getLanguage().trim());
                        values.put("defined", productLanguage.getDefinedValue().trim());
                        // The writable database is opened only for this insert and is closed in
                        // finally.
                        db = this.getWritableDatabase();
                        db.insert("osc_product_language", null, values);
                    } catch (Exception je) {
                        je.printStackTrace();
                    } finally {
                        if (db != null)
                            db.close();
                    }
                } else {
                    // The row id is looked up with the quote-escaped name, code and language. The
                    // language is passed for both of the last two arguments.
                    Integer languageProductId = objDBHandler.getIdOfLanguageProduct(productName, code, language, language);
                    productLanguage.setId(languageProductId);
                    updateLanguageProduct(productLanguage);
                }
            } else {
                finalString = MainActivity.instance.getString(R.string.diff_product_code);
                SetGetFailedEntries objSetGetFailedEntries = new SetGetFailedEntries();
                objSetGetFailedEntries.setProductName(productLanguage.getProductName());
                objSetGetFailedEntries.setErrorMessage(finalString);
                failedEntriesArrayList.add(objSetGetFailedEntries);
            }
        } else {
            // in case if same product code and language exist to import
            Integer languageProductId = objDBHandler.getIdOfLanguageProduct(productName, code, language, language);
            // Same id lookup and update as the branch above. This branch is reached whenever the
            // code and language already exist, whatever the name.
            productLanguage.setId(languageProductId);
            updateLanguageProduct(productLanguage);
        }
        return failedEntriesArrayList;
    }

    /**
     * Lists the products in one category, compared ignoring case and sorted by short_name.
     */
    public ArrayList<Product> getProductByCategory(String categoryName, Boolean isZeroInvetoryEnable) {
        ArrayList<Product> productListByCategory = new ArrayList<Product>();
        SQLiteDatabase db = this.getWritableDatabase();
        categoryName = checkNull(categoryName);
        String query = " SELECT * FROM productList";
        if (isZeroInvetoryEnable != null && isZeroInvetoryEnable.equals(true))
            query += " WHERE category_name= '" + categoryName + "' COLLATE NOCASE " + " ORDER BY short_name ASC";
        else
            query += " WHERE category_name= '" + categoryName + "' COLLATE NOCASE" + " ORDER BY short_name ASC";


        db.beginTransaction();
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    productListByCategory = new ArrayList<Product>();
                    // As elsewhere, the mapper receives the whole cursor, and the list from the
                    // last call is the one returned.
                    productListByCategory = objMapper.mapProductList(cursor);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            if (cursor != null)
                cursor.close();
        }
        Log.d("productListByCategory", "" + productListByCategory.size());
        return productListByCategory;
    }

    /**
     * Inserts one stock_transaction header per element, trimming each text field. There is no
     * enclosing transaction, so if a null field makes trim throw, rows inserted before it stay and
     * the rest are skipped. Returns the row id of the last insert, which SQLiteDatabase.insert
     * reports as -1 on failure, or 0 for an empty list.
     */
    public long addStockTransaction(ArrayList<StockTransaction> stockTransactionList) {
        SQLiteDatabase db = null;
        long row = 0;
        try {
            db = this.getWritableDatabase();
            for (int i = 0; i < stockTransactionList.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("transaction_series", stockTransactionList.get(i).getTransactionSeries());
                values.put("transaction_prefix", stockTransactionList.get(i).getTransactionPrefix().trim());
                values.put("transaction_type", stockTransactionList.get(i).getTransactionType().trim());
                values.put("transaction_to_name", stockTransactionList.get(i).getTransactionToName().trim());
                values.put("transaction_to_code", stockTransactionList.get(i).getTransactionToCode().trim());
                values.put("document_no", stockTransactionList.get(i).getDocumentNo().trim());
                values.put("document_type", stockTransactionList.get(i).getDocumentType().trim());
                values.put("date", stockTransactionList.get(i).getStockTransactionDate().trim());
                values.put("comment", stockTransactionList.get(i).getStockTransactionComment().trim());
                values.put("transaction_purchase_order_series", stockTransactionList.get(i).getStockTransactionPOSeries().trim());
                // The purchase order id and series stored here are what getStockMovementData
                // filters on after joining headers to details.
                values.put("transaction_purchase_order_id", stockTransactionList.get(i).getStockTransactionPurchaseOrderID());
                // Inserting into stock transaction table
                row = db.insert("stock_transaction", null, values);
            }
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return row;
    }

    /**
     * Inserts one stock_transaction_detail row per element. A detail links to its header only
     * through transaction_prefix and transaction_series, the columns getStockMovementData joins
     * on, so both must equal the header's values. The failure and return rules are the same as in
     * addStockTransaction.
     */
    public long addStockTransactionDetail(ArrayList<StockTransaction> stockTransactionList) {
        SQLiteDatabase db = null;
        long row = 0;
        try {
            db = this.getWritableDatabase();
            for (int i = 0; i < stockTransactionList.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("transaction_prefix", stockTransactionList.get(i).getTransactionPrefix().trim());
                values.put("transaction_series", stockTransactionList.get(i).getTransactionSeries());
                values.put("name", stockTransactionList.get(i).getTransactionDetailProductName().trim());
                values.put("code", stockTransactionList.get(i).getTransactionDetailProductCode().trim());
                values.put("uom", stockTransactionList.get(i).getTransactionDetailProductUOM().trim());
                values.put("stock_movement", stockTransactionList.get(i).getTransactionDetailStockMovement().trim());
                values.put("transaction_type", stockTransactionList.get(i).getTransactionType().trim());
                row = db.insert("stock_transaction_detail", null, values);
            }
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return row;
    }

    /**
     * The parameter order is end date first, start date second. Both values are read later by
     * getQueryForCustomDate.
     */
    public void setDate(String toDate, String fromDate) {
        this.toDate = toDate;
        this.fromDate = fromDate;
    }

    /**
     * Chooses the header query by buttonName. "Inward" and "Outward" filter on transaction_type
     * ignoring case. "Get From Prefix Series" uses the prefix, series and transactionType fields
     * set beforehand through the setters. Any other label lists every header; Java still matches
     * the named cases even though default is written first. buttonName must not be null.
     */
    public ArrayList<StockTransaction> getStockTransactionList(String buttonName) {
        String selectQuery = "";
        switch (buttonName) {
            default:
                // Getting all data from table
                selectQuery = "SELECT * FROM stock_transaction";
                break;
            case "Inward":
                // Getting inward data from table
                selectQuery = "SELECT * FROM stock_transaction WHERE (transaction_type= 'Inward' COLLATE NOCASE )";
                break;
            case "Outward":
                // Getting outward data from table
                selectQuery = "SELECT * FROM stock_transaction WHERE (transaction_type= 'Outward' COLLATE NOCASE )";
                break;
            case "Get From Prefix Series":
                // Getting prefix data from table
                selectQuery = "SELECT * FROM stock_transaction WHERE (transaction_prefix= '" + checkNull(prefix) + "' COLLATE NOCASE ) AND (transaction_series= '" + checkNull(series) + "' COLLATE NOCASE)" + " AND " + "(transaction_type= '" + checkNull(transactionType) + "' COLLATE NOCASE)";
                break;
        }
        Log.d("stockTransactionQuery", "" + selectQuery);
        ArrayList<StockTransaction> transactionList = new ArrayList<StockTransaction>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    StockTransaction transaction = new StockTransaction();
                    // Columns are read by position from SELECT *. Index 0 is skipped, and indexes
                    // 1 through 11 must follow the stock_transaction column order, so adding or
                    // reordering columns in that table shifts every value here.
                    transaction.setTransactionSeries(cursor.getInt(1));
                    transaction.setTransactionPrefix(cursor.getString(2));
                    transaction.setTransactionType(cursor.getString(3));
                    transaction.setTransactionToName(cursor.getString(4));
                    transaction.setTransactionToCode(cursor.getString(5));
                    transaction.setDocumentNo(cursor.getString(6));
                    transaction.setDocumentType(cursor.getString(7));
                    transaction.setStockTransactionDate(cursor.getString(8));
                    transaction.setStockTransactionComment(cursor.getString(9));
                    transaction.setStockTransactionPOSeries(cursor.getString(10));
                    transaction.setStockTransactionPurchaseOrderID(cursor.getInt(11));
                    transactionList.add(transaction);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("getStockTransaction", "" + e);
        } finally {
            if (db != null)
                db.close();
            cursor.close();
        }
        return transactionList;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    /**
     * Returns the detail rows of one transaction, matching prefix, series and type, all ignoring
     * case; buttonName supplies the transaction type. Fields are read by positions 1 through 7 of
     * SELECT *, so they depend on the stock_transaction_detail column order.
     */
    public ArrayList<StockTransaction> getTransactionDetailList(String prefix, String series, String buttonName) {
        prefix = checkNull(prefix);
        series = checkNull(series);
        String query = "SELECT * FROM stock_transaction_detail WHERE (transaction_prefix= '" + prefix + "' COLLATE NOCASE ) AND (transaction_series= '" + series + "' COLLATE NOCASE)" + " AND " + "(transaction_type= '" + checkNull(buttonName) + "' COLLATE NOCASE)";
        ArrayList<StockTransaction> detailList = new ArrayList<StockTransaction>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    StockTransaction transaction = new StockTransaction();
                    transaction.setTransactionSeries(cursor.getInt(1));
                    transaction.setTransactionPrefix(cursor.getString(2));
                    transaction.setTransactionDetailProductName(cursor.getString(3));
                    transaction.setTransactionDetailProductCode(cursor.getString(4));
                    transaction.setTransactionDetailProductUOM(cursor.getString(5));
                    transaction.setTransactionDetailStockMovement(cursor.getString(6));
                    transaction.setTransactionType(cursor.getString(7));
                    detailList.add(transaction);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("TransactionDetail", "" + e);
        } finally {
            if (db != null)
                db.close();
            cursor.close();
        }
        return detailList;
    }

    /**
     * Rewrites the header fields of the stock_transaction rows that match the old prefix, series
     * and type, passed as bound arguments. The new values may change those key columns themselves.
     * Purchase order id and series are not part of the update and keep their stored values.
     * Returns the number of rows changed, or 0 when nothing matched or the update threw.
     */
    public int updateTransactionStock(StockTransaction transaction, String prefix, String series, String buttonName) {
        int row = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("transaction_series", transaction.getTransactionSeries());
            values.put("transaction_prefix", transaction.getTransactionPrefix());
            values.put("transaction_type", transaction.getTransactionType());
            values.put("transaction_to_name", transaction.getTransactionToName());
            values.put("transaction_to_code", transaction.getTransactionToCode());
            values.put("document_no", transaction.getDocumentNo());
            values.put("document_type", transaction.getDocumentType());
            values.put("date", transaction.getStockTransactionDate());
            values.put("comment", transaction.getStockTransactionComment());
            // updating row
            row = db.update("stock_transaction", values, "transaction_prefix = ?" + " AND " + "transaction_series = ?" + " AND " + "transaction_type = ?",
                    new String[]{prefix, series, buttonName});
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        Log.d("updateTransactionStock", "" + row);
        return row;
    }

    /**
     * Updates stock_transaction_detail once per element, and every pass uses the same prefix,
     * series and type filter. row holds the count from the last pass only. Text fields are
     * trimmed, so a null field throws and stops the loop, with earlier passes already applied.
     */
    public int updateStockTransactionDetail(ArrayList<StockTransaction> stockTransactionList, String prefix, String series, String buttonName) {
        int row = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            for (int i = 0; i < stockTransactionList.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("transaction_series", stockTransactionList.get(i).getTransactionSeries());
                values.put("transaction_prefix", stockTransactionList.get(i).getTransactionPrefix().trim());
                values.put("name", stockTransactionList.get(i).getTransactionDetailProductName().trim());
                values.put("code", stockTransactionList.get(i).getTransactionDetailProductCode().trim());
                values.put("uom", stockTransactionList.get(i).getTransactionDetailProductUOM().trim());
                values.put("stock_movement", stockTransactionList.get(i).getTransactionDetailStockMovement().trim());
                values.put("transaction_type", stockTransactionList.get(i).getTransactionType().trim());
                // updating row
                row = db.update("stock_transaction_detail", values, "transaction_prefix = ?" + " AND " + "transaction_series = ?" + " AND " + "transaction_type = ?",
                        new String[]{prefix, series, buttonName});
            }
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        Log.d("TransactionDetail", "" + row);
        return row;
    }

    /**
     * Deletes all detail rows of one transaction by bound prefix, series and type, and returns the
     * count removed. It runs as a separate statement from deleteStockTransaction with no shared
     * transaction, so removing a whole transaction takes both calls.
     */
    public int deleteStockTransactionDetail(String prefix, String series, String buttonName) {
        SQLiteDatabase db = null;
        int row = 0;
        try {
            db = this.getWritableDatabase();
            // Deleting from stock transaction detail table
            row = db.delete("stock_transaction_detail", "transaction_prefix = ?" + " AND " + "transaction_series = ?" + " AND " + "transaction_type = ?",
                    new String[]{prefix, series, buttonName});
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        Log.d("transactionDetailDelete", "" + row);
        return row;
    }

    /**
     * Deletes the matching stock_transaction header rows. The detail rows are removed separately
     * by deleteStockTransactionDetail.
     */
    public int deleteStockTransaction(String prefix, String series, String buttonName) {
        SQLiteDatabase db = null;
        int row = 0;
        try {
            db = this.getWritableDatabase();
            // Deleting from stock transaction table
            row = db.delete("stock_transaction", "transaction_prefix = ?" + " AND " + "transaction_series = ?" + " AND " + "transaction_type = ?",
                    new String[]{prefix, series, buttonName});
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        Log.d("StocktransactionDelete", "" + row);
        return row;
    }

    /**
     * Imports customer group prices on one writable database. An unknown product code adds a
     * failed entry with the short name and the product_not_availble message. A known code is
     * inserted by addingSingleTierPrice on the same database. The database is closed once after
     * the loop.
     */
    public ArrayList<SetGetFailedEntries> addCustomerGroupPrice(ArrayList<CustomerGroupPrice> customerGroupPriceList,
                                                                ArrayList<SetGetFailedEntries> failedEntriesArrayList) {
        String finalString = "";
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            for (int tierCount = 0; tierCount < customerGroupPriceList.size(); tierCount++) {
                String productCode = customerGroupPriceList.get(tierCount).getProductCode();
                Boolean isProductAvailable = checkIsProductCodeExist(productCode, db);
                if (!isProductAvailable) {
                    finalString = MainActivity.instance.getString(R.string.product_not_availble);
                    SetGetFailedEntries objSetGetFailedEntries = new SetGetFailedEntries();
                    objSetGetFailedEntries.setProductName(customerGroupPriceList.get(tierCount).getShortName());
                    objSetGetFailedEntries.setErrorMessage(finalString);
                    failedEntriesArrayList.add(objSetGetFailedEntries);
                } else {
                    // in case if product is availble for this code into product list table
                    addingSingleTierPrice(customerGroupPriceList.get(tierCount), failedEntriesArrayList, db);
                }
            }
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return failedEntriesArrayList;
    }

    /**
     * Always inserts a new osc_customer_group_price row; no existing row for the same code and
     * group is looked up or replaced. Text fields are trimmed, so a null one throws, is printed,
     * and that price is skipped without a failed entry. The failed list is returned unchanged.
     */
    private ArrayList<SetGetFailedEntries> addingSingleTierPrice(CustomerGroupPrice customerGroupPriceList,
                                                                 ArrayList<SetGetFailedEntries> failedEntriesArrayList, SQLiteDatabase db) {
        try {
            ContentValues values = new ContentValues();
            values.put("short_name", customerGroupPriceList.getShortName().trim());
            values.put("customer_group", customerGroupPriceList.getCustomerGroup().trim());
            values.put("customer_group_price_qty", customerGroupPriceList.getProductQty());
            values.put("customer_group_price", customerGroupPriceList.getTierPrice());
            values.put("code", customerGroupPriceList.getProductCode().trim());
            values.put("group_name_id", customerGroupPriceList.getGroupNameId());
            db.insert("osc_customer_group_price", null, values);
        } catch (Exception je) {
            je.printStackTrace();
        }
        return failedEntriesArrayList;
    }

    public ArrayList<CustomerGroupPrice> getTierPriceList(String productCode) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        // The code comparison has no COLLATE NOCASE, so under SQLite's default binary collation
        // "ab1" does not match "AB1", unless the column declares another collation.
        String selectQuery = "SELECT * FROM osc_customer_group_price WHERE code= " + "'" + checkNull(productCode) + "'";
        ArrayList<CustomerGroupPrice> tierPriceList = new ArrayList<CustomerGroupPrice>();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                tierPriceList = new ArrayList<CustomerGroupPrice>();
                do {
                    CustomerGroupPrice objCustomerGroupPrice = new CustomerGroupPrice();
                    objCustomerGroupPrice = objMapper.mapCustomerGroupPrice(cursor);
                    tierPriceList.add(objCustomerGroupPrice);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("CustomerCollectionDb", "getTierPriceList" + e);
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            if (cursor != null)
                cursor.close();
        }
        return tierPriceList;
    }

    /**
     * Returns the product's price rows for the chosen customer group plus its "All Groups" rows,
     * both compared ignoring case. Example: group "retail" returns the rows for "Retail" and for
     * "All Groups".
     */
    public ArrayList<CustomerGroupPrice> getTierListByGroup(String productCode, String customerGroupSelected) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        String code = checkNull(productCode);
        String selectQuery = "SELECT * FROM osc_customer_group_price WHERE " +
                "((code= '" + code + "' COLLATE NOCASE" + " AND customer_group= '" + checkNull(customerGroupSelected) + "' COLLATE NOCASE)" +
                " OR (code= '" + code + "' COLLATE NOCASE AND customer_group= 'All Groups' COLLATE NOCASE))";
        ArrayList<CustomerGroupPrice> tierPriceList = new ArrayList<CustomerGroupPrice>();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                tierPriceList = new ArrayList<CustomerGroupPrice>();
                do {
                    CustomerGroupPrice objCustomerGroupPrice = new CustomerGroupPrice();
                    objCustomerGroupPrice = objMapper.mapCustomerGroupPrice(cursor);
                    tierPriceList.add(objCustomerGroupPrice);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("CustomerCollectionDb", "getTierListByGroup" + e);
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            if (cursor != null)
                cursor.close();
        }
        return tierPriceList;
    }

    /**
     * Counts price rows by loading them all through SELECT * and reading the cursor count. An
     * empty table gives 0.
     */
    public int getAllTierPriceCount() {
        SQLiteDatabase db = null;
        int count = 0;
        String selectQuery = " SELECT * FROM osc_customer_group_price";
        db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            cursor.moveToFirst();
            count = cursor.getCount();
        } catch (NullPointerException e) {
            Log.d("ExceptionCustomerGroup", " " + e);
        } finally {
            if (db != null)
                db.close();
            cursor.close();
        }
        Log.d("getAllTierPriceCount", "" + count);
        return count;
    }

    /**
     * Returns the product whose code matches ignoring case. With several matches, the last row
     * read is returned; with none, the freshly created Product is returned.
     */
    public Product getProductByProductCode(String productCode) {
        SQLiteDatabase db = this.getWritableDatabase();

        String query = "SELECT * FROM productList" + " WHERE code= '" + checkNull(productCode) + "'" + " COLLATE NOCASE";

        Product product = new Product();
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    // getting all values from product table
                    product = objMapper.mapProduct(cursor);
                } while (cursor.moveToNext());
            }
        } catch (Exception je) {
            Log.d("CollectionDbHandler", "getProductByProductCode" + je.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
                db.close();
            }
        }
        return product;
    }

    /**
     * Returns all group price rows in table order, mapped one per row, for export.
     */
    public ArrayList<CustomerGroupPrice> getTierPriceForExport() {
        ArrayList<CustomerGroupPrice> tierPriceList = new ArrayList<CustomerGroupPrice>();
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        String query = "SELECT * FROM osc_customer_group_price";
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    CustomerGroupPrice objCustomerGroupPrice = new CustomerGroupPrice();
                    objCustomerGroupPrice = objMapper.mapCustomerGroupPrice(cursor);
                    tierPriceList.add(objCustomerGroupPrice);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("CustomerCollectionDb", "getTierPriceForExport" + e);
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            cursor.close();
        }
        return tierPriceList;
    }

    /**
     * Returns all tax_class rows mapped through mapTaxClass, or an empty list when the table is
     * empty.
     */
    public ArrayList<TaxClass> getAllTaxClass() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        String query = " SELECT * FROM tax_class";
        ArrayList<TaxClass> tierPriceList = new ArrayList<TaxClass>();
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    TaxClass objTaxClass = new TaxClass();
                    objTaxClass = objMapper.mapTaxClass(cursor);
                    tierPriceList.add(objTaxClass);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("CustomerCollectionDb", "getAllTaxClass" + e);
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            if (cursor != null)
                cursor.close();
        }
        return tierPriceList;
    }

    /**
     * Tells whether a tax class with this name exists, ignoring case, so "gst" finds "GST".
     * Returns null instead of a Boolean when the query throws, and unboxing that result then
     * throws.
     */
    public Boolean checkIfExistInTaxClassTable(String taxClassName) {
        String className = "";
        if (taxClassName == null) {
            className = "";
        } else {
            className = taxClassName.replaceAll("'", "''");
        }
        SQLiteDatabase db = getReadableDatabase();
        String query = " SELECT id FROM tax_class"
                + " WHERE name= '" + className + "' COLLATE NOCASE";
        Cursor cursor = db.rawQuery(query, null);
        Boolean isExist = null;
        try {
            if (cursor.moveToFirst()) {
                isExist = true;
            } else {
                isExist = false;
            }
        } catch (Exception nullPointer) {
            Log.d("NullPointerException", "" + nullPointer);
        } finally {
            if (db != null)
                db.close();
            cursor.close();
        }
        return isExist;
    }

    /**
     * Inserts the name as given, without trimming or a duplicate check;
     * checkIfExistInTaxClassTable is the lookup for duplicates. Returns the new row id, -1 when
     * insert reports failure, or 0 if opening the database throws.
     */
    public long addTaxClassData(String taxClassName) {
        SQLiteDatabase db = null;
        long row = 0;
        try {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("name", taxClassName);
            row = db.insert("tax_class", null, values);
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        Log.d("rowId", "taxClassName " + row);
        return row;
    }

    /**
     * Deletes one tax class by id with a bound argument and returns the count removed.
     */
    public int deleteTaxClassById(int id) {
        SQLiteDatabase db = null;
        int row = 0;
        try {
            db = this.getWritableDatabase();
            // Deleting from tax class table
            row = db.delete("tax_class", "id = ?",
                    new String[]{String.valueOf(id)});
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return row;
    }

    /**
     * Returns the id of the first tax class whose name matches ignoring case. It returns 0 when
     * nothing matches or the query fails, so 0 also means not found.
     */
    public int getIdByTaxClassName(String taxClassName) {

        String className = "";
        if (taxClassName == null) {
            className = "";
        } else {
            className = taxClassName.replaceAll("'", "''");
        }
        SQLiteDatabase db = getWritableDatabase();
        String selectQuery = "SELECT id FROM tax_class"
                + " WHERE name= '" + className + "' COLLATE NOCASE";
        Cursor cursor = db.rawQuery(selectQuery, null);
        int id = 0;
        try {
            if (cursor.moveToFirst()) {
                id = cursor.getInt(0);
            }
        } catch (Exception je) {
            Log.d("Exception", "" + je);
        } finally {
            cursor.close();
            if (db != null)
                db.close();
        }
        return id;
    }

    /**
     * Tells whether any product uses the tax class, ignoring case. Returns null when the query
     * throws.
     */
    public Boolean isClassExistInProductTable(String classValue) {
        Boolean isExist = null;
        String className = checkNull(classValue);
        SQLiteDatabase db = getReadableDatabase();
        String query = "SELECT " + "tax_class" + " FROM productList WHERE tax_class= '" + className + "' COLLATE NOCASE";
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                isExist = true;
            } else {
                isExist = false;
            }
        } catch (Exception je) {
            Log.d("DBHandler", "isClassExistInProductTable" + je.getMessage());
        } finally {
            if (db != null)
                db.close();
            cursor.close();
        }
        return isExist;
    }

    /**
     * Renames the class on every product whose tax_class equals oldClass, matched through a bound
     * argument. This uses the column's default comparison rather than the NOCASE match of
     * isClassExistInProductTable, so under the default collation "gst" is not renamed when
     * oldClass is "GST". Returns the number of products changed.
     */
    public int updateClassInProductTable(String oldClass, String newClass) {
        SQLiteDatabase db = this.getWritableDatabase();
        int row = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("tax_class", newClass);
            // updating row
            row = db.update("productList", values, "tax_class = ?",
                    new String[]{oldClass});
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return row;
    }

    /**
     * Renames the tax_class row itself under the same exact-match rule. updateClassInProductTable
     * moves the products to the new name, so they keep pointing at an existing class.
     */
    public int updateClassInClassTable(String oldClass, String newClass) {
        SQLiteDatabase db = this.getWritableDatabase();
        int row = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("name", newClass);
            // updating row
            row = db.update("tax_class", values, "name = ?",
                    new String[]{oldClass});
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return row;
    }

    /**
     * Reads the configuration through FragmentHelper.getConfig inside a transaction that ends
     * without setTransactionSuccessful, so SQLite rolls back anything that call writes. Returns
     * null when the call throws.
     */
    public SetGetConfig getConfig() {
        SQLiteDatabase db = null;
        SetGetConfig objSetGetConfig = null;
        FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            objSetGetConfig = objFragmentHelper.getConfig(db);
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return objSetGetConfig;
    }

    /**
     * Same as getProductAttributesByKey, but matching the attribute code ignoring case.
     */
    public ArrayList<ProductAdditionalAttribute> getProductAttributesByCode(String code) {
        ArrayList<ProductAdditionalAttribute> productAttributeList = new ArrayList<ProductAdditionalAttribute>();
        String selectQuery = " SELECT * FROM osc_product_additional_attributes WHERE code= '" + checkNull(code) + "'" + " COLLATE NOCASE";
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                productAttributeList = new ArrayList<ProductAdditionalAttribute>();
                do {
                    ProductAdditionalAttribute objProductAttribute = new ProductAdditionalAttribute();
                    objProductAttribute = objMapper.mapAdditionalAttributes(cursor);
                    productAttributeList.add(objProductAttribute);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("CollectionDb", "getProductAttributesByKey" + e);
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            cursor.close();
        }
        return productAttributeList;
    }

    /**
     * Returns the distinct product codes, limited to one category (ignoring case) when
     * mCategoryName is non-empty. Null, empty and literal "null" text values are skipped. NOCASE
     * on the selected column makes DISTINCT merge codes that differ only in case. mCategoryName
     * must not be null.
     */
    public ArrayList<String> getProductCode(String mCategoryName) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        String selectQuery = "";
        if (!mCategoryName.equals("")) {
            selectQuery = " SELECT DISTINCT code COLLATE NOCASE FROM productList WHERE category_name= '" + checkNull(mCategoryName) + "'" + " COLLATE NOCASE";
        } else {
            selectQuery = " SELECT DISTINCT code COLLATE NOCASE FROM productList";
        }

        ArrayList<String> tierPriceList = new ArrayList<String>();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getString(0) != null && !cursor.getString(0).equals("") && !cursor.getString(0).equals("null")) {
                        tierPriceList.add(cursor.getString(0));
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("CustomerCollectionDb", "getAllTaxClass" + e);
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            if (cursor != null)
                cursor.close();
        }
        return tierPriceList;
    }

    /**
     * Returns the distinct default units of measure across products, merging case variants and
     * skipping null, empty and "null" values.
     */
    public ArrayList<String> getProductUom() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        String selectQuery = " SELECT DISTINCT default_uom COLLATE NOCASE FROM productList";
        ArrayList<String> tierPriceList = new ArrayList<String>();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getString(0) != null && !cursor.getString(0).equals("") && !cursor.getString(0).equals("null")) {
                        tierPriceList.add(cursor.getString(0));
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("CustomerCollectionDb", "getAllTaxClass" + e);
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            if (cursor != null)
                cursor.close();
        }
        return tierPriceList;
    }

    /**
     * Returns the distinct product types, with the same merging and skipping rules as
     * getProductUom.
     */
    public ArrayList<String> getProductType() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        String selectQuery = " SELECT DISTINCT product_type COLLATE NOCASE FROM productList";
        ArrayList<String> tierPriceList = new ArrayList<String>();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getString(0) != null && !cursor.getString(0).equals("") && !cursor.getString(0).equals("null")) {
                        tierPriceList.add(cursor.getString(0));
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("CustomerCollectionDb", "getAllTaxClass" + e);
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            if (cursor != null)
                cursor.close();
        }
        return tierPriceList;
    }

    /**
     * Builds the product query for one screen from isFromView and returns the mapper's pair of
     * product and stock lists. "ProductList" selects every column; other views list productList
     * columns and, when isFromProduct is false, add inventory, commission or language columns with
     * their LEFT JOINs. Filters apply only to "ProductList" and "from other pages". Ordering
     * starts with sort_order or short_name for "Purchase Order (Without Rate)", or category_name
     * otherwise, then adds one secondary key.
     */
    public Pair<ArrayList<Product>, ArrayList<Stock>> getCategorywiseProducts(boolean isFromProduct,
                                                                              String listType, String sortBy, ArrayList<FilterKeyValue> selectedFilter, String isFromView, boolean isSortOrder, ArrayList<String> wishlistName) {
        Pair<ArrayList<Product>, ArrayList<Stock>> myPairCategoryWiseProduct = new Pair<>
                (new ArrayList<Product>(), new ArrayList<Stock>());
        // The configuration is read before the database opens. A null configuration, or a null
        // getProductBySortOrder value, throws at the equals check below, which sits outside the
        // try.
        SetGetConfig configurationData = objFragmentHelper.getConfigDataFromDB();
        String selectQuery = "";
        Boolean getProductBySortOrder = false;
        String category = "";
        String productType = "";
        String productCode = "";
        String uom = "";
        String defaultRate = "";
        String specialRate = "";
        getProductBySortOrder = configurationData.getProductBySortOrder();
        if (getProductBySortOrder.equals(true)) {
            getProductBySortOrder = true;
        } else {
            getProductBySortOrder = false;
        }
        SQLiteDatabase db = this.getReadableDatabase();
        if (isFromView.equals("ProductList")) {
            selectQuery = " SELECT * FROM productList";
        } else {
            selectQuery = " SELECT productList.id,productList.category_name,productList.sort_order,productList.status,productList.weight,productList.short_name,productList.default_rate,productList.product_alise,productList.code,productList.volume,productList.default_uom,productList.other_uom,productList.cost_price,productList.special_price,productList.product_type,productList.tax_class,productList.tax_status,productList.product_tax_class_id,productList.is_favorite_product";
        }
        if ((isFromView.equals("from tax order") || isFromView.equals("from sales order forms") ||
                isFromView.equals("from other pages")) && !isFromProduct) {
            // Adds the inventory quantity columns for the order and other-page views when
            // isFromProduct is false. The FROM clause with the osc_inventory join is added further
            // down.
            selectQuery += ",osc_inventory.qty,osc_inventory.low_stock_qty";
        }
        if ((isFromView.equals("from tax order") || isFromView.equals("from sales order forms")
                || isFromView.equals("CommissionList")) && !isFromProduct) {
            selectQuery += ",osc_product_commission.comm_product_value,osc_product_commission.comm_cal_type,osc_product_commission.status,osc_product_commission.id";
        }
        if (isFromView.equals("LanguageProduct") && !isFromProduct) {
            selectQuery += ",osc_product_language.id,osc_product_language.product_name,osc_product_language.product_code,osc_product_language.language,osc_product_language.defined";
        }
        if (isFromView.equals("LanguageProduct") && !isFromProduct) {
            // The language join depends on the static filter chosen in FragmentLanguageProduct. ""
            // or "undefined" joins all products, while "defined" adds a WHERE on the defined
            // column.
            if (FragmentLanguageProduct.selectedFilter.equals("") || FragmentLanguageProduct.selectedFilter.equals("undefined")) {
                selectQuery += " FROM productList LEFT JOIN osc_product_language ON productList.short_name = osc_product_language.product_name COLLATE NOCASE "
                        + " AND productList.code = osc_product_language.product_code COLLATE NOCASE ";
            } else if (FragmentLanguageProduct.selectedFilter.equals("defined")) {
                selectQuery += " FROM productList LEFT JOIN osc_product_language ON productList.short_name = osc_product_language.product_name COLLATE NOCASE "
                        + " AND productList.code = osc_product_language.product_code COLLATE NOCASE " + " WHERE " + "osc_product_language.defined!= 'null' COLLATE NOCASE " +
                        " OR osc_product_language.defined!= '' COLLATE NOCASE " + " OR osc_product_language.defined!= '" + null + "' COLLATE NOCASE ";
            }
        }
        if (isFromView.equals("from tax order") || isFromView.equals("from sales order forms") || isFromView.equals("from other pages")) {
            // The inventory join matches on both code and name, ignoring case. A product whose
            // inventory row is stored under a different name therefore gets null quantities.
            selectQuery += " FROM productList LEFT JOIN osc_inventory ON productList.code = osc_inventory.product_code" +
                    " COLLATE NOCASE " + " AND productList.short_name = osc_inventory.product_name COLLATE NOCASE ";
        }

        if ((isFromView.equals("from tax order")
                || isFromView.equals("from sales order forms")) && !isFromProduct) {
            selectQuery += " LEFT JOIN osc_product_commission ON productList.short_name = osc_product_commission.product_name" +
                    " COLLATE NOCASE " + " AND productList.code = osc_product_commission.product_code COLLATE NOCASE ";
        }
        if (isFromView.equals("CommissionList") && !isFromProduct) {
            selectQuery += " FROM productList LEFT JOIN osc_product_commission ON productList.short_name = osc_product_commission.product_name" +
                    " COLLATE NOCASE " + " AND productList.code = osc_product_commission.product_code COLLATE NOCASE ";
        }
        // The filter conditions go after the FROM part. For "ProductList" that gives SELECT * FROM
        // productList WHERE (...), or WHERE 1 when every filter array is empty.
        if ((isFromView.equals("from other pages") || isFromView.equals("ProductList")) && (selectedFilter != null && selectedFilter.size() > 0)) {
            selectQuery = getFilterQuery(selectedFilter, category, productType, productCode, uom, defaultRate, specialRate, selectQuery);
        }
        // Primary ordering. Example: view "from other pages", isFromProduct false, no filters,
        // listType null and sortBy "sort_by_price_low" produce the column list, then
        // ",osc_inventory.qty,osc_inventory.low_stock_qty", the inventory LEFT JOIN, " ORDER BY
        // category_name ASC " and ",default_rate ASC ".
        if (listType != null && listType.equals("Purchase Order (Without Rate)")) {
            if (isSortOrder)
                selectQuery = selectQuery + " ORDER BY sort_order ASC";
            else
                selectQuery = selectQuery + " ORDER BY short_name";
        } else {
            selectQuery = selectQuery + " ORDER BY category_name ASC ";
        }

        // Secondary ordering. A recognised sortBy label wins. With no sortBy, the fallbacks in
        // turn are the language screen's static sort order, then the sort_order setting, then
        // short_name. An unrecognised sortBy adds nothing.
        if (sortBy != null && !sortBy.equals("")) {
            if (sortBy.equals("sort_by_ascending")) {
                selectQuery = selectQuery + ",short_name ASC ";
            } else if (sortBy.equals("sort_by_descending")) {
                selectQuery = selectQuery + ",short_name DESC ";
            } else if (sortBy.equals("sort_by_product_alise")) {
                selectQuery = selectQuery + ",product_alise DESC ";
            } else if (sortBy.equals("sort_by_price_high")) {
                selectQuery = selectQuery + ",default_rate DESC ";
            } else if (sortBy.equals("sort_by_price_low")) {
                selectQuery = selectQuery + ",default_rate ASC ";
            } else if (sortBy.equals("sort_by_quantity_high")) {
                selectQuery = selectQuery + ",qty DESC ";
            } else if (sortBy.equals("sort_by_quantity_low")) {
                selectQuery = selectQuery + ",qty ASC ";
            }
        } else if (isFromView.equals("LanguageProduct") && FragmentLanguageProduct.selectedSortOrder != null
                && !FragmentLanguageProduct.selectedSortOrder.equals("")) {
            selectQuery += ","
                    + FragmentLanguageProduct.selectedSortOrder;
        } else if (getProductBySortOrder.equals(true)) {
            selectQuery = selectQuery + ",sort_order";
        } else {
            selectQuery = selectQuery + ",short_name";
        }
        // The mapper receives the open database as well as the cursor, so it runs before the
        // finally block closes both.
        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                // Reached only when there is at least one row. Otherwise the pair of empty lists
                // created at the start is returned.
                myPairCategoryWiseProduct = objMapper.mapProductsCategoryWise(cursor, isFromProduct, configurationData, listType, isFromView, wishlistName, db);
            }
        } catch (Exception e) {
            Log.d("getCategorywiseProducts", "exception::" + e);
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            if (cursor != null)
                cursor.close();
        }
        return myPairCategoryWiseProduct;
    }

    /**
     * Rebuilds whereCondition from the selected filters. Each entry keyed category, productCode,
     * productType, UOM, defaultRate or specialRate adds one OR group, the groups are joined with
     * AND, and other keys are ignored. Example: category [A, B] and UOM [kg] yield WHERE
     * (productList.category_name = 'A' COLLATE NOCASE OR productList.category_name = 'B' COLLATE
     * NOCASE) AND (productList.default_uom = 'kg' COLLATE NOCASE).
     */
    private String getFilterQuery(ArrayList<FilterKeyValue> selectedFilter, String category, String productType,
                                  String productCode, String uom, String defaultRate, String specialRate, String selectQuery) {
        whereCondition = "";
        String key = "";
        for (int i = 0; i < selectedFilter.size(); i++) {
            key = selectedFilter.get(i).getKey();
            switch (key) {
                case "category":
                    category = getQueryForCategoryFilter(selectedFilter, category, i);
                    break;
                case "productCode":
                    productCode = getQueryForProductCodeFilter(selectedFilter, productCode, i);
                    break;
                case "productType":
                    productType = getQueryForProductTypeFilter(selectedFilter, productType, i);
                    break;
                case "UOM":
                    uom = getQueryForUomFilter(selectedFilter, uom, i);
                    break;
                case "defaultRate":
                    defaultRate = getQueryForProductRateFilter(selectedFilter, defaultRate, i);
                    break;
                case "specialRate":
                    specialRate = getQueryForSpecialRateFilter(selectedFilter, specialRate, i);
                    break;
            }
        }
        // An empty condition becomes WHERE 1, which matches every row and keeps any AND or ORDER
        // BY text that callers append valid.
        return selectQuery + " WHERE " + (whereCondition.equals("") ? "1" : whereCondition);
    }

    /**
     * Builds the OR group for special prices from the entry's JSON array. Every value but the last
     * is placed in front of the text built so far, followed by OR, and the last value is appended,
     * so values a, b, c give b OR a OR c. An empty array adds nothing to whereCondition. Values
     * are compared as quoted text ignoring case.
     */
    private String getQueryForSpecialRateFilter(ArrayList<FilterKeyValue> selectedFilter,
                                                String specialRate, int index) {
        JSONArray jsonArray = selectedFilter.get(index).getValueArray();
        for (int z = 0; z < jsonArray.length(); z++) {
            try {
                String special_value = jsonArray.get(z).toString();
                if (((z + 1) != jsonArray.length())) {
                    specialRate = "productList.special_price = '" + checkNull(special_value) + "' COLLATE NOCASE OR " + specialRate;
                } else {
                    specialRate = specialRate + "productList.special_price = '" + checkNull(special_value) + "' COLLATE NOCASE";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonArray.length() > 0) {
            if (whereCondition.equals(""))
                whereCondition = "(" + specialRate + ")";
            else
                whereCondition = whereCondition + " AND (" + specialRate + ")";
        }
        return specialRate;
    }

    /**
     * Same construction as the special price filter, applied to productList.default_rate.
     */
    private String getQueryForProductRateFilter(ArrayList<FilterKeyValue> selectedFilter, String productRate, int index) {
        JSONArray jsonArray = selectedFilter.get(index).getValueArray();
        for (int z = 0; z < jsonArray.length(); z++) {
            try {
                String defaultRate_value = jsonArray.get(z).toString();
                if (((z + 1) != jsonArray.length())) {
                    productRate = "productList.default_rate = '" + checkNull(defaultRate_value) + "' COLLATE NOCASE OR " + productRate;
                } else {
                    productRate = productRate + "productList.default_rate = '" + checkNull(defaultRate_value) + "' COLLATE NOCASE";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonArray.length() > 0) {
            if (whereCondition.equals(""))
                whereCondition = "(" + productRate + ")";
            else
                whereCondition = whereCondition + " AND (" + productRate + ")";
        }
        return productRate;
    }

    /**
     * Same construction, applied to default_uom. Each value is quote-escaped before it is placed
     * in the condition.
     */
    private String getQueryForUomFilter(ArrayList<FilterKeyValue> selectedFilter, String uom, int index) {
        JSONArray jsonArray = selectedFilter.get(index).getValueArray();
        for (int z = 0; z < jsonArray.length(); z++) {
            try {
                String uom_value = checkNull(jsonArray.get(z).toString());
                if (((z + 1) != jsonArray.length())) {
                    uom = "productList.default_uom = '" + uom_value + "' COLLATE NOCASE OR " + uom;
                } else {
                    uom = uom + "productList.default_uom = '" + uom_value + "' COLLATE NOCASE";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonArray.length() > 0) {
            if (whereCondition.equals(""))
                whereCondition = "(" + uom + ")";
            else
                whereCondition = whereCondition + " AND (" + uom + ")";
        }
        return uom;
    }

    /**
     * Same construction, applied to the product code, with each value quote-escaped.
     */
    private String getQueryForProductCodeFilter(ArrayList<FilterKeyValue> selectedFilter, String productCode, int index) {
        JSONArray jsonArray = selectedFilter.get(index).getValueArray();
        for (int z = 0; z < jsonArray.length(); z++) {
            try {
                String productcode_value = checkNull(jsonArray.get(z).toString());
                if (((z + 1) != jsonArray.length())) {
                    productCode = "productList.code = '" + productcode_value + "' COLLATE NOCASE OR " + productCode;
                } else {
                    productCode = productCode + "productList.code = '" + productcode_value + "' COLLATE NOCASE";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonArray.length() > 0) {
            if (whereCondition.equals(""))
                whereCondition = "(" + productCode + ")";
            else
                whereCondition = whereCondition + " AND (" + productCode + ")";
        }
        return productCode;
    }

    /**
     * Same construction, applied to product_type, with each value quote-escaped.
     */
    private String getQueryForProductTypeFilter(ArrayList<FilterKeyValue> selectedFilter, String productTypeQueryFinal, int index) {
        JSONArray jsonArray = selectedFilter.get(index).getValueArray();
        for (int z = 0; z < jsonArray.length(); z++) {
            try {
                String productTypeValue = checkNull(jsonArray.get(z).toString());
                if (((z + 1) != jsonArray.length())) {
                    productTypeQueryFinal = "productList.product_type = '" + productTypeValue + "' COLLATE NOCASE OR " + productTypeQueryFinal;
                } else {
                    productTypeQueryFinal = productTypeQueryFinal + "productList.product_type = '" + productTypeValue + "' COLLATE NOCASE";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonArray.length() > 0) {
            if (whereCondition.equals(""))
                whereCondition = "(" + productTypeQueryFinal + ")";
            else
                whereCondition = whereCondition + " AND (" + productTypeQueryFinal + ")";
        }
        return productTypeQueryFinal;
    }

    /**
     * Same construction, applied to category_name, with each value quote-escaped.
     */
    private String getQueryForCategoryFilter(ArrayList<FilterKeyValue> selectedFilter, String category, int index) {
        JSONArray jsonArray = selectedFilter.get(index).getValueArray();
        for (int z = 0; z < jsonArray.length(); z++) {
            try {
                String categoryValue = checkNull(jsonArray.get(z).toString());
                if (((z + 1) != jsonArray.length())) {
                    category = "productList.category_name = '" + categoryValue + "' COLLATE NOCASE OR " + category;
                } else {
                    category = category + "productList.category_name = '" + categoryValue + "' COLLATE NOCASE";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonArray.length() > 0) {
            if (whereCondition.equals(""))
                whereCondition = "(" + category + ")";
            else
                whereCondition = whereCondition + " AND (" + category + ")";
        }
        return category;
    }

    @Override
    public int getAllProductsSize() {
        SQLiteDatabase db = null;
        int count = 0;
        String selectQuery = " SELECT * FROM productList ORDER BY sort_order ASC ";
        db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            cursor.moveToFirst();
            count = cursor.getCount();
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        } finally {
            if (db != null)
                db.close();
            cursor.close();
        }
        Log.d("count", "" + count);
        return count;
    }

    @Override
    public int getAllInventoryCount() {
        SQLiteDatabase db = null;
        int count = 0;
        String selectQuery = "SELECT * FROM osc_inventory";
        db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            cursor.moveToFirst();
            count = cursor.getCount();
        } catch (NullPointerException e) {
            Log.d("ExceptionLangProuctsize", " " + e);
        } finally {
            if (db != null)
                db.close();
            cursor.close();
        }
        Log.d("LanguageProductCount", "" + count);
        return count;
    }

    @Override
    public int getAllSecondaryLanguageProductCount() {
        SQLiteDatabase db = null;
        int count = 0;
        String selectQuery = "SELECT * FROM osc_product_language LIMIT 1";
        db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            cursor.moveToFirst();
            count = cursor.getCount();
        } catch (NullPointerException e) {
            Log.d("ExceptionLangProuctsize", " " + e);
        } finally {
            if (db != null)
                db.close();
            cursor.close();
        }
        Log.d("LanguageProductCount", "" + count);
        return count;
    }

    /**
     * Returns products that have image attributes. The inner JOIN keeps only products with
     * attribute rows, and the key condition keeps keys starting with "Image" (LIKE ignores ASCII
     * case in SQLite) or equal to "Image URL". mapAllProducts is called for every joined row with
     * the shared list, so a product with several image rows is passed several times. mCategoryName
     * must not be null.
     */
    public ArrayList<Product> getAllProductAttributeArrayList(String mCategoryName, String mSortBy, ArrayList<FilterKeyValue> selectedFilter) {
        ArrayList<Product> productList = new ArrayList<Product>();
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        String categoryName = "";
        String selectQuery = "SELECT productList.id,"
                + "productList.category_name,"
                + "productList.sort_order,"
                + "productList.status,"
                + "productList.weight,"
                + "productList.short_name,"
                + "productList.default_rate,"
                + "productList.stock_qty,"
                + "productList.product_alise,"
                + "productList.code,"
                + "productList.volume,"
                + "productList.default_uom,"
                + "productList.other_uom,"
                + "productList.cost_price,"
                + "productList.special_price,"
                + "productList.product_type,"
                + "productList.tax_class,"
                + "productList.tax_status,"
                + "productList.is_favorite_product,"
                + "osc_product_additional_attributes.id,"
                + "osc_product_additional_attributes.code,"
                + "osc_product_additional_attributes.value,"
                + "osc_product_additional_attributes.key"
                + " FROM productList"
                + " JOIN osc_product_additional_attributes"
                + " ON productList.code = osc_product_additional_attributes.code";
        String categoryQuery = "";
        String sortBy = " Order BY productList.code"
                + " ASC ";
        String productIdQuery = "";
        String productValueQuery = "";
        String productPriceQuery = "";

        // For category Tea the category text becomes "(productList.category_name= 'Tea') AND ",
        // and it is used only on the unfiltered path below.
        if (!mCategoryName.equals("")) {
            categoryName = "productList.category_name= '" + checkNull(mCategoryName)
                    + "') AND ";
            categoryQuery = "(" + categoryName;
        }
        // Any non-empty sort label other than the two named ones sorts by short name descending.
        // Without a label, the ordering stays by code.
        if (mSortBy != null && !mSortBy.equals("")) {
            if (mSortBy.equals("sort_by_ascending")) {
                sortBy = " Order BY productList.short_name ASC ";
            } else if (mSortBy.equals("sort_by_price_low")) {
                sortBy = " Order BY productList.default_rate ASC ";
            } else {
                sortBy = " Order BY productList.short_name DESC ";
            }
        }
        if (selectedFilter != null && selectedFilter.size() > 0) {

            // With filters, the category argument is not added. The WHERE consists of the filter
            // groups (or 1) followed by AND and the image key condition, for example WHERE 1 AND
            // (osc_product_additional_attributes.key LIKE 'Image%' OR ...) when every filter array
            // is empty.
            selectQuery = getFilterQuery(selectedFilter, "", "", productPriceQuery, "", productValueQuery, "", selectQuery);
            selectQuery = selectQuery + " AND (osc_product_additional_attributes.key LIKE 'Image%' " + "OR" +
                    " osc_product_additional_attributes.key= 'Image URL'" + ")" + sortBy;

        } else {
            // Without filters the WHERE is (productList.category_name= 'Tea') AND (image key
            // condition) plus the ordering, or only the image key condition when no category is
            // given.
            productIdQuery = " WHERE " + categoryQuery + "(osc_product_additional_attributes.key LIKE 'Image%' " + "OR" +
                    " osc_product_additional_attributes.key= 'Image URL'" + ")" + sortBy;
            selectQuery = selectQuery + productIdQuery;
        }

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    objMapper.mapAllProducts(productList, cursor);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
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
        Log.d("productList", "" + productList);
        return productList;
    }

    /**
     * Lists the products on the named wish list. The WHERE on wishlist_name drops the LEFT JOIN's
     * unmatched rows, whose wishlist columns are NULL, so only products with a matching wishlist
     * row come back, once per matching row. Under the default collation the name comparison is
     * case-sensitive. The columns read are 0 code, 1 short name and 5 wishlist name.
     */
    public ArrayList<Product> getSelectedFavProductList(String wishListName){
        ArrayList<Product> productList = new ArrayList<Product>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = " SELECT productList.code,short_name,is_favorite_product"
                + ",wishlist.wishlist_product_code,wishlist_product_name,wishlist_name"
                + " FROM productList"
                + " LEFT JOIN wishlist"
                + " ON productList.code = wishlist.wishlist_product_code"
                + " WHERE wishlist"
                + ".wishlist_name= '" + checkNull(wishListName) + "'";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    // getting products
                    Product objSetGetProduct = new Product();
                    objSetGetProduct.setCode(cursor.getString(0));
                    objSetGetProduct.setShortName(cursor.getString(1));
                    objSetGetProduct.setWishListName(cursor.getString(5));
                    productList.add(objSetGetProduct);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("CDH", "getSelectedFavProducts: " +e);
        } finally {
            if (db != null)
                db.close();
            cursor.close();
        }
        Log.d("productList", "" + productList);
        return productList;
    }

    /**
     * Removes the entries whose product code equals productCode, ignoring case.
     */
    private void removeProduct(ArrayList<Product> productList, String productCode, String currentWishListName) {
        for (int index = 0; index < productList.size(); index++) {
            if (productList.get(index).getProductCode().equalsIgnoreCase(productCode)) {
                productList.remove(index);
            }
        }
    }

    /**
     * Returns true when at least one product's code matches productCode ignoring case and the two
     * wish list names are equal ignoring case. Every matching product sets the same value, so list
     * position does not matter. Example: codes [A1], productCode "a1" and names "Home" and "home"
     * give true; names "Home" and "Office" give false.
     */
    private Boolean isExistValue(ArrayList<Product> productList, String productCode, String currentWishListName, String newWishName) {
        Boolean isFavorite = false;
        for (int index = 0; index < productList.size(); index++) {
            if (productList.get(index).getProductCode().equalsIgnoreCase(productCode)) {
                if (currentWishListName.equalsIgnoreCase(newWishName))
                    isFavorite = true;
                else
                    isFavorite = false;
            }
        }
        return isFavorite;
    }
}
