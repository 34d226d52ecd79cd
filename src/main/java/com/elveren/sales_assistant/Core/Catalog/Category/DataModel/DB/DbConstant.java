/*
 * Table and column names shared by the category and product handlers in this package. The fields
 * are protected, so only this package and subclasses can use them.
 */
package com.elveren.sales_assistant.Core.Catalog.Category.DataModel.DB;

public class DbConstant {

    /**
     * The category table can hold several rows for one category name, one per product code, which
     * is why its queries use DISTINCT and GROUP BY.
     */
    protected final static String TABLE_CATEGORY = "osc_category";
    protected final static String _ID = "id";
    protected final static String CATEGORY = "category";
    protected final static String PRODUCT_CODE_CATEGORY = "product_code_category";
    protected final static String IMAGE_CATEGORY = "image_category";


    //=====Product Columns=========//====


    protected final static String TABLE_PRODUCT = "Product";
    /**
     * The handlers read this table's rows by position, so the order of the table's columns decides
     * which value reaches which setter.
     */
    protected final static String TABLE_PRODUCT_LIST = "productList";
    protected final static String CATEGORY_NAME = "category_name";
    protected final static String SORT_ORDER = "sort_order";
    protected final static String STATUS = "status";
    protected final static String WEIGHT = "weight";
    protected final static String SHORT_NAME = "short_name";
    protected final static String DEFAULT_RATE = "default_rate";
    protected final static String STOCK_QTY = "stock_qty";
    protected final static String PRODUCT_NAME_ALISE = "product_alise";
    protected final static String PRODUCT_CODE = "code";
    protected final static String VOLUME = "volume";
    protected final static String DEFAULT_UNIT_OF_MEASURMENT = "default_uom";
    protected final static String OTHER_UNIT_OF_MEASURMENT = "other_uom";

}
