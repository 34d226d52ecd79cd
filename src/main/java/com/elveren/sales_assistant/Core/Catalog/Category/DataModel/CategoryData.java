/*
 * Sends category and product-by-category reads and writes to local database handlers, unless the
 * isDataBringFromWeb resource flag is true. Every method reads that flag on each call. When the
 * flag is set, the method skips the database and returns its default: an empty list, 0, false or
 * an empty string. Listing queries go to the collection handler, while changes and lookups for a
 * single category go to the category handler. A caller therefore cannot tell a disabled local
 * store from an empty result or a change that touched no rows.
 */
package com.elveren.sales_assistant.Core.Catalog.Category.DataModel;

import android.content.Context;

import com.elveren.sales_assistant.Core.Catalog.Category.DataModel.DB.CategoryCollectionDbHandler;
import com.elveren.sales_assistant.Core.Catalog.Category.DataModel.DB.CategoryDbHandler;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.DashBoard.Model.Entity.SetGetCategories;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class CategoryData {

    private Context context;
    private ArrayList<String> CategoryList;
    private CategoryCollectionDbHandler objCategoryCollectionDbHandler;
    private CategoryDbHandler objCategoryDbHandler;
    /**
     * Both handlers are built here from the same context whatever the flag says, so later calls
     * never create them.
     */
    public CategoryData(Context context) {
        this.context = context;
        objCategoryCollectionDbHandler = new CategoryCollectionDbHandler(context);
        objCategoryDbHandler = new CategoryDbHandler(context);
    }

    /**
     * With the flag true this returns a new empty list; otherwise the handler's list is returned
     * as it is, with no copy made here.
     */
    public ArrayList<Product> getProductArrayList(String selectedCategory) {
        ArrayList<Product> productArrayList = new ArrayList<Product>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            productArrayList = objCategoryCollectionDbHandler.getProductArrayList(selectedCategory);
        }
        return productArrayList;
    }


    public ArrayList<String> getCategories() {
        ArrayList<String> categoryList = new ArrayList<String>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            categoryList = objCategoryCollectionDbHandler.getCategories();
        }
        return categoryList;
    }

    public ArrayList<SetGetCategories> getCategoryList() {
        ArrayList<SetGetCategories> categoryList = new ArrayList<SetGetCategories>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            categoryList = objCategoryCollectionDbHandler.getCategoryList();
        }
        return categoryList;
    }

    /**
     * Returns 0 both when the flag blocks the write and when the handler itself returns 0, so 0
     * alone does not show which happened.
     */
    public int updateCategory(String productCode, String categoryName, String imagePath) {
        int id = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            id = objCategoryDbHandler.updateCategory(productCode, categoryName, imagePath);
        }
        return id;
    }

    /**
     * Takes the new name first and the previous one second, and forwards them to the handler in
     * that order.
     */
    public int updateCategoryWithProducts(String updatedCat, String preCategory) {

        int status = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            status = objCategoryDbHandler.updateCategoryWithProducts(updatedCat, preCategory);
        }
        return status;
    }

    /**
     * The default is 0 rather than -1, so a skipped insert returns 0.
     */
    public long addCategory(String categoryName, String productCode, String image) {

        long addStatus = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            addStatus = objCategoryDbHandler.addCategory(categoryName, productCode, image);
        }
        return addStatus;
    }

    /**
     * Returns false when the flag is set, which reads the same as a code and category pair that
     * does not exist.
     */
    public Boolean checkIfCodeAndCategoryExist(String productCode, String categoryName) {
        Boolean isExist = false;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            isExist = objCategoryDbHandler.checkIfCodeAndCategoryExist(productCode, categoryName);
        }
        return isExist;
    }

    /**
     * The three deletions differ in scope: here by category name alone, then the category by name,
     * then a single category and product code pair; each returns 0 when skipped.
     */
    public int deleteProductByCategory(String categoryName) {

        int deletedCategory = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            deletedCategory = objCategoryDbHandler.deleteProductByCategory(categoryName);
        }
        return deletedCategory;
    }

    public int deleteCategory(String name) {

        int deletedCategory = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            deletedCategory = objCategoryDbHandler.deleteCategory(name);
        }
        return deletedCategory;
    }

    public int deleteProductWithCategory(String categoryName, String productCode) {

        int deletedCategory = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            deletedCategory = objCategoryDbHandler.deleteProductWithCategory(categoryName, productCode);
        }
        return deletedCategory;
    }

    public ArrayList<Product> getProductByCategory(String categoryName) {
        ArrayList<Product> productsByCat = new ArrayList<Product>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            productsByCat = objCategoryCollectionDbHandler.getProductByCategoryName(categoryName);
        }
        return productsByCat;
    }

    /**
     * A lookup keyed by product code and category name; a skipped lookup returns 0 here and an
     * empty string from getCategoryImage.
     */
    public int getCategoryId(String productCode, String categoryName) {
        int id = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            id = objCategoryDbHandler.getCategoryId(productCode ,categoryName);
        }
        return id;
    }

    public String getCategoryImage(String productCode, String categoryName) {
        String categoryImage = "";
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            categoryImage = objCategoryDbHandler.getCategoryImage(productCode , categoryName);
        }
        return categoryImage;
    }

    public int updateCategoryById(String productCode, String category, Integer id, String image) {
        int categoryUpdateStatus = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            categoryUpdateStatus = objCategoryDbHandler.updateCategoryById(productCode, category, id, image);
        }
        return categoryUpdateStatus;
    }

    /**
     * Follows the same skip rule as getCategoryList, but calls getAllCategory on the collection
     * handler.
     */
    public ArrayList<SetGetCategories> getAllCategory() {
        ArrayList<SetGetCategories> categoryList = new ArrayList<SetGetCategories>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            categoryList = objCategoryCollectionDbHandler.getAllCategory();
        }
        return categoryList;
    }
}
