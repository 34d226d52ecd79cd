/*
 * Plain holder for a wishlist entry: an integer id, a product code and name, the wishlist's name
 * and a flag. Every accessor stores or returns the value as given, with no null handling, so the
 * strings and the flag may read back as null; the flag is a Boolean object, not a primitive, and
 * is reached through getWishList and setWishList.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity;

public class WishList {

    private int id;
    private String wishlistProductCode;
    private String wishlistProductName;
    private String wishlistName;
    private Boolean isWishList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWishlistProductCode() {
        return wishlistProductCode;
    }

    public void setWishlistProductCode(String wishlistProductCode) {
        this.wishlistProductCode = wishlistProductCode;
    }

    public String getWishlistProductName() {
        return wishlistProductName;
    }

    public void setWishlistProductName(String wishlistProductName) {
        this.wishlistProductName = wishlistProductName;
    }

    public String getWishlistName() {
        return wishlistName;
    }

    public void setWishlistName(String wishlistName) {
        this.wishlistName = wishlistName;
    }

    public Boolean getWishList() {
        return isWishList;
    }

    public void setWishList(Boolean wishList) {
        isWishList = wishList;
    }
}
