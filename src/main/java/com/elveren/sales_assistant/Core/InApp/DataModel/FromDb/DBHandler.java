/*
 * Writes to and checks the inAppOrder table: an existence test by order id, an update by row id,
 * an insert and a delete of every row. Each method opens its own database handle and closes it
 * before returning. Failures are caught and logged or printed, so callers receive defaults instead
 * of exceptions: 0 from the update, insert and delete, and null from the existence check. GetData
 * calls these alongside CollectionDBHandler, which performs the reads.
 */
package com.elveren.sales_assistant.Core.InApp.DataModel.FromDb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elveren.sales_assistant.Core.Extra.Model.Mapper.Mapper;
import com.elveren.sales_assistant.Core.InApp.Model.Entity.SetGetInAppDetail;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;

/**
 * 
 * Class is used for all transactional queries
 *
 */
public class DBHandler extends DatabaseHandler {

	private Context context;
	private Mapper objMapper;

	public DBHandler(Context context) {
		super(context);
		objMapper = new Mapper();
	}


	/**
	 * Returns true when at least one row has this order id, false when none does, and null if
	 * reading the cursor throws.
	 */
	public Boolean checkIfOrderResponseExistInAppTable(String strOrderId) {
		Boolean isSubscriptionExist = null;
		SQLiteDatabase db = this.getReadableDatabase();
		// The id is inlined as a quoted literal with single quotes doubled, so ab'c becomes
		// 'ab''c'; a null id is searched for as an empty string.
		String strSelectQuery = " SELECT "+ DBConstant.InAppColumns.INAPP_ORDER_ID+" FROM " + DBConstant.Tables.TABLE_INAPP_ORDER+ " WHERE "+ DBConstant.InAppColumns.INAPP_ORDER_ID+"= '"+ (strOrderId == null ? "" : strOrderId.replaceAll("'", "''")) + "'" ;

		Cursor cursor = db.rawQuery(strSelectQuery, null);
		try {
			// Only the presence of a first row matters, so duplicate order ids still give true.
			if (cursor.moveToFirst()) {
				isSubscriptionExist = true;
			} else {
				isSubscriptionExist= false;
			}
		} catch (Exception e) {
			Log.d("aa_Exception", ""+e);
		} finally {
			db.close();
			cursor.close();
		}
		return isSubscriptionExist;
	}

	//Updates the in-app order row by id
	public int updateSubscriptionResponseById(SetGetInAppDetail objSubscriptionResponse) {
		// Rewrites only six columns; the order id, purchase fields and times stay as stored.
		SQLiteDatabase db = null;
		int rowId = 0;
		try {
			db = this.getWritableDatabase();
			ContentValues values = new ContentValues();

			values.put(DBConstant.InAppColumns.COUNTRY_CODE, objSubscriptionResponse.getCountryCode());
			values.put(DBConstant.InAppColumns.AUTO_RENEWING, objSubscriptionResponse.getAutoRenewing());
			values.put(DBConstant.InAppColumns.PAYMENT_STATE, objSubscriptionResponse.getPaymentState());
			values.put(DBConstant.InAppColumns.PRICE_CURRENCY_CODE, objSubscriptionResponse.getPriceCurrencyCode());
			values.put(DBConstant.InAppColumns.PRICE_AMOUNT_MICROS, objSubscriptionResponse.getPriceAmountMicros());
			values.put(DBConstant.InAppColumns.SUBSCRIPTION_TYPE, objSubscriptionResponse.getSubscriptionType());

			// Matches on the id column, so getInAppId must hold the row's id as read back by
			// CollectionDBHandler; the result is the count of rows changed, 0 when none matched or
			// an exception was caught.
			rowId = db.update(DBConstant.Tables.TABLE_INAPP_ORDER, values, DBConstant.InAppColumns.INAPP_ID + " = ?",
					new String[]{String.valueOf(objSubscriptionResponse.getInAppId())});
		} catch (Exception je) {
			je.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		Log.d("aa_rowId",""+rowId);
		return rowId;
	}

	// Adding In-App Response
	public long addInAppResponse(SetGetInAppDetail objInAppResponse) {
		// Inserts the order id plus the same six fields the update writes; columns not put here
		// are left to the table's defaults.
		SQLiteDatabase db = null;
		long rowId = 0;
		try {
			ContentValues values = new ContentValues();
			values.put(DBConstant.InAppColumns.COUNTRY_CODE, objInAppResponse.getCountryCode());
			values.put(DBConstant.InAppColumns.AUTO_RENEWING, objInAppResponse.getAutoRenewing());
			values.put(DBConstant.InAppColumns.PAYMENT_STATE, objInAppResponse.getPaymentState());
			values.put(DBConstant.InAppColumns.PRICE_CURRENCY_CODE, objInAppResponse.getPriceCurrencyCode());
			values.put(DBConstant.InAppColumns.PRICE_AMOUNT_MICROS, objInAppResponse.getPriceAmountMicros());
			values.put(DBConstant.InAppColumns.INAPP_ORDER_ID, objInAppResponse.getOrderId());
			values.put(DBConstant.InAppColumns.SUBSCRIPTION_TYPE, objInAppResponse.getSubscriptionType());

			db = this.getWritableDatabase();
			// insert returns -1 when the row cannot be added, whereas a caught exception leaves
			// rowId at 0.
			rowId = db.insert(DBConstant.Tables.TABLE_INAPP_ORDER, null, values);
		} catch (Exception je) {
			je.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		Log.d("CommrowId",""+rowId);
		return rowId;
	}

	/**
	 * Passing null as the where clause deletes every row; the return value is the number removed.
	 */
	public int deleteInAppTable() {
		int row = 0;
		SQLiteDatabase db = this.getWritableDatabase();
		try {
            db = this.getWritableDatabase();
            row =   db.delete(DBConstant.Tables.TABLE_INAPP_ORDER, null, null);
        } catch (Exception je) {
            je.printStackTrace();
        } finally {
			if (db != null)
                db.close();
        }
		return row;
	}
}
