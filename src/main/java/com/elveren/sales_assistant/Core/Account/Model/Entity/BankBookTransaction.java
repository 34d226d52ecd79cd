/*
 * Holds one bank book entry as a mutable bean: each field is set and read through a plain accessor
 * pair, with no validation, defaulting or cross-field checks, so the data is only as consistent as
 * the caller makes it.
 */
package com.elveren.sales_assistant.Core.Account.Model.Entity;

public class BankBookTransaction {

    /**
     * Fields without a modifier are package-private, so other classes in this package can read and
     * write them directly, bypassing the accessors.
     */
    String amountInOut;
    String bankBookComment;
    String accountCode;
    String bankBookSeries;
    Integer bankBookNumber;
    /**
     * Boxed, so it stays null until set, unlike the primitive bankMoneyIn and bankMoneyOut, which
     * start at 0.0.
     */
    Double amount;
    String transactionType;
    String bankAccountCode;
    String bankBookDate;
    String bankName;
    private double bankMoneyIn;
    private double bankMoneyOut;
    int id;

    public Integer getId() {
        return this.id;
    }

    /**
     * Takes an Integer but stores into a primitive int, so passing null throws
     * NullPointerException on unboxing; getId boxes the stored value and returns 0 when it was
     * never set.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * The date accessors read and write bankBookDate, which is a String stored as given, with no
     * format check.
     */
    public String getDate() {
        return bankBookDate;
    }

    public void setDate(String bankBookDate) {
        this.bankBookDate = bankBookDate;
    }

    public String getBankAccountCode() {
        return bankAccountCode;
    }

    public void setBankAccountCode(String bankAccountCode) {
        this.bankAccountCode = bankAccountCode;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getAccountCode() {
        return accountCode;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public String getBankBookSeries() {
        return bankBookSeries;
    }

    public void setBankBookSeries(String bankBookSeries) {
        this.bankBookSeries = bankBookSeries;
    }

    public Integer getBankBookNumber() {
        return bankBookNumber;
    }

    public void setBankBookNumber(Integer bankBookNumber) {
        this.bankBookNumber = bankBookNumber;
    }

    public String getAmountInOut() {
        return amountInOut;
    }

    public void setAmountInOut(String amountInOut) {
        this.amountInOut = amountInOut;
    }

    public String getBankBookComment() {
        return bankBookComment;
    }

    public void setBankBookComment(String bankBookComment) {
        this.bankBookComment = bankBookComment;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankMoneyIn(double bankMoneyIn) {
        this.bankMoneyIn = bankMoneyIn;
    }

    public double getBankMoneyIn() {
        return bankMoneyIn;
    }

    public void setBankMoneyOut(double bankMoneyOut) {
        this.bankMoneyOut = bankMoneyOut;
    }

    public double getBankMoneyOut() {
        return bankMoneyOut;
    }
}
