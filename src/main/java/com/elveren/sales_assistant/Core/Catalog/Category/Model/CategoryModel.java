/*
 * Forwards every category query and update to the one CategoryData object built in the
 * constructor, returning its result unchanged. No method here validates, caches or changes
 * arguments, so null or empty names reach the data layer as given. The int, long and Boolean
 * results mean whatever CategoryData makes them mean. Callers only need a Context to construct it,
 * and there is no required order of calls.
 */
package com.elveren.sales_assistant.Core.Catalog.Category.Model;

import android.content.Context;

import com.elveren.sales_assistant.Core.Catalog.Category.DataModel.CategoryData;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.DashBoard.Model.Entity.SetGetCategories;

import java.util.ArrayList;

public class CategoryModel {
    /**
     * Created once per CategoryModel, so all calls on the same model share this data object and
     * whatever state it holds.
     */
    private CategoryData objGetCategoryData;
    /**
     * Kept from the constructor, but after handing it to CategoryData no method here reads it.
     */
    private Context context;

    public CategoryModel(Context context) {
        this.context = context;
        objGetCategoryData = new CategoryData(context);
    }

    public ArrayList<String> getCategories() {
        return objGetCategoryData.getCategories();
    }

    public ArrayList<SetGetCategories> getCategoryList() {
        return  objGetCategoryData.getCategoryList();
    }

    public ArrayList<Product> getProductArrayList(String catName)
    {
        return objGetCategoryData.getProductArrayList( catName);
    }

    /**
     * The old image value is passed along with both names; this method only forwards the three
     * values and returns CategoryData's count.
     */
    public int updateCategory(String oldCat ,String newCat, String oldCategoryImage)
    {
        return objGetCategoryData.updateCategory(oldCat,newCat,oldCategoryImage);
    }
    public int updateCategoryWithProducts(String oldCat, String newCat)
    {
        return objGetCategoryData.updateCategoryWithProducts(oldCat, newCat);
    }
    /**
     * Unlike the update and delete methods, this returns a long, passed straight through from
     * CategoryData.addCategory.
     */
    public long addCategory(String code,String cat,String image)
    {
        return objGetCategoryData.addCategory(code, cat, image);
    }

    /**
     * Returns the boxed Boolean exactly as CategoryData gives it, so a caller that auto-unboxes it
     * relies on that value not being null.
     */
    public Boolean  checkIfCodeAndCategoryExist(String productCode,String catName)
    {
        return objGetCategoryData.checkIfCodeAndCategoryExist( productCode, catName);
    }

    public int deleteProductByCategory(String catName)
    {
        return objGetCategoryData.deleteProductByCategory( catName);
    }

    public int deleteCategory(String catName)
    {
        return objGetCategoryData.deleteCategory( catName);
    }

    public int deleteProductWithCategory(String productCode, String catName)
    {
        return objGetCategoryData.deleteProductWithCategory( productCode,  catName);
    }

    public int getCategoryId(String productCode, String productCategory)
    {
        return objGetCategoryData.getCategoryId( productCode,  productCategory);
    }

    public String getCategoryImage(String productCode, String productCategory)
    {
        return objGetCategoryData.getCategoryImage(productCode,  productCategory);
    }

    /**
     * The categoryId is boxed; a null Integer reaches CategoryData unchanged.
     */
    public int updateCategoryById(String productCode, String productCategory, Integer categoryId,String newCategoryName)
    {
        return objGetCategoryData.updateCategoryById( productCode,  productCategory, categoryId,newCategoryName);
    }

    public ArrayList<Product> getProductByCategory(String categoryName)
    {
        return objGetCategoryData.getProductByCategory( categoryName);
    }
    public ArrayList<SetGetCategories> getAllCategory()
    {
        return objGetCategoryData.getAllCategory();
    }

}
