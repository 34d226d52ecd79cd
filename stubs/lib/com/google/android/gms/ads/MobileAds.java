// Plain stand-in for com.google.android.gms.ads (play-services-ads, which no registry here serves): no ad network.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
