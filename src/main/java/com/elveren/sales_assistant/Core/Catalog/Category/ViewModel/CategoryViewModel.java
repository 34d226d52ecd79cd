/*
 * Exposes category operations to the rest of the app by forwarding each call, unchanged, to one
 * CategoryModel built from the Context given to the constructor. No method adds checks, caching or
 * conversion of its own, so every return value, including the int and long results of updates,
 * inserts and deletes, is exactly what the model returns.
 */
package com.elveren.sales_assistant.Core.Catalog.Category.ViewModel;

import android.content.Context;

import com.elveren.sales_assistant.Core.Catalog.Category.Model.CategoryModel;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.DashBoard.Model.Entity.SetGetCategories;

import java.util.ArrayList;

public class CategoryViewModel {
    /**
     * Created once in the constructor and shared by every method below; nothing replaces it later.
     */
    private CategoryModel objCategoryModel;
    /**
     * Held alongside the model; none of the methods below read it directly.
     */
    private Context context;
    public CategoryViewModel(Context context) {
        this.context = context;
        objCategoryModel = new CategoryModel(context);
    }
    public ArrayList<String> getCategories() {
        return objCategoryModel.getCategories();
    }
    public ArrayList<SetGetCategories> getCategoryList() {
        return objCategoryModel.getCategoryList();
    }
    public ArrayList<Product> getProductArrayList(String category_name){
        return objCategoryModel.getProductArrayList(category_name);
    }

    public int updateCategory(String editCategoryName, String category_name,String category_image) {
        return objCategoryModel.updateCategory(editCategoryName,category_name,category_image);
    }

    public int updateCategoryWithProducts(String oldCategoryName, String updatedCategoryName) {
        return objCategoryModel.updateCategoryWithProducts(oldCategoryName,updatedCategoryName);
    }

    public long addCategory(String category_name,String product_code, String category_image) {
        return objCategoryModel.addCategory(category_name,product_code,category_image);
    }

    public Boolean checkIfCodeAndCategoryExist(String code, String category_name) {
          return objCategoryModel.checkIfCodeAndCategoryExist(code,category_name);

    }

    public int deleteProductByCategory(String category_name) {
        return objCategoryModel.deleteProductByCategory(category_name);
    }

    public int deleteCategory(String category_name) {
        return objCategoryModel.deleteCategory(category_name);
    }

    /**
     * The names differ here: this forwards to the model's getProductByCategory, which is a
     * separate call from getProductArrayList above even though both take only a category name.
     */
    public ArrayList<Product> getProductsByCategoryName(String category_name) {
        return objCategoryModel.getProductByCategory(category_name);
    }

    public int deleteProductWithCategory(String sku, String productCategory) {
        return objCategoryModel.deleteProductWithCategory(sku,productCategory);
    }

    /**
     * Parameter order differs from getCategoryId: product code first, then the definition, the row
     * id and the image string, passed on in the same order.
     */
    public int updateCategoryById(String productCode, String category_def, Integer id,String imageString) {
        return objCategoryModel.updateCategoryById(productCode,category_def,id,imageString);

    }

    public int getCategoryId(String category_def, String category_name)
    {
        return objCategoryModel.getCategoryId(category_def,category_name);
    }

    public String getCategoryImage(String category_definition, String category_name) {
        return objCategoryModel.getCategoryImage(category_definition,category_name);

    }



    public ArrayList<SetGetCategories> getAllCategory() {
         return  objCategoryModel.getAllCategory();

    }
}
