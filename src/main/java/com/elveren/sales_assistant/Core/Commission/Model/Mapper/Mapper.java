/*
 * Builds a ProductCommission from the cursor's current row, reading columns by position rather
 * than by name.
 */
package com.elveren.sales_assistant.Core.Commission.Model.Mapper;

import android.database.Cursor;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ProductCommission;

public class Mapper {
    public ProductCommission mapCommissionProducts(Cursor cursor) {
        ProductCommission commissionProduct = new ProductCommission();
        // Column order must be value, type, status, id (indices 0 to 3), so the query feeding this
        // cursor has to select them in that order.
        commissionProduct.setCommValue(cursor.getFloat(0));
        commissionProduct.setCommType(cursor.getString(1));
        commissionProduct.setStatus(cursor.getInt(2));
        commissionProduct.setId(cursor.getInt(3));
        return commissionProduct;

    }
}
