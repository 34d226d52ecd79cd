/*
 * Holds the table and column name strings used by the purchase order database code, both as
 * top-level constants and grouped per table in nested interfaces. Fields declared inside the
 * nested interfaces are implicitly public static final. The protected interfaces and protected
 * constants are reachable only from this package or from subclasses. Several names appear twice
 * with the same string, so either copy resolves to the same column, and both must be kept in step
 * when a column is renamed.
 */
package com.elveren.sales_assistant.Core.Order.PurchaseOrder.DataModel.FromDB;

public class DBConstant {

    /**
     * Public top-level copies; PurchaseOrderColumns repeats these same names with identical
     * values.
     */
    public static final String PURCHASE_BROKER_NAME = "broker_name";
    public static final String PURCHASE_BROKER_ID = "broker_id";
    public static final String PURCHASE_RATE = "rate";
    public static final String PURCHASE_TOTAL_AMOUNT = "purchase_total_amount";
    public static final String PURCHASE_VENDOR_CONTACT_NUMBER = "vendor_contact";
    public static final String PURCHASE_VENDOR_CITY = "vendor_city";
    public static final String PURCHASE_ORDER_STOCK_STATUS = "order_stock_status";
    /**
     * Protected, so only code in this package or in a subclass can read it.
     */
    protected static final String PURCHASE_DELIVERY_DATE = "delivery_date";
    public static final String TABLE_VENDOR = "vendor";


    protected static final String PURCHASE_CURRENCY_SYMBOL = "currency_symbol";
    protected static final String PURCHASE_ORDER_VENDOR_NAME = "order_vendor_name";
    protected static final String PURCHASE_ORDER_ID = "order_id";
    protected static final String PURCHASE_DATE = "date";
    protected static final String PURCHASE_UPDATE_ORDER_DATE = "update_order_date";
    protected static final String PURCHASE_NOTE = "note";
    protected static final String PURCHASE_TOTAL_QTY = "total_qty";
    protected static final String PURCHASE_TOTAL_VOLUME = "total_volume";
    protected static final String PURCHASE_TOTAL_WEIGHT = "total_weight";
    /**
     * Shares the string "purchase_order_id" with PurchaseOrderItemColumns.PURCHASE_ORDER_ID_NO,
     * but PurchaseOrderAddressColumns uses the same name for "order_id", so the qualifying
     * interface decides which column is meant.
     */
    protected static final String PURCHASE_ORDER_ID_NO = "purchase_order_id";
    protected static final String PURCHASE_FORM_TEMPLATE = "form_template";
    protected static final String PURCHASE_VENDOR_ID = "vendor_id";
    /**
     * Same values as TABLES.TABLE_PURCHASE_ORDER and TABLES.TABLE_PURCHASE_ORDER_ITEM.
     */
    protected static final String TABLE_PURCHASE_ORDER = "purchase_order";
    protected static final String TABLE_PURCHASE_ORDER_ITEM = "purchase_order_item";

    /**
     * Table names; the two purchase order entries duplicate the top-level constants, while the
     * other three tables carry an osc_ prefix.
     */
    protected interface TABLES {
        String TABLE_INVENTORY = "osc_inventory";
        String TABLE_PURCHASE_ORDER_ADDRESS = "osc_purchase_order_address";
        String TABLE_PURCHASE_ORDER = "purchase_order";
        String TABLE_PURCHASE_ORDER_ITEM = "purchase_order_item";
        String TABLE_STOCK_MOVEMENT = "osc_stock_movement";

    }
    protected interface PurchaseOrderItemColumns {

        /**
         * Column names for the purchase order item table; RATE holds the same string "rate" as the
         * top-level PURCHASE_RATE.
         */
        String PURCHASE_ODER_ITEM_ID = "purchase_oder_item_id";
        String PURCHASE_ORDER_ID_NO = "purchase_order_id";
        String PURCHASE_ORDER_ITEM = "purchase_item";
        String PURCHASE_ORDER_PRODUCT_DEFINED = "purchase_product_defined";
        String PURCHASE_ORDER_PRODUCT_CODE = "purchase_product_code";
        String PURCHASE_ORDER_WEIGHT = "purchase_weight";
        String PURCHASE_ORDER_VOLUME = "purchase_volume";
        String PURCHASE_ORDER_QTY = "purchase_qty";
        String PURCHASE_ORDER_ID_SERIES = "purchase_order_id_series";
        String PURCHASE_ORDER_UOM = "purchase_uom";
        String AMOUNT = "amount";
        String RATE = "rate";
    }

    protected interface PurchaseOrderAddressColumns {

        String ID = "id";
        /**
         * Here the order key is stored in a column named "order_id", not "purchase_order_id" as in
         * the item table.
         */
        String PURCHASE_ORDER_ID_NO = "order_id";
        String PURCHASE_VENDOR_CODE = "purchase_vendor_code";
        String PURCHASE_ORDER_ID_ADDRESS_SERIES = "purchase_order_id_address_series";
        String PURCHASE_ORDER_ADDRESS = "purchase_order_address";
        String PURCHASE_ORDER_CITY = "purchase_order_city";
        String PURCHASE_ORDER_STATE = "purchase_order_state";
        String PURCHASE_ORDER_COUNTRY = "purchase_order_country";
        String PURCHASE_ORDER_ZIPCODE = "purchase_order_zipcode";
    }

    /**
     * The strings product_name, product_code and qty also appear in StockMovementColumns, so a
     * query joining both tables has to qualify them by table.
     */
    protected interface InventoryColumns {

        String ID = "id";
        String INVENTORY_PRODUCT_NAME = "product_name";

        String INVENTORY_PRODUCT_CODE = "product_code";

        String QTY = "qty";
        String LOW_STOCK_QTY = "low_stock_qty";

    }

    /**
     * Public, unlike the other column groups, so code outside this package can read the stock
     * movement column names.
     */
    public interface StockMovementColumns {

        String STOCK_ID = "stock_id";

        String TRANSACTION_TYPE = "transaction_type";

        String MOVEMENT = "movement";

        String STOCK_MOVEMENT_NAME = "product_name";

        String STOCK_MOVEMENT_CODE = "product_code";

        String STOCK_MOVEMENT_QTY = "qty";
        /**
         * Same string "date" as the top-level PURCHASE_DATE.
         */
        String STOCK_UPDATE_DATE = "date";
        String MESSAGE = "message";
    }

    public interface PurchaseOrderColumns {
        String PURCHASE_ORDER_SERIES = "purchase_order_series";
        /**
         * Holds the literal "Received" rather than a snake_case column name like its neighbours.
         */
        String PAYMENT_STATUS = "Received";
        String PURCHASE_BROKER_NAME = "broker_name";
        /**
         * Note the "_no" suffix: this is a different string from the top-level
         * PURCHASE_ORDER_ID_NO.
         */
        String PURCHASE_ORDER_ID_NUMBER = "purchase_order_id_no";
        String PURCHASE_ORDER_ADDRESS = "purchase_order_address";
        String PURCHASE_ORDER_CITY = "purchase_order_city";
        String PURCHASE_ORDER_STATE = "purchase_order_state";
        String PURCHASE_ORDER_COUNTRY = "purchase_order_country";
        String PURCHASE_ORDER_ZIPCODE = "purchase_order_zipcode";

        /**
         * CURRENCY_KEY_SYMBOL and PURCHASE_CURRENCY_SYMBOL below both resolve to
         * "currency_symbol".
         */
        String CURRENCY_KEY_ID = "currency_id";
        String CURRENCY_KEY_NAME = "currency_name";
        String CURRENCY_KEY_SYMBOL = "currency_symbol";
        String CURRENCY_KEY_STATUS = "currency_status";

        /**
         * From here on the names and values repeat the top-level constants of DBConstant, so
         * either copy can be used.
         */
        String PURCHASE_BROKER_ID = "broker_id";
        String PURCHASE_RATE = "rate";
        String PURCHASE_TOTAL_AMOUNT = "purchase_total_amount";
        String PURCHASE_VENDOR_CONTACT_NUMBER = "vendor_contact";
        String PURCHASE_VENDOR_CITY = "vendor_city";
        String PURCHASE_ORDER_STOCK_STATUS = "order_stock_status";


        String PURCHASE_CURRENCY_SYMBOL = "currency_symbol";
        String PURCHASE_ORDER_VENDOR_NAME = "order_vendor_name";
        String PURCHASE_ORDER_ID = "order_id";
        String PURCHASE_DATE = "date";
        String PURCHASE_UPDATE_ORDER_DATE = "update_order_date";
        String PURCHASE_NOTE = "note";
        String PURCHASE_TOTAL_QTY = "total_qty";
        String PURCHASE_TOTAL_VOLUME = "total_volume";
        String PURCHASE_TOTAL_WEIGHT = "total_weight";
        String PURCHASE_FORM_TEMPLATE = "form_template";
        String PURCHASE_VENDOR_ID = "vendor_id";

    }
}
