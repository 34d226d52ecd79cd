package com.elveren.sales_assistant.Core.Util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Tax;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetCurrency;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetRate;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import java.util.ArrayList;

/**
 * Holds the raw SQL reads and writes for orders, rates, currencies, tax and shipping. Every method
 * opens the database itself and closes it before returning, so a handle is never held between
 * calls.
 */
public class DatabaseHandler extends SQLiteOpenHelper{

	/**
	 * Builds the query from key: "both_name_date" filters on customer name and frequency, and
	 * "only_frequency" filters on frequency alone. Any other key leaves selectQuery empty.
	 */
	public ArrayList<Order> getOrderByName(String key, String customerName, String frequency) {
		ArrayList<Order> orderList = new ArrayList<Order>();
		SQLiteDatabase db = this.getWritableDatabase();
		// A null customer name becomes "", which matches only rows with an empty name rather than
		// all rows.
		if (customerName == null) {
			customerName = "";
		} else {
			// Doubling each apostrophe keeps a name such as O'Neil inside the quoted SQL literal
			// instead of ending it.
			customerName = customerName.replaceAll("'", "''");
		}
		String selectQuery = "";
		// The transaction opens before the query and always ends in finally, even when reading a
		// row throws.
		db.beginTransaction();
		Log.d("ab_getOrderby",""+key);
		switch (key) {
			case "both_name_date":
				selectQuery = getOueryForBothNameDate(customerName, frequency);
				break;
			case "only_frequency":
				selectQuery = getQueryForDateOnly(frequency);
				break;
			default:
				break;
		}
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			if (cursor.moveToFirst()) {
				do {
					Order objOrder = new Order();
					// Columns are read by position, so these indexes depend on the exact column
					// order of the order table. Columns 21 and 22 are never read.
					objOrder.setId(cursor.getInt(0));
					objOrder.setOrderPartyName(cursor.getString(2));
					objOrder.setSalesRepresentativeId(cursor.getInt(3));
					objOrder.setOrderDate(cursor.getString(1));
					objOrder.setNote(cursor.getString(4));
					objOrder.setTotalWeight(cursor.getString(5));
					objOrder.setTotalAmount(cursor.getString(6));
					objOrder.setTotalQty(cursor.getString(7));
					objOrder.setCurrencySymbol(cursor.getString(8));
					objOrder.setTaxAmount(cursor.getString(10));
					objOrder.setGrandTotalAmount(cursor.getString(9));
					objOrder.setTaxValue(cursor.getString(11));
					objOrder.setUpdateOrderDate(cursor.getString(12));
					objOrder.setShippingAmount(cursor.getString(13));
					objOrder.setShippingValue(cursor.getString(14));
					objOrder.setDiscountAmount(cursor.getString(15));
					objOrder.setDiscountValue(cursor.getString(16));
					objOrder.setRedirectPageKey(cursor.getString(17));
					objOrder.setTotalVolume(cursor.getString(18));
					objOrder.setCustomerId(cursor.getInt(19));
					objOrder.setTotalCommAmount(cursor.getString(20));
					objOrder.setOrderStatus(cursor.getString(23));
					objOrder.setOrderStockDeduct(cursor.getString(24));
					objOrder.setCity(cursor.getString(25));
					objOrder.setCustomerCode(cursor.getString(26));
					objOrder.setDeliveryDate(cursor.getString(27));
					objOrder.setOrderIdSeries(cursor.getString(28));
					objOrder.setOrderIdNo(cursor.getInt(29));
					objOrder.setDiscountType(cursor.getString(30));
					objOrder.setOrderCreatedBy(cursor.getString(31));
					objOrder.setProductBasedTax(cursor.getString(32));
					orderList.add(objOrder);
				} while (cursor.moveToNext());
			}
		} catch(Exception e){
			// Any failure while reading stops the loop, and the rows read so far are still
			// returned.
			Log.d("ab_NullPointerException", "getOrderbyName"+e);
		} finally {
			if (null != db) {
				db.setTransactionSuccessful();
				db.endTransaction();
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		Log.d("ab_orderList",""+orderList);
		return orderList;
	}

	/*
	 * Rates
	 */public ArrayList<SetGetRate> getRateList(String productName, String customerName) {
		// Returns the rates for one product and customer pair, newest rate_date first. Both names
		// match case-insensitively, and a null name is matched as "".
		ArrayList<SetGetRate> rateList = new ArrayList<SetGetRate>();
		SQLiteDatabase db = this.getWritableDatabase();
		if (productName == null) {
			productName = "";
		} else {
			productName = productName.replaceAll("'", "''");
		}
		if (customerName == null) {
			customerName = "";
		} else {
			customerName = customerName.replaceAll("'", "''");
		}
		db.beginTransaction();
		// COLLATE NOCASE folds only ASCII letters, so names that differ in case outside ASCII do
		// not match.
		String selectQuery = " SELECT * FROM rate WHERE product_name= '"
				+ productName + "' COLLATE NOCASE" + " AND customer_name= '"
				+ customerName + "' COLLATE NOCASE ORDER BY rate_date DESC";
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			if (cursor.moveToFirst()) {
				do {
					SetGetRate objSetGetRate = new SetGetRate();
					objSetGetRate.setId(cursor.getInt(0));
					objSetGetRate.setCustomerName(cursor.getString(1));
					objSetGetRate.setProductName(cursor.getString(2));
					objSetGetRate.setDateValue(cursor.getString(3));
					objSetGetRate.setOrderQty(cursor.getString(4));
					objSetGetRate.setUnitValue(cursor.getString(5));
					objSetGetRate.setRatePrice(cursor.getString(6));
					objSetGetRate.setPerValue(cursor.getString(7));
					objSetGetRate.setRateNote(cursor.getString(8));
					objSetGetRate.setCurrencySymbol(cursor.getString(9));
					rateList.add(objSetGetRate);
				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
			Log.d("NullPointerException", "" + ex);
		} finally {
			if (null != db) {
				db.setTransactionSuccessful();
				db.endTransaction();
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		Log.d("rateList","" + rateList);
		return rateList;
	}

	/*
	 * Currency
	 */

	public long addCurrency(SetGetCurrency contact) {
		// Returns the new row id, -1 if SQLite rejects the insert, or 0 if an exception such as a
		// null name or symbol is thrown first.
		SQLiteDatabase db = null;
		long rowId = 0;
		try {
			db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("currency_name", contact.getName().trim());
			values.put("currency_symbol", contact.getCurrencySymbol().trim());
			values.put("currency_status", contact.getStatus());
			// Inserting Row
			rowId = db.insert("currency", null, values);

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (null != db) {
				db.close(); // Closing database connection
			}
		}
		return rowId;
	}

	/**
	 * If no row has status 1, an empty SetGetCurrency is returned instead of null.
	 */
	public SetGetCurrency getActiveCurrency() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		SetGetCurrency activeCurrency = new SetGetCurrency();
		String selectQuery = " SELECT * FROM currency WHERE currency_status = 1";

		try {
			db = this.getWritableDatabase();
			cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				// Each matching row overwrites the same object, so with several active rows the
				// last one read wins.
				do {
					activeCurrency.setID(Integer.parseInt(cursor.getString(0)));
					activeCurrency.setName(cursor.getString(1));
					// The symbol is column 3 and the status is column 2, which is not the order of
					// the setter calls.
					activeCurrency.setCurrencySymbol(cursor.getString(3));
					activeCurrency.setStatus(cursor.getInt(2));
				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (null != db) {
				db.close();
			}
			if (null != cursor) {
				cursor.close();
			}
		}
		return activeCurrency;
	}


	/**
	 * Only the first case-insensitive match is used. With no match, an empty SetGetCurrency is
	 * returned.
	 */
	public SetGetCurrency getIdByCurrencyName(String currencyName) {
		if (currencyName == null) {
			currencyName = "";
		} else {
			currencyName = currencyName.replaceAll("'", "''");
		}
		SetGetCurrency activeCurrency = new SetGetCurrency();
		String selectQuery = "SELECT * FROM currency WHERE currency_name= '"
				+ currencyName + "' COLLATE NOCASE";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			if (cursor.moveToFirst()) {
				activeCurrency.setID(Integer.parseInt(cursor.getString(0)));
				activeCurrency.setName(cursor.getString(1));
				activeCurrency.setCurrencySymbol(cursor.getString(3));
				activeCurrency.setStatus(cursor.getInt(2));
			}
		} catch (Exception ex) {
			Log.d("Exception", "" + ex);
		} finally {
			if (null != cursor) {
				cursor.close();
			}
			if (null != db) {
				db.close();
			}
		}
		return activeCurrency;
	}

	/**
	 * The result has three states: true, false, or null when the query throws. Unboxing it
	 * straight to boolean throws on the null case.
	 */
	public Boolean isCurrencySymbolExist(String currencySymbol) {
		Boolean isExist;
		if (currencySymbol == null) {
			currencySymbol = "";
		} else {
			currencySymbol = currencySymbol.replaceAll("'", "''");
		}
		String selectQuery = "SELECT currency_symbol FROM currency WHERE currency_symbol= '"
				+ currencySymbol + "' COLLATE NOCASE";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			if (cursor.moveToFirst()) {
				isExist = true;
			} else {
				isExist = false;
			}
		} catch (Exception ex) {
			Log.d("Exception", "" + ex);
			isExist = null;
		} finally {
			if (null != cursor) {
				cursor.close();
			}
			if (null != db) {
				db.close();
			}
		}
		return isExist;
	}

	/**
	 * The same three-state result as isCurrencySymbolExist, here matching on currency_name.
	 */
	public Boolean isCurrencyNameExist(String currencyName) {
		Boolean isExist;
		if (currencyName == null) {
			currencyName = "";
		} else {
			currencyName = currencyName.replaceAll("'", "''");
		}
		String selectQuery = "SELECT currency_name FROM currency WHERE currency_name= '"
				+ currencyName + "' COLLATE NOCASE";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			if (cursor.moveToFirst()) {
				isExist = true;
			} else {
				isExist = false;
			}
		} catch (Exception ex) {
			Log.d("Exception", "" + ex);
			isExist = null;
		} finally {
			if (null != cursor) {
				cursor.close();
			}
			if (null != db) {
				db.close();
			}
		}

		return isExist;
	}

	/**
	 * Returns currencies sorted by name. If a row fails to parse, the rows before it are still
	 * returned.
	 */
	public ArrayList<SetGetCurrency> getAllCurrencies() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		ArrayList<SetGetCurrency> currencyList = new ArrayList<SetGetCurrency>();
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			String selectQuery = "SELECT  * FROM " + "currency"
					+ " ORDER BY currency_name ASC";
			cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				do {
					SetGetCurrency currency = new SetGetCurrency();
					currency.setID(Integer.parseInt(cursor.getString(0)));
					currency.setName(cursor.getString(1));
					currency.setCurrencySymbol(cursor.getString(3));
					currency.setStatus(cursor.getInt(2));
					currencyList.add(currency);
				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (null != db) {
				db.setTransactionSuccessful();
				db.endTransaction();
				db.close();
			}
			if (null != cursor) {
				cursor.close();
			}
		}
		return currencyList;
	}

	/**
	 * Always returns 0 whether or not a row was updated. It sets status 1 without clearing other
	 * rows, so inActiveAllCurrency must run first to keep a single active currency.
	 */
	public int setStatusOfCurrency(int id) {
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			String updateQuery = "UPDATE " + "currency"
					+ " SET currency_status = 1 WHERE currency_id = " + id;
			db.execSQL(updateQuery);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (null != db) {
				db.close();
			}
		}

		return 0;
	}

	/**
	 * Sets every currency to inactive. Until setStatusOfCurrency runs, getActiveCurrency returns
	 * an empty object.
	 */
	public void inActiveAllCurrency() {
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			String updateQuery = "UPDATE " + "currency"
					+ " SET currency_status = 0";
			db.execSQL(updateQuery);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (null != db) {
				db.close();
			}
		}
	}

	/**
	 * Returns the number of rows updated. This is 0 when no row has the id or when an exception is
	 * thrown.
	 */
	public int updateCurrency(SetGetCurrency currency) {
		SQLiteDatabase db = null;
		int row = 0;
		try {
			db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("currency_name", currency.getName().trim());
			values.put("currency_symbol", currency.getCurrencySymbol().trim());
			values.put("currency_status", currency.getStatus());
			row = db.update("currency", values, "currency_id" + " = ?",
					new String[] { String.valueOf(currency.getID()) });
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (null != db) {
				db.close();
			}
		}
		return row;
	}

	public int deleteCurrency(Integer currencyId) {
		SQLiteDatabase db = null;
		int row = 0;
		try {
			db = this.getWritableDatabase();
			// A null currencyId becomes the string "null" here, which matches no row, so 0 is
			// returned.
			row = db.delete("currency", "currency_id" + " = ?",
					new String[] { String.valueOf(currencyId) });
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (null != db) {
				db.close();
			}
		}
		return row;
	}

	/*
	 * Tax
	 */

	public long addDefaultTax(ArrayList<Tax> taxList) {
		// Inserts each tax without a transaction. If one fails partway, the earlier rows stay.
		// Only the last insert's row id is returned, and an empty list gives 0.
		SQLiteDatabase db = null;
		long row = 0;
		try {
			db = this.getWritableDatabase();
			for (int count = 0; count < taxList.size(); count++) {
				ContentValues values = new ContentValues();
				// The tax value goes into tax_name and the description into tax_lable. getAllTax
				// reads them back in that order.
				values.put("tax_name", taxList.get(count).getValue().trim());
				values.put("tax_lable", taxList.get(count).getDescription()
						.trim());
				row = db.insert("tax", null, values);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (null != db) {
				db.close();
			}
		}
		return row;
	}

	public long updateTaxValue(int id, String taxDescription, String taxValue) {
		SQLiteDatabase db = null;
		long rowId = 0;
		try {
			db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			// The value and description are stored untrimmed here, unlike addDefaultTax. A
			// trailing space therefore changes what getIdByTaxValue and checkIfTaxExist match.
			values.put("tax_name", taxValue);
			values.put("tax_lable", taxDescription);
			rowId = db.update("tax", values, "id" + " = ?",
					new String[] { String.valueOf(id) });

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (null != db) {
				db.close();
			}
		}
		Log.d("TaxrowId", "" + rowId);
		return rowId;
	}

	/**
	 * Returns 0 when no tax_name matches or when the query throws.
	 */
	public int getIdByTaxValue(String taxValue) {
		if (taxValue == null) {
			taxValue = "";
		} else {
			taxValue = taxValue.replaceAll("'", "''");
		}
		SQLiteDatabase db = this.getWritableDatabase();
		int taxId = 0;
		String selectQuery = "SELECT id FROM tax WHERE tax_name= '" + taxValue
				+ "' COLLATE NOCASE";
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			if (cursor.moveToFirst()) {
				taxId = cursor.getInt(0);
			}
		} catch (Exception ex) {
			Log.d("Exception", "" + ex);
		} finally {
			cursor.close();
			db.close();
		}
		return taxId;
	}

	/**
	 * The description is stored in shipping_key and the value in shipping_amount.
	 */
	public long updateShippingValue(int id, String shippingDescription,
									String shippingValue) {
		SQLiteDatabase db = null;
		long rowId = 0;
		try {
			db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("shipping_key", shippingDescription);
			values.put("shipping_amount", shippingValue);
			rowId = db.update("shipping_handling", values, "id"
					+ " = ?", new String[] { String.valueOf(id) });

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (null != db) {
				db.close();
			}
		}
		Log.d("TaxrowId", "" + rowId);
		return rowId;
	}

	public int getIdByShippingValue(String shippingValue) {
		if (shippingValue == null) {
			shippingValue = "";
		} else {
			shippingValue = shippingValue.replaceAll("'", "''");
		}
		SQLiteDatabase db = this.getWritableDatabase();
		int taxId = 0;
		// The lookup matches shipping_key, the column that updateShippingValue fills from the
		// description, not shipping_amount.
		String selectQuery = " SELECT id FROM shipping_handling WHERE shipping_key= '"
				+ shippingValue + "' COLLATE NOCASE";
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			if (cursor.moveToFirst()) {
				taxId = cursor.getInt(0);
			}
		} catch (Exception ex) {
			Log.d("Exception", "" + ex);
		} finally {
			cursor.close();
			db.close();
		}
		return taxId;
	}

	/**
	 * Returns true, false, or null when the query throws, and matches tax_name case-insensitively.
	 */
	public Boolean checkIfTaxExist(String taxValue) {
		Boolean isExist;
		if (taxValue == null) {
			taxValue = "";
		} else {
			taxValue = taxValue.replaceAll("'", "''");
		}
		SQLiteDatabase db = this.getWritableDatabase();
		String selectQuery = "SELECT tax_name FROM tax WHERE tax_name= '"
				+ taxValue + "' COLLATE NOCASE";
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			if (cursor.moveToFirst()) {
				isExist = true;
			} else {
				isExist = false;
			}
		} catch (Exception ex) {
			Log.d("Exception", "" + ex);
			isExist = null;
		} finally {
			if (null != db) {
				db.close();
			}
			cursor.close();
		}
		return isExist;
	}

	/**
	 * Returns every tax row in table order, with column 1 as the value and column 2 as the
	 * description.
	 */
	public ArrayList<Tax> getAllTax() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		ArrayList<Tax> taxList = new ArrayList<Tax>();
		try {
			String selectQuery = "SELECT  * FROM " + "tax";
			db = this.getWritableDatabase();
			cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				do {
					Tax tax = new Tax();
					tax.setId(cursor.getInt(0));
					tax.setValue(cursor.getString(1));
					tax.setDescription(cursor.getString(2));
					taxList.add(tax);
				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (null != db) {
				db.close();
			}
			if (null != cursor) {
				cursor.close();
			}
		}

		return taxList;
	}
}
