/*
 * Reads the accounting tables of the local SQLite database for the collection, cash, bank and
 * bank-book lists. It turns cursor rows into entity lists through AccountMapper, or into plain
 * string lists of distinct account names and codes. Each method opens its own connection from the
 * inherited DatabaseHandler, runs one raw SELECT, and closes the connection and cursor in its
 * finally block before returning. Every method except getCollectionBySortOrder wraps its read in a
 * transaction that is marked successful and ended there. Exceptions thrown while walking the
 * cursor are caught and logged, and the list is returned as it stood.
 */
package com.elveren.sales_assistant.Core.Account.DataModel.FromDb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elveren.sales_assistant.Core.Account.Model.Entity.BankBookTransaction;
import com.elveren.sales_assistant.Core.Account.Model.Entity.BankTransaction;
import com.elveren.sales_assistant.Core.Account.Model.Entity.CashTransaction;
import com.elveren.sales_assistant.Core.Account.Model.Entity.Payment;
import com.elveren.sales_assistant.Core.Account.Model.Mapper.AccountMapper;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;

import java.util.ArrayList;

public class CollectionDbHandler extends DatabaseHandler {
    private Context context;
    /**
     * One mapper instance is shared by every query method of this handler.
     */
    private AccountMapper objAccountMapper;

    public CollectionDbHandler(Context context) {
        super(context);
        this.context = context;
        objAccountMapper = new AccountMapper();
    }

    /**
     * sortOrder must supply the comparison operator and the opening quote of the date literal,
     * because only the closing quote is appended after the date. For example, "<='" with date D
     * yields payment_date<='D' AND paid_status= ''. Only rows whose paid_status is an empty string
     * are returned.
     */
    public ArrayList<Payment> getCollectionBySortOrder(String sortOrder) {
        // The date comes from a FragmentHelper built on the static MainActivity.instance, so this
        // query depends on that field being set.
        String date = new FragmentHelper(MainActivity.instance).getCurrentDateForDbForPayment();
        Log.d("date", date + "");
        ArrayList<Payment> paymentList = new ArrayList<>();
        String selectQuery = " SELECT * FROM payment_list WHERE payment_date" + sortOrder + date + "' AND paid_status= '" + "" + "'";
        Log.d("CDH", "selectQuery: " + selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            // On an empty result moveToFirst is false, the loop is skipped and an empty list is
            // returned.
            if (cursor.moveToFirst()) {
                do {
                    Payment objPayment = new Payment();
                    // The mapper builds a Payment from the row currently under the cursor, and
                    // moveToNext then advances to the next row.
                    objPayment = objAccountMapper.mapAccount(cursor);
                    paymentList.add(objPayment);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // If mapping fails part-way, the rows already added stay in the returned list.
            Log.d("CDH", "getPaymentDetails" + e);
        } finally {
            if (db != null) {
                db.close();
                cursor.close();
            }
        }
        return paymentList;
    }

    /**
     * Returns every payment whose paid_status is an empty string, with no date filter.
     */
    public ArrayList<Payment> getCollection() {
        new FragmentHelper(MainActivity.instance).getCurrentDateForDbForPayment();
        ArrayList<Payment> paymentList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        String selectQuery = " SELECT * FROM payment_list WHERE paid_status= '" + "" + "'";
        Log.d("CDH", "selectQuery: " + selectQuery);
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Payment objPayment = new Payment();
                    objPayment = objAccountMapper.mapAccount(cursor);
                    paymentList.add(objPayment);


                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("CDH", "getPaymentDetails " + e);
        } finally {
            if (db != null) {
                // The transaction is marked successful and ended before close, so the connection
                // is released with no transaction left open.
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return paymentList;
    }

  /**
   * After moveToFirst lands on the first row, AccountMapper builds the whole list from the cursor
   * in one call. An empty table leaves the initial empty list.
   */
  public ArrayList<CashTransaction> getAllCashTransaction() {
        ArrayList<CashTransaction> transactionList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        String selectQuery = "SELECT  * FROM cash_transaction";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                transactionList = new ArrayList<>();
                transactionList = objAccountMapper.mapCashTransaction(cursor);
                Log.d("cashTransaction", "" + transactionList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }

        }
        return transactionList;
    }

    /**
     * Opens the connection through getReadableDatabase. AccountMapper then maps every bank
     * transaction row from the cursor in one call.
     */
    public ArrayList<BankTransaction> getAllBankDetails() {
        ArrayList<BankTransaction> bankDetails = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        String selectedQuery = "SELECT * FROM table_bank_transaction";
        Cursor cursor = db.rawQuery(selectedQuery, null);
        try {
            if (cursor.moveToFirst()) {
                bankDetails = objAccountMapper.mapBankTransaction(cursor);
                Log.d("getAllBankList", "" + bankDetails);

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        return bankDetails;
    }

  /**
   * Lists the distinct account names found in the bank transaction table, for use as plain
   * strings.
   */
  public ArrayList<String> getAllBankList() {
        ArrayList<String> bankList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();

        // COLLATE NOCASE makes DISTINCT compare case-insensitively, so names differing only in
        // letter case come back once.
        String selectQuery = "SELECT  DISTINCT account_name COLLATE NOCASE FROM  table_bank_transaction";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    // isNull is tested first so getString is never called on a NULL value. Empty
                    // strings and the literal text "null" are dropped as well.
                    if (!cursor.isNull(0) && !cursor.getString(0).equals("") && !cursor.getString(0).equals("null"))
                        bankList.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }

        }
        return bankList;
    }

  /**
   * Maps every row of table_bank_book through AccountMapper. An empty table gives an empty list.
   */
  public ArrayList<BankBookTransaction> getAllBankBookList() {
        ArrayList<BankBookTransaction> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        String selectedQuery = " SELECT * FROM table_bank_book";
        Cursor cursor = db.rawQuery(selectedQuery, null);
        try {
            if (cursor.moveToFirst()) {
                list = objAccountMapper.mapBankBookTransaction(cursor);
                Log.d("getAllBankList", "" + list);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

   public ArrayList<String> getAllBankBook() {
        ArrayList<String> bankList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        // DISTINCT with NOCASE collapses account codes that differ only in letter case. The loop
        // below drops NULL, empty and "null" values.
        String selectQuery = "SELECT  DISTINCT bank_book_account_code COLLATE NOCASE FROM table_bank_book";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    if (!cursor.isNull(0) && !cursor.getString(0).equals("") && !cursor.getString(0).equals("null"))
                        bankList.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }

        }
        return bankList;
    }
}
