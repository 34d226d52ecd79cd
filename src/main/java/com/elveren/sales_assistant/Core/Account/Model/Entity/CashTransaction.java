/*
 * Holds one cash entry as a mutable bean whose accessor names do not all match their fields: the
 * CashId pair uses id, the CashTransactionType pair uses transactionType, and the CashtDate pair
 * uses cashDate.
 */
package com.elveren.sales_assistant.Core.Account.Model.Entity;

public class CashTransaction {

    /**
     * Every field is a reference type, so each reads back as null until its setter runs; moneyIn
     * and moneyOut in particular must be checked for null before unboxing to double.
     */
    Integer id;
    String cashComment;
    String accountCode;
    String cashDate;
    String transactionType;
    private Double moneyIn;
    private Double moneyOut;
    private String cashSeries;
    private Integer cashVocherNo;
    private String bankName;
    String transactionFlag;

    public Integer getCashId() {
        return id;
    }

    public void setCashId(Integer id) {
        this.id = id;
    }

    public String getCashTransactionType() {
        return transactionType;
    }

    public void setCashTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getAccountCode() {
        return accountCode;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public Double getMoneyIn() {
        return moneyIn;
    }

    public void setMoneyIn(Double moneyIn) {
        this.moneyIn = moneyIn;
    }

    public Double getMoneyOut() {
        return moneyOut;
    }

    public void setMoneyOut(Double moneyOut) {
        this.moneyOut = moneyOut;
    }

    public String getTransactionFlag() {
        return transactionFlag;
    }

    public void setTransactionFlag(String transactionFlag) {
        this.transactionFlag = transactionFlag;
    }

    public String getCashComment() {
        return cashComment;
    }

    public void setCashComment(String cashComment) {
        this.cashComment = cashComment;
    }

    public String getCashtDate() {
        return cashDate;
    }

    public void setCashtDate(String cashDate) {
        this.cashDate = cashDate;
    }

    public void setCashSeries(String cashSeries) {
        this.cashSeries = cashSeries;
    }

    public String getCashSeries() {
        return cashSeries;
    }

    /**
     * Voucher series and number are stored independently, and no uniqueness check on the pair
     * happens in this class.
     */
    public void setCashVocherNo(Integer cashVocherNo) {
        this.cashVocherNo = cashVocherNo;
    }

    public Integer getCashVocherNo() {
        return cashVocherNo;
    }

}
