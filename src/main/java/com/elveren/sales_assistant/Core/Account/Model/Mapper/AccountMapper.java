/*
 * Converts rows of an Android Cursor into account entity objects. Each column is read by fixed
 * position rather than by name, so the query that produced the cursor must return its columns in
 * exactly the order these indexes expect. mapAccount reads only the cursor's current row. The
 * three list methods start at the current row and call moveToNext until it returns false, so the
 * cursor ends up after the last row. Because their do-while loops read before checking, callers
 * must first place the cursor on a valid row.
 */
package com.elveren.sales_assistant.Core.Account.Model.Mapper;

import android.database.Cursor;

import com.elveren.sales_assistant.Core.Account.Model.Entity.BankBookTransaction;
import com.elveren.sales_assistant.Core.Account.Model.Entity.BankTransaction;
import com.elveren.sales_assistant.Core.Account.Model.Entity.CashTransaction;
import com.elveren.sales_assistant.Core.Account.Model.Entity.Payment;

import java.util.ArrayList;

public class AccountMapper {
    public AccountMapper() {
    }

    /**
     * Map database cursor result to Payment model
     *
     * @param cursor database query result
     * @return Payment
     */
    public Payment mapAccount(Cursor cursor) {
        // Reads the current row only and never moves the cursor. Column 4 is read as a float
        // amount and column 8 holds the contact number.
        Payment objPayment = new Payment();
        objPayment.setId(cursor.getInt(0));
        objPayment.setCustomerName(cursor.getString(1));
        objPayment.setPaymentDate(cursor.getString(2));
        objPayment.setCustomerComment(cursor.getString(3));
        objPayment.setPaymentAmount(cursor.getFloat(4));
        objPayment.setCurrencySymbol(cursor.getString(5));
        objPayment.setPaymentStatus(cursor.getString(6));
        objPayment.setCity(cursor.getString(7));
        objPayment.setpaymentContactNo(cursor.getString(8));

        return objPayment;
    }

    /**
     * Map database cursor result to CashTransaction model
     *
     * @param cursor database query result
     * @return List of CashTransaction
     */
    public ArrayList<CashTransaction> mapCashTransaction(Cursor cursor) {
        ArrayList<CashTransaction> list = new ArrayList<>();
        // The do-while reads the current row before any moveToNext check, so the cursor must
        // already sit on a row, for example after moveToFirst returned true. A cursor still before
        // its first row would fail on the first getInt.
        do {
            CashTransaction objCashTransaction = new CashTransaction();
            objCashTransaction.setCashId(cursor.getInt(0));
            objCashTransaction.setCashtDate(cursor.getString(1));
            objCashTransaction.setCashTransactionType(cursor.getString(2));
            objCashTransaction.setAccountCode(cursor.getString(3));
            objCashTransaction.setTransactionFlag(cursor.getString(4));
            // Column 5 is money out and column 6 is money in. The bank book mapping below uses the
            // opposite order, money in then money out.
            objCashTransaction.setMoneyOut(cursor.getDouble(5));
            objCashTransaction.setMoneyIn(cursor.getDouble(6));
            objCashTransaction.setCashComment(cursor.getString(7));
            objCashTransaction.setCashSeries(cursor.getString(8));
            objCashTransaction.setCashVocherNo(cursor.getInt(9));

            list.add(objCashTransaction);
        } while (cursor.moveToNext());

        return list;
    }

    /**
     * Map database cursor result to BankTransaction model
     *
     * @param cursor database query result
     * @return List of BankTransaction
     */
    public ArrayList<BankTransaction> mapBankTransaction(Cursor cursor) {
        ArrayList<BankTransaction> list = new ArrayList<>();
        do {
            BankTransaction objBankTransaction = new BankTransaction();
            objBankTransaction.setBankId(cursor.getInt(0));
            objBankTransaction.setAccountName(cursor.getString(1));
            objBankTransaction.setBankName(cursor.getString(2));
            // The account number is read as a long, not a string, so any leading zeros in the
            // stored value are not kept.
            objBankTransaction.setAccountNumber(cursor.getLong(3));
            objBankTransaction.setBalance(cursor.getDouble(4));
            objBankTransaction.setDate(cursor.getString(5));
            objBankTransaction.setComment(cursor.getString(6));

            list.add(objBankTransaction);
        } while (cursor.moveToNext());

        return list;
    }

    /**
     * Map database cursor result to BankBookTransaction model
     *
     * @param cursor database query result
     * @return List of BankBookTransaction
     */
    public ArrayList<BankBookTransaction> mapBankBookTransaction(Cursor cursor) {
        ArrayList<BankBookTransaction> bankBookList = new ArrayList<>();

        do {
            BankBookTransaction bankBookTransaction = new BankBookTransaction();
            bankBookTransaction.setId(cursor.getInt(0));
            bankBookTransaction.setDate(cursor.getString(1));
            bankBookTransaction.setBankAccountCode(cursor.getString(2));
            bankBookTransaction.setTransactionType(cursor.getString(3));
            bankBookTransaction.setAccountCode(cursor.getString(4));
            bankBookTransaction.setBankBookSeries(cursor.getString(5));
            bankBookTransaction.setBankBookNumber(cursor.getInt(6));
            // Column 7 is read as text. The amounts themselves come from columns 10 and 11 as
            // doubles, in the order money in, then money out.
            bankBookTransaction.setAmountInOut(cursor.getString(7));
            bankBookTransaction.setBankBookComment(cursor.getString(8));
            bankBookTransaction.setBankName(cursor.getString(9));
            bankBookTransaction.setBankMoneyIn(cursor.getDouble(10));
            bankBookTransaction.setBankMoneyOut(cursor.getDouble(11));
            bankBookList.add(bankBookTransaction);
        } while (cursor.moveToNext());

        return bankBookList;
    }

}
