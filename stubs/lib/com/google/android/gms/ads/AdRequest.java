// Plain stand-in for com.google.android.gms.ads (play-services-ads, which no registry here serves): no ad network, so
// a test device needs no note.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
