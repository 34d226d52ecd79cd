/*
 * Bundles the outcome of a customer request: the raw response text, its status code and two count
 * values. All four are set through the constructor and can be replaced by setters. Nothing is
 * normalized, so any field may hold null, and because the counts are boxed Integers, unboxing a
 * null one throws a NullPointerException.
 */
package com.elveren.sales_assistant.Core.Customer.Model.Entity;

public class CustomerWoocomerce {
    String response;
    Integer statusCode, totalCount, totalCustomer;

    public CustomerWoocomerce(String response, Integer statusCode, Integer totalCount, Integer totalCustomer) {
        this.response = response;
        this.statusCode = statusCode;
        this.totalCount= totalCount;
        this.totalCustomer = totalCustomer;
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

    public void setTotalCustomer(Integer totalCustomer) {
        this.totalCustomer = totalCustomer;
    }

    public Integer getTotalCustomer() {
        return totalCustomer;
    }
}
