package com.elveren.sales_assistant.Core.Util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Faq.Model.Entity.SetGetFaqList;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Every method here opens its own database handle and closes it in finally before returning, so no
 * handle outlives a call.
 */
public class DatabaseHandler extends SQLiteOpenHelper
{
	// product report by frequency, for one product or "All Products"
    public ArrayList<OrderItem> getProductReportForAll(String productFrequency, String productName)
    {
        String productreportquery = "";
        String productnamevalue = "";
        if (productName == null) {
            productnamevalue = "";
        } else {
            // Single quotes are doubled so the name can sit inside a quoted SQL literal, e.g.
            // Joe's becomes Joe''s. The value "All Products" has no quote, so the escaped text can
            // still be compared against it.
            productnamevalue = productName.replaceAll("'", "''");
        }


        // Both FragmentHelper instances depend on MainActivity.instance, so the activity must have
        // been created before this runs.
        String todayDte = new FragmentHelper(MainActivity.instance).getCurrentDateForDbForPayment();
        FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
        // A null productFrequency throws here. Any value other than the five cases leaves
        // productreportquery as "", and that empty string is what gets run.
        switch (productFrequency) {
            case "Today":
                Calendar c = Calendar.getInstance();
                c.setTime(new Date());
                c.set(Calendar.HOUR_OF_DAY, 11);

                final int mYear = c.get(Calendar.YEAR); // current year
                final int mMonth = c.get(Calendar.MONTH); // current month
                final int mDay = c.get(Calendar.DAY_OF_MONTH);
                // Calendar months are zero-based, hence the +1, so March gives 3. Day and month
                // are not zero-padded, giving d/M/yyyy, which getDateInDbFormatForReport converts.
                // Setting the hour above leaves these date fields unchanged.
                String FromDateForYesterday = mDay + "/" + (mMonth + 1) + "/" + mYear;
                String fromDateTodayByProduct = objFragmentHelper.getDateInDbFormatForReport(FromDateForYesterday);
                // The item filter below sits in the JOIN's ON clause rather than in WHERE, so an
                // order_item row whose item differs still comes back from the LEFT JOIN, but with
                // its orders columns empty. Whether it is then kept depends on how the date tests
                // treat that row.
                if (productnamevalue.equals("All Products")) {
                    productreportquery = " SELECT orders.orderId_series,orders.orderId_no,date,currency_symbol,order_item.order_id_series,order_item.order_id,qty,amount,item FROM order_item LEFT JOIN orders ON orders.orderId_series = order_item.order_id_series AND orders.orderId_no = order_item.order_id WHERE " +
                            "(date> '" + fromDateTodayByProduct + "' AND date< '" + todayDte + " 24:00:00 ')" + " OR " +
                            "(date= '" + fromDateTodayByProduct + " 00:00:00 '" + " OR " + "date= '" + todayDte + " 24:00:00 ')";
                } else {
                    productreportquery = " SELECT orders.orderId_series,orders.orderId_no,date,currency_symbol,order_item.order_id_series,order_item.order_id,qty,amount,item FROM order_item LEFT JOIN orders ON orders.orderId_series = order_item.order_id_series AND orders.orderId_no = order_item.order_id " +
                            "AND item= '" + productnamevalue + "' " +
                            "WHERE " +
                            "(date> '" + fromDateTodayByProduct + "' AND date< '" + todayDte + " 24:00:00 ')" + " OR " +
                            "(date= '" + fromDateTodayByProduct + " 00:00:00 '" + " OR " + "date= '" + todayDte + " 24:00:00 ')";
                }
                break;

            case "Yesterday":
                String FromDateForYesterday1 = objFragmentHelper.getYesterdayFromDate();
                String ToDateForYesterday = objFragmentHelper.getYesterday();
                if (productnamevalue.equals("All Products")) {
                    productreportquery = " SELECT orders.orderId_series,orders.orderId_no,date,currency_symbol,order_item.order_id_series,order_item.order_id,qty,amount,item FROM order_item LEFT JOIN orders ON orders.orderId_series = order_item.order_id_series AND orders.orderId_no = order_item.order_id WHERE " +
                            "(date> '" + FromDateForYesterday1 + "' AND date< '" + ToDateForYesterday + "')" + " OR " +
                            "(date= '" + FromDateForYesterday1 + "'" + " OR " + "date= '" + ToDateForYesterday + "')";
                } else {
                    productreportquery = " SELECT orders.orderId_series,orders.orderId_no,date,currency_symbol,order_item.order_id_series,order_item.order_id,qty,amount,item FROM order_item LEFT JOIN orders ON orders.orderId_series = order_item.order_id_series AND orders.orderId_no = order_item.order_id " +
                            "AND item= '" + productnamevalue + "' " +
                            "WHERE " +
                            "(date> '" + FromDateForYesterday1 + "' AND date< '" + ToDateForYesterday + "')" + " OR " +
                            "(date= '" + FromDateForYesterday1 + "'" + " OR " + "date= '" + ToDateForYesterday + "')";
                }
                break;

            case "Last 7 Days":
                String YesterdayDate = objFragmentHelper.getLastWeekDay();
                if (productnamevalue.equals("All Products")) {

                    productreportquery = " SELECT orders.orderId_series,orders.orderId_no,date,currency_symbol,order_item.order_id_series,order_item.order_id,qty,amount,item FROM order_item LEFT JOIN orders ON orders.orderId_series = order_item.order_id_series AND orders.orderId_no = order_item.order_id WHERE " +
                            "(date> '" + YesterdayDate + "' AND date< '" + todayDte + " 24:00:00 ')" + " OR " +
                            "(date= '" + YesterdayDate + "'" + " OR " + "date= '" + todayDte + " 24:00:00 ')";
                } else {
                    productreportquery = " SELECT orders.orderId_series,orders.orderId_no,date,currency_symbol,order_item.order_id_series,order_item.order_id,qty,amount,item FROM order_item LEFT JOIN orders ON orders.orderId_series = order_item.order_id_series AND orders.orderId_no = order_item.order_id " +
                            "AND item= '" + productnamevalue + "' " +
                            "WHERE " +
                            "(date> '" + YesterdayDate + "' AND date< '" + todayDte + " 24:00:00 ')" + " OR " +
                            "(date= '" + YesterdayDate + "'" + " OR " + "date= '" + todayDte + " 24:00:00 ')";
                }
                break;

            case "Last 30 Days":
                String LastMonthDate = objFragmentHelper.getLastMonthDataDate();
                if (productnamevalue.equals("All Products")) {
                    productreportquery = " SELECT orders.orderId_series,orders.orderId_no,date,currency_symbol,order_item.order_id_series,order_item.order_id,qty,amount,item FROM order_item LEFT JOIN orders ON orders.orderId_series = order_item.order_id_series AND orders.orderId_no = order_item.order_id WHERE " +
                            "(date> '" + LastMonthDate + "00:00:00' AND date< '" + todayDte + "24:00:00')" + " OR " +
                            "(date= '" + LastMonthDate + "00:00:00'" + " OR " + "date= '" + todayDte + "24:00:00')";
                } else {
                    productreportquery = " SELECT orders.orderId_series,orders.orderId_no,date,currency_symbol,order_item.order_id_series,order_item.order_id,qty,amount,item FROM order_item LEFT JOIN orders ON orders.orderId_series = order_item.order_id_series AND orders.orderId_no = order_item.order_id " +
                            "AND item= '" + productnamevalue + "' " +
                            "WHERE " +
                            "(date> '" + LastMonthDate + "00:00:00' AND date< '" + todayDte + "24:00:00')" + " OR " +
                            "(date= '" + LastMonthDate + "00:00:00'" + " OR " + "date= '" + todayDte + "24:00:00')";
                }
                break;

            case "This Month":
                String StartMonthDate = objFragmentHelper.getStartMonthDate();
                String lastMonthDate = objFragmentHelper.getLastMonthDate();
                if (productnamevalue.equals("All Products")) {
                    productreportquery = " SELECT orders.orderId_series,orders.orderId_no,date,currency_symbol,order_item.order_id_series,order_item.order_id,qty,amount,item FROM order_item LEFT JOIN orders ON orders.orderId_series = order_item.order_id_series AND orders.orderId_no = order_item.order_id WHERE " +
                            "(date> '" + StartMonthDate + "' AND date< '" + lastMonthDate + "')" + " OR " +
                            "(date= '" + lastMonthDate + "'" + " OR " + "date= '" + StartMonthDate + "')";
                } else {
                    productreportquery = " SELECT orders.orderId_series,orders.orderId_no,date,currency_symbol,order_item.order_id_series,order_item.order_id,qty,amount,item FROM order_item LEFT JOIN orders ON orders.orderId_series = order_item.order_id_series AND orders.orderId_no = order_item.order_id " +
                            "AND item= '" + productnamevalue + "' " +
                            "WHERE " +
                            "(date> '" + StartMonthDate + "' AND date< '" + lastMonthDate + "')" + " OR " +
                            "(date= '" + lastMonthDate + "'" + " OR " + "date= '" + StartMonthDate + "')";
                }
                break;

        }
        Log.d("ProductReportForAll", "" + productreportquery);
        ArrayList<OrderItem> orderListProductReportForAll = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(productreportquery, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    OrderItem objOrderItem = new OrderItem();
                    objOrderItem.setOrderIdSeries(cursor.getString(0));
                    objOrderItem.setOrderIdNo(cursor.getInt(1));
                    objOrderItem.setOrderDate(cursor.getString(2));
                    objOrderItem.setCurrencySymbol(cursor.getString(3));
                    // Column 4 (order_item.order_id_series) is skipped. Index 5 is
                    // order_item.order_id, which becomes the item id here.
                    objOrderItem.setOrderItemId(cursor.getInt(5));
                    objOrderItem.setOrderQty(cursor.getDouble(6));
                    // The amount is read as a double and then turned into text, so a stored 150
                    // becomes "150.0".
                    objOrderItem.setOrderAmount(String.valueOf(cursor.getDouble(7)));
                    objOrderItem.setOrderItem(cursor.getString(8));

                    orderListProductReportForAll.add(objOrderItem);
                }
                while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            Log.d("getPaymentDetails", "" + ex);
        } finally {
            // The database is closed before the cursor. Both closes run whether or not reading
            // failed.
            if (db != null)
                db.close();
            cursor.close();
        }
        return orderListProductReportForAll;
    }    // product report by frequency - End

    // to check if a customer with the same code and customer name exists
    public Boolean checkIfCustomerExistInCustomerTable(String customerCode, String customerName)
    {
        // COLLATE NOCASE makes both the code and the name match regardless of ASCII letter case.
        // Null arguments are compared as empty strings.
        String CHECK_CUSTOMER = " SELECT code,party_name FROM partyName WHERE code= '" + (customerCode == null ? "" : customerCode.replaceAll("'", "''")) + "' "
				+ "COLLATE NOCASE"
                + "  AND (party_name= '" + (customerName == null ? "" : customerName.replaceAll("'", "''")) + "' "
				+ "COLLATE NOCASE"
				+ " )";
        // This stays null if reading the cursor throws, so callers unboxing the result must handle
        // null as well as true and false.
        Boolean customerExist = null;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(CHECK_CUSTOMER, null);
        try
		{
            if (cursor.moveToFirst()) customerExist = true;
			else customerExist = false;
        }
		catch (Exception je)
		{
            Log.d("Exception", "" + je);
        }
		finally
		{
            if (db != null) {
                db.close();
            }
            cursor.close();
        }
        return customerExist;
    }
    // to check if a customer with the same code and customer name exists - End

    // to get ID of Customer by code and customer name of customer from customer table
    public Integer getIdOfCustomerInCustomerTable(String customerCode, String customerName)
    {
        Integer retailerId = 0;

        String CHECK_CUSTOMER = " SELECT * FROM partyName WHERE (party_name= '" + (customerName == null ? "" : customerName.replaceAll("'", "''")) + "' "
				+ "COLLATE NOCASE"
				+ " ) AND (code= '" + (customerCode == null ? "" : customerCode.replaceAll("'", "''")) + "' "
				+ "COLLATE NOCASE"
				+ " )";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(CHECK_CUSTOMER, null);
        try
		{
            if (cursor.moveToFirst())
			{
                // SELECT * means column 0 is the table's first column. If several rows match
                // case-insensitively, only the first is used. A return of 0 means no match or a
                // read error.
                retailerId = cursor.getInt(0);
            }
			else retailerId = 0;
        }
		catch (Exception je)
		{
            Log.d("Exception", "" + je);
        }
		finally
		{
            if (db != null) {
                db.close();
            }
            if (cursor != null)
			{
                cursor.close();
            }
        }
        return retailerId;
    }
    // to get ID of Customer by code and customer name of customer from customer table

    // to check if a product with the same code and product name exists
    public Boolean checkIfProductExistInProductTable(String productCode, String productName)
    {
        Boolean productExist = null;
        String productCodeStr = productCode == null ? "" : productCode.replaceAll("'", "''");
        String productNameStr = productName == null ? "" : productName.replaceAll("'", "''");

        SQLiteDatabase db = this.getReadableDatabase();
        // Only rows matching both code and short_name count. The same code under another name
        // reports false.
        String CHECK_PRODUCT = " SELECT code,short_name FROM productList WHERE code= '" + productCodeStr + "' "
				+ "COLLATE NOCASE"
				+ "  AND short_name= '" + productNameStr + "' "
				+ "COLLATE NOCASE"
				+ " ";
        Cursor cursor = db.rawQuery(CHECK_PRODUCT, null);
        try
		{
            if (cursor.moveToFirst())
			{
                productExist = true;
            }
			else
			{
                productExist = false;
            }
        }
		catch (Exception je)
		{
            Log.d("Exception", "" + je);
        }
		finally
		{
            if (db != null) {
                db.close();
            }
            cursor.close();
        }
        return productExist;
    }
    // to check if a product with the same code and product name exists - End

    // to get ID of product by code and product name of product from product table

    public Integer getIdOfProductInProductTable(String productCode, String productName)
    {
        Integer productRowId = 0;
        String CHECK_CUSTOMER = "SELECT * FROM productList WHERE (short_name= '" + (productName == null ? "" : productName.replaceAll("'", "''")) + "' "
				+ "COLLATE NOCASE"
				+ ") AND (code= '" + (productCode == null ? "" : productCode.replaceAll("'", "''")) + "' "
				+ "COLLATE NOCASE"
				+ ")";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(CHECK_CUSTOMER, null);
        try
		{
            if (cursor.moveToFirst())
			{
                // As with customers, column 0 of the first matching row is returned, and 0 stands
                // for no match or an error.
                productRowId = cursor.getInt(0);
            }
			else productRowId = 0;
        }
		catch (Exception je)
		{
            Log.d("Exception", "" + je);
        }
		finally
		{
            if (db != null) {
                db.close();
            }
            if (cursor != null)
			{
                cursor.close();
            }
        }
        return productRowId;
    }

    public Integer getDraftCount()
	{
        int smsSettingCount = 0;
        // LIMIT 1 caps the result at one row, so this returns 0 or 1. It shows whether any draft
        // exists, not how many there are.
        String last_record = "SELECT * FROM osc_draft_order ORDER BY id ASC  LIMIT 1 ";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(last_record, null);
		try
		{
            cursor.moveToFirst();

            int cursorSize = cursor.getCount();
            smsSettingCount = cursorSize;
        }
		catch (NullPointerException npe)
		{
            Log.d("ExceptionLangProuctsize", " " + npe);
        }
		finally
		{
            db.close();
            cursor.close();
        }
        return smsSettingCount;
    }

    public String createDirectory()
    {
        File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        String fileDirectory = "SalesAssist";
        File dir = new File(path, fileDirectory);
        try
		{
            dir.mkdir();
        }
		catch (Exception e)
		{
            e.printStackTrace();
        }
        // Only the folder name is returned, not its full path. The result of mkdir is ignored, so
        // the name comes back even when the folder was not created.
        return fileDirectory;
    }

	public File createSubDirProduct(Context context)
	{
		// getExternalFilesDir can return null when shared storage is unavailable, and that null is
		// what the caller receives. mkdir returns false when the folder already exists, so
		// "Created" is logged only on a fresh create.
		File fileSubDirectory = context.getExternalFilesDir("Sales Assist/ProductCSV");
		File subDir = new File(String.valueOf(fileSubDirectory));
		try
		{
			if (subDir.mkdir())
			{
				Log.d("Created", " ");
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return fileSubDirectory;
	}

	public File createSubDirCustomer(Context context)
	{
		File fileSubDirectory = context.getExternalFilesDir("Sales Assist/CustomerCSV");
		File subDir = new File(String.valueOf(fileSubDirectory));
		try
		{
			if (subDir.mkdir())
			{
				Log.d("Created", " ");
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return fileSubDirectory;
	}

	public File createSubDirVendor(Context context)
	{
		File fileSubDirectory = context.getExternalFilesDir("Sales Assist/VendorCSV");
		File subDir = new File(String.valueOf(fileSubDirectory));
		try
		{
			if (subDir.mkdir())
			{
				Log.d("Created", " ");
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return fileSubDirectory;
	}


	public File createDatabaseDirectory(Context context)
	{
		// The path ends in SalesDatabase.db, but it is made and returned as a directory, not a
		// file.
		File fileSubDirectory = context.getExternalFilesDir("Sales Assist/SalesDatabase.db");
		File subDir = new File(String.valueOf(fileSubDirectory));
		try
		{
			if (subDir.mkdir())
			{
				Log.d("Created", " ");
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return fileSubDirectory;
	}


    public File createSubDirInventory(Context context)
    {
        File fileSubDirectory = context.getExternalFilesDir("Sales Assist/InventoryCSV");
        File subDir = new File(String.valueOf(fileSubDirectory));
        try
		{
            if (subDir.mkdir())
			{
                Log.d("Created", " ");
            }
        }
		catch(Exception e)
		{
            e.printStackTrace();
        }
        return fileSubDirectory;
    }

    public File createSubDirLanguage(Context context)
    {
        File fileSubDirectory = context.getExternalFilesDir("Sales Assist/LanguageProductCSV");
        File subDir = new File(String.valueOf(fileSubDirectory));
        try
		{
            if (subDir.mkdir())
			{
                Log.d("Created", " ");
            }
        }
		catch(Exception e)
		{
            e.printStackTrace();
        }
        return fileSubDirectory;
    }

    public File createSubDirCommission(Context context)
    {
        File fileSubDirectory = context.getExternalFilesDir("Sales Assist/CommissionCSV");
        File subDir = new File(String.valueOf(fileSubDirectory));
        try
		{
            if (subDir.mkdir())
			{
                Log.d("Created", " ");
            }
        }
		catch(Exception e)
		{
            e.printStackTrace();
        }
        return fileSubDirectory;
    }

    public File createSubDirCustomerAttributes(Context context)
    {
        File fileSubDirectory = context.getExternalFilesDir("Sales Assist/CustomerAdditionalAttributesCSV");
        File subDir = new File(String.valueOf(fileSubDirectory));
        try
		{
            if (subDir.mkdir())
			{
                Log.d("Created", " ");
            }
        }
		catch(Exception e)
		{
            e.printStackTrace();
        }
        return fileSubDirectory;
    }

	public File createSubDirOrders(Context context)
	{
		File fileSubDirectory = context.getExternalFilesDir("Sales Assist/OrdersCSV");
		File subDir = new File(String.valueOf(fileSubDirectory));
		try
		{
			if (subDir.mkdir())
			{
				Log.d("Created", " ");
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return fileSubDirectory;
	}


	// add faq questions from a list
	public long addQueToFaq(ArrayList<SetGetFaqList> listQueToFaq)
	{
		long id = 0;
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			for (int i = 0; i < listQueToFaq.size(); i++) {
				ContentValues cv = new ContentValues();
				// A null question makes trim throw. The catch stops the loop, and the id of the
				// last successful insert is returned.
				cv.put("question", listQueToFaq.get(i).getQuestion().trim());
				// insert returns -1 when the row could not be added rather than throwing, so -1
				// can reach the caller.
				id = db.insert("osc_faq_question", null, cv);
				Log.d("row_addFaq", "" + id);
			}
		} catch (Exception je) {
			je.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
		return id;
	}
	// add faq questions from a list - End

	// add faq question
	public long addQueToFaq(SetGetFaqList listQueToFaq)
	{
		long id = 0;
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			// A null question throws before any insert, so 0 is returned.
			cv.put("question", listQueToFaq.getQuestion().trim());
			id = db.insert("osc_faq_question", null, cv);
			Log.d("row_addFaq", "" + id);
		} catch (Exception je) {
			je.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
		return id;
	}
	// add faq question - End

	// add answer to faq
	public long addAnsToFaq(SetGetFaqList listAnsToFaq)
	{
		long id = 0;
		SQLiteDatabase db = null;
		try
		{
			db = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("answer", listAnsToFaq.getAnswer().trim());
			cv.put("question_id", Integer.valueOf(listAnsToFaq.getQuestionId()));
			id = db.insert("osc_faq_answer", null, cv);
		}
		catch (Exception je)
		{
			je.printStackTrace();
		}
		finally
		{
			if (db != null)
				db.close();
		}
		return id;
	}
	// add answer to faq - End


	// add answers to faq from a list
	public long addAnsToFaq(ArrayList<SetGetFaqList> listAnsToFaq)
	{
		long id = 0;
		SQLiteDatabase db = null;
		try
		{
			db = this.getWritableDatabase();
			for (int i = 0; i < listAnsToFaq.size(); i++)
			{
				ContentValues cv = new ContentValues();
				cv.put("answer", listAnsToFaq.get(i).getAnswer().trim());
				cv.put("question_id", Integer.valueOf(listAnsToFaq.get(i).getQuestionId()));
				id = db.insert("osc_faq_answer", null, cv);
			}
		}
		catch (Exception je)
		{
			je.printStackTrace();
		}
		finally
		{
			if (db != null)
				db.close();
		}
		return id;
	}
	// add answers to faq from a list - End

}
