/*
 * Names the inAppOrder table and its columns in one place, so the handlers in this package build
 * SQL and ContentValues keys from the same strings. Both nested interfaces are protected, limiting
 * them to this package and subclasses of DBConstant.
 */
package com.elveren.sales_assistant.Core.InApp.DataModel.FromDb;

/**
 * 
 * Class is used for database's table elements
 *
 */
public class DBConstant {

	/**
	 * Used as the FROM, update, insert and delete target by both handlers.
	 */
	protected interface Tables {
		/**
		 * Name of tables
		 */
		String TABLE_INAPP_ORDER = "inAppOrder";
	}

	/**
	 * Keys used in WHERE clauses and ContentValues; the table name is repeated here alongside the
	 * columns.
	 */
	protected interface InAppColumns {

		/**
		 * These are the columns in table inAppOrder
		 */
		String TABLE_INAPP_ORDER = "inAppOrder";
		/**
		 * Row id matched by the update, separate from the order id below.
		 */
		String INAPP_ID = "id";
		String INAPP_ORDER_ID = "orderId";
		String PACKAGE_NAME = "packageName";
		String PRODUCT_ID = "productId";
		String PURCHASE_TIME = "purchaseTime";
		String PURCHASE_STATE = "purchaseState";
		String DEVELOPER_PLAYLOAD = "developerPlayload";
		String PURCHASE_TOKEN = "purchaseToken";
		String INAPP_RESPONSE = "response";
		String START_TIME_MILLIS = "startTimeMillis";
		String EXPIRY_TIME_MILLIS = "expiryTimeMillis";
		/**
		 * Holds the text read back as the auto-renew flag.
		 */
		String AUTO_RENEWING= "autorenewing";
		String PRICE_CURRENCY_CODE = "priceCurrencyCode";
		String PRICE_AMOUNT_MICROS = "priceAmountMicros";
		String COUNTRY_CODE = "countryCode";
		String PAYMENT_STATE = "paymentState";
		String CANCEL_REASON = "cancelReason";
		String USER_CANCEL_MILLIS = "userCancellationTimeMillis";
		String SUBSCRIPTION_TYPE = "subscriptionType";




	}

}
