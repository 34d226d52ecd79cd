/*
 * Acts as the application class. When the platform runs onCreate, it stores itself in a static
 * field and sets up the analytics trackers, so getInstance returns null before that point. Each
 * track method fetches the APP tracker and sends one hit: a screen view, a non-fatal exception
 * with a parsed description, or an event.
 */
package com.elveren.sales_assistant.Core.Util;

import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class Analytics extends MultiDexApplication {

	public static final String TAG = Analytics.class.getSimpleName();
	private static Analytics mInstance;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		AnalyticsTrackers.initialize(this);
		// Requests the APP tracker once at start-up. The result is discarded here, and later calls
		// fetch it again through getGoogleAnalyticsTracker.
		AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);
	}

	public static synchronized Analytics getInstance() {
		return mInstance;
	}

	public synchronized Tracker getGoogleAnalyticsTracker() {
		AnalyticsTrackers analyticsTrackers = AnalyticsTrackers.getInstance();
		return analyticsTrackers.get(AnalyticsTrackers.Target.APP);
	}

	public void trackScreenView(String screenName) {
		Tracker t = getGoogleAnalyticsTracker();
		t.enableAdvertisingIdCollection(true);
		Log.d("aa_trackscreenView", "trackScreenView= "+t);
		t.setScreenName(screenName);
		t.send(new HitBuilders.ScreenViewBuilder().build());
		// Pushes locally queued hits out at once instead of waiting for the next dispatch.
		GoogleAnalytics.getInstance(this).dispatchLocalHits();
	}

	public void trackException(Throwable e) {
		// A null throwable is ignored, and nothing is logged or sent.
		if (e != null) {

			for (int i = 0; i < e.getStackTrace().length; i++) {

				Log.d("aa_count", i + "");
				Log.d("aa_trackException", "trackException= " + e.getStackTrace()[i]);

			}

			Tracker t = getGoogleAnalyticsTracker();
			// The description is built from the top stack frame and the message, and
			// setFatal(false) reports the exception as non-fatal.
			t.send(new HitBuilders.ExceptionBuilder()
					.setDescription(
							new AnalyticsExceptionParser(this, null)
									.getDescription(e, e.getStackTrace()[0], e.getMessage()))
					.setFatal(false)
					.build());
		}
	}

	public void trackEvent(String category, String action, String label, long value) {
		Tracker t = getGoogleAnalyticsTracker();
		Log.d("aa_analytics", "trackEvent= " + t);
		Log.d("aa_analytics", "trackEvent= " + t);
		t.send(new HitBuilders.EventBuilder()
				.setCategory(category)
				.setAction(action)
				.setLabel(label)
				.setValue(value)
				.build());
	}
}
