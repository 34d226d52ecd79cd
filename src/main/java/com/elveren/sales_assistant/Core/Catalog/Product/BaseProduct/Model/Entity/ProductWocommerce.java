/*
 * Bundles a response string with three Integer values, statusCode, totalCount and totalProducts,
 * all set together by the constructor and replaceable one by one through setters. Nothing is
 * checked or defaulted, so any Integer getter can return null, and unboxing that to int throws.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity;

public class ProductWocommerce {

    String response;
    Integer statusCode, totalCount, totalProducts;

    /**
     * Takes the values in the order response, statusCode, totalCount, totalProducts; the three
     * Integers share a type, so swapping them still compiles.
     */
    public ProductWocommerce(String response,Integer statusCode,Integer totalCount,Integer totalProducts){
        this.response = response;
        this.statusCode = statusCode;
        this.totalCount = totalCount;
        this.totalProducts = totalProducts;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getResponse() {
        return response;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalProducts(Integer totalProducts) {
        this.totalProducts = totalProducts;
    }

    public Integer getTotalProducts() {
        return totalProducts;
    }
}
