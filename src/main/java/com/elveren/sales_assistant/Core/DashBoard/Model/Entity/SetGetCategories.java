/*
 * Holds one category node for the dashboard: an id, name, type, product code, image and a selected
 * flag. It also holds lists of sub and child categories of the same type, which lets categories
 * nest into a tree. Most string setters and getters turn null into an empty string, so callers get
 * non-null text. The image is the exception: it is stored as given and only logged.
 */
package com.elveren.sales_assistant.Core.DashBoard.Model.Entity;

import android.util.Log;

import java.util.ArrayList;

/**
 * Entity layer for Category Bean
 */
public class SetGetCategories {

    /**
     * The image is the one field here with no null normalisation.
     */
    private String id, image, productCode, type;
    private boolean isSelected;
    String categoryName;
    /**
     * Both lists start empty, so a fresh object never hands out a null list.
     * childCategoryArrayList has no accessor in this class.
     */
    ArrayList<SetGetCategories> subCategoryArrayList = new ArrayList<>();//for sub category
    ArrayList<SetGetCategories> childCategoryArrayList = new ArrayList<>();  //for child category
    //Getters and setters


    public void setId(String id) {
        this.id = id;

    }

    public String getId() {

        return id;
    }

    /**
     * Null becomes an empty string. The getter also guards against null, since the field stays
     * null until this setter is called.
     */
    public void setCategoryName(String categoryName) {
        if (categoryName == null) {
            this.categoryName = "";
        } else {
            this.categoryName = categoryName;
        }
    }

    public String getCategoryName() {
        String s = "";
        if (categoryName == null) {
            return s;
        } else {
            return categoryName;
        }
    }

    /**
     * A non-null list is stored as the same reference, so later changes the caller makes to it
     * show up here. Null is replaced by a new empty list.
     */
    public void setSubcategoryArrayList(ArrayList<SetGetCategories> subcategoryArrayList) {
        if (subcategoryArrayList == null) {
            this.subCategoryArrayList = new ArrayList<SetGetCategories>();
        } else {
            this.subCategoryArrayList = subcategoryArrayList;
        }
    }

    public ArrayList<SetGetCategories> getSubcategoryArrayList() {
        if (subCategoryArrayList == null) {
            return new ArrayList<SetGetCategories>();
        } else {
            return subCategoryArrayList;
        }
    }


    /**
     * Boxes the primitive field, so the result is never null; it is false until set.
     */
    public Boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getType() {
        String s = "";
        if (type == null) {
            return s;
        } else {
            return type;
        }

    }

    public void setType(String type) {
        if (type == null) {
            this.type = "";
        } else {
            this.type = type;
        }

    }

    public String getProductCode() {
        String s = "";
        if (productCode == null) {
            return s;
        } else {
            return productCode;
        }

    }

    public void setProductCode(String productId) {
        if (productId == null) {
            this.productCode = "";
        } else {
            this.productCode = productId;
        }

    }



    /**
     * Both branches store the value unchanged, so the image can stay null. Only non-null values
     * are written to the debug log.
     */
    public void setCategoryImage(String categoryImage) {
        if (categoryImage == null) {
            this.image = categoryImage;
        } else {
            this.image = categoryImage;
            Log.d("setCategoryImage", categoryImage + "");

        }
    }

    /**
     * Logs a fixed message on every read and returns the stored value, which may be null.
     */
    public String getCategoryImage() {
        Log.d("getCategoryImage", "getCategoryImage");
        return image;
    }
}
