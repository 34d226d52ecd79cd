/*
 * Builds a StockMovement from the cursor's current row, reading each column by fixed index. The
 * caller must have moved the cursor onto a row, and its query must return the columns in the order
 * read here.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Mapper;

import android.database.Cursor;

import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.StockMovement;

public class InventoryMapper {
    public StockMovement mapStock(Cursor mCursor) {
        StockMovement objStock = new StockMovement();
        objStock.setId(mCursor.getInt(0));
        objStock.setCode(mCursor.getString(1));
        objStock.setName(mCursor.getString(2));
        // Column indices are not read in order: column 6 holds the date, while columns 3 to 5 hold
        // qty, message and movement.
        objStock.setDate(mCursor.getString(6));
        objStock.setQty(mCursor.getString(3));
        objStock.setMessage(mCursor.getString(4));
        objStock.setMovement(mCursor.getString(5));
        objStock.setTransactionType(mCursor.getString(7));
        objStock.setStockId(mCursor.getString(8));
        return objStock;
    }
}
