/*
 * Stores and reads the payment list, cash transactions, bank accounts and bank book entries of the
 * account module in SQLite, using databases obtained from the inherited DatabaseHandler. Each
 * method that touches the database opens it, runs one statement or query and closes it in its
 * finally block, so no connection or cursor outlives a call and calls may come in any order.
 * Failures inside the try blocks are caught and logged, so callers get 0, an empty or partly
 * filled list, a default entity or false rather than an exception. Reads map cursor columns by
 * position, so they depend on each table's column order. Last-row and series checks let callers
 * find the highest voucher or bank book number and test whether a series and number pair is
 * already used.
 */
package com.elveren.sales_assistant.Core.Account.DataModel.FromDb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elveren.sales_assistant.Core.Account.Model.Entity.BankBookTransaction;
import com.elveren.sales_assistant.Core.Account.Model.Entity.BankTransaction;
import com.elveren.sales_assistant.Core.Account.Model.Entity.CashTransaction;
import com.elveren.sales_assistant.Core.Account.Model.Entity.Payment;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;

import java.util.ArrayList;

public class DbHandler extends DatabaseHandler {
    private Context context;

    public DbHandler(Context context) {
        super(context);
        this.context = context;
    }

    // payment deletion is not supported; nothing is removed
    public long delete(int id) {
        return 0L;
    }
    /**
     * Overwrites the payment_list row whose payment_id equals id and returns how many rows
     * changed: 1 when that row exists, 0 when it does not or anything fails. payment_id is also
     * set from objPayment.getId(), so the row is re-keyed when that value differs from id.
     * payment_city and payment_contact_no are not written, so an update keeps their stored values.
     * Every string field is trimmed, so a null one throws inside the try and the method returns 0.
     */
    public int update(int id,Payment objPayment) {
        SQLiteDatabase db = null;
        int result = 0;
        try {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("rate_currency_symbol", objPayment.getCurrencySymbol().trim());
            values.put("comment", objPayment.getCustomerComment().trim());
            values.put("payment_amt", objPayment.getPaymentAmount());
            values.put("payment_date", objPayment.getPaymentDate().trim());
            values.put("customer_name", objPayment.getCustomerName().trim());
            values.put("paid_status", objPayment.getPaymentStatus().trim());
            values.put("payment_id", objPayment.getId());
            result = db.update("payment_list", values, "payment_id = ?", new String[]{String.valueOf(id)});
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return result;
    }
    /**
     * Builds all values before opening the database, so a null string field throws during trimming
     * while db is still null and the method returns 0 without opening anything. Otherwise the
     * result is the new row id from insert, or -1 when SQLite rejects the row.
     */
    public long add(Payment paymentDetail) {
        SQLiteDatabase db = null;
        long result = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("customer_name", paymentDetail.getCustomerName().trim());
            values.put("payment_date", paymentDetail.getPaymentDate().trim());
            values.put("comment", paymentDetail.getCustomerComment().trim());
            values.put("payment_amt", paymentDetail.getPaymentAmount());
            values.put("rate_currency_symbol", paymentDetail.getCurrencySymbol().trim());
            values.put("paid_status", paymentDetail.getPaymentStatus().trim());
            values.put("payment_city", paymentDetail.getCity().trim());
            // The contact number is stored exactly as given, with no trimming.
            values.put("payment_contact_no", paymentDetail.getpaymentContactNo());


            db = this.getWritableDatabase();
            result = db.insert("payment_list", null, values);
            Log.d("", "addPaymentListData: " + result);
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return result;
    }

    /**
     * Inserts one cash_transaction row and returns its new row id, -1 when the insert is rejected,
     * or 0 when building the values throws. Transaction type, account code and flag are trimmed
     * and must be non-null; date, amounts, comment, series and voucher number are stored as given.
     */
    public long addCash(CashTransaction cashTransactionDetail){
        SQLiteDatabase db = null;
        long result = 0;
        try {
            ContentValues values = new ContentValues();

            values.put("date", cashTransactionDetail.getCashtDate());
          values.put("cash_transaction_type", cashTransactionDetail.getCashTransactionType().trim());
           values.put("account_code", cashTransactionDetail.getAccountCode().trim());
          values.put("transaction_flag", cashTransactionDetail.getTransactionFlag().trim());

         values.put("money_out", cashTransactionDetail.getMoneyOut());
            values.put("money_in", cashTransactionDetail.getMoneyIn());
            values.put("cash_comment", cashTransactionDetail.getCashComment());
            values.put("cash_series", cashTransactionDetail.getCashSeries());
            values.put("cash_voucher_no", cashTransactionDetail.getCashVocherNo());
            db = this.getWritableDatabase();
            result = db.insert("cash_transaction", null, values);
            Log.d("CASHlISTDATA", "CASHlISTDATA: " + result);
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return result;
    }

    /**
     * Deletes the cash row whose cash_id equals id and returns the deleted count, widened to long:
     * 1 for an existing row, 0 for a missing id or a failure.
     */
    public long cashDelete(int id) {
        SQLiteDatabase db = null;
        int result = 0;
        try {
            db = this.getWritableDatabase();
            result = db.delete("cash_transaction", "cash_id = ?",new String[]{String.valueOf(id)});
        }
        catch (Exception je) {
            Log.d("DBHandler", "delete" + je.getMessage());
            je.printStackTrace();
        }
        finally{
            if (db != null)
                db.close();
        }
        return result;

    }

    /**
     * Rewrites the cash row keyed by id, including cash_id from the entity, so the row moves to
     * the entity's id when the two differ. cash_series and cash_voucher_no are not written, so an
     * update never changes a row's voucher series or number.
     */
    public int cashUpdate(int id, CashTransaction cashTransactionDetail) {

        SQLiteDatabase db = null;
        int result = 0;
        try {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("cash_id", cashTransactionDetail.getCashId());
            values.put("date", cashTransactionDetail.getCashtDate());
            values.put("cash_transaction_type", cashTransactionDetail.getCashTransactionType().trim());
            values.put("account_code", cashTransactionDetail.getAccountCode().trim());
            values.put("transaction_flag", cashTransactionDetail.getTransactionFlag().trim());
            values.put("money_out", cashTransactionDetail.getMoneyOut());
            values.put("money_in", cashTransactionDetail.getMoneyIn());
            values.put("cash_comment", cashTransactionDetail.getCashComment());

            result = db.update("cash_transaction", values, "cash_id = ?", new String[]{String.valueOf(id)});

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return result;

    }

    /**
     * Returns the cash row with the highest cash_voucher_no, not the highest cash_id; with
     * vouchers 3, 7 and 5 stored it returns the row holding 7. On an empty table or a caught
     * failure the result is a fresh CashTransaction with whatever defaults its constructor gives.
     * The query itself runs outside the try, so an error there reaches the caller.
     */
    public CashTransaction getLastRowId() {

        SQLiteDatabase db = this.getReadableDatabase();
        CashTransaction objCashTransaction = new CashTransaction();
        String lastRecordQuery = " SELECT * FROM cash_transaction ORDER BY cash_voucher_no DESC LIMIT 1";
        Cursor cursor = db.rawQuery(lastRecordQuery, null);
        try {


            // Columns are read by index 0 to 9 as id, date, type, account code, flag, money out,
            // money in, comment, series and voucher number; reordering table columns would
            // silently mismatch fields.
            if (cursor.moveToFirst()) {
                objCashTransaction.setCashId(cursor.getInt(0));
                objCashTransaction.setCashtDate(cursor.getString(1));
                objCashTransaction.setCashTransactionType(cursor.getString(2));
                objCashTransaction.setAccountCode(cursor.getString(3));
                objCashTransaction.setTransactionFlag(cursor.getString(4));
                objCashTransaction.setMoneyOut(cursor.getDouble(5));
                objCashTransaction.setMoneyIn(cursor.getDouble(6));
                objCashTransaction.setCashComment(cursor.getString(7));
                objCashTransaction.setCashSeries(cursor.getString(8));
                objCashTransaction.setCashVocherNo(cursor.getInt(9));
            }

        } catch (Exception e) {
            Log.d("OrderDbHandler", "aa_getLastRowId " + e.getMessage());

        } finally {
            if (db != null)
                db.close();
            cursor.close();
        }

        Log.d("orderDbHandler", "aa_order " + objCashTransaction);

        return objCashTransaction;
    }

    /**
     * Opens the database before building the values and stores every field without trimming, so
     * null fields become NULL columns instead of causing a failure. Returns the new row id, -1
     * when the insert is rejected, or 0 when an exception is caught.
     */
    public long addBank(BankTransaction bankTransaction){
        SQLiteDatabase db = null;
        long result = 0;
        try {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put("account_name", bankTransaction.getAccountName());
            values.put("bank_name", bankTransaction.getBankName());
            values.put("account_number", bankTransaction.getAccountNumber());

             values.put("current_balance", bankTransaction.getCurrentBalance());
            values.put("date", bankTransaction.getDate());
            values.put("bank_comment", bankTransaction.getComment());

            result = db.insert(" table_bank_transaction", null, values);
            Log.d("CASHlISTDATA", "CASHlISTDATA: " + result);



        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return result;
    }
    /**
     * Updates the bank row whose bank_id equals id and returns the changed count. bank_comment is
     * not written, so an existing comment survives the update, while bank_id is taken from the
     * entity and may re-key the row.
     */
    public int updateBank(int id, BankTransaction bankTransaction) {

        SQLiteDatabase db = null;
        int result = 0;
        try {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("bank_id", bankTransaction.getBankId());
            values.put("account_name", bankTransaction.getAccountName());
            values.put("bank_name", bankTransaction.getBankName());
            values.put("account_number", bankTransaction.getAccountNumber());
            values.put("current_balance", bankTransaction.getCurrentBalance());
            values.put("date", bankTransaction.getDate());


            result = db.update(" table_bank_transaction", values, "bank_id = ?", new String[]{String.valueOf(id)});

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return result;

    }
    /**
     * Removes the single bank row with the given bank_id; 0 means nothing matched or the delete
     * failed.
     */
    public long deleteBank(int id) {
        SQLiteDatabase db = null;
        int result = 0;
        try {
            db = this.getWritableDatabase();
            result = db.delete(" table_bank_transaction", "bank_id = ?",new String[]{String.valueOf(id)});
        }
        catch (Exception je) {
            Log.d("DBHandler", "delete" + je.getMessage());
            je.printStackTrace();
        }
        finally{
            if (db != null)
                db.close();
        }
        return result;

    }

    //adding data to bank book
    public long addBankBook(BankBookTransaction bankBookTransaction){
        // Bank account code, transaction type and account code are trimmed and must be non-null;
        // the other eight columns are stored as given. Values are built before the database is
        // opened, so a null in a trimmed field returns 0 with no database touched.
        SQLiteDatabase db = null;
        long result = 0;
        try {
            ContentValues values = new ContentValues();

            values.put("bank_book_date", bankBookTransaction.getDate());
            values.put("bank_account_code", bankBookTransaction.getBankAccountCode().trim());
            values.put("bank_book_transaction_type", bankBookTransaction.getTransactionType().trim());
            values.put("bank_book_account_code", bankBookTransaction.getAccountCode().trim());
            values.put("bank_book_series", bankBookTransaction.getBankBookSeries());

            values.put("bank_book_number", bankBookTransaction.getBankBookNumber());
            values.put("bank_amount_in_out", bankBookTransaction.getAmountInOut());
            values.put("bank_book_commnet", bankBookTransaction.getBankBookComment());
            values.put("bank_book_bank_name", bankBookTransaction.getBankName());
            values.put("bank_money_in", bankBookTransaction.getBankMoneyIn());
            values.put("bank_money_out", bankBookTransaction.getBankMoneyOut());


            db = this.getWritableDatabase();
            result = db.insert("table_bank_book", null, values);
            Log.d("BANKBOOKDATA", "BANKBOOKDATA: " + result);
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return result;
    }

    //updating data to bank book
    public int updateBankBook(int id, BankBookTransaction bankBookTransaction) {

        // Writes the same eleven columns as addBankBook, so an update replaces every stored field
        // of the entry except bank_book_id, which only selects the row. Returns 1 for an existing
        // id, 0 otherwise or on failure.
        SQLiteDatabase db = null;
        int result = 0;
        try {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put("bank_book_date", bankBookTransaction.getDate());
            values.put("bank_account_code", bankBookTransaction.getBankAccountCode().trim());
            values.put("bank_book_transaction_type", bankBookTransaction.getTransactionType().trim());
            values.put("bank_book_account_code", bankBookTransaction.getAccountCode().trim());
            values.put("bank_book_series", bankBookTransaction.getBankBookSeries());

            values.put("bank_book_number", bankBookTransaction.getBankBookNumber());
            values.put("bank_amount_in_out", bankBookTransaction.getAmountInOut());
            values.put("bank_book_commnet", bankBookTransaction.getBankBookComment());
            values.put("bank_book_bank_name", bankBookTransaction.getBankName());
            values.put("bank_money_in", bankBookTransaction.getBankMoneyIn());
            values.put("bank_money_out", bankBookTransaction.getBankMoneyOut());


            result = db.update("table_bank_book", values, "bank_book_id = ?", new String[]{String.valueOf(id)});

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return result;

    }
    /**
     * Deletes one bank book entry by bank_book_id and returns the deleted count.
     */
    public long deleteBankBook(int id) {
        SQLiteDatabase db = null;
        int result = 0;
        try {
            db = this.getWritableDatabase();
            result = db.delete("table_bank_book", "bank_book_id = ?",new String[]{String.valueOf(id)});
        }
        catch (Exception je) {
            Log.d("DBHandler", "delete" + je.getMessage());
            je.printStackTrace();
        }
        finally{
            if (db != null)
                db.close();
        }
        return result;

    }

    // getting list of records based on Bank Account Code
    public ArrayList<BankBookTransaction> getAccountCode(String accountCode) {
        // Returns every bank book entry whose bank_account_code equals accountCode, compared with
        // default case-sensitive matching, in the order SQLite yields them. No match gives an
        // empty list, never null.
        ArrayList<BankBookTransaction> list = new ArrayList<>();
        String lastRecordQuery = " SELECT * FROM table_bank_book WHERE bank_account_code= ?";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(lastRecordQuery, new String[]{String.valueOf(accountCode)});
        try {
            // moveToFirst followed by a do-while reads the first row before advancing; a plain
            // while on moveToNext would also work, but moveToFirst guards the empty case here.
            if (cursor.moveToFirst()) {
                do {
                    BankBookTransaction bankBookTransaction = new BankBookTransaction();
                    // Index mapping is id, date, bank account code, type, account code, series,
                    // number, amount in or out, comment, bank name, money in and money out,
                    // matching column positions 0 to 11.
                    bankBookTransaction.setId(cursor.getInt(0));
                    bankBookTransaction.setDate(cursor.getString(1));
                    bankBookTransaction.setBankAccountCode(cursor.getString(2));
                    bankBookTransaction.setTransactionType(cursor.getString(3));
                    bankBookTransaction.setAccountCode(cursor.getString(4));
                    bankBookTransaction.setBankBookSeries(cursor.getString(5));
                    bankBookTransaction.setBankBookNumber(cursor.getInt(6));
                    bankBookTransaction.setAmountInOut(cursor.getString(7));
                    bankBookTransaction.setBankBookComment(cursor.getString(8));
                    bankBookTransaction.setBankName(cursor.getString(9));
                    bankBookTransaction.setBankMoneyIn(cursor.getDouble(10));
                    bankBookTransaction.setBankMoneyOut(cursor.getDouble(11));
                    list.add(bankBookTransaction);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // A failure part-way through the loop leaves the rows already read in the list, so
            // callers may receive a partial result with no sign of the error.
            Log.d("NullPointerException", "" + e);
        } finally {

            if (db != null)
                db.close();
            if (cursor != null)
                cursor.close();
        }
        Log.d("order", "" + list);
        return list;
    }

    //fetching last row of Bank Book Transaction table
    public BankBookTransaction getLastBankBookRowId() {

        // Picks the entry with the largest bank_book_number across all series, so with series A at
        // 4 and series B at 9 it returns the B entry. An empty table yields a fresh
        // BankBookTransaction with constructor defaults.
        SQLiteDatabase db = this.getReadableDatabase();
        BankBookTransaction bankBookTransaction = new BankBookTransaction();
        String lastRecordQuery = " SELECT * FROM table_bank_book ORDER BY bank_book_number DESC LIMIT 1";
        Cursor cursor = db.rawQuery(lastRecordQuery, null);
        try {

            if (cursor.moveToFirst()) {
                bankBookTransaction.setId(cursor.getInt(0));
                bankBookTransaction.setDate(cursor.getString(1));
                bankBookTransaction.setBankAccountCode(cursor.getString(2));
                bankBookTransaction.setTransactionType(cursor.getString(3));
                bankBookTransaction.setAccountCode(cursor.getString(4));
                bankBookTransaction.setBankBookSeries(cursor.getString(5));
                bankBookTransaction.setBankBookNumber(cursor.getInt(6));
                bankBookTransaction.setAmountInOut(cursor.getString(7));
                bankBookTransaction.setBankBookComment(cursor.getString(8));
                bankBookTransaction.setBankName(cursor.getString(9));
                bankBookTransaction.setBankMoneyIn(cursor.getDouble(10));
                bankBookTransaction.setBankMoneyOut(cursor.getDouble(11));
            }
        } catch (Exception e) {
            Log.d("OrderDbHandler", "aa_getLastRowId " + e.getMessage());

        } finally {
            if (db != null)
                db.close();
            cursor.close();
        }

        Log.d("orderDbHandler", "aa_order " + bankBookTransaction);

        return bankBookTransaction;
    }

    //fetching details series and bank book no is available in bank book
    public ArrayList<BankBookTransaction> getBankIdSeries(String series, Integer number) {
        // Finds bank book entries with the given series and number; the series comparison ignores
        // ASCII case, so series "a" with number 12 matches a stored "A" and 12. Returns an empty
        // list when nothing matches.
        ArrayList<BankBookTransaction> list = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        // The transaction covers only this read; the finally block marks it successful and ends it
        // before closing, whatever the loop did.
        db.beginTransaction();
        String selectQuery = " SELECT * FROM table_bank_book WHERE bank_book_series= ?"
                + " COLLATE NOCASE " + " AND bank_book_number= ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(series), String.valueOf(number)});
        try {
            if (cursor.moveToFirst()) {

                do {

                    BankBookTransaction bankBookTransaction = new BankBookTransaction();
                    bankBookTransaction.setId(cursor.getInt(0));
                    bankBookTransaction.setDate(cursor.getString(1));
                    bankBookTransaction.setBankAccountCode(cursor.getString(2));
                    bankBookTransaction.setTransactionType(cursor.getString(3));
                    bankBookTransaction.setAccountCode(cursor.getString(4));
                    bankBookTransaction.setBankBookSeries(cursor.getString(5));
                    bankBookTransaction.setBankBookNumber(cursor.getInt(6));
                    bankBookTransaction.setAmountInOut(cursor.getString(7));
                    bankBookTransaction.setBankBookComment(cursor.getString(8));
                    bankBookTransaction.setBankName(cursor.getString(9));
                    bankBookTransaction.setBankMoneyIn(cursor.getDouble(10));
                    bankBookTransaction.setBankMoneyOut(cursor.getDouble(11));

                    list.add(bankBookTransaction);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        }

    finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            if (cursor != null)
                cursor.close();
        }

        Log.d("orderItemList", "" + list);
        return list;

    }

    //deleting series and bank book no in bank book
    public long deleteByIdSeries(int id, String series) {
        SQLiteDatabase db = null;
        int result = 0;
        try {
            db = this.getWritableDatabase();
            result = db.delete("table_bank_book", "bank_book_number = ? AND bank_book_series =?",
                    new String[]{String.valueOf(id), series});
        }
        catch (Exception je) {
            Log.d("DBHandler", "delete" + je.getMessage());
            je.printStackTrace();
        }
        finally{
            if (db != null)
                db.close();
        }
        return result;

    }

    //deleting bank account and all the records associated with it
    public long deleteBankAccount(String account) {
        SQLiteDatabase db = null;
        int result = 0;
        try {
            db = this.getWritableDatabase();
            result = db.delete(" table_bank_transaction", "account_name = ?",new String[]{String.valueOf(account)});
        }
        catch (Exception je) {
            Log.d("DBHandler", "delete" + je.getMessage());
            je.printStackTrace();
        }
        finally{
            if (db != null)
                db.close();
        }
        return result;

    }

    //deleting all the records associated with bank acccount
    public long deleteBankBookAccount(String account) {
        SQLiteDatabase db = null;
        int result = 0;
        try {
            db = this.getWritableDatabase();
            result = db.delete("table_bank_book", "bank_book_account_code = ?",new String[]{String.valueOf(account)});
        }
        catch (Exception je) {
            Log.d("DBHandler", "delete" + je.getMessage());
            je.printStackTrace();
        }
        finally{
            if (db != null)
                db.close();
        }
        return result;

    }

    //deleting cash account and all the records associated with it
    public long deleteCashAccount(String account) {
        SQLiteDatabase db = null;
        int result = 0;
        try {
            db = this.getWritableDatabase();
            result = db.delete("cash_transaction", "account_code = ?",new String[]{String.valueOf(account)});
        }
        catch (Exception je) {
            Log.d("DBHandler", "delete" + je.getMessage());
            je.printStackTrace();
        }
        finally{
            if (db != null)
                db.close();
        }
        return result;

    }

    //check if account name exsist or not
    public Boolean checkIfBankAccountNameExist(String accountName) {

        Boolean isExist = false;
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT " + "bank_book_account_code"
                + " FROM " + "table_bank_book" + " WHERE "
                + "bank_book_account_code" + "= '" + accountName.replaceAll("'", "''") + "' COLLATE NOCASE";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                isExist = true;
            } else {
                isExist = false;
            }

        } catch (Exception je) {
            Log.d("Exception", "" + je);
        } finally {
            if (db != null)
                db.close();
            cursor.close();
        }

        return isExist;
    }

    //check if account name exsist or not
    public Boolean checkIfAccountNameExist(String accountName) {

        Boolean isExist = false;
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT " + "account_name"
                + " FROM " + " table_bank_transaction" + " WHERE "
                + "account_name" + "= '" + accountName.replaceAll("'", "''") + "' COLLATE NOCASE";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                isExist = true;
            } else {
                isExist = false;
            }

        } catch (Exception je) {
            Log.d("Exception", "" + je);
        } finally {
            if (db != null)
                db.close();
            cursor.close();
        }

        return isExist;
    }



    //check series and cash no is exist or not
    public Boolean checkIsCashSeriesNoExsist(String cashIdSeries, Integer cashIdNo) {

        Boolean isExist = false;
        String cashIdSeries1;

        if (cashIdSeries == null) {
            cashIdSeries1 = "";
        } else {
            cashIdSeries1 = cashIdSeries.replaceAll("'", "''");
        }

        SQLiteDatabase db = this.getReadableDatabase();
        String selectedQuery = " SELECT cash_series,cash_voucher_no FROM cash_transaction" +
                " WHERE (cash_series= '" + cashIdSeries1
                + "' COLLATE NOCASE "
                + " AND cash_voucher_no= '" + cashIdNo
                + "' COLLATE NOCASE )";
        Cursor cursor = db.rawQuery(selectedQuery, null);
        try {
            if (cursor.moveToNext()) {
                isExist = true;

            } else {
                isExist = false;

            }
        } catch (Exception je) {
        } finally {
            cursor.close();
            if (db != null)
                db.close();

        }
        return isExist;
    }

    //check series and bank book no is exist or not
    public Boolean checkIsBankSeriesNoExsist(String bankIdSeries, Integer bankIdNo) {

        Boolean isExist = false;
        String bankIdSeries1;

        if (bankIdSeries == null) {
            bankIdSeries1 = "";
        } else {
            bankIdSeries1 = bankIdSeries.replaceAll("'", "''");
        }

        SQLiteDatabase db = this.getReadableDatabase();
        String selectedQuery = " SELECT bank_book_series,bank_book_number FROM table_bank_book" +
                " WHERE (bank_book_series= '" + bankIdSeries1
                + "' COLLATE NOCASE " + " AND bank_book_number= '" + bankIdNo
                + "' COLLATE NOCASE )";
        Cursor cursor = db.rawQuery(selectedQuery, null);
        try {
            if (cursor.moveToNext()) {
                isExist = true;

            } else {
                isExist = false;

            }
        } catch (Exception je) {

        } finally {
            cursor.close();
            if (db != null)
                db.close();

        }
        return isExist;
    }
}
