/*
 * Gives the account screens one entry point for payments, cash transactions, bank transactions and
 * bank-book entries, routing each call to CollectionDbHandler or DbHandler. Every method reads the
 * isDataBringFromWeb boolean resource on each call, and only when it is false does it touch the
 * local database. When it is true nothing is fetched, and the method returns its starting value
 * instead. That value is 0 for long results, false for checks, an empty list for lists, or a
 * freshly constructed entity. Both handlers are built once in the constructor and reused for the
 * life of this object.
 */
package com.elveren.sales_assistant.Core.Account.DataModel;

import android.content.Context;

import com.elveren.sales_assistant.Core.Account.DataModel.FromDb.CollectionDbHandler;
import com.elveren.sales_assistant.Core.Account.DataModel.FromDb.DbHandler;
import com.elveren.sales_assistant.Core.Account.Model.Entity.BankBookTransaction;
import com.elveren.sales_assistant.Core.Account.Model.Entity.BankTransaction;
import com.elveren.sales_assistant.Core.Account.Model.Entity.CashTransaction;
import com.elveren.sales_assistant.Core.Account.Model.Entity.Payment;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class GetData {
    /**
     * Kept so every method can read the isDataBringFromWeb resource.
     */
    private Context context;
    private DbHandler objDBHandler;
    private CollectionDbHandler objCollectionDBHandler;

    public GetData(Context context) {
        this.context = context;
        objDBHandler = new DbHandler(context);
        objCollectionDBHandler = new CollectionDbHandler(context);
    }



    /**
     * Returns payments with an empty paid_status and no date filter. In web mode it returns an
     * empty list.
     */
    public ArrayList<Payment> getCollection() {
        ArrayList<Payment> arrayListCollection = new ArrayList<>();
        // The flag is read from resources on every call rather than cached, so each method decides
        // on its own.
        boolean isDataBringFromWeb = context.getResources().getBoolean(R.bool.isDataBringFromWeb);
        if (!isDataBringFromWeb) {
            arrayListCollection = objCollectionDBHandler.getCollection();
        }
        return arrayListCollection;
    }

    /**
     * sortOrder is passed through unchanged. It must carry the operator and opening quote that
     * CollectionDbHandler expects, for example "<='".
     */
    public ArrayList<Payment> getCollectionBySortOrder(String sortOrder) {
        ArrayList<Payment> arrayListCollection = new ArrayList<>();
        boolean isDataBringFromWeb = context.getResources().getBoolean(R.bool.isDataBringFromWeb);

        if (!isDataBringFromWeb) {
            arrayListCollection = objCollectionDBHandler.getCollectionBySortOrder(sortOrder);

        }
        return arrayListCollection;
    }

    /**
     * Returns DbHandler's result for the insert. In web mode it returns 0, which a caller cannot
     * tell apart from a DbHandler result of 0.
     */
    public long add(Payment paymentDetail) {
        long isAdd = 0;
        boolean isDataBringFromWeb = context.getResources().getBoolean(R.bool.isDataBringFromWeb);
        if (!isDataBringFromWeb) {
            isAdd = objDBHandler.add(paymentDetail);
        }
        return isAdd;
    }

    /**
     * rowId picks the payment row that DbHandler updates. The result is 0 in web mode.
     */
    public long update(int rowId, Payment objPayment) {
        long updateItem = 0;
        boolean isDataBringFromWeb = context.getResources().getBoolean(R.bool.isDataBringFromWeb);
        if (!isDataBringFromWeb) {
            updateItem = objDBHandler.update(rowId, objPayment);
        }
        return updateItem;
    }

    /**
     * Returns DbHandler's delete result, or 0 in web mode.
     */
    public long delete(int id) {
        long isDelete = 0;
        boolean isDataBringFromWeb = context.getResources().getBoolean(R.bool.isDataBringFromWeb);
        if (!isDataBringFromWeb) {
            isDelete = objDBHandler.delete(id);
        }
        return isDelete;
    }

    /**
     * Inserts a cash transaction through DbHandler and returns its result, or 0 in web mode.
     */
    public long addCash(CashTransaction cashDetail) {
        long isAdd = 0;
        boolean isDataBringFromWeb = context.getResources().getBoolean(R.bool.isDataBringFromWeb);
        if (!isDataBringFromWeb) {
            isAdd = objDBHandler.addCash(cashDetail);
        }
        return isAdd;
    }
    /**
     * Deletes the cash transaction with this id through DbHandler.cashDelete.
     */
    public long cashDelete(int id) {
         long isDelete = 0;
        boolean isDataBringFromWeb = context.getResources().getBoolean(R.bool.isDataBringFromWeb);
        if (!isDataBringFromWeb) {

            isDelete = objDBHandler.cashDelete(id);
        }
        return isDelete;
    }

    /**
     * Delegates to DbHandler.cashUpdate, whose name differs from this method's. key_id picks the
     * row to update.
     */
    public long updateCash(int key_id, CashTransaction cashDetail) {
        long isUpdate = 0;
        boolean isDataBringFromWeb = context.getResources().getBoolean(R.bool.isDataBringFromWeb);
        if (!isDataBringFromWeb) {
            isUpdate = objDBHandler.cashUpdate(key_id, cashDetail);
        }
        return isUpdate;
    }

    /**
     * Returns every cash_transaction row, or an empty list in web mode or on an empty table.
     */
    public ArrayList<CashTransaction> getAllCashTransaction() {
        ArrayList<CashTransaction> transactionList = new ArrayList<>();
        boolean isDataBringFromWeb = context.getResources().getBoolean(R.bool.isDataBringFromWeb);
        if (!isDataBringFromWeb) {
            transactionList = objCollectionDBHandler.getAllCashTransaction();

        }
        return transactionList;
    }

    /**
     * In web mode it returns a default-constructed CashTransaction, not null, so callers always
     * get an object, possibly with unset fields.
     */
    public CashTransaction getLastRowId() {
        CashTransaction cashTransaction = new CashTransaction();
        boolean isDataBringFromWeb = context.getResources().getBoolean(R.bool.isDataBringFromWeb);
        if (!isDataBringFromWeb) {
            cashTransaction = objDBHandler.getLastRowId();
        }
        return cashTransaction;
    }

    /**
     * Inserts a bank transaction through DbHandler. The result is 0 in web mode.
     */
    public long addBank(BankTransaction bankTransaction) {
        long isAdd = 0;
        boolean isDataBringFromWeb = context.getResources().getBoolean(R.bool.isDataBringFromWeb);
        if (!isDataBringFromWeb) {
            isAdd = objDBHandler.addBank(bankTransaction);
        }
        return isAdd;
    }

    /**
     * key_id picks the bank transaction row that DbHandler updates.
     */
    public long updateBank(int key_id, BankTransaction bankTransaction) {
        long isUpdate = 0;
        boolean isDataBringFromWeb = context.getResources().getBoolean(R.bool.isDataBringFromWeb);
        if (!isDataBringFromWeb) {
            isUpdate = objDBHandler.updateBank(key_id, bankTransaction);
        }
        return isUpdate;
    }

    /**
     * Deletes one bank transaction by id through DbHandler.
     */
    public long deleteBank(int id) {
        long isDelete = 0;
        boolean isDataBringFromWeb = context.getResources().getBoolean(R.bool.isDataBringFromWeb);
        if (!isDataBringFromWeb) {
            isDelete = objDBHandler.deleteBank(id);
        }
        return isDelete;
    }

    /**
     * Returns full bank transaction entities, unlike getAllBankList, which returns names only.
     */
    public ArrayList<BankTransaction> getAllBankDetails() {
        ArrayList<BankTransaction> arrayListBankDetails = new ArrayList<>();
        boolean isDataBringFromWeb = context.getResources().getBoolean(R.bool.isDataBringFromWeb);
        if (!isDataBringFromWeb) {
            arrayListBankDetails = objCollectionDBHandler.getAllBankDetails();
        }
        return arrayListBankDetails;
    }

    /**
     * Returns distinct, non-empty bank account names, compared case-insensitively.
     */
    public ArrayList<String> getAllBankList() {
        ArrayList<String> listBank = new ArrayList<>();
        boolean isDataBringFromWeb = context.getResources().getBoolean(R.bool.isDataBringFromWeb);
        if (!isDataBringFromWeb) {
            listBank = objCollectionDBHandler.getAllBankList();
        }
        return listBank;
    }

    /**
     * Inserts a bank-book entry through DbHandler. The result is 0 in web mode.
     */
    public long addBankBook(BankBookTransaction bankBookTransaction) {
        long isInsertInBook = 0;
        boolean isDataBringFromWeb = context.getResources().getBoolean(R.bool.isDataBringFromWeb);

        if (!isDataBringFromWeb) {
            isInsertInBook = objDBHandler.addBankBook(bankBookTransaction);
        }
        return isInsertInBook;
    }

    /**
     * The local variable holds DbHandler's delete result for this row id, despite its name.
     */
    public long deleteBankBook(int selectedRowId) {
        long isInsertInBook = 0;
        boolean isDataBringFromWeb = context.getResources().getBoolean(R.bool.isDataBringFromWeb);

        if (!isDataBringFromWeb) {
            isInsertInBook = objDBHandler.deleteBankBook(selectedRowId);
        }
        return isInsertInBook;
    }

    /**
     * Passes both the id and the series unchanged to DbHandler, which deletes on their
     * combination.
     */
    public long deleteByIdSeries(int id, String series) {
        long isInsertInBook = 0;
        boolean isDataBringFromWeb = context.getResources().getBoolean(R.bool.isDataBringFromWeb);
        if (!isDataBringFromWeb) {
            isInsertInBook = objDBHandler.deleteByIdSeries(id, series);
        }
        return isInsertInBook;
    }

    /**
     * key_id picks the bank-book row that DbHandler updates.
     */
    public long updateBankBook(int key_id, BankBookTransaction bankBookTransaction) {
        long isInsertInBook = 0;
        boolean isDataBringFromWeb = context.getResources().getBoolean(R.bool.isDataBringFromWeb);
        if (!isDataBringFromWeb) {
            isInsertInBook = objDBHandler.updateBankBook(key_id, bankBookTransaction);
        }
        return isInsertInBook;
    }

    /**
     * Returns every table_bank_book row as entities through
     * CollectionDbHandler.getAllBankBookList.
     */
    public ArrayList<BankBookTransaction> getAllBankBookTransaction() {
        ArrayList<BankBookTransaction> banBookList = new ArrayList<>();
        boolean isDataBringFromWeb = context.getResources().getBoolean(R.bool.isDataBringFromWeb);
        if (!isDataBringFromWeb) {
            banBookList = objCollectionDBHandler.getAllBankBookList();
        }
        return banBookList;
    }

    /**
     * Looks up entries for one account code through DbHandler rather than CollectionDbHandler.
     */
    public ArrayList<BankBookTransaction> getAccountCode(String code) {
        ArrayList<BankBookTransaction> accountCodeList = new ArrayList<>();
        boolean isDataBringFromWeb = context.getResources().getBoolean(R.bool.isDataBringFromWeb);
        if (!isDataBringFromWeb) {
            accountCodeList = objDBHandler.getAccountCode(code);
        }
        return accountCodeList;
    }

    /**
     * Returns the distinct, non-empty bank-book account codes as strings.
     */
    public ArrayList<String> getAllBankBook() {
        ArrayList<String> listBank = new ArrayList<>();
        boolean isDataBringFromWeb = context.getResources().getBoolean(R.bool.isDataBringFromWeb);
        if (!isDataBringFromWeb) {
            listBank = objCollectionDBHandler.getAllBankBook();
        }
        return listBank;
    }

    /**
     * In web mode it returns a default-constructed BankBookTransaction rather than null.
     */
    public BankBookTransaction getLastBankBookRowId() {
        BankBookTransaction bankBookTransaction = new BankBookTransaction();
        boolean isDataBringFromWeb = context.getResources().getBoolean(R.bool.isDataBringFromWeb);
        if (!isDataBringFromWeb) {
            bankBookTransaction = objDBHandler.getLastBankBookRowId();
        }
        return bankBookTransaction;
    }

    /**
     * Deletes bank transaction data by account name through DbHandler. The result is 0 in web
     * mode.
     */
    public long deleteBankAccount(String AccountName) {

        long isDelete = 0;
        boolean isDataBringFromWeb = context.getResources().getBoolean(R.bool.isDataBringFromWeb);

        if (!isDataBringFromWeb) {
            isDelete = objDBHandler.deleteBankAccount(AccountName);
        }
        return isDelete;
    }

    /**
     * Deletes bank-book data by account name through DbHandler.
     */
    public long deleteBankBookAccount(String AccountName) {

        long isDelete = 0;
        boolean isDataBringFromWeb = context.getResources().getBoolean(R.bool.isDataBringFromWeb);

        if (!isDataBringFromWeb) {
            isDelete = objDBHandler.deleteBankBookAccount(AccountName);
        }
        return isDelete;
    }

    /**
     * Deletes cash data by account name through DbHandler.
     */
    public long deleteCashAccount(String AccountName) {

        long isDelete = 0;
        boolean isDataBringFromWeb = context.getResources().getBoolean(R.bool.isDataBringFromWeb);

        if (!isDataBringFromWeb) {
            isDelete = objDBHandler.deleteCashAccount(AccountName);
        }
        return isDelete;
    }

    /**
     * Uses a boxed Boolean that starts at false. In web mode "not found" and "not checked"
     * therefore return the same value.
     */
    public Boolean checkIfBankAccountNameExist(String accountName) {
        Boolean isExist = false;
        boolean isDataBringFromWeb = context.getResources().getBoolean(R.bool.isDataBringFromWeb);
        if (!isDataBringFromWeb) {
            isExist = objDBHandler.checkIfBankAccountNameExist(accountName);

        }
        return isExist;
    }

    /**
     * Checks account names through DbHandler.checkIfAccountNameExist. It returns false in web
     * mode.
     */
    public Boolean checkIfAccountNameExist(String accountName) {
        Boolean isExist = false;
        boolean isDataBringFromWeb = context.getResources().getBoolean(R.bool.isDataBringFromWeb);
        if (!isDataBringFromWeb) {
            isExist = objDBHandler.checkIfAccountNameExist(accountName);
        }
        return isExist;
    }

    /**
     * Asks DbHandler whether this cash series and voucher number pair is already used. It returns
     * false in web mode.
     */
    public Boolean checkIsCashSeriesNoExsist(String cashSeries, Integer voucherNo) {
        Boolean isExist = false;
        boolean isDataBringFromWeb = context.getResources().getBoolean(R.bool.isDataBringFromWeb);
        if (!isDataBringFromWeb) {
            isExist = objDBHandler.checkIsCashSeriesNoExsist(cashSeries, voucherNo);
        }
        return isExist;
    }

    /**
     * Does the same check as checkIsCashSeriesNoExsist, for a bank series and voucher number.
     */
    public Boolean checkIsBankSeriesNoExsist(String seriesName, Integer voucherNo) {
        Boolean isExist = false;
        boolean isDataBringFromWeb = context.getResources().getBoolean(R.bool.isDataBringFromWeb);
        if (!isDataBringFromWeb) {

            isExist = objDBHandler.checkIsBankSeriesNoExsist(seriesName, voucherNo);

        }
        return isExist;
    }
}
