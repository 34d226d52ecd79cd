package com.elveren.sales_assistant.Core.DashBoard.Model.Entity;

/**
 * Entity Layer for SetGetImage
 */
public class SetGetImage {

    //id of drawable
    private int imageId;//image id

    //menu name
    private String menuName;

    //getters and setters
    public int getImageId() {
        // 0 until setImageId is called.
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    /**
     * Never returns null; a null name is stored as "" by the setter.
     */
    public String getMenuName() {
        String s = "";
        if (menuName == null) {
            return s;
        } else {
            return menuName;
        }
    }

    public void setMenuName(String menuName) {

        if (menuName == null) {
            this.menuName = "";
        } else {
            this.menuName = menuName;

        }
    }
}
