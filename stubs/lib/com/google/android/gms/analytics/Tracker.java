// Plain stand-in for com.google.android.gms.analytics (play-services-analytics, which no registry here serves).
// send() drops the hit: hits go nowhere.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    Tracker() {
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    /**
     * Not kept for later hits, as the library's tracker keeps it.
     */
    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> params) {
    }
}
