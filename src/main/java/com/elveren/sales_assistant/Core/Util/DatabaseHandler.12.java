package com.elveren.sales_assistant.Core.Util;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.elveren.sales_assistant.Core.Account.Model.Entity.Payment;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {

    // Delete product from product commission table
    public int deleteCommissionProduct(Integer productId)
    {
        SQLiteDatabase db = null;
        int deletedRows = 0;
        try {
            db = this.getWritableDatabase();
            deletedRows = db.delete("osc_product_commission", "id = ?",
                    new String[]{String.valueOf(productId)});
        }
        catch(Exception je ) {
            je.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return deletedRows;
    }

    // Check if product code exist in osc stock table or not
    public  Boolean checkIfProductCodeExistInInventoryTable(String productCode)
    {
        Boolean isExist = null;
        SQLiteDatabase db = this.getReadableDatabase();
        if(productCode == null)
            productCode = "";
        else
            productCode = productCode.replaceAll("'","''");
        String selectQuery = "SELECT product_code FROM osc_inventory WHERE product_code= '"+ productCode +"'" ;
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                isExist = true;
            }else
            {
                isExist = false;
            }
        } catch (Exception je)
        {
            Log.d("aa_Exception",""+je);
        }
        finally {
            if (db != null) {
                db.close();
            }
            cursor.close();
        }
        return isExist;
    }

    // Check if any product code exist in osc product commission table or not
    public  Boolean checkIfProductCodeExistInProductCommissionTable(String productCode)
    {
        Boolean isExist = null;
        SQLiteDatabase db = this.getReadableDatabase();
        if(productCode == null)
            productCode = "";
        else
            productCode = productCode.replaceAll("'","''");
        String selectQuery = " SELECT product_code FROM osc_product_commission WHERE product_code= '"+ productCode +"'";

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                isExist = true;
            }
            else {
                isExist = false;
            }
        } catch (Exception je)
        {
            Log.d("aa_Exception",""+je);
        }
        finally {
            if (db != null) {
                db.close();
            }
            cursor.close();
        }

        return isExist;
    }

    // Check if any product code exist in product list table or not
    public  Boolean checkIsProductCodeExist(String productCode, SQLiteDatabase db)
    {
        Boolean isExist = null;
        if(productCode == null)
            productCode = "";
        else
            productCode = productCode.replaceAll("'","''");
        String selectQuery = "SELECT code FROM productList WHERE code= '"+ productCode +"' COLLATE NOCASE";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                isExist = true;
            }
            else {
                isExist = false;
            }
        } catch (Exception je)
        {
            Log.d("CodeExist::"," "+je);
        }
        finally {
            cursor.close();
        }

        return isExist;
    }

    public  Boolean checkIsProductCodeExistIndb(String productCode, SQLiteDatabase db)
    {
        Boolean isExist = null;
        if(productCode == null)
            productCode = "";
        else
            productCode = productCode.replaceAll("'","''");
        String selectQuery = "SELECT code FROM productList WHERE code= '"+ productCode +"' COLLATE NOCASE";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                isExist = true;
            }else
            {
                isExist = false;
            }
        } catch (Exception je)
        {
            Log.d("CodeExist::"," "+je);
        }

        return isExist;
    }


    // Check if any product name exist in product table or not
    public  Boolean checkIfProductExist(String productName,SQLiteDatabase db)
    {
        Boolean isExist = null;

        if(productName == null)
            productName = "";
        else
            productName = productName.replaceAll("'","''");
        String selectQuery = "SELECT short_name FROM productList WHERE short_name= '"+ productName +"'" +
                " COLLATE NOCASE";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                isExist = true;
            } else {
                isExist = false;
            }
        } catch (Exception je)
        {
            Log.d("Exception",""+je);
        }
        finally {
            cursor.close();
        }
        return isExist;
    }

    public  Boolean checkIfProductExist(String productName)
    {
        Boolean isExist = null;
        SQLiteDatabase db = this.getReadableDatabase();
        if(productName == null)
            productName = "";
        else
            productName = productName.replaceAll("'","''");
        String selectQuery = "SELECT short_name FROM productList WHERE short_name= '"+ productName +"'" +
                " COLLATE NOCASE";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                isExist = true;
            }
            else
            {
                isExist = false;
            }
        } catch (Exception je)
        {
            Log.d("Exception",""+je);
        }
        finally {
            if (db != null) {
                db.close();
            }
            cursor.close();
        }
        return isExist;
    }

    public String getQuery(String productName,String productCode,String languageInEnglish, String language)
    {
        if(productName == null)
            productName = "";
        else
            productName = productName.replaceAll("'","''");

        if(productCode == null)
            productCode = "";
        else
            productCode = productCode.replaceAll("'","''");

        if(languageInEnglish == null)
            languageInEnglish = "";
        else
            languageInEnglish = languageInEnglish.replaceAll("'", "''");

        if(language == null)
            language = "";
        else
            language = language.replaceAll("'", "''");

        String selectQuery = "SELECT product_name FROM osc_product_language WHERE (product_name= '"+ productName +"'" +
                " COLLATE NOCASE) AND (product_code= '"+ productCode +"' COLLATE NOCASE) " +
                "AND (language= '"+ language +"' COLLATE NOCASE OR language= '"+ languageInEnglish +"' COLLATE NOCASE)";

        return selectQuery;
    }

    // Get id of product from product language table
    public Integer getIdOfProductInProductLanguageTable(String productName,String productCode,String languageInEnglish, String language)
    {
        Integer productId = 0;
        if(productName == null)
            productName = "";
        else
            productName = productName.replaceAll("'","''");

        if(productCode == null)
            productCode = "";
        else
            productCode = productCode.replaceAll("'","''");

        if(languageInEnglish == null)
            languageInEnglish = "";
        else
            languageInEnglish = languageInEnglish.replaceAll("'", "''");

        if(language == null)
            language = "";
        else
            language = language.replaceAll("'", "''");

        String selectQuery = "SELECT * FROM osc_product_language WHERE (product_name= '"
                + productName +"' COLLATE NOCASE) AND (product_code= '"+ productCode +"' " +
                "COLLATE NOCASE) AND (language= '"+ language +"' COLLATE NOCASE OR language= '"+ languageInEnglish +"' COLLATE NOCASE )";

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToFirst()) {
                productId = cursor.getInt(0);
            }
            else
            {
                productId = 0;
            }


        }catch (Exception je)
        {
            Log.d("Exception",""+je);
        } finally {
            if (db != null) {
                db.close();
            }
            if(cursor != null)
                cursor.close();
        }
        return productId;
    }

    // Run the given query on product language table and check if it returns any row
    public  Boolean checkIsProductExistInProductLanguageTable(String selectQuery)
    {
        Boolean isExist = null;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {

            if (cursor.moveToFirst()) {
                isExist = true;
            }
            else {
                isExist = false;
            }
        } catch (Exception je)
        {
            Log.d("Exception",""+je);
        } finally {
            if (db != null) {
                db.close();
                cursor.close();
            }
        }
        return isExist;
    }

    // Check if particular product code and name exist in product language table
    public  Boolean checkIfProductExistInProductLanguageTable(String productCode,String productName,String language,
                                                              String languageInEnglish)
    {
        Boolean isExist = null;
        SQLiteDatabase db = this.getReadableDatabase();
        if(productCode == null)
            productCode = "";
        else
            productCode = productCode.replaceAll("'","''");

        if(productName == null)
            productName = "";
        else
            productName = productName.replaceAll("'","''");

        if(languageInEnglish == null)
            languageInEnglish = "";
        else
            languageInEnglish = languageInEnglish.replaceAll("'","''");

        if(language == null)
            language = "";
        else
            language = language.replaceAll("'","''");

        String selectQuery = " SELECT product_code,product_name FROM" +
                " osc_product_language WHERE product_code"
                +"= '"+ productCode +"' COLLATE NOCASE " +
                " AND product_name= '"+ productName + "' AND (language= '"+ language + "' OR language= '"+ languageInEnglish + "')";

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {

            if (cursor.moveToFirst()) {
                isExist = true;
            }
            else {
                isExist = false;
            }
        } catch (Exception je)
        {
            Log.d("Exception",""+je);
        } finally {
            if (db != null) {
                db.close();
                cursor.close();
            }
        }
        return isExist;
    }

    // Check if product code exist or not
    public  Boolean checkIfProductCodeExistInProductLanguageTable(String productCode)
    {
        Boolean isExist = null;
        SQLiteDatabase db = this.getReadableDatabase();
        if(productCode == null)
            productCode = "";
        else
            productCode = productCode.replaceAll("'","''");

        String selectQuery = "SELECT product_code FROM osc_product_language " +
                "WHERE product_code= '"+ productCode +"' COLLATE NOCASE ";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {

            if (cursor.moveToFirst()) {
                isExist = true;
            }
            else {
                isExist = false;
            }
        } catch (Exception je)
        {
            Log.d("Exception",""+je);
        } finally {
            if (db != null) {
                db.close();
                cursor.close();
            }
        }
        return isExist;
    }

    // Check if any product name exist in product table or not
    public  Boolean checkIfProductExistWithDb(String productName,SQLiteDatabase db)
    {
        Boolean isExist = null;

        if(productName == null)
            productName = "";
        else
            productName = productName.replaceAll("'","''");
        String selectQuery = "SELECT short_name FROM productList WHERE short_name= '"+ productName +"'" +
                " COLLATE NOCASE";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                isExist = true;
            } else {
                isExist = false;
            }
        } catch (Exception je)
        {
            Log.d("Exception",""+je);
        }
        finally {
            cursor.close();
        }
        return isExist;
    }

    // Get payment details data from payment table
    public ArrayList<Payment> getPaymentDetailsArrayListBySortOrder(String sortBy)
    {
        FragmentHelper fragmentHelper = new FragmentHelper(MainActivity.instance);
        String date = fragmentHelper.getCurrentDateForDbForPayment();
        Log.d("date",""+date);
        ArrayList<Payment> paymentList = new ArrayList<Payment>();
        String selectQuery = "SELECT * FROM payment_list WHERE "+
                "payment_date" +sortBy+date+
                "' AND paid_status" +
                "= ''";
        Log.d("","selectQuery: "+selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {

            if (cursor.moveToFirst()) {
                do {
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

                    paymentList.add(objPayment);

                } while (cursor.moveToNext());

            }
        } catch (Exception e) {
            Log.d("getPaymentDetails",""+e);
        } finally {
            if (db != null) {
                db.close();
                cursor.close();
            }
        }
        Log.d("","paymentList: "+paymentList);
        Log.d("","paymentList.sixe: "+paymentList.size());
        return paymentList;
    }

    // Get payment details data from payment table
    public ArrayList<Payment> getPaymentDetailsArrayList()
    {
        FragmentHelper fragmentHelper = new FragmentHelper(MainActivity.instance);
        fragmentHelper.getCurrentDateForDbForPayment();
        ArrayList<Payment> paymentList = new ArrayList<Payment>();
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        String selectQuery = "SELECT * FROM payment_list WHERE paid_status" +
                "= ''";
        Log.d("","selectQuery: "+selectQuery);
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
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

                    paymentList.add(objPayment);

                } while (cursor.moveToNext());

            }
        } catch (Exception e) {
            Log.d("getPaymentDetails",""+e);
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
        Log.d("","paymentList: "+paymentList);
        Log.d("","paymentList.sixe: "+paymentList.size());
        return paymentList;
    }
    // Get all stock entries from inventory table
    public ArrayList<Stock> getAllInventory()
    {
        ArrayList<Stock> productList = new ArrayList<Stock>();
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        String selectQuery = " SELECT * FROM osc_inventory";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Stock objSetGetProduct = new Stock();
                    objSetGetProduct.setName(cursor.getString(2));
                    objSetGetProduct.setCode(cursor.getString(1));
                    objSetGetProduct.setStockValue(cursor.getDouble(3));
                    objSetGetProduct.setLowStockQty(cursor.getDouble(4));
                    productList.add(objSetGetProduct);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("Exception",""+e);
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
        Log.d("inventoryList",""+productList);
        return productList;
    }


    // Check whether any product has a product code (count is 0 or 1)
    public Integer getProductArrayListContainsProductCodeCount()
    {
        int ProductCount = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM productList WHERE code!= ''" +
                " ORDER BY sort_order ASC LIMIT 1";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            //Move to first row
            cursor.moveToFirst();
            ProductCount = cursor.getCount();

        }catch (NullPointerException e)
        {
            Log.d("ExceptionLangProuctsize"," "+e);
        }
        finally {
            db.close();
            cursor.close();
        }
        return ProductCount;
    }

    // Get all data of all product from product list & these product contains productcode
    public ArrayList<Product> getProductArrayListContainsProductCode()
    {
        ArrayList<Product> productArrayList = new ArrayList<Product>();

        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        String selectQuery = "SELECT * FROM productList WHERE code!= ''" +
                " ORDER BY sort_order ASC";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {

            if (cursor.moveToFirst()) {
                do {
                    Product objProduct = new Product();
                    objProduct.setId(cursor.getInt(0));
                    objProduct.setCatgoryName(cursor.getString(1));
                    objProduct.setSortOrder(cursor.getInt(2));

                    objProduct.setStatus(cursor.getInt(3));
                    objProduct.setWeight(cursor.getFloat(4));
                    objProduct.setShortName(cursor.getString(5));
                    objProduct.setProductRate(cursor.getFloat(6));
                    objProduct.setStockValue(cursor.getDouble(7));
                    objProduct.setProductAlise(cursor.getString(8));
                    objProduct.setCode(cursor.getString(9));
                    objProduct.setVolume(cursor.getFloat(10));
                    objProduct.setUnitOfMeasurement(cursor.getString(11));
                    objProduct.setOtherUom(cursor.getString(12));
                    objProduct.setCostPrice(cursor.getFloat(13));
                    objProduct.setSpecialPrice(cursor.getFloat(14));
                    objProduct.setProductType(cursor.getString(15));
                    objProduct.setTaxClass(cursor.getString(16));
                    objProduct.setTaxStatus(cursor.getString(17));

                    productArrayList.add(objProduct);
                } while (cursor.moveToNext());
            }
        } catch (Exception e)
        {
            Log.d("NullPointerException",""+e);
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
                cursor.close();
            }

        }
        return productArrayList;
    }


    public Double getStockValue(String productCode,String productName)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        Double stockValue = 0.0;
        if(productCode == null)
            productCode = "";
        else
            productCode = productCode.replaceAll("'","''");
        if(productName == null)
            productName = "";
        else
            productName = productName.replaceAll("'","''");

        db.beginTransaction();

        String selectQuery = " SELECT qty,product_code,product_name FROM osc_inventory WHERE " +
                "(product_code= '"+ productCode +"' COLLATE NOCASE AND product_name= '"+ productName +"' COLLATE NOCASE)";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    stockValue = cursor.getDouble(0);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("Exception",""+e);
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
        return stockValue;
    }
}
