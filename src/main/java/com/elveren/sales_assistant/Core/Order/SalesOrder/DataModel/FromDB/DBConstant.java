/*
 * Collects, as string constants, the table and column names for orders, order items, drafts,
 * quotes, purchase orders, tax, commissions, addresses, attributes and order totals. The class
 * holds no state. Each group of column names sits in a protected nested interface, so code in this
 * package or in a subclass reads a name by its group, for example Tables.TABLE_ORDER gives
 * "orders". Several groups reuse the same strings, such as "id", "code" and "key", so a name is
 * only unique within its own table.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.DataModel.FromDB;

/**
 * Top-level constants and nested interfaces are protected, so they are visible only in this
 * package and in subclasses of DBConstant.
 */
public class DBConstant {
    /**
     * Holds the same string as OrderColumns.ORDER_ID and OrderIemColumns.ORDER_ID_NO, so this one
     * constant names the order_id column wherever a group uses it.
     */
    protected static final String ORDER_ID = "order_id";
    /**
     * "code" is also the value of OrderIemColumns.ORDER_ITEM_CODE, OrderColumns.CUSTOMER_CODE,
     * OrderAddressColumns.CUSTOMER_CODE and DraftOrderItemsColumns.DRAFT_PRODUCT_CODE.
     */
    protected static final String PRODUCT_CODE = "code";
    protected static final String CATEGORY_NAME = "category_name";
    /**
     * Fields of an interface are implicitly public static final, so each string is a compile-time
     * constant that callers inline. Changing a value needs every caller recompiled, not just this
     * class.
     */
    protected interface Tables {
        String TABLE_PRODUCT_LIST = "productList";
        String TABLE_ORDER_ITEM = "order_item";
        String TABLE_ORDER = "orders";
        String TABLE_DRAFT_ORDER = "osc_draft_order";
        String TABLE_PURCHASE_ORDER = "purchase_order";
        String TABLE_DRAFT_ORDER_ITEM = "osc_draft_order_item";
        String TABLE_QUOTE = "quote";
        String TABLE_QUOTE_ITEM = "quote_item";
        String TABLE_QUOTE_ADDRESS = "quote_customer_address";
        String TABLE_TAX_CLASS = "tax_class";
        String TABLE_TAX_RATE = "tax_rate";
        String TABLE_ORDER_COMMISSION = "osc_order_commission";
        String TABLE_ORDER_ADDRESS_DETAILS = "osc_order_address_details";
        String TABLE_ORDER_TOTAL_ITEM_DETAIL = "osc_order_total_item_detail";
        String TABLE_ORDER_TOTAL_DETAIL = "osc_order_total_detail";
        String TABLE_ORDER_TOTAL = "osc_order_total";
        String TABLE_ORDER_ATTRIBUTE = "osc_order_attribute";
        String TABLE_ORDER_ATTRIBUTE_DETAIL = "osc_order_attribute_DETAIL";
    }

    /**
     * Item rows carry both order_id and order_id_series, the same pair of strings as ORDER_ID_NO
     * and ORDER_ID_SERIES, to tie an item to its order.
     */
    protected interface OrderIemColumns {
        String ODER_ITEM_ID = "oder_item_id";
        String ORDER_ITEM_CODE = "code";
        String ORDER_ITEM = "item";
        String ORDER_QTY = "qty";
        String ORDER_WEIGHT = "weight";
        String ORDER_VOLUME = "volume";
        String ORDER_UOM = "uom";
        String ORDER_RATE = "rate";
        String ORDER_AMOUNT = "amount";
        String ORDER_ID_NO = "order_id";
        String ORDER_ID_SERIES = "order_id_series";
        String COMM_AMOUNT = "comm_amount";
        String ORDER_STOCK_DEDUCT_QTY = "stock_deduct_quantity_action";
        String WOO_COMMERCE_ORDER_ITEM_ID = "woo_commerce_order_item_id";
    }
    /**
     * Detail rows hold one key and value per order, with a sort_order. The number and series
     * columns use the same strings, orderId_no and orderId_series, as OrderColumns.ORDERID_NO and
     * ORDERID_SERIES.
     */
    protected interface orderAttributeDetailColumns{
        String ID = "id";
        String ORDER_ATTRIBUTE_ID = "order_attribute_id";
        String ORDER_NO = "orderId_no";
        String ORDER_SERIES = "orderId_series";
        String ORDER_ATTRIBUTE_KEY = "key";
        String ORDER_ATTRIBUTE_VALUE = "value";
        String ORDER_ATTRIBUTE_SORT_ORDER = "sort_order";
    }
    /**
     * Unlike the detail group, these columns hold only a key and its sort_order, with no order
     * number or series.
     */
    protected interface orderAttributeColumns{
        String ID = "id";
        String ORDER_ATTRIBUTE_KEY = "key";
        String ORDER_ATTRIBUTE_SORT_ORDER = "sort_order";
    }
    protected interface purchaseOrderColumns{
        String PURCHASE_ORDER_VENDOR_NAME = "order_vendor_name";
        String PURCHASE_TOTAL_AMOUNT = "purchase_total_amount";
        String PURCHASE_DATE = "date";
    }
    protected interface TaxClass {
        String ID = "id";
        String NAME = "name";
    }
    /**
     * A rate row refers to its class through class_id, which pairs with TaxClass.ID ("id"). It
     * also keeps its own copy of the class name in class_name.
     */
    protected interface TaxRate {
        String TAX_CLASS_ID = "class_id";
        String COUNTRY_CODE = "country_code";
        String REGION_CODE = "region_code";
        String TAX_ZIP_CODE = "zip_code";
        String TAX_CITY = "city";
        String TAX_PRIORITY = "priority";
        String TAX_RATE_NAME = "name";
        String TAX_RATE = "rate";
        String TAX_CLASS_NAME = "class_name";
    }
    /**
     * Orders have an order_id column and a separate orderId_no and orderId_series pair.
     * CUSTOMER_CODE is "code", the same string as the product code column.
     */
    protected interface OrderColumns {
        String ORDER_ID = "order_id";
        String DATE = "date";
        String ALTERNATE_CONTACT_NO = "alternate_contact_no";
        String ORDER_STATUS = "order_status";
        String CUSTOMER_ID = "customer_id";
        String CUSTOMER_CODE = "code";
        String SR_ID = "sales_representative_id";
        String ORDERID_NO = "orderId_no";
        String ORDERID_SERIES = "orderId_series";
        String TAX_VALUE = "tax_value";
        String ORDER_PARTY_NAME = "order_party_name";
        String TOTAL_VOLUME = "total_volume";
        String TOTAL_WEIGHT = "total_weight";
        String TOTAL_QTY = "total_qty";
        String TOTAL_AMOUNT = "total_amount";
        String ASSOCIATION_ORDER_ID = "order_association_id";
        /**
         * Some column strings differ from their constant names. SHIPPING_VALUE is "shipping_key"
         * and DISCOUNT_VALUE is "disc_calc_type", so match columns by the string, not by the Java
         * name.
         */
        String SHIPPING_VALUE = "shipping_key";
        String SHIPPING_AMOUNT = "shipping_amount";
        String GRAND_TOTAl_AMOUNT = "grand_total_amount";
        String ORDER_COMM_TOTAL_AMOUNT = "order_comm_total_amount";
        String CONTACT = "contact";
        String CITY = "city";
        String CURRENCY_SYMBOL = "currency_symbol";
        String NOTE = "note";
        String DISCOUNT_VALUE = "disc_calc_type";
        String DISCOUNT_TYPE = "discount_type";
        String DISCOUNT_AMOUNT = "dis_amount";
        String ORDER_STOCK_STATUS = "is_stock_deduct";
        String UPDATE_ORDER_DATE = "update_order_date";
        String IS_PRODUCT_BASED_TAX = "is_product_based_tax";
        String TAX_AMOUNT = "tax_amount";
        String DELIVERY_DATE = "delivery_date";
        String ORDER_CREATED_BY = "order_created_by";
        String EMAIL_ID = "email_id";
        String REDIRECT_KEY = "redirect_key";
    }
    /**
     * The series column here is "order_id_address_series", not "order_id_series" as in the item
     * group, while the number column is plain "order_id".
     */
    protected  interface OrderAddressColumns{
        String ID = "id";
        String ORDER_ID_SERIES = "order_id_address_series";
        String ORDER_ID_NO = "order_id";
        String CUSTOMER_CODE = "code";
        String TYPE = "type";
        String ADDRESS = "address";
        String CITY = "city";
        String STATE = "state";
        String COUNTRY = "country";
        String ZIP_CODE = "zip_code";
    }
    /**
     * COMM_ID and ID are both "id", so either constant names the same column.
     */
    protected interface OrderCommissionColumns{
        String COMM_ID = "id";
        String COMM_CAL_TYPE = "comm_cal_type";
        String COMM_ORDER_AMOUNT = "comm_order_amount";
        String COMM_TOTAL_AMOUNT= "comm_total_amount";
        String COMM_CURRENCY_SYMBOL = "comm_currency_symbol";
        String COMM_ORDER_DATE = "comm_order_date";
        String COMM_ORDERID_NO = "comm_order_id";
        String COMM_ORDERID_SERIES = "comm_order_id_series";
        String COMM_CUSTOMER_NAME = "customer_name";
        String COMM_DATETIME = "comm_datetime";
        String ID = "id";
    }

    /**
     * The draft's own key is "id", while item rows in DraftOrderItemsColumns carry "draft_id"
     * instead.
     */
    protected interface DraftOrderColumns {
        String ID = "id";
        String DRAFT_DATE = "date";
        String DRAFT_CUSTOMER_ID = "customer_id";
        String DRAFT_CUSTOMER_NAME = "customer_name";
        String DRAFT_AMOUNT = "amount";
        String DRAFT_COMMENT = "comment";
        String DRAFT_CURRENCY = "currency";
        String DRAFT_TEMPLATE = "template";
        String DRAFT_DELIVERY_DATE = "draft_delivery_date";
    }

    protected interface DraftOrderItemsColumns {
        String DRAFT_ID = "draft_id";
        String DRAFT_PRODUCT_CODE = "code";
        String DRAFT_PRODUCT_NAME = "name";
        String DRAFT_PRODUCT_QTY = "qty";
        String DRAFT_PRODUCT_RATE = "rate";
        String DRAFT_PRODUCT_UOM = "uom";
        String DRAFT_PRODUCT_AMOUNT = "amount";
        String DRAFT_PRODUCT_WEIGHT = "weight";
        String DRAFT_PRODUCT_VOLUME = "volume";

    }

    /**
     * Item columns use a "product_" prefix, and each item carries "quote_id" to go with the
     * quote's own "id" column.
     */
    protected interface quoteItem {
        String QUOTE_ITEM_ID = "quote_item_id";
        String QUOTE_ID_NO = "quote_id";
        String QUOTE_ITEM_CODE = "product_code";
        String QUOTE_ITEM = "product_name";
        String QUOTE_RATE = "product_rate";
        String QUOTE_QTY = "product_qty";
        String QUOTE_WEIGHT = "product_weight";
        String QUOTE_UOM = "product_uom";
        String QUOTE_VOLUME = "product_volume";
        String QUOTE_AMOUNT = "product_amount";
    }

    /**
     * The quote stores its customer as customer_name and customer_code, unlike OrderColumns, which
     * uses order_party_name and code.
     */
    protected interface quote {
        String QUOTE_ID = "id";
        String QUOTE_PARTY_NAME = "customer_name";
        String QUOTE_CUSTOMER_CODE = "customer_code";
        String QUOTE_DATE = "date";
        String QUOTE_DELIVERY_DATE = "delivery_date";
        String QUOTE_TOTAL_QTY = "total_qty";
        String QUOTE_TOTAL_WEIGHT = "total_weight";
        String QUOTE_TOTAL_VOLUME = "total_volume";
        String QUOTE_TOTAL_AMOUNT = "total_amount";
        String QUOTE_CURRENCY_SYMBOL = "currency_symbol";
        String QUOTE_CUSTOMER_CONTACT = "contact";
        String QUOTE_CUSTOMER_EMAIL_ID = "email_id";
        String QUOTE_CUSTOMER_CITY = "city";
        String QUOTE_NOTE = "note";
    }

    /**
     * Address rows carry "quote_id" and "customer_code". The zip column here is "zipcode", whereas
     * OrderAddressColumns uses "zip_code".
     */
    protected interface quoteCustomerAddress {
        String QUOTE_ADDRESS_ID_NO = "quote_id";
        String QUOTE_PARTY_CODE = "customer_code";
        String QUOTE_CUSTOMER_TYPE = "type";
        String QUOTE_PARTY_CITY = "city";
        String QUOTE_CUSTOMER_COUNTRY = "country";
        String QUOTE_CUSTOMER_STATE = "state";
        String QUOTE_CUSTOMER_ZIPCODE = "zipcode";
        String QUOTE_CUSTOMER_ADDRESS = "address";
    }
    /**
     * These columns have type, key and sort_order but no order number or series. Per-order values
     * are in OrderTotalColumns.
     */
    protected interface OrderTotal{
        String ORDER_TOTAL_ID = "id";
        String ORDER_TOTAL_TYPE = "type";
        String ORDER_TOTAL_KEY = "key";
        String ORDER_TOTAL_SORT = "sort_order";
    }
    /**
     * Each row adds orderId_no and orderId_series plus a key_value and key_amount to the type, key
     * and sort_order of OrderTotal.
     */
    protected interface OrderTotalColumns{
        String ORDER_TOTAL_DETAIL_ID = "id";
        String ORDER_TOTAL_DETAIL_TYPE = "type";
        String ORDER_TOTAL_DETAIL_KEY = "key";
        String ORDER_TOTAL_DETAIL_SORT = "sort_order";
        String ORDER_TOTAL_DETAIL_IDNO = "orderId_no";
        String ORDER_TOTAL_DETAIL_IDSERIES = "orderId_series";
        String ORDER_TOTAL_DETAIL_KEY_VALUE = "key_value";
        String ORDER_TOTAL_DETAIL_KEY_AMOUNT = "key_amount";

    }
    /**
     * Per-item rows hold key_type instead of type, and add tax class id, product code, product
     * name and an order_total_item_id. They keep the same orderId_no and orderId_series pair as
     * OrderTotalColumns.
     */
    protected interface OrderTotalDetailColumns{
        String ORDER_TOTAL_ITEM_DETAIL_ID = "id";
        String ORDER_TOTAL_ITEM_DETAIL_KEY_TYPE = "key_type";
        String ORDER_TOTAL_ITEM_DETAIL_KEY = "key";
        String ORDER_TOTAL_ITEM_DETAIL_IDNO = "orderId_no";
        String ORDER_TOTAL_ITEM_DETAIL_IDSERIES = "orderId_series";
        String ORDER_TOTAL_ITEM_DETAIL_KEY_VALUE = "key_value";
        String ORDER_TOTAL_ITEM_DETAIL_KEY_AMOUNT = "key_amount";
        String ORDER_TOTAL_ITEM_DETAIL_TAX_CLASS_ID = "order_total_item_tax_class_id";
        String ORDER_TOTAL_ITEM_DETAIL_PRODUCT_CODE = "order_total_item_product_code";
        String ORDER_TOTAL_ITEM_DETAIL_PRODUCT_NAME = "order_total_item_product_name";
        String ORDER_TOTAL_ITEM_ID = "order_total_item_id";
    }
}
