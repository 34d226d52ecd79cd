/*
 * Builds a ProductLanguage from the cursor's current row, reading columns 0 to 4 by position, so
 * the query must return them in that order.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.Model.Mapper;

import android.database.Cursor;

import com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.Model.Entity.ProductLanguage;

public class LanguageProductMapper {


    public ProductLanguage mapLanguageProduct(Cursor cur) {
        ProductLanguage languageEntity = new ProductLanguage();
        languageEntity.setId(cur.getInt(0));
        // Column 1 fills both the short name and the product name, so the two are always equal on
        // a mapped entity.
        languageEntity.setShortName(cur.getString(1));
        languageEntity.setProductName(cur.getString(1));
        languageEntity.setProductCode(cur.getString(2));
        languageEntity.setLanguage(cur.getString(3));
        languageEntity.setDefinedValue(cur.getString(4));
        return languageEntity;
    }

}
