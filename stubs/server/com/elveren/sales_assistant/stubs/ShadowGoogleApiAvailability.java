// Stand-in for the Play services app on the device, used by tests and runs only; it is no part of the app.
// GoogleApiAvailability asks whether Play services is installed and current (the app checks it before the account
// chooser, GoogleApiClient before it connects); Robolectric's device has no such package, so this shadow answers SUCCESS,
// as a phone with Play services does. Register it with ShadowGoogleAuthUtil: @Config(shadows = {...}).
package com.elveren.sales_assistant.stubs;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.google.android.gms.common.GoogleApiAvailabilityLight")
public class ShadowGoogleApiAvailability {

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return ConnectionResult.SUCCESS;
    }
}
