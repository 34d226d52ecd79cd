/*
 * Holds the SQLite table and column names as string constants, grouped by table in nested
 * interfaces. Interface members are implicitly public static final, so a group is used either as
 * DbConstant.Tables.X or by implementing the interface to bring its names into scope. The
 * protected top-level constants and protected interfaces are visible only in this package and to
 * subclasses, while the public interfaces are visible everywhere. The same column name often
 * appears under several constant names, so a value here must change together with the matching
 * table schema.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.DataModel.FromDB;

/*
 * Db Constant class is keep all Db related constant
 * */
public class DbConstant {
    /**
     * Top-level constants shared across tables; being protected, they are readable only from this
     * package and from subclasses of DbConstant.
     */
    protected static final String ID = "id";
    protected static final String SORT_ORDER = "sort_order";
    protected static final String KEY_GROUP = "key_group";
    protected static final String VALUE = "value";
    protected static final String KEY = "key";
    protected static final String DEFINE_BY = "define_by";
    protected static final String PRODUCT_NAME = "product_name";
    /**
     * CODE is "product_code", while ProductColumns.PRODUCT_CODE is "code"; the product code column
     * is named differently depending on the table.
     */
    protected static final String CODE = "product_code";
    /**
     * These two table names sit outside Tables, so they are protected and not reachable through
     * that public interface.
     */
    protected static final String TABLE_CATEGORY = "osc_category";
    protected static final String TABLE_PRODUCT_BARCODE = "osc_product_barcode";
    protected static final String PRODUCT_BARCODE_CODE = "product_barcode_code";



    protected interface categoryColumns {
        String ID = "id";
        String CATEGORY = "category";
        String PRODUCT_CODE_CATEGORY = "product_code_category";
        String IMAGE_CATEGORY = "image_category";
    }
    /**
     * Base Columns For All Table
     */
    protected interface BaseColumns {
        /**
         * BaseColumns.ID and categoryColumns.ID both hold "id"; a class implementing both
         * interfaces must qualify ID, because Java treats an unqualified use as ambiguous.
         */
        String ID = "id";

    }

    /**
     * Unit of measurement columns
     */
    protected interface Units {
        String UNIT_OF_MEASURE_NAME = "name";
        /**
         * UNIT_SORT_ORDER has the same value as the top-level SORT_ORDER and
         * ProductColumns.SORT_ORDER.
         */
        String UNIT_SORT_ORDER = "sort_order";

    }

    /**
     * Table names
     */
    public interface Tables {

        /**
         * Table Name
         */
        String TABLE_PRODUCT_LIST = "productList";
        /**
         * Each literal is the exact SQL table name; some carry the osc_ prefix and some do not, so
         * the prefix cannot be assumed when adding a table.
         */
        String TABLE_PRODUCT_LANGUAGE = "osc_product_language";
        String TABLE_CUSTOMER_GROUP_PRICE = "osc_customer_group_price";
        String TABLE_PRODUCT_COMMISSION = "osc_product_commission";
        String TABLE_UNIT_OF_MEASUREMENT = "unit_of_measurement";
        String TABLE_STOCK_MOVEMENT = "osc_stock_movement";
        String TABLE_WISHLIST = "wishlist";
        String TABLE_INVENTORY = "osc_inventory";
        String TABLE_STOCK_TRANSACTION = "stock_transaction";
        String TABLE_STOCK_TRANSACTION_DETAIL = "stock_transaction_detail";
        String TABLE_TAX_CLASS = "tax_class";
        String TABLE_PRODUCT_MASTER_ATTRIBUTES = "osc_product_master_attributes";
        String TABLE_PRODUCT_ADDITIONAL_ATTRIBUTES = "osc_product_additional_attributes";


    }

    /**
     * Language
     */

    protected interface LanguageColumns {
        String ROW_ID = "id";
        String PRODUCT_NAME = "product_name";
        /**
         * CODE here is "product_code", the same column name used by the top-level CODE,
         * InventoryColumns and StockMovementColumns.
         */
        String CODE = "product_code";
        String LANGUAGE = "language";
        String DEFINED = "defined";
    }

    /**
     * Customer Group Price
     */
    protected interface GroupPriceColumns {
        String GROUP_NAME_ID = "group_name_id";
        String CUSTOMER_GROUP_PRICE_QTY = "customer_group_price_qty";
        String CUSTOMER_GROUP = "customer_group";
        String CUSTOMER_GROUP_PRICE = "customer_group_price";
        /**
         * PRODUCT_CODE here is "code" and SHORT_NAME is "short_name", the same values as in
         * ProductColumns.
         */
        String PRODUCT_CODE = "code";
        String SHORT_NAME = "short_name";
    }

    /**
     * Product Commission
     */
    protected interface ProductCommisionColumns {
        String COMM_PRODUCT_ID = "id";

        String COMM_PRODUCT_NAME = "product_name";

        /**
         * Commission rows name the product code column "product_code", unlike the product list's
         * "code".
         */
        String COMM_PRODUCT_CODE = "product_code";

        String COMM_VALUE = "comm_product_value";

        String COMM_TYPE = "comm_cal_type";

        String COMM_CUSTOMER_GROUP = "customer_group";

        String COMM_STATUS = "status";

    }

    /**
     * Product List
     */
    public interface ProductColumns {
        String _ID = "id";
        /**
         * The code column of the product list is "code", unlike the "product_code" name used by
         * the language, commission, inventory and stock movement tables.
         */
        String PRODUCT_CODE = "code";
        String PRODUCT_TYPE = "product_type";
        String PRODUCT_NAME_ALISE = "product_alise";
        String COST_PRICE = "cost_price";
        String SHORT_NAME = "short_name";
        String DEFAULT_RATE = "default_rate";
        String SPECIAL_PRICE = "special_price";
        String DEFAULT_UNIT_OF_MEASURMENT = "default_uom";
        String CATEGORY_NAME = "category_name";
        String OTHER_UNIT_OF_MEASURMENT = "other_uom";
        String VOLUME = "volume";
        String WEIGHT = "weight";
        String STATUS = "status";
        String SORT_ORDER = "sort_order";
        String TAX_STATUS = "tax_status";
        String TAX_CLASS = "tax_class";
        String STOCK_QTY = "stock_qty";
        String PRODUCT_TAX_CLASS_ID = "product_tax_class_id";
        /**
         * IS_FAVORITE_PRODUCT has the same value as wishlistColumns.IS_FAVORITE_PRODUCT.
         */
        String IS_FAVORITE_PRODUCT = "is_favorite_product";

    }

    /**
     * Product Inventory
     */
    public interface InventoryColumns {
        String ID = "id";
        String INVENTORY_PRODUCT_CODE = "product_code";
        String INVENTORY_PRODUCT_NAME = "product_name";
        String QTY = "qty";
        String LOW_STOCK_QTY = "low_stock_qty";

    }

    /**
     * Stock Movement
     */
    public interface StockMovementColumns {
        String STOCK_ID = "stock_id";
        String STOCK_MOVEMENT_NAME = "product_name";
        String STOCK_MOVEMENT_CODE = "product_code";
        String STOCK_MOVEMENT_QTY = "qty";
        String MOVEMENT = "movement";
        /**
         * STOCK_UPDATE_DATE maps to the column "date", the same name
         * StockTransactionColumns.STOCK_TRANSACTION_DATE uses.
         */
        String STOCK_UPDATE_DATE = "date";
        String MESSAGE = "message";
        String TRANSACTION_TYPE = "transaction_type";

    }

    /**
     * WishList
     */
    public interface wishlistColumns {
        String WISHLIST_ID = "wishlist_id";
        String WISHLIST_NAME = "wishlist_name";
        String WISHLIST_PRODUCT_NAME = "wishlist_product_name";
        String WISHLIST_PRODUCT_CODE = "wishlist_product_code";
        String IS_FAVORITE_PRODUCT = "is_favorite_product";

    }

    /**
     * attribute
     */
    public interface attributeColumns {
        String ID = "id";
        String KEY = "key";
        String VALUE = "value";
        String PRODUCT_CODE = "code";
        /**
         * PRODUCT_WEB_ID is the only mixed-case column name among these constants.
         */
        String PRODUCT_WEB_ID = "webID";
    }
    /**
     * StockTransaction
     */
    public interface StockTransactionColumns {
        String STOCK_TRANSACTION_DATE= "date";
        String TRANSACTION_PREFIX= "transaction_prefix";
        String TRANSACTION_SERIES= "transaction_series";
        String TRANSACTION_TYPE= "transaction_type";
        String STOCK_TRANSACTION_COMMENT= "comment";
        String TRANSACTION_TO_CODE= "transaction_to_code";
        String TRANSACTION_TO_NAME= "transaction_to_name";
        String DOCUMENT_TYPE= "document_type";
        String DOCUMENT_NO= "document_no";
        String TRANSACTION_PURCHASE_ORDER_ID= "transaction_purchase_order_id";
        String TRANSACTION_PURCHASE_ORDER_SERIES= "transaction_purchase_order_series";

    }

    /**
     * StockTransactionDetail
     */
    public interface StockTransactionDetailColumns {
        /**
         * Prefix, series and transaction type use the same column names as in
         * StockTransactionColumns.
         */
        String STOCK_TRANSACTION_PREFIX= "transaction_prefix";
        String STOCK_TRANSACTION_SERIES= "transaction_series";
        String TRANSACTION_DETAIL_PRODUCT_CODE= "code";
        String TRANSACTION_DETAIL_PRODUCT_NAME= "name";
        String TRANSACTION_DETAIL_PRODUCT_UOM= "uom";
        String STOCK_TRANSACTION_DETAIL_MOVEMENT= "stock_movement";
        String TRANSACTION_TYPE_DETAIL= "transaction_type";
    }
    /**
     * Tax Class
     */
    public interface TaxClassColumns {
        String TAX_CLASS_ID= "id";
        /**
         * NAME holds "name", the same column name as Units.UNIT_OF_MEASURE_NAME.
         */
        String NAME= "name";
    }
}
