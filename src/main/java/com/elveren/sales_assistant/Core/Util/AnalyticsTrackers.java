/*
 * Keeps one process-wide instance built on the application context, with a map from Target to
 * tracker that is filled on first use. Every access is synchronized, so each Target gets exactly
 * one Tracker even when several threads ask.
 */
package com.elveren.sales_assistant.Core.Util;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's analytics trackers, one per Target, made on first use. initialize must run (from
 * Analytics.onCreate) before getInstance.
 */
public final class AnalyticsTrackers {

    public enum Target {
        APP
    }

    /**
     * The project names no analytics property id, so the tracker is made without one.
     */
    private static final String TRACKING_ID = "";

    /**
     * Null until initialize runs, and getInstance returns it as it is.
     */
    private static AnalyticsTrackers sInstance;

    private final Context mContext;
    private final Map<Target, Tracker> mTrackers = new HashMap<>();

    private AnalyticsTrackers(Context context) {
        // The application context is kept, so the long-lived instance holds no activity.
        mContext = context.getApplicationContext();
    }

    public static synchronized void initialize(Context context) {
        // Later calls are ignored along with their context.
        if (sInstance == null) {
            sInstance = new AnalyticsTrackers(context);
        }
    }

    public static synchronized AnalyticsTrackers getInstance() {
        return sInstance;
    }

    public synchronized Tracker get(Target target) {
        // Made once per target and then reused.
        Tracker tracker = mTrackers.get(target);
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(mContext).newTracker(TRACKING_ID);
            mTrackers.put(target, tracker);
        }
        return tracker;
    }
}
