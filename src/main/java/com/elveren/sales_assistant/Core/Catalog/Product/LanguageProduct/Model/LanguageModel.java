/*
 * Passes product-language operations straight through to a GetData instance built from the given
 * context and returns its results unchanged. The only state the model keeps is a limit. That limit
 * reaches GetData only when getLanguageProductSize runs, so setLimit must be called before that
 * call for a new value to apply.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.Model;

import android.content.Context;

import com.elveren.sales_assistant.Core.Catalog.Product.DataModel.GetData;
import com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.Model.Entity.ProductLanguage;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;

import java.util.ArrayList;

public class LanguageModel {

    private Context context;
    private GetData objGetData;
    /**
     * Held here rather than passed on at once, and it stays 0 until setLimit is called.
     */
    private int limit;

    public LanguageModel(Context context) {
        this.context = context;
        objGetData = new GetData(context);
    }

    /**
     * The Integer argument is unboxed, so passing null throws a NullPointerException.
     */
    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public int updateLanguageProduct(ProductLanguage languageEntity) {
        return objGetData.updateLanguageProduct(languageEntity);
    }

    public int deleteLanguageProduct(Integer productId) {
        return objGetData.deleteLanguageProduct(productId);
    }

    public ArrayList<SetGetFailedEntries> addLanguageProduct(ProductLanguage languageentity, ArrayList<SetGetFailedEntries> failedEntries) {
        return objGetData.addLanguageProduct(languageentity, failedEntries);
    }

    public Boolean isExistLanguageProduct(String productCode, String productName, String language, String languageInEnglish) {
        return objGetData.isExistLanguageProduct(productCode, productName, language, languageInEnglish);
    }

    public int getIdOfLanguageProduct(String productCode, String productName, String language, String languageInEnglish) {
        return objGetData.getIdOfLanguageProduct(productCode, productName, language, languageInEnglish);
    }

    public ProductLanguage getDefinedProduct(String shortName, String productCode, String language, String languageInEnglish) {
        return objGetData.getDefinedProduct(shortName, productCode, language, languageInEnglish);
    }

    /**
     * The stored limit is pushed into GetData on every call before the size is read, so the count
     * reflects the latest setLimit value.
     */
    public int getLanguageProductSize() {
        objGetData.setLimit(limit);
        return objGetData.getLanguageProductSize();
    }
}
