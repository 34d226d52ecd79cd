/*
 * Holds the table name and the column names that the attribute queries use to build their SQL.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.Attributes.DataModel.FromDB;

public class DbConstantAttribute {
    ////  Tables Names
    public interface Tables {
        String TABLE_PRODUCT_ADDITIONAL_ATTRIBUTES = "osc_product_additional_attributes";
    }

    ////  Columns  const
    public interface attributeColumns {
        String ID = "id";
        String PRODUCT_CODE = "code";
        String KEY = "key";
        String VALUE = "value";
    }
}
