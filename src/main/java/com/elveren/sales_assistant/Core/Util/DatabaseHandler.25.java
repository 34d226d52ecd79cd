package com.elveren.sales_assistant.Core.Util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.WishList;
import com.elveren.sales_assistant.Core.Faq.Model.Entity.SetGetFaqList;
import java.io.File;
import java.util.ArrayList;

/**
 * Every database method here closes the database in its finally block, so each call opens it again
 * through the helper.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * The join starts from osc_faq_answer. An answer whose question row was deleted still appears,
     * with no question text, and a question with no answer does not appear at all.
     */
    public ArrayList<SetGetFaqList> getFaqList() {
        SQLiteDatabase db = null;
        Cursor c = null;
        ArrayList<SetGetFaqList> arrayPaymentDetails = new ArrayList<>();

        String faqReportQuery;

        // The cursor reads these four columns by position 0 to 3, so reordering the select list
        // means changing the getters below to match.
        faqReportQuery = "SELECT osc_faq_question.question,id , sort_order , osc_faq_answer.answer"
                + " FROM osc_faq_answer LEFT JOIN osc_faq_question"
                + " ON osc_faq_question.id = osc_faq_answer.question_id";
        Log.d("faqReportQuery", "" + faqReportQuery);

        db = this.getWritableDatabase();
        c = db.rawQuery(faqReportQuery, null);
        try {
            if (c.moveToFirst()) {
                do {
                    SetGetFaqList setGetNotificationDetails = new SetGetFaqList();
                    setGetNotificationDetails.setQuestion(c.getString(0));
                    setGetNotificationDetails.setQuestionId(c.getInt(1));
                    setGetNotificationDetails.setSortOrder(c.getInt(2));
                    setGetNotificationDetails.setAnswer(c.getString(3));

                    arrayPaymentDetails.add(setGetNotificationDetails);

                } while (c.moveToNext());
            }
        } catch (Exception e) {
            Log.d("getPaymentDetails", "" + e);
        } finally {
            if (db != null)
                db.close();
            c.close();
        }
        return arrayPaymentDetails;
    }


    /* update FAQ question text */
    public int updateFaqQue(SetGetFaqList setGetFaqList) {
        // Rows are matched on getId(). The return is the number of rows changed, which is 0 when
        // no id matches. A null question text throws inside the try and is caught, so that also
        // returns 0.
        SQLiteDatabase db = null;

        int s_value = 0;
        try {
            db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("question", setGetFaqList.getQuestion().trim());

            // updating row of particular question id
            s_value = db.update("osc_faq_question", values, "id = ?",
                    new String[]{String.valueOf(setGetFaqList.getId())});

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        Log.d("UpdatedRow", "" + s_value);
        return s_value;
    }
    /* update FAQ question text */


    /* update FAQ answer text */
    public int updateFaqAns(SetGetFaqList setGetFaqList) {
        // Answers are keyed by getQuestionId(), not by an answer id, so every answer row linked to
        // that question receives the same text.
        SQLiteDatabase db = null;

        int s_value = 0;
        try {
            db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("answer", setGetFaqList.getAnswer().trim());

            // updating row of particular question id
            s_value = db.update("osc_faq_answer", values, "question_id = ?",
                    new String[]{String.valueOf(setGetFaqList.getQuestionId())});

        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        Log.d("UpdatedRow", "" + s_value);
        return s_value;
    }
    /* update FAQ answer text */

    /* delete FAQ question on the basis of Id  */
    public int deleteFaqQuestionById(Integer pro_id) {
        // Removes only the question row. Its answers stay in osc_faq_answer until
        // deleteFaqAnswerById is called with the same id, and until then getFaqList still lists
        // them.
        SQLiteDatabase db = null;
        int s_value = 0;
        try {
            db = getWritableDatabase();
            s_value = db.delete("osc_faq_question", "id = ?",
                    new String[]{String.valueOf(pro_id)});
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return s_value;
    }
    /* delete FAQ question on the basis of Id  */

    /* delete FAQ answer on the basis of question Id  */
    public int deleteFaqAnswerById(Integer ans_id) {
        // The argument is a question id matched against question_id, so all answers of that
        // question are removed at once.
        SQLiteDatabase db = null;
        int s_value = 0;
        try {
            db = getWritableDatabase();
            s_value = db.delete("osc_faq_answer", "question_id = ?",
                    new String[]{String.valueOf(ans_id)});
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return s_value;
    }
    /* delete FAQ answer on the basis of question Id  */


    // checking whether a FAQ question already exists
    public Boolean checkIfQuestionExist(String checkQuestion) {
        String selectQuery = "";
        SQLiteDatabase db = null;
        Cursor c = null;

        // Doubling each single quote keeps the text inside one quoted SQL literal, for example
        // O'Neil becomes O''Neil. A null argument is searched as an empty question.
        if (checkQuestion == null) {
            checkQuestion = "";
        } else {
            checkQuestion = checkQuestion.replaceAll("'", "''");
        }

        Boolean isPresent = null;
        // COLLATE NOCASE folds only ASCII letters, so "Price?" matches "price?" but accented
        // letters must match exactly.
        selectQuery = " SELECT question" +
                " FROM osc_faq_question" +
                " WHERE question= '" + checkQuestion + "' COLLATE NOCASE";

        db = this.getWritableDatabase();
        c = db.rawQuery(selectQuery, null);
        try {
            if (c.moveToFirst()) {
                isPresent = true;
            } else {
                isPresent = false;
            }

        } catch (Exception je) {
            Log.d("Exception", "" + je);
        } finally {
            if (c != null)
                c.close();
            if (db != null)
                db.close();
        }
        return isPresent;
    }
    // checking whether a FAQ question already exists


    // getting FAQ question id by its text
    public int getIdByQuestionName(String checkQuestion) {
        String selectQuery = "";
        SQLiteDatabase db = null;
        Cursor c = null;

        // Stays 0 when no question matches.
        int faqId = 0;

        if (checkQuestion == null) {
            checkQuestion = "";
        } else {
            checkQuestion = checkQuestion.replaceAll("'", "''");
        }

        db = getReadableDatabase();

        selectQuery = " SELECT id" +
                " FROM osc_faq_question" +
                " WHERE question= '" + checkQuestion + "' COLLATE NOCASE";
        c = db.rawQuery(selectQuery, null);
        try {
            if (c.moveToFirst()) {
                // If several questions differ only in letter case, all of them match and the id of
                // the last row read is kept.
                do {
                    faqId = c.getInt(0);
                } while (c.moveToNext() == true);
            }
        } catch (Exception je) {
            Log.d("Exception", "" + je);
        } finally {
            if (db != null)
                db.close();
            c.close();
        }
        return faqId;
    }
    // getting FAQ question id by its text


    /* getting all product ids As per product code */
    public ArrayList<Integer> getAttributes(String code) {
        ArrayList<Integer> ids = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;

        // Column 0 of productList is taken as the id of each row whose code matches
        // case-insensitively. Adding a column before it would change what is returned.
        db = getReadableDatabase();
        String
                query = " SELECT * FROM productList" +
                " WHERE code= '" + checkNull(code) + "' COLLATE NOCASE";
        if (query.equals("")) {
            return ids;
        }
        cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Integer id = cursor.getInt(0);
                    ids.add(id);
                } while (cursor.moveToNext() == true);
            }
        } catch (Exception je) {
            Log.d("DbHandler", "getProductId" + je);
        } finally {
            if (db != null)
                db.close();
            if (cursor != null)
                cursor.close();
        }
        return ids;
    }
    /* getting all product ids As per product code */


    public Boolean checkIfAnswerExist(String checkAnswer) {
        String selectQuery = "";
        SQLiteDatabase db = null;
        Cursor c = null;

        // Same quoting rule as for questions: each ' becomes '' so the text stays one SQL literal.
        if (checkAnswer == null) {
            checkAnswer = "";
        } else {
            checkAnswer = checkAnswer.replaceAll("'", "''");
        }
        Boolean isPresent = null;
        selectQuery = "SELECT answer" +
                " FROM osc_faq_answer" +
                " WHERE answer= '" + checkAnswer + "' COLLATE NOCASE";
        db = this.getWritableDatabase();
        c = db.rawQuery(selectQuery, null);
        try {
            if (c.moveToFirst()) {
                isPresent = true;
            } else {
                isPresent = false;
            }
        } catch (Exception je) {
            Log.d("Exception", "" + je);
        } finally {
            if (c != null)
                c.close();
            if (db != null)
                db.close();
        }
        return isPresent;
    }

    // getting FAQ question count
    public int getAllFaqQue() {
        // Counts every row of osc_faq_question. An empty table gives 0.
        int s_value = 0;
        SQLiteDatabase db = null;
        Cursor c = null;
        String selectQuery = "";
        selectQuery = " SELECT * FROM osc_faq_question";
        db = this.getWritableDatabase();
        c = db.rawQuery(selectQuery, null);
        try {
            c.moveToFirst();
            s_value = c.getCount();


        } catch (NullPointerException e) {
            Log.d("ExceptionLangProuctsize", " " + e);
        } finally {
            db.close();
            c.close();
        }

        Log.d("LanguageProductCount", "" + s_value);

        return s_value;
    }



    /*crate directory in device for sales order pdf */
    public String createSubDirSalesOrder() {

        // mkdir creates only the last folder, so the folder named by createDirectory() must
        // already exist under the storage root. mkdir returns false when the folder exists, so the
        // log line fires only on first creation.
        String fileSubDirectory = null;
        File dir = null;

        File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath());

        String fileDirectory = createDirectory(); //1. check and create the directory to create the folder
        dir = new File(path, fileDirectory);

        fileSubDirectory = "SalesOrderPdf";
        File subDir = new File(dir, fileSubDirectory);
        try {
            if (subDir.mkdir()) {
                Log.d("Created", " " + dir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the folder name is returned, not its full path. The full path must be rebuilt from
        // the storage root and createDirectory()'s folder.
        return fileSubDirectory;
    }
    /*crate directory in device for sales order pdf */


    /*crate directory in device for purchase order pdf */
    public String createSubDirectoryPurchase() {
        // Same steps as createSubDirSalesOrder, for PurchaseOrderPdf. Only the name is returned.
        String fileSubDirectory = null;
        File dir = null;

        File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath());

        String fileDirectory = createDirectory(); //1. check and create the directory to create the folder
        dir = new File(path, fileDirectory);

        fileSubDirectory = "PurchaseOrderPdf";
        File subDir = new File(dir, fileSubDirectory);
        try {
            if (subDir.mkdir()) {
                Log.d("Created", " " + dir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileSubDirectory;
    }
    /*crate directory in device for purchase order pdf */


    /*crate directory in device for Sales order Excel  */
    public String createSubDirSalesExcel() {
        // Same steps as createSubDirSalesOrder, for SalesOrderExcel. Only the name is returned.
        String fileSubDirectory = null;
        File dir = null;

        File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath());

        String fileDirectory = createDirectory(); //1. check and create the directory to create the folder
        dir = new File(path, fileDirectory);

        fileSubDirectory = "SalesOrderExcel";
        File subDir = new File(dir, fileSubDirectory);
        try {
            if (subDir.mkdir()) {
                Log.d("Created", " " + dir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileSubDirectory;
    }
    /*crate directory in device for Sales order Excel  */


    /*crate directory in device for Sales order report Excel  */
    public String createSubDirSalesReportExcel() {
        // Same steps as createSubDirSalesOrder, for SalesOrderReportExcel. Only the name is
        // returned.
        String fileSubDirectory = null;
        File dir = null;

        File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath());

        String fileDirectory = createDirectory(); //1. check and create the directory to create the folder
        dir = new File(path, fileDirectory);

        fileSubDirectory = "SalesOrderReportExcel";
        File subDir = new File(dir, fileSubDirectory);
        try {
            if (subDir.mkdir()) {
                Log.d("Created", " " + dir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileSubDirectory;
    }
    /*crate directory in device for Sales order report Excel  */


    /*crate directory in device for Purchase order Excel  */
    public String createSubDirPurchaseExcel() {
        // Same steps as createSubDirSalesOrder, for PurchaseOrderExcel. Only the name is returned.
        String fileSubDirectory = null;
        File dir = null;

        File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath());

        String fileDirectory = createDirectory(); //1. check and create the directory to create the folder
        dir = new File(path, fileDirectory);

        fileSubDirectory = "PurchaseOrderExcel";
        File subDir = new File(dir, fileSubDirectory);
        try {
            if (subDir.mkdir()) {
                Log.d("Created", " " + dir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileSubDirectory;
    }
    /*crate directory in device for Purchase order Excel  */


    /*crate directory in device for ProductAttributes CSV */
    public File createSubDirProductAttributes(Context context) {
        // getExternalFilesDir creates the app-specific folder when needed, so mkdir normally finds
        // it present and logs nothing. Unlike the helpers above, this returns the File itself.
        File fileSubDirectory = context.getExternalFilesDir("Sales Assist/ProductAdditionalAttributesCSV");

        File dir = new File(String.valueOf(fileSubDirectory));
        try {
            if (dir.mkdir()) {
                Log.d("Created", " ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileSubDirectory;
    }
    /*crate directory in device for ProductAttributes CSV */

    /*crate directory in device for TierPrices CSV */
    public File createSubDirTierPrices(Context context) {
        // Same as createSubDirProductAttributes, for the TierPricesCSV folder.
        File fileSubDirectory = context.getExternalFilesDir("Sales Assist/TierPricesCSV");

        File dir = new File(String.valueOf(fileSubDirectory));
        try {
            if (dir.mkdir()) {
                Log.d("Created", " ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileSubDirectory;
    }
    /*crate directory in device for TierPrices CSV */

    public ArrayList<WishList> getAllWishList() {
        ArrayList<WishList> wishList = new ArrayList<>();
        SQLiteDatabase db = null;
        db = this.getWritableDatabase();
        db.beginTransaction();

        // GROUP BY wishlist_name yields one row per wishlist name. The id, product name and code
        // read with it come from one row of that group, and SQLite does not fix which one.
        String selectQuery = "SELECT * FROM wishlist GROUP BY wishlist_name";
        Cursor cursor = db.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    WishList objWishList = new WishList();
                    objWishList.setId(cursor.getInt(0));
                    objWishList.setWishlistName(cursor.getString(1));
                    objWishList.setWishlistProductName(cursor.getString(2));
                    objWishList.setWishlistProductCode(cursor.getString(3));
                    wishList.add(objWishList);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        } finally {
            // The transaction wraps only a read, so marking it successful here commits nothing,
            // even after a caught exception.
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            cursor.close();
        }

        Log.d("DbH", "wishList: " + wishList);
        return wishList;
    }

    /**
     * Clears every partyName row and returns how many were removed.
     */
    public int deleteWoocommerceCustomerbyId() {
        SQLiteDatabase db = null;
        int s_value = 0;
        try {
            db = getWritableDatabase();

            // deleting all rows and resetting the id sequence
            s_value = db.delete("partyName", null, null);
            // The reset must follow the delete. With AUTOINCREMENT the next id is the larger of
            // seq and the highest remaining id, plus 1, so only after both steps does the next
            // insert get id 1. Without AUTOINCREMENT there is no sqlite_sequence row and this
            // UPDATE changes nothing.
            db.execSQL("UPDATE SQLITE_SEQUENCE SET seq = 0 WHERE NAME = 'partyName'");
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return s_value;
    }

    public int deleteWoocommerceCustomerAdd() {
        SQLiteDatabase db = null;
        int s_value = 0;
        try {
            db = getWritableDatabase();

            // deleting all rows and resetting the id sequence
            s_value = db.delete("osc_customer_address", null, null);
            // Same ordering as for partyName: rows first, then the sequence, so the next address
            // id is 1.
            db.execSQL("UPDATE SQLITE_SEQUENCE SET seq = 0 WHERE NAME = 'osc_customer_address'");
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return s_value;
    }

    /**
     * Adds customer_association_id to partyName only when the table exists and lacks that column,
     * so running it again does nothing. ALTER TABLE ADD on a column that already exists would fail
     * with a duplicate column error.
     */
    private void addCustomerListAssociationId(SQLiteDatabase db) {
        Boolean isProductTableExist;
        Boolean isAliseColumnExist = false;

        isProductTableExist = isTableExists(db, "partyName");
        String[] columnArray;
        if (isProductTableExist) {
            columnArray = checkIfColumnExistOrNot(db, "partyName");
            for (int count = 0; count < columnArray.length; count++) {
                if (columnArray[count].equals("customer_association_id")) {
                    isAliseColumnExist = true;
                }
            }


            if (isAliseColumnExist == false) {
                // Rows already in partyName get NULL in the new column.
                db.execSQL(" ALTER TABLE partyName ADD " + "customer_association_id INTEGER");
            }

        }
    }
}
