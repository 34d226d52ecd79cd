/*
 * Reads a single in-app order row from the inAppOrder table into a SetGetInAppDetail, selected
 * either by subscription type or by order id. Both methods run a parameterized SELECT *, copy
 * columns by position into one fresh object, and close the cursor and database in finally. When
 * several rows match, each pass of the loop overwrites the same object, so the last row wins. When
 * none match, or reading fails, the caller gets an object holding only defaults or the fields set
 * before the failure, because exceptions are logged rather than thrown.
 */
package com.elveren.sales_assistant.Core.InApp.DataModel.FromDb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elveren.sales_assistant.Core.InApp.Model.Entity.SetGetInAppDetail;
import com.elveren.sales_assistant.Core.InApp.Model.Mapper.Mapper;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;

/**
 * 
 * Class is used for all Collection queries
 *
 */
public class CollectionDBHandler extends DatabaseHandler {

		private Context context;
		/**
		 * Kept for this handler; neither query method below uses it.
		 */
		private Mapper objMapper;



		public CollectionDBHandler(Context context) {
			super(context);
			this.context = context;
			objMapper = new Mapper();
		}

		public SetGetInAppDetail getInAppDetail(String strSubscription){
			SetGetInAppDetail setGetInAppDetails = new SetGetInAppDetail();
			String strSelectQuery = "SELECT  * FROM "+DBConstant.Tables.TABLE_INAPP_ORDER+ " WHERE "+ DBConstant.InAppColumns.SUBSCRIPTION_TYPE+"= ?" ;
			SQLiteDatabase db = this.getWritableDatabase();
			// The subscription value is bound as a parameter, so quotes in it need no escaping.
			Cursor cursor = db.rawQuery(strSelectQuery, new String[]{String.valueOf(strSubscription)});
			// The read runs inside a transaction that finally always marks successful and ends,
			// even after a caught exception.
			db.beginTransaction();

			try {
				if (cursor.moveToFirst()) {
					do {
						// Columns are read by position, so these indexes must follow the table's
						// column order; index 3 is not read at all.
						setGetInAppDetails.setInAppId(cursor.getInt(0));
						setGetInAppDetails.setOrderId(cursor.getString(1));
						setGetInAppDetails.setPackageName(cursor.getString(2));
						setGetInAppDetails.setPurchaseTime(cursor.getLong(4));
						setGetInAppDetails.setPurchaseState(cursor.getInt(5));
						setGetInAppDetails.setDeveloperPayload(cursor.getString(6));
						setGetInAppDetails.setPurchaseToken(cursor.getString(7));
						// will return boolean
						if(cursor.getString(8).equals("1"))
							setGetInAppDetails.setAutoRenewing(true);
						else
							setGetInAppDetails.setAutoRenewing(false);

						// The autorenewing column above is read as text, and only the exact string
						// "1" sets true; any other value sets false.
						setGetInAppDetails.setResponse(cursor.getInt(9));
						setGetInAppDetails.setStartTimeMillis(cursor.getLong(10));
						setGetInAppDetails.setExpiryTimeMillis(cursor.getLong(11));
						setGetInAppDetails.setPriceCurrencyCode(cursor.getString(12));
						setGetInAppDetails.setPriceAmountMicros(cursor.getInt(13));
						setGetInAppDetails.setCountryCode(cursor.getString(14));
						setGetInAppDetails.setPaymentState(cursor.getInt(15));
						setGetInAppDetails.setCancelReason(cursor.getInt(16));
						setGetInAppDetails.setUserCancelTimeMillis(cursor.getLong(17));
						setGetInAppDetails.setSubscriptionType(cursor.getString(18));


					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				// A read failure partway through leaves the fields set so far, and the method
				// still returns that object.
				Log.d("Exception", "" + e);
			} finally {
				// The transaction is closed before the database, then the cursor is closed.
				if (db != null) {
					db.setTransactionSuccessful();
					db.endTransaction();
					db.close();
				}

				if (cursor != null) {
					cursor.close();
				}
			}
			Log.d("setGetInAppDetails",""+setGetInAppDetails);

			return setGetInAppDetails;
		}

	/**
	 * Same column mapping as getInAppDetail, but filtered on the orderId column; an id with no row
	 * returns a default object.
	 */
	public SetGetInAppDetail getInAppResponseByOrderId(String strOrderId){
		SetGetInAppDetail setGetInAppDetails = new SetGetInAppDetail();
		String strSelectQuery = "SELECT  * FROM "+DBConstant.Tables.TABLE_INAPP_ORDER+ " WHERE "+ DBConstant.InAppColumns.INAPP_ORDER_ID+"= ?" ;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(strSelectQuery, new String[]{String.valueOf(strOrderId)});
		db.beginTransaction();

		try {
			if (cursor.moveToFirst()) {
				do {
					setGetInAppDetails.setInAppId(cursor.getInt(0));
					setGetInAppDetails.setOrderId(cursor.getString(1));
					setGetInAppDetails.setPackageName(cursor.getString(2));
					setGetInAppDetails.setPurchaseTime(cursor.getLong(4));
					setGetInAppDetails.setPurchaseState(cursor.getInt(5));
					setGetInAppDetails.setDeveloperPayload(cursor.getString(6));
					setGetInAppDetails.setPurchaseToken(cursor.getString(7));
					// will return boolean
					if(cursor.getString(8).equals("1"))
						setGetInAppDetails.setAutoRenewing(true);
					else
						setGetInAppDetails.setAutoRenewing(false);

					setGetInAppDetails.setResponse(cursor.getInt(9));
					setGetInAppDetails.setStartTimeMillis(cursor.getLong(10));
					setGetInAppDetails.setExpiryTimeMillis(cursor.getLong(11));
					setGetInAppDetails.setPriceCurrencyCode(cursor.getString(12));
					setGetInAppDetails.setPriceAmountMicros(cursor.getInt(13));
					setGetInAppDetails.setCountryCode(cursor.getString(14));
					setGetInAppDetails.setPaymentState(cursor.getInt(15));
					setGetInAppDetails.setCancelReason(cursor.getInt(16));
					setGetInAppDetails.setUserCancelTimeMillis(cursor.getLong(17));
					setGetInAppDetails.setSubscriptionType(cursor.getString(18));


				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.d("Exception", "" + e);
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
		Log.d("setGetInAppDetails",""+setGetInAppDetails);

		return setGetInAppDetails;
	}
}
