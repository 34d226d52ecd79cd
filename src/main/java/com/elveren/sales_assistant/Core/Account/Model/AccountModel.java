package com.elveren.sales_assistant.Core.Account.Model;

import android.content.Context;

import com.elveren.sales_assistant.Core.Account.DataModel.GetData;
import com.elveren.sales_assistant.Core.Account.Model.Entity.BankBookTransaction;
import com.elveren.sales_assistant.Core.Account.Model.Entity.BankTransaction;
import com.elveren.sales_assistant.Core.Account.Model.Entity.CashTransaction;
import com.elveren.sales_assistant.Core.Account.Model.Entity.Payment;

import java.util.ArrayList;

/**
 * Thin layer over GetData. Every method passes its arguments on unchanged and returns GetData's
 * result as is, with no checks, caching or conversion of its own. Rules on ids, codes and return
 * values are set by GetData.
 */
public class AccountModel {

    private Context context;
    private GetData objGetData;

    /**
     * One GetData is built per AccountModel from the given context and is reused by every call on
     * this instance.
     */
    public AccountModel(Context mContext) {
        context = mContext;
        objGetData = new GetData(context);
    }

    /**
     * Gets all collection in the database
     *
     * @return Returns a list containing all collection in the database
     */
    public ArrayList<Payment> getCollection() {
        return objGetData.getCollection();
    }

    /**
     * Gets all collection in the database in the given sort order
     *
     * @return Returns a list containing all collection in the database
     */
    public ArrayList<Payment> getCollectionBySortOrder(String orderBy) {
        // orderBy is passed on untouched. What it may contain, and how it is applied, is decided
        // by GetData.
        return objGetData.getCollectionBySortOrder(orderBy);
    }

    /**
     * Update payment details.
     *
     * @param key      Index of the payment object to be edit.
     * @param objOrder Object contains details of payment to edit.
     */
    public long update(Integer key, Payment objOrder) {

        // The long comes straight from GetData. This class gives it no meaning of its own, and the
        // same holds for every other long returned here.
        return objGetData.update(key, objOrder);
    }


    /**
     * Add payment details.
     *
     * @param paymentDetail Object of Payment Class.
     */
    public long add(Payment paymentDetail) {
        return objGetData.add(paymentDetail);
    }

    /**
     * Delete payment.
     */
    public long delete(Integer paymentId) {
        return objGetData.delete(paymentId);
    }

    /**
     * Add cash details.
     *
     * @param cashDetail Object of {@link CashTransaction} Class.
     * */
    public long addCash(CashTransaction cashDetail) {
        return objGetData.addCash(cashDetail);
    }

    /**
     * Update cash details.
     *
     * @param id Index of the transaction object to be edit.
     * @param cashDetail Object of {@link CashTransaction} Class.
     * */
    public long updateCash(int id, CashTransaction cashDetail) {
        return objGetData.updateCash(id, cashDetail);
    }

    /**
     * Delete cash details.
     * */
    public long cashDelete(Integer id) {
        return objGetData.cashDelete(id);
    }

    /**
     * Gets all cash transactions in the database
     */
    public ArrayList<CashTransaction> getAllCashTransaction() {
        return objGetData.getAllCashTransaction();
    }

    /**
     * Gets last row of the transaction in the database
     */
    public CashTransaction getLastRowId() {
        return objGetData.getLastRowId();
    }


    /**
     * Add Bank details.
     *
     * @param bankTransaction Object of {@link BankTransaction} Class.
     */
    public long addBank(BankTransaction bankTransaction) {
        return objGetData.addBank(bankTransaction);
    }

    /**
     * Update Bank details.
     *
     * @param id              Index of the transaction object to be edit.
     * @param bankTransaction Object of {@link BankTransaction} Class.
     */
    public long updateBank(int id, BankTransaction bankTransaction) {
        return objGetData.updateBank(id, bankTransaction);
    }

    /**
     * Delete Bank details.
     */
    public long deleteBank(int id) {
        return objGetData.deleteBank(id);
    }

    /**
     * Gets all Bank in the database
     *
     * @return Returns a list containing all banks in the database
     */
    public ArrayList<BankTransaction> getAllBankDetails() {
        return objGetData.getAllBankDetails();
    }

    /**
     * Gets the list of all bank accounts.
     */
    public ArrayList<String> getAllBankList() {
        return objGetData.getAllBankList();
    }


    /**
     * Add Banks transactions.
     *
     * @param bankBookTransaction Object of {@link BankBookTransaction} Class.
     */
    public long addBankBook(BankBookTransaction bankBookTransaction) {
        return objGetData.addBankBook(bankBookTransaction);
    }

    /**
     * Update Bank Book details.
     *
     * @param id                  Index of the transaction object to be edit.
     * @param bankBookTransaction Object of {@link BankBookTransaction} Class.
     */
    public long updateBankBook(int id, BankBookTransaction bankBookTransaction) {
        return objGetData.updateBankBook(id, bankBookTransaction);
    }

    /**
     * Delete Bank Book details.
     */
    public long deleteBankBook(int id) {
        return objGetData.deleteBankBook(id);
    }
    /**
     * Delete by id and series.
     */
    public long deleteByIdSeries(int id , String transaction_type) {
        // The id and transaction_type are both forwarded unchanged, and GetData receives the pair
        // together.
        return objGetData.deleteByIdSeries(id , transaction_type);
    }


    /**
     * Gets all Bank Book
     *
     * @return Returns a list containing all data
     */
    public ArrayList<BankBookTransaction> getAllBankBookTransaction() {
        return objGetData.getAllBankBookTransaction();
    }

    /**
     * Gets the Bank Book transactions for the given account code.
     */
    public ArrayList<BankBookTransaction> getAccountCode(String urlPassText) {
        // urlPassText is forwarded as the account code to match, with no trimming or null check
        // here.
        return objGetData.getAccountCode(urlPassText);
    }
    /**
     * Gets all bank book name
     *
     * @return Returns a list containing all data
     */
    public ArrayList<String> getAllBankBook() {
        return objGetData.getAllBankBook();
    }

    /**
     * Gets last row of the bank book in the database
     */
    public BankBookTransaction getLastBankBookRowId() {
        return objGetData.getLastBankBookRowId();
    }

    /**
     * Delete Bank account.
     */
    public long deleteBankAccount(String accountCode) {
        // Removing an account everywhere takes separate calls to deleteBankAccount,
        // deleteBankBookAccount and deleteCashAccount. None of them calls another from this class.
        return objGetData.deleteBankAccount(accountCode);
    }

    /**
     *
     * @param accountCode: This  Hold Current AccountCode
     */
    public long deleteBankBookAccount(String accountCode) {
        return objGetData.deleteBankBookAccount(accountCode);
    }

    /**
     * Delete cash entries of the given account.
     */
    public long deleteCashAccount(String accountCode) {
        return objGetData.deleteCashAccount(accountCode);
    }

    /**
     * Checks whether the bank account name exists.
     */
    public Boolean checkIfBankAccountNameExist(String accountcode) {
        // The result is a boxed Boolean taken as is from GetData. Callers that unbox it directly
        // rely on GetData never returning null. The same holds for the other check methods below.
        return objGetData.checkIfBankAccountNameExist(accountcode);
    }

    /**
     * Checks whether the account name exists.
     */
    public Boolean checkIfAccountNameExist(String accountCode) {
        return objGetData.checkIfAccountNameExist(accountCode);
    }

    /**
     * Checks whether the cash voucher series and number exist.
     */
    public Boolean checkIsCashSeriesNoExsist(String cashVoucherSeries, Integer cashVoucherNo) {
        return objGetData.checkIsCashSeriesNoExsist(cashVoucherSeries, cashVoucherNo);
    }

    /**
     * Checks whether the bank voucher series and number exist.
     */
    public Boolean checkIsBankSeriesNoExsist(String bankVoucherSeries, Integer bankVoucherNumber) {
        return objGetData.checkIsBankSeriesNoExsist(bankVoucherSeries, bankVoucherNumber);
    }
}
