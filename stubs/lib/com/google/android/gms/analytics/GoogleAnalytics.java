// Plain stand-in for com.google.android.gms.analytics (play-services-analytics, which no registry here serves).
// Trackers made here keep no connection to any analytics service: hits go nowhere.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * The tracking ID is dropped; the library's tracker would send its hits under it.
     */
    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }

    // No hits are queued, so there is nothing to dispatch.
    public void dispatchLocalHits() {
    }
}
