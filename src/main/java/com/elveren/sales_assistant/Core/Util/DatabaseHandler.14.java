package com.elveren.sales_assistant.Core.Util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.SetGetCommission;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Each method opens its own database handle and closes it before returning, except
 * updateOrderCommission, which works on the handle it is given.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    public static String errorMessage = "";

//region PaymentPart
    public ArrayList<SetGetCommission> getAllCommissionsArrayList(String timeDuration) {
        ArrayList<SetGetCommission> commissionlist = new ArrayList<>();
        String selectQuery = "";
        String date = new FragmentHelper(MainActivity.instance).getCurrentDateForDbForPayment();
        FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
        // Only these five exact, case-sensitive labels build a query. Any other label leaves
        // selectQuery empty. A null label throws NullPointerException here, before any database
        // work.
        switch (timeDuration) {
            case "Today":
                //today payment

                Calendar currentDate = Calendar.getInstance(); //Get the current date
                currentDate.setTime(new Date());//assign it
                currentDate.set(Calendar.HOUR_OF_DAY, 11); //set the hour to 11
                int mYear = currentDate.get(Calendar.YEAR);
                int mMonth = currentDate.get(Calendar.MONTH);
                int mDay = currentDate.get(Calendar.DAY_OF_MONTH);
                // Only day, month and year are read, so the hour set above does not reach
                // dateString. Calendar months are zero-based, hence +1. For example, 5 March gives
                // "5/3/" plus the year, with no zero padding.
                String dateString = mDay + "/" + (mMonth + 1) + "/" + mYear;
                String lastDateTime = objFragmentHelper.getDateInDbFormatForReport(dateString);
                Log.d("aa_from Date", "" + lastDateTime);
                Log.d("aa_to Date", "" + date);

                // Bounds are compared as text, so the range holds only while the stored date
                // format sorts in date order. The upper bound " 24:00:00 " sorts after any
                // HH:MM:SS time of the same day, since hours stop at 23. A row at 23:59:59 still
                // falls inside, because "23" < "24". The OR arm also keeps rows equal to either
                // bound.
                selectQuery = " SELECT * FROM orders WHERE (date> '" + lastDateTime + "' AND date< '" + date + " 24:00:00 ') OR (date= '" + lastDateTime + "' OR date= '" + date + " 24:00:00 ')";

                break;
            case "Yesterday":
                //yesterday payment
                String FromDateForYesterday = objFragmentHelper.getYesterdayFromDate();
                Log.d("yestureday_FromDate", "" + FromDateForYesterday);
                String yesterday = objFragmentHelper.getYesterday();
                Log.d("yestureday_toDate", "" + yesterday);

                // Uses the helper's bounds as they are, without the " 24:00:00" suffix, so the end
                // bound is whatever getYesterday returns.
                selectQuery = " SELECT * FROM orders WHERE (date> '" + FromDateForYesterday + "' AND date< '" + yesterday + "') OR (date= '" + FromDateForYesterday + "' OR date= '" + yesterday + "')";
                break;
            case "Last 7 Days":
                //last week 7 days payment
                String lastWeek = objFragmentHelper.getLastWeekDay();
                Log.d("aa_7D_FromDate", "" + lastWeek);
                // The lower bound comes from the helper, and the upper bound is the end of the
                // current day, as in "Today".
                selectQuery = " SELECT * FROM orders WHERE (date> '" + lastWeek + "' AND date< '" + date + " 24:00:00 ') OR (date= '" + lastWeek + "' OR date= '" + date + " 24:00:00 ')";
                break;
            case "Last 30 Days":
                //last month payment
                String lastMonth = objFragmentHelper.getLastMonthDataDate();
                Log.d("aa_comm_last 30 Days", "" + lastMonth);
                selectQuery = " SELECT * FROM orders WHERE (date> '" + lastMonth + "' AND date< '" + date + " 24:00:00 ') OR (date= '" + lastMonth + "' OR date= '" + date + " 24:00:00 ')";
                break;
            case "This Month":
                //this month payment
                String startDate = objFragmentHelper.getStartMonthDate();
                Log.d("startDate", "" + startDate);
                String lastDate = objFragmentHelper.getLastMonthDate();
                Log.d("lastDate", "" + lastDate);
                // Both bounds come from the helper with no time suffix. Rows equal to either bound
                // are also kept.
                selectQuery = " SELECT * FROM orders WHERE (date> '" + startDate + "' AND date< '" + lastDate + "') OR (date= '" + lastDate + "' OR date= '" + startDate + "')";
                break;
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    SetGetCommission setGetCommission = new SetGetCommission();
                    // Indexes are positions in SELECT * on orders, so adding or reordering columns
                    // in that table shifts every value read here.
                    setGetCommission.setCommOrderIdSeries(cursor.getString(28));
                    setGetCommission.setCommOrderIdNo(cursor.getInt(29));
                    setGetCommission.setCommOrderDate(cursor.getString(1));
                    setGetCommission.setCustomerName(cursor.getString(2));
                    setGetCommission.setCurrencySymbol(cursor.getString(8));
                    setGetCommission.setCommOrderAmount(cursor.getString(6));
                    commissionlist.add(setGetCommission);
                } while (cursor.moveToNext());
            }
        } catch (NullPointerException e) {
            Log.d("aa_NullPointerException", "" + e);
        } finally {
            db.close();
            cursor.close();
        }
        Log.d("aa_commissionList_size", "" + commissionlist.size());
        return commissionlist;
    }

//endregion

    //region Get Details ById Section
    public SetGetPartyName getCustomerById(int CustomerId) {
        // Never returns null. With no matching row the caller gets an empty SetGetPartyName. With
        // several matches, the last row read wins.
        SetGetPartyName partyName = new SetGetPartyName();
        String selectQuery = " SELECT party_name,code FROM partyName WHERE id = '" + CustomerId + "'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    partyName = new SetGetPartyName();
                    partyName.setPartyName(cursor.getString(0));
                    partyName.setCustomerCode(cursor.getString(1));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("NameForCode_Exception", "" + e);
        } finally {
            if (db != null) {
                db.close();
            }
            cursor.close();
        }
        return partyName;
    }

    public Product getProductById(int ProductId) {

        // Never returns null. With no matching row the caller gets an empty Product. With several
        // matches, the last row read wins.
        Product product = new Product();

        String selectQuery = " SELECT short_name,code,category_name FROM productList WHERE id = '" + ProductId + "'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    product = new Product();
                    product.setShortName(cursor.getString(0));
                    product.setCode(cursor.getString(1));
                    product.setCatgoryName(cursor.getString(2));

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("NameForCode_Exception", "" + e);
        } finally {
            if (db != null) {

                db.close();
            }
            cursor.close();
        }
        return product;
    }
    //endregion

    public String getDefinedValueForProductName(String productName, String languageProduct, String langAbreviation) {
        String mainLang = "";
        if (productName == null) {
            productName = "";
        }
        // Single quotes are doubled so the value fits inside the quoted SQL literal, e.g. Men's
        // Shirt becomes Men''s Shirt. Null is treated as "".
        productName = productName.replaceAll("'", "''");

        if (langAbreviation == null) {
            langAbreviation = "";
        }
        langAbreviation = langAbreviation.replaceAll("'", "''");
        if (languageProduct == null) {
            languageProduct = "";
        }
        languageProduct = languageProduct.replaceAll("'", "''");

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        // Matches the product name case-insensitively against either language code. With no ORDER
        // BY, when both languages have a row, which one comes first is not fixed.
        String Q_GetDefinedValueForName = " SELECT defined FROM osc_product_language WHERE (product_name= '" + productName + "' COLLATE NOCASE ) AND (language= '" + langAbreviation + "' COLLATE NOCASE  OR language= '" + languageProduct + "' COLLATE NOCASE )";
        Cursor cursor = db.rawQuery(Q_GetDefinedValueForName, null);
        try {
            // an empty result makes getString throw, which is logged below
            cursor.moveToFirst();

            cursor.getCount();

            mainLang = cursor.getString(0);
        } catch (Exception e) {
            Log.d("ExceptionLangProuctsize", " " + e);
        } finally {
            if (db != null) {
                // The transaction is marked successful even after an exception. The block only
                // reads, so nothing is committed either way.
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }

        }
        // Returns "" when no row matches, when the stored value is absent, or when the query
        // throws.
        return mainLang;
    }

    public int getAllSecondaryLanguageProductCount() {
        int mcount = 0;
        // LIMIT 1 caps the count at 0 or 1, so this answers "is the table empty" rather than
        // giving a total. With 500 rows this returns 1, while getAllSecondaryLanguageProductSize
        // returns 500.
        String selectQuery = "SELECT * FROM osc_product_language LIMIT 1";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        try {
            cursor.moveToFirst();
            mcount = cursor.getCount();
        } catch (NullPointerException e) {
            Log.d("ExceptionLangProuctsize", " " + e);
        } finally {
            db.close();
            cursor.close();
        }
        Log.d("LanguageProductCount", "" + mcount);
        return mcount;
    }

    public int getAllInventoryCount() {
        int mcount = 0;
        // Counts every row by reading the full result, so the cost grows with table size.
        String selectQuery = "SELECT * FROM osc_inventory";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        try {
            cursor.moveToFirst();
            mcount = cursor.getCount();
        } catch (NullPointerException e) {
            Log.d("ExceptionLangProuctsize", " " + e);
        } finally {
            db.close();
            cursor.close();
        }
        Log.d("LanguageProductCount", "" + mcount);
        return mcount;
    }

    public int getAllCategoryCount() {
        int count = 0;
        String selectQuery = " SELECT * FROM osc_category";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        try {
            cursor.moveToFirst();
            count = cursor.getCount();
        } catch (NullPointerException e) {
            Log.d("ExceptionLangProuctsize", " " + e);
        } finally {
            db.close();
            cursor.close();
        }
        Log.d("getAllCategoryCount", "" + count);
        return count;
    }

    public int getAllSecondaryLanguageProductSize() {
        int mcount = 0;
        // A full count, unlike getAllSecondaryLanguageProductCount, which stops at one row.
        String selectQuery = " SELECT * FROM osc_product_language";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            cursor.moveToFirst();
            mcount = cursor.getCount();
        } catch (Exception e) {
            Log.d("ExceptionLangProuctsize", " " + e);
        } finally {
            db.close();
            cursor.close();
        }
        Log.d("LanguageProductCount", "" + mcount);
        return mcount;
    }

    public int getAllProductCount() {
        int mcount = 0;
        // LIMIT 1 makes this 0 or 1, an emptiness check. The ORDER BY does not change the count.
        String selectQuery = " SELECT * FROM productList ORDER BY sort_order ASC LIMIT 1";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            cursor.moveToFirst();
            mcount = cursor.getCount();
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        } finally {
            db.close();
            cursor.close();
        }
        Log.d("count", "" + mcount);
        return mcount;
    }

    //region OrderCommission
    public Boolean checkIfOrderIdExistInOrderCommissionTable(String commissionOrderIdSeries, Integer commissionOrderId) {

        // Stays null only when the query throws, so a caller unboxing the result into boolean
        // would get a NullPointerException in that case.
        Boolean mBoolean = null;
        SQLiteDatabase db = this.getReadableDatabase();
        if (commissionOrderIdSeries == null) {
            commissionOrderIdSeries = "";
        }
        commissionOrderIdSeries = commissionOrderIdSeries.replaceAll("'", "''");
        String searchQuery = " SELECT comm_order_id_series,comm_order_id FROM osc_order_commission WHERE comm_order_id_series= '" + commissionOrderIdSeries + "' COLLATE NOCASE  AND comm_order_id= '" + commissionOrderId + "'";
        Cursor cursor = db.rawQuery(searchQuery, null);
        try {
            if (cursor.moveToFirst()) {
                mBoolean = true;
            } else {
                mBoolean = false;
            }
        } catch (Exception je) {
            Log.d("aa_Exception", "" + je);
        } finally {
            db.close();
            cursor.close();
        }

        return mBoolean;
    }

    public String getCommCalTypeByOrderId(String commissionOrderIdSeries, int commissionOrderId) {
        String commType = "";
        if (commissionOrderIdSeries == null) {
            commissionOrderIdSeries = "";
        }
        commissionOrderIdSeries = commissionOrderIdSeries.replaceAll("'", "''");
        String selectQuery = " SELECT comm_cal_type FROM osc_order_commission WHERE comm_order_id_series= '" + commissionOrderIdSeries + "' COLLATE NOCASE  AND comm_order_id= '" + commissionOrderId + "'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    // Keeps the last row's value. Returns "" when nothing matches.
                    commType = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } catch (NullPointerException e) {
            Log.d("aa_NullPointerException", "" + e);
        } finally {
            db.close();
            cursor.close();
        }
        Log.d("aa_commType", "" + commType);
        return commType;
    }

    public String getCommCalTypeByPurchaseOrderId(String commissionPurchaseOrderIdSeries, int purchaseOrderId) {
        String commType = "";
        if (commissionPurchaseOrderIdSeries == null) {
            commissionPurchaseOrderIdSeries = "";
        }
        commissionPurchaseOrderIdSeries = commissionPurchaseOrderIdSeries.replaceAll("'", "''");
        // Purchase orders are looked up in the same comm_order_id_series and comm_order_id columns
        // as sales orders, so both share one key space in osc_order_commission.
        String selectQuery = " SELECT comm_cal_type FROM osc_order_commission WHERE comm_order_id_series= '" + commissionPurchaseOrderIdSeries + "' COLLATE NOCASE  AND comm_order_id= '" + purchaseOrderId + "'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    commType = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } catch (NullPointerException e) {
            Log.d("aa_NullPointerException", "" + e);
        } finally {
            db.close();
            cursor.close();
        }
        Log.d("aa_commType", "" + commType);
        return commType;
    }

    public int updateCommissionById(SetGetCommission setGetCommission, String commissionSOrderIdSeries, int commissionSOrderId) {

        int mrowId = 0;
        SQLiteDatabase db = null;
        if (commissionSOrderIdSeries == null) {
            commissionSOrderIdSeries = "";
        }
        commissionSOrderIdSeries = commissionSOrderIdSeries.replaceAll("'", "''");
        try {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("comm_total_amount", setGetCommission.getTotalCommAmount());
            values.put("comm_cal_type", setGetCommission.getCommCalType());
            // The series and id are passed as bound arguments. Returns the number of rows changed,
            // 0 when none match or the update throws.
            mrowId = db.update("osc_order_commission", values, "comm_order_id_series = ? AND comm_order_id = ?", new String[]{commissionSOrderIdSeries, String.valueOf(commissionSOrderId)});
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        Log.d("aa_rowId", "" + mrowId);
        return mrowId;
    }

    /**
     * Uses the caller's open database and never closes it, so the caller owns the handle and any
     * transaction around it. Every list item updates the same rows, because the WHERE clause
     * ignores the item, so the last item's amounts are what remain. The return value is the row
     * count of the last update only. An empty list returns 0 and writes nothing.
     */
    public int updateOrderCommission(ArrayList<SetGetCommission> updateCommissionList, SQLiteDatabase db, String updateCommissionOrderIdSeries, int updateCommissionOrderId) {
        int rowId = 0;

        try {
            for (int i = 0; i < updateCommissionList.size(); i++) {
                ContentValues mContentValue2 = new ContentValues();
                mContentValue2.put("comm_total_amount", updateCommissionList.get(i).getTotalCommAmount());
                mContentValue2.put("comm_order_amount", updateCommissionList.get(i).getCommOrderAmount());

                rowId = db.update("osc_order_commission", mContentValue2, "comm_order_id_series = ? AND comm_order_id = ? ", new String[]{updateCommissionOrderIdSeries, String.valueOf(updateCommissionOrderId)});
            }
        } catch (Exception je) {
            // errorMessage is static and shared by every instance. It is set only on failure and
            // never cleared here, so after a later success it still holds the older message.
            // getMessage may also be null.
            errorMessage = je.getMessage();
            je.printStackTrace();
        }
        Log.d("aa_rowId", "" + rowId);
        return rowId;
    }
    //endregion


    public int getAllCustomerSize() {
        int mcount = 0;
        String selectQuery = " SELECT * FROM partyName";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            cursor.moveToFirst();
            mcount = cursor.getCount();
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        } finally {
            db.close();
            cursor.close();
        }
        Log.d("count", "" + mcount);
        return mcount;
    }

    public int getAllCustomerCount() {
        int mcount = 0;
        // LIMIT 1 makes this 0 or 1, unlike getAllCustomerSize, which counts every row.
        String selectQuery = " SELECT * FROM partyName LIMIT 1";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            cursor.moveToFirst();
            mcount = cursor.getCount();
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        } finally {
            db.close();
            cursor.close();
        }
        Log.d("count", "" + mcount);
        return mcount;
    }

    public int getAllVendorCount() {
        int count = 0;
        // LIMIT 1 makes this 0 or 1, an emptiness check on vendor.
        String qry = " SELECT * FROM vendor LIMIT 1";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(qry, null);

        try {
            cursor.moveToFirst();
            count = cursor.getCount();
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        } finally {
            db.close();
            cursor.close();
        }
        Log.d("count", "" + count);
        return count;
    }

    public ArrayList<String> getAllProductName() {
        ArrayList<String> productList = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        String Q_GetAllProductName = " SELECT * FROM productList ORDER BY sort_order ASC";
        Cursor cursor = db.rawQuery(Q_GetAllProductName, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    // Index 5 is a position in SELECT * on productList and depends on that table's
                    // column order.
                    productList.add(cursor.getString(5));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        Log.d("productList", "" + productList);
        return productList;
    }

    public ArrayList<String> getAllCategoryName() {
        ArrayList<String> categoryNameList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        // DISTINCT with COLLATE NOCASE folds names that differ only in case. For example, "Tea"
        // and "tea" give one entry, in one of the two spellings.
        String Q_GetALLCategories = " SELECT DISTINCT category COLLATE NOCASE FROM osc_category";
        db.beginTransaction();
        Cursor cursor = db.rawQuery(Q_GetALLCategories, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    categoryNameList.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }

        }
        Log.d("categoryNameList", "" + categoryNameList.size());
        return categoryNameList;
    }

    public int getAllCategoryList() {
        int count = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        String Q_GETAllCategories = " SELECT * FROM osc_category";
        db.beginTransaction();
        Cursor cursor = db.rawQuery(Q_GETAllCategories, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    // getCount is the same on every pass, so the loop just ends with the row
                    // count. An empty table returns 0.
                    count = cursor.getCount();
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }

        }
        return count;
    }


}
