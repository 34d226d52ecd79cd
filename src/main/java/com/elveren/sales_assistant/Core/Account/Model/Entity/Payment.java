/*
 * Holds one payment record and turns null text into an empty string, mostly inside the setters, so
 * callers can usually read fields without null checks. Not every accessor does this:
 * getPaymentDate and getDayHeader return the field as stored, and getDayHeader can still return
 * null if setDayHeader was never called. Amounts fall back to 0.0 when null, and the two flags are
 * primitives that start as false.
 */
package com.elveren.sales_assistant.Core.Account.Model.Entity;

public class Payment {


    int id;
    String customerName;
    String paymentDate;
    Float paymentAmount;
    String currencySymbol;
    String paymentStatus;
    String totalAmount;
    private String city;
    private String paymentContactNo;
    String comment;
    private boolean isSelected;
    String dayHeader;
    private boolean isHeader;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Checks for null on read as well, because the field starts null when setCustomerName has not
     * been called.
     */
    public String getCustomerName() {

        if (customerName == null)
            return "";
        return customerName;

    }

    public void setCustomerName(String customerName) {
        if (customerName == null)
            this.customerName = "";
        else
            this.customerName = customerName;
    }

    /**
     * Besides returning an empty string for null, this writes it back into city, so a read changes
     * the stored state; getCustomerComment does the same for comment.
     */
    public String getCity() {
        if (city == null) {
            city = "";
            return "";
        } else return city;
    }

    public void setCity(String city) {
        if (city == null)
            this.city = "";
        else
            this.city = city;
    }

    /**
     * Treats null, an empty string and the text "0" alike and returns an empty string, so a stored
     * "0" is hidden from callers while the field keeps it; for example, after
     * setpaymentContactNo("0") this returns "".
     */
    public String getpaymentContactNo() {
        if (paymentContactNo == null || paymentContactNo.equals("") || paymentContactNo.equals("0"))
            return "";
        else return paymentContactNo;
    }

    public void setpaymentContactNo(String paymentContactNo) {
        if (paymentContactNo == null)
            this.paymentContactNo = "";
        else
            this.paymentContactNo = paymentContactNo;
    }

    public String getCustomerComment() {
        if (comment == null) {
            comment = "";
            return "";
        } else return comment;
    }

    public void setCustomerComment(String comment) {
        if (comment == null)
            this.comment = "";
        else
            this.comment = comment;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    /**
     * Returns 0.0f for null without storing it, so the field stays null until setPaymentAmount
     * runs.
     */
    public Float getPaymentAmount() {
        if (paymentAmount == null)
            return (float) 0.0;
        return paymentAmount;
    }

    public void setPaymentAmount(Float paymentAmount) {
        if (paymentAmount == null)
            this.paymentAmount = (float) 0.0;
        else
            this.paymentAmount = paymentAmount;
    }

    public String getCurrencySymbol() {
        if (currencySymbol == null)
            return "";
        else
            return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        if (currencySymbol == null)
            this.currencySymbol = "";
        else
            this.currencySymbol = currencySymbol;
    }

    public String getPaymentStatus() {
        if (paymentStatus == null)
            return "";
        else
            return paymentStatus;

    }

    public void setPaymentStatus(String paymentStatus) {
        if (paymentStatus == null)
            this.paymentStatus = "";
        else
            this.paymentStatus = paymentStatus;
    }

    /**
     * Boxes the primitive, so it never returns null and reads false until set; getIsHeader works
     * the same way.
     */
    public Boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getTotalAmount() {
        if (totalAmount == null)
            return "";
        else
            return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        if (totalAmount == null)
            this.totalAmount = "";
        else
            this.totalAmount = totalAmount;
    }

    public String getDayHeader() {
        return dayHeader;

    }

    public void setDayHeader(String dayHeader) {
        if (dayHeader == null)
            this.dayHeader = "";
        else
            this.dayHeader = dayHeader;
    }

    public Boolean getIsHeader() {
        return isHeader;
    }

    public void setIsHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }
}
