/*
 * Plain data holder for one bank account entry: each setter stores its argument as given and each
 * getter returns it unchanged, with no checks, defaults or conversion.
 */
package com.elveren.sales_assistant.Core.Account.Model.Entity;

/**
 * Row of table_bank_transaction: a bank account (id, account name, bank name, account number)
 * with its current balance, date and comment. setBalance and getCurrentBalance read and write the
 * same field (column current_balance). The boxed id, number and balance stay null until set.
 */
public class BankTransaction {
    private Integer bankId;
    private String accountName;
    private String bankName;
    /**
     * A Long keeps only the numeric value of the account number, so leading zeros in the number as
     * written are lost, and at most 19 digits fit.
     */
    private Long accountNumber;
    private Double currentBalance;
    private String date;
    private String comment;

    public Integer getBankId() {
        return bankId;
    }

    public void setBankId(Integer bankId) {
        this.bankId = bankId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public Long getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(Long accountNumber) {
        this.accountNumber = accountNumber;
    }

    /**
     * Returns null until setBalance is called, so unboxing the result into a double before then
     * throws a NullPointerException.
     */
    public Double getCurrentBalance() {
        return currentBalance;
    }

    public void setBalance(Double balance) {
        this.currentBalance = balance;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
