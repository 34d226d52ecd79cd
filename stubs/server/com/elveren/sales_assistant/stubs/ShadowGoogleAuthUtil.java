// Stand-in for Play services' sign-in (GoogleAuthUtil), used by tests and runs only; it is no part of the app.
// GoogleAccountCredential.getToken() asks GoogleAuthUtil.getToken(Context, accountName, "oauth2:<scopes>") and, when a
// server refuses the token, GoogleAuthUtil.invalidateToken. Play services is absent under Robolectric, so this shadow
// hands back the token GoogleStandIn takes for that account and scope. Both methods are declared in GoogleAuthUtil's
// obfuscated superclass com.google.android.gms.auth.zzd (play-services-auth-base 16.0.0), which is what is shadowed.
// Tests register it with @Config(shadows = ShadowGoogleAuthUtil.class).
package com.elveren.sales_assistant.stubs;

import android.accounts.Account;
import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.google.android.gms.auth.zzd")
public class ShadowGoogleAuthUtil {

    @Implementation
    protected static String getToken(Context context, String accountName, String scope) {
        return GoogleStandIn.tokenFor(new Account(accountName, "com.google").name, scope);
    }

    @Implementation
    protected static void invalidateToken(Context context, String token) {
        // The stand-in's tokens never expire, so there is nothing to drop.
    }
}
