/*
 * Exposes account operations (payments, cash transactions, bank transactions, bank book
 * transactions, account-name checks and series checks) by forwarding each call to one AccountModel
 * built from the supplied Context. No method adds logic of its own. Arguments go straight through,
 * and results come back unchanged: the long values from writes and deletes and the Boolean answers
 * from existence checks. Their meaning is therefore set entirely by AccountModel.
 */
package com.elveren.sales_assistant.Core.Account.ViewModel;

import android.content.Context;

import com.elveren.sales_assistant.Core.Account.Model.AccountModel;
import com.elveren.sales_assistant.Core.Account.Model.Entity.BankBookTransaction;
import com.elveren.sales_assistant.Core.Account.Model.Entity.BankTransaction;
import com.elveren.sales_assistant.Core.Account.Model.Entity.CashTransaction;
import com.elveren.sales_assistant.Core.Account.Model.Entity.Payment;

import java.util.ArrayList;

/**
 * Thin facade in which every public method is a one-line delegation, so any change in behaviour,
 * validation or caching has to be made in AccountModel.
 */
public class AccountViewModel {
    private Context context;
    /**
     * Created once in the constructor and shared by every call, so all operations of one view
     * model go through the same model instance.
     */
    private AccountModel objAccountModel;


    /**
     * The Context is kept and handed to AccountModel, which is built eagerly here rather than on
     * first use.
     */
    public AccountViewModel(Context context) {
        this.context = context;
        objAccountModel = new AccountModel(this.context);
    }

    public ArrayList<Payment> getCollection() {
        return objAccountModel.getCollection();
    }

    /**
     * The id string is passed untouched, and the model decides how it selects or orders the
     * payments.
     */
    public ArrayList<Payment> getCollectionBySortOrder(String id) {
        return objAccountModel.getCollectionBySortOrder(id);
    }

    public long update(Integer key, Payment paymentDetail) {
        return objAccountModel.update(key, paymentDetail);
    }

    public long add(Payment paymentDetail) {
        return objAccountModel.add(paymentDetail);
    }

    public long delete(Integer key) {
        return objAccountModel.delete(key);
    }

    public long addCash(CashTransaction cashDetail) {
        return objAccountModel.addCash(cashDetail);
    }

    public long updateCash(int key, CashTransaction cashDetail) {
        return objAccountModel.updateCash(key, cashDetail);
    }

    public ArrayList<CashTransaction> getAllCashTransaction() {
        return objAccountModel.getAllCashTransaction();
    }

    public long cashDelete(Integer key) {
        return objAccountModel.cashDelete(key);
    }

    /**
     * Returns whatever CashTransaction the model reports for its last row, with no check added at
     * this layer.
     */
    public CashTransaction getLastRowId() {
        return objAccountModel.getLastRowId();

    }

    public long addBank(BankTransaction bankTransaction) {
        return objAccountModel.addBank(bankTransaction);
    }


    public long updateBank(int id, BankTransaction bankTransaction) {
        return objAccountModel.updateBank(id, bankTransaction);
    }

    public long deleteBank(int id) {
        return objAccountModel.deleteBank(id);
    }

    public ArrayList<BankTransaction> getAllBankDetails() {
        return objAccountModel.getAllBankDetails();
    }

    public ArrayList<String> getAllBankList() {
        return objAccountModel.getAllBankList();
    }

    public long addBankBook(BankBookTransaction bankBookTransaction) {
        return objAccountModel.addBankBook(bankBookTransaction);
    }


    public long updateBankBook(int id, BankBookTransaction bankBookTransaction) {
        return objAccountModel.updateBankBook(id, bankBookTransaction);
    }

    public long deleteBankBook(int id) {
        return objAccountModel.deleteBankBook(id);
    }

    /**
     * Deletes by the id and series pair, both forwarded exactly as given.
     */
    public long deleteByIdSeries(int id, String series) {
        return objAccountModel.deleteByIdSeries(id, series);
    }

    public ArrayList<BankBookTransaction> getAllBankBookTransaction() {
        return objAccountModel.getAllBankBookTransaction();
    }

    public ArrayList<BankBookTransaction> getAccountCode(String id) {
        return objAccountModel.getAccountCode(id);
    }

    public ArrayList<String> getAllBankBook() {
        return objAccountModel.getAllBankBook();
    }

    public BankBookTransaction getLastBankBookRowId() {
        return objAccountModel.getLastBankBookRowId();

    }

    public long deleteBankAccount(String key) {
        return objAccountModel.deleteBankAccount(key);

    }



    public long deleteBankBookAccount(String key) {
        return objAccountModel.deleteBankBookAccount(key);

    }


    public long deleteCashAccount(String key) {
        return objAccountModel.deleteCashAccount(key);

    }

    public Boolean checkIfBankAccountNameExist(String name) {
        return objAccountModel.checkIfBankAccountNameExist(name);


    }

    public Boolean checkIfAccountNameExist(String name) {
        return objAccountModel.checkIfAccountNameExist(name);


    }

    /**
     * Both series and number are forwarded unchanged, and the result is a boxed Boolean taken
     * as-is from the model.
     */
    public Boolean checkIsCashSeriesNoExsist(String series, Integer number) {
        return objAccountModel.checkIsCashSeriesNoExsist(series, number);


    }
    public Boolean checkIsBankSeriesNoExsist(String series, Integer number) {
        return objAccountModel.checkIsBankSeriesNoExsist(series, number);


    }

}
